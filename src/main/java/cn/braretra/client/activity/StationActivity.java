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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import cn.braretra.client.model.Catx;
import cn.braretra.util.Log;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.AdapterView;
import cn.braretra.client.service.DbService;
import cn.braretra.tcp.TcpException;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import cn.braretra.client.service.BasicCallResult;
import java.util.Iterator;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.util.NubmerUtils;
import java.util.Collections;
import java.util.UUID;
import cn.braretra.client.model.Table;
import cn.braretra.util.PrinterUtils;
import android.graphics.drawable.BitmapDrawable;
import cn.braretra.client.dao.OrderDao;
import java.math.BigDecimal;
import cn.braretra.client.model.Login;
import java.text.SimpleDateFormat;
import java.util.Date;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Printer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.OrderViewSettingDialogFragment;
import android.app.Activity;
import cn.braretra.client.fragment.PaybyCashChangInfoDialog;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.graphics.Paint;
import android.widget.BaseAdapter;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.model.Payment;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.ImageView;
import java.io.File;
import cn.braretra.util.SetPrintDataUtils;

/**
 * Station screen for one table's orders. A single onClick routes every button to set the command,
 * payment method and amount before the pay, bill, fire or go-back steps run.
 */
public class StationActivity extends BasePayActivity implements
		OnClickListener, SensorEventListener {

	static final int GESTURE_THRESHOLD_DP = 60;
	public static final String GROUP_ID = "GroupID";
	public static final String MENU_GUID = "MENUGUID";
	static final int MIN_VELOCITY_X = 1000;
	private static final String TAG = "Station";
	public static EditText menuNumEdit; // 菜品搜索输入框
	public static String ordId;
	public static final String[] MENU_TYPES = { "A", "B", "D", "F", "G" };
	private static final int[] CATX_BTN_BGS = { R.drawable.catx_btn_0_selector, R.drawable.catx_btn_1_selector,
			R.drawable.catx_btn_2_selector, R.drawable.catx_btn_3_selector, R.drawable.catx_btn_4_selector,
			R.drawable.catx_btn_5_selector, R.drawable.catx_btn_6_selector };
	public static String tabControl = ""; // 桌台模式下 BOX
	public static String menuNum = ""; // 菜品搜索内容
	private LinearLayout ClientStationBottonLayout;
	private RelativeLayout ClientStationMain;
	/**
     * This holds the "only N" limit less the child dishes already added.
     */
	private int Only;
	private DoBusinessOpenHelper bDb;
	Bill billFee;
	private Button btn_setNonOrAddTax;
	private boolean currTableHasOtherOrderId;
	private CustomerOpenHelper customerDb;
	private float density;
	private FloorTableOpenHelper fTabledb;
	private AlertDialog fastDialog; // 快餐
	private String floorNum; // 区域id
	private TextView label_OrdId;
	private PopupWindow mAdvanceActionPopwindow;
	private ViewFlipper mCatxFlipper; // 菜谱的Flipper
	private CheckBox mChooseAllCheckbox;
	private MenuxCatxOpenHelper mDb;
	private GestureDetector mDetector;
	private PopupWindow mFastActionPopwindow;
	private Button mFireOrderButton;
	private Gallery mGallery;
	private Button mGiveBillButton;
	private LayoutInflater mInflater;
	private boolean mIsChangeTable;
	private boolean mIsFirePart = false;
	private boolean mIsGiveBill;
	private boolean mIsGoBack;
	/**
	 * 是否need fire
	 */
	private boolean mIsNeedFire = false;
	// 是否是外卖(非堂食)
	private boolean mIsTakeaway=false;
	private TextView mLabelGuestNum;
	private TextView mLabelPayCASH;
	private TextView mLabelPayTTL;
	protected View mLastEditOrderView; // 列表中当前选中的项目高亮
	private AbsListView mMenuBox; // 菜式列表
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
	private String tableNo; //桌号
	private String tableStatus; // 桌的状态
	private int tmp_catxpxH;
	private TextView txtSauce = null;
	// 快速下单的单台号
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
	private String tmpbilltype = null; //copy billtype,因为用billtype标志是否已支付
	/**
     * Holds the server update statements queued by UpdateMenuQtyAndPriceTask.
     */
	private List<String> sqlList = new ArrayList<String>();
	private double tax = 0.0;
	private int mNeedFiredCount = 0; // 初始化为mOrders中尚未发送的菜的个数
	private int mSelectedFireCount = 0; // 被选中准备发送的菜的个数
	/**
	 * 桌台当前客人数
	 */
	private int mGuestNum = 1;
	protected boolean mIsTrialVersion = DiSettings.isTrialVersion;
	private boolean mIsGuessSelfhelpMode = false;
	private String billListState = "";
	/**
	 * 当前桌台/外卖(含堂食新点+现在点)所有的order
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	private Bill mBill = new Bill();
	private int mNeedGiveBillCount = 0;
	// order的总价值
	private double totalPriceContainsTax = 0.0;
	private double totalItemQty = 0.0;
	/**
     * Amount the customer has tendered. The keypad builds it up; zero means nothing has been
     * entered yet.
     */
	private double mPaied = 0.0;
	// 记录“找零”
	private double changeV = 0.0;
	private int back_Status = 0;
	private boolean isReplace = false;
	/**
      * -1 means no line is being edited.
      */
	public int mLastEditOrderPosition = -1;
	private boolean mGivePayinfoBill = false; //给支付信息打印小票标志
	private String payState = "1";
	/**
     * The command sent next. This class sets "PAY", "GETCHECK", "GOBACK" or "FIRE".
     */
	private String mCommandStr = "";
	/**
     * Payment method for the next command: "CASH", "CHARGE", or empty for commands that take no
     * payment.
     */
	private String mPayby = "";
	private boolean mIsOrderListEmpty = false;
	private int CatPage = 0;
	private int sortid = 0; // 排序id
	public String LastselfCode = "";
	// 非税金额button是否被点过,0为false,1为true
	private int nonTaxButtonHasClick = 0;
	private String lastfatherguid = "";
	private int mLastPage = -1;
	private int mLastPageSelect = -1;
	private boolean mPage_0 = true;
	private boolean mBackBar = false; //显示一个返回键
	private int mMaxPages = 0;
	/**
     * Fast-order type. The fast dialog sets it to "HERE" or "TOGO".
     */
	private String fastOrderType = "HERE";
	private int CatxPanelIndex = 0;
	private boolean X0_falg = false;
	private String mDeleteType = "One"; //部分退菜数
	private StationBusiness mStationBusiness = new StationBusiness(this);
	private boolean party_flag = false;
	/**
     * While false, the huacai buttons are ignored. It is cleared before each SendHuaCaiTask
     * starts, so repeated taps send only once.
     */
	private boolean ifHuacai = true;
	private int mOrderListItemMinWidth = 0;
	/**
     * Entries are 0-based page numbers, optionally followed by "-count", and are consumed from the
     * front.
     */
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
	/**
     * Reset to 0 on every click.
     */
	private int backToTableActivityTime = 0;
	/**
     * A Handler built without a Looper binds to the thread that creates the activity. Its posted
     * runnables, such as BackToTableActivityRun, therefore run on that thread.
     */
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
	/**接收过来的人数类型**/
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
		if (textToast.getView() != null) textToast.getView().setVisibility(View.INVISIBLE);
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

	/**
	 * currOrderId is volatile so a write on one thread is seen by reads on others.
	 */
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

		List<Order> localOrders = DiApplication.getOrders(floorNum, tableNo);

		mGuestNum = lookForGuestNum(localOrders);
		updateGuestNumLabel();

		initOrderListWithOfflineData(localOrders);
		if (isOfflineMode()) {

			return;
		}

		// 存在临时订单
		if (existsTmpOrder(localOrders)) {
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

	//待发送菜的菜数
	public int needSendCount;

	private void updateLabelPayCASH() {
		mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
		updateTableOrderSummaryLabel();
	}



	/**
	 * Moves the pay-info flipper on by one page after a fast leftward swipe, with a click sound.
	 */
	private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Either event may be null, for example when the detector missed the down event, so
			// neither is read before this check.
			if (e1 == null || e2 == null) {
				return false;
			}
			// Horizontal speeds under 1000 px/s do not count as a fling. Returning false leaves
			// the event for other handlers.
			if (Math.abs(velocityX) < 1000) {
				return false;
			}
			float x = e1.getX() - e2.getX();
			// Only a leftward swipe flips the page: the start x minus the end x must be more than
			// 60 density-independent pixels. At density 2.0 that means more than 120 px. Rightward
			// swipes return false.
			if (x > density * 60) {
				mPayinfoFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_in));
				mPayinfoFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mPayinfoFlipper.showNext();
				return true;
			}
			return false;
		}
	}

	// 触摸滑动切换分类
	private class CatxTouchListener implements View.OnTouchListener {
	
		/**
		 * Touch events counted in the current gesture.
		 */
		private int mMoveCount = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int pTerCount = event.getPointerCount();
			Log.i("Station", "p:" + event.getPointerCount() + ",h:" + event.getHistorySize() + ","+ event.toString());
			// no pointers, nothing to handle
			if (pTerCount < 1) return false;
			
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Each new gesture starts counting from zero.
				mMoveCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			// A lift checks the current count without adding to it.
			case MotionEvent.ACTION_UP:
				return checkComume();
			// Any other masked action, such as cancel or a second pointer, is consumed without a
			// check.
			default:
				return true;
			}
			if (++mMoveCount > 20) return checkComume();
			return checkComume();
		}

		/**
		 * Below 20 counted events the count goes back to zero and the event is left unconsumed. At
		 * 20 or more the category flipper shows its next page and the event is consumed.
		 */
		private boolean checkComume() {
			if ( mMoveCount< 20) {
				mMoveCount = 0;
				return false;
			}
			mCatxFlipper.showNext();
			return true;
			
		}
		
	}

	public void updateTableOrderSummaryLabel() {
		double subPrice = 0.0;
		int g = mOrders.size();
		double count = 0.0;
		double discTTL = 0.0;
		// The rate is a percentage string. Double.parseDouble throws on null or non-numeric text.
		double TAX = Double.parseDouble(Information.getInstance().getTaxrate());
		totalPriceContainsTax = 0.0;

		String roundSubPrice = StringUtils.roundingOff("0.0", DiSettings.AmountRoundType);
		double needTax = StringUtils.txtToNum(roundSubPrice);
		for (Order order: mOrders) {
			double netPrice;
			// The net price is allprice minus discprice when allprice is greater. Discount rows
			// keep their allprice, and any other row counts as 0. For example, 10 with discount 3
			// nets 7, and 3 with discount 5 nets 0.
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
				netPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
			} else if (order.getMenuguid().equals("discount")) {
				netPrice = order.getAllprice();
			} else {
				netPrice = 0.0;
			}
			subPrice += netPrice;

			count = count +order.getQty();
			// && binds tighter than ||. A row enters the taxable base when it is taxed and has a
			// positive price, or when it is a discount row whatever its tax flag.
			if ((order.getTax() == 1) && (order.getAllprice() > 0) || order.getMenuguid().equals("discount")) {
				// With this setting at "1", the full price of every qualifying row is taxed.
				if(DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")){
					discTTL += order.getAllprice();
				}else{
					// With "discaftertax" at "0", only non-discount rows priced above their
					// discount add their full price, so discounts do not lower the taxable base.
					// Otherwise the net price is taxed.
					if(DiSettings.getInfo("discaftertax").equals("0")){
						if (!order.getMenuguid().equals("discount")
								&& order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
							discTTL += order.getAllprice();
						}
					}else{
						discTTL += netPrice;
					}
				}
			}
		}
		// Tax is the base times the rate percent, rounded by AmountRoundType. For example, 50.00
		// at 8.875 gives 4.4375 before rounding.
		needTax = StringUtils.txtToNum(StringUtils.roundingOff("" + discTTL * TAX * 0.01, DiSettings.AmountRoundType));

		// delivery fee
		String deliveryFeeText = "0.00";
		// The first source is the delivery bill's fee. The fee bill is used when that parses to
		// zero.
		if (billDelivery != null) {
			deliveryFeeText = StringUtils.ifNull(billDelivery.getDeliveryfee(),"0.00");
		}
		if(StringUtils.txtToNum(deliveryFeeText)==0 && billFee != null && billFee.getDeliveryfee()!= null){
			deliveryFeeText = StringUtils.ifNull(billFee.getDeliveryfee(),"0.00");
		}
		
		// connected to the server and no fee found yet: take the first order's fee
		double deliveryFee = StringUtils.txtToNum(deliveryFeeText);
		// Only when the app is connected to the server and the fee is still not positive does the
		// first order's fee apply.
		if (DiSettings.Auto_Connect_Server && !(deliveryFee > 0) && mOrders.size() > 0) {
			deliveryFeeText = mOrders.get(0).getDeliveryfee() + "";
		}
		// The text is parsed again because the line above may have replaced it.
		deliveryFee = StringUtils.txtToNum(deliveryFeeText);
		// The total is the net subtotal plus rounded tax plus delivery, for example 50.00 + 4.44 +
		// 3.00 = 57.44.
		totalPriceContainsTax = subPrice + needTax + deliveryFee;

		totalItemQty = count;

		// Shows the number of order rows, not the summed item quantity.
		mChooseAllCheckbox.setText(getString(R.string.label_select_all, StringUtils.formatv("#0.##", g)));
		

		mLabelPayTTL.setText(getString(R.string.pay_TTL,StringUtils.txtToNum((StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+totalPriceContainsTax, DiSettings.AmountRoundType))))) )); 
		// Before any payment, the label shows subtotal and tax in small text, or the subtotal
		// alone when tax is zero. Once an amount is paid, it shows that amount in large text.
		if(mPaied == 0 ){
			if(needTax > 0){
				mLabelPayCASH.setTextSize(14);
				mLabelPayCASH.setText(getString(R.string.table_order_summary,
						StringUtils.txtToNum(StringUtils.formatv("#0.00", subPrice)),
						StringUtils.txtToNum(StringUtils.formatv("#0.00", needTax))));

			}else{
				mLabelPayCASH.setTextSize(18);
				mLabelPayCASH.setText(getString(R.string.table_order_sub,
						StringUtils.txtToNum(StringUtils.formatv("#0.00", subPrice))));				
			}
		}else{
			mLabelPayCASH.setTextSize(28);
			mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
		}
		
		// The fire button is touched only when a bill list state is set and orders exist. Tables
		// containing "X", and takeaway orders, hide it.
		if (billListState != null && !"".equals(billListState) && mOrders.size() > 0) {
			if (tableNo.indexOf("X") > -1 || mIsTakeaway) {
				mFireOrderButton.setVisibility(View.INVISIBLE);
			} else {
				mFireOrderButton.setVisibility(View.VISIBLE);
			}
		}
		// Ids containing "X" or of four characters or fewer show nothing. Otherwise the last four
		// characters are shown, as "123456" gives "#3456".
		if (currOrderId.indexOf("X") > -1 || currOrderId.length() <= 4) {
			label_OrdId.setText("");
		} else {
			label_OrdId.setText("#"
					+ currOrderId.substring(currOrderId.length() - 4));
		}
		if (mIsTakeaway && DiSettings.set_notshow_table != true) {
			TextView  tableNoLabel = (TextView) findViewById(R.id.label_table_id);
			if(billDelivery != null){
				// A null order type is labelled "TOGO".
				tableNoLabel.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),		StringUtils.iif(billDelivery.getOrdtype() == null?true:false, "TOGO", billDelivery.getOrdtype())) );
			}else{
				tableNoLabel.setText(getString(R.string.print_bill_togo));
			}
			if(billtype!=null){
				// A bill type of DELIVERY, TOGO or PICKUP overrides the label set above.
				if(billtype.equals("DELIVERY") ||billtype.equals("TOGO") ||billtype.equals("PICKUP")  ){
					tableNoLabel.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),billtype));
				}
			}
		}
		
		// Customer-display errors are printed and swallowed, so they cannot stop the summary
		// refresh.
		try {
			if (DiSettings.hasCasioLocalPrinter) {
				setCustomerDisplay(false);
			}
		} catch (Exception e) { e.printStackTrace();
		}
		
	}

	/**
	 * Takes the guest count from the first order where isNotTmp is true. A null list, or no such
	 * order, gives 1.
	 */
	private int lookForGuestNum(List<Order> orders) {
		if (orders == null) return 1;
		for (Order order : orders) {
			if (order.isNotTmp()){
				 return order.getGuestNum();
			}
		}
		return 1;
	}

	protected void initMenubox() {
		// This only sets the flag. It never clears it back to false.
		if (mOrders.size() < 1 )  {
		    mIsOrderListEmpty = true;
		}
	}

	private void initCatxlist() {
		initCatxView_v2();
		// Category keys have the form menutype#groupx, as built in selectLunch.
		previousCatxId="A#0";
		if (mCatxFlipper != null && mCatxFlipper.getChildAt(0) != null) { 
			previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
			selectLunch();
		}
	}

	/**
	 * Selects the lunch category of the displayed menu type, if there is one.
	 */
	private void selectLunch() {
		// A menu type view has the displayed child index plus 50 as its id, so child 2 is id 52.
		// Its tag holds the menu type.
		View v = mCatxFlipper.findViewById(mCatxFlipper.getDisplayedChild() +50);
		if (v == null) return;
		
		int[] nowTime = StringUtils.Nows();
		if (nowTime[1] >= 16 && nowTime[1] <= 10) return;
		
		List<Catx> catxList = mDb.findCatxByMenutype((String)v.getTag());
		// The helper is closed as soon as the query has returned.
		mDb.close();
		int lunchIndex = 0;
		// The title match ignores case, and the last match wins. With no match, index 0 is
		// selected.
		for (int i = 0; i < catxList.size(); i++) {
			String groupx = catxList.get(i).getTitleng().toLowerCase();
			if (groupx.contains("lunch") || groupx.contains("small dimsum")) {
				lunchIndex = i;
			}
		}
		
		Catx catx = catxList.get(lunchIndex);
		// Category views inside a menu type view use their list index as their id.
		View quickView = v.findViewById(lunchIndex);
		previousCatxId = catx.getMenutype() + "#" + catx.getGroupx();
		UpdatePageBar(catx.getMenutype(), catx.getGroupx());
		updateSelectedCatx2(quickView);
		updateMenubox(catx.getMenutype(), catx.getGroupx());
		catxList.clear();
	}

	/**
	 * The fling threshold reads density, so this must run before swipes are handled.
	 */
	private void initMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        density = metrics.density;
	}

	/**
	 * 加载并初始化 view
	 */
	public void initViews() {
		mFireOrderButton = (Button) findViewById(R.id.fire_order_button);
		// Takeaway orders hide the fire button from the start.
		if (mIsTakeaway) {
			mFireOrderButton.setVisibility(View.INVISIBLE);
		}
		mGiveBillButton = (Button) findViewById(R.id.btn_give_bill);
	
		ClientStationBottonLayout = (LinearLayout) findViewById(R.id.client_station_bottom_layout);
		ClientStationMain = (RelativeLayout) findViewById(R.id.client_station_main);

		mOrderListView = (ListView) findViewById(R.id.order_list_content_list_view);
		mTableMainActionBar = findViewById(R.id.table_main_action_bar);
		mChooseAllCheckbox = (CheckBox) findViewById(R.id.choose_all_checkbox);
		mTablePayinfoSecondaryBox = findViewById(R.id.table_payinfo_secondary_box);
		mTablePayinfoBox = findViewById(R.id.table_payinfo_box);
		mMenuSearchBox = findViewById(R.id.payinfoFlipper2);
		mOrdersManageBox = findViewById(R.id.orders_manage_Flipper);
		mMenuPanelFrame = findViewById(R.id.menu_panel_frame);
		mMenuBox = (AbsListView) findViewById(R.id.menu_box);
		mPagesList = (ListView) findViewById(R.id.menu_box_listView);
		menutype_layout = (LinearLayout) findViewById(R.id.client_station_menutype_layout);
		mMenuboxDetector = new GestureDetector(this, new MenuboxFlingListener());
		
		mMenuxPanel = findViewById(R.id.menu_panel);
		mMenuxPanel.setVisibility(View.GONE);
		
		mDetector = new GestureDetector(this, new CatxFlingListener());
		mPayinfoBoxDetector = new GestureDetector(this, new PayinfoBoxFlingListener());
		mPayinfoFlipper = (ViewFlipper) findViewById(R.id.payinfoFlipper);
		mOrderActionPannel = (LinearLayout) findViewById(R.id.order_action_pannel);
		// The payment panels are hidden when the payment button setting is off, or in guest
		// self-help mode with a guest table set. The secondary box is not made visible in the last
		// branch.
		if (!DiSettings.show_payment_btn) {
			mPayinfoFlipper.setVisibility(View.GONE);
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
		} else if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			mPayinfoFlipper.setVisibility(View.GONE);
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
		} else {
			mPayinfoFlipper.setVisibility(View.VISIBLE);
			mTablePayinfoBox.setVisibility(View.VISIBLE);
		}

		mCatxFlipper = (ViewFlipper) findViewById(R.id.submenuFlipper);
		mCatxFlipper.setOnTouchListener(new CatxTouchListener());
		
		mLabelGuestNum = (TextView)findViewById(R.id.label_people_number);
		mLabelPayTTL = (TextView)findViewById(R.id.label_pay_TTL);
		mLabelPayCASH = (TextView)findViewById(R.id.label_pay_CASH);
		updateGuestNumLabel();
		
		findViewById(R.id.btn_menux_search).setOnClickListener(this);
		if (DiSettings.set_notshow_table != true) {
			((TextView) (findViewById(R.id.label_table_id))).setText(getString(R.string.label_table_id2) + tableNo +  "\t\t");
		}
		tableNo.indexOf("X");
		label_OrdId = (TextView) findViewById(R.id.label_ordId_id);
		label_OrdId.setText("");

		// The non-tax button is wired only when enabled and the tax rate is not "0". Otherwise its
		// text is blanked and it gets no listener.
		if (DiSettings.show_nontax_btn)
				if (!"0".equals(Information.getInstance().getTaxrate())) {
						btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
						btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
						findViewById(R.id.btn_payinfo_1_2).setOnClickListener(this); 
				}else{
					btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
					btn_setNonOrAddTax.setText("");
				}
		else {
			btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);  
			btn_setNonOrAddTax.setText("");
		}

		findViewById(R.id.btn_goback).setOnClickListener(this);

		findViewById(R.id.btn_advanced).setOnClickListener(this);
		
		if (DiSettings.show_language_btn) {
			((Button) (findViewById(R.id.btn_payinfo_1_1))).setText(getString(R.string.set_lang));
			findViewById(R.id.btn_payinfo_1_1).setOnClickListener(this); 
		} else {
			((Button) (findViewById(R.id.btn_payinfo_1_1))).setText("");
		}
	
		findViewById(R.id.btn_payinfo_3_1).setOnClickListener(this);     
																									
		// cash amount buttons
		findViewById(R.id.btn_payinfo_2_1).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_1))).setText(StringUtils.DefaultCurrencyUnit() +"5");
		
		findViewById(R.id.btn_payinfo_2_2).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_2))).setText(StringUtils.DefaultCurrencyUnit() +"10");
		
		findViewById(R.id.btn_payinfo_2_3).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_3))).setText(StringUtils.DefaultCurrencyUnit() +"20");
		
		findViewById(R.id.btn_payinfo_2_4).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_4))).setText(StringUtils.DefaultCurrencyUnit() +"100");
		

		findViewById(R.id.btn_payinfo_1_3).setOnClickListener(this);
		
		findViewById(R.id.btn_payinfo_1_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo_1_5).setOnClickListener(this);
		
		findViewById(R.id.btn_payinfo_2_5).setOnClickListener(this);    
		findViewById(R.id.btn_payinfo_3_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo_3_5).setOnClickListener(this);   
		
		findViewById(R.id.btn_payinfo2_1_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_3).setOnClickListener(this); 

		findViewById(R.id.btn_payinfo2_2_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_3).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_4).setOnClickListener(this); 
		
		findViewById(R.id.btn_payinfo2_3_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_3).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_4).setOnClickListener(this); 
		
		findViewById(R.id.btn_payinfo2_1_5).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_5).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_5).setOnClickListener(this); 

		findViewById(R.id.table_search_menu_1).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_2).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_3).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_4).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_5).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_6).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_7).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_8).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_9).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_0).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_abc).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_back1).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_clean).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_close).setOnClickListener(this); 
		// A static field here holds a view of this activity.
		menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);

		findViewById(R.id.table_orders_manage_delete).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_cui).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_sauce).setOnClickListener(this); 


		// order action panel
		findViewById(R.id.order_action_askserver2).setOnClickListener(this);
		findViewById(R.id.order_action_sauce2).setOnClickListener(this);
		findViewById(R.id.order_action_type2).setOnClickListener(this);
		findViewById(R.id.order_action_delete2).setOnClickListener(this);
		findViewById(R.id.order_action_edit2).setOnClickListener(this);
		findViewById(R.id.order_action_notice2).setOnClickListener(this);
		findViewById(R.id.order_action_discount2).setOnClickListener(this);
		findViewById(R.id.order_action_huacai2).setOnClickListener(this); 
		findViewById(R.id.order_action_cui2).setOnClickListener(this);
		findViewById(R.id.order_action_back2).setOnClickListener(this); 
		
		Button discAll = (Button)  findViewById(R.id.table_orders_manage_discall);
		Button discAll2 = (Button)  findViewById(R.id.btn_payinfo_3_3);
		// If the setting is unset, both discount buttons keep their layout text and are wired. ""
		// or "1" relabels and wires them, and "0" blanks them without listeners. Any other value
		// leaves them as laid out and unwired.
		if (DiSettings.getInfo("WaitabUseDiscFunc") == null) {
			findViewById(R.id.table_orders_manage_discall).setOnClickListener(this); 
			findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this); 
		} else {
			String key = DiSettings.getInfo("WaitabUseDiscFunc");
			if ("".equals(key) || key.equals("1")) {
				discAll.setText(getString(R.string.edit_disc_num2));
				discAll2.setText(getString(R.string.edit_disc_num2));
				
				findViewById(R.id.table_orders_manage_discall).setOnClickListener(this); 
				findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this); 
			} else if (key.equals("0")) {
				discAll.setText("");
				discAll2.setText("");
			} 
		}


		findViewById(R.id.table_orders_manage_huacai).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_back).setOnClickListener(this); 
		
		// The adapter is given the same mOrders list object that the totals are computed from.
		mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(),mOrders));
	}

	/**
	 * Shows or hides the orders manage box depending on the checked orders.
	 *
	 * @return 0 if fewer than two orders are checked, 2 if a checked order is fired or checked out, else 1
	 */
	private int checkOrdersBox() {
		int size = mOrders.size();
		int result = 0;
		int checkCount = 0;
		int checkNotFireCount = 0;
		if (size > 0) {
			for (Order od : mOrders) {
				if (od.isChecked()) {
					checkCount++;
					// Despite its name, checkNotFireCount counts checked orders that are fired or
					// already checked out.
					if (od.isFired() || od.isGetChecked()) {
						checkNotFireCount++;
					}
				}
			}
		}
		// The manage box appears only when two or more orders are checked. A single checked order
		// leaves the normal layout.
		if (checkCount > 1) {
			showmOrdersManageBox();
			if (DiSettings.show_payment_btn){
				mTablePayinfoBox.setVisibility(View.GONE);
			}
			//将order_list_top_height的top_bar和menu_search_box的高度重新测一下
			int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mOrdersManageBox.measure(width, height);
			if(mMenuSearchBox.getVisibility()!=View.VISIBLE) {
				LinearLayout lil = 	(LinearLayout) findViewById(R.id.order_list_top_height);
				lil.measure(width, height);
				
				ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
				layoutParams.height = mOrderListView.getBottom()-mOrdersManageBox.getMeasuredHeight();
				mOrdersManageBox.getTop();
				mOrderListView.setLayoutParams(layoutParams);
				// mLastPageSelect is -1 after a page change.
				mOrderListView.setSelection(mLastPageSelect);
				mOrderListView.invalidate();
			}
			if (checkNotFireCount > 0) {
				if(DiSettings.Auto_Connect_Server) {
				findViewById(R.id.table_orders_manage_huacai).setVisibility(View.VISIBLE);
				}
				result = 2;
			} else {
				findViewById(R.id.table_orders_manage_huacai).setVisibility(View.GONE);
				result = 1;
			}
		} else {
			mOrdersManageBox.setVisibility(View.GONE);
			if (DiSettings.show_payment_btn){
				mTablePayinfoBox.setVisibility(View.VISIBLE);
			}
			ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(layoutParams);
			mOrderListView.invalidate();
		}
		return result;
	}

	private void showmOrdersManageBox() {
		mOrdersManageBox.setVisibility(View.VISIBLE);
		showOrderActionPannel(false);
	}

	/**
	 * Both branches clear every order's check, and the choose-all box is unchecked as well.
	 */
	private void affterOrdersManageBox() {
		if (mChooseAllCheckbox.isChecked()) {
			for (Order od : mOrders) {
				od.setChecked(false);
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		} else {
			for (Order od : mOrders) {
				od.setChecked(false);
			}
			checkOrdersBox();
		}

	}

	private void updateGuestNumLabel() {
		// Takeaway orders keep the guest label unchanged.
		if (!mIsTakeaway)
			mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
	}

	public void initEventListener() {
		mMenuBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On a reserved table with auto-connect, a menu tap opens the pre-order info dialog with floor,
				// table and item instead of adding the item.
				if (tableStatus.equals("RESERVATION")&& DiSettings.Auto_Connect_Server) {
					Menux menux = (Menux) parent.getAdapter().getItem(position);
					Bundle data = new Bundle();
					data.putString("floorid", floorNum);
					data.putString("tableid", tableNo);
					data.putParcelable("menux", menux);
					showFragmentDialog(DialogUtil.DIALOG_PREORDER_INFO_SHOW, data);
				} else {
					onMenuClick(parent.getAdapter().getItem(position));
				}
			}
		});
		mFireOrderButton.setOnClickListener(this);
		mChooseAllCheckbox.setOnClickListener(this);
		mGiveBillButton.setOnClickListener(this);
		mGiveBillButton.setEnabled(true);

		mPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				parent.getAdapter().getCount();
				String page = mPages.get(position);
				
				int p = mPagesList.getFirstVisiblePosition();
				if (!mBackBar) {
					// Page labels containing "x" are quantity entries, so "3x" becomes qty 3 for
					// the last edited order. That only happens when an order was edited.
					if (page.toLowerCase().contains("x")) {
						String qty = page.replace("x", "");
						if(mLastEditOrderPosition!=-1) {
							editOrderQtyInPop(StringUtils.txtToInt(qty));
							if(mOrders.size()>0) {
								Order order=mOrders.get(mLastEditOrderPosition);
								if(order!=null)
									UpdatePageBar(order.getMenutype(),order.getGroupx());
							}
						}
						showOrderActionPannel(false);
					} else if (!page.contains("K")) {
						// Labels without "K" are one-based page numbers. "p2" asks the menu box
						// for page "1".
						int selectPage = StringUtils.txtToInt(mPages.get(position).replace("p", ""));
						mLastPage = position;
						mLastPageSelect = -1;
						String menutype=null;
						String groupx=null;
						Catx catx = (Catx) previousSelectedCatx.getTag();
						menutype = catx.getMenutype();
						groupx = catx.getGroupx();

						toGoMenuboxByPage(menutype, groupx, ""+(selectPage-1));
						mPagesList.invalidate();
						// The page bar's scroll position is put back after the refresh.
						mPagesList.setSelection(p);
					}

				}else {
					mBackBar = false;
					mLastPage = -1;
					mLastPageSelect = -1;
					String menutype;
					String groupx;
					Catx catx = (Catx) previousSelectedCatx.getTag();
					menutype = catx.getMenutype();
					groupx = catx.getGroupx();
					updateMenubox(menutype, groupx);
					mPagesList.invalidate();
					mPagesList.setSelection(p);
				}

			}
		});
		((TextView) findViewById(R.id.label_table_id)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(DiSettings.set_notshow_table)
					showFastDialog();
			}
		});
	}

	void changeCheckedOrderItemAt(int index) {
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		List<CheckBox> checkboxs = adapter.mCheckBoxList;
		// An index beyond the adapter's checkbox list is ignored.
		if (index < checkboxs.size()) {
			CheckBox checkbox = checkboxs.get(index);
			checkbox.setChecked(!checkbox.isChecked());
		}
	}

	private void showMenuboxByOrder(Order od) {
		String menutype = od.getMenutype();
		String groupx = od.getGroupx();
		updateMenubox(menutype, groupx);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch resets the idle counter.
		backToTableActivityTime = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The three swipe zones are built from screen size and view sizes rather than hit rects,
		// since each getHitRect result is overwritten: the pay-info band at the bottom left, the
		// category column on the right below the menu panel height, and the menu panel column from
		// the top down to the pay-info height.
		Rect rect = new Rect();
		mPayinfoFlipper.getHitRect(rect);
		rect.left = 0;
		rect.right = mPayinfoFlipper.getWidth();
		rect.top = screenHeight - mPayinfoFlipper.getHeight();
		rect.bottom = screenHeight;
		// Returning false consumes the touch when the detector reports a gesture, so views under
		// the swipe never get it; a plain tap falls through to the normal dispatch.
		if (rect.contains((int) ev.getX(), (int) ev.getY())) {
			if (mPayinfoBoxDetector.onTouchEvent(ev))
				return false;
		}

		mCatxFlipper.getHitRect(rect);
		rect.left = screenWidth - mMenuPanelFrame.getWidth();
		rect.right = screenWidth;
		rect.top = mMenuPanelFrame.getHeight();
		rect.bottom = screenHeight;
		if (rect.contains((int) ev.getX(), (int) ev.getY())) {
			if (mDetector.onTouchEvent(ev))
				return false;
		}

		// The menu-box swipe zone is tested only while the menu box is on screen.
		if (mMenuBox.isShown()) {
			mMenuPanelFrame.getHitRect(rect);
			rect.left = screenWidth - mMenuPanelFrame.getWidth();
			rect.right = screenWidth;
			rect.top = 0;
			rect.bottom = mPayinfoFlipper.getHeight();
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {
				if (mMenuboxDetector.onTouchEvent(ev))
					return false;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void chooseAll(View v) {
		mSelectedFireCount = 0;
		CheckBox chooseAllCheckbox = (CheckBox) v;
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		if (adapter == null || adapter.mCheckBoxList == null) {
			return;
		}
		List<CheckBox> checkBoxList = adapter.mCheckBoxList;
		int ordersCount = mOrders.size();
		int checkBoxCount = checkBoxList.size();
		// A size mismatch is only logged. The loop still walks every order.
		if (ordersCount != checkBoxCount)
			Log.w("Station", " orders size:" + ordersCount + " not equals to  checkboxs size:" + checkBoxCount);
		int checkNotFireCount = 0;
		// The unfired count covers all orders, checked or not, and becomes mNeedFiredCount.
		for (int i = 0; i < ordersCount; i++) {
			if (!mOrders.get(i).isFired()){
				checkNotFireCount++;
			}
			mOrders.get(i).setChecked(chooseAllCheckbox.isChecked());
		}
		adapter.notifyDataSetChanged();
		mNeedFiredCount = checkNotFireCount;
		// With any orders, the first one becomes the order to modify.
		if (mOrders.size() > 0)
			mOrderToModify = mOrders.get(0);

	}

	private void fireOrder() {
		if (mOrders.size() < 1) {
			ToastUtils.showShort(StationActivity.this, getString(R.string.msg_no_order_now));
			return;
		}
		int firedCount = 0;
		int unFiredCount = 0;
		for (Order order : mOrders) {
			if (order.isFired())
				firedCount++;
			else
				unFiredCount++;
		}
		if (unFiredCount < 1) {
			ToastUtils.showLong(StationActivity.this, getString(R.string.msg_no_menu_need_fire, firedCount));
			return;
		}
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		List<CheckBox> checkBoxList = adapter.mCheckBoxList;
		int partCount = 0;
		mPartFireOrders = new ArrayList<Order>();
		int total = 0;
		for (Order order : mOrders) {
			if(order.getLocation()==null)
				order.setLocation("");
			// A null location is set to "" first so contains() cannot fail. The part list takes
			// every unfired order that is checked or whose location contains "8", even when
			// unchecked.
			if (order.isChecked() || (order.getLocation().contains("8") && !order.isFired())) {
				if(!order.isFired())
				 mPartFireOrders.add(order);
			}
			if (order.isChecked()) {
				total++;
			}
		}
		partCount = mPartFireOrders.size();
		// Part firing needs at least one checked order and a part list smaller than all unfired
		// orders. With 5 unfired orders and 2 of them checked, 2 are fired. If all 5 are checked,
		// or none is checked, everything is fired.
		if (partCount != 0 && partCount != unFiredCount && total != 0) {
			mIsFirePart = true;
			if (partCount < 1)
				return;
			if (isOfflineMode()) {
				updateAfterFirePart();
				return;
			}

			if (mIsSupportOffline) {
				// 仅把这几笔数据上传到server并触发出单。
				doFirePartOrder_v2();
			} else {
				doFirePartOrder();
			}
			if (!mIsTakeaway)
				updateTablesStatus_partfire(tableNo, getApplicationContext());
		} else {
			mIsFirePart = false;
			if (isOfflineMode()) {
				updateAfterFireAll();
				return;
			}
			if (mIsSupportOffline) {
				// Every unfired order is checked here so that lookForPartFireOrders picks them all
				// after the temporary orders are sent.
				for (int i = 0; i < mOrders.size(); i++) {
					if (!mOrders.get(i).isFired()) {
						mOrders.get(i).setChecked(true);
					}
				}
				// 仅把这几笔数据上传到server并触发出单。
				doFireAllOrder_v2();
			} else {
				doFireAllOrder();
			}
			if (!mIsTakeaway)
				updateTablesStatus_fireall(tableNo, getApplicationContext());
		}
	}

	private void doFirePartOrder_v2() {
		doFireOrder_v2();
	}

	private void doFireAllOrder_v2() {
		doFireOrder_v2();
	}

	private void doFireOrder_v2() {
		DiApplication.isWifiEnable();
		mIsNeedFire = true;
		doSendTmpOrder();

	}

	private void doSendTmpOrder() {
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
		new SendTmpOrderTask2().execute(mOrders);
	}

	private void doFireAllOrder() {
		DiApplication.isWifiEnable();
		new FireAllOrderTask().execute();
	}

	/**
	 * The result is not checked; updateAfterFireAll runs either way.
	 */
	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				DbService.fireOrderData(tableNo, currOrderId,mBill.getOrdtype());
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			updateAfterFireAll();
		}

	}

	private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... orderGuids) {
			try {
				DbService.firePartOrderData(tableNo, currOrderId, orderGuids);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			updateAfterFirePart();
		}
	}

	private void updateLocalCustomerInfo(Customer cto) {
		// Customers are matched by their driver1 value: insert when none exists or its driver1 is
		// empty, else update. The helper is closed afterwards.
		Customer cto2 = customerDb.QueryCustomerById("driver1", cto.getDriver1());
		if (cto2 == null || StringUtils.isEmpty(cto2.getDriver1())) {
			customerDb.addCustomer(cto);
		} else {
			customerDb.UpdateCustomer(cto);
		}
		customerDb.close();
	}

	public void goGuest_self_help_model(){
		if(DiSettings.set_guest_self_help_model&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
			Intent resultIntent = new Intent(this,GuestSelfHelpActivity.class);
			if(DiSettings.set_guest_self_help_model&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
				resultIntent.putExtra("tableNo", ""+DiSettings.set_guest_tabno);
			}
			startActivity(resultIntent);
		}
	}

	/**
	 * Flags are handled in order. A table change returns at once. Give-bill does not return, so a
	 * pending go-back or fire can still run afterwards.
	 */
	void doAfterSendTmpOrder() {
		if (mIsChangeTable) {
			mIsChangeTable = false;
			doChangeTable();
			return;
		}
		if (mIsGiveBill) {
			mIsGiveBill = false;
			if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
				new FireOrderTask_v3().execute(mOrders);
			} else {
				giveBillAfterSendTmpOrder();
			}
		}
		if(mIsGoBack){
			mIsGoBack=false;
			goBackPreviousActivity();
			return;
		}
		// Firing runs only when doFireOrder_v2 set mIsNeedFire before sending.
		if (!mIsNeedFire)
			return;
		List<Order> partOrders = lookForPartFireOrders();
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
		new FireOrderTask_v2().execute(partOrders);
	}

	private void giveBillAfterSendTmpOrder() {
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
		if(mIsTakeaway)
			MenuxK=false;

		int notFiredCount = 0;
		for (Order od : mOrders) {
			if (od.isNotFired())
				notFiredCount++;
		}
		// Confirmation is asked only for a dine-in table with unfired orders, when the command is
		// not PAY and the table is not already GETCHECK.
		if (notFiredCount > 0&&!mIsTakeaway&&!mCommandStr.equalsIgnoreCase("PAY")&&!tableStatus.equalsIgnoreCase("GETCHECK")) {
			// ask whether to check out while some orders are not fired yet
			Bundle data = new Bundle();
			data.putString("message", getString(R.string.msg_sure_check_some_order_non_fired, notFiredCount));
			showFragmentDialog(DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED, data);
		} else {
			doTmpToRealOrder();
		}
	}

	private void giveBillForTakeaway() {
		DiApplication.isWifiEnable();
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));

		String printers = DiSettings.getString("printer_list");

		boolean isSelectPrinter = DiSettings.getBoolean("select_printer");
		if (isSelectPrinter && !StringUtils.isEmpty(printers)) {
			selectPrinter();
		} else {
			// A one-character printer list selects that printer directly.
			if (printers.length() == 1) {
				DiSettings.PrinterID = ("" + printers.charAt(0)).trim();
			}
			new GiveBillForTakeawayTask().execute();
		}
	}

	/**
	 * Returns checked, unfired orders, and only when the last fireOrder built a non-empty part
	 * list. Otherwise the list is empty.
	 */
	private List<Order> lookForPartFireOrders() {
		List<Order> partFireOrders = new ArrayList<Order>();
		if (mPartFireOrders != null && mPartFireOrders.size() >= 1) {
			for (int i = 0; i < mOrders.size(); i++) {
				if (mOrders.get(i).isChecked() && !mOrders.get(i).isFired()) {
					partFireOrders.add(mOrders.get(i));
				}
			}
		}
		return partFireOrders;
	}

	private void doFirePartOrder() {
		DiApplication.isWifiEnable();

		int len = mPartFireOrders.size();
		String[] orderGuids = new String[len];
		for (int i = 0; i < len; i++) {
			orderGuids[i] = mPartFireOrders.get(i).getGuid();
		}
		new FirePartOrderTask().execute(orderGuids);
	}

	/**
	 * Returns the guid of the first remote order that is not yet in the local list and has the
	 * given menu guid, or null if none matches.
	 */
	public String lookForOrderGuid(List<Order> remoteORders, String menuguid) {
		for (Order od : remoteORders) {
			String guid = od.getGuid();
			boolean isodNotExist = true;
			for (Order od2 : mOrders) {

				if (guid.equals(od2.getGuid())) {
					isodNotExist = false;
				}
			}
			if (isodNotExist) {
				if (od.getMenuguid().equals(menuguid)) {
					return guid;
				}
			}
		}
		return null;
	}

	private void updateOrderList(Order order) {
		// A positive quantity replaces the order at its position. Zero or less deletes it, and the
		// bill and fire counters are decremented even when the position is out of range.
		if (order.getQty() > 0.0) {
			if (order.position >= 0 && order.position < mOrders.size()) {
				mOrders.set(order.position, order);
			}
		} else {
			if (order.position >= 0 && order.position < mOrders.size()) {
				DeleteOrders(order.position);
			}
			mNeedGiveBillCount--;
			if (!order.isFired()) {
				mNeedFiredCount--;
			}
		}
		int firstShow = 0;
		if (mOrderListView.getFirstVisiblePosition() != 0) {
			// When the list is scrolled, the row after the first visible one is kept in view after
			// the refresh.
			firstShow = mOrderListView.getFirstVisiblePosition() + 1;
		}
		mNeedHighlight = false;
		if (mLastEditOrderPosition == -1 && mOrders.size() > 0)
			mLastEditOrderPosition = mOrders.size() - 1;

		updateOrderList();

		if (order.getQty() > 0.0) {
			if (mLastEditOrderPosition == order.position)
				mOrderListView.setSelection(order.position);
			else
				mOrderListView.setSelection(firstShow);
		} else {
			if (order.position - 1 > 0) {
				mOrderListView.setSelection(firstShow);
			}

		}
		// Once a dine-in table has no orders left, it is marked free and its status is cleared.
		if (mOrders.size() < 1 && !mIsTakeaway) {
			updateTablesStatus_Free(tableNo, getApplicationContext());
			tableStatus = "";
			updateTableStatus();
		}
		if(mOrders.size()>0){
			int ods = mOrders.size() - 1;
			if(mOrders.get(ods).getBoxeng() !=null){
				// The last order's box text is matched for "-->" or, ignoring case, "SET DIN".
				if(mOrders.get(ods).getBoxeng().contains("-->")||mOrders.get(ods).getBoxeng().toUpperCase().contains("SET DIN")){
					cansetdinonly();
				}
			}
		}

	}

    private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {
        @Override
        protected BasicCallResult doInBackground(String... params) {
            try {
                // params[0] is the floor and params[1] the table number. A TcpException becomes a
                // failed result carrying its message.
                String floorNum = params[0];
                String tableNum = params[1];
                TableDao.delTableBeginStatus(floorNum, tableNum);
            } catch (TcpException e) {
                return new BasicCallResult(e.getLocalizedMessage(), false);
            }
            return new BasicCallResult("ok", true);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {

        }

    }

    private void updateOrderList(List<Order> data) {
        List<Integer> data2 = new ArrayList<>();
        int lastVisible = 0;
        int k = 0;
        for (int i = 0; i < data.size(); i++) {
            if( data.get(i).getQty() <= 0.0) {
                k++;
            }
        }
        // Each pass deletes the first zero-or-negative order in mOrders and restarts the scan,
        // because a removal shifts later indices. The number of passes is the count of such
        // entries in data.
        for(int j = 0;j<k;j++)
        {
            for (int i = 0; i < mOrders.size(); i++) {
                if( mOrders.get(i).getQty() <= 0.0) {
                    DeleteOrders(i);
                    break;
                }
            }
        }
        int sign = 0;
        // If the list was scrolled, the row after the first visible one is restored. A first
        // visible row of 3 reselects row 4, and an unscrolled list stays at 0.
        if (mOrderListView.getFirstVisiblePosition() != 0) {
            lastVisible = mOrderListView.getFirstVisiblePosition();
            sign +=1;
        }
        lastVisible +=sign;
        mNeedHighlight = false;
        // 如果新模式 之前没有选中order, 直接点击菜单 会重置列表行. 这个时候 根据order的筛选数据, 来刷新菜单选择的行
        if(mLastEditOrderPosition==-1 && mOrders.size()>0){
            mLastEditOrderPosition=mOrders.size()-1;
        }
        updateOrderList();
        if (mOrders.size() > lastVisible) {
            mOrderListView.setSelection(lastVisible);
        }

        if (mOrders.size() < 1 && !mIsTakeaway) {
            updateTablesStatus_Free(tableNo,getApplicationContext());
            tableStatus = "";
            updateTableStatus();
        }
        if(mOrders.size() > 0 )
        {
            // getBoxeng is checked for null first. "-->" is matched exactly, and "SET DIN"
            // ignoring case.
            if(   (mOrders.get(mOrders.size() - 1).getBoxeng() != null) && ((mOrders.get(mOrders.size() - 1).getBoxeng().contains("-->") ) || (mOrders.get(mOrders.size() - 1).getBoxeng().toUpperCase().contains("SET DIN") ))   ){
                   cansetdinonly();
            }
        }
    }

    private void updateOrderList() {
        Log.v("updateorderlist", "data2");
        mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(), mOrders));
        updateTableOrderSummaryLabel();
    }

    private void goBack() {
        goBackPreviousActivity();
    }

    @Override
    public void onBackPressed() {
        // Selection state is reset before any branch, so it is cleared even when an exit is
        // refused or deferred.
        LastselfCode="";
        lastfatherguid="";
        SetDin=-1;
        Only=-1;
        DiSettings.AllowRefreshTableStatus=0;
        if (mIsTakeaway) {
            if (existsTmpOrder(mOrders)) {
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.text_del_togo_goback_items))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialoginterface, int i) {
                                mOrders.clear();
                                updateTableOrderSummaryLabel();
                                // Runs the back handling again on the now-cleared list.
                                onBackPressed();
                            }
                        }).setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
            } else {
                // Code 22 is the result on every path that actually leaves.
                setResult(22, new Intent());
                super.onBackPressed();
            }
            return;
        }
        // Guest self-help mode blocks leaving entirely.
        if (mIsGuessSelfhelpModePreference && mIsGuessSelfhelpMode) {
            ToastUtils.showLong(getApplicationContext(), R.string.msg_guess_self_help_mode_can_not_go_back);
            return;
        }
        // Offline, the table is freed only locally and no server task starts.
        if (isOfflineMode()) {
            if (mOrders.size() < 1 && !mIsTakeaway) {
                updateTablesStatus_Free(tableNo,getApplicationContext());
                tableStatus = "";
                updateTableStatus();
            }
            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }
        if (mOrders.size() < 1) {
            if (!mIsTakeaway) {
                if (DiSettings.Auto_Connect_Server) {
                    // The server is asked to drop the table's open state only when auto-connect is
                    // on; the local status is freed either way.
                    new FreeTableTask().execute(new String[]{floorNum, tableNo});
                }
                updateTablesStatus_Free(tableNo,getApplicationContext());
                tableStatus = "";
                updateTableStatus();
            }
            setResult(22, new Intent());
            super.onBackPressed();
        } else {
            mIsNeedFire = false;
            mIsGoBack = true;
            // An unsent temporary order is sent first and the activity stays open; with none,
            // control falls through to release the table lock and leave.
            for (Order o : mOrders) {
                if (o.isTmp) {
                    doSendTmpOrder();
                    return;
                }
            }
        }
        if (!mIsTakeaway && mIsGoBack) {
            if (DiSettings.Auto_Connect_Server) {
                new FreeLockTableTask().execute(new String[]{tableNo});
            }
            setResult(22, new Intent());
            super.onBackPressed();
        }
    }

    private void initCatxView_v2() {
        List<Catx> catxs = new ArrayList<>();
        mCatxFlipper.removeAllViews();
        int nump=0;
        if (mIsTakeaway) {
            String[] toGoMenuTypes = new String[]{"B", "A", "D",
                    "F", "G"};
            for (String mt : toGoMenuTypes) {
                nump+=buildCatxLayout(mt, 0);
                List<Catx> catxs1 = mDb.findCatxByMenutype(mt);
                if (catxs1 != null) {
                    if( catxs1.size() >= 1)
                    {
                        menutypelist.add(mt);
                    }
                }
            }
        } else {
            // A null tabControl counts as "X", which shows every type. Any other value is tested
            // as a substring of "ABDFG": "AB" builds only A and B, while "BD" is not a substring
            // and so also shows every type.
            if (!"ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase())) {
                for (String menuType : MENU_TYPES) {
                    nump+=buildCatxLayout(menuType, 0);
                    List<Catx> catxs1 = mDb.findCatxByMenutype(menuType);
                    if (catxs1 != null) {
                        if( catxs1.size() >= 1)
                        {
                            menutypelist.add(menuType);
                        }
                    }
                }
            } else {
                // Each character is checked and built on its own, in tabControl's order.
                for (int i = 0; i < tabControl.length(); i++) {
                    if ("ABDFG".contains(tabControl.charAt(i) + "".toUpperCase())) {
                        nump+=buildCatxLayout(tabControl.charAt(i) + "", 0);
                    }
                }
            }
        }
        // Adds up the counts returned by buildCatxLayout; at most one means there is nothing to
        // flip between.
        if (nump<=1) {
            mCatxFlipper.setVisibility(View.GONE);
        }

        initMenulist();


    }

    private int updateBackgroundColor(Catx catx, View view) {
        int color = 0;
        // A null view means the catx argument decides; otherwise the Catx in the view's tag
        // decides and catx is ignored.
        if (view == null && catx != null) {
            int groupx = StringUtils.txtToInt(catx.getGroupx());
            // Groupx 0-4 uses the row3 setting, 5-9 row2 and 10-14 row. Any other groupx yields 0.
            if (groupx >= 0 && groupx <= 4) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
            } else if (groupx > 4 && groupx <= 9) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
            } else if (groupx > 9 && groupx <= 14) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
            }
        } else {
            int groupx = StringUtils.txtToInt(((Catx) view.getTag()).getGroupx());
            if (groupx >= 0 && groupx <= 4) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
            } else if (groupx > 4 && groupx <= 9) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
            } else if (groupx > 9 && groupx <= 14) {
                color = StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
            }
        }

        return color;
    }

    private void updateMenubox(String menutype, String groupx) {

        // While X0_falg is set, clicks on a category leave the menu box as it is.
        if (X0_falg) {
            return;
        }
        if (previousSelectedCatx != null) {
            Catx preCatx = (Catx) previousSelectedCatx.getTag();

            if (preCatx != null) {
                // A time page on the previously selected category sends this click down the page
                // route, and the groupx query is skipped.
                if (!StringUtils.isEmpty(preCatx.getmTimePage())) {
                    toGoMenuboxByPage(menutype, groupx, preCatx.getmTimePage());
                    return;
                }
            }
        }
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));

        UpdatePageBar(menutype,groupx);

        mDb.close();
    }

    private int buildCatxLayout(String menutype, int num) {
        List<Catx> catxs = mDb.findCatxByMenutype(menutype);
        // The helper is closed right after each query. Categories that are absent or empty add no
        // panel and count 0.
        mDb.close();

        if ((catxs == null) || (catxs.size() < 1)) return 0;

        HorizontalScrollView hsv = new HorizontalScrollView(this);

        TableLayout tableLayout= new TableLayout(this);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(lp);
        tableLayout.setPadding(1,0,1,0);
        new TableRow(this).setPadding(2,0,2,0);

        int  rowskv = catxs.size();
        TableRow tabRow=new TableRow(this);
        TableRow tabRow1=new TableRow(this);
        TableRow tabRow2=new TableRow(this);

        Button mHBtn = new Button(getApplicationContext());
        mHBtn.setBackgroundResource(0);
        int count = 0;

        int rowtabRowskv = 5;

        // Cell width is 59% of the screen width over five columns, less one, with a floor of 50. A
        // 1280px screen gives 1280*0.59/5 = 151, so 150.
        int mymen=(int) (myScreenInfo.pxW * 0.59 / (1.0* rowtabRowskv));
        mymen = mymen - 1;

        if (mymen <50) mymen = 50;
         // With five or fewer categories they all go in one row, whatever their groupx.
         if(  catxs.size()<=5 )
        {
            for( Catx catx:catxs)
            {
                View mBtn = buttonOf(count, catx, num % (CATX_BTN_BGS.length));
                tabRow.addView(mBtn,new TableRow.LayoutParams(mymen,tmp_catxpxH));
                count++;
            }
        }else {
            count = 0;
            // one running index: the catx list is walked in groupx order across all three rows
            int catxi=0;
            // Pass rows==0 takes groupx 0-4 into tabRow2, rows==1 takes 5-9 into tabRow1, and
            // rows==2 takes 10-14 into tabRow. tabRow is added to the table first, so groupx 10-14
            // show on top and 0-4 at the bottom. For example, groupx 7 lands in the middle row,
            // third cell.
            for (int rows = 0; rows < 3; rows++) {
                for (int rowskk = 0; rowskk < rowtabRowskv; rowskk++) {
                    StringUtils.txtToInt(catxs.get(rows).getGroupx());
                    if (rows == 2 ) {
                        // Catx cells are placed by one cursor over the list, so catxs must be
                        // sorted by ascending groupx. Each row's slots are matched in turn, and an
                        // entry out of order or outside 0..14 stops the cursor; no later entry is
                        // placed.
                        if((catxi<catxs.size()) && (StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk+10)) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            catxi++;
                            tabRow.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                            count++;
                        }else
                        {
                            // Empty groupx slots get a blank, backgroundless button so every row
                            // keeps five columns that line up.
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }
                    } else if (rows==1){
                        if((catxi<catxs.size())&&(StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk+5)) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            catxi++;
                            count++;
                            tabRow1.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }else
                        {
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow1.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }

                    }else if (rows==0){
                        if((catxi<catxs.size())&& (StringUtils.txtToInt(catxs.get(catxi).getGroupx())== rowskk )) {
                            View mBtn = buttonOf(count, catxs.get(catxi), num % (CATX_BTN_BGS.length));
                            count++;
                            catxi++;
                            tabRow2.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }else {
                            Button mBtn = new Button(getApplicationContext());
                            mBtn.setBackgroundResource(0);
                            tabRow2.addView(mBtn, new TableRow.LayoutParams(mymen, tmp_catxpxH));
                        }
                    }
                    count++;
                }
            }
        }
        tableLayout.addView(tabRow);
        tableLayout.addView(tabRow1);
        tableLayout.addView(tabRow2);
        hsv.addView(tableLayout);
        hsv.setTag(menutype);
        // Ids start at 50 and rise with every panel built, so each flipper child gets a distinct
        // id.
        hsv.setId(50+CatxPanelIndex);
        CatxPanelIndex++;
        mCatxFlipper.addView(hsv);
        return count;
    }

    private View buttonOf(int i, Catx catx, int bgi) {
        final Button btn = new Button(getApplicationContext());
        String title;
        if ("1".equals(DiApplication.getPrefMenuLang())) {
            // This drops the first hyphen and the spaces around it, and writes the result back
            // into the Catx. "Lunch - Special" becomes "LunchSpecial". The split is at the first
            // '-', so "A-B - C" becomes "AB - C".
            if (catx.prefEn().contains("- ") || catx.prefEn().contains(" -")) {
                catx.setTitleng(catx.prefEn().split("-", 2)[0].trim() + catx.prefEn().split("-", 2)[1].trim());
            }
            title = catx.prefEn();
        } else {
            if (catx.prefCh().contains("- ") || catx.prefCh().contains(" -")) {
                catx.setTitlech(catx.prefCh().split("-", 2)[0].trim() + catx.prefCh().split("-", 2)[1].trim());
            }
            title = catx.prefCh();
        }
        // The "color" setting is used as an index into CATX_BTN_BGS, so it must parse to 0..6. It
        // is stored on the Catx so updateSelectedCatx2 can restore the same background.
        btn.setBackgroundResource(CATX_BTN_BGS[ (updateBackgroundColor(catx, null))]);
        catx.setIndexImage( (updateBackgroundColor(catx, null) ));

        btn.setTag(catx);
        btn.setText(title);
        btn.setTextColor(Color.BLACK);
        btn.setTextSize(18);
        btn.setSingleLine(true);
        btn.setMinEms(5);
        btn.setId(i);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StationActivity.this.onCatxClick(v);
            }
        });
        return btn;
    }

    private void updateSelectedCatx(View v) {
        if (previousSelectedCatx!=null){
            previousSelectedCatx.setBackgroundDrawable((Drawable) previousSelectedCatx.getTag(R.integer.pre_catx_bg));
        }
        Drawable bg = v.getBackground();
        v.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        previousSelectedCatx = v;
        // The original background is kept under a tag key so the next selection can put it back.
        previousSelectedCatx.setTag(R.integer.pre_catx_bg, bg);

    }

    private void updateSelectedCatx2(View v) {
        if (v == null) return;
        Catx preCatx = (Catx) previousSelectedCatx.getTag();
        if (previousSelectedCatx!=null){
            previousSelectedCatx.setBackgroundResource(CATX_BTN_BGS[ (preCatx.getIndexImage()) ]);
        }
        v.setBackgroundResource(R.drawable.danhuang_dise);
        previousSelectedCatx = v;
    }

    private void initDefautMenubox(String menutype, String groupx) {
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));
        mDb.close();
    }

    private void initAfterRequestOrders(List<Order> data) {
        this.mOrders = data;
        if (data != null && data.size() > 0) {
            this.mBill = bDb.getBillInvoice(currOrderId);
            // Without a stored bill, guest count, guest type and tax are taken from the first
            // order.
            if(mBill == null)
            {
                if(mOrders != null)
                {
                    mGuestNum = mOrders.get(0).getGuestNum();
                    mGuestType = mOrders.get(0).getGuestType();
                    mBill = new Bill();
                    mBill.setHasTax(mOrders.get(0).getTax());
                }
            }else {
                mGuestNum = StringUtils.txtToInt(mBill.getGuestnum());
                mGuestType = mOrders.get(0).getGuestType();
            }
            setbtn_setNonOrAddTaxColor();
            updateGuestNumLabel();
        }
        // Fire button visibility is set here only without auto-connect; initFireBillButton handles
        // the auto-connect case. "HERE" or an empty order type shows it.
        if (!DiSettings.Auto_Connect_Server && mBill != null && mBill.getOrdtype() != null) {
            if ("HERE".equals(this.mBill.getOrdtype()) || "".equals(this.mBill.getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
        if (data != null && data.size() > 0) {
            // tabControl is static, so a value set from the first order's menu type carries over
            // to later instances until it is cleared.
            if (StringUtils.isEmpty(tabControl)) {
                tabControl = data.get(0).getMenutype();
            }
        }

        initMenubox();
        updateOrderList();
        initFireBillButton();
        updateGiveBillButtonState();

        if (mOrders.size() > 0) {
            sortid = mOrders.get(mOrders.size() - 1).getSortID();
            // Rounds the last sort id down to a multiple of 100: 347 becomes 300.
            sortid =  ( sortid   / 100) * 100;
            if(   (mOrders.get(mOrders.size() - 1).getBoxeng() != null) && ((mOrders.get(mOrders.size() - 1).getBoxeng().contains("-->") ) || (mOrders.get(mOrders.size() - 1).getBoxeng().toUpperCase().contains("SET DIN") ))   ){
                cansetdinonly();
            }
        }
    }

    private void doOnCatxClick(Catx info) {
        String menutype = info.getMenutype();
        String groupx = info.getGroupx();
        if (mIsGuessSelfhelpMode) {
            updateMenupanel(menutype, groupx);
        } else {
            updateMenubox(menutype, groupx);
        }
    }

    private void initFireBillButton() {
        mNeedFiredCount = 0;
        mNeedGiveBillCount = 0;
        // Counts unfired orders and orders not yet checked for the bill.
        for (Order order : mOrders) {
            if (!order.isFired()) {
                mNeedFiredCount++;
            }
            if (!order.isGetChecked()) {
                mNeedGiveBillCount++;
            }
        }
        if (DiSettings.Auto_Connect_Server && mOrders.size() > 0) {
            if ("HERE".equals(mOrders.get(0).getOrdtype()) || "".equals(mOrders.get(0).getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateGiveBillButtonState() {
        if (mOrders.size() < 1) {
            return;
        }
        Iterator<Order> iterator = mOrders.iterator();
        while (iterator.hasNext() && iterator.next().isFired()) {
        }
    }

    private void UpdatePageBar(String menutype,String groupx) {
        int  cpage=1;
        if (mOrders.size() > 0) {
            if (mLastEditOrderPosition < mOrders.size()) {
                // With no edited order, the first one is used. The current page is its quantity,
                // truncated.
                if( mLastEditOrderPosition ==-1)
                {
                    mLastEditOrderPosition =0;
                }
                Order order = mOrders.get(mLastEditOrderPosition);
                if (order != null) {
                    cpage=(int)order.getQty();

                }
            }
        }
        if( mPages!=null) {
            mPages.clear();
        }

        mPages = new ArrayList<>();
        mMaxPages = getPagesData(menutype,groupx).size();

        if (DiSettings.set_show_numbers_btn) {
            // Before layout, the bottom is 0, so the screen height less three category rows is
            // used instead.
            int listheight = mMenuPanelFrame.getBottom();
            if (listheight == 0) {
                listheight = myScreenInfo.pxH - 3 * tmp_catxpxH;
            }
            listheight = listheight - 10;
            // Each entry is 50px tall. A 1000px frame gives (1000-10)/50 = 19 entries.
            int showpage =  listheight/  50;
            if (mMaxPages == 1) {
                showpage = showpage + 1;
            }
            if(showpage > mMaxPages)
            {
                int showdaoxpage = mMaxPages;
                // Adds "x"+n for n from showpage-1 down to mMaxPages-1, skipping the current
                // quantity. For showpage 19 and 3 pages this gives x18..x2, minus x of cpage.
                for(int l = 1; l<=showpage-showdaoxpage + 1; l++)
                {
                    if(cpage!=( showpage-l)) {
                        mPages.add("x" + (showpage - l));
                    }
                }
            }

        }

        // A single page shows no page markers, and mMaxPages and mLastPage are reset to their
        // "none" values.
        if (mMaxPages == 1) {
            mMaxPages = 0;
            mLastPage = -1;
        } else {
            String B = "K";
            mPages.add(B);
            mPages.addAll(getPagesData(menutype,groupx));
            // The last entry is taken as the current page only when none was set before.
            if (mLastPage == -1) {
                mLastPage = mPages.size() - 1;
            }
        }

        // Fewer than two entries hides the bar, unless mBackBar keeps it shown.
        if (mPages.size() < 2 && mBackBar==false) {
            mPagesList.setVisibility(View.GONE);
        } else {
            mPagesList.setVisibility(View.VISIBLE);
            mPagesList.setAdapter(new PagesAdapter(this, mPages));
            mPagesList.setSelection(mPages.size()-1);
        }
    }

    private void toGoMenuboxByPage(String menuType,String groupx,String page){
    	// Paging does nothing while to-go mode X0_falg is on.
    	if(X0_falg) return ;  	
    	updateMenuBox(mDb.findByMenutypeGroupx(menuType, groupx,page));    	
    	UpdatePageBar(menuType,groupx);   	  
    	mDb.close();    	
    }

    private void toGoMenubox(String menuType,String groupx, String page){
    	List<Menux> menuxlist = mDb.findByMenutypeGroupx(menuType,groupx, page);
    
    	updateMenuBox(menuxlist);
    	UpdatePageBar(menuType,groupx);  	   	
    	// An empty page ends to-go mode.
    	if(menuxlist.size()==0){
    		toGoList.clear();
    		X0_falg=false;
    	}
    	mDb.close(); 		
    }

    private void updateMenuBox(List<Menux> menuxlist ) {
            	
		// An empty list hides the box and leaves the old adapter in place.
		if (menuxlist.size() < 1) {
			mMenuBox.setVisibility(View.INVISIBLE);
		} else {
			mMenuBox.setAdapter(new MenuxAdapter(this, menuxlist));
			mMenuBox.setVisibility(View.VISIBLE);
		}
	}

    private List<String> getPagesData(String menuType,String groupx) {
  		
  		List<String> pagedata = new ArrayList<String>();
  		// A null menuType or groupx gives an empty list without a query.
  		if((menuType == null || groupx == null)){  			
  			return pagedata;  			
  		}  		
  		List<String> pages = mDb.findMaxPagByMenuxtypeGroupx(menuType, groupx);
  		// Page names are strings, so the reverse sort is by text: "9" comes before "10".
  		Collections.sort(pages, Collections.reverseOrder());
  		
  		mDb.close();
  		return pages;
  	}

    private void updateMenupanel(String menuType,String groupx) {
		List<Menux> menux = mDb.findByMenutypeGroupx(menuType,groupx);		
        if(menux.size()<1)
        {
        	mMenuxPanel.setVisibility(View.INVISIBLE);
        	return;
        }
		else
		{
		  mGallery = (Gallery) mMenuxPanel.findViewById(R.id.gallery);
		  mGallery.setAdapter(new ImageMenuxAdapter(getApplicationContext(), menux));
		  mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		  });
		  mPagesList.setVisibility(View.GONE);
		}		
	    
		mDb.close();
              		
	}

    // Finds the last dinner order; for an "ONLY n" set dinner, records how many child items may still be added.
    private boolean cansetdinonly(){
    	// t becomes the index of the newest dinner order and tt the number of orders after it,
    	// which are taken as the children already added to that dinner.
    	boolean islast=false;
    	boolean isdinner=true;
    	int t=-1;
    	int tt=-1;   
    	int onlycount=-1;   	
    	int pos=mOrders.size(); 
    	if(mOrders.size()>0){
    		pos=mOrders.size()-1;
    		int m=0;    	
	    	while(isdinner){
	    		
	        	// The scan walks back from the newest order and stops at the first dinner order or
	        	// at index 0, so the outer while loop runs only once, found or not.
	        	for (int ii = pos; ii > -1 ; ii--) {    
	        		 m++;	        		
	        		 if(mOrders.get(ii).getIsdinner()==1){  
	        			 t=ii;	        			
	        			 tt=pos-ii;
	        			 isdinner=false;
	        			 break;        			    
	        		 }            		    
	        		 if( m>pos){
	        			 isdinner=false;
	        			 break;
	        		 }
	            }        	
	    	}
	    	if(t>=0) {
	    	if(mOrders.get(t).getBoxeng()!=null){
	    			if((mOrders.get(t).getBoxeng().toUpperCase().contains("SET DIN")) && ( !mOrders.get(t).getBoxeng().toUpperCase().contains("ONLY")))
	    			{ 
	    				// SetDin 12 marks a set dinner with no child limit, 2 a set dinner limited
	    				// by Only, and -1 no set dinner.
	    				SetDin=12;
	    		  	}
					 if (mOrders.get(t).getBoxeng().toUpperCase().contains("ONLY"))  {
						String temStr = "";
						// The limit is read from the text after the first ",,," and after the word
						// "only", with both parts lowercased so posx matches the substring.
						int posx = mOrders.get(t).getBoxeng().split(",,,", 2)[1].toLowerCase().indexOf("only");
						if (posx >= 0){
							temStr = mOrders.get(t).getBoxeng().toLowerCase()
									.split(",,,", 2)[1]
									.substring(posx + 4).trim();
							onlycount = StringUtils.findFirstCharIndex(temStr);
							if (onlycount > 0) {
								temStr = temStr.substring(0, onlycount);
							}							
							onlycount = StringUtils.txtToInt(temStr);
							// A limit that reads as zero defaults to ten. Example: "ONLY 3" with
							// one child already after the dinner gives SetDin 2 and Only 2; with
							// three children already after it, nothing is set and false is
							// returned.
							if(onlycount==0) onlycount=10;	
						}						
						if(onlycount>tt){
							LastselfCode=mOrders.get(t).getSelfcode();	
							// lastfatherguid changes only for a fired dinner; otherwise the
							// previous value stays.
							if(mOrders.get(t).isFired()){
							    lastfatherguid=mOrders.get(t).getGuid();
							}
			    			SetDin=2;
			    			Only=onlycount-tt;
			    			islast=true;
							
						}					
					}	    		
	    		}		
			}    	
    		
    	}    	   	
    	((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
    	return islast;
    }

	public void DeleteOrders(int position){
        // Positions at or past the end are ignored.
        if(position>=mOrders.size()){
        	return;
        }
    	Order order=mOrders.get(position);
    	
    	// Removing the PARTY line stops later items from getting the PARTY discount.
    	if(order.getMenuguid()!=null && order.getMenuguid().equalsIgnoreCase("PARTY")){
    		party_flag=false;
    	}

    	String str_boxeng=order.getBoxeng();
    	if(str_boxeng == null){
    		 str_boxeng="";
    	}
    	// A "GP" or "GO" tag after ",,," ends to-go mode when that line is removed.
    	if(str_boxeng.contains(",,,")){
    		 String tbl = str_boxeng.substring(str_boxeng.indexOf(",,,"));
    		 	if(tbl.toUpperCase().contains("GP") || tbl.toUpperCase().contains("GO")){
    		    toGoList.clear();
    		    X0_falg=false;
    		 }
    	}
    	
    	mLastEditOrderPosition=-1;
    	mOrders.remove(position);
    	// Deleting a dinner also removes its children by guid, or by fatherguid when guid is
    	// empty, and ends any set dinner mode.
    	if(order.getIsdinner()==1){
    		if(!StringUtils.isEmpty(order.getGuid())){
    			order.setFatherguid(order.getGuid());
    		}
    		deledinner(StringUtils.ifNull(order.getGuid(), order.getFatherguid()));
    		SetDin=-1;
    	}	
    
    }

    private void addOrdertoSauce(Order order) {
    	List<Order> orders = mOrders;
    
    	// Precondition: mOrders must not be empty, since the sauce goes on its last line.
    	Order lastOrder = orders.get(orders.size() - 1);
    	Sauce sauce = new Sauce();
    	sauce.setSauceen(order.getDesen());
    	sauce.setSaucech(order.getDesch());
    	orders.get(orders.size() - 1).getSauces().add(sauce);	
    	updateOrderList(orders.get(orders.size() - 1));
    	
    	// Offline, or for a temporary line, the sauce is kept locally and not sent.
    	if(isOfflineMode()){
    	  return;
    	}else if(lastOrder.isTmp){
    		return;
    	}
    	new ModifySauceTask().execute(lastOrder);
    }

  private void mordersAdd(Order order){
  
	
          // Precondition: getBoxeng must not be null. A name containing "/" is not added here.
          if(order.getBoxeng().contains("/"))
          {
      	  
      	  return;
          }          
          // Menu type "C" entries become sauces on the last line, not lines of their own.
          if(StringUtils.ifNull(order.getMenutype(),"").equalsIgnoreCase("C")){
    		  addOrdertoSauce(order);
    		  return ;
    	  }
         
          if(party_flag){
        	  order.setDisctype("PARTY");
        	  order.setTax(1);
          }
          // While X0_falg is set, only items priced above zero go through GoOrGpDeal.
          if(X0_falg){
        	  if(order.getPrice()>0){
        	     GoOrGpDeal(order);
        	  }
          }else{
        	  GoOrGpDeal(order);
          }         
		  // Discount lines are not run through the discount calculation.
		  if(!order.getMenuguid().equalsIgnoreCase("discount")){
		       mStationBusiness.jisuanOrderDis(order);
		  }
		  String billusrid = "";
		  String billusrname = "";
		  if (DiApplication.getLogin() != null) {
			  billusrid = DiApplication.getLogin().userid;
			  billusrname = DiApplication.getLogin().username;
		  }
          order.setCrid("000000");
          order.setGuestNum(mGuestNum);
          order.setCalcprice(1);
          List<Order> orderList=new ArrayList<Order>();
		  if(mOrders!=null && mOrders.size() > 0) orderList=mOrders;	
		  // The billing user comes from the first line on the bill, or from the stored details of
		  // currOrderId when the list is empty, so every line keeps the user of the first line;
		  // only a new bill takes the logged-in user.
		  if(orderList.size() < 1) orderList=bDb.selectOrderDetails(currOrderId);	
		  if(orderList.size() > 0){
			if (orderList.get(0).getBillusrid() != null && !orderList.get(0).getBillusrid().equals("")) {
				   order.setBillusrid(StringUtils.ifNull(orderList.get(0).getBillusrid(),""));
				   order.setBillusrname(StringUtils.ifNull(orderList.get(0).getBillusrname(),""));
			  } else {
				   order.setBillusrid(billusrid);
				   order.setBillusrname(billusrname);
			  }
		  }else{
		  	  order.setBillusrid(billusrid);
			  order.setBillusrname(billusrname);
		  }
          order.setIsonkitchen(0);
          order.setPositionGuid(UUID.randomUUID().toString());
          
          // Tapping a dish already on the bill with the same menuguid and English name adds one to
          // that line instead of adding a new line, but only if it is not marked "R" in
          // iskitprint, not fired and has no added sauce.
          if (DiSettings.set_item_automatic_stack) {
        	   
              int posi = -1;
              for (Order mOrder : mOrders) {
            	  ++posi;
            	  if(mOrder.getDesen() == null){
            		  mOrder.setDesen("");
            	  }
                  if (mOrder.getMenuguid().equals(order.getMenuguid()) && 
                		  mOrder.getDesen().equals(order.getDesen())) { 
                	  
                	if(mOrder.getIskitprint()==null){
                		mOrder.setIskitprint("");
          		  	}
                	
                	if (!mOrder.getIskitprint().toUpperCase().contains("R") && !mOrder.isFired()
                			&& StringUtils.isEmpty(mOrder.getAddSauceEn())) {
                		mLastEditOrderPosition=mOrder.position;
                		// Temporary lines change only locally; other lines go to the server task
                		// unless offline.
                		if (mOrder.isTmp) {
                			
                			mOrder.setQty(NubmerUtils.add(mOrder.getQty(), 1d));
                	        updateOrderList();
                			mOrderToModify=mOrder;
                			mOrderListView.setSelection(posi);
                			((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
                			showOrderActionPannel(true);
                			return;
                		} else {
                               mOrder.setQty(NubmerUtils.add(mOrder.getQty(), 1d));
                           		
                               UpdateOrder update = new UpdateOrder();
                               update.isAddQty = true;
                               mOrderToModify = mOrder;
                               update.order = mOrder;                        
                               if (isOfflineMode()) {                              
                           		updateOrderList(mOrder);
                               } else {                                  
                           		new UpdateMenuQtyAndPriceTask().execute(update);
                               }
                               showOrderActionPannel(true);
                               return;
                        }
                    
                 }
                	
                  
                }
                  
              }
          }  
          if(StringUtils.isNotEmpty(order.getBoxeng()) && StringUtils.isNotEmpty(order.getSelfcode())){
          	if(order.getBoxeng().contains("-->") && order.getSelfcode().contains(",")){    		    		
    	    		// A line whose SortID is already 1 keeps it and leaves sortid unchanged.
    	    		order.setSortID(sortid+=10);    
    	    }else if(order.getSortID()==1) {    		
    	    }else{    
    	    	// A normal dish starts a new block at the next hundred, while children and service
    	    	// fees take the next ten so they sort right after it. Example: sortid 230 gives
    	    	// 300 to a new dish, then 310 to its child.
    	    	sortid=(sortid/100+1)*100;
    	    		order.setSortID(sortid);
    	    	
    	    }
          
          }else{
          if(order.getCode()==null) order.setCode("");
    	  if(order.getCode().equalsIgnoreCase("servicefee")){
	    		order.setSortID(sortid+=10);
	    	}else if(order.getSortID()==1){    		
	    	}else{	    	  
	    		sortid=(sortid/100+1)*100;
	    		 order.setSortID(sortid);
	    		    	
	    	}
          }
          
    	  
          mOrderToModify = order;
            if (!isReplace) {
            	 this.mOrders.add(order);
            } else {
                  Log.e("mLastEditOrderPosition=", mLastEditOrderPosition+"");
                    // The replacing line keeps the fatherguid of the one it replaces, so set
                    // dinner links hold; isReplace is cleared after one use.
                    if (mLastEditOrderPosition > 0 && mLastEditOrderPosition < mOrders.size()) {
                  	order.setFatherguid(mOrders.get(mLastEditOrderPosition).getFatherguid());
                        mOrders.set(mLastEditOrderPosition, order);
                        }    
                    isReplace=false;
                                        
            }  
            
            // Set dinner and child lines ("-->") do not move mLastEditOrderPosition to the end.
            if(order.getBoxeng().toLowerCase().contains("set din")){   
            	 mOrderToModify = order;
            	 updateAfterAddOrder(order);
            }else{
            	 if(!order.getBoxeng().toLowerCase().contains("-->")){
            		  mOrderToModify = order;
            		  mLastEditOrderPosition=mOrders.size()-1;      
            		  
                      updateAfterAddOrder();
                      
      	            }
            }
            
            ((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
                        
            showOrderActionPannel(true);    
            changeSearchView();
           
            if(order.getLb()>0) editNewOrder();
 
	        UpdatePageBar(order.getMenutype(), ""+order.getGroupx());
    }

   private void changeSearchView() {
    	    // This runs only while hasJianpin is set, and only when the last edited row would
    	    // reach the bottom layout or the search box.
    	    if(hasJianpin){
    	    	if ((ClientStationBottonLayout.getChildCount() > 0 || mMenuSearchBox.getVisibility() == View.VISIBLE) && mLastEditOrderView != null) {
    		    	
    	    		LinearLayout llTop = (LinearLayout) findViewById(R.id.order_list_top_height);
    	    		int height = 0;
    	    		ViewGroup.LayoutParams params = null;
    	    		int view_height = -mLastEditOrderView.getTop() + mLastEditOrderView.getBottom();
    	    		if (getAndroidSDKVersion() >= 11) {
    	    			height = mLastEditOrderView.getBottom() - llTop.getBottom();
    				} else {    					
    					height = view_height  + (mLastEditOrderView.getBottom() + llTop.getBottom());
    				}
    	    		int viewtop = ClientStationBottonLayout.getChildCount() > 0?ClientStationBottonLayout.getTop():mCatxFlipper.getBottom()-mMenuSearchBox.getTop();
    	    		if( viewtop <= height ){ 
    	    			// The first time, the search view is toggled and hasJianpin cleared so it
    	    			// is not repeated; after that the list and flipper are shrunk to fit
    	    			// instead.
    	    			if(!usedSearchView){
    	    				clickSearCh();
						   hasJianpin = false;
						}else{
						params = mOrderListView.getLayoutParams();
							if(ClientStationBottonLayout.getChildCount() > 0){ 
							  params.height = ClientStationBottonLayout.getTop()-llTop.getBottom();
							   mMenuSearchBox.getTop();
								mOrderListView.setLayoutParams(params);
								mOrderListView.invalidate();
								params = mCatxFlipper.getLayoutParams();
								viewtop=mCatxFlipper.getBottom()-ClientStationBottonLayout.getTop();
								params.height=viewtop;
								
								mCatxFlipper.setLayoutParams(params);
								mCatxFlipper.invalidate();
								mMenuBox.invalidate();
							}else{
							 params.height = mCatxFlipper.getBottom() - getViewHeight(mMenuSearchBox) - getViewHeight(llTop);
							 mOrderListView.setLayoutParams(params);
							 mOrderListView.invalidate();
					    	 }
					    }
    	    		}
				}	
    	    }
    }

    private void onMenuClick(Object obj) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();

		// On a trial build with a non-demo server, ordering stops once more than five lines are on
		// the bill, so at most six can be added.
		if (mIsTrialVersion && !DiSettings.isDemoServer  && mOrders.size() > 5) {
			ToastUtils.showFailure(getApplicationContext(),
					R.string.msg_trial_version_only_support_n_order);
			return;
		}
		
		if(!MenuxK) return ;
		Menux menux = (Menux) obj;	
		if(menux.getQty() <= 0){
			ToastUtils.showShort(getApplicationContext(), getString(R.string.the_menux_out_of_stock));
			return;
		}
		String mUserName="";
		String mUserId="";
		if(DiApplication.getLogin()!=null){
		 mUserId = DiApplication.getLogin().userid;
		 mUserName = DiApplication.getLogin().username;
		}
		if(isOfflineMode()){
			Order order = Order.fromMenux(menux, mIsTakeaway);
			order.setCrid("000000");
			order.setGuestNum(mGuestNum);
			order.setCalcprice(1);
			order.setBillusrid(mUserId);
			order.setBillusrname(mUserName);
			order.setIsonkitchen(0);
			
			if(mBill.getHasTax()==0){
				order.setTax(0);
			}	
			mordersAdd(order);
			return;
			
		}else{
			Log.v("selectv", menux.getSelectv()+"");
			Log.v("Boxend", menux.getBoxeng()+"");			
			Log.v("selfcode", menux.getSelfcode()+"");			
	
			if(mIsSupportOffline){
				Order order = Order.fromMenux(menux, mIsTakeaway);		
				order.setGuestNum(mGuestNum);
				order.setCrid("000000");				
				order.setBillusrid(mUserId);
				order.setBillusrname(mUserName);
				order.setGuid(UUID.randomUUID().toString());         
			    if(mBill.getHasTax()==0){
				    order.setTax(0);
			    }
			    // Each name is filled from the other; when both are empty subTmp is two spaces, so
			    // charAt(0) below always has a character.
			    String subTmp = order.getDesen();
			    if(StringUtils.isEmpty(order.getDesen())){
			    	subTmp = order.getDesch();
			    	order.setDesen(order.getDesch());
			    	if(StringUtils.isEmpty(order.getDesch())){
			    		subTmp = "  ";
			    	}
			    }
			    if(StringUtils.isEmpty(order.getDesch())){			    	
			    	order.setDesch(order.getDesen());
			    }
			  
			    
				    // A leading "/" marks a side dish.
				    if(String.valueOf(subTmp.charAt(0)).equals("/")){
			    	Log.v("配菜", order.getDesen());
			    	 dealSideDishes(order);
			    	// indexOf greater than 0 means the marker must not start the text.
			    	if(menux.getBoxeng().indexOf(",,,") > 0)
		    	    {
				    	if(menux.getBoxeng().toLowerCase().indexOf("set din") > 0)
				    	{						    		
					    	 dealSetDinDishes(order, menux);
				    	 }else if(menux.getBoxeng().toLowerCase().substring(menux.getBoxeng().indexOf(",,,")).indexOf("[") > 0){
				    		ToastUtils.showShort(getApplicationContext(), menux.getBoxeng().toLowerCase().substring(menux.getBoxeng().indexOf(",,,")).replace(",,,", ""));
				    		 if(menux.getOptn() == 0)
					    	    {				    		 
	    		    		    mordersAdd(order);
					    	    }else{ 		    		
					    		tositemlist(menux);
					    		 }
				    		
				    	 }else{
					    	 dealCommandDishes(menux, order);				    	 	
						 }
			      }		    	 
			    }else{
			  if(!menux.getBoxeng().contains("-->") && (menux.getSelectv() == 0 || menux.getSelectv() == 3 )){
					
			    	if(menux.getBoxeng().indexOf(",,,") > 0)
			    	{
				    	if(menux.getBoxeng().toLowerCase().indexOf("set din") > 0)
				    	{	    		
				    		 dealSetDinDishes(order, menux);
				    	 }else{			    	
				    		 dealCommandDishes(menux, order);
				    	 }
			    	}else{
			    	 if(menux.getOptn() == 0){			    		
		    		    mordersAdd(order);
			    	 }else{
				    		tositemlist(menux);
				    	 }
			    	}
			    }else if(!menux.getBoxeng().contains("-->") && menux.getSelectv() == 1){		    	
			    	toDinnerlist(menux);	
				}else if(!menux.getBoxeng().contains("-->") && menux.getSelectv() == 2){
					mordersAdd(order);
				}else if(menux.getBoxeng().contains("-->") && menux.getSelfcode().contains(",")){
					dealChildDishes(order);	
					if(back_Status==1) toGoMenuboxByPage(order.getMenutype(), order.getGroupx(),"0");	
				}else if(menux.getBoxeng().contains("-->")){ 				
				    mordersAdd(order);					
				}
			    
			}
			}
		 }
	  }

   private void dealChildDishes(Order order){
	   if(SetDin== 12){
		   Log.v("setdin=12 lastcode", LastselfCode+"");
		   // A child is accepted when CheckBoxeng matches its selfcode to the dinner's, or when
		   // either code is blank; it is then linked to lastfatherguid.
		   if(StringUtils.CheckBoxeng(order.getSelfcode(), LastselfCode)||"".equals(LastselfCode.trim()) || "".equals(order.getSelfcode().trim())){    
				  lastfatherguid = mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
				  order.setFatherguid(lastfatherguid);
				 Log.v("0-02lastfatherguid", order.getFatherguid()+"");
				 Log.v("zicaisortId", order.getSortID()+"");
			     mordersAdd(order);			     
		   }
	   }else if(SetDin== 2){
		   // Each accepted child uses one of Only, and at zero the set dinner mode ends, so later
		   // children are dropped. Example: Only 2 accepts two children.
		   if(Only>0){
			   	if(StringUtils.CheckBoxeng(order.getSelfcode(), LastselfCode)||"".equals(LastselfCode.trim())  || "".equals(order.getSelfcode().trim())){ 
			   		lastfatherguid = mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
			   		order.setFatherguid(lastfatherguid);
					 Log.v("0-02lastfatherguid", order.getFatherguid()+"");
					 Log.v("zicaisortId", order.getSortID()+"");
				     mordersAdd(order);		
				     Only--;  
				  if(Only<=0){ SetDin=-1;}
				}				
		   }
	   }else if(SetDin== 0){
		   // SetDin 0 only shows a toast and clears the mode; the child is not added.
		   SetDin=-1;
		   ToastUtils.show(getApplicationContext(),R.string.setdin_dinner_toast, 0);
	   }
  }

    private int dealJionChildersDishesAfterSetDin(Menux menux, Order order) {
        int returnKey = 0;
        // The parent order is added before its children so they follow it in mOrders.
        mordersAdd(order);
        ArrayList<Menux> findlist = new ArrayList<>();
        if (menux.getSelfcode().trim().contains("_")) {
            String num = "";
            if (!menux.getSelfcode().trim().contains(",")) {
                num = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().length());
            } else {
                num = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().indexOf("_") + 1);
            }

            // For selfcodes with "_", children are looked up by the part before the first "_".
            String sel = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().indexOf("_"));

            findlist.addAll(mDb.findLikeSelfCodebigen(sel, 0, menux.getSelfcode()));
        } else {

            findlist.addAll(mDb.findLikeSelfCode(menux.getSelfcode().trim(), 0));
        }

        // The menu database is closed as soon as the lookup is done. Nothing after this point
        // reads from it.
        mDb.close();
        if (StringUtils.isNotEmpty(menux.getSelfcode())) {
            for (int i = 0; i < findlist.size(); i++) {
                Menux menux2 = findlist.get(i);
                Log.v("selectv2", menux2.getSelectv() + "");
                Log.v("Boxend2", menux2.getBoxeng() + "");
                Log.v("selfcode2", menux2.getSelfcode() + "");
                // Only menu entries whose boxeng has "-->" and whose selfcode has "," are added as
                // children. Each one is tied to the set through lastfatherguid, and the return
                // value counts them.
                if (menux2.getBoxeng().contains("-->") && menux2.getSelfcode().contains(",")) {
                    returnKey++;
                    Order order1 = Order.fromMenux(menux2, mIsTakeaway);
                    order1.setFatherguid(lastfatherguid);
                    Log.v("0-055lastfatherguid", order1.getFatherguid() + "");
                    Log.v("zicaisortId", order1.getSortID() + "");
                    mordersAdd(order1);

                }

            }
        }

        if ((menux.getBoxeng().toLowerCase().contains("set din") && menux.getBoxeng().toLowerCase().contains("gp")) && !menux.getBoxeng().toLowerCase().contains("-")) {
            back_Status = 1;
        }

        SetDin = 12;
        if (menux.getSelectv() == 3) {
            Log.v("todinner", "00");
            toDinnerlist(menux);
        }
        // This runs after all children are in mOrders, so the update sees the whole set.
        updateAfterAddOrder(order);
        return returnKey;
    }

    private void dealTableStatusAfter() {
        // Only dine-in tables change status. Statuses other than SENT_ALL, PAID, GETCHECK or empty
        // are left as they are.
        if (!mIsTakeaway) {
            // table already fully sent: mark it as partly sent
            if (tableStatus.equalsIgnoreCase("SENT_ALL")) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
                List<Bill> list = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                // More than one order for this table under the current job marks the table MORE.
                if (list.size() > 1) tableStatus = "MORE";
                else tableStatus = "SENT_PART";

                updateTableStatus();
            } else {
                if (tableStatus.equalsIgnoreCase("PAID") || tableStatus.equalsIgnoreCase("GETCHECK") || StringUtils.isEmpty(tableStatus)) {//更新数据库餐台为已下单

                    updateTablesStatus_Order(tableNo, getApplicationContext());

                    List<Bill> list = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    if (list.size() > 1) tableStatus = "MORE";
                    else tableStatus = "ORDER";
                    updateTableStatus();
                }
            }
        }
    }

    private void dealSetDinDishes(Order order, Menux menux) {
        // boxeng must contain ",,,", or indexOf returns -1 and substring throws. The kept tail
        // still starts with ",,,".
        String strboxeng = menux.getBoxeng().substring(menux.getBoxeng().indexOf(",,,"));
        if (strboxeng.toLowerCase().contains("set din")) {
            order.setIsdinner(1);
            Only = 0;
            LastselfCode = menux.getSelfcode();

            order.setFatherguid(UUID.randomUUID().toString());
            lastfatherguid = order.getGuid();
            if (menux.getBoxeng().toLowerCase().contains("gp ")) {
                dealCommandDishes(menux, order);
            }
            if (menux.getBoxeng().toLowerCase().contains("only")) {
                // The number after "only" is the limit of picks. A value that reads as 0 becomes
                // 10.
                String trimBoxeng = menux.getBoxeng().split(",,,", 2)[1].toLowerCase();
                int onlyNum = trimBoxeng.indexOf("only");
                if (onlyNum >= 0) {
                    trimBoxeng = trimBoxeng.substring(onlyNum + 4).trim();
                    int xpos = StringUtils.findFirstCharIndex(trimBoxeng);
                    String onlyNumStr = xpos > 0 ? trimBoxeng.substring(0, xpos) : trimBoxeng;
                    Only = StringUtils.txtToInt(onlyNumStr);
                    if (Only == 0) Only = 10;
                }
                int returnKey = dealJionChildersDishesAfterSetDin(menux, order);
                // The child dishes already added automatically count against the limit. For
                // example, "only 3" with one child added leaves Only at 2.
                Only = Only - returnKey;
                SetDin = 2;
            } else {
                dealJionChildersDishesAfterSetDin(menux, order);
                if (menux.getBoxeng().toLowerCase().contains("gp")) {
                    GoOrGpDeal(order);
                }
                if (menux.getBoxeng().toLowerCase().contains("gp:")) {
                    if (strboxeng.toLowerCase().indexOf("gp") >= 0) {
                        if (strboxeng.contains("/")&&menux.getOptn()>0) {
                            tositemlist(menux);
                        } else {
                            toGoList.clear();
                            if (menux.getOptn() > 0) {
                                tositemlist(menux);
                            } else {
                                mordersAdd(order);
                            }
                            if (strboxeng.contains("x0")) {
                                String strgp = strboxeng.split(":")[1].toLowerCase().trim();
                                X0_falg = true;
                                resolutionGP(1, strgp.replace("x0", ""));
                            } else {
                                resolutionGP(1, strboxeng.split(":")[1].toLowerCase().trim());
                            }
                            if (toGoList.size() > 0) {
                                String groupid = menux.getMenutype();
                                String menuid = menux.getGroupx() + "";
                                String groupNum = "";
                                if (toGoList.get(0).contains("-")) {
                                    groupNum = toGoList.get(0).split("-", 2)[0];
                                } else {
                                    groupNum = toGoList.get(0);
                                }
                                toGoMenubox(groupid.toUpperCase(), menuid, groupNum);

                            }
                        }
                    }
                    // Returning here skips the father guid log below.
                    return;
                }
            }
            Log.v("0-lastfatherguid", lastfatherguid + "");
        }
    }

    private void dealCommandDishes(Menux menux, Order order) {
        // This clears the set-dinner fields. When called from dealSetDinDishes for a "gp " item,
        // it undoes the isdinner and father guid set there.
        SetDin = -1;
        order.setFatherguid("");
        order.setIsdinner(0);
        String strboxeng = menux.getBoxeng();
        if (strboxeng.toLowerCase().contains("set din")) {
            strboxeng = menux.getBoxeng().toLowerCase().replace("set din,", "");
        }
        // A ",,," at index 0 does not count, so only text after a leading code is treated as
        // commands.
        if (strboxeng.indexOf(",,,") > 0) {
            strboxeng = strboxeng.substring(strboxeng.indexOf(",,,")).toLowerCase();
            if (strboxeng.contains("go ") || strboxeng.contains("go:")) {
                // Every "go" in the tail becomes "gp", so later checks only need to handle the
                // "gp" forms.
                strboxeng = strboxeng.replace("go", "gp");
            }
            if (strboxeng.toLowerCase().contains("gp")) {
                strboxeng = strboxeng.toLowerCase();
                String strboxeng1 = strboxeng.toLowerCase();
                strboxeng1 = strboxeng1.substring(strboxeng1.indexOf("gp"), strboxeng1.length());
                strboxeng1 = strboxeng1.replace("gp", "");
                // a "gp " without letters a-h is treated as "gp:"
                if (!strboxeng1.contains("a") && !strboxeng1.contains("b") && !strboxeng1.contains("c") && !strboxeng1.contains("d") && !strboxeng1.contains("e") && !strboxeng1.contains("f") && !strboxeng1.contains("g") && !strboxeng1.contains("h")) {
                    if (strboxeng.contains("gp ")) {
                        strboxeng = strboxeng.replace("gp ", "gp:");
                    }
                }
            }
            // The next, prior and done commands return before any order is added. "back" falls
            // through, so a gp command in the same text still runs.
            if (strboxeng.contains("next")) {
                if (toGoList.size() > 0) {
                    String groupid = menux.getMenutype();
                    String menuid = menux.getGroupx() + "";
                    // Paging is relative to this item's own page. It only moves while a group list
                    // is active.
                    String pageId = (menux.getPage() + 1) + "";
                    toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                }
                return;
            } else if (strboxeng.contains("prior")) {
                if (toGoList.size() > 0) {
                    String groupid = menux.getMenutype();
                    String menuid = menux.getGroupx() + "";
                    String pageId = (menux.getPage() - 1) + "";
                    toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                }
                return;
            } else if (strboxeng.contains("done")) {
                String groupid = menux.getMenutype();
                String menuid = menux.getGroupx() + "";
                updateMenubox(groupid.toUpperCase(), menuid);
                return;
            } else if (strboxeng.contains("back")) {

                if (mOrderToModify != null) {
                    mBackBar = false;
                    orderToLocate(mOrderToModify);
                    UpdatePageBar(mOrderToModify.getMenutype(), mOrderToModify.getGroupx());
                }
            }
            if (strboxeng.contains("gp ")) {
                if (!strboxeng.contains(":")) {
                    int xnum = strboxeng.indexOf("gp ");
                    if (xnum >= 0) {
                        String nums = strboxeng.substring(xnum + 3).replace(",", "").trim();
                        if (nums.length() == 4) {
                            nums = nums.substring(0, 4);
                        } else {
                            nums = nums.substring(0, 5);
                        }
                        if (nums.length() == 4) {
                            String groupid = nums.charAt(0) + "";
                            String menuid = (StringUtils.txtToInt(nums.charAt(1) + "" + nums.charAt(2) + "") - 1) + "";
                            String pageId = (StringUtils.txtToInt(nums.charAt(3) + "") - 1) + "";
                            // Page digits are 1-based and shifted down by one, with anything below
                            // 1 floored to page 0. For example, "a023" gives group "A", menu
                            // 02-1=1 and page 3-1=2.
                            pageId = Integer.parseInt(pageId) > 0 ? pageId : 0 + "";
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                        } else if (nums.length() == 5) {
                            String groupid = nums.charAt(0) + "";
                            String menuid = (StringUtils.txtToInt(nums.charAt(1) + "" + nums.charAt(2) + "") - 1) + "";
                            // In the five-character form the last two characters are the page. For
                            // example, "a0212" gives menu 1 and page 12-1=11.
                            String pageId = (nums.charAt(3) + "" + nums.charAt(4) + "");
                            pageId = (StringUtils.txtToInt(pageId + "") - 1) + "";
                            pageId = Integer.parseInt(pageId) > 0 ? pageId : 0 + "";
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                        }
                    }
                }
                Log.v("sortId", order.getSortID() + "");
                if (!menux.getBoxeng().toLowerCase().contains("set din")) {
                    if (menux.getOptn() > 0) {
                        tositemlist(menux);
                    } else {
                        // With no options, the dish is added only when its description is longer
                        // than one character. Otherwise nothing is added.
                        if (menux.getDesen().length() > 1 || menux.getOptn() > 1) {
                            mordersAdd(order);
                        } else {
                            return;
                        }
                    }

                }
                return;
            } else if (strboxeng.contains("gp:")) {
                if (strboxeng.indexOf("gp") >= 0) {
                    if (strboxeng.contains("/")&&menux.getOptn()>0) {
                        tositemlist(menux);
                    } else {
                        toGoList.clear();
                        if (menux.getOptn() > 0) {
                            tositemlist(menux);
                        } else {
                            mordersAdd(order);
                        }
                        if (strboxeng.contains("x0")) {
                            String strgp = strboxeng.split(":")[1].toLowerCase().trim();
                            X0_falg = true;
                            resolutionGP(1, strgp.replace("x0", ""));
                        } else {
                            resolutionGP(1, strboxeng.split(":")[1].toLowerCase().trim());
                        }
                        if (toGoList.size() > 0) {
                            String groupid = menux.getMenutype();
                            String menuid = menux.getGroupx() + "";
                            String groupNum = "";
                            if (toGoList.get(0).contains("-")) {
                                groupNum = toGoList.get(0).split("-", 2)[0];
                            } else {
                                groupNum = toGoList.get(0);
                            }
                            toGoMenubox(groupid.toUpperCase(), menuid, groupNum);

                        }

                    }
                }
                return;
            } else if (strboxeng.contains("gp>") ) {
                strboxeng = strboxeng.replace(" ", "");
                int gpNum = strboxeng.indexOf("gp>");
                if (gpNum >= 0) {
                    String strgp = strboxeng.substring(gpNum + 3).trim();
                    // Fewer than four characters after "gp>" falls back to "1#1" and opens the
                    // sauce editor directly for this order.
                    if (strgp.length() < 4) {
                        boxengNum = "1#1";
                        mordersAdd(order);
                        mOrderToModify = order;
                        editSauce();
                        return;
                    }
                    strgp = strgp.substring(0, 4);
                    // The four characters are read as "c", then two characters, then one, giving
                    // boxengNum such as "02#3" for "c023". "c" must be the first of the four, or
                    // the substring runs past the end.
                    if (strgp.contains("c") && strgp.length() >= 4) {
                        int selectNum = strgp.indexOf("c");
                        boxengNum = strgp.substring(selectNum + 1, selectNum + 3) + "#" + strgp.substring(selectNum + 3, selectNum + 4);
                        if (menux.getOptn() > 0) {
                            tositemlist(menux);
                        } else {
                            mordersAdd(order);
                            mOrderToModify = order;
                            editSauce();
                        }
                    }
                }
            }
        }
    }

    // Splits a comma-separated group list into toGoList, turning 1-based numbers into 0-based ones.
    private void resolutionGP(int nums, String str) {
        for (int i = 0; i < str.length(); i++) {
            String isStr = String.valueOf(str.charAt(i));
            if (isStr.contains(",")) {
                nums += 1;
            }
        }
        // The limit equals the field count, so empty fields are kept in place and skipped below
        // rather than shifting the indexes. For example, "2,3-2" yields toGoList ["1", "2-2"].
        String[] grouplist = str.split(",", nums);
        for (int i = 0; i < nums; i++) {
            if (grouplist[i].length() > 0) {
                if (grouplist[i].contains("-")) {
                    String[] codeNum = grouplist[i].split("-", 2);
                    // Only the page number before "-" becomes 0-based. The count after it is kept
                    // as written and is used up by GoOrGpDeal.
                    int tag = StringUtils.txtToInt(codeNum[0]) - 1;
                    if (tag < 0) tag = 0;
                    grouplist[i] = tag + "-" + codeNum[1];
                } else {
                    // Entries without "-" that are not numeric are added unchanged.
                    if (!StringUtils.isEmpty(grouplist[i]) && StringUtils.isNumberic(grouplist[i].toString())) {
                        int tag = StringUtils.txtToInt(grouplist[i]) - 1;
                        if (tag < 0) tag = 0;
                        grouplist[i] = tag + "";
                    }

                }
                toGoList.add(grouplist[i]);
            }
        }
    }

    private void dealSideDishes(Order order) {

        if (mOrders.size() > 0) {
            Order order1;
            // mLastEditOrderPosition must be a valid index into mOrders when it is non-negative.
            if (mLastEditOrderPosition >= 0) {
                order1 = mOrders.get(mLastEditOrderPosition);

            } else {
                order1 = mOrders.get(mOrders.size() - 1);
            }


            // The parent's descriptions are cut at the first "/": the part after it when the
            // description starts with "/", otherwise the part before it.
            if (order1.getDesen().length() > 0) {
                if (String.valueOf(order1.getDesen().charAt(0)).equals("/")) {
                    String strcontain = order1.getDesen().split("/", 2)[1];
                    order1.setDesen(strcontain);

                    if (order1.getDesch().contains("/")) {
                        strcontain = order1.getDesch().split("/", 2)[1];
                        order1.setDesch(strcontain);
                    }
                    if (order1.getKitdes().contains("/")) {
                        strcontain = order1.getKitdes().split("/", 2)[1];
                        order1.setKitdes(strcontain);
                    }
                }
            } else {
                if (order1.getDesen().contains("/")) {
                    String strcontain = order1.getDesen().split("/", 2)[0];
                    order1.setDesen(strcontain);
                    if (order1.getDesch().contains("/")) {
                        strcontain = order1.getDesch().split("/", 2)[0];
                        order1.setDesch(strcontain);
                    }
                    if (order1.getKitdes().contains("/")) {
                        strcontain = order1.getKitdes().split("/", 2)[0];
                        order1.setKitdes(strcontain);
                    }
                }
            }
            // In x0 mode, only priced side dishes move the group list forward.
            if (X0_falg) {
                if (order.getPrice() > 0) {
                    GoOrGpDeal(order);
                }
            } else {
                GoOrGpDeal(order);
            }

            // Slashes in the side dish text become spaces, so the appended text adds nothing for
            // the "/" split above to act on in a later call.
            order1.setDesch(order1.getDesch() + order.getDesch().replace("/", " "));

            order1.setDesen(order1.getDesen() + order.getDesen().replace("/", " "));
            order1.setKitdes(order1.getKitdes() + order.getKitdes().replace("/", " "));
            // The side dish price is added to the unit price, and the line total is recomputed
            // from the quantity.
            order1.setPrice(order1.getPrice() + order.getPrice());
            order1.setAllprice(order1.getQty() * order1.getPrice());
            order1.setTaxmv(order.getAllprice() * order.getTaxrate());
            UpdateOrder mUpdateQty = new UpdateOrder();
            mUpdateQty.isUpdateDesen = true;
            mUpdateQty.isUpdatePrice = true;
            mOrderToModify = order1;
            mUpdateQty.order = order1;

            // Offline, the list is updated locally. Otherwise, the change is sent by the
            // background task.
            if (isOfflineMode()) {
                updateOrderList(order1);
            } else {
                new UpdateMenuQtyAndPriceTask().execute(mUpdateQty);
            }
            return;

        } else {
            // With no orders yet, the side dish becomes an order of its own.
            Log.v("sortId", order.getSortID() + "");
            mordersAdd(order);
        }
    }

    private void GoOrGpDeal(Order order) {
        if (toGoList.size() > 0) {
            String groupid = order.getMenutype();
            String menuid = order.getGroupx() + "";
            String groupNum = "";
            // A head entry of the form "page-count" stays on that page for count dishes. For
            // example, "1-2" becomes "1-1" on the first call and is removed on the second. A plain
            // entry is removed after a single dish.
            if (toGoList.get(0).contains("-")) {
                String pageId = toGoList.get(0).split("-", 2)[0];
                int groupxpage = StringUtils.txtToInt(pageId);
                String page = toGoList.get(0).split("-", 2)[1];
                int remaining = StringUtils.txtToInt(page) - 1;
                if (remaining < 1) {
                    toGoList.remove(0);
                    if (toGoList.size() > 0) {
                        if (toGoList.get(0).contains("-")) {
                            groupNum = toGoList.get(0).split("-", 2)[0];
                        } else {
                            groupNum = toGoList.get(0);
                        }
                        toGoMenubox(groupid.toUpperCase(), menuid, groupNum);
                    } else {
                        // With the group list used up, x0 mode and the back bar end, and the menu
                        // box returns to its normal view.
                        X0_falg = false;
                        mBackBar = false;
                        updateMenubox(groupid.toUpperCase(), menuid);
                    }
                } else {
                    toGoList.set(0, groupxpage + "-" + remaining);
                }
            } else {
                toGoList.remove(0);
                if (toGoList.size() > 0) {
                    if (toGoList.get(0).contains("-")) {
                        groupNum = toGoList.get(0).split("-", 2)[0];
                    } else {
                        groupNum = toGoList.get(0);
                    }
                    toGoMenubox(groupid.toUpperCase(), menuid, groupNum);
                } else {
                    X0_falg = false;
                    mBackBar = false;
                    if (order.getBoxeng().toLowerCase().contains("gp:")) {
                        // Everything after the first ":" is parsed as the page here, unlike the
                        // empty-list branch below, which stops at the first comma.
                        int pageId = StringUtils.txtToInt(order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1));
                        pageId = pageId - 1;
                        toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                    } else {
                        updateMenubox(groupid.toUpperCase(), menuid);
                    }
                }
            }

        }
        else {
            String brfdes = order.getBoxeng().toLowerCase();
            if (order.getBoxeng().toLowerCase().contains("gp:")) {
                String strboxeng_3 = order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1);
                if (strboxeng_3.toLowerCase().contains(",")) {
                    int pageId = StringUtils.txtToInt(strboxeng_3.substring(0, strboxeng_3.indexOf(",")));
                    pageId = pageId - 1;
                    toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                } else {
                    int pageId = StringUtils.txtToInt(order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1));
                    pageId = pageId - 1;
                    toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                }

            } else if (brfdes.toLowerCase().contains("/") || order.getBrfdes().toLowerCase().contains("/")) {
                toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", 0 + "");
            }
        }
    }

    private void setCustomerDisplay(boolean clear) {

        if (mOrders.size() < 1 || clear) {
            String companyName = StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", 20, 1, true);
            String phoneNum = StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", 20, 1, true);
            // The fallback text is used when the company or phone setting is blank.
            PrinterUtils.customerDisplay(StringUtils.isEmpty(companyName.trim()) ? "    TablePOS       " : companyName, StringUtils.isEmpty(phoneNum.trim()) ? "  www.pos.example  " : phoneNum);

        } else {
            Order order = mOrders.get(mOrders.size() - 1);
            String qty = StringUtils.formatv("#0.#", order.getQty());
            // The quantity is padded or cut to 3 characters and the name to 16, so the first
            // display line holds 19 characters. For example, quantity 2 shows as "2  ".
            qty = (qty + "      ").substring(0, 3);
            String name = (DiApplication.prefOrderName(order) + StringUtils.getSpace(20)).substring(0, 16);

            // The item count and tax-inclusive total are right-aligned to 19 characters.
            PrinterUtils.customerDisplay(qty + name, StringUtils.right(StringUtils.getSpace(20) + StringUtils.formatv("#0.#", totalItemQty) + " Item"
                    + " TTL:" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", totalPriceContainsTax), 19));
        }
    }

    private void reverseOrders() {
        Collections.reverse(mOrders);

    }

    public String statusAfterOrder(Table table) {
        return tableStatus;
    }

    private void checkForFire(View view) {
        mOrderToModify = (Order) view.getTag();
        CheckBox cb = (CheckBox) view;
        final Order tag = (Order) view.getTag();

        // The count goes up only when an unfired item is checked, and down only when a fired item
        // is unchecked.
        if (cb.isChecked()) {
            if (!tag.isFired()) {
                mSelectedFireCount = mSelectedFireCount + 1;
            }
        } else {
            if (tag.isFired()) {
                mSelectedFireCount = mSelectedFireCount - 1;
            }
        }
        tag.setChecked(cb.isChecked());
        // The order is written back only when its position is inside mOrders.
        if (tag.position >= 0 && tag.position < mOrders.size())
            mOrders.set(tag.position, tag);

        // The fire button is refreshed only while at least one item is counted.
        if (mSelectedFireCount >= 1) updateFireButton(mSelectedFireCount);
    }

	@SuppressWarnings("deprecation")
	public void showOrderActionPopwindow(View view) {
		// 如果正在显示，并且是点击同一个order选项, 关闭之.
		if (mOrderActionPopupWindow != null
				&& mOrderActionPopupWindow.isShowing()) {
			// Tapping a different order closes the open popup and reopens it for that order.
			// Tapping the same order, or having no current order, only closes it.
			if (mOrderToModify != null && !mOrderToModify.equals(view.getTag())) {
                    mOrderActionPopupWindow.dismiss();
                    // Removing the pending runnable keeps at most one timer queued from this
                    // popup.
                    mhandler.removeCallbacks(runnable);
			} else {
                    mOrderActionPopupWindow.dismiss();
                    mhandler.removeCallbacks(runnable);
				return;
			}
		}
		mOrderToModify = (Order) view.getTag();
		View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(
						R.layout.orderlist_item_action_popupwindow,
						null);

		popupView.findViewById(R.id.order_action_askserver)
				.setOnClickListener(this);
		Button order_action_sauce = (Button) popupView.findViewById(R.id.order_action_2);
		TextView order_action_edit_tw = (TextView) popupView.findViewById(R.id.order_action_delete);
		popupView.findViewById(R.id.order_action_2)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_3)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_4)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_5)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_6)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_7)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_8)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_9)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_edit)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_sauce)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_delete)
				.setOnClickListener(this);
		//是否显示数字界面，如果显示则不显示右边的数字
		if (!DiSettings.set_show_numbers_btn) {
			popupView.findViewById(R.id.order_action_2).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_3).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_4).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_5).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_6).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_7).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_8).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_9).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_edit).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_sauce).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_delete).setVisibility(View.VISIBLE);
		}
		TextView order_action_discount = (TextView) popupView.findViewById(R.id.order_action_discount);
		//是否显示discount
		if (DiSettings.getInfo("WaitabUseDiscFunc")!=null){
			String wait=DiSettings.getInfo("WaitabUseDiscFunc");
			if ("".equals(wait)||wait.equals("1")){
				order_action_discount.setVisibility(View.VISIBLE);
				popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
			}else if(wait.equals("0")){
				order_action_discount.setVisibility(View.GONE);
			}
		}else {
			popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
		}
		popupView.findViewById(R.id.order_action_type) .setOnClickListener(this);
		View order_action_lins=popupView.findViewById(R.id.order_action_lins);
		TextView order_action_huacai = (TextView) popupView.findViewById(R.id.order_action_huacai);
		TextView order_action_cui = (TextView) popupView.findViewById(R.id.order_action_cui);
		order_action_cui.setOnClickListener(this);
		order_action_huacai.setOnClickListener(this);
