package cn.braretra.util;

import android.content.Context;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SetPrintData {
	

	public static String dineInList(Context tContext, List<Order> order0, String Tabno, int GuestCnt) {
		boolean paperWidth40 = DiSettings.paperwidth40;
		int printerWidth = DiSettings.ppWidth;
		// The USB printer overrides the configured width with a fixed 38 columns.
		if (DiSettings.guest_snbc_usb_print)
			printerWidth = 38;

		SimpleDateFormat fmtSale = new SimpleDateFormat("hh:mm a MM/dd");
		String tmTime = fmtSale.format(new Date());

		String printData = "", PrinterData = StringUtils.printFormatStr(PrinterUtils.SetFont("", "01110")
				+ PrinterUtils.inverseDisplay(1) + "<<堂吃总单>>" + PrinterUtils.resetFont()
				+ PrinterUtils.inverseDisplay(0), "C", printerWidth, 1, false);

		String tableNo = PrinterUtils.setPrinterLF();
		tableNo += tContext.getString(R.string.text_tab_no) + Tabno + "    " + GuestCnt + "p";

		PrinterData += PrinterUtils.setWHFont(1);
		// Double-size text takes two columns per character, so the table line gets half the width.
		PrinterData += StringUtils.printFormatStr(tableNo, "L", printerWidth / 2, 1, false);
		PrinterData += PrinterUtils.setWFont(0);
		PrinterData += PrinterUtils.setHFont(0);
		PrinterData += PrinterUtils.setPrinterLF();

		PrinterData += StringUtils.getLineStr("-", printerWidth);
		PrinterData += PrinterUtils.setPrinterLF();

		// An empty list still prints the header, table line, rule and time.
		for (Order pd : order0) {
			PrinterData += PrinterUtils.setWHFont(1);
			PrinterData += pd.getKitdes();
			PrinterData += PrinterUtils.setWFont(0);
			PrinterData += PrinterUtils.setHFont(0);
			PrinterData += PrinterUtils.setPrinterLF();
			PrinterData += PrinterUtils.setHFont(1);
			PrinterData += StringUtils.printFormatStr("$" + pd.getPrice(), "R", printerWidth, 1, false);
			PrinterData += PrinterUtils.setHFont(0);
			PrinterData += PrinterUtils.setPrinterLF();

			PrinterData += PrinterUtils.setPrinterLF();
		}
		PrinterData += "\n\n";
		PrinterData += tmTime;

		printData += "\n\n";
		printData += PrinterData;

		printData += "\n\n\n\n";
		printData += PrinterUtils.CutPage("");

		// The whole ticket, including the simplified-script header, is converted to Traditional
		// Chinese.
		return ChineseHelper.convertToTraditionalChinese(printData);
	}

	public String[] CouponPrintData(String Amounts, String BarCodeStr, String OfferBeforeDate) {
		// Index 0 holds the inverted headline and index 1 the body ending in a cut.
		String[] tmData = new String[2];
		// Removing '1' (0x31) leaves ESC a 1, the ESC/POS centre-alignment command, and removing
		// '0' below leaves ESC a 0 for left alignment; the bytes are plain ASCII, so the default
		// charset keeps them intact.
		String PrinterCmd = new String(new byte[] { 0x1b, 0x61, 0x01, 0x31 });
		String setAlignLeft = new String(new byte[] { 0x1b, 0x61, 0x00, 0x30 });

		PrinterCmd = PrinterCmd.replace("1", "");
		setAlignLeft = setAlignLeft.replace("0", "");

		tmData[0] = PrinterCmd + PrinterUtils.inverseDisplay(1) + PrinterUtils.setHFont(2)
				+ StringUtils.DefaultCurrencyUnit() + Amounts + " OFF COUPON" + PrinterUtils.inverseDisplay(0)
				+ PrinterUtils.setHFont(0) + "\n\n";

		String couponTerms = PrinterCmd;
		couponTerms += "本券不能與其他優惠同時使用，每次使用不能超過當次消費總額的50%。只限星期一至四晚飯使用。   " + "Coupon" + "\n";
		couponTerms += "can't be used in conjunction with other discount or offers. Coupon can pay only half or less of the DINNER from MONDAY"
				+ " to THURSDAY.\n\n\n";

		// barcode lines are built but not added to the printed data
		String barcodeData = PrinterCmd + PrinterUtils.barcodeHeight(80);
		barcodeData += PrinterUtils.barcodeJAN13(BarCodeStr);
		String barcodeText = PrinterCmd + BarCodeStr + "\n\n";

		// A missing setting is concatenated as the text "null".
		String OfferValidys = DiSettings.getInfo("ValidityOfCouponBarcode");
		String offerValid = PrinterCmd + "OFFER VALID THROUGH " + OfferBeforeDate + "\n";
		offerValid += "自發出日起" + OfferValidys + "天前有效    Good for " + OfferValidys + " days\n\n";

		String managerSign = setAlignLeft + "經理簽字生效______________________________\n";
		String redeemNote = setAlignLeft + "This coupon is redeemable with the manager" + "\n";
		redeemNote += "signature.\n\n";

		tmData[1] = couponTerms + managerSign + redeemNote + offerValid;
		tmData[1] += PrinterUtils.CutPage("");
		return tmData;
	}

}
