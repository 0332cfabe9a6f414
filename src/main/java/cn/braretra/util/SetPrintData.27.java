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
 * Formats receipt text for printing. context must be set before use; it opens the database helpers
 * and reads string resources.
 */
public class SetPrintData {

    Context context;

    /**
     * Builds one bill's cashier receipt as a single text block with printer control codes. Widths
     * come from ppWidth, labels from Context resources.
     */
    public String[] PrintOrderDataPayCashier0519(SetPrintDataUtils.PrinterSelect type, String Bill_ID, String txt_tableno,
                                                 int pickNumIndex, String pickNumText, double Tips, double Deposit,
                                                 List<Order> orderList, String Memo, String cskopount, boolean isUnPay, boolean only_english,
                                                 String telephone) throws TcpException {

        // The global only-English setting can force the flag on but never turn the caller's true
        // off.
        if (DiSettings.only_english) {
            only_english = true;
        }
        String content = "";
        String tencontent = "";

        DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper helperc = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        Bill bill = new Bill();
        String LangControlStr = ""; //1:切換语言 0: English
        String FontControlStr = ""; //1:放大黑體字 0: 小字

        int ppWidth;
        boolean paperwidth40 = DiSettings.paperwidth40;

        // All column math below subtracts from ppWidth. The SNBC USB guest printer always uses 38
        // columns, so total labels there get 38 - 20 = 18.
        ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }

        // Only the network printer reads font and language flags, from the printer numbered "R",
        // and an empty value counts as "0". Every other type uses "0" for both.
        if (type.name().equals("netprinter")) {
            InformationLoginOpenHelper helperInfo = new InformationLoginOpenHelper(context);
            Printer fuckNetprinter = helperInfo.findPrinterByNumber("R");

            helperInfo.close();

            FontControlStr = StringUtils.isEmpty(fuckNetprinter.getFont()) ? "0" : fuckNetprinter.getFont();
            LangControlStr = StringUtils.isEmpty(fuckNetprinter.getLang()) ? "0" : fuckNetprinter.getLang();
        } else {
            FontControlStr = "0";
            LangControlStr = "0";
        }

        // The customer record is loaded only without Auto_Connect_Server. Otherwise customer stays
        // the blank Customer created above, so the mark line depends on its defaults.
        if (DiSettings.Auto_Connect_Server) {
            bill = helper.selectOrder(Bill_ID);
        } else {
            bill = helper.selectOrder(Bill_ID);
            customer = helperc.findCustomerByIdnumber(bill.getCrtel());
        }

        // Only DELIVERY orders keep a delivery fee; every other type has it cleared before any
        // total line reads it.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }

        String tmp_str =
                //打印公司名称
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
                        "",
                        PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWHFont(0)
                        + PrinterUtils.setPrinterLF()
                        //打印公司地址
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n")
                        //打印公司电话
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n")
                        //打印公司傳真
                        + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
                        "",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n")
                        + "\n";

