// Stand-in for the ROAM reader wrapper's CardReaderStopListener: told when the EMV stop command has been sent.
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface CardReaderStopListener {
    void onTransactionStopped();

    void onStopFailure(RuaWrapperError error);
}
