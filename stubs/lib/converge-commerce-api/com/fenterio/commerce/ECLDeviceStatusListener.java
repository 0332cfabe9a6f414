// Stand-in for the Converge commerce SDK's ECLDeviceStatusListener (connection and power state of a device).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.List;

public interface ECLDeviceStatusListener {
    void deviceConnectionStateChanged(ECLDeviceInterface device, ECLDeviceConnectionState newState);

    void devicePowerStateChanged(ECLDeviceInterface device, ECLDevicePowerState newState);

    void refreshStatusDidComplete();

    void refreshStatusDidFail(ECLDeviceInterface device, List<ECCError> errors);
}
