package cn.braretra.util;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DiSettings;

public class SetPrintData {


    // Collapses the various ";" / "," separator combinations into single commas and drops trailing commas.
    private String changeName(String mdf) {
        mdf = mdf.replaceAll(",; ,;", ",");
        mdf = mdf.replaceAll(";,;", ",");
        mdf = mdf.replaceAll(",;", ",");
        mdf = mdf.replaceAll(";;", ",");
        mdf = mdf.replaceAll("; ;", ",");
        mdf = mdf.replaceAll(";", ",");
        mdf = mdf.replaceAll(",,", ",");
        mdf = mdf.replaceAll(",,,", ",");
        mdf = mdf.replaceAll(",  ", ",");
        mdf = mdf.replaceAll(", ", ",");
        // Each of these three checks strips one trailing comma, so at most three are removed. The
        // length > 1 guard keeps a lone "," as it is.
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }
        if (mdf.length() > 1 && mdf.substring(mdf.length() - 1, mdf.length()).equals(",")){
            mdf = mdf.substring(0,mdf.length()-1);
        }

        Log.i("test", "mdf:" + mdf);
        return mdf;
    }



    public static String getThankInfo(boolean reprint_pay){
        String result;
        result = "";
        // When guest_snbc_usb_print is set, the width of 38 overrides ppWidth for every centred
        // line below.
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // Only the pay banner is printed in wide font. setWFont(0) turns it off again so the shop
        // message keeps normal width.
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        // Width and height are reset before the message, whatever font state the caller left
        // behind.
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        // Three line feeds follow the message. The getThankInfo2 variants end with a single "\n"
        // instead.
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo1013(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result += PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        // With no_btm_msg set, an empty string is still passed through printFormatStr. The
        // trailing line feeds are still added.
        result += StringUtils.printFormatStr(DiSettings.no_btm_msg?"":Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo_charge(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CHARGE*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n\n\n";
        return result;
    }



    public static String getThankInfo2(boolean reprint_pay){
        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += PrinterUtils.setWHFont(0);
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 2, false);
        result += "\n";
        return result;
    }

    public static String getThankInfo233(boolean reprint_pay, boolean eng){
        String result;
        // The only_english setting overrides the eng argument, so English text is printed even
        // when the caller passes false.
        if (DiSettings.only_english){
            eng = true;
        }
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            String text = "支付現金請留桌上. 信用卡請自助點擊卡支付.";
            // The English sentence replaces the Chinese one; otherwise the Chinese text is
            // printed.
            if (eng)
                text = "Pay cash please leave at table. Credit cards use self pay button at the Kiosk.";
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr(text, "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        // Unlike getThankInfo, no setWHFont(0) reset comes before this message. It prints in
        // whatever width and height are active.
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n\n\n";
        return result;
    }

    public static String getScanQRCodeInfo(boolean eng){

        if (DiSettings.only_english){
            eng = true;
        }
        String str = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;

        String info1 = "1) 掃描二維碼下載 Dinfo ";
        String info2 = "2) 打開 Dinfo 掃描二維碼";
        if (eng) {
            info1 = "1) Scan to download Dinfo";
            info2 = "2) Open Dinfo to scan this table";
        }

        // Each line turns tall font on and then back off, so no height setting carries past this
        // block.
        str += PrinterUtils.setHFont(1);
        str += StringUtils.printFormatStr(info1, "C", paperwidth, 2, false);
        str += PrinterUtils.setPrinterLF();
        str += PrinterUtils.setHFont(0);

        str += PrinterUtils.setHFont(1);
        str += StringUtils.printFormatStr(info2, "C", paperwidth, 1, false);
        // Height is reset only after the line feed, so the feed also uses tall font.
        str += "\n";
        str += PrinterUtils.setHFont(0);
        return str;

    }

    public static  String getThankInfo2333(boolean reprint_pay, boolean eng){
        String result;
        if (DiSettings.only_english){
            eng = true;
        }
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay) {
            String text = "支付現金請留桌上. 信用卡請自助點擊卡支付.";
            if (eng)
                text = "Pay cash please leave at table. Credit cards use self pay button at the Kiosk.";
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr(text, "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n";
        return result;
    }


    public static String getThankInfo(boolean reprint_pay, boolean isPaid){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // The pay banner is printed only for a reprint that is still unpaid. A paid order gets
        // just the message.
        if (reprint_pay && !isPaid) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n\n\n";
        return result;
    }

    public static String getThankInfo2(boolean reprint_pay, boolean isPaid){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        if (reprint_pay && !isPaid) {
            result = PrinterUtils.setWFont(1);
            result += StringUtils.printFormatStr("*PLEASE PAY CASHIER*", "C", paperwidth, 2, false);
            result += PrinterUtils.setPrinterLF();
            result += PrinterUtils.setWFont(0);
        }
        result += StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", paperwidth, 1, false);
        result += "\n";
        return result;
    }

    public static String getUnpaid(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        // The wide banner has one blank line above it and two below. Width is reset so that later
        // text prints normally.
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("** Unpaid Don't make **", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }

    public static String getPaid(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("*** Paid ***", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }

    /**
     * Its layout matches getPaid; only the banner text differs.
     */
    public static String getPaid_notkioskorder(){

        String result;
        result = "";
        boolean paper_40 = DiSettings.paperwidth40;
        int paperwidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) paperwidth = 38;
        result = PrinterUtils.setWFont(1);
        result += PrinterUtils.setPrinterLF();
        result += StringUtils.printFormatStr("* KIOSK PAID PICKUP NOW", "C", paperwidth, 2, false);
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setPrinterLF();
        result += PrinterUtils.setWFont(0);
        return result;

    }



    public static String downloadDinfoInfo() {
        String dinfo = "";
        dinfo += "\n";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int width = DiSettings.ppWidth;
        // The same 38-column override applies here. Leading and trailing line feeds put space
        // around the single centred line.
        if (DiSettings.guest_snbc_usb_print)
            width = 38;
        dinfo += StringUtils.printFormatStr("Please scan QR code to order online", "C", width, 1, false);
        dinfo += "\n\n\n";

        return dinfo;
    }


}
