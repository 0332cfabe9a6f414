package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of a cardholder verification event.
 */
public interface CardholderVerificationListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that cardholder verification has succeeded.
	 */
	public void onCardholderVerificationDone();

	/**
	 * Notifies the listener that cardholder verification has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onCardholderVerificationFailure(RuaWrapperError error);
}
