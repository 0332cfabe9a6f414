/*
 * Runs a card payment on the terminal. It prepares the encryption keys, reads a card on a
 * background thread and hands chip and contactless cards to the EMV SDK, while magnetic stripe
 * data goes to the swipe request builders. It sends JSON requests to the processor through
 * EMVInteractionTSYS, logs each reply to the local database and reports progress and results
 * through EMVCallbackListener. For chip and contactless reads the SDK calls back into
 * processInterface: its processOnline builds the EMV tag data, sends the matching Sale, Debit or
 * Auth request and returns the issuer reply as an OnlineResult, and the PIN pad callbacks fill
 * encryptedPin and the PIN-entered flag that the request builders read. Swipe reads go through
 * processMSR and startMSROnlineRequest, which choose a request method by the transaction command.
 * The shared Transaction, the key serial numbers and the countDownLatch field carry state between
 * these steps, so doTrade must run first to set the amounts and keys.
 */
package com.zenvevo.olapaysdk.emv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.R;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.listener.EMVCallbackListener;
import com.zenvevo.olapaysdk.emv.model.Transaction;
import com.zenvevo.olapaysdk.emv.util.ByteUtil;
import com.zenvevo.olapaysdk.emv.util.EMVUtil;
import com.zenvevo.olapaysdk.emv.util.EncUtils;
import com.zenvevo.olapaysdk.emv.util.MoneyUtil;
import com.zenvevo.olapaysdk.emv.util.SoundManager;
import com.zenvevo.olapaysdk.emv.util.TLV;
import com.zenvevo.olapaysdk.emv.util.TLVList;
import com.zenvevo.olapaysdk.emv.util.Util;
import com.zenvevo.olapaysdk.model.StatusResponse;
import com.zenvevo.olapaysdk.processor.EMVInteractionTSYS;
import com.zenvevo.olapaysdk.processor.Logging;
import com.zenvevo.olapaysdk.processor.tsys.serializer.AuthSwipeJsonSerializerEMV;
import com.zenvevo.olapaysdk.processor.tsys.serializer.DebitEMVJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.DebitSwipeJsonSerializerEMV;
import com.zenvevo.olapaysdk.processor.tsys.serializer.SaleSwipeJsonSerializerEMV;
import com.zenvevo.olapaysdk.processor.tsys.serializer.VoidJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitReturnTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.DebitTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.VoidTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.VoidTSYSResponse;
import com.zenvevo.olapaysdk.utils.OlaLog;
import com.zenvevo.olapaysdk.utils.Utils;
import com.ixritec.emvprocess.SDKInstance;
import com.ixritec.emvprocess.TransProcess;
import com.ixritec.emvprocess.TransResult;
import com.ixritec.emvprocess.bean.CVMItem;
import com.ixritec.emvprocess.bean.OnlineResult;
import com.ixritec.emvprocess.bean.OutComeData;
import com.ixritec.emvprocess.bean.PINSetting;
import com.ixritec.emvprocess.bean.PinPadConfig;
import com.ixritec.emvprocess.bean.TerminalSetting;
import com.ixritec.emvprocess.bean.TrackData;
import com.ixritec.emvprocess.bean.TransAmount;
import com.ixritec.emvprocess.bean.TransInfoBean;
import com.ixritec.emvprocess.interfaces.ProcessInterface;
import com.ixritec.emvprocess.tlv.HexUtil;
import com.ixritec.emvprocess.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;

/**
 * Holds mutable state for the current payment: the transaction, the PIN block, the key serial
 * numbers, the fallback flag and the PIN pad views. UI work is posted to the main thread through a
 * Handler or runOnUiThread, and the thread that posts it usually waits on a latch until that work
 * is done.
 */
public class EMVManagerTSYS {

    private static final String TAG = "EMVManagerTSYS";
    private static final String CURRENCY_CODE = "USD";
    private static final String ENCRYPTION_TYPE = "TDES";
    /**
     * Values for the request's cardDataSource field. The two swipe sources are used by the swipe
     * builders, and the two EMV sources are chosen from the POS input type that is stored on the
     * transaction.
     */
    private static final String FALLBACK_DATA_SOURCE = "FALLBACK_SWIPE";
    private static final String MSR_DATA_SOURCE = "SWIPE";
    private static final String CONTACT_DATA_SOURCE = "EMV";
    private static final String CONTACTLESS_DATA_SOURCE = "EMV_CONTACTLESS";
    /**
     * Sent as terminalAuthenticationCapability when EMVUtil.returnCardType reports "mastercard"
     * for the PAN. Every other card type, and a missing PAN, gets
     * TERMINAL_AUTHENTICATION_CAPABILITY.
     */
    private static final String TERMINAL_AUTHENTICATION_CAPABILITY_MC = "MPOS_SOFTWARE_BASED_PIN_ENTRY_CAPABILITY";
    private static final String TERMINAL_AUTHENTICATION_CAPABILITY = "PIN_ENTRY";
    private static final String DEVELOPER_ID = "002975G002";
    /**
     * Complete TLV strings that are appended as they stand to the EMV tag data in
     * processOnlineTSYS. TAG_DF79TLV is the default, and the other two replace it only for
     * contactless reads, depending on the card type.
     */
    private static final String TAG_DF79TLV = "DF7903312E30";
    private static final String DF79TLV_MC_CL = "DF7903303032";
    private static final String DF79TLV_CL = "DF790499999999";
    /**
     * Void reasons passed to automaticTSYSReversal. The first is used when a chip decline follows
     * an online approval, the second after a request time-out.
     */
    private static final String VOID_POST_AUTH_CHIP_DECLINE = "POST_AUTH_CHIP_DECLINE";
    private static final String VOID_DEVICE_TIMEOUT = "DEVICE_TIMEOUT";
    private static final String MAX_PIN_LENGTH = "12";
    private static final String TERMINAL_CARD_CAPTURE_CAPABILITY = "NO_CAPABILITY";
    private static final String CARD_DATA_OUTPUT_CAPABILITY = "ICC";
    private static final String CARD_DATA_INPUT_MODE = "MAGNETIC_STRIPE_READER_INPUT_TRACK_DATA_CAPTURED_PASSED_UNALTERED";
    private static final String CARDHOLDER_PRESENT_DETAIL = "CARDHOLDER_PRESENT";
    private static final String CARD_PRESENT_DETAIL = "CARD_PRESENT";
    /**
     * Pairs of cardholderAuthenticationMethod and cardholderAuthenticationEntity values. The EMV
     * request builders choose a pair from the PIN-entered flag, the presence of a PIN block and
     * the no-CVM flag.
     */
    private static final String CARDHOLDER_AUTHENTICATION_METHOD_SIGN = "MANUAL_SIGNATURE";
    private static final String CARDHOLDER_AUTHENTICATION_ENTITY_SIGN = "MERCHANT_CARD_ACCEPTOR_SIGNATURE";
    private static final String CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN = "PIN";
    private static final String CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN = "AUTHORIZING_AGENT_ONLINE_PIN";
    private static final String CARDHOLDER_AUTHENTICATION_METHOD_OF_PIN = "OFFLINE_PIN";
    private static final String CARDHOLDER_AUTHENTICATION_ENTITY_OF_PIN = "ICC_OFFLINE_PIN";
    private static final String CARDHOLDER_AUTHENTICATION_NO_CVM = "NOT_AUTHENTICATED";
    private static final String TERMINAL_OUTPUT_CAPABILITY = "PRINT_AND_DISPLAY";
    private static final String TERMINAL_OPERATING_ENVIRONMENT = "ON_MERCHANT_PREMISES_MPOS";
    private static final String TERMINAL_CAPABILITY = "ICC_CHIP_CONTACT_CONTACTLESS";
    private static final String CARD_DATA_INPUT_MODE_EMV_CT = "ONLINE_CHIP";
    private static final String CARD_DATA_INPUT_MODE_EMV_CL = "PAN_AUTO_ENTRY_CONTACTLESS_CHIP_CARD";
    private static final String CARD_PRESENT_DETAIL_CL = "CONTACTLESS_CHIP_TRANSACTIONS";
    private static final String AUTHORIZATION_INDICATOR = "FINAL";
    /**
     * POS input type codes stored with Transaction.setPosInputType. processOnlineTSYS appends the
     * code as tag 9F39, and the EMV builders compare it with EMV_CARD_DATA_READ to choose between
     * the contact and contactless field values.
     */
    private static final String EMV_CARD_DATA_READ = "05";
    private static final String MSR_CARD_DATA_READ = "02";
    private static final String NFC_CARD_DATA_READ = "07";
    /**
     * A raw response equal to this text is treated as a time-out. The request methods replace it
     * with a synthetic FAIL reply whose responseMessage contains this text, so the usual decline
     * handling and the time-out reversal both run.
     */
    private static final String TIMEOUT_RESPONSE = "Timeout";
    /**
     * Host response code written into the synthetic time-out replies. The EMV request methods also
     * hand it to the kernel as DE39 after a time-out reversal.
     */
    private static final String CONNECT_UNAVAILABLE_RESPONSE = "Z3";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Masked PIN display inside the PIN pad dialog. It is assigned in displayPINPAD and written by
     * refreshPINPADLayout and updatePINPAD, so those two rely on displayPINPAD having run first.
     */
    private TextView mTvPwd;

    /**
     * Cleared by deleteEMVCoreInstances. Several methods cast it to Activity for the SDK calls and
     * for UI posting, so card processing needs an Activity here, or the cast throws.
     */
    private Context context;
    private EMVCallbackListener emvCallbackListener;
    private EMVInteractionTSYS emvInteraction;
    /**
     * Shared record of the current payment. The read, the SDK callbacks and the request methods
     * write its amounts, PAN, CVM flags, approval, online id and database ref, and later steps
     * read them.
     */
    private Transaction transaction;

    //TSYS Fields
    private String transactionType;
    /**
     * Hex DUKPT PIN block stored by pinPadResult. An empty value means there is no online PIN, and
     * the request builders then leave out the pin and pinKsn fields.
     */
    private String encryptedPin = "";
    /**
     * Key serial numbers read in doTrade right after the keys are prepared. pinKSN is sent
     * together with a PIN block, and dataKSN is sent with every encrypted track.
     */
    private String pinKSN = "";
    private String dataKSN = "";
    private ProfileResponse profile;
    /**
     * Set by processContact for one chip failure code only. The swipe Sale and Auth builders then
     * send EMPTY_CANDIDATE_LIST_FALLBACK and NO_CANDIDATE_LIST instead of the chip-error fallback
     * values.
     */
    private boolean isEmptyCandidateFallback = false;
    private Dialog pinPadDialog;

    /**
     * Button set built in displayPINPAD and handed to the SDK through getPINPADButton. It stays
     * null until the PIN pad is first shown.
     */
    private PinPadConfig pinPadConfig;

    /**
     * Latch that processOnlineTSYS creates and waits on. The EMV request methods count it down
     * after their reply is handled, and refreshPINPADLayout assigns this same field for its own UI
     * wait.
     */
    private CountDownLatch countDownLatch = null;

    public EMVManagerTSYS(Context ctx, EMVCallbackListener callbackListener,
                          EMVInteractionTSYS interaction) {
        // The profile is loaded once here. Most builders read the device, merchant and feature
        // settings from this copy, but some call Settings.getProfileInstance again while they
        // build a request.
        this.context = ctx;
        this.emvCallbackListener = callbackListener;
        this.emvInteraction = interaction;
        this.transaction = new Transaction();
        this.profile = Settings.getProfileInstance(ctx);

        // By Java precedence && binds tighter than ||. The SDK is therefore initialised when
        // mEmvCore or mBankCard is null, or when mKey is null and ctx is not null. The
        // initialisation runs on a new thread and the constructor does not wait for it, so an
        // early doTrade can still see a null mKey and report a failure.
        if (SDKInstance.mEmvCore == null
                || SDKInstance.mBankCard == null
                || SDKInstance.mKey == null && ctx != null) {
            new Thread(() -> {
                SDKInstance.initSDK(ctx);
            }).start();
        }
    }

    /**
     * Use this method to initiate new transaction with the following parameters:
     *
     * @param amount            must be formatted currency amount
     * @param tipAmount         must be formatter currency amount
     * @param taxAmount         must be formatter currency amount
     * @param requestType       transaction command, e.g. Auth, Sale, Return
     */
    public void doTrade(String amount,
                        String tipAmount,
                        String taxAmount,
                        String requestType) {
        // The command is stored before the shared reading step because buildSDKCommonTransInfo,
        // processOnlineTSYS and startMSROnlineRequest all branch on it. For example, "Return"
        // makes buildSDKCommonTransInfo set trans type 9, and processOnlineTSYS refuses it.
        this.transactionType = requestType;
        this.transaction.setCommand(requestType);
        doTrade(amount, tipAmount, taxAmount);
    }

    //Stops card reading, closes the card reader and releases the context.
    public void deleteEMVCoreInstances() {
        // breakOffCommand stops any pending read before the reader module is closed. A
        // RemoteException is only logged, so the context is still cleared afterwards.
        if (SDKInstance.mBankCard != null) {
            try {
                SDKInstance.mBankCard.breakOffCommand();
                SDKInstance.mBankCard.openCloseCardReader((byte) 0x07, (byte) 0x02); // close card reading module
            } catch (RemoteException e) {
                Log.e(TAG, "deleteEMVCoreInstances: mBankCard", e);
            }
        }
        // After this the instance has no context, and doTrade reports a failure instead of reading
        // a card.
        if (context != null) {
            context = null;
        }
        Log.i(TAG, "deleteEMVCoreInstances: EMV instances deleted.");
    }


