// Stand-in for the Converge commerce SDK's ECLExtraChargeDecision (answer to a surcharge or service fee prompt).
package com.fenterio.commerce;

public enum ECLExtraChargeDecision {
    ACCEPT,
    DECLINE,
    CHANGE_CARD
}
