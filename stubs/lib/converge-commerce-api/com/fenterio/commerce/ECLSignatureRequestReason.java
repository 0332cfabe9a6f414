// Stand-in for the Converge commerce SDK's ECLSignatureRequestReason (why a signature is asked for outside the reader).
package com.fenterio.commerce;

public enum ECLSignatureRequestReason {
    UNKNOWN,
    CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED,
    CVM_REQUIRED_DEVICE_CAPTURE_CANCELLED,
    CVM_REQUIRED_DEVICE_CAPTURE_ERROR,
    DEVICE_CAPTURE_DATA_FORMAT_NOT_SUPPORTED
}
