/*
 * Converts raw Converge gateway response fields into the SDK's own types: authorization results,
 * response codes, error objects, transaction types and states, card schemes, money amounts and
 * tri-state flags. Four lookup maps are filled once in the static initializer and after that are
 * only read by the parse methods. Every map lookup except the card scheme lookup uppercases its
 * input first. The authorization outcome follows a fixed precedence: an error code on the
 * response, then the transaction id prefix, then the result message, and last the numeric result
 * code. Both amount parsers share one helper that scales a decimal string by the currency's
 * fraction digits into a long count of minor units.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTriState;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, and the private constructor stops anyone from creating an instance, so
 * callers use it as `ResponseMapper.parseMoney(...)` and so on.
 */
class ResponseMapper
{
  /**
   * Keys are the `toString()` values of `ConvergeAuthorizationResponse` constants. Lookups
   * uppercase the incoming message before `containsKey`, so a key holding lowercase letters can
   * never match.
   */
  private static final Map<String, ECLTransactionAuthorizationResult> authResultByMessage;
  /**
   * Several Converge type codes collapse onto one SDK type here. For example, the plain, EMV chip
   * and EMV swipe sale codes all become SALE.
   */
  private static final Map<String, ECLTransactionType> transactionTypeByCode;
  private static final Map<String, ECLTransactionState> transactionStateByCode;
  /**
   * Unlike the other three maps, this one is looked up with the raw input, so its keys must match
   * the gateway's exact casing.
   */
  private static final Map<String, ECLCardTenderScheme> cardSchemeByCode;
  
  /**
   * The four maps must be created before the init calls that fill them. Each init method writes
   * only its own map, so the order of the four calls does not change the result.
   */
  static
  {
	authResultByMessage = new HashMap<String, ECLTransactionAuthorizationResult>();
    transactionTypeByCode = new HashMap<String, ECLTransactionType>();
    transactionStateByCode = new HashMap<String, ECLTransactionState>();
    cardSchemeByCode = new HashMap<String, ECLCardTenderScheme>();
    initTransactionTypes();
    initAuthResults();
    initTransactionStates();
    initCardSchemes();
  }
  
  private ResponseMapper()
  {
  }
  
  /**
   * Returns null when the code is 0, so a null return means "no error". For any other code, the
   * resulting error carries the mapped commerce code plus a single-element list holding the
   * gateway code and the message unchanged.
   */
  static ECCError createError(int errorCode, String errorMessage)
  {
    if (errorCode == 0) {
      return null;
    }
    // The message is passed along with the code because `mapErrorCode` inspects its text to choose
    // a more specific commerce code.
    ECLConvergeError.Codes positiveApiErrorCode = ECLConvergeError.Codes.fromCode(errorCode);
    return ECLCommerceError.create(
      mapErrorCode(positiveApiErrorCode, errorMessage), 
      Collections.singletonList(
        new ECLConvergeError(positiveApiErrorCode, errorMessage)));
  }
  
  /**
   * When the gateway sends a response code, it is used as is. When it is null or empty, a code is
   * made up from the result: APPROVED gives "AA", PARTIALLY_APPROVED gives "AP", and anything
   * else, null included, gives "ND".
   */
  static ECLResponseCode responseCodeFor(String responseCode, ECLTransactionAuthorizationResult result)
  {
    String code;
    if ((responseCode == null) || (responseCode.isEmpty())) {
      if (result == ECLTransactionAuthorizationResult.APPROVED) {
        code = "AA";
      } else if (result == ECLTransactionAuthorizationResult.PARTIALLY_APPROVED) {
        code = "AP";
      } else {
        code = "ND";
      }
    } else {
      code = responseCode;
    }
    return new ECLResponseCode(code);
  }
  
  /**
   * Decides the authorization result from the response body alone. A transaction id starting with
   * "T" or "t" wins over everything. Next comes the result message, if there is one. Only when the
   * message is null or empty does the numeric `ssl_result` field decide.
   */
  static ECLTransactionAuthorizationResult authResultFromResponse(ConvergeResponse response)
  {
	// `ssl_txn_id` is only examined when `ECLStringUtil` does not report it as null or empty. For
	// example, an id "T123" gives REJECTED before the result message is read.
	if (!ECLStringUtil.isNullOrEmpty(response.ssl_txn_id, true) && (response.ssl_txn_id.startsWith("T") || response.ssl_txn_id.startsWith("t"))) {
		return ECLTransactionAuthorizationResult.REJECTED;
	}
    // A message that is present but unrecognized ends in UNKNOWN. It does not fall back to
    // `ssl_result`.
    if ((response.ssl_result_message != null) && (!response.ssl_result_message.isEmpty()))
    {
      // Uppercasing makes the match case-insensitive for the caller. For example, "approval" finds
      // the same key as "APPROVAL".
      String message = response.ssl_result_message.toUpperCase();
      if (authResultByMessage.containsKey(message))
      {
        ECLTransactionAuthorizationResult result = authResultByMessage.get(message);
        // A plain DECLINED is narrowed further using the issuer response field. If `ResponseCode3`
        // parses it as CARD_USAGE_EXCEEDED_COUNT, that more specific result replaces DECLINED.
        // Every other mapped result is returned as is.
        if ((result == ECLTransactionAuthorizationResult.DECLINED) && 
          (ResponseCode3.parse(response.ssl_issuer_response) == ResponseCode3.CARD_USAGE_EXCEEDED_COUNT)) {
          result = ECLTransactionAuthorizationResult.CARD_USAGE_EXCEEDED_COUNT;
        }
        return result;
      }
      // The exact call-ref message is already a map key. This prefix test also catches messages
      // that begin with that text but carry extra trailing characters, which the exact lookup
      // above misses.
      if (message.startsWith(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_CALL_REF.toString())) {
        return ECLTransactionAuthorizationResult.DECLINED_CONTACT_SUPPORT_CENTER;
      }
      return ECLTransactionAuthorizationResult.UNKNOWN;
    }
    return resultFromResultCode(response.ssl_result);
  }
  
