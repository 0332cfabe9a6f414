// Stand-in for the label printer library's discovery.EsDeviceInfo (ES search result; library part missing from the tree).
package com.norvazo.csjlabellib.discovery;

public class EsDeviceInfo {
    public String ip;
    public String mac;
    public String deviceName;
    public String localNicIp;
    public String sehName;
    public String sehMode;
    public String sehVer;
    public String sehNetType;
    public String sehProduct;
}
