// Stand-in for the label printer library's discovery.DeviceInfo3 (merged search result; library part missing from the tree).
package com.norvazo.csjlabellib.discovery;

public class DeviceInfo3 {
    public String ip;
    public String mac;
    public String deviceName;
    public String extra;
    public String extraInfo;
    /** 0 multicast, 1 DS, 2 ES result. */
    public int type;
}
