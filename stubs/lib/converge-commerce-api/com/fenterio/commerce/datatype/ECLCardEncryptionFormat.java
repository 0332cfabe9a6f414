// Stand-in for the Converge commerce SDK's ECLCardEncryptionFormat (encryption of the card data a reader sends).
package com.fenterio.commerce.datatype;

public enum ECLCardEncryptionFormat {
    NONE,
    ROAM_GENERIC_TDES
}
