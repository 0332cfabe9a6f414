package com.fenterio.commerce.datatype;

import java.util.EnumSet;

/**
 * Enumeration of device supported by a device provider(SDK).
 */
public enum ECLDeviceProviderType {

    /**
     * This is for Ingenico PPD Readers
     */
    INGENICO_RBA_UPP(EnumSet.of(ECLDeviceType.CARD_READER), EnumSet.of(ECLConnectionType.USB, ECLConnectionType.BT, ECLConnectionType.IP)),

    /**
     * This is for Ingenico RUA Readers
     */
    ROAM_RUA(EnumSet.of(ECLDeviceType.CARD_READER), EnumSet.of(ECLConnectionType.AUDIO, ECLConnectionType.BT, ECLConnectionType.USB)),

    /**
     * This is for Magtek
     */
    MAGTEK(EnumSet.of(ECLDeviceType.CARD_READER), EnumSet.of(ECLConnectionType.AUDIO, ECLConnectionType.BT)),

    /**
     * This is for Star Printers
     */
    STAR(EnumSet.of(ECLDeviceType.PRINTER), EnumSet.of(ECLConnectionType.USB, ECLConnectionType.BT)),

    /**
     * This is for Epson Printers
     */
    EPSON(EnumSet.of(ECLDeviceType.PRINTER), EnumSet.of(ECLConnectionType.USB)),

    /**
     * This is for RDM Check Readers
     */
    RDM(EnumSet.of(ECLDeviceType.CHECK_READER), EnumSet.of(ECLConnectionType.USB)),

    /**
     * This is for Opayo card readers.
     */
    OPAYO_CARD_READER(EnumSet.of(ECLDeviceType.CARD_READER), EnumSet.of(ECLConnectionType.BT)),

    /**
     * This is for Pax card readers.
     */
    PAX_CARD_READER(EnumSet.of(ECLDeviceType.CARD_READER), EnumSet.of(ECLConnectionType.PERIPHERAL)),

    /**
     * This is for Pax printers.
     */
    PAX_PRINTER(EnumSet.of(ECLDeviceType.PRINTER), EnumSet.of(ECLConnectionType.PERIPHERAL));

    /**
     * These are the sets built in each constant's declaration. Callers share them, so changing one
     * changes that provider's supported types for everyone.
     */
    private EnumSet<ECLDeviceType> deviceTypes;
    private EnumSet<ECLConnectionType> connectionTypes;

    ECLDeviceProviderType(final EnumSet<ECLDeviceType> deviceTypes, final EnumSet<ECLConnectionType> connectionTypes) {
        this.deviceTypes = deviceTypes;
        this.connectionTypes = connectionTypes;
    }

    /**
     * Returns the shared set held by this constant, not a copy.
     */
    public EnumSet<ECLDeviceType> getSupportedDeviceTypes() {
        return deviceTypes;
    }

    /**
     * Returns the shared set held by this constant, not a copy.
     */
    public EnumSet<ECLConnectionType> getSupportedConnectionTypes() { return connectionTypes; }

    /**
     * Matching ignores case, so "star" gives STAR. A null or unrecognised name returns null
     * instead of throwing, because the NullPointerException or IllegalArgumentException is caught.
     */
    public static ECLDeviceProviderType getDeviceProviderTypeFromString(String s) {
        try {
            return ECLDeviceProviderType.valueOf(s.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
