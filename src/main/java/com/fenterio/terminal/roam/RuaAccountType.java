/*
 * Converts account type codes, held as numeric strings, to enum constants. Codes that are not
 * recognized, and null, map to UNKNOWN, whose own id is "-1".
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RuaAccountType {
    UNKNOWN("-1"),
    CHECKING("0"),
    SAVINGS("1");

    private static final Map<String, RuaAccountType> byId = new HashMap<>();

    static {
        for (RuaAccountType accountType : EnumSet.allOf(RuaAccountType.class)) {
            byId.put(accountType.getId(), accountType);
        }
    }

    private String id;

    RuaAccountType(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Ids are compared as text, not as numbers: "1" gives SAVINGS, while "01" and "2" give
     * UNKNOWN.
     */
    public static RuaAccountType getAccountTypeById(String id) {
        if (byId.containsKey(id)) {
            return byId.get(id);
        }
        return UNKNOWN;
    }
}
