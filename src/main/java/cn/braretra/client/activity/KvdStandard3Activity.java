/*
 * Runs a full-screen kitchen display that keeps four on-screen lists of order items in step with a
 * server and a local database helper. SendDataToNetworkOrderTask pulls items (over KvdSHttp when
 * Web_Service_Port is set, otherwise KvdDao) and stores them through DoBusinessOpenHelper. findDB2
 * then rebuilds hereData, togoData, deliveryData and unFireData from local queries and swaps them
 * in on the UI thread, so the adapters that hold those same lists redraw. A handler repeats that
 * refresh every ten seconds, while a second runnable counts seconds with pending items and plays a
 * sound once they pass the timeout setting. Row taps mark or unmark an item, or open quantity
 * popups whose buttons finish part of a line; bulk buttons, a per-row clear button and barcode
 * entry finish many or single items. The server clock string kept in time drives every age shown,
 * and clearStatus lets only one bulk clear run at a time.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.OrientationSensorListener;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import cn.braretra.util.AllCapTransformationMethod;
import cn.braretra.util.BuildDate;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.ToastUtils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import java.util.Locale;
import android.text.Html;
import android.widget.BaseAdapter;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import cn.braretra.client.service.DbService;
import cn.braretra.client.model.Information;
import cn.braretra.data.StringDataSet;
import java.util.HashMap;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * One onClick switch serves several sources: the screen buttons, the number, clear-all and print
 * buttons inflated in initPopuWindow, and the OK, cancel and exit buttons of the order-action
 * popup. Each of them registers this activity as its listener, so a new button only needs a case
 * in that switch.
 */
