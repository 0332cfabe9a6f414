// Stand-in for the Converge commerce SDK's ECLCardReaderShowFormListener (result of showing a form on the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderShowFormListener {
    void cardReaderFormShown(ECLCardReaderInterface cardReader, ECLCardReaderInterface.Form form);

    void cardReaderShowFormError(ECLCardReaderInterface cardReader, ECLCardReaderInterface.Form form, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
