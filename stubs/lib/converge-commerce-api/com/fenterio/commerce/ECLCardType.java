// Stand-in for the Converge commerce SDK's ECLCardType (credit or debit).
package com.fenterio.commerce;

public enum ECLCardType {
    UNKNOWN,
    CREDIT,
    DEBIT
}
