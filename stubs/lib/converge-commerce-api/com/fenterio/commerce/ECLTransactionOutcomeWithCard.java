// Stand-in for the Converge commerce SDK's ECLTransactionOutcomeWithCard (an outcome as the converge factory hands it on; every outcome is one).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

public interface ECLTransactionOutcomeWithCard {
    String getIdentifier();

    ECLTransactionAuthorizationResult getAuthorizationResult();
}
