/*
 * Carries one gateway error as a Codes value plus an optional message, exposed through the
 * ECCError getters. A code's number is derived from its enum position, so getDisplayCode and
 * getDebugDescription report the same number that fromCode maps back to the code. For example,
 * Declined is the ninth constant, reports 9, and fromCode(9) returns Declined.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * An error the Converge gateway reported (its errorCode and errorMessage).
 * The gateway's real numbers for these codes are not in this source tree: each code here is
 * numbered by its position (first = 1, 0 is "no error"), and a gateway stand-in has to send these
 * numbers. A number no code has reads as Unknown.
 */
public class ECLConvergeError extends ECCError {
    /**
     * The order is the numbering: inserting, removing or reordering a constant renumbers every
     * constant after it, so a new code belongs just before Unknown, which must stay last.
     */
    public enum Codes {
        AccountTypeInvalid,
        AdapterError,
        AmountInvalid,
        CardAlreadyActive,
        CashBackAmountInvalid,
        CredentialsInvalid,
        Cvv2Missing,
        Cvv2NoData,
        Declined,
        DeclinedAmountError,
        DeclinedApplTypeError,
        DeclinedCVV2,
        DeclinedCallAuthCenter,
        DeclinedCallRef,
        DeclinedExpiredCard,
        DeclinedHelp,
        DeclinedIncorrectPIN,
        DeclinedInvalidCard,
        DeclinedInvalidLRC,
        DeclinedInvalidLRCInResponse,
        DeclinedInvalidPacket,
        DeclinedInvalidRecordNumberInResponse,
        DeclinedInvalidRegKey,
        DeclinedInvalidResponse,
        DeclinedInvalidTermID,
        DeclinedInvalidTermID1,
        DeclinedInvalidTermID2,
        DeclinedInvalidVoidData,
        DeclinedMustSettleMMDD,
        DeclinedNotOnFile,
        DeclinedPickUpCard,
        DeclinedPleaseRetryXXXX,
        DeclinedRecordNotFound,
        DeclinedReqExceedsBal,
        DeclinedSeqErrPlsCall,
        DeclinedServNotAllowed,
        Denied,
        EmailInvalid,
        EmailIsNotSetupForThisTerminal,
        EmvNotAllowedForThisCardType,
        EndOfMonthAndNextPaymentDateCombinationMismatch,
        ExceededThe10MinutesWindow,
        ExpiryInvalid,
        FieldTooLarge,
        FileAlreadyImported,
        GatewayError,
        GatewayNotResponding,
        HalfOfMonthAndNextPaymentDateCombinationMismatch,
        HttpNotAllowed,
        HttpReferrerInvalid,
        InvalidAgreementIndicatorValue,
        InvalidAmount,
        InvalidBINOverrideValue,
        InvalidBankAccountNumber,
        InvalidBankAccountTypeValue,
        InvalidBankRoutingNumber,
        InvalidBatchFileExtension,
        InvalidBatchFileFormat,
        InvalidBatchFileName,
        InvalidBatchImportRequest,
        InvalidBillingCycle,
        InvalidCVV2IndicatorValue,
        InvalidCVV2Value,
        InvalidCardInformation,
        InvalidCardPresentIndicator,
        InvalidCardType,
        InvalidCheckNumber,
        InvalidCountryCode,
        InvalidCredentials,
        InvalidDBAName,
        InvalidEGCTenderType,
        InvalidEGCTransactionType,
        InvalidEndOfMonthValue,
        InvalidField,
        InvalidFieldsInTheBatchFile,
        InvalidHalfOfMonthValue,
        InvalidHealthcareAmountCalculation,
        InvalidImageData,
        InvalidInstallmentID,
        InvalidInstallmentNumber,
        InvalidKeyPointer,
        InvalidMICRData,
        InvalidMerchantIPAddress,
        InvalidMobileIndicator,
        InvalidPOSEntryModeCardDataCombination,
        InvalidPaymentDate,
        InvalidRecurringID,
        InvalidRequest,
        InvalidResponseFileLength,
        InvalidResponseFileName,
        InvalidSearchAmount,
        InvalidSearchCardBrand,
        InvalidSearchCardType,
        InvalidSearchCriteria,
        InvalidSearchDate,
        InvalidSearchTransaction,
        InvalidTip,
        InvalidToken,
        InvalidTotalAmountForHealthcare,
        InvalidTrack2Data,
        InvalidTrackData,
        InvalidTransactionCurrency,
        InvalidTransactionID,
        InvalidTransactionTypePresentInBatchFile,
        InvalidTravelInformation,
        InvalidType,
        InvalidVoucherNumber,
        KeyedCheckIsNotAllowedForThisTerminal,
        MICRDataAndImageMismatch,
        ManualTransactionDeclined,
        MasterPassIsNotSetupForThisTerminal,
        MidNotSupplied,
        MidOrUserIdInvalid,
        MinimumLengthError,
        MissingBatchFile,
        MissingCheckHolderInformation,
        MissingField,
        MissingMACValue,
        MissingPinData,
        MissingResponseFileName,
        MissingTravelInformation,
        NotPermitted,
        OctNotEligible,
        PanInvalid,
        PinInvalid,
        PinMissing,
        ReceiptUrlMissing,
        RefundExcessive,
        RequestExceedsBalance,
        ServiceFeeTransactionDeclined,
        SignatureAlreadyInSystem,
        SignatureFormatInvalid,
        SignatureImageExceedsSizeLimitation,
        SignatureIsNotAllowedForThisMarketSegment,
        SignatureNotAllowedForCard,
        SignatureTypeInvalid,
        SurchargeInvalid,
        SwipeDataIsNotAllowedForThisMarketSegment,
        SystemUnavailable,
        TaxInvalid,
        TimeOut,
        TransactionCurrencyIsNotAllowedForThisCardType,
        TransactionCurrencyIsNotAllowedForThisTerminal,
        TransactionCurrencyMismatch,
        TransactionTimeExceeded,
        UnsupportedTransactionCurrency,
        UserIdMissing,
        ValueForSsl_xidIsRequired,
        ValuesForSsl_3dsecure_valueAndSsl_xidAreRequired,
        Unknown;

