// Stand-in for the Converge commerce SDK's ECLAccountInformationRetrievalListener (result of reading the account information).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLAccountInformationRetrievalListener {
    void accountInformationRetrievalDidSucceed(ECLAccountInterface account, ECLAccountInformation accountInformation);

    void accountInformationRetrievalDidFail(ECLAccountInterface account, ECCError error);
}
