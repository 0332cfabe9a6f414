package com.fenterio.commerce;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Response codes
 */
enum ResponseCode2 {

    /**
     * UNSET is keyed by null in the HashMap, so fromCode(null) returns UNSET rather than UNKNOWN.
     */
    UNSET(null),
    UNKNOWN(""),

    /** MAC validation failed. */
    MAC_VALIDATION_FAILED("88");

    /** Reverse-lookup map for getting a ResponseCode from a code */
    private static final Map<String, ResponseCode2> BY_CODE = new HashMap<String, ResponseCode2>();
    static {
        // If two constants shared a code, the later one would replace the earlier in the map.
        for (ResponseCode2 v : EnumSet.allOf(ResponseCode2.class)) {
            BY_CODE.put(v.getCode(), v);
        }
    }


    private String code;

    private ResponseCode2(String code) {
        this.code = code;
    }

    /** get the code string */
    public String getCode() {
        return code;
    }

    /**
     * Creates a ResponseCode of given the code string.
     * <p>
     * If the string cannot be converted into an enum property, it will default to UNKNOWN.
     */
    public static ResponseCode2 fromCode(String code)
    {
        // Codes that are not mapped, including "", resolve to UNKNOWN.
        if ( BY_CODE.containsKey(code) ) {
          return BY_CODE.get(code);
        }
        return UNKNOWN;

    }
}
