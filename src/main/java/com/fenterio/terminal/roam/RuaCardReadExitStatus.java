/*
 * Converts the numeric string codes for how a card read ended to enum constants. The codes are not
 * contiguous, because "4", "5" and "8" have no constant, and those codes, like any other unlisted
 * string, map to UNKNOWN.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RuaCardReadExitStatus {
    UNKNOWN("-1"),
    SUCCESS("0"),
    BAD_READ("1"),
    CANCELLED_ON_DEVICE("2"),
    BUTTON_PRESSED("3"),
    INVALID_PROMPT("6"),
    ENCRYPTION_FAILED("7"),
    CARD_DECLINED("9");

    private static final Map<String, RuaCardReadExitStatus> byId = new HashMap<>();

    static {
        for (RuaCardReadExitStatus exitStatus : EnumSet.allOf(RuaCardReadExitStatus.class)) {
            byId.put(exitStatus.getId(), exitStatus);
        }
    }

    private String id;

    RuaCardReadExitStatus(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * For example, "9" gives CARD_DECLINED and "4" gives UNKNOWN. A null id also gives UNKNOWN,
     * because containsKey finds no null key.
     */
    public static RuaCardReadExitStatus getExitStatusById(String id) {
        if (byId.containsKey(id)) {
            return byId.get(id);
        }
        return UNKNOWN;
    }

}
