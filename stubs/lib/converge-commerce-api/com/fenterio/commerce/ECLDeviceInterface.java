// Stand-in for the Converge commerce SDK's ECLDeviceInterface (what card readers, printers and check readers share).
package com.fenterio.commerce;

public interface ECLDeviceInterface {
    boolean isNameEqual(String name);

    boolean isCapableOfPairing();

    void pair(ECLDevicePairingListener listener);

    void addDevicePairingListener(ECLDevicePairingListener listener);

    void addStatusListener(ECLDeviceStatusListener listener);

    void removeStatusListener(ECLDeviceStatusListener listener);

    void refreshStatus();

    void deviceWillBeReleased();
}
