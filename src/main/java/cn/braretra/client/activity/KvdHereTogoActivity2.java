/*
 * Pulls kitchen order rows from the server through KvdBHttp or KvdDao (Web_Service_Port picks
 * which), stores them with insertKvd, and findDB reloads them from the local database into
 * allData, or into three lists when coordination mode is on. updateView then groups the rows by
 * check number off the UI thread in groupFastKvdBill, and produceKvdBillView places each bill in
 * the first column, the second column or the overflow list, refilling slowData, slowFastData and
 * fastData to match. A row tap sets or clears a status of "1" locally. The clear tasks push
 * finished autoids to the server, delete them locally and then start a fresh pull. The handler
 * loops, the AsyncTasks and the click handlers share the flags thread_switch, runable_falg,
 * historyStatus and clearStatus, which keep a timed refresh from starting while a clear is
 * running.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.ContextWrapper;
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
import android.widget.AdapterView.OnItemClickListener;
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
import cn.braretra.view.MyTextView3;
import cn.braretra.view.TipDialog;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Kitchen display screen. It polls orders, stores them locally and lays the bills out in two fixed
 * columns plus a scrolling overflow list. Three repeating tasks run on handlers: a network
 * refresh, a selection counter and an idle alarm. onBackPressed and onDestroy remove all three.
 */
public class KvdHereTogoActivity2 extends BaseFragmentActivity implements OnClickListener {
    /**
     * Rows of the bills placed in the first column, the overflow list and the second column. With
     * coordination off, produceKvdBillView clears and refills these lists on each redraw according
     * to where each bill landed. With coordination on, findDB loads them directly from three
     * queries. Their sizes set the refresh interval and whether the idle alarm counts.
     */
    private List<Map<String, Object>> slowData = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> fastData = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> slowFastData = new ArrayList<>();
    /**
     * Local rows for this screen's location, loaded by findDB when coordination is off;
     * UpdateViewTask groups only this list into bills, so it is the source of every redraw.
     */
    private List<Map<String, Object>> allData = new ArrayList<>();

    private int slowListPosition = -1;
    private int slowFastListPosition = -1;
    private int fastListPosition = -1;
    /**
     * Bounds the loop in SendDataToNetworkPackListTask, which handles indexes 0 through
     * listPosition when the value is above 0; with 2 and at least three rows it handles rows 0, 1
     * and 2. Each finishing task sets it back to -1.
     */
    private int listPosition = -1;
    /**
     * Server clock text from findTime, refreshed by every network task; timeConversion measures
     * each bill's age against it rather than against the device clock.
     */
    private String time = "";
    private DoBusinessOpenHelper dboh;
    private RelativeLayout mlayout;
    private ProgressBar mProgressBar;
    private Handler handler = new Handler();
    /**
     * Check number and autoid of the last tapped row, set in onClickItem. FinishOrderTask2 prints
     * with this checkno, and unselectedTip cancels this autoid, so both read whatever the latest
     * tap stored.
     */
    private String checkno = "", autoid = "";
    /**
     * Column label ("SLOW", "FAST" or "SLOWFAST") set by a clear button before its task starts; in
     * coordination mode the tasks use it to pick the local update, and each task's onPostExecute
     * resets it to an empty string.
     */
    private String status = "";
    /**
     * Either "now" or "history"; the history button flips it and switches the buttons, labels and
     * refresh loop to match.
     */
    private String state = "now";
    private Button slowBtn, kvd_print_open_report, slowFastBtn, fastBtn;
    private Button btn_kvd_text_size;
    private Button kvd_slow_all_btn, kvd_lang_btn, kvd_slowfast_all_btn, kvd_fast_all_btn;
    private Button kvd_close_btn;
    private TextView kvd_fast_r, kvd_slowfast_m, kvd_slow_l;

    private LinearLayout layout_slow_bill;
    private LinearLayout layout_fast_slow_bill;
    private LinearLayout layout_fast_bill;

    private TextView tv_version;
    private TextView refresh_time;

    private LinearLayout kvd_layout;
    private PopupWindow mOrderActionPopupWindow;
    /**
     * Screen width in pixels and the width given to each row's name view; both are set once in
     * onCreate.
     */
    private int wpx = 0;
    private int textViewWPX = 0;

    /**
     * Lets the refresh runnable reschedule itself; the history toggle sets it false so a tick
     * already queued does not post another.
     */
    private boolean useTimerRefreshTableStatus;
    private boolean fastupdate;
    private boolean slowupdate;
    private boolean slowfastupdate;

    /**
     * Autoids awaiting a push; clear-all buttons only run while it is empty, and the refresh
     * runnable resets runable_falg at the end of each tick when it is empty.
     */
    private List<String> autoidList2 = new ArrayList<>();
    /**
     * Text size for row views, 22 unless set_kvd_text_size holds a value; the settings dialog
     * updates it.
     */
    int size = 22;
    /**
     * When true, findDB queries history rows, row names turn yellow and onClickItem ignores taps.
     */
    public boolean history = false;
    /**
     * Counted up by runnable2 every 3 seconds while runable_falg is true; taps and the history
     * toggle reset it.
     */
    private int runTime = 0;
    /**
     * False while a clear or pack task runs and while history is shown; the refresh runnable
     * starts a network pull only when it is true.
     */
    public boolean thread_switch = true;
    /**
     * Set by a row tap while thread_switch is true, so the next refresh tick skips its pull and
     * does not redraw over the tap.
     */
    public boolean runable_falg = false;
    /**
     * Sizes of the three display lists recorded at the start of each refresh tick; in this class
     * they are written there and logged.
     */
    private int oldSlowCont = 0;
    private int oldFastCont = 0;
    private int oldSlowFastCont = 0;
    /**
     * historyStatus is false while SendDataToNetworkOrderTask runs (set by the runnable, restored
     * in onPostExecute). clearStatus is a one-at-a-time guard for the clear buttons and for
     * closing the screen.
     */
    private boolean historyStatus = true, clearStatus = true;
    /**
     * Counter shown in refresh_time; the runnable adds one each time it starts a pull.
     */
    public int refreshTime = 1;
    /**
     * Three-state cue for new orders, updated by each findDB with coordination off. An empty
     * result sets 1, the next non-empty result after that sets 2 and plays a sound, and any other
     * non-empty result sets 0. Results of sizes 0, 3, 3 give 1, 2 (sound), 0.
     */
    public int soundCue = 0;
    /**
     * Incremented by each refresh tick and reset by restart().
     */
    private int runrestart = 0;
    private LinearLayout kvd_state_bar;

    /**
     * Index in kvdBillList of the bill highlighted by mouse navigation, -1 for none;
     * produceKvdBillView colors that bill's title.
     */
    private int position_list = -1;

    /**
     * State of the mouse-button sequence handled in initview's generic-motion listener: 0 idle, 1
     * after a primary press, 2 after a secondary press, 3 after a middle press.
     */
    private int shoushi_num = 0;

    /**
     * Timed refresh. Each tick starts a network pull unless a tap or a task blocks it, then posts
     * itself again while useTimerRefreshTableStatus is true. A tick where any of the three lists
     * is null does not post again, which ends the loop.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            runrestart=runrestart+1;
            // Record the counts before this tick's pull changes the lists.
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
            if (!runable_falg && thread_switch) { // 有選取餐點不刷新
                Log.d("runnable", "SendDataToNetworkOrderTask()");
                // historyStatus stays false until the pull's onPostExecute, so the history toggle,
                // the settings dialog and row taps wait for the refresh to finish.
                historyStatus = false;
                refreshTime++;
                new SendDataToNetworkOrderTask().execute("");
            }
            // Reschedule only while the timer is enabled; the history toggle disables it and
            // repost happens when it is switched back.
            if (useTimerRefreshTableStatus) {
                Log.d("kvd", "kvd");
                if (slowData != null && fastData != null && slowFastData != null) {
                    Log.d("kvd", "kvd");
                    if (slowData.size() == 0 && fastData.size() == 0 && slowFastData.size() == 0) {
                        Log.d("runnable", slowData.size() + " " + fastData.size() + " " + slowFastData.size());
                        // With no bills on screen the next check comes after 10000 ms.
                        handler.postDelayed(runnable, 10000);
                    } else {
                        // With bills shown the interval is set_kvd_refresh_time in seconds; a
                        // setting of "15" gives 15000 ms. The settings dialog stores at least
                        // "10".
                        handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                    }
                }
            }
            // With nothing waiting in autoidList2 the tap flag is cleared, so a tap skips at most
            // the pull of the tick in which it is seen.
            if (autoidList2.size() == 0) {
                runable_falg = false;
            }

        }

    };

    /**
     * Selection counter: every 3 seconds, while a tap flag is set, it adds one to runTime, then
     * posts itself again regardless.
     */
    private final Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            Log.d("runnable2 runable_falg=", "" + runable_falg);
            Log.d("thread_switch = ", "" + thread_switch);
            Log.d("clearStatus = ", "" + clearStatus);
            Log.d("runTime = ", "" + runTime);

