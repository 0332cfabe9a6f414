/*
 * On EMV completion, publishes CARD_READER_TRANSACTION_COMPLETED, notifies the flow's listener and
 * then advances the flow, in that order. Status updates are forwarded to the flow.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.transaction.listener.EmvTransactionCompletedListener;

class EmvTransactionCompletedCallback implements EmvTransactionCompletedListener {

    final DefaultTransactionFlow transactionFlow;

    EmvTransactionCompletedCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }

    @Override
    public void onEmvTransactionCompleted() {
        // The status is published before the listener's completion callback, and both happen
        // before the flow advances.
        onStatusUpdate(RuaWrapperStatus.CARD_READER_TRANSACTION_COMPLETED);
        transactionFlow.listener.onEmvTransactionCompleted();
        onReady();
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }
}
