// Stand-in for the Converge commerce SDK's ECLTransactionType (kinds of transaction and their groups).
package com.fenterio.commerce;

public enum ECLTransactionType {
    UNKNOWN,
    SALE,
    FORCED_SALE,
    PRE_AUTH,
    PRE_AUTH_COMPLETE,
    PRE_AUTH_DELETE,
    PRE_AUTH_INCREMENT,
    REFUND,
    LINKED_REFUND,
    STANDALONE_REFUND,
    VOID,
    TIP_ADJUST,
    BALANCE_INQUIRY,
    OCT_FUNDING,
    MONEY_TRANSFER_OCT,
    SCHEDULE_SETTLE;

    public static boolean isSale(ECLTransactionType type) {
        return type == SALE;
    }

    public static boolean isRefund(ECLTransactionType type) {
        return type == REFUND || type == LINKED_REFUND || type == STANDALONE_REFUND;
    }

    public static boolean isSaleOrPreAuth(ECLTransactionType type) {
        return type == SALE || type == PRE_AUTH;
    }

    public static boolean isPreAuthBased(ECLTransactionType type) {
        return type == PRE_AUTH || type == PRE_AUTH_COMPLETE || type == PRE_AUTH_DELETE || type == PRE_AUTH_INCREMENT;
    }

    /** A card transaction that moves money and can be reversed on the reader. */
    public static boolean isReverseAllowed(ECLTransactionType type) {
        return isSaleOrPreAuth(type) || isRefund(type) || type == PRE_AUTH_INCREMENT;
    }

    /** Surcharge and service fee apply to money taken from the card holder. */
    public static boolean shouldPerformExtraChargeLookup(ECLTransactionType type) {
        return type == SALE || type == PRE_AUTH;
    }
}
