/*
 * Maps short text error codes to enum constants through a map built once at class initialisation.
 * There is no UNKNOWN member, so an unmatched code gives null.
 */
package com.fenterio.terminal.roam;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IngenicoEmvErrorResponseCode {

    AUTH_REQUEST_SENT_FAILED("ARSF"),
    AUTH_RESPONSE_TIMEOUT("ARRT"),
    CONFIRMATION_RESPONSE_FAILED("CRSF"),
    TRANSACTION_CANCELLED("CAN"),
    CARD_DATA_INVALID("CDIV"),
    CARD_DATA_INVALID_NO_FALLBACK("CDIVN"),
    CARD_APPLICATION_EXPIRED("CEXP"),
    CARD_APPLICATION_BLOCKED("CABLK"),
    TRACK_2_CONSISTENCY_CHECK("T2CF"),
    FATAL_ERROR("FATAL"),
    USER_INTERFACE_TIMEOUT("UITMO"),
    CARD_REMOVED_PREMATURELY("CRPRE"),
    CARD_NOT_SUPPORTED("CNSUP"),
    TRANSACTION_PREPARATION_SENT_FAILED("TPSF")

    ;

    private static final Map<String, IngenicoEmvErrorResponseCode> codesByCode;

    static {
        EnumSet<IngenicoEmvErrorResponseCode> allCodes = EnumSet.allOf(IngenicoEmvErrorResponseCode.class);
        codesByCode = new HashMap<>(allCodes.size());
        for (IngenicoEmvErrorResponseCode c : allCodes) {
            codesByCode.put(c.getCode(), c);
        }
    }

    private String code;

    IngenicoEmvErrorResponseCode(String code) {
        this.code = code;
    }

    /**
     * Private, so code outside the enum cannot read a constant's code back; only the static map
     * setup uses it.
     */
    private String getCode() {
        return code;
    }

    /**
     * Returns null for an unknown or null code, and callers must handle that. Matching is exact
     * and case-sensitive: "CAN" gives TRANSACTION_CANCELLED, but "can" or "CANX" give null.
     */
    public static IngenicoEmvErrorResponseCode getFromCode(String code) {
        return codesByCode.get(code);
    }
}
