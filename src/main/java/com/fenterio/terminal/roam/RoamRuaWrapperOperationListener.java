/*
 * Defines the callbacks the wrapper uses to report asynchronous outcomes of card reads, cancels,
 * CAPK updates, status refreshes, device resets and reboots, mostly as success and failure pairs.
 * TransactionEventHandler, DeviceStatusRetrievalListener and the wrapper's own methods call it.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaAmountVerificationResponse;
import com.fenterio.terminal.roam.dto.RuaAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaCardReadResponse;
import com.fenterio.terminal.roam.dto.RuaDeviceStatusResponse;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public interface RoamRuaWrapperOperationListener {
    /**
     * This is also called when the reader reports a command cancelled by a cancel-wait, whatever
     * started the cancel.
     */
    void onCancelCardReadCompleted();

    void onCancelCardReadFailed(RuaWrapperError error);

    void onAuthorizationRequest(RuaAuthorizationRequest requestEvent);

    void onEmvAuthorizationRequest(RuaEmvAuthorizationRequest emvAuthorizationRequest);

    void onAmountVerificationAvailable(RuaAmountVerificationResponse response);

    void onAmountVerificationFailure(RuaWrapperError error);

    void onEmvCapkUpdateFailure(RuaWrapperError error);

    void onEmvCapkUpdateCompleted(RuaEmvCapkUpdateResponse response);

    void onCardReadFailure(RuaWrapperError errorOnCardReadFailure);

    void onCardReadDataAvailable(RuaCardReadResponse cardReadResponse);

    void onResetDeviceStateSuccess();

    void onResetDeviceStateFailure(RuaWrapperError error);

    /**
     * The response's status information may still hold UNSET values for fields that could not be
     * determined.
     */
    void onDeviceStatusCompleted(RuaDeviceStatusResponse response);

    void onDeviceStatusFailure(RuaWrapperError error);

    /**
     * TransactionEventHandler sends CARD_SWIPE_PROMPTED for insert or swipe prompts and
     * RESWIPE_PROMPTED after a bad swipe.
     */
    void onStatusUpdate(RuaWrapperStatus status);

    void onRebootDeviceStarting();

    void onRebootDeviceFailure(RuaWrapperError error);
}
