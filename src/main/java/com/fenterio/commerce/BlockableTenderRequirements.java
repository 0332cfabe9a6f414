/*
 * Wraps another tender-requirements object and answers every query by forwarding to it, except
 * that the digital-signature and card-data checks can be switched off locally. The two
 * package-private setters add or remove a flag in a shared EnumSet, and the two overridden checks
 * consult that set before asking the wrapped object. A block can only turn a true answer into
 * false; it never makes a requirement appear that the wrapped object does not report. Clearing a
 * block restores the wrapped object's own answer on the next call.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.EnumSet;

/**
 * Special requirements class that allows us to build off the requirements of an underlying, existing, requirements instance and extend
 * its requirements {@link #setDigitalSignatureBlocked(boolean)} {@link #setCardDataBlocked(boolean)}
 */
class BlockableTenderRequirements implements ECLTenderRequirementsInterface {

    /**
     * Each constant names one requirement check that can be suppressed; the constants currently in
     * effect are kept in blockedRequirements.
     */
    private enum RequirementBlock {
        BlockCardDataRequired,
        BlockDigitalSignature
    }

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                     PRIVATE FIELDS                                  **
    //*****************************************************************************************
    //*****************************************************************************************

    private ECLTenderRequirementsInterface delegate;

    /**
     * Holds the blocks currently in effect; it starts empty, so a new instance behaves exactly
     * like its delegate until a setter is called.
     */
    private EnumSet<RequirementBlock> blockedRequirements;

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                      CONSTRUCTORS                                   **
    //*****************************************************************************************
    //*****************************************************************************************

    BlockableTenderRequirements(ECLTenderRequirementsInterface delegate) {
        // The delegate reference is stored as given, so later changes in its state show through
        // every forwarded call.
        this.delegate = delegate;
        blockedRequirements = EnumSet.noneOf(RequirementBlock.class);
    }

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                     PUBLIC METHODS                                  **
    //*****************************************************************************************
    //*****************************************************************************************


    private void updateBlock(boolean blocked, RequirementBlock b) {
        // Adding a constant that is already present, or removing one that is absent, leaves the
        // EnumSet unchanged, so repeated calls with the same flag have no further effect.
        if (blocked) {
            blockedRequirements.add(b);
        } else {
            blockedRequirements.remove(b);
        }
    }

    /**
     * Passing true suppresses isCardDataRequired; passing false lifts the suppression.
     */
    void setCardDataBlocked(final boolean blocked) {
        updateBlock(blocked, RequirementBlock.BlockCardDataRequired);
    }

    void setDigitalSignatureBlocked(final boolean blocked) {
        updateBlock(blocked, RequirementBlock.BlockDigitalSignature);
    }

    @Override
    public boolean isDigitalSignatureRequired() {
        // The block is checked first, so when it is set the && short-circuits and the delegate is
        // not asked at all; for example, a delegate answering true yields false while the block is
        // set and true once it is cleared.
        return !blockedRequirements.contains(RequirementBlock.BlockDigitalSignature)
            && delegate.isDigitalSignatureRequired();
    }

    /**
     * The signature block does not apply here: the size is forwarded even while
     * isDigitalSignatureRequired reports false.
     */
    @Override
    public ECLDimension getMinimumDigitalSignatureSize() {
        return delegate.getMinimumDigitalSignatureSize();
    }

    @Override
    public boolean isCardDataRequired() {
        // Same rule as the signature check: while blocked the result is false without consulting
        // the delegate, and once unblocked it is the delegate's own answer.
        return !blockedRequirements.contains(RequirementBlock.BlockCardDataRequired)
            && delegate.isCardDataRequired();
    }

    /**
     * This and all following methods forward to the delegate unchanged; no block applies to them.
     */
    @Override
    public String getVoiceReferralPhoneNumber() {
        return delegate.getVoiceReferralPhoneNumber();
    }

    @Override
    public ECLVoiceReferralRequirement getRequiresVoiceReferral() {
        return delegate.getRequiresVoiceReferral();
    }

    @Override
    public ECLSignatureVerificationRequirement getRequiresSignatureVerification() {
        return delegate.getRequiresSignatureVerification();
    }

    @Override
    public boolean canCancelSignature() {
        return delegate.canCancelSignature();
    }

    @Override
    public boolean isEmvApplicationSelectionRequired() {
        return delegate.isEmvApplicationSelectionRequired();
    }

    @Override
    public ECLEmvApplicationSelectionRequirement getEmvApplicationSelectionRequirement() {
        return delegate.getEmvApplicationSelectionRequirement();
    }

    @Override
    public boolean isTransactionPaymentTypeSelectionRequired() {
        return delegate.isTransactionPaymentTypeSelectionRequired();
    }

    @Override
    public ECLPaymentTypeSelectionRequirement getPaymentTypeSelectionRequirement() {
        return delegate.getPaymentTypeSelectionRequirement();
    }

    @Override
    public boolean isTransactionAccountTypeSelectionRequired() {
        return delegate.isTransactionAccountTypeSelectionRequired();
    }

    @Override
    public ECLAccountTypeSelectionRequirement getAccountTypeSelectionRequirement() {
        return delegate.getAccountTypeSelectionRequirement();
    }

    @Override
    public ECCError getLastSignatureError() {
        return delegate.getLastSignatureError();
    }

    @Override
    public ECCError getLastVoiceReferralError() {
        return delegate.getLastVoiceReferralError();
    }

    @Override
    public boolean requiresSpecifyingCardPresence() {
        return delegate.requiresSpecifyingCardPresence();
    }

    @Override
    public boolean requiresCardReaderConfigurationSessionKeys() {
        return delegate.requiresCardReaderConfigurationSessionKeys();
    }

    @Override
    public ECLCardReaderConfigurationSessionKeysRequirement
    getCardReaderConfigurationSessionKeysRequirement() {
        return delegate.getCardReaderConfigurationSessionKeysRequirement();
    }

    @Override
    public boolean requiresAvs() {
        return delegate.requiresAvs();
    }
}
