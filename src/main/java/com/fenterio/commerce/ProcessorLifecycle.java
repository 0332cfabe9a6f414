package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * Processor-level counterpart of TransactionLifecycle. It takes the processor first and a concrete
 * Tender rather than ECLTenderInterface.
 */
interface ProcessorLifecycle {

	/**
	 * Called on start up of the processor
	 *
	 * @param transactionProcessor processor running
	 * @param transaction transaction in progress
	 * @param tender tender for transaction in progress
	 * @param listener listener for event callbacks
	 */
	void start(TransactionProcessor transactionProcessor, Transaction transaction,
			Tender tender, ECLTransactionProcessingListener listener);

	/**
	 * Called when the transaction is cancelled.
	 * @param transactionProcessor processor running
	 * @param transaction transaction in progress
	 * @param tender tender for transaction in progress
	 * @param listener listener for event callbacks
	 */
	void cancel(TransactionProcessor transactionProcessor, Transaction transaction,
			Tender tender, ECLTransactionProcessingListener listener);

	/**
	 * Called to let the transaction be started or rejected
	 *
	 * @param transactionProcessor processor running
	 * @param transaction transaction in progress
	 * @param tender tender for transaction in progress
	 * @param listener listener for event callbacks
	 * @return will return an ECCError if transaction is not startable
	 */
	ECCError validateStart(TransactionProcessor transactionProcessor, Transaction transaction,
			Tender tender, ECLTransactionProcessingListener listener);
}
