/*
 * Converge transaction request that also carries ssl_txn_id, set from the transaction id passed to
 * the constructor; the terminal configuration, credentials, type, currency and language go to the
 * superclass.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;

class TransactionWithIdRequest extends ConvergeTransactionRequest {

    public String ssl_txn_id;

    public TransactionWithIdRequest(ECLTerminalConfiguration terminalConfig, MerchantCredentials credentials, TransactionType transactionType, String transactionId, ECLCurrencyCode currency, ECLLanguageInformation language) {
        super(terminalConfig, credentials, transactionType, currency, language);
        ssl_txn_id = transactionId;
    }
}
