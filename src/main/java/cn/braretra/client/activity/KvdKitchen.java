/*
 * Runs a kitchen display screen that pulls open kitchen order rows from the server, keeps them in
 * a local database and shows them in four list columns, ten rows per column, split by kitchen
 * location codes and a dividing mode. onCreate starts SendDataToNetworkOrderTask and two
 * one-second loops on mHandler: mRunnable counts leftTime down and fetches again at zero, and
 * mRunnable2 runs FinishNetworkOrderTask at zero in unmerged mode. Each fetch syncs server rows
 * into the database and ends in updateData, which rereads the database, adds hold rows that are
 * due soon and refills the four adapters. Tapping or swiping a row clears its quantity through
 * FinishOrderTask, FinishOrderTask2 and quickFinishOrder, which update the database, notify the
 * server and can print a kitchen slip. The screen-wide state is dateTime, temp_kvdList,
 * currentSelectKvdItem and the per-menuguid quantity baselines in allqtyString and newKvdOrder,
 * which getView uses to turn a row red when its count grows.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdHttp;
import cn.braretra.client.dao.KvdWHttp;
import cn.braretra.client.dao.MessageDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.KvdFunCallServer;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BuildDate;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.ViewUtils;
import cn.braretra.view.SlideCutListView;
import cn.braretra.view.SlideCutListView.RemoveDirection;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds all screen state in instance fields that the UI thread, the AsyncTask workers and the
 * Handler loops all touch, so most methods here read or change fields instead of passing values.
 */
