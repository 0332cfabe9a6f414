/*
 * Card request that refers to an existing transaction through ssl_txn_id. One constructor takes no
 * tender, and the other takes a tender but no tip, taxes, surcharge or extra charges.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;

class MagStripeTransactionRequest extends ConvergeMagStripeCardTransactionRequest {
	
	protected MagStripeTransactionRequest( 
			ECLTerminalConfiguration config, 
		    MerchantCredentials credentials,
		    TransactionType type,
		    ECLMoney amount,
		    String ssl_txn_id,
		    ECLLanguageInformation languageInformation
			){
		// Without a tender, the base's shorter constructor receives only the configuration,
		// credentials, type, amount and language, with nulls in the other positions.
		super(config, credentials, type, amount, null, languageInformation, null);
		this.ssl_txn_id = ssl_txn_id;
	}
	
	protected MagStripeTransactionRequest(
			ECLTerminalConfiguration config,
		    MerchantCredentials credentials,
		    TransactionType type,
		    ECLMoney amount,
		    CardTender tender,
		    String ssl_txn_id,
		    ECLLanguageInformation languageInformation
			){
		// Tip, taxes, surcharge and extra charges are null, partial authorisation is off, and no
		// card reader attributes are passed.
		super(config, credentials, type, amount, null, null, null, null, false, tender, languageInformation, null);
		this.ssl_txn_id = ssl_txn_id;
	}
	

	public String ssl_txn_id;
	
}
