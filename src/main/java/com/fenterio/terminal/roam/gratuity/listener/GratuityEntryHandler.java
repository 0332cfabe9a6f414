/*
 * Handler for gratuity entry that receives status updates, the entry response or an error, plus
 * onReset and onNotStarted signals with no data. It declares its own onStatusUpdate rather than
 * extending TransactionStatusListener.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

public abstract interface GratuityEntryHandler {
    public void onStatusUpdate(RuaWrapperStatus status);

    public void onEntryResponse(RuaGratuityEntryResponse response);

    public void onError(RuaWrapperError error);

    public void onReset();

    public void onNotStarted();
}
