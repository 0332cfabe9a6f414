/*
 * Runs one card payment from start to finish. It prepares encryption keys and the batch, then
 * reads the card on a background thread. From there it hands the card to magstripe, contact chip
 * or contactless processing through the card SDK. When the kernel asks for online authorisation, a
 * processor request is built and sent, and the SDK thread blocks on a CountDownLatch until the
 * asynchronous response callback fills onlineResult and releases it. State shared across the flow
 * lives in instance fields: the current Transaction, the PIN block, the KSNs, the online result,
 * the latch and the PIN pad views. The public doTrade must run first, and final outcomes reach the
 * host app only through emvCallbackListener.
 */
package com.zenvevo.olapaysdk.emv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.zenvevo.olapaysdk.model.BatchCloseResponse;
import com.zenvevo.olapaysdk.model.StatusResponse;
import com.zenvevo.olapaysdk.processor.EMVInteraction;
import com.zenvevo.olapaysdk.processor.Logging;
import com.zenvevo.olapaysdk.processor.nab.NAB;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.AuthNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.DebitNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.ReturnNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.SaleNABRequest;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is tied to one Context and listener. Its fields are rewritten on each trade, so
 * only one trade should run through an instance at a time.
 */
public class EMVManager {

    private static final String TAG = "EMVManager";
    /**
     * Set to null by deleteEMVCoreInstances. doTrade checks for null and fails fast. Elsewhere it
     * is cast to Activity to reach the UI thread.
     */
    private Context context;
    private ProfileResponse profile;
    private Transaction transaction;

    private EMVCallbackListener emvCallbackListener;

    private EMVInteraction emvInteraction;

    /**
     * Hex text of the PIN block from pinPadResult. It is reset to empty at the start of every
     * trade, so a PIN from an earlier card is never reused. When it is empty, no PIN block is
     * sent.
     */
    private String encryptedPin = "";
    /**
     * Both KSNs are read right after the keys are prepared in doTrade. pinKSN is appended to the
     * PIN block and dataKSN is prefixed to the encrypted track data.
     */
    private String pinKSN = "";
    private String dataKSN = "";
    /**
     * Last AUTH_RESP code from an online response. It is "05" when the response carried none.
     */
    private String authResponse = "";

    /**
     * Written by emvTransactionCallback and returned to the SDK by processOnlineNewSDK once the
     * latch is released.
     */
    private OnlineResult onlineResult;
    private Dialog pinPadDialog;
    /**
     * Built on the UI thread in displayPINPAD and handed to the SDK through getPINPADButton, which
     * is why displayPINPAD waits until it exists.
     */
    private PinPadConfig pinPadConfig;

    private TextView mTvPwd;

    /**
     * Blocks the SDK thread in processOnlineNewSDK until the online callback counts it down.
     * refreshPINPADLayout also assigns and awaits this same field.
     */
    private CountDownLatch countDownLatch = null;

    /**
     * AUTH_RESP value that triggers a reversal with no transaction id, and marks the online result
     * with status 1 instead of 3.
     */
    private static final String CONNECT_UNAVAILABLE_RESPONSE = "Z3";

    /**
     * These codes are stored as the transaction's POS input type. Request builders compare against
     * the contactless code to choose the POS input code and whether EMV data is sent.
     */
    private static final String NFC_CARD_DATA_READ = "07"; //Contactless
    private static final String EMV_CARD_DATA_READ = "05"; //Contact
    private static final String MSR_CARD_DATA_READ = "02"; //Magstripe (fallback)

    /**
     * Passed to emvInteraction.sendNABRequest. Both onSuccess and onError receive response text
     * that is parsed as JSON in the RESPONSE/FIELDS/FIELD layout that returnKey reads.
     */
    public interface TransactionCallback {
        void onSuccess(String response);

        void onError(String error);

        void onProgress(String message);
    }

    /**
     * The profile is read once here and reused for the whole trade. When any SDK handle is
     * missing, initialisation starts on a separate thread and is not awaited, so an early doTrade
     * can still find mKey null and report failure.
     */
    public EMVManager(Context context, EMVCallbackListener emvCallbackListener, EMVInteraction emvInteraction) {
        this.context = context;
        this.emvCallbackListener = emvCallbackListener;
        this.emvInteraction = emvInteraction;
        this.profile = Settings.getProfileInstance(context);

        if (SDKInstance.mEmvCore == null || SDKInstance.mBankCard == null || SDKInstance.mKey == null) {
            new Thread(() -> SDKInstance.initSDK(context)).start();
        }
    }

    /**
     * Entry point. The command ("Auth", "Sale" or "Return") later selects the request built in
     * processOnlineNewSDK. tenderAmt is treated as the tip amount.
     */
    public void doTrade(String amount, String tenderAmt, String command, Transaction trans) {
        this.transaction = trans;
        this.transaction.setCommand(command);
        doTrade(amount, tenderAmt);
    }


    /**
     * Cancels any pending reader command, then calls openCloseCardReader with fixed arguments.
     * Clearing context makes any later doTrade on this instance return the "not available"
     * failure.
     */
    public void deleteEMVCoreInstances() {
        if (SDKInstance.mBankCard != null) {
            try {
                SDKInstance.mBankCard.breakOffCommand();
                SDKInstance.mBankCard.openCloseCardReader(7, 2);
            } catch (RemoteException e) {
                Log.e(TAG, "deleteEMVCoreInstances: mBankCard", e);
            }
        }

        if (context != null)
            context = null;

        Log.i(TAG, "deleteEMVCoreInstances: EMV instances deleted.");
    }

