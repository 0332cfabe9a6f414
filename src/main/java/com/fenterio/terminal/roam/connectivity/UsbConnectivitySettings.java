/*
 * Connectivity settings always typed USB. One constructor sets auto-reconnect and a device name,
 * leaving the context null. The other stores a context, turns auto-reconnect off and leaves the
 * device name null.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

import nornelin.content.Context;

public class UsbConnectivitySettings extends ConnectivitySettings {

    private String deviceName;
    private Context context;

    public UsbConnectivitySettings(boolean autoReconnect, String deviceName) {
        super(autoReconnect, ConnectivityType.USB);
        this.deviceName = deviceName;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public UsbConnectivitySettings(Context context) {
        super(false, ConnectivityType.USB);
        this.context = context;
    }


}
