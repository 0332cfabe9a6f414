// Stand-in for the Converge commerce SDK's ECLCardReaderLoadSessionKeysListener (result of loading session keys into the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderLoadSessionKeysListener {
    void cardReaderLoadedSessionKeys(ECLCardReaderInterface cardReader);

    void cardReaderLoadSessionKeysError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
