package cn.braretra.client.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdWHttp;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.TabValue;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BuildDate;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import cn.braretra.view.BubbleTextView;
import cn.braretra.view.MyHorizontalScrollView;
import cn.braretra.view.MyScrollView;
import cn.braretra.view.TipDialog;

import com.orhanobut.logger.Logger;
import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides handling clicks, the activity receives handwriting results through
 * SelfAbsoluteLayout.Recognize (recognize) and taps on the candidate grid through
 * OnItemClickListener (onItemClick); the other lists use their own anonymous listeners.
 */
public class SelectTableActivity2 extends BaseFragmentActivity
		implements OnClickListener, SelfAbsoluteLayout.Recognize,
		OnItemClickListener {
	/**
	 * Public and static, so it holds the view of the instance that ran initViews most recently;
	 * initViews binds it and clears its text.
	 */
	public static TextView rollTxt;
	private static final String TAG = "ClientSelectTable";
	private TextView mFloorLabel;
	private TextView testSingalTv;
	private GestureDetector mDetector;
	/**
	 * Screen density from onCreate; FlingListener multiplies GESTURE_THRESHOLD_DP by it, and the
	 * handwriting layout gets it through setDensity.
	 */
	private static float density;
	/**
	 * onFloorChange picks an entry by floor index modulo 4, so floor 5 (index 4) uses entry 0; all
	 * four entries name the same drawable, so every floor currently gets the same background.
	 */
	private static final int[] LIGHT_BG_FLOOR = {R.drawable.light_bg_floor_repeat_0,R.drawable.light_bg_floor_repeat_0,
		R.drawable.light_bg_floor_repeat_0,R.drawable.light_bg_floor_repeat_0};
	private ViewFlipper mFloorFlipper;
	private MyScrollView msv_tabs;
	/**
	 * While true, the runnable posts itself again one second after each run; only onCreate sets
	 * it, and nothing in this class sets it back to false.
	 */
	private static boolean useTimerRefreshTableStatus = false;
	/**
	 * Static, so the list is shared by every instance of this screen and survives recreation;
	 * clearFloors, clearFloors1 and each buildAllFloorView clear it.
	 */
	private static List<View> mTableBtnList = new ArrayList<View>(500);
	private AlertDialog copyTableDialog;
	private ProgressBar mProgressBar;
	/**
	 * Seconds. Once ForceUpdateTableStatus is set, the runnable starts a refresh only after more
	 * than this many seconds have passed since LastForceUpdateTableStatusTime.
	 */
	private static int fRefreshTableTime = 29;
	private boolean isVisible = false;
	/**
	 * A fling changes floor only if the finger travels more than this many dp, e.g. more than 320
	 * px at density 2.0.
	 */
	static final int GESTURE_THRESHOLD_DP = 160;
	/**
	 * Minimum horizontal fling speed in pixels per second; slower flings return false from onFling
	 * and leave the floor as it is.
	 */
	static final int MIN_VELOCITY_X = 1600;
	/**
	 * While false, every runnable tick that may refresh calls updateTableStatus;
	 * DownloadTableDataTask sets it true on each progress update and on completion, which limits
	 * later ticks to one refresh per fRefreshTableTime seconds.
	 */
	private static boolean ForceUpdateTableStatus = false;
	/**
	 * When set, the next download re-fetches floor data through
	 * DiApplication.setRefreshTableStatus even if floors are cached; refreshTableStatus ignores
	 * new requests until a successful download clears it.
	 */
	private static boolean ForceFirstUpdateTableStatus = false;
	/**
	 * Time of the last forced refresh. refreshTableStatus sets it to 0, which makes the elapsed
	 * seconds in the runnable huge, so the next tick refreshes at once.
	 */
	private static long LastForceUpdateTableStatusTime = System
			.currentTimeMillis();
	private static int cHx = 0;
	private static int cVy = 0;
	/**
	 * Idle seconds counted by the Timer from onResume; dispatchTouchEvent resets it on every
	 * touch, and at 50 the Timer resets the scroll target and refreshes all tables.
	 */
	public static int tab_trace_time = 0;
	/**
	 * Idle seconds with a table selected; at 20 the Timer clears the selection, and any touch
	 * resets it to 0.
	 */
	private static int tab_release_time = 0;
	/**
	 * Bill id handed to LockTableTask and startTable; onTableClick resets it to empty, and a
	 * result from the order list screen (request 29) sets it to the chosen bill.
	 */
	private String billId = "";
	/**
	 * Order number typed or scanned into ordnumidEdit; FindBillById rewrites it to the full id,
	 * and the bill search screens receive it as an extra.
	 */
	private String ordnumid="";
	private EditText ordnumidEdit;
	private InformationLoginOpenHelper iloh=null;
	private Button refresh;
	private LinearLayout ll_red;
	private LinearLayout ll_right_layout;
	private LinearLayout ll_green;
	private LinearLayout ll_purple;
	/**
	 * Floor chooser popup; showpop creates a new one on each open and dismisses the open one on
	 * the next call.
	 */
	private PopupWindow pop;
	private ListView listView;
	private RelativeLayout rl_hw;
	private EditText search_et;
	public  int maxCol;
	/**
	 * While true, the Timer stops counting tab_trace_time, so no idle refresh starts under an open
	 * dialog.
	 */
	public static boolean dialogShowing = false;
	/**
	 * Guard that lets only one DownloadTableDataTask run: updateTableStatus clears it before
	 * starting the task and onPostExecute sets it back at the very end.
	 */
	private boolean BuildFloorFalg = true;
	/**
	 * Zero-based floor index to show: a set_floor_number of "3" gives 2, and a missing setting
	 * falls back to "1", giving 0; onPostExecute resets any index outside the current floor list
	 * to 0.
	 */
	private int mLastShowFloorIndex = StringUtils.txtToInt(StringUtils.ifNull(
			DiSettings.set_floor_number, "1")) - 1;
	/**
	 * Floor id as a number; buildFloorView uses the floor id as the id of its vertical scroll
	 * view, so clearFloors1 finds that view with findViewById(mLastShowFloorId).
	 */
	private int mLastShowFloorId = 1;
	/**
	 * Floor ids in the order they were published by DownloadTableDataTask; onFloorChange and
	 * getData read it by flipper position, and "1" is added when the flipper ends up empty.
	 */
	private List<String> mFloors = new ArrayList<String>();
	private int mupdateflag = 0;
	/**
	 * Set to false by onclickTable to block a second open, and set back by DelayCanOpenStation
	 * after one second, by LockTableTask on completion, and on start, resume and refresh.
	 */
	private boolean canOpenStation = false;
	private Map<String, Object> map;

	private TextView textViewAllServiced;
	private TextView textViewAllServiced_tv;

	private TextView textViewFree;

	private PopupWindow tabOrderPopWindow;

	private TextView textViewGetcheck;

	private TextView textViewOrder;

	private TextView textViewPaid;
	private TextView textViewReservation;
	private TextView textViewSentAll;
	private TextView textViewSentPart;

	private TextView textViewServiced;

	private TextView textViewServiced_tv;

	private String userId = "";

	/**
	 * Created on the main thread with the activity, so the runnable and every Runnable posted to
	 * it from the Timer thread run on the UI thread, where views may be changed.
	 */
	private final Handler handler = new Handler();
	private int Pos_X = 0;
	private int Pos_Y = 0;
	/**
	 * False while a download runs; the runnable skips refreshes and the floor label skips the
	 * floor popup until onPostExecute sets it back.
	 */
	private boolean canRefreshCurrTableStatus = true;
	private boolean temp = false;
	private MyHandler myHandler = null;
	private Toast toast;
	private PopupWindow tipWindow;

	/**
	 * Once true, later downloads do not auto-scroll to the flagged table again; it is cleared
	 * after a download that finds no flagged table and by the 50-second idle refresh, and
	 * tableappendmenuTask sets it so its refresh leaves the view where it is.
	 */
	private boolean scrollFlag = false;
	/**
	 * Time of the last two-finger move; table taps within 500 ms after it are ignored, so lifting
	 * fingers after a pinch does not open a table.
	 */
	private long hsTime = 0L;
	/**
	 * The table view selected by long press, or null. With a selection, the colored dish rows
	 * offer to add their dish to this table; the Timer clears it after 20 idle seconds.
	 */
	private View sTab = null;
	/**
	 * Server time parsed at the start of each download; getDrawablebysta2 compares it with each
	 * order line's creation time to pick the older icon variant, and without it no table gets that
	 * variant.
	 */
	Date refreshDate = null;
	/**
	 * Table id marked for a table change: when it is set and a different table is tapped,
	 * onTableClick opens CopyChangeTableActivity instead of the table.
	 */
	private String selectTableId = "";

	/**
	 * Polling loop for table status; onCreate and onResume post it, onPause and onDestroy remove
	 * it.
	 */
	private final Runnable runnable = new Runnable() {
		int myrefreshtime;

		@Override
		public void run() {
			update();
			// The loop repeats once per second for as long as useTimerRefreshTableStatus stays
			// true.
			if (useTimerRefreshTableStatus) {
				Log.d("selectTable", "runnable");
				handler.postDelayed(this, 1 * 1000);
			}
		}

		void update() {
			Log.d("selectTable", "needRefreshAllTableStatus:"
					+ DiApplication.needRefreshAllTableStatus
					+ "\ncanRefreshCurrTableStatus:"
					+ canRefreshCurrTableStatus);
			// A refresh needs both the global permission flag (cleared when leaving for another
			// screen) and no download already running.
			if (DiApplication.needRefreshAllTableStatus
					&& canRefreshCurrTableStatus) {
				// Whole seconds since the last forced refresh, e.g. 31 when the last one was 31.4
				// s ago; integer division drops the fraction.
				long nn = ((System.currentTimeMillis() - LastForceUpdateTableStatusTime) / 1000);
				Log.d("ClientSelectTable", "force update table status nn:" + nn);
				// With forcing on, a refresh happens only after more than fRefreshTableTime
				// seconds and restarts the clock; with forcing off, every tick refreshes, which
				// lasts until the first download publishes data and turns forcing on.
				if (nn > fRefreshTableTime && ForceUpdateTableStatus) {
					LastForceUpdateTableStatusTime = System
							.currentTimeMillis();
					updateTableStatus();
				} else if (!ForceUpdateTableStatus) {
					updateTableStatus();
				}
			}
			// When signal testing is on, the Wi-Fi RSSI is mapped to one of 10 levels (0 to 9) and
			// shown as e.g. "LV7" on the reconnect button; otherwise the button is hidden.
			if (DiSettings.test_here_singal) {
				Log.d("selectTable", "test_here_singal=true");
				WifiManager wifiManager = (WifiManager) SelectTableActivity2.this
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				int wifi = WifiManager
						.calculateSignalLevel(info.getRssi(), 10);
				testSingalTv.setText("LV" + wifi);
			} else {
				testSingalTv.setVisibility(View.GONE);
			}
		}
	};

	private final Handler mhandler = new Handler();

	/**
	 * Tables flagged during the current download because they have an open line for a tracked
	 * dish; cleared at the start of each download, and an empty list after it resets the sound and
	 * scroll state.
	 */
	private List<Table> spcTab = new ArrayList<Table>();
	/**
	 * Set when the alert sound is played; it is cleared only after a download that finds no
	 * flagged table, so the sound marks the change from no flagged tables to some.
	 */
	private boolean tabFalg = false;

	/**
	 * Builds the screen and starts polling. The order matters: views must exist before the first
	 * runnable run (200 ms later) and before setTextView, setDeptList and setJobnumber fill them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("--4354543543--");
		// When checkScreenNeedOrient returns true the method stops here, before any layout is set,
		// so no view field is bound and no polling starts.
		if(checkScreenNeedOrient())
			return;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this must
		// stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.select_table2);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		application = (Application) getApplication();
		myHandler = new MyHandler();
		BrareTraClientActivity.ToastRollKai = true;
		canRefreshCurrTableStatus = true;
		curLocale = getResources().getConfiguration().locale;// 获取应用当前的消息语言
		mDetector = new GestureDetector(this, new FlingListener(), null, true);
		density = this.getResources().getDisplayMetrics().density;
		DiSettings.setLastTableUpdatetime(0);
		if (DiSettings.AllowRefreshTableStatus == 1) {
			DiSettings.AllowRefreshTableStatus = 2;
		}
		// init only calls initViews, which binds every view field used below and in the runnable.
		init();

		// The first refresh starts 200 ms after creation with forcing off, so the runnable
		// refreshes on each tick until the first download turns forcing on.
		if (mFloorFlipper != null) {
			DiApplication.needRefreshAllTableStatus = true;

			ForceUpdateTableStatus = false;
			LastForceUpdateTableStatusTime = System.currentTimeMillis();
			if (handler != null) {
				ForceFirstUpdateTableStatus = false;
				useTimerRefreshTableStatus = true;
				handler.postDelayed(runnable, 200);
			}
		}
		// The notification service is started only when calling waiters is enabled and
		// isServiceExisted finds no running service with that class name.
		if (DiSettings.call_waiter) {
			if (!isServiceExisted(
					getApplicationContext(),
					"cn.braretra.client.service.NotificationService"))
				startService(new Intent(this, cn.braretra.client.service.NotificationService.class));
		}
		// These three fill the dish labels, the department list and the job number from stored
		// settings and the current login.
		setTextView();
		setDeptList();
		setJobnumber();
	}

	Locale curLocale;

	/**
	 * Takes the department text from et_location; a non-empty value is saved under
	 * tcsc_location_value and used to filter menu items, and an empty one clears the list.
	 */
	private void setDeptList() {
		String strLocation = et_location.getText().toString();
		if (!strLocation.equals("")) {
			DiSettings.putString("tcsc_location_value", strLocation);
			showDatas(strLocation);
		} else {
			otherDatas.clear();
			oAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Lists the menu items of a location whose display name passes isCorrectMenuxData; the English
	 * name decides when present, and the Chinese name is checked only when the English one is
	 * empty.
	 */
	private void showDatas(String strLocation) {
		otherDatas.clear();
		List<Menux> menux = getMenuxData3(strLocation);
		for (int i = 0; i < menux.size(); i++) {
			String desen = menux.get(i).getDesen();
			String desch = menux.get(i).getDesch();
			if (!desen.equals("")) {
				if (isCorrectMenuxData(desen)) {
					otherDatas.add(menux.get(i));
				}
			} else if (!desch.equals("")) {
				if (isCorrectMenuxData(desch)) {
					otherDatas.add(menux.get(i));
				}
			}
		}
		oAdapter.notifyDataSetChanged();
	}

	/**
	 * Each label is filled only when its menu guid is stored, so a dish name without a guid stays
	 * off screen.
	 */
	private void setTextView() {
		if (!DiSettings.getString("MenuGuid_red").equals("")) {
			String foodname1 = DiSettings.getString("FoodName1");
			tv_food_red.setText(foodname1);
		}

		if (!DiSettings.getString("MenuGuid_green").equals("")) {
			String foodname2 = DiSettings.getString("FoodName2");
			tv_food_green.setText(foodname2);
		}
		if (!DiSettings.getString("MenuGuid_purple").equals("")) {
			String foodname3 = DiSettings.getString("FoodName3");
			tv_food_purple.setText(foodname3);
		}
	}

	/**
	 * Stops all refresh activity while hidden: the global flag, the database helpers, any running
	 * download, the polling runnable and the idle Timer.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DiApplication.needRefreshAllTableStatus = false;
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (iloh!=null) {
			iloh.close();
		}
		// Cancelling may throw if the task is in an odd state; the failure is only logged so the
		// rest of the cleanup still runs.
		try {
			cancelDownlaodTableData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		BrareTraClientActivity.ToastRollKai = false;
		// A cancelled java.util.Timer cannot be scheduled again, so it is dropped here and
		// onResume builds a new one.
		if (timer!=null) {
			timer.cancel();
			timer= null;
		}
	}

	/**
	 * Restarts polling after 500 ms and starts a Timer that ticks every second to count idle time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		canOpenStation = true;
		Log.d(TAG, "begin refresh all table...");
		if (mFloorFlipper != null) {
			DiApplication.needRefreshAllTableStatus = true;
			handler.postDelayed(runnable, 500);
			Log.d(TAG, "end refresh all table...");
		}
		// Each resume creates a new Timer; onPause cancels it, so only one counts at a time.
		timer=new Timer();
		// The TimerTask runs on the Timer's own thread, so every view change below is posted to
		// the UI handler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// With a selection, 20 consecutive idle ticks clear it; without one the counter
				// stays at 0.
				if (sTab != null) {
					tab_release_time = tab_release_time + 1;
					if (tab_release_time >= 20) {
						tab_release_time = 0;
						if (sTab != null) {
							// sTab is checked again because a touch or tap may clear it between
							// ticks; the posted Runnable then clears the highlight and the
							// selection on the UI thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									sTab.setBackgroundColor(Color
											.parseColor("#00FFFFFF"));
									sTab = null;
								}
							});
						}
					}
				} else {
					tab_release_time = 0;
				}
				// After 50 idle ticks with no dialog open, the scroll target is reset so the next
				// download scrolls to the leftmost flagged table again, and a refresh starts.
				if (!dialogShowing) {
					tab_trace_time = tab_trace_time + 1;
					if (tab_trace_time >= 50) {
						tab_trace_time = 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								scrollFlag = false;
								spc_X = -1;
								spc_col = 0;
								updateTableStatus();
							}
						});
					}
				}
			}
		}, 1000, 1000);
	}

	private Timer timer;

	/**
	 * Repeats the onPause cleanup before the activity is torn down; the Timer is already cancelled
	 * by onPause.
	 */
	@Override
	protected void onDestroy() {
		DiApplication.needRefreshAllTableStatus = false;
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (iloh!=null) {
			iloh.close();
		}
		try {
			cancelDownlaodTableData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		BrareTraClientActivity.ToastRollKai = false;
		super.onDestroy();
	}

	/**
	 * Re-allows opening tables and table refreshes whenever the screen becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		canOpenStation = true;
		Log.d(TAG, "begin refresh all table...");
		if (this.mFloorFlipper != null) {
			DiApplication.needRefreshAllTableStatus = true;
			Log.d(TAG, "end refresh all table...");
		}
		// onBackAutoState is not set in this class; when it is 1 the screen closes at once through
		// the back action.
		if (onBackAutoState == 1) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Re-enables opening tables one second after startTable, through a handler created on the UI
	 * thread, so a double tap cannot start two table screens.
	 */
	private void DelayCanOpenStation() {
		android.os.Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				canOpenStation = true;
			}
		}, 1000);
	}

	/**
	 * Offline, the floors are rebuilt from cached data at once; online, a DownloadTableDataTask
	 * starts unless one is already running.
	 */
	private void updateTableStatus() {
		Log.d("Seletable", "updateTableStatus这函数启动线程");
		canOpenStation = true;
		// Offline rebuilds do not touch BuildFloorFalg, so they can run while a download is
		// pending.
		if (isOfflineMode()) {
			initWithOffline();
		} else {
			// The flag is cleared before the task starts and set back only at the end of its
			// onPostExecute, which keeps downloads from overlapping.
			if (BuildFloorFalg) {
				BuildFloorFalg = false;
				canRefreshCurrTableStatus = false;
				DiApplication.isWifiEnable();
				mDownloadTableDataTask = (DownloadTableDataTask) new DownloadTableDataTask()
						.execute();
			}
		}
	}

	/**
	 * Trims the flipper and restores scroll positions, then lays out all floors from cached
	 * tables.
	 */
	private void initWithOffline() {
		clearFloors1();
		buildAllFloorView();
	}

	/**
	 * Removes every floor view and the cached buttons together, but only when the flipper has
	 * children.
	 */
	private void clearFloors() {
		if (mFloorFlipper != null && mFloorFlipper.getChildCount() > 0) {
			mFloorFlipper.removeAllViews();
			mTableBtnList.clear();
		}
	}

	/**
	 * When the flipper holds more views than there are floors, the oldest ones are removed: with 2
	 * floors and 4 children, the first 2 go and the 2 newest stay.
	 */
	private void clearFloors1() {
		if (mFloorFlipper != null
				&& mFloorFlipper.getChildCount() > DiApplication.getFloors()
				.size()) {
			// Each removal shifts the remaining views left, so removing index 0 repeatedly drops
			// the first N views.
			for (int i = 0; i < DiApplication.getFloors().size(); i++) {
				mFloorFlipper.removeViewAt(0);
			}
			mTableBtnList.clear();
		}
		// Reads the scroll position saved by onclickTable under the "Pos" preferences; both
		// default to 0.
		SharedPreferences settings = this.getSharedPreferences("Pos",
				Context.MODE_PRIVATE);
		Pos_X = settings.getInt("Pos_X", 0);
		Pos_Y = settings.getInt("Pos_Y", 0);

		// Re-finds the vertical scroll view of the last shown floor by its floor id, which
		// buildFloorView set as the view id.
		if (vScrollView != null) {
			if (mFloorFlipper.getChildAt(mLastShowFloorIndex) != null) {
				vScrollView = (CustomScrollView) mFloorFlipper
						.getChildAt(mLastShowFloorIndex).findViewById(
								mLastShowFloorId);
				mFloorFlipper.postInvalidate();
				canclickTable = true;
			}
		}
	}

	private void init() {
		initViews();
	}

	/**
	 * Shows a toast 100 px above the bottom; a background resource of 0 removes the toast's
	 * default background.
	 */
	private void rolltoast(String txt, int ll) {
		toast = Toast.makeText(this, txt, ll);
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		// getView returns the toast's default view, which this code then changes.
		toast.getView().setBackgroundResource(0);
		toast.show();
	}

	/**
	 * Binds every view, opens the two database helpers and wires all listeners; the rest of the
	 * class assumes these fields are set.
	 */
	private void initViews() {
		dbHelper = new DoBusinessOpenHelper(getApplicationContext());
		iloh= new InformationLoginOpenHelper(getApplicationContext());
		mFloorLabel = (TextView) findViewById(R.id.floor_label);
		mFloorLabel.setOnClickListener(this);
		rollTxt = (TextView) findViewById(R.id.select_table_rolltxt);
		rollTxt.setText("");
		// The reconnect button is shown and clickable only when auto connect is on and a network
		// is available.
		if (DiSettings.Auto_Connect_Server
				&& DiApplication.isNetworkAvailable(SelectTableActivity2.this)) {
			findViewById(R.id.floor_reconect).setOnClickListener(this);
			findViewById(R.id.floor_reconect).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.floor_reconect).setVisibility(View.GONE);
		}

		ll_right_layout = (LinearLayout) findViewById(R.id.ll_right_layout);
		refresh = (Button) findViewById(R.id.btn_select_bill);
		mFloorFlipper = (ViewFlipper) findViewById(R.id.table_list_in_floor);
		msv_tabs = (MyScrollView) findViewById(R.id.msv_tabs);
		mhsv_tabs = (MyHorizontalScrollView) findViewById(R.id.mhsv_tabs);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mFloorLabel.setText("1" + " " + getString(R.string.floor));
		// The reconnect button is also the view that shows the Wi-Fi level, so hiding one hides
		// the other.
		testSingalTv = (Button) findViewById(R.id.floor_reconect);
		findViewById(R.id.btn_refresh_table_status).setOnClickListener(this);
		ordnumidEdit=(EditText)findViewById(R.id.select_ordnumid);
		findViewById(R.id.btn_select_bill).setOnClickListener(this);


		tv_food_red = (TextView) findViewById(R.id.tv_food_red);
		tv_food_green = (TextView) findViewById(R.id.tv_food_green);
		tv_food_purple= (TextView) findViewById(R.id.tv_food_purple);
		ll_red = (LinearLayout) findViewById(R.id.ll_red);
		ll_green = (LinearLayout) findViewById(R.id.ll_green);
		ll_purple = (LinearLayout) findViewById(R.id.ll_purple);
		ll_red.setOnClickListener(this);
		ll_green.setOnClickListener(this);
		ll_purple.setOnClickListener(this);
		search_et = (EditText) findViewById(R.id.input_typein_sauce);
		layout = (SelfAbsoluteLayout) findViewById(R.id.costomsauce_self);
		gridView = (GridView) findViewById(R.id.sauce_handwrite_gridview);
		layout.setRecognize(this);
		layout.setDensity(density);
		// Candidate characters from handwriting recognition, shown in the grid through adapter.
		list = new ArrayList<String>();
		adapter = new GridViewAdapers(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		lv_results = (ListView) findViewById(R.id.lv_results);
		mAdapter = new MenuxAdapter();
		oAdapter = new OthersAdapter();
		lv_results.setAdapter(mAdapter);
		iv_bs = (ImageView) findViewById(R.id.iv_bs);
		rl_tab = (RelativeLayout) findViewById(R.id.rl_tab);
		rl_hw = (RelativeLayout) findViewById(R.id.rl_hw);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		lv_ls = (ListView) findViewById(R.id.lv_ls);
		lv_ls.setAdapter(oAdapter);

		tv_type1 = (TextView) findViewById(R.id.tv_type1);
		tv_type2 = (TextView) findViewById(R.id.tv_type2);
		tv_type1.setOnClickListener(this);
		tv_type2.setOnClickListener(this);

		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		ll_other.setOnClickListener(this);

		iv_icon1 = (ImageView) findViewById(R.id.iv_icon1);
		iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
		iv_icon3 = (ImageView) findViewById(R.id.iv_icon3);
		iv_icon4 = (ImageView) findViewById(R.id.iv_icon4);

		tv_remaining_qty1 = (TextView) findViewById(R.id.tv_remaining_qty1);
		tv_remaining_qty2 = (TextView) findViewById(R.id.tv_remaining_qty2);
		tv_remaining_qty3 = (TextView) findViewById(R.id.tv_remaining_qty3);
		rQty1 = DiSettings.getIntDefault0("remaining_qty_1");
		rQty2 = DiSettings.getIntDefault0("remaining_qty_2");
		rQty3 = DiSettings.getIntDefault0("remaining_qty_3");
		// Counts are stored in DiSettings and shown after their label with the number in white
		// through Html.fromHtml.
		tv_remaining_qty1.setText(Html.fromHtml(getResources().getString(
				R.string.remaining_qty)
				+ "<font color='#FFFFFF'>" + rQty1 + "</font>"));
		tv_remaining_qty2.setText(Html.fromHtml(getResources().getString(
				R.string.remaining_qty)
				+ "<font color='#FFFFFF'>" + rQty2 + "</font>"));
		tv_remaining_qty3.setText(Html.fromHtml(getResources().getString(
				R.string.remaining_qty)
				+ "<font color='#FFFFFF'>" + rQty3 + "</font>"));

		tv_used1 = (TextView) findViewById(R.id.tv_used1);
		tv_used2 = (TextView) findViewById(R.id.tv_used2);
		tv_used3 = (TextView) findViewById(R.id.tv_used3);
		used1 = DiSettings.getIntDefault0("count_used1");
		used2 = DiSettings.getIntDefault0("count_used2");
		used3 = DiSettings.getIntDefault0("count_used3");
		tv_used1.setText(Html.fromHtml(getResources().getString(R.string.used)
				+ "<font color='#FFFFFF'>" + used1 + "</font>"));
		tv_used2.setText(Html.fromHtml(getResources().getString(R.string.used)
				+ "<font color='#FFFFFF'>" + used2 + "</font>"));
		tv_used3.setText(Html.fromHtml(getResources().getString(R.string.used)
				+ "<font color='#FFFFFF'>" + used3 + "</font>"));

		tv_remaining_qty1.setOnClickListener(this);
		tv_remaining_qty2.setOnClickListener(this);
		tv_remaining_qty3.setOnClickListener(this);

		et_location = (EditText) this.findViewById(R.id.et_location);
		et_location.setText(DiSettings.getString("tcsc_location_value"));
		// Touching the department field opens a dialog to type the department instead of editing
		// in place; canShow keeps the down and up events of one touch from stacking dialogs.
		et_location.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// canShow is set back by both dialog buttons, and the dialog cannot be cancelled
				// otherwise, so one of them always runs.
				if (canShow) {
					canShow = false;
					final EditText et_dept = new EditText(SelectTableActivity2.this);
					AlertDialog.Builder abuilder = new AlertDialog.Builder(
							SelectTableActivity2.this);
					abuilder.setTitle("部门：").setView(et_dept);
					abuilder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									canShow = true;
								}
							});
					abuilder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									String locatiopn = et_dept.getText()
											.toString();
									et_location.setText(locatiopn);
									setDeptList();
									// Moving focus to the surrounding layout takes it off the edit
									// field after the dialog sets the new value.
									ll_location.setFocusable(true);
									ll_location.setFocusableInTouchMode(true);
									ll_location.requestFocus();
									ll_location.requestFocusFromTouch();
									canShow = true;
								}
							});
					abuilder.setCancelable(false);
					abuilder.show();
				}
				// Returning false lets the field go on handling the touch as usual.
				return false;
			}
		});
		// Runs once with the stored department so the list is filled on start; ll_location is
		// bound only after this call, and setDeptList does not use it.
		setDeptList();
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		tv_search_by_location = (TextView) findViewById(R.id.tv_search_by_location);
		tv_search_by_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hidekeyboard(arg0);
				ll_location.setFocusable(true);
				ll_location.setFocusableInTouchMode(true);
				ll_location.requestFocus();
				ll_location.requestFocusFromTouch();
				setDeptList();
			}
		});

		// A tap on a department item assigns that dish to the row chosen in currentRow (1 red, 2
		// green, 3 purple) and saves its name and guid; it acts only while the handwriting panel
		// is visible.
		lv_ls.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Menux menux = otherDatas.get(position);
				// Outside the search panel, a tap does nothing.
				if (rl_hw.getVisibility() == View.VISIBLE) {
					// Only a locale equal to Locale.ENGLISH (language en, no country) uses the
					// English name first; any other locale uses the Chinese name first, and the
					// other name fills in when the first is empty.
					if (curLocale.equals(Locale.ENGLISH)) {
						String menuxname = menux.getDesen();
						if (menuxname.equals("")) {
							menuxname = menux.getDesch();
						}
						switch (currentRow) {
							case 1:
								tv_food_red.setText(menuxname);
								DiSettings.putString("FoodName1", menuxname);
								DiSettings.putString("MenuGuid_red", menux.getMenuguid());
								break;
							case 2:
								tv_food_green.setText(menuxname);
								DiSettings.putString("FoodName2", menuxname);
								DiSettings
										.putString("MenuGuid_green", menux.getMenuguid());
								break;
							case 3:
								tv_food_purple.setText(menuxname);
								DiSettings.putString("FoodName3", menuxname);
								DiSettings
										.putString("MenuGuid_purple", menux.getMenuguid());
								break;
							default:
								break;
						}
					} else {
						String menuxname = menux.getDesch();
						if (menuxname.equals("")) {
							menuxname = menux.getDesen();
						}
						switch (currentRow) {
							case 1:
								tv_food_red.setText(menuxname);
								DiSettings.putString("FoodName1", menuxname);
								DiSettings.putString("MenuGuid_red", menux.getMenuguid());
								break;
							case 2:
								tv_food_green.setText(menuxname);
								DiSettings.putString("FoodName2", menuxname);
								DiSettings
										.putString("MenuGuid_green", menux.getMenuguid());
								break;
							case 3:
								tv_food_purple.setText(menuxname);
								DiSettings.putString("FoodName3", menuxname);
								DiSettings
										.putString("MenuGuid_purple", menux.getMenuguid());
								break;

							default:
								break;
						}
					}
					// Type 1 marks a new dish for the row, so confirming the count also resets its
					// used count to 0.
					showCountDialog(1);
				}
			}
		});

		// Same assignment as the department list, but from the search results; it then clears the
		// search text and the row markers.
		lv_results.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Menux menux = resultList.get(position);
				Log.i("test", "getMenuguid:" + menux.getMenuguid());
				if (curLocale.equals(Locale.ENGLISH)) {
					String menuxname = menux.getDesen();
					if (menuxname.equals("")) {
						menuxname = menux.getDesch();
					}
					switch (currentRow) {
						case 1:
							tv_food_red.setText(menuxname);
							DiSettings.putString("FoodName1", menuxname);
							DiSettings.putString("MenuGuid_red", menux.getMenuguid());
							break;
						case 2:
							tv_food_green.setText(menuxname);
							DiSettings.putString("FoodName2", menuxname);
							DiSettings
									.putString("MenuGuid_green", menux.getMenuguid());
							break;
						case 3:
							tv_food_purple.setText(menuxname);
							DiSettings.putString("FoodName3", menuxname);
							DiSettings.putString("MenuGuid_purple",
									menux.getMenuguid());
							break;

						default:
							break;
					}
				} else {
					String menuxname = menux.getDesch();
					if (menuxname.equals("")) {
						menuxname = menux.getDesen();
					}
					switch (currentRow) {
						case 1:
							tv_food_red.setText(menuxname);
							DiSettings.putString("FoodName1", menuxname);
							DiSettings.putString("MenuGuid_red", menux.getMenuguid());
							break;
						case 2:
							tv_food_green.setText(menuxname);
							DiSettings.putString("FoodName2", menuxname);
							DiSettings
									.putString("MenuGuid_green", menux.getMenuguid());
							break;
						case 3:
							tv_food_purple.setText(menuxname);
							DiSettings.putString("FoodName3", menuxname);
							DiSettings.putString("MenuGuid_purple",
									menux.getMenuguid());
							break;

						default:
							break;
					}
				}
				// Clearing the text fires the TextWatcher, which starts another search over the
				// empty text.
				search_et.setText("");
				showCountDialog(1);
				hideIcons();
			}
		});

		// Closes the search panel without choosing, clears the candidates and the search text,
		// shows the tables again and refreshes them.
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				list.clear();
				search_et.setText("");
				adapter.notifyDataSetChanged();
				rl_hw.setVisibility(View.GONE);
				rl_tab.setVisibility(View.VISIBLE);
				hideIcons();
				updateTableStatus();
			}
		});

		// Deletes the last character of the search text; an empty text is left as it is.
		iv_bs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String key = search_et.getText().toString();
				if (!key.equals("")) {
					// For "abc" this keeps "ab"; the new text fires the TextWatcher and a new
					// search.
					key = key.substring(0, key.length() - 1);
					search_et.setText(key);
				}
			}
		});

		// Every change of the search text starts a new SearchDataTask; onPostExecute filters by
		// the text current at that time.
		search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Several tasks may run at once while typing; each one rebuilds resultList from
				// its own result.
				new SearchDataTask().execute();
			}
		});
		// Without the payment button setting, the order number field and its button stay in the
		// layout but are invisible.
		if(!DiSettings.show_payment_btn){
			ordnumidEdit.setVisibility(View.INVISIBLE);
			refresh.setVisibility(View.INVISIBLE);}
		((Button) findViewById(R.id.btn_take_out)).setOnClickListener(this);
		findViewById(R.id.btn_list).setOnClickListener(this);
		findViewById(R.id.floor_call_waiter).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		ordnumidEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ordnumidEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// Enter submits the typed order number and clears the field. The listener does not check
		// the key action, so key down and key up both run it; the second run reads an empty field,
		// and FindBillById returns no bill for an empty id.
		ordnumidEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("key test","key="+keyCode);
				// Returning false lets the key reach the field's default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER){
					ordnumid=ordnumidEdit.getText().toString().trim();
					ordnumidEdit.setText("");
					new FindBillById().execute(ordnumid);
				}
				return false;
			}
		});
		// The Done action submits the trimmed text; the other accepted action id submits it
		// untrimmed.
		ordnumidEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					ordnumid=ordnumidEdit.getText().toString().trim();
					ordnumidEdit.setText("");
					new FindBillById().execute(ordnumid);
				} else if (actionId == 13) {
					// Untrimmed text with spaces changes its length, which decides how
					// FindBillById reads the id.
					ordnumid=ordnumidEdit.getText().toString();
					ordnumidEdit.setText("");
					new FindBillById().execute(ordnumid);
				}
				return false;
			}
		});
	}

	/**
	 * Distance between two touch points, e.g. offsets (3, 4) give 5.
	 */
	private double getDistance(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Asks for the total quantity of the row in currentRow. Type 1 (a new dish was just chosen)
	 * resets the used count on OK, and on Cancel sets both quantity and used count to 0; type 0
	 * (tapping a count) changes only the quantity on OK and nothing on Cancel.
	 */
	protected void showCountDialog(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置总数：");
		final EditText editText = new EditText(this);
		String preCountString = "";
		switch (currentRow) {
			case 1:
				preCountString = tv_remaining_qty1.getText().toString();
				break;
			case 2:
				preCountString = tv_remaining_qty2.getText().toString();
				break;
			case 3:
				preCountString = tv_remaining_qty3.getText().toString();
				break;

			default:
				break;
		}
		// Takes the text after the first colon, e.g. "Remaining:12" gives "12"; without a colon
		// indexOf is -1, so the whole text is kept, and a parse failure leaves preCount at 0.
		preCountString = preCountString.substring(
				preCountString.indexOf(":") + 1, preCountString.length());
		int preCount = 0;
		try {
			preCount = Integer.parseInt(preCountString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The edit field starts empty and accepts only digits.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.getText().length());
		builder.setView(editText);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// An empty entry, or a number too large for int such as "99999999999",
						// becomes 0 because parseInt throws.
						String countStr = editText.getText().toString();
						int count = 0;
						if (!countStr.equals("")) {
							try {
								count = Integer.parseInt(countStr);
							} catch (Exception e) {
								count = 0;
							}
						}
						switch (currentRow) {
							case 1:
								rQty1 = count;
								tv_remaining_qty1
										.setText(Html.fromHtml(getResources().getString(
												R.string.remaining_qty)
												+ "<font color='#FFFFFF'>"
												+ count + "</font>"));
								DiSettings.putInt("remaining_qty_1", count);
								// Only type 1 resets the used count; type 0 keeps it.
								if (type == 1) {
									used1 = 0;
									tv_used1.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used1
											+ "</font>"));
									DiSettings.putInt("count_used1", used1);
								}
								break;
							case 2:
								rQty2 = count;
								tv_remaining_qty2
										.setText(Html.fromHtml(getResources().getString(
												R.string.remaining_qty)
												+ "<font color='#FFFFFF'>"
												+ count + "</font>"));
								DiSettings.putInt("remaining_qty_2", count);
								if (type == 1) {
									used2 = 0;
									tv_used2.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used2
											+ "</font>"));
									DiSettings.putInt("count_used2", used2);
								}
								break;
							case 3:
								rQty3 = count;
								tv_remaining_qty3
										.setText(Html.fromHtml(getResources().getString(
												R.string.remaining_qty)
												+ "<font color='#FFFFFF'>"
												+ count + "</font>"));
								DiSettings.putInt("remaining_qty_3", count);
								if (type == 1) {
									used3 = 0;
									tv_used3.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used3
											+ "</font>"));
									DiSettings.putInt("count_used3", used3);
								}
								break;
							default:
								break;
						}
					}
				});
		builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cancel after choosing a new dish leaves the row with no stock and no
						// usage rather than with the old numbers.
						if (type == 1) {
							switch (currentRow) {
								case 1:
									rQty1 = 0;
									tv_remaining_qty1.setText(Html.fromHtml(getResources()
											.getString(R.string.remaining_qty)
											+ "<font color='#FFFFFF'>" + 0
											+ "</font>"));
									DiSettings.putInt("remaining_qty_1", 0);
									used1 = 0;
									tv_used1.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used1
											+ "</font>"));
									DiSettings.putInt("count_used1", used1);
									break;
								case 2:
									rQty2 = 0;
									tv_remaining_qty2.setText(Html.fromHtml(getResources()
											.getString(R.string.remaining_qty)
											+ "<font color='#FFFFFF'>" + 0
											+ "</font>"));
									DiSettings.putInt("remaining_qty_2", 0);
									used2 = 0;
									tv_used2.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used2
											+ "</font>"));
									DiSettings.putInt("count_used2", used2);
									break;
								case 3:
									rQty3 = 0;
									tv_remaining_qty3.setText(Html.fromHtml(getResources()
											.getString(R.string.remaining_qty)
											+ "<font color='#FFFFFF'>" + 0
											+ "</font>"));
									DiSettings.putInt("remaining_qty_3", 0);
									used3 = 0;
									tv_used3.setText(Html.fromHtml(getResources()
											.getString(R.string.used)
											+ "<font color='#FFFFFF'>" + used3
											+ "</font>"));
									DiSettings.putInt("count_used3", used3);
									break;
								default:
									break;
							}
						}
					}
				});
		builder.show();
	}

	/**
	 * Shows a bubble with fName in tipColor just below the selected table, offset 25 px right and
	 * 12 px up; sTab must be non-null when this runs.
	 */
	public void showFunctionWindow() {
		View menuView = getLayoutInflater().inflate(
				R.layout.tab_tip_layout, null);
		tipWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00ffffff")));
		tipWindow.setFocusable(true);
		tipWindow.setOutsideTouchable(true);
		tipWindow.update();
		// The window is focusable and outside-touchable, so a touch elsewhere also dismisses it.
		tipWindow.showAsDropDown(sTab, 25, -12);

		BubbleTextView textView = (BubbleTextView) menuView.findViewById(R.id.textView);
		textView.setText(fName);
		textView.setBubbleColor(Color.parseColor(tipColor));
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tipWindow.dismiss();
			}
		});
	}

	/**
	 * Builds the message MyHandler uses after a dish is added: what is the row (1 red, 2 green, 3
	 * purple) whose stored guid matches the order line, or 0, which makes MyHandler refresh the
	 * tables instead.
	 */
	public Message getMessage(Order order) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = 1;
		String redId = DiSettings.getString("MenuGuid_red");
		String greenId = DiSettings.getString("MenuGuid_green");
		String purpleId = DiSettings.getString("MenuGuid_purple");
		// arg1 = 1 means the quantity in arg2 is added to the used count and taken from the
		// remaining count.
		if (order.getMenuguid().equals(redId)) {
			msg.what = 1;
		} else if (order.getMenuguid().equals(greenId)) {
			msg.what = 2;
		} else if (order.getMenuguid().equals(purpleId)) {
			msg.what = 3;
		} else {
			msg.what = 0;
		}
		return msg;
	}

	private void hideIcons() {
		iv_icon1.setVisibility(View.GONE);
		iv_icon2.setVisibility(View.GONE);
		iv_icon3.setVisibility(View.GONE);
		iv_icon4.setVisibility(View.GONE);
	}

	/**
	 * Shows the job number label followed by the login's user name, or its user id when the name
	 * is empty; without a login, or with both empty, the label is blank.
	 */
	private void setJobnumber() {

		TextView jobnumber = (TextView) findViewById(R.id.tv_job_number);
		String jName = "";
		Login login = DiApplication.getLogin();
		if (login != null) {
			// The first line picks a name and the second adds the label, leaving an empty string
			// when there is nothing to show.
			jName = StringUtils.isEmpty(login.username) ? login.userid : login.username;
			jName = (StringUtils.isEmpty(jName)) ? "" : getString(R.string.label_job_number) + " " + jName;
		}

		jobnumber.setText(jName);
	}

	/**
	 * Builds a full-size table button: the table id as text, a status icon above it, and click and
	 * long-press handlers. The tag holds the Table, which getDrawablebysta2 may update with the
	 * order number of a matching line.
	 */
	private View buttonOf(final Table table) {
		final Button button = new Button(getApplicationContext());
		button.setTag(table);
		button.setText(table.getTabid());
		button.setTextColor(Color.BLACK);
		button.setMinimumWidth(mMinTableWidth);
		button.setTextAppearance(getApplicationContext(),
				R.style.tableButtonAppearance);
		button.setTextSize(22.0f);
		// With no tracked-dish lines loaded, every table shows as free and no table is flagged.
		int bacgoundId = tVs.size() == 0 ? R.drawable.table_free
				: getDrawablebysta2(table, button);
		button.setCompoundDrawablesWithIntrinsicBounds(0, bacgoundId, 0, 0);
		// The selection is matched by floor id and table id, so a selected table stays highlighted
		// after the grid is rebuilt, and sTab points at the new button.
		if (isTabChecked(table)) {
			sTab = button;
			sTab.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
		} else {
			// A table marked for a table change gets its own background.
			if (selectTableId.equals(table.getTabid())) {
				button.setBackgroundResource(R.drawable.banyuan_lan);
			} else {
				button.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
			}
		}
		// A negative padding pulls the icon and the text closer together.
		button.setCompoundDrawablePadding(-8);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps within 500 ms of a pinch are ignored; MyHandler is registered with the
				// application before any action.
				if (System.currentTimeMillis() - hsTime > 500) {
					application.setHandler(myHandler);
					final Table tag = (Table) button.getTag();
					// The first tap after a selection only clears it. Without a selection, a table
					// with an order id opens DIALOG_TABLE_DETAIL for that order.
					if (sTab != null) {
						sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
						sTab.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
						sTab = null;
					} else if (!tag.getOrdernumid().equals("")) {
						Bundle args = new Bundle();
						args.putString("id", tag.getOrdernumid());
						args.putString("tab_no", tag.getTabid());
						args.putString("floorId", tag.getFloorid());
						showFragmentDialog(DialogUtil.DIALOG_TABLE_DETAIL, args);
					}
				}
			}
		});

		// Long press shows the side panel and makes this button the selection; the previous
		// selection loses its highlight first.
		button.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The panel is only shown here, never hidden; pinching is what hides it.
				if (ll_right_layout.getVisibility() == View.GONE) {
					ll_right_layout.setVisibility(View.VISIBLE);
				}
				// The local tag is read but not needed to mark the selection.
				if (sTab == null) {
					sTab = button;
					Table tag = (Table) button.getTag();
					button.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
				} else {
					sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					sTab.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
					sTab = button;
					button.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
				}
				return true;
			}
		});
		return button;

	}

	/**
	 * Compact variant used when a floor has many rows: a status image with the table id centred on
	 * top of it, in a RelativeLayout that carries the Table tag and the same click rules as
	 * buttonOf.
	 */
	private View buttonOf2(final Table table) {
		final RelativeLayout layout = new RelativeLayout(getApplicationContext());
		final ImageView imageView = new ImageView(getApplicationContext());
		TextView textView = new TextView(getApplicationContext());
		layout.setTag(table);
		imageView.setTag(table);
		layout.setMinimumWidth(mMinTableWidth);
		textView.setText(table.getTabid());
		textView.setTextColor(Color.BLACK);
		textView.setTextAppearance(getApplicationContext(),
				R.style.tableButtonAppearance);
		textView.setTextSize(22.0f);
		// getDrawablebysta2 re-tags the ImageView, not the layout, so the click handlers read the
		// layout's own tag.
		int bacgoundId = tVs.size() == 0 ? R.drawable.table_free
				: getDrawablebysta2(table, imageView);
		imageView.setImageResource(bacgoundId);
		if (isTabChecked(table)) {
			sTab = layout;
			sTab.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
		} else {
			if (selectTableId.equals(table.getTabid())) {
				layout.setBackgroundResource(R.drawable.banyuan_lan);
			} else {
				layout.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
			}
		}
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - hsTime > 500) {
					application.setHandler(myHandler);
					final Table tag = (Table) layout.getTag();
					if (sTab != null) {
						sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
						sTab.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
						sTab = null;
					} else if (!tag.getOrdernumid().equals("")) {
						Bundle args = new Bundle();
						args.putString("id", tag.getOrdernumid());
						args.putString("tab_no", tag.getTabid());
						args.putString("floorId", tag.getFloorid());
						showFragmentDialog(DialogUtil.DIALOG_TABLE_DETAIL, args);
					}
				}
			}
		});

		layout.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				final Table tag = (Table) layout.getTag();
				if (ll_right_layout.getVisibility() == View.GONE) {
					ll_right_layout.setVisibility(View.VISIBLE);
				}
				if (sTab == null) {
					sTab = layout;
					sTab.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
				} else {
					sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					sTab.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
					sTab = layout;
					sTab.setBackgroundResource(R.drawable.btn_default_focused_holo_dark);
				}
				return true;
			}
		});
		// Both children are centred in both directions, so the text sits over the middle of the
		// image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(imageView, params);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textView, params2);

		return layout;
	}

	/**
	 * True when the selected view's tag is the same table (same floor id and table id); with no
	 * selection, or a tag that is not a Table, the exception is caught and the result is false.
	 */
	private boolean isTabChecked(Table tab) {
		try {
			final Table tag = (Table) sTab.getTag();
			if (tab.getFloorid().equals(tag.getFloorid())
					&& tab.getTabid().equals(tag.getTabid())) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Picks a table's status icon from the open lines in tVs. Each line of this table on this
	 * floor adds a digit: 1 if a dish name contains the red dish, otherwise 2 for green, otherwise
	 * 3 for purple. The set of digits picks the icon; for example "121" has 1 and 2 but no 3 and
	 * gives the red-green icon. Any digit also flags the table, updates the scroll target and may
	 * play the alert.
	 */
	private int getDrawablebysta2(Table table, View button) {
		String tabId = table.getTabid();
		String redFood = tv_food_red.getText().toString();
		String greenFood = tv_food_green.getText().toString();
		String purpleFood = tv_food_purple.getText().toString();
		// An empty label would match every line, since contains("") is true for any string, so it
		// is replaced by a placeholder before the comparisons.
		if (redFood.equals("")) {
			redFood = "team1314";
		}
		if (greenFood.equals("")) {
			greenFood = "team1314";
		}
		if (purpleFood.equals("")) {
			purpleFood = "team1314";
		}
		Date dateTime = new Date();
		SimpleDateFormat simpleDate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String foodStatus = "";
		// The table's id and its floor id must both match, since tables on different floors can
		// share an id.
		for (int i = 0; i < tVs.size(); i++) {
			if (tabId.equals(tVs.get(i).getTab_no())&&table.getFloorid().equals(tVs.get(i).getFloorId())) {
				try {
					// Later matching lines overwrite the parsed time and the order number, so both
					// come from the last matching line; if no time parses, dateTime stays at now.
					dateTime = simpleDate.parse(tVs.get(i).getCreattime());
					table.setOrdernumid(tVs.get(i).getOrdnumid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The checks are in red, green, purple order and stop at the first hit, so a line
				// naming two tracked dishes counts only for the first.
				if ((tVs.get(i).getDesch().contains(redFood))
						|| (tVs.get(i).getDesen().contains(redFood))) {
					foodStatus = foodStatus + "1";
				} else if ((tVs.get(i).getDesch().contains(greenFood))
						|| (tVs.get(i).getDesen().contains(greenFood))) {
					foodStatus = foodStatus + "2";
				} else if ((tVs.get(i).getDesch().contains(purpleFood))
						|| (tVs.get(i).getDesen().contains(purpleFood))) {
					foodStatus = foodStatus + "3";
				}
			}
		}
		// The tag is set again so the view carries the table with its updated order number.
		button.setTag(table);
		if (foodStatus.equals("")) {
			return R.drawable.table_free;
		} else {
			// Flagged tables feed the scroll target; setSpcX failures are only logged so the icon
			// is still returned.
			spcTab.add(table);
			try {
				setSpcX(table);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The sound plays once, then waits until a download finds no flagged table.
			if (!tabFalg) {
				tabFalg = true;
				DiApplication.getInstance(getApplicationContext()).playKVDSound(R.raw.kit);
			}
			boolean isnotorder =false;
			// Minutes between server time and the line's creation, e.g. server 12:30 and created
			// 12:10 give 20, which is 15 or more and selects the older variant; without server
			// time no table gets it.
			if (refreshDate!=null) {
				long ii=(refreshDate.getTime()-dateTime.getTime())/(1000*60);
				if (ii>=15) {
					isnotorder=true;
				}
			}
			// The seven combinations of the three digits each map to one icon pair, new and older;
			// the final else is unreachable with a non-empty status made only of 1, 2 and 3.
			if (foodStatus.contains("1") && !foodStatus.contains("2")
					&& !foodStatus.contains("3")) {
				if(isnotorder){
					return R.drawable.table_sendall2;
				}else{
					return R.drawable.table_sendall;
				}
			} else if (!foodStatus.contains("1") && foodStatus.contains("2")
					&& !foodStatus.contains("3")) {
				if(isnotorder){
					return R.drawable.table_reservation2;
				}else{
					return R.drawable.table_reservation;
				}
			} else if (!foodStatus.contains("1") && !foodStatus.contains("2")
					&& foodStatus.contains("3")) {
				if (isnotorder) {
					return R.drawable.table_getcheck2;
				}
				return R.drawable.table_getcheck;
			} else if (foodStatus.contains("1") && foodStatus.contains("2")
					&& !foodStatus.contains("3")) {
				if(isnotorder){
					return R.drawable.tab_red_green1;
				}else{
					return R.drawable.tab_red_green;
				}

			} else if (foodStatus.contains("1") && !foodStatus.contains("2")
					&& foodStatus.contains("3")) {
				if(isnotorder){
					return R.drawable.tab_red_purple1;
				}else{
					return R.drawable.tab_red_purple;
				}

			} else if (!foodStatus.contains("1") && foodStatus.contains("2")
					&& foodStatus.contains("3")) {
				if(isnotorder){
					return R.drawable.table_green_purple1;
				}else{
					return R.drawable.table_green_purple;
				}

			} else if (foodStatus.contains("1") && foodStatus.contains("2")
					&& foodStatus.contains("3")) {
				if(isnotorder){

					return R.drawable.tab_rgp1;
				}else{
					return R.drawable.tab_rgp;
				}
			} else {
				return R.drawable.table_free;
			}
		}
	}

	/**
	 * Pixel position of the leftmost flagged table for auto-scroll; -1 means no target, and
	 * spc_col 0 means no table has been recorded yet.
	 */
	private int spc_X = -1;
	private int spc_Y = -1;
	private int spc_col = 0;

	/**
	 * Computes a flagged table's place across all floors laid side by side. Its global column is
	 * the sum of maxCol of the floors before it plus its own column: with floors of 6 and 8
	 * columns and the table in column 3 of the second, that is 9, and with 150 px columns X is (9
	 * - 1) * 150 = 1200. Y is the row times the table height.
	 */
	private void setSpcX(Table table) {
		int mMinTabWidth1 = getTableWidth();

		int Tabcol = 0;
		String fid = table.getFloorid();
		// Floors are walked in display order; if the table's floor is not found, the column
		// becomes the total of all floors.
		for (Floor f : DiApplication.getFloors()) {
			if (f.getId().equals(fid)) {
				Tabcol = Tabcol + table.getCol();
				break;
			}
			Tabcol = Tabcol + f.maxCol;
		}
		// The first flagged table sets the target; later ones replace it only when further left,
		// or in the same column and higher up.
		if (spc_col == 0) {
			spc_col = Tabcol;
			spc_X = (Tabcol - 1) * mMinTabWidth1;
			spc_Y = (table.getRow() * mTableHeight);
		} else {
			// A table in the same global column keeps the smallest Y, so the top one is the
			// target.
			if (Tabcol < spc_col) {
				spc_col = Tabcol;
				spc_X = (Tabcol - 1) * mMinTabWidth1;
				spc_Y = (table.getRow() * mTableHeight);
			} else if (Tabcol == spc_col) {
				if ((table.getRow() * mTableHeight) < spc_Y) {
					spc_Y = (table.getRow() * mTableHeight);
				}
			}
		}
	}

	/**
	 * A sample compact image used only to measure the height and width of compact cells.
	 */
	private View buttonOf2_tmp() {
		final ImageView imageView = new ImageView(getApplicationContext());
		imageView.setImageResource(R.drawable.table_free);
		return imageView;
	}

	/**
	 * Opens the table change screen with the tapped table as target and the marked table as
	 * source, clearing the mark first; request 60 with result 61 triggers a refresh.
	 */
	private void openChangeTableActivity(Table table) {
		Intent intent = new Intent(SelectTableActivity2.this,
				CopyChangeTableActivity.class);
		intent.putExtra("floorId", table.getFloorid());
		intent.putExtra("totableid", table.getTabid());
		intent.putExtra("tabid", selectTableId);
		canclickTable = true;
		canOpenStation = true;
		selectTableId = "";
		startActivityForResult(intent, 60);
	}

	private void onLoogClickTable(View v) {
	}

	/**
	 * Throttles opening a table and saves both scroll offsets to the "Pos" preferences, which
	 * clearFloors1 reads back; without a good signal it only shows a network error.
	 */
	private void onclickTable(View v) {
		if (singalIsWell()) {
			if (!canOpenStation) {
				return;
			}
			if (!canclickTable) {
				return;
			}
			canclickTable = false;
			canOpenStation = false;
			if (vScrollView != null) {
				Pos_Y = vScrollView.getScrollY();
			}
			if (hScrollView != null) {
				Pos_X = hScrollView.getScrollX();
			}
			// commit writes synchronously, so the position is stored before the next screen opens.
			SharedPreferences settings = this.getSharedPreferences("Pos",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("Pos_X", Pos_X);
			editor.putInt("Pos_Y", Pos_Y);
			editor.commit();
			DiApplication.getInstance(getApplicationContext()).playSound(R.raw.tweet);
		} else {
			ToastUtils.showLong(getApplicationContext(),
					getString(R.string.msg_network_not_active));
		}
	}

	/**
	 * An invisible placeholder one table wide; it keeps columns aligned where a grid cell has no
	 * table.
	 */
	private View viewOfCorridor() {
		Button button = new Button(getApplicationContext());
		button.setMinEms(0);
		button.setMinimumWidth(mMinTableWidth);
		button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.table_free,
				0, 0);
		button.setText("");
		button.setCompoundDrawablePadding(-20);
		button.setVisibility(View.INVISIBLE);
		return button;
	}

	/**
	 * True when the column is still listed as empty in colnulltables, i.e. it keeps its
	 * placeholder after trimming.
	 */
	private boolean byColIfAddviewOfCorridor(int col) {
		boolean b = false;
		for (String s : colnulltables) {
			int k = StringUtils.txtToInt(s);
			if (k == col) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True when the row is still listed as empty in rownulltables.
	 */
	private boolean byRowIfAddviewOfCorridor(int row) {
		boolean b = false;
		for (String s : rownulltables) {
			int k = StringUtils.txtToInt(s);
			if (k == row) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Checks its argument against colnulltables2, the columns that hold tables; the callers pass a
	 * column index.
	 */
	private boolean byRow2IfAddviewOfCorridor(int row) {
		boolean b = false;
		for (String s : colnulltables2) {
			int k = StringUtils.txtToInt(s);
			if (k == row) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Pinch distances in pixels; lastDistance is kept across gestures, so the first move of a new
	 * pinch compares with where the last one ended.
	 */
	private double lastDistance;
	private double currentDistance;

	/**
	 * Every touch resets both idle counters, which is what keeps the Timer from clearing the
	 * selection or refreshing while the user works.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Counted in seconds by the Timer, so a touch every few seconds keeps them near 0.
		tab_trace_time = 0;
		tab_release_time = 0;
		if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& rl_tab.getVisibility() == View.VISIBLE) {
			// A two-finger move on the table view changes the distance between fingers by 30 px or
			// more: spreading hides the side panel and pinching shows it.
			if (ev.getPointerCount() >= 2) {
				double x2 = ev.getX(0) - ev.getX(1);
				double y2 = ev.getY(0) - ev.getY(1);
				currentDistance = getDistance(x2, y2);
				// For example, fingers going from 200 px to 235 px apart spread by 35, which hides
				// the panel.
				if ((currentDistance - lastDistance) >= 30) {
					if (isVisible) {
						ll_right_layout.setVisibility(View.GONE);
						isVisible = false;
					}
				} else if ((lastDistance - currentDistance) >= 30) {
					if (!isVisible) {
						ll_right_layout.setVisibility(View.VISIBLE);
						isVisible = true;
					}
				}
				hsTime = System.currentTimeMillis();

				lastDistance = currentDistance;

				// The two-finger move is consumed here and never reaches the views, so tables do
				// not scroll or react during the pinch.
				return false;
			}
			return super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Same pinch handling for touches that no view consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& rl_tab.getVisibility() == View.VISIBLE) {
			if (event.getPointerCount() >= 2) {
				double x2 = event.getX(0) - event.getX(1);
				double y2 = event.getY(0) - event.getY(1);
				currentDistance = getDistance(x2, y2);
				if ((currentDistance - lastDistance) >= 30) {
					if (isVisible) {
						ll_right_layout.setVisibility(View.GONE);
						isVisible = false;
					}
				} else if ((lastDistance - currentDistance) >= 30) {
					if (!isVisible) {
						ll_right_layout.setVisibility(View.VISIBLE);
						isVisible = true;
					}
				}
				hsTime = System.currentTimeMillis();
				lastDistance = currentDistance;
				return false;
			}
			return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Advances the progress of the dialog fragment tagged "dialog" when it is showing a
	 * ProgressDialog; otherwise it does nothing.
	 */
	private void updateProgressDialog(int i) {
		DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager()
				.findFragmentByTag("dialog");
		if (null == dialogFragment) {
			return;
		}
		ProgressDialog dialog = (ProgressDialog) dialogFragment.getDialog();
		if (null == dialog) {
			return;
		}
		dialog.incrementProgressBy(i);
	}

	/**
	 * Shows the remembered floor id followed by the floor label.
	 */
	public void updateFloorIdLabel() {
		mFloorLabel.setText(mLastShowFloorId + " " + getString(R.string.floor));
	}

	/**
	 * The table last tapped in onTableClick; LockTableTask reads its fields.
	 */
	private Table mTable = new Table();

	private int rQty1 = 0;
	private int rQty2 = 0;
	private int rQty3 = 0;
	private OthersAdapter oAdapter;
	private ListView lv_ls;
	private EditText et_location;
	private LinearLayout ll_location;
	private TextView tv_search_by_location;

	/**
	 * Decides what a tap on a table opens. With another table marked for change, the change
	 * screen; else without the open dialog setting, the table itself (locked on the server first
	 * when online); else online, the server's bill list; else offline, the local bills, opening
	 * the table when there are none and the order list when there are some.
	 */
	private void onTableClick(Object source) {
		billId = "";
		Table table = (Table) source;
		mTable = table;
		// Only a different table starts a change; tapping the marked table again opens it
		// normally.
		if (!StringUtils.isEmpty(selectTableId)
				&& !selectTableId.equals(table.getTabid())) {
			openChangeTableActivity(table);
			return;
		}
		// The shown floor is remembered so the grid returns to it after the next refresh.
		mLastShowFloorIndex = mFloorFlipper.getDisplayedChild();
		mLastShowFloorId = StringUtils.txtToInt(table.getFloorid());
		String userId = DiSettings.getString("jobfrom");
		dbHelper = new DoBusinessOpenHelper(getApplicationContext());
		// Polling stops while another screen opens; onActivityResult or onResume turns it back on.
		DiApplication.needRefreshAllTableStatus = false;
		ForceUpdateTableStatus = false;
		LastForceUpdateTableStatusTime = System.currentTimeMillis();
		// Each lock path shows the progress bar, which LockTableTask hides when it finishes.
		if (!DiSettings.opentable_showdlg) {
			if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
				mProgressBar.setVisibility(View.VISIBLE);
				new LockTableTask().execute(mTable.getFloorid(),
						mTable.getTabid(), mTable.getTablestatus(), billId,
						table.gettabControl());
			} else {
				startTable(table.getFloorid(), table.getTabid(),
						table.getTablestatus(), billId, table.gettabControl());
			}
		} else {
			// The task gets the table as its first argument; the other two are not read.
			if (DiSettings.Auto_Connect_Server) {
				new OpenTabFindBillListTask().execute(table, null, table);
			} else {
				// The helper is closed right after the query, before any screen opens.
				List<Bill> bills = dbHelper.findOrderByTabNo(table.getTabid(),
						userId);
				dbHelper.close();
				if (bills.size() < 1) {
					if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
						mProgressBar.setVisibility(View.VISIBLE);
						new LockTableTask().execute(table.getFloorid(),
								table.getTabid(), table.getTablestatus(),
								billId, table.gettabControl());
					} else {
						startTable(table.getFloorid(), table.getTabid(),
								table.getTablestatus(), billId,
								table.gettabControl());
					}
					bills.clear();
				} else {
					tableOrderList(table);
				}
			}
		}

	}

	/**
	 * Opens the ordering screen for one table with request code 21; a result of 22 later clears
	 * the mark and refreshes tables. canOpenStation comes back one second later.
	 */
	private void startTable(String floorId, String tabId, String tableStatus,
							String billId, String tabcontrol) {
		// Static flag in StationBusiness set before leaving for the ordering screen.
		StationBusiness.backToTableActivityFlag = true;
		Intent intent = getStationClass(SelectTableActivity2.this);
		intent.putExtra("floorId", floorId);
		intent.putExtra("tabcontrol", tabcontrol);
		intent.putExtra("tabid", tabId);
		intent.putExtra("tabStatus", tableStatus);
		intent.putExtra("billId", billId);
		startActivityForResult(intent, 21);
		DelayCanOpenStation();
	}

	/**
	 * Called after any floor switch: updates background, label and the remembered index and id
	 * from mFloors; mFloors must have an entry at the shown index.
	 */
	public void onFloorChange() {
		int floorIndex = mFloorFlipper.getDisplayedChild();
		if (mFloorFlipper.getChildCount() > 0) {
			// Guarded, since with no children the displayed index has no floor.
			mFloorFlipper.setBackgroundResource(LIGHT_BG_FLOOR[floorIndex
					% LIGHT_BG_FLOOR.length]);
		}
		mFloorLabel.setText(mFloors.get(floorIndex) + " "
				+ getResources().getString(R.string.floor));
		mLastShowFloorIndex = floorIndex;
		mLastShowFloorId = StringUtils.txtToInt(mFloors.get(floorIndex));
	}

	/**
	 * False when any table id has more than 4 characters, e.g. "A101" passes and "A1011" fails,
	 * which keeps the floor in full-size buttons.
	 */
	private boolean TableNumber(List<Table> mTables) {
		boolean canShowA = true;
		for (Table table : mTables) {
			if (table.getTabid().length() > 4) {
				canShowA = false;
			}
		}
		return canShowA;
	}

	/**
	 * Width in pixels given to each table button; buildFloorView and buildAllFloorView recompute
	 * it before building.
	 */
	private int mMinTableWidth = 35;

	/**
	 * Cancel on the download dialog stops the running table download.
	 */
	@Override
	public void doNegativeClick(int requestCode) {
		switch (requestCode) {
			case DialogUtil.DIALOG_DOWNLAOD_TABLE_DATA:
				cancelDownlaodTableData();
				break;
			default:break;
		}
	}
	/**
	 * The running download, if any; cancelDownlaodTableData cancels it on pause and destroy.
	 */
	private AsyncTask<Void, Map<String, Object>, Boolean> mDownloadTableDataTask;

	private GridView gridView;
	private List<String> list;
	private GridViewAdapers adapter;
	private MyHorizontalScrollView mhsv_tabs;
	private TextView tv_type1;
	private TextView tv_type2;
	private ImageView iv_bs;
	private ListView lv_results;
	private MenuxAdapter mAdapter ;
	private RelativeLayout rl_tab;

	private SelfAbsoluteLayout layout;
	private LinearLayout ll_other;
	private ImageView iv_icon1;
	private ImageView iv_icon2;
	private ImageView iv_icon3;
	private ImageView iv_icon4;
	private TextView tv_remaining_qty1;
	private TextView tv_remaining_qty2;
	private TextView tv_remaining_qty3;
	private TextView tv_used1;
	private TextView tv_used2;
	private TextView tv_used3;
	private int used1 = 0;
	private int used2 = 0;
	private int used3 = 0;
	private TextView tv_food_green;
	private TextView tv_food_purple;
	private TextView tv_food_red;

	private Button btn_cancel;
	private Application application = null;
	private List<Menux> resultList = new ArrayList<Menux>();

	/**
	 * cancel(true) also interrupts the background thread, so a network call in progress may end
	 * with an exception.
	 */
	private void cancelDownlaodTableData() {
		if (mDownloadTableDataTask != null) {
			mDownloadTableDataTask.cancel(true);
		}

	}

	/**
	 * Dish row the next action applies to: 1 red, 2 green, 3 purple; 0 until a row or count is
	 * tapped.
	 */
	private int currentRow = 0;

	/**
	 * Background refresh of floors and tables. doInBackground loads data, onProgressUpdate builds
	 * per-floor views for network data, and onPostExecute rebuilds the side-by-side layout,
	 * restores the shown floor and scrolls to the flagged table.
	 */
	private class DownloadTableDataTask extends
			AsyncTask<Void, Map<String, Object>, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// A new pass starts with no flagged tables; buttons built after it fill the list
			// again.
			spcTab.clear();
			try {
				// Server time in "yyyy-MM-dd HH:mm:ss"; on failure refreshDate keeps its previous
				// value.
				String rsult = KvdDao.findTime();
				SimpleDateFormat simpleDate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				refreshDate = simpleDate.parse(rsult);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Open lines for the tracked dishes are loaded before any button is built, so the
			// icons use current data; a failure keeps the previous lines.
			try {
				getTabValue();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				Log.i(TAG, "已经进刷桌子线程");
				List<Floor> floors;
				// Floors are fetched again when none are cached or a forced refresh asked for it;
				// otherwise the cached list is used.
				if (!DiApplication.hasFloor() || ForceUpdateTableStatus
						|| ForceFirstUpdateTableStatus) {
					DiApplication.setRefreshTableStatus();
					floors = DiApplication.getFloors();
					Log.i(TAG, "floor data from network");
				} else {
					floors = DiApplication.getFloors();
					Log.i(TAG, "use cached floor...");
				}

				int size = floors.size();
				// Progress share per floor, e.g. 3 floors give 100 / 3 = 33; zero floors divide by
				// 1 to avoid division by zero.
				int inc = 100 / (size == 0 ? 1 : size);
				// The loop walks a copy because the floor builders on the UI thread remove floors
				// without tables from the shared list while this runs.
				for (Floor f : new ArrayList<Floor>(floors)) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("floor", f);
					data.put("inc", inc);
					boolean canUseTable = false;

					boolean needClearFloors = true;
					// Cached tables are used when DiApplication allows it for this floor; an empty
					// cached list counts as unusable and falls through to the network.
					if (DiApplication.canUseTableInFloor(f.id)) {
						canUseTable = true;
						Log.i(TAG, "tables in cache");
						List<Table> tables = DiApplication
								.getTablesByFloorId(f.id);
						if (null != tables && tables.size() > 0) {
							data.put("tables", tables);
						} else {
							canUseTable = false;
						}
						needClearFloors = false;
					}
					// Network tables are fetched only with auto connect on; an unreachable server
					// ends the whole task with false, leaving later floors unloaded.
					if (DiSettings.Auto_Connect_Server && !canUseTable) {
						Log.i(TAG, "tables in network");
						IpValue value = DiSettings.newIpValue;
						if (null == value) {
							value = DiSettings
									.getIpValue(getApplicationContext());
						}
						// The port is stored as text and parsed here, so a non-numeric port throws
						// NumberFormatException.
						if (!TcpClient.canConnected(value.host, Integer.valueOf(value.port))) {
							Log.i(TAG, "can not connect");
							return false;
						}

						data.put("tables", TableDao.findByFloorId(f.id));
					}
					data.put("needClearFloors", needClearFloors);
					// Each floor is handed to the UI thread, and its id is appended to mFloors in
					// the same order.
					publishProgress(data);
					mFloors.add(f.id);
				}

			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		/**
		 * Runs on the UI thread once per floor; any publish turns forced mode on, and only floors
		 * whose tables came from the network get their own flipper view.
		 */
		@Override
		protected void onProgressUpdate(Map<String, Object>... values) {
			try {
				Log.d(TAG, "clear floor");
				LastForceUpdateTableStatusTime = System.currentTimeMillis();
				ForceUpdateTableStatus = true;

				// needClearFloors is false for cached tables, which are drawn later by
				// buildAllFloorView.
				if ((boolean) values[0].get("needClearFloors")) {
					Log.d(TAG, "clear floor");
					buildFloorView((Floor) values[0].get("floor"),
							(List<Table>) values[0].get("tables"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Always rebuilds all floors from the cache, even after a failed download, then restores
		 * the shown floor only on success.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			LastForceUpdateTableStatusTime = System.currentTimeMillis();
			ForceUpdateTableStatus = true;
			// Forced mode and its clock are set again here and below, so the next automatic
			// refresh comes fRefreshTableTime seconds after this one ends.
			buildAllFloorView();

			try {
				LastForceUpdateTableStatusTime = System.currentTimeMillis();
				ForceUpdateTableStatus = true;
				if (result) {
					// Clamps a floor index that no longer exists, e.g. index 4 with 3 floors
					// becomes 0, as does -1 from set_floor_number's default "0".
					if (mLastShowFloorIndex > DiApplication.getFloors().size() - 1 || mLastShowFloorIndex < 0) {
						mLastShowFloorIndex = 0;
					}
					// For index 0 the remembered floor id is left as it was.
					if (mLastShowFloorIndex > 0) {
						mLastShowFloorId = StringUtils.txtToInt(mFloors
								.get(mLastShowFloorIndex));
					}
					// Old views are trimmed first so the displayed index points into the current
					// set of floors.
					clearFloors1();
					mFloorFlipper.setDisplayedChild(mLastShowFloorIndex);
					onFloorChange();
					updateFloorIdLabel();
					if (ForceFirstUpdateTableStatus == true) {
						ForceFirstUpdateTableStatus = false;
					}
					ForceUpdateTableStatus = true;
					LastForceUpdateTableStatusTime = System
							.currentTimeMillis();
					new updateTablesNumber().execute("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These two lines let the next refresh start; they run whether the download worked or
			// not.
			canRefreshCurrTableStatus = true;
			BuildFloorFalg = true;
			// With no floors, the flipper fills its parent, and "1" is added so onFloorChange and
			// getData still find an entry at index 0.
			if (mFloorFlipper.getChildCount() == 0) {
				ViewGroup.LayoutParams params = mFloorFlipper.getLayoutParams();
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				mFloorFlipper.setLayoutParams(params);
				mFloors.add("1");
			}
			// Scrolls once to the flagged table; posting waits until the new layout is measured.
			// scrollBy the difference from the current X equals scrolling to spc_X.
			if (!scrollFlag) {
				if (spc_X >= 0) {
					scrollFlag = true;

					mhsv_tabs.post(new Runnable() {
						@Override
						public void run() {
							int total_x = spc_X - mhsv_tabs.getScrollX();

							mhsv_tabs.scrollBy(total_x, 0);
							msv_tabs.scrollTo(0, spc_Y);
						}
					});
				}
			}
			// With no flagged table, the alert and the scroll target are reset, so the next
			// flagged table both sounds and scrolls.
			if (spcTab.size() == 0) {
				tabFalg = false;
				scrollFlag = false;
				spc_X = -1;
				spc_col = 0;
			}
		}
	}

	/**
	 * Builds one floor's grid inside a vertical and a horizontal scroll view and adds it to the
	 * flipper. A floor with a null or empty table list is removed from the shared floor list and
	 * gets no view.
	 */
	private void buildFloorView(Floor floor, List<Table> tabList) {
		if (tabList == null) {
			DiApplication.getFloors().remove(floor);
			return;
		} else {
			if (tabList.size() == 0) {
				DiApplication.getFloors().remove(floor);
				return;
			}
		}
		// First pass over rows: rownulltables gets each empty row, rowk counts rows with tables
		// and lastrowk is the last one; with 4 rows and tables only in rows 1 and 3 that gives
		// empty rows {2, 4}, rowk 2 and lastrowk 3.
		lastrowk = 0;
		lastcolk = 0;
		colnulltables.clear();
		rownulltables.clear();
		colnulltables2.clear();
		int colk = 0, rowk = 0;
		int maxCol = floor.maxCol;
		int maxRow = floor.maxRow;
		List<Table> tabs = new ArrayList<Table>();
		Table table = null;
		for (int r = 1; r < maxRow + 1; r++) {
			Table findMatch = null;
			for (int col = 1; col < maxCol + 1; col++) {
				findMatch = Table.findMatch(tabList, r, col);
				if (findMatch != null) {
					tabs.add(findMatch);
				}
			}
			if (tabs.size() == 0) {
				rownulltables.add("" + r);
			} else {
				rowk = rowk + 1;
				lastrowk = r;
				rownulltables2.add("" + r);
			}
			tabs.clear();
		}
		// Same pass over columns: colnulltables gets empty columns, colnulltables2 gets columns
		// with tables, colk counts them and lastcolk is the last.
		for (int col = 1; col < maxCol + 1; col++) {
			Table findMatch = null;
			for (int r = 1; r < maxRow + 1; r++) {
				findMatch = Table.findMatch(tabList, r, col);
				if (findMatch != null) {
					tabs.add(findMatch);
				}
			}
			if (tabs.size() == 0) {
				colnulltables.add("" + col);
			} else {
				colk = colk + 1;
				lastcolk = col;

				colnulltables2.add("" + col);
			}
			tabs.clear();
		}
		// Cell width is the screen width split across this floor's columns; a floor with maxCol 0
		// would divide by zero.
		mMinTableWidth = getScreenInfo().pxW / floor.maxCol;
		Log.d("Seletable", "我在构造楼层");
		hScrollView = new CustomScrollViewH(this, null);
		vScrollView = new CustomScrollView(this, null);
		// The view id is the floor id, which clearFloors1 looks up; a non-numeric floor id throws
		// here.
		vScrollView.setId(Integer.valueOf(floor.id));
		LinearLayout flooder = new LinearLayout(this);
		flooder.setOrientation(LinearLayout.VERTICAL);
		vScrollView.setVerticalScrollBarEnabled(false);
		TableLayout tl = new TableLayout(this);
		tl.setPadding(5, 20, 6, 20);

		// The local maxCol becomes the field plus one and serves as the exclusive loop bound for
		// columns.
		this.maxCol = floor.maxCol;
		int maxrow = floor.maxRow + 1;
		maxCol = this.maxCol + 1;
		int t = 5;
		boolean keya = false;
		// Compact cells are used when the floor has at least 5 rows with tables and no table id
		// longer than 4 characters.
		if (rowk < t) {
			keya = false;
		} else {
			keya = true;
		}
		keya = (TableNumber(tabList)) ? keya : false;
		boolean aflg = false;
		boolean fal = true;
		for (int r = 1; r < maxrow; r++) {
			TableRow tbRow = new TableRow(this);
			tbRow.setPadding(0, -5, 0, -5);
			List<Table> orlist = new ArrayList<Table>();
			// Each grid cell gets either the table's button or, for a gap, a placeholder when its
			// column or row is listed.
			for (int t1 = 1; t1 < maxCol; t1++) {
				table = Table.findMatch(tabList, r, t1);
				if (table == null) {
					// Before trimming every column is in colnulltables or colnulltables2, so every
					// gap gets a placeholder; from the first table on, empty columns removed by
					// getColForTabtables lose theirs unless the row is still listed as empty.
					if (byColIfAddviewOfCorridor(t1)
							|| byRowIfAddviewOfCorridor(r)
							|| byRow2IfAddviewOfCorridor(t1)) {
						tbRow.addView(viewOfCorridor());
					}
				} else {
					orlist.add(table);
					View btn;
					// Compact mode measures a sample image instead of the layout; the sizes feed
					// the trimming below and the scroll target.
					if (keya) {
						btn = buttonOf2(table);
						mTableHeight = getViewHeight(buttonOf2_tmp());
						mTableWidth = getViewWidth(buttonOf2_tmp());
					} else {
						btn = buttonOf(table);
						mTableHeight = getViewHeight(btn);
						mTableWidth = getViewWidth(btn);
					}
					// Trimming runs once per floor, after the first cell is measured, because it
					// divides by the table width and height.
					if (!aflg) {

						aflg = true;
						getHangForTabtables(floor.maxRow, rowk);
						getColForTabtables(floor.maxCol, colk);
					}
					// A view already in the shared list is not added twice.
					if (mTableBtnList.indexOf(btn) == -1) {
						mTableBtnList.add(btn);
					}

					tbRow.addView(btn, new TableRow.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
			// With at most one row holding tables, every row is added; otherwise an empty row is
			// added only while it is still in rownulltables.
			if (rowk <= 1) {
				if (fal) {
					tl.addView(tbRow);
					if (orlist.size() > 0) {
						fal = false;
					}
				} else {
					tl.addView(tbRow);
				}
			} else {

				// Rows dropped from rownulltables by getHangForTabtables are left out here, which
				// shortens tall floors.
				if (orlist.size() == 0) {
					if (byRowIfAddviewOfCorridor(r)) {
						tl.addView(tbRow);
					}
				} else {
					tl.addView(tbRow);
				}
			}
		}
		// Floors with fewer than 5 rows holding tables get one extra placeholder row at the
		// bottom.
		if (rowk < t) {
			TableRow tawbRow = new TableRow(this);
			tawbRow.setPadding(0, -5, 0, -5);
			tawbRow.addView(viewOfCorridor());
			tl.addView(tawbRow);
		}
		LinearLayout tll = new LinearLayout(this);
		tll.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The info layout goes under the grid, and the icon layout below both; tapping the icon
		// opens a fixed web address in the browser.
		View tableInfo = inflater.inflate(R.layout.table_info, null);
		View tableIcon = inflater.inflate(R.layout.select_table_icon, null);
		ImageView iv_icon = (ImageView) tableIcon.findViewById(R.id.table_icon);
		iv_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 在浏览器中打开URL
				Intent intent = new Intent();
				intent.setData(Uri.parse("http://www.vendor-site.example"));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
			}
		});
		tll.addView(tableInfo, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Measuring with UNSPECIFIED lets the info block take its natural size before it is
		// placed.
		tll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tl.setMinimumWidth(getScreenInfo().pxW);
		flooder.addView(tl, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		flooder.addView(tll, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		flooder.setMinimumHeight(getScreenInfo().pxH);

		LinearLayout tl2 = new LinearLayout(this);
		tl2.setOrientation(LinearLayout.VERTICAL);
		tl2.addView(flooder, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tl2.addView(tableIcon, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Nesting is vertical scroll view, horizontal scroll view, column layout, then the floor
		// with grid and info.
		hScrollView.addView(tl2);
		vScrollView.addView(hScrollView);
		if (mFloorFlipper != null) {
			mFloorFlipper.addView(vScrollView);
		}
	}

	/**
	 * Lays out every floor side by side in one horizontal row and puts it into mhsv_tabs in place
	 * of the previous content. Each floor follows the same grid rules as buildFloorView. If a
	 * floor has no tables, it is removed from the floor list and the method returns before
	 * mhsv_tabs changes, keeping the previous layout.
	 */
	private void buildAllFloorView() {
		Log.d("Seletable", "我在构造楼层");
		hScrollView = new CustomScrollViewH(this, null);
		vScrollView = new CustomScrollView(this, null);
		hScrollView.setVerticalScrollBarEnabled(false);
		vScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout flooders = new LinearLayout(this);
		flooders.setOrientation(LinearLayout.HORIZONTAL);
		// The buttons of the row this replaces leave the list with it.
		mTableBtnList.clear();
		List<Floor> floors = DiApplication.getFloors();
		// All floors share one column width from getTableWidth, so the scroll target computed by
		// setSpcX matches these positions.
		mMinTableWidth = getTableWidth();
		for (Floor x : floors) {
			List<Table> tabList = DiApplication.getTablesByFloorId(x.id);
			// Returning here skips the floors after this one as well as the final swap into
			// mhsv_tabs.
			if (tabList == null) {
				DiApplication.getFloors().remove(x);
				return;
			} else {
				if (tabList.size() == 0) {
					DiApplication.getFloors().remove(x);
					return;
				}
			}
			lastrowk = 0;
			lastcolk = 0;
			colnulltables.clear();
			rownulltables.clear();
			colnulltables2.clear();
			int colk = 0, rowk = 0;
			int maxCol = x.maxCol;
			int maxRow = x.maxRow;
			List<Table> tabs = new ArrayList<Table>();
			Table table = null;
			for (int r = 1; r < maxRow + 1; r++) {
				Table findMatch = null;
				for (int col = 1; col < maxCol + 1; col++) {
					findMatch = Table.findMatch(tabList, r, col);
					if (findMatch != null) {
						tabs.add(findMatch);
					}
				}
				if (tabs.size() == 0) {
					rownulltables.add("" + r);
				} else {
					rowk = rowk + 1;
					lastrowk = r;
					rownulltables2.add("" + r);
				}
				tabs.clear();
			}
			for (int col = 1; col < maxCol + 1; col++) {
				Table findMatch = null;
				for (int r = 1; r < maxRow + 1; r++) {
					findMatch = Table.findMatch(tabList, r, col);
					if (findMatch != null) {
						tabs.add(findMatch);
					}
				}
				if (tabs.size() == 0) {
					colnulltables.add("" + col);
				} else {
					colk = colk + 1;
					lastcolk = col;

					colnulltables2.add("" + col);
				}
				tabs.clear();
			}

			LinearLayout flooder = new LinearLayout(this);
			flooder.setOrientation(LinearLayout.VERTICAL);

			TableLayout tl = new TableLayout(this);
			tl.setPadding(5, 20, 6, 20);

			// The field keeps the current floor's column count; the local maxCol becomes the loop
			// bound.
			this.maxCol = x.maxCol;
			int maxrow = x.maxRow + 1;
			maxCol = this.maxCol + 1;
			int t = 5;
			boolean keya = false;
			if (rowk < t) {
				keya = false;
			} else {
				keya = true;
			}
			keya = (TableNumber(tabList)) ? keya : false;
			boolean aflg = false;
			boolean fal = true;
			for (int r = 1; r < maxrow; r++) {
				TableRow tbRow = new TableRow(this);
				tbRow.setPadding(0, -5, 0, -5);
				List<Table> orlist = new ArrayList<Table>();
				for (int t1 = 1; t1 < maxCol; t1++) {
					table = Table.findMatch(tabList, r, t1);
					if (table == null) {
						if (byColIfAddviewOfCorridor(t1)
								|| byRowIfAddviewOfCorridor(r)
								|| byRow2IfAddviewOfCorridor(t1)) {
							tbRow.addView(viewOfCorridor());
						}
					} else {
						orlist.add(table);
						View btn;
						if (keya) {
							btn = buttonOf2(table);
							mTableHeight = getViewHeight(buttonOf2_tmp());
							mTableWidth = getViewWidth(buttonOf2_tmp());
						} else {
							btn = buttonOf(table);
							mTableHeight = getViewHeight(btn);
							mTableWidth = getViewWidth(btn);
						}
						// As in buildFloorView, trimming runs once per floor after the first cell
						// is measured.
						if (!aflg) {

							aflg = true;
							getHangForTabtables(x.maxRow, rowk);
							getColForTabtables(x.maxCol, colk);
						}
						if (mTableBtnList.indexOf(btn) == -1) {
							mTableBtnList.add(btn);
						}

						tbRow.addView(btn, new TableRow.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
				if (rowk <= 1) {
					if (fal) {
						tl.addView(tbRow);
						if (orlist.size() > 0) {
							fal = false;
						}
					} else {
						tl.addView(tbRow);
					}
				} else {
					if (orlist.size() == 0) {
						if (byRowIfAddviewOfCorridor(r)) {
							tl.addView(tbRow);
						}
					} else {
						tl.addView(tbRow);
					}
				}
			}
			if (rowk < t) {
				TableRow tawbRow = new TableRow(this);
				tawbRow.setPadding(0, -5, 0, -5);
				tawbRow.addView(viewOfCorridor());
				tl.addView(tawbRow);
			}
			LinearLayout tll = new LinearLayout(this);
			tll.setOrientation(LinearLayout.VERTICAL);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View tableInfo = inflater.inflate(R.layout.table_info, null);

			// Unlike buildFloorView, no icon block is added under the floors here.
			tll.addView(tableInfo, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			flooder.addView(tl,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			flooder.addView(tll,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			flooder.setMinimumHeight(getScreenInfo().pxH);
			flooders.addView(flooder, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

		}

		// The old floors are removed before the new row is added, since a horizontal scroll view
		// holds one child.
		mhsv_tabs.removeAllViewsInLayout();
		mhsv_tabs.addView(flooders);
		// A tap on empty space between tables clears the selection highlight and resets its idle
		// counter.
		flooders.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sTab != null) {
					tab_release_time = 0;
					handler.post(new Runnable() {
						@Override
						public void run() {
							sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
							sTab = null;
						}
					});
				}
			}
		});
	}

	/**
	 * Column width shared by all floors: screen width over the total column count, at least 150
	 * px, e.g. 1920 / 10 = 192, while 1920 / 16 = 120 becomes 150, and no columns gives 150.
	 */
	private int getTableWidth() {
		int mTotleCol = 0;
		for (Floor f1 : DiApplication.getFloors()) {
			mTotleCol = mTotleCol + f1.maxCol;
		}
		if (mTotleCol == 0)
			return 150;
		int mMinTabWidth1 = getScreenInfo().pxW / mTotleCol;
		if (mMinTabWidth1 < 150) {
			return 150;
		} else {
			return mMinTabWidth1;
		}
	}

	/**
	 * Last row and column holding a table on the floor being built; the trimming methods read
	 * them.
	 */
	private int lastrowk = 0;
	private int lastcolk = 0;
	/**
	 * Empty columns of the floor being built, as text; trimming may remove entries, which drops
	 * their placeholders.
	 */
	private List<String> colnulltables = new ArrayList<String>();
	/**
	 * Empty rows of the floor being built, as text; an empty row is shown only while it stays in
	 * this list.
	 */
	private List<String> rownulltables = new ArrayList<String>();
	private List<String> rownulltables2 = new ArrayList<String>();
	/**
	 * Columns that hold tables; a gap in one of these columns always gets a placeholder.
	 */
	private List<String> colnulltables2 = new ArrayList<String>();

	/**
	 * Decides which empty columns keep their placeholders. sWidth is how many cells fit across the
	 * screen; more columns with tables than that clears the list. Otherwise, with more than 7
	 * columns beyond the empty ones both in total and up to the last used column, the loop runs
	 * one more time than the list size and so empties it.
	 */
	private void getColForTabtables(int maxCol, int colk) {
		// For example 1920 px over 150 px cells gives 12; a floor with 10 used columns then keeps
		// its empty ones unless the second rule applies.
		int sWidth = getScreenInfo().pxW / mTableWidth;
		if (colk > sWidth) {
			colnulltables.clear();
		} else {
			// E.g. 14 columns with 3 empty and the last used at 13: 14 - 3 = 11 and 13 - 3 = 10,
			// both above 7, so all empty columns lose their placeholders.
			if ((maxCol - colnulltables.size() > 7)
					&& (lastcolk - colnulltables.size() > 7)) {
				int maxSize = colnulltables.size() + 1;
				for (int i = 0; i < maxSize; i++) {
					if (colnulltables.size() > 0) {
						colnulltables.remove(0);
					}
				}
			}
		}
	}

	/**
	 * Decides which empty rows stay in the grid. sHeight is how many rows fit in the screen height
	 * less 80 px; more rows with tables than that clears the list. Otherwise a floor taller than
	 * the screen whose last used row lies below it drops maxRow - sHeight entries from the start
	 * of the list.
	 */
	private void getHangForTabtables(int maxRow, int rowk) {
		// For example (1080 - 80) / 100 gives 10 rows per screen.
		int sHeight = (getScreenInfo().pxH - 80) / mTableHeight;
		if (rowk > sHeight) {
			rownulltables.clear();
		} else {
			// E.g. 14 rows, screen of 10 and last used row 13: the first 4 empty rows are removed,
			// and removal stops early when the list runs out.
			if (maxRow > sHeight) {
				if (lastrowk > sHeight) {
					int maxSize = maxRow - sHeight;
					for (int i = 0; i < maxSize; i++) {
						if (rownulltables.size() > 0) {
							rownulltables.remove(0);
						}
					}
				}

			}
		}
	}

	/**
	 * Handles the login dialog: the user id and the MD5 of the password must match a local login,
	 * and the user must have the requested right before the bill search opens with the current
	 * order number.
	 */
	@Override
	public void doPositiveClick(final int requestCode, final Bundle object) {
		switch (requestCode) {
			case DialogUtil.DIALOG_LOGIN:
				String id = object.getString("userId");
				String rightId = object.getString("rightId");
				String pwd = object.getString("passWord");
				String startActivityClassName = object.getString("tmpType");
				InformationLoginOpenHelper lopen = new InformationLoginOpenHelper(
						getApplicationContext());
				// A null password is hashed as an empty string.
				List<Login> loginList = lopen.findLogin(id, StringUtils
						.getMD5String(StringUtils.ifNull(pwd, "")));
				lopen.close();
				if (loginList.size() > 0) {
					if (userHaveRight(id, rightId)) {
						Intent intent;
						// Device type 15 gets the other search screen class; both get request code
						// 21.
						if (BuildDate.DeviceType() == 15) {
							intent = new Intent(SelectTableActivity2.this,
									SearchBillActivity15inch.class);
						} else {
							intent = new Intent(SelectTableActivity2.this,
									SearchBillActivity.class);
						}
						intent.putExtra("ordnumid", ordnumid);
						startActivityForResult(intent, 21);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Routes clicks on this screen's controls by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.floor_label:
				// The floor popup opens only when there are floors and no download is running.
				if (DiApplication.getFloors().size() > 0
						&& canRefreshCurrTableStatus)
					showpop();
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_select_bill:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(ordnumidEdit, 0);
				break;
			case R.id.btn_list:
				toGoBill();
				break;
			case R.id.btn_take_out:
				toGoTakeOut();
				break;
			case R.id.btn_refresh_table_status:
				refreshTableStatus();
				break;
			case R.id.floor_call_waiter:
				Intent intent = new Intent(this, CallInformationActivity.class);
				startActivity(intent);
				break;
			case R.id.floor_reconect:
				reconectWiFi();
				break;
			case R.id.table_goblack:
				tabOrderPopWindow.dismiss();
				break;
			// With a table selected, the red row asks to add its dish to that table, unless no
			// dish is set; without a selection, it opens the search panel to choose the red dish.
			case R.id.ll_red: {
				currentRow=1;
				// The same pattern is used by the green and purple rows with their own guid and
				// bubble color.
				if (sTab!=null) {
					if (tv_food_red.getText().toString().equals("")) {
						return;
					}
					final String menuId=DiSettings.getString("MenuGuid_red");
					tipColor = "#99FA2F00";
					showTipDialog(null, menuId);
				}else {
					// The search panel replaces the table view, and the row's marker icon shows
					// which row is being set.
					rl_hw.setVisibility(View.VISIBLE);
					rl_tab.setVisibility(View.GONE);
					hideIcons();
					iv_icon1.setVisibility(View.VISIBLE);
					new SearchDataTask().execute();
				}
				break;
			}
			case R.id.ll_green: {
				currentRow=2;
				if (sTab!=null) {
					if (tv_food_green.getText().toString().equals("")) {
						return;
					}
					final String menuId=DiSettings.getString("MenuGuid_green");
					tipColor = "#995DF11A";
					showTipDialog(null, menuId);
				} else {
					rl_hw.setVisibility(View.VISIBLE);
					rl_tab.setVisibility(View.GONE);
					hideIcons();
					iv_icon2.setVisibility(View.VISIBLE);
					new SearchDataTask().execute();
				}
				break;
			}
			case R.id.ll_purple: {
				currentRow=3;
				if (sTab!=null) {
					if (tv_food_purple.getText().toString().equals("")) {
						return;
					}
					final String menuId=DiSettings.getString("MenuGuid_purple");
					tipColor = "#99FF00FA";
					showTipDialog(null, menuId);
				} else {
					rl_hw.setVisibility(View.VISIBLE);
					rl_tab.setVisibility(View.GONE);
					hideIcons();
					iv_icon3.setVisibility(View.VISIBLE);
					new SearchDataTask().execute();
				}
				break;
			}
			// Tapping a count edits the row's quantity without resetting its used count.
			case R.id.tv_remaining_qty1:
				currentRow=1;
				showCountDialog(0);
				break;
			case R.id.tv_remaining_qty2:
				currentRow=2;
				showCountDialog(0);
				break;
			case R.id.tv_remaining_qty3:
				currentRow=3;
				showCountDialog(0);
				break;
			// The two tabs switch between the server's list of dishes ordered this session
			// (searchByDbhp false) and the local menu (true); the active tab turns white, and a
			// search starts only on an actual switch.
			case R.id.tv_type1:
				if(searchByDbhp) {
					tv_type1.setTextColor(Color.parseColor("#FFFFFF"));
					tv_type2.setTextColor(Color.parseColor("#949494"));
					searchByDbhp=false;
					new SearchDataTask().execute();
				}
				break;
			case R.id.tv_type2:
				if(!searchByDbhp){
					tv_type1.setTextColor(Color.parseColor("#949494"));
					tv_type2.setTextColor(Color.parseColor("#FFFFFF"));
					searchByDbhp=true;
					new SearchDataTask().execute();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reconnects Wi-Fi on a background thread so the one-second wait does not block the UI; the
	 * button is unclickable meanwhile.
	 */
	private void reconectWiFi() {
		new Thread() {

			@Override
			public void run() {
				testSingalTv.setClickable(false);
				// With a manually set network, WifiConnect joins it by SSID, password and password
				// type.
				if (DiSettings.manual_settings_wifi_connection && !StringUtils.isEmpty(DiSettings.set_wifi_ssid)) {
					WifiConnect wc = new WifiConnect(getApplicationContext());
					wc.ConnectForType(DiSettings.set_wifi_ssid, DiSettings.set_wifi_password, DiSettings.set_wifi_pwdtype,false);
					testSingalTv.setClickable(true);
				} else {
					// Otherwise Wi-Fi is toggled, and after one second it is turned on if still
					// off, so the radio always ends up enabled.
					WifiManager mWifiManager = (WifiManager) SelectTableActivity2.this
							.getSystemService(Context.WIFI_SERVICE);
					mWifiManager.getConnectionInfo();
					if (mWifiManager.isWifiEnabled()) {
						mWifiManager.setWifiEnabled(false);
						Log.i("CheckWifi", "setWifiEnabled(false)");
					} else {
						mWifiManager.setWifiEnabled(true);
					}
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!mWifiManager.isWifiEnabled()) {
						mWifiManager.setWifiEnabled(true);
						Log.i("CheckWifi", "mWifiManager.setWifiEnabled(true)");
					}
					testSingalTv.setClickable(true);
				}
			}
		}.start();
	}

	/**
	 * Opens the bill search with the current order number; polling stops until the screen returns.
	 */
	private void toGoBill() {
		DiApplication.needRefreshAllTableStatus = false;
		Intent intent ;
		if (BuildDate.DeviceType() == 15) {
			intent = new Intent(this, SearchBillActivity15inch.class);
		} else {
			intent = new Intent(this, SearchBillActivity.class);
		}
		intent.putExtra("ordnumid", ordnumid);
		startActivityForResult(intent, 21);
	}

	/**
	 * Same as toGoBill but also passes temp, which FindBillById sets to true for a paid bill.
	 */
	private void toGoBill1() {
		DiApplication.needRefreshAllTableStatus = false;
		Intent intent ;
		if (BuildDate.DeviceType() == 15) {
			intent = new Intent(this, SearchBillActivity15inch.class);
		} else {
			intent = new Intent(this, SearchBillActivity.class);
		}
		intent.putExtra("temp", temp);
		intent.putExtra("ordnumid", ordnumid);
		startActivityForResult(intent, 21);
	}

	/**
	 * Opens the ordering screen for take-away: floor "0", table "XX" and the takeaway flag,
	 * without a result code.
	 */
	private void toGoTakeOut() {
		DiApplication.needRefreshAllTableStatus = false;
		Intent intent = getStationClass(this);
		intent.putExtra("floorId", "0");
		intent.putExtra("tabid", "XX");
		intent.putExtra("takeaway", true);
		startActivity(intent);
	}

	/**
	 * Requests a full refresh that also re-fetches floors; ignored while a previous forced first
	 * refresh is still pending.
	 */
	private void refreshTableStatus() {
		if (ForceFirstUpdateTableStatus) {
			return;
		}
		DiApplication.needRefreshAllTableStatus = true;
		ForceUpdateTableStatus = true;
		ForceFirstUpdateTableStatus = true;
		// Setting the time to 0 makes the elapsed time exceed the limit, so the next runnable tick
		// starts the refresh.
		LastForceUpdateTableStatusTime = 0;
	}

	/**
	 * Restyles each cached table view as a Button with the icon from Table.drawableOf for its
	 * name, print state, status and the configured style, and the default background.
	 */
	private void updateAllCacheTableStatus() {
		if (mTableBtnList == null)
			return;

		for (View v : mTableBtnList) {
			Button button = (Button) v;
			if (button != null) {
				Table table = (Table) v.getTag();
				button.setCompoundDrawablesWithIntrinsicBounds(0, Table
						.drawableOf(table.getName(), table.getIsprinted(),
								table.getTablestatus(),
								(int) DiSettings.select_table_style), 0, 0);
				button.setTextAppearance(getApplicationContext(),
						R.style.tableButtonAppearance);
				button.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
			}
		}
	}

	/**
	 * Opened in initViews and again before some queries, and closed on pause, destroy and after
	 * queries.
	 */
	private DoBusinessOpenHelper dbHelper;

	/**
	 * Menu items of the chosen department shown in lv_ls.
	 */
	private List<Menux> otherDatas =new ArrayList<Menux>();

	/**
	 * Opens the order list for a table with more than one bill, passing the table's data with
	 * nulls turned into empty strings; request 29 with result 30 returns the chosen bill.
	 */
	public void tableOrderList(Table table) {
		canclickTable = true;
		dbHelper = new DoBusinessOpenHelper(getApplicationContext());
		String floorid = StringUtils.ifNull(table.getFloorid(), "");
		String tabNo = StringUtils.ifNull(table.getTabid(), "");
		String tabcontrol = StringUtils.ifNull(table.gettabControl(), "");
		dbHelper.findTableOrderList(tabNo);
		String tablestatus1 = StringUtils.ifNull(table.getTablestatus(), "");
		String billList1 = StringUtils.ifNull(table.getBillList(), "");
		Intent intent = new Intent();
		intent.setClass(SelectTableActivity2.this, TabOrderListActivity.class);
		intent.putExtra("tabNo", tabNo);
		intent.putExtra("tabcontrol", tabcontrol);
		intent.putExtra("floorid", floorid);
		intent.putExtra("tablestatus", tablestatus1);
		intent.putExtra("billList", billList1);
		startActivityForResult(intent, 29);
		dbHelper.close();
	}

	/**
	 * Handles the results of the screens opened here; every result first allows table taps again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		canclickTable = true;
		// 21/22: back from the ordering screen, clear the change mark and refresh tables.
		if (requestCode == 21 && resultCode == 22) {
			selectTableId = "";
			if (selectTableView != null) {
				selectTableView.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
			}
			Log.d(TAG, "begin refresh all table 2 ...");
			if (mFloorFlipper != null) {
				refreshTableStatus();
				Log.d(TAG, "end refresh all table 2...");
			}

		} else if (requestCode == 28 && resultCode == 27) {
			// 28/27: the login is cleared in memory and in settings, and the screen closes.
			DiApplication.setLogin(null);
			DiSettings.saveLogin(getApplicationContext(), null);
			finish();

		} else if (requestCode == 29 && resultCode == 30) {
			// 29/30: the chosen bill comes back and its table is locked on the server when online,
			// or opened directly.
			String str = data.getStringExtra("tabNo");
			String tabcontrol = data.getStringExtra("tabcontrol");
			String flstr = data.getStringExtra("floorid");
			String tabStatus = data.getStringExtra("tablestatus");
			billId = data.getStringExtra("billId");
			if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
				mProgressBar.setVisibility(View.VISIBLE);
				new LockTableTask().execute(flstr, str, tabStatus, billId,tabcontrol);
			} else {
				startTable(flstr, str, tabStatus, billId, tabcontrol);
			}

		} else if (requestCode == 60 && resultCode == 61) {
			// 60/61: a table change finished, so tables are refreshed.
			refreshTableStatus();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * True when a running service's class name equals ServiceName exactly; an empty list gives
	 * false.
	 */
	public static boolean isServiceExisted(Context context, String ServiceName) {
		boolean isExisted = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(ServiceName)) {
				isExisted = true;
				break;
			}
		}
		return isExisted;
	}

	/**
	 * Scroll views of the floor being built; clearFloors1 swaps vScrollView for the one of the
	 * last shown floor.
	 */
	private CustomScrollView vScrollView;
	private CustomScrollViewH hScrollView;

	/**
	 * Takes recognized characters, keeps at most 9 as candidates for the grid, and appends the
	 * first one, converted by ChineseHelper, to the search text.
	 */
	@Override
	public void recognize(char[] obj) {
		if (list != null) {
			list.clear();
			for (Character c : obj) {
				// The counter starts at 0 on each call because it is reset below after the loop.
				if (handwritecount >= 9) {
					break;
				}
				list.add(c.toString().trim());
				handwritecount++;
			}
		} else {
			for (Character c : obj) {
				if (handwritecount >= 9) {
					break;
				}
				list.add(c.toString().trim());
				handwritecount++;
			}
		}
		adapter.notifyDataSetChanged();
		// Reset so the next recognition can fill 9 candidates again.
		handwritecount = 0;
		// The first candidate is appended right away; picking another from the grid replaces it.
		String convertToTraditionalChinese = ChineseHelper.convertToTraditionalChinese(list
				.get(0));
		search_et.setText(search_et.getText()
				+ convertToTraditionalChinese);
		search_et.setSelection(search_et.getText().length());

	}

	/**
	 * Replaces the last character of the search text, the candidate appended by recognize, with
	 * the one tapped: "ab" with "c" picked gives "ac". It then resets the recognizer and clears
	 * the candidates.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		String convertToTraditionalChinese = ChineseHelper.convertToTraditionalChinese(list
				.get(position));
		// With an empty text, the pick becomes the whole text.
		if (!search_et.getText().toString().equals("")) {
			search_et.setText(search_et
					.getText()
					.toString()
					.substring(0, search_et.getText().length() - 1)
					+ convertToTraditionalChinese);
		} else {
			search_et.setText(convertToTraditionalChinese);
		}
		search_et.setSelection(search_et.getText().length());
		// Clears the drawing area so the next character starts fresh.
		layout.reset_recognize();
		list.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows search results from resultList with one name per row and the quantity column hidden;
	 * the name follows the same locale rule as the click handlers.
	 */
	class MenuxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			TextView tv_foodName;
			TextView tv_qty;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(SelectTableActivity2.this,
						R.layout.table_detail_item, null);
				holder = new Holder();
				holder.tv_foodName = (TextView) convertView
						.findViewById(R.id.tv_foodName);
				holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_qty.setVisibility(View.GONE);
			holder.tv_foodName.setTextSize(26.0f);
			// Locale.ENGLISH has no country, so only a plain "en" locale uses the English name
			// first.
			if (curLocale.equals(Locale.ENGLISH)) {
				holder.tv_foodName.setText(resultList.get(position)
						.getDesen());
				if (resultList.get(position).getDesen().equals("")) {
					holder.tv_foodName.setText(resultList.get(position)
							.getDesch());
				}
			} else {
				holder.tv_foodName.setText(resultList.get(position)
						.getDesch());
				if (resultList.get(position).getDesch().equals("")) {
					holder.tv_foodName.setText(resultList.get(position)
							.getDesen());
				}
			}
			return convertView;
		}

	}

	/**
	 * These three helpers each open a menu database helper, run one query and close it again.
	 */
	private List<Menux> getMenuxData() {
		mcoh = new MenuxCatxOpenHelper(this);
		List<Menux> menuxs = new ArrayList<Menux>();
		menuxs = mcoh.findAll();
		mcoh.close();
		return menuxs;
	}

	private List<Menux> getMenuxData2(String dept) {
		mcoh = new MenuxCatxOpenHelper(this);
		List<Menux> menuxs = new ArrayList<Menux>();
		menuxs = mcoh.findBydeptname(dept);
		mcoh.close();
		return menuxs;
	}

	private List<Menux> getMenuxData3(String location) {
		mcoh = new MenuxCatxOpenHelper(this);
		List<Menux> menuxs = new ArrayList<Menux>();
		menuxs = mcoh.findByLocation(location);
		mcoh.close();
		return menuxs;
	}

	/**
	 * Search source: false uses the server's list of dishes ordered this session, true the local
	 * menu.
	 */
	private boolean searchByDbhp = false;

	/**
	 * Loads candidate dishes in the background and, on the UI thread, keeps those whose Chinese or
	 * English name contains the current search text.
	 */
	class SearchDataTask extends AsyncTask<Void, Void, List<Menux>> {

		@Override
		protected List<Menux> doInBackground(Void... params) {
			List<Menux> datas = new ArrayList<Menux>();
			// Local mode keeps only items with a non-empty location whose display name passes
			// isCorrectMenuxData.
			if(searchByDbhp){
				List<Menux> menuxs = getMenuxData();
				for (int i = 0; i < menuxs.size(); i++) {
					if (!menuxs.get(i).getLocation().equals("")) {
							String desen = menuxs.get(i).getDesen();
							String desch = menuxs.get(i).getDesch();
							if (!desen.equals("")) {
								if (isCorrectMenuxData(desen)) {
									datas.add(menuxs.get(i));
								}
							} else if (!desch.equals("")) {
								if (isCorrectMenuxData(desch)) {
									datas.add(menuxs.get(i));
								}
							}
					}
				}
			}else {
				// Asks the server for this session's dishes, one row per menu guid and newest
				// first; the session key is the jobfrom value.
				String sql = "SELECT * FROM table_nnnn "
						+ "WHERE (MENUGUID <> 'round' AND LOCATION IS NOT NULL) AND jobDate="
						 + "\'" + Information.getInstance().getJobfrom() + "\'" +
						 " GROUP BY MENUGUID ORDER BY CreateTime DESC;";
				try {
					String result = DbService.getTcpClient().requestGetSQL(sql, "");
					if (!StringUtils.isEmpty(result)) {
						StringDataSet dataSet = new StringDataSet(result);
						for (int i = 0, count = dataSet.recordCount(); i < count; i++) {
							dataSet.recordNo = i + 1;
							Menux menux = new Menux();
							String desch = dataSet.fieldValues("DESCH");
							String desen = dataSet.fieldValues("DESEN");
							// Names hold comma-separated parts; only the first part is kept, e.g.
							// "Soup,extra" becomes "Soup".
							if (desch.contains(",")) {
								desch = desch.split(",")[0];
							}
							if (desen.contains(",")) {
								desen = desen.split(",")[0];
							}
							menux.setDesch(desch);
							menux.setDesen(desen);
							menux.setMenuguid(dataSet.fieldValues("MENUGUID"));
							if (!desen.equals("")) {
								if (isCorrectMenuxData(desen)) {
									datas.add(menux);
								}
							} else if (!desch.equals("")) {
								if (isCorrectMenuxData(desch)) {
									datas.add(menux);
								}
							}
						}
					} else {
						// An empty reply is thrown and caught below, so the task returns what it
						// has, here an empty list.
						throw new TcpException(" no data was rerecived from network");
					}
				} catch (Exception e) {
					e.printStackTrace();
					return datas;
				}
			}

			return datas;
		}

		/**
		 * An empty search text matches every item, since contains("") is true.
		 */
		@Override
		protected void onPostExecute(List<Menux> result) {
			super.onPostExecute(result);
			String key = search_et.getText().toString();
			resultList.clear();
			for (int i = 0; i < result.size(); i++) {
				// The key is read when the task finishes, so the latest text decides the filter.
				if (result.get(i).getDesch().contains(key)
						|| result.get(i).getDesen().contains(key)) {
					resultList.add(result.get(i));
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Dish name and bubble color shown by showFunctionWindow; the color is set by the clicked row.
	 */
	String fName = "";
	String tipColor = "#FFFFFF";

	/**
	 * Asks whether to add a dish to the selected table. Without a Menux, the dish is looked up by
	 * guid and its name comes from the row label; OK then runs tableappendmenuTask with that dish.
	 * sTab must be set.
	 */
	private void showTipDialog(Menux menux, final String menuId) {
		if (menux != null) {
			if (curLocale.equals(Locale.ENGLISH)) {
				String menuxname = menux.getDesen();
				if (menuxname.equals("")) {
					menuxname = menux.getDesch();
				}
				fName = menuxname;
			} else {
				String menuxname = menux.getDesch();
				if (menuxname.equals("")) {
					menuxname = menux.getDesen();
				}
				fName = menuxname;
			}
		}else{
			// With currentRow other than 1 to 3, fName keeps its previous value.
			Log.i("test", "menuguid:"+menuId);
			menux=getMenuxByguid(menuId);
			switch (currentRow) {
				// 红色食物
				case 1:
					fName = tv_food_red.getText().toString();
					break;
				// 绿色食物
				case 2:
					fName = tv_food_green.getText().toString();
					break;
				// 紫色食物
				case 3:
					fName = tv_food_purple.getText().toString();
					break;
			}
		}
		// The table is read from the selection's tag for the dialog text.
		final Table tag = (Table) sTab.getTag();
		final TipDialog tipDialog = new TipDialog(SelectTableActivity2.this,
				getResources().getString(R.string.tip),
				getResources().getString(R.string.ok),
				getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView("是否添加" + fName + "到 " + tag.getTabid() + " 桌子?");
		tipDialog.show();
		final Menux mMenux =menux;
		// The dish is copied into a final local so the button handler can pass it on.
		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				new tableappendmenuTask().execute(mMenux);
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	public void hidekeyboard(View view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Looks up one menu item by guid in the local menu database and closes the helper.
	 */
	private Menux getMenuxByguid(String menuguid) {
		mCb = new MenuxCatxOpenHelper(SelectTableActivity2.this.getApplicationContext());
		Menux menux = mCb.findByMenuguid(menuguid);
		mCb.close();
		return menux;
	}

	/**
	 * Rejects names containing any of three marker sequences; any other name, including an empty
	 * one, passes.
	 */
	private boolean isCorrectMenuxData(String desen) {
		if (desen.contains("/,")) {
			return false;
		}
		if (desen.contains("-->")) {
			return false;
		}
		if (desen.contains("==>")) {
			return false;
		}
		return true;
	}

	private MenuxCatxOpenHelper mcoh;

	private MenuxCatxOpenHelper mCb;
	private ArrayAdapter<String> arr_adapter;
	private int handwritecount = 0;
	/**
	 * Open lines for the three tracked dishes, replaced by each download; buttonOf and buttonOf2
	 * mark every table free while it is empty.
	 */
	private List<TabValue> tVs = new ArrayList<TabValue>();

	/**
	 * Fetches the lines for the three stored guids; on failure the previous list stays.
	 */
	private void getTabValue() {
		String redguid = DiSettings.getString("MenuGuid_red");
		String greenguid = DiSettings.getString("MenuGuid_green");
		String purpleguid = DiSettings.getString("MenuGuid_purple");
		try {
			tVs = TableDao.findByMenuGuid(redguid, greenguid, purpleguid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks a tapped table's open bills on the server. It copies the table, stores the bill ids
	 * as "A,B," and sets the status to MORE for any bill, or to BEGIN when there is none and the
	 * table is not reserved. A failure returns null and nothing opens.
	 */
	private class OpenTabFindBillListTask extends AsyncTask<Table, Void, Table> {

		@Override
		protected Table doInBackground(Table... params) {
			Table table = new Table();
			table.setTabid(params[0].getTabid());
			table.setFloorid(params[0].getFloorid());
			table.settabControl(params[0].gettabControl());
			table.setTablestatus(params[0].getTablestatus());
			try {
				// Bills are looked up by table id only.
				List<Bill> bills = DbService.getTableCurrBillList(params[0].getTabid());
				String billList = "";
				for (int i = 0; i < bills.size(); i++) {
					billList = billList + bills.get(i).getOrdnumid() + ",";
				}
				table.setBillList(billList);
				// A reserved table with no bill keeps RESERVATION.
				if (bills.size() < 1) {
					if (!table.getTablestatus().equalsIgnoreCase("RESERVATION")) {
						table.setTablestatus("BEGIN");
					}
				} else {
					table.setTablestatus("MORE");
				}
				return table;
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * MORE opens the order list; any other status shows the progress bar and locks the table
		 * when auto connect is on.
		 */
		@Override
		protected void onPostExecute(Table table) {
			if (table != null) {
				if (table.getTablestatus().equals("MORE")) {
					tableOrderList(table);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					if (DiSettings.Auto_Connect_Server) {
						new LockTableTask().execute(table.getFloorid(),
								table.getTabid(), table.getTablestatus(),
								billId, table.gettabControl());
					}
				}
			}
		}
	}

	/**
	 * Prepares and locks a table before opening it. Parameters are floor id, table id, status,
	 * bill id and table control, and on success they return joined in the result message for
	 * onPostExecute to split.
	 */
	private class LockTableTask extends AsyncTask<String, String, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				// After more than an hour (3600 s) since the last request, the session's jobfrom
				// is fetched again.
				if (DiSettings.Auto_Connect_Server && (System.currentTimeMillis()-DiSettings.lastRequestJobFromTime)/1000>60*60) {
					// 更换jobfrom
					DbService.getServerJobFrom(getApplicationContext());
				}

				// With out-of-stock handling on, current quantities and modifiers are copied into
				// the local menu before the table opens; the helper closes even if an update
				// throws.
				if (DiSettings.set_open_out_of_stock) {
					List<Menux> allqty = new ArrayList<>();
					List<Menux> allpic = new ArrayList<>();
					// The quantity threshold defaults to "500" when unset and is raised to "20"
					// when lower, e.g. "10" becomes "20" and "50" stays.
					String set_qty_show = DiSettings.set_qty_show.equals("") ? "500"
							: (StringUtils.txtToNum(DiSettings.set_qty_show) < 20) ? "20" : DiSettings.set_qty_show;
					allqty = MenuxDao.findMenuQty(set_qty_show);
					allpic = MenuxDao.findMenuModi();
					MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(
							getApplicationContext());
					try {
						if (allqty.size() > 0) {
							menuxCatxOpenHelper.updateMenuxQty(allqty);
						}
						if (allpic.size() > 0) {
							menuxCatxOpenHelper.updateMenuxModi(allpic);
						}
					} finally {
						menuxCatxOpenHelper.close();
					}
				}
				// A TcpException from the lock is turned into a failed result below; other
				// exceptions are not caught here.
				TableDao.setBeginLockTable(params[0],params[1]);
			}catch (TcpException e) {
				// Without data it is a plain error; with data, the table is locked and data holds
				// the table first and further details after a comma.
				if(e.data == null){
					return new BasicCallResult(e.getLocalizedMessage(),false,null);
				}else{
					return new BasicCallResult(e.getLocalizedMessage(),false,e.data+","+e.data2);
				}
			}

			// The spaces around each comma make empty fields single spaces, which String.split
			// keeps as trailing entries, so the split always yields 5 parts; trim then restores
			// empty strings.
			return new BasicCallResult(params[0]+" , "+params[1]+" , "+params[2]+" , "+params[3]+" , "+params[4],true);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Always hides the progress bar and allows opening again; on failure, table taps come back
		 * after 4 seconds.
		 */
		@Override
		protected void onPostExecute(BasicCallResult result) {
			mProgressBar.setVisibility(View.GONE);
			canOpenStation = true;
			if (result.ok) {

				// Parts are in the order floor id, table id, status, bill id, table control,
				// matching startTable.
				String[] rs = result.message.split(",");
				startTable(rs[0].trim(), rs[1].trim(), rs[2].trim(), rs[3].trim(),rs[4].trim());
			} else {
				if (result.data == null) {// error
					ToastUtils.showFailure(SelectTableActivity2.this
							.getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
					// clickhandler sets canclickTable back after 4 seconds.
					clickhandler.postDelayed(runableClick, 4000);
				} else {// table locked
					String t = result.data;
					String[] rs = t.split(",");
					ToastUtils.showFailure(SelectTableActivity2.this
							.getApplicationContext(), rs[0] + " " + SelectTableActivity2.this.getString(R.string.msg_tableislocked));
					clickhandler.postDelayed(runableClick, 4000);
				}
			}
		}
	}

	/**
	 * Reads all tables from the local floor-table database in the background, closing the helper
	 * in finally even when the query throws.
	 */
	private class updateTablesNumber extends
			AsyncTask<String, Void, List<Table>> {

		@Override
		protected List<Table> doInBackground(String... params) {
			FloorTableOpenHelper ftoh = new FloorTableOpenHelper(
					getApplicationContext());
			List<Table> tables = new ArrayList<Table>();
			try {
				tables = ftoh.findAllTable();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ftoh.close();
			}
			return tables;
		}

		@Override
		protected void onPostExecute(final List<Table> tables) {

		}

	}

	/**
	 * Turns a typed number into a full order id and loads that bill, online from OrderDao or
	 * offline from the local database. Length 13 keeps the first 12 characters; length 8 keeps the
	 * first 4 and prefixes the jobfrom value; length 4 is prefixed as it is. Any other length
	 * returns null.
	 */
	private class FindBillById extends AsyncTask<String, Void, Bill> {

		@Override
		protected Bill doInBackground(String... param) {
			Bill bill = null;
			String id=null;
			try {
				id = param[0];
				// For example a 13-character scan keeps its first 12 characters as the id.
				if (id.length()==13) {
					String newId=id.substring(0, 12);
					bill = DiSettings.Auto_Connect_Server ? OrderDao.findBillById(newId)
							: dbHelper.selectOrder(newId);
					bill.setOrdnumid(newId);
				}else if (id.length()==8) {
					id=id.substring(0, 4);
					String newId = Information.getInstance().getJobfrom()+id;
					bill = DiSettings.Auto_Connect_Server ? OrderDao.findBillById(newId)
							: dbHelper.selectOrder(newId);
					bill.setOrdnumid(newId);
				}else if(id.length()==4) {
					String newId = Information.getInstance().getJobfrom()+id;
					bill = DiSettings.Auto_Connect_Server ? OrderDao.findBillById(newId)
							: dbHelper.selectOrder(newId);
					bill.setOrdnumid(newId);
				}
			} catch (Exception e) {
				dbHelper.close();
				e.printStackTrace();
			}
			dbHelper.close();
			return bill;
		}

		/**
		 * A bill with a payment goes to the bill search with temp set; an unpaid one loads its
		 * order lines to open its table.
		 */
		@Override
		protected void onPostExecute(Bill bill) {
			if (bill!=null) {
				if (!"".equals(bill.getPayby())) {
					temp=true;
					ordnumid=bill.getOrdnumid();
					toGoBill1();
				}else {
					if (bill.getOrdnumid()!=null) {
						new FindOrderListById().execute(bill.getOrdnumid());
					}
				}
			}
		}
	}

	/**
	 * Loads the first order line of a bill so its table can be opened: online from OrderDao,
	 * offline from the local database with the floor id copied from the bill.
	 */
	private class FindOrderListById extends AsyncTask<String, Void, Order> {

		@Override
		protected Order doInBackground(String... param) {
			List<Order> orders = null;
			Order order = null;
			try {
				String id = param[0];
				// Offline, the first detail line gets the bill's floor id, empty when null, and
				// the bill's id.
				if (DiSettings.Auto_Connect_Server) {
					orders = OrderDao.findOrderListById(id);
				} else {
					orders = dbHelper.selectOrderDetails(id);
					Bill bill=dbHelper.selectOrder(id);
					order=orders.get(0);
					order.setFloorid(StringUtils.ifNull(bill.getFloorid(), ""));
					order.setOrdnumid(id);
					orders.set(0, order);

				}
				if (orders == null && orders.size() < 1) {
					return null;
				}
				order = orders.get(0);
			} catch (Exception e) {
				dbHelper.close();
				e.printStackTrace();
			}
			dbHelper.close();
			return order;
		}

		/**
		 * The table opens only when floor, table and order number are all known; status and table
		 * control are passed empty.
		 */
		@Override
		protected void onPostExecute(Order order) {
			if (order!=null) {
				if (order.getFloorid()!=null&&order.getTab_no()!=null&&order.getOrdnumid()!=null) {
					startTable(order.getFloorid(),order.getTab_no(),"", order.getOrdnumid(),"");
				}
			}
		}
	}

	/**
	 * Toggles the floor chooser: an open popup is closed, otherwise a new list of floors opens
	 * under the label, and a tap switches the flipper to that floor.
	 */
	private void showpop(){
		if(pop != null && pop.isShowing()){
			pop.dismiss();
			return;
		} else {
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mInflater.inflate(R.layout.floor_label_list2, null);
			listView = (ListView) view
					.findViewById(R.id.floor_label_listView);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_expandable_list_item_1, getData());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
										int position, long id) {
					mFloorFlipper.setDisplayedChild(position);
					onFloorChange();
					pop.dismiss();
				}
			});

			// 300 px wide and focusable, so it takes touches until dismissed.
			pop = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			// A background drawable is set, which older Android versions need before a touch
			// outside dismisses a popup.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.showAsDropDown(mFloorLabel);
		}
	}

	/**
	 * One label per floor in getFloors, taken from mFloors by the same index, so mFloors must have
	 * at least that many entries.
	 */
	private List<String> getData(){
		List<String> floors=new ArrayList<String>();
		for (int i = 0; i < DiApplication.getFloors().size(); i++) {
			String temp= mFloors.get(i) + getResources().getString(R.string.floor);
			floors.add(temp);
		}
		return floors;
	}

	private ProgressDialog mProgressDialog;

	/**
	 * Shows a fresh non-cancellable spinner dialog, dismissing any one already showing.
	 */
	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Updates the dish rows' counts on the UI thread. what 0 refreshes the tables, and 1 to 3 pick
	 * the row. arg1 = 1 adds arg2 to used and takes it from remaining when remaining is above 0,
	 * e.g. remaining 1 minus 2 gives -1, while remaining 0 stays 0; any other arg1 reverses this.
	 */
	public final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			android.util.Log.i("test", "what:"+msg.what+"  arg1:"+msg.arg1+"  arg2:"+msg.arg2);
			switch (msg.what) {
				// getMessage sends 0 when the added dish matches no row.
				case 0:
					refreshTableStatus();
					break;
//			 餐1号
				case 1:
					// Both counts are saved to DiSettings and redrawn after every change.
					if (msg.arg1 == 1) {
						used1 = used1 + msg.arg2;
						if (rQty1 > 0) {
							rQty1 = rQty1 - msg.arg2;
						}
					} else {
						if (used1 > 0) {
							used1 = used1 - msg.arg2;
						}
						rQty1 = rQty1 + msg.arg2;
					}
					DiSettings.putInt("count_used1", used1);
					tv_used1.setText(Html.fromHtml(getResources().getString(
							R.string.used)
							+ "<font color='#FFFFFF'>" + used1 + "</font>"));
					tv_remaining_qty1.setText(Html.fromHtml(getResources().getString(
							R.string.remaining_qty)
							+ "<font color='#FFFFFF'>" + rQty1 + "</font>"));
					DiSettings.putInt("remaining_qty_1", rQty1);
					break;
//						餐2号
				case 2:
					if (msg.arg1 == 1) {
						used2 = used2 + msg.arg2;
						if (rQty2 > 0) {
							rQty2 = rQty2 - msg.arg2;
						}
					} else {
						if (used2 > 0) {
							used2 = used2 - msg.arg2;
						}
						rQty2 = rQty2 + msg.arg2;
					}
					DiSettings.putInt("count_used2", used2);
					tv_used2.setText(Html.fromHtml(getResources().getString(
							R.string.used)
							+ "<font color='#FFFFFF'>" + used2 + "</font>"));
					tv_remaining_qty2.setText(Html.fromHtml(getResources().getString(
							R.string.remaining_qty)
							+ "<font color='#FFFFFF'>" + rQty2 + "</font>"));
					DiSettings.putInt("remaining_qty_2", rQty2);
					break;
//						餐3号
				case 3:
					if (msg.arg1 == 1) {
						used3 = used3 + msg.arg2;
						if (rQty3 > 0) {
							rQty3 = rQty3 - msg.arg2;
						}
					} else {
						if (used3 > 0) {
							used3 = used3 - msg.arg2;
						}
						rQty3 = rQty3 + msg.arg2;
					}
					DiSettings.putInt("count_used3", used3);
					tv_used3.setText(Html.fromHtml(getResources().getString(
							R.string.used)
							+ "<font color='#FFFFFF'>" + used3 + "</font>"));
					tv_remaining_qty3.setText(Html.fromHtml(getResources().getString(
							R.string.remaining_qty)
							+ "<font color='#FFFFFF'>" + rQty3 + "</font>"));
					DiSettings.putInt("remaining_qty_3", rQty3);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Adds the dish to the selected table's current order, or to a new order when the table has
	 * none, and returns the newest order line for that dish, or null on failure.
	 */
	class tableappendmenuTask extends
			AsyncTask<Menux, Integer, Order> {

		@Override
		protected Order doInBackground(Menux... params) {
			Table tag = (Table) sTab.getTag();
			tag.getOrdernumid();
			String ordernumid = "";
			try {
				// A failed lookup leaves the id empty, which starts a new order below.
				ordernumid=DbService.getTableCurrOrderID(tag.getTabid());
//				编辑状态
			} catch (Exception e) {
			}

			try {
				List<Order> mOrderlist;
				// An empty id means the table has no open order, so a new order number is
				// requested.
				if (ordernumid.equals("")) {
//					新单状态
					ordernumid=OrderDao.getNewOrdnumid();
					Log.i("test", "getNewOrdnumid:"+ordernumid);
				}
				String staffid = DiApplication.getLogin().userid;
				String waitbyid = DiSettings.newIpValue.host;
				Log.i("test", "ordernumid:"+ordernumid);
				// The staff id comes from the login and the host address is passed as the waiter
				// id; table "XX" (take-away) sends "0", any other table "1".
				mOrderlist = OrderDao.s_tableappendmenu_2222(staffid,
						waitbyid, tag.getTabid(),
						params[0].getMenuguid(), params[0].getFatherguid(),
						ordernumid, tag.getTabid().equals("XX")?"0":"1", params[0].getLocation(), params[0].getBlockId(), "1","");
				// The list is scanned from the end so the most recently added line for this dish
				// is returned.
				int maxSize=mOrderlist.size();
				for (int i = maxSize-1; i >=0; i--) {
					if ((mOrderlist.get(i).getMenuguid()).equals(params[0].getMenuguid())) {
						return mOrderlist.get(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * On success: shows the bubble, clears the selection, refreshes without scrolling, updates
		 * the row counts and marks the line finished.
		 */
		@Override
		protected void onPostExecute(Order order) {
			super.onPostExecute(order);
			if (order!=null) {
				android.util.Log.i("test", order.getAutoid());
				if (sTab != null) {
					showFunctionWindow();
					sTab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					sTab.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
					sTab = null;
				}
				// scrollFlag keeps this refresh from jumping to the flagged table.
				scrollFlag = true;
				updateTableStatus();
				// The counts change for the row whose guid matches the line, by 1.
				Message msg = getMessage(order);
				myHandler.sendMessage(msg);
				new FinishItemTask().execute(order);
			}
		}
	}

	/**
	 * Marks the added line finished over HTTP or TCP according to the Web_Service_Port setting;
	 * errors are only logged and the result is always true.
	 */
	private class FinishItemTask extends AsyncTask<Order, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Order... params) {
			try {
				// Both calls take the line's auto id and location.
				if (DiSettings.Web_Service_Port) {
					KvdWHttp.updateOrderFinish(params[0].getAutoid(), params[0].getLocation());
				} else {
					KvdDao.updateOrderFinish(params[0].getAutoid(), params[0].getLocation());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Three seconds later the tables refresh and the bubble closes; tipWindow was created by
		 * showFunctionWindow before this task started.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateTableStatus();
					tipWindow.dismiss();
				}
			}, 3000);
		}
	}

	private View selectTableView = null;

	/**
	 * Last measured cell size in pixels, set while building floors; the trimming and the scroll
	 * target divide or multiply by them.
	 */
	private int mTableHeight = 35;
	private int mTableWidth = 35;

	/**
	 * A fast horizontal fling switches floors in the flipper.
	 */
	private class FlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			Log.d(TAG, "move :" + (e1.getX() - e2.getX()) + "e1 from: velocityX:"
					+ velocityX);
			// Too slow a fling is ignored whatever its length.
			if (Math.abs(velocityX) < MIN_VELOCITY_X) {
				return false;
			} else if (e1.getX() - e2.getX() > GESTURE_THRESHOLD_DP * density) {
				mFloorFlipper.showNext();
				onFloorChange();
				return true;
			} else if (e1.getX() - e2.getX() < -GESTURE_THRESHOLD_DP * density) {
				mFloorFlipper.showPrevious();
				onFloorChange();
				return true;
			}
			return false;
		}

	}

    /**
     * Callback for horizontal scroll changes of CustomScrollViewH.
     */
    public interface OnScollChangedListener {
        void onScrollChanged(CustomScrollViewH sv, int x, int y, int oldx,
                             int oldy);
    }

    /**
     * Callback for vertical scroll changes of CustomScrollView.
     */
    public interface OnScollChangedListener2 {
        void onScrollChanged(CustomScrollView sv, int x, int y, int oldx,
                             int oldy);
    }

	/**
	 * Horizontal scroll view that takes over a touch only when its own logic would and the gesture
	 * detector sees a mostly horizontal scroll, so vertical drags reach the vertical scroll view.
	 */
	public class CustomScrollViewH extends HorizontalScrollView {

        private OnScollChangedListener listener = null;
		public CustomScrollViewH(Context context, AttributeSet attrs) {
			super(context, attrs);
			setFadingEdgeLength(0);
		}

		View.OnTouchListener mGestureListener;
		private final GestureDetector mGestureDetector = new GestureDetector(
				new XScrollDetector());

        public void setOnScollChangedListener(OnScollChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldx, int oldy) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (listener != null) listener.onScrollChanged(this, x, y, oldx, oldy);
        }

		/**
		 * Both must agree; a mostly vertical move is left to the children and the outer view.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return super.onInterceptTouchEvent(ev) && this.mGestureDetector
					.onTouchEvent(ev);
		}

		/**
		 * True when the move is more horizontal than vertical, e.g. 10 px across and 3 px down.
		 */
		class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
									float distanceX, float distanceY) {
				return Math.abs(distanceY) < Math.abs(distanceX);
			}
		}

		/**
		 * Returning 0 stops the view from scrolling on its own to bring a focused child into view.
		 */
		@Override
		protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
			return 0;
		}
	}

	/**
	 * Vertical counterpart: it takes over a touch only when the move is mostly vertical.
	 */
	public class CustomScrollView extends ScrollView {
        private OnScollChangedListener2 listener = null;
		public CustomScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setFadingEdgeLength(0);
		}

		View.OnTouchListener mGestureListener;
		private final GestureDetector mGestureDetector = new GestureDetector(
				new YScrollDetector());

        public void setOnScollChangedListener(OnScollChangedListener2 listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldx, int oldy) {
            super.onScrollChanged(x, y, oldx, oldy);
            if (listener!=null) listener.onScrollChanged(this, x, y, oldx, oldy);
        }

		/**
		 * Both the base logic and the vertical detector must agree before the touch is taken.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return super.onInterceptTouchEvent(ev) && this.mGestureDetector
					.onTouchEvent(ev);
		}

		class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
									float distanceX, float distanceY) {
				return Math.abs(distanceY) > Math.abs(distanceX);
			}
		}
	}

	/**
	 * Guards the department dialog so only one opens at a time.
	 */
	private boolean canShow = true;

	/**
	 * Set back after results, table changes and failed locks, either at once or after 4 seconds
	 * through runableClick.
	 */
	private boolean canclickTable = true;
	private final Handler clickhandler=new Handler();
	/**
	 * Posted on clickhandler with a 4-second delay after a failed lock.
	 */
	private Runnable runableClick=new Runnable() {

		@Override
		public void run() {
			canclickTable=true;
		}
	};

	/**
	 * Shows the department's dishes from otherDatas at text size 24, with the quantity column
	 * hidden.
	 */
	class OthersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return otherDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return otherDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class Holder {
			TextView tv_foodName;
			TextView tv_qty;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(SelectTableActivity2.this,
						R.layout.table_detail_item, null);
				holder = new Holder();
				holder.tv_foodName = (TextView) convertView
						.findViewById(R.id.tv_foodName);
				holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_qty.setVisibility(View.GONE);
			holder.tv_foodName.setTextSize(24.0f);


			// Only a plain "en" locale shows the English name first; an empty preferred name falls
			// back to the other.
			if (curLocale.equals(Locale.ENGLISH)) {
				if (otherDatas.get(position).getDesen().equals("")) {
					holder.tv_foodName.setText(otherDatas.get(position).getDesch());
				}else {
					holder.tv_foodName.setText(otherDatas.get(position).getDesen());
				}
			} else {
				if (otherDatas.get(position).getDesch().equals("")) {
					holder.tv_foodName.setText(otherDatas.get(position)
							.getDesen());
				}else {
					holder.tv_foodName.setText(otherDatas.get(position)
							.getDesch());
				}
			}
			return convertView;
		}
	}

}
