/*
 * Waits for the reader's EMV stop response. When one arrives it calls the supplied
 * CardReadListener's onReady, and any other response is logged at debug level. execute does
 * nothing, so the state acts only on incoming responses.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EmvTransactionStop;
import com.fenterio.terminal.roam.transaction.listener.CardReadListener;

public class RestartCardReadState extends TransactionState {

    private final CardReadListener listener;

    RestartCardReadState(CardReadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        if(baseResponse instanceof EmvTransactionStop) {
            listener.onReady();
        }
        else
            logger.debug("Response not handled by state ({})", baseResponse);
    }

    @Override
    public void execute() {}

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.RESTART_CARD_READ;
    }
}
