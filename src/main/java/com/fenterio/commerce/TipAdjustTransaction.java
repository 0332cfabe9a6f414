/*
 * Immutable tip-adjust transaction that records the identifier of the transaction being adjusted,
 * the tip amount and an issuer-verify flag. The constructor throws when the identifier or the tip
 * is missing, so every constructed instance holds both. Its currency code is taken from the tip
 * amount, and gratuity, discount and tax are always reported as not required.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

class TipAdjustTransaction extends Transaction implements ECLTipAdjustTransactionInterface {

    //*******************************************************************************************************************
    //******************************PRIVATE FIELDS***************************************************************************
    //*******************************************************************************************************************

    private final String originalTransactionId;
    private final ECLMoney tipAmount;
    private final boolean issuerVerify;

    //*******************************************************************************************************************
    //******************************CONSTRUCTORS*****************************************************************************
    //*******************************************************************************************************************

    TipAdjustTransaction(final String originalTransactionId, final ECLMoney tipAmount, boolean issuerVerify) throws ECLCommerceException {
        super(ECLTransactionType.TIP_ADJUST);

        // The identifier is checked before the tip, so if both are missing the invalid-identifier
        // error is the one thrown. An empty string is rejected like null, but a string of spaces
        // passes.
        if (originalTransactionId == null || originalTransactionId.isEmpty()) {
            throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionInvalidTransactionId);
        }
        this.originalTransactionId = originalTransactionId;

        // Only null is rejected here; the amount's value is not checked, so a zero tip is
        // accepted.
        if (tipAmount == null) {
            throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionTipAmountNotSet);
        }
        this.tipAmount = tipAmount;

        this.issuerVerify = issuerVerify;
    }

    //*******************************************************************************************************************
    //******************************PUBLIC METHODS***************************************************************************
    //*******************************************************************************************************************

    @Override
    public String getOriginalTransactionIdentifier() {
        return originalTransactionId;
    }

    @Override
    public ECLMoney getTipAmount() {
        return tipAmount;
    }

    @Override
    public boolean isIssuerVerify() {
        return issuerVerify;
    }

    @Override
    public boolean isGratuityRequired() {
        return false;
    }

    @Override
    public boolean isDiscountRequired() {
        return false;
    }

    @Override
    public boolean isTaxRequired() {
        return false;
    }

    @Override
    public ECLCurrencyCode getCurrencyCode() {
        // Derived from the tip amount rather than stored separately.
        return tipAmount != null ? tipAmount.getCurrencyCode() : null;
    }
}
