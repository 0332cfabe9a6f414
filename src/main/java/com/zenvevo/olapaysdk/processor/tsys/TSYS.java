/*
 * Sends card payments to one payment gateway over HTTPS and records the results in the local
 * database. Most operations follow the same path: parse the app's JSON request with Gson, check
 * the stored device profile, build a gateway request object, serialize it with a type-specific
 * Gson serializer, send it through post(), parse the reply and log it through Logging. Keyed
 * (MANUAL) authorizations, sales and returns are sent directly. EMV trades are handed to an EMV
 * manager, whose callbacks report to an EMVStatusListener and print receipts. Several fields are
 * shared across calls (the last request objects, subtotal, tax, emvManager and printer), so later
 * calls and EMV callbacks see whatever the most recent request left there.
 */
package com.zenvevo.olapaysdk.processor.tsys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.R;
import com.zenvevo.olapaysdk.database.Configuration;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.EMVManagerTSYS;
import com.zenvevo.olapaysdk.emv.listener.EMVCallbackListener;
import com.zenvevo.olapaysdk.emv.util.EMVToolsUtil;
import com.zenvevo.olapaysdk.emv.util.EMVUtil;
import com.zenvevo.olapaysdk.emv.util.MoneyUtil;
import com.zenvevo.olapaysdk.emv.util.SoundManager;
import com.zenvevo.olapaysdk.emv.util.Util;
import com.zenvevo.olapaysdk.model.AuthorizeRequest;
import com.zenvevo.olapaysdk.model.AuthorizeResponse;
import com.zenvevo.olapaysdk.model.BatchCloseResponse;
import com.zenvevo.olapaysdk.model.CaptureRequest;
import com.zenvevo.olapaysdk.model.CaptureResponse;
import com.zenvevo.olapaysdk.model.DebitResponse;
import com.zenvevo.olapaysdk.model.KeyRequest;
import com.zenvevo.olapaysdk.model.KeyResponse;
import com.zenvevo.olapaysdk.model.ReportRequest;
import com.zenvevo.olapaysdk.model.ReportResponse;
import com.zenvevo.olapaysdk.model.ReturnRequest;
import com.zenvevo.olapaysdk.model.ReturnResponse;
import com.zenvevo.olapaysdk.model.SaleRequest;
import com.zenvevo.olapaysdk.model.SaleResponse;
import com.zenvevo.olapaysdk.model.TipAdjustRequest;
import com.zenvevo.olapaysdk.model.TipAdjustResponse;
import com.zenvevo.olapaysdk.model.VoidRequest;
import com.zenvevo.olapaysdk.model.VoidResponse;
import com.zenvevo.olapaysdk.processor.EMVInteractionTSYS;
import com.zenvevo.olapaysdk.processor.EMVStatusListener;
import com.zenvevo.olapaysdk.processor.Logging;
import com.zenvevo.olapaysdk.processor.Processor;
import com.zenvevo.olapaysdk.processor.tsys.serializer.AuthJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.CaptureJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.KeyJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.ReportJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.ReturnJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.ReturnReferenceJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.SaleJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.TipAdjustJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.serializer.VoidJsonSerializer;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.AuthTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.CaptureTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.CaptureTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReturnTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.SaleTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.TipAdjustTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.TipAdjustTSYSResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.VoidTSYSRequest;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.VoidTSYSResponse;
import com.zenvevo.olapaysdk.utils.OlaLog;
import com.zenvevo.olapaysdk.utils.ToolsUtil;
import com.zenvevo.olapaysdk.utils.Utils;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import wangpos.sdk4.libbasebinder.Printer;

public final class TSYS extends Processor implements EMVInteractionTSYS {

    /**
     * TAG labels log lines. TSYS_2 is the processor name passed to each Logging.transaction call
     * in this class. They hold the same text but serve different readers.
     */
    private static final String TAG = "TSYS";
    private static final String TSYS_2 = "TSYS";
    private static final String AMOUNT = "Amount";
    private static final String REF = "Ref";
    /**
     * Intent actions broadcast to the app when showTransactionStatus is true. The approved action
     * carries the Amount and Ref extras; the declined action carries ErrorMsg.
     */
    private static final String TRANSACTION_APPROVED = "TRANSACTION APPROVED";
    private static final String TRANSACTION_DECLINED = "TRANSACTION DECLINED";
    private static final String TRANSACTION_INITIATED = "Transaction initiated";
    private static final String SWIPE_YOUR_CC_NOW = "Swipe Your card now";

    /**
     * Host pattern and SHA-256 pins handed to OkHttp's CertificatePinner in post(). OkHttp checks
     * them only on connections whose host matches CERT_PATTERN.
     */
    private static final String CERT_PATTERN = "stagegw.transnox.com";
    private static final String[] CERT_PINS = {
            "sha256/EjcbKhwfndYnPsHnfnXt9f10DzII9Eup2iGyhi/PN1Y=",
            "sha256/njN4rRG+22dNXAi+yb8e3UMypgzPUPHlv4+foULwl1g=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="
    };

    /**
     * Fixed values copied into keyed gateway requests. In the manual branches, the card-type
     * checks swap in the _MC variant, the _AMEX variant or the FINAL indicator; the other values
     * are sent unchanged wherever a request takes them.
     */
    private static final String CURRENCY_CODE = "USD";
    private static final String CARD_DATA_INPUT_MODE = "KEY_ENTERED_INPUT";
    private static final String CARD_DATA_INPUT_MODE_AMEX = "MANUALLY_ENTERED_WITH_KEYED_CID_AMEX_JCB";
    private static final String CARD_DATA_OUTPUT_CAPABILITY = "ICC";
    private static final String TERMINAL_CAPABILITY = "ICC_CHIP_CONTACT_CONTACTLESS";
    private static final String TERMINAL_OPERATING_ENVIRONMENT = "ON_MERCHANT_PREMISES_MPOS";
    private static final String CARDHOLDER_AUTHENTICATION_METHOD = "MANUAL_SIGNATURE";
    private static final String TERMINAL_AUTHENTICATION_CAPABILITY = "PIN_ENTRY";
    private static final String TERMINAL_AUTHENTICATION_CAPABILITY_MC = "MPOS_SOFTWARE_BASED_PIN_ENTRY_CAPABILITY";
    private static final String TERMINAL_OUTPUT_CAPABILITY = "PRINT_AND_DISPLAY";
    private static final String MAX_PIN_LENGTH = "12";
    /**
     * Public developer value sent inside sale, tip-adjust and return requests. It is separate from
     * the per-device developer_id that each method reads from the profile.
     */
    public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
    /**
     * 900 is the profile error code that makes authorize, capture, void, keyed sale and keyed
     * return stop before parsing. 901 is what those same methods return when the profile has no
     * device id or transaction key.
     */
    private static final String ERROR_CODE_900 = "900";
    private static final String ERROR_CODE_901 = "901";
    private static final String TERMINAL_CARD_CAPTURE_CAPABILITY = "NO_CAPABILITY";
    private static final String CARD_PRESENT_DETAIL = "CARD_PRESENT";
    private static final String CARDHOLDER_PRESENT_DETAIL = "CARDHOLDER_PRESENT";
    private static final String CARDHOLDER_AUTHENTICATION_ENTITY = "AUTHORIZING_AGENT_ONLINE_PIN";
    private static final String AUTHORIZATION_INDICATOR = "FINAL";
    /**
     * Sentinel text that post() returns for any IOException. Callers compare the reply with it,
     * then either substitute a synthetic FAIL body or answer with a failure directly.
     */
    private static final String TIMEOUT_RESPONSE = "Timeout";
    private static final String ORDER_NOTES = "FUNDS CAPTURE";

    /**
     * Content type for every body sent by post(), including the raw JSON passed to
     * sendTSYSRequest.
     */
    private static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * post() picks TEST_URL when the profile's testEnv flag is set and PROD_URL otherwise. Every
     * operation posts to the same servlet URL, so only the JSON body tells the host which
     * operation is meant.
     */
    private static final String PROD_URL = "https://gateway.transit-pass.com/servlets/TransNox_API_Server/";
    private static final String TEST_URL = "https://stagegw.transnox.com/servlets/TransNox_API_Server/";

    /**
     * Last parsed request and built response for each operation, replaced by each entry point. The
     * EMV callbacks of the authorize and sale overloads read authorizeRequest and saleRequest when
     * the callback fires, not when the trade starts.
     */
    private AuthorizeRequest authorizeRequest;
    private AuthorizeResponse authorizeResponse;
    private SaleRequest saleRequest;
    private ReturnRequest returnRequest;
    private SaleResponse saleResponse;
    private ReturnResponse returnResponse;
    /**
     * emvManager is the current EMV trade manager: each listener-based authorize, sale or return
     * replaces it, and cancelTransaction clears it. printer is assigned on a background thread in
     * the keyed flows and read by PrintThread after a join.
     */
    private EMVManagerTSYS emvManager;
    private Printer printer;
    /**
     * Amounts left by the latest request that set them, starting at "0". tip() and the keyed
     * return log these values, so a tip adjustment records the subtotal and tax of whatever
     * request ran before it.
     */
    private String subtotal = "0";
    private String tax = "0";

    /**
     * Fills the shared request and response fields with empty objects so they are non-null before
     * the first operation runs.
     */
    public TSYS(OlaPay olaPay) {
        super(olaPay);
        authorizeRequest = new AuthorizeRequest();
        authorizeResponse = new AuthorizeResponse();
        saleRequest = new SaleRequest();
        saleResponse = new SaleResponse();
        returnRequest = new ReturnRequest();
        returnResponse = new ReturnResponse();
    }

