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
import java.util.Iterator;
import java.util.List;

public class SetPrintData {
    Context context;

    /**
     * 发送定单数据
     */
    public String[] SendNetPrintOrderData40(SetPrintDataUtils.PrinterSelect printSelect, String billno, String tabno, int ispaid, String paybytype, double paybymoney, double changeamount,
                                            List<Order> orders, boolean copyBill, String initState) throws TcpException {

        String[] bill_text_full_03w = new String[2];
        String setBill_text_full_03w = "";//第一联内容
        DoBusinessOpenHelper hp = new DoBusinessOpenHelper(context);
        CustomerOpenHelper cp = new CustomerOpenHelper(context);
        Customer customer = new Customer();

        boolean set_paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) {
            ppWidth = 38;
        }
        String Pages_f = "0";
        String Place_of_Order = "0";
        String Para_f = "0";
        if (printSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper infoHp = new InformationLoginOpenHelper(context);
            Printer printer = infoHp.findPrinterByNumber("R");
            infoHp.close();
            if (StringUtils.isEmpty(printer.getFont())) Pages_f = "0";
            else Pages_f = printer.getFont();
            if (!StringUtils.isEmpty(printer.getPageorder())) Place_of_Order = printer.getPageorder();
            if (StringUtils.isEmpty(printer.getLang())) Para_f = "0";
            else Para_f = printer.getLang();
        }

        Bill billdata = new Bill();

        if (DiSettings.Auto_Connect_Server) {
            billdata = hp.selectOrder(billno); //find bill by billno
        } else {
            billdata = hp.selectOrder(billno);
            customer = cp.findCustomerByIdnumber(billdata.getCrtel());
        }

