/*
 * Pairs a scan result code with its message; both fields are final and set once.
 */
package com.fenterio.commerce.datatype.checkreader;

public class ECLCheckScanResult {

    public final ECLCheckScanResultCode code;
    public final String message;

    public ECLCheckScanResult(ECLCheckScanResultCode code, String message) {
        this.code = code;
        this.message = message;
    }

}
