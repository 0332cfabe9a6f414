/*
 * Checked exception that carries only a message string; TerminalNotInitializedException extends
 * it.
 */
package com.fenterio.commerce;

class CommerceException extends Exception
{
	public CommerceException(String errorMsg) 
	{
		super(errorMsg);
	}
	
}
