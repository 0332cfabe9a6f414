/*
 * Receives the result of verifying a gratuity value: the verification response on success or a
 * RuaWrapperError on failure. It also inherits the TransactionStatusListener status callbacks.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.dto.IngenicoGratuityValueVerificationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;

public abstract interface GratuityValueVerificationListener
extends TransactionStatusListener {
    public void onValueVerified(IngenicoGratuityValueVerificationResponse response);

    public void onVerificationError(RuaWrapperError error);
}
