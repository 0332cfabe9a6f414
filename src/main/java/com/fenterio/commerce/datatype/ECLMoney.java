package com.fenterio.commerce.datatype;

import java.io.Serializable;

public class ECLMoney implements Serializable {

    private ECLCurrencyCode currencyCode;
    private long amount;

    private ECLMoney() {

    }

    /**
     * Creates a constant instance from a currency code and a value in minor currency units.
     *
     * @param currencyCode ECLCurrencyCode the currency code
     * @param amount       the value in minor currency units (for example cents)
     * @throws IllegalArgumentException if the amount is negative
     */
    public ECLMoney(final ECLCurrencyCode currencyCode, final long amount) throws IllegalArgumentException {
        // A negative amount is rejected. The currency code is not checked here and may be null.
        if (amount < 0L) {
            throw new IllegalArgumentException("amount must not be negative");
        } else {
            this.currencyCode = currencyCode;
            // The amount is taken as already being in minor units, so 1234 with a two-digit
            // currency means 12.34.
            this.amount = amount;
        }
    }

    /**
     * @param currencyCode  ECLCurrencyCode the currency code
     * @param majorAmount double the amount, in the major unit of the currency, such as dollars
     * @throws IllegalArgumentException if the currency code is null, its fraction digits are negative
     * or the majorAmount is negative.
     */
    public ECLMoney(final ECLCurrencyCode currencyCode, final double majorAmount) throws IllegalArgumentException {
        if (currencyCode == null) {
            throw new IllegalArgumentException("currency code must not be null");
        } else if (currencyCode.getFractionDigits() < 0) {
            throw new IllegalArgumentException("The fraction digits of the currency code must not be negative");
        } else if (majorAmount < 0) {
            throw new IllegalArgumentException("amount must not be negative");
        } else {
            this.currencyCode = currencyCode;
            // Scales from major to minor units. For example, 12.34 with 2 fraction digits gives
            // about 1234.0.
            double floatingMinorAmount = majorAmount * Math.pow(10, currencyCode.getFractionDigits()) ;
            // Rounding to the nearest whole unit absorbs small binary errors, so 1233.9999…
            // becomes 1234. With 0 fraction digits, 12.6 becomes 13.
            long roundedMinorAmount = Math.round(floatingMinorAmount);
            this.amount = roundedMinorAmount;
        }
    }

    /**
     * Gets the amount in minor units, such as cents.
     *
     * @return the amount expressed in the minor units of the currency
     */
    public long getAmount() {
        return this.amount;
    }

    /**
     * Gets the currency that this monetary value is expressed in.
     *
     * @return the currency
     */
    public ECLCurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Compares this object to another to determine if they are
     * equal.
     *
     * @param obj the other object to compare to, null returns false
     * @return true if the other object is the same as this
     */
    @Override
    public boolean equals(final Object obj) {
        boolean rv = false;

        if (this == obj) {
            rv = true;
        } else if ((obj != null) && getClass() == obj.getClass()) {
            ECLMoney that = (ECLMoney) obj;
            // Equality needs the same minor amount and the same currency constant. The exact class
            // must also match, so subclasses are never equal to this class.
            rv = (this.getAmount() == that.getAmount()) &&
                    (this.getCurrencyCode() == that.getCurrencyCode());
        }

        return rv;
    }

    /**
     * <p>A suitable hash code for the money value.</p>
     *
     * @return a suitable hash code
     */
    @Override
    public int hashCode() {
        int result = Long.valueOf(getAmount()).hashCode();
        // Uses the same two fields as equals, and a null currency contributes 0.
        result = 31 * result + (getCurrencyCode() != null ? getCurrencyCode().hashCode() : 0);
        return result;
    }


    public String presentation() {
        // Produces the currency name and the minor amount, for example "<CURRENCY>, 1234".
        return (this.currencyCode != null ? this.currencyCode.name() : "null") + ", " + this.amount;
    }
}
