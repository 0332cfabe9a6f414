package com.fenterio.commerce.datatype;

import java.math.BigDecimal;

/**
 * Immutable and created only through Builder. A fee is either a fixed amount or a percentage, and
 * whichever setter fixes the type first blocks setters of the other kind.
 */
public class ECLServiceFeePreference {
    private final boolean allowServiceFee;
    private final ECLServiceFeeType serviceFeeType;
    private final ECLMoney serviceFeeAmount;
    private final BigDecimal serviceFeePercent;
    private final boolean allowRefund;

    /**
     * Used for the no-fee case: flags false, with the type, amount and percent all null.
     */
    private ECLServiceFeePreference() {
        this.allowServiceFee = false;
        this.serviceFeeAmount = null;
        this.serviceFeePercent = null;
        this.serviceFeeType = null;
        this.allowRefund = false;
    }

    private ECLServiceFeePreference(ECLServiceFeePreference.Builder builder) {
        this.allowServiceFee = builder.allowServiceFee;
        this.serviceFeeType = builder.serviceFeeType;
        this.serviceFeeAmount = builder.serviceFeeAmount;
        this.serviceFeePercent = builder.serviceFeePercent;
        this.allowRefund = builder.allowRefund;
    }

    public boolean isAllowServiceFee() {
        return this.allowServiceFee;
    }

    public ECLMoney getServiceFeeAmount() {
        return this.serviceFeeAmount;
    }

    public BigDecimal getServiceFeePercent() {
        return this.serviceFeePercent;
    }

    public ECLServiceFeeType getServiceFeeType() {
        return this.serviceFeeType;
    }

    public boolean isAllowRefund() {
        return this.allowRefund;
    }

    public static class Builder {
        private boolean allowServiceFee;
        private ECLServiceFeeType serviceFeeType;
        private ECLMoney serviceFeeAmount;
        private BigDecimal serviceFeePercent;
        private boolean allowRefund;

        public ECLServiceFeePreference.Builder allowServiceFee(boolean allowServiceFee) {
            this.allowServiceFee = allowServiceFee;
            return this;
        }

        /**
         * Only "Y", in any case, enables the fee. "YES", "true", null and empty all give false.
         */
        public ECLServiceFeePreference.Builder allowServiceFee(String allowServiceFee) {
            if (allowServiceFee == null || allowServiceFee.isEmpty()) {
                this.allowServiceFee = false;
            } else if (allowServiceFee.toUpperCase().compareTo("Y") == 0) {
                this.allowServiceFee = true;
            } else {
                this.allowServiceFee = false;
            }
            return this;
        }

        public ECLServiceFeePreference.Builder allowRefund(String allowRefund) {
            if (allowRefund == null || allowRefund.isEmpty()) {
                this.allowRefund = false;
            } else if (allowRefund.toUpperCase().compareTo("Y") == 0) {
                this.allowRefund = true;
            } else {
                this.allowRefund = false;
            }
            return this;
        }

        public ECLServiceFeePreference.Builder allowRefund(boolean allowRefund) {
            this.allowRefund = allowRefund;
            return this;
        }

        /**
         * Null, empty or any other letter leaves the previous type unchanged. Setting "p" here
         * makes the later serviceFeeAmount calls do nothing.
         */
        public ECLServiceFeePreference.Builder serviceFeeType(String feeTypeString) {
            // the fee type is given as a single letter: "p" for percentage, "a" for fixed amount
            if (feeTypeString != null && !feeTypeString.isEmpty()) {
                if ("p".compareToIgnoreCase(feeTypeString) == 0) {
                    this.serviceFeeType = ECLServiceFeeType.PERCENTAGE;
                } else if ("a".compareToIgnoreCase(feeTypeString) == 0) {
                    this.serviceFeeType = ECLServiceFeeType.FIXED_AMOUNT;
                }
            }
            return this;
        }

        public ECLServiceFeePreference.Builder serviceFeeType(ECLServiceFeeType serviceFeeType) {
            this.serviceFeeType = serviceFeeType;
            return this;
        }

