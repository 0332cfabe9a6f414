package com.fenterio.commerce;

/**
 * The debit network's response code the gateway passes on for a debit EMV transaction
 * (ssl_debit_response_code). The gateway's real code strings are not in this source tree: the
 * one here is this tree's own, and a gateway stand-in has to send it; any other code reads as
 * UNKNOWN.
 */
enum ConvergeDebitResponseCode {
    MAC_VALIDATION_FAILED("MAC"),
    UNKNOWN(null);

    private final String code;

    ConvergeDebitResponseCode(String code) {
        this.code = code;
    }

    static ConvergeDebitResponseCode fromCode(String code) {
        for (ConvergeDebitResponseCode value : values()) {
            if (value.code != null && value.code.equalsIgnoreCase(code == null ? null : code.trim())) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
