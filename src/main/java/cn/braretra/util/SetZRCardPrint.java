/*
 * Turns card-payment results into printer command strings. The outputs are customer copies,
 * signature slips with the cardholder agreement lines, itemized slips with totals, and bare
 * card-detail blocks. Each public method reads the shop header, paper width and layout flags from
 * DiSettings on every call. It takes the reference, card type, masked number and amounts from a
 * POSLink PaymentResponse, a ReportResponse or a ZrCard, and joins that text with PrinterUtils
 * font, line-feed and cut codes. The entry mode is parsed from the PLEntryMode tag in ExtData. The
 * only instance state is the Context, which the itemized builders use to open database helpers;
 * changeName and isiit serve those layouts.
 */
package cn.braretra.util;

import android.content.Context;
import android.util.Log;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import cn.braretra.client.model.Order;
import com.pax.poslink.ReportResponse;
import java.util.List;
import cn.braretra.client.model.ZrCard;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DiApplication;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Every builder rereads DiSettings, so a settings change shows on the next slip without making a
 * new instance. Apart from context, no field carries data between calls, so one instance can build
 * any number of slips in turn.
 */
public class SetZRCardPrint {
	
	/**
	 * Read only by the two SendCardSignatureAndDish overloads, which pass it to
	 * DoBusinessOpenHelper and CustomerOpenHelper. Every other builder works without it.
	 */
	Context context;
	public SetZRCardPrint(Context context) {
		super();
		this.context = context;
	}


	/**
	 * Customer copy from a live PaymentResponse. It prints the shop header, the enlarged check
	 * number, the table row and time, a rule, the card block, the amounts, optional promo and QR
	 * lines, then the banner and the cut code. tips is a plain amount such as "3.00", while
	 * RequestedAmount in the response is read as cents.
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
		// guest_snbc_usb_print overrides the configured width with 38 for every piece built from
		// ppWidth below. Pieces that pass a literal width ignore this switch, such as the
		// 42-column banner or the 40-column APPROVAL line.
		boolean ppWidth40=DiSettings.paperwidth40;
		int ppWidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print){
			ppWidth=38;
		}

	// A table number of "XX", in any letter case, means no table. Both the "TBL:" label and the
	// name become empty, so the first row prints only padding.
	String TableName=StringUtils.iif("XX".equalsIgnoreCase(tableNum),"",tableNum);

	String header=PrinterUtils.setWHFont(3)+
			StringUtils.printFormatStr("CHK#"+StringUtils.right(billNum, 4), "C", 42, 2, false)+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setHFont(0) +
			PrinterUtils.setPrinterLF();
	// The check line is framed by SetZoomFont with 51 and then 0, so the zoom does not spill onto
	// later lines. StringUtils.right keeps the tail of billNum, so "100123" prints as "CHK #0123".
	header= PrinterUtils.SetZoomFont("", (byte) 51)+"CHK #"+StringUtils.right(billNum, 4)+ PrinterUtils.SetZoomFont("", (byte) 0)+  PrinterUtils.setPrinterLF();

	// With an empty "company" setting the whole line is left out, font switch and line feed
	// included. Otherwise the name is centered across ppWidth in the wide font.
	String companyLine=StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
			PrinterUtils.setWFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) +
			PrinterUtils.setPrinterLF()
			);

	// The font goes back to normal width first so the address lines do not inherit the wide
	// company font. Address, phone and fax each get a centered line only when set. The closing
	// "\n" always adds one blank line before the table row.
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

	// Two rows. The first has "TBL:" in 6 columns and the table name in 20 wide columns. The
	// second has blank filler of 6 and 8 columns, seven spaces and the time in MM/dd/yyyy HH:mm
	// form. The time comes from the device clock when the slip is built, not from the payment
	// response.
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
	// Dash rule spanning ppWidth plus a line feed; it separates the table rows from the card
	// block.
	String demarcation=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();

	// ExtData carries the entry mode as <PLEntryMode>n</PLEntryMode>
	String ext= response.ExtData;
	// ext starts as the whole ExtData. Without a PLEntryMode tag the ENTRY line therefore shows
	// that raw text instead of a label, or "ENTRY: null" when ExtData is null.
	String extData= response.ExtData;
	if (null != extData && extData.contains("PLEntryMode>")) {
		try {
			// Adding 12 skips the 12 characters of "PLEntryMode>". For
			// "<PLEntryMode>4</PLEntryMode>", entryPart becomes "4</PLEntryMode>".
			String entryPart = extData.substring(
					extData.indexOf("PLEntryMode>") + 12, 	extData.length());
			Log.i("text", "ext:" + entryPart);
			// Cutting at the first "<" leaves just the code, "4" in the example. If no "<"
			// follows, indexOf returns -1 and substring throws. The catch below then leaves ext as
			// the whole ExtData.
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
			// Codes 0 to 5 map to fixed labels. Any other code, for instance "7", matches none of
			// the branches and is printed as the bare digit.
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
			// Parse failures are only logged. The slip is still built with whatever ext held when
			// the exception hit.
			e.printStackTrace();
		}
	}
	// The label joins the card block below and, like the other card lines, is formatted to
	// ppWidth.
	String ExtDataEsc="ENTRY: "+ext;

	// text printed under the QR code
	String QRTipsTip="EARN POINTS NOW - Download Dinfo";
	// A non-empty "T2A" setting replaces the built-in caption text; an empty or missing one keeps
	// the default.
	if(!StringUtils.isEmpty(DiSettings.getInfo("T2A"))){
		QRTipsTip=DiSettings.getInfo("T2A");
	}
	// optional custom lines T1A / T1B
	String promoLines=StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"":
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0);
	// T1B opens with a line feed so it sits under T1A, and it closes with one. Each line uses the
	// taller font and resets height to 0 afterwards. Each is dropped when its setting is empty.
	promoLines+=StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppWidth, 1, false)+
			PrinterUtils.setHFont(0)+
			PrinterUtils.setPrinterLF();


	// The QR block needs no_qr_tip off and a non-empty QRTip. QRTip is inserted unchanged, and the
	// caption below it is centered in a fixed 38 columns whatever ppWidth is.
	String tipsQR=StringUtils.iif(DiSettings.no_qr_tip||StringUtils.isEmpty(QRTip),"",
			QRTip+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setHFont(1)+
			StringUtils.printFormatStr(QRTipsTip, "C", 38, 1, false)+
			PrinterUtils.setPrinterLF()
			);

	// AuthCode appears twice, after "REF #:" and after "APPROVAL:". The card type is blank when
	// CardType is empty or "1". The masked number shows only BogusAccountNum after a fixed X
	// prefix. AID and TC print as bare labels with nothing after them.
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
			PrinterUtils.setPrinterLF()+
			StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setWFont(0)+
			PrinterUtils.setPrinterLF()+
			PrinterUtils.setPrinterLF();

	// RequestedAmount is read as cents, so "2500" gives 25.00. The Amount line shows
	// NubmerUtils.sub of that value and the tip. A positive tip adds a Tips line and a Total line
	// that shows the full 25.00; with no tip only the Amount line prints. The font is reset before
	// the promo and QR lines.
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

		// Slip order is company, address block, check number, table rows, rule, card block, then
		// amounts. credit_info_in_bill drops only the card block. no_customer_copy drops the
		// banner and the dashed rule that precedes it when a tip was given.
		String   str=
				companyLine+
				companyaddress+
				header+
				printSumymary+
				demarcation+
				(DiSettings.credit_info_in_bill?"":SigTxt)+
				printStr
				;
		str+=CutPageCommand();
		return str;
	}	
	

	/**
	 * Customer copy that can tag the check with an invoice suffix and show the pax_mid merchant
	 * id. Unlike the first overload, the card block is always printed and the card type and masked
	 * number share one line. Without a tip, the Tips and Total lines end in underlines for writing
	 * by hand. No promo, QR or caption text reaches this slip.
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

	// A non-empty invoice number is cut to its last two characters, so "0007" becomes "07" and
	// bill "100123" is headed "#0123 - 07". Without one the header is the usual "CHK #0123".
	if(!StringUtils.isEmpty(InvoiceNumber)){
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

	// This zoomed line, framed by SetZoomFont 51 and 0, is the header that printSumymary picks up
	// below. It makes the same choice as above between a plain check number and one with the
	// invoice suffix.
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
	// With pax_mid set, the second row shows "MID:" in 5 columns and the id right-aligned in 17.
	// Otherwise it is blank filler of 6 and 14 columns. The seven spaces and the time follow
	// either way.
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
	// Prepending the header here puts the check number above the table rows. The return below then
	// lists printSumymary once and no separate header.
	printSumymary=header+printSumymary;

	String demarcation=StringUtils.getLineStr("-", ppWidth)+PrinterUtils.setPrinterLF();

	//ExtDataEsc解析
	String ext= paymentResponse.ExtData;
	// Same ExtData parsing as the first overload. ext again starts as the raw ExtData, which is
	// what prints when the tag is absent.
	String extData= paymentResponse.ExtData;
	if (null != extData && extData.contains("PLEntryMode>")) {
		try {
			String entryPart = extData.substring(
					extData.indexOf("PLEntryMode>") + 12, 	extData.length());
			Log.i("text", "ext:" + entryPart);
			// For ExtData ending in "...PLEntryMode>2" with no later "<", this substring throws
			// and the catch leaves ext as the whole ExtData.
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
			// This 0-to-5 table is repeated in every builder of this class. A new code has to be
			// added to each copy before it prints as a label everywhere.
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
	// The card type is formatted to 10 columns inside a 20-column field, and the masked "XXXX-"
	// number follows on the same line in another 20. ENTRY is printed before the width reset, and
	// APPROVAL uses a fixed 40 columns.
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

	// Amounts here use 12-column right fields. Without a positive tip, the Tips and Total lines
	// end in ppWidth - 22 underscores, which is 20 on 42-column paper. The dashed rule before the
	// banner prints for any tip of zero or more. no_customer_copy removes the rule and the banner
	// together.
	return
		companyLine+
		companyaddress+
		printSumymary+
		demarcation+
		SigTxt+
		printStr+
		CutPageCommand();
	}


	/**
	 * Customer copy built from a ReportResponse. It follows the first overload's layout but takes
	 * its amounts from ApprovedAmount. When non-empty, the caller's merchant_copy_order text is
	 * printed between the totals and the custom lines.
	 */
	public String SendCardSignatureCustomerCopyRR(ReportResponse rr,String table,String checkNo,String adult,String child ,
			String items,String tip,String tiptxt,String merchant_copy_order) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		
		// Same width rule as the other builders: ppw comes from settings and is forced to 38 for
		// the snbc printer.
		int ppw = DiSettings.ppWidth;
		if (DiSettings.guest_snbc_usb_print) {
			ppw = 38;
		}
		
		String s = StringUtils.printFormatStr("CHK#"+StringUtils.right(checkNo, 4),"C",42,2,false);
		s = PrinterUtils.setWHFont(3 ) + s + PrinterUtils.setWFont(0) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF();
		// 0x33 and 0x00 are the same zoom values as the 51 and 0 used in the first overload, so
		// the enlarged check line looks alike on both slips.
		String chk = PrinterUtils.SetZoomFont("",(byte)0x33) +  "CHK #" + StringUtils.right(checkNo, 4) + PrinterUtils.SetZoomFont("",(byte)0x00) + PrinterUtils.setPrinterLF();
		
