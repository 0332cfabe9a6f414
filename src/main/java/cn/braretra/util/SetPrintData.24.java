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
 * Builds the text of a customer receipt as one string with printer control codes mixed into the
 * text.
 */
public class SetPrintData {

    Context context;

    /**
     * Returns two strings: [0] is the receipt and [1] is always "". The bill is loaded from the
     * local database by orderId, and `context` must be set before the call because it is used for
     * the database helpers and the label strings.
     */
    public String[] PrintOrderDataPayCashier0704(SetPrintDataUtils.PrinterSelect printerSelect, String orderId, String ordnum, int transmitNo,
                                    String yyLabel, double all, double jian, List<Order> orderList, String discdesc,
                                    String coupon, boolean unpaid, boolean isOnlyEN, String phone, String CrName,
                                    String footer, String Checks) throws TcpException
    {
        // The global English-only setting forces isOnlyEN to true even when the caller passes
        // false. It never turns it off.
        if (DiSettings.only_english) {
            isOnlyEN = true;
        }
        String[] result = new String[2];

        DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // Printing for guests over SNBC USB always uses 38 columns, whatever ppWidth is set to.
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;

        String Messen = "0";
        String lang = "0";
        // Only a network printer reads font and language from printer record "R". Any other
        // printer keeps "0" for both. Messen "1" changes the font of the Total line, and lang "1"
        // switches most total labels to localized strings.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper informationLoginOpenHelper = new InformationLoginOpenHelper(context);
            Printer printer = informationLoginOpenHelper.findPrinterByNumber("R");
            informationLoginOpenHelper.close();
            Messen = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            lang = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }
        Bill tempbill = new Bill();
        Customer tempcustomer = new Customer();
        // Both branches load the bill, but only the LAN branch also looks up the customer by the
        // bill's phone. In central-server mode tempcustomer stays a new Customer, so its mark text
        // only prints if that object already carries one.
        if (DiSettings.Auto_Connect_Server){//自动连接中央服务器
            tempbill = doBusinessOpenHelper.selectOrder(orderId);
        }else{//局域网
            tempbill = doBusinessOpenHelper.selectOrder(orderId);
            //先获取顾客信息
            tempcustomer = customerOpenHelper.findCustomerByIdnumber(tempbill.getCrtel());
        }
        // Only DELIVERY orders keep a delivery fee. The fee checks below then see no fee for every
        // other order type.
        if (!"DELIVERY".equalsIgnoreCase(tempbill.getOrdtype())) {
            tempbill.setDeliveryfee("");
        }
        // Only the last two characters of Checks are kept, so "1207" becomes "07". The header then
        // reads "#<last 4 of orderId> - 07" in a zoomed font.
        if (!StringUtils.isEmpty(Checks)) {
            Checks = StringUtils.right(Checks, 2);
        }
        String PrintCheckNumber = "";
        if (StringUtils.isNotEmpty(Checks)) {
            PrintCheckNumber = PrinterUtils.SetZoomFont("", (byte) 51) + "    #"
                    + StringUtils.right(orderId, 4) + " - " + Checks
                    + PrinterUtils.SetZoomFont("", (byte) 0) + PrinterUtils.setPrinterLF();
        }

