package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * This represents an error within the Fenterio Commerce domain.
 */
public class ECLCommerceError extends ECCError {
    /**
     * Order matters here: getDisplayCode returns the ordinal, so ECLNone shows as "0" and
     * ECLOperationNotSupported as "1". Inserting, removing or reordering a constant changes the
     * displayed code of every constant after it, while name() stays the same. Codes added at the
     * end leave existing display codes unchanged.
     */
    public enum Codes {
        ECLNone,
        ECLOperationNotSupported,
        ECLSetCredentialFail,
        ECLSetCredentialFailUnsettledTransaction,
        ECLTransactionDeclined,
        ECLTransactionNotCommitted,
        ECLTransactionNotApproved,
        ECLTransactionVoid,
        ECLTransactionCanceled,
        ECLTransactionUnsupportedTender,
        ECLTransactionUnimplemented,
        ECLTransactionUnavailable,
        ECLTransactionPropertyFailure,
        ECLTransactionFailure,
        ECLTransactionUnsupportedTransactionType,
        ECLTransactionTokenGenerationFailure,
        ECLTransactionStoreTokenFailure,
        ECLTransactionInvalidToken,
        ECLTransactionSignatureRejected,
        ECLTransactionVoiceReferralRejected,
        ECLTransactionReceiptFailure,
        ECLTransactionReceiptNotSent,
        ECLTransactionResponseWrongRecipient,
        ECLTransactionRequestBad,
        ECLTransactionInsufficientCash,
        ECLTransactionUnsupportedCash,
        ECLTransactionSearchCanceled,
        ECLTransactionSearchResponseBad,
        ECLTransactionSearchResponseWrongRecipient,
        ECLTransactionSearchRequestBad,
        ECLTransactionSearchFailure,
        ECLTransactionAlreadyCompleted,
        ECLTransactionAlreadyStarted,
        ECLTransactionOtherTransactionBeingProcessed,
        ECLTransactionNoneInProgress,
        ECLTransactionBluetoothOff,
        ECLTransactionValidationFail,
        ECLTransactionValidationCardNumberTooLong,
        ECLTransactionValidationSecurityCodeTooLong,
        ECLTransactionValidationSignatureSmall,
        ECLTransactionValidationUnsupportedTransaction,
        ECLTransactionValidationWrongCurrency,
        ECLTransactionValidationStartDateAfterEnd,
        ECLTransactionValidationDateRangeTooWide,
        ECLTransactionValidationLastFourWrongLength,
        ECLTransactionValidationFirstSixWrongLength,
        ECLTransactionValidationHasTransactionId,
        ECLTransactionValidationRequiresTransactionDate,
        ECLTransactionValidationHasCardNumber,
        ECLTransactionValidationMissingAmount,
        ECLTransactionSignatureMissing,
        ECLTransactionSignatureNotVerified,
        ECLTransactionValidationVoiceReferralTooLong,
        ECLTransactionValidationVoiceReferralTooShort,
        ECLTransactionValidationVoiceReferralWrongCharacters,
        ECLTransactionValidationRequired,
        ECLTransactionValidationNotAvailable,
        ECLTransactionReceiptValidationNoPhoneNumber,
        ECLTransactionReceiptValidationNoEmailAddress,
        ECLTransactionReceiptValidationNoPrinterName,
        ECLTransactionReceiptValidationUnsupportedOutputType,
        ECLTransactionUnsupportedCurrency,
        ECLTransactionUninitializedDefaultCurrencyCode,
        ECLTransactionAmountInvalid,
        ECLTransactionAmountDoesNotApply,
        ECLTransactionAmountNotConfirmed,

        /** The tax amount exceeds the base amount. */
        ECLTransactionTaxAmountExceedsBaseAmount,

        // Card Processing
        ECLTransactionEmvApplicationBlocked,
        ECLTransactionEmvApplicationFailed,
        ECLTransactionClientNeedsUpdate,
        ECLTransactionInProgress,
        ECLTransactionIncorrectContinuation,
        ECLTransactionFormTypeNotSupported,
        ECLTransactionLoginBusy,
        ECLTransactionReversalFailed,
        ECLTransactionOfflineNotSupported,

