// Stand-in for the ROAM reader wrapper's RuaDeviceFindListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

public interface RuaDeviceFindListener {
    void ruaDeviceFound(String address, ConnectivitySettings.ConnectivityType connectivityType);
    void ruaDeviceSearchDone();
}
