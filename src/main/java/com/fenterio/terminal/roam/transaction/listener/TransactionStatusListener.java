package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.RuaWrapperStatus;

/**
 * Contains core transaction status callback routines that every listener should 
 * be able to handle.
 */
public interface TransactionStatusListener {

	/**
	 * Notifies the listener that a system status update has occurred.
	 *
	 * @param status
	 *				The system status update.
	 */
	public void onStatusUpdate(RuaWrapperStatus status);

	/**
	 * Notifies the listener that the system is in a ready state.
	 */
	public void onReady();
}
