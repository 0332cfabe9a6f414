/*
 * Turns a transaction and its tender into a Converge request object. Each public entry point that
 * validates first calls fetchValidatedCredentials, which reads merchant credentials from a weakly
 * held account session and caches the session's terminal configuration in a field. A type-specific
 * factory then picks a request class from the tender's data: mag stripe, EMV, token, cash or
 * keyed. The other factories and the outcome methods read that cached configuration without
 * refreshing it. createTransactionRequest then copies shared ssl_ fields onto the built request.
 * Unsupported combinations of transaction type and tender give null rather than an exception.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLHealthcareAmount;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTax;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Collection;

/**
 * TransactionRequestBuilder builds a ConvergeTransactionRequest for a given Transaction.
 */
class TransactionRequestBuilder {

	/**
	 * Assigned only in fetchValidatedCredentials. Until a validating call has run it is null, and
	 * every request built here, including the outcome and signature requests, receives whatever
	 * value was cached last.
	 */
	private ECLTerminalConfiguration terminalConfiguration;
	/**
	 * Held weakly so the builder does not keep the account alive. Once the account is collected,
	 * getCredentials returns null and fetchValidatedCredentials throws
	 * AccountCredentialsInvalidException.
	 */
	private WeakReference<ConvergeAccount> sessionRef;

    /**
     * No validation happens here; credentials and terminal configuration are read lazily on each
     * request build.
     */
    public TransactionRequestBuilder(ConvergeAccount accountSession) {
		this.sessionRef = new WeakReference<ConvergeAccount>(accountSession);
	}



    /**
     * Always builds a BIN_LOOKUP request. Validation runs first, so the cached terminal
     * configuration is refreshed before it is handed to the request.
     */
    public ConvergeCardLookupRequest createCardLookupRequest(CurrencyTransaction transaction, ECLCardLookupData cardLookupData) throws AccountCredentialsInvalidException, AccountVendorInfoInvalidException, TerminalNotInitializedException
	{
		MerchantCredentials validatedMerchantCredentials = this.fetchValidatedCredentials();

		return new ConvergeCardLookupRequest(this.terminalConfiguration, validatedMerchantCredentials, TransactionType.BIN_LOOKUP, cardLookupData, transaction);
    }
	
    /**
     * Returns null when the extra charge type maps to no lookup type. The type itself must not be
     * null, since switching on a null enum throws NullPointerException inside resolveLookupType.
     */
    public ConvergeTransactionRequest createExtraChargeLookupRequest(CurrencyTransaction transaction, ECLExtraChargeLookupData extraChargeLookupData) throws AccountCredentialsInvalidException, AccountVendorInfoInvalidException, TerminalNotInitializedException
	{
		MerchantCredentials validatedMerchantCredentials = this.fetchValidatedCredentials();

		// Example: SERVICE_FEE_A and SERVICE_FEE_P both give SERVICEFEE_LOOKUP, and
		// CREDIT_SURCHARGE gives BIN_LOOKUP.
		TransactionType type = resolveLookupType(extraChargeLookupData.getExtraChargeLookupType());
		ConvergeTransactionRequest extraChargeLookupRequest = null;
		if (type != null) {
			extraChargeLookupRequest = new ConvergeExtraChargeLookupRequest(this.terminalConfiguration,
				validatedMerchantCredentials, type, extraChargeLookupData, transaction);

		}

		return extraChargeLookupRequest;
    }

