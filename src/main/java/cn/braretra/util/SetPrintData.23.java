package cn.braretra.util;

import android.content.Context;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the cashier receipt as text mixed with printer control sequences. context must be
 * assigned before use, since it opens the database helpers and reads string resources.
 */
public class SetPrintData {

    Context context;

    /**
     * Returns a two-element array: the receipt body, then an always-empty second string.
     */
    public String[] PrintOrderDataPayCashier0829(SetPrintDataUtils.PrinterSelect printer, String snlocate, String table, int peos, String tabpepos, double itotal,
                                                 double price, List<Order> bl, String spacea, String spaceb,boolean nopaid, boolean engonly, String phone, String title, String footer,
                                                 String cardlast, String checkdigi, String change,
                                                 String tendered, String tipsStr) throws TcpException {

        // The global English-only setting overrides the caller's engonly.
        engonly = DiSettings.only_english ? true : engonly;

        String[] printItem = new String[2];
        DoBusinessOpenHelper dbmrg = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean pr40 = DiSettings.paperwidth40;
        // Every column width below is derived from strlen. The SNBC USB guest printer forces 38
        // columns regardless of ppWidth.
        int strlen = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print){
            strlen=38;
        }
        Bill bill;
        String zw = "0", mf = "0";

        // Only the network printer reads font and language from printer "R". zw "1" wraps footer
        // amounts in extra font commands. mf "1" switches footer labels to localized resource
        // strings. Every other printer keeps "0" and English labels.
        if (printer.name().equals("netprinter")) {
            InformationLoginOpenHelper infodb = new InformationLoginOpenHelper(context);
            Printer pr = infodb.findPrinterByNumber("R");
            infodb.close();
            zw = (StringUtils.isEmpty(pr.getFont())) ? "0" : pr.getFont();
            mf = StringUtils.isEmpty(pr.getLang()) ? "0" : pr.getLang();
        }

