package cn.braretra.util;

import static cn.braretra.client.service.DiApplication.prefOrderName;
import static cn.braretra.util.PrinterUtils.setPrinterLF;
import static cn.braretra.util.PrinterUtils.setWFont;
import static cn.braretra.util.PrinterUtils.setWHFont;
import static cn.braretra.util.StringUtils.formatv;
import static cn.braretra.util.StringUtils.ifNull;
import static cn.braretra.util.StringUtils.iif;
import static cn.braretra.util.StringUtils.isEmpty;
import static cn.braretra.util.StringUtils.isNotEmpty;
import static cn.braretra.util.StringUtils.printFormatStr;
import static cn.braretra.util.StringUtils.right;
import static cn.braretra.util.StringUtils.roundingOff;
import static cn.braretra.util.StringUtils.txtToInt;
import static cn.braretra.util.StringUtils.txtToNum;

import android.content.Context;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SetPrintData {
    Context context;

    public String[]  SendCasioPrintOrderData(final SetPrintDataUtils.PrinterSelect printerSelect, final String orderid, final String crname, final int ispay, final String paiby, double paycash, double change, final List<Order> orders, boolean hideorderid, String tableno) throws TcpException {
        int ppWidth;
        DoBusinessOpenHelper chService = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerFac = new CustomerOpenHelper(context);
        ppWidth = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;
        Bill or = new Bill();
        if (DiSettings.Auto_Connect_Server) {
            or = chService.selectOrder(orderid);
        } else {
            or = chService.selectOrder(orderid);
        }
        Boolean dv = "DELIVERY".equalsIgnoreCase(or.getOrdtype());
        if (!dv) or.setDeliveryfee("");
        // subtotal is printed; taxableTotal is the base for the tax
        double subtotal = 0;
        double taxableTotal = 0;
        String title = iif(isEmpty(DiSettings.getInfo("company")), "", setWHFont(1) + printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + setPrinterLF()) + setWHFont(0) + setPrinterLF() +
                iif(isEmpty(DiSettings.getInfo("address")), "", printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n") +
                iif(isEmpty(DiSettings.getInfo("phone")), "", printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n") +
                iif(isEmpty(DiSettings.getInfo("fax")), "", printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n") + "\n";
        String header = "";
        String header1 = "";
        String header11 = "";
        String header2 = "";
        String header3 = "";
        String header4 = "";
        String header5 = "";
        String header6 = "";
        String header7 = "";
        switch (ispay) {
            case 0:
                header = "";
                break;
            case 1:
                header = context.getString(R.string.print_bill_paid);
                header = "***" + header + "***";
                header = iif(isEmpty(header), "", setWFont(1) + printFormatStr(header, "C", ppWidth, 2, false) + setPrinterLF() + setWFont(0));
                break;
        }
        if (or.getOrdtype() != null) {
            if (or.getOrdtype().equals("TOGO") || or.getOrdtype().equals("DELIVERY")) {
                header11 = setWFont(1) + setWFont(0) + setPrinterLF() + setPrinterLF();
            }
        }
        if (!StringUtils.isEmpty(or.getCrname())) {
            header2 = setWFont(1) + printFormatStr(or.getCrname(), "L", ppWidth - 28, 2, true);
        }
        if (!StringUtils.isEmpty(or.getCrtel())) {
            header3 = setWFont(1) + printFormatStr(StringUtils.FormatTel(or.getCrtel()), "L", 28, 2, false) + setPrinterLF();
        } else {
            if (!StringUtils.isEmpty(or.getCrname())) {
                header2 += setPrinterLF();
            }
        }
        if (!StringUtils.isEmpty(or.getCraddress())) {
            header4 = setWFont(1) + printFormatStr(or.getCraddress(), "L", ppWidth - 10, 2, false) + setWFont(0) + setPrinterLF() + setPrinterLF();
        }
        if (or.getOrdtype() != null) {
            if (!StringUtils.isEmpty(or.getPickdelitime())) {
                String timeLabel;
                if (or.getOrdtype().equals("DELIVERY")) {
                    timeLabel = context.getString(R.string.print_bill_deliverytime);
                } else if (or.getOrdtype().equals("PICKUP")) {
                    timeLabel = context.getString(R.string.print_bill_pickuptime);
                } else {
                    timeLabel = context.getString(R.string.print_bill_togotime);
                }
                header5 = setWFont(1) + printFormatStr(timeLabel + ": ", "L", 8, 2, false);
                header5 += printFormatStr(or.getPickdelitime(), "L", ppWidth - 10, 2, false) + setPrinterLF();
            }
        }
        header6 = setWFont(1) + setWFont(0) + printFormatStr(iif(hideorderid, "", context.getString(R.string.print_bill_guest) + ":" + tableno), "L", 10, 1, false)
                + setWFont(1) + printFormatStr("#" + right(orderid, 4), "R", 10, 2, false) + setWFont(0) + setPrinterLF();
        String line = StringUtils.getLineStr("-", ppWidth) + setPrinterLF();
        header = title + header + header11 + header2 + header3 + header4 + header5 + header6 + line;
        String header8 = printFormatStr(context.getString(R.string.print_bill_item_qty), "L", 5, 1, false) +
                printFormatStr(context.getString(R.string.print_bill_item_name), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)
                + printFormatStr(context.getString(R.string.print_bill_item_allprice), "R", (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF();
        header = header + header8;
        if (DiSettings.set_langs) {
            for (Order item : orders) {
                if (item.prefEn().equals(item.prefCh())) {
                    header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(0)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false));
                    header7 += printFormatStr(prefOrderName(item, false), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);

                    header7 += iif(item.getAllprice() == 0, "", right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                            iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") +
                            setWFont(0) + setPrinterLF();
                } else {
                    header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(0)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, 1, false));
                    header7 += printFormatStr(item.getDesen(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);
                    header7 += iif(DiSettings.set_simple_mode, printFormatStr(iif(item.getAllprice() == 0, "", formatv("#0.00", item.getAllprice())), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 2, false),
                            right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)));
                    String txtorderch = printFormatStr(item.getDesch(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false);
                    if (!txtorderch.equals("")) {
                        header7 += iif(txtorderch.equals(""), "", printFormatStr("", "L", 5, 1, false) + printFormatStr(item.getDesch(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), txtToInt(iif(DiSettings.set_simple_mode, "2", "1")), false));
                    }
                    header7 += iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") +
                            setWFont(0) + setPrinterLF();
                }
                header += header7;
                if ("0".equals(DiSettings.getInfo("discaftertax")) && txtToNum(ifNull(item.getDiscprice() + "", "0")) <= 0 && ifNull(item.getCode(), "").equals("discount")) {

                } else {
                    taxableTotal += item.getAllprice();
                }
                subtotal += item.getAllprice();

            }
        } else {
            for (Order item : orders) {
                header7 = (iif(DiSettings.set_simple_mode, setWFont(1), setWFont(1)) + printFormatStr(formatv("#0.#", item.getQty()), "L", 5, 1, false) +
                        printFormatStr(item.prefEn(), "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, true) +
                        iif(item.getAllprice() == 0, "",
                                right(StringUtils.getSpace(10) + formatv("#0.00", item.getAllprice()), (ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
                        iif(item.getDiscprice() > 0, setPrinterLF() + printFormatStr(Math.floor(item.getDiscprice() / item.getPrice()) + "/OFF -" + item.getDiscprice(), "R", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false), "") + setWFont(0) + setPrinterLF());

                header += header7;
                if ("0".equals(DiSettings.getInfo("discaftertax")) && txtToNum(ifNull(item.getDiscprice() + "", "0")) <= 0 && ifNull(item.getCode(), "").equals("discount")) {

                } else {
                    taxableTotal += item.getAllprice();
                }
                subtotal += item.getAllprice();

            }
        }

        String taxrate = Information.getInstance().getTaxrate();

        double salestotal = 0;
        for (int i = 0; i < orders.size(); i++) {
            salestotal += orders.get(i).getAllprice() + orders.get(i).getAllprice() * txtToNum(taxrate) * 0.01;
        }

        String reservaFour;
        if (or.getHasTax() == 1) {
            String billtaxmv = OrderDao.findBillTaxMvById(orderid);
            double vat;
            if (billtaxmv.equals("")) {
                vat = 0.01 * (taxableTotal * txtToNum(taxrate));
                reservaFour = formatv("#0.00", vat);
            } else {
                vat = txtToNum(billtaxmv);
                reservaFour = formatv("#0.00", vat);
            }
            if (txtToNum(or.getDeliveryfee()) == 0) {
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        iif(reservaFour.equals("0.00"), "", printFormatStr(context.getString(R.string.print_bill_tax) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + printFormatStr(reservaFour, "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        iif(txtToNum(or.getDeliveryfee()) == 0, "", printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(txtToNum(or.getDeliveryfee()) + "", "R", 20, 2, false) + setPrinterLF()) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", txtToNum(reservaFour) + subtotal + txtToNum(or.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            } else {
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        iif(reservaFour.equals("0.00"), "", printFormatStr(context.getString(R.string.print_bill_tax) + "(" + taxrate + "%):", "R", ppWidth - 20, 1, false) + printFormatStr(reservaFour, "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(formatv("#0.00", salestotal), "R", 20, 2, false) + setPrinterLF() +
                        iif(txtToNum(or.getDeliveryfee()) == 0, "", printFormatStr(context.getString(R.string.print_bill_deliveryfee) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(txtToNum(or.getDeliveryfee()) + "", "R", 20, 2, false) + setPrinterLF()) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", subtotal + txtToNum(reservaFour) + txtToNum(or.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            }
        } else {
            if (txtToNum(or.getDeliveryfee()) == 0) {
                reservaFour = "0.00";
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) + printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(roundingOff(formatv("#0.00", txtToNum(reservaFour) + subtotal), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);
            } else {
                reservaFour = "0.00";
                header1 = iif(subtotal == subtotal + txtToNum(reservaFour), "", printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", subtotal), "R", 20, 1, false) + setPrinterLF()) +
                        setWFont(1) +
                        printFormatStr(context.getString(R.string.print_bill_salestotal) + ":", "R", ppWidth - 20, 2, false) + printFormatStr(formatv("#0.00", salestotal), "R", 20, 2, false) +
                        printFormatStr(context.getString(R.string.print_bill_total) + ":", "R", ppWidth - 20, 2, false) +
                        printFormatStr(roundingOff(formatv("#0.00", subtotal + txtToNum(reservaFour)), DiSettings.AmountRoundType), "R", 20, 2, false) + setPrinterLF() + setWFont(0);

            }
        }

        header2 = "";
        if (ispay > 0) {
            header2 = printFormatStr(StringUtils.PrintPaybyLabel(context, paiby, 1) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(roundingOff(formatv("#0.00", paycash), DiSettings.AmountRoundType), "R", 20, 1, false) + setPrinterLF();
            if (paiby.equalsIgnoreCase("CASH")) {
                if (change > 0) {
                    header2 += printFormatStr(context.getString(R.string.print_bill_change) + ":", "R", ppWidth - 20, 1, false) + printFormatStr(formatv("#0.00", change), "R", 20, 1, false) + setPrinterLF();
                }
            }
        }

        String creditcard = "";
        if (or.getOrdtype() == null) {
            or.setOrdtype("HERE");
        }
        if (or.getOrdtype().toUpperCase().equals("DELIVERY")) {
            String creditCard, creditExpire, creditCVV;
            Customer customer = new Customer();
            customer = customerFac.findCustomerByIdnumber(or.getCrtel());
            if (!"".equals(ifNull(customer.getCreditcard(), ""))) {
                creditCard = customer.getCreditcard();
                creditExpire = customer.getCreditexpire();
                creditCVV = customer.getCreditcvv();
                creditcard += printFormatStr(context.getString(R.string.credit_dialog_car) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditCard, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF() +
                        printFormatStr(context.getString(R.string.credit_dialog_expire) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditExpire, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF() +
                        printFormatStr(context.getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16, false) +
                        printFormatStr(creditCVV, "L", (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false) + setPrinterLF();
            }
        }
        String menssage = DiSettings.getInfo("tipguide");
        String[] m = new String[0];
        if (isNotEmpty(menssage)) {
            m = menssage.split("%");
        }
        // The tip guide lines are worked out here but are not printed.
        if (m.length > 2) {
            String m1 = m[1].replaceAll("\r\n", "");
            String m2 = m[2].replaceAll("\r\n", "");
            String tipGuide = "\n" + "Tip Guide:" + "\n" + "( ) " + m[0] + "%  +  " + formatv("#0.00", ((subtotal + txtToNum(reservaFour)) * txtToNum(m[0])) / 100) + "=" + formatv("#0.00", (txtToNum(reservaFour) + subtotal) * ((txtToNum(m[0]) / 100) + 1));
            tipGuide = tipGuide + "\n" + "( ) " + m1 + "%  +  " + formatv("#0.00", ((txtToNum(reservaFour) + subtotal) * txtToNum(m1)) / 100) + "=" + formatv("#0.00", (txtToNum(reservaFour) + subtotal) * ((txtToNum(m1) / 100) + 1));
            tipGuide = tipGuide + "\n" + "( ) " + m2 + "%  +  " + formatv("#0.00", ((txtToNum(reservaFour) + subtotal) * txtToNum(m2)) / 100) + "=" + formatv("#0.00", (subtotal + txtToNum(reservaFour)) * ((txtToNum(m2) / 100) + 1));
        }

        Login login = DiApplication.getLogin();
        String userid = "";
        if (login != null)
            userid = login.userid;
        header3 = menssage + "\n" + (context.getString(R.string.print_bill_server) + ":" + userid + "   " + new SimpleDateFormat("MM/dd HH:mm").format(new Date())) + "\n\n";
        header3 += printFormatStr(Information.getInstance().getMessage(), "C", ppWidth, 1, false) + "\n\n\n\n\n";

        try {
            header = header + line + header1 + header2;
            // card details are added after logging so they never reach the log
            Log.i("asd", header);
            Log.i("asd", header);
            header = header + creditcard;
        } catch (Exception e) {
            e.printStackTrace();

        }
        chService.close();
        customerFac.close();
        String[] costring = new String[2];
        costring[0] = header;

        costring[1] = header3 + SetPrintData.CutPageCommand(printerSelect);
        return costring;

    }

}
