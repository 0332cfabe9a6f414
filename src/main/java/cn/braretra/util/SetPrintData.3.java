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
    Context context ;

	// Returns the bill body in [0] and the footer (tip guide, server, message, cut command) in [1].
	public String[] SendNetPrintOrderData32(SetPrintDataUtils.PrinterSelect select, String no,
      	  	String table ,int ispayed,String paywhy,double fukuanmoney,double zhaoluomoney,List<Order> lstorder,boolean visquest,String questid) throws TcpException { 
        String[] printstr=new String[2];	            
        DoBusinessOpenHelper oph=new DoBusinessOpenHelper(context); 		
        CustomerOpenHelper och=new CustomerOpenHelper(context); 			
               
        int pw=32;
        if (select.name().equals("netprinter")){
 	       InformationLoginOpenHelper opi= new InformationLoginOpenHelper(context);			
    	   Printer pr=opi.findPrinterByNumber("R");
    	   opi.close();
	       pw=StringUtils.txtToInt(StringUtils.ifNull(pr.getPaperwidth(),"32")); 
        }
        
       Bill pd=new Bill();
       if (DiSettings.Auto_Connect_Server){
			pd=oph.selectOrder(no);
       }else{		  
		   pd=oph.selectOrder(no);
       }
       boolean istogo="DELIVERY".equalsIgnoreCase(pd.getOrdtype());
       String prints="";
       if (!istogo){
       		pd.setDeliveryfee("");
       }
       String printheader=StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
		    		PrinterUtils.setWHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C", pw, 2, false)+PrinterUtils.setPrinterLF())
		    		+PrinterUtils.setWHFont(0)         
		    		+PrinterUtils.setPrinterLF()
		    		+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C", pw, 1, false)+"\n")
		    		+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C", pw, 1, false)+"\n")
		    		+StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim())
		    			,"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",pw, 1, false)+"\n"))
		    		+"\n";
       String printPaid="";
       if (ispayed==1){
    	   printPaid="***"+context.getString(R.string.print_bill_paid)+"***";
       }
       printheader=printheader+
    		   StringUtils.iif(StringUtils.isEmpty(printPaid),"",
    				   PrinterUtils.setWFont(1)+StringUtils.printFormatStr(printPaid,"C",pw, 2, false)+PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0)
    				   );
       if (pd.getOrdtype()!=null && (pd.getOrdtype().equals("TOGO") || pd.getOrdtype().equals("DELIVERY"))){
    	   printheader=printheader+ PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
       }
       if (!StringUtils.isEmpty(pd.getCrname())){
    	   printheader=printheader+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(pd.getCrname(),"L", pw-20, 2, true);
       }
       if (!StringUtils.isEmpty(pd.getCrtel())){
    	   printheader=printheader+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.FormatTel(pd.getCrtel()),"L", 28, 2, false)+PrinterUtils.setPrinterLF();
       }else if (!StringUtils.isEmpty(pd.getCrname())){
    	   printheader=printheader+ PrinterUtils.setPrinterLF();
       }
       if (!StringUtils.isEmpty(pd.getCraddress())){
    	   printheader=printheader+ 
    		     PrinterUtils.setWFont(1)+StringUtils.printFormatStr(pd.getCraddress(),"L", pw, 2, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF();
       }
       if (pd.getOrdtype()!=null && !StringUtils.isEmpty(pd.getPickdelitime())){
    	   String title=""; 
    	   if (pd.getOrdtype().equals("DELIVERY")){
    		   title=context.getString(R.string.print_bill_deliverytime);
    	   }else if (pd.getOrdtype().equals("PICKUP")){
    		   title=context.getString(R.string.print_bill_pickuptime);
    	   }else{
    		   title=context.getString(R.string.print_bill_togotime);
    	   }
    	   title=PrinterUtils.setWFont(1)+StringUtils.printFormatStr(title+": ","L", 8, 2, false);
    	   title=title+StringUtils.printFormatStr(pd.getPickdelitime(),"L", pw-10, 2, false)+PrinterUtils.setPrinterLF();
		   printheader=printheader+ title;
       }
       printheader=printheader+
    		   StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table),"",context.getString(R.string.print_bill_tableid)+":"),"L", 5, 1, false)
    		   +PrinterUtils.setWFont(1)+StringUtils.printFormatStr(
    				   StringUtils.iif("XX".equalsIgnoreCase(table),StringUtils.PrintOrderTypeLabel(context, pd.getOrdtype()),table),"L", 7, 1, true)+PrinterUtils.setWFont(0)
    				   +StringUtils.printFormatStr(StringUtils.iif(visquest,"",context.getString(R.string.print_bill_guest)+":"+questid),"L", 5, 1, false)
    				   +PrinterUtils.setWFont(1)+StringUtils.printFormatStr("#"+StringUtils.right(no,4),"L", 9, 1, false)+PrinterUtils.setWFont(0)
    				   +PrinterUtils.setPrinterLF();
       String sline=StringUtils.getLineStr("-",pw)+PrinterUtils.setPrinterLF();
       printheader=printheader+sline;
       printheader=printheader+StringUtils.printFormatStr(context.getString(R.string.print_bill_item_qty),"L",5,1,false)
    		   +StringUtils.printFormatStr(context.getString(R.string.print_bill_item_name),"L",18,1,false)
    		   +StringUtils.printFormatStr(context.getString(R.string.print_bill_item_allprice),"R",pw-25,1,false)
    		   +PrinterUtils.setPrinterLF();
       double originalAmount=0,fff=0;
       String linestr="";
       for (Order eorder :  lstorder) {
    	   double allmoney=0;
	       if (eorder.getBeiFen_price()>eorder.getAllprice()
    				 && eorder.getAllprice()>0){
    		   allmoney=eorder.getBeiFen_price();
    	   }else{
    		   allmoney=eorder.getAllprice();
    	   }
    	   boolean sel=  DiSettings.set_langs;
    	   linestr=StringUtils.printFormatStr(StringUtils.formatv("#0.#", eorder.getQty()),"L",5,1,false)
    			  +StringUtils.printFormatStr(eorder.prefEn(),"L",20,1,true)
    			  +PrinterUtils.setWFont(0)+StringUtils.iif(allmoney==0,"",StringUtils.right(StringUtils.getSpace(10)+StringUtils.formatv("#0.00",allmoney),pw-25))+
    			  StringUtils.iif(eorder.getDiscprice()>0,PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(
    					   					Math.floor(eorder.getDiscprice()/eorder.getPrice())+"/OFF -"+eorder.getDiscprice(),"R",pw,1,false	),"")
    			  +StringUtils.iif(BuildDate.DeviceType()==15,StringUtils.iif(StringUtils.isEmpty(eorder.getAddSauceEn()),"","\n"+StringUtils.printFormatStr("","L", 3, 1, false))
    			  								+DiApplication.prefSauceName(eorder).replaceAll(",", "\n     ")
    			  								+StringUtils.iif(StringUtils.isEmpty(eorder.getAddSauceEn()),"","\n"),"")
    			  +PrinterUtils.setPrinterLF();
    	   // discount lines count toward the taxable amount unless tax is applied before discounts
    	   if ( !"0".equals(DiSettings.getInfo("discaftertax"))
    			   || StringUtils.txtToNum(  StringUtils.ifNull(""+eorder.getDiscprice() ,"0"))>0 
    			   || !StringUtils.ifNull(eorder.getCode(),"").equals("discount")){
    		   originalAmount+=allmoney;
    	   }
    	   fff+=allmoney;
    	   prints=prints+linestr;
       }
       String taxrate=Information.getInstance().getTaxrate();
       double sumAmount=0;
       for(int index=0;index<lstorder.size();index++){
    	   sumAmount=sumAmount+lstorder.get(index).getAllprice()+lstorder.get(index).getAllprice()*StringUtils.txtToNum(taxrate)*0.01;
       }
       String printpay=sline;
       String tax="0.00";
       int istax=pd.getHasTax();
       if (istax==1){
    	   tax=OrderDao.findBillTaxMvById(no);
           
		   if (tax.equals("")){
			   tax=StringUtils.formatv("#0.00", originalAmount*StringUtils.txtToNum(taxrate)*0.01);
		   }else{
			   tax=StringUtils.formatv("#0.00", StringUtils.txtToNum(tax ));
		   }
    	   if ( 0==  StringUtils.txtToNum(pd.getDeliveryfee())){    		   
    	    	   printpay=printpay
    	    	    + StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    	    		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)
    	    	    			+StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)
    	    	    			+PrinterUtils.setPrinterLF()) )
    	    	   
	    	        		   +StringUtils.iif(tax.equals("0.00"),"",StringUtils.printFormatStr(context.getString(R.string.print_bill_tax)+"("+taxrate+"%):","R",pw-20,1,false)
	    	        		   + StringUtils.printFormatStr(tax,"R",20,1,false)+PrinterUtils.setPrinterLF())
	         				   +PrinterUtils.setWFont(1)
	         				   +StringUtils.iif(StringUtils.txtToNum(pd.getDeliveryfee())==0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",pw-20,2,false)
		        				  +StringUtils.printFormatStr(""+StringUtils.txtToNum(pd.getDeliveryfee()),"R",20,2,false)+PrinterUtils.setPrinterLF())
	    	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", 12, 2, false)
	    	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00", 
	    	        				    		   StringUtils.txtToNum( 
	    	        				    				   StringUtils.roundingOff( fff+StringUtils.txtToNum(tax)+StringUtils.txtToNum(pd.getDeliveryfee())+"",DiSettings.AmountRoundType )
		    	        				    		   )
		    	        				    		   ),
	    	        				    		   "R",20,2,false)
	    	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }else{    		   
    	    	   printpay=printpay
    		        		   +StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    		        				   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)
    		        						   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()) )
	    	        		   +StringUtils.iif(tax.equals("0.00"),"",StringUtils.printFormatStr(context.getString(R.string.print_bill_tax)+"("+taxrate+"%):","R",pw-20,1,false)
	    	        		   + StringUtils.printFormatStr(tax,"R",20,1,false)+PrinterUtils.setPrinterLF())
	    	        		   +PrinterUtils.setWFont(1)
	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",pw-20,2,false)
	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",sumAmount),"R",20,2,false)		        				    		 
	        				    		   +PrinterUtils.setPrinterLF()
	        				   +StringUtils.iif(StringUtils.txtToNum(pd.getDeliveryfee())==0,"",StringUtils.printFormatStr(context.getString(R.string.print_bill_deliveryfee)+":","R",pw-20,2,false)
		        				   +StringUtils.printFormatStr(""+StringUtils.txtToNum(pd.getDeliveryfee()),"R",20,2,false)+PrinterUtils.setPrinterLF())
	    		        				    	   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	    		        				    	   +StringUtils.printFormatStr(StringUtils.roundingOff(
	    		        				    		       StringUtils.formatv("#0.00",fff+StringUtils.txtToNum(tax)+StringUtils.txtToNum(pd.getDeliveryfee())),DiSettings.AmountRoundType
	    		        				   )
	    		        				    		   ,"R",20,2,false)
	    		        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }
       }else{    	   
    	   if ( 0==  StringUtils.txtToNum(pd.getDeliveryfee())){
    		   printpay=printpay+StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    			   		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)+
    	    			   		   StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()))
    	    			   		   +PrinterUtils.setWFont(1)
	    	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	    	        				   +StringUtils.printFormatStr(StringUtils.roundingOff(
	    	        				    		  StringUtils.formatv("#0.00",StringUtils.txtToNum(tax)+fff),DiSettings.AmountRoundType
	    	        				    		   ),"R",20,2,false)
	    	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    	   }else{
    		   printpay=printpay+StringUtils.iif(fff==fff+StringUtils.txtToNum(tax),"",
    	    			   		   (StringUtils.printFormatStr(context.getString(R.string.print_bill_subtotal)+":","R", pw-20, 1, false)+
    	    	    			   		   StringUtils.printFormatStr(StringUtils.formatv("#0.00",fff),"R",20,1,false)+PrinterUtils.setPrinterLF()))
    	    	    			+PrinterUtils.setWFont(1)
	        				   +StringUtils.printFormatStr(context.getString(R.string.print_bill_salestotal)+":","R",pw-20,2,false)
	        				   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",sumAmount),"R",20,2,false)
	        				    	   +StringUtils.printFormatStr(context.getString(R.string.print_bill_total)+":","R", pw-20, 2, false)
	        				    	   +StringUtils.printFormatStr(StringUtils.roundingOff( 
	        				    		       StringUtils.formatv("#0.00",(fff+StringUtils.txtToNum(tax))),DiSettings.AmountRoundType
	        				    		   ),"R",20,2,false)
	        				   +PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
    		   tax="0.00";
    	   }
       } 
       if (ispayed>0){
    	   linestr= StringUtils.PrintPaybyLabel( context, paywhy, 1)+":";
    	   printpay=printpay+StringUtils.printFormatStr(linestr,"R",pw-20,1,false)
    			   +StringUtils.printFormatStr(StringUtils.roundingOff( StringUtils.formatv("#0.00",fukuanmoney),DiSettings.AmountRoundType ),"R",20,1,false)
    			   +PrinterUtils.setPrinterLF();
    	   if (paywhy.equalsIgnoreCase("CASH")){
    		   if (zhaoluomoney>0){
    			   linestr=context.getString(R.string.print_bill_change)+":";
    			   printpay=printpay+StringUtils.printFormatStr(linestr,"R",pw-20,1,false)
    	    			   +StringUtils.printFormatStr(StringUtils.formatv("#0.00",zhaoluomoney),"R",20,1,false)
    	    			   +PrinterUtils.setPrinterLF();
    		   }
    	   }
       }
	
       String creditcc="";
       if (pd.getOrdtype()==null)  pd.setOrdtype("HERE");
       if (pd.getOrdtype().toUpperCase().equals("DELIVERY")){
    	   Customer cus= new Customer();
			cus = och.findCustomerByIdnumber(pd.getCrtel());
    	   if ( ! "".equals(StringUtils.ifNull(cus.getCreditcard(),""))){
	           	creditcc= StringUtils.printFormatStr(context.getString(R.string.credit_dialog_car)+": ","L",1,16,false)
	    			+StringUtils.printFormatStr(cus.getCreditcard(),"L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF()
	    		+StringUtils.printFormatStr(context.getString(R.string.credit_dialog_expire)+": ","L",1,16,false)+
	    			StringUtils.printFormatStr(cus.getCreditexpire(),"L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF()
	    		+StringUtils.printFormatStr(context.getString(R.string.credit_dialog_cvv)+": ","L",1,16,false)+
	    			StringUtils.printFormatStr(cus.getCreditcvv(),"L", DiSettings.guest_snbc_usb_print?28:30, 1, false)+PrinterUtils.setPrinterLF();
    	   }
       }
       Login lg=DiApplication.getLogin();
	   String usernamem="";
	   if (lg!=null){
		   usernamem=lg.userid;		   
	   }
	   String tip="\nTip Guide:\n( ) 15%: +  "+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*0.15)+"="+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*1.15 );
	   tip=tip+"\n( ) 18%: +  "+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*0.18)+"="+StringUtils.formatv("#0.00", (fff+ StringUtils.txtToNum(tax))*1.18 );
	   tip=tip+"\n( ) 20%: +  "+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*0.20)+"="+StringUtils.formatv("#0.00",(fff+ StringUtils.txtToNum(tax))*1.20 );
	   
	   String dd=new SimpleDateFormat("MM/dd HH:mm").format(new Date());
	   
	   String end=tip+"\n"+context.getString(R.string.print_bill_server)+":"+usernamem + "   "+dd+"\n\n"+				
			   StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", pw, 1, false)+"\n\n\n\n\n";

	   try {
			prints=printheader
				   +prints
				   +printpay;
			Log.i("asd", prints);
			Log.i("asd", prints);
			prints=prints+creditcc;
	   } catch (Exception e) {
		   e.printStackTrace();  
	   }
       oph.close();
       och.close();
   	printstr[0]=prints;
   	printstr[1]=end+CutPageCommand(select);
  	  return printstr;
     }
}