    /**
     * Steps run in order: reset the PIN, prompt, split the amount into subtotal and tip, prepare
     * keys for the configured environment, make sure a batch is open, then start reading. Any
     * failure before reading reports through returnFailureStatus and stops.
     */
    private void doTrade(String amount, String tipAmount) {
        encryptedPin = "";
        if (context == null) {
            emvCallbackListener.returnFailureStatus("EMV core instance not available! Please try again or restart application.");
            return;
        }
        SoundManager.playSound(1, 2);
        emvCallbackListener.updateTextField(context.getResources().getString(R.string.tap_insert_swipe));
        transaction.setAmount(amount);
        // no tax amount is entered
        transaction.setTaxAmount("0.00");
        // Subtotal is amount minus tip, rounded to 2 places and then formatted. For amount "10.50"
        // and tip "1.50" the value is 9.0 before formatting. With no tip, the subtotal is the full
        // amount.
        if (MoneyUtil.isNotZeroAmount(tipAmount)) {
            transaction.setTipAmount(tipAmount);
            String sub = Utils.amountFormatter.format((Utils.round(Float.parseFloat(amount) - Float.parseFloat(tipAmount), 2)));
            transaction.setSubtotalAmount(sub);
        } else {
            transaction.setSubtotalAmount(amount);
        }

        // Key preparation needs the SDK key handle, which the constructor may still be
        // initialising on another thread.
        if (SDKInstance.mKey == null || context == null) {
            emvCallbackListener.returnFailureStatus("EMV core instance not available! Please try again or restart application.");
            return;
        }

        // The test and production paths differ only in which keys are prepared and which KSN
        // variant is read (flag true for test). On failure the error text is shown and also
        // returned as the failure status.
        if (Settings.getProfileInstance(context).featureSettings.testEnv) {
            if (!EncUtils.prepareTESTTransactionEncKeys(SDKInstance.mKey)) {
                emvCallbackListener.updateTextField(context.getString(R.string.key_error_test));
                emvCallbackListener.returnFailureStatus(context.getString(R.string.key_error_test));
                return;
            } else {
                //save ksn values to class fields so that they are available when needed
                pinKSN = EncUtils.getPINKSN(SDKInstance.mKey, true);
                dataKSN = EncUtils.getDATAKSN(SDKInstance.mKey, true);
            }
        } else { // PROD env
            if (!EncUtils.prepareTransactionEncKeys(SDKInstance.mKey)) {
                emvCallbackListener.updateTextField(context.getString(R.string.key_error));
                emvCallbackListener.returnFailureStatus(context.getString(R.string.key_error));
                return;
            } else {
                //save ksn values to class fields if they are available when needed
                pinKSN = EncUtils.getPINKSN(SDKInstance.mKey, false);
                dataKSN = EncUtils.getDATAKSN(SDKInstance.mKey, false);
            }
        }

        //check if new consecutive batch or continuing
        if (Logging.getCurrentBatchID(context) == 0) {
            if (profile.featureSettings.manualBatch) {
                JsonObject request = new JsonObject();
                JsonObject closeBatch = new JsonObject();
                closeBatch.addProperty("batchID", "0");
                request.add("closeBatch", closeBatch);
                BatchCloseResponse batchCloseResponse = OlaPay.getInstance().closeBatch(new Gson().toJson(request));
                Log.i(TAG, "closeBatchRequestNAB: " + new Gson().toJson(batchCloseResponse));
            } else {
                Logging.createNewBatch(profile.device.merchant_id, context);
            }
        }

        // Amounts above the contactless limit read with contactless turned off. For example, with
        // a limit of 100, "150.00" starts ReadCardThread(false, true), which reads only chip and
        // magstripe.
        if (Double.parseDouble(amount) > EMVConfiguration.clTransactionLimit) {
            emvCallbackListener.updateTextField(context.getString(R.string.insert_swipe));
            new ReadCardThread(false, true).start(); //read card with Contactless disabled
        } else {
            new ReadCardThread(false).start();
        }
    }

    /**
     * Runs the magstripe-only read on the current thread, with run() rather than start(), so the
     * calling read thread blocks until the swipe is handled. Because isFallbackTrans is true,
     * processMSR skips the chip-card re-prompt.
     */
    private void startTechnicalFallback() {
        SoundManager.playSound(2, 0);
        transaction.setPosInputType(MSR_CARD_DATA_READ);
        emvCallbackListener.updateTextField(context.getString(R.string.swipe_card_now));
        new ReadCardThread(true).run();
    }

    /**
     * Called after contactless results that need another interface. It re-reads on the current
     * thread with chip and magstripe only.
     */
    private void startContactlessFallback() {
        SoundManager.playSound(2, 0);
        emvCallbackListener.updateTextField(context.getString(R.string.insert_swipe));
        new ReadCardThread(false, true).run();
    }

    /**
     * Builds the per-transaction input for both the contact and contactless kernels: amount,
     * transaction number, transaction type and terminal settings taken from the profile.
     */
    private TransInfoBean buildSDKCommonTransInfo() {
        // All Common methods not just contactless !!!

        TransInfoBean transInfoBean = new TransInfoBean();

        // Converted from the transaction's amount text with MoneyUtil.reformatCurrencyToLong. No
        // other amount is ever set, because extraAmount stays 0.
        long pinAmount = MoneyUtil.reformatCurrencyToLong(transaction.getAmount());
        long extraAmount = 0;

        transInfoBean.transAmount = new TransAmount();
        transInfoBean.transAmount.setAmount(pinAmount);

        if (extraAmount > 0) {
            transInfoBean.transAmount.setOtherAmount(extraAmount);
        }

        // transaction number
        int transNumber = new Random().nextInt(999999); //used when there is no context
        try {
            if (context != null) {
                DBHelper helper = new DBHelper(context);
                transNumber = helper.getAll(com.zenvevo.olapaysdk.database.Transaction.class).size() + 1;
            }
            transInfoBean.setTransNumber(transNumber);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error getting trans count value from db!", e);
        }

        // Type 2 is used for every command except "Return", which switches to 9.
        transInfoBean.setTransType(2);

        // refund
        if (transaction.getCommand().equals("Return"))
            transInfoBean.setTransType(9);

        // 840 is the ISO numeric code used here for both the terminal country and the transaction
        // currency. Merchant ID, merchant name and terminal ID come from the profile read in the
        // constructor.
        TerminalSetting ts = new TerminalSetting(context);
        ts.setMerchantId_9F16(profile.device.merchant_id);
        ts.setMerchantName(profile.merchant.name);
        ts.setTerminalId_9F1C(profile.device.deviceid);
        ts.setTerminalType_9F35("22");

        //enable CVM if PIN is enabled in terminal
        if (!profile.featureSettings.disabledPIN) {
            ts.setTerminalCap_9F33("0xE0F8C8"); //enabling CVM
        } else {
            ts.setTerminalCap_9F33("0xE028C8"); //disabling CVM
        }

        ts.setExTerminalCap_9F40("7000F0A001");
        ts.setCountryCode_9F1A("840");
        ts.setTransCurrencyCode_5F2A("840");
        ts.setTTQ_9F66("B620C000");
        ts.setSupportDefaultDDOL("1");
        ts.setDisableCalcFloorLimitSum("1");
        ts.setEnablePaywaveDRL("1");
        ts.setTag9C("1");
        //Indicate the transaction type
        ts.setTransType("1");
        ts.setDRLSupportFlag("1");
        transInfoBean.setTerminalSetting(ts);

        return transInfoBean;
    }

