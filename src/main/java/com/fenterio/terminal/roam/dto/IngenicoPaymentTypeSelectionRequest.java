/*
 * Gathers the payment types allowed for a selection into a sorted, duplicate-free set, adding
 * either one type or a whole set at a time.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaPaymentType;

import java.util.Set;
import java.util.TreeSet;

public class IngenicoPaymentTypeSelectionRequest {

    private final Set<RuaPaymentType> allowedPaymentTypes;

    public IngenicoPaymentTypeSelectionRequest() {
        // TreeSet orders entries by their natural ordering, and adding null throws
        // NullPointerException.
        this.allowedPaymentTypes = new TreeSet<RuaPaymentType>();
    }

    public void addAllowedPaymentType(RuaPaymentType paymentType) {
        this.allowedPaymentTypes.add(paymentType);
    }

    public Set<RuaPaymentType> getAllowedPaymentTypes() {
        // Returns the live set, not a copy.
        return this.allowedPaymentTypes;
    }

    public void addAllowedPaymentType(Set<RuaPaymentType> paymentTypes) {
        this.allowedPaymentTypes.addAll(paymentTypes);
    }

}
