// Stand-in for the Converge commerce SDK's ECLCardReaderInterface (a card reader: connection, updates, transactions, on-demand reads).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLTime;

import java.util.EnumSet;
import java.util.List;

public interface ECLCardReaderInterface extends ECLDeviceInterface {

    /** Forms the reader can show on its display. */
    enum Form {
        APPROVED
    }

    /** Why a card read is started again within one transaction. */
    enum RestartCardReadReason {
        SURCHARGE_CONFIRMATION_IN_POS_CHANGE_CARD,
        SURCHARGE_CONFIRMATION_IN_APP_CHANGE_CARD
    }

    String getName();

    String getSerialNumber();

    boolean indicatesCannotConnect(ECCError error);

    boolean isBeingUpdated();

    boolean isConnectionSecured();

    boolean isConnectedAndInitialized();

    boolean isUpToDate() throws ECLCommerceException;

    void addConnectionListener(ECLCardReaderListener listener);

    void removeConnectionListener(ECLCardReaderListener listener);

    void connectAndInitialize(boolean autoDetectFirmwareUpdateNeeded);

    void disconnect();

    void update(boolean manualUpdate);

    void reset();

    void reboot();

    void setSignatureVerification(boolean isEnabled);

    void startTransaction(ECLCardReaderTransactionListener transactionListener, ECLCardReaderTransactionDetails transactionDetails);

    void stopTransactionDueToError(ECLCardReaderTransactionInterface transaction, ECCError error);

    void cancelTransaction(ECLCardReaderTransactionInterface transaction);

    void restartCardRead(RestartCardReadReason reason, ECLCardReaderTransactionListener transactionListener, ECLCardReaderTransactionInterface transactionBeingRestarted);

    void receivedExtraChargeLookupOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLExtraChargeLookupOutcome outcome);

    void receivedEmvOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLEmvCardTransactionOutcome emvOutcome);

    void receivedMagStripeOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLCardTransactionOutcome magStripeOutcome);

    void applicationSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLEmvApplication application);

    void paymentTypeSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLPaymentType paymentType);

    void accountTypeSelectedForTransaction(ECLCardReaderTransactionInterface transaction, ECLAccountType accountType);

    void retrievedAccountSessionKeysForTransaction(ECLCardReaderTransactionInterface transaction, List<ECLSessionKey> sessionKeys);

    void retrieveCardData(ECLCardReaderRetrieveCardDataListener listener, EnumSet<ECLCardEntryType> allowedCardEntryTypes);

    void cancelRetrieveCardData(ECLCardReaderCancelRetrieveCardDataListener listener);

    void retrievePin(ECLCardReaderRetrievePinListener listener, ECLMagStripeCardData magStripeCardData);

    void retrieveSignature(ECLCardReaderRetrieveSignatureListener listener);

    void confirmAmount(ECLCardReaderConfirmAmountListener listener, ECLMoney amount, ECLTransactionType transactionType, boolean isChip);

    void showForm(ECLCardReaderShowFormListener listener, Form form);

    void updateKeys(ECLCardReaderUpdateKeysListener listener, List<ECLPublicKeyData> newKeys, String keySlot);

    void calculateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData buffer, boolean accumulatePreviousValue, ECLCardReaderCalculateMacValueListener listener);

    void validateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData buffer, boolean useAccumulatedData, ECCSensitiveData expectedMac, ECLCardReaderValidateMacValueListener listener);

    void loadSessionKeys(List<ECLSessionKey> keys, ECLCardReaderLoadSessionKeysListener listener);

    void setDailyRebootTime(ECLTime time, ECLCardReaderSetDailyRebootTimeListener listener);

    void getDailyRebootTime(ECLCardReaderGetDailyRebootTimeListener listener);

    void getAttributesForInitializedCardReader(boolean includeKsn, boolean includeTime, ECLCardReaderGetAttributesForInitializedCardReaderListener listener);
}
