/*
 * Builds a card money-transfer OCT request with type MONEY_TRANSFER_OCT_CREDITCARD. It carries
 * only an amount, a tender and a reference number.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;

class CreditCardOctRequest extends ConvergeMagStripeCardTransactionRequest {
    protected CreditCardOctRequest(ECLTerminalConfiguration configuration,
                                            MerchantCredentials merchantCredentials,
                                            ECLMoney amount,
                                            CardTender cardTender,
                                            ECLLanguageInformation languageInformation,
                                            String cardNumber,
                                            ECLCardReaderAttributes cardReaderAttributes) {
        // No tip, taxes, surcharge or extra charges apply, and partial authorisation is off.
        super(configuration, merchantCredentials, TransactionType.MONEY_TRANSFER_OCT_CREDITCARD, amount,
                null, null, null, null, false, cardTender, languageInformation,
                cardReaderAttributes);

        // The cardNumber argument is stored as the OCT reference number sent with the request.
        ssl_oct_ref_number = cardNumber;
    }

    protected String ssl_oct_ref_number;
}
