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
 * Builds the plain-text cashier receipt for a bill. The context field must be set before any
 * method runs, because it is used for the database helpers and string resources.
 */
public class SetPrintData {
    Context context;

	/**
	 * Returns {receipt text, "\n"}. Every column width comes from PaperWidth, so changing one
	 * fixed width (5, 28/30, 18, 20) shifts the columns beside it. crguid must not be null; pass
	 * "" for no customer override.
	 */
	public String[] PrintOrderDataPayCashier2(SetPrintDataUtils.PrinterSelect printer_type,
			String billid, String tablename, int needPrintNum, String mergerid,
			double tipnum, double changenum, List<Order> orderlist,
			String clerk, String serialnum1, String crguid) throws TcpException {

		String[] str = new String[2];
		DoBusinessOpenHelper mDoBusinessOpenHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper mCustomerOpenHelper = new CustomerOpenHelper(context);
		Customer customer = new Customer();


        boolean paperwidth40 = DiSettings.paperwidth40;
        int PaperWidth = DiSettings.ppWidth;
        // The SNBC USB guest printer always uses 38 columns, whatever ppWidth is set to.
        if(DiSettings.guest_snbc_usb_print){
            PaperWidth = 38;
        }

		String MPFont = "0";
		String MPLang = "0";


		// Only a network printer reads font and language flags, from printer record "R", which
		// must exist. Other printer types keep "0", meaning normal font and English labels.
		if (printer_type.name().equals("netprinter")) {
			InformationLoginOpenHelper helper = new InformationLoginOpenHelper(context);
			Printer mPrinter = helper.findPrinterByNumber("R");
			helper.close();

			MPFont =  StringUtils.isEmpty(mPrinter.getFont()) ? "0":mPrinter.getFont();
			MPLang =   StringUtils.isEmpty(mPrinter.getLang()) ? "0":mPrinter.getLang();
		}


		Bill mbill = new Bill();
		// When Auto_Connect_Server is set, the customer is not looked up from the bill's phone.
		// Only a non-empty crguid below can supply one.
		if (DiSettings.Auto_Connect_Server) {

			mbill = mDoBusinessOpenHelper.selectOrder(billid);

		} else {
			mbill = mDoBusinessOpenHelper.selectOrder(billid);
			customer = mCustomerOpenHelper.findCustomerByIdnumber(mbill.getCrtel());

		}

        String billstr = "";

		// A non-empty crguid overrides any customer found through the bill.
		if (!crguid.equals("")) {
			customer = mCustomerOpenHelper.findCustomerByIdnumber(crguid);
		}
		// Blanking the fee on non-delivery bills makes txtToNum of it drive the delivery branches
		// below, so those bills skip the Delivery lines.
		if (!"DELIVERY".equalsIgnoreCase(mbill.getOrdtype())) {
			mbill.setDeliveryfee("");
		}

		String content = "";


		String company1 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C",PaperWidth,2,false) + PrinterUtils.setPrinterLF());
		String company2 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",PaperWidth,1,false) + "\n");
		String company3 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",PaperWidth,1,false) + "\n");
		String company4 = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",PaperWidth,1,false) + "\n");
		content += company1 + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
				+ company2+company3+company4+
				"\n";
		if(!StringUtils.isEmpty("")){
			content += PrinterUtils.setWFont(1);
			String company5 = StringUtils.printFormatStr("", "C", PaperWidth, 2, false)
					+ PrinterUtils.setPrinterLF();
			content += company5;

			content += PrinterUtils.setWFont(0);
		}

		// To-go and delivery receipts get two blank lines before the customer block.
		if(mbill.getOrdtype() != null && (mbill.getOrdtype().equals("TOGO") || mbill.getOrdtype().equals("DELIVERY"))){
			content =content+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}


		if (!StringUtils.isEmpty(customer.getShipname())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getShipname(), "L", PaperWidth - 28, 2, true);
		}

