// Stand-in for the Converge commerce SDK's ECLPaymentTypeSelectionRequirement (payment types the card holder may choose from).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLPaymentType;

import java.util.EnumSet;

public class ECLPaymentTypeSelectionRequirement {
    private final EnumSet<ECLPaymentType> paymentTypes;

    public ECLPaymentTypeSelectionRequirement(EnumSet<ECLPaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public EnumSet<ECLPaymentType> getPaymentTypes() {
        return paymentTypes;
    }
}