  /**
   * Returns UNKNOWN for null, empty or unlisted values. The input is uppercased first, so "stl"
   * and "STL" both give COMMITTED.
   */
  static ECLTransactionState parseTransactionState(String value)
  {
    if ((value == null) || (value.isEmpty())) {
      return ECLTransactionState.UNKNOWN;
    }
    String key = value.toUpperCase();
    if (transactionStateByCode.containsKey(key)) {
      return transactionStateByCode
        .get(key);
    }
    return ECLTransactionState.UNKNOWN;
  }
  
  /**
   * Same lookup pattern as `parseTransactionState`: null, empty or unlisted codes give UNKNOWN,
   * and matching is case-insensitive because the key is uppercased.
   */
  static ECLTransactionType parseTransactionType(String convergeTransactionType)
  {
    if ((convergeTransactionType == null) || 
      (convergeTransactionType.isEmpty())) {
      return ECLTransactionType.UNKNOWN;
    }
    String key = convergeTransactionType.toUpperCase();
    if (transactionTypeByCode.containsKey(key)) {
      return transactionTypeByCode
        .get(key);
    }
    return ECLTransactionType.UNKNOWN;
  }
  
  /**
   * The value is matched exactly as given. "VISA" maps to VISA, but "Visa" gives UNKNOWN because
   * it is not uppercased like the other lookups.
   */
  static ECLCardTenderScheme parseCardScheme(String value)
  {
    if ((value == null) || (value.isEmpty())) {
      return ECLCardTenderScheme.UNKNOWN;
    }
    if (cardSchemeByCode.containsKey(value)) {
      return cardSchemeByCode.get(value);
    }
    return ECLCardTenderScheme.UNKNOWN;
  }
  
  /**
   * Updates the passed outcome in place and returns that same object. A null `original` is
   * returned as null without reading the response.
   */
  static ECLEmvCardTransactionOutcome applyResponseToOutcome(ECLEmvCardTransactionOutcome original, ConvergeResponse response)
  {
    if (original != null) {
      if (response != null)
      {
        ECLTransactionAuthorizationResult result = resultFromResponse(response);
        if (result == ECLTransactionAuthorizationResult.APPROVED) {
          original.updateResult(ECLTransactionAuthorizationResult.DECLINED);
        }
      }
      else
      {
        original.updateResult(ECLTransactionAuthorizationResult.DECLINED);
      }
    }
    return original;
  }

  /**
   * Returns null rather than a zero amount for a null or empty string. A non-empty string that
   * cannot be parsed still produces an `ECLMoney`, holding 0 minor units.
   */
  static ECLMoney parseMoney(ECLCurrencyCode currencyCode, String value)
  {
    if ((value == null) || (value.isEmpty())) {
      return null;
    }
    // The formatter is used only for its maximum fraction digit count, never for parsing. Without
    // a known currency, the count comes from the default locale's currency.
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    if ((currencyCode != null) && (currencyCode != ECLCurrencyCode.UNKNOWN)) {
      // `Currency.getInstance` needs a valid ISO 4217 code string. A `currencyCode` whose
      // `toString()` is not one makes it throw `IllegalArgumentException`, which is not caught
      // here.
      currencyFormat.setCurrency(Currency.getInstance(currencyCode.toString()));
    }
    return new ECLMoney(currencyCode, parseAmountToMinorUnits(value, currencyFormat));
  }

  /**
   * Like `parseMoney`, but it splits the sign out of the amount. For example, "-5.00" in USD
   * scales to -500 and becomes amount 500 with negative true. "0" and unparseable text both give 0
   * with negative false.
   */
  static NegatableMoney parseSignedAmount(ECLCurrencyCode currencyCode, String value)
  {
    if ((value == null) || (value.isEmpty())) {
      return null;
    }
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    if ((currencyCode != null) && (currencyCode != ECLCurrencyCode.UNKNOWN)) {
      currencyFormat.setCurrency(Currency.getInstance(currencyCode.toString()));
    }
    long amount = parseAmountToMinorUnits(value, currencyFormat);
    boolean negative = false;
    if (amount < 0) {
      amount *= -1;
      negative = true;
    }
    return new NegatableMoney(currencyCode, amount, negative);
  }
  
