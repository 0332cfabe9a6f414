package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.RuaPaymentType;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of a payment type selection event.
 */
public interface PaymentTypeListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the payment type has been selected.
	 */
	public void onPaymentTypeSelected(RuaPaymentType paymentType);

	/**
	 * Notifies the listener that the payment type selection failed.
	 *
	 * @param error
	 *				The error indicating the reason for the failure. 
	 */
	public void onPaymentTypeFailure(RuaWrapperError error);
}
