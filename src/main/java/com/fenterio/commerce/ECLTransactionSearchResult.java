/*
 * Holds one transaction returned by a search as a value object. Callers fill a Builder through
 * chained setters, and build() runs resolveAmounts first. resolveAmounts derives amountRefundable
 * from amount, the surcharge fields and amountRefunded, and it may add a service fee into
 * amountAuthorized. The protected constructor then copies every builder field and turns the tax
 * collection into a type-keyed map. A copy constructor duplicates another result, sharing its
 * references, and package-private setters let code in the same package change values afterwards.
 * getMaskedCardNumber and getCurrencyCode derive their answers from other fields.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTax;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;

import nornelin.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Class to provide common methods and properties.
 */
public class ECLTransactionSearchResult {
	/**
	 * The availability fields, from this one through iccAppNameAvailability, are not assigned by
	 * either constructor. Each one stays null until a setter or a subclass writes it, and several,
	 * shipToCompanyAvailability among them, have only a getter in this class. Each pairs by name
	 * with a value field. The class never checks the availability value against whether that value
	 * is null.
	 */
	protected ECLPropertyAvailability shipToCompanyAvailability;
	protected ECLPropertyAvailability departureDateAvailability;
	protected ECLPropertyAvailability completionDateAvailability;
	protected ECLPropertyAvailability shipToAddressLine1Availability;
	protected ECLPropertyAvailability shipToAddressLine2Availability;
	protected ECLPropertyAvailability shipToAddressLine3Availability;
	protected ECLPropertyAvailability shipToFirstNameAvailability;
	protected ECLPropertyAvailability shipToLastNameAvailability;
	protected ECLPropertyAvailability shipToCityAvailability;
	protected ECLPropertyAvailability shipToCountryAvailability;
	protected ECLPropertyAvailability shipToStateAvailability;
	protected ECLPropertyAvailability shipToZipAvailability;
	protected ECLPropertyAvailability cardholderAddressAvailability;
	protected ECLPropertyAvailability cardholderAddressLine2Availability;
	protected ECLPropertyAvailability cardholderAddressLine3Availability;
	protected ECLPropertyAvailability cardholderCompanyAvailability;
	protected ECLPropertyAvailability cardholderCityAvailability;
	protected ECLPropertyAvailability cardholderCountryAvailability;
	protected ECLPropertyAvailability cardholderStateAvailability;
	protected ECLPropertyAvailability cardholderZipAvailability;
	protected ECLPropertyAvailability signatureAvailability;
	protected ECLPropertyAvailability iccApplicationIdAvailability;
	protected ECLPropertyAvailability iccTerminalVerificationResultAvailability;
	protected ECLPropertyAvailability iccTransactionStatusInfoAvailability;
	protected ECLPropertyAvailability iccCardholderVerificationMethodResultAvailability;
	protected ECLPropertyAvailability transactionDescriptionAvailability;
	protected ECLPropertyAvailability gratuityAvailability;
	protected ECLPropertyAvailability taxAvailability;
	protected ECLPropertyAvailability cardShortDescriptionAvailability;
	protected ECLPropertyAvailability avsResponseAvailability;
	protected ECLPropertyAvailability localizedTenderTypeAvailability;
	protected ECLPropertyAvailability cardFirstSixAvailability;
	protected ECLPropertyAvailability settledAvailability;
	protected ECLPropertyAvailability amountRefundedAvailability;
	protected ECLPropertyAvailability identifierAvailability;
	protected ECLPropertyAvailability cardEntryTypeAvailability;
	protected ECLPropertyAvailability typeAvailability;
	protected ECLPropertyAvailability cardHoldersLastNameAvailability;
	protected ECLPropertyAvailability localizedTypeAvailability;
	protected ECLPropertyAvailability invoiceNumberAvailability;
	protected ECLPropertyAvailability maskedCardNumberAvailability;
	protected ECLPropertyAvailability terminalIDAvailability;
	protected ECLPropertyAvailability localizedSettledAvailability;
	protected ECLPropertyAvailability amountRefundableAvailability;
	protected ECLPropertyAvailability localizedResultAvailability;
	protected ECLPropertyAvailability authCodeAvailability;
	protected ECLPropertyAvailability refundableAvailability;
	protected ECLPropertyAvailability cardSchemeAvailability;
	protected ECLPropertyAvailability localizedCardEntryTypeAvailability;
	protected ECLPropertyAvailability cardHoldersFirstNameAvailability;
	protected ECLPropertyAvailability amountAuthorizedAvailability;
	protected ECLPropertyAvailability stateAvailability;
	protected ECLPropertyAvailability noteAvailability;
	protected ECLPropertyAvailability cardLastFourAvailability;
	protected ECLPropertyAvailability amountAvailability;
	protected ECLPropertyAvailability voidableAvailability;
	protected ECLPropertyAvailability machineReferenceAvailability;
	protected ECLPropertyAvailability localizedStateAvailability;
	protected ECLPropertyAvailability childTransactionsAvailability;
	protected ECLPropertyAvailability tenderTypeAvailability;
	protected ECLPropertyAvailability expirationDateAvailability;
	protected ECLPropertyAvailability parentTransactionsAvailability;
	protected ECLPropertyAvailability userIDAvailability;
	protected ECLPropertyAvailability utcDateTimeAvailability;
	protected ECLPropertyAvailability localizedCardSchemeAvailability;
	protected ECLPropertyAvailability resultAvailability;
	protected ECLPropertyAvailability balanceDueAvailability;
	protected ECLPropertyAvailability amountRequestedAvailability;
	protected ECLPropertyAvailability iccAppNameAvailability;
	/**
	 * Holds whatever list the builder or setChildTransactions received, by reference. No
	 * constructor copies it, so the builder's caller, the result and any copy made from it all see
	 * one list and each other's changes.
	 */
	protected List<ECLTransactionSearchResult> childTransactions;
	/**
	 * Declared as HashMap but created as a LinkedHashMap, so getTaxes and getTotalTax see taxes in
	 * the order their types were first inserted. Keying by ECLTaxType keeps at most one tax per
	 * type. Putting a second tax of a type replaces the value but keeps the type's first position.
	 */
	protected HashMap<ECLTaxType, ECLTax> taxes = new LinkedHashMap<ECLTaxType, ECLTax>();
	protected ECLCardType cardType;
	protected ECLCardEntryType cardEntryType;
	protected ECLTransactionType type;
	protected String cardHoldersLastName;
	protected String localizedType;
	protected String localizedResult;
	/**
	 * A signature can be held here as an image or as text in signatureString. Nothing in this
	 * class converts one into the other, and signatureFormat is only stored alongside the text for
	 * whoever reads it.
	 */
	protected Bitmap signature;
	protected String signatureString;
	protected ECLSignatureData.Format signatureFormat;
	protected String invoiceNumber;
	protected String maskedCardNumber;
	protected String terminalID;
	/**
	 * settled, refundable, voidable and tipAdjustable are primitives, so a builder that never sets
	 * them produces false rather than an unknown value.
	 */
	protected boolean settled;
	/**
	 * Either supplied to the builder or derived in resolveAmounts at build time. It is null when
	 * no amount was supplied or a subtraction threw. Later calls to setAmount or setAmountRefunded
	 * do not recompute it.
	 */
	protected ECLMoney amountRefundable;
	protected String identifier;
	protected String authCode;
	protected ECLTransactionAuthorizationResult authorizationResult;
	protected boolean refundable;
	protected String localizedCardEntryType;
	protected String cardHoldersFirstName;
	/**
	 * Holds the value given to the builder, except when resolveAmounts reached its service fee
	 * step with a non-empty serviceFeeTransactionId. In that case it is the given amount plus
	 * totalServiceFeeAmount.
	 */
	protected ECLMoney amountAuthorized;
	protected ECLTransactionState state;
	protected String localizedSettled;
	protected ECLMoney amountRequested;
	/**
	 * Keeps the gross refunded amount given to the builder. The surcharge netting in
	 * resolveAmounts works on a local copy and never writes back here.
	 */
	protected ECLMoney amountRefunded;
	protected boolean voidable;
	protected boolean tipAdjustable;
	protected String machineReference;
	protected String localizedTenderType;
	protected ECLTenderType tenderType;
	protected ECLCardTenderScheme cardScheme;
	protected String cardShortDescription;
	protected String avsResponse;
	protected String cardFirstSix;
	/**
	 * Set only through the builder, since no setter for it exists here, and returned unchanged.
	 */
	protected String merchantTransactionReference;
	protected String note;
	protected String localizedState;
	protected String cardLastFour;
	protected String shipToCompany;
	protected String departureDate;
	protected String completionDate;
	protected String shipToAddressLine1;
	protected String shipToAddressLine2;
	protected String shipToAddressLine3;
	protected String shipToFirstName;
	protected String shipToLastName;
	protected String shipToCity;
	protected String shipToCountry;
	protected String shipToState;
	protected String shipToZip;
	protected String iccAppName;
	protected String iccIad;
	protected String iccApplicationId;
	protected String iccTerminalVerificationResult;
	protected String iccTransactionStatusInfo;
	protected ECLCardholderVerificationMethod iccCardholderVerificationMethodResult;
	protected String cardholderAddress;
	protected String cardholderAddressLine2;
	protected String cardholderAddressLine3;
	protected String cardholderCompany;
	protected String cardholderCity;
	protected String cardholderCountry;
	protected String cardholderState;
	protected String cardholderZip;
	protected String transactionDescription;
	protected ECLMoney gratuity;
	/**
	 * totalSurchargeAmount is taken off amount, and refundedSurchargeAmount off amountRefunded,
	 * before the refundable amount is derived. surchargeAmountToRefund is carried through
	 * untouched.
	 */
	protected ECLMoney totalSurchargeAmount;
	protected ECLMoney refundedSurchargeAmount;
	protected ECLMoney surchargeAmountToRefund;
	protected ECLSignatureOption signatureOption;
	// OCT parameters
	protected String octRefNumber;
	protected String transactionLaneNumber;
	// SF parameters
	protected ECLMoney totalServiceFeeAmount;
	/**
	 * Stored and returned only; resolveAmounts does not subtract it from anything.
	 */
	protected ECLMoney refundedServiceFeeAmount;
	/**
	 * A non-empty value here makes resolveAmounts add totalServiceFeeAmount into amountAuthorized.
	 * resetServiceFeeTransaction clears it along with the other service fee fields.
	 */
	protected String serviceFeeTransactionId;
	protected String serviceFeeTransactionApprovalCode;
	protected Date serviceFeeTransactionDate;
	/**
	 * Carried from builder to getter without parsing; resetServiceFeeTransaction leaves it and
	 * ps2000Data in place.
	 */
	protected String originalAuthorizationResponseData;
	protected String ps2000Data;
	// HSA FSA STC parameters
	protected ECLMoney overTheCounterAmount;