    /**
     * Builds the specified transaction based on the tender and card reader attributes.
     * @param transaction the transaction to build
     * @param tender the tender to build the transaction with
     * @param cardReaderAttributes the card reader attributes
     * @return the ConvergeTransactionRequest
     * @throws AccountCredentialsInvalidException
     * @throws AccountVendorInfoInvalidException
     * @throws TerminalNotInitializedException
     */
    public ConvergeTransactionRequest createTransactionRequest(Transaction transaction, Tender tender, ECLCardReaderAttributes cardReaderAttributes) throws AccountCredentialsInvalidException, AccountVendorInfoInvalidException, TerminalNotInitializedException
	{
		// Stays null for any transaction type the switch does not list, and the null check below
		// then skips all post-processing.
		ConvergeTransactionRequest request = null;

		// Must run before dispatch: it throws on missing credentials or vendor info and refreshes
		// the terminal configuration that every factory below passes on.
		MerchantCredentials validatedMerchantCredentials = this.fetchValidatedCredentials();

        // Each case casts the transaction to the subclass its type implies, so a mismatched object
        // throws ClassCastException. PRE_AUTH_COMPLETE and PRE_AUTH_DELETE share one factory,
        // which tells the two apart itself.
        switch (transaction.getType())
        {
            case SALE:
                request = this.createSaleRequest(validatedMerchantCredentials, (CurrencyTransaction) transaction, tender, cardReaderAttributes);
                break;
            case STANDALONE_REFUND:
                request = this.createStandaloneRefundRequest(validatedMerchantCredentials, (StandaloneRefundTransaction) transaction, tender, cardReaderAttributes);
                break;
            case LINKED_REFUND:
                request = this.createLinkedRefundRequest(validatedMerchantCredentials, (LinkedRefundTransaction) transaction, tender);
                break;
            case VOID:
                request = this.createVoidRequest(validatedMerchantCredentials, (VoidTransaction) transaction, tender);
                break;
            case OCT_FUNDING:
                request = this.createOctFundingRequest(validatedMerchantCredentials, (OctFundingTransaction) transaction, tender);
                break;
            case MONEY_TRANSFER_OCT:
                request = this.createMoneyTransferRequest(validatedMerchantCredentials, (OctMoneyTransferTransaction) transaction, tender, cardReaderAttributes);
                break;
            case PRE_AUTH:
                request = this.createPreAuthRequest(validatedMerchantCredentials, (CurrencyTransaction) transaction, tender, cardReaderAttributes);
                break;
            case PRE_AUTH_COMPLETE:
            case PRE_AUTH_DELETE:
                request = this.createPreAuthActionRequest(validatedMerchantCredentials, (PreAuthTransaction) transaction, tender);
                break;
            case PRE_AUTH_INCREMENT:
                request = this.createPreAuthIncrementRequest(validatedMerchantCredentials, (CurrencyTransaction) transaction, tender);
                break;
            case TIP_ADJUST:
                request = this.createTipAdjustRequest(validatedMerchantCredentials, (TipAdjustTransaction) transaction);
                break;
            case BALANCE_INQUIRY:
                request = this.createBalanceInquiryRequest(validatedMerchantCredentials, (BalanceInquiryTransaction) transaction, tender);
                break;

        }
        
		// Post-processing applies only to a built request; a null from a factory is returned as
		// is.
		if (request != null) {
			// Only currency transactions carry the merchant reference, note, surcharge bypass and
			// healthcare amounts that applyTransactionFields copies.
			if (transaction instanceof CurrencyTransaction) {
				CurrencyTransaction currencyTransaction = ((CurrencyTransaction)transaction);
                applyTransactionFields(request, currencyTransaction);
			}

            String invoiceNumber = transaction.getInvoiceNumber();
            // The invoice number is trimmed and set only when ECLStringUtil does not report it
            // null or empty; otherwise any value the request already holds is kept.
            if (!ECLStringUtil.isNullOrEmpty(invoiceNumber, true)) {
                request.ssl_invoice_number = invoiceNumber.trim();
            }

            // OAR and PS2000 data are copied even when null. SslRequestFields.addField skips null
            // values, so a null here simply omits the field from serialization.
            if (tender.isCard()) {
                CardTender cardTender = (CardTender) tender;
                request.ssl_oar_data = cardTender.getOriginalAuthorizationResponseData();
				request.ssl_ps2000_data = cardTender.getPs2000Data();
			}

            // Non-card tenders get an explicit null lane number, which overwrites any value the
            // request constructor may have set, and the field is then left out of serialization.
            String laneNumber = null;
            if (tender.isCard()) {
                laneNumber = transaction.getTransactionLaneNumber();
            }
            request.ssl_lane_number = laneNumber;
		}

		return request;
	}
	
	/**
	 * Unlike the transaction builders, this and the next three methods skip validation. They use
	 * the last cached terminal configuration and credentials that may be null if the session is
	 * gone.
	 */
	public AbstractConvergeRequest createEmvOutcomeWithContext(SignatureImageData signatureImageData, ECLEmvCardTransactionOutcome emvCardTransactionOutcome) {
		return new EmvUpdateRequest(this.terminalConfiguration, this.getCredentials(), emvCardTransactionOutcome, signatureImageData);
	}
	
	public AbstractConvergeRequest createEmvOutcome(ECLEmvCardTransactionOutcome emvCardTransactionOutcome) {
        return new EmvUpdateRequest(terminalConfiguration, this.getCredentials(), emvCardTransactionOutcome);
	}
	
	/**
	 * Builds a key-update request from configuration and credentials only, with no card outcome
	 * attached.
	 */
	public AbstractConvergeRequest createDefaultOutcome() {
        return new EmvUpdateKeysTransaction(terminalConfiguration, this.getCredentials());
	}

