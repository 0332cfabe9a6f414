package cn.braretra.util;
import android.util.Log;

import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ReportResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the customer-copy card receipt as one printer string, from PAX POSLink response data and
 * shop settings in DiSettings.
 */
public class SetZRCardPrint {
	
	public String SendCardSignatureCustomerCopyRR(ReportResponse rr,String table,String checkNo,String adult,String child ,
			String items,String tip,String tiptxt,String merchant_copy_order) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		
		int ppw = DiSettings.ppWidth;
		// The SNBC USB guest printer uses 38 columns instead of ppWidth for centering and
		// separators.
		if (DiSettings.guest_snbc_usb_print) {
			ppw = 38;
		}
		
		String s = StringUtils.printFormatStr("CHK#"+StringUtils.right(checkNo, 4),"C",42,2,false);
		s = PrinterUtils.setWHFont(3 ) + s + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();
		String chk = PrinterUtils.SetZoomFont("",(byte)0x33) +  "CHK #" + StringUtils.right(checkNo, 4) + PrinterUtils.SetZoomFont("",(byte)0x00) + PrinterUtils.setPrinterLF();
		
		// Each header line (company, address, phone, fax) is left out when its setting is empty.
		// The company name prints in double width.
		String info = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppw, 2,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) 
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppw, 1, false) + "\n")
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppw, 1, false) + "\n")
			    +  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppw, 1, false) + "\n") +"\n";
		
		// A table of "XX" (any case) prints no "TBL:" label and no table value.
		String tableLine = StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":"TBL:"), "L", 6,1,false) + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":table), "L", 20,2,false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr(("     "), "L", 6,1,false) + PrinterUtils.setWFont(1) 
				+ StringUtils.printFormatStr(("    "), "R", 8,2,false) + PrinterUtils.setWFont(0) + ("       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())) 
				+ PrinterUtils.setPrinterLF();
		
		String separator = StringUtils.getLineStr("-",ppw) + PrinterUtils.setPrinterLF();
		
		//------------------------- get Entry method ---------------------------
		String entryStr = rr.ExtData;
		// The contains check makes sure indexOf below finds the tag, so it can't return -1 there.
		if (rr.ExtData != null && rr.ExtData.contains("PLEntryMode>")) {
			try {
				String ext = rr.ExtData;
				
				// The 12 skips the "PLEntryMode>" tag itself, so ext starts at the entry-mode
				// value.
				ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
				Log.i("text","ext:"+ext);
				// If no "<" follows the value, substring throws; the catch swallows it and
				// entryStr stays the whole raw ExtData.
				entryStr = ext.substring(0,ext.indexOf("<"));
				
				Log.i("text","entryStr:"+entryStr);
				
				// Codes outside 0-5 are printed as the raw code.
				if(entryStr .equals("0")){
					entryStr = "Manual";
				}else if(entryStr .equals("1")){
					entryStr ="Swipe";
				}else if(entryStr .equals("2")){
					entryStr = "Contact less";
				}else if(entryStr .equals("3")){
					entryStr = "Scanner";
				}else if(entryStr .equals("4")){
					entryStr = "Chip";
				}else if(entryStr .equals("5")){
					entryStr = "Chip Fall Back Swipe";
				}
				
					
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		//-----------------------------------------------------------------------
		String sevenpoints = StringUtils.isEmpty(DiSettings.getInfo("T2A"))?"EARN POINTS NOW - Download Dinfo":DiSettings.getInfo("T2A");
		String t1a = StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"": PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppw, 1,false) + PrinterUtils.setHFont(0);
		String t1b = StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+ PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppw, 1,false) + PrinterUtils.setHFont(0)+ PrinterUtils.setPrinterLF();

				String credit = 
				StringUtils.printFormatStr("REF #: "+rr.AuthCode,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CREDIT SALE","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(rr.CardType)||"1".equals(rr.CardType),"",StringUtils.printFormatStr(rr.CardType,"L",10,1,false)),"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+rr.BogusAccountNum,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("AID:","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("TC:","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+rr.AuthCode,"L",40,1,false)
				+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setPrinterLF()
				;
		// The right side is evaluated before the assignment, so every txtToNum(tip) here still
		// reads the tip argument, not this receipt text.
		tip = PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:","L",10,1,false)
				+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(rr.ApprovedAmount)*0.01,StringUtils.txtToNum(tip)).doubleValue()),"R",10,1,false)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0)
				+ ((StringUtils.txtToNum(tip))>0.0 ? 
						(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Tips:  ","L",10,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",10,1,false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()):"")
				+ PrinterUtils.setWFont(1)
				+ ((StringUtils.txtToNum(tip))>0.0 ? 
						(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Total:  ","L",10,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(rr.ApprovedAmount)*0.01),"R",10,1,false) 
						+ PrinterUtils.setWFont(0) 
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()):"")
				+ ((StringUtils.isEmpty(merchant_copy_order))? "" : (merchant_copy_order + PrinterUtils.setPrinterLF()))
				+ t1a + t1b
				+ ((!DiSettings.no_qr_tip && !StringUtils.isEmpty(tiptxt)) ? (tiptxt + PrinterUtils.setPrinterLF() 
						+ PrinterUtils.setHFont(1)
						+ StringUtils.printFormatStr(sevenpoints,"C",38 ,1,false)
						+ PrinterUtils.setPrinterLF()) : "")
				+ PrinterUtils.setHFont(0)
				+ StringUtils.iif(DiSettings.no_customer_copy, "",
						  StringUtils.iif(StringUtils.txtToNum(tip)>0.0,StringUtils.getLineStr("-",ppw),"")
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false) + PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF())
				+ PrinterUtils.setPrinterLF();

		// Receipt order: shop header, check number, table/date line, separator, card details
		// unless credit_info_in_bill, amounts, then the page cut.
		return (info + chk + tableLine + separator
			+ (DiSettings.credit_info_in_bill?"":credit)+tip
			+ CutPageCommand());

	}
	
	/**
	 * Same layout as SendCardSignatureCustomerCopyRR, but it reads a PaymentResponse and takes its
	 * amount from RequestedAmount. It also prints flagged order items first and may print the
	 * merchant ID. listall must not be null.
	 */
	public String SendCardSignatureCustomerCopy0716(PaymentResponse rr,String table,String checkNo,String adult,String child ,
			String items,String tip,String tiptxt,List<Order> listall,String merchant_copy_order) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		
		int ppw = DiSettings.ppWidth;
		if (DiSettings.guest_snbc_usb_print) {
			ppw = 38;
		}
		
		String s = StringUtils.printFormatStr("CHK#"+StringUtils.right(checkNo, 4),"C",42,2,false);
		s = PrinterUtils.setWHFont(3 ) + s + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();
		String chk = PrinterUtils.SetZoomFont("",(byte)0x33) +  "CHK #" + StringUtils.right(checkNo, 4) + PrinterUtils.SetZoomFont("",(byte)0x00) + PrinterUtils.setPrinterLF();
		
		String info = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppw, 2,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) 
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppw, 1, false) + "\n")
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppw, 1, false) + "\n")
			    +  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppw, 1, false) + "\n") +"\n";
		
		// items flagged as extra additions, printed in large font
		String orders = "";
		// Only items whose getEx_add() is nonzero are printed, in double width and height.
		for (Order order : listall) {
			if (order.getEx_add() == 0) {
				continue;
			}
			String orderLine;
			// The second, Chinese line is added only when Chinese is allowed, is set, and differs
			// from the English text.
			if (!DiSettings.only_english && !order.prefCh().equals("") && !order.prefCh().equals(order.prefEn())) {
				orderLine = PrinterUtils.setWFont(2) + PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(order.prefEn(),"L",DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#",order.getQty()),"R",4,1,false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr(order.prefCh(),"L",DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr("","R",4,1,false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF();
			} else {
				orderLine = PrinterUtils.setWFont(2) + PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(order.prefEn(),"L",DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#",order.getQty()),"R",4,1,false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF();
			}
			orders = orders + orderLine;
		}
		
		String tableLine = StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":"TBL:"), "L", 6,1,false) + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":table), "L", 20,2,false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
				+ (StringUtils.isEmpty(DiSettings.pax_mid)
						? StringUtils.printFormatStr(("     "), "L", 6,1,false) + PrinterUtils.setWFont(1) 
						+ StringUtils.printFormatStr(("    "), "R", 14,2,false)
						: StringUtils.printFormatStr("MID:", "L", 5,1,false) + PrinterUtils.setWFont(0)
						+ StringUtils.printFormatStr(DiSettings.pax_mid, "R", 17,2,false))
				+ PrinterUtils.setWFont(0) + ("     "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())) 
				+ PrinterUtils.setPrinterLF();
		
		String separator = StringUtils.getLineStr("-",ppw) + PrinterUtils.setPrinterLF();
		
		//------------------------- get Entry method ---------------------------
		String entryStr = rr.ExtData;
		if (rr.ExtData != null && rr.ExtData.contains("PLEntryMode>")) {
			try {
				String ext = rr.ExtData;
				
				ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
				Log.i("text","ext:"+ext);
				entryStr = ext.substring(0,ext.indexOf("<"));
				
				Log.i("text","entryStr:"+entryStr);
				
				if(entryStr .equals("0")){
					entryStr = "Manual";
				}else if(entryStr .equals("1")){
					entryStr ="Swipe";
				}else if(entryStr .equals("2")){
					entryStr = "Contact less";
				}else if(entryStr .equals("3")){
					entryStr = "Scanner";
				}else if(entryStr .equals("4")){
					entryStr = "Chip";
				}else if(entryStr .equals("5")){
					entryStr = "Chip Fall Back Swipe";
				}
					
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		//-----------------------------------------------------------------------
		String sevenpoints = StringUtils.isEmpty(DiSettings.getInfo("T2A"))?"EARN POINTS NOW - Download Dinfo":DiSettings.getInfo("T2A");
		String t1a = StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"": PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppw, 1,false) + PrinterUtils.setHFont(0);
		String t1b = StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+ PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppw, 1,false) + PrinterUtils.setHFont(0)+ PrinterUtils.setPrinterLF();

				String credit = 
				StringUtils.printFormatStr("REF #: "+rr.AuthCode,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CREDIT SALE","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(rr.CardType)||"1".equals(rr.CardType),"",StringUtils.printFormatStr(rr.CardType,"L",10,1,false)),"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+rr.BogusAccountNum,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("AID:","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("TC:","L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppw,1,false)
				+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+rr.AuthCode,"L",40,1,false)
				+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setPrinterLF()
				;
		tip = PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:","L",10,1,false)
				+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(rr.RequestedAmount)*0.01,StringUtils.txtToNum(tip)).doubleValue()),"R",10,1,false)
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0)
				+ ((StringUtils.txtToNum(tip))>0.0 ? 
						(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Tips:  ","L",10,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",10,1,false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()):"")
				+ PrinterUtils.setWFont(1)
				+ ((StringUtils.txtToNum(tip))>0.0 ? 
						(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Total:  ","L",10,1,false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(rr.RequestedAmount)*0.01),"R",10,1,false) 
						+ PrinterUtils.setWFont(0) 
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()):"")
				+ ((StringUtils.isEmpty(merchant_copy_order))? "" : (merchant_copy_order + PrinterUtils.setPrinterLF()))
				+ t1a + t1b
				+ ((!DiSettings.no_qr_tip && !StringUtils.isEmpty(tiptxt)) ? (tiptxt + PrinterUtils.setPrinterLF() 
						+ PrinterUtils.setHFont(1)
						+ StringUtils.printFormatStr(sevenpoints,"C",38 ,1,false)
						+ PrinterUtils.setPrinterLF()) : "")
				+ PrinterUtils.setHFont(0)
				+ StringUtils.iif(DiSettings.no_customer_copy, "",
						  StringUtils.iif(StringUtils.txtToNum(tip)>0.0,StringUtils.getLineStr("-",ppw),"")
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false) + PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF())
				+ PrinterUtils.setPrinterLF();

		// Unlike the ReportResponse version, the card details are always printed here, whatever
		// credit_info_in_bill says.
		return (info + orders + chk + tableLine + separator
			+ credit + tip
			+ CutPageCommand());

	}
}
