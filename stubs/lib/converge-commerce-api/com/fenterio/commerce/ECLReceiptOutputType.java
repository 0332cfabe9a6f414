// Stand-in for the Converge commerce SDK's ECLReceiptOutputType (ways a receipt can be delivered).
package com.fenterio.commerce;

public enum ECLReceiptOutputType {
    PRINTER,
    EMAIL,
    SMS,
    FILE,
    TEXT
}
