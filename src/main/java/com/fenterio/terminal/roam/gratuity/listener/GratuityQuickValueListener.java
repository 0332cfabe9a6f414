/*
 * Receives the result of choosing a quick gratuity value: the selection response on success or a
 * RuaWrapperError on failure. It also inherits the TransactionStatusListener status callbacks.
 */
package com.fenterio.terminal.roam.gratuity.listener;

import com.fenterio.terminal.roam.dto.RuaGratuityQuickValueSelectionResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.transaction.listener.TransactionStatusListener;

public abstract interface GratuityQuickValueListener
extends TransactionStatusListener {
    public void onQuickValueSelected(RuaGratuityQuickValueSelectionResponse response);

    public void onQuickValueError(RuaWrapperError error);
}
