// Stand-in for the Converge commerce SDK's ECLAccountInterface (a merchant account: devices, processors, settings).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLTerminalCardholderInputMode;
import com.fenterio.commerce.datatype.ECLTerminalDeviceConfiguration;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;

import java.util.EnumSet;
import java.util.List;

/**
 * Declares method signatures only, so all behaviour lies in an implementing class: it hands out
 * the account's device lists and its transaction, receipt and history processors, and many of its
 * calls take a listener argument.
 */
public interface ECLAccountInterface {
    ECLAccountListener getListener();

    ECLAccountInformation getAccountInformation();

    ECLEnvironmentInfo getEnvironmentInfo();

    ECLTransactionProcessorInterface getTransactionProcessor();

    ECLReceiptProcessorInterface getReceiptProcessor();

    ECLHistorianInterface getHistorian();

    ECLDevicesInterface<ECLCardReaderInterface> getCardReaders();

    ECLDevicesInterface<ECLPrinterInterface> getPrinters();

    ECLDevicesInterface<ECLCheckReaderInterface> getCheckReaders();

    ECCError findDevices(ECLFindDevicesListener listener, boolean holdSearch, int searchTimeSeconds);

    void validateAccount(ECLAccountValidationListener listener);

    void propertiesDidChange(ECLAccountValidationListener listener);

    void retrieveAccountInformation(ECLAccountInformationRetrievalListener listener);

    void retrieveAccountInformationWithUpdate(ECLAccountInformationRetrievalListener listener);

    void retrieveAccountSessionKeys(EnumSet<ECLSessionKeyType> sessionKeyTypes, ECLAccountRetrieveSessionKeysListener listener);

    List<String> getSupportedCredentialAttributes();

    ECLAccountCredential getCredential();

    void setCredential(ECLAccountCredential credential, ECLSetCredentialListener listener);

    void updateKeys(ECLCardReaderInterface cardReader);

    void setUpdateKeysListener(ECLUpdateKeysListener listener);

    void appDidBecomeActive();

    void appWillResignActive();

    ECLLanguageInformation getLanguageInformation(boolean fallbackLanguage);

    ECLTerminalConfiguration getTerminalConfiguration();

    void setTerminalDeviceConfiguration(ECLTerminalDeviceConfiguration terminalDeviceConfiguration);

    void setTerminalCardholderInputMode(ECLTerminalCardholderInputMode inputMode);

    ECLLanguageInformation overrideDefaultTerminalLanguage(ECLLanguageInformation language);

    void overrideDebitNetworkPreferences(ECLDebitNetworkPreferences debitNetworkPreferences);

    void overrideSignatureOption(ECLSignatureOption signatureOption);

    void setCardReaderDailyRebootNotificationListener(ECLCardReaderDailyRebootNotificationListener listener);

    void setCardReaderSerialNumberListener(ECLCardReaderSerialNumberListener listener);

    void setTransactionLaneNumber(String laneNumber);

    String getTransactionLaneNumber();

    void uploadLog(ECLGeneralOperationListener listener);

    void queryTIDs(String customerSoftwareVersion, ECLTidQueryListener listener);

    boolean isSearchTransactionSupported();

    void updatePin(ECCSensitiveData pinRecords, ECLGeneralOperationListener listener);
}
