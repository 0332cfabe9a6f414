/*
 * Shows a restaurant's floors as grids of table buttons, one ViewFlipper page per floor, keeps
 * their status icons current, and sends a tap on a table to the ordering screen, a bill list or a
 * table-move screen. A main-thread Handler polls once a second while the screen is active. When
 * the shared refresh flags allow it, updateTableStatus starts DownloadTableDataTask, which gets
 * floors and tables from the cache, SQLite or the server and calls buildFloorView for each floor
 * on the main thread. clearFloors1 then swaps the old pages out. The static flags
 * ForceUpdateTableStatus, ForceFirstUpdateTableStatus and LastForceUpdateTableStatusTime pace
 * these reloads across instances. A chain of tasks (CheckOrdersTask, SendTmpOrderTask2,
 * TmpToRealOrderTask, FireOrderTask_v2, doGiveBill) saves, fires and prints the check for orders
 * whose kitchen time has passed a configured limit.
 */
package cn.braretra.client.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.PrintReceiptOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Location;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.model.Payment;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DateUtils;
import cn.braretra.util.Log;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

/**
 * Results come back through onActivityResult keyed by request code: 21 for the ordering and
 * bill-search screens, 29 for the bill list and 60 for the table-move screen. Each request and
 * result pair decides whether the floors refresh, the user is logged out or a picked bill is
 * opened.
 */
