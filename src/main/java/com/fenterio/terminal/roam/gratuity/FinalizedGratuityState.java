package com.fenterio.terminal.roam.gratuity;

/**
 * A state indicating that gratuity entry has been completed.
 * This state is used to terminate the gratuity flow gracefully, and indicate
 * completion to clients.
 */
public class FinalizedGratuityState extends GratuityState {

    @Override
    public GratuityFlowState getFlowState() {
        return GratuityFlowState.FINALIZED;
    }

    /**
     * This state does not perform any action when entered.  It is used to
     * indicate a flow is no longer active.
     */
    @Override
    public void enter() {
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isActive() {
        // Finalized is terminal; returning false marks the flow as finished for callers that check
        // isActive.
        return false;
    }
}
