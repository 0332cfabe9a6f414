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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 点菜打单辅助类
 */
public class SetPrintData {
	Context context;

	/**
	 * Builds the cashier slip for order oNo. Element 0 holds the printer text and element 1 is
	 * always empty. context must be set before the call.
	 */
	public String[] PrintOrderDataPayCashier0704_help(SetPrintDataUtils.PrinterSelect printer,
													  String oNo, String oDesk, int peo, String select_staff,
													  double need_pay, double tips, List<Order> order,
													  String beizhu, String is_jiaji_pay, boolean unpaid,
													  boolean only_en, String phoneno, String remark,
													  int paid_status, PaymentResponse mPaymentResponse)
			throws TcpException {
		
		// The global only_english setting can force English but never turn it off. Note that the
		// Chinese name row below checks only the global setting; only_en affects just the sauce
		// text.
		only_en = DiSettings.only_english ? true : only_en;
		
		String[] result = new String[2];
		DoBusinessOpenHelper dbHelper = new DoBusinessOpenHelper(this.context);
		CustomerOpenHelper mcdb = new CustomerOpenHelper(this.context);
		Customer mcus = new Customer();
		boolean isnarrow = DiSettings.paperwidth40;
		int PrinterSize = DiSettings.ppWidth;
		
		// A configured width of 42 prints as 46 columns. The SNBC USB setting is checked second,
		// so its 38 columns always win.
		if (PrinterSize == 42){
			PrinterSize = 46;
		}
		if(DiSettings.guest_snbc_usb_print){
			PrinterSize = 38;
		}
		
		String front = "0";
		String lang = "0";
		Printer url;
		// Font and language come from printer "R" only for the network printer. Other printers
		// keep "0", meaning English labels and no total emphasis.
		if (printer.name().equals("netprinter")) {
			InformationLoginOpenHelper ppp = new InformationLoginOpenHelper(
					this.context);
			url = ppp.findPrinterByNumber("R");
			ppp.close();
			front = StringUtils.isEmpty(url.getFont()) ? "0"
					: url.getFont();
			lang = StringUtils.isEmpty(url.getLang()) ? "0"
					: url.getLang();
		}
		Bill bill = new Bill();
		
		// Both branches load the bill. A customer record is looked up only without auto-connect;
		// otherwise mcus stays a new Customer.
		if (DiSettings.Auto_Connect_Server) {
			bill = dbHelper.selectOrder(oNo);
		}else{
			bill = dbHelper.selectOrder(oNo);
			mcus = mcdb.findCustomerByIdnumber(bill.getCrtel());  
		}
		
		// Clearing the fee on non-delivery bills keeps a stored fee out of the total layouts
		// below.
		if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype()))
			bill.setDeliveryfee("");

		String header = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", PrinterSize, 2, false)
				+ PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", PrinterSize, 1, false)
					+ "\n")
				+ StringUtils
						.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("phone")
												.trim(), "C", PrinterSize, 1, false)
										+ "\n")
				+ StringUtils
						.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("fax").trim(),
										"C", PrinterSize, 1, false)
										+ "\n")
				+ "\n";
		
		String phoneno_str = "";
		
		try {
			// A null number becomes the text "null" here. A leading "1" is dropped, then anything
			// over 9 digits is grouped 3-3-rest, e.g. "15551234567" -> "555-123-4567". An empty
			// number throws on substring, which is caught and leaves "".
			phoneno_str = phoneno + "";
			if(phoneno_str.substring(0,1).equals("1")){
				phoneno_str = phoneno_str.substring(1,phoneno_str.length());
			}
			if(phoneno_str.length() > 9 ){
				phoneno_str = phoneno_str.substring(0,3)+"-"+phoneno_str.substring(3,6)+"-"+phoneno_str.substring(6,phoneno_str.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Phone and remark print only for the "XX" desk, at double height.
		String tel = "XX".equalsIgnoreCase(oDesk) ? StringUtils.iif(
				StringUtils.isEmpty(phoneno_str), "",
				PrinterUtils.setWHFont(1)+
				StringUtils.printFormatStr(phoneno_str, "L", PrinterSize, 2,
						false)
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()) : "";
				
		String remarks = "XX".equalsIgnoreCase(oDesk) ? StringUtils.iif(
				StringUtils.isEmpty(remark), "",
				PrinterUtils.setWHFont(1)+
				StringUtils.printFormatStr(remark, "L", PrinterSize, 2,
						false)
				+ PrinterUtils.setWHFont(0)
				+ PrinterUtils.setPrinterLF()) : "";

		String payCashier_str = "";
		// Only statuses 1-3 print a banner. 0 and any other value print none.
		if (paid_status != 0) {
			if(paid_status == 1){
				payCashier_str = "***PAID***";
			}else if(paid_status == 2){
				payCashier_str = "** Unpaid Don't make **";
			}else if(paid_status == 3){
				payCashier_str = "* KIOSK PAID PICKUP NOW";
			}
		}

		String payCashier = !StringUtils.isEmpty(payCashier_str) ? PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(payCashier_str, "C", PrinterSize, 2, false)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0) : "";

		if(!StringUtils.isEmpty(payCashier_str)){
			payCashier = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(payCashier_str, "C", PrinterSize, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
		
		String ordertype = "";
		// TOGO and DELIVERY orders start with two extra blank lines.
		if (bill.getOrdtype() != null && (bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))) {
			ordertype = PrinterUtils.setPrinterLF()
					+ PrinterUtils.setPrinterLF();
		}

		String customer_name = !StringUtils.isEmpty(bill.getCrname()) ? PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bill.getCrname(), "L", PrinterSize-28, 2, true)
				: "";
		// With a name but no phone, a bare line feed still ends the name row.
		String customer_telephone = !StringUtils.isEmpty(bill.getCrtel()) ? PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)
				+ PrinterUtils.setPrinterLF()
				: 
					!StringUtils.isEmpty(bill.getCrname()) ? PrinterUtils.setPrinterLF() : "";

		String customer_address = !StringUtils.isEmpty(bill.getCraddress()) ? PrinterUtils
				.setWFont(1)
				+ StringUtils.printFormatStr(bill.getCraddress(), "L", PrinterSize-10, 2, false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() : "";

		String marktxt = !StringUtils.isEmpty(mcus.getMarktxt()) ? PrinterUtils
				.setWFont(1)
				+ StringUtils.printFormatStr(mcus.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() : "";
				
		String pickup_time = "";
		if (bill.getOrdtype() != null && !StringUtils.isEmpty(bill.getPickdelitime())) {
			// DELIVERY and PICKUP get their own titles. Any other order type gets the togo time
			// title.
			String title = bill.getOrdtype().equals("DELIVERY") ? context.getString(R.string.print_bill_deliverytime) : bill.getOrdtype().equals("PICKUP") ? context.getString(R.string.print_bill_pickuptime) :context.getString(R.string.print_bill_togotime);
			pickup_time = PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(title + ": " , "L", 8, 2, false)
					+ StringUtils.printFormatStr(bill.getPickdelitime(), "L", PrinterSize-10, 2, false)
					+ PrinterUtils.setPrinterLF();
		}
		
		// "XX" is a togo order. Desk names longer than 3 characters print as is; shorter ones get
		// a "Tab: " prefix.
		String order_no = StringUtils.iif(
				"XX".equalsIgnoreCase(oDesk),

				StringUtils.PrintOrderTypeLabel(context,
						"To go"),
				StringUtils.iif(oDesk.length() > 3, " " + oDesk
						+ " ", "Tab: " + oDesk));

		// 限制堂食，不能填入桌号。
		if (DiSettings.table_access.equals("use_check_number_not_print")) {
			order_no = " Dine in";
		}
		if (!"XX".equalsIgnoreCase(oDesk)
				&& DiSettings.print_no_tabno)
			order_no = "";
		
		// The column budget always sums to PrinterSize. The double-width label takes twice its
		// length, the date takes 18, and the check number (last 4 characters of oNo) gets the
		// rest. For example, 46 columns with "Tab: 5" leaves 46 - 12 - 18 = 16.
		String chukedan = PrinterUtils.setWFont(1)
				+ 
				StringUtils.printFormatStr(order_no, "L", order_no.length()*2, 2, false)
				+ PrinterUtils.setWFont(1)
				+ 
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
							" #" + StringUtils.right(oNo,4)), "L", PrinterSize-order_no.length()*2-18, 2, false)
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr( 
						"  " + new SimpleDateFormat("MM/dd HH:mm")
								.format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();
		
		String counts = StringUtils.getLineStr("-", PrinterSize)
				+ PrinterUtils.setPrinterLF();

		String people_num = StringUtils
				.printFormatStr(
						StringUtils.getLineStr("-", 15),
						"R", PrinterSize, 1, false)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF();
				
		// The column widths 5 + 28 + (PrinterSize - 33) fill exactly one row.
		String tablehead = StringUtils
				.printFormatStr(
						"Qty", 
						"L", 5, 1, false)
				+ StringUtils
						.printFormatStr(
								"Name",
								"L", 28, 1, false)
				+ StringUtils
						.printFormatStr(
								"Amount", "R", PrinterSize
										- 33, 1, false)
				+ PrinterUtils.setPrinterLF();

		String autotip_str = "";
		String content = "";
		double orderprice = 0;
		double all_taxmv = 0;
		for (Order or : order) {
			// Lines marked ",,,Auto" never enter the item list or orderprice. They become
			// label/amount rows in autotip_str, which only the taxed total layouts print.
			// Descriptions over 18 characters get an 8-column amount so the label has room.
			if (or.getBoxeng().contains(",,,Auto")) {
				if(or.getDesen() != null && or.getDesen().length() > 18){
					autotip_str += StringUtils
							.printFormatStr(
									or.getDesen()+":",
									"R", PrinterSize-8, 1, false)
							+ StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.00",
											or.getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				}else{
					autotip_str += StringUtils
							.printFormatStr(
									or.getDesen()+":",
									"R", PrinterSize-20, 1, false)
							+ StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.00",
											or.getAllprice()), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF();
				}
			} else {
				String name = "";
				// Upgrade drinks are left off the slip and out of orderprice unless their menu
				// guid is "discount". A null menu guid does not hide the line.
				if (StringUtils.ifNull(or.getDesen(),"").toLowerCase().contains("upgrade drink") && or.getMenuguid() != null && !or.getMenuguid().equals("discount")) {
					// do not print upgrade drink
				} else {
					double realamount = or.getBeiFen_price() > or
							.getAllprice() && or.getAllprice() > 0 ? or
							.getBeiFen_price() : or.getAllprice();

					// An item with no English name shows its Chinese name in the English slot. The
					// Chinese row is then cleared when it would repeat the same text, or when it
					// starts with a comma and already appears in the English text.
					String    prefEn    = StringUtils.iif(!or.prefEn().trim().equals(""),  or.prefEn(),or.prefCh() );
					
					String prefCh = StringUtils.iif(!or.prefCh().trim().equals(""),  or.prefCh(),"" );
					if(prefEn.equals(prefCh)){
						prefCh = "";
					}
					
					if(prefCh != null && prefCh.length() > 0){
						if(prefCh.substring(0,1).equals(",")){
							if(prefEn.contains(prefCh)){
								prefCh = "";
							}
						}
					}

					String addSauceTemp = "";
					try {
						if (only_en || DiSettings.guest_snbc_usb_print) {
							addSauceTemp = StringUtils.printFormatStr("    ","L",4, 1, false) + or.getAddSauceEn();
						}else {
							addSauceTemp = StringUtils.printFormatStr("    ","L",4, 1, false) + or.getAddSauceZh();
						}
						// ",;" marks a line break in the sauce text. Each break pads out the rest
						// of the row and indents the next row by 4. Any exception leaves whatever
						// text was built so far.
						addSauceTemp = addSauceTemp.replaceAll(",;", StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 28 : 30), 1, false) + "\n" + StringUtils.printFormatStr("    ","L",4, 1, false));
					} catch (Exception e) {
					}
					
					String[] pref_names_temp;
					
					// The English name is wrapped to the name column, 28 or 30 columns depending
					// on the SNBC USB printer. Chunk 0 prints on the qty row through prefEn, and
					// each later chunk gets its own indented row.
					pref_names_temp = StringUtils.printFormatStrArr(prefEn,
							(DiSettings.guest_snbc_usb_print? 28 : 30), 1);
					String name_2_str = "";
					if(pref_names_temp.length > 1){
						for(int i = 0; i < pref_names_temp.length; i ++){
							if(i != 0){
								name_2_str += (PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ StringUtils.printFormatStr(pref_names_temp[i], "L", (DiSettings.guest_snbc_usb_print? 28 : 30),
												1, false) 
										+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 28 : 30), 1, false)
										+ PrinterUtils.setPrinterLF());
							}
						}
					}
					
					String[] pref_names_temp2;
					
					// The Chinese name wraps to 30 or 32 columns. Its first chunk replaces prefCh
					// so the main Chinese row shows only that chunk.
					pref_names_temp2 = StringUtils.printFormatStrArr(prefCh,
							(DiSettings.guest_snbc_usb_print? 30 : 32), 2);
					String name_3_str = "";
					if(pref_names_temp2.length > 1){
						for(int i = 0; i < pref_names_temp2.length; i ++){
							if(i == 0){
								// the first line is printed in place of the whole Chinese name
								prefCh = pref_names_temp2[i];
							}else{
								name_3_str += (
										PrinterUtils.setWHFont(0)
										+ PrinterUtils.setHFont(0)
										+ PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L", 4, 1, false)
										+ PrinterUtils.setWHFont(1)
										+ StringUtils.printFormatStr(pref_names_temp2[i], "L", (DiSettings.guest_snbc_usb_print? 30 : 32),
												2, false) 
										+ PrinterUtils.setWHFont(0)
										+ PrinterUtils.setHFont(0)
										+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 30 : 32), 1, false));
							}
						}
					}
					
					// Items without a father guid always show their quantity. Child items show a
					// blank when the quantity is 1.
					boolean is_add_pr = StringUtils.isEmpty(or.getFatherguid());
					
					name = StringUtils
							.printFormatStr(
									StringUtils.iif(
											is_add_pr,
											StringUtils.formatv("#0.#",
													or.getQty()),
											or.getQty() == 1 ? " "
													: StringUtils
															.formatv(
																	"#0.#",
																	or.getQty()))
									, "L",
									4, 1, false)
							+ StringUtils.printFormatStr(prefEn, "L",
									(DiSettings.guest_snbc_usb_print? 28 : 30),
									1, true)
							+ StringUtils
									.iif(realamount == 0.00,
											StringUtils
													.printFormatStr(
															" ",
															"R",
															PrinterSize - 4
																- (DiSettings.guest_snbc_usb_print? 28 : 30), 1,
															false),
											StringUtils
													.right(
															StringUtils
																	.getSpace(10)
																	+ StringUtils
																			.formatv(
																					"#0.00",
																					realamount),
															PrinterSize - 4 - (DiSettings.guest_snbc_usb_print? 28 : 30))
									)
							+ 
							name_2_str
							+ 
							( DiSettings.only_english ?
							  "" :
							(
							PrinterUtils.setPrinterLF()
							+ StringUtils.printFormatStr("    ", "L", 4, 1, false)
							+ StringUtils.printFormatStr(prefCh,
							"L", (DiSettings.guest_snbc_usb_print? 30 : 32), 1, true)
							+ StringUtils.printFormatStr(" ", "R", PrinterSize-4-(DiSettings.guest_snbc_usb_print? 30 : 32), 1, false)
							+ name_3_str)
							)
							+ 
							StringUtils.iif(StringUtils.isEmpty(or.getAddSauceEn()) ? true :false,
									"",
									PrinterUtils.setPrinterLF() + addSauceTemp
							)
							+ 
							PrinterUtils.setPrinterLF()
							+ PrinterUtils.ResetFont("00")
							+ PrinterUtils.resetFont();

					// 计入应税金额
					if (!"0".equals(DiSettings.getInfo("discaftertax"))
							|| StringUtils.txtToNum(StringUtils.ifNull("" + or.getDiscprice(), "0")) > 0
							|| !StringUtils.ifNull(or.getCode(),"").equals("discount")) {
						all_taxmv += realamount;
					}
					orderprice += realamount;

					// IIT lines are only hidden from the item list. They have already been added
					// to both sums, so totals still include them.
					if(DiSettings.pr_no_iit){	// 不打印IIT菜品
						if(!isiit(or, order)){
							content += name;
						}
					}else{
						content += name;
					}
				}
			}
		}
		
		String taxrate = Information.getInstance().getTaxrate();
		double crvprice = 0;
		double prices = 0;

		// The Total fallback adds up every line, including auto lines and hidden upgrade drinks,
		// plus each line's tax. Tax is skipped on negative lines. For example, 10.00 with tax 0.80
		// and -2.00 with tax 0.16 give 8.80. CRV is added after the loop only when positive.
		for (int i = 0; i < order.size(); i++) {
			prices += order.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(order.get(i).getAllprice() < 0 , "0.00", "" + order.get(i).getTaxmv()));
			
			try {
				crvprice = crvprice + order.get(i).getCrvprice();
			} catch (Exception e) {
				
			}
		}
		
		if(crvprice > 0)
			prices = prices + crvprice;

		String total_str;
		if (bill.getHasTax() == 1) {
			// A tax amount stored on the bill takes precedence. When none is stored, tax is
			// taxrate percent of the taxable sum. For example, 20.00 at rate "8.25" gives 1.65.
			String real_all_taxmv = OrderDao.findBillTaxMvById(oNo);
			String taxmv;
			if(real_all_taxmv.equals("")){
				taxmv = StringUtils.formatv("#0.00", 0.01 * (all_taxmv * StringUtils.txtToNum(taxrate)));
			}else{
				taxmv = StringUtils.formatv("#0.00", 
						StringUtils.txtToNum(real_all_taxmv));
			}

			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				// Sub Total is printed only when tax changes the amount. This taxed, no-delivery
				// layout always uses English labels, whatever lang is set to.
				total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum(taxmv), "",
								StringUtils.printFormatStr("Sub Total" + ":", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
								StringUtils.printFormatStr("Disc" + ":", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ "" + autotip_str
						+ StringUtils.iif(taxmv.equals("0.00") ? true : false, "",
								StringUtils.printFormatStr("Tax" + "(" + taxrate + "%):", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff(taxmv, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ (crvprice == 0 ? "" :
								StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0.00 ? "" :
								StringUtils.printFormatStr("Delivery:", "R", PrinterSize-20, 2, false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(front.equals("1"),
								StringUtils.iif(DiSettings.set_simple_mode,
										PrinterUtils.SetFont("", "01110"),
										PrinterUtils.setWFont(1)), "")
						+ StringUtils.printFormatStr("Total" + ":", "R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
								DiSettings.AmountRoundType), "R", 20, 2, false)
						+ StringUtils.iif(front.equals("1"),
								StringUtils.iif(DiSettings.set_simple_mode,
										PrinterUtils.SetFont("", "00000"),
										PrinterUtils.setWFont(1)), "")
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			} else {
				total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum(taxmv), "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
										StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ "" + autotip_str
						+ StringUtils.iif(taxmv.equals("0.00") ? true : false, "",
								StringUtils.printFormatStr(
										(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_tax), "Tax") + ""
												+ "(" + taxrate + "%):"),
										"R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(taxmv, "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ (crvprice == 0 ? "" :
								StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						// ==== salestotal ====
						+ StringUtils.printFormatStr(
								StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":",
								"R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", prices), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ (StringUtils.txtToNum(bill.getDeliveryfee()) == 0 ? "" :
								StringUtils.printFormatStr(
										StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":",
										"R", PrinterSize-20, 2, false)
								+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(
								(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
								"R", PrinterSize-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
								DiSettings.AmountRoundType), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			}
		} else if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
			// The condition adds zero, so without tax the Sub Total row never prints.
			total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum("0.00"), "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
									"R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ (crvprice == 0 ? "" :
							StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(
							(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
							"R", PrinterSize-20, 2, false)
					+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
							StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
									StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))
									+ StringUtils.txtToNum(bill.getDeliveryfee())),
							DiSettings.AmountRoundType), "R", 20, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		} else {
			// With no tax but a delivery fee, both a Sales row (the line sum) and a Total row
			// print. Total comes from needpay when set, otherwise from that same sum.
			total_str = StringUtils.iif(orderprice == orderprice + StringUtils.txtToNum("0.00"), "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils.roundingOff("" + orderprice, DiSettings.AmountRoundType))),
									"R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()) ? true : false, "",
							StringUtils.printFormatStr(
									(StringUtils.iif(lang.equals("1"), context.getString(R.string.edit_disc_num2), "Disc") + ":"),
									"R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
									StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ (crvprice == 0 ? "" :
							StringUtils.printFormatStr("CRV:", "R", PrinterSize-20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", crvprice), "R", 20, 1, false)
							+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(
							StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ") + ":",
							"R", PrinterSize-20, 1, false)
					+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", prices), "R", 20, 2, false)
					+ StringUtils.printFormatStr(
							(StringUtils.iif(lang.equals("1"), context.getString(R.string.print_bill_total), "Total") + ":"),
							"R", PrinterSize-20, 2, false)
					+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
							StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
									StringUtils.isEmpty(bill.getNeedpay()), "" + prices, bill.getNeedpay())))),
							DiSettings.AmountRoundType), "R", 20, 2, false)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}

		Login login = DiApplication.getLogin();
		if (login != null) {
			String username = login.username;
		}
		
		String tips_str = "";
		
		try {
			// The tip and card block prints only with a payment response and a positive tip text.
			// RequestedAmount is in cents, so "1234" prints as 12.34.
			if(mPaymentResponse != null &&  StringUtils.txtToNum(is_jiaji_pay) > 0 ){
				tips_str = StringUtils.printFormatStr(
						StringUtils.iif(StringUtils.txtToNum(is_jiaji_pay) > 0, "Tips : " + StringUtils
								.formatv("#0.00", 
										StringUtils
								.txtToNum(is_jiaji_pay)), "")
						+ PrinterUtils
						.setPrinterLF(), "R", PrinterSize, 1,
						false);
				
				tips_str += StringUtils.printFormatStr(mPaymentResponse.CardType, "L", 8,
						1, false)
						+ StringUtils.printFormatStr(" ****"
								+ mPaymentResponse.BogusAccountNum, "L", 12, 1,
								false) + PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
								StringUtils.formatv(
										"#0.00",
										StringUtils
												.txtToNum(mPaymentResponse.RequestedAmount)*0.01), "R", 10,
								1, false)
						+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String leave_str = "";
		// Unpaid slips end with a banner and an English or Chinese notice chosen by only_en.
		// Otherwise they end with one newline.
		if (unpaid) {
			String unpaid_title = PrinterUtils.setWFont(1) +"\n"
					+ StringUtils.printFormatStr(
							"** Unpaid Don't make **", "C", PrinterSize,
							2, false) + PrinterUtils.setPrinterLF()
							+ PrinterUtils.setWFont(0);

			if (only_en) {
				leave_str = unpaid_title 
						+ "\n"+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setHFont(0)
						+ StringUtils
						.printFormatStr(
								" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ",
								"L", PrinterSize, 1, false) + PrinterUtils.setPrinterLF();
			} else {
				leave_str = unpaid_title 
						+ "\n"+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setHFont(0)
						+ StringUtils
						.printFormatStr(
								"抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.",
								"L", PrinterSize, 1, false) + PrinterUtils.setPrinterLF();
			}
		}else{
			leave_str = "\n";
		}

		String printData_str = "";
		
		try {
			// pr_no_detail drops the column head, item rows and their rules, but keeps totals.
			if(DiSettings.pr_no_detail){
				printData_str = header + payCashier + ordertype
						+ customer_name + customer_telephone + customer_address
						+ marktxt + pickup_time
						+ remarks + tel + chukedan
						+ counts + total_str + "\n" + tips_str + leave_str;
			}else{
				printData_str = header + payCashier + ordertype
						+ customer_name + customer_telephone + customer_address
						+ marktxt + pickup_time
						+ remarks + tel + chukedan
						+ counts + tablehead + counts + content + people_num
						+ total_str + "\n" + tips_str + leave_str;
			}
			
			Log.i("asd", printData_str);
			Log.i("asd", printData_str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dbHelper.close();
		mcdb.close();
		
		result[0] = printData_str;
		result[1] = "";
		return result;
	}
	
	/**
	 * Puts a space after every character, e.g. "AB" -> "A B ". An empty string stays empty.
	 */
	private  String AddSpace(String str){
		String str2 = "";
		
		for (int i = 0; i < str.length(); i++) {
			String string = str.substring(i, i + 1);
			str2 += string + " ";
		}
		
		return str2;
	}
	
}
