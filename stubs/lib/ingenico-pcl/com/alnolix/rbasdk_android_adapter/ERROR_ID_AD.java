// Stand-in for the Ingenico RBA SDK Android adapter's ERROR_ID_AD result codes (vendor library not available).
package com.alnolix.rbasdk_android_adapter;

public enum ERROR_ID_AD {
    RESULT_SUCCESS,
    RESULT_ERROR,
    RESULT_ERROR_NOT_AVAILABLE,
    RESULT_ERROR_NOT_CONNECTED,
    RESULT_ERROR_IO_COMMUNICATION;

    public static int toInteger(ERROR_ID_AD id) {
        return id.ordinal();
    }
}
