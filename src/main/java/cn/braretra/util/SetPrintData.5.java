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

public class SetPrintData {
    Context context;

    /**
     * Builds a to-go receipt for the bill BillUUID. It returns two strings: [0] is the receipt
     * body, and [1] is the footer (server line, time and message) followed by the cut command for
     * prinTypeNum. Context is used for the database helpers and string resources, so it must be
     * set before this is called.
     */
    public String[] SendNetPackingPrintOrderData40(SetPrintDataUtils.PrinterSelect prinTypeNum, String BillUUID, String tablename, int paystatus, String payby, double money, double changprice, List<Order> setlist, boolean isprint, String ordtype) throws TcpException {
        String[] printData = new String[2];
        DoBusinessOpenHelper dboh = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customeroh = new CustomerOpenHelper(context);
        Customer nowcustomer = new Customer();
        boolean paperwidth40 = DiSettings.paperwidth40;
        int PrinterWidth = DiSettings.ppWidth;
        // The SNBC USB guest printer is forced to 38 columns. For that printer the item-name
        // column is also 28 wide instead of 30, so the quantity, name and amount columns still add
        // up to the line width.
        if (DiSettings.guest_snbc_usb_print) {
            PrinterWidth = 38;
        }
        String Printer_Font = "0";
        String Printer_Page_order = "";
        String Printer_Lang = "0";
        // Font, page order and language come from the printer record "R" only for a net printer.
        // Any other printer keeps the defaults: font "0" (no wide item names) and language "0"
        // (English labels).
        if (prinTypeNum.name().equals("netprinter")) {
            InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(context);
            Printer printerEntities = iloh.findPrinterByNumber("R");
            iloh.close();
            if (!StringUtils.isEmpty(printerEntities.getFont())) {
                Printer_Font = printerEntities.getFont();
            }
            if (!StringUtils.isEmpty(printerEntities.getPageorder())) {
                Printer_Page_order = printerEntities.getPageorder();
            }
            if (!StringUtils.isEmpty(printerEntities.getLang())) {
                Printer_Lang = printerEntities.getLang();
            }
        }
        String SendPringTextStr;
        String Topstr;
        String printservedtext;
        String tophaspay;
        String PaidName;
        String PaidTel;
        String PaidAddress;
        String DescriptionEn;
        String PickupTimeStr;
        String tableText;
        String Linestr;
        String PrintStr;
        String PrintAllContent;
        String ordCode;
        String qty;
        Bill bill = new Bill();
        //****************************************************第一步读取订单及客户*****************************************************************
        if (DiSettings.Auto_Connect_Server) {
            bill = dboh.selectOrder(BillUUID);
        } else {
            bill = dboh.selectOrder(BillUUID);
            nowcustomer = customeroh.findCustomerByIdnumber(bill.getCrtel());
        }
        //****************************************************第二步组装整个订单内容*****************************************************************
        SendPringTextStr = "";
        Topstr = "";
        printservedtext = "";
        tophaspay = "";
        PaidName = "";
        PaidTel = "";
        PaidAddress = "";
        DescriptionEn = "";
        PickupTimeStr = "";
        tableText = "";
        Linestr = "";
        PrintStr = "";
        PrintAllContent = "";

        // Non-delivery bills have their delivery fee blanked. This happens before any total is
        // built, so only a DELIVERY bill keeps a fee for the fee-based branches below.
        if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
            bill.setDeliveryfee("");
        }
        //1行头--------------------------------------------------------------
        Topstr = "";
        //1.1公司名称------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100") + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", PrinterWidth, 1, false) + PrinterUtils.setPrinterLF());
        //1.2其他信息------------------------------------------------
        Topstr += PrinterUtils.SetFont("", "00000") + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100") + StringUtils.printFormatStr(DiSettings.getInfo("company2").trim(), "C", PrinterWidth, 1, false)) + PrinterUtils.SetFont("", "00000") + PrinterUtils.setPrinterLF();

        //1.A地址------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", PrinterWidth, 1, false) + "\n");
        //1.B电话------------------------------------------------
        Topstr += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", PrinterWidth, 1, false) + "\n");
        //1.C传真------------------------------------------------
        Topstr += StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", PrinterWidth, 1, false) + "\n"));
        //1.D加个To Go标记------------------------------------------------
        Topstr += StringUtils.printFormatStr(PrinterUtils.SetFont("", "01110") + "<< To Go >>", "C", PrinterWidth, 1, false) + PrinterUtils.SetFont("", "00000") + "\n";

