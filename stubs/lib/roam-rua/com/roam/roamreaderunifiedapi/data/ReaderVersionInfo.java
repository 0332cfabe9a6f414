// Stand-in for the ROAM/Ingenico Reader Unified API (data.ReaderVersionInfo): what the reader reports about itself (ReadVersion).
package com.roam.roamreaderunifiedapi.data;

import java.util.List;

public class ReaderVersionInfo {
    private String productSerialNumber;
    private String emvKernelVersion;
    private String bluetoothMacAddress;
    private List<FileVersionInfo> userFileVersions;
    private FileVersionInfo controlFileVersion;

    /** A reader's serial number, EMV kernel and payment application versions. */
    public ReaderVersionInfo(String productSerialNumber, String emvKernelVersion, String applicationVersion) {
        this.productSerialNumber = productSerialNumber;
        this.emvKernelVersion = emvKernelVersion;
        FileVersionInfo application = new FileVersionInfo();
        application.version = applicationVersion;
        application.verFlag = "P";
        this.userFileVersions = java.util.Collections.singletonList(application);
    }

    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    public String getEmvKernelVersion() {
        return emvKernelVersion;
    }

    public String getBluetoothMacAddress() {
        return bluetoothMacAddress;
    }

    public List<FileVersionInfo> getUserFileVersions() {
        return userFileVersions;
    }

    public FileVersionInfo getControlFileVersion() {
        return controlFileVersion;
    }
}
