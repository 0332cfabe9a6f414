/*
 * Runs payment transactions for one account: the factory methods build the transaction and tender
 * objects, and prvProcessTransaction passes each transaction through a chain of gates before a
 * request is sent. Each gate returns true when it has handed the work to something asynchronous,
 * such as account-information retrieval, a history search, a listener prompt, the card reader, an
 * extra-charge or BIN lookup, or a signature update. That step later resumes the flow through
 * startTransaction or a later continuation call, so every stage has to tolerate being run again.
 * The card reader listener is the one piece of mutable state shared across these calls; it is read
 * by the signature, language, listener-selection and cancel paths and cleared only in
 * releaseCardReader. All network traffic goes through requestBuilder and requestSubmitter, and any
 * failure is reported to the caller's listener rather than thrown.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLServiceFeeType;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTransactionLineItem;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the account only through the weak reference given to the superclass, so every lookup of
 * the account, its terminal configuration or its account information reads it again and treats a
 * cleared reference as having no account.
 */
class ConvergeTransactionProcessor extends TransactionProcessor
{
	/**
	 * Builds every outgoing request this class sends: transaction, extra-charge lookup, card
	 * lookup, signature outcome and EMV outcome and fallback requests.
	 */
	private final TransactionRequestBuilder			requestBuilder;
	/**
	 * Sends requests both directly in issueRequest and through the response receivers and
	 * CardLookupReceiver, which are each given this same submitter.
	 */
	private final ProxyAwareTransport			        requestSubmitter;
	private static final Logger logger = LoggerFactory.getLogger(ConvergeTransactionProcessor.class);
	private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
	/**
	 * Created on the first transaction that needs the card reader and then reused until
	 * releaseCardReader clears it; while it is set it becomes the listener for the final request,
	 * drives language selection and receives signature and cancel handling.
	 */
	private CardReaderToTransactionListener cardReaderListener;
	/**
	 * Passed to handleCardReader on each reader-based pass and changed only through
	 * setCardReaderEnabled.
	 */
	private boolean cardReaderEnabled = true;

	/**
	 * Together with signatureWidth, gives the 150 by 25 signature box that createCardTender puts
	 * on every card tender it returns.
	 */
	protected static final int signatureHeight = 25;
	protected static final int signatureWidth = 150;
	/**
	 * Upper limit on the decimal places of an item quantity after trailing zeros are stripped:
	 * 1.2500 reduces to 1.25 with scale 2 and passes, while 0.12345 has scale 5 and fails
	 * validation.
	 */
	protected static final int maxItemQuantityScale = 4;

	/**
	 * Wraps the account in a WeakReference, so this processor does not by itself keep the account
	 * reachable; the account-dependent getters therefore return null once it is collected.
	 */
	public ConvergeTransactionProcessor(Account account, ECLDispatcher dispatcher, ProxyAwareTransport requestSubmitter, Devices<ECLCardReaderInterface> cardReaders, TransactionRequestBuilder requestBuilder)
	{
		super(dispatcher, null, cardReaders, new WeakReference<ECLAccountInterface>(account));
		this.requestBuilder = requestBuilder;
		this.requestSubmitter = requestSubmitter;
	}

    /**
     * Card and cash regardless of transaction type; getSupportedTendersForTransaction narrows this
     * per type.
     */
    @Override
    public EnumSet<ECLTenderType> getSupportedTenders() {
		return EnumSet.of(ECLTenderType.CARD, ECLTenderType.CASH);
	}

	/**
	 * Only sales and standalone refunds accept cash; any type not listed here, UNKNOWN for
	 * example, gets an empty set.
	 */
	@Override
	public EnumSet<ECLTenderType> getSupportedTendersForTransaction(ECLTransactionType type)
	{
		switch(type) {
			case SALE:
			case STANDALONE_REFUND:
				return EnumSet.of(ECLTenderType.CARD, ECLTenderType.CASH);
			case LINKED_REFUND:
			case VOID:
			case PRE_AUTH:
			case PRE_AUTH_INCREMENT:
			case PRE_AUTH_COMPLETE:
			case PRE_AUTH_DELETE:
			case MONEY_TRANSFER_OCT:
			case OCT_FUNDING:
			case TIP_ADJUST:
			case BALANCE_INQUIRY:
				return EnumSet.of(ECLTenderType.CARD);
		}
		return EnumSet.noneOf(ECLTenderType.class);
	}

	@Override
	public EnumSet<ECLTransactionType> getSupportedTransactions()
	{
		return EnumSet.of(
				ECLTransactionType.SALE,
				ECLTransactionType.STANDALONE_REFUND,
				ECLTransactionType.LINKED_REFUND,
				ECLTransactionType.VOID,
				ECLTransactionType.PRE_AUTH,
				ECLTransactionType.PRE_AUTH_INCREMENT,
				ECLTransactionType.PRE_AUTH_COMPLETE,
				ECLTransactionType.PRE_AUTH_DELETE,
				ECLTransactionType.OCT_FUNDING,
				ECLTransactionType.TIP_ADJUST,
				ECLTransactionType.BALANCE_INQUIRY
		);
	}

	/**
	 * Card kinds allowed per transaction type: sale, linked refund and money transfer take credit
	 * or debit, the pre-auth family, void and standalone refund take credit only, and OCT funding
	 * and balance inquiry take debit only; anything else gets an empty set.
	 */
	@Override
	public EnumSet<ECLCardType> getSupportedCardTypesForCardTransaction(ECLTransactionType transactionType)
	{
		switch(transactionType) {
			case SALE:
			case LINKED_REFUND:
			case MONEY_TRANSFER_OCT:
				return EnumSet.of(ECLCardType.CREDIT, ECLCardType.DEBIT);
			case STANDALONE_REFUND:
			case VOID:
			case PRE_AUTH:
			case PRE_AUTH_INCREMENT:
			case PRE_AUTH_COMPLETE:
			case PRE_AUTH_DELETE:
				return EnumSet.of(ECLCardType.CREDIT);
			case OCT_FUNDING:
			case BALANCE_INQUIRY:
				return EnumSet.of(ECLCardType.DEBIT);
		}
		return EnumSet.noneOf(ECLCardType.class);
	}

	/**
	 * Only sale, pre-auth, the two refund kinds, money transfer and balance inquiry list any entry
	 * methods; void, tip adjust and the other pre-auth steps get an empty set. Token and mobile
	 * entry are offered only for sale and pre-auth.
	 */
	@Override
	public EnumSet<ECLCardEntryType> getSupportedCardEntryTypesForCardTransaction(ECLTransactionType transactionType)
	{
		switch(transactionType){
			case SALE:
			case PRE_AUTH:
				return EnumSet.of(ECLCardEntryType.SWIPE, ECLCardEntryType.MSD_PROXIMITY, ECLCardEntryType.EMV_CONTACT, ECLCardEntryType.EMV_PROXIMITY, ECLCardEntryType.MANUALLY_ENTERED, ECLCardEntryType.MOBILE, ECLCardEntryType.TOKEN);
			case STANDALONE_REFUND:
			case LINKED_REFUND:
				return EnumSet.of(ECLCardEntryType.SWIPE, ECLCardEntryType.MSD_PROXIMITY, ECLCardEntryType.EMV_PROXIMITY, ECLCardEntryType.EMV_CONTACT, ECLCardEntryType.MANUALLY_ENTERED);
			case MONEY_TRANSFER_OCT:
				return EnumSet.of(ECLCardEntryType.SWIPE, ECLCardEntryType.EMV_CONTACT, ECLCardEntryType.EMV_PROXIMITY, ECLCardEntryType.MANUALLY_ENTERED);
			case BALANCE_INQUIRY:
				return EnumSet.of(ECLCardEntryType.SWIPE);
		}
		return EnumSet.noneOf(ECLCardEntryType.class);
	}

