// Stand-in for the ROAM reader wrapper's RuaDevicePairingListener: told how a reader pairing goes.
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface RuaDevicePairingListener {
    void devicePairingStarted();

    void devicePairingSucceeded();

    void devicePairingFailed(RuaWrapperError error);
}
