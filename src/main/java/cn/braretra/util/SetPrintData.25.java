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

public class SetPrintData {
	Context context;

	/**
	 * Builds the receipt text for one bill and returns two strings. [0] is the receipt and [1] is
	 * always empty. PriMum "XX" marks a to-go copy; any other value is treated as a table. isPaid
	 * 1, 2 or 3 picks a status banner; any other value prints none.
	 */
	public String[] PrintOrderDataPayCashier0704_help_only_en(SetPrintDataUtils.PrinterSelect type,String BillID,String PriMum,int taxrate,String BillDate,double amount,double taxmv,List<Order> list,String billmark,String strTip,boolean isAllTax,boolean isOnly_English,String bohonum,String comment,int isPaid,PaymentResponse response) throws TcpException {
		// The global only_english setting forces English whatever the caller passes.
		boolean only_English=DiSettings.only_english? true: isOnly_English;
		String arr[]=new String[2];
		
		DoBusinessOpenHelper doBusiness = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer cu = new Customer();
		boolean mlp80 =DiSettings.paperwidth40;
		int ppWidth =DiSettings.ppWidth;
		// The USB guest printer always uses 38 columns (58 - 20), overriding the configured paper
		// width.
		if (DiSettings.guest_snbc_usb_print){
			ppWidth= 58 - 20;
		}

		
		//打印机字体与语言, 预设为0
		String PrinterType = "0" ;
		String PrinterLang = "0" ;	
		// Only the network printer reads font and language, from the printer numbered "R". Every
		// other type keeps "0". Later, PrinterLang "1" switches labels to string resources and
		// PrinterType "1" wraps the Total line in font codes.
		if(type.name().equals("netprinter")){
			InformationLoginOpenHelper helper= new InformationLoginOpenHelper(context);
			Printer p=helper.findPrinterByNumber("R");
			helper.close();
			PrinterType = StringUtils.isEmpty(p.getFont()) ? "0" : p.getFont();
			PrinterLang = StringUtils.isEmpty(p.getLang()) ? "0" : p.getLang();
		}
		Bill bill  = new Bill();
		// Both branches load the bill. The customer is looked up by phone only when not
		// auto-connecting, so the customer note can print only in that mode.
		if(DiSettings.Auto_Connect_Server){ 		
			bill = doBusiness.selectOrder(BillID);      //查询账单
		}else{
			bill = doBusiness.selectOrder(BillID);      //查询账单
			cu = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		// Clears the fee for every order type except DELIVERY, so a stored fee never reaches
		// another type's receipt.
		if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){ //非送餐单  就把 然费设为空
			bill.setDeliveryfee("");
		}

		//店名区
		String Head = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C",ppWidth, 2,false)+PrinterUtils.setPrinterLF());
		Head += PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",ppWidth, 1,false)+"\n");
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C",ppWidth, 1,false)+"\n");
		Head += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C",ppWidth, 1,false)+"\n");
		Head += "\n";

		String cuhaoWei="";
		// Drops a leading "1", then groups a number longer than 9 digits as 3-3-rest:
		// "14155551234" becomes "415-555-1234". An empty bohonum throws on substring; the catch
		// leaves "" and no phone header prints.
		try{
			cuhaoWei += bohonum;
			if(cuhaoWei.substring(0, 1).equals("1")){
				cuhaoWei = cuhaoWei.substring(1, cuhaoWei.length());
			}
			if(cuhaoWei.length()>9){
				cuhaoWei = cuhaoWei.substring(0, 3)+"-"+cuhaoWei.substring(3,6)+"-"+cuhaoWei.substring(6, cuhaoWei.length());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		String Front_Number="";   //第一联头手机尾号
		// The phone and comment header lines are printed only on to-go copies.
		if ("XX".equalsIgnoreCase(PriMum)){
			Front_Number=StringUtils.iif(StringUtils.isEmpty(cuhaoWei),"",PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(cuhaoWei, "L", ppWidth, 2,false) + PrinterUtils.setWHFont(0) +PrinterUtils.setPrinterLF());
		}

		String Front_comment="";   //第一联头备注
		if ("XX".equalsIgnoreCase(PriMum)){
			Front_comment=StringUtils.iif(StringUtils.isEmpty(comment),"",PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(comment, "L", ppWidth, 2,false) + PrinterUtils.setWHFont(0) +PrinterUtils.setPrinterLF());
		}

		/**已付状态标记位判断**/
		String is_paid="";
		if (isPaid==1){
			is_paid="***PAID***";
		}else if (isPaid==2){
			is_paid="***UNPAID***";
		}else if (isPaid==3){
			is_paid="* KIOSK PAID PICKUP NOW";
		}
		if (!StringUtils.isEmpty(is_paid)){
			is_paid=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(is_paid, "C",ppWidth,2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
		}

		String name_lianxi_one="";
		String tel_lianxi_two="";
		String address_lianxi_three="";
		String footFamily="";
		String markTxt="";   //客户备注

		if(bill.getOrdtype()!=null&&(bill.getOrdtype().equals("TOGO")||bill.getOrdtype().equals("DELIVERY"))){
			footFamily+=PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}

		if(!StringUtils.isEmpty(bill.getCrname())){
			// Customer name is double height and fitted to ppWidth-28 columns.
			name_lianxi_one=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCrname(), "L", ppWidth-28, 2,true);
		}
		if(!StringUtils.isEmpty(bill.getCrtel())){
			tel_lianxi_two=PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2,false)+PrinterUtils.setPrinterLF();
		}else{
			// With no phone line to supply the break, the name needs its own line feed.
			if(!(StringUtils.isEmpty(bill.getCrname()))) name_lianxi_one+=PrinterUtils.setPrinterLF();
		}
		if(!StringUtils.isEmpty(bill.getCraddress())){
			address_lianxi_three=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(), "L", ppWidth-10, 2,false)+PrinterUtils.setWFont(0);
			address_lianxi_three+=PrinterUtils.setPrinterLF();
		}
		if(!StringUtils.isEmpty(cu.getMarktxt())){
			markTxt=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(cu.getMarktxt(), "L", 40, 1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		}
		String timeTip = "";
		if(bill.getOrdtype()!=null && !StringUtils.isEmpty(bill.getPickdelitime())){
			if(bill.getOrdtype().equals("DELIVERY")){
				timeTip = context.getString(R.string.print_bill_deliverytime);
			}else if(bill.getOrdtype().equals("PICKUP")){
				timeTip = context.getString(R.string.print_bill_pickuptime);
			}else {
				timeTip = context.getString(R.string.print_bill_togotime);
			}
			// The label is padded to 8 columns and the time takes the rest of the line less 10.
			timeTip =PrinterUtils.setWFont(1)+StringUtils.printFormatStr(timeTip+": ", "L", 8, 2,false);
			timeTip += StringUtils.printFormatStr(bill.getPickdelitime(), "L",ppWidth - 10, 2,false)+PrinterUtils.setPrinterLF();
		}

		// "XX" gets the to-go label. A PriMum longer than 3 characters prints as is between
		// spaces; anything else prints as "Tab: n".
		String dwmTablePerfix=StringUtils.iif("XX".equalsIgnoreCase(PriMum), StringUtils.PrintOrderTypeLabel(context, "To go"),
				StringUtils.iif(PriMum.length()>3, " "+PriMum+" ", "Tab: "+PriMum));
		// Check-number mode prints " Dine in" and hides the bill number. print_no_tabno blanks the
		// prefix for tables only, never for to-go.
		if (DiSettings.table_access.equals("use_check_number_not_print")) {
			dwmTablePerfix = " Dine in";
		}
		if (!"XX".equalsIgnoreCase(PriMum)&&(DiSettings.print_no_tabno))
			dwmTablePerfix="";

		// Double-width text takes two columns per character, so "Tab: 12" (7 chars) is given 14
		// columns.
		String billLine = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(dwmTablePerfix, "L", dwmTablePerfix.length() * 2, 2, false);
		// Whatever the prefix leaves, minus 18 columns reserved for the date, holds " #" and the
		// last 4 characters of BillID.
		billLine += PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", " #"+StringUtils.right(BillID, 4)), "L", ppWidth - dwmTablePerfix.length() * 2-18, 2, false);
		billLine += PrinterUtils.setWFont(0)+ StringUtils.printFormatStr("  "+ new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 18, 1,false)+ PrinterUtils.setWFont(0)+ PrinterUtils.setPrinterLF();

		String Line = StringUtils.getLineStr("-", ppWidth)+ PrinterUtils.setPrinterLF();
		String shortLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R",ppWidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();

		// Column widths 5 + 28 + (ppWidth-33) add up to the full paper width.
		String titleBar=StringUtils.printFormatStr("Qty", "L", 5,1,false)+
				StringUtils.printFormatStr("Name", "L", 28,1,false)+
				StringUtils.printFormatStr("Amount", "R", ppWidth-33, 1,false)+PrinterUtils.setPrinterLF();
		String Checking = "";   //自动加项明细
		String itemLines = "";  //菜品明细
		double price = 0.0;
		double AllPrice = 0;
		double Remit = 0;
		for(Order order : list){
			// Rows tagged ",,,Auto" are auto-added charges. They print among the totals via
			// Checking and are never added to Remit or AllPrice. A label over 18 characters gets a
			// wider column and an 8-column amount.
			if(order.getBoxeng().contains(",,,Auto")){
				if (order.getDesen()!=null && order.getDesen().length()>18) {
					Checking += StringUtils.printFormatStr(order.getDesen()+":", "R", ppWidth-8,1,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",order.getAllprice()), "R", 8,1,false)+PrinterUtils.setPrinterLF();
				}else {
					Checking += StringUtils.printFormatStr(order.getDesen()+":", "R", ppWidth-20,1,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",order.getAllprice()), "R", 20,1,false)+PrinterUtils.setPrinterLF();
				}
				
			} else if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") && order.getMenuguid()!=null && !order.getMenuguid().equals("discount")) {
				//升级饮料不单独打印
			}
			
			else{
			// Shows the backup price when it is higher than a positive current price: backup 10.00
			// with current 8.00 prints 10.00. A zero or negative current price is kept as is.
			price = order.getBeiFen_price()>order.getAllprice()&&order.getAllprice()>0 ? order.getBeiFen_price():order.getAllprice();
			
			// The English name falls back to Chinese. The second name is dropped when it is
			// identical, or when it starts with a comma and is already inside the first.
			String st = StringUtils.iif(!order.prefEn().trim().equals(""),order.prefEn(), order.prefCh());
			String st2 = StringUtils.iif(!order.prefCh().trim().equals(""),order.prefCh(), "");
			if(st.equals(st2)){
				st2 = "";
			}
			if (st2!=null && st2.length()>0) {
				if (st2.substring(0, 1).equals(",")&&st.contains(st2)) {
					st2 = "";
				}
			}

			String addSauces = "";
			try{
				if(only_English||DiSettings.guest_snbc_usb_print){
					addSauces = StringUtils.printFormatStr("    ", "L",4,1,false) + order.getAddSauceEn();
				}else{
					addSauces = StringUtils.printFormatStr("    ", "L",4,1,false) + order.getAddSauceZh();
				}
				// Each ",;" in the sauce text starts a new line indented 4 columns. The old line
				// is first padded over the price column.
				addSauces = addSauces.replaceAll(",;", StringUtils.printFormatStr(" ", "R",ppWidth -4- (DiSettings.guest_snbc_usb_print?28:30),1,false)+"\n"+StringUtils.printFormatStr("    ", "L",4,1,false));
			}catch(Exception e){
			}


			// The name column is 28 wide on the USB guest printer and 30 otherwise. Each row is 4
			// + name + price = ppWidth.
			String stArr[]=StringUtils.printFormatStrArr(st, DiSettings.guest_snbc_usb_print?28:30, 1);
			String st2Arr[]=StringUtils.printFormatStrArr(st2, DiSettings.guest_snbc_usb_print?28:30, 1);

			//品名过长时的续行
			String moreLines="";
			if (stArr.length>1) {
				for (int idx=0; idx<stArr.length; idx++) {
					if (idx!=0) {
						moreLines += PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L",4,1,false)
								+StringUtils.printFormatStr(stArr[idx], "L",DiSettings.guest_snbc_usb_print?28:30,1,false)
								+StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}
			if (st2Arr.length>1) {
				String moreLines2="";
				for (int idx=0; idx<st2Arr.length; idx++) {
					if (idx!=0) {
						moreLines2 += PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(" ", "L",4,1,false)
								+StringUtils.printFormatStr(st2Arr[idx], "L",DiSettings.guest_snbc_usb_print?28:30,1,false)
								+StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}

			// A child item (one with a fatherguid) at quantity 1 prints no quantity.
			String qtyStr = StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()) , StringUtils.formatv("#0.#",order.getQty()), (order.getQty()==1?" ":StringUtils.formatv("#0.#",order.getQty())));
			// A zero price leaves the price column blank. Otherwise it is right-aligned to the
			// price column width.
			String orderLine = StringUtils.printFormatStr(qtyStr, "L",4, 1,false) + StringUtils.printFormatStr(st,"L",DiSettings.guest_snbc_usb_print?28:30, 1,true)
            		+ StringUtils.iif(price==0,StringUtils.printFormatStr(" ", "R",ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30),1,false), StringUtils.right((StringUtils.getSpace(10)+StringUtils.formatv("#0.00",price)),ppWidth -4-(DiSettings.guest_snbc_usb_print?28:30)))
            		+ moreLines + PrinterUtils.setPrinterLF()
            		+ StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()),"",addSauces) + PrinterUtils.setPrinterLF();

			// AllPrice is the base for computed tax. A "discount" row stays out of it only when
			// discaftertax is "0" and its discprice is not positive.
			if(!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"", "0"))>0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")){
				AllPrice+=price;
			}

			// Remit counts every listed row, including rows hidden by pr_no_iit, so the subtotal
			// still includes them.
			Remit += price;
			if (!DiSettings.pr_no_iit || !isiit(order, list)) {
				itemLines += orderLine;
			}

		}
		}

