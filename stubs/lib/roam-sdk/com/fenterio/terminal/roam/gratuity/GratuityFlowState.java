// Stand-in for the ROAM reader wrapper's GratuityFlowState (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.gratuity;

public enum GratuityFlowState {
    CANCELLATION_CONFIRMATION, QUICK_VALUE_SELECTION, VALUE_CUSTOM_ENTRY, VERIFY_VALUE, CANCELLED, FINALIZED, NOT_STARTED;
}
