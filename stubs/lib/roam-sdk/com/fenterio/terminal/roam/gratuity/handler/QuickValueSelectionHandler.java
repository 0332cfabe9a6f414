// Stand-in for the ROAM reader wrapper's QuickValueSelectionHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.gratuity.handler;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityQuickValueSelectionResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface QuickValueSelectionHandler {
    void advance();
    void onError(RuaWrapperError error);
    void onStatusUpdate(RuaWrapperStatus status);
    void onSuccess(RuaGratuityQuickValueSelectionResponse qvSelected);
}
