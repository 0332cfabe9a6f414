/*
 * Runs a full-screen board that shows pending order items, lets staff mark them done, and reports
 * the result back to a server. SendDataToNetworkOrderTask pulls rows through KvdBHttp or KvdDao,
 * with DiSettings.Web_Service_Port choosing which. It saves them in the local DoBusinessOpenHelper
 * database. findDB then reads them back into allData, or in coordination mode into fastData,
 * slowFastData and slowData. UpdateViewTask groups the rows by checkno into kvdBill objects, and
 * produceKvdBillView fills the first column, then the second, and sends what does not fit to
 * lv_fast_bill. The clear tasks report finished items to the server, update or delete them locally
 * and fetch again, and the clearStatus, thread_switch, runable_falg and historyStatus flags stop
 * these steps from overlapping.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnGenericMotionListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.dao.KvdBHttp;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.ListViewUtility;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnClickListener so a single onClick switch serves the toolbar buttons, the popup exit
 * button and any view whose listener is set to this activity.
 */
public class KvdHereTogoActivity extends BaseFragmentActivity implements OnClickListener {

    /**
     * Overflow list, bound through billAdapter to fDatas. It shows the bills that
     * produceKvdBillView could not fit into the two columns.
     */
    private ListView lv_fast_bill;

    /**
     * Bills grouped by checkno in first-seen order and replaced by each groupFastKvdBill call.
     * position_list indexes into it, so its order decides which bill the mouse navigation steps
     * to.
     */
    private List<kvdBill> kvdBillList = new ArrayList<kvdBill>();

    /**
     * Rows of the bills placed in the first column (layout_slow_bill). produceKvdBillView clears
     * and refills it on every rebuild, and in coordination mode findDB also assigns it straight
     * from a query.
     */
    private List<Map<String, Object>> slowData = new ArrayList<Map<String, Object>>();
    /**
     * Rows of the bills that overflowed both columns and are listed in lv_fast_bill. The fast
     * clear buttons send this list.
     */
    private List<Map<String, Object>> fastData = new ArrayList<Map<String, Object>>();
    /**
     * Rows of the bills placed in the second column (layout_fast_slow_bill).
     */
    private List<Map<String, Object>> slowFastData = new ArrayList<Map<String, Object>>();
    /**
     * Every row findDB reads outside coordination mode. When set_kvd3_no_gc is on, child rows are
     * folded into their parent's gcList. UpdateViewTask regroups this list into bills.
     */
    private List<Map<String, Object>> allData = new ArrayList<Map<String, Object>>();

    /**
     * Each is set to the row count of its list when that list's all-clear button fires.
     */
    private int slowListPosition = -1;
    private int slowFastListPosition = -1;
    private int fastListPosition = -1;

    /**
     * Upper index, inclusive, of the rows SendDataToNetworkPackListTask sends. Every clear task's
     * onPostExecute puts it back to -1.
     */
    private int listPosition = -1;

    /**
     * Time string returned by findTime on the last fetch or clear. Bill ages are measured from
     * each bill's deptname time up to this value, so an age changes only when this string is
     * refreshed.
     */
    private String time = "";
    private ProgressBar mProgressBar;

    /**
     * Created with the activity on the main thread, so runnable and runnable2 run there and can
     * touch views.
     */
    private Handler handler = new Handler();
    /**
     * Local database helper. Several click handlers replace it with a new instance before use, and
     * findDB and the tasks close it after each round.
     */
    private DoBusinessOpenHelper dboh;

    private Button slowBtn;
    private Button slowFastBtn;
    private Button fastBtn;

    private TextView kvd_fast_r;
    private TextView kvd_slowfast_m;
    private TextView kvd_slow_l;
    private TextView refresh_time;

    private Button kvd_slow_all_btn;
    private Button kvd_lang_btn;
    private Button kvd_slowfast_all_btn;
    private Button kvd_fast_all_btn;
    private Button kvd_close_btn;
    private Button kvd_print_open_report;

    private TextView tv_version;

    private Button btn_kvd_text_size;

    private RelativeLayout mlayout;

    private LinearLayout layout_fast_bill, layout_fast_slow_bill, layout_slow_bill, kvd_layout, kvd_state_bar;

    /**
     * While false (history view), runnable stops rescheduling itself, which ends the timed fetch
     * loop.
     */
    private boolean useTimerRefreshTableStatus;

    /**
     * checkno of the last tapped item. FinishOrderTask2 passes this field to the ticket formatter.
     */
    private String checkno = "";
    /**
     * autoid of the last tapped item. unselectedTip reads the field's value at the moment its OK
     * button is pressed.
     */
    private String autoid = "";
    /**
     * Column tag, one of FAST, SLOW or SLOWFAST, or empty. Clear tasks read it in coordination
     * mode to choose which local update to run. It is set just before a task starts and reset to
     * empty when the task finishes.
     */
    private String status = "";
    /**
     * Either now or history. The history toggle in onClick flips it.
     */
    private String state = "now";
    /**
     * Width given to each item name. It is computed once in onCreate from the screen width.
     */
    private int screenWidthPx = 0;
    private int textViewWPX = 0;
    /**
     * Autoids queued for SendDataToNetworkPackTask. The three all-clear buttons run only while
     * this list is empty.
     */
    private List<String> autoidList2 = new ArrayList<String>();
    /**
     * Text size for item rows, passed to setTextSize. It stays 22 unless set_kvd_text_size holds a
     * value.
     */
    int size = 22;
    /**
     * True while the history view is shown. findDB passes it to every database query, and
     * fastAdapter paints names yellow while it is set.
     */
    public boolean history = false;
    private PopupWindow mOrderActionPopupWindow;
    /**
     * Counts runnable2 ticks, one every 3 s, while runable_falg is set. Item taps reset it to 0.
     */
    private int runTime = 0;
    /**
     * When false, runnable skips the fetch. The clear tasks set it false in doInBackground and
     * true in onPostExecute, and the history view keeps it false.
     */
    public boolean thread_switch = true;
    /**
     * Set by an item tap while thread_switch is on, so the next runnable tick skips its fetch.
     * That tick then clears it again as long as autoidList2 is empty.
     */
    public boolean runable_falg = false;
    /**
     * Sizes of the three lists, recorded by runnable on every tick.
     */
    private int oldSlowCont = 0;
    private int oldFastCont = 0;
    private int oldSlowFastCont = 0;
    /**
     * runnable sets this false when it starts a fetch, and the fetch's onPostExecute sets it back.
     * While it is false, item taps, the history toggle and the settings button are ignored.
     */
    private boolean historyStatus = true;
    /**
     * Each flag is cleared when its column's clear button starts a task.
     */
    private boolean fastupdate,
            slowupdate,
            slowfastupdate;
    /**
     * Allows one clear at a time. Each clear button sets it false, and the task's onPostExecute or
     * catch block sets it true again. The close button is ignored while it is false.
     */
    private boolean clearStatus = true;
    /**
     * Counts timed fetches, starting from 1. It is shown in refresh_time after every fetch.
     */
    public int refreshTime = 1;
    /**
     * findDB sets it to 1 when no rows are read, to 2 on the first non-empty read after that, and
     * to 0 otherwise.
     */
    public int soundCue = 0;
    /**
     * Counts runnable ticks. restart resets it to 0.
     */
    private int runrestart = 0;
    /**
     * Index in kvdBillList of the bill the mouse buttons highlight and mark. -1 means no bill is
     * highlighted yet.
     */
    private int position_list = -1;

    String temp_time = "";

