/*
 * Carries an error code and a sub-code with the message. The shorter constructors set the sub-code
 * to 0 and build the message from the codes, so (5) gives "5" and (5, 2) gives "5, 2"; the
 * message-only form gives sub-code 0.
 */
package com.norvazo.csjlabellib.comm;

public class DeviceStatusException extends Exception {
    protected int errorCode;
    protected int subCode;
    private Exception cause;

    public DeviceStatusException(int errorCode) {
        this(errorCode, 0, "" + errorCode, (Exception) null);
    }

    public DeviceStatusException(int errorCode, int subCode) {
        this(errorCode, subCode, errorCode + ", " + subCode, (Exception) null);
    }

    public DeviceStatusException(int errorCode, int subCode, String message) {
        this(errorCode, subCode, message, (Exception) null);
    }

    public DeviceStatusException(int errorCode, int subCode, String message, Exception cause) {
        super(message);
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.cause = cause;
    }

    public DeviceStatusException(int errorCode, String message) {
        this(errorCode, 0, message, (Exception) null);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getSubCode() {
        return this.subCode;
    }
}