	@Override
	public ECLCashTenderInterface createCashTender()
	{
		return new CashTender();
	}

	/**
	 * Every card tender gets the fixed signature box and may cancel its signature. The terminal's
	 * signature option is copied only when both the account and its configuration are present;
	 * otherwise the tender keeps whatever CardTender sets by default.
	 */
	@Override
	public ECLCardTenderInterface createCardTender()
	{
		ECLDimension signatureSize = new ECLDimension(signatureWidth, signatureHeight);
		CardTender cardTender = new CardTender(signatureSize);
		cardTender.setCanCancelSignature(true);
		ECLTerminalConfiguration config = getTerminalConfiguration();
		if (config != null) {
			cardTender.setSignatureOption(config.getSignatureOption());
		}
		return cardTender;
	}

	@Override
	public ECLCurrencyTransactionInterface createSaleTransactionWithSubtotal(ECLMoney subtotal)
	{
		return new CurrencyTransaction(subtotal, ECLTransactionType.SALE, getTerminalConfiguration());
	}

	/**
	 * The original identifier stored here is what lookupLinkedRefund later searches transaction
	 * history for, before the refund is started.
	 */
	@Override
	public ECLLinkedRefundTransactionInterface createLinkedRefundTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier)
	{
		LinkedRefundTransaction transaction = new LinkedRefundTransaction(total);
		transaction.setOriginalTransactionIdentifier(originalTransactionIdentifier);
		return transaction;
	}

	@Override
	public ECLStandaloneRefundTransactionInterface createStandaloneRefundTransactionWithTotal(ECLMoney total)
	{
		return new StandaloneRefundTransaction(total);
	}

	/**
	 * The original transaction's identifier becomes this void's own transaction identifier, unlike
	 * the linked refund and pre-auth increment, which keep it as a separate original identifier.
	 */
	@Override
	public ECLVoidTransactionInterface createVoidTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier)
	{
		VoidTransaction transaction = new VoidTransaction(total);
		transaction.setTransactionIdentifier(originalTransactionIdentifier);
		return transaction;
	}

	@Override
	public ECLCurrencyTransactionInterface createPreAuthTransactionWithSubtotal(ECLMoney subtotal)
	{
		return new CurrencyTransaction(subtotal, ECLTransactionType.PRE_AUTH, getTerminalConfiguration());
	}

	/**
	 * Pre-auth increment is a currency transaction that carries the terminal configuration and
	 * refers to the pre-auth it extends through its original identifier.
	 */
	@Override
	public ECLCurrencyTransactionInterface createPreAuthIncrementTransactionWithSubtotal(ECLMoney subtotal, String originalTransactionIdentifier) throws UnsupportedOperationException
	{
		CurrencyTransaction transaction = new CurrencyTransaction(subtotal, ECLTransactionType.PRE_AUTH_INCREMENT, getTerminalConfiguration());
		transaction.setOriginalTransactionIdentifier(originalTransactionIdentifier);
		return transaction;
	}

	/**
	 * Completing a pre-auth reuses the pre-auth's identifier as this transaction's own;
	 * requestTransactionInformation also blocks the digital-signature prompt for this type and for
	 * delete.
	 */
	@Override
	public ECLPreAuthTransactionInterface createPreAuthCompleteTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier)
	{
		PreAuthTransaction transaction = new PreAuthTransaction(total, ECLTransactionType.PRE_AUTH_COMPLETE);
		transaction.setTransactionIdentifier(originalTransactionIdentifier);
		return transaction;
	}

	@Override
	public ECLPreAuthTransactionInterface createPreAuthDeleteTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier)
	{
		PreAuthTransaction transaction = new PreAuthTransaction(total, ECLTransactionType.PRE_AUTH_DELETE);
		transaction.setTransactionIdentifier(originalTransactionIdentifier);
		return transaction;
	}
	
	/**
	 * Money transfers cannot be created on this processor; the call always throws.
	 */
	@Override
	public ECLOctMoneyTransferTransactionInterface createOctMoneyTransferTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier) throws ECLCommerceException
	{
		throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionMoneyTransferOctNotSupported);
	}

	/**
	 * A tip adjust is created only when account information is available and reports gratuity
	 * support; a collected account counts as not supported and also throws.
	 */
	@Override
	public ECLTipAdjustTransactionInterface createTipAdjustTransaction(String originalTransactionIdentifier, ECLMoney amount, boolean amountCardVerified) throws ECLCommerceException
	{
		ECLAccountInformation info = getAccountInformation();
		if((info != null && info.isGratuitySupported())) {
			return new TipAdjustTransaction(originalTransactionIdentifier, amount, amountCardVerified);
		}
		throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionTipNotAllowedForAccount);
	}

	@Override
	public ECLBalanceInquiryTransactionInterface createBalanceInquiryTransaction()
	{
		return new BalanceInquiryTransaction();
	}

	/**
	 * OCT funding cannot be created here even though getSupportedTransactions lists it; the call
	 * always throws.
	 */
	@Override
	public ECLOctFundingTransactionInterface createOctFundingTransaction() throws ECLCommerceException
	{
		throw new ECLCommerceException(ECLCommerceError.Codes.ECLTransactionOctFundingNotSupported);
	}

	/**
	 * Never lets a submission error reach the caller: a false return from the submitter is
	 * reported as ECLTransactionRequestBad, and any exception as ECLTransactionFailure, both
	 * through the receiver's requestNotIssued.
	 */
	private void issueRequest(AbstractConvergeRequest request, TransactionResponseReceiver transactionResponseReceiver) {
		try {
			if (!requestSubmitter.issueRequest (request, transactionResponseReceiver)) {
				transactionResponseReceiver.requestNotIssued (request, new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionRequestBad));
			}
		} catch (final Exception e) {
			transactionResponseReceiver.requestNotIssued (request, new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionFailure));
		}
	}

	/**
	 * Entry point for processing. The gates run in a fixed order, and whichever one returns true
	 * owns the rest of the flow; only when all three decline does startTransaction run on the
	 * calling thread.
	 */
	@Override
	public void prvProcessTransaction(final Transaction transaction, final Tender tender, final ECLTransactionProcessingListener listener)
	{
		commerceLogger.trace("prvProcessTransaction");
		final ConvergeAccount account = (ConvergeAccount)accountWeakReference.get();
		// A cleared weak reference means the account is gone, so the transaction fails at once
		// with ECLNoAccount.
		if (account == null) {
			listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLNoAccount)));
            return;
        }
		// Runs first because validateCurrency in startTransaction compares against the account's
		// currency, which is missing until account information has been retrieved.
		if(retrieveAccountInfoIfNeeded(transaction, tender, listener, account)) {
			return;
		}
		if(lookupLinkedRefund(account, transaction, tender, listener)) {
			return;
		}
		if(lookupTipAdjust(account, transaction, tender, listener)) {
			return;
		}
		startTransaction(transaction, tender, listener);
	}

	/**
	 * Starts a history search only when the refund has no linked reference yet. The search
	 * listener fills in that reference and restarts at startTransaction, so this lookup is not
	 * repeated. Returns true when the search now owns the flow.
	 */
	protected boolean lookupLinkedRefund(ConvergeAccount account, Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction instanceof LinkedRefundTransaction) {
            final LinkedRefundTransaction linkedRefund = (LinkedRefundTransaction)transaction;
            String linkedReference = linkedRefund.getLinkedReference();
            if (linkedReference == null || linkedReference.isEmpty()) {
            	new RefundSearchListener(linkedRefund, this, listener, tender).searchByIdentifier(account, linkedRefund.getOriginalTransactionIdentifier());
    			return true;
            }
        }
		return false;
	}

	/**
	 * For TIP_ADJUST types, searches history for the original transaction so that
	 * RefundSearchListener's sibling, TipAdjustSearchListener, can check it is an approved sale
	 * before the adjustment starts. An identifier rejected by ECLStringUtil.isNullOrEmpty falls
	 * through to a normal start.
	 */
	protected boolean lookupTipAdjust(ConvergeAccount account, Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction.getType() == ECLTransactionType.TIP_ADJUST) {
			final TipAdjustTransaction tipAdjust = (TipAdjustTransaction)transaction;
			if (tipAdjust != null) {
				final String otid = tipAdjust.getOriginalTransactionIdentifier();
				if (!ECLStringUtil.isNullOrEmpty(otid, true)) {
					new TipAdjustSearchListener(tipAdjust, this, listener, tender).searchByIdentifier(account, otid);
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Common restart point used directly and after account retrieval and history searches.
	 * Currency is checked, STARTING is reported, and then the main continuation runs.
	 */
	protected void startTransaction(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(validateCurrency(transaction, tender, listener)) {
			return;
		}
		listener.transactionProgress(ECLTransactionProgress.STARTING, transaction, tender);
		prvContinueTransaction(transaction, tender, listener);
	}

	/**
	 * Only transactions that name a currency are checked. When the account is gone the check
	 * passes; otherwise a currency that differs from the account's fails with
	 * ECLTransactionValidationWrongCurrency.
	 */
	protected boolean validateCurrency(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction.getCurrencyCode() != null) {
			ConvergeAccount account = (ConvergeAccount)accountWeakReference.get();
			if(account != null && transaction.getCurrencyCode() != account.getCurrencyCode()) {
				listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionValidationWrongCurrency)));
				return true;
			}
		}
		return false;
	}

	/**
	 * Two-stage check. A quick test on the raw transaction and tender decides whether anything
	 * might be missing. Then blockable wrappers mark as blocked the items this processor will not
	 * ask for, and the listener is prompted only if something is still required after blocking.
	 * Returns true when the listener has been asked.
	 */
	protected boolean requestTransactionInformation(final Transaction transaction, final Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction.isTaxRequired() || transaction.isDiscountRequired() || transaction.isGratuityRequired() || tender.isEmvApplicationSelectionRequired() || tender.isTransactionPaymentTypeSelectionRequired() || tender.isTransactionAccountTypeSelectionRequired() || tender.getRequiresVoiceReferral() == ECLVoiceReferralRequirement.REQUIRED || tender.requiresSpecifyingCardPresence() || tender.requiresCardReaderConfigurationSessionKeys() || tender.requiresAvs()) {
			BlockableTenderRequirements requiredTender = new BlockableTenderRequirements(tender);
			BlockableTransactionRequirements requiredTransaction = new BlockableTransactionRequirements(transaction);
			// Card data is blocked for every untokenized tender and also for a linked refund on a
			// credit card, even when that card is tokenized.
			if(!tender.isTokenizedCard() || (transaction.getType() == ECLTransactionType.LINKED_REFUND && tender.isCreditCard())) {
				requiredTender.setCardDataBlocked(true);
			}
			applyGratuityRequested(transaction, requiredTransaction);
			// Completing or deleting a pre-auth never prompts for a digital signature.
			if(transaction.getType() == ECLTransactionType.PRE_AUTH_COMPLETE || transaction.getType() == ECLTransactionType.PRE_AUTH_DELETE) {
				requiredTender.setDigitalSignatureBlocked(true);
			}
			if(requiredTransaction.isTaxRequired() || requiredTransaction.isDiscountRequired() || requiredTransaction.isGratuityRequired() || requiredTender.isEmvApplicationSelectionRequired() || requiredTender.isTransactionPaymentTypeSelectionRequired() || requiredTender.isTransactionAccountTypeSelectionRequired() || requiredTender.getRequiresVoiceReferral() == ECLVoiceReferralRequirement.REQUIRED || requiredTender.requiresSpecifyingCardPresence() || requiredTender.requiresCardReaderConfigurationSessionKeys() || tender.requiresAvs()) {
				listener.shouldProvideInformation(transaction, tender, requiredTransaction, requiredTender);
				return true;
			}
		}
		return false;
	}

	/**
	 * When the currency transaction already reports that gratuity was requested, gratuity is
	 * marked as blocked so the information prompt does not ask for it again.
	 */
	protected void applyGratuityRequested(Transaction transaction, BlockableTransactionRequirements requiredTransaction) {
		if(transaction instanceof CurrencyTransaction) {
			CurrencyTransaction currencyTransaction = (CurrencyTransaction)transaction;
			if(currencyTransaction.isGratuityRequested()) {
				requiredTransaction.setGratuityBlocked(true);
			}
		}
	}

	/**
	 * Public lookup that skips the transaction flow. It prepares the transaction, rejects UNKNOWN
	 * types, and sends the lookup with the caller's listener unwrapped, so no progress events or
	 * decision prompt are added. A null transaction is only logged and the listener is never
	 * called.
	 */
	@Override
	public void performExtraChargeLookup(Transaction transaction, Tender tender, ECLExtraChargeLookupData extraChargeLookupData, ECLTransactionProcessingListener listener) {
		commerceLogger.trace("prvPerformExtraChargeLookup");
		if (transaction == null) {
			commerceLogger.error("prvPerformExtraChargeLookup transaction is NULL");
			return;
		}
		transaction.prepareForProcessing();

		if (transaction.getType() == ECLTransactionType.UNKNOWN) {
			commerceLogger.error("prvPerformExtraChargeLookup unknown transaction type");
			listener.transactionDidFail(transaction, tender,
					Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionFailure)));
			return;
		}
		sendExtraChargeLookup(transaction, tender, listener, extraChargeLookupData);
	}

	/**
	 * Main continuation, run again after each asynchronous step returns. Its stages run in order:
	 * information prompt, tax check, signature, card-specific handling, BIN lookup, language and
	 * card-presence check, and finally the request. Any stage that hands work off ends this pass
	 * with a return.
	 */
	@Override
	public void prvContinueTransaction(final Transaction transaction, final Tender tender, ECLTransactionProcessingListener listener)
	{
		commerceLogger.trace("prvContinueTransaction");
		if (transaction == null) {
			commerceLogger.error("prvContinueTransaction transaction is NULL");
			return;
		}
		// Runs on every pass, before the type check, because this method is entered repeatedly for
		// the same transaction.
		transaction.prepareForProcessing();
		if (transaction.getType() == ECLTransactionType.UNKNOWN) {
			commerceLogger.error("unknown transaction type");
			listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionFailure)));
			return;
		}
		if(requestTransactionInformation(transaction, tender, listener)) {
			return;
		}
		if(validateTaxInclusive(transaction, tender, listener)) {
			return;
		}

        // Comes before card handling because a card tender that needs a signature always ends the
        // pass there, either by sending the signature or EMV outcome update or by prompting for
        // the signature.
        if(handleSignatureIfPresent(transaction, tender, listener)) {
			return;
		}

		if(tender.isCard()) {
			// Tokenized cards never use the reader. They prompt for missing card data, and the
			// extra-charge lookup is keyed on the token number.
			if(tender.isTokenizedCard()) {
				CardTender cardTender = (CardTender) tender;
				if (cardTender.isCardDataRequired()) {
					listener.shouldProvideInformation(transaction, tender, transaction, tender);
					return;
				}
				// didHandleExtraCharge is set by continueAfterExtraCharge, so once a lookup has
				// been accepted or declined the next pass skips this block and goes on.
				if(ECLTransactionType.shouldPerformExtraChargeLookup(transaction.getType()) && !transaction.didHandleExtraCharge()) {
					ECLExtraChargeType d_ect = getExtraChargeType();
					if(d_ect != ECLExtraChargeType.NONE) {
						lookupExtraCharge(transaction, tender, listener, true, new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.TOKEN, cardTender.getTokenizedCardNumber(), d_ect, false));
						return;
					}
				}
			} else if(requiresCardReader(transaction, (ECLTenderInterface) tender)) {
		        // Created once and reused; later passes and later transactions keep using this
		        // instance until releaseCardReader clears it.
		        if(cardReaderListener == null) {
		            cardReaderListener = createCardReaderToTransactionListener(transaction, tender, listener);
		        }
		        CardReaderToTransactionListener readerListener = cardReaderListener;
				// A false result means the reader has taken over the flow, so this pass ends; a
				// true result lets processing go on to the BIN lookup.
				if(readerListener.handleCardReader(cardReaderEnabled) == false) {
					return;
				}
			} else if(!transaction.requireCardReaderByDefault() && ECLTransactionType.shouldPerformExtraChargeLookup(transaction.getType()) && !transaction.didHandleExtraCharge()) {
				ECLExtraChargeType ect = getExtraChargeType();
				if(ect != ECLExtraChargeType.NONE) {
					ECLExtraChargeLookupData extraChargeLookupData = ECLCommerceExtension.Instance.getCommerceFactory().createExtraChargeLookupData(transaction, ect);
					if(extraChargeLookupData != null) {
						lookupExtraCharge(transaction, tender, listener, true, extraChargeLookupData);
						return;
					}
				}
			}
		}

		// handleBinLookup returns false when it has started a lookup or reported a stored result,
		// either of which resumes the flow later.
		if(!handleBinLookup(transaction, tender, listener)) {
			return;
		}
		// When a reader listener exists, results are routed through it rather than straight to the
		// caller's listener.
		ECLTransactionProcessingListener actualListener = cardReaderListener != null ? cardReaderListener : listener;
		applyLanguage(transaction);
		// The request is refused, rather than sent, if the tender still needs card presence
		// specified after the information prompt.
		if(tender.requiresSpecifyingCardPresence()) {
			commerceLogger.error("card presence required but not specified");
			actualListener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLCardPresenceNotSpecified)));
			return;
		}
		sendTransactionRequest(transaction, tender, actualListener);
	}

	/**
	 * Picks the lookup source in priority order: token, then mag-stripe data, then EMV data, each
	 * with its key serial number and encrypted track. If none of these is present it falls back to
	 * the factory, which may return null.
	 */
	private ECLCardLookupData createCardLookupData(Transaction transaction, CardTender tender) {
		ECLCardLookupData cardLookupData;
		if(tender.isTokenizedCard()) {
			cardLookupData = new ECLCardLookupData(tender.getTokenizedCardNumber());
		} else if(tender.hasMagStripeData()) {
			ECLMagStripeCardData mag = tender.getMagStripeCardData();
			cardLookupData = new ECLCardLookupData(mag.getKsn(), mag.getEncryptedCombineTrack1Data(), mag.getTrackDataFormat());
		} else if(tender.hasEmvData()) {
			ECLEmvCardData emv = tender.getEmvCardData();
			cardLookupData = new ECLCardLookupData(emv.getKsn(), emv.getEncryptedCombineTrack1Data(), emv.getTrackDataFormat());
		} else {
			cardLookupData = ECLCommerceExtension.Instance.getCommerceFactory().createExtraChargeLookupData(transaction, ECLExtraChargeType.UNKNOWN);
		}
		return cardLookupData;
	}
	/**
	 * Returns true to continue and false when it has paused the flow. It acts only for card
	 * currency transactions whose account has healthcare enabled and no healthcare amount set. A
	 * missing stored result starts a lookup. A stored but unreported result is reported once
	 * through handleBinLookupComplete, and the flag set first makes the next pass return true.
	 */
	private boolean handleBinLookup(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction instanceof CurrencyTransaction) {
			if(tender.isCard()) {
				CurrencyTransaction currencyTransaction = (CurrencyTransaction)transaction;
				ECLAccountInformation info = getAccountInformation();
				// Without account information the healthcare check cannot run, so processing
				// continues.
				if(info == null) {
					return true;
				}
				if(info.isHealthcareEnabled() == ECLTriState.YES && currencyTransaction.getHealthcareAmount() == null) {
					CardTender cardTender = (CardTender) tender;
					ECLBinLookupResult cardLookupResult = cardTender.getBinLookupResult();
					if(cardLookupResult == null) {
						ECLCardLookupData cardLookupData = createCardLookupData(transaction, cardTender);
						// When no lookup data can be built, the lookup is skipped and processing
						// continues past the BIN step.
						if(cardLookupData != null) {
							performBinLookup(currencyTransaction, cardTender, listener, cardLookupData);
							return false;
						}
					} else if(!cardTender.isBinLookupPerformed()){
						cardTender.setBinLookupPerformed(true);
						listener.handleBinLookupComplete(transaction, tender, cardLookupResult);
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * For tax-inclusive currency transactions, the tax must fit inside the subtotal. For example,
	 * a subtotal of 1000 with tax 1200 gives -200 and fails, while tax 1000 gives 0 and passes. A
	 * null difference is treated the same as a negative one.
	 */
	protected boolean validateTaxInclusive(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if(transaction instanceof CurrencyTransaction) {
			CurrencyTransaction currencyTransaction = (CurrencyTransaction)transaction;
			if(currencyTransaction.getIsTaxInclusive()) {
				ECLMoney income = currencyTransaction.getSubtotal();
				ECLMoney tax = currencyTransaction.getTax();
				ECLMoney d = ECLMoneyUtil.subtract(income, tax);
				if(d == null || d.getAmount() < 0) {
					commerceLogger.error("tax amount exceeds tax inclusive base amount");
					listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionTaxAmountExceedsBaseAmount)));
					return true;
				}
			}
		}
		return false;
	}

	// wrapCallback flag is just here for calculateExtraCharge when we don't want to wrap the callback
	private void lookupExtraCharge(final Transaction transaction, final Tender tender, ECLTransactionProcessingListener listener, boolean wrapCallback, final ECLExtraChargeLookupData extraChargeLookupData) {
		ECLTransactionProgress progress = extraChargeLookupData.getExtraChargeLookupType() == ECLExtraChargeType.CREDIT_SURCHARGE ? ECLTransactionProgress.BIN_LOOKUP_STARTED : ECLTransactionProgress.SERVICE_FEE_LOOKUP_STARTED;
		listener.transactionProgress(progress, transaction, tender);
		sendExtraChargeLookup(transaction, tender, wrapCallback ? wrapListenerForExtraCharge(listener, transaction, tender) : listener, extraChargeLookupData);
	}

	/**
	 * Returns true for every card tender that requires a signature, whichever branch runs, so the
	 * continuation stops there. A captured signature is sent using the reader listener's outcome,
	 * EMV outcomes go through updateEmvTransaction, and an absent signature triggers an
	 * information prompt.
	 */
	protected boolean handleSignatureIfPresent(Transaction transaction, Tender tenderInterface, ECLTransactionProcessingListener listener) {
		if (tenderInterface.isCard()) {
			final CardTender tender = (CardTender) tenderInterface;
			if(tender.isSignatureRequired()) {
				ECLSignatureData signatureData = tender.getDigitalSignature();
				if(signatureData != null) {
					CardReaderToTransactionListener readerListener = cardReaderListener;
					if(readerListener != null) {
						ECLTransactionOutcome outcome = readerListener.getOutcome();
						if (outcome != null) {
							// The reader listener, not the caller's listener, is passed on, so the
							// resulting completion comes back through the reader listener.
							if (outcome instanceof ECLEmvCardTransactionOutcome) {
								ECLEmvCardTransactionOutcome emvOutcome = (ECLEmvCardTransactionOutcome) outcome;
								updateEmvTransaction(transaction, tenderInterface, emvOutcome, readerListener);
							} else {
								handleDigitalSignature(transaction, tender, readerListener, signatureData, outcome);
							}
						} else {
							commerceLogger.error("no outcome for signature");
						}
					} else {
						commerceLogger.error("no listener for signature");
						listener.transactionDidFail(transaction, tenderInterface, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionFailure)));
					}
				} else {
					listener.shouldProvideInformation(transaction, tenderInterface, transaction, tenderInterface);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps known exception types to specific error codes. Any other exception, including a runtime
	 * failure while building a request, is reported as ECLTransactionInvalidCredentials.
	 */
	private void handleProcessingException(Exception exception, Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		if (exception instanceof AccountCredentialsInvalidException) {
			commerceLogger.error("exception thrown:" + exception.getMessage ());
			listener.transactionDidFail (transaction, tender, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLAccountInvalidCredentials)));
		} else if (exception instanceof AccountVendorInfoInvalidException) {
			commerceLogger.error("exception thrown:" + exception.getMessage ());
			listener.transactionDidFail (transaction, tender, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLAccountInvalidVendorInfo)));
		} else if(exception instanceof TerminalNotInitializedException) {
			commerceLogger.error("exception thrown:" + exception.getMessage());
			listener.transactionDidFail (transaction, tender, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionInvalidTerminalConfiguration)));
		} else {
			commerceLogger.error("exception thrown:" + exception.getMessage ());
			listener.transactionDidFail (transaction, tender, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionInvalidCredentials)));
		}
	}
	
	/**
	 * Stores the result on the tender and resumes processing. On the next pass handleBinLookup
	 * sees the stored result and reports it once through handleBinLookupComplete.
	 */
	protected void performBinLookup(final CurrencyTransaction transaction, final CardTender cardTender, final ECLTransactionProcessingListener listener, ECLCardLookupData cardLookupData) {
	    try {
	    	final ConvergeCardLookupRequest request = requestBuilder.createCardLookupRequest(transaction, cardLookupData);
	        CardLookupReceiver handler = new CardLookupReceiver (request, new BinLookupCallback () {
	            @Override
	            public void onBinLookupResult(ECLBinLookupResult result) {
	                cardTender.setBinLookupResult(result);
	                listener.transactionProgress(ECLTransactionProgress.BIN_LOOKUP_COMPLETED, transaction, cardTender);
	                continueProcessingTransaction(transaction, cardTender, listener);
	            }

                @Override
                public void onBinLookupError(ECCError error) {
                    // A failed lookup is replaced by an empty result, so the transaction still
                    // continues rather than failing.
                    onBinLookupResult(new ECLBinLookupResult());
                }
            });
	        // BIN_LOOKUP_STARTED is reported before the request starts, so it always comes before
	        // the completion event from the callback.
	        listener.transactionProgress(ECLTransactionProgress.BIN_LOOKUP_STARTED, transaction, cardTender);
	        handler.start(requestSubmitter);
	    } catch (Exception exception) {
            handleProcessingException(exception, transaction, cardTender, listener);
	    }
    }

	/**
	 * The transaction is cast to CurrencyTransaction here, so any other kind fails inside the try
	 * and is reported through handleProcessingException. A flat service fee (SERVICE_FEE_A) is
	 * computed locally with no request sent; every other lookup kind is sent to the service.
	 */
	protected void sendExtraChargeLookup(final Transaction transaction, final Tender tender, final ECLTransactionProcessingListener listener, ECLExtraChargeLookupData extraChargeLookupData) {

		try {
			final ConvergeTransactionRequest request = requestBuilder.createExtraChargeLookupRequest((CurrencyTransaction) transaction, extraChargeLookupData);
			if (request != null) {
				if(extraChargeLookupData.getExtraChargeLookupType() == ECLExtraChargeType.SERVICE_FEE_A) {
					ECLTerminalConfiguration config = getTerminalConfiguration();
					if(config != null) {
						ECLServiceFeePreference preference = config.getServiceFeePreference();
						if (preference != null) {
							ECLMoney baseServiceFeeAmount = preference.getServiceFeeAmount();
							// Total is the configured flat fee plus the request's ssl_amount; for
							// example, a fee of 150 on an ssl_amount of 2000 gives a total of
							// 2150. The base amount takes the fee's currency code.
							ECLMoney totalAmount = ECLMoneyUtil.add(baseServiceFeeAmount, request.ssl_amount.longValue());
							listener.extraChargeLookupComplete(transaction, tender, new ECLExtraChargeLookupOutcome.Builder()
									.allowExtraCharge(true)
									.extraChargeType(ECLExtraChargeType.SERVICE_FEE_A)
									.baseAmount(new ECLMoney(baseServiceFeeAmount.getCurrencyCode(), request.ssl_amount.longValue()))
									.totalAmount(totalAmount)
									.extraChargeAmount(baseServiceFeeAmount)
									.build());
						} else {
							commerceLogger.error("terminal configuration invalid ");
							listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidTerminalConfiguration)));
						}
					} else {
						commerceLogger.error("terminal configuration invalid ");
						listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidTerminalConfiguration)));
					}
				} else {
					// Card tenders use the plain response receiver and cash tenders the cash
					// variant, both using the request's currency code.
					TransactionResponseReceiver outcomeRequest = tender.isCard() ? new TransactionResponseReceiver(listener, transaction, tender, request.getCurrencyCode(), requestSubmitter) : new CashTransactionOutcomeRequest(listener, transaction, tender, request.getCurrencyCode(), requestSubmitter);
					issueRequest (request, outcomeRequest);
				}
			} else {
				commerceLogger.error("failed to create ExtraLookupRequest");
				listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionFailure)));
			}
		} catch (Exception exception) {
                handleProcessingException(exception, transaction, tender, listener);
		}
	}

	/**
	 * Final send step. The reader's attributes, when a reader listener exists, go into the
	 * request. A transaction created by an extension may have its request replaced by the
	 * extension factory, and a null replacement keeps the built one.
	 */
	protected void sendTransactionRequest(final Transaction transaction, final Tender tenderInterface, final ECLTransactionProcessingListener listener) {
		
		// Runs before the request is built, so force-cancel is already off for the whole time the
		// request is in flight.
		prepareTransaction(transaction, tenderInterface);

		try {

			CardReaderToTransactionListener l = this.cardReaderListener;
			ECLCardReaderAttributes cra = null;
			if (l != null) {
				cra = l.getCardReaderAttributes();
			}
			ConvergeTransactionRequest request = requestBuilder.createTransactionRequest(transaction, tenderInterface, cra);

			if(transaction.isCreatedByExtension()) {
				// see if the request can be overridden
				ConvergeTransactionRequest overriddenRequest = ECLConvergeExtension.Instance.getConvergeFactory().createConvergeTransactionRequest(request, transaction, tenderInterface, cra);
				if(overriddenRequest != null) {
					request = overriddenRequest;
				}
			}

			if (request != null) {
				TransactionResponseReceiver outcomeRequest = tenderInterface.isCard () ? new TransactionResponseReceiver (listener, transaction, tenderInterface, request.getCurrencyCode(), requestSubmitter) : new CashTransactionOutcomeRequest (listener, transaction, tenderInterface, request.getCurrencyCode(), requestSubmitter);
				issueRequest (request, outcomeRequest);
			} else {
				commerceLogger.error("failed to create request");
				listener.transactionDidFail (transaction, tenderInterface, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionFailure)));
			}
		} catch (Exception exception) {
			handleProcessingException (exception, transaction, tenderInterface, listener);
		}
	}
	
	/**
	 * Turns off force-cancel for the send. Tokenized cards, which skip the reader, apply the
	 * transaction's signature option here when it is enabled.
	 */
	private void prepareTransaction(Transaction transaction, Tender tender)
	{
		transaction.setAllowForceCancel(false);
		if (tender.isTokenizedCard()) {
			if (transaction.getSignatureOption().isEnabled()) {
				transaction.applySignatureOption();
			}
		}
	}

	/**
	 * With a reader listener, the cancel is delegated to it using the transaction's force-cancel
	 * flag, which prepareTransaction has turned off once sending starts. Without one, the cancel
	 * is reported at once and null is returned.
	 */
	@Override
	ECCError cancelTransactionWithReader(final Transaction transaction, final Tender tender, ECLTransactionProcessingListener listener) {
		commerceLogger.trace("prvCancelTransaction");
		CardReaderToTransactionListener readerListener = cardReaderListener;
		if (readerListener != null) {
			return readerListener.cancelTransaction(transaction, tender, transaction.allowForceCancel());
		} else {
			listener.transactionDidCancel(transaction, tender);
			return null;
		}
	}

	/**
	 * Overrides only the failure and extra-charge callbacks. Failures are forwarded unchanged. On
	 * completion a COMPLETED progress event is sent, then the flow either continues or the
	 * transaction waits for the caller's decision: ACCEPT continues, and any other decision
	 * cancels the transaction.
	 */
	private ECLTransactionProcessingListener wrapListenerForExtraCharge(final ECLTransactionProcessingListener listener, final Transaction transaction, final Tender tender) {
		TransactionProcessingListenerDefaultImplementation tpld = new TransactionProcessingListenerDefaultImplementation () {

            @Override
            public void transactionDidFail(final ECLTransactionInterface t, final ECLTenderInterface tender, final List<ECCError> errors) {
                 listener.transactionDidFail(t, tender, errors);
            }

			@Override
			public void extraChargeLookupComplete(final ECLTransactionInterface t, final ECLTenderInterface tenderInterface, final ECLExtraChargeLookupOutcome extraChargeCalculation) {
				ECLTransactionProgress progress = extraChargeCalculation.getExtraChargeType() == ECLExtraChargeType.CREDIT_SURCHARGE ? ECLTransactionProgress.BIN_LOOKUP_COMPLETED : ECLTransactionProgress.SERVICE_FEE_LOOKUP_COMPLETED;
				listener.transactionProgress(progress, t, tenderInterface);
				if(!extraChargeCalculation.isAllowExtraCharge()) {
					continueAfterExtraCharge(transaction, tender, listener);
				} else {
					// Marks the transaction as waiting before the decision prompt, so the state is
					// set before the callback adapter can run.
					t.setWaitForExtraChargeDecision(true);
					TransactionCallbackAdapter callbackAdapter = new TransactionCallbackAdapter () {
						@Override
						public void setExtraChargeDecision(ECLTransactionInterface transaction1, ECLTenderInterface tender1, ECLExtraChargeLookupOutcome callbackOutcome, ECLExtraChargeDecision decision) {
							transaction.setExtraChargeDecision(decision, callbackOutcome);
							if (decision == ECLExtraChargeDecision.ACCEPT) {
								continueAfterExtraCharge(transaction, tender, listener);
							} else {
								cancelTransaction(t, tenderInterface, listener);
							}
						}
					};
					listener.requireExtraChargeDecision(t, tenderInterface, extraChargeCalculation,
							callbackAdapter);
				}
			}
		};
		return tpld;
	}
	/**
	 * Sets the handled flag before continuing, so the continuation's extra-charge checks are
	 * skipped and the lookup is not repeated.
	 */
	private void continueAfterExtraCharge(Transaction transaction, Tender tender, ECLTransactionProcessingListener listener) {
		transaction.setDidHandleExtraCharge(true);
		continueProcessingTransaction(transaction, tender, listener);
	}



	/**
	 * Only applies when a reader listener exists. An absent, UNSET or UNKNOWN language resets the
	 * reader to its default. When the reader ends up with a different language or country than
	 * requested, for example because it lacks the requested one, the transaction records what the
	 * reader actually uses.
	 */
	private void applyLanguage(Transaction transaction) {
		if(cardReaderListener != null) {
			ECLLanguageInformation languageInformation = transaction.getLanguageInformation();
			ECLLanguageInformation actualLanguageInformation;
			if(languageInformation == null || languageInformation.getLanguageCode() == ECLLanguageCode.UNSET || languageInformation.getLanguageCode() == ECLLanguageCode.UNKNOWN) {
				actualLanguageInformation = cardReaderListener.resetCurrentLanguage();
			} else {
				actualLanguageInformation = cardReaderListener.setCurrentLanguage(languageInformation);
			}
			if(languageInformation != null) {
				// the reader must not have supported this language
				if(languageInformation.getLanguageCode() != actualLanguageInformation.getLanguageCode() || languageInformation.getCountryCode() != actualLanguageInformation.getCountryCode()) {
					transaction.updateLanguageInformation(actualLanguageInformation);
				}
			} else {
				// if nothing was requested then we want to set the transaction's language for later calls
				transaction.updateLanguageInformation(actualLanguageInformation);
			}
		}
	}

	/**
	 * A cancelled signature sends no request; the outcome is marked as sent with
	 * ECLTransactionSignatureCancelled and completed at once. Otherwise the signature image is
	 * sent with the outcome, and a null request fails the transaction.
	 */
	protected void handleDigitalSignature(Transaction transaction, Tender tenderInterface, ECLTransactionProcessingListener listener, ECLSignatureData signatureData, ECLTransactionOutcome outcome) {
		if(signatureData.isCancelled()) {
			commerceLogger.debug ("signature was cancelled");
			outcome.setSignatureSent (true);
			outcome.setSignatureError (new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionSignatureCancelled));
			listener.transactionDidComplete (transaction, tenderInterface, outcome);
			return;
		}
		AbstractConvergeRequest request = requestBuilder.createOutcomeWithContext(new SignatureImageData(signatureData), outcome);
		if (request != null) {
			issueRequest (request, new TransactionResponseReceiver (listener, transaction, tenderInterface, request.getCurrencyCode(), requestSubmitter));
		} else {
			listener.transactionDidFail (transaction, tenderInterface, Collections.<ECCError>singletonList (new ECLCommerceError (ECLCommerceError.Codes.ECLTransactionFailure)));
		}
	}

	/**
	 * Only transactions that require the reader by default are considered. Void, the pre-auth
	 * follow-ups, tip adjust, OCT funding and linked refunds on credit cards skip the reader, and
	 * so do card tenders that support duplicate checking.
	 */
	private boolean requiresCardReader(Transaction transaction, ECLTenderInterface tender) {
        if(!transaction.requireCardReaderByDefault()) {
            return false;
        }
        ECLTransactionType tt = transaction.getType();
		// LINKED_REFUND with a credit card will not use card reader
		// Void will not use card reader
		// PREAUTH_INCREMENT will not use card reader
		// PREAUTH_COMPLETE will not use card reader
		// PREAUTH_DELETE will not use card reader
		// TIP_ADJUST will not use card reader
		// OCT_FUNDING will not use card reader
	    return (tt != ECLTransactionType.LINKED_REFUND || !tender.isCreditCard())
				&& tt != ECLTransactionType.VOID
				&& tt != ECLTransactionType.PRE_AUTH_INCREMENT
				&& tt != ECLTransactionType.PRE_AUTH_COMPLETE
				&& tt != ECLTransactionType.PRE_AUTH_DELETE
				&& tt != ECLTransactionType.TIP_ADJUST
				&& tt != ECLTransactionType.OCT_FUNDING
				&& !(tender instanceof CardTender && ((CardTender)tender).isDuplicateCheckSupported());
    }

	/**
	 * When no fallback request can be built, the outcome carries ECLTransactionRequestBad and
	 * completes locally; otherwise the fallback request is sent.
	 */
	@Override
	protected void reverseEmvTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLEmvCardTransactionOutcome outcome, ECLTransactionProcessingListener listener) {
        AbstractConvergeRequest request = requestBuilder.createEmvFallbackOutcome(outcome);
        if (request == null) {
			outcome.setError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad));
			listener.transactionProgress(ECLTransactionProgress.TRANSACTION_COMPLETED, transaction, tender);
			listener.transactionDidComplete(transaction, tender, outcome);
		} else {
			issueRequest(request, new TransactionResponseReceiver(listener, transaction, tender, request.getCurrencyCode(), requestSubmitter));
		}
    }

	/**
	 * Builds the EMV outcome update. A needed but unsent signature prompts for it when a digital
	 * signature is required, sends it when one has been captured and not cancelled, and otherwise
	 * sends the plain outcome. When no request is built, the transaction completes locally.
	 */
	@Override
    public void updateEmvTransaction(Transaction transaction, Tender tender, ECLEmvCardTransactionOutcome outcome, final ECLTransactionProcessingListener listener) {
    	AbstractConvergeRequest request = null;
    	boolean sigNeeded = outcome.isSignatureNeeded();
    	boolean sigSent = outcome.isSignatureSent();
    	if(sigNeeded && !sigSent) {
			if(tender instanceof CardTender) {
				final CardTender cardTender = (CardTender) tender;
				if(cardTender.isDigitalSignatureRequired()) {
                    listener.shouldProvideInformation(transaction, tender, transaction, tender);
					return;
                 } else if(!cardTender.isSignatureOptionRequired()) {
					commerceLogger.debug("signature disabled");
					if(outcome.isUpdateRequired()) {
						commerceLogger.debug("update still needed");
						request = requestBuilder.createEmvOutcome(outcome);
					} else {
						outcome.updateFinished();
					}
				} else if(!cardTender.getDigitalSignature().isCancelled()){
					request = requestBuilder.createEmvOutcomeWithContext(new SignatureImageData(cardTender.getDigitalSignature()), outcome);
				} else {
					// A cancelled signature is recorded on the outcome as sent with
					// ECLTransactionSignatureCancelled, and the plain outcome update is still
					// sent.
					commerceLogger.debug("signature cancelled");
					outcome.setSignatureSent(true);
					outcome.setSignatureError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionSignatureCancelled));
					commerceLogger.debug("update still needed");
					request = requestBuilder.createEmvOutcome(outcome);
				}

			} else {
				commerceLogger.error("signature needed for non-card");
				request = requestBuilder.createEmvOutcome(outcome);
			}
		} else if(outcome.isUpdateRequired()) {
    		request = requestBuilder.createEmvOutcome(outcome);
		} else {
    		outcome.updateFinished();
		}
    	if(request == null) {
			listener.transactionDidComplete(transaction, tender, outcome);
    	} else {
            issueRequest(request, new TransactionResponseReceiver(listener, transaction, tender, request.getCurrencyCode(), requestSubmitter));
    	}
    }

	/**
	 * Cleans up and drops the reader listener so the next reader-based transaction creates a new
	 * one, then lets the superclass release the reader.
	 */
	@Override
	void releaseCardReader() {
		CardReaderToTransactionListener crl = cardReaderListener;
		if(crl != null) {
			crl.cleanup();
			cardReaderListener = null;
		}
		super.releaseCardReader();
	}

	void setCardReaderEnabled(boolean enabled) {
		cardReaderEnabled = enabled;
	}

	/**
	 * Adds one check to the base validation: any itemizable transaction fails if an item quantity
	 * has more than four decimal places. Null quantities are skipped, and the loop stops at the
	 * first failure, so at most one such error is added.
	 */
	@Override
	public ECLValidationErrors validateTransaction(final ECLTransactionInterface transactionInterface, final ECLTenderInterface tenderInterface) {
		ECLValidationErrors ve = super.validateTransaction(transactionInterface, tenderInterface);
		// for the ones with items we want to validate the scale of the item quantities
		if(transactionInterface instanceof  ECLItemizableInterface) {
			ECLItemizableInterface iface = (ECLItemizableInterface)transactionInterface;
			List<ECLTransactionLineItem> items = iface.getItems();
			if(items != null && !items.isEmpty()) {
				for(ECLTransactionLineItem item : items) {
					BigDecimal quantity = item.getQuantity();
					if (quantity != null) {
						// Trailing zeros do not count: 2.50000 strips to 2.5 with scale 1.
						if (quantity.stripTrailingZeros().scale() > ConvergeTransactionProcessor.maxItemQuantityScale) {
							ve.addError(ECLCommerceError.Codes.ECLTransactionValidationItemQuantityMaxDecimalPlacesExceeded);
							break;
						}
					}
				}
			}
		}
		return ve;
	}