        /**
         * When a card is removed from the reader before the transaction has
         * completed.
         */
        ECLTransactionCardRemoved,

        /**
         * When a card was inserted in the reader yet must be removed before
         * we can begin a new transaction.
         */
        ECLTransactionCardNeedsRemoval,

        ECLTransactionCardNotSupported,

        ECLTransactionCardApplicationBlocked,
        ECLTransactionCardApplicationExpired,

        /** When the cardholder verification fails. */
        ECLTransactionCardholderVerificationFailed,

        ECLTransactionCardholderVerificationNotSpecified,

        /**
         * When credentials are required to communicate with the service, but
         * missing or incorrect.
         */
        ECLTransactionInvalidCredentials,

        /**
         * When the payment processor's settings for this terminal don't allow
         * for the transaction.
         */
        ECLTransactionInvalidTerminalConfiguration,

        ECLTransactionWrongRecipient,
        ECLTransactionResponseBad,
        ECLTransactionInvalidTransactionRequest,
        ECLTransactionInvalidTransactionForAccount,
        ECLTransactionSignatureServerRejected,
        ECLTransactionCardReaderNoneAvailable,
        ECLTransactionCardReaderMultipleAvailable,
        ECLTransactionFailedDueToRule,

        ECLTransactionEmailInvalid,
        ECLTransactionEmailNotConfigured,

        /** The payment processor's terminal configuration or credentials do not allow tipping to be set. */
        ECLTransactionTipNotAllowedForAccount,

        ECLTransactionInvalidCardNumber,

        /** The expiration date value is not supported for the transaction. Please check if the card is expired or the date is formed properly. */
        ECLTransactionInvalidExpiry,

        /** The cardholder has not entered the cvv2 for the transaction. Please check user has correctly entered cvv2 or ensure the prompt is activated. */
        ECLTransactionMissingCvv2,

        /** The cardholder has entered invalid cvv2. Please check user has correctly entered cvv2. */
        ECLTransactionInvalidCvv2,

        /** Please check if the card presence indicator is set properly. */
        ECLTransactionInvalidCardPresentIndicator,

        /** The description sent exceeds the maximum allowable characters by the processor. */
        ECLTransactionDescriptionLimitExceeded,

        /** The signature is cancelled. */
        ECLTransactionSignatureCancelled,

        /** The server response indicates that the transaction requires a PIN. */
        ECLTransactionRequiresPin,

        /** The length of the AVS zip code exceeds the limit. */
        ECLTransactionAvsZipCharLimitExceeded,

        /** The length of the AVS address exceeds the limit. */
        ECLTransactionAvsAddressCharLimitExceeded,

        /** Please check if the length of merchant reference ID exceeds that of the allowable length of reference ID. */
        ECLTransactionMerchantReferenceIdCharLimitExceeded,

        /** The transaction field length that was sent with the transaction was too long. */
        ECLTransactionFieldTooLong,

        /** Session key retrieval failed. */
        ECLTransactionSessionKeyRetrievalFailed,
        ECLTransactionInvalidPaymentType,
        ECLTransactionInvalidAccountType,
        ECLTransactionMoneyTransferOctNotSupported,
        ECLTransactionOctRefNumberNotSet,
        ECLTransactionOctRefNumberTooLong,
        ECLTransactionOctNotEligible,
        ECLTransactionInvalidLaneNumber,
        ECLTransactionServiceFeeNotSupportChangeCard,
        ECLTransactionPreAuthNotSupportedForServiceFeeEnabledTerminal,
        ECLTransactionForceSaleNotSupportedForServiceFeeEnabledTerminal,
        ECLTransactionPreAuthCompleteExceedsOriginalAmount,
        ECLTransactionInvalidTransactionId,

        /**
         * Tip amount not set for transactions that allow modifying the tip,
         * but the tip amount is not set.
         */
        ECLTransactionTipAmountNotSet,

        /**
         * Tip amount is invalid.
         */
        ECLTransactionTipAmountInvalid,

