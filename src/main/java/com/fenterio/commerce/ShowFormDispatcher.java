/*
 * Wraps a form-display listener so that form-shown, form-error and progress callbacks reach it
 * through an ECLDispatcher as posted runnables, each carrying the form it concerns.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class ShowFormDispatcher implements ECLCardReaderShowFormListener {
    ECLDispatcher dispatcher;
    ECLCardReaderShowFormListener listener;

    ShowFormDispatcher(ECLCardReaderShowFormListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderFormShown(ECLCardReaderInterface cardReader, ECLCardReaderInterface.Form form) {
        dispatcher.postRunnable(() -> listener.cardReaderFormShown(cardReader, form));
    }

    @Override
    public void cardReaderShowFormError(ECLCardReaderInterface cardReader, ECLCardReaderInterface.Form form, ECCError error) {
        // The form is captured with the error, so the listener learns which form failed even if
        // another form is shown before this runnable runs.
        dispatcher.postRunnable(() -> listener.cardReaderShowFormError(cardReader, form, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
