// Stand-in for the Converge commerce SDK's ECLCardReaderValidateMacValueListener (result of a MAC value check on the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderValidateMacValueListener {
    void cardReaderValidatedMacValue(ECLCardReaderInterface cardReader, boolean isValid);

    void cardReaderValidateMacValueError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
