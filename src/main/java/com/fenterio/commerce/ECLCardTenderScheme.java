/*
 * Enumerates the card schemes a card tender can be tagged with, as plain constants without fields
 * or methods.
 */
package com.fenterio.commerce;

/**
 * <button class="addToFavorites" style="display:none"></button><fieldset><label><b>Description:</b></label>
 * <div style="padding-left: 1em">Enumeration of supported card tender schemes.</div></fieldset>
 */
public enum ECLCardTenderScheme {
    /**
     * Declared first, so its ordinal is zero; inserting or reordering constants shifts the ordinal
     * of every constant after it.
     */
    UNKNOWN,
    VISA,
    MASTERCARD,
    MAESTRO,
    AMEX,
    JCB,
    DINERS,
    DISCOVER,
    CARTE_BLEUE,
    CARTE_BLANC,
    VOYAGER,
    WEX,
    CHINA_UNION_PAY,
    STYLE,
    LASER,
    PAYPAL,
    RPS,
    TORONTO_PARKING_AUTHORITY,
    CITY_OF_OTTOWA,
    DK12,
    GIFT_CARD,
    MBNA,
    INTERAC,
    VALUE_LINK
}
