/*
 * Builds a payment receipt for a finished card transaction and prints it, either on the terminal's
 * built-in printer through the wangpos Printer binder or as plain text over a TCP socket to a
 * single network printer. print merges three sources: the in-memory EMV Transaction, the stored
 * database record with the same reference, and the merchant profile. It sends each receipt line to
 * the printer and mirrors it into a StringBuilder whose text is returned. The profile's device
 * type decides whether paper comes out of the built-in printer or the mirrored text goes to
 * externalPrint. externalPrint reformats that text and adds alignment bytes, and showToastMessage
 * reports failures on the main thread.
 */
package com.zenvevo.olapaysdk.emv.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.model.Transaction;
import com.zenvevo.olapaysdk.utils.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import wangpos.sdk4.libbasebinder.Printer;

/**
 * Stateless helper: every member is static, and the only shared objects are the constants and the
 * number formatter.
 */
public class EMVToolsUtil {

    private static final String TAG = "EMVToolsUtil";
    private final static String labelRegex = "^[a-zA-Z0-9]+$";

    private static final String APT50 = "APT50";
    private static final int EXT_PRINTER_TIMEOUT = 10000;
    /**
     * The pattern always gives two decimals and at least one integer digit, so 0.5 becomes "0.50"
     * and 12 becomes "12.00".
     */
    private static final NumberFormat formatter = new DecimalFormat("#0.00");

    /**
     * Font sizes passed to printString; EMPTY_LINE_SIZE is used for spacer lines that hold only a
     * newline or nothing.
     */
    private static final int EMPTY_LINE_SIZE = 10;
    private static final int LARGER_FONT = 24;
    private static final int FONT_SIZE = 20;
    private static final int SMALLER_FONT = 16;

