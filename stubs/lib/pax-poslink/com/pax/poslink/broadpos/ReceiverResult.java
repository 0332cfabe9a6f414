// Stand-in for PAX POSLink (com.pax.poslink.broadpos.ReceiverResult): a message broadcast by the BroadPOS payment app.
package com.pax.poslink.broadpos;

public class ReceiverResult {
    private final String code;
    private final String message;

    ReceiverResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
