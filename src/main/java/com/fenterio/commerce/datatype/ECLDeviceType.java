/*
 * Lists the supported device types and maps a name to one, ignoring case.
 */
package com.fenterio.commerce.datatype;

/**
 * Enumeration of device types we support
 */
public enum ECLDeviceType {
    CARD_READER,
    CHECK_READER,
    PRINTER;

    /**
     * Returns null rather than throwing when the name is null or matches no constant.
     */
    public static ECLDeviceType getDeviceTypeFromString(String s) {
        try {
            return ECLDeviceType.valueOf(s.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
