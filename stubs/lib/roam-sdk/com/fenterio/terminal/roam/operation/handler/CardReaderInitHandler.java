// Stand-in for the ROAM reader wrapper's CardReaderInitHandler (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.handler;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface CardReaderInitHandler {
    void onCardReaderInit();
    void onError(RuaWrapperError error);
}