            if (runable_falg == true) {
                runTime++;
                if (runTime >= 6) {
                    autoidList2.size();
                }
            }
            handler.postDelayed(runnable2, 3000);
        }

    };
    /**
     * Idle alarm limit in 3-second ticks, set from set_kvd_timeout times 60. A setting of "5"
     * gives 300, so the alarm first sounds on the 301st tick, about 903 seconds after the last
     * reset.
     */
    private int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout) * 60;
    /**
     * Idle tick count; touches, row taps and empty lists reset it to 0.
     */
    private int nowTime = 0;
    private final Handler menuTimeoutHandler = new Handler();
    /**
     * Counts idle ticks only while some bill is shown and plays an alarm when the count passes
     * timeout.
     */
    private final Runnable menuTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing on screen means nothing is waiting, so the count restarts.
            if (slowData.size() <= 0 && fastData.size() <= 0 && slowFastData.size() <= 0) {
                nowTime = 0;
            } else {
                nowTime++;
            }

            Log.d("nowTime", nowTime + "");
            Log.d("timeout", timeout + "");

            if (nowTime > timeout) {
                // Dropping back to timeout - 10 makes the alarm repeat after 11 more ticks (about
                // 33 seconds) until someone touches the screen or the lists empty.
                nowTime = timeout - 10;
                DiApplication.getInstance(getApplicationContext()).playKVDSound(R.raw.ding);
            }
            // Posts itself every 3 seconds; only onBackPressed and onDestroy remove it.
            menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 3 * 1000);
        }

    };

    /**
     * Broadcast action sent after the language toggle.
     */
    private final String action = "cn.braretra.client.language";
    /**
     * Autoids whose cooking time has run over and have already sounded the overtime alarm; checkid
     * reads it so each late row sounds once, and unselecting a row removes it so it can sound
     * again.
     */
    private List<String> overl = new ArrayList<String>();


    /**
     * Shows the three clear-all buttons when set_kvd_hide_allcleanbutton is true and makes them
     * invisible, keeping their space, when it is false. UpdateViewTask calls this after each
     * redraw, so this setting decides their visibility after the history toggle has set them.
     */
    private void setAllCleanBtn() {
        if (DiSettings.set_kvd_hide_allcleanbutton) {
            kvd_slow_all_btn.setVisibility(View.VISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
            kvd_fast_all_btn.setVisibility(View.VISIBLE);
        } else {
            kvd_slow_all_btn.setVisibility(View.INVISIBLE);
            kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
            kvd_fast_all_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the server URL, loads the layout, reads text size and location settings, sizes the
     * name column and starts the first pull at once; initview starts the three handler loops.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String port = sp.getString("port2", "");
        String ip = sp.getString("ip", "");
        KvdBHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
        setContentView(R.layout.new_kvd_togo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A null or empty text-size setting keeps the default of 22.
        if (DiSettings.set_kvd_text_size != null && !DiSettings.set_kvd_text_size.equals("")) {
            size = StringUtils.txtToInt(DiSettings.set_kvd_text_size + "");
        }
        // An empty location is replaced by a fixed default string before any query reads
        // set_kvd_location; a null location is left as it is.
        if (DiSettings.set_kvd_location != null && DiSettings.set_kvd_location.equals("")) {
            DiSettings.set_kvd_location = "1234567";
        }
        findViewById(R.id.kvd_bar_bills22);
        mProgressBar = (ProgressBar) findViewById(R.id.kvd_bar_bills22);
        dboh = new DoBusinessOpenHelper(getApplicationContext());
        mProgressBar.setVisibility(View.VISIBLE);
        wpx = getScreenInfo().pxW;
        // Name width is a third of the screen less 20 px margin, minus 200 px for the other
        // columns; a 1920 px screen gives 1900 / 3 = 633, so 433 px.
        textViewWPX = (wpx - 20) / 3 - 200;
        initview();
        // First pull runs now; the timed loop posted in initview starts 10 seconds later.
        new SendDataToNetworkOrderTask().execute();
    }

    /**
     * Maps set_kvd_mode to an entry of R.array.kvd_mode: "bill" gives index 1, "standard" 0,
     * "synchronous" 2, all case-insensitive. The entry is returned only when db_charset is gbk,
     * big5 or GB2312; any other mode or charset gives an empty string.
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
     * Binds views, wires every button to onClick, attaches the overflow adapter, sets the
     * background and starts the three handler loops.
     */
    private void initview() {
        TextView tv_kvd_mode = (TextView) findViewById(R.id.tv_kvd_mode);
        tv_kvd_mode.setText(kvd_mode_string());

        kvd_fast_r = (TextView) findViewById(R.id.kvd_fast_r);
        kvd_slowfast_m = (TextView) findViewById(R.id.kvd_slowfast_m);
        kvd_slow_l = (TextView) findViewById(R.id.kvd_slow_l);
        refresh_time = (TextView) findViewById(R.id.refresh_time);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // Drops the first five characters of the build value; a value shorter than that throws,
        // the catch ignores it and the full value is shown.
        String buildVersion = BuildDate.Value();
        try {
            buildVersion = buildVersion.substring(5, buildVersion.length());
        } catch (Exception ex) {

        }

        tv_version.setText("V: " + buildVersion);
        slowBtn = (Button) findViewById(R.id.kvd_slow_btn);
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
        // The overflow ListView's adapter holds fDatas itself, so produceKvdBillView refills that
        // same list and calls notifyDataSetChanged instead of setting a new adapter.
        lv_fast_bill = (ListView) findViewById(R.id.lv_fast_bill);
        fDatas = new ArrayList<KvdHereTogoActivity2.kvdBill>();
        kba = new KvdBillAdapter(fDatas);
        lv_fast_bill.setAdapter(kba);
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
        // Enabled before the loop is posted so the first tick reschedules itself.
        useTimerRefreshTableStatus = true;
        // White background for light bills, black otherwise; the row and title colors chosen in
        // the adapters follow the same setting.
        if (DiSettings.kvd_bills_background) {
            kvd_layout.setBackgroundColor(Color.WHITE);
        } else {
            kvd_layout.setBackgroundColor(Color.BLACK);
        }


        // Mouse navigation on the bill area, using MotionEvent button-state bits (1 primary, 2
        // secondary, 4 middle, 16 forward). A middle press arms state 3 from any state; primary in
        // state 3 moves the highlight up, secondary in state 3 moves it down. Primary then
        // secondary unselects the highlighted bill; secondary then primary cancels.
        kvd_layout.setOnGenericMotionListener(new OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                int buttonstate = event.getButtonState();
                switch (buttonstate) {
                    // 0 means no button is pressed, such as during hover; nothing changes.
                    case 0:
                        System.out.println("悬浮状态");
                        break;
                    case 1:

                        Toast.makeText(getApplicationContext(), "鼠标左键单击事件" + "    " + shoushi_num + "    " + position_list + "   " + kvdBillList.size(), Toast.LENGTH_SHORT).show();

                            // Primary press: arms state 1 from idle, keeps 1, cancels a pending
                            // secondary, or completes middle-then-primary by moving up.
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
                    case 2:
                        Toast.makeText(getApplicationContext(), "鼠标右键单击事件2" + "    " + shoushi_num + "    " + position_list + "   " + kvdBillList.size(), Toast.LENGTH_SHORT).show();
                                // Secondary press: arms state 2 from idle, completes
                                // primary-then-secondary by unselecting the highlighted bill, or
                                // completes middle-then-secondary by moving down.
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
                    case 4:
                        Toast.makeText(getApplicationContext(), "鼠标中键单击事件", Toast.LENGTH_SHORT).show();
                        // Middle press arms state 3 whatever the current state.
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
                    case 16:
                        Toast.makeText(getApplicationContext(), "鼠标右键单击事件3", Toast.LENGTH_SHORT).show();
                        break;
                }

                // Returning false leaves the event unconsumed, so normal handling still runs.
                return false;
            }
        });
        // First refresh tick in 10 s, first selection-counter tick in 1 s, first idle-alarm tick
        // in 3 s.
        handler.postDelayed(runnable, 10000);
        handler.postDelayed(runnable2, 1 * 1000);
        menuTimeoutHandler.postDelayed(menuTimeoutRunnable, 3 * 1000);
        setAllCleanBtn();
    }

    String temp_time = "";
    String clo = "0";

    /**
     * Dispatches the screen's buttons. The clear buttons use clearStatus as a one-at-a-time guard:
     * each sets it false before starting a task, and the task's onPostExecute or catch sets it
     * back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_kvd_history:
                // Ignored while a pull is running, because the pull's findDB would overwrite the
                // rows just loaded for the other mode.
                if (historyStatus) {
                    if (state == "now") {// 設定歷史單
                        state = "history";
                        slowBtn.setVisibility(View.GONE);
                        slowFastBtn.setVisibility(View.INVISIBLE);
                        fastBtn.setVisibility(View.GONE);
                        kvd_slow_all_btn.setVisibility(View.INVISIBLE);
                        kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
                        kvd_fast_all_btn.setVisibility(View.GONE);
                        kvd_fast_r.setText(DiSettings.set_kvd_text_r + "");
                        kvd_slowfast_m.setText(DiSettings.set_kvd_text_m + "");
                        kvd_slow_l.setText(DiSettings.set_kvd_text_l + "");
                        kvd_fast_r.setVisibility(View.VISIBLE);
                        kvd_slowfast_m.setVisibility(View.VISIBLE);
                        kvd_slow_l.setVisibility(View.VISIBLE);
                        history = true;
                        thread_switch = false;
                        // Stops the refresh loop in history mode: the flag keeps a queued tick
                        // from reposting, removeCallbacks drops the pending one, and thread_switch
                        // false keeps any tick from pulling.
                        useTimerRefreshTableStatus = false;
                        runTime = 0;
                        handler.removeCallbacks(runnable);

                    } else if (state == "history") {// 設定原單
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
                        // Back to live mode: flags restored and the loop restarted after 10 s.
                        thread_switch = true;
                        useTimerRefreshTableStatus = true;
                        runTime = 0;
                        handler.postDelayed(runnable, 10000);
                    }
                    // Reloads with the new history flag and redraws.
                    findDB();
                    updateView();
                    if (state == "history") {
                        updateView();
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
                status = "";
                break;
            case R.id.btn_kvd_text_size:
                Log.i("test", DiApplication.getLogin().userid);
                // The settings dialog needs limitright of 5 or more, or the user id "server";
                // limitright 3 with any other id shows a toast instead.
                if (DiApplication.getLogin().limitright < 5 && !DiApplication.getLogin().userid.equals("server")) {
                    ToastUtils.show(getApplicationContext(), R.string.text_dialog_right, Toast.LENGTH_SHORT);
                } else {
                    if (historyStatus) {
                        showFragmentDialog(DialogUtil.DIALOG_KVD_SETTING, new Bundle());
                    }
                }
                break;
            case R.id.kvd_slow_btn:
                // Clears the selected rows in the first column. set_kvd_fast swaps which label the
                // first column uses. SendDataToNetworkClearTaskextend marks the rows locally and
                // then chains the push and delete.
                if (!DiSettings.set_kvd_expediter_mode) {// 是否包含接龙模式
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (!DiSettings.set_kvd_fast) {// 快餐或非快餐模式
                            status = "SLOW";
                        } else {
                            status = "FAST";
                        }
                        slowupdate = false;
                        new SendDataToNetworkClearTaskextend().execute("");
                    }
                }
                break;
            case R.id.kvd_fast_btn:
                // Fast column is cleared only when coordination is off; its rows go to
                // SendDataToNetworkPackListTask with the label swapped by set_kvd_fast.
                if (!DiSettings.set_kvd_checkbox_coordination) {
                    if (!DiSettings.set_kvd_expediter_mode) {// 是否包含接龙模式
                        if (clearStatus) {
                            clearStatus = false;
                            if (!DiSettings.set_kvd_fast) {// 快餐或非快餐模式
                                status = "FAST";
                            } else {
                                status = "SLOW";
                            }
                            fastupdate = false;
                            mProgressBar.setVisibility(View.VISIBLE);
                            new SendDataToNetworkPackListTask().execute(fastData);
                        }
                    }
                }
                break;
            case R.id.kvd_slowfast_btn:
                // Middle column always uses the "SLOWFAST" label.
                if (!DiSettings.set_kvd_expediter_mode) {// 是否包含接龙模式
                    if (clearStatus) {
                        clearStatus = false;
                        mProgressBar.setVisibility(View.VISIBLE);
                        status = "SLOWFAST";
                        slowfastupdate = false;
                        new SendDataToNetworkPackListTask().execute(slowFastData);
                    }
                }
                break;
            case R.id.kvd_lang_btn:
                ResetViewLang();
                break;
            case R.id.kvd_slow_all_btn:
                // Clear-all for a column runs only when autoidList2 is empty and the column has
                // rows. Otherwise clearStatus is restored at once so the buttons are not left
                // locked.
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1 && slowData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        slowListPosition = slowData.size();
                        // Same swap as the single-column clear: the first column is "FAST" when
                        // set_kvd_fast is on.
                        status = DiSettings.set_kvd_fast ? "FAST" : "SLOW";
                        new SendDataToAllPackListTask().execute(slowData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_slowfast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1 && slowFastData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        slowFastListPosition = slowFastData.size();
                        status = "SLOWFAST";
                        new SendDataToAllPackListTask().execute(slowFastData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_fast_all_btn:
                if (clearStatus) {
                    clearStatus = false;
                    if (autoidList2.size() < 1 && fastData.size() > 0) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        fastListPosition = fastData.size();
                        status = DiSettings.set_kvd_fast ? "SLOW" : "FAST";
                        new SendDataToAllPackListTask().execute(fastData);
                    } else {
                        clearStatus = true;
                    }
                }
                break;
            case R.id.kvd_close_btn:
                // Closing waits for any clear task, so a push is not left half done when the
                // screen goes away.
                if (clearStatus) {
                    onBackPressed();
                }
                break;

            case R.id.kvd_order_exit:
                // Exit on the order popup. Dismissing also fires its dismiss listener;
                // removeCallbacks before the post keeps only one tick queued.
                mOrderActionPopupWindow.dismiss();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
                break;
            case R.id.kvd_print_open_report:
                // Opens the report screen; the loops here keep running underneath.
                Intent btn_sendkey_intent = new Intent(KvdHereTogoActivity2.this, KvdReportActivity.class);
                startActivity(btn_sendkey_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the text for a parent row's child items: one line per child with quantity and name,
     * and its memo indented on the next line. Language "1" uses desen and memo2; otherwise desc is
     * passed to StringUtils.ifNull with desen as the other choice, together with memo.
     */
    public String getGcMsg(List<Map<String, Object>> list) {
        String gcstr = "";

        try {
            for (Map<String, Object> map : list) {
                String firstLine = "";
                String secLine = "";
                // Quantity passes through txtToNum and loses trailing zeros: "2.00" becomes 2.0,
                // then "2"; "2.50" becomes "2.5". A quantity of 1 becomes an ideographic space so
                // single items show no number but keep alignment.
                String qty = ("" + StringUtils.txtToNum((String) map.get("qty"))).replace(".00", "");
                qty = qty.replace(".0", "");
                if (qty.equals("1")) {
                    qty = "\u3000";
                }
                if (DiApplication.getPrefMenuLang().equals("1")) {
                    firstLine = qty + "     " + map.get("desen");
                    try {
                        secLine = map.get("memo2") + "";
                    } catch (Exception e) {
                        secLine = "";
                    }
                } else {
                    firstLine = qty + "     " + StringUtils.ifNull(map.get("desc") + "", map.get("desen") + "");
                    try {
                        secLine = map.get("memo") + "";
                    } catch (Exception e) {
                        secLine = "";
                    }
                }
                // The first line has no leading newline; later lines are joined with "\n".
                if (gcstr.equals("")) {
                    gcstr = firstLine + StringUtils.iif(StringUtils.isEmpty(secLine), "", "\n" + "    " + secLine);
                } else {
                    gcstr = gcstr + "\n" + firstLine + StringUtils.iif(StringUtils.isEmpty(secLine), "", "\n" + "    " + secLine);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, and the text built for earlier children is still
            // returned.
            e.printStackTrace();
        }

        return gcstr;
    }

    /**
     * Builds the display name of one row from its language and memo fields, adding rules in order:
     * set_use_lang_two returns straight away; default language, second language and optional
     * language each add lines; a blank result falls back to desc and memo. Coordination mode then
     * appends the order type.
     */
    public String generateName(List<Map<String, Object>> allMapDatas, int position) {
        String dsp_enname = "";
        if (DiSettings.set_use_lang_two) {
            String line1 = StringUtils.ifNull(allMapDatas.get(position).get("desc") + "", allMapDatas.get(position).get("desen") + "");
            String line2 = StringUtils.ifNull(allMapDatas.get(position).get("memo") + "", allMapDatas.get(position).get("memo2") + "");
            if (!StringUtils.isEmpty(line2)) {
                dsp_enname = line1 + "\n" + line2;
            } else {
                dsp_enname = line1;
            }
            return dsp_enname;
        }
        // When optdes matches desen or desc ignoring spaces the base is desen, otherwise optdes. A
        // memo (memo2 tried first) goes on a new line when either memo has text, or after a space
        // otherwise. desen "Fried Rice", optdes "Fried Rice", memo2 "no egg" gives "Fried Rice\nno
        // egg".
        if (DiSettings.set_kvd_default_lang) {// 預設語系
            if (allMapDatas.get(position).get("desen").toString().replaceAll(" ", "").equals(allMapDatas.get(position).get("optdes").toString().replaceAll(" ", "")) || allMapDatas.get(position).get("desc").toString().replaceAll(" ", "").equals(allMapDatas.get(position).get("optdes").toString().replaceAll(" ", ""))) {
                if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo2") + "") || StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                    dsp_enname = allMapDatas.get(position).get("desen") + "" + "\n" + StringUtils.ifNull(allMapDatas.get(position).get("memo2") + "", allMapDatas.get(position).get("memo") + "");
                } else {
                    dsp_enname = allMapDatas.get(position).get("desen") + "" + " " + StringUtils.ifNull(allMapDatas.get(position).get("memo2") + "", allMapDatas.get(position).get("memo") + "");
                }
            } else {
                if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo2") + "") || StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                    dsp_enname = allMapDatas.get(position).get("optdes") + "" + "\n" + StringUtils.ifNull(allMapDatas.get(position).get("memo2") + "", allMapDatas.get(position).get("memo") + "");
                } else {
                    dsp_enname = allMapDatas.get(position).get("optdes") + "" + " " + StringUtils.ifNull(allMapDatas.get(position).get("memo2") + "", allMapDatas.get(position).get("memo") + "");
                }
            }
        }
        // Second language: with nothing yet it uses optdes when it differs from both names,
        // otherwise desc, plus memo. With a name already built it adds desc on a new line unless
        // the name equals desc ignoring spaces and case.
        if (DiSettings.set_kvd_langs_two) {// 第二國語系
            if (StringUtils.isEmpty(dsp_enname.trim())) {
                if (!(allMapDatas.get(position).get("desc").equals(allMapDatas.get(position).get("optdes").toString().replaceAll(" ", ""))) && !(allMapDatas.get(position).get("desen").equals(allMapDatas.get(position).get("optdes").toString().replaceAll(" ", "")))) {// 不跟菜名相等
                    if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                        dsp_enname = dsp_enname + allMapDatas.get(position).get("optdes") + "" + "\n" + allMapDatas.get(position).get("memo") + "";
                    } else {
                        dsp_enname = dsp_enname + allMapDatas.get(position).get("optdes") + "" + " " + allMapDatas.get(position).get("memo") + "";
                    }
                } else {
                    if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                        dsp_enname = dsp_enname + allMapDatas.get(position).get("desc") + "" + "\n" + allMapDatas.get(position).get("memo") + "";
                    } else {
                        dsp_enname = dsp_enname + allMapDatas.get(position).get("desc") + "" + " " + allMapDatas.get(position).get("memo") + "";
                    }
                }
            } else {
                if (!dsp_enname.replaceAll(" ", "").equalsIgnoreCase(allMapDatas.get(position).get("desc").toString().replaceAll(" ", ""))) {

                    if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                        dsp_enname = dsp_enname + "\n" + allMapDatas.get(position).get("desc") + "" + "\n" + allMapDatas.get(position).get("memo") + "";
                    } else {
                        dsp_enname = dsp_enname + "\n" + allMapDatas.get(position).get("desc") + "" + " " + allMapDatas.get(position).get("memo") + "";
                    }


                }
            }
        }
        // Optional languages: desc is added unless the name already contains it ignoring spaces,
        // then a non-empty memo line (memo, else memo2) follows.
        if (DiSettings.set_kvd_langs_optional) {
            if (StringUtils.isEmpty(dsp_enname.trim())) {
                dsp_enname = dsp_enname + allMapDatas.get(position).get("desc");
            } else {
                if (!dsp_enname.replaceAll(" ", "").contains(allMapDatas.get(position).get("desc").toString().replaceAll(" ", ""))) {
                    dsp_enname = dsp_enname + "\n" + allMapDatas.get(position).get("desc");
                }
            }
            String line2 = StringUtils.ifNull(allMapDatas.get(position).get("memo") + "", allMapDatas.get(position).get("memo2") + "");
            if (!StringUtils.isEmpty(line2)) {
                dsp_enname = dsp_enname + "\n" + line2;
            }
        }
        // If every enabled rule left the name blank, desc with memo is used.
        if (dsp_enname.trim().equals("")) {//all fall back again

            if (StringUtils.isNotEmpty(allMapDatas.get(position).get("memo") + "")) {
                dsp_enname = allMapDatas.get(position).get("desc") + "" + "\n" + allMapDatas.get(position).get("memo") + "";
            } else {
                dsp_enname = allMapDatas.get(position).get("desc") + "" + " " + allMapDatas.get(position).get("memo") + "";
            }


        }
        // Coordination mode tags TOGO, DELIVERY and PICKUP rows with a bracketed label; other
        // order types get none.
        if (DiSettings.set_kvd_checkbox_coordination) {
            if (allMapDatas.get(position).get("ordtype").equals("TOGO")) {
                dsp_enname = dsp_enname + " < " + getString(R.string.takeaway) + " >";
            } else if (allMapDatas.get(position).get("ordtype").equals("DELIVERY")) {
                dsp_enname = dsp_enname + " < " + getString(R.string.delivery) + " >";
            } else if (allMapDatas.get(position).get("ordtype").equals("PICKUP")) {
                dsp_enname = dsp_enname + " < " + getString(R.string.text_delivery_pickup) + " >";
            }
        }
        return dsp_enname;
    }

    /**
     * Returns whole minutes from an order time to the server time, truncated. 12:00:00 against
     * 12:17:40 gives 1,060,000 ms and so "17". Empty or unparseable input gives "0", and a server
     * clock behind the order time gives a negative value.
     */
    private String timeConversion(String time, String serverTime) {
        long date1 = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!time.equals("")) {
            try {
                // A slash marks the MM/dd/yyyy form, which is rewritten as yyyy-MM-dd so one
                // parser handles both.
                if (time.contains("/")) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    time = sdf3.format(sdf2.parse(time));
                }
                Date date = sdf.parse(time);// 点餐时间
                Date date3 = sdf.parse(serverTime);// server time
                date1 = date3.getTime() - date.getTime();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Divided outside the try, so a parse failure still reaches here with 0.
            date1 = date1 / (1000 * 60);
        }
        return date1 + "";
    }

    /**
     * Stops all three loops and closes the database helper before leaving, so no queued tick runs
     * against a finishing activity.
     */
    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable2);
            menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
            if (dboh != null)
                dboh.close();
        }
        // orientation is inherited from the base activity; it is cleared before the normal back
        // handling.
        orientation = false;
        super.onBackPressed();
    }

    /**
     * Removes the callbacks again for exits that skip onBackPressed, such as finish() in
     * restart().
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnable2);
        menuTimeoutHandler.removeCallbacks(menuTimeoutRunnable);
        super.onDestroy();
    }


    /**
     * Grouping runs on UpdateViewTask's background thread; groupFastKvdBill posts the layout work
     * back to the UI thread.
     */
    public void updateView() {

        new UpdateViewTask().execute();

    }

    /**
     * Applies the settings dialog. Each value is saved with a DiSettings put call and copied into
     * its static field, so code reading the fields sees the change at once. Changes that alter the
     * layout close the screen instead of redrawing.
     */
    @Override
    public void doPositiveClick(int id, Bundle data) {
        if (id == DialogUtil.DIALOG_KVD_SETTING) {
            String textSize = data.getString("size");
            String llSize = data.getString("ll_size");
            String l = data.getString("l");
            String m = data.getString("m");
            String r = data.getString("r");
            String refresh_time = data.getString("refresh_time");
            String timeoutMinutes = data.getString("timeout");
            // A refresh interval below 10 seconds is raised to "10", which keeps the timed loop
            // from posting faster than that.
            if (StringUtils.txtToInt(refresh_time) < 10) refresh_time = "10";
            boolean coordination = data.getBoolean("coordination");
            String location = data.getString("location");
            boolean expediter = data.getBoolean("expediter");
            boolean cancel_kvd_mode = data.getBoolean("cancel_kvd_mode");
            boolean upside_down = data.getBoolean("upside_down");
            boolean defaultLang = data.getBoolean("default_lang");
            boolean langs_two = data.getBoolean("langs_two");
            boolean voiceSwitch = data.getBoolean("sound_effect");
            boolean langs_optional = data.getBoolean("langs_optional");
            // Old values kept before they are overwritten, so the checks at the end can tell what
            // changed.
            boolean set_kvd_checkbox_coordination = DiSettings.set_kvd_checkbox_coordination;
            boolean set_kvd_upside_down = DiSettings.set_kvd_upside_down;
            boolean kvd_bills_background = DiSettings.kvd_bills_background;
            boolean kvd_not_show_done_close = data.getBoolean("kvd_not_show_done_close");
            boolean kvd_not_show_togo = data.getBoolean("kvd_not_show_togo");
            boolean kvd_bills_background_ = data.getBoolean("kvd_bills_background");

            boolean kvd_clere_select_print = data.getBoolean("kvd_clere_select_print");
            boolean kvd_show_btn_print = data.getBoolean("kvd_show_btn_print");
            boolean kvd_bill_unselect = data.getBoolean("kvd_bill_unselect");

            boolean kvd_hide_allcleanbutton = data.getBoolean("hide_allcleanbutton");
            String voice_ = data.getString("voice");

            boolean set_use_lang_two = data.getBoolean("set_use_lang_two");
            DiSettings.putBoolean("set_use_lang_two", set_use_lang_two);
            DiSettings.set_use_lang_two = set_use_lang_two;
            boolean set_kvd3_no_gc = data.getBoolean("set_kvd3_no_gc");
            DiSettings.putBoolean("set_kvd3_no_gc", set_kvd3_no_gc);
            DiSettings.set_kvd3_no_gc = set_kvd3_no_gc;

            boolean kvd_clear_sync = data.getBoolean("kvd_clear_sync");
            String kvd_print_kitlocation = data.getString("kvdPrintKitLocation");

            DiSettings.putString("kvd_print_kitlocation", kvd_print_kitlocation);
            DiSettings.kvdPrintKitLocation = kvd_print_kitlocation;


            DiSettings.putBoolean("kvd_clear_sunc", kvd_clear_sync);
            DiSettings.kvd_clear_sync = kvd_clear_sync;
            DiSettings.putString("set_kvd_text_size", textSize);
            DiSettings.set_kvd_text_size = textSize;
            DiSettings.putString("kvd_title_ll_font", llSize);
            DiSettings.kvd_title_ll_font = llSize;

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
            DiSettings.putBoolean("set_kvd_cancel_kvd_mode", cancel_kvd_mode);
            DiSettings.set_kvd_cancel_kvd_mode = cancel_kvd_mode;
            DiSettings.putBoolean("set_kvd_upside_down", upside_down);
            DiSettings.set_kvd_upside_down = upside_down;
            DiSettings.putBoolean("set_kvd_default_lang", defaultLang);
            DiSettings.set_kvd_default_lang = defaultLang;
            DiSettings.putBoolean("set_kvd_langs_two", langs_two);
            DiSettings.set_kvd_langs_two = langs_two;
            DiSettings.putBoolean("set_kvd_langs_optional", langs_optional);
            DiSettings.set_kvd_langs_optional = langs_optional;
            //voice
            DiSettings.putBoolean("set_kvd_use_sound_effect", voiceSwitch);
            DiSettings.set_kvd_use_sound_effect = voiceSwitch;
            DiSettings.putBoolean("kvd_bills_background", kvd_bills_background_);
            DiSettings.kvd_bills_background = kvd_bills_background_;
            DiSettings.putBoolean("kvd_not_show_done_close", kvd_not_show_done_close);
            DiSettings.kvd_not_show_done_close = kvd_not_show_done_close;
            DiSettings.putBoolean("kvd_not_show_togo", kvd_not_show_togo);
            DiSettings.kvd_not_show_togo = kvd_not_show_togo;

            DiSettings.putBoolean("kvd_clere_select_print", kvd_clere_select_print);
            DiSettings.kvd_clere_select_print = kvd_clere_select_print;

            // 接订单接口刷新时间
            DiSettings.putString("set_kvd_refresh_time", refresh_time);
            DiSettings.set_kvd_refresh_time = refresh_time;
            // 声音
            DiSettings.putString("set_kvd_voice", voice_);
            DiSettings.set_kvd_voice = voice_;

            DiSettings.putString("set_kvd_timeout", timeoutMinutes);
            DiSettings.set_kvd_timeout = timeoutMinutes;

            DiSettings.putBoolean("key_kvd_show_btn_print", kvd_show_btn_print);
            DiSettings.kvd_show_btn_print = kvd_show_btn_print;

            DiSettings.putBoolean("key_kvd_bill_unselect", kvd_bill_unselect);
            DiSettings.kvd_bill_unselect = kvd_bill_unselect;


            DiSettings.putBoolean("set_kvd_hide_allcleanbutton", kvd_hide_allcleanbutton);
            DiSettings.set_kvd_hide_allcleanbutton = kvd_hide_allcleanbutton;


            // Idle limit recalculated in ticks, as in its field initializer.
            timeout = StringUtils.txtToInt(timeoutMinutes) * 60;
            kvd_fast_r.setText(r);
            kvd_slowfast_m.setText(m);
            kvd_slow_l.setText(l);
            size = StringUtils.txtToInt(DiSettings.set_kvd_text_size + "");
            // A background color change needs the screen rebuilt, so it closes.
            if (kvd_bills_background != kvd_bills_background_) {
                onBackPressed();
            }
            // Switching coordination or flipping upside-down also closes the screen; only when
            // neither changed are rows reloaded and redrawn in place.
            if (set_kvd_checkbox_coordination != coordination) {
                onBackPressed();
            } else {
                if (set_kvd_upside_down == upside_down) {
                    findDB();
                    updateView();
                } else {
                    onBackPressed();
                }
            }
        }
    }


    /**
     * Attaches each child row in listB to the parent row in listA whose guid equals the child's
     * fatherguid, collecting children under the parent's "gcList" key, created on first use. Two
     * children with fatherguid G under parent G give a gcList of size 2. A child with no matching
     * parent is attached nowhere.
     */
    private void setGcList(List<Map<String, Object>> listA, List<Map<String, Object>> listB) {


        try {
            for (Map<String, Object> mapA : listA) {

                for (Map<String, Object> mapB : listB) {
                    // Rows with a missing or empty guid or fatherguid are never matched.
                    if (mapA.get("guid") != null && !mapA.get("guid").toString().equals("")
                            && mapB.get("fatherguid") != null && !mapB.get("fatherguid").toString().equals("")) {

                        if (mapA.get("guid").toString().equals(mapB.get("fatherguid").toString())) {
                            if (mapA.get("gcList") == null) {
                                List<Map<String, Object>> gcList = new ArrayList<Map<String, Object>>();
                                gcList.add(mapB);
                                mapA.put("gcList", gcList);

                            } else {
                                List<Map<String, Object>> gcList = (List<Map<String, Object>>) mapA.get("gcList");
                                gcList.add(mapB);
                                mapA.put("gcList", gcList);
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
     * Reloads the display lists from the local database. It is called from background task threads
     * and from the UI thread, and it closes the helper when done.
     */
    public void findDB() {
        if (!DiSettings.set_kvd_checkbox_coordination) {
            // Non-coordination mode loads one list for this screen's location, live or history.
            allData = dboh.findAllKvdList(history, DiSettings.set_kvd_location);
            // Cue update: a null or empty result arms the cue, and the first non-empty result
            // after it fires the new-order sound.
            if (allData != null) {
                if (allData.size() == 0) {
                    soundCue = 1;
                } else if (soundCue == 1) {
                    soundCue = 2;
                } else {
                    soundCue = 0;
                }
            } else {
                soundCue = 1;
            }

            if (soundCue == 2) {
                DiApplication.getInstance(getApplicationContext()).playKVDSound(R.raw.ks);
            }
            // With set_kvd3_no_gc, child rows (those with a fatherguid) are folded into their
            // parents' gcList and removed from the list. A child whose parent is not loaded
            // therefore does not show.
            if (DiSettings.set_kvd3_no_gc) {
                if (allData.size() > 0) {
                    ArrayList<Map<String, Object>> listA = new ArrayList<Map<String, Object>>();
                    ArrayList<Map<String, Object>> listB = new ArrayList<Map<String, Object>>();

                    for (Map<String, Object> mapData : allData) {
                        if (mapData.get("fatherguid") != null && !StringUtils.isEmpty(mapData.get("fatherguid") + "")) {
                            listB.add(mapData);
                        } else {
                            listA.add(mapData);
                        }
                    }

                    setGcList(listA, listB);
                    // The same list object is emptied and refilled rather than replaced, so
                    // holders of allData keep seeing it.
                    allData.clear();
                    allData.addAll(listA);
                }
            }
        } else {
            // Coordination mode loads the three columns by separate queries; set_kvd_fast swaps
            // which query feeds the fast column and which the slow one.
            if (!DiSettings.set_kvd_fast) {
                fastData = dboh.findKvdListMap(history);
                slowFastData = dboh.findKvdListMap12(history);
                slowData = dboh.findKvdLocationNotEqualTo2ListMap(history);
            } else {
                fastData = dboh.findKvdLocationNotEqualTo2ListMap(history);
                slowFastData = dboh.findKvdListMap12(history);
                slowData = dboh.findKvdListMap(history);
            }
            if (DiSettings.set_kvd3_no_gc) {
                //fastData
                if (fastData.size() > 0) {
                    ArrayList<Map<String, Object>> listA = new ArrayList<Map<String, Object>>();
                    ArrayList<Map<String, Object>> listB = new ArrayList<Map<String, Object>>();

                    for (Map<String, Object> mapData : fastData) {
                        if (mapData.get("fatherguid") != null && !StringUtils.isEmpty(mapData.get("fatherguid") + "")) {
                            listB.add(mapData);
                        } else {
                            listA.add(mapData);
                        }
                    }
                    setGcList(listA, listB);
                    fastData.clear();
                    fastData.addAll(listA);

                }

                //slowData
                if (slowData.size() > 0) {
                    ArrayList<Map<String, Object>> listA = new ArrayList<Map<String, Object>>();
                    ArrayList<Map<String, Object>> listB = new ArrayList<Map<String, Object>>();

                    for (Map<String, Object> mapData : slowData) {
                        if (mapData.get("fatherguid") != null && !StringUtils.isEmpty(mapData.get("fatherguid") + "")) {
                            listB.add(mapData);
                        } else {
                            listA.add(mapData);
                        }
                    }
                    setGcList(listA, listB);
                    slowData.clear();
                    slowData.addAll(listA);
                }

                //slowFastData
                if (slowFastData.size() > 0) {
                    ArrayList<Map<String, Object>> listA = new ArrayList<Map<String, Object>>();
                    ArrayList<Map<String, Object>> listB = new ArrayList<Map<String, Object>>();

                    for (Map<String, Object> mapData : slowFastData) {
                        if (mapData.get("fatherguid") != null && !StringUtils.isEmpty(mapData.get("fatherguid") + "")) {
                            listB.add(mapData);
                        } else {
                            listA.add(mapData);
                        }
                    }
                    setGcList(listA, listB);
                    slowFastData.clear();
                    slowFastData.addAll(listA);
                }
            }

        }
        if (dboh != null)
            dboh.close();
    }

    /**
     * With coordination off the row is marked "KVDDONE" whatever status is passed; with it on, the
     * given status is stored.
     */
    public void updateMenus(String status, String autoId) {
        if (!DiSettings.set_kvd_checkbox_coordination) {
            dboh.updateTogoKvdPackstatus(autoId, "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
        } else {
            dboh.updateTogoKvdPackstatus(autoId, status, DiSettings.set_kvd_checkbox_coordination);
        }
        if (dboh != null)
            dboh.close();
    }

    /**
     * Any touch on the screen resets the idle-alarm count before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        nowTime = 0;
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取网络数据
     */
    private class SendDataToNetworkOrderTask extends
            AsyncTask<String, Void, List<Map<String, Object>>> {

        /**
         * Pulls new rows when Auto_Connect_Server is set, copies each field into a Kvd, with
         * missing keys becoming the text "null", stores them, and reloads the lists. Without a
         * connection it only toasts, but findDB still runs so local rows keep showing.
         */
        @Override
        protected List<Map<String, Object>> doInBackground(String... strs) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // When kvd_not_show_togo is set, finished togo orders are updated first. That
                    // flag governs only the if/else directly below, not the showOrderList call.
                    if (DiSettings.kvd_not_show_togo)
                        if (DiSettings.Web_Service_Port) {
                            KvdBHttp.updateDoneTogoOrder();
                        } else {
                            KvdDao.updateDoneTogoOrder();
                        }
                    if (DiSettings.Web_Service_Port) {
                        // Coordination mode passes an empty location in place of set_kvd_location.
                        // The server time is read in the same pass, so ages match the rows just
                        // loaded.
                        list = KvdBHttp.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", false);
                        time = KvdBHttp.findTime();// 得出服务器的时间
                    } else {
                        list = KvdDao.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", false);
                        time = KvdDao.findTime();// 得出服务器的时间
                    }
                } else {
                    // The toast must run on the UI thread; this method runs on the task's worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                        }
                    });
                }
                List<Kvd> kvds = new ArrayList<Kvd>();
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
                    kvd.setFatherguid(list.get(i).get("fatherguid") + "");
                    kvd.setKitsort(list.get(i).get("kitsort") + "");
                    kvd.setCookinfo(list.get(i).get("cookinfo") + "");
                    kvd.setCookstarttime(list.get(i).get("cookstarttime") + "");
                    kvds.add(kvd);
                }
                // insertKvd runs only when rows came back, so an empty pull changes nothing
                // locally before the reload.
                if (kvds.size() > 0) {
                    dboh.insertKvd(kvds);
                }
                findDB();
            } catch (Exception e) {
                e.printStackTrace();
                // Network and database errors show the same toast; the finally block still closes
                // the helper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            } finally {
                if (dboh != null)
                    dboh.close();
            }
            return list;
        }

        /**
         * Redraws, shows the refresh counter and sets historyStatus true again, which re-enables
         * the history toggle, the settings dialog and row taps.
         */
        @Override
        protected void onPostExecute(List<Map<String, Object>> list) {
            updateView();
            mProgressBar.setVisibility(View.GONE);
            if (refresh_time != null) {
                refresh_time.setText(refreshTime + "");
            }
            historyStatus = true;

        }

    }

    /**
     * Pushes each autoid in autoidList2 to the server with updateTogoOrder, marks it locally
     * through updateMenus with the label set_kvd_fast selects, and reloads. Refresh is held off
     * until onPostExecute clears the list and restores thread_switch.
     */
    private class SendDataToNetworkPackTask extends
            AsyncTask<String, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(String... strs) {
            thread_switch = false;
            runable_falg = false;
            try {
                // Server time is re-read after each push; the last value is what bill ages use.
                for (String id : autoidList2) {
                    if (DiSettings.Auto_Connect_Server) {
                        if (DiSettings.Web_Service_Port) {
                            KvdBHttp.updateTogoOrder(id);// 上菜
                            time = KvdBHttp.findTime();// 得出服务器的时间
                        } else {
                            KvdDao.updateTogoOrder(id);// 上菜
                            time = KvdDao.findTime();// 得出服务器的时间
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                            }
                        });
                    }
                    if (DiSettings.set_kvd_fast) {// 是否為快餐
                        updateMenus("FAST", id);
                    } else {
                        updateMenus("SLOW", id);
                    }
                }
                findDB();
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            } finally {
                if (dboh != null)
                    dboh.close();
            }
            return slowData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> list) {
            autoidList2.clear();
            listPosition = -1;
            thread_switch = true;
            updateView();
            mProgressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Clear-all for one column. Each row of the passed list is pushed to the server with
     * updateOrder(autoid, "") and then updated locally. Timed pulls are held off by thread_switch
     * until onPostExecute.
     */
    private class SendDataToAllPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... objects) {
            runable_falg = false;
            thread_switch = false;
            try {
                List<Map<String, Object>> listFast = new ArrayList<>();
                listFast = (ArrayList<Map<String, Object>>) objects[0];
                // A missing connection only toasts; local updates below still run, and rows are
                // then pushed only when connected.
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        time = KvdBHttp.findTime();// 得出服务器的时间
                    } else {
                        time = KvdDao.findTime();// 得出服务器的时间
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                        }
                    });
                }
                if (objects[0].size() > 0) {
                    for (int k = 0; k < objects[0].size(); k++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdBHttp.updateOrder(objects[0].get(k).get("autoid") + "", "");
                            } else {
                                KvdDao.updateOrder(objects[0].get(k).get("autoid") + "", "");
                            }
                        }
                        if (!DiSettings.set_kvd_checkbox_coordination) {
                            if (objects[0].equals("FAST")) {
                                dboh.updateKvdFasttatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else if (objects[0].equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else {
                                dboh.updateKvdPackstatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            }
                        } else {
                            if (status.equals("FAST")) {
                                dboh.updateKvdFasttatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOW")) {
                                dboh.updateKvdPackstatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            }

                        }
                    }
                }
                // Cleared after the loop, not before, because the list passed in is one of these
                // same three lists; clearing first would empty the loop's input. findDB then
                // refills them.
                slowData.clear();
                fastData.clear();
                slowFastData.clear();
                findDB();
            } catch (Exception e) {
                // On failure the clear guard is released here; onPostExecute runs as well.
                clearStatus = true;
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            } finally {
                if (dboh != null)
                    dboh.close();
            }
            return slowData;
        }

        /**
         * Resumes timed pulls, redraws and releases the clear guard.
         */
        @Override
        protected void onPostExecute(List<Map<String, Object>> list) {
            thread_switch = true;
            updateView();
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Single-column clear handed the column's rows; it follows SendDataToAllPackListTask but only
     * handles rows 0 through listPosition, and only when listPosition is above 0.
     */
    private class SendDataToNetworkPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... objects) {
            List<Map<String, Object>> listFast = new ArrayList<Map<String, Object>>();
            runable_falg = false;
            thread_switch = false;
            try {
                listFast = (ArrayList<Map<String, Object>>) objects[0];
                if (DiSettings.Auto_Connect_Server) {
                    if (DiSettings.Web_Service_Port) {
                        time = KvdBHttp.findTime();// 得出服务器的时间
                    } else {
                        time = KvdDao.findTime();// 得出服务器的时间
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                        }
                    });
                }
                // listPosition 2 with three or more rows handles rows 0, 1 and 2; fewer rows throw
                // IndexOutOfBoundsException, which the catch turns into the network toast.
                if (objects[0].size() > 0 && listPosition > 0) {
                    for (int k = 0; k <= listPosition; k++) {
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdBHttp.updateOrder(objects[0].get(k).get("autoid") + "", "");// 上菜
                            } else {
                                KvdDao.updateOrder(objects[0].get(k).get("autoid") + "", "");// 上菜
                            }
                        }
                        if (!DiSettings.set_kvd_checkbox_coordination) {
                            if (objects[0].equals("FAST")) {
                                dboh.updateKvdFasttatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else if (objects[0].equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            } else {
                                dboh.updateKvdPackstatus(objects[0].get(k).get("autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
                            }
                        } else {
                            if (status.equals("FAST")) {
                                dboh.updateKvdFasttatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOWFAST")) {
                                dboh.updateKvdSlowfaststatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            } else if (status.equals("SLOW")) {
                                dboh.updateKvdPackstatus(objects[0].get(k).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
                            }
                        }
                    }
                }
                findDB();
            } catch (Exception e) {
                clearStatus = true;
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            } finally {
                if (dboh != null)
                    dboh.close();
            }
            return slowData;
        }

        /**
         * Clears pending ids and the position, resumes pulls and releases the guard.
         */
        @Override
        protected void onPostExecute(List<Map<String, Object>> list) {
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
     * First half of clearing selected rows: optionally prints them, collects the autoids to clear,
     * marks them locally and reloads. onPostExecute hands the ids to
     * SendDataToNetworkClearTaskextend2 for the server push and local delete.
     */
    private class SendDataToNetworkClearTaskextend extends
            AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... objects) {
            runable_falg = false;
            thread_switch = false;
            List<String> list = new ArrayList<>();
            try {
                // Prints selected rows (status "1") on clear only when print-on-clear is on and
                // rows have no print button of their own. Each print runs as its own task, in
                // parallel with this one.
                if (DiSettings.kvd_clere_select_print) {
                    if (!DiSettings.kvd_show_btn_print) {
                        for (Map<String, Object> kvd : allData) {
                            if (kvd.get("status").equals("1")) {
                                new FinishOrderTask3().execute(kvd);
                            }
                        }
                    }
                }

                // The ids are read before updateKvdOredereStatus changes the rows, so the list
                // reflects the rows as they were when the clear started.
                list = dboh.findKvdAutoidListByStatusType();
                dboh.updateKvdOredereStatus();
                findDB();
            } catch (Exception e) {
                clearStatus = true;
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            } finally {
                if (dboh != null)
                    dboh.close();
            }
            return list;
        }

        /**
         * Redraws and resets the guards before chaining the push task, so the screen updates
         * without waiting for the network.
         */
        @Override
        protected void onPostExecute(List<String> list) {
            updateView();
            autoidList2.clear();
            thread_switch = true;
            listPosition = -1;
            status = "";
            clearStatus = true;
            mProgressBar.setVisibility(View.GONE);
            new SendDataToNetworkClearTaskextend2().execute(list);
            Log.d("listPosition", listPosition + "");
        }

    }

    /**
     * Second half of a clear: for each autoid, push it to the server, push its child rows when
     * folded children are in use, then delete the local row. A failed push throws out of the loop,
     * so that row and the ones after it stay local until a later clear.
     */
    private class SendDataToNetworkClearTaskextend2 extends
            AsyncTask<List<String>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<String>... objects) {
            List<String> list = new ArrayList<String>();
            list = objects[0];
            try {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Without a connection nothing is pushed, but the row is still deleted
                        // locally.
                        if (DiSettings.Auto_Connect_Server) {
                            if (DiSettings.Web_Service_Port) {
                                KvdBHttp.updateOrder(list.get(i), "");
                            } else {
                                KvdDao.updateOrder(list.get(i), "");
                            }
                        }
                        // objects[1] holds guids parallel to the ids, matched by index; only
                        // btn_clear passes it, and only with set_kvd3_no_gc. Without it this block
                        // throws and the catch skips it, so the row is still deleted. With it, a
                        // failed child update stops the list like a failed parent update.
                        try {
                            if (DiSettings.set_kvd3_no_gc) {
                                List<String> GcguidList=new ArrayList<String>();
                                GcguidList=objects[1];
                               // Child rows are looked up by the parent's guid and pushed with
                               // their own location, while the parent push passes an empty
                               // location.
                               List<Kvd> gcKvdList = dboh.findGcListByGuid(GcguidList.get(i));
                                if(gcKvdList.size()>0){
                                    for(int x=0;x< gcKvdList.size();x++){
                                        Kvd kvd= gcKvdList.get(x);
                                        if (DiSettings.Web_Service_Port) {
                                            KvdBHttp.updateOrder(kvd.getAutoid(), kvd.getLocation());
                                        } else {
                                            KvdDao.updateOrder(kvd.getAutoid(), kvd.getLocation());
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            if (objects.length > 1) {
                                throw e;
                            }
                        }
                        // Deleted only after its pushes succeed, so a failure leaves the row
                        // available to clear again.
                        dboh.delFinshKvd(list.get(i));// 刪除完成清單資料
                    }
                }
            } catch (Exception e) {
                // The result is always true; onPostExecute starts a full pull either way, so the
                // screen resyncs with the server.
                clearStatus = true;
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n");
                    }
                });
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            new SendDataToNetworkOrderTask().execute("");

        }
    }


    /**
     * 修改語系
     */
    public void ResetViewLang() {
        Intent intent = new Intent(action);
        Locale locale = null;
        // Flips between menu language "1" and "2", saving the choice with matching
        // default-language and second-language flags. Going to "2" uses Locale.TAIWAN. Going to
        // "1" uses Locale.US only when the app language is "en", otherwise a null locale is passed
        // on. It then relabels the buttons, redraws and sends the broadcast.
        if (DiApplication.getPrefMenuLang().equals("1")) {
            locale = Locale.TAIWAN;
            DiApplication.setPrefMenuLang("2");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putBoolean("set_kvd_default_lang", false);
            DiSettings.set_kvd_default_lang = false;
            DiSettings.putBoolean("set_kvd_langs_two", true);
            DiSettings.set_kvd_langs_two = true;
        } else {
            if ("en".equals(DiApplication.getPrefAppLang())) {
                locale = Locale.US;
            }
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

    /* 转换语言 */
    public void switchLanguage(Locale locale) {
        // Changes the activity's Resources configuration in place, so later getString calls read
        // the new locale; views already showing text keep it until set again.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public void buttonLangInit() {
        // Sets the six button labels again from the new locale, since their existing text does not
        // change by itself.
        kvd_slow_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_slowfast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        kvd_fast_all_btn.setText(getString(R.string.kvd_list_all_complete));
        slowBtn.setText(getString(R.string.kvd_all_complete));
        kvd_close_btn.setText(getString(R.string.close));
        kvd_print_open_report.setText(getString(R.string.kvd_history_btn));
    }

    /**
     * Unselects every row of the highlighted bill; with no bill highlighted (position_list -1) it
     * does nothing.
     */
    public void shoushiUn() {
        if (position_list < 0) {
            return;
        }
        String checkno = kvdBillList.get(position_list).getCheckno();
        dboh.updateUnKvdOrderStatusByCheckno(checkno);
        findDB();
        updateView();
    }

    /**
     * Moves the highlight down one bill and marks every row of that bill through
     * updateKvdOrderStatusByCheckno, then reloads and redraws. With no highlight it goes to bill
     * 0; on the last bill it stays (3 bills: 2 stays 2).
     */
    public void shoushiDn() {
        if (kvdBillList.size() > 0) {
            if (position_list < kvdBillList.size() - 1) {
                position_list++;
            }
            String checkno = kvdBillList.get(position_list).getCheckno();
            dboh.updateKvdOrderStatusByCheckno(checkno);
            findDB();
            updateView();
        }
    }

    /**
     * Moves the highlight up one bill and marks that bill's rows. At index 0 or with no highlight
     * the position stays, and the update is called with an empty check number.
     */
    public void shoushiUp() {
        if (kvdBillList.size() > 0) {
            String checkno = "";
            if (position_list > 0) {
                position_list--;
                checkno = kvdBillList.get(position_list).getCheckno();
            }
            dboh.updateKvdOrderStatusByCheckno(checkno);
            findDB();
            updateView();
        }
    }

    /**
     * Overflow bills: the list object shared with kba, refilled in produceKvdBillView.
     */
    private List<kvdBill> fDatas;

    /**
     * Adapter for the overflow ListView; each item is one bill with a title bar and a nested list
     * of its rows.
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
        public Object getItem(int position) {
            return kvdBillList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one bill item. getKvdList().get(0) is safe here because groupFastKvdBill only
         * makes bills with at least one row. The bill's first row supplies its table, time, guest
         * count and order type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(KvdHereTogoActivity2.this).inflate(R.layout.kvd_bills_item, null);
                holder = new Holder();
                holder.kvd_togo_tab = (TextView) convertView.findViewById(R.id.kvd_togo_tab);
                holder.kvd_togo_time = (TextView) convertView.findViewById(R.id.kvd_togo_time);
                holder.kvd_togo_waiter = (TextView) convertView.findViewById(R.id.kvd_togo_waiter);
                holder.kvd_title_ll = (LinearLayout) convertView.findViewById(R.id.kvd_title_ll);
                holder.listview = (ListView) convertView.findViewById(R.id.listview_kvd);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.kvd_togo_tab.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
            holder.kvd_togo_time.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));

            if (DiSettings.kvd_bills_background) {
                holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
            } else {
                holder.kvd_title_ll.setBackgroundColor(Color.WHITE);
            }

            // Tapping a bill title marks all its rows through FinishTask; the bill is read from
            // the tag at tap time, so a recycled view uses the bill it currently shows.
            holder.kvd_title_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<kvdBill> kvdBills = new ArrayList<>();
                    kvdBills.add((kvdBill) v.getTag());
                    new FinishTask().execute(kvdBills.get(0).getCheckno());

                }
            });

            holder.kvd_title_ll.setTag(kvdBillList.get(position));

            holder.listview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Map<String, Object> currentdata = (Map<String, Object>) parent.getAdapter().getItem(position);

                    onClickItem(view, position, currentdata);


                }


            });


            // HERE orders show the table label and number; any other order type shows the check
            // label and a distinct title color.
            if ("HERE".equalsIgnoreCase((String) kvdBillList.get(position).getKvdList().get(0).get("ordtype"))) {
                holder.kvd_togo_tab.setText(getString(R.string.kvd_tab_text) + ":" + kvdBillList.get(position).getKvdList().get(0).get("dsp_tabid"));
            } else {
                holder.kvd_togo_tab.setText(getString(R.string.kvd_chk_text) + kvdBillList.get(position).getKvdList().get(0).get("dsp_tabid"));
                holder.kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
            }

            if (StringUtils.isNotEmpty(kvdBillList.get(position).getKvdList().get(0).get("waiter") + "")) {
                holder.kvd_togo_waiter.setVisibility(View.GONE);
                holder.kvd_togo_waiter.setText(getString(R.string.waiter) + ":\t" + kvdBillList.get(position).getKvdList().get(0).get("waiter"));
            } else {
                holder.kvd_togo_waiter.setVisibility(View.GONE);
            }
            // Age of the bill: minutes from the deptname value of its first row to the server
            // time, plus "<n P>" when a guest count is present.
            String tableTime = timeConversion(kvdBillList.get(position).getKvdList().get(0).get("deptname") + "", time);
            holder.kvd_togo_time.setText(getString(R.string.kvd_time_text) + ":" + tableTime + StringUtils.iif(StringUtils.ifNull(kvdBillList.get(position).getKvdList().get(0).get("guestnum") + "", "").equals(""), "", "  <" + kvdBillList.get(position).getKvdList().get(0).get("guestnum") + " P>"));

            // A fresh row adapter each time, so a recycled item never shows another bill's rows;
            // the nested list's height is then set by ListViewUtility.
            holder.listview.setAdapter(new fastAdapter(getApplicationContext(), kvdBillList.get(position).getKvdList()));

            ListViewUtility.setListViewHeightBasedOnChildren(holder.listview);

            return convertView;
        }

        /**
         * View lookups cached on the item view so recycling skips findViewById.
         */
        class Holder {
            TextView kvd_togo_tab;
            TextView kvd_togo_time;
            TextView kvd_togo_waiter;
            LinearLayout kvd_title_ll;
            ListView listview;
        }
    }

    private ListView lv_fast_bill;

    /**
     * Groups the given rows into bills and lays them out.
     */
    public void fastProduceKvdBill(List<Map<String, Object>> kvdList) {
        groupFastKvdBill(kvdList);
    }

    private KvdBillAdapter kba;

    /**
     * Bills from the last grouping, in first-appearance order of their check numbers;
     * position_list and the mouse navigation index into it.
     */
    private List<kvdBill> kvdBillList = new ArrayList<kvdBill>();

    /**
     * One bill: a check number and its rows, kept in their original order.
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
     * Lays bills out in order on the UI thread. Each bill goes to the first column while that
     * column is shorter than the limit and the second is still empty, then to the second column
     * while the overflow is empty, then to the overflow list. Once overflow starts, every later
     * bill goes there too, so reading order is kept.
     */
    public void produceKvdBillView(List<kvdBill> kvdBillList) {
        getViewHeight(kvd_state_bar);
        // Height limit is the status bar's top edge less 12 px.
        int mSlowBillH = kvd_state_bar.getTop() - 12;
        layout_fast_slow_bill.removeAllViews();
        layout_slow_bill.removeAllViews();
        // The three lists are rebuilt from placement, so afterwards they hold exactly what each
        // area shows.
        slowData.clear();
        slowFastData.clear();
        fastData.clear();
        List<kvdBill> fastKvdList = new ArrayList<KvdHereTogoActivity2.kvdBill>();
        boolean slowBillOverHeight = false;//是否厨打已经超过一屏
        for (int i = 0; i < kvdBillList.size(); i++) {

            if (slowBillOverHeight) {//厨打到快报行中显示已经超过一屏，就将后面的厨打到快报中
                fastData.addAll(kvdBillList.get(i).getKvdList());//将对应的单据内容添加到快报单据中
                fastKvdList.add(kvdBillList.get(i));
            } else {
                final View kvdBillView = LayoutInflater.from(KvdHereTogoActivity2.this).inflate(R.layout.kvd_bills_item, null);
                TextView tableno = (TextView) kvdBillView.findViewById(R.id.kvd_togo_tab);
                TextView timeTv = (TextView) kvdBillView.findViewById(R.id.kvd_togo_time);
                TextView waiter = (TextView) kvdBillView.findViewById(R.id.kvd_togo_waiter);
                LinearLayout kvd_title_ll = (LinearLayout) kvdBillView.findViewById(R.id.kvd_title_ll);
                tableno.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));
                timeTv.setTextSize(StringUtils.txtToInt(DiSettings.kvd_title_ll_font));

                if (DiSettings.kvd_bills_background) {
                    kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                    // The highlighted bill gets its own title color; the order-type checks below
                    // also set the background, and only a HERE bill whose dsp_tabid lacks both
                    // markers keeps the highlight.
                    if (position_list == i) {
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#87CEEB"));
                    }

                } else {
                    kvd_title_ll.setBackgroundColor(Color.WHITE);
                    if (position_list == i) {
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#87CEEB"));
                    }
                }

                kvd_title_ll.setOnClickListener(this);

                // Replaces the listener set on the line above; a title tap marks the whole bill
                // through FinishTask.
                kvd_title_ll.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<kvdBill> kvdBills = new ArrayList<>();
                        kvdBills.add((kvdBill) v.getTag());
                        new FinishTask().execute(kvdBills.get(0).getCheckno());

                    }
                });

                // Tag read by the listener at tap time.
                kvd_title_ll.setTag(kvdBillList.get(i));

                ListView kvdListView = (ListView) kvdBillView.findViewById(R.id.listview_kvd);

                kvdListView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        Map<String, Object> currentdata = (Map<String, Object>) parent.getAdapter().getItem(position);

                        onClickItem(view, position, currentdata);


                    }


                });
                // A dsp_tabid containing "DIN" or "#" shows "#" plus the last four characters of
                // the check number instead.
                boolean dineInFlag = ((String) kvdBillList.get(i).getKvdList().get(0).get("dsp_tabid")).contains("DIN");
                boolean checkNoFlag = ((String) kvdBillList.get(i).getKvdList().get(0).get("dsp_tabid")).contains("#");
                if (dineInFlag || checkNoFlag) {
                    //Dine-IN OR Check No.
                    String checkNoBak = "";
                    try {
                        String checkno = kvdBillList.get(i).getKvdList().get(0).get("checkno") + "";
                        // A check number ending in 12345 shows "#2345"; one shorter than four
                        // characters throws and the raw dsp_tabid is used.
                        checkNoBak = "#" + checkno.substring(checkno.length() - 4, checkno.length());
                    } catch (Exception e) {
                        checkNoBak = kvdBillList.get(i).getKvdList().get(0).get("dsp_tabid") + "";
                    }
                    tableno.setText(getString(R.string.kvd_chk_text) + checkNoBak);

                    if ("HERE".equalsIgnoreCase((String) kvdBillList.get(i).getKvdList().get(0).get("ordtype"))) {
                        if (DiSettings.kvd_bills_background) {
                            kvd_title_ll.setBackgroundColor(Color.parseColor("#aaaaaa"));
                        } else {
                            kvd_title_ll.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                    }

                } else {
                    if ("HERE".equalsIgnoreCase((String) kvdBillList.get(i).getKvdList().get(0).get("ordtype"))) {
                        tableno.setText(getString(R.string.kvd_tab_text) + ":" + kvdBillList.get(i).getKvdList().get(0).get("dsp_tabid"));
                    } else {
                        tableno.setText(getString(R.string.kvd_chk_text) + kvdBillList.get(i).getKvdList().get(0).get("dsp_tabid"));
                        kvd_title_ll.setBackgroundColor(Color.parseColor("#4876FF"));
                    }
                }

                if (StringUtils.isNotEmpty(kvdBillList.get(i).getKvdList().get(0).get("waiter") + "")) {
                    waiter.setVisibility(View.GONE);
                    waiter.setText(getString(R.string.waiter) + ":\t" + kvdBillList.get(i).getKvdList().get(0).get("waiter"));
                } else {
                    waiter.setVisibility(View.GONE);
                }
                String tableTime = timeConversion(kvdBillList.get(i).getKvdList().get(0).get("deptname") + "", time);
                timeTv.setText(getString(R.string.kvd_time_text) + ":" + tableTime + StringUtils.iif(StringUtils.ifNull(kvdBillList.get(i).getKvdList().get(0).get("guestnum") + "", "").equals(""), "", "  <" + kvdBillList.get(i).getKvdList().get(0).get("guestnum") + " P>"));
                kvdListView.setAdapter(new fastAdapter(getApplicationContext(), kvdBillList.get(i).getKvdList()));
                ListViewUtility.setListViewHeightBasedOnChildren(kvdListView);

                // Placement uses column heights taken before this bill is added. A column 950 px
                // tall under a 1000 px limit still takes a 450 px bill, so a column can pass the
                // limit by one bill.
                int mFlag = this.controlAddLisetView2(getViewHeight(layout_slow_bill), getViewHeight(layout_fast_slow_bill), mSlowBillH);
                if (mFlag == 0) {
                    slowData.addAll(kvdBillList.get(i).getKvdList());
                    layout_slow_bill.addView(kvdBillView);
                } else if (mFlag == 1) {
                    slowFastData.addAll(kvdBillList.get(i).getKvdList());
                    layout_fast_slow_bill.addView(kvdBillView);
                } else {
                    // 前两行还没有内容时，优先放入前两行
                    if (slowData.size() == 0) {
                        slowData.addAll(kvdBillList.get(i).getKvdList());
                        layout_slow_bill.addView(kvdBillView);
                    } else if (slowFastData.size() == 0) {//注意这里采取的是之后添加单据到慢快报中，不可以直接放到快报中
                        slowFastData.addAll(kvdBillList.get(i).getKvdList());
                        layout_fast_slow_bill.addView(kvdBillView);
                    } else {
                        // Both columns hold bills and neither has room: overflow starts, and the
                        // check at the top of the loop sends every later bill there.
                        slowBillOverHeight = true;
                        fastData.addAll(kvdBillList.get(i).getKvdList());
                        fastKvdList.add(kvdBillList.get(i));
                    }
                }
            }

        }
        // Refilled in place and notified, since kba holds this same list.
        fDatas.clear();
        fDatas.addAll(fastKvdList);
        kba.notifyDataSetChanged();
    }

    // 0: 放入第一行, 1: 放入第二行, 2: 两行都放不下
    public int controlAddLisetView2(int slowHeight, int slowFastHeight, int maxHeight) {
        // A bill goes to the first column only while the second has no rows, and to the second
        // only while the overflow is empty, which keeps bills flowing left to right.
        if (slowHeight < maxHeight && slowFastData.size() == 0) {
            return 0;
        }
        if (slowFastHeight < maxHeight && fastData.size() == 0) {
            return 1;
        }
        return 2;
    }


    /**
     * Asks for confirmation before unselecting a row. OK resets the row's look, clears the status
     * in the row map and cancels the status in the database on a background thread; Cancel changes
     * nothing.
     */
    public void unselectedTip(View view, int position, Map<String, Object> currentData) {
        MyTextView3 kvd_name = (MyTextView3) view.findViewById(R.id.kvd_name);
        final Button btn_print = (Button) view.findViewById(R.id.btn_print);
        final TipDialog tipDialog = new TipDialog(
                KvdHereTogoActivity2.this, getString(R.string.tip),
                getString(R.string.ok), getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getString(R.string.unselect_tip));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_print.setVisibility(View.GONE);
                if (DiSettings.kvd_bills_background) {
                    kvd_name.setTextColor(Color.BLACK);
                    kvd_name.setTextColor2(Color.BLACK);
                } else {
                    kvd_name.setTextColor(Color.WHITE);
                    kvd_name.setTextColor2(Color.BLACK);
                }

                // The in-memory row is updated at once, so a redraw before the database write
                // finishes still shows it unselected.
                currentData.put("status", "");
                new Thread() {
                    @Override
                    public void run() {
                        // Uses the autoid field, which onClickItem set from this row before
                        // opening the dialog; a later tap changes that field.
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
     * Toggles a row between selected (status "1") and unselected when not in expediter mode, not
     * in history and no pull is running. The view is changed directly, the row map is updated and
     * the database write runs on a separate thread. Coordination mode skips the toggle but still
     * resets the counters and sets the tap flag.
     */
    public void onClickItem(View view, int position, Map<String, Object> currentData) {
        nowTime = 0;
        Log.w("debug", "fastView ItemClick0");
        if (!DiSettings.set_kvd_expediter_mode && !history && historyStatus) {
            Log.w("debug", "fastView ItemClick2");
            checkno = currentData.get("checkno") + "";
            autoid = currentData.get("autoid") + "";
            // Final copy for the background threads, so a later tap that changes autoid does not
            // change which row they update.
            final String tapAutoid = autoid;
            autoidList2.size();


            if (!history) {
                if (!DiSettings.set_kvd_checkbox_coordination) {
                    MyTextView3 kvd_name = (MyTextView3) view.findViewById(R.id.kvd_name);
                    View v_line1 = view.findViewById(R.id.v_line1);
                    View v_line2 = view.findViewById(R.id.v_line2);
                    View v_line3 = view.findViewById(R.id.v_line3);
                    LinearLayout ll_pro = (LinearLayout) view.findViewById(R.id.ll_pro);
                    Button btn_print = (Button) view.findViewById(R.id.btn_print);
                    String Sttstus = kvd_name.getTag() + "";
                    // Selected rows are unselected, through the confirmation dialog when
                    // kvd_bill_unselect is on, or at once otherwise.
                    if (!StringUtils.isEmpty(currentData.get("status") + "") && currentData.get("status").equals("1")) {//選取狀態
                        if (DiSettings.kvd_bill_unselect) {
                            unselectedTip(view, position, currentData);
                        } else {
                            btn_print.setVisibility(View.GONE);
                            if (DiSettings.kvd_bills_background) {
                                kvd_name.setTextColor(Color.BLACK);
                                kvd_name.setTextColor2(Color.BLACK);
                            } else {
                                kvd_name.setTextColor(Color.WHITE);
                                kvd_name.setTextColor2(Color.WHITE);
                            }
                            kvd_name.stopCC();
                            ll_pro.setVisibility(View.GONE);
                            // Removing the row from the overtime list lets its alarm sound again
                            // if it is still late at the next redraw.
                            for (int i_kvd_overtime = 0; i_kvd_overtime < overl.size(); i_kvd_overtime++) {
                                if (overl.get(i_kvd_overtime).equals(autoid)) {
                                    overl.remove(i_kvd_overtime);
                                }
                            }

                            currentData.put("status", "");
                            new Thread() {
                                @Override
                                public void run() {
                                    dboh.updateKvdOrderStatusCancel(tapAutoid);
                                }
                            }.start();
                        }
                    } else {
                        if (DiSettings.kvd_show_btn_print) {
                            btn_print.setVisibility(View.VISIBLE);
                        }
                        kvd_name.setTextColor(Color.RED);
                        kvd_name.setTextColor2(Color.RED);
                        if (!(currentData.get("cookinfo") == null) && !currentData.get("cookinfo").equals("")) {
                            ll_pro.setVisibility(View.VISIBLE);
                            v_line1.setBackgroundColor(Color.YELLOW);
                            v_line2.setBackgroundColor(Color.YELLOW);
                            v_line3.setBackgroundColor(Color.YELLOW);
                        }

                        // Marked in the row map first so the next redraw matches before the
                        // database write lands.
                        currentData.put("status", "1");
                        new Thread() {
                            @Override
                            public void run() {
                                dboh.updateKvdOrderStatus(tapAutoid);
                            }
                        }.start();
                        // The finish/print popup opens unless the setting turns it off; opening it
                        // pauses the refresh loop.
                        if (!DiSettings.kvd_not_show_done_close) {
                            showKvdOrderOKDialog(view, currentData);
                        }
                    }
                }
                runTime = 0;
            }
            runTime = 0;
            // Only while no clear task runs; the flag makes the next refresh tick skip its pull so
            // the tap is not redrawn away.
            if (thread_switch) {
                runable_falg = true;
            }


        }
    }

    /**
     * Adapter for the rows of one bill; the list it is given is used directly, not copied.
     */
    public class fastAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, Object>> listfaststar;

        public fastAdapter(Context context,
                           List<Map<String, Object>> f) {
            this.mInflater = LayoutInflater.from(context);
            this.listfaststar = f;
        }

        @Override
        public int getCount() {
            return listfaststar.size();
        }

        @Override
        public Object getItem(int position) {
            return listfaststar.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Fills one row: quantity, name, child items, selection colors, print and clear buttons
         * and the cooking progress lines.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FastViewHolder holder;
            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item4, null);
                convertView.setTag(holder);
                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (MyTextView3) convertView.findViewById(R.id.kvd_name);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
                holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.btn_print = (Button) convertView.findViewById(R.id.btn_print);
                holder.btn_clear = (Button) convertView.findViewById(R.id.btn_clear);
                holder.ll_pro = (LinearLayout) convertView.findViewById(R.id.ll_pro);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.v_line1 = convertView.findViewById(R.id.v_line1);
                holder.v_line2 = convertView.findViewById(R.id.v_line2);
                holder.v_line3 = convertView.findViewById(R.id.v_line3);
            } else {
                holder = (FastViewHolder) convertView.getTag();
            }
            // The clear button is shown on every row.
            holder.btn_clear.setVisibility(View.VISIBLE);
            if (!listfaststar.isEmpty()) {
                if (listfaststar.size() > 0) {
                    String location = "" + listfaststar.get(position).get("location");
                    // Quantities above 1 are shown; 1 or less shows nothing.
                    holder.qty
                            .setText(StringUtils.iif(StringUtils.txtToNum("" + listfaststar
                                    .get(position).get("qty")) > 1.0, "" + listfaststar
                                    .get(position).get("qty"), ""));
                    holder.name.setText(generateName(listfaststar, position));
                    String tabid = listfaststar.get(position).get("checkno") + "";
                    String name_tab = "";
                    if (tabid.length() > 8) {
                        name_tab = tabid.substring(tabid.length() - 4, tabid.length());
                    }
                    holder.autoid.setText(listfaststar.get(position)
                            .get("autoid") + "");
                }
            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            if (DiSettings.kvd_bills_background) {
                holder.qty.setTextColor(Color.BLACK);
            } else {
                holder.qty.setTextColor(Color.WHITE);
            }
            holder.tab.setTextSize(size);
            // Selection colors come from the row map, so a recycled view gets the right look on
            // each redraw.
            String status = listfaststar.get(position).get("status") + "";
            if (status.equals("1")) {
                holder.name.setTextColor(Color.RED);
                holder.name.setTextColor2(Color.RED);
                if (DiSettings.kvd_show_btn_print) {
                    holder.btn_print.setVisibility(View.VISIBLE);
                }
            } else {
                holder.btn_print.setVisibility(View.GONE);
                if (DiSettings.kvd_bills_background) {
                    holder.name.setTextColor(Color.BLACK);
                    holder.name.setTextColor2(Color.BLACK);
                } else {
                    holder.name.setTextColor(Color.WHITE);
                    holder.name.setTextColor2(Color.WHITE);
                }
            }
            // Folded child items are shown under the name as HTML in one color, with newlines
            // turned into <br /> so each child stays on its own line.
            if (listfaststar.get(position).get("gcList") != null) {
                List<Map<String, Object>> gcList = (List<Map<String, Object>>) listfaststar.get(position).get("gcList");
                String gcstr = getGcMsg(gcList);

                if (StringUtils.isEmpty(gcstr)) {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);

                } else {
                    String s_html = "<font color='#00BFFF'>" + gcstr.replace("\n", "<br />") + "</font>";
                    Spanned spanning_text = Html.fromHtml(s_html);
                    holder.kvd_name_2.setText(spanning_text);
                    holder.kvd_name_2.setVisibility(View.VISIBLE);
                }

            } else {
                holder.kvd_name_2.setText("");
                holder.kvd_name_2.setVisibility(View.GONE);
            }

            // History rows are yellow whatever their selection.
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
                holder.name.setTextColor2(Color.YELLOW);
            }
            // Fixed width from onCreate keeps names aligned across bills.
            holder.name.setWidth(textViewWPX);
            StringUtils.txtToInt("0");
            // Both buttons carry the row map, so their listeners act on the row the view shows
            // when tapped.
            holder.btn_print.setTag(listfaststar.get(position));
            holder.btn_clear.setTag(listfaststar.get(position));
            holder.btn_print.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Print button: prints the row, marks it done locally, reloads, then pushes
                    // and deletes it through SendDataToNetworkClearTaskextend2, which ends with a
                    // full pull. A new helper replaces the shared dboh field first.
                    Map<String, Object> kvdItem = (Map<String,Object>)v.getTag();
                    new FinishOrderTask3().execute(kvdItem);
                    String autoid = (String) kvdItem.get("autoid");
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    dboh.updateKvdOredereStatusByAutoId(autoid);
                    findDB();
                    List<String> autoids = new ArrayList<String>();
                    autoids.add(autoid);
                    new SendDataToNetworkClearTaskextend2().execute(autoids);

                }
            });
            holder.btn_clear.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clear button: same as print but without printing; with folded children the
                    // row's guid is passed too, so its children are pushed before the local
                    // delete.
                    Map<String, Object> kvdItem = (Map<String,Object>)v.getTag();
                    String autoid = (String) kvdItem.get("autoid");
                    dboh = new DoBusinessOpenHelper(getApplicationContext());
                    dboh.updateKvdOredereStatusByAutoId(autoid);
                    findDB();
                    List<String> autoids = new ArrayList<String>();
                    autoids.add(autoid);
                    String Guid="";
                    try {
                        Guid=(String) kvdItem.get("guid");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    List<String> Guids = new ArrayList<String>();
                    Guids.add(Guid);
                    if (DiSettings.set_kvd3_no_gc) {
                        new SendDataToNetworkClearTaskextend2().execute(autoids, Guids);
                    } else {
                        new SendDataToNetworkClearTaskextend2().execute(autoids);
                    }


                }
            });
            // Progress lines show only for a selected row that has a cooking time.
            if (!(listfaststar.get(position).get("cookinfo") == null) && !listfaststar.get(position).get("cookinfo").equals("") &&
                    status.equals("1")) {
                holder.ll_pro.setVisibility(View.VISIBLE);
            } else {
                holder.ll_pro.setVisibility(View.GONE);
            }
            // With a cooking start time the progress lines are colored by elapsed time and the
            // name blinks once the row is late.
            if (StringUtils.isNotEmpty(listfaststar.get(position).get("cookstarttime") + "")) {
                if (dateMinus(listfaststar
                        .get(position).get("cookstarttime") + "", listfaststar
                        .get(position).get("cookinfo") + "", holder.v_line1, holder.v_line2, holder.v_line3, listfaststar
                        .get(position).get("autoid") + "")) {
                    holder.name.startCC();
                } else {
                    holder.name.stopCC();
                }

            } else {
                holder.name.stopCC();
            }


            return convertView;
        }

    }

    /**
     * View lookups cached for one row view.
     */
    class FastViewHolder {
        TextView qty;
        TextView tab;
        TextView time;
        MyTextView3 name;
        TextView autoid;
        TextView kvd_name_2;
        RelativeLayout rl;
        ImageView img;
        LinearLayout ll_pro, ll_main;
        Button btn_print, btn_clear;

        View v_line1, v_line2, v_line3;
    }

    /**
     * Stops the refresh loop while the popup is open. Any dismissal restarts it, as do the exit
     * button and the print path through FinishItemTask.
     */
    private void showKvdOrderOKDialog(View view, final Map<String, Object> currentData) {
        // The loop is stopped so a pull cannot redraw the row under the open popup.
        handler.removeCallbacks(runnable);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kvd_order_print, null);
        Button printBtn = (Button) dialogView.findViewById(R.id.kvd_order_print);
        Button exitBtn = (Button) dialogView.findViewById(R.id.kvd_order_exit);
        dialogView.getMeasuredWidth();
        int popupHeight = dialogView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both buttons are first routed to onClick; the print button's listener is then replaced
        // below, while exit keeps the kvd_order_exit case.
        dialogView.findViewById(R.id.kvd_order_print).setOnClickListener(this);
        dialogView.findViewById(R.id.kvd_order_exit).setOnClickListener(this);
        printBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mOrderActionPopupWindow.dismiss();
                new FinishOrderTask2().execute(currentData);
            }
        });
        // Item width is a ninth of the screen and buttons are half that: on a 1920 px screen
        // itemWidth is 213 and each button 106 px square.
        int itemWidth = myScreenInfo.pxW / 3 / 3;
        int btnSize = itemWidth / 2;
        printBtn.setWidth(btnSize);
        printBtn.setHeight(btnSize);
        printBtn.setTag(currentData);
        exitBtn.setWidth(btnSize);
        exitBtn.setHeight(btnSize);
        mOrderActionPopupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Any dismissal, by button or outside touch, restarts the refresh loop after the refresh
        // interval.
        mOrderActionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);
            }
        });
        // Shown at the row's left edge plus a third of the screen, minus the item width and 40 px,
        // and raised above the row by the measured height plus 40 px.
        mOrderActionPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + myScreenInfo.pxW / 3 - itemWidth - 40, location[1] - popupHeight - 40);
    }

    /**
     * Converts rows into Order objects for the kitchen print formatter; null input gives an empty
     * list. Quantities go through Double.parseDouble, so the quantity text must be numeric.
     */
    private List<Order> orderFromKvdList(List<Kvd> kvds, boolean useQty) {
        List<Order> orders = new ArrayList<Order>();
        if (kvds == null) {
            return orders;
        }
        for (Kvd kvd : kvds) {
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
            // useQty takes qty; otherwise allqty is used when present, else qty.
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
            orders.add(order);
        }
        return orders;
    }

    /**
     * 按制作时间与 cookinfo(分钟) 的比例设置三条进度线颜色, 超时返回 true
     */
    public Boolean dateMinus(String cookstarttime, String cookinfo, View v_line1, View v_line2, View v_line3, String autoid) {
        // Colors the three progress lines by the elapsed share of the cooking time (cookinfo, in
        // minutes) and reports whether the row is late. cookinfo "9" gives 540 s with thirds at
        // 180 and 360: 100 s shows three yellow lines, 200 s two, 400 s one, 600 s none and
        // returns true.
        if (cookinfo.equals("")) {
            return false;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting now and parsing it back drops milliseconds, so both times are whole
            // seconds.
            Date now = df.parse(sdf.format(new Date()));
            Date start = df.parse(cookstarttime);
            long seconds = (now.getTime() - start.getTime()) / 1000;
            Log.i("test", "seconds:" + seconds);
            Log.i("test", "cookinfo*60/3:" + StringUtils.txtToInt(cookinfo) * 60 / 3.0);
            Log.i("test", "cookinfo*60*2/3:" + StringUtils.txtToInt(cookinfo) * 60 * (2 / 3.0));
            // Elapsed times of 0 or less, or exactly 180, 360 or 540 s in the example, match no
            // branch and leave the line colors as they were.
            if (seconds > 0 && seconds < StringUtils.txtToInt(cookinfo) * 60 / 3.0) {
                v_line1.setBackgroundColor(Color.YELLOW);
                v_line2.setBackgroundColor(Color.YELLOW);
                v_line3.setBackgroundColor(Color.YELLOW);
            }
            if (seconds > StringUtils.txtToInt(cookinfo) * 60 / 3.0 && seconds < StringUtils.txtToInt(cookinfo) * 60 * (2 / 3.0)) {
                v_line1.setBackgroundColor(Color.YELLOW);
                v_line2.setBackgroundColor(Color.YELLOW);
                v_line3.setBackgroundColor(Color.BLACK);
            }
            if (seconds > StringUtils.txtToInt(cookinfo) * 60 * (2 / 3.0) && seconds < StringUtils.txtToInt(cookinfo) * 60) {
                v_line1.setBackgroundColor(Color.YELLOW);
                v_line2.setBackgroundColor(Color.BLACK);
                v_line3.setBackgroundColor(Color.BLACK);
            }
            if (seconds > StringUtils.txtToInt(cookinfo) * 60) {
                v_line1.setBackgroundColor(Color.BLACK);
                v_line2.setBackgroundColor(Color.BLACK);
                v_line3.setBackgroundColor(Color.BLACK);
                // The late alarm sounds once per autoid; the id is recorded so later redraws stay
                // silent.
                if (!checkid(autoid)) {
                    overl.add(autoid);
                    DiApplication.getInstance(this).playKVDSound(R.raw.kit);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Linear search of the overtime list.
     */
    private boolean checkid(String autoid) {
        for (String id : overl) {
            if (id.equals(autoid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Height-only placement: 0 when the first column is under the limit, otherwise 1 when the
     * second is, otherwise 2.
     */
    public int controlAddLisetView(int slowHeight, int slowFastHeight, int maxHeight) {
        return slowHeight < maxHeight ? 0 : slowFastHeight < maxHeight ? 1 : 2;
    }

    /**
     * Marks every row of a tapped bill's check number and reloads in the background, then redraws
     * on the UI thread.
     */
    private class FinishTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... checkno) {
            dboh.updateKvdOrderStatusByCheckno(checkno[0]);
            findDB();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateView();
        }

    }

    /**
     * Finishes one row: params[0] is the autoid, params[1] the location. The local status is set
     * before the server call, and errors are only logged.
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
            // Reloads, redraws, starts a pull now and reschedules the timed loop, replacing any
            // pending tick.
            findDB();
            updateView();
            new SendDataToNetworkOrderTask().execute();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, StringUtils.txtToInt(DiSettings.set_kvd_refresh_time) * 1000);

        }

    }


    /**
     * Finishes and prints the row from the order popup. The print uses the checkno field from the
     * last tap rather than the row's own check number.
     */
    class FinishOrderTask2 extends AsyncTask<Map<String, Object>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Map<String, Object>... objects) {
            Map<String, Object> kvdItem = objects[0];
            // The finish runs as a separate task; printing below does not wait for it.
            new FinishItemTask().execute(kvdItem.get("autoid")+"", kvdItem.get("location")+"");

            List<Kvd> kvdsList = new ArrayList<Kvd>();
            Kvd kvd = new Kvd();
            kvd.setGuid(kvdItem.get("guid") + "");
            kvd.setAutoid(kvdItem.get("autoid") + "");
            kvd.setCheckno(kvdItem.get("checkno") + "");
            kvd.setTab_no(kvdItem.get("tab_no") + "");
            kvd.setOrdtype(kvdItem.get("ordtype") + "");
            kvd.setCode(kvdItem.get("code") + "");
            kvd.setDesc(kvdItem.get("desc") + "");
            kvd.setQty(kvdItem.get("qty") + "");
            kvd.setBarcode(kvdItem.get("barcode") + "");
            kvd.setLocation(kvdItem.get("location") + "");
            kvd.setDeptname(kvdItem.get("deptname") + "");
            kvd.setDate(kvdItem.get("date") + "");
            kvd.setOptdes(kvdItem.get("optdes") + "");
            kvd.setMemo(kvdItem.get("memo") + "");
            kvd.setDsp_qty(kvdItem.get("dsp_qty") + "");
            kvd.setDsp_desc(kvdItem.get("dsp_desc") + "");
            kvd.setDsp_tabid(kvdItem.get("dsp_tabid") + "");
            kvd.setDesen(kvdItem.get("desen") + "");
            kvd.setWaiter(kvdItem.get("waiter") + "");
            kvd.setMemo2(kvdItem.get("memo2") + "");
            kvd.setMenuguid(kvdItem.get("menuguid") + "");
            kvdsList.add(kvd);
            // Kitchen ticket text for this one row, built by SetKitchenPrintData for a network
            // printer.
            String mPrintKitchenData = new SetKitchenPrintData(getApplicationContext()).getKVDPrintKitchenData2(SetPrintDataUtils.PrinterSelect.netprinter,
                    checkno, kvd.getTab_no(), orderFromKvdList(kvdsList, false), false, "1", true, getApplicationContext(), 1,1);
            // A value with a dot after its first character is treated as a printer host reached on
            // set_printer_port; any other value is passed to DbService as a kitchen location. Send
            // failures are only logged.
            if (DiSettings.kvdPrintKitLocation.indexOf(".") > 0 ){
                try {
                    PrinterUtils.sendDataToNetworkPrinter(mPrintKitchenData, DiSettings.kvdPrintKitLocation,
                            StringUtils.txtToInt(DiSettings.set_printer_port + ""));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    DbService.SendInfoToKitchenPrinter(mPrintKitchenData, DiSettings.kvdPrintKitLocation);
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
     * Same printing with the row's own check number, without finishing the row; used when
     * clearing selected rows and by a row's print button.
     */
    class FinishOrderTask3 extends AsyncTask<Map<String, Object>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Map<String, Object>... objects) {
            Map<String, Object> kvdItem = objects[0];

            List<Kvd> kvdsList = new ArrayList<Kvd>();
            Kvd kvd = new Kvd();
            kvd.setGuid(kvdItem.get("guid") + "");
            kvd.setAutoid(kvdItem.get("autoid") + "");
            kvd.setCheckno(kvdItem.get("checkno") + "");
            kvd.setTab_no(kvdItem.get("tab_no") + "");
            kvd.setOrdtype(kvdItem.get("ordtype") + "");
            kvd.setCode(kvdItem.get("code") + "");
            kvd.setDesc(kvdItem.get("desc") + "");
            kvd.setQty(kvdItem.get("qty") + "");
            kvd.setBarcode(kvdItem.get("barcode") + "");
            kvd.setLocation(kvdItem.get("location") + "");
            kvd.setDeptname(kvdItem.get("deptname") + "");
            kvd.setDate(kvdItem.get("date") + "");
            kvd.setOptdes(kvdItem.get("optdes") + "");
            kvd.setMemo(kvdItem.get("memo") + "");
            kvd.setDsp_qty(kvdItem.get("dsp_qty") + "");
            kvd.setDsp_desc(kvdItem.get("dsp_desc") + "");
            kvd.setDsp_tabid(kvdItem.get("dsp_tabid") + "");
            kvd.setDesen(kvdItem.get("desen") + "");
            kvd.setWaiter(kvdItem.get("waiter") + "");
            kvd.setMemo2(kvdItem.get("memo2") + "");
            kvd.setMenuguid(kvdItem.get("menuguid") + "");
            kvdsList.add(kvd);
            // Same ticket building and routing as FinishOrderTask2, with the row's own check
            // number.
            String mPrintKitchenData = new SetKitchenPrintData(getApplicationContext()).getKVDPrintKitchenData2(SetPrintDataUtils.PrinterSelect.netprinter,
                    kvd.getCheckno(), kvd.getTab_no(), orderFromKvdList(kvdsList, false), false, "1", true, getApplicationContext(), 1,1);
            if (DiSettings.kvdPrintKitLocation.indexOf(".") > 0 ){
                try {
                    PrinterUtils.sendDataToNetworkPrinter(mPrintKitchenData, DiSettings.kvdPrintKitLocation,
                            StringUtils.txtToInt(DiSettings.set_printer_port + ""));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    DbService.SendInfoToKitchenPrinter(mPrintKitchenData, DiSettings.kvdPrintKitLocation);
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
     * Groups rows into bills by check number, bills ordered by each check number's first
     * appearance and rows kept in their original order. Rows with check numbers A, B, A give bill
     * A with rows 1 and 3, then bill B with row 2.
     */
    public void groupFastKvdBill(List<Map<String, Object>> kvdList) {
        List<String> checknos = new ArrayList<String>();
        // Distinct check numbers in first-seen order; contains() makes this quadratic in the row
        // count.
        for (int i = 0; i < kvdList.size(); i++) {
            String checkno = kvdList.get(i).get("checkno") + "";
            if (checkno != null) {
                if (!checknos.contains(checkno)) {
                    checknos.add(checkno);
                }
            }
        }
        // A new list replaces the old, so a layout still running reads the list it was given.
        kvdBillList = new ArrayList<KvdHereTogoActivity2.kvdBill>();
        for (String checkno : checknos) {
            List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < kvdList.size(); i++) {
                if ((kvdList.get(i).get("checkno") + "").equals(checkno)) {
                    tempList.add(kvdList.get(i));
                }
            }
            kvdBill KvdBill = new kvdBill();
            KvdBill.setCheckno(checkno);
            KvdBill.setKvdList(tempList);
            kvdBillList.add(KvdBill);
        }
        // A highlight past the bills left (the highlighted bill was done) becomes no highlight.
        if (position_list >= kvdBillList.size()) {
            position_list = -1;
        }
        // Grouping runs on a background thread, so the view work is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                produceKvdBillView(kvdBillList);
            }
        });
    }

    /**
     * Relaunches the app's launch activity with CLEAR_TOP after finishing this one, and resets the
     * tick count.
     */
    public void restart() {
        runrestart = 0;

        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    /**
     * Groups allData into bills off the UI thread; the layout itself is posted to the UI thread
     * from groupFastKvdBill.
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
            // The clear-all button visibility is applied again after every redraw.
            setAllCleanBtn();
        }
    }


    protected ContextWrapper getActivity() {
        return null;
    }

}