        /** Destination zip code is invalid. */
        ECLTransactionInvalidDestinationZipCode,

        /** Ship from zip code is invalid. */
        ECLTransactionInvalidShipFromZipCode,

        /** Tax amount for Level 3 Credit Card processing is incorrect. */
        ECLTransactionLevel3TaxAmountIncorrect,
        ECLTransactionOctFundingNotSupported,
        ECLTransactionReceiptNotSupportedForOctFunding,
        ECLTransactionDuplicated,
        ECLTransactionDebitNetworkUnavailable,
        ECLTransactionExpiredCard,
        ECLTransactionBatchCloseFailure,
        ECLTransactionBatchCloseNoTransaction,
        ECLTransactionNetworkUnavailable,
        ECLTransactionMissingOriginalTransactionId,
        ECLTransactionTipAdjustNotSupported,
        ECLTransactionTaxNotAllowedForAccount,
        ECLTransactionInvalidHealthcareAmountCalculation,
        ECLTransactionInvalidTotalAmountForHealthcare,

        // Printer hardware errors
        ECLPrinterOffline,
        ECLPrinterCoverOpen,
        ECLPrinterPaperEmpty,
        ECLPrinterUnableToOpenPort,
        ECLPrinterPortTimeOut,
        ECLPrinterCommunicationFailure,
        ECLPrinterBadFormatting,

        // Card reader connectivity
        ECLCardReaderNotConnected,
        ECLCardReaderMustFind,
        ECLCardReaderCannotConfigure,
        ECLCardReaderCannotConnect,
        ECLCardReaderConnectTimeout,
        ECLCardReaderCannotSelect,
        ECLCardReaderCommunicationProblem,
        ECLCardReaderNoneSelected,
        ECLCardReaderRebootRequired,
        ECLCardReaderRebootAutomatic,
        ECLCardReaderUnavailable,
        ECLCardReaderFailedToReadCard,
        ECLCardReaderAudioVolumeTooLow,
        ECLCardReaderError,
        ECLCardReaderNotInitialized,
        ECLCardReaderCannotInitialize,
        ECLCardReaderDisconnecting,
        ECLCardReaderDisconnected,
        ECLCardReaderUpdating,
        ECLCardReaderUpdatingKeys,
        ECLCardReaderNoCard,
        ECLCardReaderTerminated,
        ECLCardReaderNeedsUpdate,
        ECLCardReaderEncryptionFailure,
        ECLCardReaderCanceled,
        ECLCardReaderInvalidPrompt,
        ECLCardReaderNoSignatureData,
        ECLCardReaderSignatureError,
        ECLCardReaderNotPaired,
        ECLCardReaderPinAccountMismatch,
        ECLCardReaderPinNoAccount,
        ECLCardReaderPinInvalidKeyIndex,
        ECLCardReaderPinTooShort,
        ECLCardReaderPinRequestDeclined,
        ECLCardReaderIsResetting,
        ECLCardReaderInvalidMessage,
        ECLCardReaderFormTypeNotSupported,
        ECLCardReaderFormDeclined,
        ECLCardReaderFormError,
        ECLCardReaderAmountVerificationError,
        ECLCardReaderAmountTooLarge,
        ECLCardReaderAmountTooSmall,
        ECLCardReaderKeysUpdateNotProvided,
        ECLCardReaderWriteKeysFileFailed,
        ECLCardReaderTimeOut,
        ECLCardReaderCannotAcceptCards,
        ECLCardReaderCardDataInvalid,
        ECLCardReaderUnsupportedFeature,
        ECLCardReaderSearchInProgress,
        ECLCardReaderEmvTlvTranslationFailure,
        ECLCardReaderConfigurationUpdateFailed,
        ECLCardReaderMaxCardReadsExceeded,
        ECLCardReaderModelNotSupported,
        ECLCardReaderInvalidConfigurationForUpdatingKeys,
        ECLCardReaderBatteryLow,

        ECLCardReaderUnsupportedCardEntryType,

        /**
         * This error occurs when the process to calculate mac value has failed.
         */
        ECLCardReaderMacValueCalculationFailure,

