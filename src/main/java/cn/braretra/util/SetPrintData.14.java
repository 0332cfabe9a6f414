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
 * Builds the text of a customer receipt for one order, with the header, item lines, totals and tip
 * lines already joined into one printable string.
 */
public class SetPrintData {
	/**
	 * Must be set before SendNetPrintOrderData0918 is called, because the database helpers and
	 * every getString label read it.
	 */
	Context context;
	
	/**
	 * Returns a two-element array: [0] is the whole receipt (header, body, blank line, tip or
	 * no-tip block) and [1] is always "\n". When tips is above zero, res must not be null because
	 * its card fields are printed.
	 */
	public String[] SendNetPrintOrderData0918(SetPrintDataUtils.PrinterSelect name,String OrderID,String TabNo,int paid , String notpaidtxt,
			double TotalTax,double TotalDisc,List<Order> list,boolean lastlist,String Confrimusername,PaymentResponse res,String tips) throws TcpException {
        String textdata = "";
        String fdata = "";
        String[] t = new String[2];
        
        DoBusinessOpenHelper db = new DoBusinessOpenHelper(context);
    	CustomerOpenHelper customerdb = new CustomerOpenHelper(context);
    	Customer customer = new Customer();
    	String b = "0";
    	String font = b, pageorder = b, lang = b;
    	// On SNBC USB guest printing the line is forced to 38 columns, and the item-name column
    	// narrows from 30 to 28 to match.
    	int pwidth = DiSettings.ppWidth;
    	
    	if(DiSettings.guest_snbc_usb_print){
 			pwidth = 38;
 		}
    	
    	// font and language options of the receipt printer
    	if(name.name().equals("netprinter")){
    		// Only the "netprinter" selection reads options from printer record "R". Other
    		// selections keep font, pageorder and lang at "0", so they get plain item lines and
    		// English labels.
    		InformationLoginOpenHelper db2  = new InformationLoginOpenHelper(context);
    		Printer p = db2.findPrinterByNumber("R");
    		db2.close();
    		font = StringUtils.isEmpty(p.getFont())?"0":p.getFont();
    		pageorder = StringUtils.isEmpty(p.getPageorder())?"0":p.getPageorder();
    		lang = StringUtils.isEmpty(p.getLang())?"0":p.getLang();
    	}
    	
    	Bill bill = new Bill();
    	
    	// Both branches load the same bill. The customer lookup by phone runs only without
    	// auto-connect; otherwise customer stays a freshly built Customer.
    	if(DiSettings.Auto_Connect_Server){
    		bill = db.selectOrder(OrderID);
    	}else{
    		bill = db.selectOrder(OrderID);
    		customer = customerdb.findCustomerByIdnumber(bill.getCrtel());
    	}
    	// The delivery fee is cleared on every non-delivery order, so only delivery receipts reach
    	// the fee lines and the fee branches below.
    	if(!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())){
    		bill.setDeliveryfee("");
    	}
    	// The shop header goes into textdata and the order body into fdata. The two are joined
    	// only at the end.
    	textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),
    			 "", PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", pwidth, 2,false)+PrinterUtils.setPrinterLF());
    	
    	textdata += PrinterUtils.setWHFont(0)+PrinterUtils.setPrinterLF();
    	
    	textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),
    			"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", pwidth, 1,false)+"\n");
           textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),
                   "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", pwidth, 1,false) + "\n");
           textdata += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),
               "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", pwidth, 1,false) + "\n");

           textdata += "\n";
           
           // Only paid == 1 prints the banner; any other value prints nothing.
           String paidtxt = paid == 1 ? "***PAID***" : "";
           if(!StringUtils.isEmpty(paidtxt)){
               textdata += PrinterUtils.setWFont(1)+StringUtils.printFormatStr(paidtxt, "C", pwidth, 2,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
           }

           String fnl ="";
           // To-go and delivery receipts start the body with two blank lines.
           if(bill.getOrdtype() !=null && (bill.getOrdtype().equals("TOGO")|| bill.getOrdtype().equals("DELIVERY"))){
        	   fnl = PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
           }
           fdata += fnl;
          
           String cname ="";
           String tel = "";

           // The name takes pwidth-28 columns and the phone the remaining 28. If there is a phone,
           // it supplies the line break before and after. With a name and no phone, the name ends
           // the line itself.
           if(!StringUtils.isEmpty(bill.getCrname())){
        	  cname += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(bill.getCrname(),"L",pwidth-28,2,true);
           }

           if(!StringUtils.isEmpty(bill.getCrtel())){
         	  tel = PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(1) + 
         			  StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()),"L",28,2,false)+PrinterUtils.setPrinterLF();
           }else{
        	   if(!StringUtils.isEmpty(bill.getCrname())){
        		   cname += PrinterUtils.setPrinterLF();
        	   }
           }
           fdata += cname + tel;
           
           String cra = "";
           if(!StringUtils.isEmpty(bill.getCraddress())){
        	   cra = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(bill.getCraddress(),"L",pwidth-10,2,false);  
           	   fdata +=cra+ PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() ;
           }
           
           fdata += StringUtils.iif(StringUtils.isEmpty(customer.getMarktxt()),"",
        		   PrinterUtils.setWFont(1)+StringUtils.printFormatStr(customer.getMarktxt(),"L",40,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF());
          if(bill.getOrdtype() !=null && !StringUtils.isEmpty(bill.getPickdelitime())){
        	   String dt = "";
        	   if(bill.getOrdtype().equals("DELIVERY")){
        		   dt = context.getString(R.string.print_bill_deliverytime);
        	   }else if(bill.getOrdtype().equals("PICKUP")){
        		   dt = context.getString(R.string.print_bill_pickuptime);
        	   }else{
        		   dt = context.getString(R.string.print_bill_togotime);
        	   }
        	   String timestr = PrinterUtils.setWFont(1)+StringUtils.printFormatStr(dt+": ","L",8,2,false);	
        	   timestr +=StringUtils.printFormatStr(bill.getPickdelitime(),"L",pwidth-10,2,false)+PrinterUtils.setPrinterLF();
        	   fdata += timestr ;
          }
           
           // Table "XX" means to go. Table labels longer than 3 characters print bare between
           // spaces; shorter ones get the "Tab: " prefix.
           boolean to = "XX".equalsIgnoreCase(TabNo);
           String ttxt =  StringUtils.PrintOrderTypeLabel(context,"To go");
           boolean taball =TabNo.length()>3?true:false;
           String tab = StringUtils.iif(to,ttxt, 
        		   StringUtils.iif(taball," "+TabNo+" ","Tab: "+TabNo));
           // print_no_tabno hides the table label but never the to-go label.
           if(!"XX".equalsIgnoreCase(TabNo)&&DiSettings.print_no_tabno){
        	   tab = "";
           }
           // Wide font doubles each character, so the label takes tab.length()*2 columns and the
           // time takes 18. For example, with pwidth 42 and "Tab: 12" (7 chars → 14), the
           // check-number column is 42-14-18 = 10. The check number is the last 4 characters of
           // OrderID.
           String txt = PrinterUtils.setWFont(1)
            		+StringUtils.printFormatStr(tab,"L",tab.length()*2,2,false)+PrinterUtils.setWFont(1)
            		+StringUtils.printFormatStr(StringUtils.iif(DiSettings.table_access.equals("use_check_number_not_print"),""," #"+StringUtils.right(OrderID,4)),"L",pwidth-tab.length()*2-18,2,false)
            		+PrinterUtils.setWFont(0)
            		+StringUtils.printFormatStr("  "+new SimpleDateFormat("MM/dd HH:mm")
                    .format(new Date()),"R", 18,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
           
           fdata += txt;
           
            fdata += StringUtils.getLineStr("-", pwidth)+PrinterUtils.setPrinterLF();
            
            String cfun =StringUtils.printFormatStr(StringUtils.getLineStr("-",15),"R",pwidth,1,false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() ;
            
            // Column widths are Qty 5, Name 28 and Amount pwidth-33. These follow the item lines
            // below.
            fdata += StringUtils.printFormatStr("Qty","L",5,1,false)+
            		StringUtils.printFormatStr("Name","L",28,1,false)+
            		StringUtils.printFormatStr("Amount","R",pwidth-33,1,false)+PrinterUtils.setPrinterLF();
            
            fdata += StringUtils.getLineStr("-", pwidth)+PrinterUtils.setPrinterLF();
            
            double totalx1 = 0;
            double totalx2 = 0;
            		for(Order o: list){
            			double price = 0;
            			// The backup price is shown only when it exceeds a positive allprice. For
            			// example, backup 12.00 over allprice 10.00 prints 12.00; allprice 0
            			// prints 0.
            			if(o.getBeiFen_price() > o.getAllprice() && o.getAllprice() > 0 ){
            				price = o.getBeiFen_price();
            			}else{
            				price = o.getAllprice();
            			}
            			
            			String m = DiApplication.prefOrderName(o,false);
            			// The name is split into chunks as wide as the name column. Chunks after
            			// the first are appended after the amount, each on its own line, indented
            			// 5 and padded to the line end.
            			String[] mir = StringUtils.printFormatStrArr(m,DiSettings.guest_snbc_usb_print?28:30,1);
            			int len = mir.length, lx = 0;
                        // continuation lines of a long item name
                        String flag = "";
                        if (len > 1) {
                            for (lx = 0; lx < len; lx ++) {
                                if (lx != 0) {
                                    flag += PrinterUtils.setPrinterLF() +
                                    		StringUtils.printFormatStr(" ", "L", 5, 1, false);
                                    flag += StringUtils.printFormatStr(mir[lx], "L", 
                                    		DiSettings.guest_snbc_usb_print?28:30, 1,false);
                                    	flag += StringUtils.printFormatStr(" ", "R",  
                                    			pwidth-5 - (DiSettings.guest_snbc_usb_print?28:30), 1,false);
                                }
                            }
                        }
            			// Child items (those with a father guid) print a blank quantity when the
            			// quantity is 1, so they don't repeat the parent's count.
            			String oooo = StringUtils.iif(StringUtils.isEmpty(o.getFatherguid()), StringUtils.formatv("#0.#",o.getQty()),o.getQty() == 1?" ":StringUtils.formatv("#0.#",o.getQty()));
            			fdata += StringUtils.printFormatStr(oooo,"L",5,1,false);
            			fdata += StringUtils.iif(font.equals("1"),PrinterUtils.setWFont(1),"");
            			String item = DiApplication.prefOrderName(o,false);
            			
                        fdata += StringUtils.printFormatStr(item,"L",DiSettings.guest_snbc_usb_print?28:30,1,true);
                        fdata += PrinterUtils.setWFont(0);
                        String aa = StringUtils.getSpace(10)+StringUtils.formatv("#0.00",price);
                        // The ten leading spaces let right() pad the amount into the remaining
                        // width. For example, pwidth 42 with a 30-column name leaves 42-30-5 = 7
                        // columns. A zero price prints nothing.
                        fdata +=  StringUtils.iif(price==0,"",StringUtils.right(aa,pwidth-(DiSettings.guest_snbc_usb_print?28:30)-5))+flag;
                        
                        // Shows floor(discprice/price) followed by "/OFF -" and the discount
                        // amount, right-aligned on its own line.
                        String dstr = StringUtils. iif(o.getDiscprice()>0,
                        		PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(Math.floor(o.getDiscprice()/o.getPrice())+
                        		"/OFF -"+o.getDiscprice(), "R", pwidth, 1,false),"");
                        
                        if(!StringUtils.isEmpty(dstr)){
                        	fdata += dstr;
                        }
                        
                        // Sauce text is printed only on device type 15.
                        fdata += StringUtils.iif(BuildDate.DeviceType()==15,
                        		StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()),"","\n"+
                        		StringUtils.printFormatStr("", "L", 3, 1,false))+changeName(DiApplication.prefSauceName(o))
                        		+StringUtils.iif(StringUtils.isEmpty(o.getAddSauceEn()),"","\n"),"");
                        
                        fdata += PrinterUtils.setPrinterLF(); 
                        
                        // totalx1 is the tax base. An item is left out only when discaftertax is
                        // "0", it has no discount price and its code is "discount". totalx2 always
                        // takes every item.
                        if(!"0".equals(DiSettings.getInfo("discaftertax"))||
                        		StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice()+"","0"))>0
                			||!StringUtils.ifNull(o.getCode(),"").equals("discount")){
                        	totalx1 = totalx1+price;
                         }
                        totalx2 = totalx2+price;
            		}
            
            fdata += cfun;
                        
            String tax = Information.getInstance().getTaxrate();
            double totalsales = 0;
            // Sales total adds each line's allprice plus its tax. The tax is skipped on negative
            // lines, and the backup price is never used here.
            for(int i=0;i<list.size();i++){
            	totalsales = totalsales + list.get(i).getAllprice();
            	totalsales = totalsales  + StringUtils.txtToNum(StringUtils.iif(list.get(i).getAllprice()<0,"0.00",""+list.get(i).getTaxmv()));
            }
            
            if(bill.getHasTax() == 1){
            	String val = OrderDao.findBillTaxMvById(OrderID);
            	// The stored bill tax wins when present. Otherwise tax is totalx1 × rate%; for
            	// example, 100.00 at rate "8" gives 8.00.
            	String tat = val.equals("")?StringUtils.formatv("#0.00", totalx1 * StringUtils.txtToNum(tax) * 0.01):StringUtils.formatv("#0.00",StringUtils.txtToNum(val));
            	// This branch prints English labels whatever lang is. Its Delivery line is always
            	// empty, because the fee is zero here.
            	if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
            		// totalx2 + tat equals totalx2 only when the tax is zero, so Sub Total prints
            		// only when tax is present.
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum(tat)),"",StringUtils.printFormatStr("Sub Total:","R",pwidth-20,1,false) +
            				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
            			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr("Disc:","R",pwidth-20,1,false) +
               				 	StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
               			fdata += StringUtils.iif(tat.equals("0.00"),"", StringUtils.printFormatStr("Tax("+tax+"%):","R",pwidth-20,1,false) +
               				 	StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tat, DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
                    	
                    	fdata +=StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"",StringUtils.printFormatStr("Delivery:","R",pwidth-20,2,false)
                        		+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20,2,false) +PrinterUtils.setPrinterLF() ) ;
                    	
                    	// With font "1", simple mode wraps the total in SetFont "01110" … "00000";
                    	// otherwise it uses the wide font.
                    	fdata += StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("","01110"),PrinterUtils.setWFont(1)),"")
                    			+StringUtils.printFormatStr("Total:","R",pwidth-20,2,false) +
                    			StringUtils.printFormatStr(
                    					StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                    						, DiSettings.AmountRoundType), "R", 20,2,false) + StringUtils.iif(font.equals("1"),StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("","00000"),PrinterUtils.setWFont(1)),"")+ PrinterUtils.setPrinterLF()
                    			
                    			+ PrinterUtils.setWFont(0);
            		
            	}else{
            		// With a delivery fee, Sales and Delivery print as separate lines. Total still
            		// comes from needpay or totalsales, and the fee is not added to it.
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum(tat)),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total")+":","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                			fdata += StringUtils.iif(tat.equals("0.00"),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_tax),"Tax")+"("+tax+"%):","R",pwidth-20,1,false) +
                				StringUtils.printFormatStr(tat, "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
                        	
                        	fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ")+":","R",pwidth-20,2,false) +
                    				StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalsales), "R", 20,2,false) + PrinterUtils.setPrinterLF();
                        	
                        	fdata +=StringUtils.iif(StringUtils.txtToNum(bill.getDeliveryfee())==0,"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1")
                        			,context.getString(R.string.print_bill_deliveryfee),"Delivery")+":","R",pwidth-20,2,false)
                            		+ StringUtils.printFormatStr(""+StringUtils.txtToNum(bill.getDeliveryfee()), "R", 20,2,false) +PrinterUtils.setPrinterLF() ) ;
                        	
                        	fdata +=StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total")+":","R",pwidth-20,2,false) +
                        			StringUtils.printFormatStr(
                        					StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                        						, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            	}
            	
            }else{
            	// In the tax-free branches the tax added is 0.00. That leaves totalx2 unchanged,
            	// so the Sub Total line here is always empty.
            	if(StringUtils.txtToNum(bill.getDeliveryfee()) == 0){
            		fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum("0.00")),"",StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":","R",pwidth-20,1,false) +
               				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1);
               			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":","R",pwidth-20,1,false) +
               				StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                   	
               			// The fee is zero in this branch, so adding it leaves the total unchanged.
               			fdata +=StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":","R",pwidth-20,2,false) +
               				StringUtils.printFormatStr(
               				StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+"")+StringUtils.txtToNum(bill.getDeliveryfee()))
               					, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        		
            	}else{
            		 fdata += StringUtils.iif(totalx2 == (totalx2+ StringUtils.txtToNum("0.00")),"",
                 			StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_subtotal),"Sub Total") + ":", "R", pwidth-20,1,false)+
                             StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalx2+"",DiSettings.AmountRoundType))), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                 			
                 			fdata += StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"", 
                 				StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.edit_disc_num2),"Disc")+":", "R", pwidth-20,1,false)+
                             StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(bill.getDiscount())), "R", 20,1,false) + PrinterUtils.setPrinterLF());
                 	
                 			fdata += PrinterUtils.setWFont(1);
                 	
                 			fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_salestotal),"Sales  ") + ":", "R", pwidth-20,1,false)+
                     				StringUtils.printFormatStr(StringUtils.formatv("#0.00", totalsales), "R", 20,2,false);
                         	
                 			fdata += StringUtils.printFormatStr(StringUtils.iif(lang.equals("1"),context.getString(R.string.print_bill_total),"Total") + ":", "R", pwidth-20,2,false)+
                     				StringUtils.printFormatStr(
                     				StringUtils.roundingOff( StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(bill.getNeedpay()),totalsales+"",bill.getNeedpay()))+""))
                     					, DiSettings.AmountRoundType), "R", 20,2,false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0);
            	}
            }
            
            String tipstr = "";
            String notips = "";
            // RequestedAmount is in cents; for example, "2500" prints 25.00. The card line shows
            // the type, then the masked account tail, then the amount.
            if(StringUtils.txtToNum(tips)>0){
            	String ss = StringUtils.printFormatStr(""+StringUtils.iif(StringUtils.txtToNum(tips)>0,
            			"Tips : "+StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"")+PrinterUtils.setPrinterLF(),"R",pwidth,1,false);
            	ss += StringUtils.printFormatStr(res.CardType,"L",10,1,false);
            	ss += StringUtils.printFormatStr(" ****"+res.BogusAccountNum,"L",16,1,false);
            	ss += PrinterUtils.setWFont(1);
            	ss += StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(res.RequestedAmount)*0.01),"R",10,1,false);
            	ss += PrinterUtils.setWFont(0);
            	ss += PrinterUtils.setPrinterLF();
            	tipstr = ss;
            }else if(DiSettings.print_no_tip_txt&&!"XX".equalsIgnoreCase(TabNo)){
            	String fx = PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("NO TIPS, PLEASE HELP TO","L",pwidth,1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("CLEAN UP. THANKS!","L",pwidth,1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("不需給小費, 請餐後清理好", "L", pwidth, 1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	fx += PrinterUtils.setWFont(1);
            	fx += StringUtils.printFormatStr("各自的碗盤. 謝謝!", "L", pwidth, 1,false)+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
            	notips=fx;
            }
           
            Login login = DiApplication.getLogin();
            if(login!=null){
            	String user = login.username;
            }
      
            try {
        		// Order of the receipt: header, body, a blank line, then whichever of the tip or
        		// no-tip blocks is non-empty.
        		textdata = textdata+fdata+"\n"+tipstr+notips;
        		Log.i("asd",textdata);
        		Log.i("asd",textdata);
        	} catch (Exception e) {
        	        e.printStackTrace();
        	}
    	
	        // The helpers opened at the top are closed only here. db2 is closed right after its
	        // single lookup.
	        db.close();
	        customerdb.close();
        t[0] = textdata;
        t[1] = "\n";
        return t;
    }
}