    /**
     * Sets the amounts, prepares the keys for the test or production environment, captures their
     * serial numbers and starts a ReadCardThread. Every failure is reported through
     * returnFailureStatus and ends the method before any card read starts.
     */
    private void doTrade(String amount,
                         String tipAmount,
                         String taxAmount) {
        if (context == null) {
            emvCallbackListener.returnFailureStatus(
                    "EMV core instance not available! Please try again or restart application." );
            return;
        }
        SoundManager.playSound(1, 2);
        emvCallbackListener.updateTextField(context.getResources()
                .getString(R.string.tap_insert_swipe));

        //Reset values from previous transaction
        transaction.setAmount(amount);
        transaction.setSubtotalAmount(amount);
        transaction.setTaxAmount(taxAmount);

        // With a tip, the subtotal is the amount minus the tip, rounded to 2 places: amount
        // "12.50" with tip "2.50" gives 10.0 before Utils.amountFormatter formats it. The amount
        // itself stays the total that the request builders send.
        if (MoneyUtil.isNotZeroAmount(tipAmount)) {
            transaction.setTipAmount(tipAmount);
            String subtotal = Utils.amountFormatter.format(
                    Utils.round(Float.parseFloat(amount) -
                            Float.parseFloat(tipAmount), 2));
            transaction.setSubtotalAmount(subtotal);
        }

        // The keys are prepared before every read, so the KSNs captured in the same branch belong
        // to the keys that encrypt this card's track and PIN.
        if (SDKInstance.mKey != null && context != null) {
            if (Settings.getProfileInstance(context).featureSettings.testEnv) {
                if (!EncUtils.prepareTESTTransactionEncKeys(SDKInstance.mKey)) {
                    emvCallbackListener.updateTextField(context.getString(R.string.key_error_test));
                    emvCallbackListener.returnFailureStatus(context.getString(R.string.key_error_test));
                    return;
                } else {
                    pinKSN = EncUtils.getPINKSN(SDKInstance.mKey, true);
                    dataKSN = EncUtils.getDATAKSN(SDKInstance.mKey, true);
                }
            } else {
                if (!EncUtils.prepareTransactionEncKeys(SDKInstance.mKey)) {
                    emvCallbackListener.updateTextField(context.getString(R.string.key_error));
                    emvCallbackListener.returnFailureStatus(context.getString(R.string.key_error));
                    return;
                } else {
                    pinKSN = EncUtils.getPINKSN(SDKInstance.mKey, false);
                    dataKSN = EncUtils.getDATAKSN(SDKInstance.mKey, false);
                }
            }

            // Above the contactless limit only insert or swipe is offered
            if (Double.parseDouble(amount) > EMVConfiguration.clTransactionLimit) {
                emvCallbackListener.updateTextField(context.getString(R.string.insert_swipe));
                new ReadCardThread(false, true).start();
            } else {
                new ReadCardThread(false).start();
            }
        } else {
            emvCallbackListener.returnFailureStatus(
                    "EMV core instance not available! Please try again or restart application." );
        }
    }

    /**
     * Switches to magnetic stripe reading after the chip could not be read.
     */
    private void startTechnicalFallback() {
        // Marks the transaction as a swipe and starts a swipe-only read. Calling run() executes it
        // on the current thread, so the swipe is read and processed before control returns to
        // processContact or to the reader thread.
        SoundManager.playSound(2, 0);
        transaction.setPosInputType(MSR_CARD_DATA_READ);
        emvCallbackListener.updateTextField(context.getString(R.string.swipe_card_now));
        new ReadCardThread(true).run();
    }

    /**
     * Called for the contactless fallback results. It reads again in insert-or-swipe mode on the
     * current thread, so the nested read and its processing finish before processContactless
     * returns.
     */
    private void startContactlessFallback() {
        SoundManager.playSound(2, 0);
        emvCallbackListener.updateTextField(context.getString(R.string.insert_swipe));
        new ReadCardThread(false, true).run();
    }

