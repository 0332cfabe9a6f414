package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.EmvCompleteTransaction;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that catches firmware update events.
 */
public interface UpdateListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that a firmware update event has occurred.
	 * <p>
	 * This method may be called multiple times during the course of a
	 * firmware update.
	 */
	public void onUpdateAvailable(EmvCompleteTransaction firmwareUpdateStatus);

	/**
	 * Notifies the listener that a firmware update has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onUpdateFailure(RuaWrapperError error);
}
