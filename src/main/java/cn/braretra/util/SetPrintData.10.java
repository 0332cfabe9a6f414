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

/**
 * Builds the guest bill as one printer-ready string of text and font-control sequences, laid out
 * for a line that is ipWit characters wide.
 */
public class SetPrintData {
	Context context;

	/**
	 * Returns a two-element array: [0] is the bill text and [1] is always "\n". If building the
	 * final string throws, [0] is "". listi, edstatis and pay_type must be non-null, because they
	 * are iterated or have methods called on them without a check.
	 */
	public String[] SendNetPrintOrderData0807(SetPrintDataUtils.PrinterSelect printi, String openteble_id,
											  String edstatis, int tabstart, String pay_type, double shoule_pay, double amt,
											  List<Order> listi, boolean b_staf, String DISC_reason, PaymentResponse paymentResponse,
											  String tips_amount, String textor, String textname, String textttok,
											  String creditInfo, String operatorName) throws TcpException {
		DoBusinessOpenHelper dbh = new DoBusinessOpenHelper(context);
		CustomerOpenHelper cdb = new CustomerOpenHelper(context);
		Customer cust = new Customer();
		boolean b_tx = false;
		int ipWit = DiSettings.ppWidth;
		if(DiSettings.paperwidth40){
			b_tx=true;
		}
		// The guest USB printer always uses 38 columns, whatever ppWidth says. Every column width
		// below is derived from ipWit.
		if (DiSettings.guest_snbc_usb_print)
			ipWit = 38;
		String prtinsize = "0";
		String zimus = "0";
		String lang = "0";
		// Only the network printer reads font size, page order and language from printer record
		// "R". Every other printer keeps "0" for all three, so labels print in English and item
		// names print in the normal font.
		if (printi.name().equals("netprinter")){
			InformationLoginOpenHelper dbip = new InformationLoginOpenHelper(context);
			Printer pt = dbip.findPrinterByNumber("R");
			dbip.close();
			if (!StringUtils.isEmpty(pt.getFont())) {
				prtinsize = pt.getFont();
			} else {
				prtinsize = "0";
			}
			if (!StringUtils.isEmpty(pt.getPageorder())) {
				zimus = pt.getPageorder();
			}
			if (!StringUtils.isEmpty(pt.getLang())) {
				lang = pt.getLang();
			} else {
				lang = "0";
			}
		}
		Bill odob = null;
		odob = new Bill();
		// Both branches load the same bill. The customer is looked up by phone only when
		// Auto_Connect_Server is off; otherwise cust stays a blank Customer, so custMark is built
		// from an empty record.
		if (DiSettings.Auto_Connect_Server) {
			odob = dbh.selectOrder(openteble_id);
		} else {
			odob = dbh.selectOrder(openteble_id);
			cust = cdb.findCustomerByIdnumber(odob.getCrtel());
		}

		boolean b_delivery = false;
		if ("DELIVERY".equalsIgnoreCase(odob.getOrdtype())) {
			b_delivery = true;
		}
		String str_jd = "";
		// Clearing the fee makes txtToNum(getDeliveryfee()) zero for non-delivery orders, so they
		// always take the no-delivery totals layout below.
		if (!b_delivery) {
			odob.setDeliveryfee("");
		}

		String cout = "";
		String tx_company = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ipWit, 2, false) + PrinterUtils.setPrinterLF());

		String tx_company0 = PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF();

		String tx_address = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ipWit, 1, false) + "\n");

		String tx_phone = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ipWit, 1, false) + "\n");

		String tx_fax = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ipWit, 1, false) + "\n");

		String hea = tx_company + tx_company0 + tx_address + tx_phone + tx_fax + "\n";

		// Drop a leading "1" from the phone number and format it as xxx-xxx-xxxx
		String crtel = "";
		// Example: "17185551234" loses the leading 1 and becomes "718-555-1234". An empty textor
		// makes substring throw, and the catch keeps whatever crtel held at that point.
		try {
			crtel = "" + textor;
			if (crtel.substring(0, 1).equals("1")) {
				crtel = crtel.substring(1, crtel.length());
			}
			if (crtel.length() > 9) {
				crtel = crtel.substring(0, 3) + "-" + crtel.substring(3, 6) + "-" + crtel.substring(6, crtel.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String crname = "";
		String crphone = "";
		// The phone and the name typed for the order print only when edstatis is "XX".
		if ("XX".equalsIgnoreCase(edstatis)) {
			crphone = StringUtils.iif(StringUtils.isEmpty(crtel), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(crtel, "L", ipWit, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());

		} else {
			crphone = "";
		}

		if ("XX".equalsIgnoreCase(edstatis)) {
			crname = StringUtils.iif(StringUtils.isEmpty(textname), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(textname, "L", ipWit, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF());

		} else {
			crname = "";
		}

		// Any tabstart outside 0–3 prints no status banner.
		String tabState;
		if (tabstart == 0) {
			tabState = "";
		} else if (tabstart == 1) {
			tabState = "***PAID***";
		} else if (tabstart == 2) {
			tabState = "***UNPAID***";
		} else if (tabstart == 3) {
			tabState = "* KIOSK PAID PICKUP NOW";
		} else {
			tabState = "";
		}

		String crcomp = "";
		if (!StringUtils.isEmpty(tabState)) {
			if (tabstart == 3) {
				crcomp = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabState, "C", ipWit, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			} else {
				crcomp = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(tabState, "C", ipWit, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			}
		}

		// Only the last two characters of the operator name are printed after the check number,
		// e.g. "ABCDE" gives "DE".
		String chkSuffix = operatorName;
		if (!StringUtils.isEmpty(operatorName)) {
			chkSuffix = StringUtils.right(operatorName, 2);
		}

		String crtabs = "";
		String issizet;
		if (StringUtils.isEmpty(chkSuffix)) {
			issizet =
					PrinterUtils.setWHFont(3)
							+ StringUtils.printFormatStr("CHK #" + StringUtils.right(openteble_id, 4), "C", 40, 2, false)
							+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

			// crtabs is used only when print_big_odm is set. The check number is always the last
			// four characters of openteble_id, e.g. "A10023" gives "0023".
			crtabs = PrinterUtils.SetZoomFont("", (byte) 51)
							+ "CHK #" + StringUtils.right(openteble_id, 4)
							+ PrinterUtils.SetZoomFont("", (byte) 0)
							+ PrinterUtils.setPrinterLF();

		} else {
			issizet =
					PrinterUtils.setWHFont(3)
							+ StringUtils.printFormatStr("#" + StringUtils.right(openteble_id, 4) + " - " + chkSuffix, "C", 40, 2, false)
							+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();

			crtabs = PrinterUtils.SetZoomFont("", (byte) 51)
							+ "#" + StringUtils.right(openteble_id, 4) + " - " + chkSuffix
							+ PrinterUtils.SetZoomFont("", (byte) 0)
							+ PrinterUtils.setPrinterLF();
		}

		String addphoneSpace = "";
		if (odob.getOrdtype() != null && (odob.getOrdtype().equals("TOGO") || odob.getOrdtype().equals("DELIVERY"))) {
			addphoneSpace = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}

		String custName = "";
		if (!StringUtils.isEmpty(odob.getCrname())) {
			// The name takes ipWit-28 columns and the phone the next 28. When there is no phone,
			// the name line needs its own line feed, because custTel normally starts with the line
			// feed that ends the name line.
			custName = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(odob.getCrname(), "L", ipWit - 28, 2, true);
		}

		String custTel;
		if (!StringUtils.isEmpty(odob.getCrtel())) {
			custTel = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(odob.getCrtel()), "L", 28, 2, false)
					+ PrinterUtils.setPrinterLF();
		} else {
			if (!StringUtils.isEmpty(odob.getCrname())) {
				custName = custName + PrinterUtils.setPrinterLF();
			}
			custTel = "";
		}

		String custAddress = "";
		if (!StringUtils.isEmpty(odob.getCraddress())) {
			custAddress = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(odob.getCraddress(), "L", ipWit - 10, 2, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		String custMark = "";
		if (!StringUtils.isEmpty(cust.getMarktxt())) {
			custMark = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(cust.getMarktxt(), "L", 40, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		String pickTime = "";
		if (odob.getOrdtype() != null && !StringUtils.isEmpty(odob.getPickdelitime())) {
			// DELIVERY and PICKUP get their own labels; every other order type uses the to-go
			// label.
			String pickLabel = odob.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime)
					: odob.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime)
					: context.getString(R.string.print_bill_togotime);
			pickTime = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pickLabel + ": ", "L", 8, 2, false)
					+ StringUtils.printFormatStr(odob.getPickdelitime(), "L", ipWit - 10, 2, false)
					+ PrinterUtils.setPrinterLF();
		}

		// iif receives already-evaluated arguments, so edstatis.length() runs even for "XX".
		// Labels longer than 3 characters print padded; shorter ones print as "Tab: " plus the
		// label.
		String txtNumbr = StringUtils.iif("XX".equalsIgnoreCase(edstatis),
				StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(edstatis.length() > 3, " " + edstatis + " ", "Tab: " + edstatis));


		// print_no_tabno blanks the tab label, except on "XX" orders.
		txtNumbr = ("XX".equalsIgnoreCase(edstatis) || !DiSettings.print_no_tabno) ? txtNumbr : "";
		// The label column is twice the label length because the wide font doubles each character.
		// The txtNumbr on the right-hand side is the value before this assignment. Example: ipWit
		// 42 and "Tab: 12" (7 characters) give a 14-column label, a 42-14-18 = 10-column check
		// number, and 18 columns for the date.
		txtNumbr = PrinterUtils.setWFont(1) +
				StringUtils.printFormatStr(txtNumbr, "L", txtNumbr.length() * 2, 2, false)
				+ PrinterUtils.setWFont(1) +
				StringUtils.printFormatStr(StringUtils.iif((DiSettings.table_access.equals("use_check_number_not_print")||DiSettings.print_big_odm) ,"" , " #" + StringUtils.right(openteble_id, 4)), "L", ipWit - txtNumbr.length() * 2 - 18, 2, false)
				+ PrinterUtils.setWFont(0) +
				StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();

		// 订单商品
		String desenk = StringUtils.getLineStr("-", ipWit) + PrinterUtils.setPrinterLF();
		// A 15-dash rule, right-aligned, drawn under the amount column above the totals.
		String desenkum = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", ipWit, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String Product_Name = "";
		String qty = "Qty";
		String pr_name = "Name";
		String amount = "Amount";
		// Header columns are 5 + 28 + (ipWit-33). Item rows use 5 + 30 (28 on the USB printer) +
		// the rest.
		Product_Name = StringUtils.printFormatStr(qty, "L", 5, 1, false) + StringUtils.printFormatStr(pr_name, "L", 28, 1, false) + StringUtils.printFormatStr(amount, "R", ipWit - 33, 1, false) + PrinterUtils.setPrinterLF();
		String strorder = "";
		String str = "";
		double price = 0;
		double sumt = 0;
		String strAdd_auto = "";


		for (Order od : listi) {
			// ",,,Auto" lines are not listed as items and are left out of price and sumt. They
			// print between Disc and Tax. Descriptions over 18 characters get an ipWit-8 label
			// column so more of the text fits.
			if (od.getBoxeng().contains(",,,Auto")) {
				if (od.getDesen() != null && od.getDesen().length() > 18) {
					strAdd_auto = strAdd_auto +
							StringUtils.printFormatStr(od.getDesen() + ":", "R", ipWit - 8, 1, false) +
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", od.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
				} else
					strAdd_auto = strAdd_auto +
							StringUtils.printFormatStr(od.getDesen() + ":", "R", ipWit - 20, 1, false) +
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", od.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
				continue;
			}

			// "upgrade drink" lines are hidden unless menuguid is "discount". A null menuguid
			// keeps the line. Hidden lines still count in sumtax below.
			if (StringUtils.ifNull(od.getDesen(), "").toLowerCase().contains("upgrade drink") &&
					od.getMenuguid() != null && !od.getMenuguid().equals("discount"))
				continue;
			String apm = "";
			double bpm = 0;
			// BeiFen_price is shown only when it is higher than a positive allprice. Zero or
			// negative allprice prints as it is. price and sumt add up this shown value.
			if (od.getBeiFen_price() > od.getAllprice() && od.getAllprice() > 0) {
				bpm = od.getBeiFen_price();
			} else {
				bpm = od.getAllprice();
			}
			String addOrderc = "";
			// Lines after the first piece of a wrapped name print on their own rows, indented 5
			// columns, with the amount column left blank.
			String[] no_pfs = StringUtils.printFormatStrArr(DiApplication.prefOrderName(od, false), DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
			if (no_pfs.length > 1) {
				for (int flist = 0; flist < no_pfs.length; flist++) {
					if (flist != 0) {
						addOrderc = addOrderc + PrinterUtils.setPrinterLF()
								+ StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(no_pfs[flist], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", ipWit - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
					}

				}

			}
			boolean b_zimus = StringUtils.isEmpty(od.getFatherguid());
			// Child items (non-empty fatherguid) with quantity 1 show a blank quantity. Top-level
			// items always show theirs, e.g. 2.5 prints "2.5" and 2 prints "2".
			apm = StringUtils.iif(b_zimus, StringUtils.formatv("#0.#", od.getQty()), StringUtils.iif(od.getQty() == 1, " ", StringUtils.formatv("#0.#", od.getQty())));
			str += StringUtils.printFormatStr(apm, "L", 5, 1, false) +
					StringUtils.iif(prtinsize.equals("1"), PrinterUtils.setWFont(1), "") +
					StringUtils.printFormatStr(DiApplication.prefOrderName(od, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) +
					StringUtils.iif(bpm == 0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", bpm), ipWit - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30))) +
					addOrderc +
					StringUtils.iif(od.getDiscprice() > 0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr((double) Math.floor(od.getDiscprice() / od.getPrice()) + "/OFF -" + od.getDiscprice(), "R", ipWit, 1, false), "") +
					StringUtils.iif(BuildDate.DeviceType() == 15,
							StringUtils.iif(StringUtils.isEmpty(od.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) +
									changeName(DiApplication.prefSauceName(od)) +
									StringUtils.iif(StringUtils.isEmpty(od.getAddSauceEn()), "", "\n"), "") +
					PrinterUtils.setPrinterLF();

			// An item is left out of the tax base sumt only when discaftertax is "0", the item has
			// no positive discprice, and its code is "discount".
			if ((!"0".equals(DiSettings.getInfo("discaftertax"))) || (StringUtils.txtToNum(StringUtils.ifNull(od.getDiscprice() + "", "0")) > 0) || (!StringUtils.ifNull(od.getCode(), "").equals("discount"))) {

				sumt += bpm;
			}

			price = price + bpm;
			// With pr_no_iit, lines for which isiit is true are not printed, but they still count
			// in price and sumt.
			if (DiSettings.pr_no_iit) {

				if (!isiit(od, listi))

					strorder = strorder + str;

			} else {

				strorder = strorder + str;
			}

			// str is appended with +=, so it must be cleared before the next item.
			str = "";
			apm = "";
		}

		// -------------------------------------
		String tax = Information.getInstance().getTaxrate();

		double crv = 0.00;
		double sumtax = 0.00;

		// sumtax is each line's allprice plus its taxmv. Lines with a negative allprice add no
		// tax. Every line in listi counts here, including Auto and hidden lines.
		for (int i = 0; i < listi.size(); i++) {
			sumtax += listi.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(listi.get(i).getAllprice() < 0, "0.00", listi.get(i).getTaxmv() + ""));
			try {
				crv += listi.get(i).getCrvprice();
			} catch (Exception e) {

			}
		}

		// Only a positive CRV total is added.
		sumtax = crv > 0 ? sumtax + crv : sumtax;

		String abpoff = "";
		// The card fee is a percentage of sumtax, rounded down to the cent. Example: "3.5" on
		// 47.99 gives 1.67965, which becomes 1.67. With grouping size 0, no separators go into the
		// string that parseDouble reads back.
		if (!DiSettings.card_fee_bfb.equals("")) {
			try {
				double sum = Double.parseDouble(DiSettings.card_fee_bfb) * sumtax / 100;
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				df.setGroupingSize(0);
				df.setRoundingMode(RoundingMode.FLOOR);
				abpoff = df.format(sum);
				abpoff = StringUtils.formatv("#0.00", Double.parseDouble(abpoff));
				sumtax += Double.parseDouble(abpoff);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String alltax = "";

		if (odob.getHasTax() == 1) {

			// A stored tax amount takes precedence. Otherwise tax is sumt × rate / 100, e.g. 40.00
			// at "8.875" gives 3.55.
			String taxmv = OrderDao.findBillTaxMvById(openteble_id);
			if (taxmv.equals("")) {
				taxmv = StringUtils.formatv("#0.00", ((sumt * StringUtils.txtToNum(tax)) * 0.01));
			} else {
				taxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			}

			if (StringUtils.txtToNum(odob.getDeliveryfee()) == 0) {
				// The Sub Total line is left out when adding taxmv leaves price unchanged, i.e.
				// when the tax is zero.
				cout = StringUtils.iif(price == price + StringUtils.txtToNum((taxmv)), "", StringUtils.printFormatStr("Sub Total:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ (strAdd_auto)

						+ StringUtils.iif(taxmv.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + tax + "%):", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxmv, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(odob.getDeliveryfee()) == 0, "", StringUtils.printFormatStr("Delivery:", "R", ipWit - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(odob.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(abpoff.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(abpoff, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(prtinsize.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1)), "")
						+ StringUtils.printFormatStr("Total:", "R", ipWit - 20, 2, false)
				;
				// In this layout cout ends with the "Total:" label and alltax holds only its
				// value. The cout + alltax order in the final assembly puts them on one line.
				// Total is needpay when set, otherwise sumtax.
				alltax = ""
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ StringUtils.iif(prtinsize.equals("1"), StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1)), "")
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0)
				;
			} else {
				cout = StringUtils.iif(price == price + StringUtils.txtToNum(taxmv), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ (strAdd_auto)

						+ StringUtils.iif(taxmv.equals("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + "(" + tax + "%):", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr((taxmv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ipWit - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(StringUtils.txtToNum(odob.getDeliveryfee()) == 0, "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", ipWit - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(odob.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(abpoff.equals(""), "", StringUtils.printFormatStr("Fee:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(abpoff, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
				;

				// alltax is still "" here, so += builds only the Total value that follows the
				// label at the end of cout.
				alltax += StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			}
		} else {// 没有tax的情况
			if (StringUtils.txtToNum(odob.getDeliveryfee()) == 0) {
				cout = StringUtils.iif(price == price + (double) StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())

						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))
						+ StringUtils.txtToNum(odob.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			} else {
				cout = StringUtils.iif(price == (double) StringUtils.txtToNum("0.00") + price, "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(odob.getDiscount()), "", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(odob.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(crv == 0, "", StringUtils.printFormatStr("CRV:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", crv), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":", "R", ipWit - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", sumtax), "R", 20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":", "R", ipWit - 20, 2, false)
				;

				alltax += StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
						StringUtils.isEmpty(odob.getNeedpay()), sumtax + "", odob.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ "" + PrinterUtils.setWFont(0);
			}

		}

		String giftcarddis = "";
		if (pay_type.equalsIgnoreCase("gift")) {
			String ac = "#GC1234567891";

			giftcarddis = StringUtils.printFormatStr("GIFTCARD:", "R", ipWit - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("115", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()

					+ StringUtils.printFormatStr(ac, "L", 200, 1, false) + PrinterUtils.setPrinterLF();

		}

		String tippri = "";
		// Tip and card details print only when there is a payment response and a positive tip.
		// RequestedAmount is read as cents, e.g. "2550" prints 25.50. Otherwise, the no-tips
		// notice is printed on non-"XX" orders when print_no_tip_txt is set.
		if (paymentResponse != null && StringUtils.txtToNum(tips_amount) > 0) {
			String tipposprintd = StringUtils.printFormatStr(
					StringUtils.iif(StringUtils.txtToNum(tips_amount) > 0, ("Tips : " + StringUtils.formatv("#0.00", (StringUtils.txtToNum(tips_amount)))), "") +
							PrinterUtils.setPrinterLF(), "R", ipWit, 1, false) +
					StringUtils.printFormatStr(paymentResponse.CardType, "L", 8, 1, false) +
					StringUtils.printFormatStr(" ****" + paymentResponse.BogusAccountNum, "L", 12, 1, false) +
					PrinterUtils.setWFont(1) +
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", (StringUtils.txtToNum(paymentResponse.RequestedAmount) * 0.01 )), "R", 10, 1, false) + PrinterUtils.setWFont(0)
					+ PrinterUtils.setPrinterLF();
			tippri = tipposprintd;

		} else if (DiSettings.print_no_tip_txt && !"XX".equalsIgnoreCase(edstatis)) {
			String tipposprintd = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("CLEAN UP. THANKS!", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tipposprintd = tipposprintd + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", ipWit, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			tippri = tipposprintd;
		}

		Login login = DiApplication.getLogin();
		if (login != null) {
			String username = login.username;
		}

		try {
			// Print order: header, status, big check number, customer block, tab line, items,
			// totals, gift card, credit info, extra text, tips.
			str_jd = hea + crcomp + StringUtils.iif(DiSettings.print_big_odm, crtabs, "") + addphoneSpace + custName + custTel + custAddress + custMark + pickTime + crname + crphone + txtNumbr + desenk + Product_Name + desenk + strorder + desenkum + cout + alltax + desenk + giftcarddis +
					StringUtils.iif(DiSettings.credit_info_in_bill, creditInfo, "") +
					"\n" + StringUtils.iif(StringUtils.isEmpty(textttok), "", textttok + "\n") +
					tippri;
			// pr_no_detail drops the column header, item lines and the short rule, but keeps the
			// totals.
			if (DiSettings.pr_no_detail) {
				str_jd = hea + crcomp + StringUtils.iif(DiSettings.print_big_odm, crtabs, "") + addphoneSpace + custName + custTel + custAddress + custMark + pickTime + crname + crphone + txtNumbr + desenk + cout + alltax + desenk + giftcarddis +
						StringUtils.iif(DiSettings.credit_info_in_bill, creditInfo, "") +
						"\n" + StringUtils.iif(StringUtils.isEmpty(textttok), "", textttok + "\n") +
						tippri;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both helpers are opened at the top of this method and closed only here.
		dbh.close();
		cdb.close();
		String[] bj = new String[2];
		bj[0] = str_jd;
		bj[1] = "\n";
		return bj;
	}


}
