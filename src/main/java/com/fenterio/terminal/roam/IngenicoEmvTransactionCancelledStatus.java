/*
 * Translates a cancellation id into an enum constant: "C" is cancelled and "-" not cancelled.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvTransactionCancelledStatus {
    UNKNOWN("-1"),
    NOT_CANCELLED("-"),
    CANCELLED("C");

    private static final Map<String, IngenicoEmvTransactionCancelledStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvTransactionCancelledStatus item : EnumSet.allOf(IngenicoEmvTransactionCancelledStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvTransactionCancelledStatus(String id) {
        this.id = id;
    }

    /**
     * Returns UNKNOWN when no constant carries the id, for example null or lower-case "c", so
     * callers need no null check on the result.
     */
    public static IngenicoEmvTransactionCancelledStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
