/*
 * Mutable snapshot of a reader's identity, versions, hardware details, battery state and usage
 * counters, filled field by field through setters and read back through getters. A few methods
 * compute answers instead of returning fields. The environment and RP457c type come from
 * productSerialNumber through RoamUtil, and the device type comes from RuaDeviceManager at call
 * time. The supports methods combine these into capability flags: contact EMV and contact
 * magstripe always report true and manual entry false, while the contactless answers depend on
 * device type and serial number.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.util.RoamUtil;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.ReaderVersionInfo;

/**
 * DTO for re-packaging Roam device info.
 * 
 * 
 */
public class RuaDeviceInformation {

    /**
     * No initializer, but as an object field it starts null like the strings below.
     */
    private String macAddress;
    /**
     * Holds the SDK's ReaderVersionInfo as given; the separate version strings below are not
     * derived from it in this class.
     */
    private ReaderVersionInfo readerVersionInfo = null;
    private String ruaSdkVersion = null;
    private String deviceModel = null;
    private String deviceName = null;
    private String serialNumber = null;
    /**
     * Input to both RoamUtil lookups, which read it at call time. Set it before calling
     * getDeviceEnvironment, supportsEmvContactless or supportsMagStripeContactless.
     */
    private String productSerialNumber = null;
    private String osVersion = null;
    /**
     * Version strings from several components are stored as supplied, with no parsing or
     * comparison.
     */
    private String appVersion = null;
    private String securityLibVersion = null;
    private String securityModuleVersion = null;
    private String tdaVersion = null;
    private String eftlVersion = null;
    private String eftpVersion = null;
    private String digitizerVersion = null;
    /**
     * Sizes and manufacturing details are strings as well, so units and formats are whatever the
     * caller passed.
     */
    private String ramSize = null;
    private String flashSize = null;
    private String manufactureDate = null;
    private String manufactureId = null;
    private String manufactureSerialNumber = null;
    private String cpemType = null;
    private String paymentAppName = null;
    private String paymentAppVersion = null;
    private String fenterioConfigVersion = null;

    /**
     * Battery state and usage counters are kept as text exactly as supplied; nothing here parses
     * them or checks that they are numbers.
     */
    private String batteryChargingState = null;
    private String batteryLevel = null;
    private String countMsrSwipes = null;
    private String countBadMsrSwipeReads = null;
    private String countFallbackSwipes = null;
    private String countChipInsertions = null;
    private String countPowerOns = null;

    /**
     * Starts false until setSignatureCaptureSupported is called with true.
     */
    private boolean signatureCaptureSupported = false;

    /**
     * True when the device is capable of pairing.
     */
    private boolean capableOfPairing = false;

    /**
     * Gets the device type of the connected Roam device.
     * 
     * @return The device type.
     */
    private DeviceType resolveDeviceType() {
        // Asks RuaDeviceManager for its current device type on every call instead of reading a
        // field, so the answer follows the manager's state rather than the values stored here.
        RuaDeviceManager currentManager = RuaDeviceManager.getInstance();
        return currentManager.getDeviceType();
    }

