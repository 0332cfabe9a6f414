/*
 * Receives the outcome of a gratuity cancellation: a confirmation response on success or a
 * RuaWrapperError on failure. It also inherits the status callbacks of TransactionStatusListener.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.dto.RuaGratuityCancellationConfirmationResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;

public abstract interface GratuityCancellationListener
extends TransactionStatusListener {
    public void onCancelConfirmed(RuaGratuityCancellationConfirmationResponse response);

    public void onCancellationError(RuaWrapperError error);
}
