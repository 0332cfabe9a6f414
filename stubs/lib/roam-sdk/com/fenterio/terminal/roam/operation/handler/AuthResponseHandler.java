// Stand-in for the ROAM reader wrapper's AuthResponseHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface AuthResponseHandler {
    void onAuthorizationFailure(RuaWrapperError error);
    void onComplete();
}
