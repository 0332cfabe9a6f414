// Stand-in for the ROAM reader wrapper's BluetoothDisconnectingState: waits for the Bluetooth release, then the helper is disconnected.
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

public class BluetoothDisconnectingState extends DisconnectingState {
    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType type) {
        helper.setConnectivityState(new DisconnectedState());
    }
}
