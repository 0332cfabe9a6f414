/*
 * Reports whether a post-confirmation wait has begun, decoding "S" as started and "-" as not
 * started.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvPostConfirmationWaitStartedStatus {
    UNKNOWN("-1"),
    POST_CONFIRMATION_WAIT_NOT_STARTED("-"),
    POST_CONFIRMATION_WAIT_STARTED("S");

    private static final Map<String, IngenicoEmvPostConfirmationWaitStartedStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvPostConfirmationWaitStartedStatus item : EnumSet.allOf(IngenicoEmvPostConfirmationWaitStartedStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvPostConfirmationWaitStartedStatus(String id) {
        this.id = id;
    }

    /**
     * Unmatched ids, such as "s" or null, give UNKNOWN. The result is therefore never null and can
     * be compared with == or switched on directly.
     */
    public static IngenicoEmvPostConfirmationWaitStartedStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
