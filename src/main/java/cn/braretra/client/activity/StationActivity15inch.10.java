package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.model.Printer;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 点菜界面
 *
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
		ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
	private static List<String> list;

	private final Handler backToTableActivityHandler = new Handler(); // 超时后退出到桌台界面
	/**
	 * Read by the background billing thread, so it is volatile.
	 */
	private volatile String currOrderId = "";

	public static String payState= "1";

	private int mGuestNum = 1;
	private List<Order> mOrders = new ArrayList<Order>();
	private Bill mBill = new Bill();
	private double totalPriceContainsTax = 0;
	private boolean mGivePayinfoBill = false;
	private String mCommandStr = "", mPayby = "";
	private int SetDin = -1;
	private Order mOrderToModify;

	private ProgressDialog mProgressDialog;
	// 查找菜品
	private MenuxCatxOpenHelper mDb;
	private PopupWindow mSearchPopWindow;
	private EditText menuNumEdit;

	private DoBusinessOpenHelper bDb;

	List<Order> copyOrders = new ArrayList<Order>();

	public void GiveBillTask() {
		new Thread() {
			@Override
			public void run() {
				try {
					// 设置取整
					OrderValue orderinfo = DbService
							.getOrderNeedPayInfo(currOrderId);
					DbService.setOrderRound(currOrderId, orderinfo.totalv,
							orderinfo.roundv);

					if (DiSettings.set_blue_print == true) {
						SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(
								getApplicationContext());
						// With payment info the bill uses mode 1 with the pay method, paid and
						// change amounts; without it, mode 0 with zeros.
						if (mGivePayinfoBill) {
							setPrintDataUtils.printBill2(realOrderId, 1, mPayby,
									StringUtils.txtToNum(mBill.getNowpay()),
									StringUtils.txtToNum(mBill.getChangepay()),
									mOrders, mBill.getOrdtype(), mGuestNum
											+ "", mGivePayinfoBill);
						} else {
							setPrintDataUtils.printBill2(realOrderId, 0, "",
									0, 0, mOrders, mBill.getOrdtype(), mGuestNum
											+ "", mGivePayinfoBill);
						}
					}

					String orderId = realOrderId;
					String tableno = tableNo;

					boolean jobtype = DiSettings.Auto_Connect_Server;

					Bill billAllVO = new Bill();
					// The bill read from the database replaces the empty one.
					billAllVO = bDb.selectOrder(orderId);

					SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(
							StationActivity15inch.this);
					if (mGivePayinfoBill) {
						setPrintDataUtils.printBill(realOrderId, 1, mPayby,
								StringUtils.txtToNum(billAllVO.getNowpay()),
								StringUtils.txtToNum(billAllVO.getChangepay()),
								copyOrders, billAllVO.getOrdtype(), mGuestNum
								+ "", mGivePayinfoBill,payState);
					} else {
						setPrintDataUtils.printBill(realOrderId, 0, "", 0, 0,
								copyOrders, billAllVO.getOrdtype(), mGuestNum
								+ "", mGivePayinfoBill,payState);
					}
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String date = format.format(new Date());
					bDb.updateGetchecktimeForBillinvoice(date, orderId);

					// Check printing runs only with no Casio local printer, auto connect on and
					// network bill printing off.
					if (DiSettings.hasCasioLocalPrinter == false) {
						if (DiSettings.Auto_Connect_Server == true) {
							if (DiSettings.set_network_print_bill == false) {
								// With no printer list the table check goes through
								// printTableCheck; otherwise printTheCheck with mode "1" runs, and
								// CHARGE payments get no receipt.
								if (StringUtils.isEmpty(DiSettings
										.getString("printer_list"))) {
									if (mCommandStr.equalsIgnoreCase("PAY")) {
										if (mIsTakeaway == true
												&& DiSettings.togo_not_print_receipt == false) {
											DbService.printTableCheck(
													realOrderId, tableNo);
										}
										if (mIsTakeaway == false
												&& DiSettings.here_not_print_receipt == false) {
											DbService.printTableCheck(
													realOrderId, tableNo);
										}
										// The drawer opens only for CASH, half a second after the
										// receipt request.
										if (DiSettings.pay_open_drawer == true
												&& mPayby
												.equalsIgnoreCase("CASH")) {
											Thread.sleep(500);
											DbService.openDrawer();
										}
									} else {
										DbService.printTheCheck(realOrderId,
												tableNo, "0", "", mPayby);
									}
								} else {
									if (mCommandStr.equalsIgnoreCase("PAY")) {
										if (mIsTakeaway == true
												&& DiSettings.togo_not_print_receipt == false) {
											if (!mPayby
													.equalsIgnoreCase("CHARGE")) {
												DbService.printTheCheck(
														realOrderId, tableNo,
														"1", "", mPayby);
											}
										}
										if (mIsTakeaway == false
												&& DiSettings.here_not_print_receipt == false) {
											if (!mPayby
													.equalsIgnoreCase("CHARGE")) {
												DbService.printTheCheck(
														realOrderId, tableNo,
														"1", "", mPayby);
											}
										}
										if (DiSettings.pay_open_drawer == true
												&& mPayby
												.equalsIgnoreCase("CASH")) {
											Thread.sleep(500);
											DbService.openDrawer();
										}
									} else {
										DbService.printTheCheck(realOrderId,
												tableNo, "0", "", mPayby);
									}
								}
							}
						}
					}
					// Cleared only when printing completed; after an exception the copied orders
					// stay for the next run.
					copyOrders.clear();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bDb != null) {
						bDb.close();
					}
				}

			}
		}.start();
	}

	/**
	 * 设置取整
	 *
	 * @throws TcpException
	 */
	void setRoundOff(String barCode) throws TcpException {
		double i;
		double j;
		double x;

		// The total is cut to two decimals first, so rounding and the stored difference both work
		// on the same cent amount.
		i = StringUtils.txtToNum(StringUtils.formatv("#0.00",
				totalPriceContainsTax));
		j = StringUtils.txtToNum(StringUtils.roundingOff(i + "",
				DiSettings.AmountRoundType));

		// BigDecimal built from Double.toString keeps the subtraction exact in cents: if 12.34
		// rounds to 12.35, x is 0.01 and not a binary remainder like 0.00999….
		BigDecimal orderdb = new BigDecimal(Double.toString(i));
		BigDecimal billinfodb = new BigDecimal(Double.toString(j));
		x = billinfodb.subtract(orderdb).doubleValue();

		try {
			// A failed write of the rounding difference is only logged; the caller is never told.
			OrderDao.addOrderRound(barCode, x + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public List<Printer> printerInfo() {
		InformationLoginOpenHelper db = new InformationLoginOpenHelper(
				getApplicationContext());
		List<Printer> printerlist = null;
		List<Printer> printerInfo = db.findPrinterList();
		// With no printers this returns null, not an empty list, so callers must check for null.
		if (printerInfo.size() > 0) {
			printerlist = db.findPrinterList();
		}
		db.close();
		return printerlist;
	}

	private boolean mIsTakeaway;
	private String tableStatus;
	private String realOrderId;
	private String tableNo;
	private boolean mIsGoBack;

	void goBackPreviousActivity() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		StationBusiness.backToTableActivityFlag = false;
		// Cancels the pending timeout so it cannot send the user back to the table screen a second
		// time.
		backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);

		// An order with dishes keeps its rounded total; an order left empty has its bill record
		// deleted.
		if (!StringUtils.isEmpty(currOrderId)) {
			if (mOrders.size() > 0) {
				// 保存订单合计金额
				bDb.updateBillvoicePrice(
						currOrderId,
						StringUtils.formatv(
								"#0.00",
								StringUtils.txtToNum(StringUtils.roundingOff(
										totalPriceContainsTax + "",
										DiSettings.AmountRoundType))));
			} else {
				bDb.delOrderBillinvoice(currOrderId);
			}
		}

		if (!mIsTakeaway) {
			if (mOrders.size() > 0) {

				// The status changes to MORE only when the table holds more than one order; with
				// exactly one it is left unchanged.
				if (bDb.findOrderByTabNo(tableNo,
						Information.getInstance().getJobfrom()).size() > 1) {
					tableStatus = "MORE";
					updateTableStatus();
				}
			} else {
				// An empty dine-in table is freed locally first, then on the server.
				updateTablesStatus_Free(tableNo, getApplicationContext()); // 本地置空桌台
				tableStatus = "";
				updateTableStatus(); // 更新服务器桌台状态
			}
		}
		DiSettings.AllowRefreshTableStatus = 0; // 退回Table界面时暂时不允许刷新
		mIsGoBack = true;
		onBackPrevious();
	}
	private static String tabControl = "";

	/**
	 * 单个删除未出单的菜
	 */
	private void doDeleteNonFiredOrder() {
		if (isOfflineMode()) {
			Order order = mOrderToModify;
			// A quantity of zero marks the dish as deleted; the line total becomes 0 times the
			// price.
			order.setQty(0.0D);
			updateOrderList(order);
		}
		else {
			final boolean online = DiApplication.isWifiEnable();

			Order order = mOrderToModify;
			UpdateOrder updataParam = new UpdateOrder();

			updataParam.order = order;
			updataParam.isLessQty = true;
			updataParam.lessqty = 1.0D;
			updataParam.order.setQty(0.0);
			updataParam.order
					.setAllprice(updataParam.order.getQty() * order.getPrice());

			new UpdateMenuQtyAndPriceTask().execute(new UpdateOrder[] { updataParam });
		}
	}

	/**
	 * 删除一组未出单的菜(不定项选择)
	 */
	private void doDeleteNonFiredOrders() {
		if (isOfflineMode()) {
			Order order = mOrderToModify;
			order.setQty(0.0D);
			updateOrderList(order);
		} else {
			final boolean online = DiApplication.isWifiEnable();

			List<UpdateOrder> updataParamList = new ArrayList<UpdateOrder>();
			// Only checked dishes are sent, all in one batch.
			for (Order order : mOrders) {
				if (order.isChecked()) {
					UpdateOrder updataParam = new UpdateOrder();
					updataParam.order = order;
					updataParam.isLessQty = true;
					updataParam.lessqty = 1.0D;
					updataParam.order.setQty(0.0);
					updataParam.order.setAllprice(updataParam.order.getQty()
							* order.getPrice());
					updataParamList.add(updataParam);
				}
			}

			new UpdateMenuQtyAndPriceTask22().execute(updataParamList);
		}
	}

	private void deledinner(String guid, int num) {
		int counnum = 0;
		for (int i = 0; i < mOrders.size(); i++) {
			if ("".equals(StringUtils.ifNull(mOrders.get(i).getFatherguid(), ""))) {
				continue;
			}
			if (mOrders.get(i).getFatherguid().equals(guid)) {
				counnum++;
			} else {
				continue;
			}
		}
		// Removes counnum-1 rows at index num, so the rows sharing this guid must sit together
		// from num on; 3 children remove 2 rows.
		for (int i = 0; i < counnum - 1; i++) {
			mOrders.remove(num);
		}
		this.SetDin = 0;
	}

	/**
	 * 未出单的菜品追加输入口味备注
	 */
	private void doTypeinSauce(String inputSauce) {
		final Order order = mOrderToModify;

		Sauce sauce = new Sauce();
		sauce.setSauceen(inputSauce);
		sauce.setSaucech(inputSauce);

		if (isOfflineMode()) {
			updateOrderList(order);
		} else {
			// When dishes are checked, the sauce goes to every checked dish instead of the one
			// chosen.
			if (checkOrdersBox() > 0) {
				for (Order orderInfo : mOrders) {
					if (orderInfo.isChecked()) {
						orderInfo.getSauces().add(sauce);
					}
				}
				new ModifySauceTaskAll().execute("");
			} else {
				order.getSauces().add(sauce);
				updateOrderList(order);
				new ModifySauceTask().execute(order);
			}
		}
	}

	private void searchMenux() {
		View view = mSearchPopWindow.getContentView();

		EditText inputSearchKeyword = (EditText) view
				.findViewById(R.id.input_search_keyword);
		String key = inputSearchKeyword.getText().toString().trim();

		mSearchPopWindow.dismiss();

		// An empty keyword only closes the popup.
		if (StringUtils.isEmpty(key)) {
			return;
		}

		List<Menux> results = searchMenuxForKeyword(key, tabControl);

		// The menu box and category highlight change only when something was found.
		if (results.size() > 0) {
			previousSelectedCatx
					.setBackgroundResource(R.drawable.catx_btn_0_normol);
			updateMenuBox(results);
		}
	}

	/**
	 * 根据关键字查找菜品
	 */
	private List<Menux> searchMenuxForKeyword(String key, String jobtype) {
		List<Menux> results = new ArrayList<Menux>();
		results = mDb.findByJianpin(key, jobtype);

		if (key.length() > 2) {
			results.addAll(mDb.findOnlyLikeJianpin(key, key, jobtype));
		} else if (key.length() == 1) {
			results.addAll(mDb.findByJianpin(key + "0", jobtype));
			List<Menux> resultstemp = mDb.findLikeJianpin(key, jobtype);
			int len = resultstemp.size();
			int b = 0;
			int[] a = new int[len];
			for (int i = 0; i < resultstemp.size(); i++) {
				for (Menux m : results) {
					if (m.getMenuguid().equals(resultstemp.get(i).getMenuguid())) {
						a[i] = 1;
					}
				}
			}
			for (int i = 0; i < len; i++) {
				if (a[i] == 1) {
					// Each earlier removal shifts later items left, so the index is reduced by b;
					// with marks [1,0,1], index 0 goes first, then index 2-1=1.
					resultstemp.remove(i - b);
					b++;
				}
			}
			results.addAll(resultstemp);
		}
		if (key.length() == 2) {
			String keynew = key.charAt(0) + "0" + key.charAt(1);
			results.addAll(mDb.findOnlyLikeJianpin2(key.charAt(0) + "",
					key.charAt(1) + "", jobtype));
		}

		StringUtils.isName(key);
		results.addAll(searchForName(key));
		results.addAll(mDb.findByPinyin(key, jobtype));
		results.addAll(mDb.findLikePinyin(key, jobtype));
		mDb.close();

		return results;
	}

	/**
	 * 只能通过中文或者英文名称来查找
	 */
	private List<Menux> searchForName(String key) {
		// Chinese names are searched only when no English name matches.
		List<Menux> results = mDb.findLikeBoxeng(key, tabControl);
		if (results.size() < 1) {
			results.addAll(mDb.findLikeBoxchn(key, tabControl));
		}
		mDb.close();
		return results;
	}

	private View previousSelectedCatx;

	private static String menuNum = "";

	private void showSearchMenu() {
		menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);
		menuNumEdit.setText(menuNum);
	}
}