        /**
         * Security application failed to calculate mac value.
         */
        ECLCardReaderMacValueCalculationSecurityAppError,

        /**
         * The session key to calculate the mac value is not loaded.
         */
        ECLCardReaderMacValueCalculationSessionKeyNotLoaded,

        /**
         * The session key length is invalid in mac value calculation.
         */
        ECLCardReaderMacValueCalculationSessionKeyLengthInvalid,

        /**
         * This error occurs when the process to verify mac value has failed.
         */
        ECLCardReaderMacValueVerificationFailure,

        /**
         * Security application failed to verify mac value.
         */
        ECLCardReaderMacValueVerificationSecurityAppError,

        /**
         * The session key to verify the mac value is not loaded.
         */
        ECLCardReaderMacValueVerificationSessionKeyNotLoaded,

        /**
         * The session key length is invalid in mac value verification.
         */
        ECLCardReaderMacValueVerificationSessionKeyLengthInvalid,

        ECLCardReaderPinSessionKeyLoadFailure,

        ECLCardReaderMacSessionKeyLoadFailure,

        /**
         * This error occurs when starting a card read fails because one
         * is already in progress.
         */
        ECLCardReaderOperationInProgress,

        /**
         * This error occurs when there is no card read in progress.
         */
        ECLCardReaderNoCardReadInProgress,

        /**
         * This error occurs when the daily reboot time is already set.
         */
        ECLCardReaderDailyRebootTimeAlreadySet,

        /**
         * This error occurs when the daily reboot time is invalid.
         */
        ECLCardReaderDailyRebootTimeInvalid,

        /**
         * This error occurs when the connected device is unable to set daily reboot time.
         */
        ECLCardReaderDailyRebootTimeNotSupportedForDevice,

        ECLCardReaderTransactionTypeNotSupported,

        ECLCardReaderCardReadFailure,

        // Storage
        ECLStorageUnknownError,
        ECLStorageFailedToClose,
        ECLStorageFailedToCreate,
        ECLStorageFailedToMigrate,
        ECLStorageFailedToOpen,
        ECLStorageFailedToRead,
        ECLStorageFailedToUpgrade,
        ECLStorageFailedToWrite,
        ECLStorageFailedToGetBaseDirectory,
        ECLStorageFailedToImportPublicKey,
        ECLStorageFailedBluetoothInitialisation,
        ECLStorageFailedCreatingCoreTables,

        // TMS (Terminal Management System)
        ECLTmsUpdateFailure,
        ECLTmsUpdateRequired,

        /**
         * An attempt to stop the transaction failed.
         */
        ECLTransactionFailedToClose,
        ECLTransactionOnlinePinError1,
        ECLTransactionOnlinePinError2,
        ECLTransactionOnlinePinError3,

        /**
         * Indicates that the PAN (card number) was not supplied for the transaction
         * attempt.
         */
        ECLTransactionPANMissing,

        /**
         * Indicates that the PAN (card number) was too long to process the
         * transaction attempt.
         */
        ECLTransactionPANTooLong,

        /**
         * Indicates that the PAN (card number) was too short to process the
         * transaction attempt.
         */
        ECLTransactionPANTooShort,
        ECLTransactionTypeNotSupported,

        ECLUnableToSetMerchantID,

        ECLBluetoothPairInvalidParameter,

        ECLConnectToPinPadInvalidParameter,

        ECLCardReaderConnectDeviceNotFound,

        ECLCardReaderCannotConnectUnpairedDevice,

        /**
         * The PIN update failed.
         */
        ECLPinUpdateFailure,

        ECLPinUpdateNotSupported,