  /**
   * Any non-null error code on the response gives DECLINED, without looking at the message or
   * result fields. Only a response without an error code goes through `authResultFromResponse`.
   */
  static ECLTransactionAuthorizationResult resultFromResponse(ConvergeResponse response)
  {
    if (response.errorCode == null) {
      return authResultFromResponse(response);
    }
    return ECLTransactionAuthorizationResult.DECLINED;
  }
  
  /**
   * Only the exact uppercase strings "Y" and "N" are recognized. Lowercase "y", null, empty and
   * any other text all give UNKNOWN.
   */
  static ECLTriState parseTriState(String value)
  {
    if ((value != null) && (!value.isEmpty()))
    {
      if (value.equals("Y")) {
        return ECLTriState.YES;
      }
      if (value.equals("N")) {
        return ECLTriState.NO;
      }
    }
    return ECLTriState.UNKNOWN;
  }
  
  /**
   * Surrounding whitespace is trimmed, so " 0 " counts as approved. Any other value, including
   * null, "00" or "1", gives DECLINED.
   */
  private static ECLTransactionAuthorizationResult resultFromResultCode(String resultCode)
  {
    if ((resultCode != null) && (resultCode.trim().equals("0"))) {
      return ECLTransactionAuthorizationResult.APPROVED;
    }
    return ECLTransactionAuthorizationResult.DECLINED;
  }
  
  /**
   * Refines the gateway code using field names in the message before the general mapping. The
   * checks run top to bottom, so a FieldTooLarge message mentioning both "ssl_description" and
   * "ssl_avs_zip" gives the description error.
   */
  private static ECLCommerceError.Codes mapErrorCode(ECLConvergeError.Codes code, String message)
  {
    // An InvalidField error naming the tip field is reported as "tip not allowed" instead of the
    // general invalid request code that InvalidField otherwise gets.
    if ((code == ECLConvergeError.Codes.InvalidField) && (message != null) && (message.contains("ssl_tip_amount"))) {
      return ECLCommerceError.Codes.ECLTransactionTipNotAllowedForAccount;
    }
    if ((code == ECLConvergeError.Codes.FieldTooLarge) && (message != null) && (message.contains("ssl_description"))) {
      return ECLCommerceError.Codes.ECLTransactionDescriptionLimitExceeded;
    }
    // Every FieldTooLarge code returns from this block. If no known field name appears, or the
    // message is null, the result is the general field-too-long code.
    if (code == ECLConvergeError.Codes.FieldTooLarge)
    {
      if (message != null)
      {
        if (message.contains("ssl_avs_zip")) {
          return ECLCommerceError.Codes.ECLTransactionAvsZipCharLimitExceeded;
        }
        if (message.contains("ssl_avs_address")) {
          return ECLCommerceError.Codes.ECLTransactionAvsAddressCharLimitExceeded;
        }
        if (message.contains("ssl_merchant_txn_id")) {
          return ECLCommerceError.Codes.ECLTransactionMerchantReferenceIdCharLimitExceeded;
        }
      }
      return ECLCommerceError.Codes.ECLTransactionFieldTooLong;
    }
    // Every code not handled above, including InvalidField without the tip field name, goes to the
    // table-driven mapping.
    return mapConvergeCode(code);
  }
  