    /**
     * Prints the receipt of a logged transaction on its own thread and reports printer problems by
     * broadcast. mref is the local key returned by Logging.transaction, and callers join the
     * printer-building thread before starting this one so mPrinter has been assigned.
     */
    public class PrintThread extends Thread {
        Context mcontext;
        int mref;
        Printer mPrinter = null;

        public PrintThread(int ref, Context context, Printer printer) {
            this.mcontext = context;
            this.mref = ref;
            mPrinter = printer;
        }

        public void run() {
            int status = 0;
            // printNormal returns a status, and only 1, 6, 138 and 139 are turned into a message;
            // any other value, 0 included, sends no broadcast. Example: a status of 138 broadcasts
            // the "Printer Status" action with Status "Out of Paper".
            status = ToolsUtil.printNormal(mref, mcontext, mPrinter);

            String print_result = null;
            switch (status) {
                case 1:
                    print_result = "Parameter Error";
                    break;
                case 6:
                    print_result = "Not available";
                    break;
                case 138:
                    print_result = "Out of Paper";
                    break;
                case 139:
                    print_result = "Overheat";
                    break;
            }
            if (print_result != null) {
                Intent intent = new Intent("Printer Status");
                intent.putExtra("Status", print_result);
                mcontext.sendBroadcast(intent);
            }

        }
    }

