/*
 * Maps the string keys that name card read properties to enum constants, with UNKNOWN as the
 * fallback for any key not listed. The lookup table is built once, when the class is initialized.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RUACardReadProperty {
    UNKNOWN("Unknown"),
    CARD_EXPIRATION_DATE("CardExpDate"),
    CARDHOLDER_NAME("CardHolderName"),
    CARD_TYPE("CardType"),
    COMMAND("Command"),
    TRACK_ENCRYPTED("EncryptedTrack"),
    TRACK_PACKED_ENCRYPTED("PackedEncryptedTrack"),
    TRACK_DATA_1("Track1Data"),
    TRACK_DATA_2("Track2Data"),
    DATA_FORMAT_ID("FormatID"),
    ENCRYPTION_KSN("KSN"),
    PAN_LAST_4_DIGITS("Last4PANDigits"),
    PAN("PAN"),
    RESPONSE_CODE("ResponseCode"),
    RESPONSE_TYPE("ResponseType");

    /**
     * Each constant is keyed by its id. All ids are distinct, so no entry overwrites another.
     */
    private static final Map<String, RUACardReadProperty> byId = new HashMap<>();

    static {
        for (RUACardReadProperty readProperty : EnumSet.allOf(RUACardReadProperty.class)) {
            byId.put(readProperty.getId(), readProperty);
        }
    }

    private String id;

    RUACardReadProperty(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * The match is exact and case-sensitive. A null id fails containsKey on this HashMap, so
     * unknown, misspelled and null keys all return UNKNOWN.
     */
    public static RUACardReadProperty getCardReadPropertyById(String id) {
        if (byId.containsKey(id)) {
            return byId.get(id);
        }
        return UNKNOWN;
    }

}
