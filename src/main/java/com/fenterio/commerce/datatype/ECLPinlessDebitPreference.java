/*
 * Holds an enabled flag and a threshold amount for pinless debit; the object has no setters.
 */
package com.fenterio.commerce.datatype;

public class ECLPinlessDebitPreference {

    private boolean pinlessDebitEnabled;
    private ECLMoney pinlessDebitThresholdAmount;

    public ECLPinlessDebitPreference(boolean pinlessDebitEnabled, ECLMoney pinlessDebitThresholdAmount) {
        this.pinlessDebitEnabled = pinlessDebitEnabled;

        // When the flag is false the threshold argument is dropped, so the getter returns null
        // whatever was passed.
        if (this.pinlessDebitEnabled) {
            this.pinlessDebitThresholdAmount = pinlessDebitThresholdAmount;
        }
    }

    public boolean isPinlessDebitEnabled() {
        return this.pinlessDebitEnabled;
    }

    public ECLMoney getPinlessDebitThresholdAmount() {
        return this.pinlessDebitThresholdAmount;
    }

}
