package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaAmountVerificationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of an amount verification event.
 */
public interface AmountVerificationListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the amount verification data is available.
	 */
	public void onAmountVerificationAvailable(RuaAmountVerificationResponse response);

	/**
	 * Notifies the listener that amount verification has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onAmountVerificationFailure(RuaWrapperError error);
}
