// Stand-in for the ROAM reader wrapper's UsbDisconnectingState: waits for the Usb release, then the helper is disconnected.
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

public class UsbDisconnectingState extends DisconnectingState {
    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType type) {
        helper.setConnectivityState(new DisconnectedState());
    }
}
