/*
 * Routes events from quick value selection back into the owning GratuityFlow. A recognised
 * selection is written to the flow before it is advanced. A device-side cancellation also advances
 * the flow. Other errors are forwarded to the listener.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaGratuityQuickValueSelectionResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.handler.QuickValueSelectionHandler;

class QuickValueSelectionCallback implements QuickValueSelectionHandler {

    final GratuityFlow flow;

    QuickValueSelectionCallback(final GratuityFlow flow) {
        this.flow = flow;
    }

    @Override
    public void advance() {
        flow.gotoNextState();
    }

    @Override
    public void onError(RuaWrapperError error) {

        GratuityFlow.log.error("[INGENICO] - GratuityFlow :: onStateQuickValueSelection - Failure -> " + error);

        // This single error value is treated as a step in the flow rather than a failure, so it
        // goes to gotoNextState and the listener receives no error.
        if (error == RuaWrapperError.GratuityFlowError.CancelledQuickValueSelectionOnDevice) {
            flow.gotoNextState();
        } else {
            flow.notifyError(error);
        }
    }

    @Override
    public void onStatusUpdate(RuaWrapperStatus status) {
        flow.notifyStatus(status);
    }

    @Override
    public void onSuccess(RuaGratuityQuickValueSelectionResponse qvSelected) {
        GratuityFlow.log.debug("[RUA] - GratuityFlow :: onStateQuickValueSelection - Success - Selection: " + qvSelected.getGratuityQuickValueSelection());

        // UNKNOWN matches no case, so neither the stored selection nor the flow changes. The four
        // listed values are written before advance(), because processSelection reads the selection
        // field.
        switch (qvSelected.getGratuityQuickValueSelection()) {
            case OPTION_1:
            case OPTION_2:
            case OPTION_3:
            case CUSTOM:
                flow.selection = qvSelected.getGratuityQuickValueSelection();
                advance();
                break;
        }

    }
}
