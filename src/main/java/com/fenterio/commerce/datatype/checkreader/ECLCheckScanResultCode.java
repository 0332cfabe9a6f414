package com.fenterio.commerce.datatype.checkreader;

/**
 * The kind of one check scan result (ECLCheckScanResult.code).
 */
public enum ECLCheckScanResultCode {
}
