// Stand-in for the Converge commerce SDK's ECLFindDevicesSearchResult (one device found by a search, with how it connects).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import java.util.EnumSet;

public class ECLFindDevicesSearchResult {
    private final String name;
    private final EnumSet<ECLConnectionType> connectionTypes = EnumSet.noneOf(ECLConnectionType.class);
    private final EnumSet<ECLDeviceType> deviceTypes = EnumSet.noneOf(ECLDeviceType.class);

    public ECLFindDevicesSearchResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public EnumSet<ECLConnectionType> getConnectionTypes() {
        return connectionTypes;
    }

    public EnumSet<ECLDeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public void addConnectionType(ECLConnectionType connectionType) {
        if (connectionType != null) {
            connectionTypes.add(connectionType);
        }
    }

    public void addDeviceType(ECLDeviceType deviceType) {
        if (deviceType != null) {
            deviceTypes.add(deviceType);
        }
    }

    @Override
    public String toString() {
        return name + " " + connectionTypes;
    }
}
