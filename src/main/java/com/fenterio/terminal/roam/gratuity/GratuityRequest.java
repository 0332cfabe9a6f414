/*
 * Carries the base amount for a gratuity entry, an optional list of quick values, and the flag
 * that GratuityFlow passes to the selection state as quick-values-enabled.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.commerce.datatype.ECLMoney;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a request for gratuity entry to be performed on the device.
 * Initialized with default values, optionally updated.
 */
public class GratuityRequest {

    private final ECLMoney amount;

    /**
     * The getter returns this live list, not a copy, and GratuityFlow treats an empty list as a
     * request to use the presets.
     */
    final List<GratuityQuickValue> quickValues = new ArrayList<GratuityQuickValue>();

    private boolean enabled = false;

    public GratuityRequest(final ECLMoney amount) {
        this.amount = amount;
    }

    public ECLMoney getAmount() {
        return amount;
    }

    public List<GratuityQuickValue> getQuickValues() {
        return quickValues;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setQuickValues(List<GratuityQuickValue> quickValues) {

        // The list is cleared first, so a null argument leaves it empty rather than keeping the
        // older values.
        this.quickValues.clear();
        if (quickValues != null) {
            this.quickValues.addAll(quickValues);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
