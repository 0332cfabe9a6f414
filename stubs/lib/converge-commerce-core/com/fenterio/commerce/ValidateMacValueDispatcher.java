// Stand-in for the Converge commerce SDK's ValidateMacValueDispatcher (posts each ECLCardReaderValidateMacValueListener callback through the dispatcher).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class ValidateMacValueDispatcher implements ECLCardReaderValidateMacValueListener {
    ECLDispatcher dispatcher;
    ECLCardReaderValidateMacValueListener listener;

    ValidateMacValueDispatcher(ECLCardReaderValidateMacValueListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderValidatedMacValue(ECLCardReaderInterface cardReader, boolean isValid) {
        dispatcher.postRunnable(() -> listener.cardReaderValidatedMacValue(cardReader, isValid));
    }

    @Override
    public void cardReaderValidateMacValueError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderValidateMacValueError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
