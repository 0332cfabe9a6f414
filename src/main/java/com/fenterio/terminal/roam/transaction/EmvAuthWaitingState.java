/*
 * Stops the reader's EMV transaction while authorisation is pending. On entry it switches the flow
 * to a RestartCardReadState. That state's TransactionStopListener calls gotoNextState once the
 * stop response arrives. The stop request is then sent through a new RuaOperation. The switch
 * comes before the request so the stop response reaches the restart state rather than this one,
 * which only logs responses.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.operation.RuaOperation;

public class EmvAuthWaitingState extends TransactionState {
    private final StopCallback callback;


    public interface StopCallback
    {
        void onStopComplete();
    }
    
    public EmvAuthWaitingState(StopCallback callback) {
        this.callback = callback;
    }

    private boolean sendStopRequest() {
        RuaCardReaderTransactionStopRequest request = new RuaCardReaderTransactionStopRequest();

        RuaOperation op = new RuaOperation(
            deviceResponseHandler, 
            configuration, 
            connectivityHelper);

        op.stopCardReaderTransaction(request);
        return true;
    }

    @Override
    public void execute() {

    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        logUnhandledResponse(baseResponse);
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_AUTH_WAITING_RESPONSE;
    }

    @Override
    public boolean onEnter(DefaultTransactionFlow flow)
    {
        TransactionStopListener listener = 
            new TransactionStopListener(this, flow);

        flow.setTransactionState(new RestartCardReadState(listener));

        return sendStopRequest();
    }

    @Override
    public boolean isStoppable() {
        return true;
    }
}
