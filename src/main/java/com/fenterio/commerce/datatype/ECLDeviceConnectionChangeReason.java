package com.fenterio.commerce.datatype;

/**
 * Enum for identifying the reason as to why a device has been connected/disconnected to the Mobile SDK
 */
public enum ECLDeviceConnectionChangeReason {

    /**
     * Each constant pairs a connected or disconnected state with the cause of the change.
     */
    CONNECTED_UNKNOWN,
    CONNECTED_CONFIGURATION_UPDATE,
    CONNECTED_DAILY_REBOOT,
    CONNECTED_SWITCH_DEVICE,
    DISCONNECTED_UNKNOWN,
    DISCONNECTED_SWITCH_DEVICE,
    DISCONNECTED_DAILY_REBOOT,
    DISCONNECTED_BY_POS

}
