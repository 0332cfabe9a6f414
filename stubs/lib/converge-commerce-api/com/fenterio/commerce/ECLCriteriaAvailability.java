// Stand-in for the Converge commerce SDK's ECLCriteriaAvailability (whether a transaction search criterion may be used).
package com.fenterio.commerce;

public enum ECLCriteriaAvailability {
    NEVER,
    OPTIONAL,
    REQUIRED_FOR_GENERAL_SEARCH
}
