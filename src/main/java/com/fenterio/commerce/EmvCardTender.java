/*
 * Card tender whose type is always CARD and whose validation returns the parent's result
 * unchanged. Its card-state queries return fixed values: null for the swipe, manual-card and
 * card-present queries, false for chip-present and card-data-required. Its reset and setter
 * methods change nothing.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.List;

/**
 * Card-based payment tender that extends CardTender.
 */
class EmvCardTender extends CardTender implements ECLCardTenderInterface {

    EmvCardTender(ECLDimension vendor) {
        super(vendor);
    }

    @Override
    public ECLTenderType getType() {
        return ECLTenderType.CARD;
    }

    @Override
    public ECLValidationErrors validate(ECLTransactionType transactionType) {
        return super.validate(transactionType);
    }

    public List<String> isMagStripeSwiped() {
        return null;
    }

    public ECLEmvApplication isManualMagStripeCardPresent() {
        return null;
    }

    public boolean isChipPresent() {
        return false;
    }

    public void resetCardData() {

    }

    @Override
    public void setTokenExpirationDate(String expirationDate) {

    }

    /**
     * Callers get null here, not an ECLTriState value, so they must check for null before using
     * the result.
     */
    @Override
    public ECLTriState getCardPresent() {
        return null;
    }

    @Override
    public void setCardPresent(ECLTriState cardPresent) {

    }

    @Override
    public boolean isCardDataRequired() {
        return false;
    }

}
