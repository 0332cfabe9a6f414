// Stand-in for the Converge commerce SDK's CalculateMacValueDispatcher (posts each ECLCardReaderCalculateMacValueListener callback through the dispatcher).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class CalculateMacValueDispatcher implements ECLCardReaderCalculateMacValueListener {
    ECLDispatcher dispatcher;
    ECLCardReaderCalculateMacValueListener listener;

    CalculateMacValueDispatcher(ECLCardReaderCalculateMacValueListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderCalculatedMacValue(ECLCardReaderInterface cardReader, ECLMacValueData data) {
        dispatcher.postRunnable(() -> listener.cardReaderCalculatedMacValue(cardReader, data));
    }

    @Override
    public void cardReaderCalculateMacValueError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderCalculateMacValueError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
