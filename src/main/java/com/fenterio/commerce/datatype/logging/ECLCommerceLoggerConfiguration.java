/*
 * A single instance for the whole process holds the current log level that every CommerceLogger
 * call consults. It starts at INFO.
 */
package com.fenterio.commerce.datatype.logging;

public class ECLCommerceLoggerConfiguration {

    private static final ECLCommerceLoggerConfiguration instance = new ECLCommerceLoggerConfiguration();

    private ECLCommerceLogLevel logLevel;

    private ECLCommerceLoggerConfiguration() {
        logLevel = ECLCommerceLogLevel.INFO;
    }

    public static ECLCommerceLoggerConfiguration getInstance() {
        return instance;
    }

    /**
     * A null argument restores INFO instead of being stored, so logLevel is never null once the
     * instance is built.
     */
    public void setLogLevel(ECLCommerceLogLevel logLevel) {
        if (logLevel == null) {
            resetLogLevel();
        } else {
            this.logLevel = logLevel;
        }
    }

    public ECLCommerceLogLevel getLogLevel() {
        return logLevel;
    }

    public void resetLogLevel() {
        this.logLevel = ECLCommerceLogLevel.INFO;
    }

    /**
     * Compares against the stored level; with INFO stored, ERROR, WARN and INFO are enabled.
     */
    public boolean isLogLevelEnabled(ECLCommerceLogLevel logLevel) {
        return ECLCommerceLogLevel.isEnabled(logLevel, this.logLevel);
    }

}
