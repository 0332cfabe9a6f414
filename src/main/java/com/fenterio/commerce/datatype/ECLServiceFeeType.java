/*
 * Two service fee kinds; getServiceFeeTypeFromString matches a constant name ignoring case and
 * returns null for null or unmatched text.
 */
package com.fenterio.commerce.datatype;

public enum ECLServiceFeeType {
    FIXED_AMOUNT,
    PERCENTAGE;

    public static ECLServiceFeeType getServiceFeeTypeFromString(String serviceFeeType) {
        try {
            return ECLServiceFeeType.valueOf(serviceFeeType.toUpperCase());
        } catch (Exception ex) {
            return null;
        }
    }
}
