package com.fenterio.commerce.datatype;

/*
 * This enum is used for storing an identifier along with the tax amount to uniquely
 * identify various tax types to allow for each item to be tracked as a separate amount.
 *
 * @see ECLTax
 */
public enum ECLTaxType
{
	
	/**
	 * A generic sales tax. Used as the default tax type.
	 */
	SALE_GENERAL,
	
	/**
	 * An IVU state tax.
	 */
	IVU_STATE,
	
	/**
	 * An IVU municipality tax.
	 */
	IVU_MUNICIPALITY
}
