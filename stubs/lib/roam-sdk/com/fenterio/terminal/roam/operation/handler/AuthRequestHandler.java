// Stand-in for the ROAM reader wrapper's AuthRequestHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface AuthRequestHandler {
    void notifyOnlineAuthorisation();
    void onError(RuaWrapperError error);
}