public class KvdStandard3Activity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Shows "V: " followed by the BuildDate value with its first five characters cut off; it is
	 * set once in initview.
	 */
	private TextView tv_version;

	/**
	 * Fetched in openInputKeybor, or lazily in closeInputKeybor when it is still null at that
	 * point.
	 */
	private InputMethodManager imm;
	/**
	 * Screen width in pixels, read once in onCreate from getScreenInfo and used to size the row
	 * name column.
	 */
	private int wpx = 0;
	/**
	 * Width given to every row's name TextView: a third of the screen less 20 px, minus 200. With
	 * wpx 1920 this is 1900 / 3 = 633 by integer division, minus 200, so 433 px.
	 */
	private int textViewWPX = 0;
	
	// 总操作区域
	private RelativeLayout rl_top_layout;

	// 中操作区域
	private LinearLayout kvd_item;
	private RelativeLayout mlayout;
	
	private Button btn_kvd_open_table;

	// top 显示
	private TextView kvd_tab;
	/**
	 * The four rows under rl_top_layout; the kvd_hide_top icon shows or hides them together with
	 * that layout.
	 */
	private RelativeLayout rl_top1;
	private RelativeLayout rl_top2;
	private RelativeLayout rl_top3;
	private RelativeLayout rl_top4;

	private EditText edit;
	
	// 慢食 名称 慢食数量
	private TextView kvd_name, kvd_slow_l;
	
	// 单快慢厨房
	private Button fastBtn, slowBtn, slowFastBtn;
	private LinearLayout layout_fast;
	//判断快/慢厨房或者全部出单
	private boolean fastupdate=false,slowupdate=false,slowfastupdate=false;

	// ADAPTER
	private slowAdapter adapter;
	/**
	 * Draws togoData into togoView, whatever its class name suggests.
	 */
	private fastAdapter adapter2; // togoAdapter(Fast)
	/**
	 * Draws deliveryData into deliveryView.
	 */
	private fastSlowAdapter adapter3; // slowFastAdapter

	private Activity activity;

	/**
	 * 初始化DoBusinessOpenHelper，方便数据的操作
	 */
	private DoBusinessOpenHelper dboh;
	/**
	 * Labels set in initview and doPositiveClick: the two tab headers switch text with
	 * set_kvd_checkbox_coordination, and the two clocks show slices of the server time after each
	 * refresh.
	 */
	private TextView kvd_tab_text2, kvd_tab_text3, digitalClock1, digitalClock2,kvd_qty;

	// ti时间
	private TextView kvd_time;
	/** The Time. */
	private String time = "";
	/**
	 * Created with the activity on the UI thread, so runnable and runnable2 run there; worker
	 * threads in onClick also post to it when they restart polling, which a Handler allows from
	 * any thread.
	 */
	private Handler handler = new Handler();

	private FloorTableOpenHelper floorTableOpenHelper;
	/**
	 * Non-null only while a table-number lookup runs; the find-bill button refuses to start a
	 * second one, and the task sets this back to null in onPostExecute.
	 */
	private FindCheckNumTask findCheckNumTask;

	/**
	 * autoid holds the row last tapped and is read later by the order-action buttons,
	 * updateCleanQty and ClearSingleKvdTaskex. status holds FAST, SLOW or SLOWFAST while a bulk
	 * button's task runs, and goes back to an empty string when the task ends or the history
	 * button is pressed.
	 */
	private String autoid = "",status="";
	// 记录操作时NOW状态
	private String state = "now";
	// 未出单ListView
	private ListView listview_unfire_kvd;
	/**
	 * The unfired list is drawn by a slowAdapter, the same class as the dine-in list, over
	 * unFireData.
	 */
	private slowAdapter unfireAdapter;
	/**
	 * Refilled in place by findDB2 and GetUnFireListTask and never replaced, because unfireAdapter
	 * keeps this same list object.
	 */
	private List<Map<String, Object>> unFireData;

	private ImageView kvd_hide_top;

	/**
	 * barCodeEditText takes scanner input ended by Enter; tabnoInputEditText takes a table number
	 * for the find-bill button.
	 */
	private EditText barCodeEditText, tabnoInputEditText;
	private Button kvd_lang_btn, history_btn, btn_kvd_text_size, kvd_close_btn;

	
	/**
	 * hereView, togoView and deliveryView are bound to listview_slow_kvd, listview_fast_kvd and
	 * listview_fast_slow_kvd in initview.
	 */
	private ListView hereView, togoView, deliveryView;
	/**
	 * List inside the group popup, bound to popuWindowAdapter over popuWindowList.
	 */
	private ListView groupDetailListView;

	
	/**
	 * Created once in initview and shared by reference with the adapters. Code must clear and
	 * refill these lists rather than assign new ones, or the views would keep drawing the old
	 * objects.
	 */
	private List<Map<String, Object>> hereData, togoData, deliveryData;

	/**
	 * Of these, listPosition bounds SendDataToNetworkPackListTask and is reset to -1 when clear
	 * and pack tasks end. adapterPosition is the row whose clear button was last pressed in a
	 * slowAdapter; findDB2 scrolls back near it.
	 */
	private int hereListPosition = -1, togoListPosition = -1, deliveryListPosition = -1, listPosition = -1, adapterPosition = -1 ;

	//	判断是否允许自动刷新数据
	private boolean useTimerRefreshTableStatus;

	/** The mProgress Bar. */
	private ProgressBar mProgressBar;

	/**
	 * autoidList, autoidList2 and autoidList3 are cleared when clear and pack tasks finish. While
	 * all three are empty the timer resets runable_falg, and each all-complete button only acts
	 * when its own list is empty.
	 */
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	// SHAKE
	private Sensor sensor;
	private SensorManager sm;
	private OrientationSensorListener listener;

	/**
	 * Text size in sp for the quantity, name, time and table columns of every row; 22 unless
	 * set_kvd_text_size is set.
	 */
	int size = 22;

	// 历史
	public boolean history = false;

	// 間隔快慢厨房提取数据时间
	private int runTime = 0;

	// 进入程序前台和后台切换之间变量判断
	public boolean thread_switch = true;

	/**
	 * While false, each timer tick starts a network refresh; the clear and pack tasks set it false
	 * when they begin.
	 */
	public boolean runable_falg = false;

	/**
	 * oldSlowCont, oldFastCont and oldSlowFastCont are list sizes the timer records just before it
	 * starts a refresh. SendDataToNetworkOrderTask compares the new sizes against them to decide
	 * whether to play a new-order sound.
	 */
	private int oldSlowCont=0;
	private int oldFastCont=0;
	private int oldSlowFastCont=0;
	
	/**
	 * historyStatus is false from the moment the timer starts a refresh until that refresh's
	 * onPostExecute, and togo and delivery taps, the history button and the settings button do
	 * nothing meanwhile. clearStatus is false while a bulk clear runs, so a second bulk button or
	 * the close button is ignored until it ends.
	 */
	private boolean historyStatus =true , clearStatus =true;
	private int runrestart = 0;
	/**
	 * 定时提取订单数据任务
	 */
	private final Runnable runnable = new Runnable() {
		int myrefreshtime;

		@Override
		public void run() {
			// Snapshots the three list sizes before a refresh is started, so the sound check in
			// SendDataToNetworkOrderTask.onPostExecute compares against what was on screen. A null
			// list leaves its old count unchanged.
			if (hereData != null) {
				if (hereData.size() == 0) {
					oldSlowCont = 0;
				} else {
					oldSlowCont = hereData.size();
				}
			}

			if (togoData != null) {
				if (togoData.size() == 0) {
					oldFastCont = 0;
				} else {
					oldFastCont = togoData.size();
				}
			}

			if (deliveryData != null) {
				if (deliveryData.size() == 0) {
					oldSlowFastCont = 0;
				} else {
					oldSlowFastCont = deliveryData.size();
				}
			}
			
			Log.d("runnable",oldSlowCont+" "+oldFastCont+" "+oldSlowFastCont);
			// A refresh is started only while runable_falg is false. historyStatus stays false
			// until that refresh's onPostExecute sets it back, which holds off the taps and
			// buttons that check it.
			if (!runable_falg) {
				
				Log.d("runnable", "SendDataToNetworkOrderTask()");
				mProgressBar.setVisibility(View.GONE);	
				historyStatus = false ;
				new SendDataToNetworkOrderTask().execute("");
				
				// With auto_20m_givecheck set, every refresh tick also runs
				// AutoPrintCheckno20Task, so automatic check printing follows the same ten-second
				// rhythm as the refresh.
				if (DiSettings.auto_20m_givecheck) {
					new AutoPrintCheckno20Task().execute("");
				}
			}
			
			
			// The runnable re-posts itself only while useTimerRefreshTableStatus is true and all
			// three lists exist; both branches wait 10 000 ms. Entering history mode clears the
			// flag and removes the pending callback, which ends the chain until the history button
			// posts it again.
			if (useTimerRefreshTableStatus) {
				Log.d("kvd", "kvd");
				if (hereData != null && togoData != null && deliveryData != null) {
					Log.d("kvd", "kvd");
					if (hereData.size() == 0 && togoData.size() == 0
							&& deliveryData.size() == 0) {
						Log.d("runnable", hereData.size()+" "+togoData.size()+" "+deliveryData.size());
						handler.postDelayed(this, 1000 * 10);
					} else {
						handler.postDelayed(this, 1000 * 10);
						
					}
				}
			}
			
			// With no autoids queued in any of the three lists, runable_falg goes back to false so
			// the next tick refreshes.
			if (autoidList.size() == 0 && autoidList2.size() == 0
					&& autoidList3.size() == 0) {
				
				runable_falg = false;
			} 

		}
	};
	/**
	 * runnable2 每秒输出运行状态日志
	 */
	private final Runnable runnable2 = new Runnable() {
		// Once posted, logs the shared flags and re-posts itself every 1000 ms; onDestroy and
		// onBackPressed remove it.
		@Override
		public void run() {
			Log.d("runnable2 runable_falg=", "" + runable_falg);
			Log.d("thread_switch = ", "" + thread_switch);
			Log.d("clearStatus = ", "" + clearStatus);
			Log.d("runTime = ", "" + runTime);

			boolean runableFlag = runable_falg;
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Timeout in seconds: the minutes in set_kvd_timeout times 60, so "5" gives 300. It is
	 * computed when the activity object is built and recomputed in doPositiveClick when settings
	 * are saved.
	 */
	private int timeout = StringUtils
			.txtToInt(DiSettings.set_kvd_timeout) * 60;
	/**
	 * Seconds that items have been waiting without the screen being touched; dispatchTouchEvent
	 * and every row tap reset it to 0.
	 */
	private int nowTime = 0;

	/**
	 * 有未完成订单超时后播放提示音
	 */
	private final Handler menuTimeoutHandler = new Handler();
	/**
	 * Ticks once a second from initview onward: while any of the three lists holds items nowTime
	 * grows by one, otherwise it returns to 0.
	 */
	private final Runnable menuTimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			if (hereData.size() > 0 || togoData.size() > 0
					|| deliveryData.size() > 0) {
				nowTime++;
			} else {
				nowTime = 0;
			}
			Log.d("nowTime", nowTime + "");
			Log.d("timeout", timeout + "");
			// Past the timeout the ding plays and nowTime drops to timeout - 10, so it must climb
			// eleven more ticks before playing again. With timeout 300 the first ding comes at
			// 301, then every 11 seconds until a touch resets the counter.
			if (nowTime > timeout) {
				nowTime = timeout - 10;
				DiApplication.getInstance(getApplicationContext())
						.playKVDSound(R.raw.ding);
			}
			// Re-posting every second keeps the alarm running until onDestroy or onBackPressed
			// removes it.
			menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);
		}
	};
	/**
	 * kvd_fast_r, kvd_slowfast_m and kvd_slow_l show the set_kvd_text_r, set_kvd_text_m and
	 * set_kvd_text_l texts; they become visible in history mode and are hidden again on return to
	 * now.
	 */
	private TextView kvd_fast_r; // 状态说明
	private TextView kvd_slowfast_m; // 状态说明
	/**
	 * Set to HERE, TOGO or DELIVERY by the list that was tapped, the unfired list also setting
	 * HERE; quickFinishOrder and quickFinishOrder3 read it to choose which list to prune after a
	 * full finish.
	 */
	private String currentList = "HERE";
	/**
	 * Adapters add the guid of every row they draw past the timeout, on the UI thread, while
	 * SendDataToNetworkOrderTask drains it from a worker thread. The synchronized wrapper and the
	 * explicit lock during the drain keep both sides consistent. The same guid is added on every
	 * redraw, so the drain removes duplicates.
	 */
	private List<String> outListGuid = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Rows shown in the group popup; showDetailPopuWindow refills it and fFinshAllTask2 finishes
	 * every entry.
	 */
	private List<Kvd> popuWindowList = new ArrayList<Kvd>();

	private PopupWindow mPopupWindow;
	private View popuWindowView;

	/**
	 * currentSelectKvdItem is built from the last tapped list row and is what quickFinishOrder
	 * finishes. currentSelectKvdItem2 is the row picked inside the group popup, is what
	 * quickFinishOrder3 finishes, and is set to null whenever the popup is rebuilt.
	 */
	private Kvd currentSelectKvdItem,currentSelectKvdItem2;
	/**
	 * Checked popup rows, kept in step by the checkbox listener; rows whose barcode is KVDDONE are
	 * added as they are drawn. fFinshAllTask finishes these.
	 */
	private List<Kvd> selectItem = new ArrayList<Kvd>();

	private PopupWindow mOrderActionPopupWindow;
	private PopupWindow mOrderActionQtyPopupWindow;
	/**
	 * Reads popuWindowList by reference, so refilling that list and calling notifyDataSetChanged
	 * is enough to update the popup.
	 */
	private PopuWindowAdapter popuWindowAdapter;
	
	/**
	 * The nine number buttons of the group popup in order 1 to 9; visibleButton shows the first n
	 * of them, and onClick maps each to fFinishOrderTask with its own quantity.
	 */
	private int[] btnNumId = { R.id.btn_kvd_num1, R.id.btn_kvd_num2,
			R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5,
			R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8,
			R.id.btn_kvd_num9 };

	private boolean itemLock = true;

	private int itemHeight = 40;
	
	private Button kvd_fast_all_btn,kvd_slow_all_btn,kvd_slowfast_all_btn;
	
	private final String action = "cn.braretra.client.language";
	
	/**
	 * Despite the names, scrolledX holds hereView's first visible position and scrolledY the top
	 * offset of its first child, both recorded when scrolling stops. findDB2 passes them to
	 * setSelectionFromTop so a refresh keeps the list where the user left it.
	 */
	private int scrolledX = 0;
	private int scrolledY = 0;
	
	/**
	 * Buttons that open KvdReportActivity and KvdTimeoutReportActivity.
	 */
	private Button kvd_print_open_report,btn_kvd_out_time_report;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // A window feature must be requested before setContentView adds content, or Android
        // throws, so this call comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // KvdSHttp.url is a static field, so the address built here from the saved ip and port2
        // preferences is what every later KvdSHttp call in the process uses.
        SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(KvdStandard3Activity.this);
    	String port2=preference.getString("port2", "");
    	String ip=preference.getString("ip", "");
    	KvdSHttp.url = "http://"+ip+":"+port2+"/HelloServer/TestFun";
        
		setContentView(R.layout.kvd2_for_standard3);
        
		// Fullscreen hides the status bar; together with FEATURE_NO_TITLE the lists get the whole
		// display.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// KVD字体变量
		if (DiSettings.set_kvd_text_size != null
				&& !DiSettings.set_kvd_text_size.equals("")) {
			// A non-empty text size setting replaces the default 22; doPositiveClick re-reads the
			// same setting after the dialog is saved.
			size = StringUtils.txtToInt(DiSettings.set_kvd_text_size + "");
		}

		// An empty location setting is replaced by a fixed default before any query filters on it,
		// and the replacement is stored back in the static setting for the rest of the process.
		if (DiSettings.set_kvd_location != null
				&& DiSettings.set_kvd_location.equals("")) {
			DiSettings.set_kvd_location = "1234567";
		}


		findViewById(R.id.kvd_bar_bills22);

		mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
		// Built on the application context so the helper does not hold this activity; it is closed
		// in onBackPressed and in onDestroy.
		dboh = new DoBusinessOpenHelper(KvdStandard3Activity.this.getApplicationContext());
	

		// Stays visible until the first refresh's onPostExecute hides it.
		mProgressBar.setVisibility(View.VISIBLE);

		wpx = getScreenInfo().pxW;
		textViewWPX = (wpx - 20) / 3 - 200;

		SpeechUtility.createUtility(KvdStandard3Activity.this, "appid=" + "YOUR_APP_ID");
		// 初始化音频实例
		AudioUtils.getInstance().init(KvdStandard3Activity.this, 6);

		// initview must run before the first refresh, because SendDataToNetworkOrderTask and
		// findDB2 use the lists, adapters and views it creates; it also starts both timers.
		initview();
		// The group popup is built once here and reused; showDetailPopuWindow only refills and
		// shows it.
		initPopuWindow();

		// First refresh runs at once rather than waiting for the timer's first tick ten seconds
		// later.
		new SendDataToNetworkOrderTask().execute();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws all four lists on return, so ages and settings changed elsewhere show without
		// waiting for the next refresh; the null checks cover a call before initview has created
		// the adapters.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (adapter2 != null) {
			adapter2.notifyDataSetChanged();
		}
		if (adapter3 != null) {
			adapter3.notifyDataSetChanged();
		}
		if (unfireAdapter != null) {
			unfireAdapter.notifyDataSetChanged();
		}
		
		// With set_no_type_sort the bulk clear task clears the ALL group whichever button started
		// it, and the dine-in complete button is hidden.
		if (DiSettings.set_no_type_sort) {
			slowBtn.setVisibility(View.GONE);
		} else {
			slowBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public String kvd_mode_string() {

		// Picks the label from R.array.kvd_mode by mode: index 2 for bill, 1 for standard, 3 for
		// synchronous. A label is returned only when db_charset is gbk, big5 or GB2312, compared
		// ignoring case; any other mode or charset yields an empty string.
		if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {

			if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[2];
			} else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[2];
			} else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[2];
			}
		} else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) {

			if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[1];
			} else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[1];
			} else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[1];
			}
		} else if (DiSettings.set_kvd_mode.equalsIgnoreCase("synchronous")) {

			if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[3];
			} else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[3];
			} else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
				return this.getResources().getStringArray(R.array.kvd_mode)[3];
			}
		}
		return "";

	}

	/*
	 * 慢列表中的出单功能
	 */
	private void quickFinishOrder(double qty) throws TcpException {
		// Finishes qty units of currentSelectKvdItem, spread over the single rows that share its
		// menuguid, ordtype, memo, blockid and boxeng. allQty is what is still open: allqty minus
		// allcleanqty, so 5 ordered with 2 already cleaned leaves 3. Runs on FinishOrderTask's
		// worker thread.
		if (currentSelectKvdItem != null) {
			double allQty = StringUtils.txtToNum(currentSelectKvdItem.getAllqty())
					- StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty());

			List<Kvd> kvdList = dboh.findKVDKitchenBYDesenAndKvdGroup2(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getMemo(), currentSelectKvdItem.getBlockid(), currentSelectKvdItem.getBoxeng());
			// Finishing at least the open amount finishes every matching row: each gets its local
			// pack status set and a FinishItemTask that reports it to the server and then reloads
			// the lists.
			if (qty >= allQty) {

				for (Kvd kvd : kvdList) {
					dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
					new FinishItemTask().execute(kvd.getAutoid(),
							kvd.getLocation());
				}
				String menuguid = currentSelectKvdItem.getMenuguid();
				if (currentList.equals("HERE")) {

					for (int i = 0; i < hereData.size(); i++) {
						if (hereData.get(i).containsKey(menuguid)) {
							hereData.remove(i);
							hereData.remove(menuguid);
						}
					}
				} else if (currentList.equals("TOGO")) {
					for (int i = 0; i < togoData.size(); i++) {
						if (togoData.get(i).containsKey(menuguid)) {
							togoData.remove(i);
							togoData.remove(menuguid);
						}
					}
				} else if (currentList.equals("DELIVERY")) {
					for (int i = 0; i < deliveryData.size(); i++) {
						if (deliveryData.get(i).containsKey(menuguid)) {
							deliveryData.remove(i);
							deliveryData.remove(menuguid);
						}
					}
				}
			} else {
				// A partial finish walks the rows in the order returned. A row whose open quantity
				// fits in what is left is finished whole and subtracted; the first row with more
				// open than is left gets the leftover added to its cleanqty, and the walk stops.
				// With rows open 2 and 3 and qty 4, the first row is finished, qty drops to 2, and
				// the second row's cleanqty rises by 2.
				String orderDate = "";
				for (Kvd kvd : kvdList) {
					double kvdQty = StringUtils.txtToNum(kvd.getQty()) - StringUtils.txtToNum(kvd.getCleanqty());
					if (kvdQty <= qty) {
						qty = qty - kvdQty;

						dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
						new FinishItemTask().execute(kvd.getAutoid(),kvd.getLocation());
						// The first finished row's date is kept, and the row that is only partly
						// cleaned is given that date through updateKvdCleanQtyAndDate.
						if (TextUtils.isEmpty(orderDate)) {
							orderDate = kvd.getDate();
						}
					} else if (kvdQty > qty && qty != 0) {
						if (TextUtils.isEmpty(orderDate)) {
							dboh.updateKvdCleanQty(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())));
						} else {
							dboh.updateKvdCleanQtyAndDate(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())), orderDate);
						}
						
						break;
					} else if (kvdQty > qty && qty == 0) {
						if (TextUtils.isEmpty(orderDate)) {
							dboh.updateKvdCleanQty(kvd.getAutoid(),String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())));
						} else {
							dboh.updateKvdCleanQtyAndDate(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())), orderDate);
						}
						
						break;
					}
				}
				
				if (currentSelectKvdItem != null) {
					String menuguid = currentSelectKvdItem.getMenuguid();
				}
			}
		}
	}
	
	
	/*
	 * 慢列表中的出单功能
	 */
	private void quickFinishOrder3(double qty) throws TcpException {
		// Same partial-finish scheme as quickFinishOrder, for the row chosen in the group popup,
		// with rows matched by checkno, memo, ordtype and menuguid. Callers on worker threads set
		// currentSelectKvdItem2 before each call, since this reads that field.
		if (currentSelectKvdItem2 != null) {
			double allQty = StringUtils.txtToNum(currentSelectKvdItem2.getAllqty())
					- StringUtils.txtToNum(currentSelectKvdItem2.getAllCleanQty());

			List<Kvd> kvdList = dboh.findKVDKitchenStBYDesenAndKvdGroup(currentSelectKvdItem2.getCheckno(),currentSelectKvdItem2.getMemo(),currentSelectKvdItem2.getOrdtype(),currentSelectKvdItem2.getMenuguid());
			if (qty >= allQty) {

				for (Kvd kvd : kvdList) {
					dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
					new FinishItemTask().execute(kvd.getAutoid(),
							kvd.getLocation());
				}
				
				String menuguid = currentSelectKvdItem2.getMenuguid();
				if (currentList.equals("HERE")) {

					for (int i = 0; i < hereData.size(); i++) {
						if (hereData.get(i).containsKey(menuguid)) {
							hereData.remove(i);
							hereData.remove(menuguid);
						}
					}
				} else if (currentList.equals("TOGO")) {
					for (int i = 0; i < togoData.size(); i++) {
						if (togoData.get(i).containsKey(menuguid)) {
							togoData.remove(i);
							togoData.remove(menuguid);
						}
					}
				} else if (currentList.equals("DELIVERY")) {
					for (int i = 0; i < deliveryData.size(); i++) {
						if (deliveryData.get(i).containsKey(menuguid)) {
							deliveryData.remove(i);
							deliveryData.remove(menuguid);
						}
					}
				}
			} else {
				String orderDate = "";
				// Once qty reaches zero, rows with open quantity are left alone; only a row with
				// nothing open, kvdQty 0, still matches the first branch.
				for (Kvd kvd : kvdList) {
					double kvdQty = StringUtils.txtToNum(kvd.getQty()) - StringUtils.txtToNum(kvd.getCleanqty());
					if (kvdQty <= qty) {
						qty = qty - kvdQty;

						dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
						new FinishItemTask().execute(kvd.getAutoid(),kvd.getLocation());
						if (TextUtils.isEmpty(orderDate)) {
							orderDate = kvd.getDate();
						}
					} else if (kvdQty > qty && qty != 0) {
						if (TextUtils.isEmpty(orderDate)) {
							dboh.updateKvdCleanQty(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())));
						} else {
							dboh.updateKvdCleanQtyAndDate(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())), orderDate);
						}
						
						break;
					}
				}
			}
		}
	}


	/*
	 * 菜单完成功能
	 */
	private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Reports one item as finished: params are the autoid and its location, sent through
		 * KvdSHttp when Web_Service_Port is set, otherwise KvdDao. Any exception is printed and
		 * turns into false.
		 */
		@Override
		protected Boolean doInBackground(String... params) {

			try {
				if (DiSettings.Web_Service_Port) {
					KvdSHttp.updateOrderFinish(params[0], params[1]);
				} else {
					KvdDao.updateOrderFinish(params[0], params[1]);
				}
				
			} catch (Exception e1) {

				e1.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// A failure only shows a toast; the lists are reloaded either way, so the screen
			// follows the local database, where the caller has already set the pack status.
			if (!result) {
				ToastUtils.showFailure(getApplicationContext(), R.string.operate_failure);
			}
			// On the UI thread findDB2's runOnUiThread block runs at once, so the lists are
			// already swapped when the notify calls below run.
			findDB2();

			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
		}
	}


	private void initview() {
		// The mode label comes from kvd_mode_string and is set once when the views are wired.
		TextView tv_kvd_mode = (TextView) findViewById(R.id.tv_kvd_mode);
		tv_kvd_mode.setText(kvd_mode_string());
        this.barCodeEditText = (EditText) findViewById(R.id.et_kvd_barcode);
        this.kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
        this.kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
        this.kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
        this.kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
        this.kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);
        this.rl_top_layout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        this.rl_top1 = (RelativeLayout) findViewById(R.id.rl_top1);
        this.rl_top2 = (RelativeLayout) findViewById(R.id.rl_top2);
        this.rl_top3 = (RelativeLayout) findViewById(R.id.rl_top3);
        this.rl_top4 = (RelativeLayout) findViewById(R.id.rl_top4);
        this.kvd_hide_top = (ImageView) findViewById(R.id.kvd_hide_top);
        this.kvd_hide_top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The top layout and its four rows are
                // shown or hidden together, and the arrow icon flips to match.
                if (KvdStandard3Activity.this.rl_top_layout.getVisibility() == View.VISIBLE) {
                    KvdStandard3Activity.this.rl_top_layout.setVisibility(View.GONE);
                    KvdStandard3Activity.this.rl_top1.setVisibility(View.GONE);
                    KvdStandard3Activity.this.rl_top2.setVisibility(View.GONE);
                    KvdStandard3Activity.this.rl_top3.setVisibility(View.GONE);
                    KvdStandard3Activity.this.rl_top4.setVisibility(View.GONE);
                    KvdStandard3Activity.this.kvd_hide_top.setImageResource(R.drawable.down_icon_big);
                    return;
                }
                KvdStandard3Activity.this.rl_top_layout.setVisibility(View.VISIBLE);
                KvdStandard3Activity.this.rl_top1.setVisibility(View.VISIBLE);
                KvdStandard3Activity.this.rl_top2.setVisibility(View.VISIBLE);
                KvdStandard3Activity.this.rl_top3.setVisibility(View.VISIBLE);
                KvdStandard3Activity.this.rl_top4.setVisibility(View.VISIBLE);
                KvdStandard3Activity.this.kvd_hide_top.setImageResource(R.drawable.up_icon_big);
            }
        });
        this.hereView = (ListView) findViewById(R.id.listview_slow_kvd);
        this.hereView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollState 0 is SCROLL_STATE_IDLE, so the position is saved only once the list
                // comes to rest. An empty list has no child 0; the resulting exception is
                // swallowed and the last saved values stay.
                if (scrollState == 0) {
                    try {
                        KvdStandard3Activity.this.scrolledX = view.getFirstVisiblePosition();
                        Log.i("scroll X", String.valueOf(KvdStandard3Activity.this.scrolledX));
                        KvdStandard3Activity.this.scrolledY = view.getChildAt(0).getTop();
                        Log.i("scroll Y", String.valueOf(KvdStandard3Activity.this.scrolledY));
                    } catch (Exception e) {
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        this.togoView = (ListView) findViewById(R.id.listview_fast_kvd);
        this.deliveryView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
        this.listview_unfire_kvd = (ListView) findViewById(R.id.listview_unfire_kvd);
        // Runs before slowBtn is looked up, which is why changeListViewColor checks slowBtn for
        // null; its visibility is then set again in onResume.
        changeListViewColor();
        this.slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
        this.kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
        this.kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
        this.slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
        this.fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
        this.history_btn = (Button) findViewById(R.id.btn_kvd_history);
        this.btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
        this.btn_kvd_out_time_report = (Button) findViewById(R.id.btn_kvd_out_time_report);
        this.kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
        this.kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
        this.kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
        this.kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
        this.digitalClock1 = (TextView) findViewById(R.id.digitalClock1);
        this.digitalClock2 = (TextView) findViewById(R.id.digitalClock2);
        this.tv_version = (TextView) findViewById(R.id.tv_version);
        // The build date string loses its first five characters; a string shorter than that makes
        // substring throw, and the catch keeps it whole.
        String dateVal = BuildDate.Value();
        try {
            dateVal = dateVal.substring(5, dateVal.length());
        } catch (Exception e) {
        }
        this.tv_version.setText("V: " + dateVal);
        this.btn_kvd_open_table = (Button) findViewById(R.id.btn_kvd_open_table);
        // These four lists are the only instances the adapters ever see; every later reload fills
        // them in place.
        this.hereData = new ArrayList();
        this.togoData = new ArrayList();
        this.deliveryData = new ArrayList();
        this.unFireData = new ArrayList();
        this.adapter = new slowAdapter(getApplicationContext(), this.hereData);
        this.adapter2 = new fastAdapter(getApplicationContext(), this.togoData);
        this.adapter3 = new fastSlowAdapter(getApplicationContext(), this.deliveryData);
        this.unfireAdapter = new slowAdapter(getApplicationContext(), this.unFireData);
        this.hereView.setAdapter(this.adapter);
        this.togoView.setAdapter(this.adapter2);
        this.deliveryView.setAdapter(this.adapter3);
        this.listview_unfire_kvd.setAdapter(this.unfireAdapter);
        this.slowBtn.setOnClickListener(this);
        this.kvd_print_open_report.setOnClickListener(this);
        this.kvd_lang_btn.setOnClickListener(this);
        this.slowFastBtn.setOnClickListener(this);
        this.fastBtn.setOnClickListener(this);
        this.history_btn.setOnClickListener(this);
        this.btn_kvd_text_size.setOnClickListener(this);
        this.btn_kvd_out_time_report.setOnClickListener(this);
        this.kvd_slow_all_btn.setOnClickListener(this);
        this.kvd_slowfast_all_btn.setOnClickListener(this);
        this.kvd_fast_all_btn.setOnClickListener(this);
        this.kvd_close_btn.setOnClickListener(this);
        this.btn_kvd_open_table.setOnClickListener(this);
        // Polling is on in normal mode; the history button turns it off and back on.
        this.useTimerRefreshTableStatus = true;
        if (!DiSettings.set_kvd_checkbox_coordination) {
            this.kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
            this.kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
        } else {
            this.kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
            this.kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
        }
        // First refresh tick after 10 s, after which the runnable re-posts itself; the alarm
        // runnable starts after 1 s.
        this.handler.postDelayed(this.runnable, 10000);
        this.menuTimeoutHandler.postDelayed(this.menuTimeoutRunnable, 1000);
        this.hereView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                // A tap on a dine-in row is ignored in expediter mode and while history is shown.
                // Otherwise it selects the row as currentSelectKvdItem, keeps its autoid for the
                // worker threads, and reads the name TextView's tag, where "1" means the row is
                // marked done; the adapter writes the status there.
                KvdStandard3Activity.this.currentList = "HERE";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowView ItemClick0");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    Log.w("debug", "slowView ItemClick1");
                    KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                    KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.hereData.get(viewno));
                    KvdStandard3Activity.this.autoid = "" + KvdStandard3Activity.this.hereData.get(viewno).get("autoid");
                    final String tapAutoid = KvdStandard3Activity.this.autoid;
                    KvdStandard3Activity.this.autoidList.size();
                    TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                    TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                    TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                    String current_autoid = "" + kvd_name_only.getTag();
                    // With kvd_menu_red the mark is toggled for every autoid of the merged line at
                    // once by redMenu; otherwise the quantities decide between opening a quantity
                    // popup, unmarking and marking.
                    if (DiSettings.kvd_menu_red) {
                        KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                    } else {
                        // Open quantity is allqty minus allcleanqty, a missing allqty counting as
                        // 0. Merged rows compare it with allcleanqty, raised to 1 when 0, and open
                        // the group popup when they differ: allqty 3 with nothing cleaned gives 3
                        // against 1, so the popup opens, while allqty 1 gives 1 against 1, so the
                        // tap marks the row.
                        double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                        double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                        double current_current_curren_qty_value = 1.0d;
                        // With items_not_merged2 the row's own qty and cleanqty are used instead,
                        // a cleanqty of 0 again counting as 1.
                        if (DiSettings.items_not_merged2) {
                            current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.hereData.get(viewno)).get("qty"));
                            double newcurrent_curre_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.hereData.get(viewno)).get("cleanqty"));
                            if (newcurrent_curre_qty_value != 0.0d) {
                                current_current_curren_qty_value = newcurrent_curre_qty_value;
                            }
                        } else {
                            if (current_cleanqty_value == 0.0d) {
                                current_cleanqty_value = 1.0d;
                            }
                            // kvd_not_show_done_close suppresses every popup here, so in that mode
                            // a tap only marks or unmarks.
                            if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                return;
                            }
                            current_current_curren_qty_value = current_cleanqty_value;
                        }
                        // && binds tighter than ||: the unmark path runs when the tag is "1", or
                        // whenever the open quantity differs from the compared value.
                        if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                            if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                kvd_name_only.setTextColor(Color.parseColor("#000000"));
                            } else {
                                kvd_name_only.setTextColor(Color.BLACK);
                            }
                            kvd_name_only.setTag("");
                            kvd_dtime_only.setVisibility(View.GONE);
                            // The local status write goes to a new thread so the tap does not wait
                            // on the database; the captured tapAutoid keeps its value even if
                            // another tap changes the autoid field first.
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(tapAutoid);
                                }
                            }.start();
                            // An unmarked row that still has quantity open then offers the
                            // quantity popup.
                            if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                            }
                        } else {
                            // The red colour, the tag "1" and
                            // the visible "00:00" dtime together record the mark, so the next
                            // click on this row takes the unmark path.
                            kvd_name_only.setTextColor(Color.RED);
                            kvd_name_only.setTag("1");
                            kvd_dtime_only.setVisibility(View.VISIBLE);
                            kvd_dtime_only.setText("00:00");
                            // Marking writes the status on a new thread. When
                            // show_orderlist_when_scan_barcode is on, it then reloads the item by
                            // autoid. If the item is found and kvd_not_show_done_close is off, it
                            // opens fragment dialog DIALOG_KVD_SCAN_SHOW with the item's checkno.
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatus(tapAutoid);
                                    if (DiSettings.show_orderlist_when_scan_barcode) {
                                        KvdStandard3Activity.this.removeFragmentDialog();
                                        Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(tapAutoid);
                                        if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("checkno", kvd.getCheckno());
                                            KvdStandard3Activity.this.showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, mBundle);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    // Every handled tap resets runTime.
                    KvdStandard3Activity.this.runTime = 0;
                }
            }
        });
        this.listview_unfire_kvd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                // Same flow as the dine-in list, reading rows from unFireData; currentList is
                // still set to HERE.
                KvdStandard3Activity.this.currentList = "HERE";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowView ItemClick0");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    Log.w("debug", "slowView ItemClick1");
                    KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                    KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.unFireData.get(viewno));
                    KvdStandard3Activity.this.autoid = "" + KvdStandard3Activity.this.unFireData.get(viewno).get("autoid");
                    final String tapAutoid = KvdStandard3Activity.this.autoid;
                    KvdStandard3Activity.this.autoidList.size();
                    TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                    TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                    TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                    String current_autoid = "" + kvd_name_only.getTag();
                    if (DiSettings.kvd_menu_red) {
                        KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                    } else {
                        double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                        double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                        double current_current_curren_qty_value = 1.0d;
                        if (DiSettings.items_not_merged2) {
                            current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.unFireData.get(viewno)).get("qty"));
                            double newcurrent_curre_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.unFireData.get(viewno)).get("cleanqty"));
                            if (newcurrent_curre_qty_value != 0.0d) {
                                current_current_curren_qty_value = newcurrent_curre_qty_value;
                            }
                        } else {
                            if (current_cleanqty_value == 0.0d) {
                                current_cleanqty_value = 1.0d;
                            }
                            if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                return;
                            }
                            current_current_curren_qty_value = current_cleanqty_value;
                        }
                        if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                            if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                kvd_name_only.setTextColor(Color.parseColor("#000000"));
                            } else {
                                kvd_name_only.setTextColor(Color.BLACK);
                            }
                            kvd_name_only.setTag("");
                            kvd_dtime_only.setVisibility(View.GONE);
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(tapAutoid);
                                }
                            }.start();
                            if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                            }
                        } else {
                            kvd_name_only.setTextColor(Color.RED);
                            kvd_name_only.setTag("1");
                            kvd_dtime_only.setVisibility(View.VISIBLE);
                            kvd_dtime_only.setText("00:00");
                            new Thread() {
                                public void run() {
                                    KvdStandard3Activity.this.dboh.updateKvdOrderStatus(tapAutoid);
                                    if (DiSettings.show_orderlist_when_scan_barcode) {
                                        KvdStandard3Activity.this.removeFragmentDialog();
                                        Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(tapAutoid);
                                        if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("checkno", kvd.getCheckno());
                                            KvdStandard3Activity.this.showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, mBundle);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    KvdStandard3Activity.this.runTime = 0;
                }
            }
        });
        this.togoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                // Togo taps also need historyStatus, so they are ignored while a timed refresh is
                // in flight. The mark logic runs only when set_kvd_checkbox_coordination is off;
                // otherwise the tap only selects the row.
                KvdStandard3Activity.this.currentList = "TOGO";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "fastView ItemClick0");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    if (KvdStandard3Activity.this.historyStatus) {
                        Log.w("debug", "fastView ItemClick2");
                        KvdStandard3Activity.this.autoid = "" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("autoid");
                        final String tapAutoid = KvdStandard3Activity.this.autoid;
                        KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                        KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.togoData.get(viewno));
                        KvdStandard3Activity.this.autoidList2.size();
                        if (!KvdStandard3Activity.this.history && !DiSettings.set_kvd_checkbox_coordination) {
                            TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                            TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                            TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                            String current_autoid = "" + kvd_name_only.getTag();
                            if (DiSettings.kvd_menu_red) {
                                KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                            } else {
                                double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                                double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                                double current_current_curren_qty_value = 1.0d;
                                if (DiSettings.items_not_merged2) {
                                    current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("qty"));
                                    double newcurrent_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.togoData.get(viewno)).get("cleanqty"));
                                    if (newcurrent_order_qty_value != 0.0d) {
                                        current_current_curren_qty_value = newcurrent_order_qty_value;
                                    }
                                } else {
                                    if (current_cleanqty_value == 0.0d) {
                                        current_cleanqty_value = 1.0d;
                                    }
                                    if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                        return;
                                    }
                                    current_current_curren_qty_value = current_cleanqty_value;
                                }
                                if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                                    if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                        kvd_name_only.setTextColor(Color.parseColor("#000000"));
                                    } else {
                                        kvd_name_only.setTextColor(Color.BLACK);
                                    }
                                    kvd_name_only.setTag("");
                                    kvd_dtime_only.setVisibility(View.GONE);
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(tapAutoid);
                                        }
                                    }.start();
                                    if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                    }
                                } else {
                                    kvd_name_only.setTextColor(Color.RED);
                                    kvd_name_only.setTag("1");
                                    kvd_dtime_only.setVisibility(View.VISIBLE);
                                    kvd_dtime_only.setText("00:00");
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatus(tapAutoid);
                                            if (DiSettings.show_orderlist_when_scan_barcode) {
                                                KvdStandard3Activity.this.removeFragmentDialog();
                                                Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(tapAutoid);
                                                if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("checkno", kvd.getCheckno());
                                                    KvdStandard3Activity.this.showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, mBundle);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            }
                            KvdStandard3Activity.this.runTime = 0;
                        }
                    }
                }
            }
        });
        this.deliveryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int viewno, long id) {
                // Delivery taps follow the togo flow, including the historyStatus wait, but mark
                // whatever set_kvd_checkbox_coordination says.
                KvdStandard3Activity.this.currentList = "DELIVERY";
                KvdStandard3Activity.this.nowTime = 0;
                Log.w("debug", "slowFastView ItemClick");
                if (!DiSettings.set_kvd_expediter_mode && !KvdStandard3Activity.this.history) {
                    if (KvdStandard3Activity.this.historyStatus) {
                        Log.w("debug", "slowFastView ItemClick2");
                        KvdStandard3Activity.this.autoid = "" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("autoid");
                        final String tapAutoid = KvdStandard3Activity.this.autoid;
                        KvdStandard3Activity.this.currentSelectKvdItem = new Kvd();
                        KvdStandard3Activity.this.setKvdValue(KvdStandard3Activity.this.currentSelectKvdItem, (Map) KvdStandard3Activity.this.deliveryData.get(viewno));
                        KvdStandard3Activity.this.autoidList3.size();
                        if (!KvdStandard3Activity.this.history) {
                            TextView kvd_name_only = (TextView) view.findViewById(R.id.kvd_name);
                            TextView kvd_time_only = (TextView) view.findViewById(R.id.kvd_time);
                            TextView kvd_dtime_only = (TextView) view.findViewById(R.id.kvd_dtime);
                            String current_autoid = "" + kvd_name_only.getTag();
                            if (DiSettings.kvd_menu_red) {
                                KvdStandard3Activity.this.redMenu(current_autoid, kvd_name_only, kvd_time_only, KvdStandard3Activity.this.currentSelectKvdItem);
                            } else {
                                double current_cleanqty_value = StringUtils.txtToNum("" + KvdStandard3Activity.this.currentSelectKvdItem.getAllCleanQty());
                                double current_order_qty_value = Double.parseDouble(StringUtils.iif(KvdStandard3Activity.this.currentSelectKvdItem.getAllqty() == null, "0", KvdStandard3Activity.this.currentSelectKvdItem.getAllqty())) - current_cleanqty_value;
                                double current_current_curren_qty_value = 1.0d;
                                if (DiSettings.items_not_merged2) {
                                    current_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("qty"));
                                    double newcurrent_order_qty_value = StringUtils.txtToNum("" + ((Map) KvdStandard3Activity.this.deliveryData.get(viewno)).get("cleanqty"));
                                    if (newcurrent_order_qty_value != 0.0d) {
                                        current_current_curren_qty_value = newcurrent_order_qty_value;
                                    }
                                } else {
                                    if (current_cleanqty_value == 0.0d) {
                                        current_cleanqty_value = 1.0d;
                                    }
                                    if (current_order_qty_value != current_cleanqty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                        return;
                                    }
                                    current_current_curren_qty_value = current_cleanqty_value;
                                }
                                if (!StringUtils.isEmpty(current_autoid) && current_autoid.equals("1") || current_order_qty_value != current_current_curren_qty_value) {
                                    if (StringUtils.txtToInt(kvd_time_only.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                                        kvd_name_only.setTextColor(Color.parseColor("#000000"));
                                    } else {
                                        kvd_name_only.setTextColor(Color.BLACK);
                                    }
                                    kvd_name_only.setTag("");
                                    kvd_dtime_only.setVisibility(View.GONE);
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatusCancel(tapAutoid);
                                        }
                                    }.start();
                                    if (current_order_qty_value != current_current_curren_qty_value && !DiSettings.kvd_not_show_done_close) {
                                        KvdStandard3Activity.this.showDetailPopuWindow(view, KvdStandard3Activity.this.currentSelectKvdItem, viewno, current_order_qty_value, KvdStandard3Activity.this.autoid);
                                    }
                                } else {
                                    kvd_name_only.setTextColor(Color.RED);
                                    kvd_name_only.setTag("1");
                                    kvd_dtime_only.setVisibility(View.VISIBLE);
                                    kvd_dtime_only.setText("00:00");
                                    new Thread() {
                                        public void run() {
                                            KvdStandard3Activity.this.dboh.updateKvdOrderStatus(tapAutoid);
                                            if (DiSettings.show_orderlist_when_scan_barcode) {
                                                KvdStandard3Activity.this.removeFragmentDialog();
                                                Kvd kvd = KvdStandard3Activity.this.dboh.getKvdByAutoid2(tapAutoid);
                                                if (kvd != null && !DiSettings.kvd_not_show_done_close) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("checkno", kvd.getCheckno());
                                                    KvdStandard3Activity.this.showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, mBundle);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            }
                            KvdStandard3Activity.this.runTime = 0;
                        }
                    }
                }
            }
        });
        // Despite its name, set_kvd_hide_allcleanbutton true shows the three all-complete buttons
        // and false hides them.
        if (DiSettings.set_kvd_hide_allcleanbutton) {
            this.kvd_slow_all_btn.setVisibility(View.VISIBLE);
            this.kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
            this.kvd_fast_all_btn.setVisibility(View.VISIBLE);
        } else {
            this.kvd_slow_all_btn.setVisibility(View.GONE);
            this.kvd_slowfast_all_btn.setVisibility(View.GONE);
            this.kvd_fast_all_btn.setVisibility(View.GONE);
        }
        this.barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN of either Enter key is handled, so the matching key-up does not
                // submit the barcode a second time.
                // Other keys return false and reach the field as typed input.
                if ((KeyEvent.KEYCODE_ENTER != keyCode && KeyEvent.KEYCODE_NUMPAD_ENTER != keyCode) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Whitespace around the scanned text is trimmed; an empty field still consumes the
                // Enter but checks nothing.
                String barcode = KvdStandard3Activity.this.barCodeEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(barcode)) {
                    KvdStandard3Activity.this.checkBarCode(barcode);
                }
                return true;
            }
        });
        this.tabnoInputEditText = (EditText) findViewById(R.id.et_kvd_tabno);
        // The transformation only changes how the text is drawn; getText still returns what was
        // typed, so FindCheckNumTask gets the original case.
        this.tabnoInputEditText.setTransformationMethod(new AllCapTransformationMethod());
        // The find-bill button is routed through onClick like the other buttons.
        findViewById(R.id.btn_find_billlist).setOnClickListener(this);
    }

    private void showDetailPopuWindow(View view, final Kvd selectedKvd,
            int position, final double qty, final String remark) {
        // The popup's rows, the checked set and the popup selection are reset before anything
        // else, so no choice from a previous opening survives.
        popuWindowList.clear();
        selectItem.clear();
        currentSelectKvdItem2 = null;
        boolean printOnlyHere = DiSettings.kvdPrintOnlyHereChexkbox;
        // The tapped item is flagged as timed out when the minutes between its date and the server
        // time exceed set_kvd_timeout; that flag is passed to the row query along with menuguid,
        // ordtype and desen.
        int timeInt = StringUtils.txtToInt(timeConversion(selectedKvd.getDate(), time));
        // This local timeout is in minutes and hides the field of the same name, which holds
        // seconds.
        int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout);
        if (timeInt > timeout) {
            selectedKvd.setIsTimeOut("1");
        } else {
            selectedKvd.setIsTimeOut("0");
        }
        List<Kvd> list = dboh.findKVDPrintOrderWaiterBYDesen22(
                selectedKvd.getMenuguid(), selectedKvd.getOrdtype(),
                selectedKvd.getDesen(), selectedKvd.getIsTimeOut());
        // With no matching rows the tap goes straight to the quantity buttons, using the open
        // quantity the caller computed.
        if (list.size() == 0) {
            showKvdOrderQtyDialog(view, qty, remark);
            return;
        }
        // A single matching item, unmerged items, or a marked item in 3-column mode: no selection popup
        if (list.size() > 0 && list.size() == 1
                || DiSettings.items_not_merged
                || (DiSettings.kvd_3_column_mode
                    && ((selectedKvd.getOptdes().contains("<")
                        && selectedKvd.getOptdes().contains(">"))
                        || (selectedKvd.getDsp_desc().contains("<")
                            && selectedKvd.getDsp_desc().contains(">"))))) {
            showKvdOrderQtyDialog(view, qty, remark);
            return;
        }
        // Number buttons stay hidden until a row in the popup is picked; visibleButton then shows
        // as many as that row has open.
        hideAllButton();
        final int Max_size = 5;
        popuWindowList.addAll(list);
        // A tap while the popup is up closes it instead of reopening. Up to five rows, tapped
        // within the first five positions, drop down under the tapped row; anything larger is
        // centred on screen, so a tap on row 3 with 4 matches drops down and a tap on row 8 is
        // centred.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (position <= Max_size && list.size() <= Max_size) {
                mPopupWindow.showAsDropDown(view);
            } else {
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            popuWindowAdapter.notifyDataSetChanged();
        }

    }

    public void visibleButton(int count) {
        // hideAllButton runs first so a smaller count also hides buttons left over from an earlier
        // pick; a count of 0 or less shows none, and 3 shows buttons 1 to 3.
        hideAllButton();
        // max value is 9
        if (count > btnNumId.length) {
            count = btnNumId.length;
        }
        for (int i = 0; i < count; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.VISIBLE);
        }
    }

    public void hideAllButton() {
        // INVISIBLE rather than GONE keeps each button's space, so the popup layout does not shift
        // as the count changes.
        for (int i = 0; i < btnNumId.length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.INVISIBLE);
        }
    }

    private void initPopuWindow() {
        // The popup view is inflated once; its buttons all send clicks to this activity's onClick.
        popuWindowView = View.inflate(this, R.layout.popuwindow_kvd_print2, null);

        popuWindowView.findViewById(R.id.btn_kvd_num1).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num2).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num3).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num4).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num5).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num6).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num7).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num8).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_num9).setOnClickListener(this);

        //全部清除
        popuWindowView.findViewById(R.id.btn_kvd_clear_all).setOnClickListener(this);
        //按钮popWin列印
        popuWindowView.findViewById(R.id.btn_kvd_pop_print).setOnClickListener(this);

        groupDetailListView = (ListView) popuWindowView
                .findViewById(R.id.popuwindow_kvd_listview);
        // The last argument makes the popup focusable, so it takes touches and key input while
        // shown.
        mPopupWindow = new PopupWindow(popuWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // On older Android versions a PopupWindow dismisses on an outside touch only when it has a
        // background, hence the empty drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//为了点击侦听的生效

        popuWindowAdapter = new PopuWindowAdapter(popuWindowList);
        groupDetailListView.setAdapter(popuWindowAdapter);
    }

    protected void setKvdValue(Kvd kvd, Map<String, Object> selectKvd) {
        // Copies a row map into the Kvd by key, each value cast to String. A missing key gives
        // null and a non-String value throws ClassCastException to the caller, except for
        // iscutting and istimeout, which fall back to "0".
        kvd.setAutoidList((String) selectKvd.get("autoidList"));
        kvd.setBlockid((String) selectKvd.get("blockid"));
        kvd.setGuid((String) selectKvd.get("guid"));
        kvd.setAutoid((String) selectKvd.get("autoid"));
        kvd.setCheckno((String) selectKvd.get("checkno"));
        kvd.setTab_no((String) selectKvd.get("tab_no"));
        kvd.setOrdtype((String) selectKvd.get("ordtype"));
        kvd.setCode((String) selectKvd.get("code"));
        kvd.setDesc((String) selectKvd.get("desc"));
        kvd.setQty((String) selectKvd.get("qty"));

        kvd.setBarcode((String) selectKvd.get("barcode"));
        kvd.setLocation((String) selectKvd.get("location"));
        kvd.setDeptname((String) selectKvd.get("deptname"));
        kvd.setDate((String) selectKvd.get("date"));
        kvd.setOptdes((String) selectKvd.get("optdes"));
        kvd.setMemo((String) selectKvd.get("memo"));
        kvd.setDsp_qty((String) selectKvd.get("dsp_qty"));
        kvd.setDsp_desc((String) selectKvd.get("dsp_desc"));
        kvd.setDsp_tabid((String) selectKvd.get("dsp_tabid"));
        //制作状态
        kvd.setPackstatus((String) selectKvd.get("packstatus"));
        kvd.setDesen((String) selectKvd.get("desen"));
        kvd.setStatus((String) selectKvd.get("status"));
        kvd.setCleanqty((String) selectKvd.get("cleanqty"));
        kvd.setWaiter((String) selectKvd.get("waiter"));
        kvd.setMemo2((String) selectKvd.get("memo2"));
        kvd.setAllqty((String) selectKvd.get("allqty"));
        kvd.setAllCleanQty((String) selectKvd.get("allcleanqty"));
        kvd.setMenuguid((String) selectKvd.get("menuguid"));
        kvd.setBoxeng((String) selectKvd.get("boxeng"));

        try{
            kvd.setIsCutting((String) selectKvd.get("iscutting"));
        }catch (Exception e){
            kvd.setIsCutting("0");
        }

        try{
            kvd.setIsTimeOut((String) selectKvd.get("istimeout"));
        }catch (Exception e){
            kvd.setIsTimeOut("0");
        }

    }

    public void cleanBarCode() {
        // Empties the barcode field and gives it focus back so the next scan lands there; called
        // after every failed check and after every barcode finish.
        if (barCodeEditText != null) {
            barCodeEditText.setText("");
            barCodeEditText.setFocusable(true);
            barCodeEditText.setFocusableInTouchMode(true);
            barCodeEditText.requestFocus();
        }
    }

    /**
     *校对条码,本类中校对条码长度和 最后一位正验位,
     * 解码之后再做 autoid的查询
     */

    public synchronized void checkBarCode(String orginalBarcode) {
        // Synchronized so two Enter events cannot run the check at once. A 12-digit code gets a
        // leading 0 and is then checked as 13 digits.
        String barcode = orginalBarcode;
        if (barcode.length() == 12) { // 12
            barcode = "0"+barcode;
        }
        if (barcode.length() == 13) {
            // The last character's digit value, the char minus '0', must equal
            // BarCodeUtils.checkCode over the code; otherwise the field is cleared with a
            // check-digit error.
            if (BarCodeUtils.checkCode(BarCodeUtils.two(barcode),BarCodeUtils.one(barcode)) == barcode.charAt(barcode.length()-1)-'0') {
                // The first twelve digits, parsed as a long, lose their leading zeros:
                // "000000012345" becomes "12345", the form passed to barcodeCheck. Text that is
                // not a number stays as it was.
                String substring = barcode.substring(0,12);
                try {
                    substring = String.valueOf(Long.parseLong(substring));
                } catch (NumberFormatException e) { e.printStackTrace();
                }
                DoBusinessOpenHelper.TempKvd kvd = dboh.barcodeCheck(substring);
                // An unknown code, or a match without an autoid, clears the field and reports the
                // dish as not found; a hit shows the progress bar and finishes the item in the
                // background.
                if (kvd == null || TextUtils.isEmpty(kvd.getAutoid())) {
                    cleanBarCode();
                    ToastUtils.showFailure(getApplicationContext(),R.string.not_found_dish);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new FinishByBarcodeTask().execute(kvd);
                }
            } else {
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(),R.string.check_code_not_correct);
            }
        } else if (barcode.length()==8){
            // 8-digit codes are ignored
        } else {
            // Any other length clears the field and shows the rejected code under the error text.
            cleanBarCode();
            String mgs =  getResources().getString(R.string.barcode_not_corrent) +"\n"+barcode;
            ToastUtils.showFailure(getApplicationContext(),mgs);
        }
    }

    // 按数量完成当前选中的订单项
    class fFinishOrderTask extends AsyncTask<Double, Void, Boolean> {
        /**
         * Handles the popup's number buttons: the group popup is dismissed on the UI thread first,
         * then the chosen quantity of currentSelectKvdItem2 is finished on a worker thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Double... params) {
            try {
                quickFinishOrder3(params[0]);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only the dine-in list is reloaded, through findDBDineIn, which fills hereData
            // directly here on the UI thread.
            findDBDineIn();
            adapter.notifyDataSetChanged();
            if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
                mOrderActionQtyPopupWindow.dismiss();
            }
        }
    }

    // 完成所有选中的订单项的剩余数量
    private class fFinshAllTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Finishes the whole remainder of each checked popup row: allqty minus that row's
            // cleanqty.
            if (selectItem.size() != 0) {
                for (Kvd kvd : selectItem) {
                    double remainQty = StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils.txtToNum("" + kvd.getCleanqty());
                    try {
                        // quickFinishOrder3 reads currentSelectKvdItem2, so it is pointed at each
                        // row before the call. The first TcpException stops the loop, leaving
                        // later rows untouched.
                        currentSelectKvdItem2 = kvd;
                        quickFinishOrder3(remainQty);
                    } catch (TcpException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_find_billlist://台号结账 查找账单
                // The table number must not be empty; while an earlier lookup is still running a
                // message is shown instead of starting another.
                String tabno = tabnoInputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(tabno)) {
                    //弹出对话框不能为空
                    ToastUtils.showFailure(this, R.string.input_tabno);
                    tabnoInputEditText.requestFocus();
                } else {
                    //开始根据台号查找接口
                    if (findCheckNumTask != null) {
                        ToastUtils.showFailure(this, R.string.find_now_waite);
                        break;
                    }
                    findCheckNumTask = new FindCheckNumTask();
                    findCheckNumTask.execute(tabno);
                }
                break;
            case R.id.btn_kvd_clear_all:
                // Finishes every row listed in the group popup, not only the checked ones.
                new fFinshAllTask2().execute();
                break;
            // 历史订单
            case R.id.btn_kvd_history:
                // Ignored while a timed refresh is in flight. Entering history hides the action
                // buttons, shows the status labels, stops polling by clearing
                // useTimerRefreshTableStatus and removing the pending runnable, and loads finished
                // items through initHistoryOrderTask.
                if (historyStatus) {
                    if (state == "now") {
                        state = "history";
                        slowBtn.setVisibility(View.GONE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.GONE);

                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                        kvd_fast_all_btn.setVisibility(View.GONE);

                        kvd_fast_r.setText("" + DiSettings.set_kvd_text_r);
                        kvd_slowfast_m.setText("" + DiSettings.set_kvd_text_m);

                        kvd_slow_l.setText("" + DiSettings.set_kvd_text_l);
                        kvd_fast_r.setVisibility(View.VISIBLE);
                        kvd_slowfast_m.setVisibility(View.VISIBLE);
                        kvd_slow_l.setVisibility(View.VISIBLE);
                        history_btn.setText(getString(R.string.kvd_now_btn));

                        history = true;
                        thread_switch = false;
                        useTimerRefreshTableStatus = false;
                        runTime = 0;
                        handler.removeCallbacks(runnable);
                        new initHistoryOrderTask().execute("");
                    } else if (state == "history") {
                        // Returning to now restores the buttons, turns polling back on with the
                        // first tick in 10 s, and refreshes at once.
                        state = "now";
                        slowBtn.setVisibility(View.VISIBLE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.VISIBLE);

                        if (DiSettings.set_kvd_hide_allcleanbutton) {
                            kvd_slow_all_btn.setVisibility(View.VISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                            kvd_fast_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                            kvd_fast_all_btn.setVisibility(View.GONE);
                        }

                        kvd_fast_r.setVisibility(View.GONE);
                        kvd_slowfast_m.setVisibility(View.GONE);
                        kvd_slow_l.setVisibility(View.GONE);
                        history_btn.setText(getString(R.string.kvd_history_btn));

                        history = false;
                        thread_switch = true;
                        useTimerRefreshTableStatus = true;
                        runTime = 0;
                        handler.postDelayed(runnable, 10000); //propagation and update

                        new SendDataToNetworkOrderTask().execute();
                    }
                }
                // status is cleared whichever way the toggle went.
                status = "";
                break;
           // 转到报表
            case R.id.kvd_print_open_report:
                startActivity(new Intent(this, KvdReportActivity.class));
                break;
            case R.id.btn_kvd_text_size:
                // The settings dialog opens only when no timed refresh is in flight; its result
                // comes back through doPositiveClick.
                if (historyStatus) {
                    Bundle b = new Bundle();
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, b);
                }
                break;
            // 转到开台
            case R.id.btn_kvd_open_table:
                Intent intent = new Intent(this, SelectTableActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_kvd_out_time_report:
				// After the timeout report is opened, onBackPressed closes this screen, which also
				// removes the timers and closes the database helper.
				startActivity(new Intent(getApplicationContext(), KvdTimeoutReportActivity.class));
				onBackPressed();
                break;
            // 完成(弹出框)
            case R.id.btn_kvd_pop_print:
                // Print in the group popup finishes the checked rows.
                new fFinshAllTask().execute();
                break;
            // 完成(数字键)
            case R.id.btn_kvd_num1:
                // Each number finishes that many units of the row picked in the group popup.
                new fFinishOrderTask().execute(1.0);
                break;
            case R.id.btn_kvd_num2:
                new fFinishOrderTask().execute(2.0);
                break;
            case R.id.btn_kvd_num3:
                new fFinishOrderTask().execute(3.0);
                break;
            case R.id.btn_kvd_num4:
                new fFinishOrderTask().execute(4.0);
                break;
            case R.id.btn_kvd_num5:
                new fFinishOrderTask().execute(5.0);
                break;
            case R.id.btn_kvd_num6:
                new fFinishOrderTask().execute(6.0);
                break;
            case R.id.btn_kvd_num7:
                new fFinishOrderTask().execute(7.0);
                break;
            case R.id.btn_kvd_num8:
                new fFinishOrderTask().execute(8.0);
                break;
            case R.id.btn_kvd_num9:
                new fFinishOrderTask().execute(9.0);
                break;

            // 返回
            case R.id.kvd_close_btn:
                // Closing waits while a bulk clear is running.
                if (clearStatus) {
                    onBackPressed();
                }
                break;
            //处理完成订单
            case R.id.kvd_order_ok:
                // OK in the action popup sets the local pack status and reports the order to the
                // server on a new thread, then refreshes. showKvdOrderOKDialog stopped polling, so
                // each of its three buttons posts the timer again after set_kvd_refresh_time
                // seconds; "15" means 15 000 ms.
                mOrderActionPopupWindow.dismiss();
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            dboh.updateKvdOrderPackstatus(autoid);
                            if(DiSettings.Web_Service_Port){
                                KvdSHttp.updateOrder(autoid,"");
                            }else{
                                KvdDao.updateOrder(autoid,"");
                            }
                            new SendDataToNetworkOrderTask().execute();
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                        // Posted whether or not the server call threw, so polling always resumes
                        // after the popup.
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update

                    }
                }.start();
                break;
            case R.id.kvd_order_cancel:
                // Cancel clears the local mark for the tapped autoid, then refreshes and resumes
                // polling.
                mOrderActionPopupWindow.dismiss();
                new Thread(){
                    @Override
                    public void run() {
                        dboh.updateKvdOrderStatusCancel(autoid);
                        new SendDataToNetworkOrderTask().execute();
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update
                    }
                }.start();
                break;
            case R.id.kvd_order_exit:
                // Exit only closes the popup and resumes polling, without touching the order.
                mOrderActionPopupWindow.dismiss();
                // Transparent clears the highlight left by the selected row.
                mlayout.setBackgroundColor(Color.TRANSPARENT);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);//propagation and update
                break;
            // 慢全出(侍者级)
            case R.id.kvd_slowfast_btn:
                // Clears every delivery item. clearStatus goes false before the task starts and
                // back to true when it ends, so other bulk buttons and close are ignored
                // meanwhile.
                if (!DiSettings.set_kvd_expediter_mode && clearStatus){
                    clearStatus = false;
                    mProgressBar.setVisibility(View.VISIBLE);
                    status = "SLOWFAST";
                    slowfastupdate = false;
                    new SendDataToNetworkClearTaskextend().execute("DELIVERY");
                }
                break;
            // 快全出(快餐级)
            case R.id.kvd_fast_btn://快餐完成
                // The fast button does nothing in coordination or expediter mode. set_kvd_fast
                // swaps the status recorded, FAST normally and SLOW when set; the task clears the
                // TOGO items.
                if (!DiSettings.set_kvd_checkbox_coordination && !DiSettings.set_kvd_expediter_mode){
                    if (clearStatus) {
                        clearStatus = false;
                        if(!DiSettings.set_kvd_fast){
                            status = "FAST";
                        }else{
                            status = "SLOW";
                        }
                        fastupdate = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        new SendDataToNetworkClearTaskextend().execute("TOGO");
                    }
                }
                break;
            // 堂吃（慢）堂吃完成
            case R.id.kvd_slow_btn:
                // The dine-in counterpart: SLOW normally, FAST when set_kvd_fast is on, clearing
                // the HERE items.
                if(!DiSettings.set_kvd_expediter_mode){
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if(!DiSettings.set_kvd_fast){
                            status = "SLOW";
                        }else{
                            status = "FAST";
                        }
                        slowupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("HERE");
                    }
                }
                break;
            // 慢堂食全部(堂吃)
            case R.id.kvd_slow_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // Runs only when no autoids are queued in autoidList and dine-in has rows;
                    // otherwise clearStatus is released straight away so the guard is not left
                    // set.
                    if(autoidList.size()<1&&hereData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        hereListPosition = hereData.size();
                        new SendDataToAllPackListTask().execute(hereData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 快外卖全出(外卖)
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // The togo variant checks autoidList3 and togoData.
                    if(autoidList3.size()<1&&togoData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        togoListPosition = togoData.size();
                        new SendDataToAllPackListTask().execute(togoData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 侍者全出(外卖)
            case R.id.kvd_slowfast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    // The delivery variant checks autoidList2 and deliveryData.
                    if(autoidList2.size()<1&&deliveryData.size()>0){
                        mProgressBar.setVisibility(View.VISIBLE);
                        deliveryListPosition = deliveryData.size();
                        new SendDataToAllPackListTask().execute(deliveryData);
                    }else{
                        clearStatus = true;
                    }
                }
                break;
            // 语言
            case R.id.kvd_lang_btn:
                // Switches between the two menu languages and relabels the screen.
                ResetViewLang();
                break;
        }
    }

    /**
     * 打开软键盘
     */
    public void openInputKeybor(View v)
    {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public void closeInputKeybor(View v)
    {
        // The manager is fetched lazily because openInputKeybor may never have run; a null view is
        // ignored.
        if(imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (v != null){
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 生成口味/菜式
     *
     * @param data     数据
     * @param position position
     * @return 口味
     */
    public String generateName(List<Map<String, Object>> data, int position) {
        // Builds the HTML name for a row; several language settings can each add a line. The base
        // name is desen when menu language "1" is chosen, otherwise desc falling back through
        // StringUtils.ifNull to desen. Absent map values turn into the text "null" through string
        // concatenation.
        String orderDesc = "", mtGdes = "";
        if (DiApplication.getPrefMenuLang().equals("1")) {
            mtGdes += data.get(position).get("desen");
        } else {
            mtGdes += StringUtils.ifNull(data.get(position).get("desc") + "", data.get(position).get("desen") + "");
        }
        // With the default-language setting the base name is followed by memo2, or memo through
        // ifNull, in a coloured font; both branches of the optdes test build the same text.
        if (DiSettings.set_kvd_default_lang) {

            if (data.get(position).get("desen").toString().replaceAll(" ", "").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                    || data.get(position).get("desc").toString().replaceAll(" ", "").equals(data.get(position).get("optdes")
                    .toString().replaceAll(" ", ""))) {
                orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "") + "" + "</font>";
            } else {
                orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "") + "" + "</font>";
            }
        }
        // The two-language setting either starts the text, or adds a second line with memo unless
        // the text so far equals desc ignoring spaces.
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                if (data.get(position).get("desc").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                        || data.get(position).get("desen").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    orderDesc += mtGdes + " " + "<font color='#008B8B'>"
                            + StringUtils.ifNull(data.get(position).get("memo") + "", data.get(position).get("memo2") + "") + "" + "</font>";
                } else {
                    orderDesc += mtGdes + " " + "<font color='#008B8B'>" + data.get(position).get("memo") + "" + "</font>";
                }
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + mtGdes + " " + "<font color='#008B8B'>" + data.get(position).get("memo") + "" + "</font>";
                }
            }
        }
        // The optional-language setting adds desc and memo as plain text; it adds a second line
        // only when the default language is also on.
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                orderDesc += data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))
                        && DiSettings.set_kvd_default_lang) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
                }
            }
        }
        // When none of the settings gave text, desc followed directly by memo is used.
        if (orderDesc.trim().equals("")) {
            orderDesc = data.get(position).get("desc") + "" + (data.get(position).get("memo") + "");
        }

        // In coordination mode togo, delivery and pickup rows get their order type appended
        // between angle brackets, such as " < takeaway > " built from the string resource.
        if(DiSettings.set_kvd_checkbox_coordination){
            if (data.get(position).get("ordtype").equals("TOGO")) {
                orderDesc += " < " + getString(R.string.takeaway) + " >";
            }else if(data.get(position).get("ordtype").equals("DELIVERY")){
                orderDesc += " < " + getString(R.string.delivery) + " >";
            }else if(data.get(position).get("ordtype").equals("PICKUP")){
                orderDesc += " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }

        return orderDesc;
    }

    public String getGcMsg(List<Map<String, Object>> orderList){
        // Builds plain text for the child items attached by setGcList: one line per child with the
        // quantity, three spaces and the name in the chosen menu language, then the note indented
        // four spaces on a new line when it is non-empty. Quantities lose a trailing ".00" or
        // ".0", so "2.00" becomes "2".
        String msgStr = "";
        try {
            for(Map<String,Object> map : orderList){
                String temp;
                String qty = StringUtils.txtToNum((String)map.get("qty"))+"";
                qty = qty.replace(".00", "").replace(".0","");
                if (DiApplication.getPrefMenuLang().equals("1")) {
                    temp = qty + "   " + map.get("desen");
                    String msg2 = "";
                    String remark = "";//备注最后
                    try {
                        msg2 += "" + map.get("memo2");
                    } catch (Exception e) {
                        remark ="";
                    }
                    remark = StringUtils.iif(StringUtils.isEmpty(msg2),"","\n    "+msg2);//备注
                    if(msgStr.equals("")){
                        msgStr = temp+remark;
                    }else{
                        msgStr += "\n"+temp+remark;
                    }
                } else {
                    temp = qty + "   " + StringUtils.ifNull(map.get("desc") + "", map.get("desen") + "");
                    String msg2 = "";
                    String remark = "";//备注最后
                    try {
                        msg2 += map.get("memo");
                    } catch (Exception e) {
                        remark ="";
                    }
                    remark = StringUtils.iif(StringUtils.isEmpty(msg2),"","\n    "+msg2);
                    if(msgStr.equals("")){
                        msgStr = temp+remark;
                    }else{
                        msgStr += "\n"+temp+remark;
                    }
                }
            }
        }catch (Exception e){
            // An exception ends the loop; the lines built up to that point are returned.
            e.printStackTrace();
        }
        return msgStr;
    }

    /**
     * 生成口味/菜式
     *
     * @param data     数据
     * @param position position
     * @return 口味
     */
    public String generateName2(List<Map<String, Object>> data, int position) {
        // A variant of generateName used by UnfireAdapter. With the default language the name is
        // desen when desen or desc matches optdes ignoring spaces, otherwise desc, followed by the
        // memo without font markup; the two-language line uses optdes when it matches.
        String orderDesc = "";
        if (DiSettings.set_kvd_default_lang) {
            if (data.get(position).get("desen").toString().replaceAll(" ", "").equals(data.get(position).get("optdes").toString()
                    .replaceAll(" ", ""))
                    || data.get(position).get("desc").toString().replaceAll(" ", "")
                    .equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                orderDesc += data.get(position).get("desen")
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "");
            } else {
                orderDesc += data.get(position).get("desc")
                        + StringUtils.ifNull(data.get(position).get("memo2") + "", data.get(position).get("memo") + "");
            }
        }
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                if (data.get(position).get("desc").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))
                        || data.get(position).get("desen").equals(data.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    orderDesc += data.get(position).get("optdes") + " " + "<font color='#008B8B'>"
                            + StringUtils.ifNull(data.get(position).get("memo") + "", data.get(position).get("memo2") + "") + "" + "</font>";
                } else {
                    orderDesc += data.get(position).get("desc") + " " + "<font color='#008B8B'>" + data.get(position).get("memo")
                            + "" + "</font>";
                }
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + "<font color='#008B8B'>" + data.get(position).get("memo")
                            + "" + "</font>";
                }
            }
        }
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(orderDesc.trim())) {
                orderDesc += data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
            } else {
                if (!orderDesc.replaceAll(" ", "").equalsIgnoreCase(data.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    orderDesc += "\n" + data.get(position).get("desc") + " " + data.get(position).get("memo") + "";
                }
            }
        }

        if (orderDesc.trim().equals("")) {
            orderDesc = data.get(position).get("desc") + "" + (data.get(position).get("memo") + "");
        }

        if(DiSettings.set_kvd_checkbox_coordination){
            if (data.get(position).get("ordtype").equals("TOGO")) {
                orderDesc += " < " + getString(R.string.takeaway) + " >";
            }else if(data.get(position).get("ordtype").equals("DELIVERY")){
                orderDesc += " < " + getString(R.string.delivery) + " >";
            }else if(data.get(position).get("ordtype").equals("PICKUP")){
                orderDesc += " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }

        return orderDesc;
    }

	private String timeConversion(String ordertime, String orderfinishtime) {
		// Returns whole minutes from ordertime to orderfinishtime as a string. Both are parsed as
		// yyyy-MM-dd HH:mm:ss; an ordertime containing / is first converted from MM/dd/yyyy
		// HH:mm:ss. Integer division truncates, so 479 seconds gives "7".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		long betweenTime = 0;
		// An empty ordertime gives "0" without parsing. A parse failure, including the text "null"
		// from an absent map value, is printed and also leaves 0; a finish time before the order
		// time gives a negative count.
		if (!ordertime.equals("")) {
			try {
				Date orderD, orderFinishD;
				
				if (ordertime.contains("/"))
					ordertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(ordertime));
				orderD = sdf.parse(ordertime);
				orderFinishD = sdf.parse(orderfinishtime);
				betweenTime = orderFinishD.getTime() - orderD.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			betweenTime /= 60000;
		}
		return betweenTime + "";
	}

	/**
	 * True when one of the first num entries has a later "deptname" time than the given one.
	 */
	public boolean isCuttingLine(int num, String size, List<Map<String, Object>> orderlists){
		// size is a date string in either format, converted as in timeConversion. Any parse
		// failure, an empty string included, ends in the catch and returns false, as does num 0.
		// Rows 0 to num - 1 are compared by their deptname time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try {
			if (size.contains("/"))
				size = sdf.format(sdf2.parse(size));
			Date d = sdf.parse(size);
			if (size.equals("") || num == 0){
				return false;
			}
			for (int i = 0; i < num; i++) {
				String str = orderlists.get(i).get("deptname") + "";
				if (str.contains("/"))
					str = sdf.format(sdf2.parse(str));
				Date d2 = sdf.parse(str);
				// With deptname 12:05 on row 0 and 12:01 on row 1, checking row 1 finds row 0
				// later, so the caller stores iscutting "1" for row 1.
				if(d2.after(d)){
					Log.i("test", "deptime:" + size);
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	/**
	 * 退出activity
	 */
	@Override
	protected void onDestroy() {
		
		// Timers are removed before the base class tears down, so neither runnable fires against a
		// finished activity or a closed database helper; the alarm sound is stopped as well.
		if (this.menuTimeoutHandler != null) {
			DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
			this.menuTimeoutHandler.removeCallbacks(this.menuTimeoutRunnable);
		}
		
		if (this.handler != null) {
			this.handler.removeCallbacks(this.runnable);
			this.handler.removeCallbacks(this.runnable2);
			if (this.dboh != null)
				this.dboh.close();
		}
		orientation = false;
		
		super.onDestroy();
	}

	/**
	 * 退出activity
	 */
	@Override
	public void onBackPressed() {
		// delHisKvd runs while dboh is still open; the helper is closed below and closed again
		// later in onDestroy.
		dboh.delHisKvd();
		
		if (this.menuTimeoutHandler != null) {
			DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
			this.menuTimeoutHandler.removeCallbacks(this.menuTimeoutRunnable);
		}
		
		if (this.handler != null) {
			this.handler.removeCallbacks(this.runnable);
			this.handler.removeCallbacks(this.runnable2);
		}
		if (this.dboh != null)
			this.dboh.close();
		orientation = false;
		super.onBackPressed();
	}

	public void initData2() throws TcpException, ParseException {
	
		// Fetches the order list once and stores it through insertKvd; the location filter is sent
		// only outside coordination mode, and the server time is refreshed too. With
		// Auto_Connect_Server off only a toast appears and nothing is inserted.
		String tabnos = "";
	
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		if(DiSettings.Auto_Connect_Server){
			if(DiSettings.Web_Service_Port){
				mData= KvdSHttp.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3",
						"0", tabnos, DiSettings.kvd_not_show_lunch);
				time = KvdSHttp.findTime();
			}else{
				mData= KvdDao.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3",
						"0", tabnos, DiSettings.kvd_not_show_lunch);
				time = KvdDao.findTime();
			}
			
		}else{
			ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "7\n");
		}
	
		
		List<Kvd> mKvdList = new ArrayList<Kvd>();
		for (int i = 0; i < mData.size(); i++) {
			Kvd kvd = new Kvd();
			kvd.setGuid("" + mData.get(i).get("guid"));
			kvd.setAutoid("" + mData.get(i).get("autoid"));
			kvd.setCheckno("" + mData.get(i).get("checkno"));
			kvd.setTab_no("" + mData.get(i).get("tab_no"));
			kvd.setOrdtype("" + mData.get(i).get("ordtype"));
			kvd.setCode("" + mData.get(i).get("code"));
			kvd.setDesc("" + mData.get(i).get("desc"));
			kvd.setQty("" + mData.get(i).get("qty"));
			kvd.setBarcode("" + mData.get(i).get("barcode"));
			kvd.setLocation("" + mData.get(i).get("location"));
			kvd.setDeptname("" + mData.get(i).get("deptname"));
			kvd.setDate("" + mData.get(i).get("date"));
			kvd.setOptdes("" +  mData.get(i).get("optdes"));
			kvd.setMemo("" + mData.get(i).get("memo"));
			kvd.setDsp_qty("" +  mData.get(i).get("dsp_qty"));
			kvd.setDsp_desc("" + mData.get(i).get("dsp_desc"));
			kvd.setDsp_tabid("" + mData.get(i).get("dsp_tabid"));
			kvd.setDesen("" + mData.get(i).get("desen"));
			kvd.setDeptname2("" + mData.get(i).get("deptname2"));
			mKvdList.add(kvd);
		}
		dboh.insertKvd(mKvdList);
	}

	// 重绘listview
	public void updateView() {
		// Redraws all four lists without reloading them, used after language and clean-quantity
		// changes.
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		unfireAdapter.notifyDataSetChanged();
	}

	@Override
	public void doPositiveClick(int dialogType, Bundle arg0) {
		
		// DIALOG_KVD_SETTING saves each dialog value twice: DiSettings.put stores it, and the
		// static field is set so running code sees it at once. DIALOG_KVD_SCAN_SHOW reloads the
		// lists when the dialog reports at least one cleared item.
		switch (dialogType) {
		case DialogUtil.DIALOG_KVD_SETTING:

			String size = arg0.getString("size");
			String l = arg0.getString("l");
			String m = arg0.getString("m");
			String r = arg0.getString("r");
			String refresh_time = arg0.getString("refresh_time");
			String double_num = arg0.getString("double_num");
			String print_kitlocation = arg0.getString("kvdPrintKitLocation");
			String timeoutStr = arg0.getString("timeout");
			String voice = arg0.getString("voice");
			String kvd_location = arg0.getString("location");
			if(StringUtils.txtToInt(refresh_time) < 10)
				refresh_time = "5";
			boolean kvd_coordination = arg0.getBoolean("coordination");
			boolean kvd3_double_here = arg0.getBoolean("double_here");
			boolean kvd3_togo_delivery = arg0.getBoolean("togo_deliver");
			boolean kvd_expediter_mode = arg0.getBoolean("expediter");
			boolean kvd_cancel_kvd_mode = arg0.getBoolean("cancel_kvd_mode");
			boolean kvd_upsideDown = arg0.getBoolean("upside_down");
			boolean show_orderlist_when_scan_barcode = arg0.getBoolean("scan_barcode");
			boolean kvd_default_lang = arg0.getBoolean("default_lang");
			boolean kvd_langs_two = arg0.getBoolean("langs_two");
			boolean kvd_use_sound_effect = arg0.getBoolean("sound_effect");
			boolean hide_allcleanbutton = arg0.getBoolean("hide_allcleanbutton");
			boolean kvd_langs_optional = arg0.getBoolean("langs_optional");
			
			// The layout-level settings are captured before they are overwritten, so the checks at
			// the end can tell whether they changed.
			final boolean KVD_COORDINATION_OLD = DiSettings.set_kvd_checkbox_coordination;
			final boolean KVD_UPSIDEDOWN_OLD = DiSettings.set_kvd_upside_down;
			final boolean KVD_double_here_OLD = DiSettings.set_kvd_double_here;
			final boolean KVD_TOGO_DELIVERY = DiSettings.togo_deliver;
			
			boolean kvd_not_show_lunch = arg0.getBoolean("kvd_not_show_lunch");
			boolean kvd_clear_sunc = arg0.getBoolean("kvd_clear_sync");
			
			boolean kvd_items_not_merged = arg0.getBoolean("items_not_merged2");
			boolean kvd_standard_click = arg0.getBoolean("kvd_standard_click");
			boolean kvd_change_item_color = arg0.getBoolean("kvd_change_item_color");
			boolean kvd_menu_red = arg0.getBoolean("kvd_menu_red");
			
			boolean kvd_show_clear_btn = arg0.getBoolean("set_kvd_show_clear_btn");
			DiSettings.putBoolean("kvd_show_clear_btn", kvd_show_clear_btn);
			DiSettings.kvd_show_clear_btn = kvd_show_clear_btn;
			boolean kvd_local_clear = arg0.getBoolean("set_kvd_local_clear");
			DiSettings.putBoolean("set_kvd_local_clear", kvd_local_clear);
			DiSettings.set_kvd_local_clear = kvd_local_clear;
			boolean kvd3_no_gc = arg0.getBoolean("set_kvd3_no_gc");
			DiSettings.putBoolean("set_kvd3_no_gc", kvd3_no_gc);
			DiSettings.set_kvd3_no_gc = kvd3_no_gc;
			
			boolean kvd3_beep = arg0.getBoolean("set_kvd3_use_ding");
			DiSettings.putBoolean("set_kvd3_use_ding", kvd3_beep);
			DiSettings.set_kvd3_use_ding = kvd3_beep;
			
			boolean kvd_no_type = arg0.getBoolean("set_no_type_sort");
			DiSettings.putBoolean("set_no_type_sort", kvd_no_type);
			DiSettings.set_no_type_sort = kvd_no_type;
			boolean set_kvd_no_time = arg0.getBoolean("set_kvd_no_time");
			DiSettings.putBoolean("set_kvd_no_time", set_kvd_no_time);
			DiSettings.set_kvd_no_time = set_kvd_no_time;
				
			
			DiSettings.putBoolean("kvd_menu_red", kvd_menu_red);
			DiSettings.kvd_menu_red = kvd_menu_red;
			
			boolean kvd_sort_kitfromtime = arg0.getBoolean("kvd_sort_kitfromtime");
			
			DiSettings.putBoolean("kvd_change_item_color", kvd_change_item_color);
			DiSettings.kvd_change_item_color = kvd_change_item_color;
			DiSettings.putBoolean("kvd_sort_kitfromtime", kvd_sort_kitfromtime);
			DiSettings.kvd_sort_kitfromtime = kvd_sort_kitfromtime;
			DiSettings.putBoolean("kvd_standard_click", kvd_standard_click);
			DiSettings.kvd_standard_click = kvd_standard_click;
			
			
			DiSettings.putBoolean("kvd_clear_sunc", kvd_clear_sunc);
			DiSettings.kvd_clear_sync = kvd_clear_sunc;
			
			
			DiSettings.putBoolean("kvd_not_show_lunch", kvd_not_show_lunch);
			DiSettings.kvd_not_show_lunch = kvd_not_show_lunch;
			DiSettings.putString("set_kvd_text_size", size);
			DiSettings.set_kvd_text_size = size;
			DiSettings.putString("set_kvd_text_l", l);
			DiSettings.set_kvd_text_l = l;
			DiSettings.putString("set_kvd_text_m", m);
			DiSettings.set_kvd_text_m = m;
			DiSettings.putString("set_kvd_text_r", r);
			DiSettings.set_kvd_text_r = r;
			DiSettings.putBoolean("set_kvd_checkbox_coordination", kvd_coordination);
			DiSettings.set_kvd_checkbox_coordination = kvd_coordination;
			DiSettings.putBoolean("set_kvd_double_here", kvd3_double_here);
			DiSettings.set_kvd_double_here = kvd3_double_here;
			DiSettings.putBoolean("togo_deliver", kvd3_togo_delivery);
			DiSettings.togo_deliver = kvd3_togo_delivery;
			DiSettings.putString("set_kvd_location", kvd_location);
			DiSettings.set_kvd_location = kvd_location;
			DiSettings.putBoolean("set_kvd_expediter_mode", kvd_expediter_mode);
			DiSettings.set_kvd_expediter_mode = kvd_expediter_mode;
			
			DiSettings.putBoolean("set_kvd_cancel_kvd_mode", kvd_cancel_kvd_mode);
			DiSettings.set_kvd_cancel_kvd_mode = kvd_cancel_kvd_mode;
			
			DiSettings.putBoolean("set_kvd_upside_down", kvd_upsideDown);
			DiSettings.set_kvd_upside_down = kvd_upsideDown;
			DiSettings.putBoolean("show_orderlist_when_scan_barcode", show_orderlist_when_scan_barcode);
			DiSettings.show_orderlist_when_scan_barcode = show_orderlist_when_scan_barcode;
			DiSettings.putBoolean("set_kvd_default_lang", kvd_default_lang);
			DiSettings.set_kvd_default_lang = kvd_default_lang;
			DiSettings.putBoolean("set_kvd_langs_two", kvd_langs_two);
			DiSettings.set_kvd_langs_two = kvd_langs_two;
			DiSettings.putBoolean("set_kvd_langs_optional", kvd_langs_optional);
			DiSettings.set_kvd_langs_optional = kvd_langs_optional;
			DiSettings.putBoolean("set_kvd_use_sound_effect", kvd_use_sound_effect);
			DiSettings.set_kvd_use_sound_effect = kvd_use_sound_effect;
			DiSettings.putBoolean("set_kvd_hide_allcleanbutton", hide_allcleanbutton);
			DiSettings.set_kvd_hide_allcleanbutton = hide_allcleanbutton;
			DiSettings.putString("set_kvd_refresh_time", refresh_time);
			DiSettings.set_kvd_refresh_time = refresh_time;
			DiSettings.putString("set_kvd_double_num", double_num);
			DiSettings.set_kvd_double_num = double_num;
			
			DiSettings.putString("kvd_print_kitlocation", print_kitlocation);
			DiSettings.kvdPrintKitLocation = print_kitlocation;
			
			DiSettings.putString("set_kvd_voice", voice);
			DiSettings.set_kvd_voice = voice;
			DiSettings.putString("set_kvd_timeout", timeoutStr);
			DiSettings.set_kvd_timeout = timeoutStr;
			
			DiSettings.putBoolean("items_not_merged2", kvd_items_not_merged);
			DiSettings.items_not_merged2 = kvd_items_not_merged;
		
			// timeout becomes seconds again: "10" gives 600.
			timeout = StringUtils.txtToInt(timeoutStr) * 60;

			kvd_fast_r.setText(r);
			kvd_slowfast_m.setText(m);
			kvd_slow_l.setText(l);
			
			if (!DiSettings.set_kvd_checkbox_coordination) {
				kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
				kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
				
			} else {
				kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
				kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
				
			}
			
			// New text size for the rows drawn from now on.
			this.size = StringUtils.txtToInt(""+DiSettings.set_kvd_text_size);

			// A change to coordination, upside-down, double-here or togo-delivery closes the
			// screen through onBackPressed; other changes are applied in place with a recolour, a
			// reload and an immediate refresh.
			if (KVD_COORDINATION_OLD != kvd_coordination) {
				onBackPressed();
			}else if (KVD_UPSIDEDOWN_OLD != kvd_upsideDown) {
				onBackPressed();
			}else if (kvd3_double_here != KVD_double_here_OLD) {
				onBackPressed();
			}else if (kvd3_togo_delivery != KVD_TOGO_DELIVERY) {
				onBackPressed();
			}else {
				changeListViewColor();
				findDB2();
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				adapter3.notifyDataSetChanged();
				unfireAdapter.notifyDataSetChanged();
				
				// Same rule as in initview: set_kvd_hide_allcleanbutton true shows the buttons.
				if(DiSettings.set_kvd_hide_allcleanbutton){
					kvd_slow_all_btn.setVisibility(View.VISIBLE);
					kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
					kvd_fast_all_btn.setVisibility(View.VISIBLE);
				}else{
					kvd_slow_all_btn.setVisibility(View.INVISIBLE);
					kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
					kvd_fast_all_btn.setVisibility(View.GONE);
				}
				
				new SendDataToNetworkOrderTask().execute("");
			
			}
			break;
		case DialogUtil.DIALOG_KVD_SCAN_SHOW:
			// clearitem counts items cleared inside the scan dialog; zero leaves the lists as they
			// are.
			if (arg0.getInt("clearitem") > 0) {

				findDB2();
				
				if (hereData != null)
					adapter.notifyDataSetChanged();
				if (togoData != null)
					adapter2.notifyDataSetChanged();
				if (deliveryData != null)
					adapter3.notifyDataSetChanged();
				if (unFireData != null)
					unfireAdapter.notifyDataSetChanged();
			}
		}
		
	}

	private void changeListViewColor(){
		// Every list keeps a white background; kvd_change_item_color picks white dividers instead
		// of black, 2 px high in both cases.
		if (DiSettings.kvd_change_item_color) {
			hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			listview_unfire_kvd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			hereView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
			hereView.setDividerHeight(2);
	        togoView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        togoView.setDividerHeight(2);
	        deliveryView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        deliveryView.setDividerHeight(2);
	        listview_unfire_kvd.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        listview_unfire_kvd.setDividerHeight(2);
		} else {
			hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			listview_unfire_kvd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			hereView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
			hereView.setDividerHeight(2);
	        togoView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        togoView.setDividerHeight(2);
	        deliveryView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        deliveryView.setDividerHeight(2);
	        listview_unfire_kvd.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        listview_unfire_kvd.setDividerHeight(2);
		}
		// slowBtn is still null on the first call from initview, so it is only adjusted on later
		// calls.
		if (this.slowBtn != null) {
			if (DiSettings.set_no_type_sort)
				this.slowBtn.setVisibility(View.GONE);
			else
				this.slowBtn.setVisibility(View.VISIBLE);
		}
	}

	public synchronized void findDB() {
		// Reloads the three main lists in place on the calling thread. Outside coordination mode
		// each list is filtered by its order type and the location setting; in coordination mode
		// set_kvd_fast swaps which query fills togoData and which fills hereData.
		togoData.clear();
		deliveryData.clear();
		hereData.clear();
		if (!DiSettings.set_kvd_checkbox_coordination) {
			togoData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"TOGO", DiSettings.set_kvd_location));
			deliveryData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"DELIVERY", DiSettings.set_kvd_location));
			hereData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"HERE", DiSettings.set_kvd_location));
		} else {
			if (!DiSettings.set_kvd_fast) {
				// togo
				togoData.addAll(dboh.findKvdListMap(history));
				// delivery
				deliveryData.addAll(dboh.findKvdListMap12(history));
				// here
				hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
			} else {
				// togo
				togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
				// delivery
				deliveryData.addAll(dboh.findKvdListMap12(history));
				// here
				hereData.addAll(dboh.findKvdListMap(history));
			}
		}

	}

	public synchronized void findDBDineIn() {
		// Reloads only hereData, in place on the calling thread; fFinishOrderTask uses it after a
		// popup finish.
		hereData.clear();
		if (!DiSettings.set_kvd_checkbox_coordination) {
			hereData.addAll(dboh.findKvdOrdtypeListMap(Boolean.valueOf(history),"HERE", DiSettings.set_kvd_location));
		} else {
			if (!DiSettings.set_kvd_fast) {
				// here
				hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
			} else {
				// here
				hereData.addAll(dboh.findKvdListMap(history));
			}
		}

	}

    public synchronized void findDB2() {
        // Runs its queries on the calling thread into new lists, then swaps them into the shared
        // lists inside runOnUiThread, so adapter data only changes on the UI thread, as ListView
        // requires. Synchronized, so two reloads cannot interleave their queries. When called on
        // the UI thread, runOnUiThread runs the block at once.
        final List<Map<String, Object>> hereList = new ArrayList<>();
        final List<Map<String, Object>> deliveryList = new ArrayList<>();
        final List<Map<String, Object>> unFireList = new ArrayList<>();
        final List<Map<String, Object>> togoList = new ArrayList<>();

        // With set_no_type_sort the lists are filled by numbered queries instead of by order type:
        // 1 for dine-in, 2 for delivery, 3 for unfired and 4 for togo. set_kvd3_no_gc queries main
        // items and child items separately and hangs the children under their parents through
        // setGcList.
        if (DiSettings.set_no_type_sort) {
            if (DiSettings.set_kvd3_no_gc) {
                hereList.addAll(dboh.findKvdOrdtypeListMap_no_gc(1, DiSettings.set_kvd_location));
                deliveryList.addAll(dboh.findKvdOrdtypeListMap_no_gc(2, DiSettings.set_kvd_location));
                unFireList.addAll(dboh.findKvdOrdtypeListMap_no_gc(3, DiSettings.set_kvd_location));
                togoList.addAll(dboh.findKvdOrdtypeListMap_no_gc(4, DiSettings.set_kvd_location));

                List<Map<String, Object>> gcList = dboh.findKvdOrdtypeListMap_gc(DiSettings.set_kvd_location);
                setGcList(hereList, gcList);
                setGcList(deliveryList, gcList);
                setGcList(unFireList, gcList);
                setGcList(togoList, gcList);
            } else {
                hereList.addAll(dboh.findKvdOrdtypeListMap0815(1, DiSettings.set_kvd_location));
                deliveryList.addAll(dboh.findKvdOrdtypeListMap0815(2, DiSettings.set_kvd_location));
                unFireList.addAll(dboh.findKvdOrdtypeListMap0815(3, DiSettings.set_kvd_location));
                togoList.addAll(dboh.findKvdOrdtypeListMap0815(4, DiSettings.set_kvd_location));
            }
        } else {
            // Otherwise each list comes from a per-type query: hereList with HERE, togoList with
            // the DELIVERY argument, and deliveryList and unFireList from two different queries
            // given TOGO.
            hereList.addAll(dboh.findKvdOrdtypeListMap2(history, "HERE", DiSettings.set_kvd_location));
            togoList.addAll(dboh.findKvdOrdtypeListMap2(history, "DELIVERY", DiSettings.set_kvd_location));
            deliveryList.addAll(dboh.findKvdOrdtypeListMap315(history, "TOGO", DiSettings.set_kvd_location));
            unFireList.addAll(dboh.findKvdOrdtypeListMap3152(history, "TOGO", DiSettings.set_kvd_location));
        }
        boolean set_kvd3_no_gc = DiSettings.set_kvd3_no_gc;

        // UI线程更新订单
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //刷新订单集合
                togoData.clear();
                togoData.addAll(togoList);
                deliveryData.clear();
                deliveryData.addAll(deliveryList);
                hereData.clear();
                hereData.addAll(hereList);
                unFireData.clear();
                unFireData.addAll(unFireList);
                //刷新订单集合end
                //如果已经定位到某个页面的时候
                if (adapterPosition > 5 && hereView != null && hereView.getCount() > 5) {
                    hereView.setSelection(adapterPosition - 2);
                    hereView.smoothScrollToPosition(adapterPosition - 2);
                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                unfireAdapter.notifyDataSetChanged();
                hereView.setSelectionFromTop(scrolledX, scrolledY);
            }
        });
        Log.i("test", "hereData");
    }

    private void setGcList(List<Map<String, Object>> hereList, List<Map<String, Object>> gcList) {
        // Attaches children to parents by matching a parent's guid to a child's fatherguid;
        // matches go into a list under the parent's "gcList" key, created on the first match. Rows
        // with an empty or missing guid or fatherguid are skipped, and every parent is checked
        // against every child.
        try {
            for (Map map : hereList) {
                for (Map itemMap : gcList) {
                    if (map.get("guid") != null && !map.get("guid").toString().equals("") && itemMap.get("fatherguid") != null && !itemMap.get("fatherguid").toString().equals("")) {
                        if (map.get("guid").toString().equals(itemMap.get("fatherguid").toString())) {
                            if (map.get("gcList") == null) {
                                List<Map<String, Object>> mapList = new ArrayList<>();
                                mapList.add(itemMap);
                                map.put("gcList", mapList);
                            } else {
                                List<Map<String, Object>> mapList = (List<Map<String, Object>>) map.get("gcList");
                                mapList.add(itemMap);
                                map.put("gcList", mapList);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception stops the attaching and is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * 更新订单状态
     * @param type   分类ID
     * @param autoid 当前点击的订单ID
     */
    public void updateMenus(String type, String autoid) {
        // Outside coordination mode the written status is always KVDDONE; in coordination mode it
        // is the type itself. FAST and SLOWFAST have their own updates, and every other type goes
        // to updateKvdPackstatus.
        if (!DiSettings.set_kvd_checkbox_coordination) {
            if (type.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            } else if (type.equals("SLOWFAST")) {
                dboh.updateKvdSlowfaststatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
            }
        } else {
            if (type.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            } else if (type.equals("SLOWFAST")) {
                dboh.updateKvdSlowfaststatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, type, DiSettings.set_kvd_checkbox_coordination);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch anywhere on the screen restarts the wait counter, which pushes the next
        // timeout ding a full timeout away.
        nowTime = 0;
        return super.dispatchTouchEvent(ev);//重写此方法
    }

    private void showKvdOrderQtyDialog(View convertView, final Double qty, final String pack) {
            // Polling stops while the quantity popup is open; every button, the back button
            // included, posts the timer again 10 s after a tap.
            handler.removeCallbacks(runnable);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.kvd_order_qty, null);
        //动态生成按钮
        final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.kvd_order_qty_layout);

        //布局params
        //纵向外边距
        LinearLayout.LayoutParams VID_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        VID_params.setMargins(10, 3, 10, 3);
        //横向外边距
        LinearLayout.LayoutParams HOR_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        HOR_params.weight = 1;

        // Buttons are numbered 1 up to the whole part of qty, four per row, then a last row with
        // the remainder, a button for a fractional qty, the back button and invisible fillers. For
        // qty 6: a row 1-4, then 5, 6, back and one filler. For qty 2.5: 1, 2, 2.5 and back.
        int buttonIndex = 1;//用于生成btn的text
        //4个一行
        for (int i = 0; i < (int) (qty / 4); i++) {
            //添加column
            LinearLayout layouth = new LinearLayout(this);
            layouth.setOrientation(LinearLayout.HORIZONTAL);
            layouth.setLayoutParams(VID_params);
            /*根据订单数量添加按钮*/
            for (int j = 0; j < 4; j++) {
                //添加按钮
                final Button button = new Button(this);
                button.setText(buttonIndex + "");
                buttonIndex += 1;
                button.setLayoutParams(HOR_params);
                button.setTextColor(Color.BLACK);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新计时
                            handler.postDelayed(runnable, 10 * 1000);
                        // With items_not_merged2 the tapped number is written as the row's clean
                        // quantity; otherwise that many units are finished through
                        // FinishOrderTask.
                        if (DiSettings.items_not_merged2) {
                            updateCleanQty(button, convertView, qty);
                        } else {
                            double number = Double.parseDouble(button.getText().toString());
                            new FinishOrderTask().execute(number);
                        }
                    }
                });
                layouth.addView(button);
            }
            layout.addView(layouth);
        }
        // The remainder after full rows of four: 6 gives 2, 8 gives 0.
        int tmRow = (int) (qty - (int) (qty / 4) * 4);//剩余n个
        //剩余个数的View
        LinearLayout layouth = new LinearLayout(this);
        layouth.setOrientation(LinearLayout.HORIZONTAL);
        layouth.setLayoutParams(VID_params);
        //添加按钮
        for (int j = 0; j < tmRow; j++) {
            //添加按钮
            final Button button = new Button(this);
            button.setText(buttonIndex + "");
            buttonIndex += 1;
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新计时
                        handler.postDelayed(runnable, 10 * 1000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button, convertView, qty);
                    } else {
                        double number = Double.parseDouble(button.getText().toString());
                        new FinishOrderTask().execute(number);//需要进行刷新
                    }
                }
            });
            layouth.addView(button);
        }
        //如果是小数，添加对应小数按钮
        if (qty != (qty.intValue())) {
            tmRow += 1;
            //添加按钮
            final Button button = new Button(this);
            button.setText(qty + "");
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新计时
                        handler.postDelayed(runnable, 10 * 1000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button, convertView, qty);
                    } else {
                        double number = Double.parseDouble(button.getText().toString());
                        new FinishOrderTask().execute(number);
                    }
                }
            });
            layouth.addView(button);
        }
        //添加返回按钮
        Button out_btn = new Button(this);
        out_btn.setText(getString(R.string.back));
        out_btn.setTextColor(Color.BLACK);
        out_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新计时
                    handler.postDelayed(runnable, 10 * 1000);
                if (mOrderActionQtyPopupWindow.isShowing()) {
                    mOrderActionQtyPopupWindow.dismiss();
                }
            }
        });
        buttonIndex += 1;
        out_btn.setLayoutParams(HOR_params);
        // After the back button, the fillers make the last row exactly four cells, tmRow buttons
        // plus back plus 3 - tmRow invisible ones, so the weighted buttons all get the same width.
        layouth.addView(out_btn);
        //补全第一行
        for (int i = 0; i < 3 - tmRow; i++) {
            //添加按钮
            final Button button = new Button(this);
            button.setText(buttonIndex + "");
            buttonIndex += 1;
            button.setLayoutParams(HOR_params);
            button.setTextColor(Color.BLACK);
            button.setVisibility(View.INVISIBLE);
            layouth.addView(button);
        }
        layout.addView(layouth);
        //初始化
        mOrderActionQtyPopupWindow = new PopupWindow(mView, myScreenInfo.pxW / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mOrderActionQtyPopupWindow.showAsDropDown(convertView);
    }

    public void updateCleanQty(Button button, View convertView, Double qty) {
        // The tapped number is stored as the clean quantity of the autoid last tapped, replacing
        // the previous value rather than adding to it.
        dboh.updateKvdCleanQty(autoid, button.getText().toString());
                // Only when it equals the full qty is the row marked: red name, tag "1", status
                // written on a new thread, and with show_orderlist_when_scan_barcode the check's
                // order list reopens. Tapping 2 of 3 leaves it unmarked; tapping 3 marks it.
                if (qty == Double.parseDouble(button.getText()+"")) {
                    TextView submit_name = (TextView) convertView.findViewById(R.id.kvd_name);
                    // 动态修改字体颜色
                    submit_name.setTextColor(Color.RED);
                    submit_name.setTag("1");// 状态变为选中状态
                    new Thread() {
                        @Override
                        public void run() {
                            dboh.updateKvdOrderStatus(autoid);// 更新数据库
                        }
                    }.start();
                if (DiSettings.show_orderlist_when_scan_barcode) {
                    Kvd kvdByAutoid = dboh.getKvdByAutoid2(autoid);//更新完成后刷新checkno
                    removeFragmentDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("checkno", kvdByAutoid.getCheckno());
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, bundle);
                }
            }

        // The lists are reloaded and the popup closed whatever number was tapped.
        findDB2();
        updateView();//更新数据
        if (mOrderActionQtyPopupWindow.isShowing()) {
            mOrderActionQtyPopupWindow.dismiss();
        }
    }

    /**
     * 订单操作弹窗
     */
    private void showKvdOrderOKDialog(View convertView) {
            // Stops polling while the action popup is shown; its OK, cancel and exit buttons go to
            // onClick, and each posts the timer again.
            handler.removeCallbacks(runnable);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflater.inflate(R.layout.kvd_order_ok, null);

        //获取按钮对象
        Button ok_btn = (Button) mView.findViewById(R.id.kvd_order_ok);
        Button exit_btn = (Button) mView.findViewById(R.id.kvd_order_exit);
        Button cancel_btn = (Button) mView.findViewById(R.id.kvd_order_cancel);

        //添加按钮事件
        mView.findViewById(R.id.kvd_order_ok).setOnClickListener(this);
        mView.findViewById(R.id.kvd_order_cancel).setOnClickListener(this);
        mView.findViewById(R.id.kvd_order_exit).setOnClickListener(this);

        // Each button is a square a ninth of the screen width wide: 1920 px gives 640 / 3 = 213
        // px.
        int height = (myScreenInfo.pxW / 3) / 3;
        ok_btn.setWidth(height);
        ok_btn.setHeight(height);

        exit_btn.setWidth(height);
        exit_btn.setHeight(height);

        cancel_btn.setWidth(height);
        cancel_btn.setHeight(height);

        //初始化
        mOrderActionPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mOrderActionPopupWindow.showAsDropDown(convertView);
    }

    public void restart() {
        // Relaunches the app's launch activity: the intent comes from the package manager,
        // CLEAR_TOP removes activities above it, and this screen finishes first.
        runrestart = 0;
        final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * 切换语言
     */
    public void ResetViewLang() {
        // Toggles between menu languages "1" and "2". Going to "2" selects the Taiwan locale and
        // the two-language setting; going to "1" selects the default-language setting and the US
        // locale when the app language is en, otherwise no locale is passed on. Both the saved
        // preferences and the static settings are updated.
        final Intent intent = new Intent("cn.braretra.client.language");
        //记录第一及第二语言
        boolean first_two = DiApplication.getPrefMenuLang().equals("1");
        Locale m_locale = null;
        if (first_two) {
            m_locale = Locale.TAIWAN;//繁体
            DiApplication.setPrefMenuLang("2");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putBoolean("set_kvd_default_lang", false);
            DiSettings.set_kvd_default_lang = false;
            DiSettings.putBoolean("set_kvd_langs_two", true);
            DiSettings.set_kvd_langs_two = true;
        } else {
            //如果是英文，则切换为美式英语
            if ("en".equals(DiApplication.getPrefAppLang()))
                m_locale = Locale.US;
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putBoolean("set_kvd_default_lang", true);
            DiSettings.set_kvd_default_lang = true;
            DiSettings.putBoolean("set_kvd_langs_two", false);
            DiSettings.set_kvd_langs_two = false;
        }

        /**
         * 设置完成后，调用一下更新文字数据方法,并发送广播通知设置语言
         */
        switchLanguage(m_locale);
        // Views already on screen keep their old text after the locale change, so the bottom
        // buttons are relabelled and the lists redrawn before the broadcast goes out.
        buttonLangInit();//切换底部按钮文字
        updateView();//切换listview语言
        //发送广播通知更换语言
        sendBroadcast(intent);
    }

    /**
     * 切换语言功能
     */
    public void switchLanguage(Locale locale) {
        // Changes the locale of this process's Resources, so later getString calls return the new
        // language.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * 底部按钮的多语言实现
     */
    public void buttonLangInit() {
        kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        slowBtn.setText(getString(R.string.kvd_all_complete));
        kvd_close_btn.setText(getString(R.string.close));
        kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
        slowFastBtn.setText(getString(R.string.kvd_all_complete));
        fastBtn.setText(getString(R.string.kvd_all_complete));
        btn_kvd_open_table.setText(getString(R.string.list));
        Button btn_find_billlist = (Button) findViewById(R.id.btn_find_billlist);
        btn_find_billlist.setText(getString(R.string.ok));
        btn_kvd_out_time_report.setText(getString(R.string.timeoutreport));
    }

    /**
     * 更新视觉，订单业务逻辑
     *
     * @param isSelectedTag 1代表已完成状态，非1代表需要执行完成操作
     * @param submit_name   菜名文本
     * @param timeUse KVD耗时
     * @param kvd         订单实体
     */
    public void redMenu(String isSelectedTag, TextView submit_name, TextView timeUse, Kvd kvd) {
        // Toggles the mark for every autoid of a merged row. A tag of "1" means marked: the row
        // turns back to black, loses the tag and each autoid's status is cancelled; otherwise it
        // turns red, gets the tag and each status is set. The database writes run on the calling
        // thread, the UI thread for list taps.
        List<String> autoidList = kvd.getAutoidList();
        if (!StringUtils.isEmpty(isSelectedTag) && isSelectedTag.equals("1")) {    // 如果再次点击,则变成未处理状态(代表误操作)
            if (StringUtils.txtToInt(timeUse.getText() + "") > StringUtils.txtToInt(DiSettings.set_kvd_timeout))
                submit_name.setTextColor(Color.parseColor("#000000"));//字体颜色黑色
            else
                //字体颜色黑色
                submit_name.setTextColor(Color.BLACK);
            submit_name.setTag("");//标识
            for (int j = 0; j < autoidList.size(); j++) {// 更新订单状态
                dboh.updateKvdOrderStatusCancel(autoidList.get(j));
            }
        } else {// 未处理状态,则表示处理完毕
            submit_name.setTextColor(Color.RED);
            submit_name.setTag("1");// 状态变为选中状态
            for (int j = 0; j < autoidList.size(); j++) {// 更新订单状态
                dboh.updateKvdOrderStatus(autoidList.get(j));
            }
        }
    }

    /**
     * 根据tabno，查找checkno
     */
    class FindCheckNumTask extends AsyncTask<String, Void, String> {
        /**
         * Looks up the check number for a table number over KvdSHttp or KvdDao; any exception
         * becomes an empty result.
         */
        @Override
        protected String doInBackground(String... tabno) {
            try {
                //使用port模式或局域网模式
                if (DiSettings.Web_Service_Port) {
                    return KvdSHttp.findCheckNumByTabno(tabno[0]);
                } else {
                    return KvdDao.findCheckNumByTabno(tabno[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String checkno) {
            // Cleared first so the find-bill button works again whatever the result. A hit hides
            // the keyboard, empties the field and replaces any open dialog with the order list for
            // that check.
            findCheckNumTask = null;
            if (TextUtils.isEmpty(checkno)) {
                ToastUtils.showFailure(KvdStandard3Activity.this, R.string.not_found_checknum);
            } else {
                //关闭键盘
                closeInputKeybor(tabnoInputEditText);

                //清空编辑框
                tabnoInputEditText.setText("");
                //显示窗口
                removeFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putString("checkno", checkno);
                showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, bundle);
            }
        }
    }

    /**
     * Holds a row's views for fastAdapter so recycled rows skip findViewById; fastSlowAdapter uses
     * the twin class below.
     */
    class FastViewHolder {
        Button btn_clear3;
        TextView qty;
        TextView name;
        TextView kvd_dtime;
        TextView time;
        TextView tab;
        RelativeLayout rl;
        ImageView img;
        TextView autoid;
        TextView jianpin;
        TextView kvd_name_2;
        LinearLayout ll_main;
    }

    class FastSlowViewHolder {
        Button btn_clear3;
        TextView qty;
        TextView name;
        TextView kvd_dtime;
        TextView time;
        TextView tab;
        RelativeLayout rl;
        ImageView img;
        TextView autoid;
        TextView jianpin;
        TextView kvd_name_2;
        LinearLayout ll_main;
    }

    /**
     * Draws deliveryData into deliveryView. It keeps the list object passed in, so the in-place
     * refills done by findDB2 show up on notifyDataSetChanged.
     */
    public class fastSlowAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, Object>> deliveryListData = new ArrayList<Map<String, Object>>();

        public fastSlowAdapter(Context context,
                               List<Map<String, Object>> deliveryList) {

            mInflater = LayoutInflater.from(context);
            this.deliveryListData = deliveryList;
        }

        @Override
        public int getCount() {
            return deliveryListData.size();
        }

        @Override
        public Object getItem(int position) {
            return deliveryListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            FastSlowViewHolder holder = null;
            // 当前的索引
            int index = i;

            // New rows are inflated from kvd_list_item3 and their views cached in the holder
            // stored as the view's tag; recycled rows reuse it, so every field below is set again
            // on each call.
            if (convertView == null) {
                holder = new FastSlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item3, null);

                convertView.setTag(holder);

                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.kvd_dtime = (TextView) convertView.findViewById(R.id.kvd_dtime);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.autoid = (TextView) convertView
                        .findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.btn_clear3 = (Button) convertView.findViewById(R.id.btn_clear3);
            } else {
                holder = (FastSlowViewHolder) convertView.getTag();
            }


            if (StringUtils.isNotEmpty("" + deliveryListData.get(index).get("jianpin"))) {
                holder.jianpin.setText("#" + deliveryListData.get(index).get("jianpin"));
            }

            holder.kvd_dtime.setVisibility(View.GONE);
            // The clear button carries its row map as its tag, read back on click, so a recycled
            // view always clears the row it currently shows.
            if (DiSettings.kvd_show_clear_btn) {
                holder.btn_clear3.setVisibility(View.VISIBLE);
            } else {
                holder.btn_clear3.setVisibility(View.GONE);
            }
            holder.btn_clear3.setTag(deliveryListData.get(index));

            holder.btn_clear3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> map = (Map<String, String>) v.getTag();
                    String aid = map.get("autoid");
                    new ClearTask().execute(aid);
                }
            });


            // 有没有数据
            if (!deliveryListData.isEmpty() && deliveryListData.size() > 0) {
                // The quantity shown is what is still open, allqty minus allcleanqty, or the row's
                // own qty when items are not merged; a trailing ".0" is dropped, so 3.0 shows 3
                // and 2.5 stays 2.5.
                double qty = StringUtils.txtToNum((String) deliveryListData.get(index).get("allqty")) - StringUtils.txtToNum((String) deliveryListData.get(index).get("allcleanqty"));
                if (DiSettings.items_not_merged2) {
                    qty = StringUtils.txtToNum((String) deliveryListData.get(index).get("qty"));
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                } else {
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                }

                int cleanqty = StringUtils.txtToInt((String) deliveryListData.get(index).get("allcleanqty"));
                if (DiSettings.items_not_merged2) {
                    cleanqty = StringUtils.txtToInt((String) deliveryListData.get(index).get("cleanqty"));
                }

                String status = "" + deliveryListData.get(index).get("status");

                // When some units are already cleaned and the row is not marked, the name gets a
                // yellow (-n) suffix: 3 open with 1 cleaned shows (-1).
                String prodName = generateName(deliveryListData, index);
                String prodName2 = prodName + " <font color='#FFFF00'>(-" + cleanqty + ")</font>";
                if ((cleanqty != 0 && !status.equals("1") && !("" + qty).equals(cleanqty + ""))) {
                    holder.name.setText(Html.fromHtml(prodName2));
                } else {
                    holder.name.setText(Html.fromHtml(prodName));
                }

                if (deliveryListData.get(index).get("gcList") != null) {
                    List<Map<String, Object>> gcList = (List<Map<String, Object>>) deliveryListData.get(index).get("gcList");


                    // Child items attached by setGcList appear as plain lines in the second name
                    // view; with none, that view is hidden.
                    String gcMsg = getGcMsg(gcList);

                    if (StringUtils.isEmpty(gcMsg)) {
                        holder.kvd_name_2.setText("");
                        holder.kvd_name_2.setVisibility(View.GONE);
                    } else {
                        holder.kvd_name_2.setText(gcMsg);
                        holder.kvd_name_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);
                }


                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(prodName));
                } else {

                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }
                // Non dine-in rows show the last four characters of checkno in the table column,
                // so "12345678" shows 5678; dine-in rows show tab_no.
                String checkno = "" + deliveryListData.get(index).get("checkno");
                String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());

                if (deliveryListData.get(index).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + deliveryListData.get(index).get("tab_no"));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.tab.setVisibility(View.VISIBLE);
                } else {

                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText(checkno2);
                    } else {
                        holder.tab.setText(checkno2);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }

                // Age in minutes from begintime to the server time of the last refresh.
                String mytime = timeConversion(
                        "" + deliveryListData.get(index).get("begintime"),
                        KvdStandard3Activity.this.time);

                holder.time.setText(mytime);
                holder.autoid.setText(""
                        + deliveryListData.get(index).get("autoid"));
                // Past the timeout the row gets a yellow box and black text, red if marked, and
                // its guid is queued for SendDataToNetworkOrderTask to pass on.
                if (StringUtils.txtToInt(mytime) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {

                    holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);


                    holder.name.setTextColor(Color.parseColor("#000000"));

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    outListGuid.add("" + deliveryListData.get(index).get("guid"));
                } else {

                    holder.ll_main.setBackgroundDrawable(null);

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                }

                // The status goes into the name's tag, where the tap handlers read "1" as marked.
                holder.name.setTag("" + deliveryListData.get(index).get("status"));
                // Marked rows show how long ago cooking started, from cookstarttime to the device
                // clock, as hours and minutes within the day, zero-padded; 1 day 2 h 5 min shows
                // 02:05. A parse failure hides it.
                if (status.equals("1")) {


                    if (deliveryListData.get(index).get("cookstarttime") != null) {
                        String cookstarttime = "" + deliveryListData.get(index).get("cookstarttime");
                        if (!StringUtils.isEmpty(cookstarttime)) {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                Date d1 = format
                                        .parse(cookstarttime);
                                Date d2 = new Date();

                                long diff = d2.getTime() - d1.getTime();// 差值单位为毫秒
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24))
                                        / (1000 * 60 * 60);
                                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                                        * (1000 * 60 * 60))
                                        / (1000 * 60);

                                String dhour = "" + hours;
                                String dmin = "" + minutes;
                                if (dhour.length() == 1) {
                                    dhour = "0" + dhour;
                                }
                                if (dmin.length() == 1) {
                                    dmin = "0" + dmin;
                                }
                                String newtime = dhour + ":" + dmin;
                                Log.i("test", "time:" + time);
                                holder.kvd_dtime.setVisibility(View.VISIBLE);
                                holder.kvd_dtime.setText(newtime);
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.kvd_dtime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.kvd_dtime.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.kvd_dtime.setVisibility(View.GONE);
                }

            }
            // Later settings override earlier colours in this order: kvd_change_item_color, then a
            // marked status turning the name red, then history mode turning it yellow.
            if (DiSettings.kvd_change_item_color) {
                holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }


            if (("" + deliveryListData.get(index).get("status")).equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);

            // set_kvd_no_time hides the age column.
            if (DiSettings.set_kvd_no_time) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
            }

            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }

    /**
     * Draws togoData into togoView the same way fastSlowAdapter draws deliveryData, except that
     * coordination mode prefixes the checkno tail with #.
     */
    public class fastAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, Object>> togoListData = new ArrayList<Map<String, Object>>();

        public fastAdapter(Context context,
                           List<Map<String, Object>> deliveryList) {

            mInflater = LayoutInflater.from(context);
            this.togoListData = deliveryList;
        }

        @Override
        public int getCount() {


            return togoListData.size();

        }

        @Override
        public Object getItem(int position) {
            return togoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            FastViewHolder holder = null;
            int index = i;


            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item3, null);

                convertView.setTag(holder);

                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) convertView
                        .findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.kvd_dtime = (TextView) convertView.findViewById(R.id.kvd_dtime);
                holder.jianpin = (TextView) convertView
                        .findViewById(R.id.kvd_jianpin);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);

                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.btn_clear3 = (Button) convertView.findViewById(R.id.btn_clear3);

            } else {
                holder = (FastViewHolder) convertView.getTag();
            }


            if (StringUtils.isNotEmpty("" + togoListData.get(index).get("jianpin"))) {

                holder.jianpin.setText("#" + togoListData.get(index).get("jianpin"));
            }

            if (DiSettings.kvd_show_clear_btn) {
                holder.btn_clear3.setVisibility(View.VISIBLE);
            } else {
                holder.btn_clear3.setVisibility(View.GONE);
            }
            holder.btn_clear3.setTag(togoListData.get(index));

            holder.btn_clear3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> map = (Map<String, String>) v.getTag();
                    String aid = map.get("autoid");
                    new ClearTask().execute(aid);
                }
            });

            holder.kvd_dtime.setVisibility(View.GONE);

            // 有没有数据
            if (!togoListData.isEmpty() && togoListData.size() > 0) {

                String location = "" + togoListData.get(index).get("location");


                // Open quantity, shown without a trailing ".0"; with items_not_merged2 the row's
                // own qty.
                double qty = StringUtils.txtToNum((String) togoListData.get(index).get("allqty")) - StringUtils.txtToNum((String) togoListData.get(index).get("allcleanqty"));

                if (DiSettings.items_not_merged2) {
                    qty = StringUtils.txtToNum((String) togoListData.get(index).get("qty"));
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                } else {
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                }

                int cleanqty = StringUtils.txtToInt((String) togoListData.get(index).get("allcleanqty"));

                if (DiSettings.items_not_merged2) {
                    cleanqty = StringUtils.txtToInt((String) togoListData.get(index).get("cleanqty"));
                }

                String status = "" + togoListData.get(index).get("status");

                String prodName = generateName(togoListData, index);
                String prodName2 = prodName + " <font color='#FFFF00'>(-" + cleanqty + ")</font>";
                if ((cleanqty != 0 && !status.equals("1") && !("" + qty).equals(cleanqty + ""))) {
                    holder.name.setText(Html.fromHtml(prodName2));
                } else {
                    holder.name.setText(Html.fromHtml(prodName));
                }

                if (togoListData.get(index).get("gcList") != null) {
                    List<Map<String, Object>> gcList = (List<Map<String, Object>>) togoListData.get(index).get("gcList");

                    String gcMsg = getGcMsg(gcList);

                    if (StringUtils.isEmpty(gcMsg)) {
                        holder.kvd_name_2.setText("");
                        holder.kvd_name_2.setVisibility(View.GONE);
                    } else {
                        holder.kvd_name_2.setText(gcMsg);
                        holder.kvd_name_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);
                }

                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(prodName));
                } else {

                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }

                String checkno = "" + togoListData.get(index).get("checkno");
                String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());
                if (togoListData.get(index).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + togoListData.get(index).get("tab_no"));
                } else {

                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkno2);
                    } else {
                        holder.tab.setText(checkno2);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }

                String mytime = timeConversion(
                        "" + togoListData.get(index).get("begintime"),
                        KvdStandard3Activity.this.time);

                // Same timeout rule as the delivery list: yellow box, black text and the guid
                // queued for SendDataToNetworkOrderTask.
                if (StringUtils.txtToInt(mytime) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {

                    holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);
                    holder.name.setTextColor(Color.parseColor("#000000"));

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + togoListData.get(index).get("guid"));
                } else {
                    holder.ll_main.setBackgroundDrawable(null);

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                }
                holder.time.setText(mytime);
                holder.autoid.setText("" + togoListData.get(index).get("autoid"));
                holder.name.setTag("" + togoListData.get(index).get("status"));


                if (status.equals("1")) {

                    if (togoListData.get(index).get("cookstarttime") != null) {
                        String cookstarttime = "" + togoListData.get(index).get("cookstarttime");
                        if (!StringUtils.isEmpty(cookstarttime)) {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                Date d1 = format
                                        .parse(cookstarttime);
                                Date d2 = new Date();

                                long diff = d2.getTime() - d1.getTime();// 差值单位为毫秒
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24))
                                        / (1000 * 60 * 60);
                                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                                        * (1000 * 60 * 60))
                                        / (1000 * 60);

                                String dhour = "" + hours;
                                String dmin = "" + minutes;
                                if (dhour.length() == 1) {
                                    dhour = "0" + dhour;
                                }
                                if (dmin.length() == 1) {
                                    dmin = "0" + dmin;
                                }
                                String newtime = dhour + ":" + dmin;
                                Log.i("test", "time:" + time);
                                holder.kvd_dtime.setVisibility(View.VISIBLE);
                                holder.kvd_dtime.setText(newtime);
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.kvd_dtime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.kvd_dtime.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.kvd_dtime.setVisibility(View.GONE);
                }


            }
            if (DiSettings.kvd_change_item_color) {
                holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }


            if (("" + togoListData.get(index).get("status")).equals("1")) {
                holder.name.setTextColor(Color.RED);
            }


            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);

            if (DiSettings.set_kvd_no_time) {

                holder.time.setVisibility(View.GONE);
            } else {

                holder.time.setVisibility(View.VISIBLE);
            }
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }

	/**
	 * Holds a row's views for slowAdapter.
	 */
	class SlowViewHolder {
		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		RelativeLayout rl;
		

		ImageView img;

		TextView kvd_dtime;

		Button btn_clear3;
	}

	/**
	 * The Class slowAdapter.
	 */
	public class slowAdapter extends BaseAdapter {
		/** The m inflater. */
		private LayoutInflater mInflater;

		/** The order date list. */
		private List<Map<String, Object>> hereListData = new ArrayList<Map<String, Object>>();

		/**
		 * Instantiates a new order list adapter.
		 * 
		 * @param context
		 *            the main context
		 * @param date
		 *            the list data
		 */
		public slowAdapter(Context context, List<Map<String, Object>> date) {
			// Draws hereData for hereView and, as unfireAdapter, unFireData for the unfired list;
			// it keeps the list object passed in, so in-place refills show up on
			// notifyDataSetChanged.
			mInflater = LayoutInflater.from(context);
			this.hereListData = date;
		}

		@Override
		public int getCount() {
			return hereListData.size(); // 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			return hereListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SlowViewHolder holder;
			
			if (convertView == null) {
				holder = new SlowViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_list_item3, null);
				convertView.setTag(holder);

				holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);

				holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
				holder.kvd_name_2 = (TextView) convertView
						.findViewById(R.id.kvd_name_2);
				holder.kvd_dtime = (TextView) convertView
						.findViewById(R.id.kvd_dtime);
				holder.btn_clear3 = (Button) convertView
						.findViewById(R.id.btn_clear3);

				holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
				holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
				holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);
			} else {
				holder = (SlowViewHolder) convertView.getTag();
			}
			
			if (StringUtils.isNotEmpty(hereListData.get(position).get("jianpin") + "")) {
				holder.jianpin.setText("#"+hereListData.get(position).get("jianpin"));
			}
			if (DiSettings.set_kvd_no_time) {
				holder.time.setVisibility(View.GONE);
			} else {
				holder.time.setVisibility(View.VISIBLE);
			}
		
			holder.kvd_dtime.setVisibility(View.GONE);

		
			if (DiSettings.kvd_show_clear_btn) {
				holder.btn_clear3.setVisibility(View.VISIBLE);
			} else {
				holder.btn_clear3.setVisibility(View.GONE);
			}
		
			holder.btn_clear3.setTag(hereListData.get(position));
			holder.btn_clear3.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					Map<String, Object> map = (Map<String, Object>) v.getTag();
					
					String[] f = new String[] {(String) map.get("autoid")};
					new ClearTask().execute(f);
					// Besides clearing the row, the button records its position in
					// adapterPosition, which findDB2 uses to scroll back near it after the reload.
					adapterPosition = (Integer) position;
				}
			});

			String time = "0";
			if (!hereListData.isEmpty() && hereData.size() > 0) {
				String location = hereListData.get(position).get("location") + "";
				double qty = StringUtils.txtToNum((String) hereListData.get(position).get("allqty")) - StringUtils.txtToNum((String) hereListData.get(position).get("allcleanqty"));
				if (DiSettings.items_not_merged2) {
					qty = StringUtils.txtToNum((String) hereListData.get(position).get("qty"));
					holder.qty.setText((qty + "").replace(".00", "").replace(".0", ""));
				} else {
					holder.qty.setText((qty + "").replace(".00", "").replace(".0", ""));
				}

				String cleanQty = StringUtils.txtToInt((String) hereListData.get(position).get("allcleanqty")) + "";
				if (DiSettings.items_not_merged2) {
					cleanQty = StringUtils.txtToInt((String) hereListData.get(position).get("cleanqty")) + "";
				}
				String status = hereListData.get(position).get("status") + "";
				
				
				String name = generateName(hereListData, position);
				String nameWithClean = name + " <font color='#FFFF00'>(-" + cleanQty + ")</font>";
				
				// The yellow (-n) suffix is left off when nothing is cleaned, the row is marked,
				// or the texts of qty and the clean count match.
				if (cleanQty.equals("0") || status.equals("1") || (qty + "").equals(cleanQty) ) {
					holder.name.setText(Html.fromHtml(name));
				} else {
					holder.name.setText(Html.fromHtml(nameWithClean));
				}
			

				if (status.equals("1")) {
					holder.name.setTextColor(0xffff0000);
					holder.name.setText(Html.fromHtml(name));
				} else {
					holder.name.setTextColor(0xff000000);
				}

				if (hereListData.get(position).get("gcList") != null) {
					 List<Map<String, Object>> gcList = (List<Map<String, Object>>) hereListData.get(position).get("gcList");
					 String gcMsg = getGcMsg(gcList);
					 if(StringUtils.isEmpty(gcMsg)){
						 holder.kvd_name_2.setText("");
					 	 holder.kvd_name_2.setVisibility(View.GONE);
					 } else {
						 // Child lines are drawn blue, their newlines turned into <br /> because
						 // Html.fromHtml treats a plain newline as a space.
						 Spanned text = Html.fromHtml("<font color='#0077FE'>" + gcMsg.replace("\n", "<br />")+ "</font>");
						 holder.kvd_name_2.setText(text);
						 holder.kvd_name_2.setVisibility(View.VISIBLE);
					 }
				}else{
					holder.kvd_name_2.setText("");
					holder.kvd_name_2.setVisibility(View.GONE);
				}
				
				String checkno = hereListData.get(position).get("checkno") + "";
				String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());
				// The table column shows tab_no for dine-in, # plus the checkno tail in
				// coordination mode, and otherwise the tail, with a red Togo line above it for
				// togo rows.
				if (hereListData.get(position).get("ordtype").equals("HERE")) {
					holder.tab.setText(hereListData.get(position).get("tab_no") + "");
				} else if (DiSettings.set_kvd_checkbox_coordination) {
					holder.tab.setText("#" + checkno2);
				} else {
					if (hereListData.get(position).get("ordtype").equals("TOGO")) {
						Spanned text = Html.fromHtml("<font color='#d60a00'>Togo<br /></font>" + checkno2);
						holder.tab.setText(text);
					} else {
						holder.tab.setText(checkno2);
					}
				}

				
				// With items_not_merged2 the age runs from the row's own date rather than its
				// begintime.
				String startTime = DiSettings.items_not_merged2 ? hereListData.get(position).get("date") + "" : hereListData.get(position).get("begintime") + "";
				time = timeConversion(startTime, KvdStandard3Activity.this.time);
				holder.time.setText(time);
				
				if (StringUtils.txtToInt(time) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
					holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);
					holder.name.setTextColor(Color.parseColor("#000000"));
					if (status.equals("1")) {
						holder.name.setTextColor(0xffff0000);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
					outListGuid.add(hereListData.get(position).get("guid") + "");
				} else {
					holder.ll_main.setBackgroundDrawable(null);
					if (status.equals("1")) {
						holder.name.setTextColor(0xffff0000);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
				}

				
				if (status.equals("1")) {
					if (hereListData.get(position).get("cookstarttime") != null) {
						String cookstarttime = hereListData.get(position).get("cookstarttime") + "";
						if (StringUtils.isEmpty(cookstarttime)) {
							holder.kvd_dtime.setVisibility(View.GONE);
						} else {
							try {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date startDate = sdf.parse(cookstarttime);
								
								long diff = new Date().getTime() - startDate.getTime();
								// The modulo keeps only the time within the day, so 26 h 5 min
								// gives 02:05.
								long hours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
								long minutes = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
						
								String h = hours + "";
								if (h.length() == 1) {
									h = "0" + h;
								}
								String m = minutes + "";
								if (m.length() == 1) {
									m = "0" + m;
								}
								String td = h + ":" + m;

								Log.i("test", "time:" + KvdStandard3Activity.this.time);
								holder.kvd_dtime.setVisibility(View.VISIBLE);
								holder.kvd_dtime.setText(td);
							} catch (Exception e) {
								e.printStackTrace();
								holder.kvd_dtime.setVisibility(View.GONE);
							}
						}
				
					}
				} else {
					holder.kvd_dtime.setVisibility(View.GONE);
				}

				holder.autoid.setText(hereListData.get(position).get("autoid") + "");
				holder.name.setTag(hereListData.get(position).get("status") + "");
			}

			if (DiSettings.kvd_change_item_color) {
				holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
				holder.qty.setTextColor(0xff000000);
				holder.name.setTextColor(0xff000000);
				holder.tab.setTextColor(0xff000000);
			}
			// Re-applied after the colour settings so a marked row stays red; only history mode,
			// applied later, changes it.
			try {
				if ((hereListData.get(position).get("status") + "").equals("1")) {
					holder.name.setTextColor(0xffff0000);
				}
			} catch (Exception e) {
			}

			holder.qty.setTextSize(size);
			holder.name.setTextSize(size);

			holder.time.setTextSize(size);
			holder.time.setTextColor(Color.RED);

			holder.tab.setTextSize(size);

			// With items_not_merged2 a row that isCuttingLine flagged, iscutting not "0", gets its
			// own name colour.
			if (DiSettings.items_not_merged2 && (hereListData.get(position).get("iscutting") != null) && !hereListData.get(position).get("iscutting").equals("0")) {
				holder.name.setTextColor(Color.parseColor("#FF00FF"));
			}

			if (history) {
				holder.name.setTextColor(Color.YELLOW);
			}
			holder.name.setWidth(textViewWPX);

			StringUtils.txtToInt(time);
			holder.tab.setVisibility(View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * The main refresh: passes on the guids of rows seen past the timeout, fetches the order list
	 * and the server time, stores the items through insertKvd233, and reloads the lists.
	 * Exceptions are printed and the task still completes.
	 */
	private class SendDataToNetworkOrderTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(String... arg0) {
		
			List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();

			try {

				if (DiSettings.Auto_Connect_Server) {
					// The queued guids are copied and cleared under the list's lock, so guids
					// added by adapters during the upload wait for the next refresh; the
					// LinkedHashSet drops repeats while keeping first-seen order.
					if ((outListGuid != null) && (outListGuid.size() > 0)) {
						List<String> guids;
						synchronized (outListGuid) {
							guids = new ArrayList<String>(new LinkedHashSet<String>(outListGuid));
							outListGuid.clear();
						}
						dboh.insertKvdOutTime(guids);
					}

					if (DiSettings.Web_Service_Port) {
						// Outside coordination mode the location setting filters the server query;
						// in coordination mode an empty filter is sent.
						returnList = KvdSHttp.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
						time = KvdSHttp.findTime();

					} else {

						returnList = KvdDao.showOrderList(StringUtils.iif( !DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
						time = KvdDao.findTime();
					}
		
					// With auto_switch_kvd_mode the server's period is also fetched, for the mode
					// check in onPostExecute.
					if (DiSettings.auto_switch_kvd_mode) {
						if (DiSettings.Web_Service_Port) {
							hour = KvdSHttp.getPeriod();
						} else {
							hour = KvdDao.getPeriod();
						}
					}
				}

				List<Kvd> lst = new ArrayList<Kvd>();
				for (int i = 0; i < returnList.size(); i++) {
					Kvd kvd = new Kvd();

					kvd.setBlockid(returnList.get(i).get("blockid")+"");
					kvd.setGuid(returnList.get(i).get("guid")+"");
					kvd.setAutoid(returnList.get(i).get("autoid")+"");
					kvd.setCheckno(returnList.get(i).get("checkno")+"");
					kvd.setTab_no(returnList.get(i).get("tab_no")+"");
					kvd.setOrdtype(returnList.get(i).get("ordtype")+"");
					kvd.setCode(returnList.get(i).get("code")+"");
					kvd.setDesc(returnList.get(i).get("desc")+"");
					kvd.setQty(returnList.get(i).get("qty")+"");
					kvd.setBarcode(returnList.get(i).get("barcode")+"");
					kvd.setLocation(returnList.get(i).get("location")+"");
					kvd.setDeptname(returnList.get(i).get("deptname")+"");
					kvd.setDate(returnList.get(i).get("date")+"");
					kvd.setOptdes(returnList.get(i).get("optdes")+"");
					kvd.setMemo(returnList.get(i).get("memo")+"");
					kvd.setDsp_qty(returnList.get(i).get("dsp_qty")+"");
					kvd.setDsp_desc(returnList.get(i).get("dsp_desc")+"");
					kvd.setDsp_tabid(returnList.get(i).get("dsp_tabid")+"");
					kvd.setDesen(returnList.get(i).get("desen")+"");
					kvd.setDeptname2(returnList.get(i).get("deptname2")+"");
					kvd.setWaiter(returnList.get(i).get("waiter")+"");
					kvd.setMemo2(returnList.get(i).get("memo2")+"");
					kvd.setMenuguid(returnList.get(i).get("menuguid")+"");
					kvd.setFatherguid(returnList.get(i).get("fatherguid")+"");
					kvd.setBoxeng(returnList.get(i).get("boxeng") + "");
					// iscutting holds the row's own index when an earlier row has a later deptname
					// time, else "0".
					if (isCuttingLine(i, kvd.getDeptname(), returnList)) {
						kvd.setIsCutting(i + "");
					} else {
						kvd.setIsCutting("0");
					}

					// 出菜黄色板预警设置
					if (StringUtils.txtToInt(timeConversion(kvd.getDate(), KvdStandard3Activity.this.time)) > StringUtils
							.txtToInt(DiSettings.set_kvd_timeout)) {
						// istimeout is "1" when the minutes from the item's date to the server
						// time exceed set_kvd_timeout.
						kvd.setIsTimeOut("1");
					} else {
						kvd.setIsTimeOut("0");
					}

				

					kvd.setJianpin(returnList.get(i).get("jianpin") + "");

					lst.add(kvd);
				}
				dboh.insertKvd233(lst);

				// findDB2 runs its queries here on the worker thread and posts the swap; that post
				// is queued on the main looper ahead of onPostExecute, so the sizes checked there
				// are already the new ones.
				findDB2();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnList;
		}
		
		/**
		 * Period returned by the server, written in doInBackground and read in onPostExecute.
		 */
		String hour = "";

		@Override
		protected void onPostExecute(List<Map<String, Object>> list) {

			// For a time in yyyy-MM-dd HH:mm:ss form, the first clock shows MM-dd HH:mm and the
			// second HH:mm.
			if (StringUtils.isNotEmpty(time)) {
				digitalClock1.setText(time.substring(5, time.length() - 3));
				digitalClock2.setText(time.substring(11, time.length() - 3));
			}

	
			mProgressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();

	
			// In history mode each list jumps to its last row.
			if ( history ) {
				hereView.setSelection(hereData.size());
				adapter.notifyDataSetChanged();

				togoView.setSelection(togoData.size());
				adapter2.notifyDataSetChanged();

				deliveryView.setSelection(deliveryData.size());
				adapter3.notifyDataSetChanged();
			}

			// 声音
			if ((hereData != null) && (oldSlowCont >= 0)
					&& (hereData.size() > oldSlowCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
				}

			} else if ((togoData != null) && (oldFastCont >= 0)
					&& (togoData.size() > oldFastCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.togo2019);
				}

			} else if ((deliveryData != null)
					&& (oldSlowFastCont >= 0)
					&& (deliveryData.size() > oldSlowFastCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
				}
			}

			// Re-enables the taps and buttons held off since the timer started this refresh.
			historyStatus = true;

			// When the period parses below 17, the mode setting is switched to a fixed print mode,
			// saved, and this screen closes.
			if (DiSettings.auto_switch_kvd_mode && (StringUtils.txtToInt(hour) < 17)) {
				DiSettings.putString("set_kvd_mode", "Kvd print mode(W)");
				DiSettings.set_kvd_mode = "Kvd print mode(W)";
				onBackPressed();
			}
		}
	}

	/**
	 * Draws the group popup rows from popuWindowList, each with a checkbox; picking a row makes it
	 * currentSelectKvdItem2 and shows as many number buttons as it has open.
	 */
	class PopuWindowAdapter extends BaseAdapter {
		private List<Kvd> lists;

		public PopuWindowAdapter(List<Kvd> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_popuwindow_kvd2, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.qtyView = (TextView) convertView
						.findViewById(R.id.popu_qty);
				viewHolder.tableView = (TextView) convertView
						.findViewById(R.id.popu_tableno);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.popu_time);
				viewHolder.mCheckBox = (CheckBox) convertView
						.findViewById(R.id.popu_checkbox);
				viewHolder.popu_rl = (RelativeLayout) convertView
						.findViewById(R.id.popu_rl);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Kvd kvd = lists.get(position);
			// The quantity shown is allqty minus cleanqty, truncated to an int, or qty when allqty
			// is empty: 5 and 2 show 3.
			if (TextUtils.isEmpty(kvd.getAllqty())) {
				viewHolder.qtyView.setText(kvd.getQty());
			} else {
				int pc = (int) (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
						.txtToNum("" + kvd.getCleanqty()));
				viewHolder.qtyView.setText("" + pc);
			}
			// Age in minutes from deptname to the server time, through StringUtils.timeConversion.
			viewHolder.timeView.setText(" ("
					+ StringUtils.timeConversion(kvd.getDeptname(),
							KvdStandard3Activity.this.time) + "min)");
			final String memo = kvd.getMemo();
			// Tab XX is shown as togo; the memo follows after a comma when present.
			if (kvd.getTab_no().equals("XX")) {
				viewHolder.tableView.setText("togo"
						+ (!TextUtils.isEmpty(memo) ? "," + memo : ""));
			} else {
				viewHolder.tableView.setText(String.valueOf(kvd.getTab_no())
						+ (!TextUtils.isEmpty(memo) ? "," + memo : ""));
			}
			viewHolder.qtyView.setTextSize(DiSettings.kvdPrintTextSize);
			viewHolder.tableView.setTextSize(DiSettings.kvdPrintTextSize);
			// Set before setChecked below, so on a recycled view the state change reaches this
			// row's listener, not the previous one's. The isCheck tests keep selectItem free of
			// duplicates.
			viewHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked && !kvd.isCheck()) {
								kvd.setCheck(isChecked);
								selectItem.add(kvd);
							} else if (!isChecked && kvd.isCheck()) {
								kvd.setCheck(isChecked);
								selectItem.remove(kvd);
							}

						}
					});
			// Consumes the touch and toggles the checkbox itself on ACTION_DOWN, then selects the
			// row and shows its number buttons; a qty that fails to parse is printed and the
			// buttons stay as they were.
			viewHolder.mCheckBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentSelectKvdItem2 = lists.get(position);
						try {
							if (viewHolder.mCheckBox.isChecked()) {
								viewHolder.mCheckBox.setChecked(false);
							} else {
								viewHolder.mCheckBox.setChecked(true);
							}

							int pc = 0;
							if (TextUtils.isEmpty(kvd.getAllqty())) {
								pc = Integer.parseInt(currentSelectKvdItem2
										.getQty());
							} else {
								pc = (int) (StringUtils.txtToNum(""
										+ kvd.getAllqty()) - StringUtils
										.txtToNum("" + kvd.getCleanqty()));
							}
							Log.i("test", "qq:" + pc);
							visibleButton(pc);
						} catch (Exception e) {
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
					return true;
				}
			});
			// Rows whose barcode is KVDDONE are pre-checked, added to selectItem once and
			// highlighted.
			if (kvd.getBarcode().equalsIgnoreCase("KVDDONE")) {
				kvd.setCheck(true);
				if (!selectItem.contains(kvd)) {
					selectItem.add(kvd);
				}
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#ebbdfd"));
			} else {
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#9facacac"));
			}
			// The selected row is highlighted; both branches set every colour because views are
			// recycled.
			if (currentSelectKvdItem2 != null
					&& currentSelectKvdItem2.getAutoid()
							.equals(kvd.getAutoid())) {
				viewHolder.qtyView.setTextColor(Color.BLACK);
				viewHolder.tableView.setTextColor(Color.BLACK);
				viewHolder.timeView.setTextColor(Color.BLACK);
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#ebbdfd"));
			} else {
				viewHolder.qtyView.setTextColor(Color.BLACK);
				viewHolder.tableView.setTextColor(Color.BLACK);
				viewHolder.timeView.setTextColor(Color.BLACK);
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#9facacac"));
			}
			// A tap elsewhere on the row selects it without changing the checkbox.
			viewHolder.popu_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					currentSelectKvdItem2 = lists.get(position);
					try {
						int pc = 0;
						if (TextUtils.isEmpty(kvd.getAllqty())) {
							pc = Integer.parseInt(currentSelectKvdItem2
									.getQty());
						} else {
							pc = (int) (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
									.txtToNum("" + kvd.getCleanqty()));
						}
						Log.i("test", "qq:" + pc);
						visibleButton(pc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyDataSetChanged();
				}
			});
			viewHolder.mCheckBox.setChecked(kvd.isCheck());
			return convertView;
		}

		class ViewHolder {
			TextView qtyView, tableView, timeView;
			CheckBox mCheckBox;
			RelativeLayout popu_rl;
		}

	}

	class FinishByBarcodeTask extends
			AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {
		/**
		 * Runs updateKvdOrderPackstatus for the scanned item and records success or failure in the
		 * item's B flag; onPostExecute reads that flag.
		 */
		private DoBusinessOpenHelper.TempKvd tk;
		@Override
		protected DoBusinessOpenHelper.TempKvd doInBackground(
				DoBusinessOpenHelper.TempKvd... params) {
			tk = params[0];
			try {
				dboh.updateKvdOrderPackstatus(params[0]
						.getAutoid());
				params[0].setB(true);
			} catch (Exception e) {
				e.printStackTrace();
				params[0].setB(false);
			}

			return params[0];
		}

		@Override
		protected void onPostExecute(DoBusinessOpenHelper.TempKvd result) {
			cleanBarCode();
			mProgressBar.setVisibility(View.INVISIBLE);
			// Success reloads and redraws the lists and shows a toast; failure shows a failure
			// toast.
			if (result.isB()) {
				findDB2();
				updateView();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.operate_successful);
				if(DiSettings.show_orderlist_when_scan_barcode){
					// Any open dialog is removed before DIALOG_KVD_SCAN_SHOW is opened with the check number.
					removeFragmentDialog();
					Bundle b = new Bundle();
					b.putString("checkno", result.getCheckno());
					showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW,b);
				}
				
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.operate_failure);
			}
			// Whatever the local result, the finish is reported to the server on a separate thread
			// when Auto_Connect_Server is on; tk keeps the item for that thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (DiSettings.Auto_Connect_Server) {
						try {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(tk
										.getAutoid(), "");
							} else {
								KvdDao.updateOrderFinish(tk
										.getAutoid(), "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		
		}

	}

	private class SendDataToNetworkClearTaskextend extends
			AsyncTask<String, Void, Boolean> {
		/**
		 * Clears a whole order type: params[0] is HERE, TOGO or DELIVERY, replaced by ALL when
		 * set_no_type_sort is on. The matching autoids are read before the local status update,
		 * the lists reload on the UI thread, and then each item is reported finished to the
		 * server.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			runable_falg = false;
			thread_switch = false;
			android.util.Log.i("test", "SendDataToNetworkClearTaskextend");
			try {
				List<Kvd> orders = new ArrayList<Kvd>();
				if (DiSettings.set_no_type_sort) {
					orders = dboh.findKvdAutoidListByStatusType(
							"ALL", "");
					dboh.updateKvdOredereStatus("ALL");
				} else {
					orders = dboh.findKvdAutoidListByStatusType(
							params[0], "");
					dboh.updateKvdOredereStatus(params[0]);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						findDB2();
					}
				});
				if (orders.size() > 0) {
					for (int i = 0; i < orders.size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(orders.get(i)
										.getAutoid(), orders.get(i).getLocation());
							} else {
								KvdDao.updateOrderFinish(orders.get(i)
										.getAutoid(), orders.get(i).getLocation());
							}
						}
						
						// With set_kvd3_no_gc the child items under each cleared item are found by
						// its guid and reported too.
						if (DiSettings.set_kvd3_no_gc) {
							List<Kvd> infos = dboh.findGcListByGuid(orders.get(i).getGuid());
							if (infos.size() > 0) {
								for (int k = 0; k < infos.size(); k++) {
									Kvd k3 = infos.get(k);
									if (DiSettings.Web_Service_Port) {
										KvdSHttp.updateOrderFinish(k3.getAutoid(), k3.getLocation());
									} else {
										KvdDao.updateOrderFinish(k3.getAutoid(), k3.getLocation());
									}
								}
							}
						}
						
					}
				}
			} catch (Exception e) {
				// On failure clearStatus is released at once; onPostExecute releases it as well.
				clearStatus = true;
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Resets the queued autoids, listPosition, status and the clear guard, so the buttons
			// work again.
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}
	}

	private class SendDataToAllPackListTask
			extends
			AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(
				List<Map<String, Object>>... params) {
			// Marks every row of the list passed in, the live hereData, togoData or deliveryData:
			// each autoid goes to the server when Auto_Connect_Server is on, the local status is
			// updated, and the lists reload.
			runable_falg = false;
			thread_switch = false;

			try {
				List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
				map = params[0];
				if (map.size() > 0) {
					for (int i = 0; i < params[0].size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(
										"" + params[0].get(i).get("autoid"), "");
							} else {
								KvdDao.updateOrder(
										"" + params[0].get(i).get("autoid"), "");
							}
						}
						
						 if (!DiSettings.set_kvd_checkbox_coordination) {
							 if (params[0].equals("FAST")) {
							 dboh.updateKvdFasttatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 } else if (params[0].equals("SLOWFAST")) {
							 dboh.updateKvdSlowfaststatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 } else {
							 dboh.updateKvdPackstatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 }
							
						
						 } else {
							// In coordination mode the local update follows the status the button
							// set: FAST, SLOWFAST or SLOW.
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}
				findDB2();

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> data) {
			// Redraws the lists, releases the clear guard and hides the progress bar.
			thread_switch = true;
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
		}
	}

	// 历史
	private class initHistoryOrderTask extends
			AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			// Loads the list that findPackstatusNotNull returns from the server and stores it with
			// insertHistoryKvd; a failure is printed and the reload below still runs.
			if (DiSettings.Auto_Connect_Server) {
				List<Kvd> orders = new ArrayList<Kvd>();
				try {
					if (DiSettings.Web_Service_Port) {
						orders = KvdSHttp.findPackstatusNotNull();
					} else {
						orders = KvdDao.findPackstatusNotNull();
					}

					dboh.insertHistoryKvd(orders);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Reloaded on the UI thread; in history mode each list then jumps to its last row.
			findDB2();
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			if (state == "history") {
				hereView.setSelection(hereData.size());
				adapter.notifyDataSetChanged();
				togoView.setSelection(togoData.size());
				adapter2.notifyDataSetChanged();
				deliveryView.setSelection(deliveryData.size());
				adapter3.notifyDataSetChanged();
			}
			mProgressBar.setVisibility(View.GONE);

		}
	}

	private class fFinshAllTask2 extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			// Dismisses the popup on the UI thread, then finishes the whole remainder, allqty
			// minus cleanqty, of every popup row, pointing currentSelectKvdItem2 at each row first
			// because quickFinishOrder3 reads it. The first TcpException stops the rest.
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			if (popuWindowList.size() != 0) {
				for (Kvd kvd : popuWindowList) {
					double pc = (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
							.txtToNum("" + kvd.getCleanqty()));
					try {
						currentSelectKvdItem2 = kvd;
						quickFinishOrder3(pc);
					} catch (cn.braretra.tcp.TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * 没下单前厨显列表
	 */
	public class UnfireAdapter extends BaseAdapter {
		
		/**
		 * An alternative renderer for unfired rows using generateName2; when tab_no is XX in any
		 * case, the table column shows the last four characters of checkno instead.
		 */
		private List<Map<String, Object>> unFireData = new ArrayList<Map<String, Object>>();

		private LayoutInflater mInflater;

		public UnfireAdapter(Context con, List<Map<String, Object>> list) {
			this.mInflater = LayoutInflater.from(con);
			this.unFireData = list;
		}

		@Override
		public int getCount() {
			return unFireData.size();
		}

		@Override
		public Object getItem(int position) {
			return unFireData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			final UnfireViewHolder holder;
			if (convertView == null) {
				holder = new UnfireViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_list_item3, null);
				convertView.setTag(holder);
				holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
				holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
				holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
				holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
				holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
				holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);

			} else {
				holder = (UnfireViewHolder) convertView.getTag();
			}
			if (StringUtils.isNotEmpty("" + unFireData.get(index).get("jianpin"))) {
				holder.jianpin.setText("#" + unFireData.get(index).get("jianpin"));
			}
			if (unFireData.isEmpty()) {
			} else if (unFireData.size() > 0) {
				String l = "" + unFireData.get(index).get("location");
				String qty = "" + StringUtils.txtToNum((String) unFireData.get(index).get("qty"));
				holder.qty.setText(qty.replace(".00", "").replace(".0", ""));
				String mstatus = "" + unFireData.get(index).get("status");

				String nameHtml = generateName2(unFireData, index);
				holder.name.setText(Html.fromHtml(nameHtml));
				if (unFireData.get(index).get("gcList") != null) {
					// 在方法中处理数据，组合成目标字符串
					List<Map<String, Object>> gclist = (List<Map<String, Object>>) unFireData.get(index).get("gcList");
					String gcMsg = getGcMsg(gclist);
					if (StringUtils.isEmpty(gcMsg)) {
						holder.kvd_name_2.setText("");
						holder.kvd_name_2.setVisibility(View.GONE);
					} else {
						holder.kvd_name_2.setText(gcMsg);
						holder.kvd_name_2.setVisibility(View.VISIBLE);
					}

				} else {
					holder.kvd_name_2.setText("");
					holder.kvd_name_2.setVisibility(View.GONE);
				}
				
				if (mstatus.equals("1")) {
					holder.name.setTextColor(Color.RED);
					holder.name.setText(Html.fromHtml(nameHtml));
				} else {
					holder.name.setTextColor(Color.BLACK);
				}

				String checkno = "" + unFireData.get(index).get("checkno");
				String tableNo = checkno.substring(checkno.length() - 4, checkno.length());
				holder.tab.setText("" + unFireData.get(index).get("tab_no") + "");
				if (unFireData.get(index).get("tab_no").toString().toUpperCase().equals("XX")) {
					holder.tab.setText(tableNo);
				}

				String timeTxt = "" + unFireData.get(index).get("begintime");
				String s = timeConversion(timeTxt, time);
				holder.time.setText(s);
				// Past the timeout the text turns black, red if marked, and the guid is queued
				// like in the other adapters.
				if (StringUtils.txtToInt(s) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
					holder.name.setTextColor(Color.parseColor("#000000"));
					if (mstatus.equals("1")) {
						holder.name.setTextColor(Color.RED);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
					outListGuid.add("" + unFireData.get(index).get("guid"));
				} else {
					if (mstatus.equals("1")) {
						holder.name.setTextColor(Color.RED);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
				}
				holder.autoid.setText("" + unFireData.get(index).get("autoid"));
				holder.name.setTag("" + unFireData.get(index).get("status"));

			}

			if (DiSettings.kvd_change_item_color) {
				holder.qty.setTextColor(Color.BLACK);
				holder.name.setTextColor(Color.BLACK);
				holder.tab.setTextColor(Color.BLACK);
			}

			holder.qty.setTextSize(size);
			holder.name.setTextSize(size);
			holder.time.setTextSize(size);
			holder.time.setTextColor(Color.RED);
			holder.tab.setTextSize(size);
			holder.name.setWidth(textViewWPX);

			holder.tab.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);

			return convertView;
		}
	}

	class UnfireViewHolder {
		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		ImageView img;

		RelativeLayout rl;

	}

	/**
	 * @Description (out订单完成)
	 */
	private class ClearTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Clears the single row whose clear button was pressed: its rows are read by autoid
			// before the local status update, the lists reload on the UI thread, and each is
			// reported finished to the server, with child items too under set_kvd3_no_gc.
			runable_falg = false;
			thread_switch = false;

			try {
				String autoid = params[0];
				List<Kvd> trueList = new ArrayList<Kvd>();
				trueList = dboh.findKvdByaAutoid(autoid);
				dboh.updateKvdOredereStatusByAutoId(autoid);
				KvdStandard3Activity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						findDB2();
					}
				});
				if (trueList.size() > 0) {
					for (int i = 0; i < trueList.size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(trueList.get(i).getAutoid(), trueList.get(i).getLocation());
							} else {
								KvdDao.updateOrderFinish(trueList.get(i).getAutoid(), trueList.get(i).getLocation());
							}
						}
						if (DiSettings.set_kvd3_no_gc) {
							List<Kvd> gcList = dboh.findGcListByGuid(trueList.get(i).getGuid());
							if (gcList.size() > 0) {
								for (int j = 0; j < gcList.size(); j++) {
									Kvd kvd = gcList.get(j);
									if (DiSettings.Web_Service_Port) {
										KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
									} else {
										KvdDao.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
									}
								}
							}
						}

					}

				}

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			// Setting the adapters again makes each list rebuild its rows from scratch.
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;

			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description (全部完成)
	 */
	private class ClearSingleKvdTaskex extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Expects params[0], the autoid to look up and report, and params[1], the group for
			// updateKvdOredereStatus; the local mark uses the autoid field, the row last tapped.
			runable_falg = false;
			thread_switch = false;

			try {
				dboh.updateKvdOrderStatus(autoid);

				Kvd kvd = dboh.getKvdByAutoid2(params[0]);
				dboh.updateKvdOredereStatus(params[1]);

				if (kvd != null) {
					if (DiSettings.Web_Service_Port) {
						KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					} else {
						KvdDao.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					}

				}

				// 完结完后更新切换
				findDB2();
			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
		}
	}

	class FinishOrderTask extends AsyncTask<Double, Void, Boolean> {

		/**
		 * Used by the quantity buttons: finishes that many units of currentSelectKvdItem through
		 * quickFinishOrder, then reloads all lists and closes the quantity popup.
		 */
		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder(params[0]);
				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			findDB2();
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			
			if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}
	}

	/**
	 * @Description (打印流程功能)
	 */
	private class AutoPrintCheckno20Task extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// For each item the server returns for auto_givecheck_time, converts the check number
			// with DbService.setTmpToRealOrderId, calls updateTabnnnngetchecktime and prints the
			// check, pausing 200 ms between items. An exception stops the remaining items.
			List<Kvd> kvdList = new ArrayList<Kvd>();
			try {
				if (DiSettings.Web_Service_Port) {
					kvdList = KvdSHttp.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				} else {
					kvdList = KvdDao.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				for (Kvd kvd : kvdList) {
					String orderNo = kvd.getCheckno();
					orderNo = DbService.setTmpToRealOrderId(orderNo);
					if (DiSettings.Web_Service_Port) {
						KvdSHttp.updateTabnnnngetchecktime(orderNo);
					} else {
						KvdDao.updateTabnnnngetchecktime(orderNo);
					}
					DbService.printTheCheck(orderNo, kvd.getTab_no(), "0", "", "");
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
	}

	private class SendDataToNetworkPackListTask extends AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... params) {
			// Updates rows 0 through listPosition of the list passed in; nothing is updated when
			// the list is empty or listPosition is 0 or below, and its reset value is -1.
			runable_falg = false;
			thread_switch = false;
			try {
				List<Map<String, Object>> kAutoList = new ArrayList<Map<String, Object>>();
				kAutoList = params[0];
				if (kAutoList.size() <= 0 || listPosition <= 0) {
					
				} else {
					for (int i = 0; i <= listPosition; i++) {
						boolean flag = DiSettings.set_kvd_checkbox_coordination;
						if (!flag) {
							if (params[0].equals("FAST")) {
								dboh.updateKvdFasttatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);
							} else if (params[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);

							} else {
								dboh.updateKvdPackstatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);
							}
						} else {
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(params[0].get(i).get("autoid") + "", status, flag);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(params[0].get(i).get("autoid") + "", status, flag);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(params[0].get(i).get("autoid") + "", status, flag);
							}
						}
						// Each updated row is also sent to the server when Auto_Connect_Server is
						// on.
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(params[0].get(i).get("autoid") + "", "");
							} else {
								KvdDao.updateOrder(params[0].get(i).get("autoid") + "", "");
							}
						}
						
					}
				}

				findDB2();

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> list) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition+"");
		}
	}

	/**
	 * @Description (根据autoid处理订单为快单)
	 */
	private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {

			// Applies updateMenus to every queued autoid: autoidList and autoidList2 as SLOW, or
			// FAST when set_kvd_fast is on, and autoidList3 as SLOWFAST; then reloads, and
			// onPostExecute empties the queues.
			thread_switch = false;
			runable_falg = false;
			try {

				for (String autoid : autoidList) {
					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoid);
					} else {

						updateMenus("FAST", autoid);
					}

				}

				for (String autoid : autoidList2) {
					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoid);
					} else {

						updateMenus("FAST", autoid);
					}
				}
				for (String autoid : autoidList3) {
					updateMenus("SLOWFAST", autoid);
				}

				findDB2();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> list) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			listPosition = -1;
			thread_switch = true;
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			mProgressBar.setVisibility(View.GONE);

		}
	}

    /**
     * 获取未出菜单的列表
     */
    private class GetUnFireListTask extends AsyncTask<Void, String, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(Void... voids) {
            // Reads items with no KITFROMTIME straight from the server over the TCP client, newest
            // Createtime first and excluding menuguid round, limited to the current job date when
            // one is known.
            List<Map<String, Object>> resultlist = new ArrayList<>();
            String jobfrom = Information.getInstance().getJobfrom();
            // Single quotes in the job date are doubled before it goes into the SQL literal.
            String sql = "SELECT * FROM table_nnnn " +
                    "WHERE menuguid!='round' AND jobDate='"+jobfrom.replace("'", "''")+"' and KITFROMTIME IS NULL  " +
                    " ORDER BY Createtime DESC ;"
                    ;
            if (jobfrom.equals(""))
                sql = "SELECT * FROM table_nnnn " +
                        "WHERE menuguid!='round' AND KITFROMTIME IS NULL  " +
                        " ORDER BY Createtime DESC ;"
                ;

            try {
                String s = DbService.getTcpClient().requestGetSQL(sql, "");
                // An empty reply is turned into an exception, so the catch leaves an empty list.
                if (StringUtils.isEmpty(s)) {
                    throw new TcpException(" no data was rerecived from network");
                }

                StringDataSet ds = new StringDataSet(s);
                for (int i = 0, j = ds.recordCount(); i < j; i++) {

                    // StringDataSet records are addressed from 1, hence i + 1.
                    ds.recordNo = (i + 1);
                    Map<String, Object> item = new HashMap<>();
                    // Server columns are renamed to the keys the adapters read: Autoid to autoid,
                    // ordnumid to checkno, desch to desc, ADDSAUCEZH to memo, ADDSAUCEEN to memo2
                    // and Createtime to begintime.
                    item.put("blockid", ds.fieldValues("blockid"));
                    item.put("guid", ds.fieldValues("guid"));
                    item.put("autoid", ds.fieldValues("Autoid"));
                    item.put("checkno", ds.fieldValues("ordnumid"));

                    item.put("tab_no", ds.fieldValues("tab_no"));
                    item.put("ordtype", ds.fieldValues("ordtype"));
                    item.put("code", ds.fieldValues("code"));

                    item.put("desc", ds.fieldValues("desch"));
                    item.put("qty", ds.fieldValues("qty"));
                    item.put("barcode", ds.fieldValues("barcode"));
                    item.put("location", ds.fieldValues("location"));
                    item.put("deptname", ds.fieldValues("deptname"));


                    item.put("date", ds.fieldValues("date"));
                    item.put("optdes", ds.fieldValues("optdes"));
                    item.put("memo", ds.fieldValues("ADDSAUCEZH"));
                    item.put("packstatus", ds.fieldValues("packstatus"));
                    item.put("desen", ds.fieldValues("desen"));
                    item.put("status", ds.fieldValues("status"));
                    item.put("waiter", ds.fieldValues("waiter"));
                    item.put("memo2", ds.fieldValues("ADDSAUCEEN"));
                    item.put("menuguid", ds.fieldValues("menuguid"));
                    item.put("begintime", ds.fieldValues("Createtime"));
                    item.put("boxeng",ds.fieldValues("boxeng"));

                    resultlist.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return resultlist;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> strings) {
            super.onPostExecute(strings);
            // unFireData is refilled in place so unfireAdapter, which holds it, redraws the new
            // rows.
            unFireData.clear();
            unFireData.addAll(strings);
            unfireAdapter.notifyDataSetChanged();
        }
    }
}
