// Stand-in for the Converge commerce SDK's ECLCardReaderCancelRetrieveCardDataListener (result of cancelling a card data read).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderCancelRetrieveCardDataListener {
    void cardReaderCancelRetrieveCardDataDidSucceed(ECLCardReaderInterface cardReader);

    void cardReaderCancelRetrieveCardDataDidFail(ECLCardReaderInterface cardReader, ECCError error);
}
