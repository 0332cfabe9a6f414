/*
 * Handles the reader's reply to a card-removal wait issued by RuaOperation.waitForCardRemoval, and
 * either restarts the wait or ends it through the callback. It keeps the operation, callback and
 * status listener so it can pass the same pair on to the next wait; onProgress only logs.
 */
package com.fenterio.terminal.roam.operation;

import com.fenterio.terminal.roam.RuaResponses;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.Map;

class CardRemovalHandler implements DeviceResponseHandler
{
    final RuaOperation operation;
    final RuaOperation.CardRemovalCallback callback;
    final TransactionStatusListener listener;

    CardRemovalHandler(RuaOperation operation, RuaOperation.CardRemovalCallback callback, TransactionStatusListener listener) {
        this.operation = operation;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onProgress(final ProgressMessage progressMessage, final String story) {
        RuaOperation.logger.info("RuaOperation.waitForCardRemoval onProgress");
    }

    @Override
    public void onResponse(final Map<Parameter, Object> map) {
        RuaOperation.logger.info("RuaOperation.waitForCardRemoved completed");
        // Only a timeout re-issues the wait. Any other failure ends the wait and the flow goes on
        // through the callback, without the CARD_REMOVED status.
        if (!RuaResponses.isSuccessResponse(map)) {
            // Card still inserted after the timeout: keep waiting
            if (RuaResponses.getErrorCode(map) == ErrorCode.TimeoutExpired) {
                // This builds a new handler with the same callback and listener, so the loop goes
                // on until a result other than a timeout arrives.
                this.operation.waitForCardRemoval(this.callback, this.listener);
            }
            else {
                this.callback.onComplete();
            }
        }
        else {
            // The status is reported before onComplete, so the listener sees the removal before
            // the flow driven by the callback continues.
            this.listener.onStatusUpdate(RuaWrapperStatus.CARD_REMOVED);
            this.callback.onComplete();
        }
    }
}