	/**
	 * The amounts from overTheCounterAmount through transitAmount pass from builder to getters
	 * without being summed, compared with amount or checked for currency.
	 */
	protected ECLMoney prescriptionAmount;

	protected ECLMoney clinicAmount;

	protected ECLMoney dentalAmount;

	protected ECLMoney visionAmount;

	protected ECLMoney transitAmount;

	/**
	 * Holds the builder's Date object itself. Date is mutable, so changing the object returned by
	 * getUtcDateTime changes this result and any copy that shares it.
	 */
	protected Date utcDateTime;
	protected String userID;
	protected String localizedCardScheme;
	/**
	 * Points at another result object. setParentTransaction only assigns this field, so the
	 * parent's childTransactions list is not updated to match.
	 */
	protected ECLTransactionSearchResult parentTransaction;
	protected ECLMoney amount;
	protected String expirationDate;
	/**
	 * One of the few fields with a public setter, so code outside the package can change it after
	 * build.
	 */
	protected ECLMoney balanceDue;

	/**
	 * Concrete builder for this class. Its self() returns the same instance, so each inherited
	 * chained setter keeps returning Builder.
	 */
	public static final class Builder extends GenericBuilder<Builder> {

		@Override
		public ECLTransactionSearchResult build() {
			// Runs before the constructor because the constructor copies amountRefundable and
			// amountAuthorized from the builder fields that resolveAmounts rewrites. Those builder
			// fields stay rewritten, so a second build on the same builder starts from the values
			// the first build left.
			resolveAmounts();
			// Each call makes a new result object, but reference fields such as lists, Dates, the
			// bitmap and the tax objects are shared with the builder and with results built
			// before.
			return new ECLTransactionSearchResult(this);
		}

		@Override
		public Builder self() {
			return this;
		}
	}

	/**
	 * The recursive type parameter lets a subclass builder inherit every setter and still get its
	 * own type back from each call. Subclasses supply self and build. A build that does not call
	 * resolveAmounts leaves amountRefundable and amountAuthorized exactly as supplied.
	 */
	public static abstract class GenericBuilder<T extends GenericBuilder<T>> {
		protected ECLCardEntryType cardEntryType;
		protected ECLTransactionType type;
		protected String cardHoldersLastName;
		protected String localizedType;
		protected String localizedResult;
		protected Bitmap signature;
		protected String signatureString;
		protected ECLSignatureData.Format signatureFormat;
		protected String expirationDate;
		protected String invoiceNumber;
		protected String maskedCardNumber;
		protected String terminalID;
		protected boolean settled;
		/**
		 * A null here at build time means derive the value; a non-null value is kept and stops all
		 * of resolveAmounts.
		 */
		protected ECLMoney amountRefundable;
		protected String identifier;
		protected String authCode;
		protected ECLTransactionAuthorizationResult authorizationResult;
		protected boolean refundable;
		protected String localizedCardEntryType;
		protected String cardHoldersFirstName;
		/**
		 * May be raised by totalServiceFeeAmount inside resolveAmounts, and the constructor copies
		 * the raised value.
		 */
		protected ECLMoney amountAuthorized;
		protected ECLTransactionState state;
		protected String localizedSettled;
		protected ECLMoney amountRequested;
		protected ECLMoney amountRefunded;
		protected boolean voidable;
		protected boolean tipAdjustable;
		protected String machineReference;
		protected String localizedTenderType;
		protected List<ECLTransactionSearchResult> childTransactions;
		protected ECLTenderType tenderType;
		protected ECLCardType cardType;
		protected String cardFirstSix;
		protected String merchantTransactionReference;
		protected String note;
		protected String localizedState;
		protected String cardLastFour;
		protected Date utcDateTime;
		protected ECLCardTenderScheme cardScheme;
		protected String userID;
		protected String localizedCardScheme;
		protected ECLTransactionSearchResult parentTransaction;
		protected ECLMoney amount;
		protected ECLMoney balanceDue;
		protected String shipToCompany;
		protected String departureDate;
		protected String completionDate;
		protected String shipToAddressLine1;
		protected String shipToAddressLine2;
		protected String shipToAddressLine3;
		protected String shipToFirstName;
		protected String shipToLastName;
		protected String shipToCity;
		protected String shipToCountry;
		protected String shipToState;
		protected String shipToZip;
		protected String iccAppName;
		protected String iccIad;
		protected String iccApplicationId;
		protected String iccTerminalVerificationResult;
		protected String iccTransactionStatusInfo;
		protected ECLCardholderVerificationMethod iccCardholderVerificationMethodResult;
		protected String cardholderAddress;
		protected String cardholderAddressLine2;
		protected String cardholderAddressLine3;
		protected String cardholderCompany;
		protected String cardholderCity;
		protected String cardholderCountry;
		protected String cardholderState;
		protected String cardholderZip;
		protected String transactionDescription;
		protected ECLMoney gratuity;
		/**
		 * Starts as an empty list, so a builder that never calls taxes(...) yields an empty tax
		 * map. Passing null to taxes(...) is also accepted, because the constructor tests for null
		 * before iterating.
		 */
		protected Collection<ECLTax> taxes = new ArrayList<ECLTax>();
		protected String cardShortDescription;
		protected String avsResponse;
		protected ECLMoney totalSurchargeAmount;
		protected ECLMoney refundedSurchargeAmount;
		protected ECLMoney surchargeAmountToRefund;
		protected ECLSignatureOption signatureOption;
		// OCT parameters
		protected String octRefNumber;
		protected String transactionLaneNumber;
		// SF parameters
		protected ECLMoney totalServiceFeeAmount;
		protected ECLMoney refundedServiceFeeAmount;
		protected String serviceFeeTransactionId;
		protected String serviceFeeTransactionApprovalCode;
		protected Date serviceFeeTransactionDate;
		protected String originalAuthorizationResponseData;
		protected String ps2000Data;
		protected ECLMoney overTheCounterAmount;
		// HSA FSA STC parameters
		protected ECLMoney prescriptionAmount;

		protected ECLMoney clinicAmount;

		protected ECLMoney dentalAmount;

		protected ECLMoney visionAmount;

		protected ECLMoney transitAmount;

		/**
		 * Every setter from here on stores its argument as given, with no null or range check, and
		 * returns self() for chaining. Calling a setter twice keeps the last value.
		 */
		public T cardEntryType(final ECLCardEntryType value) {
			cardEntryType = value;
			return self();
		}

		public T type(final ECLTransactionType value) {
			type = value;
			return self();
		}

		public T cardHoldersLastName(final String value) {
			cardHoldersLastName = value;
			return self();
		}

		public T localizedType(final String value) {
			localizedType = value;
			return self();
		}

		public T localizedResult(final String value) {
			localizedResult = value;
			return self();
		}

		public T signature(final Bitmap value) {
			signature = value;
			return self();
		}

		public T signatureString(final String value) {
			signatureString = value;
			return self();
		}

		public T signatureFormat(final ECLSignatureData.Format value) {
			signatureFormat = value;
			return self();
		}

		public T expirationDate(final String value) {
			expirationDate = value;
			return self();
		}

		public T invoiceNumber(final String value) {
			invoiceNumber = value;
			return self();
		}

		public T maskedCardNumber(final String value) {
			maskedCardNumber = value;
			return self();
		}

		public T terminalID(final String value) {
			terminalID = value;
			return self();
		}

		public T settled(final boolean value) {
			settled = value;
			return self();
		}

		public T amountRefundable(final ECLMoney value) {
			amountRefundable = value;
			return self();
		}

		public T identifier(final String value) {
			identifier = value;
			return self();
		}

		public T authCode(final String value) {
			authCode = value;
			return self();
		}

		public T authorizationResult(final ECLTransactionAuthorizationResult value) {
			authorizationResult = value;
			return self();
		}

		public T refundable(final boolean value) {
			refundable = value;
			return self();
		}

		public T localizedCardEntryType(final String value) {
			localizedCardEntryType = value;
			return self();
		}

		public T cardHoldersFirstName(final String value) {
			cardHoldersFirstName = value;
			return self();
		}

		public T amountAuthorized(final ECLMoney value) {
			amountAuthorized = value;
			return self();
		}

		public T state(final ECLTransactionState value) {
			state = value;
			return self();
		}

		public T localizedSettled(final String value) {
			localizedSettled = value;
			return self();
		}

		public T amountRefunded(final ECLMoney value) {
			amountRefunded = value;
			return self();
		}

		public T voidable(final boolean value) {
			voidable = value;
			return self();
		}

		public T tipAdjustable(final boolean value) {
			tipAdjustable = value;
			return self();
		}

		public T machineReference(final String value) {
			machineReference = value;
			return self();
		}

		public T localizedTenderType(final String value) {
			localizedTenderType = value;
			return self();
		}

		/**
		 * The list is stored by reference. Later changes the caller makes to it show up in every
		 * result built from this builder.
		 */
		public T childTransactions(final List<ECLTransactionSearchResult> value) {
			childTransactions = value;
			return self();
		}

