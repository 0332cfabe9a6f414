package com.fenterio.commerce;

/**
 * Result of a SERVICEFEE_LOOKUP, each field an unparsed string that may be null.
 */
public class ConvergeServiceFeeLookupResponse extends ConvergeResponse
{
	public String serviceFeeAllowed;
	public String ssl_total_amount;
}
