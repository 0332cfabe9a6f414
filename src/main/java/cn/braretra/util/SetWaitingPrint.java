/*
 * Builds the byte-command text for a customer's waiting ticket as one string of PrinterUtils
 * commands and StringUtils-formatted text, ready to be sent to a receipt printer. Both builders
 * follow one pattern: choose a line width and a label language, build each section in its own
 * string, then join the sections in a fixed order. The joined result ends with a QR code of
 * mobilenum, a dash rule, the print time and the cut command from CutPageCommand. The second
 * builder differs in where the password comes from and in how it lays out the number and party
 * lines.
 */
package cn.braretra.util;

import cn.braretra.client.service.DiSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetWaitingPrint {

    /**
     * Builds the ticket whose password is the part of mobilenum after its first three characters.
     * That part is zero-padded to four characters when it has two or three.
     */
    public String SendCardSignatureCustomerCopy(String storeName, String headpeopleall, String subtitle, String time,
                                                String hint, String groupahead, String talkpeople, String mobilenum,
                                                int mlang){
        // The printed time is taken now with minute precision, year first; the time parameter
        // plays no part in it.
        SimpleDateFormat nformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date();
        String ldatetime = nformat.format(curDate);

        // ll is the line width for formatting and for the dash rule. It is 46 by default, or 38
        // with DiSettings.guest_snbc_usb_print, which also forces mlang to 0 so only English
        // labels are used.
        int ll = 46;
        if (DiSettings.guest_snbc_usb_print){
            ll = 38;
            mlang = 0;
        }

        String tmpstr = "";
        tmpstr += PrinterUtils.setWHFont(1);
        // The trimmed subtitle is formatted into ll/2 columns (23 at width 46, 19 at width 38).
        // The font is then put back and two line feeds follow.
        tmpstr += StringUtils.printFormatStr(subtitle.trim(), "C", ll/2,1, true);
        tmpstr += PrinterUtils.setWHFont(0);
        tmpstr += PrinterUtils.resetFont() + PrinterUtils.setPrinterLF();
        tmpstr += PrinterUtils.setPrinterLF();
        String tmpno_01 = "";
        String tmpno_02 = "";
        // For "12345" the split gives store ID "123" and password "45", padded to "0045". For
        // "123456" the rest "456" becomes "0456". A one-character rest, as in "1234", stays "4".
        // Three characters or fewer leave both parts empty.
        if (mobilenum.length() > 3){
            tmpno_01 = mobilenum.substring(0 , 3);
            tmpno_02 = mobilenum.substring( 3 , mobilenum.length());
            if (tmpno_02.length() == 3){
                tmpno_02 = "0" + tmpno_02;
            }
            if (tmpno_02.length() == 2){
                tmpno_02 = "00" + tmpno_02;
            }

        }

        // These command bytes are turned into a String with every "1" character removed, and the
        // result opens the returned ticket.
        byte[] alignright = new byte[]{0x1b,0x61,0x01,0x31};
        String aligntext = new String(alignright).replace("1", "");

        String keyStr1 = "StoreID #:";
        String keyStr2 = "  Password: ";
        // Only mlang 1 switches labels to Chinese; any other value keeps English.
        if (mlang == 1){
            keyStr1 = "餐廳ID: ";
            keyStr2 = "  預點菜密碼: ";
        }

        String idStr = "";
        // Each label and value is formatted to exactly its own length, so the four pieces run on
        // one line. Only the two values are switched to width 1 by setWFont, and width goes back
        // to 0 after each.
        idStr += StringUtils.printFormatStr(keyStr1, "C", keyStr1.length(),1,false);
        idStr += PrinterUtils.setWFont(1);
        idStr += StringUtils.printFormatStr(tmpno_01, "C", tmpno_01.length(),1,false);
        idStr += PrinterUtils.setWFont(0);
        idStr += StringUtils.printFormatStr(keyStr2, "C", keyStr2.length(),1,false);
        idStr += PrinterUtils.setWFont(1);
        idStr += StringUtils.printFormatStr(tmpno_02, "C", tmpno_02.length(),1,false);
        idStr += PrinterUtils.setWFont(0);

        idStr += PrinterUtils.setPrinterLF();
        idStr += PrinterUtils.setPrinterLF();

        String keyPartyof = "Party of: ";
        if (mlang == 1){
            keyPartyof = "就餐人數: ";
        }

        String partyStr = "";
        partyStr += PrinterUtils.setPrinterLF();
        // Label and headcount are formatted together across the full width ll.
        partyStr += StringUtils.printFormatStr(keyPartyof + headpeopleall, "C", ll,1,false);
        partyStr += PrinterUtils.setPrinterLF();

        String numberStr = "";
        numberStr += PrinterUtils.setWHFont(2);
        // storeName uses the setWHFont(2) font within ll/3 columns (15 at width 46, 12 at width
        // 38). Width and height are then reset separately.
        numberStr += StringUtils.printFormatStr(storeName, "C", ll/3,1, true);
        numberStr += PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0);
        numberStr += PrinterUtils.setPrinterLF();

        String prefix = "Download App - ";
        String pName = "Dinfo";
        String postfix = " to wait online";

        if (mlang == 1){
            prefix = "下載手機應用 - ";
            postfix = " 在 線 等 位";
        }

        String downloadStr = "";
        downloadStr += PrinterUtils.setHFont(1);


        // Prefix, app name and postfix are each sized to their own length under height 1. Only the
        // name is widened, and height is reset after the line feed.
        downloadStr += StringUtils.printFormatStr(prefix, "C", prefix.length(),1,false);
        downloadStr += PrinterUtils.setWFont(1);
        downloadStr += StringUtils.printFormatStr(pName,"C", pName.length(),1,false);
        downloadStr += PrinterUtils.setWFont(0);
        downloadStr += StringUtils.printFormatStr(postfix, "C", postfix.length(),1,false);
        downloadStr += PrinterUtils.setPrinterLF();

        downloadStr += PrinterUtils.setHFont(0);

        String keyMessage = "You are the next! Your #";
        String keyMessage2 = " remaining before your #";

        if (mlang == 1){
            keyMessage = "您是下一位！您的號碼是";
            keyMessage2 = " 組還在您前面等待，您的號碼是";
        }

        String aheadStr = "";
        // groupahead must parse as an integer or Integer.valueOf throws NumberFormatException. A
        // value of 0 prints the next-in-line message. Any other value is printed before
        // keyMessage2, for example "3 remaining before your #".
        if (Integer.valueOf(groupahead) == 0){
            aheadStr += StringUtils.printFormatStr(keyMessage,  "C", ll, 1, false);
            aheadStr += PrinterUtils.setPrinterLF();
        }
        else{
            aheadStr += StringUtils.printFormatStr(groupahead + keyMessage2, "C", ll,1,false);
            aheadStr += PrinterUtils.setPrinterLF();
        }

        String dateStr = "";
        dateStr += StringUtils.printFormatStr(ldatetime, "C", ll,1,false);
        dateStr += PrinterUtils.setPrinterLF();
        dateStr += PrinterUtils.setPrinterLF();

        String lineStr = "";
        lineStr += StringUtils.getLineStr("-",ll);
        lineStr += PrinterUtils.setPrinterLF();

        // Sections are joined in a different order from how they were built. The queue message
        // precedes storeName, and the ID line precedes the download line. The QR code encodes the
        // whole mobilenum.
        return aligntext + tmpstr + aheadStr + numberStr + partyStr + idStr + downloadStr +
                PrinterUtils.qrcode(mobilenum) + lineStr + dateStr + CutPageCommand();
    }

    /**
     * Same ticket as the first builder, except that the password is new2ndcode, the party line
     * carries a re-enter hint, and the storeName line also shows the password.
     */
    public String SendCardSignatureCustomerCopy2(String storeName, String headpeopleall, String subtitle, String time,
                                                String hint, String groupahead, String talkpeople, String mobilenum,
                                                int mlang, String new2ndcode){
        SimpleDateFormat nformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date();
        String ldatetime = nformat.format(curDate);

        int ll = 46;
        if (DiSettings.guest_snbc_usb_print){
            ll = 38;
            mlang = 0;
        }

        String tmpstr = "";
        tmpstr += PrinterUtils.setWHFont(1);
        tmpstr += StringUtils.printFormatStr(subtitle.trim(), "C", ll/2,1, true);
        tmpstr += PrinterUtils.setWHFont(0);
        tmpstr += PrinterUtils.resetFont() + PrinterUtils.setPrinterLF();
        tmpstr += PrinterUtils.setPrinterLF();
        String tmpno_01 = "";
        String tmpno_02 = "";
        if (mobilenum.length() > 3){
            tmpno_01 = mobilenum.substring(0 , 3);
            // new2ndcode is used as given, with no zero padding. When mobilenum has three
            // characters or fewer, new2ndcode is ignored and the password stays empty.
            tmpno_02 = new2ndcode;
        }

        byte[] alignright = new byte[]{0x1b,0x61,0x01,0x31};
        String aligntext = new String(alignright).replace("1", "");

        String keyStr1 = "StoreID #: ";
        String keyStr2 = "  Password: ";
        if (mlang == 1){
            keyStr1 = "餐廳ID: ";
            keyStr2 = "  預點菜密碼: ";
        }

        String idStr = "";
        idStr += StringUtils.printFormatStr(keyStr1, "C", keyStr1.length(),1,false);
        idStr += PrinterUtils.setWFont(1);
        idStr += StringUtils.printFormatStr(tmpno_01, "C", tmpno_01.length(),1,false);
        idStr += PrinterUtils.setWFont(0);
        idStr += StringUtils.printFormatStr(keyStr2, "C", keyStr2.length(),1,false);
        idStr += PrinterUtils.setWFont(1);
        idStr += StringUtils.printFormatStr(tmpno_02, "C", tmpno_02.length(),1,false);
        idStr += PrinterUtils.setWFont(0);

        idStr += PrinterUtils.setPrinterLF();
        idStr += PrinterUtils.setPrinterLF();

        String keyPartyof = "Party of: ";
        // The English hint starts with a line feed, so it prints on its own line. The Chinese hint
        // starts with a space and stays on the party line.
        String tmpReEnter = PrinterUtils.setPrinterLF() +
                "(Re-enter phone # to change # of people)";
        if (mlang == 1){
            keyPartyof = "就餐人數: ";
            tmpReEnter = " (重新輸入電話號碼可修改人數)";
        }

        String partyStr = "";
        partyStr += PrinterUtils.setPrinterLF();
        partyStr += StringUtils.printFormatStr(keyPartyof, "C", keyPartyof.length(),1,false);
        partyStr += PrinterUtils.setWFont(1);
        // The headcount alone is widened, between the label and the hint. The hint is formatted
        // across the full width ll.
        partyStr += StringUtils.printFormatStr(headpeopleall, "C", headpeopleall.length(),1,false);
        partyStr += PrinterUtils.setWFont(0);
        partyStr += StringUtils.printFormatStr(tmpReEnter, "C", ll,1,false);
        partyStr += PrinterUtils.setPrinterLF();

        String numberStr = "";
        // With the USB flag, storeName, a width-1 command and "-" plus the password are
        // concatenated and formatted together into ll/3 columns.
        if (DiSettings.guest_snbc_usb_print) {
            numberStr += PrinterUtils.setWHFont(2);
            String numberText = storeName + PrinterUtils.setWFont(1);
            numberText += StringUtils.printFormatStr("-" + tmpno_02,
                    "L", tmpno_02.length() ,1, false);
            numberStr += StringUtils.printFormatStr(numberText, "C", ll / 3, 1, true);
            numberStr += PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0);
            numberStr += PrinterUtils.setPrinterLF();
        }else{
            // Without the flag, the fonts are reset and a line feed is sent first. Then come a
            // 6-column lead-in, storeName sized to its length, and " -" plus the password in width
            // 1.
            numberStr += PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0);
            numberStr += PrinterUtils.setPrinterLF();
            numberStr += PrinterUtils.setWHFont(2);
            numberStr += StringUtils.printFormatStr("    ", "L", 6 ,1, false);
            numberStr += StringUtils.printFormatStr(storeName, "L", storeName.length() ,1, true);
            numberStr += PrinterUtils.setWHFont(0);
            numberStr += PrinterUtils.setWFont(1);
            numberStr += PrinterUtils.setHFont(0);
            numberStr += StringUtils.printFormatStr(" -" + tmpno_02,
                    "L", (" -" + tmpno_02).length() ,2, false);
            // The trailing fill pads the line out to ll. With ll 46, a three-character storeName
            // and password "5678", the fill width is 46 - 6 - 3 - 6 = 31.
            numberStr += StringUtils.printFormatStr(" ",
                    "R",
                    ll - 6 - storeName.length() - (" -" + tmpno_02).length(),1, false);
            numberStr += PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0);
            numberStr += PrinterUtils.setPrinterLF();
        }

        String pCommand = "Download - Dinfo - Reserve Online";

        if (mlang == 1){
            pCommand = "下載手機應用 - ";
            pCommand += "Dinfo - 在 線 等 位";
        }

        String downloadStr = "";
        downloadStr += PrinterUtils.setHFont(1);


        // The download text is one string here, sized to its own length under height 1.
        downloadStr += StringUtils.printFormatStr(pCommand,"C", pCommand.length(),1,false);
        downloadStr += PrinterUtils.setWFont(0);
        downloadStr += PrinterUtils.setPrinterLF();

        downloadStr += PrinterUtils.setHFont(0);

        String keyMessage = "You are the next! Your #";
        String keyMessage2 = " remaining before your #";

        if (mlang == 1){
            keyMessage = "您是下一位！您的號碼是";
            keyMessage2 = " 組還在您前面等待，您的號碼是";
        }

        String aheadStr = "";
        if (Integer.valueOf(groupahead) == 0){
            aheadStr += StringUtils.printFormatStr(keyMessage,  "C", ll, 1, false);
            aheadStr += PrinterUtils.setPrinterLF();
        }
        else{
            aheadStr += StringUtils.printFormatStr(groupahead + keyMessage2, "C", ll,1,false);
            aheadStr += PrinterUtils.setPrinterLF();
        }

        String dateStr = "";
        dateStr += StringUtils.printFormatStr(ldatetime, "C", ll,1,false);
        dateStr += PrinterUtils.setPrinterLF();
        dateStr += PrinterUtils.setPrinterLF();

        String lineStr = "";
        lineStr += StringUtils.getLineStr("-",ll);
        lineStr += PrinterUtils.setPrinterLF();

        // Join order matches the first builder, so both tickets share one section sequence.
        return aligntext + tmpstr + aheadStr + numberStr + partyStr + idStr + downloadStr +
                PrinterUtils.qrcode(mobilenum) + lineStr + dateStr + CutPageCommand();
    }


    /**
     * Returns whatever PrinterUtils.CutPage builds from an empty string. It is static, so it can
     * be called without an instance.
     */
    public static String CutPageCommand() {
        String temp = "";
        temp = PrinterUtils.CutPage(temp);
        return temp;
    }

}
