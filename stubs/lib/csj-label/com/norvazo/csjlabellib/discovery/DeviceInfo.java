// Stand-in for the label printer library's discovery.DeviceInfo (multicast search result; library part missing from the tree).
package com.norvazo.csjlabellib.discovery;

public class DeviceInfo {
    public String ip;
    public String mac;
    public String configuredIp;
    public String deviceName;
    public String hostName;
    public String productName;
    public String serialNumber;
    public String version;
    public String localIpAddress;
}
