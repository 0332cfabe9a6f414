/*
 * Checked exception with a fixed message saying the terminal configuration is not initialized.
 */
package com.fenterio.commerce;

class TerminalNotInitializedException extends CommerceException
{
	TerminalNotInitializedException()
	{
		super("Terminal Configuration is Not Initialized Properly!");
	}
	
}
