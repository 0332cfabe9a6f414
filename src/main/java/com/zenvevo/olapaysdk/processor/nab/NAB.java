/*
 * Processes card payments against a remote host. It turns each SDK request, given as a JSON
 * string, into an XML DETAIL message and exchanges it over a TLS socket using a byte-framed
 * ENQ/STX/ETX/ACK/EOT handshake. It then maps the host's AUTH_RESP code to PASS or FAIL, records
 * the outcome through Logging and answers the caller. Manual-entry and follow-up requests block
 * the calling thread: a worker thread runs send, whose callback stores the parsed reply in a
 * volatile field that the caller polls every 100 ms. EMV requests go to an EMVManager and report
 * through an EMVStatusListener instead. Sends must not overlap, because every socket handler
 * writes through the shared clientSslSocket field.
 */
package com.zenvevo.olapaysdk.processor.nab;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.ralrito.asyncclient.Socket.AsyncTLSSocket;
import com.ralrito.asyncclient.Socket.AsyncTLSSocketEvents;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.R;
import com.zenvevo.olapaysdk.database.Batch;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.EMVManager;
import com.zenvevo.olapaysdk.emv.listener.EMVCallbackListener;
import com.zenvevo.olapaysdk.emv.util.EMVToolsUtil;
import com.zenvevo.olapaysdk.emv.util.MoneyUtil;
import com.zenvevo.olapaysdk.emv.util.NumberUtil;
import com.zenvevo.olapaysdk.emv.util.SoundManager;
import com.zenvevo.olapaysdk.emv.util.Util;
import com.zenvevo.olapaysdk.model.AuthorizeRequest;
import com.zenvevo.olapaysdk.model.AuthorizeResponse;
import com.zenvevo.olapaysdk.model.BatchCloseRequest;
import com.zenvevo.olapaysdk.model.BatchCloseResponse;
import com.zenvevo.olapaysdk.model.CaptureRequest;
import com.zenvevo.olapaysdk.model.CaptureResponse;
import com.zenvevo.olapaysdk.model.DebitRequest;
import com.zenvevo.olapaysdk.model.DebitResponse;
import com.zenvevo.olapaysdk.model.KeyResponse;
import com.zenvevo.olapaysdk.model.ReportRequest;
import com.zenvevo.olapaysdk.model.ReportResponse;
import com.zenvevo.olapaysdk.model.ReturnRequest;
import com.zenvevo.olapaysdk.model.ReturnResponse;
import com.zenvevo.olapaysdk.model.SaleRequest;
import com.zenvevo.olapaysdk.model.SaleResponse;
import com.zenvevo.olapaysdk.model.TipAdjustRequest;
import com.zenvevo.olapaysdk.model.TipAdjustResponse;
import com.zenvevo.olapaysdk.model.VerifyResponse;
import com.zenvevo.olapaysdk.model.VoidRequest;
import com.zenvevo.olapaysdk.model.VoidResponse;
import com.zenvevo.olapaysdk.processor.EMVInteraction;
import com.zenvevo.olapaysdk.processor.EMVStatusListener;
import com.zenvevo.olapaysdk.processor.Logging;
import com.zenvevo.olapaysdk.processor.Processor;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.AuthNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.AuthNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.BatchCloseNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.BatchCloseNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.CaptureNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.CaptureNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.DebitNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.DebitNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.NABBaseRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.ReportNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.ReportNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.ReturnNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.ReturnNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.SaleNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.SaleNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.TipNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.TipNABResponse;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.VoidNABRequest;
import com.zenvevo.olapaysdk.processor.nab.nabmodel.VoidNABResponse;
import com.zenvevo.olapaysdk.processor.tsys.tsysmodel.ReportTSYSResponse;
import com.zenvevo.olapaysdk.utils.OlaLog;
import com.zenvevo.olapaysdk.utils.ToolsUtil;
import com.zenvevo.olapaysdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import wangpos.sdk4.libbasebinder.Printer;

/**
 * Each EMVManager this class creates receives this object as its EMVInteraction. Most instance
 * fields hold per-request state shared between the calling thread and the socket callback thread.
 * Each entry point replaces the fields it uses before it starts, so the values from one request do
 * not carry into the next wait.
 */
public class NAB extends Processor implements EMVInteraction {

    /**
     * Extra keys used on the broadcast Intents sent by this class. AMOUNT carries the amount: on
     * approvals it is getVal's whole-cent form, and on "EMV initiated" it is the decimal amount.
     * REF carries the local transaction id that Logging.transaction returned, or the predicted id
     * in the EMV hand-off.
     */
    private static final String AMOUNT = "Amount";
    private static final String REF = "Ref";
    private static final String TAG = "NAB Processor";
    /**
     * Put into the ErrorMsg extra of a CONNECTION_FAILED broadcast when the context-taking
     * parseXMLToJson cannot read the host reply.
     */
    private static final String PARSE_XML_ERROR = "Error we could not handle the XML response from HOST";
    /**
     * The two host names differ only by environment. send and sendNABRequest choose one from
     * featureSettings.testEnv on each call, and both connect on REMOTE_PORT.
     */
    private final static String PROD_URL = "secure.epx.com";
    private final static String TEST_URL = "secure.epxuap.com";
    private static final int REMOTE_PORT = 8075;
    /**
     * ---------- CONSTANTS ---------
     **/
    private static final byte STX = 0x02;
    /**
     * ASCII control bytes that frame the exchange. The host sends ENQ to ask for the request,
     * which goes out as STX, the XML bytes, ETX and an LRC byte. The host's ACK marks that the
     * request was accepted. ETX inside the reply is answered with ACK, and EOT ends the session.
     * DLE, BEL, NAK and ETB are only reported as progress text.
     */
    private static final byte ETX = 0x03;
    private static final byte EOT = 0x04;
    private static final byte ENQ = 0x05;
    private static final byte ACK = 0x06;
    private static final byte BEL = 0x07;
    private static final byte DLE = 0x10;
    private static final byte NAK = 0x15;
    private static final byte ETB = 0x17;
    /**
     * CONNECTION_FAILED is the Intent action for errors the socket callback cannot turn into a
     * response object. CONNECT_HOST_FAILED is the message put into that Intent when the synthetic
     * failure JSON cannot be built.
     */
    private static final String CONNECTION_FAILED = "Connection Failed";
    private static final String CONNECT_HOST_FAILED = "CONNECT_HOST_FAILED";
    /**
     * send returns this AUTH_RESP in place of a host reply when the connection fails, when the
     * socket closes before a reply was delivered, or when the reply cannot be parsed. authorize,
     * sale, void_, return_ and tip treat it as the signal to send a timeout reversal.
     * responseMessage maps it to FAIL through its default case.
     */
    private static final String CONNECT_UNAVAILABLE_RESPONSE = "Z3";
    /**
     * Processor name passed to Logging.transaction for every transaction recorded here.
     */
    private static final String NAB_2 = "NAB";
    private static final String SWIPE_YOUR_CC_NOW = "Swipe Your card now";
    /**
     * Intent actions broadcast by the blocking authorize, sale and debit paths when the caller
     * asked for a response: approvals carry Amount and Ref, declines carry ErrorMsg with the
     * host's response text.
     */
    private static final String TRANSACTION_APPROVED = "TRANSACTION APPROVED";
    private static final String TRANSACTION_DECLINED = "TRANSACTION DECLINED";
    private static final String TRANSACTION_INITIATED = "Transaction initiated";
    /**
     * Key under which responseMessage stores PASS, FAIL or ACTION. Every entry point compares this
     * value with "PASS" to decide approval, so ACTION counts as not approved.
     */
    private static final String RESULT = "result";
    private static final String ERROR_MSG = "ErrorMsg";
    // Error codes
    private static final String ERROR_CODE_900 = "900";
    /**
     * 900 passes the profile's own error code and message straight back. The blocking authorize,
     * sale and debit calls return 901 when the profile has no trans_key or no deviceid. Capture,
     * void, tip and return report the same condition with the profile's error value instead.
     */
    private static final String ERROR_CODE_901 = "901";
    /**
     * ---------- OBJECT usage section --------------
     **/
    private Printer printer;
    /**
     * Request and response models for the authorize and sale entry points. Each call replaces them
     * at its start, so they only ever describe the request currently being handled.
     */
    private AuthorizeRequest authorizeRequest = new AuthorizeRequest();
    private AuthorizeResponse authorizeResponse = new AuthorizeResponse();
    private SaleRequest saleRequest = new SaleRequest();
    private SaleResponse saleResponse = new SaleResponse();
    /**
     * The socket callback thread writes these and the calling thread polls them. volatile makes
     * the callback's new object visible to the polling loop. Each entry point first replaces its
     * field with an empty instance whose getAuthResp is null, so a reply left over from the
     * previous call cannot end the next wait at once.
     */
    private volatile AuthNABResponse authNABResponse = new AuthNABResponse();
    private volatile SaleNABResponse saleNABResponse = new SaleNABResponse();
    private volatile DebitNABResponse debitNABResponse = new DebitNABResponse();
    private volatile CaptureNABResponse captureNABResponse = new CaptureNABResponse();
    private volatile VoidNABResponse voidNABResponse = new VoidNABResponse();
    private volatile ReturnNABResponse returnNABResponse = new ReturnNABResponse();
    private volatile TipNABResponse tipNABResponse = new TipNABResponse();
    private DebitRequest debitRequest = new DebitRequest();
    private DebitResponse debitResponse = new DebitResponse();
    private volatile ReportNABResponse reportNABResponse = new ReportNABResponse();
    private volatile BatchCloseNABResponse batchCloseNABResponse = new BatchCloseNABResponse();
    /**
     * The socket of the most recent send or sendNABRequest. The anonymous event handlers reach the
     * socket through this field rather than a local, so they write to and disconnect whichever
     * socket was created last.
     */
    private AsyncTLSSocket clientSslSocket;
    /**
     * The current EMV session. Each listener-based entry point replaces it. showTransactionResult,
     * returnFailureStatus and cancelTransaction call deleteEMVCoreInstances on it, and only
     * cancelTransaction clears the field.
     */
    private EMVManager emvManager;
    /**
     * The authorize, sale and debit entry points copy these from the request, and manual tip paths
     * and tip adjustment recompute subtotal. Logging.transaction records them. Capture, void and
     * return do not set them, so those calls record whatever value an earlier call left.
     */
    private String subtotal = "0", tax = "0";

    /**
     * Hands olaPay to Processor. Its config.context is used later for the settings lookup in send
     * and sendNABRequest and for the batch calls made during a timeout reversal.
     */
    public NAB(OlaPay olaPay) {
        super(olaPay);
    }

    /**
     * Runs an authorize request. The call checks the profile, starts building the Printer in the
     * background, parses the request and branches on the card data source. EMV with response true
     * only broadcasts "EMV initiated" and returns. MANUAL builds a CCR2 request, sends it and
     * blocks until the reply arrives. SWIPE is refused with code 10. EMV with response false, and
     * any other source, end at code 10 "Invalid CardDataSource".
     */
    @Override
    public AuthorizeResponse authorize(String requestParam, Context context, Boolean response) {
        String deviceID, ref;
        String err = Settings.getProfileInstance(context).error;
        authorizeRequest = new AuthorizeRequest();
        authorizeResponse = new AuthorizeResponse();
        authNABResponse = new AuthNABResponse();
        String msg;
        // The profile's error field is compared with equals, so it must be non-null. A value of
        // "900" short-circuits every further check and returns the stored errorMsg.
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            authorizeResponse = new AuthorizeResponse(err, msg);
            return authorizeResponse;
        }

        deviceID = Settings.getProfileInstance(context).device.deviceid;
        // An authorize needs both a transaction key and a device id. If either is null the call
        // returns 901 before any request data is read.
        if (Settings.getProfileInstance(context).device.trans_key == null || deviceID == null) {
            authorizeResponse = new AuthorizeResponse(ERROR_CODE_901, "The TransactionKey has not been generated, this is required to perform credit functions");
            return authorizeResponse;
        }

        // Building the Printer runs alongside parsing and the network round trip. It is only
        // joined when a receipt is actually printed, so a request that never prints does not wait
        // for it.
        Thread printerThread = new Thread() {
            @Override
            public void run() {
                printer = new Printer(context);
            }
        };
        printerThread.start();

        try {
            // Any exception while parsing or reading subtotal and tax becomes code 1. Gson returns
            // null for empty input, and the following getSubtotal call then throws
            // NullPointerException, which is also caught here and returns code 1.
            authorizeRequest = new Gson().fromJson(requestParam, AuthorizeRequest.class);
            subtotal = authorizeRequest.getSubtotal();
            tax = authorizeRequest.getTax();
        } catch (Exception e) {   /// Error in the format of the data that was captured in the Request
            authorizeResponse = new AuthorizeResponse("1", "Invalid parameter");
            return authorizeResponse;
        }
        OlaLog.i(TAG, "\nAuthorize request received");
        int transID = 0;
        String transType = "Auth";
        String amount = authorizeRequest.getAmount();
        String tip = authorizeRequest.getTip();
        String orderID = authorizeRequest.getOrderID();

