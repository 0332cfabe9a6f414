// Stand-in for the ROAM reader wrapper's ConnectivityState (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import java.util.EnumSet;

public interface ConnectivityState {
    void cancelFind(RuaConnectivityHelper ruaConnectivityHelper);
    void connectToAudioDevice(RuaConnectivityHelper ruaConnectivityHelper);
    void connectToBluetoothDevice(RuaConnectivityHelper ruaConnectivityHelper, String s);
    void connectToUsbDevice(RuaConnectivityHelper ruaConnectivityHelper, String s);
    void disconnect(RuaConnectivityHelper ruaConnectivityHelper);
    void findDevices(RuaConnectivityHelper ruaConnectivityHelper, RuaDeviceFindListener ruaDeviceFindListener, EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes);
    void findPairableDevices(RuaConnectivityHelper ruaConnectivityHelper, RuaDeviceFindListener ruaDeviceFindListener);
    void getDeviceInformation(RuaConnectivityHelper ruaConnectivityHelper);
    void onConnect(RuaConnectivityHelper ruaConnectivityHelper, ConnectivitySettings.ConnectivityType connectivityType);
    void onDisconnect(RuaConnectivityHelper ruaConnectivityHelper, ConnectivitySettings.ConnectivityType connectivityType);
    void onEnter(RuaConnectivityHelper ruaConnectivityHelper);
    void onError(RuaConnectivityHelper ruaConnectivityHelper, RuaWrapperError ruaErrors, ConnectivitySettings.ConnectivityType connectivityType);
    void onExit(RuaConnectivityHelper ruaConnectivityHelper);
    void pair(RuaConnectivityHelper ruaConnectivityHelper, RuaDevicePairingListener ruaDevicePairingListener);
    void pairingFinished(RuaConnectivityHelper ruaConnectivityHelper);
}
