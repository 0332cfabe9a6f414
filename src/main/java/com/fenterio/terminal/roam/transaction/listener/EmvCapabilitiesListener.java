package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.dto.RuaEmvTerminalCapabilities;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of an EMV capabilities polling operation.
 */
public interface EmvCapabilitiesListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the EMV capabilities data is available.
	 */
	public void onEmvCapabilitiesAvailable(RuaEmvTerminalCapabilities capabilities);

	/**
	 * Notifies the listener that the EMV terminal capabilities operation
	 * has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onEmvCapabilitiesFailure(RuaWrapperError error);
}
