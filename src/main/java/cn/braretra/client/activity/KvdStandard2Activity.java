/*
 * Runs a full-screen kitchen display that shows order items in three lists (dine-in, takeaway,
 * delivery) plus an unfired list, and lets staff mark items done by tapping, by quantity buttons
 * or by scanning a barcode. A timer runnable launches SendDataToNetworkOrderTask every 10 seconds.
 * That task pulls the order list from the server through KvdSHttp or KvdDao, chosen by
 * DiSettings.Web_Service_Port, stores it through DoBusinessOpenHelper, and reloads hereData,
 * togoData and deliveryData with findDB or findDB2 on the UI thread. The adapters hold those same
 * list objects, so every reload clears and refills them in place before notifyDataSetChanged.
 * Finish actions write the local database first and then report each item to the server from an
 * AsyncTask. A second, one-second runnable rings a reminder when the screen is left untouched with
 * items waiting.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.AllCapTransformationMethod;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.ToastUtils;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import cn.braretra.client.service.DiApplication;
import java.util.Locale;
import android.content.Context;
import android.text.Html;
import android.widget.BaseAdapter;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import java.util.HashMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener: onClick dispatches, by view id, every button wired in
 * initview, initPopuWindow and showKvdOrderOKDialog. Shared mutable fields such as
 * currentSelectKvdItem, autoid, currentList and status carry context from a tap to the task or
 * dialog that acts on it. A later tap therefore replaces what an unfinished earlier action will
 * read.
 */
