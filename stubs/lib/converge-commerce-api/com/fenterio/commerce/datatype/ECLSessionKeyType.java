// Stand-in for the Converge commerce SDK's ECLSessionKeyType (session keys a Canadian debit reader needs).
package com.fenterio.commerce.datatype;

public enum ECLSessionKeyType {
    CANADA_PIN,
    CANADA_MAC
}
