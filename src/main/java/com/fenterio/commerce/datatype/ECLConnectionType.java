package com.fenterio.commerce.datatype;

/**
 * <code>ECLConnectionType</code> enumerates the different connection methods that can be used to connect to a peripheral.
 * <p>
 *
 */
public enum ECLConnectionType
{
    /** Connection will be made over USB */
    USB,

    /** Connection will be made over Bluetooth */
    BT,

    /** Connection will be made over IP */
    IP,

    PERIPHERAL,

    /** 
     * Device connection is via a USB audio driver. Accessory is standard USB but exposes a UAC audio class
     * device to Android API. This conncection type is exclusive to the Android based SDK
     */
    AUDIO;
    
    /**
     * Case-insensitive, e.g. "bt" gives BT. Null or an unlisted name gives null rather than an
     * exception.
     */
    public static ECLConnectionType getConnectionTypeFromString(final String connectionTypeString) {
        try {
            final ECLConnectionType ct = ECLConnectionType.valueOf(connectionTypeString.toUpperCase());
            return ct;
        } catch (Exception e) {
            return null;
        }

    }
}
