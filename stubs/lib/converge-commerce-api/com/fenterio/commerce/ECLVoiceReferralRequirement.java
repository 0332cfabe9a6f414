// Stand-in for the Converge commerce SDK's ECLVoiceReferralRequirement.
package com.fenterio.commerce;

public enum ECLVoiceReferralRequirement {
    NOT_REQUIRED,
    REQUIRED
}
