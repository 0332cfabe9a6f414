// Stand-in for the Converge commerce SDK's ECLDevicesInterface (the devices of one kind an account knows).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;

import java.util.EnumSet;

public interface ECLDevicesInterface<DeviceType extends ECLDeviceInterface> {
    boolean hasDevice();

    DeviceType getSelectedDevice();

    DeviceType setDeviceToUse(String name, EnumSet<ECLDeviceConnectionType> connectionTypes);

    DeviceType selectDevice(String name, EnumSet<ECLConnectionType> connectionTypes);

    ECCError findDevices(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, int timeoutSeconds);

    ECCError findDevices(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, EnumSet<ECLDeviceProviderType> providerTypes, int timeoutSeconds);

    ECCError findDevices(ECLFindDevicesListener listener, boolean disconnectOption, int timeoutSeconds);

    ECCError findPairableDevices(ECLDevicesSearchingListener listener, int timeoutSeconds);

    ECCError findPairableDevices(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceProviderType> providerTypes, int timeoutSeconds);

    ECCError findPairableDevices(ECLFindDevicesListener listener, int timeoutSeconds);

    ECCError findDevicesWithDisconnectOption(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, boolean disconnectOption, int timeoutSeconds);

    ECCError findDevicesWithDisconnectOption(ECLDevicesSearchingListener listener, EnumSet<ECLDeviceConnectionType> connectionTypes, EnumSet<ECLDeviceProviderType> providerTypes, boolean disconnectOption, int timeoutSeconds);

    void stopFindingDevices();

    void applicationMovingToBackground();

    void applicationMovingToForeground();

    void addStatusListener(ECLDeviceStatusListener listener);

    void removeStatusListener(ECLDeviceStatusListener listener);
}
