package cn.braretra.util;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

// Builds the printed text of card signature receipts.
public class SetZRCardPrint {

    /**
     * Builds a signature receipt for a PAX payment response. RequestedAmount is in cents and
     * includes the tip, so Amount is RequestedAmount/100 minus tips. For example, "2300" with tips
     * "3.00" prints Amount 20.00 and Total 23.00. With no tip, the Tips and Total values are left
     * as underlines to be filled in by hand.
     */
    public String SendCardSignature(PaymentResponse response,String tablenum,String chknum,String nn,String nopc,String noprintb,
                                    String tips){
        String androidprint = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppwidth = DiSettings.ppWidth;
        // When guest_snbc_usb_print is set, the width is fixed at 38 regardless of
        // DiSettings.ppWidth. Every centred line, rule and underline below uses this width.
        if(DiSettings.guest_snbc_usb_print){
            ppwidth = 38;
        }
        // Each header line is skipped when its setting is empty. The fax is also skipped when it
        // equals the phone, so a shared number prints once. setWFont(0) after the company line
        // restores normal width for the rest of the receipt.
        androidprint += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false) + "\n"
                        + PrinterUtils.setPrinterLF()
        )+PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false) +"\n") )+
                "\n";


        // A table number of "XX", in any case, prints blanks in place of both the label and the
        // number. The date and time are taken when the receipt is built, not from the payment
        // response.
        androidprint +=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"","TBL:"), "L", 6, 1, false)+
                PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"",tablenum), "L", 20, 2, false)
                +PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CHK #", "L", 6, 1, false)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(chknum,4), "R", 8, 2, false)+ PrinterUtils.setWFont(0) +
                "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
        // The dashed rule spans the full ppwidth and separates the header from the card details.
        androidprint +=StringUtils.getLineStr("-", ppwidth)+ PrinterUtils.setPrinterLF();
        // 查询 卡的方式,SWIFE INSERT ,CONTACTLESS,
        String tyc = response.ExtData;
        // entryeType starts as the whole ExtData. When the tag is absent or cannot be parsed, the
        // ENTRY line prints ExtData as received, or "null" when ExtData is null.
        String entryeType=tyc;
        if(tyc!=null&&tyc.contains("PLEntryMode>")){
            try
            {
                String str2 = "PLEntryMode>";
                tyc = (tyc.substring(tyc.indexOf(str2) + str2.length(), tyc.length()));
                android.util.Log.i("text", "ext:" + tyc);
                // This takes the text between "PLEntryMode>" and the next '<'. For example,
                // "<PLEntryMode>4</PLEntryMode>" yields "4", which prints as "Chip". Codes other
                // than 0 to 5 print as the raw code. If no '<' follows, substring throws, the
                // stack trace is logged, and entryeType keeps its earlier value.
                entryeType = (tyc.substring(0, tyc.indexOf("<")));
                android.util.Log.i("text", "entryStr:" + entryeType);
                if (entryeType.equals("0"))
                    entryeType = "Manual";
                else if (entryeType.equals("1"))
                    entryeType = "Swipe";
                else if (entryeType.equals("2"))
                    entryeType = "Contact less";
                else if (entryeType.equals("3"))
                    entryeType = "Scanner";
                else if (entryeType.equals("4"))
                    entryeType = "Chip";
                else if (entryeType.equals("5"))
                    entryeType = "Chip Fall Back Swipe";
            }
            catch(Exception e){e.printStackTrace();}
        }
        // 打印卡信息 ，输出卡号后4 位
        androidprint +=StringUtils.printFormatStr("REF #: "+response.AuthCode, "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(response.CardType)||"1".equals(response.CardType),"",StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", ppwidth, 1, false)+  PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum, "L", ppwidth, 1, false)+PrinterUtils.setPrinterLF()	+
                StringUtils.printFormatStr("AID:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("TC:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("ENTRY: "+entryeType,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode, "L", 40, 1, false)+PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+
                PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0)+
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
        StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount)*0.01,StringUtils.txtToNum(tips))),"R", 10, 1, false)+ PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+
                PrinterUtils.setWFont(0)+(StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+
                StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"R",12,1,false)
                ,PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth - 22)))+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                +StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false)
                ,PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth-22))+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Signature:", "L", ppwidth, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth, 1, false)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        // The cut command is appended after the trailing blank lines so the agreement text clears
        // the cutter.
        androidprint +=CutPageCommand();
        return androidprint;
    }

    /**
     * Same receipt as SendCardSignature, but with the card digits on the card-type line, a MID
     * line, optional signature text sctx, an optional trailing block newsss, and a tip guide read
     * from settings.
     */
    public  String SendCardSignature1010(PaymentResponse response,String tablenum,String chknum,String nn,String nopc,
                                         String noprintb,String tips, String sctx, String newsss){
        String androidprint = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppwidth = DiSettings.ppWidth;
        // The width is fixed at 38 for the SNBC USB guest printer, as in SendCardSignature.
        if(DiSettings.guest_snbc_usb_print){
            ppwidth = 38;
        }
        androidprint += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false) + "\n"
                        + PrinterUtils.setPrinterLF()
        )+PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false) +"\n") )+
                "\n";


        // Same table and check line as SendCardSignature; "XX" suppresses the table label and
        // number.
        androidprint +=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"","TBL:"), "L", 6, 1, false)+
                PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"",tablenum), "L", 20, 2, false)
                +PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CHK #", "L", 6, 1, false)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(chknum,4), "R", 8, 2, false)+ PrinterUtils.setWFont(0) +
                "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
        androidprint +=StringUtils.getLineStr("-", ppwidth)+ PrinterUtils.setPrinterLF();
        // 查询 卡的方式,SWIFE INSERT ,CONTACTLESS,
        String tyc = response.ExtData;
        // Unlike SendCardSignature, entryeType starts empty here, so the ENTRY line stays blank
        // when the tag is absent or cannot be parsed.
        String entryeType="";
        if(tyc!=null&&tyc.contains("PLEntryMode>")){
            try
            {
                String str2 = "PLEntryMode>";
                tyc = (tyc.substring(tyc.indexOf(str2) + str2.length(), tyc.length()));
                android.util.Log.i("text", "ext:" + tyc);
                entryeType = (tyc.substring(0, tyc.indexOf("<")));
                android.util.Log.i("text", "entryStr:" + entryeType);
                if (entryeType.equals("0"))
                    entryeType = "Manual";
                else if (entryeType.equals("1"))
                    entryeType = "Swipe";
                else if (entryeType.equals("2"))
                    entryeType = "Contact less";
                else if (entryeType.equals("3"))
                    entryeType = "Scanner";
                else if (entryeType.equals("4"))
                    entryeType = "Chip";
                else if (entryeType.equals("5"))
                    entryeType = "Chip Fall Back Swipe";
            }
            catch(Exception e){e.printStackTrace();}
        }
        // 打印卡信息 ，输出卡号后4 位
        String aPin= DiSettings.getInfo("MID");
        // The card type is padded into 26 columns so the masked digits print on the same line. A
        // CardType of "1" prints as empty. MID comes from the settings, not from the response.
        androidprint +=StringUtils.printFormatStr("REF #: "+response.AuthCode, "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(response.CardType)||"1".equals(response.CardType),"",StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", 26, 1, false)+
                StringUtils.printFormatStr("  XXXX-"+response.BogusAccountNum, "L", 20, 1, false)+ PrinterUtils.setPrinterLF()	+
                StringUtils.printFormatStr("AID:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("TC:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("ENTRY: "+entryeType,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("MID:   "+aPin,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode, "L", 40, 1, false)+PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        // A non-empty sctx replaces the blank signature rule and drops the extra blank lines that
        // would otherwise precede Tips, Total and the rule. The blank underlines are ppwidth - 22
        // long, for example 16 at width 38. newsss, when present, follows the agreement text
        // between blank lines.
        androidprint +=
                PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0)+
                        PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount)*0.01,StringUtils.txtToNum(tips))),"R", 10, 1, false)+ PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")+
                        PrinterUtils.setWFont(0)+(StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"R",10,1,false)
                        ,PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth - 22)))+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")
                        + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                        +StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",10,1,false)
                        ,PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth-22))+ PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Signature:", "L", ppwidth, 1, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF()+(StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")) +PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth), sctx+ PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(newsss), "" , "  "+PrinterUtils.setPrinterLF()+newsss+PrinterUtils.setPrinterLF()+"  "+PrinterUtils.setPrinterLF())
                ;
        // the tip guide setting holds three percentages separated by '%'
        String TipGuide = DiSettings.getInfo("tipguide");
        String[] arrs = {};
        if(StringUtils.isNotEmpty(TipGuide)){
            // Java's split drops trailing empty strings, so both "15%18%20" and "15%18%20%" give
            // the three entries {"15","18","20"}.
            arrs = TipGuide.split("%");
        }
        // RequestedAmount is in cents, so it is scaled by 0.01 before the percentages are applied.
        // For example, an amount of "2500" with the entry "15" prints a tip of 3.75 and a total of
        // 28.75. The "\r\n" is stripped from the second and third entries only for the printed
        // percentage; the numeric value is read from the raw entry.
        String a="\n" +
                "   Tip Guide: [ ] "+ arrs[0] + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[0])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[0])/100+1))) + PrinterUtils.setPrinterLF()
                + "              [ ] "+ arrs[1].replaceAll("\r\n","") + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[1])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[1])/100+1))) + PrinterUtils.setPrinterLF()
                + "              [ ] "+ arrs[2].replaceAll("\r\n","") + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[2])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[2])/100+1))) ;

        // The tip guide is printed only when sctx is empty. When signature text is supplied, only
        // two newlines follow.
        androidprint = androidprint+(StringUtils.iif(StringUtils.isEmpty(sctx), a+"\n\n" , "\n\n"));
        // The reset sequence is placed ahead of everything built above so it reaches the printer
        // before the header, and the cut command is always last.
        androidprint =PrinterUtils.resetPrint()+androidprint + CutPageCommand();
        return androidprint;
    }

}