        // Amounts that NumberUtil.isDecimalAmount rejects go through MoneyUtil.centToTollar.
        // Amounts it accepts are used as given, and the same rule applies to the tip.
        if (!NumberUtil.isDecimalAmount(authorizeRequest.getAmount())) {
            amount = MoneyUtil.centToTollar(authorizeRequest.getAmount());
        }
        if (!NumberUtil.isDecimalAmount(authorizeRequest.getTip())) {
            tip = MoneyUtil.centToTollar(authorizeRequest.getTip());
        }
        if (orderID == null || TextUtils.isEmpty(orderID)) {
            orderID = Utils.generateOrderIDValue();
        }
        AuthNABRequest authNABRequest = null;
        // A switch on a String throws NullPointerException when the value is null. A request
        // without a card data source therefore fails here, outside the parameter try-block.
        switch (authorizeRequest.getCardDataSource()) {
            case "EMV":
                if (response) {
                    // Add trans id
                    try {
                        DBHelper dbh = new DBHelper(context);
                        List<Transaction> txs = dbh.getAll(Transaction.class);
                        // The predicted reference is one more than the number of stored
                        // transactions. For example, 41 rows give Ref "42". It is only a
                        // prediction made before any row is written for this payment.
                        transID = (txs.size() + 1);
                        ref = String.valueOf(transID);
                        authorizeResponse = new AuthorizeResponse("0", "EMV transaction initiated in the app!", "Auth", ref, amount, tip);
                    } catch (SQLException e) {
                        OlaLog.e(TAG, "Authorize: error getting data from db", e);
                        // If the database read fails, the response still reports success but
                        // carries no reference. The broadcast below then sends Ref "0".
                        authorizeResponse = new AuthorizeResponse("0", "EMV transaction initiated in the app!");
                    }
                    // The app side receives this broadcast. It carries Amount, trans_type "Auth",
                    // Ref, and tip only when MoneyUtil.isNotZeroAmount accepts it. The method
                    // returns at once and sends nothing to the host.
                    Intent intent = new Intent("EMV initiated");
                    intent.putExtra(AMOUNT, amount);
                    intent.putExtra("trans_type", "Auth");
                    if (MoneyUtil.isNotZeroAmount(tip)) {
                        intent.putExtra("tip", tip);
                    }
                    intent.putExtra(REF, String.valueOf(transID));
                    context.sendBroadcast(intent);
                    return authorizeResponse;
                }
                break;
            case "MANUAL":
                String cardHolderName = authorizeRequest.getCardHolderName();
                String firstName, lastName;
                try {
                    // The name must contain at least two space-separated words. "Jane Doe" gives
                    // Jane and Doe. "Jane" alone throws ArrayIndexOutOfBoundsException, and a null
                    // name throws NullPointerException; both return code 12. "Mary Ann Lee" keeps
                    // only Mary and Ann.
                    String[] nameArray = cardHolderName.split(" ");
                    firstName = nameArray[0];
                    lastName = nameArray[1];
                } catch (Exception e) {
                    OlaLog.e(TAG, "Authorize request; Invalid CardHolderName response!");
                    authorizeResponse = new AuthorizeResponse("12", "Invalid CardHolderName");
                    return authorizeResponse;
                }
                // Getting the transaction number also updates the batch. Every manual request that
                // reaches this point uses up a number, whether or not the host later answers.
                String exp = Utils.getExpiryDateForNAB(authorizeRequest.getExpirationDate()),
                        batchID = String.valueOf(Logging.getCurrentBatchID(context)),
                        transNbr = String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                        cardNbr = authorizeRequest.getCardNumber(), cVVNumber = authorizeRequest.getCVV2(),
                        address = authorizeRequest.getAddressLine1(), city = authorizeRequest.getCity(),
                        state = authorizeRequest.getState(), zipCode = authorizeRequest.getZip();
                // CCR2 is the transaction code this method sends. Sale sends CCR1, capture CCR4,
                // void CCRX, return CCR9, tip CCRN, timeout reversal CCR7, batch close CCRZ and
                // the batch report SS02. The remaining literal arguments are passed through
                // unchanged.
                authNABRequest = new AuthNABRequest(context, "CCR2", "X", amount, batchID, transNbr, cardNbr, exp, cVVNumber, "0", "0", firstName, lastName, address, city, state, zipCode);
                if (MoneyUtil.isNotZeroAmount(tip)) {
                    authNABRequest.setTipAmount(tip);
                    // The request amount already includes the tip, so the recorded subtotal takes
                    // the tip off. For example, an amount of 25.00 with a tip of 5.00 records
                    // 20.00, rounded to two places and formatted by Utils.amountFormatter.
                    subtotal = String.valueOf(Utils.amountFormatter.format(Utils.round(Float.parseFloat(amount) - Float.parseFloat(tip), 2)));
                }
                break;
            case "SWIPE":
                authorizeResponse = new AuthorizeResponse("10", "Direct SWIPE transaction can not be started! Card can be swiped on chip fallback only.");
                return authorizeResponse;
            default:
                break;
        }


