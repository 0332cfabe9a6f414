/*
 * Runs card payments for the pay screens, sending each sale either to a Converge account driven by
 * the card SDK or to a PAX terminal, and reports outcomes through display hooks that subclasses
 * can override. A sale first stores the order's amount, id and tab in fields. On the SDK path it
 * waits for the shared account when needed, queued in pendingPayment under a timeout, then builds
 * a sale and a card tender and starts them; the callbacks on transactionListener then finish,
 * cancel, restart or split the payment. The account, its listener and the current transaction sit
 * in static or singleton state shared by every pay screen, so cancel, signature and restart calls
 * act on whatever transaction the last start stored. PAX calls block on their own thread and post
 * their answer back to the UI thread.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.braretra.client.model.AAPayStatus;
import cn.braretra.client.model.PayPrice;
import cn.braretra.client.moby.AccountListenerFactory;
import cn.braretra.client.moby.CardReaderListenerAdapter;
import cn.braretra.client.moby.CommerceAccountListener;
import cn.braretra.client.moby.CommerceCreator;
import cn.braretra.client.moby.SignatureDialog;
import cn.braretra.client.moby.StartTransactionTask;
import cn.braretra.client.moby.TransactionDialog;
import cn.braretra.client.moby.TransactionSavedState;
import cn.braretra.client.moby.TransactionSearchDialog;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.OrderUtils;
import cn.braretra.util.StringUtils;

import com.fenterio.commerce.ECLAccountInformation;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCardReaderInterface;
import com.fenterio.commerce.ECLCardTenderInterface;
import com.fenterio.commerce.ECLCardTransactionOutcome;
import com.fenterio.commerce.ECLCommerce;
import com.fenterio.commerce.ECLCommerceError;
import com.fenterio.commerce.ECLCommerceException;
import com.fenterio.commerce.ECLCurrencyTransactionInterface;
import com.fenterio.commerce.ECLDispatcher;
import com.fenterio.commerce.ECLFindDevicesListener;
import com.fenterio.commerce.ECLFindDevicesSearchResult;
import com.fenterio.commerce.ECLHostAccountType;
import com.fenterio.commerce.ECLReceiptInterface;
import com.fenterio.commerce.ECLReceiptOutputType;
import com.fenterio.commerce.ECLReceiptProcessingListener;
import com.fenterio.commerce.ECLSignatureData;
import com.fenterio.commerce.ECLTenderInterface;
import com.fenterio.commerce.ECLTenderRequirementsInterface;
import com.fenterio.commerce.ECLTenderType;
import com.fenterio.commerce.ECLTransactionInterface;
import com.fenterio.commerce.ECLTransactionOutcome;
import com.fenterio.commerce.ECLTransactionProcessingListener;
import com.fenterio.commerce.ECLTransactionProgress;
import com.fenterio.commerce.ECLTransactionRequirementsInterface;
import com.fenterio.commerce.ECLTransactionSearchResult;
import com.fenterio.commerce.ECLTransactionType;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.pax.poslink.CommSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.SettingINI;
import com.pax.poslink.poslink.POSLinkCreator;

import nornelin.android.os.AndroidHandler;
import nornelin.content.android.AndroidContext;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Base of the screens that take card payments. It starts, follows and cancels one card
 * transaction for the pay model the settings choose (Moby/Converge reader, or the PAX terminal)
 * and hands an approved result to setPaymentResponse. The display methods are the screen's hooks;
 * here they only log or show a toast.
 */
public class BasePayActivity extends BaseFragmentActivity {

    private static final String TAG = "BasePay";
    /** How long a payment waits for the Converge account to come up. */
    private static final int ACCOUNT_WAIT_MS = 30000;
    /**
     * Passed to findDevices together with the device listener.
     */
    private static final int FIND_DEVICES_SECONDS = 30;
    /**
     * Milliseconds the next-card dialog stays open after a partial approval before the split
     * payment is marked failed.
     */
    private static final int NEXT_CARD_WAIT_MS = 60000;

    /**
     * Converge log-in keys (merchantID, userID, PIN, vendorID, vendorAppName, vendorAppVersion,
     * serverType), read by the account listener. The Moby screens fill them before initMoby.
     */
    public static SharedPreferences credentials;
    /**
     * Set in onCreate and used by every static preference getter below; those getters throw a
     * NullPointerException if called before any pay screen has been created.
     */
    private static Context appContext;
    /** One Converge account per process; its listener reports to the screen that used it last. */
    private static CommerceAccountListener accountListener;
    /**
     * Main-looper handler that wraps the SDK's dispatcher and that initMoby posts initializeUI to;
     * it is created only together with accountListener, so it is non-null whenever accountListener
     * is.
     */
    private static nornelin.os.Handler uiHandler;

    /**
     * Read by currency(); while it is null, amounts are built in USD.
     */
    public ECLAccountInformation accountInfo;
    /**
     * Chosen on the test screen; testTransaction branches on it when fromTestScreen is true.
     */
    protected ECLTransactionType selectedTransactionType = ECLTransactionType.SALE;

    public PayPrice payPrice = new PayPrice();
    public String customTip = "";
    /**
     * Checked by showNextCard: when set, no next-card dialog opens and the split payment is marked
     * failed.
     */
    public boolean isStop;
    /**
     * Released and cleared in onDestroy.
     */
    public MediaPlayer mPlayer;

    /**
     * Latest split-payment status and message, kept together by setAApayStatus.
     */
    private AAPayStatus aaPayStatus = AAPayStatus.Wait;
    private String aaPayMessage = "";

