// Stand-in for the ROAM reader wrapper's CustomValueEntryStateHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.gratuity.handler;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.GratuityFlowState;

public interface CustomValueEntryStateHandler {
    GratuityFlowState getFlowState();
    void enter();
    void handleResponse(BaseResponse response);
    void onError(RuaWrapperError error);
    void onStart();
}
