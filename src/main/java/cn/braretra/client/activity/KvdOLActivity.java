/*
 * Shows pending order items in three lists and lets staff mark them done. Rows come from the
 * server through KvdDao, are written to the local database through DoBusinessOpenHelper, and
 * findDB or findDB2 reads them back into hereData, togoData and deliveryData; three adapters draw
 * those fields. A self-reposting runnable on handler starts SendDataToNetworkOrderTask on a timer,
 * and menuTimeoutRunnable ticks every second to play a sound when the screen sits untouched with
 * rows showing. Row taps, the category buttons and the popup buttons write status changes locally
 * and to the server. The flags thread_switch, runable_falg, clearStatus and historyStatus are
 * shared by the UI thread and the tasks' background work, and they keep clears and periodic
 * fetches from overlapping.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.OrientationSensorListener;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for its own screen buttons and for the buttons of the finish
 * popup, so onClick dispatches on view ids from both layouts.
 */
public class KvdOLActivity extends BaseFragmentActivity implements
		OnClickListener {

	private EditText edit;
	private Activity activity;
	private LinearLayout kvd_item;
	private LinearLayout layout_fast;

	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	/**
	 * findDB and findDB2 replace these lists wholesale rather than filling them, and the adapters
	 * read the fields on every call, so an adapter sees the new list without being rebuilt. Each
	 * row maps column names such as autoid, status, ordtype, checkno, qty and deptname to values.
	 */
	private List<Map<String, Object>> hereData = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> togoData = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> deliveryData = new ArrayList<Map<String, Object>>();

	private int hereListPosition = -1;
	private int togoListPosition = -1;
	private int deliveryListPosition = -1;
	/**
	 * Upper row index for SendDataToNetworkPackListTask; every task that finishes a clear puts it
	 * back to -1.
	 */
	private int listPosition = -1;
	/**
	 * Server time string from KvdDao.findTime, used as the end point of every elapsed-minute cell.
	 * While it is still empty, parsing it fails inside timeConversion and each row shows 0.
	 */
	private String time = "";
	private SensorManager sm;
	private Sensor sensor;
	private OrientationSensorListener listener;
	private ProgressBar mProgressBar; // 加载spinning

	private DoBusinessOpenHelper dboh;
	private Handler handler = new Handler();
	private Button slowBtn;
	private Button slowFastBtn;
	private Button fastBtn;
	private Button history_btn;
	private Button btn_kvd_text_size;
	private Button kvd_slow_all_btn;
	private Button kvd_slowfast_all_btn;
	private Button kvd_fast_all_btn;
	private Button kvd_close_btn;
	private String autoid = "";
	private String status = "";
	private boolean slowupdate;
	private boolean fastupdate;
	private boolean slowfastupdate;
	private TextView kvd_fast_r;
	private TextView kvd_slowfast_m;
	private TextView kvd_slow_l;
	private TextView kvd_tab_text2;
	private TextView kvd_tab_text3;
	/**
	 * Compared with == in onClick and initHistoryOrderTask, which only matches because the field
	 * is only ever given the literals "now" and "history"; assigning a built string would stop the
	 * toggle from matching.
	 */
	private String state = "now"; // now表示现在，history表示历史
	private TextView kvd_qty;
	private TextView kvd_name;
	private TextView kvd_tab;
	private TextView kvd_time;
	private int wpx = 0;
	/**
	 * Width given to each row's name column: a third of the screen less margins and the other
	 * columns. For a 1280 px wide screen, (1280 - 20) / 3 - 200 = 220 px.
	 */
	private int textViewWPX = 0;
	/**
	 * Pending autoids for the three lists. runnable2 starts a pack task only while one of them is
	 * non-empty, the pack task walks all three, and the clear and pack tasks empty them in
	 * onPostExecute. Each "all" button only proceeds while its list is empty.
	 */
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	private RelativeLayout mlayout;

	/**
	 * Row text size handed to setTextSize, which takes scaled pixels; 22 unless the saved setting
	 * supplies another value.
	 */
	int size = 22;

	/**
	 * True while the screen shows finished orders: the database queries take it as their history
	 * argument, row names turn yellow and row taps are ignored.
	 */
	public boolean history = false; // 是否显示历史
	private int runTime = 0;
	/**
	 * The periodic runnable starts a fetch only while this is true. Each clear or pack task sets
	 * it false when its background work starts and true again in onPostExecute, so no refresh runs
	 * while a clear is being written.
	 */
	public boolean thread_switch = true;
	/**
	 * While true, the periodic fetch is held back and runnable2 counts and may start a pack task;
	 * the pack, clear and all-row tasks drop it to false as their background work starts.
	 */
	public boolean runable_falg = false; // 控制线程停止

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because a window feature cannot
		// be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kvd);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A saved text size replaces the default of 22 only when it is non-null and non-empty.
		if (null != DiSettings.set_kvd_text_size
				&& !DiSettings.set_kvd_text_size.equals("")) {
			size = StringUtils.txtToInt("" + DiSettings.set_kvd_text_size);
		}
		findViewById(R.id.kvd_bar_bills22);
		mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);

		dboh = new DoBusinessOpenHelper(getApplicationContext());

		// The spinner stays up until the first fetch reaches onPostExecute.
		mProgressBar.setVisibility(View.VISIBLE);

		wpx = getScreenInfo().pxW;
		textViewWPX = (wpx - 20) / 3 - 200;

		// initview must run before the first fetch, because that task's onPostExecute sets
		// adapters on the ListViews that initview looks up.
		initview();
		new SendDataToNetworkOrderTask().execute();
	}

	private void initview() {

		findViewById(R.id.et_kvd_barcode).setVisibility(View.GONE);
		kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
		kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
		kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
		kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
		kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);
		hereView = (ListView) findViewById(R.id.listview_slow_kvd);
		// findDB puts the delivery rows in togoData and the take-out rows in deliveryData: each
		// goes to the list under its heading on the shared layout (Delivery second, Take-out third).
		togoView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
		deliveryView = (ListView) findViewById(R.id.listview_fast_kvd);
		slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
		// INVISIBLE keeps each button's place in the layout, while GONE, used for the history and
		// "all" buttons, removes it from the layout.
		slowBtn.setVisibility(View.INVISIBLE);
		slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
		slowFastBtn.setVisibility(View.INVISIBLE);
		fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
		fastBtn.setVisibility(View.INVISIBLE);
		history_btn = (Button) findViewById(R.id.btn_kvd_history);
		history_btn.setVisibility(View.GONE);
		btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
		kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
		kvd_slow_all_btn.setVisibility(View.GONE);
		kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
		kvd_slowfast_all_btn.setVisibility(View.GONE);
		kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
		kvd_fast_all_btn.setVisibility(View.GONE);
		kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
		slowBtn.setOnClickListener(this);
		slowFastBtn.setOnClickListener(this);
		fastBtn.setOnClickListener(this);
		history_btn.setOnClickListener(this);
		btn_kvd_text_size.setOnClickListener(this);
		kvd_slow_all_btn.setOnClickListener(this);
		kvd_slowfast_all_btn.setOnClickListener(this);
		kvd_fast_all_btn.setOnClickListener(this);
		kvd_close_btn.setOnClickListener(this);
		// Lets runnable keep rescheduling itself; the history toggle turns this off to stop
		// polling.
		useTimerRefreshTableStatus = true;

		// The second and third column headings read kvd_chk_text without coordination and
		// kvd_tab_text with it.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
			kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
		} else {
			kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
			kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
		}
		// With double_here on, the middle category button is removed from the layout.
		if (DiSettings.set_kvd_double_here) {
			slowFastBtn.setVisibility(View.GONE);
		}

		// The first periodic fetch comes 10 seconds after start; runnable then reposts itself with
		// its own delay.
		handler.postDelayed(runnable, 10 * 1000);
		// Starts the one-second inactivity tick that drives the timeout sound.
		menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);

		// A tap resets the inactivity count and does nothing more in expediter mode, in history
		// view, or while a periodic fetch is in flight (historyStatus false).
		hereView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				nowTime = 0;
				Log.w("debug", "slowView ItemClick0");
				if (DiSettings.set_kvd_expediter_mode || history
						|| !historyStatus)
					return;
				Log.w("debug", "slowView ItemClick1");
				// The tapped autoid goes into the field because the popup buttons, handled later
				// in onClick, act on it; tapAutoid is a final copy for the background thread.
				autoid = hereData.get(position).get("autoid") + "";
				final String tapAutoid = autoid;
				int size = autoidList.size();

				TextView nameView = (TextView) view
						.findViewById(R.id.kvd_name);
				// Turned red at once as feedback; after the next rebuild from the database the
				// colour follows the row's status again.
				nameView.setTextColor(Color.RED);
				// The adapter tags each name with the row's status. A row already tagged "1" opens
				// the finish popup, with its background whitened and kept in mlayout so the popup
				// handlers can restore it; any other row is marked through updateKvdOrderStatus on
				// a new thread, keeping the database write off the UI thread.
				String tempStatusName = nameView.getTag() + "";
				if (!StringUtils.isEmpty(tempStatusName)
						&& tempStatusName.equals("1")) {
					mlayout = (RelativeLayout) view.findViewById(R.id.kvd_rl);
					mlayout.setBackgroundColor(Color.WHITE);
					showKvdOrderOKDialog(view);
				} else {
					new Thread() {
						public void run() {
							dboh.updateKvdOrderStatus(tapAutoid);
						}
					}.start();
				}
				
				runTime = 0;
			}

		});

		// Same handling as the first list, but with coordination on a tap here only resets the
		// inactivity count.
		togoView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				nowTime = 0;
				Log.w("debug", "fastView ItemClick0");
				if (DiSettings.set_kvd_expediter_mode || history
						|| !historyStatus)
					return;
				Log.w("debug", "fastView ItemClick2");
				autoid = togoData.get(position).get("autoid") + "";
				final String tapAutoid = autoid;
				int size = autoidList2.size();

				if (!history && !DiSettings.set_kvd_checkbox_coordination) {

					TextView nameView = (TextView) view
							.findViewById(R.id.kvd_name);
					nameView.setTextColor(Color.RED);
					String tempStatusName = nameView.getTag() + "";
					if (!StringUtils.isEmpty(tempStatusName)
							&& tempStatusName.equals("1")) {
						mlayout = (RelativeLayout) view.findViewById(R.id.kvd_rl);
						mlayout.setBackgroundColor(Color.WHITE);
						showKvdOrderOKDialog(view);
					} else {
						new Thread() {
							public void run() {
								dboh.updateKvdOrderStatus(tapAutoid);
							}
						}.start();
					}
					
					runTime = 0;
				}
			}

		});

		// Same handling as the first list; this list has no coordination check.
		deliveryView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				nowTime = 0;
				Log.w("debug", "slowFastView ItemClick");
				if (DiSettings.set_kvd_expediter_mode || history
						|| !historyStatus)
					return;
				Log.w("debug", "slowFastView ItemClick2");
				autoid = deliveryData.get(position).get("autoid") + "";
				final String tapAutoid = autoid;
				int size = autoidList3.size();

				if (!history) {

					TextView nameView = (TextView) view
							.findViewById(R.id.kvd_name);
					nameView.setTextColor(Color.RED);
					String tempStatusName = nameView.getTag() + "";
					if (!StringUtils.isEmpty(tempStatusName)
							&& tempStatusName.equals("1")) {
						mlayout = (RelativeLayout) view.findViewById(R.id.kvd_rl);
						mlayout.setBackgroundColor(Color.WHITE);
						showKvdOrderOKDialog(view);
					} else {
						new Thread() {
							public void run() {
								dboh.updateKvdOrderStatus(tapAutoid);
							}
						}.start();
					}
					
					runTime = 0;
				}
			}

		});

	}

	/**
	 * Ticks every second. While runable_falg is true it counts ticks in runTime, and once any
	 * pending autoid list has entries it shows the spinner and starts a pack task, passing SLOW
	 * normally or FAST when set_kvd_fast is on.
	 */
	private final Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Log.d("runnable2 runable_falg=", runable_falg + "");
			Log.d("thread_switch = ", thread_switch + "");
			Log.d("clearStatus = ", clearStatus + "");
			Log.d("runTime = ", runTime + "");
			
			if (runable_falg) {
				runTime++;
				if (runTime >= 1
						&& (autoidList.size() > 0 || autoidList2.size() > 0 || autoidList3.size() > 0)) {
					mProgressBar.setVisibility(View.VISIBLE);
					if (!DiSettings.set_kvd_fast) {
						new SendDataToNetworkPackTask().execute("SLOW");
					} else {
						new SendDataToNetworkPackTask().execute("FAST");
					}
				}
			}

			// Reposts itself on every tick regardless of the flags, so only removeCallbacks in
			// onBackPressed ends the chain.
			handler.postDelayed(runnable2, 1000);
		}
	};

	/**
	 * When false, runnable no longer reposts itself; entering history view sets this false and
	 * also removes any pending run.
	 */
	private boolean useTimerRefreshTableStatus;

	/**
	 * 按钮点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Close, settings and history are ignored while another operation holds the screen: close
		// waits for clearStatus, the other two for historyStatus.
		switch (v.getId()) {
		case R.id.kvd_close_btn:
			if (clearStatus)
				onBackPressed();// 直接操作back
			break;
		case R.id.btn_kvd_text_size:
			if (!historyStatus)
				return;
			Bundle args = new Bundle();
			// The dialog's choices come back through doPositiveClick.
			showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, args);
			break;
		case R.id.btn_kvd_history:
			// Entering history view stops polling in three ways (removes the pending runnable,
			// clears useTimerRefreshTableStatus and thread_switch) before initHistoryOrderTask
			// loads finished orders. Leaving it restores the flags, schedules polling 10 seconds
			// out and fetches at once.
			if (historyStatus) {
				if (state == "now") {
					state = "history";
					slowBtn.setVisibility(View.GONE);
					slowFastBtn.setVisibility(View.INVISIBLE);
					fastBtn.setVisibility(View.GONE);
					kvd_slow_all_btn.setVisibility(View.INVISIBLE);
					kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
					kvd_fast_all_btn.setVisibility(View.GONE);
					// In history view the three column labels show the saved l, m and r texts in
					// place of the category buttons.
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
				} else {
					if (state == "history") {
						state = "now";
						slowBtn.setVisibility(View.VISIBLE);
						slowFastBtn.setVisibility(View.VISIBLE);
						fastBtn.setVisibility(View.VISIBLE);
						kvd_slow_all_btn.setVisibility(View.VISIBLE);
						kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
						kvd_fast_all_btn.setVisibility(View.VISIBLE);
						kvd_fast_r.setVisibility(View.GONE);
						kvd_slowfast_m.setVisibility(View.GONE);
						kvd_slow_l.setVisibility(View.GONE);
						history_btn.setText(getString(R.string.kvd_history_btn));
						history = false;

						thread_switch = true;
						useTimerRefreshTableStatus = true;
						runTime = 0;

						handler.postDelayed(runnable,
									10 * 1000);

						new SendDataToNetworkOrderTask().execute();
					}
				}
			}

			// status is cleared on every press of this button, whether or not the view changed.
			status = "";

			break;
		case R.id.kvd_slow_btn:
			// Clearing a whole category: clearStatus drops to false so repeat taps and the other
			// clear buttons are ignored until the task's onPostExecute, or its failure path, sets
			// it back. The task gets the category key HERE; status records SLOW, or FAST when
			// set_kvd_fast is on.
			if (!DiSettings.set_kvd_expediter_mode && clearStatus) {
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
			break;
		case R.id.kvd_fast_btn:
			// Only without coordination and outside expediter mode. status is the mirror of the
			// first button (FAST normally, SLOW with set_kvd_fast), and with double_here the task
			// gets DELIVERY_TOGO in place of DELIVERY.
			if (!DiSettings.set_kvd_checkbox_coordination
					&& !DiSettings.set_kvd_expediter_mode && clearStatus) {
				clearStatus = false;
				if (!DiSettings.set_kvd_fast) {
					status = "FAST";
				} else {
					status = "SLOW";
				}
				fastupdate = false;
				mProgressBar.setVisibility(View.VISIBLE);
				if (!DiSettings.set_kvd_double_here) {
					new SendDataToNetworkClearTaskextend().execute("DELIVERY");
				} else {
					new SendDataToNetworkClearTaskextend()
							.execute("DELIVERY_TOGO");
				}
			}
			break;
		case R.id.kvd_slowfast_btn:
			// Clears the TOGO category with status SLOWFAST, whatever set_kvd_fast is.
			if (!DiSettings.set_kvd_expediter_mode && clearStatus) {
				clearStatus = false;
				mProgressBar.setVisibility(View.VISIBLE);
				status = "SLOWFAST";
				slowfastupdate = false;
				new SendDataToNetworkClearTaskextend().execute("TOGO");
			}
			break;
		case R.id.kvd_slow_all_btn:
			// Finishes every row of hereData, but only when autoidList is empty and the list has
			// rows. Every path that does not start the task puts clearStatus back to true at once,
			// so the guard is never left closed.
			if (clearStatus) {
				clearStatus = false;
				int size = autoidList.size();
				if (size < 1) {
					if (hereData.size() > 0) {
						mProgressBar.setVisibility(View.VISIBLE);
						hereListPosition = hereData.size();
						new SendDataToAllPackListTask().execute(hereData);
					} else {
						clearStatus = true;
					}
				} else {
					clearStatus = true;
				}
			}
			break;
		case R.id.kvd_fast_all_btn:
			// Checks autoidList3 and sends togoData to the all-row task; clearStatus is restored
			// at once when the task is not started.
			if (clearStatus) {
				clearStatus = false;
				int size = autoidList3.size();
				if (size < 1) {
					if (togoData.size() > 0) {
						mProgressBar.setVisibility(View.VISIBLE);
						togoListPosition = togoData.size();
						new SendDataToAllPackListTask().execute(togoData);
					} else {
						clearStatus = true;
					}
				} else {
					clearStatus = true;
				}
			}
			break;
		case R.id.kvd_slowfast_all_btn:
			// Checks autoidList2 and sends deliveryData; as with the other "all" buttons,
			// clearStatus is restored at once when nothing is sent.
			if (clearStatus) {
				clearStatus = false;
				int size = autoidList2.size();
				if (size < 1) {
					if (deliveryData.size() > 0) {
						mProgressBar.setVisibility(View.VISIBLE);
						deliveryListPosition = deliveryData.size();
						new SendDataToAllPackListTask().execute(deliveryData);
					} else {
						clearStatus = true;
					}
				} else {
					clearStatus = true;
				}
			}
			break;
		case R.id.kvd_order_ok: // 完成
			// The dismiss listener is removed first; otherwise dismissing would repost runnable a
			// second time on top of the repost below.
			mOrderActionPopupWindow.setOnDismissListener(null);
			mOrderActionPopupWindow.dismiss();
			new Thread() {
				public void run() {
					// The server update comes first; if it throws TcpException, the local
					// packstatus update and the refetch are skipped. The repost after the try
					// still runs, so polling resumes either way. With a refresh setting of "30"
					// the next run comes after 30 000 ms.
					try {
						KvdDao.updateOrder(autoid, "");
						dboh.updateKvdOrderPackstatus(autoid);
						new SendDataToNetworkOrderTask().execute();
					} catch (TcpException e) {
						e.printStackTrace();
					}
					handler.postDelayed(runnable,
							StringUtils.txtToInt(DiSettings.set_kvd_refresh_time)*1000);
				}
			}.start();
			break;
		case R.id.kvd_order_cancel: // 取消
			mOrderActionPopupWindow.setOnDismissListener(null);
			mOrderActionPopupWindow.dismiss();
			new Thread() {
				public void run() {
					// Resets the row locally only, with no server call, then refetches and resumes
					// polling.
					dboh.updateKvdOrderStatusCancel(autoid); // 更新status=0
					new SendDataToNetworkOrderTask().execute();
					handler.postDelayed(runnable,
							StringUtils.txtToInt(DiSettings.set_kvd_refresh_time)*1000);
				}
			}.start();
			break;
		case R.id.kvd_order_exit: // 没有完成
			mOrderActionPopupWindow.setOnDismissListener(null);
			mOrderActionPopupWindow.dismiss();
			// No data changes: the row background is restored and polling resumes.
			mlayout.setBackgroundColor(Color.TRANSPARENT);
			handler.postDelayed(runnable,
					StringUtils.txtToInt(DiSettings.set_kvd_refresh_time)*1000);
			break;
		default:
			break;
		}

	}

	/**
	 * The popup last shown by showKvdOrderOKDialog; the three popup cases in onClick dismiss it,
	 * so they can only arrive after it has been created.
	 */
	private PopupWindow mOrderActionPopupWindow;

	private void showKvdOrderOKDialog(View kvdItem) {
		// The periodic refresh is stopped while the popup is open, so the row it is anchored to
		// and mlayout are not rebuilt underneath it. Each of the three popup buttons posts
		// runnable again with the refresh delay; dismissed otherwise (the back key, a tap outside),
		// the popup's dismiss listener does, leaving the order unfinished as kvd_order_exit does.
		handler.removeCallbacks(runnable);
		// 一个自定义的布局，作为显示的内容
		View contentView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.kvd_order_ok, null);
		Button kvd_order_ok = (Button) contentView
				.findViewById(R.id.kvd_order_ok);
		Button kvd_order_exit = (Button) contentView
				.findViewById(R.id.kvd_order_exit);
		Button kvd_order_cancel = (Button) contentView
				.findViewById(R.id.kvd_order_cancel);
		// 设置按钮的点击事件
		contentView.findViewById(R.id.kvd_order_ok).setOnClickListener(this);
		contentView.findViewById(R.id.kvd_order_cancel).setOnClickListener(
				this);
		contentView.findViewById(R.id.kvd_order_exit).setOnClickListener(this);
		// Each popup button is a square a ninth of the screen wide: 1280 px gives 1280 / 3 / 3 =
		// 142 px.
		int width = myScreenInfo.pxW / 3 / 3;
		kvd_order_ok.setWidth(width);
		kvd_order_ok.setHeight(width);
		kvd_order_exit.setWidth(width);
		kvd_order_exit.setHeight(width);
		kvd_order_cancel.setWidth(width);
		kvd_order_cancel.setHeight(width);

		// The last argument makes the popup focusable, so it takes touches and the back key, and a
		// back-key dismissal goes through the dismiss listener.
		mOrderActionPopupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mOrderActionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mlayout.setBackgroundColor(Color.TRANSPARENT);
				handler.postDelayed(runnable,
						StringUtils.txtToInt(DiSettings.set_kvd_refresh_time)*1000);
			}
		});
		// Anchored below the tapped row.
		mOrderActionPopupWindow.showAsDropDown(kvdItem);
	}

	/**
	 * 取得菜单项名称，根据listview 不同位置的菜单项名称
	 * 
	 * @param position
	 * @param listView
	 * @return
	 */
	public String generateName(List<Map<String, Object>> listView, int position) {
		// Builds a row's display text from the enabled languages: optdes first, then desen and
		// desc each on a new line unless it matches the text so far with spaces removed and case
		// ignored. With optdes "Fried Rice" and desen "fried rice", both languages on, only "Fried
		// Rice" appears, because "FriedRice" equals "friedrice" ignoring case.
		String name = "";
		if (DiSettings.set_kvd_default_lang) {
			name += listView.get(position).get("optdes");
		}
		if (DiSettings.set_kvd_langs_two) {
			if (StringUtils.isEmpty(name.trim())) {
				name += listView.get(position).get("desen");
			} else {
				if (!name.replaceAll(" ", "").equalsIgnoreCase(
						listView.get(position).get("desen").toString()
								.replaceAll(" ", ""))) {
					name += "\n" + listView.get(position).get("desen");
				}
			}
		}
		if (DiSettings.set_kvd_langs_optional) {
			if (StringUtils.isEmpty(name.trim())) {
				name += listView.get(position).get("desc");
			} else {
				if (!name.replaceAll(" ", "").equalsIgnoreCase(
						listView.get(position).get("desc").toString()
								.replaceAll(" ", ""))) {
					name += "\n" + listView.get(position).get("desc");
				}
			}
		}
		// 如果请两个都不勾选的话那就就显示默认语言
		if (name.trim().equals("")) {
			name = "" + listView.get(position).get("optdes");
		}

		// memo is appended with no separator; as with any Java string concatenation, a null value
		// would add the text null.
		name += listView.get(position).get("memo");
		// With coordination on, a suffix marks TOGO, DELIVERY and PICKUP rows so mixed lists can
		// be told apart; HERE rows get none.
		if (DiSettings.set_kvd_checkbox_coordination) {
			if (listView.get(position).get("ordtype").equals("TOGO")) {
				name += " < " + getString(R.string.takeaway) + " >";
			} else if (listView.get(position).get("ordtype")
					.equals("DELIVERY")) {
				name += " < " + getString(R.string.delivery) + " >";
			} else if (listView.get(position).get("ordtype").equals("PICKUP")) {
				name += " < " + getString(R.string.text_delivery_pickup) + " >";
			}
		}
		return name;
	}

	/**
	 * 时间转换
	 * 
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	private String timeConversion(String starttime, String endtime) {

		// Returns the whole minutes from starttime to endtime, both in yyyy-MM-dd HH:mm:ss. A
		// start of 12:00:00 and an end of 12:07:59 on the same day give 479 000 ms, and 479 000 /
		// 60 000 = 7, since long division drops the remainder.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long nm = 1000 * 60; // 一分钟的毫秒数
		long overtime = 0;
		// An empty start skips parsing and returns "0"; so does any parse failure, including an
		// empty endtime, because the exception leaves overtime at 0.
		if (!starttime.equals("")) {
			try {
				// A start containing '/' is taken as MM/dd/yyyy HH:mm:ss and rewritten into the
				// pattern that format parses.
				if (starttime.contains("/")) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					Date date2 = sdf.parse(starttime);
					starttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(date2);
				}

				Date Start = format.parse(starttime);
				Date End = format.parse(endtime);
				overtime = End.getTime() - Start.getTime();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Division truncates toward zero, so a start 90 seconds after the end gives -90 000 / 60
		// 000 = -1.
		return overtime / nm + ""; // 返回分钟
	}

	private final Handler menuTimeoutHandler = new Handler();
	/**
	 * The setting is in minutes and the counter ticks once a second, so "5" gives 300 ticks. Read
	 * when the activity object is built, and updated again in doPositiveClick.
	 */
	private int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout) * 60; // 设定项单位是分钟
	/**
	 * Seconds without a touch while any list has rows; touches, row taps and empty lists all reset
	 * it.
	 */
	private int nowTime = 0;

	// 每秒检查一下状态
	private final Runnable menuTimeoutRunnable = new Runnable() {

		// Counts only while rows are showing, so an empty screen never sounds.
		public void run() {

			// 没有数据直接清空时间从0开始
			if (hereData.size() > 0 || togoData.size() > 0
					|| deliveryData.size() > 0) {
				nowTime++;
			} else {
				nowTime = 0;
			}
			Log.d("nowTime", nowTime + "");
			Log.d("timeout", timeout + "");
			// Past the limit it plays the sound and drops the count to ten below the limit, so the
			// sound repeats every 11 ticks while nobody touches the screen: with a limit of 300
			// the count restarts at 290 and passes 300 again at 301.
			if (nowTime > timeout) {
				nowTime = timeout - 10;
				DiApplication.getInstance(getApplicationContext())
						.playKVDSound(R.raw.ding);
			}
			// Reposts itself every second until onBackPressed removes it.
			menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);
		}
	};

	/**
	 * 后台线程
	 */
	private final Runnable runnable = new Runnable() {
		int myrefreshtime;

		public void run() {
			// Records the list sizes before a fetch, so SendDataToNetworkOrderTask.onPostExecute
			// can tell which list grew and announce it.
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

			Log.d("runnable", oldSlowCont + " " + oldFastCont + " "
					+ oldSlowFastCont);

			// A fetch starts only when no pack is pending and no clear task holds thread_switch.
			// historyStatus drops to false so taps, settings and the history toggle wait for the
			// fetch's onPostExecute.
			if (!runable_falg && thread_switch) {
				Log.d("runnable", "SendDataToNetworkOrderTask()");
				mProgressBar.setVisibility(View.GONE);
				historyStatus = false;
				new SendDataToNetworkOrderTask().execute("");
			}

			// Reposts itself 10 seconds out when all three lists are empty, otherwise after the
			// refresh setting in seconds; with useTimerRefreshTableStatus false, as in history
			// view, the chain stops here.
			if (useTimerRefreshTableStatus) {
				Log.d("kvd", "kvd");
				if (hereData != null && togoData != null
						&& deliveryData != null) {
					Log.d("kvd", "kvd");
					if (hereData.size() == 0 && togoData.size() == 0
							&& deliveryData.size() == 0) {
						Log.d("runnable", hereData.size() + " " + togoData.size()
								+ " " + deliveryData.size());
						handler.postDelayed(runnable, 10 * 1000);
					} else {
						// 设置刷新时间
						handler.postDelayed(runnable,
								StringUtils
										.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
					}
				}
			}

			// Clears runable_falg once no autoids are pending, which lets the next run fetch
			// again.
			if (autoidList.size() == 0 && autoidList2.size() == 0
					&& autoidList3.size() == 0)
				runable_falg = false;
		}
	};

	/**
	 * 后台刷新历史orders Task
	 */
	private class initHistoryOrderTask extends
			AsyncTask<String, Void, Boolean> {
		/**
		 * Copies rows whose packstatus is set from the server into the local history table; a
		 * failed server call is only logged, and onPostExecute still reads whatever the table
		 * holds.
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {
			if (DiSettings.Auto_Connect_Server) {

				List<Map<String, Object>> tempTagList = new ArrayList<Map<String, Object>>();
				List<Kvd> kvd_list = new ArrayList<Kvd>();
				try {
					kvd_list = KvdDao.findPackstatusNotNull(); // 取历史订单

					dboh.insertHistoryKvd(kvd_list); // 插入history数据库

				} catch (TcpException e) {
					e.printStackTrace();
				} finally {
					if (dboh != null)
						dboh.close();
				}
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// history is true when this task runs, so the finder returns finished rows.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			slowAdapter slowAda = new slowAdapter(getApplicationContext());
			hereView.setAdapter(slowAda);

			fastAdapter slowFastAda = new fastAdapter(getApplicationContext());
			togoView.setAdapter(slowFastAda);

			fastSlowAdapter fastAda = new fastSlowAdapter(
					getApplicationContext());
			deliveryView.setAdapter(fastAda);

			// In history view each list selects the position equal to its size, one past its last
			// row, to bring the newest entries into view.
			if (state == "history") {
				hereView.setSelection(hereData.size());
				slowAda.notifyDataSetChanged();
				togoView.setSelection(togoData.size());
				slowFastAda.notifyDataSetChanged();
				deliveryView.setSelection(deliveryData.size());
				fastAda.notifyDataSetChanged();

			}

			mProgressBar.setVisibility(View.GONE);

		}
	}

	/**
	 * False from the moment runnable starts a fetch until that fetch's onPostExecute; row taps,
	 * the settings button and the history toggle are ignored in between.
	 */
	private boolean historyStatus = true;

	/**
	 * 后台刷新orders Task
	 */
	private class SendDataToNetworkOrderTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(String... arg0) {

			List<Map<String, Object>> tempTagList = new ArrayList<Map<String, Object>>();

			List<Kvd> kvd_list = new ArrayList<Kvd>();
			try {
				if (DiSettings.Auto_Connect_Server) {
					// The location filter applies only without coordination; with it, an empty
					// location is sent and the server's answer is not narrowed by location.
					tempTagList = KvdDao.showOrderList(StringUtils.iif(
							!DiSettings.set_kvd_checkbox_coordination,
							DiSettings.set_kvd_location, ""), "KVD3", "0",
							"", false);

					time = KvdDao.findTime();

				} else {
					ToastUtils.showFailure(getApplicationContext(),
							getString(R.string.msg_network_err_please_try_again)
									+ "\n");
				}

				// Each server row becomes a Kvd; every value is turned into text with + "", so a
				// missing value is stored as the text null.
				for (int i = 0; i < tempTagList.size(); i++) {
					Kvd kvd = new Kvd();

					kvd.setGuid(tempTagList.get(i).get("guid") + "");
					kvd.setAutoid(tempTagList.get(i).get("autoid") + "");
					kvd.setCheckno(tempTagList.get(i).get("checkno") + "");
					kvd.setTab_no(tempTagList.get(i).get("tab_no") + "");
					kvd.setOrdtype(tempTagList.get(i).get("ordtype") + "");
					kvd.setCode(tempTagList.get(i).get("code") + "");
					kvd.setDesc(tempTagList.get(i).get("desc") + "");
					kvd.setQty(tempTagList.get(i).get("qty") + "");
					kvd.setBarcode(tempTagList.get(i).get("barcode") + "");
					kvd.setLocation(tempTagList.get(i).get("location") + "");
					kvd.setDeptname(tempTagList.get(i).get("deptname") + "");
					kvd.setDate(tempTagList.get(i).get("date") + "");
					kvd.setOptdes(tempTagList.get(i).get("optdes") + "");
					kvd.setMemo(tempTagList.get(i).get("memo") + "");
					kvd.setDsp_qty(tempTagList.get(i).get("dsp_qty") + "");
					kvd.setDsp_desc(tempTagList.get(i).get("dsp_desc") + "");
					kvd.setDsp_tabid(tempTagList.get(i).get("dsp_tabid") + "");
					kvd.setDesen(tempTagList.get(i).get("desen") + "");
					kvd_list.add(kvd);
				}
				// Rows are written to the local database first and onPostExecute then reads the
				// lists back from it, so the display comes from the database and not from the server
				// reply.
				dboh.insertOLKvd(kvd_list); // 插入数据库
			} catch (Exception e) {
				// Any failure, on the server call or the insert, shows the network toast;
				// onPostExecute still runs and redraws from whatever the database holds.
				e.printStackTrace();
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			} finally {
				if (dboh != null)
					dboh.close();
			}

			return tempTagList;

		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			// New adapters are created on each pass, so every list is redrawn from the lists
			// findDB or findDB2 just assigned.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			slowAdapter slowAda = new slowAdapter(getApplicationContext());
			fastAdapter slowFastAda = new fastAdapter(getApplicationContext());
			fastSlowAdapter fastAda = new fastSlowAdapter(
					getApplicationContext());
			if (hereData != null) {
				hereView.setAdapter(slowAda);
			}

			if (togoData != null) {
				togoView.setAdapter(slowFastAda);
			}

			if (deliveryData != null) {
				deliveryView.setAdapter(fastAda);
			}

			mProgressBar.setVisibility(View.GONE);

			if (history) {
				hereView.setSelection(hereData.size());
				slowAda.notifyDataSetChanged();
				togoView.setSelection(togoData.size());
				slowFastAda.notifyDataSetChanged();
				deliveryView.setSelection(deliveryData.size());
				fastAda.notifyDataSetChanged();

			}

			// Announces at most one arrival per fetch, checked in the order hereData, togoData,
			// deliveryData against the sizes runnable recorded. Sizes going 3 to 3, 2 to 4 and 1
			// to 2 play only the delivery sound for togoData. A voice other than "woman" or "man"
			// plays nothing.
			if (hereData != null && oldSlowCont >= 0
					&& hereData.size() > oldSlowCont) {
				if (DiSettings.set_kvd_voice.equals("woman")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.here_woman);// here_man，here_woman，delivery_man，delivery_woman，togo_man，togo_woman
				} else if (DiSettings.set_kvd_voice.equals("man")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.here_man);
				}
			} else if (togoData != null && oldFastCont >= 0
					&& togoData.size() > oldFastCont) {
				if (DiSettings.set_kvd_voice.equals("woman")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.delivery_woman);// here_man，here_woman，delivery_man，delivery_woman，togo_man，togo_woman
				} else if (DiSettings.set_kvd_voice.equals("man")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.delivery_man);
				}
			} else if (deliveryData != null && oldSlowFastCont >= 0
					&& deliveryData.size() > oldSlowFastCont) {
				if (DiSettings.set_kvd_voice.equals("woman")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.togo_woman);// here_man，here_woman，delivery_man，delivery_woman，togo_man，togo_woman
				} else if (DiSettings.set_kvd_voice.equals("man")) {
					DiApplication.getInstance(getApplicationContext())
							.playKVDSound(R.raw.togo_man);
				}
			}
			// Re-enables row taps and the settings and history buttons.
			historyStatus = true;
		}
	}

	/**
	 * Row counts recorded by runnable before each periodic fetch; a fetch started elsewhere
	 * compares against the last recorded counts.
	 */
	private int oldSlowCont = 0;
	private int oldFastCont = 0;
	private int oldSlowFastCont = 0;

	// 检测清除单个是否有待办订单
	private boolean clearStatus = true;

	/**
	 * 后台清单個menus Task
	 */
	private class SendDataToNetworkClearTaskextend extends
			AsyncTask<String, Void, Boolean> {
		/**
		 * Clears one whole category by key: the local database lists the category's autoids, each
		 * is sent to the server when Auto_Connect_Server is on, then the category is updated
		 * locally in one call. Without a server connection the server step is skipped but the
		 * local update still runs.
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {
			// Holds back the periodic fetch and the pack tick while the clear is being written.
			runable_falg = false;
			thread_switch = false;
			try {
				List<Kvd> tempTagList = new ArrayList<Kvd>();
				List<String> tempTagString = dboh
						.findKvdAutoidListByStatusType(arg0[0]);
				if (tempTagString.size() > 0) {
					for (int i = 0; i < tempTagString.size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							KvdDao.updateOrder(tempTagString.get(i), "");
						}
					}
				}

				dboh.updateKvdOredereStatus(arg0[0]);
			} catch (Exception e) {
				// Released early on failure; onPostExecute runs anyway and releases it again.
				clearStatus = true;
				e.printStackTrace();
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			} finally {
				if (dboh != null)
					dboh.close();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Reloads the lists, drops all pending autoids and re-enables the periodic fetch
			// before the new adapters are set.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;

			slowAdapter slowAda = new slowAdapter(getApplicationContext());
			fastAdapter slowFastAda = new fastAdapter(getApplicationContext());
			fastSlowAdapter fastAda = new fastSlowAdapter(
					getApplicationContext());

			if (hereData != null) {
				hereView.setAdapter(slowAda);
			}

			if (togoData != null) {
				togoView.setAdapter(slowFastAda);
			}

			if (deliveryData != null) {
				deliveryView.setAdapter(fastAda);
			}

			status = "";

			clearStatus = true;

			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}
	}

	/**
	 * 后台清单個menus Task
	 */
	private class SendDataToNetworkPackTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		/**
		 * Marks every pending autoid done: each list's entries go to updateMenus, with the first
		 * two lists using SLOW, or FAST when set_kvd_fast is on, and the third SLOWFAST. The
		 * server time is refreshed before each entry. An exception stops the remaining entries and
		 * shows the network toast.
		 */
		@Override
		protected List<Map<String, Object>> doInBackground(String... arg0) {
			thread_switch = false;
			runable_falg = false;
			try {

				for (String autoId : autoidList) {
					if (DiSettings.Auto_Connect_Server) {
						time = KvdDao.findTime();
					} else {
						ToastUtils.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again)
										+ "\n");
					}

					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoId);
					} else {
						updateMenus("FAST", autoId);
					}

				}

				for (String autoId : autoidList2) {
					if (DiSettings.Auto_Connect_Server) {
						time = KvdDao.findTime();
					} else {
						ToastUtils.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again)
										+ "\n");
					}

					if (DiSettings.set_kvd_fast) {
						updateMenus("FAST", autoId);
					} else {
						updateMenus("SLOW", autoId);
					}

				}

				for (String autoId : autoidList3) {
					if (DiSettings.Auto_Connect_Server) {
						time = KvdDao.findTime();
					} else {
						ToastUtils.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again)
										+ "\n");
					}

					updateMenus("SLOWFAST", autoId);
				}

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			} finally {
				if (dboh != null)
					dboh.close();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			// Reloads from the database, clears the pending lists and resets listPosition, then
			// rebuilds the three adapters.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			listPosition = -1;
			thread_switch = true;
			if (hereData != null) {
				slowAdapter slowAda = new slowAdapter(getApplicationContext());
				hereView.setAdapter(slowAda);
			}

			if (togoData != null) {
				fastAdapter slowFastAda = new fastAdapter(
						getApplicationContext());
				togoView.setAdapter(slowFastAda);
			}

			if (deliveryData != null) {
				fastSlowAdapter fastAda = new fastSlowAdapter(
						getApplicationContext());
				deliveryView.setAdapter(fastAda);
			}

			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 全部清除,多个table數据（整筆做掉）
	 */
	private class SendDataToAllPackListTask extends
			AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {
		/**
		 * Finishes every row of the list it is given: each autoid is sent to the server when
		 * connected, then updated locally. Without coordination the rows are marked KVDDONE; with
		 * it the update type follows the status field left by the category buttons, and no local
		 * update runs when status is none of SLOW, FAST or SLOWFAST.
		 */
		@Override
		protected List<Map<String, Object>> doInBackground(
				List<Map<String, Object>>... arg0) {
			runable_falg = false;
			thread_switch = false;
			try {

				List<String> tempTagList = new ArrayList<String>();
				ArrayList<Map<String, Object>> tempList = (ArrayList<Map<String, Object>>) arg0[0];

				if (DiSettings.Auto_Connect_Server) {
					time = KvdDao.findTime();
				} else {
					ToastUtils.showFailure(
							getApplicationContext(),
							getString(R.string.msg_network_err_please_try_again)
									+ "\n");
				}
				if (arg0[0].size() > 0) {
					for (int i = 0; i < arg0[0].size(); i++) {
						if (DiSettings.Auto_Connect_Server) { // 更新持续做的数据
							KvdDao.updateOrder(arg0[0].get(i).get("autoid")
									+ "", "");
						}
						if (!DiSettings.set_kvd_checkbox_coordination) {
							if (arg0[0].equals("FAST")) {
								dboh.updateKvdFasttatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else if (arg0[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else {
								dboh.updateKvdPackstatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							}
						} else {
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			} finally {
				if (dboh != null)
					dboh.close();
			}
			return hereData;
		}

		/**
		 * Keeps the existing adapters and only notifies them, since they read the newly assigned
		 * fields. This relies on an earlier fetch having set adapters, which holds because the
		 * "all" buttons only start this task when their list already has rows. The pending autoid
		 * lists are left as they are.
		 */
		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			thread_switch = true;
			if (hereData != null) {
				slowAdapter slowAda = (slowAdapter) hereView.getAdapter();
				slowAda.notifyDataSetChanged();
			}

			if (togoData != null) {
				fastAdapter slowFastAda = (fastAdapter) togoView.getAdapter();
				slowFastAda.notifyDataSetChanged();
			}

			if (deliveryData != null) {
				fastSlowAdapter fastAda = (fastSlowAdapter) deliveryView
						.getAdapter();
				fastAda.notifyDataSetChanged();
			}
			status = "";

			clearStatus = true;

			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 全部清除,多个table數据（bandpack做掉）
	 */
	private class SendDataToNetworkPackListTask extends
			AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {
		/**
		 * Like SendDataToAllPackListTask, but only for rows 0 through listPosition inclusive, and
		 * only when listPosition is above 0: with 2 it handles rows 0, 1 and 2, with -1 or 0 none.
		 * An index past the end throws after the earlier rows are done, and the catch releases
		 * clearStatus.
		 */
		@Override
		protected List<Map<String, Object>> doInBackground(
				List<Map<String, Object>>... arg0) {
			runable_falg = false;
			thread_switch = false;
			try {

				List<String> tempTagList = new ArrayList<String>();
				ArrayList<Map<String, Object>> tempList = (ArrayList<Map<String, Object>>) arg0[0];

				if (DiSettings.Auto_Connect_Server) {
					time = KvdDao.findTime();
				} else {
					ToastUtils.showFailure(
							getApplicationContext(),
							getString(R.string.msg_network_err_please_try_again)
									+ "\n");
				}
				if (arg0[0].size() > 0 && listPosition > 0) {
					for (int i = 0; i <= listPosition; i++) {
						if (DiSettings.Auto_Connect_Server) { // 更新持续做的数据
							KvdDao.updateOrder(arg0[0].get(i).get("autoid")
									+ "", "");
						}
						if (!DiSettings.set_kvd_checkbox_coordination) {
							if (arg0[0].equals("FAST")) {
								dboh.updateKvdFasttatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else if (arg0[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else {
								dboh.updateKvdPackstatus(arg0[0].get(i)
										.get("autoid") + "", "KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							}
						} else {
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(arg0[0].get(i)
										.get("autoid") + "", status,DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again)
								+ "\n");
			} finally {
				if (dboh != null)
					dboh.close();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			// Afterwards the pending lists are cleared, listPosition goes back to -1 and new
			// adapters are set, as in the category clear.
			if (DiSettings.set_kvd_double_here) {
				findDB2();
			} else {
				findDB();
			}
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;

			slowAdapter slowAda = new slowAdapter(getApplicationContext());
			fastAdapter slowFastAda = new fastAdapter(getApplicationContext());
			fastSlowAdapter fastAda = new fastSlowAdapter(
					getApplicationContext());

			if (hereData != null) {
				hereView.setAdapter(slowAda);
			}

			if (togoData != null) {
				togoView.setAdapter(slowFastAda);
			}

			if (deliveryData != null) {
				deliveryView.setAdapter(fastAda);
			}

			status = "";

			clearStatus = true;

			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}
	}

	/**
	 * 现在列表slow显示数据
	 * 
	 */
	public class slowAdapter extends BaseAdapter {

		/**
		 * getCount reads hereData at call time, so each time findDB assigns a new list the adapter
		 * follows it without being rebuilt.
		 */
		private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局

		/* 构造函数 */
		public slowAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return hereData.size();
		} // 获取数据集中的数据个数

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlowViewHolder slowViewHolder = null;
			View view = null;

			// Recycled rows reuse the holder stored in the view's tag, so the child lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				// 获取list_item布局文件的视图
				slowViewHolder = new SlowViewHolder();
				view = mInflater.inflate(R.layout.kvd_list_item, null);
				view.setTag(slowViewHolder);
				// 获取控件实例
				slowViewHolder.qty = (TextView) view.findViewById(R.id.kvd_qty);
				slowViewHolder.name = (TextView) view
						.findViewById(R.id.kvd_name);
				slowViewHolder.tab = (TextView) view.findViewById(R.id.kvd_tab);
				slowViewHolder.time = (TextView) view
						.findViewById(R.id.kvd_time);
				slowViewHolder.autoid = (TextView) view
						.findViewById(R.id.kvd_autoid);
				slowViewHolder.rl = (RelativeLayout) view
						.findViewById(R.id.kvd_rl);
			} else {
				view = convertView;
				slowViewHolder = (SlowViewHolder) view.getTag();
			}

			String TimeConversion = "0";
			if (!hereData.isEmpty()) {

				if (hereData.size() > 0) {

					String lacationTxt = hereData.get(position)
							.get("location") + "";
					// The quantity shows only above 1: "1" leaves the cell blank and "2" shows 2.
					slowViewHolder.qty.setText(
							StringUtils.iif(
									StringUtils.txtToNum(hereData.get(position)
											.get("qty") + "") > 1,
									hereData.get(position).get("qty") + "", ""));
					slowViewHolder.name.setText(generateName(hereData, position)); // 用generateName来取出名字
					String last = hereData.get(position).get("checkno") + "";
					// Keeps the last four characters of checkno, so "A0012345" shows as 2345;
					// checkno must be at least four characters long or substring throws.
					last = last.substring(last.length() - 4, last.length());
					// HERE rows show the table number; other order types show the check suffix,
					// with a leading # in coordination mode.
					if (hereData.get(position).get("ordtype").equals("HERE")) {
						slowViewHolder.tab.setText(hereData.get(position).get(
								"tab_no")
								+ "");
					} else {
						if (DiSettings.set_kvd_checkbox_coordination) {
							slowViewHolder.tab.setText("#" + last); // 单号
						} else {
							slowViewHolder.tab.setText(last); // 单号
						}
					}

					// The row's deptname value is the start time for the elapsed minutes, measured
					// up to the last server time in the time field.
					TimeConversion = timeConversion(
							hereData.get(position).get("deptname") + "", time); // 计算时间
																				// 现在时间减起单时间
					slowViewHolder.time.setText(TimeConversion); // 显示
					slowViewHolder.autoid.setText(hereData.get(position).get(
							"autoid")
							+ "");// 得到订单号码
				}

			}

			// Status "1" draws the name red and anything else white. The status also goes into the
			// name's tag, which the list's click listener reads to decide between marking and
			// opening the popup.
			if ((hereData.get(position).get("status") + "").equals("1")) {
				slowViewHolder.name.setTextColor(Color.RED);
			} else {
				slowViewHolder.name.setTextColor(Color.WHITE);
			}

			slowViewHolder.name.setTag(hereData.get(position).get("status") + "");
			slowViewHolder.qty.setTextSize(size);
			slowViewHolder.name.setTextSize(size);
			slowViewHolder.time.setTextSize(size);
			slowViewHolder.time.setTextColor(Color.RED);
			slowViewHolder.tab.setTextSize(size);
			// In history view every name is yellow, overriding the status colour.
			if (history) {
				slowViewHolder.name.setTextColor(Color.YELLOW);
			}
			slowViewHolder.name.setWidth(textViewWPX);

			StringUtils.txtToInt(TimeConversion);

			return view;
		}
	}

	/**
	 * 待办列表fast显示数据
	 * 
	 */
	public class fastAdapter extends BaseAdapter {

		private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局

		/* 构造函数 */
		public fastAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads togoData, which findDB fills with DELIVERY rows when coordination is off.
			return togoData.size();
		} // 获取数据集中的数据个数

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FastViewHolder fastViewHolder = null;
			View view = null;

			if (convertView == null) {
				// 获取list_item布局文件的视图
				fastViewHolder = new FastViewHolder();
				view = mInflater.inflate(R.layout.kvd_list_item, null);
				view.setTag(fastViewHolder);
				// 获取控件实例
				fastViewHolder.qty = (TextView) view.findViewById(R.id.kvd_qty);
				fastViewHolder.name = (TextView) view
						.findViewById(R.id.kvd_name);
				fastViewHolder.tab = (TextView) view.findViewById(R.id.kvd_tab);
				fastViewHolder.time = (TextView) view
						.findViewById(R.id.kvd_time);
				fastViewHolder.autoid = (TextView) view
						.findViewById(R.id.kvd_autoid);
				fastViewHolder.rl = (RelativeLayout) view
						.findViewById(R.id.kvd_rl);
			} else {
				view = convertView;
				fastViewHolder = (FastViewHolder) view.getTag();
			}

			String TimeConversion = "0";
			if (!togoData.isEmpty()) {

				if (togoData.size() > 0) {
					String lacationTxt = togoData.get(position)
							.get("location") + "";
					// Same rules as the first list: the quantity only above 1, the last four
					// characters of checkno, and the table number only for HERE rows.
					fastViewHolder.qty.setText(StringUtils.iif(StringUtils.txtToNum(togoData.get(position).get("qty") + "")>1,togoData.get(position).get("qty") + "",""));
					fastViewHolder.name.setText(generateName(togoData, position)); // 用generateName来取出名字
					String last = togoData.get(position).get("checkno") + "";
					last = last.substring(last.length() - 4, last.length());
					if (togoData.get(position).get("ordtype").equals("HERE")) {

						fastViewHolder.tab.setText(togoData.get(position).get(
								"tab_no")
								+ "");
					} else {
						if (DiSettings.set_kvd_checkbox_coordination) {
							fastViewHolder.tab.setText("#" + last);// 显示单号
						} else {
							fastViewHolder.tab.setText(last);// 显示单号
						}
					}
					TimeConversion = timeConversion(
							togoData.get(position).get("deptname") + "", time); // 计算时间
																				// 现在时间减起单时间
					fastViewHolder.time.setText(TimeConversion); // 显示
					fastViewHolder.autoid.setText(togoData.get(position).get(
							"autoid")
							+ "");// 得到订单号码
				}

			}

			// Status "1" gives a red name and history view gives yellow, and the tag carries the
			// status to the click listener.
			if ((togoData.get(position).get("status") + "").equals("1")) {
				fastViewHolder.name.setTextColor(Color.RED);
			} else {
				fastViewHolder.name.setTextColor(Color.WHITE);
			}

			fastViewHolder.name.setTag(togoData.get(position).get("status") + "");
			fastViewHolder.qty.setTextSize(size);
			fastViewHolder.name.setTextSize(size);
			fastViewHolder.time.setTextSize(size);
			fastViewHolder.time.setTextColor(Color.RED);
			fastViewHolder.tab.setTextSize(size);
			if (history) {
				fastViewHolder.name.setTextColor(Color.YELLOW);
			}
			fastViewHolder.name.setWidth(textViewWPX);

			StringUtils.txtToInt(TimeConversion);

			return view;
		}
	}

	/**
	 * big列表slowfast显示数据
	 * 
	 */
	public class fastSlowAdapter extends BaseAdapter {

		private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局

		/* 构造函数 */
		public fastSlowAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads deliveryData, which findDB fills with TOGO rows when coordination is off and
			// which findDB2 with coordination leaves unchanged.
			return deliveryData.size();
		} // 获取数据集中的数据个数

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FastSlowViewHolder fastSlowViewHolder = null;
			View view = null;

			if (convertView == null) {
				// 获取list_item布局文件的视图
				fastSlowViewHolder = new FastSlowViewHolder();
				view = mInflater.inflate(R.layout.kvd_list_item, null);
				view.setTag(fastSlowViewHolder);
				// 获取控件实例
				fastSlowViewHolder.qty = (TextView) view
						.findViewById(R.id.kvd_qty);
				fastSlowViewHolder.name = (TextView) view
						.findViewById(R.id.kvd_name);
				fastSlowViewHolder.time = (TextView) view
						.findViewById(R.id.kvd_time);
				fastSlowViewHolder.tab = (TextView) view
						.findViewById(R.id.kvd_tab);
				fastSlowViewHolder.autoid = (TextView) view
						.findViewById(R.id.kvd_autoid);
				fastSlowViewHolder.rl = (RelativeLayout) view
						.findViewById(R.id.kvd_rl);
			} else {
				view = convertView;
				fastSlowViewHolder = (FastSlowViewHolder) view.getTag();
			}
			String TimeConversion = "0";
			if (!deliveryData.isEmpty()) {

				if (deliveryData.size() > 0) {
					// Same cell rules as the other two lists; the checkno suffix needs at least
					// four characters here too.
					fastSlowViewHolder.qty.setText(StringUtils.iif(StringUtils.txtToNum(deliveryData.get(position).get("qty") + "")>1,deliveryData.get(position).get("qty") + "",""));
					fastSlowViewHolder.name
							.setText(generateName(deliveryData, position)); // 用generateName来取出名字
					String last = deliveryData.get(position).get("checkno")
							+ "";
					last = last.substring(last.length() - 4, last.length());
					if (deliveryData.get(position).get("ordtype")
							.equals("HERE")) {

						fastSlowViewHolder.tab.setText(deliveryData.get(
								position).get("tab_no")
								+ "");
					} else {
						if (DiSettings.set_kvd_checkbox_coordination) {
							fastSlowViewHolder.tab.setText("#" + last);// 显示单号
						} else {
							fastSlowViewHolder.tab.setText(last);// 显示单号
						}
					}
					TimeConversion = timeConversion(
							deliveryData.get(position).get("deptname") + "",
							time); // 计算时间
									// 现在时间减起单时间
					fastSlowViewHolder.time.setText(TimeConversion);
					fastSlowViewHolder.autoid.setText(deliveryData.get(position)
							.get("autoid") + "");// 得到订单号码
				}

			}

			// Status colouring and tagging match the other adapters, so the click listener treats
			// all three lists alike.
			if ((deliveryData.get(position).get("status") + "").equals("1")) {
				fastSlowViewHolder.name.setTextColor(Color.RED);
			} else {
				fastSlowViewHolder.name.setTextColor(Color.WHITE);
			}

			fastSlowViewHolder.name.setTag(deliveryData.get(position).get(
					"status") + "");
			fastSlowViewHolder.qty.setTextSize(size);
			fastSlowViewHolder.name.setTextSize(size);
			fastSlowViewHolder.time.setTextSize(size);
			fastSlowViewHolder.time.setTextColor(Color.RED);
			fastSlowViewHolder.tab.setTextSize(size);
			if (history) {
				fastSlowViewHolder.name.setTextColor(Color.YELLOW);
			}
			fastSlowViewHolder.name.setWidth(textViewWPX);

			StringUtils.txtToInt(TimeConversion);

			return view;
		}
	}

	@Override
	public void onBackPressed() {
		// Stops the fetch, pack and timeout ticks so none of them keeps posting after the screen
		// closes, and closes the database helper.
		if (handler != null) {
			handler.removeCallbacks(runnable);
			handler.removeCallbacks(runnable2);
			menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);

			if (dboh != null)
				dboh.close();
		}

		orientation = false;
		super.onBackPressed();
	}

	/**
	 * 取得订单列表并写入本地数据库
	 * 
	 * @throws TcpException
	 * @throws ParseException
	 */

	public void initData() throws TcpException, ParseException {

		// Does the same fetch and local insert as SendDataToNetworkOrderTask on the calling
		// thread, except that failures are thrown to the caller rather than caught.
		List<Map<String, Object>> tempTagList = new ArrayList<Map<String, Object>>();
		if (DiSettings.Auto_Connect_Server) {
			tempTagList = KvdDao.showOrderList(StringUtils.iif(
					!DiSettings.set_kvd_checkbox_coordination,
					DiSettings.set_kvd_location, ""), "KVD3", "0", "", false);
			time = KvdDao.findTime();
		} else {
			ToastUtils.showFailure(getApplicationContext(),
					getString(R.string.msg_network_err_please_try_again) + "\n");
		}

		List<Kvd> kvds = new ArrayList<Kvd>();
		for (int i = 0; i < tempTagList.size(); i++) {
			Kvd kvd = new Kvd();
			kvd.setGuid(tempTagList.get(i).get("guid") + "");
			kvd.setAutoid(tempTagList.get(i).get("autoid") + "");
			kvd.setCheckno(tempTagList.get(i).get("checkno") + "");
			kvd.setTab_no(tempTagList.get(i).get("tab_no") + "");
			kvd.setOrdtype(tempTagList.get(i).get("ordtype") + "");
			kvd.setCode(tempTagList.get(i).get("code") + "");
			kvd.setDesc(tempTagList.get(i).get("desc") + "");
			kvd.setQty(tempTagList.get(i).get("qty") + "");
			kvd.setBarcode(tempTagList.get(i).get("barcode") + "");
			kvd.setLocation(tempTagList.get(i).get("location") + "");
			kvd.setDeptname(tempTagList.get(i).get("deptname") + "");
			kvd.setDate(tempTagList.get(i).get("date") + "");
			kvd.setOptdes(tempTagList.get(i).get("optdes") + "");
			kvd.setMemo(tempTagList.get(i).get("memo") + "");
			kvd.setDsp_qty(tempTagList.get(i).get("dsp_qty") + "");
			kvd.setDsp_desc(tempTagList.get(i).get("dsp_desc") + "");
			kvd.setDsp_tabid(tempTagList.get(i).get("dsp_tabid") + "");
			kvd.setDesen(tempTagList.get(i).get("desen") + "");
			kvds.add(kvd);
		}
		dboh.insertOLKvd(kvds);

		if (dboh != null)
			dboh.close();
	}

	/**
	 * Redraws all three lists in place; each cast adapter must already be set, because
	 * notifyDataSetChanged on a null adapter throws.
	 */
	public void updateView() {
		((slowAdapter) hereView.getAdapter()).notifyDataSetChanged();
		((fastAdapter) togoView.getAdapter()).notifyDataSetChanged();
		((fastSlowAdapter) deliveryView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void doPositiveClick(int dialogId, Bundle args) {
		switch (dialogId) {
		case DialogUtil.DIALOG_KVD_SETTING:
			String size = args.getString("size");
			String l = args.getString("l");
			String m = args.getString("m");
			String r = args.getString("r");
			String refresh_time = args.getString("refresh_time");
			String double_num = args.getString("double_num");
			String timeout = args.getString("timeout");
			boolean coordination = args
					.getBoolean("coordination");
			boolean double_here = args.getBoolean("double_here");
			String location = args.getString("location");
			boolean expediter = args.getBoolean("expediter");
			boolean cancell_kvd_mode = args
					.getBoolean("cancel_kvd_mode");
			boolean upside_down = args.getBoolean("upside_down");
			boolean default_lang = args.getBoolean("default_lang");
			boolean langs_two = args.getBoolean("langs_two");
			boolean sound_effect = args.getBoolean("sound_effect");
			boolean langs_optional = args.getBoolean("langs_optional");
			boolean temp_coordination = DiSettings.set_kvd_checkbox_coordination;
			boolean temp_upside_down = DiSettings.set_kvd_upside_down;
			boolean temp_double_here = DiSettings.set_kvd_double_here;
			String voice = args.getString("voice");
			
			//保存见整大小的设定
			DiSettings.putString("set_kvd_text_size", size); // 字体大小
			DiSettings.set_kvd_text_size = size;
			DiSettings.putString("set_kvd_text_l", l); // 预设值
			DiSettings.set_kvd_text_l = l;
			DiSettings.putString("set_kvd_text_m", m);
			DiSettings.set_kvd_text_m = m;
			DiSettings.putString("set_kvd_text_r", r);
			DiSettings.set_kvd_text_r = r;
			DiSettings.putBoolean("set_kvd_checkbox_coordination",
					coordination);
			DiSettings.set_kvd_checkbox_coordination = coordination;
			DiSettings.putBoolean("set_kvd_double_here", double_here);
			DiSettings.set_kvd_double_here = double_here;
			DiSettings.putString("set_kvd_location", location);
			DiSettings.set_kvd_location = location;
			DiSettings.putBoolean("set_kvd_expediter_mode", expediter);
			DiSettings.set_kvd_expediter_mode = expediter;
			DiSettings.putBoolean("set_kvd_cancel_kvd_mode",
					cancell_kvd_mode);
			DiSettings.set_kvd_cancel_kvd_mode = cancell_kvd_mode;
			DiSettings.putBoolean("set_kvd_upside_down", upside_down);
			DiSettings.set_kvd_upside_down = upside_down;
			DiSettings.putBoolean("set_kvd_default_lang", default_lang);
			DiSettings.set_kvd_default_lang = default_lang;
			DiSettings.putBoolean("set_kvd_langs_two", langs_two);
			DiSettings.set_kvd_langs_two = langs_two;
			DiSettings.putBoolean("set_kvd_langs_optional",
					langs_optional);
			DiSettings.set_kvd_langs_optional = langs_optional;
			DiSettings.putBoolean("set_kvd_use_sound_effect",
					sound_effect);
			DiSettings.set_kvd_use_sound_effect = sound_effect;
			// A refresh time below 10 seconds is replaced by "5": "8" becomes "5", "12" stays
			// "12".
			DiSettings.putString("set_kvd_refresh_time", (StringUtils.txtToInt(refresh_time) < 10 ? "5" : refresh_time));
			DiSettings.set_kvd_refresh_time = (StringUtils.txtToInt(refresh_time) < 10 ? "5" : refresh_time) ;
			DiSettings.putString("set_kvd_double_num", double_num);
			DiSettings.set_kvd_double_num = double_num;
			DiSettings.putString("set_kvd_voice", voice);
			DiSettings.set_kvd_voice = voice;
			DiSettings.putString("set_kvd_timeout", timeout);
			DiSettings.set_kvd_timeout = timeout;

			// Minutes converted to one-second ticks, matching the field initializer.
			this.timeout = StringUtils.txtToInt(timeout) * 60;

			kvd_fast_r.setText(r); // R
			kvd_slowfast_m.setText(m); // M
			kvd_slow_l.setText(l); // L

			if (!DiSettings.set_kvd_checkbox_coordination) {
				kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
				kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
			} else {
				kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
				kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
			}
			this.size = StringUtils.txtToInt("" + DiSettings.set_kvd_text_size);

			// A change to coordination, upside_down or double_here closes the screen rather than
			// refreshing it in place; coordination and double_here decide which queries fill the
			// lists and which buttons initview shows.
			if (temp_coordination != coordination) {
				onBackPressed();
			} else if (temp_upside_down != upside_down) {
				onBackPressed();
			} else if (double_here != temp_double_here) {
				onBackPressed();
			} else {
				// Each adapter is null-checked first, because no adapter is set until a fetch has
				// finished; other changes, such as the text size, show on the next redraw.
				if (((slowAdapter) hereView.getAdapter()) != null) {
					((slowAdapter) hereView.getAdapter())
							.notifyDataSetChanged();
				}

				if (((fastAdapter) togoView.getAdapter()) != null) {
					((fastAdapter) togoView.getAdapter()).notifyDataSetChanged();
				}

				if (((fastSlowAdapter) deliveryView.getAdapter()) != null) {
					((fastSlowAdapter) deliveryView.getAdapter())
							.notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * KVD主資料查詢
	 */
	public void findDB() {
		// Without coordination each list is one order type filtered by the saved location:
		// DELIVERY into togoData, TOGO into deliveryData, HERE into hereData. With coordination
		// set_kvd_fast swaps the queries behind hereData and togoData, and deliveryData is filled
		// from findKvdListMap12 either way.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			togoData = dboh.findKvdOrdtypeListMap(history, "DELIVERY",
					DiSettings.set_kvd_location);
			deliveryData = dboh.findKvdOrdtypeListMap(history, "TOGO",
					DiSettings.set_kvd_location);
			hereData = dboh.findKvdOrdtypeListMap(history, "HERE",
					DiSettings.set_kvd_location);
		} else {
			if (!DiSettings.set_kvd_fast) { // 判断slow fast 如果是slow缺省fast,就是fast缺省slow
				togoData = dboh.findKvdListMap(history);
				deliveryData = dboh.findKvdListMap12(history);
				hereData = dboh.findKvdLocationNotEqualTo2ListMap(history);
			} else {
				togoData = dboh.findKvdLocationNotEqualTo2ListMap(history);
				deliveryData = dboh.findKvdListMap12(history);
				hereData = dboh.findKvdListMap(history);
			}
		}

		if (dboh != null)
			dboh.close();
	}

	/**
	 * KVD主资料查询 (double here)
	 */
	public void findDB2() {
		// Used when double_here is on. Without coordination it splits by order type like findDB;
		// with coordination only hereData and togoData are reassigned, and deliveryData keeps
		// whatever it held before.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			hereData = dboh.findKvdOrdtypeListMap2(history, "HERE",
					DiSettings.set_kvd_location);
			togoData = dboh.findKvdOrdtypeListMap2(history, "DELIVERY",
					DiSettings.set_kvd_location);
			deliveryData = dboh.findKvdOrdtypeListMap2(history, "TOGO",
					DiSettings.set_kvd_location);
		} else {

			if (!DiSettings.set_kvd_fast) { // 判断slow fast 如果是slow缺省fast,就是fast缺省slow
				hereData = dboh.findKvdLocationNotEqualTo2ListMap(history);
				togoData = dboh.findKvdListMap(history);
			} else {
				hereData = dboh.findKvdListMap(history);
				togoData = dboh.findKvdLocationNotEqualTo2ListMap(history);
			}
		}

		if (dboh != null)
			dboh.close();
	}

	/**
	 * 菜單做完修改狀態
	 * 
	 * @param status_type
	 * @param autoId
	 */
	public void updateMenus(String status_type, String autoId) {
		// Without coordination the row is always written as KVDDONE, with status_type only
		// choosing the update method; with coordination status_type itself is written. Any type
		// other than FAST or SLOWFAST goes to updateKvdPackstatus.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			if (status_type.equals("FAST")) {
				dboh.updateKvdFasttatus(autoId, "KVDDONE", DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			} else if (status_type.equals("SLOWFAST")) {

				dboh.updateKvdSlowfaststatus(autoId, "KVDDONE",DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			} else {

				dboh.updateKvdPackstatus(autoId, "KVDDONE",DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			}

		} else {
			if (status_type.equals("FAST")) {
				dboh.updateKvdFasttatus(autoId, status_type,DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			} else if (status_type.equals("SLOWFAST")) {

				dboh.updateKvdSlowfaststatus(autoId, status_type,DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			} else {

				dboh.updateKvdPackstatus(autoId, status_type,DiSettings.set_kvd_checkbox_coordination); // 更新本地数据
			}
		}

		if (dboh != null)
			dboh.close();
	}

	/**
	 * 重写触屏事件函数，设置基于触屏事件重置清屏时间
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the screen, before normal dispatch, restarts the inactivity count behind
		// the timeout sound.
		nowTime = 0;
		return super.dispatchTouchEvent(ev);
	}

	private void clearAllList(int position, ArrayList<Map<String, Object>> clearList) {

	}

	/**
	 * Holds one row's child views so recycled rows skip the lookups; each adapter stores its own
	 * holder type in the row's tag.
	 */
	class FastSlowViewHolder {
		TextView qty;
		TextView name;
		TextView time;
		TextView tab;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
	}

	class FastViewHolder {
		TextView qty;
		TextView name;
		TextView tab;
		TextView time;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
	}

	class SlowViewHolder {
		TextView qty;
		TextView name;
		TextView tab;
		TextView time;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
	}
}