    /**
     * Gets the RP457c device type.
     * 
     * @return The RP457c device type.
     */
    private RoamUtil.RP457cDeviceType resolveRp457cDeviceType() {
        // Recomputed from productSerialNumber on each call; nothing is cached.
        return RoamUtil.detectDeviceType(this.productSerialNumber);
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getBatteryChargingState() {
        return this.batteryChargingState;
    }

    public String getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getCountBadMsrSwipeReads() {
        return this.countBadMsrSwipeReads;
    }

    public String getCountChipInsertions() {
        return this.countChipInsertions;
    }

    public String getCountFallbackSwipes() {
        return this.countFallbackSwipes;
    }

    public String getCountMsrSwipes() {
        return this.countMsrSwipes;
    }

    public String getCountPowerOns() {
        return this.countPowerOns;
    }

    /**
     * @return the cpemType
     */
    public String getCpemType() {
        return this.cpemType;
    }

    /**
     * Gets the environment where the device is being used.
     * 
     * @return The ROAM device environment.
     */
    public RoamUtil.DeviceEnvironment getDeviceEnvironment() {
        // Derived on each call from productSerialNumber, so the result changes if
        // setProductSerialNumber is called again.
        return RoamUtil.detectEnvironment(this.productSerialNumber);
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDigitizerVersion() {
        return this.digitizerVersion;
    }

    public String getEftlVersion() {
        return this.eftlVersion;
    }

    public String getEftpVersion() {
        return this.eftpVersion;
    }

    /**
     * @return the fenterioConfigVersion
     */
    public String getFenterioConfigVersion() {
        return this.fenterioConfigVersion;
    }

    /**
     * @return the flashSize
     */
    public String getFlashSize() {
        return this.flashSize;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    /**
     * @return the manufactureDate
     */
    public String getManufactureDate() {
        return this.manufactureDate;
    }

    /**
     * @return the manufactureId
     */
    public String getManufactureId() {
        return this.manufactureId;
    }

    /**
     * @return the manufactureSerialNumber
     */
    public String getManufactureSerialNumber() {
        return this.manufactureSerialNumber;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPaymentAppName() {
        return this.paymentAppName;
    }

    public String getPaymentAppVersion() {
        return this.paymentAppVersion;
    }

    /**
     * @return the productSerialNumber
     */
    public String getProductSerialNumber() {
        return this.productSerialNumber;
    }

    /**
     * @return the ramSize
     */
    public String getRamSize() {
        return this.ramSize;
    }

    public ReaderVersionInfo getReaderVersionInfo() {
        return this.readerVersionInfo;
    }

    public String getRuaSdkVersion() {
        return this.ruaSdkVersion;
    }

    public String getSecurityLibVersion() {
        return this.securityLibVersion;
    }

    public String getSecurityModuleVersion() {
        return this.securityModuleVersion;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getTdaVersion() {
        return this.tdaVersion;
    }

    public boolean isCapableOfPairing() {
        return this.capableOfPairing;
    }

    /**
     * @return the signatureCaptureSupported
     */
    public boolean isSignatureCaptureSupported() {
        return this.signatureCaptureSupported;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setBatteryChargingState(String osStatus) {
        // Writes the argument to batteryChargingState whatever the parameter is called.
        this.batteryChargingState = osStatus;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setBatteryLevel(String osStatus) {
        // Writes the argument to batteryLevel.
        this.batteryLevel = osStatus;
    }

    public void setCapableOfPairing(boolean capableOfPairing) {
        this.capableOfPairing = capableOfPairing;
    }

    public void setCountBadMsrSwipeReads(String countBadMsrSwipeReads) {
        this.countBadMsrSwipeReads = countBadMsrSwipeReads;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setCountChipInsertions(String osStatus) {
        // Writes the argument to countChipInsertions.
        this.countChipInsertions = osStatus;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setCountFallbackSwipes(String osStatus) {
        // Writes the argument to countFallbackSwipes.
        this.countFallbackSwipes = osStatus;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setCountMsrSwipes(String osStatus) {
        // Writes the argument to countMsrSwipes.
        this.countMsrSwipes = osStatus;
    }

    /**
     * @param osStatus
     *            the osStatus to set
     */
    public void setCountPowerOns(String osStatus) {
        // Writes the argument to countPowerOns.
        this.countPowerOns = osStatus;
    }

    /**
     * @param cpemType
     *            the cpemType to set
     */
    public void setCpemType(String cpemType) {
        this.cpemType = cpemType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDigitizerVersion(String digitizerVersion) {
        this.digitizerVersion = digitizerVersion;
    }

    public void setEftlVersion(String eftlVersion) {
        this.eftlVersion = eftlVersion;
    }

    public void setEftpVersion(String eftpVersion) {
        this.eftpVersion = eftpVersion;
    }

    /**
     * @param fenterioConfigVersion
     *            the fenterioConfigVersion to set
     */
    public void setFenterioConfigVersion(String fenterioConfigVersion) {
        this.fenterioConfigVersion = fenterioConfigVersion;
    }

    /**
     * @param flashSize
     *            the flashSize to set
     */
    public void setFlashSize(String flashSize) {
        this.flashSize = flashSize;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * @param manufactureDate
     *            the manufactureDate to set
     */
    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    /**
     * @param manufactureId
     *            the manufactureId to set
     */
    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    /**
     * @param manufactureSerialNumber
     *            the manufactureSerialNumber to set
     */
    public void setManufactureSerialNumber(String manufactureSerialNumber) {
        this.manufactureSerialNumber = manufactureSerialNumber;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPaymentAppName(String paymentAppName) {
        this.paymentAppName = paymentAppName;
    }

    public void setPaymentAppVersion(String paymentAppVersion) {
        this.paymentAppVersion = paymentAppVersion;
    }

    /**
     * @param productSerialNumber
     *            the productSerialNumber to set
     */
    public void setProductSerialNumber(String productSerialNumber) {
        // Changing this value changes what getDeviceEnvironment, supportsEmvContactless and
        // supportsMagStripeContactless return, because they read it at call time.
        this.productSerialNumber = productSerialNumber;
    }

    /**
     * @param ramSize
     *            the ramSize to set
     */
    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setReaderVersionInfo(ReaderVersionInfo readerVersionInfo) {
        this.readerVersionInfo = readerVersionInfo;
    }

    public void setRuaSdkVersion(String ruaSdkVersion) {
        this.ruaSdkVersion = ruaSdkVersion;
    }

    public void setSecurityLibVersion(String securityLibVersion) {
        this.securityLibVersion = securityLibVersion;
    }

    public void setSecurityModuleVersion(String securityModuleVersion) {
        this.securityModuleVersion = securityModuleVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @param signatureCaptureSupported
     *            the signatureCaptureSupported to set
     */
    public void setSignatureCaptureSupported(boolean signatureCaptureSupported) {
        this.signatureCaptureSupported = signatureCaptureSupported;
    }

    public void setTdaVersion(String tdaVersion) {
        this.tdaVersion = tdaVersion;
    }

    /**
     * Returns true without consulting any field or the device manager.
     */
    public boolean supportsEmvContact() {
        // all Roam devices support contact cards
        return true;
    }

    public boolean supportsEmvContactless() {
        // True when the manager reports a MOBY5500, or failing that when the serial number maps to
        // RP457c type CL2. Because || short-circuits, the serial-number lookup runs only when the
        // first test is false.
        return (this.resolveDeviceType() == DeviceType.MOBY5500)
                || (this.resolveRp457cDeviceType() == RoamUtil.RP457cDeviceType.CL2);
    }

    public boolean supportsMagStripeContact() {
        // all Roam devices support contact magstripe cards
        return true;
    }

    /**
     * Only devices without EMV contactless support report MAG Stripe contactless support.
     * 
     * @return True when Mag Stripe contactless is supported.
     */
    public boolean supportsMagStripeContactless() {
        // Exact inverse of supportsEmvContactless, so it makes the same calls. A MOBY5500 gives
        // false; a device that is neither MOBY5500 nor CL2 gives true.
        return !this.supportsEmvContactless();
    }

    /**
     * Returns false without consulting any state.
     */
    public boolean supportsManualEntry() {
        // no Roam devices support manual entry
        return false;
    }

}
