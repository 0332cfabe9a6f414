// Stand-in for the Converge commerce SDK's ECLCardholderVerificationMethod (CVM used for an EMV transaction).
package com.fenterio.commerce;

public enum ECLCardholderVerificationMethod {
    UNKNOWN,
    NO_CVM_REQUIRED,
    PIN,
    SIGNATURE,
    PIN_AND_SIGNATURE,
    FAILED
}
