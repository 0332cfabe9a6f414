/*
 * Callback contract for reporting progress text, failure text, and a final status with its
 * Transaction.
 */
package com.zenvevo.olapaysdk.emv.listener;

import com.zenvevo.olapaysdk.emv.model.Transaction;

public interface EMVCallbackListener {
    void updateTextField(String message);
    void returnFailureStatus(String errorMessage);
    void showTransactionResult(int status, Transaction transactionResult);

}