  /**
   * Groups the many gateway codes into a smaller set of commerce codes. Any code not listed falls
   * to the default, ECLTransactionFailure. Because Java's switch on an enum reads the value's
   * ordinal, a null code throws `NullPointerException`.
   */
  private static ECLCommerceError.Codes mapConvergeCode(ECLConvergeError.Codes positiveErrorCode)
  {
    switch (positiveErrorCode)
    {
    // Gateway, timeout and adapter failures are all reported as one transport communication
    // failure.
    case GatewayNotResponding: 
    case TimeOut: 
    case AdapterError: 
    case GatewayError: 
      return ECLCommerceError.Codes.ECLTransportCommunicationFailure;
    case SystemUnavailable: 
      return ECLCommerceError.Codes.ECLSystemUnavailable;
    // Every missing or invalid merchant, user or PIN credential code becomes one
    // invalid-credentials code.
    case MidNotSupplied: 
    case PinInvalid: 
    case PinMissing: 
    case MidOrUserIdInvalid: 
    case CredentialsInvalid: 
    case UserIdMissing: 
    case InvalidCredentials: 
      return ECLCommerceError.Codes.ECLTransactionInvalidCredentials;
    case HttpNotAllowed: 
    case Denied: 
    case NotPermitted: 
    case HttpReferrerInvalid: 
    case KeyedCheckIsNotAllowedForThisTerminal: 
      return ECLCommerceError.Codes.ECLTransactionInvalidTransactionForAccount;
    case EmailInvalid: 
      return ECLCommerceError.Codes.ECLTransactionEmailInvalid;
    case Cvv2Missing: 
    case Cvv2NoData: 
      return ECLCommerceError.Codes.ECLTransactionMissingCvv2;
    case MissingField: 
      return ECLCommerceError.Codes.ECLTransactionRequestBad;
    // This long group covers request validation failures across many features, such as batch
    // import, recurring, travel, check and healthcare fields. All of them become one invalid
    // transaction request code.
    case InvalidType: 
    case ReceiptUrlMissing: 
    case InvalidInstallmentID: 
    case InvalidRecurringID: 
    case InvalidInstallmentNumber: 
    case InvalidPaymentDate: 
    case InvalidBillingCycle: 
    case InvalidImageData: 
    case InvalidKeyPointer: 
    case InvalidField: 
    case MinimumLengthError: 
    case MissingMACValue: 
    case MICRDataAndImageMismatch: 
    case InvalidMICRData: 
    case InvalidVoucherNumber: 
    case InvalidEGCTenderType: 
    case InvalidEGCTransactionType: 
    case SurchargeInvalid: 
    case AccountTypeInvalid: 
    case TaxInvalid: 
    case FieldTooLarge: 
    case InvalidBatchFileExtension: 
    case InvalidBatchFileFormat: 
    case InvalidBatchFileName: 
    case MissingBatchFile: 
    case InvalidResponseFileName: 
    case MissingResponseFileName: 
    case InvalidTip: 
    case EndOfMonthAndNextPaymentDateCombinationMismatch: 
    case SwipeDataIsNotAllowedForThisMarketSegment: 
    case ExceededThe10MinutesWindow: 
    case HalfOfMonthAndNextPaymentDateCombinationMismatch: 
    case InvalidHalfOfMonthValue: 
    case InvalidEndOfMonthValue: 
    case InvalidResponseFileLength: 
    case InvalidFieldsInTheBatchFile: 
    case FileAlreadyImported: 
    case InvalidTransactionTypePresentInBatchFile: 
    case InvalidBatchImportRequest: 
    case MissingTravelInformation: 
    case TransactionCurrencyMismatch: 
    case InvalidTravelInformation: 
    case TransactionTimeExceeded: 
    case InvalidCountryCode: 
    case InvalidAmount: 
    case InvalidBINOverrideValue: 
    case InvalidDBAName: 
    case ValueForSsl_xidIsRequired: 
    case ValuesForSsl_3dsecure_valueAndSsl_xidAreRequired: 
    case MasterPassIsNotSetupForThisTerminal: 
    case EmvNotAllowedForThisCardType: 
    case InvalidPOSEntryModeCardDataCombination: 
    case InvalidMerchantIPAddress: 
    case InvalidMobileIndicator: 
    case MissingCheckHolderInformation: 
    case InvalidCheckNumber: 
    case InvalidBankRoutingNumber: 
    case InvalidBankAccountNumber: 
    case InvalidAgreementIndicatorValue: 
    case InvalidBankAccountTypeValue: 
    case RequestExceedsBalance: 
    case CardAlreadyActive: 
    case InvalidCardType: 
    case InvalidRequest: 
      return ECLCommerceError.Codes.ECLTransactionInvalidTransactionRequest;
    case InvalidTransactionID: 
      return ECLCommerceError.Codes.ECLTransactionInvalidTransactionId;
    case PanInvalid: 
      return ECLCommerceError.Codes.ECLTransactionInvalidCardNumber;
    case ExpiryInvalid: 
      return ECLCommerceError.Codes.ECLTransactionInvalidExpiry;
    case AmountInvalid: 
    case CashBackAmountInvalid: 
    case RefundExcessive: 
      return ECLCommerceError.Codes.ECLTransactionAmountInvalid;
    case InvalidTrackData: 
    case InvalidTrack2Data: 
    case InvalidCardInformation: 
    case DeclinedInvalidCard: 
      return ECLCommerceError.Codes.ECLCardReaderCardDataInvalid;
    case MissingPinData: 
      return ECLCommerceError.Codes.ECLTransactionRequiresPin;
    case InvalidCVV2Value: 
    case InvalidCVV2IndicatorValue: 
      return ECLCommerceError.Codes.ECLTransactionInvalidCvv2;
    case InvalidCardPresentIndicator: 
      return ECLCommerceError.Codes.ECLTransactionInvalidCardPresentIndicator;
    case SignatureAlreadyInSystem: 
    case SignatureIsNotAllowedForThisMarketSegment: 
    case SignatureImageExceedsSizeLimitation: 
    case SignatureNotAllowedForCard: 
      return ECLCommerceError.Codes.ECLTransactionSignatureServerRejected;
    case SignatureFormatInvalid: 
    case SignatureTypeInvalid: 
      return ECLCommerceError.Codes.ECLUnsupportedSignatureFormat;
    case InvalidToken: 
      return ECLCommerceError.Codes.ECLTransactionInvalidToken;
    case TransactionCurrencyIsNotAllowedForThisTerminal: 
    case UnsupportedTransactionCurrency: 
    case InvalidTransactionCurrency: 
    case TransactionCurrencyIsNotAllowedForThisCardType: 
      return ECLCommerceError.Codes.ECLTransactionUnsupportedCurrency;
    case InvalidSearchCriteria: 
    case InvalidSearchDate: 
    case InvalidSearchCardBrand: 
    case InvalidSearchCardType: 
    case InvalidSearchAmount: 
    case InvalidSearchTransaction: 
      return ECLCommerceError.Codes.ECLTransactionSearchRequestBad;
    case EmailIsNotSetupForThisTerminal: 
      return ECLCommerceError.Codes.ECLTransactionEmailNotConfigured;
    case OctNotEligible: 
      return ECLCommerceError.Codes.ECLTransactionOctNotEligible;
    case InvalidHealthcareAmountCalculation: 
      return ECLCommerceError.Codes.ECLTransactionInvalidHealthcareAmountCalculation;
    case InvalidTotalAmountForHealthcare: 
      return ECLCommerceError.Codes.ECLTransactionInvalidTotalAmountForHealthcare;
    // Every decline variant the gateway can report as an error code becomes a single declined code
    // here, unlike `initAuthResults`, which keeps finer results for declines carried in the result
    // message.
    case ManualTransactionDeclined: 
    case DeclinedPleaseRetryXXXX: 
    case DeclinedCVV2: 
    case DeclinedCallRef: 
    case DeclinedCallAuthCenter: 
    case DeclinedSeqErrPlsCall: 
    case DeclinedServNotAllowed: 
    case DeclinedRecordNotFound: 
    case DeclinedNotOnFile: 
    case DeclinedMustSettleMMDD: 
    case DeclinedInvalidVoidData: 
    case DeclinedInvalidTermID2: 
    case DeclinedInvalidTermID1: 
    case DeclinedInvalidTermID: 
    case DeclinedIncorrectPIN: 
    case DeclinedExpiredCard: 
    case DeclinedReqExceedsBal: 
    case DeclinedHelp: 
    case Declined: 
    case DeclinedApplTypeError: 
    case DeclinedAmountError: 
    case DeclinedPickUpCard: 
    case DeclinedInvalidRecordNumberInResponse: 
    case DeclinedInvalidLRCInResponse: 
    case DeclinedInvalidResponse: 
    case DeclinedInvalidLRC: 
    case DeclinedInvalidPacket: 
    case DeclinedInvalidRegKey: 
    case ServiceFeeTransactionDeclined: 
      return ECLCommerceError.Codes.ECLTransactionDeclined;
    default: 
      return ECLCommerceError.Codes.ECLTransactionFailure;
    }
  }
  
