// Stand-in for the Converge commerce SDK's ECLTransactionState (settlement state of a transaction on the host).
package com.fenterio.commerce;

public enum ECLTransactionState {
    UNKNOWN,
    UNCOMMITTED,
    PARTIALLY_COMMITTED,
    COMMITTED,
    VOID,
    HOLD,
    UNDER_REVIEW,
    FAILED_DUE_TO_PRE_AUTH_RULE,
    FAILED_DUE_TO_POST_AUTH_RULE,
    FAILED_DUE_TO_FRAUD_PREVENTION
}
