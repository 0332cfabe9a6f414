/*
 * Resolves a contactless start id to an enum constant, where "1" is STARTED, "0" STOPPED and "-"
 * no contactless detected.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvContactlessTransactionStartedStatus {
    UNKNOWN("-1"),
    NO_CONTACTLESS_DETECTED("-"),
    STOPPED("0"),
    STARTED("1");

    private static final Map<String, IngenicoEmvContactlessTransactionStartedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvContactlessTransactionStartedStatus item : EnumSet.allOf(IngenicoEmvContactlessTransactionStartedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvContactlessTransactionStartedStatus(String id) {
        this.id = id;
    }

    /**
     * containsKey guards the lookup, so an unmatched id such as "2" or null returns UNKNOWN
     * instead of null. The ids are matched as strings, so a numeric status must be passed as text.
     */
    public static IngenicoEmvContactlessTransactionStartedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
