/*
 * Adapts signature and cardholder-verification callbacks to the shared DefaultTransactionFlow.
 * Failures go to handleTransactionError, signature requests to the flow's listener and statuses to
 * notifyStatus, while both cancellation and readiness advance the flow through gotoNextState.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaSignatureRequestReason;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaSignatureCaptureResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.SignatureListener;

class CardholderVerificationListener implements SignatureListener {

    final DefaultTransactionFlow flow;

    CardholderVerificationListener(DefaultTransactionFlow flow) {
       this.flow = flow;
    }

    /**
     * A captured signature does not advance the flow; only onSignatureCancelled and onReady call
     * gotoNextState.
     */
    @Override
    public void onSignatureCaptured(RuaSignatureCaptureResponse response) {
    }

    @Override
    public void onSignatureFailure(RuaWrapperError e, boolean stateError) {
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateCardholderVerification - Failure -> " + e);
        flow.handleTransactionError(e, stateError);
    }

    @Override
    public void onSignatureCancelled() {
        // Logged as success because CardholderVerificationState reports satisfied or skipped
        // verification through onSignatureCancelled.
        DefaultTransactionFlow.log.debug("[RUA] DefaultTransactionFlow :: onStateCardholderVerification - Success");
        onReady();
    }

    @Override
    public void onSignatureRequired(RuaSignatureRequestReason reason) {
        DefaultTransactionFlow.log.debug("[RUA] - DefaultTransactionFlow :: onStateCardholderVerification - onSignatureRequired");
        flow.listener.onSignatureRequired(reason);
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