        String telstr = "";
        // A leading "1" is dropped, then more than 9 digits split 3-3-rest: "14155551234" becomes
        // "415-555-1234". An empty number throws on substring(0, 1) and stays "".
        try {

            telstr = telephone + "";
            if (telstr.substring(0, 1).equals("1")) {
                telstr = telstr.substring(1, telstr.length());
            }

            if (telstr.length() > 9) {
                telstr = telstr.substring(0, 3) + "-" + telstr.substring(3, 6) + "-" + telstr.substring(6, telstr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String telphonestr = "";

        // The phone line prints only on to-go orders.
        if ("XX".equalsIgnoreCase(txt_tableno)) {
            telphonestr = StringUtils.iif(StringUtils.isEmpty(telstr),
                    "",
                    PrinterUtils.setWHFont(1)
                            + StringUtils.printFormatStr(telstr, "L", ppWidth, 2, false)
                            + PrinterUtils.setWHFont(0)
                            + PrinterUtils.setPrinterLF());
        }
        String peoplestr = "";
        if (!StringUtils.isEmpty("")) {
            peoplestr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr("", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        }
        String Orderstr = "";
        // Two blank lines go before the customer block on TOGO and DELIVERY orders.
        if (null != bill.getOrdtype() && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            Orderstr = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setPrinterLF();
        }

        //客人信息
        String cnamestr = "";
        // The name takes ppWidth - 28 columns. With no phone, a line feed is added to the name so
        // the next block starts on a new line.
        if (!StringUtils.isEmpty(bill.getCrname())) {
            cnamestr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
        }

        String ctelstr = "";
        if (!StringUtils.isEmpty(bill.getCrtel())) {

            ctelstr += PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)
                    + PrinterUtils.setPrinterLF();
        } else if (!StringUtils.isEmpty(bill.getCrname())) {
            cnamestr += PrinterUtils.setPrinterLF();
        }

        String caddressstr = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            caddressstr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setWFont(0);

            caddressstr += PrinterUtils.setPrinterLF();
        }

        //带久标签
        String markstr = "";
        // The mark text is always laid out in 40 columns, whatever the paper width.
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markstr = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickdelitimestr = "";
        // DELIVERY and PICKUP get their own time labels; any other type with a time gets the to-go
        // label. The label is padded to 8 columns.
        if (null != bill.getOrdtype() && (!StringUtils.isEmpty(bill.getPickdelitime()))) {
            String timeStr = "";
            if (bill.getOrdtype().equals("DELIVERY")) {
                timeStr = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                timeStr = context.getString(R.string.print_bill_pickuptime);
            } else {
                timeStr = context.getString(R.string.print_bill_togotime);
            }

            pickdelitimestr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(timeStr + ": ", "L", 8, 2, false);
            pickdelitimestr += StringUtils.printFormatStr(bill.getPickdelitime(), "L", ppWidth - 10,
                    2, false) + PrinterUtils.setPrinterLF();
        }

        // "XX" marks a to-go order. Labels longer than 3 characters print as is between spaces,
        // shorter ones as "Tab: 12". The overrides below run in order.
        String taStr = StringUtils.iif("XX".equalsIgnoreCase(txt_tableno),
                StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(txt_tableno.length() > 3, " " + txt_tableno + " ", "Tab: " + txt_tableno));

        if (DiSettings.table_access.equals("use_check_number_not_print")) {
            taStr = " Dine in";
        }

        // This blanks only the dine-in label; the to-go label always prints.
        if (!"XX".equalsIgnoreCase(txt_tableno) && DiSettings.print_no_tabno) {
            taStr = "";
        }

        // The table label is double width, so it takes taStr.length() * 2 columns and the time
        // takes 18. The bill number gets the rest, e.g. 42 - 7 * 2 - 18 = 10 for "Tab: 12". Only
        // the last 4 characters of Bill_ID print.
        String titlestr = PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(taStr, "L", taStr.length() * 2, 2, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(Bill_ID, 4)), "L", ppWidth - taStr.length() * 2 - 18, 2, false)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr(new SimpleDateFormat("  MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // This separator always spans the full paper width.
        String sidestr = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        //明细与合计之间的分隔线
        String detailstr = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // Header columns are 5 + 28 + the rest, e.g. 42 - 33 = 9 for "Amount".
        String topstr = StringUtils.printFormatStr("Qty", "L", 5, 1, false)
                + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();

        String autostr = "", detailsv = "";

        double taxsales = 0;
        double allprice = 0;
        // Rows marked ",,,Auto" go to autostr, which is printed in the totals block, and never add
        // to allprice or taxsales. Descriptions longer than 18 characters get an 8-column amount,
        // shorter ones 20.
        for (Order order : orderList) {
            //自动
            if (order.getBoxeng().contains(",,,Auto")) {
                if (order.getDesen() != null && order.getDesen().length() > 18) {
                    autostr += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 8, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) +
                            PrinterUtils.setPrinterLF();
                } else {
                    autostr += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF();
                }
            } else {

                // Rows whose English name contains "upgrade drink" are left out of the printed
                // items, sub total and taxable sales unless getMenuguid() is null or "discount".
                // They still count in the two whole-list sums further down.
                if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") &&
                        order.getMenuguid() != null &&
                        !order.getMenuguid().equals("discount")) {
                    continue;
                }

                double tmpOrderSaker = 0;

                // The higher getBeiFen_price() is printed and summed only when it beats a positive
                // getAllprice(), e.g. 12.00 over 9.00 shows 12.00. A zero or negative
                // getAllprice() is always used as it is.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                    tmpOrderSaker = order.getBeiFen_price();
                } else {
                    tmpOrderSaker = order.getAllprice();
                }

                // English falls back to the Chinese text when blank. The Chinese line is dropped
                // when it equals the English, or when it starts with "," and already appears
                // inside the English, so no text prints twice.
                String tmp_pref_en = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
                String tmp_pref_ch = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");

                if (tmp_pref_en.equals(tmp_pref_ch)) {
                    tmp_pref_ch = "";
                }

                if (tmp_pref_ch != null && tmp_pref_ch.length() > 0 && tmp_pref_ch.substring(0, 1).equals(",")) {
                    if (tmp_pref_en.contains(tmp_pref_ch)) {
                        tmp_pref_ch = "";
                    }
                }

                //pref英文 && pref中文 &&barcode
                String addSauce = "";
                // Sauce language follows only_english or the SNBC USB printer. Each ",;" becomes a
                // line break that pads out the price column and indents 4. Any failure prints no
                // sauce.
                try {
                    if (only_english || DiSettings.guest_snbc_usb_print) {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceEn();
                    } else {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceZh();
                    }
                    try {
                        addSauce = addSauce.replaceAll(",;",
                                StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + "\n" +
                                        StringUtils.printFormatStr("    ", "L", 4, 1, false));
                    } catch (Exception e) {
                        // the sauce text is printed without line breaks
                    }

                } catch (Exception e) {
                    addSauce = "";
                }

                // The name column is 28 wide for the SNBC USB printer and 30 otherwise. The price
                // column gets ppWidth - 4 - that, e.g. 42 - 4 - 30 = 8.
                String[] pref_arrays = StringUtils.printFormatStrArr(tmp_pref_en, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
                String[] pref_zh_arrays = StringUtils.printFormatStrArr(tmp_pref_ch, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

                //pref英文带反引号换行
                String pref_en_br_pstr = "";
                // The first chunk goes on the item line itself. Only chunks from index 1 on become
                // extra lines, indented 4 and padded over the price column.
                if (pref_arrays.length > 1) {
                    for (int i = 0; i < pref_arrays.length; i++) {
                        if (i != 0) {
                            String pref_en = pref_arrays[i];
                            pref_en_br_pstr +=
                                    PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                            StringUtils.printFormatStr(pref_en, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                            StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                //pref中文带反引号换行
                String pref_zh_br_pstr = "";
                if (pref_zh_arrays.length > 1) {
                    for (int i = 0; i < pref_zh_arrays.length; i++) {

                        if (i != 0) {
                            String pref_ch = pref_zh_arrays[i];
                            pref_zh_br_pstr += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                    StringUtils.printFormatStr(pref_ch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                    StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                // Top-level items always show their quantity. Child items (non-empty
                // getFatherguid()) show a blank for qty 1, so "#0.#" gives "2" or "1.5". A zero
                // price leaves the amount column blank. The Chinese line depends on the global
                // only_english, not the parameter.
                String itemstr = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1 ? " " : StringUtils.formatv("#0.#", order.getQty())), "L", 4, 1, false)
                        + StringUtils.printFormatStr(tmp_pref_en, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.iif(tmpOrderSaker == 0,
                        StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false),
                        StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", tmpOrderSaker), ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                        + pref_en_br_pstr
                        + PrinterUtils.setPrinterLF()
                        + (DiSettings.only_english ? "" :
                        StringUtils.printFormatStr("    ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(tmp_pref_ch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                                StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) +
                                pref_zh_br_pstr + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),
                        "", addSauce)
                        + PrinterUtils.setPrinterLF();

                // With discaftertax "0", every non-discount line is taxable, but a line coded
                // "discount" counts only when its discprice is above 0. Any other setting makes
                // every line taxable.
                if ("0".equals(DiSettings.getInfo("discaftertax"))) {

                    if (StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0
                            || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                        taxsales += tmpOrderSaker;
                    }

                } else {
                    taxsales += tmpOrderSaker;
                }
                allprice += tmpOrderSaker;

                // Lines hidden by pr_no_iit are still counted in the totals above.
                if (!DiSettings.pr_no_iit || !isiit(order, orderList)) {
                    detailsv += itemstr;
                }
            }
        }

        String tax = Information.getInstance().getTaxrate();

        double priceByShuiWo = 0d;

        // This sum covers every order, including skipped and Auto rows. Tax is added only when
        // getAllprice() is not negative, e.g. 10.00 with tax 0.90 plus -2.00 with tax 0.50 gives
        // 8.90.
        for (int i = 0; i < orderList.size(); i++) {

            priceByShuiWo += orderList.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orderList.get(i).getAllprice() < 0, "0.00", "" + orderList.get(i).getTaxmv()));

        }

        double crvprice = 0d;
        for (int i = 0; i < orderList.size(); i++) {
            try {
                crvprice = crvprice +
                        orderList.get(i).getCrvprice();
            } catch (Exception e) {
                // an order without CRV adds nothing
            }
        }

        // CRV is added to the running sum only when positive. A zero or negative total CRV leaves
        // it unchanged.
        double needprice = crvprice > 0 ? priceByShuiWo + crvprice : priceByShuiWo;

        String totalstr;
        if (bill.getHasTax() == 1) {

            String needTax;
            // A tax amount stored on the bill wins. Otherwise tax is taxsales times the percent
            // rate, e.g. 20.00 x 8.5 x 0.01 = 1.70.
            String totalSaler = OrderDao.findBillTaxMvById(Bill_ID);
            if (totalSaler.equals("")) {
                needTax = StringUtils.formatv("#0.00", taxsales * StringUtils.txtToNum(tax) * 0.01);
            } else {
                needTax = StringUtils.formatv("#0.00", StringUtils.txtToNum(totalSaler));
            }

            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The sub total line is skipped when the tax is 0, since only then does allprice
                // equal allprice plus tax. Total prints bill.getNeedpay() when set, else
                // needprice, rounded per AmountRoundType.
                totalstr =
                        //sub total
                        StringUtils.iif((allprice == allprice + StringUtils.txtToNum(needTax)),
                                "",
                                StringUtils.printFormatStr("Sub Total" + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                                "",
                                StringUtils.printFormatStr("Disc" + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + autostr //自动
                                //tax.
                                + StringUtils.iif(needTax.equals("0.00"), "", (StringUtils.printFormatStr("Tax(" + tax + "%):", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(needTax, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                                + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                                + PrinterUtils.setWFont(1)
                                //delivery fee
                                + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                                "",
                                StringUtils.printFormatStr("Delivery" + ":", "R", ppWidth - 20, 2, false) +
                                        StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())

                                + (FontControlStr.equals("1") ? StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)) : "")
                                + StringUtils.printFormatStr("Total" + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false)
                                + (FontControlStr.equals("1") ? StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)) : "")
                                + PrinterUtils.setPrinterLF()
                                + PrinterUtils.setWFont(0);
            } else {
                // With a delivery fee, a "Sales" line shows needprice before the fee. Labels come
                // from string resources when LangControlStr is "1". Here the tax amount is printed
                // without the rounding step.
                totalstr =
                        //sub total lang control
                        StringUtils.iif((allprice == allprice + StringUtils.txtToNum(needTax)),
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                                + autostr //自动
                                //tax.
                                + StringUtils.iif(needTax.equals("0.00"), "", (StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_tax) : "Tax") + "(" + tax + "%):", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(needTax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                                + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                                + PrinterUtils.setWFont(1)
                                + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_salestotal) : "Sales  ") + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needprice), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF()
                                //delivery fee
                                + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
                                "",
                                StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_deliveryfee) : "Delivery") + ":", "R", ppWidth - 20, 2, false) +
                                        StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF())

                                + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF()
                                + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {

            // Without tax and without a delivery fee, the order is sub total, CRV, Disc, then
            // Total.
            totalstr = ""
                    //sub total lang control
                    + (StringUtils.iif((allprice == allprice + StringUtils.txtToNum("0.00")),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))

                    + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + PrinterUtils.setWFont(1)
                    + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        } else {

            // Without tax but with a delivery fee, a "Sales" line with needprice comes before
            // Total.
            totalstr = ""
                    //sub total lang control
                    + (StringUtils.iif((allprice == allprice + StringUtils.txtToNum("0.00")),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_subtotal) : "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allprice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))

                    + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
                    "",
                    StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.edit_disc_num2) : "Disc") + ":", "R", ppWidth - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + StringUtils.iif(crvprice == 0, "", StringUtils.printFormatStr("CRV" + ":", "R", ppWidth - 20, 1, false) +
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

                    + PrinterUtils.setWFont(1)

                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_salestotal) : "Sales  ") + ":", "R", ppWidth - 20, 1, false)
                    + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needprice), "R", 20, 2, false)

                    + StringUtils.printFormatStr((LangControlStr.equals("1") ? context.getString(R.string.print_bill_total) : "Total") + ":", "R", ppWidth - 20, 2, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), needprice + "", bill.getNeedpay())) + "")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()

                    + PrinterUtils.setWFont(0);
        }
        Login login = DiApplication.getLogin();
        String cshName = "";

        if (login != null) {
            cshName = login.username;
        }
        //签名
        String signstr = "";

        // Unpaid bills get a centered double-width notice, then a hold message in English or
        // Chinese according to the only_english flag after its override.
        if (isUnPay) {
            String unpay = "** Unpaid Don't make **";

            signstr = PrinterUtils.setWFont(1)
                    + "\n"
                    + StringUtils.printFormatStr(unpay, "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    //设置正常大小的字体
                    + PrinterUtils.setWFont(0);

            //High字體
            if (only_english) {

                signstr += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \n" +
                        "out. Please order again or pay cashier to\n" +
                        "reinstate. ", "L", ppWidth, 1, false)
                        + PrinterUtils.setPrinterLF();
            } else {
                String timeStr = "";
                timeStr = "抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.";
                signstr += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(timeStr, "L", ppWidth, 1, false)
                        + PrinterUtils.setPrinterLF();
            }

        } else {
            signstr = "\n";
        }
        try {
            // Header, customer block, time and phone, title, column header between separators,
            // items, totals and the closing note, in that order. pr_no_detail drops the column
            // header, items and detail separator but keeps the totals.
            content = tmp_str + peoplestr
                    + Orderstr + cnamestr
                    + ctelstr + caddressstr
                    + markstr + pickdelitimestr
                    + telphonestr + titlestr
                    + sidestr + topstr
                    + sidestr + detailsv
                    + detailstr + totalstr + "\n"
                    + signstr;

            if (DiSettings.pr_no_detail) {
                content = tmp_str + peoplestr
                        + Orderstr + cnamestr
                        + ctelstr + caddressstr
                        + markstr + pickdelitimestr
                        + telphonestr + titlestr
                        + sidestr + totalstr + "\n"
                        + signstr;
            }

            Log.i("asd", content);
            Log.i("asd", content);

        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.close();
        helperc.close();


        // The second element is always "" here.
        return new String[]{content, tencontent};
    }

}
