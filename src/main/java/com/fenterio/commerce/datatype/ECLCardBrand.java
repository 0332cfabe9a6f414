package com.fenterio.commerce.datatype;

/**
 * <code>ECLCardBrand</code> enumerates the different card brands.
 * <p>
 */
public enum ECLCardBrand {

    /**
     * Codes are first account digits and are not unique: AMEX and JCB share 3, and DISCOVER and
     * CUP share 6.
     */
    VISA('4'),
    MASTERCARD('5'),
    AMEX('3'),
    DISCOVER('6'),
    CUP('6'),
    JCB('3'),
    OTHER('-');

    private final char code;

    private ECLCardBrand(final char code) {
        this.code = code;
    }


    /**
     * Find the card brand based on the first digit. CUP shares its first digit with Discover.
     * <p/>
     *
     * @return boolean Return true if Visa or Discover else false;
     */
    public static boolean isVisaOrDiscover(final String accountNumber) {
        boolean isVisaOrDiscover = false;
        if (accountNumber != null && !accountNumber.isEmpty()) {
            final char first = accountNumber.charAt(0);
            // A CUP number starting with 6 therefore also returns true. Null or empty input gives
            // false.
            if (first == VISA.code || first == DISCOVER.code) {
                isVisaOrDiscover = true;
            }
        }
        return isVisaOrDiscover;
    }
}
