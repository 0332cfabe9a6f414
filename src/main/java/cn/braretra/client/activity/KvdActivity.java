/*
 * Runs a kitchen display screen that lists order items in three columns, backed by hereData,
 * togoData and deliveryData. SendDataToNetworkOrderTask pulls rows from the server through
 * KvdSHttp or KvdDao, chosen by Web_Service_Port, and stores them with DoBusinessOpenHelper.
 * findDB or findDB2 then re-query the local database and swap the results into the three lists on
 * the UI thread. A handler timer repeats the fetch every ten seconds, and a second timer sounds a
 * cue after a stretch without touches. Taps, barcode scans, the quantity popup and the clear
 * buttons mark or finish items locally and on the server, then reload the lists the same way, with
 * the clearStatus and historyStatus flags keeping these operations from overlapping with work
 * still running.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.OrientationSensorListener;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.AllCapTransformationMethod;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks on its own buttons in onClick, which dispatches on the view id. The list taps,
 * the barcode key listener and the popup number buttons use their own listeners, set up in
 * initview and showKvdOrderQtyDialog.
 */
public class KvdActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ProgressBar mProgressBar;
    /**
     * Each adapter is built in initview over one activity list: adapter shows hereData in
     * hereView, adapter2 shows togoData in togoView and adapter3 shows deliveryData in
     * deliveryView.
     */
    private slowAdapter adapter;
    private fastAdapter adapter2;
    private fastSlowAdapter adapter3;
    private Activity activity;
    private LinearLayout kvd_item, layout_fast;
    private ListView hereView, togoView, deliveryView;

    private Button slowBtn, kvd_fast_all_btn, kvd_slow_all_btn, kvd_slowfast_all_btn, slowFastBtn;
    private Button fastBtn, history_btn, kvd_lang_btn, btn_kvd_text_size, kvd_close_btn;

    private Button kvd_print_open_report, kvd_print_open_hold;
    private Button btn_kvd_open_table, btn_kvd_out_time_report;
    private DoBusinessOpenHelper dboh;
    /**
     * Created once in initview and handed to the adapters, then never reassigned. findDB and
     * findDB2 only clear and refill them on the UI thread, so after notifyDataSetChanged the
     * adapters always see the current rows.
     */
    private List<Map<String, Object>> hereData, togoData, deliveryData;
    private RelativeLayout mlayout;
    private int hereListPosition = -1;
    private int togoListPosition = -1;
    private int deliveryListPosition = -1;
    private int listPosition = -1;
    private TextView kvd_qty, kvd_name, kvd_time, kvd_tab, kvd_tab_text2, kvd_tab_text3;
    private TextView tv_version, digitalClock1;
    private EditText edit;
    /**
     * Server time text from findTime, parsed elsewhere with the pattern yyyy-MM-dd HH:mm:ss. It
     * stays empty until the first successful fetch; while it is empty getHoldData does nothing and
     * timeConversion shows an age of 0 for every row.
     */
    private String time = "";

    private Handler handler = new Handler();
    /**
     * Autoid of the last tapped row. Each list tap overwrites it, and updateCleanQty stores the
     * picked quantity and finishes by this value, so it always names whichever row was tapped
     * last.
     */
    private String autoid = "";
    /**
     * Clear mode text, set by the clear buttons to SLOW, FAST or SLOWFAST and read by
     * SendDataToAllPackListTask in coordination mode. The clear tasks and the history toggle set
     * it back to "".
     */
    private String status = "";
    private boolean fastupdate, slowupdate, slowfastupdate;
    /**
     * Only ever holds the literals "now" or "history". onClick and initHistoryOrderTask compare it
     * with ==, which matches because the same interned literals are the only values assigned.
     */
    private String state = "now";

    /**
     * wpx is the screen width in pixels from getScreenInfo. textViewWPX, derived from it in
     * onCreate, is the fixed width every adapter gives the row name view. Example: a 1920 px wide
     * screen gives (1920 - 20) / 3 - 200 = 433.
     */
    private int wpx = 0;
    private int textViewWPX = 0;

    private InputMethodManager imm;
    private PopupWindow mOrderActionPopupWindow;
    private PopupWindow mOrderActionQtyPopupWindow;

    private FindCheckNumTask findCheckNumTask;//查找tab对应未结单号任务,同一时间只允许有一个
    /**
     * One autoid list per column. The timer releases runable_falg only when all three are empty,
     * the clear tasks empty them in onPostExecute, and SendDataToNetworkPackTask walks them.
     */
    private List<String> autoidList = new ArrayList<String>();
    private List<String> autoidList2 = new ArrayList<String>();
    private List<String> autoidList3 = new ArrayList<String>();
    /**
     * Text size in sp for every row field. It is 22 unless set_kvd_text_size holds a value, which
     * onCreate reads at start and doPositiveClick applies after the settings dialog.
     */
    int size = 22;
    /**
     * True while the history columns are shown. List taps then return at once, the fetch's
     * onPostExecute scrolls each list to its end, and the adapters draw names in yellow.
     */
    public boolean history = false;

    // 当前选中的menu
    private Kvd currentSelectKvdItem;
    private int runTime = 0;
    public boolean thread_switch = true;
    /**
     * While false, a timer tick starts SendDataToNetworkOrderTask. The clear and pack tasks set it
     * true on their worker thread, so a tick that finds it true skips its fetch. The same tick
     * resets it to false when all three autoid lists are empty, so while they stay empty at most
     * one fetch is skipped.
     */
    public boolean runable_falg = false;
    /**
     * Row counts of the three lists, captured at each timer tick before a fetch starts. The
     * fetch's onPostExecute compares the new counts against them to pick a voice cue.
     */
    private int oldSlowCont = 0;
    private int oldFastCont = 0;
    private int oldSlowFastCont = 0;

    private TextView kvd_fast_r, kvd_slowfast_m, kvd_slow_l;
    /**
     * Starts true. The timer tick sets it false when it launches a fetch, and that fetch's
     * onPostExecute sets it back. While it is false, togo and delivery taps, the settings button
     * and the history toggle do nothing.
     */
    private boolean historyStatus = true;
    /**
     * Lets only one clear run at a time: a clear button sets it false before starting its task,
     * and the task's onPostExecute or a caught exception sets it true again. The close button is
     * also ignored while it is false.
     */
    private boolean clearStatus = true;
    private int runrestart = 0;// 重启应用
    /**
     * Guids of rows drawn past the timeout. The adapters add a guid on every bind, so one row can
     * appear many times. The next fetch copies the list under its lock and writes the copy with
     * insertKvdOutTime. removeAll then drops every occurrence of the copied guids, while guids
     * added after the copy wait for the following fetch.
     */
    private List<String> outListGuid = Collections.synchronizedList(new ArrayList<String>());
    private boolean itemLock = true;
    // 当前点击的列表: HERE / TOGO / DELIVERY
    private String currentList = "HERE";

    private OrientationSensorListener listener;
    private boolean useTimerRefreshTableStatus;

    private Sensor sensor;
    private SensorManager sm;

    /**
     * barCodeEditText receives scans, which the key listener in initview handles on Enter;
     * tabnoInputEditText holds the tab number searched by the find button.
     */
    private EditText barCodeEditText,tabnoInputEditText;

    // 定时刷新数据
    private final Runnable runnable = new Runnable() {
        int myrefreshtime = 0;

        // Timer body, first posted ten seconds after initview and then re-posted by itself. It
        // re-posts only while useTimerRefreshTableStatus is true, so switching to history, which
        // also removes pending callbacks, ends the chain, and switching back starts a new one.
        @Override
        public void run() {
            // Both branches store the current size, so after these blocks each counter equals its
            // list's size before the fetch launched below.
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
            Log.d("runnable", oldSlowCont + " " + oldFastCont
                    + " " + oldSlowFastCont);
            // The fetch is skipped while a clear task has set runable_falg. historyStatus stays
            // false from here until this fetch's onPostExecute.
            if (runable_falg == false) {
                Log.d("runnable", "SendDataToNetworkOrderTask()");

                mProgressBar.setVisibility(View.GONE);
                historyStatus = false;
                new SendDataToNetworkOrderTask().execute("");

                // With auto_20m_givecheck on, every tick that fetches also starts a check-printing
                // pass.
                if (DiSettings.auto_20m_givecheck) {
                    new AutoPrintCheckno20Task().execute("");
                }

            }

            if (useTimerRefreshTableStatus) { // 如果开启了定时刷新
                Log.d("kvd", "kvd");

                // The lists are non-null once initview has run, so the tick re-posts itself every
                // 10 s; both branches use the same delay.
                if (hereData != null && togoData != null
                        && deliveryData != null) {
                    Log.d("kvd", "kvd");
                    if (hereData.size() == 0 && togoData.size() == 0
                            && deliveryData.size() == 0) {
                        Log.d("runnable", hereData.size() + " "
                                + togoData.size() + " "
                                + deliveryData.size());
                        handler.postDelayed(runnable, 10000L);
                    } else {
                        handler.postDelayed(runnable, 10000L);
                    }
                }
            }
            // Resets the flag at the end of the tick; a tick that found it true has already
            // skipped its fetch above.
            if (autoidList.size() == 0 && autoidList2.size() == 0
                    && autoidList3.size() == 0) {
                runable_falg = false;
            }
        }
    };

    /**
     * Logs the control flags and re-posts itself every second once posted; onDestroy and
     * onBackPressed remove it together with the main timer.
     */
    private final Runnable runnable2 = new Runnable() {
        @Override
        public void run() {

            Log.d("runnable2 runable_falg=", runable_falg + "");
            Log.d("thread_switch = ", thread_switch + "");
            Log.d("clearStatus = ", clearStatus + "");
            Log.d("runTime = ", runTime + "");

            handler.postDelayed(runnable2, 1000 * 1);
        }
    };

    /**
     * Converts set_kvd_timeout from minutes to seconds, because menuTimeoutRunnable counts one per
     * second. Example: "15" gives 900. The initializer reads the setting when the activity object
     * is built, and doPositiveClick recomputes it after the settings dialog.
     */
    private int timeout = 60 * StringUtils.txtToInt(DiSettings.set_kvd_timeout);
    /**
     * Idle seconds counted by menuTimeoutRunnable. Touches through dispatchTouchEvent and every
     * list tap set it back to 0.
     */
    private int nowTime = 0;
    private final Handler menuTimeoutHandler = new Handler();// 无操作超时提示
    /**
     * Runs once a second from initview until onDestroy or onBackPressed removes it. The count
     * grows only while at least one list has rows and drops to 0 when all three are empty.
     */
    private final Runnable menuTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if((hereData.size() > 0 || togoData.size() > 0 || deliveryData.size() > 0)){
                nowTime++;
            }else{
                nowTime = 0;
            }
            Log.d("nowTime", nowTime + "");
            Log.d("timeout", timeout + "");
            // 超过设定时间时播放提示音
            if (nowTime > timeout) {
                // Rewinding to timeout - 10 repeats the sound while nothing is touched, because
                // the count must climb 11 more ticks to exceed timeout again. Example: with
                // timeout 900 the sound plays at 901, the count rewinds to 890, and the sound
                // plays again at 901 eleven seconds later.
                nowTime = timeout - 10;
                DiApplication.getInstance(getApplicationContext()).playKVDSound(R.raw.ding);
            }
            menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);
        }
    };
    /**
     * Broadcast action sent by ResetViewLang after the language is switched.
     */
    private final String action = "cn.braretra.client.language";

    /**
     * Builds the server URL for KvdSHttp from the stored ip and port2 preferences. It picks layout
     * kvd2 when togo_deliver is on and kvd otherwise, applies the text size and location defaults,
     * then calls initview and starts the first fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String port = sp.getString("port2", "");
        String ip = sp.getString("ip", "");
        KvdSHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
        if (DiSettings.togo_deliver) {
            Log.i("test", "kvd2");
            setContentView(R.layout.kvd2);
        } else {
            Log.i("test", "kvd");
            setContentView(R.layout.kvd);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The size setting is applied only when it is non-null and non-empty; otherwise the field
        // keeps 22.
        if (DiSettings.set_kvd_text_size != null) {// 设定字体
            if (!DiSettings.set_kvd_text_size.equals("")) {
                size = StringUtils.txtToInt(""
                        + DiSettings.set_kvd_text_size);
            }
        }
        // A location setting that is set but empty is replaced by a fixed default string before
        // initview or any query reads it; a null setting is left as it is.
        if (DiSettings.set_kvd_location != null
                && DiSettings.set_kvd_location.equals("")) {
            DiSettings.set_kvd_location = "1234567";
        }

        mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
        dboh = new DoBusinessOpenHelper(getApplicationContext());
        // The bar stays visible until the first fetch's onPostExecute hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        wpx = getScreenInfo().pxW;
        textViewWPX = (wpx - 20) / 3 - 200;

        initview();
        // The first fetch runs at once; the timer's first tick follows ten seconds after initview
        // posts it.
        new SendDataToNetworkOrderTask().execute();
    }

    /**
     * Returns the mode label from R.array.kvd_mode, matched case-insensitively: index 2 for bill,
     * 1 for standard and 3 for synchronous. A label is returned only when db_charset is gbk, big5
     * or GB2312; any other mode or charset gives "".
     */
    public String kvd_mode_string() {

        if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {// 单据模式
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return (getResources().getStringArray(R.array.kvd_mode)[2]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return (getResources().getStringArray(R.array.kvd_mode)[2]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return (getResources().getStringArray(R.array.kvd_mode)[2]);
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) {// 单品模式
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return (getResources().getStringArray(R.array.kvd_mode)[1]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return (getResources().getStringArray(R.array.kvd_mode)[1]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return (getResources().getStringArray(R.array.kvd_mode)[1]);
            }
        } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("synchronous")) {// 同步单据
            if (DiSettings.db_charset.equalsIgnoreCase("gbk")) {
                return (getResources().getStringArray(R.array.kvd_mode)[3]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("big5")) {
                return (getResources().getStringArray(R.array.kvd_mode)[3]);
            } else if (DiSettings.db_charset.equalsIgnoreCase("GB2312")) {
                return (getResources().getStringArray(R.array.kvd_mode)[3]);
            }
        }
        return "";
    }

    /**
     * Finds the views, creates the three lists and adapters, wires every click listener, turns on
     * the periodic refresh and starts both timers. It runs once from onCreate, before the first
     * fetch.
     */
    private void initview() {

        TextView tv_kvd_mode = (TextView) findViewById(R.id.tv_kvd_mode);
        tv_kvd_mode.setText(kvd_mode_string());

        barCodeEditText = (EditText) findViewById(R.id.et_kvd_barcode);

        kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
        kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
        kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
        kvd_tab_text2 = (TextView) findViewById(R.id.kvd_tab_text2);
        kvd_tab_text3 = (TextView) findViewById(R.id.kvd_tab_text3);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // Shows the build date with its first five characters dropped. If the value is shorter
        // than five characters, the substring throws, the exception is caught and the full value
        // is shown.
        String bd = BuildDate.Value();
        try {
            bd = bd.substring(5, bd.length());
        } catch (Exception e) {

        }
        tv_version.setText("V: " + bd);
        hereView = (ListView) findViewById(R.id.listview_slow_kvd);
        togoView = (ListView) findViewById(R.id.listview_fast_kvd);
        deliveryView = (ListView) findViewById(R.id.listview_fast_slow_kvd);
        // The colors depend on kvd_change_item_color; the same call runs again after the settings
        // dialog is applied.
        changeListViewColor();//更变背景色


        slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
        kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
        kvd_lang_btn = (Button) findViewById(R.id.kvd_lang_btn);
        slowFastBtn = (Button) findViewById(R.id.kvd_slowfast_btn);
        fastBtn = (Button) findViewById(R.id.kvd_fast_btn);
        history_btn = (Button) findViewById(R.id.btn_kvd_history);
        btn_kvd_text_size = (Button) findViewById(R.id.btn_kvd_text_size);
        kvd_print_open_hold = (Button) findViewById(R.id.kvd_print_open_hold);
        btn_kvd_out_time_report = (Button) findViewById(R.id.btn_kvd_out_time_report);
        kvd_slow_all_btn = (Button) findViewById(R.id.kvd_slow_all_btn);
        kvd_slowfast_all_btn = (Button) findViewById(R.id.kvd_slowfast_all_btn);
        kvd_fast_all_btn = (Button) findViewById(R.id.kvd_fast_all_btn);
        kvd_close_btn = (Button) findViewById(R.id.kvd_close_btn);
        digitalClock1 = (TextView) findViewById(R.id.digitalClock1);

        btn_kvd_open_table = (Button) findViewById(R.id.btn_kvd_open_table);
        hereData = new ArrayList<Map<String, Object>>();
        togoData = new ArrayList<Map<String, Object>>();
        deliveryData = new ArrayList<Map<String, Object>>();
        adapter = new slowAdapter(getApplicationContext(), hereData);
        adapter2 = new fastAdapter(getApplicationContext(), togoData);
        adapter3 = new fastSlowAdapter(getApplicationContext(), deliveryData);

        hereView.setAdapter(adapter);
        togoView.setAdapter(adapter2);
        deliveryView.setAdapter(adapter3);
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
        btn_kvd_open_table.setOnClickListener(this);//开启查询
        kvd_print_open_hold.setOnClickListener(this);
        // Enables the timer's self re-posting; the history toggle turns it off and on again.
        useTimerRefreshTableStatus = true;// 定义是否开启定时刷新
        // The header labels follow the coordination setting; doPositiveClick repeats this rule
        // when new settings are applied.
        if (!DiSettings.set_kvd_checkbox_coordination) {
            kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
            kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
        } else {
            kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
            kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
        }

        // In double-here mode, togo_deliver decides which one of the two clear buttons stays
        // visible, and the second header is set to the tab label whatever the coordination
        // setting.
        if (DiSettings.set_kvd_double_here) {
            if (DiSettings.togo_deliver) {
                slowFastBtn.setVisibility(View.GONE);
                fastBtn.setVisibility(View.VISIBLE);

            } else {
                slowFastBtn.setVisibility(View.VISIBLE);
                fastBtn.setVisibility(View.GONE);
            }
            kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
        }


        // Both timers start here; onCreate requests the first data fetch right after this method
        // returns.
        handler.postDelayed(runnable, 10000L);

        menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 1000);

        // Here-list taps, ignored in expediter mode and in history. A tap either toggles the row
        // between marked (tag "1", red) and unmarked, or opens the quantity popup when part of a
        // merged item is still open. With kvd_menu_red, redMenu is used instead, which toggles
        // every autoid of the item at once.
        hereView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                currentList = "HERE";
                nowTime = 0;

                Log.w("debug","slowView ItemClick0");
                //当开启专属模式的时候停止加载
                if (DiSettings.set_kvd_expediter_mode || history) {
                    return;
                }
                Log.w("debug","slowView ItemClick1");
                currentSelectKvdItem = new Kvd();
                // setKvdValue copies the row map, so the later quantity handling works from the
                // tapped row even if the lists are reloaded meanwhile.
                setKvdValue(currentSelectKvdItem, hereData.get(position));

                // autoid is a field shared with the quantity popup and updateCleanQty; each tap
                // overwrites it, so the worker threads below use this tap's copy.
                autoid = "" + hereData.get(position).get("autoid");
                final String tapAutoid = autoid;

                TextView textView = ((TextView) view.findViewById(R.id.kvd_name));

                TextView textView2 = ((TextView) view.findViewById(R.id.kvd_time));
                // The name view's tag carries the row status, set by the adapter on each bind, so
                // "1" means the row is marked. This handler rewrites the tag below at once,
                // without waiting for a reload.
                String state = "" + textView.getTag();

                if (DiSettings.kvd_menu_red) {
                    redMenu(state,textView, textView2, currentSelectKvdItem);
                } else {
                    // In merged mode remaining = allqty - allcleanqty, and a cleaned count of zero
                    // counts as 1. Example: allqty 3 and allcleanqty 0 give 3 against 1, so the
                    // popup opens with three buttons; allqty 1 and allcleanqty 0 give 1 against 1,
                    // so the tap toggles the row. With items_not_merged2 the row's own qty and
                    // cleanqty are compared instead, and a mismatch is handled by the branch
                    // below.
                    double cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty() + "");
                    // A missing allqty counts as "0"; any other value must parse as a double, or
                    // the tap throws NumberFormatException.
                    String allQty = StringUtils.iif(currentSelectKvdItem.getAllqty() == null, "0", currentSelectKvdItem.getAllqty());
                    double positiveQty = Double.parseDouble(allQty)-cleanqty;
                    if (DiSettings.items_not_merged2) {
                        positiveQty = StringUtils.txtToNum(currentSelectKvdItem.getQty() + "");
                        cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getCleanqty() + "");
                        if (cleanqty == 0) {
                            cleanqty = 1;
                        }
                    } else {
                        cleanqty = cleanqty == 0 ? 1.0 : cleanqty;
                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                            return;
                        }
                    }

                    // 当资料状态是1或者数量不一致
                    if (!StringUtils.isEmpty(state) && state.equals("1")
                            || (positiveQty != cleanqty)) {
                        // 判断时间
                        float nowTime = StringUtils.txtToInt("" + textView2.getText());
                        // Unmark: the name turns black when the shown age is past set_kvd_timeout
                        // minutes and white otherwise, the tag is cleared, and the local status is
                        // cancelled on a worker thread. With items_not_merged2 a qty and cleanqty
                        // mismatch also lands here and opens the popup after the cancel starts.
                        if (nowTime > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                            textView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            textView.setTextColor(Color.WHITE);// 文字颜色
                        }
                        textView.setTag("");
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                dboh.updateKvdOrderStatusCancel(tapAutoid);
                            }
                        };
                        thread.start();
                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                        }
                    } else {// 设定成状态1
                        // Mark: the row turns red and its tag becomes "1" at once, before the
                        // database or server reflects the change.
                        textView.setTextColor(Color.RED);// 文字颜色
                        textView.setTag("1");
                        // With standard click the row is finished on the server and its list is
                        // cleared at once. Otherwise it is only marked locally, and the bill
                        // dialog (DIALOG_KVD_SCAN_SHOW) may open for its check number.
                        if (DiSettings.kvd_standard_click) {
                            new ClearSingleKvdTaskex().execute(autoid, currentList);
                        } else {
                            // The local status update and the optional bill dialog run on a worker
                            // thread; when getKvdByAutoid2 finds no row, no dialog opens.
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    dboh.updateKvdOrderStatus(tapAutoid);
                                    if( DiSettings.show_orderlist_when_scan_barcode){
                                        removeFragmentDialog();
                                        Kvd kvd22 = dboh.getKvdByAutoid2(tapAutoid);
                                        if(kvd22!=null){
                                            Bundle b = new Bundle();
                                            b.putString("checkno", kvd22.getCheckno());
                                            showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
                                        }
                                    }
                                }
                            };
                            thread.start();
                        }
                    }
                }
                runTime = 0;
            }

        });
        // Togo-list taps follow the here-list logic with two extra exits. Nothing happens while a
        // timer fetch is running (historyStatus false). In coordination mode the row is still
        // copied into autoid and currentSelectKvdItem, but the handler then returns.
        togoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                currentList = "TOGO";
                nowTime = 0;
                Log.w("debug","fastView ItemClick0");
                //当开启专属模式的时候停止加载
                if (DiSettings.set_kvd_expediter_mode || history) {
                    return;
                }
                if (!historyStatus) {
                    return;
                }
                Log.w("debug","fastView ItemClick2");
                autoid = "" + togoData.get(position).get("autoid");
                final String tapAutoid = autoid;
                currentSelectKvdItem = new Kvd();
                setKvdValue(currentSelectKvdItem, togoData.get(position));

                if (history) {// 历史上的资料不可更改
                    return;
                }
                if (DiSettings.set_kvd_checkbox_coordination) {
                    return;
                }
                TextView textView = ((TextView) view.findViewById(R.id.kvd_name));
                TextView textView2 = ((TextView) view.findViewById(R.id.kvd_time));
                String state = "" + textView.getTag();
                if (DiSettings.kvd_menu_red) {
                    redMenu(state,textView, textView2, currentSelectKvdItem);
                } else {
                    double cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty()+"");
                    String allQty = StringUtils.iif(currentSelectKvdItem.getAllqty() == null, "0", currentSelectKvdItem.getAllqty());
                    double positiveQty = Double.parseDouble(allQty)-cleanqty;
                    if (DiSettings.items_not_merged2) {
                        positiveQty = StringUtils.txtToNum(currentSelectKvdItem.getQty() + "");
                        cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getCleanqty() + "");
                        if (cleanqty == 0) {
                            cleanqty = 1;
                        }
                    } else {
                        cleanqty = cleanqty == 0 ? 1.0 : cleanqty;
                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                            return;
                        }
                    }
                    if (!StringUtils.isEmpty(state) && state.equals("1") || (positiveQty != cleanqty)) {
                        // 判断时间
                        float nowTime = StringUtils.txtToInt("" + textView2.getText());
                        if (nowTime > StringUtils
                                .txtToInt(DiSettings.set_kvd_timeout)) {
                            textView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            textView.setTextColor(Color.WHITE);// 文字颜色
                        }
                        textView.setTag("");
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                dboh.updateKvdOrderStatusCancel(tapAutoid);
                            }
                        };
                        thread.start();

                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                        }
                    } else {// 设定成状态1
                        textView.setTextColor(Color.RED);// 文字颜色
                        textView.setTag("1");
                        if (DiSettings.kvd_standard_click) {
                            new ClearSingleKvdTaskex().execute(autoid, currentList);
                        } else {
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    dboh.updateKvdOrderStatus(tapAutoid);
                                    if( DiSettings.show_orderlist_when_scan_barcode){
                                        removeFragmentDialog();
                                        Kvd kvd22 = dboh.getKvdByAutoid2(tapAutoid);
                                        if(kvd22!=null){
                                            Bundle b = new Bundle();
                                            b.putString("checkno", kvd22.getCheckno());
                                            showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
                                        }
                                    }
                                }
                            };
                            thread.start();
                        }
                    }
                }
                runTime = 0;
            }

        });
        // Delivery-list taps match the togo handler, except that coordination mode does not block
        // them.
        deliveryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                currentList = "DELIVERY";
                nowTime = 0;
                Log.w("debug","slowFastView ItemClick");
                //当开启专属模式的时候停止加载
                if (DiSettings.set_kvd_expediter_mode || history) {
                    return;
                }
                if (!historyStatus) {
                    return;
                }

                Log.w("debug","slowFastView ItemClick2");
                autoid = "" + deliveryData.get(position).get("autoid");
                final String tapAutoid = autoid;
                currentSelectKvdItem = new Kvd();
                setKvdValue(currentSelectKvdItem, deliveryData.get(position));

                if (history) {// 历史上的资料不可更改
                    return;
                }
                TextView textView = ((TextView) view.findViewById(R.id.kvd_name));
                TextView textView2 = ((TextView) view.findViewById(R.id.kvd_time));
                String state = "" + textView.getTag();
                if (DiSettings.kvd_menu_red) {
                    redMenu(state,textView, textView2, currentSelectKvdItem);
                } else {

                    double cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty()+"");
                    String allQty = StringUtils.iif(currentSelectKvdItem.getAllqty() == null, "0", currentSelectKvdItem.getAllqty());
                    double positiveQty = Double.parseDouble(allQty)-cleanqty;

                    if (DiSettings.items_not_merged2) {

                        positiveQty = StringUtils.txtToNum(currentSelectKvdItem.getQty() + "");
                        cleanqty = StringUtils.txtToNum(currentSelectKvdItem.getCleanqty() + "");
                        if (cleanqty == 0) {
                            cleanqty = 1;
                        }
                    } else {

                        cleanqty = cleanqty == 0 ? 1.0 : cleanqty;
                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                            return;
                        }
                    }

                    if (!StringUtils.isEmpty(state) && state.equals("1") || (positiveQty != cleanqty)) {
                        // 判断时间
                        float nowTime = StringUtils.txtToInt("" + textView2.getText());
                        if (nowTime > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                            textView.setTextColor(Color.parseColor("#000000"));
                        } else {
                            textView.setTextColor(Color.WHITE);// 文字颜色
                        }
                        textView.setTag("");
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                dboh.updateKvdOrderStatusCancel(tapAutoid);
                            }
                        };
                        thread.start();
                        if (positiveQty != cleanqty) {
                            showKvdOrderQtyDialog(view, positiveQty, autoid);
                        }
                    } else {// 设定成状态1
                        textView.setTextColor(Color.RED);// 文字颜色
                        textView.setTag("1");

                        if (DiSettings.kvd_standard_click) {
                            new ClearSingleKvdTaskex().execute(autoid, currentList);
                        } else {
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    dboh.updateKvdOrderStatus(tapAutoid);
                                    if( DiSettings.show_orderlist_when_scan_barcode){
                                        removeFragmentDialog();
                                        Kvd kvd22 = dboh.getKvdByAutoid2(tapAutoid);
                                        if(kvd22!=null){
                                            Bundle b = new Bundle();
                                            b.putString("checkno", kvd22.getCheckno());
                                            showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
                                        }
                                    }
                                }
                            };
                            thread.start();
                        }
                    }
                }
                runTime = 0;
            }

        });
        // A true set_kvd_hide_allcleanbutton shows the three list-clear buttons. When it is false,
        // the two side buttons are hidden but keep their space (INVISIBLE), and the togo one is
        // removed from the layout (GONE); onClick and doPositiveClick apply the same rule.
        if (DiSettings.set_kvd_hide_allcleanbutton) {
            kvd_slow_all_btn.setVisibility(View.VISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
            kvd_fast_all_btn.setVisibility(View.VISIBLE);
        } else {
            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
            kvd_fast_all_btn.setVisibility(View.GONE);
        }

        //barCodeEditText
        barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or key code 160 on key-down submits the trimmed text. The key-down is
                // consumed even when the field is empty, while the matching key-up and every other
                // key return false and reach the field normally.
                if ((KeyEvent.KEYCODE_ENTER == keyCode || 160 == keyCode)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String code = barCodeEditText.getText().toString().trim();
                        if (!TextUtils.isEmpty(code)) {
                            checkBarCode(code);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        //输入框 tab no
        tabnoInputEditText = (EditText) findViewById(R.id.et_kvd_tabno);
        // As a TransformationMethod it changes only how the tab number is displayed; the find
        // button reads getText as it was typed.
        tabnoInputEditText.setTransformationMethod(new AllCapTransformationMethod());
        findViewById(R.id.btn_find_billlist).setOnClickListener(this);

    }

    /**
     * Copies every key the adapters and tap handlers use from a row map into the Kvd, casting each
     * value to String. A key absent from the map yields null, and a non-String value throws
     * ClassCastException.
     */
    protected void setKvdValue(Kvd currentSelectKvdItem, Map<String, Object> stringObjectMap) {

        currentSelectKvdItem.setAutoidList((String) stringObjectMap.get("autoidList"));
        currentSelectKvdItem.setBlockid((String) stringObjectMap.get("blockid"));
        currentSelectKvdItem.setGuid((String) stringObjectMap.get("guid"));
        currentSelectKvdItem.setAutoid((String) stringObjectMap.get("autoid"));
        currentSelectKvdItem.setCheckno((String) stringObjectMap.get("checkno"));
        currentSelectKvdItem.setTab_no((String) stringObjectMap.get("tab_no"));
        currentSelectKvdItem.setOrdtype((String) stringObjectMap.get("ordtype"));
        currentSelectKvdItem.setCode((String) stringObjectMap.get("code"));
        currentSelectKvdItem.setDesc((String) stringObjectMap.get("desc"));
        currentSelectKvdItem.setQty((String) stringObjectMap.get("qty"));
        currentSelectKvdItem.setBarcode((String) stringObjectMap.get("barcode"));
        currentSelectKvdItem.setLocation((String) stringObjectMap.get("location"));
        currentSelectKvdItem.setDeptname((String) stringObjectMap.get("deptname"));
        currentSelectKvdItem.setDate((String) stringObjectMap.get("date"));
        currentSelectKvdItem.setOptdes((String) stringObjectMap.get("optdes"));
        currentSelectKvdItem.setMemo((String) stringObjectMap.get("memo"));
        currentSelectKvdItem.setDsp_qty((String) stringObjectMap.get("dsp_qty"));
        currentSelectKvdItem.setDsp_desc((String) stringObjectMap.get("dsp_desc"));
        currentSelectKvdItem.setDsp_tabid((String) stringObjectMap.get("dsp_tabid"));
        currentSelectKvdItem.setPackstatus((String) stringObjectMap.get("packstatus"));
        currentSelectKvdItem.setDesen((String) stringObjectMap.get("desen"));

        currentSelectKvdItem.setStatus((String) stringObjectMap.get("status"));
        currentSelectKvdItem.setCleanqty((String) stringObjectMap.get("cleanqty"));
        currentSelectKvdItem.setWaiter((String) stringObjectMap.get("waiter"));
        currentSelectKvdItem.setMemo2((String) stringObjectMap.get("memo2"));
        currentSelectKvdItem.setAllqty((String) stringObjectMap.get("allqty"));
        currentSelectKvdItem.setAllCleanQty((String) stringObjectMap.get("allcleanqty"));
        currentSelectKvdItem.setMenuguid((String) stringObjectMap.get("menuguid"));
        currentSelectKvdItem.setBoxeng((String) stringObjectMap.get("boxeng"));

    }

    /**
     * Empties the scan field and gives it focus again so the next scan lands in it; checkBarCode
     * calls it after every outcome except the 8-character case and the started finish task.
     */
    public void cleanBarCode(){
        if(barCodeEditText != null){
            barCodeEditText.setText("");
            barCodeEditText.setFocusable(true);
            barCodeEditText.setFocusableInTouchMode(true);
            barCodeEditText.requestFocus();
        }
    }

    //get the order
    public synchronized void checkBarCode(String barcode){
        // A 12-character code gets a leading 0 so it is checked as 13 characters. 8-character
        // codes are ignored without clearing the field, and any other length is rejected with the
        // code shown in the message.
        if(barcode.length() == 12){
            barcode = "0" + barcode;
        }
        if(barcode.length() == 13){
            // The value BarCodeUtils computes from the code must equal the digit in the last
            // character; subtracting 48, the character code of '0', turns that character into its
            // number.
            int value_one = BarCodeUtils.checkCode(BarCodeUtils.two(barcode), BarCodeUtils.one(barcode));
            char value_end = barcode.charAt(barcode.length()-1);
            if(value_one != (value_end-48)){
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(),R.string.check_code_not_correct);
                return ;
            }
            // The first 12 characters are parsed as a long to drop leading zeros before the local
            // lookup. Example: "000000012345" becomes "12345", and text that is not a number is
            // looked up unchanged.
            String str = barcode.substring(0 , 12);
            try{
                str = String.valueOf(Long.parseLong(str));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            DoBusinessOpenHelper.TempKvd kvd22 = dboh.barcodeCheck(str);
            // A null result, or one with an empty autoid, means no item matches. Otherwise
            // FinishByBarcodeTask finishes the item in the background while the bar is shown.
            if(kvd22!=null){
                if(TextUtils.isEmpty(kvd22.getAutoid())){
                    cleanBarCode();
                    ToastUtils.showFailure(getApplicationContext(),R.string.not_found_dish);
                }else{
                    mProgressBar.setVisibility(View.VISIBLE);
                    // update the order
                    new FinishByBarcodeTask().execute(kvd22);
                }
            }else{
                cleanBarCode();
                ToastUtils.showFailure(getApplicationContext(),R.string.not_found_dish);
            }
        }else if(barcode.length() == 8){
            // 8位条码不处理
        }else{
            cleanBarCode();
            String msg = getResources().getString(R.string.barcode_not_corrent)+"\n"+barcode;
            ToastUtils.showFailure(getApplicationContext(), msg);
        }
    }

    /**
     * Works only in double-here mode. It measures the full content height of hereView, rewrites
     * set_kvd_double_num both in storage and in DiSettings, then reloads with findDB2. Any
     * exception, such as a division by zero when no row is visible, is caught and ignored.
     */
    private void changeListItem() {
        try {
            if (DiSettings.set_kvd_double_here) {
                hereView.invalidate();
                hereView.requestLayout();
                int vHei = getAllItemListViewHeight(hereView);
                android.util.Log.i("test", "vHei:" + vHei);
                android.util.Log.i("test", "hereView.getHeight():" + hereView.getHeight());
                // Counts the rows on screen. When the content is taller than the list and more
                // than one row shows, the number becomes that visible count.
                int vItems = hereView.getLastVisiblePosition() - hereView.getFirstVisiblePosition() + 1;
                android.util.Log.i("test", "vItems:" + vItems);
                if (vItems > 1) {
                    if (vHei > hereView.getHeight()) {
                        DiSettings.putString("set_kvd_double_num", "" + vItems);
                        DiSettings.set_kvd_double_num = "" + vItems;
                        findDB2();
                        adapter.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                        adapter3.notifyDataSetChanged();
                    }
                }
                // When the spare height exceeds one average row, the number grows by how many
                // average rows fit. Example: a list 1000 px high with 3 rows measuring 600 px has
                // an average of 200; the spare 400 gives add = 2, so a stored 3 becomes 5.
                if (hereView.getHeight() - vHei > 0) {
                    if ((hereView.getHeight() - vHei) > (vHei / vItems)) {
                        int k = Integer.parseInt(DiSettings.set_kvd_double_num);
                        int d = hereView.getHeight() - vHei;
                        int add = d / (vHei / vItems);
                        android.util.Log.i("test", "add:" + add);
                        if (add >= 0) {
                            int newNum = k + add;
                            DiSettings.putString("set_kvd_double_num", "" + newNum);
                            DiSettings.set_kvd_double_num = "" + newNum;
                            findDB2();
                            adapter.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            adapter3.notifyDataSetChanged();
                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts the tab number search. An empty field shows a prompt and gets focus back.
            // While an earlier FindCheckNumTask is still pending, the click only shows a wait
            // message, since findCheckNumTask goes back to null only in that task's onPostExecute.
            case R.id.btn_find_billlist:
                String tab_no = tabnoInputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(tab_no) ) {
                    ToastUtils.showFailure(this,R.string.input_tabno);
                    tabnoInputEditText.requestFocus();
                }else{
                    if(findCheckNumTask != null){
                        ToastUtils.showFailure(this,R.string.find_now_waite);
                    }else{
                        findCheckNumTask = new FindCheckNumTask();
                        findCheckNumTask.execute(tab_no);
                    }
                }
                break;
            case R.id.btn_kvd_open_table:
                Intent btn_kvd_open_table = new Intent(this, SelectTableActivity.class);
                startActivity(btn_kvd_open_table);
                break;
            // Opens the timeout report. onBackPressed then deletes the history rows, stops both
            // timers, closes the database helper and leaves this screen.
            case R.id.btn_kvd_out_time_report:
                startActivity(new Intent(getApplicationContext(),KvdTimeoutReportActivity.class));
                onBackPressed();
                break;
            case R.id.kvd_print_open_hold:
                Intent kvd_print_open_hold = new Intent(this, KvdHold.class);
                startActivity(kvd_print_open_hold);
                break;
            case R.id.kvd_print_open_report:
                Intent kvd_print_open_report = new Intent(this, KvdReportActivity.class);
                startActivity(kvd_print_open_report);
                break;
            case R.id.btn_kvd_text_size:
                // Settings (DIALOG_KVD_SETTING) open only when no timer refresh is running.
                if(historyStatus){
                    Bundle b = new Bundle();
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, b);
                }
                break;
            // Here-list clear, ignored in expediter mode or while another clear runs. status
            // becomes SLOW, or FAST when set_kvd_fast swaps the sides, and the task clears the
            // rows stored under HERE.
            case R.id.kvd_slow_btn:
                if (DiSettings.set_kvd_expediter_mode
                        || !clearStatus) {
                    return;
                }
                clearStatus = false;
                mProgressBar.setVisibility(View.VISIBLE);
                if (!DiSettings.set_kvd_fast) {
                    status = "SLOW";
                } else {
                    status = "FAST";
                }
                slowupdate = false;
                new SendDataToNetworkClearTaskextend().execute("HERE");
                break;
            // Clears the rows stored under DELIVERY with status SLOWFAST, using the same guards as
            // the here clear.
            case R.id.kvd_fast_btn:
                Log.i("test", "kvd_fast_btn");
                if (DiSettings.set_kvd_expediter_mode
                        || !clearStatus) {
                    return;
                }
                clearStatus = false;
                mProgressBar.setVisibility(View.VISIBLE);
                status = "SLOWFAST";//唯一使用使用此关键字的
                slowfastupdate = false;
                new SendDataToNetworkClearTaskextend().execute("DELIVERY");
                break;
            // Blocked in coordination mode. It clears TOGO, or DELIVERY_TOGO in double-here mode.
            // status is the reverse of the here clear: FAST normally and SLOW when set_kvd_fast is
            // on.
            case R.id.kvd_slowfast_btn:// 外送
                Log.i("test", "kvd_slowfast_btn");

                if (DiSettings.set_kvd_checkbox_coordination) {
                    return;
                }
                if (DiSettings.set_kvd_expediter_mode
                        || !clearStatus) {
                    return;
                }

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

                break;
            // Clears every togo row at once through SendDataToAllPackListTask, but only when the
            // third autoid list is empty and togo has rows. Otherwise clearStatus is released at
            // once so other clears are not blocked.
            case R.id.kvd_fast_all_btn:// 急速外带
                if (!clearStatus) {
                    return;
                }
                clearStatus = false;
                if (autoidList3.size() < 1 && togoData.size() > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    togoListPosition = togoData.size();
                    List data = togoData;
                    new SendDataToAllPackListTask().execute(data);
                } else {
                    clearStatus = true;
                }
                break;
            // Ignored while a clear runs, since onBackPressed closes the database helper that the
            // clear task is still using.
            case R.id.kvd_close_btn:// 关闭
                if (!clearStatus) {
                    return;
                }
                onBackPressed();
                break;
            // Same as the togo all-clear, but for hereData and gated on the first autoid list.
            case R.id.kvd_slow_all_btn:// 急速内用
                if (!clearStatus) {
                    return;
                }
                clearStatus = false;

                if (autoidList.size() < 1 && hereData.size() > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    hereListPosition = hereData.size();
                    new SendDataToAllPackListTask().execute(hereData);
                } else {
                    clearStatus = true;
                }
                break;
            // Same as the togo all-clear, but for deliveryData and gated on the second autoid
            // list.
            case R.id.kvd_slowfast_all_btn:// 外送
                if (!clearStatus) {
                    return;
                }
                clearStatus = false;
                if (autoidList2.size() < 1 && deliveryData.size() > 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    deliveryListPosition = deliveryData.size();
                    new SendDataToAllPackListTask().execute(deliveryData);
                } else {
                    clearStatus = true;
                }
                break;
            // History toggle, ignored while a timer fetch runs. Going to history hides the clear
            // buttons, shows the three column labels from settings, stops the timer chain and
            // loads history rows. Coming back restores the buttons by the hide-allclean rule,
            // restarts the timer and fetches live data. status is reset in every case.
            case R.id.btn_kvd_history:// 历史
                if (historyStatus) {
                    if (state == "now") { // 切换成历史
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
                        useTimerRefreshTableStatus = false;// 关闭定时刷新
                        runTime = 0;
                        handler.removeCallbacks(runnable);
                        new initHistoryOrderTask().execute("");
                    } else if (state == "history") {// 目前模式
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
                            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                            kvd_fast_all_btn.setVisibility(View.GONE);
                        }
                        kvd_fast_r.setVisibility(View.GONE);
                        kvd_slowfast_m.setVisibility(View.GONE);
                        kvd_slow_l.setVisibility(View.GONE);
                        history_btn.setText(getString(R.string.kvd_history_btn));
                        history = false;
                        thread_switch = true;
                        useTimerRefreshTableStatus = true;// 开启定时刷新
                        runTime = 0;
                        handler.postDelayed(runnable, 10000L);
                        new SendDataToNetworkOrderTask().execute();
                    }
                }
                status = "";
                break;
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
            case R.id.kvd_order_exit:
                mOrderActionPopupWindow.dismiss();
                mlayout.setBackgroundColor(0x00000000);
                handler.postDelayed(runnable,
                        StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                break;
            case R.id.kvd_order_ok:
                mOrderActionPopupWindow.dismiss();

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (DiSettings.Web_Service_Port) {
                                KvdSHttp.updateOrder(autoid, "");
                            } else {
                                KvdDao.updateOrder(autoid, "");
                            }
                            dboh.updateKvdOrderPackstatus(autoid);
                            new SendDataToNetworkOrderTask().execute();
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                        handler.postDelayed(runnable,
                                StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                };
                thread.start();
                break;
            case R.id.kvd_order_cancel:

                mOrderActionPopupWindow.dismiss();
                Thread thread2 = new Thread() {
                    @Override
                    public void run() {
                        dboh.updateKvdOrderStatusCancel(autoid);
                        new SendDataToNetworkOrderTask().execute();
                        handler.postDelayed(runnable,
                                StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                };
                thread2.start();
                break;
        }
    }

    /**
     * Forces the soft keyboard open for the given view; both calls use SHOW_FORCED.
     */
    public void openInputKeybor(View etView) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etView, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Gets the input service lazily, because imm stays null until a keyboard has been opened; a
     * null view is ignored.
     */
    public void closeInputKeybor(View etwindow) {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (etwindow != null) {
            imm.hideSoftInputFromWindow(etwindow.getWindowToken(), 0);
        }
    }

    // 主要用于生成名称使用
    public String generateName(List<Map<String, Object>> listData, int position) {
        // Builds the display name of one row by applying these steps in order: default language,
        // two languages, optional second language, a fallback, then an order type tag. Under the
        // default-language step, desen, desc and optdes must be present in the map, because
        // toString is called on them.
        String name = "";
        // Default language: desen is used when desen or desc equals optdes once spaces are
        // removed, otherwise optdes. Either one is followed by memo2 or memo, as
        // StringUtils.ifNull picks. Example: desen "Fried Rice" and optdes "FriedRice" match, so
        // the name starts with "Fried Rice".
        if (DiSettings.set_kvd_default_lang) {
            if (listData.get(position).get("desen").toString()
                    .replaceAll(" ", "").equals(listData.get(position).get("optdes").toString()
                            .replaceAll(" ", ""))
                    ||
                    listData.get(position).get("desc").toString().replaceAll(" ", "")
                            .equals(listData.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                name = listData.get(position).get("desen")
                        + StringUtils.ifNull("" + listData.get(position).get("memo2"), "" + listData.get(position).get("memo"));

            } else {
                name = listData.get(position).get("optdes")
                        + StringUtils.ifNull("" + listData.get(position).get("memo2"), "" + listData.get(position).get("memo"));
            }

        }
        // Two languages. With no name yet, it uses optdes plus a memo, comparing desc and desen to
        // optdes with only optdes stripped of spaces. With a name already set, it appends a new
        // line with desc and memo, unless desc equals the name when spaces and case are ignored.
        if (DiSettings.set_kvd_langs_two) {
            if (StringUtils.isEmpty(name.trim())) {

                if (listData.get(position).get("desc").equals(listData.get(position).get("optdes").toString().replaceAll(" ", ""))
                        || listData.get(position).get("desen").equals(listData.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                    name = listData.get(position).get("optdes")
                            + StringUtils.ifNull("" + listData.get(position).get("memo"), "" + listData.get(position).get("memo2"));
                } else {
                    name = name + listData.get(position).get("optdes")
                            + listData.get(position).get("memo");
                }
            } else {
                if (!name.replaceAll(" ", "").equalsIgnoreCase(listData.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    name += "\n" + listData.get(position).get("desc")
                            + listData.get(position).get("memo");
                }
            }
        }
        // Optional language works like the two-language step, but separates desc and memo with a
        // space.
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(name.trim())) {
                name = name + listData.get(position).get("desc")
                        + " " + listData.get(position).get("memo");
            } else {
                if (!name.replaceAll(" ", "").equalsIgnoreCase(listData.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    name += "\n" + listData.get(position).get("desc")
                            + " " + listData.get(position).get("memo");
                }
            }
        }
        // When no setting produced a name, desc followed by memo is used.
        if (name.trim().equals("")) {
            name = "" + listData.get(position).get("desc")
                    + listData.get(position).get("memo");
        }
        // In coordination mode the order type is appended in angle brackets for TOGO, DELIVERY and
        // PICKUP; HERE rows get no tag.
        if (DiSettings.set_kvd_checkbox_coordination) {
            if (listData.get(position).get("ordtype").equals("TOGO")) {
                name = name + " < " + getString(R.string.takeaway)
                        + " >";
            } else if (listData.get(position).get("ordtype").equals("DELIVERY")) {
                name = name + " < " + getString(R.string.delivery)
                        + " >";
            } else if (listData.get(position).get("ordtype").equals("PICKUP")) {
                name = name + " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }
        return name;
    }

    /**
     * Returns 1 when the pickup time, placed on the date of the server time, lies at least one
     * whole minute after the server time, else 0. Times containing am or pm use a 12-hour English
     * pattern, others a 24-hour one. Example: server time 11:30:00 and "12:15 PM" give 45 minutes,
     * so 1; "1:00" is read as 01:00, before 11:30, so 0. An empty server time fails the first
     * parse and returns 0.
     */
    public int checkIsHold(String pickdelitime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a",  Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endTime = sdf2.parse(time);
            Date beginTim;
            if (pickdelitime.toLowerCase().contains("am") || pickdelitime.toLowerCase().contains("pm")) {
                beginTim = sdf.parse(time.substring(0, 10) + " " + pickdelitime);
            } else {
                beginTim = sdf1.parse(time.substring(0, 10) + " " + pickdelitime);
            }
            if (beginTim.after(endTime)) {
                String start = sdf2.format(beginTim);
                if (getMin(start, time) > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;

            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whole minutes from endTime to beginTime, keeping only the part below one day, so a
     * gap of 25 h 10 min returns 70. An unparseable beginTime is replaced by the current time, and
     * an unparseable endTime returns 0. A begin earlier than the end gives a negative count.
     */
    private long getMin(String beginTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date beginTime2;
            try {
                beginTime2 = sdf.parse(beginTime);
            } catch (Exception e) {
                beginTime2 = new Date();
            }
            Date endTime2 = sdf.parse(endTime);
            long diff = beginTime2.getTime() - endTime2.getTime();// 这样得到的差值是毫秒级别
            long hours = ((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
            long minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
            if (hours == 0) {
                return minutes;
            } else {
                return hours * 60 + minutes;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the elapsed whole minutes from beginTime to endTime as text, truncated. A begin in
     * MM/dd/yyyy form is first rewritten to the dash form. An empty begin, or any parse failure
     * such as an empty endTime, gives "0". Example: 12:00:00 to 12:17:45 gives "17".
     */
    private String timeConversion(String beginTime, String endTime) {
        Log.i("test", "beginTime: " + beginTime
                + "   endTime: " + endTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long T = 0;
        if (!beginTime.equals("")) {
            try {
                if (beginTime.contains("/")) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Date beginTime2 = sdf2.parse(beginTime);
                    beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(beginTime2);
                }
                Date beginTime2 = sdf.parse(beginTime);
                Date endTime2 = sdf.parse(endTime);
                long diff = endTime2.getTime() - beginTime2.getTime();// 这样得到的差值是毫秒级别
                T = diff;

            } catch (Exception e) {
                e.printStackTrace();
            }
            T = T / (60 * 1000);

        }
        return "" + T;

    }

    /**
     * Stops the idle sound and both timers and closes the database helper; unlike onBackPressed,
     * it does not delete the history rows.
     */
    @Override
    protected void onDestroy() {
        if (menuTimeoutHandler != null) {
            DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
            menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable2);
            if (dboh != null) {
                dboh.close();
            }
        }
        orientation = false;
        super.onDestroy();
    }

    /**
     * Deletes the local history rows first, then stops the sound and timers and closes the helper
     * before leaving; the timeout report button and a layout-changing settings update also leave
     * through here.
     */
    @Override
    public void onBackPressed() {
        dboh.delHisKvd();
        if (menuTimeoutHandler != null) {
            DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
            menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable2);
        }
        if (dboh != null) {
            dboh.close();
        }
        orientation = false;
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 有触摸操作时重置超时计时
        nowTime = 0;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Looks up the open check number for a tab number and opens the bill dialog (DIALOG_KVD_SCAN_SHOW) for it.
     * Any exception yields an empty result, which is shown as not found.
     */
    class FindCheckNumTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                if (DiSettings.Web_Service_Port) {
                    return KvdSHttp.findCheckNumByTabno(params[0]);
                }
                return KvdDao.findCheckNumByTabno(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String checkNo) {
            // Cleared first so a new search is allowed whatever the result. On success the
            // keyboard is hidden and the field emptied, and any open dialog is removed before the
            // bill dialog opens.
            findCheckNumTask = null;
            if (TextUtils.isEmpty(checkNo)) {
                ToastUtils.showFailure(KvdActivity.this, R.string.not_found_checknum);
            } else {
                closeInputKeybor(tabnoInputEditText);
                tabnoInputEditText.setText("");
                removeFragmentDialog();
                Bundle b = new Bundle();
                b.putString("checkno", checkNo);
                showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
            }
        }
    }

    /**
     * Row adapter for hereData. Each bind computes the quantity, name and age, colors the row by
     * status, age, hold and settings, then sets the text size and width. Later steps overwrite
     * colors set by earlier ones, so their order decides the final look.
     */
    public class slowAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Replaced in the constructor by the activity's hereData, so it reads the same list that
         * findDB refills.
         */
        private List<Map<String, Object>> hereListData = new ArrayList<Map<String, Object>>();

        public slowAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            hereListData = list;
        }

        @Override
        public int getCount() {

            return hereListData.size();
        }

        @Override
        public Object getItem(int position) {
            return hereListData.get(position);
        }

        /**
         * Every row reports id 0; nothing in this class looks rows up by id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlowViewHolder holder;
            // A new row view stores its holder in its tag, and a recycled view hands the holder
            // back. Every field set below has to be set on every bind, or a recycled view keeps
            // the previous row's look.
            if (convertView == null) {
                holder = new SlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                convertView.setTag(holder);
                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.kvd_hold = (TextView) convertView.findViewById(R.id.kvd_hold);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout)convertView.findViewById(R.id.kvd_rl);
            } else {
                holder = (SlowViewHolder) convertView.getTag();
            }
            // The background is reset first because recycled views keep the previous row's
            // background; the second call replaces the drawable set by the first.
            holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
            holder.rl.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));

            if (!hereListData.isEmpty() && hereData.size() > 0) {
                double allqty = StringUtils.txtToNum((String)hereListData.get(position).get("allqty"));
                double allCleanQty = StringUtils.txtToNum((String)hereListData.get(position).get("allcleanqty"));
                // Remaining quantity = allqty - allcleanqty, shown with a trailing ".00" or ".0"
                // removed. Example: allqty "5" and allcleanqty "2" give 3.0, shown as "3". With
                // items_not_merged2 the row's own qty is shown instead.
                double positiveQty = allqty-allCleanQty;

                String makeQty = "";
                if (DiSettings.items_not_merged2) {
                    makeQty = StringUtils.txtToNum((String)hereListData.get(position).get("qty")) + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                } else {
                    makeQty = positiveQty + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                }
                // The cleaned count as an integer, taken from allcleanqty, or from cleanqty when
                // items are not merged.
                String allCleanedQtyStr = StringUtils.txtToInt((String)hereListData.get(position).get("allcleanqty")) + "";
                String CleanedQtyStr = allCleanedQtyStr;
                if (DiSettings.items_not_merged2) {
                    CleanedQtyStr = StringUtils.txtToInt((String)hereListData.get(position).get("cleanqty")) + "";
                }
                String status = "" + hereListData.get(position).get("status");
                String name2 = "";
                String nameOutFor = generateName(hereListData, position);
                String clean_All = nameOutFor + " <font color='#FFFF00'>" + "(-" + CleanedQtyStr + ")" + "</font>";
                // Unmarked rows with something cleaned get a "(-n)" suffix inside a font tag.
                // Example: remaining "3.0" and cleaned "2" give "name (-2)". Marked rows (status
                // "1") always show the bare name in red.
                if (!CleanedQtyStr.equals("0") && !status.equals("1") && ! makeQty.equals(CleanedQtyStr)) {
                    name2 = clean_All;
                } else {
                    name2 = nameOutFor;
                }

                holder.name.setText(Html.fromHtml(name2));
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(nameOutFor));
                } else {
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }
                // HERE rows show tab_no. Other rows show the last four characters of checkno, with
                // a leading # in coordination mode. Example: checkno "00051234" shows "1234".
                String checkNo = "" + hereListData.get(position).get("checkno");
                String checkNoBack = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (hereListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + hereListData.get(position).get("tab_no"));
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkNoBack);
                    } else {
                        holder.tab.setText(checkNoBack);
                    }
                }

                // Age in minutes from begintime to the server time. Past set_kvd_timeout minutes
                // the row gets box_background_yellow and black text, and its guid is queued so the
                // next fetch records it as out of time.
                String t = timeConversion("" + hereListData.get(position).get("begintime"), time);
                holder.time.setText(t);
                if (StringUtils.txtToInt(t) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + hereListData.get(position).get("guid"));
                } else {
                    holder.rl.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#ffffff"));
                    holder.tab.setTextColor(Color.parseColor("#ffffff"));
                }
                holder.autoid.setText("" + hereListData.get(position).get("autoid"));

                holder.name.setTag("" + hereListData.get(position).get("status"));

            }
            // The color-change setting then overrides the background and the three text colors.
            if (DiSettings.kvd_change_item_color) {
                holder.rl.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }
            // A marked row always ends red on a transparent background, whatever the age coloring
            // chose.
            String st = "" + hereListData.get(position).get("status");
            if (st.equals("1")) {
                holder.rl.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                holder.name.setTextColor(Color.RED);// 文字颜色
            }
            // A row with a pickup time shows "Hold: " plus that time on box_background_yellow;
            // ishold "1" picks the first color, and any other value picks red.
            String pickdelitime = "" + hereListData.get(position).get("pickdelitime");
            String ishold = "" + hereListData.get(position).get("ishold");
            if (StringUtils.isEmpty(pickdelitime)) {
                holder.kvd_hold.setVisibility(View.GONE);
            } else {
                holder.kvd_hold.setVisibility(View.VISIBLE);
                holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                holder.kvd_hold.setText("Hold: " + pickdelitime);
                if (ishold.equals("1")) {
                    holder.kvd_hold.setTextColor(Color.parseColor("#1f9d02"));
                } else {
                    holder.kvd_hold.setTextColor(Color.RED);
                }

            }
            // 字体大小
            holder.qty.setTextSize(size);
            // The size, the red age text, the yellow names in history and the fixed name width are
            // applied last, on every bind.
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.kvd_hold.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);// 文字颜色
            }
            // 重新设定宽度
            holder.name.setWidth(textViewWPX);
            holder.tab.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Holds a row's child views, so getView looks them up once per inflated view.
     */
    class SlowViewHolder {
        TextView time;
        TextView name;
        TextView tab;
        TextView qty;
        ImageView img;
        TextView autoid;
        TextView kvd_hold;
        RelativeLayout rl;
    }

    /**
     * Finishes one scanned item. With Auto_Connect_Server on, the server is told first, then the
     * local pack status is updated. B records success; any exception, including a server failure,
     * skips the local update and leaves B false.
     */
    class FinishByBarcodeTask extends AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {

        @Override
        protected DoBusinessOpenHelper.TempKvd doInBackground(DoBusinessOpenHelper.TempKvd... params) {
            try {
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        KvdSHttp.updateOrderFinish(params[0].getAutoid(), "");
                    } else {
                        KvdDao.updateOrderFinish(params[0].getAutoid(), "");
                    }
                }
                dboh.updateKvdOrderPackstatus(params[0].getAutoid());
                params[0].setB(true);
            } catch (Exception e) {
                e.printStackTrace();
                params[0].setB(false);
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(DoBusinessOpenHelper.TempKvd result) {
            // The scan field is cleared and refocused in both outcomes. On success the lists are
            // reloaded and, if the setting is on, the bill dialog opens for the scanned item's
            // check number.
            cleanBarCode();
            mProgressBar.setVisibility(View.INVISIBLE);
            if(result.isB()){
                if (DiSettings.set_kvd_double_here) {
                    findDB2();
                } else {
                    findDB();
                }
                changeListItem();
                updateView();
                ToastUtils.showSuccess(getApplicationContext(),R.string.operate_successful);
                if( DiSettings.show_orderlist_when_scan_barcode){
                    removeFragmentDialog();
                    Bundle b = new Bundle();
                    b.putString("checkno", result.getCheckno());
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
                }
            }else{
                ToastUtils.showFailure(getApplicationContext(),R.string.operate_failure);
            }
        }
    }

    // * 整理menu 数据到界面
    public synchronized void findDB() {
        // Synchronized because tasks, worker threads and the UI thread all call it. The database
        // queries run on the caller's thread, and only the list swap is posted to the UI thread.
        getHoldData();
        List<Map<String, Object>> togoData11 = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> deliveryData22 = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> hereData3 = new ArrayList<Map<String, Object>>();
        // Outside coordination mode, each list is queried by its order type and the location
        // setting. In coordination mode, togo and here use two different queries swapped by
        // set_kvd_fast, and delivery uses a third.
        if (!DiSettings.set_kvd_checkbox_coordination) {

            togoData11.addAll(dboh.findKvdOrdtypeListMap(history, "TOGO", DiSettings.set_kvd_location));
            deliveryData22.addAll(dboh.findKvdOrdtypeListMap(history, "DELIVERY", DiSettings.set_kvd_location));
            hereData3.addAll(dboh.findKvdOrdtypeListMap(history, "HERE", DiSettings.set_kvd_location));
        } else { // 协调
            if (!DiSettings.set_kvd_fast) {
                togoData11.addAll(dboh.findKvdListMap(history));
                deliveryData22.addAll(dboh.findKvdListMap12(history));
                hereData3.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
            } else {
                togoData11.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
                deliveryData22.addAll(dboh.findKvdListMap12(history));
                hereData3.addAll(dboh.findKvdListMap(history));
            }

        }
        // Hold rows are placed by order type; anything other than HERE or TOGO goes with the
        // delivery rows. tHoldDatas_map stays empty until getHoldData has seen a server time.
        for (Map<String, Object> tmap : tHoldDatas_map) {
            if (("" + tmap.get("ordtype")).equals("HERE")) {
                hereData3.add(tmap);
            } else if (("" + tmap.get("ordtype")).equals("TOGO")) {
                togoData11.add(tmap);
            } else {
                deliveryData22.add(tmap);
            }
        }
        // The lists are sorted by their date text only when hold rows were merged in; that text
        // sorts in time order only when every value uses the same fixed format.
        if (tHoldDatas_map.size() > 0) {
            try {
                Collections.sort(hereData3, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
                Collections.sort(togoData11, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
                Collections.sort(deliveryData22, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
            } catch (Exception e) {

            }
        }

        // This method may be called from worker threads, so the lists are swapped and the adapters
        // notified on the UI thread.
        runOnUiThread(new Runnable() {
            // Clearing and refilling keeps the list objects the adapters hold.
            @Override
            public void run() {
                togoData.clear();
                togoData.addAll(togoData11);
                deliveryData.clear();
                deliveryData.addAll(deliveryData22);
                hereData.clear();
                hereData.addAll(hereData3);
                try {
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
        Log.i("test", "findDB");

    }

    /**
     * hData holds every future hold item, sorted by minutes left; tHoldDatas holds only those
     * within hold_item_show_time minutes, which findDB and findDB2 merge into the lists. Example:
     * with a setting of 30, an item 20 minutes away appears in its list, while one 45 minutes away
     * only counts for the hold button.
     */
    List<Kvd> hData = new ArrayList<Kvd>();
    List<Kvd> tHoldDatas = new ArrayList<Kvd>();
    List<Map<String, Object>> hData_map;
    List<Map<String, Object>> tHoldDatas_map = new ArrayList<Map<String, Object>>();

    private void getHoldData() {
        // With no server time yet the method returns early, leaving tHoldDatas_map as the previous
        // call left it.
        if (StringUtils.isEmpty(time)) {// 如果是空的
            return;
        }
        tHoldDatas.clear();
        hData_map = new ArrayList<Map<String, Object>>();
        tHoldDatas_map = new ArrayList<Map<String, Object>>();

        List<Kvd> kvdding = dboh.findAllHoldData();
        String imgHolf = "Hold";
        List<Kvd> kvds2 = new ArrayList<Kvd>();
        // Each hold item's pickup time is placed on the server date. Only times after the server
        // time are kept, with their minutes left stored by setHoldtime. An unparseable
        // hold_item_show_time leaves the limit at 0, so only items less than one minute away reach
        // the lists.
        for (Kvd kvd : kvdding) {
            String pickdelitime = kvd.getPickdelitime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date endTime = sdf2.parse(time);
                Date beginTim;
                if (pickdelitime.toLowerCase().contains("am") || pickdelitime.toLowerCase().contains("pm")) {
                    beginTim = sdf.parse(time.substring(0, 10) + " " + pickdelitime);
                } else {
                    beginTim = sdf1.parse(time.substring(0, 10) + " " + pickdelitime);
                }
                if (beginTim.after(endTime)) {
                    String start = sdf2.format(beginTim);
                    long min = getMin(start, time);
                    kvd.setHoldtime(min);
                    kvds2.add(kvd);
                    int holdtime = 0;
                    if (!StringUtils.isEmpty(DiSettings.hold_item_show_time)) {
                        try {
                            holdtime = Integer.parseInt(DiSettings.hold_item_show_time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (min <= holdtime) {
                        tHoldDatas.add(kvd);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String lang = DiSettings.getString("pref_app_languages");
        if (lang.equalsIgnoreCase("en")) {
            imgHolf = "Hold";
        } else {
            imgHolf = "等叫";
        }
        // The earliest pickup sets the hold button text as hours and minutes. Example: 75 minutes
        // gives "Hold (01:15)", or the Chinese label with the same time when the app language is
        // not en.
        if (kvds2.size() != 0) {
            try {
                Collections.sort(kvds2, new Comparator<Kvd>() {
                    @Override
                    public int compare(Kvd a1, Kvd a2) {
                        long x = a1.getHoldtime();
                        long y = a2.getHoldtime();
                        return x > y ? 1 : (x == y ? 0 : -1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            long holdData = kvds2.get(0).getHoldtime();
            int hours = (int) Math.floor(holdData / 60);
            int min = (int) (holdData % 60);

            if (lang.equalsIgnoreCase("en")) {
                imgHolf = "Hold ("
                        + (hours < 10 ? "0" : "") + hours + ":"
                        + (min < 10 ? "0" : "") + min + ")";
            } else {
                imgHolf = "等叫 ("
                        + (hours < 10 ? "0" : "") + hours + ":"
                        + (min < 10 ? "0" : "") + min + ")";
            }
        }
        hData.clear();
        hData.addAll(kvds2);
        hData_map = kvdListToMapArr(hData);
        tHoldDatas_map = kvdListToMapArr(tHoldDatas);
        final String holdBtnStr = imgHolf;
        // A label without a time means there are no future hold items, so the button is hidden;
        // otherwise it shows the countdown. The update is posted to the UI thread because callers
        // may be worker threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (kvd_print_open_hold != null) {
                    if (holdBtnStr.equals("Hold") || holdBtnStr.equals("等叫")) {
                        kvd_print_open_hold.setVisibility(View.GONE);
                        kvd_print_open_hold.setText("");
                    } else {
                        kvd_print_open_hold.setText(holdBtnStr);
                        kvd_print_open_hold.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Turns Kvd objects into row maps with the keys that the adapters, generateName and
     * setKvdValue read; autoidList is always "". The optional getters are wrapped, so a failure
     * leaves the key out, or sets "" for jianpin.
     */
    private List<Map<String, Object>> kvdListToMapArr(List<Kvd> kvds2) {
        List<Map<String, Object>> kvds1 = new ArrayList<Map<String, Object>>();
        for (Kvd kvd : kvds2) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("blockid", kvd.getBlockid());
            map.put("guid", kvd.getGuid());
            map.put("autoid", kvd.getAutoid());
            map.put("checkno", kvd.getCheckno());
            map.put("tab_no", kvd.getTab_no());
            map.put("ordtype", kvd.getOrdtype());
            map.put("code", kvd.getCode());
            map.put("desc", kvd.getDesc());
            map.put("fatherguid", kvd.getFatherguid());
            map.put("qty", kvd.getQty());
            map.put("barcode", kvd.getBarcode());
            map.put("location", kvd.getLocation());
            map.put("deptname", kvd.getDeptname());
            map.put("date", kvd.getDate());
            map.put("autoidList", "");
            map.put("optdes", kvd.getOptdes());
            map.put("memo", kvd.getMemo());
            map.put("dsp_qty", kvd.getDsp_qty());
            map.put("dsp_desc", kvd.getDesc());
            map.put("dsp_tabid", kvd.getDsp_tabid());
            map.put("packstatus", kvd.getPackstatus());
            map.put("desen", kvd.getDesen());
            map.put("status", kvd.getStatus());
            map.put("cleanqty", kvd.getCleanqty());
            map.put("waiter", kvd.getWaiter());
            map.put("memo2", kvd.getMemo2());
            map.put("allqty", kvd.getAllqty());
            map.put("allcleanqty", kvd.getAllCleanQty());
            map.put("menuguid", kvd.getMenuguid());
            map.put("boxeng", kvd.getBoxeng());
            map.put("begintime", kvd.getDeptname());
            try {
                map.put("jianpin", kvd.getJianpin());
            } catch (Exception e) {
                map.put("jianpin", "");
            }
            try {
                map.put("ishold", kvd.getIshold());
            } catch (Exception e) {

            }
            try {
                map.put("pickdelitime", kvd.getPickdelitime());
            } catch (Exception e) {

            }
            kvds1.add(map);
        }
        return kvds1;
    }

    /**
     * Double-here version of findDB. It uses findKvdOrdtypeListMap2 and a different column
     * mapping: DELIVERY rows fill togoData and TOGO rows fill deliveryData. In coordination mode
     * only here and togo are queried, so deliveryData receives hold rows only.
     */
    public synchronized void findDB2() {
        getHoldData();
        final List<Map<String, Object>> togoData2 = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> deliveryData2 = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> hereData2 = new ArrayList<Map<String, Object>>();

        if (!DiSettings.set_kvd_checkbox_coordination) {

            hereData2.addAll(dboh.findKvdOrdtypeListMap2(history, "HERE", DiSettings.set_kvd_location));
            togoData2.addAll(dboh.findKvdOrdtypeListMap2(history, "DELIVERY", DiSettings.set_kvd_location));
            deliveryData2.addAll(dboh.findKvdOrdtypeListMap2(history, "TOGO", DiSettings.set_kvd_location));
        } else { // 协调
            if (!DiSettings.set_kvd_fast) { // 左边是内用 右边是快速外带
                hereData2.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
                togoData2.addAll(dboh.findKvdListMap(history));
            } else {
                hereData2.addAll(dboh.findKvdListMap(history));
                togoData2.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
            }

        }
        for (Map<String, Object> tmap : tHoldDatas_map) {
            if (("" + tmap.get("ordtype")).equals("HERE")) {
                hereData2.add(tmap);
            } else if (("" + tmap.get("ordtype")).equals("TOGO")) {
                togoData2.add(tmap);
            } else {
                deliveryData2.add(tmap);
            }
        }
        if (tHoldDatas_map.size() > 0) {
            try {
                Collections.sort(hereData2, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
                Collections.sort(togoData2, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
                Collections.sort(deliveryData2, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a1, Map<String, Object> a2) {
                        return ("" + a1.get("date")).compareTo("" + a2.get("date"));
                    }
                });
            } catch (Exception e) {

            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                togoData.clear();
                togoData.addAll(togoData2);
                deliveryData.clear();
                deliveryData.addAll(deliveryData2);
                hereData.clear();
                hereData.addAll(hereData2);
                try {
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Loads finished orders for the history view. Without Auto_Connect_Server it skips the
     * download and shows what the local database already holds; download and insert errors are
     * ignored. onPostExecute reloads with history set to true and scrolls each list to its last
     * row.
     */
    private class initHistoryOrderTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... str) {
            if (!DiSettings.Auto_Connect_Server) {
                return true;
            }

            List<Kvd> data = new ArrayList<Kvd>();
            try {

                if (DiSettings.Web_Service_Port) {
                    data = KvdSHttp.findPackstatusNotNull();
                } else {
                    data = KvdDao.findPackstatusNotNull();
                }

                // 批量插入数据库
                dboh.insertHistoryKvd(data);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;

        }

        @Override
        protected void onPostExecute(
                Boolean result) {

            if (DiSettings.set_kvd_double_here) {
                findDB2();
            } else {
                findDB();
            }
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            if (state == "history") {
                hereView.setSelection(hereData.size());
                adapter.notifyDataSetChanged();
                togoView.setSelection(togoData.size());
                adapter2.notifyDataSetChanged();
                deliveryView.setSelection(deliveryData.size());
                adapter3.notifyDataSetChanged();

            }

            mProgressBar.setVisibility(View.GONE);
            changeListItem();
        }
    }

    public void updateView() {
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
    }

    /**
     * Applies the results of this activity's dialogs. For the settings dialog, every value is
     * written both to stored settings and to the DiSettings field, so it takes effect now and
     * after a restart.
     */
    @Override
    public void doPositiveClick(int id, Bundle b) {
        switch (id) {
            case DialogUtil.DIALOG_KVD_SETTING: //应用新的字体大小
                String size = b.getString("size");
                String l = b.getString("l");
                String m = b.getString("m");
                String r = b.getString("r");
                String newTime = b.getString("refresh_time");
                String double_num = b.getString("double_num");
                String print_location = b.getString("kvdPrintKitLocation");
                String timeout = b.getString("timeout");
                String voice = b.getString("voice");
                String location = b.getString("location");
                // A refresh time below 10 is replaced by "5". Example: "8" becomes "5", while "12"
                // is kept.
                if (StringUtils.txtToInt(newTime) < 10) {
                    newTime = "5";
                }
                if(b.containsKey("hold_item_show_time")){
                    String value = b.getString("hold_item_show_time");
                    DiSettings.putString("hold_item_show_time", value);
                    DiSettings.hold_item_show_time = value;
                }
                boolean coordination = b.getBoolean("coordination");
                boolean double_here = b.getBoolean("double_here");
                boolean togo_deliver = b.getBoolean("togo_deliver");
                boolean expediter = b.getBoolean("expediter");
                boolean cancel_kvd_mode = b.getBoolean("cancel_kvd_mode");
                boolean upside_down = b.getBoolean("upside_down");
                boolean scanBarcode = b.getBoolean("scan_barcode");
                boolean default_lang = b.getBoolean("default_lang");
                boolean langs_two = b.getBoolean("langs_two");
                boolean sound_effect = b.getBoolean("sound_effect");
                boolean hide_allcleanbutton = b.getBoolean("hide_allcleanbutton");
                boolean langs_optional = b.getBoolean("langs_optional");
                boolean old_set_kvd_checkbox_coordination = DiSettings.set_kvd_checkbox_coordination;
                boolean old_set_kvd_upside_down = DiSettings.set_kvd_upside_down;
                boolean old_set_kvd_double_here = DiSettings.set_kvd_double_here;
                boolean old_togo_deliver = DiSettings.togo_deliver;
                boolean kvd_not_show_lunch = b.getBoolean("kvd_not_show_lunch");
                boolean kvd_clear_sync = b.getBoolean("kvd_clear_sync");
                boolean items_not_merged2 = b.getBoolean("items_not_merged2");
                boolean kvd_standard_click = b.getBoolean("kvd_standard_click");
                boolean kvd_change_item_color = b.getBoolean("kvd_change_item_color");
                boolean kvd_menu_red = b.getBoolean("kvd_menu_red");
                boolean kvdNotShowDoNotMakeChexkbox = b.getBoolean("kvdNotShowDoNotMakeChexkbox");
                DiSettings.putBoolean("kvd_menu_red", kvd_menu_red);
                DiSettings.kvd_menu_red = kvd_menu_red;
                boolean kvd_sort_kitfromtime = b.getBoolean("kvd_sort_kitfromtime");
                DiSettings.putBoolean("kvd_change_item_color", kvd_change_item_color);
                DiSettings.kvd_change_item_color = kvd_change_item_color;
                DiSettings.putBoolean("kvd_sort_kitfromtime", kvd_sort_kitfromtime);
                DiSettings.kvd_sort_kitfromtime = kvd_sort_kitfromtime;
                DiSettings.putBoolean("kvd_standard_click", kvd_standard_click);
                DiSettings.kvd_standard_click = kvd_standard_click;
                DiSettings.putBoolean("kvd_clear_sunc", kvd_clear_sync);
                DiSettings.kvd_clear_sync = kvd_clear_sync;
                DiSettings.putBoolean("kvd_not_show_lunch", kvd_not_show_lunch);
                DiSettings.kvd_not_show_lunch = kvd_not_show_lunch;
                DiSettings.putBoolean("kvdNotShowDoNotMakeChexkbox", kvdNotShowDoNotMakeChexkbox);
                DiSettings.kvdNotShowDoNotMakeChexkbox = kvdNotShowDoNotMakeChexkbox;

                DiSettings.putString("set_kvd_text_size", size);
                DiSettings.set_kvd_text_size = size;
                DiSettings.putString("set_kvd_text_l", l);
                DiSettings.set_kvd_text_l = l;
                DiSettings.putString("set_kvd_text_m", m);
                DiSettings.set_kvd_text_m = m;
                DiSettings.putString("set_kvd_text_r", r);
                DiSettings.set_kvd_text_r = r;
                DiSettings.putBoolean("set_kvd_checkbox_coordination", coordination);
                DiSettings.set_kvd_checkbox_coordination = coordination;
                DiSettings.putBoolean("set_kvd_double_here", double_here);
                DiSettings.set_kvd_double_here = double_here;
                DiSettings.putBoolean("togo_deliver", togo_deliver);
                DiSettings.togo_deliver = togo_deliver;
                DiSettings.putString("set_kvd_location", location);
                DiSettings.set_kvd_location = location;
                DiSettings.putBoolean("set_kvd_expediter_mode", expediter);
                DiSettings.set_kvd_expediter_mode = expediter;
                DiSettings.putBoolean("set_kvd_cancel_kvd_mode", cancel_kvd_mode);
                DiSettings.set_kvd_cancel_kvd_mode = cancel_kvd_mode;
                DiSettings.putBoolean("set_kvd_upside_down", upside_down);
                DiSettings.set_kvd_upside_down = upside_down;
                DiSettings.putBoolean("show_orderlist_when_scan_barcode", scanBarcode);
                DiSettings.show_orderlist_when_scan_barcode = scanBarcode;
                DiSettings.putBoolean("set_kvd_default_lang", default_lang);
                DiSettings.set_kvd_default_lang = default_lang;
                DiSettings.putBoolean("set_kvd_langs_two", langs_two);
                DiSettings.set_kvd_langs_two = langs_two;
                DiSettings.putBoolean("set_kvd_langs_optional", langs_optional);
                DiSettings.set_kvd_langs_optional = langs_optional;
                DiSettings.putBoolean("set_kvd_use_sound_effect", sound_effect);
                DiSettings.set_kvd_use_sound_effect = sound_effect;
                DiSettings.putBoolean("set_kvd_hide_allcleanbutton", hide_allcleanbutton);
                DiSettings.set_kvd_hide_allcleanbutton = hide_allcleanbutton;
                DiSettings.putString("set_kvd_refresh_time", newTime);
                DiSettings.set_kvd_refresh_time = newTime;
                DiSettings.putString("set_kvd_double_num", double_num);
                DiSettings.set_kvd_double_num = double_num;
                DiSettings.putString("kvd_print_kitlocation", print_location);
                DiSettings.kvdPrintKitLocation = print_location;
                DiSettings.putString("set_kvd_voice", voice);
                DiSettings.set_kvd_voice = voice;
                DiSettings.putString("set_kvd_timeout", timeout);
                DiSettings.set_kvd_timeout = timeout;
                DiSettings.putBoolean("items_not_merged2", items_not_merged2);
                DiSettings.items_not_merged2 = items_not_merged2;

                // Re-derives the idle limit in seconds and the row text size from the new values.
                this.timeout = 60 * StringUtils.txtToInt(timeout);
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
                this.size = StringUtils.txtToInt("" + DiSettings.set_kvd_text_size);

                // Changing coordination, upside down, double-here or togo_deliver leaves the
                // screen, because the layout and the column mapping are chosen only at creation.
                // Any other change is applied in place with new colors, a reload, the clear-button
                // rule and a new fetch.
                if (old_set_kvd_checkbox_coordination != coordination) {
                    onBackPressed();
                } else if (old_set_kvd_upside_down != upside_down) {
                    onBackPressed();
                } else if (old_set_kvd_double_here != double_here) {
                    onBackPressed();
                } else if (old_togo_deliver != togo_deliver) {
                    onBackPressed();
                } else {
                    changeListViewColor();
                    findDB();
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                    if (DiSettings.set_kvd_hide_allcleanbutton) {
                        kvd_slow_all_btn.setVisibility(View.VISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
                        kvd_fast_all_btn.setVisibility(View.VISIBLE);
                    } else {
                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                        kvd_fast_all_btn.setVisibility(View.GONE);
                    }

                    new SendDataToNetworkOrderTask().execute("");
                }
                break;
            case DialogUtil.DIALOG_KVD_SCAN_SHOW: //新的单据列表
                // The bill dialog reports how many items it cleared; any positive count reloads
                // the lists and resizes the double-here rows.
                int clearItem = b.getInt("clearitem");
                if (clearItem > 0) {
                    if (DiSettings.set_kvd_double_here) {
                        findDB2();
                    } else {
                        findDB();
                    }
                    if (hereData != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (togoData != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    if (deliveryData != null) {
                        adapter3.notifyDataSetChanged();
                    }
                    changeListItem();
                }
                break;
        }

    }

    /**
     * Row adapter for togoData, following slowAdapter's steps. It does not reset the background at
     * the start of a bind, and it makes the tab and age visible only for non-HERE rows outside
     * coordination mode.
     */
    public class fastAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, Object>> togoListData = new ArrayList<Map<String, Object>>();

        public fastAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            togoListData = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            FastViewHolder holder;
            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                convertView.setTag(holder);
                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.kvd_hold = (TextView) convertView.findViewById(R.id.kvd_hold);
                holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout)convertView.findViewById(R.id.kvd_rl);
            } else {
                holder = (FastViewHolder) convertView.getTag();
            }

            if (!togoListData.isEmpty() && togoListData.size() > 0) {
                double allqty = StringUtils.txtToNum((String)togoListData.get(position).get("allqty"));
                double allCleanQty = StringUtils.txtToNum((String)togoListData.get(position).get("allcleanqty"));
                double positiveQty = allqty-allCleanQty;
                String makeQty = "";
                if (DiSettings.items_not_merged2) {
                    makeQty = StringUtils.txtToNum((String) togoListData.get(position).get("qty")) + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                } else {
                    makeQty = positiveQty + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                }
                String allCleanedQtyStr = StringUtils.txtToInt((String) togoListData.get(position).get("allcleanqty")) + "";
                String CleanedQtyStr = allCleanedQtyStr;
                if (DiSettings.items_not_merged2) {
                    CleanedQtyStr = StringUtils.txtToInt((String) togoListData.get(position).get("cleanqty")) + "";
                }
                String status = "" + togoListData.get(position).get("status");
                String name2 = "";
                String nameOutFor = generateName(togoListData, position);
                String clean_All = nameOutFor + " <font color='#FFFF00'>" + "(-" + CleanedQtyStr + ")" + "</font>";
                if (!CleanedQtyStr.equals("0") && !status.equals("1") && !makeQty.equals(CleanedQtyStr)) {
                    name2 = clean_All;
                } else {
                    name2 = nameOutFor;
                }
                // name2 equals the plain name whenever status is "1", so the setText after this
                // branch gives marked rows the same text as the one set inside it.
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(nameOutFor));
                } else {
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }

                holder.name.setText(Html.fromHtml(name2));
                String checkNo = "" + togoListData.get(position).get("checkno");
                String checkNoBack = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (togoListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + togoListData.get(position).get("tab_no"));
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkNoBack);
                    } else {
                        holder.tab.setText(checkNoBack);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                String t = timeConversion("" + togoListData.get(position).get("begintime"), time);

                if (StringUtils.txtToInt(t) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + togoListData.get(position).get("guid"));
                } else {
                    holder.rl.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#ffffff"));
                    holder.tab.setTextColor(Color.parseColor("#ffffff"));
                }
                holder.time.setText(t);
                holder.autoid.setText("" + togoListData.get(position).get("autoid"));
                holder.name.setTag("" + togoListData.get(position).get("status"));
            }

            if (DiSettings.kvd_change_item_color) {
                holder.rl.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }
            String st = "" + togoListData.get(position).get("status");
            if (st.equals("1")) {
                holder.name.setTextColor(Color.RED);// 文字颜色
            }
            String pickdelitime = "" + togoListData.get(position).get("pickdelitime");
            String ishold = "" + togoListData.get(position).get("ishold");
            if (StringUtils.isEmpty(pickdelitime)) {
                holder.kvd_hold.setVisibility(View.GONE);
            } else {
                holder.kvd_hold.setVisibility(View.VISIBLE);
                holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                holder.kvd_hold.setText("Hold: " + pickdelitime);
                if (ishold.equals("1")) {
                    holder.kvd_hold.setTextColor(Color.parseColor("#1f9d02"));
                } else {
                    holder.kvd_hold.setTextColor(Color.RED);
                }

            }
            // 字体大小
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.kvd_hold.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);// 文字颜色
            }
            // 重新设定宽度
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }

    /**
     * Row adapter for deliveryData, following the same steps; in coordination mode, non-HERE rows
     * show the last four check digits without the # prefix.
     */
    public class fastSlowAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, Object>> deliveryListData = new ArrayList<Map<String, Object>>();

        public fastSlowAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            deliveryListData = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            FastSlowViewHolder holder;
            if (convertView == null) {
                holder = new FastSlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                convertView.setTag(holder);
                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.kvd_hold = (TextView) convertView.findViewById(R.id.kvd_hold);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout)convertView.findViewById(R.id.kvd_rl);
            } else {
                holder = (FastSlowViewHolder) convertView.getTag();
            }

            if (!deliveryListData.isEmpty() && deliveryListData.size() > 0) {
                double allqty = StringUtils.txtToNum((String) deliveryListData.get(position).get("allqty"));
                double allCleanQty = StringUtils.txtToNum((String) deliveryListData.get(position).get("allcleanqty"));
                double positiveQty = allqty-allCleanQty;
                String makeQty = "";
                if (DiSettings.items_not_merged2) {
                    makeQty = StringUtils.txtToNum((String) deliveryListData.get(position).get("qty")) + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                } else {
                    makeQty = positiveQty + "";
                    holder.qty.setText(makeQty.replace(".00","").replace(".0",""));
                }
                String allCleanedQtyStr = StringUtils.txtToInt((String) deliveryListData.get(position).get("allcleanqty")) + "";
                String CleanedQtyStr = allCleanedQtyStr;
                if (DiSettings.items_not_merged2) {
                    CleanedQtyStr = StringUtils.txtToInt((String) deliveryListData.get(position).get("cleanqty")) + "";
                }
                String status = "" + deliveryListData.get(position).get("status");
                String name2 = "";
                String nameOutFor = generateName(deliveryListData, position);
                String clean_All = nameOutFor + " <font color='#FFFF00'>" + "(-" + CleanedQtyStr + ")" + "</font>";
                if (!CleanedQtyStr.equals("0") && !status.equals("1") && !makeQty.equals(CleanedQtyStr)) {
                    name2 = clean_All;
                } else {
                    name2 = nameOutFor;
                }
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(nameOutFor));
                } else {
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }

                holder.name.setText(Html.fromHtml(name2));
                String checkNo = "" + deliveryListData.get(position).get("checkno");
                String checkNoBack = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (deliveryListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + deliveryListData.get(position).get("tab_no"));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.tab.setVisibility(View.VISIBLE);
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText(checkNoBack);
                    } else {
                        holder.tab.setText(checkNoBack);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                String t = timeConversion("" + deliveryListData.get(position).get("begintime"), time);
                holder.time.setText(t);
                holder.autoid.setText("" + deliveryListData.get(position).get("autoid"));
                if (StringUtils.txtToInt(t) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + deliveryListData.get(position).get("guid"));
                } else {
                    holder.rl.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#ffffff"));
                    holder.tab.setTextColor(Color.parseColor("#ffffff"));
                }
                holder.name.setTag("" + deliveryListData.get(position).get("status"));
            }
            if (DiSettings.kvd_change_item_color) {
                holder.rl.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }
            String st = "" + deliveryListData.get(position).get("status");
            if (st.equals("1")) {
                holder.name.setTextColor(Color.RED);// 文字颜色
            }
            String pickdelitime = "" + deliveryListData.get(position).get("pickdelitime");
            String ishold = "" + deliveryListData.get(position).get("ishold");
            if (StringUtils.isEmpty(pickdelitime)) {
                holder.kvd_hold.setVisibility(View.GONE);
            } else {
                holder.kvd_hold.setVisibility(View.VISIBLE);
                holder.rl.setBackgroundResource(R.drawable.box_background_yellow);
                holder.kvd_hold.setText("Hold: " + pickdelitime);
                if (ishold.equals("1")) {
                    holder.kvd_hold.setTextColor(Color.parseColor("#1f9d02"));
                } else {
                    holder.kvd_hold.setTextColor(Color.RED);
                }

            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.kvd_hold.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);// 文字颜色
            }
            // 重新设定宽度
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }

    class FastViewHolder {
        TextView time;
        TextView name;
        TextView tab;
        TextView qty;
        ImageView img;
        TextView autoid;
        TextView kvd_hold;
        RelativeLayout rl;
    }

    class FastSlowViewHolder {
        TextView time;
        TextView name;
        TextView tab;
        TextView qty;
        ImageView img;
        TextView autoid;
        TextView kvd_hold;
        RelativeLayout rl;
    }

    /**
     * 执行查询，状态还原
     */
    private class SendDataToNetworkClearTaskextend extends AsyncTask<String, Void, Boolean> {

        /**
         * Clears one list. It sets the run-state flags and looks up the local rows for the list
         * key with findKvdAutoidListByStatusType. With Auto_Connect_Server on, it reports each row
         * as finished to the server, then updates the local status for that key and reloads. A
         * server error stops the loop before the local update and releases clearStatus at once.
         */
        @Override
        protected Boolean doInBackground(String... str) {
            runable_falg = true;
            thread_switch = false;
            try {
                List<Kvd> listKvd = new ArrayList<Kvd>();
                listKvd = dboh.findKvdAutoidListByStatusType(str[0], "");
                int listSize = listKvd.size();
                if (listSize > 0) {
                    for (int i = 0; i < listSize; i++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdSHttp.updateOrderFinish(
                                        listKvd.get(i).getAutoid(), listKvd
                                                .get(i).getLocation());
                            } else {
                                KvdDao.updateOrderFinish(
                                        listKvd.get(i).getAutoid(), listKvd
                                                .get(i).getLocation());
                            }
                        }
                    }
                }
                dboh.updateKvdOredereStatus(str[0]);
                // 重sql查找
                if (DiSettings.set_kvd_double_here) {
                    findDB2();
                } else {
                    findDB();
                }
            } catch (Exception e) {
                clearStatus = true;
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Runs whether or not doInBackground failed. It empties the autoid lists, reattaches
            // the adapters so every list rebinds, and releases clearStatus.
            autoidList.clear();
            autoidList2.clear();
            autoidList3.clear();
            thread_switch = true;
            listPosition = -1;
            hereView.setAdapter(adapter);
            togoView.setAdapter(adapter2);
            deliveryView.setAdapter(adapter3);
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            Log.d("listPosition", "" + listPosition);
            changeListItem();
        }
    }

    /**
     * Runs quickFinishOrder in the background with the count picked in the quantity popup; the
     * lists are reloaded and the popup dismissed whether or not it failed.
     */
    class FinishOrderTask extends AsyncTask<Double, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Double... args) {
            try {
                quickFinishOrder(args[0]);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (DiSettings.set_kvd_double_here) {
                findDB2();
            } else {
                findDB();
            }
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            if (mOrderActionQtyPopupWindow.isShowing()) {
                mOrderActionQtyPopupWindow.dismiss();
            }
        }
    }

    /**
     * Handles each item the server reports as past auto_givecheck_time and not yet printed. It
     * converts the check number with DbService.setTmpToRealOrderId, stamps the check time on the
     * server and prints the check, pausing 200 ms between items. Any exception ends the pass.
     */
    private class AutoPrintCheckno20Task extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... str) {
            List<Kvd> data = new ArrayList<Kvd>();
            try {
                if (DiSettings.Web_Service_Port) {
                    data = KvdSHttp.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
                } else {
                    data = KvdDao.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
                }
                for (Kvd kvd : data) {
                    String checkNo = DbService.setTmpToRealOrderId(kvd.getCheckno());
                    if (DiSettings.Web_Service_Port) {
                        KvdSHttp.updateTabnnnngetchecktime(checkNo);
                    } else {
                        KvdDao.updateTabnnnngetchecktime(checkNo);
                    }
                    DbService.printTheCheck(checkNo, kvd.getTab_no(), "0", "", "");
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;

        }

        @Override
        protected void onPostExecute(
                Boolean result) {
        }
    }

    /**
     * Fetches open orders and refreshes the screen; hour holds the period read from the server
     * when auto_switch_kvd_mode is on.
     */
    private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
        String hour = "";

        @Override
        protected List<Map<String, Object>> doInBackground(String... str) {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            try {

                if (DiSettings.Auto_Connect_Server) {// 启动过滤后的订单
                    // Out-of-time guids are written before the order list is requested.
                    if (outListGuid != null && outListGuid.size() > 0) {
                        List<String> outGuids;
                        synchronized (outListGuid) {
                            outGuids = new ArrayList<String>(outListGuid);
                        }
                        dboh.insertKvdOutTime(outGuids);
                        outListGuid.removeAll(outGuids);
                    }
                    if (DiSettings.Web_Service_Port) {
                        // Outside coordination mode, only the configured location is requested;
                        // coordination mode asks with an empty location. The server time is read
                        // right after the list.
                        data = KvdSHttp.showOrderList(StringUtils
                                .iif(DiSettings.set_kvd_checkbox_coordination == false,
                                        DiSettings.set_kvd_location, ""), "KVD3", "0", "",
                                DiSettings.kvd_not_show_lunch);
                        time = KvdSHttp.findTime();
                    } else {
                        data = KvdDao.showOrderList(StringUtils
                                .iif(DiSettings.set_kvd_checkbox_coordination == false,
                                        DiSettings.set_kvd_location, ""), "KVD3", "0", "",
                                DiSettings.kvd_not_show_lunch);
                        time = KvdDao.findTime();
                    }
                    if(DiSettings.auto_switch_kvd_mode){
                        if (DiSettings.Web_Service_Port) {
                            hour = KvdSHttp.getPeriod();
                        } else {
                            hour = KvdDao.getPeriod();
                        }
                    }
                }

                List<Kvd> kvds2 = new ArrayList<Kvd>();
                // Each server row becomes a Kvd built with "" + value, so absent values arrive as
                // the text "null". A row with a pickup time gets ishold from checkIsHold, measured
                // against the time just read.
                for (int i = 0; i < data.size(); i++) {
                    Kvd kvd = new Kvd();
                    kvd.setBlockid(data.get(i).get("blockid") + "");
                    kvd.setGuid("" + data.get(i).get("guid"));
                    kvd.setAutoid("" + data.get(i).get("autoid"));
                    kvd.setCheckno("" + data.get(i).get("checkno"));
                    kvd.setTab_no("" + data.get(i).get("tab_no"));
                    kvd.setPickdelitime("" + data.get(i).get("pickdelitime"));
                    kvd.setOrdtype("" + data.get(i).get("ordtype"));
                    kvd.setCode("" + data.get(i).get("code"));
                    kvd.setDesc("" + data.get(i).get("desc"));
                    kvd.setQty("" + data.get(i).get("qty"));
                    kvd.setBarcode(data.get(i).get("barcode") + "");
                    kvd.setLocation("" + data.get(i).get("location"));
                    kvd.setDeptname(data.get(i).get("deptname") + "");
                    kvd.setDate("" + data.get(i).get("date"));
                    kvd.setOptdes(data.get(i).get("optdes") + "");
                    kvd.setMemo("" + data.get(i).get("memo"));
                    kvd.setDsp_qty("" + data.get(i).get("dsp_qty"));
                    kvd.setDsp_desc("" + data.get(i).get("dsp_desc"));
                    kvd.setDsp_tabid("" + data.get(i).get("dsp_tabid"));
                    kvd.setDesen(data.get(i).get("desen") + "");
                    kvd.setDeptname2(data.get(i).get("deptname2") + "");
                    kvd.setWaiter("" + data.get(i).get("waiter"));
                    kvd.setMemo2("" + data.get(i).get("memo2"));
                    kvd.setMenuguid("" + data.get(i).get("menuguid"));
                    kvd.setBoxeng("" + data.get(i).get("boxeng"));
                    if (!StringUtils.isEmpty(kvd.getPickdelitime())) {
                        kvd.setIshold("" + checkIsHold(kvd.getPickdelitime()));
                    }
                    kvds2.add(kvd);
                }
                // The whole batch is stored before the lists are re-queried; on an exception it is
                // printed and the lists keep their old rows.
                dboh.insertKvd(kvds2);
                if (DiSettings.set_kvd_double_here) { // 双边
                    findDB2();
                } else {
                    findDB();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return data;

        }

        @Override
        protected void onPostExecute(
                List<Map<String, Object>> result) { // 执行完毕后台任务时该方法将被调用
            if (StringUtils.isNotEmpty(time)) {
                // The clock shows the server time without its last three characters, which are the
                // ":ss" seconds of yyyy-MM-dd HH:mm:ss.
                digitalClock1.setText(time.substring(0, time.length() - 3));
            }

            mProgressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            changeListItem();
            if (history) {
                hereView.setSelection(hereData.size());
                adapter.notifyDataSetChanged();
                togoView.setSelection(togoData.size());
                adapter2.notifyDataSetChanged();
                deliveryView.setSelection(deliveryData.size());
                adapter3.notifyDataSetChanged();
            }

            // Plays one voice cue per fetch. If here rows grew since the tick's snapshot, the here
            // sound plays. Otherwise, growth of togoData plays the delivery sound and growth of
            // deliveryData plays the togo sound. Voices other than woman and man stay silent.
            // Example: here going from 2 to 3 plays the here sound even if togo also grew.
            if (hereData == null || oldSlowCont < 0
                    || hereData.size() <= oldSlowCont) {
                if (togoData == null || oldFastCont < 0
                        || togoData.size() <= oldFastCont) {
                    if (deliveryData == null || oldSlowFastCont < 0
                            || deliveryData.size() <= oldSlowFastCont) {

                    } else { // 第三个语音
                        if (DiSettings.set_kvd_voice.equals("woman")) {
                            DiApplication.getInstance(getApplicationContext()).playKVDSound(
                                    R.raw.togo_woman);
                        } else if (DiSettings.set_kvd_voice.equals("man")) {
                            DiApplication.getInstance(getApplicationContext()).playKVDSound(
                                    R.raw.togo_man);
                        }
                    }
                } else {
                    if (DiSettings.set_kvd_voice.equals("woman")) {
                        DiApplication.getInstance(getApplicationContext()).playKVDSound(
                                R.raw.delivery_woman);
                    } else if (DiSettings.set_kvd_voice.equals("man")) {
                        DiApplication.getInstance(getApplicationContext()).playKVDSound(
                                R.raw.delivery_man);
                    }

                }
            } else {
                if (DiSettings.set_kvd_voice.equals("woman")) {
                    DiApplication.getInstance(getApplicationContext()).playKVDSound(
                            R.raw.here_woman);
                } else if (DiSettings.set_kvd_voice.equals("man")) {
                    DiApplication.getInstance(getApplicationContext()).playKVDSound(
                            R.raw.here_man);
                }
            }
            // Re-enables togo and delivery taps, the settings button and the history toggle.
            historyStatus = true;
            // With auto_switch_kvd_mode on, a period below 17 sets the mode setting to "Kvd print
            // mode(W)" and leaves this screen.
            if(DiSettings.auto_switch_kvd_mode){
                if(StringUtils.txtToInt(hour) < 17){
                    DiSettings.putString("set_kvd_mode", "Kvd print mode(W)");
                    DiSettings.set_kvd_mode = "Kvd print mode(W)";
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Menu-red tap handling, with no quantity popup. On the calling thread it toggles the row and
     * updates every autoid in the item's autoid list at once. A row tagged "1" is unmarked and
     * gets its age color back; any other row is marked red.
     */
    public void redMenu(String state,TextView textView, TextView textView2, Kvd kvd){
        List<String> autoidList = kvd.getAutoidList();//特殊情况

        if (!StringUtils.isEmpty(state) && state.equals("1")) {
            // 判断时间
            float nowTime = StringUtils.txtToInt("" + textView2.getText());
            if (nowTime > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                textView.setTextColor(Color.parseColor("#000000"));
            } else {
                textView.setTextColor(Color.WHITE);// 文字颜色
            }
            textView.setTag("");

            for (int i = 0; i < autoidList.size(); i++) {
                dboh.updateKvdOrderStatusCancel(autoidList.get(i));
            }

        } else {// 设定成状态1
            textView.setTextColor(Color.RED);// 文字颜色
            textView.setTag("1");

            for (int i = 0; i < autoidList.size(); i++) {
                dboh.updateKvdOrderStatus(autoidList.get(i));
            }
        }
    }

    /**
     * Routes one autoid to the fast, slow-fast or pack status update. The default mode writes
     * KVDDONE, and coordination mode writes the state text itself. Any state other than FAST or
     * SLOWFAST goes to the pack status update.
     */
    public void updateMenus(String state, String autoid) {

        if (!DiSettings.set_kvd_checkbox_coordination) { // 默认模式
            if (state.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, "KVDDONE",
                        DiSettings.set_kvd_checkbox_coordination);
            } else if (state.equals("SLOWFAST")) {
                dboh.updateKvdSlowfaststatus(autoid, "KVDDONE",
                        DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, "KVDDONE",
                        DiSettings.set_kvd_checkbox_coordination);
            }

        } else { // 协调模式
            if (state.equals("FAST")) {
                dboh.updateKvdFasttatus(autoid, state,
                        DiSettings.set_kvd_checkbox_coordination);
            } else if (state.equals("SLOWFAST")) {

                dboh.updateKvdSlowfaststatus(autoid, state,
                        DiSettings.set_kvd_checkbox_coordination);
            } else {
                dboh.updateKvdPackstatus(autoid, state,
                        DiSettings.set_kvd_checkbox_coordination);
            }
        }
    }

    /**
     * Finishes every row of the given list. With Auto_Connect_Server on, it reports each autoid to
     * the server, then updates the row's local status and reloads. An exception stops the loop and
     * releases clearStatus early.
     */
    private class SendDataToAllPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {
        @Override
        protected List<Map<String, Object>> doInBackground(
                List<Map<String, Object>>... listData) {
            runable_falg = true;
            thread_switch = false;
            try {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data = listData[0];
                int listSize = listData[0].size();
                if (listSize > 0)
                    for (int i = 0; i < listData[0].size(); i++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdSHttp.updateOrder(listData[0].get(i).get("autoid") + "", "");
                            } else {
                                KvdDao.updateOrder(listData[0].get(i).get("autoid") + "", "");
                            }
                        }
                        if (!DiSettings.set_kvd_checkbox_coordination) { // 默认模式
                            if (listData[0].equals("FAST")) {
                                dboh.updateKvdFasttatus(listData[0].get(i).get("autoid") + "", "KVDDONE",
                                        DiSettings.set_kvd_checkbox_coordination);
                            } else if (listData[0].equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(listData[0].get(i).get("autoid") + "", "KVDDONE",
                                        DiSettings.set_kvd_checkbox_coordination);
                            } else {
                                dboh.updateKvdPackstatus(listData[0].get(i).get("autoid") + "", "KVDDONE",
                                        DiSettings.set_kvd_checkbox_coordination);
                            }
                        } else { // 协调模式
                            if (status.equals("FAST")) {
                                dboh.updateKvdFasttatus(listData[0].get(i).get("autoid") + "", status,
                                        DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOWFAST")) {

                                dboh.updateKvdSlowfaststatus(listData[0].get(i).get("autoid") + "", status,
                                        DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOW")) {
                                dboh.updateKvdPackstatus(listData[0].get(i).get("autoid") + "", status,
                                        DiSettings.set_kvd_checkbox_coordination);
                            }
                        }
                    }
                if (DiSettings.set_kvd_double_here) { // 双边
                    findDB2();
                } else {
                    findDB();
                }
            } catch (Exception e) {
                clearStatus = true;
                e.printStackTrace();
            }
            return hereData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> result) { // 执行完毕后台任务时该方法将被调用
            // Always releases clearStatus and resets status after the reload.
            thread_switch = true;
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            changeListItem();
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            int height = getAllItemListViewHeight(hereView);
            android.util.Log.i("test", "vHei:" + height);

        }
    }

    /**
     * Finishes one tapped row in standard-click mode. It marks the row locally and reports it
     * finished to the server when the row is found. It then updates the local status of the list
     * named by the second argument and reloads; onPostExecute releases the same state as the list
     * clears.
     */
    private class ClearSingleKvdTaskex extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... str) {
            runable_falg = true;
            thread_switch = false;
            try {
                dboh.updateKvdOrderStatus(str[0]);
                Kvd kvd = dboh.getKvdByAutoid2(str[0]);
                if (kvd != null) {
                    if (DiSettings.Web_Service_Port) {
                        KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
                    } else {
                        KvdDao.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
                    }
                }
                dboh.updateKvdOredereStatus(str[1]);
                // 重sql查找
                if (DiSettings.set_kvd_double_here) {
                    findDB2();
                } else {
                    findDB();
                }
            } catch (Exception e) {
                clearStatus = true;
                e.printStackTrace();

            }
            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Same reset as SendDataToNetworkClearTaskextend, so the timer and the clear buttons
            // work again after a single-row finish.
            autoidList.clear();
            autoidList2.clear();
            autoidList3.clear();
            thread_switch = true;
            listPosition = -1;
            hereView.setAdapter(adapter);
            togoView.setAdapter(adapter2);
            deliveryView.setAdapter(adapter3);
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            changeListItem();
        }
    }

    /**
     * Applies updateMenus to every id in the three autoid lists, then reloads and empties them.
     * The first two lists use SLOW or FAST by set_kvd_fast, and the third uses SLOWFAST.
     */
    private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(String... str) {
            thread_switch = false;
            runable_falg = true;
            try {
                for (String id : autoidList) {
                    if (!DiSettings.set_kvd_fast) {
                        updateMenus("SLOW", id);
                    } else {
                        updateMenus("FAST", id);
                    }
                }
                for (String id : autoidList2) {
                    if (DiSettings.set_kvd_fast) {
                        updateMenus("FAST", id);
                    } else {
                        updateMenus("SLOW", id);
                    }
                }
                for (String id : autoidList3) {
                    updateMenus("SLOWFAST", id);
                }
                if (DiSettings.set_kvd_double_here) {
                    findDB2();
                } else {
                    findDB();
                }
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
            mProgressBar.setVisibility(View.GONE);
            changeListItem();
        }
    }

    /**
     * Sums the measured heights of every row plus the dividers. Rows are built with getView and a
     * null view, so each call inflates and binds all rows again and queues out-of-time guids once
     * more. Callers in this class pass hereView, whose adapter is a slowAdapter. Example: three
     * rows of 120 px with 2 px dividers give 364.
     */
    public int getAllItemListViewHeight(ListView myList) {
        slowAdapter MyAdapter = (slowAdapter) myList.getAdapter();
        if (null == MyAdapter) {
            return 0;
        }
        int totalHeight = 0;
        // Rows are measured at most as wide as the screen, with an unlimited height.
        int mWidth = View.MeasureSpec.makeMeasureSpec(getWindowManager().getDefaultDisplay().getWidth(), View.MeasureSpec.AT_MOST);
        try {
            for (int i = 0; i < myList.getCount(); i++) {
                View listItem = MyAdapter.getView(i, null, myList);

                listItem.measure(mWidth, 0);

                totalHeight += listItem.getMeasuredHeight();

            }
            totalHeight += (myList.getDividerHeight() * (MyAdapter.getCount() - 1)); //获取所有子项高度
            return totalHeight;
        } catch (Exception e) {
        }
        return 0;

    }

    /**
     * Relaunches the app from its launch intent after finishing this screen.
     */
    public void restart() {
        runrestart = 0;
        Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(launchIntent);
    }

    // 数量选择弹窗
    private void showKvdOrderQtyDialog(final View selectView, final Double qty, String guid) {
        // Stops the timer while the popup is open; each button in it re-posts the timer ten
        // seconds later. Numbers from 1 to the whole part of qty fill rows of four. The last row
        // holds the leftover numbers, a button for a fractional qty, a back button and invisible
        // fillers. Example: qty 6 gives 1-4, then 5, 6, back and one filler; qty 2.5 gives 1, 2,
        // 2.5 and back.
        handler.removeCallbacks(runnable);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View kvdOrderQty = inflater.inflate(R.layout.kvd_order_qty, null);
        LinearLayout orderQtyLayout = (LinearLayout) kvdOrderQty
                .findViewById(R.id.kvd_order_qty_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 3, 10, 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        int count = (int) (qty / 4);
        int num = 1;
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);

            for (int j = 0; j < 4; j++) {
                final Button button = new Button(this);
                button.setText("" + num++);
                button.setLayoutParams(params);
                button.setTextColor(Color.BLACK);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // With items not merged, the picked count is stored as the cleaned
                        // quantity; otherwise FinishOrderTask finishes that many units across the
                        // item group.
                        handler.postDelayed(runnable, 10000);
                        if (DiSettings.items_not_merged2) {
                            updateCleanQty(button, selectView, qty);
                        } else {
                            double itemQty = Double.parseDouble(button.getText()
                                    .toString());
                            new FinishOrderTask().execute(itemQty);
                        }
                    }
                });

                linearLayout.addView(button);
            }
            orderQtyLayout.addView(linearLayout);
        }

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setLayoutParams(layoutParams);

        int b = (int) (qty - count * 4);
        for (int i = 0; i < b; i++) {
            final Button button2 = new Button(this);
            button2.setText("" + num++);
            button2.setLayoutParams(params);

            button2.setTextColor(Color.BLACK);
            button2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    handler.postDelayed(runnable, 10000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button2, selectView, qty);
                    } else {
                        double itemQty = Double.parseDouble(button2.getText()
                                .toString());
                        new FinishOrderTask().execute(itemQty);
                    }
                }
            });
            linearLayout2.addView(button2);
        }

        // The fractional button carries the whole qty, so picking it cleans or finishes the full
        // amount.
        if (qty.doubleValue() != qty.intValue()) {
            b = b + 1;
            final Button button = new Button(this);
            button.setText("" + qty);
            button.setLayoutParams(params);

            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    handler.postDelayed(runnable, 10000);
                    if (DiSettings.items_not_merged2) {
                        updateCleanQty(button, selectView, qty);
                    } else {
                        double itemQty = Double.parseDouble(button.getText()
                                .toString());
                        new FinishOrderTask().execute(itemQty);
                    }
                }
            });
            linearLayout2.addView(button);
        }
        Button button = new Button(this);
        button.setText(getString(R.string.back));
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                handler.postDelayed(runnable, 10000);
                // The back button only closes the popup; the timer was re-posted just above.
                if (mOrderActionQtyPopupWindow.isShowing()) {
                    mOrderActionQtyPopupWindow.dismiss();
                }
            }
        });

        button.setLayoutParams(params);
        linearLayout2.addView(button);
        num++;
        // 补齐占位按钮
        int a = 3 - b;
        // The last row always ends with four cells. It holds b number buttons (plus one when a
        // fractional button was added), then the back button, then 3 - b invisible buttons.
        // Example: b = 2 gives two numbers, back and one filler.
        for (int i = 0; i < a; i++) {
            final Button button2 = new Button(this);
            button2.setText("" + num++);
            button2.setLayoutParams(params);

            button2.setTextColor(Color.BLACK);
            button2.setVisibility(View.INVISIBLE);
            linearLayout2.addView(button2);
        }
        orderQtyLayout.addView(linearLayout2);
        // The popup is a third of the screen wide, focusable, and anchored below the tapped row.
        mOrderActionQtyPopupWindow = new PopupWindow(kvdOrderQty,
                myScreenInfo.pxW / 3,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mOrderActionQtyPopupWindow.showAsDropDown(selectView);
    }

    /**
     * Stores the picked count as cleanqty for autoid, the last tapped row. When the count equals
     * the full qty, the row is marked and finished as a plain tap would do; a smaller count only
     * stores the number. Example: qty 3 with button "2" stores 2; button "3" also marks the row
     * red.
     */
    public void updateCleanQty(Button button, View selectView, Double qty) {
        dboh.updateKvdCleanQty(autoid, button.getText().toString());
        if (qty == Double.parseDouble(button.getText().toString() + "")) {// 选择的数量等于原始的数量
            TextView textView = ((TextView) selectView.findViewById(R.id.kvd_name));
            textView.setTextColor(Color.RED);// 文字颜色
            textView.setTag("1");
            if (DiSettings.kvd_standard_click) {
                new ClearSingleKvdTaskex().execute(autoid, currentList);
            } else {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        dboh.updateKvdOrderStatus(autoid);
                    }
                };
                thread.start();
                if( DiSettings.show_orderlist_when_scan_barcode) {
                    Kvd kvd22 = dboh.getKvdByAutoid2(autoid);
                    removeFragmentDialog();
                    Bundle b = new Bundle();
                    b.putString("checkno", kvd22.getCheckno());
                    showFragmentDialog(DialogUtil.DIALOG_KVD_SCAN_SHOW, b);
                }
            }
        }

        if (DiSettings.set_kvd_double_here) {
            findDB2();
        } else {
            findDB();
        }
        updateView();
        changeListItem();
        if (mOrderActionQtyPopupWindow.isShowing()) {
            mOrderActionQtyPopupWindow.dismiss();
        }
    }

    /**
     * 快速完成订单
     *
     * @param kvdOrderQty 订单完成数量
     */
    private void quickFinishOrder(double kvdOrderQty) throws TcpException {
        // Spreads a picked count over every local row of the same dish group (menuguid, ordtype,
        // memo, blockid, boxeng). cleanedQty is the open quantity, allqty - allcleanqty. A count
        // at or above it finishes every row of the group on the server and locally.
        if (currentSelectKvdItem == null) {
            return;
        }
        //遍历当前所有同款菜品完成数量
        double cleanedQty = StringUtils.txtToNum(currentSelectKvdItem.getAllqty()) - StringUtils.txtToNum(currentSelectKvdItem.getAllCleanQty());
        List<Kvd> itemList = dboh.findKVDKitchenBYDesenAndKvdGroup2(currentSelectKvdItem.getMenuguid(), currentSelectKvdItem.getOrdtype(), currentSelectKvdItem.getMemo(), currentSelectKvdItem.getBlockid(), currentSelectKvdItem.getBoxeng());
        if (kvdOrderQty >= cleanedQty) {
            for (Kvd kvdItem : itemList) {
                new FinishItemTask().execute(kvdItem.getAutoid(), kvdItem.getLocation());
                dboh.updateKVDPrintOrderSetPackStatusByguid(kvdItem.getGuid());
            }
            String menuguid = currentSelectKvdItem.getMenuguid();
            if (currentList.equals("HERE")) {
                for (int i = 0; i < hereData.size(); i++) {
                    if (hereData.get(i).containsKey(menuguid)) {
                        hereData.remove(i);
                        hereData.remove(menuguid);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            } else if (currentList.equals("TOGO")) {
                for (int i = 0; i < togoData.size(); i++) {
                    if (togoData.get(i).containsKey(menuguid)) {
                        togoData.remove(i);
                        togoData.remove(menuguid);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter2.notifyDataSetChanged();
                            }
                        });
                    }
                }
            } else if (currentList.equals("DELIVERY")) {
                for (int i = 0; i < deliveryData.size(); i++) {
                    if (deliveryData.get(i).containsKey(menuguid)) {
                        deliveryData.remove(i);
                        deliveryData.remove(menuguid);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter3.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

        } else {
            // A smaller count is spread in query order. Rows whose open quantity fits are finished
            // and the count shrinks by it. The first row that does not fit gets the rest added to
            // its cleanqty, stamped with the date of the first finished row if there is one, and
            // the walk stops. Example: open quantities 2 and 3 with a count of 4 finish the first
            // row and add 2 to the second.
            String state = "";
            for (Kvd kvdItem : itemList) {
                double itemOrderQty = StringUtils.txtToNum(kvdItem.getQty());
                double cleanedItemQty = StringUtils.txtToNum(kvdItem.getCleanqty());
                double remainingQty = itemOrderQty - cleanedItemQty;
                if (remainingQty <= kvdOrderQty) {
                    kvdOrderQty -= remainingQty;
                    new FinishItemTask().execute(kvdItem.getAutoid(), kvdItem.getLocation());
                    dboh.updateKVDPrintOrderSetPackStatusByguid(kvdItem.getGuid());
                    if (TextUtils.isEmpty(state)) {
                        state = kvdItem.getDate();
                    }
                } else if (remainingQty > kvdOrderQty && kvdOrderQty != 0) {
                    if (TextUtils.isEmpty(state)) {
                        dboh.updateKvdCleanQty(kvdItem.getAutoid(), String.valueOf(cleanedItemQty + kvdOrderQty));
                    } else {
                        dboh.updateKvdCleanQtyAndDate(kvdItem.getAutoid(), String.valueOf(cleanedItemQty + kvdOrderQty), state);
                    }
                    break;
                } else if (remainingQty > kvdOrderQty && kvdOrderQty == 0) {
                    if (TextUtils.isEmpty(state)) {
                        dboh.updateKvdCleanQty(kvdItem.getAutoid(), String.valueOf(kvdOrderQty));
                    } else {
                        dboh.updateKvdCleanQtyAndDate(kvdItem.getAutoid(), String.valueOf(kvdOrderQty), state);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 订单单项完成任务
     */
    private class FinishItemTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Errors are ignored. Every completion reloads all lists, so finishing N rows triggers N
         * reloads.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (DiSettings.Web_Service_Port) {
                    KvdSHttp.updateOrderFinish(params[0], params[1]);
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
            if (DiSettings.set_kvd_double_here) {
                findDB2();
            } else {
                findDB();
            }
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
        }
    }


    /**
     * Toggles the menu language between "1" and "2". From "1" it switches to the Taiwan locale
     * with two-language names. Otherwise it returns to default-language names, using the US locale
     * only when the app language is en and passing null otherwise. It then relabels the buttons,
     * redraws the rows and broadcasts action.
     */
    public void ResetViewLang() {
        Locale loc = null;
        Intent intent = new Intent(action);
        if (DiApplication.getPrefMenuLang().equals("1")) {
            loc = Locale.TAIWAN;
            DiApplication.setPrefMenuLang("2");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putBoolean("set_kvd_default_lang", false);
            DiSettings.set_kvd_default_lang = false;
            DiSettings.putBoolean("set_kvd_langs_two", true);
            DiSettings.set_kvd_langs_two = true;
        } else {

            String lang = DiApplication.getPrefAppLang();
            if ("en".equals(lang)) {
                loc = Locale.US;

            }

            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putBoolean("set_kvd_default_lang", true);
            DiSettings.set_kvd_default_lang = true;
            DiSettings.putBoolean("set_kvd_langs_two", false);
            DiSettings.set_kvd_langs_two = false;
        }
        switchLanguage(loc);
        buttonLangInit();
        updateView();
        sendBroadcast(intent);
    }

    /**
     * Changes the locale of this activity's resources, so getString returns text in the new
     * language; buttonLangInit relies on this.
     */
    public void switchLanguage(Locale loc) {
		/* 设置语言 */
        Resources resource = getResources();
        Configuration config = resource.getConfiguration();
        DisplayMetrics dm = resource.getDisplayMetrics();
        config.locale = loc;
        resource.updateConfiguration(config, dm);

    }

    /**
     * Re-reads the button texts from resources, since the views keep the text set under the old
     * locale.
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
        ((Button)findViewById(R.id.btn_find_billlist)).setText(getString(R.string.ok));
        btn_kvd_out_time_report.setText(getString(R.string.timeoutreport));
    }

    /**
     * Chooses between two palettes. With the color-change setting the lists and dividers are
     * white; otherwise the lists use fixed colors with black dividers. Both use 2 px dividers,
     * which getAllItemListViewHeight adds between rows.
     */
    private void changeListViewColor() {

        if (DiSettings.kvd_change_item_color) {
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
}
