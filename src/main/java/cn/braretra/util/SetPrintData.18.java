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
 * Builds the cashier receipt text for paying a bill. Every row is padded to lineLength so columns
 * line up on the paper.
 */
public class SetPrintData {
	Context context;
    // 收银纸【结账】打印内容
    public String[] PrintOrderDataPayCashier(SetPrintDataUtils.PrinterSelect printerselect,
                                             String custid, String tableno, int guest, String note,
                                             double totalArcMoney, double totalTax,
                                             List<Order> orderlist,String serverName,String drawerNumber) throws TcpException {
        // Element 0 is the receipt text, or empty if assembling it threw. Element 1 is always
        // "\n".
        String[] resultData = new String[2];
        DoBusinessOpenHelper dboh = new DoBusinessOpenHelper(this.context);
        CustomerOpenHelper coph = new CustomerOpenHelper(this.context);
        Customer customer  = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        int lineLength = DiSettings.ppWidth;
        // SNBC USB guest printing forces 38 columns regardless of ppWidth. Every width below is
        // derived from lineLength.
        lineLength = DiSettings.guest_snbc_usb_print ? 38 : lineLength;
        String Font2 = "0";
        String Lang = "0";
        // Only a network printer reads font and language from printer "R". Every other printer
        // keeps "0" for both, giving English labels and no extra font codes around Total.
        if (printerselect.name().equals("netprinter")) {
            InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(this.context);
            Printer printer = iloh.findPrinterByNumber("R");
            iloh.close();
            Font2 = StringUtils.isEmpty(printer.getFont()) ? "0" : printer.getFont();
            Lang = StringUtils.isEmpty(printer.getLang()) ? "0" : printer.getLang();
        }

        // 查询订单数据
        Bill bill = new Bill();
        // Both branches load the same bill. Only without Auto_Connect_Server is the customer
        // looked up by the bill's phone. Otherwise the marktxt row reads from a freshly created
        // Customer.
        if(DiSettings.Auto_Connect_Server){
            bill = dboh.selectOrder(custid);
        }else{
            bill = dboh.selectOrder(custid) ;
            customer = coph.findCustomerByIdnumber(bill.getCrtel());
        }
        // Non-delivery orders have their fee blanked so the delivery-fee tests below route them to
        // the no-delivery branches.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
            bill.setDeliveryfee("");

        // 店家信息
        String hjdata = "";
        // The company name alone prints in double width. The setWFont(0) added after it returns
        // the address, phone and fax rows to normal width.
        String Company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
                "",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", lineLength, 2, false) +
                        PrinterUtils.setPrinterLF());
        hjdata += Company + PrinterUtils.setWFont(0);
        String str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        str = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
                "",
                StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", lineLength, 1, false) + "\n");
        hjdata += str;
        hjdata += "\n";
        String foodCardName = "";
        if (!StringUtils.isEmpty(foodCardName)) {
            foodCardName = PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(foodCardName, "C", lineLength, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }

        // 客户信息
        String crname = "";
        // TOGO and DELIVERY orders start the customer block with two blank lines.
        if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
            crname = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        } else {
            crname = "";
        }
        String crname2 = "";
        if (!StringUtils.isEmpty(bill.getCrname())) {
            crname2 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(bill.getCrname(), "L", lineLength - 28, 2, true);
        }
        String crname3 = "";
        // When there is no phone row, the name row ends its own line at 106. Otherwise the phone
        // row's leading line feed ends it.
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            crname3 = PrinterUtils.setPrinterLF() +
                    PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                crname2 += PrinterUtils.setPrinterLF();
            }
        }
        String crname4 = "";
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            crname4 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(bill.getCraddress(), "L", lineLength - 10, 2, false) +
                    PrinterUtils.setWFont(0);
            crname4 += PrinterUtils.setPrinterLF();
        }
        String crname5 = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            crname5 = PrinterUtils.setWFont(1) +
                    StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) +
                    PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }

        // 订单类型
        String crname6 = "";
        String typ = bill.getOrdtype();
        // The time row prints only when pickdelitime is set. DELIVERY and PICKUP get their own
        // labels, and any other type uses the to-go label. The label takes 8 columns and the time
        // takes lineLength - 10.
        if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
            typ = bill.getOrdtype().equals("DELIVERY") ?  context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_deliverytime) :
                                                    (bill.getOrdtype().equals("PICKUP") ?  context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_pickuptime)
                                                            : context.getString(cn.braretra.client.waitab10anvs.R.string.print_bill_togotime));
            crname6 = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(typ + ": ", "L", 8, 2, false);
            crname6 += StringUtils.printFormatStr(bill.getPickdelitime(),
                            "L", lineLength - 2 - 8, 2, false)
                            + PrinterUtils.setPrinterLF();
        }

        // 订单|桌号
        String deliveryType = StringUtils.iif("XX".equalsIgnoreCase(tableno),
                StringUtils.PrintOrderTypeLabel(this.context, "To go"),
                StringUtils.iif(tableno.length() > 3, " " + tableno + " ", "Tab: " + tableno));
        // "XX" means to-go. print_no_tabno blanks only real table labels and keeps the to-go
        // label.
        if (!"XX".equalsIgnoreCase(tableno) && DiSettings.print_no_tabno) {
            deliveryType = "";
        }
        // The header line always sums to lineLength. The label at double width takes length * 2
        // columns, the check number takes what remains after 18, and the date takes 18. Example:
        // lineLength 42 and "Tab: 12" give 14 + 10 + 18 = 42. The check number is the last 4
        // characters of custid, hidden when table_access is "use_check_number_not_print".
        String finalTableno = PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(deliveryType, "L", (deliveryType.length() * 2), 2, false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"", " #" + StringUtils.right(custid, 4)),  "L",
                        lineLength - (deliveryType.length() * 2) - 2 - 16, 2, false) +
                PrinterUtils.setWFont(0) +
                StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 16 + 2, 1, false) +
                PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // 线|标题
        String TitleLine = "";
        // TitleLine is a full-width rule around the column heading. SumLine is a 15-dash rule
        // right-aligned above the totals.
        TitleLine +=StringUtils.getLineStr("-", lineLength) + PrinterUtils.setPrinterLF();
        String SumLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", lineLength, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Heading columns are 5 + 28 + (lineLength - 33), so they fill the line.
        String ProductTitle = StringUtils.printFormatStr("Qty", "L", 5, 1, false) +
                StringUtils.printFormatStr("Name", "L", 28, 1, false) +
                StringUtils.printFormatStr("Amount", "R", lineLength - 33, 1, false) +
                PrinterUtils.setPrinterLF();

        // 商品信息
        String sJDesen = "";
        String orderData = "";
        double allPrice = 0D;
        double totalPrice = 0D;
        for (Order order : orderlist) {
            // Lines whose boxeng contains ",,,Auto" get no item row and add nothing to allPrice or
            // totalPrice. They go into sJDesen, which prints among the totals after Disc. A
            // description over 18 characters gets a wider label (lineLength - 8) and an 8-column
            // amount. Shorter ones use the usual lineLength - 20 label and 20-column amount.
            if( order.getBoxeng().contains(",,,Auto")){
                if (order.getDesen() != null && order.getDesen().length() > 18){
                    sJDesen += StringUtils.printFormatStr(order.getDesen() + ":", "R", lineLength - 8  , 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) +
                            PrinterUtils.setPrinterLF();
                }else{
                    sJDesen += StringUtils.printFormatStr(order.getDesen() + ":", "R", lineLength - 20, 1, false) +
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF();
                }
                continue;
            }

            // 升级饮料金额不打印
            if ((StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid() != null) &&
                    !order.getMenuguid().equals("discount"))
                continue;
            if (order.getQty() <= 0)
                continue;
            double tempprice = 0;
            // The higher beiFen_price is printed and summed only when allprice is positive, e.g.
            // allprice 8.00 with beiFen_price 10.00 gives 10.00. A zero or negative allprice is
            // used as is.
            if(order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0){
                tempprice = order.getBeiFen_price();
            }else {
                tempprice = order.getAllprice();
            }

            // The main line prefers prefEn and falls back to prefCh. The second line shows prefCh,
            // blanked when it equals the main line so the name is not printed twice.
            String chiDesen = StringUtils.iif(!order.prefEn().trim().equals(""), order.prefEn(), order.prefCh());
            String threechar = StringUtils.iif(!order.prefCh().trim().equals(""), order.prefCh(), "");
            if(chiDesen.equals(threechar)){
                threechar = "";
            }
            // 判断特价商品 去掉三层内容
            if(threechar != null && threechar.length() > 0 && threechar.substring(0,1).equals(",")){
                if(chiDesen.contains(threechar)) {
                    threechar = "";
                }
            }
            chiDesen = chiDesen.toUpperCase();
            threechar = threechar.toUpperCase();
            // Names are split into pieces of the name-column width. Only the first piece goes in
            // the main row. The rest become indented continuation rows in chiDesenMore and
            // threecharMore.
            String[] chiDesenData = StringUtils.printFormatStrArr(chiDesen, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String[] threecharData = StringUtils.printFormatStrArr(threechar, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            // 名称超出一行时的后续行
            String chiDesenMore;
            if(chiDesenData.length > 1){ // 判断 中文字符长度
                String thr = "";
                // Index 0 is skipped because the main row at 248 prints the first piece.
                // Continuation rows are 4 + name width + (lineLength - 4 - name width) columns, so
                // each fills the line exactly.
                for(int ix =0 ;ix<chiDesenData.length;ix++){
                    if(ix==0){

                    }else{
                        thr += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(chiDesenData[ix], "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
                chiDesenMore = thr;
            }else{
                chiDesenMore = "";
            }
            String threecharMore;
            if(threecharData.length > 1){ // 判断 中文字符 3层特价 长度
                String thr = "";
                for(int ix =0 ;ix< threecharData.length;ix++){
                    if(ix==0){

                    }else{
                        thr += PrinterUtils.setPrinterLF() +
                                StringUtils.printFormatStr(" ", "L", 4, 1, false) +
                                StringUtils.printFormatStr(threecharData[ix], "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) +
                                StringUtils.printFormatStr(" ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                    }
                }
                threecharMore = thr;
            }else{
                threecharMore = "";
            }

            // Top-level items always show their qty in "#0.#" form, e.g. 2.5 or 2. Child items,
            // those with a fatherguid, show a blank when qty is 1.
            String orderData_Content = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()),
                        StringUtils.formatv("#0.#", order.getQty()),
                        order.getQty() ==1 ? " " :  StringUtils.formatv("#0.#", order.getQty()));
            // Item row widths are qty 4, name 30 (28 on SNBC USB), and the price in the remaining
            // columns. With lineLength 42 that is 4 + 30 + 8 = 42. The price is right-aligned by
            // taking the right end of 10 spaces plus the amount, and a zero price leaves the
            // column blank. On SNBC USB the row ends with a line feed. Other printers get ESC @
            // (ESC/POS initialise), which also clears any font size set in the row.
            orderData +=  StringUtils.printFormatStr(orderData_Content, "L", 4, 1, false) +
                            StringUtils.printFormatStr(chiDesen, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                            StringUtils.iif(tempprice==0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", tempprice), lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + chiDesenMore + PrinterUtils.setPrinterLF() +
                            (DiSettings.only_english ? "" :
                                        StringUtils.printFormatStr("    ", "L", 4, 1, false) + PrinterUtils.setWHFont(1) +
                                                StringUtils.printFormatStr(threechar, "L",  DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWHFont(0) +
                                                StringUtils.printFormatStr("    ", "R", lineLength - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)+ threecharMore)  +
                            StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\u001B@");
            // allPrice is the base for computed tax and totalPrice is the Sub Total figure. A line
            // is left out of allPrice only when discaftertax is "0", its discprice is not above 0,
            // and its code is "discount". So with discaftertax "0", an order-level discount line
            // is taxed on the pre-discount amount.
            if((!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) > 0 ||
            !StringUtils.ifNull(order.getCode(), "").equals("discount"))) {  //打折付税 || 指定Item打折
                allPrice += tempprice;
            }
            totalPrice += tempprice;
        }

        // 税
        String taxRate = Information.getInstance().getTaxrate();
        double subTotal = 0D;
        // This runs over the whole orderlist, including the ",,,Auto", upgrade-drink and zero-qty
        // lines skipped above. Each line adds its allprice plus its taxmv, but taxmv counts as
        // 0.00 when allprice is negative. subTotal feeds the Sales row and is the Total whenever
        // needpay is empty.
        for (int i = 0; i < orderlist.size(); i++) {
            subTotal += orderlist.get(i).getAllprice()
                    + StringUtils.txtToNum(StringUtils.iif(
                    (orderlist.get(i).getAllprice() < 0), "0.00",
                    (orderlist.get(i).getTaxmv() + "")));
        }

        String totalData = "";
        // When the bill has tax, a stored bill tax is preferred. Only if none is stored is tax
        // computed as allPrice times the rate percent, e.g. 50.00 at rate "8.875" gives 4.4375,
        // printed "4.44".
        if(bill.getHasTax() == 1) {
            String gettaxmv = OrderDao.findBillTaxMvById(custid);
            if(gettaxmv.equals("")){
                gettaxmv = StringUtils.formatv("#0.00", allPrice * StringUtils.txtToNum(taxRate) * 0.01);
            }else{
                gettaxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(gettaxmv));
            }
            if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){ // 没有外送计价
                // The Sub Total row prints only when tax is non-zero, because totalPrice equals
                // totalPrice plus 0. The Delivery row repeats the zero-fee test of this branch, so
                // it never prints here. Labels in this branch stay English whatever Lang is.
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum(gettaxmv))), "",
                        StringUtils.printFormatStr("Sub Total:", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr("Disc:",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        sJDesen +
                        StringUtils.iif(gettaxmv.equals("0.00"), "",
                                StringUtils.printFormatStr("Tax(" + taxRate + "%):",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                                StringUtils.txtToNum(StringUtils.roundingOff(gettaxmv, DiSettings.AmountRoundType))),
                                                "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"", StringUtils.printFormatStr("Delivery:", "R", lineLength - 20, 2, false) +
                            StringUtils.printFormatStr("" +
                                            StringUtils.txtToNum(bill.getDeliveryfee()),
                                    "R", 20, 2, false) +
                            PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(Font2.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "") +
                        StringUtils.printFormatStr("Total:", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        StringUtils.iif(Font2.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "") +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }else{
                // 外卖配送｜订单
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum(gettaxmv))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        sJDesen +
                        StringUtils.iif(gettaxmv.equals("0.00"), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxRate + "%):",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(gettaxmv, "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", subTotal), "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"", StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", lineLength - 20, 2, false) +
                            StringUtils.printFormatStr("" +
                                            StringUtils.txtToNum(bill.getDeliveryfee()),
                                    "R", 20, 2, false) +
                            PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }

        }else{
            if(StringUtils.txtToNum(bill.getDeliveryfee())==0) { // 没有外送计价
                // With the tax term fixed at "0.00", the condition always holds, so neither no-tax
                // branch prints a Sub Total row.
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))
                                        + StringUtils.txtToNum(bill.getDeliveryfee())),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);

            }else{
                // 外卖配送｜订单
                totalData = StringUtils.iif((totalPrice == (totalPrice + StringUtils.txtToNum("0.00"))), "",
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"),context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", lineLength - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false) +
                                PrinterUtils.setPrinterLF()) +
                        StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
                                StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":",
                                        "R", lineLength - 20, 1, false) +
                                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) +
                                        PrinterUtils.setPrinterLF()) +
                        PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"),context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", lineLength - 20, 1,
                            false) +
                        StringUtils.printFormatStr(
                                "" +
                                        StringUtils.formatv("#0.00",
                                                subTotal),
                                "R", 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.iif(Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", lineLength - 20, 2, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                                StringUtils.txtToNum(
                                        (StringUtils.txtToNum(
                                                StringUtils.iif(
                                                        StringUtils.isEmpty(bill.getNeedpay()), subTotal + "",
                                                        bill.getNeedpay())) +""))
                                        ),DiSettings.AmountRoundType),
                                "R", 20, 2, false) +
                        PrinterUtils.setPrinterLF() +
                        PrinterUtils.setWFont(0);
            }
        }

        String operator = "";
        Login lion = DiApplication.getLogin();
        if(lion != null){
            operator = lion.username;
        }

        String printdata = "";

        try {
            printdata = hjdata +
                    foodCardName +
                    crname +
                    crname2 +
                    crname3 +
                    crname4 +
                    crname5 +
                    crname6 +
                    finalTableno +
                    TitleLine +
                    ProductTitle +
                    TitleLine +
                    orderData +
                    SumLine +
                    totalData +
                    "\n" + "";
            try {
                // pr_no_detail drops the column heading, item rows and SumLine but keeps
                // totalData, so ",,,Auto" amounts still print.
                if (DiSettings.pr_no_detail)
                    printdata = hjdata +
                            foodCardName +
                            crname +
                            crname2 +
                            crname3 +
                            crname4 +
                            crname5 +
                            crname6 +
                            finalTableno +
                            TitleLine +
                            totalData +
                            "\n";

                Log.i("asd", printdata);
                Log.i("asd", printdata);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e1) {
            printdata = "";
            e1.printStackTrace();
        }
        dboh.close();
        coph.close();
        resultData[0] = printdata;
        resultData[1] = "\n";
        return resultData;
    }


}
