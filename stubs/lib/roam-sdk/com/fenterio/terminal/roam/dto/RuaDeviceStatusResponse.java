// Stand-in for the ROAM reader wrapper's RuaDeviceStatusResponse: the reader status gathered by refreshStatus.
package com.fenterio.terminal.roam.dto;

public class RuaDeviceStatusResponse {
    private DeviceStatusInformation deviceStatusInformation;

    public DeviceStatusInformation getDeviceStatusInformation() {
        return deviceStatusInformation;
    }

    public void setDeviceStatusInformation(DeviceStatusInformation deviceStatusInformation) {
        this.deviceStatusInformation = deviceStatusInformation;
    }
}
