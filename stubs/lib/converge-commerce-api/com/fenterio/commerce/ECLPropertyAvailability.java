// Stand-in for the Converge commerce SDK's ECLPropertyAvailability (where a transaction property can be set).
package com.fenterio.commerce;

public enum ECLPropertyAvailability {
    NEVER,
    TRANSACTION_IDENTIFIER_SEARCH,
    SEARCH
}