		public T tenderType(final ECLTenderType value) {
			tenderType = value;
			return self();
		}

		public T cardType(final ECLCardType value) {
			cardType = value;
			return self();
		}

		public T cardFirstSix(final String value) {
			cardFirstSix = value;
			return self();
		}

		public T merchantTransactionReference(final String value) {
			merchantTransactionReference = value;
			return self();
		}

		public T note(final String value) {
			note = value;
			return self();
		}

		public T localizedState(final String value) {
			localizedState = value;
			return self();
		}

		public T cardLastFour(final String value) {
			cardLastFour = value;
			return self();
		}

		public T utcDateTime(final Date value) {
			utcDateTime = value;
			return self();
		}

		public T cardScheme(final ECLCardTenderScheme value) {
			cardScheme = value;
			return self();
		}

		public T userID(final String value) {
			userID = value;
			return self();
		}

		public T localizedCardScheme(final String value) {
			localizedCardScheme = value;
			return self();
		}

		public T parentTransaction(final ECLTransactionSearchResult value) {
			parentTransaction = value;
			return self();
		}

		public T amount(final ECLMoney value) {
			amount = value;
			return self();
		}

		public T balanceDue(final ECLMoney value) {
			balanceDue = value;
			return self();
		}

		public T amountRequested(final ECLMoney value) {
			amountRequested = value;
			return self();
		}

		public T shipToCompany(final String value) {
			shipToCompany = value;
			return self();
		}

		public T departureDate(final String value) {
			departureDate = value;
			return self();
		}

		public T completionDate(final String value) {
			completionDate = value;
			return self();
		}

		public T shipToAddressLine1(final String value) {
			shipToAddressLine1 = value;
			return self();
		}

		public T shipToAddressLine2(final String value) {
			shipToAddressLine2 = value;
			return self();
		}

		public T iccAppName(final String value) {
			iccAppName = value;
			return self();
		}

		public T iccIad(final String value) {
			iccIad = value;
			return self();
		}

		public T iccApplicationId(final String value) {
			iccApplicationId = value;
			return self();
		}

		public T iccTerminalVerificationResult(final String value) {
			iccTerminalVerificationResult = value;
			return self();
		}

		public T iccTransactionStatusInfo(final String value) {
			iccTransactionStatusInfo = value;
			return self();
		}

		public T iccCardholderVerificationMethodResult(final ECLCardholderVerificationMethod value) {
			iccCardholderVerificationMethodResult = value;
			return self();
		}

		public T shipToAddressLine3(final String value) {
			shipToAddressLine3 = value;
			return self();
		}

		public T shipToFirstName(final String value) {
			shipToFirstName = value;
			return self();
		}

		public T shipToLastName(final String value) {
			shipToLastName = value;
			return self();
		}

		public T shipToCity(final String value) {
			shipToCity = value;
			return self();
		}

		public T shipToCountry(final String value) {
			shipToCountry = value;
			return self();
		}

		public T shipToState(final String value) {
			shipToState = value;
			return self();
		}

		public T shipToZip(final String value) {
			shipToZip = value;
			return self();
		}

		public T cardholderAddress(final String value) {
			cardholderAddress = value;
			return self();
		}

		public T cardholderAddressLine2(final String value) {
			cardholderAddressLine2 = value;
			return self();
		}

		public T cardholderAddressLine3(final String value) {
			cardholderAddressLine3 = value;
			return self();
		}

		public T cardholderCompany(final String value) {
			cardholderCompany = value;
			return self();
		}

		public T cardholderCity(final String value) {
			cardholderCity = value;
			return self();
		}

		public T cardholderCountry(final String value) {
			cardholderCountry = value;
			return self();
		}

		public T cardholderState(final String value) {
			cardholderState = value;
			return self();
		}

		public T cardholderZip(final String value) {
			cardholderZip = value;
			return self();
		}

		public T transactionDescription(final String value) {
			transactionDescription = value;
			return self();
		}

		public T gratuity(final ECLMoney value) {
			gratuity = value;
			return self();
		}

		/**
		 * Replaces the whole collection instead of adding to it. When the constructor later builds
		 * the map, entries with the same type collapse to the last one.
		 */
		public T taxes(final Collection<ECLTax> taxes) {
			this.taxes = taxes;
			return self();
		}

		public T cardShortDescription(final String value) {
			cardShortDescription = value;
			return self();
		}

		public T avsResponse(final String value) {
			avsResponse = value;
			return self();
		}

		public T totalSurchargeAmount(final ECLMoney value) {
			totalSurchargeAmount = value;
			return self();
		}

		public T refundedSurchargeAmount(final ECLMoney value) {
			refundedSurchargeAmount = value;
			return self();
		}

		public T surchargeAmountToRefund(final ECLMoney value) {
			surchargeAmountToRefund = value;
			return self();
		}

		public T totalServiceFeeAmount(final ECLMoney value) {
			totalServiceFeeAmount = value;
			return self();
		}

		public T refundedServiceFeeAmount(final ECLMoney value) {
			refundedServiceFeeAmount = value;
			return self();
		}

		public T signatureOption(final ECLSignatureOption value) {
			signatureOption = value;
			return self();
		}

		public T octRefNumber(final String value) {
			octRefNumber = value;
			return self();
		}

		public T transactionLaneNumber(final String value) {
			transactionLaneNumber = value;
			return self();
		}

		public T serviceFeeTransactionId(final String value) {
			serviceFeeTransactionId = value;
			return self();
		}

		public T serviceFeeTransactionApprovalCode(final String value) {
			serviceFeeTransactionApprovalCode = value;
			return self();
		}

		public T serviceFeeTransactionDate(final Date value) {
			serviceFeeTransactionDate = value;
			return self();
		}

		public T originalAuthorizationResponseData(final String value) {
			originalAuthorizationResponseData = value;
			return self();
		}

		public T ps2000Data(final String value) {
			ps2000Data = value;
			return self();
		}

		public T overTheCounterAmount(final ECLMoney value) {
			overTheCounterAmount = value;
			return self();
		}

		public T prescriptionAmount(final ECLMoney value) {
			prescriptionAmount = value;
			return self();
		}

		public T clinicAmount(final ECLMoney value) {
			clinicAmount = value;
			return self();
		}

		public T dentalAmount(final ECLMoney value) {
			dentalAmount = value;
			return self();
		}

		public T visionAmount(final ECLMoney value) {
			visionAmount = value;
			return self();
		}

		public T transitAmount(final ECLMoney value) {
			transitAmount = value;
			return self();
		}

		/**
		 * Returns the concrete builder so the setters above can be typed as T; an implementation
		 * returns this.
		 */
		public abstract T self();

		/**
		 * Builder.build calls resolveAmounts and then the protected constructor; other
		 * implementations decide on their own whether to derive the amounts.
		 */
		public abstract ECLTransactionSearchResult build();

		/**
		 * Derives amountRefundable only when it was not supplied: start from amount, take off
		 * totalSurchargeAmount, then take off amountRefunded net of refundedSurchargeAmount. For
		 * example, amount 100.00, surcharge 3.00, refunded 20.00 and refunded surcharge 1.00 give
		 * 100.00 − 3.00 = 97.00, then 20.00 − 1.00 = 19.00, then 97.00 − 19.00 = 78.00. The
		 * service fee step at the end runs only when neither early return fired.
		 */
		protected void resolveAmounts() {
			// when amountRefundable is not given, derive it from amount minus
			// surcharge and refunded amounts
			if (null != amountRefundable) {
				// A supplied refundable amount is kept, and returning here also skips the service
				// fee addition at the end, so amountAuthorized stays as supplied.
				return;
			}

			amountRefundable = amount;
			// without an amount nothing can be derived
			if (null == amountRefundable) {
				// With no amount there is nothing to subtract from. amountRefundable stays null
				// and no service fee is added to amountAuthorized.
				return;
			}

			// we were given surcharge fields to be used
			if (totalSurchargeAmount != null) {
				// Whatever condition makes ECLMoneyUtil throw IllegalArgumentException, the
				// outcome is a null amountRefundable. The null then makes the refunded-amount
				// block below skip entirely.
				try {
					amountRefundable = ECLMoneyUtil.subtract(amountRefundable, totalSurchargeAmount);
				} catch (IllegalArgumentException ex) {
					// surcharge cannot be subtracted; leave amountRefundable unset
					amountRefundable = null;
				}
			}

			// ok we have an Refundable Amount
			if (amountRefundable != null) {
				// A local copy is used so the builder's amountRefunded, which the constructor
				// copies into the result, keeps the gross refunded value.
				ECLMoney amountRefunded = this.amountRefunded;

				// The refunded surcharge is netted out only when both values are present. With no
				// refundedSurchargeAmount the whole amountRefunded is subtracted. This subtract is
				// not inside a try, so an IllegalArgumentException from it leaves build() by
				// propagating.
				if (null != amountRefunded && null != refundedSurchargeAmount) {
					amountRefunded = ECLMoneyUtil.subtract(amountRefunded, refundedSurchargeAmount);
				}

				// The local amountRefunded can still be null here; how subtract treats a null
				// second operand is decided by ECLMoneyUtil. A thrown IllegalArgumentException
				// ends with amountRefundable null.
				try {
					amountRefundable = ECLMoneyUtil.subtract(amountRefundable, amountRefunded);
				} catch (IllegalArgumentException ex) {
					// refunded amount cannot be subtracted; leave amountRefundable unset
					amountRefundable = null;
				}
			}

			// Reached whenever derivation was attempted, whether it succeeded or ended in null. A
			// serviceFeeTransactionId that ECLStringUtil.isNullOrEmpty judges non-empty adds
			// totalServiceFeeAmount to amountAuthorized. For example, 50.00 authorized with a 2.00
			// fee becomes 52.00. How add handles a null operand is decided by ECLMoneyUtil.
			if (!ECLStringUtil.isNullOrEmpty(serviceFeeTransactionId, true)) {
				// we have service fee transaction. we need to increase the initial amount with SF
				amountAuthorized = ECLMoneyUtil.add(amountAuthorized, totalServiceFeeAmount);
			}

		}
	}

