// Stand-in for the Converge commerce SDK's ECLCardReaderConfirmAmountListener (result of asking the card holder to confirm an amount).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderConfirmAmountListener {
    void cardReaderProvidedAmountConfirmationResult(ECLCardReaderInterface cardReader, ECLCardReaderAmountConfirmationResult result);

    void cardReaderConfirmAmountError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
