/*
 * Transaction state for the terminal-capabilities step, which reports
 * EMV_TXN_TERMINAL_CAPABILITIES. It also acts as an ErrorHandler, forwarding each RuaWrapperError
 * to the EmvCapabilitiesListener supplied through setListener. Responses reaching handleResponse
 * are only logged as unhandled.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.handler.ErrorHandler;
import com.fenterio.terminal.roam.transaction.listener.EmvCapabilitiesListener;

public class TerminalCapabilitiesTransaction
extends TransactionState
implements ErrorHandler {
    /**
     * Starts as null, so setListener must be called before onError runs, or the forward throws
     * NullPointerException.
     */
    private EmvCapabilitiesListener listener = null;

    @Override
    public void execute() {
    }

    private void prepare() {
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        this.logUnhandledResponse(baseResponse);
    }

    @Override
    public void onCapabilitiesReady() {
    }

    @Override
    public void onError(RuaWrapperError ruaError) {
        listener.onEmvCapabilitiesFailure(ruaError);
    }

    public void setListener(EmvCapabilitiesListener listener) {
        this.listener = listener;
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_TERMINAL_CAPABILITIES;
    }
}