    /**
     * Called from ReadCardThread.run, so a malformed track (no '=' or fewer than 7 characters
     * after it) throws into that method's catch and is reported as a card read error.
     */
    private void processMSR(TrackData trackData, boolean isFallback) {
        // Do processing here if fallback sale end up here
        emvCallbackListener.updateTextField("MSR data read.. Processing transaction..");
        transaction.setPosInputType(MSR_CARD_DATA_READ);

        String track2 = trackData.getTrack2();
        // The part after '=' starts with the YYMM expiry, so characters 4 to 6 are the service
        // code. For "1234567890123456=27122010000" the service code is "201".
        String exp = track2.split("=")[1];
        String serviceCode = exp.substring(4, 7); // digits in positions 5-7
        //chip present. Try starting a normal EMV transaction
        if (!profile.featureSettings.directSwipe && !isFallback) {
            //if swipe transaction, chip is present and enabled, stop and insert card.
            if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
                emvCallbackListener.updateTextField("The IC card does not support degraded operation. \nPlease insert card");
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        // Restarting through doTrade repeats key preparation and batch checks,
                        // then starts a fresh read.
                        doTrade(transaction.getAmount(), transaction.getTipAmount());
                    }
                }, 4000);
            } else {
                doFallbackRequest(trackData);
            }
        } else {
            // FALLBACK or DIRECT swipe TRANSACTION
            doFallbackRequest(trackData);
        }
    }

    /**
     * contactTrans runs the chip kernel on this thread and blocks while it calls back into
     * processInterface for application choice, PIN and online authorisation. The result code
     * decides what happens next.
     */
    private void processContact() {
        Log.i(TAG, "processContact");
        emvCallbackListener.updateTextField("Read card success...");
        transaction.setPosInputType(EMV_CARD_DATA_READ);

        int ret;

        TransInfoBean transInfoBean = buildSDKCommonTransInfo();
        ret = TransProcess.getInstance().contactTrans((Activity) context, transInfoBean, processInterface);
        OlaLog.i(TAG, "Contact trans result: " + ret + ". Hex res: " + StringUtil.intToHexString(ret));

        // Copied before branching so the logged and displayed transaction carries the card's EMV
        // tags even on fallback or failure.
        saveEMVTransData(ret);

        // These two kernel results are treated as chip read errors and send the customer to a
        // magstripe swipe.
        if (ret == 67174401 || ret == 67174402) {
            emvCallbackListener.updateTextField("Error reading chip. Swipe your card please!");
            startTechnicalFallback();
        } else {
            // A non-zero result with a logged transaction that the host approved and returned an
            // id for means the card refused after approval. The trade is reversed, and the log row
            // is refreshed from a status query. With no logged row, the trade is saved here with
            // no host response, which records it as OFFLINE.
            if (ret != 0) {
                //save logs ONLY if trans does not result in SUCCESS!
                if (transaction.getRef() > -1) {
                    if (transaction.onlineApproved) {
                        if (transaction.getOnlineTransId() != null && !TextUtils.isEmpty(transaction.getOnlineTransId())) {
                            Logging.getTransNbrAndUpdateBatch(context, false);
                            doAutomaticReversalCall(transaction.getOnlineTransId(), transaction.getAmount());
                            updateRejectedTransaction(transaction);
                        }
                    }
                } else {
                    saveTransactionInfo(transaction, null);
                }
            }
            emvCallbackListener.showTransactionResult(ret, transaction);
        }
    }

    /**
     * Same shape as processContact but for the contactless kernel. It also shows the kernel's
     * outcome message, and it routes certain results to another read instead of a final result.
     */
    private void processContactless() {
        int ret;

        emvCallbackListener.updateTextField("Read card success...");
        transaction.setPosInputType(NFC_CARD_DATA_READ);

        TransInfoBean transInfoBean = buildSDKCommonTransInfo();

        // Asynchronous execution of background processing operations, need to add a processing interface
        ret = TransProcess.getInstance().doCLTransAsyncOnline((Activity) context, transInfoBean, processInterface);
        OlaLog.i(TAG, "Process contactless finished with result: " + ret + ". Hex result: " + StringUtil.intToHexString(ret));

        // The outcome data is read before saveEMVTransData. getOutCome may also set the
        // contactless signature flag on the transaction.
        OutComeData outcomeData = TransResult.getOutCome();
        String outComeMsg = getOutCome(outcomeData);
        Log.i(TAG, "processContactLess|outComeStr=" + outComeMsg);
        if (outComeMsg != null && !TextUtils.isEmpty(outComeMsg)) {
            emvCallbackListener.updateTextField(outComeMsg);
        }

        saveEMVTransData(ret);

        // The first two codes fall back to a chip or swipe read on this thread. 67239969 starts a
        // new read on a new thread with all interfaces. Every other result is final.
        if (ret == 67239958 || ret == 67239968) {
            startContactlessFallback();
        } else if (ret == 67239969) { // restart card reading
            SoundManager.playSound(2, 0);
            emvCallbackListener.updateTextField(context.getResources().getString(R.string.tap_insert_swipe));
            new ReadCardThread(false).start();
        } else { // approval, declined or failed
            // Logs the trade only if no online callback has already saved it.
            if (transaction.getRef() == -1)
                saveTransactionInfo(transaction, null);

            emvCallbackListener.showTransactionResult(ret, transaction);
        }
    }

    /**
     * Joins the outcome messages for DF8129, DF8116 and DF8115 with commas. The first two are
     * included only when their tag value is present, and a trailing comma is removed, so "A,B,"
     * becomes "A,B". Returns an empty string for a null outcome.
     */
    private String getOutCome(OutComeData obj) {
        StringBuilder buffer = new StringBuilder();
        if (obj != null) {
            if ((obj.getDF8129_Value() != null) && (obj.getDF8129_Value().length() > 0)) {
                String df8129Msg = obj.getDF8129_Msg();
                if (!TextUtils.isEmpty(df8129Msg)) {
                    buffer.append(df8129Msg).append(",");
                }

                String cvm = obj.getDF8129_Value();
                //Check for type of verification
                if (cvm != null && !TextUtils.isEmpty(cvm) && cvm.length() >= 8) {
                    String cvmByte = cvm.substring(6, 8);
                    Log.i(TAG, "getOutCome: CVM byte: " + cvmByte);
                    //0x10 Signature, 0x30 PIN
                    if (cvmByte.equals("10")) {
                        Log.i(TAG, "getOutCome: CL CVM is Signature!");
                        transaction.setClCVMSignature(true);
                    } else if (cvmByte.equals("30")) {
                        Log.i(TAG, "getOutCome: CL CVM is PIN");
                        //proper cvm PIN
                        if (transaction.isPinEntered()) {
                            Log.i(TAG, "getOutCome: PIN entered, CVM correct!");
                        }
                    }
                }
            }

            if ((obj.getDF8116_Value() != null) && (obj.getDF8116_Value().length() > 0)) {
                String df8116Msg = obj.getDF8116_Msg();
                if (!TextUtils.isEmpty(df8116Msg)) {
                    buffer.append(df8116Msg).append(",");
                }
            }

            String df8115Msg = obj.getDF8115_Msg();
            if (!TextUtils.isEmpty(df8115Msg)) {
                buffer.append(df8115Msg);
            }
        }

        String out = buffer.toString();

        if (!TextUtils.isEmpty(out) && out.endsWith(",")) {
            out = out.substring(0, out.length() - 1);
        }

        return out;
    }

    /**
     * Copies AID (4F), TVR (95), TSI (9B), application cryptogram (9F26) and application label
     * (50) from the kernel result into the transaction.
     */
    private void saveEMVTransData(int ret) {
        transaction.setAid(TransResult.getTagValue(0x4F));
        transaction.setTvr(TransResult.getTagValue(0x95));
        transaction.setTsi(TransResult.getTagValue(0x9B));
        transaction.setAc(TransResult.getTagValue(0x9F26));
        transaction.setAppLabelName(TransResult.getTagValue(0x50));

        // When the kernel gives no tag 8A on a non-zero result, one of two hex defaults is chosen
        // by whether the host approved. The chosen hex is stored after conversion to ASCII. On a
        // zero result with no 8A, the empty value is converted.
        String tsr = TransResult.getTagValue(0x8A);
        if (TextUtils.isEmpty(tsr) && (ret != 0)) {
            tsr = "5A31";
            if (!transaction.onlineApproved) {
                tsr = "5A33";
            }
        }

        transaction.setEmvTransactionStatus(ByteUtil.hex2Ascii(tsr));
    }

    /**
     * Runs on the SDK thread inside processOnline. It assembles the online EMV data, encrypts the
     * track, sends the request that matches the command, then blocks until emvTransactionCallback
     * counts the latch down and returns the onlineResult set there.
     */
    private OnlineResult processOnlineNewSDK() {
        // The fresh latch and the null result must exist before the request is sent, because the
        // response callback may fire at any point afterwards.
        countDownLatch = new CountDownLatch(1);
        onlineResult = null;

        //Dedicated File (DF) Name
        String tag84 = TransResult.getTagValue(0x84);
        byte[] tag9F41 = new byte[12];
        int[] len = new int[1];
        String transCounter = "";

        try {
            // 9F41 comes from the kernel when it is set. Otherwise a counter is built from the
            // stored-transaction count plus one. Either way it is appended as a TLV with tag 9F41
            // and length 04.
            SDKInstance.mEmvCore.getTLV(0x9F41, tag9F41, len);
            String str_9F41 = ByteUtil.bytes2HexString(tag9F41, len[0]);
            if (!TextUtils.isEmpty(str_9F41)) {
                transCounter = "9F4104" + ByteUtil.bytes2HexString(tag9F41, len[0]);
            } else {
                int tenderNbr = new DBHelper(context).getAll(com.zenvevo.olapaysdk.database.Transaction.class).size() + 1;
                transCounter = "9F4104" + ByteUtil.bytes2HexString(EncUtils.getTransCounterUsingDB(tenderNbr));
            }

            // Tag 84 is built as tag, byte length, value. When 84 is empty, the AID from 4F is
            // used instead. A value of 14 hex characters has a length of 7 bytes.
            if (TextUtils.isEmpty(tag84)) {
                byte[] aidBytes = new byte[50];
                int[] aidLen = new int[1];
                SDKInstance.mEmvCore.getTLV(0x4F, aidBytes, aidLen);
                tag84 = "84" + ByteUtil.intToHexLenString(aidLen[0]) + ByteUtil.bytes2HexString(aidBytes, aidLen[0]);
                Log.i(TAG, "processOnlineNewSDK: tag 84: " + tag84);
            } else {
                tag84 = "84" + ByteUtil.intToHexLenString(tag84.length() / 2) + tag84;
            }

        } catch (Exception e) {
            Log.i(TAG, "processContact: Error getting 9F41 or 84");
            transCounter = "";
        }

        String tagStr = TransResult.getTagList() + transCounter;
        //force tag 84 into the tag list
        TLVList list = TLVList.fromBinary(ByteUtil.hexString2Bytes(tagStr));
        if (list != null) {
            if (!list.contains("84") && !tag84.equals("8400")) {
                tagStr = tag84 + tagStr;
            }
        }
        Log.i(TAG, "processOnlineNewSDK: tagList length before filter: " + tagStr.length());
        tagStr = EMVConfiguration.filterEMVData(tagStr);

        // Track 2 equivalent data with its 'F' padding removed. The expiry is the first four
        // characters (YYMM) of tag 5F24, or null when that tag is shorter.
        String track2Data = TransResult.getTagValue(0x57).replace("F", "");
        String expirationDate = TransResult.getTagValue(0x5F24);
        String expDate = null;

        if (!TextUtils.isEmpty(expirationDate) && expirationDate.length() >= 4) {
            expDate = expirationDate.substring(0, 4);
        }

        String tag0x4F = TransResult.getTagValue(0x4F);

        //prepare PIN and track2 block to be sent via rest request
        String encryptedTrack2Data;

        //For MSD processing
        String amex_str_Track1 = TransResult.getTagValue(0xDF8157);

        // In magstripe-mode contactless with track 1 data present in tag DF8157, that track is
        // encrypted instead of track 2. Both forms are prefixed with "004" and the data KSN.
        if (transaction.isMSDMode() && !(TextUtils.isEmpty(amex_str_Track1))) {
            Log.i(TAG, "processOnlineNewSDK: amex Track data length: " + amex_str_Track1.length());
            encryptedTrack2Data = "004" + dataKSN + EncUtils.prepareEncryptTrackDataForAmexMSD(SDKInstance.mCore, amex_str_Track1, profile.featureSettings.testEnv);
        } else {
            encryptedTrack2Data = "004" + dataKSN + EncUtils.prepareEncryptTrackData(SDKInstance.mCore, track2Data, profile.featureSettings.testEnv);
        }


        String encryptedPinWithKSN = null;
        // The PIN KSN is appended only when a PIN block exists. Otherwise null is passed, and the
        // builders mark the request as no PIN ("0").
        if (encryptedPin != null && !TextUtils.isEmpty(encryptedPin)) {
            encryptedPinWithKSN = this.encryptedPin + pinKSN;
        }

        switch (transaction.getCommand()) {
            case "Auth":
                doAuthRequest(encryptedPinWithKSN, encryptedTrack2Data, tagStr, expDate);
                break;
            case "Sale":
                //debit AIDs are sent as debit transactions outside the test environment
                if (profile.featureSettings.testEnv || (!EMVConfiguration.isDebitAID(tag0x4F))) {
                    doSaleRequest(encryptedPinWithKSN, encryptedTrack2Data, tagStr, expDate);
                } else {    //check for debit card
                    transaction.setCommand("Debit");
                    doDebitSaleRequest(encryptedPinWithKSN, encryptedTrack2Data, tagStr);
                }
                break;
            case "Return":
                doDebitRefundRequest(encryptedPinWithKSN, encryptedTrack2Data, tagStr);
                break;
        }

        try {
            // Waits for either branch of emvTransactionCallback. Both always count down, including
            // after a parse error.
            countDownLatch.await();
        } catch (Exception e) {
            OlaLog.e(TAG, "Error waiting online response!", e);
        }

        return onlineResult;
    }

    /**
     * returns the content of the response field with the given key
     */
    public String returnKey(JSONObject res, String item) {
        String data = "";
        try {
            JSONObject ret1 = res.getJSONObject("RESPONSE"); // RESPONSE
            JSONObject ret2 = ret1.getJSONObject("FIELDS"); // FIELDS
            JSONArray ret3 = ret2.getJSONArray("FIELD"); // FIELD
            for (int i = 0; i < ret3.length(); i++) {
                JSONObject ret4 = ret3.getJSONObject(i);
                if (ret4.getString("KEY").equals(item))
                    data = ret4.getString("content");
            }
        } catch (Exception exception) {
            Log.e(TAG, "returnKey->Error:", exception);
        }
        return data;
    }


    /**
     * save tx data , detect auth result
     */
    public void saveTransactionInfo(Transaction transaction, JSONObject res) {
        String tag8A = transaction.getEmvTransactionStatus();
        int ref;
        String sStatus = "FAIL";
        String cardType = "";
        String transactionId = "";

        String date = Util.getCurrentTimeUsingCalendar();
        transaction.setTrans_date(date);
        String responseText = "";
        if (res != null) {
            transaction.setOnlineTransId(returnKey(res, "AUTH_GUID"));
            transaction.setApproval(returnKey(res, "AUTH_RESP_TEXT"));
            // Only AUTH_RESP "00" counts as PASS.
            if (returnKey(res, "AUTH_RESP").equals("00")) {
                sStatus = "PASS";
            }
            String authAmt = returnKey(res, "AUTH_AMOUNT");
            // On PASS the logged amount becomes the host's AUTH_AMOUNT, formatted. "0" is forced
            // to "0.00". A declined trade keeps the requested amount.
            if (authAmt != null && !authAmt.isEmpty()) {
                if (sStatus.equals("PASS")) {
                    transaction.amount = MoneyUtil.formatCurrencyStrValue(authAmt);

                    if (authAmt.equals("0")) {
                        transaction.amount = "0.00";
                    }
                }
            }
            // With no card type from the host, the AID is logged instead.
            cardType = returnKey(res, "AUTH_CARD_TYPE");
            if (TextUtils.isEmpty(cardType)) {
                cardType = transaction.getAid();
            }

            tag8A = returnKey(res, "AUTH_RESP");
            responseText = returnKey(res, "AUTH_RESP_TEXT");
        } else {
            transaction.setApproval("OFFLINE");
        }
        if (res != null) {
            transactionId = returnKey(res, "AUTH_GUID");
        }

        ref = Logging.transaction(transaction.getCommand(), transaction.amount, transaction.getApproval(),
                cardType, "NAB", tag8A, responseText, sStatus, transactionId, date,
                transaction.getCommand(), transaction.orderID, transaction.getTipAmount(),
                transaction.getSubtotalAmount(), transaction.getTaxAmount(), 1, context);

        Log.i(TAG, "onSuccess: database ref: " + ref);
        transaction.setRef(ref);
    }

    /**
     * Builds the "CCR1" credit sale. "G" is the POS input code for chip. Contactless uses "Q" in
     * magstripe mode, which omits EMV data, or "R" otherwise. The batch ID and transaction number
     * come from Logging at build time.
     */
    private void doSaleRequest(String pinBlock, String emvTrackData, String filteredEMVData, String expDate) {

        String pinEntered = (pinBlock != null && !TextUtils.isEmpty(pinBlock)) ? "P" : "0";

        SaleNABRequest saleRequest;
        String posInputCode = "G";
        String emvData = filteredEMVData;
        String paymentInitiationChannel = "";

        if (transaction.getPosInputType().equals(NFC_CARD_DATA_READ)) { // dont send it for MSD mode
            posInputCode = transaction.isMSDMode() ? "Q" : "R";
            emvData = transaction.isMSDMode() ? null : filteredEMVData;
            // A payment initiation channel is read from the kernel only for contactless PANs that
            // EMVUtil.isMastercardType matches. It is set on the request only when non-empty.
            if (EMVUtil.isMastercardType(transaction.getPAN()))
                paymentInitiationChannel = EMVUtil.getPaymentInitiationChannel(SDKInstance.mEmvCore);
        }

        saleRequest = new SaleNABRequest(context, "CCR1", posInputCode,
                transaction.getAmount(), String.valueOf(Logging.getCurrentBatchID(context)),
                String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                "2", emvData, expDate, "840", pinBlock);
        if (!TextUtils.isEmpty(paymentInitiationChannel))
            saleRequest.setPaymentInitiationChannel(paymentInitiationChannel);

        if (transaction.getTipAmount() != null) {
            saleRequest.setTipAmount(transaction.getTipAmount());
        }

        // The request goes out as XML. The response arrives later on emvTransactionCallback, and
        // nothing is sent when emvInteraction is null.
        String reqXML = NAB.buildXML(saleRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, emvTransactionCallback);
        }
    }

    /**
     * Debit sale uses the "DB00" request with the PIN block. It chooses POS input codes the same
     * way as doSaleRequest but sends no expiry date.
     */
    private void doDebitSaleRequest(String pinBlock, String emvTrackData, String filteredEMVData) {

        String pinEntered = (pinBlock != null && !TextUtils.isEmpty(pinBlock)) ? "P" : "0";

        DebitNABRequest saleRequest;
        String paymentInitiationChannel = "";

        if (transaction.getPosInputType().equals(NFC_CARD_DATA_READ)) { // dont send it for MSD mode
            String posInputCode = transaction.isMSDMode() ? "Q" : "R";
            if (EMVUtil.isMastercardType(transaction.getPAN()))
                paymentInitiationChannel = EMVUtil.getPaymentInitiationChannel(SDKInstance.mEmvCore);
            saleRequest = new DebitNABRequest(context, "DB00", posInputCode,
                    transaction.getAmount(), String.valueOf(Logging.getCurrentBatchID(context)),
                    String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                    "2", pinBlock, transaction.isMSDMode() ? null : filteredEMVData, "840");
        } else {
            saleRequest = new DebitNABRequest(context, "DB00", "G", transaction.getAmount(),
                    String.valueOf(Logging.getCurrentBatchID(context)),
                    String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                    "2", pinBlock, filteredEMVData, "840");
        }

        if (!TextUtils.isEmpty(paymentInitiationChannel))
            saleRequest.setPaymentInitiationChannel(paymentInitiationChannel);

        if (transaction.getTipAmount() != null) {
            saleRequest.setTipAmount(transaction.getTipAmount());
        }

        String reqXML = NAB.buildXML(saleRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, emvTransactionCallback);
        }
    }

    /**
     * Authorisation-only variant of doSaleRequest using "CCR2". The fields and the contactless
     * handling match the sale.
     */
    private void doAuthRequest(String pinBlock, String emvTrackData, String filteredEMVData, String expDate) {
        AuthNABRequest authRequest;
        String posInputCode = "G";
        String emvData = filteredEMVData;
        String paymentInitiationChannel = "";

        if (transaction.getPosInputType().equals(NFC_CARD_DATA_READ)) { // dont send it for MSD mode
            posInputCode = transaction.isMSDMode() ? "Q" : "R";
            emvData = transaction.isMSDMode() ? null : filteredEMVData;
            if (EMVUtil.isMastercardType(transaction.getPAN()))
                paymentInitiationChannel = EMVUtil.getPaymentInitiationChannel(SDKInstance.mEmvCore);
        }

        String pinEntered = (pinBlock != null && !TextUtils.isEmpty(pinBlock)) ? "P" : "0";

        authRequest = new AuthNABRequest(context, "CCR2", posInputCode,
                transaction.getAmount(), String.valueOf(Logging.getCurrentBatchID(context)),
                String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                "2", emvData, expDate, "840", pinBlock);

        if (!TextUtils.isEmpty(paymentInitiationChannel))
            authRequest.setPaymentInitiationChannel(paymentInitiationChannel);

        //tip amount if needed
        if (transaction.getTipAmount() != null) {
            authRequest.setTipAmount(transaction.getTipAmount());
        }

        String reqXML = NAB.buildXML(authRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, emvTransactionCallback);
        }
    }

    /**
     * Every "Return" goes out as a "DB01" debit request, with a null currency code and no tip.
     */
    private void doDebitRefundRequest(String pinBlock, String emvTrackData, String filteredEMVData) {

        String pinEntered = (pinBlock != null && !TextUtils.isEmpty(pinBlock)) ? "P" : "0";

        DebitNABRequest refundRequest;
        String paymentInitiationChannel = "";

        if (transaction.getPosInputType().equals(NFC_CARD_DATA_READ)) { // dont send it for MSD mode
            String posInputCode = transaction.isMSDMode() ? "Q" : "R";
            if (EMVUtil.isMastercardType(transaction.getPAN())) {
                paymentInitiationChannel = EMVUtil.getPaymentInitiationChannel(SDKInstance.mEmvCore);
            }
            refundRequest = new DebitNABRequest(context, "DB01", posInputCode,
                    transaction.getAmount(), String.valueOf(Logging.getCurrentBatchID(context)),
                    String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                    "2", pinBlock, transaction.isMSDMode() ? null : filteredEMVData, null);
        } else {
            refundRequest = new DebitNABRequest(context, "DB01", "G", transaction.getAmount(),
                    String.valueOf(Logging.getCurrentBatchID(context)),
                    String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), emvTrackData, pinEntered,
                    "2", pinBlock, filteredEMVData, null);
        }

        if (!TextUtils.isEmpty(paymentInitiationChannel))
            refundRequest.setPaymentInitiationChannel(paymentInitiationChannel);

        String reqXML = NAB.buildXML(refundRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, emvTransactionCallback);
        }
    }

    /**
     * Swipe request, used for fallback and direct swipe. The plain track 2 string is sent with POS
     * input code "D", no PIN and no EMV data, and the response is handled here instead of through
     * the online latch.
     */
    private void doFallbackRequest(TrackData trackData) {

        String track2 = trackData.getTrack2();
        // The PAN is the part before '=' and is set only if no earlier step filled it. The service
        // code is cut from after '=' as in processMSR.
        String exp = track2.split("=")[1];
        if (TextUtils.isEmpty(transaction.getPAN()))
            transaction.setPAN(track2.split("=")[0]);

        String serviceCode = exp.substring(4, 7); // digits in positions 5-7
        String cardRequestType = "CCR1";

        if (transaction.getCommand().equals("Auth"))
            cardRequestType = "CCR2";

        //chip condition code is 1 when the service code indicates a chip card, else 0
        String chipCondCode = "0";
        if (serviceCode.startsWith("2") || serviceCode.startsWith("6"))
            chipCondCode = "1";

        SaleNABRequest saleRequest =
                new SaleNABRequest(context, cardRequestType, "D", transaction.getAmount(), String.valueOf(Logging.getCurrentBatchID(context)),
                        String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), track2, "0", "0");

        saleRequest.setChipConditionCode(chipCondCode);
        saleRequest.setCurrencyCode("840");

        if (transaction.getTipAmount() != null) {
            saleRequest.setTipAmount(transaction.getTipAmount());
        }

        String reqXML = NAB.buildXML(saleRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, new TransactionCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.i("onSuccess:", response);
                        //request processed and should be approved
                        transaction.setOnlineApproved(true);
                        JSONObject jsonObject = new JSONObject(response);
                        saveTransactionInfo(transaction, jsonObject);

                        emvCallbackListener.showTransactionResult(0, transaction);
                    } catch (Exception e) {
                        OlaLog.e(TAG, "Error handling fallback MSR response: " + response, e);
                        emvCallbackListener.showTransactionResult(-55, transaction);
                    }
                }

                @Override
                public void onError(String error) {
                    Log.d(TAG, "Fallback request error: " + error);
                    //request processed and should be declined
                    transaction.setOnlineApproved(false);

                    try {
                        JSONObject jsonObject = new JSONObject(error);

                        saveTransactionInfo(transaction, jsonObject);

                        String statusCode = returnKey(jsonObject, "AUTH_RESP");
                        if (!TextUtils.isEmpty(statusCode) && statusCode.equals(CONNECT_UNAVAILABLE_RESPONSE)) {
                            Logging.getTransNbrAndUpdateBatch(context, false);
                            doAutomaticReversalCall(null, transaction.amount);
                        }

                        emvCallbackListener.showTransactionResult(-55, transaction);
                    } catch (Exception e) {
                        OlaLog.e(TAG, "Error handling declined fallback MSR response: " + error, e);
                        emvCallbackListener.showTransactionResult(-55, transaction);
                    }
                }

                @Override
                public void onProgress(String status) {

                }
            });
        }
    }


    /**
     * Sends a "CCR7" reversal for the amount, with its own batch and transaction number. A null
     * transactionId marks it as a timeout reversal, and that changes only the log text. The
     * outcome is only logged, never shown to the user.
     */
    private void doAutomaticReversalCall(String transactionId, String amount) {
        ReturnNABRequest reversalRequest =
                new ReturnNABRequest(context, "CCR7", "Z", amount,
                        String.valueOf(Logging.getCurrentBatchID(context)), String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                        transactionId, "0", "0");

        String reqXML = NAB.buildXML(reversalRequest);

        if (emvInteraction != null) {
            emvInteraction.sendNABRequest(reqXML, new TransactionCallback() {
                @Override
                public void onSuccess(String response) {
                    if (transactionId == null) {
                        OlaLog.i(TAG, "Timeout Reversal APPROVED response: " + response);
                    } else {
                        OlaLog.i(TAG, "Automatic Reversal APPROVED response: " + response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (transactionId == null) {
                        OlaLog.i(TAG, "Timeout Reversal DECLINED response: " + error);
                    } else {
                        OlaLog.i(TAG, "Automatic Reversal DECLINED response: " + error);
                    }
                }

                @Override
                public void onProgress(String status) {

                }
            });
        }
    }

    /**
     * update logging after status request
     */
    private void updateRejectedTransaction(Transaction transaction) {
        int responseRef = transaction.getRef();

        JsonObject request = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("Ref", responseRef);
        request.add("Request", status);

        StatusResponse statusResponse = OlaPay.getInstance().status(new Gson().toJson(request));
        String approval = "CARD DECLINED";

        if (statusResponse.response.auth_code != null && !statusResponse.response.auth_code.equals("")) {
            approval = statusResponse.response.auth_code;
        }
        transaction.setApproval(approval);

        Logging.updateTransaction(String.valueOf(responseRef), transaction.getCommand(), transaction.amount,
                transaction.getApproval(), statusResponse.response.card_payment_type, "NAB",
                statusResponse.response.response, statusResponse.response.response_message, "FAIL", statusResponse.response.trans_id,
                statusResponse.response.trans_date, statusResponse.response.command, transaction.orderID,
                transaction.getTipAmount(), transaction.getSubtotalAmount(), transaction.getTaxAmount(), 1, context);
    }

    /**
     * Callbacks the card SDK invokes on its own thread during contactTrans and
     * doCLTransAsyncOnline. The UI work inside them is posted to the main thread, and several
     * callbacks block until it is done.
     */
    private ProcessInterface processInterface = new ProcessInterface() {
        @Override
        public PINSetting ConfigTransTPK() {
            Log.i(TAG, "ConfigTransTPK!");
            // PAN is taken from tag 5A, else from the track 2 equivalent data
            if (TextUtils.isEmpty(transaction.getPAN())) {
                String pan = TransResult.getTagValue(0x5A).replaceAll("F", "");
                if (!TextUtils.isEmpty(pan)) {
                    transaction.setPAN(pan);
                } else {
                    String track2 = TransResult.getTagValue(0x57);
                    if (!TextUtils.isEmpty(track2)) {
                        String trackPan = track2.substring(0, track2.indexOf("D"));
                        transaction.setPAN(trackPan);
                    }
                }
            }
            String packageName = profile.featureSettings.testEnv ? "app3" : "app1";
            PINSetting pinSetting = new PINSetting();
            pinSetting.setPackageName(packageName);
            pinSetting.setBypass(true);
            pinSetting.setMinPINLength(4);
            pinSetting.setMaxPINLength(12);
            pinSetting.setTimeOut(60);
            pinSetting.setDUKPT(true);
            pinSetting.setFixLayout(true);
            pinSetting.setPan(transaction.getPAN());
            return pinSetting;
        }

        @Override
        public TransAmount setTransAmount() {
            OlaLog.i(TAG, "setTransAmount function called!!!?");
            return null;
        }

        @Override
        public OnlineResult processOnline() {
            Log.i(TAG, "processOnline: HIT!!");
            emvCallbackListener.updateTextField(context.getResources().getString(R.string.reading_card_info));
            try {
                SDKInstance.mEmvCore.setTLV(0x9F1E, ByteUtil.hexString2Bytes("5415226A696B6139"));
                boolean isMSDMode = SDKInstance.mEmvCore.checkMagStripeMode();
                Log.i(TAG, "processOnline: is MSD mode: " + isMSDMode);
                transaction.setMSDMode(isMSDMode);
            } catch (RemoteException e) {
                Log.i(TAG, "processOnlineNewSDK: Error setting tag 9F1E");
            }
            return processOnlineNewSDK();
        }

        @Override
        public void processAdvice(byte[] data) {
            Log.i(TAG, "processAdvice: " + HexUtil.toFormattedHexString(data));
        }

        @Override
        public void displayOfflinePinVerifyResult() {
            Log.i(TAG, "displayOfflinePinVerifyResult: nothing!");
        }

        @Override
        public int processMutilAID(String[] aids) {
            Log.i(TAG, "processMultiAID: " + Arrays.toString(aids));
            if (!profile.featureSettings.disabledPIN) {
                CountDownLatch latch = new CountDownLatch(1);
                AtomicInteger selectedIndex = new AtomicInteger(0);
                // let the user choose the application on the main thread and wait for the choice
                new Handler(Looper.getMainLooper())
                        .post(() -> new AlertDialog.Builder(context)
                                .setSingleChoiceItems(aids, 0, (dialog, which) -> {
                                    selectedIndex.set(which);
                                    dialog.dismiss();
                                    latch.countDown();
                                })
                                .setOnCancelListener(dialog -> latch.countDown())
                                .show());
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    OlaLog.e(TAG, "Error waiting user to select AID from card", e);
                }
                return selectedIndex.get();
            }
            return 0;
        }

        @Override
        public void displayPan(String pan) {
            transaction.setPAN(pan);
            Log.i(TAG, "displayPan: " + transaction.getMaskedPAN());
            emvCallbackListener.updateTextField("Card: " + transaction.getMaskedPAN());
        }

        @Override
        public void onAmexOutCome(byte[] data) {
            Log.i(TAG, "onAmexOutCome: " + HexUtil.toFormattedHexString(data));
        }

        @Override
        public void onUIDisplay(int code) {
            Log.i(TAG, "onUIDisplay: " + code);
            emvCallbackListener.updateTextField(context.getResources().getString(R.string.tap_card_again));
        }

        @Override
        public PinPadConfig getPINPADButton() {
            Log.i(TAG, "getPINPADButton: !");
            return pinPadConfig;
        }

        @Override
        public void displayPINPAD() {
            Log.i(TAG, "displayPINPAD!");
            SoundManager.playSound(2, 0);
            CountDownLatch latch = new CountDownLatch(1);
            ((Activity) context).runOnUiThread(() -> {
                pinPadDialog = new Dialog(context, R.style.my_dialog);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_pin, null);
                pinPadConfig = new PinPadConfig();
                pinPadConfig.btn1 = (Button) view.findViewById(R.id.button1);
                pinPadConfig.btn2 = (Button) view.findViewById(R.id.button2);
                pinPadConfig.btn3 = (Button) view.findViewById(R.id.button3);
                pinPadConfig.btn4 = (Button) view.findViewById(R.id.button4);
                pinPadConfig.btn5 = (Button) view.findViewById(R.id.button5);
                pinPadConfig.btn6 = (Button) view.findViewById(R.id.button6);
                pinPadConfig.btn7 = (Button) view.findViewById(R.id.button7);
                pinPadConfig.btn8 = (Button) view.findViewById(R.id.button8);
                pinPadConfig.btn9 = (Button) view.findViewById(R.id.button9);
                pinPadConfig.btn0 = (Button) view.findViewById(R.id.button0);
                pinPadConfig.btncancel = (Button) view.findViewById(R.id.btn_cancel);
                pinPadConfig.btnconfirm = (Button) view.findViewById(R.id.btn_confirm);
                pinPadConfig.btnclean = (Button) view.findViewById(R.id.btn_clean);
                mTvPwd = (TextView) view.findViewById(R.id.tv_pwd);
                Window window = pinPadDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.x = 0;
                attributes.y = 0;
                view.measure(0, 0);
                attributes.height = view.getMeasuredHeight();
                attributes.alpha = 9.0F;
                window.setAttributes(attributes);
                pinPadDialog.setContentView(view);
                pinPadDialog.show();
                latch.countDown();
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                OlaLog.e(TAG, "Error entering PIN!", e);
            }
        }

        @Override
        public void refreshPINPADLayout(int pinType, int offlinePinTry, int remainingTime, String numberOrder) {
            Log.i(TAG, "refreshPINPADLayout: pinType: " + pinType + "offlinPintry: " + offlinePinTry
                    + "remainingTime: " + remainingTime + "; numberOrder: " + numberOrder);
            countDownLatch = new CountDownLatch(1);
            ((Activity) context).runOnUiThread(() -> {
                mTvPwd.setText("");
                if (pinType == 1) {
                    mTvPwd.setHint("Please input online pin");
                } else if (pinType == 2) {
                    mTvPwd.setHint("Please input offline pin");
                }
                // digits are laid out in the order given by the SDK
                pinPadConfig.btn1.setText(String.valueOf(numberOrder.charAt(0)));
                pinPadConfig.btn2.setText(String.valueOf(numberOrder.charAt(1)));
                pinPadConfig.btn3.setText(String.valueOf(numberOrder.charAt(2)));
                pinPadConfig.btn4.setText(String.valueOf(numberOrder.charAt(3)));
                pinPadConfig.btn5.setText(String.valueOf(numberOrder.charAt(4)));
                pinPadConfig.btn6.setText(String.valueOf(numberOrder.charAt(5)));
                pinPadConfig.btn7.setText(String.valueOf(numberOrder.charAt(6)));
                pinPadConfig.btn8.setText(String.valueOf(numberOrder.charAt(7)));
                pinPadConfig.btn9.setText(String.valueOf(numberOrder.charAt(8)));
                pinPadConfig.btn0.setText(String.valueOf(numberOrder.charAt(9)));
                countDownLatch.countDown();
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                OlaLog.e(TAG, "Error refreshing pinpad view", e);
            }
        }

        @Override
        public void updatePINPAD(int count) {
            Log.i(TAG, "updatePINPAD: count: " + count);
            ((Activity) context).runOnUiThread(() -> {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    builder.append("\u25cf");
                }
                mTvPwd.setText(builder.toString());
            });
        }

        @Override
        public void pinPadResult(int result, int isUpload, int pinLen, byte[] pinBlock) {
            Log.i(TAG, "pinPadResult: " + result + "isUpload: " + isUpload + "; pinLen: " + pinLen);
            if (result == 0 && pinLen > 0 && pinBlock.length > 0) {
                transaction.setPinEntered(true);
                encryptedPin = HexUtil.toHexString(pinBlock);
            }
        }

        @Override
        public void dismissPINPAD() {
            Log.i(TAG, "dismissPINPAD: !");
            if (pinPadDialog != null) {
                pinPadDialog.dismiss();
            }
        }

        @Override
        public ArrayList<CVMItem> customCVM() {
            Log.i(TAG, "customCVM: in custom CVM method!!!");
            return null;
        }

        @Override
        public int offLinePinOnFailure(int code, CountDownLatch latch) {
            Log.i(TAG, "offLinePinOnFailure: " + code);
            return 0;
        }
    };

    /**
     * Receives the response to every request sent from processOnlineNewSDK. It logs the trade,
     * turns the response into the OnlineResult the kernel expects, and always releases
     * countDownLatch at the end so the blocked SDK thread can resume.
     */
    private final EMVManager.TransactionCallback emvTransactionCallback = new EMVManager.TransactionCallback() {

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Status 0 with the host's AUTH_RESP as DE39, or "05" when there is none.
                transaction.setOnlineApproved(true);

                saveTransactionInfo(transaction, jsonObject);

                authResponse = returnKey(jsonObject, "AUTH_RESP");
                String autResp91 = returnKey(jsonObject, "AUTH_EMV_DATA");

                if (TextUtils.isEmpty(authResponse))
                    authResponse = "05"; //set default

                onlineResult = new OnlineResult();
                onlineResult.setTransStatus(0);
                onlineResult.setDE39(authResponse);

                // AUTH_EMV_DATA is parsed as TLV, and issuer data in tags 91, 71 and 72 is passed
                // to the kernel when present.
                if (autResp91 != null && !TextUtils.isEmpty(autResp91)) {
                    TLVList list = TLVList.fromBinary(autResp91);
                    TLV tag91 = null;
                    TLV tag71value;
                    TLV tag72value;
                    if (list != null) {
                        tag91 = list.getTLV("91");
                        if (tag91 != null)
                            onlineResult.setTag91Data(tag91.getValue());

                        tag71value = list.getTLV("71");
                        if (tag71value != null) {
                            onlineResult.setTag71Data(tag71value.getValue());
                        }

                        tag72value = list.getTLV("72");
                        if (tag72value != null) {
                            onlineResult.setTag72Data(tag72value.getValue());
                        }
                    }
                }
            } catch (Exception e) {
                OlaLog.e(TAG, "Error handling onSuccess trans response: " + response, e);
                // After a parse error, a result already built is kept. Otherwise status 3 with
                // "05" is returned.
                if (onlineResult == null) {
                    onlineResult = new OnlineResult();
                    onlineResult.setTransStatus(3);
                    onlineResult.setDE39("05");
                }
            }

            countDownLatch.countDown();
        }

        @Override
        public void onError(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                transaction.setOnlineApproved(false);
                saveTransactionInfo(transaction, jsonObject);

                authResponse = returnKey(jsonObject, "AUTH_RESP");
                String autResp91 = returnKey(jsonObject, "AUTH_EMV_DATA");

                if (TextUtils.isEmpty(authResponse))
                    authResponse = "05"; //set default

                onlineResult = new OnlineResult();
                // A declined response gets status 3. The issuer TLVs are still passed to the
                // kernel.
                onlineResult.setTransStatus(3);
                onlineResult.setDE39(authResponse);

                if (autResp91 != null && !TextUtils.isEmpty(autResp91)) {
                    TLVList list = TLVList.fromBinary(autResp91);
                    TLV tag91 = null;
                    TLV tag71value;
                    TLV tag72value;
                    if (list != null) {
                        tag91 = list.getTLV("91");
                        if (tag91 != null)
                            onlineResult.setTag91Data(tag91.getValue());

                        tag71value = list.getTLV("71");
                        if (tag71value != null) {
                            onlineResult.setTag71Data(tag71value.getValue());
                        }

                        tag72value = list.getTLV("72");
                        if (tag72value != null) {
                            onlineResult.setTag72Data(tag72value.getValue());
                        }
                    }
                }

                // On the connection-unavailable code, a reversal with no transaction id is sent
                // and the result status becomes 1 instead of 3.
                if (!TextUtils.isEmpty(authResponse) && authResponse.equals(CONNECT_UNAVAILABLE_RESPONSE)) {
                    Logging.getTransNbrAndUpdateBatch(context, false);
                    doAutomaticReversalCall(null, transaction.amount);

                    onlineResult.setTransStatus(1);
                }

            } catch (Exception e) {
                OlaLog.e(TAG, "Error handling onError response: " + response, e);
                if (onlineResult == null) {
                    onlineResult = new OnlineResult();
                    onlineResult.setTransStatus(3);
                    onlineResult.setDE39("05");
                }
            }

            countDownLatch.countDown();
        }

        @Override
        public void onProgress(String status) {
            Log.d("onProgress:", status);
        }
    };

    /**
     * Card reading thread
     * Needed for ALL types of transactions (emv, nfc, msr)
     */
    class ReadCardThread extends Thread {
        /**
         * isFallbackTrans limits the read to magstripe. isContactlessFallback limits it to chip
         * and magstripe. With neither flag, all three interfaces are read.
         */
        private boolean isFallbackTrans;
        private boolean isContactlessFallback;

        ReadCardThread(boolean isFallbackTrans) {
            this.isFallbackTrans = isFallbackTrans;
        }

        ReadCardThread(boolean isFallbackTrans, boolean isNFCFallback) {
            this.isFallbackTrans = isFallbackTrans;
            this.isContactlessFallback = isNFCFallback;
        }

        @Override
        public void run() {
            try {
                // Cancels any read still pending, for example from an earlier restart, before
                // starting a new one.
                SDKInstance.mBankCard.breakOffCommand();
                // output buffer; the first byte holds the card reading mode
                byte[] ReadCardOutData = new byte[512];
                int[] ReadCardOutDataLen = new int[1];
                int CardTag;
                if (isFallbackTrans) {
                    //only magstripe
                    CardTag = 1024;
                } else if (isContactlessFallback) {
                    //magstripe and IC
                    CardTag = 1280;
                } else {
                    //contactless and magstripe and IC
                    CardTag = 1792;
                }
                //Read card function
                int nRet = SDKInstance.mBankCard.readCard((byte) 0, CardTag, 60, ReadCardOutData, ReadCardOutDataLen, "com.zenvevo.olapaysdk");

                Log.i(TAG, "run: readCardResult=" + nRet + ", outData[0]=" + ReadCardOutData[0]);

                // A non-zero return is reported as a failure without looking at the mode byte.
                if (nRet != 0) {//Error handling
                    emvCallbackListener.returnFailureStatus("Error card reading. Please start transaction again!");
                } else {
                    switch (ReadCardOutData[0]) {
                        default:
                            emvCallbackListener.returnFailureStatus(context.getString(R.string.error_card_reading));
                            break;
                        case 0: //MSR
                            TrackData trackData = TransProcess.getInstance().unpackTrackData(ReadCardOutData);
                            // A swipe with no track 2 is sent to a magstripe-only retry.
                            if (trackData == null || TextUtils.isEmpty(trackData.getTrack2())) {
                                emvCallbackListener.updateTextField("Chip cannot be read, please swipe card now");
                                startTechnicalFallback();
                            } else {
                                processMSR(trackData, isFallbackTrans);
                            }
                            break;
                        case 1: //IC Card Error MAG Card
                            emvCallbackListener.updateTextField("Read card failed. Please swipe card!");
                            startTechnicalFallback();
                            break;
                        case 2: //Abnormal data
                            emvCallbackListener.returnFailureStatus("Card data encryption failed. Please try again.");
                            break;
                        case 3: //Read card timeout
                            emvCallbackListener.returnFailureStatus("Read card timeout. Please try again.");
                            break;
                        case 4: //Read card cancel
                            emvCallbackListener.returnFailureStatus("Card reading canceled!");
                            break;
                        case 5: //IC Card
                            processContact();
                            break;
                        case 7: //CLESS
                            processContactless();
                            break;
                        case 39: //CLESS multiple cards
                            emvCallbackListener.returnFailureStatus("Multiple contactless cards detected!");
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error reading card", e);
                emvCallbackListener.returnFailureStatus("Error card reading. Please try new transaction!");
            }
        }
    }

}
