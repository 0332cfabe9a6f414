/*
 * Holds the account settings from a Converge response: language, contact and address details,
 * invoice and funding values, service fee and credit surcharge settings, pinless debit, signature,
 * CVN and AVS options, and the vm_ attributes.
 */
package com.fenterio.commerce;

class ConvergeAccountInformationResponse extends ConvergeResponse
{
	public String POSLanguage;

	public String ContactEmail;
	public String ContactPhone1;

	public String Address1;
	public String City;
	public String StateProvince;
	public String PostalCode;
	public String InvoiceNumber;
	public String OCTFunding;
	public String OCTDisbursement;
	public String billingMerchantId;
	public String billingInvoicingEnabled;
	/**
	 * Every field is a raw String, including flags, amounts and percentages such as these, so
	 * callers must parse and null-check them; the class never assigns any field itself.
	 */
	public String ServiceFeeType;
	public String ServiceFeeValue;
	public String ServiceFeeEnabled;
	public String ServiceFeeRefundable;
	public String CreditSurcharge;
	public String CreditSurchargeMax;
	public String CreditSurchargePercent;

	public String PinlessDebitEnabled;
	public String pinless_debit_threshold;
	public String cvm_signature;

	public String CVN;
	public String AVS;

	public String vm_friendly_name;
	public String vm_level3;
	public String vm_currency;
	public String vm_region;
	public String vm_catalog;
	public String vm_ivu_indicator;
	public String vm_healthcare;
	public String vm_market_segment;
	public String vm_emv_debit_preference;

}
