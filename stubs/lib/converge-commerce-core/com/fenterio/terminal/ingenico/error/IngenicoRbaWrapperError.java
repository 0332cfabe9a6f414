// Stand-in for the Converge commerce SDK's Ingenico RBA wrapper error: every error kind is an enum of this interface whose constants carry the same-named code.
package com.fenterio.terminal.ingenico.error;

public interface IngenicoRbaWrapperError {
    default Code getCode() {
        return Code.valueOf(((Enum<?>) this).name());
    }

    enum Code {
        BadRead, CancelledAmountVerificationOnDevice, CancelledCardReadOnDevice, CancelledNumericInputOnDevice, CancelledPinEntryOnDevice, CancelledSignatureOnDevice, ButtonPressed, ButtonPressedSignature, CardDeclined, CardMustBeRemoved, NoAvailableModes, EncryptionFailure, InvalidSignaturePrompt, InvalidPinEntryPrompt, InvalidPrompt, InvalidCardReadPrompt, IoError, NoSignatureDataAvailable, UnableToSaveState, AlreadyConnected, DeviceNotConnected, DeviceNotPaired, RbaNotInitialized, TerminalLocked, GeneralError, AccountNumberMismatch, AccountNumberNotProvided, InvalidKeyIndex, PinKeyPressed, PinLengthTooShort, RequestDeclined, MessageTypeNotProvided, InvalidForm, Timeout, Declined, AmountTooLarge, AmountTooSmall, ResponseTimeout, CardRemoved, CardNotSupported, ApplicationBlocked, CardApplicationBlocked, CardDataInvalid, CardDataInvalidNoFallback, CardApplicationExpired, CardholderVerificationFailed, CardholderVerificationNotSpecified, KeysNotProvided, WriteKeysFileFailed, ConfigurationUpdateFailed, MaxReadAttemptsExceeded, ModelNotSupported, MacValueCalculationFailure, MacValueSecurityAppError, MacValueVerificationFailure, MacSessionKeyNotLoaded, MacSessionKeyLengthInvalid, PinSessionKeyLoadFailure, PinSessionKeyNotLoaded, RefreshStatusNoAllowed, RebootTimeAlreadySet, RebootTimeInvalid, RebootTimeNotSupportedForDevice, TransactionTypeNotSupported
    }

    enum GeneralError implements IngenicoRbaWrapperError { GeneralError }

    enum CardReadError implements IngenicoRbaWrapperError { CardDeclined }

    enum SignatureCaptureError implements IngenicoRbaWrapperError { }

    enum CommunicationError implements IngenicoRbaWrapperError { }

    enum ConfigurationError implements IngenicoRbaWrapperError { }

    enum DeviceError implements IngenicoRbaWrapperError { }

    enum ShowFormError implements IngenicoRbaWrapperError { }

    enum AmountVerificationError implements IngenicoRbaWrapperError { }
}
