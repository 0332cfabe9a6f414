// Stand-in for the ROAM reader wrapper's EmvAuthResponseStep: told how the EMV complete-transaction command went.
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface EmvAuthResponseStep {
    void onReset();

    void onUpdateFailure(RuaWrapperError error);
}