	/**
	 * Constructor populated by a generic builder.
	 */
	protected ECLTransactionSearchResult(GenericBuilder<?> builder) {
		// Copies each builder field by reference without validating it. When Builder.build is the
		// caller, the amount fields are already final from resolveAmounts. The builder has no
		// availability fields, so none are set here.
		this.cardEntryType = builder.cardEntryType;
		this.type = builder.type;
		this.cardHoldersLastName = builder.cardHoldersLastName;
		this.localizedType = builder.localizedType;
		this.localizedResult = builder.localizedResult;
		this.signature = builder.signature;
		this.signatureString = builder.signatureString;
		this.signatureFormat = builder.signatureFormat;
		this.invoiceNumber = builder.invoiceNumber;
		this.maskedCardNumber = builder.maskedCardNumber;
		this.terminalID = builder.terminalID;
		this.settled = builder.settled;
		// Takes the refundable amount as resolveAmounts left it: supplied, derived, or null.
		this.amountRefundable = builder.amountRefundable;
		this.identifier = builder.identifier;
		this.authCode = builder.authCode;
		this.authorizationResult = builder.authorizationResult;
		this.refundable = builder.refundable;
		this.localizedCardEntryType = builder.localizedCardEntryType;
		this.cardHoldersFirstName = builder.cardHoldersFirstName;
		// May include the service fee that resolveAmounts added to the builder's value.
		this.amountAuthorized = builder.amountAuthorized;
		this.state = builder.state;
		this.localizedSettled = builder.localizedSettled;
		this.amountRequested = builder.amountRequested;
		this.voidable = builder.voidable;
		this.tipAdjustable = builder.tipAdjustable;
		this.machineReference = builder.machineReference;
		this.localizedTenderType = builder.localizedTenderType;
		this.childTransactions = builder.childTransactions;
		this.tenderType = builder.tenderType;
		this.cardType = builder.cardType;
		this.cardFirstSix = builder.cardFirstSix;
		this.merchantTransactionReference = builder.merchantTransactionReference;
		this.note = builder.note;
		this.localizedState = builder.localizedState;
		this.cardLastFour = builder.cardLastFour;
		this.utcDateTime = builder.utcDateTime;
		this.cardScheme = builder.cardScheme;
		this.userID = builder.userID;
		this.localizedCardScheme = builder.localizedCardScheme;
		this.parentTransaction = builder.parentTransaction;
		this.amount = builder.amount;
		this.expirationDate = builder.expirationDate;
		this.balanceDue = builder.balanceDue;
		this.shipToCompany = builder.shipToCompany;
		this.departureDate = builder.departureDate;
		this.completionDate = builder.completionDate;
		this.shipToAddressLine1 = builder.shipToAddressLine1;
		this.shipToAddressLine2 = builder.shipToAddressLine2;
		this.shipToAddressLine3 = builder.shipToAddressLine3;
		this.iccAppName = builder.iccAppName;
		this.iccIad = builder.iccIad;
		this.iccApplicationId = builder.iccApplicationId;
		this.iccTerminalVerificationResult = builder.iccTerminalVerificationResult;
		this.iccTransactionStatusInfo = builder.iccTransactionStatusInfo;
		this.iccCardholderVerificationMethodResult = builder.iccCardholderVerificationMethodResult;
		this.shipToFirstName = builder.shipToFirstName;
		this.shipToLastName = builder.shipToLastName;
		this.shipToCity = builder.shipToCity;
		this.shipToState = builder.shipToState;
		this.shipToZip = builder.shipToZip;
		this.shipToCountry = builder.shipToCountry;
		this.cardholderAddress = builder.cardholderAddress;
		this.cardholderAddressLine2 = builder.cardholderAddressLine2;
		this.cardholderAddressLine3 = builder.cardholderAddressLine3;
		this.cardholderCompany = builder.cardholderCompany;
		this.cardholderCity = builder.cardholderCity;
		this.cardholderState = builder.cardholderState;
		this.cardholderZip = builder.cardholderZip;
		this.cardholderCountry = builder.cardholderCountry;
		this.transactionDescription = builder.transactionDescription;
		this.gratuity = builder.gratuity;

		// Turns the builder's collection into the type-keyed map, in collection order. A repeated
		// type overwrites the earlier tax, so two SALE_GENERAL entries of 1.00 and 2.00 leave one
		// entry of 2.00. A null element makes tax.getType() throw NullPointerException.
		if (null != builder.taxes) {
			for (ECLTax tax : builder.taxes) {
				taxes.put(tax.getType(), tax);
			}
		}

		this.cardShortDescription = builder.cardShortDescription;
		this.avsResponse = builder.avsResponse;
		this.totalSurchargeAmount = builder.totalSurchargeAmount;
		this.refundedSurchargeAmount = builder.refundedSurchargeAmount;
		this.amountRefunded = builder.amountRefunded;
		this.surchargeAmountToRefund = builder.surchargeAmountToRefund;
		this.signatureOption = builder.signatureOption;
		this.octRefNumber = builder.octRefNumber;
		this.transactionLaneNumber = builder.transactionLaneNumber;
		this.totalServiceFeeAmount = builder.totalServiceFeeAmount;
		this.refundedServiceFeeAmount = builder.refundedServiceFeeAmount;
		this.serviceFeeTransactionId = builder.serviceFeeTransactionId;
		this.serviceFeeTransactionApprovalCode = builder.serviceFeeTransactionApprovalCode;
		this.serviceFeeTransactionDate = builder.serviceFeeTransactionDate;
		this.originalAuthorizationResponseData = builder.originalAuthorizationResponseData;
		this.ps2000Data = builder.ps2000Data;
		this.overTheCounterAmount = builder.overTheCounterAmount;
		this.prescriptionAmount = builder.prescriptionAmount;
		this.clinicAmount = builder.clinicAmount;
		this.dentalAmount = builder.dentalAmount;
		this.visionAmount = builder.visionAmount;
		this.transitAmount = builder.transitAmount;
	}

	/**
	 * Copies every value field, including the already derived amountRefundable and
	 * amountAuthorized, without rerunning resolveAmounts. Availability fields are not copied, so
	 * the copy starts with all of them null.
	 */
	protected ECLTransactionSearchResult(ECLTransactionSearchResult source) {
		this.cardEntryType = source.cardEntryType;
		this.type = source.type;
		this.cardHoldersLastName = source.cardHoldersLastName;
		this.localizedType = source.localizedType;
		this.localizedResult = source.localizedResult;
		this.signature = source.signature;
		this.signatureString = source.signatureString;
		this.signatureFormat = source.signatureFormat;
		this.invoiceNumber = source.invoiceNumber;
		this.maskedCardNumber = source.maskedCardNumber;
		this.terminalID = source.terminalID;
		this.settled = source.settled;
		this.amountRefundable = source.amountRefundable;
		this.identifier = source.identifier;
		this.authCode = source.authCode;
		this.authorizationResult = source.authorizationResult;
		this.refundable = source.refundable;
		this.localizedCardEntryType = source.localizedCardEntryType;
		this.cardHoldersFirstName = source.cardHoldersFirstName;
		this.amountAuthorized = source.amountAuthorized;
		this.state = source.state;
		this.localizedSettled = source.localizedSettled;
		this.amountRequested = source.amountRequested;
		this.voidable = source.voidable;
		this.tipAdjustable = source.tipAdjustable;
		this.machineReference = source.machineReference;
		this.localizedTenderType = source.localizedTenderType;
		this.childTransactions = source.childTransactions;
		this.tenderType = source.tenderType;
		this.cardType = source.cardType;
		this.cardFirstSix = source.cardFirstSix;
		this.merchantTransactionReference = source.merchantTransactionReference;
		this.note = source.note;
		this.localizedState = source.localizedState;
		this.cardLastFour = source.cardLastFour;
		this.utcDateTime = source.utcDateTime;
		this.cardScheme = source.cardScheme;
		this.userID = source.userID;
		this.localizedCardScheme = source.localizedCardScheme;
		this.parentTransaction = source.parentTransaction;
		this.amount = source.amount;
		this.expirationDate = source.expirationDate;
		this.balanceDue = source.balanceDue;
		this.shipToCompany = source.shipToCompany;
		this.departureDate = source.departureDate;
		this.completionDate = source.completionDate;
		this.shipToAddressLine1 = source.shipToAddressLine1;
		this.shipToAddressLine2 = source.shipToAddressLine2;
		this.shipToAddressLine3 = source.shipToAddressLine3;
		this.iccAppName = source.iccAppName;
		this.iccIad = source.iccIad;
		this.iccApplicationId = source.iccApplicationId;
		this.iccTerminalVerificationResult = source.iccTerminalVerificationResult;
		this.iccTransactionStatusInfo = source.iccTransactionStatusInfo;
		this.iccCardholderVerificationMethodResult = source.iccCardholderVerificationMethodResult;
		this.shipToFirstName = source.shipToFirstName;
		this.shipToLastName = source.shipToLastName;
		this.shipToCity = source.shipToCity;
		this.shipToState = source.shipToState;
		this.shipToZip = source.shipToZip;
		this.shipToCountry = source.shipToCountry;
		this.cardholderAddress = source.cardholderAddress;
		this.cardholderAddressLine2 = source.cardholderAddressLine2;
		this.cardholderAddressLine3 = source.cardholderAddressLine3;
		this.cardholderCompany = source.cardholderCompany;
		this.cardholderCity = source.cardholderCity;
		this.cardholderState = source.cardholderState;
		this.cardholderZip = source.cardholderZip;
		this.cardholderCountry = source.cardholderCountry;
		this.transactionDescription = source.transactionDescription;
		this.gratuity = source.gratuity;
		// Assigns the source's map itself, replacing the empty map made by the field initializer.
		// A setTax call on either object therefore changes the taxes of both.
		this.taxes = source.taxes;
		this.cardShortDescription = source.cardShortDescription;
		this.avsResponse = source.avsResponse;
		this.totalSurchargeAmount = source.totalSurchargeAmount;
		this.refundedSurchargeAmount = source.refundedSurchargeAmount;
		this.amountRefunded = source.amountRefunded;
		this.surchargeAmountToRefund = source.surchargeAmountToRefund;
		this.signatureOption = source.signatureOption;
		this.octRefNumber = source.octRefNumber;
		this.transactionLaneNumber = source.transactionLaneNumber;
		this.totalServiceFeeAmount = source.totalServiceFeeAmount;
		this.refundedServiceFeeAmount = source.refundedServiceFeeAmount;
		this.serviceFeeTransactionId = source.serviceFeeTransactionId;
		this.serviceFeeTransactionApprovalCode = source.serviceFeeTransactionApprovalCode;
		this.serviceFeeTransactionDate = source.serviceFeeTransactionDate;
		this.originalAuthorizationResponseData = source.originalAuthorizationResponseData;
		this.ps2000Data = source.ps2000Data;
		this.overTheCounterAmount = source.overTheCounterAmount;
		this.prescriptionAmount = source.prescriptionAmount;
		this.clinicAmount = source.clinicAmount;
		this.dentalAmount = source.dentalAmount;
		this.visionAmount = source.visionAmount;
		this.transitAmount = source.transitAmount;
	}

