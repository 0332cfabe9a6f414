package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品项目面板
 */
public class StationActivity15inch extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {
	private static List<String> list;
	public static List<Order> diffDisplayOrders = new ArrayList<Order>();
	private static String tabControl = "";
	
	public static boolean isEditMenuxNow = false;
	private boolean isSign = false;
	private volatile String currOrderId = "";// 当前订单id
	private String floorNum;// 当前楼层
	private String tableNo;// 当前桌位
	private String tableStatus;
	private FloorTableOpenHelper fTabledb;
	private DoBusinessOpenHelper bDb;
	private String billId = null;
	private String billtype = null;
	private double billTaxPrice = 0;
	private MenuxCatxOpenHelper mDb;
	private ViewFlipper mCatxFlipper;
	private CheckBox mChooseAllCheckbox;
	private Button mFireOrderButton; // 下单按钮
	private Button btn_setNonOrAddTax;
	private TextView mLabelPayTTL;// 应付标签
	private TextView mLabelPayCASH;// 现金标签和已付
	private TextView label_OrdId;// 单号
	private TextView mLabel_tel;
	private TextView mLabel_name;
	private TextView mLabel_address;
	private Bill billFee;
	private int mGuestNum = 1;// 人数
	private String billListState = "";// 订单详单列表可操作状态（修改和审核）
	// 外卖
	private boolean mIsTakeaway;
	private List<Order> mOrders = new ArrayList<Order>();
	private boolean currTableHasOtherOrderId;


	private Bill mBill = new Bill();
	private double totalPriceContainsTax = 0.0;// 总价格
	private double totalItemQty = 0.0;// 总数量
	private double mPaied = 0.0;// 已付现金
	private double totalPrice = 0.0;
	private boolean mIsOrderListEmpty = false;
	private boolean newBill = false;
	private String model = Build.MODEL;
	private ProgressDialog mProgressDialog;
	//外卖
	private boolean orderType = false;
	private int backToTableActivityTime = 0;
	private final Handler backToTableActivityHandler = new Handler();

	private boolean mUsbRegistered = false;
	
		private UsbDeviceReceiver mUsbReceiver;
		private View previousSelectedCatx;
		private String previousCatxId;

		@Override
		protected void onResume() {
			super.onResume();
			if (StationBusiness.backToTableActivityFlag) {
				StationBusiness.backToTableActivityStart = true;
				backToTableActivityTime = 0;
				// The counter restarts at 0 on every resume, and the first tick runs one second
				// later.
				backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
			}
				
	}

