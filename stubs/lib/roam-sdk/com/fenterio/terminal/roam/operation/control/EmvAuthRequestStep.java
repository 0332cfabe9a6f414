// Stand-in for the ROAM reader wrapper's EmvAuthRequestStep (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.control;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface EmvAuthRequestStep {
    void notifyProcessingOnline();
    void onEmvAuthRequestFailure(RuaWrapperError error);
}
