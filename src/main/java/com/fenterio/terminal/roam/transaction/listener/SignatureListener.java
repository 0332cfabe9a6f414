package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.RuaSignatureRequestReason;
import com.fenterio.terminal.roam.dto.RuaSignatureCaptureResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the status of the signature capture events.
 */
public interface SignatureListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the signature has been captured.
	 */
	public void onSignatureCaptured(RuaSignatureCaptureResponse response);

	/**
	 * Notifies the listener that the signature capture has failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onSignatureFailure(RuaWrapperError error, boolean retry);

	/**
	 * Notifies the listener that the signature capture has been cancelled.
	 */
	public void onSignatureCancelled();

	/**
	 * Notifies the listener that a signature is required.
	 * <p>
	 * The reason for signature is supplied with this notification so that
	 * informative field prompts can be rendered on the UI device.
	 */
	public void onSignatureRequired(RuaSignatureRequestReason reason);
}