		@Override
		protected void onPause() {
			if (StationBusiness.backToTableActivityFlag) {
				StationBusiness.backToTableActivityStart = false;
				// Removing the callback stops the one-second ticks while the screen is not in
				// front.
				backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
			}
			super.onPause();
		}
	@Override
	protected void onStop() {
		if (StationBusiness.backToTableActivityFlag) 
				StationBusiness.backToTableActivityStart = false;

		super.onStop();
		EventBus.getDefault().unregister(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A fresh list drops the alias to this screen's mOrders, which was made when the summary
		// label was updated.
		diffDisplayOrders = new ArrayList<Order>();
		isEditMenuxNow = false;
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		// The table lock is released only for dine-in tables when the auto-connect setting is on.
		if (DiSettings.Auto_Connect_Server && !mIsTakeaway) {
			new FreeLockTableTask().execute(tableNo);
			
		}

		StationBusiness.backToTableActivityFlag = false;
		backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
		
		if (model.equalsIgnoreCase("SU MID")||model.equalsIgnoreCase("SU MID")||model.toLowerCase().contains("SU MID")) {
			PrinterUtils.kexian("0.00");
		}
		// unregisterReceiver throws if the receiver is not registered, so the flag guards it.
		if (mUsbRegistered) {
			unregisterReceiver(mUsbReceiver);
			mUsbRegistered = false;
		}
		if (mDb != null) {
			mDb.close();
		}

		if (bDb != null) {
			bDb.close();
		}

		if (fTabledb != null) {
			fTabledb.close();
		}
		
		if (isOfflineMode()) {
			DiApplication.saveOrders(floorNum, tableNo,
					mOrders);
		}
		if (mIsSupportOffline) {
			// save orders of current table in offline mode
			DiApplication.saveOrders(floorNum, tableNo,
					mOrders);
		}
	
		}


	@Override
	public void onSaveInstanceState(android.os.Bundle outState,
			android.os.PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	/**
	 * when order is cleared, update the table status
	 */
	private void updateTablesStatus_Free(String tabno, Context context) {
		fTabledb.updateTablesStatus(tabno, "");
	}

	private void updateTablesStatus_Order(String tabno, Context context) {
		List<Bill> lb = bDb.findOrderByTabNo(
				tabno, Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabno, "ORDER");
		// "MORE" replaces the status just written whenever the table holds more than one bill, so
		// the write order matters.
		if (lb.size() > 1) {
			fTabledb.updateTablesStatus(tabno, "MORE");
		}
	}

	private void updateTablesStatus_partfire(String tabno, Context context) {
		List<Bill> lb = bDb.findOrderByTabNo(tabno, Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabno, "SENT_PART");
		if (lb.size() > 1) {
			fTabledb.updateTablesStatus(tabno, "MORE");
		}
	}

	private void updateTablesStatus_fireall(String tabno, Context context) {
		List<Bill> lb = bDb.findOrderByTabNo(
				tabno, Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabno, "SENT_ALL");
		if (lb.size() > 1) {
			fTabledb.updateTablesStatus(tabno, "MORE");
		}
	}

	private void updateTablesStatus_getcheck(String tabno, Context context) {
		List<Bill> lb = bDb.findOrderByTabNo(
				tabno, Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabno, "GETCHECK");
		if (lb.size() > 1) {
			fTabledb.updateTablesStatus(tabno, "MORE");
		}
	}

	private void updateTablesStatus_paid(String tabno, Context context) {
		List<Bill> lb = bDb.findOrderByTabNo(
				tabno, Information.getInstance().getJobfrom());
		// PAID is kept only when no bill remains for the table. Even one remaining bill gives
		// MORE.
		if (lb.size() == 0) {
			fTabledb.updateTablesStatus(tabno, "PAID");
		} else {
			fTabledb.updateTablesStatus(tabno, "MORE");
		}
	}

	/**
	 * 初始化参数和上下文，并加载订单
	 */
	private void init() {
		Intent startingIntent = getIntent();
		tableNo = startingIntent.getStringExtra("tabid");
		tabControl = startingIntent.getStringExtra("tabcontrol");
		// The literal text "null" is treated as no table control.
		if ("null".equals(tabControl)) {
			tabControl = "";
		}
		billListState = startingIntent.getStringExtra("billListState");
		// When no floor id is passed, it is looked up from the table id.
		floorNum = StringUtils.ifNull(
				startingIntent.getStringExtra("floorId"),
				TableDao.getFloorIdByTableId(
						getApplicationContext(), tableNo));
		tableStatus = StringUtils.ifNull(
				startingIntent.getStringExtra("tabStatus"), "");
		billId = StringUtils.ifNull(startingIntent.getStringExtra("billId"),
				"");
		// The bill id is the default order id. Edit mode replaces it with "ordnumid".
		currOrderId = billId;
		mIsTakeaway = startingIntent.getBooleanExtra("takeaway", false);
		orderType = startingIntent.getBooleanExtra("delivery", false);
		newBill = startingIntent.getBooleanExtra("newBill", false);
		billtype = startingIntent.getStringExtra("ordtype");
		// Table "XX" is always handled as a takeaway.
		if ("XX".equalsIgnoreCase(tableNo)) {
			mIsTakeaway = true;
		}
		currTableHasOtherOrderId = false;
		if ("EDITORDER".equals(startingIntent.getStringExtra("intentMod"))) {
			// 当intentMod为EDITORDER,时订单点击修改按钮
			currOrderId = StringUtils.ifNull(
					startingIntent.getStringExtra("ordnumid"), "");
			String tempId = bDb
					.findOrderIdByTabNo(tableNo, DiSettings.getString("jobfrom"));
			// This is true when the table's stored order id differs from the one being edited, or
			// when the table has no stored id.
			currTableHasOtherOrderId = (!tempId
					.equalsIgnoreCase(currOrderId) || StringUtils
					.isEmpty(tempId));
		}
		{
			// 加载BILL表订单信息
			billFee = bDb.selectOrder(currOrderId);
		}

		// Views must exist before initOrderList, which sets the tax button colour and the labels.
		initMetrics();
		initViews();
		initEventListener();
		initCatxlist(); 

		boolean isComeFromSetting = startingIntent.getBooleanExtra(
				"isComeFromSetting", false); 
		// Coming from settings skips loading orders and opens menu editing instead.
		if (!isComeFromSetting) { 
			initOrderList();  
		}

		// 外卖
		if (orderType) {
			openDelivery();
		}
		if (isComeFromSetting) {
			intoEditDishModel();
			// 如果是从其他页面跳转
			findViewById(R.id.edit_menux_btn_close).setVisibility(View.INVISIBLE);
		}
		isSign = false;
	}

	/**
	 * 展示progress
	 * 
	 * @param title
	 * @param message
	 */

	@SuppressWarnings("deprecation")
	private void showProgressDialog(String title, String message) {
		// Avoid random crash
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);

		mProgressDialog.show();

	}

	/**
	 * 展示progress
	 * 
	 * @param title
	 * @param message
	 */

	@SuppressWarnings("deprecation")
	private void showHorizontalProgressDialog(String title, String message) {
		// Avoid random crash
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(0);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 横向
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		// A dialog cannot be shown for an activity that is already finishing.
		if (!isFinishing()) {
			mProgressDialog.show();
		}
	}
	
	private void initOrderList() {
		mBill.setHasTax(1);
		btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 255));
		// A takeaway with no order id has nothing to load. Only the summary is reset and the list
		// is marked empty.
		if (mIsTakeaway && "".equalsIgnoreCase(currOrderId)) {
			// 1.外卖且订单id为空时
			initForTakeaway();
			return;
		} else {
			// 2.订单已有id时
			mOrders.clear();
		}

