package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles transaction failure events.
 */
public interface EmvTransactionFailedListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the transaction was cancelled.
	 */
	public void onEmvTransactionCancelled();

	/**
	 * Notifies the listener that the transaction cannot be completed after
	 * an unrecoverable error occurs.
	 *
	 * @param error
	 *				The error that occurred during the transaction.
	 */
	public void onEmvTransactionFailed(RuaWrapperError error);
}
