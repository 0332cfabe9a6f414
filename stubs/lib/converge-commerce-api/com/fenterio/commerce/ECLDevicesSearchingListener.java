// Stand-in for the Converge commerce SDK's ECLDevicesSearchingListener (device search by connection type).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionMethod;

import java.util.List;

public interface ECLDevicesSearchingListener {
    void uponSearchingDevice(ECLConnectionMethod connectionMethod);

    void devicesSearchFound(String deviceName, ECLDeviceConnectionType connectionType);

    void devicesSearchDone(List<ECLDeviceSearchResult> results);
}
