/*
 * Builds a transaction request that carries a transaction identifier in ssl_txn_id, set after the
 * superclass constructor runs. Three constructors cover three cases: currency without an amount,
 * an amount alone, and an amount with taxes, a partial-amount flag and a card tender.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;

import java.util.Collection;

class ReferencedTransactionRequest extends ConvergeTransactionRequest
{
    public String ssl_txn_id = null;

    public ReferencedTransactionRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials convergeAccount, TransactionType type, String transactionIdentifier,
                                        ECLCurrencyCode currencyCode, ECLLanguageInformation languageInformation)
    {
        super(terminalConfiguration, convergeAccount, type, currencyCode, languageInformation);
        
        // Each constructor assigns ssl_txn_id from its transactionIdentifier argument only after
        // super has finished.
        ssl_txn_id = transactionIdentifier;        
    }

    public ReferencedTransactionRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials convergeAccount, TransactionType type,
            ECLMoney amount, String transactionIdentifier, ECLLanguageInformation languageInformation)
    {
        // This uses a superclass overload without taxes or tender and passes no currency code; the
        // other optional arguments are null or false.
        super(terminalConfiguration, convergeAccount, type, amount, null, null, null, null, false, languageInformation, null);
        
        ssl_txn_id = transactionIdentifier;        
    }
    
    public ReferencedTransactionRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials convergeAccount, TransactionType type, String transactionIdentifier,
            ECLMoney amount, Collection<ECLTax> taxes, boolean allowPartialAmount, CardTender tender, ECLLanguageInformation languageInformation)
    {
        // The taxes, the partial-amount flag and the card tender are passed straight through to
        // the superclass.
        super(terminalConfiguration, convergeAccount, type, amount, null, taxes, null, null, allowPartialAmount, tender, languageInformation, null);
        
        ssl_txn_id = transactionIdentifier;        
    }
}
