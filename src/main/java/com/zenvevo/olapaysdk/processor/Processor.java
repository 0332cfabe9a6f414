/*
 * Abstract base for the SDK's processor calls that are answered on the device: validating a print
 * request, printing a receipt, looking up one stored transaction and searching stored
 * transactions. Each call parses its JSON argument with Gson into a request model and answers code
 * "1" with an invalid-parameter message when parsing throws or the needed inner object is null.
 * Status and search then read Transaction rows through a DBHelper built from the caller's Context,
 * while sendErrorMessage broadcasts through the context held in the OlaPay given to the
 * constructor.
 */
package com.zenvevo.olapaysdk.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.OlaPayProcessorsMethods;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.model.PrintRequest;
import com.zenvevo.olapaysdk.model.PrintResponse;
import com.zenvevo.olapaysdk.model.SearchRequest;
import com.zenvevo.olapaysdk.model.SearchResponse;
import com.zenvevo.olapaysdk.model.StatusRequest;
import com.zenvevo.olapaysdk.model.StatusResponse;
import com.zenvevo.olapaysdk.utils.OlaLog;
import com.zenvevo.olapaysdk.utils.ToolsUtil;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import wangpos.sdk4.libbasebinder.Printer;

/**
 * Base implementation of the processor methods exposed by the SDK.
 */
public abstract class Processor implements OlaPayProcessorsMethods {

    protected final static String TAG = "Processor";

    /**
     * Set only by the public constructor; sendErrorMessage reads its config.context to send
     * broadcasts.
     */
    protected OlaPay olaPay;

    public Processor(OlaPay olaPay) {
        this.olaPay = olaPay;
    }

    /**
     * Being private, this constructor leaves subclasses only the OlaPay one, so olaPay is supplied
     * whenever a subclass is built.
     */
    private Processor() {}

    /**
     * Sends a "tspay_sdk_error_catch_filter" broadcast with message: error = the_message_string
     */
    protected void sendErrorMessage(String message){
        // The broadcast goes through the OlaPay config context, not through any context passed to
        // the other methods.
        Intent errorIntent = new Intent("tspay_sdk_error_catch_filter");
        errorIntent.putExtra("error", message);
        olaPay.config.context.sendBroadcast(errorIntent);
    }

    /**
     * Only validates the print request; an empty response is returned when it can be parsed.
     *
     * @param receiptRequest  String
     *
     * @param context
     *
     * @return PrinterResponse
     */
    @Override
    public PrintResponse print(final String receiptRequest, final Context context) {

        OlaLog.i(TAG, "\nPrint Request from app: " + receiptRequest );

        PrintResponse printerResponse = new PrintResponse();
        try {
            // The parsed object is discarded and only a Gson exception yields code "1"; Gson
            // returns null for null or empty input without throwing, so such input still gets the
            // empty response.
            new Gson().fromJson(receiptRequest, PrintRequest.class);
        } catch (Exception e) {
            return new PrintResponse("1", "Invalid Parameter");
        }

        return printerResponse;
    }

    /**
     * Prints the receipt string on a background thread and waits for the printer status.
     *
     * @param receiptRequest
     *
     * @param context
     *
     * @return  PrinterResponse : 0 = started printing, !0 = error; possible errors:<br/>
     *          1=>Parameter Error<br/>
     *          2=>Printer instance not available<br/>
     *          3=>Error printing String<br/>
     *          6=>Not available<br/>
     *          138=>Printer Out of Paper<br/>
     *          139=>Overheat<br/>
     */
    @Override
    public PrintResponse printString(final String receiptRequest, final Context context) {

        PrintRequest printRequest;

        try {
            printRequest = new Gson().fromJson(receiptRequest, PrintRequest.class);

            if (printRequest == null || printRequest.print == null) {
                return new PrintResponse("1", "Invalid Parameter in PrinterRequest data!");
            }
        } catch (Exception e) {
            return new PrintResponse("1", "Invalid Parameter in PrinterRequest data!");
        }

        OlaLog.i(TAG, "\nRest printString Request from app: " + receiptRequest);

        // One-element array so the worker thread can write the code that this thread polls; -1
        // means no result yet.
        final int[] result = {-1};

        Thread t = new Thread() {
            @Override
            public void run() {
                // Each call creates and uses its own Printer.
                try {
                    Printer printer = new Printer(context);

                    int printResult = ToolsUtil.printString(printRequest.print.receipt, context, printer);
                    result[0] = printResult;
                } catch (Exception e) {
                    Log.e(TAG, "Error printing string!", e);
                    // Any exception while creating or using the printer is reported as code 2.
                    result[0] = 2;
                }
                Log.i(TAG, "printString; Print status returned: " + result[0]);
            }
        };

        t.start();

        // The calling thread blocks here, checking every 100 ms until the worker stores a code
        // other than -1; an interrupt is logged and the wait continues.
        while (result[0] == -1){
            try {
                // currentThread is static, so this sleeps the calling thread, not t.
                t.currentThread().sleep(100);
            } catch (InterruptedException e) {
                OlaLog.e(TAG, "Error waiting for print result!", e);
            }
        }

        String msg;
        // Maps known codes to messages, and the reassignments leave the code unchanged; 138 gives
        // ("138", "Printer Out of Paper"), while an unlisted nonzero code such as 5 comes back as
        // ("5", "").
        switch (result[0]){
            case 1:
                msg = "Parameter Error";
                result[0] = 1;
                break;
            case 0:
                msg = "";
                break;
            case 2:
                msg = "Printer instance not available. Please try again!";
                result[0] = 2;
                break;
            case 3:
                msg = "Error printing String. Please check your printer!";
                result[0] = 3;
                break;
            case 6:
                msg = "Not available";
                result[0] = 6;
                break;
            case 138:
                msg = "Printer Out of Paper";
                result[0] = 138;
                break;
            case 139:
                msg = "Overheat";
                result[0] = 139;
                break;
            default:
                msg = "";
                result[0] = result[0];
                break;
        }

        if (result[0] != 0)
            return new PrintResponse(String.valueOf(result[0]), msg);
        else
            return new PrintResponse("0", "Receipt printing started successfully!");
    }

