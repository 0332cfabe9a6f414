/*
 * Relays MAC-validation results, errors and progress to another listener by posting each call as a
 * runnable on the dispatcher. The three overrides share the two fields set by the constructor and
 * do nothing else.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

// Forwards each callback to the wrapped listener through the dispatcher.
class PostingCardReaderValidateMacValueListener implements ECLCardReaderValidateMacValueListener {

    ECLDispatcher dispatcher;
    ECLCardReaderValidateMacValueListener listener;

    PostingCardReaderValidateMacValueListener(
            ECLCardReaderValidateMacValueListener listener,
            ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderValidatedMacValue(final ECLCardReaderInterface cardReader, final boolean isValid) {
        // The boolean is copied into the lambda when it is created, so the listener receives the
        // value from the moment of the callback even when the runnable executes later.
        dispatcher.postRunnable(() -> listener.cardReaderValidatedMacValue(cardReader, isValid));
    }

    @Override
    public void cardReaderValidateMacValueError(final ECLCardReaderInterface cardReader, final ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderValidateMacValueError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress transactionProgress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, transactionProgress));
    }

}
