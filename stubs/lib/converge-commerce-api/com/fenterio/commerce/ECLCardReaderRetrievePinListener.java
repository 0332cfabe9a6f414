// Stand-in for the Converge commerce SDK's ECLCardReaderRetrievePinListener (a PIN read outside a transaction).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderRetrievePinListener {
    void cardReaderProvidedPin(ECLCardReaderInterface cardReader, ECLCardReaderPin pin);

    void cardReaderRetrievePinError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
