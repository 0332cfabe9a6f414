/*
 * Advances the DefaultTransactionFlow after an EMV transaction ends without success. A failure is
 * reported to the flow's listener before the flow moves on, while a cancellation advances it with
 * no listener call. Neither path goes through the flow's error handler.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.EmvTransactionFailedListener;

class EmvTransactionFailedCallback implements EmvTransactionFailedListener {

    final DefaultTransactionFlow transactionFlow;

    EmvTransactionFailedCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }

    @Override
    public void onEmvTransactionCancelled() {
        // A cancellation advances the flow without telling the listener anything.
        onReady();
    }

    @Override
    public void onEmvTransactionFailed(RuaWrapperError error) {
        transactionFlow.listener.onEmvTransactionFailed(error);
        onReady();
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }
}
