// Stand-in for the Converge commerce SDK's ECLEncryptionScheme (transport encryption to the host).
package com.fenterio.commerce.datatype;

public enum ECLEncryptionScheme {
    TLS_12
}
