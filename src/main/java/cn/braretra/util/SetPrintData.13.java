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

    /**
     * @param paidState 为1时打印***PAID***
     */
    public String[] SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect printerSelect, String billID, String tabname, int paidState, String ordtype, double allprice, double discount, List<Order> dborders, boolean openCash, String crguid, PaymentResponse payment_paymentResponse, String tipss) throws TcpException {

        // Index 0 holds the whole receipt and index 1 a single newline. context must be set before
        // this is called, as every helper and string resource uses it.
        String[] prtDatas = new String[2];
        String oneData = "";
        // Both helpers stay open until every query is done and are closed just before returning.
        DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cosh = new CustomerOpenHelper(context);

        Customer csEntity = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        //纸张宽度
        int ppWidth = DiSettings.ppWidth;
        // The SNBC USB printer always uses a width of 38, whatever ppWidth is set to.
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }
        String smallfont = "0";
        String language = "0";

        // Only the network printer reads printer "R" for font and language. Empty fields, and
        // every other printer, fall back to "0".
        if (printerSelect.name().equals("netprinter")) {//netprinter
            InformationLoginOpenHelper ilsh = new InformationLoginOpenHelper(context);
            Printer printer = ilsh.findPrinterByNumber("R");
            ilsh.close();
            smallfont = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            String large_order_number = StringUtils.isEmpty(printer.getPageorder()) ? "0" : printer.getPageorder();
            language = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }

        Bill bill = new Bill();
        // Both branches load the same bill. The customer note can only come from the non-server
        // branch, since csEntity otherwise stays a new Customer.
        if (DiSettings.Auto_Connect_Server) { //服务器端
            bill = dbh.selectOrder(billID);
        } else {
            bill = dbh.selectOrder(billID);
            csEntity = cosh.findCustomerByIdnumber(bill.getCrtel());
        }

        // A delivery fee kept on a non-delivery bill is cleared so it can't reach the totals
        // below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
            bill.setDeliveryfee("");

        //打印标题
        String title = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
                PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF() +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n") +
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";

        String tabnametmp = "";

        String isopenCash = "";
        // Only a paidState of exactly 1 prints the paid banner.
        if (paidState == 1) {
            isopenCash = "***PAID***";
        }
        String paidMark = "";
        if (!StringUtils.isEmpty(isopenCash)) {
            paidMark = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(isopenCash, "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String newline = "";
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            newline += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String crnameData = "";
        if (!StringUtils.isEmpty(bill.getCrname())) {
            // The name width leaves 28 columns for the phone that follows. When there is no phone,
            // the name line still needs its own line feed.
            crnameData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
        }
        String crtelData = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            crtelData = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname()))
                crnameData += PrinterUtils.setPrinterLF();
        }

        String addressData = "";
        if (!StringUtils.isEmpty(bill.getCraddress()))
            addressData = (PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10, 2, false) + PrinterUtils.setWFont(0)) + PrinterUtils.setPrinterLF();
        String markData = "";
        if (!StringUtils.isEmpty(csEntity.getMarktxt()))
            markData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(csEntity.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String timeData = "";
        // DELIVERY and PICKUP get their own time label, and any other order type uses the to-go
        // label.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            String times = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) : context.getString(R.string.print_bill_togotime);
            timeData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(times + ": ", "L", 8, 2, false) + StringUtils.printFormatStr(bill.getPickdelitime(), "L", ppWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }
        // Tab "XX" prints the to-go label. Names longer than 3 characters are padded with spaces,
        // and shorter ones get a "Tab: " prefix. print_no_tabno blanks every tab except "XX".
        tabnametmp = StringUtils.iif("XX".equalsIgnoreCase(tabname), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tabname.length() > 3, " " + tabname + " ", "Tab: " + tabname));
        if (!"XX".equalsIgnoreCase(tabname) && DiSettings.print_no_tabno) {
            tabnametmp = "";
        }
        // Double-width text uses two columns per character. The check number gets what is left
        // after the tab name and the 18-column time. Example: width 42 and tab name "Tab: 5" leave
        // 42 - 12 - 18 = 12 columns.
        String tabLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabnametmp, "L", tabnametmp.length() * 2, 2, false) +
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" +
                StringUtils.right(billID, 4)), "L", ppWidth - tabnametmp.length() * 2 - 18, 2, false) +
                PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String line = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        // A 15-dash rule, right-aligned, separates the item lines from the totals.
        String prtMsg = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // The columns are 5 for quantity, 28 for name, and the rest for amount.
        String titleLine = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        double total = 0, taxablePrice = 0;
        String Auto = "";
        String orderData = "";
        for (Order order : dborders) {
            // Lines whose boxeng contains ",,,Auto" are printed among the totals through Auto, not
            // as item lines, and never count toward total or taxablePrice. A description longer
            // than 18 characters narrows the amount column to 8 so the label has room.
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    Auto += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                } else {
                    Auto += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
                continue;
            } else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                continue;
            }
            // The backup price is shown when it exceeds a positive allprice. For example, a backup
            // of 12.00 over 10.00 prints 12.00. A zero allprice stays zero and leaves the amount
            // column blank.
            double iitprice = order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0 ? order.getBeiFen_price() : order.getAllprice();
            String pname = DiApplication.prefOrderName(order, false);
            // Names wrap at 28 or 30 columns. Segments after the first are printed on their own
            // lines, indented 5 columns.
            String[] nameLines = StringUtils.printFormatStrArr(pname, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String dsen = "";

            if (nameLines.length > 1) {
                for (int i = 0; i < nameLines.length; i++) {
                    if (i == 0)
                        continue;
                    else {
                        dsen += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(nameLines[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", ppWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
            }

            // For a child line with quantity 1 the quantity column is left blank.
            String qtyy = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1 ? " " : StringUtils.formatv("#0.#", order.getQty()));

            String orderLine = StringUtils.printFormatStr(qtyy, "L", 5, 1, false) +
                    StringUtils.iif(smallfont.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) +
                    StringUtils.iif(iitprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", iitprice), ppWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + dsen +
                    StringUtils.iif(order.getDiscprice() > 0, PrinterUtils.setPrinterLF() +
                            StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", ppWidth, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "") +
                    PrinterUtils.setPrinterLF();
            // A line stays out of the taxable base only when discaftertax is "0", the line has no
            // positive discprice and its code is "discount". Every other line is taxed.
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                taxablePrice += iitprice;
            }
            // total takes every line that wasn't skipped above, whether or not it is printed.
            total += iitprice;

            // With pr_no_iit set, child lines are hidden from the printout but were already added
            // to total and taxablePrice above.
            if (!DiSettings.pr_no_iit || !isiit(order, dborders)) {
                orderData += orderLine;
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double crvprice = 0;
        double salesTax = 0;
        for (int i = 0; i < dborders.size(); i++) {
            // This sums each line's amount plus its taxmv, so it is a grand total rather than a
            // tax figure. A negative line adds its amount but no tax. It runs over every order,
            // including Auto and upgrade-drink lines that the item loop left out of total.
            salesTax += dborders.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(dborders.get(i).getAllprice() < 0, "0.00", dborders.get(i).getTaxmv() + ""));
            // A failed CRV read is ignored and adds nothing.
            try {
                crvprice += dborders.get(i).getCrvprice();
            } catch (Exception e) {

            }
        }
        //加上crv
        salesTax += (crvprice > 0 ? crvprice : 0);
        String chargeCardFee = "";
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                // The card fee is a percentage of salesTax, floored to two decimals and then added
                // to salesTax, so Sales and Total include it. Example: 3.5 percent of 47.83 is
                // 1.67405, printed as 1.67. If card_fee_bfb can't be parsed, chargeCardFee stays
                // empty and no Fee line prints.
                double charge = (Double.parseDouble(DiSettings.card_fee_bfb) * salesTax) / 100;
                DecimalFormat df1 = new DecimalFormat(); // 格式化十进制数字的实用方法
                df1.setMaximumFractionDigits(2);//设置数字中允许的最大小数位数。
                // A grouping size of 0 keeps thousands separators out of the text, so parseDouble
                // below can read it back.
                df1.setGroupingSize(0);// 设置每组使用的字符数。
                df1.setRoundingMode(RoundingMode.FLOOR);//取舍方式为floor（向负无穷大方向舍入）...
                chargeCardFee = df1.format(charge);
                chargeCardFee = StringUtils.formatv("#0.00", Double.parseDouble(chargeCardFee));
                salesTax += Double.parseDouble(chargeCardFee);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        String totalData;
        // Only this branch prints the tax line. Total shows needpay when the bill has one and
        // salesTax otherwise, rounded by AmountRoundType.
        if (bill.getHasTax() == 1) { //如果是含税订单
            String taxtp = OrderDao.findBillTaxMvById(billID);
            // A tax amount stored for the bill wins. Otherwise tax is taxablePrice times the rate
            // percent, e.g. 40.00 at 8.25 gives 3.30.
            taxtp = taxtp.equals("") ? StringUtils.formatv("#0.00", taxablePrice * StringUtils.txtToNum(taxrate) * 0.01) : StringUtils.formatv("#0.00", StringUtils.txtToNum(taxtp));
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The Sub Total line prints only when the tax is non-zero, because total equals
                // total plus taxtp just when taxtp is 0.
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum(taxtp), "", StringUtils.printFormatStr("Sub Total:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        Auto +
                        StringUtils.iif(taxtp.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxtp, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(chargeCardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr("" + chargeCardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(smallfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") +
                        StringUtils.printFormatStr("Total:", "R", ppWidth - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        StringUtils.iif(smallfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // With a delivery fee, this branch also prints the Sales line, and labels follow
                // the printer language when it is "1".
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum(taxtp), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        Auto +
                        StringUtils.iif(taxtp.equals("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_tax), "Tax")) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(taxtp, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", salesTax), "R", 20, 2, false) + PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(0) +
                        StringUtils.iif(chargeCardFee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(chargeCardFee, "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else {
            // Without tax, the delivery fee is added to the printed total only in the zero-fee
            // branch, where it adds nothing.
            double deliveryFee = StringUtils.txtToNum(bill.getDeliveryfee());
            if (deliveryFee == 0) {
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                totalData = StringUtils.iif(total == total + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(total + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")) + ":", "R", ppWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", salesTax), "R", 20, 2, false) +
                        StringUtils.printFormatStr((StringUtils.iif(language.equals("1"), context.getString(R.string.print_bill_total), "Total")) + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), salesTax + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }
        // Tip text only prints when tipss is above 0, and then payment_paymentResponse must be
        // non-null. RequestedAmount is read as cents, e.g. "2550" prints 25.50. With no tip, the
        // optional no-tips notice is added only for tabs other than "XX".
        String tipData = StringUtils.txtToNum(tipss) > 0 ?
                StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(tipss) > 0, "Tips : " + StringUtils.formatv("#0.00", StringUtils.txtToNum(tipss)), "") + PrinterUtils.setPrinterLF(), "R", ppWidth, 1, false) +
                        StringUtils.printFormatStr(payment_paymentResponse.CardType, "L", 8, 1, false) +
                        StringUtils.printFormatStr(" ****" + payment_paymentResponse.BogusAccountNum, "L", 12, 1, false) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(payment_paymentResponse.RequestedAmount) * 0.01), "R", 10, 1, false) +
                        PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                : (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(tabname)) ?
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", ppWidth, 1, false) +
                        PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) : "";

        Login role = DiApplication.getLogin();
        if (role != null) {
            String username = role.username;
        }
        try {
            oneData = title + paidMark + newline + crnameData + crtelData + addressData + markData + timeData + tabLine + line + titleLine + line + orderData + prtMsg + totalData + "\n" + tipData;
            // pr_no_detail drops the column header, the item lines and the separator rule, but
            // keeps the totals.
            if (DiSettings.pr_no_detail) {
                oneData = title + paidMark + newline + crnameData + crtelData + addressData + markData + timeData + tabLine + line + totalData + "\n" + tipData;
            }
            Log.i("asd", oneData);
            Log.i("asd", oneData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dbh.close();
        cosh.close();
        prtDatas[0] = oneData;
        prtDatas[1] = "\n";
        return prtDatas;
    }

    /**
     * Returns true when the order has a non-empty father guid that some order in the list shares.
     * Called with an order from the same list, it matches itself, so every child line returns
     * true.
     */
    private boolean isiit(Order dborders1, List<Order> dborders) {
        boolean isiit = false;
        if (dborders1.getFatherguid() != null && !dborders1.getFatherguid().equals("")) {
            for (Order ordersi : dborders) {
                if (ordersi.getFatherguid() != null) {
                    if (ordersi.getFatherguid().equals(dborders1.getFatherguid())) {
                        isiit = true;
                    }
                }
            }
        }
        return isiit;
    }
}
