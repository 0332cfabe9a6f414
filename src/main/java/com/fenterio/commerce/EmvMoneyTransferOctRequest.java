/*
 * EMV version of the OCT money-transfer request. It uses type MONEY_TRANSFER_OCT_EMVCARD, so the
 * EMV card fields are filled from the tender, and the id argument becomes the OCT reference
 * number.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;

class EmvMoneyTransferOctRequest extends EmvCardTransactionRequest {
    protected EmvMoneyTransferOctRequest(ECLTerminalConfiguration terminalConfig,
                             MerchantCredentials credentials,
                             ECLMoney amount,
                             CardTender tender,
                             ECLLanguageInformation languageInformation,
                             String id,
                             ECLCardReaderAttributes cardReaderAttributes) {
        // No tip, taxes, surcharge or extra charges apply, and partial authorisation is off.
        super(terminalConfig, credentials, TransactionType.MONEY_TRANSFER_OCT_EMVCARD, amount, null,
                null, null, null, false, tender, languageInformation,
                cardReaderAttributes);

        // The caller's id is sent as ssl_oct_ref_number.
        ssl_oct_ref_number = id;
    }

    protected String ssl_oct_ref_number;
}