        bill = new Bill();
        // Both branches load the same bill. Only the second looks up the customer by the bill's
        // phone. Otherwise customer stays the default-constructed object that markstr reads.
        if(DiSettings.Auto_Connect_Server){
            bill = dbmrg.selectOrder(snlocate);
        }else{
            bill = dbmrg.selectOrder(snlocate);
            customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
        }
        // Only delivery orders keep a fee. Blanking it for every other type steers the footer onto
        // its fee-is-zero paths, which test the fee via txtToNum.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        String contents = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"", PrinterUtils.setWHFont(1)+StringUtils.printFormatStr((DiSettings.getInfo("company")).trim(), "C",strlen, 2,false)+PrinterUtils.setPrinterLF()) +
                PrinterUtils.setWHFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr((DiSettings.getInfo("address")).trim(), "C",strlen, 1,false)+"\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr((DiSettings.getInfo("phone")).trim(), "C",strlen, 1,false)+"\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr((DiSettings.getInfo("fax")).trim(), "C",strlen, 1,false)+"\n")+"\n";


        String str_phone = "";
        // Drops a leading "1", then formats anything over 9 digits as 3-3-rest. Example:
        // "14155550123" becomes "415-555-0123". An empty phone throws on substring and is caught,
        // leaving str_phone "".
        try {
            str_phone = "" + phone;
            if (str_phone.substring(0, 1).equals("1")) {
                str_phone = str_phone.substring(1, str_phone.length());
            }
            if (str_phone.length() > 9) {
                str_phone = str_phone.substring(0, 3) + "-" + str_phone.substring(3, 6) + "-" + str_phone.substring(6, str_phone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone and title lines print only when the table is "XX".
        String phoneStr = !"XX".equalsIgnoreCase(table) ? "" : StringUtils.iif(StringUtils.isEmpty(str_phone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(str_phone, "L", strlen, 2,false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        String titleStr = !"XX".equalsIgnoreCase(table) ? "" : StringUtils.iif(StringUtils.isEmpty(title), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(title, "L", strlen, 2,false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        String tihuo = bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY")) ? PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() : "";
        String kaip = PrinterUtils.setWHFont(2) + StringUtils.printFormatStr("** UNPAID **", "C", 30, 2,false) + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

        String dndhstr = "";
        // Only the last two characters of checkdigi print. Example: snlocate "A0012345" with
        // checkdigi "987" prints "#2345 - 87".
        if(!StringUtils.isEmpty(checkdigi)){
            checkdigi = StringUtils.right(checkdigi,2);
        }
        if (StringUtils.isNotEmpty(checkdigi)) {
            dndhstr += PrinterUtils.SetZoomFont("", (byte) 51) + "    #" + StringUtils.right(snlocate, 4) + " - " + checkdigi + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }
        String xingming = "";

        if (!StringUtils.isEmpty(bill.getCrname())) {
            xingming = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", strlen-28, 2,true);
        }
        String dianhua = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            // The leading line feed ends the name line. Without a phone, the name gets its own
            // line feed in the else branch.
            dianhua = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2,false) + PrinterUtils.setPrinterLF();
        } else {
            xingming = !StringUtils.isEmpty(bill.getCrname()) ? xingming + PrinterUtils.setPrinterLF() : xingming;
        }

        String address = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            address = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", strlen-10, 2,false) + PrinterUtils.setWFont(0);
            address += PrinterUtils.setPrinterLF();
        }
        String markstr = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40,1,false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickupstr = "";
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            if (bill.getOrdtype().equals("DELIVERY")) {
                pickupstr = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                pickupstr = context.getString(R.string.print_bill_pickuptime);
            } else {
                pickupstr = context.getString(R.string.print_bill_togotime);
            }
            pickupstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickupstr + ": ", "L", 8,2,false)
                    + StringUtils.printFormatStr(bill.getPickdelitime(), "L", strlen-10,2,false) + PrinterUtils.setPrinterLF();
        }
        // "XX" prints the to-go label. Table names longer than 3 chars print padded instead of
        // with "Tab: ". use_check_number_not_print replaces the label with " Dine in" and blanks
        // the check number.
        String hhhstr = StringUtils.iif("XX".equalsIgnoreCase(table), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(table.length() > 3, " " + table + " ", "Tab: " + table));
        if(DiSettings.table_access.equals("use_check_number_not_print")){
            hhhstr=" Dine in";
        }
        // hhhstr.length() on the right still reads the unformatted label, because Java evaluates
        // the whole expression before assigning. The label gets twice its length in columns since
        // it prints double width. The check number takes what is left after the 18-column date.
        // Example: strlen 48 and "Tab: 12" (7 chars) give a 14-column label, a 16-column number
        // and an 18-column date.
        hhhstr = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(hhhstr, "L", hhhstr.length() * 2,2,false)
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"",(" #" + StringUtils.right(snlocate, 4))), "L", strlen-hhhstr.length()*2-18,2,false)
                + PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + (new SimpleDateFormat("MM/dd HH:mm")).format(new Date()), "R", 18,1,false)+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String spacestr = "-";
        String line1 = StringUtils.getLineStr(spacestr, strlen) + PrinterUtils.setPrinterLF();
        // line2 is 15 dashes right-aligned under the amount column.
        String line2 = StringUtils.printFormatStr(StringUtils.getLineStr(spacestr, 15), "R", strlen, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Header columns are 5 for Qty, 28 for Name and the rest for Amount.
        String ptitle = StringUtils.printFormatStr("Qty", "L", 5,1,false) + StringUtils.printFormatStr((engonly) ? "Name" : "Name", "L", 28,1,false) + StringUtils.printFormatStr("Amount", "R", strlen-33,1,false) + PrinterUtils.setPrinterLF();

        String fooder = "";

        String goods = "";
        double xiaoshj = 0.0;
        double jineshj = 0.0;

        String tuponstr = "";
        for (Order model : bl) {
            // Lines tagged ",,,Auto" never enter goods, xiaoshj or jineshj. They go to tuponstr,
            // which prints only in the footer branch where hasTax is 1 and the delivery fee is not
            // zero. A description longer than 18 chars gets an 8-column amount instead of 20 so
            // the label has room.
            if (model.getBoxeng().contains(",,,Auto")) {
                if (model.getDesen() != null && model.getDesen().length() > 18) {
                    tuponstr += StringUtils.printFormatStr(model.getDesen() + ":", "R", strlen-8,1,false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", model.getAllprice()), "R", 8,1,false) + PrinterUtils.setPrinterLF();
                } else {
                    tuponstr += StringUtils.printFormatStr(model.getDesen() + ":", "R", strlen-20,1,false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", model.getAllprice()), "R", 20,1,false) + PrinterUtils.setPrinterLF();
                }
            } else {
                // Upgrade-drink lines are hidden unless their menuguid is "discount". A null
                // menuguid is not skipped.
                if (StringUtils.ifNull(model.getDesen(), "").toLowerCase().contains("upgrade drink") && model.getMenuguid() != null && !model.getMenuguid().equals("discount")) {
                    continue;
                }
                double vvv = 0;
                // The backup price is shown only when it is above a positive allprice. Example:
                // BeiFen_price 12 with allprice 10 prints 12.00. With allprice 0, vvv is 0 and the
                // amount column prints blank.
                if (model.getBeiFen_price() > model.getAllprice() && model.getAllprice() > 0) {
                    vvv = model.getBeiFen_price();
                } else {
                    vvv = model.getAllprice();
                }

                // English text falls back to the Chinese text. The Chinese text is cleared when it
                // equals the English or is a ","-prefixed part of it, so one text never prints
                // twice.
                String pref_en = StringUtils.iif(!model.prefEn().trim().equals(""), model.prefEn(), model.prefCh());
                String pref_ch = StringUtils.iif(!model.prefCh().trim().equals(""), model.prefCh(), "");
                if (pref_en.equals(pref_ch)) {
                    pref_ch = "";
                }
                if(pref_ch!=null
                        && pref_ch.length()>0
                        && pref_ch.substring(0, 1).equals(",") && pref_en.contains(pref_ch)){
                    pref_ch="";
                }

                String gegstr="";

                try {
                    // Sauce text is Chinese unless engonly or the SNBC USB printer is set. Each
                    // ",;" becomes padding to line end, a newline and a 4-space indent. A failed
                    // replace keeps the unbroken text.
                    if (!engonly&&!DiSettings.guest_snbc_usb_print) {
                        gegstr = StringUtils.printFormatStr("    ", "L", (4),1,false) + model.getAddSauceZh();
                        try {
                            gegstr=gegstr.replaceAll(",;",StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false)+"\n"+StringUtils.printFormatStr("    ", "L", 4,1,false));
                        } catch (Exception e) {
                            // keep the sauce text without the line breaks
                        }
                    }  else {
                        gegstr = StringUtils.printFormatStr("    ", "L", (4),1,false) + model.getAddSauceEn();
                        try {
                            gegstr=gegstr.replaceAll(",;",StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false)+"\n"+StringUtils.printFormatStr("    ", "L", 4,1,false));
                        } catch (Exception e) {
                            // keep the sauce text without the line breaks
                        }
                    }
                }catch (Exception e){
                    gegstr = "";
                }
                String pref_en_ziyl = "";
                String pref_ch_ziyl = "";
                // The name column is 28 wide on the SNBC USB printer and 30 otherwise. Chunk 0
                // prints on the item line, so the loops below start at chunk 1, each on its own
                // indented line.
                String arratEn[] = StringUtils.printFormatStrArr(pref_en, (DiSettings.guest_snbc_usb_print?28:30),1);


                String arratCh[] = StringUtils.printFormatStrArr(pref_ch, (DiSettings.guest_snbc_usb_print?28:30),1);
                if(arratEn.length>1){
                    for(int iae=0;iae<arratEn.length;iae++){
                        if(iae==0)continue;
                        String atstr = arratEn[iae];
                        pref_en_ziyl+=PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L", 4,1,false) + StringUtils.printFormatStr(atstr, "L", (DiSettings.guest_snbc_usb_print?28:30),1,false)+StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false);
                    }
                }
                if(arratCh.length>1){
                    for(int iac=0;iac<arratCh.length;iac++){
                        if(iac==0)continue;
                        String atstr1 = arratCh[iac];
                        pref_ch_ziyl+=PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L", 4,1,false) + StringUtils.printFormatStr(atstr1, "L", (DiSettings.guest_snbc_usb_print?28:30),1,false)+StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30), 1,false);
                    }
                }


                // Child items, those with a fatherguid, show a blank quantity when it is 1. A zero
                // amount prints spaces so the column stays aligned.
                String goodsItem = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(model.getFatherguid()), StringUtils.formatv("#0.#", model.getQty()), (StringUtils.iif(model.getQty() == 1, " ", StringUtils.formatv("#0.#", model.getQty())))), "L",4,1,false) +
                        StringUtils.printFormatStr(pref_en, "L",(DiSettings.guest_snbc_usb_print?28:30),1,true) +
                        StringUtils.iif(vvv == 0,
                                StringUtils.printFormatStr(" ", "R", ((strlen-4-(DiSettings.guest_snbc_usb_print?28:30))),1,false),
                                StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", vvv), ((strlen-4)-(DiSettings.guest_snbc_usb_print?28:30)))) +
                        pref_en_ziyl + PrinterUtils.setPrinterLF() +
                        (DiSettings.only_english ? "" : StringUtils.printFormatStr("    ", "L", 4,1,false) + StringUtils.printFormatStr(pref_ch, "L",(DiSettings.guest_snbc_usb_print?28:30),1,true)
                                + StringUtils.printFormatStr(" ", "R", strlen-4-(DiSettings.guest_snbc_usb_print?28:30),1,false) +pref_ch_ziyl + PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif(StringUtils.isEmpty(model.getAddSauceEn()), "", gegstr)) + PrinterUtils.setPrinterLF();

                // Every line counts toward jineshj. A line is left out of the taxable base xiaoshj
                // only when discaftertax is "0", its discprice is not positive and its code is
                // "discount".
                if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + model.getDiscprice(), "0"))>0
                || !StringUtils.ifNull(model.getCode(),"").equals("discount")) {
                    xiaoshj += vvv;
                }
                jineshj += vvv;

                // Lines hidden by pr_no_iit have already been added to both sums above.
                goods += StringUtils.iif(DiSettings.pr_no_iit && isiit(model,bl),"" ,goodsItem);
            }
        }

        String taxrate = Information.getInstance().getTaxrate();

        // this_total runs over every order in bl, including the ",,,Auto" lines and the skipped
        // upgrade-drink lines. A line with a negative price adds its price but none of its taxmv.
        double this_total = 0.0;
        for (int i2 = 0; i2 < bl.size(); i2++) {
            Order dt = bl.get(i2);
            this_total += dt.getAllprice();
            this_total += StringUtils.txtToNum(StringUtils.iif(dt.getAllprice()<0 , "0.00", ""+dt.getTaxmv()));
        }
        // Tips are added after the item loop. The Amount line subtracts them again.
        if(!tipsStr.isEmpty()){
            this_total+=StringUtils.txtToNum(tipsStr);
        }

        if (bill.getHasTax() == 1) {//1是带有税率格式

            String diWohuiTax = OrderDao.findBillTaxMvById(snlocate);
            String diiiiiTax = "";
            // A stored tax for the bill wins. Without one, tax is rate percent of xiaoshj.
            // Example: xiaoshj 40 and taxrate "6.5" give "2.60".
            if(diWohuiTax.equals("")){
                diiiiiTax = StringUtils.formatv("#0.00", 0.01 * ((xiaoshj) * StringUtils.txtToNum(taxrate)));
            }else{
                diiiiiTax = StringUtils.formatv("#0.00", StringUtils.txtToNum(diWohuiTax));
            }
            // With no delivery fee this branch prints Amount (total less tips), Tips, Total,
            // Tendered and Change. Every Delivery segment in it yields "" because the fee is zero.
            // There is no Sub Total or Tax line here.
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
                fooder += PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Amount:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+(this_total-StringUtils.txtToNum(tipsStr)))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Tips:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(tipsStr))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Total:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                                PrinterUtils.setWFont(1) +
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Tendered:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(tendered))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(1) +StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr("Delivery:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() )) +
                        StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))), "") + StringUtils.printFormatStr("Change:", "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum(change))), DiSettings.AmountRoundType), "R", 20, 2,false) + StringUtils.iif(zw.equals("1"), (StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }else {
                // Sub Total is dropped when the tax parses to zero, since jineshj then equals
                // jineshj plus tax. Disc shows only when the bill has a discount text. Tax shows
                // unless it formats as "0.00".
                fooder += StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum(diiiiiTax), "",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                        PrinterUtils.setPrinterLF())) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                        PrinterUtils.setPrinterLF() )) +
                        tuponstr +
                        StringUtils.iif(diiiiiTax.equals("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):"), "R", strlen - 20, 1, false)
                            + StringUtils.printFormatStr(diiiiiTax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
                            PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":")), "R", strlen-20, 2,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", this_total), "R", 20, 2,false) +
                        PrinterUtils.setPrinterLF()+
                        StringUtils.iif((StringUtils.txtToNum(bill.getDeliveryfee()) == 0),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":"), "R", strlen-20, 2,false) +
                            StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,false)+PrinterUtils.setPrinterLF() ))+
                            StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "3", "Total") + ":")), "R", strlen-20, 2,false) +
                            StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) +
                            PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else {
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
                // Adding "0.00" never changes jineshj, so Sub Total is never printed in either
                // branch without the tax format.
                fooder +=
                        StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF())) +
                                PrinterUtils.setWFont(1) +
                                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF() )) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "4", "Total") + ":")), "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2,false) +
                                PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }else{
                fooder +=
                        StringUtils.iif(jineshj == jineshj + StringUtils.txtToNum("0.00"), "", (StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_subtotal), ("Sub Total")) + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(jineshj + "", DiSettings.AmountRoundType))), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF())) +
                                StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",(StringUtils.printFormatStr((StringUtils.iif(mf.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false) +
                                PrinterUtils.setPrinterLF() )) +
                                PrinterUtils.setWFont(1) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":")), "R", strlen-20, 1,false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", this_total), "R", 20, 2,false) +
                                StringUtils.printFormatStr(((StringUtils.iif(mf.equals("1"), context.getString(R.string.print_bill_total) + "5", "Total") + ":")), "R", strlen-20, 2,false) +
                                StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(""+StringUtils.txtToNum((StringUtils.isEmpty(bill.getNeedpay()) ? (this_total+"") : bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2,false) +
                                PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                }

        }
        String usernm = "";

        Login user = DiApplication.getLogin();
        if (user != null) {
            usernm = user.username;
        }

        String toutai = "";

        // An unpaid order replaces usernm with the "Unpaid Don't make" banner and adds a timeout
        // notice, in English or in Chinese per engonly. A paid order ends with a single newline.
        if(nopaid){
                usernm=PrinterUtils.setWFont(1)+"\n"+
                        StringUtils.printFormatStr("** Unpaid Don't make **", "C",strlen, 2,false) +
                        PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            if(engonly){
            toutai = usernm+"\n"+PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L", strlen, 1,false) +
                    PrinterUtils.setPrinterLF();
            }else{
                toutai = usernm+"\n"+PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr("抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", strlen, 1,false) +
                        PrinterUtils.setPrinterLF();
            }
        }else{
            toutai = "\n";
        }
        String blank = "";
        if (!StringUtils.isEmpty(blank)) {
            blank = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr((""), "C", strlen, 2,false)) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String printContents = "";
        String maima_str = "";
        String footers = "";
        try {
            // The card timeout line is appended only when cardlast is non-empty.
            maima_str += "\n" + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr("Card xxxx-xxxx-xxxx-" + cardlast + " timeout", "C", strlen,1,false)+PrinterUtils.setPrinterLF();
            // The "** UNPAID **" banner in kaip is part of every layout. Section order is header,
            // banner, check number, to-go spacing, customer block, table line, item table, totals,
            // footer, card line and closing notice.
            printContents = contents + blank + kaip + dndhstr + tihuo + xingming + dianhua + address + markstr+pickupstr + titleStr + phoneStr + hhhstr + line1 + ptitle + line1 + goods
                    + line2 + fooder + "\n"
                    + StringUtils.iif(StringUtils.isEmpty(footer), "", (footer + "\n"))
                    + (StringUtils.iif(StringUtils.isEmpty(cardlast), "", maima_str)) + toutai;

            // pr_no_detail drops the column header, the item lines and line2, but keeps the
            // totals.
            if (DiSettings.pr_no_detail) {
                printContents = contents + blank + kaip + dndhstr + tihuo + xingming + dianhua + address + markstr+pickupstr + titleStr + phoneStr + hhhstr + line1
                        + fooder + "\n"
                        + StringUtils.iif(StringUtils.isEmpty(footer), "", (footer + "\n"))
                        + (StringUtils.iif(StringUtils.isEmpty(cardlast), "", maima_str)) + toutai;
            }
            Log.i("asd", printContents);
            Log.i("asd", printContents);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dbmrg.close();
        customerOpenHelper.close();
        printItem[0] = printContents;
        // The second element is always "".
        printItem[1] = footers;
        return printItem;
    }

}