    /**
     * An EMV fallback outcome is sent as a reverse request, not an update.
     */
    public AbstractConvergeRequest createEmvFallbackOutcome(ECLEmvCardTransactionOutcome emvCardTransactionOutcome) {
        return new EmvReverseRequest(terminalConfiguration, this.getCredentials(), emvCardTransactionOutcome);
    }

    /**
     * Create a ConvergeTransactionRequest based on the transaction passed in.
     * @param merchantCredentials
     * @param currencyTransaction
     * @param tender
     * @param cardReaderAttributes
     * @return the ConvergeTransactionRequest
     */
    public ConvergeTransactionRequest createSaleRequest(MerchantCredentials merchantCredentials, CurrencyTransaction currencyTransaction, Tender tender, ECLCardReaderAttributes cardReaderAttributes)
	{
		// Returns null unless the transaction type is SALE. The tender checks below run in a fixed
		// order: mag stripe, EMV, token, cash, duplicate-check card, then keyed entry. Only the
		// first matching branch builds a request.
		ConvergeTransactionRequest request = null;

		TransactionType type = null;
		if (currencyTransaction.getType() == ECLTransactionType.SALE)
		{
			if (tender.hasMagStripeData()) {
				// Null here means the tender is neither credit nor debit, and the request stays
				// null. Example: a credit swipe that is not force eligible, not manual keyed and
				// entered as an EMV card resolves to SALE_EMV_SWIPE, which selects
				// MagStripeCardSaleRequest.
				type = this.resolveCardRequestType(tender);
                if (type != null) {
                    if (type == TransactionType.SALE_CREDITCARD_FORCE) {
                        request = new CreditCardForceRequest(this.terminalConfiguration, merchantCredentials, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                    }
                    else if (type == TransactionType.SALE_EMV_SWIPE) {
                        request = new MagStripeCardSaleRequest(this.terminalConfiguration, merchantCredentials, type, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                    }
					else
                    {
                        request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, type, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                    }
                }
			}
			else if (tender.hasEmvData())
			{
                request = new EmvCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.SALE_EMVCARD, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
            }
            else if (tender.isTokenizedCard()) {
                // The type is resolved only to reject tenders that are neither credit nor debit.
                // The request itself is always built as SALE_CREDITCARD whatever the resolved type
                // was.
                type = this.resolveCardRequestType(tender);
				if (type != null) {
                    request = new CardTenderRequest(this.terminalConfiguration, merchantCredentials, TransactionType.SALE_CREDITCARD, currencyTransaction, (CardTender) tender);
				}
            }
            else if (tender.getType() == ECLTenderType.CASH) {
                request = new CashSaleRequest(this.terminalConfiguration, merchantCredentials, TransactionType.SALE_CASH, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getIsTaxInclusive(), (CashTender) tender, currencyTransaction.getLanguageInformation());
            }
            else if (tender instanceof CardTender && ((CardTender) tender).isDuplicateCheckSupported())
			{
                request = createManualKeyedRequest(this.terminalConfiguration, merchantCredentials, TransactionType.SALE_CREDITCARD, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation());

            }
            else if (!currencyTransaction.requireCardReaderByDefault())
            {
				type = this.resolveCardRequestType(tender);
				// When the resolver gives no type, a voice-referral-approved card still gets a
				// forced sale and anything else defaults to a plain credit sale.
				if (type == null) {
                    if (isForceSwipeEligible(tender)) {
                        type = TransactionType.SALE_CREDITCARD_FORCE;
                    }
					else {
						type = TransactionType.SALE_CREDITCARD;
					}
				}

                if (type == TransactionType.SALE_CREDITCARD_FORCE) {
                    request = new CreditCardForceRequest(this.terminalConfiguration, merchantCredentials, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
				}
				else {
                    request = new ConvergeMagStripeCardTransactionRequest(terminalConfiguration, merchantCredentials, type, currencyTransaction.getSubtotal(), currencyTransaction.getDiscount(), currencyTransaction.getTaxes(), currencyTransaction.getGratuity(), currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                }
			}
		}

		return request;
	}

    /**
     * Returns null unless the type is STANDALONE_REFUND. Only the amount is sent; discount, taxes
     * and gratuity are null and tax-inclusive is false.
     */
    public ConvergeTransactionRequest createStandaloneRefundRequest(MerchantCredentials merchantCredentials, StandaloneRefundTransaction standaloneRefund, Tender tender, ECLCardReaderAttributes cardReaderAttributes)
	{
		ConvergeTransactionRequest request = null;

		TransactionType type = null;
		if (standaloneRefund.getType() == ECLTransactionType.STANDALONE_REFUND)
		{
			if (tender.isCard() && tender.hasEmvData()) {
                // Returns directly, so an EMV refund never receives the note that is copied into
                // ssl_description at the end of this method.
                return new EmvCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.REFUND_EMV_CHIP, standaloneRefund.getAmount(), null, null, null, null , false, (CardTender) tender, standaloneRefund.getLanguageInformation(), cardReaderAttributes);
            }
            else if (tender.hasMagStripeData())
			{
				// Only credit cards resolve to a refund type; a swiped debit card returns null
				// here.
				type = this.resolveStandaloneRefundType(tender);
				if (type == null) {
					return null;
				}

                request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, type, standaloneRefund.getAmount(), null, null, null, standaloneRefund.getExtraChargeInfo() , false, (CardTender) tender, standaloneRefund.getLanguageInformation(), cardReaderAttributes);

            } 
            else if (tender.getType() == ECLTenderType.CASH) {
                request = new CashSaleRequest(this.terminalConfiguration, merchantCredentials, TransactionType.STANDALONE_REFUND_CASH, standaloneRefund.getAmount(), null, null, null, false, (CashTender) tender, standaloneRefund.getLanguageInformation());
            }
            else if (!standaloneRefund.requireCardReaderByDefault())
			{
                // Keyed fallback, always sent as a credit card refund, with the tender cast to
                // CardTender.
                request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.STANDALONE_REFUND_CREDITCARD, standaloneRefund.getAmount(), null, null, null, standaloneRefund.getExtraChargeInfo(), false, (CardTender) tender, standaloneRefund.getLanguageInformation(), cardReaderAttributes);
			}
		}

		if (request != null) {
			// The note is copied untrimmed and may be null, in which case serialization omits it.
			request.ssl_description = standaloneRefund.getNote();
		}

		return request;
	}

    /**
     * A forced sale requires a card tender whose voice referral was both handled and approved;
     * either flag alone is not enough.
     */
    private boolean isForceSwipeEligible(Tender tender) {
        if (tender instanceof CardTender) {
            if (((CardTender)tender).isVoiceReferralHandled() && ((CardTender)tender).isVoiceReferralApproved()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in this order: credentials present, then merchant ID, user ID and PIN non-empty,
     * then vendor ID, app name and app version non-empty, then terminal configuration. The first
     * failure decides which exception is thrown.
     */
    private MerchantCredentials fetchValidatedCredentials() throws AccountCredentialsInvalidException,  AccountVendorInfoInvalidException, TerminalNotInitializedException {
		MerchantCredentials merchantCredentials = this.getCredentials();

        if (merchantCredentials == null) {
            throw new AccountCredentialsInvalidException();

		} else if (merchantCredentials.getMerchantId() == null || merchantCredentials.getMerchantId().getLength() == 0
			|| merchantCredentials.getUserId() == null || merchantCredentials.getUserId().getLength() == 0
		    || merchantCredentials.getPin() == null || merchantCredentials.getPin().getLength() == 0)
		{
            throw new AccountCredentialsInvalidException();

		} else if (merchantCredentials.getVendorId() == null || merchantCredentials.getVendorId().getLength() == 0
				|| merchantCredentials.getVendorAppName() == null || merchantCredentials.getVendorAppName().getLength() == 0
				|| merchantCredentials.getVendorAppVersion() == null || merchantCredentials.getVendorAppVersion().getLength() == 0)
		{
            throw new AccountVendorInfoInvalidException();

		}
		// The field is overwritten before the check below, so a failed check still leaves the new
		// value, possibly null, cached for the unvalidated builders.
		this.terminalConfiguration = this.getTerminalConfigurationFromSession();
		// terminal must be configured with country and currency
        if (this.terminalConfiguration == null || this.terminalConfiguration.getCountryCode() == null || this.terminalConfiguration.getCurrencyCode() == null)
		{
            throw new TerminalNotInitializedException();
		}

		return merchantCredentials;
	}
	
	/**
	 * Non-card or null tenders count as readable, and a card tender counts as readable unless it
	 * was entered as an EMV card. Example: a chip-entered CardTender gives false.
	 */
	private boolean isCardReadable(Tender tender)
	{
		boolean cardReadable = (tender == null || !(tender instanceof CardTender));
		if (!cardReadable) {
			CardTender cardTender = (CardTender)tender;
			cardReadable = !cardTender.isEmvCardEntry();
		}

		return cardReadable;
	}
	
	/**
	 * For credit cards, force eligibility wins, then manual keyed or readable entry gives
	 * SALE_CREDITCARD, and anything else gives SALE_EMV_SWIPE. For debit cards, readable entry
	 * gives SALE_DEBITCARD and anything else gives SALE_EMV_SWIPE. Any other tender gives null.
	 */
	private TransactionType resolveCardRequestType(Tender tender) {
		TransactionType type = null;
		if (tender.isCreditCard()) {
            if (isForceSwipeEligible(tender))
            {
                type = TransactionType.SALE_CREDITCARD_FORCE;
            }
            else if (isManualKeyed(tender) || isCardReadable(tender)) {
				type = TransactionType.SALE_CREDITCARD;
            }
            else
            {
				type = TransactionType.SALE_EMV_SWIPE;
            }
		}
		else if (tender.isDebitCard()) {
            if (isCardReadable(tender))
            {
                type = TransactionType.SALE_DEBITCARD;
            }
			else
            {
                type = TransactionType.SALE_EMV_SWIPE;
			}
		}

		return type;
	}

	/**
	 * Only credit cards give a type; debit and other tenders give null, which makes the caller
	 * return null.
	 */
	private TransactionType resolveStandaloneRefundType(Tender tender) {
		TransactionType type = null;
		if (tender.isCreditCard()) {
			type = TransactionType.STANDALONE_REFUND_CREDITCARD;
		}
		
		return type;
	}

    /**
     * Credit and debit map to their own linked refund types; any other tender gives null and no
     * request.
     */
    private TransactionType resolveLinkedRefundType(Tender tender) {
		TransactionType type = null;
		if (tender.isCreditCard()) {
			type = TransactionType.LINKED_REFUND_CREDITCARD;
		}
		else if (tender.isDebitCard()) {
			type = TransactionType.LINKED_REFUND_DEBITCARD;
		}
		
		return type;
	}

	/**
	 * Every extra charge type not listed falls through to null, and the caller then returns no
	 * request.
	 */
	private TransactionType resolveLookupType(ECLExtraChargeType extraChargeType) {

		TransactionType type = null;
		switch(extraChargeType) {
			case CREDIT_SURCHARGE:
				type = TransactionType.BIN_LOOKUP;
				break;
			case SERVICE_FEE_A:
				type = TransactionType.SERVICEFEE_LOOKUP;
				break;
			case SERVICE_FEE_P:
				type = TransactionType.SERVICEFEE_LOOKUP;
				break;
			default:
				type = null;
				break;
        }

        return type;
    }

    /**
     * Missing reader attributes count as a non-EMV reader; the result is false only when
     * attributes exist and report an EMV reader.
     */
    private boolean isNonEmvReader(ECLCardReaderAttributes cardReaderAttributes) {
        boolean nonEmvReader = true;
        if (cardReaderAttributes != null && cardReaderAttributes.isEmvCardReader()) {
            nonEmvReader = false;
		}

        return nonEmvReader;
    }
	
	/**
	 * Returns null unless the type is LINKED_REFUND. EMV cards are refunded as REFUND_EMV_CHIP
	 * against the original transaction. A debit card without mag stripe data gets no request.
	 */
	public ConvergeTransactionRequest createLinkedRefundRequest(MerchantCredentials merchantCredentials, LinkedRefundTransaction linkedRefund, Tender tender) {

		ConvergeTransactionRequest request = null;

		TransactionType type = null;
		if (linkedRefund.getType() == ECLTransactionType.LINKED_REFUND) {

			if (tender.isCard() && tender.hasEmvData()) {
                request = new CardEmvSaleRequest(this.terminalConfiguration, merchantCredentials, TransactionType.REFUND_EMV_CHIP, linkedRefund.getAmount(), (CardTender) tender, linkedRefund.getOriginalTransactionIdentifier(), linkedRefund.getLanguageInformation());
            }
			else if (tender.isDebitCard() && !tender.hasMagStripeData()) {
				request = null;
			}
			else {
				type = this.resolveLinkedRefundType(tender);
				if (type != null) {
					// Debit refunds send the card tender along with the original transaction ID,
					// while credit refunds reference only the original transaction and amount.
					if (tender.isDebitCard()) {
                        request = new MagStripeTransactionRequest(this.terminalConfiguration, merchantCredentials, type, linkedRefund.getAmount(), (CardTender) tender, linkedRefund.getOriginalTransactionIdentifier(), linkedRefund.getLanguageInformation());
                    }
                    else {
                        request = new MagStripeTransactionRequest(this.terminalConfiguration, merchantCredentials, type, linkedRefund.getAmount(), linkedRefund.getOriginalTransactionIdentifier(), linkedRefund.getLanguageInformation());
					}
				}
			}
		}
		
		return request;
	}

    /**
     * The currency comes from the tip amount, so getTipAmount must not return null. No check on
     * the transaction type is made here.
     */
    public ConvergeTransactionRequest createTipAdjustRequest(MerchantCredentials merchantCredentials, TipAdjustTransaction tipAdjustTransaction) {

        ECLMoney totalAmount = tipAdjustTransaction.getTipAmount();
        return new TipAdjustRequest2(this.terminalConfiguration, merchantCredentials, totalAmount.getCurrencyCode(), tipAdjustTransaction.getLanguageInformation(), tipAdjustTransaction.getOriginalTransactionIdentifier(), totalAmount, tipAdjustTransaction.isIssuerVerify());
		
    }
	
    /**
     * Always a debit balance inquiry, whatever the tender; the cast requires the tender to be a
     * CardTender.
     */
    public ConvergeTransactionRequest createBalanceInquiryRequest(MerchantCredentials merchantCredentials, BalanceInquiryTransaction balanceInquiryTransaction, Tender tender) {

        ConvergeTransactionRequest request;
        request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.BALANCEINQUIRY_DEBITCARD, (CardTender) tender, balanceInquiryTransaction.getLanguageInformation());

        return request;
    }

    /**
     * Returns null unless the type is PRE_AUTH. Discount and gratuity are always sent as null, and
     * taxes and the tax-inclusive flag are passed through.
     */
    public ConvergeTransactionRequest createPreAuthRequest(MerchantCredentials merchantCredentials, CurrencyTransaction currencyTransaction, Tender tender, ECLCardReaderAttributes cardReaderAttributes) {

        ConvergeTransactionRequest request = null;

        if (currencyTransaction.getType() == ECLTransactionType.PRE_AUTH) {

            if (tender.hasMagStripeData()) {
                // Swiped mag stripe data goes out as PREAUTH_EMV_SWIPE, while manually entered mag
                // stripe data is sent as a keyed PREAUTH_CREDITCARD.
                if (!tender.isManualCardEntry()) {
                    request = new MagStripeCardSaleRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_EMV_SWIPE, currencyTransaction.getSubtotal(), null, currencyTransaction.getTaxes(), null, currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                } else {
                    request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_CREDITCARD, currencyTransaction.getSubtotal(), null, currencyTransaction.getTaxes(), null, currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
                }
            } else if (tender.hasEmvData()) {
                request = new EmvCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_EMVCARD, currencyTransaction.getSubtotal(), null, currencyTransaction.getTaxes(), null, currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
            } else if (tender.isTokenizedCard()) {
                request = new CardTenderRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_CREDITCARD, currencyTransaction, (CardTender) tender);
            } else if (!currencyTransaction.requireCardReaderByDefault()) {
                request = new ConvergeMagStripeCardTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_CREDITCARD, currencyTransaction.getSubtotal(), null, currencyTransaction.getTaxes(), null, currencyTransaction.getExtraChargeInfo(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation(), cardReaderAttributes);
            }
        }

        return request;
    }

    /**
     * A complete sends the amount, while a delete sends only the amount's currency code. Any other
     * type gives null.
     */
    public ReferencedTransactionRequest createPreAuthActionRequest(MerchantCredentials merchantCredentials, PreAuthTransaction preAuthTransaction, Tender tender) {

        ReferencedTransactionRequest request = null;

        if (preAuthTransaction.getType() == ECLTransactionType.PRE_AUTH_COMPLETE) {
            request = new ReferencedTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_COMPLETE, preAuthTransaction.getAmount(), preAuthTransaction.getTransactionIdentifier(), preAuthTransaction.getLanguageInformation());
        } else if (preAuthTransaction.getType() == ECLTransactionType.PRE_AUTH_DELETE) {
            request = new ReferencedTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_DELETE, preAuthTransaction.getTransactionIdentifier(), preAuthTransaction.getAmount().getCurrencyCode(), preAuthTransaction.getLanguageInformation());
        }

        return request;

    }