    /**
     * Main-looper handler that only carries pendingTimeout, so removeCallbacks on it affects
     * nothing else.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The screen's payment dialog from createProcessDia; cancelTransaction dismisses it if it is
     * still showing.
     */
    private AlertDialog processDia;
    /**
     * Amount still owed on the current order; after a partial approval the transaction listener
     * lowers it to the remainder before the next card is asked for.
     */
    private double payAmount;
    private String payOrderId = "";
    private String payTabNo = "";
    private boolean payEnglish;
    /** An approved card outcome goes to setPaymentResponse only for a payment the screen asked for. */
    private boolean reportToScreen;
    /**
     * At most one payment waits for the account; a newer one replaces it, and startPendingPayment
     * or dropPendingPayment clears it.
     */
    private Runnable pendingPayment;
    /**
     * A single Runnable instance, so each removeCallbacks call cancels exactly the timeout that
     * was posted earlier.
     */
    private final Runnable pendingTimeout = () -> dropPendingPayment("Card account not available");
    /**
     * Set by restartCardRead just before cancelling, so that transactionDidCancel starts the
     * transaction again instead of failing it; transactionDidFail clears it.
     */
    private boolean restartPending;
    /**
     * Holds the PAX link only while a sale's ProcessTrans call is blocking, so cancelTransaction
     * on the UI thread can reach it; volatile because it is written on the worker thread.
     */
    private volatile PosLink posLink;
    /**
     * The reader this screen registered cardReaderListener on, kept so the listener can be removed
     * on a reader change or in onDestroy.
     */
    private ECLCardReaderInterface listenedReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the static preference getters already have a context
        // while the parent's creation runs.
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the media player so its resources do not outlive the screen.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Unregisters from the reader, so a destroyed screen no longer receives reader callbacks.
        if (listenedReader != null) {
            listenedReader.removeConnectionListener(cardReaderListener);
            listenedReader = null;
        }
        super.onDestroy();
    }

    public static SharedPreferences getCredentialsPrefs() {
        // Credentials are looked up once and then cached in the static field; the other getters
        // ask the context every time.
        if (credentials == null) {
            credentials = appContext.getSharedPreferences("credentials.properties", Context.MODE_PRIVATE);
        }
        return credentials;
    }

    /** Terminal settings: terminalConfigurationLanguage, cardholderInputMode, laneNumber, debitNetworkChoice*. */
    public static SharedPreferences getSettingsPrefs() {
        return appContext.getSharedPreferences("settings.properties", Context.MODE_PRIVATE);
    }

    /** Values the card SDK keeps between runs. */
    public static SharedPreferences getPersistentPrefs() {
        return appContext.getSharedPreferences("persistent.properties", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAutomationPrefs() {
        return appContext.getSharedPreferences("automation.properties", Context.MODE_PRIVATE);
    }

    /**
     * Loads the card SDK and creates the Converge account once per process. A later call only
     * points the account's callbacks at this screen. A missing SDK security library or device is
     * reported through displayErrorInProgressView.
     */
    public void initMoby() {
        getCredentialsPrefs();
        // A non-null listener means an earlier call got past SDK loading. A failed load leaves it
        // null, so the next call tries to load the SDK again.
        if (accountListener != null) {
            accountListener.updateActivity(this);
            ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
            // Account up but no information yet: asks for it again. With no account at all,
            // nothing happens here and a queued payment waits until its timeout.
            if (account != null && TransactionSavedState.INSTANCE.accountInfo == null) {
                account.retrieveAccountInformation(accountListener);
            } else if (account != null) {
                uiHandler.post(this::initializeUI);
            }
            return;
        }
        ECCError error = initializeCardSdk(getApplication());
        // A null result means the SDK loaded; any error also fails the payment that is waiting for
        // the account.
        if (error != null) {
            displayErrorInProgressView("Card payment SDK initialization failed", error);
            dropPendingPayment("Card payment SDK initialization failed");
            return;
        }
        uiHandler = new AndroidHandler(new Handler(Looper.getMainLooper()));
        accountListener = AccountListenerFactory.create(new AndroidContext(appContext), this, uiHandler, ECLHostAccountType.Converge);
        // Account creation is asynchronous: its outcome arrives on accountListener, which leads to
        // initializeUI and then to the queued payment.
        ECLCommerce.createAccount(accountListener, new ECLDispatcher(uiHandler), ECLHostAccountType.Converge);
    }

    /**
     * ECLCommerceAndroid.initialize(application), looked up by name the way the SDK looks up its
     * card-reader providers, so these screens build without the SDK's Android factories. An SDK
     * that is not there reports ECLSecurityLibraryNotFound, as a missing security library does.
     */
    private static ECCError initializeCardSdk(android.app.Application application) {
        try {
            // initialize is static, so invoke gets a null receiver. An exception thrown inside
            // initialize comes back wrapped in InvocationTargetException, which is a
            // ReflectiveOperationException, so it is reported as the same missing-library error.
            return (ECCError) Class.forName("com.fenterio.commerce.ECLCommerceAndroid")
                    .getMethod("initialize", android.app.Application.class).invoke(null, application);
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "card payment SDK not available", e);
            return new ECLCommerceError(ECLCommerceError.Codes.ECLSecurityLibraryNotFound);
        }
    }

    /**
     * Posted by the account listener once the account is up (the account then asks for its
     * information itself), and by initMoby when it was up already. The payment that waited for
     * the account starts once the account information is in.
     */
    public void initializeUI() {
        // Without account information the payment keeps waiting; displayAccountSettings or the
        // timeout ends the wait later.
        if (TransactionSavedState.INSTANCE.accountInfo != null) {
            startPendingPayment();
        }
    }

    private void startPendingPayment() {
        // Cancels the timeout first, so a payment that has started cannot then be failed as "not
        // available".
        mainHandler.removeCallbacks(pendingTimeout);
        Runnable payment = pendingPayment;
        // The field is cleared before the payment runs. A second call, such as initializeUI
        // followed by displayAccountSettings, then finds nothing and cannot start the sale twice.
        // A payment that re-queues itself is not wiped out by this line.
        pendingPayment = null;
        if (payment != null) {
            payment.run();
        }
    }

    public void accountInformationRetrievalDidFail() {
        // Clearing the information makes currency() fall back to USD.
        accountInfo = null;
        dropPendingPayment("Card account not available");
    }

    /**
     * Searches for card readers and selects the one with this name; an empty name means the
     * reader named in the settings (moby_device), or else the first one found.
     */
    protected void findDevicesName(final String name) {
        final ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        if (account == null) {
            displayMessage("Card account not ready");
            return;
        }
        // If both the name and moby_device are empty, wanted stays empty and the first result is
        // taken.
        final String wanted = StringUtils.isEmpty(name) ? DiSettings.moby_device : name;
        ECCError error = account.findDevices(new ECLFindDevicesListener() {
            @Override
            public nornelin.content.Context getApplicationContext() {
                return accountListener.getApplicationContext();
            }

            @Override
            public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes) {
                displayMessageInProgressView("Searching card readers: " + connectionTypes, false);
            }

            @Override
            public void devicesSearchFound(String deviceName, ECLConnectionType connectionType) {
                displayMessageInProgressView("Found " + deviceName + " (" + connectionType + ")", false);
            }

            @Override
            public void devicesSearchDone(List<ECLFindDevicesSearchResult> results) {
                ECLFindDevicesSearchResult chosen = null;
                for (ECLFindDevicesSearchResult result : results) {
                    // With an empty wanted, the condition is true only while nothing is chosen
                    // yet, so the first result is kept. Otherwise the last case-insensitive name
                    // match wins. With results [A, B]: wanted "" gives A, and wanted "b" gives B.
                    if (StringUtils.isEmpty(wanted) ? chosen == null : result.getName().equalsIgnoreCase(wanted)) {
                        chosen = result;
                    }
                }
                if (chosen == null) {
                    displayMessage("No card reader found");
                    return;
                }
                ECLCardReaderInterface reader = account.getCardReaders().selectDevice(chosen.getName(), chosen.getConnectionTypes());
                // Moves the connection listener from the previously selected reader to this one,
                // so only one reader reports to the screen.
                if (reader != null) {
                    if (listenedReader != null) {
                        listenedReader.removeConnectionListener(cardReaderListener);
                    }
                    reader.addConnectionListener(cardReaderListener);
                    listenedReader = reader;
                }
                displayMessageInProgressView("Card reader selected: " + chosen.getName(), false);
            }
        }, false, FIND_DEVICES_SECONDS);
        // An error returned at once means the search did not start; the listener then receives no
        // results.
        if (error != null) {
            displayErrorInProgressView("Card reader search failed", error);
        }
    }

    /**
     * Starts a card sale for the screen's order with the pay model the settings choose. An
     * approved result arrives in setPaymentResponse(response, orderId); a decline, error or cancel
     * is shown through displayMessage. splitAllowed lets the card approve part of the amount, and
     * the rest is then asked of a next card.
     */
    public void preProcessTransaction(double amount, String orderId, String tabNo, boolean english, boolean splitAllowed) {
        payAmount = amount;
        // A null order id becomes "", so the invoice is left unset on the SDK path and the later
        // setPaymentResponse call receives a non-null id.
        payOrderId = StringUtils.ifNull(orderId, "");
        payTabNo = tabNo;
        payEnglish = english;
        // Resets the split-payment status at the start of each sale, including every next-card
        // sale.
        setAApayStatus(AAPayStatus.Wait, "");
        // With pay_way_moby false and OlaPay off, the sale goes to the PAX terminal even when
        // set_pax_ip is empty.
        if (paysOnMobyReader()) {
            startMobySale(amount, payOrderId, splitAllowed, true);
        } else if (DiSettings.pay_way_olay) {
            paymentFailed("OlaPay card payment is not available on this screen");
        } else {
            startPaxSale(amount, payOrderId);
        }
    }

    /**
     * Card payment of an amount typed on the table screen, in cents as the amount dialog hands it
     * ("1234" for 12.34): the screen's payment dialog confirms it, or the sale starts at once when
     * the screen has no dialog.
     */
    public void payWithSelectTable(String tip, String amount, String orderId) {
        customTip = tip;
        payPrice.setCustomTip(tip);
        // The entered text counts cents: "500" becomes 5.0 and is stored as "5.00".
        payPrice.setTtl(StringUtils.formatv("#0.00", StringUtils.txtToNum(amount) * 0.01));
        processDia = createProcessDia();
        // createProcessDia is the screen's hook. When it returns null, the sale starts at once for
        // payPrice's pay amount, in English, with no tab and no split allowed.
        if (processDia != null) {
            processDia.show();
        } else {
            preProcessTransaction(StringUtils.txtToNum(payPrice.getPayAmount()), orderId, "", true, false);
        }
    }

    /**
     * Test payment from the Moby screens. With fromTestScreen the type chosen on the screen is
     * used (a linked refund or void opens the transaction dialog, which picks the original) and
     * the result is only displayed; otherwise it is a sale handed on like a real payment.
     */
    public void testTransaction(double amount, String reference, boolean fromTestScreen) {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        // The non-test path sets up the same fields as preProcessTransaction, so an approval
        // reaches setPaymentResponse with this reference.
        if (!fromTestScreen) {
            payAmount = amount;
            payOrderId = reference;
            startMobySale(amount, reference, false, true);
        } else if (account == null) {
            displayMessage("Card account not ready");
        } else if (selectedTransactionType == ECLTransactionType.SALE) {
            startMobySale(amount, reference, false, false);
        } else if (selectedTransactionType == ECLTransactionType.STANDALONE_REFUND) {
            // A standalone refund needs no original transaction, so it starts directly with a new
            // card tender.
            processTransaction(CommerceCreator.createStandaloneRefundTransaction(account, new ECLMoney(currency(), amount)), CommerceCreator.createCardTender(account));
        } else {
            new TransactionDialog(this, account, this, ECLTenderType.CARD, selectedTransactionType, currency()).show();
        }
    }

    public void searchTransactions() {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        if (account == null) {
            displayMessage("Card account not ready");
            return;
        }
        new TransactionSearchDialog(this, account, currency(), this).show();
    }

    private void startMobySale(final double amount, final String invoice, final boolean splitAllowed, final boolean toScreen) {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        if (account == null) {
            // Re-queues this call with the same arguments. Any payment already waiting is replaced
            // without a failure message, and the timeout is restarted so only one is ever posted.
            pendingPayment = () -> startMobySale(amount, invoice, splitAllowed, toScreen);
            mainHandler.removeCallbacks(pendingTimeout);
            mainHandler.postDelayed(pendingTimeout, ACCOUNT_WAIT_MS);
            // Starts or re-points the account; after ACCOUNT_WAIT_MS (30000 ms) without account
            // information, the payment fails with "Card account not available".
            initMoby();
            return;
        }
        ECLCurrencyTransactionInterface sale = account.getTransactionProcessor().createSaleTransactionWithSubtotal(new ECLMoney(currency(), amount));
        // An empty invoice is left unset rather than sent as an empty string.
        if (!StringUtils.isEmpty(invoice)) {
            sale.setInvoiceNumber(invoice);
        }
        ECLCardTenderInterface tender = CommerceCreator.createCardTender(account);
        // With partial approval allowed, the transaction listener may see PARTIALLY_APPROVED and
        // then ask for a next card for the rest.
        tender.setPartialApprovalAllowed(splitAllowed);
        start(sale, tender, toScreen);
    }

    /** Runs a transaction built by a dialog; its result is only displayed. */
    public void processTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender) {
        start(transaction, tender, false);
    }

    private void start(ECLTransactionInterface transaction, ECLTenderInterface tender, boolean toScreen) {
        TransactionSavedState state = TransactionSavedState.INSTANCE;
        // A single flag for the latest start: the outcome of whichever transaction finishes is
        // reported to the screen only if that start asked for it.
        reportToScreen = toScreen;
        // Stored in the shared singleton, so cancelTransaction, continueTransaction and the
        // restart path can find the transaction and tender.
        state.currentTransaction = transaction;
        state.currentTender = tender;
        state.transactionListener = transactionListener;
        displayMessageInProgressView("Processing " + transaction.getType(), true);
        new StartTransactionTask(state.account, transaction, tender).execute(transactionListener);
    }

    /**
     * Result of the signature dialog: RESULT_OK with the PNG of the signature, otherwise the
     * signature is cancelled. The transaction then goes on.
     */
    public void continueTransaction(int resultCode, byte[] signature) {
        TransactionSavedState state = TransactionSavedState.INSTANCE;
        // Only a card tender takes a signature. Any other tender skips this block, but its
        // transaction still continues below.
        if (state.currentTender instanceof ECLCardTenderInterface) {
            ECLCardTenderInterface card = (ECLCardTenderInterface) state.currentTender;
            // A null or undecodable byte array leaves the bitmap null and leads to
            // cancelSignature, even when resultCode is RESULT_OK.
            Bitmap bitmap = signature == null ? null : BitmapFactory.decodeByteArray(signature, 0, signature.length);
            if (resultCode == RESULT_OK && bitmap != null) {
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                // The PNG from the dialog is re-encoded as JPEG at quality 90 and sent as Base64
                // without line breaks, matching the JPG format declared in ECLSignatureData.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
                card.setDigitalSignature(new ECLSignatureData(ECLSignatureData.Format.JPG, Base64.encodeToString(jpg.toByteArray(), Base64.NO_WRAP)));
            } else {
                card.cancelSignature();
            }
        }
        // Resumes the transaction that shouldProvideInformation paused; the outcome arrives on
        // transactionListener.
        state.account.getTransactionProcessor().continueProcessingTransaction(state.currentTransaction, state.currentTender, transactionListener);
    }

    /**
     * Stops whatever payment is under way (a waiting one, the PAX terminal or the card reader)
     * and closes the payment dialog this class showed. Returns true: the screen may drop its
     * unpaid state.
     */
    public boolean cancelTransaction() {
        if (processDia != null && processDia.isShowing()) {
            processDia.dismiss();
        }
        // Fails only a payment that is still waiting for the account; with nothing queued this
        // call is silent.
        dropPendingPayment("Payment cancelled");
        PosLink link = posLink;
        // posLink is set only while a PAX sale is blocking in ProcessTrans; the sale's thread then
        // reports the terminal's answer itself.
        if (link != null) {
            link.CancelTrans();
        }
        TransactionSavedState state = TransactionSavedState.INSTANCE;
        // currentTransaction is cleared on complete, cancel and fail, so a finished transaction is
        // not cancelled. The cancel result arrives in transactionDidCancel.
        if (state.account != null && state.currentTransaction != null) {
            state.account.getTransactionProcessor().cancelTransaction(state.currentTransaction, state.currentTender, transactionListener);
        }
        // Returns true whether or not anything was actually in progress.
        return true;
    }

    /** Cancels the card read under way and starts the same transaction again once it stopped. */
    public void restartCardRead() {
        if (TransactionSavedState.INSTANCE.currentTransaction == null) {
            displayMessage("No card transaction to restart");
            return;
        }
        // Must be set before cancelTransaction, because transactionDidCancel reads it to restart
        // with a new card tender instead of reporting a cancel.
        restartPending = true;
        cancelTransaction();
    }

    /** The screen was unlocked (after screen-off cancelled the transaction). */
    public void onUserPresent() {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        if (account != null) {
            account.appDidBecomeActive();
        }
    }

    public void processTipAdjustTransaction(final ECLTransactionSearchResult result) {
        final ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        // The value is read with txtToNum; a cancelled dialog starts no transaction.
        askValue("Tip amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, value -> {
            try {
                processTransaction(account.getTransactionProcessor().createTipAdjustTransaction(result.getIdentifier(),
                        new ECLMoney(currency(), StringUtils.txtToNum(value)), true), CommerceCreator.createCardTender(account));
            } catch (ECLCommerceException e) {
                // Only createTipAdjustTransaction's exception is caught here; its code is shown in
                // the progress view.
                displayMessageInProgressView("Tip adjust failed: " + e.getCode(), false);
            }
        });
    }

    public void processLinkedRefundOrVoidTransaction(ECLTransactionType type, ECLMoney amount, ECLTransactionSearchResult result) {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        ECLTransactionInterface transaction;
        // Any type other than VOID and LINKED_REFUND becomes a standalone refund for the amount.
        if (type == ECLTransactionType.VOID) {
            transaction = CommerceCreator.createVoidTransaction(account, amount, result.getIdentifier());
        } else if (type == ECLTransactionType.LINKED_REFUND) {
            transaction = CommerceCreator.createLinkedRefundTransaction(account, amount, result.getIdentifier(), result.getMaskedCardNumber());
        } else {
            transaction = CommerceCreator.createStandaloneRefundTransaction(account, amount);
        }
        // The tender follows the original transaction: a cash original gets a cash tender, and
        // anything else gets a card tender.
        processTransaction(transaction, result.getTenderType() == ECLTenderType.CASH
                ? CommerceCreator.createCashTender(account) : CommerceCreator.createCardTender(account));
    }

    public void processPreAuthUpdateTransaction(ECLTransactionType type, ECLMoney amount, ECLTransactionSearchResult result) {
        ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        ECLTransactionInterface transaction;
        // Any type other than increment or delete completes the pre-authorization.
        if (type == ECLTransactionType.PRE_AUTH_INCREMENT) {
            transaction = CommerceCreator.createPreAuthIncrementTransaction(account, amount, result.getIdentifier());
        } else if (type == ECLTransactionType.PRE_AUTH_DELETE) {
            transaction = CommerceCreator.createPreAuthDeleteTransaction(account, amount, result.getIdentifier());
        } else {
            transaction = CommerceCreator.createPreAuthCompleteTransaction(account, amount, result.getIdentifier());
        }
        processTransaction(transaction, CommerceCreator.createCardTender(account));
    }

    /** Sends a receipt the chosen way; e-mail and SMS ask for the address first. */
    public void sendReceipt(final ECLReceiptInterface receipt, ECLReceiptOutputType output) {
        final ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
        switch (output) {
            // E-mail and SMS are sent only after the address dialog's OK; cancel sends nothing.
            case EMAIL:
                askValue("E-mail address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                        value -> account.getReceiptProcessor().emailReceipt(receipt, value, receiptListener));
                break;
            case SMS:
                askValue("Phone number", InputType.TYPE_CLASS_PHONE,
                        value -> account.getReceiptProcessor().smsReceipt(receipt, value, receiptListener));
                break;
            case PRINTER:
                // Printing goes to the account's currently selected printer.
                account.getReceiptProcessor().printReceipt(receipt, account.getPrinters().getSelectedDevice(), receiptListener);
                break;
            case FILE:
                // The receipt file goes into the app's private files folder. Every output reports
                // its result through receiptListener.
                account.getReceiptProcessor().saveReceiptToFile(receipt, receiptListener, getFilesDir());
                break;
            default:
                displayMessageInProgressView("Receipt output not supported: " + output, false);
        }
    }

    public String formatWithCurrencySymbol(ECLMoney money) {
        // Formats with the device's default locale, so separators and symbol placement follow the
        // system settings.
        return ECLMoneyUtil.formatECLMoneyAsStringCurrency(money, Locale.getDefault());
    }

    /** Approved card payment for the order; a screen that records payments overrides this. */
    public void setPaymentResponse(PaymentResponse response, String ordnumid) {
        // Reads ResultTxt and AuthCode from the response, which on the card-reader path is built
        // by OrderUtils.MobyToPayment.
        displayMessage("Card approved: " + response.ResultTxt + " " + response.AuthCode);
    }

    /** State of one part of a split (AA) payment. */
    public void setAApayStatus(AAPayStatus status, String message) {
        // Keeps only the latest status and message; each new call overwrites the previous pair.
        aaPayStatus = status;
        aaPayMessage = message;
        Log.i(TAG, "AA pay " + status + " " + message);
    }

    public void displayMessage(String message) {
        Log.i(TAG, message);
        // The toast goes through runOnUiThread because SDK callbacks and PAX threads also call
        // this method.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    public void displayMessageInProgressView(String message, boolean clearProgressViewBeforeMessage) {
        // This base version only logs, and clearProgressViewBeforeMessage has no effect here;
        // screens with a progress view override it.
        Log.i(TAG, message);
    }

    public void displayMessageInProgressView(String message, boolean clearProgressViewBeforeMessage, boolean tap2PayFlag) {
        // Drops tap2PayFlag and falls back to the two-argument hook, so a screen that overrides
        // only that one still receives progress messages.
        displayMessageInProgressView(message, clearProgressViewBeforeMessage);
    }

    public void displayErrorInProgressView(String action, ECCError error) {
        // A null action or null error shows nothing.
        if (action != null && error != null) {
            displayMessage(action + ": " + error.getDebugDescription());
        }
    }

    public void showErrors(String action, List<ECCError> errors) {
        // Shows one toast per error; an empty list shows nothing.
        for (ECCError error : errors) {
            displayErrorInProgressView(action, error);
        }
    }

    /** The account information is in: shows it, and starts the payment that waited for the account. */
    public void displayAccountSettings(ECLAccountInterface account, ECLAccountInformation accountInformation) {
        // With null information, nothing is shown and the queued payment keeps waiting until
        // initializeUI or the timeout.
        if (accountInformation != null) {
            displayMessageInProgressView("Account: " + accountInformation.getName() + " " + accountInformation.getCurrencyCode(), false);
            startPendingPayment();
        }
    }

    private ECLCurrencyCode currency() {
        // Falls back to USD when there is no account information or it has no currency code.
        return accountInfo != null && accountInfo.getCurrencyCode() != null ? accountInfo.getCurrencyCode() : ECLCurrencyCode.USD;
    }

    private void paymentFailed(String message) {
        // A failure both shows a toast and marks the split payment as Failed.
        displayMessage(message);
        setAApayStatus(AAPayStatus.Failed, message);
    }

    private void dropPendingPayment(String reason) {
        // The timeout is always cancelled, but a failure is reported only when a payment was
        // really waiting, so cancelling with nothing queued shows no message.
        mainHandler.removeCallbacks(pendingTimeout);
        if (pendingPayment != null) {
            pendingPayment = null;
            paymentFailed(reason);
        }
    }

    /**
     * Card payments (pay_way_moby) go to the Moby reader, or to the PAX terminal when one is set
     * (set_pax_ip), as the landscape kiosk pays on it.
     */
    static boolean paysOnMobyReader() {
        // pay_way_moby true with set_pax_ip "" gives true; pay_way_moby true with an IP set gives
        // false, so the sale goes to PAX unless OlaPay is on.
        return DiSettings.pay_way_moby && StringUtils.isEmpty(DiSettings.set_pax_ip);
    }

    /** The PAX terminal as the other PAX screens set it up: TCP (or USB) to set_pax_ip:10009. */
    private PosLink paxLink() {
        // Builds a new link on every call, so each PAX request uses its own link and settings.
        PosLink link = POSLinkCreator.createPoslink(getApplicationContext());
        link.appDataFolder = getFilesDir().getAbsolutePath();
        // Starts from setting.ini in the files folder, then overrides type, timeout, address and
        // port with this class's values.
        CommSetting setting = SettingINI.getCommSettingFromFile(link.appDataFolder + "/setting.ini");
        setting.setType(DiSettings.comm_type_usb ? "USB" : "TCP");
        // The timeout is given in milliseconds as a string: 120000 ms.
        setting.setTimeOut("120000");
        setting.setDestIP(DiSettings.set_pax_ip);
        setting.setDestPort("10009");
        link.SetCommSetting(setting);
        return link;
    }

    /**
     * Callback for adjustPaxTip, called on the UI thread.
     */
    public interface PaxAnswer {
        void onAnswer(PaymentResponse response);
    }

    /**
     * Adds a tip to an approved PAX sale (ADJUST of the sale refNum by the tip). The terminal's
     * answer comes back on the UI thread, null when the terminal was not reached.
     */
    public void adjustPaxTip(final String refNum, final double tip, final PaxAnswer answer) {
        // ProcessTrans blocks until the terminal answers, so the request runs on its own thread.
        new Thread(() -> {
            PosLink link = paxLink();
            PaymentRequest request = new PaymentRequest();
            request.TenderType = request.ParseTenderType("CREDIT");
            request.TransType = request.ParseTransType("ADJUST");
            // The terminal takes the amount without a decimal point: a tip of 2.5 is formatted
            // "2.50" and sent as "250".
            request.Amount = StringUtils.formatv("#0.00", tip).replace(".", "");
            request.OrigRefNum = refNum;
            request.ECRRefNum = "1";
            link.PaymentRequest = request;
            final ProcessTransResult result = link.ProcessTrans();
            // Anything other than an OK from ProcessTrans yields null, including an unreachable
            // terminal. The link is not stored in posLink, so cancelTransaction cannot stop an
            // adjust.
            final PaymentResponse response = result.Code == ProcessTransResult.ProcessTransResultCode.OK ? link.PaymentResponse : null;
            runOnUiThread(() -> answer.onAnswer(response));
        }).start();
    }

    private void startPaxSale(final double amount, final String orderId) {
        new Thread(() -> {
            PosLink link = paxLink();
            PaymentRequest request = new PaymentRequest();
            request.TenderType = request.ParseTenderType("CREDIT");
            request.TransType = request.ParseTransType("SALE");
            // 12.34 is formatted "12.34" and sent as "1234".
            request.Amount = StringUtils.formatv("#0.00", amount).replace(".", "");
            request.InvNum = orderId;
            request.ECRRefNum = "1";
            link.PaymentRequest = request;
            // Published only for the duration of ProcessTrans, so that cancelTransaction can call
            // CancelTrans on it.
            posLink = link;
            final ProcessTransResult result = link.ProcessTrans();
            posLink = null;
            final PaymentResponse response = link.PaymentResponse;
            // An answer counts only when ProcessTrans returned OK and the response exists.
            final boolean answered = result.Code == ProcessTransResult.ProcessTransResultCode.OK && response != null;
            runOnUiThread(() -> {
                // Only ResultCode "000000" is treated as approved. Otherwise the failure text is
                // the terminal's ResultTxt when it answered, or the link's own Msg when it did
                // not.
                if (answered && "000000".equals(response.ResultCode)) {
                    setAApayStatus(AAPayStatus.Success, response.RefNum);
                    setPaymentResponse(response, orderId);
                } else {
                    paymentFailed(answered ? response.ResultTxt : result.Msg);
                }
            });
        }).start();
    }

    /** After a partial approval, asks for the next card to pay the rest of the order. */
    private void showNextCard(String orderId) {
        // A stopped screen gets no dialog, and the split payment ends as failed.
        if (isStop) {
            setAApayStatus(AAPayStatus.Failed, "Next card not asked: screen stopped");
            return;
        }
        // This handler carries only the dialog's timeout, which the OK button removes.
        Handler handler = new Handler(Looper.getMainLooper());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("Partially approved. Remaining " + StringUtils.formatv("#0.00", payAmount) + ": tap OK and present the next card.")
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .create();
        Runnable timeout = () -> {
            dialog.dismiss();
            setAApayStatus(AAPayStatus.Failed, "Next card timed out");
        };
        // getButton returns the button only after show(), so the OK listener is set afterwards; it
        // replaces the builder's null listener.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ShowNextCardClickListener(this, handler, timeout, orderId, dialog));
        // If no card is presented within NEXT_CARD_WAIT_MS (60000 ms), the dialog closes and the
        // status becomes Failed.
        handler.postDelayed(timeout, NEXT_CARD_WAIT_MS);
    }

    void _lambda$showNextCard$25$cn_braretra_client_activity_BasePayActivity(Handler handler, Runnable timeout, String orderId, AlertDialog dialog, View view) {
        // Removes the timeout first, so it cannot mark the next sale as failed while that sale is
        // running.
        handler.removeCallbacks(timeout);
        dialog.dismiss();
        // Starts a new sale for the remaining payAmount on the same order, tab and language, with
        // partial approval allowed again, so a third card can follow.
        preProcessTransaction(payAmount, orderId, payTabNo, payEnglish, true);
    }

    private interface ValueListener {
        void onValue(String value);
    }

    private void askValue(String title, int inputType, final ValueListener listener) {
        final EditText input = new EditText(this);
        input.setInputType(inputType);
        // The entered text is trimmed and passed on only on OK; cancel calls nothing.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onValue(input.getText().toString().trim()))
                .show();
    }

    /**
     * Receives the outcome of every sendReceipt output and shows it in the progress view.
     */
    private final ECLReceiptProcessingListener receiptListener = new ECLReceiptProcessingListener() {
        @Override
        public void receiptDidSucceed(ECLReceiptInterface receipt, ECLReceiptOutputType outputType) {
            displayMessageInProgressView("Receipt sent: " + outputType, false);
        }

        @Override
        public void receiptDidFail(ECLReceiptInterface receipt, ECLReceiptOutputType outputType, ECCError error) {
            displayErrorInProgressView("Receipt " + outputType + " failed", error);
        }
    };

    /**
     * Registered on one selected reader at a time by findDevicesName and removed in onDestroy.
     */
    private final CardReaderListenerAdapter cardReaderListener = new CardReaderListenerAdapter() {
        @Override
        public void cardReaderInitialized(ECLCardReaderInterface cardReader, ECLDeviceConnectionChangeReason reason) {
            displayMessageInProgressView("Card reader ready: " + cardReader.getName(), false);
        }

        @Override
        public void cardReaderDisconnected(ECLCardReaderInterface cardReader, boolean willReconnect, ECLDeviceConnectionChangeReason reason) {
            displayMessageInProgressView("Card reader disconnected: " + reason, false);
        }

        @Override
        public void cardReaderConnectionOrInitializationError(ECLCardReaderInterface cardReader, ECCError error) {
            displayErrorInProgressView("Card reader connection failed", error);
        }

        @Override
        public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
            // Reader progress is passed with tap2PayFlag true, as transaction progress is.
            displayMessageInProgressView(progress.name(), false, true);
        }
    };

    /** Follows the transaction; the SDK calls it on its own threads, so what the screen shows of a payment runs on the UI thread. */
    private final ECLTransactionProcessingListener transactionListener = new ECLTransactionProcessingListener() {
        @Override
        public void transactionDidComplete(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
            TransactionSavedState state = TransactionSavedState.INSTANCE;
            // Clearing the current transaction stops a later cancelTransaction from cancelling a
            // finished transaction.
            state.currentTransaction = null;
            state.lastOutcome = outcome;
            // A null outcome, or any result that is not approved, fails the payment without
            // touching payAmount.
            if (outcome == null || !ECLTransactionAuthorizationResult.isApproved(outcome.getAuthorizationResult())) {
                paymentFailed("Card transaction " + (outcome == null ? "failed" : outcome.getAuthorizationResult()));
                return;
            }
            // The last approved transaction is recorded before the reportToScreen check, so test
            // and dialog transactions are recorded too.
            state.lastSuccessfulTransaction = transaction;
            state.lastSuccessfulTender = tender;
            // Approved outcomes that are not card outcomes are only displayed and never reach
            // setPaymentResponse.
            if (!(outcome instanceof ECLCardTransactionOutcome)) {
                displayMessageInProgressView("Transaction approved", false);
                return;
            }
            ECLCardTransactionOutcome card = (ECLCardTransactionOutcome) outcome;
            state.addSuccessfulTransactionOutcome(card);
            // Test and dialog transactions stop here; only starts made with toScreen true go on to
            // the screen.
            if (!reportToScreen) {
                displayMessageInProgressView("Transaction approved: " + card.getIdentifier(), false);
                return;
            }
            runOnUiThread(() -> {
                setAApayStatus(AAPayStatus.Success, card.getIdentifier());
                // The card outcome is converted to a PaymentResponse and handed over with the
                // order id that preProcessTransaction stored.
                setPaymentResponse(OrderUtils.MobyToPayment(card), payOrderId);
                // A partial approval with a known authorized amount leads to a next-card request
                // only when something is left to pay.
                if (card.getAuthorizationResult() == ECLTransactionAuthorizationResult.PARTIALLY_APPROVED && card.getAmountAuthorized() != null) {
                    ECLMoney rest = ECLMoneyUtil.subtract(new ECLMoney(currency(), payAmount), card.getAmountAuthorized());
                    if (ECLMoneyUtil.isNonZero(rest)) {
                        // The remainder is converted back to a double by dividing by the currency
                        // factor: 50.00 owed and 30.00 authorized leave 20.00, and an amount of
                        // 2000 with a factor of 100 becomes 20.0.
                        payAmount = rest.getAmount() / (double) ECLMoneyUtil.getCurrencyFactor(rest.getCurrencyCode());
                        showNextCard(payOrderId);
                    }
                }
            });
        }

        @Override
        public void transactionDidCancel(ECLTransactionInterface transaction, ECLTenderInterface tender) {
            TransactionSavedState.INSTANCE.currentTransaction = null;
            // A restart reuses the same transaction with a new card tender and the same
            // reportToScreen setting. Any other cancel fails the payment.
            if (restartPending) {
                restartPending = false;
                start(transaction, CommerceCreator.createCardTender(TransactionSavedState.INSTANCE.account), reportToScreen);
            } else {
                paymentFailed("Card transaction cancelled");
            }
        }

        @Override
        public void transactionDidFail(ECLTransactionInterface transaction, ECLTenderInterface tender, List<ECCError> errors) {
            TransactionSavedState.INSTANCE.currentTransaction = null;
            // Clears the restart flag, so a later ordinary cancel is not turned into a restart.
            restartPending = false;
            showErrors("Card transaction failed", errors);
            // Each error is shown separately, then the split payment is marked Failed with one
            // message.
            setAApayStatus(AAPayStatus.Failed, "Card transaction failed");
        }

        @Override
        public void transactionProgress(ECLTransactionProgress progress, ECLTransactionInterface transaction, ECLTenderInterface tender) {
            // Progress goes to the three-argument hook with tap2PayFlag true.
            displayMessageInProgressView(progress.name(), false, true);
        }

        @Override
        public void shouldProvideInformation(ECLTransactionInterface transaction, ECLTenderInterface tender,
                                             ECLTransactionRequirementsInterface transactionRequirements, ECLTenderRequirementsInterface tenderRequirements) {
            // When a signature is required, the transaction stays paused until the signature
            // dialog calls continueTransaction. Otherwise it continues at once below.
            if (tenderRequirements.isDigitalSignatureRequired()) {
                runOnUiThread(() -> new SignatureDialog(BasePayActivity.this, BasePayActivity.this).show());
            } else {
                // the screen's amount holds the tip and discount already: none is added to it
                if (transactionRequirements.isGratuityRequired()) {
                    ((ECLCurrencyTransactionInterface) transaction).setGratuity(null);
                }
                if (transactionRequirements.isDiscountRequired()) {
                    ((ECLCurrencyTransactionInterface) transaction).setDiscount(null);
                }
                // Continues with this same listener, so the rest of the transaction reports here.
                TransactionSavedState.INSTANCE.account.getTransactionProcessor().continueProcessingTransaction(transaction, tender, this);
            }
        }

        @Override
        public void shouldSetCardReaderToUse(ECLTransactionInterface transaction, ECLTenderInterface tender, List<String> cardReaders) {
            ECLAccountInterface account = TransactionSavedState.INSTANCE.account;
            // Prefers the reader named in moby_device and otherwise takes the first name offered.
            String name = cardReaders.contains(DiSettings.moby_device) ? DiSettings.moby_device : cardReaders.get(0);
            // Selects the reader over every connection type, then continues the paused
            // transaction.
            account.getCardReaders().selectDevice(name, EnumSet.allOf(ECLConnectionType.class));
            account.getTransactionProcessor().continueProcessingTransaction(transaction, tender, this);
        }
    };
}
