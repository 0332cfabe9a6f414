// Stand-in for the ROAM reader wrapper's ErrorHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface ErrorHandler {
    void onCapabilitiesReady();
    void onError(RuaWrapperError ruaError);
}
