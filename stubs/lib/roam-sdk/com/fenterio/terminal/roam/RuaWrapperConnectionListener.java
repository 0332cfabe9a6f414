// Stand-in for the ROAM reader wrapper's RuaWrapperConnectionListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface RuaWrapperConnectionListener {
    void onDeviceConnect(RuaDeviceInformation device);
    void onDeviceConnectFailure(RuaWrapperError error);
    void onDeviceDisconnect();
}