		double totle = 0;
		double crv=0;

		String tax = Information.getInstance().getTaxrate();
		// totle sums every row in the list, auto and upgrade rows included. Each row adds its
		// price plus its tax, and a negative-price row adds no tax.
		for(int i=0; i<list.size(); i++){
			totle += list.get(i).getAllprice() + StringUtils.txtToNum(StringUtils.iif(list.get(i).getAllprice()<0,"0.00", list.get(i).getTaxmv()+""));
			try {
				crv +=list.get(i).getCrvprice();
			} catch (Exception e) {
			}
		}
		// Deposit amounts are added only when their sum is positive.
		if(crv>0){
			totle = totle+crv;
		}

		String Total_Money="";
		if (bill.getHasTax()==1) {
			// A stored tax amount wins. Otherwise tax is AllPrice times the rate percent: 20.00 at
			// "8.25" gives 1.65.
			String PriMv = OrderDao.findBillTaxMvById(BillID);       //税额      				
			if (PriMv.equals("")) {			
				PriMv = StringUtils.formatv("#0.00",0.01 * (AllPrice * StringUtils.txtToNum(tax)));
			}else {					
				PriMv = StringUtils.formatv("#0.00",StringUtils.txtToNum(PriMv));					
			}
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
				// Remit == Remit + tax holds when tax is zero, so the Sub Total line prints only
				// when there is tax.
				Total_Money += StringUtils.iif(Remit == Remit + StringUtils.txtToNum(PriMv),"",StringUtils.printFormatStr("Sub Total:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
					 + StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr("Disc:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 + Checking
						 + StringUtils.iif(PriMv.equals("0.00"),"",StringUtils.printFormatStr("Tax("+tax+"%):", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(PriMv, DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 + StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						 +PrinterUtils.setWFont(1)
						 + StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0, "", StringUtils.printFormatStr("Delivery:", "R", ppWidth - 20, 2,false)+StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee())+"", "R", 20, 2,false)+PrinterUtils.setPrinterLF())
						 + (PrinterType.equals("1")?(DiSettings.set_simple_mode?PrinterUtils.SetFont("","01110"):PrinterUtils.setWFont(1)):"") 
						 + StringUtils.printFormatStr("Total:", "R",ppWidth-20, 2,false)  
						 + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)
						 + (PrinterType.equals("1")?(DiSettings.set_simple_mode?PrinterUtils.SetFont("","00000"):PrinterUtils.setWFont(1)):"")+ PrinterUtils.setPrinterLF()
						 +PrinterUtils.setWFont(0);
			}else{
				// This branch is used when a delivery fee exists. Labels come from string
				// resources when PrinterLang is "1", and a Sales line precedes Delivery and Total.
				Total_Money += StringUtils.iif((Remit == Remit + StringUtils.txtToNum(PriMv)),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ Checking
							+ StringUtils.iif(PriMv.equals("0.00"),"",StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+tax+"%):", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(PriMv, "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+PrinterUtils.setWFont(1)
							+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":", "R",ppWidth-20, 2,false) 
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",totle), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
							+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0, "", StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery")+":", "R", ppWidth -20, 2,false)+StringUtils.printFormatStr(StringUtils.txtToNum(bill.getDeliveryfee())+"", "R", 20, 2,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R",ppWidth-20, 2,false)
							+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
							+PrinterUtils.setWFont(0);
			}
		}else {
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
				Total_Money += (Remit == Remit + StringUtils.txtToNum("0.00")? "": (StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF()))
								+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
								+PrinterUtils.setWFont(1)
								+ (StringUtils.isEmpty(bill.getDiscount())?"":StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
								+StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R", ppWidth -20, 2,false)
								+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"") + StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
								+PrinterUtils.setWFont(0);
			}else{
				Total_Money += (Remit == Remit + StringUtils.txtToNum("0.00")? "": (StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(Remit+"", DiSettings.AmountRoundType))), "R", 20, 1,false)+PrinterUtils.setPrinterLF()))
							+ (StringUtils.isEmpty(bill.getDiscount())?"":StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+ StringUtils.iif(crv==0,"",StringUtils.printFormatStr("CRV:", "R",ppWidth-20, 1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",crv), "R", 20, 1,false)+PrinterUtils.setPrinterLF())
							+PrinterUtils.setWFont(1)
								+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":", "R",ppWidth-20, 1,false) 
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",totle), "R", 20, 2,false)
								+ StringUtils.printFormatStr(StringUtils.iif(PrinterLang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":", "R", ppWidth -20, 2,false)
								+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()), totle+"",bill.getNeedpay()))+"")), DiSettings.AmountRoundType), "R", 20, 2,false)+PrinterUtils.setPrinterLF()
								+PrinterUtils.setWFont(0);
			}
		}
		Login login = DiApplication.getLogin();
		if (login!=null) {
			String user_name = login.username;
		}


		String payrr = "";
		try{
			if (response!=null) {
				// A card line prints only when a payment response exists and the tip is positive.
				// RequestedAmount is in cents: "1250" prints 12.50. Any exception here is
				// swallowed so the receipt still prints.
				if (StringUtils.txtToNum(strTip)>0) {
					payrr = StringUtils.printFormatStr(StringUtils.iif(StringUtils.txtToNum(strTip)>0, "Tips : "+StringUtils.formatv("#0.00",StringUtils.txtToNum(strTip)),"") 
						 + PrinterUtils.setPrinterLF() ,"R", ppWidth, 1,false);
					payrr += StringUtils.printFormatStr(response.CardType, "L",8, 1,false)
						 + StringUtils.printFormatStr(" ****"+response.BogusAccountNum, "L",12, 1,false)
						 + PrinterUtils.setWFont(1)
						 + StringUtils.printFormatStr(StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01)), "R", 10, 1,false) 
						 + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		String needToPayNum ="\n";
		// Adds the on-hold notice. Its body is English only when only_English is set and Chinese
		// otherwise.
		if(isAllTax) {
			needToPayNum = PrinterUtils.setWFont(1) + "\n";
			needToPayNum += StringUtils.printFormatStr("** Unpaid Don't make **", "C",ppWidth,2,false)+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
			if (only_English) {
				needToPayNum +="\n"+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0) + StringUtils.printFormatStr(" Sorry, the order is on hold due to time \nout. Please order again or pay cashier to\nreinstate. ", "L", ppWidth, 1,false) + PrinterUtils.setPrinterLF();
			} else {    //只有这个 是中文
				needToPayNum += "\n"+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0) + StringUtils.printFormatStr("抱歉, 因超時, 付款未成功, 請重新點餐. 或者去收銀台付款后生效.", "L", ppWidth, 1,false) + PrinterUtils.setPrinterLF();
			}
		}

		String order = "";

		try {
			order = Head+is_paid+footFamily+
					name_lianxi_one+tel_lianxi_two+address_lianxi_three+markTxt+
					timeTip+Front_comment+Front_Number+
					billLine+Line+titleBar+Line+itemLines+shortLine+Total_Money+"\n"+payrr+needToPayNum;
			// pr_no_detail drops the column titles, item rows and short rule but keeps the header
			// and totals.
			if(DiSettings.pr_no_detail){
				order = Head+is_paid+footFamily+
						name_lianxi_one+tel_lianxi_two+address_lianxi_three+markTxt+
						timeTip+Front_comment+Front_Number+
						billLine+Line+Total_Money+"\n"+payrr+needToPayNum;
			}
			
			Log.i("asd", order);
			Log.i("asd", order);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The helpers are closed only after every lookup in this method has run.
		doBusiness.close();
		customerOpenHelper.close();
		arr[0]=order;
		arr[1]="";
		return arr;
	}


}
