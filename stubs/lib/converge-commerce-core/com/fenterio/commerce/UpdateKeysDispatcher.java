// Stand-in for the Converge commerce SDK's UpdateKeysDispatcher (posts each ECLCardReaderUpdateKeysListener callback through the dispatcher).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class UpdateKeysDispatcher implements ECLCardReaderUpdateKeysListener {
    ECLDispatcher dispatcher;
    ECLCardReaderUpdateKeysListener listener;

    UpdateKeysDispatcher(ECLCardReaderUpdateKeysListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderUpdatedKeys(ECLCardReaderInterface cardReader, ECLCardReaderKeysResult result) {
        dispatcher.postRunnable(() -> listener.cardReaderUpdatedKeys(cardReader, result));
    }

    @Override
    public void cardReaderUpdateKeysError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderUpdateKeysError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
