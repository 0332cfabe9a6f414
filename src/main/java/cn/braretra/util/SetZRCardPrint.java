package cn.braretra.util;

import android.content.Context;
import android.util.Log;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds card-payment receipt text from a POSLink PaymentResponse. Printer control codes from
 * PrinterUtils are mixed into the text. The string is returned rather than printed, and it always
 * ends with the cut command.
 */
public class SetZRCardPrint {
	
	Context context;
	public SetZRCardPrint(Context context) {
		super();
		this.context = context;
	}


	/**
	 * Customer-copy receipt with an optional QR block and promo lines. The Tips and Total lines
	 * appear only when tips is above zero.
	 */
	public String SendCardSignatureCustomerCopy(
			PaymentResponse response, 
			String tableNum,
			String billNum,
			String TRXNO,
			String TermId,
			String MID,
			String tips,
			String QRTip
			){
		boolean ppWidth40=DiSettings.paperwidth40;
		int ppWidth=DiSettings.ppWidth;
		// The guest SNBC USB printer always uses 38 columns, whatever ppWidth is configured.
		if(DiSettings.guest_snbc_usb_print){
			ppWidth=38;
		}

	// A table number of "XX" (any case) means no table. Both the "TBL:" label and the name print
	// blank.
	String TableName=StringUtils.iif("XX".equalsIgnoreCase(tableNum),"",tableNum);

	String header=PrinterUtils.setWHFont(3)+
			StringUtils.printFormatStr("CHK#"+StringUtils.right(billNum, 4), "C", 42, 2, false)+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setHFont(0) +
			PrinterUtils.setPrinterLF();
	header= PrinterUtils.SetZoomFont("", (byte) 51)+"CHK #"+StringUtils.right(billNum, 4)+ PrinterUtils.SetZoomFont("", (byte) 0)+  PrinterUtils.setPrinterLF();

	String companyLine=StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) +
			PrinterUtils.setPrinterLF()
			);

	// Address, phone and fax are each printed only when set. A blank line always follows the
	// block.
	String companyaddress= PrinterUtils.setWFont(0)
			+ StringUtils.iif(StringUtils.isEmpty(  DiSettings.getInfo("address")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false)
					+"\n")
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false)
					+"\n")
			+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false)
					+"\n")
			+ "\n"
			;

	// The timestamp is taken when the text is built, not from the payment response.
	String printSumymary=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNum),"","TBL:"), "L", 6, 1, false)+
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNum),"",TableName), "L", 20, 2, false)+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("     ", "L", 6, 1, false)+
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr("    ", "R", 8, 2, false)+
			PrinterUtils.setWFont(0)+
			"       "+
			new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+
			PrinterUtils.setPrinterLF();
	String demarcation=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();

	// ExtData carries the entry mode as <PLEntryMode>n</PLEntryMode>
	String ext= response.ExtData;
	String extData= response.ExtData;
	// Without the tag, ext stays the raw ExtData. When ExtData is null, the line reads "ENTRY:
	// null".
	if (null != extData && extData.contains("PLEntryMode>")) {
		try {
			// The offset 12 is the length of "PLEntryMode>", so entryPart starts right after that
			// tag. The code then reads up to the next "<". If no "<" follows, substring throws,
			// and the catch leaves ext as the whole ExtData string.
			String entryPart = extData.substring(
					extData.indexOf("PLEntryMode>") + 12, 	extData.length());
			Log.i("text", "ext:" + entryPart);
			ext = entryPart.substring(0,
					entryPart.indexOf("<"));
			Log.i("text", "entryStr:" + ext);
//							0代表手动
//							1代表磁条
//							2 非接
//							3 扫码
//							4 插卡
//							5 IC降级为banda
			String entryStr=ext;
			// Only codes 0 to 5 get a label. Any other code is printed as the raw text found
			// between the tags.
			if (entryStr.equals("0")) {
				ext = "Manual";
			} else if (entryStr.equals("1")) {
				ext = "Swipe";
			} else if (entryStr.equals("2")) {
				ext = "Contact less";
			} else if (entryStr.equals("3")) {
				ext = "Scanner";
			} else if (entryStr.equals("4")) {
				ext = "Chip";
			} else if (entryStr.equals("5")) {
				ext = "Chip Fall Back Swipe";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	String ExtDataEsc="ENTRY: "+ext;

	// text printed under the QR code
	String QRTipsTip="EARN POINTS NOW - Download Dinfo";
	// A non-empty T2A setting replaces the default caption under the QR code.
	if(!StringUtils.isEmpty(DiSettings.getInfo("T2A"))){
		QRTipsTip=DiSettings.getInfo("T2A");
	}
	// optional custom lines T1A / T1B
	String promoLines=StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"":
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0);
	// T1B goes after T1A, and it starts with its own line feed so the two never share a line.
	promoLines+=StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0)+
			PrinterUtils.setPrinterLF();


	// The QR block is dropped when no_qr_tip is set or QRTip is empty. QRTip is inserted as given,
	// above a caption centred in 38 columns.
	String tipsQR=StringUtils.iif(DiSettings.no_qr_tip||StringUtils.isEmpty(QRTip),"",
			QRTip+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(QRTipsTip, "C", 38, 1, false)+
			PrinterUtils.setPrinterLF()
			);

	String SigTxt=StringUtils.printFormatStr("REF #: " + response.AuthCode, "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("CREDIT SALE", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(response.CardType)||"1".equals(response.CardType),"",StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-" + response.BogusAccountNum, "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("AID:", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("TC:", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr(ExtDataEsc, "L", ppWidth, 1, false)+
			StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setPrinterLF();

	String printStr=PrinterUtils.setHFont(0)+PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
			StringUtils.printFormatStr(
					StringUtils.formatv("#0.00",NubmerUtils.sub
							(
									Double.valueOf(StringUtils.txtToNum(response.RequestedAmount)*0.01), Double.valueOf(StringUtils.txtToNum(tips))
							).doubleValue() ), "R", 10, 1, false)
			+ PrinterUtils.setPrinterLF()+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			StringUtils.iif(
					StringUtils.txtToNum(tips)>0,
					PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips)), "R", 10, 1, false)+
							PrinterUtils.setPrinterLF()+
							PrinterUtils.setPrinterLF(),
							""
			)+
			PrinterUtils.setWFont(1)+
			StringUtils.iif(StringUtils.txtToNum(tips)>0
					, PrinterUtils.setWFont(1)+
							StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount)*0.01), "R", 10, 1, false)
							+PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF()
					,
					""
			)+
			PrinterUtils.resetFont()+
			promoLines+
			tipsQR+
			PrinterUtils.setHFont(0)+
			StringUtils.iif(
					DiSettings.no_customer_copy,
					"",
					StringUtils.iif(
							StringUtils.txtToNum(tips)>0,
							StringUtils.getLineStr("-", ppWidth),
							""
							)+
					PrinterUtils.setPrinterLF()+
					StringUtils.printFormatStr("***CUSTOMER COPY***", "C", 42, 1, false)
					+PrinterUtils.setWFont(0)+
					PrinterUtils.setPrinterLF()+
					PrinterUtils.setPrinterLF()
					)+
			PrinterUtils.setPrinterLF();

		String   str=
				companyLine+
				companyaddress+
				header+
				printSumymary+
				demarcation+
				(DiSettings.credit_info_in_bill?"":SigTxt)+
				printStr
				;
		// The cut command goes last, so the feeds before it move the paper out before it is cut.
		str+=CutPageCommand();
		return str;
	}	
	

	/**
	 * Customer-copy receipt that shows the MID and invoice number. It always prints Tips and Total
	 * lines, filled in when a tip is known and left as blank underlines when it is not.
	 */
	public String SendCardSignatureCustomerCopy(
			PaymentResponse paymentResponse
			,String tableNum
			,String billNum

			,String VoiceReferralNumber
			,String pin
			,String MID
			,String tips
			,String TermId
			,String Approvecode
			,String InvoiceNumber
			){
		boolean ppWidth40=DiSettings.paperwidth40;
		int ppWidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print){
			ppWidth=38;
		}

	if(StringUtils.isEmpty(InvoiceNumber)){
		InvoiceNumber=StringUtils.right(InvoiceNumber, 2);
	}
	String TableName=StringUtils.iif("XX".equalsIgnoreCase(tableNum),"",tableNum);
	String header=StringUtils.iif(StringUtils.isEmpty(InvoiceNumber),
			StringUtils.printFormatStr("CHK #"+StringUtils.right(billNum, 4), "C", 42, 2, false),
			StringUtils.printFormatStr("#"+
					StringUtils.right(billNum, 4)
					+" - "+InvoiceNumber, "C", 42, 2, false)
			);
	header=PrinterUtils.setWHFont(3)+
			header+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setHFont(0) +
			PrinterUtils.setPrinterLF();

	// This assignment sets the header that is printed. With an invoice number the form is "#<bill>
	// - <invoice>", otherwise it is "CHK #<bill>".
	header=PrinterUtils.SetZoomFont("", (byte) 51)+
			StringUtils.iif(StringUtils.isEmpty(InvoiceNumber),"CHK #"+StringUtils.right(billNum, 4),"#"+StringUtils.right(billNum, 4)+" - "+InvoiceNumber)+
			PrinterUtils.SetZoomFont("", (byte) 0)+
			PrinterUtils.setPrinterLF();
	String companyLine=StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) +
			PrinterUtils.setPrinterLF()
			);
	String companyaddress=PrinterUtils.setWFont(0)+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false)
					+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false)
					+"\n")+
			StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
			StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false)
					+"\n")+
			"\n";
	// When pax_mid is configured, the second summary line shows the MID. Otherwise it is padded
	// with blanks so the date stays in the same place.
	String printSumymary=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNum),"","TBL:"), "L", 6, 1, false)+
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNum),"",TableName), "L", 20, 2, false)+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF()+
			(StringUtils.isEmpty(DiSettings.pax_mid)
					? StringUtils.printFormatStr("     ", "L", 6, 1, false)+
					PrinterUtils.setWFont(1)+
					StringUtils.printFormatStr("    ", "R", 14, 2, false)
					: StringUtils.printFormatStr("MID:", "L", 5, 1, false)+
					PrinterUtils.setWFont(0)+
					StringUtils.printFormatStr(DiSettings.pax_mid, "R", 17, 2, false))+
			PrinterUtils.setWFont(0)+
			"       "+
			new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+
			PrinterUtils.setPrinterLF();
	// The header is folded into the summary here, so the return below does not add it again.
	printSumymary=header+printSumymary;

	String demarcation=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();

	//ExtDataEsc解析
	String ext= paymentResponse.ExtData;
	String extData= paymentResponse.ExtData;
	if (null != extData && extData.contains("PLEntryMode>")) {
		try {
			String entryPart = extData.substring(
					extData.indexOf("PLEntryMode>") + 12, 	extData.length());
			Log.i("text", "ext:" + entryPart);
			ext = entryPart.substring(0,
					entryPart.indexOf("<"));
			Log.i("text", "entryStr:" + ext);
//							0代表手动
//							1代表磁条
//							2 非接
//							3 扫码
//							4 插卡
//							5 IC降级为banda
			String entryStr=ext;
			if (entryStr.equals("0")) {
				ext = "Manual";
			} else if (entryStr.equals("1")) {
				ext = "Swipe";
			} else if (entryStr.equals("2")) {
				ext = "Contact less";
			} else if (entryStr.equals("3")) {
				ext = "Scanner";
			} else if (entryStr.equals("4")) {
				ext = "Chip";
			} else if (entryStr.equals("5")) {
				ext = "Chip Fall Back Swipe";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	String ExtDataEsc="ENTRY: "+ext;

	// computed but not printed on this receipt
	String QRTipsTip="EARN POINTS NOW - Download Dinfo";
	if(!StringUtils.isEmpty(DiSettings.getInfo("T2A"))){
		QRTipsTip=DiSettings.getInfo("T2A");
	}
	String promoLines=StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"":
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0);
	promoLines+=StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0)+
			PrinterUtils.setPrinterLF();
	String SigTxt=StringUtils.printFormatStr("REF #: " + paymentResponse.AuthCode, "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("CREDIT SALE", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(paymentResponse.CardType)||"1".equals(paymentResponse.CardType),"",StringUtils.printFormatStr(paymentResponse.CardType, "L", 10, 1, false)), "L", 20, 1, false)+
			StringUtils.printFormatStr("XXXX-" + paymentResponse.BogusAccountNum, "L", 20, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("AID:", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("TC:", "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr(ExtDataEsc, "L", ppWidth, 1, false)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			StringUtils.printFormatStr("APPROVAL:   " + paymentResponse.AuthCode, "L", 40, 1, false)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF();

	// without tips, blank lines are printed for writing in tip and total by hand
	String printStr=PrinterUtils.setHFont(0)+PrinterUtils.setWFont(1)+
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
			StringUtils.printFormatStr(
					StringUtils.formatv("#0.00",NubmerUtils.sub
							(
									Double.valueOf(StringUtils.txtToNum(paymentResponse.RequestedAmount)*0.01), Double.valueOf(StringUtils.txtToNum(tips))
							).doubleValue() ), "R",12, 1, false)
			+ PrinterUtils.setPrinterLF()+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			StringUtils.iif(
					StringUtils.txtToNum(tips)>0,
					PrinterUtils.setWFont(1)+
							StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips)), "R", 12, 1, false),
					PrinterUtils.setWFont(1)+
							StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)+
							PrinterUtils.setWFont(0)+
							StringUtils.getLineStr("_", ppWidth-22)
			)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)+
			StringUtils.iif(StringUtils.txtToNum(tips)>0
					, PrinterUtils.setWFont(1)+
							StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(paymentResponse.RequestedAmount)*0.01), "R",12, 1, false)
					,
					PrinterUtils.setWFont(0)+
							StringUtils.getLineStr("_", ppWidth-22)
			) + PrinterUtils.setPrinterLF()
			+PrinterUtils.setWFont(1)+PrinterUtils.setHFont(0)+
			StringUtils.iif(
					DiSettings.no_customer_copy,
					"",
					StringUtils.iif(
							StringUtils.txtToNum(tips)>=0,
							StringUtils.getLineStr("-", ppWidth),
							""
							)+
					PrinterUtils.setPrinterLF()+
					StringUtils.printFormatStr("***CUSTOMER COPY***", "C", 42, 1, false)
					+PrinterUtils.setWFont(0)+
					PrinterUtils.setPrinterLF()+
					PrinterUtils.setPrinterLF()
					)+
			PrinterUtils.setPrinterLF();

	return
		companyLine+
		companyaddress+
		printSumymary+
		demarcation+
		SigTxt+
		printStr+
		CutPageCommand();
	}

}
