// Stand-in for the Converge commerce SDK's ECLCardReaderAttributes (what a connected card reader reports about itself).
package com.fenterio.commerce;

import java.util.EnumSet;

public class ECLCardReaderAttributes {
    private String name;
    private String serialNumber;
    private String model;
    private String manufacturer;
    private String manufactureDate;
    private String osVersion;
    private String sdkVersion;
    private String paymentAppName;
    private String paymentAppVersion;
    private String securityModuleVersion;
    private String fenterioConfigVersion;
    private String countMsrSwipes;
    private String countBadTrack2Reads;
    private String countBadTrack1Reads;
    private String countBadTrack3Reads;
    private String countReboots;
    private String countSignatures;
    private EnumSet<ECLCardEntryType> entryModes = EnumSet.noneOf(ECLCardEntryType.class);
    private EnumSet<ECLCardReaderOption> options = EnumSet.noneOf(ECLCardReaderOption.class);
    private boolean capableOfPairing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPaymentAppName() {
        return paymentAppName;
    }

    public void setPaymentAppName(String paymentAppName) {
        this.paymentAppName = paymentAppName;
    }

    public String getPaymentAppVersion() {
        return paymentAppVersion;
    }

    public void setPaymentAppVersion(String paymentAppVersion) {
        this.paymentAppVersion = paymentAppVersion;
    }

    public String getSecurityModuleVersion() {
        return securityModuleVersion;
    }

    public void setSecurityModuleVersion(String securityModuleVersion) {
        this.securityModuleVersion = securityModuleVersion;
    }

    public String getFenterioConfigVersion() {
        return fenterioConfigVersion;
    }

    public void setFenterioConfigVersion(String fenterioConfigVersion) {
        this.fenterioConfigVersion = fenterioConfigVersion;
    }

    public String getCountMsrSwipes() {
        return countMsrSwipes;
    }

    public void setCountMsrSwipes(String countMsrSwipes) {
        this.countMsrSwipes = countMsrSwipes;
    }

    public String getCountBadTrack2Reads() {
        return countBadTrack2Reads;
    }

    public void setCountBadTrack2Reads(String countBadTrack2Reads) {
        this.countBadTrack2Reads = countBadTrack2Reads;
    }

    public String getCountBadTrack1Reads() {
        return countBadTrack1Reads;
    }

    public String getCountBadTrack3Reads() {
        return countBadTrack3Reads;
    }

    public String getCountReboots() {
        return countReboots;
    }

    public String getCountSignatures() {
        return countSignatures;
    }

    public EnumSet<ECLCardEntryType> getEntryModes() {
        return entryModes;
    }

    public void setEntryModes(EnumSet<ECLCardEntryType> entryModes) {
        this.entryModes = entryModes;
    }

    public EnumSet<ECLCardReaderOption> getOptions() {
        return options;
    }

    public void setOptions(EnumSet<ECLCardReaderOption> options) {
        this.options = options;
    }

    public boolean isCapableOfPairing() {
        return capableOfPairing;
    }

    public void setCapableOfPairing(boolean capableOfPairing) {
        this.capableOfPairing = capableOfPairing;
    }

    public boolean isCapableOfSignature() {
        return options != null && options.contains(ECLCardReaderOption.SIGNATURE);
    }

    public boolean isEmvCardReader() {
        return entryModes != null && (entryModes.contains(ECLCardEntryType.EMV_CONTACT) || entryModes.contains(ECLCardEntryType.EMV_PROXIMITY));
    }
}
