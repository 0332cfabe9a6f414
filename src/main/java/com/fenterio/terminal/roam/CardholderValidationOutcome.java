/*
 * Holds the outcome of one cardholder verification (method, rule, failure action, result) and
 * derives decisions from it: whether it failed, whether a signature is still owed and can be
 * captured, and whether verification counts as satisfied. Only isSignatureSupported reads outside
 * state, through the shared device information holder. Every other answer depends only on the four
 * fields set in the constructor.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;

public class CardholderValidationOutcome {
    private final CardholderValidationMethod method;
    private final CardholderValidationRule rule;
    private final CardholderValidationFailureAction failureAction;
    private final CardholderValidationResult result;

    public CardholderValidationOutcome(
        CardholderValidationMethod method,
        CardholderValidationRule rule,
        CardholderValidationFailureAction failureAction,
        CardholderValidationResult result) {
        this.method = method;
        this.rule = rule;
        this.failureAction = failureAction;
        this.result = result;
    }

    /**
     * The outcome counts as failed when either the method signals failed processing or the result
     * says failed, so a failed result counts whatever the method.
     */
    public boolean isFailed() {
        return method == CardholderValidationMethod.FAIL_CVM_PROCESSING || result == CardholderValidationResult.RESULT_FAILED;
    }

    public boolean isSignatureSupported() {
        // The device's capabilities are read at call time; with no device information yet,
        // signature capture is reported as unsupported.
        RuaDeviceInformation device = RuaDeviceInformationHolder.getInstance().getDeviceInformation();
        if (device != null) {
            return device.isSignatureCaptureSupported();
        }
        return false;
    }

    public CardholderValidationFailureAction getFailureAction() {
        return failureAction;
    }

    public CardholderValidationMethod getMethod() {
        return method;
    }

    public CardholderValidationResult getResult() {
        return result;
    }

    public CardholderValidationRule getRule() {
        return rule;
    }

    /**
     * A signature is still owed only for the three signature-bearing methods while the result is
     * unknown; for example, SIGNATURE with RESULT_SUCCESSFUL gives false.
     */
    public boolean isSignatureRequired() {
        return (method == CardholderValidationMethod.SIGNATURE
            || method == CardholderValidationMethod.ENCIPHERED_PIN_VERIFICATION_BY_ICC_AND_SIGNATURE
            || method == CardholderValidationMethod.PLAINTEXT_PIN_VERIFICATION_BY_ICC_AND_SIGNATURE)
            && result == CardholderValidationResult.RESULT_UNKNOWN;
    }

    public boolean needsSignatureCapture() {
        return isSignatureRequired() && isSignatureSupported();
    }

    /**
     * The five listed methods count as satisfied regardless of result; any other method needs
     * RESULT_SUCCESSFUL, so SIGNATURE with RESULT_UNKNOWN gives false.
     */
    public boolean isCvmSatisfied() {
        return method == CardholderValidationMethod.NO_CVM_REQUIRED
            || method == CardholderValidationMethod.NO_CVM_PERFORMED
            || method == CardholderValidationMethod.PLAINTEXT_PIN_VERIFICATION_BY_ICC
            || method == CardholderValidationMethod.ENCIPHERED_PIN_VERIFICATION_BY_ICC
            || method == CardholderValidationMethod.ENCIPHERED_PIN_VERIFICATION_ONLINE
            || result == CardholderValidationResult.RESULT_SUCCESSFUL;
    }

}
