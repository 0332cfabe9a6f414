package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles reader setup events.
 */
public interface ReaderStateListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the reader is ready to process a transaction.
	 */
	public void onCardReaderReady();

	/**
	 * Notifies the listener that a problem occurred that prevents the reader
	 * from processing a transaction.
	 *
	 * @param error
	 *				The error indicating the reason for the failure.
	 */
	public void onCardReaderFailure(RuaWrapperError error);
}