        //****************************************************1打印区块*****************************************************************
        //1-1表明是否已经付款 paystatus==1打印已付款订单
        tophaspay = "";
        // Only paystatus 1 marks the receipt "***PAID***". Any other value, including negative
        // ones, prints no paid banner.
        if (paystatus != 0) {
            if (paystatus == 1) {
                tophaspay = "***PAID***";
            }
        }
        //1-1.1 if 判断是否是已付款订单
        printservedtext = "";
        if (!StringUtils.isEmpty(tophaspay)) {
            printservedtext = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tophaspay, "C", PrinterWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        //1-1.2添加更多限制条件判断是否是TOGO或delivery订单
        if (bill.getOrdtype() == null ) {
        } else if (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY")) {
            // Two extra blank lines are added for TOGO and DELIVERY bills. A null ordtype is
            // skipped here, because it is only defaulted to "HERE" further down.
            printservedtext += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        }

        //1-2客户信息------------------------------------------------------
        PaidName = "";
        PaidTel = "";
        PaidAddress = "";
        DescriptionEn = "";
        PickupTimeStr = "";
        //1-2.1 if 判断如果订单有姓名再打印
        if (!StringUtils.isEmpty(bill.getCrname())) {
            PaidName += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", PrinterWidth - 28, 2, true);
        }
        //1-2.2 if 判断如果订单有电话在打印
        if (!StringUtils.isEmpty(bill.getCrtel())) {
            // The phone line starts with its own line feed, which ends the name line. With no
            // phone, the name line is closed by the else branch instead, so a name always ends
            // with exactly one line break.
            PaidTel += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(bill.getCrname())) {
                PaidName += PrinterUtils.setPrinterLF();
            }
        }
        //1-2.3 if 判断如果订单有地址在打印
        if (!StringUtils.isEmpty(bill.getCraddress())) {
            PaidAddress += "" + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", PrinterWidth - 10, 2, false) + PrinterUtils.setWFont(0);
            PaidAddress += PrinterUtils.setPrinterLF();
        }
        //1-2.4 if 判断如果客户有备注在打印
        if (!StringUtils.isEmpty(nowcustomer.getMarktxt())) {
            DescriptionEn += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(nowcustomer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }
        //1-2.5 if 判断如果订单有外卖时间提示打印
        if (bill.getOrdtype() == null) {
        } else if (!StringUtils.isEmpty(bill.getPickdelitime())) {
            String PickupTimeStr_str;
            if (bill.getOrdtype().equals("DELIVERY")) {
                PickupTimeStr_str = context.getString(R.string.print_bill_deliverytime);
            } else if (bill.getOrdtype().equals("PICKUP")) {
                PickupTimeStr_str = context.getString(R.string.print_bill_pickuptime);
            } else {
                PickupTimeStr_str = context.getString(R.string.print_bill_togotime);
            }
            PickupTimeStr += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(PickupTimeStr_str + ": ", "L", 8, 2, false);
            PickupTimeStr += StringUtils.printFormatStr(bill.getPickdelitime(), "L", PrinterWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }

        //1-3.桌位信息------------------------------------------------------
        tableText = "";
        //1-3.1 桌位为XX时不打印桌号，改为打印外卖标签--------------------------------------------------------------
        tableText += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablename), "", "Tab:"), "L", 5, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablename), StringUtils.PrintOrderTypeLabel(context, "TOGO"), tablename), "L", 10, 2, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("#" + StringUtils.right(BillUUID, 4), "R", 9, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        //1-4分割线--------------------------------------------------------------
        Linestr = StringUtils.getLineStr("-", PrinterWidth) + PrinterUtils.setPrinterLF();
        //1-5数量品名价格头--------------------------------------------------------------
        //                    "Qty":"Name":"Amount"
        PrintStr = "";
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_qty), "Qty"), "L", 5, 1, false);
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_name), "Name"), "L", 28, 1, false);
        // The amount header takes whatever width is left after the 5-column Qty and 28-column
        // Name. With a width of 38 that leaves 5 columns.
        PrintStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_item_allprice), "Amount"), "R", PrinterWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        //****************************************************2打印区块*****************************************************************
        //2-1商品信息内容--------------------------------------------------------------
        PrintAllContent = "";
        double TaxableFee = 0;    //应税
        double orderamounts = 0.0;    //合计
        for (Order ordItem : setlist) {
            //2-1.1商品金额-------------------------------------------------------------------
            double allprice = ordItem.getAllprice();
            // The backup price replaces the line price only when it is larger and the line price
            // is positive. For example, allprice 8.00 with BeiFen_price 10.00 prints and totals
            // 10.00. A zero-price line stays 0.
            if (ordItem.getBeiFen_price() > ordItem.getAllprice() && ordItem.getAllprice() > 0) {
                allprice = ordItem.getBeiFen_price();
            }
            //2-1.2创建商品内容--------------------------------------------------------------
            //    2-1.2.1商品数量--------------------------------------------------------------
            ordCode = "";
            boolean isSet_langs = DiSettings.set_langs;
            //    子项数量为1时不打印数量
            if (StringUtils.isEmpty(ordItem.getFatherguid())) {
                qty = StringUtils.formatv("#0.#", ordItem.getQty());
                ordCode += qty;
            } else if (ordItem.getQty() == 1) {
                ordCode += " ";
            } else {
                qty = StringUtils.formatv("#0.#", ordItem.getQty());
                ordCode += qty;
            }
            ordCode = StringUtils.printFormatStr(ordCode, "L", 5, 1, false);
            //    2-1.2.2商品名称--------------------------------------------------------------
            ordCode += StringUtils.iif(Printer_Font.equals("1"), PrinterUtils.setWFont(1), "");
            // The name width must match the subtraction used for the amount column on the next
            // lines. Change both together.
            ordCode += StringUtils.printFormatStr(ordItem.prefEn(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);
            ordCode += PrinterUtils.setWFont(0);
            //    2-1.2.3创建打印金额--------------------------------------------------------------
            //    if判断商品金额为0则不显示占位
            ordCode += StringUtils.iif(allprice == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", allprice), PrinterWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
            //    if判断是否有折扣
            ordCode += StringUtils.iif(ordItem.getDiscprice() > 0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(ordItem.getDiscprice() / ordItem.getPrice()) + "/OFF -" + ordItem.getDiscprice(), "R", PrinterWidth, 1, false), "");
            // Sauce lines are printed only on device type 15. Each comma in the sauce name becomes
            // a new line indented by five spaces.
            ordCode += StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(ordItem.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + DiApplication.prefSauceName(ordItem).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(ordItem.getAddSauceEn()), "", "\n"), "");
            ordCode += PrinterUtils.setPrinterLF();
            //2-1.3累加此项商品的总价格--------------------------------------------------------------
            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + ordItem.getDiscprice(), "0")) > 0 || !StringUtils.ifNull(ordItem.getCode(), "").equals("discount")) {
                TaxableFee += allprice;    //应税总额Taxable-fee
            }
            orderamounts += allprice;    //订单总金额
            PrintAllContent += ordCode;
        }
        String taxrate = Information.getInstance().getTaxrate();
        double All_FeilTotal = 0.0;//含税总额
        // This taxed total uses the raw getAllprice of every line, not the backup-adjusted price,
        // and applies the full taxrate to each line. For example, lines of 10.00 and 5.00 at
        // taxrate "8" give 16.20. It is the fallback Total whenever the bill has no needpay.
        for (int _index = 0; _index < setlist.size(); _index++) {
            All_FeilTotal = All_FeilTotal + setlist.get(_index).getAllprice() + setlist.get(_index).getAllprice() * StringUtils.txtToNum(taxrate) * 0.01;//适用所有税
        }
        //2-2税前定义--------------------------------------------------------------
        String mvstr = "";
        String TotalStr = "";
        //2-3计算税--------------------------------------------------------------
        //****************************************************3打印区块*****************************************************************
        //    if 判断是否需要收税
        if (bill.getHasTax() == 1) {
            // A stored tax amount for the bill takes precedence over computing one from the rate.
            mvstr = OrderDao.findBillTaxMvById(BillUUID);
            //    2-3.1未保存税额时按税率计算---------------------------------------------------------------
            if (mvstr.equals("")) {
                // With no stored tax, tax = TaxableFee x rate / 100. For example, 20.00 at "8.25"
                // gives "1.65". Later lines compare mvstr to "0.00", so it must stay in "#0.00"
                // form.
                mvstr = StringUtils.formatv("#0.00", TaxableFee * StringUtils.txtToNum(taxrate) * 0.01);
            } else {
                mvstr = StringUtils.formatv("#0.00", StringUtils.txtToNum(mvstr));
            }
            if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                // The Sub Total line is printed only when the tax changes the amount. With zero
                // tax, the Sub Total line is omitted.
                TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum(mvstr), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                //    2-3.1.1判断是否有打折--------------------------------------------------------------
                TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(mvstr.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + mvstr, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += PrinterUtils.setWFont(1);//大字
                TotalStr += StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(Printer_Font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "");//大字
                // Total prints the bill's needpay when set, else All_FeilTotal. It is rounded with
                // AmountRoundType.
                TotalStr += "" + StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                TotalStr += StringUtils.iif(Printer_Font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "");//大字
                TotalStr += PrinterUtils.setPrinterLF();
                TotalStr += PrinterUtils.setWFont(0);
            } else {
                // Taxed delivery bills print a Sales line (All_FeilTotal), then the fee on its own
                // line, then Total. Total is needpay or All_FeilTotal, with no fee added to it
                // here.
                TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum(mvstr), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                //    2-3.1.1判断是否有打折--------------------------------------------------------------
                TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += StringUtils.iif(mvstr.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + taxrate + "%):", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(mvstr, "R", 20, 1, false) + PrinterUtils.setPrinterLF());
                TotalStr += PrinterUtils.setWFont(1);//大字
                TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", PrinterWidth - 20, 2, false);
                TotalStr += StringUtils.printFormatStr(StringUtils.formatv("#0.00", All_FeilTotal), "R", 20, 2, false);
                TotalStr += PrinterUtils.setPrinterLF();
                if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
                } else {
                    TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF();
                }
                TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                TotalStr += PrinterUtils.setPrinterLF();
                TotalStr += PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
            // Without tax, the Sub Total line is never printed, because adding 0.00 never changes
            // orderamounts.
            TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += PrinterUtils.setWFont(1);//大字
            //    2-3.1.1判断是否有打折--------------------------------------------------------------
            TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay()))) + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false);
            TotalStr += PrinterUtils.setPrinterLF();
            TotalStr += PrinterUtils.setWFont(0);
        } else {
            TotalStr += StringUtils.iif(orderamounts == orderamounts + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + orderamounts, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            //    2-3.1.1判断是否有打折--------------------------------------------------------------
            TotalStr += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());
            TotalStr += PrinterUtils.setWFont(1);//大字
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", PrinterWidth - 20, 1, false);
            TotalStr += StringUtils.printFormatStr(StringUtils.formatv("#0.00", All_FeilTotal), "R", 20, 2, false);
            TotalStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", PrinterWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), "" + All_FeilTotal, bill.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
            TotalStr += PrinterUtils.setPrinterLF();
            TotalStr += PrinterUtils.setWFont(0);
        }
        String PayStr = "";
        //2-3.2判断是否已经收款,paystatus>0显示付款方式 -----------------------------------------------
        if (paystatus > 0) {
            PayStr = StringUtils.PrintPaybyLabel(context, payby, StringUtils.txtToInt(Printer_Lang)) + ":";
            PayStr = StringUtils.printFormatStr(PayStr, "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", money), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            if (payby.equalsIgnoreCase("CASH")) {
                if (changprice > 0) {
                    PayStr += StringUtils.printFormatStr(StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_change), "Change") + ":", "R", PrinterWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
            }
        }
        //2-3.3外送订单打印信用卡信息--------------------------------------------------------------
        String CreditDetails = "";
        // Default a missing order type so the toUpperCase call below cannot fail. The header
        // blocks above have already run with the null value.
        if (bill.getOrdtype() == null) bill.setOrdtype("HERE");
        // Card details are printed only for DELIVERY bills whose customer has a card on file. With
        // auto-connect on, nowcustomer is blank, so this block prints nothing.
        if (bill.getOrdtype().toUpperCase().equals("DELIVERY") && !"".equals(StringUtils.ifNull(nowcustomer.getCreditcard(), ""))) {
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr(nowcustomer.getCreditcard(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr(nowcustomer.getCreditexpire(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
            CreditDetails += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false);
            CreditDetails += StringUtils.printFormatStr(nowcustomer.getCreditcvv(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF();
        }
        //****************************************************4打印区块*****************************************************************
        //2-4底部信息 ---------------------------------------------------------
        //    2-4.1
        Login braretra_login = DiApplication.getLogin();
        // An empty server name is printed when no one is logged in.
        String username = braretra_login != null ? braretra_login.username : "";
        SimpleDateFormat ddhhmm = new SimpleDateFormat("MM/dd HH:mm");
        // The footer time uses "MM/dd HH:mm", e.g. "03/07 18:45", followed by the shop message
        // centred and blank lines to feed paper before the cut.
        String psLi = "\n" + StringUtils.iif(Printer_Lang.equals("1"), context.getString(R.string.print_bill_server), "Server") + ":" + username + "   " + ddhhmm.format(new Date()) + "\n\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", PrinterWidth, 1, false) + "\n\n\n\n\n";

        //****************************************************打印所有异常区块*****************************************************************
        try {
            //------------------------------------------------------------
            String AllContent = Topstr + printservedtext + PaidName + PaidTel + PaidAddress + DescriptionEn + PickupTimeStr + tableText + Linestr + PrintStr + PrintAllContent + Linestr + TotalStr + PayStr;
            // Card details go last in the body and only into the send string, not into AllContent.
            SendPringTextStr = AllContent + CreditDetails;
            // 信用卡信息不写入日志
            Log.i("asd", AllContent);
            Log.i("asd", AllContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The helpers are closed after the try block, so they are released even when assembly
        // throws. In that case the body returned in [0] is the empty string.
        dboh.close();
        customeroh.close();
        printData[0] = SendPringTextStr;
        // The footer and cut command are kept apart from the body so callers can send them
        // separately.
        printData[1] = psLi + CutPageCommand(prinTypeNum);
        return printData;
    }
}
