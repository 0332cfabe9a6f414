package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.terminal.roam.RuaAccountType;
import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Listener that handles the result of an account type selection event.
 */
public interface AccountTypeListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the account type has been selected.
	 */
	public void onAccountTypeSelected(RuaAccountType accountType);

	/**
	 * Notifies the listener that the account type selection failed.
	 *
	 * @param error
	 *				Error that indicates the reason for the failure.
	 */
	public void onAccountTypeFailure(RuaWrapperError error);
}
