/*
 * Tender kinds whose text form is the same as the constant's name; toString gives that text, and
 * fromText maps text back to a constant.
 */
package com.fenterio.commerce;

enum TenderType {
    CREDITCARD("CREDITCARD"),
    GIFTCARD("GIFTCARD"),
    CASH("CASH"),
    DEBITCARD("DEBITCARD"),
    ELECTRONICCHECK("ELECTRONICCHECK");

    private final String text;

    TenderType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    public static TenderType fromText(final String text) throws IllegalArgumentException {
        if (text != null) {
            for (TenderType value : TenderType.values()) {
                // Matching ignores case, so "cash" returns CASH. Null or unmatched text falls
                // through to IllegalArgumentException.
                if (text.equalsIgnoreCase(value.text)) {
                    return value;
                }
            }
        }
        throw new IllegalArgumentException("No ConvergeCardType constant with text " + text + " found");
    }
}
