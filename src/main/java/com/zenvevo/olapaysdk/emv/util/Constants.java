/*
 * Holds shared string constants: two one-character sentinels, a hexadecimal device serial, and a
 * reader type code.
 */
package com.zenvevo.olapaysdk.emv.util;

public class Constants {

    public static final String SENTINEL_1 = ";";
    public static final String SENTINEL_2 = "?";
    public static final String DEVICE_SERIAL = "5415226A696B6139";
    public static final String READER_TYPE= "004";

}
