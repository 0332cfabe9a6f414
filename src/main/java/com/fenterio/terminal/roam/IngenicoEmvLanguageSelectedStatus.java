/*
 * Decodes how a language was selected: "M" manually, "A" automatically and "-" not at all, with
 * UNKNOWN for anything else.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvLanguageSelectedStatus {
    UNKNOWN("-1"),
    NOT_SELECTED("-"),
    MANUALLY_SELECTED("M"),
    AUTOMATICALLY_SELECTED("A");

    /**
     * Shared lookup from id to constant. It is written only by the static block below and read by
     * getStatusById.
     */
    private static final Map<String, IngenicoEmvLanguageSelectedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvLanguageSelectedStatus item : EnumSet.allOf(IngenicoEmvLanguageSelectedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvLanguageSelectedStatus(String id) {
        this.id = id;
    }

    public static IngenicoEmvLanguageSelectedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