    /**
     * Check transaction status
     *
     * @param statusRequest  String
     *
     * @param context
     *
     */
    @Override
    public StatusResponse status(String statusRequest, Context context) {

        OlaLog.i(TAG, "Status request: " + statusRequest);

        StatusRequest requestData;
        try {
            // Empty input parses to null, which is reported as an invalid parameter.
            requestData = new Gson().fromJson(statusRequest, StatusRequest.class);
            if (requestData == null || requestData.request == null) {
                return new StatusResponse("1","Invalid Parameter");
            }
        } catch (Exception e) {
            OlaLog.e(TAG, "Invalid parameter returned for status request!", e);
            return new StatusResponse("1","Invalid Parameter");
        }

        DBHelper db = new DBHelper(context);
        Transaction transaction = new Transaction();

        try {
            // request.ref is used as the Transaction primary key; a missing row leaves transaction
            // null and ends in code "10" below, while a query failure gives code "2".
            transaction = db.getById(Transaction.class, requestData.request.ref);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error getting transaction from db in status. Can't find data returned.", e);
            return new StatusResponse("2","Can't find data");
        }

        if(transaction != null)
            OlaLog.i(TAG, "Status response returned for transaction: " + new Gson().toJson(transaction));

        if (transaction != null)
        {
            // Arguments follow the StatusResponse constructor's order, with qty, subtotal, tax and
            // tip passed through String.valueOf.
            return new StatusResponse(
                    transaction.command,
                    transaction.amount,
                    transaction.auth_code,
                    transaction.card_payment_type,
                    transaction.processor,
                    transaction.response,
                    transaction.response_message,
                    transaction.status,
                    transaction.trans_id,
                    transaction.trans_date,
                    transaction.trans_type,
                    String.valueOf(transaction.qty),
                    String.valueOf(transaction.subtotal),
                    String.valueOf(transaction.tax),
                    String.valueOf(transaction.tip));
        }
        else
        {
            return new StatusResponse("10", "Error getting transaction data from database!");
        }
    }