    /**
     * This method is handling the MSR transaction requests for TSYS
     *
     * @param trackData       parsed MSR data
     * @param isFallbackTrans whether the swipe was requested as a fallback
     */
    private void processMSR(TrackData trackData, boolean isFallbackTrans) {
        // Track 2 has the form PAN=YYMM followed by the service code, so
        // split("=")[1].substring(4, 7) takes the three service code digits:
        // "4000123412341234=25121010000" gives "101". A track without "=" or with too few
        // characters after it throws here, and ReadCardThread's catch then reports a reading
        // error.
        emvCallbackListener.updateTextField("MSR data read.. Processing transaction..");
        transaction.setPosInputType(MSR_CARD_DATA_READ);
        String track2 = trackData.getTrack2();
        String cardCode = track2.split("=")[1].substring(4, 7);
        // Service codes starting with 2 or 6 belong to chip cards

        if (!profile.featureSettings.directSwipe && !isFallbackTrans ) {
            if (cardCode.startsWith("2") || cardCode.startsWith("6")) {
                    emvCallbackListener.updateTextField("The IC card does not support degraded operation.\n Please insert card");
                    // The one-shot timer waits 4000 ms and then cancels itself. It restarts
                    // doTrade with the stored amount, tip and tax on the timer's own thread, and
                    // doTrade starts a fresh reader thread from there.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            doTrade(transaction.getAmount(),transaction.getTipAmount(), transaction.taxAmount);
                        }
                    }, 4000);
            } else {
                // Every command, including Debit and Debit Return, is sent from this point.
                startMSROnlineRequest(trackData);
            }
        } else {
            startMSROnlineRequest(trackData);
        }
    }

    /**
     * Runs the SDK contact flow, which calls processInterface for AID choice, PIN entry and
     * processOnline. It then copies the kernel's tag data into the transaction and acts on the
     * result: 0 is shown as it is, the two fallback codes switch to a swipe, and every other code
     * goes through the decline bookkeeping.
     */
    private void processContact() {
        Log.i(TAG, "processContact");
        emvCallbackListener.updateTextField("Read card success...");
        transaction.setPosInputType(EMV_CARD_DATA_READ);
        TransInfoBean transInfoBean = buildSDKCommonTransInfo();
        // The context is cast to Activity here. A context that is not an Activity throws a
        // ClassCastException, which the reader thread's catch reports as a card reading error.
        int result = TransProcess.getInstance().contactTrans
                ((Activity) context, transInfoBean, processInterface);
        OlaLog.i(TAG, "Contact trans result: " + result + ". Hex res: "
                + StringUtil.intToHexString(result));
        // The tag data is saved before the switch, so the fallback branch and the decline branch
        // both see the AID, TVR and status code from this attempt.
        saveEMVTransData(result);
        switch (result) {
            case 0:
                break;
            case 67174401:
            case 67174402:
                // chip could not be used, fall back to swipe
                if (result == 67174401) {
                    isEmptyCandidateFallback = true;
                }
                emvCallbackListener.updateTextField("Error reading chip. Swipe your card please!");
                startTechnicalFallback();
                return;
            default:
                // A ref above -1 means a request method already logged this payment. If the
                // payment was approved online and has a processor id, yet the chip ended with a
                // non-zero result, it is voided with the post-auth chip decline reason and its
                // record is rewritten as declined. Without a ref, an offline record is written
                // instead.
                if (transaction.getRef() > -1) {
                    if (transaction.onlineApproved && transaction.getOnlineTransId() != null
                            && !TextUtils.isEmpty(transaction.getOnlineTransId())) {
                        automaticTSYSReversal(transaction.getOnlineTransId(), VOID_POST_AUTH_CHIP_DECLINE,
                                null);
                        updateRejectedTransaction(transaction);
                    }
                } else {
                    // save transaction to database!
                    saveTransactionInfo(transaction);
                }
                break;
        }
        // Reached for result 0 and for every decline code. The fallback branch returns earlier
        // because the nested swipe reports its own result.
        emvCallbackListener.showTransactionResult(result, transaction);
    }

    /**
     * Sends an automatic TSYS void for the given transaction.
     *
     * @param transactionID       TSYS id of the transaction to void
     * @param voidType            void reason
     * @param externalReferenceID external reference id of the request, may be null
     */
    private void automaticTSYSReversal(String transactionID, String voidType, String externalReferenceID) {
        // Builds a void for the given processor id with the current amount and tip, serialises it
        // with VoidJsonSerializer and sends it synchronously. The outcome only changes the status
        // text; nothing is written to the database. externalReferenceID is null in the chip
        // decline case.
        VoidTSYSRequest request = new VoidTSYSRequest(profile.device.deviceid,
                profile.device.trans_key, transactionID, externalReferenceID);

        request.setTransactionAmount(transaction.getAmount());
        if (transaction.getTipAmount() != null) {
            request.setTip(transaction.getTipAmount());
        }

        request.setVoidReason(voidType);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(VoidTSYSRequest.class, new VoidJsonSerializer())
                .create();
        OlaLog.i(TAG, "automatic TSYS reversal request: " + gson.toJson(request));
        String stringResponse = emvInteraction.sendTSYSRequest(gson.toJson(request));
        OlaLog.i(TAG, "automatic TSYS reversal response: " + stringResponse);
        VoidTSYSResponse voidTSYSResponse = null;
        // A time-out leaves voidTSYSResponse null, and the status text then shows it as declined,
        // just like a FAIL status.
        if (!stringResponse.equals(TIMEOUT_RESPONSE)) {
            voidTSYSResponse = gson.fromJson(stringResponse, VoidTSYSResponse.class);
        }
        if (emvCallbackListener != null) {
            if (voidTSYSResponse != null && voidTSYSResponse.getStatus().equals("PASS")) {
                emvCallbackListener.updateTextField("Automatic Reversal Request approved!");
            } else {
                emvCallbackListener.updateTextField("Automatic Reversal Request Declined!");
            }
        }

    }


    /**
     * Runs the SDK contactless flow with online processing, shows the outcome messages and saves
     * the kernel tags, then acts on the result. Two codes fall back to insert or swipe, one
     * restarts a read on all interfaces, and any other result is shown after an offline record is
     * written when none exists yet.
     */
    private void processContactless() {
        emvCallbackListener.updateTextField("Read card success...");
        transaction.setPosInputType(NFC_CARD_DATA_READ);
        TransInfoBean infoBean = buildSDKCommonTransInfo();
        int result = TransProcess.getInstance().doCLTransAsyncOnline
                ((Activity) context, infoBean, processInterface);
        OlaLog.i(TAG, "Process contactless finished with result: " + result + ". Hex result: "
                + StringUtil.intToHexString(result));
        // processOnlineTSYS already calls getOutCome for contactless reads, so the CVM flags are
        // set before the request is built. Here it runs again on the final outcome to produce the
        // message shown to the user.
        String outComeStr = getOutCome(TransResult.getOutCome());
        Log.i(TAG, "processContactLess|outComeStr=" + outComeStr);
        if (outComeStr != null && !TextUtils.isEmpty(outComeStr)) {
            emvCallbackListener.updateTextField(outComeStr);
        }
        saveEMVTransData(result);
        switch (result) {
            case 67239958:
            case 67239968:
                startContactlessFallback();
                return;
            case 67239969:
                SoundManager.playSound(2, 0);
                emvCallbackListener.updateTextField(context.getResources().
                        getString(R.string.tap_insert_swipe));
                // Unlike the fallback cases, this starts a new thread and returns at once, so the
                // new read runs separately from this call and shows its own result.
                new ReadCardThread(false).start();
                return;
            default:
                // Only a ref of -1 leads to an offline record. The online request methods set a
                // ref when they log, so a payment that reached the processor is not logged twice.
                if (transaction.getRef() == -1) {
                    saveTransactionInfo(transaction);
                }
                break;
        }
        emvCallbackListener.showTransactionResult(result, transaction);
    }


    /**
     * Builds the SDK input for one contact or contactless run: the amount converted to a long by
     * MoneyUtil.reformatCurrencyToLong, a transaction number, a trans type and the terminal
     * settings that are written into the kernel's terminal tags.
     */
    private TransInfoBean buildSDKCommonTransInfo() {
        TransInfoBean infoBean = new TransInfoBean();
        TransAmount transAmount = new TransAmount();
        transAmount.setAmount(MoneyUtil.reformatCurrencyToLong(transaction.getAmount()));
        Long otherAmount = 0L;
        if (otherAmount > 0) {
            transAmount.setOtherAmount(otherAmount);
        }
        infoBean.transAmount = transAmount;

        try {
            // The transaction number is the count of stored transactions plus one, so 41 stored
            // rows give 42. The random value remains only when there is no context to open the
            // database with.
            int transCount = new Random().nextInt(999999);
            if (context != null) {
                transCount = new DBHelper(context).getAll(
                        com.zenvevo.olapaysdk.database.Transaction.class).size() + 1;
            }
            infoBean.setTransNumber(transCount);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error getting trans count value from db!", e);
        }
        // Trans type 2 is the default. Type 9 replaces it only when the command is exactly
        // "Return".
        infoBean.setTransType(2);
        if (transaction.getCommand().equals("Return")) {
            infoBean.setTransType(9);
        }
        TerminalSetting terminalSetting = new TerminalSetting(context);
        terminalSetting.setMerchantId_9F16(profile.device.merchant_id);
        terminalSetting.setMerchantName(profile.merchant.name);
        terminalSetting.setTerminalId_9F1C(profile.device.deviceid);
        terminalSetting.setTerminalType_9F35("22");
        // Of these settings only the 9F33 terminal capability depends on the profile, on whether
        // PIN is disabled in the feature settings. All the other tag values are fixed.
        if (!profile.featureSettings.disabledPIN) {
            terminalSetting.setTerminalCap_9F33("0xE0F8C8");
        } else
            terminalSetting.setTerminalCap_9F33("0xE028C8");
        terminalSetting.setExTerminalCap_9F40("7000F0A001");
        terminalSetting.setCountryCode_9F1A("840");
        terminalSetting.setTransCurrencyCode_5F2A("840");
        terminalSetting.setTTQ_9F66("B620C000");
        terminalSetting.setSupportDefaultDDOL("1");
        terminalSetting.setDisableCalcFloorLimitSum("1");
        terminalSetting.setEnablePaywaveDRL("1");
        terminalSetting.setTag9C("1");
        terminalSetting.setTransType("1");
        terminalSetting.setDRLSupportFlag("1");
        infoBean.setTerminalSetting(terminalSetting);

        return infoBean;
    }


    /**
     * Joins the messages of outcome tags DF8129, DF8116 and DF8115 with commas and removes a
     * trailing comma, so "A," with no DF8115 message gives "A". It returns an empty string when
     * outComeData is null or no message is present.
     */
    private String getOutCome(OutComeData outComeData) {
        StringBuilder sb = new StringBuilder();
        if (outComeData != null) {

            if (outComeData.getDF8129_Value() != null && outComeData.getDF8129_Value().length() > 0) {
                String df8129Msg = outComeData.getDF8129_Msg();
                if (!TextUtils.isEmpty(df8129Msg)) {
                    sb.append(df8129Msg).append(",");
                }
                String tag8129Value = outComeData.getDF8129_Value();
                if (tag8129Value != null && !TextUtils.isEmpty(tag8129Value)
                        && tag8129Value.length() >= 8) {
                    // substring(6, 8) is the fourth byte of the DF8129 hex value: "1122331044"
                    // gives "10". Values shorter than 8 hex digits are skipped. "10" sets the
                    // signature flag, "00" sets the no-CVM flag, and "20" only logs.
                    String cvmByteValue = tag8129Value.substring(6, 8);
                    Log.i(TAG, "getOutCome: CVM byte: " + cvmByteValue);
                    if (cvmByteValue.equals("10")) {
                        Log.i(TAG, "getOutCome: CL CVM is Signature!");
                        transaction.setClCVMSignature(true);
                    } else if (cvmByteValue.equals("20")) {
                        Log.i(TAG, "getOutCome: CL CVM is PIN");
                        if (transaction.isPinEntered()) {
                            Log.i(TAG, "getOutCome: PIN entered, CVM correct!");
                        }
                    } else if (cvmByteValue.equals("00")) {
                        transaction.setNoCVMMethod(true);
                        Log.i(TAG, "getOutCome: No CVM Required! Outcome 00!");
                    }
                }
            }

            if (outComeData.getDF8116_Value() != null && outComeData.getDF8116_Value().length() > 0) {
                String df8116Msg = outComeData.getDF8116_Msg();
                if (!TextUtils.isEmpty(df8116Msg)) {
                    sb.append(df8116Msg).append(",");
                }
            }
            String df8115Msg = outComeData.getDF8115_Msg();
            if (!TextUtils.isEmpty(df8115Msg)) {
                sb.append(df8115Msg);
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result)) {
            if (result.endsWith(",")) {
                int comaIndex = result.length() - 1;
                result = result.substring(0, comaIndex);
            }
        }
        return result;
    }


    //*****************************************************************************
    //          PROCESS ONLINE FOR TSYS
    //*****************************************************************************

    /**
     * Process online transaction for TSYS processor
     *
     * @return : OnlineResult.
     */
    private OnlineResult processOnlineTSYS() {
        // A new latch is created for each online step. The request methods run synchronously on
        // this thread and count it down before they return, and the Return and default branches
        // count it down without sending a request, so await does not block in those paths.
        countDownLatch = new CountDownLatch(1);
        String tag84 = TransResult.getTagValue(0x84);
        String tag9F40 = TransResult.getTagValue(0x9F40);
        String tag9F41 = "";
        // 9F39 is a fixed tag-and-length prefix followed by the POS input type, so a contactless
        // read with "07" gives "9F390107".
        String tag9F39 = "9F3901" + transaction.getPosInputType();
        String tagDF79 = TAG_DF79TLV;
        // All fill digits F are removed from the track 2 equivalent data, and the PAN is the part
        // before the separator D: "4000123412341234D2512..." gives "4000123412341234". A PAN set
        // earlier by displayPan or ConfigTransTPK is kept.
        String track2 = TransResult.getTagValue(0x57).replace("F", "");
        if (TextUtils.isEmpty(transaction.getPAN())) {
            if (!TextUtils.isEmpty(track2)) {
                transaction.setPAN(track2.substring(0, track2.indexOf("D")));
            }
        }
        try {
            // For contactless reads the outcome is parsed first, so the CVM flags are set before
            // the request is built. The DF79 TLV is chosen by card type, and "amex" keeps the
            // default.
            if (transaction.getPosInputType().equals(NFC_CARD_DATA_READ)) {
                Log.i(TAG, "processOnlineTSYS|outComeStr = " + getOutCome(TransResult.getOutCome()));
                String pan = transaction.getPAN();
                if (!TextUtils.isEmpty(pan)) {
                    if (EMVUtil.returnCardType(pan).equals("mastercard")) {
                        tagDF79 = DF79TLV_MC_CL;
                    } else if (!EMVUtil.returnCardType(pan).equals("amex")) {
                        tagDF79 = DF79TLV_CL;
                    }
                }
            } else if (transaction.getPosInputType().equals(EMV_CARD_DATA_READ)) {
                // For contact reads, a CVM result beginning with 1F or 5F sets the no-CVM flag.
                // The request builders then send NOT_AUTHENTICATED instead of a signature method.
                String tag9F34 = TransResult.getTagValue(0x9F34);
                if (tag9F34.startsWith("1F") || tag9F34.startsWith("5F")) {
                    transaction.setNoCVMMethod(true);
                    Log.i(TAG,
                            "processOnlineTSYS: No CVM Required method found! Don't print signature line: " +
                                    tag9F34);
                }
            }
            // Tag 9F41 is read from the kernel into a 12-byte buffer. When this yields no bytes, a
            // counter built from the stored transaction count plus one is used instead, and both
            // forms get the fixed header "9F4104".
            byte[] value = new byte[12];
            int[] valueLen = new int[] { 0 };
            SDKInstance.mEmvCore.getTLV(0x9F41, value, valueLen);
            if (!TextUtils.isEmpty(ByteUtil.bytes2HexString(value, valueLen[0]))) {
                tag9F41 = "9F4104" + ByteUtil.bytes2HexString(value, valueLen[0]);
            } else {
                tag9F41 = "9F4104" + ByteUtil.bytes2HexString(
                        EncUtils.getTransCounterUsingDB(new DBHelper(context).getAll(
                                com.zenvevo.olapaysdk.database.Transaction.class).size() + 1));
            }
            // When TransResult has no tag 84, the AID is read from kernel tag 4F and wrapped as
            // tag 84. Otherwise the stored value is wrapped with its length in bytes, half its hex
            // length, so 14 hex digits give 7.
            if (TextUtils.isEmpty(tag84)) {
                byte[] AID = new byte[50];
                int[] aidLen = new int[] { 0 };
                SDKInstance.mEmvCore.getTLV(0x4F, AID, aidLen);
                tag84 = "84" + ByteUtil.intToHexLenString(aidLen[0]) + ByteUtil.bytes2HexString(AID,
                        aidLen[0]);
                Log.i(TAG, "processOnlineTSYS: tag 84: " + tag84);
            } else {
                tag84 = "84" +
                        ByteUtil.intToHexLenString(tag84.length() / 2) + tag84;
            }

            if (!TextUtils.isEmpty(tag9F40)) {
                tag9F40 = "9F40" + ByteUtil.intToHexLenString
                        (tag9F40.length() / 2) + tag9F40;
            } else {
                // reuses the 9F41 buffers
                SDKInstance.mEmvCore.getTLV(0x9F40, value, valueLen);
                tag9F40 = "9F40" + ByteUtil.intToHexLenString(valueLen[0])
                        + ByteUtil.bytes2HexString(value, valueLen[0]);
            }

        } catch (Exception e) {
            tag9F41 = "";
            Log.i(TAG, "processContact: Error getting 9F41, 84 or 9F40");
        }
        // The kernel tag list is parsed back into TLVs only to check whether tag 84 is present.
        // tag84 is prepended when it is absent, except when it is "8400", a tag with zero length.
        String tagData = TransResult.getTagList() + tag9F39 + tag9F40 + tag9F41;
        TLVList tlvList = TLVList.fromBinary(ByteUtil.hexString2Bytes(tagData));
        if (tlvList != null && !tlvList.contains("84")) {
            if (!tag84.equals("8400")) {
                tagData = tag84 + tagData;
            }
        }
        Log.i(TAG, "processOnlineTSYS: tagList before filter, length: " + tagData.length());
        // Tag DF78 carries Build.SERIAL with "PP" removed, as ASCII hex, with the character count
        // as its length. A 10-character serial gives length 10 and 20 hex digits.
        String phoneModel = Build.SERIAL;
        phoneModel = phoneModel.replace("PP", "");
        String tagDF78 = "DF78" + ByteUtil.intToHexLenString(phoneModel.length())
                + ByteUtil.asciiToHex(phoneModel);
        tagData = tagData + tagDF78 + tagDF79;

        // EMVConfiguration.filterEMVDataForTSYS reduces the assembled string to what the request
        // carries. Gson turns the result into the JSON tree that the builders place under
        // emvTags.tag.
        JsonElement data = new Gson().toJsonTree(EMVConfiguration.filterEMVDataForTSYS(tagData));
        // 79 here is decimal, the same tag as 0x4F that saveEMVTransData stores as the AID.
        // EMVConfiguration.isDebitAID checks it to send a Sale down the debit path.
        String tag79 = TransResult.getTagValue(79);
        // The clear track 2 data is encrypted with the keys of the current environment. The PAN
        // was already taken from the clear value above.
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS(SDKInstance.mCore,
                track2, profile.featureSettings.testEnv);
        OnlineResult onlineData = null;

        String pinBlock = null;
        // An empty encryptedPin becomes null, so the request builders leave out the pin fields.
        if (encryptedPin != null && !TextUtils.isEmpty(encryptedPin)) {
            pinBlock = encryptedPin;
        }

        //Check type of transaction
        switch (transaction.getCommand()) {
            case "Sale":
                // check if the card is not a debit card
                if (!EMVConfiguration.isDebitAID(tag79)) {
                    onlineData = tsysSaleEMVRequest(pinBlock, encryptedTrack, data);

                } else {
                    // Changing the command to "Debit" also changes the command that the request
                    // methods log for this payment, and what any later step sees from getCommand.
                    transaction.setCommand("Debit");
                    onlineData = tsysDebitEMVRequest(encryptedTrack, pinBlock, data);

                }
                break;
            case "Return":
                emvCallbackListener.returnFailureStatus("Return transactions allowed with reference only!");
                countDownLatch.countDown();
                break;
            case "Auth":
                onlineData = tsysAuthEMVRequest(pinBlock, encryptedTrack, data);


                break;
            case "Debit":
                onlineData = tsysDebitEMVRequest(encryptedTrack, pinBlock, data);
                break;
            default:
                emvCallbackListener.returnFailureStatus("Transaction type not supported for chip cards!");
                countDownLatch.countDown();
                break;
        }

        //Wait until response is received from the server
        try {
            countDownLatch.await();
        } catch (Exception e) {
            OlaLog.e(TAG, "Error waiting online response!", e);
        }

        // Returns null for Return and for unsupported commands, after their failure has already
        // been reported.
        return onlineData;
    }


    /**
     * Initiate EMV sale transaction with TSYS processor
     *
     * @param pinBlock:      Users encrypted PIN
     * @param encryptedTrack Track2 encrypted TSYS
     * @param data           - EMV data tags
     */
    private OnlineResult tsysSaleEMVRequest(String pinBlock, String encryptedTrack,
                                            JsonElement data) {
        // Builds the Sale JSON by hand, sends it and turns the reply into an OnlineResult. PASS
        // gives transaction status 0 with the issuer code; anything else gives status 3. Issuer
        // authentication data and scripts are split into tags 91, 71 and 72.
        String authorizationCode = "05";
        String cardDataSource;
        String cardPresentDetail;
        String cardDataINputMode;
        String cardholderAuthenticationEntity;


        JsonObject jsonObject = new JsonObject();
        JsonObject jsonSaleObject = new JsonObject();
        jsonSaleObject.addProperty("deviceID", Settings.getProfileInstance
                (context).device.deviceid);
        jsonSaleObject.addProperty("transactionKey", Settings.getProfileInstance
                (context).device.trans_key);
        // Any POS input type other than the contact code is sent with the contactless values for
        // source, card presence and input mode.
        if (transaction.getPosInputType().equals(EMV_CARD_DATA_READ)) {
            cardDataSource = CONTACT_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL;
            cardDataINputMode = CARD_DATA_INPUT_MODE_EMV_CT;
        } else {
            cardDataSource = CONTACTLESS_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL_CL;
            cardDataINputMode = CARD_DATA_INPUT_MODE_EMV_CL;
        }
        jsonSaleObject.addProperty("cardDataSource", cardDataSource);
        jsonSaleObject.addProperty("transactionAmount", transaction.getAmount());

        // Check if tip amount is not null
        if (transaction.getTipAmount() != null &&
                !TextUtils.isEmpty(transaction.getTipAmount())
                && !transaction.getTipAmount().equals("0")) {
            // A tip that is null, empty or exactly "0" is left out; a tip such as "0.00" is still
            // sent.
            jsonSaleObject.addProperty("tip", transaction.getTipAmount());
        }

        jsonSaleObject.addProperty("currencyCode", CURRENCY_CODE);
        jsonSaleObject.addProperty("track2Data", encryptedTrack);
        JsonObject jsonTagsObject = new JsonObject();
        jsonTagsObject.add("tag", data);
        jsonSaleObject.add("emvTags", jsonTagsObject);
        // pin and pinKsn are added together, and only when a PIN block exists. The has("pin") test
        // below relies on this to tell online PIN from offline PIN.
        if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
            jsonSaleObject.addProperty("pin", pinBlock);
            jsonSaleObject.addProperty("pinKsn", pinKSN);
        }

        jsonSaleObject.addProperty("paymentAppVersion", "2.2.3");
        jsonSaleObject.addProperty("externalReferenceID",
                Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
        jsonSaleObject.addProperty("encryptionType", ENCRYPTION_TYPE);
        jsonSaleObject.addProperty("ksn", dataKSN);
        jsonSaleObject.addProperty("terminalCapability", TERMINAL_CAPABILITY);
        jsonSaleObject.addProperty("terminalOperatingEnvironment", TERMINAL_OPERATING_ENVIRONMENT);
        // Check if PIN was entered
        if (transaction.isPinEntered()) {
            if (jsonSaleObject.has("pin")) {
                jsonSaleObject.addProperty("cardholderAuthenticationMethod", CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN;
            } else {
                jsonSaleObject.addProperty("cardholderAuthenticationMethod", CARDHOLDER_AUTHENTICATION_METHOD_OF_PIN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_OF_PIN;
            }

        } else {
            // perform NO CVM method transactions
            if (transaction.isNoCVMMethod()) {
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_NO_CVM;
                jsonSaleObject.addProperty("cardholderAuthenticationMethod",
                        CARDHOLDER_AUTHENTICATION_NO_CVM);
                Log.i(TAG, "tsysSaleEMVRequest: NOT AUTH value should be included!!!\n" +
                        CARDHOLDER_AUTHENTICATION_NO_CVM);
            } else {
                // perform  signature method transactions
                jsonSaleObject.addProperty("cardholderAuthenticationMethod",
                        CARDHOLDER_AUTHENTICATION_METHOD_SIGN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_SIGN;
            }
        }
        // The card type decides two fields: a "mastercard" PAN gets the MC authentication
        // capability and the authorizationIndicator field.
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }
        jsonSaleObject.addProperty("terminalAuthenticationCapability", terminalAuthenticationCapability);
        jsonSaleObject.addProperty("terminalOutputCapability", TERMINAL_OUTPUT_CAPABILITY);
        jsonSaleObject.addProperty("maxPinLength", MAX_PIN_LENGTH);
        jsonSaleObject.addProperty("terminalCardCaptureCapability", TERMINAL_CARD_CAPTURE_CAPABILITY);
        jsonSaleObject.addProperty("cardholderPresentDetail", CARDHOLDER_PRESENT_DETAIL);
        jsonSaleObject.addProperty("cardPresentDetail", cardPresentDetail);
        jsonSaleObject.addProperty("cardDataInputMode", cardDataINputMode);
        jsonSaleObject.addProperty("cardholderAuthenticationEntity", cardholderAuthenticationEntity);
        jsonSaleObject.addProperty("cardDataOutputCapability", CARD_DATA_OUTPUT_CAPABILITY);
        jsonSaleObject.addProperty("developerID", DEVELOPER_ID);
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            jsonSaleObject.addProperty("authorizationIndicator", AUTHORIZATION_INDICATOR);
        }

        jsonObject.add("Sale", jsonSaleObject);

        Log.d(TAG, "tsysEMVRequest: " + new Gson().toJson(jsonObject));
        String stringResponse = emvInteraction.sendTSYSRequest(new Gson().toJson(jsonObject));
        // A time-out is replaced by a synthetic FAIL SaleResponse, so the same parsing and decline
        // path runs. Its responseMessage contains TIMEOUT_RESPONSE, which triggers the reversal
        // below.
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            stringResponse = "{\"SaleResponse\":{\"status\":\"FAIL\"," +
                    "\"responseCode\":\"E0910\",\"responseMessage\":\"" +
                    TIMEOUT_RESPONSE + "\", \"authCode\":\"OFFLINE (Timeout)\", " +
                    "\"hostResponseCode\":\"" + CONNECT_UNAVAILABLE_RESPONSE + "\"}}";
        }

        Log.i("sale EMV responsedata", stringResponse);
        SaleTSYSResponse response = new Gson().fromJson(stringResponse, SaleTSYSResponse.class);

        OnlineResult onlineResult = new OnlineResult();

        // On PASS a missing issuer code defaults to "00". On failure it defaults to "05", or to
        // CONNECT_UNAVAILABLE_RESPONSE after a time-out reversal. The code is handed to the kernel
        // as DE39.
        if (response.getstatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            authorizationCode = response.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                authorizationCode = "00";
            }
            onlineResult.setTransStatus(0);
            onlineResult.setDE39(authorizationCode);
        } else {
            transaction.setOnlineApproved(false);
            authorizationCode = response.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                if (response.getresponseMessage().contains(TIMEOUT_RESPONSE)) {
                    automaticTSYSReversal(transaction.getOnlineTransId(), VOID_DEVICE_TIMEOUT,
                            Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
                    authorizationCode = CONNECT_UNAVAILABLE_RESPONSE;
                } else {
                    authorizationCode = "05";
                }
            }
            onlineResult.setTransStatus(3);
            onlineResult.setDE39(authorizationCode);
        }

        // The scripts are appended after the authentication data, so a single TLV parse finds tags
        // 91, 71 and 72 in either part, and each tag that is present is copied into the
        // OnlineResult.
        String authEMVData = response.getEmvIssuerAuthenticationData();
        if (response.getEmvIssuerScripts() != null && !TextUtils.isEmpty(response.getEmvIssuerScripts())) {
            authEMVData = authEMVData.concat(response.getEmvIssuerScripts());
        }
        Log.i(TAG, "tsysSaleEMVRequest: auth resp: " +
                authorizationCode + "; authEMVData: " + authEMVData);

        if (authEMVData != null && !TextUtils.isEmpty(authEMVData)) {
            TLVList tlvL = TLVList.fromBinary(authEMVData);
            if (tlvL != null) {
                TLV tag91 = tlvL.getTLV("91");
                if (tag91 != null)
                    onlineResult.setTag91Data(tag91.getValue());

                TLV tag71 = tlvL.getTLV("71");
                if (tag71 != null)
                    onlineResult.setTag71Data(tag71.getValue());

                TLV tag72 = tlvL.getTLV("72");
                if (tag72 != null)
                    onlineResult.setTag72Data(tag72.getValue());
            }
        }
        // The record is logged before the latch is released, so transaction.getRef() is already
        // set when processContact checks it after the SDK flow returns.
        saveTSYSTransactionInfo(response);
        countDownLatch.countDown();
        return onlineResult;
    }


    /**
     * Initiate EMV debit transaction
     *
     * @param encryptedTrack Encrypted Track2 data
     * @param pinBlock       DUKPT encrypted PIN of the user
     * @param data           Tag data for EMV tags
     */
    private OnlineResult tsysDebitEMVRequest(String encryptedTrack,
                                             String pinBlock, JsonElement data) {
        // Debit version of tsysSaleEMVRequest with the same source, CVM and card-type choices. The
        // fields go into a DebitTSYSRequest written by DebitEMVJsonSerializer, the reply is mapped
        // to an OnlineResult in the same way, and saveTSYSDebitTransaction logs it.
        String authorizationCode;
        String cardDataSource;
        String cardPresentDetail;
        String cardDataInputMode;
        String cardholderAuthenticationEntity;
        String cardholderAuthenticationMethod;
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }

        if (transaction.getPosInputType().equals(EMV_CARD_DATA_READ)) {
            cardDataSource = CONTACT_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL;
            cardDataInputMode = CARD_DATA_INPUT_MODE_EMV_CT;
        } else {
            cardDataSource = CONTACTLESS_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL_CL;
            cardDataInputMode = CARD_DATA_INPUT_MODE_EMV_CL;
        }

        // Check if PIN was entered
        if (transaction.isPinEntered()) {
            // PIN entered with a non-empty block is sent as online PIN, and PIN entered without a
            // block is sent as offline PIN.
            if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
                cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN;
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN;
            } else {
                cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_METHOD_OF_PIN;
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_OF_PIN;
            }
        } else {
            // perform NO CVM method transactions
            if (transaction.isNoCVMMethod()) {
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_NO_CVM;
                cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_NO_CVM;
            } else {
                cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_METHOD_SIGN;
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_SIGN;
            }
        }

        JsonObject jsonTagsObject = new JsonObject();
        jsonTagsObject.add("tag", data);
        DebitTSYSRequest debitRequest = new DebitTSYSRequest(profile.device.deviceid,
                profile.device.trans_key, cardDataSource, transaction.amount,
                transaction.tipAmount, CURRENCY_CODE, encryptedTrack, pinBlock, pinKSN,
                ENCRYPTION_TYPE, dataKSN, TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT,
                cardholderAuthenticationMethod, terminalAuthenticationCapability,
                TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH, DEVELOPER_ID,
                TERMINAL_CARD_CAPTURE_CAPABILITY, CARDHOLDER_PRESENT_DETAIL, cardPresentDetail,
                cardDataInputMode, cardholderAuthenticationEntity,
                CARD_DATA_OUTPUT_CAPABILITY, Utils.getExtReferenceIDForTSYS(new DBHelper(context)),
                jsonTagsObject);

        debitRequest.setPaymentAppVersion("2.2.3");
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DebitTSYSRequest.class, new DebitEMVJsonSerializer())
                .create();
        Log.i(TAG, "tsysFallbackRequest: new: " + gson.toJson(debitRequest));

        String stringResponse = emvInteraction.sendTSYSRequest(gson.toJson(debitRequest));
        // A time-out becomes a synthetic FAIL DebitSaleResponse, whose message triggers the
        // reversal and the CONNECT_UNAVAILABLE_RESPONSE code below.
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            stringResponse = "{\"DebitSaleResponse\":{\"status\":\"FAIL\"," +
                    "\"responseCode\":\"E0910\",\"responseMessage\":\"" + TIMEOUT_RESPONSE + "\", " +
                    "\"authCode\":\"OFFLINE (Timeout)\", " +
                    "\"hostResponseCode\":\"" + CONNECT_UNAVAILABLE_RESPONSE + "\"}}";
        }
        DebitTSYSResponse debitResponse = gson.fromJson(stringResponse, DebitTSYSResponse.class);
        OnlineResult onlineResult = new OnlineResult();
        if (debitResponse.getstatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            authorizationCode = debitResponse.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                authorizationCode = "00";
            }
            onlineResult.setTransStatus(0);
            onlineResult.setDE39(authorizationCode);
        } else {
            authorizationCode = debitResponse.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                if (debitResponse.getresponseMessage().contains(TIMEOUT_RESPONSE)) {
                    automaticTSYSReversal(transaction.getOnlineTransId(), VOID_DEVICE_TIMEOUT,
                            Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
                    authorizationCode = CONNECT_UNAVAILABLE_RESPONSE;
                } else {
                    authorizationCode = "05";
                }
            }
            onlineResult.setTransStatus(3);
            onlineResult.setDE39(authorizationCode);
        }

        String authEMVData = debitResponse.getEmvIssuerAuthenticationData();
        if (debitResponse.getEmvIssuerScripts() != null && !TextUtils.isEmpty(debitResponse.getEmvIssuerScripts())) {
            authEMVData = authEMVData.concat(debitResponse.getEmvIssuerScripts());
        }
        Log.i(TAG, "tsysDebitEMVRequest: auth resp: " +
                authorizationCode + "; authEMVData: " + authEMVData);
        if (authEMVData != null && !TextUtils.isEmpty(authEMVData)) {
            TLVList tlvL = TLVList.fromBinary(authEMVData);
            if (tlvL != null) {
                TLV tag91 = tlvL.getTLV("91");
                if (tag91 != null)
                    onlineResult.setTag91Data(tag91.getValue());

                TLV tag71 = tlvL.getTLV("71");
                if (tag71 != null)
                    onlineResult.setTag71Data(tag71.getValue());

                TLV tag72 = tlvL.getTLV("72");
                if (tag72 != null)
                    onlineResult.setTag72Data(tag72.getValue());
            }
        }
        // Logged before the latch is released, as in the sale case, so the ref is set before the
        // SDK flow returns.
        saveTSYSDebitTransaction(debitResponse);
        countDownLatch.countDown();
        return onlineResult;
    }

    /**
     * Logs a local FAIL record for a payment that ended without an online reply: approval
     * "OFFLINE", tax "0", the AID as card type and the kernel's status code. The returned database
     * ref is stored on the transaction passed in, which the callers give as the shared field.
     */
    public void saveTransactionInfo(Transaction transaction) {
        String responseCode = transaction.getEmvTransactionStatus();
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());
        String cardType = "";
        if (transaction.getAid() != null)
            cardType = transaction.getAid();
        transaction.setApproval("OFFLINE");
        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                transaction.getApproval(),
                cardType,
                profile.device.processor,
                responseCode,
                "TRANSACTION DECLINED",
                "FAIL",
                "",
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.orderID,
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                "0",
                1, context);
        Log.i(TAG, "onSuccess: database ref: " + ref);
        transaction.setRef(ref);
    }


    /**
     * Copies the processor reply onto the shared transaction and logs it. The approval is the auth
     * code on PASS and the response message otherwise, a processedAmount replaces the amount, and
     * the tip is overwritten with the reply's tip.
     */
    public void saveTSYSTransactionInfo(SaleTSYSResponse response) {
        transaction.setApproval(response.getauthCode());
        if (!response.getstatus().equals("PASS")) {
            transaction.setApproval(response.getresponseMessage());
        }
        transaction.setOnlineTransId(response.gettransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());

        if (response.getprocessedAmount() != null) {
            transaction.setAmount(response.getprocessedAmount());
        }

        transaction.setTipAmount(response.gettip());


        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                response.getauthCode(),
                response.getcardType(),
                profile.device.processor,
                response.getHostResponseCode(),
                response.getresponseMessage(),
                response.getstatus(),
                response.gettransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(),
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                transaction.taxAmount,
                1, context);
        transaction.setRef(ref);
    }

    public void saveTSYSDebitTransaction(DebitTSYSResponse response) {
        transaction.setApproval(response.getauthCode());
        if (!response.getstatus().equals("PASS")) {
            transaction.setApproval(response.getresponseMessage());
        }
        transaction.setOnlineTransId(response.gettransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());

        if (response.getprocessedAmount() != null) {
            transaction.setAmount(response.getprocessedAmount());
        }

        transaction.setTipAmount(response.gettip());

        // The stored code comes from onlineApproved, "00" or "05", rather than from the host
        // response code that the sale logging uses.
        String retCode = "05";
        if (transaction.isOnlineApproved()) {
            retCode = "00";
        }
        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                response.getauthCode(),
                response.getcardType(),
                profile.device.processor,
                retCode,
                response.getresponseMessage(),
                response.getstatus(),
                response.gettransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(),
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                transaction.getTaxAmount(),
                1, context);
        transaction.setRef(ref);
    }
    //*****************************************************************************
    //          PROCESS ONLINE FOR TSYS END
    //*****************************************************************************

    /**
     * This method handles the MSR transaction for online processing.
     *
     * @param trackData parsed MSR data
     */
    private void startMSROnlineRequest(TrackData trackData) {
        // The PAN is the track 2 text before "=": "4000123412341234=2512..." gives
        // "4000123412341234". A PAN already set is kept.
        String track2 = trackData.getTrack2();
        if (TextUtils.isEmpty(transaction.getPAN())) {
            transaction.setPAN(track2.split("=")[0]);
        }
        // The PIN block goes only to the two debit paths; the Sale, Return and Auth swipe requests
        // carry no PIN.
        String pinBlock = encryptedPin;

        if (emvInteraction != null) {
            switch (transaction.getCommand()) {
                case "Sale":
                    tsysFallbackRequest(track2);
                    break;
                case "Return":
                    returnSwipeRequest(track2);
                    break;
                case "Debit":
                    tsysDebitSwipeRequest(track2, pinBlock, pinKSN);
                    break;
                case "Debit Return":
                    tsysDebitReturnSwipeRequest(track2, pinBlock, pinKSN);
                    break;
                case "Auth":
                    tsysAuthMSRRequest(track2);
                    break;
                default:
                    // -55 is the result code the swipe paths use for every failure, including an
                    // unknown command and a missing emvInteraction.
                    emvCallbackListener.showTransactionResult(-55, transaction);
                    break;
            }
        } else {
            emvCallbackListener.showTransactionResult(-55, transaction);
        }
    }

    /**
     * This method sends a swipe Sale request to TSYS with the encrypted track2 value.
     *
     * @param track2 The track2 value in clear text
     */
    private void tsysFallbackRequest(String track2) {
        // Sends a swipe Sale. A chip card is sent as a fallback swipe, with its condition chosen
        // by isEmptyCandidateFallback; any other card is sent as a plain swipe. The reply is
        // logged and shown as 0 on PASS and -55 otherwise, after a reversal when it was a
        // time-out.
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        String authorizationIndicator = null;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
            authorizationIndicator = AUTHORIZATION_INDICATOR;
        }

        String cardCode = track2.split("=")[1];
        String serviceCode = cardCode.substring(4, 7);
        boolean isFallback = false;
        String cardDataSource;
        String cardDataInput;
        // Service code "201" gives FALLBACK_SWIPE with the chip-not-read input mode, or the
        // empty-candidate mode after that chip failure. Service code "101" gives SWIPE with
        // CARD_DATA_INPUT_MODE.
        if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
            isFallback = true;
            if (isEmptyCandidateFallback) {
                cardDataInput = "EMPTY_CANDIDATE_LIST_FALLBACK";
            } else {
                cardDataInput = "TRACK_DATA_READ_UNALTERED_CHIP_CAPABLE_TERMINAL_CHIP_DATA_NOT_READ";
            }
            cardDataSource = FALLBACK_DATA_SOURCE;
        } else {
            cardDataSource = MSR_DATA_SOURCE;
            cardDataInput = CARD_DATA_INPUT_MODE;
        }
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS(SDKInstance.mCore,
                track2, profile.featureSettings.testEnv);

        SaleTSYSRequest saleSWIPERequest = new SaleTSYSRequest(profile.device.deviceid,
                profile.device.trans_key, cardDataSource, transaction.amount, transaction.tipAmount, transaction.taxAmount,
                CURRENCY_CODE, encryptedTrack, ENCRYPTION_TYPE, dataKSN,
                TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT, CARDHOLDER_AUTHENTICATION_METHOD_SIGN,
                terminalAuthenticationCapability,
                TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH, DEVELOPER_ID,
                TERMINAL_CARD_CAPTURE_CAPABILITY, CARDHOLDER_PRESENT_DETAIL, CARD_PRESENT_DETAIL,
                cardDataInput, CARDHOLDER_AUTHENTICATION_ENTITY_SIGN, "ICC");
        if (authorizationIndicator != null) {
            saleSWIPERequest.setAuthorizationIndicator(authorizationIndicator);
        }
        saleSWIPERequest.setExternalReferenceID(Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
        // Only an empty candidate list from processContact selects NO_CANDIDATE_LIST. Every other
        // chip-card swipe is sent as ICC_TERMINAL_ERROR with lastChipRead SUCCESSFUL.
        if (isFallback) {
            if (isEmptyCandidateFallback) {
                saleSWIPERequest.setEmvFallbackCondition("NO_CANDIDATE_LIST");
            } else {
                saleSWIPERequest.setEmvFallbackCondition("ICC_TERMINAL_ERROR");
                saleSWIPERequest.setLastChipRead("SUCCESSFUL");
            }
        }
        Gson gsonSWIPE = new GsonBuilder()
                .registerTypeAdapter(SaleTSYSRequest.class, new SaleSwipeJsonSerializerEMV())
                .create();
        Log.i(TAG, "tsysFallbackRequest: new: " + gsonSWIPE.toJson(saleSWIPERequest));
        String stringResponse = emvInteraction.sendTSYSRequest(gsonSWIPE.toJson(saleSWIPERequest));
        // A time-out becomes a synthetic FAIL SaleResponse. After the reversal it is still logged
        // with saveTSYSTransactionInfo, like any other decline.
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            stringResponse = "{\"SaleResponse\":{\"status\":\"FAIL\"," +
                    "\"responseCode\":\"E0910\",\"responseMessage\":\"" + TIMEOUT_RESPONSE + "\", " +
                    "\"authCode\":\"OFFLINE (Timeout)\", " +
                    "\"hostResponseCode\":\"" + CONNECT_UNAVAILABLE_RESPONSE + "\"}}";
        }
        SaleTSYSResponse saleTSYSResponse = gsonSWIPE.fromJson(stringResponse, SaleTSYSResponse.class);

        if (saleTSYSResponse.getstatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            // save transaction to database!
            saveTSYSTransactionInfo(saleTSYSResponse);
            // show transaction result
            emvCallbackListener.showTransactionResult(0, transaction);
        } else {
            if (saleTSYSResponse.getresponseMessage().contains(TIMEOUT_RESPONSE)) {
                automaticTSYSReversal(transaction.getOnlineTransId(), VOID_DEVICE_TIMEOUT,
                        Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
            }
            saveTSYSTransactionInfo(saleTSYSResponse);
            emvCallbackListener.showTransactionResult
                    (-55, transaction);
        }
    }


    /**
     * This method initiates an Auth payment call for TSYS.
     *
     * @param track2 The track2 MSR value in clear text
     */
    private void tsysAuthMSRRequest(String track2) {
        // Swipe Auth with the same source, fallback and card-type rules as tsysFallbackRequest,
        // but without tax. It is serialised by AuthSwipeJsonSerializerEMV, and the reply is logged
        // inline before the result is shown.
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        String authorizationIndicator = null;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
            authorizationIndicator = AUTHORIZATION_INDICATOR;
        }

        String cardCode = track2.split("=")[1];
        String serviceCode = cardCode.substring(4, 7);
        boolean isFallback = false;
        String cardDataSource;
        String cardDataInput;
        if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
            isFallback = true;
            if (isEmptyCandidateFallback) {
                cardDataInput = "EMPTY_CANDIDATE_LIST_FALLBACK";
            } else {
                cardDataInput = "TRACK_DATA_READ_UNALTERED_CHIP_CAPABLE_TERMINAL_CHIP_DATA_NOT_READ";
            }
            cardDataSource = FALLBACK_DATA_SOURCE;
        } else {
            cardDataSource = MSR_DATA_SOURCE;
            cardDataInput = CARD_DATA_INPUT_MODE;
        }
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS
                (SDKInstance.mCore, track2, profile.featureSettings.testEnv);

        AuthTSYSRequest authRequest = new AuthTSYSRequest(profile.device.deviceid,
                profile.device.trans_key, cardDataSource, transaction.amount, transaction.tipAmount,
                CURRENCY_CODE, encryptedTrack, ENCRYPTION_TYPE, dataKSN,
                TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT, CARDHOLDER_AUTHENTICATION_METHOD_SIGN,
                terminalAuthenticationCapability, TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH,
                TERMINAL_CARD_CAPTURE_CAPABILITY, CARDHOLDER_PRESENT_DETAIL, CARD_PRESENT_DETAIL,
                cardDataInput, CARDHOLDER_AUTHENTICATION_ENTITY_SIGN, "ICC", DEVELOPER_ID);
        if (authorizationIndicator != null) {
            authRequest.setAuthorizationIndicator(authorizationIndicator);
        }
        authRequest.setExternalReferenceID(Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
        if (isFallback) {
            if (isEmptyCandidateFallback) {
                authRequest.setEmvFallbackCondition("NO_CANDIDATE_LIST");
            } else {
                authRequest.setEmvFallbackCondition("ICC_TERMINAL_ERROR");
                authRequest.setLastChipRead("SUCCESSFUL");
            }
        }
        Gson authGson = new GsonBuilder()
                .registerTypeAdapter(AuthTSYSRequest.class, new AuthSwipeJsonSerializerEMV())
                .create();
        Log.i(TAG, "tsysAuthMSRRequest: " + authGson.toJson(authRequest));
        String stringResponse = emvInteraction.sendTSYSRequest(authGson.toJson(authRequest));
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            stringResponse = "{\"AuthResponse\":{\"status\":\"FAIL\"," +
                    "\"responseCode\":\"E0910\",\"responseMessage\":\"" + TIMEOUT_RESPONSE + "\", " +
                    "\"authCode\":\"OFFLINE (Timeout)\", " +
                    "\"hostResponseCode\":\"" + CONNECT_UNAVAILABLE_RESPONSE + "\"}}";
        }
        AuthTSYSResponse authTSYSResponse = authGson.fromJson(stringResponse, AuthTSYSResponse.class);
        // The approval is the auth code, replaced by the response message when the status is not
        // PASS, the same rule saveTSYSTransactionInfo uses.
        transaction.setApproval(authTSYSResponse.getAuthCode());
        if (!authTSYSResponse.getStatus().equals("PASS")) {
            transaction.setApproval(authTSYSResponse.getResponseMessage());
        }
        transaction.setOnlineTransId(authTSYSResponse.getTransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());
        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                authTSYSResponse.getAuthCode(),
                authTSYSResponse.getCardType(),
                profile.device.processor,
                authTSYSResponse.getHostResponseCode(),
                authTSYSResponse.getResponseMessage(),
                authTSYSResponse.getStatus(),
                authTSYSResponse.getTransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(),
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                transaction.getTaxAmount(),
                1, context);
        transaction.setRef(ref);

        if (authTSYSResponse.getStatus().equals("PASS")) {
            transaction.setOnlineApproved(true);

            // show transaction result
            emvCallbackListener.showTransactionResult(0, transaction);
        } else {
            // The time-out reversal happens after the record is logged, so the stored record keeps
            // the synthetic time-out reply.
            if (authTSYSResponse.getResponseMessage().contains(TIMEOUT_RESPONSE)) {
                automaticTSYSReversal(transaction.getOnlineTransId(), VOID_DEVICE_TIMEOUT,
                        Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
            }
            emvCallbackListener.showTransactionResult
                    (-55, transaction);
        }
    }


    /**
     * Swipe debit. It uses the online PIN method when a PIN block is given and the signature
     * method otherwise, and always sends the online-PIN authentication entity. The reply is logged
     * by saveTSYSDebitTransaction and shown as 0 or -55.
     */
    private void tsysDebitSwipeRequest(String track2, String pinBlock, String pinKsn) {
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS(
                SDKInstance.mCore, track2, profile.featureSettings.testEnv);
        String cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_METHOD_SIGN;
        // Check if PIN was entered
        if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
            cardholderAuthenticationMethod = CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN;
        }
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }

        DebitTSYSRequest request = new DebitTSYSRequest(profile.device.deviceid,
                profile.device.trans_key, MSR_DATA_SOURCE, transaction.amount, transaction.tipAmount,
                CURRENCY_CODE, encryptedTrack, pinBlock, pinKsn, ENCRYPTION_TYPE, dataKSN,
                TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT, cardholderAuthenticationMethod,
                terminalAuthenticationCapability,
                TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH, DEVELOPER_ID,
                TERMINAL_CARD_CAPTURE_CAPABILITY, CARDHOLDER_PRESENT_DETAIL,
                CARD_PRESENT_DETAIL, CARD_DATA_INPUT_MODE,
                CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN, CARD_DATA_OUTPUT_CAPABILITY,
                Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DebitTSYSRequest.class, new DebitSwipeJsonSerializerEMV())
                .create();
        Log.i(TAG, "tsysFallbackRequest: new: " + gson.toJson(request));

        String stringResponse = emvInteraction.sendTSYSRequest(gson.toJson(request));
        DebitTSYSResponse tsysResponse = gson.fromJson(stringResponse, DebitTSYSResponse.class);

        saveTSYSDebitTransaction(tsysResponse);

        if (tsysResponse.getstatus().equals("PASS")) {
            transaction.setOnlineApproved(true);

            // show transaction result
            emvCallbackListener.showTransactionResult(0, transaction);
        } else {
            // show transaction result
            emvCallbackListener.showTransactionResult(-55, transaction);
        }
    }

    /**
     * Builds a DebitReturn JSON by hand from the swipe track, with pin and pinKsn only when a PIN
     * block exists. The reply is logged with a literal processor name and an empty response code,
     * then shown as 0 on PASS or -55 otherwise.
     */
    private void tsysDebitReturnSwipeRequest(String track2, String pinBlock, String pinKsn) {
        JsonObject jsonDebitReturn = new JsonObject();
        JsonObject jsonObjectDebitReturn = new JsonObject();
        jsonObjectDebitReturn.addProperty("deviceID",
                Settings.getProfileInstance(context).device.deviceid);
        jsonObjectDebitReturn.addProperty("transactionKey",
                Settings.getProfileInstance(context).device.trans_key);
        jsonObjectDebitReturn.addProperty("cardDataSource", MSR_DATA_SOURCE);
        jsonObjectDebitReturn.addProperty("transactionAmount", transaction.getAmount());
        jsonObjectDebitReturn.addProperty("currencyCode", CURRENCY_CODE);
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS(SDKInstance.mCore,
                track2, profile.featureSettings.testEnv);
        jsonObjectDebitReturn.addProperty("track2Data", encryptedTrack);
        jsonObjectDebitReturn.addProperty("terminalCapability", TERMINAL_CAPABILITY);
        jsonObjectDebitReturn.addProperty("terminalOperatingEnvironment", TERMINAL_OPERATING_ENVIRONMENT);
        if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
            jsonObjectDebitReturn.addProperty("cardholderAuthenticationMethod",
                    CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN);
        } else {
            jsonObjectDebitReturn.addProperty("cardholderAuthenticationMethod",
                    CARDHOLDER_AUTHENTICATION_METHOD_SIGN);
        }
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }
        jsonObjectDebitReturn.addProperty("terminalAuthenticationCapability", terminalAuthenticationCapability);
        jsonObjectDebitReturn.addProperty("terminalOutputCapability", TERMINAL_OUTPUT_CAPABILITY);
        jsonObjectDebitReturn.addProperty("maxPinLength", MAX_PIN_LENGTH);
        jsonObjectDebitReturn.addProperty("terminalCardCaptureCapability", TERMINAL_CARD_CAPTURE_CAPABILITY);
        jsonObjectDebitReturn.addProperty("cardholderPresentDetail", CARDHOLDER_PRESENT_DETAIL);
        jsonObjectDebitReturn.addProperty("cardPresentDetail", CARD_PRESENT_DETAIL);
        jsonObjectDebitReturn.addProperty("cardDataInputMode", CARD_DATA_INPUT_MODE);
        jsonObjectDebitReturn.addProperty("cardholderAuthenticationEntity",
                CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN);
        jsonObjectDebitReturn.addProperty("cardDataOutputCapability", CARD_DATA_OUTPUT_CAPABILITY);
        if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
            jsonObjectDebitReturn.addProperty("pin", pinBlock);
            jsonObjectDebitReturn.addProperty("pinKsn", pinKsn);
        }
        jsonObjectDebitReturn.addProperty("ksn", dataKSN);
        jsonObjectDebitReturn.addProperty("encryptionType", ENCRYPTION_TYPE);
        jsonObjectDebitReturn.addProperty("developerID", DEVELOPER_ID);
        jsonDebitReturn.add("DebitReturn", jsonObjectDebitReturn);
        Log.d(TAG, "tsysDebitReturnSWIPERequest: " + new Gson().toJson(jsonDebitReturn));
        String stringResponse = emvInteraction.sendTSYSRequest(new Gson().toJson(jsonDebitReturn));
        Log.d("debit return data", stringResponse);
        DebitReturnTSYSResponse debitTSYSResponse = new Gson().fromJson(stringResponse, DebitReturnTSYSResponse.class);
        transaction.setApproval(debitTSYSResponse.getauthCode());
        // The approval is the auth code on PASS and the response message otherwise, before the
        // record is written.
        if (!debitTSYSResponse.getstatus().equals("PASS")) {
            transaction.setApproval(debitTSYSResponse.getresponseMessage());
        }
        transaction.setOnlineTransId(debitTSYSResponse.gettransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());
        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                debitTSYSResponse.getauthCode(),
                debitTSYSResponse.getcardType(),
                "TSYS",
                "",
                debitTSYSResponse.getresponseMessage(),
                debitTSYSResponse.getstatus(),
                debitTSYSResponse.gettransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(), transaction.getTipAmount(),
                transaction.getSubtotalAmount(), transaction.getTaxAmount(),
                1, context);
        transaction.setRef(ref);
        if (debitTSYSResponse.getstatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            Log.i(TAG, "tsysDebitReturnSWIPE: TSYS SWIPE DebitReturn PASSED!!!");
            // show transaction result
            emvCallbackListener.showTransactionResult(0, transaction);
        } else {
            Log.e(TAG, "tsysDebitSWIPERequest: TSYS SWIPE DebitReturn FAILED!!!");
            emvCallbackListener.showTransactionResult(-55, transaction);
        }
    }

    /**
     * Builds a swipe Return JSON that always uses signature authentication. A time-out is logged
     * as an offline FAIL record through saveTransactionInfo and shown as -55 without parsing.
     * Other replies are logged with the processor's response code and shown as 0 or -55.
     */
    private void returnSwipeRequest(String track2) {
        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }

        JsonObject jsonReturn = new JsonObject();
        JsonObject jsonObjectReturn = new JsonObject();
        jsonObjectReturn.addProperty("deviceID",
                Settings.getProfileInstance(context).device.deviceid);
        jsonObjectReturn.addProperty("transactionKey",
                Settings.getProfileInstance(context).device.trans_key);
        jsonObjectReturn.addProperty("cardDataSource", MSR_DATA_SOURCE);
        jsonObjectReturn.addProperty("transactionAmount", transaction.getAmount());
        jsonObjectReturn.addProperty("currencyCode", CURRENCY_CODE);
        String encryptedTrack = EncUtils.prepareEncTrackDataTSYS(SDKInstance.mCore,
                track2, profile.featureSettings.testEnv);
        jsonObjectReturn.addProperty("track2Data", encryptedTrack);
        jsonObjectReturn.addProperty("terminalCapability", TERMINAL_CAPABILITY);
        jsonObjectReturn.addProperty("terminalOperatingEnvironment", TERMINAL_OPERATING_ENVIRONMENT);
        jsonObjectReturn.addProperty("cardholderAuthenticationMethod", CARDHOLDER_AUTHENTICATION_METHOD_SIGN);
        jsonObjectReturn.addProperty("terminalAuthenticationCapability", terminalAuthenticationCapability);
        jsonObjectReturn.addProperty("terminalOutputCapability", TERMINAL_OUTPUT_CAPABILITY);
        jsonObjectReturn.addProperty("maxPinLength", MAX_PIN_LENGTH);
        jsonObjectReturn.addProperty("terminalCardCaptureCapability", TERMINAL_CARD_CAPTURE_CAPABILITY);
        jsonObjectReturn.addProperty("cardholderPresentDetail", CARDHOLDER_PRESENT_DETAIL);
        jsonObjectReturn.addProperty("cardPresentDetail", CARD_PRESENT_DETAIL);
        jsonObjectReturn.addProperty("cardDataInputMode", CARD_DATA_INPUT_MODE);
        jsonObjectReturn.addProperty("cardholderAuthenticationEntity", CARDHOLDER_AUTHENTICATION_ENTITY_SIGN);
        jsonObjectReturn.addProperty("cardDataOutputCapability", CARD_DATA_OUTPUT_CAPABILITY);
        jsonObjectReturn.addProperty("ksn", dataKSN);
        jsonObjectReturn.addProperty("encryptionType", ENCRYPTION_TYPE);
        jsonObjectReturn.addProperty("developerID", DEVELOPER_ID);
        jsonReturn.add("Return", jsonObjectReturn);
        Log.d(TAG, "tsysReturnSWIPERequest: " + new Gson().toJson(jsonReturn));
        String stringResponse = emvInteraction.sendTSYSRequest(new Gson().toJson(jsonReturn));

        Log.d("return data", stringResponse);
        // Checked before parsing because the raw time-out text is not JSON; this path writes no
        // synthetic reply.
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            saveTransactionInfo(transaction);
            emvCallbackListener.showTransactionResult(-55, transaction);
            return;
        }
        ReturnTSYSResponse returnTSYSResponse = new Gson().fromJson(stringResponse, ReturnTSYSResponse.class);
        transaction.setApproval(returnTSYSResponse.getAuthCode());
        if (!returnTSYSResponse.getStatus().equals("PASS")) {
            transaction.setApproval(returnTSYSResponse.getResponseMessage());
        }
        transaction.setOnlineTransId(returnTSYSResponse.getTransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());
        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                returnTSYSResponse.getAuthCode(),
                returnTSYSResponse.getCardType(),
                "TSYS",
                returnTSYSResponse.getResponseCode(),
                returnTSYSResponse.getResponseMessage(),
                returnTSYSResponse.getStatus(),
                returnTSYSResponse.getTransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(),
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                transaction.getTaxAmount(),
                1, context);
        transaction.setRef(ref);
        if (returnTSYSResponse.getStatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            Log.i(TAG, "tsysReturnSWIPE: TSYS SWIPE Return PASSED!!!");
            // show transaction result
            emvCallbackListener.showTransactionResult(0, transaction);
        } else {
            Log.e(TAG, "tsysSWIPERequest: TSYS SWIPE Return FAILED!!!");
            emvCallbackListener.showTransactionResult(-55, transaction);
        }

    }

    /**
     * Chip or contactless Auth, built like tsysSaleEMVRequest under an "Auth" root. A time-out
     * message forces CONNECT_UNAVAILABLE_RESPONSE and a reversal even when an issuer code is
     * present, and the reply is logged inline before the latch is released.
     */
    private OnlineResult tsysAuthEMVRequest(String pinBlock, String encryptedTrack, JsonElement data) {
        String authorizationCode = "05";
        String cardDataSource;
        String cardPresentDetail;
        String cardDataINputMode;
        String cardholderAuthenticationEntity;
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonAuthObject = new JsonObject();
        jsonAuthObject.addProperty("deviceID", Settings.getProfileInstance
                (context).device.deviceid);
        jsonAuthObject.addProperty("transactionKey", Settings.getProfileInstance
                (context).device.trans_key);
        if (transaction.getPosInputType().equals(EMV_CARD_DATA_READ)) {
            cardDataSource = CONTACT_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL;
            cardDataINputMode = CARD_DATA_INPUT_MODE_EMV_CT;
        } else {
            cardDataSource = CONTACTLESS_DATA_SOURCE;
            cardPresentDetail = CARD_PRESENT_DETAIL_CL;
            cardDataINputMode = CARD_DATA_INPUT_MODE_EMV_CL;
        }
        jsonAuthObject.addProperty("cardDataSource", cardDataSource);
        jsonAuthObject.addProperty("transactionAmount", transaction.getAmount());

        if (transaction.getTipAmount() != null &&
                !TextUtils.isEmpty(transaction.getTipAmount()) &&
                !transaction.getTipAmount().equals("0")) {
            jsonAuthObject.addProperty("tip", transaction.getTipAmount());
        }

        jsonAuthObject.addProperty("currencyCode", CURRENCY_CODE);
        jsonAuthObject.addProperty("track2Data", encryptedTrack);
        JsonObject jsonTagsObject = new JsonObject();
        jsonTagsObject.add("tag", data);
        jsonAuthObject.add("emvTags", jsonTagsObject);

        if (pinBlock != null && !TextUtils.isEmpty(pinBlock)) {
            jsonAuthObject.addProperty("pin", pinBlock);
            jsonAuthObject.addProperty("pinKsn", pinKSN);
        }
        jsonAuthObject.addProperty("paymentAppVersion", "2.2.3");
        jsonAuthObject.addProperty("externalReferenceID",
                Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
        jsonAuthObject.addProperty("encryptionType", ENCRYPTION_TYPE);
        jsonAuthObject.addProperty("ksn", dataKSN);
        jsonAuthObject.addProperty("terminalCapability", TERMINAL_CAPABILITY);
        jsonAuthObject.addProperty("terminalOperatingEnvironment", TERMINAL_OPERATING_ENVIRONMENT);

        // Check if PIN was entered
        if (transaction.isPinEntered()) {
            if (jsonAuthObject.has("pin")) {
                jsonAuthObject.addProperty("cardholderAuthenticationMethod",
                        CARDHOLDER_AUTHENTICATION_METHOD_ON_PIN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_ON_PIN;
            } else {
                jsonAuthObject.addProperty("cardholderAuthenticationMethod",
                        CARDHOLDER_AUTHENTICATION_METHOD_OF_PIN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_OF_PIN;
            }

        } else {
            // perform NO CVM method transactions
            if (transaction.isNoCVMMethod()) {
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_NO_CVM;
                jsonAuthObject.addProperty("cardholderAuthenticationMethod", CARDHOLDER_AUTHENTICATION_NO_CVM);
            } else {
                // perform  signature method transactions
                jsonAuthObject.addProperty("cardholderAuthenticationMethod",
                        CARDHOLDER_AUTHENTICATION_METHOD_SIGN);
                cardholderAuthenticationEntity = CARDHOLDER_AUTHENTICATION_ENTITY_SIGN;
            }
        }

        String pan = transaction.getPAN();
        String terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            terminalAuthenticationCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
        }

        jsonAuthObject.addProperty("terminalAuthenticationCapability", terminalAuthenticationCapability);
        jsonAuthObject.addProperty("terminalOutputCapability", TERMINAL_OUTPUT_CAPABILITY);
        jsonAuthObject.addProperty("maxPinLength", MAX_PIN_LENGTH);
        jsonAuthObject.addProperty("terminalCardCaptureCapability", TERMINAL_CARD_CAPTURE_CAPABILITY);
        jsonAuthObject.addProperty("cardholderPresentDetail", CARDHOLDER_PRESENT_DETAIL);
        jsonAuthObject.addProperty("cardPresentDetail", cardPresentDetail);
        jsonAuthObject.addProperty("cardDataInputMode", cardDataINputMode);
        jsonAuthObject.addProperty("cardholderAuthenticationEntity", cardholderAuthenticationEntity);
        jsonAuthObject.addProperty("cardDataOutputCapability", CARD_DATA_OUTPUT_CAPABILITY);
        jsonAuthObject.addProperty("developerID", DEVELOPER_ID);
        if (pan != null && !TextUtils.isEmpty(pan) && EMVUtil.returnCardType(pan).equals("mastercard")) {
            jsonAuthObject.addProperty("authorizationIndicator", AUTHORIZATION_INDICATOR);
        }

        jsonObject.add("Auth", jsonAuthObject);

        Log.d(TAG, "tsysAuthEMVRequest: " + new Gson().toJson(jsonObject));
        String stringResponse = emvInteraction.sendTSYSRequest(new Gson().toJson(jsonObject));
        // A time-out becomes a synthetic FAIL AuthResponse, so parsing, the reversal and logging
        // follow the normal decline path.
        if (stringResponse.equals(TIMEOUT_RESPONSE)) {
            stringResponse = "{\"AuthResponse\":{\"status\":\"FAIL\"," +
                    "\"responseCode\":\"E0910\",\"responseMessage\":\"" + TIMEOUT_RESPONSE + "\", " +
                    "\"authCode\":\"OFFLINE (" + TIMEOUT_RESPONSE + ")\", " +
                    "\"hostResponseCode\":\"" + CONNECT_UNAVAILABLE_RESPONSE + "\"}}";
        }

        Log.d("auth responsedata", stringResponse);

        AuthTSYSResponse tsysResponse = new Gson().fromJson(stringResponse, AuthTSYSResponse.class);
        OnlineResult onlineResult = new OnlineResult();

        if (tsysResponse.getStatus().equals("PASS")) {
            transaction.setOnlineApproved(true);
            authorizationCode = tsysResponse.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                authorizationCode = "00";
            }
            onlineResult.setTransStatus(0);
            onlineResult.setDE39(authorizationCode);
        } else {
            transaction.setOnlineApproved(false);
            authorizationCode = tsysResponse.getEmvIssuerAuthorizationCode();
            if (authorizationCode == null || TextUtils.isEmpty(authorizationCode)) {
                authorizationCode = "05";
            }
            if (tsysResponse.getResponseMessage().contains(TIMEOUT_RESPONSE)) {
                automaticTSYSReversal(transaction.getOnlineTransId(), VOID_DEVICE_TIMEOUT,
                        Utils.getExtReferenceIDForTSYS(new DBHelper(context)));
                authorizationCode = CONNECT_UNAVAILABLE_RESPONSE;
            }
            onlineResult.setTransStatus(3);
            onlineResult.setDE39(authorizationCode);
        }

        String authEMVData = tsysResponse.getEmvIssuerAuthenticationData();
        if (tsysResponse.getEmvIssuerScripts() != null && !TextUtils.isEmpty(tsysResponse.getEmvIssuerScripts())) {
            authEMVData = authEMVData.concat(tsysResponse.getEmvIssuerScripts());
        }
        Log.i(TAG, "tsysAuthEMVRequest: auth resp: " +
                authorizationCode + "; authEMVData: " + authEMVData);

        if (authEMVData != null && !TextUtils.isEmpty(authEMVData)) {
            TLVList tlvL = TLVList.fromBinary(authEMVData);
            if (tlvL != null) {
                TLV tag91 = tlvL.getTLV("91");
                if (tag91 != null)
                    onlineResult.setTag91Data(tag91.getValue());

                TLV tag71 = tlvL.getTLV("71");
                if (tag71 != null)
                    onlineResult.setTag71Data(tag71.getValue());

                TLV tag72 = tlvL.getTLV("72");
                if (tag72 != null)
                    onlineResult.setTag72Data(tag72.getValue());
            }
        }

        // Logged after the OnlineResult is filled, so the stored record and the values returned to
        // the kernel come from the same reply.
        transaction.setApproval(tsysResponse.getAuthCode());
        if (!tsysResponse.getStatus().equals("PASS")) {
            transaction.setApproval(tsysResponse.getResponseMessage());
        }
        transaction.setOnlineTransId(tsysResponse.getTransactionID());
        transaction.setTrans_date(Util.getCurrentTimeUsingCalendar());

        int ref = Logging.transaction(transaction.getCommand(),
                transaction.amount,
                tsysResponse.getAuthCode(),
                tsysResponse.getCardType(),
                profile.device.processor,
                tsysResponse.getHostResponseCode(),
                tsysResponse.getResponseMessage(),
                tsysResponse.getStatus(),
                tsysResponse.getTransactionID(),
                transaction.getTrans_date(),
                transaction.getCommand(),
                transaction.getOrderID(),
                transaction.getTipAmount(),
                transaction.getSubtotalAmount(),
                transaction.getTaxAmount(),
                1, context);
        transaction.setRef(ref);

        countDownLatch.countDown();
        return onlineResult;
    }

    /**
     * Used after a chip decline has been voided. It reads the stored record for the ref through
     * OlaPay.status, then rewrites it as CARD DECLINED and FAIL. The card type, response, id, date
     * and command come from the status reply, and tax is set to "0".
     */
    private void updateRejectedTransaction(Transaction transac) {
        int ref = transac.getRef();
        JsonObject jsonStatus = new JsonObject();
        JsonObject jsonObjectStatus = new JsonObject();
        jsonObjectStatus.addProperty("Ref", ref);
        jsonStatus.add("Request", jsonObjectStatus);
        StatusResponse statusResponse = OlaPay.getInstance().status(new Gson().toJson(jsonStatus));
        transac.setApproval("CARD DECLINED");
        Logging.updateTransaction(String.valueOf(ref),
                transac.getCommand(),
                transac.amount,
                transac.getApproval(),
                statusResponse.response.card_payment_type,
                profile.device.processor,
                statusResponse.response.response,
                "CARD DECLINED",
                "FAIL",
                statusResponse.response.trans_id,
                statusResponse.response.trans_date,
                statusResponse.response.command,
                transac.orderID,
                transac.getTipAmount(),
                transac.getSubtotalAmount(),
                "0",
                1, context);
    }

    /**
     * Copies the AID, TVR, TSI, application cryptogram and label from the kernel's tag store. The
     * status code is tag 8A converted from hex to text, so "3030" becomes "00".
     */
    private void saveEMVTransData(int result) {
        transaction.setAid(TransResult.getTagValue(0x4F));
        transaction.setTvr(TransResult.getTagValue(0x95));
        transaction.setTsi(TransResult.getTagValue(0x9B));
        transaction.setAc(TransResult.getTagValue(0x9F26));
        transaction.setAppLabelName(TransResult.getTagValue(0x50));
        String authResponseCode = TransResult.getTagValue(0x8A);
        // Without an authorisation response code use "Z3" or "Z1" (hex coded)
        if (TextUtils.isEmpty(authResponseCode) && result != 0) {
            if (!transaction.onlineApproved) {
                authResponseCode = "5A33";
            } else {
                authResponseCode = "5A31";
            }
        }
        transaction.setEmvTransactionStatus(ByteUtil.hex2Ascii(authResponseCode));
    }

    /**
     * Callbacks that the EMV SDK invokes during contactTrans and doCLTransAsyncOnline. They read
     * and write the shared transaction, the PIN fields and the PIN pad views, and several of them
     * block the calling thread until the UI work on the main thread has finished.
     */
    private ProcessInterface processInterface = new ProcessInterface() {
        // Supplies the PIN entry settings: 4 to 12 digits, a time-out of 60, bypass allowed, DUKPT
        // encryption and the PAN. The PAN is first filled from tag 5A or tag 57 when displayPan
        // has not set it.
        @Override
        public PINSetting ConfigTransTPK() {
            Log.i(TAG, "ConfigTransTPK!");
            // If the PAN was not reported, take it from tag 5A or from the track 2 data in tag 57.
            if (TextUtils.isEmpty(transaction.getPAN())) {
                String tag5A = TransResult.getTagValue(0x5A);
                // All F fill digits are dropped: "4000123412341234FF" becomes "4000123412341234".
                // If the result is empty, the track 2 data in tag 57 is used instead.
                tag5A = tag5A.replaceAll("F", "");
                if (!TextUtils.isEmpty(tag5A)) {
                    transaction.setPAN(tag5A);
                } else {
                    String track2_57 = TransResult.getTagValue(0x57);
                    if (!TextUtils.isEmpty(track2_57)) {
                        track2_57 = track2_57.substring(0, track2_57.indexOf("D"));
                        transaction.setPAN(track2_57);
                    }
                }
            }

            String pinPackageName = "app1"; // "app1" for PROD always. "app3" for DEV only.
            if (profile.featureSettings.testEnv) {
                pinPackageName = "app3";
            }
            PINSetting pinSetting = new PINSetting();
            pinSetting.setPackageName(pinPackageName);
            pinSetting.setBypass(true);
            pinSetting.setMinPINLength(4);
            pinSetting.setMaxPINLength(12);
            pinSetting.setTimeOut(60);
            pinSetting.setDUKPT(true);
            pinSetting.setFixLayout(true);
            pinSetting.setPan(transaction.getPAN());
            return pinSetting;
        }

        // Only logs and returns null. The amount given to the SDK is the one set in
        // buildSDKCommonTransInfo.
        @Override
        public TransAmount setTransAmount() {
            Log.i(TAG, "setTransAmount function called!!!?");

            return null;
        }

        // Online step of both flows. It writes the device serial into tag 9F1E, records whether
        // the kernel is in magnetic stripe mode, and then blocks in processOnlineTSYS until the
        // processor reply has been mapped to an OnlineResult.
        @Override
        public OnlineResult processOnline() {
            emvCallbackListener.updateTextField(context.getResources()
                    .getString(R.string.reading_card_info));
            try {
                String deviceSerial = Build.SERIAL;
                // Only the last 16 characters are kept, so a 20-character serial keeps characters
                // 4 to 19.
                if (deviceSerial.length() > 16) {
                    deviceSerial = deviceSerial.substring(deviceSerial.length() - 16);
                }
                SDKInstance.mEmvCore.setTLV(0x9F1E, ByteUtil.hexString2Bytes(deviceSerial));
                boolean msdValue = SDKInstance.mEmvCore.checkMagStripeMode();
                Log.i(TAG, "processOnline: is MSD mode: " + msdValue);
                transaction.setMSDMode(msdValue);
            } catch (RemoteException e) {
                // A RemoteException is only logged; the online request still runs with the MSD
                // flag left unchanged.
                Log.i(TAG, "processOnlineTSYS: Error setting isMSD value!");
            }
            return processOnlineTSYS();
        }

        // Advice data is only logged.
        @Override
        public void processAdvice(byte[] bytes) {
            Log.i(TAG, "processAdvice: " + HexUtil.toFormattedHexString(bytes));
        }

        @Override
        public void displayOfflinePinVerifyResult() {
            Log.i(TAG, "displayOfflinePinVerifyResult: nothing!");
        }

        @Override
        public int processMutilAID(String[] strings) {
            Log.i(TAG, "processMultiAID: " + Arrays.toString(strings));
            // With PIN disabled, the first AID is taken without asking. Otherwise a single-choice
            // dialog is posted to the main thread, and this thread waits until an item is tapped or
            // the dialog is cancelled. The index of the tapped item, or 0, is returned.
            if (!profile.featureSettings.disabledPIN) {

                final CountDownLatch mutilAIDCountDown = new CountDownLatch(1);
                final AtomicInteger checkAIDNum = new AtomicInteger(0);
                new Handler(Looper.getMainLooper()).post(() -> {
                    new AlertDialog.Builder(context)
                            .setSingleChoiceItems(strings, 0, (dialog, i) -> {
                                checkAIDNum.set(i);
                                dialog.dismiss();
                                mutilAIDCountDown.countDown();
                            })
                            .setOnCancelListener(dialog -> mutilAIDCountDown.countDown())
                            .show();
                });

                try {
                    mutilAIDCountDown.await();
                } catch (InterruptedException e) {
                    OlaLog.e(TAG, "Error waiting user to select AID from card", e);
                }
                return checkAIDNum.get();
            }
            return 0;
        }

        // When the kernel reports a non-empty PAN here, the tag lookups in ConfigTransTPK and
        // processOnlineTSYS are skipped. Only the masked form is logged and shown.
        @Override
        public void displayPan(String pan) {
            transaction.setPAN(pan);
            Log.i(TAG, "displayPan: " + transaction.getMaskedPAN());
            emvCallbackListener.updateTextField("Card: " + transaction.getMaskedPAN());
        }

        @Override
        public void onAmexOutCome(byte[] bytes) {
            Log.i(TAG, "onAmexOutCome: " + HexUtil.toFormattedHexString(bytes));
        }

        @Override
        public void onUIDisplay(int num) {
            Log.i(TAG, "onUIDisplay: " + num);
        }

        // Returns the button set that displayPINPAD creates; before that the field is null.
        @Override
        public PinPadConfig getPINPADButton() {
            Log.i(TAG, "getPINPADButton: !");
            return pinPadConfig;
        }

        // Builds and shows the PIN pad dialog on the UI thread and fills pinPadConfig and mTvPwd.
        // It blocks the calling thread on a local latch until the dialog is shown, so later
        // callbacks can use those fields.
        @Override
        public void displayPINPAD() {
            Log.i(TAG, "displayPINPAD!");
            SoundManager.playSound(2, 0);
            CountDownLatch latch = new CountDownLatch(1);
            ((Activity) context).runOnUiThread(() -> {
                pinPadDialog = new Dialog(context, R.style.my_dialog);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.layout_pin, null);
                pinPadConfig = new PinPadConfig();
                pinPadConfig.btn1 = view.findViewById(R.id.button1);
                pinPadConfig.btn2 = view.findViewById(R.id.button2);
                pinPadConfig.btn3 = view.findViewById(R.id.button3);
                pinPadConfig.btn4 = view.findViewById(R.id.button4);
                pinPadConfig.btn5 = view.findViewById(R.id.button5);
                pinPadConfig.btn6 = view.findViewById(R.id.button6);
                pinPadConfig.btn7 = view.findViewById(R.id.button7);
                pinPadConfig.btn8 = view.findViewById(R.id.button8);
                pinPadConfig.btn9 = view.findViewById(R.id.button9);
                pinPadConfig.btn0 = view.findViewById(R.id.button0);
                pinPadConfig.btncancel = view.findViewById(R.id.btn_cancel);
                pinPadConfig.btnconfirm = view.findViewById(R.id.btn_confirm);
                pinPadConfig.btnclean = view.findViewById(R.id.btn_clean);

                mTvPwd = view.findViewById(R.id.tv_pwd);

                //initialize window height and position
                Window window = pinPadDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.x = 0;
                lp.y = 0;
                // measure(0, 0) measures with an unspecified size, so the window height becomes
                // the layout's natural height.
                view.measure(0, 0);
                int height = view.getMeasuredHeight();
                lp.height = height;
                lp.alpha = 9f;
                window.setAttributes(lp);

                // set contents
                pinPadDialog.setContentView(view);
                pinPadDialog.show();
                latch.countDown();
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                OlaLog.e(TAG,"Error entering PIN!", e);
            }

        }

        // Sets the hint from pinType, online for 1 and offline for 2. It labels the digit buttons
        // from v in order, button1 to button9 and then button0, so v "5830192746" puts 5 on
        // button1 and 6 on button0. v needs at least 10 characters.
        @Override
        public void refreshPINPADLayout(int pinType,
                                        int offlinPintry,
                                        int customView,
                                        String v) {
            Log.i(TAG, "refreshPINPADLayout: pinType: " + pinType + "offlinPintry: " +
                    customView + "remainingTime: " + customView + "; numberOrder: " + v);
            // Assigns the shared countDownLatch field, the same field that processOnlineTSYS uses.
            // The wait below ends once the buttons are labelled.
            countDownLatch = new CountDownLatch(1);
            ((Activity) context).runOnUiThread(() -> {
                mTvPwd.setText("");
                if (pinType == 1) {
                    mTvPwd.setHint("Please input online pin");
                } else if (pinType == 2) {
                    mTvPwd.setHint("Please input offline pin");
                }

                pinPadConfig.btn1.setText(String.valueOf(v.charAt(0)));
                pinPadConfig.btn2.setText(String.valueOf(v.charAt(1)));
                pinPadConfig.btn3.setText(String.valueOf(v.charAt(2)));
                pinPadConfig.btn4.setText(String.valueOf(v.charAt(3)));
                pinPadConfig.btn5.setText(String.valueOf(v.charAt(4)));
                pinPadConfig.btn6.setText(String.valueOf(v.charAt(5)));
                pinPadConfig.btn7.setText(String.valueOf(v.charAt(6)));
                pinPadConfig.btn8.setText(String.valueOf(v.charAt(7)));
                pinPadConfig.btn9.setText(String.valueOf(v.charAt(8)));
                pinPadConfig.btn0.setText(String.valueOf(v.charAt(9)));
                countDownLatch.countDown();
            });

            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                OlaLog.e(TAG,"Error refreshing pinpad view", e);
            }

        }

        // Shows one dot per digit entered, so len 4 gives four dots. It posts to the UI thread and
        // does not wait.
        @Override
        public void updatePINPAD(int len) {
            Log.i(TAG, "updatePINPAD: count: " + len);
            ((Activity) context).runOnUiThread(() -> {
                StringBuilder pwd = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    pwd.append("\u25CF");
                }
                mTvPwd.setText(pwd.toString());
            });

        }

        // A result of 0 marks the PIN as entered even when no block arrives. encryptedPin is
        // stored as hex only for a positive length with a non-empty block, so an entry without a
        // block is sent as offline PIN by the EMV request builders.
        @Override
        public void pinPadResult(int pinResult, int isUpload, int pinLen, byte[] encrPinBLock) {
            Log.i(TAG, "pinPadResult: " + pinResult + "isUpload: " + isUpload + "; pinLen: " + pinLen);
            if (pinResult == 0) {
                transaction.setPinEntered(true);
                if (pinLen > 0 && encrPinBLock.length > 0) {
                    encryptedPin = HexUtil.toHexString(encrPinBLock);
                }
            }
        }


        // Dismisses without posting to the UI thread; the null check covers runs in which
        // displayPINPAD never ran.
        @Override
        public void dismissPINPAD() {
            Log.i(TAG, "dismissPINPAD: !");
            if (pinPadDialog != null) {
                pinPadDialog.dismiss();
            }
        }

        // Returns null and supplies no custom CVM list.
        @Override
        public ArrayList<CVMItem> customCVM() {
            Log.i(TAG, "customCVM: in custom CVM method!!!");
            return null;
        }

        // Only logs and returns 0, without counting down the latch it is given.
        @Override
        public int offLinePinOnFailure(int i, CountDownLatch countDownLatch) {
            Log.i(TAG, "offLinePinOnFailure: " + i);
            return 0;
        }
    };

    /**
     * Runs one card read and dispatches on the card type byte. The two flags choose the reader
     * mode and tell processMSR whether a swipe was requested as a fallback.
     */
    class ReadCardThread extends Thread {
        private boolean isFallbackTrans;
        private boolean isContactlessFallback;

        ReadCardThread(boolean isFallback) {
            this.isFallbackTrans = isFallback;
        }

        ReadCardThread(boolean isFallback, boolean isContactlessFallback) {
            this.isFallbackTrans = isFallback;
            this.isContactlessFallback = isContactlessFallback;
        }

        @Override
        public void run() {
            try {
                // Any pending read command is stopped first, so a read restarted from a fallback
                // or a retry begins after the earlier command has ended.
                SDKInstance.mBankCard.breakOffCommand();
                byte[] bytData = new byte[512];
                int[] nOver = new int[1];
                // Reader modes: swipe only for a fallback, insert or swipe after a
                // contactless fallback, otherwise all interfaces
                int cardMode = 1792;

                if (isFallbackTrans) {
                    cardMode = 1024;
                } else if (isContactlessFallback) {
                    cardMode = 1280;
                }
                byte nflag = 0x00;
                int timeOut = 60;
                // Waits with a time-out value of 60. The first byte of the 512-byte buffer then
                // names the interface or error that ended the read, and for swipes the whole
                // buffer is passed to unpackTrackData.
                int ret = SDKInstance.mBankCard.readCard(nflag, cardMode,
                        timeOut, bytData, nOver, "com.zenvevo.olapaysdk");
                Log.i(TAG, "run: readCardResult=" + ret + ", outData[0]=" + (int) bytData[0]);
                if (ret == 0) {
                    // A value not listed below, or a non-zero return from readCard, ends the
                    // attempt with a failure message. Type 1, and type 0 with an empty track 2,
                    // switch to a swipe-only read.
                    switch (bytData[0]) {
                        case 7: // contactless card
                            processContactless();
                            break;
                        case 0: // magnetic stripe card
                            TrackData trackData = null;
                            trackData = TransProcess.getInstance().unpackTrackData
                                    (bytData);
                            if (trackData != null && !TextUtils.isEmpty(trackData.getTrack2())) {
                                processMSR(trackData, isFallbackTrans);
                            } else {
                                emvCallbackListener.updateTextField("Chip cannot be read, please swipe card now");
                                startTechnicalFallback();
                            }
                            break;
                        case 5: // chip card
                            processContact();
                            break;
                        case 4:
                            emvCallbackListener.returnFailureStatus("Card reading canceled!");
                            break;
                        case 2:
                            emvCallbackListener.returnFailureStatus("Card data encryption failed. Please try again.");
                            break;
                        case 1:
                            emvCallbackListener.updateTextField("Read card failed. Please swipe card!");
                            startTechnicalFallback();
                            break;
                        case 39:
                            emvCallbackListener.returnFailureStatus("Multiple contactless cards detected!");
                            break;
                        case 3:
                            emvCallbackListener.returnFailureStatus("Read card timeout. Please try again.");
                            break;
                        default:
                            emvCallbackListener.returnFailureStatus(context.getString(R.string.error_card_reading));
                            break;
                    }
                } else {
                    emvCallbackListener.returnFailureStatus("Error card reading. Please start transaction again!");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error reading card", e);
                emvCallbackListener.returnFailureStatus("Error card reading. Please try new transaction!");
            }
        }
    }

}
