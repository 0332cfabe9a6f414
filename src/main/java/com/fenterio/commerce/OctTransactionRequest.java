/*
 * Builds a transaction request whose currency comes from the terminal configuration and which
 * always sends an OCT funding indicator field.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;

class OctTransactionRequest extends ConvergeTransactionRequest {

    public String ssl_oct_funding_indicator= "1";

    public OctTransactionRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials convergeAccount, TransactionType type, ECLLanguageInformation languageInformation) {
        // terminalConfiguration must be non-null, because its currency code is read before the
        // superclass runs.
        super(terminalConfiguration, convergeAccount, type, terminalConfiguration.getCurrencyCode(), languageInformation);
    }
}
