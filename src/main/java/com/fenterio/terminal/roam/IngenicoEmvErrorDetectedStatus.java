/*
 * Converts an error-detected id into an enum constant; "-" reports no fatal error, while "F", "K"
 * and "O" each name a specific error.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvErrorDetectedStatus {
    UNKNOWN("-1"),
    NO_FATAL_ERROR_DETECTED("-"),
    FATAL_ERROR_DETECTED("F"),
    TRACK2_DATA_CONSISTENCY_FAILED("K"),
    USER_INTERFACE_TIMEOUT("O");

    private static final Map<String, IngenicoEmvErrorDetectedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvErrorDetectedStatus item : EnumSet.allOf(IngenicoEmvErrorDetectedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvErrorDetectedStatus(String id) {
        this.id = id;
    }

    /**
     * Returns UNKNOWN when the id is absent from the map. Matching is exact, so lower-case "f"
     * gives UNKNOWN, not FATAL_ERROR_DETECTED.
     */
    public static IngenicoEmvErrorDetectedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
