// Stand-in for the ROAM reader wrapper's CustomValueEntryHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.gratuity.handler;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityCustomValueEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface CustomValueEntryHandler {
    void advance();
    void onError(RuaWrapperError error);
    void onStatusUpdate(RuaWrapperStatus status);
    void onSuccess(RuaGratuityCustomValueEntryResponse cvEntry);
}
