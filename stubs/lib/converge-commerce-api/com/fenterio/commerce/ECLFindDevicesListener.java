// Stand-in for the Converge commerce SDK's ECLFindDevicesListener (device search as the app sees it).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionType;

import nornelin.content.Context;

import java.util.EnumSet;
import java.util.List;

public interface ECLFindDevicesListener {
    Context getApplicationContext();

    void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes);

    void devicesSearchFound(String deviceName, ECLConnectionType connectionType);

    void devicesSearchDone(List<ECLFindDevicesSearchResult> results);
}
