/*
 * A transaction state whose execute first reports SMARTCARD_PROCESSING_ONLINE, then builds a bare
 * EMV authorization request from TLV data set beforehand and passes it to its listener. Amounts,
 * CVM data and card source are left for the listener to fill in. setListener must be called before
 * execute, because both the status and the request go through it.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.EmvDataConverter;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.control.EmvAuthRequestStep;
import com.fenterio.terminal.roam.transaction.listener.EmvAuthRequestListener;
import com.fenterio.terminal.roam.util.RuaTlvData;

public class EmvAuthRequestState extends TransactionState implements EmvAuthRequestStep {

    EmvDataConverter requestBuilder = new EmvDataConverter();
    private EmvAuthRequestListener listener = null;
    private RuaTlvData tlvData = null;

    private void sendEmvAuthRequest() {
        // The status goes out before the request is built, so observers see online processing
        // before the request data arrives.
        notifyProcessingOnline();
        RuaEmvAuthorizationRequest emvAuthRequest = new RuaEmvAuthorizationRequest();
        emvAuthRequest.setTlvData(tlvData);
        // The contactless-support flag comes from isMoby5500OrCl2, not from the card data.
        emvAuthRequest.setEmvContactlessSupported(isMoby5500OrCl2());
        listener.onEmvAuthRequestDataAvailable(emvAuthRequest);
    }

    public void setListener(EmvAuthRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEmvAuthRequestFailure(RuaWrapperError error) {
        listener.onEmvAuthRequestFailure(error);
    }

    @Override
    public void notifyProcessingOnline() {
        listener.onStatusUpdate(RuaWrapperStatus.SMARTCARD_PROCESSING_ONLINE);
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_AUTH_REQUEST;
    }

    @Override
    public void execute() {
        sendEmvAuthRequest();
    }

    public void setTlvData(RuaTlvData tlvData) {
        this.tlvData = tlvData;
    }
}