    /**
     * The increment references the original transaction and sends subtotal, taxes and the
     * tax-inclusive flag; the tender is cast to CardTender.
     */
    public ReferencedTransactionRequest createPreAuthIncrementRequest(MerchantCredentials merchantCredentials, CurrencyTransaction currencyTransaction, Tender tender) {

        ReferencedTransactionRequest request = null;

        if (currencyTransaction.getType() == ECLTransactionType.PRE_AUTH_INCREMENT) {
            request = new ReferencedTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.PREAUTH_INCREMENT, currencyTransaction.getOriginalTransactionIdentifier(), currencyTransaction.getSubtotal(), currencyTransaction.getTaxes(), currencyTransaction.getIsTaxInclusive(), (CardTender) tender, currencyTransaction.getLanguageInformation());
        }

        return request;

    }
	
    /**
     * Every void is sent as VOID_CREDITCARD. The amount must be non-null because only its currency
     * code is read.
     */
    public TransactionWithIdRequest createVoidRequest(MerchantCredentials merchantCredentials, VoidTransaction voidTransaction, ECLTenderInterface tender) {

        TransactionWithIdRequest request = null;

        if (voidTransaction.getType() == ECLTransactionType.VOID) {
            request = new TransactionWithIdRequest(this.terminalConfiguration, merchantCredentials, TransactionType.VOID_CREDITCARD, voidTransaction.getTransactionIdentifier(), voidTransaction.getAmount().getCurrencyCode(), voidTransaction.getLanguageInformation());
        }

        return request;
    }

    
    /**
     * Only the type and language information are sent; no amount or tender data is included.
     */
    public OctTransactionRequest createOctFundingRequest(MerchantCredentials merchantCredentials, OctFundingTransaction octFundingTransaction, ECLTenderInterface tender) {

        OctTransactionRequest request = null;

        if (octFundingTransaction.getType() == ECLTransactionType.OCT_FUNDING) {
            request = new OctTransactionRequest(this.terminalConfiguration, merchantCredentials, TransactionType.OCT_FUNDING, octFundingTransaction.getLanguageInformation());
        }

        return request;
    }
	
    /**
     * Only card tenders give a request: EMV data takes precedence over mag stripe data, and any
     * other tender gives null.
     */
    public ConvergeTransactionRequest createMoneyTransferRequest(MerchantCredentials merchantCredentials, OctMoneyTransferTransaction moneyTransferTransaction, ECLTenderInterface tender, ECLCardReaderAttributes cardReaderAttributes) {

        ConvergeTransactionRequest request = null;

        if (moneyTransferTransaction.getType() == ECLTransactionType.MONEY_TRANSFER_OCT) {
            if (tender.isCard()) {
                if (tender.hasEmvData()) {
                    request = new EmvMoneyTransferOctRequest(this.terminalConfiguration, merchantCredentials, moneyTransferTransaction.getAmount(), (CardTender) tender, moneyTransferTransaction.getLanguageInformation(), moneyTransferTransaction.getOctRefNumber(), cardReaderAttributes);
                } else if (tender.hasMagStripeData()) {
                    request = new CreditCardOctRequest(this.terminalConfiguration, merchantCredentials, moneyTransferTransaction.getAmount(), (CardTender) tender, moneyTransferTransaction.getLanguageInformation(), moneyTransferTransaction.getOctRefNumber(), cardReaderAttributes);
                }
            }
        }

        return request;
    }
	
	/**
	 * Unvalidated like the EMV outcome builders, using the cached terminal configuration.
	 */
	public AbstractConvergeRequest createOutcomeWithContext(SignatureImageData signatureImageData, ECLTransactionOutcome transactionOutcome) {
		return new SignatureRequest(this.terminalConfiguration, this.getCredentials(), signatureImageData, transactionOutcome);
	}
    
	/**
	 * Credentials are rebuilt from the session on every call. The result is null once the weakly
	 * referenced account has been collected.
	 */
	private MerchantCredentials getCredentials() {
		ConvergeAccount session = this.sessionRef.get();

		MerchantCredentials merchantCredentials = null;
		if (session != null) {
			merchantCredentials = session.buildCredentials();
		}

		return merchantCredentials;
	}

    /**
     * Returns null when the session is gone; fetchValidatedCredentials turns that into
     * TerminalNotInitializedException.
     */
    private ECLTerminalConfiguration getTerminalConfigurationFromSession() {
		ECLTerminalConfiguration terminalConfiguration = null;
		ConvergeAccount session = this.sessionRef.get();

		if (session != null) {
			terminalConfiguration = session.getTerminalConfiguration();
		}

		return terminalConfiguration;
	}



    /**
     * A null tender counts as not manually keyed.
     */
    private static boolean isManualKeyed(Tender tender) {
		boolean manualKeyed = false;
		if (tender != null) {
			manualKeyed = tender.isManualCardEntry();
		}

		return manualKeyed;
    }

    private ConvergeTransactionRequest createManualKeyedRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials merchantCredentials, TransactionType type, ECLMoney amount, ECLMoney discount, Collection<ECLTax> taxes, ECLMoney gratuity, boolean isTaxInclusive, CardTender tender, ECLLanguageInformation languageInformation) {

        ConvergeTransactionRequest request = null;
        // the manual keyed request class is looked up reflectively and may be absent
        try {
            // The class is loaded without initializing it. Any failure, from loading through
            // construction, is caught below and turns into a null request.
            Class c = Class.forName("com.fenterio.commerce.ConvergeManualKeyedCardTransactionRequest", false, this.getClass().getClassLoader());
            if (c != null) {
                // The constructor lookup must match these parameter types exactly, including the
                // primitive boolean. A class with a different signature throws
                // NoSuchMethodException and yields null.
                Constructor<?> constructor = c.getDeclaredConstructor(ECLTerminalConfiguration.class, MerchantCredentials.class, TransactionType.class, ECLMoney.class, ECLMoney.class, Collection.class, ECLMoney.class, boolean.class, CardTender.class, ECLLanguageInformation.class);
                // isTaxInclusive is boxed into the argument array, and newInstance unboxes it for
                // the primitive parameter.
                request = (ConvergeTransactionRequest) constructor.newInstance(new Object[]{terminalConfiguration, merchantCredentials, type, amount, discount, taxes, gratuity, isTaxInclusive, tender, languageInformation});
            }
        } catch (Exception e) {
            // not available or error, but that's ok
        }

        return request;

    }

    /**
     * Only non-null sub-amounts are copied, each as its raw amount. Absent ones leave the request
     * field as it was, so they are omitted when null.
     */
    protected void applyHealthcareAmounts(ConvergeTransactionRequest request, CurrencyTransaction transaction) {
		ECLHealthcareAmount healthcareAmount = transaction.getHealthcareAmount();
		if (healthcareAmount != null) {
			ECLMoney otcAmount = healthcareAmount.getOverTheCounterAmount();
			if (otcAmount != null) {
				request.ssl_otc_amount = otcAmount.getAmount();
			}

			ECLMoney prescriptionAmount = healthcareAmount.getPrescriptionAmount();
			if (prescriptionAmount != null) {
				request.ssl_prescription_amount = prescriptionAmount.getAmount();
			}

			ECLMoney clinicAmount = healthcareAmount.getClinicAmount();
			if (clinicAmount != null) {
				request.ssl_clinic_other_amount = clinicAmount.getAmount();
			}

			ECLMoney dentalAmount = healthcareAmount.getDentalAmount();
			if (dentalAmount != null) {
				request.ssl_dental_amount = dentalAmount.getAmount();
			}

			ECLMoney visionAmount = healthcareAmount.getVisionAmount();
			if (visionAmount != null) {
				request.ssl_vision_amount = visionAmount.getAmount();
			}

			ECLMoney transitAmount = healthcareAmount.getTransitAmount();
			if (transitAmount != null) {
				request.ssl_transit_amount = transitAmount.getAmount();
			}
		}
	}

	/**
	 * Runs only for currency transactions built through createTransactionRequest. Fields whose
	 * trimmed source is null or empty are left unchanged.
	 */
	private void applyTransactionFields(ConvergeTransactionRequest convergeTransactionRequest, CurrencyTransaction currencyTransaction) {


		String merchantTxnId = currencyTransaction.getMerchantTransactionReference();
		if (!ECLStringUtil.isNullOrEmpty(merchantTxnId, true)) {
			convergeTransactionRequest.ssl_merchant_txn_id = merchantTxnId.trim();
		}

		String note = currencyTransaction.getNote();
		if (!ECLStringUtil.isNullOrEmpty(note, true)) {
            convergeTransactionRequest.ssl_description = note.trim();
		}

        // The transaction's own bypass value must be copied before applyCreditSurchargeBypass
        // runs, so that an explicit "Y" is kept and the default logic sees the caller's choice.
        convergeTransactionRequest.ssl_bypass_credit_surcharge = currencyTransaction.getBypassCreditSurcharge();
        applyCreditSurchargeBypass(convergeTransactionRequest);

		applyHealthcareAmounts(convergeTransactionRequest, currencyTransaction);

	}

    /**
     * If the bypass isn't already set, no credit surcharge amount is specified and the request is not
     * a pre-auth increment, the credit surcharge is bypassed.
     * @param convergeTransactionRequest
     */
    private void applyCreditSurchargeBypass(ConvergeTransactionRequest convergeTransactionRequest) {

        // Example: with a bypass of null, no credit surcharge amount on the request and type
        // SALE_CREDITCARD, the bypass becomes "Y". A set surcharge amount or the type
        // PREAUTH_INCREMENT leaves the transaction's value untouched.
        if (!"Y".equals(convergeTransactionRequest.ssl_bypass_credit_surcharge)
                && convergeTransactionRequest.ssl_credit_surcharge_amount == null
                && convergeTransactionRequest.transactionType != TransactionType.PREAUTH_INCREMENT) {

            convergeTransactionRequest.ssl_bypass_credit_surcharge = "Y";
        }
	}

}
