/*
 * Posts signature-capture callbacks (the signature, an error or progress) to an ECLDispatcher.
 * Each one later runs against the wrapped listener with the arguments captured at the time of the
 * call.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class RetrieveSignatureDispatcher implements ECLCardReaderRetrieveSignatureListener {
    /**
     * Every callback below goes through this dispatcher; none calls the listener directly.
     */
    ECLDispatcher dispatcher;
    ECLCardReaderRetrieveSignatureListener listener;

    RetrieveSignatureDispatcher(ECLCardReaderRetrieveSignatureListener listener, ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void cardReaderProvidedSignature(ECLCardReaderInterface cardReader, ECLSignatureData signatureData) {
        dispatcher.postRunnable(() -> listener.cardReaderProvidedSignature(cardReader, signatureData));
    }

    @Override
    public void cardReaderRetrieveSignatureError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> listener.cardReaderRetrieveSignatureError(cardReader, error));
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        dispatcher.postRunnable(() -> listener.cardReaderProgress(cardReader, progress));
    }
}
