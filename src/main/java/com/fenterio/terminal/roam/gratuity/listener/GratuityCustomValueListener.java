/*
 * Receives the result of entering a custom gratuity value: the entry response on success or a
 * RuaWrapperError on failure. It also inherits the TransactionStatusListener status callbacks.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.dto.RuaGratuityCustomValueEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;

public abstract interface GratuityCustomValueListener
extends TransactionStatusListener {
    public void onCustomValueEntered(RuaGratuityCustomValueEntryResponse response);

    public void onGratuityError(RuaWrapperError error);
}
