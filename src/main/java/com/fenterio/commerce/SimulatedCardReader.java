/*
 * Simulates a card reader for the state machine. Most operations wrap a listener callback in a
 * Runnable and post it on the dispatcher, either at once or after a fixed delay, so results arrive
 * asynchronously. Initialization builds the reader attributes, with the option set loaded from an
 * HTTP URL or a local JSON file named by the static optionsFile path, falling back to SIGNATURE
 * and GRATUITY. A transaction runs as a chain of nested delayed runnables that report progress and
 * then supply mag-stripe card data from a URL, from a file named by magCardFile, or from
 * hard-coded values. That card data is kept in cardData and read later by
 * handleMagStripeTransactionOutcome, together with the SIGNATURE option, to decide how a signature
 * is obtained, while a card JSON can set amountConfirmed to false to make the transaction fail as
 * cancelled.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLCardEncryptionFormat;
import com.fenterio.commerce.datatype.ECLCountryCode;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.commerce.datatype.ECLEmvApplicationProviderRid;
import com.fenterio.commerce.datatype.ECLLanguageCode;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLPaymentType;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLTime;
import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simulates the card reader operation.
 *
 * Each operation answers the state machine after a fixed delay.
 */
public class SimulatedCardReader extends CardReaderImplInterfaceDefaultImplementation {

    private static final Logger logger = LoggerFactory.getLogger(SimulatedCardReader.class);
    /**
     * The SLF4J logger exists only to be wrapped here; every log message in the class goes through
     * this CommerceLogger.
     */
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    private static String optionsFile = null;
    /**
     * Static like optionsFile and resolved the same way, but read on each transaction's card step
     * rather than once at initialization.
     */
    private static String magCardFile = null;

    /**
     * Built inside initialize's delayed runnable and set back to null by disconnect.
     * getAttributesForInitializedCardReader returns it unchanged, so callers see null before
     * initialization has run and after a disconnect.
     */
    private ECLCardReaderAttributes attributes;

    /**
     * Queue for every asynchronous callback; postRunnable runs work without a delay and
     * postRunnableDelayed takes the delay as its second argument.
     */
    private final ECLDispatcher dispatcher;
    /**
     * Card data last provided to the state machine; used by {@link #handleMagStripeTransactionOutcome}
     * to decide whether a signature is needed.
     */
    private ECLMagStripeCardData cardData = null;
    /**
     * Reset to true at the start of each JSON card read and overwritten by an "amountConfirmed"
     * boolean in that JSON. When it is false at the transaction's card step, the transaction fails
     * with ECLCardReaderCanceled instead of receiving card data.
     */
    private boolean amountConfirmed = true;

    /**
     * Kept free of duplicates by addDisconnectListener; disconnect and reboot notify each entry
     * with DISCONNECTED_UNKNOWN after completing their own listener.
     */
    private List<CardReaderImplInterface.DisconnectListener> disconnectListeners;
    /**
     * Starts with UNSET language and country; setCurrentLanguage replaces it and
     * resetCurrentLanguage restores the UNSET pair.
     */
    private ECLLanguageInformation currentLanguage = new ECLLanguageInformation(ECLLanguageCode.UNSET, ECLCountryCode.UNSET);

    SimulatedCardReader(ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.disconnectListeners = new ArrayList<>();
    }

    @Override
    public void addDisconnectListener(CardReaderImplInterface.DisconnectListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry, and that
        // listener is notified once per disconnect.
        if (disconnectListeners.contains(listener)) {
            return;
        }
        disconnectListeners.add(listener);
    }

    @Override
    public ECLDeviceConnectionChangeReason getConnectedReason() {
        return ECLDeviceConnectionChangeReason.CONNECTED_UNKNOWN;
    }

    @Override
    public void removeDisconnectListener(CardReaderImplInterface.DisconnectListener listener) {
        disconnectListeners.remove(listener);
    }

    @Override
    public String getName() {
        // Fixed display name; initialize separately sets the attribute name to
        // "SimulatedCardReader".
        return "Test";
    }

    @Override
    public String getSerialNumber() {
        // Differs from the serial number that initialize stores in the attributes.
        return "TestSerial";
    }

    @Override
    public void connect(StateMachineStateListener argListener) {

        // Connecting always succeeds: completed is posted after a 500 delay and failed is never
        // called.
        final Runnable theRunnable = argListener::completed;
        dispatcher.postRunnableDelayed(theRunnable, 500);
    }

    @Override
    public void initialize(StateMachineStateListener argListener) {

        // Attributes are created inside the posted runnable, so they stay null until it runs, and
        // completed is called only after the options have been loaded.
        final Runnable theRunnable = () -> {
            commerceLogger.info("+++++++++++++ SIM initialize ++++++++++++++");

            attributes = new ECLCardReaderAttributes();
            attributes.setManufacturer("Manufacturer");
            attributes.setModel("Model");

            /*
            Contact chip
            Contactless chip
            Swipe mag stripe
            Contactless mag stripe
             */
            attributes.setEntryModes(EnumSet.of(ECLCardEntryType.EMV_CONTACT,
                    ECLCardEntryType.EMV_PROXIMITY,
                    ECLCardEntryType.SWIPE,
                    ECLCardEntryType.MSD_PROXIMITY));
            attributes.setSerialNumber("0123456789");
            attributes.setSdkVersion("1.0");
            attributes.setOsVersion("2.1");
            attributes.setName("SimulatedCardReader");
            // When optionsFile is a URL this makes a synchronous HTTP call on the dispatcher. The
            // result is never null, because the file path, even a null one, falls back to
            // SIGNATURE and GRATUITY.
            attributes.setOptions(loadCardReaderOptions());

            commerceLogger.info("+++++++++++++ SIM initialize done ++++++++++++++");
            argListener.completed();


        };

        dispatcher.postRunnableDelayed(theRunnable, 500);
    }

