/*
 * The state every GratuityFlow starts in. It is the only state shown whose isNotStarted returns
 * true, which is the condition GratuityFlow.start checks before beginning a flow.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.terminal.roam.BaseResponse;

/**
 * Initialization state, without active transaction.
 */
public class NotStartedGratuityState extends GratuityState {

    @Override
    public void enter() {
    }

    /** {@inheritDoc} */
    @Override
    public void handleResponse(BaseResponse response) {
        logUnhandledResponse(response);
    }

    @Override
    public boolean isNotStarted() {
        return true;
    }


    @Override
    public GratuityFlowState getFlowState() {
        return GratuityFlowState.NOT_STARTED;
    }
}
