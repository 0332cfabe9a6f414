/*
 * Receives the transport's answer to a cash transaction request and turns it into a cash outcome
 * for the listener, using the Converge factory.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;

class CashTransactionOutcomeRequest extends TransactionResponseReceiver {
    public CashTransactionOutcomeRequest(ECLTransactionProcessingListener listener, ECLTransactionInterface transaction, ECLTenderInterface tender, ECLCurrencyCode ecl_currencyCode, ProxyAwareTransport processor) {
        super(listener, transaction, tender, ecl_currencyCode, processor);
    }


    @Override
    protected void handleResponse(final AbstractConvergeRequest request) {
        // The cast requires the finished request to be a ConvergeTransactionRequest; the currency
        // code kept by the parent constructor is attached to the outcome.
        notifyOutcome(ECLConvergeExtension.Instance.getConvergeFactory().createECLTransactionOutcomeWithCash((ConvergeTransactionRequest) request, currencyCode));
    }
}