        public ECLServiceFeePreference.Builder serviceFeeAmount(ECLMoney serviceFeeAmount) {
            // can only use this method if the fee is not already set up as a percent,
            // and/or if the fee type hasn't been set yet which implies this is a new, and
            // therefore should be an amount based fee instance
            if (this.serviceFeeType == null || (this.serviceFeeType == ECLServiceFeeType.FIXED_AMOUNT)) {
                // A null amount is accepted but still fixes the type as FIXED_AMOUNT, which then
                // blocks the percent setters.
                this.serviceFeeAmount = serviceFeeAmount;
                this.serviceFeeType = ECLServiceFeeType.FIXED_AMOUNT;
            }
            return this;
        }

        public ECLServiceFeePreference.Builder serviceFeeAmount(ECLCurrencyCode currencyCode, String feeAmount) {
            // can only use this method if the fee is not already set up as a percent,
            // and/or if the fee type hasn't been set yet which implies this is a new, and
            // therefore should be an amount based fee instance
            if (currencyCode != null && feeAmount != null && !feeAmount.isEmpty()) {
                try {
                    // The type check runs before parsing, so when the type is PERCENTAGE the
                    // string is never parsed. A parse failure leaves both the amount and the type
                    // as they were.
                    if (this.serviceFeeType == null || (this.serviceFeeType == ECLServiceFeeType.FIXED_AMOUNT)) {
                        double value = Double.parseDouble(feeAmount);
                        this.serviceFeeAmount = new ECLMoney(currencyCode, value);
                        this.serviceFeeType = ECLServiceFeeType.FIXED_AMOUNT;
                    }
                } catch (Exception ex) {
                    // do nothing, could not convert amount to double, so leaving serviceFeeAmount unchanged
                }
            }
            return this;
        }

        public ECLServiceFeePreference.Builder serviceFeePercent(double serviceFeePercent) {
            // can only use this method if the fee is not already set up as an amount,
            // and/or if the fee type hasn't been set yet which implies this is a new, and
            // therefore should be a percent based fee instance
            if (this.serviceFeeType == null || (this.serviceFeeType == ECLServiceFeeType.PERCENTAGE)) {
                // new BigDecimal(double) keeps the exact binary value. For example, 2.5 stays 2.5,
                // but 0.1 becomes 0.1000000000000000055511151231257827....
                this.serviceFeePercent = new BigDecimal(serviceFeePercent);
                this.serviceFeeType = ECLServiceFeeType.PERCENTAGE;
            }
            return this;
        }

        public ECLServiceFeePreference.Builder serviceFeePercent(String feePercentString) {
            // can only use this method if the fee is not already set up as an amount,
            // and/or if the fee type hasn't been set yet which implies this is a new, and
            // therefore should be a percent based fee instance
            if (feePercentString != null && !feePercentString.isEmpty()) {
                try {
                    if (this.serviceFeeType == null || (this.serviceFeeType == ECLServiceFeeType.PERCENTAGE)) {
                        double serviceFeePercent = Double.parseDouble(feePercentString);
                        // This has the same exact-binary conversion as the double overload, so
                        // "3.5" is stored exactly and "0.1" is not.
                        this.serviceFeePercent = new BigDecimal(serviceFeePercent);
                        this.serviceFeeType = ECLServiceFeeType.PERCENTAGE;
                    }
                } catch (Exception ex) {
                    // do nothing, could not convert amount to BigDecimal, so leaving serviceFeePercent unchanged
                }
            }
            return this;
        }

        /**
         * Fields are read only here, so allowServiceFee may be set before or after the fee
         * setters.
         */
        public ECLServiceFeePreference build() {
            ECLServiceFeePreference servicePreference = null;
            // When fees are not allowed, any amount, percent or type set on the builder is dropped
            // from the result.
            if (this.allowServiceFee == false) {
                servicePreference = new ECLServiceFeePreference();
            } else if (this.serviceFeePercent != null || this.serviceFeeAmount != null) {
                // A type on its own is not enough. An allowed fee needs an amount or a percent,
                // and otherwise build returns null.
                servicePreference = new ECLServiceFeePreference(this);
            } else {
                // service fee allowed, but no amount or percent, do nothing
                // so the servicePreference remains null
            }
            return servicePreference;
        }
    }
}
