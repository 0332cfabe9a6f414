/*
 * Decodes whether EMV processing has started: "S" means yes and "-" means no.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvStartedStatus {
    UNKNOWN("-1"),
    EMV_NOT_STARTED("-"),
    EMV_STARTED("S");

    private static final Map<String, IngenicoEmvStartedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvStartedStatus item : EnumSet.allOf(IngenicoEmvStartedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvStartedStatus(String id) {
        this.id = id;
    }

    /**
     * Lookup goes through the static map filled at class initialisation; an unlisted id such as
     * "X" returns UNKNOWN.
     */
    public static IngenicoEmvStartedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
