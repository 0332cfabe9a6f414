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
import com.pax.poslink.ReportResponse;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the text sent to a receipt printer for one bill: header, customer block, item table,
 * totals, payment lines and footer.
 */
public class SetPrintData {

    /**
     * Must be set before SendNetPrintOrderData0912 runs, because the database helpers and every
     * getString call read it.
     */
    Context context;

    /**
     * Returns a two-element array. [0] is the receipt body and [1] is the text the caller sends
     * after it. tabno "XX" selects the to-go layout. IsPrint chooses the paid banner: 1 paid, 2
     * unpaid, 3 kiosk pickup, and any other value prints no banner.
     */
    public String[] SendNetPrintOrderData0912(SetPrintDataUtils.PrinterSelect printerSelect,String billId,String tabno,int IsPrint,String person
            , double gratuit,double deductible, List<Order> listOrders, boolean isCurrent, String memo, ReportResponse reportResponse
            ,String tipsAmt,String guestphone,String guestname,String recipt_footer,String creditInfo) throws TcpException {
        // Returned as the second array element; it is a single line feed.
        String printerCutThis = "\n";

        DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cdbh = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        boolean isPaperWidth40 = DiSettings.paperwidth40;
        String printlang = "0";
        String printfont = "0";
        String pagefilrder = "0";
        int printe_width = DiSettings.ppWidth;
        // This printer mode overrides the configured width with 38 columns. It also narrows the
        // item-name column from 30 to 28 further down.
        if (DiSettings.guest_snbc_usb_print) {
            printe_width = 38;
        }
        // Only the "netprinter" selection reads the printer record "R". Every other selection
        // keeps font and language at "0", which means no wide item names and English total labels.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper icdbh = new InformationLoginOpenHelper(context);
            Printer printer = icdbh.findPrinterByNumber("R");
            icdbh.close();
            if (StringUtils.isEmpty(printer.getFont())) {
                printfont = "0";
            } else {
                printfont = printer.getFont();
            }
            if (!StringUtils.isEmpty(printer.getPageorder())) {
                pagefilrder = printer.getPageorder();
            }
            if (StringUtils.isEmpty(printer.getLang())) {
                printlang = "0";
            } else {
                printlang = printer.getLang();
            }
        }
        String sndstr = "";
        Bill bill = new Bill();

        // The customer record is loaded only when not auto-connected. Otherwise customer stays
        // empty and the mark text line is never printed.
        if (DiSettings.Auto_Connect_Server) {
            bill = dbh.selectOrder(billId);
        } else {
            bill = dbh.selectOrder(billId);
            customer = cdbh.findCustomerByIdnumber(bill.getCrtel());
        }

        // Non-delivery orders get their delivery fee blanked here. This guarantees they take the
        // no-delivery totals branch later, so this must run before the totals are built.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        // Each header line is left out when its setting is empty. The company name is printed in
        // the enlarged font, and normal size is restored below.
        String tempCompany =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", printe_width, 2, false) + PrinterUtils.setPrinterLF());
        String tempAddress =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", printe_width, 1, false) + "\n" );
        String tempPhone =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", printe_width, 1, false) + "\n");
        String tempFax =StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", printe_width, 1, false) + "\n");

