/*
 * Forwards card-data retrieval events (swipe data, EMV data, errors and progress) to a wrapped
 * listener by posting each call to an ECLDispatcher. The listener hears of an event only when the
 * dispatcher runs the posted runnable.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class RetrieveCardDataDispatcher implements ECLCardReaderRetrieveCardDataListener {
    ECLDispatcher dispatcher;
    ECLCardReaderRetrieveCardDataListener listener;

    RetrieveCardDataDispatcher(ECLCardReaderRetrieveCardDataListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderProvidedSwipeData(ECLCardReaderInterface cardReader, ECLMagStripeOnlyData data) {
        // The lambda captures the data reference, so the listener gets the same object the reader
        // passed.
        dispatcher.postRunnable(() -> listener.cardReaderProvidedSwipeData(cardReader, data));
    }

    @Override
    public void cardReaderProvidedEmvData(ECLCardReaderInterface cardReader, ECLEmvCardData emvData) {
        dispatcher.postRunnable(() -> listener.cardReaderProvidedEmvData(cardReader, emvData));
    }

    @Override
    public void cardReaderRetrieveCardDataError(ECLCardReaderInterface cardReader, ECCError error) {
        // The error is captured at call time, and the listener field is read only at run time.
        dispatcher.postRunnable(() -> listener.cardReaderRetrieveCardDataError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
