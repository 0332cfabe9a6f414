/*
 * Maps flow suspension ids to enum constants: "1" is suspended, "0" resumed and "-" no suspension.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvFlowSuspendedStatus {
    UNKNOWN("-1"),
    NO_SUSPEND("-"),
    SUSPENDED("1"),
    RESUMED("0");

    private static final Map<String, IngenicoEmvFlowSuspendedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvFlowSuspendedStatus item : EnumSet.allOf(IngenicoEmvFlowSuspendedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvFlowSuspendedStatus(String id) {
        this.id = id;
    }

    /**
     * Any other id, including null, yields UNKNOWN. Lookup is by id string, not by declaration
     * order.
     */
    public static IngenicoEmvFlowSuspendedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
