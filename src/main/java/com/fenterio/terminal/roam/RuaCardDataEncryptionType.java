/*
 * Converts the numeric string codes of card data encryption schemes to enum constants, using a
 * lookup table built once when the class is initialized. Codes run from "0" to "12", and any other
 * string, or null, maps to UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RuaCardDataEncryptionType {
    UNKNOWN("-1"),
    NONE("0"),
    MAGTEK("1"),
    ONGUARD("2"),
    EPS("3"),
    VOLTAGE_TEP1("4"),
    VOLTAGE_TEP2("5"),
    VOLTAGE_TEP3("6"),
    MONETRA_CARDSHIELD("7"),
    MERCURY("8"),
    RSA_OAEP("9"),
    TRANSARMOR("10"),
    GENERIC_TDES_DUKPT("11"),
    S1("12");

    /**
     * Keyed by each constant's id. All ids are distinct, so every constant can be reached by
     * lookup.
     */
    private static final Map<String, RuaCardDataEncryptionType> byId = new HashMap<>();

    static {
        for (RuaCardDataEncryptionType encType : EnumSet.allOf(RuaCardDataEncryptionType.class)) {
            byId.put(encType.getId(), encType);
        }
    }

    private String id;

    RuaCardDataEncryptionType(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * This is an exact string match: "10" gives TRANSARMOR, while "13" or " 10" with a leading
     * space give UNKNOWN.
     */
    public static RuaCardDataEncryptionType getEncryptionTypeById(String id) {
        if (byId.containsKey(id)) {
            return byId.get(id);
        }
        return UNKNOWN;
    }

}
