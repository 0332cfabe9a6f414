// Stand-in for the Converge commerce SDK's ECLTenderRequirementsInterface (what the tender still needs: signature, selections, keys, AVS).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLTenderRequirementsInterface {
    boolean isCardDataRequired();

    boolean isDigitalSignatureRequired();

    ECLDimension getMinimumDigitalSignatureSize();

    boolean canCancelSignature();

    ECCError getLastSignatureError();

    ECLSignatureVerificationRequirement getRequiresSignatureVerification();

    ECLVoiceReferralRequirement getRequiresVoiceReferral();

    String getVoiceReferralPhoneNumber();

    ECCError getLastVoiceReferralError();

    boolean isEmvApplicationSelectionRequired();

    ECLEmvApplicationSelectionRequirement getEmvApplicationSelectionRequirement();

    boolean isTransactionPaymentTypeSelectionRequired();

    ECLPaymentTypeSelectionRequirement getPaymentTypeSelectionRequirement();

    boolean isTransactionAccountTypeSelectionRequired();

    ECLAccountTypeSelectionRequirement getAccountTypeSelectionRequirement();

    boolean requiresSpecifyingCardPresence();

    boolean requiresCardReaderConfigurationSessionKeys();

    ECLCardReaderConfigurationSessionKeysRequirement getCardReaderConfigurationSessionKeysRequirement();

    boolean requiresAvs();
}
