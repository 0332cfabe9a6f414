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
 * Builds cashier bill text with embedded printer control codes. context must be set before use,
 * since it opens the database helpers and reads string resources.
 */
public class SetPrintData {

    Context context;


    /**
     * Returns two strings: [0] is the full bill, and [1] is always "".
     */
    public String[] PrintOrderDataPayCashier2333(SetPrintDataUtils.PrinterSelect printerSelect, String orid, String tableNo,
                                                 int printCount, String indexCode, double change,
                                                 double tip, List<Order> fdlist, String indexType, String curid, boolean only_english) throws TcpException {

        // The global only_english setting forces English; the argument can only turn English on,
        // never off.
        only_english = DiSettings.only_english ? true : only_english;
        String[] print_data = new String[2];
        DoBusinessOpenHelper dBHelper = new DoBusinessOpenHelper(context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
        Customer customer = new Customer();
        boolean paperwidth2 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // SNBC USB guest printing always uses 38 columns, overriding the configured width.
        if (DiSettings.guest_snbc_usb_print) ppWidth = 38;
        String set_simple = "0";
        String set_language = "0";
        // Only for the network printer, font and language come from the printer numbered "R". An
        // empty value falls back to "0", and "1" switches on simple font mode or localized labels
        // below.
        if (printerSelect.name().equals("netprinter")) {
            InformationLoginOpenHelper ilHelper1 = new InformationLoginOpenHelper(context);
            Printer Printer1 = ilHelper1.findPrinterByNumber("R");
            ilHelper1.close();
            set_simple = StringUtils.isEmpty(Printer1.getFont()) ? "0" : Printer1.getFont();
            set_language = StringUtils.isEmpty(Printer1.getLang()) ? "0" : Printer1.getLang();
        }

        String dz_company = "", dz_address = "", dz_phone = "", dz_fax = "";
        String printer_data = "";
        // For SNBC USB this is a plain line feed; otherwise it is ESC @, the ESC/POS initialize
        // command. It is appended after each item row, so font modes set inside the row do not
        // carry into the next one.
        String backcolor_format = DiSettings.guest_snbc_usb_print ? PrinterUtils.setPrinterLF() : "" + (char) 27 + '@';
        Bill order = new Bill();
        // Both branches load the bill. The customer is looked up by phone only when not
        // auto-connected; otherwise it stays a fresh Customer, which feeds markTxt.
        if (DiSettings.Auto_Connect_Server) {
            order = dBHelper.selectOrder(orid);
        } else {
            order = dBHelper.selectOrder(orid);
            customer = customerOpenHelper.findCustomerByIdnumber(order.getCrtel());
        }

        // The delivery fee is blanked for every order type but DELIVERY before any totals read it.
        if(!"DELIVERY".equalsIgnoreCase(order.getOrdtype())){
            order.setDeliveryfee("");
        }
        dz_company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        dz_company += PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();
        dz_address = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        dz_phone = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        dz_fax = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");

        dz_fax += "\n";

        String top_line = (!StringUtils.isEmpty("") ? PrinterUtils.setWFont(1) + StringUtils.printFormatStr("", "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) : "");
        // TOGO and DELIVERY bills get two extra blank lines before the customer block.
        String shop_lf = (order.getOrdtype() != null && (order.getOrdtype().equals("TOGO") || order.getOrdtype().equals("DELIVERY")) ? PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() : "");
        String crname = (!StringUtils.isEmpty(order.getCrname())) ? PrinterUtils.setWFont(1) + StringUtils.printFormatStr(order.getCrname(), "L", ppWidth - 28, 2, true) : "";
        String crtel = "";
        // The line feed that ends the name line comes from here. With a name but no phone, a bare
        // line feed closes it.
        if (!StringUtils.isEmpty(order.getCrtel())) {
            crtel = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(order.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        } else if (!StringUtils.isEmpty(order.getCrname())) crtel += PrinterUtils.setPrinterLF();
        String craddress = "";
        if (!StringUtils.isEmpty(order.getCraddress())) {
            craddress += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(order.getCraddress(), "L", ppWidth - 10, 2, false) + PrinterUtils.setWFont(0);
            craddress += PrinterUtils.setPrinterLF();
        }

        String markTxt = "";
        // The customer note uses a fixed 40-column width rather than ppWidth.
        if (!StringUtils.isEmpty(customer.getMarktxt())) {
            markTxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        }

        //Pickup/delivery time
        String OrderPickupTime = "";
        // DELIVERY and PICKUP have their own labels; every other order type with a time uses the
        // to-go label.
        if (order.getOrdtype() != null && !StringUtils.isEmpty(order.getPickdelitime())) {
            String pickdeliType;
            if (order.getOrdtype().equals("DELIVERY")) {
                pickdeliType = context.getString(R.string.print_bill_deliverytime);
            } else if (order.getOrdtype().equals("PICKUP")) {
                pickdeliType = context.getString(R.string.print_bill_pickuptime);
            } else {
                pickdeliType = context.getString(R.string.print_bill_togotime);
            }
            OrderPickupTime = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickdeliType + ": ", "L", 8, 2, false);
            OrderPickupTime += StringUtils.printFormatStr(order.getPickdelitime(), "L", ppWidth - 10, 2, false) + PrinterUtils.setPrinterLF();
        }

        // tableNo must not be null. "XX" prints the to-go label, a value longer than 3 characters
        // is space-padded, and anything else gets a "Tab: " prefix.
        String tableno1 = (StringUtils.iif("XX".equalsIgnoreCase(tableNo), StringUtils.PrintOrderTypeLabel(context, "To go"), StringUtils.iif(tableNo.length() > 3, " " + tableNo + " ", "Tab: " + tableNo)));
        // print_no_tabno hides the table label, but never the to-go label.
        if (!"XX".equalsIgnoreCase(tableNo) && DiSettings.print_no_tabno) {
            tableno1 = "";
        }
        // the label is printed in double width
        int tableno1Width = tableno1.length() * 2;
        tableno1 = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tableno1, "L", tableno1Width, 2, false);
        // The middle field gets what remains after the label and the 16 date columns. Example: at
        // 38 columns with "Tab: 12", 38 - 14 - 16 = 8.
        tableno1 += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(orid, 4)), "L", ppWidth - tableno1Width - 16, 2, false);
        tableno1 += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 16, 1, false)
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        String lines = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // A 15-dash rule right-aligned under the amount column.
        String lines1 = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        String infotop = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
        String resumionBack = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();


