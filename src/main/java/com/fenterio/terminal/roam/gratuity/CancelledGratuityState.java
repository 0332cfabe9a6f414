package com.fenterio.terminal.roam.gratuity;

/**
 * A state indicating that gratuity entry was cancelled.
 */
public class CancelledGratuityState extends GratuityState {

    @Override
    public GratuityFlowState getFlowState() {
        return GratuityFlowState.CANCELLED;
    }

    /**
     * No actions are performed when this state is entered.
     */
    @Override
    public void enter() {
        return;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isActive() {
        // Cancelled is terminal, so the flow reports itself as no longer active.
        return false;
    }
}