        tempCompany = tempCompany+ PrinterUtils.setWHFont(0)+ PrinterUtils.setPrinterLF();
        String setHeader = tempCompany +
                tempAddress +
                tempPhone +
                tempFax +
                "\n";
        String stelw="";
        try {
            // Drops a leading "1" and inserts dashes once more than 9 digits remain. For example
            // "15551234567" becomes "555-123-4567". An empty phone throws on substring, is caught,
            // and leaves the text unformatted.
            stelw = "" + guestphone;
            if (stelw.substring(0, 1).equals("1")) {
                stelw = stelw.substring(1, stelw.length());
            }
            if(stelw.length()>9) {
                stelw = stelw.substring(0, 3) + "-" + stelw.substring(3, 6) + "-" + stelw.substring(6, stelw.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The guest phone and name are printed only on to-go ("XX") receipts.
        if ("XX".equalsIgnoreCase(tabno)) {
            stelw = StringUtils.iif(StringUtils.isEmpty(stelw),"",PrinterUtils.setWHFont(1)+
                    StringUtils.printFormatStr(stelw, "L", printe_width, 2, false) + PrinterUtils.setWHFont(0)
                    +PrinterUtils.setPrinterLF());
        } else {
            stelw = "";
        }
        String guestname1="";
        if ("XX".equalsIgnoreCase(tabno)) {
            guestname1 = StringUtils.iif(StringUtils.isEmpty(guestname),"",PrinterUtils.setWHFont(1)+
                    StringUtils.printFormatStr(guestname, "L", printe_width, 2, false) + PrinterUtils.setWHFont(0)
                    +PrinterUtils.setPrinterLF    ());
        } else {
            guestname1 = "";
        }
        String ispaid;
        if (IsPrint == 0) {
            ispaid = "";
        } else if (IsPrint == 1) {
            ispaid = "***PAID***";
        } else if (IsPrint == 2) {
            ispaid = "***UNPAID***";
        } else if (IsPrint == 3) {
            ispaid = "* KIOSK PAID PICKUP NOW";
        }else {
            ispaid = "";
        }
        if (!StringUtils.isEmpty(ispaid)) {
            if (IsPrint != 3) {
                ispaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(ispaid, "C", printe_width, 2, false) + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                ispaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(ispaid, "C", printe_width, 2, false) + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        }
        // Check number of the last 4 characters of billId, centred in 40 columns.
        String billNo1=  PrinterUtils.setWHFont(3) +
                StringUtils.printFormatStr("#"+StringUtils.right(billId,4), "C",40, 2, false) + PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0)+
                PrinterUtils.setPrinterLF();
        // The large check number, printed at the top only when print_big_odm is set.
        String billNo =  PrinterUtils.SetZoomFont("", (byte) 0x33)+"#"+StringUtils.right(billId,4) +PrinterUtils.SetZoomFont("", (byte) 0x00)
                +PrinterUtils.setPrinterLF();
        String enter = "";
        // TOGO and DELIVERY orders get two blank lines before the customer block.
        if (  bill.getOrdtype() != null && ( bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            enter = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String showname ="";
        if(!StringUtils.isEmpty(bill.getCrname())) {
            // The name takes the width minus 28 columns so the phone can share its row. When there
            // is no phone, the name gets its own line feed instead.
            showname=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCrname(), "L", printe_width-28, 2, true);
        }
        String showtel ="";
        if(!StringUtils.isEmpty(bill.getCrtel())) {
            showtel=PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)+PrinterUtils.setPrinterLF();
        }else{
            if(!StringUtils.isEmpty(bill.getCrname())) {
                showname=showname+PrinterUtils.setPrinterLF();
            }
        }
        String showaddress ="";
        if(!StringUtils.isEmpty(bill.getCraddress())) {
            showaddress=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(), "L", printe_width-10, 2, false)+PrinterUtils.setWFont(0);
            showaddress=showaddress+PrinterUtils.setPrinterLF();
        }
        String showmarktxt ="";
        if(!StringUtils.isEmpty(customer.getMarktxt())) {
            showmarktxt=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        }
        String showtime ="";
        if(bill.getOrdtype()!=null) {
            if (!StringUtils.isEmpty(bill.getPickdelitime())) {
                // DELIVERY uses the delivery-time label and PICKUP the pickup-time label. Any
                // other non-null type falls back to the to-go label.
                String timeType = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) : context.getString(R.string.print_bill_togotime);
                showtime = showtime + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(timeType + ": ", "L", 8, 2, false);
                showtime = showtime + StringUtils.printFormatStr(bill.getPickdelitime(), "L", printe_width-10, 2, false) + PrinterUtils.setPrinterLF();
            }
        }
        String tablabel;
        if("XX".equalsIgnoreCase(tabno)) {
            tablabel = StringUtils.PrintOrderTypeLabel(context,"To go");
        } else {
            // Tab numbers longer than 3 characters print bare between spaces, without the "Tab: "
            // prefix.
            tablabel= StringUtils.iif(tabno.length()>3," "+tabno+" ","Tab: " + tabno);
        }
        if (!"XX".equalsIgnoreCase(tabno)) {
            // Hiding the tab number applies to dine-in only. To-go receipts keep their order-type
            // label.
            if(DiSettings.print_no_tabno) {
                tablabel = "";
            }
        }
        // The label is printed in double width, so it takes twice its length in columns. With a
        // 48-column width and "Tab: 12" (7 characters), that is 14 columns for the label, 18 for
        // the date, and 16 for the check number. The check number is left out when it is already
        // printed large or the table setting forbids it.
        String tabLine = PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(tablabel, "L", tablabel.length()*2, 2, false)
                + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("" +  StringUtils.iif((DiSettings.table_access.equals("use_check_number_not_print")||DiSettings.print_big_odm),""," #"+StringUtils.right(billId,4)), "L", printe_width-tablabel.length()*2-18, 2, false)+ PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)+ PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();
        String dashLine = StringUtils.getLineStr("-", printe_width) + PrinterUtils.setPrinterLF();

