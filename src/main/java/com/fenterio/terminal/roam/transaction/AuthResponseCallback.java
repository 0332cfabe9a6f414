/*
 * Stores the host's authorization response and its authorized flag on the DefaultTransactionFlow,
 * then advances the flow. A failure goes to the flow's error handler without advancing, and status
 * updates are forwarded.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaAuthorizationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.AuthorizationListener;

class AuthResponseCallback implements AuthorizationListener {

    final DefaultTransactionFlow transactionFlow;

    AuthResponseCallback(DefaultTransactionFlow transactionFlow) {
        this.transactionFlow = transactionFlow;
    }

    @Override
    public void onAuthorizationResponse(RuaAuthorizationResponse authResponse) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateAuthResponse - Data Available");
        transactionFlow.authResponse = authResponse;
        // emvAuthorized is later checked by EmvAuthConfirmationCallback, which clears it when the
        // card's cryptogram is not accepted.
        transactionFlow.emvAuthorized = authResponse.isTransactionAuthorized();
        // Both fields are set before advancing, so the next state sees this response.
        onReady();
    }

    @Override
    public void onAuthorizationFailure(RuaWrapperError error) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateAuthResponse - Failure -> " + error);
        transactionFlow.handleTransactionError(error, false);
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        transactionFlow.notifyStatus(status);
    }

    @Override
    public void onReady() {
        transactionFlow.gotoNextState();
    }
}
