/*
 * Bridges EMV completion callbacks to DefaultTransactionFlow. A received EmvCompleteTransaction is
 * stored in the flow's pendingRequest before gotoNextState runs, so the next state can use it.
 * Failures go to handleTransactionError with stateError false, and statuses go to notifyStatus.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.EmvCompleteTransaction;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.UpdateListener;

class EmvAuthListener implements UpdateListener {

    final DefaultTransactionFlow flow;

    EmvAuthListener(DefaultTransactionFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onUpdateAvailable(EmvCompleteTransaction response) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateEmvAuthResponse - Success");
        // Must be assigned before onReady, since gotoNextState may read it immediately.
        flow.pendingRequest = response;
        onReady();
    }

    @Override
    public void onUpdateFailure(RuaWrapperError e) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateEmvAuthResponse - Failure -> " + e);
        flow.handleTransactionError(e, false);
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        flow.notifyStatus(status);
    }

    @Override
    public void onReady() {
        flow.gotoNextState();
    }
}
