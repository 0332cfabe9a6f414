// Stand-in for the Converge commerce SDK's ECLTenderType (how a transaction is paid).
package com.fenterio.commerce;

public enum ECLTenderType {
    UNKNOWN,
    CARD,
    CASH,
    ELECTRONICCHECK
}
