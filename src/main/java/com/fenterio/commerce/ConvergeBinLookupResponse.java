/*
 * BIN lookup response values, namely hsa, the amounts and the credit surcharge settings, each kept
 * as a string.
 */
package com.fenterio.commerce;

public class ConvergeBinLookupResponse extends ConvergeResponse
{
	public String hsa;
	public String ssl_amount;
	public String ssl_total_amount;
	public String ssl_credit_surcharge_amount;
	public String ssl_credit_surcharge_percent;
	public String surchargeAllowed;
}
