/*
 * Sends the account setup request through the transport and turns the reply into an
 * ECLAccountInformation and an ECLTerminalConfiguration. start must run first: it stores the
 * terminal that every later callback reports with, then issues the request with this object as
 * receiver. The transport then calls requestDone, requestCancelled or requestNotIssued, and each
 * of these ends in a listener callback. On success the terminal is also notified when it is not
 * itself the listener. Surcharge, service fee, pinless debit and OCT settings are built once and
 * set on both the merchant and the terminal configuration, so the two share the same objects.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCardBrand;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLPinlessDebitPreference;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkChoice;
import com.fenterio.commerce.datatype.debit.ECLDebitNetworkPreferences;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AccountInformationReceiver implements ECCTransportReceiver {

	private static final Logger log = LoggerFactory.getLogger(AccountInformationReceiver.class);
	private static final CommerceLogger commerceLog = CommerceLogger.getLogger(log);
	
	private final long timeout = 50;
	
	private ConvergeAccount terminal;
	private AccountInformationRequest request;
	private ECLAccountInformationRetrievalListener listener;
	
	AccountInformationReceiver(AccountInformationRequest request, ECLAccountInformationRetrievalListener listener) {
		this.request = request;
		this.listener = listener;
	}
	
	/**
	 * The terminal is stored before sending so that even an early failure callback carries it. A
	 * false return from issueRequest and a thrown exception both fail with
	 * ECLMerchantRetrievalNotSent.
	 */
	void start(ConvergeAccount terminal, ProxyAwareTransport transport) {
		try {
			this.terminal = terminal;
			boolean transportSuccessful = transport.issueRequest(request, this);
			if (!transportSuccessful) {
				listener.accountInformationRetrievalDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLMerchantRetrievalNotSent));
			}
		} catch (Exception e) {
			listener.accountInformationRetrievalDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLMerchantRetrievalNotSent));
		}
	}

	/**
	 * Builds the account information and terminal configuration from the account setup response
	 */
	@Override
	public void requestDone(TransportRequest request) {
		// A transport error is passed through to the listener unchanged, and nothing is parsed.
		if (request.getError() != null) {
			listener.accountInformationRetrievalDidFail(terminal, request.getError());
		} else {
			// The parameter is cast back to AccountInformationRequest, so this receiver only works
			// when it is registered for that request type.
			ConvergeAccountInformationResponse response = (ConvergeAccountInformationResponse) ((AccountInformationRequest) request).getResponse();
			ECLCountryCode terminalCountryCode = ECLCountryCode.getCountryCodeFromIsoAlpha3(response.vm_region);
			ECLCurrencyCode currencyCode = ECLCurrencyCode.getCurrencyCodeFromString(response.vm_currency);
			ECLLanguageInformation posLanguage = ECLLanguageInformation.getLanguageFromString(response.POSLanguage);
			ECLDebitNetworkPreferences routingPreferences = null;
			// Debit routing stays null unless the server sends a preference. When one is sent,
			// that single choice is applied to Visa, Mastercard and Discover alike.
			if (response.vm_emv_debit_preference != null) {
				routingPreferences = new ECLDebitNetworkPreferences();
				ECLDebitNetworkChoice networkChoice = ECLDebitNetworkChoice.fromString(response.vm_emv_debit_preference);
				routingPreferences.setPreference(ECLCardBrand.VISA, networkChoice);
				routingPreferences.setPreference(ECLCardBrand.MASTERCARD, networkChoice);
				routingPreferences.setPreference(ECLCardBrand.DISCOVER, networkChoice);
			}
			ECLAccountInformation merchant = new ECLAccountInformation();
			merchant.setName(response.vm_friendly_name);
			merchant.setCurrencyCode(currencyCode);
			merchant.setBusinessEmail(response.ContactEmail);
			merchant.setAddress1(response.Address1);
			merchant.setCity(response.City);
			merchant.setStateProvince(response.StateProvince);
			merchant.setPostalCode(response.PostalCode);
			merchant.setContactPhone(response.ContactPhone1);
			ECLAccountMarketSegment marketSegment = ECLAccountMarketSegment.getAccountMarketSegmentById(response.vm_market_segment);
			merchant.setMarketSegment(marketSegment);
			ECLTriState billingInvoicingEnabled = ResponseMapper.parseTriState(response.billingInvoicingEnabled);
			String billingMerchantId = response.billingMerchantId;
			// Billing invoicing settings are copied only when a billing merchant id is present;
			// without it the parsed enabled flag is dropped.
			if (billingMerchantId != null) {
				merchant.setBillingInvoicingEnabled(billingInvoicingEnabled);
				merchant.setBillingMerchantId(billingMerchantId);
			}

			ECLTerminalConfiguration terminalConfig = new ECLTerminalConfiguration(posLanguage, terminalCountryCode, currencyCode, routingPreferences);
			// Without an indicator the configuration keeps its own IVU setting. Any parsed value
			// other than YES sets it to false.
			if(response.vm_ivu_indicator!=null){
				boolean ivuEnabled = ResponseMapper.parseTriState(response.vm_ivu_indicator)==ECLTriState.YES;
				terminalConfig.setIvuEnabled(ivuEnabled);
			}
			ECLSurchargePreference surchargePreference = new ECLSurchargePreference.Builder()
				.allowCreditSurcharge(response.CreditSurcharge)
				.creditSurchargePercent(response.CreditSurchargePercent)
				.creditSurchargeMax(currencyCode, response.CreditSurchargeMax)
				.build();
			terminalConfig.setSurchargePreference(surchargePreference);
			merchant.setSurchargePreference(surchargePreference);
			// ServiceFeeValue feeds both the percent setter and the amount setter, and
			// ServiceFeeType goes to the builder alongside them.
			ECLServiceFeePreference accountServiceFeePreference = new ECLServiceFeePreference.Builder()
				.allowServiceFee(response.ServiceFeeEnabled)
				.serviceFeeType(response.ServiceFeeType)
				.serviceFeePercent(response.ServiceFeeValue)
				.serviceFeeAmount(currencyCode, response.ServiceFeeValue)
				.allowRefund(response.ServiceFeeRefundable)
				.build();
			terminalConfig.setServiceFeePreference(accountServiceFeePreference);
			merchant.setServiceFeePreference(accountServiceFeePreference);
			// This only ever switches Level 3 support on, never off.
			if (ResponseMapper.parseTriState(response.vm_level3) == ECLTriState.YES) {
				terminalConfig.enableLevel3Support();
			}
			ECLTriState pinlessDebitEnabled = ResponseMapper.parseTriState(response.PinlessDebitEnabled);
			ECLMoney pinlessDebitAmount = ResponseMapper.parseMoney(currencyCode, response.pinless_debit_threshold);
			// Only an enabled preference whose threshold parses to null falls back to 50 in the
			// account currency; a disabled preference keeps whatever parseMoney returned.
			if (pinlessDebitEnabled == ECLTriState.YES && pinlessDebitAmount == null) {
				commerceLog.error("pinless debit enabled but threshold amount is null. using default threshold amount = 50");
				pinlessDebitAmount = ECLMoneyUtil.mintMoneyFromBigDecimal(currencyCode, new BigDecimal(50));
			}
			ECLPinlessDebitPreference pinlessDebitPreference = new ECLPinlessDebitPreference(pinlessDebitEnabled == ECLTriState.YES, pinlessDebitAmount);
			merchant.setPinlessDebitPreference(pinlessDebitPreference);
			terminalConfig.setPinlessDebitPreference(pinlessDebitPreference);
			
			//parse and set terminal signature option
			ECLSignatureOption terminalSignatureOption = ResponseMapper.parseSignatureOption(response.cvm_signature);
			// A null parse result leaves the configuration's current signature option untouched.
			if(terminalSignatureOption != null){
				terminalConfig.setTerminalSignatureOption(terminalSignatureOption);
			}
			
			ECLTriState octDisbursementEnabled = ResponseMapper.parseTriState(response.OCTDisbursement);
			merchant.setOctDisbursementEnabled(octDisbursementEnabled);
			terminalConfig.setOctDisbursementEnabled(octDisbursementEnabled);
			ECLTriState octFundingEnabled = ResponseMapper.parseTriState(response.OCTFunding);
			merchant.setOctFundingEnabled(octFundingEnabled);
			terminalConfig.setOctFundingEnabled(octFundingEnabled);

			// The terminal receives its new configuration before any success callback runs, so
			// listeners already see it applied.
			this.terminal.setTerminalConfigurationFromServer(terminalConfig);

			// SERVICE gives true, any other known segment gives false, and UNKNOWN leaves gratuity
			// support null.
			if (marketSegment != ECLAccountMarketSegment.UNKNOWN) {
				merchant.setGratuitySupported(marketSegment == ECLAccountMarketSegment.SERVICE);
			} else {
				merchant.setGratuitySupported(null);
			}

			merchant.setCvvEnabled(ResponseMapper.parseTriState(response.CVN));
			merchant.setAvsEnabled(ResponseMapper.parseTriState(response.AVS));
			merchant.setInvoiceEnabled(ResponseMapper.parseTriState(response.InvoiceNumber));
			merchant.setCatalogEnabled(ResponseMapper.parseTriState(response.vm_catalog));
			merchant.setHealthcareEnabled(ResponseMapper.parseTriState(response.vm_healthcare));
			// When the listener is the terminal itself, this check keeps it from being notified
			// twice.
			if (listener != terminal) {
				this.terminal.accountInformationRetrievalDidSucceed(terminal, merchant);
			}
			listener.accountInformationRetrievalDidSucceed(terminal, merchant);
		}
	}

	@Override
	public void requestCancelled(TransportRequest request) {
		// Cancellation is reported as ECLTransactionCanceled.
		listener.accountInformationRetrievalDidFail(terminal, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled));
	}

	@Override
	public void requestNotIssued(TransportRequest request, ECCError error) {
		listener.accountInformationRetrievalDidFail(terminal, error);
	}
	
}
