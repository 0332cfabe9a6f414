// Stand-in for the ROAM reader wrapper's TransactionStartListener: told when the EMV start command has been sent.
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface TransactionStartListener {
    void onTransactionStarted();

    void onEmvError(RuaWrapperError error);
}
