/*
 * Drives a transaction start through a TransactionProcessor. Cancel permission is copied from the
 * processor, the processor is prepared, and the transaction is validated before processing. Both
 * processing and a validation failure report through a ForwardingTransactionListener that wraps
 * the caller's listener. cancel and validateStart report ECLTransactionUnavailable straight to the
 * caller's listener.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.Collections;

class TransactionProcessingHandlerImpl implements TransactionLifecycle {
    @Override
    public void start(Transaction transaction, ECLTenderInterface tender, ECLTransactionProcessingListener eCLTransactionProcessingListener, TransactionProcessor tp) {
        if (tp.isCancelTransactionAllowed())
            transaction.allowCancel();
        else
            transaction.disallowCancel();

        tp.prepareForProcessing();

        ForwardingTransactionListener ftl = new ForwardingTransactionListener(eCLTransactionProcessingListener, tp);
        ECCError  validateError  = tp.validateTransaction(transaction, tender).getError();

        if (validateError == null) {
            // A null error means validation passed. The tender must be a Tender here, or the cast
            // throws ClassCastException.
            tp.prvProcessTransaction(transaction, (Tender) tender, ftl);
        } else {
            ftl.transactionDidFail(transaction, tender, Collections.singletonList(validateError));
        }
    }
    @Override
    public void cancel(Transaction transaction, ECLTenderInterface tender, ECLTransactionProcessingListener eCLTransactionProcessingListener, TransactionProcessor tp) {
        eCLTransactionProcessingListener.transactionDidFail(transaction, tender, Collections.singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable)));
    }
    @Override
    public boolean isRunning() {
        return false;
    }
    @Override
    public ECCError validateStart(Transaction transaction, ECLTenderInterface tender, ECLTransactionProcessingListener eCLTransactionProcessingListener, TransactionProcessor tp) {
        eCLTransactionProcessingListener.transactionDidFail(transaction, tender, Collections.singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionUnavailable)));
        // The failure has already been sent to the listener, and null is returned as the error.
        return null;
    }
}
