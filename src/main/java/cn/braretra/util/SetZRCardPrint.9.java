package cn.braretra.util;

import android.content.Context;
import android.util.Log;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.ZrCard;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SetZRCardPrint {
    Context context;

    /**
     * Builds the full card-sale receipt as one printer string: header, dish lines, totals from the
     * stored bill, card details, signature area and tip guide.
     */
    public String SendCardSignatureAndDish(ZrCard zrcard, String tablenum, String checknum, List<Order> orderlist, String signature, String amounttip, String amountall, String amounttomoney, String crtel, String crname, String signlog, String termslog) {
        boolean ifSavePaper = DiSettings.paperwidth40;
        int width = DiSettings.ppWidth;
        // The SNBC USB guest printer uses a fixed 38-column line instead of ppWidth.
        if (DiSettings.guest_snbc_usb_print) {
            width = 38;
        }
        String companyLine = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", width, 2, false) + "\n" + PrinterUtils.setPrinterLF());
        // Fax is printed only when it is non-empty and differs from phone.
        String infoLines = PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", width, 1, false) + "\n") + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", width, 1, false) + "\n") + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", width, 1, false) + "\n")) + "\n";
        // A tablenum of "XX" blanks both the TBL label and the number. Only the last four
        // characters of checknum are printed, and the time shown is the print time.
        String tableLine = StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum), "", "TBL:"), "L", 6, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum), "", tablenum), "L", 20, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.right(checknum, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       " + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();
        String lineStr = StringUtils.getLineStr("-", width) + PrinterUtils.setPrinterLF();
        String extData = zrcard.getExtData();
        String entryMode = "";
        if (extData != null && extData.contains("PLEntryMode>")) {
            try {
                // 12 is the length of "PLEntryMode>", so ext starts just after the tag and
                // entryMode is the text up to the next "<". If no "<" follows, substring throws,
                // the catch logs it, and ENTRY prints empty. Codes outside 0–5 print as they are.
                String ext = extData.substring(extData.indexOf("PLEntryMode>") + 12, extData.length());
                Log.i("text", "ext:" + ext);
                entryMode = ext.substring(0, ext.indexOf("<"));
                Log.i("text", "entryStr:" + entryMode);
                if (entryMode.equals("0")) {
                    entryMode = "Manual";
                } else if (entryMode.equals("1")) {
                    entryMode = "Swipe";
                } else if (entryMode.equals("2")) {
                    entryMode = "Contact less";
                } else if (entryMode.equals("3")) {
                    entryMode = "Scanner";
                } else if (entryMode.equals("4")) {
                    entryMode = "Chip";
                } else if (entryMode.equals("5")) {
                    entryMode = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String dashLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Qty takes 5 columns and Name 28, and Amount gets the rest. For example, a width of 42
        // leaves 9.
        String columnTitles = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", width - 33, 1, false) + PrinterUtils.setPrinterLF();
        String autoLines = "";
        String dishLines = "";
        double nopricetotal = 0.0;
        double allpriceToCard = 0.0;

        for (Order order : orderlist) {
            // Lines tagged ",,,Auto" are not listed as dishes or added to nopricetotal. They print
            // in the taxed totals block after Disc, through autoLines.
            if (order.getBoxeng().contains(",,,Auto")) {
                // Labels of up to 18 characters get a width-20 label column and a 20-wide amount.
                // Longer labels take width-8 so more of the label fits beside an 8-wide amount.
                if (order.getDesen() == null || order.getDesen().length() <= 18) {
                    autoLines = autoLines + StringUtils.printFormatStr(order.getDesen() + ":", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                } else {
                    autoLines = autoLines + StringUtils.printFormatStr(order.getDesen() + ":", "R", width - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                }
            } else if (!StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") || order.getMenuguid() == null || order.getMenuguid().equals("discount")) {
                double price;
                // The getBeiFen_price value is shown and summed only when it exceeds a positive
                // getAllprice. A zero or negative allprice always prints as is.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0.0) {
                    price = order.getBeiFen_price();
                } else {
                    price = order.getAllprice();
                }
                String prefOrderName = DiApplication.prefOrderName(order, false);
                int nameWidth = DiSettings.guest_snbc_usb_print ? 28 : 30;
                // Names longer than nameWidth are split. The first piece goes on the dish line,
                // and each further piece goes on its own line, indented 5 and padded to the full
                // width.
                String[] nameParts = StringUtils.printFormatStrArr(prefOrderName, nameWidth, 1);
                String extraNameLines = "";
                if (nameParts.length > 1) {
                    String wrapped = "";
                    for (int i = 0; i < nameParts.length; i++) {
                        if (i != 0) {
                            wrapped = wrapped + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(nameParts[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", (width - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                    extraNameLines = wrapped;
                }
                // A child line (non-empty fatherguid) with qty 1 shows a blank quantity. A zero
                // price prints nothing. The sauce line is added only for device type 15.
                String dishLine = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1.0 ? " " : StringUtils.formatv("#0.#", order.getQty())), "L", 5, 1, false) + PrinterUtils.setWFont(0) + StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) + StringUtils.iif(price == 0.0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price), (width - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + extraNameLines + StringUtils.iif(order.getDiscprice() > 0.0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", width, 1, false), "") + StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "") + PrinterUtils.setPrinterLF();
                // allpriceToCard is the tax base when no stored tax exists. A line is left out of
                // it only when discaftertax is "0", the line has no positive discprice, and its
                // code is "discount".
                if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0.0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                    allpriceToCard += price;
                }
                nopricetotal += price;
                // Lines hidden by pr_no_iit have already been added to nopricetotal and
                // allpriceToCard above, so totals still include them.
                if (!(DiSettings.pr_no_iit && isiit(order, orderlist))) {
                    dishLines = dishLines + dishLine;
                }
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double sorgprice = 0.0;
        double total = 0.0;
        // The printed total is built from getAllprice, not from the display price above. getTaxmv
        // is added only for non-negative lines, and the CRV sum is added afterwards.
        for (int i = 0; i < orderlist.size(); i++) {
            total += orderlist.get(i).getAllprice();
            double allprice = orderlist.get(i).getAllprice();
            total += StringUtils.txtToNum(StringUtils.iif(allprice < 0.0, "0.00", "" + orderlist.get(i).getTaxmv()));
            try {
                sorgprice += orderlist.get(i).getCrvprice();
            } catch (Exception e) {
                // an item without a CRV price adds nothing
            }
        }
        // Only a positive CRV sum is added, so negative CRV values never lower the total.
        if (sorgprice > 0) {
            total += sorgprice;
        }

        String fee = "";
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                // card_fee_bfb is a percentage of total and is floored to two decimals. For
                // example, 3 of 25.99 is 0.7797, which prints as Fee 0.77. The fee is added to
                // total only after it is computed, so it is not part of its own base.
                double parseDouble = (Double.parseDouble(DiSettings.card_fee_bfb) * total) / 100;
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMaximumFractionDigits(2);
                // A grouping size of 0 keeps separators out of the formatted number, so the
                // Double.parseDouble below can read it back.
                decimalFormat.setGroupingSize(0);
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                fee = decimalFormat.format(parseDouble);
                fee = StringUtils.formatv("#0.00", Double.parseDouble(fee));
                total += Double.parseDouble(fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Customer();
        DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(this.context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(this.context);
        Bill selectOrder;
        if (DiSettings.Auto_Connect_Server) {
            selectOrder = doBusinessOpenHelper.selectOrder(checknum);
        } else {
            selectOrder = doBusinessOpenHelper.selectOrder(checknum);
            customerOpenHelper.findCustomerByIdnumber(selectOrder.getCrtel());
        }
        // Clearing the fee for non-delivery orders sends them to the no-delivery branches and
        // suppresses the Delivery line.
        if (!"DELIVERY".equalsIgnoreCase(selectOrder.getOrdtype())) {
            selectOrder.setDeliveryfee("");
        }
        String totalsBlock;
        if (selectOrder.getHasTax() == 1) {
            String taxMv;
            try {
                // A stored tax for the check takes priority. If the lookup fails or returns empty,
                // tax is allpriceToCard × taxrate% instead: 20.00 × 8.25 × 0.01 = 1.65.
                taxMv = OrderDao.findBillTaxMvById(checknum);
            } catch (Exception e) {
                e.printStackTrace();
                taxMv = "";
            }
            // This value comes out of formatv, so the "0.00" test below can detect a zero tax by
            // string comparison.
            String taxAmount = taxMv.equals("") ? StringUtils.formatv("#0.00", allpriceToCard * StringUtils.txtToNum(taxrate) * 0.01d) : StringUtils.formatv("#0.00", StringUtils.txtToNum(taxMv));
            if (StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d) {
                // The Sub Total line is left out when adding the tax leaves nopricetotal
                // unchanged, which happens when taxAmount is zero. For example, a subtotal of
                // 20.00 with 1.65 tax prints it; with 0.00 tax it does not.
                totalsBlock = StringUtils.iif(nopricetotal == nopricetotal + StringUtils.txtToNum(taxAmount), "", StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + autoLines
                        + StringUtils.iif(taxAmount.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxAmount, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d, "", StringUtils.printFormatStr("Delivery:", "R", width - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(selectOrder.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(fee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", width - 20, 1, false) + StringUtils.printFormatStr(fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))
                        + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // This branch prints the computed total as Sales, then Delivery and Fee. Total
                // still comes from getNeedpay when that is set. Tax prints here without
                // roundingOff.
                totalsBlock = StringUtils.iif(nopricetotal == nopricetotal + StringUtils.txtToNum(taxAmount), "", StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + autoLines
                        + StringUtils.iif(taxAmount.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", width - 20, 1, false) + StringUtils.printFormatStr(taxAmount, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Sales  :", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d, "", StringUtils.printFormatStr("Delivery:", "R", width - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(selectOrder.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(fee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", width - 20, 1, false) + StringUtils.printFormatStr(fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d) {
            // With no tax the comparison adds zero, so it is equal for any finite subtotal and
            // this Sub Total line stays empty.
            String subTotalLine = nopricetotal == nopricetotal + StringUtils.txtToNum("0.00") ? "" : StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            String upToDisc = subTotalLine + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1) + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());

            // Total uses the bill's needpay when it is non-empty, otherwise the computed total,
            // and then AmountRoundType rounding.
            totalsBlock = upToDisc + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay()))) + StringUtils.txtToNum(selectOrder.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            String subTotalLine = nopricetotal == nopricetotal + StringUtils.txtToNum("0.00") ? "" : StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            String upToSales = subTotalLine + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Sales  :", "R", width - 20, 1, false);

            totalsBlock = upToSales + StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 20, 2, false) + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String crNameLine = StringUtils.isEmpty(selectOrder.getCrname()) ? "" : PrinterUtils.setWFont(1) + StringUtils.printFormatStr(selectOrder.getCrname(), "L", width - 28, 2, true);
        String crInfo = StringUtils.isEmpty(selectOrder.getCrtel()) ? !StringUtils.isEmpty(selectOrder.getCrname()) ? crNameLine + PrinterUtils.setPrinterLF() : "" : PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(selectOrder.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        String phone = "";
        try {
            phone = "" + crtel;
            // A leading "1" is dropped before formatting. For example, "12345678901" becomes
            // "2345678901" and then "234-567-8901". An empty crtel makes substring throw, so phone
            // stays empty.
            if (phone.substring(0, 1).equals("1")) {
                phone = phone.substring(1, phone.length());
            }
            if (phone.length() > 9) {
                phone = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6, phone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone and name print in double width and height only when tablenum is "XX", meaning
        // there is no table.
        String phoneLine = "XX".equalsIgnoreCase(tablenum) ? StringUtils.iif(StringUtils.isEmpty(phone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(phone, "L", width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()) : "";
        String nameLine = "XX".equalsIgnoreCase(tablenum) ? StringUtils.iif(StringUtils.isEmpty(crname), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(crname, "L", width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()) : "";
        // REF and APPROVAL both print getAuthCode. Card type is left out when empty or "1".
        String cardBlock = StringUtils.printFormatStr("REF #: " + zrcard.getAuthCode(), "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(zrcard.getCardType()) || "1".equals(zrcard.getCardType()), "", StringUtils.printFormatStr(zrcard.getCardType(), "L", 10, 1, false)), "L", 26, 1, false)
                + StringUtils.printFormatStr("  XXXX-" + zrcard.getBogusAccountNum(), "L", 20, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("ENTRY: " + entryMode, "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("MID:   " + DiSettings.getInfo("MID"), "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   " + zrcard.getAuthCode(), "L", 40, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // getRequestedAmount is scaled by 0.01, so 2500 prints as 25.00. That value goes through
        // NubmerUtils.sub with amounttomoney before being shown as Amount.
        String amountBlock = PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(Double.valueOf(StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d), Double.valueOf(StringUtils.txtToNum(amounttomoney))).doubleValue()), "R", 10, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0);
        String tipsWritten = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(amounttomoney)), "R", 10, 1, false);
        String tipsBlank = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width - 22);
        // With a positive amounttomoney, Tips and Total are printed as figures. Otherwise blank
        // rules are printed for handwriting, each width-22 underscores wide.
        String signatureBlock = amountBlock + StringUtils.iif(StringUtils.txtToNum(amounttomoney) > 0.0d, tipsWritten, tipsBlank)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "")
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                + StringUtils.iif(StringUtils.txtToNum(amounttomoney) > 0.0d, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d), "R", 10, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width - 22))
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Signature:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width), signlog + PrinterUtils.setPrinterLF())
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(termslog), "", "  " + PrinterUtils.setPrinterLF() + termslog + PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF());
        String info = DiSettings.getInfo("tipguide");
        String[] strArr2 = new String[0];
        if (StringUtils.isNotEmpty(info)) {
            strArr2 = info.split("%");
        }
        String tipGuide = "";
        // At least three "%"-separated parts are needed, and only the first three are used. For
        // example, "15%18%20%" splits into 15, 18 and 20.
        if (strArr2.length >= 3) {
            // Line breaks between configured percentages are removed only from the printed label.
            String replaceAll = strArr2[1].replaceAll("\r\n", "");
            String replaceAll2 = strArr2[2].replaceAll("\r\n", "");
            // With 2500 requested and 18%, this shows a tip of 25.00 × 0.18 = 4.50 and a total of
            // 29.50.
            String firstTips = "\n   Tip Guide: [ ] " + strArr2[0] + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[0]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[0]) / 100.0d + 1.0d)) + PrinterUtils.setPrinterLF();
            String twoTips = firstTips + "              [ ] " + replaceAll + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[1]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[1]) / 100.0d + 1.0d)) + PrinterUtils.setPrinterLF();
            tipGuide = twoTips + "              [ ] " + replaceAll2 + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[2]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[2]) / 100.0d + 1.0d));
        }
        // The tip guide prints only on receipts with no signlog, where the customer fills in tip
        // and signature by hand.
        String tipGuideBlock = StringUtils.iif(StringUtils.isEmpty(signlog), tipGuide + "\n\n", "\n\n");
        doBusinessOpenHelper.close();
        customerOpenHelper.close();
        // The order of sections is fixed. resetPrint comes first so earlier font state does not
        // carry into the header.
        return PrinterUtils.resetPrint() + companyLine + infoLines + tableLine + nameLine + phoneLine + lineStr + columnTitles + lineStr + dishLines + dashLine + totalsBlock + cardBlock + signatureBlock + tipGuideBlock + CutPageCommand();
    }
}
