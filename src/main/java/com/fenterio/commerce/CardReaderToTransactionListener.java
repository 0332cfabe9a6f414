/*
 * Bridges a card reader and a transaction processor for one transaction and its tender. Reader
 * callbacks (progress, card data, selection requests, signatures, errors, disconnects) are
 * forwarded to gclListener or handed to transactionProcessor, with this object passed along as the
 * listener so results come back here. handleCardReader is the driving entry point: it finds or
 * reuses a reader, connects it, sends pending selections back to it, or starts the reader
 * transaction. The transaction, tender, cardReader and the flags below are shared by all
 * callbacks. Once the transaction succeeds or fails, clearTransaction nulls transaction and
 * tender, so later callbacks only log "no txn".
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLExtraChargeConfirmationOption;
import com.fenterio.commerce.datatype.ECLExtraChargeInfo;
import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLServiceFeePreference;
import com.fenterio.commerce.datatype.ECLServiceFeeType;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLSurchargePreference;
import com.fenterio.commerce.datatype.ECLTransactionPaymentAndAccountType;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends the processing listener so it can stand in for gclListener when calling
 * transactionProcessor; the overrides near the end of the class relay those calls to gclListener
 * or handle them here.
 */
class CardReaderToTransactionListener extends ECLTransactionProcessingListener implements ECLCardReaderListener, ECLCardReaderTransactionListener {

