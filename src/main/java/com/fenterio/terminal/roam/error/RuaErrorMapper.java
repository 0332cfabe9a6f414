/*
 * Translates a reader-library ErrorCode into one of the shared RuaWrapperError constants through a
 * single static switch. Each listed case picks a category constant such as CardReadError, EmvError
 * or ConfigurationError, and several library codes collapse onto the same constant. Null, unlisted
 * codes and two explicitly listed codes fall back to GeneralError.GeneralError. The method keeps
 * no state between calls.
 */
package com.fenterio.terminal.roam.error;

import com.roam.roamreaderunifiedapi.constants.ErrorCode;

public class RuaErrorMapper {
    /**
     * Returns the wrapper constant for the given library code. The result is a shared static
     * instance, so callers may compare it with == against constants such as
     * RuaWrapperError.EmvError.CardBlocked.
     */
    public static RuaWrapperError convertRuaErrorToWrapperError(ErrorCode error ) {
        // Starting from GeneralError.GeneralError lets the null return and the bare UnknownError
        // and CardReaderGeneralError cases yield a generic error without assigning one.
        RuaWrapperError wrapperError = RuaWrapperError.GeneralError.GeneralError;
        // Checked before the switch because switching on a null enum reference throws
        // NullPointerException. Null maps to GeneralError.GeneralError (code 1000).
        if (null ==error) return wrapperError;
        switch (error) {
            case ERROR_READING_KSN:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailureToRetrieveKsn;
                break;
            case InvalidParameters:
                wrapperError = RuaWrapperError.GeneralError.InvalidOperationParameters;
                break;
            // ReaderTimeout becomes GeneralError.TimeOut (code 1002), whereas TimeoutExpired below
            // becomes EmvError.ResponseTimeout (code 11001), so the two timeouts land in different
            // categories.
            case ReaderTimeout:
                wrapperError = RuaWrapperError.GeneralError.TimeOut;
                break;
            // Breaks without assigning, keeping the GeneralError.GeneralError set at the top.
            // CardReaderGeneralError below does the same.
            case UnknownError:
                break;
            // Maps to CardReadError.CancelledOnDevice, whose code is CancelledCardReadOnDevice
            // (5001).
            case CommandCancelledUponReceiptOfACancelWaitCommand:
                wrapperError = RuaWrapperError.CardReadError.CancelledOnDevice;
                break;
            case CardInterfaceGeneralError:
                wrapperError = RuaWrapperError.EmvError.CardNotSupported;
                break;
            // ReaderInterrupted, the two audio read and write errors and
            // FailedToDecodeAudioWaveform all become CommunicationError.IoError (2002), so the
            // caller cannot tell them apart from the result.
            case ReaderInterrupted:
                wrapperError = RuaWrapperError.CommunicationError.IoError;
                break;
            case ReaderNotInitialized:
                wrapperError = RuaWrapperError.ConfigurationError.RuaNotInitialized;
                break;
            case CardReaderGeneralError:
                break;
            case CardReaderNotConnected:
                wrapperError = RuaWrapperError.CommunicationError.DeviceNotConnected;
                break;
            case TimeoutExpired:
                wrapperError = RuaWrapperError.EmvError.ResponseTimeout;
                break;
            case MandatoryEMVTLVDataMissing:
                wrapperError = RuaWrapperError.EmvError.CardDataInvalid;
                break;
            case NonEMVCardOrCardError:
                wrapperError = RuaWrapperError.CardReadError.BadRead;
                break;
            case AudioTrackWriteDataError:
                wrapperError = RuaWrapperError.CommunicationError.IoError;
                break;
            case AudioRecordReadDataError:
                wrapperError = RuaWrapperError.CommunicationError.IoError;
                break;
            // Both AID mismatches and CardInterfaceGeneralError share EmvError.CardNotSupported
            // (11003).
            case NoMutuallySupportedAIDs:
                wrapperError = RuaWrapperError.EmvError.CardNotSupported;
                break;
            case AIDNotInListOfMutuallySupportedAIDs:
                wrapperError = RuaWrapperError.EmvError.CardNotSupported;
                break;
            // The DUKPT, master or session key and secure-area cases map to
            // ConfigurationError.KeysInvalid (4002). SHA-1, PAN decryption and P2P failures go to
            // CardReadError.EncryptionFailure (5004) instead.
            case TDESDUKPTKeyNotFound:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case TDESDUKPTPINEncryptionORMACCalculationFailed:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case TDESDUKPTKeyInjectionFailed:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case SHA1ChecksumDoesnotMatch:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailure;
                break;
            case SHA1CalculationFailed:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailure;
                break;
            case SecureAreaAlreadyExists:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case MasterOrSessionKeyNotFound:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case MasterOrSessionPINEncryptionFailed:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case MasterOrSessionKCVDoesnotMatch:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case PANDecryptionFailed:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailure;
                break;
            case TDESDUKPTPINChangeFailedToCompleteSuccessfully:
                wrapperError = RuaWrapperError.ConfigurationError.KeysInvalid;
                break;
            case P2PEncryptionError:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailure;
                break;
            case ByteFormatError:
                wrapperError = RuaWrapperError.CardReadError.BadRead;
                break;
            case FrameFormatError:
                wrapperError = RuaWrapperError.CardReadError.BadRead;
                break;
            case FailedToDecodeAudioWaveform:
                wrapperError = RuaWrapperError.CommunicationError.IoError;
                break;
            case ApplicationBlocked:
                wrapperError = RuaWrapperError.EmvError.CardApplicationBlocked;
                break;
            case CardBlocked:
                wrapperError = RuaWrapperError.EmvError.CardBlocked;
                break;
            case ExceededAllowedCardInsertions:
                wrapperError = RuaWrapperError.CardReadError.MaxReadAttemptsExceeded;
                break;
            case ICCHasBeenInsertedButInsertionWasDisabled:
                wrapperError = RuaWrapperError.CardReadError.CardMustBeRemoved;
                break;
            // G4X_FAILED_TO_GET_KSN and ERROR_READING_KSN both give
            // CardReadError.EncryptionFailureToRetrieveKsn (5009).
            case G4X_FAILED_TO_GET_KSN:
                wrapperError = RuaWrapperError.CardReadError.EncryptionFailureToRetrieveKsn;
                break;
            case CardExpired:
                wrapperError = RuaWrapperError.CardReadError.CardExpired;
                break;
            case InvalidTrackData:
                wrapperError = RuaWrapperError.CardReadError.InvalidTrackData;
                break;
            // Stacked labels fall through to one assignment: all sixteen download codes, including
            // both suspend outcomes, become DeviceUpdateError.DownloadError (14005).
            case DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE:
            case DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS:
            case DOWNLOAD_ERROR_HANDSHAKE_FAILED:
            case DOWNLOAD_ERROR_FILEPATH_WRONG:
            case DOWNLOAD_ERROR_FILE_OPERATE_FAILED:
            case DOWNLOAD_ERROR_DEVICE_NOT_OPEN:
            case DOWNLOAD_ERROR_IS_DOWNLOADING_STATE:
            case DOWNLOAD_ERROR_NO_RESPOND_ACK:
            case DOWNLOAD_ERROR_WRONG_FRAM:
            case DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE:
            case DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED:
            case DOWNLOAD_ERROR_HANDSHAKE_TIMEOUT:
            case DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR:
            case DOWNLOAD_ERROR_SUSPEND_OK:
            case DOWNLOAD_ERROR_SUSPEND_FAILED:
            case DOWNLOAD_ERROR_UNKNOWN_ERROR:
                wrapperError = RuaWrapperError.DeviceUpdateError.DownloadError;
                break;
            // Shares GeneralError.InvalidOperationParameters (1001) with InvalidParameters above.
            case MISSING_MANDATORY_PARAMETERS:
                wrapperError = RuaWrapperError.GeneralError.InvalidOperationParameters;
                break;
            case BatteryTooLowError:
                wrapperError = RuaWrapperError.DeviceError.BatteryLow;
                break;
            case CardNotYetValid:
                wrapperError = RuaWrapperError.CardReadError.CardNotYetValid;
                break;
            case DuplicateAID:
                wrapperError = RuaWrapperError.EmvError.DuplicateAid;
                break;
            // TRACK_READ_ERROR joins NonEMVCardOrCardError, ByteFormatError and FrameFormatError
            // on CardReadError.BadRead (5000).
            case TRACK_READ_ERROR:
                wrapperError = RuaWrapperError.CardReadError.BadRead;
                break;
            // Any library code without its own case ends here as GeneralError.GeneralError, so a
            // new mapping needs a case label above this one.
            default:
                wrapperError = RuaWrapperError.GeneralError.GeneralError;
                break;
        }
        return wrapperError;
    }
}
