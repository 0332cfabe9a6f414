/*
 * Base activity for the app's fragment screens. On creation it reads login and self-service flags
 * from DiSettings, sets the app language, fills the shared date and time fields, measures the
 * screen and watches the content view for layout changes. Subclasses reuse its screen metrics,
 * orientation setup, permission checks and dialog helpers, and override its empty hooks.
 * Permission checks look up a right code in InformationLoginOpenHelper and then the user's grant;
 * the "server" user passes every check. Most dialogs are shown under the shared tag "dialog",
 * which updateProgressDialog and removeFragmentDialog look up later.
 */
package cn.braretra.client.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.ABTypeMenuDialog;
import cn.braretra.client.fragment.AllDishDialogFragment;
import cn.braretra.client.fragment.AppRegDialogFragment;
import cn.braretra.client.fragment.Calculator;
import cn.braretra.client.fragment.CheckUpdate;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment;
import cn.braretra.client.fragment.ConfirmFragmentDialog;
import cn.braretra.client.fragment.ConfirmOKFragmentDialog;
import cn.braretra.client.fragment.CreditDialogFragment;
import cn.braretra.client.fragment.DateTimeDialogFragment;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.DiscDialogFragment;
import cn.braretra.client.fragment.DownloadTableDataProgressDialog;
import cn.braretra.client.fragment.EnterNumberDialogFragment;
import cn.braretra.client.fragment.GetCodeForFire;
import cn.braretra.client.fragment.GotoChooseDrinkDialogFragment;
import cn.braretra.client.fragment.GuestSelfHelpSelectCastsDialogFragment;
import cn.braretra.client.fragment.HorizontalProgressDialogFragment;
import cn.braretra.client.fragment.HorizontalProgressDialogFragment2;
import cn.braretra.client.fragment.KvdSettingFragment;
import cn.braretra.client.fragment.KvdUnFireKitchenDialogFragment;
import cn.braretra.client.fragment.LoginAlertDialogFragment;
import cn.braretra.client.fragment.OpenDrawerDialogFragment;
import cn.braretra.client.fragment.OpenItemDialogFragment;
import cn.braretra.client.fragment.OrderQRCodeDialogFragment;
import cn.braretra.client.fragment.PartyDilogFragment;
import cn.braretra.client.fragment.PreOrderSeatDialogFragment;
import cn.braretra.client.fragment.PreOrederInfoDialogFargment;
import cn.braretra.client.fragment.ReconnectAlertDialogFragment;
import cn.braretra.client.fragment.RegistDialogFragment;
import cn.braretra.client.fragment.RemainderFragmentDialog;
import cn.braretra.client.fragment.RemindAfterClickMoreDialogFragment;
import cn.braretra.client.fragment.RemindAfterFireDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayDialogFragment;
import cn.braretra.client.fragment.RemindGuestDialogFragment;
import cn.braretra.client.fragment.ScreenSizeDetectionFragment;
import cn.braretra.client.fragment.SelectPrintPayDialogFragment;
import cn.braretra.client.fragment.SelectTablesDialogFragment;
import cn.braretra.client.fragment.SelectTablesDialogFragment3;
import cn.braretra.client.fragment.ServiceChargeDialog;
import cn.braretra.client.fragment.SetTipFragment;
import cn.braretra.client.fragment.SettingCatxBtnColorDialogFragment;
import cn.braretra.client.fragment.SettingGuestTabnoDialogFragment;
import cn.braretra.client.fragment.SettingGuestTabnoDialogFragment2;
import cn.braretra.client.fragment.SettingPAXIpDialogFragment;
import cn.braretra.client.fragment.SettingPosIdDialogFragment;
import cn.braretra.client.fragment.SpinnerProgressDialogFragment;
import cn.braretra.client.fragment.SpinnerProgressDialogFragment2;
import cn.braretra.client.fragment.SuaceForCuiDialogFragment;
import cn.braretra.client.fragment.SwipeCardEnterTable;
import cn.braretra.client.fragment.TableDetailDialogFragment;
import cn.braretra.client.fragment.TestFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment2;
import cn.braretra.client.fragment.TypeinSauceAlertDialogFragment;
import cn.braretra.client.fragment.Unit0DialogFragment;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.DataFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnGlobalLayoutListener to pass content layout changes to
 * onNavigationBarStatusChanged; its Runnable run() is empty unless a subclass overrides it.
 */
