/*
 * Decides the cardholder verification step from the outcome, read source and signature option
 * passed to start, and reports through a SignatureListener. start must run before execute, since
 * every path uses the stored listener. execute evaluates the outcome once. A satisfied
 * verification, or a required signature that the option says not to capture, ends with
 * onSignatureCancelled. A failed, unrecognised or missing outcome ends with onSignatureFailure.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.CardholderValidationOutcome;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaSignatureRequestReason;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.SignatureListener;

public class CardholderVerificationState extends TransactionState {
    private CardholderValidationOutcome cvmResult;
    private RuaCardReadSource cardReadSource;
    private ECLSignatureOption signatureOption;
    private RuaErrorMapper errorMapper = new RuaErrorMapper();
    private SignatureListener listener = null;

    private void beginSignatureCapture() {
        listener.onStatusUpdate(RuaWrapperStatus.SIGNATURE_VERIFICATION_STARTED);
        // When the outcome says signature capture is unsupported, a signature is requested and the
        // step then ends. Otherwise only the status update is sent here.
        if (!cvmResult.isSignatureSupported()) {
            requestSignature();
        }
    }

    /**
     * Satisfied verification is checked before signature required. An outcome that is neither
     * satisfied, required nor failed still reports CardholderVerificationFailed, and a null
     * outcome reports CardholderVerificationNotSpecified.
     */
    private void handleVerificationResult() {
        if (cvmResult != null) {
            if (cvmResult.isCvmSatisfied()) {
                listener.onSignatureCancelled();

            } else if (cvmResult.isSignatureRequired()) {
                handleSignatureOption();

            } else if (cvmResult.isFailed()) {
                listener.onSignatureFailure(RuaWrapperError.TransactionError.CardholderVerificationFailed, false);

            } else {
                listener.onSignatureFailure(RuaWrapperError.TransactionError.CardholderVerificationFailed, false);
            }
        } else {
            listener.onSignatureFailure(RuaWrapperError.TransactionError.CardholderVerificationNotSpecified, false);
        }
    }

    private void handleSignatureOption() {
        // A null signatureOption makes this switch throw NullPointerException. For example,
        // ENABLED_MSR_ONLY with a contactless read goes to getDeviceType and ends without capture.
        switch (signatureOption) {
            case DISABLED:
                getDeviceType();
                break;
            case ENABLED_MSR_ONLY:
                if (cardReadSource == RuaCardReadSource.MAGSTRIPE) {
                    beginSignatureCapture();
                } else {
                    getDeviceType();
                }
                break;
            case ENABLED_ALL:
            case OPTIONAL:
                beginSignatureCapture();
                break;
        }
    }

    /**
     * Only reports cancellation, which the flow listener treats as finishing the step.
     */
    public void getDeviceType() {
        listener.onSignatureCancelled();
    }

    public void requestSignature() {
        final RuaSignatureRequestReason reason = RuaSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED;
        // The request is sent before the cancellation, so the flow's listener gets the reason
        // before the flow moves to its next state.
        listener.onSignatureRequired(reason);
        listener.onSignatureCancelled();
    }

    /**
     * Sets the listener and the verification inputs.
     */
    public void start(SignatureListener listener, CardholderValidationOutcome cvmResult, RuaCardReadSource cardReadSource, ECLSignatureOption signatureOption) {
        this.listener = listener;
        this.cvmResult = cvmResult;
        this.cardReadSource = cardReadSource;
        this.signatureOption = signatureOption;
    }

    /**
     * Notifies the listener of an error that occurred during this step of the transaction flow.
     * @param error that occur in the step
     */
    @Override
    public boolean handleError(RuaWrapperError error) {
        // Passes stateError as true, unlike the verification failures above, which pass false.
        listener.onSignatureFailure(error, true);
        return true;
    }

    @Override
    public TransactionFlowState getState() {
        return TransactionFlowState.CARDHOLDER_VERIFICATION;
    }

    @Override
    public void execute() {
        handleVerificationResult();
    }

    @Override
    public void handleResponse(BaseResponse response) {
        logUnhandledResponse(response);
    }
}
