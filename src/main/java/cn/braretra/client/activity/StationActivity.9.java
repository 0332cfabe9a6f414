package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.View;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

	/**
	 * An empty value means no current order.
	 */
	private volatile String currOrderId = "";// order id
	private String tableNo;
	private boolean mIsGoBack;
	private boolean mIsTakeaway;
	private List<Order> mOrders = new ArrayList<Order>();
	private Order mOrderToModify;
	private DoBusinessOpenHelper bDb;

	private String tableStatus;
	private double totalPriceContainsTax = 0;

	private final Handler backToTableActivityHandler = new Handler();

	// 发送信息到打印机显示(厨房用)
	public void SendPrintKitchenData(String orderid, String crtel, java.util.List<Order> orders) {
		Bill billmodel = new Bill();
		billmodel = this.bDb.selectOrder(orderid);
		// 取得系统现在时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		String strLine = "";
		// The order type header is printed only when the bill has an order type.
		if (billmodel.getOrdtype() != null) {
			strLine += PrinterUtils.setPrinterLF();
			strLine += PrinterUtils
					.setWFont(1);
			strLine += StringUtils
					.printFormatStr(
							"<"
									+ StringUtils
											.PrintOrderTypeLabel(
													getApplicationContext(),
													billmodel.getOrdtype())
									+ ">", "C", 46, 2, false);
			strLine += PrinterUtils
					.setWFont(0);
			strLine += PrinterUtils.setPrinterLF();
			strLine += PrinterUtils.setPrinterLF();
		}

		String strLineName = "";
		String strLineTel = "";
		String strLineAddress = "";
		String strLineShitime = "";

		if (!StringUtils.isEmpty(billmodel.getCrname())) {
			strLineName = PrinterUtils.setWFont(1);
			strLineName += StringUtils.printFormatStr(
					billmodel.getCrname(), "L", 18, 2, true);
		}

		if (!StringUtils.isEmpty(billmodel.getCrtel())) {
			strLineTel = PrinterUtils.setWFont(1);
			strLineTel += StringUtils.printFormatStr(
					StringUtils.FormatTel(billmodel.getCrtel()), "L", 28, 2,
					false);
			strLineTel += PrinterUtils.setPrinterLF();
		} else {
			// With no phone number, the name line ends itself. With a phone number, name and phone
			// share one line that the phone ends.
			if (!StringUtils.isEmpty(billmodel.getCrname())) {
				strLineName += PrinterUtils.setPrinterLF();
			}
		}

		if (!StringUtils.isEmpty(billmodel.getCraddress())) {
			strLineAddress = PrinterUtils.setWFont(1);
			strLineAddress += StringUtils.printFormatStr(
					billmodel.getCraddress(), "L", 36, 2, false);
			strLineAddress += PrinterUtils.setPrinterLF();
			strLineAddress += PrinterUtils.setPrinterLF();
		}

		if (billmodel.getOrdtype() != null
				&& !StringUtils.isEmpty(billmodel.getPickdelitime())) {
			String timelabel = "";

			// Order types are compared with exact case. Anything other than DELIVERY or PICKUP
			// gets the to-go time label.
			if (billmodel.getOrdtype().equals("DELIVERY")) {
				timelabel = getString(R.string.print_bill_deliverytime);
			} else if (billmodel.getOrdtype().equals("PICKUP")) {
				timelabel = getString(R.string.print_bill_pickuptime);
			} else {
				timelabel = getString(R.string.print_bill_togotime);
			}

			strLineShitime = PrinterUtils.setWFont(1);
			strLineShitime += StringUtils.printFormatStr(timelabel + ": ", "L",
					8, 2, false);
			strLineShitime += StringUtils.printFormatStr(
					billmodel.getPickdelitime(), "L", 36, 2, false);
			strLineShitime += PrinterUtils.setPrinterLF();

		}

		String strLineTabNo = "";
		strLineTabNo = PrinterUtils.setWFont(0);
		strLineTabNo += StringUtils
				.printFormatStr(
						StringUtils.iif(
								"XX".equalsIgnoreCase(crtel),
								"",
								getString(R.string.print_bill_tableid)
										+ ": "), "L", 6, 2, false);
		strLineTabNo += PrinterUtils.setWFont(1);
		strLineTabNo += StringUtils.printFormatStr(
				StringUtils.iif("XX".equalsIgnoreCase(crtel), "", crtel + " "
						+ billmodel.getGuestnum()
						+ getString(R.string.text_tab_p) + " "), "L", 10, 2,
				false);
		
		// An order id containing "X" in either case prints no number. Otherwise only its last four
		// characters print, for example "A00123456" gives " #3456".
		strLineTabNo += StringUtils.iif(orderid.toUpperCase().indexOf("X") > -1,
				"", StringUtils.printFormatStr(" #"+StringUtils.right(orderid, 4), "L", 10, 2, false));		
		
		strLineTabNo += PrinterUtils.setWFont(0);
		strLineTabNo += StringUtils.printFormatStr(sdf.format(new Date()),
				"R", 10, 1, false);
		strLineTabNo += PrinterUtils.setPrinterLF();

		String strItemLine = "";
		for (Order order : orders) {

			// An empty kitchen description, or one holding a comma, is replaced by the Chinese
			// description if it is Chinese text, otherwise by the English one. This writes into
			// the caller's Order objects, so the change outlives this print.
			if (StringUtils.isEmpty(order.getKitdes())
					|| order.getKitdes().contains(",")) {
				if (StringUtils.isChinese(order.getDesch())) {
					order.setKitdes(order.getDesch());
				} else {
					order.setKitdes(order.getDesen());
				}
			}
			// Only checked orders print, except for takeaway, where every order prints.
			if (order.isChecked() || mIsTakeaway) {
				strItemLine += PrinterUtils.setWFont(1);
				strItemLine += StringUtils.printFormatStr(StringUtils.formatv("#0.#", order.getQty()), "L",
						6, 2, false);
				strItemLine += StringUtils.printFormatStr(order.getKitdes(),
						"L", 24, 2, false)
						+ StringUtils.iif(order.getMenuguid().trim()
								.equals("OPENITEM"),
								StringUtils.DefaultCurrencyUnit()
										+ " "
										+ StringUtils.formatv(
												"#0.00",
												order.getAllprice()), "");
				// Comma-separated sauces print one per line, each indented five spaces. For
				// example, "Spicy,No onion" prints "     Spicy" and "     No onion".
				strItemLine += StringUtils.iif(StringUtils.isEmpty(order
						.getAddSauceEn()), "", "\n")
						+ "     "
						+ order.getAddSauceEn().replaceAll(",", "\n     ")
						+ StringUtils.iif(StringUtils.isEmpty(order
								.getAddSauceEn()), "", "\n");
				strItemLine += PrinterUtils.setWFont(0);
				strItemLine += PrinterUtils.setPrinterLF();
			}
		}

		String strLineEnd = "";
		strLineEnd = StringUtils.getLineStr("-", 46);
		// The footer repeats the table line and customer details after the items, so both ends of
		// the slip carry them.
		strLineEnd += "\n" + strLineTabNo + strLineName + strLineTel
				+ strLineAddress + strLineShitime;

		try {
			String strPrintData = strLine + strLineName + strLineTel
					+ strLineAddress + strLineShitime + strLineTabNo
					+ StringUtils.getLineStr("-", 46) + "\n" + strItemLine
					+ strLineEnd + "\n" + "\n" + "\n" + "\n" + "\n";
			// The whole slip, including printer control codes, is logged under "fire".
			Log.i("fire", strPrintData);
			try {
				PrinterUtils.printData(strPrintData, false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null, not an empty list, when no printer is configured. Callers must check for it.
	 */
	public List<Printer> printerInfo() {

		InformationLoginOpenHelper conPro = new InformationLoginOpenHelper(
				this.getApplicationContext());

		if (conPro.findPrinterList().size() > 0) {
			List<Printer> neAreaTables = conPro.findPrinterList();
			conPro.close();
			return neAreaTables;
		} else {
			conPro.close();
			return null;
		}
	}

	public Printer findPrinterByNumber(String number) {

		InformationLoginOpenHelper conPro = new InformationLoginOpenHelper(
				this.getApplicationContext());

		Printer printerInfo = conPro.findPrinterByNumber(number);
		conPro.close();
		return printerInfo;

	}

	/**
	 * Builds one kitchen slip per printer location. Every character of every order's location
	 * string is one location, upper-cased and kept once in first-seen order. For example, orders
	 * located "ab" and "BC" give "ABC" and three slips. If no order has a location, nothing
	 * prints.
	 */
	public void SendNetPrintKitchenDataAllLoc(String orderid, String crtel,
			java.util.List<Order> orders) {
		String strLocation = "";
		// 扫描所有印表机位置
		for (Order order : orders) {
			String location = StringUtils.ifNull(order.getLocation(), "")
					.toUpperCase();

			for (int i = 0; i < location.length(); i++) {
				String locationOne = location.substring(i, i+1).toUpperCase();

				if (!strLocation.contains(locationOne)) {
					strLocation += locationOne;
				}

			}


		}

		for (int i = 0; i < strLocation.length(); i++) {
			String locationOne = strLocation.substring(i, i+1).toUpperCase();
			SendNetPrintKitchenData(orderid, crtel, orders, locationOne);
		}

	}

	// 发送信息到打印机显示(厨房用)
	public void SendNetPrintKitchenData(String orderid, String crtel,
			java.util.List<Order> orders, String defaultLocation) {
		// The printer is looked up by location letter. With no such printer or no IP, the slip is
		// dropped silently.
		Printer printerSetting = this.findPrinterByNumber(defaultLocation);

		if (printerSetting == null
				|| StringUtils.isEmpty(printerSetting.getIp())) {
			return;
		}

		// Missing settings default to beep on and language "0". Bilingual also falls back to "0"
		// when it is empty.
		String wtBeep = StringUtils.ifNull(printerSetting.getBeep(), "1");
		String wtLang = StringUtils.ifNull(printerSetting.getLang(), "0");
		String wtI9000BFirstLang = StringUtils.iif(printerSetting.getBilingual() == null || "".equals(printerSetting.getBilingual()), "0",
				printerSetting.getBilingual());
		String wtI9000BLang = StringUtils.ifNull(printerSetting.getDefaultone(), "0");
		String wtI9000BTwoLang = StringUtils.ifNull(printerSetting.getTwo(), "0");



		Bill billmodel = new Bill();
		billmodel = this.bDb.selectOrder(orderid);
		// 取得系统现在时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		String strLine = "";
		if (billmodel.getOrdtype() != null) {
			strLine += PrinterUtils.setPrinterLF();
			strLine += PrinterUtils.SetFont("","01110");
			strLine += StringUtils
					.printFormatStr(
							"<"
									+ StringUtils
											.PrintOrderTypeLabel(
													getApplicationContext(),
													billmodel.getOrdtype())
									+ ">", "C", 46, 2, false);
			strLine += PrinterUtils.resetFont();
			strLine += PrinterUtils.setPrinterLF();
			strLine += PrinterUtils.setPrinterLF();
		}

		String strLineName = "";
		String strLineTel = "";
		String strLineAddress = "";
		String strLineShitime = "";

		if (!StringUtils.isEmpty(billmodel.getCrname())) {
			strLineName = PrinterUtils.SetFont("","01110");
			strLineName += StringUtils.printFormatStr(
					billmodel.getCrname(), "L", 18, 2, true);
		}

		if (!StringUtils.isEmpty(billmodel.getCrtel())) {
			strLineTel = PrinterUtils.SetFont("","01110");
			strLineTel += StringUtils.printFormatStr(
					StringUtils.FormatTel(billmodel.getCrtel()), "L", 28, 2,
					false);
			strLineTel += PrinterUtils.setPrinterLF();
		} else {
			if (!StringUtils.isEmpty(billmodel.getCrname())) {
				strLineName += PrinterUtils.setPrinterLF();
			}
		}

		if (!StringUtils.isEmpty(billmodel.getCraddress())) {
			strLineAddress = PrinterUtils.SetFont("","01110");
			strLineAddress += StringUtils.printFormatStr(
					billmodel.getCraddress(), "L", 36, 2, false);
			strLineAddress += PrinterUtils.setPrinterLF();
			strLineAddress += PrinterUtils.setPrinterLF();
		}

		if (billmodel.getOrdtype() != null
				&& !StringUtils.isEmpty(billmodel.getPickdelitime())) {
			String timelabel = "";

			if (billmodel.getOrdtype().equals("DELIVERY")) {
				timelabel = getString(R.string.print_bill_deliverytime);
			} else if (billmodel.getOrdtype().equals("PICKUP")) {
				timelabel = getString(R.string.print_bill_pickuptime);
			} else {
				timelabel = getString(R.string.print_bill_togotime);
			}

			strLineShitime = PrinterUtils.SetFont("","01110");
			strLineShitime += StringUtils.printFormatStr(timelabel + ": ", "L",
					8, 2, false);
			strLineShitime += StringUtils.printFormatStr(
					billmodel.getPickdelitime(), "L", 36, 2, false);
			strLineShitime += PrinterUtils.setPrinterLF();

		}
		String strLineTabNo = "";
		strLineTabNo += PrinterUtils.SetFont("","00000");
		strLineTabNo += StringUtils
				.printFormatStr(
						StringUtils.iif(
								"XX".equalsIgnoreCase(crtel),
								"",
								getString(R.string.print_bill_tableid)
										+ ": "), "L", 6, 1, false);
		strLineTabNo += PrinterUtils.SetFont("","01110");
		strLineTabNo += StringUtils.printFormatStr(
				StringUtils.iif("XX".equalsIgnoreCase(crtel), "", crtel + "  "
						+ billmodel.getGuestnum()
						+ getString(R.string.text_tab_p) + " "), "R", 16, 2,
				false);
		
		strLineTabNo += StringUtils.iif(orderid.toUpperCase().indexOf("X") > -1,
				"", StringUtils.printFormatStr("#"+StringUtils.right(orderid, 4), "R", 10, 2, false));			
		
		strLineTabNo += PrinterUtils.resetFont();
		strLineTabNo += StringUtils.printFormatStr(sdf.format(new Date()), "R",
				14, 1, false);
		strLineTabNo += PrinterUtils.setPrinterLF();

		String strLineTabNoWithPrinterLoc = "";
		strLineTabNoWithPrinterLoc += PrinterUtils.SetFont("","00000");
		strLineTabNoWithPrinterLoc += StringUtils
				.printFormatStr(
						StringUtils.iif(
								"XX".equalsIgnoreCase(crtel),
								"",
								getString(R.string.print_bill_tableid)
										+ ": "), "L", 6, 1, false);
		strLineTabNoWithPrinterLoc += PrinterUtils.SetFont("","01110");
		strLineTabNoWithPrinterLoc += StringUtils.printFormatStr(
				StringUtils.iif("XX".equalsIgnoreCase(crtel), "", crtel + "  "
						+ billmodel.getGuestnum()
						+ getString(R.string.text_tab_p) + " "), "R", 16, 2,
				false);

		strLineTabNoWithPrinterLoc += StringUtils.iif(orderid.toUpperCase().indexOf("X") > -1,
				"", StringUtils.printFormatStr("#"+StringUtils.right(orderid, 4), "R", 10, 2, false));		
		
		strLineTabNoWithPrinterLoc += PrinterUtils.resetFont();
		// Only the footer copy adds the location after the time, for example "12:30 <A>".
		strLineTabNoWithPrinterLoc += StringUtils.printFormatStr(sdf.format(new Date()) + " <"
				+ defaultLocation + ">", "R", 14, 1, false);
		strLineTabNoWithPrinterLoc += PrinterUtils.setPrinterLF();


		String strItemLine = "";
		for (Order order : orders) {
			String orderlocation = StringUtils.ifNull(order.getLocation(), "")
					.toUpperCase();
			if (StringUtils.isEmpty(order.getKitdes())
					|| order.getKitdes().contains(",")) {
				if (StringUtils.isChinese(order.getDesch())) {
					order.setKitdes(order.getDesch());
				} else {
					order.setKitdes(order.getDesen());
				}
			}

			// An order goes on this slip only if its location string contains this printer's
			// letter. The kitchen description fallback above has already run, so every order is
			// changed, not just the ones printed here.
			if (!orderlocation.contains(defaultLocation)) {
				continue;
			}

			if (order.isChecked() || mIsTakeaway) {

                // With bilingual "0", each item prints on one line, in English when defaultone is
                // "0" and in Chinese otherwise.
                if (wtI9000BFirstLang.equals("0")) {
					strItemLine += PrinterUtils.SetFont("","01110");
					strItemLine += StringUtils.printFormatStr(StringUtils.formatv("#0.#", order
									.getQty()), "L", 6, 2, false);
					strItemLine += StringUtils.printFormatStr(
							StringUtils.iif(wtI9000BLang.equals("0"),
									order.getDesen(), order.getDesch()), "L", 24, 2, false)
							+ StringUtils.iif(order.getMenuguid().trim()
									.equals("OPENITEM"),
									StringUtils.DefaultCurrencyUnit()
											+ " "
											+ StringUtils.formatv("#0.00",
													order.getAllprice()), "");
					strItemLine += StringUtils.iif(StringUtils.isEmpty(order
							.getAddSauceEn()), "", "\n")
							+ "     "
							+ order.getAddSauceEn().replaceAll(",", "\n     ")
							+ StringUtils.iif(StringUtils.isEmpty(order
									.getAddSauceEn()), "", "\n");
					strItemLine += PrinterUtils.resetFont();
					strItemLine += PrinterUtils.setPrinterLF();
					strItemLine += PrinterUtils.setPrinterLF();
				} else {
					StringBuffer sbbuffer = new StringBuffer();
					sbbuffer.append(PrinterUtils.SetFont("","01110"));
					sbbuffer.append(StringUtils.printFormatStr(StringUtils.formatv("#0.#", order
									.getQty()), "L", 6, 2, false));

					// If both language settings match, or both descriptions are equal, the kitchen
					// description prints once. Otherwise the item prints on two lines: first
					// language, then second.
					if (wtI9000BLang.equals(wtI9000BTwoLang)
							|| order.getDesen().equals(order.getDesch())) {
						sbbuffer.append(StringUtils.printFormatStr(
								order.getKitdes(), "L", 24, 2,
								false));
					} else {
						sbbuffer.append(StringUtils.printFormatStr(
								StringUtils.iif(wtI9000BLang.equals("0"), order
										.getDesen(), order.getDesch()),
								"L", 24, 2, false)
								+ PrinterUtils.setPrinterLF());

						sbbuffer.append(StringUtils.printFormatStr(
								StringUtils.iif(wtI9000BTwoLang.equals("0"),
										order.getDesen(), order.getDesch()),
								"L", 24, 2, false));
					}

					sbbuffer.append(StringUtils.iif(order.getMenuguid()
									.trim().equals("OPENITEM"),
							StringUtils.DefaultCurrencyUnit() + " "
									+ StringUtils.formatv("#0.00",
											order.getAllprice()), ""));

					sbbuffer.append(StringUtils.iif(StringUtils.isEmpty(order
							.getAddSauceEn()), "", "\n")
							+ "     "
							+ order.getAddSauceEn().replaceAll(",", "\n     ")
							+ StringUtils.iif(StringUtils.isEmpty(order
									.getAddSauceEn()), "", "\n"));
					
					sbbuffer.append(PrinterUtils.resetFont());
					sbbuffer.append(PrinterUtils.setPrinterLF());
					sbbuffer.append(PrinterUtils.setPrinterLF());

					strItemLine += sbbuffer.toString();
				}
			}
		}

		String strLineEnd = "";
		strLineEnd = StringUtils.getLineStr("-", 46);


		// The footer repeats the table line and customer details after the items, so both ends of
		// the slip carry them. This copy shows the location tag.
		strLineEnd += "\n" + strLineTabNoWithPrinterLoc + strLineName + strLineTel
				+ strLineAddress + strLineShitime + "\n";

		String strPrintData = "";
		try {
			strPrintData = strLine + strLineName + strLineTel + strLineAddress
					+ strLineShitime + strLineTabNo
					+ StringUtils.getLineStr("-", 46) + "\n" + strItemLine
					+ strLineEnd + "\n" + "\n" + "\n" + "\n" + "\n"+PrinterUtils.CutPage(""
							);
			Log.i("fire", strPrintData);
			// Send failures are only printed to the stack trace. The caller is not told and
			// nothing retries.
			try {
				// The beep is a separate send to the same IP and port, made before the slip. If
				// the slip then fails, the beep has still sounded.
				if ("1".equalsIgnoreCase(wtBeep))
					PrinterUtils.SetCommSoundBeep("", 2, printerSetting.getIp(),
							StringUtils.txtToInt(printerSetting.getPort()));

				String db_charset = "";

				// Lang "1" on a BIG5 database converts to GB2312, and lang "2" on a GB2312
				// database converts to BIG5. In every other case db_charset stays "" and the text
				// is sent unconverted.
				if ("1".equalsIgnoreCase(wtLang)
						&& "BIG5".equalsIgnoreCase(DiSettings.db_charset)) {
					strPrintData = StringUtils.BIG5toGB(strPrintData, true);
					db_charset = "GB2312";
				} else if ("2".equalsIgnoreCase(wtLang)
						&& "GB2312".equalsIgnoreCase(DiSettings.db_charset)) {
					strPrintData = StringUtils.GBtoBIG5(strPrintData, true);
					db_charset = "BIG5";
				}
				PrinterUtils.sendDataToPrinter(strPrintData, printerSetting
						.getIp(), StringUtils.txtToInt(printerSetting.getPort())
						,db_charset);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The ip argument is passed to findPrinterByNumber, so it must hold the printer number used as
	 * the lookup key.
	 */
	public void SendNetPrintReceiptData(String strData, String ip) {
		Printer printerSetting = this.findPrinterByNumber(ip);

		if (printerSetting == null || StringUtils.isEmpty(printerSetting.getIp()) ) {
			return;
		}

		String wtBeep = StringUtils.ifNull(printerSetting.getBeep(), "1");
		String wtLang = StringUtils.ifNull(printerSetting.getLang(), "0");

		try {
			if ("1".equalsIgnoreCase(wtBeep))
				PrinterUtils.SetCommSoundBeep("", 2, printerSetting.getIp(),
						StringUtils.txtToInt(printerSetting.getPort()));

			String db_charset = "";

			if ("1".equalsIgnoreCase(wtLang)
					&& "BIG5".equalsIgnoreCase(DiSettings.db_charset)) {
				strData = StringUtils.BIG5toGB(strData, true);
				db_charset = "GB2312";
			} else if ("2".equalsIgnoreCase(wtLang)
					&& "GB2312".equalsIgnoreCase(DiSettings.db_charset)) {
				strData = StringUtils.GBtoBIG5(strData, true);
				db_charset = "BIG5";
			}

			PrinterUtils.sendDataToPrinter(strData, printerSetting
					.getIp(), StringUtils.txtToInt(printerSetting.getPort()),db_charset);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the flag and any pending BackToTableActivityRun first, so the delayed return cannot
	 * fire after the screen has been left.
	 */
	void goBackPreviousActivity() {
		StationBusiness.backToTableActivityFlag = false;

		backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);

		// An empty currOrderId means no bill exists, so nothing in the bill table is touched.
		if (!StringUtils.isEmpty(currOrderId)) {
			if (mOrders.size() > 0) {
				// The bill total becomes the tax-inclusive total, rounded by AmountRoundType and
				// written with two decimals, for example 12.3 as "12.30". A bill with no orders
				// left is deleted instead.
				this.bDb.updateBillvoicePrice(currOrderId, StringUtils.formatv(
						"#0.00", StringUtils.txtToNum(StringUtils
								.roundingOff("" + totalPriceContainsTax,
										DiSettings.AmountRoundType))));
			} else {
				this.bDb.delOrderBillinvoice(currOrderId);
			}
		}

		if (!mIsTakeaway) {
			// For dine-in, a table with no orders is freed and its status cleared. More than one
			// order for the table and jobfrom marks it "MORE".
			if (mOrders.size() <= 0) {
				this.updateTablesStatus_Free(tableNo,
						StationActivity.this.getApplicationContext());
				this.tableStatus = "";
				this.updateTableStatus();
			} else {
				List<Order> orderlist = this.bDb.findOrderByTabNo(
						tableNo, Information.getInstance().getJobfrom());
				if (orderlist.size() > 1) {
					this.tableStatus = "MORE";
					this.updateTableStatus();
				}
			}
		}

		DiSettings.AllowRefreshTableStatus = 0;
		// Set before onBackPressed, so it is already true while that call runs.
		this.mIsGoBack = true;
		this.onBackPressed();
	}

	/**
	 * Offline, only mOrderToModify is zeroed and updated locally. Online, every checked order is
	 * zeroed.
	 */
	private void doDeleteNonFiredOrders() {
		if (isOfflineMode()) {
			Order order = this.mOrderToModify;
			order.setQty(0);
			updateOrderList(order);
			return ;
		}

		DiApplication.isWifiEnable();
		List<UpdateOrder> updateQuantityOrderList = new ArrayList<UpdateOrder>();
		for (Order order : mOrders) {
			if (order.isChecked()) {
				UpdateOrder updateQuantityOrder = new UpdateOrder();
				updateQuantityOrder.order = order;
				updateQuantityOrder.isLessQty = true;
				updateQuantityOrder.lessqty = 1;
				// The quantity is zeroed first, so allprice becomes 0 times price, which is 0.
				// These are the same objects held in mOrders, so the list shows zero before the
				// task runs.
				updateQuantityOrder.order.setQty(0);
				updateQuantityOrder.order.setAllprice(updateQuantityOrder.order.getQty() * order.getPrice());
				updateQuantityOrderList.add(updateQuantityOrder);
			}
		}
		UpdateMenuQtyAndPriceTask22 task = new UpdateMenuQtyAndPriceTask22();
		task.execute(updateQuantityOrderList);
	}

	/**
	 * Removes the child orders whose fatherguid equals strguid. Orders with a null or empty
	 * fatherguid are kept. The iterator's remove lets the list shrink during the walk.
	 */
	private void deledinner(String strguid){
		Iterator<Order> it=mOrders.listIterator();
		while(it.hasNext()) {
			Order m = it.next();
			if(!"".equals(StringUtils.ifNull(m.getFatherguid(),""))&& m.getFatherguid().equals(strguid)){
				Log.e("delete=",m.getDesen()+"/"+m.getFatherguid()+"size="+mOrders.size());
				it.remove();
			}
		}
	}

	/**
	 * Single-order form of doDeleteNonFiredOrders, acting on mOrderToModify only.
	 */
	private void doDeleteNonFiredOrder() {
		if (isOfflineMode()) {
			Order order = this.mOrderToModify;
			order.setQty(0);
			updateOrderList(order);

			return ;
		}

		DiApplication.isWifiEnable();
		UpdateOrder updateQuantityOrder = new UpdateOrder();
		updateQuantityOrder.order = this.mOrderToModify;
		updateQuantityOrder.isLessQty = true;
		updateQuantityOrder.lessqty = 1;
		updateQuantityOrder.order.setQty(0);
		updateQuantityOrder.order.setAllprice(updateQuantityOrder.order.getQty() * this.mOrderToModify.getPrice());
		new UpdateMenuQtyAndPriceTask().execute(updateQuantityOrder);
	}

}