    /**
     * Get transactions
     *
     * @param searchRequest
     *
     * @param context
     *
     * @return SearchResponse
     */
    @Override
    public SearchResponse search(String searchRequest, Context context) {

        // Three filters combine: with no type and no dates every row is returned in reverse of
        // getAll's order, a trans_type keeps exact matches, and a start or end date keeps rows in
        // that inclusive range. When both are given the date filter runs on the type matches, but
        // if the type matched nothing it runs on all rows instead, so the result is filtered by
        // date only.
        OlaLog.i(TAG, "\nSearch Request from app: " + searchRequest );
        SearchResponse searchResponse = new SearchResponse();

        SearchRequest requestData;

        try {
            requestData = new Gson().fromJson(searchRequest, SearchRequest.class);
            if (requestData == null || requestData.search == null) {
                return new SearchResponse("1", "Invalid Parameter");
            }
        }
        catch (Exception e)
        {
            OlaLog.e(TAG, "Invalid Parameter returned from search.", e);
            return new SearchResponse("1", "Invalid Parameter");
        }


        // The request must contain a search object; this was checked above.
        String trans_type = requestData.search.trans_type;
        String start_date = requestData.search.start_date;
        String end_date = requestData.search.end_date;

        DBHelper db = new DBHelper(context);
        List<Transaction> transactionArray = null;

        if( (trans_type == null || TextUtils.isEmpty(trans_type)) &&
                (start_date == null || TextUtils.isEmpty(start_date)) &&
                (end_date == null || TextUtils.isEmpty(end_date)) ){
            try {
                transactionArray = db.getAll(Transaction.class);
                // Reverses getAll's order before returning the list.
                Collections.reverse(transactionArray);
                OlaLog.i(TAG, "SUCCESS message returned from search. Response size: " + transactionArray.size());
                return new SearchResponse("0", "Success", (ArrayList)transactionArray);
            } catch (SQLException e) {
                Log.e(TAG, "sql error", e);
                OlaLog.e(TAG, "Sql error in search. Error returned in response.", e);
                // This failure does not return; control falls through and ends at the "No Found"
                // response when trans_type is null, or at this error response when it is empty.
                searchResponse = new SearchResponse("1", "Error getting transactions from db");
            }
        }

        if (trans_type != null && !trans_type.equals("")) {
            transactionArray = new ArrayList<Transaction>();

            try {
                List<Transaction> all = db.getAll(Transaction.class);
                // Walking from the end adds matches in reverse of getAll's order.
                for (int i = all.size() - 1; i > -1; i--) {
                    if (trans_type.equals(all.get(i).getTrans_type())) {
                        transactionArray.add(all.get(i));
                    }
                }
                searchResponse = new SearchResponse("0", "Success", (ArrayList) transactionArray);
            } catch (SQLException e) {
                OlaLog.e(TAG, "Sql error in search. Error Invalid TransType Parameter returned.", e);
                searchResponse = new SearchResponse("1", "Invalid TransType Parameter");
            }
        }

        // Date filtering runs when either bound is given; a missing bound is filled in inside the
        // loop.
        boolean b2 = (start_date != null) && (!start_date.equals(""));
        boolean b3 = (end_date != null) && (!end_date.equals(""));
        b2 |= b3;

        if (b2) {

            List<Transaction> transactionList = new ArrayList<>();

            // filter the trans_type results by date, or all transactions when there are none
            try {
                if (transactionArray == null || transactionArray.size() < 1) {
                    transactionArray = new ArrayList<Transaction>();

                    transactionList = db.getAll(Transaction.class);
                } else {
                    transactionList = transactionArray;
                    transactionArray = new ArrayList<Transaction>();
                }

            } catch (SQLException e) {
                // On failure an error response is returned.
                Log.e(TAG, "sql error", e);
                return new SearchResponse("1", "Error getting transactions from db");
            }

            // Walking from the end reverses the list again: type matches, already reversed, come
            // out in getAll's order, while a fresh getAll list comes out reversed.
            for (int i = transactionList.size() - 1; i > -1; i--)
            {
                // check if start_date <= trans_date <= end_date

                if(!TextUtils.isEmpty(transactionList.get(i).getTrans_date()))
                {
                    // Only the part before "T" is compared, parsed as MM/dd/yyyy while the bounds
                    // are parsed as yyyy-MM-dd; a row whose date fails to parse is logged and left
                    // out.
                    String trans_date = transactionList.get(i).getTrans_date().split("T")[0];

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat sdfNoZeros = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

                    try {
                        // The defaults are written back into start_date and end_date, so they hold
                        // for every later row.
                        if (TextUtils.isEmpty(start_date)) {
                            start_date = "2000-01-01";
                        }
                        if (TextUtils.isEmpty(end_date)) {
                            end_date = "2050-01-01";
                        }
                        Date start = sdf.parse(start_date);
                        Date end = sdf.parse(end_date);
                        Date current = sdfNoZeros.parse(trans_date);

                        // Both ends are inclusive, since only dates strictly before start or
                        // strictly after end are dropped.
                        if (!current.before(start) && !current.after(end)) {
                            transactionArray.add(transactionList.get(i));
                        }
                    }catch (ParseException e) {
                        Log.e(TAG, "parse exception", e);
                    }

                }

            }// for loop end

            OlaLog.i(TAG, "SUCCESS message returned from search. Response size: " + transactionArray.size());
            return new SearchResponse("0", "Success", (ArrayList)transactionArray);

        }

        // Reached when no date filter ran: a non-empty trans_type returns its filter result or
        // error, an empty one returns the error set by the first query, and a null type gets "No
        // Found".
        if (trans_type != null) {
            return searchResponse;
        }
        else
            return new SearchResponse("1", "No Found", null);
    }

}
