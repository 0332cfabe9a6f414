package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * Per-transaction lifecycle hooks. validateStart returns null to allow a start, or an error to
 * refuse it.
 */
interface TransactionLifecycle {

	/**
	 * Start a transaction
	 *
	 * @param transaction includes the transaction information in the request
	 * @param tender tender info
	 * @param listener the listener for the transaction
	 * @param processor the processor running the transaction
	 */
	void start(Transaction transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener,
             TransactionProcessor processor);

	/**
	 * Is the transaction currently executing a request
	 *
	 * @return true if executing
	 */
	boolean isRunning();

	/**
	 * Cancel a transaction
	 *
	 * @param transaction includes the transaction information in the request
	 * @param tender tender info
	 * @param listener the listener for the transaction
	 * @param processor the processor running the transaction
	 */
	void cancel(Transaction transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener,
              TransactionProcessor processor);

	/**
	 * Called to validate that the transaction can be started
	 *
	 * @param transaction includes the transaction information in the request
	 * @param tender tender info
	 * @param listener the listener for the transaction
	 * @param processor the processor running the transaction
	 * @return error or null on success
	 */
	ECCError validateStart(Transaction transaction, ECLTenderInterface tender,
                         ECLTransactionProcessingListener listener, TransactionProcessor processor);
}
