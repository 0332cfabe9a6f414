// Stand-in for the ROAM reader wrapper's RuaSignatureRequestReason (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaSignatureRequestReason {
    CVM_REQUIRED_DEVICE_CAPTURE_ERROR, CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED;
}
