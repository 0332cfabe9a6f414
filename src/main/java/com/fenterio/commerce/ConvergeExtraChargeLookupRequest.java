/*
 * A card lookup request that also keeps the original extra-charge lookup data, because the parent
 * constructor stores only fields extracted from it.
 */
package com.fenterio.commerce;

public class ConvergeExtraChargeLookupRequest extends ConvergeCardLookupRequest
{
	public final ECLExtraChargeLookupData originalExtraChargeLookupData;


	public ConvergeExtraChargeLookupRequest(ECLTerminalConfiguration terminalConfiguration,
		MerchantCredentials credentials, TransactionType lookupType,
		ECLExtraChargeLookupData lookupData, CurrencyTransaction transaction)
	{
		super(terminalConfiguration, credentials, lookupType, lookupData, transaction);
		this.originalExtraChargeLookupData = lookupData;
	}
}