        WebMisError_Failed,
        WebMisError_Busy,
        WebMisError_CouldNotCommunicate,
        WebMisError_SSLHandshakeFailure,
        WebMisError_ServerFailure,
        WebMisError_NoResponseData,
        WebMisError_UnknownResponse,
        WebMisError_LogOnRequired,
        WebMisError_LogOnFailed,
        WebMisError_LogOnDisabled,
        WebMisError_LogOnLockedOut,
        WebMisError_CommunicationTimeout,
        WebMisError_BadRequest,
        WebMisError_InvalidLocale,
        WebMisError_Cancelled,
        WebMisError_ForgotPasswordUnknownError,
        WebMisError_InvalidEmailAddress,
        WebMisError_InvalidPassword,
        WebMisError_InvalidCurrentPassword,
        WebMisError_InvalidNewPasswordsDoNotMatch,
        WebMisError_InvalidNewPasswordNotComplex,
        WebMisError_InvalidNewPasswordPreviouslyUsed,

        ECLAccountValidationCanceled,
        ECLDeviceRooted,
        ECLMerchantRetrievalNotSent,

        ECLIllegalArgument,
        ECLUnableToInitialize,
        ECLTransportCommunicationFailure,
        ECLSignatureTransactionFailed,
        ECLUnsupportedSignatureFormat,
        ECLSecurityLibraryNotFound,
        ECLTlvLibraryNotFound,
        ECLStringTablesNotFound,
        ECLNoAccount,
        ECLAccountInvalidCredentials,
        ECLAccountInvalidVendorInfo,

        ECLRequestCanceled,

        ECLCannotVerifyPasswordExpiration,

        /**
         * Thrown when no card presence value is found for the request.
         */
        ECLCardPresenceNotSpecified,

        ECLInvalidAccountListener,

        /**
         * Thrown when the device fails to pair.
         */
        ECLDeviceFailedToPair,

        /**
         * Thrown when the device does not support pairing.
         */
        ECLDevicePairingNotSupported,

        /**
         * Thrown when the device is already paired.
         */
        ECLDeviceAlreadyPaired,

        ECLOnDemandDisconnect,

        ECLInvalidProxyServerInfo,
        ECLInvalidProxyCredentials,

        /**
         * When trying to refund a transaction, but the transaction is not refundable.
         */
        ECLTransactionNotRefundable,

        /**
         * When trying to refund a transaction, but the refund amount exceeds the allowable.
         */
        ECLTransactionRefundExceedsAmountAllowed,

        /**
         * When an account retrieval is already in progress and another account
         * request has been made.
         */
        ECLAccountRetrievalInProgress,

        ECLOperationNotAllowedUnsecuredChannel,

        /**
         *  General error with the check reader.
         */
        ECLCheckReaderFailure,

        /**
         * The check reader does not support the requested operation.
         */
        ECLCheckReaderOperationNotSupported,

        /**
         * Check reader has no support for performing 2-sided scans.
         */
        ECLCheckReaderDuplexScanNotSupported,

        /**
         * Check reader has no support for printing.
         */
        ECLCheckReaderFrankingNotSupported,

        /**
         * Check reader is already in use by a different user.
         */
        ECLCheckReaderInUseByOtherUser,

        /**
         * Failure communicating with check reader.
         */
        ECLCheckReaderCommunicationError,

        /**
         * Command has been aborted.
         */
        ECLCheckReaderCommandAborted,

        /**
         * Check reader failed to connect.
         */
        ECLCheckReaderNotConnected,

        /**
         * Check reader has been disconnected.
         */
        ECLCheckReaderDisconnected,

        /**
         * Refreshing the status of the card reader is not allowed.
         */
        ECLCardReaderRefreshStatusNotAllowed,

        /**
         * Number of decimal places for the item quantity exceeds the allowable limit for the processor.
         */
        ECLTransactionValidationItemQuantityMaxDecimalPlacesExceeded,

        /**
         * Session has expired returned by the Catalog Management Service.
         */
        ECLCatalogSessionExpired,

        /**
         * Internal error returned by the Catalog Management Service.
         */
        ECLCatalogInternalError,

        /**
         * Required field is missing returned by the Catalog Management Service.
         */
        ECLCatalogMissingRequiredField,

        /**
         * Validation error returned by the Catalog Management Service.
         */
        ECLCatalogValidationError,

        /**
         * Catalog Management Service does not support of alphabet characters for the given field.
         */
        ECLCatalogValidationNotNumeric,

