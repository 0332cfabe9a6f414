// Stand-in for the Converge commerce SDK's ECLCardReaderCalculateMacValueListener (result of a MAC value calculation on the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderCalculateMacValueListener {
    void cardReaderCalculatedMacValue(ECLCardReaderInterface cardReader, ECLMacValueData data);

    void cardReaderCalculateMacValueError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
