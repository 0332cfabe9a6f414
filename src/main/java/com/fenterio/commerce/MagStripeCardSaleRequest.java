/*
 * Builds a magnetic-stripe card sale. The base request receives the amounts and the tender, and
 * then this class adds the ICC fallback flag and a card type of credit or debit, both read from
 * the tender's magnetic-stripe card data.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;

import java.util.Collection;

@SuppressWarnings("UnusedDeclaration")
class MagStripeCardSaleRequest extends ConvergeMagStripeCardTransactionRequest{
    /**
     * Wire values of ssl_icc_fallback.
     */
    private static final String YES_VALUE = "Y";
    private static final String NO_VALUE = "N";

    /**
     * Either "credit" or "debit"; it is set in the constructor and can be replaced later through
     * the two setters.
     */
    protected String ssl_card_type;
    protected String ssl_icc_fallback;

    public MagStripeCardSaleRequest(ECLTerminalConfiguration terminalConfig,
                                    MerchantCredentials credentials,
                                    TransactionType txType,
                                    ECLMoney amount,
                                    ECLMoney tipAmount,
                                    Collection<ECLTax> taxes,
                                    ECLMoney surchargeAmount,
                                    ECLExtraChargeInfo extraChargeInfo,
                                    boolean allowPartialAuth,
                                    CardTender cardTender,
                                    ECLLanguageInformation languageInformation,
                                    ECLCardReaderAttributes cardReaderAttributes) {
        super(terminalConfig, credentials, txType, amount, tipAmount, taxes, surchargeAmount,
                extraChargeInfo, allowPartialAuth, cardTender, languageInformation,
                cardReaderAttributes);

        // The tender must carry magnetic-stripe card data, because it is dereferenced without a
        // null check.
        ECLMagStripeCardData cardData = cardTender.getMagStripeCardData();
        // A true fallback is sent as Y and a false one as N; isIccFallback reads the flag back.
        setIccFallback(cardData.getFallback());

        // Only ECLCardType.DEBIT is sent as debit; every other type, and null, is sent as credit.
        if (isDebitCard(cardData.getCardType())) {
            setTypeToDebitCard();
        } else {
            setTypeToCreditCard();
        }
    }

    /**
     * Calling this after construction replaces the type that the constructor chose.
     */
    public void setTypeToCreditCard() {
        ssl_card_type = "credit";
    }

    public void setTypeToDebitCard() {
        ssl_card_type = "debit";
    }

    void setIccFallback(final boolean iccFallback) {
        this.ssl_icc_fallback = iccFallback ? YES_VALUE : NO_VALUE;
    }

    /**
     * Returns true only for Y, so a field that was never set reads as false.
     */
    boolean isIccFallback() {
        return YES_VALUE.equals(this.ssl_icc_fallback);
    }

    /**
     * Enum identity comparison, so a null card type is not debit.
     */
    private boolean isDebitCard(ECLCardType cardType) {
        return cardType == ECLCardType.DEBIT;
    }
}
