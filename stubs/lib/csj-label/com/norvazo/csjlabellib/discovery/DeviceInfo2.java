// Stand-in for the label printer library's discovery.DeviceInfo2 (DS search result; library part missing from the tree).
package com.norvazo.csjlabellib.discovery;

public class DeviceInfo2 {
    public String ip;
    public String mac;
    public String macAddressText;
    public String deviceName;
    public String description;
    public String serialNumber;
    public String version;
    public String modelType;
    public String localIpAddress;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public String identify;
    public String extraInfo;
    public String boardName;
    public String firmwareVersion;
    public String protocolVersion;
    public String networkType;
    public String softwareBus;
    public String isUds;
    public String nPort;
    public String storageMode;
}
