/*
 * Decodes a contactless error flag id into an enum constant: "-" means none was detected, "C" a
 * collision and "R" a required re-tap.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvContactlessErrorFlagStatus {
    UNKNOWN("-1"),
    NO_CONTACTLESS_DETECTED("-"),
    COLLISION_DETECTED("C"),
    RE_TAP_REQUIRED("R");

    private static final Map<String, IngenicoEmvContactlessErrorFlagStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvContactlessErrorFlagStatus item : EnumSet.allOf(IngenicoEmvContactlessErrorFlagStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvContactlessErrorFlagStatus(String id) {
        this.id = id;
    }

    /**
     * Any id not registered, including null, returns UNKNOWN.
     */
    public static IngenicoEmvContactlessErrorFlagStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
