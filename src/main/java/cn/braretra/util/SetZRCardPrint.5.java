package cn.braretra.util;

import android.util.Log;

import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds printer command strings for the customer copy of a card signature receipt.
 */
public class SetZRCardPrint {

    /**
     * Builds the card signature customer copy receipt.
     *
     * @param response payment result
     * @param table    table number
     * @param check    check number
     * @param tip      tip amount
     * @return printer text
     */
    public String SendCardSignatureCustomerCopy0918(PaymentResponse response, String table
            , String check, String empNo, String dateStr, String orderNo, String tip, String amount) {

        // This variant lays out header lines in 40 columns. Several card lines below still pad to
        // 46 or 40.
        int ppWidth = 40;
        String Text = "";
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");

        Text += "\n";
        // A table of "XX" in any case blanks both the "TBL:" label and the table value.
        Text += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", "TBL:"), "L", 6, 1, false);
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", table), "L", 20, 2, false) + PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.right(check, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       "
                + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();

        Text += StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // Map the PAX entry mode code from the extended data to a readable label
        String entryStr = response.ExtData;
        String ext = response.ExtData;
        if (ext != null && ext.contains("PLEntryMode>")) {
            try {
                int i = ext.indexOf("PLEntryMode>");
                // Skipping i + 12 steps past the 12 characters of "PLEntryMode>", so ext now
                // begins at the entry mode code.
                ext = ext.substring(i + 12, ext.length());
                Log.i("text", "ext:" + ext);
                i = ext.indexOf("<");
                // The code runs up to the next "<". If no "<" follows, indexOf gives -1 and
                // substring throws; the catch below then leaves entryStr as the whole ExtData
                // string. Codes other than 0 to 5 print as the raw code.
                entryStr = ext.substring(0, i);

                Log.i("text", "entryStr:" + entryStr);
                if (entryStr.equals("0")) {
                    entryStr = "Manual";
                } else if (entryStr.equals("1")) {
                    entryStr = "Swipe";
                } else if (entryStr.equals("2")) {
                    entryStr = "Contact less";
                } else if (entryStr.equals("3")) {
                    entryStr = "Scanner";
                } else if (entryStr.equals("4")) {
                    entryStr = "Chip";
                } else if (entryStr.equals("5")) {
                    entryStr = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Text += StringUtils.printFormatStr("REF #: " + response.AuthCode, "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CREDIT SALE", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        // An empty CardType or "1" leaves the value after "CARD TYPE:" blank.
        Text += StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType), "",
                StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", 46, 1, false) + PrinterUtils.setPrinterLF();

        Text += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-" + response.BogusAccountNum, "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("AID:", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("TC:", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();


        // The height is reset to normal before the double-width amount block.
        Text += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false);
        // RequestedAmount is read as cents and the tip as dollars, so this line prints the amount
        // before tip. For example, "2500" with tip "3.00" gives 25.00 - 3.00 = 22.00.
        Text += StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount) * 0.01, StringUtils.txtToNum(tip)).doubleValue()), "R", 12, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setPrinterLF();
        // With a positive tip the value is printed. Otherwise an 18-character blank line is
        // printed for a handwritten tip.
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 12, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();

        // The total is RequestedAmount times 0.01, so "2500" prints 25.00. It is printed only when
        // a tip was given; otherwise a blank line is left to fill in.
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Sign:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // The dashed separator is printed only when a tip was entered.
        Text += PrinterUtils.setHFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, StringUtils.getLineStr("-", ppWidth), "");

        Text += PrinterUtils.setPrinterLF();

        // ppWidth + 2 centres the footer in 42 columns, the same as ppWidth - 4 in the 46-column
        // variant.
        Text += StringUtils.printFormatStr("***CUSTOMER COPY***", "C", ppWidth+2, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        // The cut command comes last, after three line feeds, so the footer clears the cutter.
        Text += CutPageCommand();
        return Text;
    }

    /**
     * Returns a centred "- waitab10a -" line at normal width and height.
     */
    public static String Waitab10a(){
        boolean ppWidth40 = DiSettings.paperwidth40;
        // The width is 38 columns when guest_snbc_usb_print is set; otherwise the configured
        // DiSettings.ppWidth is used.
        int ppWidth= DiSettings.guest_snbc_usb_print? 38:DiSettings.ppWidth;
        return PrinterUtils.setWHFont(0)+ StringUtils.printFormatStr("- waitab10a -", "C", ppWidth, 1, false);
    }

    /**
     * Builds the card signature customer copy receipt with the app download footer.
     *
     * @param response payment result
     * @param table    table number
     * @param check    check number
     * @param tip      tip amount
     * @return printer text
     */
    public String SendCardSignatureCustomerCopy(PaymentResponse response, String table
            , String check, String empNo, String dateStr, String orderNo, String tip) {
        // This variant lays out in 46 columns and adds a QR code and an app line before the
        // footer.
        int ppWidth = 46;
        String Text = "";
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");
        Text += "\n";
        // A table of "XX" blanks both the label and the value.
        Text += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", "TBL:"), "L", 6, 1, false);
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", table), "L", 20, 2, false) + PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.right(check, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       "
                + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();

        Text += StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // Map the PAX entry mode code from the extended data to a readable label
        String entryStr = response.ExtData;
        String ext = response.ExtData;
        if (ext != null && ext.contains("PLEntryMode>")) {
            try {
                int i = ext.indexOf("PLEntryMode>");
                // Same parsing as the other method: i + 12 skips "PLEntryMode>". A missing "<"
                // after it throws, and entryStr stays the full ExtData.
                ext = ext.substring(i + 12, ext.length());
                Log.i("text", "ext:" + ext);
                i = ext.indexOf("<");
                entryStr = ext.substring(0, i);

                Log.i("text", "entryStr:" + entryStr);
                if (entryStr.equals("0")) {
                    entryStr = "Manual";
                } else if (entryStr.equals("1")) {
                    entryStr = "Swipe";
                } else if (entryStr.equals("2")) {
                    entryStr = "Contact less";
                } else if (entryStr.equals("3")) {
                    entryStr = "Scanner";
                } else if (entryStr.equals("4")) {
                    entryStr = "Chip";
                } else if (entryStr.equals("5")) {
                    entryStr = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Text += StringUtils.printFormatStr("REF #: " + response.AuthCode, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CREDIT SALE", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        // An empty CardType or "1" prints no card type.
        Text += StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType), "",
                StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-" + response.BogusAccountNum, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("AID:", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("TC:", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();


        Text += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false);
        // RequestedAmount is in cents and the tip is in dollars. For example, "2500" with tip
        // "3.00" prints 22.00.
        Text += StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount) * 0.01, StringUtils.txtToNum(tip)).doubleValue()), "R", 12, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setPrinterLF();
        // With a positive tip the value is printed. Otherwise a 24-character blank line is printed
        // for a handwritten tip.
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 12, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 24));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();

        // The total is printed only when the tip is positive; otherwise a 24-character blank line
        // is left.
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 24));
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // The QR code and download line appear only in this variant.
        Text += PrinterUtils.dinfoQrcode()+ PrinterUtils.setPrinterLF();
        // The three centred pieces take 15 + 5 + 18 = 38 columns. The middle word is printed at a
        // taller height.
        Text+= PrinterUtils.setHFont(1)+ StringUtils.printFormatStr("Download App - ", "C", 15, 1, false)
                + PrinterUtils.setHFont(2)+ StringUtils.printFormatStr("Dinfo", "C", 5, 1, false)
                +PrinterUtils.setHFont(1)+ StringUtils.printFormatStr(" to collect points", "C", 18, 1, false) + PrinterUtils.setPrinterLF();

        // The dashed separator is printed only when the tip is positive.
        Text += PrinterUtils.setHFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, StringUtils.getLineStr("-", ppWidth), "");
        Text += PrinterUtils.setPrinterLF();
        // ppWidth - 4 centres the footer in 42 columns, matching the 40-column variant.
        Text += StringUtils.printFormatStr("***CUSTOMER COPY***", "C", ppWidth-4, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        // The cut is appended only after all text and the trailing line feeds.
        Text += CutPageCommand();
        return Text;
    }
    
}
