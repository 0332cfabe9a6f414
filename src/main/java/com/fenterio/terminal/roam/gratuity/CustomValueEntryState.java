package com.fenterio.terminal.roam.gratuity;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.handler.CustomValueEntryHandler;
import com.fenterio.terminal.roam.gratuity.handler.CustomValueEntryStateHandler;

/**
 * State expressing that the gratuity flow is at the point of custom value
 * entry.
 */
public class CustomValueEntryState extends GratuityState implements CustomValueEntryStateHandler {
    private CustomValueEntryHandler callback = null;

    private ECLMoney amount = null;

    /**
     * Set callback handler for custom value entry state.
     * @param callback Handler for dispatch of flow events
     */
    public void setCallback(CustomValueEntryHandler callback) {
        this.callback = callback;
    }

    private void cleanup() {
    }

    /** {@inheritDoc} **/
    @Override
    public void enter() {
    }

    /** {@inheritDoc} **/
    @Override
    public void onStart() {
        // Requires setCallback first; the callback is null until then, and this call would throw
        // NullPointerException.
        this.callback.onStatusUpdate(RuaWrapperStatus.GRATUITY_CUSTOM_VALUE_ENTRY_STARTED);
    }

    /** {@inheritDoc} */
    @Override
    public void handleResponse(BaseResponse response) {
        logUnhandledResponse(response);
    }

    /** {@inheritDoc} **/
    @Override
    public void onError(RuaWrapperError error) {
        // Errors go straight to the callback, which hands them to the flow's listener.
        this.callback.onError(error);
    }

    @Override
    public GratuityFlowState getFlowState() {
        // GratuityFlow.gotoNextState treats this value as "custom amount received" and finishes
        // the flow.
        return GratuityFlowState.VALUE_CUSTOM_ENTRY;
    }

    /**
     * The sale amount that the custom gratuity relates to.
     */
    public void setAmount(ECLMoney amount) {
        this.amount = amount;
    }
}