    /**
     * Returns the mirrored receipt text, or "" when a RemoteException interrupts filling the
     * printer. Paper output is only finished here for APT50 devices; on other devices the text
     * goes to the network printer. A non-numeric transaction.amount with tip suggestions enabled
     * throws NumberFormatException out of this method, because only RemoteException is caught
     * around the layout.
     */
    public static String print(Boolean isChip, Transaction transaction, String selectedIndicator, Context createPackageContext, Printer printer) {
        int[] printerStatus = new int[1];
        try {
            printer.getPrinterStatus(printerStatus);
        }catch (RemoteException e) {
            Log.e(TAG,"get printer status", e);
        }

        // When the indicator is exactly "Customer Copy", the calling thread blocks for 3 seconds
        // before printing starts. An interruption is only logged, and printing continues.
        if(!TextUtils.isEmpty(selectedIndicator) && selectedIndicator.equals("Customer Copy")) {
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Resets the printer and its buffered data so this receipt does not append to earlier
        // content; a failure here is logged and the layout still runs.
        try {
            printer.printInit();
            printer.clearPrintDataCache();
        }catch (RemoteException e) {
            Log.e(TAG,"print init", e);
        }
        // The stored record is looked up by the transaction's reference number. If the query
        // throws SQLException, transRecord stays the freshly built empty record, and every field
        // read from it below sees that record's values.
        DBHelper db = new DBHelper(createPackageContext);
        com.zenvevo.olapaysdk.database.Transaction transRecord = new com.zenvevo.olapaysdk.database.Transaction();
        try {
            // look for that transaction by an id
            int id = transaction.getRef();

            transRecord = db.getById(com.zenvevo.olapaysdk.database.Transaction.class, id);

        } catch (SQLException e) {
            Log.e(TAG, "error get ids from db", e);
        }
        ProfileResponse profile = Settings.getProfileInstance(createPackageContext);
        // The default title is the command plus " Receipt", for example "Refund Receipt"; "Sale"
        // becomes "CREDIT - SALE" and "Debit" becomes "DEBIT - SALE".
        String title = transaction.getCommand() + " Receipt";

        if(transaction.getCommand().equals("Sale")) {
            title = "CREDIT - " + transaction.getCommand().toUpperCase();
        } else if (transaction.getCommand().equals("Debit")) {
            title = transaction.getCommand().toUpperCase() + " - SALE";
        }

        Log.i(TAG, "print info: aid: " + transaction.getAid() + "; TVR: " + transaction.getTvr() + "; TSI: " + transaction.getTsi());
        Log.i(TAG, "print: amount: " + transaction.amount + "; approval: " + transaction.approval);
        Log.i(TAG, "print: command: " + transaction.getCommand());
        Log.i(TAG, "print:AC: " + transaction.getAc());
        Log.i(TAG, "print: PAN: " + transaction.getMaskedPAN());

        StringBuilder sb = new StringBuilder();

        try{
            printer.printString(profile.merchant.name, FONT_SIZE, Printer.Align.CENTER, true, false);
            sb.append(profile.merchant.name + "\n" );
            printer.printString(profile.merchant.address, FONT_SIZE, Printer.Align.CENTER, true, false);
            sb.append(profile.merchant.address + "\n" );
            printer.printString(profile.merchant.city + "," + profile.merchant.state + " " + profile.merchant.zipcode, FONT_SIZE, Printer.Align.CENTER, true, false);
            sb.append(profile.merchant.city + "," + profile.merchant.state + " " +profile.merchant.zipcode + "\n" );

            // On paper the title is followed by three extra blank lines, while the mirrored text
            // gets only one newline; externalPrint depends on this one-line form to count lines.
            printer.printString("[ " + title + " ]" + "\n\n\n\n", FONT_SIZE, Printer.Align.CENTER, false, false);
            sb.append("[ " + title + " ]" + "\n" );

            printer.printString("-----------------------------------------------\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            sb.append("-----------------------------------------------\n");

            // Appends the order ID only when it is non-empty; reference 42 with order "A7" gives
            // "Reference: 42 - A7", and with no order ID just "Reference: 42".
            String ref = transaction.getRef() + ((transaction.orderID != null && !TextUtils.isEmpty(transaction.orderID)) ? (" - " + transaction.orderID) : "");

            printer.printString("Reference: " + ref , FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append("Reference: " + ref );

            printer.printString("\nTerminal Type: "+ "22" + "\nOrder Time:" + transaction.trans_date + "\n", FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append("\nTerminal Type: "+ "22" + "\nOrder Time:" + transaction.trans_date + "\n");

            printer.printString("D E T A I L S"+"\n\n", FONT_SIZE, Printer.Align.CENTER, false, false);
            // The mirrored text puts the dash rule and "Currency: USD" right after the heading,
            // whereas on paper the rule comes next and the currency line follows the computed
            // fields.
            sb.append("D E T A I L S"+"\n" +
                    "-----------------------------------------------\n" +
                    "Currency: USD" + "\n" );
            printer.printString("-----------------------------------------------\n", FONT_SIZE, Printer.Align.LEFT, true, false);

            // The amount comes from the stored record, not from the in-memory transaction, and
            // falls back to "0.00" when the record has none.
            String amount = "Amount: $ " + (transRecord.amount == null ? "0.00" : transRecord.amount);
            String card = "Card: " + transaction.getMaskedPAN();
            String cardBrand = EMVUtil.getCardBrand(transRecord.getCard_payment_type()); //proper Card Brand
            String dataSource = "Data Source: " + ((isChip) ? "Chip" : "Mag Stripe");

            // Input type "05" prints Contact, "07" prints Contactless, and any other value,
            // including "02", prints Fallback.
            String entryMode = "Entry Mode: " + (transaction.getPosInputType().equals("05") ? "Contact" : (transaction.getPosInputType().equals("07") ? "Contactless" : "Fallback"));
            String idNum = "ID #: " + (transaction.getOnlineTransId() == null ? "" : transaction.getOnlineTransId());
            String approvalCode = "Approval: " + (transaction.getApproval() == null ? "" : transaction.getApproval()) + "\n";
            String response = transRecord.response == null ? "" : transRecord.response;
            // For a stored Debit record whose input type is not "02", the record's response is
            // replaced by the transaction's EMV status. Every other case keeps the stored
            // response, or "" when it is null.
            if (transRecord.getCommand().equals("Debit") && !transaction.getPosInputType().equals("02")){ //overriding transRecord response for Debit command
                response = transaction.getEmvTransactionStatus();
            }
            // Only a stored status equal to "PASS" prints Approved; null or any other value prints
            // Declined.
            String status = "Transaction Status: " + ((transRecord.getStatus() != null && transRecord.getStatus().equals("PASS")) ? "Approved" : "Declined") + "\n";
            String aid = "AID : " + (transaction.getAid() == null ? "" : transaction.getAid()) + " ";
            // The application label arrives as hex and is turned into text by ByteUtil.hex2Ascii.
            // The trailing newline is added only when a label exists, so a missing label leaves no
            // blank line.
            String applicationName = (transaction.getAppLabelName() == null ? "" : ByteUtil.hex2Ascii(transaction.getAppLabelName()) + "\n");
            String ac = "AC : " + (transaction.getAc() == null ? "" : transaction.getAc()) + "\n";
            String tvr = transaction.getTvr() == null ? "" : transaction.getTvr();
            String tsi = transaction.getTsi() == null ? "" : transaction.getTsi();

            printer.printString("Currency: USD", FONT_SIZE, Printer.Align.LEFT, false, false);
            printer.printString(card, FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append(card+"\n");
            if(!TextUtils.isEmpty(cardBrand)){
                printer.printString("Card Brand: " + cardBrand, FONT_SIZE, Printer.Align.LEFT, false, false);
                sb.append("Card Brand: " + cardBrand + "\n");
            }
            printer.printString(dataSource, FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append(dataSource+"\n");
            printer.printString(entryMode, FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append(entryMode+"\n");
            printer.printString(idNum, FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append(idNum+"\n");
            if(!TextUtils.isEmpty(approvalCode)){
                printer.printString(approvalCode, FONT_SIZE, Printer.Align.LEFT, false, false);
                sb.append(approvalCode);
            }
            if(!TextUtils.isEmpty(response)) {
                response = "Transaction Response: " + response + "\n";
                printer.printString(response, FONT_SIZE, Printer.Align.LEFT, false, false);
                sb.append(response);
            }
            printer.printString(status, FONT_SIZE, Printer.Align.LEFT, false, false);
            sb.append(status+"\n");

            // An empty string at the small spacer size puts a gap before the large amount line.
            printer.printString("", EMPTY_LINE_SIZE, Printer.Align.LEFT, false, false);

            printer.printString(amount, LARGER_FONT, Printer.Align.LEFT, true, false);
            sb.append(amount+"\n");
            // The breakdown prints only for a real tip: null, "", "0" and "0.00" are skipped. A
            // stored tip of "2.00" with subtotal "10.00" and amount "12.00" prints those three
            // lines at the larger font.
            if(transRecord.tip != null && (!transRecord.tip.equals("") && !transRecord.tip.equals("0") && !transRecord.tip.equals("0.00"))){
                String subTotal = "Subtotal: $" + transRecord.subtotal + "\n";
                String tip = "Tip:          $" + transRecord.tip + "\n";
                String total = "=Total:       $" + transRecord.amount + "\n";

                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.LEFT, false, false);
                sb.append("\n");

                printer.printString(subTotal, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(subTotal);
                printer.printString(tip, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(tip);
                printer.printString(total, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(total);
            }

            // Blank tip and total lines for handwriting appear when tips or tip suggestions are
            // enabled and the tip was not already taken at sale time.
            if((profile.featureSettings.tips || profile.featureSettings.tipSuggestAmount) && !profile.featureSettings.tipAtSale){

                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.LEFT, false, false);
                sb.append("\n+Tip:           ___________________\n" +
                        "=Total:        ___________________\n\n");

                printer.printString("+Tip:           ___________________\n", LARGER_FONT, Printer.Align.LEFT, true, false);

                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.LEFT, false, false);

                printer.printString("=Total:        ___________________\n\n", LARGER_FONT, Printer.Align.LEFT, true, false);

            }

            // Percentages are taken from the transaction's amount string and rounded to two
            // places. For "20.00" this gives $2.00 (10%), $3.00 (15%), $4.00 (20%) and $5.00
            // (25%). This block depends only on tipSuggestAmount, independent of tipAtSale.
            if(profile.featureSettings.tipSuggestAmount)
            {
                float amount1 = Float.parseFloat(transaction.amount);

                float tip10per = Utils.round((10 * amount1 / 100), 2);
                float tip15per = Utils.round((15 * amount1 / 100), 2);
                float tip20per = Utils.round((20 * amount1 / 100), 2);
                float tip25per = Utils.round((25 * amount1 / 100), 2);

                String s10per = "$"+ formatter.format(tip10per)+" (10%)\n";
                String s15per = "$"+formatter.format(tip15per)+" (15%)\n";
                String s20per = "$"+formatter.format(tip20per)+" (20%)\n";
                String s25per = "$"+formatter.format(tip25per)+" (25%)\n";

                printer.printString("SUGGESTED TIP\n", LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append("SUGGESTED TIP\n");
                printer.printString(s10per, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(s10per);
                printer.printString(s15per, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(s15per);
                printer.printString(s20per, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(s20per);
                printer.printString(s25per, LARGER_FONT, Printer.Align.LEFT, false, false);
                sb.append(s25per);
            }


            // The EMV data block (AID, label, AC and, when non-empty, TVR and TSI) is printed only
            // for chip reads.
            if (isChip) {
                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.CENTER, false, false);
                sb.append("\nEMV DATA\n");
                printer.printString("EMV DATA\n", SMALLER_FONT, Printer.Align.LEFT, true, false);
                printer.printString(aid, SMALLER_FONT, Printer.Align.LEFT, false, false);
                sb.append(aid);
                printer.printString(applicationName, SMALLER_FONT, Printer.Align.LEFT, false, false);
                sb.append(applicationName);
                printer.printString(ac, SMALLER_FONT, Printer.Align.LEFT, false, false);
                sb.append(ac);
                if (!TextUtils.isEmpty(tvr)) {
                    printer.printString("TVR : " + tvr + "\n", SMALLER_FONT, Printer.Align.LEFT, false, false);
                    sb.append("TVR : " + tvr + "\n");
                }
                if (!TextUtils.isEmpty(tsi)) {
                    printer.printString("TSI : " + tsi + "\n", SMALLER_FONT, Printer.Align.LEFT, false, false);
                    sb.append("TSI : " + tsi + "\n");
                }

                printer.printString("-----------------------------------------------\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
                sb.append("-----------------------------------------------\n");
            }
            // A verified PIN adds its own line and also rules out the signature line below.
            if (transaction.isPinEntered()) {
                printer.printString("Pin: Verified\n", FONT_SIZE, Printer.Align.LEFT, false, false);
                sb.append("Pin: Verified"+"\n\n");
                printer.printString("\n", FONT_SIZE, Printer.Align.CENTER, false, false);
            }

            // contactless cards need a signature only when the card asks for one
            if (!transaction.isPinEntered() &&
                    !(transaction.getPosInputType().equals("07")
                            && !transaction.isClCVMSignature()))
            {
                // A signature line appears unless a PIN was entered or the read was contactless
                // ("07") without the card's signature request. A contact or fallback read without
                // PIN gets the line, and so does a contactless read with the signature flag set.
                sb.append("\nSignature:\n\n___________________________\n\n");
                printer.printString("Signature:\n\n", FONT_SIZE, Printer.Align.LEFT, false, false);
                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.CENTER, false, false);
                printer.printString("___________________________\n\n", FONT_SIZE, Printer.Align.LEFT, true, false);
            } else {
                printer.printString("No Signature Required\n", FONT_SIZE, Printer.Align.LEFT, false, false);
                printer.printString("\n", FONT_SIZE, Printer.Align.CENTER, false, false);
                sb.append("No Signature Required\n");
            }

            printer.printString("I agree to pay the above\n" +
                    "total amount according to the\n" +
                    "card issuer agreement.", FONT_SIZE, Printer.Align.CENTER, true, false);
            // The leading spaces centre the agreement in the mirrored text; externalPrint removes
            // runs of four spaces, so the network copy keeps only the leftover spaces.
            sb.append("          I agree to pay the above\n" +
                    "        total amount according to the\n" +
                    "           card issuer agreement." + "\n\n\n");

            // The copy indicator, such as "Customer Copy", is printed only when the caller passed
            // one.
            if(!TextUtils.isEmpty(selectedIndicator)){
                printer.printString(selectedIndicator, SMALLER_FONT, Printer.Align.CENTER, true, false);
                sb.append("           " + selectedIndicator + "\n\n");
                printer.printString("\n", EMPTY_LINE_SIZE, Printer.Align.CENTER, false, false);
            }

            List<com.zenvevo.olapaysdk.database.Printer> printers = Settings.getPrinters(createPackageContext).printers;

            // Devices other than APT50 send the mirrored text to exactly one network printer. Zero
            // or several network printers, or a name that is not a valid IP address, only produce
            // a toast. This branch never calls printPaper or printFinish on the built-in printer.
            if (!profile.device.device_type.equals(APT50)) {
                if (printers != null && printers.size() > 0) {
                    List<com.zenvevo.olapaysdk.database.Printer> tcpPrinters = Utils.getNetworkConnectedPrinters(printers);
                    if (tcpPrinters.size() == 1) {
                        if (Utils.validIPAddress(tcpPrinters.get(0).printerName)) {
                            externalPrint(sb.toString(), tcpPrinters.get(0).printerName, createPackageContext);
                        } else {
                            Log.i(TAG, "Wrong IP address for the printer: " + tcpPrinters.get(0).printerName);
                            showToastMessage(createPackageContext, "Wrong IP address for the printer: " + tcpPrinters.get(0).printerName);
                        }
                    }else {
                        if(tcpPrinters.size() < 1){
                            showToastMessage(createPackageContext, "No Network printers found.");
                        }
                        if(tcpPrinters.size() > 1){
                            showToastMessage(createPackageContext, "More than one network printer found!");
                        }
                    }
                } else {
                    Log.i(TAG, "There is no any external printer in the list!");
                }
            } else {
                // On APT50 devices the built-in printer feeds paper and finishes the job; this is
                // the only place the wangpos job is completed.
                printer.printPaper(100);
                printer.printFinish();
            }
        } catch(RemoteException e){
            Log.e(TAG, "error fill printer", e);
            showToastMessage(createPackageContext, "Error printing receipt: " + e.getMessage());
            // The partial mirrored text is discarded, so callers receive "" when the built-in
            // printer failed mid-receipt.
            return "";
        }
        return sb.toString();
    }

    /**
     * Sends receipt text as raw characters to port 9100 at the given IPv4 address, switching
     * alignment at fixed line positions and ending with the cut sequence. Errors are shown as a
     * toast and logged, and never thrown to the caller.
     */
    private static void externalPrint(String printText, String ipAddress, Context pakgContext) {
        // Allows every StrictMode operation on the calling thread so the blocking socket calls
        // below are not rejected when print runs on the main thread; the policy stays in force for
        // that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // centering text
        char[] align = new char[]{(char) 0x1B, (char) 0x61, (char) 0x01};
        // Written once after the last line, before the flush.
        char[] cut = new char[]{0x1D, 0x56, 0x41, 0x00};
        // left align
        char[] left = new char[]{(char) 0x1B, (char) 0x61, (char) 0x00};
        Socket sock = new Socket();
        try {
            // prepare receipt
            int index = 0;
            String[] lines = null;
            // The text is narrowed for the network printer: runs of four spaces are removed, the
            // 47-dash rule is shortened to 42 dashes, and the 27-character signature underline is
            // lengthened to 36 characters.
            printText = printText.replace("    ", "");
            printText = printText.replace("\n\n\n\n", "\n");
            printText = printText.replace("-----------------------------------------------", "------------------------------------------");
            printText = printText.replace("Powered by Sample Checkout", "        Powered by Sample Checkout");
            printText = printText.replace("___________________________", "____________________________________");
            int timeoutMs = EXT_PRINTER_TIMEOUT;
            // Both the connection attempt and later reads are limited to EXT_PRINTER_TIMEOUT, 10
            // seconds.
            sock.connect(new InetSocketAddress(ipAddress, 9100), timeoutMs);
            sock.setSoTimeout(timeoutMs);
            // PrintWriter encodes with the platform default charset, and write(char[]) sends the
            // control characters through that same writer.
            PrintWriter outToPrinter = new PrintWriter(sock.getOutputStream());

            lines = printText.split("\n");
            for (String line : lines) {
                index++;
                if (index == 1) {
                    outToPrinter.write(align);
                    outToPrinter.println(line);
                } else if (index == 4) {
                    outToPrinter.print("\n");
                    outToPrinter.println(line);
                    outToPrinter.write(left);
                } else if (index == 9) {
                    outToPrinter.print("\n");
                    outToPrinter.write(align);
                    outToPrinter.println(line);
                } else if (index == 10) {
                    outToPrinter.write(left);
                } else if(index == 27) {
                    outToPrinter.print("\n");
                    outToPrinter.println(line);
                }else {
                    outToPrinter.println(line);
                }
            }
            // Flushing after the cut makes sure all buffered text and the cut reach the printer
            // before the socket closes.
            outToPrinter.write(cut);
            outToPrinter.flush();
            outToPrinter.close();
            sock.close();
        } catch (IOException e) {
            showToastMessage(pakgContext, "Error printing receipt!" + e.getMessage());
            Log.e(TAG, "externalPrint: Error printing on external printer!", e);
        } finally {
            try {
                // Closes the socket on every path, including failed connects; closing an already
                // closed socket has no effect.
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts the toast to the main looper so it can be called from any thread, including a
     * background thread running print or externalPrint.
     */
    private static void showToastMessage(final Context pakgContext, String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        final String finalMsg = msg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(pakgContext, finalMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