    /**
     * Shows the three all-clear buttons when set_kvd_hide_allcleanbutton is true and hides them
     * otherwise. In the hidden case the middle button uses GONE, while the outer two use INVISIBLE
     * and keep their layout space.
     */
    private void setAllCleanBtn() {
        if (DiSettings.set_kvd_hide_allcleanbutton) {
            kvd_slow_all_btn.setVisibility(View.VISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
            kvd_fast_all_btn.setVisibility(View.VISIBLE);
        } else {
            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.GONE);
            kvd_fast_all_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets up the server URL, layout and views, then starts the first fetch. initview also starts
     * the three timers, so they run from creation until onBackPressed or onDestroy removes them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if the content
        // view already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String port = sharedPref.getString("port2", "");
        String ip = sharedPref.getString("ip", "");
        // KvdBHttp.url is static, so every later KvdBHttp call in the app targets the host built
        // here from the ip and port2 preferences.
        KvdBHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
        setContentView(R.layout.new_kvd_togo);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A null or blank setting keeps the default size of 22. Otherwise txtToInt converts the
        // stored text.
        if (!(DiSettings.set_kvd_text_size == null ||
                DiSettings.set_kvd_text_size.equals(""))) {
            size = StringUtils.txtToInt("" + DiSettings.set_kvd_text_size);
        }

        // An empty location is replaced with a fixed default in memory only; it is not written
        // back through putString.
        if (!(DiSettings.set_kvd_location == null)) {
            if (DiSettings.set_kvd_location.equals("")) {
                DiSettings.set_kvd_location = "1234567";
            }
        }

        findViewById(R.id.kvd_bar_bills22);
        mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
        // Created before initview and the first fetch, both of which use the helper.
        dboh = new DoBusinessOpenHelper(getApplicationContext());
        mProgressBar.setVisibility(View.VISIBLE);
        screenWidthPx = getScreenInfo().pxW;
        // Name width is a third of the screen width after a 20px margin, minus 200px. For a 1920px
        // screen: (1920 - 20) / 3 = 633 with integer division, then 633 - 200 = 433.
        textViewWPX = (screenWidthPx - 20) / 3 - 200;
        initview();
        // First fetch. Later fetches come from runnable on its timer.
        new SendDataToNetworkOrderTask().execute();
    }

    /**
     * Maps set_kvd_mode, compared case-insensitively, to an entry of the kvd_mode array: standard
     * gives 0, bill gives 1 and synchronous gives 2. The entry is returned only when db_charset is
     * gbk, big5 or GB2312. Any other mode or charset gives an empty label.
     */
    public String kvd_mode_string() {
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[1];
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) {
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[0];
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("synchronous")) {

            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return getResources().getStringArray(R.array.kvd_mode)[2];
            }
        }
        return "";
    }

    /**
     * Binds the views, routes every button to onClick, installs the mouse handler and starts the
     * refresh, tick and idle timers. It is called once, from onCreate.
     */
    private void initview() {
        ((TextView) findViewById(R.id.tv_kvd_mode)).setText(kvd_mode_string());
        kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
        kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
        kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
        refresh_time = (TextView) findViewById(R.id.refresh_time);
        tv_version = (TextView) findViewById(R.id.tv_version);
        String v = BuildDate.Value();

        // Drops the first five characters of the build date for the version label. A string
        // shorter than five throws, and the label then shows the full value.
        try {
            v = v.substring(5, v.length());
        } catch (Exception e) {
        }
        tv_version.setText("V: " + v);
        slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
        // With kvd_bill_clear_all_btn on, each bill card shows its own clear link (tv_clear_all)
        // and this column-wide button is removed.
        if (DiSettings.kvd_bill_clear_all_btn) {
            slowBtn.setVisibility(View.GONE);
        } else {
            slowBtn.setVisibility(View.VISIBLE);
        }
        kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
        slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
        fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
        btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
        kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
        kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
        kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
        kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
        kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);

        layout_fast_bill = (LinearLayout) findViewById(R.id.layout_fast_bill);
        lv_fast_bill = (ListView) findViewById(R.id.lv_fast_bill);

        // billAdapter keeps this exact list object. produceKvdBillView therefore refills it in
        // place and calls notifyDataSetChanged; assigning a new list to fDatas would leave the
        // adapter showing the old one.
        fDatas = new ArrayList<kvdBill>();
        billAdapter = new KvdBillAdapter(fDatas);
        lv_fast_bill.setAdapter(billAdapter);

        kvd_layout = (LinearLayout) findViewById(R.id.kvd_layout);
        layout_slow_bill = (LinearLayout) findViewById(R.id.layout_slow_bill);
        layout_fast_slow_bill = (LinearLayout) findViewById(R.id.layout_fast_slow_bill);
        kvd_state_bar = (LinearLayout) findViewById(R.id.kvd_state_bar);

        slowBtn.setOnClickListener(this);
        slowFastBtn.setOnClickListener(this);
        fastBtn.setOnClickListener(this);
        btn_kvd_text_size.setOnClickListener(this);
        kvd_slow_all_btn.setOnClickListener(this);
        kvd_slowfast_all_btn.setOnClickListener(this);
        kvd_fast_all_btn.setOnClickListener(this);
        kvd_close_btn.setOnClickListener(this);
        kvd_print_open_report.setOnClickListener(this);
        kvd_lang_btn.setOnClickListener(this);

        useTimerRefreshTableStatus = true;
        // White or black board background. fastAdapter and the bill titles choose their text and
        // title colours from the same flag.
        if (DiSettings.kvd_bills_background) {
            kvd_layout.setBackgroundColor(0xffffffff);
        } else {
            kvd_layout.setBackgroundColor(0xff000000);
        }

        // Mouse buttons step through the bills: middle arms, left/right then move or undo
        kvd_layout.setOnGenericMotionListener(new OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                // getButtonState returns a bit mask, so a case matches only when exactly that one
                // button is held. Chords and unlisted buttons fall through with no action.
                int buttonState = event.getButtonState();
                switch (buttonState) {
                    // Left click. From idle it arms state 1. After a middle click (state 3) it
                    // moves the highlight up and returns to idle. After a right click (state 2) it
                    // returns to idle with no action.
                    case MotionEvent.BUTTON_PRIMARY:
                        // The toast shows shoushi_num, position_list and the bill count as they
                        // were before this click.
                        Toast.makeText(getApplicationContext(), "\u9f20\u6807\u5de6\u952e\u5355\u51fb\u4e8b\u4ef6" + "    " + shoushi_num + "    " + position_list + "   " + kvdBillList.size(), Toast.LENGTH_SHORT).show();
                        if (shoushi_num == 0) {
                            shoushi_num = 1;
                        } else if (shoushi_num == 1) {
                            shoushi_num = 1;
                        } else if (shoushi_num == 2) {
                            shoushi_num = 0;
                        } else if (shoushi_num == 3) {
                            shoushiUp();
                            shoushi_num = 0;
                        }
                        break;
                    // Middle click sets state 3 whatever the previous state, arming the move-up or
                    // move-down step.
                    case MotionEvent.BUTTON_TERTIARY:
                        Toast.makeText(getApplicationContext(), "\u9f20\u6807\u4e2d\u952e\u5355\u51fb\u4e8b\u4ef6", Toast.LENGTH_SHORT).show();
                        if (shoushi_num == 0) {
                            shoushi_num = 3;
                        } else if (shoushi_num == 1) {
                            shoushi_num = 3;
                        } else if (shoushi_num == 2) {
                            shoushi_num = 3;
                        } else if (shoushi_num == 3) {
                            shoushi_num = 3;
                        }
                        break;
                    // Right click. From idle it arms state 2. After a left click it unmarks the
                    // highlighted bill through shoushiUn. After a middle click it moves the
                    // highlight down and marks that bill; for example, middle then right with
                    // position_list -1 highlights and marks bill 0.
                    case MotionEvent.BUTTON_SECONDARY:
                        Toast.makeText(getApplicationContext(), "\u9f20\u6807\u53f3\u952e\u5355\u51fb\u4e8b\u4ef62" + "    " + shoushi_num + "    " + position_list + "   " + kvdBillList.size(), Toast.LENGTH_SHORT).show();

                        if (shoushi_num == 0) {
                            shoushi_num = 2;
                        } else if (shoushi_num == 1) {
                            shoushiUn();
                            shoushi_num = 0;
                        } else if (shoushi_num == 2) {
                            shoushi_num = 2;
                        } else if (shoushi_num == 3) {
                            shoushiDn();
                            shoushi_num = 0;
                        }
                        break;
                    // The forward button only shows a toast and leaves shoushi_num unchanged.
                    case MotionEvent.BUTTON_FORWARD:
                        Toast.makeText(getApplicationContext(), "\u9f20\u6807\u53f3\u952e\u5355\u51fb\u4e8b\u4ef63", Toast.LENGTH_SHORT).show();
                        break;
                    // No button held, as in a hover event. It is only logged.
                    case 0:
                        System.out.println("\u60ac\u6d6e\u72b6\u6001");
                        break;
                }
                // Returning false leaves the event unconsumed, so normal handling continues after
                // this listener.
                return false;
            }
        });

        // The first timed fetch waits 10 s, the runnable2 tick starts after 1 s and the idle
        // counter after 3 s. runnable2 and menuTimeoutRunnable always reschedule themselves;
        // runnable does so only while useTimerRefreshTableStatus is true.
        handler.postDelayed(runnable, 10000);
        handler.postDelayed(runnable2, 1000);
        menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 3000);
        // Runs after the all-clear buttons are bound, since it sets their visibility.
        setAllCleanBtn();
    }

    /**
     * Mouse chord state. 0 is idle, 1 follows a left click, 2 a right click and 3 a middle click.
     * The next click reads it to pick an action.
     */
    private int shoushi_num = 0;

    /**
     * Routes the toolbar and popup buttons. Each column clear sets status, shows the progress bar
     * and starts a background task that updates the server and database and then reloads.
     * clearStatus blocks a second clear until that task finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Popup exit. removeCallbacks runs before postDelayed so only one refresh stays
            // queued; the popup's dismiss listener posts the same delay again.
            case R.id.kvd_order_exit:
                mOrderActionPopupWindow.dismiss();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                break;
            // This clear runs only when neither coordination nor expediter mode is on. Because
            // findDB swaps the fast and slow queries under set_kvd_fast, the tag is FAST normally
            // and SLOW when that flag is set.
            case R.id.kvd_fast_btn:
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
                        // SendDataToNetworkPackListTask sends rows 0 through listPosition, when
                        // that index is above 0, and then reloads through findDB.
                        new SendDataToNetworkPackListTask().execute(fastData);
                    }
                }
                break;
            // The all-clear runs only when autoidList2 is empty and the list has rows. In every
            // other case clearStatus is released at once, so later clicks still work.
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1) {
                        if (fastData.size() > 0) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            fastListPosition = fastData.size();
                            // Same FAST or SLOW swap under set_kvd_fast as the single clear.
                            status = DiSettings.set_kvd_fast ? "SLOW" : "FAST";
                            new SendDataToAllPackListTask().execute(fastData);
                        } else {
                            clearStatus = true;
                        }
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            // Outside expediter mode this clear goes through SendDataToNetworkClearTaskextend.
            // That task takes the autoids to clear from the database, not from slowData.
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
                        new SendDataToNetworkClearTaskextend().execute("");
                    }
                }
                break;
            // Same guards as the fast all-clear, applied to slowData; the tag is SLOW normally and
            // FAST under set_kvd_fast.
            case R.id.kvd_slow_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1) {
                        if (slowData.size() > 0) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            slowListPosition = slowData.size();
                            status = DiSettings.set_kvd_fast ? "FAST" : "SLOW";
                            new SendDataToAllPackListTask().execute(slowData);
                        } else {
                            clearStatus = true;
                        }
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            // The second column always uses the SLOWFAST tag, with no set_kvd_fast swap.
            case R.id.kvd_slowfast_btn:
                if (!DiSettings.set_kvd_expediter_mode) {
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        status = "SLOWFAST";
                        slowfastupdate = false;
                        new SendDataToNetworkPackListTask().execute(slowFastData);
                    }
                }
                break;
            // Same guards as the other all-clears, applied to slowFastData.
            case R.id.kvd_slowfast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1) {
                        if (slowFastData.size() > 0) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            slowFastListPosition = slowFastData.size();
                            status = "SLOWFAST";
                            new SendDataToAllPackListTask().execute(slowFastData);
                        } else {
                            clearStatus = true;
                        }
                    } else {
                        clearStatus = true;
                    }
                }
                break;

            // Switches between the live board and history. Entering history hides the clear
            // buttons, shows the three column captions from settings and stops the timed fetch.
            // Leaving restores the buttons and posts the fetch again after 10 s. Nothing changes
            // while a timed fetch is in flight (historyStatus false).
            case R.id.btn_kvd_history:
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
                        history = true;
                        // Keeps runnable from fetching while history is shown, and removeCallbacks
                        // below cancels the tick already queued.
                        thread_switch = false;
                        useTimerRefreshTableStatus = false;
                        runTime = 0;
                        handler.removeCallbacks(runnable);
                    } else if (state == "history") {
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
                        history = false;
                        thread_switch = true;
                        useTimerRefreshTableStatus = true;
                        runTime = 0;
                        handler.postDelayed(runnable, 10000);
                    }
                    // findDB runs on the main thread here so the reload uses the new history flag
                    // before the board is rebuilt.
                    findDB();
                    updateView();
                    if (state == "history") {
                        updateView();
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
                // Runs even when the toggle was ignored, so no stale column tag is left behind.
                status = "";
                break;
            case R.id.kvd_print_open_report:
                startActivity(new Intent(this, KvdReportActivity.class));
                break;
            // Ignored while clearStatus is false, that is while a clear task is running.
            case R.id.kvd_close_btn:
                if (clearStatus) {
                    onBackPressed();
                }
                break;
            case R.id.btn_kvd_text_size:
                // The settings dialog requires limitright 5 or higher, or the user id "server";
                // its result comes back through doPositiveClick with DIALOG_KVD_SETTING.
                if ((DiApplication.getLogin().limitright >= 5) || DiApplication.getLogin().userid.equals("server")) {
                    if (historyStatus) {
                        showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, new Bundle());
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), R.string.text_dialog_right, Toast.LENGTH_SHORT);
                }
                break;
            // Toggles the menu language and relabels the board; see ResetViewLang.
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the text of a row's child items: one line per child with its quantity, five spaces
     * and its name, plus an indented memo line when one is present. A quantity of 1 becomes a
     * full-width space, so only counts above one show, and txtToNum output such as 2.0 is trimmed
     * to 2. Menu language 1 uses desen and memo2; any other language uses desc, falling back to
     * desen, and memo. Any exception stops the loop and returns the text built so far.
     */
    public String getGcMsg(List<Map<String, Object>> gcList) {
        String gcmsg = "";
        try {
            for (Map<String, Object> gcMap : gcList) {
                String qty = (StringUtils.txtToNum((String) gcMap.get("qty")) + "").replace(".00", "").replace(".0", "");
                if (qty.equals("1")) {
                    qty = "\u3000";
                }
                if (DiApplication.getPrefMenuLang().equals("1")) {
                    if (gcmsg.equals("")) {
                        gcmsg = qty + "     " + gcMap.get("desen") + "";
                        try {
                            gcmsg += StringUtils.iif(StringUtils.isEmpty(gcMap.get("memo2") + ""), "", "\n    " + gcMap.get("memo2") + "");
                        } catch (Exception e) {

                        }
                    } else {
                        gcmsg += "\n" + qty + "     " + gcMap.get("desen") + "";
                        try {
                            gcmsg += StringUtils.iif(StringUtils.isEmpty(gcMap.get("memo2") + ""), "", "\n    " + gcMap.get("memo2") + "");
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (gcmsg.equals("")) {
                        gcmsg = qty + "     " + StringUtils.ifNull(gcMap.get("desc") + "", gcMap.get("desen") + "") + "";
                        try {
                            gcmsg += StringUtils.iif(StringUtils.isEmpty(gcMap.get("memo") + ""), "", "\n    " + gcMap.get("memo") + "");
                        } catch (Exception e) {

                        }
                    } else {
                        gcmsg += "\n" + qty + "     " + StringUtils.ifNull(gcMap.get("desc") + "", gcMap.get("desen") + "");
                        try {
                            gcmsg += StringUtils.iif(StringUtils.isEmpty(gcMap.get("memo") + ""), "", "\n    " + gcMap.get("memo") + "");
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gcmsg;
    }

    /**
     * Builds one row's display name by applying three language settings in turn, each extending
     * fast. set_kvd_default_lang takes desen, or desc as fallback, or optdes when it differs from
     * both, followed by memo2 or memo. set_kvd_langs_two adds desc or optdes when nothing was
     * built yet, or appends desc on a new line when it differs from the text so far.
     * set_kvd_langs_optional appends desc unless it is already contained. If fast is still blank,
     * desc plus memo is used. Coordination mode appends an order-type label.
     */
    public String generateName(List<Map<String, Object>> list, int position) {
        String fast = "";
        if (DiSettings.set_kvd_default_lang) {
            // Spaces are removed on both sides first, so a desen of "Fried Rice" and an optdes of
            // "FriedRice" count as the same name.
            if (list.get(position).get("desen").toString().replaceAll(" ", "").equals(list.get(position).get("optdes").toString().replaceAll(" ", ""))
                    || list.get(position).get("desc").toString().replaceAll(" ", "").equals(list.get(position).get("optdes").toString().replaceAll(" ", ""))
            ) {
                // Both memos count as empty here, so the name and the memo text join with a space.
                // In the other branch a memo goes on its own line.
                if (!StringUtils.isNotEmpty(list.get(position).get("memo2") + "") && !StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                    fast = StringUtils.ifNull(list.get(position).get("desen") + "", list.get(position).get("desc") + "") + " " + StringUtils.ifNull(list.get(position).get("memo2") + "", list.get(position).get("memo") + "");
                } else {
                    fast = StringUtils.ifNull(list.get(position).get("desen") + "", list.get(position).get("desc") + "") + "\n" + StringUtils.ifNull(list.get(position).get("memo2") + "", list.get(position).get("memo") + "");
                }
            } else {
                if (!StringUtils.isNotEmpty(list.get(position).get("memo2") + "") && !StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                    fast = StringUtils.ifNull(list.get(position).get("optdes") + "", list.get(position).get("desen") + "") + " " + StringUtils.ifNull(list.get(position).get("memo2") + "", list.get(position).get("memo") + "");
                } else {

                    fast = StringUtils.ifNull(list.get(position).get("optdes") + "", list.get(position).get("desen") + "") + "\n" + StringUtils.ifNull(list.get(position).get("memo2") + "", list.get(position).get("memo") + "");
                }
            }
        }
        // Adds the second language, either as the whole name when the first pass built nothing, or
        // as an extra line.
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(fast.trim())) {
                if (list.get(position).get("desc").equals(list.get(position).get("optdes").toString().replaceAll(" ", "")) || list.get(position).get("desen").equals(list.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    if (StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                        fast = fast + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + "\n" + list.get(position).get("memo");
                    } else {
                        fast = fast + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + " " + list.get(position).get("memo");
                    }
                } else {
                    if (StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                        fast = fast + StringUtils.ifNull(list.get(position).get("optdes") + "", list.get(position).get("desen") + "") + "\n" + list.get(position).get("memo");
                    } else {
                        fast = fast + StringUtils.ifNull(list.get(position).get("optdes") + "", list.get(position).get("desen") + "") + " " + list.get(position).get("memo");
                    }
                }
            } else {
                // The comparison ignores spaces and case, so a name that already equals desc is
                // not repeated on a second line.
                if (!fast.replaceAll(" ", "").equalsIgnoreCase(list.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    if (StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                        fast = fast + "\n" + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + "\n" + list.get(position).get("memo");
                    } else {
                        fast = fast + "\n" + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + " " + list.get(position).get("memo");
                    }
                }
            }
        }
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(fast.trim())) {
                fast = fast + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "");
            } else {
                // Appends desc only when the built text, spaces removed, does not already contain
                // it, so a name shown by an earlier step is not repeated.
                if (!fast.replaceAll(" ", "").contains(list.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    fast = fast + "\n" + StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "");
                }
            }
        }
        // Fallback for when every language setting is off or produced only blanks: desc, or desen,
        // followed by memo.
        if (fast.trim().equals("")) {
            if (StringUtils.isNotEmpty(list.get(position).get("memo") + "")) {
                fast = StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + "\n" + list.get(position).get("memo");
            } else {
                fast = StringUtils.ifNull(list.get(position).get("desc") + "", list.get(position).get("desen") + "") + " " + list.get(position).get("memo");
            }
        }
        // Only TOGO, DELIVERY and PICKUP get a bracketed label. HERE and any other type show the
        // bare name.
        if (DiSettings.set_kvd_checkbox_coordination) {
            if (list.get(position).get("ordtype").equals("TOGO")) {
                fast += " < " + getString(R.string.takeaway) + " >";
            } else if (list.get(position).get("ordtype").equals("DELIVERY")) {
                fast += " < " + getString(R.string.delivery) + " >";
            } else if (list.get(position).get("ordtype").equals("PICKUP")) {
                fast += " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }
        return fast;
    }

    // Minutes elapsed from strTime until strStartTime
    private String timeConversion(String strTime, String strStartTime) {
        // Both strings are read as yyyy-MM-dd HH:mm:ss. A strTime containing a slash is first
        // parsed as MM/dd/yyyy HH:mm:ss and rewritten into that form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long diffTime;
        long nm = 1;

        long diffMinutes = 0;

        try {

            // An empty start time gives an age of 0.
            if (strTime.equals("")) {
                return diffMinutes + "";
            }
            if (!strTime.equals("")) {

                if (strTime.contains("/")) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                            "MM/dd/yyyy HH:mm:ss");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date d1 = simpleDateFormat2.parse(strTime);
                    strTime = simpleDateFormat3.format(d1);
                }

                Date d1Date1 = simpleDateFormat.parse(strTime);
                Date d1Date2 = simpleDateFormat.parse(strStartTime);

                // A negative difference, when strTime is later than strStartTime, yields a
                // negative age.
                diffTime = d1Date2.getTime() - d1Date1.getTime();

                // nm is 1, so the divisor is 60000 ms and integer division truncates toward zero.
                // For example, 2 min 59 s gives 2, and -90 s gives -1.
                diffMinutes = diffTime / (nm * 1000 * 60);

            }

            return diffMinutes + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffMinutes + "";
    }

    /**
     * Same minute difference as timeConversion, returned as a Long so checkContainTimeOut can
     * compare it with the timeout. An empty start time or any parse failure, including a null
     * strStartTime, gives 0.
     */
    private Long timeConversion2(String strTime, String strStartTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long diffTime;
        long nm = 1;

        long diffMinutes = 0;

        try {

            if (strTime.equals("")) {
                return diffMinutes;
            }
            if (!strTime.equals("")) {

                if (strTime.contains("/")) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                            "MM/dd/yyyy HH:mm:ss");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date d1 = simpleDateFormat2.parse(strTime);
                    strTime = simpleDateFormat3.format(d1);
                }

                Date d1Date1 = simpleDateFormat.parse(strTime);
                Date d1Date2 = simpleDateFormat.parse(strStartTime);

                diffTime = d1Date2.getTime() - d1Date1.getTime();

                diffMinutes = diffTime / (nm * 1000 * 60);

            }

            return diffMinutes;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffMinutes;
    }

    /**
     * Stops all three timers and closes the database before the normal back handling finishes the
     * activity, so no queued timer runs after the activity is gone.
     */
    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable2);
            menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
            if (dboh != null) {
                dboh.close();
            }
        }
        orientation = false;
        super.onBackPressed();
    }

    /**
     * Removes the same callbacks for exits that do not pass through onBackPressed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
        menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
        super.onDestroy();
    }

    /**
     * Timed refresh. It records the current item total in ItemCont and the list sizes, then starts
     * SendDataToNetworkOrderTask unless a tap set runable_falg or thread_switch is off. It
     * reschedules after 10 s when all three lists are empty and after set_kvd_refresh_time seconds
     * otherwise.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runrestart++;
            // ItemCont becomes the summed quantity of the last fetched rows, using allqty and
            // falling back to qty, truncated to an int. Unparseable quantities count as 0. For
            // example, 1, 2.5 and 1 sum to 4.5, stored as 4.
            if (temp_kvdList != null) {
                if (temp_kvdList.size() == 0) {
                    ItemCont = 0;
                } else {
                    double allfood = 0;
                    for (Kvd k : temp_kvdList) {
                        String allqty = StringUtils.ifNull(k.getAllqty(), k.getQty());
                        double d = 0;
                        try {
                            d = Double.parseDouble(allqty);
                        } catch (Exception e) {
                        }
                        allfood += d;
                    }
                    ItemCont = (int) allfood;
                }
            }
            if (slowData != null) {
                if (slowData.size() == 0) {
                    oldSlowCont = 0;
                } else {
                    oldSlowCont = slowData.size();
                }
            }
            if (fastData != null) {
                if (fastData.size() == 0) {
                    oldFastCont = 0;
                } else {
                    oldFastCont = fastData.size();
                }
            }
            if (slowFastData != null) {
                if (slowFastData.size() == 0) {
                    oldSlowFastCont = 0;
                } else {
                    oldSlowFastCont = slowFastData.size();
                }
            }
            Log.d("runnable", oldSlowCont + " " + oldFastCont + " " + oldSlowFastCont);
            // A tap (runable_falg) or a running clear (thread_switch false) suppresses this tick's
            // fetch, but the rescheduling below still runs.
            if (!runable_falg) {
                if (thread_switch) {
                    Log.d("runnable", "SendDataToNetworkOrderTask()");
                    historyStatus = false;
                    // historyStatus stays false until the fetch's onPostExecute, which blocks taps
                    // and the history toggle meanwhile.
                    refreshTime += 1;
                    new SendDataToNetworkOrderTask().execute("");
                }
            }
            // Rescheduling happens only inside this check. Once history mode clears the flag, the
            // loop stops until the history toggle or a dialog dismissal posts runnable again.
            if (useTimerRefreshTableStatus) {
                Log.d("kvd", "kvd");
                if (slowData != null && fastData != null && slowFastData != null) {
                    Log.d("kvd", "kvd");
                    if (slowData.size() == 0 && fastData.size() == 0 && slowFastData.size() == 0) {
                        Log.d("runnable", slowData.size() + " " + fastData.size() + " " + slowFastData.size());
                        // With nothing on screen the poll uses a fixed 10 s instead of the
                        // configured interval.
                        handler.postDelayed(runnable, 10000);
                    } else {
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }
            }
            // Releases the tap flag set in onClickItem, so the following tick fetches again.
            if (autoidList2.size() == 0) {
                runable_falg = false;
            }
        }
    };
    /**
     * Every 3 s, counts runTime while runable_falg is set. It reschedules itself unconditionally
     * until onBackPressed or onDestroy removes it.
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
                if (runTime >= 6) {
                    autoidList2.size();
                }
            }
            handler.postDelayed(runnable2, 3000);
        }
    };
    /**
     * Item total seen at the last runnable tick; 0 before the first tick. The fetch compares
     * against it to decide whether to play the sound.
     */
    private int ItemCont = 0;

    /**
     * Rebuilds the board without blocking the main thread. The grouping runs in
     * UpdateViewTask.doInBackground, and groupFastKvdBill posts the view work back to the main
     * thread.
     */
    public void updateView() {
        UpdateViewTask updateviewTask = new UpdateViewTask();
        updateviewTask.execute();
    }

    /**
     * Groups allData on a worker thread, then refreshes the all-clear buttons on the main thread.
     */
    class UpdateViewTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (allData != null) {
                fastProduceKvdBill(allData);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setAllCleanBtn();
        }
    }

    // Saves the KVD settings returned by the settings dialog
    @Override
    public void doPositiveClick(int k, Bundle bundle) {
        // Only the KVD settings dialog is handled; other dialog ids pass through with no effect.
        if (k == DialogUtil.DIALOG_KVD_SETTING) {

            String textSize = bundle.getString("size");
            String ll_size = bundle.getString("ll_size");
            String l = bundle.getString("l");
            String m = bundle.getString("m");
            String r = bundle.getString("r");
            String refresh_time = bundle.getString("refresh_time");
            String timeoutMinutes = bundle.getString("timeout");
            // A refresh interval below 10, as read by txtToInt, is raised to 10 seconds before it
            // is saved.
            if (StringUtils.txtToInt(refresh_time) < 10) {
                refresh_time = "10";
            }
            boolean coordination = bundle.getBoolean("coordination");
            String location = bundle.getString("location");
            boolean expediter = bundle.getBoolean("expediter");

            boolean cancelKvdMode = bundle.getBoolean("cancel_kvd_mode");
            boolean upside_down = bundle.getBoolean("upside_down");
            boolean defaultlang = bundle.getBoolean("default_lang");
            boolean langstwo = bundle.getBoolean("langs_two");
            boolean soundeffect = bundle.getBoolean("sound_effect");
            boolean langstoptional = bundle.getBoolean("langs_optional");
            // Old coordination, upside-down and background values, read before saving so the
            // changes can be detected below.
            boolean _coordination = DiSettings.set_kvd_checkbox_coordination;
            boolean upside = DiSettings.set_kvd_upside_down;
            boolean ods = DiSettings.kvd_bills_background;
            boolean kvd_not_show_done_close = bundle
                    .getBoolean("kvd_not_show_done_close");
            boolean kvd_not_show_togo = bundle.getBoolean("kvd_not_show_togo");
            boolean kvd_bills_background = bundle
                    .getBoolean("kvd_bills_background");
            boolean kvd_clere_select_print = bundle.getBoolean("kvd_clere_select_print");
            boolean kvd_show_btn_print = bundle.getBoolean("kvd_show_btn_print");
            boolean kvd_bill_unselect = bundle.getBoolean("kvd_bill_unselect");
            boolean kvd_hide_allcleanbutton = bundle.getBoolean("hide_allcleanbutton");
            String voice = bundle.getString("voice");
            final boolean set_kvd_bill_clear_all_btn = bundle.getBoolean("set_kvd_bill_clear_all_btn");
            // Each value is written both through DiSettings.putX and to the matching static field,
            // because this activity reads the fields directly.
            DiSettings.putBoolean("kvd_bill_clear_all_btn", set_kvd_bill_clear_all_btn);
            DiSettings.kvd_bill_clear_all_btn = set_kvd_bill_clear_all_btn;
            final boolean set_kvd_no_tabno = bundle.getBoolean("set_kvd_no_tabno");
            DiSettings.putBoolean("kvd_no_tabno", set_kvd_no_tabno);
            DiSettings.kvd_no_tabno = set_kvd_no_tabno;

            boolean set_kvd3_no_gc = bundle.getBoolean("set_kvd3_no_gc");
            DiSettings.putBoolean("set_kvd3_no_gc", set_kvd3_no_gc);
            DiSettings.set_kvd3_no_gc = set_kvd3_no_gc;
            // The dialog's kvd_clear_sync value is stored under the key kvd_clear_sunc and in the
            // field kvd_clear_sync.
            boolean kvd_clear_sunc = bundle.getBoolean("kvd_clear_sync");
            String kvdPrintKitLocation2 = bundle.getString("kvdPrintKitLocation");
            DiSettings.putString("kvd_print_kitlocation", kvdPrintKitLocation2);
            DiSettings.kvdPrintKitLocation = kvdPrintKitLocation2;
            DiSettings.putBoolean("kvd_clear_sunc", kvd_clear_sunc);
            DiSettings.kvd_clear_sync = kvd_clear_sunc;
            DiSettings.putString("set_kvd_text_size", textSize);
            DiSettings.set_kvd_text_size = textSize;
            DiSettings.putString("kvd_title_ll_font", ll_size);
            DiSettings.kvd_title_ll_font = ll_size;
            DiSettings.putString("set_kvd_text_l", l);
            DiSettings.set_kvd_text_l = l;
            DiSettings.putString("set_kvd_text_m", m);
            DiSettings.set_kvd_text_m = m;
            DiSettings.putString("set_kvd_text_r", r);
            DiSettings.set_kvd_text_r = r;
            DiSettings.putBoolean("set_kvd_checkbox_coordination", coordination);
            DiSettings.set_kvd_checkbox_coordination = coordination;
            DiSettings.putString("set_kvd_location", location);
            DiSettings.set_kvd_location = location;
            DiSettings.putBoolean("set_kvd_expediter_mode", expediter);
            DiSettings.set_kvd_expediter_mode = expediter;

            DiSettings.putBoolean("set_kvd_cancel_kvd_mode", cancelKvdMode);
            DiSettings.set_kvd_cancel_kvd_mode = cancelKvdMode;
            DiSettings.putBoolean("set_kvd_upside_down", upside_down);
            DiSettings.set_kvd_upside_down = upside_down;
            DiSettings.putBoolean("set_kvd_default_lang", defaultlang);
            DiSettings.set_kvd_default_lang = defaultlang;
            DiSettings.putBoolean("set_kvd_langs_two", langstwo);
            DiSettings.set_kvd_langs_two = langstwo;
            DiSettings.putBoolean("set_kvd_langs_optional", langstoptional);
            DiSettings.set_kvd_langs_optional = langstoptional;
            DiSettings.putBoolean("set_kvd_use_sound_effect", soundeffect);
            DiSettings.set_kvd_use_sound_effect = soundeffect;

            DiSettings.putBoolean("kvd_bills_background", kvd_bills_background);
            DiSettings.kvd_bills_background = kvd_bills_background;
            DiSettings.putBoolean("kvd_not_show_done_close", kvd_not_show_done_close);
            DiSettings.kvd_not_show_done_close = kvd_not_show_done_close;
            DiSettings.putBoolean("kvd_not_show_togo", kvd_not_show_togo);
            DiSettings.kvd_not_show_togo = kvd_not_show_togo;
            DiSettings.putBoolean("kvd_clere_select_print", kvd_clere_select_print);
            DiSettings.kvd_clere_select_print = kvd_clere_select_print;
            DiSettings.putString("set_kvd_refresh_time", refresh_time);
            DiSettings.set_kvd_refresh_time = refresh_time;
            DiSettings.putString("set_kvd_voice", voice);
            DiSettings.set_kvd_voice = voice;
            DiSettings.putString("set_kvd_timeout", timeoutMinutes);
            DiSettings.set_kvd_timeout = timeoutMinutes;

            DiSettings.putBoolean("key_kvd_show_btn_print", kvd_show_btn_print);
            DiSettings.kvd_show_btn_print = kvd_show_btn_print;
            DiSettings.putBoolean("key_kvd_bill_unselect", kvd_bill_unselect);
            DiSettings.kvd_bill_unselect = kvd_bill_unselect;

            DiSettings.putBoolean("set_kvd_hide_allcleanbutton", kvd_hide_allcleanbutton);
            DiSettings.set_kvd_hide_allcleanbutton = kvd_hide_allcleanbutton;
            // The timeout minutes are multiplied by 60 to give the cap for nowTime in
            // menuTimeoutRunnable; for example, 5 gives 300.
            timeout = StringUtils.txtToInt(timeoutMinutes) * 60;

            kvd_fast_r.setText(r);
            kvd_slowfast_m.setText(m);
            kvd_slow_l.setText(l);
            size = StringUtils.txtToInt("" + DiSettings.set_kvd_text_size);
            // A change of background, coordination or upside-down closes the activity through
            // onBackPressed instead of rebuilding. Any other change reloads the data and rebuilds
            // in place.
            if (ods != kvd_bills_background) {
                onBackPressed();
            }
            if (_coordination != coordination) {
                onBackPressed();
            } else if (upside != upside_down) {
                onBackPressed();
            } else {
                findDB();
                updateView();
            }

        }
    }

    /**
     * Reloads the lists from the local database. Outside coordination mode every row goes to
     * allData. In coordination mode three queries fill fastData, slowFastData and slowData, with
     * set_kvd_fast swapping the fast and slow queries. With set_kvd3_no_gc, rows that have a
     * fatherguid move under their parent's gcList. It runs on the calling thread and closes the
     * helper at the end.
     */
    public void findDB() {
        if (!DiSettings.set_kvd_checkbox_coordination) {

            allData = dboh.findAllKvdList0929(history, DiSettings.set_kvd_location);
            // soundCue moves from 1 to 2 on the first non-empty read after an empty one, and to 0
            // on later reads.
            if (allData == null) {
                soundCue = 1;
            } else if (allData.size() == 0) {
                soundCue = 1;
            } else {
                if (soundCue == 1) {
                    soundCue = 2;
                } else {
                    soundCue = 0;
                }
            }
            // Splits the rows into parents and children and attaches the children. allData is then
            // refilled in place, so every holder of the same list object sees only the parent
            // rows.
            if (DiSettings.set_kvd3_no_gc) {
                if (allData.size() > 0) {
                    List<Map<String, Object>> listKVD = new ArrayList<>();
                    List<Map<String, Object>> listGc = new ArrayList<>();
                    for (Map<String, Object> map : allData) {
                        if (map.get("fatherguid") != null && !StringUtils.isEmpty(map.get("fatherguid") + "")) {
                            listGc.add(map);
                        } else {
                            listKVD.add(map);
                        }
                    }
                    setGcList(listKVD, listGc);
                    // allData is refilled with only the top-level rows; the child rows are
                    // reachable through each parent's gcList.
                    allData.clear();
                    allData.addAll(listKVD);
                }
            }
        } else {
            if (!DiSettings.set_kvd_fast) {

                fastData = dboh
                        .findKvdListMap(history);
                slowFastData = dboh
                        .findKvdListMap12(history);

                slowData = dboh
                        .findKvdLocationNotEqualTo2ListMap(history);
            } else {

                fastData = dboh
                        .findKvdLocationNotEqualTo2ListMap(history);
                slowFastData = dboh
                        .findKvdListMap12(history);

                slowData = dboh
                        .findKvdListMap(history);
            }
            if (DiSettings.set_kvd3_no_gc) {
                if (fastData.size() > 0) {
                    List<Map<String, Object>> listKVD = new ArrayList<>();
                    List<Map<String, Object>> listGc = new ArrayList<>();
                    for (Map<String, Object> map : fastData) {
                        if (map.get("fatherguid") != null && !StringUtils.isEmpty(map.get("fatherguid") + "")) {
                            listGc.add(map);
                        } else {
                            listKVD.add(map);
                        }
                    }
                    setGcList(listKVD, listGc);
                    fastData.clear();
                    fastData.addAll(listKVD);
                }
                if (slowData.size() > 0) {
                    List<Map<String, Object>> listKVD = new ArrayList<>();
                    List<Map<String, Object>> listGc = new ArrayList<>();
                    for (Map<String, Object> map : slowData) {
                        if (map.get("fatherguid") != null && !StringUtils.isEmpty(map.get("fatherguid") + "")) {
                            listGc.add(map);
                        } else {
                            listKVD.add(map);
                        }
                    }
                    setGcList(listKVD, listGc);
                    slowData.clear();
                    slowData.addAll(listKVD);
                }
                if (slowFastData.size() > 0) {
                    List<Map<String, Object>> listKVD = new ArrayList<>();
                    List<Map<String, Object>> listGc = new ArrayList<>();
                    for (Map<String, Object> map : slowFastData) {
                        if (map.get("fatherguid") != null && !StringUtils.isEmpty(map.get("fatherguid") + "")) {
                            listGc.add(map);
                        } else {
                            listKVD.add(map);
                        }
                    }
                    setGcList(listKVD, listGc);
                    slowFastData.clear();
                    slowFastData.addAll(listKVD);
                }
            }
        }
        // Closed after every read. The next use by a caller with the same helper reopens it
        // (standard SQLiteOpenHelper behaviour).
        if (dboh != null) {
            dboh.close();
        }
    }

    // Attaches each child item to its parent's "gcList" by matching guid and fatherguid
    private void setGcList(List<Map<String, Object>> listKVD, List<Map<String, Object>> listGc) {
        // Compares every parent with every child. A child whose fatherguid matches no parent guid
        // is not attached anywhere, and findDB keeps only listKVD, so that child drops off the
        // board.
        try {
            for (Map<String, Object> map : listKVD) {
                for (Map<String, Object> mapGc : listGc) {
                    if (map.get("guid") != null && !map.get("guid").toString().equals("")) {
                        if (mapGc.get("fatherguid") != null && !mapGc.get("fatherguid").toString().equals("")) {
                            if (map.get("guid").toString().equals(mapGc.get("fatherguid").toString())) {
                                // The first match creates the list. Later matches append to the
                                // same list object, so the put only replaces it with itself.
                                if (map.get("gcList") == null) {
                                    List<Map<String, Object>> listGc2 = new ArrayList<>();
                                    listGc2.add(mapGc);
                                    map.put("gcList", listGc2);
                                } else {
                                    List<Map<String, Object>> listGc2 = (List<Map<String, Object>>) map.get("gcList");
                                    listGc2.add(mapGc);
                                    map.put("gcList", listGc2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks one item through updateTogoKvdPackstatus. Outside coordination mode the status is
     * always KVDDONE; in coordination mode it is the given column tag. The helper is closed
     * afterwards.
     */
    public void updateMenus(String _status, String autoid) {
        if (!DiSettings.set_kvd_checkbox_coordination) {

            dboh.updateTogoKvdPackstatus(autoid, "KVDDONE",
                    DiSettings.set_kvd_checkbox_coordination);
        } else {

            dboh.updateTogoKvdPackstatus(autoid, _status,
                    DiSettings.set_kvd_checkbox_coordination);
        }

        if (dboh != null) {
            dboh.close();
        }
    }

    /**
     * Any touch on the activity resets the idle counter nowTime before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        nowTime = 0;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Main fetch. It optionally calls updateDoneTogoOrder, pulls the rows and findTime, rebuilds
     * them as Kvd objects and saves them locally. It plays a sound when the total quantity grew,
     * then reloads through findDB. onPostExecute rebuilds the board.
     */
    private class SendDataToNetworkOrderTask extends
            AsyncTask<String, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            try {
                // With Auto_Connect_Server off, only a toast is shown. The loop below then sees an
                // empty list, and findDB still reloads the rows already stored locally.
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.kvd_not_show_togo) {
                        if (DiSettings.Web_Service_Port) {
                            KvdBHttp.updateDoneTogoOrder();
                        } else {
                            KvdDao.updateDoneTogoOrder();
                        }
                    }
                    if (DiSettings.Web_Service_Port) {
                        // In coordination mode the location argument is empty; otherwise it is
                        // set_kvd_location.
                        list = KvdBHttp.showOrderList(
                                StringUtils.iif(DiSettings.set_kvd_checkbox_coordination, "",
                                        DiSettings.set_kvd_location), "KVD3", "0", "", false);
                        time = KvdBHttp.findTime();
                    } else {
                        list = KvdDao.showOrderList(
                                StringUtils.iif(DiSettings.set_kvd_checkbox_coordination, "",
                                        DiSettings.set_kvd_location), "KVD3", "0", "", false);
                        time = KvdDao.findTime();
                    }
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showFailure(
                                    getApplicationContext(),
                                    getString(
                                            R.string.msg_network_err_please_try_again)
                                            + "\n");
                        }
                    });
                }
                List<Kvd> newKvdList = new ArrayList<>();
                // Every field is copied with + "", so a missing key becomes the text "null"
                // instead of a null reference.
                for (int i = 0; i < list.size(); i++) {
                    Kvd kvd = new Kvd();
                    kvd.setGuid(list.get(i).get("guid") + "");
                    kvd.setAutoid(list.get(i).get("autoid") + "");
                    kvd.setCheckno(list.get(i).get("checkno") + "");
                    kvd.setTab_no(list.get(i).get("tab_no") + "");
                    kvd.setOrdtype(list.get(i).get("ordtype") + "");
                    kvd.setCode(list.get(i).get("code") + "");
                    kvd.setDesc(list.get(i).get("desc") + "");
                    kvd.setQty(list.get(i).get("qty") + "");
                    kvd.setBarcode(list.get(i).get("barcode") + "");
                    kvd.setLocation(list.get(i).get("location") + "");
                    kvd.setDeptname(list.get(i).get("deptname") + "");
                    kvd.setDate(list.get(i).get("date") + "");
                    kvd.setOptdes(list.get(i).get("optdes") + "");
                    kvd.setMemo(list.get(i).get("memo") + "");
                    kvd.setDsp_qty(list.get(i).get("dsp_qty") + "");
                    kvd.setDsp_desc(list.get(i).get("dsp_desc") + "");
                    kvd.setDsp_tabid(list.get(i).get("dsp_tabid") + "");
                    kvd.setDesen(list.get(i).get("desen") + "");
                    kvd.setWaiter(list.get(i).get("waiter") + "");
                    kvd.setMemo2(list.get(i).get("memo2") + "");
                    kvd.setMenuguid(list.get(i).get("menuguid") + "");
                    kvd.setGuestnum(list.get(i).get("guestnum") + "");
                    kvd.setKitsort(list.get(i).get("kitsort") + "");
                    kvd.setJianpin(list.get(i).get("jianpin") + "");
                    kvd.setFatherguid(list.get(i).get("fatherguid") + "");
                    newKvdList.add(kvd);
                }
                // Shared with runnable, which sums this list into ItemCont on its next tick.
                temp_kvdList = newKvdList;
                if (temp_kvdList != null) {
                    if (temp_kvdList.size() > 0) {
                        // insertKvd is skipped when the server returned nothing.
                        dboh.insertKvd(temp_kvdList);
                    }
                }
                double allfood = 0;
                for (Kvd k : temp_kvdList) {
                    String allqty = StringUtils.ifNull(k.getAllqty(), k.getQty());
                    double d = 0;
                    try {
                        d = Double.parseDouble(allqty);
                    } catch (Exception e) {
                    }
                    allfood += d;
                }
                if (temp_kvdList != null) {
                    // Play a sound when more items are pending than at the last refresh
                    if (ItemCont >= 0 && allfood > ItemCont) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                DiApplication.getInstance(
                                        getApplicationContext()).playKVDSound(
                                        R.raw.ding);
                            }
                        });
                    }
                }
                // Reloads after the insert, so the board includes the rows just saved.
                findDB();
            } catch (Exception e1) {
                // Any failure, network or database, shows the same retry toast. Because the
                // exception is caught, onPostExecute still runs and releases historyStatus.
                e1.printStackTrace();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            } finally {
                if (dboh != null) {
                    dboh.close();
                }
            }
            // Returns the raw server rows; onPostExecute does not use them.
            return list;
        }

        /**
         * Runs on the main thread. It rebuilds the board, hides the progress bar, shows the fetch
         * count and sets historyStatus, which lets taps and the history toggle through again.
         */
        protected void onPostExecute(List<Map<String, Object>> result) {
            updateView();
            mProgressBar.setVisibility(View.GONE);
            if (refresh_time != null) {
                refresh_time.setText(refreshTime + "");
            }
            historyStatus = true;
        }
    }

    /**
     * Rows from the last fetch; runnable sums them into ItemCont.
     */
    List<Kvd> temp_kvdList = new ArrayList<Kvd>();

    /**
     * Clear for the first-column button. It optionally prints the selected rows, takes the autoids
     * from findKvdAutoidListByStatusType, updates their status locally and reloads. onPostExecute
     * passes the autoids to SendDataToNetworkClearTaskextend2, which reports each one to the
     * server and deletes it locally.
     */
    private class SendDataToNetworkClearTaskextend extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            runable_falg = false;
            thread_switch = false;
            List<String> autoidList = new ArrayList<String>();
            try {
                // Print the selected items before clearing them
                if (DiSettings.kvd_clere_select_print && !DiSettings.kvd_show_btn_print) {
                    for (Map<String, Object> map : allData) {
                        if (map.get("status").equals("1")) {
                            // Started from a worker thread; with the default serial executor, each
                            // print starts only after this task finishes.
                            new FinishOrderTask3().execute(map);
                        }
                    }
                }
                // The autoids are read before updateKvdOredereStatus runs, so the list is built
                // from the statuses as they stood before this clear.
                autoidList = dboh.findKvdAutoidListByStatusType();
                dboh.updateKvdOredereStatus();
                findDB();
            } catch (Exception e1) {
                clearStatus = true;
                e1.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            } finally {
                if (dboh != null) {
                    dboh.close();
                }
            }
            return autoidList;
        }

        /**
         * Releases the guards and hands the autoids on. The chained task fetches again in its own
         * onPostExecute.
         */
        protected void onPostExecute(List<String> autoidList) {
            updateView();
            autoidList2.clear();
            thread_switch = true;
            listPosition = -1;
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            // Runs even when doInBackground failed; the list is then empty and only a new fetch
            // follows.
            new SendDataToNetworkClearTaskextend2().execute(autoidList);
            Log.d("listPosition", listPosition + "");
        }
    }

    /**
     * Clears one whole bill. The parameters are checkno, location and the bill's autoid list, as
     * built by the tv_clear_all handlers. It reports the list through updateTogoOrder2, deletes
     * the bill locally by checkno and then fetches again.
     */
    private class SendDataClearAllTaskextend extends AsyncTask<Object, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            String checkno = (String) params[0];
            String location = (String) params[1];
            List<String> autoidList = (List<String>) params[2];
            try {
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        KvdBHttp.updateTogoOrder2(autoidList, location);
                    } else {
                        KvdDao.updateTogoOrder2(autoidList, location);
                    }
                }
                // The local delete runs even when Auto_Connect_Server is off. A server exception
                // jumps past it, so the bill stays in the database.
                dboh.delFinshKvdByOdm(checkno);
            } catch (Exception e1) {
                clearStatus = true;
                e1.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            }
            // Always returns true, so onPostExecute always fetches again, failure included.
            return true;
        }

        protected void onPostExecute(Boolean b) {
            new SendDataToNetworkOrderTask().execute("");
        }
    }

    /**
     * Reports each autoid with updateOrder and deletes it locally. An optional second list holds
     * guids at the same indexes; with set_kvd3_no_gc, each guid's child rows are also reported,
     * each with its own location. A failure in the outer try stops the loop, so the remaining
     * autoids stay in the database.
     */
    private class SendDataToNetworkClearTaskextend2 extends AsyncTask<List<String>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<String>... params) {
            List<String> autoidList = new ArrayList<String>();
            autoidList = params[0];
            try {
                // An empty list skips straight to the refetch in onPostExecute.
                if (autoidList.size() > 0) {
                    for (int j = 0; j < autoidList.size(); j++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdBHttp.updateOrder(autoidList.get(j), "");
                            } else {
                                KvdDao.updateOrder(autoidList.get(j), "");
                            }
                        }
                        // When only one list was passed, params[1] throws, and the guard below
                        // swallows that, so the item is still deleted. When the guid list was
                        // passed, any child failure is rethrown and ends the loop.
                        try {
                            if (DiSettings.set_kvd3_no_gc) {
                                List<String> guidList = new ArrayList<>();
                                guidList = params[1];
                                List<Kvd> gcList = dboh.findGcListByGuid(guidList.get(j));
                                if (gcList.size() > 0) {
                                    for (int g = 0; g < gcList.size(); g++) {
                                        Kvd kvd = gcList.get(g);
                                        if (DiSettings.Web_Service_Port) {
                                            KvdBHttp.updateOrder(kvd.getAutoid(), kvd.getLocation());
                                        } else {
                                            KvdDao.updateOrder(kvd.getAutoid(), kvd.getLocation());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // params.length tells the two call forms apart.
                            if (params.length > 1) {
                                throw e;
                            }
                        }
                        // The local delete runs even when Auto_Connect_Server is off and nothing
                        // reached the server.
                        dboh.delFinshKvd(autoidList.get(j));
                    }
                }
            } catch (Exception e1) {
                clearStatus = true;
                e1.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            }
            return true;
        }

        /**
         * Fetches again in every case, because doInBackground catches its own failures.
         */
        protected void onPostExecute(Boolean b) {
            new SendDataToNetworkOrderTask().execute("");
        }
    }

    /**
     * Column clear for one list. It fetches the time, then for rows 0 through listPosition reports
     * each row to the server and updates its local status, and finally reloads through findDB.
     * Returns slowData, which onPostExecute does not use.
     */
    private class SendDataToNetworkPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(
                List<Map<String, Object>>... params) {
            runable_falg = false;
            thread_switch = false;
            try {
                ArrayList<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
                temp = (ArrayList<Map<String, Object>>) params[0];
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        time = KvdBHttp.findTime();
                    } else {
                        time = KvdDao.findTime();
                    }
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils
                                    .showFailure(
                                            getApplicationContext(),
                                            getString(R.string.msg_network_err_please_try_again)
                                                    + "\n");
                        }
                    });
                }
                if (params[0].size() > 0) {
                    // Rows 0 through listPosition inclusive are sent. For example, listPosition 2
                    // sends three rows, while 0 or -1 sends none.
                    if (listPosition > 0) {
                        for (int i = 0; i <= listPosition; i++) {
                            if (DiSettings.Auto_Connect_Server) {
                                if (DiSettings.Web_Service_Port) {
                                    KvdBHttp.updateOrder(params[0].get(i).get(
                                            "autoid") +
                                            "", "");
                                } else {
                                    KvdDao.updateOrder(params[0].get(i).get(
                                            "autoid") +
                                            "", "");
                                }
                            }
                            if (!DiSettings.set_kvd_checkbox_coordination) {
                                if (params[0].equals("FAST")) {
                                    dboh.updateKvdFasttatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), "KVDDONE",
                                            DiSettings.set_kvd_checkbox_coordination);
                                } else if (params[0].equals("SLOWFAST")) {
                                    dboh.updateKvdSlowfaststatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), "KVDDONE",
                                            DiSettings.set_kvd_checkbox_coordination);
                                } else {
                                    dboh.updateKvdPackstatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), "KVDDONE",
                                            DiSettings.set_kvd_checkbox_coordination);
                                }
                            } else {
                                // In coordination mode, status chooses the update and is also
                                // written as the new status. An empty or unknown tag updates
                                // nothing.
                                if (status.equals("FAST")) {
                                    dboh.updateKvdFasttatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), status,
                                            DiSettings.set_kvd_checkbox_coordination);
                                } else if (status.equals("SLOWFAST")) {
                                    dboh.updateKvdSlowfaststatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), status,
                                            DiSettings.set_kvd_checkbox_coordination);
                                } else if (status.equals("SLOW")) {
                                    dboh.updateKvdPackstatus(
                                            "" + params[0].get(i).get(
                                                    "autoid"), status,
                                            DiSettings.set_kvd_checkbox_coordination);
                                }
                            }
                        }
                    }
                }
                // Reloads even when no rows were sent.
                findDB();
            } catch (Exception e1) {
                clearStatus = true;
                e1.printStackTrace();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            } finally {
                if (dboh != null) {
                    dboh.close();
                }
            }
            return slowData;
        }

        /**
         * Releases every guard the clear buttons set and rebuilds the board.
         */
        protected void onPostExecute(List<Map<String, Object>> result) {
            autoidList2.clear();
            thread_switch = true;
            listPosition = -1;
            updateView();
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            Log.d("listPosition", listPosition + "");
        }
    }

    /**
     * Sends each autoid queued in autoidList2 with updateTogoOrder, then marks it locally through
     * updateMenus, tagged FAST or SLOW according to set_kvd_fast. The queue is emptied in
     * onPostExecute.
     */
    private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            thread_switch = false;
            runable_falg = false;
            try {
                for (String str : autoidList2) {
                    if (DiSettings.Auto_Connect_Server) {
                        if (DiSettings.Web_Service_Port) {
                            KvdBHttp.updateTogoOrder(str);
                            time = KvdBHttp.findTime();
                        } else {
                            KvdDao.updateTogoOrder(str);
                            time = KvdDao.findTime();
                        }
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils
                                        .showFailure(
                                                getApplicationContext(),
                                                getString(R.string.msg_network_err_please_try_again)
                                                        + "\n");
                            }
                        });
                    }
                    // updateMenus closes the helper after each item; the next database call uses
                    // the same helper again.
                    if (DiSettings.set_kvd_fast) {

                        updateMenus("FAST", str);
                    } else {

                        updateMenus("SLOW", str);
                    }
                }
                findDB();
            } catch (Exception e1) {
                e1.printStackTrace();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            } finally {
                if (dboh != null) {
                    dboh.close();
                }
            }
            return slowData;
        }

        protected void onPostExecute(List<Map<String, Object>> result) {
            autoidList2.clear();
            listPosition = -1;
            thread_switch = true;
            updateView();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * All-clear for one column. It reports every row of the given list to the server, updates each
     * row locally, empties the three lists and reloads.
     */
    private class SendDataToAllPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(
                List<Map<String, Object>>... params) {
            runable_falg = false;
            thread_switch = false;
            try {
                ArrayList<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();
                temp = (ArrayList<Map<String, Object>>) params[0];
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        time = KvdBHttp.findTime();
                    } else {
                        time = KvdDao.findTime();
                    }
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils
                                    .showFailure(
                                            getApplicationContext(),
                                            getString(R.string.msg_network_err_please_try_again)
                                                    + "\n");
                        }
                    });
                }
                // Unlike the column clear, every row is sent, not just the rows up to
                // listPosition.
                if (params[0].size() > 0) {
                    for (int i = 0; i < params[0].size(); i++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdBHttp.updateOrder(params[0].get(i).get("autoid") + "", "");
                            } else {
                                KvdDao.updateOrder(params[0].get(i).get("autoid") + "", "");
                            }
                        }
                        if (!DiSettings.set_kvd_checkbox_coordination) {
                            if (params[0].equals("FAST")) {
                                dboh.updateKvdFasttatus(
                                        "" + params[0].get(i).get("autoid"),
                                        "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else if (params[0].equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(
                                        "" + params[0].get(i).get("autoid"),
                                        "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else {
                                dboh.updateKvdPackstatus(
                                        "" + params[0].get(i).get("autoid"),
                                        "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            }
                        } else {
                            if (status.equals("FAST")) {
                                dboh.updateKvdFasttatus(
                                        "" + params[0].get(i).get("autoid"),
                                        status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(
                                        "" + params[0].get(i).get("autoid"),
                                        status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOW")) {
                                dboh.updateKvdPackstatus(
                                        "" + params[0].get(i).get("autoid"),
                                        status, DiSettings.set_kvd_checkbox_coordination);
                            }
                        }
                    }
                }
                // params[0] is one of these lists, so they can be emptied only after the loop has
                // finished reading it.
                slowData.clear();
                fastData.clear();
                slowFastData.clear();
                findDB();
            } catch (Exception e1) {
                clearStatus = true;
                e1.printStackTrace();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils
                                .showFailure(
                                        getApplicationContext(),
                                        getString(R.string.msg_network_err_please_try_again)
                                                + "\n");
                    }
                });
            } finally {
                if (dboh != null) {
                    dboh.close();
                }
            }
            return slowData;
        }

        /**
         * Leaves autoidList2 and listPosition untouched; the all-clear ran only because
         * autoidList2 was already empty.
         */
        protected void onPostExecute(List<Map<String, Object>> result) {
            thread_switch = true;
            updateView();
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the item rows of one bill card. Each row shows the quantity when above one, the
     * name from generateName, child items from gcList, and print and clear buttons.
     */
    public class fastAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        private List<Map<String, Object>> list;

        public fastAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            final FastViewHolder holder;
            // Rows are recycled, so each field below has to be set on every call or the previous
            // row's state shows through.
            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                convertView.setTag(holder);
                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.ll_t = (LinearLayout) convertView.findViewById(R.id.ll_t);
                holder.btn_print = (Button) convertView.findViewById(R.id.btn_print);
                holder.btn_clear = (Button) convertView.findViewById(R.id.btn_clear);
                holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);
            } else {
                holder = (FastViewHolder) convertView.getTag();
            }
            // Per-row clear buttons are hidden when per-bill clear links are in use.
            if (DiSettings.kvd_bill_clear_all_btn) {
                holder.btn_clear.setVisibility(View.GONE);
            } else {
                holder.btn_clear.setVisibility(View.VISIBLE);
            }
            // Hidden on every bind, so a recycled row never shows it.
            holder.ll_t.setVisibility(View.INVISIBLE);
            if (!list.isEmpty()) {
                if (list.size() > 0) {
                    String ordnumid = list.get(position).get("location") + "";
                    String qty = (list.get(position).get("qty") + "");
                    double dqty = StringUtils.txtToNum(qty);

                    // The quantity shows only when above 1. For example, 1 shows nothing and 2
                    // shows the stored text.
                    holder.qty.setText(StringUtils.iif(dqty > 1, list.get(position).get("qty") + "", ""));
                    if (StringUtils.isNotEmpty(list.get(position).get("jianpin") + "")) {
                        holder.jianpin.setText("#" + list.get(position).get("jianpin") + "");
                    }
                    String name = generateName(list, position);
                    holder.name.setText(name);

                    String checkno = list.get(position).get("checkno")
                            + "";

                    if (checkno.length() > 8) {
                        checkno.substring(checkno.length() - 4,
                                checkno.length());
                    }
                    holder.autoid.setText(list.get(position)
                            .get("autoid") + "");
                }
            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);

            holder.time.setTextColor(0xFFFF0000);
            if (DiSettings.kvd_bills_background) {
                holder.qty.setTextColor(0XFF000000);
            } else {
                holder.qty.setTextColor(0XFFFFFFFF);
            }
            holder.tab.setTextSize(size);
            String status = list.get(position).get("status") + "";
            // Status 1 marks a tapped item: red name and, when kvd_show_btn_print is on, the print
            // button.
            if (status.equals("1")) {
                holder.name.setTextColor(0xFFFF0000);
                if (DiSettings.kvd_show_btn_print) {
                    holder.btn_print.setVisibility(View.VISIBLE);
                }
            } else {
                holder.btn_print.setVisibility(View.GONE);
                if (DiSettings.kvd_bills_background) {
                    holder.name.setTextColor(0xFF000000);
                } else {
                    holder.name.setTextColor(0XFFFFFFFF);
                }
            }
            // The child lines become one HTML span in #00BFFF. Newlines are turned into <br />,
            // since Html.fromHtml treats plain newlines as spaces.
            if (list.get(position).get("gcList") != null) {
                List<Map<String, Object>> gcList = (List<Map<String, Object>>) list.get(position).get("gcList");
                String gcmsg = getGcMsg(gcList);
                if (StringUtils.isEmpty(gcmsg)) {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);
                } else {
                    // Done only for non-empty text, so an empty child list collapses the view.
                    gcmsg = gcmsg.replace("\n", "<br />");
                    Spanned spanned = Html.fromHtml("<font color='#00BFFF'>" + gcmsg + "</font>");
                    holder.kvd_name_2.setText(spanned);
                    holder.kvd_name_2.setVisibility(View.VISIBLE);
                }
            } else {
                holder.kvd_name_2.setText("");
                holder.kvd_name_2.setVisibility(View.GONE);
            }
            // History mode overrides the status colours with yellow.
            if (history) {
                holder.name.setTextColor(0xffffff00);
            }
            // Fixed width computed in onCreate, so long names wrap instead of pushing the other
            // columns.
            holder.name.setWidth(textViewWPX);
            int paddingSize = StringUtils.txtToInt("0");
            // The row map rides on each button's tag, so a listener reads the row it is currently
            // bound to even after recycling.
            holder.btn_print.setTag(list.get(position));
            holder.btn_clear.setTag(list.get(position));
            // Prints the row, marks it on a new helper, reloads on the main thread, then reports
            // and deletes it through SendDataToNetworkClearTaskextend2.
            holder.btn_print.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, Object> map = (Map<String, Object>) v.getTag();
                    new FinishOrderTask3().execute(map);
                    String autoid = (String) map.get("autoid");
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    dboh.updateKvdOredereStatusByAutoId(autoid);
                    findDB();
                    List<String> autoidList = new ArrayList<>();
                    autoidList.add(autoid);
                    new SendDataToNetworkClearTaskextend2().execute(autoidList);
                }
            });
            // Same as print, without the ticket.
            holder.btn_clear.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, Object> map = (Map<String, Object>) v.getTag();
                    String autoid = (String) map.get("autoid");
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    //数据库实例化
                    dboh.updateKvdOredereStatusByAutoId(autoid);
                    findDB();
                    List<String> autoidList = new ArrayList<>();
                    autoidList.add(autoid);
                    String _guid = "";
                    try {
                        // A non-String guid throws here and the guid stays empty.
                        _guid = (String) map.get("guid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<String> guidList = new ArrayList<>();
                    guidList.add(_guid);
                    // The guid list is passed only with set_kvd3_no_gc, so the row's children are
                    // reported as well.
                    if (DiSettings.set_kvd3_no_gc) {
                        new SendDataToNetworkClearTaskextend2().execute(autoidList, guidList);
                    } else {
                        new SendDataToNetworkClearTaskextend2().execute(autoidList);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Shows a popup with print and exit buttons near the tapped row. Print dismisses it and runs
     * FinishOrderTask2 for the row.
     */
    private void showKvdOrderOKDialog(View parent, Map<String, Object> map) {
        // The periodic refresh is paused while the popup is open. Any dismissal restarts it, as do
        // the exit button in onClick and the print path in FinishItemTask.onPostExecute.
        handler.removeCallbacks(runnable);
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kvd_order_print, null);
        Button kvd_order_print = (Button) layout.findViewById(R.id.kvd_order_print);
        Button kvd_order_exit = (Button) layout.findViewById(R.id.kvd_order_exit);
        // An inflated view that has not been measured reports 0, so the popup's vertical offset
        // comes down to the fixed 40px above the row.
        int measuredWidth = layout.getMeasuredWidth();
        int measuredHeight = layout.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        layout.findViewById(R.id.kvd_order_print).setOnClickListener(this);
        layout.findViewById(R.id.kvd_order_exit).setOnClickListener(this);
        kvd_order_print.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mOrderActionPopupWindow.dismiss();
                new FinishOrderTask2().execute(map);
            }
        });
        // Button side is a ninth of the screen width, halved. For a 1920px screen: 1920 / 3 / 3 =
        // 213, and 213 / 2 = 106.
        int nPocketSellSize = (myScreenInfo.pxW / 3) / 3;
        int buttonW = nPocketSellSize / 2;
        kvd_order_print.setWidth(buttonW);
        kvd_order_print.setHeight(buttonW);
        kvd_order_print.setTag(map);
        kvd_order_exit.setWidth(buttonW);
        kvd_order_exit.setHeight(buttonW);
        // Wraps the layout at its natural size. The last argument makes the popup focusable, so it
        // takes key and touch focus while shown.
        mOrderActionPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mOrderActionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
            }
        });
        // x is the row's left edge plus a third of the screen, less one ninth and 40px.
        mOrderActionPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                location[0] + (myScreenInfo.pxW / 3) - nPocketSellSize - 40,
                location[1] - measuredHeight - 40);
    }

    /**
     * Converts rows into print orders, each checked and with menuguid blank. A null list gives an
     * empty result.
     */
    private List<Order> orderFromKvdList(List<Kvd> list, boolean useQty) {
        List<Order> orderList = new ArrayList<>();
        if (list == null) {
            return orderList;
        }
        for (Kvd kvd : list) {
            Order order = new Order();
            order.setGuid(kvd.getGuid());
            order.setAutoid(kvd.getAutoid());
            order.setOrdnumid(kvd.getCheckno());
            order.setTab_no(kvd.getTab_no());
            order.setOrdtype(kvd.getOrdtype());
            order.setCode(kvd.getCode());
            order.setDesch(kvd.getDesc());
            order.setDesen(kvd.getDesen());
            order.setLocation(kvd.getLocation());
            // qty is used when useQty is set or allqty is empty; otherwise allqty.
            // Double.parseDouble throws on non-numbers such as "null", and the exception reaches
            // the caller.
            if (useQty) {
                order.setQty(Double.parseDouble(kvd.getQty()));
            } else if (TextUtils.isEmpty(kvd.getAllqty())) {
                order.setQty(Double.parseDouble(kvd.getQty()));
            } else {
                order.setQty(Double.parseDouble(kvd.getAllqty()));
            }
            order.setDeptname(kvd.getDeptname());
            order.setMenuguid("");
            order.setAddSauceEn(kvd.getMemo());
            order.setChecked(true);
            order.setKitdes(kvd.getOptdes());
            order.setCreatetime(kvd.getDate());
            orderList.add(order);
        }
        return orderList;
    }

    /**
     * Marks every item of one check via updateKvdOrderStatusByCheckno and reloads; a tap on a bill
     * title starts it.
     */
    private class FinishTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            dboh.updateKvdOrderStatusByCheckno(params[0]);
            findDB();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateView();
        }
    }

    /**
     * Marks one item printed locally and reports it finished along with its location; failures are
     * only logged.
     */
    private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                dboh.updateKVDPrintOrderSetPackStatusByautoid(params[0]);
                if (DiSettings.Web_Service_Port) {
                    KvdBHttp.updateOrderFinish(params[0], params[1]);
                } else {
                    KvdDao.updateOrderFinish(params[0], params[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Reloads, fetches again and restarts the timed refresh that showKvdOrderOKDialog
            // stopped.
            findDB();
            updateView();
            new SendDataToNetworkOrderTask().execute();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
        }
    }

    /**
     * Starts FinishItemTask for the row, then formats the row as a one-item kitchen ticket and
     * sends it.
     */
    class FinishOrderTask2 extends AsyncTask<Map<String, Object>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Map<String, Object>... params) {
            Map<String, Object> map = params[0];

            FinishItemTask finishItemTask = new FinishItemTask();
            // Started from this worker thread; with the default serial executor it begins only
            // after this task finishes.
            finishItemTask.execute("" + map.get("autoid"), "" + map.get("location"));


            List<Kvd> list = new ArrayList<>();
            Kvd kvd = new Kvd();
            kvd.setGuid("" + map.get("guid"));
            kvd.setAutoid("" + map.get("autoid"));
            kvd.setCheckno("" + map.get("checkno"));
            kvd.setTab_no("" + map.get("tab_no"));
            kvd.setOrdtype("" + map.get("ordtype"));
            kvd.setCode("" + map.get("code"));
            kvd.setDesc("" + map.get("desc"));
            kvd.setQty("" + map.get("qty"));
            kvd.setBarcode("" + map.get("barcode"));
            kvd.setLocation("" + map.get("location"));
            kvd.setDeptname("" + map.get("deptname"));
            kvd.setDate("" + map.get("date"));
            kvd.setOptdes("" + map.get("optdes"));
            kvd.setMemo("" + map.get("memo"));
            kvd.setDsp_qty("" + map.get("dsp_qty"));
            kvd.setDsp_desc("" + map.get("dsp_desc"));
            kvd.setDsp_tabid("" + map.get("dsp_tabid"));
            kvd.setDesen("" + map.get("desen"));
            kvd.setWaiter("" + map.get("waiter"));
            kvd.setMemo2("" + map.get("memo2"));
            kvd.setMenuguid("" + map.get("menuguid"));
            list.add(kvd);
            SetKitchenPrintData mSetPrintData = new SetKitchenPrintData(getApplicationContext());
            // The check number comes from the checkno field set by the last item tap.
            String kitData = mSetPrintData.getKVDPrintKitchenData2(
                    SetPrintDataUtils.PrinterSelect.netprinter, checkno,
                    kvd.getTab_no(), orderFromKvdList(list, false), false,
                    "1", true, getApplicationContext(), 1, 1);

            // A location with a dot after its first character is sent as a network printer address
            // on set_printer_port. Anything else goes to DbService.SendInfoToKitchenPrinter. Send
            // failures are only logged.
            if (DiSettings.kvdPrintKitLocation.indexOf(".") > 0) {
                try {
                    PrinterUtils.sendDataToNetworkPrinter(kitData, DiSettings.kvdPrintKitLocation, StringUtils.txtToInt("" + DiSettings.set_printer_port));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DbService.SendInfoToKitchenPrinter(kitData, DiSettings.kvdPrintKitLocation);
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    /**
     * Formats and sends the same one-item ticket as FinishOrderTask2, using the row's own checkno
     * and without marking anything finished.
     */
    class FinishOrderTask3 extends AsyncTask<Map<String, Object>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Map<String, Object>... params) {
            Map<String, Object> map = params[0];
            List<Kvd> list = new ArrayList<>();
            Kvd kvd = new Kvd();
            kvd.setGuid("" + map.get("guid"));
            kvd.setAutoid("" + map.get("autoid"));
            kvd.setCheckno("" + map.get("checkno"));
            kvd.setTab_no("" + map.get("tab_no"));
            kvd.setOrdtype("" + map.get("ordtype"));
            kvd.setCode("" + map.get("code"));
            kvd.setDesc("" + map.get("desc"));
            kvd.setQty("" + map.get("qty"));
            kvd.setBarcode("" + map.get("barcode"));
            kvd.setLocation("" + map.get("location"));
            kvd.setDeptname("" + map.get("deptname"));
            kvd.setDate("" + map.get("date"));
            kvd.setOptdes("" + map.get("optdes"));
            kvd.setMemo("" + map.get("memo"));
            kvd.setDsp_qty("" + map.get("dsp_qty"));
            kvd.setDsp_desc("" + map.get("dsp_desc"));
            kvd.setDsp_tabid("" + map.get("dsp_tabid"));
            kvd.setDesen("" + map.get("desen"));
            kvd.setWaiter("" + map.get("waiter"));
            kvd.setMemo2("" + map.get("memo2"));
            kvd.setMenuguid("" + map.get("menuguid"));


            list.add(kvd);
            String kitData = null;
            SetKitchenPrintData mSetPrintData = new SetKitchenPrintData(getApplicationContext());
            kitData = mSetPrintData.getKVDPrintKitchenData2(
                    SetPrintDataUtils.PrinterSelect.netprinter, kvd.getCheckno(),
                    kvd.getTab_no(), orderFromKvdList(list, false), false,
                    "1", true, getApplicationContext(), 1, 1);
            if (DiSettings.kvdPrintKitLocation.indexOf(".") > 0) {
                try {
                    PrinterUtils.sendDataToNetworkPrinter(kitData, DiSettings.kvdPrintKitLocation, StringUtils.txtToInt("" + DiSettings.set_printer_port));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    DbService.SendInfoToKitchenPrinter(kitData, DiSettings.kvdPrintKitLocation);
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }


    /**
     * Handles a tap on an item row. Outside expediter and history modes, and while no timed fetch
     * is running, it toggles the item's selection. An unselected item turns red, is marked in the
     * database and may open the print popup. A selected one is unselected directly, or after
     * confirmation when kvd_bill_unselect is on.
     */
    public void onClickItem(View view, int position, Map<String, Object> item) {
        nowTime = 0;
        Log.w("debug", "fastView ItemClick0");
        // Expediter mode makes rows read-only; only the idle reset above applies.
        if (!DiSettings.set_kvd_expediter_mode) {
            if (!history) {
                if (historyStatus) {
                    Log.w("debug", "fastView ItemClick2");
                    checkno = item.get("checkno") + "";

                    autoid = item.get("autoid") + "";
                    final String tapAutoid = autoid;

                    autoidList2.size();
                    if (!history) {
                        if (!DiSettings.set_kvd_checkbox_coordination) {
                            TextView kvd_name = (TextView) view.findViewById(R.id.kvd_name);
                            Button btn_print = (Button) view.findViewById(R.id.btn_print);
                            String tag = kvd_name.getTag() + "";
                            // In coordination mode this block is skipped, so taps change nothing
                            // there beyond the flags below.
                            if (!StringUtils.isEmpty(item.get("status") + "") && item.get("status").equals("1")) {
                                if (DiSettings.kvd_bill_unselect) {
                                    unselectedTip(view, position, item);
                                } else {
                                    btn_print.setVisibility(View.GONE);
                                    if (DiSettings.kvd_bills_background) {
                                        kvd_name.setTextColor(0xff000000);
                                    } else {
                                        kvd_name.setTextColor(0XFFFFFFFF);
                                    }
                                    // The map and colours change at once. The database write runs
                                    // on a plain thread so the main thread does not wait for it.
                                    item.put("status", "");
                                    new Thread() {
                                        // The thread uses this click's copy of autoid, so a
                                        // second click before it starts does not change the id.
                                        public void run() {
                                            dboh.updateKvdOrderStatusCancel(tapAutoid);
                                        }
                                    }.start();
                                }
                            } else {
                                if (DiSettings.kvd_show_btn_print) {
                                    btn_print.setVisibility(View.VISIBLE);
                                }
                                kvd_name.setTextColor(0xFFFF0000);
                                item.put("status", "1");
                                // Uses the same captured tapAutoid as the unselect path.
                                new Thread() {
                                    public void run() {
                                        dboh.updateKvdOrderStatus(tapAutoid);
                                    }
                                }.start();
                                // With kvd_not_show_done_close on, selecting skips the popup and
                                // leaves the timed refresh running.
                                if (!DiSettings.kvd_not_show_done_close) {
                                    showKvdOrderOKDialog(view, item);
                                }
                            }
                            runTime = 0;
                        }
                    }
                    runTime = 0;
                    // Makes the next runnable tick skip its fetch; that tick clears the flag again
                    // while autoidList2 is empty.
                    if (thread_switch) {
                        runable_falg = true;
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before unselecting. OK restores the normal colour, hides print, clears
     * the map status and cancels the item in the database; Cancel only closes the dialog.
     */
    public void unselectedTip(View view, final int position, final Map<String, Object> item) {
        final TextView kvd_name = (TextView) view.findViewById(R.id.kvd_name);

        final Button btn_print = (Button) view.findViewById(R.id.btn_print);
        final TipDialog tipDialog = new TipDialog(KvdHereTogoActivity.this, getString(R.string.tip), getString(R.string.ok), getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getString(R.string.unselect_tip));
        tipDialog.show();
        tipDialog.setOk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_print.setVisibility(View.GONE);
                if (DiSettings.kvd_bills_background) {
                    kvd_name.setTextColor(0xff000000);
                } else {
                    kvd_name.setTextColor(0XFFFFFFFF);
                }
                item.put("status", "");
                new Thread() {
                    public void run() {
                        // Uses the autoid field as it stands when OK is pressed.
                        dboh.updateKvdOrderStatusCancel(autoid);
                    }
                }.start();
                tipDialog.dismiss();
            }
        });
        tipDialog.setCanel(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }


    /**
     * Groups rows by checkno, keeping the order in which each check first appears, then posts
     * produceKvdBillView to the main thread. For example, rows with checks A, B, A give bill A
     * with two rows, then bill B. Rows without a checkno group under the text "null".
     */
    public void groupFastKvdBill(List<Map<String, Object>> billlist) {
        List<String> checkNoList = new ArrayList<String>();
        for (int index1 = 0; index1 < billlist.size(); index1++) {
            String checkNo1 = "" + billlist.get(index1).get("checkno");
            if (!(checkNo1 == null) && !checkNoList.contains(checkNo1)) {
                checkNoList.add(checkNo1);
            }
        }

        // A new list object, so position_list indexes into the new grouping from here on.
        kvdBillList = new ArrayList<kvdBill>();

        for (String checkno1 : checkNoList) {
            List<Map<String, Object>> kvdList = new ArrayList<Map<String, Object>>();
            for (int index2 = 0; index2 < billlist.size(); index2++) {
                String checkNo2 = "" + billlist.get(index2).get("checkno");
                if (checkNo2.equals(checkno1)) {
                    kvdList.add(billlist.get(index2));
                }
            }
            kvdBill kvdBill1 = new kvdBill();
            kvdBill1.setCheckno(checkno1);
            kvdBill1.setKvdList(kvdList);
            kvdBillList.add(kvdBill1);
        }

        // Called from a worker thread, so the view work is handed to the main thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                produceKvdBillView(kvdBillList);
            }
        });
    }

    /**
     * Called from UpdateViewTask.doInBackground.
     */
    public void fastProduceKvdBill(List<Map<String, Object>> billlist) {
        groupFastKvdBill(billlist);
    }

    /**
     * Cap for nowTime: set_kvd_timeout minutes times 60, read when the activity is created and
     * updated by doPositiveClick.
     */
    private int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout) * 60;

    /**
     * Rebuilds the two columns and the overflow list on the main thread. Each bill becomes a card
     * whose title shows the check or table, order type, age and guest count, above its items.
     * Cards fill the first column while they fit under viewWindow, then the second, and the rest
     * go to fDatas for lv_fast_bill. slowData, slowFastData and fastData are rebuilt to match what
     * is shown.
     */
    public void produceKvdBillView(List<kvdBill> billlist) {
        getViewHeight(kvd_state_bar);
        // A column may grow to the top of the status bar less 12px.
        int viewWindow = kvd_state_bar.getTop() - 12;
        layout_fast_slow_bill.removeAllViews();
        layout_slow_bill.removeAllViews();

        // Emptied first because the placement below decides each list's rows.
        slowData.clear();
        slowFastData.clear();
        fastData.clear();

        List<kvdBill> temp_List = new ArrayList<>();


        boolean hide = false;
        // Plays the timeout sound at most once per rebuild.
        checkContainTimeOut(billlist);
        // Bills fill the slow and slow-fast columns while they fit; once both are full, the rest go to the fast list
        for (int index = 0; index < billlist.size(); index++) {
            // After the first overflow, every later bill goes straight to the list without
            // building a card, so the overflow keeps the bill order.
            if (hide) {
                fastData.addAll(billlist.get(index).getKvdList());
                temp_List.add(billlist.get(index));
                continue;
            }

            View kvdView = LayoutInflater.from(this).inflate(R.layout.kvd_bills_item,
                    null);
            TextView kvd_togo_tab = (TextView) kvdView
                    .findViewById(R.id.kvd_togo_tab);
            TextView tv_clear_all = (TextView) kvdView.findViewById(R.id.tv_clear_all);
            TextView kvd_togo_time = (TextView) kvdView
                    .findViewById(R.id.kvd_togo_time);
            TextView kvd_togo_waiter = (TextView) kvdView
                    .findViewById(R.id.kvd_togo_waiter);
            LinearLayout kvd_title_ll = (LinearLayout) kvdView.findViewById(R.id.kvd_title_ll);

            // Title font sizes come from kvd_title_ll_font.
            kvd_togo_tab.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            kvd_togo_time.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            tv_clear_all.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) kvd_togo_tab.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) kvd_togo_time.getLayoutParams();
            // Per-bill clear links appear only when kvd_bill_clear_all_btn is on.
            if (DiSettings.kvd_bill_clear_all_btn) {
                tv_clear_all.setVisibility(View.VISIBLE);
            } else {
                tv_clear_all.setVisibility(View.GONE);
            }
            // the user setting that hides the table number widens the title
            if (DiSettings.kvd_no_tabno) {
                // Widths are relative weights: 1.6 to 1.0 gives the title about 62% of the row,
                // and 1.3 to 1.0 about 57%.
                params1.weight = 1.6f;
                params2.weight = 1.0f;
            } else {
                params1.weight = 1.3f;
                params2.weight = 1.0f;
            }

            if (DiSettings.kvd_bills_background) {
                kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                // The bill at position_list gets a light-blue title.
                if (position_list == index) {
                    kvd_title_ll.setBackgroundColor(Color.parseColor("#87CEEB"));
                }
            } else {
                kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
                if (position_list == index) {
                    kvd_title_ll.setBackgroundColor(Color.parseColor("#87CEEB"));
                }
            }
            kvd_title_ll.setOnClickListener(this);
            // Tapping a title marks the whole check through FinishTask.
            kvd_title_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<kvdBill> collist = new ArrayList<>();
                    collist.add((kvdBill) v.getTag());
                    new FinishTask().execute(collist.get(0).getCheckno());
                }
            });
            kvd_title_ll.setTag(billlist.get(index));

            tv_clear_all.setTag(billlist.get(index));
            // Per-bill clear. It plays a click, marks the check locally, reloads and rebuilds on
            // the main thread, then SendDataClearAllTaskextend reports all of the bill's autoids
            // and deletes the bill.
            tv_clear_all.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    kvdBill kvdBill = (kvdBill) v.getTag();
                    DiApplication.getInstance(getApplicationContext()).playClickSound0930();
                    if (kvdBill == null) {
                        return;
                    }
                    String checkno = kvdBill.getKvdList().get(0).get("checkno") + "";
                    String location = kvdBill.getKvdList().get(0).get("location") + "";
                    List<Map<String, Object>> kvdList = kvdBill.getKvdList();
                    List<String> autoidList = new ArrayList<>();
                    try {
                        for (Map<String, Object> m : kvdList) {
                            autoidList.add(m.get("autoid") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Object[] objects = new Object[3];
                    objects[0] = checkno;
                    objects[1] = location;
                    objects[2] = autoidList;
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    //数据库实例化
                    dboh.updateKvdOredereStatusByOrdnumid(checkno);
                    findDB();
                    updateView();
                    new SendDataClearAllTaskextend().execute(objects);
                }
            });
            ListView listview = (ListView) kvdView
                    .findViewById(R.id.listview_kvd);
            listview.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Map<String, Object> item = (Map<String, Object>) parent.getAdapter().getItem(position);
                    onClickItem(view, position, item);
                }
            });
            // The title follows the first row. When dsp_tabid has neither DIN nor #, HERE orders
            // show the table, or the check's last four characters under kvd_no_tabno, and other
            // types show dsp_tabid on a blue title. Otherwise the title shows # and the last four
            // characters.
            boolean check = ((String) billlist.get(index).getKvdList().get(0)
                    .get("dsp_tabid")).contains("DIN");
            if (!check && !((String) billlist.get(index).getKvdList().get(0)
                    .get("dsp_tabid")).contains("#")) {
                if ("HERE".equalsIgnoreCase((String) billlist.get(index)
                        .getKvdList().get(0).get("ordtype"))) {
                    kvd_togo_tab
                            .setText(getString(R.string.kvd_tab_text)
                                    + ":"
                                    + billlist.get(index).getKvdList().get(0)
                                    .get("dsp_tabid"));

                    if (DiSettings.kvd_no_tabno) {
                        //是否隐藏单号,并保留4位,正常显示
                        String checkno = "";
                        try {
                            checkno = "" + billlist.get(index).getKvdList().get(0)
                                    .get("checkno");
                            // Keeps the last four characters; for example, check 10023456 shows
                            // #3456. A shorter check throws, and the full check is shown without
                            // the #.
                            checkno = "#" + checkno.substring(checkno.length() - 4, checkno.length());

                        } catch (Exception e) {

                        }
                        kvd_togo_tab.setText(getString(R.string.kvd_chk_text)
                                + checkno);

                    }
                    if (DiSettings.kvd_bills_background) {
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else {
                        kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
                    }
                } else {
                    kvd_togo_tab.setText(getString(R.string.kvd_chk_text)
                            + billlist.get(index).getKvdList().get(0)
                            .get("dsp_tabid"));
                    kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                }
            } else {
                String checkno2 = "";
                try {
                    checkno2 = "" + billlist.get(index).getKvdList().get(0)
                            .get("checkno");
                    // A check shorter than four characters throws here, and dsp_tabid is shown
                    // instead.
                    checkno2 = "#" + checkno2.substring(checkno2.length() - 4, checkno2.length());
                } catch (Exception e) {
                    checkno2 = billlist.get(index).getKvdList().get(0)
                            .get("dsp_tabid") + "";
                }

                kvd_togo_tab
                        .setText(getString(R.string.kvd_chk_text)
                                + checkno2);
                if ("HERE".equalsIgnoreCase((String) billlist.get(index)
                        .getKvdList().get(0).get("ordtype"))) {
                    if (DiSettings.kvd_bills_background) {
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else {
                        kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
                    }
                } else {
                    kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                }
            }
            if (StringUtils.isNotEmpty(billlist.get(index).getKvdList().get(0)
                    .get("waiter") + "")) {
                kvd_togo_waiter.setVisibility(View.GONE);
                kvd_togo_waiter.setText(getString(R.string.waiter) + ":\t"
                        + billlist.get(index).getKvdList().get(0)
                        .get("waiter"));
            } else {
                kvd_togo_waiter.setVisibility(View.GONE);
            }
            String deptname = "" + billlist.get(index).getKvdList().get(0)
                    .get("deptname");
            // Age in whole minutes, from the first row's deptname time up to the time last
            // fetched.
            String time1 = timeConversion(deptname, time);

            // deptname is reused as the order-type label: HERE, or Togo for every other type.
            deptname = "HERE".equalsIgnoreCase((String) billlist.get(index).getKvdList().get(0).get("ordtype")) ? "HERE" : "Togo";

            String paren = "<font color='#f50003'>" + deptname + "</font>";

            // For example, a HERE bill 12 minutes old with 4 guests and kvd_no_tabno off gives a
            // red HERE, then 12 <4 P>. &lt; and &gt; keep the brackets literal in Html.fromHtml.
            // The guest part is left out when guestnum is empty.
            time1 = paren + "  " + StringUtils.iif(DiSettings.kvd_no_tabno, getString(R.string.kvd_time_text) + ":", "") + time1
                    + StringUtils.iif(StringUtils.ifNull("" + billlist.get(index).getKvdList().get(0)
                    .get("guestnum"), "").equals(""), "", " &lt;" + billlist.get(index).getKvdList().get(0)
                    .get("guestnum") + " P&gt;");

            kvd_togo_time
                    .setText(Html.fromHtml(time1));
            listview.setAdapter(new fastAdapter(getApplicationContext(),
                    billlist.get(index).getKvdList()));
            // The inner list is sized to all of its children, so the card's height is known before
            // a column is chosen.
            int listview_height = ListViewUtility
                    .setListViewHeightBasedOnChildren(listview);
            // Each candidate height is the column's current height plus this card's list height.
            int action = controlAddLisetView2(getViewHeight(layout_slow_bill) + listview_height,
                    getViewHeight(layout_fast_slow_bill) + listview_height, viewWindow);
            // 0 means the first column and 1 the second. On 2, an empty column still takes the
            // card even if it is too tall, so a single oversized bill is shown rather than listed.
            // Overflow starts only when both columns hold a bill.
            if (action == 0) {
                slowData.addAll(billlist.get(index).getKvdList());
                layout_slow_bill.addView(kvdView);
            } else if (action == 1) {
                slowFastData.addAll(billlist.get(index).getKvdList());
                layout_fast_slow_bill.addView(kvdView);
            } else if (slowData.size() == 0) {
                slowData.addAll(billlist.get(index).getKvdList());
                layout_slow_bill.addView(kvdView);
            } else if (slowFastData.size() == 0) {
                slowFastData.addAll(billlist.get(index).getKvdList());
                layout_fast_slow_bill.addView(kvdView);
            } else {
                // Once set, the loop above sends every later bill straight to the overflow list.
                hide = true;
                fastData.addAll(billlist.get(index).getKvdList());
                temp_List.add(billlist.get(index));
            }
        }
        // fDatas is the adapter's own list, so it is refilled in place before the change is
        // signalled.
        fDatas.clear();
        fDatas.addAll(temp_List);
        billAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the kit sound once when any bill's first row is older than set_kvd_timeout minutes; an
     * empty setting turns the check off.
     */
    private void checkContainTimeOut(List<kvdBill> billlist) {
        if (StringUtils.isEmpty(DiSettings.set_kvd_timeout)) {
            return;
        }
        try {
            // This local is in minutes and hides the field of the same name, which is in minutes
            // times 60.
            int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout);
            for (int index4 = 0; index4 < billlist.size(); index4++) {
                long min = timeConversion2("" + billlist.get(index4).getKvdList().get(0).get("deptname"), time);
                // Strictly greater: with a timeout of 15, a 16-minute bill sounds and a 15-minute
                // one does not.
                if (min > timeout) {
                    DiApplication.getInstance(getApplicationContext()).playKVDSound(R.raw.kit);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the first height fits, else 1 when the second fits, else 2.
     */
    public int controlAddLisetView(int lv_height1, int lv_height2, int viewWindow) {
        return lv_height1 < viewWindow ? 0 : lv_height2 < viewWindow ? 1 : 2;
    }

    /**
     * Column choice used by produceKvdBillView. 0 only when the first column fits and the second
     * is still empty, so the first column stops taking bills once the second holds one. 1 when the
     * second fits and nothing has overflowed yet. 2 otherwise. For example, a fitting first
     * column, a second column that holds a card and still fits, and an empty overflow give 1.
     */
    public int controlAddLisetView2(int lv_height1, int lv_height2, int viewWindow) {
        if (lv_height1 < viewWindow) {
            if (slowFastData.size() == 0) {
                return 0;
            }
            if (lv_height2 < viewWindow) {
                if (fastData.size() == 0) {
                    return 1;
                }
            }
            return 2;
        } else {
            if (lv_height2 < viewWindow) {
                if (fastData.size() == 0) {
                    return 1;
                }
            }
            return 2;
        }
    }

    /**
     * Views of one item row, looked up once when the row is inflated.
     */
    class FastViewHolder {
        TextView qty;
        TextView name;
        TextView kvd_name_2;
        TextView tab;
        TextView time;
        TextView autoid;
        RelativeLayout rl;
        ImageView img;
        LinearLayout ll_t;
        Button btn_print;
        Button btn_clear;
        TextView jianpin;
    }

    /**
     * Bills shown in lv_fast_bill; the same list object billAdapter holds.
     */
    private List<kvdBill> fDatas;

    /**
     * Adapter for lv_fast_bill, created in initview over fDatas.
     */
    private KvdBillAdapter billAdapter;

    /**
     * Renders overflow bills as full cards with the same title and item rules as
     * produceKvdBillView, but without column placement or the position_list highlight.
     */
    class KvdBillAdapter extends BaseAdapter {

        private List<kvdBill> kvdBillList;

        public KvdBillAdapter(List<kvdBill> kvdBillList) {
            this.kvdBillList = kvdBillList;
        }

        @Override
        public int getCount() {
            return kvdBillList.size();
        }

        @Override
        public Object getItem(int i) {
            return kvdBillList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Holder pattern: the views are looked up once per inflated card and reused after
            // recycling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(KvdHereTogoActivity.this).inflate(R.layout.kvd_bills_item,
                        null);
                holder.kvd_togo_tab = (TextView) convertView
                        .findViewById(R.id.kvd_togo_tab);
                holder.kvd_togo_time = (TextView) convertView
                        .findViewById(R.id.kvd_togo_time);
                holder.tv_clear_all = (TextView) convertView
                        .findViewById(R.id.tv_clear_all);
                holder.kvd_togo_waiter = (TextView) convertView
                        .findViewById(R.id.kvd_togo_waiter);
                holder.kvd_title_ll = (LinearLayout) convertView.findViewById(R.id.kvd_title_ll);
                holder.listview = (ListView) convertView
                        .findViewById(R.id.listview_kvd);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.kvd_togo_tab.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            holder.kvd_togo_time.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            holder.tv_clear_all.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            if (DiSettings.kvd_bill_clear_all_btn) {
                holder.tv_clear_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_clear_all.setVisibility(View.GONE);
            }
            if (DiSettings.kvd_bills_background) {
                holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
            } else {
                holder.kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
            }
            // Listeners are set again on every bind and read the bill from the tag, so a recycled
            // card acts on its current bill.
            holder.kvd_title_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<kvdBill> collist = new ArrayList<>();
                    collist.add((kvdBill) v.getTag());
                    new FinishTask().execute(collist.get(0).getCheckno());
                }
            });
            holder.kvd_title_ll.setTag(kvdBillList.get(index));
            holder.tv_clear_all.setTag(kvdBillList.get(index));
            holder.tv_clear_all.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    kvdBill kvdBill = (kvdBill) v.getTag();
                    DiApplication.getInstance(getApplicationContext()).playClickSound0930();
                    if (kvdBill == null) {
                        return;
                    }
                    String checkno = kvdBill.getKvdList().get(0).get("checkno") + "";
                    String location = kvdBill.getKvdList().get(0).get("location") + "";
                    List<Map<String, Object>> kvdList = kvdBill.getKvdList();
                    List<String> autoidList = new ArrayList<>();
                    try {
                        for (Map<String, Object> m : kvdList) {
                            autoidList.add(m.get("autoid") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Object[] objects = new Object[3];
                    objects[0] = checkno;
                    objects[1] = location;
                    objects[2] = autoidList;
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    //数据库实例化
                    dboh.updateKvdOredereStatusByOrdnumid(checkno);
                    findDB();
                    updateView();
                    new SendDataClearAllTaskextend().execute(objects);
                }
            });
            holder.listview.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Map<String, Object> item = (Map<String, Object>) parent.getAdapter().getItem(position);
                    onClickItem(view, position, item);
                }
            });
            // Title text and colour follow the same dsp_tabid and ordtype rules as
            // produceKvdBillView.
            boolean check = ((String) kvdBillList.get(index).getKvdList().get(0)
                    .get("dsp_tabid")).contains("DIN");
            if (!check && !((String) kvdBillList.get(index).getKvdList().get(0)
                    .get("dsp_tabid")).contains("#")) {
                if ("HERE".equalsIgnoreCase((String) kvdBillList.get(index)
                        .getKvdList().get(0).get("ordtype"))) {
                    holder.kvd_togo_tab
                            .setText(getString(R.string.kvd_tab_text)
                                    + ":"
                                    + kvdBillList.get(index).getKvdList().get(0)
                                    .get("dsp_tabid"));

                    if (DiSettings.kvd_no_tabno) {
                        //是否隐藏单号,并保留4位,正常显示
                        String checkno = "";
                        try {
                            checkno = "" + kvdBillList.get(index).getKvdList().get(0)
                                    .get("checkno");
                            checkno = "#" + checkno.substring(checkno.length() - 4, checkno.length());
                        } catch (Exception e) {

                        }
                        holder.kvd_togo_tab.setText(getString(R.string.kvd_chk_text)
                                + checkno);
                    }
                    if (DiSettings.kvd_bills_background) {
                        holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else {
                        holder.kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
                    }
                } else {
                    holder.kvd_togo_tab.setText(getString(R.string.kvd_chk_text)
                            + kvdBillList.get(index).getKvdList().get(0)
                            .get("dsp_tabid"));
                    holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                }
            } else {
                String checkno = "";
                try {
                    checkno = "" + kvdBillList.get(index).getKvdList().get(0)
                            .get("checkno");
                    checkno = "#" + checkno.substring(checkno.length() - 4, checkno.length());
                } catch (Exception e) {
                    checkno = kvdBillList.get(index).getKvdList().get(0)
                            .get("dsp_tabid") + "";
                }
                holder.kvd_togo_tab
                        .setText(getString(R.string.kvd_chk_text)
                                + checkno);
                if ("HERE".equalsIgnoreCase((String) kvdBillList.get(index)
                        .getKvdList().get(0).get("ordtype"))) {
                    if (DiSettings.kvd_bills_background) {
                        holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else {
                        holder.kvd_title_ll.setBackgroundColor(0xFFFFFFFF);
                    }
                } else {
                    holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                }
            }
            if (StringUtils.isNotEmpty(kvdBillList.get(index).getKvdList().get(0)
                    .get("waiter") + "")) {
                holder.kvd_togo_waiter.setVisibility(View.GONE);
                holder.kvd_togo_waiter.setText(getString(R.string.waiter) + ":\t"
                        + kvdBillList.get(index).getKvdList().get(0)
                        .get("waiter"));
            } else {
                holder.kvd_togo_waiter.setVisibility(View.GONE);
            }
            String deptname = "" + kvdBillList.get(index).getKvdList().get(0)
                    .get("deptname");
            String time1 = timeConversion(deptname, time);

            deptname = "HERE".equalsIgnoreCase((String) kvdBillList.get(index).getKvdList().get(0).get("ordtype")) ? "HERE" : "Togo";

            String paren = "<font color='#f50003'>" + deptname + "</font>";

            time1 = paren + "  " + StringUtils.iif(DiSettings.kvd_no_tabno, getString(R.string.kvd_time_text) + ":", "") + time1
                    + StringUtils.iif(StringUtils.ifNull("" + kvdBillList.get(index).getKvdList().get(0)
                    .get("guestnum"), "").equals(""), "", " &lt;" + kvdBillList.get(index).getKvdList().get(0)
                    .get("guestnum") + " P&gt;");

            holder.kvd_togo_time
                    .setText(Html.fromHtml(time1));
            // A new fastAdapter per bind, over the bill's own row list.
            holder.listview.setAdapter(new fastAdapter(getApplicationContext(),
                    kvdBillList.get(index).getKvdList()));
            // Sizes the inner list to all of its rows so the whole bill shows inside one row of
            // the outer list.
            int listview_height = ListViewUtility
                    .setListViewHeightBasedOnChildren(holder.listview);


            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.kvd_togo_tab.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.kvd_togo_time.getLayoutParams();
            // the user setting that hides the table number widens the title
            if (DiSettings.kvd_no_tabno) {
                params1.weight = 1.6f;
                params2.weight = 1.0f;
            } else {
                params1.weight = 1.3f;
                params2.weight = 1.0f;
            }

            return convertView;
        }

        class ViewHolder {
            TextView kvd_togo_tab;
            TextView tv_clear_all;
            TextView kvd_togo_time;
            LinearLayout kvd_title_ll;
            TextView kvd_togo_waiter;
            ListView listview;
        }
    }

    /**
     * One check: its checkno and its rows, in the order they appeared in the source list.
     */
    public class kvdBill {
        String checkno;
        List<Map<String, Object>> kvdList;

        public String getCheckno() {
            return checkno;
        }

        public void setCheckno(String checkno) {
            this.checkno = checkno;
        }

        public List<Map<String, Object>> getKvdList() {
            return kvdList;
        }

        public void setKvdList(List<Map<String, Object>> kvdList) {
            this.kvdList = kvdList;
        }
    }

    /**
     * Relaunches the app's launch activity with CLEAR_TOP, finishes this one and resets
     * runrestart.
     */
    public void restart() {
        runrestart = 0;
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }


    /**
     * Broadcast action sent after a language switch.
     */
    private final String action = "cn.braretra.client.language";

    /**
     * Toggles the menu language between 1 and 2. Switching to 2 sets the Taiwan locale and turns
     * on two-language names. Switching to 1 turns on the default language only and uses US English
     * when the app language is en; otherwise myLocale stays null. It saves the preferences,
     * relabels the buttons, rebuilds the board and sends the broadcast.
     */
    public void ResetViewLang() {
        Intent intent = new Intent(action);

        Locale myLocale = null;


        // Only the value 1 switches to 2; any other value, empty included, switches to 1.
        boolean isMenuLangOne = DiApplication.getPrefMenuLang().equals("1");
        if (isMenuLangOne) {
            myLocale = Locale.TAIWAN;
            DiApplication.setPrefMenuLang("2");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putBoolean("set_kvd_default_lang", false);
            DiSettings.set_kvd_default_lang = false;
            DiSettings.putBoolean("set_kvd_langs_two", true);
            DiSettings.set_kvd_langs_two = true;

        } else {
            boolean isAppLangEn = "en".equals(DiApplication.getPrefAppLang());
            if (isAppLangEn) {
                myLocale = Locale.US;
            }
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putBoolean("set_kvd_default_lang", true);
            DiSettings.set_kvd_default_lang = true;
            DiSettings.putBoolean("set_kvd_langs_two", false);
            DiSettings.set_kvd_langs_two = false;


        }
        switchLanguage(myLocale);
        buttonLangInit();
        updateView();
        sendBroadcast(intent);
    }


    /**
     * Replaces the locale in the shared Resources configuration, so later getString calls use it.
     * Views already on screen keep their text until they are relabelled.
     */
    public void switchLanguage(Locale myLocale) {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        conf.locale = myLocale;
        res.updateConfiguration(conf, metrics);

    }


    /**
     * Reloads the labels of six buttons in the new locale.
     */
    public void buttonLangInit() {

        kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        slowBtn.setText(getString(R.string.kvd_all_complete));
        kvd_close_btn.setText(getString(R.string.close));
        kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
    }

    /**
     * Unmarks the check of the highlighted bill. Does nothing when no bill is highlighted or the
     * index is past the end of the list.
     */
    public void shoushiUn() {
        if (position_list < 0 || position_list >= kvdBillList.size()) {
            return;
        }
        String checkNo1 = kvdBillList.get(position_list).getCheckno();
        dboh.updateUnKvdOrderStatusByCheckno(checkNo1);
        findDB();
        updateView();
    }

    /**
     * Moves the highlight down one bill, stopping at the last, and marks that check. From -1 it
     * moves to 0.
     */
    public void shoushiDn() {
        String checkNo1 = "";
        if (kvdBillList.size() > 0) {
            if (position_list < kvdBillList.size() - 1) {
                position_list++;
            }
            checkNo1 = kvdBillList.get(position_list).getCheckno();

            dboh.updateKvdOrderStatusByCheckno(checkNo1);
            findDB();
            updateView();
        }
    }


    /**
     * Moves the highlight up one bill and marks that check. At 0 or -1 the highlight stays and an
     * empty checkno is passed to the update.
     */
    public void shoushiUp() {
        String checkNo1 = "";
        if (kvdBillList.size() > 0) {
            if (position_list > 0) {
                position_list -= 1;
                checkNo1 = kvdBillList.get(position_list).getCheckno();
            } else {
                if (position_list > 0) {
                    checkNo1 = kvdBillList.get(position_list).getCheckno();
                } else {
                    checkNo1 = "";
                }
            }
            dboh.updateKvdOrderStatusByCheckno(checkNo1);
            findDB();
            updateView();
        }

    }


    /**
     * Idle counter in 3 s ticks; any touch or item tap resets it.
     */
    private int nowTime = 0;
    /**
     * Separate Handler for the idle counter, created on the main thread with the activity.
     */
    private final Handler menuTimeoutHandler = new Handler();

    /**
     * Every 3 s, counts a tick while any list holds rows and resets to 0 when all are empty. It
     * reschedules itself until onBackPressed or onDestroy removes it.
     */
    private final Runnable menuTimeoutRunnable = new Runnable() {

        @Override
        public void run() {

            if (slowData.size() > 0 || fastData.size() > 0 || slowFastData.size() > 0) {
                nowTime++;
            } else {
                nowTime = 0;
            }
            Log.d("nowTime", nowTime + "");
            Log.d("timeout", timeout + "");
            // Past the cap, nowTime is pulled back to timeout - 10, so it stays just under the
            // cap. For example, with a timeout of 300, a count of 301 is reset to 290.
            if (nowTime > timeout) {
                nowTime = timeout - 10;
            }
            menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 3000);
        }
    };

}
