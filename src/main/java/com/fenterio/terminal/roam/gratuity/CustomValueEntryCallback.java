/*
 * Routes events from custom gratuity entry back into the owning GratuityFlow. A successful entry
 * stores the customer's amount on the flow and then advances it, which finalizes the flow. Errors
 * are logged and forwarded to the flow's listener, and status updates pass straight through.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityCustomValueEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.handler.CustomValueEntryHandler;

class CustomValueEntryCallback implements CustomValueEntryHandler {

    final GratuityFlow flow;

    CustomValueEntryCallback(final GratuityFlow flow) {
        this.flow = flow;
    }

    @Override
    public void advance() {
        flow.gotoNextState();
    }

    @Override
    public void onError(RuaWrapperError error) {
        GratuityFlow.log.error("[RUA] - GratuityFlow :: onStateCustomValueEntry - Failure -> " + error);
        flow.notifyError(error);
    }


    @Override
    public void onSuccess(RuaGratuityCustomValueEntryResponse cvEntry) {
        GratuityFlow.log.debug("[INGENICO] - GratuityFlow :: onStateCustomValueEntry - Success - Amount: " + cvEntry.getCustomGratuityValue().getAmount());
        // The amount must be stored before advance(), because advancing from custom entry calls
        // finish, which builds the entry response from the stored amount. A null custom value is
        // ignored by setCustomAmount, so the response then carries whatever amount was stored
        // before.
        flow.setCustomAmount(cvEntry.getCustomGratuityValue());
        advance();
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        flow.notifyStatus(status);
    }
}
