// Stand-in for the ROAM reader wrapper's EmvAuthConfirmationStep (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.control;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface EmvAuthConfirmationStep {
    void onEmvAuthConfirmationFailure(RuaWrapperError error);
    void onStarted();
}