    /**
     * Runs a keyed authorization synchronously and returns its result; for EMV with
     * showTransactionStatus it only announces a trade for the app to start. Checks run in order:
     * profile error 900, missing device id or key (901), unparsable JSON (1), empty orderID (8).
     * The card data source then picks the branch. A MANUAL result is logged, broadcast and, on
     * approval, optionally printed before the response returns.
     */
    @Override
    public AuthorizeResponse authorize(final String requestData, final Context context,
                                       final Boolean showTransactionStatus) {
        OlaLog.i(TAG, "\nAuthorize request received");
        // The profile's error field is read before anything else, so a stored 900 error rejects
        // the call even when the request JSON is valid. The stored error message is returned
        // unchanged.
        String apiErrorCode = Settings.getProfileInstance(context).error;
        if (apiErrorCode.equals(ERROR_CODE_900)) {
            String apiErrorMessage = Settings.getProfileInstance(context).errorMsg;
            authorizeResponse = new AuthorizeResponse(apiErrorCode, apiErrorMessage);
            return authorizeResponse;
        }

        // The profile's device id is sent as the developer id together with the stored transaction
        // key. A null in either ends the call with 901, and nothing is sent.
        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;
        if (trans_key == null || developer_id == null) {
            authorizeResponse = new AuthorizeResponse(ERROR_CODE_901,
                    "The TransactionKey has not been generated, this is required to perform credit functions");
            return authorizeResponse;
        }

        authorizeRequest = new AuthorizeRequest();
        authorizeResponse = new AuthorizeResponse();
        // The Printer is built on a separate thread so its setup overlaps parsing and the network
        // call. The thread is joined only when a receipt is about to print, and that join makes
        // the printer field written by the thread visible to the caller.
        Thread printerThread = new Thread() {
            public void run() {
                printer = new Printer(context);
            }
        };
        printerThread.start();

        try {
            Gson gsonLocal = new Gson();
            // Any exception while parsing, such as malformed JSON, becomes code 1. Subtotal and
            // tax are copied into the shared fields here; the MANUAL branch recomputes subtotal
            // below.
            authorizeRequest = gsonLocal.fromJson(requestData,
                    AuthorizeRequest.class);
            subtotal = authorizeRequest.getSubtotal();
            tax = authorizeRequest.getTax();
        } catch (Exception e) {
            authorizeResponse = new AuthorizeResponse("1",
                    "Invalid parameter");
            return authorizeResponse;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank orderID stops the call
        // with code 8 before any card handling.
        if (TextUtils.isEmpty(authorizeRequest.getOrderID())) {
            authorizeResponse = new AuthorizeResponse("8", "orderID should not be null");
            return authorizeResponse;
        }
        // The card data source string picks the flow. MANUAL posts a keyed authorization, EMV only
        // announces a chip trade, and SWIPE or any other value is refused with code 10.
        switch (authorizeRequest.getCardDataSource()) {
            case "MANUAL":
                // Used only for the external reference id of the keyed request.
                DBHelper db = new DBHelper(context);

                String cardHolderLastName;
                String cardHolderFirstName;
                // The cardholder name is split on single spaces. "First Last" gives first "First"
                // and last "Last". "First Middle Last" gives last "Middle", because only the
                // second part is kept. A one-word or null name throws and is answered with code
                // 12.
                try {
                    String fullName = authorizeRequest.getCardHolderName();
                    String[] nameParts = fullName.split(" ");
                    cardHolderFirstName = nameParts[0];
                    cardHolderLastName = nameParts[1];
                } catch (Exception e) {
                    authorizeResponse = new AuthorizeResponse("12", "Invalid CardHolderName");
                    return authorizeResponse;
                }

                // A number that EMVUtil types as "mastercard" switches the PIN capability to the
                // software PIN variant. A number typed as "visa" has cvv2 cleared on the parsed
                // request before the gateway request is built from it. Other types keep the
                // defaults.
                String pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
                String cardNumber = authorizeRequest.getCardNumber();
                if (cardNumber != null && !TextUtils.isEmpty(cardNumber)) {
                    if (EMVUtil.returnCardType(cardNumber).equals("mastercard")) {
                        pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
                    } else {
                        if (EMVUtil.returnCardType(cardNumber).equals("visa")) {
                            authorizeRequest.Authorize.cvv2 = null;
                        }
                    }
                }

                // The amount is the total including tip, so the subtotal is derived by subtraction
                // when the tip is non-zero. Example: amount "10.00" and tip "2.50" give 7.5, which
                // is rounded to two places and formatted by Utils.amountFormatter. With a zero
                // tip, the subtotal is the amount itself.
                String tip = authorizeRequest.getTip();
                String totalAmount = authorizeRequest.getAmount();
                subtotal = authorizeRequest.getAmount();
                if (MoneyUtil.isNotZeroAmount(tip)) {
                    float subtotalFloat = Float.parseFloat(totalAmount) - Float.parseFloat(tip);
                    subtotal = Utils.amountFormatter.format(Utils.round(subtotalFloat, 2));
                }

                AuthTSYSRequest authRequestTSYS = new AuthTSYSRequest(developer_id, trans_key,
                        authorizeRequest.getCardDataSource(), totalAmount, tip, CURRENCY_CODE,
                        authorizeRequest.getCardNumber(), authorizeRequest.getExpirationDate(),
                        authorizeRequest.getCVV2(), authorizeRequest.getAddressLine1(),
                        authorizeRequest.getZip(), authorizeRequest.getOrderID(),
                        cardHolderFirstName, cardHolderLastName,
                        TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT,
                        CARDHOLDER_AUTHENTICATION_METHOD, pinEntryCapability,
                        TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH);

                // The external reference id is set after construction, from a Utils helper that
                // reads the local database, so it is in place before serialization.
                authRequestTSYS.setExternalReferenceID(Utils.getExtReferenceIDForTSYS(db));
                // The registered serializer shapes the outgoing JSON. The same Gson later parses
                // the reply; no adapter is registered for the response type, so Gson's default
                // field mapping reads it.
                Gson gsonDevPOS = new GsonBuilder().registerTypeAdapter(AuthTSYSRequest.class,
                        new AuthJsonSerializer()).create();
                String jsonTSYSRequest = gsonDevPOS.toJson(authRequestTSYS);
                OlaLog.i(TAG, "MANUAL Auth TSYS request sent for order: " + authorizeRequest.getOrderID());

                RequestBody requestBody = RequestBody.create(JSON, jsonTSYSRequest);
                // Blocks until the host answers or fails. It returns the raw body, or the Timeout
                // sentinel on any I/O error.
                String json = post(requestBody);

                // The sentinel is replaced by a FAIL body with responseCode E0910 and message
                // Timeout. The parser and decline branch below then handle a lost connection like
                // any other decline.
                if (json.equals(TIMEOUT_RESPONSE)) {
                    json = "{\"AuthResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
                }

                AuthTSYSResponse authResponseTSYS = new AuthTSYSResponse();
                authResponseTSYS = gsonDevPOS.fromJson(json, AuthTSYSResponse.class);
                String responseCode;
                String transactionID = authResponseTSYS.getTransactionID();
                String responseMessage = authResponseTSYS.getResponseMessage();
                String status = authResponseTSYS.getStatus();
                String authCode = authResponseTSYS.getAuthCode();
                String number = authResponseTSYS.getMaskedCardNumber();
                String cardType = authResponseTSYS.getCardType();
                String firstName = authResponseTSYS.getFirstName();
                String lastName = authResponseTSYS.getLastName();
                String expirationDate = authResponseTSYS.getExpirationDate();
                String time = Util.getCurrentTimeUsingCalendar();

                String amount = authResponseTSYS.getTotalAmount();
                String tips = authResponseTSYS.getTip();
                String avs = authResponseTSYS.getAddressVerificationCode();
                String cvv = authResponseTSYS.getCvvVerificationCode();

                // key is the local row reference returned by Logging.transaction. Both branches
                // log, so approved and declined attempts each get a ref, which the response
                // returns as a string.
                int key = 0;
                // Only status "PASS" counts as approval and maps to code "0". On any other status,
                // including the synthetic timeout body, the gateway's response message itself
                // becomes the response code.
                if (authResponseTSYS.getStatus().equals("PASS")) {
                    responseCode = "0";
                    // Approval logs the request total with the derived subtotal. The decline
                    // branch below logs the request's own subtotal field, so the two rows can
                    // differ for the same input.
                    key = Logging.transaction("Auth", totalAmount, authResponseTSYS.getAuthCode(), authResponseTSYS.getCardType(), TSYS_2,
                            authResponseTSYS.getHostResponseCode(), authResponseTSYS.getResponseMessage(),
                            authResponseTSYS.getStatus(), authResponseTSYS.getTransactionID(), time, "Auth",
                            authorizeRequest.getOrderID(), tip, subtotal, authorizeRequest.getTax(),
                            authorizeRequest.Authorize.qty, context);
                    if (showTransactionStatus) {
                        Intent iDispatchTran = new Intent(TRANSACTION_APPROVED);
                        // The Amount extra comes from the gateway reply. Ref is the local key just
                        // logged, which lets the app find the stored row.
                        iDispatchTran.putExtra(AMOUNT, authResponseTSYS.getTotalAmount());
                        iDispatchTran.putExtra(REF, String.valueOf(key));
                        context.sendBroadcast(iDispatchTran);
                    }
                    // A receipt is printed only on approval and only when print is "Y", with
                    // the printer made by printerThread.
                    if (authorizeRequest.getPrint().equals("Y")) {
                        try {
                            // join waits for the Printer built on printerThread. If the wait is
                            // interrupted, the interrupt flag is restored and printing still
                            // starts.
                            printerThread.join();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        PrintThread print = new PrintThread(key, context, printer);
                        print.start();
                    }
                } else {
                    responseCode = authResponseTSYS.getResponseMessage();
                    if (showTransactionStatus) {
                        Intent iDispatchTranNo = new Intent(TRANSACTION_DECLINED);
                        iDispatchTranNo.putExtra("ErrorMsg", authResponseTSYS.getResponseMessage());
                        context.sendBroadcast(iDispatchTranNo);
                    }
                    key = Logging.transaction("Auth", authorizeRequest.getAmount(), authResponseTSYS.getAuthCode(),
                            authResponseTSYS.getCardType(), TSYS_2, authResponseTSYS.getHostResponseCode(),
                            authResponseTSYS.getResponseMessage(), authResponseTSYS.getStatus(),
                            authResponseTSYS.getTransactionID(), time, "Auth",
                            authorizeRequest.Authorize.orderID, authorizeRequest.getTip(),
                            authorizeRequest.getSubtotal(), authorizeRequest.getTax(), authorizeRequest.Authorize.qty, context);
                }

                // The response combines gateway fields with the local key and time. The card token
                // slot holds the literal "Card Token" rather than a value from the reply.
                return new AuthorizeResponse(responseCode, responseMessage, String.valueOf(key), transactionID, time,
                        status, authCode, amount, tips, avs, cvv, cardType, number,
                        "Card Token", expirationDate, firstName, lastName);

            case "EMV":
                //this method can not be used for EMV trade
                if (showTransactionStatus) {
                    // No gateway request is made here. The next local ref is predicted as the
                    // transaction row count plus one and broadcast in an "EMV initiated" intent.
                    // Example: 41 stored transactions give ref "42". If counting fails, the
                    // response still reports code 0 without the ref details, and the broadcast
                    // carries ref "0".
                    int orderId = 0;
                    try {
                        DBHelper db2 = new DBHelper(context);
                        orderId = db2.getAll(Transaction.class).size() + 1;
                        authorizeResponse = new AuthorizeResponse("0",
                                "EMV transaction initiated in the app!",
                                "Auth", String.valueOf(orderId),
                                authorizeRequest.getAmount(), authorizeRequest.getTip());
                    } catch (SQLException e) {
                        OlaLog.e(TAG, "Authorize: error getting data from db", e);
                        authorizeResponse = new AuthorizeResponse("0",
                                "EMV transaction initiated in the app!");
                    }
                    Intent iDispatchTran = new Intent("EMV initiated");
                    iDispatchTran.putExtra(AMOUNT, authorizeRequest.getAmount());
                    iDispatchTran.putExtra("trans_type", "Auth");
                    // The tip extra is added only for a non-zero tip, so receivers treat a missing
                    // extra as no tip.
                    if (MoneyUtil.isNotZeroAmount(authorizeRequest.getTip())) {
                        iDispatchTran.putExtra("tip", authorizeRequest.getTip());
                    }
                    iDispatchTran.putExtra(REF, String.valueOf(orderId));
                    context.sendBroadcast(iDispatchTran);
                    return authorizeResponse;
                } else {
                    return new AuthorizeResponse("10",
                            "Invalid CardDataSource! EMV Transaction can be started with listener only!");
                }
            // Swipes are refused with code 10; the message says a swipe is accepted only as chip
            // fallback.
            case "SWIPE":
                authorizeResponse = new AuthorizeResponse("10",
                        "Direct SWIPE transaction can not be started! Card can be swiped on chip fallback only.");
                return authorizeResponse;
            default:
                authorizeResponse = new AuthorizeResponse("10", "Invalid CardDataSource");
        }
        return authorizeResponse;
    }

    @Override
    public void authorizeSwipe(final String requestData, final Context context) {
    }

    /**
     * Starts an EMV authorization and returns at once with code 0; the outcome arrives later
     * through the listener callbacks. This overload makes no profile error or key check, and any
     * card source other than EMV gets code 10.
     */
    @Override
    public AuthorizeResponse authorize(final String requestData, final Context context,
                                       final Boolean broadcast, final EMVStatusListener listener) {
        authorizeRequest = new AuthorizeRequest();
        authorizeResponse = new AuthorizeResponse();

        try {
            Gson gsonLocal = new Gson();
            authorizeRequest = gsonLocal.fromJson(requestData,
                    AuthorizeRequest.class);
            subtotal = authorizeRequest.getSubtotal();
            tax = authorizeRequest.getTax();
        } catch (Exception e) {
            authorizeResponse = new AuthorizeResponse("1",
                    "Invalid parameter");
            return authorizeResponse;
        }

        OlaLog.i(TAG, "\nAuthorize request (EMV listener) received for order: " + authorizeRequest.getOrderID());

        if (authorizeRequest.getCardDataSource().equals("EMV")) {
            // The manager receives a callback adapter that forwards status text, results and
            // failures to the EMVStatusListener, plus this instance as its EMVInteractionTSYS. It
            // is kept in emvManager so cancelTransaction can release it.
            emvManager = new EMVManagerTSYS(context, new EMVCallbackListener() {
                @Override
                public void updateTextField(String fieldName) {
                    listener.onTransactionStatusUpdate(fieldName);
                }

                @Override
                public void showTransactionResult(int status,
                                                  com.zenvevo.olapaysdk.emv.model.Transaction transaction) {
                    String posType = transaction.getPosInputType();
                    // false only for POS input type "02"
                    final boolean emvState = !posType.equals("02");

                    // orderID is read from the authorizeRequest field when the result arrives.
                    // Another authorize call made while this trade runs would replace that field
                    // and change the order id recorded here.
                    transaction.setOrderID(authorizeRequest.getOrderID());
                    String receiptText;
                    // A receipt is printed when print is "Y" and either the trade was approved
                    // (status 0) or the profile allows printing declines. With printDouble, a
                    // merchant copy and then a customer copy are printed, each on a new Printer.
                    // Any exception is logged and swallowed, so the listener still hears the
                    // result.
                    if (authorizeRequest.getPrint().equals("Y")
                            && (status == 0 || Settings.getProfileInstance(context).featureSettings.printDeclined)) {
                        try {
                            listener.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                            if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                receiptText = EMVToolsUtil.print(emvState, transaction, "", context, new Printer(context));
                            } else {
                                EMVToolsUtil.print(emvState, transaction, "Merchant Copy", context, new Printer(context));
                                receiptText = EMVToolsUtil.print(emvState, transaction, "Customer Copy", context, new Printer(context));
                            }
                            Log.i(TAG, "showTransactionStatus: receipt text: \n" + receiptText);
                        } catch (Exception e) {
                            Log.e(TAG, "Receipt printing error: ", e);
                        }
                    }
                    // Status 0 is approval: a sound plays and the listener gets the transaction
                    // ref. Any other status is a decline, reported with the approval text
                    // appended. The EMV core instances are released after either outcome.
                    if (status == 0) {
                        SoundManager.playSound(1, 2);
                        listener.onTransactionApproved(transaction.getRef(), transaction);
                    } else {
                        SoundManager.playSound(0, 0);
                        listener.onTransactionDeclined("Transaction Declined!\n" + transaction.getApproval());
                    }
                    emvManager.deleteEMVCoreInstances();
                }

                @Override
                public void returnFailureStatus(String status) {
                    // Failures before a result also release the EMV core instances, so both
                    // callbacks that end a trade free them.
                    listener.onTransactionDeclined(status);
                    emvManager.deleteEMVCoreInstances();
                }
            }, this);
            Log.i(TAG, "auth: amount: " + authorizeRequest.getAmount() + "; " + authorizeRequest.getTip());
            // doTrade starts the chip flow with amount, tip and tax and returns without waiting.
            // That is why the response below only reports that the trade was initiated.
            emvManager.doTrade(authorizeRequest.getAmount(), authorizeRequest.getTip(),
                    authorizeRequest.getTax(), "Auth");
            authorizeResponse = new AuthorizeResponse("0",
                    "EMV transaction initiated! Transacation status will be shown in listener!");
            return authorizeResponse;

        } else {
            authorizeResponse = new AuthorizeResponse("10",
                    "Invalid CardDataSource. Use 'EMV' cardDataSource with EMVListener provided only!");
            return authorizeResponse;
        }
    }

    /**
     * Captures an earlier authorization by its gateway transaction id. After the 900 and 901
     * checks, it looks up the local row to decide the amount and tip sent, posts the capture and
     * logs the result. It returns code 0 on PASS, or the gateway message otherwise.
     */
    @Override
    public CaptureResponse capture(String requestData, Context context) {
        CaptureTSYSResponse captureResponseTSYS;

        OlaLog.i(TAG, "\nCapture Request from app: " + requestData);

        String apiErrorCode = Settings.getProfileInstance(context).error;
        if (apiErrorCode.equals(ERROR_CODE_900)) {
            String apiErrorMessage = Settings.getProfileInstance(context).errorMsg;
            return new CaptureResponse(apiErrorCode, apiErrorMessage);
        }

        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;
        if (trans_key == null || developer_id == null) {
            return new CaptureResponse(ERROR_CODE_901,
                    "The TransactionKey has not been generated, this is required to perform credit functions");
        }

        CaptureRequest captureRequest;
        try {
            Gson gson = new Gson();
            captureRequest = gson.fromJson(requestData, CaptureRequest.class);
        } catch (Exception e) {
            return new CaptureResponse("1", "Invalid Parameter");
        }

        // Both default to "0.00". They are replaced only when a local row exists for the id,
        // MoneyUtil.isNotZeroAmount reports false for the stored amount, and that amount differs
        // from the requested capture amount; then the request's amount and the row's tip are sent.
        String tip = "0.00";
        String finalAmount = "0.00";
        if (captureRequest.getTransactionID() != null) {
            Transaction captureTransaction = Logging.getTransactionByID(context, captureRequest.getTransactionID());
            if (captureTransaction != null
                    && !MoneyUtil.isNotZeroAmount(captureTransaction.amount)
                    && !captureTransaction.amount.equals(captureRequest.capture.amount)) {
                finalAmount = captureRequest.capture.amount;
                tip = captureTransaction.tip;
            }
        }

        // ORDER_NOTES is fixed text sent with every capture. The transaction id comes from the
        // capture object of the request.
        CaptureTSYSRequest captureRequestTSYS = new CaptureTSYSRequest(developer_id, trans_key,
                finalAmount, tip, captureRequest.capture.transactionID, ORDER_NOTES);

        Gson captureJSON = new GsonBuilder().registerTypeAdapter(CaptureTSYSRequest.class,
                new CaptureJsonSerializer()).create();
        OlaLog.i(TAG, "Capture TSYS request sent for transaction: " + captureRequest.capture.transactionID);

        RequestBody body = RequestBody.create(JSON, captureJSON.toJson(captureRequestTSYS));
        String json = post(body);

        // Same timeout substitution as the other operations, wrapped as CaptureResponse so the
        // parse below still finds a FAIL status.
        if (json.equals(TIMEOUT_RESPONSE)) {
            json = "{\"CaptureResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
        }
        captureResponseTSYS = new CaptureTSYSResponse();
        captureResponseTSYS = captureJSON.fromJson(json, CaptureTSYSResponse.class);

        String time = Util.getCurrentTimeUsingCalendar();
        String responseCode;
        if (captureResponseTSYS.getStatus().equals("PASS")) {
            responseCode = "0";
        } else {
            responseCode = captureResponseTSYS.getResponseMessage();
        }
        // The capture row uses the request amount. Its tip and subtotal slots take the reply's tip
        // and total, converted by MoneyUtil's dollar-amount helper. The key this call returns is
        // not kept, so the capture response carries no local ref.
        Logging.transaction("Capture", captureRequest.getAmount(),
                captureResponseTSYS.getAuthCode(), captureResponseTSYS.getCardType(),
                TSYS_2, "",
                captureResponseTSYS.getResponseMessage(),
                captureResponseTSYS.getStatus(),
                captureResponseTSYS.getTransactionID(),
                time, "Capture", "",
                MoneyUtil.getTSYSDollarAmountValue(captureResponseTSYS.getTip()),
                MoneyUtil.getTSYSDollarAmountValue(captureResponseTSYS.getTotalAmount()),
                "0.00", 0, context);
        CaptureResponse captureResponse = new CaptureResponse(responseCode,
                captureResponseTSYS.getResponseMessage(), captureResponseTSYS.getTransactionID(), time);
        Gson returnCaptureJSON = new Gson();
        OlaLog.i(TAG, "Capture response from SDK: " + returnCaptureJSON.toJson(captureResponse));
        return captureResponse;
    }

    /**
     * Voids a transaction by its gateway id after the 900 and 901 checks. The amount comes from
     * the request, and the local row for that id, if there is one, supplies the tip. PASS maps to
     * code 0, and the voided amount from the reply is returned.
     */
    @Override
    public VoidResponse void_(String requestData, Context context) {
        VoidResponse voidResponse;

        OlaLog.i(TAG, "\nVoid Request from app: " + requestData);
        String apiErrorCode = Settings.getProfileInstance(context).error;
        if (apiErrorCode.equals(ERROR_CODE_900)) {
            String apiErrorMessage = Settings.getProfileInstance(context).errorMsg;
            return new VoidResponse(apiErrorCode, apiErrorMessage);
        }

        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;
        if (trans_key == null || developer_id == null) {
            return new VoidResponse(ERROR_CODE_901,
                    "The TransactionKey has not been generated, this is required to perform credit functions");
        }

        VoidRequest voidRequest = new VoidRequest();
        try {
            Gson gson = new Gson();
            voidRequest = gson.fromJson(requestData, VoidRequest.class);
        } catch (Exception e) {
            return new VoidResponse("1", "Invalid Parameter");
        }

        // Looks up the gateway id in the local log. A null row only means no tip is added to the
        // void request.
        Transaction voidTransaction = Logging.getTransactionByID(context, voidRequest.void_.transactionID);
        VoidTSYSRequest voidRequestTSYS = new VoidTSYSRequest(developer_id, trans_key,
                voidRequest.void_.transactionID, null);
        // The amount is set from the request after construction. The stored tip is added only when
        // that row's tip is non-zero: a stored "1.50" is sent, while "0.00" is left out.
        voidRequestTSYS.setTransactionAmount(voidRequest.getAmount());

        if (voidTransaction != null && MoneyUtil.isNotZeroAmount(voidTransaction.tip))
            voidRequestTSYS.setTip(voidTransaction.tip);

        Gson gsonTSYS = new GsonBuilder().registerTypeAdapter(VoidTSYSRequest.class,
                new VoidJsonSerializer()).create();
        OlaLog.i(TAG, "Void TSYS request sent for transaction: " + voidRequest.void_.transactionID);

        RequestBody body = RequestBody.create(JSON, gsonTSYS.toJson(voidRequestTSYS));
        String json = post(body);

        if (json.equals(TIMEOUT_RESPONSE)) {
            json = "{\"VoidResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
        }

        VoidTSYSResponse voidTSYSResponse = gsonTSYS.fromJson(json, VoidTSYSResponse.class);

        String time = Util.getCurrentTimeUsingCalendar();

        String responseCode;
        if (voidTSYSResponse.getStatus().equals("PASS")) {
            responseCode = "0";
        } else {
            responseCode = voidTSYSResponse.getResponseMessage();
        }
        // The void row logs tip "0.00", the request amount in the subtotal slot and tax "0", with
        // an empty order id and quantity 0.
        Logging.transaction("Void", voidRequest.getAmount(), voidTSYSResponse.getAuthCode(),
                voidTSYSResponse.getCardType(), TSYS_2, voidTSYSResponse.getHostResponseCode(),
                voidTSYSResponse.getResponseMessage(), voidTSYSResponse.getStatus(),
                voidTSYSResponse.getTransactionID(),
                time, "Void", "", "0.00", voidRequest.getAmount(), "0", 0, context);
        voidResponse = new VoidResponse(responseCode,
                voidTSYSResponse.getResponseMessage(), voidTSYSResponse.getVoidedAmount(),
                voidTSYSResponse.getTransactionID(), time);
        Gson returnVoidResp = new Gson();
        OlaLog.i(TAG, "TSYS Void response from SDK: " + returnVoidResp.toJson(voidResponse));
        return voidResponse;
    }

    /**
     * Keyed sale flow, parallel to the keyed authorize: the same checks in the same order, the
     * same name split and subtotal derivation. It adds terminal fields and card-type rules, and a
     * database read guards the printing step. For EMV it only announces the trade, and only when
     * showTransactionStatus is set.
     */
    @Override
    public SaleResponse sale(final String requestData, final Context context,
                             final Boolean showTransactionStatus) {
        OlaLog.i(TAG, "Sale Request from app received");

        String apiErrorCode = Settings.getProfileInstance(context).error;
        if (apiErrorCode.equals(ERROR_CODE_900)) {
            String apiErrorMessage = Settings.getProfileInstance(context).errorMsg;
            return new SaleResponse(apiErrorCode, apiErrorMessage);
        }

        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;
        if (trans_key == null || developer_id == null) {
            return new SaleResponse(ERROR_CODE_901,
                    "The TransactionKey has not been generated, this is required to perform credit functions");
        }

        // Same background Printer construction as in authorize, overlapping parsing and the
        // network call.
        Thread printerThread = new Thread() {
            public void run() {
                printer = new Printer(context);
            }
        };
        printerThread.start();

        saleRequest = new SaleRequest();
        // The database helper is opened before parsing. The MANUAL branch needs it for the
        // reference id and the configuration row, and the EMV branch needs it for the row count.
        DBHelper db = new DBHelper(context);

        try {
            Gson gsonLocal = new Gson();
            saleRequest = gsonLocal.fromJson(requestData, SaleRequest.class);
            // Subtotal and tax are read from the sale object directly. A body without a sale
            // object makes these reads throw inside the try, so it also ends with code 1.
            subtotal = saleRequest.sale.subtotal;
            tax = saleRequest.sale.tax;
        } catch (Exception e) {
            return saleResponse = new SaleResponse("1", "Invalid Parameter");
        }

        if (TextUtils.isEmpty(saleRequest.sale.orderID)) {
            return saleResponse = new SaleResponse("8", "orderID should not be null");
        }

        saleResponse = new SaleResponse();
        String transactionType = "Sale";

        switch (saleRequest.getCardDataSource()) {
            case "MANUAL":
                String cardHolderLastName;
                String cardHolderFirstName;
                try {
                    String fullName = saleRequest.sale.cardHolderName;
                    String[] nameParts = fullName.split(" ");
                    cardHolderFirstName = nameParts[0];
                    cardHolderLastName = nameParts[1];
                } catch (Exception e) {
                    return saleResponse = new SaleResponse("12", "Invalid CardHolderName");
                }

                String tip = saleRequest.getTip();
                String totalAmount = saleRequest.getAmount();
                subtotal = saleRequest.getAmount();
                if (MoneyUtil.isNotZeroAmount(tip)) {
                    float subtotalFloat = Float.parseFloat(totalAmount) - Float.parseFloat(tip);
                    subtotal = Utils.amountFormatter.format(Utils.round(subtotalFloat, 2));
                }

                // A "mastercard" number gets the software PIN capability and the FINAL
                // authorization indicator. A "visa" number has cvv2 cleared. An "amex" number
                // switches the input mode to the keyed-CID variant. Other numbers keep the
                // defaults and no indicator.
                String pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
                String cardDataInputMode = CARD_DATA_INPUT_MODE;
                String authorizationIndicator = null;
                String cardNumber = saleRequest.getCardNumber();
                if (cardNumber != null && !TextUtils.isEmpty(cardNumber)) {
                    if (EMVUtil.returnCardType(cardNumber).equals("mastercard")) {
                        pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
                        authorizationIndicator = AUTHORIZATION_INDICATOR;
                    } else if (EMVUtil.returnCardType(cardNumber).equals("visa")) {
                        saleRequest.sale.cvv2 = null;
                    } else if (EMVUtil.returnCardType(cardNumber).equals("amex")) {
                        cardDataInputMode = CARD_DATA_INPUT_MODE_AMEX;
                    }
                }

                // Besides the fields authorize sends, the sale carries the public developer value,
                // card capture capability, presence details, the chosen input mode, a fixed
                // signature method string and the output capability.
                SaleTSYSRequest saleRequestTSYS = new SaleTSYSRequest(developer_id, trans_key,
                        saleRequest.sale.cardDataSource, totalAmount, tip, CURRENCY_CODE,
                        saleRequest.sale.cardNumber, saleRequest.sale.expirationDate,
                        saleRequest.sale.cvv2, saleRequest.sale.addressLine1,
                        saleRequest.sale.zip, saleRequest.sale.orderID,
                        cardHolderFirstName, cardHolderLastName,
                        TERMINAL_CAPABILITY, TERMINAL_OPERATING_ENVIRONMENT,
                        CARDHOLDER_AUTHENTICATION_METHOD, pinEntryCapability,
                        TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH,
                        DEVELOPER_ID, TERMINAL_CARD_CAPTURE_CAPABILITY,
                        CARDHOLDER_PRESENT_DETAIL, CARD_PRESENT_DETAIL,
                        cardDataInputMode, "MERCHANT_CARD_ACCEPTOR_SIGNATURE",
                        CARD_DATA_OUTPUT_CAPABILITY);

                // The indicator is set only when chosen above, that is, for "mastercard" numbers;
                // otherwise it stays unset.
                if (authorizationIndicator != null) {
                    saleRequestTSYS.setAuthorizationIndicator(authorizationIndicator);
                }

                saleRequestTSYS.setExternalReferenceID(Utils.getExtReferenceIDForTSYS(db));
                Gson gsonDevPOS = new GsonBuilder().registerTypeAdapter(SaleTSYSRequest.class,
                        new SaleJsonSerializer()).create();
                String jsonTSYSRequest = gsonDevPOS.toJson(saleRequestTSYS);
                OlaLog.i(TAG, "MANUAL TSYS Sale Request sent for order: " + saleRequest.sale.orderID);

                RequestBody requestBody = RequestBody.create(JSON, jsonTSYSRequest);
                String json = post(requestBody);

                if (json.equals(TIMEOUT_RESPONSE)) {
                    json = "{\"SaleResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
                }

                SaleTSYSResponse saleResponseTSYS = new SaleTSYSResponse();
                saleResponseTSYS = gsonDevPOS.fromJson(json, SaleTSYSResponse.class);
                String responseCode;
                String transactionID = saleResponseTSYS.gettransactionID();
                String responseMessage = saleResponseTSYS.getresponseMessage();
                String status = saleResponseTSYS.getstatus();
                String authCode = saleResponseTSYS.getauthCode();
                // The card token returned is the literal "CardToken", not a value read from the
                // reply.
                String cardToken = "CardToken";
                String number = saleResponseTSYS.getmaskedCardNumber();
                String cardType = saleResponseTSYS.getcardType();
                String firstName = saleResponseTSYS.getfirstName();
                String lastName = saleResponseTSYS.getlastName();
                String expirationDate = saleResponseTSYS.getexpirationDate();

                String amount = saleResponseTSYS.gettotalAmount();
                String tips = saleResponseTSYS.gettip();
                String time = Util.getCurrentTimeUsingCalendar();
                String avs = saleResponseTSYS.getaddressVerificationCode();
                String cvv = saleResponseTSYS.getcvvVerificationCode();

                int key = 0;
                if (saleResponseTSYS.getstatus().equals("PASS")) {
                    responseCode = "0";
                    // Approved sales log the reply's total and tip with the derived subtotal and
                    // the shared tax. Declines below log the request amount and tip instead.
                    key = Logging.transaction(transactionType, amount,
                            saleResponseTSYS.getauthCode(), saleResponseTSYS.getcardType(),
                            TSYS_2, saleResponseTSYS.getHostResponseCode(),
                            saleResponseTSYS.getresponseMessage(), saleResponseTSYS.getstatus(),
                            saleResponseTSYS.gettransactionID(), time, transactionType,
                            saleRequest.sale.orderID, tips, subtotal, tax, saleRequest.sale.qty, context);
                    if (showTransactionStatus) {
                        Intent iDispatchTran = new Intent(TRANSACTION_APPROVED);
                        iDispatchTran.putExtra(AMOUNT, saleResponseTSYS.gettotalAmount());
                        iDispatchTran.putExtra(REF, String.valueOf(key));
                        context.sendBroadcast(iDispatchTran);
                    }

                    // Configuration row 1 is read first, and printing sits in the same try. An
                    // SQLException from that read therefore skips the receipt as well; the error
                    // is only logged and the response still returns.
                    Configuration config = new Configuration();
                    try {
                        config = db.getById(Configuration.class, 1);
                        if (saleRequest.getPrint().equals("Y")) {
                            try {
                                printerThread.join();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            PrintThread print = new PrintThread(key, context, printer);
                            print.start();
                        }
                    } catch (SQLException e) {
                        Log.e(TAG, "error make config", e);
                    }
                } else {
                    responseCode = saleResponseTSYS.getresponseMessage();
                    if (showTransactionStatus) {
                        Intent iDispatchTransNo = new Intent(TRANSACTION_DECLINED);
                        iDispatchTransNo.putExtra("ErrorMsg", saleResponseTSYS.getresponseMessage());
                        context.sendBroadcast(iDispatchTransNo);
                    }
                    key = Logging.transaction(transactionType, saleRequest.getAmount(),
                            saleResponseTSYS.getauthCode(), saleResponseTSYS.getcardType(),
                            TSYS_2, saleResponseTSYS.getHostResponseCode(),
                            saleResponseTSYS.getresponseMessage(), saleResponseTSYS.getstatus(),
                            saleResponseTSYS.gettransactionID(), time, transactionType,
                            saleRequest.sale.orderID, saleRequest.getTip(), subtotal, tax,
                            saleRequest.sale.qty, context);
                }
                OlaLog.i(TAG, "MANUAL Sale response returned with status: "
                        + saleResponseTSYS.getstatus() + " Transaction ID: "
                        + saleResponseTSYS.gettransactionID());
                return new SaleResponse(responseCode, responseMessage, String.valueOf(key), transactionID,
                        time, status, authCode, amount, tips, avs, cvv, cardType,
                        number, cardToken, expirationDate, firstName, lastName);

            case "EMV":
                //this method can not be used for EMV trade
                if (showTransactionStatus) {
                    int orderId = 0;
                    try {
                        // Same announce-only EMV handling as authorize. It counts rows through the
                        // helper opened earlier and tags the broadcast with trans_type Sale.
                        orderId = db.getAll(Transaction.class).size() + 1;
                        OlaLog.i(TAG, "Sale trans initiated in the app response returned. Trans ID: " + orderId);
                        saleResponse = new SaleResponse("0",
                                "EMV transaction initiated in the app!",
                                "Sale", String.valueOf(orderId),
                                saleRequest.getAmount(), saleRequest.getTip());
                    } catch (SQLException e) {
                        OlaLog.e(TAG, "Sale error getting data from DB!", e);
                        saleResponse = new SaleResponse("0", "EMV transaction initiated in the app!");
                    }

                    Intent iDispatchTran = new Intent("EMV initiated");
                    iDispatchTran.putExtra(AMOUNT, saleRequest.getAmount());
                    iDispatchTran.putExtra("trans_type", "Sale");
                    OlaLog.i(TAG, "Amounts in https sale request: " + saleRequest.getAmount() + "; " + "tip: " + saleRequest.getTip());
                    if (MoneyUtil.isNotZeroAmount(saleRequest.getTip())) {
                        iDispatchTran.putExtra("tip", saleRequest.getTip());
                    }
                    iDispatchTran.putExtra(REF, String.valueOf(orderId));
                    context.sendBroadcast(iDispatchTran);
                    return saleResponse;
                } else {
                    return new SaleResponse("10",
                            "Invalid CardDataSource!. EMV Transaction can be started with listener only!");
                }

            case "SWIPE":
                return saleResponse = new SaleResponse("10",
                        "Direct SWIPE transaction can not be started! Card can be swiped on chip fallback only.");
            default:
                return saleResponse = new SaleResponse("10", "Invalid CardDataSource");
        }
    }

    /**
     * Listener-based EMV sale, built like the listener authorize. It parses the request, sets the
     * shared subtotal and tax, and for EMV creates a new manager and starts the trade, returning
     * code 0 before any result. Other sources get code 10.
     */
    @Override
    public SaleResponse sale(final String requestData, final Context context,
                             final Boolean broadcast, final EMVStatusListener listener) {
        OlaLog.i(TAG, "Sale request from app received");
        saleRequest = new SaleRequest();
        saleResponse = new SaleResponse();

        try {
            Gson gsonLocal = new Gson();
            saleRequest = gsonLocal.fromJson(requestData, SaleRequest.class);
            subtotal = saleRequest.getSubtotal();
            tax = saleRequest.getTax();
        } catch (Exception e) {
            return saleResponse = new SaleResponse("1", "Invalid parameter");
        }

        if (saleRequest.getCardDataSource().equals("EMV")) {
            emvManager = new EMVManagerTSYS(context, new EMVCallbackListener() {
                @Override
                public void updateTextField(String fieldName) {
                    listener.onTransactionStatusUpdate(fieldName);
                }

                @Override
                public void showTransactionResult(int status,
                                                  com.zenvevo.olapaysdk.emv.model.Transaction transaction) {
                    String posType = transaction.getPosInputType();
                    // false only for POS input type "02"
                    final boolean emvState = !posType.equals("02");

                    // The order id comes from the saleRequest field when the callback runs, so a
                    // later sale call that replaces the field changes what this trade records.
                    transaction.setOrderID(saleRequest.getOrderID());
                    String receiptText;
                    // Same printing rule as the authorize callback: print flag "Y" plus approval
                    // or the printDeclined setting. printDouble chooses between one copy and
                    // merchant plus customer copies, and errors are only logged.
                    if (saleRequest.getPrint().equals("Y") && (status == 0
                            || Settings.getProfileInstance(context).featureSettings.printDeclined)) {
                        try {
                            listener.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                            if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                receiptText = EMVToolsUtil.print(emvState, transaction, "", context, new Printer(context));
                            } else {
                                EMVToolsUtil.print(emvState, transaction, "Merchant Copy", context, new Printer(context));
                                receiptText = EMVToolsUtil.print(emvState, transaction, "Customer Copy", context, new Printer(context));
                            }
                            Log.i(TAG, "showTransactionStatus: receipt text: \n" + receiptText);
                        } catch (Exception e) {
                            Log.e(TAG, "Receipt printing error: ", e);
                        }
                    }

                    if (status == 0) {
                        SoundManager.playSound(1, 2);
                        listener.onTransactionApproved(transaction.getRef(), transaction);
                    } else {
                        SoundManager.playSound(0, 0);
                        listener.onTransactionDeclined("Transaction Declined!\n" + transaction.getApproval());
                    }
                    emvManager.deleteEMVCoreInstances();
                }

                @Override
                public void returnFailureStatus(String status) {
                    listener.onTransactionDeclined(status);
                    emvManager.deleteEMVCoreInstances();
                }
            }, this);
            Log.i(TAG, "sale: amount: " + saleRequest.getAmount() + "; " + saleRequest.getTip());
            emvManager.doTrade(saleRequest.getAmount(), saleRequest.getTip(),
                    saleRequest.getTax(), "Sale");
            saleResponse = new SaleResponse("0",
                    "EMV transaction initiated! Transacation status will be shown in listener!");
        } else {
            saleResponse = new SaleResponse("10",
                    "Invalid CardDataSource. Use 'EMV' cardDataSource with EMVListener provided only!");
        }
        return saleResponse;
    }

    @Override
    public void saleSwipe(final String requestData, final Context context) {
    }

    /**
     * Always answers code 1 without sending anything; the message says debit starts from the
     * application when a debit chip card is used.
     */
    @Override
    public DebitResponse debit(final String requestData, final Context context,
                               final Boolean broadcast) {
        return new DebitResponse("1",
                "Debit transaction started automatically from application when Debit Chip card used!");
    }

    /**
     * Adjusts the tip on a logged transaction. Unlike the other gateway calls, it makes no profile
     * error or key check. It needs the local row for the id; without one it answers code 1 without
     * contacting the host. On PASS, the row is marked TIPPED with the new total and tip.
     */
    @Override
    public TipAdjustResponse tip(String requestData, Context context) {
        OlaLog.i(TAG, "\nTipAdjust Request from app: " + requestData);
        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;

        TipAdjustRequest tipAdjustRequest = new TipAdjustRequest();
        try {
            Gson gson = new Gson();
            tipAdjustRequest = gson.fromJson(requestData, TipAdjustRequest.class);
        } catch (Exception e) {
            return new TipAdjustResponse("1", "Invalid Parameter");
        }

        Transaction edited = Logging.getTransactionByID(context, tipAdjustRequest.getTransactionID());
        if (edited != null) {
            // The local row id is kept so an approved tip can be written back to the same row.
            int editedId = edited.id;

            // The new tip and target id come from the tipAdjust object of the request, and the
            // public developer value is added.
            TipAdjustTSYSRequest tipAdjustTSYSRequest = new TipAdjustTSYSRequest(
                    developer_id, trans_key, tipAdjustRequest.tipAdjust.tip,
                    tipAdjustRequest.tipAdjust.transactionID, DEVELOPER_ID);

            GsonBuilder gsonBuilderTSYS = new GsonBuilder();
            gsonBuilderTSYS.registerTypeAdapter(TipAdjustTSYSRequest.class,
                    new TipAdjustJsonSerializer());
            Gson gsonTSYS = gsonBuilderTSYS.create();
            OlaLog.i(TAG, "tsys tipAdjust request sent for transaction: " + tipAdjustRequest.tipAdjust.transactionID);

            RequestBody body = RequestBody.create(JSON, gsonTSYS.toJson(tipAdjustTSYSRequest));
            String json = post(body);

            if (json.equals(TIMEOUT_RESPONSE)) {
                json = "{\"TipAdjustmentResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
            }
            TipAdjustTSYSResponse tipAdjustTSYSResponse = new TipAdjustTSYSResponse();
            tipAdjustTSYSResponse = gsonTSYS.fromJson(json, TipAdjustTSYSResponse.class);

            String time = Util.getCurrentTimeUsingCalendar();
            String responseCode;
            if (tipAdjustTSYSResponse.getStatus().equals("PASS")) {
                // The tip is saved using the context held in olaPay's config rather than the
                // context argument. The row is updated only on PASS, while the TipAdjustment entry
                // below is logged for both outcomes.
                Logging.saveTipAmountInTransaction(editedId, "TIPPED", tipAdjustTSYSResponse.getTotalAmount(),
                        tipAdjustTSYSResponse.getTip(), olaPay.config.context);
                responseCode = "0";
            } else {
                responseCode = tipAdjustTSYSResponse.getResponseMessage();
            }
            // The log entry takes subtotal and tax from the shared fields, that is, from the last
            // request that set them. It puts the reply's responseCode in the slot that other
            // operations fill with the host response code.
            Logging.transaction("TipAdjustment", tipAdjustTSYSResponse.getTotalAmount(), "",
                    "", TSYS_2, tipAdjustTSYSResponse.getResponseCode(),
                    tipAdjustTSYSResponse.getResponseMessage(), tipAdjustTSYSResponse.getStatus(),
                    tipAdjustTSYSResponse.getTransactionID(), time, "TipAdjustment",
                    "", tipAdjustTSYSResponse.getTip(), subtotal, tax, 0, context);
            TipAdjustResponse tipAdjustResponse = new TipAdjustResponse(responseCode,
                    tipAdjustTSYSResponse.getResponseMessage(), tipAdjustTSYSResponse.getTotalAmount(),
                    tipAdjustTSYSResponse.getTip(), tipAdjustTSYSResponse.getTransactionID(),
                    time);
            Gson returnTAResp = new Gson();
            OlaLog.i(TAG, "TipAdjust response returned from SDK: " + returnTAResp.toJson(tipAdjustResponse));
            return tipAdjustResponse;
        }
        OlaLog.e(TAG, "Transaction doesn't exist. Can'e execute TipAdjust Request. Error status returned!");
        return new TipAdjustResponse("1", "Original transaction not found in database. Can not execute tip request.");
    }

    /**
     * Keyed return. After the 900 and 901 checks, it builds either a reference return, when a
     * transaction id is given, or a card return from keyed card data. It then posts the request,
     * logs the result and may print a receipt on approval.
     */
    @Override
    public ReturnResponse return_(final String requestData, final Context context,
                                  final Boolean showTransactionStatus) {
        OlaLog.i(TAG, "\nReturn Request from app received");

        String apiErrorCode = Settings.getProfileInstance(context).error;
        if (apiErrorCode.equals(ERROR_CODE_900)) {
            String apiErrorMessage = Settings.getProfileInstance(context).errorMsg;
            return new ReturnResponse(apiErrorCode, apiErrorMessage);
        }

        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;
        if (trans_key == null || developer_id == null) {
            return new ReturnResponse(ERROR_CODE_901,
                    "The TransactionKey has not been generated, this is required to perform credit functions");
        }

        Thread printerThread = new Thread() {
            public void run() {
                printer = new Printer(context);
            }
        };
        printerThread.start();

        returnRequest = new ReturnRequest();
        try {
            Gson gsonLocal = new Gson();
            returnRequest = gsonLocal.fromJson(requestData, ReturnRequest.class);
        } catch (Exception e) {
            returnResponse = new ReturnResponse("1", "Invalid Parameter");
            return returnResponse;
        }

        returnResponse = new ReturnResponse();
        RequestBody returnBody;

        // The switch handles MANUAL and SWIPE. Both MANUAL forms share the post, timeout handling
        // and logging that follow the inner if.
        switch (returnRequest.getCardDataSource()) {
            case "MANUAL":
                // A transaction id selects the reference form: the request amount and id are sent,
                // plus the stored tip when the local row has a non-zero one, serialized by
                // ReturnReferenceJsonSerializer.
                if (returnRequest.return_.transactionID != null) {
                    Transaction returnedTransaction = Logging.getTransactionByID(context,
                            returnRequest.return_.transactionID);

                    ReturnTSYSRequest returnRequestTSYS = new ReturnTSYSRequest(
                            developer_id, trans_key, returnRequest.getAmount(),
                            returnRequest.return_.transactionID, DEVELOPER_ID);

                    if (returnedTransaction != null && MoneyUtil.isNotZeroAmount(returnedTransaction.tip))
                        returnRequestTSYS.setTip(returnedTransaction.tip);

                    Gson gsonDevPOS = new GsonBuilder().registerTypeAdapter(ReturnTSYSRequest.class,
                            new ReturnReferenceJsonSerializer()).create();
                    OlaLog.i(TAG, "Return TSYS request sent for transaction: " + returnRequest.return_.transactionID);
                    returnBody = RequestBody.create(JSON, gsonDevPOS.toJson(returnRequestTSYS));

                } else {
                    // Without an id, the card is keyed: a "mastercard" number gets the software
                    // PIN capability and a "visa" number has cvv2 cleared. ReturnJsonSerializer
                    // then shapes the request with card number, expiry and terminal values.
                    String pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY;
                    String cardNumber = returnRequest.return_.cardNumber;
                    if (cardNumber != null && !TextUtils.isEmpty(cardNumber)) {
                        if (EMVUtil.returnCardType(cardNumber).equals("mastercard")) {
                            pinEntryCapability = TERMINAL_AUTHENTICATION_CAPABILITY_MC;
                        } else if (EMVUtil.returnCardType(cardNumber).equals("visa")) {
                            returnRequest.return_.cvv2 = null;
                        }
                    }

                    ReturnTSYSRequest returnRequestTSYS = new ReturnTSYSRequest(
                            developer_id, trans_key, "MANUAL", returnRequest.getAmount(),
                            returnRequest.return_.cardNumber, returnRequest.return_.expirationDate,
                            returnRequest.return_.cvv2, TERMINAL_CAPABILITY,
                            TERMINAL_OPERATING_ENVIRONMENT, CARDHOLDER_AUTHENTICATION_METHOD,
                            pinEntryCapability, TERMINAL_OUTPUT_CAPABILITY, MAX_PIN_LENGTH, DEVELOPER_ID);

                    Gson gsonDevPOS = new GsonBuilder().registerTypeAdapter(ReturnTSYSRequest.class,
                            new ReturnJsonSerializer()).create();
                    returnBody = RequestBody.create(JSON, gsonDevPOS.toJson(returnRequestTSYS));
                }

                String returnJson = post(returnBody);

                if (returnJson.equals(TIMEOUT_RESPONSE)) {
                    returnJson = "{\"ReturnResponse\":{\"status\":\"FAIL\",\"responseCode\":\"E0910\",\"responseMessage\":\"Timeout\", \"authCode\":\"OFFLINE (Timeout)\", \"hostResponseCode\":\"Z3\"}}";
                }

                ReturnTSYSResponse returnResponseTSYS = new ReturnTSYSResponse();
                // The reply is parsed with a plain Gson, since neither serializer is registered
                // for the response type.
                returnResponseTSYS = new Gson().fromJson(returnJson, ReturnTSYSResponse.class);

                String transactionID = returnResponseTSYS.getTransactionID();

                String time = Util.getCurrentTimeUsingCalendar();
                int key;
                String responseCode;
                if (returnResponseTSYS.getStatus().equals("PASS")) {
                    responseCode = "0";
                    // Approved returns log the reply's returned amount, converted by MoneyUtil, in
                    // the subtotal slot; declines log the shared subtotal instead. This method
                    // never sets subtotal or tax, so those values come from an earlier request, or
                    // "0" if there was none.
                    key = Logging.transaction("Return", returnRequest.getAmount(), returnResponseTSYS.getAuthCode(),
                            returnResponseTSYS.getCardType(), TSYS_2, returnResponseTSYS.getHostResponseCode(),
                            returnResponseTSYS.getResponseMessage(), returnResponseTSYS.getStatus(),
                            transactionID, time, "Return", "",
                            "0.00", MoneyUtil.getTSYSDollarAmountValue(returnResponseTSYS.getReturnedAmount()), tax, 0, context);
                    if (showTransactionStatus) {
                        Intent iDispatchTran = new Intent(TRANSACTION_APPROVED);
                        iDispatchTran.putExtra(AMOUNT, returnResponseTSYS.getReturnedAmount());
                        iDispatchTran.putExtra(REF, String.valueOf(key));
                        context.sendBroadcast(iDispatchTran);
                    }
                    // Printing runs only on approval with print "Y", after joining the
                    // printer-building thread so the shared printer field is assigned.
                    if (returnRequest.getPrint().equals("Y")) {
                        try {
                            printerThread.join();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        PrintThread print = new PrintThread(key, context, printer);
                        print.start();
                    }
                } else {
                    responseCode = returnResponseTSYS.getResponseMessage();
                    if (showTransactionStatus) {
                        Intent iDispatchTranNo = new Intent(TRANSACTION_DECLINED);
                        iDispatchTranNo.putExtra("ErrorMsg", returnResponseTSYS.getResponseMessage());
                        context.sendBroadcast(iDispatchTranNo);
                    }
                    key = Logging.transaction("Return", returnRequest.getAmount(), returnResponseTSYS.getAuthCode(),
                            returnResponseTSYS.getCardType(), TSYS_2, returnResponseTSYS.getHostResponseCode(),
                            returnResponseTSYS.getResponseMessage(), returnResponseTSYS.getStatus(),
                            transactionID, time, "Return", "",
                            "0.00", subtotal, tax, 0, context);
                }
                // This ReturnResponse constructor takes the card type first, then the code,
                // message and local ref.
                ReturnResponse sdkReturnResponse = new ReturnResponse(
                        returnResponseTSYS.getCardType(), responseCode,
                        returnResponseTSYS.getResponseMessage(), String.valueOf(key),
                        returnResponseTSYS.getExpirationDate(), returnResponseTSYS.getMaskedCardNumber(),
                        returnResponseTSYS.getReturnedAmount(), transactionID, time);
                Gson returnRetResp = new Gson();
                OlaLog.i(TAG, "Return response returned from SDK: " + returnRetResp.toJson(sdkReturnResponse));
                return sdkReturnResponse;
            // SWIPE answers with code "10" together with a refusal message.
            case "SWIPE":
                return returnResponse = new ReturnResponse("10",
                        "Direct SWIPE transaction can not be started! Card can be swiped on chip fallback only.");
        }
        // Any source other than MANUAL or SWIPE, EMV included, leaves the switch, and the method
        // returns null. Callers must handle a null response.
        return null;
    }

    /**
     * Listener-based EMV return. It parses the request, picks the trade type and starts the chip
     * trade, then returns code 0 at once; results arrive through the listener. Other sources get
     * code 10.
     */
    @Override
    public ReturnResponse return_(final String requestData, final Context context, final Boolean broadcast, final EMVStatusListener listener) {
        OlaLog.i(TAG, "\nReturn Request from app received");

        ReturnRequest returnEMVRequest = new ReturnRequest();
        ReturnResponse returnEMVResponse = new ReturnResponse();
        try {
            Gson gson = new Gson();
            returnEMVRequest = gson.fromJson(requestData, ReturnRequest.class);
        } catch (Exception e) {
            return new ReturnResponse("1", "Invalid Parameter");
        }

        String transactionType = "Return";
        // A non-null lastName value in the request replaces "Return" as the trade type passed to
        // doTrade.
        if (returnEMVRequest.getLastName() != null) {
            transactionType = returnEMVRequest.getLastName();
        }

        if (returnEMVRequest.getCardDataSource().equals("EMV")) {

            // The print flag is copied into a final local before the callback is built. Unlike the
            // authorize and sale callbacks, this one does not read a shared request field.
            final String printStatus = returnEMVRequest.getPrint();
            emvManager = new EMVManagerTSYS(context, new EMVCallbackListener() {
                @Override
                public void updateTextField(String fieldName) {
                    listener.onTransactionStatusUpdate(fieldName);
                }

                @Override
                public void showTransactionResult(int status,
                                                  com.zenvevo.olapaysdk.emv.model.Transaction transaction) {
                    String posType = transaction.getPosInputType();
                    // false only for POS input type "02"
                    final boolean emvState = !posType.equals("02");

                    // Returns carry no order id, so the receipt transaction gets an empty one.
                    transaction.setOrderID("");
                    String receiptText;
                    if (printStatus.equals("Y") && (status == 0
                            || Settings.getProfileInstance(context).featureSettings.printDeclined)) {
                        try {
                            listener.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                            if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                receiptText = EMVToolsUtil.print(emvState, transaction, "", context, new Printer(context));
                            } else {
                                EMVToolsUtil.print(emvState, transaction, "Merchant Copy", context, new Printer(context));
                                receiptText = EMVToolsUtil.print(emvState, transaction, "Customer Copy", context, new Printer(context));
                            }
                            Log.i(TAG, "showTransactionStatus: receipt text: \n" + receiptText);
                        } catch (Exception e) {
                            Log.e(TAG, "Receipt printing error: ", e);
                        }
                    }

                    if (status == 0) {
                        SoundManager.playSound(1, 2);
                        listener.onTransactionApproved(transaction.getRef(), transaction);
                    } else {
                        SoundManager.playSound(0, 0);
                        listener.onTransactionDeclined("Transaction Declined!\n" + transaction.getApproval());
                    }
                    emvManager.deleteEMVCoreInstances();
                }

                @Override
                public void returnFailureStatus(String status) {
                    listener.onTransactionDeclined(status);
                    emvManager.deleteEMVCoreInstances();
                }
            }, this);

            // Tip and tax are both passed to doTrade as "0", so the trade covers only the
            // requested amount.
            Log.i(TAG, "return: amount: " + returnEMVRequest.getAmount() + "; " + "$0.00 tip");
            // return doesn't have tip
            emvManager.doTrade(returnEMVRequest.getAmount(), "0", "0", transactionType);
            returnEMVResponse = new ReturnResponse("0", "EMV transaction initiated! Transacation status will be shown in listener!");
        } else {
            returnEMVResponse = new ReturnResponse("10", "Invalid CardDataSource. Use 'EMV' cardDataSource with EMVListener provided only!");
        }

        return returnEMVResponse;
    }

    @Override
    public void returnSwipe(final String requestData, final Context context) {
    }

    /**
     * Fetches a named report from the host and keeps the rows whose batch date falls in the
     * requested range. It makes no profile error or key check. On FAIL it answers with the gateway
     * message and no rows.
     */
    @Override
    public ReportResponse report(String requestData, Context context) {
        OlaLog.i(TAG, "Report request from app: " + requestData);

        String developer_id = Settings.getProfileInstance(context).device.deviceid;
        String trans_key = Settings.getProfileInstance(context).device.trans_key;

        ReportRequest reportRequest = new ReportRequest();
        ReportResponse reportReturn = new ReportResponse();

        try {
            Gson gson = new Gson();
            reportRequest = gson.fromJson(requestData, ReportRequest.class);
        } catch (Exception e) {
            return new ReportResponse("1", "Invalid Parameter", null);
        }

        ReportTSYSRequest reportTSYSRequest = new ReportTSYSRequest(developer_id, trans_key,
                reportRequest.getReportData.reportName);

        Gson gsonDevPOS = new GsonBuilder().registerTypeAdapter(ReportTSYSRequest.class,
                new ReportJsonSerializer()).create();
        OlaLog.i(TAG, "Report TSYS request sent: " + reportRequest.getReportData.reportName);

        RequestBody requestBody = RequestBody.create(JSON, gsonDevPOS.toJson(reportTSYSRequest));

        // Unlike the other methods, this one does not swap the "Timeout" sentinel for a synthetic
        // FAIL body; it answers the sentinel directly with a Timeout response.
        String jsonResponse = post(requestBody);
        if (jsonResponse.equals(TIMEOUT_RESPONSE)) {
            return new ReportResponse(TIMEOUT_RESPONSE, TIMEOUT_RESPONSE, null);
        }

        ReportTSYSResponse reportTSYSResponse = new ReportTSYSResponse();
        reportTSYSResponse = gsonDevPOS.fromJson(jsonResponse, ReportTSYSResponse.class);
        String responseCode;

        String startDate = reportRequest.getReportData.start_date;
        String endDate = reportRequest.getReportData.end_date;

        if (reportTSYSResponse.getStatus().equals("PASS")) {
            responseCode = "0";
            // Rows come from the nested report data of the reply. The filtered rows go into a new
            // list, and the parsed list is left as it is.
            ArrayList<ReportTSYSResponse.ReportItem> reportItems = reportTSYSResponse.GetReportDataResponse.reportData.ROW;

            ArrayList<ReportTSYSResponse.ReportItem> reportItemsOutput = new ArrayList<>();

            // Missing bounds are replaced with fixed early and late dates, so an open range keeps
            // every row whose batch date parses.
            if (TextUtils.isEmpty(startDate)) {
                startDate = "2000-01-01";
            }

            if (TextUtils.isEmpty(endDate)) {
                endDate = "2050-01-01";
            }

            // The yyyy-MM-dd pattern with Locale.US has to match both the request bounds and the
            // batchDate strings of the rows.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            for (int i = 0; i < reportItems.size(); i++) {
                String date = reportItems.get(i).batchDate;
                try {
                    // Start and end are parsed inside the loop. An unparsable bound therefore
                    // throws for every row and the result is empty, while a row whose own date
                    // fails to parse is logged and left out.
                    Date one = dateFormat.parse(startDate);
                    Date two = dateFormat.parse(endDate);
                    Date three = dateFormat.parse(date);
                    // Each date parses to midnight, and a row is kept when its batch day lies
                    // between the start and end days, both included. Example: with start and end
                    // on the same day, only batches from that day are kept.
                    if (one.getTime() <= three.getTime()
                            && three.getTime() <= two.getTime()) {
                        reportItemsOutput.add(reportItems.get(i));
                    }
                } catch (ParseException e) {
                    Log.e(TAG, "parse error", e);
                }
            }

            reportReturn = new ReportResponse(responseCode,
                    reportTSYSResponse.getResponseMessage(), reportItemsOutput);

        } else {
            // On a non-PASS status, the gateway message is used as both code and message, and no
            // rows are returned.
            responseCode = reportTSYSResponse.getResponseMessage();
            reportReturn = new ReportResponse(responseCode, reportTSYSResponse.getResponseMessage(),
                    null);
        }

        OlaLog.i(TAG, "Report response from SDK: " + new Gson().toJson(reportReturn));
        return reportReturn;
    }

