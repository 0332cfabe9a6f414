// Stand-in for the label printer SDK's CitizenPrinterInfo search result (SDK class missing from the tree).
package com.norvazo.sdk.labelprint;

public class CitizenPrinterInfo {
    public String deviceName;
    public String ipAddress;
    public String macAddress;
    public String bdAddress;
}
