// Stand-in for the ROAM/Ingenico Reader Unified API (constants.Command): the reader commands.
package com.roam.roamreaderunifiedapi.constants;

/**
 * Sent via sendCommand, BatteryInfo here returns no BatteryLevel, which a real reader reports.
 */
public enum Command {
    BatteryInfo, CancelWait, ClearAIDsList, ClearPublicKeys, ConfigureAmountDOLData, ConfigureContactlessOnlineDOLData,
    ConfigureContactlessResponseDOLData, ConfigureContactlessTransaction, ConfigureOnlineDOLData, ConfigureResponseDOLData,
    ConfigureUserInterfaceOptions, DeviceStatistics, DisableContactless, DisplayControl, DisplayText, EMVCompleteTransaction,
    EMVFinalApplicationSelection, EMVStartTransaction, EMVTransactionData, EMVTransactionStop, EnableContactless,
    EnableFirmwareUpdateMode, EncryptedDataStatus, EnergySaverModeTime, GenerateBeep, KeyPadControl, LoadSessionKey,
    RawCommand, ReadCapabilities, ReadKeypad, ReadVersion, ResetDevice, RetrieveKSN, RevokePublicKey, ShutDownModeTime,
    StopWaitingForMagneticCardSwipe, SubmitAIDsList, SubmitContactlessAIDsList, SubmitPublicKey, UpdateFirmware,
    WaitForMagneticCardSwipe
}
