/*
 * Relays PIN retrieval results, errors and progress to a wrapped listener by posting each call as
 * a runnable to an ECLDispatcher instead of calling it directly.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class RetrievePinDispatcher implements ECLCardReaderRetrievePinListener {
    ECLDispatcher dispatcher;
    ECLCardReaderRetrievePinListener listener;

    RetrievePinDispatcher(ECLCardReaderRetrievePinListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderProvidedPin(ECLCardReaderInterface cardReader, ECLCardReaderPin pin) {
        // The listener field is read when the runnable runs, so replacing it before then redirects
        // this pending PIN event.
        dispatcher.postRunnable(() -> listener.cardReaderProvidedPin(cardReader, pin));
    }

    @Override
    public void cardReaderRetrievePinError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderRetrievePinError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
