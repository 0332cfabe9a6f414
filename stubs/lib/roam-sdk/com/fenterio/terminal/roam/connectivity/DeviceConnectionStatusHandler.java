// Stand-in for the ROAM reader wrapper's DeviceConnectionStatusHandler: told when the reader connects, disconnects or fails.
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

public interface DeviceConnectionStatusHandler {
    void onConnected(ConnectivitySettings.ConnectivityType connectivity);

    void onDisconnected(ConnectivitySettings.ConnectivityType connectivity);

    void onError(String error, ConnectivitySettings.ConnectivityType connectivity);
}