        /**
         * Catalog Management Service has exceeded the maximum length for the given field.
         */
        ECLCatalogValidationMaxLength,

        /**
         * Catalog Management Service has used the number 0 for a field that does not allow 0.
         */
        ECLCatalogValidationMinValue,

        /**
         * General error return by the Catalog Management Service.
         */
        ECLCatalogError,

        /**
         * No catalog product match the given search criteria.
         */
        ECLCatalogNotFound,

        /**
         * Product already exists in the catalog.
         */
        ECLCatalogProductExists,

        /**
         * Product cannot be found in the catalog.
         */
        ECLCatalogProductNotFound,

        /**
         * The provided criteria is invalid.  See {@link ECLConnectionCriteriaValidationError} for the specific reason.
         */
        ECLConnectionCriteriaInvalid,
        /**
         * Empty device provider types.
         */
        ECLConnectionCriteriaEmptyDeviceProviderTypes,
        /**
         * Empty connection types.
         */
        ECLConnectionCriteriaEmptyConnectionTypes,
        /**
         * Empty device types.
         */
        ECLConnectionCriteriaEmptyDeviceTypes,
        /**
         * Invalid connection types for given device provider types.
         */
        ECLConnectionCriteriaInvalidConnectionTypesForProviderTypes,
        /**
         * Invalid device types for given device provider types.
         */
        ECLConnectionCriteriaInvalidDeviceTypesForProviderTypes,
        /**
         * Invalid inet address.
         */
        ECLConnectionCriteriaInvalidInetAddress,

        ECLSystemUnavailable,
    }

    public ECLCommerceError(Codes code) {
        this.code = code;
    }

    public Codes getCode() {
        return code;
    }

    @Override
    public String getDisplayCode() {
        // The display code is the ordinal as a decimal string. For example,
        // ECLTransactionDeclined, the fifth constant, gives "4". A null code makes this throw
        // NullPointerException.
        return String.valueOf(this.code.ordinal());
    }

    @Override
    public String getDescription(String locale) {
        // The locale is not used for translation; it is only prefixed to the code name.
        // getDescription("en") for ECLNone returns "en ECLCommerceError ECLNone", and a null
        // locale yields "null ECLCommerceError ECLNone". A null code throws NullPointerException
        // here, unlike getDebugDescription.
        return String.format("%s ECLCommerceError %s", locale, getCode().name());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        // The null and self checks run first, so the cast below is reached only for an
        // ECLCommerceError.
        if (!(o instanceof ECLCommerceError))
            return false;
        // Enum constants are singletons, so reference comparison is an exact code match, and
        // errors with different codes are never equal.
        if (((ECLCommerceError) o).code != this.code)
            return false;

        // Matching codes are required but not sufficient; the base class decides on whatever state
        // it compares.
        return super.equals(o);
    }

    /**
     * Checks to see if the current error code matches on any of the codes in the set.
     * @param codes the set of codes to compare against.
     * @return true if matches, false otherwise.
     */
    public boolean contains(Set<ECLCommerceError.Codes> codes)
    {
        // Codes are compared by enum identity across the whole set. An empty set gives false and a
        // null set throws NullPointerException. Any Set implementation works, not only EnumSet.
        for (ECLCommerceError.Codes code: codes)
        {
            if (this.getCode() == code)
                return true;
        }
        return false;
    }

