/*
 * Listener with three callbacks: approval carries an int reference and a Transaction model, while
 * decline and status update carry only a message string.
 */
package com.zenvevo.olapaysdk.processor;

import com.zenvevo.olapaysdk.emv.model.Transaction;

public interface EMVStatusListener {
    void onTransactionApproved(int transactionReference, Transaction transactionModel);
    void onTransactionDeclined(String message);
    void onTransactionStatusUpdate(String message);
}