		// With no phone but a bill name, a line feed is still needed to end the wide-font name
		// line above.
		if (!StringUtils.isEmpty(customer.getPhone())){
			content += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.FormatTel(customer.getPhone()), "L", 28, 2, false)+PrinterUtils.setPrinterLF();
		}else if(!StringUtils.isEmpty(mbill.getCrname())){
			content += PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(customer.getAddr_stname())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getAddr_stname(), "L", PaperWidth - 10, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(customer.getMarktxt())) {
			content += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		}

		// Pickup / delivery / to-go time
		if(mbill.getOrdtype() != null && !StringUtils.isEmpty(mbill.getPickdelitime())) {
			String orderTypeTime = "";
			// DELIVERY and PICKUP get their own labels. Any other order type with a pickup time
			// prints the to-go label.
			if(mbill.getOrdtype().equals("DELIVERY")){
				orderTypeTime = context.getString(R.string.print_bill_deliverytime);
			}else if(mbill.getOrdtype().equals("PICKUP")){
				orderTypeTime = context.getString(R.string.print_bill_pickuptime);
			}else{
				orderTypeTime = context.getString(R.string.print_bill_togotime);
			}
			String togotime = "";
			togotime = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(orderTypeTime + ": ", "L", 8, 2, false);
			togotime += StringUtils.printFormatStr(mbill.getPickdelitime(), "L",PaperWidth-10, 2, false)  + PrinterUtils.setPrinterLF();
			content += togotime;
		}


		// A table name of "XX" marks a to-go check. Dine-in can hide its label and table number
		// with print_no_tabno.
		String atxt = StringUtils.iif("XX".equalsIgnoreCase(tablename), StringUtils.PrintOrderTypeLabel(context, "TOGO"), "Eat Here");
		if (!"XX".equalsIgnoreCase(tablename)
				&& DiSettings.print_no_tabno) {
			atxt = "";
		}
		// The label is printed wide, so it takes twice its length. 18 columns stay free for the
		// time. With PaperWidth 48 and "Eat Here": 48 - 16 - 18 = 14 columns for " TAB:nnnn".
		content += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(atxt, "L", atxt.length() * 2, 2, false)
				+ PrinterUtils.setWFont(!paperwidth40?1:0)
				+ StringUtils.iif("XX".equalsIgnoreCase(tablename),
						StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #" + StringUtils.right(billid, 4)), "L", PaperWidth-atxt.length()*2-18, 2, false),
						StringUtils.printFormatStr(" TAB:" + StringUtils.right(tablename, 4), "L", PaperWidth-atxt.length()*2-18, 2, false))
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("  " + new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1, false)
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();


		//                  内容打印
		String rightLine = StringUtils.printFormatStr(StringUtils.getLineStr("-",15), "R", PaperWidth, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		String lineStr = StringUtils.getLineStr("-",PaperWidth) + PrinterUtils.setPrinterLF();
		// Amount takes whatever Qty (5) and Name (28) leave. With PaperWidth 48 that is 15.
		String bodyTitle = StringUtils.printFormatStr("Qty", "L", 5, 1, false) +
				StringUtils.printFormatStr("Name", "L", 28, 1, false)
				+ StringUtils.printFormatStr("Amount", "R", (PaperWidth-5-28), 1, false) + PrinterUtils.setPrinterLF();

		String body = "";
		// subtotal covers every printed item, balance is the base the tax is computed on
		double subtotal = 0.0;
		double balance = 0.0;

		for(Order order : orderlist){

			// Lines with this menu guid are left off the receipt and out of subtotal/balance, but
			// they still count toward allamount below.
			if (order.getMenuguid().equals("hzc406491253")){
				continue;
			}

            double prinprice = 0.0;
            // The stored price wins only when it is higher and the current price is positive. For
            // example, 12.00 against 9.00 prints 12.00. A zero or negative current price prints as
            // is.
            if(order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0){
                prinprice = order.getBeiFen_price();
            }else{
                prinprice = order.getAllprice();
            }


			//主餐点
            String mainPart = "";
			// A child item (one with a fatherguid) of quantity 1 shows a blank Qty, so it reads as
			// part of its parent. Other quantities always print.
			boolean isMainOrder = StringUtils.isEmpty(order.getFatherguid());

            mainPart = StringUtils.printFormatStr(StringUtils.iif(order.getQty() == 1, StringUtils.iif(isMainOrder, StringUtils.formatv("#0.#", order.getQty()), " "), StringUtils.formatv("#0.#", order.getQty())), "L", 5, 1, false)

                    + StringUtils.iif(MPFont.equals("1"), PrinterUtils.setWFont(1), "")
                    + StringUtils.printFormatStr(DiApplication.prefOrderName(order,false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true)
                    + PrinterUtils.setWFont(0)
                    + StringUtils.iif(prinprice == 0.0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", prinprice), PaperWidth - 5 - (DiSettings.guest_snbc_usb_print ? 28 : 30)))
                    + StringUtils.iif(order.getDiscprice() > 0,
                    PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(Math.floor(order.getDiscprice()/order.getPrice())+"/OFF -" + order.getDiscprice(), "R", PaperWidth, 1, false),"")
                    + StringUtils.iif(BuildDate.DeviceType()==15,(StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "","\n"+StringUtils.printFormatStr("", "L", 3, 1, false))+DiApplication.prefSauceName(order).replaceAll(",","\n     ")+StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" )),"")
                    + PrinterUtils.setPrinterLF();
            // An item stays out of the tax base only when discaftertax is "0", it has no
            // discprice, and its code is "discount". It is still added to subtotal.
            if (!"0".equals(DiSettings.getInfo("discaftertax"))
                    || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"", "0")) > 0
                    || !StringUtils.ifNull(order.getCode(),"").equals("discount")){
                    balance += prinprice;
            }
            subtotal += prinprice;

			body += mainPart;
		}
		// 总金额
		String taxrateinfo = Information.getInstance().getTaxrate();
		double allamount = 0;
		double alltax = 0;
		// allamount is each item's price plus its tax. Negative-price lines add no tax. CRV is
		// summed apart, and an item whose CRV read throws is skipped.
		for (int i = 0; i < orderlist.size(); i++) {
			allamount = allamount + orderlist.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(orderlist.get(i).getAllprice() < 0,"0.00",
					""+orderlist.get(i).getTaxmv()));
			try {
				alltax += orderlist.get(i).getCrvprice();
			}catch (Exception e){
			}
		}
		// CRV is added to the total only when the sum is positive.
		if(alltax > 0){
			allamount += alltax;
		}

		String details = "";
		if(mbill.getHasTax() == 1){
			String taxmv = OrderDao.findBillTaxMvById(billid);
			String taxmvreal;
			// Stored bill tax wins. Otherwise tax = balance × rate%. For example, 20.00 × 8.25 ×
			// 0.01 = 1.65.
			if(taxmv.equals("")){
				taxmvreal = StringUtils.formatv("#0.00", balance*StringUtils.txtToNum(taxrateinfo)*0.01);
			}else{
				taxmvreal = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			}
			if(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0){
				// Sub Total appears only when the tax adds something, so a zero-tax bill shows
				// Total alone. Total is needpay when the bill has one, else allamount, rounded by
				// AmountRoundType.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(taxmvreal),"",StringUtils.printFormatStr("Sub Total:", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((subtotal)+"", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF()))+
						StringUtils.iif(taxmvreal.equals("0.00"),"", StringUtils.printFormatStr("Tax("+taxrateinfo+"%):" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxmvreal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
						StringUtils.iif(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0,"", StringUtils.printFormatStr("Delivery:", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.txtToNum(mbill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(MPFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),"") +
						StringUtils.printFormatStr("Total:", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + StringUtils.iif(MPFont.equals("1"),StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),"")+ PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);

			}else {
				// Bills with a delivery fee also print a Sales line (allamount) before Delivery.
				// Total is still needpay or allamount, without the fee added.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum(taxmvreal),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((subtotal)+"", DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",
								StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF()))+
						StringUtils.iif(taxmvreal.equals("0.00"),"", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax") + "(" + taxrateinfo + "%):" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( taxmvreal, "R", 20, 1, false) + PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", allamount), "R", 20, 2, false) + PrinterUtils.setPrinterLF() +
						StringUtils.iif(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0,"", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_deliveryfee), "Delivery") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr( StringUtils.txtToNum(mbill.getDeliveryfee()) + "", "R", 20, 2, false) + PrinterUtils.setPrinterLF()) +
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
			}
		}else{
			// Bills without tax show no Tax line. The subtotal test adds zero tax, and the Total
			// rule is the same as above.
			if(StringUtils.txtToNum(mbill.getDeliveryfee()) ==  0) {
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + subtotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +
                        StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF())+
						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")+StringUtils.txtToNum(mbill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}else{
				// The delivery-fee variant without tax. The Sales line has no line feed, so Total
				// follows on the same printed line.
				details = (StringUtils.iif(subtotal == subtotal + StringUtils.txtToNum("0.00"), "", StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + subtotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF()))+
                        StringUtils.iif(StringUtils.isEmpty(mbill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", StringUtils.txtToNum(mbill.getDiscount())), "R", 20, 1, false)+ PrinterUtils.setPrinterLF())+
						StringUtils.iif(alltax == 0,"",StringUtils.printFormatStr("CRV:" , "R", PaperWidth - 20, 1, false)
								+ StringUtils.printFormatStr( StringUtils.formatv("#0.00", alltax), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1) +

						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", PaperWidth - 20, 1, false) + StringUtils.printFormatStr( StringUtils.formatv("#0.00", allamount), "R", 20, 2, false) +

						StringUtils.printFormatStr(StringUtils.iif(MPLang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", PaperWidth - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(mbill.getNeedpay()),
								allamount+"",mbill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}


		Login loginUser = DiApplication.getLogin();
		if (loginUser != null) {
			String posnumber = loginUser.username;
		}
		try {
			billstr =
					content
							+ lineStr + bodyTitle + lineStr
							+ body + rightLine+ details + "\n"
							+ ""
							;
			Log.i("asd",billstr);
			Log.i("asd",billstr);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Both helpers stay open for the whole build and close only after the receipt string is
        // done.
        mDoBusinessOpenHelper.close();
        mCustomerOpenHelper.close();

			str[0]= billstr;str[1]= "\n";
		return str;

	}

}
