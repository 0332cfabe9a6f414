/*
 * Formats and prints transaction receipts, free text, titled reports and period totals. Each goes
 * either to the device's built-in printer through the Printer binder, or, for any other device
 * type, as plain text over a TCP socket to a network printer. The device_type in the stored
 * profile picks the path. On the built-in path the calls run printInit and clearPrintDataCache,
 * fill lines with printString, then end with printPaper and printFinish. The network path needs
 * exactly one connected printer whose name is a valid IP address, and it hands a parallel text
 * copy to externalPrint. Results are int codes: 0 on success, mostly 6 for missing printers or
 * fill errors, 3 for socket errors, and otherwise the nonzero status read from the built-in
 * printer.
 */
package com.zenvevo.olapaysdk.utils;

import android.content.Context;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Merchant;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.util.EMVUtil;
import com.zenvevo.olapaysdk.model.SearchResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import wangpos.sdk4.libbasebinder.Printer;

// Utility class for printing operations
public class ToolsUtil {
    private static final String APT50 = "APT50";
    private static final int EXT_PRINTER_TIMEOUT = 10000;
    private static final int FONT_SIZE = 20;
    private static final int MEDIUM_SIZE = 36;
    private static final int SMALL_FONT_SIZE = 18;
    /**
     * Log tag, taken as the fully qualified class name.
     */
    private static final String TAG = ToolsUtil.class.getCanonicalName();
    /**
     * Always two decimals, at least one integer digit and no grouping: 5.5 gives "5.50", 0 gives
     * "0.00" and 1234.5 gives "1234.50".
     */
    private static final NumberFormat formatter = new DecimalFormat("#0.00");
    /**
     * Output pattern for report dates; printTotalsReport parses yyyy-MM-dd input and reformats it
     * with this.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


    /**
     * prints the receipt of a transaction
     * @param mIt id of the transaction in db
     * @param context activity context
     * @param printer printer instance of apt50 device
     * @return 0 - success, 6 - other error, otherwise the status reported by the printer
     */
    public static int printNormal(int mIt, Context context, Printer printer) {
        // One-element array that the binder fills with the status. It starts at 0, so if the read
        // throws, the printer counts as ready and printing goes on.
        int[] status = new int[1];
        try {
            printer.getPrinterStatus(status);
        } catch (RemoteException e) {
            Log.e(TAG, "get printer status", e);
        }
        // init the printer
        try {
            // Resets the printer and drops any buffered data so this receipt is not mixed with an
            // earlier job; only the built-in branch below feeds it out.
            printer.printInit();
            printer.clearPrintDataCache();
        } catch (RemoteException e) {
            Log.e(TAG, "print init", e);
        }
        // Merchant is always read as row id 1 and the transaction by mIt. If the query throws, the
        // empty objects created above are kept and their fields feed the receipt as they are.
        DBHelper dbHelper =  new DBHelper(context);
        Merchant merchant = new Merchant();
        Transaction transaction = new Transaction();
        try {
            merchant = dbHelper.getById(Merchant.class, 1);
            transaction = dbHelper.getById(Transaction.class, mIt);
        } catch (SQLException e) {
            Log.e(TAG, "error get ids from db", e);
        }
        // Read now but only used after the content is built, to choose between built-in and
        // network output.
        ProfileResponse profileResponse = Settings.getProfileInstance(context);
        // The transaction's command becomes the bracketed title, so a command X prints "[ X
        // Receipt ]".
        String receiptHeader = transaction.command;
        // initialize settings
        final int FONT_SIZE = 20;

        StringBuilder slash = new StringBuilder();
        for (int i = 0; i < 31; i++) {
            slash.append("-");
        }
        try {
            // Rule line; externalPrint replaces this exact run with a shorter one, so a change in
            // its length here stops that swap.
            String dashes = "-----------------------------------------------";

            // Plain-text copy of what is sent to the built-in printer, kept in step so the same
            // receipt can go to a network printer; the two differ only in a few blank lines.
            StringBuilder receipt = new StringBuilder();

            // Build the reference part, consider adding orderID when available
            String referenceStringPart = mIt +
                    ( transaction.orderID == null || TextUtils.isEmpty(transaction.orderID)
                            ? "" :
                            " - " + transaction.orderID );
            // print
            printer.printString(merchant.name, FONT_SIZE, Printer.Align.CENTER, true, false);

            // Each append mirrors the printString call before it, with an explicit newline so
            // every part becomes its own line in the text copy.
            receipt.append(merchant.name + "\n");
            //address
            printer.printString(merchant.address,
                    FONT_SIZE, Printer.Align.CENTER, true, false);

            receipt.append(merchant.address + "\n");

            //city, state, zip
            printer.printString(merchant.city + ", " + merchant.state + " " + merchant.zipcode,
                    FONT_SIZE, Printer.Align.CENTER,true,false);
            // Rendered as "city, state zipcode" on one line.
            receipt.append(merchant.city + ", " + merchant.state + " " + merchant.zipcode + "\n");
            // Print special header
            printer.printString("[ " + receiptHeader + " Receipt ]\n\n", FONT_SIZE, Printer.Align.CENTER, true, false);
            receipt.append("[ " + receiptHeader + " Receipt ]\n\n");

            // Dashes
            printer.printString(dashes + "\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append(dashes + "\n\n");

            // Reference is the transaction id alone or id plus order id: mIt 42 with orderID "A7"
            // gives "Reference: 42 - A7", while a null or empty orderID gives "Reference: 42".
            printer.printString("Reference: " + referenceStringPart + "\n", FONT_SIZE, Printer.Align.LEFT, false, false);
            receipt.append("Reference: " + referenceStringPart + "\n");
            // terminal type
            printer.printString("Terminal Type: 22\nOrder Time:" +
                    transaction.trans_date + "\n", FONT_SIZE, Printer.Align.LEFT, false, false);
            // The terminal type is a fixed literal, not read from the transaction.
            receipt.append("Terminal Type: 22\nOrder Time:" +
                    transaction.trans_date + "\n");
            // Dashes
            printer.printString(dashes + "\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append(dashes + "\n");
            // details
            printer.printString("D E T A I L S\n", FONT_SIZE, Printer.Align.CENTER, true, false);
            receipt.append("D E T A I L S\n");
            // Dashes
            printer.printString(dashes + "\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append(dashes + "\n\n");
            // Card brand comes from EMVUtil.getCardBrand on the payment type. A null transaction
            // id prints empty, and the response line appears only for a non-empty response. Status
            // "PASS" shows Approved, while anything else, null included, shows Declined. A null
            // amount shows "0.00".
            String dataDetail = "Currency: USD" + "\n"
                    + "Card Brand: " + EMVUtil.getCardBrand(transaction.getCard_payment_type()) + "\n"
                    + "Data Source: " + "Manual" + "\n"
                    + "ID #: " + (transaction.getTrans_id() == null ? "" : transaction.getTrans_id()) + "\n"
                    + (transaction.response.equals("") ? "" : "Transaction Response: " + transaction.response + "\n")
                    + "Transaction Status: " + ((transaction.getStatus() != null && transaction.getStatus().equals("PASS")) ? "Approved" : "Declined")
                    + "\nAmount: $" + (transaction.amount == null ? "0.00" : transaction.amount) + "\n\n";
            printer.printString(dataDetail, FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append(dataDetail);
            String subtotal;
            String tip;
            String total;
            // The tip breakdown appears only when tip is non-null and not "", "0" or "0.00". A tip
            // of "0.0" or "0.000" still prints it. The total line reuses amount, the same value
            // shown in the details.
            if (transaction.tip != null
                    && !transaction.tip.equals("")
                    && !transaction.tip.equals("0")
                    && !transaction.tip.equals("0.00")) {
                subtotal = "Subtotal: $" + transaction.subtotal + "\n";
                tip = "Tip:          $" + transaction.tip + "\n";
                total = "=Total:       $" + transaction.amount + "\n";
                printer.printString("\n", FONT_SIZE, Printer.Align.LEFT, false, false);
                receipt.append("\n");
                printer.printString(subtotal, FONT_SIZE, Printer.Align.LEFT, false, false);
                receipt.append(subtotal);
                printer.printString(tip, FONT_SIZE, Printer.Align.LEFT, false, false);
                receipt.append(tip);
                printer.printString(total, FONT_SIZE, Printer.Align.LEFT, false, false);
                receipt.append(total);

            }
            // Dashes
            printer.printString(dashes + "\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append(dashes + "\n\n");
            // agreement
            printer.printString("I agree to pay the above total amount " +
                            "according to the card issuer agreement.\n", FONT_SIZE,
                    Printer.Align.CENTER, true, false);
            // The text copy gets one more blank line here than the printed agreement.
            receipt.append("I agree to pay the above total amount " +
                    "according to the card issuer agreement.\n\n");
            // signature
            printer.printString("Signature:\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append("Signature:\n\n");

            // This blank line is printed but not copied, and the printed signature rule also
            // carries more trailing blank lines than the copy.
            printer.printString("\n", FONT_SIZE, Printer.Align.CENTER, false, false);
            printer.printString("___________________________\n\n\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            receipt.append("___________________________\n\n");
            // Both log lines emit the same text copy.
            Log.i(TAG, "printNormal: receipt: \n" + receipt.toString());
            Log.i(TAG, "printNormal: Manual print example: \n" + receipt.toString());

            // Network printer list, consulted only when the device type is not the built-in one.
            List<com.zenvevo.olapaysdk.database.Printer> printers = Settings.getPrinters(context).printers;
            // Any other device type takes the network path; the lines already sent to the Printer
            // binder are not fed out there.
            if (!profileResponse.device.device_type.equals("APT50")){
                // No configured printers means nothing to send to, so 6.
                if (printers == null || printers.size() <= 0) {
                    Log.i(TAG, "There is no any external printer in the list!");

                    return 6;
                }
                // Exactly one connected printer is required, and its printerName holds the IP
                // address; zero or several both end in 6, as the else branch logs.
                List<com.zenvevo.olapaysdk.database.Printer> validNetworkPrinters = Utils.getNetworkConnectedPrinters(printers);
                if (validNetworkPrinters.size() == 1){
                    if (Utils.validIPAddress(validNetworkPrinters.get(0).printerName)){
                        // Passes on externalPrint's result, 0 or 3.
                        return ToolsUtil.externalPrint(receipt.toString(), validNetworkPrinters.get(0).printerName,  context);
                    } else {
                        Log.i(TAG, "Wrong IP address for the printer: " + validNetworkPrinters.get(0).printerName);
                        return 6;
                    }

                } else {
                    if (validNetworkPrinters.size() < 1){
                        Log.i(TAG, "printNormal: No Network printers found.");
                    }
                    if (validNetworkPrinters.size() > 1){
                        Log.i(TAG, "printNormal: More than one network printer found!");
                    }
                    return 6;
                }
            }
            else {
                // Status is checked only now, after all lines were sent; a nonzero status is
                // returned without feeding or finishing the job.
                if(status[0]!= 0){
                    return  status[0];
                }
                // Closes out the built-in job once every line is in the buffer.
                printer.printPaper(100);
                printer.printFinish();
            }
            return 0;

        } catch (RemoteException e) {
            // Any binder failure while filling, before the branch, ends in 6.
            Log.e(TAG, "error fill printer", e);
            return 6;
        }
    }

    /**
     * print any string
     * @param body string which we want to print
     * @param context activity context
     * @param printer printer instance of APT 50 device
     * @return 0 if printed
     */
    public static int printString(String body, Context context, Printer printer){
        // The profile's device type picks between the built-in and the network path.
        ProfileResponse profileInstance = Settings.getProfileInstance(context);
        if (profileInstance.device.device_type.equals("APT50")) {
            // Unlike the other methods, a failed status read here returns 2 before anything is
            // printed.
            int[] status = new int[1];
            Log.i(TAG, "printString:\n" + body);
            try {
                printer.getPrinterStatus(status);
            } catch (RemoteException e) {
                OlaLog.e(TAG, "printString: Get printer status error", e);
                return 2;
            }

            // A nonzero status is returned before init, so the printer's buffer is left untouched.
            if (status[0] != 0){
                // something is wrong
                return status[0];
            }
            // everything is ok
            try {
                // Init failures are only logged; printing is still tried.
                printer.printInit();
                printer.clearPrintDataCache();
            } catch (RemoteException e) {
                OlaLog.e(TAG, "printString func; print Init error: ", e);
            }
            try {
                // Body goes left-aligned at size 20 with two trailing newlines; a failure here
                // returns 3.
                printer.printString(body
                                + "\n\n",
                        20, Printer.Align.LEFT, true, false);
                printer.printPaper(100);
                printer.printFinish();
            } catch (RemoteException e) {
                OlaLog.e(TAG, "printString: Error fill printer", e);
                return 3;
            }
            Log.i(TAG, "printString: 0 status returned from printer!");
            return 0;
        } else {
            // External printer
            List<com.zenvevo.olapaysdk.database.Printer> printers = Settings.getPrinters(context).printers;
            // No printers, no connected printer or several connected printers all fall through to
            // 6 below.
            if (printers != null && printers.size() > 0) {
                List<com.zenvevo.olapaysdk.database.Printer> validNetworkPrinters = Utils.getNetworkConnectedPrinters(printers);
                if (validNetworkPrinters.size() == 1){
                    if (Utils.validIPAddress(validNetworkPrinters.get(0).printerName)){
                        return ToolsUtil.externalPrint(body, validNetworkPrinters.get(0).printerName,  context);
                    } else {
                        OlaLog.i(TAG, "Print String: Wrong IP address for the printer: " + validNetworkPrinters.get(0).printerName);
                        return 6;
                    }

                }
            }
        }
        // Reached only on the network path without exactly one connected printer.
        return 6;
    }


    /**
     * method which returns the print width of a string
     * @param value value which we want to get length
     * @return length where every non-ASCII char counts as two
     */
    public static int length(String value) {
        // A null value has width 0.
        if (value == null) {
            return 0;
        }

        int len = 0;
        char[] chars = value.toCharArray();

        // Each char below 128 counts 1 and any other counts 2, so "Ab€" gives 1 + 1 + 2 = 4; a
        // char outside the basic plane is two chars and counts 4.
        for (char ch : chars) {
            if (!isLetter(ch)) {
                len = len + 2;
            } else {
                len++;
            }
        }

        return len;
    }

    /**
     * method which tells whether a char is ASCII
     * @param c char which we need to ask
     * @return true if the char is below 128
     */
    private static boolean isLetter(char c) {
        // Integer division by 128 is 0 only for codes 0 to 127: 'z' (122) gives 0 and true, 'é'
        // (233) gives 1 and false.
        return c / 128 == 0;
    }

    /**
     * print report
     * @param context activity context
     * @param body body of the report
     * @param typeOfReport title of the report
     * @return 0 - success, 6 - other error, otherwise the status reported by the printer
     */
    public static int printReport(Context context, String body, String typeOfReport, Printer printer){
        // Starts at 0, so a failed status read lets the report print.
        int[] status = new int[1];

        ProfileResponse profileResponse = Settings.getProfileInstance(context);
        // APT50
        if (profileResponse.device.device_type.equals("APT50")) {
            try {
                printer.getPrinterStatus(status);
            } catch (RemoteException e) {
                Log.e(TAG, "get printer status", e);
            }
            // A nonzero status is returned before init, leaving the buffer untouched.
            if (status[0] != 0){
                return status[0];
            }
            // init the printer
            try {
                printer.printInit();
                printer.clearPrintDataCache();
            } catch (RemoteException e) {
                // Init failures are only logged; filling still goes ahead.
                Log.e(TAG, "print init", e);
            }
            // Errors while filling are logged and return 6.
            try {
                printer.printString(profileResponse.merchant.name,
                        20, Printer.Align.CENTER, true, false);
                printer.printString(profileResponse.merchant.address,
                        20, Printer.Align.CENTER, true, false);
                printer.printString(profileResponse.merchant.city + "," +
                                profileResponse.merchant.state + " " +
                                profileResponse.merchant.zipcode,
                        20, Printer.Align.CENTER, true, false);
                // A null phone prints as an empty line.
                printer.printString((profileResponse.merchant.phone != null ?
                                profileResponse.merchant.phone : "") +
                                "\n\n",
                        20, Printer.Align.CENTER, true, false);
                printer.printString("\n",
                        20, Printer.Align.CENTER, true, false);
                // The report title is bracketed and followed by blank lines, then a rule and the
                // caller's body.
                printer.printString("[ " + typeOfReport + " ]\n\n\n\n",
                        20, Printer.Align.CENTER, false, false);
                printer.printString("-----------------------------------------------\n",
                        20, Printer.Align.LEFT, true, false);
                printer.printString(body
                                + "\n\n",
                        20, Printer.Align.LEFT, true, false);
                printer.printString("Powered by Ola Pay",
                        20, Printer.Align.CENTER, true, false);
                printer.printString("\n",
                        20, Printer.Align.CENTER, false, false);
                printer.printString("\n",
                        20, Printer.Align.CENTER, false, false);
                // Closes out the job only after every line was sent without a binder error.
                printer.printPaper(100);
                printer.printFinish();
            } catch (RemoteException e) {
                Log.e(TAG, "error fill printer", e);
                return 6;
            }
        } else {

            // External printer
            List<com.zenvevo.olapaysdk.database.Printer> printers = Settings.getPrinters(context).printers;
            // Network path: builds the same layout as text and sends it through externalPrint.
            if (printers != null && printers.size() > 0) {
                List<com.zenvevo.olapaysdk.database.Printer> validNetworkPrinters = Utils.getNetworkConnectedPrinters(printers);
                // Exactly one connected printer with a valid IP address is required; otherwise the
                // result is 6.
                if (validNetworkPrinters.size() == 1){
                    if (Utils.validIPAddress(validNetworkPrinters.get(0).printerName)){
                        StringBuilder report = new StringBuilder();
                        // Here the city line uses ", " while the built-in path prints "," with no
                        // space.
                        report.append(profileResponse.merchant.name).append("\n")
                                .append(profileResponse.merchant.address).append("\n")
                                .append(profileResponse.merchant.city + ", " +
                                        profileResponse.merchant.state + " " +
                                        profileResponse.merchant.zipcode)
                                .append("\n")
                                .append((profileResponse.merchant.phone != null ?
                                        profileResponse.merchant.phone : ""))
                                .append("\n\n")
                                .append("[ " + typeOfReport + " ]\n\n\n\n")
                                .append("-----------------------------------------------\n\n")
                                .append(body)
                                .append("\n\nPowered by Ola Pay");

                        Log.i(TAG, "external printReport: \n" + report.toString());

                        // Passes on externalPrint's result, 0 or 3.
                        return ToolsUtil.externalPrint(report.toString(),
                                validNetworkPrinters.get(0).printerName,
                                context);
                    } else {
                        Log.i(TAG, "Wrong IP address for the printer: " + validNetworkPrinters.get(0).printerName);
                        return 6;
                    }

                }
                // Configured printers exist, but none or several are connected.
                return 6;
            }
            // No configured printers.
            return 6;
        }
        // Only the built-in path reaches this success return.
        return 0;
    }

    /**
     * Method prints summary report by given period
     * @param context activity context
     * @param start start date of the report
     * @param end end data of the report
     * @param printer instance of printer
     * @return 1 if the report is empty, 6 if error occurs, 0 if printed ok, otherwise the status reported by the printer
     */
    public static int printTotalsReport(Context context,
                                 String start,
                                 String end,
                                 Printer printer ){
        // Each empty bound is replaced on its own by Utils.getCurrentDateForBatch(), so with both
        // empty the report covers one batch day.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
            start = TextUtils.isEmpty(start) ?
                    Utils.getCurrentDateForBatch() :
                    start;
            end = TextUtils.isEmpty(end) ?
                    Utils.getCurrentDateForBatch() :
                    end;
        }
        StringBuilder txReport = new StringBuilder();
        int salesCount =  0, authCount = 0, returnCount = 0, voidCount = 0;
        ProfileResponse responseSetting = Settings.getProfileInstance(context);
        double salesTotal = 0.0, authTotal = 0.0, returnTotal = 0.0, voidTotal = 0.0;

        // Request body is {"Search":{"trans_type":"","start_date":start,"end_date":end}},
        // serialized with Gson and passed to the SDK's search.
        JsonObject jsonObject = new JsonObject();
        JsonObject searchCommand = new JsonObject();
        searchCommand.addProperty("trans_type", "");
        searchCommand.addProperty("start_date", start);
        searchCommand.addProperty("end_date", end);
        jsonObject.add("Search", searchCommand);
        SearchResponse searchResponse = OlaPay.getInstance().search(new Gson().toJson(jsonObject));

        // A null or empty result leaves all counters at zero, and the report still prints with
        // zero rows.
        if (searchResponse.searchResponse.response != null &&
                searchResponse.searchResponse.response.size() > 0){
            for(Transaction transaction : searchResponse.searchResponse.response){
                // Transactions with status "FAIL" are skipped. Every other one counts by
                // trans_type, and amount is parsed as a double; types other than the four cases
                // are ignored.
                if (!transaction.getStatus().equals("FAIL")) {
                    switch (transaction.trans_type) {
                        case "Sale":
                            salesCount++;
                            salesTotal += Double.parseDouble(transaction.amount);
                            break;
                        case "Void":
                            voidCount++;
                            voidTotal += Double.parseDouble(transaction.amount);
                            break;
                        case "Return":
                            returnCount++;
                            returnTotal += Double.parseDouble(transaction.amount);
                            break;
                        case "Auth":
                            authCount++;
                            authTotal += Double.parseDouble(transaction.amount);
                            break;
                    }
                }
            }
        }
        txReport.append("----------------------------------\n");
        // Each row is padded to 15, 12 and 8 columns. Two sales of 10.00 and 5.50 give "Sales"
        // plus 10 spaces, "2" plus 11 spaces, "$15.50" plus 2 spaces, then a newline.
        txReport.append(String.format(Locale.US, "%-15s%-12s%-8s%-1s", "Sales", salesCount,"$" + formatter.format(Utils.round(salesTotal, 2)), "\n"));
        if (authCount > 0){
            // The Auths row appears only when at least one auth was counted, while Sales, Voids
            // and Returns always appear.
            txReport.append(String.format(Locale.US, "%-15s%-12s%-8s%-1s", "Auths", authCount,"$" + formatter.format(Utils.round(authTotal, 2)), "\n"));
        }
        // Voids and Returns show their sums with a "-$" prefix, since the totals row subtracts
        // them.
        txReport.append(String.format(Locale.US, "%-15s%-12s%-8s%-1s", "Voids", voidCount,"-$" + formatter.format(Utils.round(voidTotal, 2)), "\n"));
        txReport.append(String.format(Locale.US, "%-15s%-12s%-8s%-1s", "Returns", returnCount,"-$" + formatter.format(Utils.round(returnTotal, 2)), "\n"));
        txReport.append("----------------------------------\n");
        // Count and amount are both sales + auths − voids − returns. With the two sales above and
        // one void of 5.50 this gives 1 and $10.00; a negative amount prints as "$-3.00".
        txReport.append(String.format(Locale.US, "%-15s%-12s%-8s%-1s", "Totals", salesCount+authCount-voidCount-returnCount,"$" + formatter.format(Utils.round(salesTotal+authTotal-voidTotal-returnTotal, 2)), "\n"));


        // nothing to print
        if (txReport.length() == 0){
            return 1;
        }
        // Parses yyyy-MM-dd in the default locale and reformats to MM/dd/yyyy. If start parses but
        // end fails, start is converted, end stays as given, and the error is only logged.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            start = dateFormat.format(input.parse(start));
            end = dateFormat.format(input.parse(end));
        } catch (Exception e) {
            OlaLog.e(TAG,  "Error converting date format.",e);
        }
        // One date when both bounds match after conversion, otherwise "start - end".
        String date = "Report: " + (start.equals(end) ? start : start +" - " + end);
        // Built-in path; a failed status read leaves 0 and printing goes on.
        if (responseSetting.device.device_type.equals("APT50")){
            int[] statusPrinter = new int[1];

            try {
                // A failed status read leaves 0. Errors while filling are logged and return 6.
                printer.getPrinterStatus(statusPrinter);
            } catch (RemoteException e) {
                Log.e(TAG, "get printer status", e);
            }
            // A nonzero status is returned before init, leaving the buffer untouched.
            if (statusPrinter[0] != 0){
                return statusPrinter[0];
            }
            // init the printer
            try {
                printer.printInit();
                printer.clearPrintDataCache();
            } catch (RemoteException e) {
                Log.e(TAG, "print init", e);
            }
            try {
                // Header from the profile: merchant name and address, then TID from deviceid and
                // MID from merchant_id.
                printer.printString(responseSetting.merchant.name, 20, Printer.Align.CENTER, true, false);
                printer.printString(responseSetting.merchant.address, 18, Printer.Align.CENTER, false, false);
                printer.printString(responseSetting.merchant.city + ", " +
                        responseSetting.merchant.state + " " +
                        responseSetting.merchant.zipcode, 18, Printer.Align.CENTER, false, false);
                printer.printString("TID: " + responseSetting.device.deviceid, 18, Printer.Align.LEFT, false, false);
                printer.printString("MID: " + responseSetting.device.merchant_id, 18, Printer.Align.LEFT, false, false);
                printer.printString(date, 20, Printer.Align.CENTER, true, false);
                // The padded rows are printed left-aligned so the columns line up.
                printer.printString(txReport.toString(), 20, Printer.Align.LEFT, true, false);
                printer.printString("Powered by OlaPay", 18, Printer.Align.CENTER, false, false);
                // Closes out the job only after every line was sent without a binder error.
                printer.printPaper(100);
                printer.printFinish();
            } catch (RemoteException e) {
                Log.e(TAG, "error fill printer", e);
                return 6;
            }
        } else {
            // External printer
            List<com.zenvevo.olapaysdk.database.Printer> printers = Settings.getPrinters(context).printers;
            // Network path: same content as one text block, sent only when exactly one connected
            // printer has a valid IP address.
            if (printers != null && printers.size() > 0) {
                List<com.zenvevo.olapaysdk.database.Printer> validNetworkPrinters = Utils.getNetworkConnectedPrinters(printers);
                if (validNetworkPrinters.size() == 1){
                    if (Utils.validIPAddress(validNetworkPrinters.get(0).printerName)){
                        StringBuilder totalsReport = new StringBuilder();
                        totalsReport.append(responseSetting.merchant.name)
                                .append("\n").append(responseSetting.merchant.address)
                                .append("\n").append(responseSetting.merchant.city + ", " +
                                                responseSetting.merchant.state + " " +
                                                responseSetting.merchant.zipcode)
                                .append("\n")
                                .append("\nTID: " + responseSetting.device.deviceid)
                                .append("\nMID: " + responseSetting.device.merchant_id)
                                .append("\n")
                                .append(date)
                                .append("\n")
                                .append(txReport.toString())
                                .append("\n\nPowered by OlaPay");

                        Log.i(TAG, "external printReport: \n" + totalsReport.toString());

                        return ToolsUtil.externalPrint(totalsReport.toString(),
                                validNetworkPrinters.get(0).printerName,
                                context);
                    } else {
                        Log.i(TAG, "Wrong IP address for the printer: " + validNetworkPrinters.get(0).printerName);
                        return 6;
                    }

                }
                // Configured printers exist, but none or several are connected.
                return 6;
            }
            // No configured printers.
            return 6;
        }
        // Only the built-in path reaches this success return.
        return 0;
    }

    /* PRIVATE METHODS */


    /**
     * print on external printer
     * @param longString long string which we need to print
     * @param printerIpAddress - string ip address of the printer
     * @return 0 if printed, 3 on connection or write error
     */
    private static int externalPrint(String longString, String printerIpAddress, Context context){
        // Replaces the calling thread's StrictMode policy with one that permits everything, so the
        // blocking connect and writes below are not stopped by a network check; the policy stays
        // set after return.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Created outside the try so finally can close it even when connect fails.
        Socket socketForPrinting = new Socket();
        try {
            // Control sequences written raw through the PrintWriter at chosen line positions;
            // their trailing comments name their effect.
            final char[] center_text = {0x1b, 0x61, 0x01};  // center align
            final char[] cut_text = {0x1d, 0x56, 0x41, 0x00};  // cut the paper
            final char[] left_text = {0x1b, 0x61, 0x00}; // left align

            // Instantiate socket for the printer & connect.
            int printerConnectionTimeoutMilliseconds = 10000;
            // Connects to this fixed port on the given address, with the same timeout for connect
            // and for reads.
            int printerConnectionPort = 9100; // default printer port
            PrintWriter printWriter;

            // Each exact run of the long rule used by printNormal and printReport becomes the
            // shorter run; other rule lengths, such as the totals report's, pass through as they
            // are.
            longString = longString.replace("-----------------------------------------------", "------------------------------------------");


            // A refused, unreachable or timed-out connection throws IOException, which returns 3.
            socketForPrinting.connect(
                    new InetSocketAddress(printerIpAddress, printerConnectionPort),
                    printerConnectionTimeoutMilliseconds
            );
            socketForPrinting.setSoTimeout(printerConnectionTimeoutMilliseconds);
            // Create a PrintWriter object to handle writing to the socket output stream.

            printWriter = new PrintWriter(socketForPrinting.getOutputStream());

            // split keeps blank lines inside the text but drops trailing empty ones, so each
            // "\n\n" adds an empty line to the count the switch keys on.
            int lineCounter = 0;
            for (String line : longString.split("\n")) {
                // check for line number and add some special characters/
                ++lineCounter;
                switch (lineCounter){
                    case 1:
                        printWriter.write(center_text);
                        printWriter.println(line);
                        break;
                    case 4:
                        printWriter.print("\n");
                        printWriter.println(line);
                        printWriter.write(left_text);
                        break;
                    case 13:
                        printWriter.write(center_text);
                        printWriter.println(line);
                        break;
                    case 14:
                        // This line is dropped from the output.
                        break;
                    case 16:
                        printWriter.write(left_text);
                        printWriter.println(line);
                        break;
                    case 22:
                        printWriter.print("\n");

                        printWriter.print("\n");
                        printWriter.println(line);
                        break;
                    default:
                        printWriter.println(line);
                        break;
                }
            }
            // cut the paper
            printWriter.write(cut_text);
            // Flush pushes the buffered text to the socket before the writer and socket are
            // closed.
            printWriter.flush();
            //Close the resources
            printWriter.close();
            // Closing again in finally has no effect on an already closed socket.
            socketForPrinting.close();

            return 0;
        } catch (IOException e) {
            Log.e(TAG, "externalPrint: Error printing on external printer!", e);
            // Connection and stream failures both return 3.
            return 3;
        } finally {
            try {
                // Runs on every path so a failed connect still releases the socket.
                socketForPrinting.close();
            } catch (IOException ignored) {
            }
        }
    }
}
