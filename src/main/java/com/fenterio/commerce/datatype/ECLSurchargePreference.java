/*
 * Holds immutable credit surcharge settings (an allow flag, an optional maximum amount and a
 * percent) created through the nested Builder. Each builder setter returns the builder for
 * chaining. The String overloads take raw configuration text and keep the earlier value when the
 * text is missing or cannot be parsed. build chooses between a default instance, a full copy of
 * the builder, or null, depending on the flag and the percent.
 */
package com.fenterio.commerce.datatype;

import java.math.BigDecimal;

public class ECLSurchargePreference {
    private final boolean allowCreditSurcharge;
    private final ECLMoney creditSurchargeMax;
    private final BigDecimal creditSurchargePercent;

    /**
     * Used when surcharging is off: the flag is false and both values are null, so any max or
     * percent set on the builder is discarded.
     */
    private ECLSurchargePreference() {
        this.allowCreditSurcharge = false;
        this.creditSurchargeMax = null;
        this.creditSurchargePercent = null;
    }

    /**
     * Copies the builder's three fields as they stand; the builder is not read after construction.
     */
    private ECLSurchargePreference(Builder builder) {
        this.allowCreditSurcharge = builder.allowCreditSurcharge;
        this.creditSurchargeMax = builder.creditSurchargeMax;
        this.creditSurchargePercent = builder.creditSurchargePercent;
    }

    public boolean isAllowCreditSurcharge() {
        return this.allowCreditSurcharge;
    }

    public ECLMoney getCreditSurchargeMax() {
        return this.creditSurchargeMax;
    }

    public BigDecimal getCreditSurchargePercent() {
        return this.creditSurchargePercent;
    }

    public static class Builder {
        private boolean allowCreditSurcharge;
        private ECLMoney creditSurchargeMax;
        private BigDecimal creditSurchargePercent;

        public Builder allowCreditSurcharge(boolean allowCreditSurcharge) {
            this.allowCreditSurcharge = allowCreditSurcharge;
            return this;
        }

        /**
         * Only "Y", in either case, enables surcharging: "y" gives true, while null, empty text,
         * "yes" or "N" give false.
         */
        public Builder allowCreditSurcharge(String allowCreditSurcharge) {
            if (allowCreditSurcharge == null || allowCreditSurcharge.isEmpty()) {
                this.allowCreditSurcharge = false;
            } else if (allowCreditSurcharge.toUpperCase().compareTo("Y") == 0) {
                this.allowCreditSurcharge = true;
            } else {
                this.allowCreditSurcharge = false;
            }
            return this;
        }

        public Builder creditSurchargeMax(ECLMoney creditSurchargeMax) {
            this.creditSurchargeMax = creditSurchargeMax;
            return this;
        }

        /**
         * Parses the text as a double and passes it to the ECLMoney double constructor. A null
         * currency or null or empty text leaves the earlier max in place, and so does unparsable
         * text such as "abc", whose exception the catch absorbs.
         */
        public Builder creditSurchargeMax(ECLCurrencyCode currencyCode, String maxAmount) {
            if (currencyCode != null && maxAmount != null && !maxAmount.isEmpty()) {
                try {
                    double value = Double.parseDouble(maxAmount);
                    this.creditSurchargeMax = new ECLMoney(currencyCode, value);
                } catch (Exception ex) {
                    // do nothing, could not convert amount to double, so leaving creditSurchargeMax as specified originally
                }
            }
            return this;
        }

        public Builder creditSurchargePercent(double creditSurchargePercent) {
            // new BigDecimal(double) keeps the double's exact binary value, so 3.1 becomes a long
            // expansion, while the String overload keeps decimal text exactly as written.
            this.creditSurchargePercent = new BigDecimal(creditSurchargePercent);
            return this;
        }

        public Builder creditSurchargePercent(String creditSurchargePercentString) {
            if (creditSurchargePercentString != null && !creditSurchargePercentString.isEmpty()) {
                try {
                    // Trimming lets " 3.5 " parse; text such as "3%" throws NumberFormatException,
                    // which is caught, leaving the earlier percent.
                    this.creditSurchargePercent = new BigDecimal(creditSurchargePercentString.trim());
                } catch (Exception ex) {
                    // do nothing, could not convert amount to BigDecimal, so leaving creditSurchargePercent as originally specified
                }
            }
            return this;
        }

        /**
         * With surcharging off, the result is a default instance whatever else was set. With it on
         * and a percent present, the result is a full copy, where max may still be null. With it
         * on but no percent, the result is null, so callers must check for null.
         */
        public ECLSurchargePreference build() {
            ECLSurchargePreference surchargePreference = null;
            if (this.allowCreditSurcharge == false) {
                surchargePreference = new ECLSurchargePreference();
            } else if (this.creditSurchargePercent != null) {
                surchargePreference = new ECLSurchargePreference(this);
            } else {
                // credit surcharge is true, but there's no percentage, so
                // cannot process, do nothing and leave the surchargePreference set to null
            }
            return surchargePreference;
        }
    }
}
