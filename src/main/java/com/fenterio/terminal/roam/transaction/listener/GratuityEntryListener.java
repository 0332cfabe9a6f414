package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaGratuityEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the status of the tip (gratuity) events.
 */
public interface GratuityEntryListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that tip (gratuity) amount entry is available.
	 */
	public void onGratuityEntered(RuaGratuityEntryResponse response);

	/**
	 * Notifies the listener that the tip entry has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure.
	 */
	public void onGratuityEntryFailure(RuaWrapperError error);
}
