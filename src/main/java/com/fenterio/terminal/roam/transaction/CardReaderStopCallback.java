/*
 * Only logs the outcome of a request to stop the card reader's transaction. Neither method changes
 * the flow's state or advances it.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.listener.CardReaderStopListener;

class CardReaderStopCallback implements CardReaderStopListener {

    final DefaultTransactionFlow transactionFlow;

    CardReaderStopCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onStopFailure(RuaWrapperError error) {
        // The failure is logged with its code, and no retry or error handling follows.
        DefaultTransactionFlow.log.error("[RUA] DefaultTransactionFlow :: Card Reader Transaction Stop Failure: (Code: {}) {}", error.getCode(), error.toString());
    }

    @Override
    public void onTransactionStopped() {
        DefaultTransactionFlow.log.info("[RUA] DefaultTransactionFlow :: STARTED Card Reader Transaction Stop");
    }
}
