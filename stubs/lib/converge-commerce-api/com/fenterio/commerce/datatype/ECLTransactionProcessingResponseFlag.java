// Stand-in for the Converge commerce SDK's ECLTransactionProcessingResponseFlag (extra conditions noted on an outcome).
package com.fenterio.commerce.datatype;

public enum ECLTransactionProcessingResponseFlag {
    AUTH_REQUEST_MAC_VALIDATION_FAILED
}
