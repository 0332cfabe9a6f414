/*
 * Maps signature request ids to enum constants. A started ("S") or completed ("E") signature
 * request is kept apart from a paper signature request ("R") and from no request ("-").
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvSignatureRequestStatus {
    UNKNOWN("-1"),
    NO_SIGNATURE_REQUEST_DETECTED("-"),
    SIGNATURE_REQUEST_STARTED("S"),
    SIGNATURE_REQUEST_COMPLETED("E"),
    PAPER_SIGNATURE_REQUESTED("R");

    private static final Map<String, IngenicoEmvSignatureRequestStatus> statusesById = new HashMap<>();

    static {
        for (IngenicoEmvSignatureRequestStatus item : EnumSet.allOf(IngenicoEmvSignatureRequestStatus.class)) {
            statusesById.put(item.getId(), item);
        }
    }

    private String id;

    IngenicoEmvSignatureRequestStatus(String id) {
        this.id = id;
    }

    /**
     * Returns UNKNOWN for any id not listed, including null, so the result is never null.
     */
    public static IngenicoEmvSignatureRequestStatus getStatusById(String id) {
        if (statusesById.containsKey(id)) {
            return statusesById.get(id);
        }

        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
