// Stand-in for the ROAM/Ingenico Reader Unified API (constants.ErrorCode): why a command failed.
package com.roam.roamreaderunifiedapi.constants;

/**
 * The stub's reader only produces CardReaderNotConnected, ReaderNotInitialized, InvalidTrackData,
 * TimeoutExpired, CommandCancelledUponReceiptOfACancelWaitCommand, DuplicateAID and the two SHA1
 * codes; a real reader can report others.
 */
public enum ErrorCode {
    AIDNotInListOfMutuallySupportedAIDs, ApplicationBlocked, AudioRecordReadDataError, AudioTrackWriteDataError,
    BatteryTooLowError, ByteFormatError, CardBlocked, CardExpired, CardInterfaceGeneralError, CardNotYetValid,
    CardReaderGeneralError, CardReaderNotConnected, CommandCancelledUponReceiptOfACancelWaitCommand,
    DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED, DOWNLOAD_ERROR_DEVICE_NOT_OPEN, DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE,
    DOWNLOAD_ERROR_FILEPATH_WRONG, DOWNLOAD_ERROR_FILE_OPERATE_FAILED, DOWNLOAD_ERROR_HANDSHAKE_FAILED,
    DOWNLOAD_ERROR_HANDSHAKE_TIMEOUT, DOWNLOAD_ERROR_IS_DOWNLOADING_STATE, DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE,
    DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS, DOWNLOAD_ERROR_NO_RESPOND_ACK, DOWNLOAD_ERROR_SUSPEND_FAILED,
    DOWNLOAD_ERROR_SUSPEND_OK, DOWNLOAD_ERROR_UNKNOWN_ERROR, DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR, DOWNLOAD_ERROR_WRONG_FRAM,
    DuplicateAID, ERROR_READING_KSN, ExceededAllowedCardInsertions, FailedToDecodeAudioWaveform, FrameFormatError,
    G4X_FAILED_TO_GET_KSN, ICCHasBeenInsertedButInsertionWasDisabled, InvalidParameters, InvalidTrackData,
    MISSING_MANDATORY_PARAMETERS, MandatoryEMVTLVDataMissing, MasterOrSessionKCVDoesnotMatch, MasterOrSessionKeyNotFound,
    MasterOrSessionPINEncryptionFailed, NoMutuallySupportedAIDs, NonEMVCardOrCardError, P2PEncryptionError,
    PANDecryptionFailed, ReaderInterrupted, ReaderNotInitialized, ReaderTimeout, SHA1CalculationFailed,
    SHA1ChecksumDoesnotMatch, SecureAreaAlreadyExists, TDESDUKPTKeyInjectionFailed, TDESDUKPTKeyNotFound,
    TDESDUKPTPINChangeFailedToCompleteSuccessfully, TDESDUKPTPINEncryptionORMACCalculationFailed, TRACK_READ_ERROR,
    TimeoutExpired, UnknownError
}
