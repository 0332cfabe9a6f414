package com.fenterio.commerce.datatype;

/**
 * Identifies the authorization mode of the transaction.
 */
public enum ECLTransactionAuthorizationMode
{
	/** The authorization is performed by issuer authorization. */
	ISSUER,

	/** The authorization is performed by card. */
	CARD,
}
