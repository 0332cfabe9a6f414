/*
 * Turns gateway response records into transaction outcome and search-result objects, and maps
 * server-type enum values to and from base URLs. Outcomes are built in layers:
 * buildTransactionOutcome makes the base outcome, and createECLCardTransactionOutcome adds card
 * fields on top of it through buildBasedOn. The EMV and settle variants then build on the card
 * outcome, and OCT funding builds on the settle outcome. Search results are built separately from
 * one ConvergeEmvResponse each, with the currency resolved per response and derived void, refund
 * and tip flags, and are then passed to an optional updater. A null request, request.response or
 * search response makes every public builder return null.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.common.ECLServerType;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationMode;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTransactionProcessingResponseFlag;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.graphics.Bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ECLDefaultConvergeFactory implements IECLConvergeFactory {

    /**
     * tokenError compares ssl_token_response to this value case-insensitively; any other non-null
     * value reports a token generation failure.
     */
    private final static String SUCCESS_TOKEN           = "SUCCESS";
    /**
     * This value and CARD_ADDED_MESSAGE are the only ssl_add_token_response values that tokenError
     * accepts as a successful store, compared without regard to case.
     */
    private final static String CARD_UPDATED_MESSAGE    = "Card Updated";
    private final static String CARD_ADDED_MESSAGE      = "Card Added";

	private static final Logger log = LoggerFactory.getLogger(ECLDefaultConvergeFactory.class);

	/**
	 * Wraps the SLF4J logger; the signature helpers below use it to report format and decode
	 * failures instead of throwing.
	 */
	protected final static CommerceLogger commerceLog = CommerceLogger.getLogger(log);

    /**
     * Only these three types make isServerExternal return true; every other value returns false,
     * including PROD_INTERNAL and the types whose names end in EXTERNAL.
     */
    private final static EnumSet<ECLServerType> externalServerTypes =
            EnumSet.of(ECLServerType.PROD, ECLServerType.DEMO, ECLServerType.ALPHA);

	/**
	 * Each call returns a new instance, so callers never share a response object through this
	 * factory.
	 */
	@Override
	public ConvergeEmvResponse createConvergeEmvResponse() {
		return new ConvergeEmvResponse();
	}

	@Override
	public ConvergeResponse createConvergeResponse() {
		return new ConvergeResponse();
	}

	@Override
	public ConvergeTransactionRequest createConvergeTransactionRequest(ConvergeTransactionRequest request,
																	   ECLTransactionInterface eclti, ECLTenderInterface eclti1, ECLCardReaderAttributes attributes) {
		return null;
	}

	/**
	 * The card and cash variants differ only in the tender type they pass to
	 * buildTransactionOutcome.
	 */
	@Override
	public ECLTransactionOutcome createECLTransactionOutcomeWithCard(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;
		return buildTransactionOutcome(request, eclCurrencyCode, ECLTenderType.CARD);
	}

	@Override
	public ECLTransactionOutcome createECLTransactionOutcomeWithCash(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;
		return buildTransactionOutcome(request, eclCurrencyCode, ECLTenderType.CASH);
	}

	/**
	 * Builds the base CARD outcome first, then adds card fields that come either from the response
	 * or from the arguments, because the response does not carry entry type, card type, account
	 * type or fallback. The responseCode mapping needs the authorization result that the base
	 * outcome has already resolved, including its fallback from the response code.
	 */
	@Override
	public ECLCardTransactionOutcome createECLCardTransactionOutcome(ConvergeTransactionRequest request, ECLCardEntryType eclCardEntryType, ECLCardType eclCardType, ECLAccountType eclAccountType, boolean isFallback, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;

		ConvergeResponse response = request.response;
		// Passed to buildBasedOn as the base, so the card builder sets only the card-specific
		// fields listed below.
		ECLTransactionOutcome outcome = createECLTransactionOutcomeWithCard(request, eclCurrencyCode);
		if (outcome == null) return null;

		// amountRequested is padded by normalizeAmount before parsing, so "12.5" becomes "12.50".
		// The token expiry is set only when a token is present, and error stays null unless a
		// token operation reported a failure.
		return new ECLCardTransactionOutcome.Builder()
				.state(ResponseMapper.parseTransactionState(response.ssl_trans_status))
				.responseCode(ResponseMapper.responseCodeFor(response.ssl_response_code, outcome.getAuthorizationResult()))
				.issuerResponse(response.ssl_issuer_response)
				.authCode(nullIfBlank(response.ssl_approval_code))
				.maskPan(response.ssl_card_number)
				.cardScheme(cardScheme2(response))
				.cardHoldersFirstName(response.ssl_first_name)
				.cardHoldersLastName(response.ssl_last_name)
				.keyUpdateNeeded(isYes(response.ssl_update_emv_keys))
				.isFallback(isFallback)
				.token(response.ssl_token)
				.cardEntryType(eclCardEntryType)
				.cardType(eclCardType)
				.debitAccountType(eclAccountType)
				.balanceDue(ResponseMapper.parseMoney(eclCurrencyCode, response.ssl_balance_due))
				.amountRequested(ResponseMapper.parseMoney(eclCurrencyCode, normalizeAmount(response.ssl_requested_amount)))
				.transactionLanguage(response.ssl_transaction_language)
				.avsResponse(response.ssl_avs_response)
				.tokenExpirationDate(tokenExpirationDate2(response))
				.signatureOption(ResponseMapper.parseSignatureOption(response.ssl_cvm_signature_override_result))
				.octRefNumber(response.ssl_oct_ref_number)
				.transactionLaneNumber(request.ssl_lane_number)
				.originalAuthorizationResponseData(response.ssl_oar_data)
				.ps2000Data(response.ssl_ps2000_data)
				.accountBalance(ResponseMapper.parseMoney(eclCurrencyCode, response.ssl_account_balance))
				.referenceNumber(response.ssl_reference_number)
				.error(tokenError(response))
				.buildBasedOn(outcome);
	}

	/**
	 * The card outcome is built with the request's entry type, null card and account types and no
	 * fallback. It is then extended with the ICC and debit fields that only a ConvergeEmvResponse
	 * carries.
	 */
	@Override
	public ECLEmvCardTransactionOutcome createECLEmvCardTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;

		ECLCardTransactionOutcome outcome = createECLCardTransactionOutcome(request, request.getCardEntryType(), null, null, false,eclCurrencyCode);
		if (outcome == null) return null;

		// This check comes after the card outcome is built, so a request holding a plain
		// ConvergeResponse still ends with null and not with a partial EMV outcome.
		if (!(request.response instanceof ConvergeEmvResponse)) return null;
		ConvergeEmvResponse response = (ConvergeEmvResponse) request.response;

		// iccArc is filled from ssl_issuer_response, the same field the card layer stores as
		// issuerResponse, and the MAC value is wrapped in ECCSensitiveData.
		ECLEmvCardTransactionOutcome emvOutcome = new ECLEmvCardTransactionOutcome.Builder()
				.iccCardType(response.ssl_icc_cardtype)
				.iccCvmr(CvmResolver.cvmFromCode(response.ssl_icc_cvmr))
				.iccAid(response.ssl_icc_aid)
				.iccTvr(response.ssl_icc_tvr)
				.iccTsi(response.ssl_icc_tsi)
				.iccAppName(response.ssl_icc_app_name)
				.iccIssuerAuthorization(response.ssl_icc_arpc)
				.iccArc(response.ssl_issuer_response)
				.iccAtc(response.ssl_icc_atc)
				.iccCsn(response.ssl_icc_csn)
				.iccIssuerScript(toIssuerScript(response.ssl_icc_issuerscript))
				.macValue(new ECCSensitiveData(response.ssl_mac_value))
				.macAmount(response.ssl_mac_amount)
				.systemTraceAuditNumber(response.ssl_sys_trace_audit_no)
				.retrievalReferenceNumber(response.ssl_retrieval_reference_number)
				.debitProcessingCode(response.ssl_processing_code)
				.debitResponseCode(response.ssl_debit_response_code)
				.issuerApplicationData(request.getIssuerApplicationData())
				.buildBasedOn(outcome);

		// This must run after build because it reads the authorization result and debit response
		// code from the finished outcome.
		applyMacValidationFlag(emvOutcome);

		return emvOutcome;
	}

	/**
	 * Adds batch totals to a card outcome; both amounts go through parseSignedAmount rather than
	 * parseMoney, while the counts are passed through as strings.
	 */
	@Override
	public ECLSettleTransactionOutcome createECLSettleTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;

		ConvergeResponse response = request.response;

		ECLCardTransactionOutcome outcome = createECLCardTransactionOutcome(request, request.getCardEntryType(), null, null, false,eclCurrencyCode);
		if (outcome == null) return null;

		return new ECLSettleTransactionOutcome.Builder()
				.settleTransactionCount(response.ssl_txn_main_count)
				.settleTransactionAmount(ResponseMapper.parseSignedAmount(eclCurrencyCode, response.ssl_txn_main_amount))
				.settleGiftCardCount(response.ssl_txn_ecg_count)
				.settleGiftCardAmount(ResponseMapper.parseSignedAmount(eclCurrencyCode, response.ssl_txn_ecg_amount))
				.buildBasedOn(outcome);
	}

	/**
	 * Adds no fields of its own; it only re-types the settle outcome, so every null rule of the
	 * settle path applies here too.
	 */
	@Override
	public ECLOctFundingTransactionOutcome createECLOctFundingTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode) {
		if (request == null || request.response == null) return null;

		ECLSettleTransactionOutcome outcome = createECLSettleTransactionOutcome(request, eclCurrencyCode);
		if (outcome == null) return null;

		return new ECLOctFundingTransactionOutcome.Builder().buildBasedOn(outcome);
	}

	/**
	 * Does the reverse of getServerUrl: each URL that getServerUrl returns maps back to its own
	 * type, because no listed prefix is a prefix of another. Matching uses case-sensitive
	 * startsWith, so any path below a base URL matches, but the base without its trailing slash
	 * does not. A null, blank or unmatched URL falls back to DEMO.
	 */
	@Override
	public ECLServerType getServerTypeBasedOnUrl(String url) {
		if (ECLStringUtil.isNullOrEmpty(url, true)) { return ECLServerType.DEMO; }

		if (url.startsWith("https://api.gateway.example/merchant/"))                          { return ECLServerType.PROD; }
		if (url.startsWith("https://internal-api.gateway.example/merchant/"))                 { return ECLServerType.PROD_INTERNAL; }

		if (url.startsWith("https://api.demo.gateway.example/merchant-demo/"))                { return ECLServerType.DEMO; }
		if (url.startsWith("https://internal-api.demo.gateway.example/merchant-demo/"))       { return ECLServerType.DEMO_INTERNAL; }

		if (url.startsWith("https://alpha.gateway.example/merchant-alpha/"))                  { return ECLServerType.ALPHA; }

		if (url.startsWith("https://qa-mobile1.gateway.example/merchant-qa/"))                { return ECLServerType.QA_EXTERNAL; }
		if (url.startsWith("https://qa.internal.example/merchant-qa/"))                       { return ECLServerType.QA; }

		if (url.startsWith("https://qa-afe.internal.example/merchant-qa/"))                   { return ECLServerType.QA_AFE; }
		if (url.startsWith("https://qa-mobile2.gateway.example/merchant-qa/"))                { return ECLServerType.QA_AFE_EXTERNAL; }

		if (url.startsWith("https://uat.internal.example/merchant/"))                         { return ECLServerType.UAT; }
		if (url.startsWith("https://uat-mobile.gateway.example/merchant/"))                   { return ECLServerType.UAT_EXTERNAL; }

		if (url.startsWith("http://dev-app01.internal.example:8080/merchant/"))               {return ECLServerType.DEV; }

		if (url.startsWith("https://ci-app01.internal.example/merchant/"))                    { return ECLServerType.CI_01; }
		if (url.startsWith("https://ci-app02.internal.example/merchant/"))                    { return ECLServerType.CI_AFE; }

		return ECLServerType.DEMO;
	}

	@Override
	public String getServerUrl(ECLServerType serverType) {
		// There is no default branch: a type missing from this switch falls through to return
		// null, and a null serverType throws NullPointerException when the switch evaluates it.
		switch (serverType) {
			case PROD:              return "https://api.gateway.example/merchant/";
			case PROD_INTERNAL:     return "https://internal-api.gateway.example/merchant/";

			case DEMO:              return "https://api.demo.gateway.example/merchant-demo/";
			case DEMO_INTERNAL:     return "https://internal-api.demo.gateway.example/merchant-demo/";

			case ALPHA:             return "https://alpha.gateway.example/merchant-alpha/";

			case QA_EXTERNAL:       return "https://qa-mobile1.gateway.example/merchant-qa/";
			case QA:                return "https://qa.internal.example/merchant-qa/";

			case QA_AFE:            return "https://qa-afe.internal.example/merchant-qa/";
			case QA_AFE_EXTERNAL:   return "https://qa-mobile2.gateway.example/merchant-qa/";

			case UAT:               return "https://uat.internal.example/merchant/";
			case UAT_EXTERNAL:      return "https://uat-mobile.gateway.example/merchant/";

			case DEV:               return "http://dev-app01.internal.example:8080/merchant/";

			case CI_01:             return "https://ci-app01.internal.example/merchant/";
			case CI_AFE:            return "https://ci-app02.internal.example/merchant/";
		}
		return null;
	}

    @Override
    public boolean isServerExternal(ECLServerType serverType) {
        return externalServerTypes.contains(serverType);
    }

	/**
	 * Builds one report row from a search response. The currency is resolved per response, the
	 * amount is parsed once and used as both amount and amountAuthorized, and the voidable,
	 * refundable and tip flags are derived from the parsed type, tender, card type and
	 * authorization result.
	 */
	@Override
	public ECLTransactionSearchResult createSearchResult(ConvergeEmvResponse response, ECLCurrencyCode eclCurrencyCode, ECLTransactionResultUpdater eclTransactionResultUpdater) {
		if (response == null) return null;

		ECLCurrencyCode currencyCode = resolveCurrency(response, eclCurrencyCode);
		ECLMoney amount = ResponseMapper.parseMoney(currencyCode, response.ssl_amount);

		ECLTransactionState state       = ResponseMapper.parseTransactionState(response.ssl_trans_status);
		ECLTransactionType type         = ResponseMapper.parseTransactionType(response.ssl_transaction_type);
		// Tender type and card type both come from ssl_card_type: "CREDITCARD" gives CARD and
		// CREDIT, and "CASH" gives CASH and UNKNOWN.
		ECLTenderType tenderType        = toTenderType(response.ssl_card_type);
		ECLCardType cardType            = toCardType(response.ssl_card_type);
		ECLTransactionAuthorizationResult authResult = ResponseMapper.authResultFromResponse(response);

		// A transaction counts as settled only in the COMMITTED state; any other state, including
		// UNKNOWN, is unsettled and can still be voided.
		boolean isSettled               = state == ECLTransactionState.COMMITTED;

		boolean isVoidable              = isVoidable(type, tenderType, cardType, authResult, isSettled);
		boolean isRefundable            = isRefundable(type, state, authResult);
		boolean isTipAdjustable         = isTipAdjustable(type, tenderType, cardType, authResult);

		String cardNumberPrefix = null;
		String cardNumberSuffix = null;
		// The length check keeps both slices inside the string and apart. For "411111******1111"
		// the prefix is "411111" and the suffix "1111"; for "************1111" the prefix holds
		// '*' and becomes null, while the suffix stays.
		if (response.ssl_card_number != null && response.ssl_card_number.length() > 10) {
			cardNumberPrefix = response.ssl_card_number.substring(0, 6);
			if (cardNumberPrefix.indexOf('*') != -1) { cardNumberPrefix = null; }
			cardNumberSuffix = response.ssl_card_number.substring(response.ssl_card_number.length() - 4);
			if (cardNumberSuffix.indexOf('*') != -1) { cardNumberSuffix = null; }
		}

		// decode the signature image, if any
		String       signatureString = null;
		ECLSignatureData.Format signatureFormat = null;
		Bitmap       signatureBitmap = null;
		// signatureString keeps the raw text even when decoding fails; a bitmap is built only if
		// the decode returns bytes, and a failed or unknown format leaves signatureFormat null.
		if (response.ssl_signature_image != null) {
			signatureString = response.ssl_signature_image;
			signatureFormat = parseSignatureFormat(response.ssl_signature_type);
			byte[] signatureData = decodeSignatureBase64(response.ssl_signature_image);
			if (signatureData != null) { signatureBitmap = createSignatureBitmap(signatureData); }
		}

		// cardScheme here is parsed only from ssl_card_scheme, with no fallback to the short
		// description as in cardScheme2, and ssl_description fills both transactionDescription and
		// note.
		ECLTransactionSearchResult eclTransactionSearchResult = new ConvergeTransactionSearchResult.Builder()
				.identifier(response.ssl_txn_id)
				.utcDateTime(parseDate(response.ssl_txn_time))
				.amount(amount)
				.amountRefunded(ResponseMapper.parseMoney(currencyCode, response.ssl_refunded_amount))
				.amountAuthorized(amount)
				.amountRequested(ResponseMapper.parseMoney(currencyCode, response.ssl_requested_amount))
				.balanceDue(ResponseMapper.parseMoney(currencyCode, response.ssl_balance_due))
				.tenderType(tenderType)
				.cardType(cardType)
				.userID(response.ssl_user_id)
				.state(state)
				.settled(isSettled)
				.authorizationResult(ResponseMapper.authResultFromResponse(response))
				.type(type)
				.voidable(isVoidable)
				.tipAdjustable(isTipAdjustable)
				.refundable(isRefundable)
				.invoiceNumber(response.ssl_invoice_number)
				.cardEntryType(toCardEntryType(response.ssl_entry_mode))
				.cardScheme(ResponseMapper.parseCardScheme(response.ssl_card_scheme))
				.maskedCardNumber(response.ssl_card_number)
				.cardFirstSix(cardNumberPrefix)
				.cardLastFour(cardNumberSuffix)
				.expirationDate(response.ssl_exp_date)
				.authCode(nullIfBlank(response.ssl_approval_code))
				.cardHoldersFirstName(response.ssl_first_name)
				.cardHoldersLastName(response.ssl_last_name)
				.gratuity(ResponseMapper.parseMoney(currencyCode, response.ssl_tip_amount))
				.merchantTransactionReference(response.ssl_merchant_txn_id)
				.transactionDescription(response.ssl_description)
				.note(response.ssl_description)
				.departureDate(response.ssl_departure_Date)
				.completionDate(response.ssl_completion_Date)
				.shipToFirstName(response.ssl_ship_to_first_name)
				.shipToLastName(response.ssl_ship_to_last_name)
				.shipToCompany(response.ssl_ship_to_company)
				.shipToAddressLine1(response.ssl_ship_to_address1)
				.shipToAddressLine2(response.ssl_ship_to_address2)
				.shipToAddressLine3(response.ssl_ship_to_address3)
				.shipToCity(response.ssl_ship_to_city)
				.shipToState(response.ssl_ship_to_state)
				.shipToZip(response.ssl_ship_to_zip)
				.shipToCountry(response.ssl_ship_to_country)
				.cardholderAddress(response.ssl_avs_address)
				.cardholderAddressLine2(response.ssl_address2)
				.cardholderAddressLine3(response.ssl_address3)
				.cardholderCompany(response.ssl_company)
				.cardholderCity(response.ssl_city)
				.cardholderState(response.ssl_state)
				.cardholderZip(response.ssl_avs_zip)
				.cardholderCountry(response.ssl_country)
				.cardShortDescription(response.ssl_card_short_description)
				.iccAppName(response.ssl_icc_app_name)
				.iccIad(response.ssl_icc_iad)
				.iccApplicationId(response.ssl_icc_aid)
				.iccTransactionStatusInfo(response.ssl_icc_tsi)
				.iccTerminalVerificationResult(response.ssl_icc_tvr)
				.iccCardholderVerificationMethodResult(CvmResolver.cvmFromCode(response.ssl_icc_cvmr))
				.avsResponse(response.ssl_avs_response)
				.localizedCardScheme(response.ssl_card_short_description)
				.signature(signatureBitmap)
				.signatureFormat(signatureFormat)
				.signatureString(signatureString)
				.totalSurchargeAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_credit_surcharge_amount))
				.refundedSurchargeAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_credit_surcharge_total_return))
				.surchargeAmountToRefund(ResponseMapper.parseMoney(currencyCode, response.ssl_credit_surcharge_refund))
				.signatureOption(ResponseMapper.parseSignatureOption(response.ssl_cvm_signature_override_result))
				.octRefNumber(response.ssl_oct_ref_number)
				.transactionLaneNumber(response.ssl_lane_number)
				.serviceFeeTransactionId(response.ssl_service_fee_txn_id)
				.serviceFeeTransactionApprovalCode(response.ssl_service_fee_approval_code)
				.serviceFeeTransactionDate(parseDate(response.ssl_service_fee_txn_time))
				.totalServiceFeeAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_service_fee_amount))
				.refundedServiceFeeAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_service_fee_total_return))
				.originalAuthorizationResponseData(response.ssl_oar_data)
				.ps2000Data(response.ssl_ps2000_data)
				.overTheCounterAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_otc_amount))
				.prescriptionAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_prescription_amount))
				.clinicAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_clinic_other_amount))
				.dentalAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_dental_amount))
				.visionAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_vision_amount))
				.transitAmount(ResponseMapper.parseMoney(currencyCode, response.ssl_transit_amount))
				.build();

        // Tax is added after build and only for a non-empty value, so a result with no sales tax
        // has no SALE_GENERAL entry at all, not a zero amount.
        if (response.ssl_salestax != null && !response.ssl_salestax.isEmpty()) {
            eclTransactionSearchResult.setTax(ECLTaxType.SALE_GENERAL, ResponseMapper.parseMoney(currencyCode, response.ssl_salestax));
        }

        // The updater runs last, so it sees the finished result, tax included; its changes are
        // made to the object that is returned.
        if (eclTransactionResultUpdater != null) { eclTransactionResultUpdater.updateSearchResult(eclTransactionSearchResult); }

        return eclTransactionSearchResult;
    }

	@Override
	public List<ECLTransactionSearchResult> createSearchResults(List<ConvergeEmvResponse> eclEmvResponses, ECLCurrencyCode eclCurrencyCode, ECLTransactionResultUpdater eclTransactionResultUpdater) {
		ArrayList<ECLTransactionSearchResult> results = new ArrayList<ECLTransactionSearchResult>();
		if (eclEmvResponses == null) {
			return results;
		}

		for (ConvergeEmvResponse response : eclEmvResponses) {
			ECLTransactionSearchResult eclTransactionSearchResult = createSearchResult(response, eclCurrencyCode, eclTransactionResultUpdater);
			if (eclTransactionSearchResult != null) {
				results.add(eclTransactionSearchResult);
			}
		}

		return results;
	}

	/**
	 *
	 * @param response
	 * @param defaultCurrencyCode
	 * @return currency code to be used for report
	 */
	protected static ECLCurrencyCode resolveCurrency(ConvergeEmvResponse response, ECLCurrencyCode defaultCurrencyCode) {
		// Starts at UNKNOWN so that both an absent cardholder currency and an unrecognised one
		// reach the same fallback. For example, an empty ssl_cardholder_currency returns
		// defaultCurrencyCode unchanged, even if that is null.
		ECLCurrencyCode eclCurrencyCode = ECLCurrencyCode.UNKNOWN;

    	/* get transaction's currency code */

		String cardHolderCurrency = response.ssl_cardholder_currency;

    	/* use cardholderCurrency, if passed, to determine currency code */

		if (cardHolderCurrency != null && !cardHolderCurrency.isEmpty()) {
			eclCurrencyCode = ECLCurrencyCode.getCurrencyCodeFromString(cardHolderCurrency);
		}

		// if the currency code was not found return default currency code

		if (eclCurrencyCode == ECLCurrencyCode.UNKNOWN) { eclCurrencyCode = defaultCurrencyCode; }

		return eclCurrencyCode;
	}
	
    /**
     * Matches the enum's toString without regard to case. A null input returns null without
     * logging, while an unmatched string is logged as an error and also returns null.
     */
    private static ECLSignatureData.Format parseSignatureFormat(String eclSignatureDataFormatString) {
        if (eclSignatureDataFormatString == null) { return null; }
        for (ECLSignatureData.Format value : ECLSignatureData.Format.values()) {
        	if (eclSignatureDataFormatString.equalsIgnoreCase(value.toString())) {
        		return value;
        	}
        }
        
        commerceLog.error(String.format("Invalid ECLSignatureData.Format %s", eclSignatureDataFormatString));
        
        return null;
    }
    
	/**
	 * Decodes through the Base64 implementation held by ECLCommerce.commerceFactories; any
	 * exception, including a null input rejected by the decoder, is logged and turned into null so
	 * the search result can still be built.
	 */
	private static byte[] decodeSignatureBase64(String base64Data) {
		try {
			return ECLCommerce.commerceFactories.getBase64().decode(base64Data, 0);
        } catch (Exception ex) {
            commerceLog.error("decode exception", ex);
        }
		return null;
	}
	/**
	 * Any exception from the platform bitmap factory is logged and turned into null, so a corrupt
	 * image leaves signature unset without failing the search.
	 */
	private static Bitmap createSignatureBitmap(byte[] data) {
		try {
			return ECLCommerce.commerceFactories.getBitmapFactory().createBitmap(data);
        } catch (Exception ex) {
            commerceLog.error("createBitmap exception", ex);
        }
		return null;
	}

    // Private Helpers

    private static ECLCardTenderScheme cardScheme2(ConvergeResponse r) {
        // Prefers ssl_card_scheme and falls back to ssl_card_short_description; whichever is used
        // is uppercased before parsing, and if both are null or empty, null is passed to
        // parseCardScheme.
        String scheme = (r.ssl_card_scheme != null && !r.ssl_card_scheme.isEmpty()) ? r.ssl_card_scheme.toUpperCase()
                : (r.ssl_card_short_description != null && !r.ssl_card_short_description.isEmpty()) ? r.ssl_card_short_description.toUpperCase()
                : null;
        return ResponseMapper.parseCardScheme(scheme);
    }

	/**
	 * An unrecognised code makes fromCode throw IllegalArgumentException, which is mapped to
	 * UNKNOWN; contactless entry maps to MSD_PROXIMITY and chip entry to EMV_CONTACT.
	 */
	private static ECLCardEntryType toCardEntryType(String entryType) {
		try {
			ConvergeCardEntry entry = ConvergeCardEntry.fromCode(entryType);
			switch (entry) {
                case KEYED:         return ECLCardEntryType.MANUALLY_ENTERED;
				case SWIPED:        return ECLCardEntryType.SWIPE;
				case CHIP:          return ECLCardEntryType.EMV_CONTACT;
				case CONTACTLESS:   return ECLCardEntryType.MSD_PROXIMITY;
			}
		} catch (IllegalArgumentException ex) {
			return ECLCardEntryType.UNKNOWN;
		}
		return ECLCardEntryType.UNKNOWN;
	}

    /**
     * Credit and debit both map to CARD; text that fromText rejects with IllegalArgumentException
     * gives UNKNOWN.
     */
    private static ECLTenderType toTenderType(String cardTypeString) {
        try {
            TenderType type = TenderType.fromText(cardTypeString);
            switch (type) {
                case CREDITCARD:
                case DEBITCARD:         return ECLTenderType.CARD;
                case CASH:              return ECLTenderType.CASH;
                case ELECTRONICCHECK:   return ECLTenderType.ELECTRONICCHECK;
            }
        } catch (IllegalArgumentException ex) {
            return ECLTenderType.UNKNOWN;
        }
        return ECLTenderType.UNKNOWN;
    }

    /**
     * Only credit and debit give a specific card type; cash, electronic check and unrecognised
     * text all give UNKNOWN.
     */
    private static ECLCardType toCardType(String cardTypeString) {
        try {
            TenderType v = TenderType.fromText(cardTypeString);
            switch (v) {
                case CREDITCARD:        return ECLCardType.CREDIT;
                case DEBITCARD:         return ECLCardType.DEBIT;
                case CASH:
                case ELECTRONICCHECK:   return ECLCardType.UNKNOWN;
            }
        } catch (IllegalArgumentException ex) {
            return ECLCardType.UNKNOWN;
        }
        return ECLCardType.UNKNOWN;
    }

    private static boolean isRefundable(ECLTransactionType type, ECLTransactionState state, ECLTransactionAuthorizationResult result) {
        // True only for an approved sale, whether or not it is settled; refunds and declined sales
        // are never refundable.
        return ECLTransactionType.isSale(type) && ECLTransactionAuthorizationResult.isApproved(result);
    }

    /**
     * All four conditions must hold: an approved, unsettled credit-card sale or refund. A
     * committed one returns false, and so does a debit sale, since its card type is DEBIT.
     */
    private static boolean isVoidable(ECLTransactionType type, ECLTenderType tt, ECLCardType ct, ECLTransactionAuthorizationResult result, boolean isSettled) {
        boolean isSaleOrRefund  = ECLTransactionType.isSale(type) || ECLTransactionType.isRefund(type);
        boolean isCreditCard    = (tt == ECLTenderType.CARD && ct == ECLCardType.CREDIT);
        boolean isApproved      = ECLTransactionAuthorizationResult.isApproved(result);
        return isSaleOrRefund && isCreditCard && isApproved && !isSettled;
    }

    /**
     * Unlike isVoidable, settlement is not checked, so an approved credit sale or pre-auth stays
     * tip-adjustable after it is committed.
     */
    private static boolean isTipAdjustable(ECLTransactionType type, ECLTenderType tenderType, ECLCardType cardType, ECLTransactionAuthorizationResult authResult) {
        boolean isSaleOrPreAuth = ECLTransactionType.isSaleOrPreAuth(type);
        boolean isCreditCard    = tenderType == ECLTenderType.CARD && cardType == ECLCardType.CREDIT;
        boolean isApproved      = ECLTransactionAuthorizationResult.isApproved(authResult);
        return isSaleOrPreAuth && isCreditCard && isApproved;
    }

    private static void applyMacValidationFlag(ECLEmvCardTransactionOutcome outcome) {
		// The flag is added only when the decline comes with the MAC-validation-failed debit code;
		// an approval or other debit code leaves the flags untouched.
		if (outcome.getAuthorizationResult() == ECLTransactionAuthorizationResult.DECLINED
				&& ConvergeDebitResponseCode.fromCode(outcome.getDebitResponseCode()) == ConvergeDebitResponseCode.MAC_VALIDATION_FAILED) {
			outcome.addProcessingResponseFlag(ECLTransactionProcessingResponseFlag.AUTH_REQUEST_MAC_VALIDATION_FAILED);
		}
	}

	// Maps Converge token operation responses to an ECLCommerceError
	private static ECCError tokenError(ConvergeResponse r) {
        // A generation failure is checked first, so a response failing both operations reports
        // only ECLTransactionTokenGenerationFailure. Null fields mean no token operation took
        // place and give no error.
        if (r.ssl_token_response != null && !SUCCESS_TOKEN.equalsIgnoreCase(r.ssl_token_response)) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionTokenGenerationFailure);
        } else if (r.ssl_add_token_response != null
                && !CARD_ADDED_MESSAGE.equalsIgnoreCase(r.ssl_add_token_response)
                && !CARD_UPDATED_MESSAGE.equalsIgnoreCase(r.ssl_add_token_response)) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionStoreTokenFailure);
        }

        return null;
    }

    private static String tokenExpirationDate2(ConvergeResponse r) {
        // The expiration date is reported only alongside a token, so a response with ssl_exp_date
        // but no ssl_token gives null.
        String token = r.ssl_token;
        if (token == null || token.isEmpty()) return null;
        return r.ssl_exp_date;
    }

    private static String normalizeAmount(String raw) {
        // Pads a single decimal digit to two: "12.5" becomes "12.50", while "12.50" and "12" are
        // unchanged; null or empty input gives null.
        String amount = (raw != null && !raw.isEmpty()) ? raw : null;
        if (amount == null) { return null; }
        if (amount.contains(".") && amount.lastIndexOf(".") == amount.length() - 2) { amount = amount + "0"; }
        return amount;
    }

    private static String nullIfBlank(String s) {
        // An empty or whitespace-only string becomes null; null stays null, and any other string
        // is returned untrimmed.
        return (s != null && s.trim().isEmpty()) ? null : s;
    }

    private static ECLIssuerScript toIssuerScript(String hexUppercase) {
        return new ECLIssuerScript(hexUppercase);
    }

    private static boolean isYes(String s) {
        // Only "y" or "Y" counts as yes; "yes", null and empty all return false.
        return "y".equalsIgnoreCase(s);
    }

    /**
     * Expects month/day/year with a 12-hour clock and an AM/PM marker, parsed in the JVM default
     * time zone. A new formatter per call avoids sharing a SimpleDateFormat, which is not
     * thread-safe, and unparseable text gives null instead of throwing.
     */
    private static Date parseDate(String dateTimeString) {
        if (dateTimeString == null || dateTimeString.isEmpty()) { return null; }

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        try {
            return format.parse(dateTimeString);
        } catch (ParseException e) {
            return null;
        }
    }

	/**
	 * Builds the base outcome that every other outcome layers on. The authorization mode is always
	 * ISSUER, and the surcharge uses both the amount set on the request and the amount in the
	 * response.
	 */
	private static ECLTransactionOutcome buildTransactionOutcome(ConvergeTransactionRequest request, ECLCurrencyCode eclCurrencyCode, ECLTenderType tenderType) {
		ECLTransactionOutcome.Builder builder = new ECLTransactionOutcome.Builder();

		ECLTransactionAuthorizationResult result = ResponseMapper.resultFromResponse(request.response);

		// fall back to the response code when the response carries no authorization result
		if (result == ECLTransactionAuthorizationResult.UNKNOWN) {
			// For example, if resultFromResponse gives UNKNOWN and ssl_response_code is " aa ",
			// the result becomes APPROVED.
			result = parseAuthorizationResult(request.response.ssl_response_code);
		}

		ECLTransactionOutcome outcome = builder
				.authorizationResult(result)
				.authorizationMode(ECLTransactionAuthorizationMode.ISSUER)
				.identifier(request.response.ssl_txn_id)
				.merchantTransactionReference(request.response.ssl_merchant_txn_id)
				.note(request.response.ssl_description)
				.date(parseDate(request.response.ssl_txn_time))
				.tenderType(tenderType)
				.amountAuthorized(ResponseMapper.parseMoney(eclCurrencyCode, request.response.ssl_amount))
				.baseAmount(ResponseMapper.parseMoney(eclCurrencyCode, request.response.ssl_base_amount))
				.surchargeAmount(request.ssl_credit_surcharge_amount, ResponseMapper.parseMoney(eclCurrencyCode, request.response.ssl_credit_surcharge_amount))
				.serviceFeeAmount(ResponseMapper.parseMoney(eclCurrencyCode, request.response.ssl_service_fee_amount))
				.serviceFeeTransactionId(request.response.ssl_service_fee_txn_id)
				.serviceFeeTransactionApprovalCode(request.response.ssl_service_fee_approval_code)
				.serviceFeeTransactionDate(parseDate(request.response.ssl_service_fee_txn_time))
				.tipAmount(ResponseMapper.parseMoney(eclCurrencyCode, request.response.ssl_tip_amount))
				.transactionType(ResponseMapper.parseTransactionType(request.response.ssl_transaction_type))
				.build();

		return outcome;
	}

	private static ECLTransactionAuthorizationResult parseAuthorizationResult(String responseCode) {
		// Blank codes give UNKNOWN. The rest are trimmed and uppercased, so "aa", "ap" and "nd"
		// match like their uppercase forms, and any other code gives UNKNOWN.
		if (ECLStringUtil.isNullOrEmpty(responseCode, true)) return ECLTransactionAuthorizationResult.UNKNOWN;

		String value = responseCode.trim().toUpperCase();

		if (0 == value.compareTo("AA")) return ECLTransactionAuthorizationResult.APPROVED;
		if (0 == value.compareTo("AP")) return ECLTransactionAuthorizationResult.PARTIALLY_APPROVED;
		if (0 == value.compareTo("ND")) return ECLTransactionAuthorizationResult.DECLINED;

		return ECLTransactionAuthorizationResult.UNKNOWN;
	}

}