public class BaseFragmentActivity2 extends FragmentActivity implements Runnable,ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * The log tag reads BaseFragmentActivity, without the trailing 2, so log filters on that name
	 * also pick up this class.
	 */
	private static final String TAG = "BaseFragmentActivity";

	//存放預點外帶個人訂單的資訊
	protected static Bill billDelivery = new Bill();
	//存放預點外帶個人訂單的資訊
	protected static List<Bill> billList = new ArrayList<Bill>();	
	//自定義的母單
    public static DialogFragment myDialog; 
    // 判断是否需要横屏 默认不需要横屏
 	public static boolean orientation = false;

 	public static boolean CheckFreeAndroid = false;
 	//班表與登入帳號帳號
	public static List<BigCatst> bigCatsts = new ArrayList<BigCatst>();
	//外帶的街道資訊
	protected static List<String> streetList = new ArrayList<String>();
	//外帶的城市資訊
	protected static List<String> cityList = new ArrayList<String>();
	/**
	 * Static, so one map is shared by every activity built on this class for the life of the
	 * process.
	 */
	public static Map<String,LabelInfo> labelInfoMap = new HashMap<String,LabelInfo>();

	public static int onBackAutoState = 0;
	
	//記錄當前正在請求服務
	protected DataFragment dataFragment;
	protected AsyncPosLinkTask mTask;
	//是否離線模式
	private boolean mIsOfflineMode = false;
	
	//連網登入
	private boolean mIsTrialVersionNeedLogin = false;
	//是否自助點餐
	protected boolean mIsGuessSelfhelpModePreference = false;
	//記錄當前螢幕是否需要旋轉
	protected boolean mIsScreenNeedOrientation = false;
	//記錄當前螢幕設定
	protected ScreenInfo myScreenInfo = new ScreenInfo();
	//是否支持離線模式
	protected boolean mIsSupportOffline = true;
	//記錄當前螢幕類型，常見為：larger_pad/not_larger_pad
	protected String screenType = "";
	//標誌content區域，是否布局完畢
	private boolean mLayoutComplete = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Offline mode starts false on every creation, whatever it was before.
		mIsOfflineMode = false;
		Log.i(TAG, "isofflinemode:" + mIsOfflineMode);

		// Read once per creation. After that, only setTrialVersionNeedLogin or a new onCreate
		// changes this field.
		mIsTrialVersionNeedLogin = DiSettings
				.getBoolean("trialVersion_need_login");
		Log.i(TAG, "istrialversionneedlogin:" + mIsTrialVersionNeedLogin);

		mIsGuessSelfhelpModePreference = DiSettings.getBoolean("guess_self_help_mode");

		Log.i(TAG, "openGuessSelfhelpMode:" + mIsGuessSelfhelpModePreference);

		// The language is set before the date fields and screen metrics are computed. initLocale
		// also writes portrait into the resource configuration.
		initLocale();
		// Fills the static mYear through mMinute, which the date and time pickers open with.
		initDateAndTime();
		// getScreenSize also refreshes myScreenInfo. Because the diagonal goes into the static
		// size field, the most recently created activity's value wins.
		size = getScreenSize();
		// orientation is a static flag, so once any code sets it, every later created subclass
		// requests reverse landscape here.
		if(orientation)
		 {
		  setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		 }
		//获取content区域对象
		content = (FrameLayout) findViewById(android.R.id.content);

		//在内容区域绘制完毕时，设置mLayoutComplete为ture，并提示
		content.post(new Runnable() {
			@Override
			public void run() {
				// Posted work runs later on the UI thread rather than inside onCreate, so
				// mLayoutComplete stays false for the rest of creation.
				mLayoutComplete = true;
				Log.e(TAG, "content 布局完成");
			}
		});

		//注册布局监听
		content.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onResume() {
		// When kvdw_show_btn is off, the system bars are hidden again on every resume, not only at
		// creation.
		if (!DiSettings.kvdw_show_btn) {
            hideBottomUIMenu();
        }
		super.onResume();
	}

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs for each view inflated through this activity, so the fullscreen flag is in place
        // before any inflated view is laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.onCreateView(name, context, attrs);
    }

	/**
	 * IMMERSIVE_STICKY lets a swipe show the bars for a moment; they then hide again and these
	 * flags stay set.
	 */
	protected void hideBottomUIMenu() {
		View decorView = getWindow().getDecorView();
		// Hide both the navigation bar and the status bar.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decorView.setSystemUiVisibility(uiOptions);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Collapses the status bar panel on every focus change, whether focus is gained or lost,
		// so an open notification shade gets closed.
		collapseStatusBar(this);
		super.onWindowFocusChanged(hasFocus);
	}

	public void collapseStatusBar(Context context) {
		Object statusBarService = null;
		try {
			// Reaches the platform's hidden "statusbar" service and calls collapsePanels by
			// reflection. If the service is null, the method is missing or access is refused, the
			// exception is printed and nothing else happens.
			statusBarService = context.getSystemService("statusbar");
			Method collapse = statusBarService.getClass().getMethod("collapsePanels");
			collapse.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onStart() {
		Log.d(TAG, "on start!");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The listener is removed after super.onDestroy. Any exception, for example content
			// still being null because onCreate did not finish, is swallowed.
			content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}catch (Exception e){}
	}

	protected void initLocale() {
	Configuration config = getResources().getConfiguration();	
	DiApplication.getInstance(getApplicationContext());
	// Only the exact value "en" selects US English. Any other value, null included, selects
	// Traditional Chinese (Taiwan).
	if ("en".equals(DiApplication.getPrefAppLang())) {
	 config.locale = Locale.US;
		} else {
	 config.locale = Locale.TAIWAN;
		}
	// The resource configuration's orientation is set to portrait whatever the device is doing.
	config.orientation = Configuration.ORIENTATION_PORTRAIT;
	
	// Passing null metrics to updateConfiguration keeps the current display metrics and applies
	// only the locale and orientation changes.
	getResources().updateConfiguration(config, null);
	}

	/**
	 * 依據服務器時間，初始化日期和時間
	 */
	protected void initDateAndTime() {
		Calendar c = Calendar.getInstance();

		String date = null;		
		// Information may have no instance yet; in that case date stays null and the device
		// calendar is used.
		Information ti = Information.getInstance();
		if (ti != null)
		{
			date = ti.getJobfrom();
		}
		
		// The job start value is read as digits laid out year, month, day. The first four digits
		// are the year. Digits five and six minus one give the zero-based Calendar month, so "03"
		// becomes 2. Everything from the seventh character on is the day, so the string must have
		// at least six characters.
		if (StringUtils.isEmpty(date)) {
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
		} else {
			mYear = StringUtils.txtToInt(date.substring(0, 4));
			mMonth = StringUtils.txtToInt(date.substring(4, 6)) - 1;
			mDay = StringUtils.txtToInt(date.substring(6));
		}
		// Hour and minute always come from the device clock, even when the date came from the job
		// start value.
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}
	
	// 定義每個螢幕的型號
	public void setScreenConfig(){
		// screenType is cleared before the check below, so the type chosen here comes from the
		// measured size, not from an earlier value.
		screenType = "";
		int defaultOrientation = getScreenDefaultOrient();
		if(screenType == "")
		{
			// A computed diagonal above 1.0 counts as a large pad and requests landscape. Anything
			// else requests portrait. The chosen type is stored in DiSettings under screen_type.
			if(getScreenSize() > 1.0)
			{
				if(DiSettings.reverse_landscape)
				{
					// mIsScreenNeedOrientation records whether the previous request was a portrait
					// variant, meaning this call rotates the screen. Subclasses read it through
					// checkScreenNeedOrient.
					int oldOrientation = getRequestedOrientation();
					mIsScreenNeedOrientation = oldOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
							|| oldOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
					// SENSOR_LANDSCAPE lets the device use either landscape direction when
					// reverse_landscape is on. Plain LANDSCAPE below allows only one direction.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				
				}else{
					mIsScreenNeedOrientation = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				DiSettings.putString("screen_type", "larger_pad");
			
			}else{
				// On small screens the flag is true when the display is currently wider than tall,
				// because switching to portrait will rotate it.
				mIsScreenNeedOrientation = defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				DiSettings.putString("screen_type", "not_larger_pad");
			}
		}else{
			if(screenType.equals("larger_pad"))
			{
				if(DiSettings.reverse_landscape)
				{
					int mReverse = getResources().getConfiguration().orientation;
					mIsScreenNeedOrientation = mReverse == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
							|| mReverse == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}else{
					mIsScreenNeedOrientation = defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				
			}else{
				mIsScreenNeedOrientation = defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	
	public double getScreenSize(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The longer side is always stored as pxW, so the values are the same whichever way the
		// device is held.
		if (dm.widthPixels > dm.heightPixels) {
			myScreenInfo.pxW = dm.widthPixels;
			myScreenInfo.pxH = dm.heightPixels;
		} else {
			myScreenInfo.pxW = dm.heightPixels;
			myScreenInfo.pxH = dm.widthPixels;
		}
		myScreenInfo.density = dm.density;
		// A non-positive density is replaced by 1 so the divisions below always have a positive
		// divisor.
		if(myScreenInfo.density <= 0){
			myScreenInfo.density = 1;
		}
		myScreenInfo.dpi = dm.densityDpi;
		// dp is px divided by density, rounded by the "#0" format and parsed back. For example,
		// 1920 px at density 2.0 gives 960 dp.
		myScreenInfo.dpW = StringUtils.txtToInt(StringUtils.formatv("#0", myScreenInfo.pxW / myScreenInfo.density));
		myScreenInfo.dpH = StringUtils.txtToInt(StringUtils.formatv("#0", myScreenInfo.pxH / myScreenInfo.density));
		myScreenInfo.diagonalpixels = Math.sqrt(Math.pow(myScreenInfo.pxW, 2) + Math.pow(myScreenInfo.pxH, 2));
		// Diagonal inches are estimated as diagonal pixels divided by 160 times density. For
		// example, 1920×1200 at density 1.5 gives about 2264 px, divided by 240 is about 9.43.
		myScreenInfo.screenSize = myScreenInfo.diagonalpixels / (SCREEN_NOMAL_DPI * myScreenInfo.density);
		
		// The bar height is estimated from the intrinsic height of a system phone-call icon rather
		// than measured. A negative intrinsic height, meaning no fixed size, becomes 0.
		Drawable phone = getResources().getDrawable(
				android.R.drawable.stat_sys_phone_call);
		
		int barHeight = phone.getIntrinsicHeight();
		if(barHeight < 0){
			barHeight = 0;
		}
		myScreenInfo.pxBarH = barHeight;
		myScreenInfo.dpBarH = StringUtils.txtToInt(StringUtils.formatv("#0", barHeight / myScreenInfo.density));
		
		return myScreenInfo.screenSize;
	}

	public ScreenInfo getScreenInfo(){
		// Builds a fresh ScreenInfo and leaves myScreenInfo untouched. pxBarH and dpBarH are not
		// filled and stay 0.
		ScreenInfo screenInfo = new ScreenInfo();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels > dm.heightPixels) {
			screenInfo.pxW = dm.widthPixels;
			screenInfo.pxH = dm.heightPixels;
		} else {
			screenInfo.pxW = dm.heightPixels;
			screenInfo.pxH = dm.widthPixels;
		}

		screenInfo.density = dm.density;
		screenInfo.dpW = StringUtils.txtToInt(StringUtils.formatv("#0", screenInfo.pxW / screenInfo.density));
		screenInfo.dpH = StringUtils.txtToInt(StringUtils.formatv("#0", screenInfo.pxH / screenInfo.density));
		if(screenInfo.density <= 0){
			screenInfo.density = 1;
		}
		screenInfo.dpi = dm.densityDpi;

		screenInfo.diagonalpixels = Math.sqrt(Math.pow(screenInfo.pxW, 2) + Math.pow(screenInfo.pxH, 2));
		screenInfo.screenSize = screenInfo.diagonalpixels / (SCREEN_NOMAL_DPI * screenInfo.density);

		return screenInfo;
	}

    // 获取屏幕默认方向
    @SuppressWarnings("deprecation")
    protected int getScreenDefaultOrient() {
        // Reflects the current display shape, not a fixed hardware default: a tablet held upright
        // returns PORTRAIT.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // 宽>高，则屏幕默认方向为横屏；反之，屏幕默认方向为竖屏
        int defaultOrient = dm.widthPixels > dm.heightPixels ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return defaultOrient;
    }

    // 获取屏幕旋转的角度
	@SuppressWarnings({ "deprecation" })
	protected int getScreenRotation() {
		// Returns the default display's Surface rotation constant, 0 to 3, through the deprecated
		// getOrientation.
		Display display = ((WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE)).getDefaultDisplay(); 
		return  display.getOrientation();
	}

	protected boolean checkScreenNeedOrient(){
		// False until setScreenConfig has run in this instance.
		return mIsScreenNeedOrientation;
	}
	
	 public int getAndroidSDKVersion() {
		  // Build.VERSION.SDK is the API level as a string. The fallback 5 is returned only if it
		  // fails to parse.
		  int version = 5;
		  try {
		   version = Integer.valueOf(Build.VERSION.SDK);
		  } catch (NumberFormatException e) {
		   Log.d("sdk=", e.toString());
		  }
		  return version;
		 }
	 
	 public int getViewHeight(View v){
		 // Both specs are UNSPECIFIED with size 0, so the view reports the height it wants, not
		 // its laid-out height. A null view gives 0.
		 int width = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
		  int height = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
		  int h = 0;
		if(v != null){
			v.measure(width, height);
			h = v.getMeasuredHeight();
		}
		return h;
	 }
	 
	 public int getViewWidth(View v){
		 // Measures the same way as getViewHeight but has no null check, so v must not be null.
		 int width = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
		  int height = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
		v.measure(width, height);
		int h = v.getMeasuredWidth();
		return h;
	 }
	 
	/**
	 * Android's baseline density in dpi. Multiplied by density, it turns a pixel count into inches
	 * in getScreenSize and getScreenInfo.
	 */
	private static final int SCREEN_NOMAL_DPI = 160;

	/**
	 * Inner class holding one set of screen measurements. pxW is always the longer side and pxH
	 * the shorter.
	 */
	public class ScreenInfo{
		/**
		 * Diagonal in inches, as computed from diagonalpixels and density.
		 */
		public double screenSize;
		public double diagonalpixels;
		public int pxW;
		public int pxH;
		/**
		 * Pixels per dp; 1 at 160 dpi, never stored below or at 0.
		 */
		public float density;
		public int dpi;
		public int dpW;//螢幕寬度（dp）
		public int dpH;//螢幕高度（dp）
		public int pxBarH;//標題欄高度（px）
		public int dpBarH;//標題欄高度(dp) = status bar height
	}

	//是否显示 “关闭抽屉”对话框
	public static boolean openDrawer = true;	
	
	/**
	 * Diagonal from the getScreenSize call in the last onCreate. It is static, so every instance
	 * shares it.
	 */
	public static double size;

	// 记录登入默认打开的wifi信号强度
	protected static final int WIFI_SAFE_SIGNAL_LEVEL = 2;

	/**
	 * Filled only when singalIsWell actually checks the Wi-Fi signal.
	 */
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;


	/**
	 * Returns true without checking unless auto-connect, network availability and
	 * open_wifi_connection are all on.
	 */
	public boolean singalIsWell() {
		boolean check = true;
		if (DiSettings.Auto_Connect_Server
				&& DiApplication.isNetworkAvailable(this)
				&& DiSettings.open_wifi_connection) {
			mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			mWifiInfo = mWifiManager.getConnectionInfo();
			// Maps RSSI onto 10 levels, 0 to 9, and needs a level strictly above the configured
			// number. With a threshold of 6, level 7 passes and level 6 fails.
			check = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 10)
					> StringUtils.txtToInt(DiSettings.open_wifi_connection_number);
		}
		return check;
	}


	//显示
	//==================================================================
	//显示时间或日期选择器
	protected static int mYear;
	/**
	 * Static, so a date or time picked in one activity carries into the next activity's picker.
	 */
	protected static int mMonth;
	protected static int mDay;
	protected static int mHour;
	protected static int mMinute;
	

	//記錄是否為a,b area menu,  true: a , false : b
	static boolean a_b_type_menu= false;
	
	/**
	 * A findRight result of 2 grants the right to everyone. A positive result means the user needs
	 * a grant from findUserHaveRight. Zero or less grants access. When neither auto-connect nor
	 * right_single is on, no lookup is made and true is returned.
	 */
	public boolean userHaveRight(String userId, String pgprg) {
		// Needs a current login, because getLogin() is used here without a null check.
		if ("server".equalsIgnoreCase(DiApplication.getLogin().userid)) {
			return true;
		}

		if (!DiSettings.Auto_Connect_Server) {
			if (DiSettings.right_single) {
				InformationLoginOpenHelper helper = new InformationLoginOpenHelper(
						getApplicationContext());
				// Each path that opens the helper closes it before returning or falling through.
				int list = helper.findRight(pgprg);
				if (list == 2) {
					helper.close();
					return true;
				} else {
					if (list > 0) {
						list = helper.findUserHaveRight(userId, pgprg);
						if (list > 0) {
							helper.close();
							return true;
						} else {
							helper.close();
							return false;
						}
					} else {
						helper.close();
					}
				}
			}
		} else {
			// With auto-connect on, the same rules apply, with right_single not consulted.
			InformationLoginOpenHelper helper = new InformationLoginOpenHelper(
					getApplicationContext());
			int list = helper.findRight(pgprg);
			if (list == 2) {
				helper.close();
				return true;
			} else {
				if (list > 0) {
					list = helper.findUserHaveRight(userId, pgprg);
					if (list > 0) {
						helper.close();
						return true;
					}else {
						helper.close();
						return false;
					}

				} else {
					helper.close();
					return true;
				}
			}
		}
		return true;
	}

	
	public boolean loginCheck(String rightId, String openType) {
		// The right id and open type travel in the bundle to the login dialog. A missing or empty
		// user only gets the login dialog; a user without the right also gets a toast.
		Bundle bundle = new Bundle();
		bundle.putString("rightId", rightId);
		bundle.putString("openType", openType);
		String userId = DiApplication.getLogin() != null ? DiApplication
				.getLogin().userid : "";
		if (userId.equals("")) {
			showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			return false;
		} else {
			if (userHaveRight(userId, rightId)) {
				return true;
			} else {
				showToast(rightId);
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
				return false;
			}
		}
	}

	// 驗證帳號密碼及權限，返回驗證結果
	public Bundle checkRight(Bundle b) {
		// Expects the keys userId, rightId, passWord and tmpType. A missing passWord is treated as
		// an empty string before hashing.
		String userId = b.getString("userId");
		String rightId = b.getString("rightId");
		String passWord = b.getString("passWord");
		String tmpType = b.getString("tmpType");
		InformationLoginOpenHelper helper = new InformationLoginOpenHelper(
				getApplicationContext());
		// The password is MD5-hashed before lookup, so stored logins must hold the same hash. Any
		// matching row counts as valid credentials.
		List<Login> list = helper.findLogin(userId, StringUtils.getMD5String(StringUtils.ifNull(passWord, "")));
		helper.close();
		boolean haveRight = false;
		if (list.size() > 0) {
			if (userHaveRight(userId, rightId)) {
				haveRight = true;
			} else {
				showToast(rightId);
			}
		} else {
			ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
		}
		// tmpType is sent back under the key btnStatr. checkRight is false when the credentials
		// fail or the right is missing.
		Bundle result = new Bundle();
		result.putString("btnStatr", tmpType);
		result.putBoolean("checkRight", haveRight);
		return result;
	}

	protected boolean isOfflineMode(){
		// Always false here; subclasses can override it.
		return false;
	}
	
	protected boolean isNotOfflineMode(){
		// Always true here. checkRightFunc's branch for a missing login therefore depends on a
		// subclass overriding this.
		return true;
	}
	
	public void showToast(String rightId) {
		// Appends four spaces and the right id in parentheses to the no-right text; rightId "A01"
		// adds "    (A01)".
		String ad = "(" + rightId + ")";
		ToastUtils.show(getApplicationContext(), getString(R.string.text_dialog_right) + "    " + ad, Toast.LENGTH_SHORT);
	}
	
	public void openKvdToast() {
		ToastUtils.show(getApplicationContext(), getString(R.string.kvd_toast), Toast.LENGTH_SHORT);
	}

	public boolean checkRightFunc(String userId, String pgprg, String type, boolean bug) {
		// Unlike userHaveRight, this null-checks the login. With no logged-in user, it opens the
		// login dialog with type and pgprg and returns false.
		if (DiApplication.getLogin() != null && "server".equalsIgnoreCase(DiApplication.getLogin().userid)) {
			return true;
		}

		if ((DiApplication.getLogin() != null && !StringUtils
				.isEmpty(DiApplication.getLogin().userid))
				|| !isNotOfflineMode()) {
			// The permission lookup here repeats userHaveRight's rules: 2 means everyone, a
			// positive value means a per-user grant, zero or less grants access.
			if (!DiSettings.Auto_Connect_Server) {
				if (DiSettings.right_single) {
					InformationLoginOpenHelper helper = new InformationLoginOpenHelper(
							getApplicationContext());
					int list = helper.findRight(pgprg);
					if (list == 2) {
						helper.close();
						return true;
					} else {
						if (list > 0) {
							list = helper.findUserHaveRight(userId, pgprg);
							if (list > 0) {
								helper.close();
								return true;
							} else {
								helper.close();
								return false;
							}
						} else {
							helper.close();
						}
					}
				}
			} else {
				InformationLoginOpenHelper helper = new InformationLoginOpenHelper(
						getApplicationContext());
				int list = helper.findRight(pgprg);
				if (list == 2) {
					helper.close();
					return true;
				} else {
					if (list > 0) {
						list = helper.findUserHaveRight(userId, pgprg);
						if (list > 0) {
							helper.close();
							return true;
						}else {
							helper.close();
							return false;
						}
					} else {
						helper.close();
						return true;
					}
				}
			}
			return true;
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("openType", type);
			bundle.putString("rightId", pgprg);
			showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			return false;
		}
	}

	public Intent getStationClass(Context context) {
		// DeviceType values of 15 and above get the 15-inch station screen; all others get the
		// standard one.
		if(BuildDate.DeviceType() >= 15) {
			return new Intent(context, StationActivity15inch.class);
		}
		
		return new Intent(context, StationActivity.class);
	}
	
	/**
	 * Set in onCreate. Used to register the global layout listener and to remove it in onDestroy.
	 */
	FrameLayout content;

	@Override
	public void onGlobalLayout() {
		// Called on each global layout pass of the content tree. The hook it calls does nothing
		// unless a subclass overrides it.
		onNavigationBarStatusChanged();
	}

	//當導航列顯示狀態發生變化時，回調函數
	protected void onNavigationBarStatusChanged(){
	}

	/**
	 * The empty methods from here on are hooks for subclasses. updateDateDisplay and
	 * updateTimeDisplay run after a picker sets the static fields.
	 */
	public void onTaskCompleted() {
	}

	@Override
	public void run() {
	}

	protected void updateDateDisplay() {
	}

	protected void updateTimeDisplay() {
	}

	public DialogFragment createDialog() {
		// Returns null unless overridden.
		return null;
	}

	//選擇日期對話框
	protected DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {	
			// monthOfYear is zero-based, the same as mMonth from initDateAndTime.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	//選擇時間對話框
	protected TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	/**
	 * Message what 23 shows the date picker and 24 the time picker, through the legacy
	 * managed-dialog API; other values are ignored. Made without an explicit Looper, it binds to
	 * the thread that builds the activity.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//日期对话框 
				case 23:
					showDialog(DialogUtil.DIALOG_DATE);
					break;
				//时间对话框
				case 24:
					showDialog(DialogUtil.DIALOG_TIME);
					break;
				default:
					break;
			}
		}
	};

	public int checkedIds = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Managed dialogs are created once per id and then reused by the activity. onPrepareDialog
		// refreshes them before each showing.
		switch (id) {
			// 对话框为日期对话框 
			case DialogUtil.DIALOG_DATE:
				dialog = new DatePickerDialog(BaseFragmentActivity2.this, mDateSetListener, mYear, mMonth, mDay);
				break;
				
				// 对话框为时间对话框
			case DialogUtil.DIALOG_TIME:
				// The final true selects the 24-hour clock.
				dialog = new TimePickerDialog(BaseFragmentActivity2.this, mTimeSetListener, mHour, mMinute, true);
				break;
				
			default:
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {	
		// Pushes the current static fields into a reused picker, so it shows the latest values and
		// not the ones it was built with.
		switch (id) {
			// 时间选择
			case DialogUtil.DIALOG_TIME:
				((TimePickerDialog) dialog).updateTime(mHour, mMinute);
				break;
			
				// 日期选择
			case DialogUtil.DIALOG_DATE:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			default:
				break;
		}
	}

	//显示对话框
	protected void showFragmentDialog(int id) {
		try {
			// Uses the shared tag "dialog". Exceptions, such as showing after the state has been
			// saved, are printed and not rethrown.
			showFragmentDialog(id, "dialog");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//显示对话框
	protected void showFragmentDialog(int id, String tag) {
		DialogFragment df = null;
		// Ids not listed return without showing anything. Unlike the Bundle overload, this one
		// shows under the caller's tag.
		switch (id) {
			case DialogUtil.DIALOG_EXIT_SYSTEM://退出系統
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_warn, getString(R.string.msg_sure_to_exit_system));
				break;
				
			case DialogUtil.DIALOG_RECONNECT_SERVER://重新連接伺服器
				Log.d(TAG, "DIALOG_RECONNECT_SERVER!");
				df = ReconnectAlertDialogFragment.newInstance(R.string.reconnect_title);
				break;
				
			case DialogUtil.DIALOG_UPDATE_TABLE_PROGRESS://進度條
				df = HorizontalProgressDialogFragment.newInstance(R.string.title_wait, getString(R.string.msg_loading_floor_data));
				break;
				
			case DialogUtil.DIALOG_LOGIN://請登入
				df = LoginAlertDialogFragment.newInstance(R.string.title_please_login);
				break;
				
			// Matched by the literal 14 rather than a DialogUtil constant.
			case 14:
				df = AppRegDialogFragment.newInstance(R.string.welcome_to_reg);
				break;
				
			case DialogUtil.DIALOG_GIVE_BILL_PROGRESS:
				df = SpinnerProgressDialogFragment.newInstance(R.string.title_wait, getString(R.string.msg_checking));
				break;			
				
			case DialogUtil.DIALOG_SET_NETWORK:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, getString(R.string.msg_no_network));
				break;
				
			case DialogUtil.DIALOG_CREDIT_SHOW:
				df = CreditDialogFragment.newInstance(R.string.credit_dialog_title);
				break;
				
			case DialogUtil.DIALOG_REMOVE_REPORTS:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, getString(R.string.msg_sure_to_remove_reports));
				break;
								
			default:
				return;
		}
		//display dialog
		df.show(getSupportFragmentManager(), tag);
	}

	//顯示告警對話框
	public void showFragmentDialog(int id, Bundle b) {
		// b must be non-null for every case that reads it. Ids not listed return without showing
		// anything.
		DialogFragment df = null;

		switch (id) {
			case DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED://刪除單
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_delete_this_menu, b.getString("message"));
				break;

			case DialogUtil.DIALOG_FIRE_PART_ORDER:
			case DialogUtil.DIALOG_FIRE_ALL_ORDER:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, b.getString("message"));
				break;

			case DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, b.getString("message"));
				break;

			case DialogUtil.DIALOG_LOGIN:
				df = LoginAlertDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_GIVE_BILL:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, b.getString("message"));
				break;

			case DialogUtil.DIALOG_TYPEIN_SAUCE: // 選擇餐點二級菜單	
				df = TypeinSauceAlertDialogFragment.newInstance(b.getString("title"));
				break;

			case DialogUtil.DIALOG_PAY_FOR_CHANGE:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, b.getString("message"));
				break;
				
			case DialogUtil.DIALOG_DELETE_BILL_UNPAID://刪除帳單
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_delete_this_bill, b.getString("message"));
				break;

			case DialogUtil.DIALOG_PRINTER_REPORT:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_print_report, b.getString("message"));
				break;
				
			case DialogUtil.DIALOG_END_SHIFT:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_end_shift, b.getString("message"));
				break;
				
			case DialogUtil.DIALOG_FORCE_END_SHIFT:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_force_end_shift, b.getString("message"));
				break;

			case DialogUtil.DIALOG_CREDIT_SHOW://信用卡
				df = CreditDialogFragment.newInstance2(b);
				break;
				
			case DialogUtil.DIALOG_DISC_SHOW:
				df = DiscDialogFragment.newInstance2(b);
				break;
				
			case DialogUtil.DIALOG_SERVICE_CHARGE:
				df = ServiceChargeDialog.newInstance2(b);			
				break;

			case DialogUtil.DIALOG_SAUCE_FOR_CUI:
				df = SuaceForCuiDialogFragment.newInstance2(b);
				break;
				
			case DialogUtil.DIALOG_CHECK_UPDATE:
				df = CheckUpdate.newInstance2(b);
				break;
			
			case DialogUtil.DIALOG_UNIT0_SHOW:
				// This case ignores b and always passes 1.
				df = Unit0DialogFragment.newInstance2(1);
				break;

			case DialogUtil.DIALOG_PREORDER_INFO_SHOW:
				df = PreOrederInfoDialogFargment.newInstance2(b);
				break;		
				
			case DialogUtil.DIALOG_REMAINDER_SHOW:
				df = RemainderFragmentDialog.newInstance2(b);
				break;
				
			case DialogUtil.DIALOG_PARTY:
				df = PartyDilogFragment.newInstance2(b);
				break;
				
			case DialogUtil.DIALOG_KVD_SETTING:
				df = KvdSettingFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_SELECT_TABLES:
				df = SelectTablesDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_DETECTION_SCREEN_SIZE:
				df = ScreenSizeDetectionFragment.newInstance2(b);
				break;

			//分類按鈕顏色設置
			case DialogUtil.DIALOG_SETTING_CTAX_BTN_COLOR:
				df = SettingCatxBtnColorDialogFragment.newInstance2(b);
				break;
			// 計算機
			case DialogUtil.DIALOG_CALCULATOR:
				df = Calculator.newInstance2(b);
				break;
			// 點餐 支付完成後打印帳單
			case DialogUtil.DIALOG_SELECT_PRINT_PAY:
				df = SelectPrintPayDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_SETTING_GUEST_TABNO:
				df = SettingGuestTabnoDialogFragment.newInstance2(b);
				break;

			// 自助点餐模式搜索座位选择
			case DialogUtil.DIALOG_GUEST_SELECT_BIGCATST:
				df = GuestSelfHelpSelectCastsDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_DATE_TIME_REQUEST:
				df = DateTimeDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_DELETE_ONE_MENUX:
				df = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_delete_this_menu, b.getString("message"));
				break;
				
			case DialogUtil.DIALOG_A_B_TYPE_MENU:
				df = ABTypeMenuDialog.newInstance2(b);
				break;
			case DialogUtil.DIALOG_KVD_SCAN_SHOW:
				df = KvdScanOrderListDialogFragment.newInstance2(b);
				break;	
			case DialogUtil.DIALOG_SETTING_PAX_IP:
				df = SettingPAXIpDialogFragment.newInstance2(b);
				break;	
			case DialogUtil.DIALOG_SELECT_TABLES2:
				df = SelectTablesDialogFragment3.newInstance2(b);
				break;

			case DialogUtil.DIALOG_TIP_CREDIT_CARD:
				df = TipCreditCardDialogFragment.newInstance2(b);
				break;
			case DialogUtil.DIALOG_KVD_UNFIRE_KITCHEN:
				df = KvdUnFireKitchenDialogFragment.newInstance2(b);
				break;
			case DialogUtil.DIALOG_REMIND_AFTER_PAY:
				df = RemindAfterPayDialogFragment.newInstance2(b);
				break;
			case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY:
				df = ConfirmDishPreparePayDialogFragment.newInstance2(b);
				break;
			case DialogUtil.DIALOG_GOTO_CHOOSE_DRINK:
				df = GotoChooseDrinkDialogFragment.newInstance2(b);
				break;
			case DialogUtil.DIALOG_CODE_FOR_FIRE:
				df = GetCodeForFire.newInstance2(b);
				break;
			case DialogUtil.DIALOG_ALL_DISH:
				df = AllDishDialogFragment.newInstance2(b);
				break;
			// 自定义的母单
			case DialogUtil.DIALOG_TEST:
				// Keeps this dialog in static myDialog and shows it directly only when none
				// exists. df stays null, so the show below is skipped. Nothing here resets
				// myDialog, so repeat calls do nothing until other code clears it.
				if (myDialog == null) {
					myDialog = TestFragment.newInstance2(b);
					myDialog.show(getSupportFragmentManager(), "dialog");
				}
				break;
			case DialogUtil.DIALOG_REMIND_GUEST:
				df = RemindGuestDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_SETTING_GUEST_TABNO2:
				df = SettingGuestTabnoDialogFragment2.newInstance2(b);
				break;

			case DialogUtil.DIALOG_ENTER_NUMBER:
				df = EnterNumberDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_REMIND_AFTER_FIRE:
				df = RemindAfterFireDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_CARD_TABLE:
				df = SwipeCardEnterTable.newInstance2(b);
				break;

			case DialogUtil.DIALOG_PRE_ORDER_SEAT:
				df = PreOrderSeatDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL:
				df = TipCreditCardDialogFragment2.newInstance2(b);
				break;

			case DialogUtil.DIALOG_OPEN_DRAWER:
				df = OpenDrawerDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_ORDERED_QRCODE:
				df = OrderQRCodeDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_TABLE_DETAIL:
				df = TableDetailDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_OPEN_ITEM:
				df = OpenItemDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_REMIND_SCAN_ID_CARD:
				df = RemindAfterClickMoreDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_SETTING_POS_ID:
				df = SettingPosIdDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_REGIST:
				df = RegistDialogFragment.newInstance2(b);
				break;

			case DialogUtil.DIALOG_SET_TIP:
				df = SetTipFragment.newInstance2(b);
				break;

			default:
				return;
		}

		// df is null only on the DIALOG_TEST path.
		if (df != null) {
			//displays dialog
			df.show(getSupportFragmentManager(), "dialog");
		}
	}

	// 帆布旋轉動畫 開始
	protected void showSpinnerFragmentDialog(int id, String message) {
		// Left cancelable, unlike showSpinnerFragmentDialog2.
		DialogFragment df = SpinnerProgressDialogFragment.newInstance(id, message);
		df.show(getSupportFragmentManager(), "dialog");
	}

	// 帆布旋轉動畫 開始
	protected void showSpinnerFragmentDialog2(int id, String message) {
		// Any exception while building or showing is swallowed without logging.
		try {
			DialogFragment df = SpinnerProgressDialogFragment2.newInstance(id, message);
			df.setCancelable(false);// 說明 user cannot press other UI

			df.show(getSupportFragmentManager(), "dialog");
		} catch (Exception e) {

		}
	}

	// 開始帆布伸縮動畫
	protected void showHorizontalFragmentDialog(int id, int message) {
		// message is a string resource id, resolved through getString.
		DialogFragment df = HorizontalProgressDialogFragment.newInstance(id, getString(message));
		df.show(getSupportFragmentManager(), "dialog");
	}

	// 開始帆布伸縮動畫
	protected void showHorizontalFragmentDialog2(int id, int message) {
		DialogFragment df = HorizontalProgressDialogFragment2.newInstance(id, getString(message));
		// Same as showHorizontalFragmentDialog, but made non-cancelable.
		df.setCancelable(false);// 說明 user cannot press outer
		df.show(getSupportFragmentManager(), "dialog");
	}

	// 可取消之HorizontalProgressDialog
	protected void showCancelableHorizontalFragmentDialog(int id, int message) {
		// Built by DownloadTableDataProgressDialog and left cancelable.
		DialogFragment df = DownloadTableDataProgressDialog.newInstance(id, getString(message));
		df.show(getSupportFragmentManager(), "dialog");
	}

	//====================================
	// 告警框 Begin
	//====================================
	protected void showOKFragmentDialog(int id, Bundle b) {
		// Only DIALOG_PAY_FOR_CHANGE has an OK-only version; every other id shows nothing.
		DialogFragment df = null;
		//确认对话框
		switch (id) {
			case DialogUtil.DIALOG_PAY_FOR_CHANGE:
				df = ConfirmOKFragmentDialog.newInstance(id, R.string.title_caution, b.getString("message"));
				break;
				
			default:
				return;
		}

		if (df != null) {
			df.show(getSupportFragmentManager(), "dialog");
		}
	}

	//dialog rotate 夾帬帆布旋轉動畫
	protected void updateProgressDialog(ProgressValue p) {
		// Finds whatever fragment holds the shared "dialog" tag. Only a ProgressDialog behind it
		// is updated; otherwise the call returns quietly.
		DialogFragment df = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
		if (df == null) {
			return;
		}

		Dialog dialog = df.getDialog();
		if (dialog == null || !(dialog instanceof ProgressDialog)) {
			return;
		}
		
		ProgressDialog pd = (ProgressDialog) df.getDialog();
		// Each update also makes the dialog non-cancelable, then sets the text and progress value
		// from p.
		pd.setCancelable(false);
		pd.setMessage(p.message);
		pd.setProgress(p.progress);
	}

	protected void removeFragmentDialog() {
		try {
			// Removes the dialog under the shared tag "dialog". Exceptions are printed.
			removeFragmentDialog("dialog");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void removeFragmentDialog(String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		DialogFragment df = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		// dismiss closes the dialog found under tag; when none is found, nothing is dismissed.
		if (df != null) {
			Log.d(TAG, "remove dialog..." + df);
			df.dismiss();
			ft.remove(df);
		}
		ft.addToBackStack(null);
		Log.d(TAG, "remove finish");
	}

	/**
	 * Empty button callbacks keyed by dialog id; subclasses override the ones they need.
	 */
	public void doPositiveClick(int id) {
	}

	public void doPositiveClick(int id, Bundle b) {
	}

	public void doNegativeClick(int id) {
	}
	
	public void doNegativeClick(int id, Bundle b) {
	}

	public void doNeutralClick(int id) {
	}

	protected void setOfflineMode(boolean mode) {
		mIsOfflineMode = false;
	}

	/**
	 * Starts true and is not read from DiSettings, unlike the trial flag.
	 */
	private boolean mIsReleaseVersionNeedLogin = true;

	// 設置是否正式版需要登入
	protected void setReleaseVersionNeedLogin(boolean mode) {
		mIsReleaseVersionNeedLogin = mode;
	}


	protected boolean isReleaseVersionNeedLogin(){
		return mIsReleaseVersionNeedLogin;
	}

	protected void setTrialVersionNeedLogin(boolean mode) {
		// Replaces the value read from DiSettings in onCreate until the next creation.
		mIsTrialVersionNeedLogin = mode;
	}

	protected boolean isTrialVersionNeedLogin(){
		return mIsTrialVersionNeedLogin;
	}
}
