/*
 * Wraps a confirm-amount listener so that none of its three callbacks (result, error, progress) is
 * called directly. Each call, with its arguments captured in a lambda, goes to the dispatcher's
 * postRunnable, and the dispatcher decides the thread and timing of the real call.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class ConfirmAmountDispatcher implements ECLCardReaderConfirmAmountListener {
    ECLDispatcher dispatcher;
    ECLCardReaderConfirmAmountListener listener;

    ConfirmAmountDispatcher(ECLCardReaderConfirmAmountListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderProvidedAmountConfirmationResult(ECLCardReaderInterface cardReader, ECLCardReaderAmountConfirmationResult result) {
        // The error and progress callbacks below forward the same way; a callback added to the
        // interface needs this same wrapping.
        dispatcher.postRunnable(() -> listener.cardReaderProvidedAmountConfirmationResult(cardReader, result));
    }

    @Override
    public void cardReaderConfirmAmountError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderConfirmAmountError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
