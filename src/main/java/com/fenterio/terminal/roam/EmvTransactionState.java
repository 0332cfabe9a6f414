/*
 * Holds one snapshot of an EMV card flow as twenty-one independent fields: a transaction type plus
 * twenty status enums, each readable and writable through a plain getter and setter. Every field
 * starts at its type's UNKNOWN constant, so a fresh instance reports nothing as known. No method
 * reads one field to decide another, so the class enforces no order of steps; whatever code drives
 * the flow decides which setter to call and when.
 */
package com.fenterio.terminal.roam;

/**
 * A Value Object which maintains EMV status information (e.g. transactionType, cardInserted, started, completed, etc).
 */
public class EmvTransactionState {
    /**
     * transactionType is the only field using a Rua type; the other twenty each use a distinct
     * Ingenico status enum, so a status value cannot be passed to the wrong setter.
     */
    private RuaEmvTransactionType transactionType = RuaEmvTransactionType.UNKNOWN;
    /**
     * Each status field stands alone; nothing requires early ones such as cardInserted or started
     * to be set before later ones.
     */
    private IngenicoEmvCardInsertedStatus cardInserted = IngenicoEmvCardInsertedStatus.UNKNOWN;
    private IngenicoEmvStartedStatus started = IngenicoEmvStartedStatus.UNKNOWN;
    private IngenicoEmvCompletedStatus completed = IngenicoEmvCompletedStatus.UNKNOWN;
    private IngenicoEmvLanguageSelectedStatus languageSelected = IngenicoEmvLanguageSelectedStatus.UNKNOWN;
    private IngenicoEmvApplicationSelectedStatus applicationSelected = IngenicoEmvApplicationSelectedStatus.UNKNOWN;
    /**
     * The three auth steps are separate fields with no link between them, so a response can be
     * recorded as received while the request still reads UNKNOWN.
     */
    private IngenicoEmvAuthRequestSentStatus authRequestSent = IngenicoEmvAuthRequestSentStatus.UNKNOWN;
    private IngenicoEmvAuthResponseReceivedStatus authResponseReceived = IngenicoEmvAuthResponseReceivedStatus.UNKNOWN;
    private IngenicoEmvAuthConfirmationSentStatus authConfirmationSent = IngenicoEmvAuthConfirmationSentStatus.UNKNOWN;
    /**
     * The failure flags from here to cardNotSupported are independent; several can be set at once,
     * and setting one does not touch completed or started.
     */
    private IngenicoEmvTransactionCancelledStatus transactionCancelled = IngenicoEmvTransactionCancelledStatus.UNKNOWN;
    private IngenicoEmvCardDataInvalidStatus cardDataInvalid = IngenicoEmvCardDataInvalidStatus.UNKNOWN;
    private IngenicoEmvCardOrAppBlockedStatus cardOrAppBlocked = IngenicoEmvCardOrAppBlockedStatus.UNKNOWN;
    private IngenicoEmvErrorDetectedStatus errorDetected = IngenicoEmvErrorDetectedStatus.UNKNOWN;
    private IngenicoEmvPrematureCardRemovalStatus prematureCardRemoval = IngenicoEmvPrematureCardRemovalStatus.UNKNOWN;
    private IngenicoEmvCardNotSupportedStatus cardNotSupported = IngenicoEmvCardNotSupportedStatus.UNKNOWN;
    /**
     * These four are likewise standalone; no method resets them, so a reused instance keeps
     * earlier values until each is overwritten.
     */
    private IngenicoEmvPostConfirmationWaitStartedStatus postConfirmationWaitStarted = IngenicoEmvPostConfirmationWaitStartedStatus.UNKNOWN;
    private IngenicoEmvSignatureRequestStatus signatureRequest = IngenicoEmvSignatureRequestStatus.UNKNOWN;
    private IngenicoEmvTransactionPreparationSentStatus transactionPreparationSent = IngenicoEmvTransactionPreparationSentStatus.UNKNOWN;
    private IngenicoEmvFlowSuspendedStatus flowSuspended = IngenicoEmvFlowSuspendedStatus.UNKNOWN;
    /**
     * The two contactless fields sit beside the contact fields rather than replacing them, so both
     * kinds of status can hold values at once.
     */
    private IngenicoEmvContactlessTransactionStartedStatus contactlessTransactionStarted = IngenicoEmvContactlessTransactionStartedStatus.UNKNOWN;
    private IngenicoEmvContactlessErrorFlagStatus contactlessErrorFlag = IngenicoEmvContactlessErrorFlagStatus.UNKNOWN;

    /**
     * @param type the RuaEmvTransactionType to set in the EmvTransactionState.
     */
    public void setTransactionType(RuaEmvTransactionType type) {
        // No null check: passing null replaces UNKNOWN, and getTransactionType then returns null.
        transactionType = type;
    }

    /**
     * Getters return the stored enum constant; enum constants are immutable, so no caller can
     * change this state except through a setter.
     */
    public IngenicoEmvAuthConfirmationSentStatus getAuthConfirmationSent() {
        return authConfirmationSent;
    }

    public IngenicoEmvAuthRequestSentStatus getAuthRequestSent() {
        return authRequestSent;
    }

    public IngenicoEmvAuthResponseReceivedStatus getAuthResponseReceived() {
        return authResponseReceived;
    }

    public IngenicoEmvCardDataInvalidStatus getCardDataInvalid() {
        return cardDataInvalid;
    }

    public IngenicoEmvCardInsertedStatus getCardInserted() {
        return cardInserted;
    }