	/**
	 * Gets shipToCompanyAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToCompanyAvailability() {
		// Availability getters return their field as stored, which is null unless a setter or
		// subclass assigned it. They are not tied to whether the paired value getter returns null.
		return shipToCompanyAvailability;
	}

	/**
	 * Gets shipToCompany
	 *
	 * @return the shipToCompany
	 */
	public String getShipToCompany() {
		return shipToCompany;
	}


	/**
	 * Gets departureDateAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getDepartureDateAvailability() {
		return departureDateAvailability;
	}

	/**
	 * Gets departureDate
	 *
	 * @return the departureDate
	 */
	public String getDepartureDate() {
		// departureDate and completionDate are plain strings stored as given; no date parsing or
		// format check happens anywhere in this class.
		return departureDate;
	}

	/**
	 * Gets completionDateAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCompletionDateAvailability() {
		return completionDateAvailability;
	}

	/**
	 * Gets completionDate
	 *
	 * @return the completionDate
	 */
	public String getCompletionDate() {
		return completionDate;
	}

	/**
	 * Gets shipToAddressLine1Availability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToAddressLine1Availability() {
		return shipToAddressLine1Availability;
	}

	/**
	 * Gets shipToAddressLine1
	 *
	 * @return the shipToAddressLine1
	 */
	public String getShipToAddressLine1() {
		return shipToAddressLine1;
	}

	/**
	 * Gets shipToAddressLine2Availability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToAddressLine2Availability() {
		return shipToAddressLine2Availability;
	}

	/**
	 * Gets shipToAddressLine2
	 *
	 * @return the shipToAddressLine2
	 */
	public String getShipToAddressLine2() {
		return shipToAddressLine2;
	}

	/**
	 * Gets shipToAddressLine3Availability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToAddressLine3Availability() {
		return shipToAddressLine3Availability;
	}

	/**
	 * Gets shipToAddressLine3
	 *
	 * @return the shipToAddressLine3
	 */
	public String getShipToAddressLine3() {
		return shipToAddressLine3;
	}

	/**
	 * Gets shipToFirstNameAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToFirstNameAvailability() {
		return shipToFirstNameAvailability;
	}

	/**
	 * Gets shipToFirstName
	 *
	 * @return the shipToFirstName
	 */
	public String getShipToFirstName() {
		return shipToFirstName;
	}

	/**
	 * Gets shipToLastNameAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToLastNameAvailability() {
		return shipToLastNameAvailability;
	}

	/**
	 * Gets shipToLastName
	 *
	 * @return the shipToLastName
	 */
	public String getShipToLastName() {
		return shipToLastName;
	}

	/**
	 * Gets shipToCityAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToCityAvailability() {
		return shipToCityAvailability;
	}

	/**
	 * Gets shipToCity
	 *
	 * @return the shipToCity
	 */
	public String getShipToCity() {
		return shipToCity;
	}

	/**
	 * Gets shipToCountryAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToCountryAvailability() {
		return shipToCountryAvailability;
	}

	/**
	 * Gets shipToCountry
	 *
	 * @return the shipToCountry
	 */
	public String getShipToCountry() {
		return shipToCountry;
	}

	/**
	 * Gets shipToStateAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToStateAvailability() {
		return shipToStateAvailability;
	}

	/**
	 * Gets shipToState
	 *
	 * @return the shipToState
	 */
	public String getShipToState() {
		return shipToState;
	}

	/**
	 * Gets shipToZipAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getShipToZipAvailability() {
		return shipToZipAvailability;
	}

	/**
	 * Gets shipToZip
	 *
	 * @return the shipToZip
	 */
	public String getShipToZip() {
		return shipToZip;
	}

	/**
	 * Gets cardholderAddressAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderAddressAvailability() {
		return cardholderAddressAvailability;
	}

	/**
	 * Gets cardholderAddress
	 *
	 * @return the cardholderAddress
	 */
	public String getCardholderAddress() {
		return cardholderAddress;
	}

	/**
	 * Gets cardholderAddressLine2Availability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderAddressLine2Availability() {
		return cardholderAddressLine2Availability;
	}

	/**
	 * Gets cardholderAddressLine2
	 *
	 * @return the cardholderAddressLine2
	 */
	public String getCardholderAddressLine2() {
		return cardholderAddressLine2;
	}

	/**
	 * Gets cardholderAddressLine3Availability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderAddressLine3Availability() {
		return cardholderAddressLine3Availability;
	}

	/**
	 * Gets cardholderAddressLine3
	 *
	 * @return the cardholderAddressLine3
	 */
	public String getCardholderAddressLine3() {
		return cardholderAddressLine3;
	}

	/**
	 * Gets cardholderCompanyAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderCompanyAvailability() {
		return cardholderCompanyAvailability;
	}

	/**
	 * Gets cardholderCompany
	 *
	 * @return the cardholderCompany
	 */
	public String getCardholderCompany() {
		return cardholderCompany;
	}

	/**
	 * Gets cardholderCityAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderCityAvailability() {
		return cardholderCityAvailability;
	}

	/**
	 * Gets cardholderCity
	 *
	 * @return the cardholderCity
	 */
	public String getCardholderCity() {
		return cardholderCity;
	}

	/**
	 * Gets cardholderCountryAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderCountryAvailability() {
		return cardholderCountryAvailability;
	}

	/**
	 * Gets cardholderCountry
	 *
	 * @return the cardholderCountry
	 */
	public String getCardholderCountry() {
		return cardholderCountry;
	}

	/**
	 * Gets cardholderStateAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderStateAvailability() {
		return cardholderStateAvailability;
	}

	/**
	 * Gets cardholderState
	 *
	 * @return the cardholderState
	 */
	public String getCardholderState() {
		return cardholderState;
	}

	/**
	 * Gets cardholderZipAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardholderZipAvailability() {
		return cardholderZipAvailability;
	}

	/**
	 * Gets cardholderZip
	 *
	 * @return the cardholderZip
	 */
	public String getCardholderZip() {
		return cardholderZip;
	}

	/**
	 * Gets transactionDescriptionAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getTransactionDescriptionAvailability() {
		return transactionDescriptionAvailability;
	}

	/**
	 * Gets transactionDescription
	 *
	 * @return the transactionDescription
	 */
	public String getTransactionDescription() {
		return transactionDescription;
	}

	/**
	 * Gets gratuityAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getGratuityAvailability() {
		return gratuityAvailability;
	}

	/**
	 * Gets gratuity
	 *
	 * @return the gratuity
	 */
	public ECLMoney getGratuity() {
		// Gratuity plays no part in deriving amountRefundable; it is consulted by getCurrencyCode
		// only after the amount fields.
		return gratuity;
	}

	/**
	 * @param gratuity the gratuity to set
	 */
	public void setGratuity(ECLMoney gratuity) {
		// Public, and it changes only gratuity; amount, amountRefundable and the taxes stay as
		// they were.
		this.gratuity = gratuity;
	}

	/**
	 * Gets taxAvailability
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getTaxAvailability() {
		return taxAvailability;
	}

	/**
	 * Gets salesTax (DEPRECATED: use getTotalTax() or getTax(ECLTaxType type))
	 *
	 * @return the salesTax
	 */
	@Deprecated
	public ECLMoney getSalesTax() {
		// Looks only at the SALE_GENERAL entry and ignores every other tax type. It returns null
		// when that type is absent, and also when it was stored with null money through setTax.
		ECLTax salesTax = taxes.get(ECLTaxType.SALE_GENERAL);
		return salesTax != null ? salesTax.getMoney() : null;
	}

	/**
	 * Gets totalTax
	 *
	 * @return total tax
	 */
	public ECLMoney getTotalTax() {
		// Passes every tax in map order to ECLMoneyUtil.getTaxesTotal. What comes back for an
		// empty map or for mixed currencies is decided there.
		return ECLMoneyUtil.getTaxesTotal(taxes.values());
	}

	public Collection<ECLTax> getTaxes() {
		// Returns a read-only live view of the map's values. Later setTax calls show through it,
		// while trying to remove through it throws UnsupportedOperationException.
		return Collections.unmodifiableMap(taxes).values();
	}

	/**
	 * Sets the tax of the given type; ignored when type is null.
	 *
	 * @param type the tax type
	 * @param tax  the tax amount to set
	 */
	public void setTax(ECLTaxType type, ECLMoney tax) {
		// Wraps the money in a new ECLTax and replaces any tax of the same type, keeping that
		// type's position in the map. The money may be null: setTax(SALE_GENERAL, null) makes
		// getSalesTax return null while getTax still returns an ECLTax.
		if (null != type) {
			taxes.put(type, new ECLTax(type, tax));
		}
	}

