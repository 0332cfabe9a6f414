// Stand-in for the Converge commerce SDK's ECLSignatureVerificationRequirement.
package com.fenterio.commerce;

public enum ECLSignatureVerificationRequirement {
    NOT_REQUIRED,
    REQUIRED
}
