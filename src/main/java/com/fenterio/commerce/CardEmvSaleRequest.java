/*
 * Builds an EMV card request for an existing transaction. The amount, tender and language go to
 * EmvCardTransactionRequest, and the given identifier is kept in ssl_txn_id.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;

class CardEmvSaleRequest extends EmvCardTransactionRequest {

    public String ssl_txn_id;

    protected CardEmvSaleRequest(ECLTerminalConfiguration terminalConfig,
                                 MerchantCredentials merchantCredentials,
                                 TransactionType transactionType,
                                 ECLMoney amount,
                                 CardTender tender,
                                 String txnId,
                                 ECLLanguageInformation languageInformation) {
        // Tip, taxes, surcharge and extra-charge info are null, partial authorisation is off, and
        // no card reader attributes are passed.
        super(terminalConfig,
                merchantCredentials,
                transactionType,
                amount,
                null,
                null,
                null,
                null,
                false,
                tender,
                languageInformation,
                null);
        this.ssl_txn_id = txnId;
    }
}