        if (authNABRequest != null) {
            final String requestData = buildXML(authNABRequest);
            final int[] respTransID = new int[1];
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // send delivers progress text with a null JSON object and the final reply with
                    // a non-null one. Only the non-null case replaces authNABResponse, which is
                    // what ends the wait below.
                    NAB.this.send(context, requestData, new LogCallback() {
                        @Override
                        public void log(String msg, JSONObject resultJSON) {
                            Log.d("SocketLog", msg);
                            if(resultJSON!=null) {
                                authNABResponse = new Gson().fromJson(resultJSON.toString(), AuthNABResponse.class);
                            }

                        }
                    });
                }
            };
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            // The loop ends once the callback has stored a response whose getAuthResp is non-null.
            // send reports connect failures, early disconnects and unreadable replies with an
            // AUTH_RESP of Z3, so an answer still arrives when the host cannot be reached. An
            // interrupt is printed and polling goes on.
            while (authNABResponse.getAuthResp() == null) {
                try {
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            String serviceResult = "";
            try {
                // The host code becomes PASS, FAIL or ACTION through responseMessage. For example,
                // "00" gives PASS, "05" gives FAIL and "Z3" falls to the default FAIL. A
                // JSONException leaves serviceResult empty, which the checks below treat as a
                // decline.
                JSONObject jsonObject = responseMessage(authNABResponse.getAuthResp());
                serviceResult = jsonObject.getString(RESULT);
                // On Z3 the batch number is adjusted with the false flag, and then a CCR7 reversal
                // for the same amount is sent asynchronously. The reversal takes its own new
                // transaction number inside doTimeoutReversalCall.
                if(authNABResponse.getAuthResp().equals(CONNECT_UNAVAILABLE_RESPONSE)){
                    Logging.getTransNbrAndUpdateBatch(olaPay.config.context, false);
                    doTimeoutReversalCall(amount);
                }
            } catch (JSONException e) {
                OlaLog.e(TAG, "Error getting response status: ", e);
            }

            // The transaction is recorded for approvals and declines alike. The returned local id
            // becomes Ref in the broadcast, the id printed by PrintThread, and the transaction id
            // in the response.
            respTransID[0] = Logging.transaction(
                    transType, amount, authNABResponse.getAuthCode(), authNABResponse.getAuthCardType(), NAB_2,
                    authNABResponse.getAuthResp(), authNABResponse.getAuthRespText(), serviceResult, authNABResponse.getAuthGuid(),
                    Util.getCurrentTimeUsingCalendar(), transType, orderID, tip, subtotal, tax, authorizeRequest.Authorize.qty, context);
            String status;
            // Codes "00", "10" and "85" produce PASS in responseMessage, so partial approvals and
            // account-verification replies also take this branch and return status "0".
            if (serviceResult.equals("PASS")) {
                status = "0";

                if (response) {
                    Intent intent = new Intent(TRANSACTION_APPROVED);
                    // The approved amount is sent in whole cents. For example, "12.50" becomes
                    // "1250". getVal throws when the host left the amount empty, because the value
                    // is parsed before any fallback.
                    intent.putExtra(AMOUNT, getVal(authNABResponse.getAuthAmount()));
                    intent.putExtra(REF, String.valueOf(respTransID[0]));
                    context.sendBroadcast(intent);
                }

                // getPrint must be non-null. Joining the printer thread guarantees the printer
                // field was assigned before PrintThread uses it. If the join is interrupted, the
                // interrupt flag is set again and printing starts anyway.
                if (authorizeRequest.getPrint().equals("Y")) {
                    try {
                        printerThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    new PrintThread(respTransID[0], context, printer).start();
                }

            } else {
                // On decline the returned status is the raw host code, such as "05" or "Z3",
                // rather than "0".
                status = authNABResponse.getAuthResp();

                if (response) {
                    Intent intent = new Intent(TRANSACTION_DECLINED);
                    intent.putExtra(ERROR_MSG, authNABResponse.getAuthRespText());
                    context.sendBroadcast(intent);
                }
            }

            String msgText = authNABResponse.getAuthRespText();
            String ota = authNABResponse.getAuthGuid();
            String timeStamp = authNABResponse.getAuthTranDateGMT();
            String authCode = authNABResponse.getAuthCode();
            String authAmount = authNABResponse.getAuthAmount();
            // If the host reply has no approved amount, the response falls back to the amount that
            // was requested.
            authAmount = !TextUtils.isEmpty(authAmount) ? authNABResponse.getAuthAmount() : amount;
            String last4Digits = authNABResponse.getAuthCardB();
            String dba = authNABResponse.getAuthCardA();
            String cardBrand = authNABResponse.getAuthCardType();
            String cardType = authNABResponse.getAuthMaskedAccountNBR();
            String firstName = authNABRequest.getFirstName();
            String lastName = authNABRequest.getLastName();
            String expDate = authNABRequest.getExpDate();
            OlaLog.i(TAG, "MANUAL Auth trans completed, response returned to the app! Auth GUID: "+ota);

            return new AuthorizeResponse(status,
                    msgText, String.valueOf(respTransID[0]), ota, timeStamp,
                    serviceResult, authCode, authAmount, tip, last4Digits, dba, cardBrand,
                    cardType, "Card Token", expDate, firstName, lastName);

        } else {
            authorizeResponse = new AuthorizeResponse("10", "Invalid CardDataSource");
            return authorizeResponse;
        }
    }

    /**
     * Runs an EMV authorize through a listener. Unlike the blocking overload, it skips the profile
     * error and key checks. Only the EMV card data source is accepted. The method starts an
     * EMVManager trade and returns code 0 straight away; approval, decline or failure arrive later
     * through emvPaymentStatus.
     */
    @Override
    public AuthorizeResponse authorize(final String requestParam, final Context context, Boolean response, final EMVStatusListener emvPaymentStatus) {
        String cardSource = null;
        authorizeRequest = new AuthorizeRequest();
        authorizeResponse = new AuthorizeResponse();
        authNABResponse = new AuthNABResponse();
        try {
            authorizeRequest = new Gson().fromJson(requestParam, AuthorizeRequest.class);
            subtotal = authorizeRequest.getSubtotal();
            tax = authorizeRequest.getTax();
        } catch (Exception e) {
            authorizeResponse = new AuthorizeResponse("1", "Invalid parameter");
            return authorizeResponse;
        }
        OlaLog.i(TAG, "\nAuthorize request (EMV listener) received");

        cardSource = authorizeRequest.getCardDataSource();
        // getCardDataSource must be non-null here, because equals is called on it outside the
        // parameter try-block.
        if (!cardSource.equals("EMV")) {
            OlaLog.e(TAG, "Invalid CardDAtaSource used in auth EMV request. Error returned to the app!");
            authorizeResponse = new AuthorizeResponse("10", "Invalid CardDataSource. Use 'EMV' card data source with EMVListener provided only!");
            return authorizeResponse;
        }


        // Every outcome of the EMVManager is routed to the caller's listener, and the core
        // instances are released after both a result and a failure. The trailing this gives
        // EMVManager this processor as its EMVInteraction.
        emvManager = new EMVManager(context, new EMVCallbackListener() {
            @Override
            public void updateTextField(final String status) {
                emvPaymentStatus.onTransactionStatusUpdate(status);
            }

            @Override
            public void showTransactionResult(final int result, final com.zenvevo.olapaysdk.emv.model.Transaction transaction) {
                boolean isEMVChip = true;
                // A POS input type of "02" makes the receipt print in non-chip form. Every other
                // value, including a null-safe mismatch, prints as chip. getPosInputType must be
                // non-null.
                if (transaction.getPosInputType().equals("02")) {
                    isEMVChip = false;
                }
                if (authorizeRequest.getPrint().equals("Y")) {
                    // A receipt is printed when the request asked for one and the trade was
                    // approved (result 0), or when the profile's printDeclined setting allows
                    // declined receipts too.
                    if (result == 0 || Settings.getProfileInstance(context).featureSettings.printDeclined) {
                        final boolean finalIsEMVChip = isEMVChip;
                        try {
                            emvPaymentStatus.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                            final String receiptText;
                            // With printDouble the merchant copy prints first, then the customer
                            // copy. Each copy uses a new Printer instance, and only the customer
                            // copy's text is logged. Any printing exception is logged and does not
                            // stop the result from being reported.
                            if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction, "", context, new Printer(context));
                            } else {
                                // print merchant copy
                                EMVToolsUtil.print(finalIsEMVChip, transaction, "Merchant Copy", context, new Printer(context));
                                // print customer copy
                                receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction, "Customer Copy", context, new Printer(context));
                            }
                            Log.i("NAB Processor", "showTransactionStatus: receipt text: \n" + receiptText);
                        } catch (Exception e) {
                            Log.e("NAB Processor", "Receipt printing error: ", e);
                        }
                    }
                }
                // Result 0 means approved. Any other value is a decline. When the card's approval
                // text is present, it becomes the decline message; otherwise Util.getEMVError
                // turns the numeric result into text.
                if (result != 0) {
                    SoundManager.playSound(0, 0);
                    if(!TextUtils.isEmpty(transaction.getApproval())){
                        emvPaymentStatus.onTransactionDeclined("Transaction Declined!\n"+transaction.getApproval());
                    } else {
                        emvPaymentStatus.onTransactionDeclined(Util.getEMVError(result));
                    }
                    OlaLog.i(TAG, "EMV AUTH Transaction DECLINED. Masked PAN: "+transaction.getMaskedPAN()+". Approval: "+transaction.getApproval());
                } else {
                    SoundManager.playSound(1, 2);
                    emvPaymentStatus.onTransactionApproved(transaction.getRef(), transaction);
                }
                emvManager.deleteEMVCoreInstances();
            }

            @Override
            public void returnFailureStatus(String explanation) {
                emvPaymentStatus.onTransactionDeclined(explanation);
                emvManager.deleteEMVCoreInstances();
            }
        }, this);
        com.zenvevo.olapaysdk.emv.model.Transaction transaction = new com.zenvevo.olapaysdk.emv.model.Transaction();
        // A caller-supplied order id is kept. A null or empty one is replaced with a generated id
        // before the trade starts.
        if (authorizeRequest.getOrderID() != null && !TextUtils.isEmpty(authorizeRequest.getOrderID())) {
            transaction.setOrderID(authorizeRequest.getOrderID());
        } else {
            transaction.setOrderID(Utils.generateOrderIDValue());
        }

        // The amount and tip go to doTrade exactly as they appear in the request. This path does
        // not apply the isDecimalAmount and centToTollar conversion used by the manual paths.
        emvManager.doTrade(authorizeRequest.getAmount(), authorizeRequest.getTip(), "Auth", transaction);
        authorizeResponse = new AuthorizeResponse("0", "EMV transaction initiated! Transacation status will be shown in listener!");
        return authorizeResponse;
    }

    /**
     * Captures an earlier authorization. The call builds a CCR4 request that carries the request's
     * transaction id, blocks for the host reply, records a "Capture" transaction, and returns
     * status "0" on PASS or the raw host code otherwise.
     */
    @Override
    public CaptureResponse capture(String requestParam, Context context) {
        OlaLog.i(TAG, "\nCapture Request received from app");
        captureNABResponse = new CaptureNABResponse();
        String err, msg;
        err = Settings.getProfileInstance(context).error;
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            CaptureResponse captureResponse = new CaptureResponse(err, msg);
            return captureResponse;
        }

        msg = Settings.getProfileInstance(context).device.deviceid;
        // When the key or device id is missing, the returned code is the profile's error value,
        // which is not "900" at this point.
        if (Settings.getProfileInstance(context).device.trans_key == null || msg == null) {
            msg = "The TransactionKey has not been generated, this is required to perform credit functions";

            return new CaptureResponse(err, msg);
        }

        CaptureRequest captureRequestParam = new CaptureRequest();
        CaptureResponse captureResponse = new CaptureResponse();

        try {
            captureRequestParam = new Gson().fromJson(requestParam, CaptureRequest.class);
        } catch (Exception e) {
            return new CaptureResponse("1", "Invalid Parameter");
        }

        String transType = "Capture";

        String amount = captureRequestParam.getAmount();
        if (!NumberUtil.isDecimalAmount(captureRequestParam.getAmount())) {
            amount = MoneyUtil.centToTollar(captureRequestParam.getAmount());
        }
        // The original transaction id from the request goes into the capture request. The batch
        // and transaction numbers are taken now, so this call uses up a transaction number before
        // sending.
        final CaptureNABRequest captureRequest = new CaptureNABRequest(context, "CCR4", "Z",
                amount, String.valueOf(Logging.getCurrentBatchID(context)), String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                captureRequestParam.getTransactionID(), "0", "0");


        final String requestData = buildXML(captureRequest);

        Thread thread = new Thread() {
            @Override
            public void run() {
                NAB.this.send(context, requestData, new LogCallback() {
                    @Override
                    public void log(String msg, JSONObject resultJSON) {

                        Log.d("SocketLog", msg);
                        if(resultJSON!=null){
                            // Whenever resultJSON is non-null, send passes msg as the same JSON
                            // text. Parsing msg therefore gives the same result as parsing
                            // resultJSON.toString().
                            captureNABResponse = new Gson().fromJson(msg, CaptureNABResponse.class);

                        }

                    }
                });
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        while (captureNABResponse.getAuthResp() == null) {
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String serviceResult = "";
        try {
            JSONObject jsonObject = responseMessage(captureNABResponse.getAuthResp());
            serviceResult = jsonObject.getString(RESULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A capture is recorded with an empty tip and a quantity of 0. The card type comes from
        // the host reply, and the order id comes from the request.
        Logging.transaction(
                transType, amount, captureNABResponse.getAuthCode(), captureNABResponse.getAuthCardType(), NAB_2,
                captureNABResponse.getAuthResp(), captureNABResponse.getAuthRespText(), serviceResult, captureNABResponse.getAuthGuid(),
                Util.getCurrentTimeUsingCalendar(), transType, captureRequestParam.getOrderID(), "", subtotal, tax, 0, context);

        if (serviceResult.equals("PASS")) {
            msg = "0";
        } else {
            msg = captureNABResponse.getAuthResp();
        }
        OlaLog.i(TAG, "Capture trans finished with status: "+serviceResult);
        captureResponse = new CaptureResponse(msg, captureNABResponse.getAuthRespText(), captureNABResponse.getAuthGuid(), captureNABResponse.getAuthTranDateGMT());

        return captureResponse;

    }


    /**
     * Voids an earlier transaction. The call sends CCRX with the original transaction id, blocks
     * for the reply, and sends a timeout reversal on Z3. It then records a "Void" transaction with
     * an empty card type and returns the host text, amount, GUID and timestamp.
     */
    @Override
    public VoidResponse void_(String requestParam, Context context) {
        OlaLog.i(TAG, "\nVoid Request received from app");
        voidNABResponse = new VoidNABResponse();
        String err, msg;
        err = Settings.getProfileInstance(context).error;
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            VoidResponse voidResponse = new VoidResponse(err, msg);
            return voidResponse;
        }

        msg = Settings.getProfileInstance(context).device.deviceid;
        if (Settings.getProfileInstance(context).device.trans_key == null || msg == null) {
            msg = "The TransactionKey has not been generated, this is required to perform credit functions";
            return new VoidResponse(err, msg);
        }

        VoidRequest voidRequestParam;
        VoidResponse voidResponse;

        try {
            voidRequestParam = new Gson().fromJson(requestParam, VoidRequest.class);
        } catch (Exception e) {
            return new VoidResponse("1", "Invalid Parameter");
        }

        String transType = "Void";

        String amount = voidRequestParam.getAmount();
        if (!NumberUtil.isDecimalAmount(voidRequestParam.getAmount())) {
            amount = MoneyUtil.centToTollar(voidRequestParam.getAmount());
        }
        final VoidNABRequest voidNABRequest = new VoidNABRequest(context, "CCRX", "Z",
                amount, String.valueOf(Logging.getCurrentBatchID(context)), String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                voidRequestParam.getTransactionID(), "0", "0");


        final String requestData = buildXML(voidNABRequest);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NAB.this.send(context, requestData, new LogCallback() {
                    @Override
                    public void log(String msg, JSONObject resultJSON) {
                        Log.d("SocketLog", msg);
                        if(resultJSON!=null){
                            voidNABResponse = new Gson().fromJson(msg, VoidNABResponse.class);
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        while (voidNABResponse.getAuthResp() == null) {
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String serviceResult = "";
        try {
            JSONObject jsonObject = responseMessage(voidNABResponse.getAuthResp());
            serviceResult = jsonObject.getString(RESULT);

            // The reversal amount is the void amount after the same cent conversion that was
            // applied to the request.
            if(voidNABResponse.getAuthResp().equals(CONNECT_UNAVAILABLE_RESPONSE)){
                Logging.getTransNbrAndUpdateBatch(olaPay.config.context, false);
                doTimeoutReversalCall(amount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logging.transaction(
                transType, amount, voidNABResponse.getAuthCode(), "", NAB_2,
                voidNABResponse.getAuthResp(), voidNABResponse.getAuthRespText(), serviceResult, voidNABResponse.getAuthGuid(),
                Util.getCurrentTimeUsingCalendar(), transType, voidRequestParam.getOrderID(), "", subtotal, tax, 0, context);

        if (serviceResult.equals("PASS")) {
            msg = "0";
        } else {
            msg = voidNABResponse.getAuthResp();
        }
        OlaLog.i(TAG, "Void trans finished with status: " + serviceResult);
        voidResponse = new VoidResponse(msg, voidNABResponse.getAuthRespText(), voidNABResponse.getAuthAmount(), voidNABResponse.getAuthGuid(), voidNABResponse.getAuthTranDateGMT());

        return voidResponse;
    }

    /**
     * Runs a sale request the same way authorize runs an authorize. The manual path sends CCR1,
     * and the transaction is recorded as "Sale" with the sale's quantity. The EMV hand-off
     * broadcasts trans_type "Sale", and SWIPE and unknown sources are refused.
     */
    @Override
    public SaleResponse sale(String requestParam, Context context, Boolean response) {
        String deviceID;
        String err = Settings.getProfileInstance(context).error;
        OlaLog.i(TAG, "\nSale Request received");
        saleRequest = new SaleRequest();
        saleResponse = new SaleResponse();
        saleNABResponse = new SaleNABResponse();
        String msg;
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            saleResponse = new SaleResponse(err, msg);
            return saleResponse;
        }

        deviceID = Settings.getProfileInstance(context).device.deviceid;
        // As in authorize, a missing trans_key or deviceid returns 901 before the request JSON is
        // parsed.
        if (Settings.getProfileInstance(context).device.trans_key == null || deviceID == null) {
            saleResponse = new SaleResponse(ERROR_CODE_901, "The TransactionKey has not been generated, this is required to perform credit functions");
            return saleResponse;
        }

        Thread printerThread = new Thread() {
            @Override
            public void run() {
                printer = new Printer(context);
            }
        };
        printerThread.start();

        try {
            saleRequest = new Gson().fromJson(requestParam, SaleRequest.class);
            subtotal = saleRequest.getSubtotal();
            tax = saleRequest.getTax();
        } catch (Exception e) {
            saleResponse = new SaleResponse("1", "Invalid parameter");
            return saleResponse;
        }

        int transID = 0;
        String ref;
        String transType = "Sale";
        String amount = saleRequest.getAmount();
        String tip = saleRequest.getTip();
        String orderID = saleRequest.getOrderID();
        if (!NumberUtil.isDecimalAmount(saleRequest.getAmount())) {
            amount = MoneyUtil.centToTollar(saleRequest.getAmount());
        }
        if (!NumberUtil.isDecimalAmount(saleRequest.getTip())) {
            tip = MoneyUtil.centToTollar(saleRequest.getTip());
        }
        if (orderID == null || TextUtils.isEmpty(orderID)) {
            orderID = Utils.generateOrderIDValue();
        }
        SaleNABRequest saleNABRequest = null;
        switch (saleRequest.getCardDataSource()) {
            case "EMV":
                if (response) {
                    // Add trans id
                    try {
                        DBHelper dbh = new DBHelper(context);
                        List<Transaction> txs = dbh.getAll(Transaction.class);
                        // The predicted reference is the stored transaction count plus one, the
                        // same rule as in authorize. No sale row exists yet when it is computed.
                        transID = (txs.size() + 1);
                        OlaLog.i(TAG, "Sale trans initiated in the app response returned. Trans ID: "+transID);
                        ref = String.valueOf(transID);
                        saleResponse = new SaleResponse("0", "EMV transaction initiated in the app!", transType, ref, amount, tip);
                    } catch (SQLException e) {
                        OlaLog.e(TAG, "Sale error getting data from DB!", e);
                        saleResponse = new SaleResponse("0", "EMV transaction initiated in the app!");
                    }
                    Intent intent = new Intent("EMV initiated");
                    intent.putExtra(AMOUNT, amount);
                    intent.putExtra("trans_type", "Sale");
                    OlaLog.i(TAG, "Amounts in https sale request: "+amount+"; tip: "+tip);
                    if (MoneyUtil.isNotZeroAmount(tip)) {
                        intent.putExtra("tip", tip);
                    }
                    intent.putExtra(REF, String.valueOf(transID));
                    context.sendBroadcast(intent);
                    return saleResponse;
                }
                break;
            case "MANUAL":
                String cardHolderName = saleRequest.getCardHolderName();
                String firstName, lastName;
                try {
                    // The same two-word name rule as in authorize applies. A single word or a null
                    // name returns code 12, and the bad value is written to the log.
                    String[] nameArray = cardHolderName.split(" ");
                    firstName = nameArray[0];
                    lastName = nameArray[1];
                } catch (Exception e) {
                    OlaLog.e(TAG, "Invalid Cardholder name in manual Sale (" + saleRequest.getCardHolderName() + ")", e);
                    saleResponse = new SaleResponse("12", "Invalid CardHolderName");
                    return saleResponse;
                }
                String exp = Utils.getExpiryDateForNAB(saleRequest.getExpirationDate()),
                        batchID = String.valueOf(Logging.getCurrentBatchID(context)),
                        transNbr = String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                        cardNbr = saleRequest.getCardNumber(), cVVNumber = saleRequest.getCVV2(),
                        address = saleRequest.getAddressLine1(), city = saleRequest.getCity(),
                        state = saleRequest.getState(), zipCode = saleRequest.getZip();
                saleNABRequest = new SaleNABRequest(context, "CCR1", "X", amount, batchID, transNbr, cardNbr, exp, cVVNumber, "0", "0", firstName, lastName, address, city, state, zipCode);
                if (MoneyUtil.isNotZeroAmount(tip)) {
                    saleNABRequest.setTipAmount(tip);
                    // The recorded subtotal is the amount minus the tip. For example, an amount of
                    // 18.75 with a tip of 3.75 records 15.00.
                    subtotal = String.valueOf(Utils.amountFormatter.format(Utils.round(Float.parseFloat(amount) - Float.parseFloat(tip), 2)));
                }
                break;
            case "SWIPE":
                saleResponse = new SaleResponse("10", "Direct SWIPE transaction can not be started! Card can be swiped on chip fallback only.");
                return saleResponse;
            default:
                break;
        }


        if (saleNABRequest != null) {
            final String requestData = buildXML(saleNABRequest);
            final int[] respTransID = new int[1];
            Thread thread = new Thread() {
                @Override
                public void run() {
                    NAB.this.send(context, requestData, new LogCallback() {
                        @Override
                        public void log(String msg, JSONObject resultJSON) {
                            Log.d("SocketLog", msg);
                            if (resultJSON != null) {
                                saleNABResponse = new Gson().fromJson(resultJSON.toString(), SaleNABResponse.class);
                            }
                        }
                    });
                }
            };
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
            // The wait works the same way as in authorize. It ends when the callback stores a
            // reply, and a Z3 reply counts as a reply.
            while (saleNABResponse.getAuthResp() == null) {
                try {
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            String serviceResult = "";
            try {
                JSONObject jsonObject = responseMessage(saleNABResponse.getAuthResp());
                serviceResult = jsonObject.getString(RESULT);

                // A Z3 reply undoes the transaction number and sends a CCR7 reversal for the sale
                // amount. The sale itself is still recorded below as a failure.
                if(saleNABResponse.getAuthResp().equals(CONNECT_UNAVAILABLE_RESPONSE)){
                    Logging.getTransNbrAndUpdateBatch(olaPay.config.context, false);
                    doTimeoutReversalCall(amount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            respTransID[0] = Logging.transaction(
                    transType, amount, saleNABResponse.getAuthCode(), saleNABResponse.getAuthCardType(), NAB_2,
                    saleNABResponse.getAuthResp(), saleNABResponse.getAuthRespText(), serviceResult, saleNABResponse.getAuthGuid(),
                    Util.getCurrentTimeUsingCalendar(), transType, orderID, tip, subtotal, tax, saleRequest.sale.qty, context);

            String status;
            if (serviceResult.equals("PASS")) {
                status = "0";

                if (response) {
                    Intent intent = new Intent(TRANSACTION_APPROVED);
                    intent.putExtra(AMOUNT, getVal(saleNABResponse.getAuthAmount()));
                    intent.putExtra(REF, String.valueOf(respTransID[0]));
                    context.sendBroadcast(intent);
                }

                // The receipt is printed only on PASS and only when print is "Y". The join makes
                // sure the background Printer exists before PrintThread receives it.
                if (saleRequest.getPrint().equals("Y")) {
                    try {
                        printerThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    new PrintThread(respTransID[0], context, printer).start();
                }

            } else {
                status = saleNABResponse.getAuthResp();

                if (response) {
                    Intent intent = new Intent(TRANSACTION_DECLINED);
                    intent.putExtra(ERROR_MSG, saleNABResponse.getAuthRespText());
                    context.sendBroadcast(intent);
                }
            }
            OlaLog.i(TAG, "MANUAL Sale response returned with status: "+serviceResult+" Auth GUID: "+saleNABResponse.getAuthGuid());
            String authAmount = saleNABResponse.getAuthAmount();
            authAmount = !TextUtils.isEmpty(authAmount) ? saleNABResponse.getAuthAmount() : amount;
            String statusMessage = saleNABResponse.getAuthRespText();
            String authGuid = saleNABResponse.getAuthGuid();
            String timeStamp = saleNABResponse.getAuthTranDateGMT();
            String authCode = saleNABResponse.getAuthCode();
            String last4Digits = saleNABResponse.getAuthCardB();
            String dBA = saleNABResponse.getAuthCardA();
            String cardBrand = saleNABResponse.getAuthCardType();
            String cardType = saleNABResponse.getAuthMaskedAccountNBR();
            String expDate = saleNABRequest.getExpDate();
            String firstName = saleNABRequest.getFirstName();
            String lastName = saleNABRequest.getLastName();
            return new SaleResponse(status, statusMessage, String.valueOf(respTransID[0]),
                    authGuid, timeStamp, serviceResult, authCode, authAmount, tip, last4Digits, dBA, cardBrand,
                    cardType, "Card Token", expDate, firstName, lastName);

        } else {
            OlaLog.e(TAG, "Invalid CardDataSource status returned!");
            saleResponse = new SaleResponse("10", "Invalid CardDataSource");
            return saleResponse;
        }
    }

    /**
     * Runs an EMV sale through a listener. Apart from the trade type "Sale", it behaves like the
     * listener-based authorize. It also logs approvals, logs failure explanations, and copies the
     * request's order id onto the finished transaction before a receipt is printed.
     */
    @Override
    public SaleResponse sale(String requestParam, final Context context, Boolean response, EMVStatusListener listener) {
        OlaLog.i(TAG, "\nSale Request EMV received");
        saleRequest = new SaleRequest();
        saleResponse = new SaleResponse();
        saleNABResponse = new SaleNABResponse();

        try {
            saleRequest = new Gson().fromJson(requestParam, SaleRequest.class);
            subtotal = saleRequest.getSubtotal();
            tax = saleRequest.getTax();
        } catch (Exception e) {   /// Error in the format of the data that was captured in the Request
            saleResponse = new SaleResponse("1", "Invalid parameter");
            return saleResponse;
        }

        String cardSource = "";


        cardSource = saleRequest.getCardDataSource();
        if (!cardSource.equals("EMV")) {
            OlaLog.e(TAG, "Invalid CardDataSource. Use 'EMV' cardDataSource with EMVListener provided only!");
            saleResponse = new SaleResponse("10", "Invalid CardDataSource. Use 'EMV' cardDataSource with EMVListener provided only!");
            return saleResponse;
        }

        /** Start EMV transaction */
        emvManager = new EMVManager(context, new EMVCallbackListener() {
            @Override
            public void updateTextField(String status) {
                listener.onTransactionStatusUpdate(status);
            }

            @Override
            public void showTransactionResult(int response, com.zenvevo.olapaysdk.emv.model.Transaction transaction1) {
                boolean isEMVChip = true;
                if (transaction1.getPosInputType().equals("02")) {
                    isEMVChip = false;
                }
                // The order id is written onto the transaction that EMVManager returns, so the
                // receipt shows the caller's order id. A generated id set at trade start stays
                // when the request had none.
                if (!TextUtils.isEmpty(saleRequest.getOrderID())) {
                    transaction1.setOrderID(saleRequest.getOrderID());
                }

                if (saleRequest.getPrint().equals("Y")) {
                    if (response == 0 || Settings.getProfileInstance(context).featureSettings.printDeclined) {
                        final boolean finalIsEMVChip = isEMVChip;
                        try {
                            listener.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                            final String receiptText;
                            if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction1, "", context, new Printer(context));
                            } else {
                                // print merchant copy
                                EMVToolsUtil.print(finalIsEMVChip, transaction1, "Merchant Copy", context, new Printer(context));
                                // print customer copy
                                receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction1, "Customer Copy", context, new Printer(context));
                            }
                            Log.i("NAB Processor", "showTransactionStatus: receipt text: \n" + receiptText);
                        } catch (Exception e) {
                            OlaLog.e(TAG, "Receipt printing error (sale emv trans).", e);
                        }
                    }
                }

                if (response != 0) {
                    SoundManager.playSound(0, 0);
                    if(!TextUtils.isEmpty(transaction1.getApproval())){
                        listener.onTransactionDeclined("Transaction Declined!\n"+transaction1.getApproval());
                    } else {
                        listener.onTransactionDeclined(Util.getEMVError(response));
                    }
                    OlaLog.i(TAG, "EMV Sale Transaction DECLINED. Masked PAN: " + transaction1.getMaskedPAN() + ". Approval: " + transaction1.getApproval());
                } else {
                    SoundManager.playSound(1, 2);
                    listener.onTransactionApproved(transaction1.getRef(), transaction1);
                    OlaLog.i(TAG, "EMV Sale Transaction APPROVED. Masked PAN: " + transaction1.getMaskedPAN() + ". Approval: " + transaction1.getApproval());
                }
                emvManager.deleteEMVCoreInstances();
            }

            @Override
            public void returnFailureStatus(String explanation) {
                OlaLog.e(TAG, "EMV Sale Transaction failure. Failed message returned: "+explanation);
                listener.onTransactionDeclined(explanation);
                emvManager.deleteEMVCoreInstances();
            }
        }, this);
        com.zenvevo.olapaysdk.emv.model.Transaction transaction = new com.zenvevo.olapaysdk.emv.model.Transaction();
        if (saleRequest.getOrderID() != null && !TextUtils.isEmpty(saleRequest.getOrderID())) {
            transaction.setOrderID(saleRequest.getOrderID());
        } else {
            transaction.setOrderID(Utils.generateOrderIDValue());
        }
        emvManager.doTrade(saleRequest.getAmount(), saleRequest.getTip(), "Sale", transaction);
        saleResponse = new SaleResponse("0", "EMV transaction initiated! Transacation status will be shown in listener!");
        return saleResponse;
    }

    /**
     * The swipe entry points do nothing on this processor. Swiped cards only reach the host
     * through the EMV flow.
     */
    @Override
    public void authorizeSwipe(String requestParam, Context context) {
    }

    @Override
    public void saleSwipe(String requestParam, Context context) {
    }

    /**
     * Runs a debit or debit return. The call checks the profile and key, parses the request, and
     * supports only the EMV card data source. It builds a DebitNABRequest from track data, card
     * id, encryption and PIN block, blocks for the reply, records the transaction, and returns the
     * amounts as Doubles.
     */
    @Override
    public DebitResponse debit(String requestParam, Context context, Boolean response) {
        String message, deviceID;
        String err = Settings.getProfileInstance(context).error;
        if (err.equals(ERROR_CODE_900)) {
            message = Settings.getProfileInstance(context).errorMsg;
            debitResponse = new DebitResponse(err, message);
            return debitResponse;
        }

        deviceID = Settings.getProfileInstance(context).device.deviceid;
        if (Settings.getProfileInstance(context).device.trans_key == null || deviceID == null) {
            message = "The TransactionKey has not been generated, this is required to perform credit functions";
            debitResponse = new DebitResponse(ERROR_CODE_901, message);
            return debitResponse;
        }
        debitRequest = new DebitRequest();
        debitResponse = new DebitResponse();
        debitNABResponse = new DebitNABResponse();
        try {
            debitRequest = new Gson().fromJson(requestParam, DebitRequest.class);
            subtotal = debitRequest.getSubtotal();
            tax = debitRequest.getTax();
        } catch (Exception e) {
            debitResponse = new DebitResponse("1", "Invalid parameter");
            return debitResponse;
        }

        // Transaction code "DB00" is recorded as "Debit", and any other code as "Return". The code
        // itself is sent to the host unchanged and logged as the second type field.
        final String transCode = debitRequest.getTranType(), trans = transCode.equals("DB00") ? "Debit" : "Return";

        final String transType = trans;
        // Unlike the other entry points, debit always passes the amount and tip through
        // MoneyUtil.centToTollar, without the isDecimalAmount check.
        String amount = MoneyUtil.centToTollar(debitRequest.getAmount());
        String tip = MoneyUtil.centToTollar(debitRequest.getTip());

        String serviceType = debitRequest.getCardDataSource();
        switch (serviceType) {
            case "EMV":
                DebitNABRequest debitRequest_ = new DebitNABRequest(context, transCode, debitRequest.getCardEntMeth(), amount, String.valueOf(Logging.getCurrentBatchID(context)), String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), debitRequest.getTrackData2(), debitRequest.getCardId(), debitRequest.getEncryption(), debitRequest.getPinBlock());
                final String requestData = buildXML(debitRequest_);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        NAB.this.send(context, requestData, new LogCallback() {
                            @Override
                            public void log(String msg, JSONObject resultJSON) {
                                Log.d("SocketLog", msg);
                                if(resultJSON!=null){
                                    debitNABResponse = new Gson().fromJson(resultJSON.toString(), DebitNABResponse.class);
                                }
                            }
                        });
                    }
                };
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                // This wait follows the same pattern as the others. The worker's callback replaces
                // debitNABResponse, and polling stops once AUTH_RESP is set. Debit sends no
                // timeout reversal on Z3.
                while (debitNABResponse.getAuthResp() == null) {
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                String serviceResult = "";
                try {
                    JSONObject jsonObject = responseMessage(debitNABResponse.getAuthResp());
                    serviceResult = jsonObject.getString(RESULT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int respTransID = Logging.transaction(transType, amount, debitNABResponse.getAuthCode(), debitNABResponse.getAuthCardType(), NAB_2,
                        debitNABResponse.getAuthResp(), debitNABResponse.getAuthRespText(), serviceResult, debitNABResponse.getAuthGuid(),
                        Util.getCurrentTimeUsingCalendar(), transCode, debitRequest.getOrderId(), tip, subtotal, tax, debitRequest.debit.qty, context);

                // The status starts as "0" and is replaced by the raw host code when the result is
                // not PASS.
                message = "0";
                if (serviceResult.equals("PASS")) {
                    if (response) {
                        Intent intent = new Intent(TRANSACTION_APPROVED);
                        intent.putExtra(AMOUNT, getVal(debitNABResponse.getAuthAmount()));
                        intent.putExtra(REF, String.valueOf(respTransID));
                        context.sendBroadcast(intent);
                    }
                } else {
                    message = debitNABResponse.getAuthResp();
                    if (response) {
                        Intent intent = new Intent(TRANSACTION_DECLINED);
                        intent.putExtra(ERROR_MSG, debitNABResponse.getAuthRespText());
                        context.sendBroadcast(intent);
                    }
                }

                String msgText = debitNABResponse.getAuthRespText();
                String ota = debitNABResponse.getAuthGuid();
                String timeStamp = debitNABResponse.getAuthTranDateGMT();
                String authCode2 = debitNABResponse.getAuthCode();
                String authAmount2 = debitNABResponse.getAuthAmount();
                authAmount2 = !TextUtils.isEmpty(authAmount2) ? authAmount2 : amount;
                // The approved amount, or the requested amount when the host gave none, is parsed
                // to a Double together with the tip. Both must therefore be numeric text.
                Double amountTipped = Double.parseDouble(authAmount2);
                Double tippedAmount = Double.parseDouble(tip);
                String cardBrand = debitNABResponse.getAuthCardType();
                String cardType = debitNABResponse.getAuthMaskedAccountNBR();
                String cardToken = "Card Token";
                return new DebitResponse(message, msgText, String.valueOf(respTransID),
                        ota, timeStamp, serviceResult, authCode2,
                        amountTipped, tippedAmount, cardBrand, cardType, cardToken, transType);
        }
        // Reached for any card data source other than EMV. No request is sent.
        return new DebitResponse("10", "Invalid CardDataSource");
    }

    @Override
    public void returnSwipe(String requestParam, Context context) {
    }

    /**
     * Adjusts the tip on a stored transaction. The call looks up the local record by id, computes
     * a new total as the pre-tip amount plus the new tip, sends CCRN, and stores the new tip
     * locally on PASS. It reverses with the tip amount on Z3, and records a "TipAdjustment" entry.
     */
    @Override
    public TipAdjustResponse tip(String requestParam, Context context) {
        OlaLog.i(TAG, "\nTipAdjustRequest received");
        tipNABResponse = new TipNABResponse();
        String err, msg;
        err = Settings.getProfileInstance(context).error;
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            TipAdjustResponse tipAdjustResponse = new TipAdjustResponse(err, msg);
            return tipAdjustResponse;
        }

        msg = Settings.getProfileInstance(context).device.deviceid;
        if (Settings.getProfileInstance(context).device.trans_key == null || msg == null) {
            msg = "The TransactionKey has not been generated, this is required to perform credit functions";
            OlaLog.e(TAG, msg);
            return new TipAdjustResponse(err, msg);
        }


        TipAdjustRequest tipAdjustRequestParam;
        TipAdjustResponse tipAdjustResponse;

        try {
            tipAdjustRequestParam = new Gson().fromJson(requestParam, TipAdjustRequest.class);
        } catch (Exception e) {
            return new TipAdjustResponse("1", "Invalid Parameter");
        }

        int id = 0;
        String origAmount = "", origTip = "", orderId = "";
        // The local transaction is found by the id given in the request. When no record matches,
        // origAmount stays empty and the call returns code 1 further down.
        Transaction transaction = Logging.getTransactionByID(context, tipAdjustRequestParam.tipAdjust.transactionID);
        if (transaction != null) {
            origAmount = transaction.getAmount();
            origTip = transaction.getTip();
            // subtotal starts as the stored total. If the record already carries a tip, subtotal
            // is replaced by the total minus that tip.
            subtotal = origAmount;
            id = transaction.id;
            orderId = transaction.orderID;
        }

        String amount = origAmount;
        String tip = tipAdjustRequestParam.getTip();
        if (!NumberUtil.isDecimalAmount(tipAdjustRequestParam.getTip())) {
            tip = MoneyUtil.centToTollar(tipAdjustRequestParam.getTip());
        }
        final String[] serviceResult = {""}, originalAmount = {amount};
        final String finalOrderId = orderId;
        final String finalTip = tip;
        if (amount.equals("")) {
            OlaLog.e(TAG, "Transaction doesn't exist. Can'e execute TipAdjust Request. Error status returned!");
            return new TipAdjustResponse("1", "Transaction doesn't exist");
        } else {
            if (MoneyUtil.isNotZeroAmount(origTip)) {
                // Any earlier tip is removed before the new one is added. For example, a stored
                // 12.00 with a 2.00 tip gives 10.00, and a new tip of 3.00 then gives 13.00. A
                // transaction with no earlier tip simply adds the new tip to the stored amount.
                amount = String.valueOf(Utils.amountFormatter.format(Utils.round(Float.parseFloat(origAmount) - Float.parseFloat(origTip), 2)));
                subtotal = amount;
                OlaLog.i(TAG, "Total amount without previous tip amount is: " + amount + "; and previous tip was: " + origTip);
            }
            amount = String.valueOf(Utils.amountFormatter.format(Utils.round(Float.parseFloat(amount) + Float.parseFloat(tip), 2)));
            originalAmount[0] = amount;
        }

        // The request carries both the new total and the new tip, together with the host
        // transaction id from the request. The local record id is kept separately, in tipId.
        TipNABRequest tipNABRequest = new TipNABRequest(context, "CCRN",
                "Z", amount, tip, String.valueOf(Logging.getCurrentBatchID(context)),
                String.valueOf(Logging.getTransNbrAndUpdateBatch(context)), tipAdjustRequestParam.getTransactionID(),
                "0", "0");
        final int tipId = id;
        final String requestData = buildXML(tipNABRequest);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NAB.this.send(context, requestData, new LogCallback() {
                    @Override
                    public void log(String msg, JSONObject resultJSON) {
                        Log.d("SocketLog", msg);
                        if(resultJSON!=null){
                            tipNABResponse = new Gson().fromJson(msg, TipNABResponse.class);
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // The worker thread replaces tipNABResponse when the reply arrives, and polling stops once
        // its AUTH_RESP is non-null. An interrupt is logged and polling continues.
        while (tipNABResponse.getAuthResp() == null) {
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                OlaLog.e(TAG, "Error waiting response for TipAdjust NAB response in while loop.", e);
            }
        }

        String serviceResult_ = "";
        try {
            JSONObject jsonObject = responseMessage(tipNABResponse.getAuthResp());
            serviceResult_ = jsonObject.getString(RESULT);
            serviceResult[0] = serviceResult_;
            // Only an approved adjustment rewrites the local record, marking it "TIPPED" with the
            // new total and tip. On Z3 the reversal is sent for the tip amount alone, not for the
            // total.
            if(serviceResult_.equals("PASS")){
                Logging.saveTipAmountInTransaction(tipId, "TIPPED", originalAmount[0], finalTip, olaPay.config.context);
            } else if(tipNABResponse.getAuthResp().equals(CONNECT_UNAVAILABLE_RESPONSE)){
                Logging.getTransNbrAndUpdateBatch(olaPay.config.context, false);
                doTimeoutReversalCall(finalTip);
            }
        } catch (JSONException e) {
            OlaLog.e(TAG, "Error parsing response for tip transaction!", e);
        }

        // The adjustment is recorded as a separate transaction whose amount is the new total. It
        // carries the order id of the original record.
        Logging.transaction("TipAdjustment", originalAmount[0], tipNABResponse.getAuthCode(),
                "", NAB_2, tipNABResponse.getAuthResp(), tipNABResponse.getAuthRespText(), serviceResult[0],
                tipNABResponse.getAuthGuid(), Util.getCurrentTimeUsingCalendar(), "TipAdjustment",
                finalOrderId, tip, subtotal, tax, 0, context);
        String status;
        if (serviceResult[0].equals("PASS")) {
            status = "0";
        } else {
            status = tipNABResponse.getAuthResp();
        }
        OlaLog.i(TAG, "TipAdjust response returned with status: " + serviceResult[0]);
        tipAdjustResponse = new TipAdjustResponse(status, tipNABResponse.getAuthRespText(), originalAmount[0], tip,
                tipNABResponse.getAuthGuid(), tipNABResponse.getAuthTranDateGMT());


        return tipAdjustResponse;

    }

    /**
     * Refunds against an earlier transaction. The call sends CCR9 with the original transaction
     * id, blocks for the reply, reverses on Z3, records a "Return" transaction, and returns the
     * host code and text with the approved or requested amount.
     */
    @Override
    public ReturnResponse return_(String requestParam, Context context, Boolean response) {
        returnNABResponse = new ReturnNABResponse();
        OlaLog.i(TAG, "\nReturn request received");
        String err, msg;
        err = Settings.getProfileInstance(context).error;
        if (err.equals(ERROR_CODE_900)) {
            msg = Settings.getProfileInstance(context).errorMsg;
            ReturnResponse returnResponse = new ReturnResponse(err, msg);
            return returnResponse;
        }

        msg = Settings.getProfileInstance(context).device.deviceid;
        if (Settings.getProfileInstance(context).device.trans_key == null || msg == null) {
            msg = "The TransactionKey has not been generated, this is required to perform credit functions";
            OlaLog.e(TAG, "Return Error returned: " + msg);
            return new ReturnResponse(err, msg);
        }

        ReturnRequest returnRequestParam;
        ReturnResponse returnResponse;

        try {
            returnRequestParam = new Gson().fromJson(requestParam, ReturnRequest.class);
        } catch (Exception e) {
            OlaLog.e(TAG, "Return error returned: Invalid Parameter");
            return new ReturnResponse("1", "Invalid Parameter");
        }

        String transType = "Return";

        String amount = returnRequestParam.getAmount();
        if (!NumberUtil.isDecimalAmount(returnRequestParam.getAmount())) {
            amount = MoneyUtil.centToTollar(returnRequestParam.getAmount());
        }
        // The return amount gets the same cent conversion as capture and void, and the request's
        // transaction id identifies the original sale.
        final ReturnNABRequest returnRequest = new ReturnNABRequest(context, "CCR9", "Z",
                amount, String.valueOf(Logging.getCurrentBatchID(context)), String.valueOf(Logging.getTransNbrAndUpdateBatch(context)),
                returnRequestParam.getTransactionID(), "0", "0");
        final String requestData = buildXML(returnRequest);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NAB.this.send(context, requestData, new LogCallback() {
                    @Override
                    public void log(String msg, JSONObject resultJSON) {
                        if(resultJSON!=null){
                            returnNABResponse = new Gson().fromJson(msg, ReturnNABResponse.class);
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // This wait follows the same pattern as the others. The callback stores the parsed reply,
        // and a Z3 reply also ends the loop.
        while (returnNABResponse.getAuthResp() == null) {
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                OlaLog.e(TAG, "Error getting ReturnNABResponse in while loop.", e);
            }
        }

        String serviceResult = "";
        try {
            JSONObject jsonObject = responseMessage(returnNABResponse.getAuthResp());
            serviceResult = jsonObject.getString(RESULT);

            // A Z3 reply sends a reversal for the refund amount, after the batch number is
            // adjusted with the false flag.
            if(returnNABResponse.getAuthResp().equals(CONNECT_UNAVAILABLE_RESPONSE)){
                Logging.getTransNbrAndUpdateBatch(olaPay.config.context, false);
                doTimeoutReversalCall(amount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int respTransID = Logging.transaction(
                "Return", amount, returnNABResponse.getAuthCode(), returnNABResponse.getAuthCardType(), NAB_2,
                returnNABResponse.getAuthResp(), returnNABResponse.getAuthRespText(), serviceResult, returnNABResponse.getAuthGuid(),
                Util.getCurrentTimeUsingCalendar(), "Return", returnRequestParam.getOrderID(), "", subtotal, tax, 0, context);

        String msgText = returnNABResponse.getAuthRespText();
        if (serviceResult.equals("PASS")) {
            msg = "0";
        } else {
            msg = returnNABResponse.getAuthResp();
        }
        String authAmount = returnNABResponse.getAuthAmount();
        authAmount = !TextUtils.isEmpty(authAmount) ? returnNABResponse.getAuthAmount() : amount;
        OlaLog.i(TAG, "ReturnResposne returned with status: " + serviceResult);
        returnResponse = new ReturnResponse("", msg, msgText, String.valueOf(respTransID),
                "", "", authAmount, returnNABResponse.getAuthGuid(), returnNABResponse.getAuthTranDateGMT());

        return returnResponse;

    }

    /**
     * Sends a CCR7 request for the given amount. The request has no original transaction id and
     * uses fresh batch and transaction numbers. sendNABRequest runs it asynchronously, so the
     * caller does not wait, and its outcome is only written to the log. It replaces
     * clientSslSocket when it starts.
     */
    private void doTimeoutReversalCall(String amount){
        String requestParam = buildXML(new ReturnNABRequest(olaPay.config.context, "CCR7", "Z", amount, String
                .valueOf(Logging.getCurrentBatchID(olaPay.config.context)),
                String.valueOf(Logging.getTransNbrAndUpdateBatch(olaPay.config.context)),
                null, "0", "0"));
        sendNABRequest(requestParam, new EMVManager.TransactionCallback() {
            @Override
            public void onSuccess(String msg) {
                OlaLog.i(TAG, "Timeout Reversal APPROVED response: "+msg);
            }

            @Override
            public void onError(String message) {
                OlaLog.i(TAG, "Timeout Reversal DECLINED response: "+message);
            }

            @Override
            public void onProgress(String progress) {

            }
        });
    }

    /**
     * Runs an EMV return through a listener. Only the EMV card data source is accepted. The trade
     * starts with a tip of "0", and the method returns code 0 straight away while the outcome
     * arrives through the listener. A null card data source throws here, because it is read
     * outside the parameter try-block.
     */
    @Override
    public ReturnResponse return_(String requestParam, final Context context, Boolean response, final EMVStatusListener listener) {
        OlaLog.i(TAG, "\nReturn EMV request received from app");
        ReturnRequest returnRequest = new ReturnRequest();
        ReturnResponse returnResponse = new ReturnResponse();
        returnNABResponse = new ReturnNABResponse();
        try {
            returnRequest = new Gson().fromJson(requestParam, ReturnRequest.class);
        } catch (Exception e) {
            OlaLog.i(TAG, "Invalid Parameter Error returned for ReturnRequest in SDK.");
            returnResponse = new ReturnResponse("1", "Invalid Parameter");
            return returnResponse;
        }

        if (returnRequest.getCardDataSource().equals("EMV")) {/** Start EMV transaction */
            // The print flag is copied into a final local so that the callback can read it after
            // this method has returned.
            final String printStatus = returnRequest.getPrint();
            emvManager = new EMVManager(context, new EMVCallbackListener() {
                @Override
                public void updateTextField(String status) {
                    listener.onTransactionStatusUpdate(status);
                }

                @Override
                public void showTransactionResult(int response, com.zenvevo.olapaysdk.emv.model.Transaction transaction1) {
                    boolean isEMVChip = true;
                    if (transaction1.getPosInputType().equals("02")) {
                        isEMVChip = false;
                    }
                    // The finished transaction's order id is cleared before printing, so a return
                    // receipt never shows an order id, even one that was set when the trade
                    // started.
                    transaction1.setOrderID("");
                    if (printStatus.equals("Y")) {
                        if (response == 0 || Settings.getProfileInstance(context).featureSettings.printDeclined) {
                            final boolean finalIsEMVChip = isEMVChip;
                            try {
                                listener.onTransactionStatusUpdate(context.getString(R.string.receipt_print));
                                final String receiptText;
                                if (!Settings.getProfileInstance(context).featureSettings.printDouble) {
                                    receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction1, "", context, new Printer(context));
                                } else {
                                    // print merchant copy
                                    EMVToolsUtil.print(finalIsEMVChip, transaction1, "Merchant Copy", context, new Printer(context));
                                    // print customer copy
                                    receiptText = EMVToolsUtil.print(finalIsEMVChip, transaction1, "Customer Copy", context, new Printer(context));
                                }
                                Log.i("NAB Processor", "Receipt for print: \n" + receiptText);
                            } catch (Exception e) {
                                OlaLog.e(TAG, "Error printing receipt for EMV Return transaction.", e);
                            }
                        }
                    }
                    if (response != 0) {
                        OlaLog.i(TAG, "EMV Return Transaction DECLINED. Masked PAN: " + transaction1.getMaskedPAN() + ". Approval: " + transaction1.getApproval());
                        SoundManager.playSound(0, 0);
                        if(!TextUtils.isEmpty(transaction1.getApproval())){
                            listener.onTransactionDeclined("Transaction Declined!\n"+transaction1.getApproval());
                        } else {
                            listener.onTransactionDeclined(Util.getEMVError(response));
                        }
                    } else {
                        OlaLog.i(TAG, "EMV Return Transaction APPROVED. Masked PAN: " + transaction1.getMaskedPAN() + ". Approval: " + transaction1.getApproval());
                        SoundManager.playSound(1, 2);
                        listener.onTransactionApproved(transaction1.getRef(), transaction1);
                    }
                    emvManager.deleteEMVCoreInstances();
                }

                @Override
                public void returnFailureStatus(String explanation) {
                    OlaLog.e(TAG, "EMV Return Transaction failure. Failed message returned: "+explanation);
                    listener.onTransactionDeclined(explanation);
                    emvManager.deleteEMVCoreInstances();
                }
            }, this);
            com.zenvevo.olapaysdk.emv.model.Transaction transaction = new com.zenvevo.olapaysdk.emv.model.Transaction();
            if (returnRequest.getOrderID() != null && !TextUtils.isEmpty(returnRequest.getOrderID())) {
                transaction.setOrderID(returnRequest.getOrderID());
            } else {
                transaction.setOrderID(Utils.generateOrderIDValue());
            }
            // The amount is passed to doTrade without conversion, and the tip is fixed at "0" for
            // returns.
            emvManager.doTrade(returnRequest.getAmount(), "0", "Return", transaction);
            returnResponse = new ReturnResponse("0", "EMV transaction initiated! Transacation status will be shown in listener!");
            return returnResponse;
        } else {
            OlaLog.e(TAG, "Invalid CardDataSource status returned. Use EMV card data source is must with listener");
            returnResponse = new ReturnResponse("10", "Invalid CardDataSource. Use 'EMV' card data source with EMVListener provided only!");
            return returnResponse;
        }
    }


    /**
     * Builds a batch report. The call needs manualBatch enabled. It first brings the current batch
     * up to date with the host, then returns the stored batches whose date falls in the requested
     * range, plus any batch with status 1.
     */
    @Override
    public ReportResponse report(String requestParam, Context context) {
        OlaLog.i(TAG, "\nReport request received");
        ReportRequest reportParam = new ReportRequest();
        ReportResponse reportResponse = new ReportResponse();
        if(!Settings.getProfileInstance(context).featureSettings.manualBatch){
            OlaLog.e(TAG, "Error returned: Manual Batch option disabled.");
            return new ReportResponse("1", "Manual Batch option and batch reports option disabled!"
                    , null);
        }
        try {
            reportParam = new Gson().fromJson(requestParam, ReportRequest.class);

        } catch (Exception e) {
            OlaLog.e(TAG, "Report Response error: Invalid Parameter");
            return new ReportResponse("1", "Invalid Parameter"
                    , null);
        }
        String batchID = String.valueOf(Logging.getCurrentBatchID(context));
        if (batchID.equals("")) {
            OlaLog.e(TAG, "Error Returned for batch totals: No batch data recorded.");
            return new ReportResponse("", "No batch data recorded!", null);

        } else {
            // For batch id "0" the report goes through OlaPay's closeBatch with the JSON
            // {"closeBatch":{"batchID":"0"}}, and then waits until the returned object's
            // batchClose.error is non-null. Any other id only refreshes the batch totals, without
            // the transaction count.
            if (batchID.equals("0")) {
                JsonObject params = new JsonObject();
                JsonObject closeBatch = new JsonObject();
                closeBatch.addProperty("batchID", "0");
                params.add("closeBatch", closeBatch);
                Gson gson = new Gson();
                String jsonString = gson.toJson(params);

                BatchCloseResponse batchCloseResponse = OlaPay.getInstance().closeBatch(jsonString);
                while (batchCloseResponse.batchClose.error == null) {
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        OlaLog.e(TAG, "Error waiting NAB closeBatch response in while loop.", e);
                    }
                }
            } else {
                String response = getBatchReportAndUpdateData(context, batchID, false);
                while(response == null){
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        OlaLog.e(TAG, "Error waiting batch reportn NAB response in loop.", e);
                    }
                }
            }

            // A missing start date defaults to 2000-01-01 and a missing end date to 2050-01-01, so
            // a request without dates covers every stored batch.
            String startDate = reportParam.getReportData.start_date,
                    endDate = reportParam.getReportData.end_date;
            try {
                if (TextUtils.isEmpty(startDate)) {
                    startDate = "2000-01-01";
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = "2050-01-01";
                }
                // Dates must use the yyyy-MM-dd form. Text that cannot be parsed, whether in the
                // request or in a stored batch_date, leads to the ParseException path and code 1.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date dateStart = df.parse(startDate);
                Date dateEnd = df.parse(endDate);

                DBHelper dbhTemp = new DBHelper(context);
                List<Batch> batchList = dbhTemp.getAll(Batch.class);
                if(batchList!=null && batchList.size() > 0){
                    ReportTSYSResponse responseHolder = new ReportTSYSResponse();
                    responseHolder.GetReportDataResponse = responseHolder.new GetReportDataResponse();
                    for (Batch batch : batchList) {
                        Date dateRequest = df.parse(batch.batch_date);
                        // Both bounds are inclusive. For example, a range of 2024-01-01 to
                        // 2024-01-31 takes a batch dated 2024-01-31. A batch with status 1 is
                        // included whatever its date.
                        if ((dateStart.getTime() <= dateRequest.getTime() && dateRequest.getTime() <= dateEnd.getTime()) || batch.status == 1) {
                            responseHolder.addReportItem(batch);
                        }
                    }

                    int rowsCount = responseHolder.GetReportDataResponse.reportData.ROW.size();
                    OlaLog.i(TAG, "Return report data. Num of rows: "+rowsCount);
                    if(rowsCount > 0){
                        OlaLog.i(TAG, "Last row data: "+new Gson().toJson(responseHolder.GetReportDataResponse.reportData.ROW.get(rowsCount - 1)));
                    }
                    reportResponse = new ReportResponse("0", "Return response data!",
                            responseHolder.GetReportDataResponse.reportData.ROW);
                    return reportResponse;
                } else {
                    OlaLog.i(TAG, "Not batch reports STATUS returned.");
                    reportResponse = new ReportResponse("1", "No batch reports!", null);
                    return reportResponse;
                }
            } catch (SQLException | ParseException e) {
                OlaLog.e(TAG, "Error getting batch reports returned", e);
                reportResponse = new ReportResponse("1", "Error getting batch reports!", null);
                return reportResponse;
            }


        }
    }

    /**
     * Closes a batch with the host. The call needs manualBatch and a non-empty batchID. It
     * refreshes the batch totals and count first, and sends CCRZ only when that report succeeded.
     * On PASS it closes the local batch and opens a new one.
     */
    @Override
    public BatchCloseResponse closeBatch(String requestParam, final Context context) {
        OlaLog.i(TAG, "\nBatchClose Request received from app");
        BatchCloseRequest batchRequestParam = new BatchCloseRequest();
        batchCloseNABResponse = new BatchCloseNABResponse();
        String siteID;
        if(!Settings.getProfileInstance(context).featureSettings.manualBatch){
            return new BatchCloseResponse("1", "Manual Batch option and batch close disabled!");
        }
        try {
            batchRequestParam = new Gson().fromJson(requestParam, BatchCloseRequest.class);
        } catch (Exception e) {
            OlaLog.e(TAG, "Invalid error returned for batch close", e);
            return new BatchCloseResponse("1", "Invalid Parameter");
        }
        if (batchRequestParam.closeBatch.batchID != null && !batchRequestParam.closeBatch.batchID.equals("")) {
            siteID = batchRequestParam.closeBatch.batchID;
            String respCode = "0";
            String serviceResult = "";
            // Batch id "0" creates a new local batch first, using the profile's merchant id, and
            // the report and close then go out with id "0".
            if (siteID.equals("0")) {
                Logging.createNewBatch(Settings.getProfileInstance(context).device.merchant_id, context);
            }

            // Here the transaction count from the report is also stored, because closeBatch is
            // true.
            String reportResponse = getBatchReportAndUpdateData(context, siteID, true);
            while(reportResponse == null){
                try {
                    Thread.currentThread().sleep(100);
                } catch (InterruptedException e) {
                    OlaLog.e(TAG, "Error waiting batch report response before closing batch.", e);
                }
            }
            // The report result is "0" on PASS, or the raw host code. Any other value is returned
            // as the response code, and no close request is sent.
            if(reportResponse.equals("0")){
                final String batchCode = siteID, url = buildXML(new BatchCloseNABRequest(context, "CCRZ", batchCode, "0"));
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        NAB.this.send(context, url, new LogCallback() {
                            @Override
                            public void log(String msg, JSONObject resultJSON) {
                                if(resultJSON!=null){
                                    batchCloseNABResponse = new Gson().fromJson(msg, BatchCloseNABResponse.class);
                                }
                            }
                        });
                    }
                };
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                while (batchCloseNABResponse.getAuthResp() == null) {
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        OlaLog.e(TAG, "Error waiting batch close response from server", e);
                    }
                }

                try {
                    JSONObject jsonObject = responseMessage(batchCloseNABResponse.getAuthResp());
                    serviceResult = jsonObject.getString(RESULT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only an approved close rolls the local batch over. Otherwise the response code
                // becomes the raw host code, and the local batch stays open.
                if (serviceResult.equals("PASS")) {
                    Logging.closeCurrentAndCreateNewBatch(context, Settings.getProfileInstance(context).device.merchant_id);
                } else {
                    respCode = batchCloseNABResponse.getAuthResp();
                }
            } else {
                OlaLog.e(TAG, "Error getting batch report before closing batch returned.");
                return new BatchCloseResponse(reportResponse, "Error getting batch report before closing batch!");
            }
            OlaLog.i(TAG, "BatchClose response returned with status: "+serviceResult);
            return new BatchCloseResponse(respCode, batchCloseNABResponse.authRespText);
        } else {
            return new BatchCloseResponse("1", "Invalid Parameter");
        }
    }

    /**
     * Releases any EMV core instances held by the current session and drops the manager. Calling
     * it with no session active does nothing.
     */
    @Override
    public void cancelTransaction(Context context) {
        if(emvManager != null){
            emvManager.deleteEMVCoreInstances();
        }
        emvManager = null;
    }

    /**
     * genKey and verify are not supported by this processor and return null, so callers must check
     * for null.
     */
    @Override
    public KeyResponse genKey(String requestParam) {
        return null;
    }

    public VerifyResponse verify(String requestParam, Context context) {
        return null;
    }

    /**
     * Converts a decimal amount string to whole cents.
     */
    private String getVal(String num) {
        // For example, "12.50" gives 1250 and "7" gives 700. A null value throws
        // NullPointerException, and empty or non-numeric text throws NumberFormatException. Both
        // are unchecked and are not caught by the callers here.
        float value = Float.parseFloat(num);
        value *= 100;
        int number = (int) value;
        return String.valueOf(number);
    }

    /**
     * Sends an SS02 report for the given batch and blocks for the reply. On PASS it decodes the
     * Base64 payload and stores the batch totals through Logging.updateBatch. It returns "0" on
     * PASS, or the raw host code, and a null return is never produced.
     */
    private String getBatchReportAndUpdateData(Context context, String siteID, boolean closeBatch){
        String resultCode = "0", totalAmount = "";
        ReportNABRequest reportRequest = new ReportNABRequest(context, "SS02", siteID, "0");
        reportNABResponse = new ReportNABResponse();
        final String requestData = buildXML(reportRequest);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NAB.this.send(context, requestData, new LogCallback() {
                    @Override
                    public void log(String msg, JSONObject resultJSON) {
                        Log.d("SocketLog", msg);
                        if(resultJSON!=null){
                            reportNABResponse = new Gson().fromJson(msg, ReportNABResponse.class);
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        while (reportNABResponse.getAuthResp() == null) {
            try {
                Thread.currentThread().sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String serviceResult = "";
        try {
            JSONObject jsonObject = responseMessage(reportNABResponse.getAuthResp());
            serviceResult = jsonObject.getString(RESULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (serviceResult.equals("PASS")) {
            // The payload must decode to XML with a CARD element holding a DETAIL element. If it
            // does not, payloadXML is null, and the batch is updated with an empty total and a
            // count of -1.
            JSONObject payloadXML = parsePayloadXMLToJson(Utils.decodeBase64(reportNABResponse.getPayload()));
            int totalTrans = -1;
            if(payloadXML != null){
                try {
                    // The net total is debits minus credits, and the count is their sum. For
                    // example, DR_TOT 150.00 and CR_TOT 20.00 give 130.00, and DR_CNT 5 plus
                    // CR_CNT 1 gives 6. A missing field leaves the earlier values in place.
                    totalAmount = String.valueOf(Utils.amountFormatter.format(Utils.round(Float.parseFloat(payloadXML.getString("DR_TOT")) -
                                    Float.parseFloat(payloadXML.getString("CR_TOT")),2)));
                    totalTrans = payloadXML.getInt("DR_CNT") + payloadXML.getInt("CR_CNT");
                    Log.i(TAG, "getBatchReportAndUpdateData: total amount: "+totalAmount+"; transaction count: "+totalTrans);
                } catch (JSONException e) {
                    OlaLog.e(TAG, "getBatchReportAndUpdateData: ", e);
                }
            }
            // Only a batch close stores the transaction count. A plain report passes -1 for the
            // count.
            if(closeBatch){
                Logging.updateBatch(context, totalAmount, totalTrans);
            } else {
                Logging.updateBatch(context, totalAmount, -1);
            }
        } else {
            resultCode = reportNABResponse.getAuthResp();
        }
        return resultCode;
    }

    /**
     * Opens a TLS socket to the chosen host and drives the handshake. Progress lines go to the
     * callback with a null JSON object, and the final reply, or a synthetic Z3 failure, goes with
     * a non-null one. The method returns at once; all results arrive on the socket's callback
     * thread.
     */
    private void send(Context context, String data, final LogCallback ccReaderInterface) {
        OlaLog.e(TAG, "Request to send");
        final String data_ = data,
                url = Settings.getProfileInstance(olaPay.config.context).featureSettings.testEnv?TEST_URL:PROD_URL;
        clientSslSocket = new AsyncTLSSocket(context, new AsyncTLSSocketEvents() {
            // State for one session. ackReceived turns on once the host accepts the request.
            // responseProcessed makes sure the first post-ACK buffer is only logged once.
            // responseDelivered stops onDisconnect from adding a second, synthetic reply after a
            // real one. baos gathers the reply bytes.
            private String ackData;
            private boolean ackReceived = false, responseProcessed = false, responseDelivered = false;
            private ByteArrayOutputStream baos = new ByteArrayOutputStream();
            @Override
            public void onConnect() {
                // Reading starts only once the connection is up. The host then speaks first with
                // ENQ, and nothing is written before that.
                clientSslSocket.startRead();
            }

            @Override
            public void onFailedToConnect(AsyncTLSSocket.SOCKET_STATUS status) {
                // Any connect failure becomes a normal-looking reply with AUTH_RESP Z3, so the
                // caller's polling loop ends. CONNECT_FAIL disconnects first and is reported as
                // "CONNECTION TIMEOUT"; every other status is reported as "CONNECTION FAILED".
                OlaLog.e(TAG, "onFailedToConnect occured: "+status.name()+": Transaction completion continued with connection timeout/failure response!");
                responseDelivered = true;
                String responseStatus;
                if(status == AsyncTLSSocket.SOCKET_STATUS.CONNECT_FAIL){
                    clientSslSocket.disconnect();
                    responseStatus = "CONNECTION TIMEOUT";
                } else {
                    responseStatus = "CONNECTION FAILED";
                }
                String errorResponse = "{" +
                        "\"AUTH_RESP\":\"Z3\"," +
                        "\"AUTH_RESP_TEXT\":\""+responseStatus+"\"," +
                        "\"AUTH_CARD_TYPE\":\"\"" +
                        "}";
                try {
                    JSONObject errorResponseObject = new JSONObject(errorResponse);
                    ccReaderInterface.log(errorResponse, errorResponseObject);
                } catch (Exception e) {
                    OlaLog.e(TAG, "onFailedToConnect: Error converting json string to json object", e);
                    Intent intent = new Intent(CONNECTION_FAILED);
                    intent.putExtra(ERROR_MSG, CONNECT_HOST_FAILED);
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onDisconnect() {
                // The "onDisconnect" progress line is sent with a null object, so it never ends a
                // wait. A Z3 reply follows only when no reply or failure was delivered earlier.
                ccReaderInterface.log("onDisconnect", null);
                if (!responseDelivered) {
                    responseDelivered = true;
                    String errorResponse = "{" +
                            "\"AUTH_RESP\":\"Z3\"," +
                            "\"AUTH_RESP_TEXT\":\"CONNECTION FAILED\"," +
                            "\"AUTH_CARD_TYPE\":\"\"" +
                            "}";
                    try {
                        ccReaderInterface.log(errorResponse, new JSONObject(errorResponse));
                    } catch (JSONException e) {
                        OlaLog.e(TAG, "onDisconnect: Error converting json string to json object", e);
                    }
                }
            }

            @Override
            public void onRead(byte[] buffer) {
                processBytes(buffer);
            }

            private void processBytes(byte[] bData) {
                if (bData.length > 0) {
                    int i;

                    // The first buffer read after the one in which ACK arrived is logged once as
                    // raw text. The response itself is rebuilt from baos at EOT.
                    if(ackReceived && !responseProcessed){
                        responseProcessed = true;
                        ackData = new String(bData);
                        ccReaderInterface.log(new String(bData),null);
                    }

                    for (i = 0; i < bData.length; i++) {
                        // From the ACK onward every byte is gathered, the framing bytes included.
                        // The ACK byte itself is not kept, because the flag is set only after this
                        // check.
                        if (ackReceived) {
                            baos.write(bData[i]);
                        }
                        switch (bData[i]) {
                            case STX:
                                ccReaderInterface.log("STX RECEIVED", null);
                                break;
                            case ETX:
                                ccReaderInterface.log("ETX RECEIVED", null);
                                // The host's ETX is acknowledged with a single ACK byte, after
                                // which the host is expected to end the session with EOT.
                                clientSslSocket.write(new byte[]{ACK});
                                break;
                            case EOT:
                                ccReaderInterface.log("EOT RECEIVED", null);
                                // The flag is set before disconnect, so the onDisconnect that
                                // follows does not add a Z3 reply on top of this one.
                                responseDelivered = true;
                                clientSslSocket.disconnect();

                                ackData = baos.toString();
                                // The gathered bytes become a flat key-to-content JSON object. If
                                // they cannot be parsed, a CONNECTION_FAILED broadcast is sent and
                                // a Z3 "RESPONSE ERROR" reply is delivered instead.
                                JSONObject resultXML = parseXMLToJson(ackData, context);
                                if(resultXML != null){
                                    OlaLog.e(TAG, "Response received: "+resultXML.toString());
                                } else {
                                    OlaLog.e(TAG, "Null object received in response to the request!");
                                    JSONObject errorResponseObject = null;
                                    String errorResponse = "{" +
                                            "\"AUTH_RESP\":\"Z3\"," +
                                            "\"AUTH_RESP_TEXT\":\"RESPONSE ERROR\"," +
                                            "\"AUTH_CARD_TYPE\":\"\"" +
                                            "}";
                                    try {
                                        errorResponseObject = new JSONObject(errorResponse);
                                        ccReaderInterface.log(errorResponse, errorResponseObject);
                                        // continue skips the delivery below, which would otherwise
                                        // call toString on the null result, and moves on to the
                                        // next byte.
                                        continue;
                                    } catch (JSONException e) {
                                        OlaLog.e(TAG, "Error converting no response object!", e);
                                    }
                                }
                                ccReaderInterface.log(resultXML.toString(),resultXML);
                                break;
                            case NAK:
                                ccReaderInterface.log("NAK RECEIVED", null);
                                break;
                            case ENQ:
                                ccReaderInterface.log("ENQ RECEIVED SENDING DATA", null);

                                // the LRC is computed over the payload followed by the text "03"
                                String payload = data_ + "03";
                                // The frame is STX, the payload bytes, ETX and the LRC byte. For
                                // example, a 100-byte payload goes out as a 103-byte buffer. The
                                // LRC is the XOR of the payload and the text "03", not of the
                                // framing bytes.
                                byte lrc = calcLRC(payload);
                                byte[] header = new byte[1];
                                byte[] xmlPayload = data_.getBytes();
                                byte[] footer = new byte[]{ETX, lrc};
                                byte[] buffer = new byte[header.length + xmlPayload.length + footer.length];

                                header[0] = STX;
                                System.arraycopy(header, 0, buffer, 0, header.length);
                                System.arraycopy(xmlPayload, 0, buffer, header.length, xmlPayload.length);
                                System.arraycopy(footer, 0, buffer, header.length + xmlPayload.length, footer.length);

                                clientSslSocket.write(buffer);
                                ccReaderInterface.log("REQUEST DATA SENT", null);
                                break;
                            case ACK:
                                ccReaderInterface.log("ACK RECEIVED", null);
                                // The host's ACK means the request was accepted. From here on,
                                // incoming bytes are kept as the reply.
                                ackReceived = true;
                                break;
                            case ETB:
                                ccReaderInterface.log("ETB RECEIVED", null);
                                break;
                        }
                    }
                }
            }

        }, url, REMOTE_PORT);
        clientSslSocket.connect(null);
    }

    /**
     * Sends one request with the same handshake as send, but reports through
     * EMVManager.TransactionCallback and does not block. Only AUTH_RESP "00" reaches onSuccess;
     * every other code, a parse failure and a connect failure go to onError. The reply text is the
     * nested JSON that org.json builds from the XML.
     */
    @Override
    public void sendNABRequest(String data, final EMVManager.TransactionCallback transactionCallback){
        OlaLog.i(TAG, "Request to send");
        final String data_ = data,
                url = Settings.getProfileInstance(olaPay.config.context).featureSettings.testEnv?TEST_URL:PROD_URL;
        clientSslSocket = new AsyncTLSSocket(olaPay.config.context, new AsyncTLSSocketEvents() {
            private String ackData;
            private boolean ackReceived = false, responseProcessed = false;
            @Override
            public void onConnect() {
                clientSslSocket.startRead();
            }

            @Override
            public void onFailedToConnect(AsyncTLSSocket.SOCKET_STATUS status) {
                String responseStatus;
                if(status == AsyncTLSSocket.SOCKET_STATUS.CONNECT_FAIL){
                    clientSslSocket.disconnect();
                    responseStatus = "CONNECTION TIMEOUT";
                } else {
                    responseStatus = "CONNECTION FAILED";
                }
                // The failure reply copies the nested shape that XML.toJSONObject gives a real
                // reply, with FIELD entries of KEY and content, so the same readers can take it
                // apart.
                String errorResponse = "{" +
                        "\"RESPONSE\":" +
                        "{" +
                        "\"FIELDS\":" +
                        "{" +
                        "\"FIELD\":[" +
                        "{\"KEY\":\"AUTH_RESP\",\"content\":\"Z3\"}," +
                        "{\"KEY\":\"AUTH_RESP_TEXT\",\"content\":\""+responseStatus+"\"}" +
                        "]" +
                        "}" +
                        "}" +
                        "}";
                OlaLog.e(TAG, "Connection failed (NAB). Response provided: "+errorResponse);
                transactionCallback.onError(errorResponse);
            }

            @Override
            public void onDisconnect() {
                Log.e(TAG, "onDisconnect");
                if(transactionCallback!=null){
                    transactionCallback.onProgress("onDisconnect");
                }
            }

            @Override
            public void onRead(byte[] buffer) {
                processBytes(buffer);
            }

            private void processBytes(byte[] bData) {
                if (bData.length > 0) {
                    int i;
                    // ackData holds the first whole buffer read after the one in which ACK
                    // arrived, and only that buffer is parsed at EOT. Later buffers are not added
                    // to it.
                    if(ackReceived && !responseProcessed){
                        responseProcessed = true;
                        ackData = new String(bData);
                        if(transactionCallback!=null){
                            transactionCallback.onProgress(new String(bData));
                        }
                    }

                    for (i = 0; i < bData.length; i++) {
                        switch (bData[i]) {
                            case DLE:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("DLE RECEIVED");
                                }
                                break;
                            case STX:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("STX RECEIVED");
                                }
                                break;
                            case ETX:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("ETX RECEIVED");
                                }
                                clientSslSocket.write(new byte[]{ACK});
                                break;
                            case EOT:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("EOT RECEIVED");
                                }
                                clientSslSocket.disconnect();

                                // The static overload parses the raw reply without flattening it.
                                // getKeyVal then looks for the FIELD whose KEY is AUTH_RESP. A
                                // missing key yields "", which goes to onError.
                                JSONObject resultXML = parseXMLToJson(ackData);
                                if(resultXML != null){
                                    String authStatus = getKeyVal(resultXML.toString(), "AUTH_RESP");
                                    OlaLog.i(TAG, "Response received: "+resultXML.toString());
                                    // Only "00" counts as success here. responseMessage also gives
                                    // PASS for "10" and "85", but this path sends those codes to
                                    // onError.
                                    if(authStatus.equals("00")){
                                        if(transactionCallback!=null){
                                            transactionCallback.onSuccess(resultXML.toString());
                                        }
                                    } else {
                                        if(transactionCallback!=null){
                                            transactionCallback.onError(resultXML.toString());
                                        }
                                    }
                                } else {
                                    OlaLog.e(TAG, "Null response received. Process continue with response: {\"RESPONSE\":{\"FIELDS\":{\"FIELD\":[{\"KEY\":\"AUTH_RESP\",\"content\":\"Z3\"},{\"KEY\":\"AUTH_RESP_TEXT\",\"content\":\"RESPONSE ERROR\"}]}}}");
                                    // If no ACK-marked buffer was kept, or the buffer is not XML,
                                    // ackData parses to null. The fixed Z3 "RESPONSE ERROR" reply
                                    // is then reported, and unlike the other calls this one does
                                    // not check the callback for null.
                                    transactionCallback.onError("{\"RESPONSE\":{\"FIELDS\":{\"FIELD\":[{\"KEY\":\"AUTH_RESP\",\"content\":\"Z3\"},{\"KEY\":\"AUTH_RESP_TEXT\",\"content\":\"RESPONSE ERROR\"}]}}}");
                                }
                                break;
                            case NAK:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("NAK RECEIVED");
                                }
                                break;
                            case ENQ:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("ENQ RECEIVED SENDING DATA");
                                }

                                // the LRC is computed over the payload followed by the text "03"
                                String payload = data_ + "03";
                                byte lrc = calcLRC(payload);
                                byte[] header = new byte[1];
                                byte[] xmlPayload = data_.getBytes();
                                byte[] footer = new byte[]{ETX, lrc};
                                byte[] buffer = new byte[header.length + xmlPayload.length + footer.length];

                                header[0] = STX;
                                System.arraycopy(header, 0, buffer, 0, header.length);
                                System.arraycopy(xmlPayload, 0, buffer, header.length, xmlPayload.length);
                                System.arraycopy(footer, 0, buffer, header.length + xmlPayload.length, footer.length);

                                clientSslSocket.write(buffer);
                                if(transactionCallback!=null){
                                    // The whole frame is reported as progress text, the STX, ETX
                                    // and LRC bytes included.
                                    transactionCallback.onProgress(new String(buffer));
                                }
                                break;
                            case ACK:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("ACK RECEIVED");
                                }
                                ackReceived = true;
                                break;
                            case BEL:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("BEL RECEIVED");
                                }
                                break;
                            case ETB:
                                if(transactionCallback!=null){
                                    transactionCallback.onProgress("ETB RECEIVED");
                                }
                                break;
                        }
                    }
                }
            }

        }, url, REMOTE_PORT);
        clientSslSocket.connect(null);
    }

    /**
     * Returns CARD/DETAIL from the report payload as JSON, or null after logging when either
     * element is missing or the text is not XML.
     */
    private JSONObject parsePayloadXMLToJson(String payload){
        try {
            return XML.toJSONObject(payload).getJSONObject("CARD").getJSONObject("DETAIL");
        } catch (JSONException e) {
            OlaLog.e(TAG, "Error parsing payload XML data for report to JSON. XML: "+payload, e);
            return null;
        }
    }

    /**
     * Flattens a host reply into one key-to-value object. For example, FIELD elements such as
     * KEY="AUTH_RESP" holding 00 become {"AUTH_RESP":"00"}, and FIELD entries without text are
     * skipped. org.json turns a single FIELD into an object, not an array, so getJSONArray then
     * throws and the error broadcast is sent.
     */
    private JSONObject parseXMLToJson(String result, Context context) {
        try {
            JSONObject xmlJSONObject = XML.toJSONObject(result);
            JSONArray resultArray = xmlJSONObject.getJSONObject("RESPONSE").getJSONObject("FIELDS").getJSONArray("FIELD");
            JSONObject jsonObject = new JSONObject();
            for (int j = 0; j < resultArray.length(); j++) {
                JSONObject jsonObject1 = resultArray.getJSONObject(j);
                if (jsonObject1.has("content")) {
                    jsonObject.put(jsonObject1.getString("KEY"), jsonObject1.getString("content"));
                }
            }
            return jsonObject;

        } catch (JSONException e) {
            OlaLog.e(TAG, "Error parsing XML response to JSON. XML: " + result, e);
            Intent intent = new Intent(CONNECTION_FAILED);
            intent.putExtra(ERROR_MSG, PARSE_XML_ERROR);
            context.sendBroadcast(intent);
        }
        return null;
    }



    /**
     * Parses XML to JSON without flattening it. A null value, or a parse error, gives null, and a
     * parse error is logged too.
     */
    private static JSONObject parseXMLToJson(String result){
        if(result!=null) {
            try {
                return XML.toJSONObject(result);
            } catch (JSONException e) {
                OlaLog.e(TAG, "Error parsing XML response to JSNON: "+result, e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Maps a host response code to a JSON object with result and message. Codes "00", "10" and
     * "85" give PASS, "08" gives ACTION, and every other listed code gives FAIL. Codes not listed,
     * including Z3, fall to "Untrapped Error". The code must be non-null, because a switch on a
     * null String throws.
     */
    private JSONObject responseMessage(String code) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        switch (code) {
            case "00":
                jsonObject.put("result", "PASS");
                jsonObject.put("message", "APPROVED");
                break;

            case "01":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Refer to card issuer");
                break;

            case "02":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL call");
                break;

            case "03":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "TERM ID ERROR Invalid merchant");
                break;

            case "04":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "HOLD-CALL Pickup card");
                break;
            case "05":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Do not honor");
                break;

            case "06":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "ERROR Error");
                break;

            case "07":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "HOLD-CALL Pickup card");
                break;

            // ACTION is the only result other than PASS and FAIL. The entry points compare with
            // "PASS" alone, so "08" is handled as a decline.
            case "08":
                jsonObject.put("result", "ACTION");
                jsonObject.put("message", "HONOR WITH ID Honor with ID");
                break;

            // A partial approval counts as PASS, so the blocking paths report status "0". The
            // approved amount in the reply can be lower than the requested one.
            case "10":
                jsonObject.put("result", "PASS");
                jsonObject.put("message", "PARTIAL APPROVAL Approved for partial amount");
                break;

            case "12":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "INVALID TRANS");
                break;

            case "13":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "AMOUNT ERROR Invalid amount");
                break;

            case "14":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CARD NO. ERROR Invalid  account number");
                break;

            case "15":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO SUCH ISSUER No such issuer");
                break;

            case "19":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "RE ENTER Re-enter transaction");
                break;

            case "21":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO ACTION TAKEN");
                break;

            case "25":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "UNABLE TO LOCATE");
                break;

            case "28":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO REPLY");
                break;
            case "30":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Format error");
                break;

            case "31":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Bank not supported by switch");
                break;

            case "33":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "EXPIRED CARD");
                break;

            case "34":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Suspected fraud");
                break;

            case "35":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Card acceptor contact acquirer");
                break;

            case "36":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Restricted card");
                break;

            case "37":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "Call card acceptor acquirer security");
                break;

            case "38":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "PIN EXCEEDED Allowable PIN tries exceeded");
                break;

            case "39":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO CREDIT ACCT");
                break;

            case "40":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Requested function not supported");
                break;

            case "41":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "HOLD-CALL Pickup card");
                break;

            case "43":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "HOLD-CALL Pickup card (stolen  card)");
                break;
            case "51":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE");
                break;

            case "52":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO CHECK ACCOUNT");
                break;

            case "53":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO SAVE ACCOUNT");
                break;

            case "54":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "EXPIRED CARD");
                break;

            case "55":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "WRONG PIN");
                break;
            case "56":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO CARD RECORD");
                break;

            case "57":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "SERV NOT ALLOWED");
                break;

            case "58":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "SERV NOT ALLOWED Transaction not allowed at terminal");
                break;

            case "59":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Suspected fraud");
                break;

            case "60":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Card acceptor contact acquirer");
                break;

            case "61":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Activity amount limit exceeded");
                break;

            case "62":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Restricted card");
                break;

            case "63":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "SEC VIOLATION Security violation");
                break;
            case "64":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Original amount incorrect");
                break;

            case "65":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Activity count limit  exceeded");
                break;

            case "66":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Card acceptor call acquirers security  department");
                break;

            case "67":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "HOLD-CALL Hard capture (requires ATM  pickup)");
                break;

            case "68":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Response received too late");
                break;

            case "75":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "PIN EXCEEDED Allowable number of PIN  tries exceeded");
                break;
            case "76":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO ACTION TAKEN");
                break;

            case "78":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO ACCOUNT");
                break;

            case "79":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "ALREADY REVERSED");
                break;

            case "80":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DATE ERROR Invalid date");
                break;

            case "81":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "ENCRYPTION ERROR Encryption error");
                break;
            case "83":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CANT VERIFY PIN Unable to verify PIN");
                break;

            case "84":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "INVALID ALC The authorization life cycle is invalid");
                break;

            // An account-verification reply with no reason to decline counts as PASS, the same as
            // a normal approval.
            case "85":
                jsonObject.put("result", "PASS");
                jsonObject.put("message", "NOT DECLINED Issuer has no reason to decline the transaction (Account Verification)");
                break;

            case "86":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CANT VERIFY PIN Cannot verify PIN");
                break;

            case "87":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO REPLY Network unavailable");
                break;

            case "88":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CRYPTO FAILURE");
                break;

            case "91":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "NO REPLY Issuer unavailable or switch inoperative");
                break;

            case "92":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "INVALID ROUTING");
                break;
            case "93":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "DECLINE Transaction cannot be completed, violation of  law");
                break;

            case "94":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "CALL Duplicate transmission detected");
                break;

            case "96":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "SYSTEM ERROR");
                break;

            case "99":
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "FAULT Card network fault error");
                break;

            default:
                jsonObject.put("result", "FAIL");
                jsonObject.put("message", "Untrapped Error");
                break;

        }
        return jsonObject;
    }

    /**
     * Builds the request body: a DETAIL element with the four identifying attributes, holding one
     * child element per serialized field and per entry in additionalParams. For example, a
     * property named AMOUNT with value 10.00 becomes <AMOUNT>10.00</AMOUNT>, since org.json's
     * XML.toString writes each key as an element.
     */
    public static String buildXML(NABBaseRequest request) {
        StringBuilder requestBody = new StringBuilder();
        requestBody.append("<DETAIL CUST_NBR='");
        requestBody.append(request.getCustNBr());
        requestBody.append("' MERCH_NBR='");
        requestBody.append(request.getMerchNbr());
        requestBody.append("' DBA_NBR='");
        requestBody.append(request.getDbaNbr());
        requestBody.append("' TERMINAL_NBR='");
        requestBody.append(request.getTerminalNbr());
        requestBody.append("'>");

        String jsonString = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Every field Gson visits must carry @Expose, because the annotation is
                        // read without a null check. Fields whose serialize is false are left out
                        // of the XML.
                        return (f.getAnnotation(Expose.class).serialize() == false);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create()
                .toJson(request);

        try {
            JSONObject xmlJSONObject = new JSONObject(jsonString);
            // Entries in additionalParams are added after the Gson fields. A key that is also a
            // field name replaces the field's value, because put overwrites.
            for (String key : request.additionalParams.keySet()) {
                xmlJSONObject.put(key, request.additionalParams.get(key));
            }
            String xmlString = XML.toString(xmlJSONObject);
            requestBody.append(xmlString);
            requestBody.append("</DETAIL>");

            String pretty = requestBody.toString().replaceAll(" / {2}[ \\n\\t]+ / g", ">");
            pretty = pretty.replaceAll(" /\\r ?\\n ?/g", "");
            return pretty;
        } catch (JSONException e) {
            OlaLog.e(TAG, "Error creating XML request data.", e);
            // If building the JSON fails, the text built so far, which holds only the opening
            // DETAIL tag, is returned after the error is logged.
            return requestBody.toString();
        }
    }

    /**
     * XORs every byte of the platform-encoded text into one byte. For example, "AB" gives 0x41 ^
     * 0x42 = 0x03, and an empty string gives 0. The order of bytes does not change the result.
     */
    private static byte calcLRC(String data) {
        byte[] bytes = data.getBytes();

        byte lrc = 0;
        for (byte b : bytes) {
            lrc = (byte) (lrc ^ b);
        }
        return lrc;
    }

    /**
     * Searches the FIELD array of a nested reply for the given KEY. When several FIELD entries
     * match, the last one wins. The method returns "" when nothing matches or when the text lacks
     * the RESPONSE/FIELDS/FIELD structure, and the parse error is logged.
     */
    private static String getKeyVal(String jsonString, String valueKey) {
        String result = "";
        try {
            JSONObject object = new JSONObject(jsonString);
            JSONArray resultArray = object.getJSONObject("RESPONSE").getJSONObject("FIELDS").getJSONArray("FIELD");
            for (int j = 0; j < resultArray.length(); j++) {
                JSONObject jsonObject = resultArray.getJSONObject(j);
                if (jsonObject.getString("KEY").equals(valueKey)) {
                    result = jsonObject.getString("content");
                }
            }
        } catch (Exception e) {
            OlaLog.e(TAG, "Error getting status from XML response: "+jsonString, e);
        }
        return result;
    }

    /**
     * Receives progress text with a null object, and the final reply, or a synthetic failure, with
     * a non-null object. Callers here only act on the non-null case.
     */
    public interface LogCallback {
        void log(String txt, JSONObject jsonObject);
    }

    /**
     * Prints the receipt for one locally recorded transaction through ToolsUtil.printNormal, off
     * the calling thread. When printing ends in an error code this class knows, the printer status
     * is broadcast.
     */
    public class PrintThread extends Thread {
        int mref;
        Context mcontext;
        Printer mPrinter;

        public PrintThread(int iref, Context context, Printer printer) {
            mcontext = context;
            mref = iref;
            mPrinter = printer;
        }

        @Override
        public void run() {
            String msg = null;
            int rst = ToolsUtil.printNormal(mref, mcontext, mPrinter);
            // Result codes 6, 1, 139 and 138 are turned into the messages shown. Any other code,
            // including success, sends no "Printer Status" broadcast.
            switch (rst) {
                case 6:
                    msg = "Not available";
                    break;
                case 1:
                    msg = "Parameter Error";
                    break;
                case 139:
                    msg = "Overheat";
                    break;
                case 138:
                    msg = "Out of Paper";
                    break;
                default:
                    break;
            }
            if (msg != null) {
                Intent intent = new Intent("Printer Status");
                intent.putExtra("Status", msg);
                mcontext.sendBroadcast(intent);
            }
        }
    }

}
