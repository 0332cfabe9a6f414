// Stand-in for the Converge commerce SDK's ECLCardReaderRetrieveCardDataListener (card data read outside a transaction).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderRetrieveCardDataListener {
    void cardReaderProvidedSwipeData(ECLCardReaderInterface cardReader, ECLMagStripeOnlyData data);

    void cardReaderProvidedEmvData(ECLCardReaderInterface cardReader, ECLEmvCardData data);

    void cardReaderRetrieveCardDataError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