    // It's a signature failure if only signature failures are found.
    static boolean isSignatureFailure(List<ECCError> errors)
    {
        // A null list is not a signature failure, but an empty list is, because the loop never
        // runs and the method returns true.
        if( errors == null )
            return false;

        for (ECCError error : errors) {
            // Only ECLCommerceError entries can pass the checks below, and this test guards the
            // cast.
            if (error instanceof ECLCommerceError) {
                ECLCommerceError e = (ECLCommerceError)error;
                if (e.getCode() == Codes.ECLTransactionSignatureRejected ||
                        e.getCode() == Codes.ECLTransactionValidationSignatureSmall) {
                    continue;
                }
                // A ValidationFail counts only when it wraps at least one nested error and every
                // nested error is itself a signature failure, checked recursively. For example,
                // [SignatureRejected, ValidationFail{ValidationSignatureSmall}] is a signature
                // failure, and adding TransactionDeclined anywhere in it makes it not one.
                if (e.getCode() == Codes.ECLTransactionValidationFail) {
                    List<ECCError> nestedErrors = error.getNestedErrors();
                    // The size check is needed because the recursive call returns true for an
                    // empty list. Without it, a ValidationFail with no nested errors would count
                    // as a signature failure. getNestedErrors must not return null here.
                    if (nestedErrors.size() > 0 && isSignatureFailure(nestedErrors)) {
                        continue;
                    }
                }
            }
            // Any other code, or any error that is not an ECLCommerceError, means the list is not
            // made up only of signature failures.
            return false;
        }
        // This is reached only when every entry matched, which includes the empty list.
        return true;
    }

    // Returns the first voice referral error, searching nested validation errors too.
    static ECCError findVoiceReferralError(List<ECCError> errors)
    {
        // The search is depth-first in list order, so a ValidationFail's nested errors are
        // searched before its later siblings. For example, [ValidationFail{VoiceReferralTooShort},
        // VoiceReferralRejected] returns the TooShort error. A null list throws
        // NullPointerException, unlike isSignatureFailure, and null is returned when nothing
        // matches.
        for (ECCError error : errors) {
            if (error instanceof ECLCommerceError) {
                ECLCommerceError ece = (ECLCommerceError)error;
                Codes code = ece.getCode();
                if (code == Codes.ECLTransactionVoiceReferralRejected ||
                        code == Codes.ECLTransactionValidationVoiceReferralTooLong ||
                        code == Codes.ECLTransactionValidationVoiceReferralTooShort ||
                        code == Codes.ECLTransactionValidationVoiceReferralWrongCharacters) {
                    return error;
                }
                // Only a ValidationFail has its nested errors searched; nested errors under any
                // other code are never examined, the same as in isSignatureFailure.
                if (code == Codes.ECLTransactionValidationFail) {
                    List<ECCError> nestedErrors = error.getNestedErrors();
                    // Reassigning the loop variable does not affect the iteration; it only holds
                    // the nested result. A ValidationFail with no match inside falls through to
                    // its next sibling.
                    error = findVoiceReferralError(nestedErrors);
                    if (error != null) {
                        return error;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Whether the code is one of the card reader disconnection or
     * connection failure codes.
     */
    protected boolean isCardReaderDisconnected() {
        // Failures to connect (cannot connect, connect timeout, cannot select, communication
        // problem) and ECLOnDemandDisconnect all count as disconnected here, not only
        // ECLCardReaderDisconnected and ECLCardReaderDisconnecting.
        return this.contains(EnumSet.of(
              Codes.ECLCardReaderDisconnected
            , Codes.ECLCardReaderNotConnected
            , Codes.ECLCardReaderCannotConnect
            , Codes.ECLCardReaderConnectTimeout
            , Codes.ECLCardReaderDisconnecting
            , Codes.ECLCardReaderCannotSelect
            , Codes.ECLCardReaderCommunicationProblem
            , Codes.ECLOnDemandDisconnect
            ));
    }

    @Override
    public String getDebugDescription() {
        // This tolerates a null code, unlike getDisplayCode and getDescription.
        if (this.code == null) return "commerce error: null";
        return this.code.name();
    }

    /**
     * The code is final and set only by the constructor, so it never changes after creation. It
     * can be null because the constructor does not check it.
     */
    private final Codes code;

    /**
     * A null list is treated like an empty one, so the result has no nested errors; otherwise the
     * nested errors are added in list order.
     */
    static ECLCommerceError create(Codes code, List<ECCError> nested) {
        int nestedLen = nested != null ? nested.size() : 0;
        ECLCommerceError error = new ECLCommerceError(code);
        // This length guard is what keeps a null list from being iterated.
        if (nestedLen > 0) {
            for (ECCError e : nested) {
                error.addNestedError(e);
            }
        }

        return error;
    }
}