public class SelectTableActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PopupWindow pop;
    private ListView listView;
    private static float density;
    private GestureDetector mDetector;
    /**
     * Minimum horizontal fling speed, in pixels per second as GestureDetector reports it, before
     * FlingListener changes floor; slower swipes are left to the scroll views.
     */
    static final int MIN_VELOCITY_X = 1600;
    /**
     * Floor backgrounds, picked in onFloorChange by index modulo the array length, so any number
     * of floors maps onto these four entries; all four are the same drawable, so every floor gets
     * it.
     */
    private static final int[] LIGHT_BG_FLOOR = new int[]{R.drawable.light_bg_floor_repeat_0, R.drawable.light_bg_floor_repeat_0, R.drawable.light_bg_floor_repeat_0, R.drawable.light_bg_floor_repeat_0};
    private static final String TAG = "ClientSelectTable";
    private ViewFlipper mFloorFlipper;
    /**
     * While true, the poller posts itself again every second. It is static, so its value carries
     * over to a later instance of the screen; onCreate sets it when the flipper exists.
     */
    private static boolean useTimerRefreshTableStatus = false;
    private AlertDialog copyTableDialog;
    public static TextView rollTxt;
    private PopupWindow tabOrderPopWindow;
    private TextView testSingalTv;
    /**
     * Static so the scroll position can be read from anywhere in the class; onDestroy clears it
     * only when it still belongs to the activity being destroyed.
     */
    private static CustomScrollViewH hScrollView;

    /**
     * Every table view built by buildFloorView, either a Button from buttonOf or a RelativeLayout
     * from buttonOf2. It is static and outlives activity instances; clearFloors and clearFloors1
     * empty it when old floor pages are dropped.
     */
    private static List<View> mTableBtnList = new ArrayList<View>(500); //缓存已有的view？

    /**
     * Recomputed for each floor in buildFloorView from the screen width and the floor's column
     * count; 35 applies only before the first floor is built.
     */
    private int mMinTableWidth = 35;
    private ProgressBar mProgressBar;
    private TextView mFloorLabel;

    private DoBusinessOpenHelper bDb;
    PrintReceiptOpenHelper printReceiptOpenHelper;
    private AsyncTask<Void, Map<String, Object>, Boolean> mDownloadTableDataTask;
    private Map<String,Object> map;
    public int maxCol;
    /**
     * Seconds that must pass between two reloads once ForceUpdateTableStatus is set. The poller
     * compares whole seconds, so with 5 the earliest reload comes after six.
     */
    private static int fRefreshTableTime = 5; //秒
    /**
     * When true, the poller reloads only every fRefreshTableTime seconds; when false, it asks for
     * a reload on every tick. The download task sets it for each floor it delivers and when it
     * finishes. onCreate and onTableClick clear it, and refreshTableStatus sets it together with a
     * zero timestamp so the next tick qualifies at once.
     */
    private static boolean ForceUpdateTableStatus = false;  //强制刷新桌台状态
    /**
     * Set by refreshTableStatus so that the next DownloadTableDataTask bypasses the cached floors
     * and so that further refresh requests are ignored. A successful download clears it in
     * onPostExecute.
     */
    private static boolean ForceFirstUpdateTableStatus = false; //是否真的在后台长时间下载更新桌台状态数据
    /**
     * Start of the pacing interval the poller measures. Zero makes the next paced check pass,
     * because the elapsed time then equals the whole epoch.
     */
    private static long LastForceUpdateTableStatusTime = System.currentTimeMillis();
    private String billId = "";
    private String ordnumid = "";
    private Button refresh;
    private EditText ordnumidEdit;

    private InformationLoginOpenHelper iloh = null;
    private String userId = "";

    /**
     * updateTableStatus clears it when it starts a DownloadTableDataTask, and that task's
     * onPostExecute sets it again. Only one download therefore runs at a time, even though the
     * poller calls in every second.
     */
    private boolean BuildFloorFalg = true; //是否正在构造楼层
    /**
     * Flipper index of the floor to show after a reload, taken from the 1-based set_floor_number
     * setting. For example "3" gives index 2, and a missing setting falls back to "1", which is
     * index 0.
     */
    private int mLastShowFloorIndex = StringUtils.txtToInt(StringUtils.ifNull(DiSettings.set_floor_number, "1")) - 1;

    /**
     * Id of the shown floor, parsed from mFloors. clearFloors1 uses it as the view id of that
     * floor's vertical scroll view, which buildFloorView sets from the floor id.
     */
    private int mLastShowFloorId = 1;
    /**
     * Floor ids in the same order as the flipper's children, so mFloors.get(i) names child i.
     * buildFloorView appends to both together, and clearFloors1 trims the front of this list to
     * keep them aligned.
     */
    private List<String> mFloors = new ArrayList<String>();
    private int mupdateflag = 0;
    /**
     * Gate on opening a table: onclickTable returns while it is false and clears it otherwise.
     * startTable sets it again after a second and LockTableTask at once; onResume, onStart and
     * updateTableStatus also set it.
     */
    private boolean canOpenStation = false;
    private final Handler handler = new Handler();
    private ProgressDialog mProgressDialog;
    private CustomerOpenHelper customerDb;
    /**
     * Static like hScrollView; clearFloors1 points it at the shown floor's page so that page can
     * be scrolled back, and onDestroy releases it under the same ownership check.
     */
    private static CustomScrollView vScrollView;
    private FloorTableOpenHelper fTabledb;
    /**
     * Scroll offsets saved to the "Pos" preferences on every table tap and read back in
     * clearFloors1, so after a reload the shown floor scrolls back to where the user was.
     */
    private int Pos_X = 0;
    private int Pos_Y = 0;
    /**
     * False while a download runs. During that time the poller starts no other reload and the
     * floor label popup stays closed, until onPostExecute sets the flag again.
     */
    private boolean canRefreshCurrTableStatus = true;
    /**
     * Sent as the "temp" extra by toGoBill1; FindBillById sets it when the bill it finds has a
     * payment method.
     */
    private boolean temp = false;

    private TextView textViewFree;
    private TextView textViewOrder;
    private TextView textViewSentPart;
    private TextView textViewSentAll;
    private TextView textViewGetcheck;
    private TextView textViewPaid;
    private TextView textViewReservation;
    private TextView textViewServiced;
    private TextView textViewAllServiced;
    private TextView textViewServiced_tv;
    private TextView textViewAllServiced_tv;

    private Table mTable = new Table();
    /**
     * Tab id of a table picked as the source of a move. While it is non-empty, tapping a different
     * table opens CopyChangeTableActivity instead of that table, and buttonOf highlights the
     * matching button.
     */
    private String selectTableId = "";
    private View selectTableView = null;
    /**
     * Size of the last table view measured in buildFloorView. getHangForTabtables and
     * getColForTabtables divide the screen by it to find how many rows and columns fit.
     */
    private int mTableHeight = 35;
    private int mTableWidth = 35;
    /**
     * Highest row that holds a table in the floor being built, set by buildFloorView's first pass;
     * lastcolk is the same for columns.
     */
    private int lastrowk = 0;

    private int lastcolk = 0;
    /**
     * Row and column numbers, as text, filled for each floor by buildFloorView. colnulltables and
     * rownulltables list the columns and rows with no table; colnulltables2 and rownulltables2
     * list those with at least one. The two lists of empty ones can be trimmed afterwards so that
     * unused space collapses.
     */
    private List<String> colnulltables = new ArrayList<String>();
    private List<String> rownulltables = new ArrayList<String>();
    private List<String> rownulltables2 = new ArrayList<String>();
    private List<String> colnulltables2 = new ArrayList<String>();
    /**
     * Poll loop on the main thread: each run calls update and, while useTimerRefreshTableStatus is
     * true, posts itself again one second later. onCreate starts it after 200 ms and onResume
     * after 500 ms; onPause and onDestroy remove it.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            if(useTimerRefreshTableStatus) { //自动刷桌状态
                Log.d("selectTable", "runnable");
                handler.postDelayed(this, 1000);
            }
        }

        int myrefreshtime = 0;
        // Starts a reload only when a refresh is wanted and no download is running. In paced mode
        // the elapsed time is cut to whole seconds: 6.2 s gives 6, which exceeds 5, so it reloads;
        // 5.9 s gives 5, so it waits. Outside paced mode every tick asks, and updateTableStatus
        // still refuses while BuildFloorFalg is false.
        void update(){
            Log.d("selectTable", "needRefreshAllTableStatus:"+ DiApplication.needRefreshAllTableStatus +"\n" + "canRefreshCurrTableStatus:"+canRefreshCurrTableStatus);
            if(DiApplication.needRefreshAllTableStatus && canRefreshCurrTableStatus) {
                long diftime = System.currentTimeMillis() - SelectTableActivity.LastForceUpdateTableStatusTime;
                long dddd = diftime / 1000;

                Log.d(TAG, "force update table status nn:" + dddd);
                if(dddd > SelectTableActivity.fRefreshTableTime && SelectTableActivity.ForceUpdateTableStatus) {
                    SelectTableActivity.LastForceUpdateTableStatusTime = System.currentTimeMillis();
                    updateTableStatus();
                }
                else if(!SelectTableActivity.ForceUpdateTableStatus) {
                    updateTableStatus();
                }
            }
            // With signal testing on, the Wi-Fi RSSI is bucketed by calculateSignalLevel into
            // levels 0 to 9 and written on testSingalTv, which is the reconnect button, for
            // example "LV7". Otherwise that button is hidden on every tick.
            if(DiSettings.test_here_singal) {
                Log.d("selectTable", "test_here_singal=true");
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                int rssi = info.getRssi();
                int level = WifiManager.calculateSignalLevel(rssi, 10);
                SelectTableActivity.this.testSingalTv.setText("LV" + level);
            }
            else {
                SelectTableActivity.this.testSingalTv.setVisibility(View.GONE);
            }
        }
    };
    private final Handler mhandler = new Handler();
    /**
     * Scrolls the shown floor's vertical scroll view to the saved offsets. clearFloors1 posts it
     * so that it runs after the rebuilt views are attached.
     */
    private Runnable mScrollViewrun = new Runnable() {
        @Override
        public void run() {
            if(vScrollView!=null){
                vScrollView.smoothScrollTo(Pos_X, Pos_Y); //跳到之前记录的高度
            }
        }
    };
    private boolean canclickTable = true;
    private final Handler clickhandler = new Handler();
    /**
     * Allows table taps again; LockTableTask posts it four seconds after a failed lock, so the
     * user cannot retry at once.
     */
    private Runnable runableClick = new Runnable() {
        @Override
        public void run() {
            canclickTable = true;
        }
    };
    private Toast toast;
    /**
     * Vertical scroll view that takes over a gesture only when the base ScrollView would and the
     * detector reports a scroll step that is more vertical than horizontal. Sideways drags
     * therefore stay with the nested horizontal scroll view and with the fling detector that flips
     * floors.
     */
    public class CustomScrollView extends ScrollView {
        View.OnTouchListener mGestureListener;
        class YScrollDetector extends SimpleOnGestureListener {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // True only when this scroll step moves further vertically: dx 3 and dy 10
                // intercepts, dx 10 and dy 3 does not.
                return Math.abs(distanceY) > Math.abs(distanceX);
            }
        }

        public CustomScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setFadingEdgeLength(0);
        }

        private final GestureDetector mGestureDetector = new GestureDetector(
                new YScrollDetector());

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev)
                    && mGestureDetector.onTouchEvent(ev);
        }
    }

    /**
     * Horizontal mirror of CustomScrollView: it intercepts only drags whose horizontal distance
     * exceeds the vertical one, leaving vertical drags to the outer vertical scroll view.
     */
    public class CustomScrollViewH extends HorizontalScrollView {
        View.OnTouchListener mGestureListener;

        class XScrollDetector extends SimpleOnGestureListener {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return Math.abs(distanceY) < Math.abs(distanceX);
            }
        }

        public CustomScrollViewH(Context context, AttributeSet attrs) {
            super(context, attrs);
            setFadingEdgeLength(0);
        }

        private final GestureDetector mGestureDetector = new GestureDetector(
                new XScrollDetector());

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev)
                    && mGestureDetector.onTouchEvent(ev);
        }
    }

    /**
     * When checkScreenNeedOrient returns true, the method stops before any view exists, so init
     * and the poller never start. requestWindowFeature has to come before setContentView, which
     * Android requires for window features.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (checkScreenNeedOrient())
            return;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.select_table);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BrareTraClientActivity.ToastRollKai = true;
        canRefreshCurrTableStatus = true;
        mDetector = new GestureDetector(this, new FlingListener(), null, true);
        density = getResources().getDisplayMetrics().density;
        DiSettings.setLastTableUpdatetime(0);
        if (DiSettings.AllowRefreshTableStatus == 1) {
            DiSettings.AllowRefreshTableStatus = 2;
        }
        init();
        // Only when the layout supplied the flipper: a refresh is requested with pacing off, so
        // the first tick, 200 ms later, starts the download immediately, and the one-second poll
        // begins.
        if(mFloorFlipper != null) {
            DiApplication.needRefreshAllTableStatus = true;
            ForceUpdateTableStatus = false;
            LastForceUpdateTableStatusTime = System.currentTimeMillis();
            if(handler != null) {
                ForceFirstUpdateTableStatus = false;
                useTimerRefreshTableStatus = true;
                handler.postDelayed(runnable, 200); //之后每秒轮询一次
            }
        }
        // The waiter call service is started only when call_waiter is set and no running service
        // has that class name, so it does not start twice.
        if (DiSettings.call_waiter){
            if (!isServiceExisted(getApplicationContext(),"cn.braretra.client.service.NotificationService")) //判断service呼叫服务员服务是否在运行
                startService(new Intent(this, cn.braretra.client.service.NotificationService.class));
        }
    }

    /**
     * Stops all table refreshing while the screen is hidden: the refresh request is withdrawn, a
     * running download is cancelled and the pending poll is removed. The helpers opened in
     * initViews are closed; onTableClick and tableOrderList open bDb again when they need it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DiApplication.needRefreshAllTableStatus = false;
        if (bDb != null) bDb.close();
        if (iloh != null) iloh.close();
        try {
            cancelDownlaodTableData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) handler.removeCallbacks(runnable);
        BrareTraClientActivity.ToastRollKai = false;

    }

    /**
     * Restarts the poll half a second after the screen returns and requests a refresh. Whether
     * that reload happens at once depends on the pacing flags the last download left behind.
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
    }

    //Activity被销毁
    @Override
    protected void onDestroy() {
        // Same shutdown as onPause: no further refresh requests, any running download cancelled,
        // the poll removed and the helpers closed.
        DiApplication.needRefreshAllTableStatus = false;

        if (bDb != null) bDb.close();
        if (iloh != null) iloh.close();
        try {
            cancelDownlaodTableData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) handler.removeCallbacks(runnable);
        BrareTraClientActivity.ToastRollKai = false;
        // The static scroll view fields are cleared only when they still hold this activity's
        // views, so the destroyed screen is not kept alive through them and a newer screen's views
        // are left in place.
        if (hScrollView != null && hScrollView.getContext() == this) hScrollView = null;
        if (vScrollView != null && vScrollView.getContext() == this) vScrollView = null;
        super.onDestroy();
    }

    /**
     * Allows tables to be opened and requests a refresh. When onBackAutoState is 1, the screen
     * closes at once through the base back handling instead of staying shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        canOpenStation = true;
        Log.d(TAG, "begin refresh all table...");
        if (mFloorFlipper != null) {
            DiApplication.needRefreshAllTableStatus = true;
            Log.d(TAG, "end refresh all table...");
        }

        if(onBackAutoState == 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Allows a table to be opened again one second after startTable launched the ordering screen,
     * so a second tap during the launch does nothing. The Handler is bound to the calling thread,
     * which is the main thread here.
     */
    private void DelayCanOpenStation() {
        Handler mhandler = new Handler();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canOpenStation = true;
            }
        }, 1000);
    }

    //更新楼层
    private void updateTableStatus() {
        // Starts one DownloadTableDataTask unless one is already running or the app is offline. It
        // also blocks the poller and the floor popup by clearing canRefreshCurrTableStatus until
        // the task's onPostExecute. The poller, the spacing and style buttons in showpop and
        // SendTmpOrderTask2 all call it.
        Log.d("Seletable", "updateTableStatus这函数启动线程");
        canOpenStation = true;
        if (isOfflineMode()) return;
        if(BuildFloorFalg) {
            BuildFloorFalg = false;
            canRefreshCurrTableStatus=false;
            DiApplication.isWifiEnable();

            mDownloadTableDataTask = new DownloadTableDataTask().execute();
        }
    }
    /**
     * Removes every floor page and forgets the cached table views; nothing happens when the
     * flipper is missing or already empty.
     */
    private void clearFloors() {
        if (mFloorFlipper == null) {
            return;
        }
        if (mFloorFlipper.getChildCount() > 0) {
            mFloorFlipper.removeAllViews();
            mTableBtnList.clear();
        }
    }

    /**
     * DownloadTableDataTask appends the new floor pages after the old ones. Once the flipper holds
     * more children than there are floors, the first getFloors().size() children, which are the
     * old pages, are removed. For example, 3 floors shown and 3 rebuilt give 6 children, and 3 are
     * taken from the front. mFloors is then trimmed from the front so its ids stay aligned with
     * the children.
     */
    private void clearFloors1() {
        if (mFloorFlipper != null && mFloorFlipper.getChildCount() > DiApplication.getFloors().size()) {
            for(int i = 0; i < DiApplication.getFloors().size(); i++) {
                mFloorFlipper.removeViewAt(0);
            }
            mTableBtnList.clear();
        }
        while (mFloorFlipper != null && mFloors.size() > mFloorFlipper.getChildCount()) {
            mFloors.remove(0);
        }
        // Restores the scroll offsets saved at the last table tap. When the remembered floor still
        // exists, vScrollView is pointed at that floor's page, found by the floor id used as its
        // view id, and is scrolled after layout. Table taps are allowed again.
        SharedPreferences sharedPreferences = SelectTableActivity.this.getSharedPreferences("Pos",  MODE_PRIVATE);
        Pos_X = sharedPreferences.getInt("Pos_X", 0);
        Pos_Y = sharedPreferences.getInt("Pos_Y", 0);
        if(vScrollView!=null&&mFloorFlipper.getChildAt(mLastShowFloorIndex)!=null){
            vScrollView =(CustomScrollView) mFloorFlipper.getChildAt(mLastShowFloorIndex).findViewById(mLastShowFloorId);
            mhandler.post(mScrollViewrun);//跳到之前记录的高度
            mFloorFlipper.postInvalidate();
            canclickTable=true;
        }
    }

    private void init() {
        initViews();
    }
    /**
     * Shows info near the bottom edge, 100 px up, with the toast background removed; time is a
     * Toast duration.
     */
    private void rolltoast(String info,int time){
        toast = Toast.makeText(this,info,time);
        toast.setGravity(Gravity.BOTTOM,0,100);
        toast.getView().setBackgroundResource(0);//无背景色
        toast.show();
    }
    /**
     * Opens the order and login database helpers that onPause and onDestroy close, then wires the
     * buttons. The reconnect button is shown only when a server connection is configured and a
     * network is available. The same view is kept as testSingalTv, so the poller writes the Wi-Fi
     * level onto it.
     */
    private void initViews() {
        bDb = new DoBusinessOpenHelper(getApplicationContext());//订单信息表？
        iloh = new InformationLoginOpenHelper(getApplicationContext());

        mFloorLabel = (TextView) findViewById(R.id.floor_label);
        mFloorLabel.setOnClickListener(this);
        rollTxt=(TextView) findViewById(R.id.select_table_rolltxt);
        rollTxt.setText("");
        if(DiSettings.Auto_Connect_Server && DiApplication.isNetworkAvailable(this)){
            findViewById(R.id.floor_reconect).setOnClickListener(this);
            findViewById(R.id.floor_reconect).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.floor_reconect).setVisibility(View.GONE);
        }

        refresh = (Button) findViewById(R.id.btn_select_bill);

        mFloorFlipper = (ViewFlipper) findViewById(R.id.table_list_in_floor);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Placeholder label until onFloorChange names the shown floor after the first download.
        mFloorLabel.setText("1" + " " + getString(R.string.floor));
        testSingalTv = (Button) findViewById(R.id.floor_reconect);

        findViewById(R.id.btn_refresh_table_status).setOnClickListener(this); //强制刷新桌台状态
        ordnumidEdit = (EditText) findViewById(R.id.select_ordnumid);

            findViewById(R.id.btn_select_bill).setOnClickListener(this); //"查""帐单查询"条

            setJobnumber();

            // The bill lookup field and its button are hidden unless show_payment_btn is set,
            // though their listeners are still attached.
            if (!DiSettings.show_payment_btn) {
                ordnumidEdit.setVisibility(View.INVISIBLE);
                refresh.setVisibility(View.INVISIBLE);
            }
            ((Button)findViewById(R.id.btn_take_out)).setOnClickListener(this); //外卖按钮
            findViewById(R.id.btn_list).setOnClickListener(this); //帐单列表
            findViewById(R.id.floor_call_waiter).setOnClickListener(this); //服务员呼叫按钮
            findViewById(R.id.btn_back).setOnClickListener(this);

            ordnumidEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ordnumidEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//设置隐藏键盘而数字键盘还在
                }
            });
            // Enter starts a bill lookup with the trimmed text and clears the field; returning
            // false lets the EditText handle the key as well.
            ordnumidEdit.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    Log.e("key test", "key=" + keyCode);
                    // 42：数字键,  66：回车键,  59：字母键  ,  43：符号键     67:删除键
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        ordnumid = ordnumidEdit.getText().toString().trim();
                        ordnumidEdit.setText("");
                        new FindBillById().execute(ordnumid);
                    }
                    return false;
                }
            });
            // IME_ACTION_DONE looks up the trimmed text, while action id 13 looks up the text
            // exactly as typed. Both clear the field first.
            ordnumidEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ordnumid = ordnumidEdit.getText().toString().trim();
                        ordnumidEdit.setText("");
                        new FindBillById().execute(ordnumid);
                    } else if (actionId == 13) {
                        ordnumid = ordnumidEdit.getText().toString();
                        ordnumidEdit.setText("");
                        new FindBillById().execute(ordnumid);
                    }
                    return false;
                }
            });
    }
    /**
     * Shows the login's username, or its user id when the username is empty. With no login, or
     * with neither value set, the label is emptied.
     */
    private void setJobnumber() {
        TextView jobnumberTv= (TextView) findViewById(R.id.label_job_number);
        String jobnumberStr = "";
        Login login =DiApplication.getLogin();
        if(login!=null){
            String jobnumber="";
            if(StringUtils.isEmpty(login.username)){
                jobnumber=login.userid;
            }
            else {
                jobnumber=login.username;
            }
            if(!StringUtils.isEmpty(jobnumber)){
                jobnumberStr = getString(R.string.label_job_number)+ " "+jobnumber;
            }
        }
        jobnumberTv.setText(jobnumberStr);
    }
    /**
     * Compact table view: a Button tagged with its Table so the click handlers can read it back.
     * It is labelled with the tab id and topped by the icon Table.drawableOf2 picks from name,
     * printed flag, status and chosen style. The table picked as a move source gets the highlight
     * background, and the negative padding pulls the label up into the icon.
     */
    private View buttonOf(final Table table) {
        Button b = new Button(getApplicationContext());
        b.setTag(table);
        b.setText(table.getTabid());
        b.setTextColor(Color.BLACK);
        b.setMinimumWidth(mMinTableWidth);
        b.setTextAppearance(getApplicationContext(), R.style.tableButtonAppearance);
        b.setCompoundDrawablesWithIntrinsicBounds(0, Table.drawableOf2(table.getName(), table.getIsprinted(), table.getTablestatus(), (int) DiSettings.select_table_style), 0, 0);
        if (selectTableId.equals(table.getTabid())) {
            b.setBackgroundResource(R.drawable.banyuan_lan);
        } else {
            b.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
        }
        b.setCompoundDrawablePadding(-8);
        b.setOnClickListener(new BraretraClick());
        b.setOnLongClickListener(new BraretraLongClick());
        return b;
    }
    /**
     * Parses text in the yyyy-MM-dd HH:mm:ss form. This ParsePosition overload returns null
     * instead of throwing when the text does not match.
     */
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }
    /**
     * Returning true consumes the long press, so the click listener does not fire as well.
     */
    private class BraretraLongClick implements OnLongClickListener {
        public boolean onLongClick(final View v) {
            onLoogClickTable(v);
            return true;
        }
    }
    private class BraretraClick implements OnClickListener{
        @Override
        public void onClick(final View v) {
            onclickTable(v);
        }
    }
    /**
     * Scales a drawable to w by h pixels through a bitmap. Each scale factor is the target over
     * the intrinsic size: a 64 by 64 icon scaled to 32 by 48 uses 0.5 and 0.75. The drawable needs
     * a positive intrinsic width and height.
     */
    private Drawable zoomDrawable(Drawable drawable, int w,int h){
        int width = drawable.getIntrinsicWidth();
        int height= drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); //drawable转换成bitmap
        Matrix matrix = new Matrix();   // 创建操作图片用的Matrix对象
        float scaleWidth = ((float)w / width);   // 计算缩放比例
        float scaleHeight = ((float)h / height);
        matrix.postScale(scaleWidth, scaleHeight);         // 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);       // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(null,newbmp);       // 把bitmap转换成drawable并返回
    }
    /**
     * Draws a drawable into a new bitmap of its intrinsic size. Opaque drawables use RGB_565,
     * which has no alpha and half the memory; all others use ARGB_8888.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }
    /**
     * Large table view: a RelativeLayout tagged with its Table that centres the tab id on top of
     * the status icon. When the table has a creation time that does not start with "1899" and the
     * download supplied nowTime, the minutes since creation go on a second line. A difference of
     * 45 minutes 30 seconds gives "12\n45'" for table 12, since toMinutes truncates. A time that
     * fails to parse leaves only the tab id.
     */
    private View buttonOf2(final Table table, String nowTime) {
        RelativeLayout r = new RelativeLayout(getApplicationContext());
        ImageView iv = new ImageView(getApplicationContext());
        TextView  tx = new TextView(getApplicationContext());
        r.setTag(table);
        tx.setTextColor(Color.BLACK);
        tx.setTextAppearance(getApplicationContext(), R.style.tableButtonAppearance);
        r.setMinimumWidth(mMinTableWidth);

        // 用餐时长
        long diff;
        String tabno = table.getTabid();
        // Text size is 26 for styles above 1 and 18 for style 1.
        if (DiSettings.select_table_style > 1)
            tx.setTextSize(26);
        else tx.setTextSize(18);
        if(table.getCreateTime() != null && !table.getCreateTime().equals("") && !table.getCreateTime().startsWith("1899") && StringUtils.isNotEmpty(nowTime)) {
            try {
                diff = DateUtils.getTimeMillis(nowTime) - DateUtils.getTimeMillis(table.getCreateTime());
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                tabno += ("\n" + minutes + "'");
                if (DiSettings.select_table_style > 1)
                    tx.setTextSize(26);
                tx.setGravity(Gravity.CENTER);
            } catch (Exception e) {
            }
        }
        tx.setText(tabno);
        iv.setImageResource(Table.drawableOf2(table.getName(),table.getIsprinted(), table.getTablestatus(),(int)DiSettings.select_table_style));

        r.setOnClickListener(new BraretraClick());
        r.setOnLongClickListener(new BraretraLongClick());

        RelativeLayout.LayoutParams iv_params= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//居中设置
        iv_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
        r.addView(iv,iv_params);

        RelativeLayout.LayoutParams tx_params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);//width height
        tx_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tx_params.addRule(RelativeLayout.CENTER_VERTICAL);
        r.addView(tx,tx_params);

        // Automatic check: with the option on and zz_auto_givecheck_time parsing to a positive
        // number, a table with a status and an open order number starts CheckOrdersTask, provided
        // no print record exists for it on the current job date. The view is rebuilt on every
        // reload, so the record CheckOrdersTask writes is what stops the same order being handled
        // again. A setting that does not parse returns the view without any check.
        if(DiSettings.zz_auto_20m_givecheck){ //自动呼叫长时间的订单
            int give_check_time = 0;
            try{
                give_check_time = Integer.parseInt(DiSettings.zz_auto_givecheck_time);
            }catch (Exception e){
                return r;
            }
            if(give_check_time>0&&table.getTablestatus()!=null&&!table.getTablestatus().equals("")&&table.getOrdernumid()!=null&&!table.getOrdernumid().equals("")&&DiSettings.zz_auto_20m_givecheck&&shouldPrint(table)){
                new CheckOrdersTask().execute(table);
            }
        }

        return r;
    }

    /**
     * Bare free-table icon, used only to measure the cell size when buildFloorView builds large
     * views.
     */
    private View buttonOf2_tmp() {
        ImageView iv = new ImageView(getApplicationContext());
        iv.setImageResource(R.drawable.table_free);
        return iv;
    }

    /**
     * Hands the saved orders to TmpToRealOrderTask, which gives the bill its real number before it
     * is fired or its check printed.
     */
    private void giveBillAfterSendTmpOrder(List<Order> afterSend) {
        for (Order o : afterSend) {
            if (o.isNotFired()) { //如果没有发送到厨房
            }
        }
        new TmpToRealOrderTask().execute(afterSend);
    }

    /**
     * Prints the check after the orders were sent. A printer_list of exactly one character is
     * taken as a printing position id. Only when exactly one distinct print port is configured for
     * that id are PrinterID and PrinterLocation set and the check printed; otherwise nothing
     * happens. Any other length, including empty, prints straight away. Both paths first mark the
     * table as asking for the check.
     */
    private void doGiveBill(List<Order> afterSend) {
        DiApplication.isWifiEnable();
        List<Order> orderListForPrint = new ArrayList<Order>();

        String printerList = StringUtils.ifNull(DiSettings.getString("printer_list"), "").trim();
        Log.d(TAG, " printerList:" + printerList);
        if (printerList.length() == 1) {
            String posId = String.valueOf(printerList.charAt(0)).trim();
            List<Location> locationlist = DataSupport.where("PosID_From=? group by printport", posId).find(Location.class);
            if (locationlist.size() == 1) {
                DiSettings.PrinterID = posId;
                DiSettings.PrinterLocation = locationlist.get(0).getLocation();
                for (Order obj : afterSend) {
                    orderListForPrint.add(obj.clone());
                }
                updateAfterGiveBill(afterSend);
                String deviceName = Build.MODEL;
                    GiveBillTask(afterSend);

            }
        } else {
            for (Order obj : afterSend) {
                orderListForPrint.add(obj.clone());
            }
            updateAfterGiveBill(afterSend);
            String deviceName = Build.MODEL;
                GiveBillTask(afterSend);
        }
    }

    /**
     * Takeaway bills, whose table number is "XX", have no table to update. For other bills the
     * floor table store gets GETCHECK, or MORE when the table has more than one bill, and the
     * cached table gets GETCHECK.
     */
    private void updateAfterGiveBill(List<Order> afterSend) {
        String temptabno = afterSend.get(0).getTab_no();
        if (!"XX".equals(temptabno)) {
            updateTablesStatus_getcheck(afterSend.get(0).getTab_no(), getApplicationContext());
            bDb.findOrderByTabNo(afterSend.get(0).getTab_no(), Information.getInstance().getJobfrom());
            updateTableStatus9(afterSend);
        }
    }
    /**
     * Changes the cached table's status only when the cache knows that floor and table.
     */
    private void updateTableStatus9(List<Order> afterSend) {
        String floorId = afterSend.get(0).getFloorid();
        String tableno = afterSend.get(0).getTab_no();
        Table tmptable = DiApplication.getTableByFloorIdTableId(floorId, tableno);
        if (tmptable != null) {
            DiApplication.setTableByFloorIdTableId(floorId, tableno, "GETCHECK");
        }
    }

    /**
     * Runs on its own thread. It loads the bill's amount due and stores its rounding, reads the
     * bill for its order type, prints the check through SetPrintDataUtils and stamps the current
     * time as the check time. When hasCasioLocalPrinter is false, the server is connected and
     * set_network_print_bill is off, the server is also asked to print a CHECK. Failures are only
     * logged, and the activity's bDb is closed at the end.
     */
    public void GiveBillTask(final List<Order> mOrders) {
        new Thread() {
            public void run() {
                try {
                    String currOrderId = mOrders.get(0).getOrdnumid();
                    String tb_no = mOrders.get(0).getTab_no();
                    int guestNum = mOrders.get(0).getGuestNum();
                    OrderValue orderValue = DbService.getOrderNeedPayInfo(currOrderId);
                    DbService.setOrderRound(currOrderId, orderValue.totalv, orderValue.roundv);

                    boolean doSplitOrder = DiSettings.Auto_Connect_Server;

                    Bill info = new Bill();
                    info = bDb.selectOrder(currOrderId); //查询订单
                    SetPrintDataUtils spdu = new SetPrintDataUtils(SelectTableActivity.this);

                    String printTitle = "1";
                    spdu.printBill(currOrderId, 0, "", 0.0, 0.0, mOrders, info.getOrdtype(), "" + guestNum, false, printTitle);
                    Log.d(TAG, "Print Data：\n" );

                    String getchecktime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    bDb.updateGetchecktimeForBillinvoice(getchecktime, currOrderId);
                    if (!DiSettings.hasCasioLocalPrinter && DiSettings.Auto_Connect_Server && !DiSettings.set_network_print_bill) { //if server connected, use server print
                        if (StringUtils.isEmpty(DiSettings.getString("printer_list")))
                            DbService.printTheCheck(currOrderId, tb_no, "0", "", "CHECK");
                        else DbService.printTheCheck(currOrderId, tb_no, "0", "", "CHECK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bDb != null) bDb.close();
                }
            }
        }.start();
    }


    /**
     * Returns 2 when every item's iskitprint contains V in any case, 1 when some do, and 0 when
     * none do or the cached table is already PAID; 2 of 3 items marked gives 1. FireOrderTask_v2
     * maps 2 and 1 to SERVE_END and SERVE_FIRST.
     */
    private int ifAllService(List<Order> afterSend) { //2：全部已上菜，1：部分已上菜，0：无
        int Service = 0;
        Table table = DiApplication.getTableByFloorIdTableId(afterSend.get(0).getFloorid(), afterSend.get(0).getTab_no());
        if (table.getTablestatus().equals("PAID")) return 0;
        if (afterSend != null && afterSend.size() > 0) {
            int flag = 0;

            for (Order oItem : afterSend) {
                String foodatter = oItem.getIskitprint();
                foodatter = foodatter != null ? foodatter.toUpperCase() : "";

                if (foodatter.contains("V"))
                    ++flag;
            }
            if (flag == afterSend.size()) Service = 2;
            else if (flag > 0) Service = 1;
        }
        return Service;
    }
    /**
     * Saves one bill's items. Each item not yet sent is written to the local database, and to the
     * server when connected, with totals, tax, user and order number filled in. Afterwards the
     * bill's amount due and rounding are stored, and for the PAY and GETCHECK commands the payment
     * and table status as well. mCommandStr starts empty, so unless it is set, only the plain save
     * path runs. onPostExecute checks that every unsent item was saved before the check is given.
     */
    private class SendTmpOrderTask2 extends AsyncTask<List<Order>, ProgressValue, List<Order>> {
        private List<Order> mOrders;
        public int needSendCount;
        String tmp_newOrderId = "";
        Customer tmpCustomer = new Customer();
        private Bill mBill = new Bill();

        private String mCommandStr = "";
        private String tableNo = "";
        private String fastTabId = "0"; //快速结帐的桌号
        private boolean mIsTakeaway = false;
        private String fastOrderType = "HERE";
        private String mPayby = "";

        private int mNeedGiveBillCount = 0;
        private double totalPriceContainsTax = 0;
        private double totalItemQty = 0;
        private double totalPrice = 0;
        private double mPaied = 0;
        double billTaxPrice = 0;
        private double changeV = 0;
        String currOrderId = "";
        private String billtype = "";
        private String tmpbilltype = "HERE";
        private String tableStatus = "MORE";
        private String floorNum = "";
        /**
         * Reads table, floor and order number from the first item, which must exist. The first
         * pass sums price minus discount over all items and adds the stored tax of items whose tax
         * flag is 1. For example, a taxed item of 10.00 with 0.80 tax and an item of 5.00 less
         * 1.00 give 14.00, or 14.80 with tax.
         */
        @Override
        protected List<Order> doInBackground(List<Order>... params) {
            String crid = "000000";
            String userid = "";
            String username = "";
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
                username = DiApplication.getLogin().username;
            }
            List<Order> suborders = params[0];

            mOrders = suborders;
            List<Order> afterSend = new ArrayList<Order>();
            floorNum = suborders.get(0).getFloorid();
            tableNo = StringUtils.ifNull(suborders.get(0).getTab_no(), "");
            List<Order> softOrders = suborders;
            currOrderId = suborders.get(0).getOrdnumid(); //获取当前订单号
            Double taxrate = Double.parseDouble(Information.getInstance().getTaxrate());
            this.totalPriceContainsTax = 0.000;
            billTaxPrice = 0.000;
            totalPrice = 0;
            double tmpTax = 0;
            double tax = 0;
            for (Order obj : softOrders) {
                totalPrice = totalPrice + obj.getAllprice() - obj.getDiscprice();
                tax = obj.getTax();
                if(tax == 1){
                    tmpTax += obj.getTaxmv();
                }
            }
            billTaxPrice = tmpTax;
            this.totalPriceContainsTax = totalPrice + billTaxPrice + StringUtils.txtToNum("0.00");

            // Progress step per unsent item, truncated: 3 items give 33. With no unsent items the
            // step is infinite, but it is never used, because every item then skips the progress
            // code.
            needSendCount = countTmpOrder(suborders); //计算未发送的项目款数
            Log.d(TAG, "needSendCount：" + needSendCount);

            float inc = 1.0f / (float) needSendCount;
            int ii = (int) (inc * 100); //如果只有1个菜，ii = 100.

            int totalInc = 0;
            Log.i(TAG, "inc:" + ii);
            // Delivery customer handling, only when billDelivery is set. Offline, a missing
            // customer id is built from a random UUID's first 13 characters without the hyphen, so
            // "1b4e28ba-2fa1" becomes "1b4e28ba2fa1". Online, the customer is looked up by phone,
            // then by id; the first match is updated from the delivery details, or else a new
            // customer is added when a phone is given. Either way the local customer table gets
            // the same details, and failures are only logged.
            try {
                if (billDelivery != null) {
                    if (!DiSettings.Auto_Connect_Server) {
                        if (StringUtils.isEmpty(billDelivery.getCrid())) {
                            crid = UUID.randomUUID().toString();
                            crid = crid.trim().substring(0, 13);
                            String[] tmp = crid.split("-");
                            crid = tmp[0] + tmp[1];
                            mBill.setCrid(crid);
                        }

                    }
                    else {
                        List<Customer> customers = new ArrayList<Customer>();
                        customers = OrderDao.findCustomerByTel(billDelivery);
                        if (customers.size() < 1) { //如果没有如此电话号码的客人，就按客人id查找
                            if(StringUtils.isNotEmpty(billDelivery.getCrid()))
                                customers = OrderDao.findCustomerByTel(billDelivery.getCrid());

                        }
                        if (customers.size() > 0) { //如果客人存在，则修改客人信息，否则创建一个
                            customers.get(0).setPhone(billDelivery.getCrtel());
                            customers.get(0).setDriver1(billDelivery.getCrtel());
                            customers.get(0).setShipname(billDelivery.getCrname());
                            customers.get(0).setShipto(billDelivery.getCraddress());
                            customers.get(0).setMarktxt(billDelivery.getMemoeng());
                            customers.get(0).setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                            customers.get(0).setPickdelitime(billDelivery.getPickdelitime());
                            customers.get(0).setCreditcard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            customers.get(0).setCreditexpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            customers.get(0).setCreditcvv(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            OrderDao.updateCustomerByGuid(customers.get(0));
                            mBill.setCrid(customers.get(0).getIdnumber());
                        } else {
                            billDelivery.setCreditCard(StringUtils.ifNull(tmpCustomer.getCreditcard(), ""));
                            billDelivery.setCreditExpire(StringUtils.ifNull(tmpCustomer.getCreditexpire(), ""));
                            billDelivery.setCreditCVV(StringUtils.ifNull(tmpCustomer.getCreditcvv(), ""));
                            if (StringUtils.isNotEmpty(billDelivery.getCrtel()))
                                crid = OrderDao.addCustomer(billDelivery);
                            mBill.setCrid(crid);
                        }
                    }
                    //更新SQLite本地Customers表
                    Customer customer = new Customer();
                    customer.setIdnumber(mBill.getCrid());
                    customer.setPhone(billDelivery.getCrtel());
                    customer.setDriver1(billDelivery.getCrtel());
                    customer.setShipname(billDelivery.getCrname());
                    customer.setShipto(billDelivery.getCraddress());
                    customer.setAddr_stname(billDelivery.getCraddress());
                    customer.setMarktxt(billDelivery.getMemoeng());
                    customer.setPickdelitime(billDelivery.getPickdelitime());
                    customer.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
                    customer.setCreditcard(tmpCustomer.getCreditcard());
                    customer.setCreditexpire(tmpCustomer.getCreditexpire());
                    customer.setCreditcvv(tmpCustomer.getCreditcvv());
                    updateLocalCustomerInfo(customer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kitchen sequence numbers, handed out as 10, 20, 30 in item order to items that must
            // print in the kitchen locally.
            int tmpO = 10;

            double AllPrice = 0;
            double AllTax = 0;
            boolean isReal = false;

            // Second pass, per item. Each tax amount is recomputed as 1% of price times quantity
            // times tax flag times rate, kept to four decimals: price 12.50, quantity 2, flag 1
            // and rate 8 give 2.0000. AllPrice and AllTax collect these for the bill.
            for (Order obj : softOrders) {
                AllPrice += obj.getAllprice();
                obj.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", 0.01 * (obj.getPrice() * obj.getQty() * obj.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())))));
                AllTax += obj.getTaxmv();

                // PAY and GETCHECK mark every item R, and locally fired takeaway items also get a
                // kitchen sequence number. Without a server, a FIRE command numbers the checked
                // items not yet fired.
                if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK")) {
                    obj.setIskitprint("R");

                    if (!DiSettings.Auto_Connect_Server && mIsTakeaway && DiSettings.set_local_print_fire) {
                        obj.setIsonkitchen(tmpO); //设置是否要打印厨房
                        tmpO += 10;
                    }
                } else if (!DiSettings.Auto_Connect_Server) {
                    if (DiSettings.set_local_print_fire) {
                        if (mCommandStr.equals("FIRE") && obj.isChecked() && !obj.isFired()) {
                            obj.setIsonkitchen(tmpO); //设置是否要打印厨房
                            tmpO += 10;
                        }
                    }
                }


                // Items already saved only mark the bill as real; the rest of the loop deals with
                // unsent items.
                if (obj.isNotTmp()) {
                    isReal = true;
                    continue;
                }

                // The bill's user comes from the first known item: suborders itself when it has
                // items, otherwise the server or local copy of the order. When that item has no
                // bill user, the logged-in user is used.
                List<Order> tmp_orderList = new ArrayList<Order>();
                if(suborders!=null&&suborders.size()>0){
                    tmp_orderList=suborders;
                }
                List<Order> exist = new ArrayList<Order>();
                try {
                    if (DiSettings.Auto_Connect_Server && tmp_orderList.size() < 1) { //如果服务器联机，就直接浏览该订单的全部选项
                        exist = OrderDao.findOrderListById(softOrders.get(0).getOrdnumid()); //通过订单号获取所有orderItem
                    }
                    else if (tmp_orderList.size() < 1) {
                        exist = bDb.selectOrderDetails(softOrders.get(0).getOrdnumid()); //通过订单号获取所有orderItem
                    }
                    else {
                        exist = tmp_orderList;
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                }
                if (exist.size() > 0) {
                    if (exist.get(0).getBillusrid() != null && !exist.get(0).getBillusrid().equals("")) {
                        obj.setBillusrid(StringUtils.ifNull(exist.get(0).getBillusrid(), ""));
                        obj.setBillusrname(StringUtils.ifNull(exist.get(0).getBillusrname(), ""));
                    } else {
                        obj.setBillusrid(userid);
                        obj.setBillusrname(username);
                    }
                } else {
                    obj.setBillusrid(userid);
                    obj.setBillusrname(username);
                }

                String pricevalue = "" + obj.getPrice();
                Log.i("price", "" + obj.getPrice());

                try {
                    obj.setTab_no(suborders.get(0).getTab_no()); //设置该订单的桌号
                    obj.setOrdnumid(suborders.get(0).getOrdnumid()); //设置该订单的订单号

                    if (!"".equals(pricevalue)) {
                        obj.setPrice(StringUtils.txtToNum(pricevalue)); //转换成double保存
                    } else {
                        obj.setPrice(0); //否则价格为0
                    }

                    obj.setGuestNum(suborders.get(0).getGuestNum()); //保存客人数目

                    // An item without a GUID gets one: a child of a combo (isdinner 1) shares its
                    // father's GUID, and any other item gets a random one.
                    if (StringUtils.isEmpty(obj.getGuid())) {
                        if(obj.getIsdinner() == 1){
                            obj.setGuid(obj.getFatherguid());
                        }
                        else {
                            obj.setGuid(java.util.UUID.randomUUID().toString()); //如果没有GUID信息，就自动生成。
                        }
                    }
                    String ordnumid = suborders.get(0).getOrdnumid(); //获取当前订单号

                    // The bill already has an order number: the item is filled in, sent to the
                    // server when connected, and written to the local details. If the server
                    // returns an empty result, the task stops and returns only the items saved so
                    // far, which onPostExecute reports as a failed send.
                    if (!StringUtils.isEmpty(ordnumid)) {

                        obj.setTab_no(tableNo); //设置该订单的桌号
                        obj.setOrdnumid(ordnumid); //设置该订单的订单号
                        obj.setFloorid(suborders.get(0).getFloorid()); //设置订单的FloorId
                        if ("".equals(pricevalue)) //该订单的价格字段
                            obj.setPrice(0);
                        else
                            obj.setPrice(StringUtils.txtToNum(pricevalue));

                        obj.setGuestNum(suborders.get(0).getGuestNum()); //设定客人个数
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK"))
                            obj.setIskitprint("R");//打印类型
                        obj.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        obj.setRegid(DiSettings.set_drawer_id);
                        if (DiSettings.Auto_Connect_Server) {
                            obj.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                            obj.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            obj.setTel(mBill.getCrtel());
                            obj.setPickdelitime(StringUtils.ifNull(mBill.getPickdelitime(), ""));
                            if (!StringUtils.isEmpty(crid)) obj.setCrid(crid);
                            if (!StringUtils.isEmpty(mBill.getCrid())) obj.setCrid(mBill.getCrid());
                            if (StringUtils.isEmpty(OrderDao.addOrderSql(obj)))
                                return afterSend;
                            billDelivery = null;

                        }
                        bDb.addOrderToBilldetail(obj); //将订单数据添加进SQLite中

                        obj.setId(suborders.get(0).getOrdnumid()); //设置该订单的订单号
                        obj.isTmp = false; //设置该订单不是未发送订单
                        afterSend.add(obj); //将该订单收件发送已发送订单的队列afterSend中
                    } else {
                        // No order number yet. When connected and the job date was last fetched
                        // over an hour (3600 s) ago, it is fetched again first.
                        if (DiSettings.Auto_Connect_Server && (System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60) {
                            DbService.getServerJobFrom(getApplicationContext());
                        }
                        // tmp_orderid counts up and wraps from 9999 back to 1001: 9998 becomes
                        // 9999 and 9999 becomes 1001.
                        long tmpOrderSeq = DiSettings.getLong("tmp_orderid");
                        if (tmpOrderSeq != 9999L) {
                            DiSettings.putLong("tmp_orderid", tmpOrderSeq + 1L);
                        } else {
                            DiSettings.putLong("tmp_orderid", 1001L);
                        }
                        // A temporary number is the job date, an X and 8 upper-case characters
                        // from a random UUID. The X is how setTmpToRealOrderId and
                        // FireOrderTask_v2 recognise a number that still needs a real one.
                        if (StringUtils.isEmpty(ordnumid)) { //生成临时订单号
                            ordnumid = Information.getInstance().getJobfrom() + "X" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                        }
                        obj.setOrdnumid(ordnumid);
                        if (mCommandStr.equals("PAY") || mCommandStr.equals("GETCHECK"))
                            obj.setIskitprint("R");//打印类型
                        obj.setFloorid(suborders.get(0).getFloorid());
                        // Takeaway: the delivery contact is copied into mBill, and the order type
                        // defaults to TOGO when none was given. A delivery that is takeaway, or
                        // not HERE, then replaces mBill entirely. The delivery screen's time and
                        // billList are reset.
                        if (mIsTakeaway) {
                            String crname;
                            String crtel;
                            String craddress;
                            String pickdelitime;
                            String ordtype;
                            String memoeng;
                            if (billDelivery != null) {
                                crname = StringUtils.ifNull(billDelivery.getCrname(), "");
                                crtel = StringUtils.ifNull(billDelivery.getCrtel(), "");
                                craddress = StringUtils.ifNull(billDelivery.getCraddress(), "");
                                pickdelitime = StringUtils.ifNull(billDelivery.getPickdelitime(), "");
                                ordtype = StringUtils.ifNull(billDelivery.getOrdtype(), "");
                                memoeng = StringUtils.ifNull(billDelivery.getMemoeng(), "");
                                obj.setAddr_address(billDelivery.getCraddress());
                            } else {
                                crname = "";
                                crtel = "";
                                craddress = "";
                                pickdelitime = "";
                                ordtype = "";
                                memoeng = "";
                            }
                            mBill.setCrname(crname);
                            mBill.setCrtel(crtel);
                            if (mBill.getNontaxmemo() == null || mBill.getNontaxmemo().equals("")) {
                                mBill.setHasTax(1);
                            }
                            mBill.setCraddress(craddress);
                            mBill.setPickdelitime(pickdelitime);
                            mBill.setOrdtype(ordtype);
                            mBill.setMemoeng(memoeng);
                            if ("".equals(mBill.getOrdtype())) {
                                mBill.setOrdtype("TOGO");
                                obj.setOrdtype("TOGO");
                            } else {
                                obj.setOrdtype(mBill.getOrdtype());
                            }
                            if (billDelivery != null && billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                                mBill = billDelivery;
                            }
                            EditDeliveryActivity.dateTime = null;
                            billList.clear();
                        }
                        obj.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        obj.setRegid(DiSettings.set_drawer_id);
                        // With set_notshow_table, a fast takeaway takes fastOrderType as its type.
                        // HERE puts it on the localized fast table with id 0, and TOGO puts it on
                        // table XX.
                        if (mIsTakeaway) {
                            if (DiSettings.set_notshow_table) {
                                obj.setOrdtype(fastOrderType);
                                mBill.setOrdtype(fastOrderType);
                                if (fastOrderType.equalsIgnoreCase("HERE")) {
                                    tableNo = "" + getString(R.string.fast_table_here);
                                    obj.setTab_no("" + getString(R.string.fast_table_here));
                                    fastTabId = "0";
                                    mBill.setTabid("0");
                                    mBill.setTabno("" + getString(R.string.fast_table_here));
                                } else if (fastOrderType.equalsIgnoreCase("TOGO")) {
                                    tableNo = "XX";
                                    obj.setTab_no("XX");
                                    mBill.setTabid("XX");
                                    mBill.setTabno("XX");
                                }
                            }
                        }
                        // Server copy of a new bill; an empty result stops the task as above.
                        // Locally the item goes into the details, then the invoice, and for
                        // takeaway also into the delivery record.
                        if (DiSettings.Auto_Connect_Server) {
                            obj.setOrdtype(StringUtils.iif(mBill.getOrdtype() == null, "HERE", mBill.getOrdtype()));
                            obj.setDeliveryfee(StringUtils.txtToNum(mBill.getDeliveryfee()));
                            obj.setTel(mBill.getCrtel());
                            obj.setPickdelitime(mBill.getPickdelitime());
                            if (!StringUtils.isEmpty(crid)) obj.setCrid(crid);
                            if (!StringUtils.isEmpty(mBill.getCrid())) obj.setCrid(mBill.getCrid());
                            if (StringUtils.isEmpty(OrderDao.addOrderSql(obj)))
                                return afterSend;
                            billDelivery = null;
                        }
                        obj.setFloorid(suborders.get(0).getFloorid());
                        bDb.addOrderToBilldetail(obj);
                        obj.setOrdtype(StringUtils.ifNull(mBill.getOrdtype(), "HERE"));
                        bDb.addOrderToBillinvoice(obj, mBill);
                        if (mIsTakeaway) {
                            bDb.updateDelivery(mBill, obj);
                        }
                        obj.setId(ordnumid);
                        obj.isTmp = false;
                        afterSend.add(obj);
                    }

                    // Sauces are stored locally under the item and, when connected, sent one by
                    // one through sendSauce.
                    if (StringUtils.isNotEmpty(obj.getAddSauceEn())) {
                        bDb.updateTypeInTmpSauce(obj.getId(), tableNo.toString(), obj.getGuid(), obj.getAddSauceEn(), obj.getAddSauceZh(),"" + obj.getPrice());

                        if (DiSettings.Auto_Connect_Server) {
                            obj.setTab_no(suborders.get(0).getTab_no());
                            sendSauce(obj);
                        }

                    }

                    // With a server and items to send, the bill's stored rounding is deleted; it
                    // is written again below once the new total is known.
                    if (DiSettings.Auto_Connect_Server && needSendCount > 0) {
                        OrderDao.delOrderRound(ordnumid);
                    }

                    Log.i(TAG, "order to send " + obj.toString());

                    // Progress is published per saved item with the running percentage, though
                    // onProgressUpdate does nothing with it.
                    totalInc += ii;
                    ProgressValue progressValue = new ProgressValue(totalInc, getString(R.string.msg_uploading_menu, needSendCount, afterSend.size()) + "..." + DiApplication.prefOrderName(obj));
                    progressValue.data = obj;
                    publishProgress(progressValue);
                } catch (Exception e) {
                    // Any failure stops the task and returns the items saved so far.
                    e.printStackTrace();
                    return afterSend;
                }
            }

            // Every checked, unfired item gets the final sequence value in the local database. If
            // two items were numbered 10 and 20 along the way, tmpO ends at 30, and 30 is what
            // each of them stores.
            for (int k = 0; k < softOrders.size(); k++) {
                if (softOrders.get(k).isChecked() && !softOrders.get(k).isFired()) {
                    bDb.updateOrderIsOnKitchen(softOrders.get(k).getGuid(), tmpO);
                }
            }

            // Bill total with tax, and taxable amount, as two-decimal text.
            String ttocal = StringUtils.formatv("#0.00", totalPriceContainsTax); //四舍五入
            String taxable = StringUtils.formatv("#0.00", AllTax);

            if (isReal && DiSettings.Auto_Connect_Server) { //服务器链接
                if(mBill.getNontaxmemo() == null){
                    mBill.setHasTax(1);
                }
                mBill.getHasTax();
            }
            String sq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); //获取插入付款的时间
            // PAY: the order type is the bill's own type, or TOGO, for table XX; fastOrderType or
            // tmpbilltype for a takeaway without a bill type; and HERE otherwise. The balance text
            // is 0.00 when the payment covers the total and the negative shortfall otherwise:
            // 10.00 paid on 14.80 gives -4.80.
            if (mCommandStr.equalsIgnoreCase("PAY")) { //付款状态
                String ordrtpe = "";
                if (tableNo.toUpperCase().equals("XX") || StringUtils.ifNull(mBill.getTabno(), "").toUpperCase().equals("XX")) { //外卖模式
                    if ((mBill.getOrdtype() != null) && !"".equals(mBill.getOrdtype().trim())) {
                        ordrtpe = mBill.getOrdtype();
                    } else ordrtpe = "TOGO";
                } else { //其余模式
                    if (("".equals(StringUtils.ifNull(billtype, "")) && mIsTakeaway)) { //如果是外卖账单
                        if (DiSettings.set_notshow_table) {
                            ordrtpe = fastOrderType;
                        } else {
                            ordrtpe = tmpbilltype;
                        }
                    } else {
                        ordrtpe = "HERE";
                    }
                }

                String detailsque = this.mPaied - this.totalPriceContainsTax >= 0
                        ? StringUtils.formatv("#0.00", 0.0)
                        : StringUtils.formatv("#0.00", mPaied - totalPriceContainsTax);

                // When connected, the temporary order number is swapped for the server's real one
                // in both local tables before the payment is recorded under it; a failed request
                // leaves currOrderId empty.
                if(DiSettings.Auto_Connect_Server){//服务器模式
                    String tmpOrdnumid = currOrderId;
                    try {
                        tmp_newOrderId = "";
                        tmp_newOrderId = DbService.setTmpToRealOrderId(tmpOrdnumid);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                    currOrderId = tmp_newOrderId;
                    bDb.updateOrdnumIdForBilldetail(tmpOrdnumid, tmp_newOrderId);
                    bDb.updateOrdnumIdForBillinvoice(tmpOrdnumid, tmp_newOrderId);
                }

                bDb.updateNeedpayForBillinvoice(ttocal, taxable, currOrderId, changeV + "", mPaied + "", sq, mPayby, "PAID", ordrtpe, detailsque); //更新订单中的付款信息

                //////////////-----------更新订单中delivery的数据----------//////////////////
                Order o = new Order();
                String orderId = currOrderId;
                o.setOrdnumid(orderId);
                if (billDelivery != null && billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE"))) {
                    mBill = billDelivery;
                }
                if (billDelivery != null && billDelivery.getOrdtype() != null) { //如果该账单有关于delivery的信息，则在后台更新delivery的订单信息
                    bDb.updateDelivery(mBill, o);
                }

                //////////////-----------更新订单中delivery的数据----------//////////////////
                EditDeliveryActivity.dateTime = null;
                billList.clear();

                // The table counts as PAID when no bill for it remains on this job date, and as
                // MORE otherwise.
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() == 0) {
                    tableStatus = "PAID";
                } else {
                    tableStatus = "MORE";
                }
                updateTableStatus(); //更新楼层信息
                if (DiSettings.Auto_Connect_Server) { //服务器链接
                    try {
                        //更新SQLite本地Bill数据表
                        if(mBill != null && StringUtils.txtToNum(mBill.getDeliveryfee()) > 0 && suborders.get(0).getDeliveryfee() > 0 && billDelivery != null && StringUtils.txtToNum(billDelivery.getDeliveryfee()) == 0){
                            mBill.setDeliveryfee(""+suborders.get(0).getDeliveryfee());
                        }
                        mBill.setOrdnumid(currOrderId);
                        mBill.setTabno(tableNo);
                        mBill.setTabid(tableNo);
                        mBill.setNeedpay(StringUtils.roundingOff(ttocal,DiSettings.AmountRoundType));
                        mBill.setNowpay(StringUtils.roundingOff(mPaied+"", DiSettings.AmountRoundType));
                        mBill.setChangepay(StringUtils.formatv("#0.00", changeV));
                        mBill.setPayby(mPayby);
                        mBill.setCashierid(DiApplication.getLogin().userid);
                        mBill.setCashiername(DiApplication.getLogin().username);
                        mBill.setFloorid(floorNum);
                        mBill.setTaxrate(Information.getInstance().getTaxrate());
                        mBill.setJobdate(Information.getInstance().getJobfrom());
                        mBill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                        mBill.setRegid(DiSettings.set_drawer_id);

                        String deliveryfee = "";
                        // For a bill other than HERE, the delivery fee comes from billDelivery
                        // when it is non-zero, and otherwise from the first item of the server's
                        // copy of the order.
                        if (!"HERE".equals(mBill.getOrdtype())) { //帐单为外卖时
                            if(billDelivery != null ) {
                                if (StringUtils.txtToNum(StringUtils.ifNull(billDelivery.getDeliveryfee(), "0")) != 0) {
                                    deliveryfee = billDelivery.getDeliveryfee();
                                } else {
                                    Order o1 = null;
                                    List<Order> billorderlist = OrderDao.findOrderListById(currOrderId);
                                    if (billorderlist != null && billorderlist.size() > 0) {
                                        o1 = billorderlist.get(0);
                                    }
                                    if (o1 != null) {
                                        deliveryfee = o1.getDeliveryfee() + "";
                                    }
                                }
                            } else {
                                Order o1 = null;
                                List<Order> billorderlist = OrderDao.findOrderListById(currOrderId);
                                o1 = billorderlist.get(0);
                                if (o1 != null) {
                                    deliveryfee =  o1.getDeliveryfee() + "";
                                }
                            }
                            mBill.setDeliveryfee(deliveryfee);
                            OrderDao.updateOrderDelivery(mBill);
                        }


                        // Rounding difference between the total rounded by AmountRoundType and the
                        // plain two-decimal total, stored with the order. Converting through
                        // Double.toString into BigDecimal keeps binary noise out: if roundingOff
                        // turned 14.83 into 14.85, the stored difference is exactly 0.02.
                        double roundvalue = StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
                        double roundvalue2 =  StringUtils.txtToNum(StringUtils.roundingOff(roundvalue + "", DiSettings.AmountRoundType));
                        BigDecimal totalitem = new BigDecimal(Double.toString(roundvalue));
                        BigDecimal totaldiscc = new BigDecimal(Double.toString(roundvalue2));
                        BigDecimal diffv = totaldiscc.subtract(totalitem);
                        double diffv2 = diffv.doubleValue();
                        try {
                            OrderDao.addOrderRound(mBill.getOrdnumid(),diffv2+"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mBill.setOrdtype(ordrtpe);
                        mBill.setBeforetax(""+AllPrice);
                        mBill.setTaxable(taxable);
                        mBill.setWaiterid(userid);
                        mBill.setWaiter(username);
                        OrderDao.addBillSql(mBill);

                        //更新SQLite本地Payments数据表
                        Payment p = new Payment();
                        p.setOrdnumid(currOrderId);
                        p.setPayby(mPayby);
                        p.setPayment(ttocal);
                        p.setJobdate(Information.getInstance().getJobfrom());
                        p.setTender(StringUtils.formatv("#0.00", mPaied));
                        p.setCheckamt(ttocal);
                        OrderDao.addPaymentSql(p);

                        DbService.setTableStatus(tableNo, "PAID", "1"); //在服务器更新桌号的状态为“PAID”
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // Not PAY: table XX uses the bill's type or TOGO, and other tables use HERE. A
                // bill with no nontaxmemo counts as taxed, and an untaxed bill is stored with the
                // NONTAX mark when its amount due is written.
                String ordrtpe = "";
                String p = "";
                if (tableNo.toUpperCase().equals("XX")) { //外卖模式
                    if (mBill.getOrdtype() != null && !mBill.getOrdtype().trim().equals("")) {
                        ordrtpe = mBill.getOrdtype();
                    } else ordrtpe = "TOGO";
                } else {
                    ordrtpe = "HERE";
                }

                if(mBill.getNontaxmemo() == null){
                    mBill.setHasTax(1);
                }

                if (mBill.getHasTax() == 0) {
                    p = "NONTAX";
                }

                bDb.updateNeedpay(ttocal, taxable, currOrderId, "", ordrtpe, p);//更新帐单的应付额度
                if (mBill != null) {
                    Order o = new Order(); //如果订单中有关于delivery的信息，则在本地更新订单delivery的信息
                    String orderId = currOrderId;
                    o.setOrdnumid(orderId);

                    if (mBill.getOrdtype() == null) //如果订单没数据
                        mBill.setOrdtype("HERE"); //表示该订单为堂吃

                    if (billDelivery != null && billDelivery.getOrdtype() != null && (mIsTakeaway || !billDelivery.getOrdtype().equals("HERE")))
                        mBill = billDelivery;

                    bDb.updateDelivery(mBill, o);

                    EditDeliveryActivity.dateTime = null;
                    billList.clear();
                }

                // GOBACK deletes the bill's invoice once none of its items remain.
                if (mCommandStr.equalsIgnoreCase("GOBACK")) { //如果状态是回溯功能
                    List<Order> tmp = new ArrayList<Order>();
                    tmp = bDb.selectOrderDetails(currOrderId);//查找该订单的所有品种
                    if (tmp.size() == 0) { //如果该订单为全部退单了
                        bDb.delOrderBillinvoice(currOrderId); //删除该订单的记录
                    }
                    tmp.clear();
                }


                // GETCHECK marks the table locally and, except for takeaway table XX, on the
                // server too.
                if (mCommandStr.equalsIgnoreCase("GETCHECK")) { //如果是去快速结账状态
                    updateTablesStatus_getcheck(tableNo, getApplicationContext());
                    if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1)
                        tableStatus = "MORE";
                    else {
                        tableStatus = "GETCHECK";
                    }
                    updateTableStatus(); //更新楼层信息
                    if (DiSettings.Auto_Connect_Server) { //服务器模式
                        try {
                            if (!tableNo.equalsIgnoreCase("XX")) {
                                DbService.setTableStatus(tableNo, "GETCHECK", "1");
                            }
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
            // For non-HERE bills outside PAY, the delivery details are sent to the server under
            // the current order number.
            try {
                if (!"HERE".equals(mBill.getOrdtype())) {
                    if (!mCommandStr.equalsIgnoreCase("PAY") && DiSettings.Auto_Connect_Server) {
                        mBill.setOrdnumid(currOrderId);
                        OrderDao.updateOrderDelivery(mBill);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // Rounding is stored once more under the current order number, whatever the command.
            double diffv = 0;

            try{
                double roundvalue = StringUtils.txtToNum(StringUtils.formatv("#0.00",totalPriceContainsTax));
                double roundvalue2 = StringUtils.txtToNum(StringUtils.roundingOff(roundvalue + "", DiSettings.AmountRoundType));
                BigDecimal totalitem = new BigDecimal(Double.toString(roundvalue));
                BigDecimal totaldiscc = new BigDecimal(Double.toString(roundvalue2));
                BigDecimal diff = totaldiscc.subtract(totalitem);
                diffv = diff.doubleValue();
                try {
                    OrderDao.addOrderRound(currOrderId,diffv+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch(Exception e){
                e.printStackTrace();
            }

            // Clears the shared delivery and the bill's discount, so the next send starts without
            // them.
            billDelivery = null;
            mBill.setDiscount("");
            mBill.setDisctype("");
            return afterSend;

        }

        /**
         * Number of items not yet sent, marked by isTmp.
         */
        private int countTmpOrder(List<Order> suborders) {
            int c = 0;
            for (Order o : suborders) {
                if (o.isTmp) { //计算未发送项目的款数
                    ++c;
                }
            }
            return c;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... progress) {
        }

        /**
         * Each saved item is put back in mOrders at the index it carries in position. If fewer
         * items were saved than were unsent, the progress dialog closes and a failure toast is
         * shown; otherwise the bill moves on to TmpToRealOrderTask.
         */
        @Override
        protected void onPostExecute(List<Order> afterSend) {
            for (Order oitem : afterSend) {
                mOrders.set(oitem.position, oitem);
            }
            if (afterSend.size() < needSendCount) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure) + "2");
            } else {
                mBill = new Bill();
                giveBillAfterSendTmpOrder(mOrders); //分单
            }

        }
    }

    /**
     * Values handed to kitchenPrintTask's thread.
     */
    class KitchenObj {
        String currOrderId;
        String tableNo;
        List<Order> orders;
        boolean mIsTakeaway;
        String guestnum;
    }

    /**
     * Sends the kitchen tickets on a new thread, so the calling task does not wait on the printer.
     */
    public void kitchenPrintTask(final KitchenObj kitchenObj) {
        new Thread() {
            public void run() {

                SetPrintDataUtils sdu = new SetPrintDataUtils(SelectTableActivity.this.getApplicationContext());
                sdu.sendPrintKitchenData(kitchenObj.currOrderId, kitchenObj.tableNo, kitchenObj.orders, kitchenObj.mIsTakeaway, true, kitchenObj.guestnum);
            }
        }.start();
    }

    /**
     * Builds a takeaway label from items not yet fired. Items whose English name contains "==>"
     * are children: they get no line of their own and are appended to the item just before them. A
     * father found by fatherguid is put before the name and again after it as a field. Each line
     * holds the quantity, the desen text, the desch text when it differs and is not empty, and the
     * total price, separated by |F| and ended by a newline. The text is upper-cased and stored
     * with the summed quantity and the printer_list value.
     */
    private void printLabel(List<Order> orders) {
        List<String> steveJob = new ArrayList<String>();
        int printQty = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getDesen().contains("==>"))
                continue; //跳过child的记录

            if (!orders.get(i).isNotFired()) continue; //跳过已经发送的菜式
            printQty += (int) orders.get(i).getQty();
            String fatherde = "";
            String fatherch = "";
            String desen = "";
            String desch = "";
            for (int j = 0; j < orders.size(); j++) { //寻找父项
                try {
                    if (orders.get(i).getFatherguid().equals(orders.get(j).getGuid())) {
                        fatherde = orders.get(j).getDesen();
                        fatherch = orders.get(j).getDesch();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            desen = StringUtils.iif(fatherde.equals(""), "", fatherde + " ") + orders.get(i).getDesen() + orders.get(i).getAddSauceEn() + StringUtils.iif(fatherde.equals(""), "", "|F|" + fatherde);

            if (!orders.get(i).getDesen().equals(orders.get(i).getDesch()) && !orders.get(i).getDesch().equals("")) {
                desch = StringUtils.iif(fatherch.equals(""), "", fatherch + " ") + orders.get(i).getDesch() + orders.get(i).getAddSauceZh() + StringUtils.iif(fatherch.equals(""), "", "|F|" + fatherch);
            }

            // Children follow their parent directly, so the scan stops at the first item that is
            // not a child.
            for (int j = i + 1; j < orders.size(); j++) { //寻找child产生的item
                if (orders.get(j).getDesen().contains("==>") && orders.get(i).isNotFired()) {
                    desen += (" " + orders.get(j).getDesen() + orders.get(j).getAddSauceEn());
                    if (!orders.get(j).getDesen().equals(orders.get(j).getDesch()))
                        desch += (" " + orders.get(j).getDesch() + orders.get(j).getAddSauceZh());
                } else {
                    break;
                }
            }
            steveJob.add(StringUtils.formatv("0.#", orders.get(i).getQty()) + "|F|" + desen +
                    "|F|" + StringUtils.iif(desch.equals(""), "", desch + "|F|") + orders.get(i).getAllprice() + "\n"); //desen+"||"+desch+"||"+amount
        }
        String content = "";
        for (String v : steveJob) {

            content += v.toUpperCase();
        }
        String printerId = DiSettings.getString("printer_list");
        OrderDao.storeLabelPrintRecord(orders.get(0).getOrdnumid(), content, printQty, printerId);
    }

    /**
     * Registers the item's sauces on the server, one call per sauce, or a single call with empty
     * values when it has none.
     */
    private void sendSauce(Order obj) {
        String addsauceen = obj.getAddSauceEn();
        String kitPrint = DiSettings.getInfo("KitModifyListEachWrapPrint");
        final List<Sauce> tmpSauces = obj.getSauces();//获取菜点的款型信息
        if (tmpSauces.size() > 0) {
            for (Sauce s : tmpSauces) {
                try {
                    DbService.setTypeInTmpSauce(obj.getId(), obj.getTab_no(), obj.getGuid(), s.getSauceen().trim(), s.getSaucech().trim(), s.getSauceprice() + "");
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                DbService.setTypeInTmpSauce(obj.getId(), obj.getTab_no(), obj.getGuid(), "", "", "");
            } catch (TcpException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the table to GETCHECK in the floor table store, then to MORE when it has more than one
     * bill on this job date; the store is opened on first use.
     */
    private void updateTablesStatus_getcheck(String tabNo, Context context) {
        if (fTabledb == null)
            fTabledb = new FloorTableOpenHelper(getApplicationContext());
        List<Bill> tmpMessage = bDb.findOrderByTabNo(tabNo, Information.getInstance().getJobfrom());


        fTabledb.updateTablesStatus(tabNo, "GETCHECK");
        if (tmpMessage.size() > 1) {
            fTabledb.updateTablesStatus(tabNo, "MORE");
        }
    }

    /**
     * Updates the local customer whose driver1 matches, or adds the customer when none does, then
     * closes the helper.
     */
    private void updateLocalCustomerInfo(Customer customer) {
        if (customerDb == null) {
            customerDb = new CustomerOpenHelper(getApplicationContext());
        }
        Customer existCustomer = customerDb.QueryCustomerById("driver1", customer.getDriver1());
        if (existCustomer != null && !StringUtils.isEmpty(existCustomer.getDriver1())) {
            customerDb.UpdateCustomer(customer);
        } else {
            customerDb.addCustomer(customer);
        }
        customerDb.close();
    }

    /**
     * Records that the automatic check for this table's order was handled on the current job date;
     * shouldPrint looks for the same job date, table and order number.
     */
    private void savePrintRecord(Table table){
        if (printReceiptOpenHelper == null) {
            printReceiptOpenHelper = new PrintReceiptOpenHelper(getApplicationContext());
        }
        SQLiteDatabase readableDatabase = printReceiptOpenHelper.getReadableDatabase();
        ContentValues values =new ContentValues();
        values.put("jobday", Information.getInstance().getJobfrom());
        values.put("tabno",table.getTabid());
        values.put("ordnum",table.getOrdernumid());
        readableDatabase.insert("printrecord",null,values);
        readableDatabase.close();
    }

    /**
     * True when no record matches this order, job date and table, so each order gets the automatic
     * check at most once per job date.
     */
    private boolean shouldPrint(Table table) {
        if (printReceiptOpenHelper == null) {
            printReceiptOpenHelper = new PrintReceiptOpenHelper(getApplicationContext());
        }
        SQLiteDatabase readableDatabase = printReceiptOpenHelper.getReadableDatabase();
        String jobfrom = Information.getInstance().getJobfrom();
        Cursor cursor = readableDatabase.rawQuery("select * from printrecord where ordnum = ? and jobday=? and tabno=?;",
                new String[]{String.valueOf(table.getOrdernumid()), String.valueOf(jobfrom), String.valueOf(table.getTabid())});
        int num = 0;
        while (cursor.moveToNext()){
            num++;
        }
        cursor.close();
        readableDatabase.close();
        return !(num>0);
    }
    /**
     * Loads the order's items and, once an item's kitchen time is older than the check time,
     * records the print and starts SendTmpOrderTask2 for them. It returns null in every case,
     * and the result is not used.
     */
    private class CheckOrdersTask extends AsyncTask<Table,Void,Boolean>{

        @Override
        protected Boolean doInBackground(Table... params) {
            Table table = params[0];
            try{
                List<Order> oList = OrderDao.findById(table.getOrdernumid());
                if(oList.size() == 0)
                    return null;
                int i;
                String kitfromtime = "";
                // Walks the items from the last one backwards and skips items without a kitchen
                // time. For an item with a time, the whole minutes since then are compared with
                // the limit, which is 40 when the setting does not parse. Over the limit, the walk
                // stops with kitfromtime kept; otherwise kitfromtime is cleared and earlier items
                // are tried. With a 40 minute limit, a last item sent 10 minutes ago and an
                // earlier one sent 55 minutes ago trigger the check.
                for (i = oList.size() - 1; i >= 0; ) {
                    if (oList.get(i).getKitfromtime() == null || oList.get(i).getKitfromtime().equals(""))
                    {
                        i--;
                        continue;
                    }

                    kitfromtime = oList.get(i).getKitfromtime();
                    Date Dtime = strToDateLong(kitfromtime);
                    Date now = new Date();
                    long diff = now.getTime() - Dtime.getTime();
                    long min = diff / 60 / 1000;
                    int give_check_time = 40;
                    try{
                        give_check_time = Integer.parseInt(DiSettings.zz_auto_givecheck_time);
                    }catch (Exception e){
                    }
                    if (min > give_check_time) {
                        break;
                    }
                    kitfromtime = "";
                    i--;
                }

                //判断时间是否存在-如果存在就是超过时间
                if(!kitfromtime.equals("")){
                    //散单
                    savePrintRecord(table);
                    new SendTmpOrderTask2().execute(oList);
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }
    }
    /**
     * Turns a temporary order number into a real one before the check. The server assigns it when
     * connected, otherwise a local counter does, and the local tables are renamed. Any failure
     * yields null and an expired-check message.
     */
    private class TmpToRealOrderTask extends AsyncTask<List<Order>, Void, String> {
        List<Order> mOrders;

        @Override
        protected String doInBackground(List<Order>... args) {
            mOrders = args[0];
            String tmpOrderId = mOrders.get(0).getOrdnumid();
            try {
                Log.d(TAG, " setTmpToRealOrderId");
                if (DiSettings.Auto_Connect_Server) {
                    String realOrderId = DbService.setTmpToRealOrderId(tmpOrderId);
                    bDb.updateOrdnumIdForBilldetail(tmpOrderId, realOrderId);
                    bDb.updateOrdnumIdForBillinvoice(tmpOrderId, realOrderId);

                    return realOrderId;
                } else {
                    String realOrderId = setTmpToRealOrderId(tmpOrderId);
                    return realOrderId;
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String realOrderId) {
            // Takeaway, tableless and simple-mode bills are fired to the kitchen first, and that
            // task gives the check afterwards; table bills go straight to doGiveBill.
            if (realOrderId != null) {
                Log.d(TAG, " realOrderId:" + realOrderId);
                String tableNo = mOrders.get(0).getTab_no();
                if ("XX".equalsIgnoreCase(tableNo) || "".equalsIgnoreCase(tableNo) || DiSettings.set_simple_mode) { //外卖中、无桌号和简单模式
                    new FireOrderTask_v2().execute(mOrders);
                } else {
                    doGiveBill(mOrders);
                }
            } else {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
            }
        }

        /**
         * Numbers without an X are already real and come back unchanged. Otherwise the last used
         * number is incremented, saved and put after the job date, so a last used 41 gives the job
         * date followed by 42, and both local tables are renamed.
         */
        protected String setTmpToRealOrderId(String tmpOrderId) {
            if (tmpOrderId.indexOf("X") == -1)
                return tmpOrderId;
            int maxId = DiSettings.getLast_useordid(getApplicationContext()) + 1;
            String realOrderId = "" + maxId;
            DiSettings.saveLast_useordid(getApplicationContext(), maxId);

            realOrderId = Information.getInstance().getJobfrom() + "" + realOrderId;

            Log.d(TAG, "tmpOrderId: " + tmpOrderId + "realOrderId:" + maxId);

            bDb.updateOrdnumIdForBilldetail(tmpOrderId, realOrderId);
            bDb.updateOrdnumIdForBillinvoice(tmpOrderId, realOrderId);
            Log.d(TAG, "bDbUpdate successful");
            return realOrderId;
        }
    }

    /**
     * Asks the server to print the table's check with an empty type; errors are logged and the
     * result is ignored.
     */
    private class AutoPrintCheckno20Task extends AsyncTask<Table, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Table... params) {
            Table table = params[0];
            try {
                DbService.printTheCheck(table.getOrdernumid(), table.getTabid(), "0", "", "");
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
     * Fires a bill to the kitchen, then gives its check. With FireAutoCreateCheckNum set to "1",
     * or, when that setting is empty, with set_give_bill_after_fired, a temporary number is first
     * replaced by the server's real one. Every item then takes that number.
     */
    private class FireOrderTask_v2 extends AsyncTask<List<Order>, Void, Boolean> {
        private List<Order> mOrders;
        String tableNo;
        boolean mIsTakeaway = false;
        boolean mIsNeedFire = false;
        private int mGuestNum=1;//客人数
        String currOrderId;
        private String floorNum;

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try{
                mOrders = params[0];
                currOrderId = mOrders.get(0).getOrdnumid();
                tableNo = mOrders.get(0).getTab_no();
                mGuestNum = mOrders.get(0).getGuestNum();
                floorNum = mOrders.get(0).getFloorid();
                if ("XX".equalsIgnoreCase(tableNo)) {
                    mIsTakeaway = true;
                }

                if (StringUtils.isNotEmpty(DiSettings.getInfo("FireAutoCreateCheckNum"))) {
                    if (DiSettings.getInfo("FireAutoCreateCheckNum").equals("1") && currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
                        currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                    }
                } else if (DiSettings.set_give_bill_after_fired && currOrderId.contains("X") && DiSettings.Auto_Connect_Server) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId); //如果没有生成真实帐单，则产生帐单
                }

                for (Order orderItem : mOrders) {
                    orderItem.setId(currOrderId);
                }

                List<Order> orderList = new ArrayList<Order>(); //订单
                // On a server, firing is requested only when some item not yet in the kitchen
                // (isonkitchen 0 or below) has dishes above zero. Takeaway bills also get a label.
                if (DiSettings.Auto_Connect_Server) { //如果为连接服务器状态

                    for (Order orderItem : mOrders) {
                        if (orderItem.getIsonkitchen() > 0)
                            continue; //略过已发送的订单记录
                        if (orderItem.getDishes() > 0) {
                            mIsNeedFire = true;
                            break;
                        }
                    }
                    if (mIsNeedFire) {
                        DbService.fireOrderData(tableNo, currOrderId, StringUtils.iif(StringUtils.isEmpty(mOrders.get(0).getOrdtype()),"",mOrders.get(0).getOrdtype())); //连接服务器更新菜式到SQL表中
                    }
                    if(mIsTakeaway){
                        printLabel(mOrders);
                    }
                }


                // The kitchen print covers every item not yet fired and runs on its own thread.
                // The table status then follows ifAllService: 2 gives SERVE_END and 1 gives
                // SERVE_FIRST, set on the server when connected and in the cache. Otherwise, with
                // a connected server and opentable_showdlg set, the table is marked printed.
                for (Order order : mOrders) {
                    if(!order.isFired()){
                        orderList.add(order);
                    }
                }
                KitchenObj kitchenObj = new KitchenObj();
                kitchenObj.currOrderId = currOrderId;
                kitchenObj.tableNo = tableNo;
                kitchenObj.orders = orderList;
                kitchenObj.mIsTakeaway = mIsTakeaway;
                kitchenObj.guestnum = ""+mGuestNum;
                kitchenPrintTask(kitchenObj); //进行厨打
                if(ifAllService(mOrders) == 2){ //所有的菜都已上
                    if (DiSettings.Auto_Connect_Server){
                        TableDao.updateTableStatus(tableNo, "SERVE_END");
                    }
                        DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_END");
                }
                else if(ifAllService(mOrders) == 1){
                    if (DiSettings.Auto_Connect_Server){
                        TableDao.updateTableStatus(tableNo, "SERVE_FIRST");
                    }
                        DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SERVE_FIRST");
                }
                else if (DiSettings.Auto_Connect_Server)
                    if (DiSettings.opentable_showdlg)
                        TableDao.updateTableIsprinted(tableNo);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Closes the progress dialog and returns early only when the task failed and no order
         * number is known. With a printer selected and print_dine_in_list set, the dine-in list
         * goes to the printer on its own thread; then doGiveBill prints the check.
         */
        @Override
        protected void onPostExecute(Boolean succ) {
            if(mProgressDialog != null) mProgressDialog.dismiss();
            mIsNeedFire = false;
            if (!succ && StringUtils.isEmpty(currOrderId))
                return;
            if (DiSettings.getBoolean("select_printer") && DiSettings.print_dine_in_list) {
                String sendInfo = SetPrintData.dineInList(SelectTableActivity.this, mOrders, tableNo, mGuestNum);

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            DbService.SendInfoPrinter(SelectTableActivity.this, sendInfo);
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            doGiveBill(mOrders);


        }
    }

    private void onLoogClickTable(View v) {
        if (DiSettings.Auto_Connect_Server) {
        }

    }

    /**
     * Handles a tap on a table view. With a poor network a toast refuses it. Otherwise both guards
     * are checked, the scroll offsets are saved to the "Pos" preferences for clearFloors1 to
     * restore, a sound plays, and onTableClick reads the table from the view's tag.
     */
    private void onclickTable(View v) {

        if (singalIsWell() == false) { //网络连接有问题不能开台
            ToastUtils.showLong(getApplicationContext(), getString(R.string.msg_network_not_active));
            return;
        }
        if (canOpenStation == false) return;
        if(!canclickTable){
            return; //如果短时间内重复相同操作
        }

        // Both guards stay false until something re-enables them: DelayCanOpenStation one second
        // after startTable, onActivityResult and openChangeTableActivity for canclickTable, and
        // runableClick four seconds after a failed lock, OpenTabFindBillListTask after a failed
        // bill list. This keeps a double tap from opening a table twice.
        canclickTable=false;
        canOpenStation = false;


        if(vScrollView!=null) {
            Pos_Y = vScrollView.getScrollY();
        }
        if(hScrollView!=null){
            Pos_X = hScrollView.getScrollX();
        }
        //保存滑动高度
        SharedPreferences sharedPreferences = SelectTableActivity.this.getSharedPreferences("Pos", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Pos_X",Pos_X);
        editor.putInt("Pos_Y", Pos_Y);
        editor.commit();
        DiApplication.getInstance(getApplicationContext()).playSound(R.raw.tweet);
        onTableClick(v.getTag());
    }

    /**
     * Invisible placeholder with the free-table icon: it takes up the space of a table cell
     * without showing anything. Its padding follows zzjg, which the spacing buttons in showpop
     * change in steps of 2, so those buttons change the placeholder's size.
     */
    private View viewOfCorridor() {
        final Button buttonOfCorridorTmp = new Button(getApplicationContext());
        buttonOfCorridorTmp.setMinEms(0);
        buttonOfCorridorTmp.setMinimumWidth(mMinTableWidth);
        buttonOfCorridorTmp.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.table_free, 0, 0);
        buttonOfCorridorTmp.setText("");
        buttonOfCorridorTmp.setCompoundDrawablePadding(DiSettings.zzjg - 20);
        buttonOfCorridorTmp.setVisibility(View.INVISIBLE);
        return buttonOfCorridorTmp;
    }
    /**
     * True when the column is listed as having no table.
     */
    private boolean byColIfAddviewOfCorridor(int colIndex) {
        boolean flag = false;
        for(String colnull:colnulltables){
            if(StringUtils.txtToInt(colnull)==colIndex){
                flag = true;
            }
        }
        return flag;
    }
    /**
     * True when the row is listed as having no table.
     */
    private boolean byRowIfAddviewOfCorridor(int rowIndex) {
        boolean flag = false;
        for(String rownull:rownulltables){
            if(StringUtils.txtToInt(rownull)==rowIndex){
                flag =true;
            }
        }
        return flag;
    }
    /**
     * Checks colnulltables2, so it is true for columns that hold at least one table.
     */
    private boolean byRow2IfAddviewOfCorridor(int colIndex) {
        boolean flag = false;
        for(String colnull:colnulltables2){
            if(StringUtils.txtToInt(colnull)==colIndex){
                flag = true;
            }
        }
        return flag;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every touch goes through the fling detector first. When the detector reports the event
     * handled, such as the final up event of a fling that changed floor, the event is not passed
     * to the views and false is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mDetector.onTouchEvent(e)) {
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * A fling changes floor when it is faster than MIN_VELOCITY_X and travels more than
     * GESTURE_THRESHOLD_DP times the density; at density 1.5 that is 240 px. A finger moving left
     * shows the next floor and moving right the previous one, and ViewFlipper wraps around at
     * either end.
     */
    private class FlingListener extends SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.d(TAG, "move :" + (e1.getX() - e2.getX()) + "e1 from: velocityX:" + velocityX);
            if (Math.abs(velocityX) < MIN_VELOCITY_X) {
                return false;
            }
            if (e1.getX() - e2.getX() > GESTURE_THRESHOLD_DP * density) {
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

    static final int GESTURE_THRESHOLD_DP = 160;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mDetector.onTouchEvent(e);
    }

    /**
     * Advances the progress bar of the dialog fragment tagged "dialog", if it is shown.
     */
    private void updateProgressDialog(int mInc) {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialogFragment == null) return;
        ProgressDialog dialog = (ProgressDialog) dialogFragment.getDialog();
        if (dialog == null) return;
        dialog.incrementProgressBy(mInc);
    }

    public void updateFloorIdLabel() {
        mFloorLabel.setText(mLastShowFloorId + " " + getString(R.string.floor));
    }

    /**
     * Opens the tapped table. If another table was picked as a move source, the tap opens the move
     * screen instead. With opentable_showdlg, the server, or locally the order database, is asked
     * for the table's bills. Existing bills open the bill list; with none, the table is opened,
     * after a server lock when connected. Without that setting the table is locked when connected
     * and then opened.
     */
    private void onTableClick(Object v) {
        billId = "";
        Table table = (Table) v;//获取当前点击table
        mTable = table;
        if (!StringUtils.isEmpty(selectTableId)) { //如果当前桌号不为空，产生点击操作有改台和合台操作
            if (!selectTableId.equals(table.getTabid())) {
                openChangeTableActivity(table); //合台、改台操作
                return;
            }
        }
        // The floor is remembered so that the reload after returning shows it again.
        mLastShowFloorIndex = mFloorFlipper.getDisplayedChild();
        mLastShowFloorId = StringUtils.txtToInt(table.getFloorid());

        String jobfrom = DiSettings.getString("jobfrom"); //获取系统日期
        // A fresh helper is opened, since onPause closed the previous one.
        if (bDb != null) bDb.close();
        bDb = new DoBusinessOpenHelper(getApplicationContext());
        List<Bill> orderItemsOne = null;
        // Refreshing pauses while the table opens; onResume requests it again.
        DiApplication.needRefreshAllTableStatus = false;
        ForceUpdateTableStatus = false;
        LastForceUpdateTableStatusTime = System.currentTimeMillis();
        if (DiSettings.opentable_showdlg) {
            if (DiSettings.Auto_Connect_Server) { //如果该实例是联机
                // The task reads only the first element of the array.
                new OpenTabFindBillListTask().execute(new Table[]{table, null, table});
            } else {
                orderItemsOne = bDb.findOrderByTabNo(table.getTabid(), jobfrom); //检索该桌号的所有帐单
                bDb.close();
                if (orderItemsOne.size() < 1) { //如果该桌没有帐单记录
                    if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        new LockTableTask().execute(table.getFloorid(), table.getTabid(), table.getTablestatus(), billId, table.gettabControl()); //开台服务器线程
                    } else {
                        startTable(table.getFloorid(), table.getTabid(), table.getTablestatus(), billId, table.gettabControl()); //直接开台
                    }
                    orderItemsOne.clear();
                } else { //否则当前桌号存在帐单，就显示该桌号存在帐单信息。
                    tableOrderList(table);
                }
            }
        } else {
            if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
                mProgressBar.setVisibility(View.VISIBLE);
                new LockTableTask().execute(mTable.getFloorid(), mTable.getTabid(), mTable.getTablestatus(), billId, table.gettabControl());
            } else {
                startTable(table.getFloorid(), table.getTabid(), table.getTablestatus(), billId, table.gettabControl());
            }
        }
    }

    /**
     * Starts the move from selectTableId to the tapped table and clears the pick. Both guards are
     * allowed again; result 61 on request 60 refreshes the floors.
     */
    private void openChangeTableActivity(Table table) {
        Intent it = new Intent(this, CopyChangeTableActivity.class);
        it.putExtra("floorId", table.getFloorid());
        it.putExtra("totableid", table.getTabid());
        it.putExtra("tabid", selectTableId);
        canclickTable = true;
        canOpenStation = true;
        selectTableId = "";
        startActivityForResult(it, 60);
    }

    /**
     * Opens the ordering screen for a table with request 21; result 22 clears the move pick and
     * refreshes the floors. Taps are allowed again a second later.
     */
    private void startTable(final String floorID, String tableID, String status, String billId, String tabControl) {
        StationBusiness.backToTableActivityFlag = true;
        Intent it = getStationClass(this);
        it.putExtra("floorId", floorID);
        it.putExtra("tabcontrol", tabControl);
        it.putExtra("tabid", tableID);
        it.putExtra("tabStatus", status);
        it.putExtra("billId", billId);
        startActivityForResult(it, 21);
        DelayCanOpenStation();
    }

    /**
     * Shows the flipper's current child as the floor: the background is chosen by index modulo
     * four, and the label and remembered floor come from mFloors, which must therefore hold at
     * least as many ids as there are children.
     */
    public void onFloorChange() {
        int index = mFloorFlipper.getDisplayedChild();
        if(mFloorFlipper.getChildCount()>0) {
            mFloorFlipper.setBackgroundResource(LIGHT_BG_FLOOR[index % LIGHT_BG_FLOOR.length]);
        }
        mFloorLabel.setText(mFloors.get(index) + " " + getResources().getString(R.string.floor));
        mLastShowFloorIndex = index;
        mLastShowFloorId = StringUtils.txtToInt(mFloors.get(index));
    }
    /**
     * False when any tab id is longer than 4 characters; buildFloorView then keeps compact
     * buttons.
     */
    private boolean TableNumber(List<Table> mTableBtnList) {
        boolean isRight = true;
        for(Table table:mTableBtnList) {
            int length=table.getTabid().length();
            if(length>4){
                isRight = false;
            }
        }
        return isRight;
    }

    /**
     * Builds one floor into a flipper page. A floor without tables is removed from the global
     * floor list, so later counts match the pages. Two passes over the maxRow by maxCol grid
     * record which rows and columns hold tables. Each cell then gets a table view, a placeholder
     * or nothing, and the rows go into a TableLayout nested in a horizontal scroll view inside a
     * vertical one. The vertical one's view id is the floor id, which must be numeric text. The
     * page and its id are appended to the flipper and to mFloors together.
     */
    private void buildFloorView(Floor floor, List<Table> tables, String nowTime) {
        if(tables == null){
            DiApplication.getFloors().remove(floor);
            return;
        }
        if (tables.size() == 0) {
            DiApplication.getFloors().remove(floor);
            return;
        }
        lastrowk = 0;
        lastcolk = 0;
        colnulltables.clear();
        rownulltables.clear();
        colnulltables2.clear();
        int colNum = floor.maxCol;
        int rowNum = floor.maxRow;
        int colCount = 0;
        int rowCount = 0;
        List<Table> tmpCol = new ArrayList<Table>();
        for(int row = 1; row < (rowNum + 1); row++) {
            for(int col = 1; col < (colNum + 1); col++) {
                Table table = Table.findMatch(tables, row, col);
                if(table != null) {
                    tmpCol.add(table);
                }
            }
            if(tmpCol.size() == 0) {
                rownulltables.add(""+row);
            } else {
                rowCount ++;
                lastrowk = row;
                rownulltables2.add(""+row);
            }
            tmpCol.clear();
        }
        for(int col = 1; col < (colNum + 1); col++) {
            for(int row = 1; row < (rowNum + 1); row++) {
                Table table = Table.findMatch(tables, row, col);
                if(table != null) {
                    tmpCol.add(table);
                }
            }
            if(tmpCol.size() == 0) {
                colnulltables.add(""+col);
            } else {
                colCount ++;
                lastcolk = col;
                colnulltables2.add(""+col);
            }
            tmpCol.clear();
        }
        // Minimum table width is the screen width, less the floor's side padding (5 + 6 px), shared
        // by the floor's columns, for example 1269 px over 10 columns gives 126. maxCol must not be 0.
        mMinTableWidth = (getScreenInfo().pxW - 11) / (floor.maxCol);
        Log.d("Seletable","我在构造楼层");
        hScrollView = new CustomScrollViewH(SelectTableActivity.this, null);
        vScrollView = new CustomScrollView(SelectTableActivity.this, null);
        vScrollView.setId(Integer.valueOf(floor.id));
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        vScrollView.setVerticalScrollBarEnabled(false);

        TableLayout t = new TableLayout(this);
        t.setPadding(5, 0, 6, 0);
        TableRow r;
        this.maxCol = floor.maxCol;
        // Turns the counts into exclusive bounds, so the loops below cover 1 to the maximum.
        colNum=colNum+1;
        rowNum=rowNum+1;
        // Large views from buttonOf2 are used only with 5 or more rows of tables and no tab id
        // over 4 characters: 6 rows of ids like "A12" get them, while 4 rows keep compact buttons.
        int computebutton = 0;
        if(rowCount<5)
            computebutton = 0;
        else
            computebutton = 1;
        boolean isRight = true;
        isRight = TableNumber(tables);
        if (!isRight) {
            computebutton = 0;
        }
        int collongervalues = 1;
        boolean cc = false;
        for (int row = 1; row < rowNum; row++) {
            r = new TableRow(this);
            r.setPadding(0, -5, 0, -5);
            List<Table> tmpCol2 = new ArrayList<Table>();
            for (int col = 1; col < colNum; col++) {
                Table table = Table.findMatch(tables, row, col);
                // An empty cell gets a placeholder when its column or row is still listed as
                // empty, or when its column holds tables. Empty cells inside used columns
                // therefore always keep their place. Empty columns and rows disappear once
                // getColForTabtables or getHangForTabtables drop them from the lists.
                if (table == null) {
                    if(byColIfAddviewOfCorridor(col)
                            || byRowIfAddviewOfCorridor(row)
                            || byRow2IfAddviewOfCorridor(col)) {
                        r.addView(viewOfCorridor());
                    }
                } else {
                    tmpCol2.add(table);
                    View b1;
                    // Each table view is measured to give the cell size; in large style the bare
                    // icon is measured instead.
                    if (computebutton==1) {
                        b1 = buttonOf2(table, nowTime);
                        mTableHeight=getViewHeight(buttonOf2_tmp());
                        mTableWidth=getViewWidth(buttonOf2_tmp());
                    }
                    else {
                        b1 = buttonOf(table);
                        mTableHeight=getViewHeight(b1);
                        mTableWidth=getViewWidth(b1);
                    }
                    // The list trimming runs once, at the first table, using that table's measured
                    // size. Cells before it were already decided from the full lists.
                    if (!cc) {
                        getHangForTabtables(floor.maxRow, rowCount);
                        getColForTabtables(floor.maxCol, colCount);
                        cc = true;
                    }
                    // indexOf compares views by identity, and every call builds new views, so each
                    // built view is added once.
                    if (mTableBtnList.indexOf(b1) == -1) {
                        mTableBtnList.add(b1);
                    }
                    r.addView(b1, new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
            // With more than one row of tables, an empty row is kept only while it is still listed
            // in rownulltables. With one such row or none, every row is added.
            if (rowCount > 1) {
                if (tmpCol2.size() == 0) {
                    if(byRowIfAddviewOfCorridor(row)) {
                        t.addView(r);
                    }
                    continue;
                }
                t.addView(r);
            }
            else {
                if (collongervalues == 1) {
                    t.addView(r);
                    if (tmpCol2.size() > 0) {
                        collongervalues = 0;
                    }
                    continue;
                }
                t.addView(r);
            }
        }
        // Floors with 4 or fewer rows of tables get an extra placeholder row at the bottom.
        if(rowCount<=4) {
            TableRow r2 = new TableRow(SelectTableActivity.this);
            r2.setPadding(0, -5, 0, -5);
            r2.addView(viewOfCorridor());
            t.addView(r2);
        }

        // The table_info footer sits under the grid, and below it the select_table_icon view opens
        // a web page in a browser when tapped. The grid is at least as wide as the screen and the
        // page at least as high.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.table_info, null);

        View view2 = null;
        view2 = inflater.inflate(R.layout.select_table_icon, null);
        ImageView imageView = (ImageView) view2.findViewById(R.id.table_icon);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("http://www.vendor.example"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        linearLayout.addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        t.setMinimumWidth(getScreenInfo().pxW);
        ll.addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ll.addView(linearLayout,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ll.setMinimumHeight(getScreenInfo().pxH);

        LinearLayout mlinearLayout3 = new LinearLayout(this);
        mlinearLayout3.setOrientation(LinearLayout.VERTICAL);
        mlinearLayout3.addView(ll, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        mlinearLayout3.addView(view2, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        hScrollView.addView(mlinearLayout3);

        vScrollView.addView(hScrollView);
        if(mFloorFlipper!=null){
            mFloorFlipper.addView(vScrollView);
            mFloors.add(floor.id);
        }

    }

    /**
     * Cancel on the table-download dialog stops the running download.
     */
    @Override
    public void doNegativeClick(int dialogId) {
        if (dialogId == DialogUtil.DIALOG_DOWNLAOD_TABLE_DATA) {
            cancelDownlaodTableData();
        }
    }

    /**
     * Decides whether empty columns keep their space. colnulltables is emptied, so those columns
     * collapse, when more columns hold tables than fit across the screen (width over cell width,
     * such as 1280 / 128 = 10). It is also emptied when both maxCol and the last used column
     * exceed the empty-column count by more than 7. Example: 12 columns, 3 of them empty, last
     * used 12, gives 9 and 9, both above 7, so the empty columns collapse.
     */
    private void getColForTabtables(int maxCol, int colcount) {
        if(colcount >  (getScreenInfo().pxW / mTableWidth))
        {
            colnulltables.clear();
            return;
        }
        if((maxCol - colnulltables.size()) > 7 && (lastcolk - colnulltables.size()) > 7)
        {
            int size = colnulltables.size() + 1;
            for(int i = 0; i < size; i++)
            {
                if(colnulltables.size() > 0)
                    colnulltables.remove(0);
            }
        }
    }

    /**
     * Same for rows: (screen height − 80) / cell height rows fit, so (800 − 80) / 60 = 12. More
     * used rows than that empties rownulltables. Otherwise, when maxRow and the last used row both
     * exceed the fit, maxRow − fit entries are removed from the front: 15 rows with 12 fitting and
     * 4 empty removes 3 and leaves 1. Since the used rows fit here, maxRow − fit never exceeds the
     * number of empty rows, so the removals stay in range.
     */
    private void getHangForTabtables(int maxRow, int rowcount){
        int row = (getScreenInfo().pxH - 80) / mTableHeight;
        if(rowcount > row )
        {
            rownulltables.clear();
            return;
        }

        if(maxRow > row && lastrowk > row) {
            int size = maxRow - row;
            for(int i = 0; i < size; i++) {
                rownulltables.remove(0);
            }
        }
    }

    /**
     * Replaces any showing progress dialog with a spinner that cannot be cancelled.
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
     * Cancels the download and interrupts its thread.
     */
    private void cancelDownlaodTableData() {
        if (mDownloadTableDataTask != null) {
            mDownloadTableDataTask.cancel(true);
        }
    }

    /**
     * Asks the server which bills are open on a table. Their numbers are joined with a trailing
     * comma, such as "101,102,". The status becomes MORE when there are any, otherwise BEGIN
     * unless the table is reserved. MORE opens the bill list; any other status locks the table. A
     * server error returns null, which allows taps again.
     */
    private class OpenTabFindBillListTask extends AsyncTask<Table, Void, Table> {

        @Override
        protected Table doInBackground(Table... params) {
            List<Bill> billList = new ArrayList<Bill>();
            Table requestTable = new Table();
            requestTable.setTabid(params[0].getTabid());
            requestTable.setFloorid(params[0].getFloorid());
            requestTable.settabControl(params[0].gettabControl());
            requestTable.setTablestatus(params[0].getTablestatus());
            try {
                billList = DbService.getTableCurrBillList(params[0].getTabid());
                String str = "";
                for (int k = 0; k < billList.size(); k++) {
                    str += billList.get(k).getOrdnumid() + ",";
                }
                requestTable.setBillList(str);

                if (billList.size() < 1) {
                    if (!requestTable.getTablestatus().equalsIgnoreCase("RESERVATION"))
                        requestTable.setTablestatus("BEGIN");
                } else {
                    requestTable.setTablestatus("MORE");
                }

                return requestTable;
            } catch (TcpException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Table requestTable) {
            if (requestTable != null) {
                if (requestTable.getTablestatus().equals("MORE")) {
                    tableOrderList(requestTable);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (DiSettings.Auto_Connect_Server) {
                        new LockTableTask().execute(requestTable.getFloorid(), requestTable.getTabid(), requestTable.getTablestatus(), billId, requestTable.gettabControl());
                    }
                }
            } else {
                canclickTable = true;
                canOpenStation = true;
            }
        }
    }

    /**
     * Any returning screen allows taps again. Request 21 with result 22 drops the move pick and
     * refreshes. 28 with 27 logs out and closes. 29 with 30 opens the table and bill picked in the
     * bill list, locking the table first when connected. 60 with 61 refreshes after a move.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        canclickTable=true;
        if (requestCode == 21 && resultCode == 22) { //台空恢复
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
            DiApplication.setLogin(null);
            DiSettings.saveLogin(getApplicationContext(), null);
            finish();
        } else if (requestCode == 29 && resultCode == 30) {
            String tabNo = data.getStringExtra("tabNo");
            String tableControl = data.getStringExtra("tabcontrol");
            String floorId = data.getStringExtra("floorid");
            String tableStatus = data.getStringExtra("tablestatus");
            billId = data.getStringExtra("billId");

            if (!isOfflineMode() && DiSettings.Auto_Connect_Server) {
                mProgressBar.setVisibility(View.VISIBLE);
                new LockTableTask().execute(floorId, tabNo, tableStatus, billId, tableControl);
            } else {
                startTable(floorId, tabNo, tableStatus, billId, tableControl);
            }
        } else if (requestCode == 60 && resultCode == 61) { //合台或改台完成后
            refreshTableStatus();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 判断服务是否存活
    public static boolean isServiceExisted(Context context, String className) {
        // True when a running service has exactly this class name.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a full reload on the next tick: the cache is bypassed, and pacing passes at once
     * because the last reload time is zero. Further requests are ignored until that reload has
     * finished.
     */
    private void refreshTableStatus() {
        if (ForceFirstUpdateTableStatus) return;
        DiApplication.needRefreshAllTableStatus = true;
        ForceUpdateTableStatus = true;
        ForceFirstUpdateTableStatus = true;
        LastForceUpdateTableStatusTime = 0;
    }

    /**
     * Resets each cached table view's icon from its Table's current status and the chosen style,
     * and clears the highlight; each view is cast to Button.
     */
    private void updateAllCacheTableStatus() {
        if (mTableBtnList == null)
            return;
        for (View item : mTableBtnList) {
            Button be = (Button) item;
            if (be != null) {
                Table mTable = (Table) item.getTag();
                int d = Table.drawableOf2(mTable.getName(), mTable.getIsprinted(), mTable.getTablestatus(), (int) DiSettings.select_table_style);
                be.setCompoundDrawablesWithIntrinsicBounds(0, d, 0, 0);
                be.setTextAppearance(getApplicationContext(), R.style.tableButtonAppearance);
                be.setBackgroundResource(R.drawable.btn_default_holo_dark_selector);
            }
        }
    }


    /**
     * Opens the bill list for a table with request 29, passing the table, control, floor, status
     * and bill numbers; result 30 carries the picked bill back.
     */
    public void tableOrderList(Table table) {
        canclickTable=true;
        bDb = new DoBusinessOpenHelper(getApplicationContext());
        bDb.findTableOrderList(StringUtils.ifNull(table.getTabid(), ""));
        Intent it = new Intent();
        it.setClass(this, TabOrderListActivity.class);
        it.putExtra("tabNo", StringUtils.ifNull(table.getTabid(), ""));
        it.putExtra("tabcontrol", StringUtils.ifNull(table.gettabControl(), ""));
        it.putExtra("floorid", StringUtils.ifNull(table.getFloorid(), ""));
        it.putExtra("tablestatus", StringUtils.ifNull(table.getTablestatus(), ""));
        it.putExtra("billList", StringUtils.ifNull(table.getBillList(), ""));
        startActivityForResult(it, 29);
        bDb.close();
    }


    /**
     * Locks a table on the server before it is opened; the five parameters are floor, table,
     * status, bill id and table control. The job date is fetched again when over an hour old. With
     * set_open_out_of_stock the stock quantities are reloaded: an empty threshold becomes "500"
     * and one below 20 becomes "20", so "10" gives "20" while "100" stays. A lock error returns
     * its message, plus data and data2 when present.
     */
    private class LockTableTask extends AsyncTask<String, String, BasicCallResult> {
        @Override
        protected BasicCallResult doInBackground(String... params) {
            try {
                if (DiSettings.Auto_Connect_Server && (System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60) {
                    DbService.getServerJobFrom(getApplicationContext());
                }
                if (DiSettings.set_open_out_of_stock) { //如果点餐面板要显示断货信息
                    List<Menux> new_menux = new ArrayList<Menux>();
                    List<Menux> new_modi = new ArrayList<Menux>();
                    String qty_show = DiSettings.set_qty_show.equals("") ? "500" : StringUtils.txtToNum(DiSettings.set_qty_show) < 20 ? "20" : DiSettings.set_qty_show;
                    new_menux = MenuxDao.findMenuQty(qty_show);
                    new_modi = MenuxDao.findMenuModi();
                    MenuxCatxOpenHelper m = new MenuxCatxOpenHelper(SelectTableActivity.this.getApplicationContext());
                    try {
                        if (new_menux.size() > 0)
                            m.updateMenuxQty(new_menux); //更新货物信息
                        if (new_modi.size() > 0)
                            m.updateMenuxModi(new_modi);
                    } finally {
                        m.close();
                    }
                }
                TableDao.setBeginLockTable(params[0], params[1]);
            } catch (TcpException e) {
                if (e.data == null) {
                    return new BasicCallResult(e.getLocalizedMessage(), false, null);
                }
                return new BasicCallResult(e.getLocalizedMessage(), false, e.data + "," + e.data2);
            }
            // On success the parameters travel joined by " , " and are split again on commas and
            // trimmed. The spaces keep even empty values as separate elements, since split drops
            // only trailing empty strings. None of the values may contain a comma.
            return new BasicCallResult(params[0] + " , " + params[1] + " , " + params[2] + " , " + params[3] + " , " + params[4], true);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * A failure shows either the network error or, when data is present, the name from its
         * first part with the locked message. Taps are allowed again after four seconds.
         */
        @Override
        protected void onPostExecute(BasicCallResult result) {
            mProgressBar.setVisibility(View.GONE);
            canOpenStation = true;
            if (result.ok) {
                String[] str = result.message.split(",");
                startTable(str[0].trim(), str[1].trim(), str[2].trim(), str[3].trim(), str[4].trim());
            } else {
                if (result.data == null) {
                    ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "" + "\n" + result.message);
                    clickhandler.postDelayed(runableClick, 4000);//4秒钟后允许继续点击
                } else {
                    String[] str = result.data.split(",");
                    ToastUtils.showFailure(getApplicationContext(), str[0] + " " + getString(R.string.msg_tableislocked));
                    clickhandler.postDelayed(runableClick, 4000);//4秒钟后允许继续点击
                }
            }
        }
    }

    /**
     * Loads a bill's items from the server or, offline, from the local tables with the floor taken
     * from the invoice, then opens the first item's table with that bill. Failures are logged and
     * return null, so nothing opens.
     */
    private class FindOrderListById extends AsyncTask<String, Void, Order> {

        @Override
        protected Order doInBackground(String... arg0) {
            Order order = null;
            try {
                String ordnum = arg0[0];
                List<Order> list = new ArrayList<Order>();
                if (DiSettings.Auto_Connect_Server) {
                    list = OrderDao.findOrderListById(ordnum);
                } else {
                    list = bDb.selectOrderDetails(ordnum); //表的关联查询：bilinvoice & bilDetails

                    Bill tmpBill = bDb.selectOrder(ordnum); //表的关联查询：bilinvoice & bilDetails
                    order = list.get(0);
                    order.setFloorid(StringUtils.ifNull(tmpBill.getFloorid(), ""));
                    order.setOrdnumid(ordnum);
                    list.set(0,order);
                }
                if (list == null && list.size() < 1) {
                    return null;
                }

                order = list.get(0);

            } catch (Exception e) {
                bDb.close();
                e.printStackTrace();
            }
            bDb.close();
            return order;
        }

        @Override
        protected void onPostExecute(Order result) {

            if (result != null && result.getFloorid() != null && result.getTab_no() != null && result.getOrdnumid() != null) {
                startTable(result.getFloorid(), result.getTab_no(), "", result.getOrdnumid(), "");

            }
        }
    }

    /**
     * Runs on a new thread. With manual Wi-Fi settings and an SSID, it connects to that network.
     * Otherwise it turns Wi-Fi off, waits a second and turns it back on, or just turns it on when
     * it was off. The button is not clickable while this runs.
     */
    private void reconectWiFi(){
        new Thread(){
            @Override
            public void run() {
                testSingalTv.setClickable(false);
                if(DiSettings.manual_settings_wifi_connection && (!StringUtils.isEmpty(DiSettings.set_wifi_ssid)))
                {
                    new WifiConnect(getApplicationContext()).ConnectForType(DiSettings.set_wifi_ssid, DiSettings.set_wifi_password, DiSettings.set_wifi_pwdtype,false);
                    testSingalTv.setClickable(true);
                }
                else
                {
                    WifiManager mgr = (WifiManager) getSystemService(WIFI_SERVICE);
                    WifiInfo info = mgr.getConnectionInfo();
                    if (mgr.isWifiEnabled()) { //判断Wifi是否开启
                        mgr.setWifiEnabled(false); //关闭wifi
                        Log.i("CheckWifi", "setWifiEnabled(false)");
                    } else { //wifi opened
                        mgr.setWifiEnabled(true); //打开wifi
                    }
                    try { //暂停1秒，等待Wifi关闭
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!mgr.isWifiEnabled()) {
                        mgr.setWifiEnabled(true); //重新打开wifi
                        Log.i("CheckWifi","mWifiManager.setWifiEnabled(true)");
                    }
                    testSingalTv.setClickable(true);
                }

            }
        }.start();
    }
    /**
     * The floor label opens the floor popup only when floors exist and no download is running.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floor_call_waiter:
                startActivity(new Intent(this, CallInformationActivity.class));

                break;
            case R.id.floor_reconect: // 断网重连
                reconectWiFi();
                break;

            case R.id.table_goblack: //换单界面
                tabOrderPopWindow.dismiss();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.floor_label:
                if (DiApplication.getFloors().size() > 0 && canRefreshCurrTableStatus)//确保所有流程已经运行完毕
                    showpop();
                break;
            case R.id.btn_take_out: //外卖按钮
                toGoTakeOut();
                break;

            case R.id.btn_refresh_table_status: //更新台号按钮
                refreshTableStatus();
                break;
            case R.id.btn_list: //帐单只能视图
                toGoBill();
                break;
            case R.id.btn_select_bill:// 查單
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.showSoftInput(ordnumidEdit, 0);
                break;
        }

    }

    /**
     * Opens bill search, using the 15-inch layout when DeviceType is 15, and pauses refreshing;
     * request 21 lets result 22 refresh the floors on return.
     */
    private void toGoBill() {
        DiApplication.needRefreshAllTableStatus = false;
        Intent it = null;
        if (BuildDate.DeviceType() == 15) { //15寸平板
            it = new Intent(this, SearchBillActivity15inch.class);
        } else {
            it = new Intent(this, SearchBillActivity.class);
        }
        it.putExtra("ordnumid", ordnumid);
        startActivityForResult(it, 21);

    }


    /**
     * Same as toGoBill, and also passes temp.
     */
    private void toGoBill1() {
        DiApplication.needRefreshAllTableStatus = false;
        Intent it = null;
        if (BuildDate.DeviceType() == 15) { //15寸平板
            it = new Intent(this, SearchBillActivity15inch.class);
        } else {
            it = new Intent(this, SearchBillActivity.class);
        }
        it.putExtra("temp", temp);
        it.putExtra("ordnumid", ordnumid);
        startActivityForResult(it, 21);

    }
    /**
     * Opens the ordering screen for a takeaway on table XX, floor 0, without waiting for a result.
     */
    private void toGoTakeOut() {
        DiApplication.needRefreshAllTableStatus = false;
        Intent it = getStationClass(this);
        it.putExtra("floorId", "0");
        it.putExtra("tabid", "XX");
        it.putExtra("takeaway", true);
        startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * After the login dialog, opens bill search when the job number and the MD5 of the password
     * match a login that holds the required right.
     */
    @Override
    public void doPositiveClick(int dialogId, Bundle dialogState) {
        if (dialogId == DialogUtil.DIALOG_LOGIN) {
            String jobNo = dialogState.getString("userId");
            String requiredRightId = dialogState.getString("rightId");
            String password = dialogState.getString("passWord");
            String tmpType = dialogState.getString("tmpType");

            InformationLoginOpenHelper loginHelper = new InformationLoginOpenHelper(getApplicationContext());
            List<Login> loginAccount = loginHelper.findLogin(jobNo, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
            loginHelper.close();
            if (loginAccount.size() > 0 && userHaveRight(jobNo, requiredRightId)) {
                Intent it = null;
                if (BuildDate.DeviceType() == 15) { //15寸平板
                    it = new Intent(this, SearchBillActivity15inch.class);
                }  else {
                    it = new Intent(this, SearchBillActivity.class);
                }
                it.putExtra("ordnumid", ordnumid);
                startActivityForResult(it, 21);
            }
        }
    }

    /**
     * Looks up a bill from the typed number according to its length. 13 characters keep the first
     * 12; 8 keep the first 4 and put them after the job date; 4 go after the job date as they are.
     * So "12345678" looks up the job date followed by "1234". Other lengths and failed lookups
     * give null.
     */
    private class FindBillById extends AsyncTask<String, Void, Bill> {
        @Override
        protected Bill doInBackground(String... args) {
            Bill bill = null;
            try {
                String ordnum = args[0];
                //13位订单查询
                if (ordnum.length() == 13) {
                    ordnum = ordnum.substring(0, 12);
                    if(DiSettings.Auto_Connect_Server){
                        bill = OrderDao.findBillById(ordnum);
                    } else {
                        bill = bDb.selectOrder(ordnum);
                    }
                    bill.setOrdnumid(ordnum);
                }else if(ordnum.length() == 8){
                    ordnum = ordnum.substring(0, 4);
                    ordnum = Information.getInstance().getJobfrom() + "" + ordnum;
                    if(DiSettings.Auto_Connect_Server){
                        bill = OrderDao.findBillById(ordnum);
                    } else {
                        bill = bDb.selectOrder(ordnum);
                    }
                    bill.setOrdnumid(ordnum);
                }else if(ordnum.length() == 4){
                    ordnum = Information.getInstance().getJobfrom() + "" + ordnum;
                    if(DiSettings.Auto_Connect_Server){
                        bill = OrderDao.findBillById(ordnum);
                    } else {
                        bill = bDb.selectOrder(ordnum);
                    }
                    bill.setOrdnumid(ordnum);
                }
            } catch (Exception e) {
                if (bDb != null) bDb.close();
                e.printStackTrace();
            }
            if (bDb != null) bDb.close();
            return bill;
        }

        /**
         * A bill with a payment method opens bill search on it; an unpaid bill is opened on its
         * table through FindOrderListById.
         */
        @Override
        protected void onPostExecute(Bill result) {
            if (result != null) {
                if(!"".equals(result.getPayby())){
                    temp = true;
                    ordnumid=result.getOrdnumid();
                    toGoBill1();
                }
                else if(result.getOrdnumid()!=null) {
                    new FindOrderListById().execute(result.getOrdnumid());
                }

            }
        }
    }
    /**
     * Loads floors and tables off the main thread and publishes them one floor at a time. Cached
     * floors are used unless a reload is forced, in which case they are refreshed from the server
     * or from SQLite. Each floor's tables come from the cache, or else from the server after a
     * connection check; an unreachable server ends the task with false.
     */
    private class DownloadTableDataTask extends AsyncTask<Void, Map<String, Object>, Boolean> {
        private String nowTime = "";
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                nowTime = InformationDao.getNow();
                Log.i(TAG,"已经进刷桌子线程");
                List<Floor> floors = new ArrayList<Floor>();
                if(DiApplication.hasFloor() && !ForceUpdateTableStatus && !ForceFirstUpdateTableStatus){
                    floors = DiApplication.getFloors();
                    Log.i(TAG,"use cached floor...");
                } else {
                    if (DiSettings.Auto_Connect_Server) {
                        DiApplication.setRefreshTableStatus();
                    } else {
                        DiApplication.tryInitOfflineTableStatusFromSQLite(getApplicationContext());
                    }
                    floors = DiApplication.getFloors();
                    Log.i(TAG,"floor data from network");
                }
                // Share of 100 per floor, so 3 floors give 33; no floors count as one.
                int inc = 100 / (floors.size() == 0 ? 1 : floors.size());
                // Iterates over a copy, because buildFloorView, run from onProgressUpdate, removes
                // empty floors from the global list.
                for (Floor floor : new ArrayList<Floor>(floors)) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("floor", floor);
                    param.put("inc", inc);
                    boolean canShow = false;
                    if (DiApplication.canUseTableInFloor(floor.id)) {
                        Log.i(TAG,"tables in cache");
                        List<Table> tables = DiApplication.getTablesByFloorId(floor.id);
                        if (tables != null && tables.size() > 0) {
                            param.put("tables", tables);
                            canShow = true;
                        }
                        tables = null;
                    }
                    if (DiSettings.Auto_Connect_Server && (!canShow)) {
                        Log.i(TAG,"tables in network");
                        IpValue ipValue = DiSettings.newIpValue;
                        if (ipValue == null)
                            ipValue = DiSettings.getIpValue(getApplicationContext());
                        if (!TcpClient.canConnected(ipValue.host, Integer.valueOf(ipValue.port))) {
                            Log.i(TAG,"can not connect");
                            return false;
                        }
                        param.put("tables", TableDao.findByFloorId(floor.id));
                    }
                    param.put("needClearFloors", true);
                    publishProgress(param);//更新楼层桌号信息
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }


        /**
         * Builds the published floor on the main thread and switches to paced reloads timed from
         * now. Errors are logged, so one bad floor does not stop the others.
         */
        @Override
        protected void onProgressUpdate(Map<String, Object>... mValues){
            try {
                Log.d(TAG, "clear floor");
                LastForceUpdateTableStatusTime = System.currentTimeMillis();
                ForceUpdateTableStatus = true;
                if((Boolean)mValues[0].get("needClearFloors")) {
                    Log.d(TAG, "clear floor");
                    SelectTableActivity.this.buildFloorView((Floor) mValues[0].get("floor"), (List<Table>)mValues[0].get("tables"), nowTime);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * After a successful load the old floor pages are dropped, the remembered floor is shown
         * and named, the forced first reload ends and the status counts are redone. Whatever the
         * result, reloading is allowed again. With no floor pages at all, the flipper fills its
         * parent and mFloors gets "1", so the label has a floor to name.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                LastForceUpdateTableStatusTime = System.currentTimeMillis();
                ForceUpdateTableStatus = true;
                if (result) {
                    // A remembered floor index past the end, or before the first (set_floor_number's
                    // default "0"), falls back to the first floor.
                    if (mLastShowFloorIndex > DiApplication.getFloors().size() - 1 || mLastShowFloorIndex < 0)
                        mLastShowFloorIndex = 0;
                    if(mLastShowFloorIndex > 0)
                        mLastShowFloorId = StringUtils.txtToInt(mFloors.get(mLastShowFloorIndex));

                    clearFloors1();
                    mFloorFlipper.setDisplayedChild(mLastShowFloorIndex);
                    onFloorChange();
                    updateFloorIdLabel();
                    if (ForceFirstUpdateTableStatus) {
                        ForceFirstUpdateTableStatus = false;
                    }
                    ForceUpdateTableStatus = true;
                    LastForceUpdateTableStatusTime = System.currentTimeMillis();
                    new updateTablesNumber().execute("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            canRefreshCurrTableStatus=true;
            BuildFloorFalg = true;
            if (mFloorFlipper.getChildCount() == 0) {
                LayoutParams params = mFloorFlipper.getLayoutParams();
                params.height = LayoutParams.MATCH_PARENT;
                mFloorFlipper.setLayoutParams(params);
                mFloors.add("1");
            }
        }

    }
    /**
     * Counts local tables by status for the legend. An empty status is free; ORDER, BEGIN and MORE
     * count as ordering; SERVE_FIRST and SERVE_END go to the two served labels. A count of zero
     * leaves its label unchanged.
     */
    private class updateTablesNumber extends AsyncTask<String, Void , List<Table>> {
        @Override
        protected List<Table> doInBackground(String... arg) {
            FloorTableOpenHelper tmpftb = new FloorTableOpenHelper(
                    getApplicationContext());
            List<Table> tableList = new ArrayList<Table>();
            try {
                tableList=tmpftb.findAllTable();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                tmpftb.close();
            }

            return tableList;
        }
        @Override
        protected void onPostExecute(List<Table> result) {

            int free = 0;
            int order = 0;
            int sent_part = 0;
            int sent_all = 0;
            int getcheck = 0;
            int paid = 0;
            int reservation = 0;
            int servicecall = 0;
            int servicetime = 0;
            textViewFree = (TextView) findViewById(R.id.textViewFree);
            textViewOrder = (TextView) findViewById(R.id.textViewOrder);
            textViewSentPart = (TextView) findViewById(R.id.textViewSentPart);
            textViewSentAll = (TextView) findViewById(R.id.textViewSentAll);
            textViewGetcheck = (TextView) findViewById(R.id.textViewGetcheck);
            textViewPaid = (TextView) findViewById(R.id.textViewPaid);
            textViewReservation = (TextView) findViewById(R.id.textViewReservation);
            textViewServiced = (TextView) findViewById(R.id.textViewServiced);
            textViewAllServiced = (TextView) findViewById(R.id.textViewAllServiced);

            for (Table table : result) { //订单的状态
                if (table.getTablestatus().equals("")) //如果为空桌台，没有订单。
                    free += 1;
                else if (table.getTablestatus().equals("ORDER") || table.getTablestatus().equals("BEGIN") || table.getTablestatus().equals("MORE")) //如果为正在下单的桌台
                    order += 1;
                else if (table.getTablestatus().equals("SENT_PART")) //已发部分
                    sent_part += 1;
                else if (table.getTablestatus().equals("SENT_ALL")) //已全部发送
                    sent_all += 1;
                else if (table.getTablestatus().equals("GETCHECK")) //已请求结帐
                    getcheck += 1;
                else if (table.getTablestatus().equals("PAID")) //已支付
                    paid += 1;
                else if (table.getTablestatus().equals("RESERVATION")) //预约桌台
                    reservation += 1;
                else if (table.getTablestatus().equals("SERVE_FIRST")) { //部分已上菜
                    servicecall += 1;
                } else if (table.getTablestatus().equals("SERVE_END")) { //全部已上菜
                    servicetime += 1;
                }
            }
           try {
               if (free > 0)
                   textViewFree.setText("" + free);
               if (order > 0)
                   textViewOrder.setText("" + order);
               if (sent_part > 0)
                   textViewSentPart.setText("" + sent_part);
               if (sent_all > 0)
                   textViewSentAll.setText("" + sent_all);
               if (getcheck > 0)
                   textViewGetcheck.setText("" + getcheck);
               if (paid > 0)
                   textViewPaid.setText("" + paid);
               if (reservation > 0)
                   textViewReservation.setText("" + reservation);
               if (servicecall > 0)
                   textViewServiced.setText("" + servicecall);
               if (servicetime > 0)
                   textViewAllServiced.setText("" + servicetime);

           } catch (Exception e){

           }
        }
    }

    /**
     * Toggles the floor popup. It holds a floor list that switches the flipper, spacing buttons
     * that change zzjg by 2 or reset it to 0, and style radios: btn_xiao sets select_table_style
     * to 1, btn_zhong to 2 and btn_da to 3. Each change is saved in the settings and requests a
     * reload.
     */
    private void showpop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        View contentview = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentview = mLayoutInflater.inflate(R.layout.floor_label_list, null);
        listView = (ListView) contentview.findViewById(R.id.floor_label_listView);
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, this.getData()));
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFloorFlipper.setDisplayedChild(position);
                onFloorChange();
                pop.dismiss();
            }
        });
        LinearLayout ll_wt = (LinearLayout)contentview.findViewById(R.id.ll_wt);
        ll_wt.setVisibility(View.VISIBLE);
        Button btn_sx = (Button)contentview.findViewById(R.id.btn_sx);
        Button btn_fd = (Button)contentview.findViewById(R.id.btn_fd);
        Button btn_hy = (Button)contentview.findViewById(R.id.btn_hy);
        btn_sx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.zzjg -= 2;
                DiSettings.putInt("zzjg", DiSettings.zzjg);
                updateTableStatus();
            }
        });
        btn_fd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.zzjg += 2;
                DiSettings.putInt("zzjg", DiSettings.zzjg);
                updateTableStatus();
            }
        });
        btn_hy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.zzjg = 0;
                DiSettings.putInt("zzjg", DiSettings.zzjg);
                updateTableStatus();
            }
        });
        RadioButton btn_da = (RadioButton)contentview.findViewById(R.id.table_style_da);
        RadioButton btn_xiao = (RadioButton)contentview.findViewById(R.id.table_style_xiao);
        RadioButton btn_zhong = (RadioButton)contentview.findViewById(R.id.table_style_zhong);
        if(DiSettings.select_table_style == 1L)
            btn_xiao.setChecked(true);
        else if(DiSettings.select_table_style == 2L)
            btn_zhong.setChecked(true);
        else if(DiSettings.select_table_style == 3L)
            btn_da.setChecked(true);
        btn_da.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.select_table_style = 3L;
                DiSettings.putLong("select_table_style", DiSettings.select_table_style);
                updateTableStatus();
            }
        });
        btn_xiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.select_table_style = 1L;
                DiSettings.putLong("select_table_style", DiSettings.select_table_style);
                updateTableStatus();
            }
        });
        btn_zhong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.select_table_style = 2L;
                DiSettings.putLong("select_table_style", DiSettings.select_table_style);
                updateTableStatus();
            }
        });

        pop = new PopupWindow(contentview, 300, LayoutParams.WRAP_CONTENT, true);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(mFloorLabel);
    }
    /**
     * One label per floor, taken from mFloors, so mFloors must hold at least as many ids as the
     * global floor list.
     */
    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < DiApplication.getFloors().size(); i++) {
            data.add(mFloors.get(i) + getResources().getString(R.string.floor));
        }
        return data;
    }
}
