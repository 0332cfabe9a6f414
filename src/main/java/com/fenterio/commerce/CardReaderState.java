package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;
import java.util.List;

/**
 * Per-state handling of reader requests. Apart from isClosed, isIdle and checkTransaction, every
 * call returns nothing and reports through the listener it is given.
 */
interface CardReaderState {
    boolean isClosed();
    boolean isIdle();
    void connectReader(CardReader cardReader, StateMachineStateListener stateListener);
    /**
     * The force flag is passed through, so the state decides whether to update when it otherwise
     * would not.
     */
    void updateConfiguration(CardReader cardReader, CardReaderStateMachine.UpdateListener updateListener, boolean force);
    /**
     * Data arrives as sensitive data. useNii is passed through unchanged.
     */
    void calculateMacValue(CardReader cardReader, ECLMacValueData.MacType type, ECCSensitiveData data, boolean useNii, CardReaderStateMachine.CalculateMacValueStateListener listener);
    /**
     * Validation receives the expected MAC alongside the data, so the comparison happens in the
     * state.
     */
    void validateMacValue(CardReader cardReader, ECLMacValueData.MacType type, ECCSensitiveData data, boolean useNii, ECCSensitiveData expectedMacValue, CardReaderStateMachine.ValidateMacValueStateListener listener);
    void retrieveCardData(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener stateListener);
    /**
     * Same as retrieveCardData, but limited to the given entry types.
     */
    void retrieveCardDataWithEntryTypes(CardReader cardReader, CardReaderStateMachine.RetrieveCardDataStateListener stateListener, EnumSet<ECLCardEntryType> allowedEntryTypes);
    void retrieveSignature(CardReader cardReader, CardReaderStateMachine.RetrieveSignatureStateListener stateListener);
    void retrievePin(CardReader cardReader, CardReaderStateMachine.RetrievePinStateListener stateListener, ECLMagStripeCardData magStripeCardData);
    void updateKeys(CardReader cardReader, CardReaderStateMachine.UpdateKeysStateListener stateListener, List<ECLPublicKeyData> publicKeys, String merchantProfileIdentifier);
    void authorizeTransaction(CardReader cardReader, CardReaderStateMachine.TransactionAuthorizationListener transactionAuthorizationListener, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome);
    void loadSessionKeysForTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, List<ECLSessionKey> sessionKeys, StateMachineTransactionStateListener stateListener);
    /**
     * shouldConfirm is passed through with the amount and transaction type.
     */
    void confirmAmount(CardReader cardReader, CardReaderStateMachine.ConfirmAmountStateListener stateListener, ECLMoney amount, ECLTransactionType transactionType, boolean shouldConfirm);
    void resetReader(CardReader cardReader, StateMachineStateListener stateListener);
    void rebootReader(CardReader cardReader, StateMachineStateListener stateListener);
    void initializeReader(CardReader cardReader, StateMachineStateListener stateListener);
    void disconnectReader(CardReader cardReader, StateMachineStateListener stateListener);
    void requestDeviceStatus(CardReader cardReader, CardReaderStateMachine.DeviceStatusStateListener stateListener);
    void handleDisconnected(CardReader cardReader, CardReaderStateMachine.DisconnectedStateListener stateListener);
    void performState(CardReader cardReader, StateMachineStateListener stateListener);
    void startTransaction(CardReader cardReader, StateMachineTransactionStateListener stateListener, ECLCardReaderTransactionDetails transactionDetails);
    /**
     * Card and EMV completion differ only in outcome type, so each state must handle both.
     */
    void completeCardTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardTransactionOutcome transactionOutcome, StateMachineTransactionStateListener stateListener);
    void completeEmvTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLEmvCardTransactionOutcome transactionOutcome, StateMachineTransactionStateListener stateListener);
    void continueTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, StateMachineTransactionStateListener stateListener, boolean associateForm);
    void selectAccountType(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLAccountType accountType, StateMachineTransactionStateListener stateListener);
    void selectEmvApplication(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLEmvApplication emvApplication, StateMachineTransactionStateListener stateListener);
    void selectPaymentType(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLPaymentType paymentType, StateMachineTransactionStateListener stateListener);
    void showForm(CardReader cardReader, StateMachineStateListener stateListener, ECLCardReaderInterface.Form form);
    void notifyListener(CardReader cardReader, ECLCardReaderListener listener);
    void notifyListenerError(CardReader cardReader, ECLCardReaderListener listener, ECCError error);
    void failTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECCError error, StateMachineTransactionStateListener stateListener);
    /**
     * The only transaction call that answers directly. postCheck selects the check to apply.
     */
    boolean checkTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, boolean postCheck);
    void completeExtraChargeLookup(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLExtraChargeLookupOutcome extraChargeLookupOutcome, StateMachineTransactionStateListener stateListener);
    void completeTransaction(CardReader cardReader, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome transactionOutcome, CardReaderStateMachine.TransactionCompletedListener transactionCompletedListener);
    /**
     * Takes no reader, so it can only report the error to the given listener.
     */
    void notifyTransactionFailed(ECCError error, CardReaderStateMachine.TransactionFailedListener transactionFailedListener);
    void scheduleDailyReboot(CardReader cardReader, ECLTime dailyRebootTime, StateMachineStateListener stateListener);
    void loadSessionKeys(CardReader cardReader, List<ECLSessionKey> keysToLoad, CardReaderStateMachine.LoadSessionKeysStateListener loadSessionKeysStateListener);
}
