// Stand-in for the ROAM reader wrapper's AudioDisconnectingState: waits for the Audio release, then the helper is disconnected.
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

public class AudioDisconnectingState extends DisconnectingState {
    @Override
    public void onDisconnect(RuaConnectivityHelper helper, ConnectivitySettings.ConnectivityType type) {
        helper.setConnectivityState(new DisconnectedState());
    }
}
