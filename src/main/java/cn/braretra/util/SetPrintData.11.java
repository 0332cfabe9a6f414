package cn.braretra.util;

import android.content.Context;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.ZrCard;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;

import com.orhanobut.logger.Logger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the text sent to the receipt printer for one bill. The context field has to be set before
 * calling, because it is used to open both database helpers and to read the string resources for
 * the time labels.
 */
public class SetPrintData {
    Context      context;

    /**
     * 生成账单打印内容，返回的[0]为账单正文，[1]为客户联结尾。
     *
     * @param order_code
     *            账单id
     * @param card
     *            刷卡信息
     * @param tips
     *            小费总额
     */
    public String[] SendNetPrintOrderData0807(String order_code, String ordtype, int copies, String orderKey,
                                              double otherPrice, double pettyCashPrice,
                                              List<Order> orderArray, boolean bool, String m, ZrCard card,
                                              String tips, String phone,
                                              String tablename, String crname, String isPrintCrd, String pickmessage) throws TcpException {
        // Slot 0 holds the bill body and slot 1 holds the customer-copy footer. Callers can print
        // the footer separately or leave it out.
        String[] strings = new String[2];
        DoBusinessOpenHelper doHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper helper = new CustomerOpenHelper(context);
        Bill order = new Bill();
        boolean isShiFouKouHao = DiSettings.paperwidth40;
        // This starts as an empty Customer so the mark-text check further down still has an object
        // when the customer lookup is skipped in auto-connect mode.
        Customer customer = new Customer();
        int printwidth = DiSettings.ppWidth; // 小票宽度。
        // The SNBC USB guest printer always gets 38 columns. On that printer the item-name column
        // shrinks from 30 to 28 to fit.
        if (DiSettings.guest_snbc_usb_print){
            printwidth =  38;
        }

        // Both modes load the bill. Only the non-auto-connect mode also looks up the customer by
        // the bill's phone number, so the customer mark text only ever appears in that mode.
        if (DiSettings.Auto_Connect_Server) {
            order = doHelper.selectOrder(order_code);
        } else {
            order = doHelper.selectOrder(order_code);
            customer = helper.findCustomerByIdnumber(order.getCrtel());
        }
        // Any stored fee is cleared for orders that are not DELIVERY, so the delivery-fee checks
        // below do not print a fee for other order types.
        if (!"DELIVERY".equalsIgnoreCase(order.getOrdtype())){
            order.setDeliveryfee("");
        }
        String company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
                PrinterUtils.setWHFont(1) + (
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),
                                "C", printwidth, 2, false)
                ) + PrinterUtils.setPrinterLF()
        );

        String shopInfo = PrinterUtils.setWHFont(0) + // 普通字体
                PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
                        (StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),
                                "C", printwidth, 1, false) + "\n")) +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),
                                "C", printwidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),
                                "C", printwidth, 1, false) + "\n") +
                "\n";


        String pickmob = "";
        // This drops one leading "1" and then splits numbers longer than 9 digits as 3-3-rest. For
        // example, 14155551234 becomes 4155551234, which becomes 415-555-1234. An empty phone
        // throws at substring and is caught, which leaves pickmob empty so no phone line is
        // printed.
        try {
            pickmob = phone + "";
            if (pickmob.substring(0, 1).equals("1")) {
                pickmob = pickmob.substring(1, pickmob.length());
            }
            if (pickmob.length() > 9) {
                pickmob = pickmob.substring(0, 3) + "-" + pickmob.substring(3, 6) + "-" + pickmob.substring(6, pickmob.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String sPhone = "";
        // The phone line and the table-name line are only produced for the "XX" order type.
        if ("XX".equalsIgnoreCase(ordtype)) {
            sPhone = StringUtils.iif(StringUtils.isEmpty(pickmob), "",
                    PrinterUtils.setWHFont(1) +
                    "" + StringUtils.printFormatStr(pickmob, "L", printwidth, 2, false) +
                            PrinterUtils.setWHFont(0) + // 普通字体。
                            PrinterUtils.setPrinterLF());
        }
        String sTableName = "";
        if ("XX".equalsIgnoreCase(ordtype)) {
            sTableName = StringUtils.iif(StringUtils.isEmpty(tablename), "",
                    PrinterUtils.setWHFont(1) +
                    "" + StringUtils.printFormatStr(tablename, "L", printwidth, 2, false) +
                            PrinterUtils.setWHFont(0) + // 普通字体。
                            PrinterUtils.setPrinterLF());
        }
        String payState = "";
        Logger.d("--paid4433--");
        if (copies == 0){
            payState = "";
        } else if (copies == 1){
            payState = "***PAID***";
        } else if (copies == 2){
            payState = "***UNPAID***";
        } else if (copies == 3){
            payState = "* KIOSK PAID PICKUP NOW";
        }

        // 0和-1 不显示，1为已付，2为未付，3为自助机已付
        if (!StringUtils.isEmpty(payState)){
            if (copies == 3) {
                payState = PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(payState, "C", printwidth, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }else{
                payState = PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(payState, "C", printwidth, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }

        }

        String chkString = null;
        // Only the last two characters of the pick message are used. The big check label then
        // reads "#3456 - AB" instead of "CHK #3456" (order code 123456).
        if (!StringUtils.isEmpty(pickmessage)){
            pickmessage = StringUtils.right(pickmessage, 2);
        }
        // chkString is only printed when print_big_odm is on. In that case the small order number
        // in the table row below is hidden, so the number is not shown twice.
        if (StringUtils.isEmpty(pickmessage)){
            String printTable = PrinterUtils.setWHFont(3) +
                    StringUtils.printFormatStr("CHK #" + StringUtils.right(order_code, 4), "C", 40, 2, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
                    PrinterUtils.setHFont(0) +
                    PrinterUtils.setPrinterLF();

            chkString = PrinterUtils.SetZoomFont("", (byte) 0x33) + "CHK #" + StringUtils.right(order_code, 4) + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }else{
            String printTable = PrinterUtils.setWHFont(3) +
                    StringUtils.printFormatStr("#" + StringUtils.right(order_code, 4) + " - " + pickmessage, "C", 40, 2, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
                    PrinterUtils.setHFont(0) +
                    PrinterUtils.setPrinterLF();

            chkString = PrinterUtils.SetZoomFont("", (byte) 0x33) + "#" + StringUtils.right(order_code, 4) + " - " + pickmessage + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }
        String sCrname = "";
        String sBlankLine = "";
        // TOGO and DELIVERY bills get two empty lines before the customer block. A null order type
        // skips this.
        if (null != order.getOrdtype()) {
            if (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")){
                sBlankLine = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setPrinterLF();
            }
        }
        // The name is printed at double width in printwidth - 28 columns.
        if (!StringUtils.isEmpty(order.getCrname())){
            sCrname = PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(order.getCrname(), "L", printwidth -28, 2, true);
        }
        String sCrTel = "";
        // The phone part starts with its own line feed, so the name and phone end up on separate
        // lines. If there is no phone, the name line still needs its own line feed to close it.
        if (!StringUtils.isEmpty(order.getCrtel())){
            sCrTel = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 2, false) +
                    PrinterUtils.setPrinterLF();
        }else if(!StringUtils.isEmpty(order.getCrname())){
            sCrname += PrinterUtils.setPrinterLF();
        }
        String sCrAddre = "";
        if (!StringUtils.isEmpty(order.getCraddress())){
            sCrAddre =  PrinterUtils.setWFont(1) + // 放大字体。
                    StringUtils.printFormatStr(order.getCraddress(), "L",
                            printwidth -10, 2, false) +
                    PrinterUtils.setWFont(0) // 普通字体。
            ;sCrAddre += PrinterUtils.setPrinterLF();
        }
        String sCustomer = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())){
            sCustomer = PrinterUtils.setWFont(1) + // 大字体。
                    StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) +
                    PrinterUtils.setWFont(0) + // 普通字体。
            PrinterUtils.setPrinterLF();
        }
        String sOrdtype = "";
        // A time line is only printed when both the order type and the pickup/delivery time are
        // set. The label depends on the type: DELIVERY and PICKUP have their own labels, and every
        // other type uses the to-go label.
        if (null != order.getOrdtype() && !StringUtils.isEmpty(order.getPickdelitime())) {
            String name = "";
            if (order.getOrdtype().equals("DELIVERY")){
                name = context.getString(R.string.print_bill_deliverytime);
            }else if(order.getOrdtype().equals("PICKUP")){
                name = context.getString(R.string.print_bill_pickuptime);
            }else{
                name = context.getString(R.string.print_bill_togotime);
            }
            sOrdtype = PrinterUtils.setWFont(1) + // 大字体。
                    StringUtils.printFormatStr(name + ": ", "L", 8, 2, false) +
                    StringUtils.printFormatStr(order.getPickdelitime(), "L",
                            printwidth -10, 2, false) +
                    PrinterUtils.setPrinterLF();
        }
        // ordtype must not be null. Both branches of iif are evaluated before the call, so
        // ordtype.length() always runs. Examples: "XX" gives the to-go label, "12" gives "Tab:
        // 12", and "BAR01" gives " BAR01 ".
        String tabLabel = StringUtils.iif("XX".equalsIgnoreCase(ordtype), StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(ordtype.length() > 3, " " + ordtype + " ", "Tab: " + ordtype
                ));
        // With print_no_tabno set, the table label is hidden for every order type except "XX".
        if (!"XX".equalsIgnoreCase(ordtype) && DiSettings.print_no_tabno){
            tabLabel = "";
        }
        // The label is printed at double width, so it takes tabLabel.length() * 2 columns. The
        // date takes a fixed 18 columns on the right. The order number gets whatever is left. For
        // example, on a 42-column paper "Tab: 12" uses 14 columns and the number gets 42 - 14 - 18
        // = 10.
        String sTabNo = // 放大字体。
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(tabLabel, "L", tabLabel.length() * 2, 2, false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print")
                        || DiSettings.print_big_odm, "",
                        " #" + StringUtils.right(order_code, 4)), "L",
                        printwidth - tabLabel.length() * 2 - 18, 2, false) +
                PrinterUtils.setWFont(0) +
                StringUtils.printFormatStr(
                        "  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false
                ) +
        PrinterUtils.setWFont(0); // 普通字体。
        sTabNo += PrinterUtils.setPrinterLF();

        String line = StringUtils.getLineStr("-", printwidth) + PrinterUtils.setPrinterLF();
        // A 15-dash rule, right-aligned, separates the item rows from the totals block.
        String sLineMore = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", printwidth, 1, false) +
                PrinterUtils.setWFont(0); // 普通字体。
        sLineMore += PrinterUtils.setPrinterLF();

        // The header widths (5 + 28 + rest) roughly follow the item rows, which use 5 + 30 (or 28
        // on the SNBC printer) + rest.
        String qty = StringUtils.printFormatStr("Qty",
                "L", 5, 1, false);
        String sName = StringUtils.printFormatStr("Name",
                "L", 28, 1, false);
        String sAmount = StringUtils.printFormatStr("Amount",
                "R", printwidth - 33, 1, false);
        String sTitle = qty +
                sName +
                sAmount +
                PrinterUtils.setPrinterLF();
        double price = 0;
        double orderAmont = 0;
        double orderAmont1 = 0;
        String sOrderName = "";
        String sAutoDiscount = "";// 折扣行
        // Every order line needs a non-null boxeng. Lines marked ",,,Auto" are not printed as
        // items. They are collected into sAutoDiscount, which only appears in the taxed totals
        // blocks. They are left out of orderAmont and orderAmont1 but still count in orderAmont2.
        for (Order xx : orderArray) {
            if (xx.getBoxeng().contains(",,,Auto")){
                // A label longer than 18 characters gets a wider column and only 8 columns for the
                // amount, so the label is not cut.
                if (xx.getDesen() != null && xx.getDesen().length() > 18){
                    sAutoDiscount +=
                            StringUtils.printFormatStr(xx.getDesen() + ":",
                                    "R", printwidth - 8, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", xx.getAllprice()), "R", 8, 1, false) +
                                    PrinterUtils.setPrinterLF();
                }else{
                    sAutoDiscount +=
                            StringUtils.printFormatStr(xx.getDesen() + ":",
                                    "R", printwidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", xx.getAllprice()), "R", 20, 1, false) +
                                    PrinterUtils.setPrinterLF();
                }
                continue;
            }
            // "upgrade drink" lines are hidden unless their menuguid is null or "discount". Hidden
            // lines still add to orderAmont2.
            if (StringUtils.ifNull(xx.getDesen(), "").toLowerCase().contains("upgrade drink")) {
                if (xx.getMenuguid() == null || xx.getMenuguid().equals("discount")) {
                } else {
                    continue;
                }
            }
            String tt = "";
            // The backup price is shown when it is higher than a positive current price. For
            // example, a backup of 12.00 against a current price of 10.00 prints 12.00. A zero or
            // negative current price is always used as it is.
            if (xx.getBeiFen_price() > xx.getAllprice() &&  xx.getAllprice() > 0){
                price = xx.getBeiFen_price();
            }else{
                price = xx.getAllprice();
            }
            // 名称过长时的续行
            String sName1 = "";
            // The wrapped pieces of a long name. The first piece is printed in the main row. Each
            // later piece goes on its own line, indented 5 columns past the quantity column.
            String[] nameList = StringUtils.printFormatStrArr(DiApplication.prefOrderName(xx, false), DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            if(nameList.length > 1){
                for (int i = 0; i < nameList.length; i++) {
                    if (i != 0){
                        sName1 += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 5, 1, false) +
                                StringUtils.printFormatStr(nameList[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R",
                                        printwidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
            }
            // Top-level lines always show their quantity. Child lines (fatherguid set) leave a
            // quantity of 1 blank. For example, a child with 2 shows "2" and one with 1.5 shows
            // "1.5".
            boolean isEmpty = StringUtils.isEmpty(xx.getFatherguid());
            String f = StringUtils.formatv("#0.#", xx.getQty());
            String childQty;
            if (xx.getQty() == 1){
                childQty = " ";
            } else {
                childQty = StringUtils.formatv("#0.#", xx.getQty());
            }
            String qtyShow = StringUtils.iif(isEmpty, f , childQty);
            tt = StringUtils.printFormatStr(qtyShow, "L", 5, 1, false) +
                    StringUtils.iif(false, PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(xx, false), "L",
                            DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) // 普通字体。
                    ;
            // The 10 leading spaces plus right() right-align the price in the remaining columns.
            // On 42 columns with a 30-column name, 12.50 becomes "  12.50" (7 columns). A price of
            // 0 prints no amount.
            tt += StringUtils.iif(price==0, "",
                    StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price),
                            printwidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
            tt += sName1;
            tt += StringUtils.iif(xx.getDiscprice()>0,
                    PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(xx.getDiscprice()/xx.getPrice()) + "/OFF " + "-" + xx.getDiscprice(), "R", printwidth, 1, false), "");
            // Sauce lines are only added when DeviceType() is 15.
            tt += StringUtils.iif(BuildDate.DeviceType() == 15,
                    (StringUtils.iif(StringUtils.isEmpty(xx.getAddSauceEn())
                            , "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false))
                            + changeName(DiApplication.prefSauceName(xx)) + StringUtils.iif(StringUtils.isEmpty(xx.getAddSauceEn())
                            , "", "\n")), "");

            tt += PrinterUtils.setPrinterLF();
            // orderAmont1 is the taxed base. A line is left out only when discaftertax is "0", the
            // line has no discprice, and its code is "discount". So with that setting, discount
            // lines do not lower the tax base.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || (StringUtils.txtToNum(StringUtils.ifNull(xx.getDiscprice()+"", "0")) > 0 || !(StringUtils.ifNull(xx.getCode(), "").equals("discount") ))){
                orderAmont1 += price;
            }
            orderAmont += price;
            // Lines hidden by pr_no_iit still count in the amounts above.
            if (!DiSettings.pr_no_iit || !isiit(xx, orderArray)){
                sOrderName += tt;
            }
        }


        String totall = "";
        String sTaxtl = Information.getInstance().getTaxrate();
        double crv_price = 0;
        double orderAmont2 = 0;
        // orderAmont2 sums every line, including auto-discount and hidden lines. It uses allprice,
        // not the backup price, and adds taxmv only for lines whose allprice is not negative.
        for (int i = 0; i < orderArray.size(); i++) {
            // 加入 TaxMV
            orderAmont2 +=  orderArray.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(orderArray.get(i).getAllprice() < 0, "0.00"
                    , orderArray.get(i).getTaxmv() + ""));
            // If reading the CRV value fails, that line adds no CRV and the loop goes on.
            try{
                crv_price += orderArray.get(i).getCrvprice();
            }catch (Exception e){
            }
        }
        if (crv_price > 0){
            orderAmont2 += crv_price;
        }
        String bfb = "";
        // The card fee is a percentage of orderAmont2 (CRV included), rounded down to cents. For
        // example, 3 on 25.55 gives 0.7665, which prints as 0.76. Grouping is switched off so the
        // text can be parsed back. If parsing fails, the fee is skipped and no Fee line is
        // printed.
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double fee = Double.parseDouble(DiSettings.card_fee_bfb) * orderAmont2 / 100;
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                bfb = df.format(fee);
                bfb = StringUtils.formatv("#0.00", Double.parseDouble(bfb));
                orderAmont2 += Double.parseDouble(bfb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (order.getHasTax() == 1) {
            // A tax amount already stored for the bill takes priority. Without one, tax is the
            // rate as a percentage of orderAmont1. For example, 8.25 on 20.00 gives 1.65.
            String taxdb = OrderDao.findBillTaxMvById(order_code);
            if (taxdb.equals("")) {
                double tax = 0.01 * (orderAmont1 * StringUtils.txtToNum(sTaxtl));
                totall = StringUtils.formatv("#0.00", tax);
            } else {
                totall = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxdb));
            }
            // With tax and no delivery fee, the block is Sub Total, Disc, auto discounts, Tax,
            // CRV, Fee and Total. The Sub Total row only disappears when adding the tax leaves
            // orderAmont unchanged. A tax of "0.00" hides the Tax row.
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0){
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum(totall)), "",
                        StringUtils.printFormatStr("Sub Total:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr("Disc:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                                + sAutoDiscount
                                + (StringUtils.iif(totall.equals("0.00") ? true : false, "",
                                StringUtils.printFormatStr("Tax(" + sTaxtl + "%):", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        StringUtils.txtToNum(StringUtils.roundingOff(totall,
                                                                DiSettings.AmountRoundType))),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF())) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + (StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr("Delivery:", "R", printwidth - 20, 2, false) +
                                StringUtils.printFormatStr("" +(StringUtils.txtToNum
                                        (order.getDeliveryfee())),
                                        "R", 20, 2, false) +
                                PrinterUtils.setPrinterLF())) + PrinterUtils.setWFont(0)
                        + (bfb.equals("") ? "" :
                        StringUtils.printFormatStr("Fee:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(bfb,
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1) //大号字体
                        + (StringUtils.iif(false, StringUtils.iif(DiSettings.set_simple_mode,
                                PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), ""))
                        + StringUtils.printFormatStr("Total:", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(false, StringUtils.iif(DiSettings.set_simple_mode,
                                PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            } else {
                // With tax and a delivery fee, a double-width "Sales" row shows orderAmont2 before
                // the Delivery and Fee rows. Here the tax is printed without the rounding setting
                // applied.
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum(totall)), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                                + sAutoDiscount
                                + (StringUtils.iif(totall.equals("0.00") ? true : false, "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_tax), "Tax") + "(" + sTaxtl + "%):", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                totall,
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF())) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                orderAmont2), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + (StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", printwidth - 20, 2, false) +
                                StringUtils.printFormatStr("" +(StringUtils.txtToNum
                                        (order.getDeliveryfee())),
                                        "R", 20, 2, false) +
                                PrinterUtils.setPrinterLF()))+ PrinterUtils.setWFont(0)
                        + (bfb.equals("") ? "" :
                        StringUtils.printFormatStr("Fee:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(bfb,
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1) //大号字体
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            }

        } else {
            // Without tax, no Tax row is printed and auto-discount rows are left out.
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0){
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum("0.00")), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif(crv_price == 0, "",
                                StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(
                                                StringUtils.formatv("#0.00",
                                                        crv_price),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))+ (PrinterUtils.setWFont(1)
                        + (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                        "",
                        StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF())))
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                ) + StringUtils.txtToNum(order.getDeliveryfee())),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0)); //普通字体
            } else {
                totall = StringUtils.iif((orderAmont == orderAmont + StringUtils.txtToNum("0.00")), "",
                        StringUtils.printFormatStr( StringUtils.iif(false, context.getString(R.string.print_bill_subtotal), "Sub Total") +
                                ":", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(orderAmont + "",
                                                DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        (StringUtils.iif((StringUtils.isEmpty(order.getDiscount())),
                                "",
                                StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", printwidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()))
                        + (StringUtils.iif(crv_price == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", printwidth - 20, 1, false) +
                                StringUtils.printFormatStr(
                                        StringUtils.formatv("#0.00",
                                                crv_price),
                                        "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()))
                        + (PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", printwidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                        orderAmont2), "R", 20, 2, false)
                        +StringUtils.printFormatStr(StringUtils.iif(false, context.getString(R.string.print_bill_total), "Total") + ":", "R", printwidth - 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), orderAmont2 + "", order.getNeedpay())) + ""
                                )),
                                DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()) + (PrinterUtils.setWFont(0)); //普通字体
            }
        }

        // The tip and card line is only printed when a card is given and the tips are above 0. The
        // requested amount is multiplied by 0.01, so 2550 prints as 25.50.
        String tiptlString = "";
        String tiptlString2 = "";
        if (card != null && StringUtils.txtToNum(tips) > 0) {
            tiptlString = StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(tips) > 0,
                    ("Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tips))),
                    "") + PrinterUtils.setPrinterLF(), "R", printwidth, 1, false) +
                    StringUtils.printFormatStr(card.getCardType(), "L", 8, 1, false) +
                    StringUtils.printFormatStr(" ****" + card.getBogusAccountNum(), "L", 12, 1, false) +
                    (PrinterUtils.setWFont(1)) + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(card.getRequestedAmount()) * 0.01),
                    "R", 10, 1, false) +
                    (PrinterUtils.setWFont(0)) +
                    PrinterUtils.setPrinterLF();
        } else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(ordtype)) {
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
            tiptlString += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", printwidth, 1, false) + PrinterUtils.setPrinterLF() + (PrinterUtils.setWFont(0));
        }

        Login login = DiApplication.getLogin();
        String logname = "";
        if(login!=null){
            logname = login.username;
        }
        String printText = "";
        try {
            // Pieces are concatenated in print order. Empty pieces contribute nothing, so an
            // unused header part leaves no gap.
            printText = company +
                    shopInfo +
                    payState +
                    StringUtils.iif(DiSettings.print_big_odm,chkString,"") + (sBlankLine) + sCrname + (sCrTel) + sCrAddre +
                    sCustomer + sOrdtype +
                    sTableName +
                    sPhone +
                    sTabNo +
                    line +
                    sTitle +
                    line +
                    sOrderName +
                    sLineMore +
                    totall +
                    StringUtils.iif(DiSettings.credit_info_in_bill, isPrintCrd, "")+ "\n" +
                    ((StringUtils.isEmpty(crname)) ? "" : (crname +
                            "\n")) +
                    tiptlString +
                    tiptlString2;
            // pr_no_detail drops the column header, item rows, the second rule and the short rule.
            // The totals and the payment lines are kept.
            if (DiSettings.pr_no_detail){
                printText = company +
                        shopInfo +
                        payState +
                        StringUtils.iif(DiSettings.print_big_odm, chkString, "") + sBlankLine + sCrname + sCrTel + sCrAddre +
                        sCustomer + sOrdtype +
                        sTableName +
                        sPhone +
                        sTabNo +
                        line +
                        totall +
                        StringUtils.iif(DiSettings.credit_info_in_bill, isPrintCrd, "") + "\n" +
                        ((StringUtils.isEmpty(crname)) ? "" : (crname +
                                "\n")) +
                        tiptlString +
                        tiptlString2;
            }
            Log.i("asd", printText);
            Log.i("asd", printText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both helpers are closed only after the bill and customer have been read into objects.
        doHelper.close();
        helper.close();

        strings[0] = printText;
        // The dashed separator prints whenever tips parse to 0 or more. Inverse display is
        // switched on before the label and off as the very last step, so nothing after this footer
        // prints inverted.
        strings[1] = "\n" + (StringUtils.iif(StringUtils.txtToNum(tips) >= 0.0, StringUtils.getLineStr("-", printwidth), "")) +
                PrinterUtils.setPrinterLF() +
                (StringUtils.printFormatStr((PrinterUtils.inverseDisplay(1)) + "***CUSTOMER COPY***", "C", 30, 1, false)) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                PrinterUtils.setPrinterLF() +
                PrinterUtils.inverseDisplay(0);
        return strings;
    }

}
