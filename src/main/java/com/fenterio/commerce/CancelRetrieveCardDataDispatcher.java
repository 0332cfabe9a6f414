/*
 * Wraps a listener for cancelling card-data retrieval so that each success or failure is given to
 * the dispatcher as a runnable, and it reaches the wrapped listener, with the same card reader and
 * error, whenever and wherever that dispatcher runs it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CancelRetrieveCardDataDispatcher implements ECLCardReaderCancelRetrieveCardDataListener {
    ECLDispatcher dispatcher;
    ECLCardReaderCancelRetrieveCardDataListener listener;

    CancelRetrieveCardDataDispatcher(ECLCardReaderCancelRetrieveCardDataListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderCancelRetrieveCardDataDidSucceed(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> listener.cardReaderCancelRetrieveCardDataDidSucceed(cardReader));
    }

    @Override
    public void cardReaderCancelRetrieveCardDataDidFail(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderCancelRetrieveCardDataDidFail(cardReader, error));
    }
}
