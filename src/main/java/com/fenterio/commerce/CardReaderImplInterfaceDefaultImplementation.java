/*
 * Provides a do-nothing implementation of CardReaderImplInterface for the card reader state
 * machine. The state classes fetch an implementation through cardReader.getCardReaderImpl(), call
 * listener.started(), and then leave every later callback to that implementation. With this class
 * no later callback ever comes: none of the listeners passed to it are called, so an operation
 * started through it stays at its started notification. The class is neither abstract nor final,
 * so a subclass in the same package can override only the operations its reader supports and
 * inherit these inert answers for the rest.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;
import java.util.List;

/**
 * Default implementations of the {@link CardReaderImplInterface} methods.
 * Every method does nothing and returns false or null where a value is expected.
 */
class CardReaderImplInterfaceDefaultImplementation implements CardReaderImplInterface {

    /**
     * Package-private, so only code in com.fenterio.commerce can create or subclass-construct this
     * default.
     */
    CardReaderImplInterfaceDefaultImplementation() {
    }

    @Override
    public boolean canUpdateWhileDisconnected() {
        // Returning false reports that updates are not possible while the reader is disconnected.
        return false;
    }

    @Override
    public ECLCardReaderAttributes getAttributesForInitializedCardReader(boolean readyForTransactions, boolean isBusy) {
        // Both flags are ignored and callers receive null instead of an attributes object, so
        // anything reading attributes from this default must handle null.
        return null;
    }

    @Override
    public String getSerialNumber() {
        return null;
    }

    @Override
    public boolean isConnectionSecured() {
        // Returning false means this default never reports a secured connection, whatever the
        // connection state.
        return false;
    }

    @Override
    public void connect(StateMachineStateListener listener) {
    }

    @Override
    public void disconnect(StateMachineStateListener listener) {
    }

    @Override
    public void deviceWillBeReleased() {
    }

    @Override
    public void addDisconnectListener(DisconnectListener listener) {
    }

    @Override
    public void removeDisconnectListener(DisconnectListener listener) {
    }

    @Override
    public boolean indicatesCannotConnect(ECCError error) {
        // False means no error, including a null one, is classed as a sign that the reader cannot
        // connect.
        return false;
    }

    @Override
    public void initialize(StateMachineStateListener listener) {
    }

    @Override
    public ECLDeviceConnectionChangeReason getConnectedReason() {
        // Null is returned because this default never records why the reader connected.
        return null;
    }

    @Override
    public void reset(StateMachineStateListener listener) {
    }

    @Override
    public void reboot(StateMachineStateListener listener) {
    }

    @Override
    public void setDailyRebootTime(ECLTime time, StateMachineStateListener listener) {
    }

    @Override
    public ECLTime getDailyRebootTime() {
        return null;
    }

    @Override
    public void refreshStatus(CardReaderStateMachine.DeviceStatusStateListener listener) {
    }

    @Override
    public void loadSessionKeys(List<ECLSessionKey> sessionKeys, CardReaderStateMachine.LoadSessionKeysStateListener listener) {
    }

    @Override
    public void clearSessionKeys() {
    }