        String packetInformation = "";
        String orderInfo = "";
        double packetMoney = 0;
        double totalPrice = 0;

        for (Order ofd : fdlist) {
            // Lines whose boxeng contains ",,,Auto" are never printed as items and add nothing to
            // packetMoney or totalPrice. They become label/amount rows inside the totals block.
            // getBoxeng() must not be null.
            if (ofd.getBoxeng().contains(",,,Auto")) {
                if (ofd.getDesen() != null && ofd.getDesen().length() > 18)
                {
                    packetInformation += StringUtils.printFormatStr(ofd.getDesen() + ":", "R", ppWidth - 8, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", ofd.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                }else
                {
                    packetInformation += StringUtils.printFormatStr(ofd.getDesen() + ":", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", ofd.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

                }
                continue;
            }
            // Upgrade-drink lines are dropped from both print and totals, unless their menuguid is
            // null or "discount".
            if (StringUtils.ifNull(ofd.getDesen(), "").toLowerCase().contains("upgrade drink")
                    && ofd.getMenuguid() != null && !ofd.getMenuguid().equals("discount")) {
                continue;
            }

            if ((ofd.getQty() <= 0.0))
                continue;
            double price = ofd.getAllprice();
            // The stored beiFen price replaces a smaller positive allprice for display and totals.
            // Example: allprice 8.00 with beiFen 10.00 prints 10.00. A zero allprice stays zero,
            // so its price column is left blank.
            if (ofd.getBeiFen_price() > ofd.getAllprice() && ofd.getAllprice() > 0) {
                price = ofd.getBeiFen_price();
            }

            String pref = StringUtils.iif(!ofd.prefEn().trim().equals(""), ofd.prefEn(), ofd.prefCh());
            String prefCh = StringUtils.iif(!ofd.prefCh().trim().equals(""), ofd.prefCh(), "");
            if (pref.equals(prefCh)) prefCh = "";

            if (prefCh != null && prefCh.length() > 0 && (prefCh.substring(0, 1).equals(",") && pref.contains(prefCh)))
                prefCh = "";

            String newmenuname = pref.toUpperCase();
            String newprefch = prefCh.toUpperCase();
            String menuname = newmenuname;
            String prefch = newprefch;

            String prefeng1 = "";
            String prefch1 = "";

            // Item names wrap at 28 columns for SNBC USB and 30 otherwise. The first piece stays
            // on the item row and the rest go on the indented lines below.
            String[] enext = StringUtils.printFormatStrArr(menuname, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
            String[] chext = StringUtils.printFormatStrArr(prefch, DiSettings.guest_snbc_usb_print ? 28 : 30, 1);

            if (enext.length > 1) {
                for (int j = 0; j < enext.length; j++) {
                    if (j == 0) {
                        continue;
                    }
                    prefeng1 += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(enext[j], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                }
            }

            if (chext.length > 1) {
                for (int j = 0; j < chext.length; j++) {
                    if (j == 0) {
                        continue;
                    }
                    prefch1 += PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 4, 1, false) + StringUtils.printFormatStr(chext[j], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                }
            }

            // Child items, those with a fatherguid, show a blank quantity when it is 1; "#0.#"
            // prints 1.5 as "1.5" and 2 as "2".
            String qty = StringUtils.iif(StringUtils.isEmpty(ofd.getFatherguid()), StringUtils.formatv("#0.#", ofd.getQty()), (ofd.getQty() == 1 ? " " : StringUtils.formatv("#0.#", ofd.getQty())));
            // The price is the right end of 10 spaces plus the amount, so it is right-aligned in
            // the columns left after 4 + name width. The second-language line depends on the
            // global only_english setting, not the parameter.
            String itemLine = (StringUtils.printFormatStr(qty, "L", 4, 1, false) + StringUtils.printFormatStr(menuname, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                    + StringUtils.iif(price == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price), ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                    + prefeng1 + PrinterUtils.setPrinterLF()
                    + ((DiSettings.only_english) ? "" : (prefch.equals("") ? "" : StringUtils.printFormatStr("    ", "L", 4, 1, false) + PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(prefch, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWHFont(0) + StringUtils.printFormatStr("    ", "R", ppWidth - 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false)) + prefch1)
                    + StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), backcolor_format));


            // The empty branch is deliberate. When discaftertax is "0", a discount line with no
            // positive discprice stays out of packetMoney, the tax base, but is still counted in
            // totalPrice.
            if (("0".equals(DiSettings.getInfo("discaftertax")) && StringUtils.txtToNum(StringUtils.ifNull(ofd.getDiscprice() + "", "0")) <= 0) && StringUtils.ifNull(ofd.getCode(), "").equals("discount")) {
            } else {
                packetMoney += price;
            }
            totalPrice += price;

            // These lines still count in packetMoney and totalPrice even though their item row is
            // not printed.
            if (DiSettings.pr_no_iit && isiit(ofd, fdlist))
                continue;
            orderInfo += itemLine;

        }

        String formulastr = Information.getInstance().getTaxrate();
        double newprice = 0;
        // newprice walks every line in fdlist, including auto summary lines, skipped upgrade
        // drinks and zero-quantity items. It adds each line's allprice plus its taxmv, and drops
        // taxmv for negative lines. Example: 10.00 with 0.80 tax plus a -2.00 discount with -0.16
        // tax gives 8.80.
        for (int i = 0; i < fdlist.size(); i++) {
            double taxaddmoney1 = fdlist.get(i).getAllprice();
            newprice += taxaddmoney1 + StringUtils.txtToNum(StringUtils.iif(taxaddmoney1 < 0, "0.00", fdlist.get(i).getTaxmv() + ""));
        }
        String cash_info = "";

        if (order.getHasTax() == 1) {
            String taxMv = OrderDao.findBillTaxMvById(orid);
            // A stored bill tax wins. Otherwise tax is formulastr percent of packetMoney, for
            // example 20.00 at "8" gives 1.60.
            if (taxMv.equals("")) {
                taxMv = StringUtils.formatv("#0.00", 0.01 * (packetMoney * StringUtils.txtToNum(formulastr)));
            } else {
                taxMv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxMv));
            }
                // This branch always prints English labels; set_language is not consulted.
                if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                    // The subtotal row appears only when the tax adds something, since totalPrice
                    // equals totalPrice plus taxMv only when the tax is zero.
                    cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum(taxMv)),
                            "", StringUtils.printFormatStr("Sub Total:", "R", ppWidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                            StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                    + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + packetInformation
                            + StringUtils.iif("0.00".equals(taxMv), "", StringUtils.printFormatStr("Tax" + "(" + formulastr + "%):", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxMv, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + PrinterUtils.setWFont(1)
                            + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
                            + StringUtils.printFormatStr("Cash TTL:", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                            + StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "");
                    cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                } else {
                    // Sales shows newprice. Cash TTL is needpay when set, else newprice, and the
                    // delivery fee is printed but not added to it.
                    cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum(taxMv)),
                            "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                    StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                            StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                    + PrinterUtils.setPrinterLF())
                            + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + packetInformation
                            + StringUtils.iif("0.00".equals(taxMv), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + formulastr + "%):", "R", ppWidth - 20, 1, false)
                            + StringUtils.printFormatStr(taxMv, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                            + PrinterUtils.setWFont(1)
                            + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", newprice), "R", 20, 2, false)
                            + PrinterUtils.setPrinterLF()
                            + StringUtils.iif(StringUtils.txtToNum(order.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ppWidth - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(order.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                            + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                            + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                    cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
                }
        } else {
            if (StringUtils.txtToNum(order.getDeliveryfee()) == 0) {
                cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum("0.00")),
                        "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay()))) + StringUtils.txtToNum(order.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false);
                cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                cash_info += StringUtils.iif(totalPrice == (totalPrice + StringUtils.txtToNum("0.00")),
                        "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ppWidth - 20, 1, false) +
                                StringUtils.printFormatStr(StringUtils.formatv("#0.00",
                                        StringUtils.txtToNum(StringUtils.roundingOff(totalPrice + "", DiSettings.AmountRoundType))), "R", 20, 1, false)
                                + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(order.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(order.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ppWidth - 20, 1, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", newprice), "R", 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.iif(set_language.equals("1"), context.getString(R.string.print_bill_total), "Cash TTL") + ":", "R", ppWidth - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + newprice, order.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false);
                cash_info += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        }

        // credit_card_fee must parse as a number; null is treated as "0".
        String creditmainfee = PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("Credit Card Processing Fee:", "R", ppWidth - 14, 1, false)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00", Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee, "0"))), "R", 14, 1, false)
                + PrinterUtils.setPrinterLF();

        // Credit Card TTL is needpay when set, with no fee added. Otherwise it is newprice plus
        // credit_card_fee. Label and value take ppWidth - 16 and 15 columns.
        String creditcardInfo = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Credit Card TTL:", "R", ppWidth - 16 , 2, false)
                + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
                StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(order.getNeedpay()), "" + (newprice + Double.parseDouble(StringUtils.ifNull(DiSettings.credit_card_fee, "0"))), order.getNeedpay())))), DiSettings.AmountRoundType), "R", 15, 2, false) +
                StringUtils.iif(set_simple.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

        //Check number without leading zeros
        String cashCheckNo = "";
        // This assumes right(orid, 4) yields four characters, since the substrings below would
        // otherwise fail. It strips up to three leading zeros and keeps at least one digit: "0007"
        // becomes "7", "0042" becomes "42", "0105" becomes "105".
        cashCheckNo = StringUtils.right(orid, 4);
        if (cashCheckNo.substring(0, 3).equals("000")) {
            cashCheckNo = cashCheckNo.substring(3, 4) ;
        } else if (cashCheckNo.substring(0, 2).equals("00")) {
            cashCheckNo = cashCheckNo.substring(2, 4)  ;
        } else if (cashCheckNo.substring(0, 1).equals("0")) {
            cashCheckNo = cashCheckNo.substring(1, 4)  ;
        }

        cashCheckNo = getArNum(cashCheckNo)+ cashCheckNo;
        // The check number is enlarged, so it is centred in 16 columns rather than ppWidth.
        String CashVouch = StringUtils.printFormatStr(only_english ? "Pay Credit Card with Check #" : "\u4FE1\u7528\u5361\u652F\u4ED8\u8CEC\u55AE\u865F", "C", ppWidth, 1, false)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWHFont(2) + StringUtils.printFormatStr(" "+cashCheckNo+" ", "C", 16, 1, false) + PrinterUtils.setWHFont(0);

        String cash_text = "";
        String pay_text = "";

        if (only_english) {
            cash_text = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Cash leave on table ok", "L", ppWidth, 1, false) + PrinterUtils.setWFont(0);
            pay_text = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Please use Kiosk to pay", "L", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        } else {
            cash_text = PrinterUtils.setWHFont(1) + StringUtils.printFormatStr("支付現金請留桌上", "L", ppWidth, 1, false) + PrinterUtils.setWHFont(0) + backcolor_format;
            pay_text = PrinterUtils.setWHFont(1) + StringUtils.printFormatStr("信用卡請自助點擊卡支付", "L", ppWidth, 1, false) + PrinterUtils.setWHFont(0) + backcolor_format;
        }


        Login login = DiApplication.getLogin();
        String logUser = "";
        if (login != null) {
            logUser = login.username;
        }
        backcolor_format = StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), backcolor_format);
        String bottomdata = backcolor_format + PrinterUtils.setWHFont(0) + StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF() + PrinterUtils.setWHFont(0);

        // Assembly order is header, customer, table line, item table, totals, card fee section,
        // then the check voucher.
        try {
            printer_data = dz_company + dz_address + dz_phone + dz_fax + top_line + shop_lf
                    + crname + crtel + craddress + markTxt + OrderPickupTime
                    + tableno1 + lines + infotop + lines + orderInfo + lines1 + cash_info + cash_text + bottomdata + creditmainfee + creditcardInfo + pay_text + resumionBack + CashVouch + resumionBack;

            // pr_no_detail drops the column header, item rows and the short rule, and keeps the
            // totals.
            if (DiSettings.pr_no_detail) {
                printer_data = dz_company + dz_address + dz_phone + dz_fax + top_line + shop_lf
                        + crname + crtel + craddress + markTxt + OrderPickupTime
                        + tableno1 + lines + cash_info + cash_text + bottomdata + creditmainfee + creditcardInfo + pay_text + resumionBack + CashVouch + resumionBack;
            }
            Log.i("asd",printer_data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        dBHelper.close();
        customerOpenHelper.close();
        // Index 1 is always empty.
        print_data[0] = printer_data;
        print_data[1] = "";

        return print_data;
    }

}
