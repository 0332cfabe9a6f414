package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaAuthorizationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of a transaction authorization event.
 */
public interface AuthorizationListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the authorization data is available.
	 *
	 * @param response
	 *				Object holding the authorization data.
	 */
	public void onAuthorizationResponse(RuaAuthorizationResponse response);

	/**
	 * Notifies the listener that the authorization data could not be gathered.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onAuthorizationFailure(RuaWrapperError error);
}
