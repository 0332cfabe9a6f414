// Stand-in for the ROAM reader wrapper's RuaWrapperUpdateListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.models.UpdateType;

public interface RuaWrapperUpdateListener {
    void onDeviceUpdateFailure(RuaWrapperError error);
    void onDeviceUpdateRequiresManualReboot();
    void onDeviceUpdateStarting(UpdateType type);
    void onDeviceUpdateSuccess();
}