	/**
	 * @param type the tax type
	 * @return the tax of that type, or null
	 */
	public ECLTax getTax(ECLTaxType type) {
		// A null type returns null without consulting the map, even though the map would accept a
		// null key.
		if (null != type) {
			return taxes.get(type);
		}
		return null;
	}

	/**
	 * Gets cardShortDescriptionAvailability.
	 *
	 * @return the availability of the field
	 */
	public ECLPropertyAvailability getCardShortDescriptionAvailability() {
		return cardShortDescriptionAvailability;
	}

	/**
	 * Sets cardShortDescriptionAvailability.
	 *
	 * @param value the value to set
	 */
	public void setCardShortDescriptionAvailability(final ECLPropertyAvailability value) {
		cardShortDescriptionAvailability = value;
	}

	/**
	 * Gets cardShortDescription
	 *
	 * @return the cardShortDescription value
	 */
	public String getCardShortDescription() {
		return cardShortDescription;
	}

	/**
	 * Sets cardShortDescription
	 *
	 * @param value the value to set
	 */
	public void setCardShortDescription(final String value) {
		// Public, like setCardShortDescriptionAvailability, so code outside the package can change
		// both after build.
		cardShortDescription = value;
	}

	/**
	 * Gets AVS Response
	 *
	 * @return The AVS Response
	 */
	public String getAVSResponse() {
		// Public readers use this name, while the package-private setter below spells it
		// setAvsResponse; both touch the same avsResponse field.
		return avsResponse;
	}

	/**
	 * Sets avsResponse
	 *
	 * @param value the value to set
	 */
	void setAvsResponse(final String value) {
		avsResponse = value;
	}

	public ECLPropertyAvailability getLocalizedTenderTypeAvailability() {
		return localizedTenderTypeAvailability;
	}

	/**
	 * Sets localizedTenderTypeAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedTenderTypeAvailability(final ECLPropertyAvailability value) {
		localizedTenderTypeAvailability = value;
	}

	public ECLPropertyAvailability getCardFirstSixAvailability() {
		return cardFirstSixAvailability;
	}

	/**
	 * Sets cardFirstSixAvailability.
	 *
	 * @param value the value to set
	 */
	void setCardFirstSixAvailability(final ECLPropertyAvailability value) {
		cardFirstSixAvailability = value;
	}

	public ECLPropertyAvailability getSettledAvailability() {
		return settledAvailability;
	}

	/**
	 * Sets settledAvailability.
	 *
	 * @param value the value to set
	 */
	void setSettledAvailability(final ECLPropertyAvailability value) {
		settledAvailability = value;
	}

	public ECLPropertyAvailability getAmountRefundedAvailability() {
		return amountRefundedAvailability;
	}

	/**
	 * Sets amountRefundedAvailability.
	 *
	 * @param value the value to set
	 */
	void setAmountRefundedAvailability(final ECLPropertyAvailability value) {
		amountRefundedAvailability = value;
	}

	public ECLPropertyAvailability getIdentifierAvailability() {
		return identifierAvailability;
	}

	/**
	 * Package-private like most setters here, so only classes in com.fenterio.commerce can change
	 * the identifier after build.
	 */
	void setIdentifierAvailability(final ECLPropertyAvailability value) {
		identifierAvailability = value;
	}

	public ECLCardEntryType getCardEntryType() {
		return cardEntryType;
	}

	/**
	 * Sets cardEntryType.
	 *
	 * @param value the value to set
	 */
	void setCardEntryType(final ECLCardEntryType value) {
		cardEntryType = value;
	}

	public ECLTransactionType getType() {
		return type;
	}

	/**
	 * Sets type.
	 *
	 * @param value the value to set
	 */
	void setType(final ECLTransactionType value) {
		type = value;
	}

	public String getCardHoldersLastName() {
		return cardHoldersLastName;
	}

	void setCardHoldersLastName(final String value) {
		cardHoldersLastName = value;
	}

	public ECLPropertyAvailability getSignatureAvailability() {
		return signatureAvailability;
	}

	/**
	 * Sets signatureAvailability.
	 *
	 * @param value the value to set
	 */
	void setSignatureAvailability(final ECLPropertyAvailability value) {
		signatureAvailability = value;
	}

	public ECLPropertyAvailability getInvoiceNumberAvailability() {
		return invoiceNumberAvailability;
	}

	/**
	 * Sets invoiceNumberAvailability.
	 *
	 * @param value the value to set
	 */
	void setInvoiceNumberAvailability(final ECLPropertyAvailability value) {
		invoiceNumberAvailability = value;
	}

	public ECLPropertyAvailability getLocalizedTypeAvailability() {
		return localizedTypeAvailability;
	}

	/**
	 * Sets localizedTypeAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedTypeAvailability(final ECLPropertyAvailability value) {
		localizedTypeAvailability = value;
	}

	/**
	 * The localized strings (type, result, settled, state, tender type, card entry type, card
	 * scheme) are stored apart from their typed counterparts. Setting one never changes the other.
	 */
	public String getLocalizedType() {
		return localizedType;
	}

	/**
	 * Sets localizedType.
	 *
	 * @param value the value to set
	 */
	void setLocalizedType(final String value) {
		localizedType = value;
	}

	public String getLocalizedResult() {
		return localizedResult;
	}

	/**
	 * Sets localizedResult.
	 *
	 * @param value the value to set
	 */
	void setLocalizedResult(final String value) {
		localizedResult = value;
	}

	/**
	 * Returns the stored Bitmap object itself; it is shared with the builder and with any copy.
	 */
	public Bitmap getSignature() {
		return signature;
	}

	/**
	 * Sets signature.
	 *
	 * @param value the value to set
	 */
	void setSignature(final Bitmap value) {
		signature = value;
	}

	/**
	 * Where applicable, raw signature data.
	 *
	 * @return the signature data
	 */
	public String getSignatureString() {
		return signatureString;
	}

	/**
	 * Indicates how the signature data is to be interpreted (if present).
	 *
	 * @return the signature data format
	 */
	public ECLSignatureData.Format getSignatureFormat() {
		return signatureFormat;
	}

	/**
	 * @param signatureFormat the signatureFormat to set
	 */
	void setSignatureFormat(ECLSignatureData.Format signatureFormat) {
		this.signatureFormat = signatureFormat;
	}

	public ECLPropertyAvailability getAmountAuthorizedAvailability() {
		return amountAuthorizedAvailability;
	}

	/**
	 * Sets amountAuthorizedAvailability.
	 *
	 * @param value the value to set
	 */
	void setAmountAuthorizedAvailability(final ECLPropertyAvailability value) {
		amountAuthorizedAvailability = value;
	}

	public ECLPropertyAvailability getCardHoldersLastNameAvailability() {
		return cardHoldersLastNameAvailability;
	}

	/**
	 * Sets cardHoldersLastNameAvailability.
	 *
	 * @param value the value to set
	 */
	void setCardHoldersLastNameAvailability(final ECLPropertyAvailability value) {
		cardHoldersLastNameAvailability = value;
	}

	public ECLPropertyAvailability getCardSchemeAvailability() {
		return cardSchemeAvailability;
	}

	/**
	 * Sets cardSchemeAvailability.
	 *
	 * @param value the value to set
	 */
	void setCardSchemeAvailability(final ECLPropertyAvailability value) {
		cardSchemeAvailability = value;
	}

	/**
	 * Stored as a plain string with no format check.
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	/**
	 * Sets expirationDate.
	 *
	 * @param value the value to set
	 */
	void setExpirationDate(final String value) {
		expirationDate = value;
	}

	public ECLPropertyAvailability getCardHoldersFirstNameAvailability() {
		return cardHoldersFirstNameAvailability;
	}

