// Stand-in for the OlaPay SDK's helpers (com.zenvevo.olapaysdk.utils.Utils), written from its callers.
package com.zenvevo.olapaysdk.utils;

import android.util.Base64;

import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
    /** Amounts as sent and printed: two decimals, a dot. */
    public static final DecimalFormat amountFormatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static final Pattern IP_ADDRESS = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static float round(float value, int places) {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static String decodeBase64(String encoded) {
        if (encoded == null) {
            return "";
        }
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** An order id from the current time, e.g. "240131142501123". */
    public static String generateOrderIDValue() {
        return new SimpleDateFormat("yyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** Today as the batch date, yyyy-MM-dd. */
    public static String getCurrentDateForBatch() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** A card expiry given as MMYY or MM/YY, turned into YYMM; other input is returned unchanged. */
    public static String getExpiryDateForNAB(String expirationDate) {
        if (expirationDate == null) {
            return null;
        }
        String digits = expirationDate.replaceAll("\\D", "");
        if (digits.length() != 4) {
            return expirationDate;
        }
        return digits.substring(2) + digits.substring(0, 2);
    }

    /** A reference unique on this terminal for the next TSYS request: the next transaction number. */
    public static String getExtReferenceIDForTSYS(DBHelper db) {
        return String.valueOf(db.getTransactionsCount() + 1);
    }

    public static boolean validIPAddress(String address) {
        return address != null && IP_ADDRESS.matcher(address.trim()).matches();
    }

    /** The printers whose name is an IP address, i.e. the ones reached over the network. */
    public static List<Printer> getNetworkConnectedPrinters(List<Printer> printers) {
        List<Printer> result = new ArrayList<>();
        if (printers != null) {
            for (Printer p : printers) {
                if (validIPAddress(p.printerName)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    /** Appends a line to olapay.log in the temporary directory. */
    public static synchronized void writeToLogFile(String line) {
        File file = new File(System.getProperty("java.io.tmpdir", "."), "olapay.log");
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(line);
            w.write('\n');
        } catch (IOException ignored) {
            // logging must not break a payment
        }
    }
}
