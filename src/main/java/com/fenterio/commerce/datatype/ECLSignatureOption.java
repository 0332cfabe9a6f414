/*
 * Signature capture settings; getSignatureOptionFromString matches a constant name ignoring case,
 * and the catch turns null or unmatched text into null.
 */
package com.fenterio.commerce.datatype;

public enum ECLSignatureOption {
    DISABLED,
    OPTIONAL,
    ENABLED_MSR_ONLY,
    ENABLED_ALL;

    public static ECLSignatureOption getSignatureOptionFromString(String signatureOption) {
        try {
            return ECLSignatureOption.valueOf(signatureOption.toUpperCase());
        } catch (Exception ex) {
            return null;
        }
    }
}
