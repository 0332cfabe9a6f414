package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles amount confirmation events.
 */
public interface AmountConfirmationListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the transaction amount has been confirmed.
	 */
	public void onAmountConfirmed();

	/**
	 * Notifies the listener that the amount confirmation has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onConfirmationFailure(RuaWrapperError error);
}
