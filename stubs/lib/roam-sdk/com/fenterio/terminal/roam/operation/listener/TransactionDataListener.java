// Stand-in for the ROAM reader wrapper's TransactionDataListener: told when the EMV transaction data has been sent.
package com.fenterio.terminal.roam.operation.listener;

import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface TransactionDataListener {
    void onTransactionDataSent();

    void onError(RuaWrapperError error);
}
