package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of an EMV authorization confirmation.
 */
public interface EmvAuthConfirmationListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the cardholder authorization confirmation
	 * has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onEmvAuthConfirmationFailure(RuaWrapperError error);

	/**
	 * Notifies the listener that the cardholder auth confirmation data is
	 * available.
	 */
	public void onEmvAuthConfirmationDataAvailable(RuaEmvAuthorizationConfirmation responseAuth);
}