public class KvdKitchen extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Used when printing a slip, to find the floor name for a dine-in table number so the table
     * label can carry a floor prefix.
     */
    private FloorTableOpenHelper floorTableOpenHelper;
    /* 左边是一区 */
    private List<Kvd> oneKvdList, twoKvdList, threeKvdList, fourKvdList;
    /**
     * The four columns, left to right; the swipe listeners set in setSlideModel turn a swipe into
     * an item click on the same list.
     */
    private SlideCutListView oneListView, twoListView, threeListView, fourListView;
    /**
     * Each adapter keeps a reference to one of the four column lists created in initData, so
     * updateData must clear and refill those same list objects; assigning new lists would leave
     * the adapters showing stale data.
     */
    private NotGroupDataAdapter oneAdapter, twoAdapter, threeAdapter, fourAdapter;
    /**
     * Local database helper shared by the UI thread and the background tasks; onDestroy closes it.
     */
    private DoBusinessOpenHelper dboh;
    /**
     * Server time from the last fetch, parsed as "yyyy-MM-dd HH:mm:ss" by checkIsHold and getMin;
     * empty until a fetch returns a time, and an empty value makes the fetch's onPostExecute start
     * a reconnect and makes getHoldData skip its work.
     */
    private String dateTime = "";

    /**
     * Minimum row height in pixels, replaced in onCreate by (screen height minus 51dp) / 10 minus
     * 1, so ten rows fill a column; setDataByDividingModel also moves on to the next column after
     * ten rows.
     */
    private int itemHeight = 40;
    /**
     * Quantity buttons for column one; the button at index i clears i + 1 items, as onClick maps
     * each id to its count.
     */
    private int[] btnNumId = { R.id.btn_kvd_num1, R.id.btn_kvd_num2,
            R.id.btn_kvd_num3, R.id.btn_kvd_num4, R.id.btn_kvd_num5,
            R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8,
            R.id.btn_kvd_num9 };

    /**
     * Quantity buttons for column two, laid out like column one's nine buttons.
     */
    private int[] btnNumId2 = { R.id.btn_kvd_num12, R.id.btn_kvd_num22,
            R.id.btn_kvd_num32, R.id.btn_kvd_num42, R.id.btn_kvd_num52,
            R.id.btn_kvd_num62, R.id.btn_kvd_num72, R.id.btn_kvd_num82,
            R.id.btn_kvd_num92 };
    /**
     * Quantity buttons for column three, laid out like column one's nine buttons.
     */
    private int[] btnNumId3 = { R.id.btn_kvd_num13, R.id.btn_kvd_num23,
            R.id.btn_kvd_num33, R.id.btn_kvd_num43, R.id.btn_kvd_num53,
            R.id.btn_kvd_num63, R.id.btn_kvd_num73, R.id.btn_kvd_num83,
            R.id.btn_kvd_num93 };
    /**
     * Quantity buttons for column four, laid out like column one's nine buttons.
     */
    private int[] btnNumId4 = { R.id.btn_kvd_num14, R.id.btn_kvd_num24,
            R.id.btn_kvd_num34, R.id.btn_kvd_num44, R.id.btn_kvd_num54,
            R.id.btn_kvd_num64, R.id.btn_kvd_num74, R.id.btn_kvd_num84,
            R.id.btn_kvd_num94 };

    //所有QTY的集合
    private List<HashMap<String, String>> allqtyString = new ArrayList<HashMap<String, String>>();
    //已记录数量的菜品menuguid集合
    private List<String> newKvdOrder = new ArrayList<String>();
    /**
     * Pending upside-down choice from the settings popup; it starts equal to the saved value, so
     * the OK button saves and closes the screen only when the two differ.
     */
    private boolean isCheck = DiSettings.set_kvd_upside_down;
    /**
     * The two location buttons save the right or left kitchen codes through setCatx; backButton
     * goes through the login dialog in onBackPressed.
     */
    private Button backButton, settingButton, choiceOkButton, leftChoiceOkButton;
    private Button kvd_print_open_hold, kvd_print_open_report;
    private EditText mLocationEditText, mLocationEditTextLeft;
    /**
     * Shows the seconds left before the next fetch, updated once a second by mRunnable.
     */
    private TextView mRfreshTimeTextView, kvd_print_time, kvd_print_port, tv_version;
    /**
     * Row last tapped or swiped; each FinishOrderTask and FinishOrderTask2 copies it when created,
     * reducteState sets it to null after a successful clear, and onClick refuses a quantity button
     * while it is null.
     */
    private Kvd currentSelectKvdItem;
    /**
     * Countdown in seconds to the next fetch, restarted from the refresh-time setting each time it
     * reaches zero.
     */
    private int leftTime = StringUtils.txtToInt(DiSettings.set_kvd_refresh_time);// 单位：秒

    /**
     * Alpha from 0 to 255 for the waiting-time bar, taken from the transparency percentage: 80
     * gives 80 * 255 * 0.01 = 204.
     */
    int alpha = 255;

    /**
     * Rows parsed from the most recent fetch, replaced by a new list on each fetch on the worker
     * thread; null until the first fetch reaches it, which mRunnable handles and
     * FinishNetworkOrderTask meets as a caught exception.
     */
    private List<Kvd> temp_kvdList;
    /**
     * Created on the UI thread in onCreate, so both refresh loops and the delayed dialog removals
     * run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Posts the number-button reveal 10 ms after a row click.
     */
    private Handler mPostHandler;
    private Runnable mRunnable;
    private Runnable mRunnable2;

    /**
     * Set by a swipe just before it triggers the item click, so the click handler can tell a swipe
     * from a plain tap; each click handler resets it.
     */
    private boolean isSildeModelClick = false;		//用于处理隐藏按钮的点击事件

    /**
     * Current column layout, one of the three DIVIDING_ constants; changed from the settings popup
     * and read by updateData and hide2ShowDividingLine.
     */
    private int mDividingModel = DiSettings.kvd_print_dividing_model;
    public final static int DIVIDING_CENTER_MODEL = 1;
    public final static int DIVIDING_LEFT_MODEL = 2;
    public final static int DIVIDING_RIGHT_MODEL = 3;
    private static final int REFRESH_TIME = 1;
    /**
     * Total quantity of the latest fetched rows, recomputed each second by mRunnable; updateData
     * plays a sound when the database total is higher, so new items ring once.
     */
    private int ItemCont = 0;
    /**
     * Set while a ConnectServerTask is pending so repeated failed fetches do not start a second
     * connection attempt; that task's onPostExecute clears it.
     */
    boolean reConnecting = false;

    private static final String TGA = "KvdKitchen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before the content view is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String port = sPreferences.getString("port2", "");
        String ip = sPreferences.getString("ip", "");
        // Both HTTP clients share one endpoint built from the saved "ip" and "port2" preferences;
        // these static urls are set here, before the first fetch below.
        KvdHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
        KvdWHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
        setContentView(R.layout.kvd_kitchen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dboh = new DoBusinessOpenHelper(this);
        floorTableOpenHelper = new FloorTableOpenHelper(this);
        // initViews must run before initData, because initData binds adapters to list views that
        // initViews looks up.
        initViews();
        initData();
        // First fetch starts at once instead of waiting for the countdown.
        new SendDataToNetworkOrderTask().execute();
        // kvd自动刷新，使用UI线程中的Handler执行。
        mHandler = new Handler();
        mPostHandler = new Handler();
        // Runs once a second and reposts itself in both branches, so it keeps running until
        // onDestroy removes it; with a refresh time of 10 it shows 9 down to 0, then on the next
        // tick resets to 10 and fetches, so fetches come about every 11 seconds.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the field once into a local, since a fetch on the worker thread can
                // replace temp_kvdList at any time; while it is still null ItemCont keeps its old
                // value.
                List<Kvd> kvdSum = temp_kvdList;
                if (kvdSum != null) {
                    if (kvdSum.size() == 0) {
                        ItemCont = 0;
                    } else {
                        double sum = 0;
                        for (Kvd kvd : kvdSum) {
                            double q=0;
                            // Uses allqty when present, otherwise qty; text that does not parse
                            // counts as 0, so rows with "2" and "x" give ItemCont 2.
                            String allqty =StringUtils.ifNull(kvd.getAllqty(), kvd.getQty());

                            try {
                                q=Double.parseDouble(allqty);
                            }catch (Exception e){
                                q=0;
                            }
                            sum = sum + q;
                        }
                        ItemCont = (int)sum;
                    }
                }
                // Counting down only updates the label; nothing is fetched until leftTime is
                // already zero when a tick starts.
                if (leftTime > 0) {
                    leftTime--;
                    // 每隔1s执行
                    mHandler.postDelayed(mRunnable, 1000);
                } else {
                    // Restarts the countdown before the fetch is launched, so a slow fetch does
                    // not hold up the next cycle.
                    leftTime = StringUtils.txtToInt(DiSettings.set_kvd_refresh_time);
                    // 执行更新显示数据
                    new SendDataToNetworkOrderTask().execute();
                    mHandler.postDelayed(mRunnable, 1000);
                }
                // Shows the value after this tick's change, so the label reads the refresh time
                // again just after a fetch starts.
                mRfreshTimeTextView.setText("" + leftTime); // 每隔一秒执行一次
            }

        };
        // Second loop on the same handler, posted right after mRunnable; it acts only on a tick
        // where leftTime reads zero, which is the tick where mRunnable has just lowered it to
        // zero, since mRunnable resets it on the tick after.
        mRunnable2 = new Runnable() {
            @Override
            public void run() {
                if (leftTime > 0) {
                    mHandler.postDelayed(mRunnable2, 1000);
                } else {
                    //执行合单后清盘
                    if(DiSettings.items_not_merged){
                        // In unmerged mode, tells the server about rows finished on this device
                        // and clears the local finished rows, in step with the fetch cycle.
                        new FinishNetworkOrderTask().execute();
                    }
                    mHandler.postDelayed(mRunnable2, 1000);
                }
            }

        };
        // Both loops start one second after creation, mRunnable first, so within a tick mRunnable2
        // sees the leftTime that mRunnable just wrote.
        mHandler.postDelayed(mRunnable, 1000);
        mHandler.postDelayed(mRunnable2, 1000);
        // Example: an 800 px tall display where dip2px gives 76 px for 51dp yields (800 - 76) / 10
        // - 1 = 72 - 1 = 71 px per row.
        itemHeight = (getWindowManager().getDefaultDisplay().getHeight() - ViewUtils.dip2px(this, 51)) / 10 - 1;

        // Transparency is kept as a percentage from 30 to 100 (see the popup spinner) and scaled
        // here to the 0 to 255 alpha range.
        alpha = (int) (DiSettings.set_time_view_heretogo_transparent * 255 * 0.01);
    }

    public void initViews() {
        mRfreshTimeTextView = (TextView) findViewById(R.id.kvd_print_text_refrshtime);
        mRfreshTimeTextView.setText("" + leftTime);
        kvd_print_time = (TextView) findViewById(R.id.kvd_print_time);
        tv_version = (TextView) findViewById(R.id.tv_version);
        kvd_print_port = (TextView) findViewById(R.id.kvd_print_port);

        // Drops the first five characters of the build value for the version label; a value
        // shorter than five characters throws, and the full value is shown instead.
        String v = BuildDate.Value();
        try {
            v=v.substring(5, v.length());
        }catch (Exception e){

        }
        tv_version.setText("V: "+v);
        oneListView = (SlideCutListView) findViewById(R.id.kvdkitchen_listview_one);
        twoListView = (SlideCutListView) findViewById(R.id.kvdkitchen_listview_two);
        threeListView = (SlideCutListView) findViewById(R.id.kvdkitchen_listview_three);
        fourListView = (SlideCutListView) findViewById(R.id.kvdkitchen_listview_four);
        // Enables swiping on all four lists at start-up; the slide checkbox in the settings popup
        // calls setSlideModel again with its own value.
        setSlideModel(true);

        settingButton = (Button) findViewById(R.id.kvd_print_setting);

        backButton = (Button) findViewById(R.id.kvd_print_back);
        choiceOkButton = (Button) findViewById(R.id.kvd_print_btn_location);
        leftChoiceOkButton = (Button) findViewById(R.id.kvd_print_btn_location_left);

        kvd_print_open_report = (Button) findViewById(R.id.kvd_print_open_report);
        kvd_print_open_hold = (Button) findViewById(R.id.kvd_print_open_hold);

        mLocationEditText = (EditText) findViewById(R.id.kvd_print_input_location);
        mLocationEditTextLeft = (EditText) findViewById(R.id.kvd_print_input_location_left);
        // Right side location codes; setCatx(1) saves them and refreshes the columns.
        choiceOkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setCatx(1);
            }
        });

        // Left side location codes, saved through setCatx(0).
        leftChoiceOkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setCatx(0);
            }
        });

        kvd_print_open_report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(KvdKitchen.this, KvdReportActivity.class);
                startActivity(it);
            }
        });

        kvd_print_open_hold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(KvdKitchen.this, KvdHold.class);
                // The "from" extra value "k" is passed to KvdHold with this screen's origin.
                it.putExtra("from","k");
                startActivity(it);
            }
        });

        kvd_print_open_report.setVisibility(View.VISIBLE);

        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingPopuWindow();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All four id arrays have nine entries, so btnNumId.length bounds every loop; each of the
        // 36 buttons is routed to this activity's onClick.
        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId[i]).setOnClickListener(this);
        }

        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId2[i]).setOnClickListener(this);
        }
        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId3[i]).setOnClickListener(this);
        }
        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId4[i]).setOnClickListener(this);
        }

        // Column one click: applies the finish-disabled and slide-mode rules, selects the row,
        // then clears it whole or shows the quantity buttons, depending on hold state, merge mode
        // and remaining count.
        oneListView.setOnItemClickListener(new OnItemClickListener() {
            // A field of the listener, not a local, so the delayed Runnable below can read the
            // remaining count after this method returns.
            private int qty;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With finishing disabled in settings, no tap or swipe changes anything.
                if (DiSettings.kvd_finish_unable) return;
                // In slide mode only swipes pass; a plain tap has isSildeModelClick false and is
                // ignored.
                if(DiSettings.kvdPrintSlideChexkbox && !isSildeModelClick) return;
                // Highlights the row in this column and clears the highlight in the other three,
                // so only one row is ever shown as selected.
                oneAdapter.selectPosition(position);
                twoAdapter.selectPosition(-1);
                threeAdapter.selectPosition(-1);
                fourAdapter.selectPosition(-1);
                currentSelectKvdItem = (Kvd) parent.getItemAtPosition(position);
                // With slide mode off, a swipe opens KvdFunCallServer for the row (request code
                // 742) instead of clearing it, while a plain tap goes on to clear.
                if(!DiSettings.kvdPrintSlideChexkbox && isSildeModelClick){
                    Intent intent = new Intent(KvdKitchen.this, KvdFunCallServer.class);
                    intent.putExtra("kvd",currentSelectKvdItem);
                    startActivityForResult(intent, 742);
                    isSildeModelClick = false;
                    return;
                }
                isSildeModelClick = false;
                // A hold row (ishold "1") is cleared in full with its own autoid and location,
                // with no quantity buttons.
                if (currentSelectKvdItem.getIshold()!=null&&
                        currentSelectKvdItem.getIshold().equals("1")){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                    return;
                }
                // In unmerged mode each row is a single order line, so it is cleared in full
                // through FinishOrderTask2.
                if(DiSettings.items_not_merged){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                }else{
                    // In merged mode, remaining = allqty minus cleanqty, and both must be integer
                    // text: allqty 5 with cleanqty 2 gives 3.
                    qty = 0;

                    if (TextUtils.isEmpty(currentSelectKvdItem.getCleanqty())) {
                        qty = Integer.parseInt(currentSelectKvdItem.getAllqty());
                    } else {
                        int all = Integer.parseInt(currentSelectKvdItem.getAllqty());
                        int oneqty = Integer.parseInt("" + currentSelectKvdItem.getCleanqty());
                        qty = all - oneqty;
                    }
                    // The row's own qty, left at 0 when it is not integer text, which turns off
                    // the shortcut below.
                    int oq=0;
                    try {
                        oq = Integer.parseInt(currentSelectKvdItem.getQty());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // One remaining item is cleared at once; if the remaining count equals the
                    // row's own qty, all of it is cleared without showing buttons, e.g. qty 3 with
                    // 3 remaining.
                    if(qty==1){
                        new FinishOrderTask().execute(1);
                    }else{
                        if(oq!=0&&qty==oq){
                            new FinishOrderTask().execute(qty);
                            return;
                        }

                        // Otherwise the quantity buttons appear in this column after 10 ms,
                        // through visibilityBaseOnQty, and the user picks how many to clear.
                        mPostHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                visibilityBaseOnQty(qty, 1);
                            }
                        },10);
                        // Stores the row's current allqty as its baseline, so getView no longer
                        // shows it in red while the user chooses.
                        updateAllQtyMap(currentSelectKvdItem);
                    }
                }
            }
        });

        // Column two click: the same steps as column one, selecting in column two and showing
        // column two's buttons.
        twoListView.setOnItemClickListener(new OnItemClickListener() {
            private int qty;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DiSettings.kvd_finish_unable) return;
                // Same slide-mode gate as column one: plain taps are dropped while slide mode is
                // on.
                if(DiSettings.kvdPrintSlideChexkbox && !isSildeModelClick) return;
                oneAdapter.selectPosition(-1);
                twoAdapter.selectPosition(position);
                threeAdapter.selectPosition(-1);
                fourAdapter.selectPosition(-1);
                currentSelectKvdItem = (Kvd) parent.getItemAtPosition(position);
                // Same swipe-to-KvdFunCallServer branch as column one, for slide mode off.
                if(!DiSettings.kvdPrintSlideChexkbox && isSildeModelClick){
                    Intent intent = new Intent(KvdKitchen.this, KvdFunCallServer.class);
                    intent.putExtra("kvd",currentSelectKvdItem);
                    startActivityForResult(intent, 742);
                    isSildeModelClick = false;
                    return;
                }

                isSildeModelClick = false;

                if (currentSelectKvdItem.getIshold()!=null&&
                        currentSelectKvdItem.getIshold().equals("1")){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                    return;
                }

                if(DiSettings.items_not_merged){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                }else{
                    // Remaining count for the row, computed as in column one.
                    qty = 0;
                    if (TextUtils.isEmpty(currentSelectKvdItem.getCleanqty())) {
                        qty = Integer.parseInt(currentSelectKvdItem.getAllqty());
                    } else {
                        int all = Integer.parseInt(currentSelectKvdItem.getAllqty());
                        int oneqty = Integer.parseInt("" + currentSelectKvdItem.getCleanqty());
                        qty = all - oneqty;
                    }
                    int oq=0;
                    try {
                        oq = Integer.parseInt(currentSelectKvdItem.getQty());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Same three outcomes as column one: clear one, clear the row's whole qty, or
                    // show column two's buttons.
                    if(qty==1){
                        new FinishOrderTask().execute(1);
                    }else{
                        if(oq!=0&&qty==oq){
                            new FinishOrderTask().execute(qty);
                            return;
                        }
                        mPostHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                visibilityBaseOnQty(qty, 2);
                            }
                        },10);
                        updateAllQtyMap(currentSelectKvdItem);
                    }
                }
            }
        });

        // Column three click: the same steps as column one, with column three's buttons.
        threeListView.setOnItemClickListener(new OnItemClickListener() {
            private int qty;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same finish-disabled and slide-mode gates as the other columns.
                if (DiSettings.kvd_finish_unable) return;
                if(DiSettings.kvdPrintSlideChexkbox && !isSildeModelClick) return;
                oneAdapter.selectPosition(-1);
                twoAdapter.selectPosition(-1);
                threeAdapter.selectPosition(position);
                fourAdapter.selectPosition(-1);
                currentSelectKvdItem = (Kvd) parent.getItemAtPosition(position);
                if(!DiSettings.kvdPrintSlideChexkbox && isSildeModelClick){
                    Intent intent = new Intent(KvdKitchen.this, KvdFunCallServer.class);
                    intent.putExtra("kvd",currentSelectKvdItem);
                    startActivityForResult(intent, 742);
                    isSildeModelClick = false;
                    return;
                }

                isSildeModelClick = false;

                // Hold rows are cleared in full, as in the other columns.
                if (currentSelectKvdItem.getIshold()!=null&&
                        currentSelectKvdItem.getIshold().equals("1")){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                    return;
                }

                if(DiSettings.items_not_merged){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                }else{
                    qty = 0;
                    if (TextUtils.isEmpty(currentSelectKvdItem.getCleanqty())) {
                        qty = Integer.parseInt(currentSelectKvdItem.getAllqty());
                    } else {
                        int all = Integer.parseInt(currentSelectKvdItem.getAllqty());
                        int oneqty = Integer.parseInt("" + currentSelectKvdItem.getCleanqty());
                        qty = all - oneqty;
                    }

                    // The row's own qty for the shortcut comparison, 0 when it is not integer
                    // text.
                    int oq=0;
                    try {
                        oq = Integer.parseInt(currentSelectKvdItem.getQty());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(qty==1
                    ){
                        new FinishOrderTask().execute(1);
                    }else{
                        if(oq!=0&&qty==oq){
                            new FinishOrderTask().execute(qty);
                            return;
                        }
                        mPostHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                visibilityBaseOnQty(qty, 3);
                            }
                        },10);
                        updateAllQtyMap(currentSelectKvdItem);
                    }
                }
            }
        });

        // Column four click: the same steps as column one, with column four's buttons.
        fourListView.setOnItemClickListener(new OnItemClickListener() {
            private int qty;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DiSettings.kvd_finish_unable) return;
                if(DiSettings.kvdPrintSlideChexkbox && !isSildeModelClick) return;
               // Only column four keeps a highlight; the other three are cleared.
               oneAdapter.selectPosition(-1);
                twoAdapter.selectPosition(-1);
                threeAdapter.selectPosition(-1);
                fourAdapter.selectPosition(position);
                currentSelectKvdItem = (Kvd) parent.getItemAtPosition(position);
                if(!DiSettings.kvdPrintSlideChexkbox && isSildeModelClick){
                    Intent intent = new Intent(KvdKitchen.this, KvdFunCallServer.class);
                    intent.putExtra("kvd",currentSelectKvdItem);
                    startActivityForResult(intent, 742);
                    isSildeModelClick = false;
                    return;
                }

                isSildeModelClick = false;

                // Hold rows are cleared in full, as in the other columns.
                if (currentSelectKvdItem.getIshold()!=null&&
                        currentSelectKvdItem.getIshold().equals("1")){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                    return;
                }

                if(DiSettings.items_not_merged){
                    new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
                }else{
                    qty = 0;
                    if (TextUtils.isEmpty(currentSelectKvdItem.getCleanqty())) {
                        qty = Integer.parseInt(currentSelectKvdItem.getAllqty());
                    } else {
                        int all = Integer.parseInt(currentSelectKvdItem.getAllqty());
                        int oneqty = Integer.parseInt("" + currentSelectKvdItem.getCleanqty());
                        qty = all - oneqty;
                    }

                    int oq=0;
                    try {
                        oq = Integer.parseInt(currentSelectKvdItem.getQty());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // One remaining item is cleared at once; larger counts use the qty shortcut or
                    // column four's buttons.
                    if(qty==1
                    ){
                        new FinishOrderTask().execute(1);
                    }else{
                        if(oq!=0&&qty==oq){
                            new FinishOrderTask().execute(qty);
                            return;
                        }

                        mPostHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                visibilityBaseOnQty(qty, 4);
                            }
                        },10);
                        updateAllQtyMap(currentSelectKvdItem);
                    }
                }
            }
        });

        hideAllButton();

        setLocation();

        hide2ShowDividingLine(mDividingModel);
    }

    /**
     * Applies the slide setting and slide model 2 to all four lists, and registers the swipe
     * listeners again on each call.
     */
    public void setSlideModel(boolean isSlide){
        oneListView.setSlideAvailable(isSlide);
        oneListView.setSlideModel(2);
        twoListView.setSlideAvailable(isSlide);
        twoListView.setSlideModel(2);
        threeListView.setSlideAvailable(isSlide);
        threeListView.setSlideModel(2);
        fourListView.setSlideAvailable(isSlide);
        fourListView.setSlideModel(2);

        // A swipe sets isSildeModelClick and replays it as an item click at index p, so swipes and
        // taps share one handler.
        oneListView.setRemoveListener(new SlideCutListView.RemoveListener() {

            @Override
            public void removeItem(View view, RemoveDirection dio, int p) {
                isSildeModelClick = true;
                // getChildAt(p) looks up the child view by the index the list reports for the
                // swipe.
                oneListView.performItemClick(oneListView.getChildAt(p),p, oneListView.getItemIdAtPosition(p));

            }
        });
        twoListView.setRemoveListener(new SlideCutListView.RemoveListener() {

            @Override
            public void removeItem(View view, RemoveDirection dio, int p) {
                isSildeModelClick = true;
                twoListView .performItemClick(twoListView.getChildAt(p),p, twoListView.getItemIdAtPosition(p));
            }
        });
        threeListView.setRemoveListener(new SlideCutListView.RemoveListener() {

            @Override
            public void removeItem(View view, RemoveDirection dio, int p) {
                isSildeModelClick = true;
                threeListView.performItemClick(threeListView.getChildAt(p),p, threeListView.getItemIdAtPosition(p));
            }
        });
        fourListView.setRemoveListener(new SlideCutListView.RemoveListener() {

            @Override
            public void removeItem(View view, RemoveDirection dio, int p) {
                isSildeModelClick = true;
                fourListView.performItemClick(fourListView.getChildAt(p),p, fourListView.getItemIdAtPosition(p));
            }
        });


    }


    /**
     * Fills the two location boxes from saved settings; an empty saved value leaves the box as the
     * layout defines it.
     */
    public void setLocation() {
        if (!TextUtils.isEmpty(DiSettings.kvdPrintLocationLeft))
            mLocationEditTextLeft.setText(DiSettings.kvdPrintLocationLeft);
        if (!TextUtils.isEmpty(DiSettings.kvdPrintLocationRight))
            mLocationEditText.setText(DiSettings.kvdPrintLocationRight);
    }

    /**
     * side 0 is the left codes and side 1 the right; the trimmed text is saved under its key and
     * in memory even when empty, but the list is refreshed only when it is non-empty. Any other
     * side leaves location empty and shows the failure toast.
     */
    public void setCatx(int side) {
        String location = "";
        String name="";
        switch (side) {
            case 0:
                location = mLocationEditTextLeft.getText().toString().trim();
                name="print_location_left";
                DiSettings.putString(name, location);
                DiSettings.kvdPrintLocationLeft = location;
                break;

            case 1:
                location = mLocationEditText.getText().toString().trim();
                name="print_location_right";
                DiSettings.putString(name, location);
                DiSettings.kvdPrintLocationRight = location;
                break;
        }
        // Each character of the saved text is a separate kitchen code (see getMergeArray), so "12"
        // shows rows whose location contains "1" or "2".
        if (!TextUtils.isEmpty(location)) {
            updateData();
            ToastUtils.showSuccess(getApplicationContext(), R.string.operate_successful);
        } else {
            ToastUtils.showFailure(getApplicationContext(), "请填写厨房编号");

        }
    }

	/* 根据订单的数量设置显示的按钮数 */

    public void visibilityBaseOnQty(int qty, int position) {
        // Hides all 36 buttons first, so only the buttons of the clicked column show.
        hideAllButton();
        // Caps the count at nine buttons: 12 remaining shows buttons 1 to 9, and 3 remaining shows
        // buttons 1 to 3.
        if (qty > btnNumId.length) {
            qty = btnNumId.length;
        }
        int i;
        // position is the column number 1 to 4; any other value shows nothing after the hide
        // above.
        switch (position) {
            case 1:
                for (i = 0; i < qty; i++) {
                    findViewById(btnNumId[i]).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                for (i = 0; i < qty; i++) {
                    findViewById(btnNumId2[i]).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                for (i = 0; i < qty; i++) {
                    findViewById(btnNumId3[i]).setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                for (i = 0; i < qty; i++) {
                    findViewById(btnNumId4[i]).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * INVISIBLE keeps each button's space in the layout, so showing and hiding buttons does not
     * move the rows.
     */
    public void hideAllButton() {
        for (int element : btnNumId) {
            findViewById(element).setVisibility(View.INVISIBLE);
        }
        for (int element : btnNumId2) {
            findViewById(element).setVisibility(View.INVISIBLE);
        }
        for (int element : btnNumId3) {
            findViewById(element).setVisibility(View.INVISIBLE);
        }
        for (int element : btnNumId4) {
            findViewById(element).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新allQty的map
     */
    private void updateAllQtyMap(Kvd kvd) {
        // Changes the baseline only for a menuguid that getView has already recorded; unrecorded
        // codes are skipped. Each map in allqtyString holds one code, so the scan finds that
        // code's entry.
        String currentCode = kvd.getMenuguid();
        // newKvdOrder mirrors the keys in allqtyString, so it serves as a quick membership check.
        if (newKvdOrder.contains(currentCode)) {
            for (int j = 0; j < allqtyString.size(); j++) {
                if (allqtyString.get(j).containsKey(currentCode)) {
                    allqtyString.get(j).put(currentCode, kvd.getAllqty());
                }
            }
        }
    }

    /**
     * 初始化数据信息
     */
    public void initData() {
        // Clears the red-highlight baselines and builds empty column lists, each bound to its own
        // adapter; updateData later refills these same lists.
        allqtyString.clear();
        newKvdOrder.clear();
        oneKvdList = new ArrayList<Kvd>();
        twoKvdList = new ArrayList<Kvd>();
        threeKvdList = new ArrayList<Kvd>();
        fourKvdList = new ArrayList<Kvd>();
        // Each adapter keeps a reference to its list and does not copy it, which is why updateData
        // clears the lists instead of replacing them.
        oneAdapter = new NotGroupDataAdapter(oneKvdList);
        twoAdapter = new NotGroupDataAdapter(twoKvdList);
        threeAdapter = new NotGroupDataAdapter(threeKvdList);
        fourAdapter = new NotGroupDataAdapter(fourKvdList);
        oneListView.setAdapter(oneAdapter);
        twoListView.setAdapter(twoAdapter);
        threeListView.setAdapter(threeAdapter);
        fourListView.setAdapter(fourAdapter);
    }

    /**
     * 取餐时间晚于当前时间时返回1（定时菜），否则返回0
     */
    public int checkIsHold(String time) {

        // Pickup time is tried as 12-hour with am/pm when it contains those letters, otherwise as
        // 24-hour, always placed on the day from the first ten characters of dateTime.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a",
                Locale.ENGLISH);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.ENGLISH);

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        try {

            // Needs dateTime in full "yyyy-MM-dd HH:mm:ss" form; empty or short text throws
            // ParseException or StringIndexOutOfBoundsException instead of returning a value.
            Date date = sdf1.parse(dateTime);// dateTime KVD刷新的当前系统时间。
            // Example: server time 14:05:30 and pickup "2:30 PM" parse to 14:30 on the same day.
            if (time.toLowerCase().contains("am")
                    || time.toLowerCase().contains("pm"))
                date2 = sdf2.parse(dateTime.substring(0, 10) + " " + time);
            else
                date2 = sdf3.parse(dateTime.substring(0, 10) + " " + time);
            // Counts as a hold only when at least one whole minute lies ahead: 14:30 against
            // 14:05:30 is 24 minutes, giving 1, while 14:06 gives 0 minutes and so 0.
            if (date2.after(date) && getMin(sdf1.format(date2), dateTime) > 0) {
                return 1;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparsable times, including the text "null" that the fetch makes for a missing value,
        // end here as 0, meaning not held.
        return 0;
    }

    /**
     * 比较两个时间之间相差分钟
     */
    private long getMin(String time1, String time2) {
        // Returns time1 minus time2 in whole minutes, modulo one day; time1 falls back to now when
        // it does not parse, and an unparsable time2 gives 0.
        long diff;
        Date d1 = null;
        Date d2 = null;
        long minutes;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 定义时间格式
        try {
            try {
                d1 = df.parse(time1);
            } catch (Exception e1) {
                d1 = new Date();
            }
            d2 = df.parse(time2);
            // Millisecond difference; a negative difference stays negative through the remainders
            // below, since Java's % keeps the sign.
            diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
            // The value named days holds the whole hours left after dropping full days, e.g. 25 h
            // 10 min gives 1.
            long days = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
            // Minutes left after whole hours: 25 h 10 min gives 10, so the result is 1 * 60 + 10 =
            // 70.
            minutes = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60));
            if (days == 0) {
                diff = minutes;
            } else
                diff = days * 60 + minutes;

        } catch (ParseException e) {
            // Treated as no difference, which checkIsHold reads as not held.
            diff = 0;
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * 连接服务器
     */
    private void connect(String host, String port) {
        // Runs ConnectServerTask with the host and the port text; that task's onPostExecute clears
        // reConnecting.
        new ConnectServerTask().execute(host, port);
    }

    public void updateData() {
        // Refreshes the hold rows first, so tHoldDatas is current before it is merged into the
        // list below.
        getHoldData();
        oneKvdList.clear();
        twoKvdList.clear();
        threeKvdList.clear();
        fourKvdList.clear();
        // Shows dateTime without the year and seconds: substring(5, length - 3) of "yyyy-MM-dd
        // HH:mm:ss" gives "MM-dd HH:mm".
        if (StringUtils.isNotEmpty(dateTime))
            kvd_print_time.setText(dateTime.substring(5, dateTime.length() - 3));
        else
            kvd_print_time.setText("");
        // Rows come from the local database, which the fetch task fills, not from the fetch result
        // itself.
        List<Kvd> kvdSum = dboh.findKVDPrintOrderNotGroupK();
        // Hold rows are appended only when some are due within the show window, and then
        // everything is sorted by date text, which sorts by time for fixed-width "yyyy-MM-dd
        // HH:mm:ss" values.
        if(tHoldDatas.size()>0){
            kvdSum.addAll(tHoldDatas);
            try {
                // A sort failure, such as a null date, is logged and leaves the rows in database
                // order plus the appended holds.
                Collections.sort(kvdSum, new Comparator<Kvd>() {
                    public int compare(Kvd u1, Kvd u2) {
                        String date1 = u1.getDate().toString();
                        String date2 = u2.getDate().toString();
                        int flag = date1.compareTo(date2);
                        return flag;
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Same quantity sum as mRunnable: allqty, else qty, with unparsable text as 0.
        double sum = 0;

        for (Kvd kvd : kvdSum) {
            double q = 0;
            String allqty = StringUtils.ifNull(kvd.getAllqty(), kvd.getQty());
            try {
                q = Double.parseDouble(allqty);
            } catch (Exception e) {
                q = 0;
            }
            sum = sum + q;
        }

        if (kvdSum != null) {
            // The sound plays when this total exceeds the last fetched total: ItemCont 5 and a
            // database total of 7 play it once, and the next tick brings ItemCont up to match.
            if (ItemCont >= 0) {
                if (sum > ItemCont) {
                    DiApplication.getInstance(getApplicationContext())
                            .playKVDSound(R.raw.ding);
                }
            }
        }
        String[] StringNumberLeft = null;// 一区
        String[] StringNumberRight = null;// 二区
        List<Kvd> kvdSumLeft = new ArrayList<Kvd>();// 一区
        List<Kvd> kvdSumRight = new ArrayList<Kvd>(); // 二区

        // Each character of each side's saved codes becomes one match code.
        StringNumberLeft = getMergeArray(DiSettings.kvdPrintLocationLeft);
        StringNumberRight = getMergeArray(DiSettings.kvdPrintLocationRight);
        // A row goes to a side when its location contains any of that side's characters, at most
        // once per side; with left "1" and right "2", location "12" appears on both sides.
        for (Kvd aKvdSum : kvdSum) {

            for (String aStringNumberLeft : StringNumberLeft) {
                if (aKvdSum.getLocation().contains(aStringNumberLeft)) {
                    kvdSumLeft.add(aKvdSum);
                    break;
                }
            }

            for (String aStringNumberRight : StringNumberRight) {
                if (aKvdSum.getLocation().contains(aStringNumberRight)) {
                    kvdSumRight.add(aKvdSum);
                    break;
                }
            }
        }

        // Places the two sides into the four columns by the current dividing mode; the columns
        // were cleared above, so nothing piles up.
        setDataByDividingModel(mDividingModel, kvdSumLeft, kvdSumRight);

        oneAdapter.notifyDataSetChanged();
        twoAdapter.notifyDataSetChanged();
        threeAdapter.notifyDataSetChanged();
        fourAdapter.notifyDataSetChanged();
    }

    /**
     * tHoldDatas holds future hold rows due within the show window and is merged into the columns;
     * hData holds every future hold row, sorted by time left.
     */
    List<Kvd> tHoldDatas = new ArrayList<Kvd>(), hData = new ArrayList<Kvd>();
    private  void getHoldData(){

        // Does nothing before the first server time arrives, so tHoldDatas keeps its old contents,
        // which are empty at start-up.
        if(StringUtils.isEmpty(dateTime)){
            return;
        }
        // Rebuilt on each refresh from the database's hold rows.
        tHoldDatas.clear();
        List<Kvd> holdDatas=dboh.findAllHoldDataK();
        List<Kvd> showHoldDatas=new ArrayList<Kvd>();

        // Each hold row's pickup time is placed on the server's day and compared with dateTime, as
        // in checkIsHold.
        for(Kvd kvd:holdDatas) {
            String time= kvd.getPickdelitime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a",
                    Locale.ENGLISH);
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.ENGLISH);

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = null;
            try {

                Date date = sdf1.parse(dateTime);// dateTime KVD刷新的当前系统时间。
                if (time.toLowerCase().contains("am")
                        || time.toLowerCase().contains("pm"))
                    date2 = sdf2.parse(dateTime.substring(0, 10) + " " + time);
                else
                    date2 = sdf3.parse(dateTime.substring(0, 10) + " " + time);
                // Only future pickups count; holdtime is set to the minutes left, which drive the
                // row label and the sorting.
                if (date2.after(date)) {
                    long showTime=getMin(sdf1.format(date2), dateTime);
                    kvd.setHoldtime(showTime);
                    showHoldDatas.add(kvd);
                    // An empty or non-numeric setting gives 0, so only holds less than one minute
                    // ahead reach the columns.
                    int hold_item_show_time=0;
                    if(!StringUtils.isEmpty(DiSettings.hold_item_show_time)){
                        try {
                            hold_item_show_time=Integer.parseInt(DiSettings.hold_item_show_time);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // With a setting of "30", a pickup 20 minutes ahead shows in the columns and
                    // on the hold button, while one 45 minutes ahead shows only on the hold
                    // button.
                    if(showTime<=hold_item_show_time){
                        tHoldDatas.add(kvd);
                    }

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // The button label is English only when the saved language is "en", otherwise Chinese.
        String language = DiSettings.getString("pref_app_languages");
        String strf="等叫";
        if(language.equalsIgnoreCase("en")){
            strf="Hold";
        }
        if(showHoldDatas.size()!=0){
            try {
                // Smallest holdtime first, so the first row is the next hold due.
                Collections.sort(showHoldDatas, new Comparator<Kvd>() {
                    public int compare(Kvd u1, Kvd u2) {
                        long t1 = u1.getHoldtime();
                        long t2 = u2.getHoldtime();
                        int flag;
                        if(t1>t2){
                            flag=1;
                        }else if(t1==t2){
                            flag=0;
                        }else{
                            flag=-1;
                        }
                        return flag;
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

            // Formats the next hold's minutes as HH:MM: 75 minutes gives h = 1, m = 15 and "Hold
            // (01:15)".
            long ht =showHoldDatas.get(0).getHoldtime();
            int h =  (int)Math.floor(ht/60);
            int m = (int)(ht%60);
            // A label with a time means at least one future hold exists; a bare label means none.
            strf=language.equalsIgnoreCase("en")?"Hold"+" ("
                    + ((h < 10 ? "0" : "") + h)+":"+((m < 10 ? "0" : "") + m) + ")"
                    :"等叫"+" ("
                    + ((h < 10 ? "0" : "") + h)+":"+((m < 10 ? "0" : "") + m) + ")";
        }

        hData.clear();
        hData.addAll(showHoldDatas);
        final String holdBtnStrf= strf;
        // runOnUiThread runs at once when already on the UI thread, and updateData is called
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(kvd_print_open_hold!=null) {
                    // The bare "Hold" or "等叫" label means no future holds, so the button is
                    // hidden.
                    if(!(holdBtnStrf.equals("Hold")||holdBtnStrf.equals("等叫"))) {
                        kvd_print_open_hold.setText(holdBtnStrf);
                        kvd_print_open_hold.setVisibility(View.VISIBLE);
                    }else{
                        kvd_print_open_hold.setVisibility(View.GONE);
                        kvd_print_open_hold.setText("");
                    }
                }
            }
        });

    }


    public void setDataByDividingModel(int DividingModel,List<Kvd> kvdSumL,List<Kvd> kvdSumR){
        // Sizes taken before the copies, used to split each side into runs of ten rows per column.
        int size_left=kvdSumL.size();
        int size_right=kvdSumR.size();

        // The mode decides which columns each side may use; an unknown mode places nothing,
        // leaving all four columns empty.
        switch (DividingModel) {
            // Left mode: column one takes every left row with no cap, and the right rows fill
            // columns two to four ten at a time, with column four taking everything past 20 (25
            // right rows give 10, 10 and 5).
            case DIVIDING_LEFT_MODEL:

                oneKvdList.addAll(kvdSumL);
                if (size_right > 0 && size_right <= 10) {
                    twoKvdList.addAll(kvdSumR);
                } else if (size_right > 10 && size_right <= 20) {
                    twoKvdList.addAll(kvdSumR.subList(0, 10));
                    threeKvdList.addAll(kvdSumR.subList(10, size_right));
                } else if (size_right > 20) {
                    twoKvdList.addAll(kvdSumR.subList(0, 10));
                    threeKvdList.addAll(kvdSumR.subList(10, 20));
                    fourKvdList.addAll(kvdSumR.subList(20, size_right));
                }

                break;
            // Center mode: left rows fill columns one and two, right rows fill three and four; 13
            // left rows give 10 in column one and 3 in column two.
            case DIVIDING_CENTER_MODEL:

                if (size_left > 0 && size_left <= 10) {
                    oneKvdList.addAll(kvdSumL);
                } else if (size_left > 10) {
                    oneKvdList.addAll(kvdSumL.subList(0, 10));
                    twoKvdList.addAll(kvdSumL.subList(10, size_left));
                }
                if (size_right > 0 && size_right <= 10) {
                    threeKvdList.addAll(kvdSumR);
                } else if (size_right > 10) {
                    threeKvdList.addAll(kvdSumR.subList(0, 10));
                    fourKvdList.addAll(kvdSumR.subList(10, size_right));
                }

                break;
            // Right mode: left rows fill columns one to three ten at a time, with column three
            // taking everything past 20; column four takes every right row.
            case DIVIDING_RIGHT_MODEL:

                if (size_left > 0 && size_left <= 10) {
                    oneKvdList.addAll(kvdSumL);
                } else if (size_left > 10 && size_left <= 20) {
                    oneKvdList.addAll(kvdSumL.subList(0, 10));
                    twoKvdList.addAll(kvdSumL.subList(10, size_left));
                } else if (size_left > 20) {
                    oneKvdList.addAll(kvdSumL.subList(0, 10));
                    twoKvdList.addAll(kvdSumL.subList(10, 20));
                    threeKvdList.addAll(kvdSumL.subList(20, size_left));
                }

                fourKvdList.addAll(kvdSumR);

                break;

        }
    }

    /** 设置分单线显示状态的方法 */
    private void hide2ShowDividingLine(int dividingModel){
        // Hides all three lines first, so only the line for the current mode shows and an unknown
        // mode shows none.
        findViewById(R.id.dividing_left_line).setVisibility(View.INVISIBLE);
        findViewById(R.id.dividing_center_line).setVisibility(View.INVISIBLE);
        findViewById(R.id.dividing_right_line).setVisibility(View.INVISIBLE);


        switch (dividingModel) {
            case DIVIDING_CENTER_MODEL:

                findViewById(R.id.dividing_center_line).setVisibility(View.VISIBLE);

                break;
            case DIVIDING_LEFT_MODEL:

                findViewById(R.id.dividing_left_line).setVisibility(View.VISIBLE);

                break;
            case DIVIDING_RIGHT_MODEL:

                findViewById(R.id.dividing_right_line).setVisibility(View.VISIBLE);

                break;

        }
    }

    /**
     * Adapter for one column: it shows the list it was built with, by reference, and draws the
     * selection, quantity colours, hold time and waiting bar for each row.
     */
    class NotGroupDataAdapter extends BaseAdapter {
        private List<Kvd> lists;
        /**
         * Index of the highlighted row, or -1 for none; set through selectPosition.
         */
        private int selectPosition = -1;

        public NotGroupDataAdapter(List<Kvd> lists) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates a row and its holder only when no recycled view is given; a recycled view
            // gets every field set again below.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_kvdall, parent, false);
                holder = new ViewHolder();
                holder.qtyTextView = (TextView) view.findViewById(R.id.kvd_qty);
                holder.kvd_hold_time = (TextView) view.findViewById(R.id.kvd_hold_time);
                holder.nameTextView = (TextView) view.findViewById(R.id.kvd_name);
                holder.lineTextView = (TextView) view
                        .findViewById(R.id.kvd_print_divline);
                holder.showTextView = (TextView) view
                        .findViewById(R.id.kvd_qty_show);
                holder.time_view_heretogo=view.findViewById(R.id.time_view_heretogo);
                holder.kvd_all_k_rlt=(RelativeLayout) view.findViewById(R.id.kvd_all_k_rlt);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row is at least itemHeight tall, so ten rows fill a column.
            holder.nameTextView.setMinHeight(itemHeight);
            holder.qtyTextView.setMinHeight(itemHeight);
            holder.lineTextView.setMinHeight(itemHeight);
            Kvd kvd = lists.get(position);
            // Quantity shown is allqty minus allCleanQty through txtToInt: 5 and 2 show 3.
            int qty = StringUtils.txtToInt(kvd.getAllqty()) - StringUtils.txtToInt(kvd.getAllCleanQty());
            holder.qtyTextView.setText(qty + "");
            // The fetch stores absent values as the text "null", so an empty or "null" memo2 falls
            // back to memo.
            if(StringUtils.isEmpty(kvd.getMemo2())||kvd.getMemo2().equals("null")||kvd.getMemo2()==null){
                kvd.setMemo2(""+kvd.getMemo());
            }

            // getView changes the Kvd itself, so each suffix is first removed and then appended
            // once; a row drawn many times keeps a single ", 外賣" or ", TOGO". With the hide
            // setting on, the dine-in suffix is only removed.
            if(DiSettings.hide_heretogo_str){
                if(!kvd.getOrdtype().equalsIgnoreCase("HERE")) {
                    kvd.setMemo(kvd.getMemo().replace(", 外賣", "")+", 外賣");
                    kvd.setMemo2(kvd.getMemo2().replace(", TOGO", "")+", TOGO");
                }else{
                    kvd.setK_dine_in(kvd.getK_dine_in().replace(", 堂吃", ""));
                    kvd.setK_dine_in2(kvd.getK_dine_in2().replace(", Dine In", ""));
                }
            }else{
                if(!kvd.getOrdtype().equalsIgnoreCase("HERE")) {
                    kvd.setMemo(kvd.getMemo().replace(", 外賣", "")+", 外賣");
                    kvd.setMemo2(kvd.getMemo2().replace(", TOGO", "")+", TOGO");
                }else{
                    kvd.setK_dine_in(kvd.getK_dine_in().replace(", 堂吃", "")+", 堂吃");
                    kvd.setK_dine_in2(kvd.getK_dine_in2().replace(", Dine In", "")+", Dine In");
                }
            }

            // Blanks both memos on the model, so later draws and clears see empty memos too.
            if(DiSettings.kvd_no_show_modify){
                kvd.setMemo("");
                kvd.setMemo2("");
            }

            // Hold rows show their own qty, not the remaining count, over a tinted background;
            // other rows take a background by order type, position id and, when ordertype is
            // ignored, the "XX" table flag.
            if (kvd.getIshold()!=null&&
                    kvd.getIshold().equals("1")){
                holder.qtyTextView.setText(kvd.getQty());
                holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#60d7ffb8"));
            }else{
                // Non-HERE rows get one of two backgrounds, chosen by whether dsp_posid is "P",
                // ignoring case.
                if(!kvd.getOrdtype().equalsIgnoreCase("HERE")) {
                    if(kvd.getDsp_posid()!=null&&kvd.getDsp_posid().toUpperCase().equals("P")){
                        holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#F2F501"));
                    }else {
                        holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#feff94"));
                    }
                }else{

                    // When merging ignores order type, a dine-in row that covers to-go orders
                    // (allTab containing "XX") gets the to-go background.
                    if(DiSettings.kvd_k_items_merged_ignore_ordertype) {
                        if (kvd.getAllTab()!=null&&kvd.getAllTab().toUpperCase().contains("XX")) {
                            holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#feff94"));
                        } else {
                            holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }else {
                        holder.kvd_all_k_rlt.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
            }

            // The name line follows the language setting: 1 uses desen with memo2, 2 uses desc
            // with memo, 3 shows both unless desen equals desc, and 4 uses optdes or, when that is
            // null, dsp_desc.
            switch ((int) DiSettings.kvdPrintShowLang) {
                case 1:

                    holder.nameTextView.setText(kvd.getDesen()+kvd.getMemo2()+kvd.getK_dine_in2());
                    break;
                case 2:

                    holder.nameTextView.setText(kvd.getDesc()+kvd.getMemo()+kvd.getK_dine_in());
                    break;
                case 3:

                    if(kvd.getDesen().equals(kvd.getDesc())){
                        holder.nameTextView.setText(kvd.getDesen()+kvd.getMemo2()+kvd.getK_dine_in2());
                    }else {
                        holder.nameTextView.setText(kvd.getDesen()+kvd.getMemo2()+kvd.getK_dine_in2() + "\n" + kvd.getDesc()+kvd.getMemo()+kvd.getK_dine_in());
                    }
                    break;
                case 4:				//厨房打印单

                    holder.nameTextView.setText(StringUtils.ifNull(kvd.getOptdes(),kvd.getDsp_desc()));
                    break;
            }
            holder.qtyTextView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.nameTextView.setTextSize(DiSettings.kvdPrintTextSize);
            holder.lineTextView.setTextSize(DiSettings.kvdPrintTextSize);

            // Selected row uses the highlight drawable; others alternate white and light grey by
            // position.
            if (position == selectPosition) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_kvdnackgroup));
            } else {
                if (position % 2 == 0)
                    view.setBackgroundColor(Color.WHITE);
                else
                    view.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            String currentCode = kvd.getMenuguid();
            /*
			 * 如果列表中还没有当前菜品，就添加并记录其当前数量
			 */

            String cQty = String.valueOf(StringUtils.txtToInt(kvd.getAllqty())-StringUtils.txtToInt(kvd.getAllCleanQty()));

            // The first time a menuguid is drawn, its remaining count is stored as the baseline
            // for the red-text check.
            if (!newKvdOrder.contains(currentCode)) {
                newKvdOrder.add(currentCode);
                HashMap<String, String> hashMap1 = new HashMap<String, String>();
                hashMap1.put(currentCode, cQty);
                allqtyString.add(hashMap1);
            }
            // Waiting value from timeConversion of the row's deptname and dateTime, read as an
            // integer to size the bar below.
            String timeInterval = StringUtils.timeConversion(kvd.getDeptname(), dateTime);
            /*
			 * 根据记录的数量判断文字颜色：数量比记录的多时显示红色
			 */
            if (newKvdOrder.contains(currentCode)) {
                // Red when the remaining count is above the baseline, e.g. baseline 3 and now 5,
                // which means more of the same item came in; otherwise black.
                for (int j = 0; j < allqtyString.size(); j++) {
                    if (allqtyString.get(j).containsKey(currentCode)) {
                        String allqtyValue = allqtyString.get(j).get(currentCode);
                        if (!TextUtils.isEmpty(cQty)
                                && !TextUtils.isEmpty(allqtyValue)) {
                            int int11 = Integer.parseInt(allqtyValue);
                            int int2 = Integer.parseInt(cQty);
                            // Red text lasts until a tap resets the baseline through
                            // updateAllQtyMap or a clear lowers it.
                            if (int2 > int11) {
                                holder.qtyTextView.setTextColor(Color.RED);
                                holder.nameTextView.setTextColor(Color.RED);
                            } else {
                                holder.qtyTextView.setTextColor(Color.BLACK);
                                holder.nameTextView.setTextColor(Color.BLACK);
                            }
                            // A drop lowers the baseline, e.g. from 5 to 2, so a later rise to 3
                            // shows red again.
                            if (int2 < int11) {
                                allqtyString.get(j).put(currentCode, cQty);
                            }
                        }
                    }
                }
            }


            // In unmerged mode with check numbers on, shows "#" plus the last four characters of
            // checkno, so "A012345" gives "#2345"; a shorter value is shown unchanged.
            if(DiSettings.kvd_items_show_ckn &&DiSettings.items_not_merged){
                String showckn=kvd.getCheckno();
                try {
                    showckn="#"+showckn.substring(showckn.length()-4,showckn.length());
                }catch (Exception e){
                }

                holder.showTextView.setText(showckn);
                holder.showTextView.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
                holder.showTextView.setTextSize(DiSettings.kvdPrintTextSize);
                holder.showTextView.setTextColor(Color.BLUE);
            }else {
                // Otherwise lists each sub-row's remaining count joined by "/": sub-rows 2 - 0 and
                // 3 - 1 give "2/2".
                StringBuilder showNum = new StringBuilder();
                String plus = "";
                if (kvd.getKvds() != null) {
                    for (Kvd item : kvd.getKvds()) {
                        StringBuilder show_qty = new StringBuilder();
                        show_qty.append(StringUtils
                                .txtToInt(item.getQty())
                                - StringUtils.txtToInt(item
                                .getCleanqty()));
                        showNum.append(plus);
                        showNum.append(show_qty);
                        plus = "/";
                    }
                }
                holder.showTextView.setText(showNum.toString());
            }
            // In unmerged mode the label shows only with check numbers on; in merged mode its
            // visibility is not changed here.
            if(DiSettings.items_not_merged){
                if(DiSettings.kvd_items_show_ckn) {
                    holder.showTextView.setVisibility(View.VISIBLE);
                }else{
                    holder.showTextView.setVisibility(View.INVISIBLE);
                }
            }
            // Applies the transparency setting to the waiting bar's background.
            holder.time_view_heretogo.getBackground().setAlpha(alpha);

            // Hold rows show the minutes left as HH:MM (75 gives "01:15") and hide the count
            // label; other rows hide the hold time.
            if (kvd.getIshold()!=null&&
                    kvd.getIshold().equals("1")) {
                String stringTime = "";
                    long ht =kvd.getHoldtime();
                    int h =  (int)Math.floor(ht/60);
                    int m = (int)(ht%60);
                    stringTime = ((h < 10 ? "0" : "") + h)
                            + ":"+((m < 10 ? "0" : "") + m);
                    holder.kvd_hold_time.setText(stringTime);
                    holder.kvd_hold_time.setVisibility(View.VISIBLE);
                holder.showTextView.setVisibility(View.INVISIBLE);
            }else{
                holder.kvd_hold_time.setText("");
                holder.kvd_hold_time.setVisibility(View.GONE);
            }


            // One bar unit is an eighth of a column's width: a 1280 px wide screen gives 1280 / 4
            // / 8 = 40 px.
            int wight = myScreenInfo.pxW / 4 / 8;
            // Each waiting band of 5 adds one unit, up to eight: a value of 12 falls in the 10 to
            // 15 band and draws 2 * 40 = 80 px, anchored to the right.
            if(StringUtils.txtToInt(timeInterval)>=5&&StringUtils.txtToInt(timeInterval)<10){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width =wight ;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>=10&&StringUtils.txtToInt(timeInterval)<15){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 2;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>=15&&StringUtils.txtToInt(timeInterval)<20){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 3;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>=20&&StringUtils.txtToInt(timeInterval)<25){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 4;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>=25&&StringUtils.txtToInt(timeInterval)<30){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 5;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>30&&StringUtils.txtToInt(timeInterval)<35){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 6;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>35&&StringUtils.txtToInt(timeInterval)<40){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 7;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else if(StringUtils.txtToInt(timeInterval)>40){
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = wight * 8;
                params.height = 5;
                params.gravity= Gravity.RIGHT;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }else{
                // Values under 5 or non-numeric text draw a zero-width bar.
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = 0;
                params.height = 5;
                holder.time_view_heretogo.setLayoutParams(params); // 设置布局宽度
            }


            return view;
        }

        /**
         * Redraws the whole column so the old highlight goes away; -1 clears the highlight.
         */
        public void selectPosition(int position) {
            selectPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {

            TextView qtyTextView;
            TextView kvd_hold_time;
            TextView nameTextView;
            TextView lineTextView;
            TextView showTextView;
            View time_view_heretogo;
            RelativeLayout kvd_all_k_rlt;
        }

    }

    /**
     * Checks that the server can be reached, then loads the database charset and device flags; the
     * result feeds DiApplication's connection state.
     */
    private class ConnectServerTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // params are the host and the port text; a non-numeric port makes valueOf throw.
            Boolean ret = false;
            String host = params[0];
            int port = Integer.valueOf(params[1]);
            DbService.ServerIp = host;
            DbService.ServerPort = port;
            // The host and port are stored in DbService before this check, so later DbService
            // calls use them whether or not it succeeds.
            boolean ck = TcpClient.canConnected(host, port);
            if (!ck) {
                if (DiSettings.open_wifi_connection) {
                    DiSettings.startCheckWifi = true; //Check Socket是否正式執行。
                    Log.e("DbService", " startCheckWifi reset = true");
                }
                return ret;
            }

            // Only a TcpException is caught here; charset or install setup failing that way leaves
            // ret false.
            try {
                DbService.initCharset();
                DiSettings.putString("db_charset", DbService.getCharset());
                DiSettings.db_charset = DbService.getCharset();
                try {
                    // CheckFreeAndroid is true only when the server returns exactly "1"; any
                    // exception makes it false.
                    String af = (DbService.getFreeAndroid());
                    if (af.equals("1")) {
                        CheckFreeAndroid = true; //是否此pos為freeAndroid
                    } else {
                        CheckFreeAndroid = false;
                    }
                }catch (Exception e){
                    CheckFreeAndroid = false;
                    e.printStackTrace();
                }

                // On the first connection after install, a BIG5 database charset sets BIG5 as the
                // language for the customer display and the receipt printer.
                if (DiSettings.install_count == 0) {
                    DiSettings.putLong("install_count", 1L);
                    DiSettings.install_count = 1;
                    if (DiSettings.db_charset.equalsIgnoreCase("BIG5")) {
                        DiSettings.putString("customer_display_uselang", "BIG5");
                        DiSettings.Customer_Display_UseLang = "BIG5";
                        DiSettings.putString("receipt_printer_uselang", "BIG5");
                        DiSettings.Receipt_Printer_UseLang = "BIG5";
                    }

                }

                ret = true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The dialog is removed 1.5 seconds later whether or not the connection worked.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeFragmentDialog();
                }
            }, 1500);

            // Clearing the flag lets a later fetch that fails start another connection attempt.
            reConnecting = false;
            DiApplication.setConnectToServer(result);
            // On failure a second removal is posted, a toast explains, and the system bars are
            // hidden again.
            if (!result) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeFragmentDialog();
                    }
                }, 1500);
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_can_not_connect_to_server);
                hideBottomUIMenu();
            }
        }

    }

    /**
     * Clears the given count from the item selected when the task is created, through
     * quickFinishOrder; a TcpException counts as failure. The list is refreshed either way, and
     * the selection and buttons are reset only on success.
     */
    class FinishOrderTask extends AsyncTask<Integer, Void, Boolean> {
        /**
         * Copied on the UI thread when the task is built, since a later tap or reducteState may
         * change the field before doInBackground runs.
         */
        private final Kvd selectKvd = currentSelectKvdItem;

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                quickFinishOrder(params[0], selectKvd);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Refreshes first, so rows partly cleared before an exception still show their new
            // counts.
            updateData();
            if (result) {
                reducteState();
                hideAllButton();
                ToastUtils.showSuccess(getApplicationContext(), "操作成功");
            } else {
                ToastUtils.showSuccess(getApplicationContext(), "操作失败");
            }
        }

    }

    /**
     * 清除选中状态
     */
    public void reducteState() {
        // With the selection cleared, onClick refuses quantity buttons until a new row is tapped.
        currentSelectKvdItem = null;
        oneAdapter.selectPosition(-1);
        twoAdapter.selectPosition(-1);
        threeAdapter.selectPosition(-1);
        fourAdapter.selectPosition(-1);
    }

    public  String kvdDesenTojson(Kvd kvd){
        // Builds a one-item JSON array as text for MessageDao: desen "Rice" with qty "2" gives
        // [{"name":"Rice","qty":2}]; the name is not escaped and qty is inserted as is.
        String desenjson="[{\"name\":\""+kvd.getDesen()+"\",\"qty\":"+kvd.getQty()+"}]";
        desenjson=""+desenjson;
        return desenjson;
    }

    public  String kvdDeschTojson(Kvd kvd){
        // Same text as kvdDesenTojson, with desc as the name.
        String deschjson="[{\"name\":\""+kvd.getDesc()+"\",\"qty\":"+kvd.getQty()+"}]";
        deschjson=""+deschjson;
        return deschjson;
    }

    @Override
    public void onClick(View v) {
        // A quantity button does nothing without a selected row.
        if (currentSelectKvdItem == null) {
            ToastUtils.showFailure(getApplicationContext(), "请先选择一个菜品");
            return;
        }
        // Hides the buttons before clearing, so a second press cannot send a second clear for the
        // same choice.
        hideAllButton();

        // The first digit of each id is the count to clear, the same in all four columns:
        // btn_kvd_num32 clears 3.
        switch (v.getId()) {
            case R.id.btn_kvd_num1:
                new FinishOrderTask().execute(1);
                break;
            case R.id.btn_kvd_num2:
                new FinishOrderTask().execute(2);
                break;
            case R.id.btn_kvd_num3:
                new FinishOrderTask().execute(3);
                break;
            case R.id.btn_kvd_num4:
                new FinishOrderTask().execute(4);
                break;
            case R.id.btn_kvd_num5:
                new FinishOrderTask().execute(5);
                break;
            case R.id.btn_kvd_num6:
                new FinishOrderTask().execute(6);
                break;

            case R.id.btn_kvd_num7:
                new FinishOrderTask().execute(7);
                break;
            case R.id.btn_kvd_num8:
                new FinishOrderTask().execute(8);
                break;
            case R.id.btn_kvd_num9:
                new FinishOrderTask().execute(9);
                break;

            case R.id.btn_kvd_num12:
                new FinishOrderTask().execute(1);
                break;
            case R.id.btn_kvd_num22:
                new FinishOrderTask().execute(2);
                break;
            case R.id.btn_kvd_num32:
                new FinishOrderTask().execute(3);
                break;
            case R.id.btn_kvd_num42:
                new FinishOrderTask().execute(4);
                break;
            case R.id.btn_kvd_num52:
                new FinishOrderTask().execute(5);
                break;
            case R.id.btn_kvd_num62:
                new FinishOrderTask().execute(6);
                break;

            case R.id.btn_kvd_num72:
                new FinishOrderTask().execute(7);
                break;
            case R.id.btn_kvd_num82:
                new FinishOrderTask().execute(8);
                break;
            case R.id.btn_kvd_num92:
                new FinishOrderTask().execute(9);
                break;

            case R.id.btn_kvd_num13:
                new FinishOrderTask().execute(1);
                break;
            case R.id.btn_kvd_num23:
                new FinishOrderTask().execute(2);
                break;
            case R.id.btn_kvd_num33:
                new FinishOrderTask().execute(3);
                break;
            case R.id.btn_kvd_num43:
                new FinishOrderTask().execute(4);
                break;
            case R.id.btn_kvd_num53:
                new FinishOrderTask().execute(5);
                break;
            case R.id.btn_kvd_num63:
                new FinishOrderTask().execute(6);
                break;

            case R.id.btn_kvd_num73:
                new FinishOrderTask().execute(7);
                break;
            case R.id.btn_kvd_num83:
                new FinishOrderTask().execute(8);
                break;
            case R.id.btn_kvd_num93:
                new FinishOrderTask().execute(9);
                break;

            case R.id.btn_kvd_num14:
                new FinishOrderTask().execute(1);
                break;
            case R.id.btn_kvd_num24:
                new FinishOrderTask().execute(2);
                break;
            case R.id.btn_kvd_num34:
                new FinishOrderTask().execute(3);
                break;
            case R.id.btn_kvd_num44:
                new FinishOrderTask().execute(4);
                break;
            case R.id.btn_kvd_num54:
                new FinishOrderTask().execute(5);
                break;
            case R.id.btn_kvd_num64:
                new FinishOrderTask().execute(6);
                break;

            case R.id.btn_kvd_num74:
                new FinishOrderTask().execute(7);
                break;
            case R.id.btn_kvd_num84:
                new FinishOrderTask().execute(8);
                break;
            case R.id.btn_kvd_num94:
                new FinishOrderTask().execute(9);
                break;
            default:
                break;

        }
    }

    /**
     * 设置打印相关信息的弹出框
     */
    private void showSettingPopuWindow() {
        // The popup is focusable and sized 320 px wide by seven eighths of myScreenInfo.dpH,
        // opened under the settings button.
        View contentView = View.inflate(this, R.layout.popuwindow_kvd_print_setting, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, 320, myScreenInfo.dpH * 7 / 8, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A background drawable lets touches outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(settingButton);

        // Left and right location boxes inside the popup; OK saves them when they differ from the
        // saved values.
        EditText et_l_loc = (EditText) contentView.findViewById(R.id.et_l_loc);
        EditText et_r_loc = (EditText) contentView.findViewById(R.id.et_r_loc);
        if (!TextUtils.isEmpty(DiSettings.kvdPrintLocationLeft))
            et_l_loc.setText(DiSettings.kvdPrintLocationLeft);
        if (!TextUtils.isEmpty(DiSettings.kvdPrintLocationRight))
            et_r_loc.setText(DiSettings.kvdPrintLocationRight);

        final Spinner textSizeSpinner = (Spinner) contentView.findViewById(R.id.kvd_print_textsize_spinner);

        final EditText kidLocationEditText = (EditText) contentView.findViewById(R.id.kvd_print_etlocation);
        kidLocationEditText.setText(DiSettings.kvdPrintKitLocation);
        final RadioGroup langGroup = (RadioGroup) contentView.findViewById(R.id.kvd_print_radiogroup);
        Button okButton = (Button) contentView.findViewById(R.id.kvd_print_setting_ok);
        ((Button) contentView.findViewById(R.id.kvd_show_dept_btn))
                .setVisibility(View.GONE);
        Button cancelButton = (Button) contentView.findViewById(R.id.kvd_print_setting_cancel);
        Button openWaiterButton = (Button) contentView.findViewById(R.id.kvd_open_waiter_btn);

        // The upside-down box only records its choice in isCheck; OK applies it by closing the
        // screen.
        final CheckBox upsideDownCheckBox = (CheckBox) contentView.findViewById(R.id.kvd_print_setting_screen_chexkbox);
        upsideDownCheckBox.setText(getString(R.string.kvd_text_upside_down).replace(":", ""));
        upsideDownCheckBox.setChecked(DiSettings.set_kvd_upside_down);

        CheckBox ckbox_double_screen = (CheckBox) contentView.findViewById(R.id.kvd_print_setting_double_chexkbox);
        ckbox_double_screen.setVisibility(View.GONE);
        CheckBox no_show_modify= (CheckBox) contentView.findViewById(R.id.kvd_no_show_modify);
        no_show_modify.setVisibility(View.VISIBLE);
        no_show_modify.setChecked(DiSettings.kvd_no_show_modify);
        final CheckBox items_not_merged_checkbox=(CheckBox) contentView.findViewById(R.id.kvd_items_not_merged_chexkbox);
        final CheckBox hide_heretogo_str=(CheckBox) contentView.findViewById(R.id.cb_hide_heretogo_str);
        hide_heretogo_str.setChecked(DiSettings.hide_heretogo_str);

        // Minutes before pickup when a hold item starts to show; saved as typed text on OK and
        // parsed in getHoldData, where bad text counts as 0.
        EditText  kvd_hold_time=(EditText) contentView.findViewById(R.id.kvd_hold_time);
        kvd_hold_time.setText(DiSettings.hold_item_show_time);

        ((TextView)contentView.findViewById(R.id.tv_h_t)).setText("提前显示定时菜: ( "+DiSettings.hold_item_show_time+"分钟 )");

        ((TextView)contentView.findViewById(R.id.tv_ptype)).setVisibility(View.VISIBLE);
        RadioGroup rg_kvd_k_print_type=(RadioGroup) contentView.findViewById(R.id.rg_kvd_k_print_type);
        rg_kvd_k_print_type.setVisibility(View.VISIBLE);
        final RadioButton rb_w_print = (RadioButton) contentView.findViewById(R.id.rb_w_print);
        final RadioButton rb_k_print = (RadioButton) contentView.findViewById(R.id.rb_k_print);
        // Slip printing mode: kvd_k_use_w_print chooses between the two print types; the radio
        // listener saves the change at once.
        if(DiSettings.kvd_k_use_w_print){
            rb_w_print.setChecked(true);
            rb_k_print.setChecked(false);
        }else{
            rb_w_print.setChecked(false);
            rb_k_print.setChecked(true);
        }
        // Switches like these save both the stored and the in-memory value at once, without
        // waiting for OK.
        rg_kvd_k_print_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_k_print:
                        DiSettings.putBoolean("kvd_k_use_w_print",false);
                        DiSettings.kvd_k_use_w_print=false;
                        break;
                    case R.id.rb_w_print:
                        DiSettings.putBoolean("kvd_k_use_w_print",true);
                        DiSettings.kvd_k_use_w_print=true;
                        break;
                }
            }
        });

        CheckBox kvd_k_print_ch= (CheckBox) contentView.findViewById(R.id.kvd_k_print_ch);
        kvd_k_print_ch.setVisibility(View.VISIBLE);
        kvd_k_print_ch.setChecked(DiSettings.kvd_k_print_ch);

        CheckBox kvd_k_print_dinein= (CheckBox) contentView.findViewById(R.id.kvd_k_print_dinein);
        kvd_k_print_dinein.setVisibility(View.VISIBLE);
        kvd_k_print_dinein.setChecked(DiSettings.kvd_k_print_dinein);

        CheckBox kvd_items_show_ckn = (CheckBox) contentView.findViewById(R.id.kvd_items_show_ckn);
        kvd_items_show_ckn.setVisibility(View.VISIBLE);
        kvd_items_show_ckn.setChecked(DiSettings.kvd_items_show_ckn);

        CheckBox kvd_keep_position = (CheckBox) contentView.findViewById(R.id.kvd_keep_position);
        kvd_keep_position.setVisibility(View.VISIBLE);
        kvd_keep_position.setChecked(DiSettings.kvd_keep_position);

        CheckBox kvd_k_print_togo = (CheckBox) contentView.findViewById(R.id.kvd_k_print_togo);
        kvd_k_print_togo.setVisibility(View.VISIBLE);
        kvd_k_print_togo.setChecked(DiSettings.kvd_k_print_togo);

        final CheckBox kvd_items_merged_ignore_ordertype = (CheckBox) contentView.findViewById(R.id.kvd_items_merged_ignore_ordertype);
        kvd_items_merged_ignore_ordertype.setVisibility(View.VISIBLE);
        kvd_items_merged_ignore_ordertype.setChecked(DiSettings.kvd_k_items_merged_ignore_ordertype);

        CheckBox kvd_items_not_merged_print_all_chexkbox= (CheckBox) contentView.findViewById(R.id.kvd_togo_items_not_merged_chexkbox);
        kvd_items_not_merged_print_all_chexkbox.setVisibility(View.INVISIBLE);
        items_not_merged_checkbox.setChecked(DiSettings.items_not_merged);

        final  CheckBox kvd_finish_unable=(CheckBox) contentView.findViewById(R.id.kvd_unable);
        kvd_finish_unable.setVisibility(View.VISIBLE);
        kvd_finish_unable.setChecked(DiSettings.kvd_finish_unable);

        TextView textSizeTextView = (TextView) contentView.findViewById(R.id.kvd_print_textsize);
        TextView KitLocationTextView = (TextView) contentView.findViewById(R.id.kvd_print_kitlocation);
        textSizeTextView.setText(getString(R.string.title_pref_menu_font_size) +
                ": " + DiSettings.kvdPrintTextSize);
        KitLocationTextView.setText("IP/" + getString(R.string.printer_number)
                + DiSettings.kvdPrintKitLocation);

        contentView.findViewById(R.id.popuwindow_kvd_print_stting_baudrate_spinner_ll).setVisibility(View.VISIBLE);
        // The saved printer port is chosen among 9100, 9600 and 19200; the choice is saved at once
        // and used as the network printer port when slips print.
        String s_printBaudrate = String.valueOf(DiSettings.set_printer_port);
        String array[] = new String[]{"9100", "9600", "19200"};
        final List<String> printerPortList = Arrays.asList(array);

        Spinner printerPortSpinner = (Spinner) contentView.findViewById(R.id.kvd_print_baudrate_spinner);
        ArrayAdapter<String> printerPortAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, array);
        printerPortSpinner.setAdapter(printerPortAdapter);
        // Selects the saved value by its text; a saved value outside the list gives index -1.
        printerPortSpinner.setSelection(printerPortList.indexOf(s_printBaudrate), true);
        // Parses the chosen text as a long and saves it under "set_printer_port".
        printerPortSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                long printBaudrate = Long.parseLong(str);
                DiSettings.putLong("set_printer_port", printBaudrate);
                DiSettings.set_printer_port = printBaudrate;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        KitLocationTextView.setVisibility(View.VISIBLE);
        kidLocationEditText.setVisibility(View.VISIBLE);
        openWaiterButton.setVisibility(View.VISIBLE);
        CheckBox slideCheckBox = (CheckBox) contentView.findViewById(R.id.kvd_print_setting_slide_chexkbox);
        final CheckBox kvd_items_merged_ignore_memo = (CheckBox) contentView.findViewById(R.id.kvd_items_merged_ignore_memo);
        kvd_items_merged_ignore_memo.setVisibility(View.VISIBLE);
        kvd_items_merged_ignore_memo.setChecked(DiSettings.merged_ignore_memo);
        slideCheckBox.setChecked(DiSettings.kvdPrintSlideChexkbox);

        // Transparency is offered in steps of 10 from 100 down to 30 percent.
        String TransparentStr = String.valueOf(DiSettings.set_time_view_heretogo_transparent);
       String transparentItems[] = new String[]{"100", "90", "80", "70", "60", "50", "40", "30"};
        final List<String> transparentList = Arrays.asList(transparentItems);

        Spinner transparentSpinner = (Spinner) contentView.findViewById(R.id.kvd_print_transparent_spinner);
        ArrayAdapter<String> transparentAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, transparentItems);
        transparentSpinner.setAdapter(transparentAdapter);
        transparentSpinner.setSelection(transparentList.indexOf(TransparentStr), true);
        transparentSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                long kvd_transparent = Long.parseLong(str);
                DiSettings.putLong("set_time_view_heretogo_transparent", kvd_transparent);
                DiSettings.set_time_view_heretogo_transparent=kvd_transparent;
                // The new alpha goes into the field read by getView, and updateData redraws the
                // rows with it.
                alpha = (int) (DiSettings.set_time_view_heretogo_transparent * 255 * 0.01);
                updateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Text sizes from 18 to 34; a change is saved and the rows are redrawn at once.
        String print_TextSize = String.valueOf(DiSettings.kvdPrintTextSize);
        String printTextSizeArray[] = new String[]{"18", "19", "20", "22", "24", "26", "28", "30","32","34"};
        final List<String> printTextSizeList = Arrays.asList(printTextSizeArray);

        ArrayAdapter<String> textSizeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, printTextSizeArray);
        textSizeSpinner.setAdapter(textSizeAdapter);
        textSizeSpinner.setSelection(printTextSizeList.indexOf(print_TextSize), true);
        // The size applies to the quantity, name and divider text of every row on the next redraw.
        textSizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                long printTextSize = Long.parseLong(str);
                String textSizeName = "kvd_print_textsize";
                DiSettings.putLong(textSizeName, printTextSize);
                DiSettings.kvdPrintTextSize = printTextSize;
                updateData();
                popupWindow.isShowing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Closes the popup before opening KvdWaiter, so the popup does not stay over the new
        // screen.
        openWaiterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent kvdWaiter = new Intent(KvdKitchen.this, KvdWaiter.class);
                startActivity(kvdWaiter);
            }
        });
        // OK saves the kitchen printer location, the two location code sets and the hold show
        // time, refreshes, and closes the screen when the upside-down choice changed.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty printer location is not saved, so the old printer stays.
                String kit = kidLocationEditText.getText().toString();
                if (!TextUtils.isEmpty(kit)) {
                    DiSettings.putString("kvd_print_kitlocation",kit);
                    DiSettings.kvdPrintKitLocation = kit;
                }


                // A changed location set is also copied into the matching box on the main screen.
                String Lleft = et_l_loc.getText().toString();
                String Lright = et_r_loc.getText().toString();
                if (!Lleft.equals(DiSettings.kvdPrintLocationLeft)) {
                    DiSettings.putString("print_location_left",Lleft);
                    DiSettings.kvdPrintLocationLeft = Lleft;
                    mLocationEditTextLeft.setText(Lleft);
                }

                if (!Lright.equals(DiSettings.kvdPrintLocationRight)) {
                    DiSettings.putString("print_location_right", Lright);
                    DiSettings.kvdPrintLocationRight = Lright;
                    mLocationEditText.setText(Lright);
                }

                // Saved even when empty; getHoldData then uses 0 minutes.
                String ht = kvd_hold_time.getText().toString();
                DiSettings.putString("hold_item_show_time", ht);
                DiSettings.hold_item_show_time = ht;

                updateData();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // isCheck differs from the saved value only after the box was toggled; the screen
                // then finishes with the new value stored.
                if (isCheck != DiSettings.set_kvd_upside_down) {
                    DiSettings.putBoolean("set_kvd_upside_down", isCheck);
                    DiSettings.set_kvd_upside_down = isCheck;
                    orientation = false;
                    finish();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Greys the options that do not apply in the current merge mode: merge options in unmerged
        // mode, the check-number option in merged mode.
        if(DiSettings.items_not_merged){
            kvd_items_merged_ignore_memo.setTextColor(Color.parseColor("#949494"));
            kvd_keep_position.setTextColor(Color.parseColor("#949494"));
            kvd_items_merged_ignore_ordertype.setTextColor(Color.parseColor("#949494"));
            kvd_items_show_ckn.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            kvd_items_merged_ignore_memo.setTextColor(Color.parseColor("#FFFFFF"));
            kvd_keep_position.setTextColor(Color.parseColor("#FFFFFF"));
            kvd_items_merged_ignore_ordertype.setTextColor(Color.parseColor("#FFFFFF"));
            kvd_items_show_ckn.setTextColor(Color.parseColor("#949494"));
        }

        // Turning unmerged mode on also turns kvd_3_column_mode off; turning it off also turns
        // kvd_items_not_merged_print_all off. The greyed options follow the new mode.
        items_not_merged_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("items_not_merged",isChecked);
                DiSettings.items_not_merged=isChecked;
                // isChecked is true here, so only kvd_3_column_mode is changed.
                if(isChecked){
                    DiSettings.putBoolean("kvd_3_column_mode",false);
                    DiSettings.kvd_3_column_mode=false;
                }else {
                    DiSettings.putBoolean("kvd_items_not_merged_print_all",isChecked);
                    DiSettings.kvd_items_not_merged_print_all=isChecked;
                }
                if(isChecked){
                    kvd_items_merged_ignore_memo.setTextColor(Color.parseColor("#949494"));
                    kvd_keep_position.setTextColor(Color.parseColor("#949494"));
                    kvd_items_merged_ignore_ordertype.setTextColor(Color.parseColor("#949494"));
                    kvd_items_show_ckn.setTextColor(Color.parseColor("#FFFFFF"));
                }else{
                    kvd_items_merged_ignore_memo.setTextColor(Color.parseColor("#FFFFFF"));
                    kvd_keep_position.setTextColor(Color.parseColor("#FFFFFF"));
                    kvd_items_merged_ignore_ordertype.setTextColor(Color.parseColor("#FFFFFF"));
                    kvd_items_show_ckn.setTextColor(Color.parseColor("#949494"));
                }
            }
        });
        // Applies on the next redraw, when getView adds or removes the order-type suffixes.
        hide_heretogo_str.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("hide_heretogo_str",isChecked);
                DiSettings.hide_heretogo_str=isChecked;
            }
        });
        no_show_modify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_no_show_modify",isChecked);
                DiSettings.kvd_no_show_modify=isChecked;
            }
        });
        kvd_keep_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_keep_position",isChecked);
                DiSettings.kvd_keep_position=isChecked;
            }
        });
        kvd_items_show_ckn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_items_show_ckn",isChecked);
                DiSettings.kvd_items_show_ckn=isChecked;
            }
        });
        kvd_k_print_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_k_print_ch",isChecked);
                DiSettings.kvd_k_print_ch=isChecked;

            }
        });
        kvd_k_print_dinein.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_k_print_dinein",isChecked);
                DiSettings.kvd_k_print_dinein=isChecked;

            }
        });
        kvd_k_print_togo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_k_print_togo",isChecked);
                DiSettings.kvd_k_print_togo=isChecked;

            }
        });

        kvd_items_merged_ignore_ordertype.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_k_items_merged_ignore_ordertype2",isChecked);
                DiSettings.kvd_k_items_merged_ignore_ordertype=isChecked;
            }
        });

        // Checks the radio button for the saved name language (1 to 4); another value leaves none
        // checked.
        int kvdPrintShowLang = (int) DiSettings.kvdPrintShowLang;
        switch (kvdPrintShowLang) {
            case 1:
                RadioButton firstLangButton = (RadioButton) contentView.findViewById(R.id.kvd_print_first);
                firstLangButton.setChecked(true);
                break;
            case 2:
                RadioButton secondLangButton = (RadioButton) contentView.findViewById(R.id.kvd_print_second);
                secondLangButton.setChecked(true);
                break;
            case 3:
                RadioButton doubleLangButton = (RadioButton) contentView.findViewById(R.id.kvd_print_double);
                doubleLangButton.setChecked(true);
                break;
            case 4:
                RadioButton kitchenNameButton = (RadioButton) contentView.findViewById(R.id.kvd_kitchen_name);
                kitchenNameButton.setChecked(true);
                break;
        }
        // Saves the language as 1 to 4, redraws the names and closes the popup; an unknown id
        // saves nothing but still redraws and closes.
        langGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.kvd_print_first:
                        DiSettings.putLong("kvd_print_showlang", 1L);
                        DiSettings.kvdPrintShowLang = 1L;
                        break;
                    case R.id.kvd_print_second:
                        DiSettings.putLong("kvd_print_showlang", 2L);
                        DiSettings.kvdPrintShowLang = 2L;
                        break;
                    case R.id.kvd_print_double:
                        DiSettings.putLong("kvd_print_showlang", 3L);
                        DiSettings.kvdPrintShowLang = 3L;
                        break;
                    case R.id.kvd_kitchen_name:
                        DiSettings.putLong("kvd_print_showlang", 4L);
                        DiSettings.kvdPrintShowLang = 4L;
                        break;
                    default:
                        break;
                }
                updateData();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Only updates isCheck; OK compares it with the saved value.
        upsideDownCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isCheck = isChecked;
            }
        });
        // Applies slide mode to the four lists at once, as well as saving it.
        slideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvdPrintSlideChexkbox", isChecked);
                DiSettings.kvdPrintSlideChexkbox = isChecked;
                setSlideModel(isChecked);
            }
        });
        kvd_items_merged_ignore_memo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("merged_ignore_memo", isChecked);
                DiSettings.merged_ignore_memo = isChecked;
                updateData();

            }
        });
        // Hides any open quantity buttons; later list clicks return before doing anything.
        kvd_finish_unable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("kvd_finish_unable", isChecked);
                DiSettings.kvd_finish_unable = isChecked;
                if(isChecked){
                    hideAllButton();
                }
            }
        });
        setDividingView(contentView,popupWindow);
    }


    public void setDividingView(View contentView,final PopupWindow popupWindow){

        // Checks the radio button for the saved dividing mode; DIVIDING_ values 1 to 3 match the
        // three buttons.
        switch (DiSettings.kvd_print_dividing_model) {
            case DIVIDING_LEFT_MODEL:
                RadioButton kvd_print_left_dividingButton = (RadioButton) contentView
                        .findViewById(R.id.kvd_print_left_dividing);
                kvd_print_left_dividingButton.setChecked(true);
                break;
            case DIVIDING_RIGHT_MODEL:
                RadioButton kvd_print_right_dividingButton = (RadioButton) contentView
                        .findViewById(R.id.kvd_print_right_dividing);
                kvd_print_right_dividingButton.setChecked(true);
                break;
            case DIVIDING_CENTER_MODEL:
                RadioButton kvd_print_center_dividingButton = (RadioButton) contentView
                        .findViewById(R.id.kvd_print_center_dividing);
                kvd_print_center_dividingButton.setChecked(true);
                break;
        }

        RadioGroup kvd_print_radiogroup_dividing = (RadioGroup) contentView.findViewById(R.id.kvd_print_radiogroup_dividing);
        kvd_print_radiogroup_dividing.setVisibility(View.VISIBLE);
        // The three buttons store the DIVIDING_ values 1, 2 and 3; an unknown id keeps the current
        // mode but still saves and refreshes.
        kvd_print_radiogroup_dividing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.kvd_print_center_dividing:
                        mDividingModel = 1;
                        break;
                    case R.id.kvd_print_left_dividing:
                        mDividingModel = 2;
                        break;
                    case R.id.kvd_print_right_dividing:
                        mDividingModel = 3;
                        break;
                    default:
                        break;
                }
                // Updates the in-memory setting and the stored one, then rebuilds the columns and
                // the dividing lines for the new mode.
                DiSettings.kvd_print_dividing_model = mDividingModel;
                DiSettings.putInt("kvd_print_dividing_model", mDividingModel);

                updateData();
                hide2ShowDividingLine(mDividingModel);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
    }

    // 按指定数量清除当前选中的菜品；数量不小于剩余数量时全部清除
    private void quickFinishOrder(final int count, Kvd currentSelectKvdItem) throws TcpException {
        // Runs on a background thread and does nothing when no item is given; the parameter, not
        // the field of the same name, is the item the task took at the tap. Each fully
        // cleared row is reported to the server by its own FinishItemByKvdDataTask.
        final int qty;
        // Database rows that make up the selected merged row; the clearing loops below walk them
        // in the order the helper returns.
        List<Kvd> kvDatas = null;
        if (currentSelectKvdItem != null) {
            // Remaining count of the selected merged row, allqty minus allCleanQty.
            qty = StringUtils.txtToInt(currentSelectKvdItem.getAllqty()) - StringUtils.txtToInt(currentSelectKvdItem.getAllCleanQty());
            // Picks matching rows by order type unless merging ignores it: to-go rows ("XX" table)
            // by menuguid, and by memo when there is one; dine-in rows by menuguid and memo; with
            // order type ignored, all rows with the menuguid.
            if (!DiSettings.kvd_k_items_merged_ignore_ordertype){
                if(currentSelectKvdItem.getTab_no().equals("XX")){
                    // getView appends ", 外賣" to to-go memos on the model, so it is removed before
                    // querying by memo.
                    if(StringUtils.isEmpty(currentSelectKvdItem.getMemo())) {
                        kvDatas = dboh.findXXKVDKitchenBYMenuguid(currentSelectKvdItem.getMenuguid());
                    }else {
                        kvDatas = dboh.findXXKVDKitchenBYMenuguidAndMemo(currentSelectKvdItem.getMenuguid(), StringUtils.ifNull(currentSelectKvdItem.getMemo(),"").replace(", 外賣",""));
                    }
                }else {
                    kvDatas = dboh.findKVDKitchenBYDesenAndMemo(currentSelectKvdItem.getMenuguid(),StringUtils.ifNull(currentSelectKvdItem.getMemo(),""));
                }
            }else {
                // Order type ignored: every row with this menuguid counts, dine-in and to-go
                // alike.
                kvDatas = dboh.findAllTypeKVDKitchenBYMenuguid(currentSelectKvdItem.getMenuguid());
            }
        } else {
            return;
        }

        // Clearing fewer than remain is spread over the matching rows; clearing at least all
        // remaining clears every row.
        if (count < qty) {

            int leftAmount = count;
            String optdate = "";

            // Example: count 4 with rows that have 3 and 2 remaining clears the first row (1 left)
            // and raises the second row's cleanqty by 1, then stops.
            for (Kvd k : kvDatas) {

                int q = StringUtils.txtToInt(k.getQty());
                int cq = StringUtils.txtToInt(k.getCleanqty());
                // Remaining on this row, qty minus cleanqty.
                int size = q - cq;

                // A row that fits is cleared whole, its server update goes through
                // FinishItemByKvdDataTask, and the rest carries on to the next row.
                if (size <= leftAmount) {
                    // 该条剩余数量全部清除，继续处理下一条
                    leftAmount = leftAmount - size;
                    new FinishItemByKvdDataTask().execute(k);

                    // The pack status update is chosen by the same print flags that choose the
                    // server update in FinishItemByKvdDataTask.
                    if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                        dboh.updateKVDPrintOrderSetPackStatusFinishByguid(k.getGuid());
                    }else{
                        dboh.updateKVDPrintOrderSetPackStatusByguid(k.getGuid());
                    }

                    // A slip prints only when this screen does the kitchen printing and the row's
                    // type is enabled: to-go ("XX") with kvd_k_print_togo, dine-in with
                    // kvd_k_print_dinein.
                    if(!DiSettings.kvd_k_use_w_print &&
                            ((k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_togo)||(!k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_dinein))) {
                        String flooor = "";
                        if(!k.getTab_no().equals("XX")){
                            flooor= floorTableOpenHelper.findFloorNameByTableid(k.getTab_no());
                        }
                        // Adds the floor name in front of the table number unless the number
                        // already contains it.
                        String table=(!TextUtils.isEmpty(flooor) && !k.getTab_no().contains(flooor)) ? flooor + k.getTab_no() : k.getTab_no();
                        List<Kvd> kvdList = new ArrayList<>();
                        kvdList.add(k);
                        SetKitchenPrintData setKitchenPrintData = new SetKitchenPrintData(this);
                        String printData2 = setKitchenPrintData.getKVDPrintKitchenDataK(SetPrintDataUtils.PrinterSelect.netprinter, k.getCheckno(), table, orderFromKvdList(kvdList, false), false, "1", true, this, 1, 1);
                        // A location with a "." after its first character is treated as a network
                        // printer address and sent to the saved port; anything else goes to
                        // DbService as a kitchen printer number. An IOException is only logged.
                        if(DiSettings.kvdPrintKitLocation.indexOf(".")>0){
                            try {
                                PrinterUtils.sendDataToNetworkPrinter(printData2, DiSettings.kvdPrintKitLocation, StringUtils.txtToInt(""+DiSettings.set_printer_port));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            DbService.SendInfoToKitchenPrinter(printData2, DiSettings.kvdPrintKitLocation);
                        }
                    }

                    // Remembers the date of the first row cleared in full; with keep-position on,
                    // the partly cleared row takes this date and keeps its place in the date
                    // order.
                    if (TextUtils.isEmpty(optdate)) {
                        optdate = k.getDate();
                    }
                    continue;
                }

                // The row that does not fit takes the rest of the count: cleanqty becomes
                // leftAmount + cq, e.g. 1 + 0 = 1.
                if (size > leftAmount && leftAmount != 0) {

                    if (!TextUtils.isEmpty(optdate) && DiSettings.kvd_keep_position) {
                        dboh.updateKvdCleanQtyAndDate(k.getAutoid(), String.valueOf(leftAmount + cq), optdate);
                    } else {
                        dboh.updateKvdCleanQty(k.getAutoid(), String.valueOf(leftAmount + cq));
                    }
                    break;
                }

                // Reached when earlier rows used up the count exactly: cleanqty stays cq, but with
                // keep-position on the row still takes the first cleared row's date.
                if (size > leftAmount && leftAmount == 0) {
                    if (!TextUtils.isEmpty(optdate) && DiSettings.kvd_keep_position) {
                        dboh.updateKvdCleanQtyAndDate(k.getAutoid(), String.valueOf(leftAmount + cq), optdate);
                    } else {
                        dboh.updateKvdCleanQty(k.getAutoid(), String.valueOf(leftAmount + cq));
                    }
                    break;
                }
            }
            // Lowers the red-text baseline by the cleared count, e.g. 5 - 2 = 3, and drops the
            // code once the result is 0 or less.
            if (currentSelectKvdItem != null) {
                String currentCode = currentSelectKvdItem.getMenuguid();
                if (newKvdOrder.contains(currentCode)) {
                    for (int j = 0; j < allqtyString.size(); j++) {
                        if (allqtyString.get(j).containsKey(currentCode)) {
                            // The count is removed from the baseline as a whole, not row by row,
                            // because the baseline belongs to the merged row.
                            int current = StringUtils.txtToInt(allqtyString.get(j).get(currentCode)) - count;
                            if (current <= 0) {
                                allqtyString.remove(j);
                                newKvdOrder.remove(currentCode);
                            } else {
                                allqtyString.get(j).put(currentCode,String.valueOf(current));
                            }
                        }
                    }
                }else {
                    return;
                }
            }
        } else {
            // Clearing all: each matching row gets a server update, a pack status and, by the
            // print rules above, a slip.
            for (Kvd k : kvDatas) {
                new FinishItemByKvdDataTask().execute(k);

                if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                        dboh.updateKVDPrintOrderSetPackStatusFinishByguid(k.getGuid());
                }else{
                    dboh.updateKVDPrintOrderSetPackStatusByguid(k.getGuid());
                }

                if(!DiSettings.kvd_k_use_w_print &&
                        ((k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_togo)||(!k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_dinein))) {
                    String flooor = "";
                    if(!k.getTab_no().equals("XX")){
                        flooor= floorTableOpenHelper.findFloorNameByTableid(k.getTab_no());
                    }
                    String table=(!TextUtils.isEmpty(flooor) && !k.getTab_no().contains(flooor)) ? flooor + k.getTab_no() : k.getTab_no();
                    List<Kvd> kvdList = new ArrayList<>();
                    kvdList.add(k);
                    SetKitchenPrintData setKitchenPrintData = new SetKitchenPrintData(this);
                    String printData2 = setKitchenPrintData.getKVDPrintKitchenDataK(SetPrintDataUtils.PrinterSelect.netprinter, k.getCheckno(), table, orderFromKvdList(kvdList, false), false, "1", true, this, 1, 1);
                    if(DiSettings.kvdPrintKitLocation.indexOf(".")>0){
                        try {
                            PrinterUtils.sendDataToNetworkPrinter(printData2, DiSettings.kvdPrintKitLocation, StringUtils.txtToInt(""+DiSettings.set_printer_port));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        DbService.SendInfoToKitchenPrinter(printData2, DiSettings.kvdPrintKitLocation);
                    }
                }

            }

            // After a full clear the baseline is dropped, so the next time the code appears it
            // starts fresh.
            String currentCode = currentSelectKvdItem.getMenuguid();
            if (newKvdOrder.contains(currentCode)) {
                for (int j = 0; j < allqtyString.size(); j++) {
                    if (allqtyString.get(j).containsKey(currentCode)) {
                        allqtyString.remove(j);
                        newKvdOrder.remove(currentCode);
                    }
                }
            }
        }
    }

    /**
     * Turns display rows into Order objects for the kitchen slip builder; a null list gives an
     * empty list.
     */
    private List<Order> orderFromKvdList(List<Kvd> kvdList,boolean isAllQty){
        List<Order> orderList = new ArrayList<>();
        if(kvdList == null)
            return orderList;
        for(Kvd k : kvdList){
            Order order = new Order();
            order.setGuid(k.getGuid());
            order.setAutoid(k.getAutoid());
            order.setOrdnumid(k.getCheckno());
            order.setTab_no(k.getTab_no());
            order.setPickdelitime(k.getPickdelitime());
            order.setOrdtype(k.getOrdtype());
            order.setCode(k.getCode());
            order.setDesch(k.getDesc());
            order.setWaiter2(k.getWaiter());
            order.setDesen(k.getDesen());
            order.setLocation(k.getLocation());
            // With isAllQty the row's own qty is used; otherwise allqty is used when it is above
            // 1, else qty, so allqty "3" with qty "1" prints 3. Both go through
            // Double.parseDouble.
            if(isAllQty){
                order.setQty(Double.parseDouble(k.getQty()));
            }else {
                // An empty allqty means the row was not merged, so its own qty is printed.
                if(TextUtils.isEmpty(k.getAllqty())){
                    order.setQty(Double.parseDouble(k.getQty()));
                }else {
                    if(StringUtils.txtToNum(k.getAllqty())>1){
                        order.setQty(Double.parseDouble(k.getAllqty()));
                    }else {
                        order.setQty(Double.parseDouble(k.getQty()));
                    }
                }
            }
            order.setDeptname(k.getDeptname());
            // The slip gets an empty menuguid instead of the row's.
            order.setMenuguid("");
            order.setAddSauceZh(k.getMemo());
            order.setAddSauceEn(k.getMemo2());
            order.setChecked(true);
            order.setKitdes(k.getOptdes());
            order.setCreatetime(k.getDate());
            orderList.add(order);
        }
        return orderList;
    }

    /**
     * 从服务器获取KVD订单数据，同步到本地数据库，并处理服务器上已不存在的订单
     */

    private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            // Stays empty when auto-connect is off or the fetch fails, and then no server rows are
            // mapped below.
            List<Map<String, Object>> kvdList = new ArrayList<Map<String, Object>>();
            try {
                // Without auto-connect, nothing is fetched and a network toast ending in "1" is
                // shown.
                if (DiSettings.Auto_Connect_Server) {

                    // Reloads the server's job settings when more than 3600 seconds have passed
                    // since lastRequestJobFromTime.
                    if((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 3600){
                        DbService.getServerJobFrom(getApplicationContext());
                    }

                    // Old local rows are cleared before the fetch, through delKvdOldList.
                    dboh.delKvdOldList();

                    try {
                         //更新KVD画面过滤未更新的厨房
                        String print_location_left = DiSettings.getString("print_location_left");

                        // The server replies with "code:time" pairs separated by commas; kitchens
                        // other than the left one whose time is more than 20 behind the current
                        // value are added to the left codes for this fetch. Example: left "1", now
                        // 100, reply "1:100,2:70,3:95" gives left "12".
                        String kitchenArray =  InformationDao.getupdatekvdwtime("KVDK", print_location_left + DiSettings.getString("print_location_right"));
                        String nowtime= InformationDao.getTime().toString();
                        String kArray[] = kitchenArray.split(",");
                        if (StringUtils.isNotEmpty(print_location_left) && StringUtils.isNotEmpty(nowtime)) {
                            String a = "";
                            for (int i = 0; i < kArray.length; i++) {
                                // An entry without ":" throws here, and the catch below skips the
                                // whole adjustment for this fetch.
                                String k = kArray[i].split(":")[1];
                                if (!kArray[i].split(":")[0].equals(print_location_left)
                                        && StringUtils.txtToInt(nowtime) - StringUtils.txtToInt(k) > 20) {
                                    a += kArray[i].split(":")[0];
                                }
                            }

                            // Only the in-memory left codes change; the saved value is read again
                            // on each fetch, so a kitchen that updates again drops back out.
                            DiSettings.kvdPrintLocationLeft = print_location_left + a;  //确保左-kvd正常
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The server time goes into dateTime, read by checkIsHold, getHoldData,
                    // updateData and onPostExecute; Web_Service_Port chooses the HTTP or the DAO
                    // transport.
                    if (DiSettings.Web_Service_Port) {
                        dateTime = KvdWHttp.findTime();
                    } else {
                        dateTime = KvdDao.findTime();
                    }
                    // Requests rows for every left and right code, joined into one string.
                    String s = DiSettings.kvdPrintLocationLeft + DiSettings.kvdPrintLocationRight;
                    if (DiSettings.Web_Service_Port) {
                        kvdList = KvdHttp.showOrderList(s, "KVD3", "0", "",false);
                    } else {
                        kvdList = KvdDao.showOrderList(s, "KVD3", "0", "",false);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "1\n");
                        }
                    });
                }
                // Local autoids before this fetch; each server row removes its id, so what remains
                // is rows the server no longer lists.
                List<String> kvdids = DiSettings.Auto_Connect_Server ? dboh.getAllKvdAutoId() : new ArrayList<String>();
                Log.i(TGA,"原来的autoid数："+kvdids.size());
                temp_kvdList = new ArrayList<Kvd>();
                // Builds a new temp_kvdList from the reply; the ""+ concatenation turns an absent
                // value into the text "null".
                for (int i = 0; i < kvdList.size(); i++) {
                    Kvd kvd = new Kvd();
                    kvd.setGuid("" + kvdList.get(i).get("guid"));
                    kvd.setAutoid("" + kvdList.get(i).get("autoid"));
                    kvd.setCheckno("" + kvdList.get(i).get("checkno"));
                    kvd.setSortid("" + kvdList.get(i).get("sortid"));
                    kvd.setTab_no("" + kvdList.get(i).get("tab_no"));
                    // Table "XX" marks a to-go row; every other table is dine-in.
                    if(kvd.getTab_no().equals("XX")){
                        kvd.setIsToGo("1");
                    }else{
                        kvd.setIsToGo("0");
                    }
                    kvd.setOrdtype("" + kvdList.get(i).get("ordtype"));
                    kvd.setCode("" + kvdList.get(i).get("code"));
                    kvd.setDesc("" + kvdList.get(i).get("desc"));
                    kvd.setQty("" + kvdList.get(i).get("qty"));
                    kvd.setBarcode("" + kvdList.get(i).get("barcode"));
                    kvd.setLocation("" + kvdList.get(i).get("location"));
                    kvd.setDeptname("" + kvdList.get(i).get("deptname"));
                    kvd.setDate("" + kvdList.get(i).get("date"));
                    kvd.setWaiter("" + kvdList.get(i).get("waiter"));
                    kvd.setOptdes("" + kvdList.get(i).get("optdes"));
                    kvd.setMemo("" + kvdList.get(i).get("memo"));
                    kvd.setMemo2("" + kvdList.get(i).get("memo2"));
                    kvd.setDsp_qty("" + kvdList.get(i).get("dsp_qty"));
                    kvd.setDsp_desc("" + kvdList.get(i).get("dsp_desc"));
                    kvd.setDsp_tabid("" + kvdList.get(i).get("dsp_tabid"));
                    kvd.setDsp_posid("" + kvdList.get(i).get("dsp_posid"));
                    kvd.setPickdelitime("" + kvdList.get(i).get("pickdelitime"));
                    kvd.setKit_mak("" + kvdList.get(i).get("kit_mark"));
                    kvd.setDesen("" + kvdList.get(i).get("desen"));
                    kvd.setMenuguid("" + kvdList.get(i).get("menuguid"));
                    // kvdgroup is "G" plus the current time from dateTimeDateToStrTimeH.
                    kvd.setKvdgroup("G" + StringUtils.dateTimeDateToStrTimeH(new Date()));
                    // Only a non-empty pickup time is checked; the text "null" fails to parse in
                    // checkIsHold and gives "0".
                    if (!StringUtils.isEmpty(kvd.getPickdelitime())) {
                        kvd.setIshold(checkIsHold(kvd.getPickdelitime())
                                + "");
                    }
                    temp_kvdList.add(kvd);
                    // remove(Object) removes one entry equal to this autoid.
                    kvdids.remove(kvd.getAutoid());
                }
                // Clears local rows with delKvd2 before the fresh rows are inserted at the end.
                dboh.delKvd2();
                Log.i(TGA,"移除过后的autoid数："+kvdids.size());
                // Handles rows that are gone from the server: rows never partly cleared lower the
                // red-text baseline by their qty, and every such row gets the pack status that
                // matches the print flags.
                for(int  i = 0;i<kvdids.size();i++){
                    Kvd k = dboh.getKvdByAutoid(kvdids.get(i));
                    if(k != null){
                        String cleanqty = k.getCleanqty();
                        // An empty or "0" cleanqty means the row was never partly cleared here.
                        if(TextUtils.isEmpty(cleanqty)||cleanqty.equals("0")){
                            Log.i(TGA,"可以删除");
                            int q = StringUtils.txtToInt(k.getQty());
                            String currentCode = k.getMenuguid();
                            if (newKvdOrder.contains(currentCode)) {
                                for (int j = 0; j < allqtyString.size(); j++) {
                                    if (allqtyString.get(j).containsKey(currentCode)) {
                                        // Baseline 2 minus qty 2 gives 0, which is kept; only a
                                        // result below 0 drops the code.
                                        int current = StringUtils.txtToInt(allqtyString.get(j).get(currentCode)) - q;
                                       if(current < 0){
                                           allqtyString.remove(j);
                                           newKvdOrder.remove(currentCode);
                                       }else {
                                           allqtyString.get(j).put(currentCode,String.valueOf(current));
                                       }

                                    }
                                }
                            }
                            // Same pack-status choice as in quickFinishOrder, by the print flags.
                            if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                                    dboh.updateKVDPrintOrderSetPackStatusFinishByguid(k.getGuid());

                            }else{
                                dboh.updateKVDPrintOrderSetPackStatusByguid(k.getGuid());
                            }
                        }else {
                            Log.i(TGA,"重新设置");

                            if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                                    dboh.updateKVDPrintOrderSetPackStatusFinishByguid(k.getGuid());

                            }else{
                                dboh.updateKVDPrintOrderSetPackStatusByguid(k.getGuid());
                            }
                            int q = StringUtils.txtToInt(k.getQty());
                            int cq = StringUtils.txtToInt(k.getCleanqty());
                            quickFinishOrder(q-cq, currentSelectKvdItem);
                                String currentCode = k.getMenuguid();
                                if (newKvdOrder.contains(currentCode)) {
                                    for (int j = 0; j < allqtyString.size(); j++) {
                                        if (allqtyString.get(j).containsKey(currentCode)) {
                                            int current = StringUtils.txtToInt(allqtyString.get(j).get(currentCode)) - q;
                                                allqtyString.get(j).put(currentCode,String.valueOf(current));
                                        }
                                    }
                                }

                        }
                    }

                }

                // Stores the fresh rows with type 3; updateData reads them back from the database.
                dboh.insertKvdPrint(temp_kvdList, 3);

            } catch (Exception e) {
                // Any failure above shows a network toast ending in "2" and returns whatever
                // kvdList held at that point.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "2\n");
                    }
                });
            }

            return kvdList;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> result) {
            // The port label is grey normally and red after a fetch that left dateTime empty.
            IpValue ipValue = DiSettings.getIpValue(getApplicationContext());

            kvd_print_port.setTextColor(0xFF949494);
            kvd_print_port.setText(" P:" + ipValue.port);
            // An empty dateTime starts a reconnect when the saved host is set and no attempt is
            // pending.
            if (dateTime.equals("")) {
                if (ipValue.host != null && !reConnecting) {
                    reConnecting = true;
                    connect(ipValue.host, ipValue.port);

                }
                kvd_print_port.setText(" P:" + ipValue.port);

                kvd_print_port.setTextColor(0xFFFF0000);
            }
            // The columns are refreshed after every fetch, even a failed one, from what the
            // database holds.
            updateData();
        }

    }

    @Override
    public void onBackPressed() {
        // Back opens the login dialog DIALOG_LOGIN. The screen closes only after LoginTask accepts the login.
        Bundle bundle = new Bundle();
        bundle.putString("openType", "back");
        bundle.putString("rightId", "29");
        showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
    }

    @Override
    public void doPositiveClick(int position, Bundle bundle) {
        // Only the login dialog is handled; its user id and password go to LoginTask.
        super.doPositiveClick(position);
        switch (position) {
            case DialogUtil.DIALOG_LOGIN:
                String userid = bundle.getString("userId");
                String password = bundle.getString("passWord");
                new LoginTask().execute(userid, password);
                break;
        }
    }

    private class LoginTask extends AsyncTask<String, Void, Login> {
        @Override
        protected Login doInBackground(String... params) {
            // Checks the id and the MD5 of the password against the local login table, and closes
            // the helper before returning.
            InformationLoginOpenHelper iDatabaseLoginHelper = new InformationLoginOpenHelper(getApplicationContext());
            // A null result means no matching login.
            Login login = iDatabaseLoginHelper.findByUsridPassword(params[0], StringUtils.getMD5String(params[1]));
            iDatabaseLoginHelper.close();
            return login;
        }

        @Override
        protected void onPostExecute(Login result) {
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
                hideKeyboard();
            } else {
                // A valid login closes the screen, which is how the back button finally leaves it.
                orientation = false;
                KvdKitchen.this.finish();
            }
        }

    }

    public void hideKeyboard() {
        // getCurrentFocus can be null; the resulting exception is swallowed and the keyboard stays
        // as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(KvdKitchen.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dboh != null) {
            dboh.close();
        }
        // Stops both one-second loops, so no fetch or finish task starts after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mRunnable2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, hides the keyboard when the touch lands outside the focused EditText,
        // then dispatches as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume go to the activity's onTouchEvent.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText with focus counts; the bounds check is strict, so a touch on the exact
        // edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Compares window coordinates of the view with the event's x and y.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public String[] getMergeArray(String s) {
        // Splits text into one-character strings: "123" gives "1", "2", "3", and an empty string
        // gives an empty array, so that side matches no rows. A two-character code such as "10"
        // becomes "1" and "0".
        String a[] = new String[s.toCharArray().length];
        for (int i = 0; i < s.toCharArray().length; i++) {
            char[] sm = s.toCharArray(); // 把字符串转换为字符数组
            a[i] = String.valueOf(sm[i]); // 把字符转换为字符串
        }
        return a;
    }

    /**
     * Adapter for a list of Catx entries, showing one title per row by the language setting.
     */
    class CatxAdapter extends BaseAdapter {

        private List<Catx> list;

        public CatxAdapter(List<Catx> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_catx_layout, parent, false);
                holder = new ViewHolder();
                holder.catxNameTextView = (TextView) view.findViewById(R.id.kvd_print_catxname);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            Catx catx = list.get(position);
            holder.catxNameTextView.setText(catx.getTitlech());
            // Settings 1 and 3 show titleng, 2 shows titlech; any other value keeps the titlech
            // set just above.
            switch ((int) DiSettings.kvdPrintShowLang) {
                case 1:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    holder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }
            return view;
        }

        class ViewHolder {
            TextView catxNameTextView;
        }
    }

    /**
     * Reports one cleared row to the server on a worker thread and then refreshes the list.
     */
    private class FinishItemByKvdDataTask extends AsyncTask<Kvd,Void,Boolean>{

        @Override
        protected Boolean doInBackground(Kvd... kvd){
            try {
                Kvd k = kvd[0];
                // When this screen prints kitchen slips, the row is marked finished and a message
                // of type "3" is added; otherwise the order is updated, and in the other print
                // mode kit_mark gets "[print]" appended.
                if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                    if (DiSettings.Web_Service_Port) {
                        KvdWHttp.updateOrderFinish(k.getAutoid(), k.getLocation());
                        MessageDao.addMessage(k.getTab_no(), k.getWaiter(),k.getCheckno(),kvdDeschTojson(k),kvdDesenTojson(k), "3","1");
                    } else {
                        MessageDao.addMessage(k.getTab_no(), k.getWaiter(),k.getCheckno(),kvdDeschTojson(k),kvdDesenTojson(k), "3","1");
                        KvdDao.updateOrderFinish(k.getAutoid(), k.getLocation());
                    }
                }else{
                    // Single quotes in kit_mark and guid are doubled, because the values are
                    // placed inside SQL string literals.
                    String sql="Update table_nnnn set kit_mark='"+String.valueOf(k.getKit_mak()).replace("'", "''")+"[print]"+"'"+
                                " where guid='"+String.valueOf(k.getGuid()).replace("'", "''")+"';";
                    if (DiSettings.Web_Service_Port) {
                        KvdHttp.updateOrder(k.getAutoid(), k.getLocation());

                        if(DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                            KvdHttp.excuteBySql(sql);
                        }

                    } else {
                        KvdDao.updateOrder(k.getAutoid(), k.getLocation());
                        if(DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                            KvdDao.excuteBySql(sql);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                StringUtils.stringLogTxt("FinishItemByKvdDataTask" + e.getMessage());
            }

            // Returns true even after an exception, which is only logged.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Each cleared row refreshes the screen once its server update is done.
            updateData();
        }
    }

    /**
     * Same server update as FinishItemByKvdDataTask but keyed by autoid and location text; it
     * checks only the dine-in and to-go print flags, not kvd_k_use_w_print, and sends no message.
     */
    private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // params[0] is the autoid and params[1] the location.
                if (DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo ) {
                    if (DiSettings.Web_Service_Port) {
                    KvdWHttp.updateOrderFinish(params[0], params[1]);
                    } else {
                        KvdDao.updateOrderFinish(params[0], params[1]);
                    }
                } else {
                 if (DiSettings.Web_Service_Port) {
                     KvdHttp.updateOrder(params[0], params[1]);
                 } else {
                        KvdDao.updateOrder(params[0], params[1]);
                    }
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateData();
        }

    }
    /**
     * Clears the whole selected row. params[0] is used for the pack status, while the row itself
     * is currentSelectKvdItem as it was when the task was created, at the tap. Print errors are
     * ignored and the result is always success.
     */
    class FinishOrderTask2 extends AsyncTask<String,Void,Boolean>{
        /**
         * Copied at construction on the UI thread, before the tap handler returns; the pack status
         * still uses the autoid passed in params[0].
         */
        private final Kvd selectKvd = currentSelectKvdItem;

        @Override
        protected Boolean doInBackground(String... params) {

            // The server update runs as its own task, separate from the local status and the
            // printing here.
            new FinishItemByKvdDataTask().execute(selectKvd);
            // Pack status is set by autoid, with the same print-flag choice as in
            // quickFinishOrder.
            if(!DiSettings.kvd_k_use_w_print&&(DiSettings.kvd_k_print_dinein||DiSettings.kvd_k_print_togo)) {
                    dboh.updateKVDPrintOrderSetPackStatusFinishByautoid(params[0]);

            }else{
                dboh.updateKVDPrintOrderSetPackStatusByautoid(params[0]);
            }

            try {
                Kvd k =selectKvd;
                // Prints under the same type and printer rules as quickFinishOrder; any exception
                // here, including one from a missing selection, is swallowed.
                if(!DiSettings.kvd_k_use_w_print &&
                        ((k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_togo)||(!k.getTab_no().equals("XX")&&DiSettings.kvd_k_print_dinein))) {
                    String flooor = "";
                    if(!k.getTab_no().equals("XX")){
                        flooor= floorTableOpenHelper.findFloorNameByTableid(k.getTab_no());
                    }
                    String table=(!TextUtils.isEmpty(flooor) && !k.getTab_no().contains(flooor)) ? flooor + k.getTab_no() : k.getTab_no();
                    List<Kvd> kvdList = new ArrayList<>();
                    kvdList.add(k);
                    SetKitchenPrintData setKitchenPrintData = new SetKitchenPrintData(KvdKitchen.this);
                    String printData2 = setKitchenPrintData.getKVDPrintKitchenDataK(SetPrintDataUtils.PrinterSelect.netprinter, k.getCheckno(), table, orderFromKvdList(kvdList, false), false, "1", true, KvdKitchen.this, 1, 1);
                    if(DiSettings.kvdPrintKitLocation.indexOf(".")>0){
                        try {
                            PrinterUtils.sendDataToNetworkPrinter(printData2, DiSettings.kvdPrintKitLocation, StringUtils.txtToInt(""+DiSettings.set_printer_port));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        DbService.SendInfoToKitchenPrinter(printData2, DiSettings.kvdPrintKitLocation);
                    }
                }
            }catch (Exception e){
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateData();
            if (result) {
                reducteState();
                hideAllButton();
                ToastUtils.showSuccess(getApplicationContext(), "操作成功");
            } else {
                ToastUtils.showSuccess(getApplicationContext(), "操作失败");
            }
        }
    }

    /**
     * Rebuilds kitchen column and row records: the mode picks a kitType text, the matching table
     * data is deleted, and a record is made for each menu item.
     */
    class FixedKvdOrdersTask extends AsyncTask<MyParams,Void,Boolean>{

        @Override
        protected Boolean doInBackground(MyParams... params) {
            // Mode 0 gives "5,10", 1 gives "4,10", and 2 or any other value gives an empty
            // kitType.
            int mode = params[0].mode;
            String kitType = "";
            switch (mode) {
                case 0:
                    kitType = "5,10";
                    break;
                case 1:
                    kitType = "4,10";
                    break;
                case 2:
                    kitType = "";
                    break;
            }
            // Existing data for this kitType is deleted first, so the records below replace it.
            dboh.deleteTableData(kitType);
            List<Menux> l = params[0].menuxs;
            for(Menux m : l){
                dboh.getKvdNewColRow(m.getDesen().trim(),m.getMenuguid(),kitType);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            ToastUtils.showSuccess(getApplicationContext(),R.string.operate_successful);
            updateData();
        }
    }

    /**
     * Carries the menu items and the mode into FixedKvdOrdersTask.
     */
    class MyParams {
        List<Menux> menuxs;
        int mode;

        public MyParams(List<Menux> asList,int mode) {
            menuxs = asList;
            this.mode = mode;
        }
    }

    /**
     * Tells the server about rows that were finished locally and are still in the latest fetch,
     * then clears local rows with delKvd2.
     */
    private class FinishNetworkOrderTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                // Autoids of locally finished rows, matched against temp_kvdList.
                List<String> finishids=dboh.getAllKvdFinishAutoId();

                List<Kvd> finishKvdList= new ArrayList<>();
                // temp_kvdList is null before the first fetch fills it; the exception is caught
                // and logged below.
                for(Kvd kvd:temp_kvdList){
                    for(String id:finishids){
                        if(id.equals(kvd.getAutoid())){
                            finishKvdList.add(kvd);
                        }
                    }
                }

                for(Kvd kvd:finishKvdList) {
                    if (DiSettings.Web_Service_Port) {
                        KvdHttp.updateOrder(kvd.getAutoid(), kvd.getLocation());

                    } else {
                        KvdDao.updateOrder(kvd.getAutoid(), kvd.getLocation());
                    }
                }
                // Runs even when no ids matched, so local rows are cleared on every run that gets
                // this far.
                dboh.delKvd2();

            } catch (Exception e) {
                e.printStackTrace();
                StringUtils.stringLogTxt("FinishItemByKvdDataTask" + e.getMessage());
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The refresh reads the database after delKvd2 has cleared it.
            updateData();
        }
    }
}
