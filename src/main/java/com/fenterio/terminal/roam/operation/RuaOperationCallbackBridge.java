/*
 * Forwards the completion-command callbacks of a RuaOperation to its current operationListener,
 * turning onCommandSent into onReset and onError into onUpdateFailure, and skips the call when no
 * listener is set. The field is read at call time, so a later setOperationListener takes effect.
 */
package com.fenterio.terminal.roam.operation;

import com.fenterio.terminal.roam.operation.listener.CardReaderCallback;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class RuaOperationCallbackBridge implements CardReaderCallback
{
    final RuaOperation operation;

    RuaOperationCallbackBridge(RuaOperation operation) {
        this.operation = operation;
    }

    @Override
    public void onError(final RuaWrapperError error) {
        if (this.operation.operationListener != null) {
            this.operation.operationListener.onUpdateFailure(error);
        }
    }

    @Override
    public void onCommandSent() {
        if (this.operation.operationListener != null) {
            this.operation.operationListener.onReset();
        }
    }
}
