// Stand-in for the Converge commerce SDK's ECLGratuityQuickValue (a tip choice offered on the reader: a percentage or an amount).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoney;

import java.math.BigDecimal;

public class ECLGratuityQuickValue {
    private final BigDecimal percentage;
    private final ECLMoney amount;

    /** A whole percent, 18.00 meaning 18%. */
    public ECLGratuityQuickValue(BigDecimal percentage) {
        this.percentage = percentage;
        this.amount = null;
    }

    public ECLGratuityQuickValue(ECLMoney amount) {
        this.percentage = null;
        this.amount = amount;
    }

    public boolean isPercentage() {
        return percentage != null;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public ECLMoney getAmount() {
        return amount;
    }
}
