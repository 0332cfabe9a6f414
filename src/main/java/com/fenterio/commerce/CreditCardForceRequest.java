/*
 * Builds a forced credit-card sale. The transaction type is fixed to SALE_CREDITCARD_FORCE, and
 * the approval code that the tender got by voice referral is sent along with the usual amount,
 * tip, tax and surcharge data.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;

import java.util.Collection;

class CreditCardForceRequest extends ConvergeMagStripeCardTransactionRequest {
    /**
     * Approval code sent with the forced sale; it is set once, from the tender, in the
     * constructor.
     */
    protected String ssl_approval_code;

    protected CreditCardForceRequest( ECLTerminalConfiguration terminalConfig,
                                   MerchantCredentials credentials,
                                   ECLMoney amount,
                                   ECLMoney tipAmount,
                                   Collection<ECLTax> taxes,
                                   ECLMoney surchargeAmount,
                                   ECLExtraChargeInfo extraChargeInfo,
                                   boolean allowPartialAuth, CardTender tender,
                                   ECLLanguageInformation languageInformation,
                                   ECLCardReaderAttributes cardReaderAttributes) {
        // Callers cannot choose the type; every other argument is passed on to the magnetic-stripe
        // base request as given.
        super(terminalConfig, credentials, TransactionType.SALE_CREDITCARD_FORCE, amount, tipAmount,
                taxes, surchargeAmount, extraChargeInfo, allowPartialAuth, tender,
                languageInformation, cardReaderAttributes);
        // The tender must be non-null, because it is dereferenced here to read the approval code.
        this.ssl_approval_code = tender.getVoiceReferralApprovalCode();
    }


}
