package cn.braretra.util;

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

	public String[] SendNetPrintOrderData32(String orderguids, String itemtype, int paytype,String cardid,double recordamount,
		double cash,List<Order> orderitems, boolean replace_guest, String customtip) throws TcpException {
	String[] data = new String[2];
	DoBusinessOpenHelper dbob = new DoBusinessOpenHelper(context);
	CustomerOpenHelper cst = new CustomerOpenHelper(context);
	Bill bl = new Bill();


	if(DiSettings.Auto_Connect_Server){
			bl = dbob.selectOrder(orderguids);
	}else{
			bl = dbob.selectOrder(orderguids);
	}

	boolean isdelivery = ("DELIVERY".equalsIgnoreCase(bl.getOrdtype()));
	if (!isdelivery)
		bl.setDeliveryfee("");

	// 公司信息
	String cpyData = StringUtils.iif(
			StringUtils.isEmpty(DiSettings.getInfo("company")),
			"",
			PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(
							DiSettings.getInfo("company").trim(), "C", 32, 2,
							false) + "\n" + PrinterUtils.setPrinterLF());
	cpyData += PrinterUtils.setWFont(0)
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
					StringUtils.printFormatStr(
							DiSettings.getInfo("address").trim(), "C", 32, 1, false)
							+ "\n")
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("phone")
							.trim(), "C", 32, 1, false)
							+ "\n")
			+ StringUtils.iif(DiSettings.getInfo("phone").trim().equals(
					DiSettings.getInfo("fax").trim()), "", StringUtils.iif(
					StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
					StringUtils.printFormatStr(DiSettings.getInfo("fax")
							.trim(), "C", 32, 1,false)
							+ "\n"))
			+ "\n"; 


	// 网页支付还是CASH支付
	String paydata = "";
	if (paytype == 0) {
	} else {
		if (paytype == 1) {
			paydata = "***" + context.getString(R.string.print_bill_paid)
					+ "***";
		}
	}
	if (!StringUtils.isEmpty(paydata)) {
		paydata = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(paydata, "C", 32, 2,false)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
	} else {
		paydata = "";
	}
	// TOGO标识和地址
	String orders = "";
	if ((bl.getOrdtype() != null)
			&& (bl.getOrdtype().equals("TOGO") || bl.getOrdtype().equals(
					"DELIVERY"))) {
		orders += PrinterUtils.setPrinterLF();
		orders += PrinterUtils.setPrinterLF();
	}
	if (!StringUtils.isEmpty(bl.getCrname())) {
		orders += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bl.getCrname(), "L", 12, 2,
						true);
	}

	if (!StringUtils.isEmpty(bl.getCrtel())) {
		orders = orders
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.FormatTel(bl.getCrtel()), "L", 28, 2,
						false) + PrinterUtils.setPrinterLF();
	} else {
		if (!StringUtils.isEmpty(bl.getCrname())) {
			orders += PrinterUtils.setPrinterLF();
		}
	}

	// 地址
	if (!StringUtils.isEmpty(bl.getCraddress())) {
		orders = orders
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(bl.getCraddress(), "L", 32, 2,
						false) + PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
	}

	// 有送达/取餐时间时，显示该时间
	if (bl.getOrdtype() != null
			&& !StringUtils.isEmpty(bl.getPickdelitime())) {
		String timeStatus = "";
		if (bl.getOrdtype().equals("DELIVERY")) {
			timeStatus = context.getString(R.string.print_bill_deliverytime);
		} else if (bl.getOrdtype().equals("PICKUP")) {
			timeStatus = context.getString(R.string.print_bill_pickuptime);
		} else {
			timeStatus = context.getString(R.string.print_bill_togotime);
		}
		String deliverydata = PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(timeStatus + ": ", "L", 8, 2,
						false);
		deliverydata += StringUtils.printFormatStr(bl.getPickdelitime(),
				"L", 22, 2, false)
				+ PrinterUtils.setPrinterLF();
		orders += deliverydata;
	}

	// Table:&Order:
	// 是否显示人数
	String tableData = "";
	tableData += PrinterUtils.setWFont(1)
			+ PrinterUtils.setWFont(0)
			+ StringUtils.printFormatStr(
					StringUtils.iif(replace_guest, "", context
							.getString(R.string.print_bill_guest)
							+ ":" + customtip), "L", 5, 1, false)
			+ PrinterUtils.setWFont(1)
			+ StringUtils.printFormatStr("#" + StringUtils.right(orderguids, 4), "L",
					9, 1,false) 
			+ PrinterUtils.setWFont(0)
			+ PrinterUtils.setPrinterLF();

	
	tableData += StringUtils.getLineStr("-", 32) + PrinterUtils.setPrinterLF();
	// Name/Qty
	tableData += StringUtils.printFormatStr(
			context.getString(R.string.print_bill_item_qty), "L", 5, 1,false)
			+ StringUtils.printFormatStr(
					context.getString(R.string.print_bill_item_name), "L", 18, 1,false);

	tableData += StringUtils.printFormatStr(
			context.getString(R.string.print_bill_item_allprice), "R", 7, 1,false)
			+ PrinterUtils.setPrinterLF();
	String detailData = "";
	double allprice = 0.00;
	double subtotal=0.00;
	for (Order o : orderitems) {
		double price = o.getBeiFen_price() > o.getAllprice()
				&& o.getAllprice() > 0 ? o.getBeiFen_price() : o.getAllprice();
		if (DiSettings.set_langs) {
			if (o.prefEn().equals(o.prefCh())) {
				String qty = StringUtils.iif(
						StringUtils.isEmpty(o.getFatherguid()),
						StringUtils.formatv("#0.#", o.getQty()),
						(o.getQty() == 1 ? " " : StringUtils.formatv(
								"#0.#", o.getQty())));
				detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
						+ StringUtils.printFormatStr(
								DiApplication.prefOrderName(o, false),
								"L",
								DiSettings.guest_snbc_usb_print ? 20 : 20, 1,
								true)
						+ StringUtils
								.iif(price == 0, "", StringUtils.right(
										StringUtils.getSpace(10)
												+ StringUtils.formatv(
														"#0.00", price), 7))
						+ StringUtils.iif(
								o.getDiscprice() > 0,
								PrinterUtils.setPrinterLF()
										+ StringUtils
												.printFormatStr(
														Math
																.floor(o
																		.getDiscprice()
																		/ o
																				.getPrice())
																+ "/OFF -"
																+ o
																		.getDiscprice(),
														"R",
														(DiSettings.guest_snbc_usb_print ? 28
																: 30), 1,false),
								"") + PrinterUtils.setPrinterLF();
			} else {
				String qty = StringUtils.iif(
						StringUtils.isEmpty(o.getFatherguid()),
						StringUtils.formatv("#0.#", o.getQty()),
						(o.getQty() == 1 ? " " : StringUtils.formatv(
								"#0.#", o.getQty())));
				detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
						+ StringUtils.printFormatStr(o.getDesen(), "L",
								25, 1,true)
						+ StringUtils
								.iif(
										StringUtils.printFormatStr(
												o.getDesch(), "L", 25, 1,false)
												.equals(""),
										"",
										StringUtils.printFormatStr("",
												"L", 5, 1,false)
												+ StringUtils
														.printFormatStr(
																"\n"
																		+ o
																				.getDesch(),
																"L", 25, 1,false))
						+ StringUtils
								.iif(price == 0, "", StringUtils.right(
										StringUtils.getSpace(10)
												+ StringUtils.formatv(
														"#0.00", price), 7))
						+ StringUtils.iif(
								o.getDiscprice() > 0,
								PrinterUtils.setPrinterLF()
										+ StringUtils
												.printFormatStr(
														Math
																.floor(o
																		.getDiscprice()
																		/ o
																				.getPrice())
																+ "/OFF -"
																+ o
																		.getDiscprice(),
														"R",
														(DiSettings.guest_snbc_usb_print ? 28
																: 30), 1,false),
								"") + PrinterUtils.setPrinterLF();
			}
		} else {
			String qty = StringUtils.iif(
					StringUtils.isEmpty(o.getFatherguid()), StringUtils
							.formatv("#0.#", o.getQty()),
					(o.getQty() == 1 ? " " : StringUtils.formatv("#0.#", o
							.getQty())));
			detailData += StringUtils.printFormatStr(qty, "L", 5, 1,false)
					+ StringUtils.printFormatStr(o.prefEn(), "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,true)
					+ StringUtils
							.iif(price == 0, "", StringUtils.right(
									StringUtils.getSpace(10)
											+ StringUtils.formatv(
													"#0.00", price), 5))
					+ StringUtils.iif(
							o.getDiscprice() > 0,
							PrinterUtils.setPrinterLF()
									+ StringUtils.printFormatStr(
											Math.floor(o.getDiscprice()
													/ o.getPrice())
													+ "/OFF -"
													+ o.getDiscprice(), "R",
											(DiSettings.guest_snbc_usb_print ? 28
													: 30), 1,false), "")
					+ PrinterUtils.setPrinterLF();
		}
		// 计税金额：discaftertax为"0"时，不含无折扣价的discount行
		if(!"0".equals(DiSettings.getInfo("discaftertax"))
				|| StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice()+"", "0"))>0
				|| !StringUtils.ifNull(o.getCode(), "").equals("discount")){
			allprice += price;
		}
		subtotal+=price;
	}
	// 稅務
	String orderTax=Information.getInstance().getTaxrate();
		double ordertotals = 0.00;
		for (int i = 0; i < orderitems.size(); i++) {
			ordertotals = ordertotals+ orderitems.get(i).getAllprice()
					+ orderitems.get(i).getAllprice() * StringUtils.txtToNum(orderTax)* 0.01 ;
		}

	String salesdata = "";
	if(bl.getHasTax() == 1){
		String Tax = OrderDao.findBillTaxMvById(orderguids);
		String tax = "";
		if(Tax.equals("")){
			tax = StringUtils.formatv("#0.00", allprice * StringUtils.txtToNum(orderTax)* 0.01);
		}else{
			tax = StringUtils.formatv("#0.00",StringUtils.txtToNum(Tax));
		}
		if(StringUtils.txtToNum(bl.getDeliveryfee()) == 0){
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(tax), "", StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", subtotal), "R", 20,1,false)
					+ PrinterUtils.setPrinterLF());
			if(!tax.equals("0.00")){
				salesdata += StringUtils
					.printFormatStr(context.getString(R.string.print_bill_tax) +"(" +orderTax+ "%):", "R", 12,1,false)
					+ StringUtils.printFormatStr(tax, "R",
							20,1,false)
					+ PrinterUtils.setPrinterLF();
			}
			salesdata += PrinterUtils.setWFont(1)
					+ StringUtils
						.iif(StringUtils.txtToNum(bl.getDeliveryfee()) == 0,"", StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",12,2,false)
						+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bl.getDeliveryfee()), "R", 20,2,false)
						+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":", "R", 12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00",StringUtils
									.txtToNum(StringUtils.roundingOff(""
											+ (subtotal + StringUtils
													.txtToNum(tax) + StringUtils
													.txtToNum(bl.getDeliveryfee())),
											DiSettings.AmountRoundType))), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
		}else{
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(tax), "", StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", subtotal), "R", 20,1,false)
					+ PrinterUtils.setPrinterLF());
			if(!tax.equals("0.00")){
				salesdata += StringUtils
									.printFormatStr(context.getString(R.string.print_bill_tax) +"(" +orderTax+ "%):", "R", 12,1,false)
									+ StringUtils.printFormatStr(tax, "R",
											20,1,false)
									+ PrinterUtils.setPrinterLF();
			}
			salesdata += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
			.formatv("#0.00", ordertotals), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF()
					+ StringUtils.iif(StringUtils
									.txtToNum(bl.getDeliveryfee()) == 0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",12,2,false)
									+ StringUtils.printFormatStr("" + StringUtils.txtToNum(bl.getDeliveryfee()), "R", 20,2,false)
									+ PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":", "R", 12,2,false)
					+ StringUtils
					.printFormatStr(StringUtils
							.roundingOff(StringUtils
									.formatv("#0.00",(subtotal + StringUtils
											.txtToNum(tax) + StringUtils
											.txtToNum(bl.getDeliveryfee()))),
									DiSettings.AmountRoundType), "R", 20,2,false)
									+ PrinterUtils.setPrinterLF()
									+ PrinterUtils.setWFont(0);
		}
	}else{
		if (StringUtils.txtToNum(bl.getDeliveryfee()) == 0) {
			salesdata = StringUtils.iif(subtotal == subtotal+StringUtils.txtToNum("0.00"),"",StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":","R",12,1,false)
							+ StringUtils.printFormatStr(StringUtils
									.formatv("#0.00", subtotal), "R", 20,1,false)
									+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.roundingOff(StringUtils
									.formatv(
											"#0.00",
											(subtotal + StringUtils
													.txtToNum("0.00"))),
											DiSettings.AmountRoundType), "R", 20,2,false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
		} else {
			salesdata = StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"),"",StringUtils
					.printFormatStr(context.getString(R.string.print_bill_subtotal) + ":","R",12,1,false)
							+ StringUtils.printFormatStr(StringUtils
									.formatv("#0.00", subtotal), "R", 20,1,false)
									+ PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",12,2,false)
					+ StringUtils.printFormatStr(StringUtils
							.formatv("#0.00", ordertotals), "R", 20,2,false)
					+ StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R",12,2,false)
					+ StringUtils
							.printFormatStr(StringUtils
									.roundingOff(StringUtils
											.formatv(
													"#0.00",
													(subtotal + StringUtils
															.txtToNum("0.00"))),
													DiSettings.AmountRoundType),
									"R", 20,2,false) + PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		}
	}
	String paymentdata = "";
	if (paytype > 0) {
		paymentdata += StringUtils.printFormatStr(StringUtils.PrintPaybyLabel(context,cardid,1)+":", "R", 12,1,false)
				+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",recordamount),DiSettings.AmountRoundType), "R", 20,1,false)
				+ PrinterUtils.setPrinterLF();
		if (cardid.equalsIgnoreCase("CASH")&&cash>0) {
			paymentdata += StringUtils.printFormatStr(context.getString(R.string.print_bill_change)+":", "R", 12,1,false)
					+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",cash),"R", 20,1,false)
					+ PrinterUtils.setPrinterLF();
		}
	} else {
		paymentdata = "";
	}
	if(bl.getOrdtype() == null)
		bl.setOrdtype("HERE");
	String cardata = "";
	if (bl.getOrdtype().toUpperCase().equals("DELIVERY")) {
		Customer o=new Customer();
			o = cst.findCustomerByIdnumber(bl.getCrtel());
			if(!"".equals(StringUtils.ifNull(o.getCreditcard(), ""))){
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr(o.getCreditcard(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr(o.getCreditexpire(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
				cardata += StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv)+": ", "L", 1, 16,false)
				+ StringUtils.printFormatStr(o.getCreditcvv(), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1,false)
				+ PrinterUtils.setPrinterLF();
			}
	}

	// 操作员和时间戳
	String ucaption = "";
	Login ll = DiApplication.getLogin();
	String uID = "";
	if (ll != null)
		uID = ll.userid;
	ucaption += "\n" + context.getString(R.string.print_bill_server) + ":" + uID + "   ";
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
	Date date = new Date();
	ucaption += sdf.format(date) + "\n";
	ucaption += "\n"
			+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 32, 1,false) + "\n"
			+ "\n" + "\n" + "\n" + "\n" + "\n";

	String strcontent = "";
	try {
		strcontent = cpyData + paydata + orders + tableData
				+ detailData + StringUtils.getLineStr("-", 32)
				+ PrinterUtils.setPrinterLF() + salesdata + paymentdata;

		Log.i("asd", strcontent);

		Log.i("asd", strcontent);

		strcontent += cardata;
	} catch (Exception ex) {
		ex.printStackTrace();
	}

	dbob.close();
	cst.close();
	data[0] = strcontent;
	data[1] = ucaption;

	return data;
}

}