    public IngenicoEmvCardNotSupportedStatus getCardNotSupported() {
        return cardNotSupported;
    }

    public IngenicoEmvCardOrAppBlockedStatus getCardOrAppBlocked() {
        return cardOrAppBlocked;
    }

    public IngenicoEmvContactlessErrorFlagStatus getContactlessErrorFlag() {
        return contactlessErrorFlag;
    }

    public IngenicoEmvContactlessTransactionStartedStatus getContactlessTransactionStarted() {
        return contactlessTransactionStarted;
    }

    /**
     * completed is not derived from started or the failure flags; each getter returns only what
     * its own setter last stored.
     */
    public IngenicoEmvCompletedStatus getCompleted() {
        return completed;
    }

    public IngenicoEmvFlowSuspendedStatus getFlowSuspended() {
        return flowSuspended;
    }

    public IngenicoEmvStartedStatus getStarted() {
        return started;
    }

    public IngenicoEmvErrorDetectedStatus getErrorDetected() {
        return errorDetected;
    }

    public IngenicoEmvLanguageSelectedStatus getLanguageSelected() {
        return languageSelected;
    }

    public IngenicoEmvPostConfirmationWaitStartedStatus getPostConfirmationWaitStarted() {
        return postConfirmationWaitStarted;
    }

    public IngenicoEmvPrematureCardRemovalStatus getPrematureCardRemoval() {
        return prematureCardRemoval;
    }

    public IngenicoEmvSignatureRequestStatus getSignatureRequest() {
        return signatureRequest;
    }

    public IngenicoEmvTransactionCancelledStatus getTransactionCancelled() {
        return transactionCancelled;
    }

    public IngenicoEmvTransactionPreparationSentStatus getTransactionPreparationSent() {
        return transactionPreparationSent;
    }

    /**
     * Returns UNKNOWN until setTransactionType is called.
     */
    public RuaEmvTransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * Like every setter here, it overwrites without checking the previous value or other fields,
     * so for example setCardInserted can follow setCompleted.
     */
    public void setCardInserted(IngenicoEmvCardInsertedStatus cardInserted) {
        this.cardInserted = cardInserted;
    }

    /**
     * Access is unsynchronized and fields are not volatile, so an instance shared between threads
     * needs outside coordination.
     */
    public void setStarted(IngenicoEmvStartedStatus started) {
        this.started = started;
    }

    public void setCompleted(IngenicoEmvCompletedStatus completed) {
        this.completed = completed;
    }

    public void setLanguageSelected(IngenicoEmvLanguageSelectedStatus languageSelected) {
        this.languageSelected = languageSelected;
    }

    public IngenicoEmvApplicationSelectedStatus getApplicationSelected() {
        return applicationSelected;
    }

    public void setApplicationSelected(IngenicoEmvApplicationSelectedStatus applicationSelected) {
        this.applicationSelected = applicationSelected;
    }

    public void setAuthRequestSent(IngenicoEmvAuthRequestSentStatus authRequestSent) {
        this.authRequestSent = authRequestSent;
    }

    public void setAuthResponseReceived(IngenicoEmvAuthResponseReceivedStatus authResponseReceived) {
        this.authResponseReceived = authResponseReceived;
    }

    public void setAuthConfirmationSent(IngenicoEmvAuthConfirmationSentStatus authConfirmationSent) {
        this.authConfirmationSent = authConfirmationSent;
    }

    public void setTransactionCancelled(IngenicoEmvTransactionCancelledStatus transactionCancelled) {
        this.transactionCancelled = transactionCancelled;
    }

    public void setCardDataInvalid(IngenicoEmvCardDataInvalidStatus cardDataInvalid) {
        this.cardDataInvalid = cardDataInvalid;
    }

    public void setCardOrAppBlocked(IngenicoEmvCardOrAppBlockedStatus cardOrAppBlocked) {
        this.cardOrAppBlocked = cardOrAppBlocked;
    }

    public void setErrorDetected(IngenicoEmvErrorDetectedStatus errorDetected) {
        this.errorDetected = errorDetected;
    }

    public void setPrematureCardRemoval(IngenicoEmvPrematureCardRemovalStatus prematureCardRemoval) {
        this.prematureCardRemoval = prematureCardRemoval;
    }

    public void setCardNotSupported(IngenicoEmvCardNotSupportedStatus cardNotSupported) {
        this.cardNotSupported = cardNotSupported;
    }

    public void setPostConfirmationWaitStarted(IngenicoEmvPostConfirmationWaitStartedStatus postConfirmationWaitStarted) {
        this.postConfirmationWaitStarted = postConfirmationWaitStarted;
    }

    public void setSignatureRequest(IngenicoEmvSignatureRequestStatus signatureRequest) {
        this.signatureRequest = signatureRequest;
    }

    public void setTransactionPreparationSent(IngenicoEmvTransactionPreparationSentStatus transactionPreparationSent) {
        this.transactionPreparationSent = transactionPreparationSent;
    }

    public void setFlowSuspended(IngenicoEmvFlowSuspendedStatus flowSuspended) {
        this.flowSuspended = flowSuspended;
    }

    public void setContactlessTransactionStarted(IngenicoEmvContactlessTransactionStartedStatus contactlessTransactionStarted) {
        this.contactlessTransactionStarted = contactlessTransactionStarted;
    }

    /**
     * Setting null here, as with any setter, makes the getter return null instead of UNKNOWN.
     */
    public void setContactlessErrorFlag(IngenicoEmvContactlessErrorFlagStatus contactlessErrorFlag) {
        this.contactlessErrorFlag = contactlessErrorFlag;
    }
}
