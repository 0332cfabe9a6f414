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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the customer receipt as printer text: the header block, then item lines, then totals.
 * Width and font codes are inlined through PrinterUtils.
 */
public class SetPrintData {
	Context context;

	/**
	 * 打印收银单
	 *
	 * @return [0] 收银单内容, [1] 结尾换行
	 * @throws TcpException
	 */
	public String[] PayCashierOffline(SetPrintDataUtils.PrinterSelect printerSelect,
			String orderNo, String ordertype, int table_size, String table_memo,
			double total, double cash,
			List<Order> order, boolean isPayCashier, String core_system_Result,
			String orderNo2) throws TcpException {
        String result[] = new String[2];
		DoBusinessOpenHelper DBHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
    	Customer customer=new Customer();
		boolean IsBigPaper = DiSettings.paperwidth40;
		int pl = DiSettings.ppWidth;
		// The SNBC USB guest printer always uses 38 columns, whatever ppWidth is set to.
		if(DiSettings.guest_snbc_usb_print)
			pl=38;
		String StrPrinterfont="0",language ="0";
		// Only the network printer reads its font and language from the "R" printer record. Other
		// printers keep "0", which means plain item font and English total labels.
		if(printerSelect.name().equals("netprinter")){
			InformationLoginOpenHelper informationLoginOpenHelper=new InformationLoginOpenHelper(context);
			Printer printer=informationLoginOpenHelper.findPrinterByNumber("R");
			informationLoginOpenHelper.close();
			
			StrPrinterfont=StringUtils.isEmpty(printer.getFont())?"0":printer.getFont();
			language=StringUtils.isEmpty(printer.getLang())?"0":printer.getLang();
		}
    	Bill bill = new Bill();
		// Both branches load the same bill. The customer is looked up by the bill's phone only
		// when not auto-connecting; otherwise it stays a new Customer.
		if(DiSettings.Auto_Connect_Server){
			bill = DBHelper.selectOrder(orderNo);
		}else{
			bill = DBHelper.selectOrder(orderNo);
			 customer = customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}
		
		
		// Only DELIVERY bills keep a delivery fee. Others are blanked before any of the fee tests
		// below.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){
		    bill.setDeliveryfee("");
        }