    @Override
    public void calculateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData data, boolean transactionSpecific, CardReaderStateMachine.CalculateMacValueStateListener listener) {
    }

    @Override
    public void validateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData data, boolean transactionSpecific, ECCSensitiveData macValueToValidate, CardReaderStateMachine.ValidateMacValueStateListener listener) {
    }

    @Override
    public void updateKeys(CardReaderStateMachine.UpdateKeysStateListener listener, List<ECLPublicKeyData> keys, String keysPath) {
    }

    @Override
    public void update(CardReaderStateMachine.UpdateListener listener, boolean forKeys) {
    }

    /**
     * The throws clause is part of the interface signature, but this body never throws and always
     * reports the reader as not up to date.
     */
    @Override
    public boolean isUpToDate() throws ECLCommerceException {
        return false;
    }

    @Override
    public void startTransaction(CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails transactionDetails) {
    }

    @Override
    public boolean isCapableOfPairing() {
        return false;
    }

    @Override
    public void pair(StateMachineStateListener listener) {
    }

    @Override
    public boolean canCancelTransactionWaitingOnMagStripeOutcome(CardReaderTransaction cardReaderTransaction, boolean forAuthorization) {
        // CardReaderMagStripeTransactionWaitingOnResponseState.checkTransaction returns this value
        // directly, so with this default that check is always false.
        return false;
    }

    @Override
    public void restartCardRead(ECLCardReaderInterface.RestartCardReadReason reason, StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
    }

    @Override
    public void retrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener, EnumSet<ECLCardEntryType> cardEntryTypes) {
    }

    @Override
    public void cancelRetrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener) {
    }

    @Override
    public void handleMagStripeTransactionOutcomeError(StateMachineTransactionStateListener listener,
                                                       CardReaderTransaction cardReaderTransaction,
                                                       ECCError error) {
    }

    @Override
    public void handleMagStripeTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction cardReaderTransaction, ECLCardTransactionOutcome cardTransactionOutcome) {
    }

    @Override
    public void handleEmvTransactionOutcomeError(StateMachineTransactionStateListener listener, CardReaderTransaction cardReaderTransaction, ECCError error) {
    }

    @Override
    public void handleEmvTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction cardReaderTransaction, ECLEmvCardTransactionOutcome emvCardTransactionOutcome) {
    }

    @Override
    public void handleEmvTransactionTransportCommunicationError(StateMachineTransactionStateListener listener,
                                                                CardReaderTransaction cardReaderTransaction,
                                                                ECCError error) {
    }

    @Override
    public void handleEmvApplicationSelectionError(StateMachineTransactionStateListener listener,
                                                   CardReaderTransaction cardReaderTransaction,
                                                   ECCError error) {
    }

    @Override
    public void handleEmvApplicationSelection(StateMachineTransactionStateListener listener,
                                              CardReaderTransaction cardReaderTransaction,
                                              ECLEmvApplication application)
    {
    }

    @Override
    public void handleErrorBeforeInteraction(StateMachineTransactionStateListener listener, CardReaderTransaction cardReaderTransaction, ECCError error) {
    }

    @Override
    public void handleAccountTypeSelectionError(StateMachineTransactionStateListener listener,
                                                CardReaderTransaction cardReaderTransaction,
                                                ECCError error) {
    }

    @Override
    public void handleAccountTypeSelection(StateMachineTransactionStateListener listener,
                                           CardReaderTransaction cardReaderTransaction,
                                           ECLAccountType accountType)
    {
    }

    @Override
    public void handleExtraChargeLookupOutcome(StateMachineTransactionStateListener listener,
                                               CardReaderTransaction cardReaderTransaction,
                                               ECLExtraChargeLookupOutcome extraChargeLookupOutcome)
    {
    }

    @Override
    public void handlePaymentTypeSelectionError(StateMachineTransactionStateListener listener,
                                                CardReaderTransaction cardReaderTransaction,
                                                ECCError error) {
    }

    @Override
    public void handlePaymentTypeSelection(StateMachineTransactionStateListener listener,
                                           CardReaderTransaction cardReaderTransaction,
                                           ECLPaymentType paymentType)
    {
    }

    @Override
    public void confirmAmount(CardReaderStateMachine.ConfirmAmountStateListener listener, ECLMoney amount, ECLTransactionType transactionType, boolean isZeroDollarAuthorization) {
    }

    @Override
    public void cancelTransactionWaitingOnMagStripeOutcome(StateMachineTransactionStateListener listener,
                                                           CardReaderTransaction transaction,
                                                           boolean forAuthorization) {
    }

    @Override
    public void cancelTransactionAfterEmvAuthorizationWithOutcome(StateMachineTransactionStateListener listener,
                                                                  CardReaderTransaction transaction,
                                                                  ECLTransactionOutcome transactionOutcome) {
    }

    @Override
    public void cancelTransactionAfterEmvAuthorization(StateMachineTransactionStateListener listener,
                                                       CardReaderTransaction transaction) {
    }

    @Override
    public void cancelTransactionWaitingForStartOnCardReader(StateMachineTransactionStateListener listener,
                                                             CardReaderTransaction transaction) {
    }

    @Override
    public void cancelTransactionWaitingOnEmvOutcome(StateMachineTransactionStateListener listener,
                                                     CardReaderTransaction transaction,
                                                     boolean forAuthorization) {
    }

    @Override
    public void cancelTransactionWaitingOnBinLookupOutcome(StateMachineTransactionStateListener listener,
                                                           CardReaderTransaction transaction,
                                                           boolean forAuthorization) {
    }

    @Override
    public void cancelEmvApplicationSelection(StateMachineTransactionStateListener listener,
                                              CardReaderTransaction transaction)
    {
    }

    @Override
    public void retrievePin(CardReaderStateMachine.RetrievePinStateListener listener, ECLMagStripeCardData cardReadData) {
    }

    @Override
    public void retrieveSignature(CardReaderStateMachine.RetrieveSignatureStateListener listener) {
    }

    @Override
    public void showForm(StateMachineStateListener listener, ECLCardReaderInterface.Form form) {
    }

    @Override
    public ECLLanguageInformation resetCurrentLanguage() {
        return null;
    }

    @Override
    public ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation languageInformation) {
        return null;
    }

    @Override
    public void currentLanguageNotNeededAnymore() {
    }

    @Override
    public String getName() {
        // The name is null rather than an empty string.
        return null;
    }

    @Override
    public boolean supportStatusDuringCardRead() {
        // False reports that status requests are not supported while a card is being read.
        return false;
    }

    @Override
    public void setIsProduction(boolean changingToProduction) {
    }

    @Override
    public void setSignatureVerification(boolean isToVerify) {
    }

}
