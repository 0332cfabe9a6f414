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

public class KvdStandard3Activity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView tv_version;

	private InputMethodManager imm;
	private int wpx = 0;
	private int textViewWPX = 0;
	
	// 总操作区域
	private RelativeLayout rl_top_layout;

	// 中操作区域
	private LinearLayout kvd_item;
	private RelativeLayout mlayout;
	
	private Button btn_kvd_open_table;

	// top 显示
	private TextView kvd_tab;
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
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;

	private Activity activity;

	private DoBusinessOpenHelper dboh;
	private TextView kvd_tab_text2, kvd_tab_text3, digitalClock1, digitalClock2,kvd_qty;

	// ti时间
	private TextView kvd_time;
	private String time = "";
	private Handler handler = new Handler();

	private FloorTableOpenHelper floorTableOpenHelper;
	private FindCheckNumTask findCheckNumTask;

	private String autoid = "",status="";
	// 记录操作时NOW状态
	private String state = "now";
	// 未出单ListView
	private ListView listview_unfire_kvd;
	private slowAdapter unfireAdapter;
	private List<Map<String, Object>> unFireData;

	private ImageView kvd_hide_top;

	private EditText barCodeEditText, tabnoInputEditText;
	private Button kvd_lang_btn, history_btn, btn_kvd_text_size, kvd_close_btn;

	
	private ListView hereView, togoView, deliveryView;
	private ListView groupDetailListView;

	
	private List<Map<String, Object>> hereData, togoData, deliveryData;

	private int hereListPosition = -1, togoListPosition = -1, deliveryListPosition = -1, listPosition = -1, adapterPosition = -1 ;

	//	判断是否允许自动刷新数据
	private boolean useTimerRefreshTableStatus;

	private ProgressBar mProgressBar;

	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	// SHAKE
	private Sensor sensor;
	private SensorManager sm;
	private OrientationSensorListener listener;

	int size = 22;

	public boolean history = false;

	// 間隔快慢厨房提取数据时间
	private int runTime = 0;

	// 进入程序前台和后台切换之间变量判断
	public boolean thread_switch = true;

	public boolean runable_falg = false;

	private int oldSlowCont=0;
	private int oldFastCont=0;
	private int oldSlowFastCont=0;
	
	private boolean historyStatus =true , clearStatus =true;
	private int runrestart = 0;
	/**
	 * 定时提取订单数据任务
	 */
	private final Runnable runnable = new Runnable() {
		int myrefreshtime;

		@Override
		public void run() {
			// Counts from the previous refresh are kept for comparison. A null list leaves its old
			// count unchanged.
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
			// A new fetch starts only when no earlier round is still marked as running.
			if (!runable_falg) {
				
				Log.d("runnable", "SendDataToNetworkOrderTask()");
				mProgressBar.setVisibility(View.GONE);	
				historyStatus = false ;
				new SendDataToNetworkOrderTask().execute("");
				
				if (DiSettings.auto_20m_givecheck) {
					new AutoPrintCheckno20Task().execute("");
				}
			}
			
			
			// The 10-second refresh loop continues only while timer refresh is enabled and all
			// three lists exist. If any list is null, nothing re-posts this runnable and polling
			// stops.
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
			
			// The busy flag is cleared only when all three autoid lists are empty.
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
		@Override
		public void run() {
			Log.d("runnable2 runable_falg=", "" + runable_falg);
			Log.d("thread_switch = ", "" + thread_switch);
			Log.d("clearStatus = ", "" + clearStatus);
			Log.d("runTime = ", "" + runTime);

			boolean runableFlag = runable_falg;
			// Re-posts unconditionally, so this status log repeats every second until its
			// callbacks are removed from the handler.
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * The setting is in minutes and is read once when the activity is built, so later changes take
	 * effect only for a new instance.
	 */
	private int timeout = StringUtils
			.txtToInt(DiSettings.set_kvd_timeout) * 60;
	private int nowTime = 0;

	/**
	 * 有未完成订单超时后播放提示音
	 */
	private final Handler menuTimeoutHandler = new Handler();
	private final Runnable menuTimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			// Assumes all three lists are non-null. The counter grows one step per second while
			// any list has orders and resets to 0 once all are empty.
			if (hereData.size() > 0 || togoData.size() > 0
					|| deliveryData.size() > 0) {
				nowTime++;
			} else {
				nowTime = 0;
			}
			Log.d("nowTime", nowTime + "");
			Log.d("timeout", timeout + "");
			// The alarm fires once nowTime passes timeout, then nowTime drops back by 10, so it
			// repeats about every 11 seconds while orders stay open. With set_kvd_timeout "5",
			// timeout is 300: the first ding comes after 301 seconds, then after 312, 323 and so
			// on.
			if (nowTime > timeout) {
				nowTime = timeout - 10;
				DiApplication.getInstance(getApplicationContext())
						.playKVDSound(R.raw.ding);
			}
			menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);
		}
	};
	private TextView kvd_fast_r;
	private TextView kvd_slowfast_m;
	private String currentList = "HERE";
	private List<String> outListGuid = new ArrayList<String>();
	private List<Kvd> popuWindowList = new ArrayList<Kvd>();

	private PopupWindow mPopupWindow;
	private View popuWindowView;

	private Kvd currentSelectKvdItem,currentSelectKvdItem2;
	private List<Kvd> selectItem = new ArrayList<Kvd>();

	private PopupWindow mOrderActionPopupWindow;
	private PopupWindow mOrderActionQtyPopupWindow;
	private PopuWindowAdapter popuWindowAdapter;
	
	private int[] btnNumId = { R.id.btn_kvd_num1, R.id.btn_kvd_num2,
			R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5,
			R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8,
			R.id.btn_kvd_num9 };

	private boolean itemLock = true;

	private int itemHeight = 40;
	
	private Button kvd_fast_all_btn,kvd_slow_all_btn,kvd_slowfast_all_btn;
	
	private final String action = "cn.braretra.client.language";
	
	private int scrolledX = 0;
	private int scrolledY = 0;
	
	private Button kvd_print_open_report,btn_kvd_out_time_report;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Must run before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences preference=PreferenceManager.getDefaultSharedPreferences(KvdStandard3Activity.this);
    	String port2=preference.getString("port2", "");
    	String ip=preference.getString("ip", "");
    	// KvdSHttp.url is static, so this address applies to every KvdSHttp call made after this
    	// point.
    	KvdSHttp.url = "http://"+ip+":"+port2+"/HelloServer/TestFun";
        
		setContentView(R.layout.kvd2_for_standard3);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// KVD字体变量
		if (DiSettings.set_kvd_text_size != null
				&& !DiSettings.set_kvd_text_size.equals("")) {
			size = StringUtils.txtToInt(DiSettings.set_kvd_text_size + "");
		}

		// Only an empty location is replaced; a null location is left unchanged.
		if (DiSettings.set_kvd_location != null
				&& DiSettings.set_kvd_location.equals("")) {
			DiSettings.set_kvd_location = "1234567";
		}


		findViewById(R.id.kvd_bar_bills22);

		mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
		dboh = new DoBusinessOpenHelper(KvdStandard3Activity.this.getApplicationContext());
	

		mProgressBar.setVisibility(View.VISIBLE);

		wpx = getScreenInfo().pxW;
		// Splits the screen width into three columns, less a fixed 200 px. For example, 1280 px
		// wide gives (1260 / 3) - 200 = 220.
		textViewWPX = (wpx - 20) / 3 - 200;

		SpeechUtility.createUtility(KvdStandard3Activity.this, "appid=" + "YOUR_APP_ID");
		// 初始化音频实例
		AudioUtils.getInstance().init(KvdStandard3Activity.this, 6);

		// The views must exist before the popup is set up and before the first fetch fills the
		// lists.
		initview();
		initPopuWindow();

		new SendDataToNetworkOrderTask().execute();
		
	}

	@Override
	protected void onResume() {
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
		
		// The slow-kitchen button is hidden whenever sorting by type is turned off in the
		// settings.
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

	/**
	 * Returns the display name for the current mode: index 2 for bill, 1 for standard, 3 for
	 * synchronous. It returns "" for any other mode, or when the charset is not gbk, big5 or
	 * GB2312.
	 */
	public String kvd_mode_string() {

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
		if (currentSelectKvdItem != null) {
			double allQty = StringUtils.txtToNum(currentSelectKvdItem.getAllqty())
					- StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty());

			List<Kvd> kvdList = dboh.findKVDKitchenBYDesenAndKvdGroup2(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getMemo(), currentSelectKvdItem.getBlockid(), currentSelectKvdItem.getBoxeng());
			// A quantity at or above the remaining amount (all minus already cleaned) finishes
			// every matching row.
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
				// Otherwise the quantity is consumed row by row in list order. Rows fully covered
				// are finished, and the first row that is only partly covered gets its clean
				// quantity raised. For example, with rows remaining 2 and 3 and qty 4, the first
				// row is finished and the second row's clean quantity grows by 2.
				String orderDate = "";
				for (Kvd kvd : kvdList) {
					double kvdQty = StringUtils.txtToNum(kvd.getQty()) - StringUtils.txtToNum(kvd.getCleanqty());
					if (kvdQty <= qty) {
						qty = qty - kvdQty;

						// The local row is marked first, then the server is updated in the
						// background.
						dboh.updateKVDPrintOrderSetPackStatusByguid(kvd.getGuid());
						new FinishItemTask().execute(kvd.getAutoid(),kvd.getLocation());
						if (TextUtils.isEmpty(orderDate)) {
							orderDate = kvd.getDate();
						}
					} else if (kvdQty > qty && qty != 0) {
						if (TextUtils.isEmpty(orderDate)) {
							// The date of the first finished row, if any, is written onto the
							// partly cleaned row.
							dboh.updateKvdCleanQty(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())));
						} else {
							dboh.updateKvdCleanQtyAndDate(kvd.getAutoid(), String.valueOf(qty + StringUtils.txtToNum(kvd.getCleanqty())), orderDate);
						}
						
						break;
					} else if (kvdQty > qty && qty == 0) {
						if (TextUtils.isEmpty(orderDate)) {
							dboh.updateKvdCleanQty(kvd.getAutoid(),String.valueOf(qty));
						} else {
							dboh.updateKvdCleanQtyAndDate(kvd.getAutoid(), String.valueOf(qty), orderDate);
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
		if (currentSelectKvdItem2 != null) {
			double allQty = StringUtils.txtToNum(currentSelectKvdItem2.getAllqty())
					- StringUtils.txtToNum(currentSelectKvdItem2.getAllCleanQty());

			List<Kvd> kvdList = dboh.findKVDKitchenStBYDesenAndKvdGroup(currentSelectKvdItem2.getCheckno(),currentSelectKvdItem2.getMemo(),currentSelectKvdItem2.getOrdtype(),currentSelectKvdItem2.getMenuguid());
			// Same rule as quickFinishOrder, but rows are looked up by check number, memo, order
			// type and menu guid of the second selection.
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


	/*
	 * 菜单完成功能
	 */
	private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				// This setting chooses between the HTTP service and the direct KvdDao connection.
				if (DiSettings.Web_Service_Port) {
					KvdSHttp.updateOrderFinish(params[0], params[1]);
				} else {
					KvdDao.updateOrderFinish(params[0], params[1]);
				}
				
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Every finished item triggers its own reload. All four adapters must already exist
			// here.
			findDB2();

			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
		}
	}

}
