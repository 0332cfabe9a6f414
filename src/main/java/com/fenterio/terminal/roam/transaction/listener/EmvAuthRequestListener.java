package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of an EMV authorization request.
 */
public interface EmvAuthRequestListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the cardholder authorization request
	 * has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onEmvAuthRequestFailure(RuaWrapperError error);

	/**
	 * Notifies the listener that the cardholder auth request data is
	 * available.
	 */
	public void onEmvAuthRequestDataAvailable(RuaEmvAuthorizationRequest requestAuthData);
}
