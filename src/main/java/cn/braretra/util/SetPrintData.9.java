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
import com.pax.poslink.PaymentResponse;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SetPrintData {

    Context context;

    public String[] SendNetPrintOrderData4020519(SetPrintDataUtils.PrinterSelect type, String orderId, String tableno, int isPaid, String oldorderID, double rebackAmount, double reorderAmount,
                                                 List<Order> orderbean, boolean layout, String IP, PaymentResponse resp, String tipamt, String OrderType) throws TcpException {
        String[] data = new String[2];

        String PrinterInfo = "";
        DoBusinessOpenHelper dbHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean isPaper80 = false;

        if (DiSettings.paperwidth40) {//40 個字
            isPaper80 = true;
        }
        int pageactual_width = DiSettings.ppWidth;
        // The SNBC USB printer is fixed at 38 columns. Item names also narrow from 30 to 28
        // columns for it.
        if (DiSettings.guest_snbc_usb_print) {
            pageactual_width = 38;
        }
        String tab, fontset = "0", pageorder = "0";
        // Only a network printer reads the "R" printer's settings. Font "1" widens item names and
        // the total, and lang "1" switches labels to localized strings. Every other printer keeps
        // "0" for both.
        if (type.name().equals("netprinter")) {
            InformationLoginOpenHelper informationHelper = new InformationLoginOpenHelper(context);

            Printer printer0 = informationHelper.findPrinterByNumber("R");
            informationHelper.close();
            fontset = StringUtils.isEmpty(printer0.getFont()) ? "0" : printer0.getFont();
            pageorder = StringUtils.isEmpty(printer0.getPageorder()) ? pageorder : printer0.getPageorder();
            tab = StringUtils.isEmpty(printer0.getLang()) ? "0" : printer0.getLang();
        } else {
            tab = "0";
        }
        Bill bill = new Bill();
        // The customer is looked up only without Auto_Connect_Server. Otherwise the empty Customer
        // created above feeds the mark line.
        if (DiSettings.Auto_Connect_Server) {
            bill = dbHelper.selectOrder(orderId);
        } else {
            bill = dbHelper.selectOrder(orderId);
            customer = cHelper.findCustomerByIdnumber(bill.getCrtel());
        }

        // Clears the stored fee on non-delivery bills so it cannot reach the Delivery rows below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }

        String head = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + (StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", pageactual_width, 2, false)) + (PrinterUtils.setPrinterLF()));//单据内容,居中
        head += PrinterUtils.setWHFont(0) + (PrinterUtils.setPrinterLF());
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", (StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", (StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", (StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pageactual_width, 1, false) + "\n"));
        head += "\n";
        // phone number as xxx-xxx-xxxx, without a leading country code 1
        String telphone = "";
        // OrderType is used as the phone number text. Example: "15551234567" drops its leading 1
        // and becomes "555-123-4567". Numbers of 9 digits or fewer print unformatted. An empty
        // value throws on substring and leaves telphone empty.
        try {
            telphone = "" + OrderType;
            if (telphone.substring(0, 1).equals("1")) {
                telphone = telphone.substring(1, telphone.length());
            }
            if (telphone.length() > 9) {
                telphone = telphone.substring(0, 3) + "-" + telphone.substring(3, 6) + "-" + telphone.substring(6, telphone.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String phoneLine;
        // The customer phone row is printed only for to-go ("XX") orders.
        if ("XX".equalsIgnoreCase(tableno)) {
            phoneLine = StringUtils.iif(StringUtils.isEmpty(telphone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(telphone, "L", pageactual_width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        } else {
            phoneLine = "";
        }

        String paidLabel;
        // Only isPaid == 1 prints the PAID banner. Every other value prints nothing.
        if (isPaid == 0) {
            paidLabel = "";
        } else if (isPaid == 1) {
            paidLabel = "***PAID***";
        } else {
            paidLabel = "";
        }
        String paidLine;
        if (!StringUtils.isEmpty(paidLabel)) {
            paidLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(paidLabel, "C", pageactual_width, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            paidLine = "";
        }

        String bigOrderNo = PrinterUtils.setWHFont(3) + StringUtils.printFormatStr("#" + StringUtils.right(orderId, 4), "C", 40, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();
        // Printed only when print_big_odm is set. It shows the last four characters of the order
        // id.
        String zoomOrderNo = PrinterUtils.SetZoomFont("", (byte) 51) + "#" + StringUtils.right(orderId, 4) + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();

        String togoFeed;
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {//外賣
            togoFeed = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        } else {
            togoFeed = "";
        }

        String nameLine;
        // The name shares a row with nothing when there is no phone. The phone line starts with
        // its own line feed, so the name gets one here only when the phone is empty.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            nameLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(bill.getCrname(), "L", pageactual_width - 28, 2, true));
        } else {
            nameLine = "";
        }
        String telLine;
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            telLine = (PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false))) + (PrinterUtils.setPrinterLF());
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                nameLine += PrinterUtils.setPrinterLF();
            }
            telLine = "";
        }

        String addressLine;
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            addressLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(bill.getCraddress(), "L", pageactual_width - 10, 2, false)) + PrinterUtils.setWFont(0);
            addressLine += PrinterUtils.setPrinterLF();
        } else {
            addressLine = "";
        }
        String markLine;
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)) + PrinterUtils.setWFont(0);
            markLine += PrinterUtils.setPrinterLF();
        } else {
            markLine = "";
        }
        String timeLine;
        // Any order type other than DELIVERY or PICKUP uses the to-go time label.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String time = "";
            if (bill.getOrdtype().equals("DELIVERY")) {
                time = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                time = context.getString(R.string.print_bill_pickuptime);
            } else {
                time = context.getString(R.string.print_bill_togotime);
            }
            timeLine = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(time + ": ", "L", 8, 2, false));
            timeLine += (StringUtils.printFormatStr(bill.getPickdelitime(), "L", pageactual_width - 10, 2, false)) + (PrinterUtils.setPrinterLF());
        } else {
            timeLine = "";
        }

        // "XX" marks a to-go order and gets the to-go label. Other table numbers of up to 3
        // characters get a "Tab: " prefix, and longer ones are padded with spaces instead: "12"
        // gives "Tab: 12", "A101" gives " A101 ".
        String sbigbill_time = StringUtils.iif("XX".equalsIgnoreCase(tableno), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tableno.length() > 3, (" " + tableno + " "), ("Tab: " + tableno)));
        if (!"XX".equalsIgnoreCase(tableno) && DiSettings.print_no_tabno) {
            sbigbill_time = "";
        }
        // The table label is double width, so it takes twice its length in columns, and the date
        // takes 18. On a 42-column page, "Tab: 12" uses 14 columns, leaving 42-14-18 = 10 for " #"
        // and the last four characters of the order id. That suffix is dropped when print_big_odm
        // is set so the number is not printed twice.
        String head_order_time = PrinterUtils.setWFont(1) + (StringUtils.printFormatStr(sbigbill_time, "L", sbigbill_time.length() * 2, 2, false)) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print") || DiSettings.print_big_odm, "", " #" + StringUtils.right(orderId, 4)), "L", (pageactual_width - sbigbill_time.length() * 2 - 18), 2, false) +
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false) +
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String dashline = StringUtils.getLineStr("-", pageactual_width) + PrinterUtils.setPrinterLF();
        String bottomline = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", pageactual_width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Column layout is Qty 5 + Name 28, and Amount gets the rest of the page.
        String sHead2 = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", pageactual_width - 33, 1, false) + PrinterUtils.setPrinterLF();

        String soket18 = "";
        String head_name = "";

        double alltotal = 0, funallprice = 0;
        for (Order order : orderbean) {
            // Rows tagged ",,,Auto" become label/amount rows above the tax line, not item lines,
            // and stay out of both totals. Labels over 18 characters get all but 8 columns, so the
            // amount gets only 8 of the remaining ones.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && (order.getDesen().length() > 18)) {
                    soket18 += StringUtils.printFormatStr(order.getDesen() + ":", "R", pageactual_width - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + (PrinterUtils.setPrinterLF());
                } else {
                    soket18 += StringUtils.printFormatStr(order.getDesen() + ":", "R", pageactual_width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + (PrinterUtils.setPrinterLF());
                }
                continue;
            }
            // "upgrade drink" rows are dropped from the list and totals unless menuguid is null or
            // "discount".
            if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")) {
                if (order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                    continue;
                }
            }
            double sallprice;
            // A backup price higher than a positive allprice is printed and totalled instead.
            // Example: allprice 9.00 with backup 12.00 uses 12.00. A zero or negative allprice is
            // kept as is.
            if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                sallprice = order.getBeiFen_price();
            } else {
                sallprice = order.getAllprice();
            }
            // Child rows, those with a fatherguid, show a blank quantity when it is 1. "#0.#"
            // prints 2 as "2" and 2.5 as "2.5".
            String orderqty = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), StringUtils.iif(order.getQty() == 1, " ", StringUtils.formatv("#0.#", order.getQty())));

            // The discount line shows floor(discprice / price) as a double. Example: price 5 and
            // discprice 10 print "2.0/OFF -10.0".
            String itemLine = StringUtils.printFormatStr(orderqty, "L", 5, 1, false) +
                    StringUtils.iif(fontset.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) + StringUtils.iif(sallprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", sallprice), pageactual_width - (5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                    StringUtils.iif(order.getDiscprice() > 0, (PrinterUtils.setPrinterLF()) + StringUtils.printFormatStr("" + Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF " + "-" + order.getDiscprice(), "R", pageactual_width, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15, (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")), "") +
                    (PrinterUtils.setPrinterLF());
            // funallprice is the tax base. A row is left out only when discaftertax is "0", the
            // row has no positive discprice and its code is "discount". Row totals are unaffected.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                funallprice += sallprice;
            }
            alltotal += sallprice;

            // counted in the totals, but not printed
            if (DiSettings.pr_no_iit && isiit(order, orderbean)) {
                continue;
            }
            head_name += itemLine;
        }
        String taxrate = (((Information.getInstance()).getTaxrate()));
        double deliveryfee = 0;
        // Despite its name, this is the sum of every row's allprice plus that row's tax. Rows with
        // a negative price add no tax. Rows skipped in the item loop are included too. Example:
        // 10.00 with tax 0.80 and -2.00 with tax -0.16 gives 10 + 0.80 - 2 = 8.80.
        for (int i = 0; i < orderbean.size(); i++) {
            deliveryfee += orderbean.get(i).getAllprice();
            deliveryfee += StringUtils.txtToNum(StringUtils.iif(orderbean.get(i).getAllprice() < 0, "0.00", orderbean.get(i).getTaxmv() + ""));
        }
        String cardFee = "";
        // card_fee_bfb is a percentage of that sum. It is cut down, never rounded up, to 2
        // decimals, then added back into the sum. Example: 3 on 8.80 gives 0.264, printed as 0.26,
        // making 9.06. If the setting cannot be parsed, cardFee stays "" and no Fee row prints.
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fee = Double.parseDouble(DiSettings.card_fee_bfb) * deliveryfee / 100;
                DecimalFormat myformat = new DecimalFormat();
                myformat.setMaximumFractionDigits(2);
                // Grouping size 0 keeps separators out of the text so Double.parseDouble can read
                // the value back.
                myformat.setGroupingSize(0);
                myformat.setRoundingMode(RoundingMode.FLOOR);

                cardFee = myformat.format(fee);
                cardFee = StringUtils.formatv("#0.00", Double.parseDouble(cardFee));
                deliveryfee += Double.parseDouble(cardFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String totals;
        int labelWidth = pageactual_width - 20;
        if (bill.getHasTax() == 1) {
            // The stored bill tax wins. Only when it is empty is tax computed as funallprice times
            // the rate in percent, e.g. 0.01 * (20.00 * 8.875) = 1.775 before formatting.
            String twintotle = OrderDao.findBillTaxMvById(orderId);
            String twintotle2 = "";
            if (twintotle.equals("")) {
                twintotle2 = StringUtils.formatv("#0.00", 0.01 * (funallprice * StringUtils.txtToNum(taxrate)));
            } else {
                twintotle2 = StringUtils.formatv("#0.00", StringUtils.txtToNum(twintotle));
            }

            // True only when the tax adds nothing to alltotal. In that case the Sub Total row is
            // left out.
            boolean sameTotal = alltotal == alltotal + StringUtils.txtToNum(twintotle2);
            // With no delivery fee, labels stay in English. The branch below switches to localized
            // labels when tab is "1".
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr("Sub Total:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        soket18 +
                        StringUtils.iif(twintotle2.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(twintotle2, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", labelWidth, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(cardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(cardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        (StringUtils.iif(fontset.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")) +//设置加粗
                        StringUtils.printFormatStr("Total:", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        (StringUtils.iif(fontset.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
                totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        soket18 +
                        StringUtils.iif(twintotle2.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", labelWidth, 1, false) + StringUtils.printFormatStr(twintotle2, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", deliveryfee), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", labelWidth, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(cardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", labelWidth, 1, false) + StringUtils.printFormatStr(cardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
            boolean sameTotal = alltotal == StringUtils.txtToNum("0.00") + alltotal;
            String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
            totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    PrinterUtils.setWFont(1) +
                    StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                    StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) +
                    PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            boolean sameTotal = alltotal == StringUtils.txtToNum("0.00") + alltotal;
            String subLabel = StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":";
            totals = StringUtils.iif(sameTotal, "", StringUtils.printFormatStr(subLabel, "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + alltotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", labelWidth, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                    PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", labelWidth, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", deliveryfee), "R", 20, 2, false) +
                    StringUtils.printFormatStr(StringUtils.iif(tab.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", labelWidth, 2, false) +
                    StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + deliveryfee, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) +
                    PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }

        String prettyLine = "";
        String noTipTxt = "";
        // resp must be non-null whenever tipamt is above zero. RequestedAmount is read in cents:
        // "1250" prints as 12.50.
        if (StringUtils.txtToNum(tipamt) > 0) {
            prettyLine = StringUtils.printFormatStr((StringUtils.iif(StringUtils.txtToNum(tipamt) > 0, ("Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipamt))), ""))
                    + (PrinterUtils.setPrinterLF()), "R", pageactual_width, 1, false) + StringUtils.printFormatStr(resp.CardType, "L", 8, 1, false) + StringUtils.printFormatStr(" ****" + resp.BogusAccountNum, "L", 12, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(resp.RequestedAmount) * 0.01), "R", 10, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tableno)) {
            noTipTxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            noTipTxt += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", pageactual_width, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        Login login = DiApplication.getLogin();
        if (login != null) {
            String username = login.username;
        }

        try {
            PrinterInfo = head + paidLine + StringUtils.iif(DiSettings.print_big_odm, zoomOrderNo, "") + togoFeed + nameLine + telLine + addressLine + markLine + timeLine + phoneLine +
                    head_order_time + dashline + sHead2 + dashline + head_name + bottomline + totals + "\n" + prettyLine + noTipTxt;
            // pr_no_detail drops the column header and item lines but still prints the totals.
            if (DiSettings.pr_no_detail) {
                PrinterInfo = head + paidLine + StringUtils.iif(DiSettings.print_big_odm, zoomOrderNo, "") + togoFeed + nameLine + telLine + addressLine + markLine + timeLine + phoneLine +
                        head_order_time + dashline + totals + "\n" + prettyLine + noTipTxt;
            }
            Log.i("asd", PrinterInfo);
            Log.i("asd", PrinterInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        cHelper.close();
        // The first element is the receipt body, and the second is a single trailing line feed.
        data[0] = PrinterInfo;
        data[1] = "\n";

        return data;
    }

}
