/*
 * Translates an error from the Ingenico RBA wrapper layer into the commerce layer's
 * ECLCommerceError. One static method does it in two passes. First, a switch on the wrapper
 * error's code picks a specific commerce code. If the switch leaves the code null, the error's
 * subclass picks a broader category instead. A null input, and an error that matches neither pass,
 * both become the generic card reader error.
 */
package com.fenterio.commerce;

import com.fenterio.terminal.ingenico.error.IngenicoRbaWrapperError;

/**
 * Package-private, so only classes in com.fenterio.commerce can call it. It has no fields; the
 * result depends only on the error passed in.
 */
class RBAWrapperErrorToCommerceError {


    /**
     * Each path builds a new ECLCommerceError around a single code. The switch result takes
     * priority over the subclass checks, which run only when the switch produced nothing.
     */
    public static ECLCommerceError convert(IngenicoRbaWrapperError error) {
        // A null error is reported as the generic card reader error instead of failing. Without
        // this check, the error.getCode() call below would throw a NullPointerException.
        if(error == null) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderError);
        }
        // Left unassigned here because every switch branch sets it, default included. The
        // compiler's definite-assignment rule depends on that, so a new case that only breaks
        // would not compile.
        ECLCommerceError.Codes code;
        switch(error.getCode()) {
            case BadRead:
                code = ECLCommerceError.Codes.ECLCardReaderFailedToReadCard;
                break;
            // The device-side cancels and the two button-press codes all fold into one canceled
            // code. Callers cannot tell which prompt was cancelled from the result alone.
            case CancelledAmountVerificationOnDevice:
            case CancelledCardReadOnDevice:
            case CancelledNumericInputOnDevice:
            case CancelledPinEntryOnDevice:
            case CancelledSignatureOnDevice:
            case ButtonPressed:
            case ButtonPressedSignature:
                code = ECLCommerceError.Codes.ECLCardReaderCanceled;
                break;
            case CardDeclined:
                code = ECLCommerceError.Codes.ECLTransactionDeclined;
                break;
            case CardMustBeRemoved:
                code = ECLCommerceError.Codes.ECLTransactionCardNeedsRemoval;
                break;
            case NoAvailableModes:
                code = ECLCommerceError.Codes.ECLCardReaderCannotAcceptCards;
                break;
            case EncryptionFailure:
                code = ECLCommerceError.Codes.ECLCardReaderEncryptionFailure;
                break;
            case InvalidSignaturePrompt:
            case InvalidPinEntryPrompt:
            case InvalidPrompt:
            case InvalidCardReadPrompt:
                code = ECLCommerceError.Codes.ECLCardReaderInvalidPrompt;
                break;
            case IoError:
                code = ECLCommerceError.Codes.ECLCardReaderCommunicationProblem;
                break;
            case NoSignatureDataAvailable:
                code = ECLCommerceError.Codes.ECLCardReaderNoSignatureData;
                break;
            // This maps to the same signature error that the SignatureCaptureError fallback below
            // produces.
            case UnableToSaveState:
                code = ECLCommerceError.Codes.ECLCardReaderSignatureError;
                break;
            case AlreadyConnected:
                code = ECLCommerceError.Codes.ECLCardReaderCannotConnect;
                break;
            case DeviceNotConnected:
                code = ECLCommerceError.Codes.ECLCardReaderNotConnected;
                break;
            case DeviceNotPaired:
                code = ECLCommerceError.Codes.ECLCardReaderNotPaired;
                break;
            case RbaNotInitialized:
                code = ECLCommerceError.Codes.ECLCardReaderNotInitialized;
                break;
            case TerminalLocked:
                code = ECLCommerceError.Codes.ECLCardReaderUnavailable;
                break;
            case GeneralError:
                code = ECLCommerceError.Codes.ECLCardReaderError;
                break;
            case AccountNumberMismatch:
                code = ECLCommerceError.Codes.ECLCardReaderPinAccountMismatch;
                break;
            case AccountNumberNotProvided:
                code = ECLCommerceError.Codes.ECLCardReaderPinNoAccount;
                break;
            case InvalidKeyIndex:
                code = ECLCommerceError.Codes.ECLCardReaderPinInvalidKeyIndex;
                break;
            // PinKeyPressed shares ECLTransactionDeclined with CardDeclined. The mapping is
            // many-to-one, so the original wrapper code cannot be recovered from the commerce
            // code.
            case PinKeyPressed:
                code = ECLCommerceError.Codes.ECLTransactionDeclined;
                break;
            case PinLengthTooShort:
                code = ECLCommerceError.Codes.ECLCardReaderPinTooShort;
                break;
            case RequestDeclined:
                code = ECLCommerceError.Codes.ECLCardReaderPinRequestDeclined;
                break;
            case MessageTypeNotProvided:
                code = ECLCommerceError.Codes.ECLCardReaderInvalidMessage;
                break;
            case InvalidForm:
                code = ECLCommerceError.Codes.ECLCardReaderFormTypeNotSupported;
                break;
            // Timeout and ResponseTimeout, further down, both become ECLCardReaderTimeOut.
            case Timeout:
                code = ECLCommerceError.Codes.ECLCardReaderTimeOut;
                break;
            // Declined maps to a form-level decline code, unlike CardDeclined and PinKeyPressed
            // above, which map to the transaction-level decline.
            case Declined:
                code = ECLCommerceError.Codes.ECLCardReaderFormDeclined;
                break;
            case AmountTooLarge:
                code = ECLCommerceError.Codes.ECLCardReaderAmountTooLarge;
                break;
            case AmountTooSmall:
                code = ECLCommerceError.Codes.ECLCardReaderAmountTooSmall;
                break;
            case ResponseTimeout:
                code = ECLCommerceError.Codes.ECLCardReaderTimeOut;
                break;
            case CardRemoved:
                code = ECLCommerceError.Codes.ECLTransactionCardRemoved;
                break;
            case CardNotSupported:
                code = ECLCommerceError.Codes.ECLTransactionCardNotSupported;
                break;
            case ApplicationBlocked:
                code = ECLCommerceError.Codes.ECLTransactionEmvApplicationBlocked;
                break;
            case CardApplicationBlocked:
                code = ECLCommerceError.Codes.ECLTransactionCardApplicationBlocked;
                break;
            case CardDataInvalid:
            case CardDataInvalidNoFallback:
                code = ECLCommerceError.Codes.ECLCardReaderCardDataInvalid;
                break;
            case CardApplicationExpired:
                code = ECLCommerceError.Codes.ECLTransactionCardApplicationExpired;
                break;
            case CardholderVerificationFailed:
                code = ECLCommerceError.Codes.ECLTransactionCardholderVerificationFailed;
                break;
            case CardholderVerificationNotSpecified:
                code = ECLCommerceError.Codes.ECLTransactionCardholderVerificationNotSpecified;
                break;
            case KeysNotProvided:
                code = ECLCommerceError.Codes.ECLCardReaderKeysUpdateNotProvided;
                break;
            case WriteKeysFileFailed:
                code = ECLCommerceError.Codes.ECLCardReaderWriteKeysFileFailed;
                break;
            case ConfigurationUpdateFailed:
                code = ECLCommerceError.Codes.ECLCardReaderConfigurationUpdateFailed;
                break;
            case MaxReadAttemptsExceeded:
                code = ECLCommerceError.Codes.ECLCardReaderMaxCardReadsExceeded;
                break;
            case ModelNotSupported:
                code = ECLCommerceError.Codes.ECLCardReaderModelNotSupported;
                break;
            case MacValueCalculationFailure:
                code = ECLCommerceError.Codes.ECLCardReaderMacValueCalculationFailure;
                break;
            case MacValueSecurityAppError:
                code = ECLCommerceError.Codes.ECLCardReaderMacValueCalculationSecurityAppError;
                break;
            case MacValueVerificationFailure:
                code = ECLCommerceError.Codes.ECLCardReaderMacValueVerificationFailure;
                break;
            case MacSessionKeyNotLoaded:
                code = ECLCommerceError.Codes.ECLCardReaderMacValueCalculationSessionKeyNotLoaded;
                break;
            case MacSessionKeyLengthInvalid:
                code = ECLCommerceError.Codes.ECLCardReaderMacValueCalculationSessionKeyLengthInvalid;
                break;
            // PinSessionKeyLoadFailure and PinSessionKeyNotLoaded, next, both give
            // ECLCardReaderPinSessionKeyLoadFailure.
            case PinSessionKeyLoadFailure:
                code = ECLCommerceError.Codes.ECLCardReaderPinSessionKeyLoadFailure;
                break;
            case PinSessionKeyNotLoaded:
                code = ECLCommerceError.Codes.ECLCardReaderPinSessionKeyLoadFailure;
                break;
            case RefreshStatusNoAllowed:
                code = ECLCommerceError.Codes.ECLCardReaderRefreshStatusNotAllowed;
                break;
            case RebootTimeAlreadySet:
                code = ECLCommerceError.Codes.ECLCardReaderDailyRebootTimeAlreadySet;
                break;
            case RebootTimeInvalid:
                code = ECLCommerceError.Codes.ECLCardReaderDailyRebootTimeInvalid;
                break;
            case RebootTimeNotSupportedForDevice:
                code = ECLCommerceError.Codes.ECLCardReaderDailyRebootTimeNotSupportedForDevice;
                break;
            case TransactionTypeNotSupported:
                code = ECLCommerceError.Codes.ECLCardReaderTransactionTypeNotSupported;
                break;
            // Null acts as a marker meaning no specific mapping, and it hands the decision to the
            // subclass checks below. Assigning any non-null code here would skip those checks for
            // every unlisted wrapper code.
            default:
                code = null;
                break;
        }

        // The subclass checks run in order, and the first match wins. If one of these error types
        // extends another, reordering the checks changes the result. For example, a CardReadError
        // whose code reaches default gets ECLCardReaderFailedToReadCard. A CommunicationError in
        // the same case gets ECLCardReaderCommunicationProblem.
        if(code == null) {
            if(error instanceof IngenicoRbaWrapperError.SignatureCaptureError) {
                code = ECLCommerceError.Codes.ECLCardReaderSignatureError;
            }
            else if(error instanceof IngenicoRbaWrapperError.CardReadError) {
                code = ECLCommerceError.Codes.ECLCardReaderFailedToReadCard;
            }
            else if(error instanceof IngenicoRbaWrapperError.CommunicationError) {
                code = ECLCommerceError.Codes.ECLCardReaderCommunicationProblem;
            }
            else if(error instanceof IngenicoRbaWrapperError.ConfigurationError) {
                // A configuration-type error with no specific code is reported as the reader not
                // being initialized, the same code RbaNotInitialized gets in the switch.
                code = ECLCommerceError.Codes.ECLCardReaderNotInitialized;
            }
            else if(error instanceof IngenicoRbaWrapperError.DeviceError) {
                // A device-type error with no specific code is reported as the reader being
                // unavailable, matching the TerminalLocked case above.
                code = ECLCommerceError.Codes.ECLCardReaderUnavailable;
            }
            else if(error instanceof IngenicoRbaWrapperError.ShowFormError) {
                code = ECLCommerceError.Codes.ECLCardReaderFormError;
            }
            else if(error instanceof IngenicoRbaWrapperError.AmountVerificationError) {
                code = ECLCommerceError.Codes.ECLCardReaderAmountVerificationError;
            }
            else {
                // The same generic code is used for a null input and for GeneralError. A caller
                // therefore receives ECLCardReaderError in all three situations.
                code = ECLCommerceError.Codes.ECLCardReaderError;
                //unknown error
            }
        }


        // By this point the code is non-null on every path: each switch case except default
        // assigns a value, and each fallback branch, including the final else, assigns one.
        return new ECLCommerceError(code);
    }
}
