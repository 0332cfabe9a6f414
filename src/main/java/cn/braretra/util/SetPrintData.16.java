package cn.braretra.util;

import android.content.Context;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds pre-order receipt text with embedded printer control codes. The database helpers are
 * created from the context field.
 */
public class SetPrintData {

	Context context;

	// 返回值：[0] 单据内容，[1] 条码、单号及页脚
	public String[] PreOrderPrintData(String strReid, String beizu,
			String PrintCode, int conversions, String checkNo,
			double Original_amount, double payamou, List<Order> lmd,
			boolean IsThrough, String stradd, boolean isPrintAll)
			throws TcpException {

		String footerStr = "";

		// English-only mode forces English headings and footer whatever the caller passed.
		if (DiSettings.only_english) {
			isPrintAll = true;
		}

		DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper helpe = new CustomerOpenHelper(context);

		boolean paperwidth40 = DiSettings.paperwidth40;

		int PrintWidth = DiSettings.ppWidth; // 打印纸宽度；单位：字符

		// The SNBC USB printer overrides the configured paper width.
		if (DiSettings.guest_snbc_usb_print) {
			// SNBC打印机每行38字节
			PrintWidth = 38;
		}

		Bill prt_ = new Bill();
		prt_ = helper.selectOrder(strReid);

		// Clears the delivery fee on the loaded bill for any order type other than DELIVERY.
		if (!"DELIVERY".equalsIgnoreCase(prt_.getOrdtype())) {
			prt_.setDeliveryfee("");
		}

		String str_bill_title;

		String Orderprt = "";
		String Orderprt_Header = "";

		// 订单头部

		// 开头打出店名
		Orderprt_Header += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.SetFont("", "01100")
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C", 42,
								1, false) + PrinterUtils.setPrinterLF());

		Orderprt_Header += PrinterUtils.SetFont("", "00000");

		Orderprt_Header += "\n";

		// 打出预订pre-order日期
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy HH:mm");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String pp = formatter.format(curDate);

		// The pattern "MM-dd-yy HH:mm" puts the date in characters 0 to 7, a space at index 8 and
		// the time from index 9 on. These offsets must change if the pattern does.
		String str_fname = pp.substring(0, 8);
		String str_fname_time = pp.substring(9) + "  ";
		String str_pup = "Pre-order  " + str_fname;

		if (!StringUtils.isEmpty(str_pup)) {
			Orderprt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(str_pup, "C", PrintWidth, 2,
							false) + PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setWFont(0);
		}

		// 打出wait: 及 password: number

		String strPassword = beizu.replace(DiSettings.getInfo("RestID"), "");

		// Pads a 2- or 3-character password to 4, so "12" becomes "0012" and "123" becomes "0123".
		// Other lengths, including 1 or empty, are left as they are.
		if (strPassword.length() == 3)
			strPassword = "0" + strPassword;

		if (strPassword.length() == 2)
			strPassword = "00" + strPassword;

		String ss = str_fname_time;
		// 显示排位数
		ss += StringUtils.printFormatStr("Wait: ", "C", 6, 1, false);
		ss += PrinterUtils.setWFont(1);
		// Each value is centred in its own length, so it is printed with no padding.
		ss += StringUtils.printFormatStr(PrintCode, "C", PrintCode.length(),
				1, false);
		ss += PrinterUtils.setWFont(0);

		ss += StringUtils.printFormatStr("  Password: ", "C", 12, 1, false);
		ss += PrinterUtils.setWFont(1);
		ss += StringUtils.printFormatStr(strPassword, "C",
				strPassword.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += PrinterUtils.setPrinterLF();

		Orderprt += ss;

		Orderprt += StringUtils.getLineStr("-", PrintWidth)
				+ PrinterUtils.setPrinterLF();

		// The heading splits the line into 5 + 28 + the rest, so with a 38-character SNBC line the
		// amount heading gets 5 characters.
		str_bill_title = StringUtils.printFormatStr(
				StringUtils.iif(isPrintAll, "Qty", "數量"), "L", 5, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Name", "名稱"), "L", 28, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Amount", "金額"), "R", PrintWidth - 5 - 28, 1, false)
				+ PrinterUtils.setPrinterLF();

		Orderprt += str_bill_title;

		// 订单内容
		for (Order order : lmd) {

			double price = order.getAllprice();

			// The stored price wins only when it is higher and the current price is positive. A
			// zero price stays zero, so no amount is printed for it.
			if (order.getBeiFen_price() > order.getAllprice()
					&& order.getAllprice() > 0) {
				price = order.getBeiFen_price();
			}

			// English text falls back to the Chinese text when blank. Chinese text is then dropped
			// if it is identical to the English, so it is not printed twice.
			String AddSauceEN = StringUtils.iif(
					!order.prefEn().trim().equals(""), order.prefEn(),
					order.prefCh());
			String AddSauceZH = StringUtils.iif(
					!order.prefCh().trim().equals(""), order.prefCh(), "");

			if (AddSauceEN.equals(AddSauceZH))
				AddSauceZH = "";

			// A Chinese fragment starting with a comma that already appears inside the English
			// text is also dropped.
			if (AddSauceZH != null && AddSauceZH.length() > 0) {
				if (AddSauceZH.substring(0, 1).equals(",")) {
					if (AddSauceEN.contains(AddSauceZH)) {
						AddSauceZH = "";
					}
				}
			}

			// The name column is 28 characters on SNBC and 30 otherwise. The same widths are
			// repeated inline below, so keep them in step. The amount column is PrintWidth - 4 -
			// name width: 38 - 4 - 28 = 6 on SNBC, and 42 - 4 - 30 = 8 for a 42-character paper.
			int NameWidth = 30;
			if (DiSettings.guest_snbc_usb_print)
				NameWidth = 28;

			String AddSauceEN_Print = "", AddSauceZH_Print = "";
			String[] AddSauceEN_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceEN, NameWidth, 1);
			String[] AddSauceZH_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceZH, NameWidth, 1);

			// Segment 0 is left to the item row. Each later segment starts a new line, is indented
			// 4 spaces under the quantity column and is padded out to the full width.
			if (AddSauceEN_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceEN_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceEN_Pring_Arr[i].toString();

					AddSauceEN_Print += PrinterUtils.setPrinterLF();
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceEN_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			if (AddSauceZH_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceZH_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceZH_Pring_Arr[i].toString();

					AddSauceZH_Print += PrinterUtils.setPrinterLF();
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceZH_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			// 子项数量为1时不显示数量
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			String QTY = " ";

			if (order.getQty() != 1)
				QTY = StringUtils.formatv("#0.#", order.getQty());

			QTY = StringUtils.iif(isParent, StringUtils.formatv("#0.#",
					order.getQty()), QTY);
			str_bill_title = StringUtils.printFormatStr(QTY, "L", 4, 1, false)
					+ StringUtils.printFormatStr(AddSauceEN, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);

			// 单项金额，为0时不打印
			String str_PRICE = StringUtils.formatv("#0.00", price);

			// A zero price prints nothing here, while the second method pads the column with
			// spaces.
			boolean islarge = price == 0;
			if (islarge) {
				str_PRICE = "";
			} else {

				// Ten leading spaces let the right-hand cut fill the amount column, so "12.50" in
				// an 8-character column prints as "   12.50".
				str_PRICE = StringUtils.getSpace(10) + str_PRICE;

				str_PRICE = StringUtils.right(str_PRICE, PrintWidth - 4
						- (DiSettings.guest_snbc_usb_print ? 28 : 30));

			}

			str_bill_title += str_PRICE;

			str_bill_title += AddSauceEN_Print;
			str_bill_title += PrinterUtils.setPrinterLF();

			str_bill_title += StringUtils.printFormatStr("    ", "L", 4, 1,
					false);
			str_bill_title += PrinterUtils.setWHFont(1);
			// Chinese text uses double width and height, so 15 characters fill roughly the
			// 30-character name column.
			str_bill_title += StringUtils.printFormatStr(AddSauceZH, "L", 15, 1, true);
			str_bill_title += PrinterUtils.setWHFont(0);

			str_bill_title += StringUtils.printFormatStr("    ", "R",
					PrintWidth - 4
							- (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
					false);

			str_bill_title += AddSauceZH_Print;
			str_bill_title += PrinterUtils.setPrinterLF();

			Orderprt += str_bill_title;

		}

		if (isPrintAll) {
			footerStr = "\n"
					+ StringUtils
							.printFormatStr(
									"- Please show receipts when being seated -",
									"C", PrintWidth, 1, false) + "\n\n";
		} else {
			footerStr = "\n"
					+ StringUtils.printFormatStr("--- 請在入座時提交此點菜單據 ---", "C",
							PrintWidth, 1, false) + "\n\n";
		}

		// The barcode is built from the padded password with every "X" removed.
		String barcodeStr = "\n" + PrinterUtils.barcodeHeight(80)
				+ PrinterUtils.barcodeJAN5(strPassword.replace("X", ""));

		String tran_id;

		// An id of 13 or more characters contributes characters 9 to 12 in wide font. Shorter ids
		// give a single space.
		if (strReid.length() >= 13) {
			tran_id = PrinterUtils.setWFont(1) + " "
					+ strReid.substring(9, 13) + PrinterUtils.setWFont(0)
					+ "\n";
		} else {
			tran_id = " ";
		}

		String prt = Orderprt_Header + Orderprt;

		helper.close();
		helpe.close();

		// Element 1 holds the barcode, then the id line, then the footer, in that order.
		return new String[] { prt, barcodeStr + tran_id + footerStr };
	}

	// 返回值：[0] 单据内容，[1] 条码、单号及页脚
	public String[] PreOrderPrintData2(String strReid, String beizu,
			String checkNo, String conversions, int count, String temp,
			double orderamout, double payamou, List<Order> lmd,
			boolean IsThrough, String stradd, boolean isPrintAll)
			throws TcpException {

		if (DiSettings.only_english) {
			isPrintAll = true;
		}

		String footerStr = "";

		DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
		CustomerOpenHelper helpe = new CustomerOpenHelper(context);

		boolean paperwidth40 = DiSettings.paperwidth40;

		int PrintWidth = DiSettings.ppWidth; // 打印纸宽度；单位：字符

		if (DiSettings.guest_snbc_usb_print) {
			// SNBC打印机每行38字节
			PrintWidth = 38;
		}

		Bill prt_ = new Bill();
		prt_ = helper.selectOrder(strReid);

		if (!"DELIVERY".equalsIgnoreCase(prt_.getOrdtype())) {
			prt_.setDeliveryfee("");
		}

		String str_bill_title;

		String Orderprt = "";
		String Orderprt_Header = "";

		// 订单头部

		// 开头打出店名
		Orderprt_Header += StringUtils.iif(
				StringUtils.isEmpty(DiSettings.getInfo("company")), "",
				PrinterUtils.setWHFont(1)
						+ StringUtils.printFormatStr(
								DiSettings.getInfo("company").trim(), "C",
								PrintWidth / 2, 1, true)
						+ PrinterUtils.setPrinterLF());

		Orderprt_Header += PrinterUtils.setWHFont(0);

		Orderprt_Header += "\n";

		// 打出预订pre-order日期
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yy HH:mm");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String pp = formatter.format(curDate);

		String str_fname = pp.substring(0, 8);
		String str_fname_time = pp.substring(9) + "  ";
		String str_pup = "Pre order  " + str_fname;

		if (!StringUtils.isEmpty(str_pup)) {
			Orderprt += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(str_pup, "C", PrintWidth, 2,
							false) + PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setPrinterLF();
			Orderprt += PrinterUtils.setWFont(0);
		}

		// 打出wait: 及 password: number

		String ss = str_fname_time;
		// 显示排位数
		ss += StringUtils.printFormatStr("Wait: ", "C", 6, 1, false);
		ss += PrinterUtils.setWFont(1);
		// The wait number comes from conversions and the password from checkNo. Each is centred in
		// its own length.
		ss += StringUtils.printFormatStr(conversions, "C",
				conversions.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += StringUtils.printFormatStr("  Password: ", "C", 12, 1, false);
		ss += PrinterUtils.setWFont(1);
		ss += StringUtils.printFormatStr(checkNo, "C", checkNo.length(), 1, false);
		ss += PrinterUtils.setWFont(0);

		ss += PrinterUtils.setPrinterLF();

		Orderprt += ss;

		Orderprt += StringUtils.getLineStr("-", PrintWidth)
				+ PrinterUtils.setPrinterLF();

		str_bill_title = StringUtils.printFormatStr(
				StringUtils.iif(isPrintAll, "Qty", "數量"), "L", 5, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Name", "名稱"), "L", 28, 1, false)
				+ StringUtils.printFormatStr(StringUtils.iif(isPrintAll,
						"Amount", "金額"), "R", PrintWidth - 5 - 28, 1, false)
				+ PrinterUtils.setPrinterLF();

		Orderprt += str_bill_title;

		// 订单内容
		for (Order order : lmd) {

			double price = order.getAllprice();

			if (order.getBeiFen_price() > order.getAllprice()
					&& order.getAllprice() > 0) {
				price = order.getBeiFen_price();
			}

			String AddSauceEN = StringUtils.iif(
					!order.prefEn().trim().equals(""), order.prefEn(),
					order.prefCh());
			String AddSauceZH = StringUtils.iif(
					!order.prefCh().trim().equals(""), order.prefCh(), "");

			// Extra sauce text is appended after a space, only when non-empty.
			String prefEn = StringUtils.ifNull(order.getAddSauceEn(),
					StringUtils.ifNull(order.getAddSauceEn(), ""));
			String prefCh = StringUtils.ifNull(order.getAddSauceZh(),
					StringUtils.ifNull(order.getAddSauceEn(), ""));

			if (!prefEn.equals("")) {
				AddSauceEN += " " + prefEn;
			}

			if (!prefCh.equals("")) {
				AddSauceZH += " " + prefCh;
			}

			if (AddSauceEN.equals(AddSauceZH))
				AddSauceZH = "";

			if (AddSauceZH != null && AddSauceZH.length() > 0) {
				if (AddSauceZH.substring(0, 1).equals(",")) {
					if (AddSauceEN.contains(AddSauceZH)) {
						AddSauceZH = "";
					}
				}
			}

			int NameWidth = 30;
			if (DiSettings.guest_snbc_usb_print)
				NameWidth = 28;

			String AddSauceEN_Print = "", AddSauceZH_Print = "";
			String[] AddSauceEN_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceEN, NameWidth, 1);
			String[] AddSauceZH_Pring_Arr = StringUtils.printFormatStrArr(
					AddSauceZH, NameWidth, 1);

			if (AddSauceEN_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceEN_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceEN_Pring_Arr[i].toString();

					AddSauceEN_Print += PrinterUtils.setPrinterLF();
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceEN_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceEN_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			if (AddSauceZH_Pring_Arr.length > 1) {

				for (int i = 0; i < AddSauceZH_Pring_Arr.length; i++) {
					if (i == 0)
						continue;

					String istr = AddSauceZH_Pring_Arr[i].toString();

					AddSauceZH_Print += PrinterUtils.setPrinterLF();
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "L", 4,
							1, false);
					AddSauceZH_Print += StringUtils.printFormatStr(istr, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1,
							false);
					AddSauceZH_Print += StringUtils.printFormatStr(" ", "R",
							PrintWidth - 4
									- (DiSettings.guest_snbc_usb_print ? 28
											: 30), 1, false);
				}
			}

			// 子项数量为1时不显示数量
			boolean isParent = StringUtils.isEmpty(order.getFatherguid());
			String QTY = " ";

			if (order.getQty() != 1)
				QTY = StringUtils.formatv("#0.#", order.getQty());

			QTY = StringUtils.iif(isParent, StringUtils.formatv("#0.#",
					order.getQty()), QTY);

			str_bill_title = StringUtils.printFormatStr(QTY, "L", 4, 1, false)
					+ StringUtils.printFormatStr(AddSauceEN, "L",
							DiSettings.guest_snbc_usb_print ? 28 : 30, 1, true);

			// 单项金额，为0时以空格补位
			String str_PRICE;

			// The amount column is filled with spaces so the following text stays aligned.
			if (price == 0) {
				str_PRICE = StringUtils.printFormatStr("    ", "R", PrintWidth
						- 4 - (DiSettings.guest_snbc_usb_print ? 28 : 30), 1,
						false);
			} else {
				str_PRICE = StringUtils.getSpace(10)
						+ StringUtils.formatv("#0.00", price);
				str_PRICE = StringUtils.right(str_PRICE, PrintWidth - 4
						- (DiSettings.guest_snbc_usb_print ? 28 : 30));
			}

			str_bill_title += str_PRICE;

			str_bill_title += AddSauceEN_Print;

			// On SNBC the Chinese line and its continuation lines are not printed, and the font is
			// reset before the line feed.
			if (DiSettings.guest_snbc_usb_print) {
				str_bill_title += PrinterUtils.setWHFont(0)
						+ PrinterUtils.setPrinterLF();
			} else {
				str_bill_title += PrinterUtils.setPrinterLF();
				str_bill_title += StringUtils.printFormatStr("    ", "L", 4, 1,
						false);
				str_bill_title += PrinterUtils.setWHFont(1);
				str_bill_title += StringUtils.printFormatStr(AddSauceZH, "L",
						15, 1, false);
				str_bill_title += PrinterUtils.setWHFont(0);
				str_bill_title += StringUtils.printFormatStr("    ", "R",
						PrintWidth - 4
								- (DiSettings.guest_snbc_usb_print ? 28 : 30),
						1, false);
				str_bill_title += AddSauceZH_Print;
				str_bill_title += PrinterUtils.setPrinterLF();
			}

			Orderprt += str_bill_title;

		}

		if (isPrintAll) {
			footerStr = "\n"
					+ StringUtils
							.printFormatStr(
									"- Please show receipts when being seated -",
									"C", PrintWidth, 1, false) + "\n\n";
		} else {
			footerStr = "\n"
					+ StringUtils.printFormatStr("--- 請在入座時提交此點菜單據 ---", "C",
							PrintWidth, 1, false) + "\n\n";
		}

		String barcodeStr = "\n" + PrinterUtils.barcodeHeight(80)
				+ PrinterUtils.barcodeJAN5(checkNo.replace("X", ""));

		String tran_id;

		if (strReid.length() >= 13) {
			// The id line prints checkNo, but only when strReid has at least 13 characters.
			tran_id = PrinterUtils.setWFont(1) + " " + checkNo
					+ PrinterUtils.setWFont(0) + "\n";
		} else {
			tran_id = " ";
		}

		String prt = Orderprt_Header + Orderprt;

		helper.close();
		helpe.close();

		return new String[] { prt, barcodeStr + tran_id + footerStr };
	}

}
