package cn.braretra.util;

import android.content.Context;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the customer receipt for a card payment; context must be set before use, as it feeds the
 * database helpers and string resources.
 */
public class SetPrintData {
	Context context;

	/**
	 * Returns two strings: the receipt text and a single line feed. lstOrder and myPaymentResponse
	 * are read without null checks.
	 */
	public String[] SwipeCardOffline(SetPrintDataUtils.PrinterSelect select,
			String checknumber, String paymentcode, int type, String userid,
			double tax, double deliveryfee, List<Order> lstOrder, boolean isopencashdrawer,
			String cashcode, PaymentResponse myPaymentResponse, String RcTipsAmount)
			throws TcpException {
		String[] retn = new String[2];
		String orderItemChinesePrintStr = "";

		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(
				context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer customer = new Customer();
		boolean paperwidth40 = DiSettings.paperwidth40;
		
		// With guest_snbc_usb_print set, the width is fixed at 38 columns whatever ppWidth says.
		int ppWidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print){//斯诺BC_80usb打印机
			ppWidth=38;
		}

		String font = "0";
		String pageorder="0";
		String lang = "0";
		// Only the network printer reads font, page order and language from printer "R"; empty
		// values fall back to "0". That record must exist, as its getters are called without a
		// null check. font "1" widens item names and the total, lang "1" switches labels to string
		// resources.
		if(select.name().equals("netprinter")){
			InformationLoginOpenHelper il=new InformationLoginOpenHelper(context);
			Printer pp=il.findPrinterByNumber("R");
			il.close();
			font = StringUtils.isEmpty(pp.getFont())?"0":pp.getFont();
			pageorder = StringUtils.isEmpty(pp.getPageorder())?"0":pp.getPageorder();
			lang = StringUtils.isEmpty(pp.getLang())?"0":pp.getLang();
		}

		String header = "";
		@SuppressWarnings("unused")
		Bill bill = new Bill();
		// Both branches load the same bill; only without Auto_Connect_Server is the customer
		// looked up by the bill's phone, otherwise it stays the fresh Customer.
		if (DiSettings.Auto_Connect_Server) {
			bill = doBusinessOpenHelper.selectOrder(checknumber);
		} else {
			bill = doBusinessOpenHelper.selectOrder(checknumber);
			customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		// Only DELIVERY orders keep a delivery fee; this decides which summary layout below is
		// used.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
			bill.setDeliveryfee("");
		}
		
		header += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),
								"C", ppWidth, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",
								ppWidth, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
						"",
						StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",
								ppWidth, 1, false) + "\n") + "\n";

		String pay = "";
		// Only type 1 prints the PAID banner; every other type prints none.
		if (type == 0) {
		} else if (type == 1) { 
			pay = "***PAID***";
		} else {
		}
		String Prints_juhe = "";
		if (!StringUtils.isEmpty(pay)) {
			Prints_juhe = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(pay, "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
		String Prints_pickdeliLine = "";
		// TOGO and DELIVERY orders get two blank lines before the customer block.
		if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO")|| bill.getOrdtype().equals("DELIVERY"))) {
			Prints_pickdeliLine = PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		}
		String Prints_crname = "";
		if (!StringUtils.isEmpty((bill.getCrname()))) {
			// The name takes ppWidth - 28 columns so the phone can follow on the same line in 28
			// columns; ppWidth 48 leaves 20 for the name.
			Prints_crname = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth - 28, 2, true);
		} else {
		}
		String Prints_crtel = "";
		if (!StringUtils.isEmpty((bill.getCrtel()))) {
			Prints_crtel = PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()),
							"L", 28, 2, false) + PrinterUtils.setPrinterLF();

		} else {
			// With no phone the name line would stay open, so the line feed is added to the name
			// instead.
			if (!StringUtils.isEmpty((bill.getCrname()))) {
				Prints_crname = Prints_crname + PrinterUtils.setPrinterLF();
			}
		}
		String Prints_craddress = "";
		if (!StringUtils.isEmpty(bill.getCraddress())) {
			Prints_craddress = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth - 10,
							2, false) + PrinterUtils.setWFont(0);
			Prints_craddress = Prints_craddress + PrinterUtils.setPrinterLF();
		}
		
		String Prints_Market = "";
		if (!StringUtils.isEmpty(customer.getMarktxt())) {
			Prints_Market = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(customer.getMarktxt(), "L", 40,
										1, false) + PrinterUtils.setWFont(0)+ PrinterUtils.setPrinterLF();
		}
		
		String Prints_pickdelitime = "";
		if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
			// Any order type other than DELIVERY or PICKUP gets the to-go time label.
			String label = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) :
				bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime);
			Prints_pickdelitime = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(label + ": ", "L", 8, 2, false);
			Prints_pickdelitime += StringUtils.printFormatStr(bill.getPickdelitime(), "L",
					ppWidth - 10, 2, false)+PrinterUtils.setPrinterLF();
		}
		// The order-type label appears only for payment code "XX"; otherwise it is empty and takes
		// no width.
		String Prints_code = StringUtils.iif("XX".equalsIgnoreCase(paymentcode), StringUtils.PrintOrderTypeLabel(context, "TOGO"),"");
		String Prints_ordtype = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(Prints_code, "L", Prints_code.length()* 2,
						2, false);
		// The check number gets what is left after the wide order-type label (two columns per
		// character) and the 20-column date: ppWidth 48 with a 4-character label leaves 48 - 8 -
		// 20 = 20. Only the last 4 characters are printed.
		String Prints_checknumber = PrinterUtils.setWFont(DiSettings.paperwidth40?0:1)
				+ StringUtils.printFormatStr(
						StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
						" #" + StringUtils.right(checknumber, 4)), "L",
						ppWidth - Prints_code.length() * 2 - 20, 2, false);
		// "MM/dd HH:mm" is 11 characters; with the 4-space lead it fits the 20 columns kept at the
		// end of the check-number line.
		String Prints_dateandtime = PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("    "
						+ (new SimpleDateFormat("MM/dd HH:mm"))
								.format(new Date()), "R", 20, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String Prints_subline = StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();
		String Prints_line = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15),
				"R", ppWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		// The header columns, 5 + 28 + (ppWidth - 33), line up with the quantity, name and amount
		// columns of the item lines.
		String Prints_namelist = StringUtils.printFormatStr("Qty", "L", 5, 1, false);
		Prints_namelist += StringUtils.printFormatStr("Name", "L", 28 , 1, false);
		Prints_namelist += StringUtils.printFormatStr("Amount", "R", ppWidth - 33, 1, false) + PrinterUtils.setPrinterLF();
		String Prints_order_item = "";
		double sales_totalamount_noroundoff = 0.0;
		double sales_totalamount = 0.0;

		for (Order order : lstOrder) {
			// The BeiFen price wins only when it is higher and allprice is positive: BeiFen 12.00
			// with allprice 10.00 prints 12.00, while allprice 0 prints 0, and a 0 price leaves
			// the amount column blank.
			double print_order_price = order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0
					? order.getBeiFen_price() : order.getAllprice();
					
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			
			// Child items, those with a fatherguid, show a blank quantity when it is 1 so they
			// read as part of the item above.
			String qtyPrefix = StringUtils.iif(isParent,StringUtils.formatv("#0.#", order.getQty()), order.getQty()==1?" ":StringUtils.formatv("#0.#", order.getQty()));
			
			String prefix = StringUtils.printFormatStr(qtyPrefix, "L", 5, 1, false)
						+ StringUtils.iif(font.equals("1"), PrinterUtils.setWFont(1), "");

			String preOrderName = DiApplication.prefOrderName(order,false);
			
			// Name width is 28 on the USB printer setting, otherwise 30; the price fills (ppWidth
			// - 5) minus that, e.g. 48 - 5 - 30 = 13 columns. The price is padded with 10 spaces
			// and cut from the left, so a value longer than the field loses its leading
			// characters.
			orderItemChinesePrintStr = prefix
					+ StringUtils.printFormatStr(preOrderName, "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,true)
					+ PrinterUtils.setWFont(0)
					+  StringUtils.iif(print_order_price == 0, "",StringUtils.right(StringUtils.getSpace(10)+ StringUtils.formatv("#0.00",print_order_price),(ppWidth - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
					+  StringUtils.iif(order.getDiscprice() > 0, PrinterUtils.setPrinterLF()
							+ StringUtils.printFormatStr(Math.floor(order
									.getDiscprice() / order.getPrice())
									+ "/OFF -" + order.getDiscprice(), "R",
									ppWidth, 1, false), "");
			
			// device type 15 prints the sauces on their own lines
			orderItemChinesePrintStr += StringUtils.iif(BuildDate.DeviceType() == 15,
					StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false))
							+ DiApplication.prefSauceName(order).replaceAll(",", "\n     ")
							+ StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "");
			orderItemChinesePrintStr+=PrinterUtils.setPrinterLF();
			
			// The item counts toward the untaxed-discount subtotal unless discaftertax is "0", it
			// has no positive discount and its code is "discount", all three together.
			if (!"0".equals(DiSettings.getInfo("discaftertax"))
					|| StringUtils.txtToNum(StringUtils.ifNull(""+ order.getDiscprice(), "0")) > 0
					|| !StringUtils.ifNull(order.getCode(), "").equals("discount")) {//折扣商品不影响税率.
				sales_totalamount_noroundoff += print_order_price;
			}
			sales_totalamount += print_order_price;

			Prints_order_item += orderItemChinesePrintStr;
		}

		String tax_rate = Information.getInstance().getTaxrate();
		double crvprice_summary = 0.0;

		double ordersum = 0.0;
		// ordersum is each item's allprice plus its taxmv, but tax is skipped for negative items:
		// 10.00 with tax 0.80 plus -2.00 with tax -0.16 gives 8.80. It uses allprice, not the
		// printed price, so it can differ from the item column.
		for (int i = 0; i < lstOrder.size(); i++) {

			ordersum += lstOrder.get(i).getAllprice();

			boolean zero = (lstOrder.get(i).getAllprice() < 0);//负值item,tax.==0
			ordersum += StringUtils.txtToNum(StringUtils.iif(zero, "0.00", "" + lstOrder.get(i).getTaxmv()));
			
			// An item whose CRV cannot be read just adds no CRV; the loop keeps going.
			try {
				crvprice_summary += lstOrder.get(i).getCrvprice();
			} catch (Exception e) {
			}
		}
		// Only a positive CRV total is added to ordersum.
		if (crvprice_summary>0) {
			ordersum = ordersum + crvprice_summary;
		}

		String Prints_summary = "";
		// The summary has four layouts: with or without tax, each with or without a delivery fee.
		if (bill.getHasTax() == 1) {//收税打印
			double taxfee = 0.0;
			// Unlike ordersum, this tax sum includes the tax of negative items.
			for (int i = 0; i < lstOrder.size(); i++) {
				taxfee = taxfee + lstOrder.get(i).getTaxmv();
			}
			String taxlog = taxfee + "";
			if (taxlog.equals("")) {
				taxlog = StringUtils.formatv("#0.00",(sales_totalamount_noroundoff) * StringUtils.txtToNum(tax_rate) * 0.01);
			} else {
				taxlog = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxlog));
			}
			
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {//无送餐费
				// Sub Total is printed only when adding the tax changes the sum, that is when the
				// tax is nonzero.
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum(taxlog) + sales_totalamount,"",StringUtils.printFormatStr("Sub Total:", "R",ppWidth - 20, 1, false)
						+ StringUtils.printFormatStr(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(
												StringUtils.roundingOff(""+ sales_totalamount,DiSettings.AmountRoundType))),
								"R", 20, 1, false) + PrinterUtils.setPrinterLF());

				Prints_summary += (StringUtils.isEmpty(bill.getDiscount())? "": StringUtils.printFormatStr("Disc:", "R", ppWidth - 20,1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
						+ PrinterUtils.setPrinterLF());
				Prints_summary += (StringUtils.iif(taxlog.equals("0.00"),"",StringUtils.printFormatStr("Tax(" + tax_rate + "%):","R",ppWidth - 20,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(taxlog,DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF()));
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());

				Prints_summary += (PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0,"",StringUtils.printFormatStr("Delivery:","R",ppWidth - 20,2,false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()),"R",20,2,false)+ PrinterUtils.setPrinterLF()
								));

				// Total prefers the bill's needpay and falls back to ordersum; it is formatted to
				// two decimals and then rounded by AmountRoundType.
				Prints_summary += StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("", "01110"),PrinterUtils.setWFont(1)), "") +
								(StringUtils.printFormatStr("Total:", "R", ppWidth - 20, 2, false) + 
								StringUtils.printFormatStr(
								StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils
												.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),
								"R", 20, 2, false)) + 
								StringUtils.iif(font.equals("1"), StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"") + 
								PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			} else {// 有送餐费
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum(taxlog) + sales_totalamount, "",
						StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total") + ":","R",ppWidth - 20,1,false) + StringUtils.printFormatStr(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"", DiSettings.AmountRoundType))),
								"R", 20, 1, false)+ PrinterUtils.setPrinterLF());
								
				Prints_summary += (StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()), "",
						StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),
								"Disc")+":", "R", ppWidth - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),
								"R", 20, 1, false) 
						+ PrinterUtils.setPrinterLF()));
						
				// In this branch the tax is printed as already formatted, without the
				// AmountRoundType rounding used in the no-delivery branch.
				Prints_summary += (StringUtils.iif(taxlog.equals("0.00"),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")
						+ "("+ tax_rate+ "%):","R",ppWidth - 20,1,false)
						+ StringUtils.printFormatStr(taxlog,"R",20,1,false)+ PrinterUtils.setPrinterLF()));
						
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());

				// Sales shows ordersum, which does not include the delivery fee; Total falls back
				// to that same ordersum when needpay is empty.
				Prints_summary += (
						PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal), "Sales  ")+ ":","R",ppWidth - 20,2,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",ordersum),"R",20,2,false)
								+ PrinterUtils.setPrinterLF()
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0 ? ""
										: StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_deliveryfee),
												"Delivery")+ ":","R",ppWidth - 20, 2, false)
										+ StringUtils.printFormatStr(
												"" + StringUtils.txtToNum(bill.getDeliveryfee()),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()))
												
								+ StringUtils.printFormatStr(
										StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")+ ":","R",ppWidth - 20,2,false)
										+ StringUtils.printFormatStr(
												StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils
														.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);

			}

		} else {// 在这里做重点：不收税
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {//不收税，无送餐费
				
			
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum("0.00")
										+ sales_totalamount,"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R",ppWidth - 20,1,false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"",DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF());
				
				
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());
						
				Prints_summary += PrinterUtils.setWFont(1)+ 
										(StringUtils.isEmpty(bill.getDiscount()) ? "": 
										(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
								+ PrinterUtils.setPrinterLF()))
								
									+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")
											+ ":","R",ppWidth - 20,2,false)
													+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
																		StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))
																		+ StringUtils.txtToNum(bill.getDeliveryfee())),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			
			
			} else {// 不收税，有送餐费
				
				
				Prints_summary += StringUtils.iif(sales_totalamount == StringUtils.txtToNum("0.00")
										+ sales_totalamount,"",(StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal),"Sub Total")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(sales_totalamount+"",DiSettings.AmountRoundType))),"R",20,1,false)+ PrinterUtils.setPrinterLF()));
				
				Prints_summary += (
									StringUtils.isEmpty(bill.getDiscount()) ? "": (StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2),"Disc")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())),"R",20,1,false)
								+ PrinterUtils.setPrinterLF()));
								
				Prints_summary += StringUtils.iif(crvprice_summary == 0,"",StringUtils.printFormatStr("CRV:", "R", ppWidth - 20, 1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice_summary), "R", 20, 1, false)+ PrinterUtils.setPrinterLF());
				
				Prints_summary += PrinterUtils.setWFont(1)+ StringUtils
								.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal),"Sales  ")+ ":","R",ppWidth - 20,1,false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",ordersum),"R",20,2,false)
								+ StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total")+ ":","R",ppWidth - 20,2,false)+ StringUtils
												.printFormatStr(StringUtils.roundingOff(
														StringUtils.formatv("#0.00",StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),ordersum+"",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20,2,false)
												+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			
			}
		}

		String Prints_specialsalessum = "";
		// With a tip amount above zero the slip shows the tip and the card line with the charged
		// amount; otherwise it prints blank Tips, Total and Signature lines to fill in by hand.
		if (StringUtils.txtToNum(RcTipsAmount) > 0) {// 反写小费
			Prints_specialsalessum += StringUtils
					.printFormatStr(
							StringUtils.iif(StringUtils.txtToNum(RcTipsAmount) > 0,
									"Tips : "
											+ StringUtils.formatv("#0.00", StringUtils.txtToNum(RcTipsAmount)),
									"")+ PrinterUtils.setPrinterLF(),
							"R", ppWidth, 1, false);
			Prints_specialsalessum += StringUtils.printFormatStr(
					myPaymentResponse.CardType, "L", 10, 1, false);
			Prints_specialsalessum += StringUtils.printFormatStr(" ****"
					+ myPaymentResponse.BogusAccountNum, "L", 16, 1, false);
			// RequestedAmount is read as cents and scaled by 0.01, so "1250" prints as 12.50; the
			// tip itself is printed from RcTipsAmount as given.
			Prints_specialsalessum += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00", StringUtils
									.txtToNum(myPaymentResponse.RequestedAmount)
									* 0.01), "R", 10, 1, false)
					+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		} else {
			
			Prints_specialsalessum += StringUtils.printFormatStr("Tips  : _________________",        "R", ppWidth, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
			Prints_specialsalessum += StringUtils.printFormatStr(myPaymentResponse.CardType, "L" , 10, 1 ,false);
			// The account field here is 11 columns against 10 for card type, so the Total field of
			// ppWidth - 21 columns completes the same line.
			Prints_specialsalessum += StringUtils.printFormatStr(" ****" +    myPaymentResponse.BogusAccountNum, "L", 11 , 1 , false);
			Prints_specialsalessum += StringUtils.printFormatStr("Total : _________________",  "R", ppWidth - 21 , 1, false)+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
			Prints_specialsalessum += StringUtils.printFormatStr("Signature : __________________________________", "R" , ppWidth, 1, false)+ PrinterUtils.setPrinterLF();
		}

		Login login = DiApplication.getLogin();
		if (null != login) {
		String cashiername = login.username;
		}

		String print_details = "";
		try {
			// Sections print in this order and each ends its own line where it needs to; only the
			// payment block gets an extra separating line feed.
			print_details = header + Prints_juhe
					+ Prints_pickdeliLine + Prints_crname + Prints_crtel
					+ Prints_craddress + Prints_Market + Prints_pickdelitime
					+ Prints_ordtype + Prints_checknumber + Prints_dateandtime
					+ Prints_subline + Prints_namelist + Prints_subline
					+ Prints_order_item + Prints_line + Prints_summary
					+ "\n" + Prints_specialsalessum;
			Log.i("asd", print_details);
			Log.i("asd", print_details);

		} catch (Exception e) {
			e.printStackTrace();
		}
		doBusinessOpenHelper.close();
		customerOpenHelper.close();
		// If building the text failed, the first entry is an empty string.
		retn[0] = print_details;
		retn[1] = "\n";
		return retn;
	}



}
