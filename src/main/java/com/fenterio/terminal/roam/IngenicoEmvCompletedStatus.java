/*
 * Translates single-character completion ids into enum constants, for example "A" to
 * COMPLETED_WITH_APPROVAL, through a static map built when the class initialises.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvCompletedStatus {
    UNKNOWN("-1"),
    NOT_COMPLETED("-"),
    COMPLETED("C"),
    COMPLETED_WITH_APPROVAL("A"),
    COMPLETED_WITH_DECLINE("D"),
    ERROR("E");

    private static final Map<String, IngenicoEmvCompletedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvCompletedStatus item : EnumSet.allOf(IngenicoEmvCompletedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvCompletedStatus(String id) {
        this.id = id;
    }

    /**
     * Falls back to UNKNOWN for any id not in the map, such as "Z" or null, so callers never get
     * null; "-1" also reaches UNKNOWN, through the map itself.
     */
    public static IngenicoEmvCompletedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
