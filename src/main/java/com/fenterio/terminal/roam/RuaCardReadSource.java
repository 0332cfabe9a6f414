/*
 * Converts the string codes for how card data was captured to enum constants. Most ids are words,
 * while MANUAL_ENTRY uses the single letter "M", and any unlisted string maps to UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RuaCardReadSource {
    UNKNOWN("-1"),
    CONTACTLESS("ContactlessEMV"),
    MAGSTRIPE("MagneticStripe"),
    EMV_CONTACT("ContactEMV"),
    MANUAL_ENTRY("M");

    private static final Map<String, RuaCardReadSource> byId = new HashMap<>();

    static {
        for (RuaCardReadSource cardSource : EnumSet.allOf(RuaCardReadSource.class)) {
            byId.put(cardSource.getId(), cardSource);
        }
    }

    private String id;

    RuaCardReadSource(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * The match is case-sensitive: "MagneticStripe" gives MAGSTRIPE, but "magneticstripe" and "m"
     * give UNKNOWN.
     */
    public static RuaCardReadSource getCardSourceById(String id) {
        if (byId.containsKey(id)) {
            return byId.get(id);
        }
        return UNKNOWN;
    }
}
