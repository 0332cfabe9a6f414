/*
 * Holds what the selection step is configured with: the base amount, a copy of the quick values,
 * and whether quick values are enabled. GratuityFlow fills these in after making this the current
 * state. Start and error events go to the callback handler, which belongs to the flow. Device
 * responses are only logged as unhandled.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.handler.QuickValueSelectionHandler;
import com.fenterio.terminal.roam.gratuity.handler.QuickValueSelectionStateHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * State expressing that the gratuity flow is at the point of accepting quick value selection.
 */
public class QuickValueSelectionState extends GratuityState implements QuickValueSelectionStateHandler {

    /**
     * Must be set before onStart or onError runs, since both call it without a null check.
     */
    private QuickValueSelectionHandler callback = null;

    private ECLMoney amount = null;

    private final List<GratuityQuickValue> quickValues = new ArrayList<>();

    /**
     * Defaults to true, but GratuityFlow always overwrites it with the request's flag, which
     * itself defaults to false.
     */
    private boolean quickValuesEnabled = true;

    /**
     * Set callback handler for quick value selection state.
     * @param callback Handler for dispatch of flow events
     */
    public void setCallback(QuickValueSelectionHandler callback) {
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
        // Reports GRATUITY_ENTRY_STARTED, the same status GratuityFlow.start has already sent, so
        // a listener can see it twice for one flow.
        this.callback.onStatusUpdate(RuaWrapperStatus.GRATUITY_ENTRY_STARTED);
    }

    /** {@inheritDoc} */
    @Override
    public void handleResponse(BaseResponse response) {
        logUnhandledResponse(response);
    }

    /** {@inheritDoc} **/
    @Override
    public void onError(RuaWrapperError error) {
        // Errors go to the flow's callback, which advances on a device-side quick-value
        // cancellation and reports any other error.
        this.callback.onError(error);
    }

    @Override
    public GratuityFlowState getFlowState() {
        return GratuityFlowState.QUICK_VALUE_SELECTION;
    }

    public void setAmount(ECLMoney amount) {
        this.amount = amount;
    }

    public void setQuickValues(List<GratuityQuickValue> quickValues) {
        // Copies the given entries into this state's own list; a null or empty argument leaves the
        // list empty.
        this.quickValues.clear();
        if (quickValues != null && !quickValues.isEmpty()) {
            this.quickValues.addAll(quickValues);
        }
    }

    public void setQuickValuesEnabled(boolean quickValuesEnabled) {
        this.quickValuesEnabled = quickValuesEnabled;
    }
}