    /**
     * Sends one JSON body to the gateway and returns the raw reply text. The URL follows the
     * profile's testEnv flag, read through the context in olaPay's config rather than any
     * caller's. A new pinned OkHttp client is built for each call.
     */
    private String post(RequestBody body) {
        boolean isTest = Settings.getProfileInstance(olaPay.config.context).featureSettings.testEnv;
        String urlString;
        if (isTest) {
            urlString = TEST_URL;
        } else {
            urlString = PROD_URL;
        }

        /** Certificate Pinning */
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(CERT_PATTERN, CERT_PINS[0])
                .add(CERT_PATTERN, CERT_PINS[1])
                .add(CERT_PATTERN, CERT_PINS[2])
                .build();

        // Read and write timeouts are 30 seconds each. A stalled host surfaces as an IOException
        // and therefore as the Timeout sentinel.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner)
                .build();

        Request request = new Request.Builder()
                .header("content-type", "application/json")
                .url(urlString)
                .post(body)
                .build();

        String responseData = null;
        try {
            // execute() is synchronous, so every operation that posts blocks its caller until a
            // reply or failure. HTTP error statuses do not throw, so their bodies are returned
            // like normal replies. A missing body leaves the result null.
            ResponseBody responseBody = client.newCall(request).execute().body();
            if (responseBody != null) {
                responseData = responseBody.string();
            }
        } catch (IOException e) {
            OlaLog.e(TAG, "TSYS Connection Error: ", e);
            // sendErrorMessage receives the exception message; String.valueOf turns a missing
            // message into the text "null". Every IOException, not only a timeout, yields the same
            // sentinel.
            sendErrorMessage(String.valueOf(e.getMessage()));
            responseData = TIMEOUT_RESPONSE;
            return responseData;
        }

        OlaLog.i(TAG, "Host Response received");
        return responseData;
    }