    /**
     * Search timeout passed to cardReaders.findDevices by handleCardReader, giving 120 seconds to
     * find a reader.
     */
    protected static final int TIMEOUT_IN_SECONDS = 120;
    protected static final Logger slf4jlogger = LoggerFactory.getLogger(CardReaderToTransactionListener.class);
    protected static final CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);

    /**
     * Set by selectCardReader and cleared by selectCardReader(null) or resetCardReader; most
     * reader-facing methods check it for null before use.
     */
    protected CardReader cardReader;
    /**
     * Outcome held back while the app is asked for a signature or while processing continues;
     * getOutcome exposes it and clearTransaction does not reset it.
     */
    private ECLTransactionOutcome pendingOutcome; // at completion
    /**
     * Remembered from a debit payment-type choice so that the reader's next account-type request
     * can be answered without asking the app again; cleared once used.
     */
    private ECLAccountType pendingAccountType;
    /**
     * True while the app owes an answer (payment/account type, extra-charge decision or AVS zip).
     * cancelTransaction passes it to the reader so a cancel during such a wait is treated like a
     * cancel with throwError. Volatile because the answer callbacks may run on other threads.
     */
    private volatile boolean selectionPending;
    /**
     * True after a disconnect for which an automatic reconnect was attempted; while set the reader
     * counts as unusable, and releaseCardReaderIfNeeded drops it. Cleared by reconnect,
     * selectCardReader and resetCardReader.
     */
    private boolean readerDisconnected;
    /**
     * Makes cardReaderInitialized post the continuation at most once; nothing in this class sets
     * it back to false.
     */
    private boolean continueScheduled=false;
    /**
     * Used to post work as runnables: transaction continuation, session-key retrieval and
     * post-transaction key updates.
     */
    private final ECLDispatcher dispatcher=ECLCommerce.commerceFactories.getDispatcher();

    protected final Devices<ECLCardReaderInterface> cardReaders;
    protected Tender tender;
    private final TransactionProcessor transactionProcessor;
    protected Transaction transaction;
    protected ECLTransactionProcessingListener gclListener;
    /**
     * Held weakly; every use calls get() and handles null, so this listener does not keep the
     * account alive.
     */
    private final WeakReference<ECLAccountInterface> accountReference;

    /**
     * Stores collaborators only; no reader is attached until handleCardReader calls
     * selectCardReader.
     */
    public CardReaderToTransactionListener(Devices<ECLCardReaderInterface> cardReaders, ECLTransactionProcessingListener gclListener, Transaction transaction, Tender tender, TransactionProcessor transactionProcessor, WeakReference<ECLAccountInterface> accountReference) {
        this.cardReaders = cardReaders;
        this.tender = tender;
        this.transactionProcessor = transactionProcessor;
        this.transaction = transaction;
        this.gclListener = gclListener;
        this.accountReference = accountReference;
    }

    /**
     * Replaces the app listener; callbacks and posted continuations read the field when they run,
     * so they use the new listener.
     */
    public void updateListener(ECLTransactionProcessingListener gclListener){
        this.gclListener = gclListener;
    }
    /**
     * Returns null when no reader is attached or when it is disconnected and awaiting reconnect.
     */
    public ECLCardReaderAttributes getCardReaderAttributes() {
        if (cardReader != null && !readerDisconnected) {
            return cardReader.getCardReaderImpl().getAttributesForInitializedCardReader(true, false);
        }
        return null;
    }

    /**
     * Non-null only after cardReaderTransactionCompleted parked an outcome for signature handling
     * or continued processing.
     */
    public ECLTransactionOutcome getOutcome() {
        return pendingOutcome;
    }

    @Override
    public void cardReaderTransactionError(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECCError cardReaderError) {
    // The check matters because failTransactionDueToCardReader clears the transaction; a second
    // error for the same transaction is then only logged.
    if(transaction != null) {
        failTransactionDueToCardReader(cardReaderInterface, cardReaderError);
        }
        else
        {
            logger.debug("cardReaderTransactionError: no txn");
        }
    }

    @Override
    public void cardReaderLanguageChanged(ECLCardReaderInterface cardReaderInterface, ECLLanguageInformation language) {
        logger.debug("Language changed on card reader ({}). Updating txn language.", language.valueAsString());
        // Reads the field once into a local so the null check and the update use the same
        // transaction even if another callback clears the field.
        Transaction transaction = this.transaction;
        if (transaction != null) {
            transaction.updateLanguageInformation(language);
        } else {
            logger.debug("cardReaderLanguageChanged: no txn");
        }
    }

    @Override
    public void cardReaderTransactionCompleted(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome) {
        // Decides how a finished reader transaction proceeds: EMV outcomes are reversed, held for
        // a signature, or sent to the processor as an update; other outcomes succeed directly or
        // go through the optional-signature path first.
        if(this.transaction != null)
        {
            if (outcome instanceof ECLEmvCardTransactionOutcome) {
                ECLEmvCardTransactionOutcome emvOutcome = (ECLEmvCardTransactionOutcome) outcome;
                // A reversed EMV outcome is reported as SMARTCARD_REVERSING and reversed through
                // the processor, with this as listener so the result returns to
                // transactionDidComplete or transactionDidFail.
                if (emvOutcome.isReversed()) {
                    gclListener.transactionProgress(ECLTransactionProgress.SMARTCARD_REVERSING, this.transaction, this.tender);
                    transactionProcessor.reverseEmvTransaction(this.transaction, this.tender, emvOutcome, this);
                } else {
                    // The EMV branch assumes a CardTender; any other tender here would throw
                    // ClassCastException.
                    CardTender cardTender = (CardTender) this.tender;
                    // Only when a signature is needed, has not been sent, and the tender requires
                    // a digital one, is the outcome parked and the app asked to provide the
                    // information.
                    if (outcome.isSignatureNeeded() && !outcome.isSignatureSent() && cardTender.isDigitalSignatureRequired()) {
                        this.pendingOutcome = outcome;

                        // wait for user to provide a signature, then either call the skip method or continue transaction
                        gclListener.shouldProvideInformation(this.transaction, this.tender, this.transaction, this.tender);
                    } else {
                        // Otherwise the processor updates the EMV transaction with this as
                        // listener, so completion comes back through transactionDidComplete.
                        transactionProcessor.updateEmvTransaction(this.transaction, this.tender, emvOutcome, this);
                    }
                }
            } else {
                // The signature path applies only to card tenders whose card-present state is not
                // NO; keyed card-not-present sales and other tenders succeed directly.
                if (outcome.isSignatureNeeded() && this.tender instanceof CardTender && ((CardTender)this.tender).getCardPresent() != ECLTriState.NO) {
                    // Handle optional signature
                    if (outcome.getSignatureError() != null) {
                        // A recorded signature error ends the signature step and the transaction
                        // is reported as succeeded.
                        transactionSucceeded(this.transaction, this.tender, outcome);
                    } else if (((CardTender) this.tender).getDigitalSignature() == null) {
                        // No signature captured yet, so the outcome is parked and the app asked
                        // for one.
                        this.pendingOutcome = outcome;

                        // wait for user to provide a signature, then either call the skip method or continue transaction
                        gclListener.shouldProvideInformation(this.transaction, this.tender, this.transaction, this.tender);
                    } else if (outcome.isSignatureSent()) {
                        // already sent
                        transactionSucceeded(this.transaction, this.tender, outcome);
                    } else {
                        // A captured but unsent signature is sent by continuing processing; the
                        // parked outcome stays available through getOutcome.
                        this.pendingOutcome = outcome;
                        transactionProcessor.continueProcessingTransaction(this.transaction, this.tender, this);
                    }
                } else {
                    transactionSucceeded(this.transaction, this.tender, outcome);
                }
            }
        }
        else
        {
            logger.debug("cardReaderTransactionCompleted: no txn");
        }
    }

    @Override
    public void cardReaderDisconnected(ECLCardReaderInterface cardReaderInterface, boolean automaticReconnectAttempted, ECLDeviceConnectionChangeReason connectionChangeReason) {
        // Without an automatic reconnect attempt the reader is dropped and the transaction fails
        // with ECLCardReaderCannotConnect; with one, the reader is only marked disconnected and
        // the transaction waits for cardReaderReconnect.
        if(transaction != null)
        {
            if (!automaticReconnectAttempted) {
                resetCardReader();
                failWithError(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderCannotConnect));
            } else {
                readerDisconnected = true;
            }
        }else
        {
            resetCardReader();
            logger.debug("cardReaderDisconnected: no txn");
        }

    }

    @Override
    public void cardReaderReconnect(ECLCardReaderInterface cardReaderInterface) {
        // Cleared first so the reader counts as usable again even when no transaction is active.
        readerDisconnected = false;
        if(transaction != null)
        {
            if(null != gclListener) {
                gclListener.transactionProgress(ECLTransactionProgress.PIN_PAD_RECONNECT , transaction, tender);
            }
        } else
        {
            logger.debug("cardReaderProgress: no txn for {}", ECLTransactionProgress.PIN_PAD_RECONNECT.name());
        }
    }

    @Override
    public void cardReaderUpdateError(ECLCardReaderInterface cardReaderInterface, ECCError cardReaderError) {
        // Unlike the other error callbacks this does not check for a transaction; with none,
        // failWithErrors reports the errors to the listener with a null transaction and tender.
        failTransactionDueToCardReader(cardReaderInterface, cardReaderError);
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReaderInterface, ECLTransactionProgress transactionProgress) {
        // With an active transaction every progress value is forwarded; without one, non-null
        // progress is still forwarded with null transaction and tender, and null progress is
        // dropped.
        if(transaction != null) {
            if (null != gclListener) {
                gclListener.transactionProgress(transactionProgress, transaction, tender);
            }
        }else if(transactionProgress != null){
            logger.debug("cardReaderProgress: no txn for {}", transactionProgress.name());
            if(null != gclListener) {
                gclListener.transactionProgress(transactionProgress, null,null);
            }
        }
    }

    @Override
    public void cardReaderTransactionStarted(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction) {
        // Records the reader transaction on the card tender; handleCardReader,
        // extraChargeLookupComplete and transactionDidFail later read it to address the reader.
        if(transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                ((CardTender)tender).setCardReaderTransaction(cardReaderTransaction);
            }
            }else{
            logger.debug("cardReaderTransactionStarted: no txn");
            }
    }

    @Override
    public void cardReaderNeedsApplicationSelection(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, List<ECLEmvApplication> applications) {
        // The offered applications are stored on the tender and the app is asked to choose;
        // handleCardReader sends the choice to the reader once the tender reports application
        // selection complete.
        if(this.transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                ((CardTender)tender).setEmvApplications(applications);

                gclListener.shouldProvideInformation(this.transaction, this.tender, this.transaction, this.tender);
            } else {
                logger.debug("cardReaderNeedsApplicationSelection: valid txn and !(tender instanceof CardTender) - shouldn't happen");
            }
        }else
        {
            logger.debug("cardReaderNeedsApplicationSelection: no txn");
        }
    }

    @Override
    public void cardReaderNeedsPaymentTypeSelection(
            ECLCardReaderInterface cardReaderInterface,
            final ECLCardReaderTransactionInterface cardReaderTransaction,
            EnumSet<ECLPaymentType> paymentTypesRequested) {
        if(transaction != null) {
            if (tender instanceof CardTender) {
                // Captured at request time so the answer goes to the reader that asked, even if
                // the selected device changes before the app answers.
                final ECLCardReaderInterface selectedDevice = cardReaders.getSelectedDevice();

                ECLTransactionProcessingCallbackListener callbackListener = new TransactionCallbackAdapter() {
                    @Override
                    public void setTransactionPaymentAndAccountInfo(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionPaymentAndAccountType transactionPaymentAndAccountType) {
                        // App's answer: clears the pending flag, treats null as CREDIT, remembers
                        // a debit account type, and sends the reader CREDIT for CREDIT and DEBIT
                        // for every other choice.
                        selectionPending = false;
                        if (transactionPaymentAndAccountType == null) {
                            transactionPaymentAndAccountType = ECLTransactionPaymentAndAccountType.CREDIT;
                        }
                        // For example DEBIT_SAVINGS stores SAVINGS here and sends DEBIT to the
                        // reader; when the reader then asks for an account type, SAVINGS is
                        // supplied without asking the app.
                        switch (transactionPaymentAndAccountType) {
                            case DEBIT_CHECKING:
                                pendingAccountType = ECLAccountType.CHECKING;
                                break;
                            case DEBIT_SAVINGS:
                                pendingAccountType = ECLAccountType.SAVINGS;
                                break;
                            default:
                                break;
                        }
                        selectedDevice.paymentTypeSelectedForTransaction(cardReaderTransaction, transactionPaymentAndAccountType == ECLTransactionPaymentAndAccountType.CREDIT ? ECLPaymentType.CREDIT : ECLPaymentType.DEBIT);
                    }
                };
                EnumSet<ECLTransactionPaymentAndAccountType> paymentTypeOptionsRequested = EnumSet.noneOf(ECLTransactionPaymentAndAccountType.class);

                if (paymentTypeOptionsRequested != null) {
                    // Maps reader payment types to app options: CREDIT becomes CREDIT and DEBIT
                    // expands to both debit accounts, so {CREDIT, DEBIT} yields {CREDIT,
                    // DEBIT_CHECKING, DEBIT_SAVINGS}.
                    for (ECLPaymentType paymentType : paymentTypesRequested) {
                        switch (paymentType) {
                            case CREDIT:
                                paymentTypeOptionsRequested.add(ECLTransactionPaymentAndAccountType.CREDIT);
                                break;
                            case DEBIT:
                                paymentTypeOptionsRequested.add(ECLTransactionPaymentAndAccountType.DEBIT_CHECKING);
                                paymentTypeOptionsRequested.add(ECLTransactionPaymentAndAccountType.DEBIT_SAVINGS);
                                break;
                        }
                    }
                }
                // Set before notifying the app so that a cancel arriving while the app is choosing
                // is seen as a pending selection.
                selectionPending = true;
                gclListener.needsPaymentAccountTypeSelection(this.transaction, this.tender, paymentTypeOptionsRequested, callbackListener);
            }else{
        logger.debug("cardReaderNeedsPaymentTypeSelection: valid txn and !(tender instanceof CardTender) - shouldn't happen");
    }
    }
    else
    {
        logger.debug("cardReaderNeedsPaymentTypeSelection: no txn");
    }
    }

    @Override
    public void cardReaderNeedsAccountTypeSelection(ECLCardReaderInterface cardReaderInterface, final ECLCardReaderTransactionInterface cardReaderTransaction, final EnumSet<ECLAccountType> accountTypesRequested) {
        if(transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                // A debit account chosen earlier with the payment type is sent straight to the
                // reader and cleared, so only the first account-type request is answered this way.
                if(pendingAccountType != null) {
                    ECLCardReaderInterface selectedDevice= cardReaders.getSelectedDevice();
                    ECLAccountType accountType = this.pendingAccountType;
                    this.pendingAccountType = null;
                    selectedDevice.accountTypeSelectedForTransaction(cardReaderTransaction, accountType);
                }else {
                    ((CardTender) tender).setTransactionAccountTypesAllowed(accountTypesRequested);

                    gclListener.shouldProvideInformation(this.transaction, this.tender, this.transaction, this.tender);
                }
            }else{
        logger.debug("cardReaderNeedsAccountTypeSelection: valid txn and !(tender instanceof CardTender) - shouldn't happen");

    }
        } else{
            logger.debug("cardReaderNeedsAccountTypeSelection: no txn");
    }
    }

    @Override
    public void cardReaderNeedsExtraChargeLookup(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECLExtraChargeLookupData data) {
        // Reader-initiated lookup: passing this as listener routes the result to
        // extraChargeLookupComplete, which forwards it to the reader.
        Transaction transaction = this.transaction;
        if (transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                transactionProcessor.lookupExtraCharge(transaction, tender, data, this);
            }else{
        logger.debug("cardReaderNeedsBinLookup: valid txn and !(tender instanceof CardTender) - shouldn't happen");

    }
        }else{
            logger.debug("cardReaderNeedsBinLookup: no txn");
    }
    }

    @Override
    public void cardReaderConfigurationNeedsSessionKeys(final ECLCardReaderInterface cardReaderInterface, final ECLCardReaderTransactionInterface cardReaderTransaction, final EnumSet<ECLSessionKeyType> sessionKeyTypes) {
        if (isCardReaderUsable()) {
            new ECLCardReaderLoadSessionKeysListener() {
                @Override
                public void cardReaderLoadSessionKeysError(ECLCardReaderInterface cardReader, ECCError error) {
                    failTransactionDueToCardReader(cardReader, error);
                }

                @Override
                public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
                    CardReaderToTransactionListener.this.cardReaderProgress(cardReader, progress);
                }

                @Override
                public void cardReaderLoadedSessionKeys(ECLCardReaderInterface cardReader) {
                    // Do nothing currently
                }
            };

            // Retrieval runs on the dispatcher; the account and reader usability are checked again
            // when it runs because either can change after posting, and if either fails nothing is
            // sent to the reader.
            logger.debug("Card Reader Requested Session Keys for Transaction");

            dispatcher.postRunnable(() -> {
                ECLAccountInterface account = accountReference.get();
                if (account != null && isCardReaderUsable()) {
                    account.retrieveAccountSessionKeys(sessionKeyTypes, new ECLAccountRetrieveSessionKeysListener() {
                        @Override
                        public void accountRetrieveSessionKeysDidSucceed(ECLAccountInterface acct, List<ECLSessionKey> sessionKeys) {
                            // Keys go straight to the reader that asked, for the reader
                            // transaction that asked.
                            cardReaderInterface.retrievedAccountSessionKeysForTransaction(cardReaderTransaction, sessionKeys);
                        }

                        @Override
                        public void accountRetrieveSessionKeysDidFail(ECLAccountInterface acct, ECCError error) {
                            // Failure stops that reader transaction with the account error; the
                            // transaction's own failure then comes through the reader's error
                            // callbacks.
                            cardReaderInterface.stopTransactionDueToError(cardReaderTransaction, error);
                        }
                    });
                }
            });
            }else {
            logger.error("Card reader requested account session keys, but no card reader is currently available.");
        }
    }

    /**
     * An error flagged as a reader disconnect always counts as lost; otherwise a missing reader or
     * one already marked disconnected counts as not lost, and only then is the reader asked
     * whether the error means it cannot connect.
     */
    private boolean isConnectionLost(ECLCardReaderInterface cardReader, ECCError error) {
        if ((error instanceof ECLCommerceError) && ((ECLCommerceError)error).isCardReaderDisconnected()) {
            return true;
        } else if ((cardReader == null) || readerDisconnected) {
            return false;
        } else {
            if (cardReader.indicatesCannotConnect(error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void cardReaderConnectionOrInitializationError(ECLCardReaderInterface cardReaderInterface, ECCError cardReaderError) {
        if(transaction != null) {
            // On a lost connection the reader is detached from this listener and the selected
            // device cleared, so the next handleCardReader call searches again instead of reusing
            // it.
            if (isConnectionLost(cardReaderInterface, cardReaderError)) {
                selectCardReader(null, null);
                cardReaders.setSelectedDevice(null);
            }

            failTransactionDueToCardReader(cardReaderInterface, cardReaderError);
        }else{
            logger.debug("cardReaderConnectionOrInitializationError: no txn");
    }
    }

    @Override
    public void cardReaderInitialized(ECLCardReaderInterface cardReaderInterface, ECLDeviceConnectionChangeReason reason) {
        // Initialization after connectAndInitialize resumes the transaction by posting
        // prvContinueTransaction, which can lead back into handleCardReader; continueScheduled
        // keeps repeated initialization events from posting it again.
        if(transaction != null) {
            if (!continueScheduled) {
                continueScheduled = true;
                dispatcher.postRunnable(() -> transactionProcessor.prvContinueTransaction(transaction, tender, gclListener));
            }
        }
        else
        {
            logger.debug("cardReaderInitialized: no txn");
        }
    }

    /**
     * Same failure path as the other reader errors, guarded by an active transaction.
     */
    public void cardReaderDidFailToInitialize(ECLCardReaderInterface cardReaderInterface, ECCError cardReaderError){
        if(transaction != null){
            failTransactionDueToCardReader(cardReaderInterface, cardReaderError);
        }else{
            logger.debug("cardReaderDidFailToInitialize: no txn");
        }
    }

    @Override
    public void cardReaderShouldManuallyReboot(ECLCardReaderInterface cardReaderInterface, boolean manualRebootRequired) {
        if(transaction != null) {
            // A true flag only logs; a false flag fails the transaction with
            // ECLCardReaderRebootRequired.
            if (manualRebootRequired) {
                logger.info("reader requires manual reboot after update");
            } else {
                failWithError(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderRebootRequired));
            }
        }else{
            logger.debug("cardReaderShouldManuallyReboot: no txn");
        }
    }

    public ECLTransactionProcessingListener getOriginalListener() {
        return gclListener;
    }

    /**
     * Unlike cardReaderProgress, this does not check gclListener for null.
     */
    void notifyProgress(ECLTransactionProgress progress) {
        if(transaction != null) {
            gclListener.transactionProgress(progress, transaction, tender);
        }else{
            logger.debug("cardReaderProgress: no txn");
        }
    }

    @Override
    public void cardReaderProvidedSwipeData(ECLCardReaderInterface cardReaderInterface, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLMagStripeCardData cardData) {
        handleExtraCharge(cardReaderTransaction, cardData, new ExtraChargeCallback() {
            @Override
            public void onExtraChargeOutcome(ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardData cardData, ECLExtraChargeLookupOutcome outcome) {
                applyCardData(cardReaderTransaction, cardData, false, outcome);
            }

            @Override
            public void onNoTransaction() {
                logger.debug("cardReaderProvidedSwipeData: no txn");
            }

        });
    }

    @Override
    public void cardReaderProvidedEmvData(ECLCardReaderInterface cardReaderInterface, final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLEmvCardData cardData) {
        handleExtraCharge(cardReaderTransaction, cardData, new ExtraChargeCallback() {
            @Override
            public void onExtraChargeOutcome(ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardData cardData, ECLExtraChargeLookupOutcome outcome) {
                applyCardData(cardReaderTransaction, cardData, true, outcome);
            }

            @Override
            public void onNoTransaction() {
                logger.debug("cardReaderProvidedEmvData: no txn");
            }
        });
    }

    /**
     * Runs the surcharge or service-fee step before card data is applied. When getExtraChargeType
     * returns NONE the callback runs at once with a null outcome; otherwise a lookup runs, then an
     * app decision when the charge is allowed, and the callback runs only on acceptance or when
     * the charge is not allowed.
     */
    private void handleExtraCharge (final ECLCardReaderTransactionInterface cardReaderTransaction, final ECLCardData cardData, final ExtraChargeCallback callback){
        if(transaction != null) {
            final ECLExtraChargeType extraChargeType = getExtraChargeType(cardData);

            if (extraChargeType != ECLExtraChargeType.NONE) {
                // Stamps the chosen type on the card's lookup data before it is sent to the
                // processor.
                cardData.getExtraChargeLookupData().setExtraChargeLookupType(extraChargeType);
                // Progress values differ by type: CREDIT_SURCHARGE reports BIN lookup steps, while
                // either service-fee type reports service-fee steps.
                gclListener.transactionProgress((extraChargeType == ECLExtraChargeType.CREDIT_SURCHARGE ?
                                ECLTransactionProgress.BIN_LOOKUP_NEEDED :
                                ECLTransactionProgress.SERVICE_FEE_LOOKUP_NEEDED),
                        transaction, tender);

                // A dedicated listener, not this object, so the lookup result drives the decision
                // flow here instead of being forwarded to the reader by extraChargeLookupComplete.
                ECLTransactionProcessingListener binLookupListener = new TransactionProcessingListenerDefaultImplementation() {
                    @Override
                    public void extraChargeLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome) {
                        gclListener.transactionProgress((extraChargeType == ECLExtraChargeType.CREDIT_SURCHARGE ?
                                        ECLTransactionProgress.BIN_LOOKUP_COMPLETED :
                                        ECLTransactionProgress.SERVICE_FEE_LOOKUP_COMPLETED),
                                transaction, tender);
                        // A disallowed charge skips confirmation; its outcome is still passed on
                        // so applyCardReaderDetails can see it.
                        if (outcome.isAllowExtraCharge()) {
                            gclListener.transactionProgress((extraChargeType == ECLExtraChargeType.CREDIT_SURCHARGE ?
                                            ECLTransactionProgress.SURCHARGE_CONFIRMATION_STARTED :
                                            ECLTransactionProgress.SERVICE_FEE_CONFIRMATION_STARTED),
                                    transaction, tender);
                            ECLTransactionProcessingCallbackListener decisionCallback = new TransactionCallbackAdapter() {
                                @Override
                                public void setExtraChargeDecision(ECLTransactionInterface decisionTransaction, ECLTenderInterface decisionTender, ECLExtraChargeLookupOutcome outcome, ECLExtraChargeDecision decision) {
                                    // Clears the pending flag first; if the reader dropped while
                                    // the app was deciding, the transaction fails with
                                    // ECLCardReaderCannotConnect rather than acting on the
                                    // decision.
                                    selectionPending = false;
                                    if (readerDisconnected){
                                        resetCardReader();
                                        failWithError(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderCannotConnect));
                                        return;
                                    }
                                    if (decision != null) {
                                        switch (decision) {
                                            case ACCEPT:
                                                gclListener.transactionProgress((extraChargeType == ECLExtraChargeType.CREDIT_SURCHARGE ?
                                                                ECLTransactionProgress.SURCHARGE_CONFIRMATION_ACCEPTED :
                                                                ECLTransactionProgress.SERVICE_FEE_CONFIRMATION_ACCEPTED),
                                                        transaction, tender);
                                                callback.onExtraChargeOutcome(cardReaderTransaction, cardData, outcome);
                                                break;
                                            case CHANGE_CARD:
                                                // Only a credit surcharge allows changing card: the
                                                // reader restarts the card read with this listener,
                                                // so the new card's data re-enters through
                                                // cardReaderProvidedSwipeData or
                                                // cardReaderProvidedEmvData. A service fee fails
                                                // with ECLTransactionServiceFeeNotSupportChangeCard.
                                                if (outcome.getExtraChargeType() == ECLExtraChargeType.CREDIT_SURCHARGE) {
                                                    gclListener.transactionProgress(ECLTransactionProgress.SURCHARGE_CONFIRMATION_CHANGE_CARD,
                                                            transaction, tender);
                                                    cardReader.restartCardRead(ECLCardReaderInterface.RestartCardReadReason.SURCHARGE_CONFIRMATION_IN_POS_CHANGE_CARD, CardReaderToTransactionListener.this, cardReaderTransaction);
                                                } else {
                                                    resetCardReader();
                                                    failWithError(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionServiceFeeNotSupportChangeCard));
                                                }
                                                break;
                                            case DECLINE:
                                                // Decline cancels with throwError true, so the
                                                // reader is cancelled as if a selection were
                                                // pending.
                                                cancelTransaction(decisionTransaction, decisionTender, true);
                                                break;
                                        }
                                    } else { // Default to decline if nothing is specified
                                        cancelTransaction(decisionTransaction, decisionTender, true);
                                    }
                                }
                            };

                            // Marks the wait for the app's decision before asking, so a cancel
                            // meanwhile reaches the reader with the pending flag.
                            selectionPending = true;
                            gclListener.transactionRequiresExtraChargeConfirmation(transaction, tender, outcome, decisionCallback);
                        } else {
                            callback.onExtraChargeOutcome(cardReaderTransaction, cardData, outcome);
                        }
                    }
                };

                transactionProcessor.lookupExtraCharge(transaction, tender, cardData.getExtraChargeLookupData(), binLookupListener);
            } else {
                callback.onExtraChargeOutcome(cardReaderTransaction, cardData, null);
            }
        }else{
            callback.onNoTransaction();
        }
    }

    /**
     * Returns NONE unless the account is still held and has a listener, the transaction is a SALE
     * or PRE_AUTH, a terminal configuration exists with a country other than CA, and the card asks
     * for IN_POS confirmation with lookup data present.
     */
    private ECLExtraChargeType getExtraChargeType(ECLCardData cardData) {
        ECLExtraChargeType type = ECLExtraChargeType.NONE;

        ECLAccountInterface account = accountReference.get();
        if (account != null) {
            if (account.getListener() != null) {
                if ((transaction != null) && ((transaction.getType() == ECLTransactionType.SALE) || (transaction.getType() == ECLTransactionType.PRE_AUTH))) {
                    ECLTerminalConfiguration terminalConfiguration = account.getTerminalConfiguration();
                    if (terminalConfiguration != null) {
                        if (terminalConfiguration.getCountryCode() != ECLCountryCode.CA) { // Not supported for Canada
                            if ((cardData.getExtraChargeConfirmationOption() == ECLExtraChargeConfirmationOption.IN_POS) &&
                                    (cardData.getExtraChargeLookupData() != null)) {
                                ECLSurchargePreference surchargePreference = terminalConfiguration.getSurchargePreference();
                                // Surcharge wins when allowed and the card accepts it; otherwise a
                                // service fee applies only if allowed. For example, surcharge not
                                // allowed and a PERCENTAGE service fee allowed gives
                                // SERVICE_FEE_P; any other service-fee type gives SERVICE_FEE_A.
                                if ((surchargePreference != null) && surchargePreference.isAllowCreditSurcharge() && cardData.canApplySurcharge()) { // Prefer surcharge over service fee when allowed
                                    type = ECLExtraChargeType.CREDIT_SURCHARGE;
                                } else {
                                    ECLServiceFeePreference serviceFeePreference = terminalConfiguration.getServiceFeePreference();
                                    if ((serviceFeePreference != null) && serviceFeePreference.isAllowServiceFee()) {
                                        type = (serviceFeePreference.getServiceFeeType() == ECLServiceFeeType.PERCENTAGE) ?
                                                ECLExtraChargeType.SERVICE_FEE_P :
                                                ECLExtraChargeType.SERVICE_FEE_A;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return type;
    }

    /**
     * Copies reader details into the transaction, stores the card data on the tender, makes sure a
     * service-fee transaction has a cardholder zip, then posts the continuation. The casts assume
     * a CardTender.
     */
    private void applyCardData(ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardData cardData, boolean emv, ECLExtraChargeLookupOutcome outcome) {
        final Transaction transaction = this.transaction;
        applyCardReaderDetails(cardReaderTransaction, outcome, transaction);

        if (emv) {
            ((CardTender) tender).setEmvCardData((ECLEmvCardData) cardData);
        } else {
            ((CardTender) tender).setMagStripeCardData((ECLMagStripeCardData) cardData);
        }
        final ECLExtraChargeInfo extraChargeInfo = transaction.getExtraChargeInfo();

        // Applies only to service-fee charges when the tender has no zip: for example,
        // extra-charge info carrying a zip fills the tender's field; a blank one stops here and
        // asks the app instead, and the continuation is posted after the answer.
        if((extraChargeInfo != null) && ECLExtraChargeType.isServiceFeeType(extraChargeInfo.getType()) && ECLStringUtil.isNullOrEmpty(tender.getAVSFieldValue(ECLAVSField.CARDHOLDER_ZIP), true)){
            String avsZip = extraChargeInfo.getAvsZip();
            if (ECLStringUtil.isNullOrEmpty(avsZip, true)) {
                requireAvsZip(this.transaction);
                return;
            } else {
                tender.setAVSField(ECLAVSField.CARDHOLDER_ZIP,avsZip);
            }
        }

        dispatcher.postRunnable(() -> transactionProcessor.prvContinueTransaction(transaction, tender, gclListener));
    }

    /**
     * Asks the app for the cardholder zip with the pending flag set; the answer callback repeats
     * the request until non-blank data arrives, then stores it and posts the continuation.
     */
    private void requireAvsZip(Transaction transaction){
        final CardReaderToTransactionListener listener = this;
        ECLTransactionProcessingCallbackListener callbackListener = new TransactionCallbackAdapter(){
            @Override
            public void setAvsFieldContent(ECLTransactionInterface eventTransaction, ECLTenderInterface eventTender, ECLAVSField field, String data){
                selectionPending = false;
                // Null or whitespace-only input leads to another request rather than continuing
                // without a zip.
                if(data == null || data.trim().isEmpty()){
                    listener.requireAvsZip(transaction);

                } else {
                    // Stores into the field the app reported, which is not forced to be
                    // CARDHOLDER_ZIP.
                    CardReaderToTransactionListener.this.tender.setAVSField(field, data);
                    dispatcher.postRunnable(() -> transactionProcessor.prvContinueTransaction(transaction, CardReaderToTransactionListener.this.tender, gclListener));
                    }
            }
        };
        selectionPending = true;
        gclListener.requireAvsFieldInformation(transaction, tender, ECLAVSField.CARDHOLDER_ZIP, callbackListener);
    }

    /**
     * Extra-charge info reported by the reader wins when its type is known; otherwise an allowed
     * lookup outcome is turned into the info; if neither applies the transaction keeps what it
     * had. Language and the bypass-surcharge flag are always copied from the reader.
     */
    private void applyCardReaderDetails(ECLCardReaderTransactionInterface cardReaderTransaction, ECLExtraChargeLookupOutcome outcome, Transaction transaction) {
        ECLCardReaderTransactionDetails transactionDetails = cardReaderTransaction.getDetails();
        transaction.updateLanguageInformation(cardReaderTransaction.getDetails().getTransactionLanguage());
        ECLExtraChargeInfo cardReaderExtraChargeInfo = transactionDetails.getExtraChargeInfo();
        if ((cardReaderExtraChargeInfo != null) && ECLExtraChargeType.isKnownType(cardReaderExtraChargeInfo.getType())) {
            transaction.setExtraChargeInfo(cardReaderExtraChargeInfo);
        } else if((outcome != null) && outcome.isAllowExtraCharge()) {
            transaction.setExtraChargeInfo(new ECLExtraChargeInfo(outcome.getExtraChargeType(), outcome.getExtraChargeValue()));
        }
        transaction.setBypassCreditSurcharge(cardReaderTransaction.getDetails().getBypassCreditSurcharge());
    }

    @Override
    public void cardReaderSignatureRequired(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome, ECLSignatureRequestReason reason) {
        if(transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                CardTender cardTender = (CardTender) tender;
                if ((cardTender.getSignatureOption() == ECLSignatureOption.OPTIONAL) &&
                        (reason == ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_CANCELLED)){
                    outcome.setSignatureActionOnCardReader(reason); // When optional, only record that the user cancelled on the reader
                    logger.debug("cardReaderSignatureRequired: optional signature cancelled on card reader");
                }else {
                    cardTender.setSignatureRequired(true);
                    outcome.setSignatureNeeded(true);
                }
            }
        }else{
            logger.debug("cardReaderSignatureRequired: no txn");
        }
    }

    @Override
    public void cardReaderSignatureProvided(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome, ECLSignatureData signatureData) {
        if(transaction != null) {
            Tender tender = this.tender;
            if (tender instanceof CardTender) {
                CardTender cardTender = (CardTender) tender;
                cardTender.setSignatureRequired(true);
                cardTender.setDigitalSignature(signatureData);
                outcome.setSignatureNeeded(true);
            }
        }else{
            logger.debug("cardReaderSignatureProvided: no txn");
        }
    }

    @Override
    public void cardReaderGratuityAmountProvided(ECLCardReaderInterface cardReaderInterface, ECLCardReaderTransactionInterface cardReaderTransaction, ECLTransactionOutcome outcome, ECLMoney amount) {
        if(transaction != null) {
            // Only currency transactions carry a gratuity; for others the amount is ignored.
            if (transaction instanceof CurrencyTransaction) {
                ((CurrencyTransaction) transaction).setGratuityOnCardReader(amount);
            }
        }else{
            logger.debug("cardReaderGratuityAmountProvided: no txn");
        }
    }

    /**
     * Attaching a reader registers this as its connection listener, applies the production flag
     * only when one is given, and sets the reader language from the transaction (or resets it when
     * there is none). Passing null detaches the current reader and tells it the language is no
     * longer needed.
     */
    protected void selectCardReader(CardReader impl, Boolean production) {
        if (impl != null) {
            cardReader = impl;
            readerDisconnected = false;
            impl.addConnectionListener(this);
            if (production != null) {
                cardReader.setProduction(production);
            }
            ECLLanguageInformation resultInfo;
            if(this.transaction != null) {
                resultInfo = cardReader.setCurrentLanguage2(this.transaction.getLanguageInformation());
            }else {
                resultInfo = cardReader.resetCurrentLanguage2();
            }
            // If the reader settled on a different language or country than requested, the
            // transaction is updated to match the reader.
            if(this.transaction != null && this.transaction.getLanguageInformation() != null) {
                if(resultInfo.getLanguageCode() != this.transaction.getLanguageInformation().getLanguageCode() ||
                        resultInfo.getCountryCode() != this.transaction.getLanguageInformation().getCountryCode())
                    this.transaction.updateLanguageInformation(resultInfo);
            }
        } else {
            if (cardReader != null) {
                cardReader.removeConnectionListener(this);
                cardReader.notifyCurrentLanguageNotNeeded();
                cardReader = null;
            }
        }
    }

    /**
     * Returns true only when a connected, initialized reader has nothing left to do for this
     * tender. Returns false after handing the reader a pending selection, starting a reader
     * transaction, starting connection, or starting a device search, all of which continue through
     * callbacks.
     */
    public boolean handleCardReader(boolean production) {
        final boolean sameConnectionCriteria = cardReaders.isSameConnectionCriteria();
        // A selected device is reused only while the connection criteria are unchanged; otherwise
        // a new search runs even if a device exists.
        if (sameConnectionCriteria && cardReaders.hasDevice()) {
            logger.info("card reader already selected");
            selectCardReader((CardReader) cardReaders.getSelectedDevice(), production);
            // A reader that is not ready is connected here; cardReaderInitialized then posts the
            // continuation that brings control back.
            if (cardReader.isConnectedAndInitialized()) {
                Tender tender = this.tender;
                if (tender instanceof CardTender) {
                    CardTender cardTender = (CardTender) tender;
                    ECLCardReaderTransactionInterface transaction = cardTender.getCardReaderTransaction();
                    ECLCardReaderInterface selectedDevice = cardReaders.getSelectedDevice();
                    // Checked in this order and at most one is sent per call: EMV application,
                    // then payment type, then account type, each cleared from the tender once
                    // sent.
                    if (cardTender.isEmvApplicationSelectionComplete()) {
                        selectedDevice.applicationSelectedForTransaction(transaction, cardTender.getSelectedEmvApplication());
                        cardTender.clearEmvApplications();
                        return false;
                    } else if (cardTender.isTransactionPaymentTypeSelectionComplete()) {
                        selectedDevice.paymentTypeSelectedForTransaction(transaction, cardTender.getTransactionPaymentTypeSelected());
                        cardTender.clearTransactionPaymentTypeSelection();
                        return false;
                    } else if (cardTender.isTransactionAccountTypeSelectionComplete()) {
                        selectedDevice.accountTypeSelectedForTransaction(transaction, cardTender.getTransactionAccountTypeSelected());
                        cardTender.clearTransactionAccountTypeSelection();
                        return false;
                    } else if (cardTender.isCardDataRequired()) {

                        ECLMoney totalAmount;

                        // Total comes from the transaction's kind; an unrecognized kind falls back
                        // to zero in ECLCurrencyCode.UNKNOWN after a warning.
                        if (this.transaction instanceof CurrencyTransaction) {
                            totalAmount = ((CurrencyTransaction) this.transaction).getTotal();
                        } else {
                            if (this.transaction instanceof AmountBasedTransaction) {
                                totalAmount = ((AmountBasedTransaction) this.transaction).getAmount();
                            } else if(this.transaction instanceof AmountTransaction){
                                totalAmount = ((AmountTransaction )this.transaction).getAmount();
                            } else{
                                logger.warn("\n NOT CURRENCY or REFUND \n\n");
                                totalAmount = new ECLMoney(ECLCurrencyCode.UNKNOWN, 0L);
                            }
                        }
                        ECLCardReaderTransactionDetails transactionDetails = new ECLCardReaderTransactionDetails(this.transaction.getType(), totalAmount);
                        EnumSet<ECLCardEntryType> allowedEntryTypes = cardTender.filterCardEntryTypes(this.transactionProcessor.getSupportedCardEntryTypesForCardTransaction(this.transaction.getType()));
                        final ECLAccountInterface account = accountReference.get();
                        if (account != null && account.getListener() != null) {
                            ECLTerminalConfiguration terminalConfiguration = account.getTerminalConfiguration();

                            // Canadian terminals get a system trace audit number; any
                            // configuration supplies the cardholder input mode.
                            if (terminalConfiguration != null && terminalConfiguration.getCountryCode() == ECLCountryCode.CA) {
                                transactionDetails.generateSystemTraceAuditNumber();
                            }
                            if(terminalConfiguration != null) {
                                transactionDetails.setTerminalCardholderInputMode(terminalConfiguration.getTerminalCardholderInputMode());
                            }

                        }

                        // If manual entry is allowed, it becomes the only entry type offered; for
                        // example {MANUALLY_ENTERED, EMV_CONTACT} yields just MANUALLY_ENTERED.
                        // Otherwise all allowed types are offered.
                        transactionDetails.clearCardEntryTypes();
                        if (allowedEntryTypes.contains(ECLCardEntryType.MANUALLY_ENTERED)) {
                            transactionDetails.addCardEntryType(ECLCardEntryType.MANUALLY_ENTERED);
                        }else{
                            allowedEntryTypes.remove(ECLCardEntryType.MANUALLY_ENTERED);
                            transactionDetails.addCardEntryTypes(allowedEntryTypes);
                        }

                        if (cardTender.getVoiceReferralRequirement() == ECLVoiceReferralRequirement.REQUIRED) {
                            // if voice referral is required, force to credit and remove all "card present" options
                            transactionDetails.setAllowedPaymentTypes(EnumSet.of(ECLCardType.CREDIT));
                            transactionDetails.removeCardEntryType(ECLCardEntryType.EMV_CONTACT);
                            transactionDetails.removeCardEntryType(ECLCardEntryType.EMV_PROXIMITY);
                            transactionDetails.removeCardEntryType(ECLCardEntryType.MSD_PROXIMITY);
                        } else {
                            // Without a required voice referral, payment types come from what the
                            // processor supports for this transaction type, filtered by the
                            // tender.
                            transactionDetails.setAllowedPaymentTypes(cardTender.filterCardTypes(this.transactionProcessor.getSupportedCardTypesForCardTransaction(this.transaction.getType())));
                        }

                        // Gratuity is offered only for currency SALE transactions when the app
                        // asked for it, the account supports it, and the reader reports the
                        // GRATUITY option; custom amount and quick values are set only then.
                        if ((this.transaction instanceof CurrencyTransaction) && (this.transaction.getType() == ECLTransactionType.SALE)) {
                            final boolean gratuityRequested = ((CurrencyTransaction) this.transaction).isGratuityRequested();
                            final boolean gratuitySupported = isGratuitySupported(accountReference.get());
                            // These attributes also copy the reader's entry modes onto the tender.
                            final ECLCardReaderAttributes attributes = cardReader.getCardReaderImpl().getAttributesForInitializedCardReader(true, false);
                            if (attributes != null) {
                                cardTender.setSelectedCardEntryTypes(attributes.getEntryModes());
                            }
                            final boolean gratuitySupportedOnDevice = (attributes != null) && attributes.getOptions().contains(ECLCardReaderOption.GRATUITY);
                            final boolean transactionGratuitySupported = gratuityRequested && gratuitySupported && gratuitySupportedOnDevice;

                            transactionDetails.setGratuitySupported(transactionGratuitySupported);

                            if (transactionGratuitySupported) {
                                transactionDetails.setGratuityCustomAmountAllowed(((CurrencyTransaction) this.transaction).isGratuityCustomAmountEntryAllowed());
                                transactionDetails.setGratuityQuickValues(((CurrencyTransaction) this.transaction).getGratuityQuickValues());
                            }
                        }
                        if(this.transaction instanceof LinkedRefundTransaction){
                            transactionDetails.setOriginalTransactionAid(((LinkedRefundTransaction) this.transaction).getLinkedReference());
                        }
                        transactionDetails.setIsNonEmvCreditSignatureRequired(true);
                        transactionDetails.setSignatureOption(cardTender.getSignatureOption());
                        transactionDetails.setCardPresent(cardTender.getCardPresent());

                        transactionDetails.setAvsZipCode(cardTender.getAVSFieldValue(ECLAVSField.CARDHOLDER_ZIP));

                        // The transaction gets the final details before the reader starts, and
                        // this object is passed as the reader transaction listener so every reader
                        // event for it returns here.
                        this.transaction.updateCardReaderTransactionDetails(transactionDetails, this.accountReference.get());
                        selectedDevice.startTransaction(this, transactionDetails);
                        return false;
                    }
                }
                return true;
            } else {
                cardReader.connectAndInitialize(true);
            }
            return false;
        } else {
            // No usable selected device, or changed criteria, so a search runs and the outcome is
            // handled in devicesSearchDone.
            logger.info(sameConnectionCriteria ? "no card reader selected so findDevices" : "Looking for a new device because config changed");
            ECLFindDevicesListener listener = new ECLFindDevicesListener()
            {

                @Override
                public Context getApplicationContext() {
                    return null;
                }

                @Override
                public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypesUsed) {
                    gclListener.uponSearchingDevices(connectionTypesUsed);
                }

                @Override
                public void devicesSearchFound(String deviceDescription, ECLConnectionType connectionType) {

                }

                @Override
                public void devicesSearchDone(final List<ECLFindDevicesSearchResult> matchingDevices) {
                    // Results are handled on a new thread. None found fails with
                    // ECLTransactionCardReaderNoneAvailable; several found asks the app to choose
                    // by name; exactly one is selected and connected.
                    new Thread(() -> {
                        if (matchingDevices.size() == 0) {
                            logger.info("no card readers found");
                            if (gclListener != null) {
                                gclListener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCardReaderNoneAvailable)));
                            }
                        } else if (matchingDevices.size() > 1) {
                            // have more than one card reader which card reader do we use?
                            transaction.prepareForCardReaderSelection();
                            List<String> descriptions = new ArrayList<>();
                            for (ECLFindDevicesSearchResult device : matchingDevices) {
                                descriptions.add(device.getName());
                            }
                            logger.info("multiple card readers found so calling listener to select one");
                            if (gclListener != null) {
                                gclListener.shouldSetCardReaderToUse(transaction, tender, descriptions);
                            }
                        } else {
                            ECLFindDevicesSearchResult match = matchingDevices.get(0);
                            logger.info("found one card reader so setting to use: {}", match.getName());
                            selectCardReader((CardReader) cardReaders.selectDevice(match.getName(), match.getConnectionTypes()), production);
                            // If selection leaves no reader attached, the call throws
                            // NullPointerException, which is reported as
                            // ECLTransactionCardReaderNoneAvailable.
                            try {
                                cardReader.connectAndInitialize(true);
                            }catch(NullPointerException e){
                                logger.info("lost connected card reader");
                                if (gclListener != null) {
                                    gclListener.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCardReaderNoneAvailable)));
                                }
                            }
                        }
                    }).start();
                }
            };
            // A non-null result means the search could not run, and the transaction fails with
            // that error.
            ECCError result = cardReaders.findDevices(listener, false, CardReaderToTransactionListener.TIMEOUT_IN_SECONDS);
            if (result != null) {
                gclListener.transactionDidFail(transaction, tender, Collections.singletonList(result));
            }
            return false;
        }
    }

    @Override
    public void extraChargeLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome outcome) {
        if(outcome != null) {
            ECLCardReaderTransactionInterface cardReaderTransaction = ((CardTender) tender).getCardReaderTransaction();
            if (cardReader != null) {
                cardReader.receivedExtraChargeLookupOutcomeForTransaction(cardReaderTransaction, outcome);
            }
        }
    }

    @Override
    public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypesUsed) {
        if (null != gclListener) {
            gclListener.uponSearchingDevices(connectionTypesUsed);
        }
    }

    void cancelTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender) {
        cancelTransaction(transaction, tender, false);
    }

    /**
     * With a reader, it is first dropped if marked disconnected, then the held reference is told
     * to cancel; the local copy keeps the reader reachable after releaseCardReaderIfNeeded nulls
     * the field. Without a reader, the transaction fails with ECLTransactionCanceled and null is
     * returned.
     */
    ECCError cancelTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, boolean throwError) {
        ECCError cancelError = null;
        CardReader reader = cardReader;
        if (reader != null) {
            this.releaseCardReaderIfNeeded();
            cancelError = reader.cancelActiveTransaction(false, throwError || selectionPending);
        } else {
            this.transactionDidFail(transaction, tender, Collections.<ECCError>singletonList(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionCanceled)));
        }
        return cancelError;
    }
    @Override
    public void transactionDidComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
        if (this.transaction != transaction) {
            logger.warn("transaction completed, but doesn't match");
        } else {
            if (this.tender instanceof CardTender) {
                if (outcome.isCompleteDuringCheckOfTransactionCompletion()) {
                    transactionSucceeded(this.transaction, this.tender, outcome);
                } else {
                    outcome.receivedOutcomeForTransaction(((CardTender)this.tender).getCardReaderTransaction(), cardReader);
                }
                this.releaseCardReaderIfNeeded();
            } else {
                transactionSucceeded(this.transaction, this.tender, outcome);
            }
        }
    }

    /**
     * Snapshots listener, reader and disconnect flag before clearTransaction nulls them, then
     * reports TRANSACTION_COMPLETED and completion.
     */
    protected void transactionSucceeded(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
        ECLTransactionProcessingListener listener = gclListener;
        CardReader cardReaderRef = cardReader;
        boolean disconnectedRef = readerDisconnected;

        clearTransaction();
        if (null != listener) {
            listener.transactionProgress(ECLTransactionProgress.TRANSACTION_COMPLETED, transaction, tender);
            listener.transactionDidComplete(transaction, tender, outcome);
        }
        // A key update is run only when a reader was attached and connected at completion; the
        // dispatcher is restarted, the update posted with the saved reader, and the dispatcher
        // cleaned up after it runs.
        if ((outcome instanceof ECLCardTransactionOutcome) && ((ECLCardTransactionOutcome)outcome).isKeyUpdateNeeded()) {
            if ((cardReaderRef == null) || disconnectedRef) {
                logger.debug("card outcome indicated a key update was needed but we don't have a card reader anymore");
            } else {
                logger.debug("card outcome indicated a key update is needed");

                dispatcher.restart();
                dispatcher.postRunnable(() -> {
                    ECLAccountInterface account = accountReference.get();
                    if (account != null) {
                        account.updateKeys(cardReaderRef);
                    }
                    dispatcher.cleanup();
                });
            }
        }
    }

    @Override
    public void transactionDidCancel(ECLTransactionInterface transaction, ECLTenderInterface tender) {
        cancelTransaction(transaction, tender);
    }

    /**
     * Clears the selected device when the error means the connection was lost, so the next attempt
     * searches again, then fails the transaction with this one error.
     */
    private void failTransactionDueToCardReader(ECLCardReaderInterface cardReader, ECCError error) {
        if (error != null) {
            logger.debug("transactionFailedDueToCardReader: error={}", error.getDebugDescription());
        } else {
            logger.debug("transactionFailedDueToCardReader");
        }
        if (isConnectionLost(cardReader, error)) {
            logger.debug("error means we lost connection so setSelectedDevice to null");
            cardReaders.setSelectedDevice(null);
        }
        failWithError(error);
    }

    /**
     * Wraps the error in a one-element list; a null error gives a list holding null.
     */
    private void failWithError(ECCError error) {
        failWithErrors(Collections.singletonList(error));
    }

    @Override
    public void transactionDidFail(ECLTransactionInterface transaction, ECLTenderInterface tender, List<ECCError> errors) {
        if (tender instanceof CardTender) {
            ECLCardReaderTransactionInterface cardReaderTransaction = ((CardTender) tender).getCardReaderTransaction();
            if (cardReader != null) {
                cardReader.stopTransactionDueToError(cardReaderTransaction, errors.get(0));
            }
        }

        failWithErrors(errors);
        this.releaseCardReaderIfNeeded();
    }

    /**
     * Fields are copied before the lock and the listener is read and the state cleared under it;
     * the listener is called after the lock is released.
     */
    private void failWithErrors(List<ECCError> errors) {
        Transaction transaction = this.transaction;
        Tender tender = this.tender;
        ECLTransactionProcessingListener listener;
        synchronized (this) {
            listener = gclListener;
            clearTransaction();
        }
        if (null != listener) {
            listener.transactionDidFail(transaction, tender, errors);
        }
    }

    //clears tender, transaction and assigned card reader
    private void clearTransaction() {
        // Detaching via selectCardReader(null) also unregisters this as the reader's connection
        // listener.
        logger.debug("clearTransaction");
        this.transaction = null;
        this.tender = null;
        selectCardReader(null, null);
    }

    /**
     * Drops the reader only if it disconnected with a reconnect pending.
     */
    protected void releaseCardReaderIfNeeded() {
        if (readerDisconnected) {
            resetCardReader();
        }
    }

    /**
     * Drops the reference and the disconnect flag without unregistering from the reader, unlike
     * selectCardReader(null).
     */
    private void resetCardReader() {
        cardReader = null;
        readerDisconnected = false;
    }

    private boolean isCardReaderUsable() {
        if ((cardReader != null) && !readerDisconnected) {
            return true;
        }
        return false;
    }

    /**
     * False when the account has been collected or has no account information.
     */
    private boolean isGratuitySupported(ECLAccountInterface account) {
        if (account != null) {
            ECLAccountInformation accountInformation = account.getAccountInformation();
            if (accountInformation != null) {
                return accountInformation.isGratuitySupported();
            }
        }
        return false;
    }

    @Override
    public void shouldProvideInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionRequirementsInterface transactionRequirements, ECLTenderRequirementsInterface tenderRequirements) {
        this.gclListener.shouldProvideInformation(transaction, tender, transactionRequirements, tenderRequirements);
    }

    @Override
    public void shouldSetCardReaderToUse(ECLTransactionInterface transaction, ECLTenderInterface tender, List<String> cardReaderNamesAvailable) {
        gclListener.shouldSetCardReaderToUse(transaction, tender, cardReaderNamesAvailable);
    }
    @Override
    public void transactionProgress(ECLTransactionProgress transactionProgress, ECLTransactionInterface transaction, ECLTenderInterface tender) {
        this.gclListener.transactionProgress(transactionProgress, transaction, tender);
    }

    @Override
    public void needsPaymentAccountTypeSelection(ECLTransactionInterface transaction, ECLTenderInterface tender, EnumSet<ECLTransactionPaymentAndAccountType> paymentAndAccountOptions, ECLTransactionProcessingCallbackListener paymentAndAccountTypeSelection) {
        // not used
    }

    @Override
    public void requireAvsFieldInformation(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLAVSField field, ECLTransactionProcessingCallbackListener avsCompletion) {
        // not used, handled internally
    }

    @Override
    public void handleBinLookupComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLBinLookupResult binLookup) {
       gclListener.handleBinLookupComplete(transaction, tender, binLookup);
    }

    @Override
    public void requireExtraChargeDecision(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLExtraChargeLookupOutcome binLookup, ECLTransactionProcessingCallbackListener decisionCompletion) {
     // not used, handled internally
    }

    /**
     * Requires an attached reader, since cardReader is used without a null check.
     */
    public ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation language) {
        return cardReader.setCurrentLanguage2(language);
    }
    public ECLLanguageInformation resetCurrentLanguage() {
        return cardReader.resetCurrentLanguage2();
    }
    /**
     * Lets handleExtraCharge continue as swipe or EMV handling, or log when there is no
     * transaction.
     */
    private interface ExtraChargeCallback {
        public void onExtraChargeOutcome(ECLCardReaderTransactionInterface cardReaderTransaction, ECLCardData cardData, ECLExtraChargeLookupOutcome outcome);
        public void onNoTransaction();
    }

    /**
     * Releases the dispatcher used for posted work.
     */
    public void cleanup() {
        this.dispatcher.cleanup();
    }

    /**
     * These lifecycle events need no action; connection state here changes only through the
     * disconnect, reconnect, error and initialized callbacks.
     */
    @Override
    public void cardReaderConnectedAndWillInitialize(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderDidReset(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderRebootError(ECLCardReaderInterface cardReaderInterface, ECCError cardReaderError) {

    }

    @Override
    public void cardReaderResetError(ECLCardReaderInterface cardReaderInterface, ECCError cardReaderError) {

    }

    @Override
    public void cardReaderUpdateSucceeded(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderWillReboot(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderWillReset(ECLCardReaderInterface cardReaderInterface) {

    }

    @Override
    public void cardReaderWillUpdateConfiguration(ECLCardReaderInterface cardReaderInterface) {

    }
}