		// Load order data from caches
		DiApplication.getOrders(floorNum, tableNo);
		List<Order> orders = null;
		// 设定GUEST NUM
		mGuestNum = lookForGuestNum(orders);
		updateGuestNumLabel();
		// 加载PENDING 和已付订单
		initOrderListWithOfflineData(orders);

		// In offline mode only cached orders are shown, and nothing is fetched from the server.
		if (isOfflineMode()) {//是离线的，不读取operation里订单数
			return;
		} 
		// A cached order still marked isTmp stops the server query, so only the cached list is
		// shown.
		if (existsTmpOrder(orders)) {
			return;
		}
		// 联网状态，后台查询桌位订单
		DiApplication.isWifiEnable();
		Intent i = getIntent();
		boolean isGuest = i.getBooleanExtra("guestself", false);
		if (isGuest) {
			// 顾客点餐获取桌位订单
			currOrderId = i.getStringExtra("currOrderId");
			new GuestOrderListTask().execute(currOrderId, floorNum, tableNo);
		} else {
			// show progress dialog
			showSpinnerFragmentDialog(R.string.title_wait,
					getString(R.string.msg_loading_order_data));

			new PopulateOrderListTask().execute(currOrderId, floorNum,
					tableNo);
		}
	}

	private void initForTakeaway() {
		updateTableOrderSummaryLabel();
		mIsOrderListEmpty = true;
	}

	/**
	 * 初始化画面订单信息
	 * 
	 * @param orders
	 */
	private void initOrderListWithOfflineData(List<Order> orders) {
		// Cached orders are added to mOrders. With none, the list is only marked empty.
		if (orders == null || orders.size() < 1) {
			// No order exists in caches
			initFireBillButton();
			initMenubox();
		} else {
			mOrders.addAll(orders);
			initFireBillButton();
			updateOrderList();
		}
	}
	
	/**
	 * 检查订单
	 * 
	 * @param orders
	 */
	private boolean existsTmpOrder(List<Order> orders) {
		// A null or empty list counts as having no temporary order.
		if (orders == null) {
			return false;
		}
		if (orders.size() < 1) {
			return false;
		}
		boolean ret = false;
		for (Order or : orders) {
			if (or.isTmp) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	private void updateLabelPayCASH() {
		mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
		updateTableOrderSummaryLabel();

	}

	public void updateTableOrderSummaryLabel() {
		int totalOrderQty = mOrders.size();
		// From here the static list and mOrders are the same object, so changes to either show in
		// both until onDestroy replaces the static list.
		diffDisplayOrders = mOrders;
		double taxrate = 0.0;
		taxrate = Double.parseDouble(Information.getInstance().getTaxrate());

		totalPriceContainsTax = 0.0;// 总价格
		billTaxPrice = 0.0;
		totalPrice = 0.0;
		double totalQty = 0.0;
		Iterator<Order> items = mOrders.iterator();
		while (items.hasNext()) {
			Order bo = items.next();
			// Each line counts at its full price less its discount.
			totalPrice += bo.getAllprice() - bo.getDiscprice();
			totalQty += bo.getQty();
			// 记录税
			if (bo.getTax() == 1) {
				billTaxPrice += bo.getTaxmv();
			}
		}

		// The fire button is changed only when a list state was passed and orders exist. Tables
		// whose number contains "X" and takeaways hide it.
		if (billListState != null && !"".equals(billListState)) {
			if (mOrders.size() > 0) {
				if (tableNo.indexOf("X") > -1 || mIsTakeaway) {
					mFireOrderButton.setVisibility(View.INVISIBLE);
				} else {
					mFireOrderButton.setVisibility(View.VISIBLE);
				}
			}
		}
		String strfee = "0.00";
		if (billDelivery != null) {
			strfee = StringUtils.ifNull(billDelivery.getDeliveryfee(),
					"0.00");
			mLabel_tel.setText(StringUtils.ifNull(
					billDelivery.getCrtel(), ""));
			mLabel_name.setText(StringUtils.ifNull(
					billDelivery.getCrname(), ""));
			mLabel_address.setText(StringUtils.ifNull(
					billDelivery.getCraddress(), ""));

		}
		// 没有配送费用时，从本地账单获取
		if (StringUtils.txtToNum(strfee) == 0) {
			if (billFee != null && billFee.getDeliveryfee() != null) {
				strfee = StringUtils.ifNull(billFee.getDeliveryfee(),
						"0.00");
			}
		}

		if (!mIsTakeaway) {
			mLabel_tel.setVisibility(View.GONE);
			mLabel_name.setVisibility(View.GONE);
			mLabel_address.setVisibility(View.GONE);
		} else {
			mLabel_tel.setVisibility(View.VISIBLE);
			mLabel_name.setVisibility(View.VISIBLE);
			mLabel_address.setVisibility(View.VISIBLE);
		}
		// Contact labels are filled from the local bill only if the delivery record left the phone
		// label empty.
		if (billFee != null && mLabel_tel.getText().length() < 1) {
			mLabel_tel.setText(StringUtils.ifNull(billFee.getCrtel(),
					""));
			mLabel_name.setText(StringUtils.ifNull(
					billFee.getCrname(), ""));
			mLabel_address.setText(StringUtils.ifNull(
					billFee.getCraddress(), ""));
		}

		// With the auto-connect setting on, the last fallback for the fee is the first order's
		// delivery fee.
		if (DiSettings.Auto_Connect_Server) {
			if (!(StringUtils.txtToNum(strfee) > 0)) {
				if (mOrders.size() > 0) {
					strfee = "" + mOrders.get(0).getDeliveryfee();
				}
			}
		}
		// The total is net price plus tax plus delivery fee. For example, 20.0 + 1.6 + 3.0 gives
		// "24.6", which is parsed back to 24.6.
		strfee = "" + (totalPrice + billTaxPrice+  StringUtils.txtToNum(strfee));
		totalPriceContainsTax = Double.parseDouble(strfee);
		totalItemQty = totalQty;

		mChooseAllCheckbox.setText(getString(R.string.label_select_all,
				StringUtils.formatv("#0.##", totalOrderQty)));

		// 应付
		mLabelPayTTL.setText(getString(
				R.string.pay_TTL,StringUtils.txtToNum( StringUtils
						.formatv("#0.00",  StringUtils.txtToNum(
								StringUtils.roundingOff(totalPriceContainsTax
										+ "", DiSettings.AmountRoundType))))));

		// Before anything is paid, the label shows subtotal and tax, or the subtotal alone when
		// there is no tax. After a payment it shows the cash paid.
		if (mPaied == 0) {
			if (billTaxPrice > 0) {
				mLabelPayCASH.setTextSize(18);
				mLabelPayCASH.setText(getString(R.string.table_order_summary,
						 StringUtils.txtToNum( StringUtils.formatv("#0.00",
								totalPrice)) , StringUtils.txtToNum( StringUtils.formatv("#0.00",
										billTaxPrice)) ));
			} else {
				mLabelPayCASH.setTextSize(22);
				mLabelPayCASH
						.setText(getString(R.string.table_order_sub, StringUtils.txtToNum( StringUtils
								.formatv("#0.00", totalPrice))));
			}
		} else {
			mLabelPayCASH.setTextSize(28);
			mLabelPayCASH.setText(getString(R.string.pay_CASH,
					 mPaied));
		}
		// This shows '#' plus the last four characters, for example "123456" becomes "#3456". Ids
		// containing "X", or four characters or shorter, show nothing.
		if (currOrderId.indexOf("X") == -1 && currOrderId.length() > 4) {
			label_OrdId.setText("#"
					+ currOrderId.substring(currOrderId.length() - 4));
		} else {
			label_OrdId.setText("");
		}
		
		if (mIsTakeaway && !DiSettings.set_notshow_table) {
			TextView tableLbl = (TextView) findViewById(R.id.label_table_id);
			if (billDelivery != null) {
				tableLbl.setText(StringUtils.PrintOrderTypeLabel(
						getApplicationContext(),
						StringUtils.iif(billDelivery.getOrdtype() == null, "TOGO",
								billDelivery.getOrdtype())));
			} else {
				tableLbl.setText(getString(R.string.print_bill_togo));
			}
			// A known order type passed in the intent overrides the label taken from the delivery
			// record.
			if (billtype != null
					&& (billtype.equals("DELIVERY")
							|| billtype.equals("TOGO") || billtype.equals("PICKUP"))) {
				tableLbl.setText(StringUtils.PrintOrderTypeLabel(
						getApplicationContext(), billtype));
			}

		}
		// A failure while updating the customer display is printed and ignored, so the summary
		// update still completes.
		try {
			if (DiSettings.hasCasioLocalPrinter) { 
				setCustomerDisplay(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置顾客人数
	 * 
	 * @param orders
	 * @return guestNum
	 */
	private int lookForGuestNum(List<Order> orders) {
		// The guest count comes from the first order that is not temporary, and defaults to 1 when
		// the list is null or every order is temporary.
		int guestNum = 1;
		if (orders == null) {
			return guestNum;
		}
		for (Order order : orders) {
			if (order.isNotTmp()) {
				guestNum = order.getGuestNum();
				break;
			}
		}
		return guestNum;
	}


	protected void initMenubox() {
		if (mOrders.size() < 1) {
			mIsOrderListEmpty = true;
		}

	}

	private void initCatxlist() {
		initCatxView_v2();
		// The first category is treated as selected from the start, and the indicator is looked up
		// by view id 0 in the first page.
		previousCatxId = "A#0";
		// 默认选中第一项
		if (mCatxFlipper != null) {
			View v = mCatxFlipper.getChildAt(0);
			if (v != null) {
				View indicator = v.findViewById(0);
				previousSelectedCatx = indicator;
				selectLunch();
			}
		}
	}

	




}