    /**
     * Posts caller-built JSON unchanged and returns the raw reply or the Timeout sentinel. No
     * parsing or transaction logging happens here.
     */
    @Override
    public String sendTSYSRequest(String json) {
        OlaLog.i(TAG, "Sending TSYS request");
        RequestBody body = RequestBody.create(JSON, json);
        Gson gson = new Gson();
        return post(body);
    }

    /**
     * Runs without the profile error or key checks, since it is what produces the key. The same
     * Gson serializes the request and parses the response, and the timeout sentinel is answered
     * with a FAIL response instead of being parsed.
     */
    @Override
    public KeyResponse genKey(String requestData) {
        OlaLog.i(TAG, "genKey request from app received");

        KeyRequest keyRequest;
        try {
            Gson gson = new Gson();
            // Malformed JSON answers FAIL with code 1 before anything is sent.
            keyRequest = gson.fromJson(requestData, KeyRequest.class);
        } catch (Exception e) {
            return new KeyResponse("FAIL", "1", "Invalid Parameter");
        }

        Gson gson = new GsonBuilder().registerTypeAdapter(KeyRequest.class,
                new KeyJsonSerializer()).create();
        RequestBody body = RequestBody.create(JSON, gson.toJson(keyRequest));

        OlaLog.i(TAG, "GenKey TSYS request sent");
        String json = post(body);
        if (json.equals(TIMEOUT_RESPONSE)) {
            return new KeyResponse("FAIL", "E0910", TIMEOUT_RESPONSE);
        }

        KeyResponse keyResponse;
        // KeyJsonSerializer is registered only for KeyRequest, so Gson's default field mapping
        // reads the reply into KeyResponse.
        keyResponse = gson.fromJson(json, KeyResponse.class);
        return keyResponse;
    }

    /**
     * Always answers code 1 without contacting the host.
     */
    @Override
    public BatchCloseResponse closeBatch(String requestData, Context context) {
        BatchCloseResponse batchCloseResponse;
        batchCloseResponse = new BatchCloseResponse("1", "Batch close funtion not supported for TSYS!");
        return batchCloseResponse;
    }

    /**
     * Releases the EMV core instances of the current trade, if one was started, and clears the
     * field so a second cancel does nothing. The next listener-based call creates a new manager.
     */
    @Override
    public void cancelTransaction(Context context) {
        if (emvManager != null) {
            emvManager.deleteEMVCoreInstances();
        }
        emvManager = null;
    }
}