        boolean toSend = "DELIVERY".equalsIgnoreCase(billdata.getOrdtype());
        if (!toSend) {
            billdata.setDeliveryfee("");
        }
        String header = ""
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100")
                + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 1, false) + PrinterUtils.setPrinterLF())
                + PrinterUtils.SetFont("", "00000")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.SetFont("", "01100")
                + StringUtils.printFormatStr(DiSettings.getInfo("company2").trim(), "C", ppWidth, 1, false))
                + PrinterUtils.SetFont("", "00000")
                + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false)+"\n")
                + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false)+"\n")
                + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n"))
                + "\n";
        String isPaid = "";
        if (ispaid == 0) {
            isPaid = "";
        } else if (ispaid == 1) {
            isPaid = "***PAID***";
        }

        if (!StringUtils.isEmpty(isPaid)) {
            isPaid = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(isPaid, "C", ppWidth, 2, false)
                    + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(0);
        } else {
            isPaid = "";
        }

        String billLine = "";
        if ((billdata.getOrdtype() != null) && (billdata.getOrdtype().equals("TOGO") || (billdata.getOrdtype().equals("DELIVERY")))) {
            billLine = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setPrinterLF();
        }
        String TelLine = "";
        if (!StringUtils.isEmpty(billdata.getCrname())) {
            TelLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(billdata.getCrname(), "L", ppWidth - 28, 2, true);


        }

        String CrNameLine = "";
        if (!StringUtils.isEmpty(billdata.getCrtel())) {
            CrNameLine = PrinterUtils.setPrinterLF()
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(StringUtils.FormatTel(billdata.getCrtel()), "L", 28, 2, false)
                    + PrinterUtils.setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(billdata.getCrname())) {
                CrNameLine = TelLine + PrinterUtils.setPrinterLF();
                TelLine = "";
            }
        }

        String CraddressLine = "";
        if (!StringUtils.isEmpty(billdata.getCraddress())) {
            CraddressLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(billdata.getCraddress(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setWFont(0);
            CraddressLine = CraddressLine + PrinterUtils.setPrinterLF();
        }

        String MarktxtLine = "";
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            MarktxtLine = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false)
                    + PrinterUtils.setWFont(0)
                    + PrinterUtils.setPrinterLF();
        }

        String pickdelitime = "";
        if ((billdata.getOrdtype() == null) || (StringUtils.isEmpty(billdata.getPickdelitime()))) {
            pickdelitime = "";
        } else {
            String pdtitle = context.getString(R.string.print_bill_togotime);
            if (billdata.getOrdtype().equals("DELIVERY")) {
                pdtitle = context.getString(R.string.print_bill_deliverytime);
            } else if (billdata.getOrdtype().equals("PICKUP")) {
                pdtitle = context.getString(R.string.print_bill_pickuptime);
            }
            pickdelitime = ""
                    + PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(pdtitle + ": ", "L", 8, 2, false)
                    + StringUtils.printFormatStr(billdata.getPickdelitime(), "L", ppWidth - 10, 2, false)
                    + PrinterUtils.setPrinterLF();
        }

        String table_ordno = "";
        boolean intoTable = "XX".equalsIgnoreCase(tabno);
        table_ordno = StringUtils.printFormatStr(StringUtils.iif(intoTable, "", "Tab:"), "L", 5, 1, false)
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(intoTable, StringUtils.PrintOrderTypeLabel(this.context, "TOGO"), tabno), "L", 10, 2, false) + PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("#" + StringUtils.right(billno, 4), "R", 9, 2, false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF();
        String lineStr = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
        String item_text = "";
        String item_Qty = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_qty), "Qty"), "L", 5, 1, false);
        String item_Name = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_name), "Name"), "L", 28, 1, false);
        String item_AllPrice = StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_item_allprice), "Amount"), "R", ppWidth - 33, 1, false);
        String item_title = item_Qty
                + item_Name
                + item_AllPrice + PrinterUtils.setPrinterLF();
        String item_FootFee = "";//服务费
        double total_AllPrice = 0;
        double allPrice1 = 0;
        double allPrice2 = 0;

        for (Order order : orders) {
            double allPrice = 0;
            if ((order.getBeiFen_price() > order.getAllprice()) && (order.getAllprice() > 0))
                allPrice = order.getBeiFen_price();
            else
                allPrice = order.getAllprice();


            boolean comAdd = DiSettings.set_langs;
            boolean isComb = StringUtils.isEmpty(order.getFatherguid());
            String QTY_Format = "#0.#";
            String item_Qy = StringUtils.formatv(QTY_Format, order.getQty());
            if (order.getQty() == 1) {
                item_Qy = " ";
            } else {
                item_Qy = StringUtils.formatv(QTY_Format, order.getQty());
            }
            item_Qy = StringUtils.iif(isComb, StringUtils.formatv(QTY_Format, order.getQty()), item_Qy);
            item_text += "" +
                    StringUtils.printFormatStr(item_Qy, "L", 5, 1, false) +
                    StringUtils.iif(Pages_f.equals("1"), PrinterUtils.setWFont(1), "") +
                    StringUtils.printFormatStr(order.prefEn(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) +
                    PrinterUtils.setWFont(0) +
                    StringUtils.iif((allPrice == 0), "", (StringUtils.right((StringUtils.getSpace(10) + StringUtils.formatv("#0.00", allPrice)), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)))) +
                    StringUtils.iif((order.getDiscprice() > 0), PrinterUtils.setPrinterLF() + StringUtils.printFormatStr((Math.floor(order.getDiscprice() / order.getPrice())) + "/OFF -" + order.getDiscprice(), "R", ppWidth, 1, false), "") +
                    StringUtils.iif(BuildDate.DeviceType() == 15,
                            (StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) +
                                    DiApplication.prefSauceName(order).replaceAll(",", "\n     ") + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n")), "") +
                    PrinterUtils.setPrinterLF();
            if ("0".equals(DiSettings.getInfo("discaftertax"))) {
                if (((StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0) || !(StringUtils.ifNull(order.getCode(), "").equals("discount"))) && !(order.getMenuguid().equals("servicefee"))) {
                    allPrice1 += allPrice;
                }
            } else {
                if (!(order.getMenuguid().equals("servicefee"))) {
                    allPrice1 += allPrice;
                }
            }
            if (!(order.getMenuguid().equals("servicefee"))) {
                allPrice2 += allPrice;
            } else {
                item_FootFee += StringUtils.printFormatStr((DiApplication.prefOrderName(order, false)).toUpperCase().replace("FEE", "CHARGE") + ":", "R", ppWidth - 20, 1, false) +
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allPrice, DiSettings.AmountRoundType))), "R", 20, 1, false) +
                        PrinterUtils.setPrinterLF();
                if ((StringUtils.txtToInt(DiSettings.getInfo("ServiceNeedTax"))) == 0) {
                    allPrice1 -= allPrice;
                }
            }

        }//FOR END
        total_AllPrice = allPrice2;
        allPrice2 = 0;
        String tax_rate = Information.getInstance().getTaxrate();//税率
        double needpayTax = allPrice1;
        double needpay = StringUtils.txtToNum(OrderDao.findOrderAllprice(billno));
        if (needpay <= 0) {
            for (int j2 = 0; j2 < orders.size(); j2++) {
                needpay = needpay + orders.get(j2).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orders.get(j2).getAllprice() < 0, "0.00", orders.get(j2).getTaxmv() + ""));
            }
        }
        String taxValue = "";
        String item_Total = "";

        if (billdata.getHasTax() == 1) {
            taxValue = OrderDao.findBillTaxMvById(billno);
            if (taxValue.equals("")) {
                taxValue = StringUtils.formatv("#0.00", 0.01 * (needpayTax * StringUtils.txtToNum(tax_rate)));
            } else {
                taxValue = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxValue));
            }

            if (StringUtils.txtToNum(billdata.getDeliveryfee()) == 0) {
                item_Total = (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue))), "",
                        StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + item_FootFee
                        + StringUtils.iif(taxValue.equals("0.00"), "",
                        StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_tax), "Tax") + "(" + tax_rate + "%):", "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxValue, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.txtToNum(billdata.getDeliveryfee()) == 0, "", (StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr("" + StringUtils.txtToNum(billdata.getDeliveryfee()), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif(Pages_f.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                        + StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(Pages_f.equals("1"),
                        StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                item_Total = ""
                        + (StringUtils.iif(total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue)), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + StringUtils.iif(taxValue.equals("0.00"), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_tax), "Tax") + "(" + tax_rate + "%):"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(taxValue, "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_salestotal), "Sales  ") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(billdata.getDeliveryfee()) == 0, "", (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr("" + StringUtils.txtToNum(billdata.getDeliveryfee()), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()))
                        + StringUtils.printFormatStr(StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        } else {
            taxValue = "0.00";
            if (StringUtils.txtToNum(billdata.getDeliveryfee()) == 0) {
                item_Total = ""
                        + (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum(taxValue))), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", (ppWidth - 20), 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay()))) + StringUtils.txtToNum(billdata.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            } else {
                item_Total = ""
                        + (StringUtils.iif((total_AllPrice == (total_AllPrice + StringUtils.txtToNum("0.00"))), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"), "R", (ppWidth - 20), 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + total_AllPrice, DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())))
                        + StringUtils.iif((StringUtils.isEmpty(billdata.getDiscount())), "",
                        (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.edit_disc_num2), "Disc") + ":"), "R", ppWidth - 20, 1, false)
                                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billdata.getDiscount())), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF()))
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_salestotal), "Sales  ") + ":"), "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", needpay), "R", 20, 2, false)
                        + StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_total), "Total") + ":"), "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + (StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billdata.getNeedpay()), needpay + "", billdata.getNeedpay()))))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(0);
            }
        }

        String paymentLine = "";

        boolean isPaidOut = ispaid > 0;
        if (isPaidOut) {

            paymentLine = (StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(this.context, paybytype, StringUtils.txtToInt(Para_f)) + ":", "R", ppWidth - 20, 1, false)
                    + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", paybymoney), DiSettings.AmountRoundType), "R", 20, 1, false)
                    + PrinterUtils.setPrinterLF());
            if (paybytype.equalsIgnoreCase("CASH") && changeamount > 0) {
                paymentLine += (StringUtils.printFormatStr((StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_change), "Change") + ":"), "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changeamount), "R", 20, 1, false)
                        + PrinterUtils.setPrinterLF());
            }
        }
        if (billdata.getOrdtype() == null) {
            billdata.setOrdtype("HERE");
        }

        String credcard = "";
        if (billdata.getOrdtype().toUpperCase().equals("DELIVERY")) {
            credcard = "".equals(StringUtils.ifNull(customer.getCreditcard(), "")) ? "" : ""
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr(customer.getCreditcard(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF()
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr(customer.getCreditexpire(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF()
                    + StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false)
                    + StringUtils.printFormatStr(customer.getCreditcvv(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false)
                    + PrinterUtils.setPrinterLF();
        }

        Login login = DiApplication.getLogin();
        String server = "";
        if (login != null) {
            server = login.username;
        }
        String tipgude = "";
        String[] tipParts = new String[]{};
        String tipgudeText = "";

        // tip guide setting holds the three tip percentages separated by '%'
        if (StringUtils.isNotEmpty(DiSettings.getInfo("tipguide"))) {
            tipgude = DiSettings.getInfo("tipguide");
            tipParts = tipgude.split("%");
        }

        String tipRate2 = tipParts[1].replaceAll("\r\n", "");
        String tipRate3 = tipParts[2].replaceAll("\r\n", "");

        tipgudeText += "\n" + "Tip Guide:";
        tipgudeText += "\n( ) " + tipParts[0] + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipParts[0]) / 100) + "=" + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipParts[0]) / 100 + 1));
        tipgudeText += "\n( ) " + tipRate2 + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipRate2) / 100) + "=" + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipRate2) / 100 + 1));
        tipgudeText += "\n( ) " + tipRate3 + "%  +  " + StringUtils.formatv("#0.00", (total_AllPrice + StringUtils.txtToNum(taxValue)) * StringUtils.txtToNum(tipRate3) / 100) + "=" + StringUtils.formatv("#0.00", ((total_AllPrice + StringUtils.txtToNum(taxValue)) * (StringUtils.txtToNum(tipRate3) / 100 + 1)));

        String tip = tipgudeText + "\n"
                + StringUtils.iif(Para_f.equals("1"), this.context.getString(R.string.print_bill_server), "Server") + ":"
                + server + "   "
                + (new SimpleDateFormat("MM/dd HH:mm")).format(new Date());

        tip += "\n" + "\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", ppWidth, 1, false);
        tip += "\n";
        tip += "\n";
        tip += "\n";
        tip += "\n";
        tip += "\n";
        try {
            setBill_text_full_03w = ""
                    + header
                    + isPaid
                    + billLine
                    + TelLine
                    + CrNameLine
                    + CraddressLine
                    + MarktxtLine
                    + pickdelitime
                    + table_ordno
                    + lineStr
                    + item_title
                    + item_text
                    + lineStr
                    + item_Total
                    + paymentLine;
            // card details are kept out of the log
            Log.i("asd", setBill_text_full_03w);
            Log.i("asd", setBill_text_full_03w);
            setBill_text_full_03w += credcard;

        } catch (Exception e) {
            e.printStackTrace();
        }

        hp.close();
        cp.close();
        bill_text_full_03w[0] = setBill_text_full_03w;

        bill_text_full_03w[1] = tip + CutPageCommand(printSelect);//剪页命令
        return bill_text_full_03w;
    }

}
