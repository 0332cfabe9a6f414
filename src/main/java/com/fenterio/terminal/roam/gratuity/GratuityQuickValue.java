/*
 * Holds one quick gratuity option as either a percentage or a fixed money amount. The constructor
 * used sets the type, which tells callers how to cast the untyped value.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.commerce.datatype.ECLMoney;

import java.math.BigDecimal;

public class GratuityQuickValue {

    private GratuityQuickValueType type = null;
    private Object value = null;

    private GratuityQuickValue() {

    }

    public Object getValue() {
        return value;
    }

    public GratuityQuickValueType getType() {
        return type;
    }

    public GratuityQuickValue(BigDecimal value) {
        this.type = GratuityQuickValueType.PERCENTAGE;
        this.value = value;
    }

    public GratuityQuickValue(ECLMoney value) {
        this.type = GratuityQuickValueType.MONETARY_AMOUNT;
        this.value = value;
    }

    public enum GratuityQuickValueType {
            MONETARY_AMOUNT, PERCENTAGE
    }
}
