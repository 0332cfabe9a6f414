/*
 * Builds a tip-adjust request for an earlier transaction named by txnId, carrying only currency,
 * language, the new tip amount and an optional verify flag.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;

class TipAdjustRequest2 extends ConvergeTransactionRequest {
    /**
     * Set to "Y" when verification of the tip adjust request is requested.
     */
    public String ssl_verify;
    
    public String ssl_txn_id;
        
    protected TipAdjustRequest2(ECLTerminalConfiguration configuration, MerchantCredentials credentials, ECLCurrencyCode currencyCode, ECLLanguageInformation language, String txnId, ECLMoney tipAmount, boolean verify) {
        super(configuration, credentials, TransactionType.TIP_ADJUST, currencyCode, language );
        // tipAmount must be non-null, or getAmount() throws NullPointerException.
        this.ssl_tip_amount = tipAmount.getAmount();
        this.ssl_txn_id = txnId;
        // When verify is false, ssl_verify stays null rather than "N".
        if( verify ) {
            ssl_verify = "Y";
        }
    }
}
