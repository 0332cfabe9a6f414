// Stand-in for the Converge commerce SDK's ECLTriState (yes, no or not known).
package com.fenterio.commerce.datatype;

public enum ECLTriState {
    UNKNOWN,
    YES,
    NO
}
