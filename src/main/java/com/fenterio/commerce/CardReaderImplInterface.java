/*
 * Sets out what the transaction states reach through cardReader.getCardReaderImpl(), in groups for
 * connection, initialization, update, support, identification, configuration, keys, transactions,
 * session keys and MAC values. Most operations return void and take a listener, a
 * StateMachineStateListener or a nested CardReaderStateMachine listener type, through which
 * results come back. A few queries return a value directly. Transaction handlers take the listener
 * and a CardReaderTransaction, which is why the states cast their transaction before calling.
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

interface CardReaderImplInterface {

    // Connection type methods.
    void pair(StateMachineStateListener listener);
    /**
     * A boolean check that callers can use before calling pair.
     */
    boolean isCapableOfPairing();
    void connect(StateMachineStateListener listener);
    /**
     * Lets the caller sort an ECCError into ones that mean a connection cannot be made.
     */
    boolean indicatesCannotConnect(ECCError error);
    void disconnect(StateMachineStateListener listener);
    /**
     * Registrations are paired with removeDisconnectListener; the callbacks are defined in
     * DisconnectListener below.
     */
    void addDisconnectListener(DisconnectListener listener);
    void removeDisconnectListener(DisconnectListener listener);
    ECLDeviceConnectionChangeReason getConnectedReason();

    // Initialization methods.
    void initialize(StateMachineStateListener listener);
    void reset(StateMachineStateListener listener);

    // Connected methods.
    void deviceWillBeReleased();

    // Device update methods
    boolean isUpToDate() throws ECLCommerceException;
    boolean canUpdateWhileDisconnected();
    /**
     * userRequested tells a requested update apart from one the reader starts itself, and progress
     * goes to the UpdateListener.
     */
    void update(CardReaderStateMachine.UpdateListener listener, boolean userRequested);

    // Device support methods.
    void refreshStatus(CardReaderStateMachine.DeviceStatusStateListener listener);
    void reboot(StateMachineStateListener listener);
    ECLTime getDailyRebootTime();
    void setDailyRebootTime(ECLTime value, StateMachineStateListener listener);
    void showForm(StateMachineStateListener listener, ECLCardReaderInterface.Form form);
    void retrievePin(CardReaderStateMachine.RetrievePinStateListener droppedListener, ECLMagStripeCardData cardData) ;
    void retrieveSignature(CardReaderStateMachine.RetrieveSignatureStateListener listener);

    // Device identification.
    String getName();
    String getSerialNumber();

    /**
     * Both language setters return an ECLLanguageInformation. currentLanguageNotNeededAnymore
     * takes no argument and returns nothing.
     */
    ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation languageInformation);
    ECLLanguageInformation resetCurrentLanguage();
    void currentLanguageNotNeededAnymore();

    // Device configuration methods.
    void setIsProduction(boolean isProduction);
    void setSignatureVerification(boolean shouldVerify);

    // Key management methods.
    void updateKeys(CardReaderStateMachine.UpdateKeysStateListener listener, List<ECLPublicKeyData> keys, String keySetId);

    // Card methods.
    ECLCardReaderAttributes getAttributesForInitializedCardReader(boolean isUpdatingDevice, boolean retrieveCurrentSettings);

    // Transaction methods.
    void startTransaction(CardReader cardReader, StateMachineTransactionStateListener listener, ECLCardReaderTransactionDetails details);
    boolean supportStatusDuringCardRead();
    void retrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener, EnumSet<ECLCardEntryType> cardEntryTypes);
    void cancelRetrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener);
    void restartCardRead(ECLCardReaderInterface.RestartCardReadReason reason, StateMachineTransactionStateListener listener, CardReaderTransaction transaction);
    void confirmAmount(CardReaderStateMachine.ConfirmAmountStateListener dropedListener, ECLMoney amount, ECLTransactionType transactionType, boolean showsPerformingTransactionMessage);
    /**
     * The extra charge lookup state uses this for rejected continuations and for failures that are
     * not ECLCommerceError.
     */
    void handleErrorBeforeInteraction(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    void handleMagStripeTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLCardTransactionOutcome outcome);
    void handleMagStripeTransactionOutcomeError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    void handleAccountTypeSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLAccountType accountType);
    void handleAccountTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    void handlePaymentTypeSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLPaymentType paymentType);
    void handlePaymentTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    void handleEmvApplicationSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLEmvApplication application);
    void handleEmvApplicationSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    void handleExtraChargeLookupOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLExtraChargeLookupOutcome outcome);
    /**
     * The EMV waiting states use this after calling handlingEmvTransactionOutcome on the listener.
     */
    void handleEmvTransactionOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLEmvCardTransactionOutcome outcome);
    void handleEmvTransactionOutcomeError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    /**
     * Chosen only for ECLCommerceError values with the ECLTransportCommunicationFailure code.
     */
    void handleEmvTransactionTransportCommunicationError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError error);
    /**
     * A boolean check that goes with cancelTransactionWaitingOnMagStripeOutcome below.
     */
    boolean canCancelTransactionWaitingOnMagStripeOutcome(CardReaderTransaction transaction, boolean userCanceled);
    void cancelTransactionWaitingOnMagStripeOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean userCanceled);
    /**
     * The extra charge lookup state's continueTransaction calls this.
     */
    void cancelTransactionWaitingOnBinLookupOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean userCanceled);
    void cancelEmvApplicationSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction);
    /**
     * The EMV waiting state calls this before telling its listener about the cancel.
     */
    void cancelTransactionWaitingOnEmvOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean userHitCancel);
    void cancelTransactionWaitingForStartOnCardReader(StateMachineTransactionStateListener listener, CardReaderTransaction transaction);
    void cancelTransactionAfterEmvAuthorization(StateMachineTransactionStateListener listener, CardReaderTransaction transaction);
    /**
     * The error-while-EMV state passes an outcome that may already carry the listener's error and
     * a reversal.
     */
    void cancelTransactionAfterEmvAuthorizationWithOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLTransactionOutcome outcome);


    // Clear Device Sessions
    void clearSessionKeys();
    //Secure session keys
    void loadSessionKeys(List<ECLSessionKey> sessionKeys, CardReaderStateMachine.LoadSessionKeysStateListener listener);

    boolean isConnectionSecured();

    // MAC methods
    void calculateMacValue(ECLMacValueData.MacType type, ECCSensitiveData data, boolean isFolded, CardReaderStateMachine.CalculateMacValueStateListener listener);
    void validateMacValue(ECLMacValueData.MacType type, ECCSensitiveData data, boolean isFolded, ECCSensitiveData expectedMac, CardReaderStateMachine.ValidateMacValueStateListener listener);


    /**
     * Instances are registered through addDisconnectListener and get a disconnect reason or a
     * reconnecting notice.
     */
    interface DisconnectListener {

        void onDisconnect(ECLDeviceConnectionChangeReason reason);

        void onReconnectingDevice();
    }
}
