package com.fenterio.commerce;

/**
 * Indicates that a component has reported an error.  Specifically, a
 * {@link ECLCommerceError}.
 *
 * @see ECLCommerceError
 */
public class ECLCommerceException extends CommerceException {

    public ECLCommerceException(ECLCommerceError.Codes code, String what) {
        super(what);
        this.code = code;
    }

    public ECLCommerceException(ECLCommerceError.Codes code) {
        // Without an explicit message the fixed text "ECLCommerceException" is used, so the code
        // is what tells failures apart.
        this(code, "ECLCommerceException");
    }

    public ECLCommerceError.Codes getCode() {
        return code;
    }

    private ECLCommerceError.Codes code;
}
