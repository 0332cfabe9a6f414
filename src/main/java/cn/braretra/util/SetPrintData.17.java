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

public class SetPrintData {

	Context context;
	
	
	/**
	 * Builds the cashier ticket text.
	 * @param printer printer type
	 * @param billId bill id
	 */
	public String[] PrintOrderDataPayCashier0519(SetPrintDataUtils.PrinterSelect printer,String billId,String tabno,int pg,String cr_memo,
			double service_fee,double tipamt,List<Order> ordlist,String tipOpt1,String tipOpt2,String splitByNum) throws TcpException{
		
		// result[0] receives the whole ticket text and result[1] is always a single newline. If
		// assembling the text throws, result[0] is left as "".
		String[] result = new String[2];
		DoBusinessOpenHelper doBusinessOpenHelper_DoBusiness = new DoBusinessOpenHelper(context);
    	CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		Customer cusinfo = new Customer();	
		
		//Constant
		boolean showPriceBox=DiSettings.paperwidth40;
		int ppWidth=DiSettings.ppWidth;
		// The guest_snbc_usb_print setting fixes the width at 38 columns and overrides
		// DiSettings.ppWidth.
		if(DiSettings.guest_snbc_usb_print){ppWidth=38;} 
		
		// Both flags stay "0" unless the printer is netprinter. For netprinter they come from the
		// "R" printer record: its font field feeds feed1, which enlarges the Total in the tax,
		// no-delivery layout, and its lang field feeds feed2, which switches labels to string
		// resources.
		String feed1="0";
		String feed2="0";
		Printer prsetting;
		if(printer.name().equals("netprinter")){
			InformationLoginOpenHelper infologin = new InformationLoginOpenHelper(context);
		    prsetting = infologin.findPrinterByNumber("R");		//Find setting
		    infologin.close();
		    feed1=StringUtils.isEmpty(prsetting.getFont())?"0":prsetting.getFont();
		    feed2=StringUtils.isEmpty(prsetting.getLang())?"0":prsetting.getLang();
		 }
		 
		Bill billinfo=new Bill();						
		// A customer is looked up only when Auto_Connect_Server is off. Otherwise cusinfo stays a
		// blank Customer, so the remark line below depends on this setting.
		if(DiSettings.Auto_Connect_Server){
			billinfo = doBusinessOpenHelper_DoBusiness.selectOrder(billId);
		}else{
			billinfo = doBusinessOpenHelper_DoBusiness.selectOrder(billId);
			cusinfo = customerOpenHelper.findCustomerByIdnumber(billinfo.getCrtel());
		}
		
		//Bill info
		if(!"DELIVERY".equalsIgnoreCase(billinfo.getOrdtype())){
			// Only DELIVERY bills keep a delivery fee, so the delivery wording and amount in the
			// totals block apply to them alone.
			billinfo.setDeliveryfee("");
		}
		
		//Title info
		String bill_title = ""+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", 
			PrinterUtils.setWFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false)+PrinterUtils.setPrinterLF())+PrinterUtils.setWFont(0)+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", 
			StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+			
			"\n";
		
		String abc = "";  
		//format phone number
		try {
			// Example: "12125551234" loses its leading 1 and becomes "212-555-1234". Nine digits
			// or fewer are left unformatted. An empty value throws on substring, the catch absorbs
			// it, and abc stays "".
			abc = abc+splitByNum;
			if("1".equals(abc.substring(0, 1))){
				abc = abc.substring(1, abc.length());
			}
			if(abc.length()>9){
				abc = abc.substring(0, 3)+"-"+abc.substring(3, 6)+"-"+abc.substring(6, abc.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		String pp_small_num="";
		//Gen Sn 
		if("XX".equalsIgnoreCase(tabno)){
			pp_small_num = StringUtils.iif(StringUtils.isEmpty(abc),
					"",PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(abc,"L",ppWidth,2,false)+PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF());
		}
	
		
		
		//get Tip Print
		String tiPrint = StringUtils.isEmpty("")?"":(PrinterUtils.setWFont(1)+
				 StringUtils.printFormatStr("","C",ppWidth,2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0));
		
		//get fast food print
		String fastLable="";
		// TOGO and DELIVERY tickets start with two blank lines.
		if(billinfo.getOrdtype() != null && (billinfo.getOrdtype().equals("TOGO") || billinfo.getOrdtype().equals("DELIVERY"))){ 
			fastLable = PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
		}
		
		//get CR_Name Print
		String cr_info_name ="";
		if(!StringUtils.isEmpty(billinfo.getCrname())){
			cr_info_name = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(billinfo.getCrname(),"L",ppWidth-28,2,true);
		}
		
		//Display customer info
		String cr_tel_info="";
		
		if(!StringUtils.isEmpty(billinfo.getCrtel())){
			cr_tel_info = PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(billinfo.getCrtel()),
					"L",28,2,false)+PrinterUtils.setPrinterLF();
		}else{
			if(!StringUtils.isEmpty(billinfo.getCrname())){
				cr_info_name = cr_info_name + PrinterUtils.setPrinterLF();
			}
		}
		
		//Print address
		String cr_address ="";
		if(!StringUtils.isEmpty(billinfo.getCraddress())){
			cr_address = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(billinfo.getCraddress(),"L",ppWidth-10,2,false)+PrinterUtils.setWFont(0);
			 cr_address = cr_address + PrinterUtils.setPrinterLF();
		}
		
		//CR Remark
		String cr_remarks = "";
		if(!StringUtils.isEmpty(cusinfo.getMarktxt())){
			// The remark is always padded to 40 columns, whatever ppWidth is.
			cr_remarks = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(cusinfo.getMarktxt(),"L",40,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		}
		
		//FastFood Request Time
		String cr_request_time ="";
		if(billinfo.getOrdtype() != null && !StringUtils.isEmpty(billinfo.getPickdelitime())){
			// Any order type other than DELIVERY or PICKUP gets the to-go time label.
			String info_str = billinfo.getOrdtype().equals("DELIVERY")?context.getString(R.string.print_bill_deliverytime):
				(billinfo.getOrdtype().equals("PICKUP")?context.getString(R.string.print_bill_pickuptime):context.getString(R.string.print_bill_togotime));
			cr_request_time = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(info_str+": ","L",8,2,false);
			cr_request_time = cr_request_time +StringUtils.printFormatStr(billinfo.getPickdelitime(),"L",ppWidth-10,2,false)+PrinterUtils.setPrinterLF();
		}
		
		
		
		// Examples: "XX" gives the to-go label, "12" gives "Tab: 12", and "A1234" gives " A1234 ".
		// print_no_tabno blanks the title only for non-to-go tickets.
		String title_info =StringUtils.iif("XX".equalsIgnoreCase(tabno), StringUtils.PrintOrderTypeLabel(context, "To go"),StringUtils.iif(tabno.length()>3, " "+tabno+" ","Tab: "+tabno));
		if(!"XX".equalsIgnoreCase(tabno)&&DiSettings.print_no_tabno==true){
			title_info="";
		}
		
		// The title width is doubled because it prints in wide font. Title, check number and date
		// together fill ppWidth. Example with ppWidth 42 and "Tab: 12": 14 + 10 + 18 = 42. The
		// check number is the last 4 characters of billId.
		String column_Sn_Title =PrinterUtils.setWFont(1)+StringUtils.printFormatStr(title_info,"L",title_info.length()*2,2,false)+PrinterUtils.setWFont(1)+
				StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"), "", 
						" #"+StringUtils.right(billId,4)),"L",ppWidth-title_info.length()*2-18,2,false)+PrinterUtils.setWFont(0)+
				StringUtils.printFormatStr("  "+new SimpleDateFormat("MM/dd HH:mm").format(new Date()),
						"R",18,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
		
		//separate_title
		String separate_title=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();
		
		//bottom_separate
		String bottom_separate=StringUtils.printFormatStr(StringUtils.getLineStr("-", 15),"R",ppWidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
	
		//preset info
		String column_title = StringUtils.printFormatStr("Qty","L",5,1,false)+
				StringUtils.printFormatStr("Name","L",28,1,false)+
				StringUtils.printFormatStr("Amount","R",ppWidth-33,1,false)+PrinterUtils.setPrinterLF();
		
		String ptitle="";
		String ptotle="";
		double order_total = 0.00;
		double total = 0.00;
		
		//Print Order List
		for (int i = 0; i < ordlist.size(); i++) {
			//Auto lines are printed in the totals block
			if(ordlist.get(i).getBoxeng().contains(",,,Auto")){
				// A label over 18 characters gets ppWidth-8 columns, leaving 8 for the amount.
				if(ordlist.get(i).getDesen()!=null&&ordlist.get(i).getDesen().length()>18){
					ptitle += StringUtils.printFormatStr(ordlist.get(i).getDesen()+":","R",ppWidth-8,1,false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", ordlist.get(i).getAllprice()),"R",8,1,false)
							+PrinterUtils.setPrinterLF();
				}else{
					ptitle += StringUtils.printFormatStr(ordlist.get(i).getDesen()+":","R",ppWidth-20,1,false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", ordlist.get(i).getAllprice()),
									"R",20,1,false)+PrinterUtils.setPrinterLF();
				}
				continue;
			}
			
			// Lines with zero or negative quantity are neither listed nor added to total, but
			// p4total_s still includes them.
			if(ordlist.get(i).getQty()<=0){continue;} 
			// "upgrade drink" lines are printed only when menuguid is null or "discount".
			if(StringUtils.ifNull(ordlist.get(i).getDesen(),"").toLowerCase().contains("upgrade drink")){
				if(ordlist.get(i).getMenuguid()==null||ordlist.get(i).getMenuguid().equals("discount")){
					
				}else{
					continue;
				}
			}

			double list_price=0;
			// A higher BeiFen_price replaces a positive allprice. The shown price is also the one
			// added to the subtotals.
			if(ordlist.get(i).getBeiFen_price()>ordlist.get(i).getAllprice()&&ordlist.get(i).getAllprice()>0){
				list_price=ordlist.get(i).getBeiFen_price();
			}else{
				list_price=ordlist.get(i).getAllprice();
			}
			
			// The first name prefers the English text and the second is the Chinese text. The
			// second name is dropped when it equals the first, or when it starts with "," and is
			// contained in the first.
			String p3name=StringUtils.iif(!ordlist.get((int)i).prefEn().trim().equals(""),ordlist.get((int)i).prefEn(),ordlist.get((int)i).prefCh());
			String p3name2=StringUtils.iif(!ordlist.get((int)i).prefCh().trim().equals(""),ordlist.get((int)i).prefCh(),"");
			if(p3name.equals(p3name2)){p3name2="";}
			if(p3name2!=null&&p3name2.length()>0&&p3name2.substring(0, 1).equals(",")){
				if(p3name.contains(p3name2)){
					p3name2="";
				}
			}
			p3name=p3name.toUpperCase();
			p3name2=p3name2.toUpperCase();
			
			//Split long names into lines
			String pn1[]=StringUtils.printFormatStrArr(p3name,DiSettings.guest_snbc_usb_print?28:30,1);
			String pn2[]=StringUtils.printFormatStrArr(p3name2,DiSettings.guest_snbc_usb_print?28:30,1);
			String pp22="";
			
			if(pn1.length>1){
				// Index 0 is skipped because the first segment already prints in p1 or p22.
				// Continuation lines are indented 4 and padded out to ppWidth.
				for (int ii = 0; ii < pn1.length; ii++) {
					if (ii != 0) {
						String s = pn1[ii];
						pp22=pp22+PrinterUtils.setPrinterLF() +							
								StringUtils.printFormatStr(" ","L",4,1,false)+
								StringUtils.printFormatStr(s,"L",(DiSettings.guest_snbc_usb_print?28:30),1,false)+
								StringUtils.printFormatStr(" ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}
			String p33="";
			if(pn2.length>1){
				for (int ii = 0; ii < pn2.length; ii++) {
					if (ii != 0) {
						String s = pn2[ii];
						p33=p33+PrinterUtils.setPrinterLF() +							
								StringUtils.printFormatStr(" ","L",4,1,false)+
								StringUtils.printFormatStr(s,"L",(DiSettings.guest_snbc_usb_print?28:30),1,false)+
								StringUtils.printFormatStr(" ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false);
					}
				}
			}

			
			// Child lines (non-empty fatherguid) with quantity 1 show a blank quantity. Otherwise
			// the format is "#0.#", so 2 prints "2" and 2.5 prints "2.5".
			String pQTY=StringUtils.iif(StringUtils.isEmpty(ordlist.get(i).getFatherguid()), 
					StringUtils.formatv("#0.#", ordlist.get(i).getQty()),ordlist.get(i).getQty()==1?" ":StringUtils.formatv("#0.#", ordlist.get(i).getQty()));
			String p1= StringUtils.printFormatStr(pQTY,"L",4,1,false)
					+StringUtils.printFormatStr(p3name,"L",DiSettings.guest_snbc_usb_print?28:30,1,true);
			// The price is right-aligned by prepending 10 spaces and keeping the rightmost
			// columns. With ppWidth 42 and a 30-column name this gives 8 columns, so 12.5 prints "
			// 12.50". A zero price prints nothing.
			String p2= StringUtils.iif(list_price==0,"",StringUtils.right(StringUtils.getSpace(10)+StringUtils.formatv("#0.00", list_price),
					ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30)));
			
			String p22="";
			if(!DiSettings.only_english){
				p22=StringUtils.printFormatStr("    ","L",4,1,false)+PrinterUtils.setWHFont(1)+
					StringUtils.printFormatStr(p3name2,"L",DiSettings.guest_snbc_usb_print?28:30,1,true)+PrinterUtils.setWHFont(0)+
					StringUtils.printFormatStr("    ","R",ppWidth-4-(DiSettings.guest_snbc_usb_print?28:30),1,false)
					+p33;
			}
			String pp="";
			// "\033@" is the ESC/POS initialize command. It resets the double-size font used for
			// the second name before the next item.
			pp=p1+p2+pp22+PrinterUtils.setPrinterLF()+p22+StringUtils.iif(DiSettings.guest_snbc_usb_print, PrinterUtils.setPrinterLF(), "\033@");

				// order_total is the tax base. When discaftertax is "0", lines coded "discount"
				// with no positive discprice are left out of it. total takes every listed line.
				if(!"0".equals(DiSettings.getInfo("discaftertax"))||StringUtils.txtToNum(StringUtils.ifNull(""+ordlist.get(i).getDiscprice(),"0"))>0||!StringUtils.ifNull(ordlist.get(i).getCode(),"").equals("discount")){
					order_total=order_total+list_price;
				}
				total=total+list_price;
			ptotle=ptotle+pp;	
		}
		
		
		String taxrate=Information.getInstance().getTaxrate();
		double p4total_s=0.00;
		// This sums allprice plus taxmv over every line, including Auto and zero-quantity lines.
		// Lines with a negative price add no tax. Total falls back to this sum when needpay is
		// empty.
		for (int i = 0; i < ordlist.size(); i++) {
			p4total_s=p4total_s+ordlist.get(i).getAllprice()+StringUtils.txtToNum(StringUtils.iif(ordlist.get(i).getAllprice()<0, "0.00",
			(""+ordlist.get(i).getTaxmv())));
		}
		
		// The totals block has four layouts: tax or no tax, each with or without delivery. In the
		// tax layouts, Sub Total is omitted when the tax amount is zero.
		String pptotal;
		//P2.With Tax
		if(billinfo.getHasTax()==1){
			
				//Tax box
				String iptaxt=OrderDao.findBillTaxMvById(billId);
				// The stored bill tax wins when present. Otherwise tax is order_total * taxrate /
				// 100, e.g. 20.00 at "8" gives "1.60".
				String iptaxt2=iptaxt.equals("")?StringUtils.formatv("#0.00", 0.01*(order_total*StringUtils.txtToNum(taxrate))):StringUtils.formatv("#0.00", StringUtils.txtToNum(iptaxt));
				
				//P21.Without dilivery
				if(StringUtils.txtToNum(billinfo.getDeliveryfee())==0){
					
				//Print total
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum(iptaxt2),"",
					StringUtils.printFormatStr("Sub Total:","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr("Disc:","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					ptitle+
					StringUtils.iif(iptaxt2.equals("0.00"),"",
					StringUtils.printFormatStr("Tax("+taxrate+"%):","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(iptaxt2, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
						StringUtils.iif(StringUtils.txtToNum(billinfo.getDeliveryfee())==0,
					"",
					StringUtils.printFormatStr("Delivery:","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(""+StringUtils.txtToNum(billinfo.getDeliveryfee()),"R",20,2,false)+
					        PrinterUtils.setPrinterLF())+
					StringUtils.iif(feed1.equals("1"),
					StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),""
					)+		
					StringUtils.printFormatStr("Total:","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
							StringUtils.formatv("#0.00", 
							StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					StringUtils.iif(feed1.equals("1"),
					StringUtils.iif(DiSettings.set_simple_mode,PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),""
					)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
				}else{
					//P22.With dilivery
					pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum(iptaxt2),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					ptitle+
					StringUtils.iif(iptaxt2.equals("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_tax), "Tax")+"("+taxrate+"%):","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(iptaxt2,"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", p4total_s),"R",20,2,false)+
					PrinterUtils.setPrinterLF()+
					StringUtils.iif(StringUtils.txtToNum(billinfo.getDeliveryfee())==0,
					"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_deliveryfee), "Delivery")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(""+StringUtils.txtToNum(billinfo.getDeliveryfee()),"R",20,2,false)+
					        PrinterUtils.setPrinterLF())+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
							StringUtils.formatv("#0.00", 
							StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
				}
				
			
			
		}else{
			//P3.No Tax
			
			if(StringUtils.txtToNum(billinfo.getDeliveryfee())==0){
				// Adding 0.00 never changes total, so the no-tax layouts print no Sub Total line.
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
								StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))+StringUtils.txtToNum(billinfo.getDeliveryfee())),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}else{
				pptotal=""+
					StringUtils.iif(total==total+StringUtils.txtToNum("0.00"),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_subtotal), "Sub Total")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+total, DiSettings.AmountRoundType))),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					StringUtils.iif(StringUtils.isEmpty(billinfo.getDiscount()),"",
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.edit_disc_num2), "Disc")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(billinfo.getDiscount())),"R",20,1,false)+
							PrinterUtils.setPrinterLF())+
					PrinterUtils.setWFont(1)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_salestotal), "Sales  ")+":","R",ppWidth-20,1,false)+
					StringUtils.printFormatStr(StringUtils.formatv("#0.00", p4total_s),"R",20,2,false)+
					StringUtils.printFormatStr(StringUtils.iif(feed2.equals("1"), context.getString(R.string.print_bill_total), "Total")+":","R",ppWidth-20,2,false)+
					StringUtils.printFormatStr(StringUtils.roundingOff(
								StringUtils.formatv("#0.00", 
								StringUtils.txtToNum(""+StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(billinfo.getNeedpay()),""+p4total_s,billinfo.getNeedpay())))),DiSettings.AmountRoundType)
							,"R",20,2,false)+
					PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}
		
		String footerInfoString="";
		Login login = DiApplication.getLogin();
		if(login!=null){footerInfoString=login.username;}

			result[0]="";
			try {
				
				result[0]=bill_title+
						tiPrint+
						fastLable+
						cr_info_name+
						cr_tel_info+
						cr_address+
						cr_remarks + 
						cr_request_time +
						pp_small_num+
						column_Sn_Title + 
						separate_title +
						column_title + 
						separate_title + 
						ptotle + 
						bottom_separate + 
						pptotal+"\n"+
						"";
							
					
				// pr_no_detail keeps the header and totals but drops the column titles, the item
				// lines and the bottom rule.
				if(DiSettings.pr_no_detail){
					result[0]=bill_title+tiPrint+fastLable+
														cr_info_name+
														cr_tel_info+
														cr_address+
														cr_remarks+cr_request_time+
														pp_small_num+column_Sn_Title+
														separate_title+pptotal+"\n";
				}
				Log.i("asd", result[0]);
				Log.i("asd", result[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		doBusinessOpenHelper_DoBusiness.close();
		customerOpenHelper.close();
		result[1]="\n";
		return result;
	};
}
