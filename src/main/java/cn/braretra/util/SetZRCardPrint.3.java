package cn.braretra.util;

import android.util.Log;

import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// Builds printable receipt text for card payments.
public class SetZRCardPrint {
	
	/**
	 * Builds the customer copy of a card sale: store header, items, CHK #, table and time, card
	 * details, amounts, optional footer text and QR block, then the page cut.
	 */
	public String SendCardSignatureCustomerCopy0716(PaymentResponse r, String table_name, String order_no, String office, String amount, String gratuity_value, String tips_value,String payment_qr_url, List<Order> payList) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		int ppWidth = DiSettings.ppWidth;
		// The guest SNBC USB printer always uses a width of 38, whatever ppWidth is set to.
		if(DiSettings.guest_snbc_usb_print)
			ppWidth=38;
				
		String title = PrinterUtils.setWHFont(3)+StringUtils.printFormatStr("CHK#"+StringUtils.right(order_no, 4), "C", 42, 2, false)+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF();
		String seqStr=PrinterUtils.SetZoomFont("", (byte) 0x33) + "CHK #" + StringUtils.right(order_no,4) + PrinterUtils.SetZoomFont("", (byte) 0x00) + PrinterUtils.setPrinterLF();
		// Each header line is left out when its setting is empty. The company name is centred at
		// double width, and the other lines at normal width.
		String orderNoStr= StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false) + PrinterUtils.setPrinterLF());
		orderNoStr=orderNoStr+PrinterUtils.setWFont(0)
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")
				+"\n";

		String itemsStr="";
		for(Order pay:payList){
			// Items whose getEx_add() is 0 are left off the receipt.
			if(pay.getEx_add()==0)
				continue;

			// One line when only English is wanted or there is no distinct Chinese name. Otherwise
			// the Chinese name goes on a second line, with an empty quantity column so the rows
			// line up.
			if(DiSettings.only_english||pay.prefCh().equals("")||pay.prefCh().equals(pay.prefEn()))
				itemsStr=itemsStr
						+ PrinterUtils.setWFont(2)
						+ PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(pay.prefEn(),"L", DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#", pay.getQty()),"R",4,1,false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()	+ PrinterUtils.setPrinterLF();
			else
				itemsStr=itemsStr
						+ PrinterUtils.setWFont(2)
						+ PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(pay.prefEn(),"L", DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#", pay.getQty()),"R",4,1,false)
						+ PrinterUtils.setPrinterLF()
						
						+ StringUtils.printFormatStr(pay.prefCh(),"L",DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr("","R",4,1,false)
						
						+ PrinterUtils.setWFont(0) 
						+ PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF();
		
		}


		// A table named "XX", in any case, prints neither the "TBL:" label nor the name. The
		// second line carries the current device time.
		String checkNoStr=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_name),"","TBL:"), "L",6,1,false)
		+ PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_name),"",table_name), "L",20,2,false)
	    + PrinterUtils.setWFont(0)
		+ PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("     ", "L",6,1,false)
	    + PrinterUtils.setWFont(1)
	    + StringUtils.printFormatStr("    ", "R",8,2,false)
	    + PrinterUtils.setWFont(0)
	    + "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())
	    + PrinterUtils.setPrinterLF();
		
		String splitLine=StringUtils.getLineStr("-", ppWidth)+ PrinterUtils.setPrinterLF();

		String entryStr=r.ExtData;
		if(r.ExtData!=null && r.ExtData.contains("PLEntryMode>")){
			try {
				String ext=r.ExtData.substring(r.ExtData.indexOf("PLEntryMode>") + "PLEntryMode>".length(), r.ExtData.length());
				Log.i("text","ext:"+ext);
				// Takes the text after "PLEntryMode>" up to the next "<". For example,
				// "<PLEntryMode>4</PLEntryMode>" yields "4", then "Chip". If no "<" follows,
				// substring throws and entryStr keeps the whole ExtData. Codes outside 0 to 5
				// print as the raw code.
				entryStr=ext.substring(0, ext.indexOf("<"));
				Log.i("text","entryStr:"+entryStr);
				
				// map the entry mode code to a readable label
				if(entryStr.equals("0"))
					entryStr="Manual";
				else if(entryStr.equals("1"))
					entryStr="Swipe";
				else if(entryStr.equals("2"))
					entryStr="Contact less";
				else if(entryStr.equals("3"))
					entryStr="Scanner";
				else if(entryStr.equals("4"))
					entryStr="Chip";
				else if(entryStr.equals("5"))
					entryStr="Chip Fall Back Swipe";
						
			} catch (Exception e) {
				// Parsing failures are only logged, so the receipt still prints with whatever
				// entryStr held before the failure.
				e.printStackTrace();
			}
		}
		// Falls back to built-in promotional text when T2A is not set. It is printed only under
		// the QR code.
		String T2A=StringUtils.isEmpty(DiSettings.getInfo("T2A"))?"EARN POINTS NOW - Download Dinfo":DiSettings.getInfo("T2A");
		// T1A and T1B are optional footer lines printed at taller height. Each is omitted when its
		// setting is empty.
		String T1A=StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"":PrinterUtils.setHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppWidth, 1, false)+PrinterUtils.setHFont(0);
		String T1B=StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+PrinterUtils.setHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppWidth, 1, false)+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF();
		// Order on paper: store header, items, CHK #, table and time, divider, then card details.
		String signStr=orderNoStr+itemsStr+seqStr+checkNoStr+splitLine
		+ StringUtils.printFormatStr("REF #: " + r.AuthCode, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CREDIT SALE", "L",ppWidth,1,false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(r.CardType) || "1".equals(r.CardType), "", StringUtils.printFormatStr(r.CardType, "L",10,1,false)), "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+r.BogusAccountNum, "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("AID:", "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("TC:", "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("ENTRY: "+entryStr, "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ PrinterUtils.setWFont(0)
		+ StringUtils.printFormatStr("APPROVAL:   "+r.AuthCode,"L",40,1,false) + PrinterUtils.setPrinterLF()
		+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
		+ PrinterUtils.setPrinterLF();
		
		// RequestedAmount is read as hundredths and tips_value as whole units, so Amount is the
		// requested total less the tip. For example, RequestedAmount "2350" with tips "3.50" gives
		// 23.50 - 3.50 = 20.00.
		signStr=signStr+PrinterUtils.setHFont(0)+PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
		+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(Double.valueOf(StringUtils.txtToNum(r.RequestedAmount)*0.01), Double.valueOf(StringUtils.txtToNum(tips_value))).doubleValue()), "R",10,1,false)
		+ PrinterUtils.setPrinterLF()
		+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)
		+ StringUtils.iif(StringUtils.txtToNum(tips_value)>0, PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr("Tips:  ", "L", 10, 1,false)+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips_value)), "R",10,1,false)
		+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF(),"")
		+ PrinterUtils.setWFont(1)
		+ StringUtils.iif(StringUtils.txtToNum(tips_value)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(r.RequestedAmount)*0.01),"R",10, 1, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF(),"")
		+T1A+T1B
		+ StringUtils.iif(DiSettings.no_qr_tip||StringUtils.isEmpty(payment_qr_url),"",payment_qr_url+PrinterUtils.setPrinterLF()+PrinterUtils.setHFont(1)+StringUtils.printFormatStr(T2A, "C", 38, 1, false)+PrinterUtils.setPrinterLF())
		+ PrinterUtils.setHFont(0)+ StringUtils.iif(DiSettings.no_customer_copy, "",StringUtils.iif(StringUtils.txtToNum(tips_value)>0,StringUtils.getLineStr("-", ppWidth),"")+ PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("***CUSTOMER COPY***", "C", 42, 1, false) + PrinterUtils.setWFont(0)
		+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()

		)

		+ PrinterUtils.setPrinterLF();
		return signStr+CutPageCommand();
	}

	/**
	 * Customer copy without the CHK # line. It prints qrcode_information as given and always
	 * prints the customer copy banner, whatever no_customer_copy says.
	 */
	public String SendCardSignatureCustomerCopy0813(PaymentResponse r, String table_name, String order_no, String office, String amount, String gratuity_value, String tips_value,String payment_qr_url, List<Order> payList,String qrcode_information) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		int ppWidth = DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print)
			ppWidth=38;


		String orderNoStr= StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false) + PrinterUtils.setPrinterLF());
		orderNoStr=orderNoStr+PrinterUtils.setWFont(0)
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")
				+"\n";

		String itemsStr="";
		for(Order pay:payList){
			if(pay.getEx_add()==0)
				continue;

			if(DiSettings.only_english||pay.prefCh().equals("")||pay.prefCh().equals(pay.prefEn()))
				itemsStr=itemsStr
						+ PrinterUtils.setWFont(2)
						+ PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(pay.prefEn(),"L", DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#", pay.getQty()),"R",4,1,false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()	+ PrinterUtils.setPrinterLF();
			else
				itemsStr=itemsStr
						+ PrinterUtils.setWFont(2)
						+ PrinterUtils.setHFont(2)
						+ StringUtils.printFormatStr(pay.prefEn(),"L", DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.#", pay.getQty()),"R",4,1,false)
						+ PrinterUtils.setPrinterLF()

						+ StringUtils.printFormatStr(pay.prefCh(),"L",DiSettings.guest_snbc_usb_print?14:16,1,true)
						+ StringUtils.printFormatStr("","R",4,1,false)

						+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setHFont(0)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF();

		}


		String checkNoStr=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_name),"","TBL:"), "L",6,1,false)
		+ PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table_name),"",table_name), "L",20,2,false)
	    + PrinterUtils.setWFont(0)
		+ PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("     ", "L",6,1,false)
	    + PrinterUtils.setWFont(1)
	    + StringUtils.printFormatStr("    ", "R",8,2,false)
	    + PrinterUtils.setWFont(0)
	    + "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())
	    + PrinterUtils.setPrinterLF();
		
		String splitLine=StringUtils.getLineStr("-", ppWidth)+ PrinterUtils.setPrinterLF();

		// Starts as the raw ExtData, so a response without a PLEntryMode tag prints ExtData itself
		// after "ENTRY:", and a null ExtData stays null.
		String entryStr=r.ExtData;
		if(r.ExtData!=null && r.ExtData.contains("PLEntryMode>")){
			try {
				String ext=r.ExtData.substring(r.ExtData.indexOf("PLEntryMode>") + "PLEntryMode>".length(), r.ExtData.length());
				Log.i("text","ext:"+ext);
				entryStr=ext.substring(0, ext.indexOf("<"));
				Log.i("text","entryStr:"+entryStr);
				
				// map the entry mode code to a readable label
				if(entryStr.equals("0"))
					entryStr="Manual";
				else if(entryStr.equals("1"))
					entryStr="Swipe";
				else if(entryStr.equals("2"))
					entryStr="Contact less";
				else if(entryStr.equals("3"))
					entryStr="Scanner";
				else if(entryStr.equals("4"))
					entryStr="Chip";
				else if(entryStr.equals("5"))
					entryStr="Chip Fall Back Swipe";
						
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String signStr=StringUtils.printFormatStr("REF #: " + r.AuthCode, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CREDIT SALE", "L",ppWidth,1,false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(r.CardType) || "1".equals(r.CardType), "", StringUtils.printFormatStr(r.CardType, "L",10,1,false)), "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+r.BogusAccountNum, "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("AID:", "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("TC:", "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("ENTRY: "+entryStr, "L",ppWidth,1, false)+PrinterUtils.setPrinterLF()
		+ PrinterUtils.setWFont(0)
		+ StringUtils.printFormatStr("APPROVAL:   "+r.AuthCode,"L",40,1,false) + PrinterUtils.setPrinterLF()
		+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
		+ PrinterUtils.setPrinterLF();
		
		String amountStr=PrinterUtils.setHFont(0)+PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
		+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(Double.valueOf(StringUtils.txtToNum(r.RequestedAmount)*0.01), Double.valueOf(StringUtils.txtToNum(tips_value))).doubleValue()), "R",10,1,false)
		+ PrinterUtils.setPrinterLF()
		+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0)
		+ StringUtils.iif(StringUtils.txtToNum(tips_value)>0, PrinterUtils.setWFont(1)
		+ StringUtils.printFormatStr("Tips:  ", "L", 10, 1,false)+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips_value)), "R",10,1,false)
		+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF(),"")
		+ PrinterUtils.setWFont(1)
		+ StringUtils.iif(StringUtils.txtToNum(tips_value)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(r.RequestedAmount)*0.01),"R",10, 1, false)+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF(),"")
		+ StringUtils.iif(StringUtils.isEmpty(qrcode_information),"", qrcode_information+PrinterUtils.setPrinterLF())
		+ PrinterUtils.setHFont(0)
		+ StringUtils.iif(StringUtils.txtToNum(tips_value)>0, StringUtils.getLineStr("-", ppWidth),"")+ PrinterUtils.setPrinterLF()
		+ StringUtils.printFormatStr("***CUSTOMER COPY***", "C", 42, 1, false) + PrinterUtils.setWFont(0)
		+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();

		// When credit_info_in_bill is set, only the card block is dropped. The header, items,
		// table line and amounts still print.
		return orderNoStr+itemsStr+checkNoStr+splitLine + StringUtils.iif(DiSettings.credit_info_in_bill, "", signStr) + amountStr + CutPageCommand();
	}


}
