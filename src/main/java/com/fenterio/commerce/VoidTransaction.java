/*
 * Models a void as a Transaction of type VOID. It holds an optional amount and an identifier set
 * after construction, and takes its currency from the amount.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;

class VoidTransaction extends Transaction implements ECLVoidTransactionInterface {
    private String transactionIdentifier;

    private ECLMoney amount;

    VoidTransaction(ECLMoney amt) {
        super(ECLTransactionType.VOID);
        this.amount = amt;
    }

    @Override
    public String getTransactionIdentifier() {
        return this.transactionIdentifier;
    }

    @Override
    public void setTransactionIdentifier(String value) {
        this.transactionIdentifier = value;
    }

    public ECLMoney getAmount() {
        return this.amount;
    }

    public void setAmount(ECLMoney amount) {
        this.amount = amount;
    }

    @Override
    public ECLCurrencyCode getCurrencyCode() {
        // With no amount there is no currency, so null is returned rather than failing.
        ECLCurrencyCode currency = null;

        if(this.amount != null)
            currency = this.amount.getCurrencyCode();

        return currency;
    }

    @Override
    public boolean isDiscountRequired() {
        // A void asks for no discount, gratuity or tax; all three checks return false.
        return false;
    }

    @Override
    public boolean isGratuityRequired() {
        return false;
    }

    @Override
    public boolean isTaxRequired() {
        return false;
    }
}