// Sometimes need to know what the service fee for a particular amount would be but no transaction is being processed.
// So we do our own listener to get the data we need but don't forward any other calls to the user's listener

	@Override
	public ECCError calculateExtraCharge(final ECLMoney amount, final ECLExtraChargeCalculationNotification notification) {

		// The private listener turns a completed lookup or a failure into a single notification,
		// the failure becoming a disallowed outcome that wraps the errors. The lookup runs on a
		// throwaway sale with a blank card tender and no callback wrapping, so no decision is
		// asked. ECLNone is returned straight away; the real result arrives only through the
		// notification.
		TransactionProcessingListenerDefaultImplementation listener = new TransactionProcessingListenerDefaultImplementation() {
			@Override
			public void extraChargeLookupComplete(final ECLTransactionInterface transactionInterface, final ECLTenderInterface tenderInterface, final ECLExtraChargeLookupOutcome extraChargeCalculation) {
				notification.completed(extraChargeCalculation);
			}

			@Override
			public void transactionDidFail(final ECLTransactionInterface transactionInterface, final ECLTenderInterface tenderInterface, final List<ECCError> errors) {
				notification.completed(new ECLExtraChargeLookupOutcome.Builder()
						.allowExtraCharge(false)
						.operationResult(ECLCommerceError.create(ECLCommerceError.Codes.ECLTransactionFailure, errors))
						.build());
			}
		};
		Transaction transaction = (Transaction)createSaleTransactionWithSubtotal(amount);
		CardTender cardTender = new CardTender(new ECLDimension());
		final ECLExtraChargeLookupData extraChargeLookupData = new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.NONE, null, getExtraChargeType(), true);
		lookupExtraCharge(transaction, cardTender, listener, false, extraChargeLookupData);
		return new ECLCommerceError(ECLCommerceError.Codes.ECLNone);
	}

	/**
	 * Returns the selected device cast to CardReader, or null when no reader collection was given.
	 */
	public CardReader getSelectedCardReader()
	{
		if (cardReaders != null) {
			return (CardReader)cardReaders.getSelectedDevice();
		}
		return null;
	}

	/**
	 * Null when the account has been collected or has no configuration; callers treat null as
	 * having no extra charge, the default signature option, or an invalid configuration.
	 */
	protected ECLTerminalConfiguration getTerminalConfiguration() {
		final ConvergeAccount account = (ConvergeAccount)accountWeakReference.get();
		return account != null ? account.getTerminalConfiguration() : null;
	}

	private ECLAccountInformation getAccountInformation() {
		final ConvergeAccount account = (ConvergeAccount)accountWeakReference.get();
		return account != null ? account.getAccountInformation() : null;
	}

	/**
	 * When the account has no currency yet, retrieval starts on a new thread and this returns
	 * true. Success restarts the transaction at startTransaction on a further thread, skipping the
	 * linked-refund and tip-adjust lookups; failure reports the retrieval error to the listener.
	 */
	protected boolean retrieveAccountInfoIfNeeded(final Transaction transaction, final Tender tender, final ECLTransactionProcessingListener listener, final ConvergeAccount account) {
		if (account.getCurrencyCode() == null) {
			commerceLogger.info("prvProcessTransaction but default currency not retrieved. Calling to retrieve");
			new Thread(() -> account.retrieveAccountInformation(new ECLAccountInformationRetrievalListener() {
				@Override
				public void accountInformationRetrievalDidSucceed(ECLAccountInterface eclai, ECLAccountInformation accountInformation)
				{
					commerceLogger.info("prvProcessTransaction: retrieved currency");
					new Thread (() -> startTransaction (transaction, tender, listener)).start ();
				}

				@Override
				public void accountInformationRetrievalDidFail(ECLAccountInterface eclai, ECCError error)
				{
					commerceLogger.info("prvProcessTransaction: failed to retrieve currency");
					listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
				}
			})).start();
			return true;
		}
		return false;
	}

	/**
	 * Credit surcharge takes precedence. Only when it is not allowed is the service fee checked,
	 * with PERCENTAGE mapping to SERVICE_FEE_P and every other fee type to SERVICE_FEE_A. A
	 * missing configuration or no allowed preference gives NONE.
	 */
	private ECLExtraChargeType getExtraChargeType() {
		ECLExtraChargeType ect = ECLExtraChargeType.NONE;
		final ECLTerminalConfiguration config = getTerminalConfiguration();
		if(config != null) {
			ECLSurchargePreference surchargePreference = config.getSurchargePreference();
			if(surchargePreference != null && surchargePreference.isAllowCreditSurcharge()) {
				ect = ECLExtraChargeType.CREDIT_SURCHARGE;
			} else {
				ECLServiceFeePreference serviceFeePreference = config.getServiceFeePreference();
				if(serviceFeePreference != null && serviceFeePreference.isAllowServiceFee()) {
					ect = serviceFeePreference.getServiceFeeType() == ECLServiceFeeType.PERCENTAGE ? ECLExtraChargeType.SERVICE_FEE_P : ECLExtraChargeType.SERVICE_FEE_A;
				}
			}
		}
		return ect;
	}

	@Override public boolean isCancelTransactionAllowed() { return true; }

	/**
	 * Accepts only the first search result and requires it to be an approved SALE; anything else
	 * fails with ECLCardReaderTransactionTypeNotSupported, and no result at all fails with
	 * ECLTransactionRequestBad. On success it reports the query complete and starts the
	 * transaction on a new thread.
	 */
	static class TipAdjustSearchListener extends BaseSearchListener {

		TipAdjustSearchListener(TipAdjustTransaction transaction, ConvergeTransactionProcessor processor, ECLTransactionProcessingListener listener, Tender cardTender) {
			super(transaction, processor, listener, cardTender);
		}

        @Override
		public void transactionSearchDidSucceed(ECLTransactionSearchCriteriaInterface transactionSearchCriteria, final List<ECLTransactionSearchResult> results) {
			if(results == null || results.size() == 0) {
				ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad);
				listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
				return;
			}
            ECLTransactionSearchResult result = results.get(0);
			if(result.getType() != ECLTransactionType.SALE || result.getAuthorizationResult() != ECLTransactionAuthorizationResult.APPROVED) {
				ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderTransactionTypeNotSupported);
				listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
				return;
			}
            listener.transactionProgress(ECLTransactionProgress.TRANSACTION_QUERY_COMPLETE, transaction, null);
			new Thread(() -> processor.startTransaction(transaction, tender, listener)).start();
        }
	}

	/**
	 * Checks the first search result: it must be refundable, have a positive refundable amount,
	 * and give a non-null difference when the requested amount is subtracted, with an
	 * IllegalArgumentException from subtract also counting as exceeding the allowed amount. The
	 * refund then takes its linked reference and allowed card type from the original.
	 */
	static class RefundSearchListener extends BaseSearchListener {
		RefundSearchListener(LinkedRefundTransaction transaction, ConvergeTransactionProcessor processor, ECLTransactionProcessingListener listener, Tender cardTender) {
			super(transaction, processor, listener, cardTender);
		}

        @Override
        public void transactionSearchDidSucceed(ECLTransactionSearchCriteriaInterface transactionSearchCriteria, final List<ECLTransactionSearchResult> results) {
            if(results == null || results.isEmpty()) {
                failWithCode(ECLCommerceError.Codes.ECLTransactionRequestBad);
                return;
            }
            ECLTransactionSearchResult result = results.get(0);
            if(result.isRefundable() == false) {
                ECLCommerceError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionNotRefundable);
                listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
                return;
            }
            ECLMoney howMuchCanBeRefunded = result.getAmountRefundable();
            if(howMuchCanBeRefunded == null || howMuchCanBeRefunded.getAmount() <= 0) {
                failWithCode(ECLCommerceError.Codes.ECLTransactionRefundExceedsAmountAllowed);
                return;
            }
            LinkedRefundTransaction refundTransaction = (LinkedRefundTransaction)transaction;
            ECLMoney subtraction;
			try {
				subtraction = ECLMoneyUtil.subtract(howMuchCanBeRefunded, refundTransaction.getAmount());
			} catch(IllegalArgumentException ex) {
				subtraction = null;
			}
            if(subtraction == null) {
                failWithCode(ECLCommerceError.Codes.ECLTransactionRefundExceedsAmountAllowed);
                return;
            }
            listener.transactionProgress(ECLTransactionProgress.TRANSACTION_QUERY_COMPLETE, refundTransaction, null);
            // update the transaction and tender with info we learned
            refundTransaction.setLinkedReference(result.getIccApplicationId());
            // Only the original card's type is allowed, so the refund must use the same kind of
            // card that was charged.
            if(tender instanceof ECLCardTenderInterface) {
                ((ECLCardTenderInterface) tender).setAllowedCardTypes(EnumSet.of(result.getCardType()));
            }
            new Thread(() -> processor.startTransaction(refundTransaction, tender, listener)).start();
        }
    }

	/**
	 * Holds the transaction context the search callbacks need. searchByIdentifier sets the
	 * identifier on new search criteria and runs the account historian's search with this object
	 * as the listener, and any search failure or rejection fails the transaction through the
	 * caller's listener.
	 */
	abstract static class BaseSearchListener implements ECLTransactionSearchListener {
		protected final Transaction transaction;
		protected final ConvergeTransactionProcessor processor;
		protected final ECLTransactionProcessingListener listener;
		protected final Tender tender;

		BaseSearchListener(Transaction transaction, ConvergeTransactionProcessor processor, ECLTransactionProcessingListener listener, Tender cardTender) {
			this.transaction = transaction;
			this.processor = processor;
			this.listener = listener;
			this.tender = cardTender;
		}

		void searchByIdentifier(ConvergeAccount account, String transationIdentifier) {
			ECLTransactionSearchCriteriaInterface criteria = account.getHistorian().transactionSearchCriteria();
			// The second argument to setTransactionIdentifier is passed as null; only the
			// identifier narrows the search.
			criteria.setTransactionIdentifier(transationIdentifier, null);
			account.getHistorian().search(criteria, this);
		}

		@Override
		public void transactionSearchDidFail(ECLTransactionSearchCriteriaInterface criteria, ECCError error) {
			listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
		}
		protected void failWithCode(ECLCommerceError.Codes code) {
			ECLCommerceError error = new ECLCommerceError(code);
			listener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(error));
		}
	}
}
