/*
 * A transaction state that sends the host's EMV authorization response to the card reader through
 * a RuaOperation and turns the reader's reply into a listener update or failure. setListener
 * creates that operation and registers this state as its operation listener, so it must run before
 * execute. setAuthResponse and setAid supply the data that execute uses. Replies come back through
 * handleResponse, where only EmvCompleteTransaction results are acted on.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EmvCompleteTransaction;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationResponse;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.models.TriStateBoolean;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.operation.listener.EmvAuthResponseStep;
import com.fenterio.terminal.roam.transaction.listener.UpdateListener;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmvAuthResponseState extends TransactionState implements EmvAuthResponseStep {

    private static final Logger logger = LoggerFactory.getLogger(EmvAuthResponseState.class);
    private UpdateListener listener = null;
    private RuaOperation responseProcessor = null;
    private RuaEmvAuthorizationResponse authResponse = null;
    private String aid;

    private void processResponse() {
        // The second argument tells completeEmvAuthorization whether the stored AID begins with
        // the prefix checked in hasKnownAidPrefix.
        responseProcessor.completeEmvAuthorization(authResponse, hasKnownAidPrefix());
    }

    private boolean hasKnownAidPrefix() {
        String aid = this.aid;
        // A null AID counts as no match. Any string starting with the ten characters A000000152
        // matches, including the prefix alone, while a shorter string such as A0000001 does not.
        return aid != null && aid.startsWith("A000000152");
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
        // Each call builds a new RuaOperation from this state's handler, configuration and
        // connectivity helper, so calling setListener again replaces the earlier operation.
        this.responseProcessor = new RuaOperation(getDeviceResponseHandler(), getConfiguration(), getConnectivityHelper());
        this.responseProcessor.setOperationListener(this);
    }

    @Override
    public void onUpdateFailure(RuaWrapperError error) {
        listener.onUpdateFailure(error);
    }

    @Override
    public void onReset() {
        // NoOp
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.EMV_TXN_AUTH_RESPONSE;
    }

    @Override
    public void execute() {
        processResponse();
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Only EmvCompleteTransaction is handled. Any other response is only logged.
        if (response instanceof EmvCompleteTransaction) {
            handleAuthorizationResult((EmvCompleteTransaction) response);
        } else {
            logUnhandledResponse(response);
        }
    }

    private void handleAuthorizationResult(EmvCompleteTransaction response) {
        // Only TriStateBoolean.TRUE counts as success; any other value takes the failure path.
        if (response.getSuccessState() == TriStateBoolean.TRUE) {
            listener.onUpdateAvailable(response);
        } else {
            ErrorCode errorCode = response.getErrorCode();
            logger.error("doEmvAuthConfirmation - failed with {}",
                    errorCode != null ? errorCode.toString() : "null errorCode");
            // The failure is routed through onUpdateFailure, which forwards it to the listener; a
            // null error code is still passed to the mapper.
            onUpdateFailure(RuaErrorMapper.convertRuaErrorToWrapperError(errorCode));
        }
    }

    public void setAuthResponse(RuaEmvAuthorizationResponse authResponse) {
        this.authResponse = authResponse;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
