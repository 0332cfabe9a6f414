// Stand-in for the ROAM/Ingenico Reader Unified API (constants.Parameter): names of the values in a command or response map.
package com.roam.roamreaderunifiedapi.constants;

/**
 * Of a command map the stub reads only Command, P2Field and AmountAuthorizedNumeric; others, such
 * as TransactionType, are ignored here.
 */
public enum Parameter {
    AdditionalTerminalCapabilities, AmountAuthorizedBinary, AmountAuthorizedNumeric, AmountOtherBinary, AmountOtherNumeric,
    ApplicationIdentifier, AuthorizationCode, AuthorizationResponseCode, AuthorizationResponseCodeList, BatteryLevel,
    CardExpDate, CardHolderName, CardType, CardholderVerificationMethodResult, Command, CryptogramInformationData,
    DefaultValueForDDOL, EMVTLVData, EncryptedTrack, ErrorCode, ExtraProgressMessageFlag, InterfaceDeviceSerialNumber,
    IssuerAuthenticationData, IssuerScript1, IssuerScript2, KSN, ListOfApplicationIdentifiers, Maximumtargetpercentage,
    OverallContactlessTransactionLimit, P2Field, PAN, POSEntryMode, ReaderVersionInfo, ResponseCode, ResponseType,
    ResultofOnlineProcess, SystemCountBadSwipes, SystemCountChipInsertions, SystemCountFallbackSwipes, SystemCountPowerON,
    SystemCountTotalSwipes, TargetPercentage, TerminalActionCodeDefault, TerminalActionCodeDenial, TerminalActionCodeOnline,
    TerminalApplicationVersionNumber, TerminalCapabilities, TerminalCountryCode, TerminalFloorLimit, TerminalIdentification,
    TerminalType, ThresholdValue, Track1Data, Track2Data, TransactionCurrencyCode, TransactionCurrencyExponent,
    TransactionDate, TransactionSequenceCounter, TransactionTime, TransactionType
}
