package cn.braretra.util;
import android.util.Log;

import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ReportResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SetZRCardPrint {

    /**
     * Builds the full command string for a customer copy of a card receipt, with the header,
     * ordered items, table and time, card details, amounts, an optional signature image, and a
     * trailing cut. Nothing is sent to the printer here.
     */
    public String SendCardSignatureCustomerCopy0912(ReportResponse response,
                                                    String tableNO, String Check_Num, String Available,
                                                    String Order, String Date, String tip, String restaurantid,
                                                    List<Order> listOrder, String signatureImageLayout) {

        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // guest_snbc_usb_print overrides the configured width with 38 columns. The item name
        // column below also narrows from 16 to 14 under this flag.
        if(DiSettings.guest_snbc_usb_print) ppWidth = 38;

        // An empty company, address, phone or fax value drops its whole line. The company prints
        // in wide font, so width is reset to 0 before the address.
        String charCommand = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2,false)+PrinterUtils.setPrinterLF());
        charCommand+=PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+
                "\n";

        String item = "";
        for (Order o : listOrder) {
            // Only items whose getEx_add() is nonzero are printed.
            if (o.getEx_add() == 0) {
                continue;
            }

            // Print the Chinese name on a second line only when it differs from the English one
            if (!DiSettings.only_english && !o.prefCh().equals("") && !o.prefCh().equals(o.prefEn())) {
                // Item lines print at double width and height. The font is reset to 0 after each
                // item, so later sections print at normal size.
                item += PrinterUtils.setWFont(2)
                        +PrinterUtils.setHFont(2)
                        + StringUtils.printFormatStr(o.prefEn(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()),"R",  4,1,  false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr(o.prefCh(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr("", "R", 4, 1, false)
                        + PrinterUtils.setWFont(0)
                        +PrinterUtils.setHFont(0)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF();
            } else {
                item += PrinterUtils.setWFont(2)
                        +PrinterUtils.setHFont(2)
                        + StringUtils.printFormatStr(o.prefEn(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()), "R",4,1, false)
                        + PrinterUtils.setWFont(0)
                        +PrinterUtils.setHFont(0)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF();
            }
        }

        charCommand += item;

        // A table number of "XX" (any case) blanks both the TBL label and the number. The padded
        // fields keep the date in the same column.
        charCommand += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", "TBL:"),"L",6,1,false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", tableNO),"L",20,2, false) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("     ","L",6,1,false)+
                PrinterUtils.setWFont(1)+
                StringUtils.printFormatStr("    ","R",8,2, false) +
                PrinterUtils.setWFont(0) +
                "       " +
                new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) +
                PrinterUtils.setPrinterLF() ;
        // The card number shows only BogusAccountNum after a fixed masked prefix.
        charCommand +=  StringUtils.getLineStr("-",ppWidth) +
                PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("REF #: "+response.AuthCode,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: "+ StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType),
                ""
                , StringUtils.printFormatStr(response.CardType,"L",10,1,false)
        ),"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF();
        String ext = response.ExtData;
        String entryStr = response.ExtData;
        if (ext != null) {
            if (ext.contains("PLEntryMode>")) {
                // Map the PLEntryMode code found in ExtData to a readable entry method
                try {
                    entryStr = ext.substring(ext.indexOf("PLEntryMode>") + "PLEntryMode>".length(), ext.length());
                    Log.i("text", "ext:" + entryStr);
                    // If no "<" follows the tag, substring throws and the exception is caught.
                    // entryStr then keeps the whole tail from the previous line.
                    entryStr = entryStr.substring(0, entryStr.indexOf("<"));
                    Log.i("text", "entryStr:" + entryStr);
                    // Codes other than 0 to 5 are printed as the raw code. If ExtData has no tag,
                    // the whole ExtData is printed.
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
        }
        // The APPROVAL line is padded to a fixed 40 columns, not to ppWidth.
        charCommand += StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode,"L",40,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF();

        // ApprovedAmount is in cents and includes the tip, and Amount prints the part without it.
        // Example: "1250" with tip "2.50" gives 12.50 - 2.50 = 10.00.
        charCommand += PrinterUtils.setHFont(0)
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Amount:","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(
                        StringUtils.txtToNum(response.ApprovedAmount)*0.01
                        ,StringUtils.txtToNum(tip)
                ).doubleValue()),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF(),"")
                +PrinterUtils.setWFont(1)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Total:  ","L",10,1,false)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.ApprovedAmount)*0.01),"R",10,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF(),"")
                +StringUtils.iif(StringUtils.isEmpty(signatureImageLayout),"",signatureImageLayout+PrinterUtils.setPrinterLF())
                +PrinterUtils.setHFont(0)
                +StringUtils.iif(StringUtils.txtToNum(tip)>0,StringUtils.getLineStr("-",ppWidth),"")
                + PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() ;
        // The cut command must stay last so the feed lines above come before the cut.
        charCommand += CutPageCommand();
        return charCommand;
    }

    /**
     * Variant that builds the customer copy from a PaymentResponse. It prints the check number and
     * writes Tips, Total and Sign lines with blanks to fill in when no tip is given.
     */
    public String SendCardSignatureCustomerCopy828(PaymentResponse response,
                                                   String tableNO, String Check_Num, String Available,
                                                   String Order, String Date, String tip, String restaurantid) {

        boolean paperwidth40 = DiSettings.paperwidth40;
        // Width here comes from paperwidth40 alone, 40 or 46 columns. DiSettings.ppWidth and
        // guest_snbc_usb_print are not consulted.
        int ppWidth = paperwidth40? 40:46;

        String charCommand = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2,false)+PrinterUtils.setPrinterLF());
        charCommand+=PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+
                "\n";

        charCommand += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", "TBL:"),"L",6,1,false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", tableNO),"L",20,2, false) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("CHK #","L",6,1,false)+
                PrinterUtils.setWFont(1)+
                StringUtils.printFormatStr(StringUtils.right(Check_Num,4),"R",8,2, false) +
                PrinterUtils.setWFont(0) +
                "       " +
                new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) +
                PrinterUtils.setPrinterLF() ;
        charCommand +=  StringUtils.getLineStr("-",ppWidth) +
                PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("REF #: "+response.AuthCode,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: "+ StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType),
                ""
                , StringUtils.printFormatStr(response.CardType,"L",10,1,false)
                )
                ,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF();
        String ext = response.ExtData;
        String entryStr = response.ExtData;
        if (ext != null) {
            if (ext.contains("PLEntryMode>")) {
                // Map the PLEntryMode code found in ExtData to a readable entry method
                try {
                    entryStr = ext.substring(ext.indexOf("PLEntryMode>") + "PLEntryMode>".length(), ext.length());
                    Log.i("text", "ext:" + entryStr);
                    // If no "<" follows the tag, substring throws and the exception is caught.
                    // entryStr then keeps the whole tail from the previous line.
                    entryStr = entryStr.substring(0, entryStr.indexOf("<"));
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
        }
        charCommand += StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode,"L",40,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF();

        // RequestedAmount is in cents and includes the tip, and Amount prints the part without it.
        // Example: "2000" with tip "3.00" gives 20.00 - 3.00 = 17.00.
        charCommand += PrinterUtils.setHFont(0)
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Amount:","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(
                        StringUtils.txtToNum(response.RequestedAmount)*0.01
                        ,StringUtils.txtToNum(tip)
                ).doubleValue()),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                // Without a tip, blank lines are left for the customer to fill in
                + StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",12,1,false),
                PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                + PrinterUtils.setWFont(0)
                + StringUtils.getLineStr("_",ppWidth-22)
        )
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Total:  ","L",10,1,false)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,
                PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false),
                PrinterUtils.setWFont(0)+ StringUtils.getLineStr("_",ppWidth-22))

                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Sign:  ","L",10,1,false)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,
                PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false),
                PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppWidth-22))
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setHFont(0)
                +StringUtils.iif(StringUtils.txtToNum(tip)>0,StringUtils.getLineStr("-",ppWidth),"")
                + PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() ;
        // The cut command must stay last so the feed lines above come before the cut.
        charCommand += CutPageCommand();
        return charCommand;
    }

}
