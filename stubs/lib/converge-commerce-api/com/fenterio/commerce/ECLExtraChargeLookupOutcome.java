// Stand-in for the Converge commerce SDK's ECLExtraChargeLookupOutcome (the host's answer to a surcharge or service fee lookup).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;

import java.math.BigDecimal;

public class ECLExtraChargeLookupOutcome {
    private final ECLExtraChargeType extraChargeType;
    private final boolean allowExtraCharge;
    private final String extraChargePercent;
    private final ECLMoney extraChargeAmount;
    private final ECLMoney totalAmount;
    private final ECLMoney baseAmount;
    private final boolean extraChargeAmountRequired;
    private final ECLExtraChargeConfirmationOption extraChargeConfirmationOption;
    private final ECCError operationResult;

    private ECLExtraChargeLookupOutcome(Builder b) {
        this.extraChargeType = b.extraChargeType;
        this.allowExtraCharge = b.allowExtraCharge;
        this.extraChargePercent = b.extraChargePercent;
        this.extraChargeAmount = b.extraChargeAmount;
        this.totalAmount = b.totalAmount;
        this.baseAmount = b.baseAmount;
        this.extraChargeAmountRequired = b.extraChargeAmountRequired;
        this.extraChargeConfirmationOption = b.extraChargeConfirmationOption;
        this.operationResult = b.operationResult;
    }

    public ECLExtraChargeType getExtraChargeType() {
        return extraChargeType;
    }

    public boolean isAllowExtraCharge() {
        return allowExtraCharge;
    }

    public String getExtraChargePercent() {
        return extraChargePercent;
    }

    public ECLMoney getExtraChargeAmount() {
        return extraChargeAmount;
    }

    /** The charge that applies: its amount. */
    public ECLMoney getExtraChargeValue() {
        return extraChargeAmount;
    }

    public ECLMoney getTotalAmount() {
        return totalAmount;
    }

    public ECLMoney getBaseAmount() {
        return baseAmount;
    }

    public boolean isExtraChargeAmountRequired() {
        return extraChargeAmountRequired;
    }

    public ECLExtraChargeConfirmationOption getExtraChargeConfirmationOption() {
        return extraChargeConfirmationOption;
    }

    public ECCError getOperationResult() {
        return operationResult;
    }

    public static class Builder {
        private ECLExtraChargeType extraChargeType = ECLExtraChargeType.NONE;
        private boolean allowExtraCharge;
        private String extraChargePercent;
        private ECLMoney extraChargeAmount;
        private ECLMoney totalAmount;
        private ECLMoney baseAmount;
        private boolean extraChargeAmountRequired;
        private ECLExtraChargeConfirmationOption extraChargeConfirmationOption;
        private ECCError operationResult;

        public Builder extraChargeType(ECLExtraChargeType type) {
            this.extraChargeType = type;
            return this;
        }

        public Builder allowExtraCharge(boolean allow) {
            this.allowExtraCharge = allow;
            return this;
        }

        /** As the host sends it: Y, YES or TRUE allow. */
        public Builder allowExtraCharge(String allow) {
            String v = allow == null ? "" : allow.trim();
            this.allowExtraCharge = v.equalsIgnoreCase("Y") || v.equalsIgnoreCase("YES") || v.equalsIgnoreCase("TRUE");
            return this;
        }

        public Builder extraChargePercent(String percent) {
            this.extraChargePercent = percent;
            return this;
        }

        public Builder extraChargeAmount(ECLMoney amount) {
            this.extraChargeAmount = amount;
            return this;
        }

        public Builder extraChargeAmount(ECLCurrencyCode currency, String amount) {
            return extraChargeAmount(money(currency, amount));
        }

        public Builder totalAmount(ECLMoney amount) {
            this.totalAmount = amount;
            return this;
        }

        public Builder totalAmount(ECLCurrencyCode currency, String amount) {
            return totalAmount(money(currency, amount));
        }

        public Builder baseAmount(ECLMoney amount) {
            this.baseAmount = amount;
            return this;
        }

        public Builder baseAmount(ECLCurrencyCode currency, String amount) {
            return baseAmount(money(currency, amount));
        }

        public Builder extraChargeAmountRequired(boolean required) {
            this.extraChargeAmountRequired = required;
            return this;
        }

        public Builder extraChargeConfirmationOption(ECLExtraChargeConfirmationOption option) {
            this.extraChargeConfirmationOption = option;
            return this;
        }

        public Builder operationResult(ECCError result) {
            this.operationResult = result;
            return this;
        }

        public ECLExtraChargeLookupOutcome build() {
            return new ECLExtraChargeLookupOutcome(this);
        }

        /** A decimal amount in major units ("12.34"); null when missing or not a number. */
        private static ECLMoney money(ECLCurrencyCode currency, String amount) {
            if (currency == null || amount == null || amount.trim().isEmpty()) {
                return null;
            }
            try {
                return ECLMoneyUtil.mintMoneyFromBigDecimal(currency, new BigDecimal(amount.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
