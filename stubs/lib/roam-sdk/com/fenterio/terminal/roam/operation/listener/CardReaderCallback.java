// Stand-in for the ROAM reader wrapper's CardReaderCallback (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface CardReaderCallback {
    void onCommandSent();
    void onError(RuaWrapperError error);
}