public class KvdStandard2Activity extends BaseFragmentActivity implements
		android.view.View.OnClickListener {

	private EditText barCodeEditText;
	/**
	 * Local database helper, created in onCreate and closed in onDestroy. Every list query and
	 * status write goes through it, from both the UI thread and background tasks.
	 */
	private DoBusinessOpenHelper dboh;

	/**
	 * Dine-in rows, shown by slowAdapter in hereView. Like the other three lists, this object is
	 * created once in initview and afterwards only cleared and refilled, because the adapter holds
	 * this exact reference.
	 */
	private List<Map<String, Object>> hereData;
	/**
	 * Takeaway rows, bound to togoView through fastAdapter. When coordination mode is off, findDB2
	 * fills this list with DELIVERY rows instead.
	 */
	private List<Map<String, Object>> togoData;
	/**
	 * Delivery rows, bound to deliveryView through fastSlowAdapter. With coordination mode off,
	 * findDB2 fills this list with TOGO rows; with coordination mode on, findDB2 leaves it empty.
	 */
	private List<Map<String, Object>> deliveryData;
	/**
	 * Unfired rows, bound to listview_unfire_kvd; only GetUnFireListTask replaces its contents.
	 */
	private List<Map<String, Object>> unFireData;

	private slowAdapter adapter;
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;
	private UnfireAdapter unfireAdapter;

	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	private ListView listview_unfire_kvd;

	private Button slowFastBtn;
	private Button fastBtn;
	private Button slowBtn;
	private Button history_btn;
	private Button btn_kvd_text_size;
	private Button btn_kvd_out_time_report;
	private Button kvd_slow_all_btn;
	private Button kvd_slowfast_all_btn;		
	private Button kvd_fast_all_btn;
	private Button kvd_lang_btn;
	
	private Button kvd_print_open_report;
	
	private TextView kvd_name;
	private TextView kvd_time;

	private TextView kvd_fast_r;
	private TextView kvd_slowfast_m;
	private TextView kvd_slow_l;

	private TextView kvd_tab_text2;
	private TextView kvd_tab_text3;

	private TextView tv_version;

	private TextView digitalClock1;
	private TextView digitalClock2;
	private Button btn_kvd_open_table;
	/**
	 * Main-thread handler that schedules the refresh runnable. showKvdOrderQtyDialog and
	 * showKvdOrderOKDialog remove the pending run while their popups are open, and the popup
	 * buttons post it again.
	 */
	private Handler handler = new Handler();

	private Activity activity;
	private Button kvd_close_btn;
	private Kvd currentSelectKvdItem;
	private EditText tabnoInputEditText;
	/**
	 * Autoid of the most recently tapped row. The quantity picker, updateCleanQty and the order
	 * OK/cancel handlers read it later, so any newer tap replaces the value they act on.
	 */
	private String autoid = "";
	/**
	 * Queues of autoids that the pack tasks iterate. The refresh runnable resets runable_falg only
	 * while all three are empty, and the clear tasks empty them in onPostExecute.
	 */
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	/**
	 * Gates rescheduling in the refresh runnable. It is set true in initview and when leaving
	 * history mode, and false when entering history, so the 10-second refresh stops while history
	 * is shown.
	 */
	private boolean useTimerRefreshTableStatus;
	/**
	 * Text size applied to every list row in getView. It starts at 22 and is overwritten from
	 * DiSettings.set_kvd_text_size in onCreate and after the settings dialog.
	 */
	int size = 22;

	/**
	 * True while the history view is shown. Item clicks then return early, and every row draws its
	 * name in yellow.
	 */
	public boolean history = false;

	private ImageView kvd_hide_top;
	private RelativeLayout rl_top_layout;
	private RelativeLayout rl_top1;
	private RelativeLayout rl_top2;
	private RelativeLayout rl_top3;
	private RelativeLayout rl_top4;

	private int runTime = 0;

	/**
	 * Set false when the refresh runnable starts a refresh and true again in that refresh's
	 * onPostExecute. Until then, takeaway and delivery taps, the settings button and the history
	 * button are ignored.
	 */
	private boolean historyStatus = true;
	/**
	 * Which list the last tap came from: HERE, TOGO or DELIVERY. quickFinishOrder uses it to
	 * choose the list to remove from, and ClearSingleKvdTaskex passes it on to
	 * updateKvdOredereStatus.
	 */
	private String currentList = "HERE";

	/**
	 * Idle seconds counted by menuTimeoutRunnable; dispatchTouchEvent and every list tap reset it
	 * to 0.
	 */
	private int nowTime = 0;
	/**
	 * A separate handler for the reminder loop, so onDestroy can cancel it independently of the
	 * refresh.
	 */
	private final Handler menuTimeoutHandler = new Handler();
	private InputMethodManager imm;

	/**
	 * 定时提取订单数据任务
	 */
	private final Runnable runnable = new Runnable() {
		int myrefreshtime;

		// Snapshots the three list sizes into oldSlowCont, oldFastCont and oldSlowFastCont before
		// starting a refresh. SendDataToNetworkOrderTask.onPostExecute compares the reloaded sizes
		// against them to pick a new-order sound. Both branches of each size check store the
		// current size, so a null list simply leaves its old snapshot in place.
		@Override
		public void run() {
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
			// A refresh starts only while runable_falg is false. historyStatus is cleared here and
			// set back to true in that refresh's onPostExecute, which blocks several taps and
			// buttons until the new data is shown.
			if (!runable_falg) {
				
				Log.d("runnable", "SendDataToNetworkOrderTask()");
				mProgressBar.setVisibility(View.GONE);	
				historyStatus = false ;
				new SendDataToNetworkOrderTask().execute("");
				
				// With auto_20m_givecheck on, each refresh tick also runs AutoPrintCheckno20Task.
				if (DiSettings.auto_20m_givecheck) {
					new AutoPrintCheckno20Task().execute("");
				}
			}
			
			
			// Reschedules itself 10 seconds later, but only while timer refresh is on and all
			// three lists exist. Both size branches use the same delay, so an empty display is
			// polled as often as a busy one. Clearing useTimerRefreshTableStatus ends the loop
			// after the current run.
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
			
			// runable_falg goes back to false only when no autoids are queued in any of the three
			// lists.
			if (autoidList.size() == 0 && autoidList2.size() == 0
					&& autoidList3.size() == 0) {
				
				runable_falg = false;
			} 

		}
	};

	
	/**
	 * Reminder threshold in seconds: the configured minutes times 60, because menuTimeoutRunnable
	 * counts once per second. A setting of "3" gives 180. It is read once when the activity is
	 * constructed and recomputed in doPositiveClick.
	 */
	private int timeout = StringUtils
			.txtToInt(DiSettings.set_kvd_timeout) * 60;

	/**
	 * Idle reminder loop, first posted from initview and reposted every second. nowTime grows only
	 * while some list has rows and drops to 0 when all lists are empty. Once it passes timeout,
	 * the ding plays and nowTime is set to timeout - 10. With timeout 180, the sound plays at 181
	 * and then after every further 11 idle seconds, until someone touches the screen.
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
			if (nowTime > timeout) {
				nowTime = timeout - 10;
				DiApplication.getInstance(getApplicationContext())
						.playKVDSound(R.raw.ding);
			}
			menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The web-service URL is rebuilt from the ip and port2 preferences on every launch. If
        // either preference is unset, the URL is still built, with an empty host or port.
        SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(KvdStandard2Activity.this);
    	String port2=preference.getString("port2", "");
    	String ip=preference.getString("ip", "");
    	KvdSHttp.url = "http://"+ip+":"+port2+"/HelloServer/TestFun";
        
		setContentView(R.layout.kvd2_for_standard2);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// KVD字体变量
		if (DiSettings.set_kvd_text_size != null
				&& !DiSettings.set_kvd_text_size.equals("")) {
			// A non-empty text size setting replaces the default of 22.
			size = StringUtils.txtToInt(DiSettings.set_kvd_text_size + "");
		}

		// An empty location setting is replaced by a fixed default string before any query uses
		// it; a null setting is left as it is.
		if (DiSettings.set_kvd_location != null
				&& DiSettings.set_kvd_location.equals("")) {
			DiSettings.set_kvd_location = "1234567";
		}


		findViewById(R.id.kvd_bar_bills22);

		mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
		dboh = new DoBusinessOpenHelper(KvdStandard2Activity.this.getApplicationContext());
	

		// The progress bar stays visible until the first refresh's onPostExecute hides it.
		mProgressBar.setVisibility(View.VISIBLE);

		// Width for item name text: one third of the screen width less 20 px, minus 200. On a 1920
		// px wide screen this is 1900 / 3 = 633 with integer division, minus 200, giving 433 px.
		textViewWPX = (getScreenInfo().pxW - 20) / 3 - 200;

		// initview builds the lists and adapters and starts both timers, and the first refresh
		// below needs those adapters. initPopuWindow must also run before any tap can reach
		// showDetailPopuWindow.
		initview();
		initPopuWindow();

		new SendDataToNetworkOrderTask().execute();
		
	}

	@Override
	protected void onResume() {
		// Redraws all four lists on return from another screen. It also reapplies
		// set_no_type_sort, which hides the dine-in clear button when true.
		super.onResume();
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
		
		if (DiSettings.set_no_type_sort) {
			slowBtn.setVisibility(View.GONE);
		} else {
			slowBtn.setVisibility(View.VISIBLE);
		}
	}

	public String kvd_mode_string() {

		// Picks the mode label from the kvd_mode string array: index 2 for bill, 1 for standard
		// and 3 for synchronous, with the mode compared case-insensitively. The label is returned
		// only when db_charset is gbk, big5 or GB2312; any other charset or mode yields "".
		// Example: mode "Standard" with charset "GBK" returns item 1.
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
		// Finishes qty units of the item picked in a main list; it runs inside
		// FinishOrderTask.doInBackground. allQty is the unfinished amount (allqty minus
		// allcleanqty), and kvdList holds the individual rows merged into that item. Asking for at
		// least the whole amount marks every row packed and finishes each on the server. A smaller
		// amount is spread over the rows in the order the query returns them.
		if (currentSelectKvdItem != null) {
			double allQty = StringUtils.txtToNum(currentSelectKvdItem.getAllqty())
					- StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty());

			List<Kvd> kvdList = dboh.findKVDKitchenBYDesenAndKvdGroup2(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getMemo(), currentSelectKvdItem.getBlockid(), currentSelectKvdItem.getBoxeng());
			if (qty >= allQty) {

				// Full finish: each row is marked packed locally and reported through its own
				// FinishItemTask, which reloads the lists when it completes.
				for (Kvd kvd : kvdList) {
					dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
					new FinishItemTask().execute(kvd.getAutoid(),
							kvd.getLocation());
				}
				String menuguid = currentSelectKvdItem.getMenuguid();
				// Only the list named by currentList is searched.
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
				// orderDate keeps the date of the first row finished in this pass; the row that is
				// only partly cleared then takes that date.
				String orderDate = "";
				for (Kvd kvd : kvdList) {
					double kvdQty = StringUtils.txtToNum(kvd.getQty()) - StringUtils.txtToNum(kvd.getCleanqty());
					// Rows that fit within the remaining amount are finished whole, and their
					// amount is subtracted. Example with rows of 2 and 3 unfinished and qty 4: the
					// first row is finished and qty becomes 2. The second row's cleanqty then
					// grows by 2 and takes the first row's date, and the loop stops.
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
		// Applies the same finishing rule as quickFinishOrder to currentSelectKvdItem2, the row
		// chosen in the detail popup. Its rows are looked up by checkno, memo, ordtype and
		// menuguid. fFinishOrderTask and both finish-all tasks set currentSelectKvdItem2 before
		// calling. There is no branch for an amount used up exactly, so rows after that point that
		// still have units left are not touched.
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

    /**
     * 隐藏软键盘
     */
    public void closeInputKeybor(View v)
    {
        // The InputMethodManager is fetched once and cached; a null view does nothing.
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
        // Builds the HTML label for a main-list row in layers. mtGdes is desen alone when the menu
        // language is "1", otherwise StringUtils.ifNull of desc and desen. set_kvd_default_lang
        // adds mtGdes with the memo in a tinted font. set_kvd_langs_two adds a name-and-memo line,
        // or appends a second line only when the text so far (spaces removed) differs from desc.
        // set_kvd_langs_optional does the same with plain desc and memo. Values joined with ""
        // render a missing key as "null".
        String orderDesc = "", mtGdes = "";
        if (DiApplication.getPrefMenuLang().equals("1")) {
            mtGdes += data.get(position).get("desen");
        } else {
            mtGdes += StringUtils.ifNull(data.get(position).get("desc") + "", data.get(position).get("desen") + "");
        }
        if (DiSettings.set_kvd_default_lang) {

            // Both branches produce mtGdes followed by the memo text, with memo2 tried before
            // memo; the langs_two layer below tries memo first.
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
        // When no layer added anything, desc directly followed by memo is used.
        if (orderDesc.trim().equals("")) {
            orderDesc = data.get(position).get("desc") + "" + (data.get(position).get("memo") + "");
        }

        // With coordination on, takeaway, delivery and pickup rows get a bracketed label naming
        // their order type; any other ordtype gets none.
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

    /**
     * 生成口味/菜式
     *
     * @param data     数据
     * @param position position
     * @return 口味
     */
    public String generateName2(List<Map<String, Object>> data, int position) {
        // Label builder for the unfired list. Unlike generateName, it adds no mtGdes prefix. The
        // default-language layer picks desen when desen or desc matches optdes (spaces ignored)
        // and desc otherwise, then appends memo2-or-memo with no space or colour. The langs_two
        // layer may start from optdes itself. The langs_optional layer appends its second line
        // without requiring the default-language flag.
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

	/**
	 * Returns, as text, the whole minutes from ordertime to orderfinishtime. A slash-form
	 * ordertime (MM/dd/yyyy HH:mm:ss) is first rewritten to the dash form. Example: 12:00:00 to
	 * 12:07:59 on the same day is 479000 ms, and integer division by 60000 gives "7". An empty
	 * ordertime, or any parse failure such as an empty finish time before the first refresh,
	 * yields "0". A finish time earlier than the order time gives a negative count.
	 */
	private String timeConversion(String ordertime, String orderfinishtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		long betweenTime = 0;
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
		// The size argument is parsed as a timestamp, brought to the dash form as in
		// timeConversion. It is then compared with the deptname of each entry before index num.
		// SendDataToNetworkOrderTask passes a row's own index as num, so row i is flagged when any
		// earlier row has a later deptname time. Any parse failure, including an empty time, ends
		// in the catch and returns false. num 0 returns false, so the first row is never flagged.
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
		
		// Cancels both self-reposting runnables, which would otherwise keep posting themselves
		// after the activity is gone. It also stops the reminder sound and closes the database
		// helper.
		if (this.menuTimeoutHandler != null) {
			DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
			this.menuTimeoutHandler.removeCallbacks(this.menuTimeoutRunnable);
		}
		
		if (this.handler != null) {
			this.handler.removeCallbacks(this.runnable);
			if (this.dboh != null)
				this.dboh.close();
		}
		orientation = false;
		
		super.onDestroy();
	}

	// 重绘listview
	public void updateView() {
		// Notifies all four adapters. Callers must already have changed the backing lists on the
		// UI thread, and initview must already have created the adapters.
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		unfireAdapter.notifyDataSetChanged();
	}

	/**
	 * Handles the OK result of this activity's fragment dialogs. For DIALOG_KVD_SETTING, each
	 * bundle value is written to preferences with DiSettings.putBoolean or putString and mirrored
	 * into the matching static field, so the rest of the app sees it without reloading.
	 */
	@Override
	public void doPositiveClick(int dialogType, Bundle arg0) {
		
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
			// Refresh times under 10 are stored as "5", so "8" becomes "5" while "15" is kept. The
			// order OK, cancel and exit handlers use this value as the delay before the refresh is
			// rescheduled.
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
			
			// Four layout-shaping flags are captured before they are overwritten, so the code
			// below can tell whether any of them changed.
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
			// This flag is read from bundle key set_kvd_show_clear_btn but stored under
			// kvd_show_clear_btn; several keys below likewise differ between the bundle and
			// preferences.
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
			
			
			// The persisted key is kvd_clear_sunc while the bundle key is kvd_clear_sync. Any code
			// reading this preference must use the stored spelling.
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
		
			// Recomputes the reminder threshold in seconds from the newly saved minutes.
			timeout = StringUtils.txtToInt(timeoutStr) * 60;

			kvd_fast_r.setText(r);
			kvd_slowfast_m.setText(m);
			kvd_slow_l.setText(l);
			
			// The heading text depends on coordination mode, the same way as in initview.
			if (!DiSettings.set_kvd_checkbox_coordination) {
				kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
				kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
				
			} else {
				kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
				kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
				
			}
			
			// The new text size takes effect on the next getView call.
			this.size = StringUtils.txtToInt(""+DiSettings.set_kvd_text_size);

			// If coordination, upside-down, double dine-in or togo-delivery changed, the activity
			// is closed with onBackPressed instead of being updated in place. These four flags
			// take effect only by leaving the screen. Otherwise the lists are recoloured, reloaded
			// with findDB2, redrawn and refreshed from the server.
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
				
				// The three clear-all buttons show when set_kvd_hide_allcleanbutton is true. When
				// it is false, the first two become INVISIBLE and keep their space, while the
				// third becomes GONE.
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
		// After the scan dialog reports cleared items, the lists are reloaded with findDB2 and
		// each adapter whose list exists is redrawn.
		case DialogUtil.DIALOG_KVD_SCAN_SHOW:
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

	private void initview() {

		((TextView) findViewById(R.id.tv_kvd_mode))
				.setText(kvd_mode_string());

		barCodeEditText = this.findViewById(R.id.et_kvd_barcode);
		kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
		kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
		kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
		kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
		kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);

		tv_version = (TextView) findViewById(R.id.tv_version);
		// The build date string is shown without its first five characters. A string shorter than
		// that throws, and the empty catch keeps the full text.
		String tv_versionStr = BuildDate.Value();
		try {
			tv_versionStr = tv_versionStr.substring(5, tv_versionStr.length());
		} catch (Exception e) {

		}
		tv_version.setText("V: " + tv_versionStr);

		rl_top_layout = (RelativeLayout) findViewById(R.id.rl_top_layout);
		rl_top1 = (RelativeLayout) findViewById(R.id.rl_top1);
		rl_top2 = (RelativeLayout) findViewById(R.id.rl_top2);
		rl_top3 = (RelativeLayout) findViewById(R.id.rl_top3);
		rl_top4 = (RelativeLayout) findViewById(R.id.rl_top4);

		kvd_hide_top = (ImageView) findViewById(R.id.kvd_hide_top);
		// Toggles the top header and its four sub-bars together and swaps the arrow icon to match.
		kvd_hide_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rl_top_layout.getVisibility() == View.VISIBLE) {
					rl_top_layout.setVisibility(View.GONE);
					rl_top1.setVisibility(View.GONE);
					rl_top2.setVisibility(View.GONE);
					rl_top3.setVisibility(View.GONE);
					rl_top4.setVisibility(View.GONE);
					kvd_hide_top.setImageResource(R.drawable.down_icon_big);
				} else {
					rl_top_layout.setVisibility(View.VISIBLE);
					rl_top1.setVisibility(View.VISIBLE);
					rl_top2.setVisibility(View.VISIBLE);
					rl_top3.setVisibility(View.VISIBLE);
					rl_top4.setVisibility(View.VISIBLE);
					kvd_hide_top.setImageResource(R.drawable.up_icon_big);
				}

			}
		});

		hereView = (ListView) findViewById(R.id.listview_slow_kvd);
		togoView = (ListView) findViewById(R.id.listview_fast_kvd);
		deliveryView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
		listview_unfire_kvd = (ListView) findViewById(R.id.listview_unfire_kvd);
		this.changeListViewColor();

		slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
		kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
		kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
		slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
		fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
		
		history_btn = (Button) findViewById(R.id.btn_kvd_history);
		btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
		btn_kvd_out_time_report = (Button) findViewById(R.id.btn_kvd_out_time_report);

		kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
		kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
		kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
		kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
		digitalClock1 = (TextView) findViewById(R.id.digitalClock1);
		digitalClock2 = (TextView) findViewById(R.id.digitalClock2);
		btn_kvd_open_table = (Button) findViewById(R.id.btn_kvd_open_table);

		// The lists are created once here and handed to the adapters. Later code must clear and
		// refill them, never reassign them, or the adapters would keep drawing the old objects.
		hereData = new ArrayList<Map<String, Object>>();
		togoData = new ArrayList<Map<String, Object>>();
		deliveryData = new ArrayList<Map<String, Object>>();
		unFireData = new ArrayList<Map<String, Object>>();

		adapter = new slowAdapter(getApplicationContext(), hereData);
		adapter2 = new fastAdapter(getApplicationContext(), togoData);
		adapter3 = new fastSlowAdapter(getApplicationContext(), deliveryData);
		unfireAdapter = new UnfireAdapter(getApplicationContext(), unFireData);
		
		hereView.setAdapter(adapter);
		togoView.setAdapter(adapter2);
		deliveryView.setAdapter(adapter3);
		listview_unfire_kvd.setAdapter(unfireAdapter);
		slowBtn.setOnClickListener(this);
		
		kvd_print_open_report.setOnClickListener(this);
		
		kvd_lang_btn.setOnClickListener(this);
		slowFastBtn.setOnClickListener(this);
		fastBtn.setOnClickListener(this);
		
		history_btn.setOnClickListener(this);
		btn_kvd_text_size.setOnClickListener(this);
		btn_kvd_out_time_report.setOnClickListener(this);

		kvd_slow_all_btn.setOnClickListener(this);
		kvd_slowfast_all_btn.setOnClickListener(this);
		kvd_fast_all_btn.setOnClickListener(this);
		kvd_close_btn.setOnClickListener(this);
		btn_kvd_open_table.setOnClickListener(this);

		// Timer refresh starts enabled. The runnable first fires 10 seconds after startup, while
		// onCreate's own SendDataToNetworkOrderTask supplies the first data.
		useTimerRefreshTableStatus = true;
		if (!DiSettings.set_kvd_checkbox_coordination) {
			kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
			kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
		} else {
			kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
			kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
		}

		// In the double dine-in layout, the delivery clear button is hidden.
		if (DiSettings.set_kvd_double_here) {
			slowFastBtn.setVisibility(View.GONE);
		}

		handler.postDelayed(runnable, 10000);
		// From here on, the idle reminder ticks every second until onDestroy.
		menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);

		// Dine-in tap: it first records the list and resets idle time, then ignores the tap in
		// expediter or history mode. Otherwise the row is copied into a new currentSelectKvdItem
		// and handled in one of three ways. redMenu toggles every merged autoid when kvd_menu_red
		// is on; a quantity popup opens when only part of the amount would be finished; otherwise
		// the row's done mark is toggled.
		hereView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "HERE";
				nowTime = 0;

				Log.w("debug", "slowView ItemClick0");
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}

				Log.w("debug", "slowView ItemClick1");
				currentSelectKvdItem = new Kvd();
				setKvdValue(currentSelectKvdItem, hereData.get(arg2));
				autoid = "" + hereData.get(arg2).get("autoid");
				// The autoid is copied into a final local because the background threads below may
				// run after another tap has changed the autoid field.
				final String tapAutoid = autoid;
				autoidList.size();

				TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
				TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

				// The row's name tag carries the status set in getView, so "1" means the row is
				// already marked done.
				String tagObj = "" + kvdName.getTag();
				if (DiSettings.kvd_menu_red) {
					redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
				} else {
					// qty is the amount already cleared and allQty the amount left. With allqty 3
					// and allcleanqty 0, qty becomes 1 below while allQty is 3, so the quantity
					// popup opens. With allqty 1, both values are 1 and the tap toggles the mark
					// directly.
					double qty = StringUtils.txtToNum(""
							+ currentSelectKvdItem.getAllCleanQty());
					double allQty = Double.parseDouble(StringUtils.iif(
							(currentSelectKvdItem.getAllqty() == null), "0",
							currentSelectKvdItem.getAllqty())) - qty;
					double cleanQty;
					// With items_not_merged2, the row's own qty and cleanqty are compared instead,
					// a cleanqty of 0 counting as 1, and the popup decision moves to the check
					// below.
					if (DiSettings.items_not_merged2) {
						allQty = StringUtils.txtToNum(""
								+ hereData.get(arg2).get("qty"));
						cleanQty = StringUtils.txtToNum(""
								+ hereData.get(arg2).get("cleanqty"));
						if (cleanQty == 0) {
							cleanQty = 1;
						}
					} else {
						if (qty == 0) {
							qty = 1;
						}
						if (allQty != qty) {
							showDetailPopuWindow(v, currentSelectKvdItem, arg2,
									allQty, autoid);
							return;
						}

						cleanQty = qty;
					}

					// 如果前面打过勾，或者现在没有清干净，就取消打勾
					if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
							|| allQty != cleanQty) {

						// 超出时间就黑色，否则白色
						if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
								.txtToInt(DiSettings.set_kvd_timeout)) {
							// Unmarking restores the colour getView would use: black on the yellow
							// overdue background when the shown minutes exceed the timeout
							// setting, white otherwise. The database status is cancelled on a
							// background thread, and a partial amount still opens the quantity
							// popup.
							kvdName.setTextColor(Color.parseColor("#000000"));
						} else {
							kvdName.setTextColor(Color.WHITE);
						}
						kvdName.setTag("");

						new Thread() {
							@Override
							public void run() {
								dboh.updateKvdOrderStatusCancel(tapAutoid);
							}
						}.start();

						if (allQty != cleanQty) {
							showDetailPopuWindow(v, currentSelectKvdItem, arg2,
									allQty, autoid);
						}

					} else {
						// Marking turns the name red and tags it "1". With kvd_standard_click, the
						// item is finished on the server at once through ClearSingleKvdTaskex;
						// otherwise only the local status changes, on a background thread.
						kvdName.setTextColor(Color.RED);
						kvdName.setTag("1");

						if (DiSettings.kvd_standard_click) {
							new ClearSingleKvdTaskex().execute(new String[]{
									autoid, currentList});

						} else {
							new Thread() {
								@Override
								public void run() {

									dboh.updateKvdOrderStatus(tapAutoid);

									// 显示该单的订单列表
									if (DiSettings.show_orderlist_when_scan_barcode) {
										// Order list dialog DIALOG_KVD_SCAN_SHOW opens only when the autoid lookup
										// returns a row. Its bundle carries that row's checkno.
										removeFragmentDialog();
										Kvd kvd = dboh
												.getKvdByAutoid2(tapAutoid);
										if (kvd != null) {
											Bundle bundle = new Bundle();
											bundle.putString("checkno",
													kvd.getCheckno());
											showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, bundle);
										}
									}
								}
							}.start();
						}
					}
				}
				runTime = 0;
			}
		});

		// Takeaway tap: same flow as the dine-in list, with two differences. It is also ignored
		// while a refresh is in flight (historyStatus false). It handles the row only when
		// coordination mode is off, so in coordination mode a tap just updates currentList, autoid
		// and currentSelectKvdItem.
		togoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "TOGO";
				nowTime = 0;

				Log.w("debug", "fastView ItemClick0");
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}
				if (!historyStatus)
					return;
				Log.w("debug", "fastView ItemClick2");
				autoid = "" + togoData.get(arg2).get("autoid");
				final String tapAutoid = autoid;
				currentSelectKvdItem = new Kvd();
				setKvdValue(currentSelectKvdItem, togoData.get(arg2));

				autoidList2.size();
				if (!history && !DiSettings.set_kvd_checkbox_coordination) {

					TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
					TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

					String tagObj = "" + kvdName.getTag();
					if (DiSettings.kvd_menu_red) {
						redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
					} else {
						double qty = StringUtils.txtToNum(""
								+ currentSelectKvdItem.getAllCleanQty());
						double allQty = Double.parseDouble(StringUtils.iif(
								(currentSelectKvdItem.getAllqty() == null),
								"0", currentSelectKvdItem.getAllqty()))
								- qty;

						double cleanQty;
						if (DiSettings.items_not_merged2) {
							allQty = StringUtils.txtToNum(""
									+ togoData.get(arg2).get("qty"));
							cleanQty = StringUtils.txtToNum(""
									+ togoData.get(arg2).get("cleanqty"));
							if (cleanQty == 0) {
								cleanQty = 1;
							}
						} else {
							if (qty == 0) {
								qty = 1;
							}
							if (allQty != qty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
								return;
							}

							cleanQty = qty;
						}

						// 如果前面打过勾，或者现在没有清干净，就取消打勾
						if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
								|| allQty != cleanQty) {

							// 超出时间就黑色，否则白色
							if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
									.txtToInt(DiSettings.set_kvd_timeout)) {
								kvdName.setTextColor(Color.parseColor("#000000"));
							} else {
								kvdName.setTextColor(Color.WHITE);
							}
							kvdName.setTag("");

							new Thread() {
								@Override
								public void run() {
									dboh.updateKvdOrderStatusCancel(tapAutoid);
								}
							}.start();

							if (allQty != cleanQty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
							}

						} else {
							kvdName.setTextColor(Color.RED);
							kvdName.setTag("1");

							if (DiSettings.kvd_standard_click) {
								new ClearSingleKvdTaskex().execute(new String[]{autoid, currentList});
							} else {
								new Thread() {
									@Override
									public void run() {
										dboh.updateKvdOrderStatus(tapAutoid);

										// 显示该单的订单列表
										if (DiSettings.show_orderlist_when_scan_barcode) {
											removeFragmentDialog();
											Kvd kvd = dboh
													.getKvdByAutoid2(tapAutoid);
											if (kvd != null) {
												Bundle bundle = new Bundle();
												bundle.putString("checkno",
														kvd.getCheckno());
												showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, bundle);
											}
										}
									}
								}.start();
							}
						}
					}

					runTime = 0;
				}
			}
		});

		// Delivery tap: same flow again and also ignored during a refresh, but unlike the takeaway
		// list it is handled in coordination mode too.
		deliveryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				currentList = "DELIVERY";
				nowTime = 0;

				Log.w("debug", "slowFastView ItemClick");
				if (DiSettings.set_kvd_expediter_mode || history) {
					return;
				}
				if (!historyStatus)
					return;

				Log.w("debug", "slowFastView ItemClick2");
				autoid = "" + deliveryData.get(arg2).get("autoid");
				final String tapAutoid = autoid;
				currentSelectKvdItem = new Kvd();
				setKvdValue(currentSelectKvdItem, deliveryData.get(arg2));

				autoidList3.size();
				if (!history) {
					TextView kvdName = (TextView) v.findViewById(R.id.kvd_name);
					TextView kvdTime = (TextView) v.findViewById(R.id.kvd_time);

					String tagObj = "" + kvdName.getTag();
					if (DiSettings.kvd_menu_red) {
						redMenu(tagObj, kvdName, kvdTime, currentSelectKvdItem);
					} else {
						double qty = StringUtils.txtToNum(""
								+ currentSelectKvdItem.getAllCleanQty());
						double allQty = Double.parseDouble(StringUtils.iif(
								(currentSelectKvdItem.getAllqty() == null),
								"0", currentSelectKvdItem.getAllqty()))
								- qty;
						double cleanQty;
						if (DiSettings.items_not_merged2) {
							allQty = StringUtils.txtToNum(""
									+ deliveryData.get(arg2).get("qty"));
							cleanQty = StringUtils.txtToNum(""
									+ deliveryData.get(arg2).get("cleanqty"));
							if (cleanQty == 0) {
								cleanQty = 1;
							}
						} else {
							if (qty == 0) {
								qty = 1;
							}
							if (allQty != qty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
								return;
							}

							cleanQty = qty;
						}

						// 如果前面打过勾，或者现在没有清干净，就取消打勾
						if ((!StringUtils.isEmpty(tagObj) && tagObj.equals("1"))
								|| allQty != cleanQty) {

							// 超出时间就黑色，否则白色
							if (StringUtils.txtToInt("" + kvdTime.getText()) > StringUtils
									.txtToInt(DiSettings.set_kvd_timeout)) {
								kvdName.setTextColor(Color.parseColor("#000000"));
							} else {
								kvdName.setTextColor(Color.WHITE);
							}
							kvdName.setTag("");

							new Thread() {
								@Override
								public void run() {
									dboh.updateKvdOrderStatusCancel(tapAutoid);
								}
							}.start();

							if (allQty != cleanQty) {
								showDetailPopuWindow(v, currentSelectKvdItem,
										arg2, allQty, autoid);
							}

						} else {
							kvdName.setTextColor(Color.RED);
							kvdName.setTag("1");

							if (DiSettings.kvd_standard_click) {
								new ClearSingleKvdTaskex().execute(new String[]{autoid, currentList});
							} else {
								new Thread() {
									@Override
									public void run() {
										dboh.updateKvdOrderStatus(tapAutoid);
										if (DiSettings.show_orderlist_when_scan_barcode) {
											removeFragmentDialog();
											Kvd kvd = dboh
													.getKvdByAutoid2(tapAutoid);
											if (kvd != null) {
												Bundle bundle = new Bundle();
												bundle.putString("checkno",
														kvd.getCheckno());
												showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, bundle);
											}
										}
									}
								}.start();
							}

						}
					}
					runTime = 0;
				}
			}

		});

		// Initial visibility of the clear-all buttons: all three become GONE when the flag is
		// false. doPositiveClick and leaving history make some of them INVISIBLE instead.
		if (DiSettings.set_kvd_hide_allcleanbutton) {
			kvd_slow_all_btn.setVisibility(View.VISIBLE);
			kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
			kvd_fast_all_btn.setVisibility(View.VISIBLE);
		} else {
			kvd_slow_all_btn.setVisibility(View.GONE);
			kvd_slowfast_all_btn.setVisibility(View.GONE);
			kvd_fast_all_btn.setVisibility(View.GONE);
		}

		// Scanner input arrives as text followed by Enter. On the key-down of Enter or numpad
		// Enter, the trimmed text is checked, and the event is consumed even when the field is
		// empty. Other keys reach the field as usual.
		barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_NUMPAD_ENTER == keyCode)
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String barcodeValue = barCodeEditText.getText().toString()
							.trim();
					if (!TextUtils.isEmpty(barcodeValue)) {
						checkBarCode(barcodeValue);
					}
					return true;
				} else {
					return false;
				}

			}
		});

		tabnoInputEditText = this.findViewById(R.id.et_kvd_tabno);
		// Table numbers typed here are displayed in capitals.
		tabnoInputEditText.setTransformationMethod(new AllCapTransformationMethod());

		this.findViewById(R.id.btn_find_billlist).setOnClickListener(this);
	}


    /**
     * The row chosen in the detail popup, by tap or checkbox, or set by the finish-all tasks for
     * each row they process; quickFinishOrder3 acts on it.
     */
    private Kvd currentSelectKvdItem2;

    /**
     * Set false by the background clear and pack tasks while they run, and set true again in their
     * onPostExecute.
     */
    public boolean thread_switch = true;

    private PopuWindowAdapter popuWindowAdapter;

    private ProgressBar mProgressBar;

    private RelativeLayout mlayout;

    private boolean slowfastupdate;

    private boolean fastupdate;

    private boolean slowupdate;

    private ListView groupDetailListView;

    private FindCheckNumTask findCheckNumTask;

    private PopupWindow mOrderActionPopupWindow;

    private PopupWindow mPopupWindow;

    /**
     * Popup content, inflated once in initPopuWindow; visibleButton and hideAllButton look up the
     * number buttons in it.
     */
    private View popuWindowView;

    private int hereListPosition = -1;

    private int togoListPosition = -1;

    private int deliveryListPosition = -1;

    /**
     * Server time text from the last refresh. Every elapsed-minutes column is measured against it;
     * until the first refresh returns it is empty, so those columns read 0.
     */
    private String time = "";

    private String status = "";

    /**
     * History toggle state, either "now" or "history".
     */
    private String state = "now";

    /**
     * Guards the clear buttons against overlapping runs. A button sets it false before launching
     * its task, and that task's onPostExecute or catch sets it true again. The close button also
     * waits for it.
     */
    private boolean clearStatus = true;

    /**
     * Backing list of popuWindowAdapter; showDetailPopuWindow clears and refills it in place.
     */
    private List<Kvd> popuWindowList = new ArrayList<Kvd>();

    /**
     * Checked popup rows, kept in step with each Kvd's isCheck flag by the checkbox listener;
     * fFinshAllTask finishes these.
     */
    private List<Kvd> selectItem = new ArrayList<Kvd>();

    /**
     * Number buttons 1 to 9 in order, so index i shows quantity i + 1; visibleButton reveals the
     * first n of them.
     */
    private int[] btnNumId = {R.id.btn_kvd_num1, R.id.btn_kvd_num2, R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5, R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8, R.id.btn_kvd_num9};

    /**
     * Runs when a number button in the detail popup is pressed. It closes the popup and finishes
     * that many units of currentSelectKvdItem2 in the background. It then reloads only the dine-in
     * list and redraws its adapter; a TcpException is logged and the reload still happens.
     */
    class fFinishOrderTask extends AsyncTask<Double, Void, Boolean> {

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
            findDBDineIn();
            adapter.notifyDataSetChanged();
            if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
                mOrderActionQtyPopupWindow.dismiss();
            }
        }
    }

    /**
     * Finishes every checked popup row in turn, each for its allqty minus cleanqty. The first
     * TcpException stops the loop and leaves the remaining rows untouched. Nothing is reloaded
     * here; the lists catch up through FinishItemTask or the next timed refresh.
     */
    private class fFinshAllTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPopupWindow.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (selectItem.size() != 0) {
                for (Kvd k : selectItem) {
                    double cleanqty = StringUtils.txtToNum("" + k.getAllqty()) - StringUtils.txtToNum("" + k.getCleanqty());
                    try {
                        currentSelectKvdItem2 = k;
                        quickFinishOrder3(cleanqty);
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

    /**
     * Opens the per-row popup when a merged item spans several rows, or falls back to the
     * quantity-button dialog. The item's overdue flag is recomputed from its date against the last
     * server time and used in the row lookup.
     */
    private void showDetailPopuWindow(View v, Kvd currentSelectKvdItem, int leftQtyInt, double currentNeedCleanQty, String text) {
        popuWindowList.clear();
        selectItem.clear();
        // With no current popup row, quickFinishOrder3 does nothing until the user picks one.
        currentSelectKvdItem2 = null;
        boolean returnPrintIsChecked = DiSettings.kvdPrintOnlyHereChexkbox;

        String res = timeConversion(currentSelectKvdItem.getDate(), time);
        //判断是否超时
        if (StringUtils.txtToInt(res) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
            currentSelectKvdItem.setIsTimeOut("1");
        } else {
            currentSelectKvdItem.setIsTimeOut("0");
        }
        List<Kvd> resultKvdList = dboh.findKVDPrintOrderWaiterBYDesen22(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getDesen(), currentSelectKvdItem.getIsTimeOut());
        // The quantity dialog is used when the lookup finds at most one row, when items_not_merged
        // is set, or in three-column mode when optdes or dsp_desc contains both angle brackets.
        if (resultKvdList.size() == 0) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (resultKvdList.size() > 0 && resultKvdList.size() == 1) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (DiSettings.items_not_merged) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else if (DiSettings.kvd_3_column_mode && ((currentSelectKvdItem.getOptdes().contains("<") && currentSelectKvdItem.getOptdes().contains(">")) || (currentSelectKvdItem.getDsp_desc().contains("<") && currentSelectKvdItem.getDsp_desc().contains(">")))) {
            showKvdOrderQtyDialog(v, currentNeedCleanQty, text);
            return;
        } else {
            hideAllButton();
            popuWindowList.addAll(resultKvdList);
        }
        // A call made while the popup is showing closes it instead of reopening it. The popup
        // drops below the tapped row when leftQtyInt and the row count are both at most 5,
        // otherwise it is centred. The list click handlers pass the row position as leftQtyInt.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (leftQtyInt <= 5 && resultKvdList.size() <= 5) {
                mPopupWindow.showAsDropDown(v);
            } else {
                mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
            popuWindowAdapter.notifyDataSetChanged();
        }
    }

    public void visibleButton(int length) {
        // Hides all number buttons, then shows the first length of them, capped at 9. A remaining
        // quantity of 12 shows buttons 1 to 9, and 0 or less shows none.
        hideAllButton();
        if (length > btnNumId.length) {
            length = btnNumId.length;
        }
        for (int i = 0; i < length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.VISIBLE);
        }
    }

    public void hideAllButton() {
        // INVISIBLE keeps each button's place in the popup layout.
        for (int i = 0; i < btnNumId.length; i++) {
            popuWindowView.findViewById(btnNumId[i]).setVisibility(View.INVISIBLE);
        }
    }

    private void initPopuWindow() {
        // Builds the detail popup once; all nine number buttons plus clear-all and print route to
        // onClick. The popup is focusable and gets a background drawable, which PopupWindow uses
        // for outside-touch dismissal.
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
        popuWindowView.findViewById(R.id.btn_kvd_clear_all).setOnClickListener(this);
        popuWindowView.findViewById(R.id.btn_kvd_pop_print).setOnClickListener(this);
        groupDetailListView = (ListView) popuWindowView.findViewById(R.id.popuwindow_kvd_listview);
        mPopupWindow = new PopupWindow(popuWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        popuWindowAdapter = new PopuWindowAdapter(popuWindowList);
        groupDetailListView.setAdapter(popuWindowAdapter);
    }

    protected void setKvdValue(Kvd kvd, Map<String, Object> map) {
        // Copies a row map into a Kvd. Each value is cast to String, so a missing key gives null
        // but a value of another type throws ClassCastException. Only iscutting and istimeout are
        // wrapped, falling back to "0".
        kvd.setAutoidList((String) map.get("autoidList"));
        kvd.setBlockid((String) map.get("blockid"));
        kvd.setGuid((String) map.get("guid"));
        kvd.setAutoid((String) map.get("autoid"));
        kvd.setCheckno((String) map.get("checkno"));
        kvd.setTab_no((String) map.get("tab_no"));
        kvd.setOrdtype((String) map.get("ordtype"));
        kvd.setCode((String) map.get("code"));
        kvd.setDesc((String) map.get("desc"));
        kvd.setQty((String) map.get("qty"));
        kvd.setBarcode((String) map.get("barcode"));
        kvd.setLocation((String) map.get("location"));
        kvd.setDeptname((String) map.get("deptname"));
        kvd.setDate((String) map.get("date"));
        kvd.setOptdes((String) map.get("optdes"));
        kvd.setMemo((String) map.get("memo"));
        kvd.setDsp_qty((String) map.get("dsp_qty"));
        kvd.setDsp_desc((String) map.get("dsp_desc"));
        kvd.setDsp_tabid((String) map.get("dsp_tabid"));
        kvd.setPackstatus((String) map.get("packstatus"));
        kvd.setDesen((String) map.get("desen"));
        kvd.setStatus((String) map.get("status"));
        kvd.setCleanqty((String) map.get("cleanqty"));
        kvd.setWaiter((String) map.get("waiter"));
        kvd.setMemo2((String) map.get("memo2"));
        kvd.setAllqty((String) map.get("allqty"));
        kvd.setAllCleanQty((String) map.get("allcleanqty"));
        kvd.setMenuguid((String) map.get("menuguid"));
        kvd.setBoxeng((String) map.get("boxeng"));
        try {
            kvd.setIsCutting((String) map.get("iscutting"));
        } catch (Exception e) {
            kvd.setIsCutting("0");
        }
        try {
            kvd.setIsTimeOut((String) map.get("istimeout"));
        } catch (Exception e) {
            kvd.setIsTimeOut("0");
        }
    }

    public void cleanBarCode() {
        // Empties the scan field and takes focus back so the next scan lands in it.
        if (barCodeEditText != null) {
            barCodeEditText.setText("");
            barCodeEditText.setFocusable(true);
            barCodeEditText.setFocusableInTouchMode(true);
            barCodeEditText.requestFocus();
        }
    }

    public synchronized void checkBarCode(String barCode) {
        // Validates a scanned code and finishes the dish it belongs to; synchronized so two Enter
        // events never check codes at once. A 12-digit code gets a leading zero, so UPC-A scans go
        // through the same 13-digit check as EAN-13.
        if (barCode.length() == 12) {
            barCode = "0" + barCode;
        }
        if (barCode.length() == 13) {
            int two = BarCodeUtils.two(barCode);
            int one = BarCodeUtils.one(barCode);
            int check = BarCodeUtils.checkCode(two, one);
            // The last character minus 48, the code of '0', gives its digit value, which must
            // match the check digit BarCodeUtils computes.
            int checkCode = barCode.charAt(barCode.length() - 1) - 48;
            if (check == checkCode) {
                String findBarCode = barCode.substring(0, 12);
                try {
                    // Parsing the 12 data digits as a long drops leading zeros, so "000000123456"
                    // becomes "123456". A non-digit makes the parse fail, and the text is then
                    // used unchanged.
                    findBarCode = String.valueOf(Long.parseLong(findBarCode));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                DoBusinessOpenHelper.TempKvd tempKvd = dboh.barcodeCheck(findBarCode);
                // A lookup hit starts FinishByBarcodeTask with the progress bar shown; a miss
                // clears the field and reports the dish as not found.
                if (tempKvd != null && !TextUtils.isEmpty(tempKvd.getAutoid())) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    new FinishByBarcodeTask().execute(tempKvd);
                } else {
                    cleanBarCode();
                    ToastUtils.showFailure(getApplicationContext(), R.string.not_found_dish);
                }
            } else {
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(), R.string.check_code_not_correct);
            }
        } else if (barCode.length() == 8) {

        } else {
            // 8-digit codes fall into the empty branch above and stay in the field. Any other
            // length clears the field and shows the bad code in the error.
            cleanBarCode();
            String msg = getResources().getString(R.string.barcode_not_corrent) + "\n" + barCode;
            ToastUtils.showFailure(getApplicationContext(), msg);
        }
    }

    @Override
    public void onClick(View v) {

        // Single dispatcher for every button that registers this activity as its listener, from
        // the main screen, the detail popup and the order OK dialog.
        switch (v.getId()) {
            // Print finishes only the checked popup rows, while clear-all finishes every row in
            // the popup.
            case R.id.btn_kvd_pop_print:
                new fFinshAllTask().execute();
                break;
            case R.id.btn_kvd_clear_all:
                new fFinshAllTask2().execute();
                break;
            case R.id.btn_kvd_text_size:
                if (historyStatus) {
                    Bundle bundle = new Bundle();
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, bundle);
                }
                break;
            case R.id.btn_kvd_history:
                if (historyStatus) {
                    // Entering history hides the clear buttons, shows the three column captions,
                    // stops the timed refresh and loads finished orders with initHistoryOrderTask.
                    // Leaving history restores the buttons, restarts the refresh 10 seconds later
                    // and loads live data at once.
                    if (state == "now") {
                        state = "history";
                        slowBtn.setVisibility(View.GONE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.GONE);
                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.GONE);
                        kvd_fast_all_btn.setVisibility(View.GONE);
                        kvd_fast_r.setText(DiSettings.set_kvd_text_r + "");
                        kvd_slowfast_m.setText(DiSettings.set_kvd_text_m + "");
                        kvd_slow_l.setText(DiSettings.set_kvd_text_l + "");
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
                        state = "now";
                        slowBtn.setVisibility(View.VISIBLE);
                        slowFastBtn.setVisibility(View.VISIBLE);
                        fastBtn.setVisibility(View.VISIBLE);
                        if (DiSettings.set_kvd_hide_allcleanbutton) {
                            kvd_slow_all_btn.setVisibility(View.VISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
                            kvd_fast_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                            kvd_slowfast_all_btn.setVisibility(View.GONE);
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
                        handler.postDelayed(runnable, 10000);
                        new SendDataToNetworkOrderTask().execute();
                    }
                }
                // status is reset on every history press, even one ignored because a refresh is
                // running.
                status = "";
                break;
            case R.id.btn_kvd_open_table:
                Intent selectTableIntent = new Intent(this,
                        SelectTableActivity.class);
                startActivity(selectTableIntent);
                break;


            case R.id.kvd_fast_btn:
                // Takeaway clear runs only when coordination and expediter modes are both off, and
                // only one clear task runs at a time. set_kvd_fast swaps the FAST and SLOW labels,
                // and the double dine-in layout clears DELIVERY_TOGO instead of TOGO.
                if (!DiSettings.set_kvd_checkbox_coordination && !DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        if (!DiSettings.set_kvd_fast) {
                            status = "FAST";
                        } else {
                            status = "SLOW";
                        }
                        fastupdate = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (!DiSettings.set_kvd_double_here) {
                            new SendDataToNetworkClearTaskextend().execute("TOGO");
                        } else {
                            new SendDataToNetworkClearTaskextend().execute("DELIVERY_TOGO");
                        }

                    }
                }
                break;
            case R.id.kvd_slowfast_btn:
                // Delivery clear also works in coordination mode. The dine-in clear below swaps
                // FAST and SLOW by set_kvd_fast as well.
                if (!DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        status = "SLOWFAST";
                        slowfastupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("DELIVERY");
                    }
                }
                break;
            case R.id.kvd_slow_btn:
                if (!DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (!DiSettings.set_kvd_fast) {
                            status = "SLOW";
                        } else {
                            status = "FAST";
                        }
                        slowupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("HERE");
                    }
                }
                break;
            case R.id.kvd_slowfast_all_btn:
                // Each clear-all button acts only when its gating autoid list is empty and its
                // data list has rows. This one checks autoidList2 with deliveryData, the takeaway
                // one checks autoidList3 with togoData, and the dine-in one checks autoidList with
                // hereData. Otherwise clearStatus is released at once.
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1 && deliveryData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        deliveryListPosition = deliveryData.size();
                        new SendDataToAllPackListTask().execute(deliveryData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList3.size() < 1 && togoData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        togoListPosition = togoData.size();
                        new SendDataToAllPackListTask().execute(togoData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_slow_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList.size() < 1 && hereData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        hereListPosition = hereData.size();
                        new SendDataToAllPackListTask().execute(hereData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
            case R.id.kvd_close_btn:
                // Closing waits until no clear task is running.
                if (clearStatus) {
                    onBackPressed();
                }
                break;
            // Opening the timeout report also closes this screen.
            case R.id.btn_kvd_out_time_report:
                Intent KvdTimeoutReportIntent = new Intent(getApplicationContext(),
                        KvdTimeoutReportActivity.class);
                startActivity(KvdTimeoutReportIntent);
                onBackPressed();
                break;
            case R.id.kvd_print_open_report:
                Intent KvdReportIntent = new Intent(this,
                        KvdReportActivity.class);
                startActivity(KvdReportIntent);
                break;
            case R.id.btn_find_billlist:
                String findNumOrder = tabnoInputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(findNumOrder)) {
                    ToastUtils.showFailure(this, R.string.input_tabno);
                    tabnoInputEditText.requestFocus();
                } else {
                    // findCheckNumTask is non-null while a lookup runs and is reset in its
                    // onPostExecute, so a second request meanwhile is refused with a wait message.
                    if (findCheckNumTask == null) {
                        findCheckNumTask = new FindCheckNumTask();
                        findCheckNumTask.execute(findNumOrder);
                    } else {
                        ToastUtils.showFailure(this, R.string.find_now_waite);
                    }
                }
                break;
            case R.id.kvd_order_ok:
                mOrderActionPopupWindow.dismiss();
                // OK in the order dialog marks the row packed locally and on the server from a
                // background thread, then refreshes. It re-arms the timer after
                // set_kvd_refresh_time seconds, for example 5000 ms for "5", even when the server
                // update throws.
                new Thread() {
                    public void run() {
                        try {
                            dboh.updateKvdOrderPackstatus(autoid);

                            if (DiSettings.Web_Service_Port) {
                                KvdSHttp.updateOrder(autoid, "");
                            } else {
                                KvdDao.updateOrder(autoid, "");
                            }
                            new SendDataToNetworkOrderTask().execute();
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }.start();
                break;
            case R.id.kvd_order_cancel:
                mOrderActionPopupWindow.dismiss();
                // Cancel reverts the local status only; nothing is sent to the server.
                new Thread() {
                    public void run() {
                        dboh.updateKvdOrderStatusCancel(autoid);
                        new SendDataToNetworkOrderTask().execute();
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }.start();
                break;
            case R.id.kvd_order_exit:
                mOrderActionPopupWindow.dismiss();
                mlayout.setBackgroundColor(0x00000000);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                break;

            // Number buttons finish 1 to 9 units of the popup row through fFinishOrderTask.
            case R.id.btn_kvd_num1:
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
        }
    }

  private PopupWindow mOrderActionQtyPopupWindow;

  private int runrestart = 0;

  /**
   * 设置列表背景和分割线颜色
   */
  private void changeListViewColor() {
    //如果全部变白色
    if (DiSettings.kvd_change_item_color) {
      // With kvd_change_item_color, the three main lists get white backgrounds and dividers.
      // Otherwise they get fixed colours, one for dine-in and a shared one for the other two, with
      // black dividers. Dividers are 2 px either way, and the unfired list is not touched.
      hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      hereView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      hereView.setDividerHeight(2);
      togoView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      togoView.setDividerHeight(2);
      deliveryView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
      deliveryView.setDividerHeight(2);

    } else {
      hereView.setBackgroundColor(Color.parseColor("#698B22"));
      togoView.setBackgroundColor(Color.parseColor("#1C86EE"));
      deliveryView.setBackgroundColor(Color.parseColor("#1C86EE"));
      hereView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      hereView.setDividerHeight(2);
      togoView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      togoView.setDividerHeight(2);
      deliveryView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
      deliveryView.setDividerHeight(2);

    }

  }

  public synchronized void findDB() {
    // Reloads the three main lists from the local database in place. It is synchronized and
    // belongs on the UI thread, because the adapters draw from these lists; background tasks go
    // through reloadListsOnUiThread. With coordination off, rows are split by order type and
    // filtered by location. With it on, fixed queries feed the lists, and set_kvd_fast swaps which
    // one feeds takeaway and which feeds dine-in.
    togoData.clear();
    deliveryData.clear();
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      togoData.addAll(dboh.findKvdOrdtypeListMap233(history, "TOGO", DiSettings.set_kvd_location));
      deliveryData.addAll(dboh.findKvdOrdtypeListMap233(history, "DELIVERY", DiSettings.set_kvd_location));
      hereData.addAll(dboh.findKvdOrdtypeListMap233(history, "HERE", DiSettings.set_kvd_location));
    } else if (!DiSettings.set_kvd_fast) {
      togoData.addAll(dboh.findKvdListMap(history));
      deliveryData.addAll(dboh.findKvdListMap12(history));
      hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
    } else {
      togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      deliveryData.addAll(dboh.findKvdListMap12(history));
      hereData.addAll(dboh.findKvdListMap(history));
    }
  }

  public synchronized void findDBDineIn() {
    // Reloads only the dine-in list, with the same mode rules as findDB but using
    // findKvdOrdtypeListMap for the order-type case. It is used after a popup quantity finish.
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      hereData.addAll(dboh.findKvdOrdtypeListMap(history, "HERE", DiSettings.set_kvd_location));
    } else {
      if (!DiSettings.set_kvd_fast) {
        hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      } else {
        hereData.addAll(dboh.findKvdListMap(history));
      }
    }
  }

  public synchronized void findDB2() {
    // Variant for the double dine-in layout. With coordination off, togoData receives DELIVERY
    // rows and deliveryData receives TOGO rows. With it on, only hereData and togoData are filled
    // and deliveryData stays empty.
    togoData.clear();
    deliveryData.clear();
    hereData.clear();
    if (!DiSettings.set_kvd_checkbox_coordination) {
      hereData.addAll(dboh.findKvdOrdtypeListMap2(history, "HERE", DiSettings.set_kvd_location));
      togoData.addAll(dboh.findKvdOrdtypeListMap2(history, "DELIVERY", DiSettings.set_kvd_location));
      deliveryData.addAll(dboh.findKvdOrdtypeListMap2(history, "TOGO", DiSettings.set_kvd_location));
    } else {
      if (!DiSettings.set_kvd_fast) {
        hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
        togoData.addAll(dboh.findKvdListMap(history));
      } else {
        hereData.addAll(dboh.findKvdListMap(history));
        togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
      }
    }
  }

  private void reloadListsOnUiThread() {
    // Lets background tasks reload the lists without touching them off the UI thread. The Runnable
    // is queued while doInBackground is still running, so it runs before that task's
    // onPostExecute, whose notifyDataSetChanged calls then see the fresh rows.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (DiSettings.set_kvd_double_here) {
          findDB2();
        } else {
          findDB();
        }
      }
    });
  }

  public void updateMenus(String type, String autoid) {
    // Writes a done status for one autoid. With coordination off, every type stores KVDDONE; with
    // it on, the type name itself is stored. FAST and SLOWFAST go to their own dboh updaters, and
    // anything else goes to updateKvdPackstatus.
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
    // Any touch on the screen restarts the idle count, so the reminder sounds only while nobody
    // uses the display.
    nowTime = 0;
    return super.dispatchTouchEvent(ev);
  }

  private void showKvdOrderQtyDialog(View act, Double qty, String action) {
    // Builds the quantity picker as rows of four weighted buttons. The timed refresh is removed
    // while the picker is open, and each button, Back included, posts it again 10 seconds later. A
    // number press either stores a clean amount through updateCleanQty (items_not_merged2) or
    // finishes that many units with FinishOrderTask.
    handler.removeCallbacks(runnable);
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View viewKvd = inflater.inflate(R.layout.kvd_order_qty, null);
    LinearLayout kvdLinearLayout = (LinearLayout) viewKvd.findViewById(R.id.kvd_order_qty_layout);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(10, 3, 10, 3);
    LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    numParams.weight = 1;
    //按钮编号
    int temp = 1;
    //商品数量/4 取整
    int i = (int) (qty / 4.0);

    // qty / 4 full rows of four, numbered from 1. For qty 6: one row of 1 to 4; then h = 2 gives 5
    // and 6 on the last row, followed by Back and 3 - 2 = 1 invisible filler so the row still has
    // four slots.
    for (int n = 0; n < i; n++) {
      LinearLayout linear_1 = new LinearLayout(this);
      linear_1.setOrientation(LinearLayout.HORIZONTAL);
      linear_1.setLayoutParams(params);
      for (int k = 0; k < 4; k++) {
        final Button btn_kvd_item_add = new Button(this);
        btn_kvd_item_add.setText(temp+"");
        temp++;
        btn_kvd_item_add.setLayoutParams(numParams);
        btn_kvd_item_add.setTextColor(Color.BLACK);
        btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            handler.postDelayed(runnable, 10000);
            if (DiSettings.items_not_merged2) {
              updateCleanQty(btn_kvd_item_add, act, qty);
            } else {
              double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
                new FinishOrderTask().execute(count);
            }
          }
        });
        linear_1.addView(btn_kvd_item_add);
      }

      kvdLinearLayout.addView(linear_1);
    }

    LinearLayout linear_2 = new LinearLayout(this);
    linear_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_2.setLayoutParams(params);
    int h = (int) (qty - i * 4);
    for (int k = 0; k < h; k++) {
      final Button btn_kvd_item_add = new Button(this);
      btn_kvd_item_add.setText(temp+"");
      temp++;
      btn_kvd_item_add.setLayoutParams(numParams);
      btn_kvd_item_add.setTextColor(Color.BLACK);
      btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handler.postDelayed(runnable, 10000);
          if (DiSettings.items_not_merged2) {
            updateCleanQty(btn_kvd_item_add, act, qty);
          } else {
            double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
              new FinishOrderTask().execute(count);
          }
        }
      });
      linear_2.addView(btn_kvd_item_add);
    }
    //如果是小数
    if (qty != qty.intValue()) {
      // A fractional amount adds one button labelled with the whole amount. For qty 2.5: no full
      // row, buttons 1 and 2, then 2.5 (h becomes 3), Back, and no filler.
      h++;
      final Button btn_kvd_item_add = new Button(this);
      btn_kvd_item_add.setText(qty+"");
      btn_kvd_item_add.setLayoutParams(numParams);
      btn_kvd_item_add.setTextColor(Color.BLACK);
      btn_kvd_item_add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          handler.postDelayed(runnable, 10000);
          if (DiSettings.items_not_merged2) {
            updateCleanQty(btn_kvd_item_add, act, qty);
          } else {
            double count = Double.parseDouble(btn_kvd_item_add.getText().toString());
              new FinishOrderTask().execute(count);
          }
        }
      });
      linear_2.addView(btn_kvd_item_add);
    }
    //添加关闭按钮
    Button btn_kvd_item_back = new Button(this);
    btn_kvd_item_back.setText(getString(R.string.back));
    btn_kvd_item_back.setTextColor(Color.BLACK);
    btn_kvd_item_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handler.postDelayed(runnable, 10000);
        if (mOrderActionQtyPopupWindow.isShowing()) {
          mOrderActionQtyPopupWindow.dismiss();
        }
      }
    });
    temp++;

    btn_kvd_item_back.setLayoutParams(numParams);
    linear_2.addView(btn_kvd_item_back);

    //多余的补按钮
    for (int p = 0; p < 3 - h; p++) {
      // Invisible fillers pad the last row to four slots; for qty 4, the last row is Back plus
      // three fillers.
      Button btn_up = new Button(this);
      btn_up.setText(temp+"");
      temp++;
      btn_up.setLayoutParams(numParams);
      btn_up.setTextColor(Color.BLACK);
      btn_up.setVisibility(View.INVISIBLE);
      linear_2.addView(btn_up);
    }
    kvdLinearLayout.addView(linear_2);

    // The picker is one third of the screen wide and drops below the tapped row.
    mOrderActionQtyPopupWindow = new PopupWindow(viewKvd, myScreenInfo.pxW / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mOrderActionQtyPopupWindow.showAsDropDown(act);
  }

  /**
   * 更新已完成数量
   */
  public void updateCleanQty(final Button btn_kvd_item_add, final View act, final Double qty) {
    // Stores the pressed button's label as the cleaned amount for the current autoid. Only when
    // the label equals the full amount is the row also marked red and finished, through
    // ClearSingleKvdTaskex or by a status update plus the optional order dialog. For qty 3 that is
    // button "3"; the fraction button carries qty itself. The lists are then reloaded and redrawn
    // and the picker is closed.
    dboh.updateKvdCleanQty(autoid, btn_kvd_item_add.getText().toString());
    if (qty == Double.parseDouble(""+(btn_kvd_item_add.getText().toString()))) {
      TextView kvd_menu_name = (TextView) act.findViewById(R.id.kvd_name);
      kvd_menu_name.setTextColor(Color.RED);
      kvd_menu_name.setTag("1");
      if (DiSettings.kvd_standard_click) {
        new ClearSingleKvdTaskex().execute(autoid, currentList);
      } else {
        new Thread() {
          @Override
          public void run() {
            dboh.updateKvdOrderStatus(autoid);
          }
        }.start();

        if (DiSettings.show_orderlist_when_scan_barcode) {
          Kvd kvd = dboh.getKvdByAutoid2(autoid);
          removeFragmentDialog();
          final Bundle params = new Bundle();
          params.putString("checkno", kvd.getCheckno());
          showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, params);
        }
      }
    }
    if (DiSettings.set_kvd_double_here) {
      findDB2();
    } else {
      findDB();
    }

    updateView();
    if (mOrderActionQtyPopupWindow.isShowing()) {
      mOrderActionQtyPopupWindow.dismiss();
    }
  }

  private void showKvdOrderOKDialog(View act) {
    // Builds the OK / exit / cancel popup: three square buttons, each one ninth of the screen
    // wide, handled in onClick. The timed refresh is removed while the popup shows, and each
    // button re-arms it.
    handler.removeCallbacks(runnable);

    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View viewKvd = inflater.inflate(R.layout.kvd_order_ok, null);
    Button kvd_order_ok = (Button) viewKvd.findViewById(R.id.kvd_order_ok);
    Button kvd_order_exit = (Button) viewKvd.findViewById(R.id.kvd_order_exit);
    Button kvd_order_cancel = (Button) viewKvd.findViewById(R.id.kvd_order_cancel);

    viewKvd.findViewById(R.id.kvd_order_ok).setOnClickListener(this);
    viewKvd.findViewById(R.id.kvd_order_cancel).setOnClickListener(this);
    viewKvd.findViewById(R.id.kvd_order_exit).setOnClickListener(this);

    int width = myScreenInfo.pxW / 3 / 3;

    kvd_order_ok.setWidth(width);
    kvd_order_ok.setHeight(width);

    kvd_order_exit.setWidth(width);
    kvd_order_exit.setHeight(width);

    kvd_order_cancel.setWidth(width);
    kvd_order_cancel.setHeight(width);

    mOrderActionPopupWindow = new PopupWindow(viewKvd, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mOrderActionPopupWindow.showAsDropDown(act);
  }

  /**
   * 重新启动
   */
  public void restart() {
    // Finishes this screen and relaunches the app's launch activity on top of a cleared task.
    runrestart = 0;
    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    finish();
    startActivity(intent);
  }

  public void ResetViewLang() {
    // Flips the menu language between "1" and "2" and sets the label flags that generateName reads
    // to match. Switching to "2" uses the Taiwan locale with two-language labels. Switching to "1"
    // uses the US locale when the app language is "en" (no locale otherwise) with default-language
    // labels. Buttons and lists are then redrawn, and a language broadcast is sent.
    Intent intent = new Intent("cn.braretra.client.language");
    Locale locale;
    if (DiApplication.getPrefMenuLang().equals("1")) {
      locale = Locale.TAIWAN;
      DiApplication.setPrefMenuLang("2");
      DiSettings.putString("pref_menu_languages", "2");
      DiSettings.putBoolean("set_kvd_default_lang", false);
      DiSettings.set_kvd_default_lang = false;
      DiSettings.putBoolean("set_kvd_langs_two", true);
      DiSettings.set_kvd_langs_two = true;
    } else {
      locale = "en".equals(DiApplication.getPrefAppLang()) ? Locale.US : null;
      DiApplication.setPrefMenuLang("1");
      DiSettings.putString("pref_menu_languages", "1");
      DiSettings.putBoolean("set_kvd_default_lang", true);
      DiSettings.set_kvd_default_lang = true;
      DiSettings.putBoolean("set_kvd_langs_two", false);
      DiSettings.set_kvd_langs_two = false;
    }
    switchLanguage(locale);
    buttonLangInit();
    updateView();
    sendBroadcast(intent);
  }

  public void switchLanguage(Locale locale) {
    // 本地语言设置
    Resources resources = getResources();
    // Changes the activity's resource configuration in place, so getString afterwards returns text
    // for the new locale; buttonLangInit relies on that.
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics dm = resources.getDisplayMetrics();
    configuration.locale = locale;
    resources.updateConfiguration(configuration, dm);
  }

  public void buttonLangInit() {
    // Resets every button caption from resources after a locale change.
    kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
    kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
    kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
    slowBtn.setText(getString(R.string.kvd_all_complete));
    kvd_close_btn.setText(getString(R.string.close));
    kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
    slowFastBtn.setText(getString(R.string.kvd_all_complete));
    fastBtn.setText(getString(R.string.kvd_all_complete));
    btn_kvd_open_table.setText(getString(R.string.list));
    ((Button)findViewById(R.id.btn_find_billlist)).setText(getString(R.string.ok));
    btn_kvd_out_time_report.setText(getString(R.string.timeoutreport));
  }

  public void redMenu(String state, TextView kvd_menu_name1, TextView kvd_autoid_Tv, Kvd kvd) {
    // Toggles the done mark for every autoid merged into the tapped row. Tag "1" means the row is
    // already marked: its colour reverts according to the timeout and each status is cancelled.
    // Otherwise the name turns red and each status is set. The database writes run on the calling
    // UI thread.
    List<String> autoidList = kvd.getAutoidList();
    if (!StringUtils.isEmpty(state) && state.equals("1")) {
      if (StringUtils.txtToInt("" + kvd_autoid_Tv.getText()) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
        kvd_menu_name1.setTextColor(Color.parseColor("#000000"));
      } else {
        kvd_menu_name1.setTextColor(Color.WHITE);
      }
      kvd_menu_name1.setTag("");
      for (int i = 0; i < autoidList.size(); i++) {
        dboh.updateKvdOrderStatusCancel(autoidList.get(i));
      }
    } else {
      kvd_menu_name1.setTextColor(Color.RED);
      kvd_menu_name1.setTag("1");
      for (int i = 0; i < autoidList.size(); i++) {
        dboh.updateKvdOrderStatus(autoidList.get(i));
      }
    }
  }

  class FindCheckNumTask extends AsyncTask<String, Void, String> {
    /**
     * Looks up the check number for a typed table number on the server. Any exception yields "",
     * which is reported as not found. A hit clears the input, hides the keyboard and opens the
     * order list dialog for that check.
     */
    @Override
    protected String doInBackground(String... params) {
      try {
        if (DiSettings.Web_Service_Port) {
          return KvdSHttp.findCheckNumByTabno(params[0]);
        } else {
          return KvdDao.findCheckNumByTabno(params[0]);
        }
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    @Override
    protected void onPostExecute(String checkno) {
      findCheckNumTask = null;
      if (TextUtils.isEmpty(checkno)) {
        ToastUtils.showFailure(KvdStandard2Activity.this, R.string.not_found_checknum);
      } else {
        closeInputKeybor(tabnoInputEditText);
        tabnoInputEditText.setText("");
        removeFragmentDialog();
        final Bundle params = new Bundle();
        params.putString("checkno", checkno);
        showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, params);
      }
    }
  }

    private TextView kvd_qty;

    private TextView kvd_tab;

    /**
     * Pixel width for item name columns, set in onCreate and applied in every getView.
     */
    private int textViewWPX=0;

    /**
     * Draws dine-in rows from the hereData object it was given. Colour rules apply in order and
     * the last write wins: overdue rows are black on yellow, kvd_change_item_color makes them
     * black on its own background, status "1" makes the name red, and history makes it yellow.
     */
    public class slowAdapter extends BaseAdapter {
        private List<Map<String,Object>> hereListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public slowAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.hereListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.hereListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.hereListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlowViewHolder holder = null;
            // Recycled rows reuse the holder stored in the view tag, so every field touched below
            // must be set on every call.
            if (convertView == null) {
                holder = new SlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (SlowViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.hereListData.isEmpty() && hereData.size() > 0){
                String location = ""+this.hereListData.get(position).get("location");
               
                // The unfinished amount is allqty minus allcleanqty; with items_not_merged2 the
                // row's own qty is shown instead. Trailing ".00" and ".0" are stripped from the
                // text, so 3.0 shows as 3.
                double _qty = StringUtils.txtToNum((String) this.hereListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.hereListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if(DiSettings.items_not_merged2){
                    qtyStr = ""+StringUtils.txtToNum((String) this.hereListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }else{
                    qtyStr = "" + _qty;
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }
                String cleanQty = "" + StringUtils.txtToInt((String) this.hereListData.get(position).get("allcleanqty")); // 已划清的数量
                if(DiSettings.items_not_merged2){
                	cleanQty = "" + StringUtils.txtToInt((String) this.hereListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = ""+this.hereListData.get(position).get("status");
                String name = generateName(this.hereListData, position);
                // Partly cleared rows show the cleaned amount after the name, for example "(-2)"
                // when 2 units are cleared. The suffix is skipped when nothing was cleared or the
                // row is marked done.
                String nameRed=name+" <font color='#FFFF00'>(-"+cleanQty+")</font>";

                if(cleanQty.equals("0") || status.equals("1") || qtyStr.equals(cleanQty)) {
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                
                //			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setTextColor(Color.BLACK);
                }
                String checkNo = "" + this.hereListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                // Dine-in rows show the table number. Other rows show the last four characters of
                // the check number, prefixed with # in coordination mode.
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if(this.hereListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.hereListData.get(position).get("tab_no"));
                }else {
                        if(DiSettings.set_kvd_checkbox_coordination) {
                            holder.tab.setText("#" + checkNo4);
                        } else {
                            holder.tab.setText(checkNo4);
                    }
                }

                if (DiSettings.items_not_merged2) {
                    // With items_not_merged2, elapsed minutes run from the row's date; otherwise
                    // they run from begintime. Either way they are measured against the last
                    // server time.
                    timestr = timeConversion(""+this.hereListData.get(position).get("date"),time);
                }else{
                    timestr = timeConversion(""+this.hereListData.get(position).get("begintime"),time);
                }
                holder.time.setText(timestr);
                
                holder.autoid.setText(""+this.hereListData.get(position).get("autoid"));
                if (StringUtils.txtToInt(timestr) >
                        StringUtils.txtToInt(DiSettings.set_kvd_timeout)){
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    // Overdue rows get the yellow background and dark text, and their guid is
                    // queued in outListGuid. The next refresh writes the queued guids with
                    // insertKvdOutTime and removes them. getView runs on every redraw, so a guid
                    // can be queued again before that happens.
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + this.hereListData.get(position).get("guid"));
                }else{
                    holder.rl.setBackgroundDrawable(null);
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#ffffff"));
                    holder.tab.setTextColor(Color.parseColor("#ffffff"));
                }
                // The status becomes the name tag that the list click handlers read to decide
                // between marking and unmarking.
                holder.name.setTag(""+this.hereListData.get(position).get("status"));
            }

            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }

            // status 为 1 时名称始终显示红色
            String finalstatus = ""+this.hereListData.get(position).get("status");
            // Red for status "1" is reapplied after the colour-scheme override, so a done mark
            // always shows.
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            
            if (DiSettings.items_not_merged2){
                // With items_not_merged2, a row flagged by isCuttingLine during the refresh (any
                // value other than "0") gets a distinct name colour.
                if(this.hereListData.get(position).get("iscutting")!=null && !this.hereListData.get(position).get("iscutting").equals("0")){
                    holder.name.setTextColor(Color.parseColor("#FF00FF"));
                }
            }
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            holder.tab.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Draws takeaway rows with the same rules as slowAdapter, with two differences: elapsed time
     * always counts from begintime, and the colour of names not marked done follows
     * kvd_change_item_color.
     */
    public class fastAdapter extends BaseAdapter {
        private List<Map<String,Object>> togoListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public fastAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.togoListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.togoListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.togoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FastViewHolder holder = null;
            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (FastViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.togoListData.isEmpty() && this.togoListData.size() > 0){
                String location = ""+this.togoListData.get(position).get("location");
                
                double _qty = StringUtils.txtToNum((String) this.togoListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.togoListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if(DiSettings.items_not_merged2){
                    qtyStr = ""+StringUtils.txtToNum((String) this.togoListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }else {
                    qtyStr = "" + _qty;
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }

                String cleanQty = "" + StringUtils.txtToInt((String) this.togoListData.get(position).get("allcleanqty")); // 已划清的数量
                if(DiSettings.items_not_merged2){
                    cleanQty = "" + StringUtils.txtToInt((String) this.togoListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = ""+this.togoListData.get(position).get("status");
                String name = generateName(this.togoListData, position);
                String nameRed=name+" <font color='#FFFF00'>(-"+cleanQty+")</font>";
                if(cleanQty.equals("0")|| status.equals("1") || qtyStr.equals(cleanQty)) {
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                
//			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                String checkNo = "" + this.togoListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                // Tab and time visibility is set only for rows that are not dine-in while
                // coordination is off.
                if (this.togoListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.togoListData.get(position).get("tab_no"));
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkNo4);
                    } else {
                        holder.tab.setText(checkNo4);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                timestr = timeConversion("" + this.togoListData.get(position).get("begintime"), time);
                if (StringUtils.txtToInt(timestr)> StringUtils.txtToInt(DiSettings.set_kvd_timeout)){
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }
                    else{
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    outListGuid.add(""+this.togoListData.get(position).get("guid"));

                }
                holder.time.setText(timestr);
                holder.autoid.setText("" + this.togoListData.get(position).get("autoid"));
                holder.name.setTag(""+this.togoListData.get(position).get("status"));
            }

            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }
            // status 为 1 时名称始终显示红色
            String finalstatus = ""+ this.togoListData.get(position).get("status");
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            
            return convertView;
        }
    }

    /**
     * Draws delivery rows like fastAdapter, except that rows that are not dine-in show the last
     * four characters of the check number without a # prefix in both modes.
     */
    public class fastSlowAdapter extends BaseAdapter {
        private List<Map<String,Object>> deliveryListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public fastSlowAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.deliveryListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.deliveryListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.deliveryListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FastSlowViewHolder holder = null;
            if (convertView == null) {
                holder = new FastSlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (FastSlowViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.deliveryListData.isEmpty() && deliveryListData.size() > 0){
                double _qty = StringUtils.txtToNum((String) this.deliveryListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.deliveryListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if (DiSettings.items_not_merged2) {
                    qtyStr = "" + StringUtils.txtToNum((String) this.deliveryListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00", "").replace(".0", ""));
                } else {
                    qtyStr = "" + _qty;
                    holder.qty.setText(qtyStr.replace(".00", "").replace(".0", ""));
                }
                String cleanQty = "" + StringUtils.txtToInt((String) this.deliveryListData.get(position).get("allcleanqty")); // 已划清的数量
                if (DiSettings.items_not_merged2) {
                    cleanQty = "" + StringUtils.txtToInt((String) this.deliveryListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = "" + this.deliveryListData.get(position).get("status");
                String name = generateName(this.deliveryListData, position);
                String nameRed = name + " <font color='#FFFF00'>(-" + cleanQty + ")</font>";
                if (cleanQty.equals("0") || status.equals("1") || qtyStr.equals(cleanQty)) {
                    holder.name.setText(Html.fromHtml(name));
                } else {
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                //			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(name));
                } else {
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                String checkNo = "" + this.deliveryListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (this.deliveryListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.deliveryListData.get(position).get("tab_no"));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.tab.setVisibility(View.VISIBLE);
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText(checkNo4 );
                    } else {
                        holder.tab.setText(checkNo4);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                timestr = timeConversion("" + this.deliveryListData.get(position).get("begintime"), time);
                holder.time.setText(timestr);
                holder.autoid.setText("" + this.deliveryListData.get(position).get("autoid"));
                if (StringUtils.txtToInt(timestr) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    outListGuid.add("" + this.deliveryListData.get(position).get("guid"));
                }
                holder.name.setTag("" + this.deliveryListData.get(position).get("status"));
            }

            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }
            // status 为 1 时名称始终显示红色
            String finalstatus = "" + this.deliveryListData.get(position).get("status");
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            
            return convertView;
        }
    }

	/**
	 * Views of one kvd_list_item row, cached in the row's tag. UnfireAdapter reuses this holder
	 * type too.
	 */
	class SlowViewHolder{
		TextView qty;
		TextView name;
		TextView time;
		TextView tab;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }

    //快执行适配器的 ViewHolder
    class FastViewHolder{
		TextView qty;
		TextView name;
		TextView tab;
		TextView time;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }

    //共用适配器的 ViewHolder
    class FastSlowViewHolder{
		TextView qty;
		TextView name;
		TextView time;
		TextView tab;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }

    /**
     * Guids of overdue rows, added by the adapters on the UI thread and drained by
     * SendDataToNetworkOrderTask in the background, hence the synchronized wrapper.
     */
    private List<String> outListGuid = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Row counts snapshotted by the refresh runnable just before a refresh and compared afterwards
     * to pick the new-order sound.
     */
    private int oldSlowCont = 0;

    private int oldFastCont = 0;

    private int oldSlowFastCont = 0;

    /**
     * Draws unfired rows using generateName2. Text is black, or red for status "1". Rows whose
     * tab_no is XX, in any letter case, show the last four characters of the check number instead.
     * Overdue rows are queued in outListGuid like those of the other lists.
     */
    public class UnfireAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private List<Map<String, Object>> unFireData = new ArrayList<Map<String, Object>>();

        public UnfireAdapter(Context context, List<Map<String, Object>> listItem) {
            this.mInflater = LayoutInflater.from(context);
            unFireData = listItem;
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
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            SlowViewHolder holder = null;
            if (convertView == null) {
                holder = new SlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                v = convertView;
                v.setTag(holder);
                holder.qty = (TextView) v.findViewById(R.id.kvd_qty);
                holder.name = (TextView) v.findViewById(R.id.kvd_name);
                holder.tab = (TextView) v.findViewById(R.id.kvd_tab);
                holder.time = (TextView) v.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) v.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) v.findViewById(R.id.kvd_rl);
            } else {
                holder = (SlowViewHolder) convertView.getTag();
                v = convertView;
            }
            if (!unFireData.isEmpty() && unFireData.size() > 0) {
                String loc = unFireData.get(position).get("location") + "";
                String qty = "" + StringUtils.txtToNum((String) unFireData.get(position).get("qty"));
                holder.qty.setText(qty.replace(".00", "").replace(".0", ""));
                String packstatus = unFireData.get(position).get("status") + "";
                String desc = generateName2(unFireData, position);

                holder.name.setText(Html.fromHtml(desc));
                if (packstatus.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(desc));

                } else {
                    holder.name.setTextColor(Color.BLACK);
                }
                String checkNo = unFireData.get(position).get("checkno") + "";
                String s = checkNo.substring(checkNo.length() - 4, checkNo.length());
                holder.tab.setText(unFireData.get(position).get("tab_no") + "");
                if (unFireData.get(position).get("tab_no").toString().toUpperCase().equals("XX")) {
                    holder.tab.setText(s);
                }
                // The local time shadows the field, so the outer KvdStandard2Activity.this.time is
                // named explicitly as the end point.
                String time = timeConversion(unFireData.get(position).get("begintime") + "", KvdStandard2Activity.this.time);
                holder.time.setText(time);

                if (StringUtils.txtToInt(time) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (packstatus.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add(unFireData.get(position).get("guid") + "");
                } else {
                    if (packstatus.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                }
                holder.autoid.setText(unFireData.get(position).get("autoid") + "");
                holder.name.setTag(unFireData.get(position).get("status") + "");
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
            return v;
        }

    }

    /**
     * The periodic refresh. When Auto_Connect_Server is on, it first writes the queued overdue
     * guids, then fetches the order list and the server time. The list is filtered by location
     * only when coordination is off, and with auto_switch_kvd_mode the current period is fetched
     * too. Each row becomes a Kvd with cutting and overdue flags, all rows go to insertKvd233, and
     * the lists are reloaded on the UI thread. Any exception is logged and the UI update still
     * runs.
     */
    private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
        String hour = "";

        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // 定时更新出的菜guid
                    if (outListGuid != null && outListGuid.size() > 0) {
                        // The queued guids are copied under the list's own lock, and only those
                        // copies are removed afterwards. Guids added by getView during the insert
                        // stay for the next round.
                        List<String> outGuids;
                        synchronized (outListGuid) {
                            outGuids = new ArrayList<String>(outListGuid);
                        }
                        dboh.insertKvdOutTime(outGuids);
                        outListGuid.removeAll(outGuids);
                    }
                    if (DiSettings.Web_Service_Port) {
                        listData = KvdSHttp.showOrderList(
                                StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location,
                                        ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
                        time = KvdSHttp.findTime();
                    } else {
                        listData = KvdDao.showOrderList(
                                StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location,
                                        ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
                        time = KvdDao.findTime();
                    }
                    if (DiSettings.auto_switch_kvd_mode) {
                        if (DiSettings.Web_Service_Port) {
                            hour = KvdSHttp.getPeriod();
                        } else {
                            hour = KvdDao.getPeriod();
                        }
                    }
                }
                List<Kvd> kvd = new ArrayList<Kvd>();
                for (int i = 0; i < listData.size(); i++) {
                    Kvd kvd2 = new Kvd();
                    kvd2.setBlockid(listData.get(i).get("blockid") + "");
                    kvd2.setGuid(listData.get(i).get("guid") + "");
                    kvd2.setAutoid(listData.get(i).get("autoid") + "");
                    kvd2.setCheckno(listData.get(i).get("checkno") + "");

                    kvd2.setTab_no(listData.get(i).get("tab_no") + "");
                    kvd2.setOrdtype(listData.get(i).get("ordtype") + "");
                    kvd2.setCode(listData.get(i).get("code") + "");
                    kvd2.setDesc(listData.get(i).get("desc") + "");
                    kvd2.setQty(listData.get(i).get("qty") + "");
                    kvd2.setBarcode(listData.get(i).get("barcode") + "");
                    kvd2.setLocation(listData.get(i).get("location") + "");
                    kvd2.setDeptname(listData.get(i).get("deptname") + "");
                    kvd2.setDate(listData.get(i).get("date") + "");
                    kvd2.setOptdes(listData.get(i).get("optdes") + "");
                    kvd2.setMemo(listData.get(i).get("memo") + "");
                    kvd2.setDsp_qty(listData.get(i).get("dsp_qty") + "");
                    kvd2.setDsp_desc(listData.get(i).get("dsp_desc") + "");
                    kvd2.setDsp_tabid(listData.get(i).get("dsp_tabid") + "");
                    kvd2.setDesen(listData.get(i).get("desen") + "");
                    kvd2.setDeptname2(listData.get(i).get("deptname2") + "");
                    kvd2.setWaiter(listData.get(i).get("waiter") + "");
                    kvd2.setMemo2(listData.get(i).get("memo2") + "");
                    kvd2.setMenuguid(listData.get(i).get("menuguid") + "");
                    kvd2.setBoxeng(listData.get(i).get("boxeng") + "");

                    // isCuttingLine gets the row's index as its count, so a row that is out of
                    // order stores its own index as the flag. Row 0 always gets "0", which the
                    // adapters read as not cut.
                    boolean cuttingLine = isCuttingLine(i, kvd2.getDeptname(), listData);
                    if (cuttingLine) {
                        kvd2.setIsCutting(i + "");
                    } else {
                        kvd2.setIsCutting("0");
                    }
                    // A row is overdue when the minutes since its date, measured against the
                    // server time just fetched, exceed the timeout setting.
                    if (StringUtils.txtToInt(timeConversion(kvd2.getDate(), time)) > StringUtils
                            .txtToInt(DiSettings.set_kvd_timeout)) {
                        kvd2.setIsTimeOut("1");
                    } else {
                        kvd2.setIsTimeOut("0");
                    }
                    kvd.add(kvd2);

                }
                dboh.insertKvd233(kvd);
                reloadListsOnUiThread();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> listData) {
            if (StringUtils.isNotEmpty(time)) {
                // The clock texts cut the server time. For yyyy-MM-dd HH:mm:ss, characters 5 to
                // length-3 give MM-dd HH:mm, and 11 to length-3 give HH:mm.
                digitalClock1.setText(time.substring(5, time.length() - 3));
                digitalClock2.setText(time.substring(11, time.length() - 3));
            }
            mProgressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            unfireAdapter.notifyDataSetChanged();
            if (history) {
                // 自动更新history模式
                hereView.setSelection(hereData.size());
                // In history mode, each list is scrolled to its end.
                adapter.notifyDataSetChanged();
                togoView.setSelection(togoData.size());
                adapter2.notifyDataSetChanged();
                deliveryView.setSelection(deliveryData.size());
                adapter3.notifyDataSetChanged();
            }
            // Only one sound plays per refresh. Lists are checked in the order dine-in, takeaway,
            // delivery, and the first one with more rows than its snapshot chooses the sound.
            if (hereData != null && oldSlowCont >= 0 && hereData.size() > oldSlowCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
            } else if (togoData != null && oldFastCont >= 0 && togoData.size() > oldFastCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.togo2019);
            } else if (deliveryData != null && oldSlowFastCont >= 0 && deliveryData.size() > oldSlowFastCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.delivery2019);
            }
            // Re-enables the taps and buttons that the refresh runnable blocked.
            historyStatus = true;
            // With auto switching on, a period below 17 switches the stored mode and leaves this
            // screen.
            if (DiSettings.auto_switch_kvd_mode && StringUtils.txtToInt(hour) < 17) {
                DiSettings.putString("set_kvd_mode", "Kvd print mode(W)");
                DiSettings.set_kvd_mode = "Kvd print mode(W)";
                onBackPressed();
            }
        }
    }

    // Loads the items that have not been fired yet
    private class GetUnFireListTask extends AsyncTask<Void, String, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(Void... params) {
            // Reads unfired rows (KITFROMTIME null, menuguid not 'round') directly from the server
            // with SQL, newest first. When a job date is set, the query is restricted to it.
            // Server column names are mapped to the keys the adapters and generateName2 use, such
            // as ordnumid to checkno and Createtime to begintime.
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            String sql = "";
            String jobDate = Information.getInstance().getJobfrom();

            if (!jobDate.equals("")) {
                // Single quotes in the job date are doubled before it goes into the SQL literal.
                sql = "SELECT * FROM table_nnnn WHERE menuguid!='round' AND jobDate='" + jobDate.replace("'", "''")
                        + "' and KITFROMTIME IS NULL   ORDER BY Createtime DESC ;";
            } else {
                sql = "SELECT * FROM table_nnnn WHERE menuguid!='round' AND KITFROMTIME IS NULL   ORDER BY Createtime DESC ;";
            }
            try {
                String data = DbService.getTcpClient().requestGetSQL(sql, "");
                if (StringUtils.isNotEmpty(data)) {
                    StringDataSet ds = new StringDataSet(data);
                    Map<String, Object> map;
                    int count = ds.recordCount();
                    for (int i = 0; i < count; i++) {

                        // recordNo is 1-based, while the loop index starts at 0.
                        ds.recordNo = i + 1;
                        map = new HashMap<String, Object>();
                        map.put("blockid", ds.fieldValues("blockid"));
                        map.put("guid", ds.fieldValues("guid"));
                        map.put("autoid", ds.fieldValues("Autoid"));
                        map.put("checkno", ds.fieldValues("ordnumid"));
                        map.put("tab_no", ds.fieldValues("tab_no"));
                        map.put("ordtype", ds.fieldValues("ordtype"));
                        map.put("code", ds.fieldValues("code"));
                        map.put("desc", ds.fieldValues("desch"));
                        map.put("qty", ds.fieldValues("qty"));
                        map.put("barcode", ds.fieldValues("barcode"));
                        map.put("location", ds.fieldValues("location"));
                        map.put("deptname", ds.fieldValues("deptname"));
                        map.put("date", ds.fieldValues("date"));
                        map.put("optdes", ds.fieldValues("optdes"));
                        map.put("memo", ds.fieldValues("ADDSAUCEZH"));
                        map.put("packstatus", ds.fieldValues("packstatus"));
                        map.put("desen", ds.fieldValues("desen"));
                        map.put("status", ds.fieldValues("status"));
                        map.put("waiter", ds.fieldValues("waiter"));
                        map.put("memo2", ds.fieldValues("ADDSAUCEEN"));
                        map.put("menuguid", ds.fieldValues("menuguid"));
                        map.put("boxeng", ds.fieldValues("boxeng"));
                        map.put("begintime", ds.fieldValues("Createtime"));
                        listData.add(map);
                    }
                } else {
                    // An empty reply raises TcpException, which is caught below. The task then
                    // returns an empty list, and onPostExecute empties the unfired list.
                    throw new TcpException(" no data was rerecived from network");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return listData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> listData) {
            super.onPostExecute(listData);
            // Cleared and refilled in place because UnfireAdapter holds this list object.
            unFireData.clear();
            unFireData.addAll(listData);
            unfireAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks an item finished on the server, then reloads the lists (findDB2 in the double
     * dine-in layout).
     */
    private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the autoid and params[1] the location passed to updateOrderFinish.
            try {
                if (DiSettings.Web_Service_Port) {
                    KvdSHttp.updateOrderFinish(params[0], params[1]);
                } else {
                    KvdDao.updateOrderFinish(params[0], params[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // This returns false when the update failed, and the lists are reloaded either way.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                ToastUtils.showFailure(getApplicationContext(), R.string.operate_failure);
            }
            if (DiSettings.set_kvd_double_here) {
                findDB2();
            } else {
                findDB();
            }
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            unfireAdapter.notifyDataSetChanged();
        }

    }

	/**
	 * Reset to -1 after each clear or pack task; SendDataToNetworkPackListTask iterates up to it.
	 */
	private int listPosition = -1;

	/**
	 * Checked by the refresh runnable before starting a refresh. The clear and pack tasks set it
	 * false, and the runnable resets it once all autoid lists are empty.
	 */
	public boolean runable_falg = false;

	/**
	 * Draws the rows of the detail popup from popuWindowList and keeps selectItem and
	 * currentSelectKvdItem2 in step with the user's choices.
	 */
	class PopuWindowAdapter extends BaseAdapter {

		private List<Kvd> lists ;

		public PopuWindowAdapter(List<Kvd> lists) {
			super();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder ;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_kvd2, parent, false);
				holder = new ViewHolder();
				holder.qtyView = (TextView) convertView.findViewById(R.id.popu_qty);
				holder.tableView = (TextView) convertView.findViewById(R.id.popu_tableno);
				holder.timeView = (TextView) convertView.findViewById(R.id.popu_time);
				holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.popu_checkbox);
				holder.popu_rl = (RelativeLayout) convertView.findViewById(R.id.popu_rl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Kvd kvd = lists.get(position);
			// Remaining units are allqty minus cleanqty, truncated to an int; without allqty, the
			// raw qty text is shown.
			if(TextUtils.isEmpty(kvd.getAllqty())){
				holder.qtyView.setText(kvd.getQty());
			}else{
				int remaining = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
				holder.qtyView.setText(remaining+"");
			}
			holder.timeView.setText(" (" + StringUtils.timeConversion(kvd.getDeptname(), time) + "min)");
			String no = kvd.getMemo();
			// Rows with tab XX read "togo"; the memo, when present, follows after a comma.
			if (kvd.getTab_no().equals("XX")) {
				holder.tableView.setText("togo"+(!TextUtils.isEmpty(no)?","+no:""));
			} else {
				holder.tableView.setText(kvd.getTab_no()+(!TextUtils.isEmpty(no)?","+no:""));
			}
			holder.qtyView.setTextSize(DiSettings.kvdPrintTextSize);
			holder.tableView.setTextSize(DiSettings.kvdPrintTextSize);

			// Keeps selectItem matching the Kvd's check flag. The isCheck guards keep a Kvd from
			// being added twice when setChecked fires for a state it already has.
			holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked && !kvd.isCheck()) {
						kvd.setCheck(isChecked);
						selectItem.add(kvd);
					} else if (!isChecked && kvd.isCheck()) {
						kvd.setCheck(isChecked);
						selectItem.remove(kvd);
					}
				}
			});
			final ViewHolder viewHolder = holder;
			// Returning true consumes the touch, so the checkbox never toggles itself. On
			// ACTION_DOWN it is flipped by hand, this row becomes current, and as many number
			// buttons are shown as it has remaining units. A non-integer qty text throws in
			// parseInt and is caught, leaving the buttons as they were.
			holder.mCheckBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentSelectKvdItem2 = lists.get(position);
						try {
							if(viewHolder.mCheckBox.isChecked()){
								viewHolder.mCheckBox.setChecked(false);
							}else{
								viewHolder.mCheckBox.setChecked(true);
							}
							int qq = 0;
							if(TextUtils.isEmpty(kvd.getAllqty())){
								qq = Integer.parseInt(currentSelectKvdItem2.getQty());
							}else{
								qq = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
							}
							Log.i("test","qq:"+qq);
							visibleButton(qq);
						} catch (Exception e) {
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
					return true;
				}
			});

			// Rows whose barcode is KVDDONE are marked checked and appended to selectItem when
			// they are bound unchecked.
			if(kvd.getBarcode().equalsIgnoreCase("KVDDONE")){
				if (!kvd.isCheck()) {
					kvd.setCheck(true);
					selectItem.add(kvd);
				}
				holder.popu_rl.setBackgroundColor(Color.parseColor("#ebbdfd"));
			}else{
				holder.popu_rl.setBackgroundColor(Color.parseColor("#9facacac"));
			}


			// This block sets the background in both branches, so the final row colour depends
			// only on whether the row is currentSelectKvdItem2, whatever the barcode-based colour
			// above chose.
			if(currentSelectKvdItem2 != null && currentSelectKvdItem2.getAutoid().equals(kvd.getAutoid())){
				holder.qtyView.setTextColor(Color.BLACK);
				holder.tableView.setTextColor(Color.BLACK);
				holder.timeView.setTextColor(Color.BLACK);
				holder.popu_rl.setBackgroundColor(Color.parseColor("#ebbdfd"));
			}else{
				holder.qtyView.setTextColor(Color.BLACK);
				holder.tableView.setTextColor(Color.BLACK);
				holder.timeView.setTextColor(Color.BLACK);
				holder.popu_rl.setBackgroundColor(Color.parseColor("#9facacac"));
			}

			holder.popu_rl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					currentSelectKvdItem2 = lists.get(position);
					try {
						int qq = 0;
						if(TextUtils.isEmpty(kvd.getAllqty())){
							qq = Integer.parseInt(currentSelectKvdItem2.getQty());
						}else{
							qq = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
						}
						Log.i("test","qq:"+qq);
						visibleButton(qq);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyDataSetChanged();
				}

			});
			// Runs after the new listeners are attached, so binding a recycled row never fires the
			// previous row's listener. Together with the guards above, it changes nothing when the
			// states already agree.
			holder.mCheckBox.setChecked(kvd.isCheck());

			return convertView;
		}

		class ViewHolder {
			TextView qtyView;
			TextView tableView;
			TextView timeView;
			CheckBox mCheckBox;
			RelativeLayout popu_rl;
		}
	}

	/**
	 * Finishes a scanned dish: it is marked packed locally in the background, with success
	 * recorded through setB. onPostExecute clears the scan field, then reloads and redraws on
	 * success. In every case it then reports the finish to the server on a separate thread when
	 * Auto_Connect_Server is on.
	 */
	class FinishByBarcodeTask extends
            AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {

		private DoBusinessOpenHelper.TempKvd tk;

		@Override
		protected DoBusinessOpenHelper.TempKvd doInBackground(
                DoBusinessOpenHelper.TempKvd... kvds) {
			tk = kvds[0];
			try {
				dboh.updateKvdOrderPackstatus(kvds[0].getAutoid());
				kvds[0].setB(true);
			} catch (Exception e) {
				e.printStackTrace();
				kvds[0].setB(false);
			}
			return kvds[0];
		}

		@Override
		protected void onPostExecute(final DoBusinessOpenHelper.TempKvd result) {
			cleanBarCode();
			mProgressBar.setVisibility(View.INVISIBLE);
			if(result.isB()) {
				if(DiSettings.set_kvd_double_here){
					findDB2();
				}else {
					findDB();
				}
				updateView();
				ToastUtils.showSuccess(getApplicationContext(), R.string.operate_successful);
				if (DiSettings.show_orderlist_when_scan_barcode) {
					removeFragmentDialog();
					// show the order list of the scanned check
					Bundle b = new Bundle();
					b.putString("checkno", result.getCheckno());
					showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
				}
			}else {
				//操作失败
				ToastUtils.showFailure(getApplicationContext(), R.string.operate_failure);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (DiSettings.Auto_Connect_Server) {
						try {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(tk.getAutoid(), "");
							} else {
								KvdDao.updateOrderFinish(tk.getAutoid(), "");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Clears one list. params[0] is the order type from the clear buttons: HERE, TOGO, DELIVERY or
	 * DELIVERY_TOGO. The matching rows are read before updateKvdOredereStatus changes their
	 * status, and the lists are reloaded on the UI thread. Each collected item is then reported
	 * finished to the server when Auto_Connect_Server is on.
	 */
	private class SendDataToNetworkClearTaskextend extends
            AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				List<Kvd> kvdslist = new ArrayList<Kvd>();
				kvdslist = dboh.findKvdAutoidListByStatusType(params[0], "");

				dboh.updateKvdOredereStatus(params[0]);
				KvdStandard2Activity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(DiSettings.set_kvd_double_here) {
							findDB2();
						}else {
							findDB();
						}
					}
				});

				// Server calls come after the local reload is queued, so the screen updates
				// without waiting for the network.
				if (kvdslist.size() > 0){
					for (int j = 0; j < kvdslist.size(); j++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(kvdslist.get(j).getAutoid(), kvdslist.get(j).getLocation());
							} else {
								KvdDao.updateOrderFinish(kvdslist.get(j).getAutoid(), kvdslist.get(j).getLocation());
							}
						}
					}
				}

			} catch (Exception e) {
				// A failure releases clearStatus early; onPostExecute releases it again anyway.
				clearStatus = true;
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			KvdStandard2Activity.this.autoidList.clear();
			KvdStandard2Activity.this.autoidList2.clear();
			KvdStandard2Activity.this.autoidList3.clear();
			thread_switch = true;
			listPosition = -1;

			// Setting each adapter again rebuilds the list views from scratch instead of only
			// notifying them.
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();

			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}

	}

	/**
	 * Loads finished rows from the server into the local history store, then reloads the lists
	 * with the history flag set. While the screen is still in history state, the lists scroll to
	 * their ends.
	 */
	private class initHistoryOrderTask extends
            AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {
			if (DiSettings.Auto_Connect_Server) {
				try {
					List<Kvd> kvdslist = new ArrayList<Kvd>();
					if (DiSettings.Web_Service_Port) {
						kvdslist = KvdSHttp.findPackstatusNotNull();
					} else {
						kvdslist = KvdDao.findPackstatusNotNull();
					}
					dboh.insertHistoryKvd(kvdslist);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {

			if(DiSettings.set_kvd_double_here) {
				findDB2();
			}else {
				findDB();
			}
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();


			if (state=="history") {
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

	/**
	 * Marks every row of one list done. For each row, the server gets updateOrder when
	 * Auto_Connect_Server is on, and the local status is written. With coordination on, the local
	 * write uses status (FAST, SLOWFAST or SLOW as set by the clear buttons). Any other value,
	 * including the empty string each task leaves behind, skips the local write.
	 */
	private class SendDataToAllPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(
                final List<Map<String, Object>>... mData) {
			runable_falg = false;
			thread_switch = false;
			try {
				ArrayList<Map<String, Object>> resultMapList = new ArrayList<Map<String, Object>>();
				resultMapList = (ArrayList<Map<String, Object>>) mData[0];
				if (mData[0].size() > 0) {
					for (int j = 0; j < mData[0].size(); j++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(
										mData[0].get(j).get("autoid") + "",
										"");
							} else {
								KvdDao.updateOrder(
										mData[0].get(j).get("autoid") + "",
										"");
							}
						}
						if(!DiSettings.set_kvd_checkbox_coordination){
							if(mData[0].equals("FAST")) {
								dboh.updateKvdFasttatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}else if(mData[0].equals("SLOWFAST")){
								dboh.updateKvdSlowfaststatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}else {
								dboh.updateKvdPackstatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}
						}else {
							if(status.equals("FAST")) {
								dboh.updateKvdFasttatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}else if(status.equals("SLOWFAST")){
								dboh.updateKvdSlowfaststatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}else if (status.equals("SLOW")){
								dboh.updateKvdPackstatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}

				reloadListsOnUiThread();
			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {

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

	/**
	 * Finishes every row shown in the popup, not only the checked ones, each for its allqty minus
	 * cleanqty, and stops at the first TcpException.
	 */
	private class fFinshAllTask2 extends AsyncTask<Void,Integer,Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if(popuWindowList.size()==0){
			}else{
				for(Kvd kvd:popuWindowList){
					double qua = StringUtils.txtToNum(kvd.getAllqty()+"") - StringUtils.txtToNum(kvd.getCleanqty()+"");
					try {
						currentSelectKvdItem2= kvd;
						quickFinishOrder3(qua);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}
	}

	/**
	 * params[0] is the autoid looked up as a Kvd, and params[1] is passed to
	 * updateKvdOredereStatus. Both come from params.
	 */
	private class ClearSingleKvdTaskex extends AsyncTask<String, Void, Boolean> {
		/**
		 * Sets the row's status locally and reads the row back by autoid. It then applies the
		 * list-level status update for the list the tap came from and reports the finish to the
		 * server with the row's location. Finally the lists are reloaded on the UI thread.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				dboh.updateKvdOrderStatus(params[0]);
				Kvd kvd = dboh.getKvdByAutoid2(params[0]);
				dboh.updateKvdOredereStatus(params[1]);
				if (kvd != null) {
					if(DiSettings.Web_Service_Port){
						KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					}
					else{
						KvdDao.updateOrderFinish(kvd.getAutoid(),
								kvd.getLocation());
					}
					
				}
				reloadListsOnUiThread();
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

	/**
	 * Applies the queued autoids through updateMenus. autoidList and autoidList2 both get FAST
	 * when set_kvd_fast is on and SLOW otherwise, while autoidList3 gets SLOWFAST. All three
	 * queues are emptied afterwards.
	 */
	private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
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
					boolean net_work = DiSettings.Auto_Connect_Server;
					if (DiSettings.set_kvd_fast) {
						updateMenus("FAST", autoid);
					} else {
						updateMenus("SLOW", autoid);
					}
				}
				for (String autoid : autoidList3) {
					boolean net_work = DiSettings.Auto_Connect_Server;
					updateMenus("SLOWFAST", autoid);
				}
				reloadListsOnUiThread();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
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
	 * Writes done statuses for the rows of params[0] from index 0 through listPosition, and
	 * reports each to the server with updateOrder when Auto_Connect_Server is on. Nothing is
	 * written unless listPosition is above 0.
	 */
	private class SendDataToNetworkPackListTask extends AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = params[0];
				if (list.size() > 0 && listPosition>0) {
					for (int i = 0; i <= listPosition; i++) {
						if (DiSettings.set_kvd_checkbox_coordination) {
							if (status.equals("FAST")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdFasttatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							} else if (status.equals("SLOWFAST")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdSlowfaststatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							} else if (status.equals("SLOW")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdPackstatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							}
						} else {
							if (params[0].equals("FAST")) {
								dboh.updateKvdFasttatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else if (params[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else {
								dboh.updateKvdPackstatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							}
						}
						boolean net_work = DiSettings.Auto_Connect_Server;
						if (net_work) {
							if(DiSettings.Web_Service_Port){
								KvdSHttp.updateOrder(""
										+ params[0].get(i).get("autoid"), "");
							}
							else{
								KvdDao.updateOrder(""
										+ params[0].get(i).get("autoid"), "");
							}
						}
					}
				}
				reloadListsOnUiThread();
			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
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
			Log.d("listPosition", ""+listPosition);
		}
	}

	class UnfireViewHolder {
		TextView tab;
		TextView autoid;
		TextView name;
		TextView qty;
		TextView time;
		ImageView img;
		RelativeLayout rl;
	}

	/**
	 * Asks the server for the rows selected by auto_givecheck_time and converts each temporary
	 * check number with setTmpToRealOrderId. It then records the check time on the server and
	 * prints the check, waiting 200 ms between checks. Any exception stops the loop and is only
	 * logged.
	 */
	private class AutoPrintCheckno20Task extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			List<Kvd> list = new ArrayList<Kvd>();
			try {
				if(DiSettings.Web_Service_Port){
					list = KvdSHttp.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				else{
					list = KvdDao.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				for (Kvd kvd : list) {
					String checkno = DbService.setTmpToRealOrderId(kvd.getCheckno());
					if(DiSettings.Web_Service_Port){
						KvdSHttp.updateTabnnnngetchecktime(checkno);
					}
					else{
						KvdDao.updateTabnnnngetchecktime(checkno);
					}
					DbService.printTheCheck(checkno, kvd.getTab_no(),"0", "", "");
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

	/**
	 * Runs quickFinishOrder for the amount chosen in the quantity picker. A TcpException is
	 * logged, and the lists are reloaded anyway.
	 */
	class FinishOrderTask extends AsyncTask<Double, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This refreshes on the UI thread; the double dine-in layout loads through findDB2.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}
	}
}