  /**
   * Fills the message-to-result table used by `authResultByMessage` lookups. If two entries share
   * a key, the later `put` replaces the earlier one. Different messages may share a result; for
   * example, several retry and network messages all give TEMPORARILY_UNAVAILABLE.
   */
  private static void initAuthResults()
  {
    // This retry message and the plain retry and network error messages further down all map to
    // TEMPORARILY_UNAVAILABLE.
    authResultByMessage.put(ConvergeAuthorizationResponse.CARD_AUTHORIZATION_RESPONSE_PLEASE_RETRY5270.toString(), 
      ECLTransactionAuthorizationResult.TEMPORARILY_UNAVAILABLE);
    // Four approval wordings and the success message all count as a full approval.
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL.toString(), 
      ECLTransactionAuthorizationResult.APPROVED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL2.toString(), 
      ECLTransactionAuthorizationResult.APPROVED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL3.toString(), 
      ECLTransactionAuthorizationResult.APPROVED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPROVAL4.toString(), 
      ECLTransactionAuthorizationResult.APPROVED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_SUCCESS.toString(), 
      ECLTransactionAuthorizationResult.APPROVED);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_CANNOT_CONVERT.toString(), 
      ECLTransactionAuthorizationResult.DECLINED);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_T4.toString(), 
      ECLTransactionAuthorizationResult.DECLINED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED.toString(), 
      ECLTransactionAuthorizationResult.DECLINED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_ERROR.toString(), 
      ECLTransactionAuthorizationResult.DECLINED);
    // Partial approvals get their own result, which `responseCodeFor` turns into "AP" when the
    // gateway sends no response code.
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_PARTIAL_APPROVAL.toString(), 
      ECLTransactionAuthorizationResult.PARTIALLY_APPROVED);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_PARTIAL_APPROVAL2.toString(), 
      ECLTransactionAuthorizationResult.PARTIALLY_APPROVED);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_N7_DECLINE_CVV2.toString(), 
      ECLTransactionAuthorizationResult.SECURITY_CODE_FAILURE);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_PICK_UP_CARD.toString(), 
      ECLTransactionAuthorizationResult.CARD_BLACKLISTED);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_AMOUNT_ERROR.toString(), 
      ECLTransactionAuthorizationResult.AMOUNT_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_AMT_OVER_SVC.toString(), 
      ECLTransactionAuthorizationResult.AMOUNT_TOO_LARGE);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPL_TYPE_ERROR.toString(), 
      ECLTransactionAuthorizationResult.APPL_TYPE_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_APPL_TYPE_ERROR.toString(), 
      ECLTransactionAuthorizationResult.APPL_TYPE_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_HELP
        .toString(), 
      ECLTransactionAuthorizationResult.SYSTEM_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_EXPIRED_CARD
        .toString(), 
      ECLTransactionAuthorizationResult.EXPIRED_CARD);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INCORRECT_PIN
        .toString(), 
      ECLTransactionAuthorizationResult.INCORRECT_PIN);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DUP_CHECK_NBR
        .toString(), 
      ECLTransactionAuthorizationResult.DUPLICATE_CHECK_NUMBER);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_CARD
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_CARD);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_CAVV
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_CAVV);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVALID_TERM_ID
        .toString(), 
      ECLTransactionAuthorizationResult.UNKNOWN_TERMINAL);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_INVLD_RT_NBR
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_ROUTING_NUMBER);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_TERM_ID_1
        .toString(), 
      ECLTransactionAuthorizationResult.UNKNOWN_MERCHANT);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_TERM_ID_2
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_SERVICE_ENTITLEMENT_NUMBER);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_INVLD_VOID_DATA
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_DATA);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_MAX_MONTHLY_VOL
        .toString(), 
      ECLTransactionAuthorizationResult.MAXIMUM_VOLUME_REACHED);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_MICR_ERROR_MICR
        .toString(), 
      ECLTransactionAuthorizationResult.MICR_READ_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_MUST_SETTLE_MMDD
        .toString(), 
      ECLTransactionAuthorizationResult.OPEN_BATCH_TOO_OLD);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_NETWORK_ERROR
        .toString(), 
      ECLTransactionAuthorizationResult.TEMPORARILY_UNAVAILABLE);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_PLEASE_RETRY
        .toString(), 
      ECLTransactionAuthorizationResult.TEMPORARILY_UNAVAILABLE);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_RECORD_NOT_FOUND
        .toString(), 
      ECLTransactionAuthorizationResult.SYSTEM_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_REQ_EXCEEDS_BAL
        .toString(), 
      ECLTransactionAuthorizationResult.CARD_USAGE_EXCEEDED_LIMITS);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_REQ_EXCEEDS_BAL2
        .toString(), 
      ECLTransactionAuthorizationResult.CARD_USAGE_EXCEEDED_LIMITS);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_SEQ_ERR_PLS
        .toString(), 
      ECLTransactionAuthorizationResult.SEQUENCE_ERROR);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_SERV_NOT_ALLOWED
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_SERVICE);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_TOO_MANY_CHECKS
        .toString(), 
      ECLTransactionAuthorizationResult.EXCEEDED_NUMBER_OF_CHECKS);
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_CALL_AUTH_CENTER
        .toString(), 
      ECLTransactionAuthorizationResult.ISSUER_NEEDS_TO_BE_CONTACTED);
    
    // This exact entry covers the bare call-ref message. Longer messages with the same prefix are
    // caught separately in `authResultFromResponse`.
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_CALL_REF.toString(), ECLTransactionAuthorizationResult.DECLINED_CONTACT_SUPPORT_CENTER);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_BY_CARD.toString(), 
	ECLTransactionAuthorizationResult.DECLINED_BY_CARD);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_EMV_POST_AUTH_ERROR.toString(), 
	ECLTransactionAuthorizationResult.EMV_POST_AUTH_ERROR);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_COMMUNICATION_ERROR.toString(), 
	ECLTransactionAuthorizationResult.DECLINED_DUE_TO_COMMUNICATION_ERROR);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_DECLINED_DUPLICATE_RULE.toString(), ECLTransactionAuthorizationResult.DUPLICATE_TRANSACTION);
    authResultByMessage.put(ConvergeAuthorizationResponse.CREDITCARD_AUTHORIZATION_RESPONSE_EXCEEDS_AMOUNT_LIMIT.toString(), 
	ECLTransactionAuthorizationResult.AMOUNT_TOO_LARGE);
    
    // Gift card responses start here. They cover activation, reload limits, allowed transaction
    // types, duplicates, batch ids and tenders.
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_ALREADY_ACTIVE
        .toString(), 
      ECLTransactionAuthorizationResult.CARD_ALREADY_ACTIVE);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_MAX_REACHED
        .toString(), 
      ECLTransactionAuthorizationResult.MAXIMUM_AMOUNT_LOADED_ON_CARD);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_NON_RELOADABLE
        .toString(), 
      ECLTransactionAuthorizationResult.CARD_NOT_RELOADABLE);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_TRAN_NOT_ALLOWED
        .toString(), 
      ECLTransactionAuthorizationResult.TRANSACTION_NOT_ALLOWED);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_INVLD_TRAN_TYPE
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_TRANSACTION_TYPE);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_CARD_NOT_ACTIVE
        .toString(), 
      ECLTransactionAuthorizationResult.CARD_NOT_ACTIVE);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_DUPLICATE_TRAN
        .toString(), 
      ECLTransactionAuthorizationResult.DUPLICATE_TRANSACTION);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_INVALID_BATCH_ID
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_BATCH_ID);
    
    authResultByMessage.put(
      ConvergeAuthorizationResponse.GIFTCARD_AUTHORIZATION_RESPONSE_INVALID_TENDER
        .toString(), 
      ECLTransactionAuthorizationResult.INVALID_TENDER);
    // AVS mismatch is reported as its own result rather than a generic decline.
    authResultByMessage.put(
      ConvergeAuthorizationResponse.CREDITCARD_AVS_MISMATCH.toString(),
      ECLTransactionAuthorizationResult.AVS_MISMATCH);
    // Settlement responses are also resolved through this table, yielding scheduled or empty-batch
    // results instead of card outcomes.
    authResultByMessage.put(
	      ConvergeAuthorizationResponse.SETTLE_AUTHORIZATION_RESPONSE_SCHEDULED.toString(),
	      ECLTransactionAuthorizationResult.SCHEDULED_FOR_SETTLEMENT);
    authResultByMessage.put(
  	      ConvergeAuthorizationResponse.SETTLE_AUTHORIZATION_RESPONSE_EMPTY_BATCH.toString(),
  	      ECLTransactionAuthorizationResult.EMPTY_BATCH);
  }
  
  /**
   * Fills the gateway-type-to-SDK-type table read by `parseTransactionType`. Chip, swipe, debit
   * and signature variants fold into the broader SDK types.
   */
  private static void initTransactionTypes()
  {
    transactionTypeByCode.put(
      ConvergeTransactionType.PREAUTHORIZATION.toString(), 
      ECLTransactionType.PRE_AUTH);
    transactionTypeByCode.put(
      ConvergeTransactionType.PREAUTH_EMV_CHIP.toString(), 
      ECLTransactionType.PRE_AUTH);
    transactionTypeByCode.put(
      ConvergeTransactionType.PREAUTH_EMV_SWIPE.toString(), 
      ECLTransactionType.PRE_AUTH);
    transactionTypeByCode.put(
      ConvergeTransactionType.PREAUTH_COMPLETE.toString(), 
      ECLTransactionType.PRE_AUTH_COMPLETE);
    transactionTypeByCode.put(
      ConvergeTransactionType.PREAUTH_DELETE.toString(), 
      ECLTransactionType.PRE_AUTH_DELETE);
    // Both the plain return and the EMV chip return map to REFUND.
    transactionTypeByCode.put(
      ConvergeTransactionType.RETURN.toString(), 
      ECLTransactionType.REFUND);
    transactionTypeByCode.put(
      ConvergeTransactionType.SALE.toString(), 
      ECLTransactionType.SALE);
    transactionTypeByCode.put(
      ConvergeTransactionType.EMV_CHIP_SALE.toString(), 
      ECLTransactionType.SALE);
    transactionTypeByCode.put(
      ConvergeTransactionType.EMV_SWIPE_SALE.toString(), 
      ECLTransactionType.SALE);
    transactionTypeByCode.put(
      ConvergeTransactionType.EMV_CHIP_RETURN.toString(), 
      ECLTransactionType.REFUND);
    
    transactionTypeByCode.put(
      ConvergeTransactionType.DEBIT_SALE.toString(), 
      ECLTransactionType.SALE);
    transactionTypeByCode.put(
      ConvergeTransactionType.SIGNATURE.toString(), 
      ECLTransactionType.SALE);
    transactionTypeByCode.put(
      ConvergeTransactionType.UPDATE_TIP.toString(), 
      ECLTransactionType.TIP_ADJUST);
    // A forced sale keeps its own SDK type instead of folding into SALE.
    transactionTypeByCode.put(
      ConvergeTransactionType.FORCE.toString(), 
      ECLTransactionType.FORCED_SALE);
    transactionTypeByCode.put(ConvergeTransactionType.VOID.toString(), 
      ECLTransactionType.VOID);
    transactionTypeByCode.put(ConvergeTransactionType.MONEY_TRANSFER_OCT_DISBURSEMENT.toString(), 
        ECLTransactionType.MONEY_TRANSFER_OCT);
    transactionTypeByCode.put(
	ConvergeTransactionType.INQUIRY.toString(), 
	ECLTransactionType.BALANCE_INQUIRY);
  }
  
  /**
   * Keys are three-letter uppercase status codes. `parseTransactionState` uppercases its input, so
   * these keys must stay uppercase to be found.
   */
  private static void initTransactionStates()
  {
    transactionStateByCode.put("STL", ECLTransactionState.COMMITTED);
    transactionStateByCode.put("OPN", 
      ECLTransactionState.UNCOMMITTED);
    transactionStateByCode.put("PEN", 
      ECLTransactionState.PARTIALLY_COMMITTED);
    transactionStateByCode.put("HLD", ECLTransactionState.HOLD);
    transactionStateByCode.put("VOD", ECLTransactionState.VOID);
    transactionStateByCode.put("REV", 
      ECLTransactionState.UNDER_REVIEW);
    // Three distinct failure states separate post-auth rule, fraud prevention and pre-auth rule
    // failures.
    transactionStateByCode.put(
      "PST", 
      ECLTransactionState.FAILED_DUE_TO_POST_AUTH_RULE);
    transactionStateByCode.put(
      "FPR", 
      ECLTransactionState.FAILED_DUE_TO_FRAUD_PREVENTION);
    transactionStateByCode.put(
      "PRE", 
      ECLTransactionState.FAILED_DUE_TO_PRE_AUTH_RULE);
  }
  
  /**
   * Both full scheme names and short codes are registered, so "MASTERCARD" and "MC" give the same
   * scheme. All keys are uppercase and matched exactly.
   */
  private static void initCardSchemes()
  {
    cardSchemeByCode.put("JCB", ECLCardTenderScheme.JCB);
    cardSchemeByCode.put("MBNA", ECLCardTenderScheme.MBNA);
    cardSchemeByCode.put("VISA", ECLCardTenderScheme.VISA);
    cardSchemeByCode.put("DINERS CLUB", 
      ECLCardTenderScheme.DINERS);
    cardSchemeByCode.put("DISCOVER", 
      ECLCardTenderScheme.DISCOVER);
    cardSchemeByCode.put("AMERICAN EXPRESS", 
      ECLCardTenderScheme.AMEX);
    cardSchemeByCode.put("FENTERIO GIFT CARD",
      ECLCardTenderScheme.GIFT_CARD);
    cardSchemeByCode.put("MASTERCARD", 
      ECLCardTenderScheme.MASTERCARD);
    cardSchemeByCode.put("UNIONPAY", 
      ECLCardTenderScheme.CHINA_UNION_PAY);
    cardSchemeByCode.put("PAYPAL", 
      ECLCardTenderScheme.PAYPAL);
    // The short codes below duplicate the full names above, so either form the gateway sends
    // resolves to the same scheme.
    cardSchemeByCode.put("DC", ECLCardTenderScheme.DINERS);
    cardSchemeByCode
      .put("DISC", ECLCardTenderScheme.DISCOVER);
    cardSchemeByCode.put("EGC", 
      ECLCardTenderScheme.GIFT_CARD);
    cardSchemeByCode
      .put("AMEX", ECLCardTenderScheme.AMEX);
    cardSchemeByCode.put("MC", 
      ECLCardTenderScheme.MASTERCARD);
    cardSchemeByCode.put("UP",
      ECLCardTenderScheme.CHINA_UNION_PAY);
    cardSchemeByCode.put("PP",
      ECLCardTenderScheme.PAYPAL);
  }
  
  /**
   * Parses a plain decimal string and shifts it left by the currency's maximum fraction digits to
   * count minor units. For example, "12.34" with 2 digits gives 1234, and "500" with 0 digits
   * gives 500. Extra precision is truncated toward zero, so "12.345" with 2 digits gives 1234.
   */
  static long parseAmountToMinorUnits(String value, NumberFormat currencyFormat)
  {
    try
    {
      // `BigDecimal` accepts only plain numeric text. A symbol or grouping separator, such as
      // "$1,000.00", throws and ends in 0.
      BigDecimal amount = new BigDecimal(value);
      int fractionDigitCount = currencyFormat.getMaximumFractionDigits();
      // `scaleByPowerOfTen` moves the decimal point without rounding, and `longValue` then drops
      // any fraction that remains.
      return amount.scaleByPowerOfTen(fractionDigitCount).longValue();
    }
    catch (Exception ignored) {}
    return 0L;
  }
  
  static ECLSignatureOption parseSignatureOption(String value)
  {
    // Relies entirely on `ECLSignatureOption.getSignatureOptionFromString` for how null or unknown
    // strings are handled.
    return ECLSignatureOption.getSignatureOptionFromString(value);
  }
  
  /**
   * Builds a new result with only the HSA flag set from the response. Only an exact "Y" sets it
   * true; "N", null, empty or any other text leaves it false.
   */
  static ECLBinLookupResult binLookupResult(ConvergeBinLookupResponse response)
  {
    ECLBinLookupResult result = new ECLBinLookupResult();
    result.setHsaCard(parseTriState(response.hsa) == ECLTriState.YES);
    return result;
  }
}
