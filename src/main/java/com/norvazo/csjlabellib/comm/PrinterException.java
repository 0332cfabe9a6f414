/*
 * Carries a numeric error code; with no message given, the text is "JPOS Exception=" followed by
 * the code, and any cause goes to the superclass as well as the field.
 */
package com.norvazo.csjlabellib.comm;

public class PrinterException extends Exception {
    protected int errorCode;
    private Exception cause;

    public PrinterException(int errorCode) {
        this(errorCode, "JPOS Exception=" + Integer.toString(errorCode));
    }

    public PrinterException(int errorCode, String message) {
        this(errorCode, message, (Exception) null);
    }

    public PrinterException(int errorCode, String message, Exception cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public PrinterException(String errorCode) {
        // Integer.parseInt throws NumberFormatException for a string that is not a number.
        this(Integer.parseInt(errorCode), "JPOS Exception=" + errorCode);
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
