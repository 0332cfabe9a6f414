package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.RuaPinData;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the PIN capture events.
 */
public interface PinListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that PIN entry has been completed by the
	 * cardholder.
	 */
	public void onPinEntered(RuaPinData responsePinBlock);

	/**
	 * Notifies the listener that PIN entry has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onPinFailure(RuaWrapperError error);
}
