package com.fenterio.terminal.roam.transaction.listener;

/**
 * Listener that handles transaction completion events.
 */
public interface EmvTransactionCompletedListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the entire transaction has completed.
	 */
	public void onEmvTransactionCompleted();
}
