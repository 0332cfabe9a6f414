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
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import cn.braretra.client.model.Catx;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Window;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import cn.braretra.util.BuildDate;
import com.symerex.hw.GridViewAdapers;
import android.app.PendingIntent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DbService;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.ToastUtils;
import driver.HsUsbPrintDriver;
import java.util.HashMap;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import cn.braretra.client.service.BasicCallResult;
import android.widget.Gallery;
import cn.braretra.client.model.JumpList;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.UpdateOrder;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import android.widget.Toast;
import cn.braretra.client.model.Table;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;
import cn.braretra.client.model.Location;
import org.litepal.crud.DataSupport;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.model.Printer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.SettingINI;
import com.pax.poslink.poslink.POSLinkCreator;
import android.content.SharedPreferences;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.OrderViewSettingDialogFragment;
import cn.braretra.util.ToastUtil;
import com.pax.poslink.AsyncPosLinkTask;
import cn.braretra.client.fragment.PaybyCashChangInfoDialog;
import android.content.res.Resources;
import java.util.Locale;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import cn.braretra.client.db.HotSauceOpenHelpter;
import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.PayInfo;
import cn.braretra.view.LoadDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.BaseAdapter;
import cn.braretra.client.dao.KvdDao;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.model.Payment;
import cn.braretra.util.SetPrintData;
import java.util.Calendar;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.ImageView;
import java.io.File;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.client.dao.InformationDao;
import android.graphics.Paint;

/**
 * 商品项目面板
 */
public class StationActivity15inch extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {
	private static List<String> list = null;
	/**
	 * Static and shared across instances; it is cleared whenever these tasks finish the activity.
	 */
	public static List<Order> diffDisplayOrders = new ArrayList<Order>();
	/**
     * Static, so it is shared by every instance; it is passed as the second search argument.
     */
	private static String tabControl = "";
	
	public static boolean isEditMenuxNow = false; //Whether started to edit the menu
	/**
     * When true, the card key runs the PosLink task instead of any bill step.
     */
	private boolean isSign = false;
	private volatile String currOrderId = "";// 当前订单id
	private String floorNum;// 当前楼层
	private String tableNo;// 当前桌位
	private String tableStatus; // 当前桌状态
	private FloorTableOpenHelper fTabledb;
	/**
	 * 保存菜单的数据库
	 */
	private DoBusinessOpenHelper bDb;
	private String billId = null;
	private String billtype = null;
	private double billTaxPrice = 0;
	private MenuxCatxOpenHelper mDb; // menu database helper
	private ViewFlipper mCatxFlipper; // page flipper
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
	private boolean mIsTakeaway = false;
	private List<Order> mOrders = new ArrayList<Order>(); // 要发送的菜单列表
	private boolean currTableHasOtherOrderId;


	private Bill mBill = new Bill(); // 账单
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
	// 触摸屏幕时重置
	private int backToTableActivityTime = 0;
	private final Handler backToTableActivityHandler = new Handler(); // 超时后退出到桌台界面

	private boolean mUsbRegistered = false;
	
		private UsbDeviceReceiver mUsbReceiver;
		private View previousSelectedCatx; // 上一次被选中的目录
		private String previousCatxId;

	// 按输入的菜号搜索菜单，唯一结果时直接点选
	private final Runnable searchmenu_runnable = new Runnable() {
		@Override
		public void run() {
			String keyword = menuNumEdit.getText().toString().trim();
			if (keyword.length() >= 1) {
				List<Menux> list = searchMenuxForKeyword(keyword, StationActivity15inch.tabControl);
				updateMenuBox(list);
				if (list.size() == 1) {
					onMenuClick(list.get(0));
				}
			}
		}
	};
	private int mCloseTime = StringUtils.txtToInt(DiSettings.set_pace_time_of_order_action);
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
						StationActivity15inch.super.onBackPressed();
						StationBusiness.backToTableActivityFlag = false;
						backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
					} else {
						mCommandStr = "GOBACK";
						mPayby = "";
						StationActivity15inch.menuNum = "";
						goBack();
						BaseFragmentActivity.billDelivery = new Bill();
						BaseFragmentActivity.onBackAutoState = 1;
					}
				}
				backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
			}
		}
	};
	// Registered on the menu editor fields; the fields are read when the item is saved, so typing
	// itself changes nothing.
	private final TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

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
		setContentView(R.layout.client_station_15inch);

		/**
		 * 初始化DB
		 */
		mDb = new MenuxCatxOpenHelper(getApplicationContext());

		// customer表，集客卡记录
		customerDb = new CustomerOpenHelper(getApplicationContext());
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		fTabledb = new FloorTableOpenHelper(getApplicationContext());
		hDb = new HotSauceOpenHelpter(getApplicationContext());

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
		setTask(); // the card key's PAX task is kept in the screen's data fragment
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
		// onStop unregisters and onResume registers again; the @Subscribe handler receives events
		// while the screen is shown.
		EventBus.getDefault().register(this);
	}

		@Override
		protected void onResume() {
			super.onResume();
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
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
		
		if (model.equalsIgnoreCase("SU MID")||model.equalsIgnoreCase("SU MID")||model.toLowerCase().contains("su mid")) {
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
		List<Order> orders = DiApplication.getOrders(floorNum, tableNo);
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
		// The total is net price plus tax plus delivery fee, rounded as the shop rounds amounts (the
		// total shown and charged): 18.45 + 1.6375 gives 20.10 when amounts round to 5 cents.
		strfee = "" + (totalPrice + billTaxPrice+  StringUtils.txtToNum(strfee));
		totalPriceContainsTax = StringUtils.txtToNum(StringUtils.roundingOff(strfee, DiSettings.AmountRoundType));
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

	





	private LinearLayout menutype_layout;

	private Catx mCurrentCatx; // Current category

	private Spinner mySpinner;

	private float density;

	private List<String> menutypelist = new ArrayList<String>();

	/**
     * The default menu type, used for page queries when no category is selected.
     */
	private String menuxType = "A";

	private void initMenulist() {
		if (menutype_layout != null)
			menutype_layout.removeAllViews();
		List<Catx> list = mDb.findCatxByMenutype("E");
		int pagesize = menutypelist.size();
		final int PadPixelLeft = 1;
		final int PadPixelTop = 1;
		final int PadPixelRight = 1;
		final int PadPixelBottom = 1;
		String btnname = "";
		// Each row is one twelfth of the screen height, e.g. 1200 px gives 100 px.
		int menuType_btn_h = myScreenInfo.pxH / 12;
		LinearLayout buttongroup = new LinearLayout(this);
		buttongroup.setPadding(PadPixelLeft, PadPixelTop, PadPixelRight,
				PadPixelBottom);
		buttongroup.setGravity(android.view.Gravity.CENTER);
		buttongroup.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, menuType_btn_h);
		LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, menuType_btn_h);
		layoutParams.weight = 1;
		int i = 0;
		for (String mType : menutypelist) {
			btnname = mType;
			// start a new row after every three buttons
			if (i % 3 == 0 && i > 1) {
				menutype_layout.addView(buttongroup, outerParams);
				buttongroup = new LinearLayout(this);
				buttongroup.setPadding(PadPixelLeft, PadPixelTop,
						PadPixelRight, PadPixelBottom);
				buttongroup.setGravity(android.view.Gravity.CENTER);
				buttongroup.setOrientation(LinearLayout.HORIZONTAL);
			}
			// The label ends up as the last matching category's title in the chosen language. If
			// no category under type "E" matches, the button keeps the raw type code.
			for (Catx catx : list) {
				if (!catx.isExtendsMenuxType(mType))
					continue;
				if ("1".equals(DiApplication.getPrefMenuLang())) {
					if (catx.prefEn().contains("- ")
							|| catx.prefEn().contains(" -")) {
						// Joins the text on both sides of the first hyphen with no space, so
						// "Noodle - Soup" becomes "NoodleSoup". This rewrites the stored title in
						// place.
						catx.setTitleng(catx.prefEn().split("-", 2)[0].trim()
								+ catx.prefEn().split("-", 2)[1].trim());
					}
					btnname = catx.prefEn();
				}
				else {
					if (catx.prefCh().contains("- ")
							|| catx.prefCh().contains(" -")) {
						catx.setTitlech(catx.prefCh().split("-", 2)[0].trim()
								+ catx.prefCh().split("-", 2)[1].trim());
					}
					btnname = catx.prefCh();
				}
			}
			Button tempbtn = new Button(this);
			// When the A/B option is on, types F and G are hidden while a_b_type_menu is false.
			// While it is true, types A, B and D are hidden.
			if (DiSettings.set_a_b_type_menu) {
				if (!a_b_type_menu) {
					if (mType.equals("F") || mType.equals("G")) {
						tempbtn.setVisibility(View.GONE);
					}
				} else {
					if (mType.equals("A") || mType.equals("B")
							|| mType.equals("D"))
						tempbtn.setVisibility(View.GONE);
					else
						tempbtn.setVisibility(View.VISIBLE);
				}
			}
			tempbtn.setText(btnname);
			tempbtn.setBackgroundResource(R.drawable.button_white_selector);
			// The tag is the button's position in menutypelist. The click handler uses it both as
			// the flipper child index and as the list index, so the flipper pages must follow the
			// same order. Hidden buttons still take up a position.
			tempbtn.setTag(i);
			tempbtn.setTypeface(null, Typeface.BOLD);
			tempbtn.setTextColor(getResources().getColor(R.color.green_blue));
			tempbtn.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			tempbtn.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			tempbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (Integer) view.getTag();
					mCatxFlipper.setDisplayedChild(index);
					menuxType = menutypelist.get(index);
					List<Catx> list = mDb.findCatxByMenutype(menuxType);
					// The flipper page has already changed. Highlighting and menu refresh happen
					// only when the type has at least one category.
					if (!StringUtils.isEmpty(menuxType) && list.size() > 0) {
						Catx catx = list.get(0);
						if (isEditMenuxNow) {
							mySpinner.setSelection(0);
							updateMenuBox(mDb.findByMenutypeGroupxPage3(
									menuxType, catx.getGroupx(), "0"));
						}
						else {
							updateMenubox(menutypelist.get(index),
									catx.getGroupx());
						}
						// hightlight
						updateSelectedCatx2(returnCatxView(catx));
					}
					// Cleared after every type click, even when nothing was highlighted.
					mCurrentCatx = null;
				}
			});
			buttongroup.addView(tempbtn, layoutParams);
			i ++;
		}
		menutype_layout.addView(buttongroup, outerParams);
		// With a single menu type the type bar is hidden.
		if (pagesize == 1)
			menutype_layout.setVisibility(View.GONE);
		else
			menutype_layout.setVisibility(View.VISIBLE);
	}

	private void selectLunch() {
		View mview = mCatxFlipper.getChildAt(0);
		if (mview == null)
			return;
		int[] timeArray = StringUtils.Nows();
		int hour = timeArray[1];
		if (hour >= 16 && hour <= 10)
			return;
		List<Catx> list = mDb.findCatxByMenutype((String) mview.getTag());
		mDb.close();
		int lunchId = 0;
		// The last lunch or small dimsum category wins. Without one, the first category is used.
		for (int i = 0; i < list.size(); i++) {
			Catx c = list.get(i);
			String cx = c.getTitleng().toLowerCase();
			if (cx.contains("lunch") || cx.contains("small dimsum")) {
				lunchId = i;
			}
		}
		Catx catx = list.get(lunchId);
		// The category's list position is used as the view id.
		View preview = mview.findViewById(lunchId);
		previousCatxId = catx.getMenutype() + "#" + catx.getGroupx();
		// the category shown is the current one (menu editing opens on it, and a dish added there joins it)
		mCurrentCatx = catx;
		UpdatePageBar(catx.getMenutype(), catx.getGroupx());
		updateSelectedCatx2(preview);
		updateMenubox(catx.getMenutype(), catx.getGroupx());
		list.clear();
	}

	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}

    private View mTableMainActionBar;

    private View mMenuSearchBox;

    private View mMenuPanelFrame;

    private View mMenuxPanel;

    private AbsListView mMenuBox;

    private GridView mPagesList; // Page number bar

    private ListView mOrderListView;

    private LinearLayout submenuInfoView;

    private EditText editName1; // Menu editor

    private EditText editName2; // Menu editor

    private EditText editBox1; // Menu editor

    private EditText editBox2; // Menu editor

    private EditText editKitchen; // Menu editor

    private EditText editLocation; // Menu editor

    private EditText menuNumEdit;

    private EditText search_et;

    private EditText editSelfcode; // Menu editor

    private EditText editQty; // Menu editor

    private EditText editPrice; // Menu editor

    private LinearLayout ClientStationBottonLayout;

    private RelativeLayout ClientStationMain;

    private LinearLayout mOrderActionPannel;

    private LinearLayout payinfoView;

    private ArrayAdapter<String> adapter;

    private View mOrdersManageBox;

    private View mTablePayinfoBox;

    private View mTablePayinfoSecondaryBox;

    private TextView mLabelGuestNum;

    private TextView mLabelServiceName;

    private GestureDetector mDetector;

    private GestureDetector mMenuboxDetector;

    private GestureDetector mGuestDetector;

    private GestureDetector mPayinfoBoxDetector;

    private Button mGiveBillButton;

    private Button guess_self_help_mode_button; //顾客自助点菜模式

    private static GridViewAdapers hwAdapter;

    private GridView hw_gridview;

    private Button hwDelete;

    private Button hwClose;

    private List<String> listt = new ArrayList<String>();

    /**
     * The zero-based spinner position, sent as the page number in menu queries.
     */
    private int currentPage = 0;

    // A fast, mostly horizontal fling in either direction opens guest self-help
    private class GuestFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Both the speed and the distance limits are multiplied by screen density so they
                // behave the same on any screen. At density 2.0 the fling needs at least 2000 px/s
                // and more than 720 px of travel.
                if (Math.abs(velocityX) < density * 1000.0F) {
                    return false;
                }
                // A drag that moves more vertically than horizontally is rejected, so vertical
                // scrolling never opens self-help.
                if (Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                if (e1.getX() - e2.getX() > density * 360.0F) {
                    openGuestSelgHelp();
                    return true;
                }
                if (e1.getX() - e2.getX() < -(density * 360.0F)) {
                    openGuestSelgHelp();
                    return true;
                }
            }
            return false;
        }
    }

    // A fast leftward fling on the pay info box only plays the click sound
    private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Only the distance here is scaled by density; the speed limit is a flat 1000
                // px/s. Only a right-to-left travel (start X greater than end X) is accepted.
                if (Math.abs(velocityX) < 1000.0F) {
                    return false;
                }
                if (e1.getX() - e2.getX() > density * 360.0F) {
                    DiApplication.getInstance(getApplicationContext()).playClickSound();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Counts down and move events on the category flipper to decide when to flip pages. Actions
     * other than down, up and move fall to the default branch and are consumed without touching
     * the count.
     */
    private class CatxTouchListener implements View.OnTouchListener {
        private int mMoveCount = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A pointer count below 1 means no pointer data, so the event is left unconsumed.
            if (event.getPointerCount() < 1) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mMoveCount = 0;
                    mMoveCount++;
                    return checkComume();
                case MotionEvent.ACTION_UP:
                    return checkComume();
                case MotionEvent.ACTION_MOVE:
                    mMoveCount++;
                    return checkComume();
                default:
                    return true;
            }
        }

        // Flips to the next category page once enough move events have been counted
        private boolean checkComume() {
            if (mMoveCount < 20) {
                mMoveCount = 0;
                return false;
            }
            mCatxFlipper.showNext();
            return true;
        }
    }

    /**
     * Must run after the content view is set, because every view here comes from findViewById.
     * mIsTakeaway and tableNo are read here and must be set first. mDb must be set before the
     * spinner reports a selection.
     */
    public void initViews() {
        mFireOrderButton = (Button) findViewById(R.id.fire_order_button);
        guess_self_help_mode_button = (Button) findViewById(R.id.guess_self_help_mode_button);
        // In takeaway mode both buttons are hidden. Otherwise only the self-help button is hidden
        // and the fire button keeps its layout visibility.
        if (mIsTakeaway) {// 如果是外卖哪 隐藏这两个按钮
            mFireOrderButton.setVisibility(View.GONE);
            guess_self_help_mode_button.setVisibility(View.GONE);
        } else {
            // The self-help button is hidden in both branches. Simple mode at 469 hides it again
            // by id.
            guess_self_help_mode_button.setVisibility(View.GONE);
        }
        mGiveBillButton = (Button) findViewById(R.id.btn_give_bill);
        ClientStationBottonLayout = (LinearLayout) findViewById(R.id.client_station_bottom_layout);
        menutype_layout = (LinearLayout) findViewById(R.id.client_station_menutype_layout);
        ClientStationMain = (RelativeLayout) findViewById(R.id.client_station_main);

        mOrderListView = (ListView) findViewById(R.id.order_list_content_list_view);
        mTableMainActionBar = findViewById(R.id.table_main_action_bar);

        mChooseAllCheckbox = (CheckBox) findViewById(R.id.choose_all_checkbox);
        mTablePayinfoSecondaryBox = findViewById(R.id.table_payinfo_secondary_box_15inch);
        mTablePayinfoBox = findViewById(R.id.table_payinfo_box_15inch);
        mMenuSearchBox = findViewById(R.id.payinfoFlipper2);
        mOrdersManageBox = findViewById(R.id.orders_manage_Flipper);

        mMenuPanelFrame = findViewById(R.id.menu_panel_frame);

        mMenuBox = (AbsListView) findViewById(R.id.menu_box);
        mPagesList = ((GridView) findViewById(R.id.menu_box_listView));

        mMenuboxDetector = new GestureDetector(this, new MenuboxFlingListener());

        mMenuxPanel = findViewById(R.id.menu_panel);
        // The menu panel starts hidden.
        mMenuxPanel.setVisibility(View.GONE);

        mDetector = new GestureDetector(this, new CatxFlingListener());
        mGuestDetector = new GestureDetector(this, new GuestFlingListener());
        mPayinfoBoxDetector = new GestureDetector(this, new PayinfoBoxFlingListener());

        this.mOrderActionPannel = ((LinearLayout) findViewById(R.id.order_action_pannel));
        this.payinfoView = ((LinearLayout) findViewById(R.id.payinfoView));
        // Pay and discount buttons are shown only when DeviceType() returns 15 and
        // show_payment_btn is set. The checks further down (simple mode, show_payment_btn,
        // show_disc_btn) can still hide them, so the last setVisibility call decides.
        if (BuildDate.DeviceType() == 15) {
            if (DiSettings.show_payment_btn) {
                findViewById(R.id.order_action_pay2).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_discount2).setVisibility(View.VISIBLE);
                // Simple mode only recolors the pay button here. The simple-mode block below does
                // not hide it.
                if (DiSettings.set_simple_mode) {
                    ((Button) findViewById(R.id.order_action_pay2)).setTextColor(Color.RED);
                }
            } else {
                findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
                findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
        }

        // list and hwAdapter are static, so every call to initViews replaces them for all
        // instances of this activity.
        list = new ArrayList<String>();
        hwAdapter = new GridViewAdapers(getApplicationContext());
        hw_gridview = (GridView) this.findViewById(R.id.handwrite_gridview);
        hw_gridview.setAdapter(this.hwAdapter);        // 设置适配器
        hw_gridview.setOnItemClickListener(this);    // 设置添加项点击监听器

        hwDelete = (Button) this.findViewById(R.id.hw_delete);
        hwClose = (Button) this.findViewById(R.id.close_hw);
        hwDelete.setOnClickListener(this);
        hwClose.setOnClickListener(this);

        search_et = (EditText) this.findViewById(R.id.input_search_keyword);
        // TYPE_NULL keeps the system soft keyboard from opening for the search field.
        search_et.setInputType(InputType.TYPE_NULL);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = search_et.getText().toString().trim();
                // The keyword is trimmed, so whitespace-only input never searches. An empty result
                // leaves the menu box showing what it had.
                if (keyword.length() >= 1) {
                    List menuxList = searchMenuxForKeyword(keyword, tabControl);
                    if (menuxList.size() > 0) {
                        // previousSelectedCatx is dereferenced here, so a category view must have
                        // been selected before any search returns results. Its highlight is reset
                        // because the box now shows search results rather than that category.
                        previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
                        updateMenuBox(menuxList);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.mCatxFlipper = ((ViewFlipper) findViewById(R.id.submenuFlipper));
        this.submenuInfoView = ((LinearLayout) findViewById(R.id.submenuinfoView));
        this.mCatxFlipper.setOnTouchListener(new CatxTouchListener());
        this.mLabelGuestNum = ((TextView) findViewById(R.id.label_people_number));
        this.mLabelServiceName = ((TextView) findViewById(R.id.label_service_name));
        this.mLabelPayTTL = ((TextView) findViewById(R.id.label_pay_TTL));
        this.mLabelPayCASH = ((TextView) findViewById(R.id.label_pay_CASH));
        this.mLabel_tel = ((TextView) findViewById(R.id.label_tel));
        this.mLabel_name = ((TextView) findViewById(R.id.label_name));
        this.mLabel_address = ((TextView) findViewById(R.id.label_address));
        updateGuestNumLabel();
        // With set_notshow_table on, the label keeps its layout text. Otherwise tableNo is
        // concatenated in, so it must already be assigned.
        if (!DiSettings.set_notshow_table) {
            ((TextView) findViewById(R.id.label_table_id)).setText(getString(R.string.label_table_id2) + "  " + tableNo);
        }

        tableNo.indexOf("X");
        this.label_OrdId = ((TextView) findViewById(R.id.label_ordId_id));
        label_OrdId.setText("");
        // The tax toggle gets text and a listener only when show_nontax_btn is on and the tax rate
        // is not exactly the string "0". A rate such as "0.0" still counts as taxed. In the other
        // branches the text is cleared and no listener is attached here.
        if (DiSettings.show_nontax_btn) {
            if (!"0".equals(Information.getInstance().getTaxrate())) {
                btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
                btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
                findViewById(R.id.btn_payinfo_1_2).setOnClickListener(this);
            } else {
                btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
                btn_setNonOrAddTax.setText("");
            }
        } else {
            btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
            btn_setNonOrAddTax.setText("");
        }
        findViewById(R.id.btn_goback).setOnClickListener(this);
        findViewById(R.id.btn_advanced).setOnClickListener(this);
        // Returning true consumes the long press, so the normal onClick for btn_advanced does not
        // also fire for the same press. The dialog is opened with an empty bundle.
        findViewById(R.id.btn_advanced).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bundle args = new Bundle();
                showFragmentDialog(DialogUtil.DIALOG_A_B_TYPE_MENU, args);
                return true;
            }
        });

        // The language button gets text and a listener only when show_language_btn is set.
        // Otherwise its text is cleared and no listener is attached here.
        if (DiSettings.show_language_btn) {
            ((Button) findViewById(R.id.btn_payinfo_1_1)).setText(getString(R.string.set_lang));
            findViewById(R.id.btn_payinfo_1_1).setOnClickListener(this);
        } else {
            ((Button) findViewById(R.id.btn_payinfo_1_1)).setText("");
        }
        findViewById(R.id.btn_payinfo_3_1).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_2_1).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_1)).setText(StringUtils.DefaultCurrencyUnit() + "5");
        findViewById(R.id.btn_payinfo_2_2).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_2)).setText(StringUtils.DefaultCurrencyUnit() + "10");
        findViewById(R.id.btn_payinfo_2_3).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_3)).setText(StringUtils.DefaultCurrencyUnit() + "20");
        findViewById(R.id.btn_payinfo_2_4).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_4)).setText(StringUtils.DefaultCurrencyUnit() + "100");
        findViewById(R.id.btn_payinfo_1_3).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_1_4).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_1_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_2_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_3_5).setOnClickListener(this);
        // hide_extnl only controls visibility; the click listener below is attached either way.
        if (DiSettings.hide_extnl) {
            findViewById(R.id.btn_payinfo_1116).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_payinfo_1116).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_payinfo_1116).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_coupon).setOnClickListener(this);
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

        this.editName1 = ((EditText) findViewById(R.id.edit_menux_name1));
        this.editName2 = ((EditText) findViewById(R.id.edit_menux_name2));
        this.editBox1 = ((EditText) findViewById(R.id.edit_menux_box1));
        this.editBox2 = ((EditText) findViewById(R.id.edit_menux_box2));
        this.editKitchen = ((EditText) findViewById(R.id.edit_menux_kitchens));
        this.editLocation = ((EditText) findViewById(R.id.edit_menux_location));
        this.editSelfcode = ((EditText) findViewById(R.id.edit_menux_selfcode));
        this.editQty = ((EditText) findViewById(R.id.edit_menux_qty));
        this.editPrice = ((EditText) findViewById(R.id.edit_menux_price));
        this.editName1.addTextChangedListener(this.watcher);
        this.editName2.addTextChangedListener(this.watcher);
        this.editBox1.addTextChangedListener(this.watcher);
        this.editBox2.addTextChangedListener(this.watcher);
        this.editKitchen.addTextChangedListener(this.watcher);
        this.editLocation.addTextChangedListener(this.watcher);
        this.editSelfcode.addTextChangedListener(this.watcher);
        this.editQty.addTextChangedListener(this.watcher);
        this.editPrice.addTextChangedListener(this.watcher);
        this.menuNumEdit = ((EditText) findViewById(R.id.table_search_menu_edit));
        this.menuNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.table_orders_manage_delete).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_cui).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_sauce).setOnClickListener(this);
        findViewById(R.id.order_action_askserver2).setOnClickListener(this);
        findViewById(R.id.order_action_guest_self_help).setOnClickListener(this);
        findViewById(R.id.order_action_sauce2).setOnClickListener(this);
        findViewById(R.id.order_action_togo).setOnClickListener(this);
        findViewById(R.id.order_action_type2).setOnClickListener(this);
        findViewById(R.id.order_action_delete2).setOnClickListener(this);
        findViewById(R.id.open_delivery_button).setOnClickListener(this);//外卖
        findViewById(R.id.open_list_button).setOnClickListener(this);
        findViewById(R.id.action_open_item2).setOnClickListener(this);
        findViewById(R.id.order_action_edit2).setOnClickListener(this);
        findViewById(R.id.order_action_notice2).setOnClickListener(this);
        findViewById(R.id.order_action_discount2).setOnClickListener(this);
        findViewById(R.id.order_action_huacai2).setOnClickListener(this);
        findViewById(R.id.order_action_cui2).setOnClickListener(this);
        findViewById(R.id.order_action_back2).setOnClickListener(this);
        findViewById(R.id.order_action_pay2).setOnClickListener(this);
        findViewById(R.id.popwindow_more_action_chane_language1).setOnClickListener(this);

        // Auto_Connect_Server only hides the list button here. Simple mode at 472 can hide it too.
        if (DiSettings.Auto_Connect_Server) {
            findViewById(R.id.open_list_button).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_client_menutype).setOnClickListener(this);
        findViewById(R.id.btn_client_menutype_next).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_add).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_reduce).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_little).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_no_need).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_turn_to).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_clear).setOnClickListener(this);
        Button btn_order_menu_disc = (Button) findViewById(R.id.table_orders_manage_discall);
        Button btn_pay_menu_disc = (Button) findViewById(R.id.btn_payinfo_3_3);
        // WaitabUseDiscFunc has four outcomes. If it is missing (null), both discount buttons keep
        // their layout text and get listeners. If it is "" or "1", they get the discount text and
        // listeners. If it is "0", their text is cleared and no listener is attached. Any other
        // value leaves both text and listeners untouched.
        if (DiSettings.getInfo("WaitabUseDiscFunc") != null) {
            String WaitabUseDiscFunc = DiSettings.getInfo("WaitabUseDiscFunc");
            if ("".equals(WaitabUseDiscFunc) || WaitabUseDiscFunc.equals("1")) {
                btn_order_menu_disc.setText(getString(R.string.edit_disc_num2));
                btn_pay_menu_disc.setText(getString(R.string.edit_disc_num2));
                findViewById(R.id.table_orders_manage_discall).setOnClickListener(this);
                findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this);
            } else if (WaitabUseDiscFunc.equals("0")) {
                btn_order_menu_disc.setText("");
                btn_pay_menu_disc.setText("");
            }
        } else {
            findViewById(R.id.table_orders_manage_discall).setOnClickListener(this);
            findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this);
        }

        findViewById(R.id.table_orders_manage_huacai).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_back).setOnClickListener(this);
        // This only ever makes the button visible. Without Auto_Connect_Server it keeps its layout
        // visibility.
        if (DiSettings.Auto_Connect_Server) {
            findViewById(R.id.table_orders_manage_huacai).setVisibility(View.VISIBLE);
        }
        // Order matters here: the block at 490 runs after this one, so with show_language_btn on,
        // the language button is made visible again even in simple mode. The other buttons hidden
        // here stay hidden, because later blocks only ever hide them.
        if (DiSettings.set_simple_mode) {

            findViewById(R.id.open_delivery_button).setVisibility(View.GONE);//外卖
            findViewById(R.id.open_list_button).setVisibility(View.GONE);
            findViewById(R.id.guess_self_help_mode_button).setVisibility(View.GONE);
            findViewById(R.id.order_action_notice2).setVisibility(View.GONE);//起菜按钮
            findViewById(R.id.order_action_askserver2).setVisibility(View.GONE);//呼叫按钮
            findViewById(R.id.order_action_cui2).setVisibility(View.GONE);//催菜按钮
            findViewById(R.id.order_action_edit2).setVisibility(View.GONE);//改单按钮
            findViewById(R.id.fire_order_button).setVisibility(View.GONE);
            findViewById(R.id.btn_give_bill).setVisibility(View.GONE);
            findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.GONE);
        }
        if (!DiSettings.show_ask_btn) {
            findViewById(R.id.order_action_askserver2).setVisibility(View.GONE);//呼叫按钮
        }
        if (!DiSettings.show_payment_btn) {// 结帐按钮
            findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
        }
        if (!DiSettings.show_language_btn) {//切换语言按钮
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.GONE);
        } else {
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.VISIBLE);
        }
        if (!DiSettings.show_pic_btn) {
            findViewById(R.id.order_action_guest_self_help).setVisibility(View.GONE);//图片查看按钮
        }
        if (!DiSettings.show_disc_btn) {//折扣按钮
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
        }
        // Outside takeaway mode the delivery button is always hidden. In takeaway mode simple mode
        // can still hide it at 471.
        if (!mIsTakeaway) {
            findViewById(R.id.open_delivery_button).setVisibility(View.GONE);//外卖
        }
        mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(), this.mOrders));

        findViewById(R.id.edit_menux_btn_add).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_edit).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_delete).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_clean).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_close).setOnClickListener(this);

        // 创建一个数组适配器
        mySpinner = (Spinner) findViewById(R.id.select_page_spinner);
        // The spinner shows "P 1" to "P 15", 15 entries. currentPage is the zero-based position,
        // so picking "P 1" queries page "0" and picking "P 15" queries page "14".
        for (int i = 1; i < 16; i++) {
            listt.add("P " + i);
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listt);
        // 设置下拉列表风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner绑定数组适配器
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //position表示当前选中的下拉项的索引值
                currentPage = position;
                if (mCurrentCatx != null) {
                    // A selected category supplies its own menutype and group. Without one, the
                    // query falls back to menuxType and group "0". The page number is passed as a
                    // string.
                    updateMenuBox(mDb.findByMenutypeGroupxPage3(mCurrentCatx.getMenutype(), mCurrentCatx.getGroupx(), "" + currentPage));
                } else {
                    updateMenuBox(mDb.findByMenutypeGroupxPage3(menuxType, "0", "" + currentPage));
                }
                // The spinner is set visible again after every selection, including when nothing
                // is selected.
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setVisibility(View.VISIBLE);
            }
        });

    }

    private boolean MenuxK = true;

    private Menux mMenuxToModify; // Menu item being edited

    private MenuxAdapter mMenuxAdapter;

    /** order to be modified */
    private Order mOrderToModify;

    private List<Order> mPartFireOrders;

    private boolean mIsGoBack;

    private boolean mIsNeedFire;

    private boolean mIsFirePart; //发菜标志

    private boolean mIsGiveBill; //打印账单

    private boolean mIsChangeTable;

    private boolean mIsGiveBill2;

    private boolean mIsWaitingSend = false;

    private boolean servicefee = false;

    private boolean servicefee2 =false;

    private int mNeedFiredCount = 0;

    private int mSelectedFireCount = 0;

    private CustomerOpenHelper customerDb;

    private String mCommandStr = ""; //服务端指令：PAY、FIRE、GETCHECK、GOBACK

    private int currentEditDishPosition = -1;

    private boolean saveOruodate = false;

    // usb
    private UsbManager mUsbManager;

    private UsbDevice mUsbDevice;

    private IntentFilter usbIntentFilter;

   /**
     * Fires the whole check. The result is not acted on, so updateAfterFireAll runs on success and
     * failure alike.
     */
   private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The screen is refreshed the same way whether or not the server call succeeded; a
            // TcpException is only printed.
            if (success) {
                updateAfterFireAll();
            } else {
                updateAfterFireAll();
            }
        }
    }

    /**
     * A snapshot of order data handed to the kitchen print thread.
     */
    class KitchenObj {

        String currOrderId;
        String tableNo;
        boolean mIsTakeaway;
        List<Order> orders;
        String guestnum;
    }

    /**
     * 判断是否已经勾选了菜品，未勾选时隐藏订单管理栏。
     *
     * @return 0 未勾选，1 勾选的均未下单，2 勾选中含已下单或已结账的菜品
     */
    private int checkOrdersBox() {
        int ordersNeedFired = 0;
        int ordersFired = 0;
        if (mOrders.size() > 0) {
            // 检查点菜单中的菜品
            for (Order order : mOrders) {
                if (order.isChecked()) {
                    ordersNeedFired += 1;
                    // ordersFired counts checked orders that are fired or already in checkout.
                    if (order.isFired() || order.isGetChecked()) {
                        ordersFired += 1;
                    }
                }
            }
        }
        // 检查是否已勾选订单
        int res = 0;
        if (ordersNeedFired >= 1) {
            res = 1;
            if (ordersFired > 0) {
                res = 2;
            }
        } else {
            // With nothing checked, the manage bar is hidden and the order list stretched to fill
            // its space.
            mOrdersManageBox.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mOrderListView.setLayoutParams(layoutParams);
            mOrderListView.invalidate();
        }
        return res;
    }

    /**
     * 清除所有勾选项目，并取消全选的勾选
     */
    private void affterOrdersManageBox() {
        // Both branches clear every order; only the select-all box state differs.
        if (mChooseAllCheckbox.isChecked()) {
            for (Order order : mOrders) {
                order.setChecked(false);
            }
            mChooseAllCheckbox.setChecked(false);
            checkOrdersBox();
        } else {
            for (Order order : mOrders) {
                order.setChecked(false);
            }
            checkOrdersBox();
        }
    }

    private void updateGuestNumLabel() {
        // 如果是外卖则不显示人数
        if (!mIsTakeaway) {
            // For takeaway the label is left unchanged.
            mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
        }
    }

    public void initEventListener() {
        mMenuBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeHandWrite();
                // Tapping a dish on a RESERVATION table with auto-connect opens the pre-order info dialog instead
                // of adding the dish. tableStatus must not be null here.
                if (tableStatus.equals("RESERVATION") && DiSettings.Auto_Connect_Server) {
                    Menux selectedMenuToAppend = (Menux) parent.getAdapter().getItem(position);
                    Bundle data = new Bundle();
                    data.putString("floorid", floorNum);
                    data.putString("tableid", tableNo);
                    data.putParcelable("menux", selectedMenuToAppend);
                    showFragmentDialog(DialogUtil.DIALOG_PREORDER_INFO_SHOW, data);
                } else {
                    mMenuxToModify = (Menux) parent.getAdapter().getItem(position);
                    mMenuxAdapter = (MenuxAdapter) parent.getAdapter();
                    if (mMenuxToModify != null) {
                        mMenuxToModify.getOptn();
                    }
                    // Outside edit mode a tap adds the dish; in edit mode it selects the dish for
                    // editing.
                    if (!isEditMenuxNow) {
                        onMenuClick(parent.getAdapter().getItem(position));
                    } else {
                        // Without a menuguid only the add button is shown; with one, edit, delete
                        // and clean are shown instead.
                        if (mMenuxToModify.getMenuguid() != null) {
                            findViewById(R.id.edit_menux_btn_add).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_edit).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_delete).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_clean).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.edit_menux_btn_add).setVisibility(View.VISIBLE);
                            findViewById(R.id.edit_menux_btn_edit).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_delete).setVisibility(View.INVISIBLE);
                            findViewById(R.id.edit_menux_btn_clean).setVisibility(View.INVISIBLE);
                        }

                        ((MenuxAdapter) parent.getAdapter()).notifyDataSetChanged(position);

                        // A quantity of zero or less switches the clean button to its undo label.
                        if (mMenuxToModify.getQty() <= 0) {
                            ((TextView) findViewById(R.id.edit_menux_btn_clean)).setText(R.string.unclean_menux);
                        } else {
                            ((TextView) findViewById(R.id.edit_menux_btn_clean)).setText(R.string.clean_menux);
                        }
                        showEditMenuxInfo(mMenuxToModify);
                        currentEditDishPosition = position;
                        mMenuxAdapter.notifyDataSetChanged(-1, "");
                        // saveOruodate is true only when desen is exactly "XNEXTX"; getDesen must
                        // not return null.
                        if (mMenuxToModify.getDesen().equals("XNEXTX")) {
                            saveOruodate = true;
                        } else {
                            saveOruodate = false;
                        }
                    }
                }
            } // end of onItemClick
        });
        mMenuBox.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // 暂不处理
            }

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }
        });

        mFireOrderButton.setOnClickListener(this);
        guess_self_help_mode_button.setOnClickListener(this);
        mChooseAllCheckbox.setOnClickListener(this);
        mGiveBillButton.setOnClickListener(this);
        mGiveBillButton.setEnabled(true);
        mPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickPageList(position);
            }
        });

        TextView table = (TextView) findViewById(R.id.label_table_id);
        table.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The table label responds only when set_notshow_table is on.
                if (DiSettings.set_notshow_table) {
                    StationActivity15inch.this.showFastDialog();
                }
            }
        });
    }

    // 勾选菜品
    void changeCheckedOrderItemAt(int position) {
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        List<CheckBox> checkBoxes = adapter.mCheckBoxList;
        // Positions past the checkbox list are ignored rather than throwing.
        if (position < checkBoxes.size()) {
            checkBoxes.get(position).setChecked(!checkBoxes.get(position).isChecked());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the idle counter before the event is dispatched.
        backToTableActivityTime = 0;// 碰触到屏幕后重置
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 全选或取消全选
    public void chooseAll(View view) {
        mSelectedFireCount = 0;
        CheckBox chk = (CheckBox) view;
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        if (adapter != null && adapter.mCheckBoxList != null) {
            List<CheckBox> checkBoxes = adapter.mCheckBoxList;
            int n = mOrders.size();
            int m = checkBoxes.size();
            // A size mismatch is only logged; orders are still updated from mOrders.
            if (n != m) {
                Log.w("Station", " orders size:" + n + " not equals to  checkboxs size:" + m);
            }
            int count = 0;
            for (int i = 0; i < n; i++) {
                // Unfired orders are counted whether the box is being checked or unchecked.
                if (!mOrders.get(i).isFired()) {
                    count++;
                }
                mOrders.get(i).setChecked(chk.isChecked());
            }
            adapter.notifyDataSetChanged();
            mNeedFiredCount = count;

            if (mOrders.size() > 0) {
                // After select-all, the first order becomes the one to modify.
                mOrderToModify = mOrders.get(0);
            }
        }
    }

    private void fireOrder() {
        if (mOrders.size() < 1) {
            ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
            return;
        }
        int orderNeedFired = 0;
        int orderFired = 0;
        for (Order order : mOrders) {
            if (order.isFired()) {
                orderFired += 1;
            } else {
                orderNeedFired += 1;
            }
        }
        if (orderNeedFired < 1) {
            ToastUtils.showLong(this, getString(R.string.msg_no_menu_need_fire, orderFired));
            return;
        }
        OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
        List<CheckBox> checkBoxes = adapter.mCheckBoxList;
        int checkCount = 0;
        mPartFireOrders = new ArrayList<Order>();
        for (Order order : mOrders) {
            // A null location becomes "" so the contains("8") test below cannot throw.
            if (order.getLocation() == null) {
                order.setLocation("");
            }
            // && binds tighter than ||, so an order goes in when it is checked, or when its
            // location contains "8" and it is unfired, even if unchecked. The inner test then
            // drops checked orders that were already fired.
            if (order.isChecked() || order.getLocation().contains("8") && !order.isFired()) {
                // 去除已下单菜品
                if (!order.isFired()) {
                    mPartFireOrders.add(order);
                }

            }
            if (order.isChecked()) {
                checkCount += 1;
            }
        }

        int count = mPartFireOrders.size();
        // Any of these means a full fire: nothing selected, the selection covers every unfired
        // order, or no box is ticked at all. For example, 5 unfired with 2 checked is a partial
        // fire; 5 unfired with all 5 selected is a full fire.
        if (count == 0 || count == orderNeedFired || checkCount == 0) {
            mIsFirePart = false;
            if (isOfflineMode()) {
                updateAfterFireAll();
                return;
            }
            // Every unfired order is marked checked so it counts as selected when the temporary
            // order is uploaded and later filtered.
            if (mIsSupportOffline) {
                for (int k = 0; k < mOrders.size(); k++) {
                    if (!mOrders.get(k).isFired()) {
                        mOrders.get(k).setChecked(true);
                    }
                }
                doFireAllOrder_v2();
            } else {
                doFireAllOrder();
            }
            // 如果是外卖模块不需要切换状态
            if (!mIsTakeaway) {
                updateTablesStatus_fireall(tableNo, getApplicationContext());
            }
        } else {
            mIsFirePart = true;
            count = mPartFireOrders.size();
            if (count < 1) {
                return;
            }
            if (isOfflineMode()) {
                updateAfterFirePart();
                return;
            }
            if (mIsSupportOffline) {
                doFirePartOrder_v2();
            } else {
                doFirePartOrder();
            }
            // 如果是外卖模块不需要切换状态
            if (!mIsTakeaway) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
            }
        }
    }

    /**
     * Partial and full fire share one upload path; which orders go depends on their checked flags.
     */
    private void doFirePartOrder_v2() {
        doFireOrder_v2();
    }

    private void doFireAllOrder_v2() {
        doFireOrder_v2();
    }

    /**
     * 标记需要下单，并上传临时点菜单
     */
    private void doFireOrder_v2() {
        DiApplication.isWifiEnable();
        mIsNeedFire = true;
        doSendTmpOrder();

    }

    private void doSendTmpOrder() {
        showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
        new SendTmpOrderTask2().execute(mOrders);
    }

    private void doSendTmpOrder828() {
        showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
        new SendTmpOrderTask828().execute(mOrders);
    }

    private void doFireAllOrder() {
        DiApplication.isWifiEnable();
        new FireAllOrderTask().execute();
    }

    private void updateLocalCustomerInfo(Customer customer) {

        Customer queryCustomer = customerDb.QueryCustomerById("driver1", customer.getDriver1());
        // A missing match or an empty driver1 inserts a new row; otherwise the existing row is
        // updated.
        if (queryCustomer == null || StringUtils.isEmpty(queryCustomer.getDriver1())) {
            customerDb.addCustomer(customer);
        } else {
            customerDb.UpdateCustomer(customer);
        }
        // The helper is closed after every call.
        customerDb.close();
    }

    public void usbPrintInit() {
        // When SNBC USB printing is on, this method always returns here, so only guest_usb_print
        // and use_star_usb_print decide the check below.
        if (DiSettings.guest_snbc_usb_print) {
            return;
        }

        if (!DiSettings.guest_usb_print && !DiSettings.guest_snbc_usb_print
                && !DiSettings.use_star_usb_print) {
            return;
        }

        UsbManager usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
        // The driver is stopped before the device search, so a new connection always starts from a
        // stopped driver.
        HsUsbPrintDriver.getInstance().stop();
        // The receiver is registered at most once per activity while mUsbRegistered stays true.
        if (!mUsbRegistered) {
            registerUsbReceiver();
            mUsbRegistered = true;
        }
        mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceMap.values().iterator();
        UsbDevice printerDevice = null;
        while (deviceIterator.hasNext()) {
            printerDevice = deviceIterator.next();

            // A device whose name contains "001" is preferred. If none matches, the last device
            // iterated is used, or null when no device is attached.
            if (printerDevice.getDeviceName().contains("001")) {
                break;
            }
        }
        mUsbDevice = printerDevice;
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
        }
        if (mUsbManager != null && mUsbDevice != null) {
            if (mUsbManager.hasPermission(mUsbDevice)) {
                connectUsb(mUsbDevice);
            } else {
                // The action string must match the one added to usbIntentFilter, or the permission
                // result never reaches the receiver.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                        new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
                mUsbManager.requestPermission(mUsbDevice, permissionIntent);
            }
        }
    }

    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {

                @Override
                public void onPermissionGranted(UsbDevice usbDevice) {
                    connectUsb(usbDevice);
                }

                @Override
                public void onDeviceDetached(UsbDevice usbDevice) {
                    // On detach the driver is stopped and the device is cleared, so usbPrintInit
                    // must run again to reconnect.
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }

                @Override
                public void onDeviceAttached(UsbDevice usbDevice) {
                }
            });
        }
        if (usbIntentFilter == null) {
            usbIntentFilter = new IntentFilter();
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Only detach and permission broadcasts are registered, so onDeviceAttached is never
            // reached through this filter.
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    private void connectUsb(UsbDevice usbDevice) {
        HsUsbPrintDriver.getInstance().connect(usbDevice);
    }

    public void goGuest_self_help_model() {

        if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
            Intent intent = new Intent(this, GuestSelfHelpChangeActivity.class);

            if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                intent.putExtra("tableNo", DiSettings.set_guest_tabno + "");
                intent.putExtra("b", "true");
            }

            startActivity(intent);
        }
    }

    private void doAfterSendTmpOrder() {
        // A pending table change takes precedence over every other flag and ends the method.
        if (mIsChangeTable) {

            mIsChangeTable = false;
            doChangeTable();

            return;
        }
        mIsWaitingSend = false;
        if (mIsGiveBill) {

            mIsGiveBill = false;
            mIsGiveBill2 = true;
            // 0 sums only orders whose code is non-empty and not "discount". 1 sums every order.
            // Any other value applies no automatic service fee.
            int serviceFeeIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
            double m = 0;
            if (serviceFeeIncludeDiscount == 0) {
                for (Order order : mOrders) {
                    if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                        // The base is price plus tax per order. For example, 10.00 + 0.80 and 5.00
                        // + 0.40 give 16.20.
                        m = NubmerUtils.add(order.getAllprice(), m);
                        m = NubmerUtils.add(order.getTaxmv(), m);
                    }
                }
                // The automatic service fee is added only while servicefee2 is false.
                if (!servicefee2) {
                    autoServiceFee(m);
                }
            } else if (serviceFeeIncludeDiscount == 1) {
                for (Order order : mOrders) {
                    m = NubmerUtils.add(order.getAllprice(), m);
                    m = NubmerUtils.add(order.getTaxmv(), m);
                }
                if (!servicefee2) {
                    autoServiceFee(m);
                }
            }

            servicefee = false;
            // With auto-fire on, a dine-in bill fires the orders first; takeaway always goes
            // straight to the bill.
            if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
                new FireOrderTask_v3().execute(mOrders);
            } else {
                giveBillAfterSendTmpOrder();
            }
        }
        if (mIsWaitingSend) {
            return;
        }
        // Going back is checked before firing, so a pending back navigation skips the fire.
        if (mIsGoBack) {
            mIsGoBack = false;
            goBackPreviousActivity();
            return;
        }
        // Firing runs only when doFireOrder_v2 set mIsNeedFire before the upload.
        if (!mIsNeedFire) {
            return;
        }

        // 从点菜单中筛选出已勾选且未下单的菜品
        List<Order> orders = lookForPartFireOrders();
        showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
        new FireOrderTask_v2().execute(orders);

    }

    private void giveBillAfterSendTmpOrder() {
        if (mIsTakeaway) {
            // Giving a takeaway bill clears MenuxK.
            MenuxK = false;
        }
        int nonFiredCount = 0;
        for (Order order : mOrders) {
            if (order.isNotFired()) {
                nonFiredCount += 1;
            }
        }
        // The non-fired confirmation dialog appears only for a dine-in table with unfired items, when the
        // command is not PAY and the table is not already GETCHECK. Otherwise the temporary order
        // becomes a real order directly.
        if (nonFiredCount > 0 && !mIsTakeaway && !mCommandStr.equalsIgnoreCase("PAY")
                && !tableStatus.equalsIgnoreCase("GETCHECK")) {
            Bundle data = new Bundle();
            data.putString("message", getString(R.string.msg_sure_check_some_order_non_fired, nonFiredCount));
            showFragmentDialog(DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED, data);
        } else {
            doTmpToRealOrder();
        }
    }

    /**
     * 给外卖客单
     */
    private void giveBillForTakeaway() {
        DiApplication.isWifiEnable();

        showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
        String printer = DiSettings.getString("printer_list");

        // Printer selection runs only when select_printer is on and the list is non-empty;
        // otherwise the bill is sent at once.
        if (DiSettings.getBoolean("select_printer") && !StringUtils.isEmpty(printer)) {
            selectPrinter();
        } else {
            // A printer list of exactly one character is taken as the printer id.
            if (printer.length() == 1) {
                DiSettings.PrinterID = ("" + printer.charAt(0)).trim();
            }
            new GiveBillForTakeawayTask().execute();
        }
    }

    /**
     * 部分下单.仅下给未下单且有勾选的菜品
     */
    private List<Order> lookForPartFireOrders() {
        List<Order> orders = new ArrayList<Order>();
        if (mPartFireOrders != null && mPartFireOrders.size() >= 1) {
            for (int i = 0; i < mOrders.size(); i++) {
                // This re-reads mOrders by checked flag rather than returning mPartFireOrders. An
                // unchecked order picked up only by its "8" location is therefore not included. If
                // mPartFireOrders is empty, the result is always empty.
                if (mOrders.get(i).isChecked() && !mOrders.get(i).isFired()) {
                    orders.add(mOrders.get(i));
                }
            }
        }
        return orders;
    }

    // 打印厨房单（全单）
    public void kitchenPrintTask(KitchenObj kitchenObj) {
        // Kitchen printing runs off the UI thread with the application context.
        new Thread() {
            @Override
            public void run() {
                new SetPrintDataUtils(StationActivity15inch.this.getApplicationContext()).sendPrintKitchenData(kitchenObj.currOrderId
                        , kitchenObj.tableNo, kitchenObj.orders, kitchenObj.mIsTakeaway, true,
                        kitchenObj.guestnum);

            }
        }.start();
    }

    /**
     * 默认开放的 菜单分类类型
     */
    public String[] MENU_TYPES = { "A", "B", "D", "F", "G", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R" };

    private final static int[] CATX_BTN_BGS = {
            R.drawable.catx_btn_0_selector, R.drawable.catx_btn_1_selector,
            R.drawable.catx_btn_2_selector, R.drawable.catx_btn_3_selector,
            R.drawable.catx_btn_4_selector, R.drawable.catx_btn_6_selector,
            R.drawable.catx_btn_5_selector, };

    private boolean mNeedHighlight;

    /**
     * When true, a re-tap on the selected category shows or hides the menu panel instead of
     * paging.
     */
    private boolean mIsGuessSelfhelpMode = false;

    private int mNeedGiveBillCount = 0;

    public int mLastEditOrderPosition = -1; // position of the order being edited

    private boolean openList = false; // 结帐回到桌子列表

    /**
     * Set-dinner state: -1 idle, 12 accepts any number of child dishes, 2 accepts while Only is
     * above 0, 0 ends the set with a toast on the next child tap.
     */
    private int SetDin =-1;

    /**
     * Remaining child picks while SetDin is 2.
     */
    private int Only;

    private int sortid=0;

    public String LastselfCode="";

    private String lastfatherguid="";

    /** free the table */
    private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {
        /**
         * Expects exactly two arguments, floor number then table number; onBackPrevious passes
         * them in that order.
         */
        protected BasicCallResult doInBackground(String... tableNoes) {
            try {
                TableDao.delTableBeginStatus(tableNoes[0], tableNoes[1]);
            } catch (TcpException e) {
                return new BasicCallResult(e.getLocalizedMessage(),false);
            }
            return new BasicCallResult("ok",true);
        }

        protected void onPostExecute(BasicCallResult result) {

        }
    }

    private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... orderGuids) {
            try {
                DbService.firePartOrderData(tableNo, currOrderId, orderGuids);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onPostExecute(Boolean result) {
            // The list is refreshed whether or not the send succeeded.
            updateAfterFirePart();
        }
    }

    private void doFirePartOrder(){  //部分点菜并转单

        DiApplication.isWifiEnable();

        String[] orderGuids = new String[mPartFireOrders.size()];
        for(int i=0; i<orderGuids.length; i++){
            orderGuids[i] = mPartFireOrders.get(i).getGuid();
        }

        new FirePartOrderTask().execute(orderGuids);

    }

    /** finds the guid of an order that is not in the current list and has the given menu guid
     * @param orders   List<Order>
     * @param newOrder  menu guid to match
     * @return guid, or null if none matches
     */
public String lookForOrderGuid(List<Order> orders,String newOrder){
    String ret = null;
    // Returns the first order whose guid is absent from mOrders and whose menu guid equals
    // newOrder. Orders already shown are skipped, so a duplicate menu item resolves to the newly
    // added row.
    for(Order newOrder_new : orders){

        ret = newOrder_new.getGuid();//获取order中guid值
        boolean flag = true;
        for(Order order : mOrders){
            if(ret.equals(order.getGuid())){
                flag = false;
            }
        }

        if(flag && newOrder_new.getMenuguid().equals(newOrder)){
            return ret;
        }
    }

    return null;
}

    /** 刷新订单的单一接口
     * @param order
     */
    private void updateOrderList(Order order){

        if(order.getQty() > 0){//当订单的数量大于0时取订单当前所在列表中的position进行刷新

            // The range check keeps a stale position from throwing; the quantity still replaces
            // nothing in that case.
            if(order.position >= 0 && order.position < mOrders.size()){
                mOrders.set(order.position, order);
            }

        }else{
            if(order.position >= 0 && order.position < mOrders.size()){
                DeleteOrders(order.position);//执行删除order操作
            }

            // Both counters drop even when the position was out of range and nothing was removed.
            mNeedGiveBillCount --;
            if(!order.isFired()){
                mNeedFiredCount --;
            }
        }
        //对listview进行位置的刷新进行定位选中
        int pposition;
        // Once scrolled, the row after the first visible one is reselected, keeping the view near
        // where the user was.
        if(mOrderListView.getFirstVisiblePosition()!=0){
            pposition=mOrderListView.getFirstVisiblePosition()+1;
        }else{
            pposition=0;
        }

        mNeedHighlight = false;//点进订单不需要高亮

        if(order.getQty() <= 0){
            if(mLastEditOrderPosition == -1 && mOrders.size() > 0){
                mLastEditOrderPosition = mOrders.size() - 1;
            }

            // After a removal, the edit cursor steps back to the preceding row. For example,
            // removing position 3 makes row 2 the one to modify; removing row 0 falls back to the
            // new first row, or to -1 and null when the list is empty.
            if(mOrders.size() > 0 && order.position - 1>=0 ){
                mLastEditOrderPosition = order.position - 1; //order.position是比此时mLastEditOrderPosition大1的

                mOrderToModify = mOrders.get(order.position - 1);//修改之后的订单是上一个订单，新的点菜倒退到了上一条
            }else{
                mLastEditOrderPosition = 0;
                if(mOrders.size() > 0){
                    mOrderToModify = mOrders.get(0);
                }else{
                    mLastEditOrderPosition = -1;
                    mOrderToModify = null;
                }
            }
        }//为负数进行退菜时(此时不为部分点菜)


        updateOrderList();

        if(order.getQty() > 0){//正常点菜操作
            int position = order.position;//选中要刷新出来的数据


            if(mLastEditOrderPosition == position){//选中刚刚新增进来的订单
                mOrderListView.setSelection(position);

            }else{//当新增订单时则是从第几个开始显示
                mOrderListView.setSelection(pposition);

            }


        }else{//oder<=0退菜时处理

            if(order.position - 1>0){//当退菜的最新的订单指向大于零时进行删除
                mOrderListView.setSelection(pposition);

            }
        }

        // A dine-in table whose last order was removed is freed locally at once, not only on
        // leaving.
        if(mOrders.size() < 1 && !mIsTakeaway){
            updateTablesStatus_Free(tableNo, getApplicationContext());
            tableStatus="";
            updateTableStatus();

        }
        if (mOrders.size()>0 ){
            int position=mOrders.size()-1;
            if (mOrders.get(position).getBoxeng()!=null&& ( mOrders.get(position).getBoxeng().contains("-->")|| mOrders.get(position).getBoxeng().toUpperCase().contains("SET DIN") )  ){
                cansetdinonly();
            }
        }

    }

    /** update the order list
     * @param orders  List<Order>
     */
    private void updateOrderList(List<Order> orders) {


        List<Order> firstNewOrders = new ArrayList<Order>();
        int newOrderNum = 0;

        for(int i=0; i<orders.size(); i++){
            // Each returned entry with quantity 0 or less removes one non-positive row from
            // mOrders, always the earliest remaining one.
            if(orders.get(i).getQty() <= 0) newOrderNum ++;

        }


        for(int i=0; i<newOrderNum; i++){
            for(int j=0;  j<mOrders.size(); j++){
                if(mOrders.get(j).getQty() <= 0){
                    DeleteOrders(j);//执行删除order操作
                    break;
                }
            }
        }

        int pposition;
        if(mOrderListView.getFirstVisiblePosition()!=0){
            pposition=mOrderListView.getFirstVisiblePosition()+1;
        }else{
            pposition=0;
        }

        mNeedHighlight = false;

        if(mLastEditOrderPosition == -1 && mOrders.size() > 0){
            mLastEditOrderPosition = mOrders.size() - 1;
        }

        updateOrderList();

        // Selection is restored only when that row still exists after the removals.
        if(mOrders.size()>pposition){
            mOrderListView.setSelection(pposition);

        }

        if(mOrders.size() < 1 && !mIsTakeaway){
            updateTablesStatus_Free(tableNo, getApplicationContext());
            tableStatus="";
            updateTableStatus();

        }
        if (mOrders.size()>0 ){
            int position=mOrders.size()-1;
            if (mOrders.get(position).getBoxeng()!=null&& ( mOrders.get(position).getBoxeng().contains("-->")|| mOrders.get(position).getBoxeng().toUpperCase().contains("SET DIN") )  ){
                cansetdinonly();
            }
        }
    }

    private void updateOrderList() {
        mOrderListView.setAdapter(new OrderListAdapter(
                getApplicationContext(), mOrders));
        updateTableOrderSummaryLabel();
    }

    /**
     * go back to previous activity
     */
    private void goBack(){
        goBackPreviousActivity(); }

    /** go back to previous activity */

    private void onBackPrevious() {
        // Per-table menu and set-dinner state is reset before leaving, so the next table starts
        // clean.
        LastselfCode="";
        lastfatherguid="";
        SetDin =-1;
        Only = -1;
        DiSettings.AllowRefreshTableStatus = 0;

        if (DiSettings.Auto_Connect_Server && mIsTakeaway) {//外卖模式
            // Leaving takeaway with temporary orders needs confirmation. OK discards them and
            // finishes; cancel stays.
            if(existsTmpOrder(mOrders)){
                new AlertDialog.Builder(StationActivity15inch.this)
                        .setTitle(getText(R.string.text_del_togo_goback_items))
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mOrders.clear();
                                        updateTableOrderSummaryLabel();
                                        finish();
                                    }
                                }
                        )
                        .setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel),null)
                        .show();

                return;
            }
            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }


        // In guest self-help mode, leaving is blocked entirely.
        if (mIsGuessSelfhelpModePreference && mIsGuessSelfhelpMode) {
            ToastUtils.showLong(getApplicationContext(),R.string.msg_guess_self_help_mode_can_not_go_back);
            return;
        }

        // Offline, the table is freed only locally and no server call is made.
        if (this.isOfflineMode()) { //判断是否离线状态
            if(mOrders.size() < 1 && !mIsTakeaway){
                updateTablesStatus_Free(tableNo, getApplicationContext());
                tableStatus="";
                updateTableStatus();
            }

            setResult(22, new Intent());
            super.onBackPressed();
            return;
        }

        if (mOrders.size() < 1) { //没有订单时

            if (!mIsTakeaway) {
                if (DiSettings.Auto_Connect_Server) {
                    // The server is asked to free the table only when auto-connect is on; the
                    // local status is freed either way.
                    new FreeTableTask().execute(new String[]{floorNum, tableNo});
                }
                updateTablesStatus_Free(tableNo, getApplicationContext());
                tableStatus="";
                updateTableStatus();
            }

            setResult(22, new Intent());
            super.onBackPressed();
        } else {
            mIsNeedFire = false;
            mIsGoBack = true;

            for(Order order : mOrders){
                // Any temporary order is sent first, and this method returns without leaving; the
                // flags set above are already in place for that path.
                if(order.isTmp){
                    doSendTmpOrder();
                    return;
                }
            }

        }



        // In the non-empty branch, this is reached only when no order is temporary. The table lock
        // is then released on the server for dine-in.
        if (mIsGoBack) {
            if (DiSettings.Auto_Connect_Server && !mIsTakeaway) {
                new FreeLockTableTask().execute(new String[]{tableNo});     //释放锁台
            }

            // Result code 22 tells the caller the station screen closed.
            setResult(22, new Intent());    //执行的是super.onBackPressed()执行结果码定义，执行相关回调
            super.onBackPressed();

            if (openList) { //打开订单
                openList();
                openList = false;
            }

        }
    }

    /**
     *  加载菜单分类按钮
     * */
    private void initCatxView_v2( ) {

        menutypelist.clear();
        mCatxFlipper.removeAllViews();

        {
            int pageidx = 0;
            if (mIsTakeaway) { //当是外卖时候
                // Takeaway lists "B" before "A", so its pages come first.
                String[] takeawayMenuTypes = { "B", "A", "D", "F", "G", "I", "J", "K", "L",
                        "M", "N", "O", "P", "Q", "R" };

                for (int i = 0; i < takeawayMenuTypes.length; i++) {
                    pageidx += buildCatxLayout(takeawayMenuTypes[i], 0);
                }

            } else if ("ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase()) && !a_b_type_menu) {

                for (int i = 0; i < tabControl.length(); i++) {//根据传过来的简码进行遍历
                    if ("ABDFG".contains(tabControl.charAt(i) + "".toUpperCase())) {
                        pageidx += buildCatxLayout("" + tabControl.charAt(i), 0);//对分类信息进行加载处理
                    }
                }


            } else {
                // MENU_TYPES is an instance field, so this F/G or A/B/D replacement stays in
                // effect for later rebuilds of this activity.
                if (DiSettings.set_a_b_type_menu) {
                    if (a_b_type_menu) {
                        MENU_TYPES = new String[2];
                        MENU_TYPES[0] = "F";
                        MENU_TYPES[1] = "G";
                    } else {
                        MENU_TYPES = new String[3];
                        MENU_TYPES[0] = "A";
                        MENU_TYPES[1] = "B";
                        MENU_TYPES[2] = "D";
                    }
                }
                for (String MENU_TYPE : MENU_TYPES) {
                    pageidx += buildCatxLayout(MENU_TYPE, 0);
                }
            }

            if (pageidx <= 1) {
                mCatxFlipper.setVisibility(View.GONE);
            }
        }
        initMenulist();
    }

    /**
     * to build catx layout
     * @param menuType  string
     * @param pageidx int
     * @return number of buttons added
     */
    private int buildCatxLayout(String menuType,int pageidx){

        final List<Catx> catxs = mDb.findCatxByMenutype(menuType);
        // The helper is closed after each query rather than kept open across the loop over menu
        // types.
        mDb.close();////关闭连接
        int btnidx = 0;
        if (catxs != null && catxs.size() >= 1) {
            LinearLayout catxLine0 = new LinearLayout(this);
            catxLine0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            catxLine0.setPadding(1, 0, 1, 0);
            catxLine0.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout catxLine1 = new LinearLayout(this);
            catxLine1.setPadding(0, 0, 0, 0);
            catxLine1.setGravity(Gravity.CENTER);
            catxLine1.setOrientation(LinearLayout.VERTICAL);


            final int cnt = 3;
            final int rown = 6;
            int page = 0;
            int ci = 0;

            int listsize=0;

            listsize=catxs.size();


            for (int i = 0; i < rown * cnt; i++) {

                // A new column starts at every sixth slot (i = 6 and i = 12), giving at most three
                // columns of six, so only the first 18 categories of a menu type get a button. A
                // column is attached only if it holds at least one real button (ci > 0); the empty
                // placeholder buttons that pad it never show up alone.
                if ((i % rown == 0) && i > 1) {
                    if (ci > 0) {
                        catxLine0.addView(catxLine1);
                    }

                    page++;

                    catxLine1 = new LinearLayout(this);
                    catxLine1.setPadding(1, 1, 1, 1);
                    catxLine1.setGravity(Gravity.CENTER);
                    catxLine1.setOrientation(LinearLayout.VERTICAL); //初次加菜菜单分类布局定义
                    ci = 0;


                }

                Button btn = new Button(getApplicationContext());
                btn.setBackgroundResource(0);
                if (catxs.size() <= 5) {
                    if (i < catxs.size()) {
                        btn = (Button) buttonOf(btnidx, catxs.get(i), pageidx % CATX_BTN_BGS.length);
                        ci++;
                        btnidx++;
                    }
                } else {//设置btn样式 及绑定点击事件
                    if (btnidx < listsize) {
                        btn = (Button) buttonOf(btnidx, catxs.get(btnidx), pageidx % CATX_BTN_BGS.length);

                        btnidx++;
                        ci++;

                    }
                }
                // Three columns share 24% of the screen width, less one pixel each. For example,
                // pxW = 1920 gives 1920 * 0.24 / 3 = 153.6, which becomes 153 - 1 = 152 px; pxH =
                // 1080 gives a height of 1080 / 11 = 98 px.
                int catxBtnW = (int) ((myScreenInfo.pxW * 0.24 / 3) )-1;
                int catxBtnH = myScreenInfo.pxH / 11;
                catxLine1.addView(btn, new LinearLayout.LayoutParams(
                        catxBtnW, catxBtnH));
            }
            if (page <= 6 && ci > 0) {
                catxLine0.addView(catxLine1);

            }
            // A type is recorded only when it also adds a page to the flipper, and both are
            // cleared together first, so an index in menutypelist matches the flipper child at the
            // same index.
            menutypelist.add(menuType);

            catxLine0.setTag(menuType);
            mCatxFlipper.addView(catxLine0);
        }

        // This is the count of buttons, not pages. The caller sums it, so the flipper is hidden
        // when all menu types together yield at most one category button.
        return btnidx;
    }

    /**
     * Returns button of catx
     * @param id  int
     * @param catx Catx
     * @param indexImage int
     */
    private View buttonOf (int id,Catx catx,int indexImage){
        Button view = new Button(getApplicationContext());
        String title;
        if ("1".equals(DiApplication.getPrefMenuLang())) {

            // A title like "Soup - Hot" becomes "SoupHot". Splitting with a limit of 2 cuts only
            // at the first hyphen, and the Catx title itself is overwritten, so the change is
            // kept.
            if (catx.prefEn().contains("- ")||catx.prefEn().contains(" -")) {
                String[] rstname = catx.prefEn().split("-", 2);
                catx.setTitleng(rstname[0].trim() + rstname[1].trim());
            }

            title = catx.prefEn();
        } else {

            if (catx.prefCh().contains("- ")||catx.prefCh().contains(" -")) {
                String[] rstname = catx.prefCh().split("-", 2);
                catx.setTitlech(rstname[0].trim() + rstname[1].trim());
            }

            title = catx.prefCh();
        }



        view.setBackgroundResource(CATX_BTN_BGS[updateBackgroundColor(catx, null)]);//分解成布局文件进行呈现
        // The background index is kept on the Catx so updateSelectedCatx2 can restore this
        // button's normal background after another one is selected.
        catx.setIndexImage(updateBackgroundColor(catx, null));
        view.setTag(catx);
        view.setText(title);
        view.setTextColor(Color.BLACK);
        view.setTextSize(18);
        view.setMaxLines(2);
        // The key is a twelfth of the screen wide: the name as written, edge to edge, so a word
        // such as "Appetizers" keeps to one line.
        view.setAllCaps(false);
        view.setPadding(0, 0, 0, 0);
        view.setGravity(Gravity.CENTER);
        view.setId(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCatxClick(v);
            }
        });

        return  view;

    }

    private int updateBackgroundColor(Catx clickedCatx,View ds){
        int color = 0;

        // When a view is passed, its tag Catx wins over the argument.
        if(ds != null || clickedCatx==null){
            clickedCatx = (Catx) ds.getTag();
        }

        int grp = StringUtils.txtToInt(clickedCatx.getGroupx());

        // groupx 0-4 uses the row-3 colour setting, 5-9 row 2, and 10-14 row 1; anything else
        // gives 0. The result indexes CATX_BTN_BGS, which has seven entries, so the colour
        // settings must parse to 0-6.
        if(grp >= 0 && grp <=4 ){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color);
        }else if(grp > 4 && grp <= 9){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color);
        }else if(grp > 9 && grp <= 14){
            color =  StringUtils.txtToInt(DiSettings.set_catx_row_btn_color);
        }

        return color;
    }

    /**
     * update catx when it is selected
     * @param catx  view
     */
    private void updateSelectedCatx(View catx){
        if(previousSelectedCatx != null){
            previousSelectedCatx.setBackgroundDrawable((Drawable)previousSelectedCatx.getTag(R.integer.pre_catx_bg));
        }

        Drawable preDs = catx.getBackground();

        catx.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);

        previousSelectedCatx = catx;
        // The replaced background is stored on the view under pre_catx_bg so the next selection
        // can put it back.
        previousSelectedCatx.setTag(R.integer.pre_catx_bg,preDs);
    }

    /**
     * update catx when it is selected
     * @param catx  view
     */
    private void updateSelectedCatx2(View catx){
        if(catx == null) return;

        Catx default_catx = (Catx) previousSelectedCatx.getTag();

        if(previousSelectedCatx != null){
            previousSelectedCatx.setBackgroundResource(CATX_BTN_BGS[default_catx.getIndexImage()]);
        }

        catx.setBackgroundResource(R.drawable.danhuang_dise);

        previousSelectedCatx = catx;
    }

    /**
     * init the submenu when it is opened
     * @param menutype   String
     * @param groupx    String
     */
    private void initDefautMenubox(String menutype, String groupx) {
        updateMenuBox(mDb.findByMenutypeGroupx(menutype, groupx));
        mDb.close();
    }

    void initAfterRequestOrders(List<Order> orderlist){

        mOrders = orderlist;
        if (mOrders != null && mOrders.size() > 0) {
            mBill = bDb.getBillInvoice(currOrderId);
            // With no stored bill, guest count and tax come from the first order.
            if (null == mBill) {
                if (mOrders != null) {
                    mGuestNum = mOrders.get(0).getGuestNum();
                    mBill = new Bill();
                    mBill.setHasTax((mOrders.get(0).getTax()));
                }
            } else {
                mGuestNum = StringUtils.txtToInt(mBill.getGuestnum());
            }

            setbtn_setNonOrAddTaxColor();

            updateGuestNumLabel();
        }

        // Without auto-connect, the fire button shows only for "HERE" or an empty order type;
        // initFireBillButton applies the same rule when connected.
        if (!DiSettings.Auto_Connect_Server&&mBill != null && mBill.getOrdtype() != null) {
            if ("HERE".equals(mBill.getOrdtype())|| "".equals(mBill.getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }


        }
        // tabControl is static and shared by every instance. It is taken from the first order only
        // when still empty and a/b menu mode is off, so it persists into later visits until
        // something resets it.
        if (mOrders != null && mOrders.size()>0 && StringUtils.isEmpty(tabControl)&& !DiSettings.set_a_b_type_menu) {
            tabControl = mOrders.get(0).getMenutype();

        }

        initMenubox();
        updateOrderList();

        initFireBillButton(); //初始化转点菜按钮样式
        updateGiveBillButtonState();

        if ( mOrders.size()>0){
            sortid=mOrders.get(mOrders.size()-1).getSortID();
            // The integer division rounds down to a whole hundred. For example, a last sortID of
            // 1234 gives 1200.
            sortid=sortid/100;
            sortid=sortid*100;
            int tempSetDinPosition=mOrders.size()-1;
            // The last order's boxeng holding "-->" or, case-insensitively, "SET DIN" enables the
            // set-dinner-only state. The same test follows every list refresh.
            if( mOrders.get(tempSetDinPosition).getBoxeng()!=null&&
                    (
                            mOrders.get(tempSetDinPosition).getBoxeng().contains("-->")
                                    || mOrders.get(tempSetDinPosition).getBoxeng().toUpperCase().contains("SET DIN")
                    )
            ){
                cansetdinonly();
            }
        }
    }

    /** update submenu when it is selected
     * @param clickedCatx   Catx类型
     */
    private void doOnCatxClick(Catx clickedCatx) {
        String menutype = clickedCatx.getMenutype();
        String groupx = clickedCatx.getGroupx();
        if(isEditMenuxNow){
            mySpinner.setSelection(0);
            updateMenuBox(mDb.findByMenutypeGroupxPage3(menutype, groupx,"0"));

        }else{
            if (mIsGuessSelfhelpMode) {
                updateMenupanel(menutype, groupx);
            }else{
                updateMenubox(menutype, groupx);
            }
        }


    }

    /**
     * 检查订单状况
     */
    private void initFireBillButton() {
        // Both counters are recounted from scratch, so earlier increments and decrements do not
        // build up.
        mNeedFiredCount = 0;
        mNeedGiveBillCount = 0;
        for (Order o : mOrders) {
            if (!o.isFired()) mNeedFiredCount++;
            if (!o.isGetChecked()) mNeedGiveBillCount++;
        }

        if (DiSettings.Auto_Connect_Server && mOrders.size()> 0 ) {
            if ("HERE".equals(mOrders.get(0).getOrdtype())|| "".equals(mOrders.get(0).getOrdtype())) {
                mFireOrderButton.setVisibility(View.VISIBLE);
            } else {
                mFireOrderButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * checks the orders until the first one that is not fired
     *
     */
    public void updateGiveBillButtonState() {
        if (mOrders.size() < 1) return;
        for (Order order : mOrders) {
            if (!order.isFired()) {
                return;
            }
        }
    }

	private List<String> mPages; //Page number bar items being displayed

	private boolean isReplace = false; // whether the next added menu replaces the edited order

	private Gallery mGallery;

	private int mLastPage = -1; //Descriptor for storing the last page number to click

	private int mLastPageSelect = -1; //Descriptor for storing the last page number big graph selected

	private boolean mBackBar = false; // Return item display profile

	private int mMaxPages = 0;

	/**
     * While true, only side dishes with a price above zero advance the toGoList queue.
     */
	private boolean X0_falg = false;

	private StationBusiness mStationBusiness = new StationBusiness(this);//Page business logic class

	private boolean party_flag = false;

	//GO使用属性
	private List<String> toGoList = new ArrayList<String>();

	// Refresh the menu box from the current category or menu type
	private void updateMenuBoxFromCache() {
		// While menu items are edited, the page is read directly for the current page; otherwise
		// the normal category click path is used.
		if (isEditMenuxNow) {
			if (mCurrentCatx != null) {
				updateMenuBox(mDb.findByMenutypeGroupxPage3(mCurrentCatx.getMenutype(), mCurrentCatx.getGroupx(), currentPage + ""));
			} else {
				updateMenuBox(mDb.findByMenutypeGroupxPage3(menuxType, "0", currentPage + ""));
			}
		} else {
			if (mCurrentCatx != null) {
				doOnCatxClick(mCurrentCatx);
			} else {
				updateMenubox(menuxType, "0");
			}
		}
	}

	/**
	 * Click the title to switch menu bar
	 * @param menutype String-menu type (a)
	 * @param groupx String-the classification (0)
	 */
	private void updateMenubox(String menutype,String groupx) {
		// Close the handwriting pad
		closeHandWrite();

		// In X0 mode the menu box stays on its current page.
		if (this.X0_falg) {
			return;
		}

		if (previousSelectedCatx != null) {
			Object obj = previousSelectedCatx.getTag();
			if (obj != null) {
				Catx catx = (Catx) obj;
				// A category with a time page opens directly at that page.
				if (!StringUtils.isEmpty(catx.getmTimePage())) {
					
					toGoMenuboxByPage(menutype, groupx, catx.getmTimePage());
					return;
				}
			}
		}

		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx);
		updateMenuBox(menuxs);
		UpdatePageBar(menutype,groupx);
		mDb.close();
	}

	/**
	 * Builds the page bar as an optional "x0.5", then "x1".."xN" quantity buttons, then "K" and
	 * the page entries in descending order. With a single page only the quantity buttons remain.
	 */
	private void UpdatePageBar(String menutype,String groupx) {
		// Starts at 0.5 so "x0.5" is offered only when an edited order exists and its qty is not
		// already 0.5.
		double lastEditQty = 0.5;
		if ((mOrders.size() > 0) && (mLastEditOrderPosition < mOrders.size())) {
			// Side effect: with orders present and no order being edited, the first order becomes
			// the edited one.
			if (mLastEditOrderPosition == -1){
				mLastEditOrderPosition = 0;
			}
			Order order = mOrders.get(mLastEditOrderPosition);
			if (order != null) {
				lastEditQty = order.getQty();
				lastEditQty = order.getQty();
				
			}
		}

		if (mPages != null) {
			mPages.clear();
		}
		mPages = new ArrayList<String>();
		List<String> pagesData = getPagesData(menutype, groupx);
		mMaxPages = pagesData.size();
		int item_width = 0;
		
		if (mMenuPanelFrame.getBottom() == 0) {
			item_width = myScreenInfo.pxH;
		}
		int max_size = 11; 
		
		if (DiSettings.set_simple_mode) {
			max_size = 10; 
			if (lastEditQty != 0.5) {
				mPages.add("x0.5");
			}
		}

		if (mMaxPages == 1) { 
			max_size += 1; 
		}
		// Quantity buttons are added only while there are fewer pages than slots (11, or 10 in
		// simple mode, plus one when there is a single page).
		if (max_size > mMaxPages) {
			int update_menu_num = 0;
			update_menu_num = StringUtils.txtToInt(DiSettings.set_update_menu_num);
			for (int i = 1; i <= update_menu_num; i++) {
				String pagesNum = "x" + i;
				mPages.add(pagesNum);
			}
		}
		
		if (mMaxPages == 1) {
			mMaxPages = 0;
			mLastPage = -1;
		} else {
			mPages.add("K");
			mPages.addAll(pagesData);

			// With no page clicked yet, the last bar entry counts as the current page.
			if (mLastPage == -1) {
				mLastPage = mPages.size() - 1;
			}

		}

		// Hidden when there is nothing to choose and no back item, and always while menu items are
		// being edited.
		if (this.mPages.size() < 2 && mBackBar == false || isEditMenuxNow) {
			mPagesList.setVisibility(View.GONE);
		} else {
			mPagesList.setVisibility(View.VISIBLE);
			mPagesList.setAdapter(new PagesAdapter(this, mPages));
			mPagesList.setSelection(mPages.size() - 1);
		}
	}

	private void toGoMenuboxByPage(String menutype, String groupx, String page) {
		if (this.X0_falg) {
			return;
		}
		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx,page);
		updateMenuBox(menuxs); 
		UpdatePageBar(menutype,groupx);
		mDb.close();
	}

	private void toGoMenubox(String menutype,String groupx,String page) {
		List<Menux> menuxs = mDb.findByMenutypeGroupx(menutype,groupx,page);
		
		updateMenuBox(menuxs);
		UpdatePageBar(menutype,groupx);
		// An empty page ends X0 mode and clears its list.
		if(menuxs.size()==0){
			X0_falg = false;
			this.toGoList.clear();
		}
		
		mDb.close();
	}

	private void clickPageList(int position) {
		String pagesNum = mPages.get(position); 
		int pagesbar_position = mPagesList.getFirstVisiblePosition();

		// While the back item is shown, any click returns to the selected category's normal view.
		if (mBackBar) {
			mBackBar = false; 
			mLastPage = -1; 
			mLastPageSelect = -1;

			Catx c = (Catx) previousSelectedCatx.getTag();

			updateMenubox(c.getMenutype(),c.getGroupx());
			mPagesList.invalidate();
			// Restores the bar's scroll position after the refresh.
			mPagesList.setSelection(pagesbar_position);

		} else {

			// Entries with "x" are quantity multipliers for the edited order. "K" does nothing.
			// Other entries are page numbers shown 1-based, so "p3" loads page "2".
			if (pagesNum.toLowerCase().contains("x")) {
				pagesNum = pagesNum.replace("x", "");

				if (mLastEditOrderPosition != -1) {
					editOrderQtyInPop(StringUtils.txtToNum(pagesNum));

					if (mOrders.size() > 0) {
						Order editOrder = mOrders.get(mLastEditOrderPosition);

						if (editOrder != null) {

							UpdatePageBar(editOrder.getMenutype(),editOrder.getGroupx());
						}
					}
				}
				showOrderActionPannel(false);
			} else if (!pagesNum.contains("K")) {

				pagesNum = mPages.get(position).replace("p", "");

				mLastPage = position;
				mLastPageSelect = -1; 

				int page = StringUtils.txtToInt(pagesNum) - 1;
				Catx c = (Catx) previousSelectedCatx.getTag();
				toGoMenuboxByPage(c.getMenutype(),c.getGroupx(),String.valueOf(page+""));
				mPagesList.invalidate();
				mPagesList.setSelection(pagesbar_position);
			}
		}

	}

	private void updateMenuBox(List<Menux> menus) {
		// An empty list hides the box but leaves the previous adapter in place.
		if (menus.size() < 1) {
			mMenuBox.setVisibility(View.INVISIBLE);
			return;
		}
		mMenuBox.setAdapter(new MenuxAdapter(this, menus));
		mMenuBox.setVisibility(View.VISIBLE);
	}

	private List<String> getPagesData(String menutype,String groupx) {
		List<String> pagesData = new ArrayList<String>();
		// A null type or group yields an empty page list without a database call.
		if(menutype!=null&&groupx!=null){
			pagesData =mDb.findMaxPagByMenuxtypeGroupx(menutype,groupx);
			// Sort in descending order
			Collections.sort(pagesData, Collections.reverseOrder());
			mDb.close();
		}
		return pagesData;
	}

	private void updateMenupanel(String menutype, String groupx) {
		List<Menux> menukus = mDb.findByMenutypeGroupx(menutype, groupx);
		if (menukus.size() < 1) {
			mMenuxPanel.setVisibility(View.INVISIBLE);
			return;
		}
		mGallery = (Gallery) mMenuxPanel.findViewById(R.id.gallery);

		mGallery.setAdapter(new ImageMenuxAdapter(getApplicationContext(), menukus));
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
			}
		});
		mPagesList.setVisibility(View.GONE);
		mDb.close();
	}

	private boolean cansetdinonly() {
		boolean result = false;
		int daofuanworder = -1;
		int daofuanworderlist = -1;
		if (mOrders.size() > 0) {
			int Ortimesize = mOrders.size();
			int r = mOrders.size() - 1;
			int cc = 0;
			boolean B = true;
			int dinNum = -1;
			int match = -1;
			
			// find the last dinner order, searching backwards
			while (B) {
				
				for (daofuanworder = r; daofuanworder > -1; daofuanworder--) {
					cc++;
					if (mOrders.get(daofuanworder).getIsdinner() == 1) {
						B = false;
						daofuanworderlist = Ortimesize - daofuanworder - 1;
						match = daofuanworder;
						break;
					} else {
						if (cc > Ortimesize) {
							B = false;
							break;
						}
						continue;
					}
				}
			}
			
			if (match >= 0) {
			if(mOrders.get(match).getBoxeng()!=null){
				// A "SET DIN" without "ONLY" sets SetDin to 12 and does not allow the only-mode.
				if (mOrders.get(match).getBoxeng().toUpperCase().contains("SET DIN") && !mOrders.get(match).getBoxeng().toUpperCase().contains("ONLY")) {
					result = false;
					this.SetDin = 12;
				}
				if (mOrders.get(match).getBoxeng().toUpperCase().contains("ONLY")) {
					// The number after "only" in the text after the first ",,," is the allowed
					// item count; with no readable number it defaults to 10.
					String s2 = mOrders.get(match).getBoxeng().split(",,,", 2)[1].toLowerCase();
					int position = s2.indexOf("only");
					if (position >= 0) {
						int to = 0;
						to = position + 4;
						s2 = s2.substring(to);
						s2 = s2.trim();
						int j = StringUtils.findFirstCharIndex(s2);
						// Keeps only the text before index j when j is past the start.
						if (j > 0) {
							s2 = s2.substring(0, j);
						}
						dinNum = StringUtils.txtToInt(s2);
						if (dinNum == 0) {
							dinNum = 10;
						}
					}

					// The item limit counts only orders added after the dinner order. Example:
					// dinner at index 2 of 5 orders leaves 2 after it; "only 3" gives Only = 1 and
					// SetDin = 2.
					if (dinNum > daofuanworderlist) {
						LastselfCode = mOrders.get(match).getSelfcode();
						
						if( mOrders.get(match).isFired()){
							lastfatherguid= mOrders.get(match).getGuid();
						}
						this.SetDin = 2;
						result = true;
						this.Only = dinNum - daofuanworderlist;
					} else {
						result = false;

					}
				}

			}}
		}

		((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();

		return result;
	}

	private void DeleteOrders(int which) {
		Order order = mOrders.get(which);
		if (order.getMenuguid() != null) {
			if (order.getMenuguid().equalsIgnoreCase("PARTY")) {
				party_flag = false;
			}
		}

		String boxeng = order.getBoxeng() == null ? "" : order.getBoxeng();
		// Only the text from the first ",,," on is checked for "X0"; deleting such an order ends
		// X0 mode.
		if (boxeng.contains(",,,")) {
			int backup_at = boxeng.indexOf(",,,");
			String backeng200 = boxeng.substring(backup_at, boxeng.length()).toUpperCase();

			if (backeng200.contains("X0")) {
				toGoList.clear();
				X0_falg = false;
			}
		}

		// Reset before removal because later positions shift down by one.
		mLastEditOrderPosition = -1; // reset the edited order position
		mOrders.remove(which); // remove the order
	}

	/**
	 * Adds the order as a sauce to mOrderToModify
	 * 
	 * @param order
	 */
	private void addOrdertoSauce(final Order order) {
		final Order modifyorder = mOrderToModify;
		Sauce sauce = new Sauce();

		sauce.setSauceen(order.getDesen());
		sauce.setSaucech(order.getDesch());
		// The sauce price is added to both the unit price and the total price.
		modifyorder.setPrice(NubmerUtils.add(modifyorder.getPrice(), order.getPrice()));
		modifyorder.setAllprice(NubmerUtils.add(modifyorder.getAllprice(), order.getPrice()));
		modifyorder.getSauces().add(sauce);
		updateOrderList(modifyorder);

		// Offline or temporary orders keep the sauce change only locally.
		if (isOfflineMode()) {
			return;
		}

		if (modifyorder.isTmp) {
			return;
		}
		new ModifySauceTask().execute(modifyorder);
	}

	private void mordersAdd(Order order) {
		String menutype = StringUtils.ifNull(order.getMenutype(),""); 

		// Menu type "C" items do not become order lines; they are attached as a sauce to the order
		// being modified.
		if (menutype.equalsIgnoreCase("C")) {
			this.addOrdertoSauce(order); 
			return;
		}
		
		if(party_flag){
			order.setDisctype("PARTY");
			order.setTax(1);
		}
	
		
		// In X0 mode only items with a positive price go through GoOrGpDeal.
		if (X0_falg) { 
		
			if (order.getPrice() > 0) {
				GoOrGpDeal(order);
			}
		} else {
			GoOrGpDeal(order);
		}
		if(!order.getMenuguid().equalsIgnoreCase("discount")){
			mStationBusiness.jisuanOrderDis(order);
		}
		order.setCrid("000000");// random value jisuan use
		order.setGuestNum(mGuestNum);
		order.setCalcprice(1);
		List<Order> orders = new ArrayList<Order>();
		if (mOrders != null && mOrders.size() > 0) {
			orders = mOrders;
		}
	
		// With no orders in memory, the billing user is taken from the stored details of the
		// current order.
		if (orders.size() < 1) {
			orders = bDb.selectOrderDetails(this.currOrderId);
		}

		if (orders.size() > 0) {
			if (orders.get(0).getBillusrid() != null && !orders.get(0).getBillusrid().equals("")) {
				order.setBillusrid(StringUtils.ifNull(orders.get(0).getBillusrid(), ""));
				order.setBillusrname(StringUtils.ifNull(orders.get(0).getBillusrname(), ""));
			} else {
				order.setBillusrid("");
				order.setBillusrname("");
			}
		} else {
			order.setBillusrid("");
			order.setBillusrname("");
		}
		order.setIsonkitchen(0); // set orders are not on the kitchen
		order.setPositionGuid(UUID.randomUUID().toString());

		// add up the same order
		if (DiSettings.set_item_automatic_stack) {
			// if same order exists, add qty and return
			int orderListlast_position = -1;
			for (Order o : mOrders) {
				orderListlast_position += 1;
				
				String bidesen = o.getDesen();
				if (bidesen == null) {
					bidesen = "";
					o.setDesen(bidesen);
				}
				if (o.getMenuguid().equals(order.getMenuguid()) && o.getDesen().equals(order.getDesen())) {
					
					String iskitprint= o.getIskitprint();
					if(iskitprint==null){
						iskitprint="";
						o.setIskitprint("");
					}
					if (iskitprint.toUpperCase().contains("R") || o.isFired()  || !StringUtils.isEmpty(o.getAddSauceEn())) {
						continue;
					} else {
						mLastEditOrderPosition = o.position;
						// Temporary orders are updated only locally and never sent to the server.
						if(o.isTmp){
							o.setQty(NubmerUtils.add(o.getQty(), 1));
							o.setAllprice(NubmerUtils.mul(o.getQty(), o.getPrice()));
							// Example: qty 2 to 3 at price 4.00 gives allprice 12.00; with taxrate
							// 8 and tax 1, taxmv = 12.00 * 0.01 * 8 * 1 = 0.96.
							o.setTaxmv(NubmerUtils.mul(o.getAllprice(), 0.01 * o.getTaxrate() * (o.getTax())));
							updateOrderList();
							mOrderListView.setSelection(orderListlast_position);
							((MenuxAdapter) mMenuBox.getAdapter()).notifyDataSetChanged();
							return;
						}
						double newQty = NubmerUtils.add(o.getQty(), 1);
						o.setQty(newQty);
						double newAllPrice = NubmerUtils.mul(o.getQty(), o.getPrice());
						o.setAllprice(newAllPrice);
						o.setTaxmv(NubmerUtils.mul(o.getAllprice(), 0.01 * o.getTaxrate() * (o.getTax())));

						UpdateOrder in = new UpdateOrder();
						in.isAddQty = true; // increase quantity

						mOrderToModify = o;
						in.order = o;
						if (isOfflineMode()) {
							updateOrderList(o);
						} else {
							new UpdateMenuQtyAndPriceTask().execute(in);
						}
						return;
					}
				}
			}
		}
		

		if (StringUtils.isNotEmpty(order.getBoxeng())&&StringUtils.isNotEmpty(order.getSelfcode())) {
			if (order.getBoxeng().contains("-->")&&order.getSelfcode().contains(",")) {
				sortid = sortid + 10;
				order.setSortID(sortid);
			} else if(order.getSortID()!=1){
				// Items that are not children jump to the next block of 100, e.g. sortid 210
				// becomes 300. Children and service fees add 10 so they sort inside their parent's
				// block. A sortID of 1 keeps its own value.
				int initid =sortid/100;
				 sortid=(initid+1)*100;
				order.setSortID(sortid);
			}
		} else {
			if(order.getCode()==null){
				order.setCode("");
			}
				if (order.getCode().equalsIgnoreCase("servicefee")) {
					sortid = sortid + 10;
					order.setSortID(sortid);
				} else if(order.getSortID()!=1){
					int initid =sortid/100;
					 sortid=(initid+1)*100;
					order.setSortID(sortid);
				}
		}
				// Requires mLastEditOrderPosition to point at an existing order. A "Gp:" order is
				// itself the parent, otherwise its own parent is inherited.
				if(order.getBoxeng().contains("-->")){
		// child item: take the father guid from the edited order
		Order laseno = mOrders.get(this.mLastEditOrderPosition);
		String mboxeng = laseno.getBoxeng();

			if (mboxeng.contains("Gp:")) {
				order.setFatherguid(laseno.getGuid());
			} else {
				order.setFatherguid(laseno.getFatherguid());
			}			
		}

		if (!isReplace) {
			mOrders.add(order);
		} else { // replace function
			// Index 0 is never replaced. The replace flag is cleared either way.
			if (mLastEditOrderPosition > 0 && mLastEditOrderPosition < mOrders.size()) {
				order.setFatherguid(mOrders.get(mLastEditOrderPosition).getFatherguid());
				mOrders.set(mLastEditOrderPosition, order);
			}
			isReplace = false;
		}
			
		mOrderToModify = order;
		mLastEditOrderPosition = mOrders.size() - 1; // current editing
														// orders

		updateAfterAddOrder();

		// jump to the page configured for this item
		if (!"discount".equals(order.getCode())) {
			List<JumpList> jumpLists = new ArrayList<JumpList>();
			jumpLists = mDb.findJumpListByOrder(order);

			if (jumpLists != null && jumpLists.size() > 0) {
				toGoMenuboxByPage(jumpLists.get(0).getJ_menutype(), jumpLists.get(0).getJ_groupx()+"", jumpLists.get(0).getJ_page() + "");
			}

			if (order.getLb() > 0) {// open notes the pop-up
				editNewOrder();
			}
		}

	}

	public void showEditMenuxInfo(Menux menux) {
		if (menux == null) {
			return;
		}

		// "XNEXTX" in both names is shown as empty name fields.
		if (menux.getDesen().equals("XNEXTX") && menux.getDesch().equals("XNEXTX")) {
			editName1.setText("");
			editName2.setText("");
		} else {
			editName1.setText(menux.getDesen());
			editName2.setText(menux.getDesch());
		}
		editBox1.setText(menux.getBoxeng());
		editBox2.setText(menux.getBoxchn());
		editKitchen.setText(menux.getKitdes());
		editLocation.setText(menux.getLocation());
		editSelfcode.setText(menux.getSelfcode()); // add self code parameter
		// A negative qty is shown as 0, and a price of zero or less as an empty field.
		editQty.setText("" + (menux.getQty() < 0 ? 0 : menux.getQty()));
		editPrice.setText("" + (menux.getPrice() <= 0 ? "" : menux.getPrice()));
	}

	public void cleanAllData() {
		editName1.setText("");
		editName2.setText("");
		editBox1.setText("");
		editBox2.setText("");
		editKitchen.setText("");
		editLocation.setText("");
		editSelfcode.setText("");
		editQty.setText("");
		editPrice.setText("");
	}

	public void saveMenuxData(Menux menux) {
		if (menux == null) {
			ToastUtils.showFailure(getApplicationContext(), R.string.not_select_menux);
			return;
		}
		menux.setDesch(editName2.getText().toString().trim());
		menux.setDesen(editName1.getText().toString().trim());
		menux.setBoxchn(editBox2.getText().toString().trim());
		menux.setBoxeng(editBox1.getText().toString().trim());
		menux.setKitdes(editKitchen.getText().toString().trim());
		menux.setLocation(editLocation.getText().toString().trim());
		// The qty field must hold a number.
		menux.setQty(Double.parseDouble(editQty.getText().toString().trim()));
		// an empty price field stands for a price of zero
		String price = editPrice.getText().toString().trim();
		menux.setPrice(price.isEmpty() ? 0.0 : Double.parseDouble(price));
		menux.setSelfcode(editSelfcode.getText().toString().trim());// add self code parameter

		int result = mDb.saveEditMenux(menux);
		// A result of 1 means the item was saved.
		if (result == 1) {
			ToastUtils.showSuccess(getApplicationContext(), R.string.edit_menux_success);
		} else {
			ToastUtils.showFailure(getApplicationContext(), R.string.edit_menux_failure);
		}

		// The change is sent at once only with auto connect and an item being edited; otherwise it
		// is marked for a later sync with the current time.
		if (DiSettings.Auto_Connect_Server && null != mMenuxToModify) {
			new EditMenuxTask().execute(1);
		} else {
			mDb.setMenuNeedSync(menux.getMenuguid(), "update", StringUtils.dateTimeDateToStrTimeH(new Date()));
		}

	}

	public void deleteOneMenux(Menux menux) {
		int result = mDb.deleteMenux(menux);
		if (result == 1) {
			ToastUtils.showSuccess(getApplicationContext(), R.string.delete_menux_success);
		} else {
			ToastUtils.showFailure(getApplicationContext(), R.string.delete_menux_failure);
		}

		if (DiSettings.Auto_Connect_Server && null != mMenuxToModify) {
			new EditMenuxTask().execute(2);
		} else {
			mDb.setMenuNeedSync(menux.getMenuguid(), "delete", StringUtils.dateTimeDateToStrTimeH(new Date()));
		}

	}

    /**
     * Static, so the typed menu number is shared by all instances of this screen.
     */
    private static String menuNum = "";

    protected boolean mIsTrialVersion = DiSettings.isTrialVersion;

    private int back_Status = 0;

    public void guQingOneMenux(Menux menux) {
        if (menux == null) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.not_select_menux);
            return;
        }

        // A count of exactly 1 counts as success; the quantity then picks which message and button
        // label to show.
        int count = mDb.guQingMenux(menux);
        if (count == 1) {
            if (menux.getQty() <= 0) {
                ToastUtils.showSuccess(getApplicationContext(),
                        R.string.unclean_menux_success);
                ((TextView) findViewById(R.id.edit_menux_btn_clean))
                        .setText(R.string.clean_menux);
            } else {
                ToastUtils.showSuccess(getApplicationContext(),
                        R.string.clean_menux_success);
                ((TextView) findViewById(R.id.edit_menux_btn_clean))
                        .setText(R.string.unclean_menux);
            }
        } else {
            if (menux.getQty() <= 0) {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.unclean_menux_failure);
            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.clean_menux_failure);
            }
        }

        // The server task runs only when a menu item is being modified. Otherwise the change is
        // queued for sync with a timestamp.
        if (DiSettings.Auto_Connect_Server && mMenuxToModify != null) {
            new EditMenuxTask().execute(3);// "clean"
        } else {
            mDb.setMenuNeedSync(menux.getMenuguid(), "clean",
                    StringUtils.dateTimeDateToStrTimeH(new Date()));
        }
    }

    public void addMenux(Menux menux) {
        if (menux == null) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.not_select_menux);
            return;
        }

        String desc2 = editName2.getText().toString().trim();
        String desc1 = editName1.getText().toString().trim();
        String notes2 = editBox1.getText().toString().trim();
        String notes1 = editBox2.getText().toString().trim();
        String kitchenDesc = editKitchen.getText().toString().trim();
        if (StringUtils.isEmpty(desc1)) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.name1_not_null);
            return;
        }
        // When only the first name is filled, it is copied into desen, boxchn and kitdes, and the
        // other texts are cleared.
        if (!StringUtils.isEmpty(desc1) && StringUtils.isEmpty(desc2)
                && StringUtils.isEmpty(notes1) && StringUtils.isEmpty(notes2)
                && StringUtils.isEmpty(kitchenDesc)) {

            menux.setDesch(new String(""));
            menux.setDesen(new String(desc1));
            menux.setBoxchn(new String(desc1));
            menux.setBoxeng(new String(""));
            menux.setKitdes(new String(desc1));
        } else {
            menux.setDesch(new String("" + desc2));
            menux.setDesen(new String("" + desc1));
            menux.setBoxchn(new String("" + notes2));
            menux.setBoxeng(new String("" + notes1));
            menux.setKitdes(new String("" + kitchenDesc));
        }

        menux.setLocation(new String("" + editLocation.getText().toString().trim()));
        // The quantity has no empty fallback, so empty or non-numeric text throws
        // NumberFormatException. Only the price defaults to 0.
        menux.setQty(Double.parseDouble(editQty.getText().toString().trim()));
        String priceStr = editPrice.getText().toString().trim();
        if (StringUtils.isEmpty(priceStr))
            priceStr = "0";
        menux.setPrice(Double.parseDouble(priceStr));
        menux.setSelfcode(new String("" + editSelfcode.getText().toString().trim()));

        if (DiSettings.Auto_Connect_Server && mMenuxToModify != null) {
            new EditMenuxTask().execute(4);// "add"
        } else {
            // swap the two box texts before saving locally
            String ch = menux.getBoxeng();
            menux.setBoxeng(menux.getBoxchn());
            menux.setBoxchn(ch);

            List<Menux> menux_addluo = new ArrayList<Menux>();
            // Each local add gets a new guid, so saving twice creates two items.
            menux.setMenuguid(new String("" + UUID.randomUUID()));
            menux.setJianpin("");
            menux_addluo.add(menux);
            mDb.addMenuxs(menux_addluo, this.getApplicationContext());
            updateMenuBoxFromCache();
            cleanAllData();
            mDb.setMenuNeedSync(menux.getMenuguid(), "add",
                    StringUtils.dateTimeDateToStrTimeH(new Date()));
            ToastUtils.showSuccess(getApplicationContext(),
                    R.string.edit_add_newmenu_success);
        }
    }

    private void onMenuClick(Object obj) {
        menuNum = "";
        menuNumEdit.setText("");

        // The check runs before adding, so a trial list can still grow from five to six orders.
        if (mIsTrialVersion && !DiSettings.isDemoServer && !CheckFreeAndroid
                && mOrders.size() > 5) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.msg_trial_version_only_support_n_order);
            return;
        }

        // MenuxK false disables menu taps entirely.
        if (MenuxK != true) {
            return;
        }
        Menux item = (Menux) obj;
        // Items at or below zero quantity cannot be ordered.
        if (item.getQty() <= 0) {
            ToastUtils.showShort(getApplicationContext(),
                    this.getString(R.string.the_menux_out_of_stock));
            return;
        }

        String jobid = "";
        String jobname = "";

        // Without a login the order carries empty user id and name.
        if (DiApplication.getLogin() != null) {
            jobid = DiApplication.getLogin().userid;
            jobname = DiApplication.getLogin().username;
        }

        // Offline orders get no guid, calcprice 1 and isonkitchen 0. They skip side-dish, command
        // and set-dinner handling and the table-status update.
        if (isOfflineMode()) {
            Order orderedMenux = Order.fromMenux(item, mIsTakeaway);
            orderedMenux.setCrid("000000");
            orderedMenux.setGuestNum(mGuestNum);
            orderedMenux.setCalcprice(1);
            orderedMenux.setBillusrid(jobid);
            orderedMenux.setBillusrname(jobname);
            orderedMenux.setIsonkitchen(0);
            if (mBill.getHasTax() == 0)
                orderedMenux.setTax(0);
            mordersAdd(orderedMenux);
            return;
        }
        // Online mode adds orders only when mIsSupportOffline is set.
        if (!(mIsSupportOffline)) {
            return;
        }
        Order orderedMenux = Order.fromMenux(item, mIsTakeaway);
        orderedMenux.setGuestNum(mGuestNum);
        orderedMenux.setCrid("000000");
        orderedMenux.setBillusrid(jobid);
        orderedMenux.setBillusrname(jobname);

        // Each ordered line gets its own guid, so ordering the same item twice gives two distinct
        // lines.
        orderedMenux.setGuid(UUID.randomUUID().toString());
        if (mBill.getHasTax() == 0)
            orderedMenux.setTax(0);
        // hanzi becomes the first name that is present. When both names are empty it becomes two
        // spaces, so charAt(0) below cannot fail on an empty string.
        String hanzi = orderedMenux.getDesen();
        if (StringUtils.isEmpty(orderedMenux.getDesen())) {
            hanzi = orderedMenux.getDesch();
            orderedMenux.setDesen(orderedMenux.getDesch());
            if (StringUtils.isEmpty(orderedMenux.getDesch()))
                hanzi = "  ";
        }
        if (StringUtils.isEmpty(orderedMenux.getDesch())) {
            orderedMenux.setDesch(orderedMenux.getDesen());
        }
        // A leading "/" marks a side dish.
        if (String.valueOf(hanzi.charAt(0)).equals("/")) {
            dealSideDishes(orderedMenux);
            // The ",,," command marker must come after the first character; at index 0 it is
            // ignored.
            if (item.getBoxeng().indexOf(",,,") > 0) {
                if (item.getBoxeng().toLowerCase().indexOf("set din") > 0) {
                    dealSetDinDishes(orderedMenux, item);
                } else if (item.getBoxeng().toLowerCase()
                        .substring(item.getBoxeng().indexOf(",,,")).indexOf("[") > 0) {
                    ToastUtils.showShort(
                            getApplicationContext(),
                            item.getBoxeng()
                                    .toLowerCase()
                                    .substring(item.getBoxeng().indexOf(",,,")).replace(",,,", ""));
                    if (item.getOptn() == 0)
                        mordersAdd(orderedMenux);
                    else
                        tositemlist(item);
                } else {
                    dealCommandDishes(item, orderedMenux);
                }
            }
        } else if (!item.getBoxeng().contains("-->")
                && (item.getSelectv() == 0 || item.getSelectv() == 3)) {
            if (item.getBoxeng().indexOf(",,,") > 0) {
                if (item.getBoxeng().toLowerCase().indexOf("set din") > 0) {
                    dealSetDinDishes(orderedMenux, item);
                } else {
                    dealCommandDishes(item, orderedMenux);
                }
            } else {
                if (item.getOptn() == 0)
                    mordersAdd(orderedMenux);
                else
                    tositemlist(item);
            }

        } else if (!item.getBoxeng().contains("-->") && item.getSelectv() == 1) {
            toDinnerlist(item);
        } else if (!item.getBoxeng().contains("-->") && item.getSelectv() == 2) {
            mordersAdd(orderedMenux);
        } else if (item.getBoxeng().contains("-->") && item.getSelfcode().contains(",")) {
            dealChildDishes(orderedMenux, item);
            if (back_Status == 1) {
                if (toGoList != null) {
                    if (toGoList.size() < 1) {
                        toGoMenuboxByPage(orderedMenux.getMenutype(), orderedMenux.getGroupx(), "0");
                    }
                }
            }
        } else if (item.getBoxeng().contains("-->") && item.getBoxeng().contains("-")) {
            mordersAdd(orderedMenux);
        }

        // Runs for every online branch, including taps that added nothing.
        dealTableStatusAfter();
        if (DiSettings.Auto_Connect_Server) {
            dealMenuxboxView();
        }
    }

    // 添加子项的处理
    private void dealChildDishes(Order mOrderToModify, Menux item) {

        if (SetDin == 12) // dealChilder1
        {
            // A child is accepted when its selfcode matches the set's LastselfCode or either code
            // is blank. Otherwise the tap adds nothing.
            if (StringUtils.CheckBoxeng(mOrderToModify.getSelfcode(),
                    LastselfCode)
                    || "".equals(LastselfCode.trim())
                    || "".equals(mOrderToModify.getSelfcode().trim())) {
                lastfatherguid = mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
                mOrderToModify.setFatherguid(lastfatherguid);
                if (item.getOptn() == 0)
                    mordersAdd(mOrderToModify);
                else
                    tositemlist(item);
            }
        } else if (SetDin == 2 && Only > 0) // deal childer2
        {
            if (StringUtils.CheckBoxeng(mOrderToModify.getSelfcode(),
                    LastselfCode)
                    || "".equals(LastselfCode.trim())
                    || "".equals(mOrderToModify.getSelfcode().trim())) {
                lastfatherguid = mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
                mOrderToModify.setFatherguid(lastfatherguid);
                if (item.getOptn() == 0)
                    mordersAdd(mOrderToModify);
                else
                    tositemlist(item);
                // Counts down even when the child goes to the item list instead of the orders.
                Only--;
                if (Only <= 0)
                    SetDin = -1;
            }
        } else if (SetDin == 0) {
            // Resets SetDin, so only the first child tap after it shows the toast.
            SetDin = -1;
            ToastUtils.show(getApplicationContext(),
                    R.string.setdin_dinner_toast, Toast.LENGTH_SHORT);
        }
    }

    // 套餐点餐处理,添加子项菜品
    // 处理添加子选菜品，返回添加的数量
    private int dealJionChildersDishesAfterSetDin(Menux item, Order mOrderToModify, int optn) {
        // Only optn 1 adds the parent here. SetDin becomes 12 regardless.
        if (optn == 1) {
            mordersAdd(mOrderToModify);
        }
        int num = 0;
        List<Menux> all = new ArrayList<Menux>();
        if (item.getSelfcode().trim().contains("_")) {
            String MenuxCode = "";
            if (!item.getSelfcode().trim().contains(",")) {
                MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().length());
            } else {
                // With a comma, the lookup prefix runs through the first underscore: "A12_3,x"
                // becomes "A12_". Without a comma, the whole trimmed code is used.
                MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().indexOf("_") + 1);
            }
            all = mDb.findLikeSelfCode(MenuxCode, 0);
        } else {
            all = mDb.findLikeSelfCode(item.getSelfcode().trim(), 0);
        }
        // The helper is closed right after each lookup.
        mDb.close();

        if (StringUtils.isNotEmpty(item.getSelfcode())) {
            if (all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    Menux word = all.get(i);
                    if (word.getBoxeng().contains("-->")) {
                        if (word.getSelfcode().contains(",")) {
                            // A "+" child must contain the parent order's selfcode. Other children
                            // match on "%" or on containing that selfcode.
                            if (word.getSelfcode().contains("+")) {
                                String h = word.getSelfcode();
                                if (h.contains(mOrderToModify.getSelfcode()))
                                {
                                    num++;
                                    Order orderedMenux = Order.fromMenux(word,
                                            mIsTakeaway);
                                    orderedMenux.setFatherguid(lastfatherguid);
                                    mordersAdd(orderedMenux);
                                }
                            } else if (word.getSelfcode().contains("%")
                                    || word.getSelfcode().contains(mOrderToModify.getSelfcode())) {
                                num++;
                                Order orderedMenux = Order.fromMenux(word,
                                        mIsTakeaway);
                                orderedMenux.setFatherguid(lastfatherguid);
                                mordersAdd(orderedMenux);
                            }
                        }
                    }
                }
            }
        }
        String mot = item.getBoxeng().toLowerCase();
        if ((mot.contains("set din")) && (mot.contains("gp"))) {
            if (!mot.contains("-")) {
                back_Status = 1;
            }
        }
        SetDin = 12;
        if (item.getSelectv() == 3) {
            toDinnerlist(item);
        }

        return num;
    }

    // 套餐点餐（SETDIN 处理）---处理添加子项菜系
    // 处理添加子选菜品
    private int dealJionChildersDishesAfterSetDin(Menux item, Order mOrderToModify) {
        // An empty selfcode returns before the parent order is added.
        if (item.getSelfcode().equals("")) {
            return 0;
        }
        if (mOrderToModify.getOptn() == 0) {
            mordersAdd(mOrderToModify);
            List<Menux> all = new ArrayList<Menux>();
            if (item.getSelfcode().trim().contains("_")) {
                String MenuxCode = "";
                if (!item.getSelfcode().trim().contains(",")) {
                    MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().length());
                } else {
                    MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().indexOf("_") + 1);
                }
                all = mDb.findLikeSelfCode(MenuxCode, 0);
            } else {
                all = mDb.findLikeSelfCode(item.getSelfcode().trim(), 0);
            }
            mDb.close();
            int num = 0;
            if (StringUtils.isNotEmpty(item.getSelfcode())) {
                if (all.size() > 0) {
                    for (int i = 0; i < all.size(); i++) {
                        Menux word = all.get(i);
                        if (word.getBoxeng().contains("-->")) {
                            if (word.getSelfcode().contains(",")) {
                                // num counts every matching child, including those not added
                                // because kitdes has a comma after its first character or the
                                // order's optn is non-zero. So the caller's Only may drop by more
                                // than the number of dishes added.
                                num++;
                                Order orderedMenux = Order.fromMenux(word,
                                        mIsTakeaway);
                                orderedMenux.setFatherguid(lastfatherguid);
                                if (word.getKitdes().indexOf(",") < 1&&orderedMenux.getOptn()==0)
                                    mordersAdd(orderedMenux);
                            }
                        }
                    }
                }
            }
            boolean iskou = false;
            // Option-bearing children go to the item list. When any did, the dinner list is not
            // opened.
            if (item.getSelectv() == 3) {
                for (Menux boxMenux : all) {
                    if (boxMenux.getOptn() > 0) {
                        tositemlist(boxMenux);
                        iskou = true;
                    }
                }
            }
            String mot = item.getBoxeng().toLowerCase();
            if ((mot.contains("set din")) && (mot.contains("gp"))) {
                if (!mot.contains("-")) {
                    back_Status = 1;
                }
            }
            // toGoList is read here before the caller clears and refills it for this set, so these
            // entries come from an earlier resolution. "2-3" gives Only 3 and SetDin 2. An entry
            // without "-" gives unlimited picks.
            if (toGoList.size() > 0 && toGoList.get(0).contains("-")) {
                int end = toGoList.get(0).indexOf("-");
                String num_String = toGoList.get(0).substring(end + 1, toGoList.get(0).length());
                Only = StringUtils
                        .txtToInt(num_String);
                SetDin = 2;
            } else {
                SetDin = 12;
            }
            if (item.getSelectv() == 3 && !iskou) {
                toDinnerlist(item);
            }
            updateAfterAddOrder(mOrderToModify);
            return num;
        } else {
            tositemlist(item);
            return 0;
        }
    }

    // 点菜后更新桌台状态
    private void dealTableStatusAfter() {
        // Takeaway orders have no table, so status is untouched.
        if (!mIsTakeaway) {
            // Status names compare case-insensitively. More than one order on the table gives
            // "MORE". Statuses other than those listed are left as they are.
            if (tableStatus.equalsIgnoreCase("SENT_ALL")) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "SENT_PART";
                }
                updateTableStatus();
            } else if (tableStatus.equalsIgnoreCase("PAID") || tableStatus.equalsIgnoreCase("GETCHECK")
                    || StringUtils.isEmpty(tableStatus)) {
                updateTablesStatus_Order(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "ORDER";
                }
                updateTableStatus();
            }
        }
    }

    // 套餐（set din）命令的处理
    private void dealSetDinDishes(Order orderedMenux, Menux item) {
        // Callers reach here only after finding ",,," past index 0, so the substring start is
        // never -1.
        String command = item.getBoxeng().substring(item.getBoxeng().indexOf(",,,"));
        if (command.toLowerCase().contains("set din")) {
            orderedMenux.setIsdinner(1);
            Only = 0;
            LastselfCode = item.getSelfcode();
            orderedMenux.setFatherguid(UUID.randomUUID().toString());
            // Children point at the parent's own guid through lastfatherguid, while the parent's
            // father guid is a separate random value.
            lastfatherguid = orderedMenux.getGuid();
            if (item.getBoxeng().toLowerCase().contains("gp ") || item.getBoxeng().toLowerCase().contains("gp:")) {
                dealCommandDishes(item, orderedMenux);
            }
            // "only" is searched in the whole boxeng but parsed after the first ",,,". For
            // "Combo,,,set din only 3", the text after "only" is "3", so Only is 3. A count read
            // as 0 becomes 10. Auto-added children are then subtracted, so one auto child leaves 2
            // picks.
            if (item.getBoxeng().toLowerCase().contains("only")) {
                // number after "only" limits how many child dishes may be chosen
                String afterCommand = item.getBoxeng().split(",,,", 2)[1].toLowerCase();
                int onlyIndex = afterCommand.indexOf("only");
                if (onlyIndex >= 0) {
                    onlyIndex += 4;
                    String countText = afterCommand.substring(onlyIndex).trim();
                    int firstCharIndex = StringUtils.findFirstCharIndex(countText);
                    Only = StringUtils.txtToInt(firstCharIndex > 0 ? countText.substring(0, firstCharIndex) : countText);
                    if (Only == 0) {
                        Only = 10;
                    }
                }
                Only -= dealJionChildersDishesAfterSetDin(item, orderedMenux);
                SetDin = 2;
            } else {
                dealJionChildersDishesAfterSetDin(item, orderedMenux);
                if (item.getBoxeng().toLowerCase().contains("gp")) {
                    GoOrGpDeal(orderedMenux);
                }
                if (item.getBoxeng().toLowerCase().contains("gp:")) {
                    if (command.toLowerCase().indexOf("gp") >= 0) {
                        // A "/" in the command with options sends the item to the option list and
                        // skips page navigation.
                        if (command.contains("/") && item.getOptn() > 0) {
                            tositemlist(item);
                            return;
                        }
                        toGoList.clear();
                        item.getOptn();
                        // "x0" sets X0_falg and is stripped from the arguments.
                        if (command.contains("x0")) {
                            // Takes the text between the first and second colon. For "gp:2-3",
                            // gpArgs is "2-3", the page opened below is "2", and the callee later
                            // reads 3 as the pick count.
                            String gpArgs = command.split(":")[1].toLowerCase().trim();
                            X0_falg = true;
                            resolutionGP(1, gpArgs.replace("x0", ""), item);
                        } else {
                            resolutionGP(1, command.split(":")[1].toLowerCase().trim(), item);
                        }
                        if (toGoList.size() > 0) {
                            String menutype = item.getMenutype();
                            String groupx = "" + item.getGroupx();
                            String page = toGoList.get(0).contains("-") ? toGoList.get(0).split("-", 2)[0]
                                    : toGoList.get(0);
                            toGoMenubox(menutype.toUpperCase(), groupx, page);
                        }
                    }
                    return;
                }
            }
        } else {
            mordersAdd(orderedMenux);
        }
    }

    /**
     * Filled by "gp>" codes as two characters, "#", then one character; "1#1" when the code is
     * under four characters.
     */
    private String boxengNum="";

    /**
     * 处理顾客点的菜&套餐
     */
    private void dealCommandDishes(Menux menux, Order orderToSet){
        //点菜前退出next，up状态
        if (menux.getBoxeng().toLowerCase().contains("next") || menux.getBoxeng().toLowerCase().contains("up")){
        }else{
            // Next/up buttons keep SetDin so paging doesn't leave set-din mode; any other button
            // resets it.
            SetDin=-1;
        }
        orderToSet.setFatherguid("");
        orderToSet.setIsdinner(0);
        String sauceBoxeng=menux.getBoxeng();

        // Only the leading "set din," is removed, and the result is lowercased.
        if (sauceBoxeng.toLowerCase().contains("set din")){
            sauceBoxeng=menux.getBoxeng().toLowerCase().replace("set din,","");
        }
        // Codes live after ",,,", which must not be at the very start; s is that tail, lowercased.
        if (sauceBoxeng.indexOf(",,,")>0){
            String s = sauceBoxeng.substring(sauceBoxeng.indexOf(",,,")).toLowerCase();
            // GO codes are rewritten to gp so they take the same paths below.
            if (s.contains("go ") || s.contains("go:")){
                s=s.replace("go","gp");
            }
            if (s.toLowerCase().contains("gp")){ //GP CODE
                s=s.toLowerCase();
                String s2 = s.toLowerCase();
                s2=s2.substring(s2.indexOf("gp"), s2.length()).replace("gp", "");
                // A gp code with no letter a-h is a list of pages, so "gp " becomes "gp:". For
                // example ",,,gp 2,3-2" becomes "gp:2,3-2", while ",,,gp c12" stays a jump code.
                if (s2.contains("a") || s2.contains("b") || s2.contains("c") || s2.contains("d")
                        || s2.contains("e") || s2.contains("f") || s2.contains("g") || s2.contains("h")){

                }else{
                    if (s.contains("gp ")){
                        s= s.replace("gp ", "gp:");
                    }
                }

            }
            // Next and prior only move a page while a pick queue is pending, and they never add an
            // order.
            if (s.contains("next")){
                if(toGoList.size()>0){
                    String groupid= menux.getMenutype();
                    String pageid= ""+menux.getGroupx();
                    String page= ""+(menux.getPage()+1);
                    toGoMenubox(groupid.toUpperCase(), pageid, page);
                }
                return;
            }
            if (s.contains("prior")){
                if(toGoList.size()>0){
                    String groupid= menux.getMenutype();
                    String pageid= ""+menux.getGroupx();
                    String page= ""+(menux.getPage()-1);
                    toGoMenubox(groupid.toUpperCase(), pageid, page);
                }
                return;
            }
            if (s.contains("done")){
                String groupid= menux.getMenutype();
                String pageid= ""+menux.getGroupx();
                updateMenubox(groupid.toUpperCase(), pageid);
                return;
            }
            // Back doesn't return, so the code checks below still run on the same text.
            if (s.contains("back") || s.contains("Back")){
                if (mOrderToModify != null){
                    mBackBar=false;
                    orderToLocate(mOrderToModify);
                    UpdatePageBar(mOrderToModify.getMenutype(),mOrderToModify.getGroupx());
                }
            }
            //---------------------------------------------------------------------------------------
            //GP Dealing
            //---------------------------------------------------------------------------------------
            if (s.contains("gp ")){//组菜调用
                // Jump code: a group letter, a two-digit 1-based page, then an optional 1-based
                // page number. "c12" gives group C, page 11, number 0. "c123" gives number 2.
                // "c1203" gives number 2. Numbers below 1 become 0, and codes over five characters
                // are cut to five.
                if (!s.contains(":")){
                    int k1= s.indexOf("gp ");
                    if (k1>=0) {
                        String s1 = s.substring(k1 + 3).replace(",", "").trim();
                        String code = "";
                        if (s1.length() == 3) {
                            code = s1.substring(0, 3);
                        } else if (s1.length() == 4) {
                            code = s1.substring(0, 4);
                        } else {
                            code = s1.substring(0, 5);
                        }
                        if (code.length() == 3) {
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            String pageno = "" + 0;
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        } else if (code.length() == 4) {
                            //r12,2
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            int r12 = StringUtils.txtToInt("" + code.charAt(3)) - 1;
                            String pageno = "" + (r12 > 0 ? r12 : 0);
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        } else if (code.length() == 5) {
                            //r123,2
                            String groupid = "" + code.charAt(0);
                            String pageid = "" + (StringUtils.txtToInt("" + code.charAt(1) + code.charAt(2)) - 1);
                            String pageno = "" + code.charAt(3) + code.charAt(4);
                            int r12 = StringUtils.txtToInt("" + pageno) - 1;
                            pageno = "" + (r12 > 0 ? r12 : 0);
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                        }
                    }
                }

                // In this branch, set-din buttons never add an order.
                if(menux.getBoxeng().toLowerCase().contains("set din")){

                }else{
                    if (menux.getOptn()>0){
                        tositemlist(menux);
                    }else{
                        if(menux.getDesen().length() > 1 || menux.getOptn() != 0){
                            mordersAdd(orderToSet);
                        }
                    }
                }

            }else if(s.contains("gp:")){//组菜To code调用
                if (s.toLowerCase().indexOf("gp")>=0){
                    // A "/" with options means the ALL style, which goes straight to the option
                    // list and builds no pick queue.
                    if ( s.contains("/") && menux.getOptn()>0){//检查是否ALL调用方式
                        tositemlist(menux);
                        return;
                    }
                    // A new gp: button drops any picks left from an earlier one.
                    toGoList.clear();

                    if (menux.getOptn()>0){//如果属性OPTION＝0，则这个菜单不需要组菜选择
                        tositemlist(menux);
                    }else{
                        if(menux.getBoxeng().toLowerCase().contains("set din") || menux.getBoxeng().toLowerCase().contains("gp:")){
                            if(!menux.getBoxeng().toLowerCase().contains("set din") && menux.getBoxeng().toLowerCase().contains("gp:")){
                                mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                            }
                        }else{
                            mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                        }
                    }
                    // With x0, X0_falg makes only priced side dishes count against the queue.
                    if (s.contains("x0")){
                        String code= s.split(":")[1].toLowerCase().trim();
                        //x0：只有加价的配菜才推进组菜列表
                        X0_falg= true;
                        resolutionGP(1, code.replace("x0", ""),menux);
                    }else{
                        resolutionGP(1, s.split(":")[1].toLowerCase().trim(),menux);
                    }
                    if(toGoList.size()>0){
                        String groupid= menux.getMenutype();
                        String pageid= ""+menux.getGroupx();
                        // The first entry's page opens the box; "3-2" opens page 3.
                        String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                        toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                    }
                }

            }else if(s.contains("gp>")){
                // Spaces are removed first, so "gp> c123" and "gp>c123" read the same.
                String str = s.replace(" ", "");
                int k1= str.indexOf("gp>");
                if (k1>=0) {
                    String code= str.substring(k1 + 3).trim();
                    if (code.length()<4){
                        boxengNum="1#1";
                        mordersAdd(orderToSet);
                        mOrderToModify = orderToSet;
                        editSauce();
                        return;
                    }
                    String num= code.substring(0,4);

                    if(num.contains("c") && num.length()>=4){
                        int idx =num.indexOf("c");
                        // With c first, "c123" gives boxengNum "12#3".
                        boxengNum = num.substring(idx+1,idx+3) + "#" + num.substring(idx+3,idx+4);

                        if (menux.getOptn()>0){//如果属性OPTION＝0，则这个菜单不需要组菜选择
                            tositemlist(menux);
                        }else{
                            mordersAdd(orderToSet);//如果不是变时属性，则，加入订单

                            mOrderToModify = orderToSet;
                            editSauce();
                        }
                        return;
                    }
                }
            }else if (orderToSet.getBoxeng().contains("[") && orderToSet.getBoxeng().contains("]") ){
                List<Menux> mp =new ArrayList<Menux>();
                String menus= orderToSet.getBoxeng().substring(orderToSet.getBoxeng().indexOf(",,,")).replace("[","").replace("]", "").replace(",,,", "");
                String[]str = menus.split(",");

                for(String ss : str){
                    String code=ss;
                    Menux menu=new Menux();
                    menu.setDesch(code);
                    menu.setDesen(code);
                    menu.setBoxeng(code);
                    menu.setBoxchn(code);
                    menu.setKitdes(code);
                    menu.setMenutype("C");
                    menu.setQty(100);
                    menu.setLocation(orderToSet.getLocation());
                    mp.add(menu);
                }
                mordersAdd(orderToSet);
                updateMenuBox(mp);
                return;
            }else if (orderToSet.getBoxeng().contains("/")){
            }else{    //这里处理，如果是普通的菜就进入到这里来
                //在这里判断菜品后面有没有跟着配菜，如果是套餐，则不会被加入到订里
                if (menux.getOptn()==0){
                    mordersAdd(orderToSet);//如果不是变时属性，则，加入订单
                }else{
                    tositemlist(menux);
                }
            }
        }
    }

    /**
     * 处理配菜的解析
     */
    private void resolutionGP(int size,String menuCode,Menux menu){
        for (int i=0;i<menuCode.length();i++){
            if(String.valueOf(menuCode.charAt(i)).contains(",")){
                size++;
            }
        }
        String[] code =menuCode.split(",",size);

        for (int i=0;i<size;i++){
            if (code[i].length()>0){
                if (code[i].contains("-")){
                    String[] codeNumber = code[i].split("-", 2);
                    // Pages are 1-based in the code and 0-based in the queue, with 0 as the floor.
                    // When the menu has options, the pick count gains one: "3-2" becomes "2-3",
                    // and without options it becomes "2-2".
                    int fL=StringUtils.txtToInt(codeNumber[0])-1;
                    if (fL < 0){
                        fL = 0;
                    }
                    if(menu.getOptn() > 0){
                        code[i] =(fL) + "-"+(StringUtils.txtToInt(codeNumber[1])+1);
                    }else{
                        code[i]=(fL)+"-"+codeNumber[1];
                    }
                } else if (!StringUtils.isEmpty(code[i]) && StringUtils.isNumberic(code[i])){
                    int codeNum=StringUtils.txtToInt(code[i])-1;
                    if (codeNum<0){
                        codeNum=0;
                    }
                    code[i]=""+codeNum;
                }
                toGoList.add(code[i]);
            }
        }
    }

    //end of GP code dealing.

    /**
     * 处理加配菜方法
     */
    private void dealSideDishes(Order orderDish) {

        if(mOrders.size() > 0){
            Order orderToModify = null;
            if(mLastEditOrderPosition >= 0){
                orderToModify = mOrders.get(mLastEditOrderPosition);
                // A child order passes the side dish up to its parent, found by fatherguid.
                if(StringUtils.isNotEmpty(orderToModify.getFatherguid())){
                    for(Order order : mOrders){
                        if(orderToModify.getFatherguid().equals(order.getGuid())){
                            orderToModify = order;
                            break;
                        }
                    }
                }
            } else {
                orderToModify = mOrders.get(mOrders.size()-1);
            }

            if(orderToModify.getDesen().length()>0){
                // A leading "/" is dropped from each name before the side dish's name is appended.
                if ( String.valueOf(orderToModify.getDesen().charAt(0)).equals("/")){

                    orderToModify.setDesen(orderToModify.getDesen().split("/",2)[1]);

                    if (orderToModify.getDesch().contains("/")){
                        orderToModify.setDesch(orderToModify.getDesch().split("/",2)[1]);
                    }
                    if (orderToModify.getKitdes().contains("/")){
                        orderToModify.setKitdes(orderToModify.getKitdes().split("/",2)[1]);
                    }
                }
            }else{
                if (orderToModify.getDesen().contains("/")){
                    orderToModify.setDesen(orderToModify.getDesen().split("/",2)[0]);

                    if (orderToModify.getDesch().contains("/")){
                        orderToModify.setDesch(orderToModify.getDesch().split("/",2)[0]);
                    }
                    if (orderToModify.getKitdes().contains("/")){
                        orderToModify.setKitdes(orderToModify.getKitdes().split("/",2)[0]);
                    }
                }
            }

            //-------------------------------配菜加进来之后处理GO,GP-----------------------------------------
            if (X0_falg==true){
                if (orderDish.getPrice()>0){
                    GoOrGpDeal(orderDish);
                }
            }else{
                GoOrGpDeal(orderDish);
            }

            // The side dish's "/" characters are stripped, and its price joins the unit price. For
            // qty 2, price 5 and side 1.5, price becomes 6.5 and allprice 13.
            orderToModify.setDesch(orderToModify.getDesch()+orderDish.getDesch().replace("/", ""));
            orderToModify.setDesen(orderToModify.getDesen()+orderDish.getDesen().replace("/",""));
            orderToModify.setKitdes(orderToModify.getKitdes()+orderDish.getKitdes().replace("/", ""));
            orderToModify.setPrice(orderToModify.getPrice() + orderDish.getPrice());
            orderToModify.setAllprice(orderToModify.getQty() * orderToModify.getPrice());
            // Tax comes from the side dish alone and replaces taxmv. For tax 1, allprice 1.5 and
            // rate 8, this gives 0.12 before rounding.
            double taxamout = orderDish.getTax() * orderDish.getAllprice() * orderDish.getTaxrate() * 0.01;
            orderToModify.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(taxamout+"",DiSettings.AmountRoundType)));

            UpdateOrder updateOrder = new UpdateOrder();
            updateOrder.isUpdateDesen = true;
            updateOrder.isUpdatePrice = true;
            mOrderToModify = orderToModify;
            updateOrder.order = orderToModify;
            // Offline mode updates the list directly; otherwise the change goes through the async
            // task.
            if(isOfflineMode()){
                updateOrderList(orderToModify);
            } else {
                new UpdateMenuQtyAndPriceTask().execute(updateOrder);
            }
        } else {
            mordersAdd(orderDish);
        }
    }

    //配菜GP GO处理代码
    private void GoOrGpDeal(Order orderDish) {
        if (toGoList.size()>0){
            String groupid= orderDish.getMenutype();
            String pageid= ""+orderDish.getGroupx();

            if(toGoList.get(0).contains("-")){
                int tg1=StringUtils.txtToInt(toGoList.get(0).split("-",2)[0]);
                int tg2=StringUtils.txtToInt(toGoList.get(0).split("-",2)[1]);

                // Set-din dishes and dishes with a selfcode don't use up a pick. Otherwise "2-2"
                // becomes "2-1", and the next pick removes it.
                if(!orderDish.getBoxeng().toLowerCase().contains("set din") && orderDish.getSelfcode().equals("")){
                    tg2-=1;
                }

                if(tg2<=0){
                    toGoList.remove(0);
                    if (toGoList.size()>0){
                        String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                        toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                    }else{
                        X0_falg= false;
                        mBackBar=false;
                        updateMenubox(groupid.toUpperCase(), pageid);
                    }
                }else{
                    toGoList.set(0,tg1+"-"+tg2);
                }
            }
            else{
                // A plain page entry is used up by a single pick.
                toGoList.remove(0);
                if (toGoList.size()>0){
                    String pageno = toGoList.get(0).contains("-")?toGoList.get(0).split("-",2)[0]:toGoList.get(0);
                    toGoMenubox(groupid.toUpperCase(), pageid, pageno);
                }else{
                    X0_falg= false;
                    mBackBar=false;
                    updateMenubox(groupid.toUpperCase(), pageid);
                }
            }
        }
    }

    /**
     * The customer display is 20 characters wide. With no orders, or on clear, it shows the
     * centered company and phone, or fixed fallback text when they are blank.
     */
    private void setCustomerDisplay(boolean clear){
        if (mOrders.size() < 1 || clear){
            String title =StringUtils.printFormatStr(DiSettings.getInfo("company").trim(),"C",20,1,true);
            String line2 =StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(),"C",20,1,true);
            PrinterUtils.customerDisplay((StringUtils.isEmpty(title.trim()) ? "    PosClient      " : title), (StringUtils.isEmpty(line2.trim())?"  www.pos.example  ":line2));
        }else{
            Order order = mOrders.get(mOrders.size() - 1);
            // Line one is the quantity cut to 3 characters plus the name cut to 16. Line two is
            // the item count and taxed total, right-aligned in 19.
            PrinterUtils.customerDisplay((StringUtils.formatv("#0.#", order.getQty()) + "      ").substring(0, 3)
                    + (DiApplication.prefOrderName(order) + StringUtils.getSpace(20)).substring(0, 16),
                    StringUtils.right(
                            StringUtils.getSpace(20) + StringUtils.formatv("#0.#", totalItemQty) + " Item TTL:" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", totalPriceContainsTax)
                            , 19));
        }
    }

    private void reverseOrders(){
        Collections.reverse(mOrders);
    }

    /**
     * @return 当前桌的状态
     */
    public String statusAfterOrder(Table tables){
        return tableStatus;
    }

    private void checkForFire(View view) {
        mOrderToModify = (Order)view.getTag();

        CheckBox ck = (CheckBox) view;
        Order order = (Order)view.getTag();
        // The count changes only when checking an order that isn't fired, or unchecking one that
        // is.
        if(ck.isChecked()){
            if(!order.isFired()){
                mSelectedFireCount ++;
            }
        }else {
            if(order.isFired()){
                mSelectedFireCount --;
            }
        }
        order.setChecked(ck.isChecked());
        // The order is written back only when its position is inside mOrders.
        if(order.position>=0 && order.position < mOrders.size()){
            mOrders.set(order.position, order);
        }
        // The fire button is updated only while at least one order is counted.
        if(mSelectedFireCount >= 1){
            updateFireButton(mSelectedFireCount);
        }
    }

	private PopupWindow mOrderActionPopupWindow;

	protected View mLastEditOrderView;

	private String mDeleteType = "One"; // 是单个删除或者多个删除

	private Handler mhandler = new Handler();

	private int mOrderActionShow_Time = 0;

	public void showOrderActionPopwindow(final View v) {
		
		if(mOrderActionPopupWindow!=null && mOrderActionPopupWindow.isShowing()){
			// Tapping the same order while its popup is open only closes it. A different order
			// closes the old popup and opens a new one.
			if(mOrderToModify==null || mOrderToModify.equals(v.getTag())){
				mOrderActionPopupWindow.dismiss();
				// The pending runnable is cancelled with every dismiss.
				mhandler.removeCallbacks(runnable);
				return;
			}else{
				mOrderActionPopupWindow.dismiss();
				mhandler.removeCallbacks(runnable);
			}
		}
		mOrderToModify = (Order)v.getTag();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.orderlist_item_action_popupwindow, null);
		popupView.findViewById(R.id.order_action_askserver).setOnClickListener(this);
		Button num1=(Button)popupView.findViewById(R.id.order_action_2);
		TextView num3=(TextView)popupView.findViewById(R.id.order_action_delete);
		
		popupView.findViewById(R.id.order_action_2).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_3).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_4).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_5).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_6).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_7).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_8).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_9).setOnClickListener(this);
		
		popupView.findViewById(R.id.order_action_edit).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_sauce).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_delete).setOnClickListener(this);

		// The action buttons are forced visible when set_show_numbers_btn is false.
		if(!DiSettings.set_show_numbers_btn){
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
		
		
		// 现在要用的功能'WaitabUseDiscFunc'
		if( DiSettings.getInfo("WaitabUseDiscFunc") !=null ) 
		{
			
			// An empty value or "1" shows the discount button with a listener. "0" hides it. Any
			// other value leaves the layout's visibility and attaches no listener.
			if( "".equals(DiSettings.getInfo("WaitabUseDiscFunc")) || DiSettings.getInfo("WaitabUseDiscFunc").equals("1") )
			{
			order_action_discount.setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
			
			}
			else if( DiSettings.getInfo("WaitabUseDiscFunc").equals("0") )
			{
				order_action_discount.setVisibility(View.GONE);
			}
			
		}
		else{
		    // With no setting at all, only the listener is attached and visibility comes from the
		    // layout.
		    popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
		}
		popupView.findViewById(R.id.order_action_type).setOnClickListener(this);
		View lins=popupView.findViewById(R.id.order_action_lins);
		TextView huacai=(TextView)popupView.findViewById(R.id.order_action_huacai);
		TextView cui=(TextView)popupView.findViewById(R.id.order_action_cui);
		cui.setOnClickListener(this);
		huacai.setOnClickListener(this);
		// Cui shows for any fired order. Huacai also needs Auto_Connect_Server. Unfired orders
		// hide both.
		if(mOrderToModify.isFired()){
			if (DiSettings.Auto_Connect_Server) {
				huacai.setVisibility(View.VISIBLE);
			}
			cui.setVisibility(View.VISIBLE);
		}else{
			cui.setVisibility(View.GONE);
			huacai.setVisibility(View.GONE);
		}
		TextView order_action_sauce_info=(TextView)popupView.findViewById(R.id.order_action_sauce_info);
		TextView order_action_sauce_title=(TextView)popupView.findViewById(R.id.order_action_sauce_title);
		String Sauce_info="";
		Sauce_info=DiApplication.prefSauceName(mOrderToModify);
		order_action_sauce_info.setText(Sauce_info);
		
		// With no sauce text, the sauce title and the divider are hidden along with it.
		if(order_action_sauce_info.getText().toString().equals("")){
			order_action_sauce_info.setVisibility(View.GONE);
			order_action_sauce_title.setVisibility(View.GONE);
			lins.setVisibility(View.GONE);
		}else{
			order_action_sauce_info.setVisibility(View.VISIBLE);
			order_action_sauce_title.setVisibility(View.VISIBLE);
			lins.setVisibility(View.VISIBLE);
		}
		
		
		// The popup is focusable and given a background drawable.
		mOrderActionPopupWindow  = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mOrderActionPopupWindow  .setBackgroundDrawable(new BitmapDrawable());
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int screenDensityDpi = dm.densityDpi;
		float screenDensity = dm.density;

		// UNSPECIFIED specs give the natural size before the popup is shown.
		int measureWidth=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int measureHeight=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupView.measure(measureWidth,measureHeight);
		int H=popupView.getMeasuredHeight(); 
		int W=popupView.getMeasuredWidth();
		// The sauce text is remeasured at the popup width so its height reflects wrapping.
		order_action_sauce_info.setWidth(W);
		order_action_sauce_info.measure(measureWidth,measureHeight);
		int Sheight=order_action_sauce_info.getMeasuredHeight(); 
		int length=Sauce_info.length();
		
		
		LinearLayout list_top_height = (LinearLayout) findViewById(R.id.order_list_top_height);
		list_top_height.measure(measureWidth,measureHeight);
		int top_height = list_top_height.getMeasuredHeight();
		
		if(length>0){
			// This divides a character count by a pixel width using integer division, so the text
			// only shrinks by one at three times W or more. For example, at W=400 that means 1200
			// characters.
			if((length/W)>2){
				float s=order_action_sauce_info.getTextSize();
				order_action_sauce_info.setTextSize(s-1);
			}
		}
		// Below the row there must be room for the popup and the list header. For example, with a
		// row bottom of 900, H of 300 and a header of 60, the total of 1260 fits a 1280-pixel
		// screen, so the popup drops down below the row. Otherwise it is drawn above.
		if((mLastEditOrderView.getBottom()+H+top_height) < screenHeight ){
		
			// On "larger_pad" the popup is shifted 500 pixels left; otherwise it is shifted 30
			// right.
			if(DiSettings.getString("screen_type").equals("larger_pad")){
				mOrderActionPopupWindow.showAsDropDown(v,-500,0);	
			}else{
				mOrderActionPopupWindow.showAsDropDown(v,30,0);	
			}
			
		}else{
			popupView.setBackgroundResource(R.drawable.edit_menu_action_popwindow_bg2);
			mOrderActionPopupWindow.setHeight(H+5);
			// The y offset lifts the popup above the anchor by its own height plus 5 plus the row
			// height. For example, H=300 and a row 60 high give -365. mLastEditOrderView must
			// already be set by clickOrderListItem.
			mOrderActionPopupWindow.showAsDropDown(v,-500,-(H+5+ mLastEditOrderView.getHeight()));
		}
		mOrderActionShow_Time = 0;
	}

	/**
	 * Editing goes through the login dialog with right "88", the same dialog the delete flow uses for
	 * right 22.
	 */
	private void editOrder() {
		Bundle bundle = new Bundle();
		bundle.putString("openType", "editOrder");
		bundle.putString("rightId", "88");
		showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
	}

	private void editNewOrder() {
		
		Intent intent = new Intent(this, EditOrderActivity.class);
		// Fired and checked state are also sent as separate extras. The result arrives with
		// request code 1.
		intent.putExtra("order", mOrderToModify);
		intent.putExtra("isFired", mOrderToModify.isFired());
		intent.putExtra("isGetChecked", mOrderToModify.isGetChecked());
		intent.putExtra("new", "new");
		startActivityForResult(intent, 1);

	}

    private void editQty(View v) {
    	Order o = (Order) v.getTag();
		mOrderToModify = o;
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

    private void editSauce()
    {
    	// check whether any orders are selected for a batch edit
		int checkOrdersBox = checkOrdersBox();
			
		if (checkOrdersBox > 0) {
			// Orders are saved under floorNum/tableNo before the editor starts, in both branches.
			// Both use request code 7.
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			final Order order = mOrderToModify;
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("isBatch", true);
			
			
			startActivityForResult(intent, 7);
		}else{
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			final Order order = mOrderToModify;
			// Only the single-order path caches the current order and passes boxengNum.
			DiApplication.setCachedCurrentOrder(order);// 自己修改sauce	
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("isBatch", false);
			intent.putExtra("boxengNum", boxengNum);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
					
			startActivityForResult(intent, 7);
						
		}
	
    }

    private void deleteOrder() {
		
    	final Order order = mOrderToModify;
    	int checkOrders = checkOrdersBox();
    	if (checkOrders > 0) {
    		
    		mDeleteType = "some";
    		boolean result = false;
    		// A count of 1 deletes directly. A count of 2 needs right 22. Other positive counts
    		// only set mDeleteType.
    		if( checkOrdersBox() == 1){
    			
    			doDeleteNonFiredOrders();
    			
    		}else if(checkOrdersBox() == 2 ){// 多个权限删除
			    			Bundle bundle = new Bundle();
			    			bundle.putString("rightId", "22");
			    			bundle.putString("openType", "delete");
			    			Intent intent = new Intent(this, DeleteOrderActivity.class);					
			    			String auth = "";
			    			if(DiApplication.getLogin() != null){
			    				auth = DiApplication.getLogin().userid;
			    			}
			    			// With no login, the login dialog is shown. Without right 22, a toast is shown
			    			// and then the login dialog. DeleteOrderActivity starts only when right 22 is
			    			// held.
			    			if (auth.equals("")) {				
			    				showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			    			} else {											
			    				if(userHaveRight(auth, "22")){									
			    					result = true;							
			    				}else{
			    					showToast("22");
			    					showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			    				}
			    			}
			    			if(result){
			    				intent.putExtra("deletedype", "allqty");
			    				intent.putExtra("order", order);
			    				startActivityForResult(intent, 3);				
			    			}
    		}
    		 
		} else{
    	
    		mDeleteType = "one";
    		boolean result = false;
    		// A null order or an empty list does nothing.
    		if (order != null  && mOrders.size() > 0) {
    			// Orders that are neither fired nor checked are deleted without any right check.
    			// The rest go through the right 22 check.
    			if (!order.isFired()  && !order.isGetChecked()) {
    				
    				if (order.isFired()  || order.isGetChecked()) {
    					Bundle bundle = new Bundle();
    					bundle.putString("message", DiApplication.prefOrderName(order));
    					showFragmentDialog(DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED, bundle);
    				}else{
    					doDeleteNonFiredOrder();
    				}
				 } else	{
				
					Bundle bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
				Intent	intent = new Intent(this, DeleteOrderActivity.class);
				// With san_zhi_shou, the confirmation screen replaces DeleteOrderActivity.
				if( DiSettings.san_zhi_shou == true){	
					intent = new Intent(this,ConfirmDeletionOrderActivity.class);
				}
		
					String auth = "";
					if(DiApplication.getLogin() != null){
						auth = DiApplication.getLogin().userid;
					}
					
					
					if (auth.equals("")) {
						showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
					} else {											
						if(userHaveRight(auth, "22")){
							result = true;							
						}else{
							showToast("22");
							showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
						}
					}
					if(result){
						intent.putExtra("order", order);
						intent.putExtra("order", order);
						intent.putExtra("deletetype", "allqty");
						startActivityForResult(intent, 3);				
					}
    			}
    		}
    	}
    }

	private void cuiOrder() {
		final Order order = mOrderToModify;
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		Intent intent = new Intent(this, CuiOrderActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("order", order);
		String guid ="";
		// Unfired orders send guid "no" instead of a real guid.
		if(order.isFired()){
			guid = order.getGuid();
			intent.putExtra("guid", guid);
		}else{
			intent.putExtra("guid", "no");
		}
		intent.putExtra("floorNum", floorNum);
		intent.putExtra("tableNo", tableNo);
		// The order travels inside a nested bundle under "bundle", not as a direct extra.
		intent.putExtra("bundle",b);
		startActivityForResult(intent, 43);
	}

	private void sendSauce(Order order) {
		final String ben = order.getAddSauceEn();
		final String isSend = DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> listsauces = order.getSauces();
		
		// Each sauce is sent in its own call, with trimmed names and the price as text.
		if(listsauces.size()>0)
		{
			for(Sauce s:listsauces)
			{
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo,
							order.getGuid(), s.getSauceen().trim(),s.getSaucech().trim(),s.getSauceprice()+""
							);
				} catch (TcpException e) {
					// A failed sauce is printed and the remaining sauces are still sent.
					e.printStackTrace();
				}
			}
		}else{
		
			try {
						DbService.setTypeInTmpSauce(order.getId(), tableNo,
						order.getGuid(), "", "", "");
			} catch (TcpException e) {
						e.printStackTrace();
					}
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed, so only those restart the
		// count.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backToTableActivityTime = 0;// 重新计量
		}
		return super.onTouchEvent(event);
	}

	private void clickOrderListItem(View v) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		// The row is the tapped view's grandparent, and it keeps the highlight until another row
		// is tapped.
		mLastEditOrderView = (View) v.getParent().getParent();
		mLastEditOrderView.setBackgroundColor(Color.parseColor("#36648B"));
		
		mLastEditOrderPosition = ((Order) v.getTag()).position;
		mOrderToModify = (Order) v.getTag();
		
		if (DiSettings.Auto_Connect_Server) {
			dealMenuxboxView();
         }		     
	}

    /**
	 * 订单定位
	 */
	public void orderToLocate(Order order) {
		// Nothing is located when menutype or groupx is empty, or when the bottom layout has
		// children.
		if (StringUtils.isEmpty(order.getMenutype())
				|| StringUtils.isEmpty(order.getGroupx()) || ClientStationBottonLayout.getChildCount() != 0)
			return;

		View findViewWithTag = mCatxFlipper.findViewWithTag(order.getMenutype());
		if (findViewWithTag != null) {
			// Flipper pages are found by view id, and page index = id - 50.
			mCatxFlipper.setDisplayedChild(findViewWithTag.getId()-50);
			List<Catx> mCatxs = mDb.findCatxByMenutype(order.getMenutype());
			// The helper is closed as soon as the categories are read.
			mDb.close();
			View target = null;
			int groupxIndex = 0;
			// The last matching groupx wins. If none matches, index 0 is used.
			for (int i = 0; i < mCatxs.size(); i++) {
				if (mCatxs.get(i).getGroupx().equals(order.getGroupx()))
					groupxIndex = i;
			}
			target = mCatxFlipper.findViewWithTag(order.getMenutype()).findViewById(groupxIndex);

			// The key is menutype#groupx. For example, menutype "M1" and groupx "G2" give "M1#G2".
			previousCatxId = order.getMenutype()+"#"+order.getGroupx();
			if(previousSelectedCatx!=null){
				previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
			}
			updateSelectedCatx2(target);
			toGoMenuboxByPage(order.getMenutype(), order.getGroupx(), order.getPage()+"");
			mCatxs.clear();
		}
	}

	// set order panel visible/gone
	private void showOrderActionPannel(boolean visible ) {
		
		if( mOrderToModify == null)
		{
			return;
		}
		// Showing an already visible panel only resets the timer and refreshes the buttons.
		if ( visible && mOrderActionPannel.getVisibility() == View.VISIBLE ) {
			mOrderActionShow_Time = 0;// reset
			dealMenuxboxView();
			return;
		}
		
		if ( ! visible && mOrderActionPannel.getVisibility() == View.GONE ) 
			return;
		
		if (visible) {
			mOrderActionPannel.setVisibility(View.VISIBLE);
			dealMenuxboxView();
		    mOrderActionShow_Time = 0;// reset	
		    
		    // Checked boxes are processed before the list is redrawn.
		    if( checkOrdersBox() > 0){
		    	affterOrdersManageBox();
		    	
		    	updateOrderList();
			 }
		} else {
			mOrderActionPannel.setVisibility(View.GONE);
		}
	}

	private void dealMenuxboxView() {
		if( mOrderToModify == null ){
			return;
		}
		// Fired orders get cui and huacai and lose notice. Unfired orders show notice unless in
		// simple mode.
		if (mOrderToModify.isFired()) {
			
			findViewById(R.id.order_action_cui2).setVisibility(View.VISIBLE);//催菜
			findViewById(R.id.order_action_huacai2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_notice2).setVisibility(View.GONE);			
		}else{
			if(!DiSettings.set_simple_mode){
				findViewById(R.id.order_action_notice2).setVisibility(View.VISIBLE);
				
			}
			findViewById(R.id.order_action_cui2).setVisibility(View.GONE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);	
		}
		DiSettings.getInfo("WaitabUseDiscFunc");
		
	}

	private void giveBill() {
		// An empty order list gives no bill.
		if (mOrders.size() < 1)	return;
		// Offline, the bill is applied locally without sending.
		if (isOfflineMode()) {
			updateAfterGiveBill();
		}else{
			boolean wifi = DiApplication.isWifiEnable();
			// The flag is set before the temporary order is sent.
			mIsGiveBill = true;
			doSendTmpOrder();
		}
	}

	private void giveBill828() {
		if (mOrders.size() < 1)	return;
		if (isOfflineMode()) {
			updateAfterGiveBill();
		}else{
			mIsGiveBill = true;
			doSendTmpOrder828();
		}
		
		
	}

	private void doTmpToRealOrder() {
		
		boolean wifi = DiApplication.isWifiEnable();
		
		TmpToRealOrderTask tmpToRealOrderTask = new TmpToRealOrderTask();
		// The id is read when the task starts.
		tmpToRealOrderTask.execute(new String[] { currOrderId });
	}

	/**
	 * This holds cloned orders for the bill task and is appended to on every bill.
	 */
	List<Order> copyOrders = new ArrayList<Order>();

	private void doGiveBill()
	{
		
		boolean wifi = DiApplication.isWifiEnable();
		String printerList = StringUtils.ifNull(DiSettings.getString("printer_list"), "").trim();
		if (DiSettings.getBoolean("select_printer")
				&& !StringUtils.isEmpty(printerList) && printerList.length()>1) { // 启用打印机选择 
			selectPrinter();	
		}else if(printerList.length() == 1 ){
				List<Location> LocaList = DataSupport
				.where("PosID_From=? group by printport",
						String.valueOf(printerList.charAt(0)).trim())
				.find(Location.class);
								// 是否启用打印机选择
			if( LocaList.size() == 1 || !DiSettings.select_printer_list_enable ){
								
					
					DiSettings.PrinterID = String.valueOf(printerList.charAt(0)).trim();
					DiSettings.PrinterLocation = LocaList.get(0).getLocation();
					
					// Clones are taken before updateAfterGiveBill runs, so the bill task works
					// from a snapshot.
					for (Order order : mOrders) {
						copyOrders.add(order.clone());
					}
								
					updateAfterGiveBill();
					String mmodel = Build.MODEL;
					GiveBillTask();	
			}else {
				
				if( DiSettings.select_printer_list_enable ){
					selectPrinter();
				}
								
			}

	   }else{
							
				for (Order order : mOrders) {
					copyOrders.add(order.clone());
				}
				updateAfterGiveBill();
				String mmodel = Build.MODEL;
				GiveBillTask();
				
		}
		
	}

	void selectPrinter() {
		startActivityForResult(new Intent(this, SelectPrinterActivity.class), 17);
	}

	/**
	 * Static, so every instance shares it; it is passed to printBill.
	 */
	public static String payState= "1";

	/**
     * true for payments made from the pay panel, false for a plain bill.
     */
	private boolean mGivePayinfoBill = false;

	private String mPayby = "";

	private PopupWindow mSearchPopWindow;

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

	private String realOrderId; // the real order id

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

	private void showSearchMenu() {
		menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);
		menuNumEdit.setText(menuNum);
	}

	private final Handler searchmenu_handler = new Handler();

	private void showSearch26Key() {
		if (mMenuSearchBox.getVisibility() == View.VISIBLE) {
			mMenuSearchBox.setVisibility(View.GONE);
		} else {
			mMenuSearchBox.setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unused")
		FrameLayout container = (FrameLayout) findViewById(R.id.menu_panel_frame);

		// The child count is the real toggle state: empty means the keyboard is hidden, so the
		// first call builds and attaches it and the next call tears it down. The visibility flip
		// above is separate and only stays in step if both start out hidden.
		if (ClientStationBottonLayout.getChildCount() == 0) {
			LayoutInflater flater = LayoutInflater.from(this.getApplicationContext());
			View keyView = flater.inflate(R.layout.search_keyboard_layout, null);
			keyView.findViewById(R.id.search_keyboard_layout_q).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_w).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_e).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_r).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_t).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_y).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_u).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_i).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_o).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_p).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_a).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_s).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_d).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_f).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_g).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_h).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_j).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_k).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_l).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_z).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_x).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_c).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_v).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_b).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_n).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_m).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_123).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_back1).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_1).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_2).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_3).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_4).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_5).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_6).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_7).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_8).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_9).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_0).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_clean).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_close).setOnClickListener(this);

			menuNumEdit = (EditText) keyView.findViewById(R.id.search_keyboard_layout_edit);
			// menuNum is static, so the typed text comes back when the keyboard is rebuilt, and it
			// is shared by every instance.
			menuNumEdit.setText(menuNum);
			menuNumEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Remove earlier check query if user is still typing i.e
					// waiting for 500 ms
					if (searchmenu_handler != null) {
						// This is a debounce: each keystroke cancels the pending search and
						// requeues it, so the search runs once, 500 ms after the last change.
						searchmenu_handler.removeCallbacks(searchmenu_runnable);

						// Queue a new search
						searchmenu_handler.postDelayed(searchmenu_runnable, 500);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			LayoutParams frame15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			ClientStationBottonLayout.addView(keyView, frame15);
			// The keyboard was only just added and has not been through a layout pass. Measuring
			// with UNSPECIFIED gives its natural height now.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			keyView.measure(w, h);
			int height = keyView.getMeasuredHeight();
			LinearLayout orderTop = (LinearLayout) findViewById(R.id.order_list_top_height);
			orderTop.measure(w, h);
			int topheight = orderTop.getMeasuredHeight();
			LayoutParams params = mOrderListView.getLayoutParams();
			// This leaves the list the space between the top bar and the keyboard, e.g. bottom
			// 1080 - (keyboard 300 + top 80) = list height 700. getBottom() is 0 until the main
			// layout has been laid out.
			params.height = ClientStationMain.getBottom() - (height + topheight);
			@SuppressWarnings("unused")
			int top = mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(params);
			mOrderListView.invalidate();

			@SuppressWarnings("unused")
			LayoutParams catxParams = mCatxFlipper.getLayoutParams();
			mMenuBox.invalidate();

		} else {
			// Restores the full-height list and wrapped flipper before removing the keyboard.
			// Removing it empties the layout, so the next call rebuilds it.
			LayoutParams params = mOrderListView.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(params);
			mOrderListView.invalidate();

			LayoutParams catxParams = mCatxFlipper.getLayoutParams();
			catxParams.height = LayoutParams.WRAP_CONTENT;
			mCatxFlipper.setLayoutParams(catxParams);
			mCatxFlipper.invalidate();

			mMenuBox.invalidate();
			ClientStationBottonLayout.removeAllViews();
		}

	}

	private void showSearchPopwindow(View anchor) {
		// A second call while showing just dismisses. Otherwise a fresh popup and listeners are
		// built each time.
		if (mSearchPopWindow != null && mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
			return;
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
			View contentView = inflater.inflate(R.layout.search_menux_popwindow, null);
			contentView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// Without a background, touches outside and the back key do not dismiss the popup on
			// older platform versions.
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			// Takes the order list's current width, which is 0 if it has not been laid out yet.
			mSearchPopWindow.setWidth(mOrderListView.getWidth());

			EditText e = (EditText) contentView.findViewById(R.id.input_search_keyword);
			e.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each keystroke gets its own handler and nothing is cancelled, so typing
					// "abcd" queues four runs, each 500 ms after its keystroke.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {

						@Override
						public void run() {
							EditText searchbox = (EditText) mSearchPopWindow.getContentView()
									.findViewById(R.id.table_search_menu_edit);
							String key = searchbox.getText().toString().trim();
							// Searches only from 3 trimmed characters on. No match leaves the menu
							// box unchanged, and 1 or 2 matches also close the popup.
							if (key.length() >= 3) {
								List records = searchMenuxForKeyword(key, tabControl);
								if (records.size() > 0) {
									updateMenuBox(records);
									if (records.size() >= 1 && records.size() <= 2) {
										mSearchPopWindow.dismiss();
									}
								}
							}
						}
					}, 500);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// This toggles, so it shows the soft keyboard only if it is currently hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// With LEFT|TOP and 0,0 the popup sits at the window's top-left. The anchor view only
			// supplies the window.
			mSearchPopWindow.showAtLocation(mOrderListView, Gravity.LEFT | Gravity.TOP, 0, 0);
		}
	}

    private boolean ifHuacai = true; // 是否划菜标识

    // Locks the given floor/table on the server
    private class LockTableTask extends AsyncTask<String, Void, BasicCallResult> {
        /**
         * params[0] is the floor and params[1] the table. A TcpException becomes a failed result
         * whose data is "data,data2", or null when the exception has no data. On success the data
         * is "floor,table".
         */
        @Override
        protected BasicCallResult doInBackground(String... params) {
            try {
                TableDao.setBeginLockTable(params[0], params[1]);
            } catch (TcpException e) {
                if (e.data == null) {
                    return new BasicCallResult(e.getLocalizedMessage(), false, null);
                }
                return new BasicCallResult(e.getLocalizedMessage(), false, e.data + "," + e.data2);
            }
            return new BasicCallResult(params[0] + "," + params[1], true);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
        }
    }

    /**
     * Only matching requestCode/resultCode pairs are handled, and other pairs are ignored. Each
     * handled branch reads from data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {
            // The match is case-sensitive. Exactly "some" deletes every checked order, exactly
            // "one" zeroes the single order, and any other value goes to the partial path.
            if (mDeleteType.equals("some")) {
                if (checkOrdersBox() == 2) {
                    // 多选
                    List<UpdateOrder> orders = new ArrayList<>();
                    for (Order order : mOrders) {
                        if (order.isChecked() == true) {
                            UpdateOrder updateOrder = new UpdateOrder();
                            updateOrder.order = order;
                            updateOrder.isLessQty = true;
                            // lessqty must be read before setQty(0), because it records the whole
                            // quantity being removed.
                            updateOrder.lessqty = order.getQty();
                            updateOrder.reasonId = data.getStringExtra("reasonId");
                            updateOrder.reason = data.getStringExtra("reason");
                            updateOrder.order.setQty(0);
                            // Qty was just set to 0, so allprice becomes 0.
                            updateOrder.order.setAllprice(updateOrder.order.getQty() * order.getPrice());
                            orders.add(updateOrder);
                        }
                    }

                    // The whole batch goes in one task, and only when the signal check passes. The
                    // orders are already at qty 0 locally either way.
                    if (singalIsWell()) {
                        new UpdateMenuQtyAndPriceTask22().execute(orders);
                    } else {
                        ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    }
                }
            } else {
                UpdateOrder updateOrder = new UpdateOrder();
                updateOrder.order = mOrderToModify;
                updateOrder.reasonId = data.getStringExtra("reasonId");
                updateOrder.reason = data.getStringExtra("reason");
                String lessQty = data.getStringExtra("deletedype");
                if (mDeleteType.equals("one")) {
                    // As with the multi-select path, lessqty is captured before qty is zeroed.
                    updateOrder.lessqty = mOrderToModify.getQty();
                    updateOrder.order.setQty(0);
                } else {
                    // The quantity to subtract is parsed from mDeleteType, while lessqty comes
                    // from the "deletedype" extra. Qty 5 with mDeleteType "2" leaves 3.
                    updateOrder.order.setQty(mOrderToModify.getQty() - StringUtils.txtToNum(mDeleteType));
                    updateOrder.lessqty = StringUtils.txtToNum(lessQty);
                }
                updateOrder.isLessQty = true;
                // Offline mode is checked first, so offline edits only update the list and never
                // need the network.
                if (isOfflineMode()) {
                    updateOrderList(updateOrder.order);
                } else if (singalIsWell()) {
                    new UpdateMenuQtyAndPriceTask().execute(updateOrder);
                } else {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                }
            }
        } else if (requestCode == 1 && resultCode == 2) {
            String ifCancel = data.getStringExtra("ifCancel");
            String positionGuid = data.getStringExtra("positionGuid");
            String isnew = data.getStringExtra("new");
            // 修改菜单  从打开窗口回来
            if (ifCancel != null) {
                if (StringUtils.isEmpty(isnew) == false && ifCancel.equals("cancel")) {
                    int len = mOrders.size();
                    for (int i = 0; i < len; i++) {
                        // The break is required because len was taken before removing, so carrying
                        // on would index past the shrunk list.
                        if (mOrders.get(i).getPositionGuid().equals(positionGuid)) {
                            if (mOrders.get(i).getIsdinner() == 1) {
                                // 生成set din的情况要删除成分菜
                                deledinner(mOrders.get(i).getFatherguid(), i);
                                mOrders.remove(i);
                            } else {
                                mOrders.remove(i);
                            }

                            break;
                        }
                    }
                    updateOrderList();
                }
            } else {
                UpdateOrder updateOrder = new UpdateOrder();
                Order order = mOrderToModify;
                // Discprice keeps its current value when the extra is absent.
                order.setDiscprice(data.getDoubleExtra("discprice", order.getDiscprice()));
                order.setDisctype(data.getStringExtra("disctype"));
                double _price = data.getDoubleExtra("price", 0);
                double _qty = data.getDoubleExtra("qty", 0);
                String unit0 = data.getStringExtra("unit0");
                String rate0 = data.getStringExtra("rate0");
                // 减少数量
                if (_qty < order.getQty()) {
                    updateOrder.isLessQty = true;
                    updateOrder.lessqty = order.getQty() - _qty;
                    updateOrder.reasonId = data.getStringExtra("reasonId");
                    updateOrder.reason = data.getStringExtra("reason");
                } else if (_qty > order.getQty()) {
                    updateOrder.isAddQty = true;
                }
                if (unit0 != order.getUnit0()) {
                    updateOrder.isUnit0 = true;
                }
                if (_price != order.getPrice()) {
                    updateOrder.isUpdatePrice = true;
                }
                order.setPrice(_price);
                order.setQty(_qty);
                order.setAllprice(order.getPrice() * order.getQty());
                order.setTaxmv(data.getDoubleExtra("tax", 0));
                order.setTax(data.getIntExtra("hasTax", 0));
                order.setUnit0(unit0);
                order.setRate0(rate0);
                // 算订单折扣
                if (order.getDiscprice() > 0) {
                    mStationBusiness.jisuanOrderDis(order);
                }
                updateOrder.order = order;
                if (isOfflineMode()) {
                    updateOrderList(order);
                } else {
                    new UpdateMenuQtyAndPriceTask().execute(updateOrder);
                }
            }
        } else if (requestCode == 7 && resultCode == 8) {
            String result = data.getStringExtra("sauce");
            double addSocPrice = data.getDoubleExtra("addSaucePrice", 0);
            double subSocPrice = data.getDoubleExtra("subSaucePrice", 0);
            boolean isBatch = data.getBooleanExtra("isBatch", false);
            DiSettings.getInfo("KitModifyListEachWrapPrint");

            String action = data.getStringExtra("action");
            // These actions only refresh the list and return, so no sauce change is applied.
            if (StringUtils.isNotEmpty(action) && (action.equals("cancel") || action.equals("delete") || action.equals("huacai"))) {
                if (action.equals("delete")) {
                    DeleteOrders(mLastEditOrderPosition);
                } else if (action.equals("huacai")) {
                    if (DiSettings.Auto_Connect_Server) {
                        // The flag is cleared before the task starts, so later results cannot
                        // start another send while it stays false.
                        if (ifHuacai == true) {
                            ifHuacai = false;
                            new SendHuaCaiTask().execute(new String[]{currOrderId, mOrderToModify.getGuid(), "ONE"});
                        }
                    }
                }
                affterOrdersManageBox();
                updateOrderList();
                return;
            }
            Log.w("Station", "edit sauce result! " + result);
            // Batch edits reload the table's orders from DiApplication before changing them all.
            if (isBatch == true) {
                mOrders = DiApplication.getOrders(floorNum, tableNo);
                new ModifySauceTaskAll().execute(result);
            } else {
                Order order = mOrderToModify;
                order.SauceToString();
                // Only addSocPrice is applied here: price 10 plus 1.5 gives 11.5. subSocPrice is
                // only logged.
                double newPrice = NubmerUtils.add(order.getPrice(), addSocPrice);
                Log.w("改口味后的價格是", newPrice + "/subprice" + subSocPrice + "addprice=" + addSocPrice);
                // For temporary orders, the amount is the base price plus every sauce price on the
                // order, not multiplied by qty. Price 10 with sauces 1 and 2 gives 13.
                if (order.isTmp) {
                    List<Sauce> sauces = order.getSauces();
                    double discPrice = order.getPrice();
                    for (Sauce sauce : sauces) {
                        discPrice = NubmerUtils.add(discPrice, sauce.getSauceprice());
                    }
                    if (DiSettings.Auto_Connect_Server) {
                        order.setBeiFen_price(discPrice);
                        order.setAllprice(discPrice);
                    } else {
                        order.setPrice(newPrice);
                        order.setAllprice(discPrice);
                    }
                } else {
                    order.setPrice(newPrice);
                    order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                }
                updateOrderList(mOrderToModify);
                // 如果是离线模式就不进行网络的保存和更新
                if (isOfflineMode()) {
                    return;
                }
                // Temporary orders are never sent from here. Offline mode, checked above, also
                // stops here after the local refresh.
                if (order.isTmp) {
                    return;
                }
                DiApplication.isWifiEnable();
                new ModifySauceTask().execute(order);
            }
        } else if (requestCode == 9 && resultCode == 10) {
            boolean isModify = data.getBooleanExtra("needUpdate", false);

            if (isModify) {
                // guestNum falls back to 1 when the extra is missing.
                new ChangeGuestNumTask().execute(new String[]{currOrderId, tableNo,
                        String.valueOf(data.getIntExtra("guestNum", 1))});
            }
        } else if (requestCode == 11 && resultCode == 12) {// 开台或换台返回，更新数据
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            newBill = data.getBooleanExtra("newBill", false);
            // Simple mode treats every return from this screen as a new bill.
            if (newBill || DiSettings.set_simple_mode) {
                mIsTakeaway = false;
                tableNo = data.getStringExtra("dstTableId");
                floorNum = data.getStringExtra("dstFloorId");
                TextView tableNumberTv = (TextView) findViewById(R.id.label_table_id);
                tableNumberTv.setText(getString(R.string.label_table_id) + tableNo);
                tableStatus = "ORDER";
                updateAfterAddOrder();
                newBill = false;
                // The lock request is sent only when Auto_Connect_Server is set.
                if (DiSettings.Auto_Connect_Server) {
                    new LockTableTask().execute(floorNum, tableNo);
                }
            } else {
                data.getStringExtra("change_flag");
                // The previous screen is reopened only when the "close" extra is missing or empty.
                String gohome = StringUtils.iif(StringUtils.isEmpty(data.getStringExtra("close")), "", data.getStringExtra("close"));
                if (!StringUtils.isNotEmpty(gohome)) {
                    goBackPreviousActivity();
                }
            }
        } else if (requestCode == 17 && resultCode == 18) {// 买单返回
            // Clones are taken before updateAfterGiveBill, so copyOrders keeps the lines as they
            // were when the payment screen returned.
            for (Order order : mOrders) {
                copyOrders.add(order.clone());
            }
            updateAfterGiveBill();
            GiveBillTask();
        } else if (requestCode == 23 && resultCode == 24) {// 底单返回
            billFee = bDb.selectOrder(currOrderId);
            updateTableOrderSummaryLabel();
        } else if (requestCode == 26 && resultCode == 25) {// open item返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("open_order");
            String location = newbundle.getString("locat");
            Double qty = newbundle.getDouble("qty");
            // 标记外卖菜
            Order order = Order.fromMenux(mx, mIsTakeaway);
            // Each open item gets a new random GUID, so identical open items stay separate lines.
            order.setGuid(UUID.randomUUID().toString());
            order.setLocation(location);
            order.setDishes(1);
            order.setQty(qty);
            order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            order.setKitdes(order.getDesen());

            getopenitemdata(order);
        } else if (requestCode == 31 && resultCode == 32) {//菜单盒返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("menux");
            int ifhasKebeng, kebengcount;
            ifhasKebeng = mx.getOptn();

            int slen;
            String[] menus;
            kebengcount = newbundle.getInt("position");


            // Only the text after the first ",,," holds the group spec. For example,
            // "x,,,gp:1,2/3" leaves "gp:1,2/3". Without ",,," no group entries are added to
            // toGoList.
            String preList = mx.getBoxeng().toLowerCase();
            if (preList.contains(",,,")) {

                preList = preList.substring(preList.indexOf(",,,") + 3, preList.length());

                // "gp " is turned into "gp:" only when the text, with "gp" removed, has none of
                // the letters a to h. For example, "gp 1/2" becomes "gp:1/2".
                String temList = preList.replace("gp", "");
                if (!(temList.contains("a") || temList.contains("b") || temList.contains("c") || temList.contains("d")
                        || temList.contains("e") || temList.contains("f") || temList.contains("g") || temList.contains("h"))) {
                    if (preList.contains("gp ")) {
                        preList = preList.replace("gp ", "gp:");
                    }
                }


                if (preList.contains("gp:") && preList.contains("/")) {

                    temList = preList.replace("gp:", "");
                    // Splits into at most getOptn() groups. The returned position is clamped to
                    // the last group, so a position past the end reuses the final group.
                    menus = temList.split("/", ifhasKebeng);
                    if (kebengcount >= menus.length) {
                        kebengcount = menus.length - 1;
                    }
                    preList = menus[kebengcount].trim();

                    // slen is the comma count plus one, so split(",", slen) keeps trailing empty
                    // pieces and menus always has slen entries; "1,3-5," gives slen 3 and the
                    // pieces "1", "3-5" and "".
                    slen = 1;
                    //算长度
                    for (int i = 0; i < preList.length(); i++) {
                        if (String.valueOf(preList.charAt(i)).contains(",")) {
                            slen++;
                        }
                    }
                    menus = preList.split(",", slen);

                    // A "0" entry always comes before the converted entries of the chosen group.
                    toGoList.add("0");
                    for (int i = 0; i < slen; i++) {


                        if (menus[i].length() > 0) {
                            if (menus[i].contains("-")) {
                                String[] _tem = menus[i].split("-", 2);
                                // Converts 1-based numbers to 0-based and clamps at 0: "3-5"
                                // becomes "2-5", "1" becomes "0", and "0" stays "0". Pieces that
                                // are not numeric are kept as they are.
                                int _len2 = StringUtils.txtToInt(_tem[0]) - 1;
                                if (_len2 < 0) {
                                    _len2 = 0;
                                }
                                menus[i] = _len2 + "-" + _tem[1];
                            } else {
                                if (!(StringUtils.isEmpty(menus[i]))) {
                                    if (StringUtils.isNumberic(menus[i])) {
                                        int _len = StringUtils.txtToInt(menus[i]) - 1;
                                        if (_len < 0) {
                                            _len = 0;
                                        }
                                        menus[i] = _len + "";
                                    }
                                }
                            }
                            toGoList.add(menus[i]);
                        }
                    }
                }
            }
            Order order = Order.fromMenux(mx, mIsTakeaway);
            order.setAllprice(order.getPrice() * order.getQty());
            order.setDishes(1);
            // New menu-box items start as temporary, top-level orders (empty fatherguid).
            order.isTmp = true;

            order.setFatherguid("");
            // The menu tax value is reduced to a 0/1 flag.
            if (mx.getTax() == 0) {
                order.setTax(0);
            } else {
                order.setTax(1);
            }
            mordersAdd(order);

            String tem;

            tem = mx.getBoxeng().toLowerCase();
            if (tem.contains(",,,")) {
                tem = tem.substring(tem.indexOf(",,,") + 3, tem.length());
                // "gp>c" in the group spec opens the sauce editor for the order just added.
                if (preList.toLowerCase().trim().contains("gp>c")) {
                    editSauce();
                }
                if (mx.getSelfcode().length() > 0) {
                    kebengcount = dealJionChildersDishesAfterSetDin(mx, order, 0);
                }
            }


        } else if (requestCode == 33 && resultCode == 34) {// set din 点菜返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("menux");
            Order order = Order.fromMenux(mx, mIsTakeaway);

            // 需要移除menux
            if (mx.getSelectv() == 1) {
                Order od = Order.fromMenux(mx, mIsTakeaway);
                mOrders.remove(od);
            } else if (mx.getSelectv() == 2) {
                toGoMenuboxByPage(mx.getMenutype(), mx.getGroupx() + "", mx.getDishes() + "");
            } else if (mx.getSelectv() == 0) {
                // A set-din item chosen with selectv 0 is handed to onMenuClick, and nothing is
                // added here.
                if (mx.getBoxeng().toLowerCase().contains("set din")) {
                    onMenuClick(mx);
                    return;
                }
            }
            mx.getBoxeng().toLowerCase();
            int len = 0;
            // "gp:N" opens page N-1 counting from zero, so "gp:3" passes "2". The number is read
            // after the first ':' of the original-case text.
            if (mx.getBoxeng().toLowerCase().contains("gp:")) {
                String res = mx.getBoxeng().substring(mx.getBoxeng().indexOf(":") + 1);
                len = (StringUtils.txtToInt((res))) - 1;
                toGoMenubox(mx.getMenutype().toUpperCase(), mx.getGroupx() + "", len + "");
            }

            // The tax flag here follows the bill, whereas the menu-box path follows the item's own
            // tax value.
            if (mBill.getHasTax() == 0) {
                order.setTax(0);
            } else {
                order.setTax(1);
            }
            // Links the item to the current set parent through lastfatherguid.
            order.setFatherguid(lastfatherguid);
            order.isTmp = true;
            mordersAdd(order);

            List<Menux> subMenux2 = new ArrayList<>();
            subMenux2 = newbundle.getParcelableArrayList("menuxs2");

            // 进入dinnerlist
            if (subMenux2 != null && subMenux2.size() > 0) {
                Menux mxup = newbundle.getParcelable("menuxback");
                toDinnerlistSetDin(mxup, subMenux2);
                mMenuBox.setVisibility(View.GONE);
            } else {
                newbundle.getInt("selectv");
            }


        } else if (requestCode == 43 && resultCode == 44) {// 催单或请求开单
            String msg = data.getStringExtra("cui");
            // An empty "cui" message only clears all check marks. The extra must be present,
            // because length() is called on it.
            if (msg.length() < 1) {
                for (Order ord : mOrders) {
                    ord.setChecked(false);
                }
                return;
            }
            UpdateOrder updateOrder = new UpdateOrder();
            updateOrder.cuireason = msg;
            updateOrder.order = mOrderToModify;
            for (Order ord : mOrders) {
                ord.setChecked(false);
            }
            ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
        } else if (requestCode == 54 && resultCode == 55) {
            bDb = new DoBusinessOpenHelper(getApplicationContext());
            currOrderId = data.getStringExtra("currOrderId");
            mOrders.clear();
            mOrders = DiApplication.getOrders(floorNum, tableNo);
            updateOrderList();

        } else if (requestCode == 59 && resultCode == 58) {
            // 更新订单
            mOrders = DiApplication.getOrders(floorNum, tableNo);
            updateOrderList();
        } else if (requestCode == 65 && resultCode == 66) {
            // 设置界面 改变字体大小
            String sizeorder_list = data.getStringExtra("size");
            // Both the stored setting and the in-memory field are updated before the list is
            // redrawn.
            DiSettings.putString("set_order_list_font_size", sizeorder_list);
            DiSettings.set_order_list_font_size = sizeorder_list;
            // 去调用  更新订单列表的字体大小
            updateOrderList();
            initCatxView_v2();
        }
    }

    double taxPrice = 0;

    double taxRate = 0;

    String ttl = ""; //要支付的总额字符串

    private double totalPriceNoTax = 0;

    /**
     * Recomputes totalPriceNoTax, taxPrice, totalPriceContainsTax and the formatted ttl from
     * mOrders, and recalculates each order's allprice first.
     */
    private void showTipCreditCard() {
        if (Information.getInstance() != null) {
            // If Information.getInstance() is null, taxRate keeps its previous value. A tax rate
            // that is not numeric makes parseDouble throw.
            taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        }

        double allPrice = 0;
        totalPriceContainsTax = 0;
        totalPriceNoTax = 0;
        // Orders with qty 0 are removed from mOrders while totalling. The i-- stops the loop from
        // skipping the element that moves into slot i.
        for (int i = 0; i < mOrders.size(); i++) {
            Order order = mOrders.get(i);
            order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            if (order.getQty() == 0) {
                mOrders.remove(i);
                i--;
            } else {
                if (order.getAllprice() < 0) {
                    order.setDiscprice(0);
                }

                double totalPrice = 0;

                // The net amount is allprice minus discprice only when allprice is larger.
                // Otherwise it is 0, unless the menuguid is "discount", in which case the full
                // allprice counts. Allprice 20 with disc 5 gives 15; allprice 5 with disc 5 gives
                // 0.
                if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
                    totalPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));

                } else {
                    if (order.getMenuguid().equals("discount")) {
                        totalPrice += order.getAllprice();
                    }
                }
                totalPriceNoTax += totalPrice;

                double tempPrice = order.getQty();
                // Precedence is (tax == 1 && allprice > 0) || discount line, so discount lines
                // always go into the taxable base.
                if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
                    // There are three taxable-base modes: the gross allprice, gross only when it
                    // is above the discount (discount lines excluded), or the net amount after
                    // discount.
                    if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                        allPrice += order.getAllprice();
                    } else {
                        if (DiSettings.getInfo("discaftertax").equals("0")) {
                            if (!order.getMenuguid().equals("discount")
                                    && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
                                allPrice += order.getAllprice();
                            }
                        } else {
                            // tax is taken on the discounted price
                            allPrice += totalPrice;
                        }
                    }
                }
            }
        }

        // taxRate is a percentage. A base of 100 at rate 8.25 gives 8.25 tax.
        taxPrice = allPrice * taxRate * 0.01;

        // Tax is rounded on its own before it is added to the net total, and the sum is rounded
        // again. Net 100 plus tax 8.25 gives "108.25".
        taxPrice = StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType));
        totalPriceContainsTax += taxPrice;
        totalPriceContainsTax += totalPriceNoTax;
        ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)));
    }

    private static ProcessTransResult ptr;

    String customTip = "0";//小费

    private PosLink poslink = null;
    /**
     * Message codes: 100 carries a PaymentResponse, 101 and 102 show a failure popup with Title
     * and Message from the bundle, 103 shows a terminal status text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100:
                    PaymentResponse paymentResponse = (PaymentResponse) msg.obj;
                    // The charge goes ahead only when the response has a non-empty RefNum; any
                    // other response is dropped without a message.
                    if (!StringUtils.isEmpty(paymentResponse.RefNum)) {
                        setPaymentResponse(paymentResponse);
                    }

                    break;

                case 101:
                case 102:
                    PopupDialogFragment.newInstance(msg.getData()
                                    .getString("Title"),
                            msg.getData().getString("Message"), true, true).show(
                            getSupportFragmentManager(), "payment_failure");
                    getSupportFragmentManager().beginTransaction()
                            .commitAllowingStateLoss();
                    break;
                case 103:
                    PopupDialogFragment.newInstance("REPORTED STATUS",
                            msg.obj.toString(), false, true).show(
                            getSupportFragmentManager(), "payment_status");
                    getSupportFragmentManager().beginTransaction()
                            .commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };
    private int lastReportedStatus = -1;
    // Polls the payment terminal every 500 ms and shows its status whenever it changes
    final Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(0);
                // The popup appears only when the status changes, so a status that stays the same
                // is shown once.
                int status = poslink.GetReportedStatus();
                if (status != lastReportedStatus) {
                    String text = null;
                    switch (status) {
                        case 0:
                            text = "Ready for CARD INPUT";
                            break;
                        case 1:
                            text = "Ready for PIN ENTRY";
                            break;
                        case 2:
                            text = "Ready for SIGNATURE";
                            break;
                        case 3:
                            text = "Ready for ONLINE PROCESSING";
                            break;
                        case 4:
                            text = "Ready for NEW CARD INPUT";
                            break;
                        default:
                            break;
                    }
                    // Codes outside 0..4 are still stored as the last status, but no popup is
                    // shown for them.
                    if (text != null) {
                        Message message = new Message();
                        message.what = 103;
                        message.obj = text;
                        mHandler.sendMessage(message);
                    }
                    lastReportedStatus = status;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reschedules on mHandler every 500 ms, the same handler whose case 103 shows the
            // status text.
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Requires mOrders to be non-empty, since it reads the first order's ordnumid. A TcpException
     * is only printed, and the task still returns true.
     */
    private class DelCreditCardFeeTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.delFee(mOrders.get(0).getOrdnumid());
            }
            catch (TcpException e1) {
                e1.printStackTrace();
            }
            return true;
        }
    }

    public double getPriceAndTax() {
        double price = 0;
        double tax = 0;
        if (Information.getInstance() != null) {
            // If Information has no instance, the previous taxRate is kept. A non-numeric tax rate
            // throws NumberFormatException.
            taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        }
        double numundertax = 0;
        for (int i = 0; i < mOrders.size(); i++) {
            Order o = mOrders.get(i);
            // Zero-quantity orders are removed from mOrders itself, not just skipped. The i--
            // keeps the loop from jumping over the element that shifts into slot i.
            if (o.getQty() == 0.0) {
                mOrders.remove(i);
                i--;
                continue;
            }
            double itemPrice = 0;
            // A line counts only for the part of its price above its discount. When the discount
            // covers the price, it counts as zero, unless it is a "discount" line, which counts at
            // its full allprice.
            if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
                itemPrice = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
            }
            else {
                if (o.getMenuguid().equals("discount")) {
                    itemPrice = o.getAllprice();
                }
            }
            price += itemPrice;

            o.getQty();
            // && binds tighter than ||, so "discount" lines enter here whatever their tax flag or
            // price.
            if (o.getTax() == 1 && o.getAllprice() > 0 || (o.getMenuguid().equals("discount"))) {
                // With this setting at "1", the full undiscounted price is taxed, whatever
                // discaftertax says.
                if (!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    if (DiSettings.getInfo("discaftertax").equals("0")) {
                        // When discounts apply before tax, coupon lines add nothing to the taxable
                        // base. Items whose discount covers their price add nothing either.
                        if (o.getMenuguid().equals("discount")/* 如果是优惠券*/) continue;
                        if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")))
                            numundertax += o.getAllprice();
                    }
                    else {
                        // tax is taken on the discounted price
                        numundertax += itemPrice;
                    }
                }
                else {
                    numundertax += o.getAllprice();
                }
            }
        }
        // taxRate is a percentage. A taxable base of 40.00 at 8.875 gives 3.55 once rounded by
        // AmountRoundType. The result is the item total plus this tax.
        tax = StringUtils.txtToNum(StringUtils.roundingOff("" + numundertax * taxRate * 0.01, DiSettings.AmountRoundType));
        return price + tax;
    }

    @Override
    public void onTaskCompleted() {
        dataFragment.removeData();
        // ptr is static and is set by process(). The result code picks the handler message: 100
        // for OK with the response, 102 for timeout, 101 for any other result.
        if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            PaymentResponse presp = poslink.PaymentResponse;
            Message msg = new Message();
            msg.what = 100;
            msg.obj = presp;
            mHandler.sendMessage(msg);
        }
        else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            //show timeout message
            Message msg;
            msg = new Message();
            msg.what = 102;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        else {
            //show error message
            Message msg;
            msg = new Message();
            msg.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public DialogFragment createDialog() {
        return ProgressDialogFragment.newInstance(getResources().getString(R.string.payment_process_prompt2), true, true);
    }

    private void process() {
        PaymentRequest request = new PaymentRequest();
        setPaymentRequest(request);
        // One PosLink is created and reused. Its comm settings are reloaded from setting.ini on
        // every process() call.
        if (poslink == null) {
            poslink = POSLinkCreator.createPoslink(this);
        }
        poslink.appDataFolder = this.getApplicationContext().getFilesDir().getAbsolutePath();
        poslink.PaymentRequest = request;
        poslink.SetCommSetting(SettingINI.getCommSettingFromFile(poslink.appDataFolder + "/setting.ini"));

        try {
            Thread.sleep(500);
            ptr = poslink.ProcessTrans();
            mHandler.removeCallbacks(MyRunnable);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        process();
    }

    private void setPaymentRequest(PaymentRequest request) {
        String n = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
        request.TenderType = request.ParseTenderType("CREDIT");
        request.TransType = request.ParseTransType("SALE");
        request.Amount = n.replace(".", "");
        request.CashBackAmt = "";
        request.ClerkID = "";
        request.Zip = "";
        request.TipAmt = "";
        request.TaxAmt = "";
        request.FuelAmt = "";
        request.Street = "";
        request.SurchargeAmt = "";
        request.PONum = "";
        request.OrigRefNum = "";
        request.InvNum = "";
        // Every sale carries the same ECR reference number, "1".
        request.ECRRefNum = "1";
        request.AuthCode = "";
        request.ExtData = "";
    }

    @Override
    public void onSetListener(ProgressDialog dialog) {
        // Cancel button aborts the transaction and removes the card fee
        dialog.setButton("Cancel Process", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poslink.CancelTrans();
                mTask.cancel(true);
                dataFragment.removeData();
                mTask = null;
                new DelCreditCardFeeTask().execute();
            }
        });
        // Dismissing the dialog also aborts the transaction and removes the card fee
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                poslink.CancelTrans();
                new DelCreditCardFeeTask().execute();
            }

        });
    }

    public void setPaymentResponse(PaymentResponse presp) {
        // The signature flag is cleared before the charge data is recorded for this response.
        isSign = false;
        showHorizontalProgressDialog(getString(R.string.title_wait),
                getString(R.string.msg_firing_order));
        new ChargeDataTask().execute(new PaymentResponse[] { presp });
    }

    /**
     * Static, so every instance shares it. The card key sets it to 0 for the PosLink path and 1
     * for the giveBill828 path.
     */
    public static int paycard_moby_status = 0;

    private PopupWindow mAdvanceActionPopwindow;

    /**
     * 1 means the non-tax button was pressed and the tax total still has to be uploaded. The send
     * task resets it to 0.
     */
    private int nonTaxButtonHasClick = 0;

    private String fastOrderType = "HERE";// 快速开台

    private AlertDialog fastDialog;

    /**
     * Chooses between the giveBill828 path and the direct card payment.
     */
    boolean xyk828 = true;

    @Override
    public void onClick(View v) {
        // Every click plays the sound and resets backToTableActivityTime to 0 before dispatch.
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        backToTableActivityTime = 0;
        switch (v.getId()) {
            case R.id.guest_num://编辑就餐人数
                editCustomerNums();
                break;
            case R.id.open_list_button://返回桌台列表
                mCommandStr = "GOBACK";
                mPayby = "";
                // menuNum is static, so it would otherwise still hold the search text in the next
                // instance.
                menuNum = "";
                // Only this back key sets openList. btn_goback leaves it unchanged.
                openList = true;
                goBack();
                break;
            case R.id.fire_order_button://发送点菜单
                if (singalIsWell()) {
                    mCommandStr = "FIRE";
                    mPayby = "";
                    fireOrder();
                } else
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                break;
            case R.id.open_delivery_button://外卖开台
                openDelivery();
                break;
            case R.id.guess_self_help_mode_button://顾客自助
                openGuestSelgHelp();
                break;
            case R.id.search_keyboard_layout_close:
                mMenuSearchBox.setVisibility(View.VISIBLE);
                showSearchMenu();
                // commit writes synchronously before the bottom layout is emptied.
                SharedPreferences.Editor editor = getSharedPreferences("Search_panel", Context.MODE_PRIVATE).edit();
                editor.putBoolean("SearchPanel_falg", true);
                editor.commit();
                ClientStationBottonLayout.removeAllViews();
                break;
            case R.id.order_action_type:
                // Popup actions dismiss the popup first and do not check mOrderToModify. The "2"
                // buttons instead return when no dish is selected.
                mOrderActionPopupWindow.dismiss();
                typeinOrderSauce();
                break;
            case R.id.order_action_type2:
                if (mOrderToModify == null)
                    return;
                typeinOrderSauce();
                break;
            case R.id.order_action_sauce://加配料
                mOrderActionPopupWindow.dismiss();
                editSauce();
                break;
            case R.id.order_action_sauce2://加配料
                if (mOrderToModify == null)
                    return;
                editSauce();
                break;
            case R.id.test_here_singal:
                testSingal();
                break;
            case R.id.test_waimai_singal:
                testSingal();
                break;
            case R.id.order_action_huacai2://划菜
                if (mOrderToModify == null)
                    return;
                if (DiSettings.Auto_Connect_Server) {
                    // ifHuacai is cleared before the task starts, so further huacai taps do
                    // nothing while it stays false.
                    if (ifHuacai) {
                        ifHuacai = false;
                        String sel;
                        // Any checked dish turns this into a batch huacai ("SOME"). The current
                        // dish guid is still sent either way.
                        if (checkOrdersBox() > 0)
                            sel = "SOME";
                        else
                            sel = "ONE";
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), sel);
                    }
                }
                break;
            case R.id.order_action_huacai://划菜
                mOrderActionPopupWindow.dismiss();
                if (DiSettings.Auto_Connect_Server) {
                    if (ifHuacai) {
                        ifHuacai = false;
                        // The popup path always sends "ONE" and does not check mOrderToModify for
                        // null.
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "ONE");
                    }
                }
                break;
            case R.id.choose_all_checkbox:
                chooseAll(v); //onCheck all the list item
                checkOrdersBox();
                break;
            case R.id.order_action_discount://打折
                Adiscount();
                break;
            case R.id.action_open_item://Open Item
                mAdvanceActionPopwindow.dismiss();
                toOpenitem();
                break;
            case R.id.action_open_item2:
                toOpenitem();
                break;
            case R.id.table_orders_manage_back: //退出订单管理面板,批量操作
                mOrdersManageBox.setVisibility(View.GONE);
                if (DiSettings.show_payment_btn) {
                    mTablePayinfoBox.setVisibility(View.VISIBLE);
                }
                // Checks are cleared before notifyDataSetChanged so the list redraws with none
                // selected.
                for (Order order : mOrders) {
                    order.setChecked(false);
                }

                // Full height is restored only when the search box is hidden or the bottom layout
                // is empty. Otherwise the keyboard keeps its share of the screen.
                if (mMenuSearchBox.getVisibility() != View.VISIBLE || ClientStationBottonLayout.getChildCount() == 0) {
                    ViewGroup.LayoutParams params = mOrderListView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mOrderListView.setLayoutParams(params);
                }
                ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
                mChooseAllCheckbox.setChecked(false);
                break;
            case R.id.order_list_stting:
                // The result returns with request code 65. The popup closes after the start call.
                startActivityForResult(new Intent(this, OrderViewSettingDialogFragment.class), 65);
                mAdvanceActionPopwindow.dismiss();
                break;
            case R.id.table_orders_manage_discall://批量打折
                batchDiscount();
                break;
            case R.id.table_orders_manage_delete://多个删除
                // Batch delete uses "some" and the popup delete uses "one". delete2 does not set
                // it, so it keeps the last value used.
                mDeleteType = "some";
                deleteOrder();
                break;
            case R.id.table_orders_manage_cui://多个催单
                sauceForCui(true);
                break;
            case R.id.table_orders_manage_sauce:
                editSauce();
                break;
            case R.id.table_orders_manage_huacai:
                if (DiSettings.Auto_Connect_Server) {
                    if (ifHuacai) {
                        ifHuacai = false;
                        // The batch huacai uses mOrderToModify's guid without a null check, unlike
                        // the order_action_huacai2 case.
                        new SendHuaCaiTask().execute(currOrderId, mOrderToModify.getGuid(), "SOME");
                    }
                }
                break;
            case R.id.remainder_bill_btn:
                mAdvanceActionPopwindow.dismiss();
                toRemainder();
                break;
            case R.id.popwindow_more_action_chane_language:
                ResetLang();
                ResetViewLang();
                break;
            case R.id.popwindow_more_action_chane_language1://更换语言
                ResetLang();
                ResetViewLang();
                break;

            case R.id.order_action_pay2:// 结帐
                // An empty order list makes pay do nothing.
                if (mOrders.size() < 1) {
                    return;
                }
                // In simple mode, pay only toggles between the pay panel and the submenu.
                // Otherwise it either applies the automatic service fee or checks the bill through
                // CheckBillIsPayTask.
                if (DiSettings.set_simple_mode) {
                    if (newBill) {
                        // An empty tableNo or "XX" shows the pay panel and then goes through
                        // doChangeTable instead of toggling.
                        if (StringUtils.isNotEmpty(tableNo) && (!tableNo.equalsIgnoreCase("XX"))) {
                            if (payinfoView.getVisibility() == View.VISIBLE) {
                                payinfoView.setVisibility(View.GONE);
                                submenuInfoView.setVisibility(View.VISIBLE);
                            } else if (payinfoView.getVisibility() == View.GONE) {
                                payinfoView.setVisibility(View.VISIBLE);
                                submenuInfoView.setVisibility(View.GONE);
                            }
                        } else {
                            // This is always true here, since the case returns earlier on an empty
                            // list.
                            if (mOrders.size() > 0) {
                                if (payinfoView.getVisibility() == View.GONE) {
                                    payinfoView.setVisibility(View.VISIBLE);
                                    submenuInfoView.setVisibility(View.GONE);
                                }
                                doChangeTable();
                            }
                        }
                    } else {
                        if (payinfoView.getVisibility() == View.VISIBLE) {
                            payinfoView.setVisibility(View.GONE);
                            submenuInfoView.setVisibility(View.VISIBLE);
                        } else if (payinfoView.getVisibility() == View.GONE) {
                            payinfoView.setVisibility(View.VISIBLE);
                            submenuInfoView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // AutoSetServiceFee is compared as the text "1". getInfo must return non-null
                    // here.
                    if (DiSettings.getInfo("AutoSetServiceFee").equals("1")) {
                        autoPayServiceFee(totalPriceContainsTax);
                    } else {
                        new CheckBillIsPayTask().execute("");
                    }
                }
                break;
            case R.id.btn_advanced:// 更多
                showAdvanceAction(v);
                break;

            case R.id.service_charge_dialog:// 自定义服务费
                // servicefee marks the custom fee before toService opens.
                mAdvanceActionPopwindow.dismiss();
                servicefee = true;
                toService();
                break;
            case R.id.action_change_table:// 更换桌子
                mAdvanceActionPopwindow.dismiss();
                changeTable();
                break;
            case R.id.split_bill_btn:// 分桌拆台
                mAdvanceActionPopwindow.dismiss();
                toSplitBill();
                break;
            case R.id.action_guess_self_help_mode://自服务模式
                mAdvanceActionPopwindow.dismiss();
                openGuestSelgHelp();
                break;
            case R.id.party_dialog:// 分人分款
                mAdvanceActionPopwindow.dismiss();
                toPartyDialog();
                break;
            case R.id.action_change_takeout:// 外卖修改
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_edit_customer_num:// 修改用餐人数
                mAdvanceActionPopwindow.dismiss();
                editCustomerNums();
                break;
            case R.id.table_search_menu_2://搜索
            case R.id.search_keyboard_layout_2:
                // Keys append text rather than doing arithmetic, so 1 then 2 gives "12" and
                // leading zeros are kept. Both keypads share each digit case.
                menuNum = menuNum + "2";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_1://搜索
            case R.id.search_keyboard_layout_1:
                menuNum = menuNum + "1";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_3://搜索
            case R.id.search_keyboard_layout_3:
                menuNum = menuNum + "3";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_4://搜索
            case R.id.search_keyboard_layout_4:
                menuNum = menuNum + "4";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_5://搜索
            case R.id.search_keyboard_layout_5:
                menuNum = menuNum + "5";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_6://搜索
            case R.id.search_keyboard_layout_6:
                menuNum = menuNum + "6";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_7://搜索
            case R.id.search_keyboard_layout_7:
                menuNum = menuNum + "7";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_8://搜索
            case R.id.search_keyboard_layout_8:
                menuNum = menuNum + "8";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_9://搜索
            case R.id.search_keyboard_layout_9:
                menuNum = menuNum + "9";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_0://搜索
            case R.id.search_keyboard_layout_0:
                menuNum = menuNum + "0";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_back1://退格
                // This guard keeps substring(0, -1) from throwing on an empty value.
                if (menuNum.length() >= 1)
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_back1:
                // This is the same empty guard as the other backspace key.
                if (menuNum.length() >= 1)
                    menuNum = menuNum.substring(0, menuNum.length() - 1);
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_clean://清零
            case R.id.search_keyboard_layout_clean:
                menuNum = "";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.table_search_menu_close://关闭键盘
                menuNum = "";
                menuNumEdit.setText(menuNum);
                SharedPreferences.Editor editor2 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE).edit();
                editor2.putBoolean("SearchPanel_falg", false);
                editor2.commit();
                break;
            case R.id.hw_delete://手写板删除
                // hw_delete drops the last character. Once the field is empty, the gray hint is
                // shown again.
                if (!search_et.getText().toString().equals("")) {
                    search_et.getText().delete(search_et.getText().length() - 1, search_et.getText().length());
                    if (search_et.getText().toString().equals("")) {
                        search_et.setHint(R.string.hint_search_keyword);
                        search_et.setHintTextColor(Color.GRAY);
                    }
                } else {
                    search_et.setHint(R.string.hint_search_keyword);
                    search_et.setHintTextColor(Color.GRAY);
                }
                break;
            case R.id.close_hw://手写板关闭
                closeHandWrite();
                break;
            case R.id.table_search_menu_abc://字母搜索切换
                SharedPreferences.Editor editor3 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE).edit();
                editor3.putBoolean("SearchPanel_falg", true);
                editor3.commit();
                showSearch26Key();
                break;
            // The flag is stored false before showSearch26Key runs. The abc key stores true before
            // the same call.
            case R.id.search_keyboard_layout_123://切换数字键
                showSearchMenu();
                SharedPreferences.Editor editor4 = getSharedPreferences("Search_panel", Context.MODE_PRIVATE).edit();
                editor4.putBoolean("SearchPanel_falg", false);
                editor4.commit();
                showSearch26Key();
                break;
            case R.id.search_keyboard_layout_a://搜索
                menuNum = menuNum + "a";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_b://搜索
                menuNum = menuNum + "b";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_c://搜索
                menuNum = menuNum + "c";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_d://搜索
                menuNum = menuNum + "d";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_e://搜索
                menuNum = menuNum + "e";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_f://搜索
                menuNum = menuNum + "f";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_g://搜索
                menuNum = menuNum + "g";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_h://搜索
                menuNum = menuNum + "h";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_i://搜索
                menuNum = menuNum + "i";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_j://搜索
                menuNum = menuNum + "j";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_k://搜索
                menuNum = menuNum + "k";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_l://搜索
                menuNum = menuNum + "l";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_m://搜索
                menuNum = menuNum + "m";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_n://搜索
                menuNum = menuNum + "n";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_o://搜索
                menuNum = menuNum + "o";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_p://搜索
                menuNum = menuNum + "p";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_q://搜索
                menuNum = menuNum + "q";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_r://搜索
                menuNum = menuNum + "r";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_s://搜索
                menuNum = menuNum + "s";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_t://搜索
                menuNum = menuNum + "t";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_u://搜索
                menuNum = menuNum + "u";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_v://搜索
                menuNum = menuNum + "v";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_w://搜索
                menuNum = menuNum + "w";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_x://搜索
                menuNum = menuNum + "x";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_y://搜索
                menuNum = menuNum + "y";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.search_keyboard_layout_z://搜索
                menuNum = menuNum + "z";
                menuNumEdit.setText(menuNum);
                break;
            case R.id.order_action_delete://单个删除
                mDeleteType = "one";// 是多个删除还是单个删除
                mOrderActionPopupWindow.dismiss();
                deleteOrder();
                break;
            case R.id.order_action_delete2://单个删除
                if (mOrderToModify == null)
                    return;
                deleteOrder();
                break;
            case R.id.order_action_cui://单个催单
                mOrderActionPopupWindow.dismiss();
                cuiOrder();
                break;
            case R.id.order_action_cui2://单个催单
                // Rushing a single dish needs a selected dish that has already been fired and a
                // non-empty list.
                if (mOrderToModify == null || !mOrderToModify.isFired() || mOrders == null || mOrders.size() < 1)
                    return;
                cuiOrder();
                break;
            case R.id.order_action_2:
                // Quick quantities 2 to 9 edit first and dismiss after, the reverse order of the
                // other popup actions.
                editOrderQtyInPop(2.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_3:
                editOrderQtyInPop(3.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_4:
                editOrderQtyInPop(4.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_5:
                editOrderQtyInPop(5.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_6:
                editOrderQtyInPop(6.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_7:
                editOrderQtyInPop(7.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_8:
                editOrderQtyInPop(8.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_9:
                editOrderQtyInPop(9.0);
                mOrderActionPopupWindow.dismiss();
                break;
            case R.id.order_action_togo://togo
                if (mOrderToModify == null)
                    return;
                doTypeinSauce("togo");
                break;
            case R.id.action_name_tel_add://外卖修改
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.action_set_timer:
                mAdvanceActionPopwindow.dismiss();
                openDelivery();
                break;
            case R.id.order_action_notice2://通知
                if (mOrderToModify == null)
                    return;
                boolean menulist = false;
                // notice2 passes true to sauceForCui when any dish is checked.
                if (checkOrdersBox() > 0)
                    menulist = true;
                sauceForCui(menulist);
                break;
            case R.id.order_action_back2: // 点餐主页
                showOrderActionPannel(false);
                break;
            case R.id.btn_payinfo_1_1: // 切换语言
                ResetLang();
                ResetViewLang();
                break;
            case R.id.btn_payinfo_1_2: // 免税
                // This is set to 1 before setNonOrAddTax runs.
                nonTaxButtonHasClick = 1;
                setNonOrAddTax();
                break;
            case R.id.btn_payinfo_1_3: // Open Item
                toOpenitem();
                break;
            case R.id.btn_payinfo_1_4: // 未付款时收起付款面板,否则已付清零
                // With nothing paid, this key collapses the pay panel. Otherwise it only zeroes
                // the paid amount and leaves the panel open.
                if (mPaied == 0) {
                    payinfoView.setVisibility(View.GONE);
                    submenuInfoView.setVisibility(View.VISIBLE);
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            case R.id.btn_payinfo_1_5: // 现金结账
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mCommandStr = "PAY";
                double mTotle = totalPriceContainsTax;
                // A zero total returns here after the panels were already switched and mCommandStr
                // was already set to PAY.
                if (mTotle == 0) {
                    return;
                }
                // Exact-amount cash sets paid equal to the taxed total. For example, a 23.45 total
                // gives mPaied 23.45.
                mPaied = mTotle;
                mPayby = "CASH";
                mGivePayinfoBill = true;
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_1:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                // The quick cash buttons (5, 10, 20, 100) do not set mCommandStr, so it keeps
                // whatever the last action stored.
                setMpaiedAdd(5);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_2:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(10);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_3:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(20);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_4:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                setMpaiedAdd(100);
                mPayby = "CASH";
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.btn_payinfo_2_5:
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mCommandStr = "PAY";
                mPayby = "CASH";
                getNext(totalPriceContainsTax);
                updateLabelPayCASH();
                select_print_pay();
                break;

            case R.id.btn_payinfo_3_3: // 打折
                Bundle bundle45 = new Bundle();
                bundle45.putString("type", "all");
                bundle45.putString("currOrderId", currOrderId);

                // 只统计未打折或VIP折扣的菜品
                double totalPrice0 = 0.0;
                for (Order order : mOrders) {
                    double haveDiscPrice = StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
                    if (haveDiscPrice == 0) {
                        if (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP")) {
                            String discaftertax = DiSettings.getInfo("discaftertax");
                            if (!"0".equals(discaftertax)) {
                                double subTotal = NubmerUtils.add(order.getPrice(), NubmerUtils.mul(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01)));
                                totalPrice0 = NubmerUtils.add(subTotal, totalPrice0);
                            } else {
                                totalPrice0 = NubmerUtils.add(order.getPrice(), totalPrice0);
                            }
                        }
                    }
                }

                bundle45.putString("haveDiscPrice", "0");
                // The sum is rounded by AmountRoundType as text before the discount dialog gets it.
                // haveDiscPrice goes out as "0" because already-discounted dishes were left out of
                // the sum.
                bundle45.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff("" + totalPrice0, DiSettings.AmountRoundType)));
                showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle45);
                break;
            case R.id.btn_payinfo_1116:
                if (mOrders.size() < 1) {
                    return;
                }
                showTipCreditCard();
                // mIsGiveBill is set before the upload task starts, and the progress dialog is
                // shown first.
                mIsGiveBill = true;
                showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_uploading_menu));
                new SendTmpOrderTask1116().execute(mOrders);
                break;
            case R.id.btn_give_bill:// 账单
                if (singalIsWell()) {
                    // A takeaway with MenuxK false returns without a toast.
                    if (mIsTakeaway && !MenuxK) {
                        return;
                    }
                    mGivePayinfoBill = false;
                    mCommandStr = "GETCHECK";
                    mPayby = "";
                    giveBill();
                } else
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                break;
            case R.id.btn_goback:// 返回
                // RESERVATION leaves through super.onBackPressed, skipping goBack and the bill
                // reset. tableStatus must be non-null.
                if (tableStatus.equals("RESERVATION")) {
                    super.onBackPressed();
                } else {
                    mCommandStr = "GOBACK";
                    mPayby = "";
                    menuNum = "";
                    goBack();
                    // billDelivery is replaced only after goBack has run.
                    billDelivery = new Bill();
                }
                break;
            case R.id.btn_payinfo2_1_1:
                // Digits 1 to 9 go through updateMpaied, and the label is refreshed after each
                // one.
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
            case R.id.btn_payinfo2_1_4: // 把已付的钱清零
                // Zero paid means there is nothing to clear and no label refresh.
                if (mPaied == 0) {
                    break;
                } else {
                    setMpaied0();
                    updateLabelPayCASH();
                }
                break;
            case R.id.btn_payinfo2_1_5: // 现金结账
                payinfoView.setVisibility(View.GONE);
                submenuInfoView.setVisibility(View.VISIBLE);
                mGivePayinfoBill = true;
                mCommandStr = "PAY";
                mPayby = "CASH";
                payforBill();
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
            case R.id.btn_payinfo2_2_4:
                // The ×100 and ×10 keys pass 100 and 10, then refresh the label.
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
            case R.id.btn_payinfo2_3_5: // 刷卡结账
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                // Card payment treats the whole taxed total as paid.
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                select_print_pay();
                break;
            case R.id.edit_menux_btn:// 编辑菜单按钮
                intoEditDishModel();
                mAdvanceActionPopwindow.dismiss();
                break;
            case R.id.edit_menux_btn_close:// 退出编辑菜品
                // The edit flag is cleared before updateMenuBoxFromCache. Discount and ask buttons
                // come back only when their settings allow it.
                isEditMenuxNow = false;
                updateMenuBoxFromCache();
                mMenuSearchBox.setVisibility(View.VISIBLE);
                findViewById(R.id.top_details).setVisibility(View.VISIBLE);
                findViewById(R.id.edit_menux_leftlayout).setVisibility(View.GONE);
                findViewById(R.id.edit_menux_layout).setVisibility(View.GONE);
                cleanAllData();

                findViewById(R.id.btn_advanced).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_delete2).setVisibility(View.VISIBLE);
                findViewById(R.id.fire_order_button).setVisibility(View.VISIBLE);
                findViewById(R.id.action_open_item2).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_sauce2).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_give_bill).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_pay2).setVisibility(View.VISIBLE);
                mPagesList.setVisibility(View.VISIBLE);
                ClientStationBottonLayout.setVisibility(View.VISIBLE);
                mOrderActionPannel.setVisibility(View.VISIBLE);

                mySpinner.setVisibility(View.GONE);
                if (DiSettings.show_disc_btn)
                    findViewById(R.id.order_action_discount2).setVisibility(View.VISIBLE);
                if (DiSettings.show_ask_btn)
                    findViewById(R.id.order_action_askserver2).setVisibility(View.VISIBLE);
                // mMenuxToModify is cleared last, after cleanAllData.
                mMenuxToModify = null;
                break;
            case R.id.edit_menux_btn_clean:// 清数据
                // Unlike delete, clean and edit do not check for a selected dish here.
                guQingOneMenux(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;
            case R.id.edit_menux_btn_delete:// 删除数据
                // Delete requires a selected dish and confirms through the delete-dish dialog with its name.
                if (mMenuxToModify == null) {
                    ToastUtils.showFailure(getApplicationContext(), R.string.not_select_menux);
                    return;
                }
                Bundle args = new Bundle();
                args.putString("message", DiApplication.prefMenuName(mMenuxToModify));
                showFragmentDialog(DialogUtil.DIALOG_DELETE_ONE_MENUX, args);
                break;
            case R.id.edit_menux_btn_add:// 添加菜品
                addMenux(mMenuxToModify);
                break;
            case R.id.edit_menux_btn_edit:// 编辑菜品
                saveMenuxData(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;
            case R.id.order_action_askserver://要求服务员确认菜品下单
                mOrderActionPopupWindow.dismiss();
                askServeraboutOrderSauce();
                break;
            case R.id.order_action_askserver2://要求服务员确认菜品下单
                if (mOrderToModify == null)
                    return;
                askServeraboutOrderSauce();
                break;
            case R.id.btn_payinfo_coupon: // 电子券支付
                mCommandStr = "PAY";
                mPayby = "COUPON";
                // A coupon pays the whole taxed total, then runs payforBill without setting
                // mGivePayinfoBill.
                mPaied = totalPriceContainsTax;
                updateLabelPayCASH();
                payforBill();
                break;

            case R.id.btn_payinfo_3_5: // 刷卡
                // A PAX IP is required before any card step. This check comes before the
                // empty-order check, so an empty bill still shows the toast.
                if (StringUtils.isEmpty(DiSettings.set_pax_ip)) {
                    ToastUtil.showFail(this, "请设置PAX IP").show();
                    return;
                }
                if (mOrders.size() < 1) {
                    return;
                }
                // When isSign is set, the card key skips the bill and panel steps entirely. It
                // marks paycard_moby_status 0 and hands a new AsyncPosLinkTask to dataFragment
                // before executing it.
                if (isSign) {
                    paycard_moby_status = 0;
                    mTask = new AsyncPosLinkTask(this);
                    dataFragment.setData(mTask);
                    mTask.execute();
                    return;
                }
                // When xyk828 is true, the card key goes through giveBill828 with
                // paycard_moby_status 1. Otherwise it pays the full total directly or asks for a
                // takeaway phone first.
                if (xyk828) {
                    paycard_moby_status = 1;
                    showTipCreditCard();
                    giveBill828();
                } else {
                    mGivePayinfoBill = true;
                    payinfoView.setVisibility(View.GONE);
                    submenuInfoView.setVisibility(View.VISIBLE);
                    // Takeaways show the credit dialog unless set_togo_charge_not_dialog is set. The phone
                    // comes from billDelivery when it has one, otherwise from the stored order for
                    // currOrderId.
                    if (mIsTakeaway && (!DiSettings.set_togo_charge_not_dialog)) {
                        Bundle bundle4 = new Bundle();
                        if (billDelivery != null && (!StringUtils.isEmpty(billDelivery.getCrtel()))) {
                            bundle4.putString("tel", billDelivery.getCrtel());
                        } else {
                            bundle4.putString("tel", bDb.selectOrder(currOrderId).getCrtel());
                        }
                        showFragmentDialog(DialogUtil.DIALOG_CREDIT_SHOW, bundle4);
                    } else {
                        mCommandStr = "PAY";
                        mPayby = "CHARGE";
                        mPaied = totalPriceContainsTax;
                        updateLabelPayCASH();
                        payforBill();
                    }
                }
                break;
            case R.id.order_action_edit:// 修改菜品
                mOrderActionPopupWindow.dismiss();
                editOrder();
                break;
            case R.id.order_action_edit2:// 修改菜品
                if (mOrderToModify == null)
                    return;
                editOrder();
                break;
            case R.id.order_action_discount2:// 打折
                Bundle bundle = new Bundle();
                bundle.putString("rightId", "11");
                bundle.putString("openType", "disc");
                String userid = "";
                // A missing login leaves userid empty and opens the login dialog asking for right 11.
                if (DiApplication.getLogin() != null)
                    userid = DiApplication.getLogin().userid;
                if (userid.equals("")) {
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                    return;
                }
                // A user without right 11 gets a toast and the same login dialog.
                if (userHaveRight(userid, "11")) {
                    // Passes for any count of zero or more, so batchDiscount runs whenever the
                    // user holds right 11. checkOrdersBox may run twice here.
                    if (checkOrdersBox() > 0 || checkOrdersBox() == 0)
                        batchDiscount();
                } else {
                    showToast("11");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                }
                break;
            case R.id.order_action_guest_self_help:
                openGuestSelgHelp();
                break;
            case R.id.fast_here:// 快速开台: 堂食
                fastOrderType = "HERE";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.here);
                fastDialog.dismiss();
                break;
            case R.id.fast_take_out:// 快速开台: 外卖
                fastOrderType = "TOGO";
                ((TextView) findViewById(R.id.label_table_id)).setText(R.string.takeaway);
                fastDialog.dismiss();
                break;

            default:
                break;
        }
    }

    private double subK = 1.0;

    private double changeV = 0;

    private void intoEditDishModel() {
        // This flag is static, so it is shared by every instance of the activity.
        this.isEditMenuxNow = true;
        // Page and spinner are reset before the menu box is refreshed, so editing always starts on
        // the first category.
        currentPage = 0;
        this.mySpinner.setSelection(0);
        this.updateMenuBoxFromCache();

        // 替换任意分类点餐界面：
        mMenuSearchBox.setVisibility(View.INVISIBLE);

        findViewById(R.id.top_details).setVisibility(View.GONE);
        // 1.2 展示[下一步]按钮
        findViewById(R.id.edit_menux_leftlayout).setVisibility(View.VISIBLE);
        // 1.3 展示编辑点餐界面：
        findViewById(R.id.edit_menux_layout).setVisibility(View.VISIBLE);
        // 2.1 隐藏开台按钮
        findViewById(R.id.open_list_button).setVisibility(View.INVISIBLE);
        // 2.2 隐藏之前的下单条左操作菜单
        findViewById(R.id.order_action_cui2).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_notice2).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_advanced).setVisibility(View.GONE);
        findViewById(R.id.order_action_delete2).setVisibility(View.GONE);
        findViewById(R.id.fire_order_button).setVisibility(View.INVISIBLE);
        findViewById(R.id.action_open_item2).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_sauce2).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_give_bill).setVisibility(View.INVISIBLE);
        findViewById(R.id.order_action_pay2).setVisibility(View.INVISIBLE);
        // the order line keys (note, to go, change, served ...) have nothing to act on in the editor
        mOrderActionPannel.setVisibility(View.GONE);

        this.mySpinner.setVisibility(View.VISIBLE);
        this.mPagesList.setVisibility(View.GONE);

        this.ClientStationBottonLayout.setVisibility(View.GONE);

        if (!DiSettings.show_disc_btn) {
            findViewById(R.id.order_action_discount2).setVisibility(View.INVISIBLE);
        }
        if (DiSettings.show_ask_btn)
            findViewById(R.id.order_action_askserver2).setVisibility(View.INVISIBLE);
    }

    private void batchDiscount() {
        Bundle bundle;
        // When checkOrdersBox() returns 0 or select-all is ticked, every order counts; otherwise
        // only checked ones do.
        if (mChooseAllCheckbox.isChecked() || checkOrdersBox() == 0) {
            bundle = new Bundle();
            bundle.putString("type", "all");
            bundle.putString("currOrderId", currOrderId);
            double price = 0;
            for (Order order : mOrders) {
                if (StringUtils.ifNull(order.getDisctype(), "").equals("")
                        || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP")) {
                    // Only orders with an empty or VIP discount type and no discount price are
                    // added to the discountable total.
                    if (StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0) {
                        // A missing discaftertax value is treated like any non-"0" value, so tax
                        // is included: allprice 10 at taxrate 8 adds 10.8.
                        if (!"0".equals(DiSettings.getInfo("discaftertax"))) {
                            price = NubmerUtils.add(NubmerUtils.add(order.getAllprice(), NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))), price);
                        } else {
                            price = NubmerUtils.add(order.getAllprice(), price);
                        }

                    }
                }
            }
            bundle.putString("haveDiscPrice", "0");
            bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType)));
        } else {
            bundle = new Bundle();
            bundle.putString("type", "allorder");
            double price = 0;
            String haveDiscPrice = "0";
            for (Order order : mOrders) {
                if (order.isChecked() && (StringUtils.ifNull(order.getDisctype(), "").equals("") || StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
                        && StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")) == 0) {
                    if (!"0".equals(DiSettings.getInfo("discaftertax"))) {
                        price = NubmerUtils.add(NubmerUtils.add(order.getAllprice(), NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))), price);
                    } else {
                        price = NubmerUtils.add(order.getAllprice(), price);
                    }
                }
                if (order.getDiscprice() > 0) {
                    // This flag is set by any order with a discount price, checked or not.
                    haveDiscPrice = "1";
                }
            }
            bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(price + "", DiSettings.AmountRoundType)));
            bundle.putString("haveDiscPrice", haveDiscPrice);
        }
        showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
    }

    private void Adiscount() {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("type", "singular");
        bundle.putString("currOrderId", currOrderId);
        bundle.putString("guid", mOrderToModify.getGuid());
        if (mOrderToModify.getDiscprice() > 0) {
            bundle.putString("haveDiscPrice", "1");
        } else {
            bundle.putString("haveDiscPrice", "0");
        }
        // With discaftertax "0" the raw allprice is sent unrounded; otherwise allprice plus tax is
        // rounded, e.g. 10 at 8% gives 10.8. mOrderToModify must be set before this runs.
        double v = StringUtils.txtToNum(StringUtils.iif("0".equals(DiSettings.getInfo("discaftertax")), mOrderToModify.getAllprice() + "", StringUtils.roundingOff(NubmerUtils.add(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getTaxrate(), 0.01))) + "", DiSettings.AmountRoundType)));
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
    }

    private void sauceForCui(boolean isbatch) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbatch", isbatch);
        showFragmentDialog(DialogUtil.DIALOG_SAUCE_FOR_CUI, bundle);
    }

    private void toSplitBill() {
        if (mOrders.size() > 0) {
            // Orders are saved in DiApplication before the split screen starts; nothing happens
            // with an empty order list.
            DiApplication.saveOrders(floorNum, tableNo, mOrders);
            Intent intent = new Intent(this, SplitBillActivity.class);
            intent.putExtra("currOrderId", currOrderId);
            intent.putExtra("billtype", billtype);
            intent.putExtra("tableNo", tableNo);
            intent.putExtra("mGuestNum", mGuestNum + "");
            intent.putExtra("floorNum", floorNum);
            // The database helper is closed before leaving for the split bill screen, whose result
            // comes back with request code 54.
            bDb.close();
            startActivityForResult(intent, 54);
        }
    }

    private void toRemainder() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putString("currOrderId", currOrderId);
        double v = 0;
        for (Order order : mOrders) {
            v = NubmerUtils.add(order.getPrice(), v);
        }
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(DialogUtil.DIALOG_REMAINDER_SHOW, bundle);
    }

    private void toService() {
        double v = 0;
        for (Order order : mOrders) {
            // Any unsubmitted item stops the service fee step before any amount is summed.
            if (order.isTmp) {
                ToastUtils.show(getApplicationContext(), "Please submit item.", 1);
                return;
            }
        }
        int ServiceFeeIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
        int TaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // A ServiceFeeIncludeDiscount value other than 0 or 1 skips both sums, so the dialog opens
        // with a total of 0.
        if (ServiceFeeIncludeDiscount == 0) {
            for (Order order : mOrders) {
                if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                    v = NubmerUtils.add(order.getAllprice(), v);
                    // With TaxAfterTotalCalcServiceFee at 1 the fee base includes each item's tax.
                    if (TaxAfterTotalCalcServiceFee == 1) {
                        v = NubmerUtils.add(order.getTaxmv(), v);
                    }
                } else {
                    v = NubmerUtils.add(order.getAllprice(), v);
                    if (TaxAfterTotalCalcServiceFee == 1) {
                        v = NubmerUtils.add(order.getTaxmv(), v);
                    }
                }

            }
            // When autoServiceFee returns true the fee was handled and no dialog opens.
            if (autoServiceFee(v)) {
                return;
            }
        } else if (ServiceFeeIncludeDiscount == 1) {
            for (Order order : mOrders) {
                v = NubmerUtils.add(order.getAllprice(), v);
                if (TaxAfterTotalCalcServiceFee == 1) {
                    v = NubmerUtils.add(order.getTaxmv(), v);
                }
            }
            if (autoServiceFee(v)) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putString("currOrderId", currOrderId);
        bundle.putDouble("totalPrice", v);
        showFragmentDialog(DialogUtil.DIALOG_SERVICE_CHARGE, bundle);
    }

    private void toPartyDialog() {
        boolean isParty = false;
        Order party = null;

        if (mOrders.size() > 0) {
            for (Order order : mOrders) {
                // Every order needs a non-null menuguid here; when several are PARTY the last one
                // is used, and party stays null when none is.
                if (order.getMenuguid().equalsIgnoreCase("PARTY")) {
                    isParty = true;
                    party = order;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("rightId", "151");
        bundle.putString("openType", "party");
        String userId = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
        // Without a logged-in user, or without right 151, the login dialog gets the right id and open type
        // instead of the party dialog.
        if (userId.equals("")) {
            showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
        } else if (userHaveRight(userId, "151")) {
            bundle = new Bundle();
            bundle.putBoolean("party", isParty);
            bundle.putParcelable("order", party);
            showFragmentDialog(DialogUtil.DIALOG_PARTY, bundle);
        } else {
            showToast("151");
            showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
        }
    }

    private void editOrderQtyInPop(double v) {
        subK = v;
        // subK keeps the requested quantity even when the position is out of range and nothing
        // else changes.
        if (mOrders.size() > 0 && mLastEditOrderPosition >= 0 && mLastEditOrderPosition < mOrders.size()) {
            mOrderToModify = mOrders.get(mLastEditOrderPosition);
            UpdateOrder uo = new UpdateOrder();
            // Lowering the quantity of a fired or checked item needs right 22 and goes through
            // DeleteOrderActivity; raising it, or keeping it equal, takes the increase path.
            if (v < mOrderToModify.getQty()) {
                if (mOrderToModify.isFired() || mOrderToModify.isGetChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rightId", "22");
                    bundle.putString("openType", "delete");
                    String userId = DiApplication.getLogin() != null ? DiApplication.getLogin().userid : "";
                    if (userId.equals("")) {
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                    } else if (userHaveRight(userId, "22")) {
                        // The delete type carries the removed quantity, so going from 5 to 3
                        // passes 2.
                        mDeleteType = NubmerUtils.sub(mOrderToModify.getQty(), v) + "";
                        Intent intent = new Intent(this, DeleteOrderActivity.class);
                        intent.putExtra("deletetype", mDeleteType);
                        intent.putExtra("order", mOrderToModify);
                        startActivityForResult(intent, 3);
                    } else {
                        showToast("22");
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                    }
                } else {
                    // mOrderToModify is the list element itself, so these setters change mOrders
                    // before the task runs.
                    uo.order = mOrderToModify;
                    uo.order.setQty(v);
                    // allprice is recomputed after setQty so it uses the new quantity: price 4.5
                    // at qty 3 gives 13.5, and 8% tax makes taxmv 1.08.
                    uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                    uo.isLessQty = true;
                    uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                    // Tax amount is only recalculated when the item is taxed; otherwise the old
                    // taxmv stays.
                    if (mOrderToModify.getTax() == 1) {
                        uo.order.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(mOrderToModify.getAllprice() * mOrderToModify.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
                    }
                    new UpdateMenuQtyAndPriceTask().execute(uo);
                }
            } else {
                uo.order = mOrderToModify;
                uo.order.setQty(v);
                uo.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
                if (mOrderToModify.getTax() == 1) {
                    uo.order.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(mOrderToModify.getAllprice() * mOrderToModify.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
                }
                uo.isAddQty = true;
                // Only increases are kept local when offline; reductions always go through the
                // update task.
                if (isOfflineMode()) {
                    updateOrderList(uo.order);
                } else {
                    new UpdateMenuQtyAndPriceTask().execute(uo);
                }
            }
        }
    }

    void setMpaied0() {
        mPaied = 0;
    }

    void setMpaiedAdd(int i) {
        mPaied += (double) i;
    }

    void updateMpaied(int i) {
        // Typing digits shifts the amount left with each new digit landing as the last cent, so
        // keys 1, 2, 3 give 0.01, then 0.12, then 1.23.
        mPaied = mPaied * 10.0 + i * 0.01;
    }

    void mpaiedMultiplyOf(int i) {
        mPaied *= (double) i;
    }

    void getNext(double v) {
        // Rounds the paid amount up to the next whole unit, so 12.30 becomes 13.
        mPaied = Math.ceil(v);
    }

    private void refreshCurrentActivity() {
        // This starts a fresh takeaway instance of the same class with floor "0" and table "XX";
        // the current one is not finished.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("floorId", "0");
        intent.putExtra("tabid", "XX");
        intent.putExtra("takeaway", true);
        startActivity(intent);
    }

    private void payforBill() {
        mCommandStr = "PAY";
        // Both amounts are cut to two decimals before subtracting, so paid 20 against a total of
        // 19.999 gives change 0 and goes straight to giveBill.
        changeV = StringUtils.txtToNum(StringUtils.formatv("#0.00", mPaied))
                - StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
        // Nothing happens while the total is zero or the paid amount is still short of it.
        if (totalPriceContainsTax != 0 && !(changeV < 0)) {
            if (!mPayby.equals("CHARGE")) {
                String drawerPaybyList = StringUtils.ifNull(DiSettings.getOpenDrawer_PaybyList(getApplicationContext()), "");
                String payby = StringUtils.ifNull(mPayby, "");
                if (!StringUtils.isEmpty(payby)) {
                    // 未配置开钱箱的付款方式时，任何付款方式都开钱箱
                    if (StringUtils.isEmpty(drawerPaybyList) || drawerPaybyList.indexOf(payby) > -1) {
                        // The printer drawer call runs on its own thread so the UI thread is not
                        // held while it runs.
                        new Thread() {
                            public void run() {
                                PrinterUtils.openDrawer(1);
                            }
                        }.start();
                    }
                    // openDrawer() runs for every non-empty payby other than CHARGE, whether or
                    // not the list matched.
                    openDrawer();
                }
            }
            if (changeV == 0) {
                giveBill();
            } else {
                try {
                    String[] displayLines = {StringUtils.printFormatStr("CASH  :", "R", 9, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", mPaied), "R", 10, 1, false),
                            StringUtils.printFormatStr("CHANGE:", "R", 9, 1, false)
                            + StringUtils.printFormatStr(StringUtils.formatv("#0.00", changeV), "R", 10, 1, false)};
                    // The task reads exactly two lines, so the array must keep both the cash and
                    // the change lines.
                    new customerDisplayTask().execute(displayLines);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
                bundle.putString("cashv", StringUtils.formatv("#0.00", mPaied));
                bundle.putString("changev", StringUtils.formatv("#0.00", changeV));
                bundle.putBoolean("waitclosedrawer", false);
                PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, bundle)
                        .show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 切换自助点餐模式：隐藏叫起与结账按钮，显示菜单面板
     */
    private void switchGuessSelfhelpMode() {
        // The toggle only works when the self-help preference is on; entering it hides fire and
        // bill and shows the menu panel.
        if (this.mIsGuessSelfhelpModePreference) {
            this.mIsGuessSelfhelpMode = !this.mIsGuessSelfhelpMode;
            if (this.mIsGuessSelfhelpMode) {
                this.mFireOrderButton.setVisibility(View.INVISIBLE);
                this.mGiveBillButton.setVisibility(View.INVISIBLE);
                this.mMenuBox.setVisibility(View.GONE);
                this.mMenuxPanel.setVisibility(View.VISIBLE);
                updateMenupanel("A", "0");
            } else {
                this.mMenuxPanel.setVisibility(View.GONE);
                this.mFireOrderButton.setVisibility(View.VISIBLE);
                this.mGiveBillButton.setVisibility(View.VISIBLE);
                this.mMenuBox.setVisibility(View.VISIBLE);
            }
        }
    }

    private void editCustomerNums() {
        // Guest count and table changes are ignored in self-help mode.
        if (this.mIsGuessSelfhelpMode) {
            return;
        }
        DiApplication.isWifiEnable();
        Intent intent = new Intent(this, EditCustomerNumsActivity.class);
        intent.putExtra("guestNum", mGuestNum);
        intent.putExtra("currOrderId", StringUtils.ifNull(currOrderId, ""));
        intent.putExtra("tabno", StringUtils.ifNull(tableNo, ""));
        startActivityForResult(intent, 9);
    }

    private void changeTable() {
        if (this.mIsGuessSelfhelpMode) {
            return;
        }
        if (mOrders.size() < 1) {
            ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
        } else {
            // The flag is set before doSendTmpOrder runs so it is already true during that call.
            mIsChangeTable = true;
            doSendTmpOrder();
        }
    }

    private void showFastDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View fastFoodView = inflater.inflate(R.layout.fast_food_show, null);
        Button fastButton1 = (Button) fastFoodView.findViewById(R.id.fast_here);
        Button fastButton2 = (Button) fastFoodView.findViewById(R.id.fast_take_out);
        // Both buttons report to this activity's onClick, and the dialog cannot be closed by
        // touching outside it.
        fastButton1.setOnClickListener(this);
        fastButton2.setOnClickListener(this);
        fastDialog = new AlertDialog.Builder(this).setView(fastFoodView).create();
        fastDialog.setCanceledOnTouchOutside(false);
        fastDialog.show();
    }

    private class customerDisplayTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Failures are only logged; result stays null and onPostExecute ignores it, so
                // payment goes on without the customer display.
                PrinterUtils.customerDisplay(params[0], params[1]);
                result = "OK";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * In the code shown this is only 0 or 3; 3 means the menu grid was scrolled to its end.
     */
    private int CatPage = 0;

    private boolean mPage_0 = true;

    private void showAdvanceAction(View v) {

        if (mAdvanceActionPopwindow != null && mAdvanceActionPopwindow.isShowing()) {
            mAdvanceActionPopwindow.dismiss();
            return;
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // "XX" is the temporary table number
        int isRealTable = mBill.getTabno() != null && mBill.getTabno().toUpperCase().equals("XX") ? 0 : 1;
        // Takeaway bills and the temporary table get the takeaway menu, which has no split, party
        // or change-table actions.
        if (!mIsTakeaway && isRealTable == 1) {

            View root = mLayoutInflater.inflate
                    (R.layout.popwindow_more_action, null);
            root.findViewById(R.id.action_edit_customer_num).setOnClickListener(this);
            root.findViewById(R.id.action_change_table).setOnClickListener(this);
            root.findViewById(R.id.action_open_item).setOnClickListener(this);
            root.findViewById(R.id.test_here_singal).setOnClickListener(this);

            root.findViewById(R.id.service_charge_dialog).setOnClickListener(this);
            if (DiSettings.getInfo("waitab_change_table_not_show").equals("1")) {
                root.findViewById(R.id.action_change_table).setVisibility(View.INVISIBLE);
            }

            if (!DiSettings.set_show_service_fee_btn) {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.INVISIBLE);
            } else {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.VISIBLE);
            }
            root.findViewById(R.id.party_dialog).setOnClickListener(this);

            root.findViewById(R.id.split_bill_btn).setOnClickListener(this);
            root.findViewById(R.id.remainder_bill_btn).setOnClickListener(this);
            root.findViewById(R.id.popwindow_more_action_chane_language).setOnClickListener(this);
            root.findViewById(R.id.order_list_stting).setOnClickListener(this);
            root.findViewById(R.id.edit_menux_btn).setOnClickListener(this);

            TextView btn = (TextView) root.findViewById(R.id.action_guess_self_help_mode);
            btn.setOnClickListener(this);

            // A focusable popup with a background drawable is dismissed by an outside touch or the
            // back key. A second tap on the button also closes it through the check at the top.
            mAdvanceActionPopwindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            View root = mLayoutInflater.inflate
                    (R.layout.popwindow_takeaway_more_action, null);
            root.findViewById(R.id.action_name_tel_add).setOnClickListener(this);
            root.findViewById(R.id.action_set_timer).setOnClickListener(this);
            root.findViewById(R.id.action_change_takeout).setOnClickListener(this);
            root.findViewById(R.id.order_list_stting).setOnClickListener(this);
            root.findViewById(R.id.action_open_item).setOnClickListener(this);
            root.findViewById(R.id.test_waimai_singal).setOnClickListener(this);

            root.findViewById(R.id.service_charge_dialog).setOnClickListener(this);

            if (!DiSettings.set_show_service_fee_btn) {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.INVISIBLE);
            } else {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.VISIBLE);
            }
            root.findViewById(R.id.popwindow_more_action_chane_language2).setVisibility(View.GONE);
            root.findViewById(R.id.action_guess_self_help_mode).setOnClickListener(this);

            mAdvanceActionPopwindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());


        }
        mAdvanceActionPopwindow.showAsDropDown(v);

    }

    private void onCatxClick(View v) {
        if (X0_falg) return;
        mBackBar = false;
        mPage_0 = true;

        Catx catx = (Catx) v.getTag();


        mCurrentCatx = catx;
        // The key is menutype and group joined by '#'. For example, menutype "A" with group 0
        // gives "A#0", the id used below for the first category.
        String catxId = catx.getMenutype() + "#" + catx.getGroupx();
        if (mIsOrderListEmpty) {
            mIsOrderListEmpty = false;
            if (previousSelectedCatx == null) {
                // The order list has just become empty and nothing is selected yet, so default to
                // the first category, view id 0 on the first flipper page.
                previousCatxId = "A#0";
                previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
            }

        }
        // A re-tap on the category already selected, with toGoList empty and no page chosen, does
        // not reload the category. It toggles the panel in self-help mode, or otherwise pages the
        // grid up or down.
        if (catxId.equals(previousCatxId) && toGoList.size() < 1 && mLastPage == -1) {
            if (mIsGuessSelfhelpMode) {
                toggleMenupanel(v);
            } else {
                int panelheight = mMenuBox.getHeight();
                AbsListView grid = mMenuBox;
                int c = grid.getChildCount();
                int itemheight = grid.getChildAt(0) != null ? grid.getChildAt(0).getHeight() : 0;

                // Round up to whole rows of four columns. With 10 children that is 2 full rows
                // plus 1, so 3 rows. With 120px items the scroll step is (3-1)*120 = 240px. The
                // count covers only the child views currently laid out, not the whole adapter.
                int row = c / 4;
                if (c % 4 > 0) row += 1;

                int mMovePos = (row - 1) * itemheight;

                // CatPage 3 marks the grid as scrolled to its end, so this tap scrolls back up.
                // CatPage 0 scrolls down.
                if (CatPage == 3) {

                    grid.smoothScrollBy(-mMovePos, 1000);
                    int posf = grid.getFirstVisiblePosition();
                    if (posf == 0) {
                        mPage_0 = false;
                        CatPage = 0;

                        doOnCatxClick(catx);
                    }
                }

                if (CatPage == 0) {
                    grid.smoothScrollBy(mMovePos, 1000);
                    int posl = grid.getLastVisiblePosition();
                    if (posl == grid.getCount() - 1) {
                        mPage_0 = true;
                        grid.smoothScrollBy(100, 1000);
                        if (posl == grid.getCount() - 1) {
                            CatPage = 3;
                        }
                    }
                }
            }
        } else {
            // A different category clears the page choice and toGoList before loading, so the
            // re-tap branch above cannot fire on stale state.
            mLastPage = -1;
            if (mPagesList.getAdapter() != null)
                ((PagesAdapter) mPagesList.getAdapter()).notifyDataSetChanged();
            toGoList.clear();
            previousCatxId = catxId;
            updateSelectedCatx2(v);
            doOnCatxClick(catx);
        }
    }

    private void ResetCurrCatxClick() {
        Catx catx = (Catx) previousSelectedCatx.getTag();
        String catxId = catx.getMenutype() + "#" + catx.getGroupx();

        // showNext moves forward from the displayed child while i counts from child 0. The two
        // stay in step only when the flipper starts on its first page, and ResetLang rebuilds the
        // flipper right before this call so that it does.
        int count = mCatxFlipper.getChildCount();
        String TypeNew = catx.getMenutype();
        for (int i = 0; i < count; i++) {
            String TypeSmall = ((Catx) mCatxFlipper.getChildAt(i).findViewById(0).getTag()).getMenutype();
            if (TypeNew.equalsIgnoreCase(TypeSmall)) {
                break;
            }
            mCatxFlipper.showNext();//切换那个视图组

        }
        doOnCatxClick(catx);

        // The old selected view was removed with the old pages, so it is looked up again in the
        // rebuilt flipper before it is highlighted.
        previousSelectedCatx = returnCatxView(catx);
        previousSelectedCatx.setBackgroundResource(R.drawable.danhuang_dise);//图片

    }

    /**
     * Uses the category's index in the database list, matched by English title, as the view id on
     * the displayed page. If titles repeat, the last match wins; with no match it falls back to id
     * 0. This only works while category views are given ids equal to that index.
     */
    public View returnCatxView(Catx mcatx) {
        int pageNumNow = mCatxFlipper.getDisplayedChild();
        List<Catx> catxx = mDb.findCatxByMenutype(mcatx.getMenutype());
        mDb.close();
        int id = 0;
        for (int i = 0; i < catxx.size(); i++) {
            if (catxx.get(i).getTitleng().equalsIgnoreCase(mcatx.getTitleng())) {
                id = i;
            }
        }

        return mCatxFlipper.getChildAt(pageNumNow).findViewById(id);
    }

    public void ResetViewLang() {//切换点餐语言

        Intent i = new Intent("cn.braretra.client.language");

        String isInEn = DiSettings.getString("pref_app_languages");
        String languges = null;
        Locale mLocale = null;

        if (isInEn.equalsIgnoreCase("en")) {
            if (DiSettings.db_charset.equalsIgnoreCase("BIG5")) {
                mLocale = Locale.TAIWAN;
                languges = "zh_rTW";
            } else {
                languges = isInEn;
            }
            //切换到中文
            DiSettings.pref_menu_language = "2";
            DiSettings.menu_use_firstlang = "2";
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putString(DiSettings.pref_menu_language, "2");
            DiSettings.putString(DiSettings.menu_use_firstlang, "2");
        } else {//切换到英文
            languges = "en";
            DiSettings.pref_menu_language = "1";
            DiSettings.menu_use_firstlang = "1";
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putString(DiSettings.pref_menu_language, "1");
            DiSettings.putString(DiSettings.menu_use_firstlang, "1");
            mLocale = Locale.US;
        }


        DiApplication.setPrefAppLang(languges);
        switchLanguage(mLocale);
        // Must follow switchLanguage, because getString reads the configuration just updated
        // there. Existing views keep their old text until relabelled here.
        buttonLangInit();
        sendBroadcast(i);

    }

    /**
     * 在Activity中重新设定语言
     *
     * @param locale
     */
    public void switchLanguage(Locale locale) {
        // Changes only the resources seen from this point on. Views already on screen are not
        // redrawn with the new locale.
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Every id looked up here must exist in the current layout. A missing one makes the setText
     * below throw.
     */
    public void buttonLangInit() {
        Button q = (Button) findViewById(R.id.order_action_askserver2);
        Button o = (Button) findViewById(R.id.order_action_sauce2);
        Button w = (Button) findViewById(R.id.order_action_type2);
        Button s = (Button) findViewById(R.id.order_action_delete2);
        Button jkj = (Button) findViewById(R.id.order_action_edit2);
        Button il = (Button) findViewById(R.id.order_action_notice2);
        Button iooo = (Button) findViewById(R.id.order_action_discount2);
        Button hua = (Button) findViewById(R.id.order_action_huacai2);
        Button cui = (Button) findViewById(R.id.order_action_cui2);
        Button bac = (Button) findViewById(R.id.order_action_back2);
        Button pay = (Button) findViewById(R.id.order_action_pay2);
        Button a = (Button) findViewById(R.id.guess_self_help_mode_button);
        Button b = (Button) findViewById(R.id.open_delivery_button);
        Button con = (Button) findViewById(R.id.btn_give_bill);

        Button con2 = (Button) findViewById(R.id.btn_advanced);
        Button l = (Button) findViewById(R.id.popwindow_more_action_chane_language1);//语言change_language

        Button j = (Button) findViewById(R.id.fire_order_button);

        Button deleteoa = (Button) findViewById(R.id.table_search_menu_clean);//清除点餐

        Button Po12 = (Button) findViewById(R.id.btn_payinfo_3_5);
        Button i = (Button) findViewById(R.id.btn_payinfo_coupon);
        Button Po22 = (Button) findViewById(R.id.btn_payinfo_1_5);
        Button Po31 = (Button) findViewById(R.id.btn_payinfo_2_5);
        Button Po32 = (Button) findViewById(R.id.btn_payinfo_1_4);
        Button Po42 = (Button) findViewById(R.id.btn_payinfo_1_2);
        Button Po2222 = (Button) findViewById(R.id.btn_payinfo2_1_5);
        Button open_dai = (Button) findViewById(R.id.action_open_item2);
        Button action_togo = (Button) findViewById(R.id.order_action_togo);
        b.setText(R.string.take_out_guest_info);
        q.setText(getString(R.string.consult));
        o.setText(getString(R.string.modify2));
        w.setText(getString(R.string.type));
        s.setText(getString(com.zenvevo.olapaysdk.R.string.delete));
        jkj.setText(getString(R.string.edit));
        il.setText(getString(R.string.sauce_for_cui_notice));
        iooo.setText(getString(R.string.edit_disc_num2));
        hua.setText(getString(R.string.order_action_huacai));
        cui.setText(getString(R.string.cui));
        bac.setText(getString(R.string.back));
        pay.setText(getString(R.string.pay));
        a.setText(getString(R.string.photo));
        con.setText(getString(R.string.bill_0));
        con2.setText(getString(R.string.advanced));
        l.setText(getString(R.string.set_lang));
        j.setText(getString(R.string.fire_0));
        deleteoa.setText(getString(R.string.btn_customer_clear));
        open_dai.setText(getString(R.string.open_item));
        action_togo.setText(getString(R.string.action_togo));

        mLabelPayTTL.setText(getString(R.string.pay_TTL, StringUtils.txtToNum(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))))));
        // Before any payment, show the subtotal, plus the tax amount when there is tax. Once
        // something is paid, show the paid amount instead.
        if (mPaied == 0) {
            if (billTaxPrice > 0) {
                mLabelPayCASH.setTextSize(18);
                mLabelPayCASH.setText(getString(R.string.table_order_summary, StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPrice)), StringUtils.txtToNum(StringUtils.formatv("#0.00", billTaxPrice))));
            } else {
                mLabelPayCASH.setTextSize(22);
                mLabelPayCASH.setText(getString(R.string.table_order_sub, StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPrice))));
            }
        } else {
            mLabelPayCASH.setTextSize(28);
            mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
        }


        Po12.setText(getString(R.string.pay_charge));

        Po22.setText(getString(R.string.pay_exact));
        Po31.setText(getString(R.string.pay_next));
        Po32.setText(getString(R.string.pay_clear));
        Po42.setText(getString(R.string.set_nontax));
        mChooseAllCheckbox.setText(getString(R.string.label_select_all, StringUtils.formatv("#0.##", mOrders.size())));
        mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
        Po2222.setText(getString(R.string.pay_ok));
        // For takeaway, the label shows the delivery order type, with "TOGO" used when that type
        // is null. A billtype of DELIVERY, TOGO or PICKUP overrides it.
        if (mIsTakeaway && !DiSettings.set_notshow_table) {
            TextView tableName = (TextView) findViewById(R.id.label_table_id);
            if (billDelivery != null) {
                tableName.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),
                        StringUtils.iif(billDelivery.getOrdtype() == null, "TOGO", billDelivery.getOrdtype())));
            } else {
                tableName.setText(getString(R.string.print_bill_togo));
            }
            if (billtype != null && (billtype.equals("DELIVERY") || billtype.equals("TOGO") || billtype.equals("PICKUP"))) {
                tableName.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(), billtype));
            }
        }
    }

    /**
     * Flips the menu language between "1" and "2"; any value other than "1" becomes "1". Views are
     * removed before the categories are rebuilt so pages are not duplicated, and the previous
     * category is selected again afterwards.
     */
    private void ResetLang() {
        String currMenuLanguage = DiApplication.getPrefMenuLang();
        if (currMenuLanguage.equalsIgnoreCase("1")) {
            currMenuLanguage = "2";
        } else {
            currMenuLanguage = "1";
        }

        DiApplication.setPrefMenuLang(currMenuLanguage);
        DiSettings.putString("pref_menu_languages", currMenuLanguage);
        updateOrderList();


        mCatxFlipper.removeAllViews();
        initCatxView_v2();
        ResetCurrCatxClick();
    }

    private void setNonTax() {
        mBill.setHasTax(0);
        mBill.setNontaxmemo("NONTAX");
        for (Order o : mOrders) {
            o.setTax(0);
            o.setTaxmv(0);
            o.setNontaxmemo("NONTAX");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setAddTax() {
        mBill.setHasTax(1);
        mBill.setNontaxmemo("");
        for (Order o : mOrders) {
            o.setTax(1);
            // Tax is allprice times a percentage rate, rounded with the configured rounding type.
            // For example, 20.00 at rate 8.25 gives 1.65.
            o.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(o.getAllprice() * o.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
            o.setNontaxmemo("");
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

        // The button is relabelled only when it is enabled and the shop tax rate is nonzero;
        // otherwise it keeps its current text. Blue means tax is applied now and a press would
        // remove it.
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
        // isShown is false while any ancestor is hidden, so in that case the panel is set VISIBLE
        // even if it already was.
        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenupanel(View v2) {
        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
            v2.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
            v2.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }


    }

    void toggleMenubox() {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
        }
    }

    void toggleMenubox(View v2) {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
            v2.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
            v2.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }
    }

    /**
     * The id selects which confirmed dialog action runs. Unknown ids do nothing, but the dialog is
     * still removed at the end.
     */
    @Override
    public void doPositiveClick(int id) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (id) {
            case DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED:
                doDeleteNonFiredOrder();
                break;
            case DialogUtil.DIALOG_GIVE_BILL:
                doGiveBill();
                break;
            case DialogUtil.DIALOG_FIRE_PART_ORDER:
                doFirePartOrder();
                break;
            case DialogUtil.DIALOG_FIRE_ALL_ORDER:
                doFireAllOrder();
                break;
            case DialogUtil.DIALOG_PAY_FOR_CHANGE:
                mGivePayinfoBill = true;
                giveBill();
                break;
            case DialogUtil.DIALOG_WAIT_FOR_CLOSEDRAWER:
                // A table bill returns to the previous screen. A takeaway bill instead resets in
                // place for a new order, on the temporary table "XX" with one guest and tax on.
                if (!mIsTakeaway) {
                    goBackPreviousActivity();
                }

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
            case DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED:
                doTmpToRealOrder();
                break;

            // The menu item is deleted first, then the cached menu box is refreshed, and only then
            // is the working data cleared.
            case DialogUtil.DIALOG_DELETE_ONE_MENUX:
                deleteOneMenux(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;


        }
        removeFragmentDialog();
    }

    /**
     * Results that come back with a bundle from the dialogs this screen opens: the same cases as
     * StationActivity's, for the dialogs the 15-inch shows.
     */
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
            case DialogUtil.DIALOG_REMAINDER_SHOW: {
                Order order = data.getParcelable("disorder");
                order.setAllprice(order.getPrice());
                mordersAdd(order);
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
                    oldprice = StringUtils.txtToNum(StringUtils.formatv("#0.00", NubmerUtils.mul(NubmerUtils.add(
                            NubmerUtils.mul(StringUtils.txtToNum(Information.getInstance().getTaxrate()), 0.01), 1.0), oldprice)));
                    order.setPrice(oldprice);
                }
                order.setAllprice(oldprice);
                order.setSelfcode("");
                order.setBoxeng("");
                order.setBrfdes("");
                mordersAdd(order);
            }
            break;
            case DialogUtil.DIALOG_LOGIN: {
                // The login dialog stands in for a user without the right: once the typed user
                // holds it, the action that asked for it goes on.
                String userId = data.getString("userId");
                String rightId = data.getString("rightId");
                String tmpType = StringUtils.ifNull(data.getString("tmpType"), "");
                InformationLoginOpenHelper mDb = new InformationLoginOpenHelper(getApplicationContext());
                boolean found = mDb.findLogin(userId, StringUtils.getMD5String(StringUtils.ifNull(data.getString("passWord"), ""))).size() > 0;
                mDb.close();
                if (!found) {
                    ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
                } else if (!userHaveRight(userId, rightId)) {
                    showToast(rightId);
                } else if (tmpType.equals("editOrder")) {
                    editNewOrder();
                } else if (tmpType.equals("disc")) {
                    batchDiscount();
                } else if (tmpType.equals("openitem")) {
                    startActivityForResult(new Intent(this, OpenitemActivity.class), 26);
                } else if (tmpType.equals("delete")) {
                    Intent i = new Intent(this, DeleteOrderActivity.class);
                    i.putExtra("order", mOrderToModify == null ? new Order() : mOrderToModify);
                    startActivityForResult(i, 3);
                }
            }
            break;
            case DialogUtil.DIALOG_SELECT_PRINT_PAY:
                payState = data.getString("payState");
                if (payState.equals("1")) {
                    payforBill();
                } else if (payState.equals("3")) {
                    backToTableActivityHandler.postDelayed(BackToTableActivityRun, 1000);
                } else {
                    payState = "0";
                    payforBill();
                }
                break;
            case DialogUtil.DIALOG_CREDIT_SHOW:
                tmpCustomer.setCreditcard(StringUtils.ifNull(data.getString("card"), ""));
                tmpCustomer.setCreditexpire(StringUtils.ifNull(data.getString("expire"), ""));
                tmpCustomer.setCreditcvv(StringUtils.ifNull(data.getString("cvv"), ""));
                mCommandStr = "PAY";
                mPayby = "CHARGE";
                mPaied = totalPriceContainsTax;
                tmpbilltype = billtype;
                billtype = "";
                updateTableOrderSummaryLabel();
                select_print_pay();
                break;
            case DialogUtil.DIALOG_TYPEIN_SAUCE:
                doTypeinSauce(data.getString("sauce"));
                break;
            case DialogUtil.DIALOG_SAUCE_FOR_CUI:
                String sauceTypeIn = data.getString("sauce");
                if (data.getBoolean("isbatch", true)) {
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
            case DialogUtil.DIALOG_DISC_SHOW_ALLORDER: {
                double discAll = data.getDouble("discAll");
                String distype = data.getString("distype");
                for (Order order : mOrders) {
                    if (!order.isChecked()) {
                        continue;
                    }
                    if (distype.equals("$")) {
                        order.setDiscprice(DiSettings.set_money_disc ? discAll : NubmerUtils.sub(order.getPrice(), discAll));
                    } else if (distype.equals("%")) {
                        if ("0".equals(DiSettings.getInfo("discaftertax"))) {
                            order.setDiscprice(NubmerUtils.mul(order.getPrice(), discAll));
                        } else {
                            order.setDiscprice(NubmerUtils.mul(NubmerUtils.add(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01)), discAll));
                        }
                    }
                }
                new updateAllDiscPrice().execute(discAll + "", distype);
            }
            break;
            case DialogUtil.DIALOG_A_B_TYPE_MENU:
                // The A/B menu password dialog (long press on the advanced key) flips the menu set.
                a_b_type_menu = a_b_type_menu == data.getBoolean("abtype") ? !a_b_type_menu : data.getBoolean("abtype");
                updateABTypeMenu();
                break;
            default:
                break;
        }
    }

	private boolean mIsTaskRunning = false;

	private boolean isClicked;

	private LoadDialog waitLoadDialog;

	private static int handwritecount = 0;

	private List<HotSauce> hotSauceList;

	private HotSauceOpenHelpter hDb;

	@Override
	public void recognize(char[] chars) {
		hwClose.setVisibility(View.VISIBLE);
		hw_gridview.setVisibility(View.VISIBLE);
		findViewById(R.id.hw_input).setVisibility(View.VISIBLE);
		if (list != null) {
			list.clear();
			for (Character c : chars) {
				// At most 9 candidates are shown in the grid.
				if (handwritecount >= 9) {
					break;
				}
				if (handwritecount == 0) {
					c.toString().trim();
				}
				// With a BIG5 menu database, candidates are converted from GB so the search text
				// uses the same charset.
				if (DiSettings.db_charset.equals("BIG5")) {
					list.add(StringUtils.GBtoBIG5(c.toString().trim(), true));
				} else {
					list.add(c.toString().trim());
				}

				handwritecount++;
			}
		} else {
			for (Character c : chars) {
				if (handwritecount >= 9) {
					break;
				}
				list.add(c.toString().trim());

				handwritecount++;
			}
		}
		hwAdapter.notifyDataSetChanged();
		// The counter is static, so it is reset here for the next recognition.
		handwritecount = 0;
		// After closeHandWrite, the next recognized character starts a fresh search text instead
		// of appending.
		if (isClicked) {
			search_et.setText("");
			isClicked = false;
		}
		// The top candidate is appended at once. onItemClick later swaps this last character for
		// the one the user picks.
		search_et.setText(search_et.getText() + list.get(0));
		search_et.setSelection(search_et.getText().length());
	}

	/**
	 * Clears the previous row's background. A position beyond the cached row views leaves
	 * mLastEditOrderView unchanged.
	 */
	private void highlightOrderItemAt(int orderFiredPosition) {
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		OrderListAdapter pAdapter = (OrderListAdapter) mOrderListView
				.getAdapter();
		if (orderFiredPosition < pAdapter.mConvertViewList.size()) {
			mLastEditOrderView = pAdapter.mConvertViewList
					.get(orderFiredPosition);

		}
	}

	/**
	 * Orders are saved before leaving so ChangeTableActivity works on the current list. Request
	 * code 11 identifies its result.
	 */
	void doChangeTable() {
		DiApplication.saveOrders(floorNum, tableNo,
				mOrders);

		Intent i = new Intent(this, ChangeTableActivity.class);
		i.putExtra("srcTableId", tableNo);
		i.putExtra("srcfloorNum", floorNum);
		i.putExtra("currOrderId", currOrderId);
		i.putExtra("newBill", newBill);
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		startActivityForResult(i, 11);

	}

	public void closeHandWrite() {
		isClicked = true;
		list.clear();
		search_et.setText("");
		hwClose.setVisibility(View.INVISIBLE);
		hw_gridview.setVisibility(View.INVISIBLE);
		findViewById(R.id.hw_input).setVisibility(View.GONE);
		MenuxAdapter pAdapter = (MenuxAdapter) mMenuBox.getAdapter();
		if (pAdapter != null) {
			pAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Delivered on the main thread, so the dialog can be dismissed here. An empty tip is treated
	 * as "0.0" before the card task starts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PayInfo info) {
		isSign = true;
		if (waitLoadDialog != null) {
			waitLoadDialog.dismiss();
		}
		customTip = info.getTtl3();
		if (customTip.isEmpty()) {
			customTip = "0.0";
		}
		StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
		mTask = new AsyncPosLinkTask(this);
		dataFragment.setData(mTask);
		mTask.execute();
	}

	@Override
	public void OnPopupDialogListener(AlertDialog.Builder builder) {
	}

	/**
	 * The back key is ignored on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	private void openDelivery() {
		Intent intent = new Intent();
		intent.setClass(StationActivity15inch.this,
				EditDeliveryActivity.class);
		// No current order id means a blank Bill. Otherwise the bill is loaded from bDb. Each call
		// adds another Bill to billList.
		if (currOrderId == null || currOrderId.trim().equals("")) {
			mBill = new Bill();
		} else {
			mBill = bDb.selectOrder(currOrderId);
		}
		billList.add(mBill);
		if (orderType) {
			intent.putExtra("delivery", true);
		}
		startActivityForResult(intent,
				23);
	}

	private void openList() {
		Intent intent = new Intent(StationActivity15inch.this,SearchBillActivity15inch.class);
		intent.putExtra("open", true);
		startActivity(intent);
	}

	/**
	 * Saves the orders and closes bDb before the self-help screen opens. The result comes back
	 * under request code 59.
	 */
	private void openGuestSelgHelp() {
		Intent intent = new Intent(this, GuestSelfHelpChangeActivity.class);
		DiApplication.saveOrders(floorNum, tableNo,
				mOrders);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("floorNum", floorNum);
		intent.putExtra("b", "true");
		bDb.close();
		startActivityForResult(intent, 59);
	}

	/**
	 * Opening an item requires right "46". If no user is logged in, or the user lacks the right,
	 * the login dialog opens with that right.
	 */
	private void toOpenitem() {
		Bundle paramBundle = new Bundle();
		paramBundle.putString("rightId", "46");
		paramBundle.putString("openType", "openitem");
		String userid = "";
		if (DiApplication.getLogin() != null) {
			userid = DiApplication.getLogin().userid;
		}
		if (userid.equals("")) {
			// login
			showFragmentDialog(DialogUtil.DIALOG_LOGIN, paramBundle);
		} else {
			boolean b = userHaveRight(userid, "46");
			if (b) {
				startActivityForResult(new Intent(this, OpenitemActivity.class),
						26);
			} else {
				showToast("46");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, paramBundle);
			}
		}
	}

	/**
	 * Only takes effect in offline mode. Tax is tax flag × allprice × taxrate × 0.01, rounded by
	 * AmountRoundType. For example, 1 × 20.00 × 8.875 × 0.01 = 1.775 before rounding.
	 */
	private void getopenitemdata(Order paramOrder) {
		if (mIsSupportOffline) {
			paramOrder.setFatherguid("");
			paramOrder.isTmp = true;
			paramOrder.setTaxrate(StringUtils.txtToNum(Information.getInstance()
					.getTaxrate()));
			paramOrder.setTaxmv(StringUtils
					.txtToNum(StringUtils.roundingOff("" + paramOrder.getTax()
							* paramOrder.getAllprice() * paramOrder.getTaxrate()
							* 0.01, DiSettings.AmountRoundType)));
			mordersAdd(paramOrder);
			updateTableOrderSummaryLabel();
		}
	}

	private void tositemlist(Menux paramMenux) {
		Intent intent = new Intent(this, SitemlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bu);
		startActivityForResult(intent, 31);
	}

	private void toDinnerlist(Menux paramMenux) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		intent.putExtras(bu);
		startActivityForResult(intent, 33);
	}

	private void toDinnerlistSetDin(Menux paramMenux, List<Menux> list){
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		ArrayList<Menux> menuxes = new ArrayList<Menux>();
		menuxes.addAll(list);
		bu.putParcelableArrayList("menuxs2", menuxes);
		intent.putExtras(bu);
		startActivityForResult(intent, 33);
	}

	/**
	 * Counts the new order as unfired and not yet on the bill, then brings it into view.
	 */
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

	// Rebuilds the menu-type buttons and category pages for the current A/B menu flag.
	private void updateABTypeMenu() {
		initCatxView_v2();
	}

	private void updateAfterAddOrder(Order order) {
		mNeedFiredCount++;
		mNeedGiveBillCount++;
		mNeedHighlight = true;
		updateOrderList();
		mGiveBillButton.setEnabled(true);
		updateTableStatus();
		try {
			// scroll to bottom
			if (mOrderListView.getCount() > 0) {
				//如果是套餐就定位到当前套餐
	        	String boxeng = order.getBoxeng().toLowerCase();
	            // For a set meal, the row whose guid matches the added order is selected. If
	            // several match, the last one wins.
	            if (boxeng.contains("set din")) {
	            	
	            	for (int j = 0; j < mOrders.size(); j++) {
	                    if(mOrders.get(j).getGuid().equals(order.getGuid())){
	                    	mOrderToModify = mOrders.get(j);
	                        mLastEditOrderPosition = j;
	                        mOrderListView.setSelection(j);
	                    }
	                }
	            }else{
	            	// Any other order scrolls the list to the end.
	            	mOrderListView.setSelection(mOrderListView.getCount());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks every order as fired and clears both fire counters.
	 */
	private void updateAfterFireAll2() {

		for (Order order : mOrders) {
			order.setFired(true);
		}

		mNeedFiredCount = 0;
		mSelectedFireCount = 0;
		updateOrderList();

		// Takeaway, or auto-fire on give bill, keeps this screen open. Otherwise the table is
		// marked SENT_ALL and the user is taken back.
		if (mIsTakeaway || DiSettings.set_give_bill_auto_frie) {

		} else {
			DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
					"SENT_ALL");
			goBackPreviousActivity();
		}

	}

	/**
	 * A null order is ignored. Sauces are looked up by the order's English name.
	 */
	public void hotSauce(Order order) {
		if (order == null) {
			return;
		}
		mDb = new MenuxCatxOpenHelper(getApplicationContext());

		if (StringUtils.isNotEmpty(order.getDesen())
				) {
			hotSauceList = new ArrayList<HotSauce>();
			hotSauceList = hDb.findHotSauceByMenuName(order.getDesen());
			mDb.close();
		}
	}

	/**
	 * Applies only when AutoSetServiceFee is "1" or servicefee is set. Dine-in needs at least
	 * heresvrfeecond guests, and takeaway needs at most togosvrfeecond guests. Either way the fee
	 * rate must be non-empty. Returns true only once InitServicefeeTask has been started.
	 */
	public boolean autoServiceFee(double allprice) {
		if (DiSettings.getInfo("AutoSetServiceFee").equals("1") || servicefee) {

		} else {
			return false;
		}
		if (!mIsTakeaway) {
			String heresvrfeecond = DiSettings.getInfo("heresvrfeecond");
			String heresvrfee = DiSettings.getInfo("heresvrfee");
			if (heresvrfeecond.equals("")
					|| mGuestNum - StringUtils.txtToInt(heresvrfeecond) < 0
					|| !StringUtils.isNotEmpty(heresvrfee)) {
				return false;
			}
			// The fee is the rate in percent times allprice, rounded by AmountRoundType. For
			// example, heresvrfee "18" on 100.00 gives 18.0.
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			// With no order id yet, one is made as jobfrom + "X" + the first 8 characters of a
			// random UUID in upper case, so the fee task has an order to attach to.
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ UUID.randomUUID().toString().substring(0, 8).toUpperCase();
			}
			mIsTaskRunning = true;
			servicefee2 = true;
			new InitServicefeeTask().execute(currOrderId, service, heresvrfee);

		} else {
			String toheregecond = DiSettings.getInfo("togosvrfeecond");
			String togosvrfee = DiSettings.getInfo("togosvrfee");
			if (toheregecond.equals("")
					|| StringUtils.txtToInt(toheregecond) < mGuestNum
					|| !StringUtils.isNotEmpty(togosvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(togosvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ UUID.randomUUID().toString().substring(0, 8).toUpperCase();
			}
			servicefee2 = true;
			mIsTaskRunning = true;
			new InitServicefeeTask().execute(currOrderId, service, togosvrfee);
		}
		return true;
	}

	/**
	 * Same conditions, fee and order id rule as autoServiceFee, but it starts
	 * InitPayServicefeeTask instead.
	 */
	public boolean autoPayServiceFee(double allprice) {
		if (DiSettings.getInfo("AutoSetServiceFee").equals("1") || servicefee) {

		} else {
			return false;
		}

		if (!mIsTakeaway) {
			String heresvrfeecond = DiSettings.getInfo("heresvrfeecond");
			String heresvrfee = DiSettings.getInfo("heresvrfee");
			if (heresvrfeecond.equals("")
					|| mGuestNum - StringUtils.txtToInt(heresvrfeecond) < 0
					|| !StringUtils.isNotEmpty(heresvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ java.util.UUID.randomUUID().toString().substring(0, 8)
						.toUpperCase();
			}
			mIsTaskRunning = true;
			servicefee2 = true;
			new InitPayServicefeeTask().execute(currOrderId, service, heresvrfee);

		} else {
			String toheregecond = DiSettings.getInfo("togosvrfeecond");
			String togosvrfee = DiSettings.getInfo("togosvrfee");
			if (toheregecond.equals("")
					|| StringUtils.txtToInt(toheregecond) < mGuestNum
					|| !StringUtils.isNotEmpty(togosvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(togosvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ java.util.UUID.randomUUID().toString().substring(0, 8)
						.toUpperCase();
			}
			servicefee2 = true;
			mIsTaskRunning = true;
			new InitPayServicefeeTask().execute(currOrderId, service, togosvrfee);
		}
		return true;
	}

	/**
	 * Returns the whole minutes from time to payTime, with the remainder dropped. For example,
	 * 12:00:00 to 12:45:30 gives "45". An empty time gives "", and a parse failure gives "0".
	 */
	private String timeConversion(String time, String payTime) {
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long min = 0;
		if (!time.equals("")) {
			try {
				// Times in MM/dd/yyyy form are converted to yyyy-MM-dd first so that sff can parse
				// them.
				if (time.contains("/")) {
					Date d1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
							.parse(time);
					time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(d1);
				}
				Date d2;
				Date d3;
				d2 = sff.parse(time);
				d3 = sff.parse(payTime);
				min = (d3.getTime() - d2.getTime()) / (60 * 1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "" + min;
	}

	/**
	 * Builds one label line per unfired item, skipping "==>" modifier rows. all totals the
	 * quantity of the unfired items. Nothing is stored when no line was built.
	 */
	private void printLabel() {
		int all = 0;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mOrders.size(); i++) {
			if (mOrders.get(i).getDesen().indexOf("==>") > -1) {
				continue;
			}
			if (mOrders.get(i).isNotFired()) {
				all += mOrders.get(i).getQty();
			} else {
				continue;
			}

			String ten = "";
			String tcn = "";

			// A child item gets its parent's name before its own name and again after a "|F|"
			// separator.
			for (int j = 0; j < mOrders.size(); j++) {
				try {
					if (mOrders.get(i).getFatherguid()
							.equals(mOrders.get(j).getGuid())) {

						ten = mOrders.get(j).getDesen();

						tcn = mOrders.get(j).getDesch();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String en = StringUtils.iif(ten.equals(""), "", ten + " ")
					+ mOrders.get(i).getDesen()
					+ mOrders.get(i).getAddSauceEn()
					+ StringUtils.iif(ten.equals(""), "", "|F|" + ten);
			String cn = "";
			// The Chinese text is printed only when it is non-empty and differs from the English.
			if (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch())
					&& !mOrders.get(i).getDesch().equals("")) {
				cn = StringUtils.iif(tcn.equals(""), "", tcn + " ")
						+ mOrders.get(i).getDesch()
						+ mOrders.get(i).getAddSauceZh()
						+ StringUtils.iif(tcn.equals(""), "", "|F|" + tcn);
			}
			// append the modifiers ("==>") that follow this item
			for (int k = i + 1; k < mOrders.size()
					&& mOrders.get(k).getDesen().contains("==>"); k++) {
				en = en + " " + mOrders.get(k).getDesen()
						+ mOrders.get(k).getAddSauceEn();
				if (!mOrders.get(k).getDesen().equals(mOrders.get(k)
						.getDesch())) {
					cn = cn + " " + mOrders.get(k).getDesch()
							+ mOrders.get(k).getAddSauceZh();
				}
			}
			// 数量,配菜,中文,价格
			String s = StringUtils.formatv("0.#", mOrders.get(i).getQty())
					+ "|F|" + en + "|F|" + StringUtils.iif(cn.equals(""), "", cn + "|F|")
					+ mOrders.get(i).getAllprice() + "\n";
			list.add(s);
		}
		String s1 = "";
		for (String string : list) {
			s1 = s1 + string.toUpperCase();
		}
		if (s1.equals("")) {
			return;
		}
		String printer = DiSettings.getString("printer_list");
		OrderDao.storeLabelPrintRecord(currOrderId, s1, all, printer);
	}

	public String updateOrderSql(Order order) {
		String sql = "";
		return sql;
	}

	public void showCoordinatesToast(String pCoordinates) {
		ToastUtils.show(getApplicationContext(), "\u5750\u6807    (" + pCoordinates + ")",
				Toast.LENGTH_SHORT);
	}

	public void showTestSingal(String tSinal) {
		ToastUtils.show(getApplicationContext(), getString(R.string.test_singal) + "(" + tSinal
				+ ")", Toast.LENGTH_SHORT);
	}

	/**
	 * Maps the RSSI of the current connection to a level from 0 to 9.
	 */
	public void testSingal() {
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(WIFI_SERVICE);

		// 读取连接的Wifi信息
		WifiInfo wifi_info = wifiManager.getConnectionInfo();
		// 获取当前连接wifi的信号强度
		int singal = WifiManager.calculateSignalLevel(wifi_info.getRssi(), 10);
		showTestSingal("" + singal);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Replaces the tentatively appended top candidate with the chosen one. On an empty box it
		// just appends.
		if (!search_et.getText().toString().equals("")) {
			String str = search_et.getText().toString()
					.substring(0, search_et.getText().length() - 1);
			search_et.setText(str + list.get(position));
		} else {
			search_et.setText(search_et.getText().toString() + list.get(position));
		}

		search_et.setSelection(search_et.getText().length());
		list.clear();
		hwAdapter.notifyDataSetChanged();
		hw_gridview.setVisibility(View.INVISIBLE);

	}

	/**
	 * Cancels the pending return to the table screen so it cannot fire while the print/pay dialog is open.
	 */
	public void select_print_pay() {
		if(DiSettings.set_select_print_pay){
			backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
			Bundle paramBundle = new Bundle();
			paramBundle.putInt("pxH", getScreenInfo().pxH);
			showFragmentDialog(DialogUtil.DIALOG_SELECT_PRINT_PAY, paramBundle);
		}else{
			payforBill();
		}
	}

	/**
	 * Runs on its own thread so the drawer command does not block the UI thread.
	 */
	public void openDrawer() {
		new Thread() {
			@Override
			public void run() {
				SetPrintDataUtils sdu = new SetPrintDataUtils(getApplicationContext());
				sdu.openDrawer();
			}
		}.start();
	}

	public void updateFireButton(final int pCount) {
	}

	private int tmp_MenuxH = 0;

	private String time = "";

	private class FreeLockTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				TableDao.freeLockTableWithMark(params[0]);
				Table t = DiApplication.getTableByFloorIdTableId(floorNum, tableNo);
				if (t != null) {
					String status = t.getTablestatus();
					int unFired = 0;
					for (Order o : mOrders) {
						if (!o.isFired()) {
							unFired += 1;
						}
					}
					// In SERVE_FIRST or SERVE_END every order counts as unfired, so the SENT_PART
					// update below is skipped.
					if (status.equalsIgnoreCase("SERVE_FIRST")
							|| status.equalsIgnoreCase("SERVE_END")) {
						unFired = mOrders.size();
					}
					// SENT_PART is set only when some orders are unfired but not all. For example,
					// 1 unfired of 3 sets it, while 0 or 3 unfired leaves the status alone.
					if (unFired < mOrders.size() && unFired != 0) {
						try {
							TableDao.updateTableStatus(tableNo, "SENT_PART");
						} catch (TcpException e) {
							// A failed status update is only logged, so the task still reports ok.
							e.printStackTrace();
						}
					}
				}
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
			return new BasicCallResult("ok", true);
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				// Freeing the table's begin status happens only after the lock is released, and
				// only for a dine-in table with no orders.
				if (mOrders.size() < 1 && !mIsTakeaway) {
					FreeTableTask task = new FreeTableTask();
					task.execute(floorNum, tableNo);
				}
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}

	}

	private class GuestOrderListTask extends AsyncTask<String, Void, List<Order>> {

		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				String jobfrom = "";
				// An empty first parameter means the order id must be resolved here. The second
				// and third parameters identify the floor and table for that lookup.
				if ("".equals(params[0])) {
					// A PAID table is reset to free and its order id cleared instead of being
					// looked up.
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo,getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId))
						{
							mOrders.clear();
						}
					}
					else
					{
						jobfrom = DiSettings.getString("jobfrom");
						if(DiSettings.opentable_showdlg)
							currOrderId = billId;
						else if(DiSettings.Auto_Connect_Server)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						else
						currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
					}
				}
				List<Order> orders = new ArrayList<Order>();
				if(DiSettings.Auto_Connect_Server){
					if(currOrderId==null)
						currOrderId="";
					// The literal text "null" is treated the same as a missing id.
					if("null".equalsIgnoreCase(currOrderId))
						currOrderId="";
					if(StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg)
						currOrderId = DbService.getOrderId(params[1], params[2]);
					if(!StringUtils.isEmpty(currOrderId)){
						orders=OrderDao.findById(currOrderId);
						// This assumes the lookup returned at least one order. Any exception ends
						// in a null result, which onPostExecute treats like an empty table.
						Order myOrder = orders.get(0);
						myOrder.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
						myOrder.setRegid(DiSettings.set_drawer_id);
						bDb.addOrderToBillinvoice(myOrder,null);
					}
				}else 
					orders = bDb.selectOrderDetails(currOrderId);
				// Each cached order gets the last loaded order's sortID plus 100, but only temp
				// ones are appended. So with the last loaded at 300, temp orders become 400, then
				// 500.
				for (Order o : DiApplication.getOrders(floorNum, tableNo)) {
					if (orders != null && orders.size() > 0)
						o.setSortID(orders.get(orders.size()-1).getSortID()+100);
					if (o.isTmp) {
						orders.add(o);
					}
				}
				mOrders = orders;
				if (mOrders == null) {
					mOrders = new ArrayList<Order>();
				} else if (mOrders.size() > 0) {
					// The current order id follows the first loaded order, or becomes empty if
					// that order has none.
					if (StringUtils.isNotEmpty(mOrders.get(0).getOrdnumid())) {
						currOrderId = mOrders.get(0).getOrdnumid();
					} else {
						currOrderId = "";
					}

				}
				if (orders == null || orders.size() < 1) {
					currOrderId = "";
				}
				if (StringUtils.isEmpty(currOrderId) && mOrders.size() < 1) {
					mOrders.clear();
				}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			removeFragmentDialog();
			updateOrderList();
			updateTableOrderSummaryLabel();
			// An empty or failed load asks for the customer count when that setting is on.
			// Otherwise sortid continues from the last order.
			if (orders == null || orders.size() < 1) {
				if (DiSettings.set_customernums) {
					editCustomerNums();
				}
			} else  {
				if (mOrders.size() > 0) {
					sortid = mOrders.get(mOrders.size() - 1).getSortID();
				}
			}
			
		}
	}

	private class PopulateOrderListTask extends AsyncTask<String, Void, List<Order>> {

		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				// The time is fetched before anything else, so a failure here also ends the task
				// with null.
				time = KvdDao.findTime();

				if ("".equals(params[0])) {
					//如果状态是已结账 状态改为已刷新
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo,getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId))
						{
							mOrders.clear();
						}
					}
					else
					{
						String jobfrom = DiSettings.getString("jobfrom");
						if(DiSettings.opentable_showdlg)
							currOrderId = billId;
						else 
							if(DiSettings.Auto_Connect_Server)
			                	currOrderId = DbService.getOrderId(params[1], params[2]);
				        else
						currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
					}
				}
					List<Order> orders = null;
					if (DiSettings.Auto_Connect_Server) {
						if (currOrderId == null)
							currOrderId = "";
						if ("null".equalsIgnoreCase(currOrderId))
							currOrderId = "";
						if(StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						if (!StringUtils.isEmpty(currOrderId)) {
							orders = OrderDao.findById(currOrderId);
							Order myOrder = orders.get(0);
							myOrder.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							myOrder.setRegid(DiSettings.set_drawer_id);
							// The bill and any delivery bill take the order's crid before the
							// order is added to the bill invoice.
							mBill.setCrid(myOrder.getCrid());
							if (billDelivery != null) {
								billDelivery.setCrid(myOrder.getCrid());
							}
							bDb.addOrderToBillinvoice(myOrder,null);
						}
					} else {
						orders = bDb.selectOrderDetails(currOrderId);
					}
					if (orders == null || orders.size() < 1) {
						currOrderId = "";
					}
					if (StringUtils.isEmpty(currOrderId)) {
						mOrders.clear();
					}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			removeFragmentDialog();
			updateOrderList();
			if (orders == null || orders.size() < 1) {
				if (DiSettings.set_customernums) {
					editCustomerNums();
				}
			} else {
				initAfterRequestOrders(orders);
				if (mOrders.size() > 0) {
					sortid = mOrders.get(mOrders.size() - 1).getSortID();
				}
				updateAfterAddOrder();
				// The last order becomes the default target for modification.
				mOrderToModify = mOrders.get(mOrders.size() - 1);
			}
			if (mOrders == null || mOrders.size() == 0) {
				// With no orders, the label falls back to the logged-in user, as it does when the
				// first order has no bill user name.
				mLabelServiceName.setText(DiApplication.getLogin().username);
			}else{
				mLabelServiceName.setText(StringUtils.ifNull(mOrders.get(0).getBillusrname(), DiApplication.getLogin().username));
			}
			if (DiSettings.set_a_b_type_menu && mOrders.size() > 1) {
				Order a_b_type_order = mOrders.get(1);
				// The second order's menu type drives the A/B menu flag: types A, B and D turn it
				// off, and any other type turns it on.
				if (a_b_type_order.getMenutype().toUpperCase().equals("A")
						|| a_b_type_order.getMenutype().toUpperCase().equals("B")
						|| a_b_type_order.getMenutype().toUpperCase().equals("D")) {
					a_b_type_menu = false;
				} else {
					a_b_type_menu = true;
				}
				updateABTypeMenu();
			}
		}
	}

	private class MenuxAdapter extends BaseAdapter {
		private final List<Menux> mData;
		private final LayoutInflater mInflater;
		private int aid;
		private Context context;
		private int selectposition = -1;
		private int editselectposition = -1;

		public MenuxAdapter(Context context, List<Menux> list) {
			this.context = context;
			mData = list;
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

		class MenuxViewHolder {
			TextView name2;
			TextView price;
			TextView jianpin;
			TextView qty;
			TextView save_menu_info;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Menux lineData = mData.get(position);
			final MenuxViewHolder holder;
			View view = convertView;
			if (view == null) {
				// New rows use tmp_MenuxH as both fixed and minimum height, and recycled rows keep
				// theirs.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, tmp_MenuxH);
				view = mInflater.inflate(R.layout.menux_item_15inch, null);
				view.setLayoutParams(lp);
				view.setMinimumHeight(tmp_MenuxH);
				holder = new MenuxViewHolder();
				holder.name2 = (TextView) view.findViewById(R.id.menu_name_2);
				holder.price = (TextView) view.findViewById(R.id.menu_price);
				holder.jianpin = (TextView) view.findViewById(R.id.menu_jianpin);
				holder.qty = (TextView) view.findViewById(R.id.menu_qty);
				holder.save_menu_info = (TextView) view.findViewById(R.id.save_menu_info);
				view.setTag(holder);
			} else {
				holder = (MenuxViewHolder) view.getTag();
			}
			String menuName = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(lineData.prefEn(),
					lineData.prefCh()) : StringUtils.ifNull(lineData.prefCh(), lineData.prefEn());
			// Commas are dropped, a space is put before "(", and runs of two to four spaces
			// collapse to one.
			menuName = menuName.replace(",", "");
			menuName = menuName.replace("(", " (");
			menuName = menuName.replace("    ", " ");
			menuName = menuName.replace("   ", " ");
			menuName = menuName.replace("  ", " ");
			menuName = menuName.trim();
			// Items with options show the first two option prices, with "..." added when there are
			// three or more. Parentheses are stripped.
			if (lineData.getOptn() > 0) {
				int countoption = lineData.getOptn();
				String menuPrice = "";
				if ("1".equals(DiApplication.getPrefMenuLang())) {

					if (countoption < 3)
						menuPrice = lineData.getE1() + "/" + lineData.getE2();
					else
						menuPrice = lineData.getE1() + "/" + lineData.getE2() + "...";

				} else {
					if (countoption < 3)
						menuPrice = lineData.getC1() + "/" + lineData.getC2();
					else
						menuPrice = lineData.getC1() + "/" + lineData.getC2() + "...";
				}
				menuPrice = menuPrice.replace("(", "");
				menuPrice = menuPrice.replace(")", "");
				holder.price.setText(menuPrice);
			} else
				holder.price.setText(StringUtils.formatv("#0.00", lineData.getPrice()));

			// Row name height is one ninth of the screen height, capped at 70. For example, 1080
			// gives 70 and 540 gives 60.
			int temphe = myScreenInfo.pxH / 9;
			if (temphe > 70)
				temphe = 70;
			holder.name2.setHeight(temphe);
			holder.name2.setMaxLines(3);
			// Font size shrinks with name length: up to 8 characters gives 22, up to 13 gives 20,
			// up to 18 gives 19, up to 23 gives 18, up to 30 gives 17, and longer names get 15.
			if (menuName.length() <= 8)
				holder.name2.setTextSize(22);
			else if (menuName.length() <= 13 && menuName.length() > 8)
				holder.name2.setTextSize(20);
			else if (menuName.length() <= 18 && menuName.length() > 13)
				holder.name2.setTextSize(19);
			else if (menuName.length() <= 23 && menuName.length() > 18)
				holder.name2.setTextSize(18);
			else if (menuName.length() <= 30 && menuName.length() > 23)
				holder.name2.setTextSize(17);
			else
				holder.name2.setTextSize(15);
			holder.name2.setText(menuName);
			if (mStationBusiness.canShowJianpin(menuName, lineData.getJianpin())) {
				holder.jianpin.setText(lineData.getJianpin());
			} else {
				holder.jianpin.setText("");
			}
			// When a shortcode of 3 or more characters is shown, the price is cut to 8 characters
			// plus "...".
			String qq = holder.price.getText().toString();
			if (qq.length() >= 8 && holder.jianpin.getText().toString().length() >= 3) {
				qq = qq.substring(0, 8) + "...";
				holder.price.setText(qq);
			}
			// Placeholder rows ("XNEXTX", or rows with no text and no price) stay INVISIBLE so
			// they keep their grid slot. In edit mode they are shown, unless they are temRow rows.
			if (!lineData.getDesen().equals("XNEXTX")
					&& (lineData.getDesen().length() > 1 || lineData.getBoxeng().length() > 1 || lineData
							.getPrice() != 0 || lineData.getDesen().equals("/"))) {
				view.setVisibility(View.VISIBLE);
			} else if (isEditMenuxNow && !lineData.getBoxeng().equals("temRow")) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
			String boxeng = lineData.getBoxeng();
			if (boxeng == null) {
				boxeng = lineData.getBoxeng();
			}
			// Rows whose boxeng contains "-->" are dimmed to alpha 100 unless SetDin is positive
			// and the self codes match or either is blank. When SetDin is 2, they are still dimmed
			// while Only is 0 or less.
			if (lineData.getBoxeng().contains("-->")) {
				if (SetDin <= 0) {
					view.getBackground().setAlpha(100);
				} else if (StringUtils.CheckBoxeng(lineData.getSelfcode(), LastselfCode)
						|| "".equals(LastselfCode.trim()) || "".equals(lineData.getSelfcode().trim())) {
					view.getBackground().setAlpha(255);
					if (SetDin == 2) {
						if (Only <= 0)
							view.getBackground().setAlpha(100);
					}
				} else {
					view.getBackground().setAlpha(100);
				}
			} else {
				view.getBackground().setAlpha(255);
			}
			String set_qty_show = DiSettings.set_qty_show;
			double show_qty_num = StringUtils.txtToNum(set_qty_show);
			// Quantity is shown only below the configured threshold. Zero or negative stock always
			// shows "0".
			if (lineData.getQty() < show_qty_num) {
				holder.qty.setText("" + StringUtils.formatv("#.#", lineData.getQty()));
			} else {
				holder.qty.setText("");
			}

			if (lineData.getDesen().length() == 1 && lineData.getDesen().equals("/")) {
				view.setBackgroundResource(R.drawable.bg_menus);
				holder.price.setVisibility(View.INVISIBLE);
			} else if (lineData.getQty() <= 0) {
				view.setBackgroundResource(R.drawable.bg_menureg);
				holder.qty.setText("0");
			} else if (DiSettings.set_simple_mode)
				view.setBackgroundResource(R.drawable.bg_menu_white);
			else
				view.setBackgroundResource(R.drawable.bg_menu);
			if (lineData.getModi() != null) {
				if (lineData.getModi().equals("100"))
					holder.name2.setTextColor(Color.RED);
				else
					holder.name2.setTextColor(Color.BLACK);
			}
			// This runs after the block above, so its background is the one that remains. The
			// selected row is highlighted.
			if (selectposition == position) {
				view.setBackgroundResource(R.drawable.blue_btn_pressed);
			} else if (lineData.getQty() <= 0) {
				view.setBackgroundResource(R.drawable.bg_menureg);
				holder.qty.setText("0");
			} else
				view.setBackgroundResource(R.drawable.bg_menu);
			// The listener is rebound on every call because recycled views carry the previous
			// row's listener.
			holder.save_menu_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button disables itself on the first tap so a save cannot run twice.
					holder.save_menu_info.setClickable(false);
					if (saveOruodate) {
						addMenux(mMenuxToModify);
					} else {
						saveMenuxData(mMenuxToModify);
						updateMenuBoxFromCache();
						cleanAllData();
					}

				}
			});
			// Only the row under edit shows its save button.
			if (position == editselectposition) {
				holder.save_menu_info.setVisibility(View.VISIBLE);
			} else {
				holder.save_menu_info.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * This marks the selected row for highlighting and redraws the list.
		 */
		public void notifyDataSetChanged(int position) {

			aid = position;
			selectposition = position;
			super.notifyDataSetChanged();

		}

		/**
		 * This sets which row shows the save button. The String argument only picks this overload.
		 */
		public void notifyDataSetChanged(int ecitposition, String test) {
			editselectposition = ecitposition;
			super.notifyDataSetChanged();
		}

	}

    private boolean mFlag = false;

    private String action;

    private class MenuboxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            // Menu box flings act only in guess self-help mode. Outside it the gesture is not
            // consumed.
            if (event1 == null || event2 == null
                    || StationActivity15inch.this.mIsGuessSelfhelpMode == false) {
                return false;
            }
            // Fling velocity is in pixels per second and is scaled by density here. At density 1.5
            // a fling must reach 1500 px/s and travel 540 px (360 * 1.5).
            if (Math.abs(velocityX) < StationActivity15inch.this.density * 1000.0F) {
                return false;
            }
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                StationActivity15inch.this.mMenuBox.setAnimation(AnimationUtils.loadAnimation(
                        StationActivity15inch.this.getApplicationContext(), R.anim.push_left_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mMenuBox.setVisibility(View.GONE);
                return true;
            }
            if (event1.getX() - event2.getX() < -(StationActivity15inch.this.density * 360.0F)) {
                StationActivity15inch.this.mMenuBox
                        .setAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mMenuBox.setVisibility(View.GONE);
                return true;
            }
            return false;
        }
    }

    private class CatxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            if (event1 == null || event2 == null) {
                return false;
            }
            // Unlike the menu box and guest listeners, this velocity floor is a raw 1000 px/s and
            // is not scaled by density. The travel distance below is still scaled.
            if (Math.abs(velocityX) < 1000.0F) {
                return false;
            }
            // With fewer than two pages there is nothing to flip to, so the fling is left
            // unconsumed.
            if (StationActivity15inch.this.mCatxFlipper.getChildCount() < 2) {
                return false;
            }
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                StationActivity15inch.this.mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(
                        StationActivity15inch.this.getApplicationContext(), R.anim.push_left_in));
                StationActivity15inch.this
                        .mCatxFlipper
                        .setOutAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_left_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mCatxFlipper.showNext();
                int currentViewIndex = StationActivity15inch.this.mCatxFlipper
                        .getDisplayedChild();
                // The displayed page must contain a view with id 0 whose tag is a Catx, or the
                // lookup and cast below fail.
                View curCatxView = StationActivity15inch.this.mCatxFlipper.getChildAt(
                        currentViewIndex).findViewById(0);
                Catx selectedCatx = (Catx) curCatxView.getTag();
                // The "#0" suffix pairs with the "0" passed to updateMenubox below.
                StationActivity15inch.this.previousCatxId = selectedCatx.getMenutype() + "#0";
                StationActivity15inch.this.updateSelectedCatx2(curCatxView);
                StationActivity15inch.this.updateMenubox(selectedCatx.getMenutype(), "0");
                StationActivity15inch.this.selectLunch();
                return true;
            }
            if (event1.getX() - event2.getX() < -(StationActivity15inch.this.density * 360.0F)) {
                StationActivity15inch.this
                        .mCatxFlipper
                        .setInAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_in));
                StationActivity15inch.this.mCatxFlipper.setOutAnimation(AnimationUtils
                        .loadAnimation(StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mCatxFlipper.showPrevious();
                int currentViewIndex = StationActivity15inch.this.mCatxFlipper
                        .getDisplayedChild();
                View curCatxView = StationActivity15inch.this.mCatxFlipper.getChildAt(
                        currentViewIndex).findViewById(0);
                Catx selectedCatx = (Catx) curCatxView.getTag();
                StationActivity15inch.this.previousCatxId = selectedCatx.getMenutype() + "#0";
                StationActivity15inch.this.updateSelectedCatx2(curCatxView);
                StationActivity15inch.this.updateMenubox(selectedCatx.getMenutype(), "0");
                StationActivity15inch.this.selectLunch();
                return true;
            }
            return false;
        }
    }

    private class OrderListAdapter extends BaseAdapter {
        private List<CheckBox> mCheckBoxList;
        private List<View> mConvertViewList;
        private List<Order> mData;
        private LayoutInflater mInflater;

        public OrderListAdapter(Context context, List<Order> modelData) {
            this.mData = modelData;
            this.mCheckBoxList = new ArrayList<CheckBox>();
            this.mConvertViewList = new ArrayList<View>();
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.mData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view's tag must be an Order. The whole list is refreshed so that getView moves the
         * highlight to the new position.
         */
        public void highlightOrderListItemAt(View view) {
            Order o = (Order) view.getTag();
            StationActivity15inch.this.mLastEditOrderPosition = o.position;
            ((StationActivity15inch.OrderListAdapter) StationActivity15inch.this.mOrderListView
                    .getAdapter()).notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder;
            View view;

            if (convertView == null) {
                view = this.mInflater.inflate(R.layout.orderlist_item, null);

                holder = new OrderViewHolder();
                holder.name = ((TextView) view.findViewById(R.id.order_list_item_text));

                "1".equals(DiApplication.getPrefMenuLang());
                // The font size is applied only when a row is inflated. Recycled rows keep the
                // size they got at inflation.
                if (!"".equals("" + DiSettings.set_order_list_font_size)) {
                    holder.name.setTextSize(StringUtils.txtToInt(""
                            + DiSettings.set_order_list_font_size));
                }
                holder.qty = ((TextView) view.findViewById(R.id.order_list_item_qty));
                holder.price = ((TextView) view.findViewById(R.id.order_list_item_price));
                holder.time = ((TextView) view.findViewById(R.id.order_list_item_time));
                holder.disc = ((TextView) view.findViewById(R.id.order_list_item_disc));
                holder.sauce = ((TextView) view.findViewById(R.id.order_list_item_sauce));
                holder.action = ((Button) view.findViewById(R.id.order_action_button));
                holder.check = ((CheckBox) view.findViewById(R.id.order_operation_check));

                holder.hs = ((HorizontalScrollView) view.findViewById(R.id.order_list_item_hs));

                holder.mid = ((LinearLayout) view.findViewById(R.id.order_list_item_mid));
                holder.qty.setClickable(true);

                holder.mid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A plain tap leaves replace mode, so getView goes back to the blue
                        // highlight.
                        StationActivity15inch.this.isReplace = false;
                        StationActivity15inch.this.clickOrderListItem(view);
                    }
                });
                holder.mid.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (DiSettings.set_replace_order_action == false)
                            return false;
                        Order o = (Order) view.getTag();
                        // Only temporary orders whose boxeng contains "-->" can be picked for
                        // replacement, and only while set_replace_order_action is on.
                        if (o.getBoxeng().contains("-->") && o.isTmp) {
                            StationActivity15inch.this.isReplace = true;
                            if (StationActivity15inch.this.mLastEditOrderView != null) {
                                StationActivity15inch.this.mLastEditOrderView
                                        .setBackgroundResource(0);
                            }
                            // This takes the row two levels above the tapped mid layout and paints
                            // it red (0xFFFF0000). It relies on the mid layout sitting exactly two
                            // levels below the row root.
                            StationActivity15inch.this.mLastEditOrderView = ((View) view
                                    .getParent().getParent());
                            StationActivity15inch.this.mLastEditOrderView
                                    .setBackgroundColor(Color.RED);
                            StationActivity15inch.this.mLastEditOrderPosition = o.position;
                            StationActivity15inch.this.mOrderToModify = o;
                            return true;
                        }
                        return false;
                    }
                });
                // Tapping either the quantity or the price opens the quantity editor for that
                // order.
                holder.qty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        StationActivity15inch.this.editQty(view);
                    }
                });
                holder.price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        StationActivity15inch.this.editQty(view);
                    }
                });
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        Order o = (Order) view.getTag();
                        StationActivity15inch.this.mOrderToModify = o;
                        boolean switchActionView = DiSettings.set_switch_orderlist_item_action_view;
                    }
                });
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        // The fire check runs first, and the orders box is checked afterwards.
                        StationActivity15inch.this.checkForFire(view);
                        StationActivity15inch.this.checkOrdersBox();
                    }
                });
                view.setTag(holder);
                // Both lists grow only when a new row is inflated, never on rebind.
                this.mCheckBoxList.add(this.mCheckBoxList.size(), holder.check);
                this.mConvertViewList.add(this.mConvertViewList.size(), view);
            } else {
                view = convertView;
                holder = (OrderViewHolder) view.getTag();
            }

            int pos = position;

            // Positions past the end are clamped to the last item. With empty data the row is
            // returned without being bound.
            if (position >= this.mData.size()) {
                pos = this.mData.size() - 1;
            }
            if ((pos < 0) || (this.mData.size() <= 0)) {
                return view;
            }
            Order order = this.mData.get(pos);

            // The discount is computed before getDiscprice is read below. Moving this call later
            // would show the previous discount.
            StationActivity15inch.this.mStationBusiness.jisuanOrderDis(order);

            // The bound index is stored on the order so that tap handlers can read it back through
            // the view tags.
            order.position = pos;

            holder.name.setText(DiApplication.prefOrderName(order));
            if (order.getDiscprice() > 0.0D) {
                holder.disc.setVisibility(View.VISIBLE);
                holder.disc.setText("-" + StringUtils.formatv("#0.00", order.getDiscprice()));
            } else {
                holder.disc.setVisibility(View.GONE);
            }
            holder.qty.setText(StringUtils.formatv("#0.##", order.getQty()));
            holder.price.setText(StringUtils.formatv("#0.00", order.getAllprice()));
            // A nonzero beiFen price replaces the shown total with beiFen_price * qty. For
            // example, 2.50 * 3 is shown as 7.50.
            if (order.getBeiFen_price() != 0.0D) {
                holder.price.setText(StringUtils.formatv("#0.00",
                        NubmerUtils.mul(Double.valueOf(order.getBeiFen_price()),
                                Double.valueOf(order.getQty())).doubleValue()));
            }

            if (order.isFired()) {
                if (DiSettings.fire_time) {
                    // The fire time is built from the kitchen time and the time field, followed by
                    // two single quotes.
                    holder.time.setText(StationActivity15inch.this.timeConversion(
                            order.getKitfromtime(), StationActivity15inch.this.time)
                            + "''");
                }
                holder.name.setTextColor(Color.RED);

                if (order.hasSauce()) {
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fired_sauce, 0,
                            0, 0);
                } else {
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fired, 0, 0, 0);
                }

                String iskitprint = order.getIskitprint();
                // A null iskitprint is treated as empty, so it never counts as containing "V".
                if (iskitprint == null) {
                    iskitprint = "";
                }
                if (iskitprint.toUpperCase().contains("V")) {
                    holder.name.setText("   " + DiApplication.prefOrderName(order) + "   ");
                    // Items marked "V" are drawn struck through.
                    holder.name.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    holder.hs.setBackgroundResource(R.drawable.ellipse_hui);
                } else {
                    holder.name.setText(DiApplication.prefOrderName(order));
                    // ANTI_ALIAS_FLAG alone clears any strike-through left on a recycled row.
                    holder.name.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    holder.name.setTypeface(null, Typeface.BOLD);

                    holder.hs.setBackgroundResource(R.drawable.ellipse_bai);
                }
            } else {
                // Unfired rows are reset in the same way, because a recycled view may still carry
                // a fired item's strike-through and background.
                holder.name.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

                holder.hs.setBackgroundResource(R.drawable.ellipse_bai);

                holder.name.setTextColor(Color.BLACK);
                if (order.hasSauce())
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.has_sauce, 0, 0,
                            0);
                else
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (order.hasSauce()) {
                holder.sauce.setVisibility(View.VISIBLE);
                holder.sauce.setText(DiApplication.prefSauceName(order));
            } else {
                holder.sauce.setVisibility(View.GONE);
            }
            holder.check.setChecked(order.isChecked());
            holder.check.setTag(order);
            holder.action.setTag(order);
            holder.price.setTag(order);
            holder.qty.setTag(order);
            holder.mid.setTag(order);

            // When disctype is null the price colour is not set, so a recycled row keeps whatever
            // colour it had before. "no" gives green and any other value gives white.
            if (order.getDisctype() != null) {
                if (order.getDisctype().toLowerCase().equals("no")) {
                    holder.price.setTextColor(Color.GREEN);
                } else {
                    holder.price.setTextColor(Color.WHITE);
                }
            }
            // mNeedHighlight is one-shot. Whichever row is bound next gets the highlight, the edit
            // position is set to the last order index, and the flag is cleared.
            if (StationActivity15inch.this.mNeedHighlight) {
                if (StationActivity15inch.this.mLastEditOrderView != null) {
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundResource(0);
                }
                StationActivity15inch.this.mLastEditOrderView = view;

                StationActivity15inch.this.mLastEditOrderPosition = (StationActivity15inch.this.mOrders
                        .size() - 1);

                StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(Color
                        .parseColor("#36648B"));

                StationActivity15inch.this.mNeedHighlight = false;
            } else if (StationActivity15inch.this.mLastEditOrderPosition == position) {
                StationActivity15inch.this.mLastEditOrderView = view;

                if (StationActivity15inch.this.isReplace)
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(Color.RED);
                else
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(Color
                            .parseColor("#36648B"));
            } else {
                // Every other row has its background cleared so that recycled views do not keep an
                // old highlight.
                view.setBackgroundResource(0);
            }
            return view;
        }

        class OrderViewHolder {
            Button action;
            CheckBox check;
            TextView disc;
            HorizontalScrollView hs;
            LinearLayout mid;
            TextView name;
            TextView price;
            TextView qty;
            TextView sauce;
            TextView time;
        }
    }

    /**
     * Saves every temporary order of a bill, then updates the bill's totals, payment and table
     * status according to mCommandStr: PAY, GETCHECK, GOBACK or plain send with optional FIRE.
     */
    private class SendTmpOrderTask2 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {
        String tmp_newOrderId = "";
        
        /**
         * Counts only orders with isTmp set, which are the ones this task must save.
         */
        private int countTmpOrder(List<Order> orders) {
            int n = 0;
            for (Order order : orders) {
                if (order.isTmp) {
                    n++;
                }
            }
            return n;
        }
        
        @Override
        protected List<Order> doInBackground(List<Order>... para) {
            String userid = "";
            String username = "";
            // The default stays "000000" when no customer is added. Because it is never empty,
            // every server order gets this crid, unless the bill carries its own crid, which then
            // overrides it.
            String newcrid="000000";
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
                username = DiApplication.getLogin().username;
            }
            
            List<Order> orders = para[0];
            
            needSendCount = countTmpOrder(orders);
            
            List<Order> rs = new ArrayList<Order>();
            
            int progress = 0;
            // Percent added per sent order, truncated: 3 unsent orders give 33 each, so the bar
            // ends at 99, not 100. With none to send, 1/0f is infinity and the cast yields
            // Integer.MAX_VALUE, but progress is then never published because only temporary
            // orders reach the publishing step.
            int progressStep = (int) (1 / ((float)needSendCount) * 100);
            
            try {
                if (billDelivery != null) {
                    if (DiSettings.Auto_Connect_Server) {
                        List<Customer> customer = new ArrayList<Customer>();
                        customer = OrderDao.findCustomerByTel(billDelivery);
                        // A customer is looked up first by the bill's data, then by its crid. The
                        // first match is updated with the delivery fields and card data. A new
                        // customer is only added when a phone number is present.
                        if (customer.size() < 1 && StringUtils.isNotEmpty(billDelivery.getCrid())) {
                            customer = OrderDao.findCustomerByTel(billDelivery.getCrid());
                        }
                        if (customer.size() > 0) {
                            customer.get(0).setPhone(billDelivery.getCrtel());
                            customer.get(0).setDriver1(billDelivery.getCrtel());
                            customer.get(0).setShipname(billDelivery.getCrname());
                            customer.get(0).setShipto(billDelivery.getCraddress());
                            customer.get(0).setMarktxt(billDelivery.getMemoeng());
                            customer.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                            customer.get(0).setPickdelitime(billDelivery.getPickdelitime());
                            customer.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            customer.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            customer.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            OrderDao.updateCustomerByGuid(customer.get(0));
                            mBill.setCrid(customer.get(0).getIdnumber());
                        } else {
                            billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
                                newcrid = OrderDao.addCustomer(billDelivery);
                            }
                            mBill.setCrid(newcrid);
                        }
                    } else {
                        if (StringUtils.isEmpty(billDelivery.getCrid())) {
                            String s = UUID.randomUUID().toString();
                            // The first 13 characters of a UUID are 8 hex digits, a dash and 4 hex
                            // digits. Splitting on the dash and joining gives a 12-character
                            // customer id.
                            s = s.trim().substring(0, 13);
                            String[] sp = s.split("-");
                            s = sp[0] + sp[1];
                            newcrid = s;
                            mBill.setCrid(s);
                        } 
                    }
                    Customer customerBean = new Customer();
                    customerBean.setIdnumber(mBill.getCrid());
                    customerBean.setPhone(billDelivery.getCrtel());
                    customerBean.setDriver1(billDelivery.getCrtel());
                    customerBean.setShipname(billDelivery.getCrname());
                    customerBean.setShipto(billDelivery.getCraddress());
                    customerBean.setAddr_stname(billDelivery.getCraddress());
                    customerBean.setMarktxt(billDelivery.getMemoeng());
                    customerBean.setPickdelitime(billDelivery.getPickdelitime());
                    customerBean.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                    customerBean.setCreditcard(tmpCustomer.getCreditcard());
                    customerBean.setCreditexpire(tmpCustomer.getCreditexpire());
                    customerBean.setCreditcvv(tmpCustomer.getCreditcvv());
                    
                    updateLocalCustomerInfo(customerBean);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            
            // the base number for send to kitchen
            int mOnKitchenID = 10;
            
            boolean hasNotTmpOrder = false;
            double beforeTax = 0;
            double allpri = 0;
            
            for (Order order : orders) {
                
                allpri = allpri + order.getAllprice();
                
                double mbefore = 0;
                // The tax on one order is price × qty × tax × tax rate / 100, kept to 4 decimals.
                // For example price 10, qty 2, tax 1 and rate 8 give 1.6000. A tax of 0 gives 0.
                mbefore = order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate());
                mbefore = StringUtils.txtToNum(StringUtils.formatv("#0.0000", mbefore * 0.0100));
                order.setTaxmv(mbefore);
                
                beforeTax = beforeTax + order.getTaxmv();
                
                // PAY and GETCHECK mark every order "R". Only a local takeaway with local firing
                // also numbers the orders for the kitchen.
                if ((mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK"))) {
                    order.setIskitprint("R");

                    if (!DiSettings.Auto_Connect_Server) {
                        if (mIsTakeaway && DiSettings.set_local_print_fire) {
                            order.setIsonkitchen(mOnKitchenID);
                            mOnKitchenID += 10;
                        }
                    }
                } else {
                    if (!DiSettings.Auto_Connect_Server) {
                        if (DiSettings.set_local_print_fire) {
                            // FIRE numbers only checked orders that are not already fired.
                            if (mCommandStr.equals("FIRE")) {
                                if (order.isChecked()) {
                                    if (!order.isFired()) {
                                        order.setIsonkitchen(mOnKitchenID);
                                        mOnKitchenID += 10;
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Orders already sent are not saved again. They only count toward the totals and
                // mark that the tax total may need an upload.
                if (order.isNotTmp()) {
                    // this order was already sent, only remember it
                    hasNotTmpOrder = true;
                    continue;
                }
                
                // 判断这个人是不是第一次点，如果不是第一次点，显示谁主要的账
                List<Order> orderList = new ArrayList<>();
                // mOrders is preferred. The bill's stored orders are only loaded, from the server
                // or from the local database, when mOrders is empty.
                if (mOrders != null && mOrders.size() > 0) {
                    orderList = mOrders;
                }
                try {
                    if (DiSettings.Auto_Connect_Server) {
                        if (orderList.size() < 1) {
                            orderList = OrderDao.findOrderListById(currOrderId);
                        }
                    } else {
                        if (orderList.size() < 1) {
                            orderList = bDb.selectOrderDetails(currOrderId);
                        }
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                }
                if (orderList.size() > 0) {
                    // The waiter who placed the first existing order stays the owner of the bill.
                    // Only when there is no earlier order, or it has no owner, does the logged-in
                    // user become the owner.
                    if (orderList.get(0).getBillusrid() == null || orderList.get(0).getBillusrid().equals("")) {
                        order.setBillusrid(userid);
                        order.setBillusrname(username);
                    } else {
                        order.setBillusrid(StringUtils.ifNull(orderList.get(0).getBillusrid(), ""));
                        order.setBillusrname(StringUtils.ifNull(orderList.get(0).getBillusrname(), ""));
                    }
                } else {
                    order.setBillusrid(userid);
                    order.setBillusrname(username);
                }

                String _price = order.getPrice() + "";
                try {
                    order.setTab_no(tableNo);
                    order.setOrdnumid(currOrderId);
                    // _price is built from a number, so it is never empty, and this parses the
                    // same price back.
                    order.setPrice("".equals(_price) ? 0 : StringUtils.txtToNum(_price));
                    order.setGuestNum(mGuestNum);
                    
                    if (StringUtils.isEmpty(order.getGuid())) {
                        // A dinner item reuses its father's guid, so it is stored under the same
                        // guid as the item it belongs to.
                        if (order.getIsdinner() == 1) {
                            order.setGuid(order.getFatherguid());
                        } else {
                            order.setGuid(UUID.randomUUID().toString());
                        }
                    }
                    
                    // The first temporary order with no bill id creates the bill: it gets a new
                    // currOrderId, and its invoice row and delivery data are written. Every later
                    // order in the same run sees a non-empty currOrderId and takes the else
                    // branch, which only adds a detail row.
                    if (StringUtils.isEmpty(currOrderId)) {
                        if (DiSettings.Auto_Connect_Server) {
                            // The job number is fetched from the server at most once per hour: the
                            // elapsed milliseconds / 1000 must exceed 3600 seconds.
                            if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60) {
                                // refresh the job number from the server at most once an hour
                                DbService.getServerJobFrom(getApplicationContext());
                            }
                        }
                        long tmpJobNum = DiSettings.getLong("tmp_orderid");
                        // The stored counter runs from 1001 to 9999 and wraps: 9999 is followed by
                        // 1001, and any other value is incremented by 1.
                        if (tmpJobNum == 9999) {
                            DiSettings.putLong("tmp_orderid", 1001L);
                        } else {
                            DiSettings.putLong("tmp_orderid", (tmpJobNum + 1));
                        }
                        if (StringUtils.isEmpty(currOrderId)) {
                            // The bill id is the job-from value, then "X", then the first 8 hex
                            // characters of a random UUID in upper case. On PAY in server mode
                            // this temporary id is swapped for the one the server returns.
                            currOrderId = Information.getInstance().getJobfrom() + "X"
                                + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                        }
                    
                        order.setOrdnumid(currOrderId);
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                            order.setIskitprint("R");
                        }
                        order.setFloorid(floorNum);
                        if (mIsTakeaway) {
                            String name = "";
                            String tel = "";
                            String address = "";
                            String delitimeString = "";
                            String ordtype = "";
                            String memoeng = "";
                            if (billDelivery != null) {
                                name = StringUtils.ifNull(billDelivery.getCrname(), "");
                                tel = StringUtils.ifNull(billDelivery.getCrtel(), "");
                                address = StringUtils.ifNull(billDelivery.getCraddress(), "");
                                delitimeString = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
                                ordtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
                                memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
                                order.setAddr_address(billDelivery.getCraddress());
                            }
                            mBill.setCrname(name);
                            mBill.setCrtel(tel);
                            if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) {
                                mBill.setHasTax(1);
                            }
                            mBill.setCraddress(address);
                            mBill.setPickdelitime(delitimeString);
                            mBill.setOrdtype(ordtype);
                            mBill.setMemoeng(memoeng);
                            if ("".equals(mBill.getOrdtype())) {
                                mBill.setOrdtype("TOGO");
                                order.setOrdtype("TOGO");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            if (billDelivery != null) {
                                // A delivery bill replaces the working bill when it has an order
                                // type and the order is takeaway or not HERE. From then on, later
                                // writes use its data.
                                if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                                    mBill = billDelivery;
                                }
                            }
                            EditDeliveryActivity.dateTime = null;
                            billList.clear();// 数据清空
                        }
                        order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        order.setRegid(DiSettings.set_drawer_id);
                        
                        if (mIsTakeaway) {
                            if (DiSettings.set_notshow_table) {
                                order.setOrdtype(fastOrderType);
                                mBill.setOrdtype(fastOrderType);
                                if (fastOrderType.equalsIgnoreCase("HERE")) {
                                    tableNo = getString(R.string.fast_table_here) + "";
                                    order.setTab_no(getString(R.string.fast_table_here) + "");
                                    fastTabId = "0";
                                    mBill.setTabid("0");
                                    mBill.setTabno(getString(R.string.fast_table_here) + "");
                                } else if (fastOrderType.equalsIgnoreCase("TOGO")) {
                                    tableNo = "XX";
                                    order.setTab_no("XX");
                                    mBill.setTabid("XX");
                                    mBill.setTabno("XX");
                                }
                            }
                        }
                        if (DiSettings.Auto_Connect_Server) {
                            if (mBill.getOrdtype() == null) {
                                order.setOrdtype("HERE");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            order.setTel(mBill.getCrtel());
                            order.setPickdelitime(mBill.getPickdelitime());

                            if (!StringUtils.isEmpty(newcrid)) {
                                order.setCrid(newcrid);
                            }
                            // 如果有新增客户，返回ID也要放到订单表里
                            if (!StringUtils.isEmpty(mBill.getCrid())) {
                                order.setCrid(mBill.getCrid());
                            }
                            // save order
                            String id = OrderDao.addOrderSql(order);
                            // When the server save returns no id, the task stops here.
                            // onPostExecute then sees fewer results than needSendCount and reports
                            // failure. Orders already in rs keep isTmp false, so a retry does not
                            // send them again.
                            if (StringUtils.isEmpty(id)) {
                                return rs;
                            }
                            // From here on in this run, the delivery data is gone. Later orders
                            // and the PAY branch therefore see billDelivery as null.
                            billDelivery = null;
                        }

                        order.setFloorid(floorNum);
                        bDb.addOrderToBilldetail(order);
                        // The order type falls back to HERE before the invoice row is written, so
                        // the invoice never gets a null type.
                        order.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(),  "HERE"));

                        // save bill which is using to billinvoice
                        bDb.addOrderToBillinvoice(order, mBill);
                        if (mIsTakeaway) {
                            bDb.updateDelivery(mBill, order);
                        }

                        order.setId(currOrderId);
                        order.isTmp = false;
                        rs.add(order);
                    } else {
                        // the bill already exists, only add this order to it
                        order.setTab_no(tableNo);
                        order.setOrdnumid(currOrderId);
                        order.setFloorid(floorNum);
                        order.setPrice("".equals(_price) ? 0 : StringUtils.txtToNum(_price));
                        order.setGuestNum(mGuestNum);
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                            order.setIskitprint("R");
                        }
                        order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        order.setRegid(DiSettings.set_drawer_id);
                        if (DiSettings.Auto_Connect_Server) {
                            if (mBill.getOrdtype() == null) {
                                order.setOrdtype("HERE");
                            } else {
                                order.setOrdtype(mBill.getOrdtype());
                            }
                            order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            order.setTel(mBill.getCrtel());
                            order.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));

                            if (!StringUtils.isEmpty(newcrid)) {
                                order.setCrid(newcrid);
                            }
                            if (!StringUtils.isEmpty(mBill.getCrid())) {
                                order.setCrid(mBill.getCrid());
                            }
                            // save order
                            String id = OrderDao.addOrderSql(order);
                            if (StringUtils.isEmpty(id)) {
                                return rs;
                            }
                            billDelivery = null;
                        }
                        bDb.addOrderToBilldetail(order);
                        order.setId(currOrderId);
                        order.isTmp = false;
                        rs.add(order);
                    }
                    if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
                        bDb.updateTypeInTmpSauce(order.getId(),
                                tableNo, order.getGuid(), order.getAddSauceEn(),
                                order.getAddSauceZh(), order.getPrice()+"");
                            
                        // save sauce to server
                        if (DiSettings.Auto_Connect_Server) {
                            sendSauce(order);
                        }
                    }
                    
                    if (DiSettings.Auto_Connect_Server) {
                        // Runs once for each temporary order sent, and only when something was
                        // counted to send.
                        if (needSendCount > 0) {
                            OrderDao.delOrderRound(currOrderId);

                        }
                    }
                    
                    progress += progressStep;
                    String message = getString(R.string.msg_uploading_menu, needSendCount, rs.size()) + "..." + DiApplication.prefOrderName(order);
                    ProgressValue progressValue = new ProgressValue(progress, message);
                    progressValue.data = order;
                    publishProgress(progressValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    return rs;
                }
            }
            
            // Checked orders that are not fired are given the value mOnKitchenID has after the
            // loop. With two such orders numbered 10 and 20, this writes 30.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).isChecked()) {
                    if (!orders.get(i).isFired()) {
                        bDb.updateOrderIsOnKitchen(orders.get(i).getGuid(), mOnKitchenID);
                    }
                }
            }
            String allprice = StringUtils.formatv("#0.00", totalPriceContainsTax);
            String beforetax = StringUtils.formatv("#0.00", beforeTax);
            // if some orders were sent before, upload taxable
            if (hasNotTmpOrder) {
                if (DiSettings.Auto_Connect_Server) {
                    if (mBill.getNontaxmemo() == null) {
                        mBill.setHasTax(1);
                    }
                    String noTaxFlag = mBill.getHasTax() == 0 ? "NONTAX" : "";
                    if (nonTaxButtonHasClick == 1) {
                        OrderDao.setUpdateOrderTax(beforetax, currOrderId, noTaxFlag,
                                Information.getInstance().getTaxrate());
                        nonTaxButtonHasClick = 0;
                    }
                }
            }
            SimpleDateFormat paidtimefm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date paidtime = new Date();
            String paiddate = paidtimefm.format(paidtime);

            if (mCommandStr.equalsIgnoreCase("PAY")) {
                String ordtype = "";
                // PAY order type: a table other than "XX" gives HERE, unless this is a takeaway
                // with no billtype. Such a takeaway takes fastOrderType when tables are hidden,
                // and tmpbilltype otherwise. An "XX" table takes the bill's type, or TOGO when
                // that is blank.
                if (!tableNo.toUpperCase().equals("XX") && !StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
                    if (!"".equals(StringUtils.ifNull(billtype, "")) || !mIsTakeaway) {
                        ordtype = "HERE";
                    } else {
                        if (DiSettings.set_notshow_table) {
                            ordtype = fastOrderType;
                        } else {
                            ordtype = tmpbilltype;
                        }
                    }
                } else {
                    if (mBill.getOrdtype() != null && !"".equals(mBill.getOrdtype().trim())) {
                        ordtype = mBill.getOrdtype();
                    } else {
                        ordtype = "TOGO";
                    }
                }
                
                String changpaied = "";
                // Overpaying or exact payment records "0.00". A shortfall is recorded as a
                // negative amount: paid 20 against 25.50 gives "-5.50".
                if ((mPaied - totalPriceContainsTax) >= 0) {
                    changpaied = StringUtils.formatv("#0.00", 0.00);
                } else {
                    changpaied = StringUtils.formatv("#0.00", mPaied - totalPriceContainsTax);
                }
                if (DiSettings.Auto_Connect_Server) {
                    // The local detail and invoice rows are renamed from the temporary id to the
                    // id returned by the server, so both stores agree. If the call throws,
                    // tmp_newOrderId stays "" and currOrderId becomes "".
                    String oldOrdnumid = currOrderId;
                    String tmp_ordnumid = currOrderId;
                    try {
                        tmp_newOrderId = "";
                        tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    } catch (TcpException e1) {
                        e1.printStackTrace();
                        e1.printStackTrace();
                    }
                    currOrderId = tmp_newOrderId;
                    bDb.updateOrdnumIdForBilldetail(oldOrdnumid, tmp_newOrderId);
                    bDb.updateOrdnumIdForBillinvoice(oldOrdnumid, tmp_newOrderId);
                }
                
                bDb.updateNeedpayForBillinvoice(allprice, beforetax, currOrderId, changeV + "", mPaied + "", paiddate, mPayby, "PAID", ordtype,
                        changpaied);
                Order order = new Order();
                order.setOrdnumid(currOrderId);
                if (billDelivery != null) {
                    if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                        mBill = billDelivery;
                    }
                }
                if (billDelivery != null) {
                    if (billDelivery.getOrdtype() != null) {
                        bDb.updateDelivery(mBill, order);
                    }
                }
                EditDeliveryActivity.dateTime = null;
                billList.clear();// 数据清空
                updateTablesStatus_paid(tableNo, getApplicationContext());
                List<Bill> orders2 = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                // After PAY, the table is PAID only when no orders remain on it for this job date.
                // Otherwise it is MORE.
                if (orders2.size() == 0) {
                    tableStatus = "PAID";
                } else {// 有其他人同时在点菜，那么就变成MORE
                    tableStatus = "MORE";
                }
                updateTableStatus();
                
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        if (mBill != null) {
                            // Uses the first order's delivery fee only when the bill and that
                            // order both have a fee and the delivery bill's fee is 0. This reads
                            // orders.get(0), so orders must not be empty here.
                            if (StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && orders.get(0).getDeliveryfee() > 0) {
                                if (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0) {
                                    mBill.setDeliveryfee(orders.get(0).getDeliveryfee() + "");
                                }
                            }
                        }
                        mBill.setOrdnumid(currOrderId);
                        mBill.setTabno(tableNo);// 还原台号
                        mBill.setTabid(tableNo);
                        mBill.setNeedpay(StringUtils.roundingOff(allprice, DiSettings.AmountRoundType));
                        mBill.setNowpay(StringUtils.roundingOff(mPaied + "", DiSettings.AmountRoundType));
                        mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
                        mBill.setPayby(mPayby);
                        mBill.setCashierid(DiApplication.getLogin().userid);
                        mBill.setCashiername(DiApplication.getLogin().username);
                        mBill.setFloorid(floorNum);
                        mBill.setTaxrate(Information.getInstance().getTaxrate());
                        mBill.setJobdate(Information.getInstance().getJobfrom());
                        mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        mBill.setRegid(DiSettings.set_drawer_id);
                        
                        if (!"HERE".equals(mBill.getOrdtype())) {
                            String deliveryFee = "";
                            if (billDelivery != null) {
                                // A non-zero fee on the delivery bill wins. Otherwise the fee of
                                // the first order stored on the server is used, and it stays ""
                                // when the server has no order.
                                if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) != 0) {
                                    deliveryFee = billDelivery.getDeliveryfee();
                                } else {
                                    
                                    List<Order> orderList = OrderDao.findOrderListById(currOrderId);
                                    Order orderFor = null;
                                    if (orderList != null) {
                                        if (orderList.size() > 0) {
                                            orderFor = orderList.get(0);
                                        }
                                    }
                                    if (orderFor != null) {
                                        deliveryFee = orderFor.getDeliveryfee() + "";
                                    }
                                }
                            } else {
                                Order order2 = OrderDao.findOrderListById(currOrderId).get(0);
                                if (order2 != null) {
                                    deliveryFee = order2.getDeliveryfee() + "";
                                }
                            }

                            mBill.setDeliveryfee(deliveryFee);
                            
                            // 更新服务器端相关的deliveryfee
                            OrderDao.updateOrderDelivery(mBill);
                        }
                        
                        setRoundOff(mBill.getOrdnumid());
                        
                        mBill.setOrdtype(ordtype);
                        mBill.setBeforetax(allpri + "");
                        mBill.setTaxable(beforetax);
                        mBill.setWaiterid(userid);
                        mBill.setWaiter(username);
                        
                        OrderDao.addBillSql(mBill);
                        Payment payment = new Payment();
                        payment.setOrdnumid(currOrderId);
                        payment.setPayby(mPayby);
                        payment.setPayment(allprice);
                        payment.setJobdate(Information.getInstance().getJobfrom());
                        payment.setTender(StringUtils.formatv("#0.00", mPaied));
                        payment.setCheckamt(allprice);
                        OrderDao.addPaymentSql(payment);
                        DbService.setTableStatus(tableNo, "PAID", "1");
                    } catch (TcpException e) {
                        e.printStackTrace();
                        e.printStackTrace();
                    }
                }
                
            } else {
                String ordtype = "";

                // 如果是外卖的单子,ordtype也要进行更改
                if (tableNo.toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && !mBill.getOrdtype().trim().equals("")) {
                        ordtype = mBill.getOrdtype();
                    } else {
                        ordtype = "TOGO";
                    }
                    
                } else {
                    ordtype = "HERE";
                }

                // A bill with no non-tax memo counts as taxed (hasTax 1). Only hasTax 0 sends the
                // "NONTAX" flag.
                if (mBill.getNontaxmemo() == null) {
                    mBill.setHasTax(1);
                }

                String noTaxFlag = mBill.getHasTax() == 0 ? "NONTAX" : "";
                
                bDb.updateNeedpay(allprice, beforetax, currOrderId, "", ordtype,
                        noTaxFlag);

                if (mBill != null) {
                    Order order = new Order();
                    order.setOrdnumid(currOrderId);// 最新的orderid
                    if (mBill.getOrdtype() == null) {
                        mBill.setOrdtype("HERE");
                    }
                    
                    if (billDelivery != null) {
                        if (billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                            mBill = billDelivery;
                        }
                    }

                    bDb.updateDelivery(mBill, order);
                    EditDeliveryActivity.dateTime = null;
                    billList.clear();// 数据清空
                }
                
                if (mCommandStr.equalsIgnoreCase("GOBACK")) {
                    // 查询该单还有没有其余的菜，没有的话就删除billinvoice
                    List<Order> orders2 = new ArrayList<>();
                    orders2 = bDb.selectOrderDetails(currOrderId);
                    // GOBACK removes the invoice when the bill has no detail rows left.
                    if (orders2.size() == 0) {
                        bDb.delOrderBillinvoice(currOrderId);
                    }
                }

                if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                    updateTablesStatus_getcheck(tableNo, getApplicationContext());
                    
                    List<Bill> orders2 = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    // For GETCHECK the table becomes MORE only with more than one order on it. One
                    // order or none gives GETCHECK.
                    if (orders2.size() > 1) {// 有其他人同时在点菜，那么就变成
                        // MORE
                        tableStatus = "MORE";
                    } else {
                        tableStatus = "GETCHECK";
                    }
                    updateTableStatus();
                    if (DiSettings.Auto_Connect_Server) {
                        try {
                            if (!tableNo.equalsIgnoreCase("XX")) {
                                DbService.setTableStatus(tableNo, "GETCHECK", "1");
                            }
                        } catch (TcpException e) {
                            e.printStackTrace();
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            try {
                if (!"HERE".equals(mBill.getOrdtype())) {
                    if (!mCommandStr.equalsIgnoreCase("PAY") && DiSettings.Auto_Connect_Server) {
                        mBill.setOrdnumid(currOrderId);
                        OrderDao.updateOrderDelivery(mBill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                setRoundOff(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                e.printStackTrace();
            }
            
            // The delivery data and discount are cleared so the next send starts without them.
            billDelivery = null;
            mBill.setDiscount("");
            mBill.setDisctype("");
            return rs;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order o = (Order)values[0].data;
            // A position outside mOrders is ignored.
            if (o.position >= 0 && o.position < mOrders.size()) {
                mOrders.set(o.position, o);
            }
            
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(values[0].message);
                mProgressDialog.setProgress(values[0].progress);
            }
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            
            // Assumes every returned order's position lies inside mOrders. Orders already sent are
            // written back even when the run fails, so they are no longer temporary.
            for (Order order : result) {
                mOrders.set(order.position, order);
            }
            
            // A short result means some order was not saved. The working bill is kept and the
            // follow-up step is skipped.
            if (result.size() < needSendCount) {
    
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure) + "2");
                return;
            }
            // The working bill is reset only after every temporary order was saved.
            mBill = new Bill();
            doAfterSendTmpOrder();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            
        }
    }

    private String fastTabId = ""; // 快速点餐的桌ID

    private Customer tmpCustomer= new Customer();

    private String tmpbilltype = null;

    /**
     * Set by the send task before its loop and compared in onPostExecute with the number of orders
     * saved.
     */
    public int needSendCount;

    // 发送所有临时的点单
    private class SendTmpOrderTask828 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        /**
         * Counts orders with isTmp set. An empty list gives 0.
         */
        private int countTmpOrder(List<Order> list){
            int count = 0;
            for (Order o : list) {
                if (o.isTmp) count++;
            }
            return count;
        }
        @Override
        protected void onProgressUpdate(ProgressValue... progressValues) {
            // Runs on the UI thread. The published order is written back only if its position is a
            // valid index in mOrders.
            Order o = (Order) progressValues[0].data;
            if (o.position >= 0 && o.position < mOrders.size()) {
                mOrders.set(o.position, o);
            }
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(progressValues[0].message);
                mProgressDialog.setProgress(progressValues[0].progress);
            }
        }

        @Override
        protected List<Order> doInBackground(List<Order>... params) {
            String customerId = "000000";
            String user_id = "";
            String user_name = "";
            if (DiApplication.getLogin() != null) {
                user_id = DiApplication.getLogin().userid;
                user_name = DiApplication.getLogin().username;
            }
            /** 1. 上传点餐明细到服务器 */
            List<Order> shopCartList = params[0]; // 购物车, 确认点单的明细
            needSendCount = countTmpOrder(shopCartList); // 本轮点多少新订单或再加辅料

            List<Order> uploadedList = new ArrayList<Order>(); // 已上传的明细
            int percent = (int) ((1.0f / needSendCount) * 100);
            try {
                if (billDelivery != null) {
                    if (DiSettings.Auto_Connect_Server) {
                        List<Customer> customers = new ArrayList<Customer>();
                        customers = OrderDao.findCustomerByTel(billDelivery); //有时候是手机, 有时候是座机号, 应手机, 座机都查
                        if (customers.size() < 1) { //手机号找不到
                            if (StringUtils.isNotEmpty(billDelivery.getCrid())) {
                                customers = OrderDao.findCustomerByTel(billDelivery.getCrid());
                            }
                        }
                        if (customers.size() > 0) {
                            customers.get(0).setPhone(billDelivery.getCrtel());
                            customers.get(0).setDriver1(billDelivery.getCrtel());
                            customers.get(0).setShipname(billDelivery.getCrname());
                            customers.get(0).setShipto(billDelivery.getCraddress());
                            customers.get(0).setMarktxt(billDelivery.getMemoeng());
                            customers.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                            customers.get(0).setPickdelitime(billDelivery.getPickdelitime());
                            customers.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(),""));
                            customers.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(),""));
                            customers.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(),""));
                            OrderDao.updateCustomerByGuid(customers.get(0));
                            mBill.setCrid(customers.get(0).getIdnumber());
                        } else {
                            billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(),""));
                            billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(),""));
                            billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(),""));
                            if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
                                customerId = OrderDao.addCustomer(billDelivery);
                            }
                            mBill.setCrid(customerId);
                        }
                    } else {
                        if (StringUtils.isEmpty(billDelivery.getCrid())) {
                            customerId = UUID.randomUUID().toString();
                            customerId = customerId.trim().substring(0, 13);
                            String[] sourceStrArray = customerId.split("-");
                            customerId = sourceStrArray[0] + sourceStrArray[1];
                            mBill.setCrid(customerId);
                        }
                    }

                    // 修改customer表
                    Customer customer = new Customer();
                    customer.setIdnumber(mBill.getCrid());
                    customer.setPhone(billDelivery.getCrtel());
                    customer.setDriver1(billDelivery.getCrtel());
                    customer.setShipname(billDelivery.getCrname());
                    customer.setShipto(billDelivery.getCraddress());
                    customer.setAddr_stname(billDelivery.getCraddress());
                    customer.setMarktxt(billDelivery.getMemoeng());
                    customer.setPickdelitime(billDelivery.getPickdelitime());
                    customer.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));

                    customer.setCreditcard(tmpCustomer.getCreditcard());
                    customer.setCreditexpire(tmpCustomer.getCreditexpire());
                    customer.setCreditcvv(tmpCustomer.getCreditcvv());

                    updateLocalCustomerInfo(customer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            double priceSaleTotal = 0;//未税总价格
            int kitJobIdSeq = 10; // 新打印任务生成idx
            int hasNew = 0; // 是否有已点过的菜
            int progress = 0; // 上传进度
            double taxTotalAmount = 0; //税金 总金额

            for (Order curitem : shopCartList) {
                priceSaleTotal = priceSaleTotal + curitem.getAllprice();
                double cureen = curitem.getPrice() * curitem.getQty() * curitem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate());
                curitem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", 0.01 * cureen))); // 每个菜的税金
                taxTotalAmount = taxTotalAmount + curitem.getTaxmv();

                if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                    curitem.setIskitprint("R");
                    //无连接云服务器时, 外卖订单也分配厨房打印序号
                    if (!DiSettings.Auto_Connect_Server && mIsTakeaway && DiSettings.set_local_print_fire) {
                        curitem.setIsonkitchen(kitJobIdSeq);
                        kitJobIdSeq += 10;
                    }
                } else {
                    if (!DiSettings.Auto_Connect_Server && DiSettings.set_local_print_fire && mCommandStr.equals("FIRE")
                            && curitem.isChecked()
                            && !curitem.isFired()) {
                        // iscfired==false, 说明是第一次点, 需要开厨房
                        curitem.setIsonkitchen(kitJobIdSeq);
                        kitJobIdSeq += 10;
                    }
                }
                if (curitem.isNotTmp()) { // 区分新点菜还是已有的菜
                    hasNew = 1;
                } else {
                    /**
                     * 2. 往购物车中依次加订单明细(菜及辅料)
                     */
                    List<Order> allList = new ArrayList<Order>();
                    if (mOrders != null && mOrders.size() > 0) {
                        allList = mOrders; // 复用已有的订单明细
                    }
                    try {
                        if (DiSettings.Auto_Connect_Server) {
                            if (allList.size() < 1) {
                                allList = OrderDao.findOrderListById(currOrderId);
                            }
                        } else if (allList.size() < 1) {
                            allList = bDb.selectOrderDetails(currOrderId);
                        }
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                    if (allList.size() > 0) {
                        if (allList.get(0).getBillusrid() != null
                                && !allList.get(0).getBillusrid().equals("")) {
                            curitem.setBillusrid(StringUtils.ifNull(allList.get(0).getBillusrid(), ""));
                            curitem.setBillusrname(StringUtils.ifNull(allList.get(0).getBillusrname(), ""));
                        } else {
                            curitem.setBillusrid(user_id);
                            curitem.setBillusrname(user_name);
                        }
                    } else {
                        curitem.setBillusrid(user_id);
                        curitem.setBillusrname(user_name);
                    }

                    String str = curitem.getPrice() + "";
                    try {
                        curitem.setTab_no(tableNo);
                        curitem.setOrdnumid(currOrderId);
                        if (!"".equals(str)) curitem.setPrice(StringUtils.txtToNum(str));
                        else curitem.setPrice(0.0);
                        curitem.setGuestNum(mGuestNum);

                        if (StringUtils.isEmpty(curitem.getGuid())) {
                            if (curitem.getIsdinner() == 1) { // 副品种,将主品种guid赋给现有的
                                curitem.setGuid(curitem.getFatherguid());
                            } else {
                                curitem.setGuid(UUID.randomUUID().toString());
                            }
                        }

                        if (StringUtils.isEmpty(currOrderId))// 新订单, 生成临时订单号
                        {
                            if (DiSettings.Auto_Connect_Server) {
                                // 超过一小时重新获取营业日
                                if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 3600L) {
                                    DbService.getServerJobFrom(getApplicationContext());
                                }
                            }
                            long nextId = DiSettings.getLong("tmp_orderid");
                            if (nextId != 9999) {
                                nextId++;
                                DiSettings.putLong("tmp_orderid", nextId);
                            } else {
                                DiSettings.putLong("tmp_orderid", 1001L);// 重置
                            }
                            if (StringUtils.isEmpty(currOrderId)) currOrderId = Information.getInstance().getJobfrom() + "X" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                            curitem.setOrdnumid(currOrderId); //最开始时的临时订单号
                            if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                                curitem.setIskitprint("R");
                            }

                            curitem.setFloorid(floorNum);
                            if (mIsTakeaway) { // 外卖信息,XX
                                String crname = "";
                                String crtel = "";
                                String craddress = "";
                                String pickdelitime = "";
                                String ordtype = "";
                                String memoeng = "";
                                if (billDelivery != null) {
                                    crname = StringUtils.ifNull(billDelivery.getCrname(), "");
                                    crtel = StringUtils.ifNull(billDelivery.getCrtel(), "");
                                    craddress = StringUtils.ifNull(billDelivery.getCraddress(), "");
                                    pickdelitime = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
                                    ordtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
                                    memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
                                    curitem.setAddr_address(billDelivery.getCraddress());
                                }
                                mBill.setCrname(crname); // 送货信息
                                mBill.setCrtel(crtel);
                                if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) mBill.setHasTax(1); // 有税
                                mBill.setCraddress(craddress);
                                mBill.setPickdelitime(pickdelitime);
                                mBill.setOrdtype(ordtype);
                                mBill.setMemoeng(memoeng);
                                if (mBill.getOrdtype() == "") {
                                    mBill.setOrdtype("TOGO");
                                    curitem.setOrdtype("TOGO");
                                } else {
                                    curitem.setOrdtype(mBill.getOrdtype());
                                }
                                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                                    if (mIsTakeaway
                                            || !billDelivery.getOrdtype().equals("HERE")) {
                                        mBill = billDelivery;
                                    }
                                }
                                EditDeliveryActivity.dateTime = null;
                                billList.clear();
                            }

                            /**
                             * 3. 在抽屉表加此条明细
                             */
                            curitem.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即 POS机号
                            curitem.setRegid(DiSettings.set_drawer_id);

                            /*隐藏选择外卖或堂食时, 使用快速点餐类型*/
                            if (mIsTakeaway) {
                                if (DiSettings.set_notshow_table) {
                                    curitem.setOrdtype(fastOrderType);
                                    mBill.setOrdtype(fastOrderType);
                                    if (fastOrderType.equalsIgnoreCase("HERE")) {
                                        tableNo = "" + getString(R.string.fast_table_here);
                                        curitem.setTab_no("" + getString(R.string.fast_table_here));
                                        fastTabId = "0";
                                        mBill.setTabid("0");
                                        mBill.setTabno("" + getString(R.string.fast_table_here));
                                    } else if (fastOrderType.equalsIgnoreCase("TOGO")) {
                                        tableNo = "XX";
                                        curitem.setTab_no("XX");
                                        mBill.setTabid("XX");
                                        mBill.setTabno("XX");
                                    }
                                }
                            }
                            if (DiSettings.Auto_Connect_Server) {
                                curitem.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                                curitem.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                                curitem.setTel(mBill.getCrtel());
                                curitem.setPickdelitime(mBill.getPickdelitime());
                                if (!StringUtils.isEmpty(customerId)) curitem.setCrid(customerId);
                                if (!StringUtils.isEmpty(mBill.getCrid())) curitem.setCrid(mBill.getCrid());
                                String result = OrderDao.addOrderSql(curitem);
                                if (StringUtils.isEmpty(result)) {
                                    return uploadedList;//先不要提示操作失败
                                } else {
                                    billDelivery = null;
                                }
                            }

                            /**
                             * 4. 记账已售出
                             */
                            curitem.setFloorid(floorNum);
                            bDb.addOrderToBilldetail(curitem);
                            
                            curitem.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(),"HERE"));
                            bDb.addOrderToBillinvoice(curitem, mBill); //对应billinvoice表
                            if (mIsTakeaway) {
                                bDb.updateDelivery(mBill, curitem);
                            }
                            curitem.setId(currOrderId);
                            curitem.isTmp = false;
                            uploadedList.add(curitem);
                        } else {// 不是第一次点订单了,只是新加几个菜进去
                            curitem.setTab_no(tableNo);// 点一桌第二次单
                            curitem.setOrdnumid(currOrderId); //最开始时的临时订单号
                            curitem.setFloorid(floorNum);
                            if ("".equals(str)) curitem.setPrice(0.0);
                            else curitem.setPrice(StringUtils.txtToNum(str));
                            curitem.setGuestNum(mGuestNum);
                            if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                                curitem.setIskitprint("R");
                            }
                            curitem.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即 POS机号
                            curitem.setRegid(DiSettings.set_drawer_id);
                            if (DiSettings.Auto_Connect_Server) {
                                curitem.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                                curitem.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                                curitem.setTel(mBill.getCrtel());
                                curitem.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));
                                if (!StringUtils.isEmpty(customerId)) curitem.setCrid(customerId);
                                if (!StringUtils.isEmpty(mBill.getCrid())) curitem.setCrid(mBill.getCrid());
                                String result = OrderDao.addOrderSql(curitem);
                                if (StringUtils.isEmpty(result)) {
                                    return uploadedList;//先不要提示操作失败
                                } else {
                                    billDelivery = null;
                                }
                            }
                            bDb.addOrderToBilldetail(curitem);
                            curitem.setId(currOrderId);
                            curitem.isTmp = false;
                            uploadedList.add(curitem);
                        }
                        if (StringUtils.isNotEmpty(curitem.getAddSauceEn())) {
                            bDb.updateTypeInTmpSauce(curitem.getId(), tableNo, curitem.getGuid(), curitem.getAddSauceEn(), curitem.getAddSauceZh(), curitem.getPrice() + "");
                            if (DiSettings.Auto_Connect_Server) sendSauce(curitem);
                        }
                        if (DiSettings.Auto_Connect_Server) { // 若是点菜, 清空临时购物车
                            if (needSendCount > 0)
                                OrderDao.delOrderRound(currOrderId);
                        }
                        progress += percent;
                        ProgressValue value = new ProgressValue(progress,
                                getString(R.string.msg_uploading_menu,
                                        needSendCount,
                                        uploadedList.size())
                                        + "..." + DiApplication.prefOrderName(curitem));
                        value.data = curitem;
                        publishProgress(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return uploadedList;
                    }
                }
            }

            for (int i = 0; i < shopCartList.size(); i++) {
                if (shopCartList.get(i).isChecked()) {
                    if (!shopCartList.get(i).isFired()) {
                        bDb.updateOrderIsOnKitchen(shopCartList.get(i).getGuid(), kitJobIdSeq);
                    }
                }
            }
            String sNeedpay = StringUtils.formatv("#0.00", totalPriceContainsTax);
            String sTax = StringUtils.formatv("#0.00", taxTotalAmount);

            if (hasNew != 0) { //有已点过的菜
                if (DiSettings.Auto_Connect_Server == true) {
                    if (mBill.getNontaxmemo() == null) mBill.setHasTax(1);
                    String noTax = "";
                    if (mBill.getHasTax() == 0) {
                        noTax = "NONTAX";
                    } else {
                        noTax = "";
                    }
                    if (nonTaxButtonHasClick == 1) {
                        OrderDao.setUpdateOrderTax(sTax, currOrderId, noTax, Information.getInstance().getTaxrate()); //点了免税按钮时才更新订单税金
                        nonTaxButtonHasClick = 0;
                    }
                }
            }
            String nowStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (mCommandStr.equalsIgnoreCase("PAY")) {
                String ordType = "";
                if (tableNo.toUpperCase().equals("XX") || StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && (!"".equals(mBill.getOrdtype().trim()))) {
                        ordType = mBill.getOrdtype();
                    } else {
                        ordType = "TOGO";
                    }
                } else {
                    if ("".equals(StringUtils.ifNull(billtype,""))) {
                        if (mIsTakeaway) {
                            if(DiSettings.set_notshow_table){
                                ordType = fastOrderType;
                            }else{
                                ordType = tmpbilltype; //这个用于外卖付款,区分堂食、外卖
                            }
                        } else {
                            ordType = "HERE";
                        }
                    } else {
                        ordType = "HERE";//for update, here&togo
                    }
                }
                String giveback = "0";
                if ((mPaied - totalPriceContainsTax) >= 0) {
                    giveback = StringUtils.formatv("#0.00", 0.00);
                } else {
                    giveback = StringUtils.formatv("#0.00", (mPaied - totalPriceContainsTax));
                }
                if (DiSettings.Auto_Connect_Server) {
                    String tmft = currOrderId;
                    String oldOrderId = currOrderId;
                    try {
                        tmp_newOrderId = "";
                        tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                    currOrderId = tmp_newOrderId;
                    // 服务器已换成正式单号, 再更新本地账单单号
                    bDb.updateOrdnumIdForBilldetail(oldOrderId, tmp_newOrderId);
                    bDb.updateOrdnumIdForBillinvoice(oldOrderId, tmp_newOrderId);
                }

                bDb.updateNeedpayForBillinvoice(sNeedpay, sTax, currOrderId, changeV + "", mPaied + "", nowStr, mPayby, "PAID", ordType, giveback);

                Order curOrder = new Order();
                curOrder.setOrdnumid(currOrderId);
                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                    if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
                        mBill = billDelivery;
                    }
                }
                if (billDelivery != null && billDelivery.getOrdtype() != null) {
                    bDb.updateDelivery(mBill, curOrder);
                }
                EditDeliveryActivity.dateTime = null;
                billList.clear();

                updateTablesStatus_paid(tableNo, getApplicationContext());
                List<Bill> result = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                if (result.size() == 0) {
                    tableStatus = "PAID";
                } else {
                    tableStatus = "MORE";
                }
                updateTableStatus();
                if (DiSettings.Auto_Connect_Server) {
                    try {
                        if (mBill != null && StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && shopCartList.get(0).getDeliveryfee() > 0
                                && (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0)
                                ) {
                            mBill.setDeliveryfee(shopCartList.get(0).getDeliveryfee() + ""); //外卖费被设为0时, 恢复为之前的数值
                        }
                        mBill.setOrdnumid(currOrderId);
                        mBill.setTabno(tableNo);
                        mBill.setTabid(tableNo);
                        // 处理round的问题
                        mBill.setNeedpay(StringUtils.roundingOff(sNeedpay, DiSettings.AmountRoundType));
                        mBill.setNowpay(StringUtils.roundingOff(mPaied + "", DiSettings.AmountRoundType));
                        mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
                        mBill.setPayby(mPayby);
                        mBill.setCashierid(DiApplication.getLogin().userid);
                        mBill.setCashiername(DiApplication.getLogin().username);
                        mBill.setFloorid(floorNum);
                        mBill.setTaxrate(Information.getInstance().getTaxrate());
                        mBill.setJobdate(Information.getInstance().getJobfrom());
                        mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1")); // 选的是工作模式, 即
                        // POS机号
                        mBill.setRegid(DiSettings.set_drawer_id);
                        if (!"HERE".equals(mBill.getOrdtype())) {
                            if (billDelivery != null) {
                                if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) != 0)
                                    mBill.setDeliveryfee(billDelivery.getDeliveryfee());
                                else {
                                    Order order = null;
                                    List<Order> list = OrderDao.findOrderListById(currOrderId);
                                    if (list != null && list.size() > 0) {
                                        order = list.get(0);
                                    }
                                    if (order != null) {
                                        mBill.setDeliveryfee(order.getDeliveryfee() + "");
                                    } else {
                                        mBill.setDeliveryfee("");
                                    }
                                }
                            } else {
                                Order order = null;
                                List<Order> list = OrderDao.findOrderListById(currOrderId);
                                order = list.get(0);
                                if (order != null) {
                                    mBill.setDeliveryfee(order.getDeliveryfee() + "");
                                } else {
                                    mBill.setDeliveryfee("");
                                }
                            }
                            OrderDao.updateOrderDelivery(mBill);
                        }
                        setRoundOff(mBill.getOrdnumid());
                        mBill.setOrdtype(ordType);
                        mBill.setBeforetax(priceSaleTotal + "");
                        mBill.setTaxable(sTax);
                        mBill.setWaiterid(user_id);
                        mBill.setWaiter(user_name);
                        OrderDao.addBillSql(mBill);
                        Payment payment = new Payment();
                        payment.setOrdnumid(currOrderId);
                        payment.setPayby(mPayby);
                        payment.setPayment(sNeedpay);
                        payment.setJobdate(Information.getInstance().getJobfrom());
                        payment.setTender(StringUtils.formatv("#0.00", mPaied));
                        payment.setCheckamt(sNeedpay);
                        OrderDao.addPaymentSql(payment);
                        DbService.setTableStatus(tableNo, "PAID", "1");
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String ordType = "";
                if (tableNo.toUpperCase().equals("XX")) {
                    if (mBill.getOrdtype() != null && (!mBill.getOrdtype().trim().equals(""))) {
                        ordType = mBill.getOrdtype();
                    } else {
                        ordType = "TOGO";
                    }
                } else {
                    ordType = "HERE";//for update, here&togo
                }
                if (mBill.getNontaxmemo() == null) mBill.setHasTax(1);
                String noTax = "";
                if (mBill.getHasTax() == 0) {
                    noTax = "NONTAX";
                } else {
                    noTax = "";
                }
                bDb.updateNeedpay(sNeedpay, sTax, currOrderId, "", ordType, noTax);
                if (mBill != null) {
                    Order curOrder = new Order();
                    curOrder.setOrdnumid(currOrderId);
                    if (mBill.getOrdtype() == null) { //未选餐类时默认堂食
                        mBill.setOrdtype("HERE");
                    }
                    if (billDelivery != null && billDelivery.getOrdtype() != null) {
                        if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
                            mBill = billDelivery;
                        }
                    }
                    bDb.updateDelivery(mBill, curOrder);
                    EditDeliveryActivity.dateTime = null;
                    billList.clear();
                }
                if (mCommandStr.equalsIgnoreCase("GOBACK")) {
                    int dishesNumber = 0;
                    List<Order> result = new ArrayList<Order>();
                    result = bDb.selectOrderDetails(currOrderId);
                    if (result.size() == dishesNumber) { // 若此行为0, 说明此场餐点pos上的点餐没保存过
                        bDb.delOrderBillinvoice(currOrderId);
                    }
                }
                if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
                    //NOTES: Local table status should updateTablesStatus together with server db
                    updateTablesStatus_getcheck(tableNo, getApplicationContext());
                    List<Bill> result = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    if (result.size() > 1) {
                        tableStatus = "MORE";
                    } else {
                        tableStatus = "GETCHECK";
                    }
                    updateTableStatus();
                    if (DiSettings.Auto_Connect_Server) {  //连接云服务器时, 同步服务器上的桌状态
                        try {
                            if(!tableNo.equalsIgnoreCase("XX")){
                                DbService.setTableStatus(tableNo, "GETCHECK", "1");
                            }
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            try {
                if (!"HERE".equals(mBill.getOrdtype()) && !mCommandStr.equalsIgnoreCase("PAY")) {
                    if (DiSettings.Auto_Connect_Server) { // 连接云服务器通讯, 外卖服务费要存服务器
                        mBill.setOrdnumid(currOrderId);
                        OrderDao.updateOrderDelivery(mBill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setRoundOff(currOrderId);//单号切换后, 重新设置round记录
            } catch (TcpException e) {
                e.printStackTrace();
            }
            billDelivery = null;
            mBill.setDiscount("");
            mBill.setDisctype("");
            return uploadedList;
        }

        @Override
        protected void onPostExecute(List<Order> list) {

            // Each returned order is stored back at its own position. Unlike onProgressUpdate
            // there is no bounds check, so position must be a valid index.
            for (Order o : list) {
                mOrders.set(o.position, o);
            }

            // Success means at least needSendCount orders came back. Only then is a fresh Bill
            // made and the POSLink task started, after being handed to dataFragment.
            if (list.size() < needSendCount) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure)+"2");
            } else {
                mBill = new Bill();
                if (mProgressDialog != null) mProgressDialog.dismiss();
                mTask = new AsyncPosLinkTask(StationActivity15inch.this);
                dataFragment.setData(mTask);
                mTask.execute();

            }
        }
    
        String tmp_newOrderId = ""; //实际ordnumid
}

    private class FireOrderTask_v2 extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... lists) {
            try {
                // A non-empty FireAutoCreateCheckNum decides on its own, and only the value "1"
                // converts. When it is empty, set_give_bill_after_fired decides instead. Either
                // way only ids containing "X" are converted, and only when connected to the
                // server.
                if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))) {
                    if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")&&currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }
                }else{
                    if (DiSettings.set_give_bill_after_fired&&currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }
                }

                // Every order is stamped with currOrderId, changed or not, before any fire call
                // uses it.
                for (Order o : mOrders) {
                    o.setId(currOrderId);
                }

                //部分发
                if (mIsFirePart) {
                    // In part mode lists[0] must carry the subset to fire.
                    List<Order> pFireOrdersList = lists[0];

                    // Delayed firing needs ys_fire and a non-empty location and time. An order's
                    // location matches by substring containment in ys_fire_loc.
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : pFireOrdersList) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        // An exception or an empty result from setystimeString falls back to now
                        // plus ys_fire_time minutes. A non-numeric time counts as 3 minutes. For
                        // example, "5" at 14:58 gives "1503", and at 23:58 it gives "0003" because
                        // HHmm drops the date.
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];
                        for (Order o : sureFireList) {
                            sureFireDishesList.add(o.getGuid());
                        }

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];
                        for (Order o : noFireList) {
                            noFireDishesList.add(o.getGuid());
                        }

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    }  else {
                        // Dishes are identified by guid. In this task the kitchen slip is printed
                        // whether or not the server call is made.
                        List<String> dishids_fire = new ArrayList<String>();
                        String[] dishid = new String[pFireOrdersList.size()];
                        for (Order o : pFireOrdersList) {
                            dishids_fire.add(o.getGuid());
                        }

                        //连接存储中心,
                        if (DiSettings.Auto_Connect_Server) {
                            DbService.firePartOrderData(tableNo, currOrderId, dishids_fire.toArray(dishid));
                        }
                        KitchenObj kitchenObj = new KitchenObj();
                        kitchenObj.currOrderId = currOrderId;
                        kitchenObj.tableNo = tableNo;
                        kitchenObj.orders = pFireOrdersList;
                        kitchenObj.mIsTakeaway = mIsTakeaway;
                        kitchenObj.guestnum = mGuestNum + "";
                        kitchenPrintTask(kitchenObj);
                    }
                }
                //全部发
                else {
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : mOrders) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];
                        for (Order o : sureFireList) {
                            sureFireDishesList.add(o.getGuid());
                        }

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];
                        for (Order o : noFireList) {
                            noFireDishesList.add(o.getGuid());
                        }

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    } else {
                        List<Order> unfiredOrders = new ArrayList<>();
                        // mIsNeedFire is recomputed. The server fire is sent only if some order
                        // has isonkitchen at or below 0 and dishes above 0. Takeaway labels print
                        // only when connected.
                        if (DiSettings.Auto_Connect_Server) {
                            mIsNeedFire = false;
                            for (Order o : mOrders) {
                                if (o.getIsonkitchen() <= 0 && o.getDishes() > 0) {
                                    mIsNeedFire = true;
                                    break;
                                }
                            }
                            if (mIsNeedFire) {
                                // If the bill has no ordtype, the first order's is used, which
                                // needs mOrders to be non-empty.
                                DbService.fireOrderData(tableNo, currOrderId,
                                        StringUtils.iif(StringUtils.isEmpty(mBill.getOrdtype()), mOrders.get(0).getOrdtype(), mBill.getOrdtype()));
                            }
                            if (mIsTakeaway) {
                                printLabel();
                            }
                        }

                        // Collected after the server fire, so the slip lists only orders whose
                        // isFired is still false.
                        for (Order o : mOrders) {
                            if (!o.isFired()) {
                                unfiredOrders.add(o);
                            }
                        }
                        KitchenObj kitchenObj = new KitchenObj();
                        kitchenObj.currOrderId = currOrderId;
                        kitchenObj.tableNo = tableNo;
                        kitchenObj.orders = unfiredOrders;
                        kitchenObj.mIsTakeaway = mIsTakeaway;
                        kitchenObj.guestnum = mGuestNum + "";
                        kitchenPrintTask(kitchenObj);
                        //台位状态设置已上菜
                        if (ifAllService() == 2) {
                            if (DiSettings.Auto_Connect_Server) {
                                TableDao.updateTableStatus(tableNo, "SERVE_END");
                            }
                            DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_END");
                        } else if (ifAllService() == 1) {
                            if (DiSettings.Auto_Connect_Server) {
                                TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
                            }
                            DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_FIRST");
                        } else {
                            // Neither state applies. The table is flagged printed only when
                            // connected and opentable_showdlg is on.
                            if (DiSettings.Auto_Connect_Server && DiSettings.opentable_showdlg) {
                                TableDao.updateTableIsprinted(tableNo);
                            }
                        }
                    }
                }
                // Any exception above yields false.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (mProgressDialog != null) mProgressDialog.dismiss();

            // Cleared after every fire, whatever the outcome.
            mIsNeedFire = false;
            // The expired-check path needs both a failure and an empty order id. A failure with an
            // id still runs the normal printing and refresh below.
            if (!ok && StringUtils.isEmpty(currOrderId)) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
                goBack();
            } else {
                // 打印堂食单
                if (DiSettings.getBoolean("select_printer")) {
                    if (DiSettings.print_dine_in_list) {
                        // The text is built on the UI thread from the current mOrders. The send
                        // runs on its own thread because it does TCP I/O, and a TcpException is
                        // only logged.
                        final String info = SetPrintData.dineInList(StationActivity15inch.this, mOrders, tableNo, mGuestNum);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DbService.SendInfoPrinter(StationActivity15inch.this, info);
                                } catch (TcpException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }
                // mIsFirePart is reset only on the part path.
                if (mIsFirePart) {
                    updateAfterFirePart();
                    mIsFirePart = false;
                } else {
                    updateAfterFireAll();
                }
            }
        }
    }

    private class FireOrderTask_v3 extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... lists) {
            try {
                // Here the id conversion and the restamping of orders both happen only when
                // FireAutoCreateCheckNum is "1". Otherwise the order ids are left untouched.
                if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))
                        && DiSettings.getInfo("FireAutoCreateCheckNum").equals("1")) {
                    if (currOrderId.contains("X")&&DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }

                    for (Order o : mOrders) {
                        o.setId(currOrderId);
                    }
                }

                //部分发
                if (mIsFirePart) {
                    List<Order> pFireOrdersList = lists[0];

                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : pFireOrdersList) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];
                        for (Order o : sureFireList) {
                            sureFireDishesList.add(o.getGuid());
                        }

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];
                        for (Order o : noFireList) {
                            noFireDishesList.add(o.getGuid());
                        }

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    }  else {
                        List<String> dishids_fire = new ArrayList<String>();
                        String[] dishid = new String[pFireOrdersList.size()];
                        for (Order o : pFireOrdersList) {
                            dishids_fire.add(o.getGuid());
                        }

                        //连接存储中心,
                        if (DiSettings.Auto_Connect_Server) {
                            DbService.firePartOrderData(tableNo, currOrderId, dishids_fire.toArray(dishid));
                        } else {
                            KitchenObj kitchenObj = new KitchenObj();
                            kitchenObj.currOrderId = currOrderId;
                            kitchenObj.tableNo = tableNo;
                            kitchenObj.orders = pFireOrdersList;
                            kitchenObj.mIsTakeaway = mIsTakeaway;
                            kitchenObj.guestnum = mGuestNum + "";
                            kitchenPrintTask(kitchenObj);
                        }
                    }
                }
                //全部发
                else {
                    if (DiSettings.ys_fire && !DiSettings.ys_fire_loc.equals("") && !DiSettings.ys_fire_time.equals("")) {
                        String hexmanlist = DiSettings.ys_fire_loc;
                        List<Order> sureFireList = new ArrayList<>();
                        List<Order> noFireList = new ArrayList<>();
                        for (Order o : mOrders) {
                            if (hexmanlist.contains(o.getLocation())) {
                                sureFireList.add(o);
                            } else {
                                noFireList.add(o);
                            }
                        }
                        String futureFireTime;
                        try {
                            futureFireTime = DbService.setystimeString(DiSettings.ys_fire_time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            futureFireTime = "";
                        }
                        if (futureFireTime.equals("")) {
                            SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
                            Calendar calendar = Calendar.getInstance();
                            int thismin = 3;
                            try {
                                thismin = Integer.parseInt(DiSettings.ys_fire_time);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            calendar.add(Calendar.MINUTE,thismin);
                            futureFireTime=formatter.format(calendar.getTime());
                        }

                        List<String> sureFireDishesList = new ArrayList<String>();
                        String[] dishid1 = new String[sureFireList.size()];
                        for (Order o : sureFireList) {
                            sureFireDishesList.add(o.getGuid());
                        }

                        List<String> noFireDishesList = new ArrayList<String>();
                        String[] dishid2 = new String[noFireList.size()];
                        for (Order o : noFireList) {
                            noFireDishesList.add(o.getGuid());
                        }

                        DbService.fireysOrderData(tableNo, currOrderId, noFireDishesList.toArray(dishid2), sureFireDishesList.toArray(dishid1), futureFireTime);
                    } else {
                        if (DiSettings.Auto_Connect_Server) {
                            // mBill's ordtype is passed as is, with no fallback to the first
                            // order.
                            DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
                        } else {
                            KitchenObj kitchenObj = new KitchenObj();
                            kitchenObj.currOrderId = currOrderId;
                            kitchenObj.tableNo = tableNo;
                            kitchenObj.orders = mOrders;
                            kitchenObj.mIsTakeaway = mIsTakeaway;
                            kitchenObj.guestnum = mGuestNum + "";
                            kitchenPrintTask(kitchenObj);
                        }
                    }
                }
            } catch (TcpException e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // On failure mIsFirePart stays set and only the network toast is shown.
            removeFragmentDialog();
            mIsNeedFire = false;
            if (!ok) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            } else {
                if (mIsFirePart) {
                    updateAfterFirePart();
                    mIsFirePart = false;
                } else {
                    updateAfterFireAll2();
                }
                // The bill is given automatically only for non-takeaway orders when
                // set_give_bill_auto_frie is on.
                if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
                    giveBillAfterSendTmpOrder();
                }
            }
        }
    }

	private int tmp_catxpxH;

	private class GiveBillForTakeawayTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				// Cleared first so onPostExecute can tell how far the task got. If
				// setTmpToRealOrderId throws, realOrderId stays empty and the failure branch shows
				// the expired message. A failure after the conversion leaves realOrderId set, and
				// onPostExecute then does nothing.
				realOrderId = "";
				realOrderId=DbService.setTmpToRealOrderId(currOrderId);
				// From here on, every call uses the converted id, and the activity keeps it after
				// the task ends.
				currOrderId=realOrderId;
				// The rounding is stored before the order is fired, so that fired data carries the
				// rounded total.
				OrderValue ov=DbService.getOrderNeedPayInfo(currOrderId);
				DbService.setOrderRound(currOrderId,ov.totalv,ov.roundv);
				DbService.fireOrderData(tableNo, currOrderId, mBill.getOrdtype());
				printLabel();
								
				SetPrintDataUtils spu = new SetPrintDataUtils(getApplicationContext());
				
				
				// With pay info, the full bill is printed with payer, paid amount and change.
				// Otherwise only a table check is printed.
				if (mGivePayinfoBill) {
					Bill bill = new Bill();
					bill = bDb.selectOrder(realOrderId);
					spu.printBill(realOrderId, 1, mPayby, mPaied, changeV,mOrders, bill.getOrdtype(), mGuestNum+"", mGivePayinfoBill, payState);
				} else {
					DbService.printTableCheck(realOrderId, tableNo);
				}
			} catch (TcpException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean success) {
		    // A pay-info bill keeps the screen open as a takeaway and refreshes it; a plain check
		    // leaves the screen.
		    if(success){
		        if(mGivePayinfoBill){
		            mIsTakeaway = true;
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            refreshCurrentActivity();
		        }else{
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            goBackPreviousActivity();
		        }
		    }else{
		        if(StringUtils.isEmpty(realOrderId)){
		            if (mProgressDialog != null) {
		                mProgressDialog.dismiss();
		            }
		            ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
		            goBack();
		        }		        
		    }
		}

	}

    public class PagesAdapter extends BaseAdapter {
        private Context context;
        private int aid;

		private List<String> pages;

        public PagesAdapter(Context context, List<String> pages) {
            this.context = context;
            this.pages = pages;
        }

        public void notifyDataSetChanged(int aid) {
            this.aid = aid;
            super.notifyDataSetChanged();
        }

        public int getCount() {
        	// In back-bar mode the list collapses to a single non-clickable back button.
        	if(mBackBar){
        		return 1;
        	}else{
        		return pages.size();
        	}
        }

        public Object getItem(int position) {
            return pages.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        	TextView pageLabel=null;
        	if(mBackBar){
        		Button v = new Button(getApplicationContext());
        		v.setHeight(50);
        		v.setWidth(LayoutParams.WRAP_CONTENT);
        		v.setBackgroundResource(R.drawable.ic_repeal);
        		v.setClickable(false);
        		v.setFocusable(false);

                return v;
        	}else{
        		pageLabel = new TextView(context);

        		// Labels containing "x" are shown as they are. Labels containing "K" become 10px
        		// blank spacers, and all others get a "p" prefix. The "x" test runs first, so a
        		// label with both letters still ends up blank at the "K" step below.
        		if (pages.get(position).contains("x")) {
	                if (hotSauceList != null && hotSauceList.size()>0 && hotSauceList.size() > position) {
	                	pageLabel.setText(pages.get(position));
                    } else {
                        String text = pages.get(position);
                        pageLabel.setText(text);
                    }
        		} else if(!pages.get(position).contains("K")){
        			pageLabel.setText("p" + pages.get(position));
        		}
        		
        		if(pages.get(position).contains("K")){
        			pageLabel.setHeight(10);
            		pageLabel.setText(" ");
        		}else{
        			pageLabel.setHeight(tmp_catxpxH);
        		} 	
        		
        		
        		pageLabel.setTextSize(18);
        		pageLabel.setWidth(LayoutParams.MATCH_PARENT);
        		pageLabel.setGravity(Gravity.CENTER);
                // The current-page style takes precedence. A shortcut label that is the current
                // page therefore stays visible even when set_show_numbers_btn is off.
                if (mLastPage == position) {
                		pageLabel.setBackgroundResource(R.drawable.banyuan_lan);
                        pageLabel.setTextColor(Color.BLACK);
                } else if (pageLabel.getText().toString().contains("x")) {
                    pageLabel.setBackgroundResource(R.drawable.banyuan_btn);
                    pageLabel.setTextColor(Color.BLACK);
                    //前台不显示快捷键
                    if (!DiSettings.set_show_numbers_btn) {
                		pageLabel.setVisibility(View.GONE);
                    }
                } else if (pages.get(position).contains("K")) {
                	pageLabel.setBackgroundResource(0);
                } else {
                	pageLabel.setBackgroundResource(R.drawable.banyuan_hui);
                	pageLabel.setTextColor(Color.WHITE);
                }
                pageLabel.setTag(position);
        	}
            
            
            return pageLabel;
        }
    }

    private class ImageMenuxAdapter extends BaseAdapter{
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final List<Menux> mData;
        private final String imgPath;

        class ImageMenuxHolder {
            ImageView image;
            TextView name;
            TextView price;
            Button btn;
            CheckBox checkbox;
        }

        public ImageMenuxAdapter(Context context, List<Menux> menuxs) {
            this.mData = menuxs;
            this.mContext = context;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/waitab/menupic/";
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


            Menux menuxs = mData.get(position);
            // Pref "1" shows the English name with Chinese as fallback; any other value does the
            // reverse.
            String name = "1".equals(DiApplication.getPrefMenuLang())
                    ? StringUtils.ifNull(menuxs.prefEn(), menuxs.prefCh())
                    : StringUtils.ifNull(menuxs.prefCh(), menuxs.prefEn());
            // A single "  " pass halves a run of spaces rather than collapsing it. For example,
            // "A,   B" becomes "A  B", because three spaces become two and the later three- and
            // four-space replacements then find nothing.
            name = name.replace(",", "").replace("  ", " ");
            name = name.replace("   ", " ").replace("    ", " ");
            holder.name.setText(name);

            holder.price.setText(StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("#0.00", menuxs.getPrice()));
            holder.btn.setTag(menuxs);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(v.getTag());
                }
            });

            // On a recycled row this runs the previous row's listener, which ignores unchecks, so
            // clearing it never triggers a menu click. The tag and listener are then rebound so a
            // later check adds this row's Menux.
            holder.checkbox.setChecked(false);
            holder.checkbox.setTag(menuxs);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        onMenuClick(buttonView.getTag());
                    }
                }
            });

            String groupname = "";
            groupname = menuxs.getMenutype() + menuxs.getGroupx();
            String picname = "";
            Drawable drawable = null;
            File imageFile;
            // Images are looked up in a folder named menutype+groupx in upper case. The order is
            // picname, then boxeng + ".jpg", then boxchn + ".jpg", then the placeholder. Only a
            // picname hit keeps its alpha; every other result is set to alpha 0, which is fully
            // transparent.
            File file = new File(imgPath, groupname.toUpperCase());
            if (file.exists()) {
                imageFile = new File(file.getAbsolutePath(), menuxs.getPicname());

                // An empty picname makes new File(dir, "") point at the group folder itself, which
                // exists, so the isNotEmpty check is what keeps a folder from being loaded as an
                // image.
                if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getPicname())) {
                    drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                } else {
                    picname = StringUtils.replaceBadCharOfPicFileName(menuxs.getBoxeng().trim().toLowerCase() + ".jpg");
                    imageFile = new File(file.getAbsolutePath(), picname);
                    if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getBoxeng())) {
                        drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                        drawable.setAlpha(0);
                    } else {
                        picname = StringUtils.replaceBadCharOfPicFileName(menuxs.getBoxchn().trim().toLowerCase() + ".jpg");
                        imageFile = new File(file.getAbsolutePath(), picname);
                        if (imageFile.exists() && StringUtils.isNotEmpty(menuxs.getBoxchn())) {
                            drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                            drawable.setAlpha(0);
                        } else {
                    		drawable = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                        }
                        drawable.setAlpha(0);
                    }
                }
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                drawable.setAlpha(0);
            }

            holder.image.setImageDrawable(drawable);
            return convertView;
        }
    }

	private List<String> sqlList = new ArrayList<String>();

	private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
		@Override
        protected Order doInBackground(Order... orders) {

            Order order = orders[0];
            try {

            	// With auto-connect, the server sauce list is replaced by deleting it and
            	// resending it. The local tmp sauce row is updated in both cases.
            	if (DiSettings.Auto_Connect_Server==true) {
            		OrderDao.delSauceList(order.getGuid());
            		sendSauce(order);
            		bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
            	} else {
            		bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
            	}

            	
            	return order;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
        }

		@Override
        protected void onPostExecute(Order result) {
			// Check marks are cleared even when the update failed and returns null.
			for(Order order : mOrders){
	            order.setChecked(false);
			}

			if (result != null) {
				updateOrderList(result);
			}
        }
	}

	private class UpdateMenuQtyAndPriceTask extends AsyncTask<UpdateOrder, Void, Order> {

		@Override
        protected Order doInBackground(UpdateOrder... params) {

            UpdateOrder updateOrder = params[0];
            Order order = updateOrder.order;
            try {
            	// Price, quantity, description and unit edits are written only for non-tmp orders.
            	// Server updates are queued in sqlList, apart from unit0 and description.
            	if (order.isNotTmp()) {
            		if (updateOrder.isUpdatePrice ||
            				updateOrder.isAddQty || updateOrder.isUpdateDesen || updateOrder.isUnit0) {
            			bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty()+"", order.getPrice()+"", order.getAllprice()+"", order.getDiscprice()+"", order.getTax()+"", order.getTax()+"", order.getDesen()+"", order.getDesch()+"", order.getKitdes()+"", order.getUnit0()+"", order.getRate0()+"");
            			
            			if (DiSettings.Auto_Connect_Server == true) {
                			sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice(), order.getAllprice(), order.getDiscprice(), order.getTaxmv(), order.getTax()));
                			OrderDao.updateUnit0ByGuid(order.getGuid(), order.getUnit0(), order.getRate0());
                			if (updateOrder.isUpdateDesen) {
                				OrderDao.setUpdateOrderDesen(order.getDesen(), order.getDesch(), order.getKitdes(), order.getGuid());
                			}
                		}
            		}
            		
            	}
            	
            	// A reduction on an order that is fired or checked is reported as a cancellation
            	// with its reason. When auto-connect is on, this goes to the server and the
            	// kitchen printer.
            	if (updateOrder.isLessQty) {
            		if (order.isFired() || order.isGetChecked()) {
            			
            			if (order.isNotTmp()) {
                			if (DiSettings.Auto_Connect_Server == true){
                				// The server quantity is updated only while it has not gone
                				// negative. The local delete reason is recorded either way.
                				if (order.getQty()>=0) {
	            					DbService.setCancelItemQtyLess(order.getId(), updateOrder.reasonId,updateOrder.lessqty, order.getGuid());
	            					DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                				}
                				bDb.updateDeleteReason(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                				DbService.setCancelItemToKitchenPrinter(tableNo, order.getId(),order.getGuid(),order.getDesen(), StringUtils.formatv("#0.00", updateOrder.lessqty), order.getLocation(), updateOrder.reason);
                			}
            			}
            			
            			

                		if (order.isNotTmp()) {
        					// A remaining quantity is repriced, e.g. 3 × 2.50 gives an allprice of
        					// 7.50. At zero or below, the line is voided and deleted.
        					if (order.getQty()>0) {
        						Double unitp = NubmerUtils.mul(order.getQty(), order.getPrice());
        						order.setAllprice(unitp);
        					} else {
                				// Void records are written only when the order id contains no "X",
                				// in either case. Billdetail voids also require iskitprint
                				// containing "R" or isonkitchen >= 10.
                				if (currOrderId.toUpperCase().indexOf("X")==-1) {
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,updateOrder.reasonId, updateOrder.reason);
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") ||order.getIsonkitchen()>=10) {
										bDb.addOrderToBilldetail_void(order,updateOrder.reasonId, updateOrder.reason);
									}
								}
                				
                				bDb.delOrder(order.getGuid(), order.getMenuguid());
        					}
                		}
            		} else {
            			if (order.isNotTmp()) {
            				if (order.getQty()>0) {
            					if (DiSettings.Auto_Connect_Server == true){
	            	   				DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
            					}
            				} else {
	    						if (currOrderId.toUpperCase().indexOf("X")==-1) {
									order.setDrawerid(DiSettings.set_pos_id);
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,updateOrder.reasonId, updateOrder.reason);
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen()>=10) {
										order.setDrawerid(DiSettings.set_pos_id);
										order.setRegid(DiSettings.set_drawer_id);
										bDb.addOrderToBilldetail_void(order,updateOrder.reasonId, updateOrder.reason);
									}
								}

	        					bDb.delOrder(order.getGuid(), order.getMenuguid());

	        					// Cancelling on the server happens after the local delete.
	        					if (DiSettings.Auto_Connect_Server == true) {
	        						DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
	        					}
            				}
                		}
            		}
            	}
            	
            	return order;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            
        }

		@Override
        protected void onPostExecute(Order result) {
			if (result!=null) {
				// A dinner item that drops below one unit removes its sub-items. Its guid is
				// copied to fatherguid first so that deledinner matches the children.
				if(mOrderToModify.getIsdinner()==1 && mOrderToModify.getQty()<1){
					if (!StringUtils.isEmpty(mOrderToModify.getGuid())) {
						mOrderToModify.setFatherguid(mOrderToModify.getGuid());
					}						
					deledinner(StringUtils.ifNull(mOrderToModify.getGuid(), mOrderToModify.getFatherguid()),mOrderToModify.position);
				}	
				updateOrderList(result);
			}
        }
	}

	private List<Menux> tableFeeMenu;

	/**
	 * params[0] picks the action: 1 edit, 2 delete, 3 guQing, 4 add. Only an add reports back,
	 * with 4 on a non-empty result and 40 on TcpException. An empty add result returns 0, so
	 * nothing is refreshed. A failed edit, delete or guQing is queued for the next sync, as
	 * offline changes are.
	 */
	class EditMenuxTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int ret = 0;
			switch (params[0]) {
			case 1:
				try {
					MenuxDao.editMenux(mMenuxToModify);
				} catch (TcpException e) {
					e.printStackTrace();
					mDb.setMenuNeedSync(mMenuxToModify.getMenuguid(), "update", StringUtils.dateTimeDateToStrTimeH(new Date()));
				}
				break;
			case 2:
				try {
					MenuxDao.deleteMenux(mMenuxToModify);
				} catch (TcpException e) {
					e.printStackTrace();
					mDb.setMenuNeedSync(mMenuxToModify.getMenuguid(), "delete", StringUtils.dateTimeDateToStrTimeH(new Date()));
				}
				break;
			case 3:
				try {
					MenuxDao.guQingMenux(mMenuxToModify);
				} catch (TcpException e) {
					e.printStackTrace();
					mDb.setMenuNeedSync(mMenuxToModify.getMenuguid(), "clean", StringUtils.dateTimeDateToStrTimeH(new Date()));
				}
				break;
			case 4:
				try {
					List<Menux> menuxs = MenuxDao.addMenux(mMenuxToModify);
					if (menuxs.size() != 0) {
						mDb.addMenuxs(menuxs, getApplicationContext());
						ret = 4;
					}
				} catch (TcpException e) {
					e.printStackTrace();
					ret = 40;
				}
				break;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case 4:
				updateMenuBoxFromCache();
				cleanAllData();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.edit_add_newmenu_success);
				break;
			// Both add outcomes refresh the menu box and clear the inputs.
			case 40:
				updateMenuBoxFromCache();
				cleanAllData();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.edit_add_newmenu_failure);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The server gets mGuestNum as the quantity, which suits the table-fee row whose quantity
	 * equals the guest count. A TcpException is only printed.
	 */
	private class UpdateMenuQtyAndPriceTask2 extends AsyncTask<Order, Void, Order> {

		@Override
		protected Order doInBackground(Order... params) {
			Order order = params[0];
			try {
				DbService.setUpdateMenuQtyAndPrice(order.getGuid(),
						order.getMenuguid(), order.getId(), mGuestNum,
						order.getPrice());
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return order;
		}
	}

	private class TmpToRealOrderTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// When connected, the server assigns the real id; otherwise it comes from the
				// local counter. Any exception gives null, which shows the expired message and
				// leaves.
				if (DiSettings.Auto_Connect_Server == true) {
					String ret = DbService.setTmpToRealOrderId(params[0]);
					bDb.updateOrdnumIdForBilldetail(params[0], ret);
					bDb.updateOrdnumIdForBillinvoice(params[0], ret);
					return ret;
				} else {
					String ret = setTmpToRealOrderId(params[0]);
					return ret;
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				realOrderId = result;
				currOrderId = result;
				Bundle data = new Bundle();

				data.putString("message", getString(R.string.title_sure_to_check_bill, totalPriceContainsTax));

				if ("XX".equalsIgnoreCase(tableNo) || "".equalsIgnoreCase(tableNo) || "0".equals(fastTabId) || DiSettings.set_simple_mode == true) {

					List<Order> fireOrder = lookForPartFireOrders();
					
					showProgressDialog(getString(R.string.title_wait),getString(R.string.msg_loading_order_data));
					
					// Simple mode and takeaway fire every order; otherwise only the part-fire
					// orders are fired.
					if(DiSettings.set_simple_mode==true || mIsTakeaway==true){
						new FireOrderTask_v2().execute(mOrders);
					}
					else{
						new FireOrderTask_v2().execute(fireOrder);
					}
					
				} else {
					doGiveBill();
				}

			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_check_expired_please_exit);
				goBack();
			}
		}

		/**
		 * An id without "X" is already real and comes back unchanged, with no rows touched.
		 * Otherwise the local counter is bumped and saved before the rows are re-keyed. For
		 * example, a last used id of 41 gives 42, and the job prefix is put in front of it.
		 */
		protected String setTmpToRealOrderId(String s) {
			String temid = s;
			if (s.indexOf("X") == -1) {
				return s;
			} else {
				int ordid = DiSettings
						.getLast_useordid(getApplicationContext()) + 1;
				s = "" + ordid;
				DiSettings.saveLast_useordid(getApplicationContext(), ordid);
				s = Information.getInstance().getJobfrom() + s;
			}
			bDb.updateOrdnumIdForBilldetail(temid, s);
			bDb.updateOrdnumIdForBillinvoice(temid, s);
			return s;
		}
	}

	/**
	 * Any exception stops the whole batch and returns null, and orders handled before it keep
	 * their changes. onPostExecute then reloads the full list instead of the returned orders.
	 */
	private class UpdateMenuQtyAndPriceTask22 extends AsyncTask<List<UpdateOrder>, Void, List<Order>> {

		@Override
		protected void onPreExecute() {
			showSpinnerFragmentDialog(R.string.title_wait,getString(R.string.msg_loading_order_data));
			super.onPreExecute();
		}
		
		@Override
		protected List<Order> doInBackground(List<UpdateOrder>... args) {
			final List<UpdateOrder> list = args[0];
			List<Order> orders = new ArrayList<Order>();
			for (UpdateOrder uo : list) {
				Order order = uo.order;
				orders.add(order);
				try {
					// Local quantity and price are written only for non-temporary orders with at
					// least one update flag set.
					if (order.isNotTmp() == true&&(uo.isUpdatePrice||uo.isAddQty||uo.isUpdateDesen)) {
						bDb.updateMenuQtyAndPrice(
							order.getGuid(),order.getMenuguid(),order.getId(),"" + order.getQty(),
							"" + order.getPrice(),"" + order.getAllprice(),"0",
							"" + order.getTax(),
							"" + order.getTax(),
							"" + order.getDesen(),
							"" + order.getDesch(),
							"" + order.getKitdes(),
							"" + order.getUnit0(),
							"" + order.getRate0());
						
						if(DiSettings.Auto_Connect_Server==true){
							sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(
								order.getGuid(),
								order.getMenuguid(),
								order.getId(),
								order.getQty(),
								order.getPrice(),
								order.getAllprice(),
								StringUtils.txtToNum("" +order.getDiscprice()),
								order.getTaxmv(),
								order.getTax()));
							
							if(uo.isUpdateDesen){
								OrderDao.setUpdateOrderDesen(
										order.getDesen(), order.getDesch(),order.getKitdes(),order.getGuid());
							}
						}
					}
						
					if (order.isFired() == true||order.isGetChecked()==true) {
					
						if (order.isNotTmp() == true) {	
							// Zero is included so the server also sees a quantity reduced all the
							// way to zero.
							if(order.getQty()>=0){ 
								if(DiSettings.Auto_Connect_Server==true){
									DbService.setCancelItemQtyLess(order.getId(),
										uo.reasonId, uo.lessqty,order.getGuid());						
									DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(),
										order.getMenuguid(),
										order.getId(),
										order.getQty(),
										order.getPrice());
								}
							}
								// 清除打印列表--服务器端
							if (DiSettings.Auto_Connect_Server==true) {
								DbService.setCancelItemToKitchenPrinter(tableNo,
										order.getId(), order.getGuid(),
										order.getDesen(), uo.lessqty + "",
										order.getLocation(), uo.reason);
								bDb.updateDeleteReason(order.getId(),uo.reasonId, uo.lessqty,order.getGuid());
							}
								
							if (order.isNotTmp() == true&& order.getQty() <= 0) {
								// "X" in the current order id marks a temporary order. Void rows
								// are written only for a real order; a temporary one just has its
								// row deleted.
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id,"1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,uo.reasonId, uo.reason);
									// Voids go to bill detail only when the kitchen print flag
									// contains "R" or isonkitchen is at least 10, in addition to
									// the invoice void.
									if (StringUtils.ifNull(order.getIskitprint(),"").contains("R")||order.getIsonkitchen()>=10) {
										bDb.addOrderToBilldetail_void(order,uo.reasonId, uo.reason);
									}
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
								else {
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
							}
						}
					} else {
						// A non-temporary order that is not fired: a positive quantity is pushed
						// to the server, and zero or less voids and deletes the row.
						if (order.isNotTmp() == true) {
							if(order.getQty()>0){
								if (DiSettings.Auto_Connect_Server == true) {
									DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(),
										order.getMenuguid(),
										order.getId(),
										order.getQty(),
										order.getPrice());
								}
							} else {
								if (currOrderId.toUpperCase().indexOf("X") == -1) {
									order.setDrawerid(DiSettings.set_pos_id);
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order,uo.reasonId, uo.reason);
									if (StringUtils.ifNull(
											order.getIskitprint(), "").contains("R")|| order.getIsonkitchen() >= 10) {
											order.setDrawerid(DiSettings.set_pos_id);
											order.setRegid(DiSettings.set_drawer_id);
											bDb.addOrderToBilldetail_void(order, uo.reasonId, uo.reason);
								    }
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								} else {
									bDb.delOrder(order.getGuid(),order.getMenuguid());
								}
								
								if (DiSettings.Auto_Connect_Server == true) {
									DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
								}
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			}
			
			return orders;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			removeFragmentDialog();
			if (result != null) {
				updateOrderList(result);
			} else {
				updateOrderList();
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		}
	}

	private class ModifySauceTaskAll extends AsyncTask<String, Void, Order> {

		@Override
		protected Order doInBackground(String... params) {
			String guidList=params[0];
			if(!StringUtils.isEmpty(guidList)){
				guidList+=",";
			}
			try {
				for (Order order : mOrders) {
						if(order.isChecked()==true){
							// Line total is recomputed as price times quantity, so 3 × 4.50 gives
							// 13.50.
							order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
			
							if(order.hasSauce()) {
								DiApplication.prefSauceName(order);
							}
							order.SauceToString();
			
							bDb.updateTypeInTmpSauce(order.getId(),tableNo, order.getGuid(), order.getAddSauceEn(),order.getAddSauceZh(),""+ order.getPrice());
							// The server sauce list is deleted before sending, so resending
							// replaces it.
							if(DiSettings.Auto_Connect_Server==true){
								OrderDao.delSauceList(order.getGuid());
								sendSauce(order);
							}
						}	
				}
				// With no orders, get(0) throws and null is returned. The checks are still
				// cleared, but the list is not refreshed.
				return mOrders.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order order) {
			
			for(Order item:mOrders){
				item.setChecked(false);
			}
			affterOrdersManageBox();
			if (order != null) {
				updateOrderList(order);
			}
			
		}
	}

	/**
	 * params[2] "ONE" marks only the order at mOrderToModify.position. Any other value marks every
	 * checked order that is fired. Appending "V" to iskitprint records the mark. Without the
	 * server, true is returned and nothing changes.
	 */
	private class SendHuaCaiTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Order order;
			try {
				if(DiSettings.Auto_Connect_Server==true){ 
					
					  if(params[2].equals("ONE"))
					  {
						OrderDao.setUpdateOrderHuacai(params[0], params[1]);					  	
					  	String pre=mOrders.get(mOrderToModify.position).getIskitprint();
					  	mOrders.get(mOrderToModify.position).setIskitprint(pre+"V");
					  }
					  else{
						for (Iterator<Order> it = mOrders.iterator();it.hasNext();) {
							order = it.next();
							if (order.isChecked() == true) {
								if(order.isFired()==true){
									OrderDao.setUpdateOrderHuacai(params[0], order.getGuid());
									String pre=order.getIskitprint();
									order.setIskitprint(pre+"V");
								}							
							}
						}
					}
					
					// Status 2 sets SERVE_END and 1 sets SERVE_FIRST; any other value leaves the
					// table status as it is.
					if(ifAllService()==2){
							TableDao.updateTableStatus(tableNo, "SERVE_END");
							DiApplication.setTableByFloorIdTableId(floorNum, tableNo,"SERVE_END");
					}
					else if(ifAllService()==1){
							TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
							DiApplication.setTableByFloorIdTableId(floorNum, tableNo,"SERVE_FIRST");
					}		
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Reset on both outcomes.
			ifHuacai=true;
			if (result) {
				((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
				for (Iterator<Order> it = mOrders.iterator(); it.hasNext();) {
					Order order = it.next();
					order.setChecked(false);
				}
				mChooseAllCheckbox.setChecked(false);
			}
		}
	}

	private class ChangeGuestNumTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				// A blank first parameter skips the local invoice update. A non-numeric params[2]
				// throws and comes back as a failure result.
				if(params[0]!=null&&!params[0].trim().equals("")){
					Order order = bDb.updateBillinvoiceGuestNume(params[0], params[1], params[2] );
					mGuestNum=order.getGuestNum();
				}
				
				tableFeeMenu = mDb.findMenuxBySelfcode();
				// The flag is set when the server-independent fee menu exists. It is cleared after
				// every successful run.
				if(tableFeeMenu!=null&&tableFeeMenu.size()>0){
					tableFeeboolena=true;
				}				
				if(DiSettings.Auto_Connect_Server==true){
					TableDao.changeOrderGuestNum(params[0], params[1], Integer.valueOf(params[2]),"");
					
				}
				return new BasicCallResult("ok", true, params[2]);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}
		
		@Override
		protected void onPostExecute(BasicCallResult result){
			if(result.ok){
				mGuestNum=Integer.valueOf(result.data);
				for(Order item:mOrders){
					item.setGuestNum(mGuestNum);
				}
				
				if(tableFeeboolena==true&&mIsTakeaway==false){
					boolean isThere=false;
					for(int i=0;i<mOrders.size();i++){//检查当前桌台已有的就餐费品项
						// Existing table-fee rows take the guest count as quantity, so 4 guests at
						// 2.00 gives 8.00. Only non-temporary rows are sent to the server.
						if(mOrders.get(i).getSelfcode().equalsIgnoreCase("TABLEFEE")){
							mOrders.get(i).setQty(mGuestNum);
							mOrders.get(i).setAllprice(mOrders.get(i).getQty()*mOrders.get(i).getPrice());
							if(mOrders.get(i).isNotTmp()==true){
								Order [] orders={mOrders.get(i)};
								new UpdateMenuQtyAndPriceTask2().execute(orders);
							}
							
							isThere=true;
						}
					}
					// Fee rows are added only when none exist. A self code with a comma uses its
					// second part as a fixed quantity; otherwise the quantity is the guest count.
					if(isThere==false)
					for(Menux item:tableFeeMenu){
						if(item.getSelfcode().contains(",")){
							String []str=item.getSelfcode().split(",");
							Order order = Order.fromMenux(item,mIsTakeaway);
							if(str.length>1)
								order.setQty(StringUtils.txtToNum(str[1]));
							
							order.setAllprice(order.getQty()*order.getPrice());
							order.setGuid(UUID.randomUUID().toString());
							mordersAdd(order);
						}
						else{
							Order order = Order.fromMenux(item,mIsTakeaway);
							order.setQty(mGuestNum);
							order.setAllprice(order.getQty()*order.getPrice());
							order.setGuid(UUID.randomUUID().toString());
							mordersAdd(order);
						}
					}
					
					updateOrderList();
				}
				updateGuestNumLabel();
				tableFeeboolena=false;
			}else{
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}
	}

	private boolean tableFeeboolena=false;

	private String guestNum = "1";

	String tempOrderId = "";

	private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears any progress dialog that is still showing before the charge runs.
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		protected Boolean doInBackground(PaymentResponse... requestLose) {
			try {
				if(DiSettings.guest_usb_print){
					HsUsbPrintDriver.getInstance().setCharsetName("BIG5");
				}

				// mOrders must not be empty. Otherwise get(0) throws, the outer catch logs it, and
				// the activity still finishes.
				String requLose_oid = mOrders.get(0).getOrdnumid();
				// Holds the id from before conversion, so the signature update can link the
				// temporary id to the real one.
				tempOrderId = requLose_oid;
				String requLose_tabNo = mOrders.get(0).getTab_no();
				
				requLose_oid = DbService.setTmpToRealOrderId(requLose_oid);
				// A second conversion runs only when the converted id still contains "X".
				String ordnumid = (requLose_oid.contains("X")) ? DbService.setTmpToRealOrderId(requLose_oid) : requLose_oid;
				
				SetPrintDataUtils printDataUtils = new SetPrintDataUtils(StationActivity15inch.this.getApplicationContext());
				OrderDao.setaddorderinvoice(ordnumid, ttl, ttl, 
						DiApplication.getLogin().userid, taxRate + "", totalPriceNoTax + "", 
						StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
						customTip, StringUtils.ifNull(guestNum, "1"));

				DbService.fireOrderData(requLose_tabNo, ordnumid, "HERE");

				Payment mPayment = new Payment();
				
				mPayment.setOrdnumid(ordnumid);
				mPayment.setPayby("ISERV");
				mPayment.setAuthCode(StringUtils.ifNull(requestLose[0].AuthCode, ""));
				// RequestedAmount is in cents. The payment amount is that total minus the tip:
				// "2550" with customTip "3" gives 25.50 - 3 = "22.50".
				mPayment.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
				// The job date is the first 8 characters of ordnumid, so the id must be at least
				// that long.
				mPayment.setJobdate(ordnumid.substring(0, 8));
				mPayment.setPaxIp(DiSettings.set_pax_ip);
				// Tender and check amount keep the full charged total, tip included ("2550" gives
				// "25.50"). Only the payment field has the tip taken out.
				mPayment.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01));
				mPayment.setCheckamt(StringUtils.formatv("#0.00",StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01));
				mPayment.setRecord_num(requestLose[0].RefNum);
				mPayment.setTran_seq(requestLose[0].RefNum);
				mPayment.setTip(customTip);
				mPayment.setExpire(requestLose[0].BogusAccountNum);
				mPayment.setCardtype(requestLose[0].CardType);

				
				mPayment.setRecord_num(requestLose[0].RefNum);
				mPayment.setTran_seq(requestLose[0].RefNum);
				OrderDao.addPaymentSql(mPayment);
	
				StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID);
				
				SetPrintData setPrintData = new SetPrintData(StationActivity15inch.this.getApplicationContext());
				// A tab number of "XX" marks a QR order. Such orders also forward the receipt text
				// through SendCreditCardInfo.
				boolean isqr = requLose_tabNo.equals("XX");
				
				String[] posStrs = setPrintData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, ordnumid, requLose_tabNo, 1, 
						"CHARGE", 
						StringUtils.txtToNum(ttl), 
						0.00, mOrders, isqr, guestNum, requestLose[0], customTip);
				String posStr = posStrs[0] + posStrs[1];
				String _str = "";

				String dinfo = PrinterUtils.downloadDinfo2(true, getApplicationContext());

				if (DiSettings.receipt_ordnumid) {
					String ReceiptPrintCheckLengthStr = DiSettings.getInfo("ReceiptPrintCheckLength");
					int ReceiptPrintCheckLength = 3;
					try {
						// Falls back to 3 when the setting is missing or not numeric. The last N
						// characters of ordnumid are printed, e.g. "...0456" with N = 3 prints
						// "#456". N must not exceed the id length.
						ReceiptPrintCheckLength = Integer.parseInt(ReceiptPrintCheckLengthStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
					_str = dinfo + "\n"
							+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
							+ PrinterUtils.SetZoomFont("", ((byte) (0x30 | 0x3)))
							+ "#" + ordnumid.substring(ordnumid.length() - ReceiptPrintCheckLength, ordnumid.length())
							+ PrinterUtils.SetZoomFont("", ((byte) 0x00))
							+ "\n\n" + PrinterUtils.CutPage("");
				} else {
					_str = dinfo + "\n"
							+ StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
							+ "\n" + PrinterUtils.CutPage("");
				}
				String info0 = PrinterUtils.qrcodeString(StationActivity15inch.this, StringUtils.iif(mIsTakeaway, "TAKE_OUT", "DINE_IN"), ordnumid, ttl);
				if (info0.equals("")) {
					if (DiSettings.receipt_ordnumid) {
						String ReceiptPrintCheckLengthStr = DiSettings.getInfo("ReceiptPrintCheckLength");
						int ReceiptPrintCheckLength = 3;
						try {
							ReceiptPrintCheckLength = Integer.parseInt(ReceiptPrintCheckLengthStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						_str = StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1, false) + "\n"
								+ PrinterUtils.SetZoomFont("", ((byte) (0x30 | 0x3)))
								+ "#" + ordnumid.substring(ordnumid.length() - ReceiptPrintCheckLength, ordnumid.length())
								+ PrinterUtils.SetZoomFont("", ((byte) 0x00))
								+ "\n\n" + PrinterUtils.CutPage("");
					} else {
						_str = SetPrintData.getThankInfo(false) + "\n"
								+ PrinterUtils.CutPage("");
					}
				}
				
				String _str1 = posStr;


				printDataUtils.SendNetPrintReceiptData(_str1 + PrinterUtils.Waitab10a() + PrinterUtils.CutPage(""), "R", true);

				if(isqr){
					DbService.SendCreditCardInfo(StationActivity15inch.this.getApplicationContext(), posStr + PrinterUtils.Waitab10a() + PrinterUtils.CutPage(""));
				}
				
				SignatureDao.s_Set_UpdateSignInfo(tempOrderId, ordnumid, requestLose[0].RefNum, requLose_tabNo, DiSettings.set_pax_ip, "10009", DiApplication.getLogin().userid,
						DiApplication.getLogin().username, StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01), StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)), StringUtils.formatv("#0.00", StringUtils.txtToNum(requestLose[0].ApprovedAmount) * 0.01), requestLose[0].BogusAccountNum);

				printLabel();
				String info = "";
				try {
					info = PrinterUtils.qrcodeString(StationActivity15inch.this, StringUtils.iif(mIsTakeaway, "TAKE_OUT", "DINE_IN"), ordnumid, ttl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SetZRCardPrint print = new SetZRCardPrint(StationActivity15inch.this);
				String info_kitchen = "", info_bar = "";

				info_kitchen = print.SendCardSignature(requestLose[0], requLose_tabNo, ordnumid, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
				info_bar = print.SendCardSignatureCustomerCopy828(requestLose[0], requLose_tabNo, ordnumid, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip, info);

				// Each card slip goes both to the receipt printer and, below, to the kitchen
				// printer path.
				printDataUtils.SendNetPrintReceiptData(info_kitchen, "R", true);
				printDataUtils.SendNetPrintReceiptData(info_bar, "R", true);

				DbService.SendInfoToKitchenPrinter0524(StationActivity15inch.this, info_kitchen, "R");
				DbService.SendInfoToKitchenPrinter0524(StationActivity15inch.this, info_bar, "R");

			 } catch (Exception e) {
				e.printStackTrace();
			 }
			// Always true. Any exception above is only logged, and onPostExecute runs the same
			// way.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			}

			// The shared static list is cleared before finishing, so the next screen starts
			// without these orders.
			diffDisplayOrders.clear();
			finish();
		}	
	}

	private class CheckBillIsPayTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				// Temporary orders, or orders without a bill time, skip the server check and count
				// as unpaid.
				if(mOrders.get(0).isTmp || mOrders.get(0).getBillTime() == null){
					return true;
				}
				
				// A null reply means the bill is already paid. A TcpException falls through to
				// true, so a network error never blocks the toggle.
				if (null == OrderDao.checkBillIsPayByTabno(tableNo, mOrders.get(0).getAutoid())) {
					return false;
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Swaps between the payment panel and the submenu panel. If the payment panel is
				// INVISIBLE, neither branch runs.
				if(payinfoView.getVisibility() == View.VISIBLE){
					payinfoView.setVisibility(View.GONE);
					submenuInfoView.setVisibility(View.VISIBLE);
				}
				else if(payinfoView.getVisibility() == View.GONE){
					payinfoView.setVisibility(View.VISIBLE);
					submenuInfoView.setVisibility(View.GONE);
				}
			} else {
				ToastUtils.show(StationActivity15inch.this.getApplicationContext(), R.string.ispay, Toast.LENGTH_SHORT);
				diffDisplayOrders.clear();
				finish();
			}
		}
	}

    /******************************************************************************
	 * 提交所有菜单到收银机
	 ******************************************************************************/
    private class SendTmpOrderTask1116 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        /**
         * Counts the rows still marked isTmp.
         */
        private int countTmpOrder(List<Order> list) {
            int count = 0;
            for (Order order : list)
                if (order.isTmp)
                    count += 1;
            return count;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order order = (Order) values[0].data;
            // Progress rows outside the current list bounds are not written back into mOrders.
            if (order.position >= 0 && order.position < mOrders.size())
                mOrders.set(order.position, order);
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(values[0].message);
                mProgressDialog.setProgress(values[0].progress);
            }
        }

        @Override
        protected void onPostExecute(List<Order> list) {
            for (Order order : list)
                mOrders.set(order.position, order);

            // If fewer orders come back than needSendCount, the send counts as failed and the
            // charge step does not run. Otherwise a fresh Bill is started and externalChargeTask
            // runs.
            if (list.size() < needSendCount) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure) + "2");
            } else {
                mBill = new Bill();
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                new externalChargeTask().execute();
            }
        }
    
		String tmp_newOrderId = "";

		@Override
		protected List<Order> doInBackground(List<Order>... params) {
			int kitprintid = 10;
			double sumPrice = 0;
			double taxmv = 0;
			String crits = "000000";// 客户编号
			boolean hasSentOrder = false;// 列表中是否有已发送过的菜
			String userId = "", username = "";
			if (DiApplication.getLogin() != null) {
				userId = DiApplication.getLogin().userid;
				username = DiApplication.getLogin().username;
			}
			double val = 0;
			int progress = 0;
			List<Order> list = params[0];
			needSendCount = countTmpOrder(list);
			List<Order> orderList = new ArrayList<Order>();
			ProgressValue progressValue;
			int progressProccess = (int) (((float) 1 / (float) needSendCount) * 100);
			try {
				if (billDelivery != null) {
					if (DiSettings.Auto_Connect_Server) {
						List<Customer> critlist = new ArrayList<Customer>();
						critlist = OrderDao.findCustomerByTel(billDelivery);
						if (critlist.size() < 1) {
							if (StringUtils.isNotEmpty(billDelivery.getCrid())) {
								// 通过ID查询旧客信息
								critlist = OrderDao.findCustomerByTel(billDelivery.getCrid());
							}
						}
						if (critlist.size() > 0) {
							critlist.get(0).setPhone(billDelivery.getCrtel());
							critlist.get(0).setDriver1(billDelivery.getCrtel());
							critlist.get(0).setShipname(billDelivery.getCrname());
							critlist.get(0).setShipto(billDelivery.getCraddress());
							critlist.get(0).setMarktxt(billDelivery.getMemoeng());
							critlist.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
							critlist.get(0).setPickdelitime(billDelivery.getPickdelitime());
							critlist.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
							critlist.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
							critlist.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
							OrderDao.updateCustomerByGuid(critlist.get(0));
							mBill.setCrid(critlist.get(0).getIdnumber());
						} else {
							billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
							billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
							billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
							if (StringUtils.isNotEmpty(billDelivery.getCrtel())) {
								crits = OrderDao.addCustomer(billDelivery);
							}
							mBill.setCrid(crits);
						}
					} else {
						if ((billDelivery != null && StringUtils.isEmpty(billDelivery.getCrid()))) {
							crits = UUID.randomUUID().toString();
							crits = crits.trim().substring(0, 13);
							String temp[] = crits.split("-");
							crits = temp[0] + temp[1];
							mBill.setCrid(crits);
						}
					}

					// 同步客户信息到本地
					Customer customer = new Customer();
					customer.setIdnumber(mBill.getCrid());
					customer.setPhone(billDelivery.getCrtel());
					customer.setDriver1(billDelivery.getCrtel());
					customer.setShipname(billDelivery.getCrname());
					customer.setShipto(billDelivery.getCraddress());
					customer.setAddr_stname(billDelivery.getCraddress());
					customer.setMarktxt(billDelivery.getMemoeng());
					customer.setPickdelitime(billDelivery.getPickdelitime());
					customer.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
					customer.setCreditcard(tmpCustomer.getCreditcard());
					customer.setCreditexpire(tmpCustomer.getCreditexpire());
					customer.setCreditcvv(tmpCustomer.getCreditcvv());
					updateLocalCustomerInfo(customer);
				}
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}

			for (Order order : list) {
				sumPrice += order.getAllprice();

				val = (order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()));
				order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", 0.01 * val)));
				taxmv += order.getTaxmv();
				if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
					order.setIskitprint("R");
					if (!DiSettings.Auto_Connect_Server && mIsTakeaway) { 
						if (DiSettings.set_local_print_fire) {
							order.setIsonkitchen(kitprintid);
							kitprintid += 10;
						}
					}
				} else if (!DiSettings.Auto_Connect_Server && DiSettings.set_local_print_fire) {
					if (mCommandStr.equals("FIRE")) {// 出单
						if (order.isChecked()) {
							if (!order.isFired()) {
								order.setIsonkitchen(kitprintid);
								kitprintid += 10;
							}
						}
					}
				}
				if (!order.isNotTmp()) {
					List<Order> tmpOrderList = new ArrayList<Order>();
					if (mOrders != null && mOrders.size() > 0) {
						tmpOrderList = mOrders;
					}
					try {
						if (DiSettings.Auto_Connect_Server) {
							if (tmpOrderList.size() < 1) {//找不到mOrders,或 mOrders.size()为0，再去数据库找
								tmpOrderList = OrderDao.findOrderListById(currOrderId);
							}						
						} else {
							if (tmpOrderList.size() < 1) {//找不到mOrders,或 mOrders.size()为0，再去数据库找
								tmpOrderList = bDb.selectOrderDetails(currOrderId);
							}
						}
					} catch (TcpException e1) {
						e1.printStackTrace();
					}
					if (tmpOrderList.size() > 0) {// 该订单存在
						if (tmpOrderList.get(0).getBillusrid() == null || tmpOrderList.get(0).getBillusrid().equals("")) {
							order.setBillusrid(userId);
							order.setBillusrname(username);
						} else {
							order.setBillusrid(StringUtils.ifNull(tmpOrderList.get(0).getBillusrid(), ""));
							order.setBillusrname(StringUtils.ifNull(tmpOrderList.get(0).getBillusrname(), ""));
						}
					} else {
						order.setBillusrid(userId);
						order.setBillusrname(username);
					}
					String p2 = "" + order.getPrice() ;
					try {
						// 处理一些没有写入的数
						order.setTab_no(tableNo);
						order.setOrdnumid(currOrderId);
						if ("".equals(p2)) {
							order.setPrice(0);
						} else {
							order.setPrice(StringUtils.txtToNum(p2));
						}
						order.setGuestNum(mGuestNum);
						if (StringUtils.isEmpty(order.getGuid())) {
							if (order.getIsdinner() == 1) {
								order.setGuid(order.getFatherguid());
							} else {
								order.setGuid(UUID.randomUUID().toString());
							}
						}
						if (StringUtils.isEmpty(currOrderId)) {
							if (DiSettings.Auto_Connect_Server) {
								long lastChkDate = java.lang.System.currentTimeMillis();
								long chkDate = (lastChkDate - DiSettings.lastRequestJobFromTime) / 1000;
								if (chkDate > (60 * 60)) {//每60分钟向服务端要一次Jobfrom
									DbService.getServerJobFrom(getApplicationContext());
								}
							}
							long tmporderid = DiSettings.getLong("tmp_orderid");
							if (tmporderid != 9999) {
								DiSettings.putLong("tmp_orderid", tmporderid + 1);
							} else {
								DiSettings.putLong("tmp_orderid", 1001L);
							}
							if (StringUtils.isEmpty(currOrderId)) {
								currOrderId = Information.getInstance().getJobfrom() + "X" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
							}
							order.setOrdnumid(currOrderId);
							if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
								order.setIskitprint("R");
							}
							order.setFloorid(floorNum);
							if (mIsTakeaway) {// 快捷餐式: 外卖＋宅配
								String crname = "", crtel = "", craddress = "", pickdelitime = "", deliveryOrdtype = "", memoeng = "";
								if (billDelivery != null) {
									crname = StringUtils.ifNull(billDelivery.getCrname(), "");
									crtel = StringUtils.ifNull(billDelivery.getCrtel(), "");
									craddress = StringUtils.ifNull(billDelivery.getCraddress(), "");
									pickdelitime = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
									deliveryOrdtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
									memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
									order.setAddr_address(billDelivery.getCraddress());
								}
								mBill.setCrname(crname);
								mBill.setCrtel(crtel);
								if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) {
									mBill.setHasTax(1);
								}
								mBill.setCraddress(craddress);
								mBill.setPickdelitime(pickdelitime);
								mBill.setOrdtype(deliveryOrdtype);
								mBill.setMemoeng(memoeng);

								if ("".equals(mBill.getOrdtype())) {
									mBill.setOrdtype("TOGO");
									order.setOrdtype("TOGO");
								} else {
									order.setOrdtype(mBill.getOrdtype());
								}

								// 同步外卖资料到账单
								if (billDelivery != null && billDelivery.getOrdtype()!=null) {
									if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")){
										mBill = billDelivery;
									} 
								}
								EditDeliveryActivity.dateTime = null;
								billList.clear();
							}
							order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (mIsTakeaway) {
								if (DiSettings.set_notshow_table) {
									// 快捷餐式:根据选择的类型决定订单类型
									order.setOrdtype(fastOrderType);
									mBill.setOrdtype(fastOrderType);
									if (fastOrderType.equalsIgnoreCase("HERE")) {
										tableNo = "" + getString(R.string.fast_table_here);
										order.setTab_no("" + getString(R.string.fast_table_here));
										fastTabId = "0";
										mBill.setTabid("0");
										mBill.setTabno("" + getString(R.string.fast_table_here));
									} else if (fastOrderType.equalsIgnoreCase("TOGO")) {
										tableNo = "XX";
										order.setTab_no(tableNo);
										mBill.setTabid("XX");
										mBill.setTabno("XX");
									}
								}
							}
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(mBill.getPickdelitime());
								if (!StringUtils.isEmpty(crits)){
									order.setCrid(crits);
								}
								if (!StringUtils.isEmpty(mBill.getCrid())){								
									order.setCrid(mBill.getCrid());
								}
								if (StringUtils.isEmpty(OrderDao.addOrderSql(order))) {
									return orderList;
								} else {
									billDelivery = null; // 重置传递的宅配数据
								}
							}
							order.setFloorid(floorNum);
							bDb.addOrderToBilldetail(order);
							order.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(), "HERE"));
							bDb.addOrderToBillinvoice(order, mBill);
							if (mIsTakeaway) {
								bDb.updateDelivery(mBill, order);
							}
							order.setId(currOrderId);
							order.isTmp = false;
							orderList.add(order);
						} else {
							// 已有订单号：只加菜到明细
							order.setTab_no(tableNo);
							order.setOrdnumid(currOrderId);
							order.setFloorid(floorNum);
							if ("".equals(p2)) {
								order.setPrice(0);
							} else {
								order.setPrice(StringUtils.txtToNum(p2));
							}
							order.setGuestNum(mGuestNum);
							if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {// 结账或请款
								order.setIskitprint("R");
							}
							order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							if (DiSettings.Auto_Connect_Server) {
								order.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
								order.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
								order.setTel(mBill.getCrtel());
								order.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));
								if (!StringUtils.isEmpty(crits)){
									order.setCrid(crits);
								}
								if (!StringUtils.isEmpty(mBill.getCrid())){								
									order.setCrid(mBill.getCrid());
								}
								if (StringUtils.isEmpty(OrderDao.addOrderSql(order))) {
									return orderList;
								} else {
									billDelivery = null; // 重置传递的宅配数据
								}
							}
							bDb.addOrderToBilldetail(order);
							order.setId(currOrderId);
							order.isTmp = false;
							orderList.add(order);
						}
						if (StringUtils.isNotEmpty(order.getAddSauceEn())) {
							bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
							if (DiSettings.Auto_Connect_Server) {
								sendSauce(order);
							}
						}
						if (DiSettings.Auto_Connect_Server) {
							if (needSendCount > 0) {
								OrderDao.delOrderRound(currOrderId);
							}
						}
						//更新点菜逐项进度信息：
						progress = progress + progressProccess;
						String msg1 = getString(R.string.msg_uploading_menu, needSendCount, orderList.size()) + "..." + DiApplication.prefOrderName(order);
						progressValue = new ProgressValue(progress, msg1);
						progressValue.data = order;
						publishProgress(progressValue);
					} catch (Exception e) {
						e.printStackTrace();
						return orderList;
					}
				} else {
					hasSentOrder = true;
				}
			}
			// 已选且未出单的菜，记录出单顺序
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					if (!list.get(i).isFired()) {
						bDb.updateOrderIsOnKitchen(list.get(i).getGuid(), kitprintid);
					}
				}
			}
			// 统计金额
			String neepay = StringUtils.formatv("#0.00", totalPriceContainsTax);
			String thetaxable = StringUtils.formatv("#0.00", taxmv);
			if (hasSentOrder) {// 有已发送过的菜
				if (DiSettings.Auto_Connect_Server) {
					if (mBill.getNontaxmemo() == null) {
						mBill.setHasTax(1);
					}
					String nontax = mBill.getHasTax() == 0 ? "NONTAX" : "";
					if (nonTaxButtonHasClick == 1) {
						OrderDao.setUpdateOrderTax(thetaxable, currOrderId, nontax, Information.getInstance().getTaxrate());
						nonTaxButtonHasClick = 0;
					}
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowtime = sdf.format(new Date());
			// 处理付账
			if (mCommandStr.equalsIgnoreCase("PAY")) {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX") || StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) {
					// 当类型为外带
					if (mBill.getOrdtype() != null && !"".equals(mBill.getOrdtype().trim())) {
						ordtype = mBill.getOrdtype();
					} else {
						ordtype = "TOGO";
					}
				} else if ("".equals(StringUtils.ifNull(billtype, "")) && mIsTakeaway) {
					if (DiSettings.set_notshow_table) {// 快捷点餐模式
						ordtype = fastOrderType;
					} else {
						ordtype = tmpbilltype;
					}
				} else {
					// 当类型为内用
					ordtype = "HERE";
				}

				String changeval = "";
				if (mPaied - totalPriceContainsTax >= 0) {
					changeval = StringUtils.formatv("#0.00", 0.0);
				} else {
					changeval = StringUtils.formatv("#0.00", mPaied - totalPriceContainsTax);
				}
				if (DiSettings.Auto_Connect_Server) {
					String orderId = currOrderId;
					String oldOrderId = currOrderId;
					tmp_newOrderId = "";
					try {
						tmp_newOrderId = DbService.setTmpToRealOrderId(currOrderId);
					} catch (TcpException e) {
						e.printStackTrace();
					}

					currOrderId = tmp_newOrderId;
					bDb.updateOrdnumIdForBilldetail(orderId, tmp_newOrderId);
					bDb.updateOrdnumIdForBillinvoice(orderId, tmp_newOrderId);

				}
				// 更新账单信息
				bDb.updateNeedpayForBillinvoice(neepay, thetaxable, currOrderId, "" + changeV, "" + mPaied, nowtime, mPayby, "PAID", ordtype, changeval);
				Order order = new Order();
				order.setOrdnumid(currOrderId);

				if (billDelivery != null&& billDelivery.getOrdtype()!=null) {				
					if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")){
						mBill = billDelivery;
					}
				}
				if (billDelivery != null && billDelivery.getOrdtype()!=null) {
					bDb.updateDelivery(mBill, order);
				}

				EditDeliveryActivity.dateTime = null;
				billList.clear();

				updateTablesStatus_paid(tableNo, getApplicationContext());
				List<Bill> tmpList = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
				if (tmpList.size() == 0) {
					tableStatus = "PAID";
				} else {
					tableStatus = "MORE";
				}
				updateTableStatus();

				if (DiSettings.Auto_Connect_Server) {

					try {
						// 本次送单未带送货费时，以第一道菜的送货费为准
						if (mBill != null && StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && list.get(0).getDeliveryfee() > 0) {
							if (billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0)
								mBill.setDeliveryfee("" + list.get(0).getDeliveryfee());
						}
						mBill.setOrdnumid(currOrderId);
						// 设置表的ID号
						mBill.setTabno(tableNo);
						mBill.setTabid(tableNo);
						// 统计金额信息
						mBill.setNeedpay(StringUtils.roundingOff(neepay, DiSettings.AmountRoundType));
						mBill.setNowpay(StringUtils.roundingOff("" + mPaied, DiSettings.AmountRoundType));
						mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
						mBill.setPayby(mPayby);
						mBill.setCashierid(DiApplication.getLogin().userid);
						mBill.setCashiername(DiApplication.getLogin().username);
						mBill.setFloorid(floorNum);
						mBill.setTaxrate(Information.getInstance().getTaxrate());
						mBill.setJobdate(Information.getInstance().getJobfrom());
						mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
						mBill.setRegid(DiSettings.set_drawer_id);
						// 非内用账单，更新送货信息
						if (!"HERE".equals(mBill.getOrdtype())) {
							String deliveryfee = "";
							if (billDelivery != null) {
								if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) == 0) {
									List<Order> tmporder = OrderDao.findOrderListById(currOrderId);
									Order order1 = null;
									if (tmporder != null && tmporder.size() > 0)
										order1 = tmporder.get(0);
									if (order1 != null) {
										deliveryfee = "" + order1.getDeliveryfee();
									}
								} else {
									deliveryfee = billDelivery.getDeliveryfee();
								}
							} else {
								Order order1 = OrderDao.findOrderListById(currOrderId).get(0);
								if (order1 != null) {
									deliveryfee = "" + order1.getDeliveryfee();
								}
							}
							mBill.setDeliveryfee(deliveryfee);
							OrderDao.updateOrderDelivery(mBill);
						}
						setRoundOff(mBill.getOrdnumid());
						mBill.setOrdtype(ordtype);
						mBill.setBeforetax("" + sumPrice);
						mBill.setTaxable(thetaxable);
						mBill.setWaiterid(userId);
						mBill.setWaiter(username);
						OrderDao.addBillSql(mBill);
						// 处理支付详情
						Payment payment = new Payment();
						payment.setOrdnumid(currOrderId);
						payment.setPayby(mPayby);
						payment.setPayment(neepay);
						payment.setJobdate(Information.getInstance().getJobfrom());
						payment.setTender(StringUtils.formatv("#0.00", mPaied));
						payment.setCheckamt(neepay);
						OrderDao.addPaymentSql(payment);
						DbService.setTableStatus(tableNo, "PAID", "1");

					} catch (TcpException e) {
						e.printStackTrace();
					}
				}
			} else {
				String ordtype = "";
				if (tableNo.toUpperCase().equals("XX")) {
					ordtype = mBill.getOrdtype() != null && !mBill.getOrdtype().trim().equals("") ? mBill.getOrdtype() : "TOGO";
				} else {
					ordtype = "HERE";
				}
				if(mBill.getNontaxmemo() == null){
					mBill.setHasTax(1);
				}
				String nontax = mBill.getHasTax() == 0 ? "NONTAX" : "";
				bDb.updateNeedpay(neepay, thetaxable, currOrderId, "",ordtype,nontax);
				if (mBill != null) {
					Order order = new Order();
					order.setOrdnumid(currOrderId);
					if (mBill.getOrdtype() == null) {
						mBill.setOrdtype("HERE");
					}
					if (billDelivery != null && billDelivery.getOrdtype()!=null) {
						if (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")) {
							mBill = billDelivery;
						}
					}
					bDb.updateDelivery(mBill,order);
					EditDeliveryActivity.dateTime = null;
					billList.clear();
				}
				// 判断为GOBACK时，订单已无菜式则删除账单
				if (mCommandStr.equalsIgnoreCase("GOBACK")) {
					List<Order> billitem = new ArrayList<Order>();
					billitem = bDb.selectOrderDetails(currOrderId);
					if (billitem.size() == 0) {
						bDb.delOrderBillinvoice(currOrderId);
					}
				}
				if (mCommandStr.equalsIgnoreCase("GETCHECK")) {
					updateTablesStatus_getcheck(tableNo, getApplicationContext());
					// 动态显示桌状态
					List<Bill> tmpList = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
					if (tmpList.size() > 1) {
						tableStatus = "MORE";
					} else {
						tableStatus = "GETCHECK";
					}
					updateTableStatus();
					if (DiSettings.Auto_Connect_Server) {
						try {
							if (!tableNo.equalsIgnoreCase("XX")) {				
								DbService.setTableStatus(tableNo, "GETCHECK", "1");
							}
						} catch (TcpException e) {
							e.printStackTrace();
						}
					}
				}

			}

			if (DiSettings.Auto_Connect_Server) {
				try {
					if (!"HERE".equals(mBill.getOrdtype())) {
						if (!mCommandStr.equalsIgnoreCase("PAY")) {
							mBill.setOrdnumid(currOrderId);
							OrderDao.updateOrderDelivery(mBill);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				setRoundOff(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			billDelivery = null;
			// 每单处理完成之后，设置折扣为空
			mBill.setDiscount("");
			mBill.setDisctype("");
			return orderList;
		}
}

    private boolean f = false;

    private class GetOrderNeedPayTask extends AsyncTask<String, Void, OrderValue> {
        @Override
        protected OrderValue doInBackground(String... params) {
            try {
                OrderValue mOrderValue = DbService.getOrderNeedPayInfo(params[0]);
                // The rounding is stored on the server before the value is returned. A
                // TcpException makes this return null.
                DbService.setOrderRound(params[0], mOrderValue.totalv, mOrderValue.roundv);
                return mOrderValue;
            } catch (TcpException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(OrderValue mOrderValue) {
            Bundle mBundle = new Bundle();
            mBundle.putString("message", getString(R.string.title_sure_to_check_bill, mOrderValue.totalv));
            doGiveBill();
        }
    }

    private class updateAllDiscPrice extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            for (Order order : mOrders) {
                // Only checked rows that are no longer temporary get the discount. The server is
                // updated only when Auto_Connect_Server is set, but the local database always is.
                if (!order.isTmp && order.isChecked()) {
                    if (DiSettings.Auto_Connect_Server) {
                        if (params[1].equals("$")) {
                            OrderDao.updateDiscPriceOrderByGuid(order.getGuid(), params[0]);
                        } else if (params[1].equals("%")) {
                            // For "%", the discounted price is price × the entered number, e.g.
                            // 12.00 with "0.8" gives 9.6. Units other than "$" or "%" change
                            // nothing. params[1] must be present.
                            OrderDao.updateDiscPriceOrderByGuid(order.getGuid(), "" + NubmerUtils.mul(Double.valueOf(order.getPrice()), Double.valueOf(StringUtils.txtToNum(params[0]))));
                        }
                    }
                    if (params[1].equals("$")) {
                        bDb.updateDiscPriceOrderByGuid(order.getGuid(), params[0]);
                    } else if (params[1].equals("%")) {
                        bDb.updateDiscPriceOrderByGuid(order.getGuid(), "" + NubmerUtils.mul(order.getPrice(), StringUtils.txtToNum(params[0])));
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // All selections are cleared after the discount, so the next action starts with
            // nothing checked.
            Iterator<Order> it = mOrders.iterator();
            while (it.hasNext()) {
                Order order = it.next();
                order.setChecked(false);
            }
            mChooseAllCheckbox.setChecked(false);
            checkOrdersBox();
            updateTableOrderSummaryLabel();
            OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    private class updateTableStatu extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A failed status update is only logged, and the task always returns true.
                TableDao.updateTableStatus(params[0], params[1]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    private class InitServicefeeTask extends AsyncTask<String, Void, Boolean> {
        private List<Order> list = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String heresvrfee = DiSettings.getInfo("heresvrfee");

                list = OrderDao.findById(params[0]);
                // When the server row count differs from the screen, mOrders is replaced so the
                // total is computed on the server's rows.
                if (list.size() != mOrders.size()) {
                    mOrders = list;
                }

                // Any value of ServiceFeeIncludeDiscount other than 0 or 1 leaves tempTotal at 0,
                // so the service fee becomes 0. TaxAfterTotalCalcServiceFee set to 1 adds each
                // row's taxmv to the total.
                int ifIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));//0=不包括折扣,1=包括折扣
                int ifTaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));//0=税前,1=税后
                double tempTotal = 0.0;
                if (ifIncludeDiscount == 0) {
                    for (Order order : mOrders) {
                        if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        } else {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        }
                    }
                } else if (ifIncludeDiscount == 1) {
                    for (Order order : mOrders) {
                        tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                        if (ifTaxAfterTotalCalcServiceFee == 1)
                            tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                    }
                }

                // Fee is the heresvrfee percentage of tempTotal, rounded by AmountRoundType. For
                // example, heresvrfee "10" on a total of 45.50 gives 0.1 × 45.50 = 4.55 before
                // rounding.
                String fee = StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), tempTotal) + "", DiSettings.AmountRoundType)) + "";
                OrderDao.initServicefee(params[0], fee, params[2]);

                // Waits 200 ms before re-reading so the new service fee row can appear. If no
                // servicefee row is found, the order is read exactly once more, with no further
                // retry.
                Thread.sleep(200);
                list = OrderDao.findById(params[0]);
                int servicefeeIndex = 0;
                for (Order order : list) {
                    if (order.getCode() != null && order.getCode().equalsIgnoreCase("servicefee")) {
                        servicefeeIndex++;
                    }
                }
                if (servicefeeIndex < 1) {
                    list = OrderDao.findById(params[0]);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clears f once the service fee task finishes, whatever the result.
            f = false;
            if (result) {
                mOrders.clear();
                mOrders.addAll(list);
                updateOrderList();
                mIsGoBack = false;
                // Without either give-bill flag this asks for the check with the GETCHECK command.
                // Otherwise it fires only the part-fire orders, and only when mIsNeedFire is set.
                if (result && !mIsGiveBill && !mIsGiveBill2) {
                    mGivePayinfoBill = false;
                    mCommandStr = "GETCHECK";
                    mPayby = "";
                    giveBill();
                } else if (mIsNeedFire) {
                    // Only the orders returned by lookForPartFireOrders are fired, behind a
                    // loading dialog.
                    List<Order> tempList = lookForPartFireOrders();
                    StationActivity15inch.this.showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
                    new FireOrderTask_v2().execute(tempList);
                }
            }
        }
    }

    private class InitPayServicefeeTask extends AsyncTask<String, Void, Boolean> {
        private List<Order> list = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String heresvrfee = DiSettings.getInfo("heresvrfee");
                list = OrderDao.findById(params[0]);
                if (list.size() != mOrders.size()) {
                    mOrders = list;
                }

                int ifIncludeDiscount = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));//0=不包括折扣,1=包括折扣
                int ifTaxAfterTotalCalcServiceFee = StringUtils.txtToInt(DiSettings.getInfo("TaxAfterTotalCalcServiceFee"));//0=税前,1=税后
                double tempTotal = 0.0;
                if (ifIncludeDiscount == 0) {
                    for (Order order : mOrders) {
                        if (StringUtils.isNotEmpty(order.getCode()) && !"discount".equals(order.getCode())) {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        } else {
                            tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                            if (ifTaxAfterTotalCalcServiceFee == 1)
                                tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                        }
                    }
                } else if (ifIncludeDiscount == 1) {
                    for (Order order : mOrders) {
                        tempTotal = NubmerUtils.add(order.getAllprice(), tempTotal);
                        if (ifTaxAfterTotalCalcServiceFee == 1)
                            tempTotal = NubmerUtils.add(order.getTaxmv(), tempTotal);
                    }
                }

                String fee = StringUtils.txtToNum(StringUtils.roundingOff(NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), tempTotal) + "", DiSettings.AmountRoundType)) + "";
                OrderDao.initServicefee(params[0], fee, params[2]);
                Thread.sleep(200);
                list = OrderDao.findById(params[0]);
                int servicefeeIndex = 0;
                for (Order order : list) {
                    if (order.getCode() != null && order.getCode().equalsIgnoreCase("servicefee")) {
                        servicefeeIndex++;
                    }
                }
                if (servicefeeIndex < 1) {
                    list = OrderDao.findById(params[0]);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            f = false;
            if (result) {
                mOrders.clear();
                mOrders.addAll(list);
                updateOrderList();
                mIsGoBack = false;
                // The payment variant continues to CheckBillIsPayTask instead of giving the bill.
                new CheckBillIsPayTask().execute("");
            }
        }
    }

    class AddcardselflogTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // Log failures are swallowed and the task always returns true.
                InformationDao.addcardselflog(args[0], args[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }
    }

    class PrintResultTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            String OrderNum = args[0];
            String printDtr = "", topStr = "";
            try {
                if (StationActivity15inch.this.mOrders.size() > 0) {

                    String Orderid = StationActivity15inch.this.mOrders.get(0).getOrdnumid();
                    // Only the last four characters of the order id are printed, e.g. "A10023"
                    // becomes "0023". A shorter id throws, which is caught here, so topStr stays
                    // empty and only OrderNum is printed.
                    Orderid = Orderid.substring(Orderid.length() - 4, Orderid.length());
                    String price = getPriceAndTax() + "";
                    price = StringUtils.roundingOff(price, DiSettings.AmountRoundType);

                    // The header is centred in a 46-column line in the wide font. The font is
                    // reset afterwards so later text prints normally.
                    topStr += PrinterUtils.setWFont(1)
                            + StringUtils.printFormatStr("#" + Orderid + "    $" + price, "C", 46, 2, false)
                            + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            printDtr += PrinterUtils.setWFont(1)
                    + StringUtils.printFormatStr(OrderNum, "C", 46, 2, false)
                    + PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";

            printDtr += PrinterUtils.CutPage("");

            HsUsbPrintDriver usb_print = null;
            // The USB guest printer uses the BIG5 charset. Otherwise the receipt goes to the
            // network printer of type "R".
            if (DiSettings.guest_usb_print) {
                usb_print = HsUsbPrintDriver.getInstance();
                usb_print.setCharsetName("BIG5");
            }

            printDtr = topStr + printDtr;
            SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(getApplicationContext());
            if (DiSettings.guest_usb_print)
                usb_print.USB_Write(printDtr);
            else
                setPrintDataUtils.SendNetPrintReceiptData(printDtr, "R", true);
            // Always returns null, so callers get no print result.
            return null;
        }

    }

    class externalChargeTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            try {
                tempOrderId = mOrders.get(0).getOrdnumid();
                String popOrderId = tempOrderId;
                String tab_no = mOrders.get(0).getTab_no();
                tempOrderId = popOrderId;
                // A temporary id is mapped to the real order id. If the result still contains "X",
                // it is mapped once more. tempOrderId keeps the id from before the mapping.
                popOrderId = DbService.setTmpToRealOrderId(popOrderId);
                if (popOrderId.contains("X")) {
                    popOrderId = DbService.setTmpToRealOrderId(popOrderId);
                }
                // Tax is rounded by AmountRoundType and then formatted as "#0.00". A null guestNum
                // is sent as "1".
                OrderDao.setaddorderinvoice(popOrderId, ttl, ttl, DiApplication.getLogin().userid, "" + taxRate, "" + totalPriceNoTax,
                        "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))), customTip, "" + StringUtils.ifNull(guestNum, "1"));

                DbService.fireOrderData(tab_no, popOrderId, "HERE");

                // The table is marked PAID only when a cached table exists for this floor and
                // table number.
                if (null != DiApplication.getTableByFloorIdTableId(floorNum, tab_no)) {
                    DiApplication.setTableByFloorIdTableId(floorNum, tab_no, "PAID");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure above is only logged. onPostExecute still clears diffDisplayOrders and
            // closes the activity.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            diffDisplayOrders.clear();
            StationActivity15inch.this.finish();

        }
    }

    private class SendDataToNetworkPrinterTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // The third argument is parsed with txtToInt before the send. Any exception yields
                // false.
                PrinterUtils.sendDataToNetworkPrinter(args[0], args[1], StringUtils.txtToInt(args[2]));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }
}
