/*
 * Describes a balance-inquiry transaction: it passes ECLTransactionType.BALANCE_INQUIRY to
 * Transaction and reports that no tax, discount or gratuity is required.
 */
package com.fenterio.commerce;

class BalanceInquiryTransaction extends Transaction implements ECLBalanceInquiryTransactionInterface {

    BalanceInquiryTransaction() {
        super(ECLTransactionType.BALANCE_INQUIRY);
    }

    @Override
    public boolean isTaxRequired() {
        return false;
    }

    @Override
    public boolean isDiscountRequired() {
        return false;
    }

    @Override
    public boolean isGratuityRequired() {
        return false;
    }
}
