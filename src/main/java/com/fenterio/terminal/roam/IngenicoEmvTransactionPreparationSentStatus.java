/*
 * Decodes the transaction preparation send status: "S" sent, "F" send failed and "-" not sent.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvTransactionPreparationSentStatus {
    UNKNOWN("-1"),
    NOT_SENT("-"),
    SENT("S"),
    SEND_FAILED("F")

    ;

    /**
     * Filled once in the static block from every constant's id. Ids must stay distinct, since a
     * duplicate would make the later constant replace the earlier one.
     */
    private static final Map<String, IngenicoEmvTransactionPreparationSentStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvTransactionPreparationSentStatus item : EnumSet.allOf(IngenicoEmvTransactionPreparationSentStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvTransactionPreparationSentStatus(String id) {
        this.id = id;
    }

    /**
     * Unlisted ids, including null, return UNKNOWN.
     */
    public static IngenicoEmvTransactionPreparationSentStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
