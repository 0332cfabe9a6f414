package com.fenterio.commerce.datatype;

/**
 * Enumeration describing all extra charge types.
 */
public enum ECLExtraChargeType {

    /**
     * No extra charge
     */
    @SuppressWarnings("unused")
    NONE,

    /**
     * Extra charge type unknown
     */
    UNKNOWN,

    /**
     * Used in payment brand payment request
     */
    CREDIT_SURCHARGE,

    /**
     * Used in service fee request on service-able payment device payment request
     */
    SERVICE_FEE_P,

    /**
     * Used for absolute service fee amount payment
     */
    SERVICE_FEE_A;

    /**
     * Is the extra charge type a known type.
     *
     * @param type Extra charge type
     * @return True the type represents a known type.  Otherwise, false for an unknown type.
     */
    public static boolean isKnownType(final ECLExtraChargeType type) {
        // NONE, UNKNOWN and null are excluded. That leaves CREDIT_SURCHARGE, SERVICE_FEE_P and
        // SERVICE_FEE_A as known types.
        return (type != null) && (type != UNKNOWN) && (type != NONE);
    }

    /**
     * Is the extra charge type a service fee.
     *
     * @param type Extra charge type
     * @return True the type represents a service fee type.  Otherwise, false for any other type.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isServiceFeeType(final ECLExtraChargeType type) {
        // Only SERVICE_FEE_P and SERVICE_FEE_A count as service fees. CREDIT_SURCHARGE does not.
        return (type != null) && ((type == SERVICE_FEE_P) || (type == SERVICE_FEE_A));
    }
}
