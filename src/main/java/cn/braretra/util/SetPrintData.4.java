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

    public String[] SendNetPrintOrderDatajiebao32(SetPrintDataUtils.PrinterSelect p, String orderid, String table_id, int paidbill, String paymethod, double needpay, double changepay, List<Order> orderList, boolean noprint_guest, String guest_num) throws TcpException {
        String tip;
        String printBody = "";
        int printnum = 32;
        DoBusinessOpenHelper dbhd = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cloh = new CustomerOpenHelper(context);
        if (p.name().equals("netprinter")) {
            InformationLoginOpenHelper lo = new InformationLoginOpenHelper(context);
            Printer printer = lo.findPrinterByNumber("R");
            lo.close();
            String pprwidth = StringUtils.ifNull(printer.getPaperwidth(), "32");
            printnum = StringUtils.txtToInt(pprwidth);
        }
        Bill order = new Bill();
        if (DiSettings.Auto_Connect_Server)
            order = dbhd.selectOrder(orderid);//查詢訂單主檔
        else
            order = dbhd.selectOrder(orderid);//查詢訂單主檔
        if (needpay == 0d)
            needpay = StringUtils.txtToNum(order.getNeedpay());
        if (changepay == 0d)
            changepay = StringUtils.txtToNum(order.getChangepay());
        boolean DeliveryPickupup15 = "DELIVERY".equalsIgnoreCase(order.getOrdtype());
        if (!DeliveryPickupup15) {
            order.setDeliveryfee("");
        }
        String titlehead = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", printnum, 1, false) + "\n" + PrinterUtils.setPrinterLF())
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", printnum, 1, false) + "\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", printnum, 1, false) + "\n")
                + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim())
                , "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", printnum, 1, false) + "\n"))
                + "\n";
        String paidstatus = "";
        if (paidbill == 1) {
            paidstatus = "***" + context.getString(R.string.print_bill_paid) + "***";
        } else if (paidbill == 0) {
            paidstatus = "";
        }
        String headpaidstatus = StringUtils.iif(StringUtils.isEmpty(paidstatus), "", StringUtils.printFormatStr(paidstatus, "C", printnum, 1, false) + PrinterUtils.setPrinterLF());
        // TOGO & DELIVERY 時多空一行
        String setBr1 = "";
        if (order.getOrdtype() != null) {
            if (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")) {
                setBr1 = PrinterUtils.setPrinterLF() +
                        PrinterUtils.setPrinterLF();
            }
        }
        // crname 顧客資料姓名
        String crname = "";
        if (!StringUtils.isEmpty(order.getCrname()))
            crname = StringUtils.printFormatStr(order.getCrname(), "L", printnum - 20, 1, true);
        // crtel 顧客電話
        String crtel = "";
        if (!StringUtils.isEmpty(order.getCrtel()))
            crtel = StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 1, false) + PrinterUtils.setPrinterLF();
        else if (!StringUtils.isEmpty(order.getCrname()))//僅有姓名
            crname += PrinterUtils.setPrinterLF();
        // craddress 顧客資料地址
        String craddress = "";
        if (!StringUtils.isEmpty(order.getCraddress()))
            craddress = StringUtils.printFormatStr(order.getCraddress(), "L", printnum, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        //pick up & togo等候時間
        String pick_delivery_time = "";
        if (order.getOrdtype() != null && !StringUtils.isEmpty(order.getPickdelitime())) {
            String timeIdLabel = context.getString(R.string.print_bill_togotime);
            if (order.getOrdtype().equals("DELIVERY")) {
                timeIdLabel = context.getString(R.string.print_bill_deliverytime);
            } else if (order.getOrdtype().equals("PICKUP")) {
                timeIdLabel = context.getString(R.string.print_bill_pickuptime);
            }
            pick_delivery_time = StringUtils.printFormatStr(timeIdLabel + ": ", "L", 8, 1, false) +
                    StringUtils.printFormatStr(order.getPickdelitime(), "L", printnum - 10, 1, false) + PrinterUtils.setPrinterLF();
        }
        // 桌號(或單別) & 人數 & 單號
        String guestNum = StringUtils.iif(noprint_guest, "", context.getString(R.string.print_bill_guest) + ":" + guest_num);
        String orderHeadItemList = StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_id), "", context.getString(R.string.print_bill_tableid) + ":"), "L", 5, 1, false)
                + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_id), StringUtils.PrintOrderTypeLabel(context, order.getOrdtype()), table_id), "L", 7, 1, true)
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr(guestNum, "L", 5, 1, false)
                + StringUtils.printFormatStr("#" + StringUtils.right(orderid, 4), "L", 9, 1, false);
        orderHeadItemList += PrinterUtils.setPrinterLF();
        String divlinestr = StringUtils.getLineStr("-", printnum) + PrinterUtils.setPrinterLF();
        // 項目標題
        String headString = StringUtils.printFormatStr(context.getString(R.string.print_bill_item_qty), "L", 5, 1, false) +
                StringUtils.printFormatStr(context.getString(R.string.print_bill_item_name), "L", 18, 1, false) +
                StringUtils.printFormatStr(context.getString(R.string.print_bill_item_allprice), "R", printnum - 25, 1, false) + PrinterUtils.setPrinterLF();
        // 各品項
        String itemlist = "";
        double totalprice = 0d;
        double discaftertaxprice = 0d;
        for (Order o : orderList) {
            double productAllprice = 0d;
            productAllprice = o.getAllprice();
            boolean setLangs = DiSettings.set_langs;

            String itemsPrint =
                    StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()), "L", 5, 1, false) +
                    StringUtils.printFormatStr(o.prefEn(), "L", 20, 1, true) +
                            PrinterUtils.setWFont(0) +
                            (productAllprice != 0d ? StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", productAllprice), printnum - 25) : "") +
                            (o.getDiscprice() <= 0 ? "" : PrinterUtils.setPrinterLF() + StringUtils.printFormatStr((Math.floor(o.getDiscprice() / o.getPrice())) + "/OFF -" + o.getDiscprice(), "R", printnum, 1, false)) +
                            (BuildDate.DeviceType() == 15 ? (StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + DiApplication.prefSauceName(o).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()), "", "\n")) : "") +
                            PrinterUtils.setPrinterLF();

            if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice() + "", "0")) > 0d || !StringUtils.ifNull(o.getCode(), "").equals("discount"))
                discaftertaxprice += productAllprice;
            totalprice += productAllprice;
            itemlist += itemsPrint;
        }
        //小計 & 稅 & 外送費 & 總計
        String total1and2Tax = "";
        String stax = Information.getInstance().getTaxrate();
        String bonustax = "0.00";
        double salestotal = 0d;
        for (int i = 0; i < orderList.size(); i++) {
            salestotal = salestotal + orderList.get(i).getPrice() + (orderList.get(i).getPrice() * StringUtils.txtToNum(stax) * 0.01);
        }
        if (order.getHasTax() == 1) {
            bonustax = OrderDao.findBillTaxMvById(orderid);
            if (bonustax.equals("")) {
                bonustax = StringUtils.formatv("#0.00", discaftertaxprice * StringUtils.txtToNum(stax) * 0.01);
            } else {
                bonustax = StringUtils.formatv("#0.00", StringUtils.txtToNum(bonustax));
            }
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(bonustax.equals("0.00"), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_tax) + "(" + stax + "%):", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(bonustax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", 12, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(bonustax) + totalprice + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            } else {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.iif(bonustax.equals("0.00"), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_tax) + "(" + stax + "%):", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr(bonustax, "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", printnum - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", salestotal), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", printnum - 20, 1, false) +
                                StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", totalprice + StringUtils.txtToNum(bonustax) + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            }
        } else {
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false)+
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(bonustax) + totalprice), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            } else {
                total1and2Tax = StringUtils.iif(totalprice == (totalprice + StringUtils.txtToNum(bonustax)), "",
                        StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", printnum - 20, 1, false)+
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()
                ) + StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", salestotal), "R", 20, 1, false)
                        + StringUtils.printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", printnum - 20, 1, false)+
                        StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", totalprice + StringUtils.txtToNum(bonustax)), DiSettings.AmountRoundType), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            }
            bonustax = "0.00";

        }
        //付款記錄
        String paybyrcvpay = "";
        if (paidbill > 0) {
            paybyrcvpay += StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(context, paymethod, 1) + ":", "R", printnum - 20, 1, false)+
                    StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            if (paymethod.equalsIgnoreCase("CASH")) {
                if (changepay > 0) {
                    paybyrcvpay += StringUtils.printFormatStr(context.getString(R.string.print_bill_change) + ":", "R", printnum - 20, 1, false)+
                            StringUtils.printFormatStr(StringUtils.formatv("#0.00", changepay), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                }
            }
        }
        String orderPrinter = headString + itemlist + divlinestr + total1and2Tax + paybyrcvpay;
        if (order.getOrdtype() == null) order.setOrdtype("HERE");
        //外送單的信用卡資料
        String crdata = "";
        if (order.getOrdtype().toUpperCase().equals("DELIVERY")) {//HERE, DELIVERY,PICKUP,TOGO
            Customer cu = new Customer();
            cu = cloh.findCustomerByIdnumber(order.getCrtel());
            if (!"".equals(StringUtils.ifNull(cu.getCreditcard(), ""))) {
                crdata = (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr(cu.getCreditcard(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF())
                        + (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr(cu.getCreditexpire(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF())
                        + (StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false) + StringUtils.printFormatStr(cu.getCreditcvv(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + PrinterUtils.setPrinterLF());
            }
        }
        Login login = DiApplication.getLogin();
        String userId = login!=null? login.userid:"";
        tip = "\nTip Guide:" + "\n( ) 15%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.15) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.15)
                + "\n( ) 18%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.18) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.18)
                + "\n( ) 20%: +  " + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 0.20) + "=" + StringUtils.formatv("#0.00", (totalprice + StringUtils.txtToNum(bonustax)) * 1.20);
        tip += "\n" + context.getString(R.string.print_bill_server) + ":" + userId + "   " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()) + "\n\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", printnum, 1, false) + "\n\n\n\n\n";
        try {
            // 信用卡資料不寫入日誌
            String printNoCard = titlehead + headpaidstatus + setBr1 + crname + crtel + craddress + pick_delivery_time + orderHeadItemList + divlinestr + orderPrinter;
            printBody = (printNoCard + crdata);
            Log.i("asd", printNoCard);
            Log.i("asd", printNoCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbhd.close();
        cloh.close();
        String[] strCut={printBody,tip};
        return strCut;
    }
}
