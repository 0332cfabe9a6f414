// Stand-in for the Converge commerce SDK's ECLCardReaderUpdateKeysListener (result of a key update on the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderUpdateKeysListener {
    void cardReaderUpdatedKeys(ECLCardReaderInterface cardReader, ECLCardReaderKeysResult result);

    void cardReaderUpdateKeysError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
