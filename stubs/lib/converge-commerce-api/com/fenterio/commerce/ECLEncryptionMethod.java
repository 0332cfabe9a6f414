// Stand-in for the Converge commerce SDK's ECLEncryptionMethod (key management of the card reader).
package com.fenterio.commerce;

public enum ECLEncryptionMethod {
    UNKNOWN,
    DUKPT,
    MASTER_SESSION
}
