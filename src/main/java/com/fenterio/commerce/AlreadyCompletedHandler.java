/*
 * Implements TransactionLifecycle so that start, cancel and start validation do no work. Each of
 * them reports one ECLTransactionAlreadyCompleted error to the listener, and isRunning always
 * returns false.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.Collections;

class AlreadyCompletedHandler implements TransactionLifecycle {

	@Override
	public void start(Transaction transaction, ECLTenderInterface tender,
			ECLTransactionProcessingListener listener,
			TransactionProcessor transactionProcessor) {
		listener.transactionDidFail(transaction, tender, Collections.singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionAlreadyCompleted)));
	}

	@Override
	public void cancel(Transaction transaction, ECLTenderInterface tender,
			ECLTransactionProcessingListener listener,
			TransactionProcessor transactionProcessor) {
		listener.transactionDidFail(transaction, tender, Collections.singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionAlreadyCompleted)));
	}

	@Override
	public ECCError validateStart(Transaction transaction,
			ECLTenderInterface tender,
			ECLTransactionProcessingListener listener,
			TransactionProcessor transactionProcessor) {
		listener.transactionDidFail(transaction, tender, Collections.singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionAlreadyCompleted)));
		// The error goes to the listener before this returns, and the return value itself is null.
		// A caller therefore sees the failure only through transactionDidFail.
		return null;
	}

	@Override
	public boolean isRunning() {
		return false;
	}

}
