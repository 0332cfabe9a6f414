package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements
		OnClickListener, SensorEventListener {

	static final int GESTURE_THRESHOLD_DP = 60;
	public static final String GROUP_ID = "GroupID";
	public static final String MENU_GUID = "MENUGUID";
	static final int MIN_VELOCITY_X = 1000;
	private static final String TAG = "Station";
	public static EditText menuNumEdit;
	public static String ordId;
	public static final String[] MENU_TYPES = { "A", "B", "D", "F", "G" };
	private static final int[] CATX_BTN_BGS = { R.drawable.catx_btn_0_selector, R.drawable.catx_btn_1_selector,
			R.drawable.catx_btn_2_selector, R.drawable.catx_btn_3_selector, R.drawable.catx_btn_4_selector,
			R.drawable.catx_btn_5_selector, R.drawable.catx_btn_6_selector };
	public static String tabControl = "";
	public static String menuNum = "";
	private LinearLayout ClientStationBottonLayout;
	private RelativeLayout ClientStationMain;
	private int Only;
	private DoBusinessOpenHelper bDb;
	Bill billFee;
	private Button btn_setNonOrAddTax;
	private boolean currTableHasOtherOrderId;
	private CustomerOpenHelper customerDb;
	private float density;
	private FloorTableOpenHelper fTabledb;
	private AlertDialog fastDialog;
	private String floorNum;
	private TextView label_OrdId;
	private PopupWindow mAdvanceActionPopwindow;
	private ViewFlipper mCatxFlipper;
	private CheckBox mChooseAllCheckbox;
	private MenuxCatxOpenHelper mDb;
	private GestureDetector mDetector;
	private PopupWindow mFastActionPopwindow;
	private Button mFireOrderButton;
	private Gallery mGallery;
	private Button mGiveBillButton;
	private LayoutInflater mInflater;
	private boolean mIsChangeTable;
	private boolean mIsFirePart;
	private boolean mIsGiveBill;
	private boolean mIsGoBack;
	private boolean mIsNeedFire;
	private boolean mIsTakeaway;
	private TextView mLabelGuestNum;
	private TextView mLabelPayCASH;
	private TextView mLabelPayTTL;
	protected View mLastEditOrderView;
	private AbsListView mMenuBox;
	private View mMenuPanelFrame;
	private View mMenuSearchBox;
	private GestureDetector mMenuboxDetector;
	private boolean mNeedHighlight;
	private LinearLayout mOrderActionPannel;
	private PopupWindow mOrderActionPopupWindow;
	private ListView mOrderListView;
	private Order mOrderToModify;
	public OrderValue mOrderTotalValue;
	private View mOrdersManageBox;
	private List<String> mPages;
	private ListView mPagesList;
	private List<CheckBox> mPartFireCheckboxs;
	private List<Order> mPartFireOrders;
	private GestureDetector mPayinfoBoxDetector;
	private ViewFlipper mPayinfoFlipper;
	public int mProgress;
	private PopupWindow mSearchPopWindow;
	private View mTableMainActionBar;
	private TextView mTableOrderSummaryLabel;
	private View mTablePayinfoBox;
	private View mTablePayinfoSecondaryBox;
	private String previousCatxId;
	private View previousSelectedCatx;
	String realOrderId;
	private List<Menux> tableFeeMenu;
	private String tableNo;
	private String tableStatus;
	private int tmp_catxpxH;
	private TextView txtSauce = null;
	public String fastTabId = "";
	Customer tmpCustomer = new Customer();

	// 按输入的菜号搜索菜单，唯一结果时直接点选
	private final Runnable searchmenu_runnable = new Runnable() {
		@Override
		public void run() {
			String keyword = StationActivity.menuNumEdit.getText().toString().trim();
			if (keyword.length() >= 1) {
				usedSearchView = true;
				List<Menux> list = searchMenuxForKeyword(keyword, StationActivity.tabControl);
				updateMenuBox(list);
				if (list.size() == 1) {
					onMenuClick(list.get(0));
				}
			}
		}
	};
	private final Handler searchmenu_handler = new Handler();
	private String billId = null;
	private String billtype = null;
	private String tmpbilltype = null;
	private List<String> sqlList = new ArrayList<String>();
	private double tax = 0.0;
	private int mNeedFiredCount = 0;
	private int mSelectedFireCount = 0;
	private int mGuestNum = 1;
	protected boolean mIsTrialVersion = DiSettings.isTrialVersion;
	private boolean mIsGuessSelfhelpMode = false;
	private String billListState = "";
	private List<Order> mOrders = new ArrayList<Order>();
	private Bill mBill = new Bill();
	private int mNeedGiveBillCount = 0;
	private double totalPriceContainsTax = 0.0;
	private double totalItemQty = 0.0;
	private double mPaied = 0.0;
	private double changeV = 0.0;
	private int back_Status = 0;
	private boolean isReplace = false;
	public int mLastEditOrderPosition = -1;
	private boolean mGivePayinfoBill = false;
	private String payState = "1";
	private String mCommandStr = "";
	private String mPayby = "";
	private boolean mIsOrderListEmpty = false;
	private int CatPage = 0;
	private int sortid = 0;
	public String LastselfCode = "";
	private int nonTaxButtonHasClick = 0;
	private String lastfatherguid = "";
	private int mLastPage = -1;
	private int mLastPageSelect = -1;
	private boolean mPage_0 = true;
	private boolean mBackBar = false;
	private int mMaxPages = 0;
	private String fastOrderType = "HERE";
	private int CatxPanelIndex = 0;
	private boolean X0_falg = false;
	private String mDeleteType = "One";
	private StationBusiness mStationBusiness = new StationBusiness(this);
	private boolean party_flag = false;
	private boolean ifHuacai = true;
	private int mOrderListItemMinWidth = 0;
	private List<String> toGoList = new ArrayList<String>();
	private boolean MenuxK = true;
	private List<String> menutypelist = new ArrayList<String>();
	private String boxengNum = "";
	private boolean hasJianpin = false;
	private boolean usedSearchView = false;
	private boolean tableFeeboolena = false;
	private int mCloseTime = StringUtils.txtToInt(DiSettings.set_pace_time_of_order_action);
	private int mOrderActionShow_Time = 0;
	private Handler mhandler = new Handler();

	// 每秒计时，到达设定时间后关闭订单操作面板
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			off();
		}

		// Counts one tick per second. When the count reaches mCloseTime, it closes the order
		// action popup and panel and stops. Below that, it posts itself again after 1000 ms.
		void off() {
			mOrderActionShow_Time++;
			if (mOrderActionShow_Time >= mCloseTime) {
				if (mOrderActionPopupWindow != null) {
					mOrderActionPopupWindow.dismiss();
				}
				if (mOrderActionPannel.getVisibility() == View.VISIBLE) {
					showOrderActionPannel(false);
				}
				mhandler.removeCallbacks(runnable);
			}
			if (mOrderActionShow_Time < mCloseTime) {
				mhandler.postDelayed(runnable, 1000);
			}
		}
	};
	private int mBackTime = StringUtils.txtToInt(DiSettings.set_back_stationaction_time) * 60;
	private int backToTableActivityTime = 0;
	private final Handler backToTableActivityHandler = new Handler();

	// 每秒计时，无操作超过设定时间后自动返回桌台界面
	private Runnable BackToTableActivityRun = new Runnable() {
		@Override
		public void run() {
			// The timer only runs while both flags are set and the limit is under 1000 seconds. A
			// setting of 17 minutes or more gives 1020 or more, so the tick neither acts nor
			// reschedules, and automatic return is off.
			if (StationBusiness.backToTableActivityFlag && StationBusiness.backToTableActivityStart
					&& mBackTime < 1000) {
				backToTableActivityTime++;
				// An open progress dialog resets the idle count, so the screen never leaves while
				// a blocking operation is shown.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					backToTableActivityTime = 0;
				}
				if (backToTableActivityTime >= mBackTime) {
					if (mOrderActionPopupWindow != null) {
						mOrderActionPopupWindow.dismiss();
					}
					if (mAdvanceActionPopwindow != null) {
						mAdvanceActionPopwindow.dismiss();
					}
					// A reserved table just goes back and clears the flag. The tick posted below
					// then finds the flag false and stops. Other tables send a GOBACK command and
					// keep ticking until the activity pauses.
					if (tableStatus.equals("RESERVATION")) {
						StationActivity.super.onBackPressed();
						StationBusiness.backToTableActivityFlag = false;
						backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
					} else {
						mCommandStr = "GOBACK";
						mPayby = "";
						StationActivity.menuNum = "";
						goBack();
						BaseFragmentActivity.billDelivery = new Bill();
						BaseFragmentActivity.onBackAutoState = 1;
					}
				}
				backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
			}
		}
	};
	private String mGuestType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added, so this stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		);
		super.onCreate(savedInstanceState);
		// When this returns true, setup stops before the layout is set. No views, databases or
		// timers are prepared in this instance.
		if (checkScreenNeedOrient()) {
			return;
		}
		setContentView(R.layout.client_station);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/**
		 * 初始化DB
		 */
		mDb = new MenuxCatxOpenHelper(getApplicationContext());

		// customer表，集客卡记录
		customerDb = new CustomerOpenHelper(getApplicationContext());
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		fTabledb = new FloorTableOpenHelper(getApplicationContext());

		currOrderId = "";

		Toast textToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		textToast.setGravity(Gravity.TOP, 0, -100);
		textToast.getView().setVisibility(View.INVISIBLE);
		textToast.show();

		// With auto-connect on, all locally stored bills are deleted at start.
		if (DiSettings.Auto_Connect_Server) {
			bDb.deleteAllLocalBill();
		}

		// Category button height is one ninth of the screen height times 0.8, capped at 70 px. A
		// height of 480 gives 42; 1080 would give 96 and is capped to 70.
		tmp_catxpxH = (int) (myScreenInfo.pxH / 9 * 0.8);

		if (tmp_catxpxH > 70)
			tmp_catxpxH = 70;

		// 将设置的返回时间，由分钟 转换成 秒
		mBackTime = StringUtils.txtToInt(DiSettings.set_back_stationaction_time) * 60;
		if (mBackTime <= 0) {
			mBackTime = 1;
		}
		// A non-positive close time becomes 1000 ticks, about 1000 seconds at one tick per second.
		if (mCloseTime <= 0){
			mCloseTime = 1000;
		}

		init();
		// 是否显示外卖提示框
		if (mIsTakeaway) {
			if (DiSettings.set_notshow_table) {
				TextView textViewTable = (TextView) findViewById(R.id.label_table_id);
				textViewTable.setTextSize(22);
				textViewTable.setPadding(30, 0, 0, 0);
				showFastDialog();
			} else {
				TextView textViewTable = (TextView) findViewById(R.id.label_table_id);
				textViewTable.setTextSize(22);
				textViewTable.setPadding(30, 0, 0, 0);
			}
		}

		// Resets the auto-back state; the idle timer sets it to 1 when it leaves on its own.
		onBackAutoState = 0;
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Restarts the idle countdown from zero each time the screen returns to the foreground.
		if (StationBusiness.backToTableActivityFlag) {
			StationBusiness.backToTableActivityStart = true;
			backToTableActivityTime = 0;
			backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
		}
	}

	@Override
	protected void onPause() {

		// Stops the idle ticks while paused, so the screen cannot navigate away in the background.
		if (StationBusiness.backToTableActivityFlag == true) {
			StationBusiness.backToTableActivityStart = false;
			backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {

		if (StationBusiness.backToTableActivityFlag == true) {
			StationBusiness.backToTableActivityStart = false;
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		// Clearing the flag makes any tick still queued do nothing.
		StationBusiness.backToTableActivityFlag = false;
		backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);

		if (mDb != null)
			mDb.close();
		if (bDb != null) {
			bDb.close();
		}
		if (fTabledb != null) {
			fTabledb.close();
		}

		// Orders for this floor and table are saved locally when offline, or when offline support
		// is enabled.
		if (isOfflineMode()) {
			DiApplication.saveOrders(floorNum, tableNo, mOrders);

		}

		if (mIsSupportOffline){
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	private void updateTablesStatus_Free(String tabId, Context context) {
		// 桌面刷新
		fTabledb.updateTablesStatus(tabId, "");

	}

	private void updateTablesStatus_Order(String tabId, Context context) {
		List<Bill> list = bDb.findOrderByTabNo(tabId,Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabId, "ORDER");
		// A table holding more than one bill is shown as MORE, overriding the status just written.
		if (list.size() > 1){
			fTabledb.updateTablesStatus(tabId, "MORE");
		}
	}

	private void updateTablesStatus_partfire(String tabId, Context context) {
		List<Bill> list = bDb.findOrderByTabNo(tabId,Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabId, "SENT_PART");
		if (list.size() > 1){
			fTabledb.updateTablesStatus(tabId, "MORE");
		}
	}

	private void updateTablesStatus_fireall(String tabId, Context context) {
		List<Bill> list = bDb.findOrderByTabNo(tabId,Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabId, "SENT_ALL");
		if (list.size() > 1){
			fTabledb.updateTablesStatus(tabId, "MORE");
		}
	}

	private void updateTablesStatus_getcheck(String tabId, Context context) {
		List<Bill> list = bDb.findOrderByTabNo(tabId,Information.getInstance().getJobfrom());
		fTabledb.updateTablesStatus(tabId, "GETCHECK");
		if (list.size() > 1){
			fTabledb.updateTablesStatus(tabId, "MORE");
		}
	}

	/**
	 * The table becomes PAID only when no bill remains on it; otherwise it stays MORE.
	 */
	private void updateTablesStatus_paid(String tabId, Context context) {
		List<Bill> listBill = bDb.findOrderByTabNo(tabId,Information.getInstance().getJobfrom());
		if (listBill.size() == 0) {
			fTabledb.updateTablesStatus(tabId, "PAID");
		}else{
			fTabledb.updateTablesStatus(tabId, "MORE");
		}
		
	}

	private View mMenuxPanel;
	private LinearLayout menutype_layout;

	private int SetDin = -1;

	private volatile String currOrderId = "";

	private void init() {

		Intent is = getIntent();

		tableNo = is.getStringExtra("tabid");

		tabControl = is.getStringExtra("tabcontrol");

		// The literal string "null" from the intent is treated as no table control.
		if ("null".equals(tabControl)) {
			tabControl = "";
		}
		
		billListState = is.getStringExtra("billListState");

		floorNum = StringUtils.ifNull(is.getStringExtra("floorId"), TableDao.getFloorIdByTableId(getApplicationContext(), tableNo));
		
		tableStatus = StringUtils.ifNull(is.getStringExtra("tabStatus"), "");

		// The current order id and bill id both start from the billId extra, or empty when it is
		// absent.
		currOrderId = billId = StringUtils.ifNull(is.getStringExtra("billId"),"");

		billFee = bDb.selectOrder(currOrderId);

		mIsTakeaway = is.getBooleanExtra("takeaway", false);

		billtype = is.getStringExtra("ordtype");

		// Table id "XX" always counts as takeaway, whatever the takeaway extra says.
		if ("XX".equalsIgnoreCase(tableNo) || mIsTakeaway) {
			mIsTakeaway = true;
		}
		
		currTableHasOtherOrderId = false;

		// When editing, the table counts as having another order unless its stored order id
		// matches the edited one and is non-empty.
		if ("EDITORDER".equals(is.getStringExtra("intentMod"))) {

			currOrderId = StringUtils.ifNull(is.getStringExtra("ordnumid"), "");
			String dbOrderId = bDb.findOrderIdByTabNo(tableNo,DiSettings.getString("jobfrom"));
			if (dbOrderId.equalsIgnoreCase(currOrderId)
					&& !StringUtils.isEmpty(dbOrderId)) {
				currTableHasOtherOrderId = false;
			} else {
				currTableHasOtherOrderId = true;
			}
		}

		initMetrics();
		initViews();

		// 初始化 绑定 监听
		initEventListener();
		initCatxlist();

		// 初始化orderlist
		initOrderList();

	}

	private void isShowSearchView() {
		hasJianpin = mDb.selectJianpin();
		if (hasJianpin) {
			clickSearCh();
		}
	}
	private ProgressDialog mProgressDialog;

	/**
	 * Any dialog already showing is dismissed first, so only one progress dialog is ever on
	 * screen. The new one cannot be cancelled by the user.
	 */
	private void showProgressDialog(String title, String message) {

		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		mProgressDialog = new ProgressDialog(StationActivity.this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();

	}

	/**
	 * Same as the spinner dialog, but horizontal with progress from 0 to 100.
	 */
	private void showHorizontalProgressDialog(String title, String message) {

		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		mProgressDialog = new ProgressDialog(StationActivity.this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(0);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);

		mProgressDialog.show();
	}

	/**
	 * 初始化已点的点选
	 */

	private void initOrderList() {

		mBill.setHasTax(1);

		btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 255));

		/**
		 * 外卖 单独初始化 订单
		 */
		if (mIsTakeaway && "".equalsIgnoreCase(currOrderId)) {
			// Takeaway with no order id starts with an empty list and skips all local and server
			// loading.
			initForTakeaway();
			isShowSearchView();
			return;
		}

		/**
		 *  editorder  带入订单列表
		 */
		mOrders.clear();

		DiApplication.getOrders(floorNum, tableNo);

		mGuestNum = lookForGuestNum(null);
		updateGuestNumLabel();

		initOrderListWithOfflineData(null);
		if (isOfflineMode()) {

			return;
		}

		// 存在临时订单
		if (existsTmpOrder(null)) {
			return;
		}

		DiApplication.isWifiEnable();

		// Guest self-service reads cached orders for this floor and table. The first order's
		// number becomes the current order id. A null cache becomes an empty list.
		if (getIntent().getBooleanExtra("guestself", false)) {
			mOrders = DiApplication.getOrders(floorNum, tableNo);
			if (mOrders == null) {
				mOrders = new ArrayList<Order>();
			} else if (mOrders.size() > 0) {
				if (StringUtils.isNotEmpty(mOrders.get(0).getOrdnumid())) {
					currOrderId = mOrders.get(0).getOrdnumid();
				} else {
					currOrderId = "";
				}
			}
			updateOrderList();
			updateTableOrderSummaryLabel();
			// In guest self-help mode with a guest table set, the order is fired at once. Without
			// a good signal it only shows a toast and stops.
			if (DiSettings.set_guest_self_help_model
					&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				if (singalIsWell()) {
					mCommandStr="FIRE";
					mPayby="";
					fireOrder();
				} else {
					ToastUtils.showLong(StationActivity.this, getString(R.string.msg_network_not_active));
					return;
				}
			} else if (DiSettings.set_customernums) {
				editCustomerNums();
			}
		} else {
			// Otherwise the list is loaded from the server in the background, keyed by order id,
			// floor and table.
			showSpinnerFragmentDialog(R.string.title_wait,getString(R.string.msg_loading_order_data));
			// 联网获取订单列表
			PopulateOrderListTask task = new PopulateOrderListTask();
			task.execute(new String[] { currOrderId ,floorNum,tableNo});
		}

	}

	private void initForTakeaway() {

		updateTableOrderSummaryLabel();
		mIsOrderListEmpty = true;
	}

	/**
	 * Appends to mOrders without clearing it, so callers clear the list first. Null or empty input
	 * only builds the fire/bill button and the menu box.
	 */
	private void initOrderListWithOfflineData(List<Order> localOrders) {

		// 0 .没有数据的话 ，直接初始化 菜单列表
		if (localOrders == null || localOrders.size() < 1) {

			initFireBillButton();
			initMenubox();
			return;
		}

		/**
		 * 不在线 把本地数据 更新菜单
		 */
		mOrders.addAll(localOrders);

		initFireBillButton();

		updateOrderList();


	}

	/**
	 * True only when at least one given order is marked temporary. Null or empty input gives
	 * false.
	 */
	private boolean existsTmpOrder(List<Order> localOrders) {

		if (localOrders == null) {
			return false;
		}
		if (localOrders.size() < 1) {
			return false;
		}

		boolean hasTmpOrder = false;
		for (Order o : localOrders) {

			if (o.isTmp) {
				hasTmpOrder = true;
				break;
			}

		}

		// 本地有临时单
		if (hasTmpOrder) {

			return true;

		}
		return false;

	}

	public int needSendCount;

	private void updateLabelPayCASH() {
		mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
		updateTableOrderSummaryLabel();
	}


}
