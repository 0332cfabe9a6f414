/*
 * Resting transaction state in which any response is only logged as unhandled. It cannot be
 * cancelled, and isFinal returns true, so the flow treats it as a finished state rather than one
 * awaiting further steps.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;

/*
 * Transaction state that does nothing and reports NOT_STARTED.
 */
public class IdleTransaction
extends TransactionState {
    @Override
    public void execute() {
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        this.logUnhandledResponse(baseResponse);
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.NOT_STARTED;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isFinal() {
        return true;
    }
}
