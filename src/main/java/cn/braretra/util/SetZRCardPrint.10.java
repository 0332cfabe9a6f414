package cn.braretra.util;
import android.util.Log;

import cn.braretra.client.model.ZrCard;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ReportResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds printer-ready receipt text for a card transaction from a PAX POSLink response or a
 * ZrCard; every method lays out the same card block so the slips look alike.
 */
public class SetZRCardPrint {
    /**
     * Returns only the card block (reference, sale type, card type, masked number, entry mode,
     * approval) for a PaymentResponse, with a trailing blank line.
     */
    public String CardInfo(PaymentResponse res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            // A guest SNBC USB printer always gets 38 columns, whatever ppWidth says.
            paperwidth = 38;
        }
        // entryStr starts as the whole ExtData, so when there is no PLEntryMode tag the ENTRY line
        // prints the raw ExtData, or "null" when ExtData is null.
        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    // 12 is the length of "PLEntryMode>", so this keeps only the text after the
                    // tag.
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    // If no "<" follows the tag, indexOf gives -1 and substring throws; the catch
                    // below then leaves entryStr as the full ExtData.
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    // Codes 0 to 5 get a label; any other code is printed as the bare value taken
                    // from the tag.
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        // The REF # line prints AuthCode, the same value as the APPROVAL line.
        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        // A CardType that is empty or "1" leaves the field blank; any other value is padded to 10
        // columns.
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        // Only BogusAccountNum is shown after a fixed masked prefix, so the full card number never
        // reaches the slip.
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        // setWFont(0) after the line returns the printer to normal width for what follows.
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        // This line is formatted to a fixed 40 columns, not to paperwidth.
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }
    /**
     * Same layout as the PaymentResponse version, read through ZrCard getters.
     */
    public String CardInfo(ZrCard res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        String ext = res.getExtData();
        String entryStr = res.getExtData();
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }
        str += StringUtils.printFormatStr("REF #: "+res.getAuthCode(), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.getCardType())||"1".equals(res.getCardType()),"",StringUtils.printFormatStr(res.getCardType(), "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.getBogusAccountNum(), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.getAuthCode(), "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }
    /**
     * Same layout as the PaymentResponse version, for a ReportResponse.
     */
    public String CardInfo(ReportResponse res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }
    /**
     * Builds the whole signature slip: store header, table and check line, card block, amount,
     * tips and total, then the signature area and agreement text.
     */
    public String SendCardSignature(ReportResponse res, String tableno, String checkNo, String checksubtype,String cardnum,String expDate,String tips1)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        // The company name is centered at double size in wide font and skipped when empty.
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", paperwidth,2, false) + "\n"+PrinterUtils.setPrinterLF());

        // Back to normal width before the address, phone and fax lines.
        str += PrinterUtils.setWFont(0);
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", paperwidth, 1, false) + "\n");
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", paperwidth, 1, false) + "\n");
        // Fax is printed only when it is not empty and differs from the phone number after
        // trimming.
        str += StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", paperwidth, 1, false)+"\n"));

        str += "\n";
        String tmp = "TBL:";

        // A table number of "XX", any case, blanks both the "TBL:" label and the number.
        str += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno), "", tmp),  "L", 6,1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno), "", tableno), "L", 20,2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // Only the last 4 characters of checkNo are shown, right-aligned in 8 columns; the time is
        // the moment of printing, not of the transaction.
        str += StringUtils.printFormatStr("CHK #", "L", 6,1, false) + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.right(checkNo, 4), "R", 8,2, false) + PrinterUtils.setWFont(0)+ "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();


        str += StringUtils.getLineStr("-", paperwidth) + PrinterUtils.setPrinterLF();

        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();


        // ApprovedAmount is in cents and includes the tip, so Amount is approved minus tips. For
        // example "2500" with tips1 "3.00" prints 22.00.
        str += PrinterUtils.setHFont(0)+ PrinterUtils.setWFont(0)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Amount:", "L", 10,1, false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(res.ApprovedAmount)*0.01,StringUtils.txtToNum(tips1)).doubleValue()), "R", 10,1, false)
                +PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

        // With a tip above zero its value is printed; otherwise a blank line of paperwidth-22
        // underscores is left for the guest to write one in, 20 for a 42-column paper.
        str += StringUtils.iif(StringUtils.txtToNum(tips1)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1, false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips1)), "R", 12,1, false)
                , PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1, false)
                        +PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth-22));

        str += PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        str += PrinterUtils.setPrinterLF();


        // Total shows the full approved amount only when a tip was given (2500 gives 25.00);
        // without a tip it is left as a blank line to fill in by hand.
        str +=PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Total:  ", "L", 10,1, false)+
                StringUtils.iif(StringUtils.txtToNum(tips1)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(res.ApprovedAmount)*0.01), "R", 12,1, false)
                        , PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth-22));

        str += PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        str += PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Signature:", "L", paperwidth,1, false)+PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();
        str += PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth)+PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C",  paperwidth,1, false)+PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C",  paperwidth,1, false)+PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();
        str += PrinterUtils.setPrinterLF();

        str += CutPageCommand();

        return str;
    }
}