		int i;
		//公司信息
		String temp = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company"))
						,"",PrinterUtils.setWHFont(1)
						+ StringUtils.printFormatStr(DiSettings.getInfo("company")
						.trim(), "C", pl, 2, false)+ PrinterUtils.setPrinterLF())

				+ PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()
				//地址信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("address"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pl, 1, false)+ "\n")
				//电话信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("phone"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pl, 1, false)+ "\n")
				//传真信息
				+ StringUtils
				.iif(StringUtils.isEmpty(DiSettings.getInfo("fax"))
						,"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pl, 1, false)+ "\n") + "\n";
		String payCashier ;
		if(isPayCashier){
			payCashier ="*PLEASE PAY CASHIER*";
		}else{
			payCashier ="";
		}
		temp +=StringUtils.iif(StringUtils.isEmpty(payCashier),"",PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(payCashier,"C",pl,2,false) +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0));
		String name = "", phone = "", address = "",marktxt="";
		String pickuptime="";
		if(bill.getOrdtype()!=null&&(bill.getOrdtype().equals("TOGO") || bill.getOrdtype().equals("DELIVERY"))){
			temp += PrinterUtils.setPrinterLF() +PrinterUtils.setPrinterLF();//加空行
		}

		if (!StringUtils.isEmpty(bill.getCrname())) {
			// Name and phone share one line: the name gets pl-28 columns and the phone 28. With
			// pl=38 the name gets 10.
			name = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(), "L", pl-28, 2, true);// 客户姓名
		}
		if (!StringUtils.isEmpty(bill.getCrtel())) {
			phone = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L", 28, 2, false)+
			PrinterUtils.setPrinterLF();// 客户电话

		}else if(!StringUtils.isEmpty(bill.getCrname())){
			// The phone part normally ends the line, so without a phone the name needs its own
			// line feed.
			name +=PrinterUtils.setPrinterLF();
		}
		//送货地址
		if(!StringUtils.isEmpty(bill.getCraddress())){
			String iData = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCraddress(), "L", pl-10, 2, false) + PrinterUtils.setWFont(0);
			address += iData+PrinterUtils.setPrinterLF();
		}
		if (!StringUtils.isEmpty(customer.getMarktxt())){
	            marktxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(customer.getMarktxt(), "L", 40, 1, false) + PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();// 客户备注
		}
		if(bill.getOrdtype()!=null&&!StringUtils.isEmpty(bill.getPickdelitime())){
			// DELIVERY and PICKUP get their own labels; any other order type uses the to-go label.
			String timestr=bill.getOrdtype().equals("DELIVERY")?context.getString(R.string.print_bill_deliverytime):bill.getOrdtype().equals("PICKUP")?context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime);
			pickuptime = PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(timestr+": ", "L", 8, 2, false)+StringUtils.printFormatStr(bill.getPickdelitime(), "L", pl-10, 2, false)+PrinterUtils.setPrinterLF();// 取餐/送餐时间
		}
		temp += name + phone + address + marktxt + pickuptime;
		//料理方式 //打印时间
		String strtyp = StringUtils.iif("XX".equalsIgnoreCase(ordertype), StringUtils.PrintOrderTypeLabel(context,"TOGO"), "HERE");
		// The label takes twice its length in columns, the date takes 20, and the check number
		// gets the rest. With "HERE" and pl=38 that is 38-8-20 = 10 columns for " #" plus the last
		// 4 characters of orderNo.
		temp += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(strtyp,"L",strtyp.length()*2,2,false)
				+ PrinterUtils.setWFont(IsBigPaper?0:1) +																					// //字体放大2倍
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),"", " #"+StringUtils
						.right(orderNo,4)), "L", pl-strtyp.length()*2-20, 2, false) +PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("    "+new SimpleDateFormat("MM/dd HH:mm").format(new Date()), "R", 20, 1, false)
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		//分隔线
		String lineStr = StringUtils.getLineStr("-", pl) + PrinterUtils.setPrinterLF();
		temp += lineStr;
		// Printed under the items: 15 dashes right-aligned, sitting above the amount column.
		String tailTitle = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", pl, 1, false) + PrinterUtils.setWFont(0)
						+PrinterUtils.setPrinterLF();
		//打印项头部
		String sour = StringUtils.printFormatStr("Qty", "L", 5, 1, false)	// Qty
				+ StringUtils.printFormatStr("Name", "L", 28, 1, false)		//Name
				+ StringUtils.printFormatStr("Amount", "R", pl-33, 1, false)	//Amount
				+ PrinterUtils.setPrinterLF();
		// Kept aside because sour is reused for each item line.
		String neckTitleStr = sour;

        //打印商品

		String contenttemp="" ;
		double allmoney = 0; //总金额
		double allmoney_temp = 0; //计税金额
		for (Order orders : order) {
			// A positive line price is replaced by getBeiFen_price when that is higher. Zero and
			// negative prices stay as they are.
			double i_aveage_price = orders.getAllprice();
				if (orders.getBeiFen_price() > orders.getAllprice() && orders.getAllprice() > 0) {
					i_aveage_price = orders.getBeiFen_price();
				}
		    // Lines with a father guid are child lines. Their quantity is left blank when it is 1.
		    boolean base = StringUtils.isEmpty(orders.getFatherguid());
			// Name width is 28 on the SNBC USB printer, else 30. The amount fills pl-name-5
			// columns, and a zero price prints no amount.
			sour = StringUtils.printFormatStr(base
							?StringUtils.formatv("#0.#", orders.getQty())
								:(orders.getQty()==1)?" ":StringUtils.formatv("#0.#", orders.getQty()), "L", 5, 1, false)//商品数量

					//商品项/商品名
					+ StringUtils.iif(StrPrinterfont.equals("1"),PrinterUtils.setWFont(1),"")
					+ StringUtils.printFormatStr(DiApplication.prefOrderName(orders,false), "L",DiSettings.guest_snbc_usb_print?28:30,1,true)
				    + PrinterUtils.setWFont(0)
					+StringUtils.iif(i_aveage_price ==0,"",StringUtils.right(StringUtils.getSpace(10)+
							StringUtils.formatv("#0.00", i_aveage_price), pl-(DiSettings.guest_snbc_usb_print?28:30)-5)) //金额

					+StringUtils.iif(orders.getDiscprice() >0,PrinterUtils.setPrinterLF()+
							StringUtils.printFormatStr(Math.floor(orders.getDiscprice()/orders.getPrice())+
									"/OFF -"+orders.getDiscprice(),"R",pl,1,false),"")
					+StringUtils.iif(BuildDate.DeviceType()==15,
							StringUtils.iif(StringUtils.isEmpty(orders.getAddSauceEn()),"","\n"
									+ StringUtils.printFormatStr("","L",3,1,false))+
							DiApplication.prefSauceName(orders).replaceAll(",", "\n     ")
									+ StringUtils.iif(StringUtils.isEmpty(orders.getAddSauceEn()),"","\n")
							,"")
					+PrinterUtils.setPrinterLF();


			// A line is left out of the taxable sum only when all three hold: discaftertax is "0",
			// discprice is not positive, and its code is "discount".
			if(!"0".equals(DiSettings.getInfo("discaftertax")) ||
					StringUtils.txtToNum(StringUtils.ifNull(orders.getDiscprice()+"","0"))>0 || !StringUtils.ifNull(orders.getCode(),"").equals("discount")){
				allmoney_temp += i_aveage_price;
			}

			// The plain subtotal adds every line, including discount and returned lines.
			allmoney += i_aveage_price;
			contenttemp+=sour;
		}
		// The header is emitted after the loop, but the order stays header, rule, items, tail
		// rule.
		temp+=neckTitleStr;
		temp+=lineStr;
		temp+=contenttemp;
		temp+=tailTitle;
		//含税合计(退货项不计税)
		boolean isTax=false;
		String site_taxRate = Information.getInstance().getTaxrate();
		double taxmv_total=0;
		// Each line adds its price plus its tax; negative (returned) lines add no tax. For 10.00
		// with 0.80 tax and a -5.00 return, the result is 5.80.
		for(i=0;i<order.size();i++){
			taxmv_total+=order.get(i).getAllprice();//含指定品项价格
			if(order.get(i).getAllprice()<0){//退货数据
				isTax=true;
			}
			taxmv_total+=StringUtils.txtToNum(StringUtils.iif(isTax, "0.00", order.get(i).getTaxmv()+""));
			// Reset per line so one returned line does not suppress tax on the following ones.
			isTax=false;
		}
		//语言显示
		String language_sub = StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":";
		String language_salestotal=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":";
		String language_disc = StringUtils.iif(language.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":";
		// The label carries the site rate, e.g. "Tax(8.25%):".
		String language_tax = StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+site_taxRate+"%):";
		String language_total=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_total),"Total")+":";
		String language_deliveryfee=StringUtils.iif(language.equals("1"),context.getString(R.string.print_bill_deliveryfee),"Delivery")+":";
		if(bill.getHasTax() == 1){
							double taxmv=0;//计算总该收税金额
							for(i=0;i<order.size();i++){
								taxmv+=order.get(i).getTaxmv();//含指定品项价格
							}
							String taxmv_tostr=taxmv+"";
							if(taxmv_tostr.equals("")){
								taxmv=(allmoney_temp*StringUtils.txtToNum(site_taxRate));

								taxmv_tostr=StringUtils.formatv("#0.00", (taxmv)*0.01);//重新初始税金
							}else{
								taxmv_tostr=StringUtils.formatv("#0.00",StringUtils.txtToNum(taxmv_tostr));//取税金四舍五入
							}
			// The no-fee layout uses fixed English labels. The fee layout below uses the
			// language-dependent ones.
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0) {
				// Sub Total is printed only when the tax amount parses to nonzero. Total is
				// needpay when set, else the tax-inclusive sum, rounded by AmountRoundType.
				temp += StringUtils.iif(allmoney == allmoney + StringUtils.txtToNum(taxmv_tostr), "",
						StringUtils.printFormatStr("Sub Total:", "R", pl - 20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allmoney, DiSettings.AmountRoundType))), "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
						"", StringUtils.printFormatStr("Disc:", "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						//税金
						+ StringUtils.iif(taxmv_tostr.equals("0.00"),"",StringUtils.printFormatStr("Tax(" + site_taxRate + "%):", "R",
						pl - 20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(taxmv_tostr,DiSettings.AmountRoundType))), "R", 20, 1, false) +
						PrinterUtils.setPrinterLF())
						//合计
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "",
						StringUtils.printFormatStr("Delivery:", "R", pl - 20,
								2, false)// Delivery:
								+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,
								false) + PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StrPrinterfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode ,
						PrinterUtils.SetFont("", "01110"),PrinterUtils.setWFont(1)),"")
						+ StringUtils.printFormatStr("Total:", "R", pl - 20, 2, false)// Total
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
										StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))),DiSettings.AmountRoundType)
						, "R", 20, 2, false)
						+ StringUtils.iif(StrPrinterfont.equals("1"), StringUtils.iif(DiSettings.set_simple_mode ,PrinterUtils.SetFont("", "00000"),PrinterUtils.setWFont(1)),"") + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}else {
				// The Sales line shows the tax-inclusive item sum, then Delivery, then Total. The
				// Total falls back to that same sum without the fee when needpay is empty.
				temp += StringUtils.iif(allmoney == allmoney + StringUtils.txtToNum(taxmv_tostr), "",
						StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + allmoney, DiSettings.AmountRoundType))), "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
						"", StringUtils.printFormatStr(language_disc, "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						//税金
						+ StringUtils.iif(taxmv_tostr.equals("0.00"),"",StringUtils.printFormatStr(language_tax, "R",
						pl - 20, 1, false)
						+ StringUtils.printFormatStr(taxmv_tostr, "R", 20, 1, false) +
						PrinterUtils.setPrinterLF())
						//合计
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
						language_salestotal
						, "R", pl - 20,
						2, false)
						+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00",  taxmv_total), "R", 20,
						2, false)+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee()) == 0, "",
						StringUtils.printFormatStr(language_deliveryfee, "R", pl - 20,
								2, false)// Delivery:
								+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20, 2,
								false) + PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(
						language_total, "R", pl - 20,
						2, false)// Total:
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
								StringUtils.formatv("#0.00",
										StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))),DiSettings.AmountRoundType)
						, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}
		}else{
			if(StringUtils.txtToNum(bill.getDeliveryfee())==0){
			// The test adds zero, so the Sub Total line never prints in the untaxed layouts.
			temp += StringUtils.iif(allmoney ==allmoney+StringUtils.txtToNum("0.00"),"",
                    StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)//小计:
                            +StringUtils.printFormatStr(
                            StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+allmoney,DiSettings.AmountRoundType)))
                            , "R", 20, 1, false) +
                            PrinterUtils.setPrinterLF())
					+ PrinterUtils.setWFont(1)
					+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
					"", StringUtils.printFormatStr(language_disc, "R",
							pl - 20, 1, false)// Disc:
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
							20, 1, false) + PrinterUtils.setPrinterLF())
					+ StringUtils.printFormatStr(
					language_total, "R", pl - 20,
					2, false)// Total:
					+ StringUtils.printFormatStr(
							StringUtils.roundingOff(
							StringUtils.formatv("#0.00",
									StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))+StringUtils.txtToNum(bill.getDeliveryfee())), DiSettings.AmountRoundType)
					, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
					.setWFont(0);
			}else{
				// Untaxed with a fee: the Sales line shows the summed item prices, followed
				// directly by Total.
				temp += StringUtils.iif(allmoney ==allmoney+StringUtils.txtToNum("0.00"),"",
						StringUtils.printFormatStr(language_sub, "R", pl - 20, 1, false)//小计:
								+StringUtils.printFormatStr(
								StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+allmoney,DiSettings.AmountRoundType)))
								, "R", 20, 1, false) +
								PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),
								"", StringUtils.printFormatStr(language_disc, "R",
								pl - 20, 1, false)// Disc:
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())), "R",
								20, 1, false) + PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
						language_salestotal, "R", pl - 20,
						1, false)
						+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00",  taxmv_total), "R", 20,
						2, false)
						+ StringUtils.printFormatStr(
						language_total, "R", pl - 20,
						2, false)// Total:
						+ StringUtils.printFormatStr(
						StringUtils.roundingOff(
						StringUtils.formatv("#0.00",
								StringUtils.txtToNum(""+ StringUtils.txtToNum((StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),""+taxmv_total ,bill.getNeedpay()))))), DiSettings.AmountRoundType)
						, "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils
						.setWFont(0);
			}
		}
		Login login = DiApplication.getLogin();
		String _login = login != null?login.username:"";
		result[0] = "";
		try {
			// The trailing "\n" ends the last total line. result[1] carries the separate feed.
			result[0] = temp + "\n" + "";
			Log.i("asd", result[0]);
			Log.i("asd", result[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The database helpers are closed only after the bill and customer data have been fully
		// read into the text.
		DBHelper.close();
		customerOpenHelper.close();
		result[1] = "\n";

		return result;
	}

}