        // A 15-dash rule, right-aligned above the totals.
        String tail = StringUtils.printFormatStr(StringUtils.getLineStr("-",15), "R", printe_width, 1, false) + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();

        String tempQty = StringUtils.printFormatStr("Qty", "L", 5, 1, false);
        String tempname = StringUtils.printFormatStr("Name", "L", 28, 1, false);
        // Takes whatever remains after the 5-column quantity and 28-column name headings.
        String tempAmount = StringUtils.printFormatStr("Amount", "R", printe_width-33, 1, false) ;
        String orderHead = tempQty+ tempname + tempAmount +PrinterUtils.setPrinterLF();
        String pringAuto = "";
        String orderList = "";
        double orderpri = 0.00;
        double orderpriTax = 0.00;
        for (Order order:listOrders) {
            // Rows marked ",,,Auto" are not listed as items and are not added to the subtotal.
            // They print as label/amount lines inside the totals block. Labels longer than 18
            // characters get a wider label column and an 8-column amount.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    pringAuto = pringAuto + StringUtils.printFormatStr(order.getDesen() + ":", "R",  printe_width-8, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false)
                            + PrinterUtils.setPrinterLF();
                } else {
                    pringAuto = pringAuto + StringUtils.printFormatStr(order.getDesen() + ":", "R",  printe_width-20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false)
                            + PrinterUtils.setPrinterLF();
                }
            } else if (!(StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount"))) {
                {
                    double p;
                    // Shows the backup price when it is higher than a positive current price, so
                    // the printed amount is the pre-reduction price.
                    if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0D) {
                        p = order.getBeiFen_price();
                    } else {
                        p = order.getAllprice();
                    }
                    // Breaks the item name into 28- or 30-column pieces. Each extra piece goes on
                    // its own line, indented 5 columns to sit under the name column.
                    String[] orderNames1 = StringUtils.printFormatStrArr(DiApplication.prefOrderName(order, false), (DiSettings.guest_snbc_usb_print ? 28 : 30), 1);
                    String orderNameExtraDetail1 = "";
                    // 名称过长时，其余各行接在后面
                    if (orderNames1.length > 1) {
                        for (int j = 0; j < orderNames1.length; j++) {
                            if (j != 0) {
                                String TempOrderDesen=orderNames1[j];
                                orderNameExtraDetail1 = orderNameExtraDetail1 + PrinterUtils.setPrinterLF() +
                                        StringUtils.printFormatStr(" ", "L", 5, 1, false)+
                                        StringUtils.printFormatStr(TempOrderDesen, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)+
                                        StringUtils.printFormatStr(" ", "R", printe_width-5-(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                            }
                        }
                    }
                    // Child rows (fatherguid set) with quantity 1 show a blank quantity so they
                    // read as part of their parent item.
                    String qty = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),StringUtils.formatv("#0.#", order.getQty()),(order.getQty()==1?" ":StringUtils.formatv("#0.#", order.getQty())));
                    String oitem =
                            StringUtils.printFormatStr(qty, "L", 5, 1, false) +
                                    StringUtils.iif(printfont.equals("1"), PrinterUtils.setWFont(1), "") +
                                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L",(DiSettings.guest_snbc_usb_print ? 28 : 30), 1, true) +
                                    PrinterUtils.setWFont(0) +
                                    (p == 0 ? "" : StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", p),printe_width-5-(DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                                    orderNameExtraDetail1+
                                    StringUtils.iif(order.getDiscprice() > 0D, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", printe_width, 1, false), "");

                    // Sauce lines are appended only on device type 15.
                    oitem=oitem
                            +StringUtils.iif(BuildDate.DeviceType()== 15,
                            (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"","\n"+StringUtils.printFormatStr("","L",3,1,false))+(changeName(DiApplication.prefSauceName(order)))
                            +(StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"","\n"))), "");
                    oitem=oitem+ PrinterUtils.setPrinterLF();
                    // Every row counts toward the taxable subtotal unless three things all hold:
                    // discaftertax is "0", the row has no positive discount price, and its code is
                    // "discount". Only rows meeting all three are left out.
                    if(!"0".equals(DiSettings.getInfo("discaftertax"))||
                            StringUtils.txtToNum(StringUtils.ifNull(""+order.getDiscprice(),"0"))>0
                            ||!StringUtils.ifNull(order.getCode(),"").equals("discount"))
                        orderpriTax += p;
                    // The subtotal counts every row here, including rows hidden from the list on
                    // the next line.
                    orderpri += p;
                    if (!DiSettings.pr_no_iit || !isiit(order, listOrders)) {
                        orderList += oitem;
                    }
                }
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double crvTaxtot = 0.00;
        double sumtax = 0.00;
        for (int i = 0; i < listOrders.size(); i++) {
            // The running total adds each row's price plus its tax. Tax is skipped for
            // negative-priced rows.
            sumtax = sumtax + listOrders.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(listOrders.get(i).getAllprice() < 0, "0.00", listOrders.get(i).getTaxmv() + ""));
            try {
                // Any failure reading a row's CRV is ignored, and that row then adds no CRV.
                crvTaxtot += listOrders.get(i).getCrvprice();
            } catch (Exception e) {
            }
        }
        if (crvTaxtot > 0) {
            sumtax = sumtax + crvTaxtot;
        }
        String card_fee = "";
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fe = Double.parseDouble(DiSettings.card_fee_bfb);
                // Fee is a percentage of the running total, truncated down to cents. For example,
                // 3 and 25.99 give 0.7797, which becomes 0.77. Grouping size 0 keeps separators
                // out of the formatted text so parseDouble can read it back. The fee is then added
                // to the running total.
                double fee = fe * sumtax / 100.00;
                DecimalFormat fmt = new DecimalFormat();
                fmt.setMaximumFractionDigits(2);
                fmt.setGroupingSize(0);
                fmt.setRoundingMode(RoundingMode.FLOOR);
                card_fee = fmt.format(fee);
                card_fee = StringUtils.formatv("#0.00", Double.parseDouble(card_fee));
                sumtax = sumtax + Double.parseDouble(card_fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String billTotal;
        if (bill.getHasTax() == 1) {
            // A stored bill tax takes precedence. When none is stored, tax is computed as taxable
            // subtotal × rate / 100, so 20.00 at "8.25" gives 1.65.
            String taxm = OrderDao.findBillTaxMvById(billId);
            if (taxm.equals("")) {
                taxm = StringUtils.formatv("#0.00", orderpriTax * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                taxm = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxm));
            }
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0D) {
                // The Sub Total line appears only when adding the tax changes the amount, i.e.
                // when tax is not zero.
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum(taxm),"",
                        StringUtils.printFormatStr("Sub Total:", "R", printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr("Disc:", "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + pringAuto
                        + StringUtils.iif(taxm.equals("0.00"),"",StringUtils.printFormatStr(("Tax(" + taxrate + "%):"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxm, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) +StringUtils.iif(StringUtils.txtToNum( bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr("Delivery:", "R",  printe_width-20, 2, false)+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())+PrinterUtils.setWFont(0)
                        + StringUtils.iif(card_fee.equals(""),"",StringUtils.printFormatStr(("Fee:"), "R", printe_width-20, 1, false)
                        + StringUtils.printFormatStr(card_fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.iif(printfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") + StringUtils.printFormatStr(("Total:"), "R", printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(printfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum(taxm),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R", printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + pringAuto
                        + StringUtils.iif(taxm.equals("0.00"),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_tax),"Tax") + "(" + taxrate + "%):"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(taxm, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum( bill.getDeliveryfee()) == 0,"",(StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery") + ":", "R",  printe_width-20, 2, false)+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(card_fee.equals(""),"",StringUtils.printFormatStr(("Fee:"), "R", printe_width-20, 1, false)
                        + StringUtils.printFormatStr(card_fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        } else {
            if (StringUtils.txtToNum(bill.getDeliveryfee())==0){
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum("0.00"),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R",  printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R", printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                        StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))
                                + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                billTotal = StringUtils.iif(orderpri==orderpri+StringUtils.txtToNum("0.00"),"",
                        StringUtils.printFormatStr(StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R",  printe_width-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(orderpri + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(crvTaxtot == 0,"",StringUtils.printFormatStr(("CRV:"), "R",  printe_width-20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvTaxtot), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1) + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":"), "R",  printe_width-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
                        + StringUtils.printFormatStr((StringUtils.iif(printlang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":"), "R",  printe_width-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + sumtax, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }

        }
        String sendchefinfo ="";
        String noTipsTxt ="";
        // The tips and card block needs both a response and a positive tip. ApprovedAmount is in
        // hundredths, so "1234" prints as 12.34. Without it, dine-in receipts may get the no-tips
        // notice.
        if (reportResponse != null&&StringUtils.txtToNum(tipsAmt)>0) {
            sendchefinfo = StringUtils.printFormatStr((StringUtils.iif(StringUtils.txtToNum(tipsAmt)>0,"Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipsAmt)) ,"") + PrinterUtils.setPrinterLF()), "R",  printe_width, 1, false)
                    +StringUtils.printFormatStr(reportResponse.CardType,"L",8,1,false)
                    +StringUtils.printFormatStr(" ****" +reportResponse.BogusAccountNum,"L",12,1,false)
                    +PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(reportResponse.ApprovedAmount)*0.01),"R",10,1,false)
                    +PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tabno)) {
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            noTipsTxt = noTipsTxt+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", printe_width, 1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        }
        Login denlu = DiApplication.getLogin();
        String tempnames ="";
        if(denlu!=null){
            tempnames = denlu.username;
        }
        try {
            // The printer receives the sections in exactly this order. Reordering changes the
            // printed receipt.
            sndstr = setHeader 										//表头
                    + ispaid
                    + StringUtils.iif(DiSettings.print_big_odm, billNo, "")                            //订单号
                    + enter
                    + showname
                    + showtel
                    + showaddress
                    + showmarktxt
                    + showtime
                    + guestname1
                    + stelw
                    + tabLine
                    + dashLine
                    + orderHead
                    + dashLine
                    + orderList
                    + tail
                    + billTotal
                    +StringUtils.iif(DiSettings.credit_info_in_bill,creditInfo,"")
                    + "\n"
                    +StringUtils.iif(StringUtils.isEmpty(recipt_footer), "", recipt_footer+"\n")
                    + sendchefinfo
                    + noTipsTxt;
            // This setting drops the column heading, item list and tail rule, but keeps the header
            // and totals.
            if (DiSettings.pr_no_detail) {
                sndstr = setHeader//表头
                        + ispaid
                        + StringUtils.iif(DiSettings.print_big_odm, billNo, "")                            //订单号
                        + enter
                        + showname
                        + showtel
                        + showaddress
                        + showmarktxt
                        + showtime
                        + guestname1
                        + stelw
                        + tabLine
                        + dashLine
                        + billTotal
                        +StringUtils.iif(DiSettings.credit_info_in_bill,creditInfo,"")
                        + "\n"
                        +StringUtils.iif(StringUtils.isEmpty(recipt_footer), "", recipt_footer+"\n")
                        + sendchefinfo
                        + noTipsTxt;
            }
            Log.i("asd", sndstr);
            Log.i("asd", sndstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helpers are closed only after all queries above have finished with them.
        dbh.close();
        cdbh.close();
        String[] retur = new String[2];
        retur[0] = sndstr;
        retur[1] = printerCutThis;
        return retur;
    }

}
