package cn.braretra.util;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;

import com.pax.poslink.PaymentResponse;
import com.pax.poslink.ReportResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds the printer command strings for card-payment signature slips from terminal responses and
 * shop settings.
 */
public class SetZRCardPrint {

	public String SendCardSignature10101(ReportResponse RSP, String tableNumber,String orderId,String cust, String URLToQR,
			String Description,String TipAmount,String nameStr) {
		boolean compact = DiSettings.paperwidth40;
		int pageWidth = DiSettings.ppWidth;
		// The SNBC USB guest printer overrides the configured width with 38 columns.
		if(DiSettings.guest_snbc_usb_print) {
			pageWidth = 38;
		}
		String printStr = "";

		printStr += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")),
				"",
				PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C",
								pageWidth, 2, false)
						+ "\n" + PrinterUtils.setPrinterLF());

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

		// A table number of "XX", in any case, blanks both the TBL label and the number.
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

		printStr += StringUtils.getLineStr("-", pageWidth)
				+ PrinterUtils.setPrinterLF();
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

		// The height is reset before the width is widened, so the amount lines print wide but not
		// tall.
		printStr += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0);
		// ApprovedAmount is scaled by 0.01 and TipAmount is used as is, and the tip is then
		// subtracted. So if they parse as 1250 and 2.00, the slip shows 12.50 - 2.00 = 10.50.
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(RSP.ApprovedAmount) * 0.01, StringUtils
								.txtToNum(TipAmount))), "R", 10, 1, false)
								+ PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

		// A positive tip prints its value. Zero or unparsed text prints a blank underscore rule
		// that is 22 columns shorter than the page.
		printStr += StringUtils.iif(StringUtils.txtToNum(TipAmount) > 0,
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", StringUtils.txtToNum(TipAmount)), "R", 10, 1, false),
				PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Tips:  ", "L", 10, 1, false)
				+ PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", pageWidth-22));
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF();
		// Total is the full ApprovedAmount, tip included. With no tip it is left as a blank rule
		// to fill in by hand, like the Tips line.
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

		// With no name given, a blank rule is left for the signature. Otherwise the name is
		// printed in its place.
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
	}//SendCardSignature
	
	/**
	 * This variant uses fixed widths of 40 and 46 instead of the configured page width. It adds an
	 * ENTRY line and always prints a blank signature rule.
	 */
	public String SendCardSignature0918(PaymentResponse RSP, String tableNumber,String orderId,String cust, String URLToQR,
			String Description,String TipAmount) {
		String printStr = "";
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
		String ext = RSP.ExtData;
		if (ext != null && ext.contains("PLEntryMode>")){
			try {
				// The offset 12 is the length of "PLEntryMode>", so the substring starts right
				// after the tag. The code is read up to the next "<". If no "<" follows, substring
				// throws, the exception is only printed, and ENTRY shows the whole ExtData text.
				String entStr = ext.substring(ext.indexOf("PLEntryMode>") + 12, ext.length());
				android.util.Log.i("text", "ext:" + entStr);
				entString = entStr.substring(0, entStr.indexOf("<"));
				android.util.Log.i("text", "entryStr:" + entString);
				// Codes 0 to 5 map to entry-mode names. Any other code is printed as it came from
				// the terminal.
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
		printStr += StringUtils.printFormatStr("ENTRY: " + entString, "L", 40, 1, false)
				+ PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   " + RSP.AuthCode, "L", 40, 1,
						false) + PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();

		printStr += PrinterUtils.setHFont(0) + PrinterUtils.setWFont(0);
		// This method uses RequestedAmount rather than ApprovedAmount, with the same 0.01 scaling
		// and tip subtraction.
		printStr += PrinterUtils.setWFont(1)
				+ StringUtils.printFormatStr("Amount:", "L", 10, 1, false)
				+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(RSP.RequestedAmount) * 0.01, StringUtils
								.txtToNum(TipAmount))), "R", 12, 1, false)
								+ PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF();
		printStr += PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0);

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
	}//SendCardSignature
	
	public static String CutPageCommand(){
		String opencash = "";
		return PrinterUtils.CutPage(opencash);
	}
	/**
	 * Semicolon separators, alone or mixed with commas and spaces, collapse to single commas. The
	 * compound patterns run before the lone ";" rule, so each maps to one comma. Up to three
	 * trailing commas are then stripped, but a string that is only "," is kept.
	 */
	private String changeName(String modstr) {
		modstr = modstr.replaceAll(",; ,;", ",").replaceAll(";,;", ",").replaceAll(",;", ",").replaceAll(";;", ",").replaceAll("; ;", ",")
								.replaceAll(";", ",").replaceAll(",,", ",").replaceAll(",,,", ",").replaceAll(",  ", ",").replaceAll(", ", ",");
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		if (modstr.length() > 1 && modstr.substring(modstr.length() - 1, modstr.length()).equals(",") ) modstr = modstr.substring(0, modstr.length() - 1);
		Log.i("test", "mdf:"+modstr);
		return modstr;
	}


	/**
	 * The result is true only when ord has a non-empty father guid and some order in ordlist has
	 * the same one. Ord itself counts if it is in the list. A null or empty guid, or an empty
	 * list, gives false.
	 */
	private boolean isiit(Order ord,List<Order> ordlist) {
		boolean isit = false;
		if (ord.getFatherguid()!=null && !ord.getFatherguid().equals("")) {
			for (Order ord1 : ordlist) {
				if (ord1.getFatherguid()!=null && ord1.getFatherguid().equals(ord.getFatherguid())) {
					isit = true;
					break;
				}
			}
		}
		return isit;
	}


}
