/*
 * Turns a card-reader wrapper error into the commerce error reported to callers, in three steps: a
 * null error becomes the generic card-reader error, a listed error code is mapped by the switch,
 * and an error whose code the switch does not list gets a code picked from the error's subclass.
 * Several wrapper codes fold into one commerce code, so the result can carry less detail than the
 * input. Each path returns a new ECLCommerceError built from a single code.
 */
package com.fenterio.commerce;

import com.fenterio.terminal.roam.error.RuaWrapperError;

/**
 * Class to address the conversion from RuaWrapperError to
 * ECLCommerceError
 *
 */

class RuaWrapperErrorToCommerceError
{
	public static ECLCommerceError convert(RuaWrapperError error) {
		// A null error is not rejected: it yields ECLCardReaderError, the same code GeneralError
		// maps to, so the two cannot be told apart afterwards.
		if (error == null) {
			ECLCommerceError.Codes errorCode = ECLCommerceError.Codes.ECLCardReaderError;
			return new ECLCommerceError(errorCode);
		}

		// Left null when the switch has no case for the code; the check after the switch uses that
		// null to trigger the subclass fallback.
		ECLCommerceError.Codes errorCode = null;

		// Switching on the enum dereferences it, so getCode() must not return null or a
		// NullPointerException is thrown before any mapping.
		switch (error.getCode()) {
			case DeviceNotPaired:
				errorCode = ECLCommerceError.Codes.ECLCardReaderNotPaired;
				break;
			case DevicePairingNotSupported:
				errorCode = ECLCommerceError.Codes.ECLDevicePairingNotSupported;
				break;
			case DeviceFailedToPair:
				errorCode = ECLCommerceError.Codes.ECLDeviceFailedToPair;
				break;
			case DeviceAlreadyPaired:
				errorCode = ECLCommerceError.Codes.ECLDeviceAlreadyPaired;
				break;
			case KeysNotProvided:
				errorCode = ECLCommerceError.Codes.ECLCardReaderKeysUpdateNotProvided;
				break;
			case WriteKeysFileFailed:
				errorCode = ECLCommerceError.Codes.ECLCardReaderWriteKeysFileFailed;
				break;
			case ConfigurationUpdateFailed:
				errorCode = ECLCommerceError.Codes.ECLCardReaderConfigurationUpdateFailed;
				break;
			case KeysInvalid:
				errorCode = ECLCommerceError.Codes.ECLCardReaderInvalidConfigurationForUpdatingKeys;
				break;
			case BadRead:
				errorCode = ECLCommerceError.Codes.ECLCardReaderFailedToReadCard;
				break;
			// Five codes about unreadable or unusable card contents all become
			// ECLCardReaderCardDataInvalid; for example DuplicateAid and CardNotYetValid give the
			// same result.
			case CardDataInvalid:
			case CardDataInvalidNoFallback:
			case InvalidTrackData:
			case DuplicateAid:
			case CardNotYetValid:
				errorCode = ECLCommerceError.Codes.ECLCardReaderCardDataInvalid;
				break;
			case MaxReadAttemptsExceeded:
				errorCode = ECLCommerceError.Codes.ECLCardReaderMaxCardReadsExceeded;
				break;
			case CardExpired:
			case CardApplicationExpired:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardApplicationExpired;
				break;
			case CardholderVerificationFailed:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardholderVerificationFailed;
				break;
			case CardholderVerificationNotSpecified:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardholderVerificationNotSpecified;
				break;
			case CardApplicationBlocked:
			case CardBlocked:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardApplicationBlocked;
				break;
			case ApplicationListEmpty:
				errorCode = ECLCommerceError.Codes.ECLTransactionEmvApplicationFailed;
				break;
			// CardDeclined and its offline variant both map to ECLTransactionDeclined; the
			// separate Declined code further down maps to a form-declined code instead.
			case CardDeclined:
			case CardDeclinedTransactionOffline:
				errorCode = ECLCommerceError.Codes.ECLTransactionDeclined;
				break;
			case EncryptionFailure:
			case EncryptionFailureToRetrieveKsn:
				errorCode = ECLCommerceError.Codes.ECLCardReaderEncryptionFailure;
				break;
			case AlreadyConnected:
				errorCode = ECLCommerceError.Codes.ECLCardReaderCannotConnect;
				break;
			// Cancelling on the device, whether during amount verification, by button press or
			// during the card read, always yields ECLCardReaderCanceled.
			case CancelledAmountVerificationOnDevice:
			case ButtonPressed:
			case CancelledCardReadOnDevice:
				errorCode = ECLCommerceError.Codes.ECLCardReaderCanceled;
				break;
			case RuaNotInitialized:
				errorCode = ECLCommerceError.Codes.ECLCardReaderNotInitialized;
				break;
			case InvalidPrompt:
			case InvalidCardReadPrompt:
				errorCode = ECLCommerceError.Codes.ECLCardReaderInvalidPrompt;
				break;
			case CardMustBeRemoved:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardNeedsRemoval;
				break;
			case CardRemoved:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardRemoved;
				break;
			case DeviceNotConnected:
				errorCode = ECLCommerceError.Codes.ECLCardReaderNotConnected;
				break;
			case IoError:
				errorCode = ECLCommerceError.Codes.ECLCardReaderCommunicationProblem;
				break;
			case ModelNotSupported:
				errorCode = ECLCommerceError.Codes.ECLCardReaderModelNotSupported;
				break;
			case CardEntryMethodNotSupported:
			case NoAvailableModes:
				errorCode = ECLCommerceError.Codes.ECLCardReaderCannotAcceptCards;
				break;
			case CardNotSupported:
				errorCode = ECLCommerceError.Codes.ECLTransactionCardNotSupported;
				break;
			case TerminalLocked:
				errorCode = ECLCommerceError.Codes.ECLCardReaderUnavailable;
				break;
			case GeneralError:
				errorCode = ECLCommerceError.Codes.ECLCardReaderError;
				break;
			case Timeout:
			case ResponseTimeout:
				errorCode = ECLCommerceError.Codes.ECLCardReaderTimeOut;
				break;
			case Declined:
				errorCode = ECLCommerceError.Codes.ECLCardReaderFormDeclined;
				break;
			case AmountTooLarge:
				errorCode = ECLCommerceError.Codes.ECLCardReaderAmountTooLarge;
				break;
			case AmountTooSmall:
				errorCode = ECLCommerceError.Codes.ECLCardReaderAmountTooSmall;
				break;
			case InvalidForm:
				errorCode = ECLCommerceError.Codes.ECLCardReaderFormTypeNotSupported;
				break;
			case BatteryLow:
				errorCode = ECLCommerceError.Codes.ECLCardReaderBatteryLow;
				break;
		}

		// Fallback by type: the instanceof checks run in this order and the first match wins. For
		// example, a CommunicationError whose code has no case above yields
		// ECLCardReaderCommunicationProblem, the same code IoError gets.
		if (errorCode == null) {
			if (error instanceof RuaWrapperError.CardReadError) {
				errorCode = ECLCommerceError.Codes.ECLCardReaderFailedToReadCard;
			} else if (error instanceof RuaWrapperError.CommunicationError) {
				errorCode = ECLCommerceError.Codes.ECLCardReaderCommunicationProblem;
			} else if (error instanceof RuaWrapperError.ConfigurationError) {
				errorCode = ECLCommerceError.Codes.ECLCardReaderNotInitialized;
			} else if (error instanceof RuaWrapperError.DeviceError) {
				errorCode = ECLCommerceError.Codes.ECLCardReaderUnavailable;
			} else {
				// Any other error, including a plain RuaWrapperError with an unlisted code, ends
				// as the generic ECLCardReaderError.
				errorCode = ECLCommerceError.Codes.ECLCardReaderError;
			}
		}

		return new ECLCommerceError(errorCode);
	}
}
