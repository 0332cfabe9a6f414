/*
 * Refund transaction always built with the STANDALONE_REFUND type and a given amount. It carries
 * an optional free-text note and reports that discount, tax and gratuity are never required.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

public class StandaloneRefundTransaction extends AmountBasedTransaction implements ECLStandaloneRefundTransactionInterface {
    private String note;

    public StandaloneRefundTransaction(ECLMoney amount) {
        super(ECLTransactionType.STANDALONE_REFUND, amount);
    }

    @Override
    public void setNote(String note) {
        // Stored as given; null is accepted and returned by getNote.
        this.note = note;
    }

    @Override
    public String getNote() {
        return this.note;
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
    public boolean isGratuityRequired() {
        return false;
    }
}
