/*
 * Decodes a premature card removal flag: "R" means removal was detected and "-" that it was not.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvPrematureCardRemovalStatus {
    UNKNOWN("-1"),
    NO_PREMATURE_CARD_REMOVAL_DETECTED("-"),
    PREMATURE_CARD_REMOVAL_DETECTED("R");

    private static final Map<String, IngenicoEmvPrematureCardRemovalStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvPrematureCardRemovalStatus item : EnumSet.allOf(IngenicoEmvPrematureCardRemovalStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvPrematureCardRemovalStatus(String id) {
        this.id = id;
    }

    /**
     * Checks containsKey before get, so an unrecognised id returns UNKNOWN. UNKNOWN's own id "-1"
     * is also in the map, so that value decodes to UNKNOWN too.
     */
    public static IngenicoEmvPrematureCardRemovalStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
