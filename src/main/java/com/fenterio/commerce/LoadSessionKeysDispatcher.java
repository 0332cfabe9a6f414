/*
 * Wraps a session-key loading listener so that its success, error and progress callbacks are
 * posted to an ECLDispatcher as runnables instead of being called in place.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class LoadSessionKeysDispatcher implements ECLCardReaderLoadSessionKeysListener {
    ECLDispatcher dispatcher;
    ECLCardReaderLoadSessionKeysListener listener;

    LoadSessionKeysDispatcher(ECLCardReaderLoadSessionKeysListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderLoadedSessionKeys(ECLCardReaderInterface cardReader) {
        // The lambda reads the listener field when it runs, not when it is posted, and keeps the
        // card reader reference it was given.
        dispatcher.postRunnable(() -> listener.cardReaderLoadedSessionKeys(cardReader));
    }

    @Override
    public void cardReaderLoadSessionKeysError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderLoadSessionKeysError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