//		添加发送，及催按键
		if(mOrderToModify.isFired()){
			if(DiSettings.Auto_Connect_Server){
				order_action_huacai.setVisibility(View.VISIBLE);
			}
			order_action_cui.setVisibility(View.VISIBLE);
		}else{
			order_action_cui.setVisibility(View.GONE);
			order_action_huacai.setVisibility(View.GONE);
		}
		//主要显示手动备注信息
		TextView order_action_sauce_info = (TextView) popupView.findViewById(R.id.order_action_sauce_info);
		TextView order_action_sauce_title = (TextView) popupView.findViewById(R.id.order_action_sauce_title );
		String sauce_count=DiApplication.prefSauceName(mOrderToModify);
		order_action_sauce_info.setText(sauce_count);
		//备注哪里，根据是否有数据，来确定是否显示
		if (order_action_sauce_info.getText().toString().equals("")){
			order_action_sauce_info.setVisibility(View.GONE);
			order_action_sauce_title.setVisibility(View.GONE);
            order_action_lins.setVisibility(View.GONE);
		}else {
			order_action_sauce_info.setVisibility(View.VISIBLE);
			order_action_sauce_title.setVisibility(View.VISIBLE);
            order_action_lins.setVisibility(View.VISIBLE);
		}

		mOrderActionPopupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a background set, the focusable popup closes on an outside touch or the back key.
		mOrderActionPopupWindow
				.setBackgroundDrawable(new BitmapDrawable());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels, densityDpi = dm.densityDpi;
		float xdpi = dm.density;
		// UNSPECIFIED specs give the natural size, since the popup is not laid out yet.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupView.measure(w, h);
		int height = popupView.getMeasuredHeight();
		int width = popupView.getMeasuredWidth();
		order_action_sauce_info.setWidth(width);
		order_action_sauce_info.measure(w, h);
		int height2 = order_action_sauce_info.getMeasuredHeight();
		int sauce_count_length=sauce_count.length();
		LinearLayout order_list_top_height=(LinearLayout)findViewById(R.id.order_list_top_height);
		order_list_top_height.measure(w, h);
		int order_list_top_height_hei=order_list_top_height.getMeasuredHeight();
		// Integer division of character count by pixel width, so the font shrinks only for very
		// long notes. For example, a width of 300 needs at least 900 characters before it drops by
		// one.
		if (sauce_count_length > 0 && sauce_count_length / width > 2) {
            order_action_sauce_info.setTextSize(order_action_sauce_info.getTextSize() - 1);
		}
		// 如果下方空间不够,显示在上方
		if (mLastEditOrderView.getBottom() + height+order_list_top_height_hei >= screenHeight) {
			popupView.setBackgroundResource(R.drawable.edit_menu_action_popwindow_bg2);
			// Extra height for the alternate background used when the popup opens upward.
			height += 5;
			mOrderActionPopupWindow.setHeight(height);
			mOrderActionPopupWindow.showAsDropDown(view,-500,
					-( height+mLastEditOrderView.getHeight()));
		} else// 空间足够
		{
			//显示PopupWindows
			if (DiSettings.getString("screen_type").equals("larger_pad")) {
				mOrderActionPopupWindow.showAsDropDown(view, -500, 0);
			}else{
				mOrderActionPopupWindow.showAsDropDown(view,30, 0);
			}
		}
        // The counter restarts with each new popup, and the runnable first runs one second later.
        mOrderActionShow_Time = 0;
        mhandler.postDelayed(runnable, 1000);
	}

	//修改当前所选定 order的 qty
	private void editOrder() {
		Intent intent = new Intent(this, EditOrderActivity.class);
		intent.putExtra("order",mOrderToModify);
		intent.putExtra("isFired",mOrderToModify.isFired());
		intent.putExtra("isGetChecked",mOrderToModify.isGetChecked());
		startActivityForResult(intent, 1);
	}

	//修改当前所选定 order的 qty
	private void editNewOrder() {
		Intent intent = new Intent(this, EditOrderActivity.class);
		intent.putExtra("order",mOrderToModify);
		intent.putExtra("isFired",mOrderToModify.isFired());
		intent.putExtra("isGetChecked",mOrderToModify.isGetChecked());
		// Same as editOrder, with the "new" extra added.
		intent.putExtra("new", "new");
		startActivityForResult(intent, 1);
	}

	private void editQty(View view) {
		mOrderToModify = (Order) view.getTag();
		editOrder();
	}

	private void typeinOrderSauce() {
		Bundle bundle = new Bundle();
		bundle.putString("title", DiApplication.prefOrderName(mOrderToModify));
		showFragmentDialog(DialogUtil.DIALOG_TYPEIN_SAUCE, bundle);
	}

	private void askServeraboutOrderSauce() {
		doTypeinSauce(getString(R.string.askServer));
	}

	private void editSauce() {
		// In batch mode, orders are saved first so the editor can read the whole list. In single
		// mode, only this order is cached and boxengNum is passed.
		if(checkOrdersBox() > 0) {
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			Order order = mOrderToModify;
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("isBatch", true);
			startActivityForResult(intent, 7);
		} else {
			Order order = mOrderToModify;
			DiApplication.setCachedCurrentOrder(order);
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("boxengNum", boxengNum);
			intent.putExtra("isBatch", false);
			startActivityForResult(intent, 7);
		}
		// Cleared in both branches, so boxengNum is used for one edit only.
		boxengNum = "";
	}

	public int getmLastEditOrderPosition() {
		return mLastEditOrderPosition;
	}

	public void setmLastEditOrderPosition(int mLastEditOrderPosition) {
		this.mLastEditOrderPosition = mLastEditOrderPosition;
	}

	//确认删除所选定的点菜信息  这里分了3个情况 
	//1.已点菜，且已发送。需要输入 userid 和password，确认删除
	//2.批量删除
	//3.正常删除，只需弹出 dialog 框，提醒用户是否确认删除即可
	private void deleteOrder() {
		Order selectedOrder = mOrderToModify;
		// Mode 1 deletes unfired orders directly. Mode 2 needs right "22".
		if(checkOrdersBox() >0 && mDeleteType.equals("some")) {
			if (checkOrdersBox() == 1) {
				// 批量删除
				doDeleteNonFiredOrders();
			} else if(checkOrdersBox() ==2) {
				Bundle bundle = new Bundle();
				bundle.putString("rightId", "22");
				bundle.putString("openType", "delete");
				Intent intent = new Intent(this, DeleteOrderActivity.class);
				String userid = "";
				if (DiApplication.getLogin() != null) {
					userid = DiApplication.getLogin().userid;
				}

				// With no login, the login dialog asks for credentials. A logged-in user without the right
				// gets a toast and the same dialog.
				if (userid.equals("")) {
					showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
				} else {
					if (userHaveRight(userid, "22")) {
						intent.putExtra("deletedype", "allqty");
						intent.putExtra("order", selectedOrder);
						startActivityForResult(intent, 3);
					} else {
						showToast("22");
						showFragmentDialog(DialogUtil.DIALOG_LOGIN,
								bundle);
					}
				}
			}
		} else if (mDeleteType.equals("one") ) {
			if(selectedOrder != null){
				Bundle bundle;
				// Orders that are neither fired nor checked only need a confirmation dialog.
				if(!selectedOrder.isFired() && !selectedOrder.isGetChecked()) {
					// 非已发或已打印订单，直接删除即可
					bundle = new Bundle();
					bundle.putString("message", DiApplication.prefOrderName(selectedOrder));
					showFragmentDialog(DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED, bundle);
				} else {
					// 已发送到服务中的订单，是否可删除需要用户登录，验证是否有此权利等
					bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
					Intent intent = new Intent(this, DeleteOrderActivity.class);
					String userid = "";
					if (DiApplication.getLogin() != null) {
						userid = DiApplication.getLogin().userid;
					}
					if (userid.equals("")) {
						showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
					} else {
						if (userHaveRight(userid, "22")) {
							intent.putExtra("order", selectedOrder);
							intent.putExtra("deletetype", "allqty");
							startActivityForResult(intent, 3);
						} else {
							showToast("22");
							showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
						}
					}
				}
			}
		}
	}

	//弹出 剔菜的界面
	private void cuiOrder() {
		Order mOrder = mOrderToModify;
		DiApplication.saveOrders(floorNum,tableNo, mOrders);
		Intent intent = new Intent(this, CuiOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", mOrder);
		// Unfired orders have no server guid, so "no" is passed in its place.
		if(mOrder.isFired()){
			intent.putExtra("guid", mOrder.getGuid());
		}else{
			intent.putExtra("guid", "no");
		}
        intent.putExtra("floorNum",floorNum);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("bundle", bundle);

		startActivityForResult(intent, 43);
	}

	//将当前order的做法逐条写入临时做法，没有做法时写入空记录
	private void sendSauce(Order order) {
		String isliaotxt = order.getAddSauceEn();
		String printer     = DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> sauces = order.getSauces();
		// An order without sauces still writes one empty record. A TcpException skips only the
		// record that failed.
		if(sauces.size()>0){
			for( Sauce sauce : sauces){
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), sauce.getSauceen(), sauce.getSaucech(), sauce.getSauceprice()+"");
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				DbService.setTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), "", "","");
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isPrice(String pricestr) {
		// Currency signs, dots and equals signs are removed before the numeric check, so "$12.50"
		// is checked as "1250".
		pricestr = pricestr.replace("$", "");
		pricestr = pricestr.replace(".", "");
		pricestr = pricestr.replace("=", "");
		return StringUtils.isNumberic(pricestr);
	}

	private boolean isNumber(String numstr) {
		numstr = numstr.trim();
		// Only strings with an "x" count. "3x" and "x3" pass, while "3" alone is false.
		if(numstr.contains("x")) {
			numstr = numstr.replace("x", "");
			return StringUtils.isNumberic(numstr);
		} else {
			return false;
		}
	}

	//当触摸后，重新复位 backToTableActivityTime的值
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any touch down restarts the idle count.
            backToTableActivityTime = 0;
        }
        return super.onTouchEvent(event);
	}

	//  当点菜列表，有发生点击动作时相关处理
	//  焦点转移，处理点菜View ，弹出账单显示等
	private void clickOrderListItem(View view) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		// The highlighted row is the grandparent of the tapped view. The previous highlight is
		// cleared first so only one row is coloured.
		mLastEditOrderView = (View) view.getParent().getParent();
		mLastEditOrderView.setBackgroundColor(Color.parseColor("#36648B"));
		Order order = (Order) view.getTag();
		mLastEditOrderPosition = order.position;
		mOrderToModify = order;
		// With this setting on, the sauce editor opens straight away, before the panel shows.
		if (DiSettings.set_click_item_to_modify) {

			editSauce();
		}
		showOrderActionPannel(true);
	}

	public void orderToLocate(Order order) {
		// Only runs when both menutype and group are set and the bottom layout is empty.
		if (!StringUtils.isEmpty(order.getMenutype()) && !StringUtils.isEmpty(order.getGroupx()) && ClientStationBottonLayout.getChildCount() == 0) {
			View menutype = mCatxFlipper.findViewWithTag(order.getMenutype());
			if (menutype != null) {
				// Flipper page ids are offset by 50 from their child index, so an id of 53 selects
				// child 3.
				int displayIndex = menutype.getId() - 50;
				mCatxFlipper.setDisplayedChild(displayIndex);
				List<Catx> linkedList = mDb.findCatxByMenutype(order.getMenutype());
				// Closed right after the query.
				mDb.close();
				int position = 0;
				// If several groups match, the last one wins. If none matches, the first group
				// (position 0) is used.
				for (int j = 0; j < linkedList.size(); j++) {
					if (linkedList.get(j).getGroupx().equals(order.getGroupx())) {
						position = j;
					}
				}
				// Group buttons on a page use their index as the view id.
				View selectedCatxView = mCatxFlipper.findViewWithTag(order.getMenutype()).findViewById(position);
				previousCatxId = order.getMenutype() + "#" + order.getGroupx();
				if (previousSelectedCatx != null) {
					previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
				}
				updateSelectedCatx2(selectedCatxView);
				toGoMenuboxByPage(order.getMenutype(), order.getGroupx(), order.getPage() + "");
				linkedList.clear();
			}
		}
	}

	//当 show 为true，显示 备注面板。 注意，如果面板已经显示，显示后 order的序号。需要点击菜单
	private void showOrderActionPannel(boolean show) {
		if (mOrderToModify == null) {
			return;
		}
		// If the panel is already visible, the counter resets and the buttons refresh without
		// posting a second runnable.
		if (show && mOrderActionPannel.getVisibility() == View.VISIBLE) {
				mOrderActionShow_Time = 0;
				dealMenuxboxView();
				return;
		} else if (!show && mOrderActionPannel.getVisibility() == View.GONE) {
			return;
		}
		if (show) {
			mOrderActionPannel.setVisibility(View.VISIBLE);
			dealMenuxboxView();
			mOrderActionShow_Time = 0;
			mhandler.postDelayed(runnable, 1000);
			if (checkOrdersBox() > 0) {
				affterOrdersManageBox();
				updateOrderList();
			}
		} else {
			mOrderActionPannel.setVisibility(View.GONE);
		}
	}

	//处理 菜单面板（剔菜、发送、打折）是否显示
	private void dealMenuxboxView() {
		if (mOrderActionPannel.getVisibility() == View.GONE ) {
			return;
		}
		if (mOrderToModify.isFired()) {
			findViewById(R.id.order_action_cui2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_notice2).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_action_notice2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_cui2).setVisibility(View.GONE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);
		}

		String waitab = DiSettings.getInfo("WaitabUseDiscFunc");
		// An empty value or "1" shows the discount button and "0" hides it. Other values leave it
		// as it was.
		if (waitab.equals("1") || waitab.equals("")) {
			findViewById(R.id.order_action_discount2).setVisibility(
					View.VISIBLE);
		} else if (waitab.equals("0")) {
			findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
		}
	}

	//弹出面板确认，下一步弹出界面 显示账单，打印机选择等
	private void giveBill() {
		// Nothing to bill for an empty table.
		if(mOrders.size()<1){
			return;
		}
		// Offline, the temporary order becomes the order without sending anything.
		if (isOfflineMode()) {
			// 如果是离线模式， 则直接把 tmporder变成Order ，不下单，注意保存步骤
			updateAfterGiveBill();
		} else {
			// Marks this send as part of giving the bill.
			mIsGiveBill = true;
			doSendTmpOrder();
		}
	}

	private void doTmpToRealOrder() {
		new TmpToRealOrderTask().execute(new String[]{currOrderId});
	}

	private void doGiveBill() {
		String printerlist = DiSettings.getString("printer_list");
		// printer_list is used when set, otherwise TurnToPrintPosIDList. Null becomes empty.
		String needPrinters = StringUtils
				.ifNull(StringUtils.isEmpty(printerlist) ? DiSettings
						.getInfo("TurnToPrintPosIDList") : printerlist, "")
				.trim();
		// Prints directly when printer selection is off or at most one character is listed. A
		// single character such as "3" becomes PrinterID.
		if (!DiSettings.getBoolean("select_printer")
				|| StringUtils.isEmpty(needPrinters) || needPrinters.length() <= 1) {
			// 只有一台打印账单的机器或者信好者不选择打印机才直接账单打印
			if(needPrinters.length()==1){
				DiSettings.PrinterID = (needPrinters.charAt(0)+"").trim();
			}
			new GiveBillTask().execute(new String[]{realOrderId,tableNo});
		} else if (DiSettings.getBoolean("select_printer")) {
			// 作为用户正常流程，可以选择那个打印机
			selectPrinter();
		}
	}

	void selectPrinter() {
		Intent             printerSelector           = new Intent(this,
				SelectPrinterActivity.class);
		startActivityForResult(printerSelector, 17);
	}

	void setRoundOff(String orderId) throws TcpException {
		double roundoff;

		// The total is cut to two decimals before rounding, so the round-off is measured against
		// the displayed amount.
		double totalPrice = StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
		double rounding=  StringUtils.txtToNum(StringUtils.roundingOff(totalPrice+"", DiSettings.AmountRoundType));
		// Built from Double.toString so the subtraction is decimal. If the total 12.34 rounds to
		// 12.35, the stored round-off is 0.01 and not a long binary fraction.
		BigDecimal b1 = new BigDecimal(Double.toString(totalPrice));
		BigDecimal b2 = new BigDecimal(Double.toString(rounding));
		roundoff=b2.subtract(b1).doubleValue();
		OrderDao.addOrderRound(orderId,roundoff+"");
		try {
			// Blocks the calling thread for half a second after recording the round-off.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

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
						+ StringUtils.printFormatStr("XXXX-XXXX-XXXX-" + StringUtils.right(ccc.getCreditcard(), 4), "L",
						30, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr(getString(R.string.credit_dialog_expire) + ": ", "L", 1,
						16, false)
						+ StringUtils.printFormatStr("XX/XX",
						"L", 30, 1, false) + PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr(getString(R.string.credit_dialog_cvv) + ": ", "L", 1, 16,
						false)
						+ StringUtils.printFormatStr("XXX", "L",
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
				List<Bill> orderlist = this.bDb.findOrderByTabNo(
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

	/**
	 * Adds a sauce typed by the user to the order being modified. The same text fills both the
	 * English and the Chinese fields.
	 */
	private void doTypeinSauce(String sauce) {
		Order order = mOrderToModify;
		Sauce offlineNewSauce = new Sauce();
		offlineNewSauce.setSauceen(sauce);
		offlineNewSauce.setSaucech(sauce);
		List<Sauce> sauces = order.getSauces();
		sauces.add(offlineNewSauce);

		// Offline, only the displayed list is refreshed. Online, ModifySauceTask also runs.
		if (isOfflineMode()) {
			updateOrderList(order);
		} else {
			updateOrderList(order);
			new ModifySauceTask().execute(order);
		}
	}

	private void searchMenux() {
		View popupView = mSearchPopWindow.getContentView();
		EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.input_search_keyword);
		String keyword = inputSearchKeywordView.getText().toString().trim();

		Log.i("Station", "search for:" + keyword);
		// The popup closes before the empty check, so an empty keyword still closes it and returns
		// without searching.
		mSearchPopWindow.dismiss();

		if (StringUtils.isEmpty(keyword)) {
			return;
		}

		List<Menux> menuxList = searchMenuxForKeyword(keyword, tabControl);
		if (menuxList.size() > 0) {
			// The highlighted category button is reset because the menu box now shows search
			// results, not a category. Nothing changes when the search finds nothing.
			previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
			updateMenuBox(menuxList);
		}
	}

	/**
	 * Appends the results of several lookups in a fixed order: jianpin, name, pinyin, then pinyin
	 * fuzzy. Earlier lookups therefore come first in the list. Only the one-character jianpin
	 * branch removes duplicates.
	 */
	private List<Menux> searchMenuxForKeyword(String keyword, String controltab) {
		List<Menux> list = new ArrayList<Menux>();
		List<Menux> list2;
		int tt;

		list2 = new ArrayList<Menux>();

		// 简拼
		list = mDb.findByJianpin(keyword, controltab);
		// Keywords longer than two characters use one fuzzy query. One character also tries
		// keyword + "0". Two characters are passed to the query as separate characters.
		if (keyword.length() > 2) {
			list2 = mDb.findOnlyLikeJianpin(keyword, keyword, controltab);
			list.addAll(list2);
		} else {
			if (keyword.length() == 1) {
				list2 = mDb.findByJianpin(keyword + "0", controltab);
				list.addAll(list2);
				// 简拼模糊
				list2 = mDb.findLikeJianpin(keyword, controltab);

				// flag has one slot per fuzzy result and is filled before any removal. A slot is
				// marked 1 when that menuguid already came from the exact lookups, so those
				// results are not added twice.
				int[] flag = new int[list2.size()];
				// 数据去重
				for (int i = 0; i < list2.size(); i++) {
					for (Menux menux2 : list) {
						if (menux2.getMenuguid().equals(list2.get(i).getMenuguid())) {
							flag[i] = 1;
						}
					}
				}

				// Each removal shifts later items down one place, so the original index n now sits
				// at n - tt. Example: flag [0,1,1,0] removes index 1, then index 2 - 1 = 1,
				// leaving the original items 0 and 3.
				tt = 0;
				for (int n = 0; n < flag.length; n++) {
					if (flag[n] == 1) {
						list2.remove(n - tt);
						tt++;
					}
				}

				list.addAll(list2);
			}
			if (keyword.length() == 2) {
				// 简拼模糊
				String key = "";
				key = keyword.charAt(0) + "0" + keyword.charAt(1);
				list2 = mDb.findOnlyLikeJianpin2("" + keyword.charAt(0), "" + keyword.charAt(1), controltab);
				list.addAll(list2);
			}
		}

		StringUtils.isName(keyword);

		/**
		 * 菜名模糊查询
		 */
		list2 = searchForName(keyword);
		list.addAll(list2);

		// 全拼
		list2 = mDb.findByPinyin(keyword, controltab);
		list.addAll(list2);
		// 全拼模糊
		list2 = mDb.findLikePinyin(keyword, controltab);
		list.addAll(list2);

		mDb.close();

		return list;
	}

	private List<Menux> searchForName(String keyword) {
		List<Menux> list = mDb.findLikeBoxeng(keyword, tabControl);
		// The findLikeBoxchn lookup runs only when findLikeBoxeng returns nothing.
		if (list.size() < 1) {
			list.addAll(mDb.findLikeBoxchn(keyword, tabControl));
		}
		mDb.close();
		return list;
	}

	/**
	 * Toggles on the search box's visibility. Showing it hides both pay-info boxes and shrinks the
	 * order list. Hiding it brings back the primary box and a full-height list.
	 */
	private void showSearchMenu() {
		if (mMenuSearchBox.getVisibility() == View.GONE) {
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
			mMenuSearchBox.setVisibility(View.VISIBLE);
			menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);// 输入框
			menuNumEdit.setText(menuNum);
			// An UNSPECIFIED spec of size 0 lets each view report its natural height before
			// layout, so getMeasuredHeight can be read straight away.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mMenuSearchBox.measure(w, h);
			LinearLayout lly = (LinearLayout) findViewById(R.id.order_list_top_height);
			lly.measure(w, h);

			ClientStationMain.measure(w, h);
			// 将mOrderListView的高度修改，充满空白区域
			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			// The list fills what the search box and the top strip leave free. Example: 1280 -
			// (200 + 80) = 1000.
			mOrderListView_param.height = getScreenInfo().pxH - (mMenuSearchBox.getMeasuredHeight() + lly.getMeasuredHeight());
			mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
		} else {
			mTablePayinfoBox.setVisibility(View.VISIBLE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
			mMenuSearchBox.setVisibility(View.GONE);

			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			// MATCH_PARENT undoes the fixed height set when the box was shown.
			mOrderListView_param.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
		}
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.table_search_menu_box, null);

		menuNumEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change cancels the pending search and posts it again, so the search runs
				// only 1000 ms after the last keystroke.
				if (searchmenu_handler != null) {
					searchmenu_handler.removeCallbacks(searchmenu_runnable);
					searchmenu_handler.postDelayed(searchmenu_runnable, 1000);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void showSearch26Key() {

		FrameLayout menu_panel_frame = (FrameLayout) findViewById(R.id.menu_panel_frame);

		// The child count works as a toggle. With no keyboard present it is inflated and added.
		// Otherwise the heights are restored and the keyboard is removed.
		if (ClientStationBottonLayout.getChildCount() == 0) {// 开始添加菜谱搜索键盘
			View showSearch26Key = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_keyboard_layout, null);

			showSearch26Key.findViewById(R.id.search_keyboard_layout_q).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_w).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_e).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_r).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_t).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_y).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_u).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_i).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_o).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_p).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_a).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_s).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_d).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_f).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_g).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_h).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_j).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_k).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_l).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_z).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_x).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_c).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_v).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_b).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_n).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_m).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_123).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_back1).setOnClickListener(this);

			showSearch26Key.findViewById(R.id.search_keyboard_layout_1).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_2).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_3).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_4).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_5).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_6).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_7).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_8).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_9).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_0).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_clean).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_close).setOnClickListener(this);
			// The static field now points at the keyboard's own input. menuNum carries the typed
			// text over to it.
			menuNumEdit = (EditText) showSearch26Key.findViewById(R.id.search_keyboard_layout_edit);
			// 把主界面的菜名搜索控件 赋值给键盘
			menuNumEdit.setText(menuNum);

			menuNumEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (searchmenu_handler != null) {
						searchmenu_handler.removeCallbacks(searchmenu_runnable);
						searchmenu_handler.postDelayed(searchmenu_runnable, 1000);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			ViewGroup.LayoutParams MarginLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ClientStationBottonLayout.addView(showSearch26Key, MarginLayoutParams);
			
			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			showSearch26Key.measure(w, h);
			LinearLayout lly=(LinearLayout)findViewById(R.id.order_list_top_height);
			lly.measure(w, h);
			// 将mOrderListView的高度修改，充满空白区域
			ViewGroup.LayoutParams mOrderListView_param=mOrderListView.getLayoutParams();
			// Here the space comes from the bottom of the main layout, not the screen. Example:
			// bottom 1200, keyboard 400, top strip 80 gives a list height of 720.
			mOrderListView_param.height=ClientStationMain.getBottom()-(showSearch26Key.getMeasuredHeight()+lly.getMeasuredHeight());
			mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
			
			// 将CatxFlipper的高度修改为键盘的高度
			ViewGroup.LayoutParams CatxFlipper_param = mCatxFlipper.getLayoutParams();
			// The flipper takes the keyboard's height so the keyboard and the menu area line up.
			CatxFlipper_param.height = showSearch26Key.getMeasuredHeight();
			mCatxFlipper.getTop();
			mCatxFlipper.setLayoutParams(CatxFlipper_param);
			mCatxFlipper.invalidate();
			
			mMenuBox.invalidate();
		} else {
			// 恢复listview的大小
			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			mOrderListView_param.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
			
			// 恢复CatxFlipper的高度
			ViewGroup.LayoutParams CatxFlipper_param = mCatxFlipper.getLayoutParams();
			CatxFlipper_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mCatxFlipper.setLayoutParams(CatxFlipper_param);
			mCatxFlipper.invalidate();
			mMenuBox.invalidate();
			
			// 将底部删除
			ClientStationBottonLayout.removeAllViews();

		}
	}

	/**
	 * Toggles the popup. If it is showing it is dismissed. Otherwise a new popup is built and
	 * shown at the top left.
	 */
	private void showSearchPopwindow(View parent) {
		if (mSearchPopWindow != null && mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
		} else {
			View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_menux_popwindow, null);
			popupView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			// 设置点返回键可以取消该popWin
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			// The popup is as wide as the order list. The width is read when the popup opens.
			mSearchPopWindow.setWidth(mOrderListView.getWidth());

			EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.input_search_keyword);
			inputSearchKeywordView.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Nothing cancels these posts, so every keystroke schedules its own check 1000
					// ms later. Each check searches only when the keyword has at least 3
					// characters.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							View popupView = mSearchPopWindow.getContentView();
							EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.table_search_menu_edit);
							String keyword = inputSearchKeywordView.getText().toString().trim();

							Log.i("Station", "search for:" + keyword);

							if (keyword.length() >= 3) {
								List<Menux> menuxList = searchMenuxForKeyword(keyword, tabControl);
								if (menuxList.size() > 0) {
									updateMenuBox(menuxList);
									// 输入三个字符，再次查询结果还是只有1-2行，则收起输入框
									if (menuxList.size() >= 1 && menuxList.size() <= 2) {
										mSearchPopWindow.dismiss();
									}
								}
							}
						}

					}, 1000);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// 下面的操作后弹出软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Brings up the soft keyboard together with the popup, which needs input focus (the
			// last argument of the constructor).
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			mSearchPopWindow.showAtLocation(mOrderListView, Gravity.TOP|Gravity.LEFT, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);         //data 退菜原因
		if (requestCode == 3 && resultCode == 4) {
			if (mDeleteType.equals("some")) {
				if (checkOrdersBox() == 2) {
					List<UpdateOrder> orders = new ArrayList<UpdateOrder>();
					for (Order order : mOrders) {
						if (order.isChecked()) {
							UpdateOrder updateOrder = new UpdateOrder();
							updateOrder.order = order;
							updateOrder.isLessQty = true;
							// Each checked order is fully returned: lessqty takes the whole
							// quantity before it is zeroed, so allprice also becomes 0.
							updateOrder.lessqty = order.getQty();
							updateOrder.reasonId = data.getStringExtra("reasonId");
							updateOrder.reason = data.getStringExtra("reason");
							updateOrder.order.setQty(0);
							updateOrder.order.setAllprice(updateOrder.order.getQty() * order.getPrice());
							orders.add(updateOrder);
						}
					}
					if (singalIsWell()) {
						new UpdateMenuQtyAndPriceTask22().execute(orders);
					} else {
						ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
					}
				}

			} else {

				UpdateOrder mUpdateOrder = new UpdateOrder();
				mUpdateOrder.order = mOrderToModify;
				mUpdateOrder.reasonId = data.getStringExtra("reasonId");
				mUpdateOrder.reason = data.getStringExtra("reason");
				String mDeleteNum = data.getStringExtra("deletedype");   //部分退时菜的数量
				if (mDeleteType.equals("one")) {
					// lessqty is read before the quantity is set to 0, otherwise it would record
					// 0.
					mUpdateOrder.lessqty = mOrderToModify.getQty();   //one的信息退出只有一个
					mUpdateOrder.order.setQty(0);
				} else {
					mUpdateOrder.order.setQty(mOrderToModify.getQty() - StringUtils.txtToNum(mDeleteType));
					mUpdateOrder.lessqty = StringUtils.txtToNum(mDeleteNum);  //输入部分后即减少
				}
				mUpdateOrder.isLessQty = true;
				if (isOfflineMode()) {
					updateOrderList(mUpdateOrder.order);
				} else {
					if (singalIsWell()) {
						new UpdateMenuQtyAndPriceTask().execute(mUpdateOrder); // Delete
																				// at
																				// the
																				// same
																				// time

					} else
						ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
				}
			}
		} else if (requestCode == 1 && resultCode == 2) {
			String ifCancle = data.getStringExtra("ifCancel");
			String tmpPosiitonGuid = data.getStringExtra("positionGuid");
			String tmpPostionGuidNew = data.getStringExtra("new");
			// A non-null ifCancel never reaches the edit branch; an order is removed only when
			// "new" is non-empty and ifCancel is "cancel".
			if (ifCancle != null) {  //取消
				if (!StringUtils.isEmpty(tmpPostionGuidNew)) {
					if (ifCancle.equals("cancel")) {  //取消后直接删除该订单
						int len = mOrders.size();
						for (int i = 0; i < len; i++) {
							if (mOrders.get(i).getPositionGuid().equals(tmpPosiitonGuid)) {
								DeleteOrders(i);
								break;
							}
						}
						updateOrderList();
						return;
					}
				}

			} else {
				UpdateOrder mUpdateOrder = new UpdateOrder();
				// Without a discprice extra the current discount price is kept.
				mOrderToModify.setDiscprice(data.getDoubleExtra("discprice", mOrderToModify.getDiscprice()));
				double price = data.getDoubleExtra("price", 0);
				double qty = data.getDoubleExtra("qty", 0);
				String unit0 = data.getStringExtra("unit0");
				String rate0 = data.getStringExtra("rate0");
				// Only a lower quantity carries a reason: going from 5 to 3 records lessqty 2.
				if (qty < mOrderToModify.getQty()) {
					mUpdateOrder.isLessQty = true;
					mUpdateOrder.lessqty = mOrderToModify.getQty() - qty;
					mUpdateOrder.reasonId = data.getStringExtra("reasonId");
					mUpdateOrder.reason = data.getStringExtra("reason");
				} else if (qty > mOrderToModify.getQty()) {
					mUpdateOrder.isAddQty = true;
				}
				if (unit0 != mOrderToModify.getUnit0()) {
					mUpdateOrder.isUnit0 = true;
				}
				if (price != mOrderToModify.getPrice()) {
					mUpdateOrder.isUpdatePrice = true;
				}
				// Price and quantity are set before allprice is computed from them: 12.5 × 2 gives
				// 25.
				mOrderToModify.setPrice(price);
				mOrderToModify.setQty(qty);
				mOrderToModify.setAllprice(mOrderToModify.getPrice() * mOrderToModify.getQty());
				mOrderToModify.setTaxmv(data.getDoubleExtra("tax", 0));
				mOrderToModify.setTax(data.getIntExtra("hasTax", 0));
				mOrderToModify.setUnit0(unit0);
				mOrderToModify.setRate0(rate0);
				// The discount is recomputed only when a discount price exists, after allprice is
				// updated.
				if (mOrderToModify.getDiscprice() > 0)
					mStationBusiness.jisuanOrderDis(mOrderToModify);
				mUpdateOrder.order = mOrderToModify;

				if (isOfflineMode()) {
					updateOrderList(mOrderToModify);
				} else {
					new UpdateMenuQtyAndPriceTask().execute(mUpdateOrder);
				}
				updateOrderList();
			}
		} else if (requestCode == 7 && (resultCode == 76 || resultCode == 77)) { // Choose Sauce: EditSauceActivity's results (77 for a batch)
			final String printSouce = data.getStringExtra("sauce");
			double addSaucePrice = data.getDoubleExtra("addSaucePrice", 0.0);
			double subSaucePrice = data.getDoubleExtra("subSaucePrice", 0.0);
			boolean isBatch = data.getBooleanExtra("isBatch", false);

			String isUnite = DiSettings.getInfo("KitModifyListEachWrapPrint");

			String saveSauceType = data.getStringExtra("action");
			if (StringUtils.isNotEmpty(saveSauceType)) {
				if (saveSauceType.equals("cancel") || saveSauceType.equals("delete") || saveSauceType.equals("huacai")) {
					if (saveSauceType.equals("delete")) {
						DeleteOrders(mLastEditOrderPosition);
					} else if (saveSauceType.equals("huacai")) {
						if (DiSettings.Auto_Connect_Server) {

							// The flag is cleared before the task starts, so a second huacai
							// result sends nothing until it is set true again.
							if (ifHuacai) {
								ifHuacai = false;
								new SendHuaCaiTask().execute(new String[] { currOrderId, mOrderToModify.getGuid(), "ONE" });
							}

						}
					}
					affterOrdersManageBox();
					updateOrderList();
					return;
				}
			}
			Log.w("Station", "edit sauce result! " + printSouce);
			if (!isBatch) {
				Order order = mOrderToModify;
				order.SauceToString();
				double needPrice = NubmerUtils.add(order.getPrice(), addSaucePrice);
				Log.w("改口味后的價格是", needPrice + "/subprice" + subSaucePrice + "addprice=" + addSaucePrice);
				// Temporary orders with auto-connect keep their price and store price plus all
				// sauce prices as the backup price: 10 with sauces 2 and 3 gives 15.
				if (order.isTmp) {
					List<Sauce> saucer = order.getSauces();
					double xiugaiPrice = order.getPrice();
					for (Sauce sauce : saucer) {
						xiugaiPrice = NubmerUtils.add(xiugaiPrice, sauce.getSauceprice());
					}
					if (DiSettings.Auto_Connect_Server == true) {

						order.setBeiFen_price(xiugaiPrice);

					} else
						order.setPrice(needPrice);

				} else {
					order.setPrice(needPrice);
					order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
				}

				// Offline stops after the local update; temporary orders are also never sent, so
				// only online, non-temporary orders reach ModifySauceTask.
				if (isOfflineMode()) {
					updateOrderList(order);
					return;
				} else {
					updateOrderList(order);
				}

				if (order.isTmp) {
					return;
				}

				DiApplication.isWifiEnable();
				new ModifySauceTask().execute(order); // Modify Sauce
			} else {
				// Batch sauce changes reload the table's orders first so the task works on the
				// stored list.
				mOrders = DiApplication.getOrders(floorNum, tableNo);
				new ModifySauceTaskAll().execute(printSouce); // Modify Sauce
			}
		} else if (requestCode == 9 && resultCode == 10) {
			if (data.getBooleanExtra("needUpdate", false)) {
				if (DiSettings.open_guesttype) {
					// Guest count defaults to 1 when the extra is missing.
					new ChangeGuestNumTask().execute(new String[] { currOrderId, tableNo,
							String.valueOf(data.getIntExtra("guestNum", 1)), StringUtils.ifNull(data.getStringExtra("guestType"), "男:1;女:1;孩:1") });
				} else {
					new ChangeGuestNumTask().execute(new String[] { currOrderId, tableNo,
							String.valueOf(data.getIntExtra("guestNum", 1)), "" });
				}

			}

		} else if (requestCode == 11 && resultCode == 12) {
			String tmpFlag = data.getStringExtra("change_flag");
			goBackPreviousActivity();

		} else if (requestCode == 17 && resultCode == 18) {
			new GiveBillTask().execute(new String[] { realOrderId, tableNo });

		} else if (requestCode == 23 && resultCode == 24) {
			// Bill totals are read again from the local database after returning.
			this.billFee = bDb.selectOrder(currOrderId);
			updateTableOrderSummaryLabel();

		} else if (requestCode == 26 && resultCode == 25) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux openxv = (Menux) extra.getParcelable("open_order");
			Order aOrder = Order.fromMenux(openxv, mIsTakeaway);
			String locatString = extra.getString("locat");
			Double qtyString = extra.getDouble("qty");
			aOrder.setLocation(locatString);
			aOrder.setDishes(1);
			aOrder.setQty(qtyString);
			aOrder.setAllprice(NubmerUtils.mul(aOrder.getQty(), aOrder.getPrice()));
			String tmpkitString = aOrder.getDesen();
			aOrder.setKitdes(tmpkitString);
			getopenitemdata(aOrder);

		} else if (requestCode == 31 && resultCode == 32) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux xv = (Menux) extra.getParcelable("menux");
			int selectv = xv.getOptn();
			int currentDinnerTime = extra.getInt("position");

			// Parse the group spec that follows ",,," in boxeng
			// -----------------------------------------------------
			String boxeng = xv.getBoxeng().toLowerCase();
			if (boxeng.contains(",,,")) {
				// Keep only the text after the first ",,,"; the +3 skips the three commas:
				// "x,,,gp:1/2" gives "gp:1/2".
				boxeng = boxeng.substring(boxeng.indexOf(",,,") + 3, boxeng.length());
				String tmpString = "";
				tmpString = boxeng.replace("gp", "");
				String[] kk = null;
				// Only when none of the letters a to h remain after dropping "gp" is "gp "
				// rewritten to "gp:", so ",,,gp 2/3" can match the "gp:" check below.
				if (!(tmpString.contains("a") || tmpString.contains("b") || tmpString.contains("c") || tmpString.contains("d")
						|| tmpString.contains("e") || tmpString.contains("f")

						|| tmpString.contains("g") || tmpString.contains("h"))) {
					if (boxeng.contains("gp ")) {
						boxeng = boxeng.replace("gp ", "gp:");
					}
				}

				if (boxeng.contains("gp:") && boxeng.contains("/")) {
					tmpString = boxeng.replace("gp:", "");
					// Split into at most selectv groups, so the last group keeps any extra
					// slashes: "1,2/3/4" with selectv 2 gives "1,2" and "3/4".
					kk = tmpString.split("/", selectv);
					// A position past the last group falls back to the last group.
					if (currentDinnerTime >= kk.length) {
						currentDinnerTime = kk.length - 1;
					}
					tmpString = kk[currentDinnerTime].trim();//// 点此组餐品
					// dotNum is the comma count plus one, so the split below keeps trailing empty
					// items: "2,a-1," gives "2", "a-1" and "", and the empty one is skipped by the
					// length check.
					int dotNum = 1;
					for (int index = 0; index < tmpString.length(); index++) {
						if (String.valueOf(tmpString.charAt(index)).contains(",")) {
							dotNum++;
						}
					}
					String[] pubonly = tmpString.split(",", dotNum);

					// 更新本组 状态
					toGoList.add("0");
					// toGoList gets "0" ahead of this group's items, then one entry per non-empty
					// item.
					for (int index = 0; index < dotNum; index++) {
						if (pubonly[index].length() > 0) {
							if (pubonly[index].contains("-")) {
								// An item "N-rest" becomes "(N-1)-rest", never below 0: "3-x"
								// becomes "2-x" and "0-x" stays "0-x".
								String aa[] = pubonly[index].split("-", 2);
								int bb = StringUtils.txtToInt(aa[0]);
								bb = bb - 1;
								if (bb < 0)
									bb = 0;
								pubonly[index] = bb + "-" + aa[1];

							} else if (!StringUtils.isEmpty(pubonly[index]) && StringUtils.isNumberic(pubonly[index])) {

								// A plain number is lowered by one with the same floor at 0: "1"
								// becomes "0".
								int bb = StringUtils.txtToInt(pubonly[index]);
								bb = bb - 1;
								if (bb < 0)
									bb = 0;
								pubonly[index] = bb + "";
							}
							toGoList.add(pubonly[index]);
						}

					}

				}

			}
			// -----------------------------------------------------

			Order aOrder = Order.fromMenux(xv, mIsTakeaway);
			aOrder.setAllprice(aOrder.getPrice() * aOrder.getQty());
			aOrder.setDishes(1);
			aOrder.isTmp = true;
			aOrder.setFatherguid("");
			// The tax flag follows the bill: 0 stays 0 and any other value becomes 1.
			if (mBill.getHasTax() == 0)
				aOrder.setTax(0);
			else
				aOrder.setTax(1);
			mordersAdd(aOrder);

			// boxeng was cut down above, so it is read again from the menu item before checking
			// for "gp>c", which opens the sauce editor once.
			boxeng = xv.getBoxeng().toLowerCase();
			boolean setsauce = false;
			if (boxeng.contains(",,,")) {
				boxeng = boxeng.substring(boxeng.indexOf(",,,") + 3, boxeng.length());
				if (boxeng.toLowerCase().trim().contains("gp>c")) // 设置配料一次
				{
					setsauce = true;
				}
			}

			if (setsauce)
				editSauce();
		} else if (requestCode == 33 && resultCode == 34) {
			Bundle extra = new Bundle();
			extra = data.getExtras();
			Menux xv = (Menux) extra.getParcelable("menux");
			Order aOrder = Order.fromMenux(xv, mIsTakeaway);
			if (xv.getSelectv() == 1) {
				Order a2Order = Order.fromMenux(xv, mIsTakeaway);
				mOrders.remove(a2Order);
			} else if (xv.getSelectv() == 2) {
				String menuTypeString = xv.getMenutype();
				String gpxxxString = xv.getGroupx() + "";
				String mealxxx = xv.getDishes() + "";
				toGoMenuboxByPage(menuTypeString, gpxxxString, mealxxx);// 飞回本组菜单
			}
			String boxeng = xv.getBoxeng().toLowerCase();
			if (xv.getBoxeng().toLowerCase().contains("gp:")) { // 如果是直接下单
																// 飞选过的分类
				String tmpString = xv.getBoxeng().substring(xv.getBoxeng().indexOf(":") + 1);
				int treept = StringUtils.txtToInt(tmpString);
				treept = treept - 1;
				tmpString = treept + "";// 减少点餐个数
				toGoMenubox(xv.getMenutype().toUpperCase(), xv.getGroupx() + "", tmpString);
			}
			if (mBill.getHasTax() == 0)
				aOrder.setTax(0);
			else
				aOrder.setTax(1);

			// Items chosen inside a group take lastfatherguid, while a group's own item gets an
			// empty father guid.
			aOrder.setFatherguid(lastfatherguid);
			aOrder.isTmp = true;
			Log.v("dinnerout_order", aOrder.toString());
			mordersAdd(aOrder);

			List<Menux> tmpmxsList = new ArrayList<Menux>();
			tmpmxsList = extra.getParcelableArrayList("menuxs2");
			// The menu box is hidden when a second dinner list is shown or when selectv is 3.
			if (tmpmxsList != null && tmpmxsList.size() > 0) { // show 2nd
																// dinning?
				Menux fathermenuxesMenux = (Menux) extra.getParcelable("menuxback");
				toDinnerlistSetDin(fathermenuxesMenux, tmpmxsList);
				mMenuBox.setVisibility(View.GONE);
			} else {
				int selecters = extra.getInt("selectv");
				if (selecters == 3) {
					mMenuBox.setVisibility(View.GONE);

				}
			}
		} else if (requestCode == 54 && resultCode == 55) {
			// The helper is rebuilt and the orders reloaded so the list matches the newly chosen
			// order id.
			bDb = new DoBusinessOpenHelper(getApplicationContext());
			currOrderId = data.getStringExtra("currOrderId");
			mOrders.clear();
			mOrders = DiApplication.getOrders(floorNum, tableNo);
			updateOrderList();

		} else if (requestCode == 59 && resultCode == 58) {
			mOrders = DiApplication.getOrders(floorNum, tableNo);
			updateOrderList();
		} else if (requestCode == 65 && resultCode == 66) {

			String size = data.getStringExtra("size");

			// The size is saved and also set in memory, so the open screen and later launches both
			// use it.
			DiSettings.putString("set_order_list_font_size", size);

			DiSettings.set_order_list_font_size = size;

			updateOrderList();

			initCatxView_v2();
		}

	}

    /**
     * Every click first plays the click sound and resets backToTableActivityTime to 0, then acts
     * on the view id.
     */
    @Override
    public void onClick(View v) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        backToTableActivityTime = 0;
        switch (v.getId()) {
            case R.id.btn_payinfo_2_5:
                mCommandStr = "PAY";
                mPayby = "CASH";
                // Pays in cash after getNext works out the amount from the full total.
                getNext(totalPriceContainsTax);
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_1://快速收银
                // Quick-cash buttons add a fixed 5, 10, 20 or 100 to the tendered amount and pay
                // in cash. mCommandStr keeps whatever value it already had.
                setMpaiedAdd(5);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_2:
                setMpaiedAdd(10);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_3:
                setMpaiedAdd(20);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_4:
                setMpaiedAdd(100);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_1_1:
                ResetLang();
                break;

            case R.id.btn_payinfo_1_2:
                nonTaxButtonHasClick = 1;
                setNonOrAddTax();

                break;
            case R.id.btn_payinfo_1_3:
                toOpenitem(v);
                break;
            case R.id.btn_payinfo_1_4:
                setMpaied0();
                updateLabelPayCASH();
                break;
            // Pays the exact total in cash. The bill is also printed because mGivePayinfoBill is
            // set.
            case R.id.btn_payinfo_1_5:// S 结账
                mCommandStr = "PAY";
                if (totalPriceContainsTax == .0d) {
                    break;
                }
                mPaied = totalPriceContainsTax;
                mPayby = "CASH";
                mGivePayinfoBill = true;
                select_print_pay();
                break;
            case R.id.btn_payinfo_3_1:
                mPayinfoFlipper.showNext();
                break;
            // Digit keys pass 1 to 9 to updateMpaied, and the label is refreshed after each one.
            case R.id.btn_payinfo2_1_1:
                updateMpaied(1);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_1_2:
                updateMpaied(2);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_1_3:
                updateMpaied(3);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_1:
                updateMpaied(4);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_2:
                updateMpaied(5);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_2_3:
                updateMpaied(6);
                updateLabelPayCASH();
                break;
            // Dual-purpose key. When nothing has been entered it flips the payment page; otherwise
            // it clears the amount.
            case R.id.btn_payinfo2_1_4:
                if (mPaied == 0) {
                    mPayinfoFlipper.showNext();
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            // Pays with the amount already entered, without replacing it by the total.
            case R.id.btn_payinfo2_1_5:
                //使用默认付款金额结算
                mCommandStr = "PAY";
                mPayby = "CASH";
                select_print_pay();
                break;
            case R.id.btn_payinfo2_2_4:
                mpaiedMultiplyOf(100);
                updateLabelPayCASH();
                break;

            case R.id.btn_payinfo2_3_1:
                updateMpaied(7);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_2:
                updateMpaied(8);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_3:
                updateMpaied(9);
                updateLabelPayCASH();
                break;
            case R.id.btn_payinfo2_3_4:
                mpaiedMultiplyOf(10);
                updateLabelPayCASH();
                break;
            // A charge always settles the full total, whatever was typed on the keypad.
            case R.id.btn_payinfo2_3_5:
                //DO charge结算
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                select_print_pay();
                break;
            // Needs a working network. A takeaway is also blocked while MenuxK is false.
            case R.id.btn_give_bill:
                if (!singalIsWell()) {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    break;
                }
                if (mIsTakeaway && MenuxK != true) {
                    break;
                }
                // mGivePayinfoBill is set false here, which separates a plain bill request from
                // the pay paths that set it true.
                mGivePayinfoBill = false;
                mCommandStr = "GETCHECK";
                mPayby = "";
                giveBill();
                break;
            // tableStatus must be set before this click, because equals is called on it.
            // Reservation tables just go back, with no GOBACK command.
            case R.id.btn_goback:
                if (tableStatus.equals("RESERVATION")) {
                    super.onBackPressed();
                } else {
                    mCommandStr = "GOBACK";
                    mPayby = "";
                    menuNum = "";
                    goBack();
                    // Starts a fresh delivery bill so takeaway details do not carry over to the
                    // next table.
                    billDelivery = new Bill(); //外卖返回

                }
                break;
            // Discount-all dialog (31) gets the total of orders that have no discount yet. An
            // order counts when its discount price reads as 0 and its discount type is empty, null
            // or "VIP".
            case R.id.btn_payinfo_3_3:
                Bundle bundle = new Bundle();
                bundle.putString("type", "all");
                bundle.putString("currOrderId", currOrderId);
                double haveDiscAmount = 0;
                for (Order order : mOrders) {
                    if (StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0 &&
                            (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
                            ) { //未改折


                        // Any discaftertax value other than "0", including none, discounts after
                        // tax, so tax is added first. For example, price 10 at tax rate 8 gives 10
                        // + 10 × 8 × 0.01 = 10.8.
                        if (!"0".equals(DiSettings.getInfo("discaftertax"))) {//税后折
                            double taxAmount = NubmerUtils.mul(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01));
                            taxAmount = NubmerUtils.add(order.getPrice(), taxAmount);
                            haveDiscAmount = NubmerUtils.add(taxAmount, haveDiscAmount);
                        } else {
                            haveDiscAmount = NubmerUtils.add(order.getPrice(), haveDiscAmount);
                        }
                    }
                }
                bundle.putString("haveDiscPrice", "0");
                // The sum is rounded with DiSettings.AmountRoundType before it is passed on.
                // haveDiscPrice is always sent as "0".
                bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(haveDiscAmount + "", DiSettings.AmountRoundType)));
                showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
                break;
            case R.id.btn_payinfo_3_4://整单菜式修改
                // Removes the pending BackToTableActivityRun so it cannot fire while the
                // whole-order edit dialog (48) is open. The dialog receives the screen height in
                // pixels.
                backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
                BaseFragmentActivity.ScreenInfo screenInfo = this.getScreenInfo();
                bundle = new Bundle();
                bundle.putInt("pxH", screenInfo.pxH);
                showFragmentDialog(DialogUtil.DIALOG_CALCULATOR, bundle);
                break;
            case R.id.btn_payinfo_3_5:
                // Set in both branches, so a charge always also gives the bill.
                mGivePayinfoBill = true;
                // A takeaway opens the phone dialog (29) unless set_togo_charge_not_dialog is on.
                // Otherwise it charges the full total directly.
                if (mIsTakeaway && !DiSettings.set_togo_charge_not_dialog) {
                    bundle = new Bundle();
                    // Takes the phone number from the delivery bill when it has one, else from the
                    // stored order for currOrderId.
                    if (billDelivery != null && !StringUtils.isEmpty(billDelivery.getCrtel())) {
                        bundle.putString("tel", billDelivery.getCrtel());
                    } else {
                        bundle.putString("tel", bDb.selectOrder(currOrderId).getCrtel());
                    }
                    showFragmentDialog(DialogUtil.DIALOG_CREDIT_SHOW, bundle);
                } else {
                    mCommandStr = "PAY";
                    mPayby = "CHARGE";
                    mPaied = totalPriceContainsTax;
                    updateLabelPayCASH();
                    select_print_pay();
                }
                break;
            case R.id.btn_advanced:
                showAdvanceAction(v);
                break;
            case R.id.btn_menux_search:
                clickSearCh();
                break;

            case R.id.btn_ok_search:
                searchMenux();
                break;
            case R.id.order_action_edit:
                // Popup actions dismiss the popup. The "2" variants act from the inline panel,
                // where there is no popup to close.
                mOrderActionPopupWindow.dismiss();
                editOrder();
                break;
            // Quantity shortcuts set the selected order's quantity to 2 through 9.
            case R.id.order_action_2://多份
                editOrderQtyInPop(2);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_3:
                editOrderQtyInPop(3);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_4:
                editOrderQtyInPop(4);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_5:
                editOrderQtyInPop(5);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_6:
                editOrderQtyInPop(6);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_7:
                editOrderQtyInPop(7);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_8:
                editOrderQtyInPop(8);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_9:
                editOrderQtyInPop(9);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_sauce:
                mOrderActionPopupWindow.dismiss();
                editSauce();
                break;
            case R.id.order_action_cui:
                mOrderActionPopupWindow.dismiss();
                cuiOrder();
                break;
            case R.id.order_action_delete:
                mDeleteType = "one";
                mOrderActionPopupWindow.dismiss();
                deleteOrder();
                break;
            case R.id.order_action_back2:
                showOrderActionPannel(false);
                break;
            case R.id.order_action_type:
                mOrderActionPopupWindow.dismiss();
                typeinOrderSauce();
                break;
            case R.id.order_action_askserver:
                mOrderActionPopupWindow.dismiss();
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_type2:
                typeinOrderSauce();
                break;
            case R.id.order_action_huacai:
                mOrderActionPopupWindow.dismiss();
                // Only sent when Auto_Connect_Server is on. mOrderToModify must be non-null
                // because its guid is read.
                if (DiSettings.Auto_Connect_Server && ifHuacai == true) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify
                            .getGuid(), "ONE");
                }
                break;
            case R.id.order_action_discount:
                Adiscount();
                break;
            case R.id.order_action_discount2:
                Adiscount();
                break;
            case R.id.order_action_edit2:
                editOrder();
                break;
            case R.id.order_action_cui2:
                cuiOrder();
                break;
            case R.id.order_action_askserver2:
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_sauce2:
                editSauce();
                break;
            case R.id.order_action_delete2:
                mDeleteType = "one";
                deleteOrder();
                break;
            case R.id.order_action_notice2:
                sauceForCui(false);
                break;
            case R.id.order_action_huacai2:
                if (DiSettings.Auto_Connect_Server && ifHuacai == true) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify
                            .getGuid(), "ONE");
                }
                break;
            case R.id.choose_all_checkbox:
                // The checkbox state is applied to all orders first, then checkOrdersBox reads the
                // result.
                chooseAll(v);
                checkOrdersBox();
                break;
            case R.id.table_orders_manage_discall:
                batchDiscount();
                break;
            case R.id.table_orders_manage_sauce:
                editSauce();
                break;
            case R.id.table_orders_manage_cui:
                sauceForCui(true);
                break;
            case R.id.table_orders_manage_delete:
                mDeleteType = "some";
                deleteOrder();
                break;
            case R.id.remainder_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toRemainder();
                break;
            case R.id.party_dialog:
                mAdvanceActionPopwindow.dismiss();
                toPartyDialog();
                break;
            case R.id.service_charge_dialog:
                mAdvanceActionPopwindow.dismiss();
                toService();
                break;
            case R.id.split_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toSplitBill();
                break;
            case R.id.action_change_takeout:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_name_tel_add:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_open_item:
                mAdvanceActionPopwindow.dismiss();
                toOpenitem(v);
                break;
            case R.id.action_set_timer:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_change_table:
                mAdvanceActionPopwindow.dismiss();
                changeTable();
                break;
            case R.id.action_edit_customer_num:
                mAdvanceActionPopwindow.dismiss();
                editCustomerNums();
                break;
            case R.id.action_guess_self_help_mode:
                mAdvanceActionPopwindow.dismiss();
                openGuestSelgHelp();
                break;
            case R.id.popwindow_more_action_chane_language:
            case R.id.popwindow_more_action_chane_language2:
                mAdvanceActionPopwindow.dismiss();
                ResetLang();
                break;
            case R.id.order_list_stting://order_list_setting
                // Request code 65 identifies this result when it comes back to the activity.
                startActivityForResult(new Intent(this, OrderViewSettingDialogFragment.class), 65);
                mAdvanceActionPopwindow.dismiss();
                break;
            // Leaving the manage box brings back the payment box only when show_payment_btn is
            // set.
            case R.id.table_orders_manage_back:
                mOrdersManageBox.setVisibility(View.GONE);
                if (DiSettings.show_payment_btn) {
                    mTablePayinfoBox.setVisibility(View.VISIBLE);
                }
                // The list is stretched to full height when the search box is hidden or the bottom
                // layout has no children.
                if (mMenuSearchBox.getVisibility() != View.VISIBLE || ClientStationBottonLayout.getChildCount() == 0) {
                    ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mOrderListView.setLayoutParams(layoutParams);
                }
                ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
                mChooseAllCheckbox.setChecked(false);
                break;
            // The "ALL" scope still reads mOrderToModify's guid, so a selected order is required.
            case R.id.table_orders_manage_huacai:
                if (DiSettings.Auto_Connect_Server && ifHuacai != false) {
                    ifHuacai = false;
                    new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "ALL");
                }
                break;
            case R.id.fire_order_button:
                // Firing needs a working network. The manage box is hidden before fireOrder runs.
                if (!singalIsWell()) {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    break;
                }
                mCommandStr = "FIRE";
                mPayby = "";
                mOrdersManageBox.setVisibility(View.GONE);
                fireOrder();
                break;
            case R.id.fast_here:
                // Fast-order type changes also update the table label to match, then close the
                // dialog.
                fastOrderType = "HERE";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.here);
                fastDialog.dismiss();
                break;
            case R.id.fast_take_out:
                fastOrderType = "TOGO";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.takeaway);
                fastDialog.dismiss();
                break;
            case R.id.test_here_singal:
            case R.id.test_waimai_singal:
                testSingal();
                break;
            case R.id.search_keyboard_layout_clean://清零
                menuNum = "";
                menuNumEdit.setText("");
                break;
            case R.id.table_search_menu_clean://清零
                menuNum = "";
                menuNumEdit.setText("");
                break;
            case R.id.search_keyboard_layout_back1://退格
                // The length check keeps substring from running on an empty code.
                if (menuNum.length() >= 1) {
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                }
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_back1://退格
                if (menuNum.length() >= 1) {
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                }
                menuNumEdit.setText(menuNum);
                break;
            // SearchPanel_falg in "Search_panel" stores the chosen page: false for digits, true
            // for letters. commit writes it synchronously before the panels are redrawn.
            case R.id.search_keyboard_layout_123://数字页
                SharedPreferences preferences2 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor2 = preferences2.edit();
                editor2.putBoolean("SearchPanel_falg", false);
                editor2.commit();
                showSearch26Key();
                showSearchMenu();
                break;
            case R.id.table_search_menu_close:
                menuNum = "";
                menuNumEdit.setText("");
                SharedPreferences preferences3 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor3 = preferences3.edit();
                editor3.putBoolean("SearchPanel_falg", false);
                editor3.commit();
                showSearchMenu();
                break;
            case R.id.table_search_menu_abc://字母页
                SharedPreferences preferences = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor = preferences.edit();
                editor.putBoolean("SearchPanel_falg", true);
                editor.commit();
                showSearchMenu();
                showSearch26Key();
                break;
            case R.id.search_keyboard_layout_close://字母页
                SharedPreferences preferences1 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
                Editor editor1 = preferences1.edit();
                editor1.putBoolean("SearchPanel_falg", true);
                editor1.commit();
                showSearch26Key();
                break;
            // Each key appends one character to the shared code and mirrors it into menuNumEdit.
            case R.id.search_keyboard_layout_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_2:
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_2:
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_a:
                menuNum = menuNum + "a";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_b:
                menuNum = menuNum + "b";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_c:
                menuNum = menuNum + "c";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_d:
                menuNum = menuNum + "d";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_e:
                menuNum = menuNum + "e";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_f:
                menuNum = menuNum + "f";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_g:
                menuNum = menuNum + "g";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_h:
                menuNum = menuNum + "h";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_i:
                menuNum = menuNum + "i";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_j:
                menuNum = menuNum + "j";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_k:
                menuNum = menuNum + "k";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_l:
                menuNum = menuNum + "l";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_m:
                menuNum = menuNum + "m";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_n:
                menuNum = menuNum + "n";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_o:
                menuNum = menuNum + "o";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_p:
                menuNum = menuNum + "p";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_q:
                menuNum = menuNum + "q";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_r:
                menuNum = menuNum + "r";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_s:
                menuNum = menuNum + "s";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_t:
                menuNum = menuNum + "t";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_u:
                menuNum = menuNum + "u";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_v:
                menuNum = menuNum + "v";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_w:
                menuNum = menuNum + "w";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_x:
                menuNum = menuNum + "x";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_y:
                menuNum = menuNum + "y";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_z:
                menuNum = menuNum + "z";
                menuNumEdit.setText(menuNum);
                break;
            default:
                break;
        }
    }

	private void clickSearCh(){
		// Clears the shared search number before a panel opens.
		menuNum = "";
		
		SharedPreferences settings = getSharedPreferences("Search_panel", Context.MODE_PRIVATE);
		
		// When nothing is shown, the last-used panel is restored
		// from the preference. Otherwise it toggles: an empty layout opens menu search and stores
		// false, and anything else opens the 26-key panel and stores true.
		if(ClientStationBottonLayout.getChildCount()==0 && mMenuSearchBox.getVisibility()==View.GONE){
			if (!settings.getBoolean("SearchPanel_falg", false)){
				showSearchMenu();
			} else {
				showSearch26Key();
			}
		} else {
			Boolean settFalg = false; 
			if(ClientStationBottonLayout.getChildCount()==0){
				showSearchMenu();
			}else {
				settFalg = true;
				showSearch26Key();
			}
			// Store values between instances here
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putBoolean("SearchPanel_falg", settFalg);	    
		    // Commit to storage
		    editor.commit();
		}
	}

	private void batchDiscount() {
		// In "all" mode, only lines with no discount price and a blank or VIP discount type are
		// summed. When discaftertax is not "0", tax is added: 10.00 at taxrate 13 counts as 10 +
		// 10*0.13 = 11.30.
		if(mChooseAllCheckbox.isChecked()){
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		double discTotalprice = 0;
		for(Order order:mOrders){
			if(StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) == 0 && 
			  (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") ||StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))) {
				if(!"0".equals(DiSettings.getInfo("discaftertax"))){
					discTotalprice =NubmerUtils.add(NubmerUtils.add(order.getAllprice(),	
							NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))),discTotalprice);
				}else{
					discTotalprice =NubmerUtils.add(order.getAllprice(),discTotalprice);
				}
			}
		}
		bundle.putString("haveDiscPrice", "0");
		bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(""+discTotalprice, DiSettings.AmountRoundType)));
		showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
		
		}else{
			double discTotalprice = 0;
			String havePrice = "0";
			Bundle bundle = new Bundle();
			bundle.putString("type", "allorder");
			for (Order order : mOrders) {
				if(order.isChecked()){
					if ((StringUtils.ifNull(order.getDisctype(), "").equals("") ||StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
							&& (StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) == 0)) {
						if(!"0".equals(DiSettings.getInfo("discaftertax"))){
							discTotalprice =NubmerUtils.add(NubmerUtils.add(order.getAllprice(),	
									NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))),discTotalprice);
						}else{
							discTotalprice =NubmerUtils.add(order.getAllprice(),discTotalprice);
						}
					}
				}
				// haveDiscPrice is set from every line, checked or not.
				if(order.getDiscprice()>0){
					havePrice = "1";
				}
				
			}
				bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(""+discTotalprice, DiSettings.AmountRoundType)));
				bundle.putString("haveDiscPrice",havePrice);
				showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
			
		}
		}

		private void Adiscount() {
			Bundle bundle = new Bundle();
			bundle.putString("type", "singular");
			bundle.putString("currOrderId", currOrderId);
			bundle.putString("guid", mOrderToModify.getGuid());
			if(mOrderToModify.getDiscprice()>0){
				bundle.putString("haveDiscPrice", "1");
			}else{
				bundle.putString("haveDiscPrice", "0");
			}
			
			// When discaftertax is "0", the raw line total is passed without rounding. Otherwise
			// tax is added and the result is rounded by AmountRoundType.
			bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.iif("0".equals(DiSettings.getInfo("discaftertax")),"" + mOrderToModify.getAllprice(),
					StringUtils.roundingOff("" + NubmerUtils.add(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getAllprice(), 
							NubmerUtils.mul(mOrderToModify.getTaxrate(), 0.01))),DiSettings.AmountRoundType))));
			showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
		}

	private void sauceForCui(boolean isBatch) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isbatch", isBatch);
		showFragmentDialog(DialogUtil.DIALOG_SAUCE_FOR_CUI, bundle);
	}

	private void toSplitBill() {
		if (mOrders.size() > 0 ) {
			// Orders are stored under floor and table before the hand-off. bDb is closed before
			// SplitBillActivity starts, and the result returns with code 54.
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			Intent intent = new Intent(this, SplitBillActivity.class);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("billtype", billtype);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("mGuestNum", "" + mGuestNum);
			intent.putExtra("floorNum", floorNum);
			bDb.close();
			startActivityForResult(intent, 54);
		}
	}

	private void toRemainder() {
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		double totalPrice = 0;
		for(Order order:mOrders){
			 // Sums getPrice of every line, including discount lines.
			 totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
		}
		bundle.putDouble("totalPrice", totalPrice);
		showFragmentDialog(DialogUtil.DIALOG_REMAINDER_SHOW, bundle);
	}

	private void toService() {
		double totalPrice = 0;
		int pzflate = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
		// A value of 0 leaves out lines coded "discount" and 1 includes them. Any other value
		// leaves the total at 0.
		if(pzflate==0){
			for(Order order:mOrders){
				if(!"discount".equals(order.getCode())){
					totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
				}
			}
		}else if(pzflate==1){
			for(Order order:mOrders){
				totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		bundle.putDouble("totalPrice", totalPrice);
		showFragmentDialog(DialogUtil.DIALOG_SERVICE_CHARGE, bundle);

	}

	private void toPartyDialog() {
		boolean party = false;
		Order partyorder = null;
		if(mOrders.size()>0){
			for (Order order : mOrders) {
				// If several lines are PARTY, the last one wins. getMenuguid must not be null on
				// any line.
				if(order.getMenuguid().equalsIgnoreCase("PARTY")){
					party = true;
					partyorder = order;
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("party", party);
		bundle.putParcelable("order", partyorder);
		showFragmentDialog(DialogUtil.DIALOG_PARTY, bundle);
	}

	private void editOrderQtyInPop(int qty) {
		if (mOrders.size() > 0) {
			// mLastEditOrderPosition must be a valid index here. At its initial -1, get throws.
			mOrderToModify = mOrders.get(mLastEditOrderPosition);

			UpdateOrder upOrder = new UpdateOrder();
			// Lowering a fired or checked line needs right "22". With no logged-in user, the login dialog
			// is shown. With the right, the difference (5 to 3 gives 2) is handed to
			// DeleteOrderActivity.
			if (qty < mOrderToModify.getQty()) {
				if (mOrderToModify.isFired()||mOrderToModify.isGetChecked()){
					Bundle bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
					String empno = "";
					if (DiApplication.getLogin() != null) {
					  empno = DiApplication.getLogin().userid;
					}
					if(empno.equals("")){		
					  showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
					} else if(userHaveRight(empno, "22")){
						mDeleteType = "" + NubmerUtils.sub(mOrderToModify.getQty(), qty);
						Intent intent = new Intent(this, DeleteOrderActivity.class);
						intent.putExtra("deletetype", mDeleteType);
						intent.putExtra("order", mOrderToModify);
						startActivityForResult(intent, 3);
					} else {
						showToast("22");
						showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
					}
				} else {
					upOrder.order = mOrderToModify;
					// setQty must come before setAllprice, since the total reads the new quantity.
					// For example, price 4.5 times qty 3 gives 13.5.
					upOrder.order.setQty(qty);
					upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
					upOrder.isLessQty = true;
					upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));	
					new UpdateMenuQtyAndPriceTask().execute(upOrder);		
				}				
				
			} else {
				upOrder.order = mOrderToModify;
				upOrder.order.setQty(qty);
				upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));	
				upOrder.isAddQty = true;
				// In offline mode increases only update the local list. Otherwise they go through
				// the background task.
				if (isOfflineMode()) {
					updateOrderList(upOrder.order);
				} else {
					new UpdateMenuQtyAndPriceTask().execute(upOrder);
					}
				}

			}
		}

	// [——付款 area——]

	void setMpaied0() {
		mPaied = 0d;
	}

	void setMpaiedAdd(int a) {
		mPaied = mPaied + a;
	}

	void updateMpaied(int a) {
		// Each key press shifts the amount one place left and adds the digit as cents. Typing 5,
		// 3, 7 from 0 gives 0.05, then 0.53, then 5.37.
		mPaied = 10 * mPaied + a * 0.01;
	}

	void mpaiedMultiplyOf(int a) {
		mPaied = mPaied * a;
	}

	void getNext(double a) {
		// Rounds up to the next whole amount, e.g. 12.30 becomes 13.
		mPaied = Math.ceil(a);
	}

	private void refreshCurrentActivity() {
		Intent intent = new Intent(this, getClass());
		intent.putExtra("floorId", "0");
		intent.putExtra("tabid", "XX");
		intent.putExtra("takeaway", true);
		this.startActivity(intent);
	}

	private void payforBill() {
		mCommandStr = "PAY";
		// Both sides are rounded to two decimals before subtracting. A payment of 20 against
		// 18.456 gives 20.00 - 18.46 = 1.54. changeV is updated even when the checks below return
		// early.
		changeV = StringUtils.txtToNum(StringUtils.formatv("#0.00", mPaied))
				- StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
		if (totalPriceContainsTax == 0) {
			return;
		}
		if (changeV < 0) { // 如果当前金额不足。。。。
			return;
		}
		// 音柜
		String refStr = StringUtils.ifNull(DiSettings.getOpenDrawer_PaybyList(getApplicationContext()), "");
		String refStrCurten = StringUtils.ifNull(mPayby, "");
		// The drawer opens only for a non-empty pay type. It then opens if no drawer list is
		// configured, or if the list contains the pay type as a substring.
		if (!StringUtils.isEmpty(refStrCurten) && (StringUtils.isEmpty(refStr) ||  refStr.indexOf(refStrCurten) > -1 )) {
			PrinterUtils.openDrawer(1);
		}
		// An exact payment skips the change dialog and goes straight to giveBill.
		if (changeV == 0) {
			giveBill();
			return;
		}
 
		try {
			// customer display
			String displayCash;
			String displayChange;
			displayCash = StringUtils.printFormatStr("CASH  :", "R", 9, 1, false);
			displayCash += StringUtils.printFormatStr(
					StringUtils.formatv("#0.00", mPaied), "R", 10, 1, false);

			displayChange = StringUtils.printFormatStr("CHANGE:", "R", 9, 1, false);
			displayChange += StringUtils.printFormatStr(
					StringUtils.formatv("#0.00", changeV), "R", 10, 1, false);
			String contentStr = displayCash + "\n" + displayChange;
			Log.i("Station", "customer display:\n" + contentStr);
			// Display output runs off the UI thread. Failures are only logged.
			customerDisplayTask task = new customerDisplayTask();
			String[] strs = new String[2];
			strs[0] = displayCash;
			strs[1] = displayChange;
			task.execute(strs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle b = new Bundle();
		b.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
		b.putString("cashv", StringUtils.formatv("#0.00", mPaied));
		b.putString("changev", StringUtils.formatv("#0.00", changeV));
		b.putBoolean("waitclosedrawer", false);
		PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, b)
				.show(getSupportFragmentManager(), "dialog");

	}

	// 客户显示屏任务(移动服务器操作至后台处理)
	private class customerDisplayTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				PrinterUtils.customerDisplay(params[0], params[1]);
				return "OK";
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	private void switchGuessSelfhelpMode() {
		// Only when the preference allows it. Self-help mode hides the fire and bill buttons and
		// opens the panel at "A", "0".
		if (mIsGuessSelfhelpModePreference) {
			mIsGuessSelfhelpMode = !mIsGuessSelfhelpMode;

			if (mIsGuessSelfhelpMode) {
				mFireOrderButton.setVisibility(View.INVISIBLE);
				mGiveBillButton.setVisibility(View.INVISIBLE);
				mMenuBox.setVisibility(View.GONE);
				mMenuxPanel.setVisibility(View.VISIBLE);
				updateMenupanel("A", "0");
			} else {
				mMenuxPanel.setVisibility(View.GONE);
				mFireOrderButton.setVisibility(View.VISIBLE);
				mGiveBillButton.setVisibility(View.VISIBLE);
				mMenuBox.setVisibility(View.VISIBLE);
			}
		}

	}

	private void editCustomerNums() {
		// Guest count cannot be changed in self-help mode.
		if (mIsGuessSelfhelpMode) {
			return;
		}

		DiApplication.isWifiEnable();

		Intent intent = new Intent();
		if(DiSettings.open_guesttype){
			intent.setClass(this, EditCustomerNumsActivity7inch.class);
			intent.putExtra("guestType", mGuestType );
		  }else {
			intent.setClass(this, EditCustomerNumsActivity.class);
		  }
		intent.putExtra("guestNum", mGuestNum);
		intent.putExtra("currOrderId", StringUtils.ifNull(currOrderId, ""));
		intent.putExtra("tabno", StringUtils.ifNull(tableNo, ""));
		startActivityForResult(intent, 9);
	}

	private void changeTable() {
		// Tables cannot be changed in self-help mode, nor when there are no orders.
		if (mIsGuessSelfhelpMode) {
			return;
		}

		DiApplication.isWifiEnable();

		if (mOrders.size() < 1) {
			ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
			return;
		}

		// Set before doSendTmpOrder so the flag is already in place for whatever that send
		// triggers.
		mIsChangeTable = true;
		doSendTmpOrder();

	}

	private void showFastDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.fast_food_show, null);
		Button here = (Button) layout.findViewById(R.id.fast_here);
		Button takeout = (Button) layout.findViewById(R.id.fast_take_out);
		layout.findViewById(R.id.fast_here).setOnClickListener(this);
		layout.findViewById(R.id.fast_take_out).setOnClickListener(this);
		fastDialog = new AlertDialog.Builder(this).setView(layout).create();

		// Outside touch does not close the dialog, so one of the two buttons must be chosen.
		fastDialog.setCanceledOnTouchOutside(false);
		fastDialog.show();
	}

	private void showAdvanceAction(View view) {
		// A second tap on the same button closes the popup instead of opening another.
		if (mAdvanceActionPopwindow != null
				&& mAdvanceActionPopwindow.isShowing()) {
			mAdvanceActionPopwindow.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View showView = null;
			// Table "XX" in any case counts as takeaway and gets the takeaway popup.
			// refreshCurrentActivity opens with that same tab id.
			int tabIndex = 1;
			if (mBill.getTabno() != null
					&& mBill.getTabno().toUpperCase().equals("XX"))
				tabIndex = 0;
			else
				tabIndex = 1;
			if (mIsTakeaway || tabIndex != 1) {
				showView = inflater.inflate(R.layout.popwindow_takeaway_more_action, null);
				showView.findViewById(R.id.action_name_tel_add).setOnClickListener(this);
				showView.findViewById(R.id.action_set_timer).setOnClickListener(this);
				showView.findViewById(R.id.action_change_takeout).setOnClickListener(this);
				showView.findViewById(R.id.popwindow_more_action_chane_language2).setOnClickListener(this);
				showView.findViewById(R.id.order_list_stting).setOnClickListener(this);
				showView.findViewById(R.id.action_open_item).setOnClickListener(this);
				showView.findViewById(R.id.test_waimai_singal).setOnClickListener(this);
				showView.findViewById(R.id.service_charge_dialog).setOnClickListener(this);

			} else {
				showView = inflater.inflate(R.layout.popwindow_more_action, null);
				showView.findViewById(R.id.action_edit_customer_num).setOnClickListener(this);
				showView.findViewById(R.id.action_change_table).setOnClickListener(this);
				showView.findViewById(R.id.action_open_item).setOnClickListener(this);
				showView.findViewById(R.id.test_here_singal).setOnClickListener(this);
				showView.findViewById(R.id.service_charge_dialog).setOnClickListener(this);
				showView.findViewById(R.id.party_dialog).setOnClickListener(this);
				showView.findViewById(R.id.split_bill_btn).setOnClickListener(this);
				showView.findViewById(R.id.remainder_bill_btn).setOnClickListener(this);
				showView.findViewById(R.id.popwindow_more_action_chane_language).setOnClickListener(this);
				showView.findViewById(R.id.order_list_stting).setOnClickListener(this);
				TextView guessSelfhelpOpenUnopened = (TextView) showView.findViewById(R.id.action_guess_self_help_mode);
				guessSelfhelpOpenUnopened.setOnClickListener(this);
			}

			mAdvanceActionPopwindow = new PopupWindow(showView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A non-null background lets the popup close on outside touch and on Back on older
			// platform versions.
			mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());
			
			mAdvanceActionPopwindow.showAsDropDown(view);
		}

	}

	private void onCatxClick(View caption){

		// While X0_falg is set, category clicks are ignored.
		if(X0_falg) return;

		mBackBar = false;
		mPage_0 = true;
		
		Catx catx = (Catx)caption.getTag();
	    String catxid = catx.getMenutype()+"#"+catx.getGroupx();

	    // On the first click after the order list empties, category "A#0" becomes the default
	    // previous selection. Its view is the id-0 child of the first flipper page.
	    if (mIsOrderListEmpty) {
			mIsOrderListEmpty = false;
			if (previousSelectedCatx == null) {
				previousCatxId = "A#0";
			    previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
					}
				}

	    
	    // Tapping the selected category again, with no pending pages, pages through its grid
	    // instead of reloading it.
	    if (catxid.equals(previousCatxId) && toGoList.size() < 1 && mLastPage == -1)	    	
	    {
			if (mIsGuessSelfhelpMode) {
				toggleMenupanel(caption);
			} else {
				
				final int totalheight = mMenuBox.getHeight();
				final int childcount = mMenuBox.getChildCount();
				int onheight = 0;
				if(mMenuBox.getChildAt(0) !=null) {
					onheight = mMenuBox.getChildAt(0).getHeight();
					}
			
				// Row count assumes four items per row. With 10 items, zx=2 and yx=3, so dh is two
				// row heights.
				int zx = childcount / 4;
				int yx =  childcount % 4 > 0 ? zx + 1 : zx; 
				int dh = (yx - 1) * onheight;
				
				// CatPage 3 means the grid reached its end last time. This tap scrolls back up,
				// and if the grid is already at the top it reloads the category from the start.
				if (CatPage == 3) {
					mMenuBox.smoothScrollBy(-dh, 1000);
					if (mMenuBox.getFirstVisiblePosition() == 0) {
						Log.v("001", "0");
						mPage_0 = false;
						CatPage = 0;
						doOnCatxClick(catx);
					} 
				}
				
				if (CatPage == 0) {
					mMenuBox.smoothScrollBy(dh, 1000);
					// smoothScrollBy animates over 1000 ms. This position therefore reflects the
					// grid before the scroll runs.
					int lastpage = mMenuBox.getLastVisiblePosition();
						if (lastpage == mMenuBox.getCount() - 1) {
						mPage_0 = true;
						Log.v("001", "2");
						mMenuBox.smoothScrollBy(100, 1000);
							if (lastpage == mMenuBox.getCount() - 1) {
							CatPage = 3;
							}
						}
					}
			}
		} else {
			// A different category resets paging and pending pages before highlighting and loading
			// it.
			mLastPage = -1;
			if(mPagesList.getAdapter() != null)
				((PagesAdapter)mPagesList.getAdapter()).notifyDataSetChanged();
			toGoList.clear();
			previousCatxId = catxid;
			updateSelectedCatx2(caption);
			doOnCatxClick(catx);
		}
	}

	private void ResetCurrCatxClick() {
		 
		// previousSelectedCatx must be non-null and tagged with a Catx. The flipper advances at
		// most once per page until the page's first category has the same menutype.
		Catx catx = (Catx)previousSelectedCatx.getTag();
	    String catxid = catx.getMenutype()+"#"+catx.getGroupx();
	    int tNum = mCatxFlipper.getChildCount();
		String catinString = catx.getMenutype();
		for (int b = 0 ; b < tNum; b++) {
			if (catinString.equalsIgnoreCase(((Catx)mCatxFlipper.getChildAt(b).findViewById(0).getTag()).getMenutype())) {
				break;
			}
			mCatxFlipper.showNext();
		}
		doOnCatxClick(catx);
		previousSelectedCatx = returnCatxView(catx);
		previousSelectedCatx.setBackgroundResource(R.drawable.danhuang_dise);
	}

    public View returnCatxView(Catx catx) { // catx ===> catxview
        int currcatxmenu_kind = mCatxFlipper.getDisplayedChild();

        List<Catx> mListCatxs = mDb.findCatxByMenutype(catx.getMenutype());
        mDb.close();
        int currcatxN = 0;
        for (int j = 0; j < mListCatxs.size(); j++) {
            if (mListCatxs.get(j).getTitleng().equalsIgnoreCase(catx.getTitleng())) {
                currcatxN = j;
            }
        }
        return mCatxFlipper.getChildAt(currcatxmenu_kind).findViewById(currcatxN);
    }

    private void ResetLang() {
        String temlang = "1";
        temlang = DiApplication.getPrefMenuLang();
        if (temlang.equalsIgnoreCase("1"))
            temlang = "2";
        else
            temlang = "1";
        DiApplication.setPrefMenuLang(temlang);
        DiSettings.putString("pref_menu_languages", temlang);
        updateOrderList();
        mCatxFlipper.removeAllViews();
        initCatxlist();
        ResetCurrCatxClick();
    }

    private void setNonTax() {
        mBill.setHasTax(0);
        mBill.setNontaxmemo("NONTAX");
        for (Order v : mOrders) {
            v.setTax(0);
            v.setTaxmv(0);
            v.setNontaxmemo("NONTAX");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setAddTax() {
        mBill.setHasTax(1);
        mBill.setNontaxmemo("");
        for (Order v : mOrders) {
            v.setTax(1);
            v.setTaxmv(v.getAllprice() * v.getTaxrate());
            v.setNontaxmemo("");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setNonOrAddTax() {
        if (mBill.getHasTax() == 1) {
            setNonTax();
        } else {
            setAddTax();
        }
    }

    private void setbtn_setNonOrAddTaxColor() {
        if (DiSettings.show_nontax_btn && StringUtils.txtToNum(Information.getInstance().getTaxrate()) != 0) {
            if (mBill.getHasTax() == 1) {
                btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 255));
            } else {
                btn_setNonOrAddTax.setText(getString(R.string.set_addtax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 0));
            }
        }
    }

    private void toggleMenupanel() {
        Log.i("Station", "menuxpanel:" + mMenuxPanel.toString());


        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenupanel(View btn_select_menu_bottom) {

        Log.i("Station", "menuxpanel:" + mMenuxPanel.toString());


        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
            btn_select_menu_bottom.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
            btn_select_menu_bottom.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);

        }
    }

    void toggleMenubox() {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
        }
    }

    void toggleMenubox(View btn_toggle_menubox) {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
            btn_toggle_menubox.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
            btn_toggle_menubox.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }
    }

    @Override
    public void doPositiveClick(int what) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (what) {
            case DialogUtil.DIALOG_GIVE_BILL:
                doGiveBill();
                break;
            case DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED:
                doTmpToRealOrder();
                break;
            case DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED:
                doDeleteNonFiredOrder();
                break;
            case DialogUtil.DIALOG_FIRE_ALL_ORDER:
                doFireAllOrder();
                break;
            case DialogUtil.DIALOG_FIRE_PART_ORDER:
                doFirePartOrder();
                break;

            case DialogUtil.DIALOG_PAY_FOR_CHANGE:
                mGivePayinfoBill = true;
                giveBill();
                break;
            case DialogUtil.DIALOG_WAIT_FOR_CLOSEDRAWER:
                if (!mIsTakeaway)
                    goBackPreviousActivity();
                if (mIsTakeaway) {
                    mOrders.clear();
                    mBill.setHasTax(1);
                    mBill.setNontaxmemo("");
                    setbtn_setNonOrAddTaxColor();
                    mPaied = 0;
                    changeV = 0;
                    mCommandStr = "";
                    currOrderId = "";
                    tableNo = "XX";
                    mGuestNum = 1;
                    updateTableOrderSummaryLabel();

                }
                break;
            default:
                break;
        }
        removeFragmentDialog();
    }

    @Override
    public void doPositiveClick(int what, Bundle data) {
        switch (what) {
            case DialogUtil.DIALOG_PREORDER_INFO_SHOW: {
                if (!data.getBoolean("state")) {
                    super.onBackPressed();
                    break;
                }
                Menux menux = data.getParcelable("menux");
                tableStatus = "BEGIN";
                new updateTableStatu().execute(tableNo, "BEGIN");
                if (menux != null) {
                    onMenuClick(menux);
                }
            }
            break;
            case DialogUtil.DIALOG_PARTY: {
                Order order = data.getParcelable("order");
                if (order != null) {
                    mordersAdd(order);
                }
                party_flag = true;
            }
            break;
            case DialogUtil.DIALOG_DISC_SHOW: {
                Order order = data.getParcelable("disorder");
                mordersAdd(order);
                if (mChooseAllCheckbox.isChecked()) {
                    for (Order order2 : mOrders)
                        order2.setChecked(false);
                    mChooseAllCheckbox.setChecked(false);
                    checkOrdersBox();

                }
                updateTableOrderSummaryLabel();
            }
            break;
            case DialogUtil.DIALOG_SERVICE_CHARGE: {
                Order order = data.getParcelable("disorder");
                double oldprice = order.getPrice();
                if (StringUtils.txtToInt(DiSettings.getInfo("ServiceNeedTax")) == 1) {
                    // 服务器上传的菜出单加服务费
                    oldprice = StringUtils.txtToNum(StringUtils.formatv(
                        "#0.00",
                        NubmerUtils.mul(
                            NubmerUtils.add(
                                NubmerUtils.mul(StringUtils.txtToNum(Information
                                    .getInstance().getTaxrate()), 0.01),
                                1.0),
                            oldprice)));
                    order.setPrice(oldprice);
                }
                order.setAllprice(oldprice);
                order.setSelfcode("");
                order.setBoxeng("");
                order.setBrfdes("");
                mordersAdd(order);
            }
            break;
            case DialogUtil.DIALOG_LOGIN:
                String userId = data.getString("userId");
                String rightId = data.getString("rightId");
                String passWord = data.getString("passWord");
                data.getString("tmpType");

                Order orderToDelete = mOrderToModify;
                if (orderToDelete == null) {
                    orderToDelete = new Order();
                }

                InformationLoginOpenHelper mDb = new InformationLoginOpenHelper(
                    this.getApplicationContext());
                List<Login> lists = mDb.findLogin(userId, StringUtils
                    .getMD5String(StringUtils.ifNull(passWord, "")));
                mDb.close();
                if (lists.size() > 0) {
                    Intent i;
                    if (userHaveRight(userId, rightId)) {
                        i = new Intent(StationActivity.this, DeleteOrderActivity.class);
                        i.putExtra("order", orderToDelete);
                        startActivityForResult(i, 3);
                    } else {
                        showToast(rightId);
                    }
                } else {
                    ToastUtils.showFailure(getApplicationContext(),
                            R.string.msg_wrong_useid_or_password);

                }
                break;
            case DialogUtil.DIALOG_SELECT_PRINT_PAY:
                payState = data.getString("payState");
                if (payState.equals("1")) {
                    //总帐结帐
                    payforBill();
                } else if (payState.equals("3")) {
                    backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
                } else {
                    payState = "0";
                    payforBill();
                }
                break;
            case DialogUtil.DIALOG_CALCULATOR:
                backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
                break;
            case DialogUtil.DIALOG_CREDIT_SHOW:
                String card = data.getString("card");
                String expire = data.getString("expire");
                String cvv = data.getString("cvv");
                tmpCustomer.setCreditcard(StringUtils.ifNull(card, ""));
                tmpCustomer.setCreditexpire(StringUtils.ifNull(expire, ""));
                tmpCustomer.setCreditcvv(StringUtils.ifNull(cvv, ""));
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                mPaied = totalPriceContainsTax;
                tmpbilltype = billtype;
                billtype = "";
                updateTableOrderSummaryLabel();
                select_print_pay();
                break;
            case DialogUtil.DIALOG_TYPEIN_SAUCE:
                String sauce = data.getString("sauce");
                doTypeinSauce(sauce);
                break;
            case DialogUtil.DIALOG_SAUCE_FOR_CUI:
                String sauceTypeIn = data.getString("sauce");
                boolean isBatch = data.getBoolean("isbatch", true);
                if (isBatch) {
                    Sauce mSauceTemp = new Sauce();
                    mSauceTemp.setSauceen(sauceTypeIn);
                    mSauceTemp.setSaucech(sauceTypeIn);
                    for (Order order : mOrders) {
                        if (order.isChecked()) {
                            order.getSauces().add(mSauceTemp);

                        }
                    }
                    new ModifySauceTaskAll().execute(sauceTypeIn);

                } else {
                    doTypeinSauce(sauceTypeIn);
                }
                break;
            case DialogUtil.DIALOG_REMAINDER_SHOW: {

                Order order = data.getParcelable("disorder");
                order.setAllprice(order.getPrice());
                mordersAdd(order);
            }
            break;
            case DialogUtil.DIALOG_DISC_SHOW_ALLORDER: {

                double discAll = data.getDouble("discAll");
                String distype = data.getString("distype");
                for (int ii = 0; ii < mOrders.size(); ii++) {
                    if (distype.equals("$")) {
                        if (mOrders.get(ii).isChecked()) {
                            if (DiSettings.set_money_disc) {
                                mOrders.get(ii).setDiscprice(discAll);
                            } else {
                                mOrders.get(ii).setDiscprice(NubmerUtils.sub(mOrders.get(ii).getPrice(), discAll));
                            }
                        }
                    } else if (distype.equals("%")) {
                        if (mOrders.get(ii).isChecked()) {
                            if ("0".equals(DiSettings.getInfo("discaftertax"))) {
                                //计算税前折扣
                                mOrders.get(ii).setDiscprice(NubmerUtils.mul(mOrders.get(ii).getPrice(), discAll));
                            } else {
                                //计算税后折扣
                                mOrders.get(ii).setDiscprice(NubmerUtils.mul(
                                        NubmerUtils.add(
                                                mOrders.get(ii).getPrice(),
                                                (NubmerUtils.mul(mOrders.get(ii).getTaxrate(), 0.01))
                                        ), discAll));
                            }
                        }
                    }
                }
                ArrayList<String> parm = new ArrayList<String>();
                parm.add(discAll + "");
                parm.add(distype);
                new updateAllDiscPrice().execute(parm.get(0), parm.get(1));
            }
            break;
            case DialogUtil.DIALOG_DISC_SHOW_SINGULAR: {
                double Tip = data.getDouble("totalPrice");

                this.mOrderToModify.setDiscprice(Tip);
                updateTableOrderSummaryLabel();
                ((OrderListAdapter) mOrderListView.getAdapter())
                    .notifyDataSetChanged();
            }
            break;

            case DialogUtil.DIALOG_ORDER_LIST_STTING: {
                String size = data.getString("size");
                DiSettings.putString("set_order_list_font_size", size);
                DiSettings.set_order_list_font_size = size;
                updateOrderList();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void doNegativeClick(int what) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (what) {
            case DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED:
                setMpaied0();
                updateLabelPayCASH();
                break;
            case DialogUtil.DIALOG_DISC_SHOW_ALLORDER:
                affterOrdersManageBox();
                break;
            case DialogUtil.DIALOG_SAUCE_FOR_CUI:
                affterOrdersManageBox();
                break;
            case DialogUtil.DIALOG_PAY_FOR_CHANGE:
                setMpaied0();
                updateLabelPayCASH();
                break;
            default:
                break;
        }
        removeFragmentDialog();
    }

    @Override
    public void doNegativeClick(int what, Bundle data) {
        switch (what) {
            case DialogUtil.DIALOG_TYPEIN_SAUCE:
                String sauceTypeIn = data.getString("sauce");
                doTypeinSauce(sauceTypeIn);
                break;
            default:
                break;
        }
    }

    private class updateTableStatu extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {

            try {
                TableDao.updateTableStatus(
                    params[0], params[1]);

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    private void updateTableStatus() {
        if (DiApplication.getTableByFloorIdTableId(floorNum, tableNo) != null) {
            String tmpstatus = tableStatus;
            DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                    tmpstatus);
        }
    }

    private void updateAfterAddOrder() {
        mNeedFiredCount++;
        mNeedGiveBillCount++;
        highlightLastAddOrder();

        updateOrderList();
        mGiveBillButton.setEnabled(true);

        updateTableStatus();
        try {
            if (mOrderListView.getCount() > 0) {
                mOrderListView.setSelection(mOrderListView.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAfterAddOrder(Order order) {
        mNeedFiredCount++;
        mNeedGiveBillCount++;
        highlightLastAddOrder();

        updateOrderList();
        mGiveBillButton.setEnabled(true);

        updateTableStatus();
        try {
            if (mOrderListView.getCount() > 0) {
                if (order.getBoxeng().toLowerCase()
                    .contains("set din")) {
                    for (int i = 0; i < mOrders.size(); i++) {
                        if (mOrders.get(i).getGuid().equals(order.getGuid())) {
                            mOrderToModify = mOrders.get(i);
                            mLastEditOrderPosition = i;
                            mOrderListView.setSelection(i);
                        }
                    }
                } else {
                    mOrderListView.setSelection(mOrderListView.getCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1:部分服务 2:全部服务
     */
    private int ifAllService() {

        if (!tableStatus.equals("PAID") && mOrders.size() > 0) {
            int manAry = 0;
            for (Order order : mOrders) {
                String iskitprintStr = "";
                if (order.getIskitprint() != null) {
                    iskitprintStr = order.getIskitprint().toUpperCase();
                }
                if (iskitprintStr.contains("V")) {
                    manAry++;
                }
            }
            if (manAry == mOrders.size()) {
                return 2;
            } else if (manAry > 0) {
                return 1;
            }
        }
        return 0;

    }

    private void highlightLastAddOrder() {
        mNeedHighlight = true;

    }

    private void updateAfterFirePart() {
        for (int i = 0; i < mPartFireOrders.size(); i++) {
            Order firedOrder = mPartFireOrders.get(i);
            for (Order orderInList : mOrders) {
                if (firedOrder.getGuid().equals(orderInList.getGuid())) {
                    orderInList.setFired(true);
                }
            }
        }

        mNeedFiredCount = mOrders.size();
        for (Order order : mOrders) {
            if (order.isFired())
                --mNeedFiredCount;
            order.setChecked(false);
        }
        mSelectedFireCount = 0;
        updateOrderList();

        DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                "SENT_PART");
    }

    private void updateAfterFireAll() {
        for (Order order : mOrders) {
            order.setFired(true);
        }
        mNeedFiredCount = 0;
        mSelectedFireCount = 0;
        updateOrderList();
        if (!mIsTakeaway) {
            DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
                    "SENT_ALL");
            if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                //如果机子是模式点单机，则跳回点单机点
                super.onBackPressed();
                goGuest_self_help_model();
            } else {
                goBackPreviousActivity();
            }

        } else {
            doGiveBill();
        }
    }

    private void updateAfterGiveBill() {
        if (!mIsTakeaway) {
            //如果是takeaway那么界面切换及桌状态不做处理
            if (mCommandStr.equalsIgnoreCase("PAY")) {
                updateTablesStatus_paid(tableNo, getApplicationContext());
                //检查是否有多订单
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() == 0) {
                    tableStatus = "PAID";
                } else {
                    tableStatus = "MORE";
                }
                updateTableStatus();
            } else if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                updateTablesStatus_getcheck(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "GETCHECK";
                }
                updateTableStatus();
            }
        }
        mNeedGiveBillCount = 0;
        for (Order order : mOrders) {
            order.setIskitprint("R");
        }
        if (mCommandStr.equalsIgnoreCase("PAY") && PrinterUtils.checkDrawerIsOpen(1)) {
            Bundle data = new Bundle();
            data.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
            data.putString("cashv", StringUtils.formatv("#0.00", mPaied));
            data.putString("changev", StringUtils.formatv("#0.00", changeV));
            data.putBoolean("waitclosedrawer", true);
            PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, data)
                    .show(getSupportFragmentManager(), "dialog");
        } else {
            if (!mIsTakeaway)
                goBackPreviousActivity();
            if (mIsTakeaway) {
                mOrders.clear();
                mBill.setHasTax(1);
                mBill.setNontaxmemo("");
                mBill.setDeliveryfee("");
                setbtn_setNonOrAddTaxColor();
                mPaied = 0;
                changeV = 0;
                mCommandStr = "";
                currOrderId = "";
                tableNo = "XX";
                mGuestNum = 1;
                billtype = "";
                MenuxK = true;
                updateTableOrderSummaryLabel();
            }
            if (DiSettings.set_notshow_table) {
                showFastDialog();
            }
        }

    }

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void updateFireButton(int i) {
	}

	/**
	 * 滑动隐藏菜式列表
	 */
	private class MenuboxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			if (!mIsGuessSelfhelpMode) {
				return false;
			}

			// This threshold scales with density. At density 2, it needs 2000 px/s of speed and
			// 120 px of travel.
			if (Math.abs(velocityX) < density * 1000)
				return false;
			// A positive difference means the finger moved left.
			if (e1.getX() - e2.getX() > density * 60) {
				mMenuBox.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mMenuBox.setVisibility(View.GONE);
				return true;
			} else if (e1.getX() - e2.getX() < -(density * 60)) {
				mMenuBox.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mMenuBox.setVisibility(View.GONE);
				return true;
			}
			return false;
		}
	}

	/**
	 * 滑动切换分类
	 */
	private class CatxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			// This speed threshold is 1000 raw px/s and is not scaled by density, while the 60 dp
			// travel distance is scaled.
			if (Math.abs(velocityX) < 1000)
				return false;
			if (mCatxFlipper.getChildCount() < 2) {
				return false;
			}
			if (e1.getX() - e2.getX() > density * 60) {
				mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
				mCatxFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mCatxFlipper.showNext();
				int index = mCatxFlipper.getDisplayedChild();
				// This relies on the shown page holding a view with id 0 whose tag is its Catx.
				View view = mCatxFlipper.getChildAt(index).findViewById(0);
				Catx mCatx = (Catx) view.getTag();
				// The key has the form "menutype#0", matching group "0" passed to updateMenubox.
				previousCatxId = mCatx.getMenutype() + "#" + 0;
				updateSelectedCatx2(view);
				updateMenubox(mCatx.getMenutype(), "0");
				selectLunch();

				return true;
			} else if (e1.getX() - e2.getX() < -(density * 60)) {
				mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
				mCatxFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mCatxFlipper.showPrevious();
				int index = mCatxFlipper.getDisplayedChild();
				View view = mCatxFlipper.getChildAt(index).findViewById(0);
				Catx mCatx = (Catx) view.getTag();
				previousCatxId = mCatx.getMenutype() + "#" + 0;
				updateSelectedCatx2(view);
				updateMenubox(mCatx.getMenutype(), "0");
				selectLunch();
				return true;
			}
			return false;
		}
	}

	/**
	 * 全部发送后更新订单状态
	 */
	private void updateAfterFireAll2() {
		for (Order order : mOrders) {
			order.setFired(true);
		}
		// The counters are reset before the list is redrawn, so it shows everything as sent.
		mNeedFiredCount = 0;
		mSelectedFireCount = 0;
		updateOrderList();
		// Only dine-in tables with automatic bill giving turned off are marked SENT_ALL and left.
		// Takeaway stays on this screen.
		if (!mIsTakeaway
				&& !DiSettings.set_give_bill_auto_frie) {
			DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SENT_ALL");
			goBackPreviousActivity();
		}
	}

	/**
	 * 订单列表中选中项高亮显示
	 * 
	 */
	private void highlightOrderItemAt(int i) {
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		OrderListAdapter orderAdapter = (OrderListAdapter) mOrderListView.getAdapter();
		// If the index is past the cached views, the previous view stays referenced but has
		// already lost its highlight.
		if (i < orderAdapter.mConvertViewList.size()) {
			mLastEditOrderView = orderAdapter.mConvertViewList.get(i);
		}
	}

	/**
	 * 转台
	 */
	void doChangeTable() {
		// Orders are saved first so the change-table screen can read them.
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		Intent intent = new Intent(StationActivity.this, ChangeTableActivity.class);
		intent.putExtra("srcTableId", tableNo);
		intent.putExtra("srcfloorNum", floorNum);
		intent.putExtra("currOrderId", currOrderId);
		startActivityForResult(intent, 11);
	}

	/** 外卖，店拿，打包 */
	private void openDelivery() {
		Intent intent = new Intent();
		intent.setClass(this, EditDeliveryActivity.class);
		// A null or blank id gives a new empty Bill.
		if (currOrderId != null && !currOrderId.trim().equals("")) {
			mBill = bDb.selectOrder(currOrderId);
		} else {
			mBill = new Bill();
		}
		
		// 将mBill加入账单列表
		billList.add(mBill);
		startActivityForResult(intent, 23);
	}

	/** 客户自点 */
	private void openGuestSelgHelp() {
		Intent intent = new Intent(StationActivity.this, GuestSelfHelpActivity.class);
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("floorNum", floorNum);
		// The helper is closed before the self-help screen opens.
		bDb.close();
		startActivityForResult(intent, 59);
	}

	/** 开放式项目 */
	private void toOpenitem(View v) {
		Intent toOpenitem = new Intent(this, OpenitemActivity.class);
		startActivityForResult(toOpenitem, 26);
	}

	/**
	 * 开放式项目返回调用方法
	 * 
	 * @param order
	 */
	private void getopenitemdata(Order order) {
		
			// The open item is added only in offline mode. Otherwise it is dropped.
			if (mIsSupportOffline) {
				// The tax flag follows the bill: 0 when the bill has no tax, else 1.
				if (mBill.getHasTax() == 0) {
					order.setTax(0);
				} else {
					order.setTax(1);
				}
				order.setFatherguid("");
			order.isTmp=true;
			order.setTaxrate(StringUtils.txtToNum(Information.getInstance().getTaxrate()));
			// Tax amount is total price times rate, for example 30 × 0.1 = 3.
			order.setTaxmv(order.getAllprice() * order.getTaxrate());
			mordersAdd(order);
			
				updateTableOrderSummaryLabel();
			}
	}

	/**
	 * 散点
	 * 
	 * @param menux
	 */
	private void tositemlist(Menux menux) {
		Intent intent = new Intent(this, SitemlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 31);
	}

	/**
	 * 选择子菜
	 * 
	 * @param menux
	 */
	private void toDinnerlist(Menux menux) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 33);
	}

	/**
	 * 修改的时候，调用的sql语句
	 * 
	 * @param order
	 */
	public String updateOrderSql(Order order) {
		return "";
	}

	public void showTestSingal(String singal) {
		ToastUtils.show(getApplicationContext(), getString(R.string.test_singal) + "(" + singal + ")", 0);
	}

	public void testSingal() {
		WifiManager wifi_service = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiinfo = wifi_service.getConnectionInfo();
		int singal = wifiinfo.getRssi();
		// The signal is mapped to a level from 0 to 9.
		int level = WifiManager.calculateSignalLevel(singal, 10);

		showTestSingal(level + "");
	}

	/***
	 * 结账的时候，是否选择打印账单
	 */
	public void select_print_pay() {
		if (DiSettings.set_select_print_pay) {
			// The pending return to the table screen is cancelled so it cannot fire while the
			// print dialog is open.
			backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
			Bundle bund = new Bundle();
			bund.putInt("pxH", getScreenInfo().pxH);
			showFragmentDialog(DialogUtil.DIALOG_SELECT_PRINT_PAY, bund);
		} else {
			payforBill();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME, call, star, sym and volume keys are consumed and do nothing. BACK goes through
		// goBack.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_SYM:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	/** 散点列表点击确定后回填,用于直接放回到点餐 */
	private void toDinnerlistSetDin(Menux menux, List<Menux> menuxs) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		// The list is copied because the bundle only accepts an ArrayList.
		ArrayList<Menux> menuxArrayList = new ArrayList<Menux>();
		menuxArrayList.addAll(menuxs);
		bundle.putParcelableArrayList("menuxs2", menuxArrayList);

		intent.putExtras(bundle);
		startActivityForResult(intent, 33);
	}

	/**
	 * 初始化类别列表
	 */
	private void initMenulist() {

		menutype_layout.removeAllViews();

		List<Catx> list = mDb.findCatxByMenutype("E");
		// The count comes from menutypelist, not from the "E" categories. Buttons are built only
		// for more than one type. With exactly one type the bar is hidden but keeps its space.
		int catxsize = menutypelist.size();
		int tx = myScreenInfo.dpW;
		int txsize4 = tx / 18;
		float density = myScreenInfo.density;

		if (catxsize > 1) {
			int t = 0;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			for (String a : menutypelist) {
				String tmp = a;
				for (Catx catx : list) {
					// When several categories match, the last one sets the label. With no match,
					// the raw type string is shown.
					if (catx.isExtendsMenuxType(a)) {
						if (("1").equals(DiApplication.getPrefMenuLang())) {
							if (catx.prefEn().contains("- ") || catx.prefEn().contains(" -")) {
								// This joins the two sides of the first hyphen without a space, so
								// "Main - Lunch" becomes "MainLunch". It also overwrites the
								// category title.
								catx.setTitleng(catx.prefEn().split("-", 2)[0].trim() + catx.prefEn().split("-", 2)[1].trim());
							}
							tmp = catx.prefEn();
						} else {
							if (catx.prefCh().contains("- ") || catx.prefCh().contains(" -")) {
								catx.setTitlech(catx.prefCh().split("-", 2)[0].trim() + catx.prefCh().split("-", 2)[1].trim());
							}
							tmp = catx.prefCh();
						}
					}
				}
				Button btn = new Button(this);
				btn.setText(tmp);

				btn.setTextSize(13);// 调整字体

				btn.setMaxLines(1);
				btn.setBackgroundResource(R.drawable.button_white_selector);
				// The tag is the button's position. It picks both the flipper page and the
				// menutypelist entry, so the two must be in the same order.
				btn.setTag(t++);
				btn.setTypeface(null, Typeface.BOLD);
				btn.setTextColor(getResources().getColor(R.color.green_blue));
				btn.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				btn.setHeight(30);
				btn.setPadding(0, 0, 0, 0);

				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int index = (Integer) view.getTag();

						mCatxFlipper.setDisplayedChild(index);

						String type = menutypelist.get(index);
						List<Catx> list = mDb.findCatxByMenutype(type);
						// The flipper has already switched before this return, so an empty type
						// leaves the menu box unchanged.
						if (StringUtils.isEmpty(type) || list.size() <= 0)
							return;
						Catx mCatx = list.get(0);

						updateMenubox(menutypelist.get(index), mCatx.getGroupx());

						updateSelectedCatx2(returnCatxView(mCatx));
					}
				});
				menutype_layout.addView(btn, layoutParams);
			}

		}
		if (catxsize == 1) {
			menutype_layout.setVisibility(View.INVISIBLE);
		} else {
			menutype_layout.setVisibility(View.VISIBLE);
		}
	}

	private class PopulateOrderListTask extends AsyncTask<String, Void, List<Order>> {
		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				// An empty first parameter means the order id must be looked up. params[1] and
				// params[2] go to the server lookup, and params[2] is also the table number for
				// the local lookup.
				if ("".equals(params[0])) {
					// A PAID table is freed and its order id cleared, so it opens with an empty
					// order list.
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo, getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId)) {
							mOrders.clear();
						}
					} else {
						String jobfrom = DiSettings.getString("jobfrom");
						if (DiSettings.opentable_showdlg) {
							currOrderId = billId;
						} else {

						if (DiSettings.Auto_Connect_Server)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						else currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
						}
					}
				}
				List<Order> orders = null;
				if (DiSettings.Auto_Connect_Server) {
					if (currOrderId == null) {
						currOrderId = "";
					}
					// The literal text "null" counts as no order id, the same as an empty string.
					if ("null".equalsIgnoreCase(currOrderId)) {
						currOrderId = "";
					}
					// The server is asked only when no id is known yet and the open-table dialog
					// setting is off, because with that setting on the id comes from billId.
					if (StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg) {
						currOrderId = DbService.getOrderId(params[1], params[2]);
					}
					if (!StringUtils.isEmpty(currOrderId)) {
						orders = OrderDao.findById(currOrderId);
						// Only the first returned order gets the drawer and reg ids and is written
						// to the local bill invoice. If the pos id is null, the drawer id falls
						// back to "1".
						Order or=orders.get(0);
					or.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
					
					
						or.setRegid(DiSettings.set_drawer_id);
						
						bDb.addOrderToBillinvoice(or, null);

					}

				} else {
					orders = bDb.selectOrderDetails(currOrderId);
				}

				// If no orders come back, the id is cleared, so the list below is emptied.
				if (orders == null || orders.size() < 1) {
					currOrderId = "";
				}
				if (StringUtils.isEmpty(currOrderId)) {
					mOrders.clear();
				}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			// The dialog is removed and the list is redrawn whether or not orders were found.
			removeFragmentDialog();
			updateOrderList();

			if (orders != null && orders.size() >= 1) {
				initAfterRequestOrders(orders);
				if (mOrders.size() > 0) {

					// New items continue numbering from the sort id of the last loaded order.
					sortid=mOrders.get(mOrders.size()-1).getSortID();
				}
				isShowSearchView();

			} else {
				if (DiSettings.set_customernums) {
					editCustomerNums();

				}
				isShowSearchView();

			}
		}
	}

	private class OrderListAdapter extends BaseAdapter {
		private List<Order> mData;
		private List<CheckBox> mCheckBoxList;
		private List<View> mConvertViewList;
		private LayoutInflater mInflater;

		public OrderListAdapter(Context context, List<Order> data) {
			mData = data;
			mCheckBoxList = new ArrayList<CheckBox>();
			mConvertViewList = new ArrayList<View>();
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// 记录并选中当前订单项，刷新列表以高亮显示
		public void highlightOrderListItemAt(View v) {
			Order o = (Order) v.getTag();
			mLastEditOrderPosition = o.position;
			mOrderListView.setSelection(mLastEditOrderPosition);
			OrderListAdapter adapter = (OrderListAdapter) mOrderListView
					.getAdapter();
			adapter.notifyDataSetChanged();

		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			OrderViewHolder holder;
			View view;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.orderlist_item, null);
				holder = new OrderViewHolder();
				holder.name = (TextView) view
						.findViewById(R.id.order_list_item_text);
				"1".equals(DiApplication.getPrefMenuLang());
				holder.qty = (TextView) view
						.findViewById(R.id.order_list_item_qty);
				holder.price = (TextView) view
						.findViewById(R.id.order_list_item_price);
				holder.disc = (TextView) view
						.findViewById(R.id.order_list_item_disc);
				holder.sauce = (TextView) view
						.findViewById(R.id.order_list_item_sauce);
				holder.action = (Button) view
						.findViewById(R.id.order_action_button);
				holder.check = (CheckBox) view
						.findViewById(R.id.order_operation_check);
				holder.price_layout = (LinearLayout) view
						.findViewById(R.id.order_list_layout);
				holder.hs = (HorizontalScrollView) view
						.findViewById(R.id.order_list_item_hs);
				holder.mid = (LinearLayout) view
						.findViewById(R.id.order_list_item_mid);

				holder.qty.setClickable(true);
				holder.hs.setClickable(true);

				// 根据配置项赋值字体大小
				String t = DiSettings.set_order_list_font_size + "";
				if (!"".equals(t)) {
					// Sauce text follows the name size. At 20 to 29 it is 5 smaller (25 gives 20),
					// and from 30 up it is fixed at 20, which overrides the earlier call.
					int tt = StringUtils
							.txtToInt(DiSettings.set_order_list_font_size + "");
					holder.name.setTextSize(tt);
					if (tt >= 20) {
						holder.sauce.setTextSize(tt - 5);
					}
					if (tt >= 30) {
						holder.sauce.setTextSize(20);
					}
				}

				// 订单项中间区域点击后响应
				holder.mid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A plain click always leaves replace mode.
						isReplace = false;
						clickOrderListItem(v);
					}
				});

				// 长按后 进入替换商品
				holder.mid.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if (!DiSettings.set_replace_order_action) {
							return false;
						}
						// Replace mode applies only to temporary orders whose boxeng contains
						// "-->". getBoxeng() must not be null here.
						Order tmp = (Order) v.getTag();
						if (tmp.getBoxeng().contains("-->") && tmp.isTmp) {
							isReplace = true;
							if (mLastEditOrderView != null) {
								mLastEditOrderView.setBackgroundResource(0);
							}
							// The long-clicked view is the middle area; its grandparent is the
							// whole row that gets painted red.
							mLastEditOrderView = (View) v.getParent()
									.getParent();
							mLastEditOrderView
									.setBackgroundColor(Color.RED);
							mLastEditOrderPosition = tmp.position;
							mOrderToModify = tmp;
							// Returning true consumes the long press, so the normal click that
							// clears isReplace does not also fire.
							return true;
						} else {
							return false;
						}
					}
				});

				// 修改数量
				holder.qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						// edit qty
						editQty(v);
					}
				});

				holder.action.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						mOrderToModify = (Order) v.getTag();
						// show action pannel
						showOrderActionPannel(true);
					}
				});

				// 每个订单的多选框
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						// fire the check Order
						checkForFire(v);

						if (checkOrdersBox() != 0) {
							Order mOrder = (Order) v.getTag();

							// 订单数为7或8个时
							if (mOrders.size() > 6 && mOrders.size() < 9) {
								if (mOrder.position > mOrders.size() - 3) {
									updateOrderList();
									mOrderListView.setSelection(mOrder.position);
								}
							} else if (mOrders.size() > 8) {
								if (mOrder.position > mOrders.size() - 5) {
									updateOrderList();
									mOrderListView.setSelection(mOrder.position);
								}
							}
						}
					}
				});

				view.setTag(holder);
				// Both lists grow only when a new row is inflated, so they hold one entry per
				// recycled view, not one per order.
				mCheckBoxList.add(mCheckBoxList.size(), holder.check);
				mConvertViewList.add(mConvertViewList.size(), view);
			} else {
				view = convertView;
				holder = (OrderViewHolder) view.getTag();
			}

			// Rows past the end of the data are bound to the last order instead. With an empty
			// list this becomes -1, and the view is returned unbound.
			int realPosition = position;

			if (realPosition >= mData.size()) {
				realPosition = mData.size() - 1;
			}
			if (realPosition >= 0) {
				if (mData.size() > 0) {
					Order order = mData.get(realPosition);
					// 计算订单的折扣分摊
					mStationBusiness.jisuanOrderDis(order);
					// The click handlers and highlightOrderListItemAt read this position back
					// through the view tag, so it must be set before the tags below.
					order.position = realPosition;
					holder.name.setText(DiApplication.prefOrderName(order));
					// 显示折扣金额
					if (order.getDiscprice() > 0) {
						holder.disc.setVisibility(View.VISIBLE);
						holder.disc.setText("-"
								+ StringUtils.formatv("#0.00",
										order.getDiscprice()));
					} else {
						holder.disc.setVisibility(View.GONE);
					}
					holder.qty.setText(StringUtils.formatv("#0.##",
							order.getQty()));
					holder.price.setText(StringUtils.formatv("#0.00",
							order.getAllprice()));
					// 如果有备份订单价格就使用
					if (order.getBeiFen_price() != 0) {
						// The stored backup price replaces the displayed total as price × qty. For
						// example, 2.5 × 3 shows 7.50.
						holder.price.setText(StringUtils.formatv(
								"#0.00",
								NubmerUtils.mul(Double.valueOf(order.getBeiFen_price()),
										Double.valueOf(order.getQty())).doubleValue()));
					}
					if (order.isFired()) {
						holder.name.setTextColor(Color.RED);
						if (order.hasSauce()) {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.fired_sauce, 0, 0, 0);
						} else {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.fired, 0, 0, 0);
						}

						// 出单标记含V时加删除线
						String hasback = (order.getIskitprint() == null) ? ""
								: order.getIskitprint();
						// The check ignores case and applies only to fired orders. Spaces pad the
						// name so the strike line extends past the text.
						if (hasback.toUpperCase().contains("V")) {
							holder.name.setText("   "
									+ DiApplication.prefOrderName(order)
									+ "   ");
							// setFlags replaces every paint flag. The other branches reset to
							// anti-alias only, which clears any strike-through left on a recycled
							// view.
							holder.name.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);
							holder.hs.setBackgroundResource(R.drawable.bg_order_name2);
						} else {
							holder.name.setText(DiApplication
									.prefOrderName(order));
							Paint paint = holder.name.getPaint();
							paint.setFlags(Paint.ANTI_ALIAS_FLAG);
							holder.name.setTypeface(null, Typeface.BOLD);
							holder.hs
									.setBackgroundResource(R.drawable.bg_order_name);
						}
					} else {
						Paint paint = holder.name.getPaint();
						paint.setFlags(Paint.ANTI_ALIAS_FLAG);
						holder.hs.setBackgroundResource(R.drawable.bg_order_name);
						holder.name.setTextColor(Color.BLACK);
						if (order.hasSauce()) {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.has_sauce, 0, 0, 0);
						} else {
							holder.name.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
						}
					}

					if (order.hasSauce()) {
						holder.sauce.setVisibility(View.VISIBLE);
						holder.sauce.setText(DiApplication
								.prefSauceName(order));
					} else {
						holder.sauce.setVisibility(View.GONE);
					}
					// The listeners are created once per inflated view, so each click reads its
					// order from these tags rather than from the position captured at creation.
					holder.check.setChecked(order.isChecked());
					holder.check.setTag(order);
					holder.action.setTag(order);
					holder.qty.setTag(order);
					holder.name.setTag(order);
					holder.mid.setTag(order);
					// 折扣类型为no时价格显示为绿色
					if (order.getDisctype() != null) {
						if (order.getDisctype().toLowerCase().equals("no")) {
							holder.price.setTextColor(Color.GREEN);
						} else {
							holder.price.setTextColor(Color.WHITE);
						}
					}
					// 主动高亮
					if (mNeedHighlight && !order.getBoxeng().equals("-->")
							&& order.getFatherguid().equals("")) {
						// At most one row keeps the highlight colour. The previous one is cleared
						// first.
						if (mLastEditOrderView != null) {
							mLastEditOrderView.setBackgroundResource(0);
						}
						mLastEditOrderView = view;
						mLastEditOrderView.setBackgroundColor(Color
								.parseColor("#36648B"));
						mNeedHighlight = false;
					} else if (mLastEditOrderPosition == position) {
						mLastEditOrderView = view;
						if (isReplace) {
							mLastEditOrderView.setBackgroundColor(Color.RED);
						} else {
							mLastEditOrderView.setBackgroundColor(Color
									.parseColor("#36648B"));
						}
					} else {
						// Recycled views may still carry an earlier highlight, so unselected rows
						// are always cleared.
						view.setBackgroundResource(0);
					}
				}
			}
			return view;
		}

		class OrderViewHolder {
			TextView disc;
			TextView name;
			TextView qty;
			TextView price;
			TextView sauce;
			Button action;
			CheckBox check;
			LinearLayout price_layout;
			LinearLayout mid;
			HorizontalScrollView hs;
		}

	}

	/**
	 * 定单发送进程
	 * 
	 * @description 定单发送进程
	 */
	private class SendTmpOrderTask2 extends
			AsyncTask<List<Order>, ProgressValue, List<Order>> {

		/**
		 * 统计暂时定单数目
		 * 
		 * @description 统计暂时定单数目
		 * @param tmpOrders 暂时定单
		 * @return 暂时定单数目
		 */
		private int countTmpOrder(List<Order> tmpOrders) {
			int count = 0;
			for (Order order : tmpOrders) {
				if (order.isTmp)
					count++;
			}
			return count;
		}
		
		/**
		 * 更新状态信息
		 * 
		 * @description 更新状态信息
		 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
		 */
		@Override
		protected void onProgressUpdate(ProgressValue... progressVal) {
			Order o = (Order) progressVal[0].data;
			// Progress replaces the listed order at its position, and only when that position is
			// in range.
			if(o.position>=0 && o.position < mOrders.size())
				mOrders.set(o.position, o); // 替换已点列表中的定单

			if (mProgressDialog != null) {
				mProgressDialog.setMessage(progressVal[0].message);
				mProgressDialog.setProgress(progressVal[0].progress);
			}
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			for (Order o : result) {
				mOrders.set(o.position, o);
			}

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// Fewer returned orders than needSendCount counts as a failed send. The bill is then
			// kept rather than reset.
			if (result.size() < needSendCount) {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_sent_failure));
				return;
			}
			
			mBill = new Bill();
			
			doAfterSendTmpOrder();
		}

	
		String tmp_newOrderId = "";

		/**
		 * 发送order到server
		 */

		@Override
		protected List<Order> doInBackground(List<Order>... params) {
			String uid = "";
			String uname = "";
			if (DiApplication.getLogin() != null) {
				uid = DiApplication.getLogin().userid;
				uname = DiApplication.getLogin().username;
			}

			List<Order> tmpOrders = params[0]; // 暂存菜单

			needSendCount = countTmpOrder(tmpOrders);

			List<Order> orderList = new ArrayList<Order>();
			ProgressValue pv = null;
			// Each uploaded order moves the progress forward by this share. For example, 4 orders
			// give 25 per step. The division is in float, so a count of 0 gives Infinity, which
			// the int cast turns into Integer.MAX_VALUE.
			int iPercent = (int) (1f / needSendCount * 100);

			// ///////////////////// 保存或更新送货地址
			int orderround = 10;

			String newCid = "";
			Customer customer = null;
			try {
				// With no delivery data, no customer is saved. In remote mode a customer found by
				// phone number is updated and keeps its id. Otherwise a new customer is added, or
				// "000000" is used when the phone is empty. In local mode a 12-character id is
				// made only when none is set.
				if (billDelivery == null) {
				} else {
					if (DiSettings.Auto_Connect_Server) {
						List<Customer> list = new ArrayList<Customer>();
						list = OrderDao.findCustomerByTel(billDelivery);
						if (list.size() > 0) {
							list.get(0).setPhone(billDelivery.getCrtel());
							list.get(0).setDriver1(billDelivery.getCrtel());
							list.get(0).setShipname(billDelivery.getCrname());
							list.get(0).setShipto(billDelivery.getCraddress());
							list.get(0).setMarktxt(billDelivery.getMemoeng());
							list.get(0).setDeliveryfee(
									StringUtils.txtToNum(billDelivery
											.getDeliveryfee()));
							list.get(0).setPickdelitime(
									billDelivery.getPickdelitime());
							list.get(0).setCreditcard(
									StringUtils.ifNull(
											tmpCustomer.getCreditcard(), ""));
							list.get(0).setCreditexpire(
									StringUtils.ifNull(
											tmpCustomer.getCreditexpire(), ""));
							list.get(0).setCreditcvv(
									StringUtils.ifNull(
											tmpCustomer.getCreditcvv(), ""));
							OrderDao.updateCustomerByGuid(list.get(0));
							mBill.setCrid(list.get(0).getIdnumber());
						} else {
							billDelivery.setCreditCard(StringUtils.ifNull(
									tmpCustomer.getCreditcard(), ""));
							billDelivery.setCreditExpire(StringUtils.ifNull(
									tmpCustomer.getCreditexpire(), ""));
							billDelivery.setCreditCVV(StringUtils.ifNull(
									tmpCustomer.getCreditcvv(), ""));

							if (StringUtils.isNotEmpty(billDelivery.getCrtel()))
								newCid = OrderDao.addCustomer(billDelivery);
							else
								newCid = "000000";

							mBill.setCrid(newCid);
						}
					} else {
						if (StringUtils.isEmpty(billDelivery.getCrid())) {
							newCid = java.util.UUID.randomUUID()
									.toString();
							// The first 13 characters of a UUID are 8 hex digits, a dash and 4 hex
							// digits. Splitting on the dash and joining the parts gives a
							// 12-character customer id, for example "1b4e28ba2fa1".
							newCid = newCid.trim().substring(0, 13);
							String[] mySplit = newCid.split("-");
							newCid = mySplit[0] + mySplit[1];
							mBill.setCrid(newCid);
						}
					}

					try {
						customer = new Customer();
						customer.setIdnumber(mBill.getCrid());
						customer.setPhone(billDelivery.getCrtel());
						customer.setDriver1(billDelivery.getCrtel());
						customer.setShipname(billDelivery.getCrname());
						customer.setShipto(billDelivery.getCraddress());
						customer.setAddr_stname(billDelivery
								.getCraddress());
						customer.setMarktxt(billDelivery.getMemoeng());
						customer.setPickdelitime(billDelivery
								.getPickdelitime());
						customer.setDeliveryfee(StringUtils
								.txtToNum(billDelivery.getDeliveryfee()));
						customer.setCreditcard(tmpCustomer.getCreditcard());
						customer.setCreditexpire(tmpCustomer
								.getCreditexpire());
						customer.setCreditcvv(tmpCustomer.getCreditcvv());
						updateLocalCustomerInfo(customer);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// ///////////////////////

			double total = 0;
			double taxTotal = 0.0;
			int printThisOrder = 0;
			// 上传进度
			int progress = 0;
			//
			for (Order order : tmpOrders) {
				// 本地累加总价
				total += order.getAllprice();

				// 本地累加税金
				order.setTaxmv(StringUtils
						.txtToNum(StringUtils.formatv(
								"#0.0000",
								(order.getPrice() * order.getQty()
										* order.getTax() * StringUtils
										.txtToNum(Information.getInstance()
												.getTaxrate())) * 0.01)));
				taxTotal += order.getTaxmv();

				// PAY and GETCHECK mark orders "R" so the kitchen ticket is not printed. A local
				// takeaway with local fire printing still gets kitchen rounds 10, 20, 30 and so
				// on.
				if ((mCommandStr.equals("PAY") || mCommandStr
						.equals("GETCHECK"))) {
					order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
					if ((!DiSettings.Auto_Connect_Server)
							&& (mIsTakeaway)
							&& (DiSettings.set_local_print_fire)) {
						// 本地模式，并且是外卖单，也要打印
						order.setIsonkitchen(orderround);
						orderround += 10;
					}
				} else {
					// FIRE时顺序打印菜单
					if ((!DiSettings.Auto_Connect_Server)
							&& (DiSettings.set_local_print_fire)
							&& (mCommandStr.equals("FIRE"))) {
						// On a local FIRE, only orders that are checked and not yet fired get a
						// kitchen round.
						if ((order.isChecked()) && (!order.isFired())) {
							order.setIsonkitchen(orderround);
							orderround += 10;
						}
					}
				}

				// Orders already stored are not sent again. They only set printThisOrder, which
				// allows the tax update after the loop.
				boolean isTmpOrder = !order.isNotTmp(); // 暂存order

				if (isTmpOrder) {
					List<Order> changedOrderList = new ArrayList<Order>();
					// A non-empty mOrders is used as it is, by reference. The database is read
					// only when mOrders is empty. The first line of the bill decides who owns it:
					// an empty owner gives the logged-in user, and any other owner is kept for
					// every later order.
					if (mOrders != null && mOrders.size() > 0) {
						// 立即存单更新内存中取出的值
						changedOrderList = mOrders;
					}

					try {
						if (DiSettings.Auto_Connect_Server) {
							// 远程模式
							if (changedOrderList.size() < 1) {
								// 先查询现在的数据库
								changedOrderList = OrderDao
										.findOrderListById(currOrderId);
							}
						} else {
							// 单机模式
							if (changedOrderList.size() < 1) {
								// 先查询现在的数据库
								changedOrderList = bDb
										.selectOrderDetails(currOrderId);
							}
						}
					} catch (TcpException e) {
						e.printStackTrace();
					}

					if (changedOrderList.size() > 0) {
						if (changedOrderList.get(0).getBillusrid() == null
								|| changedOrderList.get(0).getBillusrid()
										.equals("")) {
							order.setBillusrid(uid);
							order.setBillusrname(uname);
						} else {
							// 第二单，后面单
							order.setBillusrid(StringUtils.ifNull(
									changedOrderList.get(0).getBillusrid(),
									""));
							order.setBillusrname(StringUtils
									.ifNull(changedOrderList.get(0)
											.getBillusrname(), ""));
						}
					} else {
						order.setBillusrid(uid);
						order.setBillusrname(uname);
					}

					double newPrice = order.getPrice();
					try {
						order.setTab_no(tableNo);
						order.setOrdnumid(currOrderId);
						if (!"".equals("" + newPrice)) {
							order.setPrice(StringUtils.txtToNum("" + newPrice));
						} else {
							order.setPrice(0);
						}
						order.setGuestNum(mGuestNum);
						order.setGuestType(mGuestType);
						// An order with isdinner equal to 1 shares its parent's guid. Any other
						// order without a guid gets a new random one.
						if (StringUtils.isEmpty(order.getGuid()))
							if (order.getIsdinner() == 1)
								order.setGuid(order.getFatherguid());
							else
								order.setGuid(java.util.UUID.randomUUID()
										.toString());

						if (!(StringUtils.isEmpty(currOrderId))) {
							order.setTab_no(tableNo);
							order.setOrdnumid(currOrderId);
							order.setFloorid(floorNum);
							if (!"".equals(newPrice + "")) {
								order.setPrice(StringUtils
										.txtToNum(newPrice + ""));
							} else {
								order.setPrice(0);
							}
							order.setGuestNum(mGuestNum);
							order.setGuestType(mGuestType);
							if (mCommandStr.equals("PAY")
									|| mCommandStr.equals("GETCHECK")) {
								order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
							}
							order.setDrawerid(StringUtils.ifNull(
									DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(
										mBill.getOrdtype() == null,
										"HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils
										.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setCustomer(customer);
								order.setPickdelitime(StringUtils.ifNull(
										mBill.getPickdelitime(), ""));
								if (!StringUtils.isEmpty(newCid))
									order.setCrid(newCid);
								if (!StringUtils.isEmpty(mBill.getCrid()))
									order.setCrid(mBill.getCrid());
								// In remote mode an empty reply from addOrderSql stops the whole
								// upload, and only the orders saved so far are returned. A
								// successful reply clears billDelivery, so the delivery data only
								// feeds the first order sent.
								if (StringUtils.isEmpty(OrderDao
										.addOrderSql(order))) {
									return orderList; // 远程模式返回错误
								} else {
									billDelivery = null;
								}
							}

							bDb.addOrderToBilldetail(order);
							order.setId(currOrderId); // 更新order订单
							order.isTmp = false;
							orderList.add(order);
						} else {
							if (DiSettings.Auto_Connect_Server) {
								// Integer seconds: the job date is fetched from the server again
								// only when the last request is more than 3600 seconds old.
								if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 3600) {
									DbService
											.getServerJobFrom(getApplicationContext());
								}
							}
							// 新的订单
							// 获取最新的order id.
							long id = DiSettings.getLong("tmp_orderid");
							// The stored counter goes up by one for each new bill. Once it reads
							// 9999 it is reset to 1001, so it cycles through 1001 to 9999.
							if (id != 9999) {
								// 写入此单的ID
								DiSettings.putLong("tmp_orderid", id + 1); // +1;
							} else {
								// 单号从1001到9998的循环
								DiSettings.putLong("tmp_orderid", 1001L);
							}

							// The bill number is created only once, from the job date, "X" and the
							// first 8 UUID characters in upper case (for example a job date plus
							// "X" and "1B4E28BA"). Every later temporary order in the same loop
							// then sees a non-empty currOrderId and takes the branch that adds
							// only a detail row, so only the first order writes the invoice header
							// and the delivery record.
							if (StringUtils.isEmpty(currOrderId)) {
								// 产生本餐唯一单号生成规则,
								currOrderId = Information.getInstance()
										.getJobfrom()
										+ "X"
										+ java.util.UUID.randomUUID()
												.toString().substring(0, 8)
												.toUpperCase();
							}

							order.setOrdnumid(currOrderId);
							if (mCommandStr.equals("PAY")
									|| mCommandStr.equals("GETCHECK")) {
								order.setIskitprint("R"); // PAY和GETCHECK时，不打印菜单
							}
							order.setFloorid(floorNum);

							if ((mIsTakeaway)) {
								String billusrname = "";
								String billcrtel = "";
								String billcraddress = "";
								String billpickdelitime = "";
								String billordtype = "";
								String billmemoeng = "";
								if (billDelivery != null) {
									billusrname = StringUtils
											.ifNull(billDelivery
													.getCrname(), "");
									billcrtel = StringUtils.ifNull(
											billDelivery.getCrtel(),
											"");
									billcraddress = StringUtils
											.ifNull(billDelivery
													.getCraddress(), "");
									billpickdelitime = StringUtils
											.ifNull(
													billDelivery
															.getPickdelitime(),
													"");
									billordtype = StringUtils.ifNull(
											billDelivery.getOrdtype(),
											"");
									billmemoeng = StringUtils.ifNull(
											billDelivery.getMemoeng(),
											"");
								}

								mBill.setCrname(billusrname);
								mBill.setCrtel(billcrtel);
								if (mBill.getNontaxmemo() == null
										|| mBill.getNontaxmemo().equals("")) {
									mBill.setHasTax(1);
								}
								mBill.setCraddress(billcraddress);
								mBill.setPickdelitime(billpickdelitime);
								mBill.setOrdtype(billordtype);
								mBill.setMemoeng(billmemoeng);
								if ("".equals(mBill.getOrdtype())) {
									mBill.setOrdtype("TOGO");
									order.setOrdtype("TOGO");
								} else {
									order.setOrdtype(mBill.getOrdtype());
								}
								if (billDelivery != null
										&& billDelivery.getOrdtype() != null) {
									if ((mIsTakeaway || !(billDelivery
											.getOrdtype().equals("HERE")))) {
										// From here on mBill is the same object as billDelivery.
										// The fields set on the previous mBill above are no longer
										// reachable through mBill.
										mBill = billDelivery;
									}
								}
								// 清空
								EditDeliveryActivity.dateTime = null;
								billList.clear();
							}

							order.setDrawerid(StringUtils.ifNull(
									DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);

							// -------新版收银系统 菜不显示台号，只显示订单号----
							if (mIsTakeaway) {
								if (DiSettings.set_notshow_table) {
									order.setOrdtype(fastOrderType);
									mBill.setOrdtype(fastOrderType);
									if (fastOrderType
											.equalsIgnoreCase("HERE")) {
										tableNo = ""
												+ getString(R.string.fast_table_here);
										order
												.setTab_no(""
														+ getString(R.string.fast_table_here));
										// A fast HERE order uses table id "0". A fast TOGO order
										// uses "XX" for both the table number and the id. The PAY,
										// GETCHECK and order-type checks below test for "XX".
										fastTabId = "0"; // 快速下单台号ID规定为"0"
										mBill.setTabid("0");
										mBill
												.setTabno(""
														+ getString(R.string.fast_table_here));
									} else if (fastOrderType
											.equalsIgnoreCase("TOGO")) {
										tableNo = "XX";
										order.setTab_no("XX");
										mBill.setTabid("XX");
										mBill.setTabno("XX");
									}

								}
							}
							// -------------------------------------------------

							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(
										mBill.getOrdtype() == null, "HERE",
										mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils
										.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setCustomer(customer);
								order.setPickdelitime(mBill
										.getPickdelitime());
								if (!StringUtils.isEmpty(newCid))
									order.setCrid(newCid);
								if (!StringUtils.isEmpty(mBill.getCrid()))
									order.setCrid(mBill.getCrid());
								if (StringUtils.isEmpty(OrderDao
										.addOrderSql(order))) {
									return orderList; // 远程模式返回错误
								} else {
									billDelivery = null;
								}
							}

							order.setFloorid(floorNum);
							bDb.addOrderToBilldetail(order);
							order.setOrdtype(StringUtils.ifNull(
									mBill.getOrdtype(), "HERE"));
							bDb.addOrderToBillinvoice(order, null);
							if (mIsTakeaway)// 外卖才写外卖数据
								bDb.updateDelivery(mBill, order);
							order.setId(currOrderId); // 更新订单
							order.isTmp = false;
							orderList.add(order);
						}

						// sauce
						if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
							bDb.updateTypeInTmpSauce(order.getId(),
									tableNo, order.getGuid(), order
											.getAddSauceEn(), order
											.getAddSauceZh(), order
											.getPrice()
											+ "");
							if (DiSettings.Auto_Connect_Server)
								sendSauce(order);
						}

						if (DiSettings.Auto_Connect_Server
								&& needSendCount > 0) {
							OrderDao.delOrderRound(currOrderId);
						}
						pv = new ProgressValue((progress += iPercent),
								getString(R.string.msg_uploading_menu,
										needSendCount, orderList.size())
										+ "..."
										+ DiApplication
												.prefOrderName(order));
						pv.data = order;
						publishProgress(pv);

					} catch (Exception e) {
						e.printStackTrace();
						return orderList;
					}
				} else {
					if (printThisOrder == 0 && order.isNotTmp()) {
						printThisOrder = 1;
					}
				}
			}

			// 需要并且已经点击了checkbox
			for (int i = 0; i < tmpOrders.size(); i++)
				if ((tmpOrders.get(i).isChecked()) && !(tmpOrders.get(i).isFired()))
					bDb.updateOrderIsOnKitchen(tmpOrders.get(i).getGuid(), orderround);

			String totalPriceContainsTax_str = StringUtils.formatv("#0.00",
					totalPriceContainsTax);
			String taxTotal_str = StringUtils.formatv("#0.00", taxTotal);

			// The tax change is sent only in remote mode, only when a stored order was present,
			// and only after the non-tax button was pressed. The click flag is then reset so the
			// change is sent once.
			if (printThisOrder != 0 && DiSettings.Auto_Connect_Server) {

				if (mBill.getNontaxmemo() == null) {
					mBill.setHasTax(1);
				}
				String nontaxmemo = "";
				if (mBill.getHasTax() != 0)
					nontaxmemo = "";
				else
					nontaxmemo = "NONTAX";

				if (nonTaxButtonHasClick == 1) {
					OrderDao.setUpdateOrderTax(taxTotal_str, currOrderId,
							nontaxmemo, Information.getInstance().getTaxrate());
					nonTaxButtonHasClick = 0;
				}

			}

			// The pay time is taken from the device clock in local time.
			String payDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());

			// ---------------
			if (mCommandStr.equalsIgnoreCase("PAY")) {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX")
						|| StringUtils.ifNull(mBill.getTabno(), "")
								.toUpperCase().equals("XX"))
					if (mBill.getOrdtype() == null
							|| "".equals(mBill.getOrdtype().trim()))
						ordtype = "TOGO";
					else
						ordtype = mBill.getOrdtype();
				else {
					if (StringUtils.ifNull(billtype, "").equals("")
							&& mIsTakeaway)
						if (DiSettings.set_notshow_table) {
							if (mIsTakeaway)
								ordtype = fastOrderType;
						} else {
							ordtype = tmpbilltype;
						}
					else
						ordtype = "HERE";
				}

				String c = "";
				// c is "0.00" when the payment covers the total. Otherwise it is the shortfall as
				// a negative number, for example a payment of 20 against 25.5 gives "-5.50".
				if (mPaied - totalPriceContainsTax >= 0)
					c = StringUtils.formatv("#0.00", 0);
				else
					c = StringUtils.formatv("#0.00", mPaied
							- totalPriceContainsTax); // 找零

				if (DiSettings.Auto_Connect_Server) {
					// In PAY mode the server replaces the temporary bill number with its real one.
					// The local detail and invoice rows are renamed to match before the payment is
					// written. If setTmpToRealOrderId throws, tmp_newOrderId stays "" and that
					// empty id is the one used below.
					String oldId = currOrderId;
					String newId = currOrderId;
					try {

						tmp_newOrderId = "";

						tmp_newOrderId = DbService
								.setTmpToRealOrderId(currOrderId);

					} catch (TcpException e) {
						e.printStackTrace();
					}

					currOrderId = tmp_newOrderId;
					bDb.updateOrdnumIdForBilldetail(oldId,
							tmp_newOrderId);
					bDb.updateOrdnumIdForBillinvoice(oldId,
							tmp_newOrderId);
				}

				bDb.updateNeedpayForBillinvoice(totalPriceContainsTax_str
						+ "", taxTotal_str+"", currOrderId, changeV + "", mPaied
						+ "", payDate, mPayby, "PAID", ordtype, c);

				Order o = new Order();
				o.setOrdnumid(currOrderId);

				// need take---
				if ((billDelivery != null) && (billDelivery.getOrdtype() != null)) {
					if ((mIsTakeaway || !(billDelivery.getOrdtype().equals("HERE")))) {
						mBill = billDelivery;
					}
				}
				// -------------
				if ((billDelivery != null) && (billDelivery.getOrdtype() != null))
					bDb.updateDelivery(mBill, o);
				// -------
				EditDeliveryActivity.dateTime = null;
				billList.clear();

				// 清台号,修改台号状态
				updateTablesStatus_paid(tableNo, getApplicationContext());
				// After a payment the table is PAID only when no order remains on it for this job
				// date, and MORE otherwise. GETCHECK below uses a different test: more than one
				// order means MORE.
				if (bDb.findOrderByTabNo(tableNo,
						Information.getInstance().getJobfrom()).size() == 0) {
					tableStatus = "PAID";
				} else
					tableStatus = "MORE";
				updateTableStatus();

				if (DiSettings.Auto_Connect_Server) {
					try {
						if ((mBill != null)
								&& ((StringUtils.txtToNum(mBill.getDeliveryfee()) > 0)
										&& ((tmpOrders.get(0).getDeliveryfee() > 0) && ((billDelivery != null) && StringUtils
												.txtToNum(billDelivery
														.getDeliveryfee()) == 0)))) {
							mBill.setDeliveryfee(tmpOrders.get(0)
									.getDeliveryfee()
									+ "");
						}

						mBill.setOrdnumid(currOrderId);
						mBill.setTabno(tableNo);
						mBill.setTabid(tableNo);

						mBill.setNeedpay(StringUtils.roundingOff(
								totalPriceContainsTax_str + "",
								DiSettings.AmountRoundType));
						mBill.setNowpay(StringUtils.roundingOff(mPaied + "",
								DiSettings.AmountRoundType));
						mBill.setChangepay(StringUtils.formatv("#0.00",
								changeV));
						mBill.setPayby(mPayby);
						mBill.setCashierid(DiApplication.getLogin().userid);
						mBill
								.setCashiername(DiApplication.getLogin().username);
						mBill.setFloorid(floorNum);
						mBill.setTaxrate(Information.getInstance()
								.getTaxrate());
						mBill.setJobdate(Information.getInstance().getJobfrom());
						mBill.setDrawerid(StringUtils.ifNull(
								DiSettings.set_pos_id, "1"));

						mBill.setRegid(DiSettings.set_drawer_id);
						if (!("HERE".equals(mBill.getOrdtype()))) {
							String dfee = "";
							if (billDelivery != null) {
								if (StringUtils
										.txtToNum(StringUtils.ifNull(
												billDelivery.getDeliveryfee(),
												"0")) != 0) {
									dfee = billDelivery.getDeliveryfee();
								} else {
									List<Order> listOrder = OrderDao
											.findOrderListById(currOrderId);
									Order order = listOrder.get(0);
									if (order != null)

										dfee = order.getDeliveryfee() + "";

								}
							} else {
								List<Order> listOrder = OrderDao
										.findOrderListById(currOrderId);
								Order order = null;
								if ((listOrder != null) && (listOrder.size() > 0))
									order = listOrder.get(0);
								if (order != null)
									dfee = order.getDeliveryfee() + "";
							}
							mBill.setDeliveryfee(dfee);

							OrderDao.updateOrderDelivery(mBill);
						}
						setRoundOff(mBill.getOrdnumid());
						mBill.setOrdtype(ordtype);

						mBill.setBeforetax(total + "");
						// The taxable amount is total × rate% × taxTotal. For example, a total of
						// 50, a rate of 8 and a tax total of 4 give 50 × 0.08 × 4 = 16, rounded by
						// AmountRoundType.
						mBill
								.setTaxable(StringUtils
										.roundingOff(
												""
														+ NubmerUtils
																.mul(
																		total,
																		StringUtils
																				.txtToNum(mBill
																						.getTaxrate())
																				* 0.01
																				* StringUtils
																						.txtToNum(taxTotal_str)),
												DiSettings.AmountRoundType));

						// -----------------------------------------
						OrderDao.addBillSql(mBill);
						Payment payment = new Payment();
						payment.setOrdnumid(currOrderId);
						payment.setPayby(mPayby);
						payment.setPayment(totalPriceContainsTax_str + "");
						payment.setJobdate(Information.getInstance()
								.getJobfrom());
						payment.setTender(StringUtils.formatv("#0.00", mPaied));
						payment.setCheckamt(totalPriceContainsTax_str + "");
						OrderDao.addPaymentSql(payment);

						DbService.setTableStatus(tableNo, "PAID", "1");
					}

					catch (TcpException e) {
						e.printStackTrace();
					}
				}
			} else {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX"))
					if (mBill.getOrdtype() == null
							|| mBill.getOrdtype().trim().equals(""))
						ordtype = "TOGO";
					else
						ordtype = mBill.getOrdtype();
				else
					ordtype = "HERE";

				if (mBill.getNontaxmemo() == null) {
					mBill.setHasTax(1);
				}
				String nontaxmemo = "";
				if (mBill.getHasTax() != 0)
					nontaxmemo = "";
				else
					nontaxmemo = "NONTAX";

				// 更新总价
				bDb.updateNeedpay(totalPriceContainsTax_str + "", taxTotal_str + "", currOrderId, "",
						ordtype, nontaxmemo);

				if (mBill != null) {

					// -------------------

					Order o = new Order();
					o.setOrdnumid(currOrderId);

					if (mBill.getOrdtype() == null) {
						mBill.setOrdtype("HERE");
					}

					// need take---
					if ((billDelivery != null)
							&& (billDelivery.getOrdtype() != null)) {
						if ((mIsTakeaway || !(billDelivery.getOrdtype()
								.equals("HERE")))) {
							mBill = billDelivery;
						}
					}
					// -------------

					bDb.updateDelivery(mBill, o);
					// ----------
					EditDeliveryActivity.dateTime = null;
					billList.clear();
				}

				// When cancelling, the invoice header is deleted only if the bill has no detail
				// lines left.
				if (mCommandStr.equalsIgnoreCase("GOBACK")) {
					List<Order> listView = new ArrayList<Order>();
					listView = bDb.selectOrderDetails(currOrderId);

					if (listView.size() == 0) {
						bDb.delOrderBillinvoice(currOrderId);
					}
				} // 取消结束

				if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
					updateTablesStatus_getcheck(tableNo, getApplicationContext());
					if (bDb.findOrderByTabNo(tableNo,
							Information.getInstance().getJobfrom()).size() > 1) {
						tableStatus = "MORE";
					} else
						tableStatus = "GETCHECK";
					updateTableStatus();

					if (DiSettings.Auto_Connect_Server) {

						try {
							if (!(tableNo.equalsIgnoreCase("XX"))) {
								DbService.setTableStatus(tableNo, "GETCHECK",
										"1");
							}

						} catch (TcpException e) {
							e.printStackTrace();
						}
					}

				}
			}

			// ////////////////添加订单运费
			try {
				// For any bill that is not HERE, the delivery data is pushed here in remote mode
				// except on PAY. The PAY path has already done this above.
				if (!("HERE".equals(mBill.getOrdtype())))

					if ((!((mCommandStr).equalsIgnoreCase("PAY")))
							&& (DiSettings.Auto_Connect_Server)) {
						mBill.setOrdnumid(currOrderId);
						OrderDao.updateOrderDelivery(mBill);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Delivery data is cleared so that the next upload does not reuse it.
			billDelivery = null;

			return orderList;
		}
}

	/**
	 * Sends orders to the kitchen through the server. It fires only the given orders when
	 * mIsFirePart is set, otherwise the whole bill.
	 */
	private class FireOrderTask_v3 extends AsyncTask<List<Order>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(List<Order>... params) {
			
			
			try {
				if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))){
					// A temporary order id (one containing "X") is swapped for a real one only
					// when FireAutoCreateCheckNum is "1" and the server link is on. The id is
					// volatile because this background thread reassigns it while the UI thread
					// reads it.
					if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X") && DiSettings.Auto_Connect_Server)
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
	            
				if (mIsFirePart) {
					List<Order> orders = params[0];
					List<String> guids = new ArrayList<String>();
					String[] orderGuids = new String[orders.size()];

					for (Order order : orders) {
						guids.add(order.getGuid());
					}

					DbService.firePartOrderData(tableNo, currOrderId,
							guids.toArray(orderGuids));
				} else {

					DbService.fireOrderData(tableNo, currOrderId,
							mBill.getOrdtype());
				}

				return true;

			} catch (TcpException e) {
				return false;
			}
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			 removeFragmentDialog();
			mIsNeedFire = false;
			// On failure this returns before any update, so mIsFirePart keeps its value and the
			// automatic bill is skipped.
			if (!result.booleanValue()) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}

			if (mIsFirePart) {
				updateAfterFirePart();
				mIsFirePart = false;
			} else {
				updateAfterFireAll2();
			}
			

		  // Takeaway orders never get the automatic bill after firing.
		  if (DiSettings.set_give_bill_auto_frie && mIsTakeaway ==false) {
				// 如果设置：发单后直接结账单
		    	
				giveBillAfterSendTmpOrder();
				
			}
		}
	}

		/**
		 * Fires the orders and prints kitchen tickets. Local and network kitchen printing still
		 * run when the server link is off.
		 */
		private class FireOrderTask_v2 extends AsyncTask<List<Order>, Void, Boolean> {
			@Override
			protected Boolean doInBackground(List<Order>... params) {
				try {
					String tmpOrderId = currOrderId;
					if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))){
						if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
								currOrderId = DbService.setTmpToRealOrderId(currOrderId);
							}
					}else{
			            if (DiSettings.set_give_bill_after_fired && currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
						currOrderId = DbService.setTmpToRealOrderId(currOrderId);
					}
			          
					}
					// the local bill follows the real number, as in TmpToRealOrderTask: the kitchen ticket reads its guests and type from it
					bDb.updateOrdnumIdForBilldetail(tmpOrderId, currOrderId);
					bDb.updateOrdnumIdForBillinvoice(tmpOrderId, currOrderId);
					if (mIsFirePart) {
						List<Order> orders = params[0];
						List<Order> ordersd=new ArrayList<Order>();
						List<String> guids = new ArrayList<String>();

						String[] orderGuids = new String[orders.size()];

						for (Order order : orders) {
							guids.add(order.getGuid());
						}

						if (DiSettings.Auto_Connect_Server) {
							DbService.firePartOrderData(tableNo, currOrderId,
									guids.toArray(orderGuids));
						}
						
						if (DiSettings.set_local_print_fire) {
							SendPrintKitchenData(currOrderId, tableNo, orders);
						}
						
						SendNetPrintKitchenDataAllLoc(currOrderId, tableNo, orders);

					} else {

						List<Order> order=new ArrayList<Order>();
						
						if (DiSettings.Auto_Connect_Server) {
							mIsNeedFire = false;
							// The server fire call is made only if at least one order with dishes
							// > 0 has isonkitchen <= 0.
							for (Order o : mOrders) {
							if (o.getIsonkitchen() <= 0
									&& o.getDishes() > 0) {
								
									mIsNeedFire = true;
									break;
								}
							}

							if (mIsNeedFire) {
								DbService.fireOrderData(tableNo, currOrderId,
										StringUtils.iif(StringUtils.isEmpty(mBill.getOrdtype()), mOrders.get(0).getOrdtype(), mBill.getOrdtype()));
							}
						}
						
						// Only unfired orders go to kitchen printing, so tickets are not printed
						// twice.
						for (Order o: mOrders) {
							
							if (!o.isFired()) {
								
								order.add(o);
								
							}
							
						}
						// 发单后本地厨打
						if (DiSettings.set_local_print_fire) {
							
							SendPrintKitchenData(currOrderId, tableNo, order);	
						}
						
						SendNetPrintKitchenDataAllLoc(currOrderId, tableNo, order);
						
						// A result of 2 marks the table SERVE_END and 1 marks it SERVE_FIRST. Any
						// other value leaves the status alone. The local table cache is updated
						// even with no server link.
						if (ifAllService()==2) {
							
							if (DiSettings.Auto_Connect_Server) {
								
							TableDao.updateTableStatus(tableNo, "SERVE_END");
							
							}
							
							DiApplication.setTableByFloorIdTableId(floorNum,tableNo, "SERVE_END");
						}else if (ifAllService()==1){
							if (DiSettings.Auto_Connect_Server) {
								TableDao.updateTableStatus(tableNo,"SERVE_FIRST");
							}
							DiApplication.setTableByFloorIdTableId(floorNum,tableNo, "SERVE_FIRST");
						}

					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mIsNeedFire = false;
				// A failure is reported only when the order id is empty. Otherwise the view is
				// updated as if the fire had succeeded.
				if (!result.booleanValue() && StringUtils.isEmpty(currOrderId)) {
					ToastUtils.showFailure(getApplicationContext(),
							R.string.msg_check_expired_please_exit);
					goBack();
					return;
				}
				
				if (mIsFirePart) {
					updateAfterFirePart();
					mIsFirePart = false;
				} else {
					updateAfterFireAll();
				}
			}
		}

    private class FreeLockTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(final String... params) {
			try {
				TableDao.freeLockTableWithMark(params[0]);
				Table table = DiApplication.getTableByFloorIdTableId(floorNum, tableNo);
				if(table != null) {
					String tableStatus = table.getTablestatus();
					int count = 0;
					// 点击工位机退出，并且对该台未上过菜对餐台状态进行修改：已下单"部分"上菜，已下单"全部"上菜代表该餐台上过菜
					for (Order o : mOrders) {
						if (!o.isFired()) {
                           count++;
					     }
					}
					
					// A table already at SERVE_FIRST or SERVE_END counts as fully served, so it is
					// never moved back to SENT_PART.
					if (tableStatus.equalsIgnoreCase("SERVE_FIRST")
							|| tableStatus.equalsIgnoreCase("SERVE_END")) {
						count = mOrders.size();
					}
					// SENT_PART is set only when some but not all orders are unfired. For example,
					// 5 orders with 2 unfired gives SENT_PART, while 0 or 5 unfired leaves the
					// status unchanged.
					if (count < mOrders.size() && count != 0) {
						try {
							// 不包含全部上菜,已经部分上此餐台置为：已部分上菜
							TableDao.updateTableStatus(tableNo, "SENT_PART");
						} catch (TcpException e) {
							e.printStackTrace();
						}
					} 
				}
				return new BasicCallResult("ok", true);
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if(result.ok) {
				// The table's open state is cleared only when nothing was ordered, and never for
				// takeaway.
				if(mOrders.size()<1 && !mIsTakeaway) { // 外卖不释放餐台
					// Argument order is floor first, then table, matching
					// delTableBeginStatus(params[0], params[1]).
					new FreeTableTask().execute(new String[] {floorNum, tableNo});
				}
			}else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
    	
    }

	private class GiveBillForTakeawayTask extends
			AsyncTask<String, String, Boolean> {
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			try {
				// Cleared first so onPostExecute can tell whether the real id was obtained. If the
				// swap throws, it stays empty and the user is sent back.
				realOrderId="";
				/** 如果对一个外卖作结账单动作，先生成一个流水号 **/
				realOrderId = DbService.setTmpToRealOrderId(currOrderId);

				currOrderId = realOrderId;

				OrderValue orV=DbService.getOrderNeedPayInfo(realOrderId);//获取定单总金额
				
				
			   // 设置定单舍入金额
			  DbService.setOrderRound(
						realOrderId, orV.totalv, orV.roundv);
				
				//发单
				
				DbService.fireOrderData(tableNo, currOrderId,
						mBill.getOrdtype());
                 // With payment info, a paid bill is printed with payer, amount paid and change.
                 // Otherwise the plain table check is printed.
                 if (mGivePayinfoBill) {  // 是否直接结账单
					
					SendPrintOrderData(realOrderId, tableNo, 1, mPayby, mPaied,
							changeV);
				} else {
					DbService.printTableCheck(realOrderId, tableNo);
				}
				return true;
			} catch (TcpException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (result.booleanValue() ) {
				   //判断是否直接结账单
				if (mGivePayinfoBill) {
					mIsTakeaway = true;
					refreshCurrentActivity(); // 刷新状态
				}else {
					goBackPreviousActivity();
				}
			} else if (StringUtils.isEmpty(realOrderId)) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_check_expired_please_exit);
				goBack();
			}
			
			
		}
	}

	public  class PagesAdapter extends BaseAdapter {

		private Context context;
		private List<String> pages;
        private int aid;
		public PagesAdapter(Context context,List<String> pages) {
			this.context = context;
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// With the back bar on, the list holds exactly one row, whatever the page list holds.
			return mBackBar?1:pages.size();
		}

		@Override
		public Object getItem(int position) {
			return pages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
	          View view;
	    	  if (mBackBar) { //增加后退条目
	    		 // The button is made non-clickable and non-focusable so the list's own item click
	    		 // still fires.
	    		 Button item = new Button(getApplicationContext());	  	    		  
	    		  item.setHeight(50);// 重新定义控件高度
	    		  item.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
	    		  item.setBackgroundResource(R.drawable.ic_repeal);
	    		  item.setClickable(false);
	    		  item.setFocusable(false);// 屏蔽焦点
	    		  view = item;
	    	  }else {
	    		// 动态创建 textView
		    	  TextView item = new TextView(context);
		    	  // A label containing "x" is shown as is. A "K" entry is a 10-pixel blank
		    	  // separator. Anything else gets a "p" prefix, so "3" shows "p3".
		    	  if (pages.get(position).contains("x")) {
  				  item.setText(pages.get(position));  
				} else {	
					 if (!pages.get(position).contains("K")) {
						 item.setText("p"+pages.get(position));
					}
				}
		    	 
    		  if (pages.get(position).contains("K")) {		    			  
    			   item.setHeight(10);
    			   item.setText(" ");//分割线,故意不设置文字
			  }else{
				  item.setHeight(50);// 重新定义控件高度
			  }
    		  item.setTextSize(18);// 重设文字大小
    		  item.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		      item.setGravity(Gravity.CENTER);//设置文字居中
		        
              // The last opened page is highlighted, and that takes precedence over the "x" and
              // grey styles.
              if (mLastPage == position) {
    			
                 item.setBackgroundResource(R.drawable.banyuan_lan);
                 item.setTextColor(Color.BLACK);
    
             } else if(item.getText().toString().contains("x")) {
    		
                 item.setBackgroundResource(R.drawable.banyuan_btn);
                 item.setTextColor(Color.BLACK);
    		
             }else {
            	 
            	 if (pages.get(position).contains("K")) {
        			 item.setBackgroundResource(0);
        		 }else {
        			 item.setBackgroundResource(R.drawable.banyuan_hui);
         	    	 item.setTextColor(Color.WHITE);
				}			 
		          	 
  		     }
            
              view = item;

	    	  }
              return view;
            
	
		}
		
	    public void notifyDataSetChanged(int aid) {	    	
	    	this.aid=aid;
	        super.notifyDataSetChanged();
	    }
	}

    private class MenuxAdapter extends BaseAdapter {

        private final List<Menux> mData;
        private final LayoutInflater mInflater;

        private Context context;

        public MenuxAdapter(Context context, List<Menux> data) {
            this.context = context;
            this.mData = data;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Menux item = mData.get(position);
            MenuxViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.menu_item, null);
                holder = new MenuxViewHolder();
                holder.name2 = (TextView) convertView.findViewById(R.id.menu_name_2);
                holder.price = (TextView) convertView.findViewById(R.id.menu_price);
                holder.jianpin = (TextView) convertView.findViewById(R.id.menu_jianpin);
                holder.qty = (TextView) convertView.findViewById(R.id.menu_qty);
                convertView.setTag(holder);
            } else {
                holder = (MenuxViewHolder) convertView.getTag();
            }

            String boxeng = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(item.prefEn(), item.prefCh()) : StringUtils.ifNull(item.prefCh(), item.prefEn());
            // Removes commas, puts a space before "(" and collapses runs of spaces, longest first.
            // For example, "Beef    (L)" becomes "Beef (L)".
            boxeng = boxeng.replace(",", "").replace("(", " (").replace("    ", " ").replace("   ", " ").replace("  ", " ").trim();

            int optn = item.getOptn();
            // For items with options, the first two option names are shown in place of the price,
            // with "..." when there are 3 or more. Parentheses are stripped.
            if (optn > 0) {
                //有规格时显示规格名称
                String desc = "1".equals(DiApplication.getPrefMenuLang())
                        ?
                        optn < 3 ?
                                item.getE1() + "/" + item.getE2() :
                                item.getE1() + "/" + item.getE2() + "..."
                        :
                        optn < 3 ?
                                item.getC1() + "/" + item.getC2() :
                                item.getC1() + "/" + item.getC2() + "...";

                holder.price.setText(desc.replace("(", "").replace(")", ""));
            } else {
                holder.price.setText(StringUtils.formatv("#0.00", item.getPrice()));
            }

            // Row height is a ninth of the screen height, capped at 70. A height of 540 gives 60,
            // and 720 gives 80, which is capped to 70.
            int layoutH = myScreenInfo.pxH / 9;
            if (layoutH > 70) {
                layoutH = 70;
            }
            holder.name2.setHeight(layoutH);
            holder.jianpin.setTextSize(15);
            holder.price.setTextSize(15);
            holder.name2.setMaxLines(3);

            // Font size falls as the name grows: up to 8 chars 20, up to 13 18, up to 18 17, up to
            // 23 16, up to 30 15, longer 13.
            if (boxeng.length() <= 8) {
                holder.name2.setTextSize(20);
            } else {
                if (boxeng.length() <= 13 && boxeng.length() > 8) {
                    holder.name2.setTextSize(18);
                } else {
                    if (boxeng.length() <= 18 && boxeng.length() > 13) {
                        holder.name2.setTextSize(17);
                    } else {
                        if (boxeng.length() <= 23 && boxeng.length() > 18) {
                            holder.name2.setTextSize(16);
                        } else {
                            if (boxeng.length() <= 30 && boxeng.length() > 23) {
                                holder.name2.setTextSize(15);
                            } else {
                                holder.name2.setTextSize(13);
                            }
                        }
                    }
                }
            }
            holder.name2.setText(boxeng);

            if (mStationBusiness.canShowJianpin(boxeng, item.getJianpin())) {
                holder.jianpin.setText(item.getJianpin());
            } else {
                holder.jianpin.setText("");
            }

            String priceText = holder.price.getText().toString();
            String jianpin = holder.jianpin.getText().toString();
            // The price text is cut to 8 characters plus "..." only when the jianpin line shows at
            // least 3 characters.
            if (priceText.length() >= 8 && jianpin.length() >= 3) {
                priceText = priceText.substring(0, 8) + "...";
                holder.price.setText(priceText);
            }

            // && binds tighter than ||, so "XNEXTX" always hides the cell; otherwise a cell is
            // hidden only when desen and boxeng are at most one character, the price is 0 and
            // desen is not "/". INVISIBLE keeps the slot, so the grid positions of the other items
            // do not shift.
            if (item.getDesen().equals("XNEXTX") || (item.getDesen().length() <= 1 && item.getBoxeng().length() <= 1 && item.getPrice() == 0) && !item.getDesen().equals("/")) {
                item.getPage();
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

            if (item.getBoxeng() == null) {
                item.getBoxeng();
            }
            // 名称含 --> 的菜品按 SetDin 和自编码决定是否可用
            boolean enableCcCoupon = item.getBoxeng().contains("-->");

            // Items whose name holds "-->" are dimmed (alpha 100) when SetDin is 0 or less. With
            // SetDin above 0 they are dimmed when both self codes are non-blank and CheckBoxeng
            // fails. Otherwise they are full alpha, but SetDin 2 with Only 0 or less dims them
            // again. Other items are always full alpha.
            if (enableCcCoupon) {
                if (SetDin > 0) {
                    if (!(StringUtils.CheckBoxeng(item.getSelfcode(), LastselfCode)) && !"".equals(LastselfCode.trim()) && !"".equals(item.getSelfcode().trim())) {
                        convertView.getBackground().setAlpha(100);
                    } else {
                        convertView.getBackground().setAlpha(255);
                        if (SetDin == 2 && Only <= 0) {
                            convertView.getBackground().setAlpha(100);
                        }
                    }
                } else {
                    convertView.getBackground().setAlpha(100);
                }
            } else {
                convertView.getBackground().setAlpha(255);
            }

            double compareQty = StringUtils.txtToNum(DiSettings.set_qty_show);
            // Quantity is shown only below the set_qty_show threshold, formatted "#.#". Otherwise
            // it is blank.
            if (item.getQty() < compareQty) {
                holder.qty.setText("" + StringUtils.formatv("#.#", item.getQty()));
            } else {
                holder.qty.setText("");
            }
            // A "/" cell gets bg_menus and hides its price. A quantity of 0 or less gets
            // bg_menureg and forces the text "0", replacing the text set above.
            if ((item.getDesen().length() == 1 && item.getDesen().equals("/"))) {
                convertView.setBackgroundResource(R.drawable.bg_menus);
                holder.price.setVisibility(View.INVISIBLE);
            } else if (item.getQty() <= 0) {
                convertView.setBackgroundResource(R.drawable.bg_menureg);
                holder.qty.setText("0");
            } else {
                convertView.setBackgroundResource(R.drawable.bg_menu);
            }

            // Modifier "100" shows the name in red, and any other value in black. A null modifier
            // leaves the colour the recycled view already had.
            if (item.getModi() != null) {
                if (item.getModi().equals("100")) {
                    holder.name2.setTextColor(Color.RED);
                } else {
                    holder.name2.setTextColor(Color.BLACK);
                }
            }

            return convertView;
        }

        private int aid; //标记当前的位置

        /**
         * Records the current position before refreshing the whole grid.
         */
        public void notifyDataSetChanged(int id) {
            this.aid = id;

            this.notifyDataSetChanged();
        }

        class MenuxViewHolder {
            TextView name2;
            TextView price;
            TextView jianpin;
            TextView qty;
        }
    }

    //带图片的菜品gridView的适配器
    private class ImageMenuxAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<Menux> mData;
        private final LayoutInflater mInflater;
        private final String imgPath;

        public ImageMenuxAdapter(Context context, List<Menux> data) {
            this.mData = data;
            this.mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Menu pictures are read from waitab/menupic under external storage.
            imgPath = path + "/waitab/menupic/";
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int pos) {
            return mData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageMenuxHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.image_menu_item, null);
                holder = new ImageMenuxHolder();

                holder.image = (ImageView) convertView.findViewById(R.id.menu_image);
                holder.name = (TextView) convertView.findViewById(R.id.menu_name);
                holder.price = (TextView) convertView.findViewById(R.id.menu_price);
                holder.btn = (Button) convertView.findViewById(R.id.menu_btn);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.menu_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ImageMenuxHolder) convertView.getTag();
            }

            Menux menux = mData.get(position);

            String boxeng = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(menux.prefEn(), menux.prefCh()) : StringUtils.ifNull(menux.prefCh(), menux.prefEn());
            boxeng = boxeng.replace(",", "").replace("  ", " ").replace("   ", " ").replace("    ", " ");
            holder.name.setText(boxeng);
            holder.price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", menux.getPrice()));

            // The item rides on the view tag so the click handler knows which menu item was
            // pressed.
            holder.btn.setTag(menux);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(v.getTag());
                }
            });

            // The box is unchecked before the new listener is attached. The old listener ignores
            // false, so recycling a view never triggers a menu click.
            holder.checkbox.setChecked(false);
            holder.checkbox.setTag(menux);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        onMenuClick(buttonView.getTag());
                    }
                }
            });

            // Image lookup order is picname, then the lowercased English name with ".jpg", then
            // the lowercased Chinese name, then the placeholder. The folder is MENUTYPE+GROUPX
            // upper-cased.
            Drawable d = null;
            String subfold = menux.getMenutype() + menux.getGroupx();
            File folder = new File(imgPath, subfold.toUpperCase());
            if (folder.exists()) {
                File lastImg = new File(folder.getAbsolutePath(), menux.getPicname());
                if (lastImg.exists() && StringUtils.isNotEmpty(menux.getPicname())) {
                    Log.i("Station", "imgName:" + menux.getPicname()
                            + ",menux:" + menux.toString());
                    d = Drawable.createFromPath(lastImg.getAbsolutePath());
                } else {
                    //按英文名称查找图片
                    String img2Name = menux.getBoxeng().trim().toLowerCase() + ".jpg";
                    img2Name = StringUtils.replaceBadCharOfPicFileName(img2Name);
                    lastImg = new File(folder.getAbsolutePath(), img2Name);
                    if (lastImg.exists() && StringUtils.isNotEmpty(menux.getBoxeng())) {
                        Log.i("Station", "img2Name:" + menux.getBoxeng()
                                + ",menux:" + menux.toString());
                        d = Drawable.createFromPath(lastImg.getAbsolutePath());
                        d.setAlpha(0);
                    } else {
                        //按中文名称查找图片
                        String img3Name = menux.getBoxchn().trim().toLowerCase() + ".jpg";
                        img3Name = StringUtils.replaceBadCharOfPicFileName(img3Name);
                        lastImg = new File(folder.getAbsolutePath(), img3Name);
                        if (lastImg.exists() && StringUtils.isNotEmpty(menux.getBoxchn())) {
                            Log.i("Station", "img3Name:" + menux.getBoxchn()
                                    + ",menux:" + menux.toString());
                            d = Drawable.createFromPath(lastImg.getAbsolutePath());
                            d.setAlpha(0);
                        } else {
                            d = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                        }
                        d.setAlpha(0);
                    }
                }
            } else {
                d = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                d.setAlpha(0);
            }
            holder.image.setImageDrawable(d);

            return convertView;
        }

        class ImageMenuxHolder {
            ImageView image;
            TextView name;
            TextView price;
            Button btn;
            CheckBox checkbox;
        }
    }

    /**
     * 修改菜品数量、价格，减份数的异步任务
     */
    private class UpdateMenuQtyAndPriceTask extends AsyncTask<UpdateOrder, Void, Order> {
        @Override
        protected Order doInBackground(UpdateOrder... params) {
            UpdateOrder updateOrder = params[0];
            Order order = updateOrder.order;
            try {
                if (order.isNotTmp()) {
                    Log.v("isupdatw", "isprice");
                    // Local price and quantity are written only for non-temporary orders and only
                    // when one of the four update flags is set. The server statement is queued in
                    // sqlList rather than run here.
                    if (updateOrder.isUpdatePrice || updateOrder.isAddQty || updateOrder.isUpdateDesen || updateOrder.isUnit0) {
                        bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), "" + order.getQty(), "" + order.getPrice(),
                                "" + order.getAllprice(), "" + order.getDiscprice(), "" + order.getTax(), "" + order.getTax(),
                                "" + order.getDesen(), "" + order.getDesch(), "" + order.getKitdes(), "" + order.getUnit0(), "" + order.getRate0());
                        if (DiSettings.Auto_Connect_Server) {
                            sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(),
                                    order.getQty(), order.getPrice(), order.getAllprice(), order.getDiscprice(), order.getTaxmv(), order.getTax()));
                            OrderDao.updateUnit0ByGuid(order.getGuid(), order.getUnit0(), order.getRate0());
                            if (updateOrder.isUpdateDesen)
                                OrderDao.setUpdateOrderDesen(order.getDesen(), order.getDesch(), order.getKitdes(), order.getGuid());
                        }
                    }
                }
                // Reducing quantity takes two paths. Fired or checked items also notify the server
                // and kitchen. Unfired items only sync the new quantity or the cancellation.
                if (updateOrder.isLessQty) {
                    if (order.isFired() || order.isGetChecked()) { //已落单时，减份数
                        if (order.isNotTmp()) {
                            if (DiSettings.Auto_Connect_Server) {
                                // The server cancel record and the local delete reason are written
                                // only when the remaining quantity is at least 1. The kitchen
                                // cancel slip is sent whenever the server is connected.
                                if (order.getQty() >= 1) {
                                    DbService.setCancelItemQtyLess(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                                    bDb.updateDeleteReason(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                                }
                                String printDesc = order.getDesen();
                                // The Chinese description goes on a second slip line only when it
                                // is present and differs from the English one.
                                if (StringUtils.isNotEmpty(order.getDesch()) && !order.getDesen().equals(order.getDesch())) {
                                    printDesc += "\n" + order.getDesch();
                                }
                                DbService.setCancelItemToKitchenPrinter(tableNo, order.getId(), order.getGuid(), printDesc, "" + updateOrder.lessqty, order.getLocation(), updateOrder.reason);
                                // If quantity remains, the server line is updated. At zero, the
                                // whole item is cancelled on the server.
                                if (order.getQty() > 0) {
                                    DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                                } else {
                                    DbService.setCancelChoiceMenu(order.getId(), order.getGuid());
                                }
                            }
                            if (order.isNotTmp() && !(order.getQty() > 0)) {//退餐
                                // An id still containing "X" is a temporary order. Its line is
                                // only deleted. A real order first gets a void invoice record,
                                // plus a void detail record when the kitchen print flag contains
                                // "R" or isonkitchen is 10 or more, and then the line is deleted.
                                if (currOrderId.toUpperCase().indexOf("X") == -1) {
                                    // Drawer id falls back to "1" when no POS id is set.
                                    order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                                    order.setRegid(DiSettings.set_drawer_id);
                                    bDb.addOrderTobillinvoice_void(order, updateOrder.reasonId, updateOrder.reason);
                                    if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
                                        bDb.addOrderToBilldetail_void(order, updateOrder.reasonId, updateOrder.reason);
                                    }
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                } else {
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                }
                            }
                        }
                    } else {
                        Log.v("locat", "" + order.getLocation());
                        if (order.isNotTmp()) {
                            if (order.getQty() > 0) {
                                if (DiSettings.Auto_Connect_Server) {
                                    DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                                }
                            } else {//退餐
                                if (currOrderId.toUpperCase().indexOf("X") == -1) {
                                    order.setDrawerid(DiSettings.set_pos_id);
                                    order.setRegid(DiSettings.set_drawer_id);
                                    bDb.addOrderTobillinvoice_void(order, updateOrder.reasonId, updateOrder.reason);
                                    if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
                                        order.setDrawerid(DiSettings.set_pos_id);
                                        order.setRegid(DiSettings.set_drawer_id);
                                        bDb.addOrderToBilldetail_void(order, updateOrder.reasonId, updateOrder.reason);
                                    }
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                } else {
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                }
                                if (DiSettings.Auto_Connect_Server) {
                                    DbService.setCancelChoiceMenu(order.getId(), order.getGuid());
                                }
                            }
                        }
                    }
                }
                return order;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null means the update failed, and onPostExecute then leaves the order list
            // untouched.
            return null;
        }

        @Override
        protected void onPostExecute(Order order) {
            Log.i("Station", "returned result:" + order);
            if (order != null) {
                updateOrderList(order);
            }
        }
    }

    /**
     * 修改配料(sauce)的异步任务
     */

    private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
        @Override
        protected Order doInBackground(Order... params) {
            Order order = params[0];//业务对象
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // All sauces of the order are deleted before resending, so the server list
                    // matches the order exactly. The local temp sauce row is updated in both
                    // branches.
                    OrderDao.delSauceList(order.getGuid());//删除以前所有
                    sendSauce(order);
                    bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
                } else {
                    bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
                }
                return order;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Order order) {
            if (order != null) {
                updateOrderList(order);
            }
        }
    }

    /**
     * 临时单转正式单
     */
    private class TmpToRealOrderTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {//将临时单变成正式单
            try {
                String id = params[0];
                String newId = null;
                // When connected, the server issues the real id and the local bill tables are
                // renamed to match. Offline, the id comes from the local counter.
                if (DiSettings.Auto_Connect_Server) {
                    newId = DbService.setTmpToRealOrderId(id);
                    bDb.updateOrdnumIdForBilldetail(id, newId);
                    bDb.updateOrdnumIdForBillinvoice(id, newId);
                } else { //将id更新为正式的id
                    newId = setTmpToRealOrderId(id);
                }
                return newId;
            } catch (Exception e) {
                // Any failure returns null, which shows the expired message and leaves the screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                realOrderId = result;
                currOrderId = result;
                Bundle b = new Bundle();
                b.putString("message", getString(R.string.title_sure_to_check_bill, totalPriceContainsTax));
                // A named table (not "XX", not empty) outside the checkout station (fastTabId "0")
                // goes straight to the bill. The checkout station, or a missing or "XX" table,
                // first fires the partly fired orders.
                if (!"XX".equalsIgnoreCase(tableNo) && !"".equalsIgnoreCase(tableNo) && !"0".equals(fastTabId)) {//tab
                    doGiveBill();
                } else {
                    List<Order> orders = lookForPartFireOrders();
                    showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
                    new FireOrderTask_v2().execute(orders);
                }
            } else {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
                goBack();
            }
        }

        protected String setTmpToRealOrderId(String id) {
            // An id without "X" is already real and is returned unchanged. Otherwise the stored
            // counter is raised by one and saved before the id is built, e.g. last used 41 gives
            // 42 and the new id is jobfrom + "42". The bill detail and invoice rows are then moved
            // to the new id.
            if (id.indexOf("X") == -1) {
                return id;
            } else {
                // The counter is saved right away, so a number is never reused even if the later
                // updates fail.
                int ordnum = DiSettings.getLast_useordid(getApplicationContext()) + 1;
                String strNo = ordnum + "";
                DiSettings.saveLast_useordid(getApplicationContext(), ordnum);
                String newId = Information.getInstance().getJobfrom() + strNo;
                bDb.updateOrdnumIdForBilldetail(id, newId);
                bDb.updateOrdnumIdForBillinvoice(id, newId);
                return newId;
            }
        }
    }

	private class GiveBillTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				if (DiSettings.set_blue_print) {
					SetPrintDataUtils setPrintData = new SetPrintDataUtils(getApplicationContext());
					if(mGivePayinfoBill){
						setPrintData.printBill2(realOrderId,1,mPayby,StringUtils.txtToNum(mBill.getNowpay()),StringUtils.txtToNum(mBill.getChangepay()),mOrders,mBill.getOrdtype(),mGuestNum+"",mGivePayinfoBill);
					}else{
						setPrintData.printBill2(realOrderId,0,"",0,0,mOrders,mBill.getOrdtype(),mGuestNum+"",mGivePayinfoBill);
					}
					
				}
				String orderId = args[0];
				String tblNum = args[1].trim();
				final boolean DiServerMode = DiSettings.Auto_Connect_Server;
				// With payment info, realOrderId and tableNo are sent with the paid and change
				// amounts. Otherwise the passed id and the trimmed table number are sent with
				// zeros.
				if(mGivePayinfoBill){
					SendPrintOrderData(realOrderId,tableNo,1,mPayby,mPaied,changeV);
				}else{
					SendPrintOrderData(orderId,tblNum,0,"",0,0);
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
				// The check time is stamped before server printing, so it is set even if that
				// printing fails.
				bDb.updateGetchecktimeForBillinvoice(df.format(new Date()), orderId);	
				//如果开启了本地打印，就不要再从服务器发单
				if ( !DiSettings.hasCasioLocalPrinter && DiSettings.Auto_Connect_Server) {
					
					// An empty printer list, or a non-empty TurnToPrintPosIDList, prints the table
					// check. Otherwise the check is sent with the payment method.
					if(StringUtils.isEmpty(DiSettings.getString("printer_list"))) {
						DbService.printTableCheck(args[0],args[1]);
					} else if(StringUtils.isNotEmpty(DiSettings.getInfo("TurnToPrintPosIDList"))){
						DbService.printTableCheck(args[0],args[1]);
					} else {
						DbService.printTheCheck(args[0], args[1], "0", "", mPayby);
					}
					
					}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if (result) {
				updateAfterGiveBill();
			}
			
			// The screen is left after both success and failure unless take-out mode is on.
			if(!DiSettings.set_open_take_out_model)
				goBackPreviousActivity();
		}
	}

	private class UpdateMenuQtyAndPriceTask22 extends  AsyncTask<List<UpdateOrder>, Void, List<Order>>{

		@Override
		protected void onPreExecute() {
			showSpinnerFragmentDialog(R.string.title_wait, getString(R.string.msg_loading_order_data));
			super.onPreExecute();
		}

		@Override
		protected List<Order> doInBackground(List<UpdateOrder>... params) {
			List<UpdateOrder> orders = params[0];
			List<Order> result = new ArrayList<Order>();
			for(UpdateOrder uo : orders) {
				Order origOrder = uo.order;
				// Each order is added before it is processed, so the result keeps input order and
				// includes items whose quantity dropped to zero.
				result.add(origOrder);
				try {
					if(origOrder.isNotTmp()) {                 // 普通菜单
						Log.v("isupdatw","isprice");
						if(uo.isUpdatePrice || uo.isAddQty || uo.isUpdateDesen) {              // update price, qty or description
							bDb.updateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), 
									origOrder.getQty()+"", origOrder.getPrice()+"", origOrder.getAllprice()+"", "0", origOrder.getTax()+"",origOrder.getTax()+"",
									origOrder.getDesen()+"",origOrder.getDesch()+"",origOrder.getKitdes()+"",origOrder.getUnit0()+"",origOrder.getRate0()+"");
								if (DiSettings.Auto_Connect_Server) {
									sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice(),
											origOrder.getAllprice(),StringUtils.txtToNum(origOrder.getDiscprice()+""),origOrder.getTaxmv(),origOrder.getTax()));	
									if(uo.isUpdateDesen){
										OrderDao.setUpdateOrderDesen(origOrder.getDesen(), origOrder.getDesch(), origOrder.getKitdes(), origOrder.getGuid());
									}
								}
						}
					}
					// The item has not been sent to the kitchen or billed yet, so it can be
					// changed or removed without a kitchen cancel ticket.
					if(!origOrder.isFired() && !origOrder.isGetChecked()) {  // 还未发单到后厨，可以直接撤单
						Log.v("locat",origOrder.getLocation()+"");
						if(origOrder.isNotTmp()) {
							if(origOrder.getQty() > 0) {
								if (DiSettings.Auto_Connect_Server) {
									DbService.setUpdateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice());
								}
							} else {
								// An order id containing "X", in either case, skips both void
								// records, so the item is only deleted locally.
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									origOrder.setDrawerid(DiSettings.set_pos_id);
									origOrder.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(origOrder,uo.reasonId,uo.reason);
									// A detail void is written as well when the kitchen flag
									// contains "R" or the kitchen level is 10 or more.
									if(StringUtils.ifNull(origOrder.getIskitprint(), "").contains("R") || origOrder.getIsonkitchen()>= 10){
										origOrder.setDrawerid(DiSettings.set_pos_id);
										origOrder.setRegid(DiSettings.set_drawer_id);
										bDb.addOrderToBilldetail_void(origOrder,uo.reasonId,uo.reason);
									}
									bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
								} else {
									bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
								}
								 if (DiSettings.Auto_Connect_Server) {
									 DbService.setCancelChoiceMenu(origOrder.getId(), origOrder.getGuid());
								 } 
							}
						}

					} else {                   // 已经厨房发单的，现在要来减数量或者退了
						if(origOrder.isNotTmp()) {
							if(DiSettings.Auto_Connect_Server) {
								DbService.setCancelItemToKitchenPrinter(tableNo, origOrder.getId(), origOrder.getGuid(), 
										StringUtils.iif(StringUtils.isNotEmpty(origOrder.getDesch())&&!origOrder.getDesen().equals(origOrder.getDesch()),origOrder.getDesen()+"\n"+origOrder.getDesch(),origOrder.getDesen()),uo.lessqty+"",origOrder.getLocation(),uo.reason);
								// The reduction is recorded on the server only while at least one
								// unit remains. At zero the whole choice is cancelled below.
								if(origOrder.getQty() >= 1) {
									DbService.setCancelItemQtyLess(origOrder.getId(), uo.reasonId, uo.lessqty, origOrder.getGuid());
								}
								bDb.updateDeleteReason(origOrder.getId(), uo.reasonId, uo.lessqty, origOrder.getGuid());
								if(origOrder.getQty() > 0) {
									DbService.setUpdateMenuQtyAndPrice(origOrder.getGuid(), origOrder.getMenuguid(), origOrder.getId(), origOrder.getQty(), origOrder.getPrice());
								} else {
									DbService.setCancelChoiceMenu(origOrder.getId(), origOrder.getGuid());
								}
							}	
                            if(origOrder.isNotTmp()){
                            	if(origOrder.getQty() > 0) {
                    			}else {
                    				if (currOrderId.toUpperCase().indexOf("X") == -1) {
                    					origOrder.setDrawerid(StringUtils.ifNull( DiSettings.set_pos_id,"1"));
                    					origOrder.setRegid(DiSettings.set_drawer_id);
                    					bDb.addOrderTobillinvoice_void(origOrder,uo.reasonId,uo.reason);
                    					if(StringUtils.ifNull(origOrder.getIskitprint(), "").contains("R") || origOrder.getIsonkitchen()>= 10){
                    						bDb.addOrderToBilldetail_void(origOrder,uo.reasonId,uo.reason);
                    					}
                    					
                    					bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
                    				} else {
                    					bDb.delOrder(origOrder.getGuid(), origOrder.getMenuguid());
                    				}
                    			}
                            }
                        					
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
					// One failing item stops the rest and returns null, so onPostExecute reloads
					// every order. Changes already written for earlier items are kept.
					return null;
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			Log.i("Station", "returned result:" + result);
			removeFragmentDialog();
			if(result != null) {
				updateOrderList(result);
			} else {
				// on error reload all orders
				updateOrderList();
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		}
		
	}

	private class  SendHuaCaiTask extends AsyncTask<String, Void, Boolean>{
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				if (DiSettings.Auto_Connect_Server) {
					// "ONE" in arg0[2] marks only the order at mOrderToModify.position. Any other
					// value marks every checked order that has already been fired.
					if(arg0[2].equals("ONE")){
						OrderDao.setUpdateOrderHuacai(arg0[0], arg0[1]);
						String iskitprint=mOrders.get(mOrderToModify.position).getIskitprint();
						// The in-memory copy gets a trailing "V", and each repeated run appends
						// another one.
						mOrders.get(mOrderToModify.position).setIskitprint(iskitprint+"V");
					}else{
						for (Order m : mOrders) {
							if (m.isChecked()&&m.isFired()) {
								OrderDao.setUpdateOrderHuacai(arg0[0], m.getGuid());
								m.setIskitprint(m.getIskitprint()+"V");
							}
						}
					}
					
					// 2 sets the table to SERVE_END and 1 sets it to SERVE_FIRST. Any other value
					// leaves the status alone. ifAllService() is evaluated again for the second
					// test.
					if(ifAllService()==2){
						TableDao.updateTableStatus(tableNo, "SERVE_END");
						DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_END");
					}else if(ifAllService()==1){
						TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
						DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_FIRST");
					}
				}
				// Without a server connection nothing is marked, yet the result is still true.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This is reset whatever the result, so another mark request can start.
			ifHuacai=true;
			if(result){
				((OrderListAdapter)mOrderListView.getAdapter()).notifyDataSetChanged();
				for (Order m : mOrders) {
					m.setChecked(false);
				}
				mChooseAllCheckbox.setChecked(false);
			}
		}
	}

	private class ModifySauceTaskAll extends AsyncTask<String, Void, Order> {
		@Override
		protected Order doInBackground(String[] params) {
			String tmpOrderGuid = params[0];
			String tmpOrderGuids = "";
			if (!StringUtils.isEmpty(tmpOrderGuid)) {
				tmpOrderGuids = tmpOrderGuid + ",";
			}
			try {
				for (Order mo : mOrders) {
					if(mo.isChecked()){
						// The line total is recomputed before saving, e.g. price 12.5 × qty 2 =
						// 25.0.
						mo.setAllprice(NubmerUtils.mul(mo.getPrice(), mo.getQty()));
						if (mo.hasSauce()){
							DiApplication.prefSauceName(mo);
						}
						mo.SauceToString();
						bDb.updateTypeInTmpSauce(mo.getId(),tableNo,mo.getGuid(),mo.getAddSauceEn(),mo.getAddSauceZh(),mo.getPrice()+"");
						if (DiSettings.Auto_Connect_Server) {
							// The server sauce list is cleared before resending, so it holds only
							// the current choices.
							OrderDao.delSauceList(mo.getGuid());
							sendSauce(mo);
						}
					}
				}
				
				// With no orders this throws, the catch returns null and the list is not
				// refreshed.
				return mOrders.get(0); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order orderResult) {
			// update order data
			for (Order m : mOrders) {
				m.setChecked(false);
			}
			affterOrdersManageBox();
			if (orderResult != null) {
				updateOrderList(orderResult);
			}
		}
	}

	private class ChangeGuestNumTask extends AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				//update client
				if ((params[0].trim() != "")&& params[0] != null) {
					Order resortr = bDb.updateBillinvoiceGuestNume
							(params[0], params[1], params[2]);
					mGuestNum = resortr.getGuestNum();
				}
				tableFeeMenu=mDb.findMenuxBySelfcode();
				if(tableFeeMenu!=null&&tableFeeMenu.size()>0){
					tableFeeboolena=true;
				}
				//update server
				if (DiSettings.Auto_Connect_Server) {
					// A non-numeric guest count throws here after the local record was already
					// updated. The failure result then carries the exception message.
					TableDao.changeOrderGuestNum(params[0], params[1], Integer.valueOf(params[2]),params[3]);
				}
				return new BasicCallResult("ok", true, params[2],params[3]);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				mGuestNum = Integer.valueOf(result.data);
				mGuestType=result.data2;
				for(Order o:mOrders){
					o.setGuestNum(mGuestNum);
					o.setGuestType(mGuestType);
				}
				if(tableFeeboolena && !mIsTakeaway){
					boolean isFind=false;
					for(int j=0;j<mOrders.size();j++){
						if(mOrders.get(j).getSelfcode().equalsIgnoreCase("TABLEFEE")){
							// The table fee follows the guest count, e.g. 4 guests at 3.00 gives
							// an all-price of 12.00.
							mOrders.get(j).setQty(mGuestNum);
							mOrders.get(j).setAllprice(mOrders.get(j).getQty()*mOrders.get(j).getPrice());
							if(mOrders.get(j).isNotTmp())
							{
								Order[] ttt={mOrders.get(j)};
								// Only saved items go to the server. That task sends mGuestNum as
								// the quantity, not the order's own quantity.
								new UpdateMenuQtyAndPriceTask2().execute(ttt);
							}
							
							isFind=true;
						}
					}
					if(!isFind){
						for(Menux mk:tableFeeMenu){
							// The text after the first comma of the self code is a fixed quantity.
							// For example, a code ending ",2" gives qty 2 whatever the guest
							// count.
							if(mk.getSelfcode().contains(",")){
								String[] str=mk.getSelfcode().split(",");
								Order ok=Order.fromMenux(mk,mIsTakeaway);
								if(str.length>1){
									ok.setQty(StringUtils.txtToNum(str[1]));
								}
								ok.setAllprice(ok.getQty()*ok.getPrice());
								// Each new fee line gets a random guid, so it stays distinct from
								// existing orders.
								ok.setGuid(UUID.randomUUID().toString());
								mordersAdd(ok);
							}else{
								Order ok=Order.fromMenux(mk,mIsTakeaway);
								ok.setQty(mGuestNum);
								ok.setAllprice(ok.getQty()*ok.getPrice());
								ok.setGuid(UUID.randomUUID().toString());
								mordersAdd(ok);
							}
						}
					}
					updateOrderList();
				}
				
				updateGuestNumLabel();
				// This is cleared so that the next guest change touches table fees only if the fee
				// menu is found again.
				tableFeeboolena=false;
				updateGuestNumLabel();
				
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
	}

	/***
	 * 打折
	 */
	 private class updateAllDiscPrice extends AsyncTask<String, Void, Boolean> {
		 @Override
		 protected Boolean doInBackground(String[] params) {
			for (Order mo : mOrders) {
				// Only checked, non-temporary orders are discounted. The server copy is written
				// before the local one.
				if(!mo.isTmp && mo.isChecked()){
					if (DiSettings.Auto_Connect_Server) {
						if(params[1].equals("$")){
							OrderDao.updateDiscPriceOrderByGuid(mo.getGuid(), params[0]);//优惠金额
						}else if(params[1].equals("%")){
							// "%" multiplies the price by the given factor as it stands. For
							// example, price 20.00 with "0.1" stores 2.0. "$" stores the given
							// amount, and any other unit string changes nothing.
							OrderDao.updateDiscPriceOrderByGuid(mo.getGuid(), NubmerUtils.mul(Double.valueOf(mo.getPrice()), Double.valueOf(StringUtils.txtToNum(params[0])))+"");
						}
					}
					if(params[1].equals("$")){
						bDb.updateDiscPriceOrderByGuid(mo.getGuid(), params[0]);//优惠金额	
					}else if(params[1].equals("%")){
						bDb.updateDiscPriceOrderByGuid(mo.getGuid(), NubmerUtils.mul(mo.getPrice(), StringUtils.txtToNum(params[0]))+"");
					}
				}
			}
			return true;
		 }

	    @Override
	    protected void onPostExecute(Boolean result) {
	    	for (Order m : mOrders) {
				m.setChecked(false);
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
			updateTableOrderSummaryLabel();
			((OrderListAdapter)mOrderListView.getAdapter()).notifyDataSetChanged();
	    }
	 }

	 private class UpdateMenuQtyAndPriceTask2 extends AsyncTask<Order, Void, Order> {

		    @Override
		    protected Order doInBackground(Order[] params) {
		    	Order orderResult = params[0];
		        try {
					DbService.setUpdateMenuQtyAndPrice(orderResult.getGuid(), orderResult.getMenuguid(),
							orderResult.getId(), mGuestNum, orderResult.getPrice());
				} catch (TcpException e) {
					e.printStackTrace();
				}
		        return orderResult;
		    }
		}

    /**
     * Runs off the UI thread; a TcpException yields null, and onPostExecute then skips the bill.
     */
    private class GetOrderNeedPayTask extends AsyncTask<String, Void, OrderValue> {

        @Override
        protected OrderValue doInBackground(String... params) {
            //GET NEED PAY
            OrderValue orderValue;
            try {
                orderValue = DbService.getOrderNeedPayInfo(params[0]);
                // Stores the total and rounding just fetched, so the bill that follows uses the
                // same figures.
                DbService.setOrderRound(params[0], orderValue.totalv, orderValue.roundv);
            } catch (TcpException e) {
                return null;
            }
            return orderValue;
        }

        @Override
        protected void onPostExecute(OrderValue result) {
            if (result == null) { //网络错误时没有账单信息
                return;
            }
            Bundle args = new Bundle();
            args.putString("message",
                    getString(R.string.title_sure_to_check_bill, result.totalv));
            doGiveBill();
        }
    }

    private class AddOrderTask extends AsyncTask<String, Void, List<Order>> {

        @Override
        protected List<Order> doInBackground(String... params) {
            List<Order> result;
            try {
                result = OrderDao.addMenux(params[0], params[1], params[2], params[3]);
            } catch (TcpException e) {
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Order> rows) {
            removeFragmentDialog();
            // Null means a TcpException; the dialog is still removed above so it never stays open.
            if (rows == null) {
                return;
            }
            // The first returned row holds the order id, which later additions reuse.
            Order order = rows.get(0);
            currOrderId = order.getId();
            mOrders = rows;
            updateAfterAddOrder();
        }

    }

    //逐个上传临时菜，并通过进度更新已点列表
    private class SendTmpOrderTask extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        @Override
        protected List<Order> doInBackground(final List<Order>... params) {
            List<Order> pOrders = params[0];
            needSendCount=countTmpOrder(pOrders);
            List<Order> okOrders=new ArrayList<>(); //成功发送到服务端的菜

            // Each sent dish adds an equal whole-number share, e.g. 3 dishes give 33% each, so
            // progress runs 33, 66, 99 and stops below 100.
            final int UPLOAD_PROGRESS_PER=(int)(1.0f/needSendCount*100);
            int uplogRowCount=0; //进度
            for (Order order : pOrders) {
                if (order.isNotTmp()) continue;

                final int currMenuBlockIdx = order.getBlockId();

                // The price is sent only for isLb dishes; for the others an empty string is sent.
                String runtimePriceS=order.isLb()?order.getPrice()+"":""; //非时价菜不传

                try {
                    // The first dish creates the order, and its id and guest number are then
                    // reused for every later dish in this loop.
                    if(StringUtils.isEmpty(currOrderId) ) { //本"订单"内第一个菜
                        List<Order> rows = OrderDao.addMenux(tableNo, order.getMenuguid(), currMenuBlockIdx+"", currOrderId,
                                order.getQty(), runtimePriceS, mGuestNum);
                        Order tmpOrder=rows.get(0); //save order ID.
                        currOrderId = tmpOrder.getId();
                        mGuestNum = tmpOrder.getGuestNum();
                        String lastGuid=lookForOrderGuid(rows, order.getMenuguid());
                        order.setGuid(lastGuid);
                        order.setId(currOrderId);
                        order.isTmp=false; //非临时菜。
                        // 已下订单保存到已点列表中,
                        okOrders.add(order);
                    }else {
                        List<Order> rows = OrderDao.addMenux(tableNo, order.getMenuguid(), currMenuBlockIdx+"",
                                currOrderId, order.getQty(), runtimePriceS, mGuestNum);
                        String lastGuid=lookForOrderGuid(rows, order.getMenuguid());
                        if(StringUtils.isEmpty(lastGuid)){
                            Log.e("Station", "find guid err");
                        }
                        order.setGuid(lastGuid);
                        order.setId(currOrderId);
                        order.isTmp=false; //非临时菜。
                        okOrders.add(order);
                    }
                    // 顺便保存本菜的加销信息。
                    if(StringUtils.isNotEmpty(order.getAddSauceEn())){
                        bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), order.getPrice()+"");
                    }
                    //每成功添加一个菜，在这修改进度
                    ProgressValue pv = new ProgressValue(uplogRowCount+=UPLOAD_PROGRESS_PER, getString(R.string.msg_uploading_menu, needSendCount, okOrders.size())+"..."+ DiApplication.prefOrderName(order));
                    //set data for UI goods data refresh
                    pv.data=order;
                    publishProgress(pv);
                } catch (TcpException e) {
                    e.printStackTrace();
                    // The first network failure stops the loop; dishes not yet sent stay
                    // temporary, and only the dishes sent so far are returned.
                    break;
                }
            }
            return okOrders;
        }

        //获取待发送的临时菜数
        private int countTmpOrder(List<Order> pOrders) {
            int i=0;
            for(Order order: pOrders){
                if(order.isTmp)i++;
            }
            return i;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order order=(Order)values[0].data;
            // The progress order goes back into its own slot in mOrders; a position outside the
            // list is ignored.
            if(order.position>=0 && order.position < mOrders.size()) {
                mOrders.set(order.position, order);
            }
            updateProgressDialog(values[0]);
        }

        @Override
        protected void onPostExecute(List<Order> rows) {
            for(Order order: rows){
                if(order.position>=0 && order.position < mOrders.size()) {
                    mOrders.set(order.position, order);
                }
            }
            removeFragmentDialog();
            // A shorter list means the loop stopped early, so the after-send step is skipped.
            if(rows.size()<needSendCount){ //返回行小于需要行时，意味着没有全部保存成功
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure));
                return;
            }

            doAfterSendTmpOrder();
        }
    }

    private class SendDataToNetworkPrinterTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Any exception is reported as false, and onPostExecute does nothing with the
                // result.
                PrinterUtils.sendDataToNetworkPrinter(params[0], params[1], StringUtils.txtToInt(params[2]));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