    @Override
    public void pair(StateMachineStateListener listener) {
        // not capable of pairing
        if (listener == null) {
            // A null listener makes pairing a no-op, since there is nobody to report the failure
            // to.
            return;
        }

        // Pairing always fails with ECLDevicePairingNotSupported, consistent with
        // isCapableOfPairing returning false.
        final Runnable theRunnable = () -> listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLDevicePairingNotSupported));

        dispatcher.postRunnable(theRunnable);
    }

    @Override
    public void disconnect(StateMachineStateListener argListener) {
        // Attributes are cleared at once, before the posted runnable runs, so
        // getAttributesForInitializedCardReader returns null right after this call.
        attributes = null;
        final Runnable theRunnable = () -> {
            // The state-machine listener is told first, and then every disconnect listener is
            // told, in registration order.
            argListener.completed();

            for (CardReaderImplInterface.DisconnectListener l : disconnectListeners) {
                l.onDisconnect(ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
            }
        };
        dispatcher.postRunnable(theRunnable);
    }

    @Override
    public void update(CardReaderStateMachine.UpdateListener listener, boolean forceUpdate) {

        // Update completes after 500 without changing anything, which matches isUpToDate always
        // returning true.
        final Runnable theRunnable = () -> listener.completed();

        dispatcher.postRunnableDelayed(theRunnable, 500);

    }

    @Override
    public boolean isUpToDate() {
        return true;
    }

    @Override
    public boolean isCapableOfPairing() {
        return false;
    }

    @Override
    public boolean isConnectionSecured() {
        return true;
    }

    @Override
    public void reset(StateMachineStateListener argListener) {
        // Reset keeps all state, including attributes and cardData, and only reports completion.
        final Runnable theRunnable = () -> argListener.completed();
        dispatcher.postRunnableDelayed(theRunnable, 500);
    }

    @Override
    public void reboot(StateMachineStateListener argListener) {

        // Reports completion and then a disconnect to every listener, like disconnect, but after a
        // delay and without clearing the attributes.
        final Runnable theRunnable = () -> {
            argListener.completed();
            for (CardReaderImplInterface.DisconnectListener l : disconnectListeners) {
                l.onDisconnect(ECLDeviceConnectionChangeReason.DISCONNECTED_UNKNOWN);
            }
        };

        dispatcher.postRunnableDelayed(theRunnable, 500);

    }

    @Override
    public boolean canCancelTransactionWaitingOnMagStripeOutcome(CardReaderTransaction argTransaction, boolean canCancelOnCardReader) {
        // Cancelling while the reader waits for the mag-stripe outcome is allowed exactly when the
        // caller says the reader can cancel; the transaction is ignored.
        return canCancelOnCardReader;
    }

    @Override
    public boolean canUpdateWhileDisconnected() {
        return false;
    }

    @Override
    public boolean indicatesCannotConnect(ECCError argError) {
        return false;
    }

    @Override
    public boolean supportStatusDuringCardRead() {
        return false;
    }

    /**
     * Tries three sources in order, and each later source is used only when the earlier one
     * returns null. Example: with magCardFile null, the URL loader returns null without a request,
     * the file loader gets a null parser and returns null, and the hard-coded card is used.
     */
    private ECLMagStripeCardData resolveMagStripeData() {
        ECLMagStripeCardData res = loadMagStripeFromUrl();
        if (res == null) {
            res = loadMagStripeFromFile();
            if (res == null) {
                commerceLogger.info("****** Use hard coded MagStripeData ******");

                res = buildHardCodedMagStripeData();
            }
        }
        return res;
    }

    private ECLMagStripeCardData buildHardCodedMagStripeData() {

        // Hard-coded card for when neither the URL nor the file yields data. Its card type is
        // CREDIT, so isCreditCard returns true and an approved outcome goes down the signature
        // path. The expiration date is the literal "NONE".
        ECLMagStripeCardData result = new ECLMagStripeCardData(ECLCardEntryType.SWIPE, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.SWIPED, ECLTriState.YES);

        //Swipe
        result.setEncryptedCombineTrack1Data("EB7CF6B961CF05B82933266D9EB52A1EBD9AD67125EE5B908AD06EC89218117CA70BDF7D34004EB42956ED34EF87FC632047641C48015461618DFB44A7A832E436D631AF68649CFD5BB6F652DEE907CE");
        result.setExpirationDate("NONE");
        result.setFirstName("TESTCARD");
        result.setLastName("ACMETEST");
        result.setKsn("FFFF445566001840000D");
        result.setMaskedPan("4159280000002221");
        result.setServiceCode("000");
        result.setCardType(ECLCardType.CREDIT);
        result.setSource(ECLCardEntryType.SWIPE);
        return result;

    }

    @Override
    public void handleErrorBeforeInteraction(StateMachineTransactionStateListener listener,
                                             CardReaderTransaction transaction, ECCError error) {
        // Errors raised before card interaction are not reported as a transaction failure; the
        // step only completes.
        listener.completed();
    }

    @Override
    public void handleEmvTransactionOutcome(final StateMachineTransactionStateListener listener,
                                            final CardReaderTransaction transaction,
                                            final ECLEmvCardTransactionOutcome emvOutcome) {

        //simulate: no emv available
        listener.transactionFailed(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
        // Each failure path in this class reports transactionFailed first and completed second, in
        // the same order as here.
        listener.completed();
    }

    @Override
    public void handleEmvTransactionOutcomeError(StateMachineTransactionStateListener listener,
                                                 CardReaderTransaction transaction,
                                                 ECCError eccError) {
        // The EMV outcome error is not turned into a transaction failure; the step only completes.
        listener.completed();
    }

    @Override
    public void handleEmvTransactionTransportCommunicationError(StateMachineTransactionStateListener listener,
                                                 CardReaderTransaction transaction,
                                                 ECCError eccError) {
        // Any transport error is reported as ECLTransportCommunicationFailure, whatever eccError
        // holds.
        listener.transactionFailed(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLTransportCommunicationFailure));
        listener.completed();
    }

    /**
     * Returns a fixed SIG_BIN_2 signature. retrieveSignature builds the same literal inline, so
     * both paths deliver identical signature data.
     */
    private ECLSignatureData buildSampleSignature() {
        String sig = "` *( ]&  ,  '_ \\_ ^  /  9 _4 _, _4 _4 _;_ W !\"  ,  :" +
                " _> _, _, _, _4 _, _5 _, _<p`#)L _6 _4 _; _Gp`$*__" +
                "_[__X__\\ _!__Y _( _2p`'&S  ._ \\ !$  ,  < _\" _, _+ _" +
                ", _; _4 _?  ;  3 !\" !(_ _p`,'M_ A_ 2__O__E _$ _=  P" +
                "  > _  _5  A  Sp`-'< _! _6 !!_ ]  @ _4 _, _4  6  > _;" +
                " _, _, _Ep`0'C  Z  4_ S__6__L__U _! _> _F! !  A  Zp`5" +
                "'5 _4 _(p`5)6p`7(U__=__M _=  J _C _(__C_ A_ B_ ;p`:)" +
                "Z ^% _4_ [_ T_ T_ [_ V  3  C  K  Y _?p`:(7  Y  A _Np`" +
                "9&?\" 0  Yp`=** _! _+ _$ _+ _4 _-p`?(T_ D__D__\\ _;  " +
                "S  =  3 _! _, _3p`A(6 ^& _, _=  R  <  4  5  +  &p`E(" +
                "=__.__U__] _, _6  H  ;  3  ,_ \\_ @__N__Tp`F'>__\\ _!" +
                "  @  4  ._ \\_ ^  A _5 _5 _* _. _+p`H+R  2 _, _, _4 _4" +
                " _4 _. _+p`I&\\  0p`M+;__]__R  & _- _,p`N+R__]__S__\\" +
                "  :  4_ U _!p`M((__F  B__E  Cp`K(<__U__T _\" _5 _5 _E" +
                "  Y  :  9  A  C  3  ,  <p";
        return new ECLSignatureData(ECLSignatureData.Format.SIG_BIN_2, sig);
    }

    /**
     * Blocks the calling thread. An interrupt ends the sleep early, and the method returns
     * normally.
     */
    private void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ie) {
            // do nothing
        }
    }

    /**
     * If cardData is not set then it's assumed to be a credit card
     */
    private boolean isCreditCard() {
        // Missing card data counts as credit, so signature handling still runs, for example after
        // a cancelled transaction cleared cardData.
        if (cardData == null) {
            return true;
        }

        return ECLCardType.CREDIT == cardData.getCardType();
    }

    @Override
    public void handleMagStripeTransactionOutcome(StateMachineTransactionStateListener listener,
                                                  CardReaderTransaction transaction, ECLCardTransactionOutcome cardTransactionOutcome) {

        // Signature handling applies only to outcomes that are approved and credit; declined or
        // non-credit outcomes go straight to transactionCompleted.
        if (cardTransactionOutcome.isApproved() && isCreditCard()) {
            // Reads attributes, so initialize must have run. With SIGNATURE the simulator captures
            // the signature itself: two 2500 sleeps block the current thread, about five seconds
            // in total, between progress reports, and then the sample signature is passed on.
            // Without it, the state machine is told a signature is required because device capture
            // is unsupported.
            if (attributes.getOptions().contains(ECLCardReaderOption.SIGNATURE)) {
                listener.progress(ECLTransactionProgress.ONLINE_AUTHORISATION);
                sleepMillis(2500);

                listener.progress(ECLTransactionProgress.SIGNATURE_VERIFICATION_STARTED);
                listener.progress(ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_STARTED);
                sleepMillis(2500);

                ECLSignatureData sig = buildSampleSignature();
                listener.progress(ECLTransactionProgress.PIN_PAD_SIGNATURE_DRAWING_COMPLETED);
                listener.progress(ECLTransactionProgress.SIGNATURE_VERIFICATION_COMPLETED);

                listener.signatureProvided(transaction, cardTransactionOutcome, sig);
            } else {
                listener.signatureRequired(transaction, cardTransactionOutcome, ECLSignatureRequestReason.CVM_REQUIRED_DEVICE_CAPTURE_NOT_SUPPORTED);
            }
        }

        // Reached on every path, after any signature step, and followed by completed to end the
        // step.
        listener.transactionCompleted(transaction, cardTransactionOutcome);

        listener.completed();
    }

    @Override
    public void handleMagStripeTransactionOutcomeError(StateMachineTransactionStateListener listener,
                                                       CardReaderTransaction transaction, ECCError eccError) {
        // The mag-stripe outcome error only completes the step, with no transaction failure.
        listener.completed();
    }

    @Override
    public void handleExtraChargeLookupOutcome(StateMachineTransactionStateListener argListener,
                                               CardReaderTransaction argTransaction, ECLExtraChargeLookupOutcome argOutcome) {
        // do nothing
    }

    @Override
    public void handlePaymentTypeSelection(StateMachineTransactionStateListener argListener,
                                           CardReaderTransaction argTransaction, ECLPaymentType argPaymentType) {

        // send an unsupported feature as it's not enabled
        argListener.transactionFailed(argTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
        argListener.completed();
    }

    @Override
    public void cancelEmvApplicationSelection(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
        listener.completed();
    }

    @Override
    public void handlePaymentTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError eccError) {
        listener.completed();
    }

    @Override
    public void handleAccountTypeSelection(StateMachineTransactionStateListener argListener,
                                           CardReaderTransaction argTransaction, ECLAccountType arg2) {

        // send an unsupported feature as it's not enabled
        argListener.transactionFailed(argTransaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
        argListener.completed();
    }

    @Override
    public void handleAccountTypeSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError eccError) {
        listener.completed();
    }

    @Override
    public void handleEmvApplicationSelection(StateMachineTransactionStateListener listener,
                                              CardReaderTransaction transaction, ECLEmvApplication arg2) {
        // send an unsupported feature as it's not enabled
        listener.transactionFailed(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
        listener.completed();
    }

    @Override
    public void handleEmvApplicationSelectionError(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECCError eccError) {
        listener.completed();
    }

    /**
     * These cancel handlers only complete the step and ignore the transaction and any cancel flag;
     * the reader keeps no pending work to undo.
     */
    @Override
    public void cancelTransactionWaitingForStartOnCardReader(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
        listener.completed();
    }

    @Override
    public void cancelTransactionWaitingOnBinLookupOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean shouldCancelTransaction) {
        listener.completed();
    }

    @Override
    public void cancelTransactionWaitingOnEmvOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean shouldCancelTransaction) {
        listener.completed();
    }

    @Override
    public void cancelTransactionWaitingOnMagStripeOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, boolean shouldCancelTransaction) {
        listener.completed();
    }

    @Override
    public void cancelTransactionAfterEmvAuthorization(StateMachineTransactionStateListener listener, CardReaderTransaction transaction) {
        // Delegates with a null outcome, so both cancel-after-authorization variants complete the
        // same way.
        cancelTransactionAfterEmvAuthorizationWithOutcome(listener, transaction, null);
    }

    @Override
    public void cancelTransactionAfterEmvAuthorizationWithOutcome(StateMachineTransactionStateListener listener, CardReaderTransaction transaction, ECLTransactionOutcome emvTransactionOutcome) {
        listener.completed();
    }

    @Override
    public void cancelRetrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener) {
        // Reports failure through failed and makes no completed call, unlike the transaction
        // handlers.
        listener.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderUnsupportedFeature));
    }

    @Override
    public void startTransaction(CardReader cardReader, final StateMachineTransactionStateListener listener, final ECLCardReaderTransactionDetails details) {

        // The transaction wrapper is created and announced synchronously, before any posted work
        // runs.
        final DetailedCardReaderTransaction transaction = new DetailedCardReaderTransaction(details);
        listener.transactionStarted(transaction);

        // Each runnable posts the next. Gratuity and CARD_ENTRY_PROMPTED are reported at once, the
        // swipe follows after 5500, payment-type completion after 2000 more, amount confirmation
        // after 3000 more, and the card data after 1000 more, a total of 11500 once this first
        // runnable runs.
        final Runnable theRunnable = () -> {
            // GRATUITY ENTRY STARTED
            if (details.isGratuitySupported()) {
                listener.progress(ECLTransactionProgress.GRATUITY_ENTRY_STARTED);
                // Gated by the transaction details, not by the GRATUITY reader option. The
                // gratuity is always the fixed value USD 400L, passed with a null second argument
                // whatever the transaction amount is.
                ECLMoney gratuity = new ECLMoney(ECLCurrencyCode.USD, 400L);

                listener.progress(ECLTransactionProgress.GRATUITY_VALUE_VERIFICATION_STARTED);
                listener.gratuityAmountProvided(transaction, null, gratuity);

                listener.progress(ECLTransactionProgress.GRATUITY_ENTRY_COMPLETED);
            }

            listener.progress(ECLTransactionProgress.CARD_ENTRY_PROMPTED);

            // CARD SWIPED at this time
            final Runnable swipeRunnable = () -> {
                // SWIPED CARD
                listener.progress(ECLTransactionProgress.CARD_SWIPED);

                listener.progress(ECLTransactionProgress.PAYMENT_TYPE_SELECTION_STARTED);
                final Runnable paymentRelated = () -> {
                    listener.progress(ECLTransactionProgress.PAYMENT_TYPE_SELECTION_COMPLETED);
                    listener.progress(ECLTransactionProgress.AMOUNT_CONFIRMATION_STARTED);

                    final Runnable amtRunnable = () -> {
                        listener.progress(ECLTransactionProgress.AMOUNT_CONFIRMATION_COMPLETED);

                        final Runnable cardRunnable = () -> {
                            // Cleared before resolving, so if the transaction is cancelled no card
                            // from an earlier transaction stays for isCreditCard to read.
                            cardData = null;
                            // May make a blocking HTTP request on the dispatcher and may read a
                            // file. It also resets amountConfirmed to true before any JSON can set
                            // it.
                            final ECLMagStripeCardData data = resolveMagStripeData();

                            // Read only after resolveMagStripeData, because that call decides the
                            // value. On true the data is stored for
                            // handleMagStripeTransactionOutcome and passed on without completing
                            // here. On false the transaction fails as cancelled and the step
                            // completes.
                            if (amountConfirmed) {
                                cardData = data;
                                listener.providedMagStripeCardData(transaction, data);
                            } else {
                                listener.transactionFailed(transaction, new ECLCommerceError(ECLCommerceError.Codes.ECLCardReaderCanceled));
                                listener.completed();
                            }
                        };
                        dispatcher.postRunnableDelayed(cardRunnable, 1000);
                    };
                    dispatcher.postRunnableDelayed(amtRunnable, 3000);
                };
                dispatcher.postRunnableDelayed(paymentRelated, 2000);
            };
            dispatcher.postRunnableDelayed(swipeRunnable, 5500);
        };

        dispatcher.postRunnable(theRunnable);
    }

    @Override
    public void restartCardRead(ECLCardReaderInterface.RestartCardReadReason reason, StateMachineTransactionStateListener listener,
                                CardReaderTransaction transaction) {
        // do nothing

    }

    @Override
    public void retrieveCardData(CardReaderStateMachine.RetrieveCardDataStateListener listener, EnumSet<ECLCardEntryType> entryTypes) {
        // Entry types are checked in a fixed priority: SWIPE, EMV_CONTACT, EMV_PROXIMITY, then
        // MOBILE, and only the first match yields data. Example: a set of EMV_PROXIMITY and SWIPE
        // gives the swipe card. With no match, such as an empty set, completed is called with no
        // card data.
        final Runnable theRunnable = () -> {
            if (entryTypes.contains(ECLCardEntryType.SWIPE)) {
                // The swipe card here is built inline, so magCardFile and the hard-coded
                // transaction card play no part in it.
                ECLMagStripeCardData card = new ECLMagStripeCardData(ECLCardEntryType.SWIPE, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.SWIPED, ECLTriState.YES);
                card.setEncryptedTrack1Data("4849B632E901ABB11A0FB1580B26CA85699E977E9F9C294518D07CE6CE0BD6B337071851A552344721136B6F8F58FD27E6D1F981744185AF261417BFCBF8F9E0BBD07C6A68483A396F4E3E742A32C8EE");
                card.setEncryptedTrack2Data("B75421032C983E2397CE5764158105BAFB2558524026F5F2B476C9B2A9B5EA41951E5C6BB1A52944");
                card.setExpirationDate("2812");
                card.setFirstName("ACME");
                card.setKsn("02820620140062E00002");
                card.setLastName("CARD");
                card.setMaskedPan("4005550000000001");
                listener.providedMagStripeCardData(card);
            } else if (entryTypes.contains(ECLCardEntryType.EMV_CONTACT)) {
                // The three EMV branches differ only in entry type and POS entry mode; each uses
                // the VISA RID, the literal "tlv" and a new empty map.
                ECLEmvCardData card = new ECLEmvCardData(ECLEmvApplicationProviderRid.VISA, ECLCardEntryType.EMV_CONTACT, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.EMV_CHIP_WITH_CVV_OR_ICVV, "tlv", new HashMap<>());
                listener.providedEMVCardData(card);
            } else if (entryTypes.contains(ECLCardEntryType.EMV_PROXIMITY)) {
                ECLEmvCardData card = new ECLEmvCardData(ECLEmvApplicationProviderRid.VISA, ECLCardEntryType.EMV_PROXIMITY, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.EMV_CHIP_PROXIMITY, "tlv", new HashMap<>());
                listener.providedEMVCardData(card);
            } else if (entryTypes.contains(ECLCardEntryType.MOBILE)) {
                ECLEmvCardData card = new ECLEmvCardData(ECLEmvApplicationProviderRid.VISA, ECLCardEntryType.MOBILE, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.EMV_CHIP_WITH_CVV_OR_ICVV, "tlv", new HashMap<>());
                listener.providedEMVCardData(card);
            }
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 3000);
    }

    @Override
    public void retrievePin(CardReaderStateMachine.RetrievePinStateListener listener, ECLMagStripeCardData cardData) {
        final Runnable theRunnable = () -> {
            // Ignores the card data passed in and returns the same PIN object on each call, with
            // UNKNOWN encryption and fixed ksn and PIN strings.
            listener.providedPin(new ECLCardReaderPin(ECLEncryptionMethod.UNKNOWN, "ksn", "1234"));
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 5500);
    }

    @Override
    public void retrieveSignature(CardReaderStateMachine.RetrieveSignatureStateListener listener) {
        final Runnable theRunnable = () -> {
            // Same literal as buildSampleSignature, so the two signature paths stay identical.
            ECLSignatureData sig = new ECLSignatureData(ECLSignatureData.Format.SIG_BIN_2, "` *( ]&  ,  '_ \\_ ^  /  9 _4 _, _4 _4 _;_ W !\"  ,  :" +
                    " _> _, _, _, _4 _, _5 _, _<p`#)L _6 _4 _; _Gp`$*__" +
                    "_[__X__\\ _!__Y _( _2p`'&S  ._ \\ !$  ,  < _\" _, _+ _" +
                    ", _; _4 _?  ;  3 !\" !(_ _p`,'M_ A_ 2__O__E _$ _=  P" +
                    "  > _  _5  A  Sp`-'< _! _6 !!_ ]  @ _4 _, _4  6  > _;" +
                    " _, _, _Ep`0'C  Z  4_ S__6__L__U _! _> _F! !  A  Zp`5" +
                    "'5 _4 _(p`5)6p`7(U__=__M _=  J _C _(__C_ A_ B_ ;p`:)" +
                    "Z ^% _4_ [_ T_ T_ [_ V  3  C  K  Y _?p`:(7  Y  A _Np`" +
                    "9&?\" 0  Yp`=** _! _+ _$ _+ _4 _-p`?(T_ D__D__\\ _;  " +
                    "S  =  3 _! _, _3p`A(6 ^& _, _=  R  <  4  5  +  &p`E(" +
                    "=__.__U__] _, _6  H  ;  3  ,_ \\_ @__N__Tp`F'>__\\ _!" +
                    "  @  4  ._ \\_ ^  A _5 _5 _* _. _+p`H+R  2 _, _, _4 _4" +
                    " _4 _. _+p`I&\\  0p`M+;__]__R  & _- _,p`N+R__]__S__\\" +
                    "  :  4_ U _!p`M((__F  B__E  Cp`K(<__U__T _\" _5 _5 _E" +
                    "  Y  :  9  A  C  3  ,  <p");
            listener.providedSignature(sig);
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 5500);
    }

    @Override
    public void confirmAmount(CardReaderStateMachine.ConfirmAmountStateListener listener, ECLMoney amount, ECLTransactionType transactionType, boolean cancelable) {
        final Runnable theRunnable = () -> {
            // The amount is always confirmed after 5500, whatever the amount, type or cancelable
            // flag. This is separate from the amountConfirmed field that transactions use.
            listener.providedResult(true);
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 5500);
    }

    @Override
    public void showForm(StateMachineStateListener listener, ECLCardReaderInterface.Form form) {
        final Runnable theRunnable = () -> listener.completed();
        dispatcher.postRunnableDelayed(theRunnable, 500);
    }

    @Override
    public void updateKeys(CardReaderStateMachine.UpdateKeysStateListener listener, List<ECLPublicKeyData> publicKeys, String language) {
        final Runnable theRunnable = () -> {
            // The result carries only the current date as yyyy-MM-dd in the JVM default time zone;
            // the keys and the language are ignored.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            listener.updatedKeys(new ECLCardReaderKeysResult(format.format(new Date())));
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 5500);
    }

    @Override
    public void calculateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData key, boolean useSessionKey, CardReaderStateMachine.CalculateMacValueStateListener listener) {
        final Runnable theRunnable = () -> {
            // Returns MAC type CANADA and the value "ASDF1234" whatever type, key or session flag
            // is requested; validateMacValue accepts exactly that value, so a
            // calculate-then-validate round trip succeeds.
            listener.calculatedMacValue(new ECLMacValueData(ECLMacValueData.MacType.CANADA, new ECCSensitiveData("ASDF1234")));
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 100);
    }

    @Override
    public void validateMacValue(ECLMacValueData.MacType macType, ECCSensitiveData key, boolean useSessionKey, ECCSensitiveData macValue, CardReaderStateMachine.ValidateMacValueStateListener listener) {
        final Runnable theRunnable = () -> {
            // macValue must not be null. The comparison is case-sensitive on getData(), so
            // "asdf1234" or any other string gives false.
            listener.validatedMacValue("ASDF1234".equals(macValue.getData()));
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 100);
    }

    @Override
    public void loadSessionKeys(List<ECLSessionKey> sessionKeys, CardReaderStateMachine.LoadSessionKeysStateListener listener) {
        final Runnable theRunnable = () -> {
            // The session keys are neither stored nor checked; loading always reports success.
            listener.loadedSessionKeys();
            listener.completed();
        };
        dispatcher.postRunnableDelayed(theRunnable, 100);
    }

    @Override
    public void clearSessionKeys() {
        // do nothing
    }

    @Override
    public void setDailyRebootTime(ECLTime time, StateMachineStateListener listener) {
        // The time is not stored, so getDailyRebootTime keeps returning ECLTime(4, 0) after this
        // call.
        final Runnable theRunnable = () -> {
            listener.completed();
        };

        dispatcher.postRunnableDelayed(theRunnable, 100);

    }

    @Override
    public ECLTime getDailyRebootTime() {
        return new ECLTime(4, 0);
    }

    @Override
    public void refreshStatus(CardReaderStateMachine.DeviceStatusStateListener listener) {
        // Completes without giving the listener any status.
        final Runnable theRunnable = () -> {
            listener.completed();
        };

        dispatcher.postRunnableDelayed(theRunnable, 500);
    }

    @Override
    public ECLLanguageInformation setCurrentLanguage(ECLLanguageInformation language) {
        // Stores the given value and returns it unchanged; a null value is stored as is.
        currentLanguage = language;
        return language;
    }

    @Override
    public ECLLanguageInformation resetCurrentLanguage() {
        currentLanguage = new ECLLanguageInformation(ECLLanguageCode.UNSET, ECLCountryCode.UNSET);
        return currentLanguage;
    }

    @Override
    public void currentLanguageNotNeededAnymore() {
        // do nothing
    }

    @Override
    public void setIsProduction(boolean isProd) {
        // do nothing
    }

    @Override
    public ECLCardReaderAttributes getAttributesForInitializedCardReader(boolean forTransaction, boolean forUpdate) {
        // Both flags are ignored; the value is null until initialize's runnable has run and again
        // after disconnect.
        return attributes;
    }

    @Override
    public void deviceWillBeReleased() {
        // do nothing
    }

    /**
     * The options path is read only when initialize's runnable runs, so changing it afterwards
     * takes effect at the next initialize.
     */
    public static void setOptionsFile(String path) {
        optionsFile = path;
    }

    public static String getOptionsFile() {
        return optionsFile;
    }

    /**
     * The card path is read on each transaction's card step, so a change takes effect at the next
     * transaction.
     */
    public static void setMagCardFile(String path) {
        magCardFile = path;
    }

    public static String getMagCardFile() {
        return magCardFile;
    }

    private EnumSet<ECLCardReaderOption> loadCardReaderOptions() {
        // A non-null URL result wins even when it is empty: an HTTP response with no body gives
        // the empty set, not the defaults.
        EnumSet<ECLCardReaderOption> options = loadOptionsFromUrl();
        if (options == null) {
            options = loadOptionsFromFile();
        }
        return options;
    }

    /**
     * Returns null when the path is not an http or https URL or when any exception occurs, so the
     * caller then tries the same string as a file path.
     */
    private EnumSet<ECLCardReaderOption> loadOptionsFromUrl() {
        if (!isHttpUrl(optionsFile)) {
            return null;
        }
        EnumSet<ECLCardReaderOption> options = null;
        try {
            // A new client is built for each call, and execute blocks until the response arrives.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(optionsFile).build();
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                byte[] data = response.body().bytes();
                final JsonParser parser = new ObjectMapper().getFactory().createParser(data);
                options = parseOptionsObject(parser);
            } else {
                options = EnumSet.noneOf(ECLCardReaderOption.class);
            }
        } catch (Exception except) {
            // Network, URL and parse failures all end here, and options stay null for the
            // fallback.
            commerceLogger.error("ViaHTTP " + except.toString());
        }
        return options;
    }

    private EnumSet<ECLCardReaderOption> loadOptionsFromFile() {
        // A null or unreadable path gives a null parser, and parseOptionsObject then returns
        // SIGNATURE and GRATUITY.
        final JsonParser parser = createFileParser(new ObjectMapper().getFactory(), optionsFile);
        return parseOptionsObject(parser);
    }

    /**
     * Reads an object whose first field is the "cardReaderOptions" array; falls back to
     * SIGNATURE and GRATUITY when there is no parser. The parser is closed afterwards.
     */
    private EnumSet<ECLCardReaderOption> parseOptionsObject(JsonParser jsonParser) {
        // Defaults stay when the JSON does not start with an object, when the first field is not
        // cardReaderOptions, or when an exception occurs first. Example:
        // {"other":1,"cardReaderOptions":["SIGNATURE"]} keeps both defaults, because only the
        // first field is checked.
        EnumSet<ECLCardReaderOption> options = EnumSet.of(ECLCardReaderOption.SIGNATURE, ECLCardReaderOption.GRATUITY);
        if (jsonParser != null) {
            try {
                JsonToken tok;
                tok = jsonParser.nextToken();
                if ((tok != null) && (JsonToken.START_OBJECT == tok)) {
                    tok = jsonParser.nextToken();
                    if ((tok != null) && (JsonToken.FIELD_NAME == tok)
                            && "cardReaderOptions".equalsIgnoreCase(jsonParser.getCurrentName())) {
                        // Once the field is found, its array replaces the defaults completely, so
                        // "cardReaderOptions": [] turns off both SIGNATURE and GRATUITY.
                        options = parseOptionsArray(jsonParser);
                    } else {
                        commerceLogger.info("Expected cardReaderOptions");
                    }
                }
            } catch (Exception except) {
                commerceLogger.error("parseCardReaderOptions", except);
            } finally {
                try {
                    jsonParser.close();
                } catch (IOException ioe) {
                    commerceLogger.error("parser close", ioe);
                }
            }
        }

        return options;
    }

    private EnumSet<ECLCardReaderOption> parseOptionsArray(JsonParser jsonParser) {
        // Matching is case-insensitive on each token's text, and other values are skipped.
        // Example: ["signature","PIN","Gratuity"] gives SIGNATURE and GRATUITY. A value that is
        // not an array gives the empty set, and an exception keeps the options added so far.
        EnumSet<ECLCardReaderOption> options = EnumSet.noneOf(ECLCardReaderOption.class);
        try {
            JsonToken tok = jsonParser.nextToken();
            if ((tok != null) && (JsonToken.START_ARRAY == tok)) {
                while (true) {
                    tok = jsonParser.nextToken();
                    if ((tok == null) || (JsonToken.END_ARRAY == tok)) {
                        break;
                    }
                    if ("SIGNATURE".equalsIgnoreCase(jsonParser.getText())) {
                        options.add(ECLCardReaderOption.SIGNATURE);
                    } else if ("GRATUITY".equalsIgnoreCase(jsonParser.getText())) {
                        options.add(ECLCardReaderOption.GRATUITY);
                    }
                }
            }
        } catch (Exception except) {
            commerceLogger.error("parseCardReaderOptions " + except.toString(), except);
        }
        return options;
    }

    /**
     * Uses the same request pattern as the options loader, except that a missing body gives null,
     * so the file and hard-coded sources are still tried.
     */
    private ECLMagStripeCardData loadMagStripeFromUrl() {
        if (!isHttpUrl(magCardFile)) {
            return null;
        }
        ECLMagStripeCardData result = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(magCardFile).build();
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                byte[] data = response.body().bytes();
                JsonParser parser = new ObjectMapper().getFactory().createParser(data);
                result = readMagStripeFromParser(parser);
            }
        } catch (Exception except) {
            commerceLogger.error("ViaHTTP " + except.toString());
        }
        return result;
    }

    private boolean isHttpUrl(String path) {
        return (path != null) && (path.startsWith("http://") || path.startsWith("https://"));
    }

    private ECLMagStripeCardData loadMagStripeFromFile() {
        final JsonFactory jasonFactory = new ObjectMapper().getFactory();
        // Always calls readMagStripeFromParser, even with a null parser, so amountConfirmed is
        // reset on this path too.
        return readMagStripeFromParser(createFileParser(jasonFactory, magCardFile));
    }

    private ECLMagStripeCardData readMagStripeFromParser(JsonParser jsonParser) {
        // Reset before the null check, so an "amountConfirmed": false from an earlier card JSON
        // does not carry over when this read finds nothing.
        amountConfirmed = true;
        ECLMagStripeCardData result = null;
        if (jsonParser != null) {
            try {
                JsonToken tok;
                tok = jsonParser.nextToken();
                if (tok != null) {
                    // Only a top-level object is parsed. Any other first token, or empty input,
                    // leaves null so the caller falls back to the next source.
                    if (JsonToken.START_OBJECT == tok) {
                        result = parseMagStripeData(jsonParser);
                        if (result != null) {
                            commerceLogger.info("Successfully parse JSON");
                            logObjectAsJSON(result);
                        }
                    } else {
                        commerceLogger.info("JSON missing START_OBJECT");
                    }
                } else {
                    commerceLogger.info("JSON missing tokens");
                }
            } catch (Exception except) {
                commerceLogger.error("getMagStripeFromFile", except);
            } finally {
                try {
                    // The parser is closed on success and on failure; a close error is only
                    // logged.
                    jsonParser.close();
                } catch (IOException ioe) {
                    commerceLogger.error("parser close", ioe);
                }
            }
        } else {
            commerceLogger.error("getMagStripeFromParser null parser");
        }
        return result;
    }

    private ECLCardType toCardType(String sVal) {
        // Case-insensitive match against each constant's toString, with UNKNOWN when nothing
        // matches. The other converters below follow the same pattern with their own fallback:
        // UNKNOWN, UNSPECIFIED, NONE, or null for the two POS converters.
        for (ECLCardType ct : ECLCardType.values()) {
            if (sVal.equalsIgnoreCase(ct.toString())) {
                return ct;
            }
        }
        return ECLCardType.UNKNOWN;
    }

    private ECLCardEntryType toCardEntryType(String sVal) {
        for (ECLCardEntryType ct : ECLCardEntryType.values()) {
            if (sVal.equalsIgnoreCase(ct.toString())) {
                return ct;
            }
        }
        return ECLCardEntryType.UNKNOWN;
    }

    private ECLEncryptionMethod toEncryptionMethod(String sVal) {
        for (ECLEncryptionMethod em : ECLEncryptionMethod.values()) {
            if (sVal.equalsIgnoreCase(em.toString())) {
                return em;
            }
        }
        return ECLEncryptionMethod.UNKNOWN;
    }

    private ECLAccountType toAccountType(String sVal) {
        for (ECLAccountType at : ECLAccountType.values()) {
            if (sVal.equalsIgnoreCase(at.toString())) {
                return at;
            }
        }
        return ECLAccountType.UNKNOWN;
    }

    private ECLTrackDataFormat toTrackDataFormat(String sVal) {
        for (ECLTrackDataFormat tdf : ECLTrackDataFormat.values()) {
            if (sVal.equalsIgnoreCase(tdf.toString())) {
                return tdf;
            }
        }
        return ECLTrackDataFormat.UNSPECIFIED;
    }

    private ECLCardEncryptionFormat toCardEncryptionFormat(String sVal) {
        for (ECLCardEncryptionFormat cef : ECLCardEncryptionFormat.values()) {
            if (sVal.equalsIgnoreCase(cef.toString())) {
                return cef;
            }
        }
        return ECLCardEncryptionFormat.NONE;
    }

    private ECLPosEntryCapability toPosEntryCapability(String sVal) {
        for (ECLPosEntryCapability cef : ECLPosEntryCapability.values()) {
            if (sVal.equalsIgnoreCase(cef.toString())) {
                return cef;
            }
        }
        return null;
    }

    private ECLPosEntryMode toPosEntryMode(String sVal) {
        for (ECLPosEntryMode cef : ECLPosEntryMode.values()) {
            if (sVal.equalsIgnoreCase(cef.toString())) {
                return cef;
            }
        }
        return null;
    }

    private boolean applyStringField(String fieldName, String data, ECLMagStripeCardData cardData) {
        // Field names match case-insensitively, and unknown names are ignored. The result is true
        // for every name. Enum-valued fields go through the converters, so a cardType matching no
        // constant becomes UNKNOWN, which isCreditCard treats as not credit.
        boolean result = true;
        if (fieldName.equalsIgnoreCase("lastName")) {
            cardData.setLastName(data);
        } else if (fieldName.equalsIgnoreCase("expirationDate")) {
            cardData.setExpirationDate(data);
        } else if (fieldName.equalsIgnoreCase("firstName")) {
            cardData.setFirstName(data);
        } else if (fieldName.equalsIgnoreCase("ksn")) {
            cardData.setKsn(data);
        } else if (fieldName.equalsIgnoreCase("encryptedCombineTrack1Data")) {
            cardData.setEncryptedCombineTrack1Data(data);
        } else if (fieldName.equalsIgnoreCase("encryptedTrack1Data")) {
            cardData.setEncryptedTrack1Data(data);
        } else if (fieldName.equalsIgnoreCase("encryptedTrack2Data")) {
            cardData.setEncryptedTrack2Data(data);
        } else if (fieldName.equalsIgnoreCase("maskedPan")) {
            cardData.setMaskedPan(data);
        } else if (fieldName.equalsIgnoreCase("source")) {
            cardData.setSource(toCardEntryType(data));
        } else if (fieldName.equalsIgnoreCase("cardType")) {
            cardData.setCardType(toCardType(data));
        } else if (fieldName.equalsIgnoreCase("accountType")) {
            cardData.setAccountType(toAccountType(data));
        } else if (fieldName.equalsIgnoreCase("formatCode")) {
            cardData.setFormatCode(data);
        } else if (fieldName.equalsIgnoreCase("serviceCode")) {
            cardData.setServiceCode(data);
        } else if (fieldName.equalsIgnoreCase("trackDataFormat")) {
            cardData.setTrackDataFormat(toTrackDataFormat(data));
        } else if (fieldName.equalsIgnoreCase("cardEncryptionFormat")) {
            cardData.setCardEncryptionFormat(toCardEncryptionFormat(data));
        }
        return result;
    }

    /**
     * Reads tokens up to and including the nested object's END_OBJECT, so parseMagStripeData
     * resumes at the next outer field. A PIN is set only when encryptionMethod, pin and ksn are
     * all present as strings. An unrecognized method name still counts, because it maps to UNKNOWN
     * rather than null.
     */
    private void readCardReaderPin(JsonParser jsonParser, ECLMagStripeCardData cardData) {
        String ksn = null;
        String pin = null;
        ECLEncryptionMethod em = null;
        try {
            JsonToken tok = null;
            while (true) {
                tok = jsonParser.nextToken();
                if ((tok == null) || (JsonToken.END_OBJECT == tok)) {
                    break;
                }
                String fieldName = jsonParser.getCurrentName();
                if (JsonToken.VALUE_STRING == tok) {
                    if ("ksn".equalsIgnoreCase(fieldName)) {
                        ksn = jsonParser.getText();
                    } else if ("pin".equalsIgnoreCase(fieldName)) {
                        pin = jsonParser.getText();
                    } else if ("encryptionMethod".equalsIgnoreCase(fieldName)) {
                        em = toEncryptionMethod(jsonParser.getText());
                    }
                }
            }
            if ((em != null) && (pin != null) && (ksn != null)) {
                cardData.setCardReaderPin(new ECLCardReaderPin(em, ksn, pin));
            } else {
                commerceLogger.info("addCardReaderPin: missing parameters");
            }
        } catch (Exception e) {
            commerceLogger.error("addCardReaderPin", e);

        }
    }

    private boolean applyLongField(String fieldName, long value, ECLMagStripeCardData cardData) {
        boolean result = false;
        return result;
    }

    private boolean applyBooleanField(String fieldName, boolean value, ECLMagStripeCardData cardData) {
        // "amountConfirmed" sets the reader's field rather than the card data, and it is how a
        // card JSON makes the transaction fail as cancelled. Other names give false, which
        // parseMagStripeData does not check.
        boolean result = true;

        if (fieldName.equalsIgnoreCase("fallback")) {
            cardData.setFallback(value);
        } else if (fieldName.equalsIgnoreCase("amountConfirmed")) {
            amountConfirmed = value;
        } else {
            result = false;
        }

        return result;

    }

    /**
     * jsonParser must be in START_OBJECT state
     */
    private ECLMagStripeCardData parseMagStripeData(JsonParser jsonParser) {
        // Starts as UNKNOWN entry type, dual-interface capability and SWIPED mode, and JSON fields
        // then override single values. A JSON without a cardType keeps the ECLMagStripeCardData
        // default, which isCreditCard compares with CREDIT.
        ECLMagStripeCardData cardData = new ECLMagStripeCardData(ECLCardEntryType.UNKNOWN, ECLPosEntryCapability.EMV_CHIP_DUAL_INTERFACE, ECLPosEntryMode.SWIPED, ECLTriState.YES);
        try {
            JsonToken tok = null;
            while (true) {
                tok = jsonParser.nextToken();
                // Stops at the outer END_OBJECT or at the end of input. The partly filled object
                // is returned even after an exception, so malformed card JSON still counts as a
                // read and the hard-coded card is not used.
                if ((tok == null) || (JsonToken.END_OBJECT == tok))
                    break;
                String fieldName = jsonParser.getCurrentName();
                if (JsonToken.VALUE_STRING == tok) {
                    applyStringField(fieldName, jsonParser.getText(), cardData);
                } else if (JsonToken.VALUE_NUMBER_INT == tok) {
                    // integer values are ignored
                } else if (JsonToken.VALUE_FALSE == tok) {
                    applyBooleanField(fieldName, false, cardData);
                } else if (JsonToken.VALUE_TRUE == tok) {
                    applyBooleanField(fieldName, true, cardData);
                } else if (JsonToken.START_OBJECT == tok) {
                    if ("cardReaderPin".equalsIgnoreCase(fieldName)) {
                        readCardReaderPin(jsonParser, cardData);
                    } else {
                        // Other nested objects are skipped whole, so their inner fields are not
                        // read as card fields.
                        jsonParser.skipChildren();
                    }
                } else if (JsonToken.FIELD_NAME == tok) {
                } else if (JsonToken.VALUE_NULL == tok) {
                }
            }
        } catch (Exception e) {
            commerceLogger.error("parseMagStripeData " + e.toString(), e);
        }
        return cardData;
    }

    /**
     * Serialization errors are caught and logged at info level, so an object that Jackson cannot
     * serialize does not interrupt card parsing.
     */
    static void logObjectAsJSON(Object o) {
        try {
            final ObjectMapper mapper = new ObjectMapper();
            mapper.writerWithDefaultPrettyPrinter().writeValueAsString(o);
        } catch (IOException except) {
            commerceLogger.info(String.format("logObject IOExcept %s", except.toString()));
        } catch (Exception except) {
            commerceLogger.info(String.format("logObject Except %s", except.toString()));
        }
    }

    /**
     * A null path or any failure creating the parser gives null, logged as an error. The options
     * loader then returns its defaults, and the card loader returns null.
     */
    private JsonParser createFileParser(JsonFactory jasonFactory, String filePath) {
        JsonParser result = null;
        if (filePath != null) {
            try {
                File aFile = new File(filePath);
                result = jasonFactory.createParser(aFile);
            } catch (Exception e) {
                commerceLogger.error(String.format("createParser %s", e.toString()), e);
            }
        }

        return result;
    }

}
