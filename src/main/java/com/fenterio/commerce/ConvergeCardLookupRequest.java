/*
 * Builds a Converge transaction request for a card lookup from lookup data plus a currency
 * transaction, then chooses the response type from the transaction type.
 */
package com.fenterio.commerce;

public class ConvergeCardLookupRequest extends ConvergeTransactionRequest
{
	public String ssl_ksn;
	public String ssl_enc_track_data;
	public String ssl_enc_track_data_format;
	public String ssl_token;
	public ECCSensitiveData ssl_card_number;

	public ConvergeCardLookupRequest(ECLTerminalConfiguration terminalConfiguration,
		MerchantCredentials credentials, TransactionType lookupType,
		ECLCardLookupData lookupData, CurrencyTransaction transaction)
	{
		// The transaction is dereferenced to fill the parent's amounts, so it must be non-null;
		// two parent arguments are passed as null.
		super(terminalConfiguration, credentials, lookupType,
			transaction.getSubtotal(),
			transaction.getDiscount(),
			transaction.getTaxes(),
			transaction.getGratuity(),
			null,
			transaction.getIsTaxInclusive(),
			transaction.getLanguageInformation(),
			null);

		ssl_ksn = lookupData.getKsn();
		ssl_enc_track_data = lookupData.getEncryptedTrackData();
		// The helper is called only when a format is present, so a missing format leaves this
		// field null.
		ssl_enc_track_data_format =
		(lookupData.getTrackDataFormat() != null)
			? CommerceHelpers.trackDataFormatName(lookupData.getTrackDataFormat())
			: null;
		ssl_token = lookupData.getToken();
		ssl_card_number = lookupData.getCardData();
	}


	@Override
	protected ConvergeResponse createResponse()
	{
		// This switches on the inherited transactionType. Any type other than the two below yields
		// null, so callers must handle a null response object.
		switch(transactionType)
		{
			case BIN_LOOKUP:
				return new ConvergeBinLookupResponse();

			case SERVICEFEE_LOOKUP:
				return new ConvergeServiceFeeLookupResponse();

			default:
				return null; //Unsupported!
		}
	}

}
