/*
 * Carries a cash sale to ConvergeTransactionRequest, passing on the amount, tip, taxes, surcharge
 * and partial-authorisation setting as given.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;

import java.util.Collection;

@SuppressWarnings("UnusedDeclaration")
class CashSaleRequest extends ConvergeTransactionRequest {
    public CashSaleRequest(ECLTerminalConfiguration terminalConfig, MerchantCredentials credentials, TransactionType txType,
                           ECLMoney amount, ECLMoney tipAmount, Collection<ECLTax> taxes, ECLMoney surchargeAmount,
                           boolean allowPartialAuth, CashTender tender, ECLLanguageInformation languageInformation){
        // Extra-charge info and card reader attributes are passed as null, and the CashTender
        // takes the position where card requests pass a CardTender.
        super(terminalConfig, credentials, txType, amount, tipAmount, taxes, surchargeAmount, null, allowPartialAuth, tender, languageInformation, null);
    }

}