        // 标题
        String area = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1)
                + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false)
                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";


        // 打印电话号码
        String telephone = "";

        try {
            // An empty phone makes substring(0, 1) throw. The catch leaves telephone as "", so the
            // phone line is left out.
            telephone = "" + phone;
            // A leading 1 is dropped, and numbers longer than 9 characters are split 3-3-rest. For
            // example, "14155550123" becomes "4155550123" and then "415-555-0123".
            if (telephone.substring(0, 1).equals("1")) {
                telephone = telephone.substring(1, telephone.length());
            }
            if (telephone.length() > 9) {
                telephone = telephone.substring(0, 3) + "-" + telephone.substring(3, 6) + "-"
                        + telephone.substring(6, telephone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String telephoneStr = "";
        // The phone and the caller-supplied name print only for to-go orders (ordnum "XX").
        if ("XX".equalsIgnoreCase(ordnum)) {
            telephoneStr = StringUtils.iif(StringUtils.isEmpty(telephone), "",
                    PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(telephone, "L", ppWidth, 2, false)
                            + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        }

        // 把顾客姓名也打印了
        String name = "";
        if ("XX".equalsIgnoreCase(ordnum)) {
            name = StringUtils.iif(StringUtils.isEmpty(CrName), "", PrinterUtils.setWHFont(1)
                    + StringUtils.printFormatStr(CrName, "L", ppWidth, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());
        }

        String orderTitle = "";
        if (!StringUtils.isEmpty(""))
            orderTitle = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr("", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()  + PrinterUtils.setWFont(0);
        String emptyLine = "";
        // TOGO and DELIVERY receipts get two blank lines before the customer block.
        if (tempbill.getOrdtype() != null && (tempbill.getOrdtype().equals("TOGO") || tempbill.getOrdtype().equals("DELIVERY"))) {
            emptyLine = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }
        String name1 = "";
        if (!StringUtils.isEmpty(tempbill.getCrname())) {
            // The name takes ppWidth-28 columns so the phone can follow on the same line in 28
            // columns. When there is no phone, the name adds its own line feed instead.
            name1 = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempbill.getCrname(), "L", ppWidth-28, 2, true);
        }
        String telstring = "";
        if (!StringUtils.isEmpty(tempbill.getCrtel())) {
            telstring = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(tempbill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(tempbill.getCrname()))
                name1 += PrinterUtils.setPrinterLF();
        }
        String address = "";
        if (!StringUtils.isEmpty(tempbill.getCraddress())) {
            address = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempbill.getCraddress(), "L", ppWidth-10, 2, false)+ PrinterUtils.setWFont(0);
            address = address + PrinterUtils.setPrinterLF();
        }
        String markstring = "";
        if (!StringUtils.isEmpty(tempcustomer.getMarktxt())) {
            markstring = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(tempcustomer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        String pickuptime="";
        if(tempbill.getOrdtype()!=null && !StringUtils.isEmpty(tempbill.getPickdelitime())){
            String title = "";
            // Any order type other than DELIVERY or PICKUP gets the to-go time label.
            if(tempbill.getOrdtype().equals("DELIVERY"))
                title = context.getString(R.string.print_bill_deliverytime);
            else if(tempbill.getOrdtype().equals("PICKUP"))
                title = context.getString(R.string.print_bill_pickuptime);
            else
                title = context.getString(R.string.print_bill_togotime);
            String title1=PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(title+": ", "L", 8, 2, false) ;

            pickuptime=title1 + StringUtils.printFormatStr(tempbill.getPickdelitime(), "L", ppWidth-10, 2, false)+ PrinterUtils.setPrinterLF();
        }
        // "XX" gives the to-go label. An ordnum longer than 3 characters is printed with a space
        // on each side, and a shorter one as "Tab: n", for example "12" becomes "Tab: 12".
        String strTable = StringUtils.iif(ordnum.equalsIgnoreCase("XX"),
                StringUtils.PrintOrderTypeLabel(context, "To go"),
                StringUtils.iif(ordnum.length() > 3, " " + ordnum + " ", "Tab: " + ordnum));
        // This setting also blanks the order number in the title line below.
        if (DiSettings.table_access.equals("use_check_number_not_print")) {
            strTable = " Dine in";
        }
        // print_no_tabno hides only dine-in table labels. The to-go label always stays.
        if (!"XX".equalsIgnoreCase(ordnum)) {
            if(DiSettings.print_no_tabno){
                strTable="";
            }
        }

        // 桌号、单号和时间
        String title = PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(strTable, "L", strTable.length() * 2, 2, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(
                StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "",
                " #" + StringUtils.right(orderId, 4)),
                "L", ppWidth-strTable.length()*2-18, 2, false)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // 分隔线
        String SeatTitile = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        // 分隔线
        String SeatTitile1 = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R",
                ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // 打印数量，打印菜名...
        String qtyNameAllprice = StringUtils.printFormatStr("Qty", "L", 5, 1, false)
                + StringUtils.printFormatStr("Name", "L", 28, 1, false)
                + StringUtils.printFormatStr("Amount", "R", ppWidth-33, 1, false) + PrinterUtils.setPrinterLF();

        // 菜品列表
        String boxeng = "";
        // 补差价
        String ExpenseCompensation = "";
        double RealPrice = 0.00;
        double TaxDiscPricce = 0.00;
        for (Order order : orderList) {
            // Lines marked ",,,Auto" go to the totals block, not the item list, and are kept out
            // of RealPrice and TaxDiscPricce. A label longer than 18 characters gets a wider
            // column and leaves 8 columns for the amount.
            if (order.getBoxeng().contains(",,,Auto")) {
                // 补差价
                if (order.getDesen()!=null && order.getDesen().length() > 18)
                ExpenseCompensation += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth-8, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false)
                        + PrinterUtils.setPrinterLF();
                else
                    ExpenseCompensation += StringUtils.printFormatStr(order.getDesen() + ":", "R", ppWidth-20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false)
                            + PrinterUtils.setPrinterLF();
            } else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null && !order.getMenuguid().equals("discount")) {
                // 升级饮品不打印
            } else {
                double beifen14_price = 0.00;
                // The backup price is shown only when it is higher than a positive allprice. A
                // zero or negative allprice is printed as is.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0) {
                    beifen14_price = order.getBeiFen_price();
                } else {
                    beifen14_price = order.getAllprice();
                }

                String name_EN = "";
                String name_CH = "";
                // The English name falls back to the Chinese one. The Chinese name is then cleared
                // when it equals the English name, or when it starts with a comma and is already
                // inside the English name, so the same text never prints twice.
                name_EN = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
                name_CH = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");

                if (name_EN.equals(name_CH)) {
                    name_CH = "";
                }
                if (name_CH != null && name_CH.length() > 0 && name_CH.substring(0, 1).equals(",") && name_EN.contains(name_CH)) {
                    name_CH = "";
                }
                String addSauce = "";
                try {
                    // Sauce text is English for English-only receipts and for SNBC USB printing,
                    // and Chinese otherwise.
                    if (isOnlyEN || DiSettings.guest_snbc_usb_print) {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false)
                                + order.getAddSauceEn();
                    } else {
                        addSauce = StringUtils.printFormatStr("    ", "L", 4, 1, false) + order.getAddSauceZh();
                    }
                    // Each ",;" in the sauce text becomes a padded line break followed by a
                    // 4-space indent.
                    addSauce = addSauce.replaceAll(",;", StringUtils.printFormatStr(" ", "R", ppWidth- 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + "\n"
                            + StringUtils.printFormatStr("    ", "L", 4, 1, false));
                } catch (Exception e) {
                }

                // The name column is 28 wide on SNBC USB and 30 otherwise. Names are wrapped to
                // that width, and every row after the first goes into addline or caddline with a
                // 4-space indent and an empty amount column.
                String[] addNames = StringUtils.printFormatStrArr(name_EN, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
                String[] addcNames = StringUtils.printFormatStrArr(name_CH, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

                String addline = "";
                if (addNames.length > 1) {
                    for (int i = 0; i < addNames.length; i++) {
                        if (i != 0) {
                            String addname = addNames[i];
                            addline += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false)
                                    + StringUtils.printFormatStr(addname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                                    + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }
                String caddline = "";
                if (addcNames.length > 1) {
                    for (int i = 0; i < addcNames.length; i++) {
                        if (i != 0) {
                            String addcname = addcNames[i];

                            caddline += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false)
                                    + StringUtils.printFormatStr(addcname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                                    + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                }

                // The quantity column is 4 wide. A child item (fatherguid set) with quantity 1
                // shows a blank instead of "1". A zero price leaves the amount blank. For example,
                // with ppWidth 48 and no SNBC, the columns are 4 + 30 + 14.
                String qtyname = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),
                        StringUtils.formatv("#0.#", order.getQty()), StringUtils.iif(order.getQty() == 1, " ",
                                StringUtils.formatv("#0.#", order.getQty()))), "L", 4, 1, false)
                        + StringUtils.printFormatStr(name_EN, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.iif(beifen14_price == 0.0,
                        StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false),
                        StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", beifen14_price), ppWidth - 4 -  (DiSettings.guest_snbc_usb_print ? 28 : 30))
                )
                        + addline
                        + PrinterUtils.setPrinterLF()
                        + (DiSettings.only_english ? ""
                        : StringUtils.printFormatStr("    ", "L", 4, 1, false)
                        + StringUtils.printFormatStr(name_CH, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                        + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + caddline
                        + PrinterUtils.setPrinterLF()
                )
                        + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", addSauce)
                        + PrinterUtils.setPrinterLF();

                // The item counts toward the taxed amount unless all three hold: discaftertax is
                // "0", there is no positive discprice, and the code is "discount".
                if (!"0".equals(DiSettings.getInfo("discaftertax"))
                        || StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0
                        || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                    TaxDiscPricce += beifen14_price;
                }
                RealPrice += beifen14_price;
                // Lines left off by pr_no_iit are still counted in RealPrice and TaxDiscPricce.
                if (!DiSettings.pr_no_iit || !(isiit(order, orderList))) {
                    boxeng += qtyname;
                }
            }
        }
        // 从order表获取价格
        String taxrate = Information.getInstance().getTaxrate();
        double OrderAll = 0.0;
        double OrdertMetchip = 0.0;
        // OrderAll covers every line, including auto and upgrade lines. Tax is added only for
        // lines with a non-negative price. For example, 10.00 with 0.90 tax adds 10.90, while
        // -2.00 adds -2.00.
        for (int i = 0; i < orderList.size(); i++) {
            OrderAll += orderList.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(orderList.get(i).getAllprice() < 0, "0.00",
                    orderList.get(i).getTaxmv() + ""));
            // A failure reading CRV is ignored for that line. The CRV total is added only when it
            // is positive.
            try {
                OrdertMetchip += orderList.get(i).getCrvprice();
            } catch (Exception e) {
            }
        }
        if (OrdertMetchip > 0) {
            OrderAll += OrdertMetchip;
        }

        String JiLuHeJi = "";

        if (tempbill.getHasTax() == 1) {
            // A tax amount stored on the bill takes priority. Otherwise tax is TaxDiscPricce times
            // the rate percent, so 20.00 at 8.75 gives 1.75.
            String billTaxMV = OrderDao.findBillTaxMvById(orderId);
            String BillTuoEr = "";
            if (billTaxMV.equals("")) {
                BillTuoEr = StringUtils.formatv("#0.00", TaxDiscPricce * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                BillTuoEr = StringUtils.formatv("#0.00", StringUtils.txtToNum(billTaxMV));
            }
            if (StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0) {
                // Sub Total prints only when the tax is non-zero.
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum(BillTuoEr))), "",
                        StringUtils.printFormatStr("Sub Total:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))), "R",
                                20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr("Disc:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + ExpenseCompensation
                        + StringUtils.iif(BillTuoEr.equals("0.00"), "",
                        StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(StringUtils.roundingOff(BillTuoEr, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.iif(
                        StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0, "",
                        StringUtils.printFormatStr("Delivery:", "R", ppWidth-20, 2, false)
                                + StringUtils.printFormatStr(
                                "" + StringUtils.txtToNum(tempbill.getDeliveryfee()),
                                "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(Messen.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                        + StringUtils.printFormatStr("Total:", "R", ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(Messen.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // The delivery layout adds a Sales line (OrderAll) and a Delivery line before
                // Total. Tax here prints without AmountRoundType rounding.
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum(BillTuoEr))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + ExpenseCompensation
                        + StringUtils.iif(BillTuoEr.equals("0.00"), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "("
                                        + taxrate + "%):", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(BillTuoEr, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")
                                + ":", "R", ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrderAll)), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0, "",
                        StringUtils.printFormatStr(
                        		StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R",
                                ppWidth-20, 2, false)
                                + StringUtils.printFormatStr("" + StringUtils.txtToNum(tempbill.getDeliveryfee()), "R", 20, 2, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }

        } else {
            if (StringUtils.txtToNum(tempbill.getDeliveryfee()) == 0.0) {
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(""
                                                + StringUtils.txtToNum(StringUtils.iif(
                                                StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""),
                                                tempbill.getNeedpay()))) + StringUtils.txtToNum(tempbill.getDeliveryfee())), DiSettings.AmountRoundType), "R",
                        20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                JiLuHeJi = StringUtils.iif((RealPrice == (RealPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R",
                                ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + RealPrice, DiSettings.AmountRoundType))),
                                "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(tempbill.getDiscount()), "",
                        StringUtils.printFormatStr(
                                StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(tempbill.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(OrdertMetchip == 0, "",
                        StringUtils.printFormatStr("CRV:", "R", ppWidth-20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrdertMetchip)), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")
                                + ":", "R", ppWidth-20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (OrderAll)), "R", 20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R",
                        ppWidth-20, 2, false)
                        + StringUtils.printFormatStr(
                        StringUtils.roundingOff(
                                StringUtils.formatv("#0.00", StringUtils.txtToNum(""
                                        + StringUtils.txtToNum(StringUtils.iif(
                                        StringUtils.isEmpty(tempbill.getNeedpay()), (OrderAll + ""), tempbill
                                                .getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }

        Login account = DiApplication.getLogin();
        String ca = "";
        if (account != null) {
            ca = account.username;
        }

        String UnpaidTitle = "\n";
        // Unpaid receipts get a banner plus a hold message, and its language follows isOnlyEN.
        if (unpaid) {
            UnpaidTitle = PrinterUtils.setWFont(1)+"\n"
                    + StringUtils.printFormatStr("** Unpaid Don't make **", "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            if (isOnlyEN) {
                UnpaidTitle += "\n"
                        + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L",
                        ppWidth, 1, false) + PrinterUtils.setPrinterLF();
            } else {
                UnpaidTitle += "\n"
                        + PrinterUtils.setWFont(0)
                        + PrinterUtils.setHFont(0)
                        + StringUtils.printFormatStr(
                        "抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
            }
        }
        String yaoqing = "";
        try {
            // Sections print in this fixed order. pr_no_detail drops the check-number header, the
            // column headings and the item list, but keeps the totals, footer and unpaid note.
            yaoqing = area + orderTitle + PrintCheckNumber + emptyLine + name1 + telstring + address + markstring + pickuptime + name + telephoneStr + title + SeatTitile + qtyNameAllprice
                    + SeatTitile + boxeng + SeatTitile1 + JiLuHeJi + "\n"
                    + StringUtils.iif(StringUtils.isEmpty(footer), "", footer + "\n") + UnpaidTitle;
            if (DiSettings.pr_no_detail) {
                yaoqing = area + orderTitle + emptyLine + name1 + telstring + address + markstring + pickuptime + name + telephoneStr + title
                        + SeatTitile + JiLuHeJi + "\n" + StringUtils.iif(StringUtils.isEmpty(footer), "", footer + "\n")
                        + UnpaidTitle;
            }

            Log.i("asd", yaoqing);
            Log.i("asd", yaoqing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doBusinessOpenHelper.close();
        customerOpenHelper.close();

        result[0] = yaoqing;
        result[1] = "";
        return result;
    }

}
