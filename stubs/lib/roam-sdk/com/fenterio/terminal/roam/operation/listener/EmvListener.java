// Stand-in for the ROAM reader wrapper's EmvListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface EmvListener {
    void onCardReadFailure(RuaWrapperError ruaWrapperError);
    void onCardReadStarted();
}