		// info covers company, address, phone and fax in one expression. Each line is left out
		// when its setting is empty, and the closing "\n" always leaves one blank line.
		String info = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppw, 2,false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) 
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppw, 1, false) + "\n")
				+  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppw, 1, false) + "\n")
			    +  StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppw, 1, false) + "\n") +"\n";
		
		// Table row and timestamp row, laid out as in the first overload. An "XX" table blanks
		// both the label and the name.
		String tableLine = StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":"TBL:"), "L", 6,1,false) + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr((("XX".equalsIgnoreCase(table))?"":table), "L", 20,2,false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr(("     "), "L", 6,1,false) + PrinterUtils.setWFont(1) 
				+ StringUtils.printFormatStr(("    "), "R", 8,2,false) + PrinterUtils.setWFont(0) + ("       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())) 
				+ PrinterUtils.setPrinterLF();
		
		String separator = StringUtils.getLineStr("-",ppw) + PrinterUtils.setPrinterLF();
		
		//------------------------- get Entry method ---------------------------
		String entryStr = rr.ExtData;
		// entryStr starts as the raw ExtData. A report without the tag, or one whose parse throws,
		// therefore prints that raw text after "ENTRY: ".
		if (rr.ExtData != null && rr.ExtData.contains("PLEntryMode>")) {
			try {
				String ext = rr.ExtData;
				
				// 12 is the length of "PLEntryMode>". The cut at the next "<" then leaves only the
				// code for the mapping below.
				ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
				Log.i("text","ext:"+ext);
				entryStr = ext.substring(0,ext.indexOf("<"));
				
				Log.i("text","entryStr:"+entryStr);
				
				// Only the exact strings "0" to "5" are translated. A code with spaces around it,
				// such as " 4", stays as it is.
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
		// t1a and t1b are the optional custom lines, joined after merchant_copy_order in the
		// amount section. t1b brings its own leading and trailing line feeds.
		String t1a = StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"": PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppw, 1,false) + PrinterUtils.setHFont(0);
		String t1b = StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+ PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppw, 1,false) + PrinterUtils.setHFont(0)+ PrinterUtils.setPrinterLF();

				// Card block with the same fields as the first overload. The return places it only
				// when credit_info_in_bill is off.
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
		// The tip parameter is reused: it arrives as the tip text and leaves this statement
		// holding the whole amount section. Every txtToNum(tip) inside still reads the original
		// text, because Java evaluates the right side completely before assigning. ApprovedAmount
		// "4500" gives a base of 45.00, and Total shows 45.00 when a tip is present.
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

		// credit_info_in_bill removes the card block but keeps the amount section, now held in
		// tip. The cut code closes the slip.
		return (info + chk + tableLine + separator
			+ (DiSettings.credit_info_in_bill?"":credit)+tip
			+ CutPageCommand());

	}

	/**
	 * Customer copy from a PaymentResponse plus the order list. Items with a non-zero getEx_add()
	 * are printed at the very top, before the check number. The rest follows the ReportResponse
	 * version, with RequestedAmount as the base and the card block always included.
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
		// Items whose getEx_add() is 0 are skipped, so an empty list, or one with all zeros,
		// prints no item block. Each kept item puts its English name in 16 columns (14 on the snbc
		// printer) and the quantity in 4. The "#0.#" format prints 2.0 as "2" and 1.5 as "1.5".
		for (Order order : listall) {
			if (order.getEx_add() == 0) {
				continue;
			}
			String orderLine;
			// A second line with the Chinese name is added only when only_english is off, prefCh
			// is non-empty, and prefCh differs from prefEn. The empty 4-column cell keeps the
			// quantity column clear on that line.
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
			// Each item block closes with normal font sizes and two line feeds, so the next item
			// or the check line starts at normal size.
			orders = orders + orderLine;
		}
		
		// This row puts five spaces before the time where the other builders use seven. With
		// pax_mid set, the merchant id takes the place of the blank filler.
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
		// Entry mode parsing as in the ReportResponse copy; entryStr keeps the raw ExtData when
		// the tag is missing.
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
		// t1a and t1b carry the custom lines T1A and T1B and are placed after merchant_copy_order.
		String t1a = StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"": PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppw, 1,false) + PrinterUtils.setHFont(0);
		String t1b = StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+ PrinterUtils.setHFont(1)
				+ StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppw, 1,false) + PrinterUtils.setHFont(0)+ PrinterUtils.setPrinterLF();

				// Card block; this variant always includes it, since credit_info_in_bill is not
				// checked in the return.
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
		// tip is overwritten with the amount section, as in the ReportResponse copy, so the
		// original tip text is only read inside this expression. RequestedAmount "3000" gives a
		// base of 30.00.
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

		// Item block first, then the enlarged check number, the table rows and rule, then the card
		// block, the amount section and the cut code.
		return (info + orders + chk + tableLine + separator
			+ credit + tip
			+ CutPageCommand());

	}

	/**
	 * Second 0716 overload. It prints the same item block, then the check line, table rows and
	 * card block. The tip comes from tips_value and the QR text from payment_qr_url. Everything is
	 * appended to one string, signStr, in print order.
	 */
	public String SendCardSignatureCustomerCopy0716(PaymentResponse r, String table_name, String order_no, String office, String amount, String gratuity_value, String tips_value,String payment_qr_url, List<Order> payList) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		int ppWidth = DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print)
			ppWidth=38;
				
		String title = PrinterUtils.setWHFont(3)+StringUtils.printFormatStr("CHK#"+StringUtils.right(order_no, 4), "C", 42, 2, false)+PrinterUtils.setWFont(0)+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF();
		// seqStr is the enlarged check line, placed after the item block.
		String seqStr=PrinterUtils.SetZoomFont("", (byte) 0x33) + "CHK #" + StringUtils.right(order_no,4) + PrinterUtils.SetZoomFont("", (byte) 0x00) + PrinterUtils.setPrinterLF();
		// orderNoStr holds the company header and address block, not an order number.
		String orderNoStr= StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false) + PrinterUtils.setPrinterLF());
		orderNoStr=orderNoStr+PrinterUtils.setWFont(0)
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")
				+"\n";

		String itemsStr="";
		// Same filter and layout as the first 0716 overload, with the condition turned round. The
		// one-line form is used when only_english is set, prefCh is empty, or prefCh equals
		// prefEn.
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


		// checkNoStr holds the table row and the filler-and-time row; the check number itself is
		// in seqStr.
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
		// Parsing here uses "PLEntryMode>".length(), which is the same 12 the other builders add
		// by hand.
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
		// T2A is the QR caption, and T1A and T1B are the custom lines, each built only when its
		// setting is non-empty.
		String T2A=StringUtils.isEmpty(DiSettings.getInfo("T2A"))?"EARN POINTS NOW - Download Dinfo":DiSettings.getInfo("T2A");
		String T1A=StringUtils.isEmpty(DiSettings.getInfo("T1A"))?"":PrinterUtils.setHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", ppWidth, 1, false)+PrinterUtils.setHFont(0);
		String T1B=StringUtils.isEmpty(DiSettings.getInfo("T1B"))?"":PrinterUtils.setPrinterLF()+PrinterUtils.setHFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", ppWidth, 1, false)+PrinterUtils.setHFont(0)+PrinterUtils.setPrinterLF();
		// signStr collects the slip in print order: company block, items, check line, table rows,
		// rule and card block. The card block is always present here.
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
		
		// The Amount line uses NubmerUtils.sub of RequestedAmount in dollars and tips_value; Tips
		// and Total appear only for a positive tips_value. The payment_qr_url text prints when
		// no_qr_tip is off and the text is non-empty, with the T2A caption centered in 38 columns.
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
	 * Customer copy with the item block and an optional qrcode_information text below the totals.
	 * This layout has no enlarged check number, no custom lines and no QR caption. It prints the
	 * banner regardless of no_customer_copy and drops the card block when credit_info_in_bill is
	 * set.
	 */
	public String SendCardSignatureCustomerCopy0813(PaymentResponse r, String table_name, String order_no, String office, String amount, String gratuity_value, String tips_value,String payment_qr_url, List<Order> payList,String qrcode_information) {
		boolean paperwidth40 = DiSettings.paperwidth40;
		int ppWidth = DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print)
			ppWidth=38;


		// Company header and address block, built as in the 0716 overloads.
		String orderNoStr= StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",ppWidth,2,false) + PrinterUtils.setPrinterLF());
		orderNoStr=orderNoStr+PrinterUtils.setWFont(0)
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")
				+StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")
				+"\n";

		String itemsStr="";
		// Item block, identical to the second 0716 overload: zero-Ex_add items skipped, and a
		// second name line only for a distinct Chinese name.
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


		// Table row followed by the blank filler and the time, with seven spaces before it.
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
		// Same parse as the 0716 overloads; a missing tag leaves entryStr as the raw ExtData.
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

		// Here signStr is only the card block, so the return can leave it out by itself when
		// credit_info_in_bill is set.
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
		
		// A positive tips_value adds Tips and Total after the Amount line. qrcode_information,
		// when non-empty, is inserted as is after them. The banner and three line feeds always
		// close this part.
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

		// Return order is company block, items, table rows, rule, the card block unless
		// credit_info_in_bill, then amounts and the cut code.
		return orderNoStr+itemsStr+checkNoStr+splitLine + StringUtils.iif(DiSettings.credit_info_in_bill, "", signStr) + amountStr + CutPageCommand();
	}

    /**
     * Customer copy from a ReportResponse, with an item block and an optional signatureImageLayout
     * text after the totals. All parts are appended to charCommand in print order. Amounts come
     * from ApprovedAmount, the card block is always present, and the banner ignores
     * no_customer_copy.
     */
    public String SendCardSignatureCustomerCopy0912(ReportResponse response,
                                                    String tableNO, String Check_Num, String Available,
                                                    String Order, String Date, String tip, String restaurantid,
                                                    List<Order> listOrder, String signatureImageLayout) {

        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppWidth = DiSettings.ppWidth;
        // Width rule shared with the other builders: 38 columns on the snbc printer,
        // DiSettings.ppWidth otherwise.
        if(DiSettings.guest_snbc_usb_print) ppWidth = 38;

        // charCommand starts with the company line and grows by += in print order through the rest
        // of the method.
        String charCommand = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2,false)+PrinterUtils.setPrinterLF());
        charCommand+=PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+
                "\n";

        String item = "";
        // Only items with a non-zero getEx_add() are listed. Quantities use "#0.#", so 3.0 prints
        // as "3".
        for (Order o : listOrder) {
            if (o.getEx_add() == 0) {
                continue;
            }

            // Print the Chinese name on a second line only when it differs from the English one
            if (!DiSettings.only_english && !o.prefCh().equals("") && !o.prefCh().equals(o.prefEn())) {
                item += PrinterUtils.setWFont(2)
                        +PrinterUtils.setHFont(2)
                        + StringUtils.printFormatStr(o.prefEn(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()),"R",  4,1,  false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr(o.prefCh(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr("", "R", 4, 1, false)
                        + PrinterUtils.setWFont(0)
                        +PrinterUtils.setHFont(0)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF();
            } else {
                item += PrinterUtils.setWFont(2)
                        +PrinterUtils.setHFont(2)
                        + StringUtils.printFormatStr(o.prefEn(),"L",DiSettings.guest_snbc_usb_print ? 14 : 16,1,true)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.#", o.getQty()), "R",4,1, false)
                        + PrinterUtils.setWFont(0)
                        +PrinterUtils.setHFont(0)
                        + PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF();
            }
        }

        // The item block goes right after the address block and before the table rows.
        charCommand += item;

        // Table row plus the filler and time row, as in the other layouts; this slip has no
        // separate check number line.
        charCommand += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", "TBL:"),"L",6,1,false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", tableNO),"L",20,2, false) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("     ","L",6,1,false)+
                PrinterUtils.setWFont(1)+
                StringUtils.printFormatStr("    ","R",8,2, false) +
                PrinterUtils.setWFont(0) +
                "       " +
                new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) +
                PrinterUtils.setPrinterLF() ;
        // The card block is split around the entry-mode parse. REF, CREDIT SALE, card type, masked
        // number, AID and TC are added now; ENTRY and APPROVAL are added after the parse below.
        charCommand +=  StringUtils.getLineStr("-",ppWidth) +
                PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("REF #: "+response.AuthCode,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: "+ StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType),
                ""
                , StringUtils.printFormatStr(response.CardType,"L",10,1,false)
        ),"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF();
        String ext = response.ExtData;
        String entryStr = response.ExtData;
        // Null is tested before contains(). With null ExtData, entryStr stays null and prints as
        // "ENTRY: null".
        if (ext != null) {
            if (ext.contains("PLEntryMode>")) {
                // Map the PLEntryMode code found in ExtData to a readable entry method
                try {
                    // entryStr first holds everything after the tag and is then cut at the first
                    // "<". A throw between the two steps leaves it holding that tail, not the raw
                    // ExtData.
                    entryStr = ext.substring(ext.indexOf("PLEntryMode>") + "PLEntryMode>".length(), ext.length());
                    Log.i("text", "ext:" + entryStr);
                    entryStr = entryStr.substring(0, entryStr.indexOf("<"));
                    Log.i("text", "entryStr:" + entryStr);
                    if (entryStr.equals("0")) {
                        entryStr = "Manual";
                    } else if (entryStr.equals("1")) {
                        entryStr = "Swipe";
                    } else if (entryStr.equals("2")) {
                        entryStr = "Contact less";
                    } else if (entryStr.equals("3")) {
                        entryStr = "Scanner";
                    } else if (entryStr.equals("4")) {
                        entryStr = "Chip";
                    } else if (entryStr.equals("5")) {
                        entryStr = "Chip Fall Back Swipe";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ENTRY and APPROVAL close the card block, and APPROVAL repeats AuthCode in a fixed 40
        // columns.
        charCommand += StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode,"L",40,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF();

        // ApprovedAmount "2000" gives a base of 20.00. The Amount line shows NubmerUtils.sub of
        // that and the tip, and a positive tip adds Tips and Total. When non-empty,
        // signatureImageLayout is inserted unchanged after the totals.
        charCommand += PrinterUtils.setHFont(0)
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Amount:","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(
                        StringUtils.txtToNum(response.ApprovedAmount)*0.01
                        ,StringUtils.txtToNum(tip)
                ).doubleValue()),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF(),"")
                +PrinterUtils.setWFont(1)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Total:  ","L",10,1,false)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.ApprovedAmount)*0.01),"R",10,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF(),"")
                +StringUtils.iif(StringUtils.isEmpty(signatureImageLayout),"",signatureImageLayout+PrinterUtils.setPrinterLF())
                +PrinterUtils.setHFont(0)
                +StringUtils.iif(StringUtils.txtToNum(tip)>0,StringUtils.getLineStr("-",ppWidth),"")
                + PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() ;
        charCommand += CutPageCommand();
        return charCommand;
    }

    /**
     * Customer copy from a PaymentResponse without an item block. It ends with Tips, Total and
     * Sign lines, filled in when a tip is given and underlined for writing when not. The check
     * number sits in the second table row.
     */
    public String SendCardSignatureCustomerCopy828(PaymentResponse response,
                                                   String tableNO, String Check_Num, String Available,
                                                   String Order, String Date, String tip, String restaurantid) {

        boolean paperwidth40 = DiSettings.paperwidth40;
        // Width here is 40 or 46, chosen by paperwidth40 alone. Neither DiSettings.ppWidth nor
        // guest_snbc_usb_print is read in this method.
        int ppWidth = paperwidth40? 40:46;

        // Company block centered across that width, with the same structure as the other builders.
        String charCommand = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) +
                        StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2,false)+PrinterUtils.setPrinterLF());
        charCommand+=PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("address").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",ppWidth,1,false)+"\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",
                        StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(),"C",ppWidth,1,false)+"\n")+
                "\n";

        // The second row shows "CHK #" in 6 columns and the last four characters of Check_Num in 8
        // wide columns, so "100123" prints "0123".
        charCommand += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", "TBL:"),"L",6,1,false) +
                PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableNO), "", tableNO),"L",20,2, false) +
                PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("CHK #","L",6,1,false)+
                PrinterUtils.setWFont(1)+
                StringUtils.printFormatStr(StringUtils.right(Check_Num,4),"R",8,2, false) +
                PrinterUtils.setWFont(0) +
                "       " +
                new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) +
                PrinterUtils.setPrinterLF() ;
        // First part of the card block, up to TC. ENTRY and APPROVAL are added after the parse.
        charCommand +=  StringUtils.getLineStr("-",ppWidth) +
                PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("REF #: "+response.AuthCode,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: "+ StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType),
                ""
                , StringUtils.printFormatStr(response.CardType,"L",10,1,false)
                )
                ,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:","L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF();
        String ext = response.ExtData;
        String entryStr = response.ExtData;
        // Parse as in the 0912 overload: a failure after the first substring leaves entryStr
        // holding the text after the tag.
        if (ext != null) {
            if (ext.contains("PLEntryMode>")) {
                // Map the PLEntryMode code found in ExtData to a readable entry method
                try {
                    entryStr = ext.substring(ext.indexOf("PLEntryMode>") + "PLEntryMode>".length(), ext.length());
                    Log.i("text", "ext:" + entryStr);
                    entryStr = entryStr.substring(0, entryStr.indexOf("<"));
                    Log.i("text", "entryStr:" + entryStr);
                    if (entryStr.equals("0")) {
                        entryStr = "Manual";
                    } else if (entryStr.equals("1")) {
                        entryStr = "Swipe";
                    } else if (entryStr.equals("2")) {
                        entryStr = "Contact less";
                    } else if (entryStr.equals("3")) {
                        entryStr = "Scanner";
                    } else if (entryStr.equals("4")) {
                        entryStr = "Chip";
                    } else if (entryStr.equals("5")) {
                        entryStr = "Chip Fall Back Swipe";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // ENTRY and APPROVAL end the card block, followed by two line feeds before the amounts.
        charCommand += StringUtils.printFormatStr("ENTRY: "+entryStr,"L",ppWidth,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode,"L",40,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF();

        // With a positive tip, the Tips line shows the tip and Total shows RequestedAmount in
        // dollars. The Sign line repeats that same total. Without a tip, Tips, Total and Sign each
        // end in ppWidth - 22 underscores: 24 at width 46, 18 at 40. The dashed rule before the
        // banner appears only with a tip.
        charCommand += PrinterUtils.setHFont(0)
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Amount:","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(
                        StringUtils.txtToNum(response.RequestedAmount)*0.01
                        ,StringUtils.txtToNum(tip)
                ).doubleValue()),"R",10,1,false)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                // Without a tip, blank lines are left for the customer to fill in
                + StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tip)),"R",12,1,false),
                PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Tips:  ","L",10,1,false)
                + PrinterUtils.setWFont(0)
                + StringUtils.getLineStr("_",ppWidth-22)
        )
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Total:  ","L",10,1,false)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,
                PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false),
                PrinterUtils.setWFont(0)+ StringUtils.getLineStr("_",ppWidth-22))

                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Sign:  ","L",10,1,false)
                + StringUtils.iif(StringUtils.txtToNum(tip)>0,
                PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false),
                PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppWidth-22))
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                +PrinterUtils.setHFont(0)
                +StringUtils.iif(StringUtils.txtToNum(tip)>0,StringUtils.getLineStr("-",ppWidth),"")
                + PrinterUtils.setPrinterLF()
                +StringUtils.printFormatStr("***CUSTOMER COPY***","C",42,1,false)
                + PrinterUtils.setWFont(0)
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() ;
        charCommand += CutPageCommand();
        return charCommand;
    }

    /**
     * Builds the card signature customer copy receipt.
     *
     * @param response payment result
     * @param table    table number
     * @param check    check number
     * @param tip      tip amount
     * @return printer text
     */
    public String SendCardSignatureCustomerCopy0918(PaymentResponse response, String table
            , String check, String empNo, String dateStr, String orderNo, String tip, String amount) {

        // Fixed 40-column layout that ignores the paper settings. Card lines below pass 46,
        // underlines are a fixed 18 characters (40 - 22), and the banner is centered in 42.
        int ppWidth = 40;
        String Text = "";
        // Each header line is appended separately. The wide font set for the company line is
        // switched back at the start of the next statement.
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");

        Text += "\n";
        Text += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", "TBL:"), "L", 6, 1, false);
        // The table name takes 20 wide columns. The second row puts the last four characters of
        // check after "CHK #", then seven spaces and the time.
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", table), "L", 20, 2, false) + PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.right(check, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       "
                + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();

        Text += StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // Map the PAX entry mode code from the extended data to a readable label
        String entryStr = response.ExtData;
        // entryStr keeps the raw ExtData unless the tag is found and parsed. ext is reassigned to
        // the text after the tag as the parse goes.
        String ext = response.ExtData;
        if (ext != null && ext.contains("PLEntryMode>")) {
            try {
                int i = ext.indexOf("PLEntryMode>");
                // i + 12 steps over "PLEntryMode>". For "<PLEntryMode>0</PLEntryMode>", ext
                // becomes "0</PLEntryMode>", and after the cut at "<" the code "0" maps to
                // "Manual".
                ext = ext.substring(i + 12, ext.length());
                Log.i("text", "ext:" + ext);
                i = ext.indexOf("<");
                entryStr = ext.substring(0, i);

                Log.i("text", "entryStr:" + entryStr);
                if (entryStr.equals("0")) {
                    entryStr = "Manual";
                } else if (entryStr.equals("1")) {
                    entryStr = "Swipe";
                } else if (entryStr.equals("2")) {
                    entryStr = "Contact less";
                } else if (entryStr.equals("3")) {
                    entryStr = "Scanner";
                } else if (entryStr.equals("4")) {
                    entryStr = "Chip";
                } else if (entryStr.equals("5")) {
                    entryStr = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Card lines here pass a width of 46, while the ENTRY line below passes ppWidth, which is
        // 40.
        Text += StringUtils.printFormatStr("REF #: " + response.AuthCode, "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CREDIT SALE", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType), "",
                StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", 46, 1, false) + PrinterUtils.setPrinterLF();

        Text += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-" + response.BogusAccountNum, "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("AID:", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("TC:", "L", 46, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();


        Text += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false);
        // Amount uses a 12-column right field. RequestedAmount "1850" gives a base of 18.50 before
        // NubmerUtils.sub with the tip.
        Text += StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount) * 0.01, StringUtils.txtToNum(tip)).doubleValue()), "R", 12, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setPrinterLF();
        // A positive tip prints its value; otherwise "Tips:" is followed by 18 underscores for a
        // handwritten amount.
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 12, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        // The Sign line mirrors Total: the dollar total when a tip exists, 18 underscores when
        // not.
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Sign:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // The dashed rule before the banner appears only when a tip was given.
        Text += PrinterUtils.setHFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, StringUtils.getLineStr("-", ppWidth), "");

        Text += PrinterUtils.setPrinterLF();

        // ppWidth + 2 gives 42, the same centering width the other layouts pass for the banner.
        Text += StringUtils.printFormatStr("***CUSTOMER COPY***", "C", ppWidth+2, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        Text += CutPageCommand();
        return Text;
    }

    /**
     * Returns the literal "- waitab10a -" centered in the current width (38 on the snbc printer),
     * after resetting the font size to 0. It ends with no line feed, so the caller decides what
     * follows.
     */
    public static String Waitab10a(){
        boolean ppWidth40 = DiSettings.paperwidth40;
        int ppWidth= DiSettings.guest_snbc_usb_print? 38:DiSettings.ppWidth;
        return PrinterUtils.setWHFont(0)+ StringUtils.printFormatStr("- waitab10a -", "C", ppWidth, 1, false);
    }

    /**
     * Builds the card signature customer copy receipt with the app download footer.
     *
     * @param response payment result
     * @param table    table number
     * @param check    check number
     * @param tip      tip amount
     * @return printer text
     */
    public String SendCardSignatureCustomerCopy(PaymentResponse response, String table
            , String check, String empNo, String dateStr, String orderNo, String tip) {
        // Fixed 46-column layout. Underlines are 24 characters (46 - 22), and the banner is
        // centered in 46 - 4 = 42 columns. Unlike the 0918 variant there is no Sign line; a QR
        // block and a caption take its place.
        int ppWidth = 46;
        String Text = "";
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppWidth, 2, false) + PrinterUtils.setPrinterLF());
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppWidth, 1, false) + "\n");
        Text += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppWidth, 1, false) + "\n");
        Text += "\n";
        Text += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", "TBL:"), "L", 6, 1, false);
        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(table), "", table), "L", 20, 2, false) + PrinterUtils.setWFont(0) +
                PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) +
                StringUtils.printFormatStr(StringUtils.right(check, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       "
                + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();

        Text += StringUtils.getLineStr("-", ppWidth) + PrinterUtils.setPrinterLF();

        // Map the PAX entry mode code from the extended data to a readable label
        String entryStr = response.ExtData;
        // ext and entryStr both start as the raw ExtData. entryStr changes only if the tag is
        // found and the cut at "<" succeeds.
        String ext = response.ExtData;
        if (ext != null && ext.contains("PLEntryMode>")) {
            try {
                int i = ext.indexOf("PLEntryMode>");
                ext = ext.substring(i + 12, ext.length());
                Log.i("text", "ext:" + ext);
                i = ext.indexOf("<");
                entryStr = ext.substring(0, i);

                Log.i("text", "entryStr:" + entryStr);
                // Only the exact strings "0" to "5" are translated; any other value prints
                // unchanged after "ENTRY: ".
                if (entryStr.equals("0")) {
                    entryStr = "Manual";
                } else if (entryStr.equals("1")) {
                    entryStr = "Swipe";
                } else if (entryStr.equals("2")) {
                    entryStr = "Contact less";
                } else if (entryStr.equals("3")) {
                    entryStr = "Scanner";
                } else if (entryStr.equals("4")) {
                    entryStr = "Chip";
                } else if (entryStr.equals("5")) {
                    entryStr = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Card block at the full 46 columns; APPROVAL keeps its fixed 40.
        Text += StringUtils.printFormatStr("REF #: " + response.AuthCode, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CREDIT SALE", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(response.CardType) || "1".equals(response.CardType), "",
                StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-" + response.BogusAccountNum, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("AID:", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("TC:", "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();
        Text += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", ppWidth, 1, false) + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(0) + StringUtils.printFormatStr("APPROVAL:   " + response.AuthCode, "L", 40, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();


        Text += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false);
        // RequestedAmount "2500" yields a base of 25.00. The Amount line shows NubmerUtils.sub of
        // that and the tip in 12 columns.
        Text += StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount) * 0.01, StringUtils.txtToNum(tip)).doubleValue()), "R", 12, 1, false) + PrinterUtils.setPrinterLF();
        Text += PrinterUtils.setPrinterLF();
        // A positive tip prints its value, otherwise 24 underscores; the Total line below makes
        // the same choice.
        Text += PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 12, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 24));
        Text += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();

        Text += PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) +
                StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(response.RequestedAmount) * 0.01), "R", 12, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 24));
        Text += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // dinfoQrcode() supplies the QR block. The caption after it is centered in pieces of 15, 5
        // and 18 columns, 38 in all, with the middle word in a taller font. The height is reset to
        // 0 in the next statement.
        Text += PrinterUtils.dinfoQrcode()+ PrinterUtils.setPrinterLF();
        Text+= PrinterUtils.setHFont(1)+ StringUtils.printFormatStr("Download App - ", "C", 15, 1, false)
                + PrinterUtils.setHFont(2)+ StringUtils.printFormatStr("Dinfo", "C", 5, 1, false)
                +PrinterUtils.setHFont(1)+ StringUtils.printFormatStr(" to collect points", "C", 18, 1, false) + PrinterUtils.setPrinterLF();

        // A dashed rule before the banner, only when a tip was given.
        Text += PrinterUtils.setHFont(0) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, StringUtils.getLineStr("-", ppWidth), "");
        Text += PrinterUtils.setPrinterLF();
        // 46 - 4 centers the banner in the same 42 columns as the other layouts.
        Text += StringUtils.printFormatStr("***CUSTOMER COPY***", "C", ppWidth-4, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
        Text += CutPageCommand();
        return Text;
    }

    /**
     * Signature slip from a PaymentResponse. It prints the shop header, table and check rows, the
     * card block, and the amounts, with underlined Tips and Total when no tip was given. It ends
     * with a Signature label, an underline and the two agreement lines. There is no customer-copy
     * banner.
     */
    public String SendCardSignature(PaymentResponse response,String tablenum,String chknum,String nn,String nopc,String noprintb,
                                    String tips){
        String androidprint = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print){
            ppwidth = 38;
        }
        // The company line is followed by both "\n" and a line-feed code. The fax line is skipped
        // when it matches the phone after trimming, so a shared number prints once.
        androidprint += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false) + "\n"
                        + PrinterUtils.setPrinterLF()
        )+PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false) +"\n") )+
                "\n";


        // The second row shows "CHK #" and the last four characters of chknum in 8 wide columns,
        // then the time.
        androidprint +=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"","TBL:"), "L", 6, 1, false)+
                PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"",tablenum), "L", 20, 2, false)
                +PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CHK #", "L", 6, 1, false)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(chknum,4), "R", 8, 2, false)+ PrinterUtils.setWFont(0) +
                "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
        androidprint +=StringUtils.getLineStr("-", ppwidth)+ PrinterUtils.setPrinterLF();
        // 查询 卡的方式,SWIFE INSERT ,CONTACTLESS,
        String tyc = response.ExtData;
        // entryeType falls back to the raw ExtData; only a found and cleanly cut tag replaces it.
        String entryeType=tyc;
        if(tyc!=null&&tyc.contains("PLEntryMode>")){
            try
            {
                String str2 = "PLEntryMode>";
                // str2.length() is 12, the tag length, and tyc keeps what follows the tag.
                tyc = (tyc.substring(tyc.indexOf(str2) + str2.length(), tyc.length()));
                android.util.Log.i("text", "ext:" + tyc);
                entryeType = (tyc.substring(0, tyc.indexOf("<")));
                android.util.Log.i("text", "entryStr:" + entryeType);
                // Labels for codes 0 to 5; other codes pass through as their digits.
                if (entryeType.equals("0"))
                    entryeType = "Manual";
                else if (entryeType.equals("1"))
                    entryeType = "Swipe";
                else if (entryeType.equals("2"))
                    entryeType = "Contact less";
                else if (entryeType.equals("3"))
                    entryeType = "Scanner";
                else if (entryeType.equals("4"))
                    entryeType = "Chip";
                else if (entryeType.equals("5"))
                    entryeType = "Chip Fall Back Swipe";
            }
            catch(Exception e){e.printStackTrace();}
        }
        // 打印卡信息 ，输出卡号后4 位
        androidprint +=StringUtils.printFormatStr("REF #: "+response.AuthCode, "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(response.CardType)||"1".equals(response.CardType),"",StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", ppwidth, 1, false)+  PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+response.BogusAccountNum, "L", ppwidth, 1, false)+PrinterUtils.setPrinterLF()	+
                StringUtils.printFormatStr("AID:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("TC:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("ENTRY: "+entryeType,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode, "L", 40, 1, false)+PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+
                PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0)+
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
        StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount)*0.01,StringUtils.txtToNum(tips))),"R", 10, 1, false)+ PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+
                PrinterUtils.setWFont(0)+(StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+
                StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"R",12,1,false)
                ,PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth - 22)))+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                +StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",12,1,false)
                ,PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth-22))+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(1)
                + StringUtils.printFormatStr("Signature:", "L", ppwidth, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth, 1, false)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        androidprint +=CutPageCommand();
        return androidprint;
    }

    /**
     * Signature slip from a PaymentResponse with the MID setting on the card block. When
     * non-empty, sctx replaces the signature underline and suppresses the extra blank lines and
     * the tip guide. When non-empty, newsss is printed after the agreement lines, between blank
     * lines.
     */
    public  String SendCardSignature1010(PaymentResponse response,String tablenum,String chknum,String nn,String nopc,
                                         String noprintb,String tips, String sctx, String newsss){
        String androidprint = "";
        boolean paperwidth40 = DiSettings.paperwidth40;
        int ppwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print){
            ppwidth = 38;
        }
        // Same header as SendCardSignature; the fax line is left out when it equals the phone.
        androidprint += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false) + "\n"
                        + PrinterUtils.setPrinterLF()
        )+PrinterUtils.setWFont(0)+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"",StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"",StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false) + "\n")+
                StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"",StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false) +"\n") )+
                "\n";


        androidprint +=StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"","TBL:"), "L", 6, 1, false)+
                PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum),"",tablenum), "L", 20, 2, false)
                +PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CHK #", "L", 6, 1, false)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(chknum,4), "R", 8, 2, false)+ PrinterUtils.setWFont(0) +
                "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
        androidprint +=StringUtils.getLineStr("-", ppwidth)+ PrinterUtils.setPrinterLF();
        // 查询 卡的方式,SWIFE INSERT ,CONTACTLESS,
        String tyc = response.ExtData;
        // entryeType starts empty. Without the tag, or after a failed parse, the slip prints
        // "ENTRY: " with nothing after it.
        String entryeType="";
        if(tyc!=null&&tyc.contains("PLEntryMode>")){
            try
            {
                String str2 = "PLEntryMode>";
                tyc = (tyc.substring(tyc.indexOf(str2) + str2.length(), tyc.length()));
                android.util.Log.i("text", "ext:" + tyc);
                // Cut at the first "<" after the tag: "2</PLEntryMode>" leaves "2", which maps to
                // "Contact less".
                entryeType = (tyc.substring(0, tyc.indexOf("<")));
                android.util.Log.i("text", "entryStr:" + entryeType);
                if (entryeType.equals("0"))
                    entryeType = "Manual";
                else if (entryeType.equals("1"))
                    entryeType = "Swipe";
                else if (entryeType.equals("2"))
                    entryeType = "Contact less";
                else if (entryeType.equals("3"))
                    entryeType = "Scanner";
                else if (entryeType.equals("4"))
                    entryeType = "Chip";
                else if (entryeType.equals("5"))
                    entryeType = "Chip Fall Back Swipe";
            }
            catch(Exception e){e.printStackTrace();}
        }
        // 打印卡信息 ，输出卡号后4 位
        String aPin= DiSettings.getInfo("MID");
        // The card type takes 26 columns and the masked "  XXXX-" number 20 on the same line. The
        // MID setting gets its own line before APPROVAL.
        androidprint +=StringUtils.printFormatStr("REF #: "+response.AuthCode, "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif(StringUtils.isEmpty(response.CardType)||"1".equals(response.CardType),"",StringUtils.printFormatStr(response.CardType, "L", 10, 1, false)), "L", 26, 1, false)+
                StringUtils.printFormatStr("  XXXX-"+response.BogusAccountNum, "L", 20, 1, false)+ PrinterUtils.setPrinterLF()	+
                StringUtils.printFormatStr("AID:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("TC:","L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                StringUtils.printFormatStr("ENTRY: "+entryeType,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("MID:   "+aPin,"L",ppwidth,1,false)+ PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+StringUtils.printFormatStr("APPROVAL:   "+response.AuthCode, "L", 40, 1, false)+PrinterUtils.setPrinterLF() +
                PrinterUtils.setWFont(0)+PrinterUtils.setPrinterLF();
        // Each StringUtils.iif on sctx adds one more line feed when no signature text was given,
        // leaving writing room above Tips, Total and the signature underline. With sctx set, it is
        // printed in place of the underline.
        androidprint +=
                PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0)+
                        PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",NubmerUtils.sub(StringUtils.txtToNum(response.RequestedAmount)*0.01,StringUtils.txtToNum(tips))),"R", 10, 1, false)+ PrinterUtils.setPrinterLF()
                        + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")+
                        PrinterUtils.setWFont(0)+(StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+
                        StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(tips)),"R",10,1,false)
                        ,PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ","L",10,1,false)+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth - 22)))+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")
                        + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                        +StringUtils.iif(StringUtils.txtToNum(tips)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(response.RequestedAmount)*0.01),"R",10,1,false)
                        ,PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth-22))+ PrinterUtils.setPrinterLF()
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Signature:", "L", ppwidth, 1, false) + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF()+(StringUtils.iif(StringUtils.isEmpty(sctx), PrinterUtils.setPrinterLF(), "")) +PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth), sctx+ PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                        + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth, 1, false)+ PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.isEmpty(newsss), "" , "  "+PrinterUtils.setPrinterLF()+newsss+PrinterUtils.setPrinterLF()+"  "+PrinterUtils.setPrinterLF())
                ;
        // the tip guide setting holds three percentages separated by '%'
        String TipGuide = DiSettings.getInfo("tipguide");
        // arrs stays empty when the tipguide setting is empty, which makes the guide below an
        // empty string.
        String[] arrs = {};
        if(StringUtils.isNotEmpty(TipGuide)){
            // Splitting "15%18%20%" on "%" gives three parts, 15, 18 and 20, because String.split
            // drops the trailing empty string. "15%18" gives only two, and no guide is printed.
            arrs = TipGuide.split("%");
        }
        // Each guide row shows the percent, that share of the requested amount, and the amount
        // plus the share. RequestedAmount "4000" with 15 gives 40.00 * 15 / 100 = 6.00 and 40.00 *
        // 1.15 = 46.00. Line breaks are stripped from the second and third percents for display
        // only.
        String a=arrs.length<3?"":"\n" +
                "   Tip Guide: [ ] "+ arrs[0] + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[0])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[0])/100+1))) + PrinterUtils.setPrinterLF()
                + "              [ ] "+ arrs[1].replaceAll("\r\n","") + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[1])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[1])/100+1))) + PrinterUtils.setPrinterLF()
                + "              [ ] "+ arrs[2].replaceAll("\r\n","") + "%  +  " +StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*StringUtils.txtToNum(arrs[2])/100)) + "  =  " + StringUtils.formatv("#0.00",(StringUtils.txtToNum(response.RequestedAmount)*0.01*(StringUtils.txtToNum(arrs[2])/100+1))) ;

        // The tip guide prints only when sctx is empty; two newlines follow either way.
        androidprint = androidprint+(StringUtils.iif(StringUtils.isEmpty(sctx), a+"\n\n" , "\n\n"));
        // resetPrint() goes in front of the whole slip and the cut code after it.
        androidprint =PrinterUtils.resetPrint()+androidprint + CutPageCommand();
        return androidprint;
    }

	/**
	 * ZrCard version of SendCardSignature1010. Card data comes from the ZrCard getters; tipsign
	 * plays the part of sctx, and agreement the part of newsss. The tip guide percents come from
	 * the tipguide setting.
	 */
	public String SendCardSignature1010(ZrCard card,String tableno,String serialno,String tip1,String tip2,String tip3,String tip,String tipsign,String agreement) {
		// s collects the amount and signature part; txt holds the header and card block and gets s
		// appended later.
		StringBuffer s = new StringBuffer();
		String txt = "";
		boolean paperwidth40=DiSettings.paperwidth40;
		int ppwidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print)
		{
			ppwidth=38;
		}
		
		
		// Company line with both a "\n" and a line-feed code, as in the other signature slips.
		txt = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false)+"\n"+PrinterUtils.setPrinterLF());
		// Fax is printed only when it differs from the phone after trimming.
		txt =txt+PrinterUtils.setWFont(0)+
				StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false)+"\n")+
				StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("phone")), "",   StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false)+"\n")+
				StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",
						StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("fax")), "",   StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false)+"\n"))+
						"\n";

		// Table row, then the "CHK #" row with the last four characters of serialno and the time.
		String tableinfo=StringUtils.printFormatStr( StringUtils.iif("XX".equalsIgnoreCase(tableno),"","TBL:") , "L", 6,1,false)+
                        PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno),"",tableno) , "L", 20,2,false)+PrinterUtils.setWFont(0)+
                        PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CHK #", "L", 6,1,false)+
                        PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(serialno, 4), "R", 8,2,false)+PrinterUtils.setWFont(0)+
                        "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
		
		String line=StringUtils.getLineStr("-",ppwidth)+PrinterUtils.setPrinterLF();
		// methodstr starts empty, so a card without the tag prints an empty ENTRY value.
		String methodstr="";
		String ext = card.getExtData();
		// the entry mode code sits between "PLEntryMode>" and the next "<" of the extended data
		if(ext!=null&&ext.contains("PLEntryMode>"))
	{
		try {
			int i = ext.indexOf("PLEntryMode>");
			// For "<PLEntryMode>3</PLEntryMode>", s1 is "3</PLEntryMode>"; methodstr becomes "3"
			// and prints as "Scanner".
			String s1 = ext.substring(i + 12, ext.length());
			 Log.i("text", "ext:"+s1);
			 methodstr = s1.substring(0, s1.indexOf("<"));
			 Log.i("text", "entryStr:"+methodstr);
			 if(methodstr.equals("0"))methodstr="Manual";
			 else if(methodstr.equals("1"))methodstr="Swipe";
			 else if(methodstr.equals("2"))methodstr="Contact less";
			 else if(methodstr.equals("3"))methodstr="Scanner";
			 else if(methodstr.equals("4"))methodstr="Chip";
			 else if(methodstr.equals("5"))methodstr="Chip Fall Back Swipe";
			 
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
				
		// Card block: the type in 26 columns, then "  XXXX-" and the last digits in 20, then AID,
		// TC, ENTRY, the MID setting and APPROVAL.
		txt = txt
				+tableinfo
				+line				
				+StringUtils.printFormatStr("REF #: "+card.getAuthCode(), "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
			
				 +StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif( ( StringUtils.isEmpty(card.getCardType())  || "1".equals(card.getCardType()))  ,"",StringUtils.printFormatStr(card.getCardType(),"L", 10,1,false))  , "L", 26,1,false)
				 +StringUtils.printFormatStr("  XXXX-" + card.getBogusAccountNum() , "L", 20,1,false)+PrinterUtils.setPrinterLF()
			     +StringUtils.printFormatStr("AID:", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("TC:", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("ENTRY: "+methodstr, "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("MID:   " +  DiSettings.getInfo("MID"), "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   " + card.getAuthCode(), "L", 40,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF();
				
				s.append(PrinterUtils.setHFont(0));
				s.append(PrinterUtils.setWFont(0));s.append(PrinterUtils.setWFont(1));
				// RequestedAmount "1200" gives a base of 12.00. The Amount line shows
				// NubmerUtils.sub of that and tip in a 10-column field.
				s.append(  StringUtils.printFormatStr("Amount:", "L", 10,1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(card.getRequestedAmount())*0.01, StringUtils.txtToNum(tip))),"R", 10,1,false)+PrinterUtils.setPrinterLF());
				s.append(PrinterUtils.setPrinterLF());
				// Without tipsign an extra line feed leaves writing room; the same test adds
				// another before Total.
				s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"",""));
				s.append( PrinterUtils.setWFont(0));
				
				  // has is true for any tip above zero and picks between the filled Tips line and
				  // the underline.
				  boolean has=StringUtils.txtToNum(tip)>0;
				  StringBuffer line0=new StringBuffer();
				  line0.append( PrinterUtils.setWFont(1));
				  line0.append(  StringUtils.printFormatStr("Tips:  ", "L", 10,1,false));
				  line0.append(  StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)),"R", 10,1,false));
				s.append(
						StringUtils.iif(has,
								line0.toString(),
								PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1,false)+
										PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth-22) //ppwidth - 22 is same length with "Tips:......" in bold width
								));
			
		s.append(	PrinterUtils.setPrinterLF());
		s.append( PrinterUtils.setPrinterLF());
		s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"",""));
		s.append( PrinterUtils.setWFont(1));
		s.append( StringUtils.printFormatStr("Total:  ", "L", 10,1,false));
		  // Total shows the full dollar amount only with a positive tip. Otherwise it shows an
		  // underline of ppwidth - 22 characters, 20 at width 42.
		  s.append(StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(card.getRequestedAmount()) * 0.01),"R", 10,1,false),(PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth-22))));
		 s.append( PrinterUtils.setPrinterLF());
		 s.append( PrinterUtils.setWFont(1));
		 s.append( StringUtils.printFormatStr("Signature:", "L", ppwidth,1,false));
		 s.append( PrinterUtils.setPrinterLF());
		 // Without tipsign, two line feeds and a full-width underline leave space to sign. With
		 // tipsign, it is printed in place of the underline.
		 s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"","")+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth),tipsign+PrinterUtils.setPrinterLF()));
			
				s.append(	 PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				);
				// When non-empty, agreement is printed between lines that hold two spaces each.
				s.append(StringUtils.iif(StringUtils.isEmpty(agreement),"",
				"  " + PrinterUtils.setPrinterLF() + agreement +PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF()
				));
				
				String info= DiSettings.getInfo("tipguide");
				String[] ti = new String[0];
				
				
				if ( StringUtils.isNotEmpty(info) ){
					// Split on "%" as in the PaymentResponse version; fewer than three parts
					// leaves txt2 empty.
					ti = info.split("%");
					}
				
				String txt2 = "";
				// The header and card block in txt receive the StringBuffer content through its
				// toString.
				txt = txt + s;
				// the tip guide needs three percentages
				if (ti.length >= 3) {
				// The passed tip2 and tip3 are replaced by the second and third guide percents
				// with line breaks removed, and those are what the guide rows display.
				tip2 = ti[1].replaceAll("\r\n", "");
				tip3 = ti[2].replaceAll("\r\n", "");
								
				//0.00  + 0.00   =   0.00
				txt2 =   StringUtils.iif(StringUtils.isEmpty(tipsign),"\n   Tip Guide: [ ] "+ti[0]+"%  +  "
				    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[0])/100)
				    		+"  =  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[0])/100+1))+PrinterUtils.setPrinterLF()				
				    		+"              [ ] "+tip2+"%  +  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[1])/100)+"  =  "			
				    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[1])/100+1))+PrinterUtils.setPrinterLF()
				    		+"              [ ] "+tip3+"%  +  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[2])/100)+"  =  "
                    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[2])/100+1)),"");
				}
				
				// buf puts together the final tail: the guide when tipsign is empty, the rule, and
				// the banner.
				StringBuilder buf=new StringBuilder(); 
				buf.append(txt);
				buf.append( StringUtils.iif(StringUtils.isEmpty(tipsign),txt2+"\n\n","\n\n"));
				// The condition holds for any tip of zero or more, so the rule appears unless the
				// tip text reads as negative.
				buf.append( StringUtils.iif(StringUtils.txtToNum(tip)>=0,StringUtils.getLineStr("-", ppwidth),""));
				buf.append( PrinterUtils.setPrinterLF());
				// inverseDisplay(1) is sent ahead of the banner text and turned back with
				// inverseDisplay(0) after the two line feeds, so the cut code that follows is not
				// affected.
				buf.append( StringUtils.printFormatStr(PrinterUtils.inverseDisplay(1)+"***CUSTOMER COPY***", "C", 30,1,false));
				buf.append( PrinterUtils.setWFont(0));
				buf.append( PrinterUtils.setPrinterLF());
				buf.append( PrinterUtils.setPrinterLF());		
				buf.append( PrinterUtils.inverseDisplay(0));
				txt=buf.toString();
		
		txt = txt + CutPageCommand();
			
		// resetPrint() leads the whole slip, and the cut code ends it.
		return PrinterUtils.resetPrint() + txt;
	
	}

	//刷卡客服联小票
	public String SendCardSignatureAndDish(PaymentResponse payResponse,
			String deskno, String billguid, List<Order> allOrders, String custno, String NumOfGus, String benchcode, String tip, String phone, String car_no, String sign, String privacyshort)
	{
		// Itemized signature slip for a PaymentResponse. It prints the header, the table and check
		// rows, a Qty/Name/Amount list of the orders, and a totals block built from the stored
		// bill. Then come the card block, the amounts with a signature area, the agreement lines,
		// optional privacyshort text and the tip guide.
		int page_width = DiSettings.ppWidth;
		// leave is the width of the quantity column. Names take 30 columns (28 on the snbc
		// printer) and prices get what is left: 42 - 5 - 30 = 7 on 42-column paper.
		int leave = 5;
		if (DiSettings.paperwidth40) page_width = DiSettings.ppWidth;
		if (DiSettings.guest_snbc_usb_print) page_width = 38;

		String str0 = "";
		// header collects the car number and phone, which are added only when the table is "XX".
		String header = "";

		// 公司名称
		String pinTaitou = StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(DiSettings
						.getInfo("company").trim(), "C", page_width,
						2, false) + "\n"+PrinterUtils.setPrinterLF())
				+ PrinterUtils.setWFont(0)
				+ StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("address")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C",
								page_width, 1, false) + "\n")
				+ StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", page_width, 1, false) + "\n")
				+ StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()) , "" ,StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "",
				StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", page_width, 1, false) + "\n" ))
				+ "\n";

		// TBL:
		String tablestr = StringUtils.printFormatStr(StringUtils.iif("XX"
				.equalsIgnoreCase(deskno), "", "TBL:"), "L", 6, 1, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.iif("XX"
				.equalsIgnoreCase(deskno), "", deskno), "L", 20, 2,
				false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

		// CHK #
		String tablestr2 = StringUtils.printFormatStr("CHK #", "L", 6, 1,
				false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
				StringUtils.right(billguid, 4), "R", 8, 2,
				false)
				+ PrinterUtils.setWFont(0)
				+ "       "
				+ new SimpleDateFormat("MM/dd/yyyy HH:mm")
				.format(new Date()) + PrinterUtils.setPrinterLF();

		// 分隔线
		String tableline = StringUtils.getLineStr("-", page_width) + PrinterUtils.setPrinterLF();

		// Entry Mode
		String EntryModeStr = "";
		String ExtData = payResponse.ExtData;
		// The try spans the tag search and both cuts. 12 skips "PLEntryMode>", and the code ends
		// at the next "<".
		try{
			if(ExtData!=null && ExtData.contains("PLEntryMode>"))
			{
				EntryModeStr = ExtData.substring(ExtData.indexOf("PLEntryMode>") + 12 ,ExtData.length());
				Log.i("text", "ext:"+EntryModeStr);
				EntryModeStr =EntryModeStr.substring(0, EntryModeStr.indexOf("<"));
				Log.i("text", "entryStr:"+EntryModeStr);
				if(EntryModeStr.equals("0"))
				{
					EntryModeStr="Manual";
				}
				else if(EntryModeStr.equals("1"))
				{
					EntryModeStr="Swipe";
				}
				else if(EntryModeStr.equals("2"))
				{
					EntryModeStr="Contact less";
				}
				else if(EntryModeStr.equals("3"))
				{
					EntryModeStr="Scanner";
				}
				else if(EntryModeStr.equals("4"))
				{
					EntryModeStr="Chip";
				}
				else if(EntryModeStr.equals("5"))
				{
					EntryModeStr="Chip Fall Back Swipe";
				}

			}
		}
		catch (Exception e) {
			// Unlike most builders here, a failed parse clears the value. "ENTRY: " then prints
			// with nothing after it, the same as when the tag is absent.
			EntryModeStr = "";
			e.printStackTrace();
		}

		// 合计上方短线
		String secondtableliststr = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", page_width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		//Qty Name Amount
		str0 = StringUtils.printFormatStr("Qty", "L", leave, 1, false)
				+ StringUtils.printFormatStr("Name", "L", 28, 1,
				false)
				+ StringUtils.printFormatStr("Amount", "R",
				page_width - leave - 28, 1, false) + PrinterUtils.setPrinterLF()
				+ tableline;

		// 商品列表
		String allauto = "";
		// amount sums the prices of every dish that passes the filter and becomes the Sub Total;
		// it includes items hidden by pr_no_iit.
		double amount = 0;
		// tax_getall sums the prices that count toward tax and is used only when no stored tax is
		// found. checksales is rebuilt below from every order, with tax and extras.
		double tax_getall = 0, checksales = 0;

		// Each order goes one of three ways. ",,,Auto" items become label lines for the totals
		// block. "upgrade drink" items with a real menuguid are left out. Everything else is
		// printed as a dish and counted.
		for (Order o : allOrders) {
			double allprice;
			if (o.getBoxeng().contains(",,,Auto")) {
				// Labels longer than 18 characters get a label column of page_width - 8 and an
				// 8-column amount; shorter ones get page_width - 20 and 20. At width 42 that is 34
				// + 8 or 22 + 20.
				if (o.getDesen() != null && o.getDesen().length() > 18)
					allauto += StringUtils.printFormatStr(
							o.getDesen() + ":", "R", page_width - 8, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv(
							"#0.00", o.getAllprice()), "R", 8, 1, false)
							+ PrinterUtils.setPrinterLF();
				else
					allauto += StringUtils.printFormatStr(o.getDesen() + ":",
							"R", page_width - 20, 1, false)
							+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", o.getAllprice()),
							"R", 20, 1, false) + PrinterUtils.setPrinterLF();

			} else {
				// An order whose English description contains "upgrade drink", in any case, is
				// skipped unless its menuguid is null or "discount".
				if (!StringUtils.ifNull(o.getDesen(), "").toLowerCase()
						.contains("upgrade drink")
						|| o.getMenuguid() == null
						|| o.getMenuguid().equals("discount")) {
					// getBeiFen_price() is shown instead of getAllprice() when it is higher and
					// the all-price is positive. For example, 12.00 against 10.00 prints 12.00,
					// while an all-price of 0 keeps 0 and the price cell stays blank.
					if (o.getBeiFen_price() > o.getAllprice()
							&& o.getAllprice() > 0) {
						allprice = o.getBeiFen_price();
					} else {
						allprice = o.getAllprice();
					}

					String desenstr = DiApplication.prefOrderName(o,
							false);
					// The name is broken by printFormatStrArr at 30 columns (28 on the snbc
					// printer). Every piece after the first gets its own line, indented by the
					// 5-column quantity field and padded out to the full width.
					String[] desenstrarr = StringUtils.printFormatStrArr(
							desenstr,
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1);
					String desenstr1 = "";
					if (desenstrarr.length > 1) {
						for (int i1 = 0; i1 < desenstrarr.length; i1++) {
							if (i1 != 0)
								desenstr1 += PrinterUtils.setPrinterLF()
										+ StringUtils.printFormatStr(" ", "L",
										leave, 1, false)
										+ StringUtils
										.printFormatStr(
												desenstrarr[i1],
												"L",
												DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
												false)
										+ StringUtils
										.printFormatStr(
												" ",
												"R",
												page_width
														- leave
														- (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
												false);

						}
					}

					// Top-level items show their quantity. Items with a fatherguid show a blank
					// for a quantity of 1 and the number otherwise, so 2.0 prints as "2".
					String strqty = StringUtils.iif(StringUtils.isEmpty(o.getFatherguid()),
							StringUtils.formatv("#0.#", o.getQty()), o
									.getQty() == 1 ? " " : StringUtils.formatv(
									"#0.#", o.getQty())), sauceqty = "";

					// The dish line holds quantity, name, a right-aligned price, any extra name
					// lines, a discount line when getDiscprice() is above 0, and sauce names on
					// device type 15. The discount line is floor(discprice / price), then "/OFF
					// -", then the discount: 2.0 off 10.0 gives "0.0/OFF -2.0".
					String str = StringUtils.printFormatStr(strqty, "L", leave, 1,false)
							+ PrinterUtils.setWFont(0)
							+ StringUtils.printFormatStr(DiApplication.prefOrderName(o,
							false),
							"L",
							DiSettings.guest_snbc_usb_print ? 28 : 30,
							1, true)
							+ PrinterUtils.setWFont(0)
							+ StringUtils.iif(allprice == 0, "", StringUtils.right(StringUtils
											.getSpace(10) + StringUtils.formatv("#0.00", allprice),
											page_width
													- leave
													- (DiSettings.guest_snbc_usb_print ? 28 : 30)))
							+ desenstr1
							+ StringUtils
							.iif(o.getDiscprice() > 0,
									PrinterUtils.setPrinterLF()
											+
											StringUtils.printFormatStr(
											Math.floor(o.getDiscprice()/o.getPrice())+"/OFF -"+o.getDiscprice(),"R",page_width,1,false),
									"")
							+ StringUtils.iif(
									BuildDate.DeviceType() == 15,
									StringUtils.iif(
											StringUtils.isEmpty(o
													.getAddSauceEn()),
											"",
											"\n"
													+ StringUtils
													.printFormatStr(
															sauceqty,
															"L",
															3,
															1,
															false))
											+ changeName(DiApplication.prefSauceName(o))
											+ StringUtils.iif(
											StringUtils.isEmpty(o
													.getAddSauceEn()),
											"", "\n"), "")
							+ PrinterUtils.setPrinterLF();

					// 折扣项目在不按税后折扣且无折扣金额时不计入应税金额
					if ("0".equals(DiSettings
							.getInfo("discaftertax"))
							&& StringUtils.txtToNum(StringUtils.ifNull(o
							.getDiscprice() + "", "0")) <= 0
							&& StringUtils.ifNull(o.getCode(), "").equals(
							"discount")) {
					} else {
						// Every printed dish counts toward the computed tax, except a "discount"
						// code row with no discount price when discaftertax is "0".
						tax_getall += allprice;
					}
					amount = amount + allprice;

					// With pr_no_iit on, isiit hides child items from the list. Their price is
					// already in amount and tax_getall, so the totals are unchanged.
					if (DiSettings.pr_no_iit && isiit(o, allOrders)) {
					} else {
						str0 += str;
					}
				}
			}
		}
		// A short 15-dash rule, right-aligned, separates the list from the totals.
		str0 += secondtableliststr;
		// typevalue is the tax rate as text; it appears in the "Tax(...%)" label and is used to
		// compute tax when none is stored.
		String typevalue = Information.getInstance().getTaxrate();
		double cr_fee = 0;
		double vt = 0;
		double penny = 0;
		// checksales is rebuilt over every order, not just the printed dishes. It adds each
		// allprice plus its taxmv, then the CRV sum below. Prices 10.00 and 5.00 with taxmv 0.80
		// and 0.40 give 16.20.
		for (int p = 0; p < allOrders.size(); p++) {
			checksales += allOrders.get(p).getAllprice();
			penny = allOrders.get(p).getAllprice();
			// A negative price contributes its own value but no tax: taxmv is replaced by "0.00",
			// so a -5.00 line with taxmv 0.40 adds only -5.00.
			vt = StringUtils
					.txtToNum(StringUtils.iif(penny < 0, "0.00", allOrders.get(p)
							.getTaxmv() + ""));
			checksales = checksales + vt;
			// An exception from getCrvprice() is swallowed, and that item adds nothing to cr_fee.
			try {
				cr_fee += allOrders.get(p).getCrvprice();
			} catch (Exception e) {
			}
		}
		// 加上弃瓶押金
		if (cr_fee > 0) {
			checksales = checksales + cr_fee;
		}
		//卡费百分比
		String cardFeeC = "";
		// An empty card_fee_bfb turns the fee off. Otherwise it is read as a percent of checksales
		// and rounded down to cents.
		if(!DiSettings.card_fee_bfb.equals(""))
		{
			try{
			   // With card_fee_bfb "3" and checksales 33.33, the fee is 0.9999; FLOOR rounding to
			   // two decimals gives "0.99", and checksales becomes 34.32. A non-numeric setting
			   // makes parseDouble throw, and the catch leaves cardFeeC empty so the Fee line is
			   // skipped.
			   double cardfee=Double.parseDouble(DiSettings.card_fee_bfb)*checksales/100;
			   DecimalFormat df = new DecimalFormat();
			   df.setMaximumFractionDigits(2);         
			   // Grouping size 0 keeps thousands separators out of the text, so Double.parseDouble
			   // can read it back on the next lines.
			   df.setGroupingSize(0);
			   df.setRoundingMode(RoundingMode.FLOOR);         
			   cardFeeC=df.format(cardfee);
			   cardFeeC = StringUtils.formatv("#0.00", Double.parseDouble(cardFeeC));
				checksales += Double.parseDouble(cardFeeC);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		Bill bill;
		Customer customer  = new Customer();
		// Both helpers use this class's context and are closed once the slip is put
		// together, or when building it fails.
		DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(context);
		try {
		// Both branches load the bill by billguid. Only the branch with Auto_Connect_Server off
		// also calls findCustomerByIdnumber with the bill's phone number.
		if (DiSettings.Auto_Connect_Server) {
			bill = doBusinessOpenHelper.selectOrder(billguid);
		} else
		{
			bill = doBusinessOpenHelper.selectOrder(billguid);

			customerOpenHelper.findCustomerByIdnumber(bill.getCrtel());
		}

		// The delivery fee is cleared on the in-memory bill for any order type other than
		// DELIVERY, before the totals read it.
		if (!"DELIVERY".equalsIgnoreCase(bill.getOrdtype())) {
			bill.setDeliveryfee("");
		}
		// There are four totals layouts: taxed or not, crossed with a zero or non-zero delivery
		// fee.
		if (bill.getHasTax() == 1) {
			String taxmv="";
			try{
			// A stored tax amount from OrderDao takes precedence. If the lookup throws, taxmv
			// stays empty and the next step computes it.
			taxmv = OrderDao.findBillTaxMvById(billguid);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(taxmv.equals(""))
			{
				// The fallback tax is the taxable sum times the rate percent: 50.00 at rate "8.5"
				// gives 4.25.
				taxmv = StringUtils.formatv("#0.00",tax_getall * StringUtils.txtToNum(typevalue) * 0.01);
			}else
			taxmv = StringUtils.formatv("#0.00", StringUtils.txtToNum(taxmv));
			// Taxed, no delivery. Sub Total prints only when tax is non-zero, then Disc, the auto
			// lines, Tax unless "0.00", CRV when above 0, Fee when computed, and Total. Total uses
			// the bill's Needpay when set, else checksales. set_simple_mode wraps it in SetFont
			// codes instead of the wide font.
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				str0 += StringUtils.iif(amount == (amount + StringUtils.txtToNum(taxmv)), "", "" // 无税额，则无小计
				+ StringUtils.printFormatStr("Sub Total:", "R", page_width-20,1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
						StringUtils.txtToNum(StringUtils.roundingOff(amount + "",
								DiSettings.AmountRoundType))), "R", 20, 1,false)
						+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",
												StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ allauto
						+ StringUtils.iif(taxmv.equals("0.00"), "","" 
								+ StringUtils.printFormatStr("Tax(" + typevalue + "%):",
										"R", page_width-20, 1, false)
								+ StringUtils
										.printFormatStr(StringUtils.formatv(
												"#0.00", StringUtils
														.txtToNum(StringUtils
																.roundingOff(
																		taxmv,DiSettings.AmountRoundType))
												),"R", 20,	1, false)+ PrinterUtils.setPrinterLF()
								)
						+ StringUtils.iif(cr_fee == 0, "",
								"" + StringUtils .printFormatStr("CRV:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
										+ PrinterUtils.setPrinterLF())

						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(
								StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
								"",
								""
										+ StringUtils.printFormatStr(StringUtils.iif(
												"".equals(""), "Delivery:", ""),
												"R", page_width-20, 2, false)
										+ StringUtils.printFormatStr(StringUtils
														.txtToNum(bill.getDeliveryfee())+"",
												"R", 20, 2, false)
										+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0) +
						StringUtils.iif(DiSettings.card_fee_bfb.equals("") || cardFeeC.equals(""), "","" 
								+StringUtils.printFormatStr("Fee:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(cardFeeC,"R",	20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+PrinterUtils.setWFont(1)
						+ StringUtils.iif(DiSettings.set_simple_mode,
								PrinterUtils.SetFont("", "01110"),
								PrinterUtils.setWFont(1))
						+ StringUtils.printFormatStr("Total:", "R",
								page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),checksales+"",
												bill.getNeedpay()))))
												,DiSettings.AmountRoundType),"R",20, 2, false)
						+ StringUtils.iif(DiSettings.set_simple_mode,
								PrinterUtils.SetFont("", "00000"),
								PrinterUtils.setWFont(1))
						+ PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			} else {
				// Taxed with delivery: the same lines, plus a wide "Sales  :" line with checksales
				// and a Delivery line. Tax is printed from taxmv without another roundingOff pass.
				str0 += ""
						+ StringUtils.iif(amount == (amount + StringUtils.txtToNum(taxmv)), "","" 
								+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
								+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",
													StringUtils.txtToNum(StringUtils.roundingOff(amount + "",
																	DiSettings.AmountRoundType))), "R", 20, 1,false)
						+PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",	StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ allauto
						+ StringUtils.iif(taxmv.equals("0.00"), "", "" 
								+ StringUtils.printFormatStr("Tax(" + typevalue + "%):", "R", page_width-20, 1, false)
								+ StringUtils.printFormatStr(taxmv,"R", 20,	1, false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(cr_fee == 0, "",	"" 
								+ StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
									+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Sales  :", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.formatv(	"#0.00", checksales), "R", 20, 2,false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(
								StringUtils.txtToNum(bill.getDeliveryfee()) == 0,
								"",
								"" + StringUtils.printFormatStr(StringUtils.iif("".equals(""), "Delivery:", ""),
													"R", page_width-20, 2, false)
											+ StringUtils.printFormatStr(StringUtils
															.txtToNum(bill.getDeliveryfee())+"",
													"R", 20, 2, false)
											+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(0)
						+ StringUtils.iif(DiSettings.card_fee_bfb.equals("") || cardFeeC.equals("") , "", "" 
								+ StringUtils.printFormatStr("Fee:", "R", page_width-20, 1, false)
								+ StringUtils.printFormatStr(cardFeeC, "R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Total:", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),
										checksales + "",
										bill.getNeedpay()))))
										,DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}else
		{
			// No tax: adding "0.00" leaves amount unchanged, so the comparison is true and the Sub
			// Total line is left out here. CRV comes before Disc, and Total adds the delivery fee
			// to Needpay or checksales.
			if (StringUtils.txtToNum(bill.getDeliveryfee()) == 0) {
				str0 +=  "" + StringUtils.iif(amount == (amount + StringUtils.txtToNum("0.00")), "", "" // 无税额，则无小计
								+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(amount + "",DiSettings.AmountRoundType))), "R", 20, 1,false)
							+ PrinterUtils.setPrinterLF())
							+ StringUtils.iif(cr_fee == 0, "",	"" +StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
									+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R", 20, 1, false)
									+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
							StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)
							+StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+StringUtils.printFormatStr("Total:", "R", page_width-20, 2, false)
						+StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
										StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
														StringUtils.isEmpty(bill.getNeedpay()),checksales + "",bill.getNeedpay()))) + 
														StringUtils.txtToNum(bill.getDeliveryfee()))
																	,DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			} else {
				// No tax, with delivery: Disc comes before CRV, then Sales with checksales and
				// Total from Needpay or checksales. No Delivery line is printed in this branch.
				str0 += "" + StringUtils.iif(amount == (amount + StringUtils.txtToNum("0.00")), "", "" 
										+ StringUtils.printFormatStr("Sub Total:", "R",page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(amount + "",DiSettings.AmountRoundType))),"R",20,1,false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(StringUtils.isEmpty(bill.getDiscount()),"",
								StringUtils.printFormatStr("Disc:", "R", page_width-20, 1, false)+
										StringUtils.printFormatStr(StringUtils.formatv("#0.00",	StringUtils.txtToNum(bill.getDiscount())),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(cr_fee == 0, "",	"" 
										+ StringUtils.printFormatStr("CRV:", "R", page_width-20, 1, false)
										+ StringUtils.printFormatStr(StringUtils.formatv( "#0.00", cr_fee),"R",20, 1, false)
										+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Sales  :", "R",page_width-20, 1, false)
						+ StringUtils.printFormatStr(StringUtils.formatv("#0.00", checksales), "R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("Total:", "R",page_width-20, 2, false)
						+ StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00",
								StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(
										StringUtils.isEmpty(bill.getNeedpay()),checksales + "",bill.getNeedpay())))),DiSettings.AmountRoundType),"R",20, 2, false)
										+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
			}
		}

		// 顾客姓名与电话（当前未加入小票）
		String billTxt = "";
		if (!StringUtils.isEmpty(bill.getCrname())) {
			billTxt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(bill.getCrname(), "L",
					page_width-28, 2, true);
		}
		String customerTxt = "";
		if (!StringUtils.isEmpty(bill.getCrtel())) {
			customerTxt = PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(StringUtils.FormatTel(bill.getCrtel()), "L",
					28, 2,false)+PrinterUtils.setPrinterLF();
		}

		else if (!StringUtils.isEmpty(bill.getCrname()))
			customerTxt = billTxt + PrinterUtils.setPrinterLF();
		
		// The phone is tidied for the header. A leading "1" is dropped, and a result longer than
		// nine characters is split 3-3-rest, so "12345678901" prints "234-567-8901". An empty
		// phone makes substring throw, and the catch leaves it empty.
		try{
			phone = phone+"";
			if(phone.substring(0, 1).equals("1"))
				phone=phone.substring(1,phone.length());
			if(phone.length()>9)
				phone=phone.substring(0,3)+"-"+phone.substring(3,6)+"-"+phone.substring(6,phone.length());
		}catch (Exception e) {
			e.printStackTrace();
		}

		// For a table of "XX", the car number and the phone go into header in the large font, each
		// only when non-empty. With a real table, header stays empty.
		if ("XX".equalsIgnoreCase(deskno)) {
			header += StringUtils.iif(StringUtils.isEmpty(car_no), "",
					PrinterUtils.setWHFont(1)
							+ StringUtils.printFormatStr(car_no, "L", page_width,
							2, false) + PrinterUtils.setWHFont(0)
							+ PrinterUtils.setPrinterLF());
		}

		if ("XX".equalsIgnoreCase(deskno)) {
			header += StringUtils.iif(StringUtils.isEmpty(phone), "",
					PrinterUtils.setWHFont(1)
							+ StringUtils.printFormatStr(phone+"", "L", page_width, 2, false)
							+ PrinterUtils.setWHFont(0)
							+ PrinterUtils.setPrinterLF()
			);
		}

		// 刷卡信息
		str0 += StringUtils.printFormatStr("REF #: " + payResponse.AuthCode, "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("CREDIT SALE", "L",
				page_width, 1, false) + PrinterUtils.setPrinterLF() +

				StringUtils.printFormatStr(
						"CARD TYPE: "
								+ StringUtils.iif(StringUtils.isEmpty(payResponse.CardType) || "1".equals(payResponse.CardType), "",
								StringUtils.printFormatStr(
										payResponse.CardType,
										"L",
										10, 1, false)),
						"L", 26, 1, false)
				+ StringUtils.printFormatStr("  XXXX-"+payResponse.BogusAccountNum, "L", 20, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("AID:", "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("TC:", "L",
				page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("ENTRY: " + EntryModeStr, "L", page_width, 1, false) + PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(0) 
				+ StringUtils.printFormatStr("MID:   " + DiSettings.getInfo("MID"), "L", page_width, 1, false)
				+ PrinterUtils.setPrinterLF() 
		        + PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   "+payResponse.AuthCode,"L",40,1,false)
				+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF();
		// Amount
		str0 += PrinterUtils.setHFont(0)
				+ PrinterUtils.setWFont(0)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L",
				10, 1, false)
				+ StringUtils.printFormatStr(StringUtils.formatv(
				"#0.00",
				NubmerUtils.sub(StringUtils.txtToNum(payResponse.RequestedAmount) * 0.01, StringUtils.txtToNum(tip))), "R", 10, 1, false)
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "")
				+ PrinterUtils.setWFont(0);
		// Tips
		str0 += StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)), "R", 10, 1, false), PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width-22)) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "")
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false) + StringUtils.iif(StringUtils.txtToNum(tip) > 0, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", (StringUtils.txtToNum(payResponse.RequestedAmount) * 0.01)), "R", 10, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width-22))
				+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Signature:", "L", page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(sign), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", page_width),
				sign+PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
				+ StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", page_width, 1, false)
				+ PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", page_width, 1, false)
				+ PrinterUtils.setPrinterLF()
				+ StringUtils.iif(StringUtils.isEmpty(privacyshort), "", "  " + PrinterUtils.setPrinterLF() + privacyshort
				+ PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF());
		// 表尾
		
		//小费
		String tiparr[] = new String[]{};
		// tipguide is split on "%" into three percentages ("15%18%20%" → 15, 18, 20). With fewer
		// than three parts no guide is printed. Each row shows the percent, the tip on the requested amount and
		// the sum: 20% of 20.00 gives 3.00… rather 4.00 and 24.00.
		String tip1= DiSettings.getInfo("tipguide");
		if(StringUtils.isNotEmpty(tip1))
			tiparr = tip1.split("%");	
		// per15 and per20 are the second and third percents with line breaks removed, for display
		// only. The amounts still use tiparr[1] and tiparr[2] as split.
		String per15=tiparr.length<3?"":tiparr[1].replaceAll("\r\n", "");
		String per20=tiparr.length<3?"":tiparr[2].replaceAll("\r\n", "");
		String footer =  tiparr.length<3?"":"\n"
		            +"   Tip Guide: [ ] "+tiparr[0]+"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[0])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[0])/100)) + PrinterUtils.setPrinterLF()
		            +"              [ ] "+per15+"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[1])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[1])/100)) + PrinterUtils.setPrinterLF()
		            +"              [ ] "+per20 +"%  +  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * StringUtils.txtToNum(tiparr[2])/100) +"  =  "+ StringUtils.formatv("#0.00", StringUtils.txtToNum(payResponse.RequestedAmount)*0.01 * (1+StringUtils.txtToNum(tiparr[2])/100));			         
		footer = StringUtils.iif( StringUtils.isEmpty(sign) , footer + "\n\n" , "\n\n" );	//无签名时才打印小费指引
		
	
		// 打印输出
		String ret = PrinterUtils.resetPrint()
				+ pinTaitou
				+ tablestr
				+ tablestr2
				+ header
				+ tableline
				+ str0
				+ footer
				+ CutPageCommand();
		return ret;
		} finally {
		// 关闭数据库
		doBusinessOpenHelper.close();
		customerOpenHelper.close();
		}
	}

    /**
     * Itemized signature slip for a ZrCard, with the same list and totals logic as the
     * PaymentResponse version. amounttomoney is the tip, signlog the signature text and termslog
     * the text after the agreement lines. crname and crtel are shown for an "XX" table, and
     * checknum loads the bill.
     */
    public String SendCardSignatureAndDish(ZrCard zrcard, String tablenum, String checknum, List<Order> orderlist, String signature, String amounttip, String amountall, String amounttomoney, String crtel, String crname, String signlog, String termslog) {
        boolean ifSavePaper = DiSettings.paperwidth40;
        int width = DiSettings.ppWidth;
        if (DiSettings.guest_snbc_usb_print) {
            width = 38;
        }
        // Company line with "\n" and a line-feed code; the info lines skip a fax that equals the
        // phone.
        String companyLine = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", width, 2, false) + "\n" + PrinterUtils.setPrinterLF());
        String infoLines = PrinterUtils.setWFont(0) + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", width, 1, false) + "\n") + StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")), "", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", width, 1, false) + "\n") + StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()), "", StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")), "", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", width, 1, false) + "\n")) + "\n";
        // Table row, then the "CHK #" row with the last four characters of checknum and the time.
        String tableLine = StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum), "", "TBL:"), "L", 6, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tablenum), "", tablenum), "L", 20, 2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr("CHK #", "L", 6, 1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.right(checknum, 4), "R", 8, 2, false) + PrinterUtils.setWFont(0) + "       " + new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();
        String lineStr = StringUtils.getLineStr("-", width) + PrinterUtils.setPrinterLF();
        String extData = zrcard.getExtData();
        // entryMode starts empty, so a card without the tag prints nothing after "ENTRY: ".
        String entryMode = "";
        if (extData != null && extData.contains("PLEntryMode>")) {
            try {
                // The code is the text between the 12-character tag and the next "<". A missing
                // "<" throws, and entryMode stays empty.
                String ext = extData.substring(extData.indexOf("PLEntryMode>") + 12, extData.length());
                Log.i("text", "ext:" + ext);
                entryMode = ext.substring(0, ext.indexOf("<"));
                Log.i("text", "entryStr:" + entryMode);
                if (entryMode.equals("0")) {
                    entryMode = "Manual";
                } else if (entryMode.equals("1")) {
                    entryMode = "Swipe";
                } else if (entryMode.equals("2")) {
                    entryMode = "Contact less";
                } else if (entryMode.equals("3")) {
                    entryMode = "Scanner";
                } else if (entryMode.equals("4")) {
                    entryMode = "Chip";
                } else if (entryMode.equals("5")) {
                    entryMode = "Chip Fall Back Swipe";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fifteen dashes, right-aligned across the width, between the dish list and the totals.
        String dashLine = StringUtils.printFormatStr(StringUtils.getLineStr("-", 15), "R", width, 1, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // Column titles in 5, 28 and width - 33 columns, the last being 9 at width 42.
        String columnTitles = StringUtils.printFormatStr("Qty", "L", 5, 1, false) + StringUtils.printFormatStr("Name", "L", 28, 1, false) + StringUtils.printFormatStr("Amount", "R", width - 33, 1, false) + PrinterUtils.setPrinterLF();
        String autoLines = "";
        String dishLines = "";
        double nopricetotal = 0.0;
        double allpriceToCard = 0.0;

        // Same three-way split as the PaymentResponse version: auto lines, skipped "upgrade drink"
        // items, and printed dishes.
        for (Order order : orderlist) {
            if (order.getBoxeng().contains(",,,Auto")) {
                // Null or short descriptions (18 characters or fewer) get a label column of width
                // - 20; longer ones get width - 8, leaving 8 for the amount.
                if (order.getDesen() == null || order.getDesen().length() <= 18) {
                    autoLines = autoLines + StringUtils.printFormatStr(order.getDesen() + ":", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
                } else {
                    autoLines = autoLines + StringUtils.printFormatStr(order.getDesen() + ":", "R", width - 8, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", order.getAllprice()), "R", 8, 1, false) + PrinterUtils.setPrinterLF();
                }
            } else if (!StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink") || order.getMenuguid() == null || order.getMenuguid().equals("discount")) {
                double price;
                // The BeiFen price replaces the all-price only when it is higher and the all-price
                // is positive.
                if (order.getBeiFen_price() > order.getAllprice() && order.getAllprice() > 0.0) {
                    price = order.getBeiFen_price();
                } else {
                    price = order.getAllprice();
                }
                String prefOrderName = DiApplication.prefOrderName(order, false);
                int nameWidth = DiSettings.guest_snbc_usb_print ? 28 : 30;
                // Names wider than the column are split. The pieces after the first are added
                // below, with 5 spaces for the quantity field and right padding.
                String[] nameParts = StringUtils.printFormatStrArr(prefOrderName, nameWidth, 1);
                String extraNameLines = "";
                if (nameParts.length > 1) {
                    String wrapped = "";
                    for (int i = 0; i < nameParts.length; i++) {
                        if (i != 0) {
                            wrapped = wrapped + PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(" ", "L", 5, 1, false) + StringUtils.printFormatStr(nameParts[i], "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, false) + StringUtils.printFormatStr(" ", "R", (width - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1, false);
                        }
                    }
                    extraNameLines = wrapped;
                }
                // Dish row: quantity (blank for a child item of quantity 1), name, then the price
                // in the rightmost width - 5 - 30 columns, blank for 0. Wrapped name parts, the
                // discount line, and sauce names through changeName on device type 15 follow.
                String dishLine = StringUtils.printFormatStr(StringUtils.iif(StringUtils.isEmpty(order.getFatherguid()), StringUtils.formatv("#0.#", order.getQty()), order.getQty() == 1.0 ? " " : StringUtils.formatv("#0.#", order.getQty())), "L", 5, 1, false) + PrinterUtils.setWFont(0) + StringUtils.printFormatStr(DiApplication.prefOrderName(order, false), "L", DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true) + PrinterUtils.setWFont(0) + StringUtils.iif(price == 0.0, "", StringUtils.right(StringUtils.getSpace(10) + StringUtils.formatv("#0.00", price), (width - 5) - (DiSettings.guest_snbc_usb_print ? 28 : 30))) + extraNameLines + StringUtils.iif(order.getDiscprice() > 0.0, PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(Math.floor(order.getDiscprice() / order.getPrice()) + "/OFF -" + order.getDiscprice(), "R", width, 1, false), "") + StringUtils.iif(BuildDate.DeviceType() == 15, StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n" + StringUtils.printFormatStr("", "L", 3, 1, false)) + changeName(DiApplication.prefSauceName(order)) + StringUtils.iif(StringUtils.isEmpty(order.getAddSauceEn()), "", "\n"), "") + PrinterUtils.setPrinterLF();
                // This is the negation of the exclusion test in the PaymentResponse version. A
                // price stays out of allpriceToCard only when discaftertax is "0", the discount
                // price is 0 or less, and the code is "discount", all at once.
                if (!"0".equals(DiSettings.getInfo("discaftertax")) || StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) > 0.0 || !StringUtils.ifNull(order.getCode(), "").equals("discount")) {
                    allpriceToCard += price;
                }
                // nopricetotal is the Sub Total and counts every dish that passes the filter,
                // including child rows hidden by pr_no_iit.
                nopricetotal += price;
                if (!(DiSettings.pr_no_iit && isiit(order, orderlist))) {
                    dishLines = dishLines + dishLine;
                }
            }
        }
        String taxrate = Information.getInstance().getTaxrate();
        double sorgprice = 0.0;
        double total = 0.0;
        // total mirrors checksales in the other version: all-prices plus each taxmv (zero for
        // negative prices), plus CRV, then the card fee.
        for (int i = 0; i < orderlist.size(); i++) {
            total += orderlist.get(i).getAllprice();
            double allprice = orderlist.get(i).getAllprice();
            total += StringUtils.txtToNum(StringUtils.iif(allprice < 0.0, "0.00", "" + orderlist.get(i).getTaxmv()));
            try {
                sorgprice += orderlist.get(i).getCrvprice();
            } catch (Exception e) {
                // an item without a CRV price adds nothing
            }
        }
        if (sorgprice > 0) {
            total += sorgprice;
        }

        String fee = "";
        // The card fee is card_fee_bfb percent of total, rounded down to cents. 2.5 percent of
        // 40.00 is exactly 1.00, and total becomes 41.00.
        if (!DiSettings.card_fee_bfb.equals("")) {
            try {
                double parseDouble = (Double.parseDouble(DiSettings.card_fee_bfb) * total) / 100;
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMaximumFractionDigits(2);
                decimalFormat.setGroupingSize(0);
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                fee = decimalFormat.format(parseDouble);
                fee = StringUtils.formatv("#0.00", Double.parseDouble(fee));
                total += Double.parseDouble(fee);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Customer();
        // The helpers are closed just before the return, after the bill has been read and the slip
        // assembled.
        DoBusinessOpenHelper doBusinessOpenHelper = new DoBusinessOpenHelper(this.context);
        CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(this.context);
        Bill selectOrder;
        // Both branches load the bill by checknum; the else branch also looks up the customer by
        // the bill's phone.
        if (DiSettings.Auto_Connect_Server) {
            selectOrder = doBusinessOpenHelper.selectOrder(checknum);
        } else {
            selectOrder = doBusinessOpenHelper.selectOrder(checknum);
            customerOpenHelper.findCustomerByIdnumber(selectOrder.getCrtel());
        }
        // Non-delivery bills have their delivery fee cleared before any totals read it.
        if (!"DELIVERY".equalsIgnoreCase(selectOrder.getOrdtype())) {
            selectOrder.setDeliveryfee("");
        }
        String totalsBlock;
        if (selectOrder.getHasTax() == 1) {
            String taxMv;
            try {
                // The stored tax takes precedence. A thrown lookup is logged and leaves taxMv
                // empty, so the rate-based tax is used instead.
                taxMv = OrderDao.findBillTaxMvById(checknum);
            } catch (Exception e) {
                e.printStackTrace();
                taxMv = "";
            }
            // Fallback tax is allpriceToCard times the rate percent: 80.00 at "7.25" gives 5.80.
            String taxAmount = taxMv.equals("") ? StringUtils.formatv("#0.00", allpriceToCard * StringUtils.txtToNum(taxrate) * 0.01d) : StringUtils.formatv("#0.00", StringUtils.txtToNum(taxMv));
            if (StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d) {
                // Taxed, no delivery: Sub Total (only when tax is non-zero), Disc, auto lines,
                // rounded Tax, CRV, Fee, and a Total of Needpay or total, wrapped in SetFont codes
                // under set_simple_mode.
                totalsBlock = StringUtils.iif(nopricetotal == nopricetotal + StringUtils.txtToNum(taxAmount), "", StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + autoLines
                        + StringUtils.iif(taxAmount.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxAmount, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d, "", StringUtils.printFormatStr("Delivery:", "R", width - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(selectOrder.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(fee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", width - 20, 1, false) + StringUtils.printFormatStr(fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "01110"), PrinterUtils.setWFont(1))
                        + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + StringUtils.iif(DiSettings.set_simple_mode, PrinterUtils.SetFont("", "00000"), PrinterUtils.setWFont(1))
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            } else {
                // Taxed with delivery: this adds a Sales line with total and a Delivery line, and
                // Tax prints the formatted taxAmount as is.
                totalsBlock = StringUtils.iif(nopricetotal == nopricetotal + StringUtils.txtToNum(taxAmount), "", StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + autoLines
                        + StringUtils.iif(taxAmount.equals("0.00"), "", StringUtils.printFormatStr("Tax(" + taxrate + "%):", "R", width - 20, 1, false) + StringUtils.printFormatStr(taxAmount, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Sales  :", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF()
                        + StringUtils.iif(StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d, "", StringUtils.printFormatStr("Delivery:", "R", width - 20, 2, false) + StringUtils.printFormatStr("" + StringUtils.txtToNum(selectOrder.getDeliveryfee()), "R", 20, 2, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(0)
                        + StringUtils.iif(fee.equals(""), "", StringUtils.printFormatStr("Fee:", "R", width - 20, 1, false) + StringUtils.printFormatStr(fee, "R", 20, 1, false) + PrinterUtils.setPrinterLF())
                        + PrinterUtils.setWFont(1)
                        + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false)
                        + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false)
                        + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
            }
        } else if (StringUtils.txtToNum(selectOrder.getDeliveryfee()) == 0.0d) {
            // No tax: nopricetotal plus zero equals nopricetotal, so subTotalLine is empty in this
            // branch and the next.
            String subTotalLine = nopricetotal == nopricetotal + StringUtils.txtToNum("0.00") ? "" : StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();

            // CRV then Disc, with the wide font switched on before Disc.
            String upToDisc = subTotalLine + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1) + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF());

            // Total adds the delivery fee to Needpay or total; in this branch the fee has already
            // tested as zero.
            totalsBlock = upToDisc + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay()))) + StringUtils.txtToNum(selectOrder.getDeliveryfee())), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        } else {
            String subTotalLine = nopricetotal == nopricetotal + StringUtils.txtToNum("0.00") ? "" : StringUtils.printFormatStr("Sub Total:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + nopricetotal, DiSettings.AmountRoundType))), "R", 20, 1, false) + PrinterUtils.setPrinterLF();
            // Disc then CRV, then the "Sales  :" label, whose value follows in the next statement.
            String upToSales = subTotalLine + StringUtils.iif(StringUtils.isEmpty(selectOrder.getDiscount()), "", StringUtils.printFormatStr("Disc:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(selectOrder.getDiscount())), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + StringUtils.iif(sorgprice == 0.0, "", StringUtils.printFormatStr("CRV:", "R", width - 20, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", sorgprice), "R", 20, 1, false) + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Sales  :", "R", width - 20, 1, false);

            // Total is Needpay when set, otherwise total, passed through roundingOff with
            // AmountRoundType.
            totalsBlock = upToSales + StringUtils.printFormatStr(StringUtils.formatv("#0.00", total), "R", 20, 2, false) + StringUtils.printFormatStr("Total:", "R", width - 20, 2, false) + StringUtils.printFormatStr(StringUtils.roundingOff(StringUtils.formatv("#0.00", StringUtils.txtToNum("" + StringUtils.txtToNum(StringUtils.iif(StringUtils.isEmpty(selectOrder.getNeedpay()), "" + total, selectOrder.getNeedpay())))), DiSettings.AmountRoundType), "R", 20, 2, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);
        }
        String crNameLine = StringUtils.isEmpty(selectOrder.getCrname()) ? "" : PrinterUtils.setWFont(1) + StringUtils.printFormatStr(selectOrder.getCrname(), "L", width - 28, 2, true);
        String crInfo = StringUtils.isEmpty(selectOrder.getCrtel()) ? !StringUtils.isEmpty(selectOrder.getCrname()) ? crNameLine + PrinterUtils.setPrinterLF() : "" : PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.FormatTel(selectOrder.getCrtel()), "L", 28, 2, false) + PrinterUtils.setPrinterLF();
        String phone = "";
        // Phone is formatted as in the other version: a leading "1" is dropped, then 3-3-rest
        // dashes are added when longer than nine characters. An empty crtel throws in substring
        // and stays empty.
        try {
            phone = "" + crtel;
            if (phone.substring(0, 1).equals("1")) {
                phone = phone.substring(1, phone.length());
            }
            if (phone.length() > 9) {
                phone = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6, phone.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For an "XX" table, the caller's phone and name get large-font lines; at a real table
        // both are empty. The name line is placed before the phone line in the return.
        String phoneLine = "XX".equalsIgnoreCase(tablenum) ? StringUtils.iif(StringUtils.isEmpty(phone), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(phone, "L", width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()) : "";
        String nameLine = "XX".equalsIgnoreCase(tablenum) ? StringUtils.iif(StringUtils.isEmpty(crname), "", PrinterUtils.setWHFont(1) + StringUtils.printFormatStr(crname, "L", width, 2, false) + PrinterUtils.setWHFont(0) + PrinterUtils.setPrinterLF()) : "";
        // Card block from the ZrCard getters, with the MID setting before APPROVAL.
        String cardBlock = StringUtils.printFormatStr("REF #: " + zrcard.getAuthCode(), "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CREDIT SALE", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("CARD TYPE: " + StringUtils.iif(StringUtils.isEmpty(zrcard.getCardType()) || "1".equals(zrcard.getCardType()), "", StringUtils.printFormatStr(zrcard.getCardType(), "L", 10, 1, false)), "L", 26, 1, false)
                + StringUtils.printFormatStr("  XXXX-" + zrcard.getBogusAccountNum(), "L", 20, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("AID:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("TC:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("ENTRY: " + entryMode, "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("MID:   " + DiSettings.getInfo("MID"), "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0)
                + StringUtils.printFormatStr("APPROVAL:   " + zrcard.getAuthCode(), "L", 40, 1, false) + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
        // amounttomoney is the tip: RequestedAmount "2200" gives 22.00, and the Amount line shows
        // NubmerUtils.sub of that and the tip. An empty signlog adds a blank line for writing
        // room.
        String amountBlock = PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Amount:", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(Double.valueOf(StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d), Double.valueOf(StringUtils.txtToNum(amounttomoney))).doubleValue()), "R", 10, 1, false) + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0);
        String tipsWritten = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(amounttomoney)), "R", 10, 1, false);
        String tipsBlank = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false) + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width - 22);
        // A positive tip prints Tips and the full Total; otherwise both end in width - 22
        // underscores. Without signlog, the signature area gets two more line feeds and a
        // full-width underline; with it, signlog is printed instead. termslog follows the
        // agreement lines.
        String signatureBlock = amountBlock + StringUtils.iif(StringUtils.txtToNum(amounttomoney) > 0.0d, tipsWritten, tipsBlank)
                + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "")
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
                + StringUtils.iif(StringUtils.txtToNum(amounttomoney) > 0.0d, PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d), "R", 10, 1, false), PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width - 22))
                + PrinterUtils.setPrinterLF()
                + PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Signature:", "L", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(signlog), PrinterUtils.setPrinterLF(), "") + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", width), signlog + PrinterUtils.setPrinterLF())
                + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", width, 1, false) + PrinterUtils.setPrinterLF()
                + StringUtils.iif(StringUtils.isEmpty(termslog), "", "  " + PrinterUtils.setPrinterLF() + termslog + PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF());
        String info = DiSettings.getInfo("tipguide");
        String[] strArr2 = new String[0];
        if (StringUtils.isNotEmpty(info)) {
            strArr2 = info.split("%");
        }
        String tipGuide = "";
        // The guide needs three percents from tipguide. Rows show the percent, the share of
        // RequestedAmount and the sum: 18 on 50.00 gives 9.00 and 59.00.
        if (strArr2.length >= 3) {
            String replaceAll = strArr2[1].replaceAll("\r\n", "");
            String replaceAll2 = strArr2[2].replaceAll("\r\n", "");
            String firstTips = "\n   Tip Guide: [ ] " + strArr2[0] + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[0]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[0]) / 100.0d + 1.0d)) + PrinterUtils.setPrinterLF();
            String twoTips = firstTips + "              [ ] " + replaceAll + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[1]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[1]) / 100.0d + 1.0d)) + PrinterUtils.setPrinterLF();
            tipGuide = twoTips + "              [ ] " + replaceAll2 + "%  +  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * StringUtils.txtToNum(strArr2[2]) / 100.0d) + "  =  " + StringUtils.formatv("#0.00", StringUtils.txtToNum(zrcard.getRequestedAmount()) * 0.01d * (StringUtils.txtToNum(strArr2[2]) / 100.0d + 1.0d));
        }
        // The guide is printed only without signlog; two newlines follow either way.
        String tipGuideBlock = StringUtils.iif(StringUtils.isEmpty(signlog), tipGuide + "\n\n", "\n\n");
        doBusinessOpenHelper.close();
        customerOpenHelper.close();
        // Print order: reset, company, info lines, table rows, name, phone, rule, column titles,
        // rule, dishes, short rule, totals, card block, amounts and signature, tip guide, cut.
        return PrinterUtils.resetPrint() + companyLine + infoLines + tableLine + nameLine + phoneLine + lineStr + columnTitles + lineStr + dishLines + dashLine + totalsBlock + cardBlock + signatureBlock + tipGuideBlock + CutPageCommand();
    }

    /**
     * Card block only, with no header, amounts or cut code: REF, CREDIT SALE, card type, masked
     * number, AID, TC, ENTRY and APPROVAL, ending with a blank line.
     */
    public String CardInfo(PaymentResponse res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        // entryStr is the raw ExtData unless the tag parses, so a null ExtData prints "ENTRY:
        // null".
        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    // 12 skips the tag; the later cut at "<" leaves the code for the label lookup.
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        // Every line uses the current paper width except APPROVAL, which passes a fixed 40. The
        // width is reset after ENTRY and after APPROVAL.
        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }

    /**
     * Same block as the PaymentResponse overload, reading the ZrCard getters.
     */
    public String CardInfo(ZrCard res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        String ext = res.getExtData();
        // entryStr keeps getExtData() unchanged when there is no tag or the parse throws.
        String entryStr = res.getExtData();
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }
        str += StringUtils.printFormatStr("REF #: "+res.getAuthCode(), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.getCardType())||"1".equals(res.getCardType()),"",StringUtils.printFormatStr(res.getCardType(), "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.getBogusAccountNum(), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.getAuthCode(), "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }

    /**
     * Same block again for a ReportResponse; only the source of the fields differs.
     */
    public String CardInfo(ReportResponse res)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        // A report without the PLEntryMode tag prints its ExtData as the entry value.
        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        return str;
    }

    /**
     * Signature slip from a ReportResponse. It prints the header, table and check rows, the card
     * block, amounts from ApprovedAmount, Tips and Total, a Signature label with a full-width
     * underline, the agreement lines and the cut code. There is no banner and no tip guide.
     */
    public String SendCardSignature(ReportResponse res, String tableno, String checkNo, String checksubtype,String cardnum,String expDate,String tips1)
    {
        String str = "";
        boolean is40 = DiSettings.paperwidth40? true:false;
        int paperwidth = DiSettings.ppWidth;
        if(DiSettings.guest_snbc_usb_print)
        {
            paperwidth = 38;
        }
        // Company line with "\n" plus a line-feed code, in the wide font.
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")),"",
                PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", paperwidth,2, false) + "\n"+PrinterUtils.setPrinterLF());

        str += PrinterUtils.setWFont(0);
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("address")),"", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", paperwidth, 1, false) + "\n");
        str += StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("phone")),"", StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", paperwidth, 1, false) + "\n");
        // Fax is left out when it equals the phone after trimming.
        str += StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",
                StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("fax")),"", StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", paperwidth, 1, false)+"\n"));

        str += "\n";
        String tmp = "TBL:";

        // tmp holds the "TBL:" label, which is blanked for an "XX" table along with the name.
        str += StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno), "", tmp),  "L", 6,1, false) + PrinterUtils.setWFont(1) + StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno), "", tableno), "L", 20,2, false) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

        // Check row: the last four characters of checkNo in 8 wide columns, then seven spaces and
        // the time.
        str += StringUtils.printFormatStr("CHK #", "L", 6,1, false) + PrinterUtils.setWFont(1)+ StringUtils.printFormatStr(StringUtils.right(checkNo, 4), "R", 8,2, false) + PrinterUtils.setWFont(0)+ "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date()) + PrinterUtils.setPrinterLF();


        str += StringUtils.getLineStr("-", paperwidth) + PrinterUtils.setPrinterLF();

        // entryStr keeps the raw ExtData unless a tag is found and cut cleanly.
        String entryStr = res.ExtData;
        String ext = res.ExtData;
        if(ext != null)
        {
            if(ext.contains("PLEntryMode>"))
            {
                try {
                    ext = ext.substring(ext.indexOf("PLEntryMode>")+12,ext.length());
                    Log.i("text","ext:"+ext);
                    ext = ext.substring(0,ext.indexOf("<"));//0：手动输入方式；
                    //1：磁条卡；2：非接触式非接卡；3：条码输入方式；
                    entryStr = ext;
                    Log.i("text","entryStr:"+entryStr);
                    if( entryStr.equals("0") ){
                        entryStr = "Manual";
                    }
                    else if(entryStr.equals("1") )
                    {
                        entryStr = "Swipe";
                    }
                    else if(entryStr.equals("2") )
                    {
                        entryStr = "Contact less";
                    }
                    else if(entryStr.equals("3") )
                    {
                        entryStr = "Scanner";
                    }
                    else if(entryStr.equals("4") )
                    {
                        entryStr = "Chip";
                    }
                    else if(entryStr.equals("5") )
                    {
                        entryStr = "Chip Fall Back Swipe";
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }

        str += StringUtils.printFormatStr("REF #: "+res.AuthCode, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();

        str += StringUtils.printFormatStr("CREDIT SALE", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD TYPE: "+
                StringUtils.iif(StringUtils.isEmpty(res.CardType)||"1".equals(res.CardType),"",StringUtils.printFormatStr(res.CardType, "L", 10,1, false)), "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("CARD#:      "+"XXXX-XXXX-XXXX-"+ res.BogusAccountNum, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("AID:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("TC:", "L", paperwidth,1, false) + PrinterUtils.setPrinterLF();
        str += StringUtils.printFormatStr("ENTRY: "+entryStr, "L", paperwidth,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += StringUtils.printFormatStr("APPROVAL:   "+ res.AuthCode, "L", 40,1, false) + PrinterUtils.setPrinterLF()+PrinterUtils.setWFont(0);
        str += PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();


        // ApprovedAmount "3600" gives a base of 36.00. The Amount line shows NubmerUtils.sub of
        // that and tips1, followed by three line feeds.
        str += PrinterUtils.setHFont(0)+ PrinterUtils.setWFont(0)+PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Amount:", "L", 10,1, false)
                +StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(res.ApprovedAmount)*0.01,StringUtils.txtToNum(tips1)).doubleValue()), "R", 10,1, false)
                +PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF()+PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

        // A positive tips1 prints its value in 12 columns; otherwise paperwidth - 22 underscores,
        // 20 at width 42.
        str += StringUtils.iif(StringUtils.txtToNum(tips1)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1, false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tips1)), "R", 12,1, false)
                , PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1, false)
                        +PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth-22));

        str += PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        str += PrinterUtils.setPrinterLF();


        // Total shows ApprovedAmount in dollars only with a positive tip; otherwise an underline
        // for writing.
        str +=PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Total:  ", "L", 10,1, false)+
                StringUtils.iif(StringUtils.txtToNum(tips1)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(res.ApprovedAmount)*0.01), "R", 12,1, false)
                        , PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth-22));

        str += PrinterUtils.setPrinterLF()+ PrinterUtils.setPrinterLF();
        str += PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Signature:", "L", paperwidth,1, false)+PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();
        // A full-width underline for the signature, then the two agreement lines centered.
        str += PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", paperwidth)+PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C",  paperwidth,1, false)+PrinterUtils.setPrinterLF()+
                StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C",  paperwidth,1, false)+PrinterUtils.setPrinterLF();

        str += PrinterUtils.setPrinterLF();
        str += PrinterUtils.setPrinterLF();

        str += CutPageCommand();

        return str;
    }

	/**
	 * Signature slip from a ReportResponse with no ENTRY line. When non-empty, nameStr replaces
	 * the signature underline. Amounts come from ApprovedAmount, with TipAmount as the tip.
	 */
	public String SendCardSignature10101(ReportResponse RSP, String tableNumber,String orderId,String cust, String URLToQR,
			String Description,String TipAmount,String nameStr) {
		boolean compact = DiSettings.paperwidth40;
		int pageWidth = DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print) {
			pageWidth = 38;
		}
		String printStr = "";

		// Company line followed by "\n" and a line-feed code, in the wide font.
		printStr += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")),
				"",
				PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C",
								pageWidth, 2, false)
						+ "\n" + PrinterUtils.setPrinterLF());

		// Address, phone, and fax unless fax equals phone; a blank line always follows.
		printStr += PrinterUtils.setWFont(0)
				+ StringUtils.iif(
						StringUtils.isEmpty(DiSettings.getInfo("address")),
						"",

						StringUtils.printFormatStr(DiSettings.getInfo(
								"address").trim(), "C", pageWidth, 1, false)
								+ "\n")

				+ StringUtils.iif(StringUtils.isEmpty(DiSettings
						.getInfo("phone")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("phone")
								.trim(), "C", pageWidth, 1, false)
								+ "\n")
				+ StringUtils.iif(DiSettings.getInfo("phone").trim()
						.equals(DiSettings.getInfo("fax").trim()), "",
						StringUtils.iif(
								StringUtils.isEmpty(DiSettings.getInfo("fax")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("fax").trim(), "C",
										pageWidth, 1, false)
										+ "\n"))
				+ "\n";

		printStr += StringUtils.printFormatStr(StringUtils.iif(
				"XX".equalsIgnoreCase(tableNumber), "", "TBL:"), "L", 6, 1,
				false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.iif("XX".equalsIgnoreCase(tableNumber), "",
								tableNumber), "L", 20, 2, false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		// Check row: the last four characters of orderId, seven spaces, then the time.
		printStr += StringUtils.printFormatStr("CHK #", "L", 6, 1, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.right(orderId, 4), "R", 8,
						2, false)
						+ PrinterUtils.setWFont(0) + "       "
						+ (new SimpleDateFormat("MM/dd/yyyy HH:mm")).format(new Date())
						+ PrinterUtils.setPrinterLF();

		printStr += StringUtils.getLineStr("-", pageWidth)
				+ PrinterUtils.setPrinterLF();
		// Card block without an ENTRY line: REF, CREDIT SALE, card type, masked number, AID and
		// TC, then APPROVAL.
		printStr += StringUtils.printFormatStr("REF #: " + RSP.AuthCode, "L",
				pageWidth, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CREDIT SALE", "L", pageWidth, 1,
				false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CARD TYPE: "
				+ StringUtils.iif(
						StringUtils.isEmpty(RSP.CardType) ||"1".equals(RSP.CardType),
						"",
						StringUtils.printFormatStr(RSP.CardType, "L", 10, 1, false)),
				"L", pageWidth, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+RSP.BogusAccountNum,
				"L", pageWidth, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("AID:", "L", pageWidth, 1,
				false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("TC:", "L", pageWidth, 1, false)
				+ PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   " + RSP.AuthCode, "L", 40, 1,
						false) + PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0);
		// ApprovedAmount "1500" gives a base of 15.00; the Amount line shows NubmerUtils.sub of
		// that and TipAmount.
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(RSP.ApprovedAmount) * 0.01, StringUtils
								.txtToNum(TipAmount))), "R", 10, 1, false)
								+ PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

		// A positive TipAmount prints its value; otherwise pageWidth - 22 underscores.
		printStr += StringUtils.iif(StringUtils.txtToNum(TipAmount) > 0,
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", StringUtils.txtToNum(TipAmount)), "R", 10, 1, false),
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", pageWidth-22));
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		// Total shows the full ApprovedAmount in dollars with a tip, an underline without.
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
				+ StringUtils.iif(StringUtils.txtToNum(TipAmount) > 0,
						PrinterUtils.setWFont(1) + StringUtils.printFormatStr(
								StringUtils.formatv("#0.00", StringUtils
										.txtToNum(RSP.ApprovedAmount) * 0.01), "R", 10, 1,
										false),
										PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", pageWidth-22));
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(1);
		printStr += StringUtils.printFormatStr("Signature:", "L", pageWidth,
				1, false) + PrinterUtils.setPrinterLF();

		// An empty nameStr gives a line feed and a full-width underline; otherwise nameStr is
		// printed and followed by a line feed.
		printStr += StringUtils.iif(StringUtils.isEmpty(nameStr),
				PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0)
						+ StringUtils.getLineStr("_", pageWidth),
						nameStr + PrinterUtils.setPrinterLF());

		printStr += PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C",
				pageWidth, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C",
				pageWidth, 1, false) + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		printStr += CutPageCommand();
		return printStr;
	}

	/**
	 * Signature slip from a PaymentResponse at fixed widths: 40 for the header, rule, ENTRY and
	 * underlines, 46 for most card lines and the agreement text. Amounts come from
	 * RequestedAmount, with TipAmount as the tip.
	 */
	public String SendCardSignature0918(PaymentResponse RSP, String tableNumber,String orderId,String cust, String URLToQR,
			String Description,String TipAmount) {
		String printStr = "";
		// The company line is centered in a fixed 40 columns; DiSettings.ppWidth is not read
		// anywhere in this method.
		printStr += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")),
				"",
				PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C",
								40, 2, false)
						+ "\n" + PrinterUtils.setPrinterLF());

		printStr += PrinterUtils.setWFont(0)
				+ StringUtils.iif(
						StringUtils.isEmpty(DiSettings.getInfo("address")),
						"",

						StringUtils.printFormatStr(DiSettings.getInfo(
								"address").trim(), "C", 40, 1, false)
								+ "\n")

				+ StringUtils.iif(StringUtils.isEmpty(DiSettings
						.getInfo("phone")), "",
						StringUtils.printFormatStr(DiSettings.getInfo("phone")
								.trim(), "C", 40, 1, false)
								+ "\n")
				+ StringUtils.iif(DiSettings.getInfo("phone").trim()
						.equals(DiSettings.getInfo("fax").trim()), "",
						StringUtils.iif(
								StringUtils.isEmpty(DiSettings.getInfo("fax")),
								"",
								StringUtils.printFormatStr(
										DiSettings.getInfo("fax").trim(), "C",
										40, 1, false)
										+ "\n"))
				+ "\n";

		printStr += StringUtils.printFormatStr(StringUtils.iif(
				"XX".equalsIgnoreCase(tableNumber), "", "TBL:"), "L", 6, 1,
				false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(
						StringUtils.iif("XX".equalsIgnoreCase(tableNumber), "",
								tableNumber), "L", 20, 2, false)
						+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CHK #", "L", 6, 1, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr(StringUtils.right(orderId, 4), "R", 8,
						2, false)
						+ PrinterUtils.setWFont(0) + "       "
						+ (new SimpleDateFormat("MM/dd/yyyy HH:mm")).format(new Date())
						+ PrinterUtils.setPrinterLF();

		printStr += StringUtils.getLineStr("-", 40)
				+ PrinterUtils.setPrinterLF();
		// REF through TC pass 46 columns; ENTRY below passes 40.
		printStr += StringUtils.printFormatStr("REF #: " + RSP.AuthCode, "L",
				46, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CREDIT SALE", "L", 46, 1,
				false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CARD TYPE: "
				+ StringUtils.iif(
						StringUtils.isEmpty(RSP.CardType) ||"1".equals(RSP.CardType),
						"",
						StringUtils.printFormatStr(RSP.CardType, "L", 10, 1, false)),
				"L", 46, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("CARD#:      XXXX-XXXX-XXXX-"+RSP.BogusAccountNum,
				"L", 46, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("AID:", "L", 46, 1,
				false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("TC:", "L", 46, 1, false)
				+ PrinterUtils.setPrinterLF();

		// entry mode is read from the PLEntryMode tag of the terminal's ExtData
		String entString = RSP.ExtData;
		// entString starts as the raw ExtData and keeps it when the tag is missing.
		String ext = RSP.ExtData;
		if (ext != null && ext.contains("PLEntryMode>")){
			try {
				String entStr = ext.substring(ext.indexOf("PLEntryMode>") + 12, ext.length());
				android.util.Log.i("text", "ext:" + entStr);
				entString = entStr.substring(0, entStr.indexOf("<"));
				android.util.Log.i("text", "entryStr:" + entString);
				// A chained conditional maps 0 to 5 to labels and leaves any other code unchanged.
				entString = entString.equals("0") ? "Manual"
						: entString.equals("1") ? "Swipe"
						: entString.equals("2") ? "Contact less"
						: entString.equals("3") ? "Scanner"
						: entString.equals("4") ? "Chip"
						: entString.equals("5") ? "Chip Fall Back Swipe" : entString;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// ENTRY comes after TC and before APPROVAL, the same order as the other card blocks.
		printStr += StringUtils.printFormatStr("ENTRY: " + entString, "L", 40, 1, false)
				+ PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   " + RSP.AuthCode, "L", 40, 1,
						false) + PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0);
		// RequestedAmount "2750" gives a base of 27.50; the Amount line uses a 12-column field.
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(RSP.RequestedAmount) * 0.01, StringUtils
								.txtToNum(TipAmount))), "R", 12, 1, false)
								+ PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

		// Underlines here are a fixed 18 characters, 40 - 22.
		printStr += StringUtils.iif(StringUtils.txtToNum(TipAmount) > 0,
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", StringUtils.txtToNum(TipAmount)), "R", 12, 1, false),
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Total:  ", "L", 10, 1, false)
				+ StringUtils.iif(StringUtils.txtToNum(TipAmount) > 0,
						PrinterUtils.setWFont(1) + StringUtils.printFormatStr(
								StringUtils.formatv("#0.00", StringUtils
										.txtToNum(RSP.RequestedAmount) * 0.01), "R", 12, 1,
										false),
										PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 18));
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF()
				+ PrinterUtils.setWFont(1);
		printStr += StringUtils.printFormatStr("Signature:", "L", 46,
				1, false)
				+ PrinterUtils.setPrinterLF();
		// A 40-character underline for the signature.
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0)
				+ StringUtils.getLineStr("_", 40);
		printStr += PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C",
				46, 1, false) + PrinterUtils.setPrinterLF();
		printStr += StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C",
				46, 1, false) + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		printStr += CutPageCommand();
		return printStr;
	}

	/**
	 * Shared tail for the slip builders: it returns PrinterUtils.CutPage called with an empty
	 * string. The CardInfo methods and Waitab10a do not append it.
	 */
	public static String CutPageCommand(){
		String opencash = "";
		return PrinterUtils.CutPage(opencash);
	}

	/**
	 * Normalizes a sauce-name list for the dish rows. Runs of commas, semicolons and spaces are
	 * folded into single commas in a fixed order, then up to three trailing commas are trimmed.
	 * "Hot;;Mild; ;" becomes "Hot,Mild; ;", then "Hot,Mild,", and finally "Hot,Mild".
	 */
	private String changeName(String modstr) {
		// The two-character patterns are replaced before a bare ";" turns into ",", so "; ;"
		// becomes one comma. None of the patterns hold regex special characters, so replaceAll
		// matches them literally.
		modstr = modstr.replaceAll(",; ,;", ",").replaceAll(";,;", ",").replaceAll(",;", ",").replaceAll(";;", ",").replaceAll("; ;", ",")
								.replaceAll(";", ",").replaceAll(",,", ",").replaceAll(",,,", ",").replaceAll(",  ", ",").replaceAll(", ", ",");
		// Each of the three checks drops one trailing comma while the text is longer than one
		// character. "A,,," is first reduced to "A,," by the ",," replacement and then trimmed to
		// "A", while a lone "," is kept.
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		Log.i("test", "mdf:"+modstr);
		return modstr;
	}

	/**
	 * Reports whether ord has a non-empty fatherguid that some order in ordlist shares. The
	 * callers pass the very list that contains ord, so ord matches itself. Any item with a
	 * fatherguid therefore counts, and pr_no_iit hides it from the printed list.
	 */
	private boolean isiit(Order ord,List<Order> ordlist) {
		boolean isit = false;
		// A null or empty fatherguid returns false without scanning the list.
		if (ord.getFatherguid()!=null && !ord.getFatherguid().equals("")) {
			for (Order ord1 : ordlist) {
				// The loop stops at the first match; an empty list returns false.
				if (ord1.getFatherguid()!=null && ord1.getFatherguid().equals(ord.getFatherguid())) {
					isit = true;
					break;
				}
			}
		}
		return isit;
	}
}
