/*
 * Wraps an SLF4J Logger and checks each call against the level in the shared
 * ECLCommerceLoggerConfiguration singleton, so one level change there affects every wrapper. Trace
 * and debug messages get a tag prefix and are written through SLF4J's info method. Info and warn
 * calls pass through unchanged, and error calls skip the check. A debug helper masks the contents
 * of chosen XML tags before writing.
 */
package com.fenterio.commerce.datatype.logging;

import java.util.List;

import org.slf4j.Logger;

public class CommerceLogger {

    private final Logger logger;

    private CommerceLogger(Logger logger) {
        this.logger = logger;
    }

    public static CommerceLogger getLogger(Logger logger) {
        return new CommerceLogger(logger);
    }

    /**
     * Reads the singleton on every call rather than caching the level, so a call to setLogLevel
     * takes effect for the very next message.
     */
    private static boolean isLevelEnabled(ECLCommerceLogLevel logLevel) {
        return ECLCommerceLoggerConfiguration.getInstance().isLogLevelEnabled(logLevel);
    }

    /**
     * Only TRACE and DEBUG match a case; any other level leaves the prefix null and the message
     * unchanged. For example, DEBUG with "ready" gives "[CSDK-DEBUG] ready", while INFO with
     * "ready" stays "ready".
     */
    private static String withLevelPrefix(ECLCommerceLogLevel logLevel, String message) {
        String levelPrefix = null;
        switch (logLevel) {
            case TRACE:
                levelPrefix = "[CSDK-TRACE] ";
                break;
            case DEBUG:
                levelPrefix = "[CSDK-DEBUG] ";
                break;
        }

        return levelPrefix != null ? (levelPrefix + message) : message;
    }

    /**
     * Passes only when the configured level is TRACE (500 ≤ 500). Because output goes through
     * logger.info, whether it appears depends on the SLF4J logger's info setting, not its trace
     * setting.
     */
    public void trace(String message) {
        if (isLevelEnabled(ECLCommerceLogLevel.TRACE))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.TRACE, message));
    }

    public void trace(String message, Object arg) {
        if (isLevelEnabled(ECLCommerceLogLevel.TRACE))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.TRACE, message), arg);
    }

    public void trace(String message, Object arg1, Object arg2) {
        if (isLevelEnabled(ECLCommerceLogLevel.TRACE))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.TRACE, message), arg1, arg2);
    }

    public void trace(String message, Object... arguments) {
        if (isLevelEnabled(ECLCommerceLogLevel.TRACE))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.TRACE, message), arguments);
    }


    /**
     * Passes when the configured level is DEBUG or TRACE (400 ≤ 400 or 400 ≤ 500). Like trace, it
     * writes at SLF4J info.
     */
    public void debug(String message) {
        if (isLevelEnabled(ECLCommerceLogLevel.DEBUG))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.DEBUG, message));
    }

    public void debug(String message, Object arg) {
        if (isLevelEnabled(ECLCommerceLogLevel.DEBUG))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.DEBUG, message), arg);
    }

    public void debug(String message, Object arg1, Object arg2) {
        if (isLevelEnabled(ECLCommerceLogLevel.DEBUG))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.DEBUG, message), arg1, arg2);
    }

    public void debug(String message, Object... arguments) {
        if (isLevelEnabled(ECLCommerceLogLevel.DEBUG))
            logger.info(withLevelPrefix(ECLCommerceLogLevel.DEBUG, message), arguments);
    }


    /**
     * Passes at INFO, DEBUG or TRACE; INFO is the default configured level.
     */
    public void info(String message) {
        if (isLevelEnabled(ECLCommerceLogLevel.INFO))
            logger.info(message);
    }

    public void info(String message, Object arg) {
        if (isLevelEnabled(ECLCommerceLogLevel.INFO))
            logger.info(message, arg);
    }

    public void info(String message, Object arg1, Object arg2) {
        if (isLevelEnabled(ECLCommerceLogLevel.INFO))
            logger.info(message, arg1, arg2);
    }

    public void info(String message, Object... arguments) {
        if (isLevelEnabled(ECLCommerceLogLevel.INFO))
            logger.info(message, arguments);
    }


    /**
     * Passes at every configured level except ERROR.
     */
    public void warn(String message) {
        if (isLevelEnabled(ECLCommerceLogLevel.WARN))
            logger.warn(message);
    }

    public void warn(String message, Object arg) {
        if (isLevelEnabled(ECLCommerceLogLevel.WARN))
            logger.warn(message, arg);
    }

    public void warn(String message, Object arg1, Object arg2) {
        if (isLevelEnabled(ECLCommerceLogLevel.WARN))
            logger.warn(message, arg1, arg2);
    }

    public void warn(String message, Object... arguments) {
        if (isLevelEnabled(ECLCommerceLogLevel.WARN))
            logger.warn(message, arguments);
    }


    /**
     * Has no level check. Every configured level is at least ERROR (100), so a check would pass
     * anyway.
     */
    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Object arg) {
        logger.error(message, arg);
    }

    public void error(String message, Object arg1, Object arg2) {
        logger.error(message, arg1, arg2);
    }

    public void error(String message, Object... arguments) {
        logger.error(message, arguments);
    }


    /**
     * Only when DEBUG is on, each tag in turn replaces the text between <tag> and the nearest
     * following </tag> with ***. For example, "<pan>123</pan><pan>45</pan>" becomes
     * "<pan>***</pan><pan>***</pan>". The tag name is spliced into the pattern as regex text.
     * Opening tags with attributes do not match, and "." does not cross line breaks.
     */
    public void debugSanitizedXml(String xml, List<String> tags) {
        if (isLevelEnabled(ECLCommerceLogLevel.DEBUG)) {
            for (String tag : tags) {
                xml = xml.replaceAll("(?<=<" + tag + ">)(.*?)(?=</" + tag + ">)", "***");
            }
            logger.info(withLevelPrefix(ECLCommerceLogLevel.DEBUG, xml));
        }
    }

}
