package cn.braretra.client.waitab10anvs;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.SelectTableActivity;
import cn.braretra.client.activity.TogoProgressActivity;
import cn.braretra.client.dao.TempRollInfoDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.TempRollInfo;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import cn.braretra.view.AdaptWidthListView;
import cn.braretra.view.MyRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.apache.commons.net.ftp.FTPFile;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面Activity
 */
public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final String APP_NAME = "waitab"; // 区分app名称
    public static String language = "";
    private static final String TAG = "BrareTraClient";

    // 写入
    private static final int WRITE_AND_READ = 1220;
    /**
     * Storage permissions requested under the code WRITE_AND_READ.
     */
    private static final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public class RequestFileInfo2 {
        public String fileParentUrl;
        public String saveFilePath;
    }

    //跑马灯开关，默认不显示
    public static boolean ToastRollKai = false;
    // 跑马灯定时刷新句柄
    private final Handler roolTxthandler = new Handler();

    //跑马灯关闭句柄
    private final Handler roolTxtStropHandler = new Handler();
    /**
     * Static, so the busy flag and tick counter are shared by every instance of this activity.
     */
    private static int checkroolTxtRunnableIsBusy = 0;
    private static int checkroolTxtRunnableTimeCount = 0;
    //跑马灯隐藏延时任务
    private final Runnable roolTxtStropRunnable = new Runnable() {
        @Override
        public void run() {
            if (SelectTableActivity.rollTxt != null) {
                SelectTableActivity.rollTxt.setVisibility(View.GONE);
            }
        }
    };

    private boolean checkroolTxtRunnableNeedRun = true;

    // 定时任务执行
    private final Runnable roolTxtRunnable = new Runnable() {
        @Override
        public void run() {
            update();
            if (checkroolTxtRunnableNeedRun) {
                // Repeats every 60 s until checkroolTxtRunnableNeedRun is cleared.
                roolTxthandler.postDelayed(this, 60000);
            }
        }

        void update() {
            new Thread() {
                public void run() {
                    // The fetch runs only when the counter is 0 or at least 3. The first pass
                    // moves it from 0 to 1, and a pass at 3 moves it to 4, which wraps back to 1.
                    if (checkroolTxtRunnableTimeCount == 0 || checkroolTxtRunnableTimeCount >= 3) {
                        checkroolTxtRunnableTimeCount++;
                        if (checkroolTxtRunnableTimeCount > 3) {
                            checkroolTxtRunnableTimeCount = 1;
                        }
                        // The busy flag makes a tick skip the fetch while the previous one is
                        // still running. It is cleared on both the success path and the
                        // TcpException path.
                        if (checkroolTxtRunnableIsBusy == 0) {
                            checkroolTxtRunnableIsBusy = 1;
                            try {
                                tempRollInfoList = TempRollInfoDao.findTempRollInfos8787();
                            } catch (TcpException e) {
                                checkroolTxtRunnableIsBusy = 0;
                                e.printStackTrace();
                            }
                            checkroolTxtRunnableIsBusy = 0;
                        }
                    }
                    // This also runs when the fetch was skipped or failed, so the marquee then
                    // replays the last list that was loaded.
                    if (tempRollInfoList != null && tempRollInfoList.size() > 0) {
                        String clearContent = "";
                        for (TempRollInfo t : tempRollInfoList) {
                            // Each entry is followed by a run of spaces so neighbouring messages
                            // stay apart while scrolling.
                            clearContent += t.getFinformation() + "                   ";
                        }
                        Message m = new Message();
                        m.what = 0;
                        m.obj = clearContent;
                        // The text goes through the activity handler because the marquee view may
                        // only be touched on the main thread.
                        handler.sendMessage(m);
                    }
                }
            }.start();
        }
    };

    private boolean checkWifiStatusNeedRun = false;
    // 定时任务执行
    private final Handler checkWifiStatushandler = new Handler();
    // 定时任务执行
    private final Runnable checkWifiStatusRunnable = new Runnable() {
        @Override
        public void run() {
            update();
            if (checkWifiStatusNeedRun) {
                // Polls once a second while checkWifiStatusNeedRun is true.
                checkWifiStatushandler.postDelayed(this, 1000);
            }
        }

        void update() {
            // startCheckWifi is a one-shot request consumed here. checkWifiIsWorking stops a
            // second check from starting while one runs, and every exit of checkWifiStatusTask
            // clears it.
            if (DiSettings.startCheckWifi && !DiSettings.checkWifiIsWorking) {
                DiSettings.startCheckWifi = false;
                DiSettings.checkWifiIsWorking = true;

                Log.i("CheckWifi", "startCheckWifi");
                if (DiSettings.open_wifi_connection) {
                    checkWifiStatusTask();
                }
            }
        }
    };

    private void checkWifiStatusTask() {
        new Thread() {
            public void run() {
                // Cleared first so readers see neither "ok" nor "error" while the check is still
                // running.
                DiSettings.wifiStatus = "";
                final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

                if (!mWifiManager.isWifiEnabled()) {
                    mWifiManager.setWifiEnabled(true);
                    Log.i("CheckWifi", "re mWifiManager.setWifiEnabled(true)");
                }
                // Up to five checks, one second apart. A level above 2 on the 0 to 9 scale counts
                // as a good signal and ends the task with "ok".
                for (int s = 0; s < 5; s++) {
                    int wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 10);
                    Log.i("CheckWifi", "wifilevel=" + wifiLevel + " > 2");
                    if (wifiLevel > 2) {
                        DiSettings.wifiStatus = "ok";
                        DiSettings.checkWifiIsWorking = false;
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                final WifiManager mWifiManager2 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mWifiManager2.getConnectionInfo();
                // With a manual SSID configured, the task connects to it directly. Otherwise it
                // restarts Wi-Fi by switching it off, waiting one second and switching it back on.
                if (DiSettings.manual_settings_wifi_connection && !StringUtils.isEmpty(DiSettings.set_wifi_ssid)) {
                    WifiConnect mWifiConnect = new WifiConnect(getApplicationContext());
                    mWifiConnect.ConnectForType(DiSettings.set_wifi_ssid, DiSettings.set_wifi_password, DiSettings.set_wifi_pwdtype, false);
                } else {
                    if (mWifiManager2.isWifiEnabled()) {
                        mWifiManager2.setWifiEnabled(false);
                        Log.i("CheckWifi", "setWifiEnabled(false)");
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (!mWifiManager2.isWifiEnabled()) {
                        mWifiManager2.setWifiEnabled(true);
                        Log.i("CheckWifi", "mWifiManager.setWifiEnabled(true)");
                    }
                }
                int n = 0;

                // 等待WiFi完全开启
                while (mWifiManager2.getWifiState() < WifiManager.WIFI_STATE_ENABLED) {
                    int e = mWifiManager2.getWifiState();
                }
                // n runs from 0 to 20, so connectivity is checked 21 times about one second apart
                // before the status becomes "error".
                do {
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo1s = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo.State wifi = wifiInfo1s.getState();
                    Log.i("CheckWifi", "nn=" + n);
                    if (NetworkInfo.State.CONNECTED == wifi) {
                        Log.i("CheckWifi", "successConnect");
                        DiSettings.wifiStatus = "ok";
                        DiSettings.checkWifiIsWorking = false;
                        return;
                    }
                    n++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (n <= 20);
                DiSettings.wifiStatus = "error";
                DiSettings.checkWifiIsWorking = false;
            }
        }.start();
    }

    private static final int PER_LOAD_SIZE = 100;

    /**
     * 主界面消息处理：跑马灯刷新与版本显示
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //跑马灯刷新
                    String txtMsg = (String) msg.obj;
                    // With the marquee switched off, the text is dropped and nothing is shown.
                    if (ToastRollKai) {
                        //计算屏幕的宽度。
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        // Slides the text from just past the right edge to past the left edge.
                        // With a 1280 px screen and 40 characters it moves from 1280 to -1320.
                        Animation mAnimation = new TranslateAnimation(screenWidth, -(screenWidth + txtMsg.length()), 0, 0);
                        mAnimation.setDuration(30000);
                        mAnimation.setRepeatCount(0);
                        if (SelectTableActivity.rollTxt != null) {
                            SelectTableActivity.rollTxt.setVisibility(View.VISIBLE);
                            SelectTableActivity.rollTxt.setAnimation(mAnimation);
                            SelectTableActivity.rollTxt.setText(txtMsg);
                            // Hides the marquee once the 30 s animation has run out.
                            roolTxtStropHandler.postDelayed(roolTxtStropRunnable, 30000);//隐藏跑马灯
                        }
                    }
                    break;
                case 100:
                    // Message 100 carries a version text that getVersion turns into the version
                    // compared below.
                    version = getVersion((String) msg.obj);
                    initLocale();
                    TextView updateTxt = (TextView) findViewById(R.id.btn_update_check_txt);
                    String currentVersion = getCurrentVersion();
                    if(currentVersion==""){
                        return;
                    }
                    // Matching versions show only the current version. Otherwise an update hint is
                    // appended and the update icon changes.
                    if (currentVersion.equals(version)) {
                        updateTxt.setText(getString(R.string.check_update) + getString(R.string.current_version) + " " + currentVersion);
                    } else {
                        updateTxt.setText(getString(R.string.check_update) + getString(R.string.current_version) + " " + currentVersion + "/" + getString(R.string.v_update));
                        ImageView updateImg = (ImageView) findViewById(R.id.btn_update_check);
                        updateImg.setImageDrawable(getResources().getDrawable(R.drawable.update_new));
                    }
                    break;
            }
            // Skipped when the early return above is taken.
            super.handleMessage(msg);

        }
    };


    private static final int RESULT_LOAD_IMAGE = 1;
    private ViewFlipper mMainFlipper;

    private RequestFileInfo2 requestFileInfo2;
    private static String userid = "";
    private static String rightId = "";
    private String picPath;
    private static DiApplication diApplication;
    private DoBusinessOpenHelper dboh;
    private MenuxCatxOpenHelper mdb;
    private Drawable drawable;
    private long setTime1, setTime2;
    private String model = "DINE_IN";
    private String guestNum = "1";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private OutputStream os;
    double dps;

    private boolean mIsDemoServer;

    private ImageView btn_drawer;
    private ImageButton main_guest_self_help_imgbtn, main_togo_guest_self_help_imgbtn;
    private RelativeLayout mainlayout;


    private TextView takeout_tv, dinein_tv, resName, copyright, table_tv, main_guest_tabno_tv;

    private LinearLayout order_layout, table_layout, name_layout, language_layout;

    private AdaptWidthListView funtionListview;
    private GestureDetector detectorMain;

    private EditText et_table;
    private EditText edit;
    private Button cancel, ok, del;
    private Button english, chinese;//切换语言

    private boolean tmpType = false;
    private boolean tmpTypes = true;
    private boolean newBill = false;
    private Button btn_kvd, btn_kvd2, btn_report;
    RelativeLayout rl_kvd;

    private String restaurant_name;
    private static String btnStatr = "newTable";
    private Button tv_setting;
    private TextView select_option;
    private String menutype;
    private int b = -1;

    //点餐数字键id
    private int[] btnNumId = {R.id.btn_kvd_num1, R.id.btn_kvd_num2, R.id.btn_kvd_num3, R.id.btn_kvd_num4,
            R.id.btn_kvd_num5, R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8, R.id.btn_kvd_num9,
            R.id.btn_kvd_zero, R.id.btn_kvd_delete};

    private boolean isFrist = true;
    private ImageLoader forThumbnail;
    private AlertDialog dialog, SetDialog, tableDialog;
    private AlertDialog mSetPrefsAppLangsDialog;
    private static String version = "";


    private ViewFlipper viewFlipper;//主界面
    private ImageButton setting_imgbt;

    private ImageLoaderConfiguration config;
    private DisplayImageOptions options;
    int[] ico = {
            R.drawable.system_setting_imgbt, R.drawable.device_register_imgbt, R.drawable.update_imgbt, R.drawable.reconnect_server_imgbt,
            R.drawable.download_img,
            R.drawable.exit_imgbt};
    private MyGalleryAdapter myGalleryAdapter;
    private MyRecyclerView re;

    private LinearLayoutManager linearLayoutManager;
    private PopupWindow SettingsPopupWindow;//设置框
    private Boolean listViewVisible = false;

    private boolean isTrialVersion = true;
    private boolean isAppExpired = false;

    private boolean mIsTakeaway = false;//判断是否为外卖单
    private boolean orderType = false;

    private Bitmap bm;

    private String ip_ = "192.168.1.103";
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "your_ftp_password";
    private int Port_;
    private String ip = "";
    private FTPFile[] fs;
    private int downfilelength = 0;
    private int maxfiallength = 0;
    private ProgressDialog mProgressDialog;
    boolean bv = true;
    private boolean connected = false;
    private boolean off = true;
    private boolean auto_login;
    private boolean ifShowDialogReconSer = true;
    boolean run_falg = true;
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private AlertDialog.Builder builder;
    private AsyncTask<String, ProgressValue, Integer> fiveTimesWifiAsyncTask;
    private int setNewLangFlag = 0;
    private List<TempRollInfo> tempRollInfoList = new ArrayList<TempRollInfo>();
    private static double mInch = 0.0;
    Handler mHandler = new Handler();

    // SDK版本
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string, and a value that cannot be parsed yields 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    private boolean mForceDownload = false;

    /**
     * MENU_TYPES is MENU_TYPES2 followed by MENU_TYPES3.
     */
    private String[] MENU_TYPES = {"A", "B", "D", "F", "G"};
    private String[] MENU_TYPES2 = {"A", "B", "D"};
    private String[] MENU_TYPES3 = {"F", "G"};
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    private List<Menux> myMenuxList = new ArrayList<Menux>();
    //定时扫描ClockTimer
    private Timer scanJobClockTimer = null;
    boolean connecting = false;
    private int initDataNum = 0;

    private final Handler initDataHandler = new Handler();
    private final Runnable initDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls once a second until initDataNum reaches 3, then resets it so the next run
            // waits again.
            if (initDataNum >= 3) {
                initDataNum = 0;
                removeFragmentDialog();
                Log.i("test", "initDataRunnable");

                // Auto-opening the KVD takes priority over the progress list. The list opens only
                // with a connected host and no connection attempt in progress.
                if (DiSettings.auto_start_kvd) {
                    openKvd3();
                } else if (DiSettings.auto_start_pro_list) {
                    if (connected && !connecting) {
                        Intent intent = new Intent(BrareTraClientActivity.this, TogoProgressActivity.class);
                        // Request code 127 marks the result that comes back from
                        // TogoProgressActivity.
                        startActivityForResult(intent, 127);
                    } else if (connecting){
                        ToastUtils.showFailure(getApplicationContext(), "正在连接主机，请稍后再试");
                    } else{
                        ToastUtils.showFailure(getApplicationContext(), "请先连接主机");
                    }
                }


                // Clears any other pending runs so the startup actions happen once.
                initDataHandler.removeCallbacks(initDataRunnable);
            } else {
                //每秒执行一次
                initDataHandler.postDelayed(initDataRunnable, 1000);
            }
        }
    };


    boolean auto_open = true;
    boolean test = false;

    /**************************
     * 自动轮播
     ***************************************/
    private int mNoTouchTime = 0;// 多久没有点击屏幕
    private int mStartAutoSlideTime = 60;//启动轮播屏保
    private Handler mAutoSlidehandler = new Handler();
    public Boolean showImg = true;

    //屏保效果-----------------------------------------------------------------------------------------
    private Runnable mAutoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            off();
        }

        void off() {

            // Each run adds 5 to the idle count, so with a threshold of 60 the second screen
            // starts after 12 runs, about one minute.
            mNoTouchTime += 5;
            // The slideshow starts only from the first flipper page and only when there are menu
            // items to show.
            if (mNoTouchTime >= mStartAutoSlideTime && viewFlipper.getDisplayedChild() == 0 && myMenuxList.size() > 0) {
                showScreen2();
            }
            //每5秒检测一次，空闲达到设定时间则切换到第二屏轮播
            mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 5000);
        }
    };

}