	/**
	 * @param cardHoldersFirstNameAvailability the
	 *                                         cardHoldersFirstNameAvailability to
	 *                                         set
	 */
	void setCardHoldersFirstNameAvailability(ECLPropertyAvailability cardHoldersFirstNameAvailability) {
		this.cardHoldersFirstNameAvailability = cardHoldersFirstNameAvailability;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	/**
	 * Sets invoiceNumber.
	 *
	 * @param value the value to set
	 */
	void setInvoiceNumber(final String value) {
		invoiceNumber = value;
	}

	public ECLPropertyAvailability getUtcDateTimeAvailability() {
		return utcDateTimeAvailability;
	}

	/**
	 * Sets utcDateTimeAvailability.
	 *
	 * @param value the value to set
	 */
	void setUtcDateTimeAvailability(final ECLPropertyAvailability value) {
		utcDateTimeAvailability = value;
	}

	public String getMaskedCardNumber() {
		// A stored masked number that is non-empty always wins over the fallback below.
		if (maskedCardNumber != null && !maskedCardNumber.isEmpty()) {
			return maskedCardNumber;
		}

		// The fallback needs both parts non-empty. If either is null or empty, the result is null,
		// never an empty string.
		if (cardFirstSix == null || cardFirstSix.isEmpty() || cardLastFour == null || cardLastFour.isEmpty()) {
			return null;
		}

		// Joins the two stored parts with " - ", so "123456" and "7890" give "123456 - 7890". The
		// field maskedCardNumber is not updated by this.
		return String.format("%s - %s", cardFirstSix, cardLastFour);
	}

	/**
	 * Sets maskedCardNumber.
	 *
	 * @param value the value to set
	 */
	void setMaskedCardNumber(final String value) {
		// An empty string stored here still lets getMaskedCardNumber fall back to cardFirstSix and
		// cardLastFour.
		maskedCardNumber = value;
	}

	public String getTerminalID() {
		return terminalID;
	}

	/**
	 * Sets terminalID.
	 *
	 * @param value the value to set
	 */
	void setTerminalID(final String value) {
		terminalID = value;
	}

	public ECLPropertyAvailability getLocalizedSettledAvailability() {
		return localizedSettledAvailability;
	}

	/**
	 * Sets localizedSettledAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedSettledAvailability(final ECLPropertyAvailability value) {
		localizedSettledAvailability = value;
	}

	public boolean isSettled() {
		return settled;
	}

	/**
	 * Sets settled.
	 *
	 * @param value the value to set
	 */
	void setSettled(final boolean value) {
		settled = value;
	}

	/**
	 * Returns the value fixed when the builder ran. setAmount and setAmountRefunded do not
	 * recompute it, and no setter for it exists here.
	 */
	public ECLMoney getAmountRefundable() {
		return amountRefundable;
	}

	public String getIdentifier() {
		return identifier;
	}

	void setIdentifier(final String value) {
		identifier = value;
	}

	public ECLPropertyAvailability getAmountRefundableAvailability() {
		return amountRefundableAvailability;
	}

	/**
	 * Sets amountRefundableAvailability.
	 *
	 * @param value the value to set
	 */
	void setAmountRefundableAvailability(final ECLPropertyAvailability value) {
		amountRefundableAvailability = value;
	}

	public ECLPropertyAvailability getLocalizedResultAvailability() {
		return localizedResultAvailability;
	}

	/**
	 * Sets localizedResultAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedResultAvailability(final ECLPropertyAvailability value) {
		localizedResultAvailability = value;
	}

	public String getAuthCode() {
		return authCode;
	}

	/**
	 * Sets authCode.
	 *
	 * @param value the value to set
	 */
	void setAuthCode(final String value) {
		authCode = value;
	}

	public ECLTransactionAuthorizationResult getAuthorizationResult() {
		return authorizationResult;
	}

	/**
	 * Sets authorizationResult.
	 *
	 * @param value the value to set
	 */
	void setAuthorizationResult(final ECLTransactionAuthorizationResult value) {
		authorizationResult = value;
	}

	public ECLPropertyAvailability getRefundableAvailability() {
		return refundableAvailability;
	}

	/**
	 * Sets refundableAvailability.
	 *
	 * @param value the value to set
	 */
	void setRefundableAvailability(final ECLPropertyAvailability value) {
		refundableAvailability = value;
	}

	/**
	 * Independent of getAmountRefundable. A null or reduced refundable amount does not change this
	 * flag, and the flag does not affect the amount.
	 */
	public boolean isRefundable() {
		return refundable;
	}

	/**
	 * Sets refundable.
	 *
	 * @param value the value to set
	 */
	void setRefundable(final boolean value) {
		refundable = value;
	}

	public String getLocalizedCardEntryType() {
		return localizedCardEntryType;
	}

	/**
	 * Sets localizedCardEntryType.
	 *
	 * @param value the value to set
	 */
	void setLocalizedCardEntryType(final String value) {
		localizedCardEntryType = value;
	}

	public String getCardHoldersFirstName() {
		return cardHoldersFirstName;
	}

	/**
	 * Sets cardHoldersFirstName.
	 *
	 * @param value the value to set
	 */
	void setCardHoldersFirstName(final String value) {
		cardHoldersFirstName = value;
	}

	public ECLMoney getAmountAuthorized() {
		return amountAuthorized;
	}

	/**
	 * Sets amountAuthorized.
	 *
	 * @param value the value to set
	 */
	void setAmountAuthorized(final ECLMoney value) {
		// Overwrites any service fee adjustment made by resolveAmounts, which only runs inside the
		// builder.
		amountAuthorized = value;
	}

	public ECLPropertyAvailability getMaskedCardNumberAvailability() {
		return maskedCardNumberAvailability;
	}

	/**
	 * Sets maskedCardNumberAvailability.
	 *
	 * @param value the value to set
	 */
	void setMaskedCardNumberAvailability(final ECLPropertyAvailability value) {
		maskedCardNumberAvailability = value;
	}

	public ECLTransactionState getState() {
		return state;
	}

	/**
	 * Sets state.
	 *
	 * @param value the value to set
	 */
	void setState(final ECLTransactionState value) {
		state = value;
	}

	public ECLPropertyAvailability getNoteAvailability() {
		return noteAvailability;
	}

	/**
	 * Sets noteAvailability.
	 *
	 * @param value the value to set
	 */
	void setNoteAvailability(final ECLPropertyAvailability value) {
		noteAvailability = value;
	}

	public String getLocalizedSettled() {
		return localizedSettled;
	}

	/**
	 * Sets localizedSettled.
	 *
	 * @param value the value to set
	 */
	void setLocalizedSettled(final String value) {
		localizedSettled = value;
	}

	public ECLMoney getAmountRefunded() {
		return amountRefunded;
	}

	/**
	 * Sets amountRefunded.
	 *
	 * @param value the value to set
	 */
	void setAmountRefunded(final ECLMoney value) {
		// Changes only the stored refunded amount; amountRefundable keeps its build-time value.
		amountRefunded = value;
	}

	public ECLPropertyAvailability getCardLastFourAvailability() {
		return cardLastFourAvailability;
	}

	/**
	 * Sets cardLastFourAvailability.
	 *
	 * @param value the value to set
	 */
	void setCardLastFourAvailability(final ECLPropertyAvailability value) {
		cardLastFourAvailability = value;
	}

	public ECLPropertyAvailability getAmountAvailability() {
		return amountAvailability;
	}

	/**
	 * Sets amountAvailability.
	 *
	 * @param value the value to set
	 */
	void setAmountAvailability(final ECLPropertyAvailability value) {
		amountAvailability = value;
	}

	public ECLPropertyAvailability getVoidableAvailability() {
		return voidableAvailability;
	}

	/**
	 * Sets voidableAvailability.
	 *
	 * @param value the value to set
	 */
	void setVoidableAvailability(final ECLPropertyAvailability value) {
		voidableAvailability = value;
	}

	/**
	 * false unless the builder or setVoidable set it.
	 */
	public boolean isVoidable() {
		return voidable;
	}

	/**
	 * Sets voidable.
	 *
	 * @param value the value to set
	 */
	void setVoidable(final boolean value) {
		voidable = value;
	}

	/**
	 * false unless the builder or setTipAdjustable set it; nothing else here reads it.
	 */
	public boolean isTipAdjustable() {
		return tipAdjustable;
	}

	/**
	 * Sets tipAdjustable.
	 */
	void setTipAdjustable(final boolean value) {
		tipAdjustable = value;
	}

	public String getMachineReference() {
		return machineReference;
	}

	void setMachineReference(final String value) {
		machineReference = value;
	}

	public ECLPropertyAvailability getStateAvailability() {
		return stateAvailability;
	}

	void setStateAvailability(final ECLPropertyAvailability value) {
		stateAvailability = value;
	}

	public ECLPropertyAvailability getMachineReferenceAvailability() {
		return machineReferenceAvailability;
	}

	/**
	 * Sets machineReferenceAvailability.
	 *
	 * @param value the value to set
	 */
	void setMachineReferenceAvailability(final ECLPropertyAvailability value) {
		machineReferenceAvailability = value;
	}

	public String getLocalizedTenderType() {
		return localizedTenderType;
	}

	/**
	 * Sets localizedTenderType.
	 *
	 * @param value the value to set
	 */
	void setLocalizedTenderType(final String value) {
		localizedTenderType = value;
	}

	/**
	 * Gets childTransactions.
	 *
	 * @return the value
	 */
	public List<ECLTransactionSearchResult> getChildTransactions() {
		// Returns the stored list itself, which may be null, without wrapping or copying it.
		return childTransactions;
	}

	/**
	 * Sets childTransactions.
	 *
	 * @param value the value to set
	 */
	void setChildTransactions(final List<ECLTransactionSearchResult> value) {
		childTransactions = value;
	}

	/**
	 * Gets cardType.
	 *
	 * @return the value
	 */
	public ECLCardType getCardType() {
		return cardType;
	}

	/**
	 * Sets cardType.
	 */
	void setCardType(final ECLCardType value) {
		cardType = value;
	}

	/**
	 * Gets tenderType.
	 *
	 * @return the value
	 */
	public ECLTenderType getTenderType() {
		return tenderType;
	}

	/**
	 * Sets tenderType.
	 */
	void setTenderType(final ECLTenderType value) {
		tenderType = value;
	}

	/**
	 * Gets expirationDateAvailability.
	 *
	 * @return the value
	 */
	public ECLPropertyAvailability getExpirationDateAvailability() {
		return expirationDateAvailability;
	}

	/**
	 * Sets expirationDateAvailability.
	 *
	 * @param value the value to set
	 */
	void setExpirationDateAvailability(final ECLPropertyAvailability value) {
		expirationDateAvailability = value;
	}

	/**
	 * Together with cardLastFour, feeds the fallback in getMaskedCardNumber when no masked number
	 * is stored.
	 */
	public String getCardFirstSix() {
		return cardFirstSix;
	}

	/**
	 * Sets cardFirstSix.
	 *
	 * @param value the value to set
	 */
	void setCardFirstSix(final String value) {
		// Can change what getMaskedCardNumber returns when the stored masked number is null or
		// empty.
		cardFirstSix = value;
	}

	public ECLPropertyAvailability getParentTransactionsAvailability() {
		return parentTransactionsAvailability;
	}

	/**
	 * Sets parentTransactionsAvailability.
	 *
	 * @param value the value to set
	 */
	void setParentTransactionsAvailability(final ECLPropertyAvailability value) {
		parentTransactionsAvailability = value;
	}

	public String getMerchantTransactionReference() {
		return merchantTransactionReference;
	}

	/**
	 * Gets note.
	 *
	 * @return the note value
	 */
	public String getNote() {
		return note;
	}

	/**
	 * Sets note.
	 *
	 * @param value the value to set
	 */
	void setNote(final String value) {
		note = value;
	}

	public ECLPropertyAvailability getUserIDAvailability() {
		return userIDAvailability;
	}

	/**
	 * Sets userIDAvailability.
	 *
	 * @param value the value to set
	 */
	void setUserIDAvailability(final ECLPropertyAvailability value) {
		userIDAvailability = value;
	}

	public ECLPropertyAvailability getLocalizedCardEntryTypeAvailability() {
		return localizedCardEntryTypeAvailability;
	}

	/**
	 * Sets localizedCardEntryTypeAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedCardEntryTypeAvailability(final ECLPropertyAvailability value) {
		localizedCardEntryTypeAvailability = value;
	}

	public String getLocalizedState() {
		return localizedState;
	}

	/**
	 * Sets localizedState.
	 *
	 * @param value the value to set
	 */
	void setLocalizedState(final String value) {
		localizedState = value;
	}

	/**
	 * Set only through the builder; it is the second part of the getMaskedCardNumber fallback.
	 */
	public String getCardLastFour() {
		return cardLastFour;
	}

	public ECLPropertyAvailability getTenderTypeAvailability() {
		return tenderTypeAvailability;
	}

	/**
	 * Sets tenderTypeAvailability.
	 *
	 * @param value the value to set
	 */
	void setTenderTypeAvailability(final ECLPropertyAvailability value) {
		tenderTypeAvailability = value;
	}

	public ECLPropertyAvailability getCardEntryTypeAvailability() {
		return cardEntryTypeAvailability;
	}

	/**
	 * Returns the stored Date itself, so a caller changing it changes this result.
	 */
	public Date getUtcDateTime() {
		return utcDateTime;
	}

	public ECLPropertyAvailability getChildTransactionsAvailability() {
		return childTransactionsAvailability;
	}

	/**
	 * Sets childTransactionsAvailability.
	 *
	 * @param value the value to set
	 */
	void setChildTransactionsAvailability(final ECLPropertyAvailability value) {
		childTransactionsAvailability = value;
	}

	public ECLCardTenderScheme getCardScheme() {
		return cardScheme;
	}

	public ECLPropertyAvailability getLocalizedStateAvailability() {
		return localizedStateAvailability;
	}

	/**
	 * Sets localizedStateAvailability.
	 *
	 * @param value the value to set
	 */
	void setLocalizedStateAvailability(final ECLPropertyAvailability value) {
		localizedStateAvailability = value;
	}

	public ECLPropertyAvailability getLocalizedCardSchemeAvailability() {
		return localizedCardSchemeAvailability;
	}

	public String getUserID() {
		return userID;
	}

	public ECLPropertyAvailability getTerminalIDAvailability() {
		return terminalIDAvailability;
	}

	public ECLPropertyAvailability getTypeAvailability() {
		return typeAvailability;
	}

	public String getLocalizedCardScheme() {
		return localizedCardScheme;
	}

	public ECLPropertyAvailability getResultAvailability() {
		return resultAvailability;
	}

	public ECLPropertyAvailability getAuthCodeAvailability() {
		return authCodeAvailability;
	}

	/**
	 * Gets parentTransaction.
	 *
	 * @return the value
	 */
	public ECLTransactionSearchResult getParentTransaction() {
		return parentTransaction;
	}

	/**
	 * Sets parentTransaction by reference.
	 *
	 * @param value the value to set
	 */
	void setParentTransaction(final ECLTransactionSearchResult value) {
		// Only this reference is set; the parent's childTransactions list is left as it is.
		parentTransaction = value;
	}

	public ECLMoney getAmount() {
		return amount;
	}

	/**
	 * Sets amount.
	 *
	 * @param value the value to set
	 */
	void setAmount(final ECLMoney value) {
		// Changes amount only. amountRefundable was derived from the old amount and is not
		// rederived.
		amount = value;
	}

	public ECLPropertyAvailability getBalanceDueAvailability() {
		return balanceDueAvailability;
	}

	public ECLMoney getBalanceDue() {
		return balanceDue;
	}

	/**
	 * Public, unlike most setters here, and it changes balanceDue only.
	 */
	public void setBalanceDue(final ECLMoney value) {
		balanceDue = value;
	}

	public ECLPropertyAvailability getAmountRequestedAvailability() {
		return amountRequestedAvailability;
	}

	public ECLMoney getAmountRequested() {
		return amountRequested;
	}

	public ECLPropertyAvailability getIccApplicationIdAvailability() {
		return iccApplicationIdAvailability;
	}

	public String getIccApplicationId() {
		return iccApplicationId;
	}

	public String getIccIad() {
		return iccIad;
	}

	public ECLPropertyAvailability getIccTerminalVerificationResultAvailability() {
		return iccTerminalVerificationResultAvailability;
	}

	public String getIccTerminalVerificationResult() {
		return iccTerminalVerificationResult;
	}

	public ECLPropertyAvailability getIccTransactionStatusInfoAvailability() {
		return iccTransactionStatusInfoAvailability;
	}

	public String getIccTransactionStatusInfo() {
		return iccTransactionStatusInfo;
	}

	public ECLPropertyAvailability getIccAppNameAvailability() {
		return iccAppNameAvailability;
	}

	public String getIccAppName() {
		return iccAppName;
	}

	public ECLPropertyAvailability getIccCardholderVerificationMethodResultAvailability() {
		return iccCardholderVerificationMethodResultAvailability;
	}

	public ECLCardholderVerificationMethod getIccCardholderVerificationMethodResult() {
		return iccCardholderVerificationMethodResult;
	}

	/**
	 * Already taken off amountRefundable at build time when that value was derived; no setter
	 * exists to change it afterwards.
	 */
	public ECLMoney getTotalSurchargeAmount() {
		return totalSurchargeAmount;
	}

	public ECLMoney getRefundedSurchargeAmount() {
		return refundedSurchargeAmount;
	}

	public ECLMoney getSurchargeAmountToRefund() {
		return surchargeAmountToRefund;
	}

	public ECLSignatureOption getSignatureOption() {
		return signatureOption;
	}

	public String getOctRefNumber() {
		return octRefNumber;
	}

	public String getTransactionLaneNumber() {
		return transactionLaneNumber;
	}

	/**
	 * Already added into amountAuthorized at build time when a service fee transaction id was
	 * present.
	 */
	public ECLMoney getTotalServiceFeeAmount() {
		return totalServiceFeeAmount;
	}

	public ECLMoney getRefundedServiceFeeAmount() {
		return refundedServiceFeeAmount;
	}

	public String getServiceFeeTransactionId() {
		return serviceFeeTransactionId;
	}

	public String getServiceFeeTransactionApprovalCode() {
		return serviceFeeTransactionApprovalCode;
	}

	public Date getServiceFeeTransactionDate() {
		return serviceFeeTransactionDate;
	}

	public String getOriginalAuthorizationResponseData() {
		return originalAuthorizationResponseData;
	}

	public String getPs2000Data() {
		return ps2000Data;
	}

	public ECLMoney getOverTheCounterAmount() {
		return overTheCounterAmount;
	}

	public ECLMoney getPrescriptionAmount() {
		return prescriptionAmount;
	}

	public ECLMoney getClinicAmount() {
		return clinicAmount;
	}

	public ECLMoney getDentalAmount() {
		return dentalAmount;
	}

	public ECLMoney getVisionAmount() {
		return visionAmount;
	}

	public ECLMoney getTransitAmount() {
		return transitAmount;
	}

	public ECLCurrencyCode getCurrencyCode() {
		// UNSET comes back when every money field checked below is null. Taxes and the amounts
		// from overTheCounterAmount through transitAmount are never consulted.
		ECLCurrencyCode currencyCode = ECLCurrencyCode.UNSET;
		// Checks money fields in a fixed priority and returns the currency of the first non-null
		// one. For example, with amountAuthorized null and both amount and gratuity set, amount's
		// currency is returned. The fields are not compared with each other, so a mix of
		// currencies is not detected here.
		if (amountAuthorized != null) {
			currencyCode = amountAuthorized.getCurrencyCode();
		} else if (amount != null) {
			currencyCode = amount.getCurrencyCode();
		} else if (amountRefundable != null) {
			currencyCode = amountRefundable.getCurrencyCode();
		} else if (amountRefunded != null) {
			currencyCode = amountRefunded.getCurrencyCode();
		} else if (amountRequested != null) {
			currencyCode = amountRequested.getCurrencyCode();
		} else if (balanceDue != null) {
			currencyCode = balanceDue.getCurrencyCode();
		} else if (amountRequested != null) {
			currencyCode = amountRequested.getCurrencyCode();
		} else if (gratuity != null) {
			currencyCode = gratuity.getCurrencyCode();
		} else if (totalSurchargeAmount != null) {
			currencyCode = totalSurchargeAmount.getCurrencyCode();
		} else if (refundedSurchargeAmount != null) {
			currencyCode = refundedSurchargeAmount.getCurrencyCode();
		} else if (surchargeAmountToRefund != null) {
			currencyCode = surchargeAmountToRefund.getCurrencyCode();
		} else if (totalServiceFeeAmount != null) {
			currencyCode = totalServiceFeeAmount.getCurrencyCode();
		} else if (refundedServiceFeeAmount != null) {
			currencyCode = refundedServiceFeeAmount.getCurrencyCode();
		}
		return currencyCode;
	}

	/**
	 * Resets the service fee transaction information.
	 */
	public void resetServiceFeeTransaction() {
		// Clears only these five service fee fields. amountAuthorized keeps any fee added by
		// resolveAmounts, and originalAuthorizationResponseData and ps2000Data stay as they were.
		this.totalServiceFeeAmount = null;
		this.serviceFeeTransactionId = null;
		this.serviceFeeTransactionApprovalCode = null;
		this.serviceFeeTransactionDate = null;
		this.refundedServiceFeeAmount = null;
	}

	/**
	 * @param name name of required field
	 * @return value of required field
	 */
	public String getAttribute(String name) {
		// Returns null for every name in this class; as a public non-final method, a subclass can
		// override it.
		return null;
	}

}