        /** The number the gateway sends for this code. */
        public int getCode() {
            // Unknown reports -1 rather than its position, so no number from 1 up maps to it
            // through fromCode. Example: AccountTypeInvalid, ordinal 0, gives 1.
            return this == Unknown ? -1 : ordinal() + 1;
        }

        /**
         * Inverse of getCode for every named constant; a number outside the range is not an error
         * but gives Unknown.
         */
        public static Codes fromCode(int code) {
            Codes[] codes = values();
            // A code equal to values().length would index Unknown itself, so the bound stops one
            // short. 1 to length - 1 give the named codes; 0, -1, other negatives and larger
            // numbers give Unknown.
            return code >= 1 && code < codes.length ? codes[code - 1] : Unknown;
        }
    }

    /**
     * getDisplayCode and getDebugDescription dereference this code, so it needs to be non-null.
     */
    private final Codes code;
    private final String message;

    public ECLConvergeError(Codes code) {
        // With no message, getErrorMessage returns null and the debug text ends after the code's
        // name.
        this(code, null);
    }

    public ECLConvergeError(Codes code, String message) {
        this.code = code;
        this.message = message;
    }

    public Codes getCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getDisplayCode() {
        // The numeric code as text, e.g. "9" for Declined and "-1" for Unknown.
        return String.valueOf(code.getCode());
    }

    @Override
    public String getDebugDescription() {
        // Example: Declined with message "x" gives "converge error 9 Declined: x"; with no message
        // the colon part is dropped.
        return "converge error " + code.getCode() + " " + code.name() + (message == null ? "" : ": " + message);
    }
}
