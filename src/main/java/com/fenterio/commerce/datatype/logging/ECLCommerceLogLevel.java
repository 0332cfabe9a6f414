/*
 * Orders levels by number, from ERROR (100) to TRACE (500), with larger numbers meaning more
 * output.
 */
package com.fenterio.commerce.datatype.logging;

public enum ECLCommerceLogLevel {

    ERROR(100), WARN(200), INFO(300), DEBUG(400), TRACE(500);

    private final int intLevel;

    ECLCommerceLogLevel(int intLevel) {
        this.intLevel = intLevel;
    }

    public int getIntLevel() {
        return this.intLevel;
    }

    /**
     * A level is on when its number is at most the current one. For example, WARN (200) under INFO
     * (300) is on, but DEBUG (400) is off. A null on either side gives false.
     */
    public static boolean isEnabled(ECLCommerceLogLevel logLevel, ECLCommerceLogLevel currentLogLevel) {
        return logLevel != null && currentLogLevel != null
                && logLevel.getIntLevel() <= currentLogLevel.getIntLevel();
    }

    /**
     * Matching ignores case. A null or unknown name gives null, because the catch also absorbs the
     * exception from toUpperCase on null.
     */
    public static ECLCommerceLogLevel getLogLevelFromString(String logLevel) {
        try {
            return ECLCommerceLogLevel.valueOf(logLevel.toUpperCase());
        } catch(Exception e) {
            // invalid log level
            return null;
        }
    }

}
