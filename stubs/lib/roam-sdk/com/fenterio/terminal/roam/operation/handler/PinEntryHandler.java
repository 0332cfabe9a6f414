// Stand-in for the ROAM reader wrapper's PinEntryHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface PinEntryHandler {
    void onPinEntryStarted();
    void onPinFailure(RuaWrapperError error);
}
