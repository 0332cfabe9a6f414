package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.view.View;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StationActivity extends BasePayActivity
        implements View.OnClickListener, SensorEventListener {

	private DoBusinessOpenHelper bDb;
	private CustomerOpenHelper customerDb;
	private int mGuestNum = 1;
	private boolean mIsTakeaway;
	private List<Order> mOrders = new ArrayList<>();
	private String payState = "1";


	/** 打印账单：店铺信息、付款状态、顾客信息、明细、合计、付款信息，以及可选的 EAN13 条形码。 */
	void SendPrintOrderData(String billid, String tableid, int isPayed, String paystate, double total, double changedue) {
		if (payState.equals("0")) {
			payState = "1";
			return;
		}
		String set_bcode = billid;
		List<Order> tmpt = new ArrayList<Order>();
		Bill binfo = new Bill();

		if (DiSettings.Auto_Connect_Server) {
			binfo = bDb.selectOrder(billid);
		} else {
			binfo = bDb.selectOrder(billid);
		}

		if (!"DELIVERY".equalsIgnoreCase(binfo.getOrdtype())) {
			binfo.setDeliveryfee("");
		}

		String mCompanyinfo = "";
		if (!StringUtils.isEmpty(DiSettings.getInfo("company")))
			mCompanyinfo += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(DiSettings
					.getInfo("company").trim(), "C", 46, 2, false)
					+ PrinterUtils.setPrinterLF();
		mCompanyinfo += PrinterUtils.setWFont(0)
				+ (StringUtils.isEmpty(DiSettings.getInfo("address")) ? ""
				: StringUtils.printFormatStr(DiSettings
				.getInfo("address").trim(), "C", 46, 1,
				false)
				+ "\n")
				+ (StringUtils.isEmpty(DiSettings.getInfo("phone")) ? ""
				: StringUtils.printFormatStr(DiSettings
				.getInfo("phone").trim(), "C", 46, 1,
				false)
				+ "\n")
				+ (StringUtils.isEmpty(DiSettings.getInfo("fax")) ? ""
				: StringUtils.printFormatStr(DiSettings.getInfo("fax")
				.trim(), "C", 46, 1, false)
				+ "\n");

		mCompanyinfo += "\n";
		String mPaidState = "";
		if (isPayed == 0) {
			mPaidState = "";
		} else if (isPayed == 1) {
			mPaidState = "***" + getString(R.string.print_bill_paid) + "***";

		}
		if (!StringUtils.isEmpty(mPaidState))
			mCompanyinfo += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(mPaidState, "C", 46, 2,
					false) + PrinterUtils.setPrinterLF()
					+ PrinterUtils.setWFont(0);
		if (binfo.getOrdtype() != null && (binfo.getOrdtype().equals("TOGO") || binfo.getOrdtype().equals("DELIVERY"))) {
			mCompanyinfo += PrinterUtils.setWFont(1)
					+ StringUtils
					.printFormatStr(
							"<"
									+ StringUtils.PrintOrderTypeLabel(getApplicationContext(), binfo.getOrdtype()) + ">",
							"C", 46, 2, false) + PrinterUtils.setWFont(0)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setPrinterLF();
		}

		String crinfo = "";
		if (!StringUtils.isEmpty(binfo.getCrname())) {
			crinfo += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(binfo.getCrname(), "L", 18,
					2, true);
		}
		if (!StringUtils.isEmpty(binfo.getCrtel())) {
			crinfo += PrinterUtils.setWFont(1)
					+ StringUtils
					.printFormatStr(
							StringUtils.FormatTel(binfo.getCrtel()),
							"L", 28, 2, false) + PrinterUtils.setPrinterLF();
		} else {
			if (!StringUtils.isEmpty(binfo.getCrname())) {
				crinfo += PrinterUtils.setPrinterLF();
			}
		}


		if (!StringUtils.isEmpty(binfo.getCraddress())) {
			crinfo += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr(binfo.getCraddress(), "L",
					36, 2, false) + PrinterUtils.setWFont(0)
					+ PrinterUtils.setPrinterLF()
					+ PrinterUtils.setPrinterLF();
		}

		String timeinfo = "";
		if (binfo.getOrdtype() != null && !StringUtils.isEmpty(binfo.getPickdelitime())) {
			String label_time = binfo.getOrdtype().equals("DELIVERY") ? getString(R.string.print_bill_deliverytime) : binfo.getOrdtype().equals("PICKUP") ? getString(R.string.print_bill_pickuptime) : getString(R.string.print_bill_togotime);
			timeinfo = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(label_time + ": ", "L", 8, 2, false);
			timeinfo += StringUtils.printFormatStr(binfo.getPickdelitime(), "L", 36, 2, false)
					+ PrinterUtils.setPrinterLF();
		}

		String showtableid = "";
		showtableid += StringUtils
				.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableid), "", getString(R.string.print_bill_tableid) + ":"), "L", 6, 1,
						false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils
				.printFormatStr(
						StringUtils.iif("XX".equalsIgnoreCase(tableid),
								StringUtils.PrintOrderTypeLabel(getApplicationContext(), binfo.getOrdtype()), tableid), "L", 20, 2,
						false)
				+ PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr(
				StringUtils.iif(mIsTakeaway ? true : false, "", getString(R.string.print_bill_guest) + ":"
						+ mGuestNum), "L", 10, 1, false)
				+ PrinterUtils.setWFont(1)
				+ StringUtils
				.printFormatStr("#"
						+ StringUtils.right(
						set_bcode, 4),
						"R", 10, 2, false)
				+ PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();

		String lineStr = StringUtils.getLineStr("-", 46)
				+ PrinterUtils.setPrinterLF();
		String info = StringUtils.printFormatStr(getString(R.string.print_bill_item_qty), "L", 3 + 2,
				1, false)
				+ StringUtils.printFormatStr(getString(R.string.print_bill_item_name), "L", 30,
				1, false)
				+ StringUtils.printFormatStr(getString(R.string.print_bill_item_allprice), "R", 9 + 2,
				1, false) + PrinterUtils.setPrinterLF();

		// totl：计税金额；st：全部明细金额
		double totl = 0, st = 0;

		String orderbody = "";
		for (Order oi : mOrders) {
			double iallprice = oi.getAllprice();
			if(DiSettings.set_print_price_equal_zero){
				if (iallprice == 0) continue;
			}
			String namestr = "";
			if (DiSettings.set_langs) {
				if (oi.prefEn().equals(oi.prefCh())) {
					namestr = StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.#", oi.getQty()),
									"L", 3 + 2, 1, false)
							+ StringUtils.printFormatStr(DiApplication.prefOrderName(oi), "L", 30, 1, true)
							+ StringUtils.iif((iallprice == 0) ? true : false,
							"",
							StringUtils.right(
									StringUtils.getSpace(10)
											+ StringUtils.formatv(
											"#0.00",
											iallprice)
									, 9 + 2))
							+ StringUtils.iif(
							oi.getDiscprice() > 0 ? true : false,
							PrinterUtils.setPrinterLF()
									+ StringUtils
									.printFormatStr(
											Math.floor(oi.getDiscprice() / oi.getPrice()) + "/OFF -" + oi.getDiscprice(), "R", 30, 1, false), "") + PrinterUtils.setPrinterLF();
				} else {
					namestr = StringUtils
							.printFormatStr(
									StringUtils.formatv("#0.#", oi.getQty()),
									"L", 3 + 2, 1, false)
							+ StringUtils.printFormatStr(oi.getDesen(),
							"L", 30, 1, true)
							+ StringUtils.iif((iallprice == 0) ? true : false, "", StringUtils.right(
							StringUtils.getSpace(10) + StringUtils.formatv("#0.00", iallprice), 9 + 2))
							+ StringUtils.iif(StringUtils.printFormatStr(oi.getDesch(), "L", 30, 1, false).equals("") ? true : false, "",
							StringUtils.printFormatStr("", "L", 3 + 2, 1, false)
									+ StringUtils.printFormatStr(oi.getDesch(), "L", 30, 1, false))
							+ StringUtils.iif(
							oi.getDiscprice() > 0 ? true : false,
							PrinterUtils.setPrinterLF()
									+ StringUtils
									.printFormatStr(
											Math.floor(oi.getDiscprice() / oi.getPrice()) + "/OFF -" + oi.getDiscprice(), "R", 30, 1, false), "") + PrinterUtils.setPrinterLF();
				}
			} else {
				namestr = StringUtils
						.printFormatStr(
								StringUtils.formatv("#0.#", oi.getQty()),
								"L", 3 + 2, 1, false)
						+ StringUtils.printFormatStr(DiApplication.prefOrderName(oi), "L", 30, 1, true)
						+ StringUtils.iif((iallprice == 0) ? true : false,
						"",
						StringUtils.right(
								StringUtils.getSpace(10)
										+ StringUtils.formatv(
										"#0.00",
										iallprice)
								, 9 + 2))
						+ StringUtils.iif(
						oi.getDiscprice() > 0 ? true : false,
						PrinterUtils.setPrinterLF()
								+ StringUtils
								.printFormatStr(
										Math.floor(oi.getDiscprice() / oi.getPrice()) + "/OFF -" + oi.getDiscprice(), "R", 30, 1, false), "") + PrinterUtils.setPrinterLF();
			}
			if (!"0".equals(DiSettings.getInfo("discaftertax"))
					|| StringUtils.txtToNum(StringUtils.ifNull(oi.getDiscprice() + "", "0")) > 0
					|| !StringUtils.ifNull(oi.getCode(), "").equals("discount")) {
				totl += iallprice;
			}

			orderbody += namestr;
			st += iallprice;
		}

		String ctt = Information.getInstance().getTaxrate();
		String totlstr = "";
		double newtaxedtotl = 0;
		String showtax = StringUtils.formatv("#0.00", totl
				* StringUtils.txtToNum(ctt) * 0.01);
		String showtaxv = showtax + "";
		for (int i = 0; i < mOrders.size(); i++) {
			newtaxedtotl += mOrders.get(i).getPrice()
					+ mOrders.get(i).getPrice()
					* StringUtils.txtToNum(ctt) * 0.01;
		}
		if (binfo.getHasTax() == 1) { // 含税的打印处理
			if (StringUtils.txtToNum(binfo.getDeliveryfee()) == 0) { //无送餐费
				totlstr = StringUtils.iif(st == st
								+ StringUtils.txtToNum(showtaxv), "",
						StringUtils.printFormatStr(getString(R.string.print_bill_subtotal) + ":", "R", 24 + 2, 1,
								false)
								+ StringUtils
								.printFormatStr(
										StringUtils
												.formatv("#0.00", st),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(
						showtaxv.equals("0.00") ? true : false, "",
						StringUtils.printFormatStr(getString(R.string.print_bill_tax) + "("
										+ ctt + "%):", "R", 24 + 2, 1,
										false)
										+ StringUtils
										.printFormatStr(
												showtaxv,
												"R", 20, 1, false)
										+ PrinterUtils
										.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.iif(
						StringUtils.txtToNum(binfo.getDeliveryfee()) == 0 ? true : false,
						"",
						StringUtils.printFormatStr(getString(R.string.print_bill_deliveryfee) + ":", "R", 24 + 2, 2,
								false)
								+ StringUtils
								.printFormatStr(
										""
												+ StringUtils
												.txtToNum(binfo.getDeliveryfee()),
										"R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(getString(R.string.print_bill_total) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils.printFormatStr(StringUtils
										.roundingOff(StringUtils.formatv("#0.00",
														st
														+ StringUtils
														.txtToNum(showtaxv)
														+ StringUtils
														.txtToNum(binfo.getDeliveryfee())), DiSettings.AmountRoundType),
								"R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			} else { //有送餐费
				totlstr = StringUtils.iif(st == st
								+ StringUtils.txtToNum(showtaxv), "",
						StringUtils.printFormatStr(getString(R.string.print_bill_subtotal) + ":", "R", 24 + 2, 1,
								false)
								+ StringUtils
								.printFormatStr(
										StringUtils
												.formatv("#0.00", st),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.iif(
						showtaxv.equals("0.00") ? true : false, "",
						StringUtils.printFormatStr(getString(R.string.print_bill_tax) + "("
										+ ctt + "%):", "R", 24 + 2, 1,
										false)
										+ StringUtils
										.printFormatStr(
												showtaxv,
												"R", 20, 1, false)
										+ PrinterUtils
										.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(getString(R.string.print_bill_salestotal) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils
						.printFormatStr(
								StringUtils
										.formatv("#0.00", newtaxedtotl),
								"R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.iif(
						StringUtils.txtToNum(binfo.getDeliveryfee()) == 0 ? true : false,
						"",
						StringUtils.printFormatStr(getString(R.string.print_bill_deliveryfee) + ":", "R", 24 + 2, 2,
								false)
								+ StringUtils
								.printFormatStr(
										""
												+ StringUtils
												.txtToNum(binfo.getDeliveryfee()),
										"R", 20, 2, false)
								+ PrinterUtils.setPrinterLF())
						+ StringUtils.printFormatStr(getString(R.string.print_bill_total) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils.printFormatStr(
										StringUtils.roundingOff(StringUtils.formatv("#0.00",
																	st
																	+ StringUtils
																	.txtToNum(showtaxv)
																	+ StringUtils
																	.txtToNum(binfo.getDeliveryfee())), DiSettings.AmountRoundType),
										"R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			}
		} else {  //未含税的打印处理
			if (StringUtils.txtToNum(binfo.getDeliveryfee()) == 0) { //无送餐费
				totlstr = StringUtils.iif(st == st
								+ StringUtils.txtToNum("0.00"), "",
						StringUtils.printFormatStr(getString(R.string.print_bill_subtotal) + ":", "R", 24 + 2, 1,
								false)
								+ StringUtils
								.printFormatStr(
										StringUtils
												.formatv("#0.00", st),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(getString(R.string.print_bill_total) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils
						.printFormatStr(
								StringUtils.roundingOff(StringUtils.formatv(
												"#0.00", st
														+ StringUtils
														.txtToNum("0.00")), DiSettings.AmountRoundType),
								"R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			} else { //有送餐费
				totlstr = StringUtils.iif(st == st
								+ StringUtils.txtToNum("0.00"), "",
						StringUtils.printFormatStr(getString(R.string.print_bill_subtotal) + ":", "R", 24 + 2, 1,
								false)
								+ StringUtils
								.printFormatStr(
										StringUtils
												.formatv("#0.00", st),
										"R", 20, 1, false)
								+ PrinterUtils.setPrinterLF())
						+ PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr(getString(R.string.print_bill_salestotal) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils
						.printFormatStr(
								StringUtils
										.formatv("#0.00", newtaxedtotl),
								"R", 20, 2, false)
						+ StringUtils.printFormatStr(getString(R.string.print_bill_total) + ":", "R", 24 + 2, 2,
								false)
						+ StringUtils
						.printFormatStr(
								StringUtils
										.roundingOff(
												StringUtils
														.formatv(
																"#0.00",
																st
																		+ StringUtils
																		.txtToNum("0.00")), DiSettings.AmountRoundType),
								"R", 20, 2, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setWFont(0);
			}

		}

		String payinfo = "";
		if (isPayed > 0) {
			payinfo += StringUtils.printFormatStr(
					StringUtils.PrintPaybyLabel(getApplicationContext(), paystate, 1) + ":", "R", 24 + 2, 1,
					false)
					+ StringUtils
					.printFormatStr(
							StringUtils.formatv("#0.00", total),
							"R", 20, 1, false) + PrinterUtils.setPrinterLF();
			if (paystate.equalsIgnoreCase("CASH") && changedue > 0) {
				payinfo += StringUtils.printFormatStr(getString(R.string.print_bill_change) + ":", "R",
						24 + 2, 1, false)
						+ StringUtils.printFormatStr(
						StringUtils.formatv("#0.00", changedue), "R",
						20, 1, false) + PrinterUtils.setPrinterLF();
			}
		}
		String creditinfo = "";
		if (binfo.getOrdtype() != null && binfo.getOrdtype().toUpperCase().equals("DELIVERY")) {
			Customer ccc = new Customer();
			ccc = customerDb.findCustomerByIdnumber(binfo.getCrtel());
			if (!"".equals(StringUtils.ifNull(
					ccc.getCreditcard() , "")
			)) {
				creditinfo += StringUtils.printFormatStr(getString(R.string.credit_dialog_car) + ": ", "L",
						1, 16, false)
						+ StringUtils.printFormatStr(ccc.getCreditcard(), "L",
						30, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr(getString(R.string.credit_dialog_expire) + ": ", "L", 1,
						16, false)
						+ StringUtils.printFormatStr(ccc.getCreditexpire(),
						"L", 30, 1, false) + PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr(getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16,
						false)
						+ StringUtils.printFormatStr(ccc.getCreditcvv(), "L",
						30, 1, false) + PrinterUtils.setPrinterLF();
			}

		}
		Login loguser = DiApplication.getLogin();
		String servername = "";
		if (loguser != null) {
			servername = loguser.userid;
		}

		String extra = "\n" + getString(R.string.print_bill_server) + ":" + servername + "   "
				+ new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())
				+ "\n" + "\n"
				+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1,
				false) + "\n" + "\n" + "\n" + "\n" + "\n";

		try {
			String print_res = mCompanyinfo + // business info, paid state, order type
					crinfo + timeinfo + // customer, address and time info
					showtableid + // header
					lineStr + info + // item qty price
					orderbody + // ordered list
					lineStr + // line
					totlstr + payinfo + creditinfo;
			try {
				PrinterUtils.printData(print_res, false, false);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (DiSettings.set_print_barcode) {
				String strogdata = StringUtils.ean13(set_bcode);
				Log.i("asd", strogdata);
				try {
					PrinterUtils.printData(strogdata, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!DiSettings.hasCasioLocalPrinter) {
				extra += PrinterUtils.CutPage("");
			}
			Log.i("asd", extra);
			try {
				PrinterUtils.printData(extra, false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
