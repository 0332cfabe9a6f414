/*
 * Drives the main landscape screen of a table-service ordering client: its buttons open table,
 * takeaway, bill, report, settings, KVD and guest self-help flows. Each flow is gated by the
 * stored login and a numbered right passed to checkRightFunc, and the login dialog's result
 * resumes the pending action through the static btnStatr, userid and rightId. At startup it reads
 * settings and registration state, then ConnectServerTask opens the server link and starts
 * AsyncTasks that reload categories, logins, rights, locations and the local menu, counted in
 * initDataNum. Main-thread handlers run the scrolling message, a Wi-Fi check, an idle slideshow
 * and a job-clock poll, and update and menu-picture downloads run as progress-reporting
 * AsyncTasks.
 */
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
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.TempRollInfo;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DiPreferencesManager;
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
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import cn.braretra.client.activity.DiPreferenceActivity;
import cn.braretra.client.activity.PrinterTestActivity;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DeviceUuidFactory;
import cn.braretra.util.PrinterUtils;
import java.io.IOException;
import java.util.Calendar;
import pub.devrel.easypermissions.PermissionRequest;
import POSAPI.POSUSBAPI;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Environment;
import android.view.MotionEvent;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.NotificationService;
import cn.braretra.util.FileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TimerTask;
import android.content.ContentResolver;
import android.database.Cursor;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.GuestSelfHelpChooseActivity;
import cn.braretra.client.activity.KvdWaiter;
import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.activity.ShowTogoListActivity2;
import cn.braretra.client.activity.UploadImgActivity;
import cn.braretra.client.activity.jiaohao;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DbService;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import cn.braretra.client.activity.MainSetFuctionActivity;
import cn.braretra.client.activity.SearchBillActivity;
import cn.braretra.client.activity.ShowReportActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.LocationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.MenuSync;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.Toast;
import cn.braretra.client.activity.KvdActivity;
import cn.braretra.client.activity.KvdHereTogoActivity;
import cn.braretra.client.activity.KvdHereTogoActivity2;
import cn.braretra.client.activity.KvdKitchen;
import cn.braretra.client.activity.KvdOLActivity;
import cn.braretra.client.activity.KvdStandard2Activity;
import cn.braretra.client.activity.KvdStandard3Activity;
import cn.braretra.client.activity.SearchBillActivity15inch;
import cn.braretra.view.TipDialog;
import java.util.Locale;
import android.widget.TableRow;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.IpValueftpImfor;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import android.content.ComponentName;
import cn.braretra.client.activity.SelectPrinterActivity;
import cn.braretra.client.dao.CatxDao;
import cn.braretra.client.dao.CatxHttp;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.ReasonHttp;
import cn.braretra.client.dao.StreetDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Printer;
import cn.braretra.client.model.Street;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.util.DensityUtil;
import java.util.HashMap;
import java.util.Map;
import android.view.animation.AnimationUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import cn.braretra.client.dao.LoginDao;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.ReasonDao;
import cn.braretra.client.dao.RightDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Right;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.client.dao.HotSauceDao;
import com.tencent.bugly.crashreport.CrashReport;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import java.net.URLEncoder;

/**
 * 主界面Activity
 */
public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final String APP_NAME = "waitab"; // 区分app名称
    /**
     * Display language for the guest screens: "" means not chosen yet, otherwise "english" or
     * "chinese". displayForOrderLayout turns "" into one of the two from pref_app_languages, and
     * the pull-list button and labelInfo read it to pick their texts.
     */
    public static String language = "";
    private static final String TAG = "BrareTraClient";

    // 写入
    private static final int WRITE_AND_READ = 1220;
    /**
     * Storage permissions requested in onCreate through EasyPermissions with request code 1220,
     * the same value as WRITE_AND_READ. The answer reaches onRequestPermissionsResult, which
     * passes every result on to EasyPermissions.
     */
    private static final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Target of a menu-picture download, filled by the two picture dialogs. fileParentUrl is the
     * base URL for the HTTP task, or the host for the FTP task, which itself connects with ip_ and
     * Port_. saveFilePath is the picture folder from returnPicDownloadPath.
     */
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
     * Used as a 0/1 flag. A fetch thread that starts while another is still waiting on
     * TempRollInfoDao sees 1, skips the fetch and reuses the list it already has. The catch block
     * clears it and so does the line after the catch, so a failed fetch does not leave it at 1.
     */
    private static int checkroolTxtRunnableIsBusy = 0;
    /**
     * Pass counter shared by the fetch threads; see the wrap rule inside update().
     */
    private static int checkroolTxtRunnableTimeCount = 0;
    //跑马灯隐藏延时任务
    private final Runnable roolTxtStropRunnable = new Runnable() {
        // Runs 30 s after a message starts scrolling, the same length as the animation set in
        // handler case 0. It hides the text view that SelectTableActivity holds statically, if
        // that screen has created it.
        @Override
        public void run() {
            if (SelectTableActivity.rollTxt != null) {
                SelectTableActivity.rollTxt.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Cleared in onDestroy so roolTxtRunnable stops reposting itself; while it is true the 60 s
     * cycle keeps going.
     */
    private boolean checkroolTxtRunnableNeedRun = true;

    // 定时任务执行
    private final Runnable roolTxtRunnable = new Runnable() {
        // Each run calls update() and then schedules itself 60 s later. A fetch attempt therefore
        // happens about once a minute, and update() itself fetches only on every third pass.
        @Override
        public void run() {
            update();
            if (checkroolTxtRunnableNeedRun) {
                roolTxthandler.postDelayed(this, 60000);
            }
        }

        void update() {
            // The fetch goes over the network, so it runs on a new thread, and its result reaches
            // the UI only through handler message 0.
            new Thread() {
                public void run() {
                    // The fetch runs only when the counter is 0 or at least 3. Every pass counts it
                    // up, and 4 wraps back to 1, so the list is fetched every third pass.
                    if (checkroolTxtRunnableTimeCount == 0 || checkroolTxtRunnableTimeCount >= 3) {
                        if (checkroolTxtRunnableIsBusy == 0) {
                            checkroolTxtRunnableIsBusy = 1;
                            try {
                                // On TcpException the old list stays in tempRollInfoList, so the
                                // previous messages are shown again on this pass.
                                tempRollInfoList = TempRollInfoDao.findTempRollInfos8787();
                            } catch (TcpException e) {
                                checkroolTxtRunnableIsBusy = 0;
                                e.printStackTrace();
                            }
                            checkroolTxtRunnableIsBusy = 0;
                        }
                    }
                    checkroolTxtRunnableTimeCount++;
                    if (checkroolTxtRunnableTimeCount > 3) {
                        checkroolTxtRunnableTimeCount = 1;
                    }
                    // A null or empty list sends no message, so no animation starts and the view
                    // keeps its current state.
                    if (tempRollInfoList != null && tempRollInfoList.size() > 0) {
                        String clearContent = "";
                        // The messages are joined end to end with a run of spaces between them,
                        // giving one long line for the marquee.
                        for (TempRollInfo t : tempRollInfoList) {
                            clearContent += t.getFinformation() + "                   ";
                        }
                        Message m = new Message();
                        m.what = 0;
                        m.obj = clearContent;
                        handler.sendMessage(m);
                    }
                }
            }.start();
        }
    };

    /**
     * Gate for checkWifiStatusRunnable's reposting: the startup thread in onCreate sets it true
     * and onDestroy sets it false.
     */
    private boolean checkWifiStatusNeedRun = false;
    // 定时任务执行
    private final Handler checkWifiStatushandler = new Handler();
    // 定时任务执行
    private final Runnable checkWifiStatusRunnable = new Runnable() {
        // Polls once a second on the main thread. The heavy work is in checkWifiStatusTask, which
        // starts only after some other code sets DiSettings.startCheckWifi; ConnectServerTask sets
        // it after a failed connection.
        @Override
        public void run() {
            update();
            if (checkWifiStatusNeedRun) {
                checkWifiStatushandler.postDelayed(this, 1000);
            }
        }

        void update() {
            // checkWifiIsWorking keeps a second check from starting while one is running. Both
            // flags are static, and checkWifiStatusTask releases checkWifiIsWorking when it
            // finishes.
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

    /**
     * Runs a Wi-Fi recovery on its own thread and reports through the static
     * DiSettings.wifiStatus: "" while running, then "ok" or "error". It first samples the signal
     * strength, then reconnects or restarts the radio, then waits for the link. Each of its return
     * paths clears checkWifiIsWorking.
     */
    private void checkWifiStatusTask() {
        new Thread() {
            public void run() {
                DiSettings.wifiStatus = "";
                final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

                if (!mWifiManager.isWifiEnabled()) {
                    mWifiManager.setWifiEnabled(true);
                    Log.i("CheckWifi", "re mWifiManager.setWifiEnabled(true)");
                }
                // Takes up to five samples one second apart. calculateSignalLevel with 10 levels
                // returns 0 to 9, so level 3 or more counts as good and ends the check at once
                // with "ok".
                for (int s = 0; s < 5; s++) {
                    wifiInfo = mWifiManager.getConnectionInfo();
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

                // The signal stayed weak for all five samples. With a manual SSID configured,
                // WifiConnect joins it; otherwise Wi-Fi is turned off, one second passes, and it
                // is turned on again.
                final WifiManager mWifiManager2 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                mWifiManager2.getConnectionInfo();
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
                // Checks the Wi-Fi network state once a second. n is tested after the increment,
                // so checks run for n from 0 to 20, 21 in all, before the result becomes "error".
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
        // Main-thread handler for worker results. Message 0 carries the joined scrolling text from
        // roolTxtRunnable. Message 100 carries the path of the version file written by
        // downloadNetVersionTxt, or "" when that download failed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //跑马灯刷新
                    String txtMsg = (String) msg.obj;
                    // ToastRollKai is a static switch that is false by default; while it is off
                    // the fetched text is dropped without being shown.
                    if (ToastRollKai) {
                        //计算屏幕的宽度。
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        // Slides the text from the right screen edge to past the left one over 30
                        // s. The end point subtracts the text length in characters, so on a 1280
                        // px screen a 200-character text moves from x 1280 to x -1480.
                        Animation mAnimation = new TranslateAnimation(screenWidth, -(screenWidth + txtMsg.length()), 0, 0);
                        mAnimation.setDuration(30000);
                        mAnimation.setRepeatCount(0);
                        if (SelectTableActivity.rollTxt != null) {
                            SelectTableActivity.rollTxt.setVisibility(View.VISIBLE);
                            SelectTableActivity.rollTxt.setAnimation(mAnimation);
                            SelectTableActivity.rollTxt.setText(txtMsg);
                            roolTxtStropHandler.postDelayed(roolTxtStropRunnable, 30000);//隐藏跑马灯
                        }
                    }
                    break;
                case 100:
                    // version gets the downloaded version string, "" when the file could not be
                    // read; the update button later passes it to the update dialog.
                    version = getVersion((String) msg.obj);
                    initLocale();
                    TextView updateTxt = (TextView) findViewById(R.id.btn_update_check_txt);
                    String currentVersion = getCurrentVersion();
                    if(currentVersion==""){
                        return;
                    }
                    // Equal versions show only the current version. Otherwise the label adds the
                    // update-available string and the icon changes to the update image.
                    if (currentVersion.equals(version)) {
                        updateTxt.setText(getString(R.string.check_update) + getString(R.string.current_version) + " " + currentVersion);
                    } else {
                        updateTxt.setText(getString(R.string.check_update) + getString(R.string.current_version) + " " + currentVersion + "/" + getString(R.string.v_update));
                        ImageView updateImg = (ImageView) findViewById(R.id.btn_update_check);
                        updateImg.setImageDrawable(getResources().getDrawable(R.drawable.update_new));
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    };


    /**
     * Request code for the gallery pick started in showDialog; onActivityResult matches it
     * together with RESULT_OK and non-null data.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private ViewFlipper mMainFlipper;

    private RequestFileInfo2 requestFileInfo2;
    private static String userid = "";
    private static String rightId = "";
    private String picPath;
    /**
     * Static and filled by the startup thread in onCreate, so onClick checks it for null before
     * playing the click sound.
     */
    private static DiApplication diApplication;
    private DoBusinessOpenHelper dboh;
    private MenuxCatxOpenHelper mdb;
    private Drawable drawable;
    /**
     * Timestamps of the last taps on two paired buttons; a gap under 100 ms between them counts as
     * a simultaneous press in onClick.
     */
    private long setTime1, setTime2;
    /**
     * Either "DINE_IN" or "TAKE_OUT". toGuestSelfHelpActivity sends it to the vertical self-help
     * screen, and for take-out it first clears the stored table number.
     */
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

    /**
     * Chooses where LoginTask sends a successful login: false goes to doAfterLogin, true to
     * doAfterLogins. It becomes true after a right check passes and false again once the pending
     * action has run.
     */
    private boolean tmpType = false;
    /**
     * When false, doAfterLogin and doAfterLogins store a new login only if the current one is
     * missing or has an empty userid. A failed right check sets it false; changeWaiter and the
     * btn_table2 login path set it true again.
     */
    private boolean tmpTypes = true;
    /**
     * Set by the delivery button in simple mode. toStationTakeaway passes it as the newBill extra
     * only in simple mode and clears it after starting the screen.
     */
    private boolean newBill = false;
    private Button btn_kvd, btn_kvd2, btn_report;
    RelativeLayout rl_kvd;

    private String restaurant_name;
    /**
     * Names the action to resume after a login: newTable, newTable2, openBill, openReport or
     * openSettings. It is static, is read back from the login dialog's tmpType value, and is reset
     * to "" once doAfterLogin or doAfterLogins has acted on it.
     */
    private static String btnStatr = "newTable";
    private Button tv_setting;
    private TextView select_option;
    private String menutype;
    /**
     * Starts at -1; the vertical-mode branches in onPause and InitInfoDataTask run only when it
     * equals 1.
     */
    private int b = -1;

    //点餐数字键id
    private int[] btnNumId = {R.id.btn_kvd_num1, R.id.btn_kvd_num2, R.id.btn_kvd_num3, R.id.btn_kvd_num4,
            R.id.btn_kvd_num5, R.id.btn_kvd_num6, R.id.btn_kvd_num7, R.id.btn_kvd_num8, R.id.btn_kvd_num9,
            R.id.btn_kvd_zero, R.id.btn_kvd_delete};

    /**
     * Makes the first keypad press replace whatever et_table holds instead of inserting at the
     * cursor.
     */
    private boolean isFrist = true;
    private ImageLoader forThumbnail;
    private AlertDialog dialog, SetDialog, tableDialog;
    private AlertDialog mSetPrefsAppLangsDialog;
    private static String version = "";


    private ViewFlipper viewFlipper;//主界面
    private ImageButton setting_imgbt;

    private ImageLoaderConfiguration config;
    private DisplayImageOptions options;
    /**
     * Icons of the six function-list rows built in initForVerticalView; index i here must match
     * label i there.
     */
    int[] ico = {
            R.drawable.system_setting_imgbt, R.drawable.device_register_imgbt, R.drawable.update_imgbt, R.drawable.reconnect_server_imgbt,
            R.drawable.download_img,
            R.drawable.exit_imgbt};
    private MyGalleryAdapter myGalleryAdapter;
    private MyRecyclerView re;

    private LinearLayoutManager linearLayoutManager;
    private PopupWindow SettingsPopupWindow;//设置框
    private Boolean listViewVisible = false;

    /**
     * Local copy of DiSettings.isTrialVersion, refreshed at startup and at the start of each
     * right-checked action.
     */
    private boolean isTrialVersion = true;
    /**
     * Set by tipForTrialVersion when no trial days remain on a non-demo server, and cleared by a
     * valid registration code. While it is true, the takeaway, settings, report, bill and table
     * actions stop with a toast.
     */
    private boolean isAppExpired = false;

    /**
     * True while a takeaway flow is pending, so doAfterLogin and doAfterLogins resume doTakeAway
     * instead of the action named by btnStatr.
     */
    private boolean mIsTakeaway = false;//判断是否为外卖单
    /**
     * Delivery flag sent as the delivery extra by toStationTakeaway. The non-simple delivery
     * button sets it and doTakeAway clears it when it ends.
     */
    private boolean orderType = false;

    private Bitmap bm;

    /**
     * FTP connection values for the picture download. The FTP dialog overwrites them,
     * DownlaodMenuUpdateTask2 connects with them, and the upload and settings screens receive them
     * as intent extras.
     */
    private String ip_ = "192.168.1.103";
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "your_ftp_password";
    /**
     * FTP port; set only when the FTP dialog's OK button parses the port field.
     */
    private int Port_;
    private String ip = "";
    private FTPFile[] fs;
    private int downfilelength = 0;
    private int maxfiallength = 0;
    private ProgressDialog mProgressDialog;
    boolean bv = true;
    /**
     * Result of the last ConnectServerTask. While it is false, the pick-up progress button and
     * ScanJobClockTask do no server work.
     */
    private boolean connected = false;
    /**
     * Gate for the HTTP picture loop: items are skipped while it is false. A successful download
     * and the empty-host dialog both set it back to true.
     */
    private boolean off = true;
    /**
     * When true, a saved login is replayed after connecting, and doAfterLogin and doAfterLogins
     * store the login without resuming any pending action.
     */
    private boolean auto_login;
    private boolean ifShowDialogReconSer = true;
    /**
     * Cleared by the cancel button of the SHOW_PROGRESS dialog, after which the FTP picture loop
     * skips each remaining item; onPostExecute sets it back to true for the next run.
     */
    boolean run_falg = true;
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private AlertDialog.Builder builder;
    private AsyncTask<String, ProgressValue, Integer> fiveTimesWifiAsyncTask;
    private int setNewLangFlag = 0;
    /**
     * Last fetched scrolling messages, kept across passes so that a failed or skipped fetch still
     * shows them again.
     */
    private List<TempRollInfo> tempRollInfoList = new ArrayList<TempRollInfo>();
    /**
     * Screen size in inches, computed once by getScreenInch and then reused; 0 means not yet
     * known.
     */
    private static double mInch = 0.0;
    Handler mHandler = new Handler();

    // SDK版本
    public static int getSDKVersionNumber() {
        // Reads the SDK level from the string field Build.VERSION.SDK. A value that does not parse
        // as an integer yields 0, which any level comparison treats as older than every release.
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * Forces the next menu load to clear and re-download the menu rows even when the server's
     * modify time is unchanged. getAppInfo sets it when the installed version code rose, and the
     * reconnect dialog can set it; a successful load clears it.
     */
    private boolean mForceDownload = false;

    /**
     * Menu type letters whose categories initCatx loads; MENU_TYPES2, the first three letters,
     * replaces it when set_a_b_type_menu is on.
     */
    private String[] MENU_TYPES = {"A", "B", "D", "F", "G"};
    private String[] MENU_TYPES2 = {"A", "B", "D"};
    private String[] MENU_TYPES3 = {"F", "G"};
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    /**
     * Menu items that have a picture file, in category order. The slideshow adapter shows them,
     * and the idle runnable starts the slideshow only when the list is not empty.
     */
    private List<Menux> myMenuxList = new ArrayList<Menux>();
    //定时扫描ClockTimer
    private Timer scanJobClockTimer = null;
    /**
     * True from ConnectServerTask.onPreExecute to the end of its onPostExecute; while it is true,
     * buttons that need the server show a connecting toast instead of acting.
     */
    boolean connecting = false;
    /**
     * Count of finished init tasks. InitLocationTask, InitInfoDataTask and initDownLoadDataTask
     * each add one in onPostExecute, and initDataRunnable waits for 3.
     */
    private int initDataNum = 0;

    private final Handler initDataHandler = new Handler();
    /**
     * Started once, after the first successful connection. It checks once a second until the three
     * init tasks have reported, then resets the count, closes the progress dialog and, depending
     * on settings, opens the KVD screen or the pick-up progress screen.
     */
    private final Runnable initDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (initDataNum >= 3) {
                initDataNum = 0;
                removeFragmentDialog();
                Log.i("test", "initDataRunnable");

                if (DiSettings.auto_start_kvd) {
                    openKvd3();
                } else if (DiSettings.auto_start_pro_list) {
                    if (connected && !connecting) {
                        Intent intent = new Intent(BrareTraClientActivity.this, TogoProgressActivity.class);
                        startActivityForResult(intent, 127);
                    } else if (connecting){
                        ToastUtils.showFailure(getApplicationContext(), "正在连接主机，请稍后再试");
                    } else{
                        ToastUtils.showFailure(getApplicationContext(), "请先连接主机");
                    }
                }


                // Removes any copy of this runnable still in the queue so that a second auto-open
                // cannot fire.
                initDataHandler.removeCallbacks(initDataRunnable);
            } else {
                //每秒执行一次
                initDataHandler.postDelayed(initDataRunnable, 1000);
            }
        }
    };


    /**
     * True until the first successful connection, so initDataRunnable is scheduled once per
     * activity and not on every reconnect.
     */
    boolean auto_open = true;
    boolean test = false;

    /**************************
     * 自动轮播
     ***************************************/
    private int mNoTouchTime = 0;// 多久没有点击屏幕
    /**
     * Idle threshold in seconds; with ticks of 5 s, twelve idle ticks start the slideshow.
     */
    private int mStartAutoSlideTime = 60;//启动轮播屏保
    private Handler mAutoSlidehandler = new Handler();
    public Boolean showImg = true;

    //屏保效果-----------------------------------------------------------------------------------------
    private Runnable mAutoSlideRunnable = new Runnable() {
        // mNoTouchTime rises by 5 every 5 s, and dispatchTouchEvent resets it on any touch. Once
        // it reaches mStartAutoSlideTime while the first page of viewFlipper is showing and at
        // least one picture item exists, showScreen2 switches to the slideshow page.
        @Override
        public void run() {
            off();
        }

        void off() {

            mNoTouchTime += 5;
            if (mNoTouchTime >= mStartAutoSlideTime && viewFlipper.getDisplayedChild() == 0 && myMenuxList.size() > 0) {
                showScreen2();
            }
            //每5秒检测一次，空闲达到设定时间则切换到第二屏轮播
            mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 5000);
        }
    };


    /**
     * Ids for the legacy onCreateDialog: 16 builds the picture-download progress dialog, 17 the
     * first-run language choice, and REQUEST_SETTINGS builds the settings menu dialog.
     */
    static final int SHOW_PROGRESS = 16;

    static final int SHOW_DIALOG_SET_PREFS_APP_LANGS = 17;

    private static final int REQUEST_SETTINGS = 30;

    /**
     * Set to 0 in onCreate. The vertical-mode background image, the slideshow restart and the
     * image-loader teardown run only when it is 1.
     */
    private int autoSlideState = -1;

    /**
     * Receives the daily alarm set in onCreate. It starts a fresh copy of this activity and then
     * ends the process with System.exit, so the app comes back up without the old process state.
     */
    public class TurnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(BrareTraClientActivity.this,
                    BrareTraClientActivity.class);
            BrareTraClientActivity.this.startActivity(intent2);
            // The new activity is started before the process exits, so the relaunch is already
            // queued.
            finish();
            System.exit(0);
        }
    }

    /**
     * The order of steps matters. DiSettings.init must run before any setting is read, the
     * keep-screen-on flag is set before super.onCreate, and setContentView must run before init()
     * looks up views. Device id, registration and Wi-Fi work go to a background thread. The
     * connection, timers, secondary display, daily close alarm and storage permission request
     * follow on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DiSettings.init(getApplicationContext());
        SharedPreferences mPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String ip = mPreferences.getString("ip", "127.0.0.1");
        String port = mPreferences.getString("port", "1227");
        // A demo server address is never treated as expired, whatever the trial state.
        if (DiSettings.isDemoServer(ip, port)) {
            isAppExpired = false;
            mIsDemoServer = true;
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // When the base class reports that the orientation must change, setup stops here, before
        // the layout is set or any job starts.
        if (this.checkScreenNeedOrient())
            return;
        // Read on the main thread before the worker starts; the worker uses these captured values.
        final String appRegNoFromPref = DiSettings.getString("verify_no");
        final String hostNameFromPref = DiSettings.getIpValue(getApplicationContext()).host;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A manual Wi-Fi network configured in settings is joined first, before deciding
                // whether Wi-Fi checking is needed.
                if (DiSettings.manual_settings_wifi_connection) {
                    if (!StringUtils.isEmpty(DiSettings.set_wifi_ssid)) {
                        WifiConnect wtTemp = new WifiConnect(getApplicationContext());
                        wtTemp.ConnectForType(DiSettings.set_wifi_ssid,
                                DiSettings.set_wifi_password,
                                DiSettings.set_wifi_pwdtype,
                                false);
                    }
                }
                checkWifiStatusNeedRun = true;
                if (checkWifiStatushandler != null && DiSettings.open_wifi_connection) {
                    WifiManager wifiManager =
                            (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Wi-Fi is off but another network is active, so Wi-Fi checking is switched
                    // off for this session and the checker is never posted.
                    if (!wifiManager.isWifiEnabled()) {
                        Log.i("CheckWifi", "isWifiEnabled=false");
                        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
                        if (networkInfo != null) {
                            DiSettings.open_wifi_connection = false;
                        }
                    }
                    if (DiSettings.open_wifi_connection) {
                        checkWifiStatushandler.postDelayed(
                                checkWifiStatusRunnable, 1000
                        );
                    }
                }

                // ANDROID_ID must be set before checkRegCode below, which derives the expected
                // code from it; both run in this thread in this order.
                String android_id = new DeviceUuidFactory(getApplicationContext()).getDeviceUuidString();
                DiSettings.ANDROID_ID = android_id;

                DiSettings.My_DeviceID = "waitab" + android_id;
                DiSettings.My_PosID = "1";
                Log.d(
                        "BrareTraClient",
                        "android_id:"
                                + android_id
                                + "build info: hardware="
                                + Build.HARDWARE
                                + ",device="
                                + Build.DEVICE
                                + ",display="
                                + Build.DISPLAY
                                + ",SDK_INT="
                                + Build.VERSION.SDK_INT
                );

                logMetrics();
                // 打印当前屏幕规格
                logWhickSizeAppled();
                diApplication = DiApplication.getInstance(getApplicationContext());
                // Every launch starts logged out, both in memory and in the stored settings.
                DiApplication.setLogin(null);
                DiSettings.saveLogin(BrareTraClientActivity.this.getApplicationContext(), null);
                DiSettings.autoEndShiftResetJobfrom(getApplicationContext());

                // An empty last_version means no code was ever accepted, so the app runs as a
                // trial; otherwise the stored verify_no must match the code computed for this
                // device.
                if (isNewVersion()) {
                    DiSettings.isTrialVersion = true;
                } else if (checkRegCode(appRegNoFromPref)) {
                    DiSettings.isTrialVersion = false;
                } else {
                    DiSettings.isTrialVersion = true;
                }

                isTrialVersion = DiSettings.isTrialVersion;

                if (isTrialVersion) {
                    // The remaining trial days are announced only once a server host is
                    // configured.
                    if (hostNameFromPref != null) {
                        tipForTrialVersion();
                    }
                }
                // Runs 1 s later on the main thread to relabel and disable the registration
                // buttons once the layout exists; any failure there is ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isTrialVersion) {
                                        Button btn = (Button) findViewById(R.id.btn_app_reg);
                                        Button btn2 = (Button) findViewById(R.id.btn_app_reg);
                                        btn.setText(R.string.app_have_reged);
                                        btn2.setText(R.string.app_have_reged);
                                        findViewById(R.id.btn_app_reg).setEnabled(false);
                                        findViewById(R.id.btn_app_reg2).setEnabled(false);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }, 1000);

            }
        }).start();
        setContentView(R.layout.main2);
        autoSlideState = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sets the media stream to its maximum volume off the main thread, passing flag 0
                // so no volume UI appears.
                AudioManager mAm = (AudioManager) getSystemService(AUDIO_SERVICE);
                mAm.setStreamVolume(AudioManager.STREAM_MUSIC, mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
        }).start();

        // Runs before init so that mForceDownload is already set when the first menu load starts.
        getAppInfo();
        init();

        //判断是否已购买的打印机版本支持，并根据设置是否启用按钮。
        if (!mPreferences.contains("show_payment_btn")) {
            new Thread() {
                @Override
                public void run() {
                    boolean support = PrinterUtils.checkHasPrinter();
                    if (support) {
                        DiSettings.putBoolean("show_payment_btn", true);
                        DiSettings.show_payment_btn = true;
                        DiSettings.putBoolean("show_report_btn", true);
                        DiSettings.show_report_btn = true;
                    }
                    //重新绘制功能按钮所在的 RelativeLayout
                    RelativeLayout llPlayRecord = (RelativeLayout) findViewById(R.id.main_fuction_layout);
                    // Asks the button area to redraw from this worker thread; postInvalidate can
                    // be called off the main thread.
                    llPlayRecord.postInvalidate();

                }
            }.start();
        }

        // No app language is stored yet, so the language dialog opens with a 500 px wide window;
        // the choice restarts the app through reload.
        if (DiSettings.getString("pref_app_languages") == "") {
            Log.d("BrareTraClient", "set prefs app lang!");
            ifShowDialogReconSer = false;
            if (hostNameFromPref != null) {
                ifShowDialogReconSer = true;
            }
            showDialog(SHOW_DIALOG_SET_PREFS_APP_LANGS);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams mParams = mSetPrefsAppLangsDialog.getWindow().getAttributes();
            mParams.width = 500;
            mSetPrefsAppLangsDialog.getWindow().setAttributes(mParams);
        }
        // isNotOfflineMode and isOfflineMode come from the base class; here their results are not
        // used, and the calls only run the base class's offline check.
        if (!DiApplication.isNetworkAvailable(getApplicationContext())) {
            isNotOfflineMode();
        }
        // Loads table status from the local SQLite store on a worker thread so it is available
        // before the server answers.
        new Thread(new Runnable() {
            public void run() {
                DiApplication.tryInitOfflineTableStatusFromSQLite(getApplicationContext());
            }
        }).start();
        isOfflineMode();
        // The first scrolling-message fetch comes after 60 s; the runnable then keeps itself
        // going.
        roolTxthandler.postDelayed(roolTxtRunnable, 60000); //跑马灯
        if (DiSettings.Auto_Connect_Server) {//自动连接服务器
            // 客户端启动，延时1秒连接服务器。
            DelayInitConnectServer();
            // Screens wider than 1280 px open the KVD screen right away unless KVD mode is
            // cancelled; set_kvd_upside_down turns it 180 degrees.
            if (getScreenInfo().pxW > 1280) {//分辨率
                if (!DiSettings.set_kvd_cancel_kvd_mode)//非KVD模式
                {
                    if (DiSettings.set_kvd_upside_down) {//KVD方向调整是否翻转180度
                        this.orientation = true;
                    }
                    openKvd3();
                }
            }
        }
        // Without overlay permission, the system settings page opens with request code 1010 and
        // onCreate returns here. On this launch that skips the waiter button refresh, the daily
        // close alarm and the storage permission request.
        if
                (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:cn.braretra.client.waitab10anvs")),
                    1010);
            return;
        } else {
            DisplayManager manager = null;
            manager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            Display[] displays = manager.getDisplays();
            // With a second display attached, a DifferentDisplay presentation is shown on it;
            // below Android 11 its window type is first set to an overlay type.
            if (displays.length > 1) {
                DifferentDisplay d = new DifferentDisplay(getApplicationContext(), displays[1]);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // From Android 11 the presentation's own window context fixes its type: another type throws at show()
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    d.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }

                d.show();

            }
        }

        RefreshWaiterButtonInfo();
        Log.d("BrareTraClient", "BrareTraClientActivity onCreate end!");

        // 1、 设置到点关闭
        if (DiSettings.time_close && !DiSettings.KEY_TIME_CLOSE.equals("")) {
            Calendar c = Calendar.getInstance(); //获取日历实例
            //获得时分
            String KEY_TIME_CLOSE = DiSettings.KEY_TIME_CLOSE;
            // KEY_TIME_CLOSE holds "HH:mm"; "23:30", for example, gives hour 23 and minute 30,
            // with seconds and milliseconds set to zero.
            int hourOfDay = Integer.valueOf(KEY_TIME_CLOSE.split(":")[0]);
            int minute = Integer.valueOf(KEY_TIME_CLOSE.split(":")[1]);
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            /*判断系统当前时间是否过了设置时间*/
            if (System.currentTimeMillis() > c.getTimeInMillis()) {
                // Example: with a close time of 23:30 and the current time 23:45, the alarm moves
                // to 23:30 on the next day.
                c.add(Calendar.DAY_OF_MONTH, 1);
            }

            /*
                注册广播接收，通过自定义action触发TurnOffReceiver
             */
            TurnOffReceiver myReceiver = new TurnOffReceiver();
            // The receiver is registered as not exported, so only this app's own PendingIntent
            // broadcast reaches it.
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("cn.braretra.client.waitab10a.TurnOffReceiver");
            androidx.core.content.ContextCompat.registerReceiver(this, myReceiver, myIntentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

            /*
                set 方法，到设置时间触发一次
            */

            AlarmManager alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
            Intent intent = new Intent("cn.braretra.client.waitab10a.TurnOffReceiver");
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this action, so a relaunch
            // replaces the previous alarm instead of adding another; the RTC_WAKEUP alarm fires
            // once, even while the device sleeps.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
        }

        /*2、Android 6.0 動態權限設置：請求存儲卡的讀寫權限。*/
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, 1220, perms)
                        .build());

    }

    /**
     * True when last_version is empty. checkInputRegCode stores the build value there on success,
     * so after one accepted code later launches check the stored verify_no instead.
     */
    private boolean isNewVersion() {
        String last_version = DiSettings.last_version;
        if (last_version.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Legacy dialog factory reached through showDialog(id); the platform keeps each created dialog
     * by its id.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case SHOW_PROGRESS:
                Log.d("BrareTraClient", "start create dialog!");
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading image...");
                mProgressDialog.setIcon(R.drawable.ic_menu_info_details);
                mProgressDialog.setTitle(R.string.title_wait);
                mProgressDialog.setProgress(0);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // The cancel button clears run_falg; the FTP loop reads it once per item and skips
                // everything after it.
                mProgressDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        run_falg = false;

                    }
                });
                return mProgressDialog;

            // Settings menu dialog: set opens DiPreferenceActivity with request code 15, printf
            // opens PrinterTestActivity with 50, and goback closes the dialog. The button handlers
            // dismiss SetDialog, the dialog this case returns.
            case REQUEST_SETTINGS:
                Log.d("BrareTraClient", "start create dialog!");
                View layout = getLayoutInflater().inflate(R.layout.main_settings_fuction_layout, null);
                AlertDialog.Builder builder_buid = new AlertDialog.Builder(
                        this);

                AlertDialog alertDialog_builder = builder_buid.setView(layout)
                        .create();
                layout.findViewById(R.id.main_settings_set)
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                SetDialog.dismiss();
                                startActivityForResult(
                                        new Intent(
                                                BrareTraClientActivity.this,
                                                DiPreferenceActivity.class
                                        ), 15);
                            }
                        });
                layout.findViewById(R.id.main_settings_printf)
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                SetDialog.dismiss();
                                startActivityForResult(
                                        new Intent(BrareTraClientActivity.this, PrinterTestActivity.class), 50);
                            }
                        });
                layout.findViewById(R.id.main_settings_goback)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SetDialog.dismiss();
                            }
                        });
                SetDialog = builder_buid.create();
                SetDialog.setCanceledOnTouchOutside(false);
                return SetDialog;

            case SHOW_DIALOG_SET_PREFS_APP_LANGS:
                Log.d("BrareTraClient", "start create dialog!");
                AlertDialog.Builder mSetPrefsAppLangsDialog_builder = new AlertDialog.Builder(this);
                mSetPrefsAppLangsDialog_builder.setTitle(
                        R.string.title_set_prefs_app_lang
                );
                // Item 0 selects English and item 1 Traditional Chinese; the initial selection of
                // -1 leaves nothing checked.
                String[] lang_items = new String[]{
                        "English\n        Select and run App again.\n",
                        "使用繁體中文\n        選擇后，請重新運行程序.\n"
                };
                mSetPrefsAppLangsDialog_builder.setSingleChoiceItems(lang_items, -1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String saveLang = "";
                                int index = 0;
                                // English stores app language "en" and menu language 1.
                                // Traditional Chinese stores "zh_rTW", menu language 2 and printer
                                // index 2. Any other index stores "" as the app language.
                                switch (which) {
                                    case 0:
                                        saveLang = "en";
                                        break;
                                    case 1:
                                        saveLang = "zh_rTW";
                                        index = 2;
                                        break;
                                    default:
                                        saveLang = "";
                                        break;
                                }
                                DiApplication.setPrefAppLang(saveLang);
                                DiSettings.putString("pref_app_languages", saveLang);
                                if (which == 1)
                                {
                                    DiApplication.setPrefMenuLang("" + 2);
                                    DiSettings.putString("pref_menu_languages", "" + 2);
                                } else {
                                    DiApplication.setPrefMenuLang("" + 1);
                                    DiSettings.putString("pref_menu_languages", "" + 1);
                                }
                                dialog.dismiss();
                                // Device type 15 also gets its default printer rows, with the
                                // chosen index passed to addInitPrinter.
                                if (BuildDate.DeviceType() == 15) {
                                    addInitPrinter(index);
                                }
                                // reload restarts the app through its launch intent so that the
                                // new language takes effect.
                                reload();
                            }
                        }).create();
                mSetPrefsAppLangsDialog = mSetPrefsAppLangsDialog_builder.create();
                mSetPrefsAppLangsDialog.setCanceledOnTouchOutside(false);
                return mSetPrefsAppLangsDialog;
        }
        return null;
    }

    /**
     * Writes default printer rows into the login database. Printer "R" gets a serial device path
     * and speed that depend on whether Build.MODEL matches one model name; every other model also
     * gets printer "3" on a second serial port. index goes into the sixth argument of each row.
     */
    private void addInitPrinter(int index) {
        InformationLoginOpenHelper informationLoginDBHelper = new InformationLoginOpenHelper(getApplication());
        String Model = android.os.Build.MODEL;
        if (Model.equalsIgnoreCase("SU MID")
                || Model.equalsIgnoreCase("SU MID") ||
                Model.toLowerCase().contains("su mid"))
            informationLoginDBHelper.addPrinter("R",
                    "/dev/ttyS6", "115200", "", "0", "" + index, "0",
                    "1", "1", "32", "0", "0");
        else {
            informationLoginDBHelper.addPrinter("R",
                    "/dev/ttyAMA1", "19200", "", "1", "" + index, "0",
                    "1", "1", "40", "0", "0");
        }
        if (!Model.equalsIgnoreCase("SU MID")
                && !Model.equalsIgnoreCase("SU MID") &&
                !Model.toLowerCase().contains("su mid")) {
            informationLoginDBHelper.addPrinter("3",
                    "/dev/ttyAMA2", "19200", "", "1", "" + index, "0",
                    "1", "1", "40", "0", "0");
        }
        informationLoginDBHelper.close();
    }

    /**
     * Called from the startup worker thread, so both toasts go through runOnUiThread. With days
     * left it shows the count; otherwise it marks the app expired unless it talks to the demo
     * server.
     */
    private void tipForTrialVersion() {
        final int days = DiSettings.daysCanUse(getApplicationContext());
        if (days > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSuccess(
                            getApplicationContext(),
                            getString(R.string.msg_you_are_using_trial_version_can_still_use, days)
                    );
                }
            });

        } else {
            if (!DiSettings.isDemoServer) {
                isAppExpired = true;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showFailure(
                            getApplicationContext(),
                            R.string.msg_trial_version_only_can_use_90_days
                    );
                }
            });
        }
    }

    /**
     * The valid code is derived from the upper-cased ANDROID_ID by StringUtils.GetAndroidRegInfo;
     * any exception, including ANDROID_ID not yet being set, yields false.
     */
    private boolean checkRegCode(String regCode) {
        try {
            String key = StringUtils.GetAndroidRegInfo(DiSettings.ANDROID_ID.toUpperCase());
            return regCode.equals(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        Log.d("BrareTraClient", "on start!");

        if (onBackAutoState == 1) {
            DiApplication.setLogin(null);
            onBackAutoState = 0;
            RefreshWaiterButtonInfo();
        }
        // In vertical mode with the slideshow set up, the idle ticks resume 1 s after the screen
        // becomes visible again.
        if (DiSettings.guest_self_help_vertical && autoSlideState == 1) {
            mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 1000);
        }
        super.onStart();
        Log.d("BrareTraClient", "on start end!");
    }

    private void DelayInitConnectServer() {
        // The 1 s delay lets the first layout pass finish before the connecting dialog appears.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                conectServer();
            }
        }, 1000);
    }

    /**
     * Only logs the screen size class and multitouch support; nothing else reads these values.
     */
    private void logWhickSizeAppled() {
        Configuration config = getResources().getConfiguration();
        int screenSize = config.screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        Log.d(
                "BrareTraClient",
                "list:" + "normal2" + "," + "large"
                        + ":" + Configuration.SCREENLAYOUT_SIZE_LARGE
        );
        Log.d("BrareTraClient", "size:" + screenSize);

        boolean hasMultitouch = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        Log.i("BrareTraClient", "support multitouch?" + hasMultitouch);
    }

    /**
     * 初始化分类列表
     */
    private void initCatx() {

        // Builds the category list type by type, in the order of the chosen letter array, skipping
        // types without categories, and hands the list to initMenux.
        List<Catx> catxsList = new ArrayList<Catx>();

        if (!"ABDFG".contains(StringUtils.ifNull("", "X")
                .toUpperCase())) {
            String[] menu_types;
            if (DiSettings.set_a_b_type_menu) {
                menu_types = MENU_TYPES2;
            } else {//支持F 、G 类
                menu_types = MENU_TYPES;
            }
            for (String menuTypeChar : menu_types) {
                List<Catx> catxs = mdb
                        .findCatxByMenutype(menuTypeChar);
                if (null == catxs || catxs.size() < 1) {
                    continue;
                }
                catxsList.addAll(catxs);
            }
            initMenux(catxsList);
        }
    }

    /**
     * 初始化菜品列表，只收入有图片的菜品。
     *
     * @param catxsList
     */
    private void initMenux(List<Catx> catxsList) {

        // Replaces both lists. Each item gets second, its index among all items, as its vertical
        // position. Items with a picture also get j, their index among picture items, as big-image
        // position and go into myMenuxList; items without a picture get -1.
        mqjCatx.clear();
        mqjCatx.addAll(catxsList);

        myMenuxList.clear();
        List<Menux> menuxs_temp = new ArrayList<Menux>();

        // mixedNum[k] is the number of items in all categories before k; for categories with 4, 6
        // and 3 items it becomes 0, 4, 10.
        int[] mixedNum = new int[mqjCatx.size()];// 记录不同菜式累加的item数量。
        int catxPostion = 0;
        int second = 0;
        int j = 0; // 某个单品的index。
        for (Catx catx : mqjCatx) {

            String menuType = catx.getMenutype();
            String groupx = catx.getGroupx();

            List<Menux> menuxs = new ArrayList<Menux>();
            menuxs = mdb.findByMenutypeGroupx2(menuType, groupx);
            if (catxPostion == 0) {
                mixedNum[catxPostion] = 0;
            } else {
                mixedNum[catxPostion] = mixedNum[catxPostion - 1] + menuxs_temp.size();
            }

            catxPostion++;

            for (Menux menux : menuxs) {
                try {
                    if (null != BitMapUtils2.buildBitmapString(menux)) {
                        //记录普通菜位置
                        menux.setMenuxPositionVertical(second);
                        // 记录大图位置
                        menux.setBigImgPosition(j);
                        j++;
                        myMenuxList.add(menux);
                    } else {
                        menux.setBigImgPosition(-1);
                    }
                    // second counts every item, with or without a picture; an IOException from the
                    // picture check skips the increment for that item.
                    second++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            menuxs_temp = menuxs;
        }

    }

    private void init() {
        // The helper stays in mdb for the activity's lifetime and is closed in onDestroy;
        // SyncMenuTask and the picture tasks use it.
        mdb = new MenuxCatxOpenHelper(getApplicationContext());//分类初始化
        new ReturnDownloadPath();

        initViews();
        initTitle();
    }

    private void initTitle() {

        // A demo server puts its description into the title; otherwise updateTitle builds the
        // plain title with the version and company name.
        IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
        String host = ipValue.host;
        String port = ipValue.port;

        String demoServerInfo = DiSettings.getDemoServerInfo(getApplicationContext(), host, port, true);
        if (StringUtils.isNotEmpty(demoServerInfo)) {
            String title = "-VX" + getCurrentVersion() + "-" + StringUtils.iif(DiSettings.Auto_Connect_Server, getString(R.string.app_online_edition) + "-", "") + demoServerInfo + "-" + Information.getInstance().getCompany();
            Log.i("BrareTraClient", "title:" + title);
            setTitle(title);
        } else {
            updateTitle();
        }
    }

    private void logMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("BrareTraClient", dm.toString());
    }

    @Override
    protected void onRestart() {
        Log.d("BrareTraClient", "on restart!");
        // Re-reads whether the trial needs a login before the buttons are rebuilt.
        super.setTrialVersionNeedLogin(DiSettings.getBoolean("trialVersion_need_login"));

        if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno))
            initViews();
        else
            initViews();

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = null;

        if (!DiSettings.pay_way_moby) {
            intent = new Intent(BrareTraClientActivity.this, BrareTraClientVerticalActivity.class);
        } else if (DiSettings.moby_orientation_portrait) {
            intent = new Intent(BrareTraClientActivity.this, BrareTraClientVerticalActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
            finish();
        }

        // The first job-clock check runs after 60 s and then every 60 s; each tick starts a new
        // ScanJobClockTask from the timer thread.
        if (scanJobClockTimer == null) {
            scanJobClockTimer = new Timer();
            scanJobClockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new ScanJobClockTask().execute();
                }
            }, 60 * 1000, 60 * 1000);
        }

        if (DiSettings.guest_snbc_usb_print) {
            // With USB receipt printing on, every resume opens a fresh USB printer handle and
            // stores it statically in PrinterUtils.
            PrinterUtils.interface_usb = new POSUSBAPI(this);
            PrinterUtils.interface_usb.OpenDevice();
        }
    }

    public void restartApplication(Context context) {
        // Starts the launcher entry with CLEAR_TOP and then kills this process, so the new
        // instance runs in a fresh process.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void raiseMusicVolume() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("BrareTraClient", "destroy ...");
        checkWifiStatusNeedRun = false;

        if (!isOfflineMode())
            DiApplication.stopSyncTableStatus();

        if (DiSettings.call_waiter) {
            Intent mIntent = new Intent();
            mIntent.setAction("ymw.MY_SERVICE");
            mIntent.setPackage(getPackageName());
            stopService(mIntent);
            NotificationService.isCallRunning = false;
        }
        // Both the flag and the queued callback are cleared, so a runnable already in the queue
        // neither runs nor reposts.
        checkroolTxtRunnableNeedRun = false;
        if (roolTxthandler != null)
            roolTxthandler.removeCallbacks(roolTxtRunnable);
        if (mdb != null)
            mdb.close();

        mainlayout.setBackgroundDrawable(null);
        if (drawable != null) {
            drawable.setCallback(null);
        }
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
        // The image loader was only set up for the slideshow, so it is destroyed only in that
        // mode.
        if (DiSettings.guest_self_help_vertical) {
            if (autoSlideState == 1) {
                forThumbnail.destroy();
            }
        }
        super.onDestroy();
        // The progress dialog is closed after super.onDestroy so that it does not outlive the
        // window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void doReconnectServerWith(Bundle data) {
        // Reads host, port and name from the reconnect dialog. Offline mode is turned off before
        // validation, so even a rejected address leaves the app online.
        String host = data.getCharSequence("host").toString().trim();
        String port = data.getCharSequence("port").toString().trim();
        String name = data.getCharSequence("name").toString().trim();

        mForceDownload = data.getBoolean("forceDownload");

        DiSettings.putBoolean("offline_mode", false);
        setOfflineMode(false);

        // Checked in order: both fields present, host a dotted IPv4 address, port valid. The first
        // rule that fails shows its toast and returns without saving.
        if ("".equals(host) || "".equals(port)) {
            ToastUtils.showShort(getApplicationContext(), R.string.msg_no_host_or_port);
            return;
        }

        if (!StringUtils.isIpv4(host)) {
            ToastUtils.showShort(getApplicationContext(), R.string.msg_ip_address_illegal);
            return;
        }

        if (!StringUtils.isValidPort(port)) {
            ToastUtils.showShort(getApplicationContext(), R.string.msg_illegal_port);
            return;
        }

        if (DiSettings.isDemoServer(host, port)) {
            mIsDemoServer = true;
            String title = "-VX" + getCurrentVersion() + "-" + StringUtils.iif(DiSettings.Auto_Connect_Server, getString(R.string.app_online_edition) + "-", "") + Information.getInstance().getCompany() + "-" + data.getCharSequence("label_demo_server").toString();
            Log.i("BrareTraClient", "title:" + title);
            setTitle(title);
        }

        // Saved before connecting, so the address persists even if the connection then fails.
        DiSettings.saveIpValue(getApplicationContext(), host, port, name);

        Log.e("BrareTraClient", "reconnect ..." + host + ":" + port + "=" + name);

        // A dialog "save" flag means store only. A missing key reads as false and connects, and if
        // reading the flag throws it also connects.
        try {
            if (!data.getBoolean("save"))
                connect(host, port);
        } catch (Exception e) {
            connect(host, port);
        }
    }

    private static double formatDouble(double d, int n) {
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; with n = 1, 10.06 becomes 10.1.
        return new BigDecimal(d).setScale(n, 4).doubleValue();
    }

    public static double getScreenInch(Activity activity) {
        // Cached after the first successful call; an exception leaves it at 0, so a later call
        // tries again.
        if (mInch != 0)
            return mInch;

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point realSize = new Point();
            display.getRealSize(realSize);
            int widthPixels = realSize.x;
            int heightPixels = realSize.y;
            // Uses the real size, including the system bars. Example: 1920 x 1080 px at 160 dpi
            // both ways is 12 x 6.75 inches, and sqrt(144 + 45.56) = 13.77 is stored as 13.8.
            float x = widthPixels / dm.xdpi * (widthPixels / dm.xdpi);
            float y = heightPixels / dm.ydpi * (heightPixels / dm.ydpi);
            // screen diagonal in inches, rounded to one decimal
            mInch = formatDouble(Math.sqrt(x + y), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInch;
    }

    private void initViews() {
        // Called from onCreate, onRestart, several settings results and the guest-table dialog.
        // Each call rewires the listeners and recomputes every visibility from the current
        // settings.
        mMainFlipper = (ViewFlipper) findViewById(R.id.mainFlipper);
        detectorMain = new GestureDetector(this, new MainFlingListener());

        if (DiSettings.set_show_main_guest) {
            if (findViewById(R.id.main_guest_self_help_layout2) != null)
                findViewById(R.id.main_guest_self_help_layout2).setVisibility(View.VISIBLE);
        } else {
            if (findViewById(R.id.main_guest_self_help_layout2) != null)
                findViewById(R.id.main_guest_self_help_layout2).setVisibility(View.GONE);
        }

        findViewById(R.id.new_table_button).setOnClickListener(this);
        findViewById(R.id.new_table_button2).setOnClickListener(this);
        findViewById(R.id.change_waiter_button).setOnClickListener(this);
        findViewById(R.id.reconnect_server_button).setOnClickListener(this);
        findViewById(R.id.exit_system_button).setOnClickListener(this);

        findViewById(R.id.system_lang_button).setOnClickListener(this);

        findViewById(R.id.mode_switch).setOnClickListener(this);

        findViewById(R.id.btn_table2).setOnClickListener(this);
        findViewById(R.id.btn_pul).setOnClickListener(this);
        findViewById(R.id.btn_pick_up_progress).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);

        if (DiSettings.mode_switch) {
            findViewById(R.id.mode_switch).setVisibility(View.VISIBLE);
            findViewById(R.id.mode_switch_txt).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mode_switch).setVisibility(View.GONE);
            findViewById(R.id.mode_switch_txt).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_takeaway).setOnClickListener(this);
        findViewById(R.id.btn_delivery).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_update_check).setOnClickListener(this);
        findViewById(R.id.btn_drawer).setOnClickListener(this);
        findViewById(R.id.kvd3_button).setOnClickListener(this);
        findViewById(R.id.rl_kvd).setOnClickListener(this);
        findViewById(R.id.kvd3_button2).setOnClickListener(this);
        findViewById(R.id.signature).setOnClickListener(this);
        findViewById(R.id.jiaohao).setOnClickListener(this);

        findViewById(R.id.main_guest_down_menupic2).setOnClickListener(this);

        // Only device type 15 can show the delivery button; there set_show_delivery_btn decides,
        // and simple mode relabels it as new bill.
        if (BuildDate.DeviceType() == 15) {
            if (DiSettings.set_simple_mode) {
                ((Button) findViewById(R.id.btn_delivery)).setText(getString(R.string.new_bill));
            }
            if (!DiSettings.set_show_delivery_btn) {
                findViewById(R.id.btn_delivery).setVisibility(View.INVISIBLE);
                findViewById(R.id.rl_deli).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.btn_delivery).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_deli).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.btn_delivery).setVisibility(View.INVISIBLE);
            findViewById(R.id.rl_deli).setVisibility(View.INVISIBLE);
        }

        btn_drawer = (ImageView) findViewById(R.id.btn_drawer);

        btn_kvd = (Button) findViewById(R.id.kvd3_button);
        rl_kvd = (RelativeLayout) findViewById(R.id.rl_kvd);
        btn_kvd2 = (Button) findViewById(R.id.kvd3_button2);

        if (cn.braretra.client.service.DiSettings.show_payment_btn) {
            btn_drawer.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_drawer_txt).setVisibility(View.VISIBLE);
        } else {
            btn_drawer.setVisibility(View.GONE);
            findViewById(R.id.btn_drawer_txt).setVisibility(View.GONE);
        }
        mainlayout = (RelativeLayout) findViewById(R.id.main_fuction_layout);
        // In vertical mode with autoSlideState 1, a stored picture path becomes the background
        // when the file exists; otherwise the default background is used.
        if (DiSettings.guest_self_help_vertical) {
            if (autoSlideState == 1) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    picPath = getCacheDir().getPath() + "/download/waitab/adpic.jpg";
                }
                picPath = sharedPreferences.getString("picPath", "");
                if (FileUtils.isFileExist(picPath)) {
                    pressImg(picPath);
                } else {
                    mainlayout.setBackgroundResource(R.drawable.ditouchclientactivity_bg);
                }
            }
        }

        btn_report = (Button) findViewById(R.id.btn_report);

        // A hidden report button is also made unclickable and faded, so it cannot be triggered.
        if (DiSettings.show_report_btn) {
            btn_report.setVisibility(View.VISIBLE);
            btn_report.setClickable(true);
            btn_report.setOnClickListener(this);
            btn_report.getBackground().setAlpha(255);
        } else {
            btn_report.setClickable(false);
            btn_report.getBackground().setAlpha(110);
            btn_report.setVisibility(View.INVISIBLE);
        }

        int screenX = getScreenInfo().pxW;

        // The KVD button shows only with auto connect, and then only when set_kvd_show is on or
        // the screen is wider than 1280 px. The second KVD button also needs a self-help mode and
        // dual_mode.
        if (DiSettings.Auto_Connect_Server) {
            if (DiSettings.set_kvd_show) {
                btn_kvd.setVisibility(View.VISIBLE);
                rl_kvd.setVisibility(View.VISIBLE);
            } else {
                if (DiSettings.Auto_Connect_Server && screenX > 1280) {
                    btn_kvd.setVisibility(View.VISIBLE);
                    rl_kvd.setVisibility(View.VISIBLE);
                } else {
                    btn_kvd.setVisibility(View.INVISIBLE);
                    rl_kvd.setVisibility(View.INVISIBLE);
                }
            }
            if (!DiSettings.set_guest_self_help_model && !DiSettings.set_togo_guest_self_help_model) {
                btn_kvd2.setVisibility(View.INVISIBLE);
            } else if (DiSettings.dual_mode) {
                btn_kvd2.setVisibility(View.VISIBLE);
            } else {
                btn_kvd2.setVisibility(View.INVISIBLE);
            }


        } else {
            btn_kvd.setVisibility(View.INVISIBLE);
            rl_kvd.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.btn_list).setOnClickListener(this);

        // A registered app gets its registration buttons relabelled and disabled instead of wired
        // to the dialog.
        if (isTrialVersion) {
            findViewById(R.id.btn_app_reg).setOnClickListener(this);
            findViewById(R.id.btn_app_reg2).setOnClickListener(this);
        } else {
            Button btnApp = (Button) findViewById(R.id.btn_app_reg);
            Button btnApp2 = (Button) findViewById(R.id.btn_app_reg);

            btnApp.setText(R.string.app_have_reged);
            btnApp2.setText(R.string.app_have_reged);

            findViewById(R.id.btn_app_reg).setEnabled(false);
            findViewById(R.id.btn_app_reg2).setEnabled(false);
        }

        findViewById(R.id.main_guest_self_help_btn).setOnClickListener(this);
        findViewById(R.id.main_guest_self_help_btn2).setOnClickListener(this);
        findViewById(R.id.main_guest_down_menupic).setOnClickListener(this);
        findViewById(R.id.main_guest_settings_tabno).setOnClickListener(this);

        // Self-help mode hides the main flipper. A preset table number shows the table label and
        // hides the table picker and picture download buttons.
        if (DiSettings.set_guest_self_help_model) {
            findViewById(R.id.main_guest_self_help_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.main_guest_self_help_btn).setVisibility(View.VISIBLE);

            Button main_guest_self_help_btn = (Button) findViewById(R.id.main_guest_self_help_btn);

            if (DiSettings.set_togo_guest_self_help_model)
                main_guest_self_help_btn.setText(getString(R.string.togo_guess_self_help_mode));
            else
                main_guest_self_help_btn.setText(getString(R.string.guess_self_help_mode));

            if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                main_guest_tabno_tv = (TextView) findViewById(R.id.main_guest_tabno_tv);
                main_guest_tabno_tv.setText(getString(R.string.billt_tab_no) + ":\t\t" + DiSettings.set_guest_tabno);
                main_guest_tabno_tv.setVisibility(View.VISIBLE);

                findViewById(R.id.main_guest_settings_tabno).setVisibility(View.GONE);
                findViewById(R.id.new_table_button2).setVisibility(View.GONE);

                if (isTrialVersion) {
                    findViewById(R.id.btn_app_reg).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_app_reg2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_app_reg2).setVisibility(View.GONE);
                }
                findViewById(R.id.main_guest_down_menupic).setVisibility(View.GONE);
            } else {
                main_guest_tabno_tv = (TextView) findViewById(R.id.main_guest_tabno_tv);

                main_guest_tabno_tv.setText("");
                main_guest_tabno_tv.setVisibility(View.GONE);

                findViewById(R.id.new_table_button2).setVisibility(View.VISIBLE);
                findViewById(R.id.main_guest_down_menupic).setVisibility(View.VISIBLE);

                if (isTrialVersion) {
                    findViewById(R.id.btn_app_reg).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_app_reg2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_app_reg2).setVisibility(View.GONE);
                }
            }

            mMainFlipper.setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_guest_self_help_layout).setVisibility(View.GONE);
            findViewById(R.id.main_guest_self_help_btn).setVisibility(View.GONE);
            mMainFlipper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detectorMain.onTouchEvent(event);
    }

    // 下载版本信息存储在txt里
    public void downloadNetVersionTxt() {
        // Writes the remote version file to Downloads/waitab/version.txt on a worker thread, then
        // posts message 100 with its path, or "" if any step failed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                URL url;
                HttpURLConnection conn;//建立连接的类
                InputStream in;

                String pathString = "";
                File file = null;
                FileOutputStream fos = null;
                try {
                    url = new URL("http://www.vendor.example/casio/version.txt");
                    //创建一个URL类对象
                    conn = (HttpURLConnection) url.openConnection();
                    conn.getResponseCode();
                    //得到对应的响应码 如果是200表示成功  404失败
                    in = conn.getInputStream();
                    // 获取公开目录

                    String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "waitab";
                    File fileFolder = new File(fileDir);
                    if (!fileFolder.exists()) {
                        fileFolder.mkdirs();
                    }
                    file = new File(fileDir, "version.txt");
                    fos = new FileOutputStream(file);

                    int temp;
                    // Copies one byte at a time; read() returns -1 at the end, and the > 0 test
                    // also stops at the first zero byte.
                    while ((temp = in.read()) > 0) {
                        //如果读取到的数据大于0
                        fos.write(temp);
                    }
                    pathString = file.getAbsolutePath();
                    fos.flush();
                    fos.close();
                    //关闭流

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = 100;
                message.obj = pathString;
                handler.sendMessage(message);
            }
        }.start();
    }

    String getCurrentVersion() {
        // Trimmed versionName of this package; "" if the package lookup fails.
        String version = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version.trim();
    }

    private void RefreshWaiterButtonInfo() {

        Button btn = (Button) findViewById(R.id.change_waiter_button);

        // The button shows the logged-in name, or the userid when the name is empty; with no login
        // or a blank userid it shows the plain label.
        if (DiApplication.getLogin() != null && DiApplication.getLogin().userid.trim().length() != 0) {
            String waiterName = "";

            if (StringUtils.isEmpty(DiApplication.getLogin().username))
                waiterName = DiApplication.getLogin().userid;
            else
                waiterName = DiApplication.getLogin().username;

            btn.setText(getString(R.string.change_waiter) + ": " + waiterName);
        } else {
            btn.setText(getString(R.string.change_waiter));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2031) {
        } else if (requestCode == 127 && resultCode == 128) {
            Intent intent = new Intent(this, TogoProgressActivity.class);
            startActivityForResult(intent, 127);
        } else if (requestCode == 2020 && resultCode == 1028) {//定时跳回页面
            Intent i = new Intent(this, KvdWaiter.class);
            startActivityForResult(i, 2020);
        } else if (requestCode == 52 && resultCode == 53) {

        } else if (requestCode == 52 && resultCode == 16) {
            System.exit(0);
        } else if (requestCode == 52 && resultCode == 36) {
            System.exit(0);
        } else if (requestCode == 28 && resultCode == 27) {
            DiApplication.setLogin(null);
            DiSettings.saveLogin(getApplicationContext(), null);
        } else if (requestCode == 52 && resultCode == 51) {
        } else if (requestCode == 52 && resultCode == 40) {
            initViews();
        } else if (requestCode == 52 && resultCode == 64) {
            initViews();
        } else if (requestCode == 17 && resultCode == 18) {
            // DbService.openDrawer talks to the server, so it runs on a worker thread; openDrawer
            // is set only after it succeeds.
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DbService.openDrawer();
                            BaseFragmentActivity.openDrawer = true;
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            //图片来自相册的时候
            Uri uri = data.getData();
            // Reads the picked image's file path from the "_data" column, stores it as picPath for
            // later launches and applies it at once.
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            cursor.moveToFirst();
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex("_data"));

            editor.putString("picPath", path);
            editor.commit();

            pressImg(path);
            cursor.close();
        } else if (requestCode == 827) {
            // A reply of "000000" clears the stored wifi_name; any other reply shows the
            // wrong-password toast.
            if (resultCode == 924) {
                String res = data.getStringExtra("msg");
                if (res.equals("" + "000000")) {
                    DiSettings.wifi_name = "";
                    DiSettings.putString("wifi_name", "");
                } else {
                    ToastUtils.showFailure(getApplicationContext(), "" + getResources().getString(R.string.error_passsword));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View xView) {

        if (diApplication != null) {
            diApplication.playClickSound();
        }

        isOfflineMode();

        int viewId = xView.getId();

        switch (viewId) {

            case R.id.btn_delivery://Take Away　外卖
                // Both branches set the login and call takeaway. Simple mode marks a new bill,
                // while the other mode marks the order as delivery. Street data loads from the
                // local database only when auto connect is off.
                if (DiSettings.set_simple_mode) {//简单模式
                    newBill = true;
                    setNullLoginListAutoLogin();//设置Login
                    takeaway();
                    if (!DiSettings.Auto_Connect_Server) {//启动自动连接不走该步骤
                        findStreet();

                    }
                } else {
                    orderType = true;
                    setNullLoginListAutoLogin();//设置Login
                    takeaway();
                    if (!DiSettings.Auto_Connect_Server) {//启动自动连接不走该步骤
                        findStreet();
                    }
                }
                break;

            // Dine-in: after the login is set, newTable checks right 26; street data loads from
            // the local database only when auto connect is off.
            case R.id.new_table_button://Eat in
                setNullLoginListAutoLogin();//设置Login
                newTable();
                if (!DiSettings.Auto_Connect_Server) {//启动自动连接不走该步骤
                    findStreet();
                }
                break;
            case R.id.new_table_button2://Eat in
                setNullLoginListAutoLogin();//设置Login
                newTable();
                break;
            case R.id.btn_table2:
                setNullLoginListAutoLogin();//设置Login
                // A login with a non-empty userid goes straight to table selection. Otherwise, if
                // a host is configured, the takeaway flags are reset and the login is cleared
                // before DIALOG_LOGIN opens. With no host at all, a server connection is attempted.
                if (DiApplication.getLogin() != null && !DiApplication.getLogin().userid.equals("")) {
                    startActivity(new Intent(this, SelectTableActivity2.class));

                } else if (DiSettings.getIpValue(getApplicationContext()).host != null) {
                    mIsTakeaway = false;
                    tmpTypes = true;
                    tmpType = false;

                    DiApplication.setLogin(null);
                    DiSettings.saveLogin(getApplicationContext(), null);
                    Bundle bundle = new Bundle();
                    bundle.putString("rightId", "25");
                    bundle.putString("openType", "newTable2");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                    RefreshWaiterButtonInfo();

                } else {
                    conectServer();
                }

                break;
            case R.id.rl_kvd:
            case R.id.kvd3_button:
            case R.id.kvd3_button2:
                // An upside-down KVD sets the base class's orientation flag before the KVD screen
                // opens.
                if (DiSettings.set_kvd_upside_down) {
                    orientation = true;
                }
                openKvd3();
                break;
            case R.id.change_waiter_button://Change an account
                changeWaiter();
                break;
            case R.id.reconnect_server_button://Search for servers
                showFragmentDialog(DialogUtil.DIALOG_RECONNECT_SERVER);
                break;
            case R.id.exit_system_button://logout
                exitSystem();
                break;
            case R.id.main_guest_settings_tabno:
                Bundle bundle = new Bundle();
                bundle.putString("get", "get");
                showFragmentDialog(DialogUtil.DIALOG_SETTING_GUEST_TABNO, bundle);
                break;
            case R.id.btn_settings://Settings
                btnStatr = "openSettings";
                setNullLoginListAutoLogin();//设置Login
                openSettings();
                break;
            case R.id.btn_list://结账清单
                btnStatr = "openBill";
                setNullLoginListAutoLogin();//设置Login
                toGoBill();
                break;
            case R.id.btn_report://报表
                btnStatr = "openReport";
                setNullLoginListAutoLogin();//设置Login
                toGoReport();
                break;
            case R.id.btn_drawer://钱箱
                // With printer selection on and a printer list stored, the printer picker opens
                // first, and its result 18 opens the drawer through the server. The local drawer
                // command and the network printer command are sent in any case.
                if (openDrawer) {
                    String printerList = DiSettings.getString("printer_list");
                    boolean selectPrinter = DiSettings.getBoolean("select_printer");
                    if (selectPrinter && !StringUtils.isEmpty(printerList)) {
                        openDrawer = false;
                        selectPrinter();
                    }
                }
                try {
                    PrinterUtils.openDrawer(1);

                    new Thread(new Runnable() {
                        public void run() {
                            openDrawer();
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pul://拉单
                Intent intent = new Intent(this, ShowTogoListActivity2.class);
                // yuy is true for English or an unset language.
                if (language.equals("english") || language.equals("")) {
                    intent.putExtra("yuy", true);
                } else {
                    intent.putExtra("yuy", false);
                }
                startActivity(intent);
                break;
            case R.id.btn_pick_up_progress:
                // The progress screen opens only when connected and no connection attempt is
                // running.
                if (connected && !connecting) {
                    Intent intent2 = new Intent(BrareTraClientActivity.this, TogoProgressActivity.class);
                    startActivityForResult(intent2, 127);
                } else if (connecting) {
                    ToastUtils.showFailure(getApplicationContext(), "正在连接主机，请稍后再试");
                } else {
                    ToastUtils.showFailure(getApplicationContext(), "请先连接主机");
                }
                break;
            case R.id.btn_kvd_delete:
                deleteNum();
                break;
            case R.id.btn_kvd_num1:
                // Each digit key resets the idle counter so that the slideshow does not start
                // while someone is typing.
                mNoTouchTime = 0;
                inputNum("1");
                break;
            case R.id.btn_kvd_num2:
                mNoTouchTime = 0;
                inputNum("2");
                break;
            case R.id.btn_kvd_num3:
                mNoTouchTime = 0;
                inputNum("3");
                break;
            case R.id.btn_kvd_num4:
                mNoTouchTime = 0;
                inputNum("4");
                break;
            case R.id.btn_kvd_num5:
                mNoTouchTime = 0;
                inputNum("5");
                break;
            case R.id.btn_kvd_num6:
                mNoTouchTime = 0;
                inputNum("6");
                break;
            case R.id.btn_kvd_num7:
                mNoTouchTime = 0;
                inputNum("7");
                break;
            case R.id.btn_kvd_num8:
                mNoTouchTime = 0;
                inputNum("8");
                break;
            case R.id.btn_kvd_num9:
                mNoTouchTime = 0;
                inputNum("9");
                break;
            case R.id.btn_kvd_zero:
                mNoTouchTime = 0;
                inputNum("0");
                break;
            // pressing both language buttons within 100 ms opens the hidden dialog
            case R.id.english:
                setTime1 = System.currentTimeMillis();
                if (Math.abs(setTime1 - setTime2) < 100) {
                    if (DiSettings.guest_self_help_vertical) {
                        showDialog();
                    }
                    return;
                }
                language = "english";
                displayForOrderLayout();
                break;
            case R.id.chinese:
                setTime2 = System.currentTimeMillis();
                if (Math.abs(setTime1 - setTime2) < 100) {
                    if (DiSettings.guest_self_help_vertical) {
                        showDialog();
                    }
                    return;
                }
                language = "chinese";
                displayForOrderLayout();
                break;
            case R.id.btn_upload: {
                Intent uploadIntent = new Intent(this, UploadImgActivity.class);
                uploadIntent.putExtra("ip_", ip_);
                uploadIntent.putExtra("UniCode_", UniCode_);
                uploadIntent.putExtra("username_", username_);
                uploadIntent.putExtra("Passwrod_", Passwrod_);
                startActivity(uploadIntent);
                break;
            }
            case R.id.main_guest_self_help_imgbtn://guest self help
                // Self-help drops any waiter login and needs a configured host. choose_table opens
                // the guest-number dialog and card_table the card dialog; otherwise the on-screen
                // keypad asks for a table number.
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }
                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {
                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);
                    break;
                }
                if (DiSettings.choose_table) {//choose table
                    mNoTouchTime = 0;
                    showFragmentDialog(DialogUtil.DIALOG_ENTER_NUMBER, new Bundle());
                } else if (DiSettings.card_table) {//card number
                    showFragmentDialog(DialogUtil.DIALOG_CARD_TABLE, new Bundle());
                } else {
                    model = "DINE_IN";
                    table_layout.setVisibility(View.VISIBLE);
                    order_layout.setVisibility(View.GONE);
                    displayForTableLayout();
                }
                break;
            case R.id.main_togo_guest_self_help_imgbtn:// togo to guest self help
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }
                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {

                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);
                    break;
                }
                // Take-out skips the table step and goes straight to the self-help screen with
                // model TAKE_OUT.
                model = "TAKE_OUT";
                toGuestSelfHelpActivity();
                break;
            case R.id.btn_app_reg:
            case R.id.btn_app_reg2:
                showAppRegDialog();
                break;
            case R.id.cancel:
                mNoTouchTime = 0;
                table_layout.setVisibility(View.GONE);
                order_layout.setVisibility(View.VISIBLE);
                et_table.setText("");
                displayForOrderLayout();
                break;

            case R.id.jiaohao:
                Intent intent2 = new Intent(this, jiaohao.class);
                startActivity(intent2);
                break;
            case R.id.ok:
                // An empty table field does nothing; otherwise the number is stored both in
                // settings and in memory, and self-help starts.
                if (!et_table.getText().toString().trim().equals("")) {
                    DiSettings.putString("set_guest_tabno", et_table.getText().toString().trim());
                    DiSettings.set_guest_tabno = et_table.getText().toString().trim();
                    et_table.setText("");
                    displayForOrderLayout();
                    toGuestSelfHelpActivity();
                    table_layout.setVisibility(View.GONE);
                    order_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_update_check:
                // The version read from the downloaded version file goes to the update dialog.
                Bundle bundle5 = new Bundle();
                bundle5.putString("version", version);
                showFragmentDialog(DialogUtil.DIALOG_CHECK_UPDATE, bundle5);
                break;
            case R.id.main_guest_self_help_btn:
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }

                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {
                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);

                    break;
                }
                // With self-help mode and a preset table, the table is first locked on the server,
                // and self-help starts only if that succeeds.
                if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                    new LockTableTask().execute(new String[]{"", DiSettings.set_guest_tabno + "", "", "", ""});
                } else {
                    toGuestSelfHelpActivity();
                }
                break;

            case R.id.main_guest_self_help_btn2:
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }

                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {
                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);

                    break;
                }
                if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                    // Unlike main_guest_self_help_btn, this button opens DIALOG_GUEST_SELECT_BIGCATST instead of
                    // locking the table directly.
                    showFragmentDialog(DialogUtil.DIALOG_GUEST_SELECT_BIGCATST, new Bundle());
                } else {
                    toGuestSelfHelpActivity();
                }
                break;
            // The plain button downloads pictures over HTTP; the second one sets the login and
            // uses FTP.
            case R.id.main_guest_down_menupic://下载菜单图片
                downloadMenuImageCheck();
                break;
            case R.id.main_guest_down_menupic2://ftp下载菜单图片
                setNullLoginListAutoLogin();//设置Login
                downloadMenuImageFTPCheck();
                break;
            case R.id.mode_switch:
                // Switches to the vertical self-help layout: it stores the run model and two
                // flags, then opens the vertical activity and finishes this one.
                DiSettings.putString(DiSettings.runModel, "Model");
                DiSettings.putBoolean("guest_self_help_vertical", true);
                DiSettings.guest_self_help_vertical = true;
                DiSettings.putBoolean("set_togo_guest_self_help_model", true);
                DiSettings.set_togo_guest_self_help_model = true;

                startActivity(new Intent(this, BrareTraClientVerticalActivity.class));
                finish();

                break;

            case R.id.btn_takeaway://外卖
                setNullLoginListAutoLogin();//设置Login
                takeaway();
                if (!DiSettings.Auto_Connect_Server) {//启动自动连接不走该步骤
                    findStreet();
                }
                break;
            case R.id.system_lang_button:
                // From English, the app language stays "en" unless the database charset is BIG5,
                // which gives "zh_rTW", and menu language 2 is stored. From any other language,
                // the app goes to "en" with menu language 1. The activity then restarts so the
                // change applies.
                String lang = "en";
                String locale = DiSettings.getString("pref_app_languages");
                if (locale.equalsIgnoreCase("en")) {
                    lang = locale;
                    if (DiSettings.db_charset.equalsIgnoreCase("BIG5")) {
                        lang = "zh_rTW";
                    }
                    DiSettings.pref_menu_language = "2";
                    DiSettings.menu_use_firstlang = "2";
                    DiApplication.setPrefMenuLang("1");
                        DiSettings.putString("pref_menu_languages", "2");
                        DiSettings.putString(DiSettings.pref_menu_language, "2");
                        DiSettings.putString(DiSettings.menu_use_firstlang, "2");

                } else {
                    DiSettings.pref_menu_language = "1";
                    DiSettings.menu_use_firstlang = "1";
                    DiApplication.setPrefMenuLang("1");
                    DiSettings.putString("pref_menu_languages", "1");
                    DiSettings.putString(DiSettings.pref_menu_language, "1");
                    DiSettings.putString(DiSettings.menu_use_firstlang, "1");
                }
                DiApplication.setPrefAppLang(lang);
                finish();
                Intent intent3 = new Intent();
                intent3.setClass(this, BrareTraClientActivity.class);
                startActivity(intent3);
                break;
            // with setting_password on, the function list only opens when textView1 and setting_imgbt are tapped within 100 ms
            case R.id.textView1:
                if (!listViewVisible) {
                    setTime2 = System.currentTimeMillis();
                    if (DiSettings.setting_password) {
                        if (Math.abs(setTime1 - setTime2) >= 100) {
                            return;
                        }
                    }
                    copyright.setVisibility(View.VISIBLE);
                    funtionListview.setVisibility(View.VISIBLE);
                    listViewVisible = true;
                } else {
                    copyright.setVisibility(View.GONE);
                    funtionListview.setVisibility(View.GONE);
                    listViewVisible = false;
                }
                break;
            case R.id.setting_imgbt:
                if (!listViewVisible) {
                    setTime1 = System.currentTimeMillis();
                    if (DiSettings.setting_password) {
                        if (Math.abs(setTime1 - setTime2) >= 100) {
                            return;
                        }
                    }
                    copyright.setVisibility(View.VISIBLE);
                    funtionListview.setVisibility(View.VISIBLE);
                    listViewVisible = true;
                } else {
                    copyright.setVisibility(View.GONE);
                    funtionListview.setVisibility(View.GONE);
                    listViewVisible = false;
                }
                break;
        }
    }

    private void toGuestSelfHelpActivity() {
        // Vertical mode opens the change screen with the chosen model; for take-out it clears the
        // stored table first, and for dine-in it adds guestNum. The other mode always opens the
        // choose screen as take-out for one guest.
        Intent intent = null;
        if (DiSettings.guest_self_help_vertical) {
            intent = new Intent(this, GuestSelfHelpChangeActivityForVertical.class);
            intent.putExtra("model", model);
            if (model.equals("TAKE_OUT")) {
                DiSettings.putString("set_guest_tabno", "");
                DiSettings.set_guest_tabno = "";
            } else {
                intent.putExtra("guestNum", guestNum);
            }
        } else {
            intent = new Intent(this, GuestSelfHelpChooseActivity.class);
            intent.putExtra("model", "TAKE_OUT");
            intent.putExtra("guestNum", "1");
        }
        if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
            intent.putExtra("tableNo", "" + DiSettings.set_guest_tabno);
            intent.putExtra("menutype", menutype);
        }
        // Togo self-help always sends a tableNo, using "XX" when no table is stored.
        if (DiSettings.set_togo_guest_self_help_model) {
            if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                intent.putExtra("tableNo", "" + DiSettings.set_guest_tabno);
                intent.putExtra("menutype", menutype);

            } else {
                intent.putExtra("tableNo", "XX");
                intent.putExtra("menutype", menutype);
            }
        }
        intent.putExtra("b", "true");
        startActivity(intent);
    }

    //没有登录列表时，以 server 身份自动登录
    private void setNullLoginListAutoLogin() {
        // Only when the current login has an empty userid and the local database holds no login
        // list: a login with userid "server" and limitright 9 is installed, so actions work
        // without staff accounts.
        if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {

            InformationLoginOpenHelper informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());


            if (!informationLoginOpenHelper.getHasLoginList()) {
                Login login = new Login();
                login.userid = "server";
                login.usingflag = true;
                login.username = "";
                login.employeeid = "";
                login.limitright = 9;
                DiApplication.setLogin(login);

            }
            informationLoginOpenHelper.close();
        }
    }

    private void toGoBill() {
        openBill();
    }

    private void toGoReport() {
        openReport();
    }

    class InitLocationTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Loads the server locations and adds one to initDataNum whether the load succeeded or
         * not.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                LocationDao.loadServerLocatons();
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            initDataNum++;
        }
    }

    private class getVersionCodeTask extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Asks the server for its version string; "" on failure, which shows nothing.
            String versionCode = "";
            try {
                versionCode = InformationDao.getVersionCode();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return versionCode;
        }

        @Override
        protected void onPostExecute(String version) {
            super.onPostExecute(version);
            if (!version.equals("")) {
                try {
                    // Only a newer server build, as judged by compareVersion2, opens the update
                    // prompt; a malformed stamp throws and is only logged.
                    if (compareVersion2(version) > 0) {
                        showVersionDialog(version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class LoginTask extends AsyncTask<String, Void, Login> {
        @Override
        protected Login doInBackground(String... params) {
            InformationLoginOpenHelper dbHelper = new InformationLoginOpenHelper(getApplicationContext());
            // The password is hashed with MD5 before the lookup, so the local table holds hashes;
            // a null result means a wrong id or password.
            Login login = dbHelper.findByUsridPassword(params[0], StringUtils.getMD5String(params[1]));
            dbHelper.close();
            return login;
        }

        @Override
        protected void onPostExecute(Login login) {
            if (login == null) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
            } else {
                Log.d("0000000000000", "1");
                // tmpType picks the follow-up: doAfterLogin re-runs the action with its right
                // check, while doAfterLogins opens the target screen directly.
                if (!tmpType) {
                    doAfterLogin(login);
                } else {
                    doAfterLogins(login);
                }
            }
        }
    }

    private void takeaway() {
        // Takeaway entry, with right 25. The waiter id is the static userid left by the login
        // dialog, else the current login's id. With no host it connects first, and an expired
        // trial stops here. A logged-in or offline user is right-checked and sent on to
        // doTakeAway; anyone else gets the login dialog with openType takeaway.
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        String userid;
        if ("".equals(StringUtils.ifNull(BrareTraClientActivity.userid, ""))) {
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
            } else {
                userid = "";
            }
        } else {
            userid = BrareTraClientActivity.userid;
        }
        rightId = "25";
        if (value.host != null) {
            if (isAppExpired) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            mIsTakeaway = true;
            isTrialVersion = DiSettings.isTrialVersion;
            // Trial installs without the free flag ask for a login only when
            // isTrialVersionNeedLogin says so; otherwise the right check is skipped.
            if (isTrialVersion && !CheckFreeAndroid) {
                if (isTrialVersionNeedLogin()) {
                    if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || !isNotOfflineMode()) {
                        if (checkRightFunc(userid, rightId, "newTable", true)) {
                            doTakeAway();
                        } else {
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else {
                        Bundle args = new Bundle();
                        args.putString("rightId", rightId);
                        args.putString("openType", "takeaway");
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
                    }
                } else {
                    doTakeAway();
                }
            } else if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || !isNotOfflineMode()) {
                // On a full install a passing check marks the login path with tmpType and clears
                // the static userid. A failing check clears the login and reopens the login dialog
                // for takeaway.
                if (checkRightFunc(userid, rightId, "newTable", true)) {
                    tmpType = true;
                    BrareTraClientActivity.userid = "";
                    doTakeAway();
                } else {
                    showToast(rightId);
                    tmpType = true;
                    Bundle args = new Bundle();
                    args.putString("rightId", rightId);
                    args.putString("openType", "takeaway");
                    DiApplication.setLogin(null);
                    RefreshWaiterButtonInfo();
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("rightId", rightId);
                args.putString("openType", "takeaway");
                showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
            }
        } else {
            conectServer();
        }
    }

    private void doTakeAway() {
        // Second stage of takeaway. It repeats the host, expiry and right 25 checks, applying the
        // trial rules on the demo server, and on success opens the station screen. orderType is
        // cleared at the end whatever happened.
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        String userid;
        if ("".equals(StringUtils.ifNull(BrareTraClientActivity.userid, ""))) {
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
            } else {
                userid = "";
            }
        } else {
            userid = BrareTraClientActivity.userid;
        }
        rightId = "25";
        if (value.host != null) {
            mIsTakeaway = true;
            DiSettings.AllowRefreshTableStatus = 0;
            RefreshWaiterButtonInfo();
            if (isAppExpired) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            isTrialVersion = DiSettings.isTrialVersion;
            if (DiSettings.isDemoServer) {
                if (isTrialVersionNeedLogin()) {
                    if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || !isNotOfflineMode()) {
                        if (checkRightFunc(userid, rightId, "newTable", true)) {
                            toStationTakeaway();
                        } else {
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else {
                        Bundle args = new Bundle();
                        args.putString("openType", "newTable");
                        args.putString("rightId", rightId);
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
                    }
                } else {
                    toStationTakeaway();
                }
            } else if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || !isNotOfflineMode()) {
                if (checkRightFunc(userid, rightId, "newTable", true)) {
                    tmpType = true;
                    BrareTraClientActivity.userid = "";
                    toStationTakeaway();
                } else {
                    showToast(rightId);
                    tmpTypes = false;
                    Bundle args = new Bundle();
                    args.putString("openType", "newTable");
                    args.putString("rightId", rightId);
                    DiApplication.setLogin(null);
                    RefreshWaiterButtonInfo();
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("openType", "newTable");
                args.putString("rightId", "25");
                showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
            }
        } else {
            conectServer();
        }
        orderType = false;
    }

    private void toStationTakeaway() {
        // Opens the base class's station screen for takeaway table "XX" on floor 0; newBill is
        // sent only in simple mode and is cleared afterwards.
        Intent intent = getStationClass(this);
        intent.putExtra("floorId", "0");
        intent.putExtra("tabid", "XX");
        intent.putExtra("takeaway", true);
        intent.putExtra("delivery", orderType);
        if (DiSettings.set_simple_mode && newBill) {
            intent.putExtra("newBill", newBill);
        }
        startActivity(intent);
        newBill = false;
    }

    private void showAppRegDialog() {
        // Dialog id 14 is handled in doPositiveClick as a registration-code entry.
        showFragmentDialog(14);
    }

    private void conectServer() {
        // With no host saved, the reconnect dialog asks for one; otherwise it connects straight to
        // the stored host and port.
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        if (value.host == null) {
            Log.d("BrareTraClient", "settings no port !");
            showFragmentDialog(DialogUtil.DIALOG_RECONNECT_SERVER);
        } else {
            connect(value.host, value.port);
        }
    }

    private void connect(String server, String port) {
        // The spinner is not shown while the activity is finishing; the task runs either way.
        if (!BrareTraClientActivity.this.isFinishing()) {
            showSpinnerFragmentDialog2(R.string.title_wait, getString(R.string.msg_connecting_to_server) + "  Port:" + port);
        }
        new ConnectServerTask().execute(server, port);
    }

    @Override
    protected void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(4102);
    }

    private void doTaskAfterConnectToServer() {
        // Pending local menu edits go to the server first through SyncMenuTask, which starts the
        // same loaders itself on success. Without pending edits the loaders start at once,
        // together with the server version check, which the sync path does not run.
        if (!BrareTraClientActivity.this.isFinishing()) {
            showHorizontalFragmentDialog2(R.string.title_wait, R.string.msg_loading_menu_data);
        }
        List<MenuSync> list = mdb.queryMenuguidSync();
        if (list.size() != 0) {
            new SyncMenuTask().execute(list);
        } else {
            new InitInfoDataTask().execute();
            new InitCatxAndBigCatxDataTask().execute();
            new InitLoginAndRightDataTask().execute();
            new initDownLoadDataTask().execute();
            new InitLocationTask().execute();
            new getVersionCodeTask().execute();

            Login login = DiSettings.getLogin(getApplicationContext());
            if (login != null) {
                // A saved login is replayed only when auto_login is on.
                if (auto_login) {
                    doLogin(login.userid, login.password);
                }
            }
            isOfflineMode();
        }
    }

    private void showVersionDialog(String serverVersion) {
        // Modal prompt that shows this build stamp and the server's. OK opens the update dialog
        // with the version read from the downloaded version file.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("    "+getResources().getString(R.string.tip) + ":");
        builder.setMessage(getResources().getString(R.string.your_vs) + ": " + BuildDate.Value() + " , "
                + getResources().getString(R.string.l_vs) + ": " + serverVersion + " , "
                + getResources().getString(R.string.p_up));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle args = new Bundle();
                args.putString("version", version);
                showFragmentDialog(DialogUtil.DIALOG_CHECK_UPDATE, args);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public int compareVersion(String version1, String version2) throws Exception {
        // Splits on dots and compares part by part: a longer part is larger, parts of equal length
        // compare as strings, and if all shared parts match, the version with more parts is
        // larger. "1.10" vs "1.9" gives 1 because "10" is longer; "1.2" vs "1.2.1" gives -1. A
        // null input throws.
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        int diff = 0;
        while (idx < minLength
                && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0//先比较长度
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {//再比较字符
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    // Returns 1 when the server build stamp (date, then trailing number) is newer than this build, else -1.
    public int compareVersion2(String version) throws Exception {
        // Both stamps need at least 10 leading characters in yyyy-MM-dd form and four trailing
        // digits. On the same date the last four digits decide, so a stamp ending "0012" beats one
        // ending "0009" and yields 1; equal stamps give -1.
        String buildDate = BuildDate.Value();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String buildDateStr = buildDate.substring(0, 10);
        String versionDateStr = version.substring(0, 10);
        Date buildDateD = format.parse(buildDateStr);
        Date versionDateD = format.parse(versionDateStr);

        if (versionDateD.after(buildDateD)) {
            return 1;
        } else {
            if (buildDateD.equals(versionDateD)) {
                String buildDateStr2 = buildDate.substring(buildDate.length() - 4, buildDate.length());
                String versionDateStr2 = version.substring(version.length() - 4, version.length());
                if (Integer.parseInt(versionDateStr2) > Integer.parseInt(buildDateStr2)) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }
    }

    private void login(Bundle args) {
        // A blank userid is rejected here; the password may be empty.
        String userId = args.getCharSequence("userId").toString();
        String passWord = args.getCharSequence("passWord").toString();
        if (userId.trim().length() == 0) {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_userid_password_cant_not_be_null);
            return;
        }
        doLogin(userId, passWord);
    }

    public void updateTitle() {
        // The title joins "-VX", the version, the online-edition label when auto connect is on,
        // and the company name.
        String company = Information.getInstance().getCompany();
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        String softwareType = getString(R.string.app_online_edition) + "-";
        String title = "-VX" + getCurrentVersion() + "-" +
                StringUtils.iif(DiSettings.Auto_Connect_Server, softwareType, "") + company;
        Log.i("BrareTraClient", "title:" + title);
        setTitle(title);
    }

    void doLogin(String userId, String password) {
        // Nothing is tried in offline mode; otherwise LoginTask queries the local login table.
        if (this.isOfflineMode()) {
            return;
        }
        DiApplication.isWifiEnable();
        new LoginTask().execute(userId, password);
    }

    void doAfterLogins(Login login) {
        // Stores the login when tmpTypes allows it or no login is held. Unless auto_login is on,
        // it then opens the screen named by mIsTakeaway or btnStatr directly and clears btnStatr
        // and the static userid.
        if (tmpTypes || DiApplication.getLogin() == null || StringUtils.isEmpty(DiApplication.getLogin().userid)) {
            DiApplication.setLogin(login);
            DiSettings.saveLogin(getApplicationContext(), login);
            RefreshWaiterButtonInfo();
        }

        if (!auto_login) {
            if (mIsTakeaway) {
                tmpType = false;
                userid = "";
                btnStatr = "";
                doTakeAway();
            } else if (btnStatr.equals("newTable")) {
                tmpType = false;
                Intent intent = new Intent(this, SelectTableActivity.class);
                startActivity(intent);
                btnStatr = "";
                userid = "";
            } else if (btnStatr.equals("newTable2")) {
                tmpType = false;
                Intent intent = new Intent(this, SelectTableActivity2.class);
                startActivity(intent);
                btnStatr = "";
                userid = "";
            } else if (btnStatr.equals("openBill")) {
                tmpType = false;
                Intent intent = new Intent(this, SearchBillActivity.class);
                startActivity(intent);
                btnStatr = "";
                userid = "";
            } else if (btnStatr.equals("openReport")) {
                tmpType = false;
                Intent intent = new Intent(this, ShowReportActivity.class);
                startActivityForResult(intent, 28);
                btnStatr = "";
                userid = "";
            } else if (btnStatr.equals("openSettings")) {
                tmpType = false;
                Intent intent = new Intent(this, MainSetFuctionActivity.class);
                startActivityForResult(intent, 52);
                btnStatr = "";
                userid = "";
            }
        }

    }

    void doAfterLogin(Login login) {
        // Like doAfterLogins, but it resumes through newTable, openBill, openReport and
        // openSettings, which run their right checks again with the new login.
        if (tmpTypes || DiApplication.getLogin() == null || StringUtils.isEmpty(DiApplication.getLogin().userid)) {
            DiApplication.setLogin(login);
            DiSettings.saveLogin(getApplicationContext(), login);
        }
        if (!auto_login) {
            if (mIsTakeaway) {
                tmpType = false;
                btnStatr = "";
                doTakeAway();
            } else if (btnStatr.equals("newTable")) {
                newTable();
                tmpType = false;
                btnStatr = "";
            } else if (btnStatr.equals("newTable2")) {
                tmpType = false;
                Intent intent = new Intent(this, SelectTableActivity2.class);
                startActivity(intent);
                btnStatr = "";
            } else if (btnStatr.equals("openBill")) {
                openBill();
                tmpType = false;
                btnStatr = "";
            } else if (btnStatr.equals("openReport")) {
                openReport();
                tmpType = false;
                btnStatr = "";
            } else if (btnStatr.equals("openSettings")) {
                openSettings();
                tmpType = false;
                btnStatr = "";
            }
        }

    }

    protected void openSettings() {
        // Settings need right 29. A real server checks the right and shows the login dialog on
        // failure, a trial that needs a login checks it only when logged in, and otherwise
        // settings open directly. The settings screen gets the FTP values as extras and returns
        // with request code 52.
        String userid;
        if ("".equals(StringUtils.ifNull(BrareTraClientActivity.userid, ""))) {
            if (DiApplication.getLogin() != null) {
                userid = DiApplication.getLogin().userid;
            } else {
                userid = "";
            }
        } else {
            userid = BrareTraClientActivity.userid;
        }
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        mIsTakeaway = false;
        DiSettings.AllowRefreshTableStatus = 0;
        RefreshWaiterButtonInfo();
        if (isAppExpired) {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_trial_version_only_can_use_90_days);
            return;
        }
        rightId = "29";
        DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
        isTrialVersion = DiSettings.isTrialVersion;

        if (value.host != null && !DiSettings.isDemoServer) {
            if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || value.host == null || !isNotOfflineMode()) {//未登录 或 不是零售用户，不可以下单
                if (value.host != null && !checkRightFunc(userid, rightId, "openSettings", true)) {
                    tmpTypes = false;
                    Bundle args = new Bundle();
                    args.putString("openType", btnStatr);
                    args.putString("rightId", rightId);
                    DiApplication.setLogin(null);
                    RefreshWaiterButtonInfo();
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
                    showToast(rightId);
                } else {
                    tmpType = true;
                    BrareTraClientActivity.userid = "";
                    Intent intent = new Intent(this, MainSetFuctionActivity.class);
                    intent.putExtra("ip_", ip_);
                    intent.putExtra("UniCode_", UniCode_);
                    intent.putExtra("username_", username_);
                    intent.putExtra("Passwrod_", Passwrod_);
                    startActivityForResult(intent, 52);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("openType", btnStatr);
                args.putString("rightId", rightId);
                showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
            }
        } else if (isTrialVersionNeedLogin()) {
            if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || value.host == null || !isNotOfflineMode()) {//未登录 或 不是零售用户，不可以下单
                if (value.host != null && !checkRightFunc(userid, rightId, "openSettings", true)) {
                    DiApplication.setLogin(null);
                    RefreshWaiterButtonInfo();
                    showToast(rightId);
                } else {
                    Intent intent = new Intent(this, MainSetFuctionActivity.class);
                    intent.putExtra("ip_", ip_);
                    intent.putExtra("UniCode_", UniCode_);
                    intent.putExtra("username_", username_);
                    intent.putExtra("Passwrod_", Passwrod_);
                    startActivityForResult(intent, 52);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("openType", btnStatr);
                args.putString("rightId", rightId);
                showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
            }
        } else {
            Intent intent = new Intent(this, MainSetFuctionActivity.class);
            intent.putExtra("ip_", ip_);
            intent.putExtra("UniCode_", UniCode_);
            intent.putExtra("username_", username_);
            intent.putExtra("Passwrod_", Passwrod_);
            startActivityForResult(intent, 52);
        }
    }

    private void showpop() {
        // Toggles a popup of the settings menu; a second call while it is showing only closes it.
        if (SettingsPopupWindow != null && SettingsPopupWindow.isShowing()) {
            SettingsPopupWindow.dismiss();
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) BrareTraClientActivity.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.main_settings_fuction_layout, null);

            SettingsPopupWindow = new PopupWindow(view,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

            SettingsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            SettingsPopupWindow.setFocusable(true);
            SettingsPopupWindow.setOutsideTouchable(false);
            SettingsPopupWindow
                    .setAnimationStyle(BrareTraClientActivity.this
                            .getVolumeControlStream());

            view.findViewById(R.id.main_settings_set).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    SettingsPopupWindow.dismiss();

                    startActivityForResult(new Intent(
                            BrareTraClientActivity.this, DiPreferenceActivity.class), 15);
                }
            });
            view.findViewById(R.id.main_settings_goback).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    SettingsPopupWindow.dismiss();
                }
            });
            SettingsPopupWindow.showAtLocation(
                    (View) findViewById(R.id.main_fuction_layout), Gravity.CENTER, 0, 0);
        }
    }

    protected void openReport() // 打开报表
    {
        String waiter_id = "", wianame = "";
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if ("".equals(StringUtils.ifNull(userid, "")))
        {
            if (DiApplication.getLogin() != null)
            {
                waiter_id = DiApplication.getLogin().userid;
                wianame = DiApplication.getLogin().username;
            } else
            {
                waiter_id = "";
            }
        } else
        {
            waiter_id = userid;
        }
        rightId = "34";
        if (ipServ.host != null)
        {
            mIsTakeaway = false;
            DiSettings.AllowRefreshTableStatus = 0;
            RefreshWaiterButtonInfo();
            // 试用期已过则提示并返回
            if (isAppExpired)
            {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            // 检测后台程序是否到达自动签出结账的时候
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            isTrialVersion = DiSettings.isTrialVersion;
            if (DiSettings.isDemoServer)
            {
                // Demo显示模式
                if (isTrialVersionNeedLogin()) // 是否需要登录 true 需要
                {
                    // 判断是否已经登录
                    if ((DiApplication.getLogin() != null && !StringUtils
                            .isEmpty(DiApplication.getLogin().userid))
                            || (!isNotOfflineMode()))
                    {
                        // 验证用户权限
                        if (checkRightFunc(waiter_id, rightId, "openReport",
                                true))
                        {
                            startActivityForResult(new Intent(this,
                                    ShowReportActivity.class), 28);
                        } else
                        {
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else
                    {
                        Bundle params = new Bundle();
                        params.putString("openType", "openReport");
                        params.putString("rightId", rightId);
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                    }
                } else
                {
                    startActivityForResult(new Intent(this,
                            ShowReportActivity.class), 28);
                }
            } else
            {
                // 非Demo版本
                // 判断是否已经登录
                if ((DiApplication.getLogin() != null && !StringUtils
                        .isEmpty(DiApplication.getLogin().userid))
                        || (!isNotOfflineMode())){
                    if (checkRightFunc(waiter_id, rightId, "openReport", true)){
                        tmpType = true;
                        userid = "";
                        startActivityForResult(new Intent(this,
                                ShowReportActivity.class), 28);
                    } else{
                        // 权限失败要换员工
                        showToast(rightId);
                        tmpTypes = false;
                        Bundle param = new Bundle();
                        param.putString("openType", "openReport");
                        param.putString("rightId", rightId);
                        DiApplication.setLogin(null);
                        RefreshWaiterButtonInfo();
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "openReport");
                    params.putString("rightId", rightId);
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                }
            }
        } else
        {
            conectServer();
        }
    }

    protected void openBill() // 打开单据
    {
        String waiter_id = "", wianame = "";
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if ("".equals(StringUtils.ifNull(userid, "")))
        {
            if (DiApplication.getLogin() != null)
            {
                waiter_id = DiApplication.getLogin().userid;
                wianame = DiApplication.getLogin().username;
            } else
            {
                waiter_id = "";
            }
        } else
        {
            waiter_id = userid;
        }
        rightId = "38";
        if (ipServ.host != null)
        {
            mIsTakeaway = false;
            DiSettings.AllowRefreshTableStatus = 0;
            RefreshWaiterButtonInfo();
            // 试用期已过则提示并返回
            if (isAppExpired)
            {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            // 检测后台程序是否到达自动签出结账的时候
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            isTrialVersion = DiSettings.isTrialVersion;
            if (DiSettings.isDemoServer)
            {
                // Demo显示模式
                if (isTrialVersionNeedLogin()) // 是否需要登录 true 需要
                {
                    // 判断是否已经登录
                    if ((DiApplication.getLogin() != null && !StringUtils
                            .isEmpty(DiApplication.getLogin().userid))
                            || (!isNotOfflineMode()))
                    {
                        // 验证用户权限
                        if (checkRightFunc(waiter_id, rightId, "openBill", true))
                        {
                            if (BuildDate.DeviceType() == 15)
                            {
                                startActivity(new Intent(this,
                                        SearchBillActivity15inch.class));
                            } else
                            {
                                startActivity(new Intent(this,
                                        SearchBillActivity.class));
                            }
                        } else
                        {
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else{
                        Bundle params = new Bundle();
                        params.putString("openType", "openBill");
                        params.putString("rightId", rightId);
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                    }
                } else
                {
                    // 免登录版本 直接显示单据
                    if (BuildDate.DeviceType() == 15)
                    {
                        startActivity(new Intent(this,
                                SearchBillActivity15inch.class));
                    } else
                    {
                        startActivity(new Intent(this,
                                SearchBillActivity.class));
                    }
                }
            } else
            {
                // 非Demo版本
                // 判断是否已经登录
                if ((DiApplication.getLogin() != null && !StringUtils
                        .isEmpty(DiApplication.getLogin().userid))
                        || (!isNotOfflineMode()))
                {
                    // 验证用户权限
                    if (checkRightFunc(waiter_id, rightId, "openBill", true))
                    {
                        tmpType = true;
                        userid = "";
                        if (BuildDate.DeviceType() == 15)
                        {
                            startActivity(new Intent(this,
                                    SearchBillActivity15inch.class));
                        } else
                        {
                            startActivity(new Intent(this,
                                    SearchBillActivity.class));
                        }
                    } else
                    {
                        showToast(rightId);
                        // 权限失败要换员工
                        tmpTypes = false;
                        Bundle param = new Bundle();
                        param.putString("openType", "openBill");
                        param.putString("rightId", rightId);
                        DiApplication.setLogin(null);
                        RefreshWaiterButtonInfo();
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, param);
                    }
                } else
                {
                    Bundle params = new Bundle();
                    params.putString("openType", "openBill");
                    params.putString("rightId", rightId);
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                }
            }
        } else
        {
            conectServer();
        }
    }

    protected void newTable() // 开台
    {
        String waiter_id = "", wianame = "";
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if ("".equals(StringUtils.ifNull(userid, "")))
        {
            if (DiApplication.getLogin() != null)
            {
                waiter_id = DiApplication.getLogin().userid;
                wianame = DiApplication.getLogin().username;
            } else
            {
                waiter_id = "";
            }
        } else
        {
            waiter_id = userid;
        }
        rightId = "26";
        if (ipServ.host != null)
        {
            mIsTakeaway = false;
            DiSettings.AllowRefreshTableStatus = 0;
            RefreshWaiterButtonInfo();
            // 试用期已过则提示并返回
            if (isAppExpired)
            {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            // 检测后台程序是否到达自动签出结账的时候
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            isTrialVersion = DiSettings.isTrialVersion;
            if (isTrialVersion && !CheckFreeAndroid)
            {
                // 试用版模式
                if (isTrialVersionNeedLogin()) // 是否需要登录 true 需要
                {
                    // 判断是否已经登录
                    if ((DiApplication.getLogin() != null && !StringUtils
                            .isEmpty(DiApplication.getLogin().userid))
                            || (!isNotOfflineMode()))
                    {
                        // 验证用户权限
                        if (checkRightFunc(waiter_id, rightId, "newTable", true))
                        {
                            startActivity(new Intent(this,
                                    SelectTableActivity.class));
                        } else
                        {
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else{
                        Bundle params = new Bundle();
                        params.putString("openType", "newTable");
                        params.putString("rightId", rightId);
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                    }
                } else
                {
                    startActivity(new Intent(this, SelectTableActivity.class));
                }
            } else{
                // 非试用版本
                // 判断是否已经登录
                if ((DiApplication.getLogin() != null && !StringUtils
                        .isEmpty(DiApplication.getLogin().userid))
                        || (!isNotOfflineMode())){
                    if (checkRightFunc(waiter_id, rightId, "newTable", true)){
                        tmpType = true;
                        userid = "";
                        startActivity(new Intent(this, SelectTableActivity.class));
                    } else{
                        showToast(rightId);
                        // 权限失败要换员工
                        tmpTypes = false;
                        Bundle param = new Bundle();
                        param.putString("openType", "newTable");
                        param.putString("rightId", rightId);
                        DiApplication.setLogin(null);
                        RefreshWaiterButtonInfo();
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "newTable");
                    params.putString("rightId", "26");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                }
            }
        } else
        {
            conectServer();
        }
    }

    protected void newTable2() // 开台
    {
        String waiter_id = "", wianame = "";
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if ("".equals(StringUtils.ifNull(userid, "")))
        {
            if (DiApplication.getLogin() != null)
            {
                waiter_id = DiApplication.getLogin().userid;
                wianame = DiApplication.getLogin().username;
            } else
            {
                waiter_id = "";
            }
        } else
        {
            waiter_id = userid;
        }
        rightId = "26";
        if (ipServ.host != null)
        {
            mIsTakeaway = false;
            DiSettings.AllowRefreshTableStatus = 0;
            RefreshWaiterButtonInfo();
            // 试用期已过则提示并返回
            if (isAppExpired)
            {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.msg_trial_version_only_can_use_90_days);
                return;
            }
            // 检测后台程序是否到达自动签出结账的时候
            DiSettings.autoEndShiftResetJobfrom(getApplicationContext());
            isTrialVersion = DiSettings.isTrialVersion;
            if (isTrialVersion && !CheckFreeAndroid)
            {
                // 试用版模式
                if (isTrialVersionNeedLogin()) // 是否需要登录 true 需要
                {
                    // 判断是否已经登录
                    if ((DiApplication.getLogin() != null && !StringUtils
                            .isEmpty(DiApplication.getLogin().userid))
                            || (!isNotOfflineMode())){
                        // 验证用户权限
                        if (checkRightFunc(waiter_id, rightId, "newTable", true))
                        {
                            startActivity(new Intent(this,
                                    SelectTableActivity2.class));
                        } else{
                            DiApplication.setLogin(null);
                            RefreshWaiterButtonInfo();
                            showToast(rightId);
                        }
                    } else{
                        Bundle params = new Bundle();
                        params.putString("openType", "newTable");
                        params.putString("rightId", rightId);
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                    }
                } else
                {
                    startActivity(new Intent(this, SelectTableActivity2.class));
                }
            } else{
                // 非试用版本
                // 判断是否已经登录
                if ((DiApplication.getLogin() != null && !StringUtils
                        .isEmpty(DiApplication.getLogin().userid))
                        || (!isNotOfflineMode())){
                    if (checkRightFunc(waiter_id, rightId, "newTable", true))
                    {
                        tmpType = true;
                        userid = "";
                        startActivity(new Intent(this, SelectTableActivity2.class));
                    } else{
                        showToast(rightId);
                        // 权限失败要换员工
                        tmpTypes = false;
                        Bundle param = new Bundle();
                        param.putString("openType", "newTable");
                        param.putString("rightId", rightId);
                        DiApplication.setLogin(null);
                        RefreshWaiterButtonInfo();
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "newTable");
                    params.putString("rightId", "26");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, params);
                }
            }
        } else
        {
            conectServer();
        }
    }

    protected void openKvd3() // 打开KVD
    {
        if (DiSettings.Auto_Connect_Server) // 如果联网
        {
            if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) // Bill模式
            {
                startActivity(new Intent(this, KvdHereTogoActivity.class));
            } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) // Standard
                                                                             // 模式
            {
                startActivity(new Intent(this, KvdActivity.class));
            } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard2"))// Standard2模式
            {
                startActivity(new Intent(this, KvdStandard2Activity.class));
            } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard3"))// Standard3模式
            {
                startActivity(new Intent(this, KvdStandard3Activity.class));
            } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill2"))// Bill2模式
            {
                startActivity(new Intent(this, KvdHereTogoActivity2.class));
            } else if (DiSettings.set_kvd_mode.equalsIgnoreCase("synchronous")) // 同步模式
            {
                startActivity(new Intent(this, KvdOLActivity.class));
            } else if (DiSettings.set_kvd_mode.equals("kvd print mode(K)")) // 打印模式
            {
                startActivity(new Intent(this, KvdKitchen.class));
            } else if (DiSettings.set_kvd_mode.equals("Kvd print mode(W)")) // 打印模式
            {
                startActivityForResult(new Intent(this, KvdWaiter.class), 2020);
            }
        } else
        {
            openKvdToast(); // 没有联网则弹出提示
        }
    }

    protected void findBill() // 查询单据
    {
        ToastUtils.showShort(this,
                "not complete yet now," + "will coming soon!"); // 功能尚未完成，即将开放
    }

    protected void changeWaiter() // 员工切换
    {
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if (ipServ.host != null)
        {
            mIsTakeaway = false;
            tmpTypes = true;
            tmpType = false;
            DiApplication.setLogin(null);
            DiSettings.saveLogin(getApplicationContext(), null);
            showFragmentDialog(DialogUtil.DIALOG_LOGIN);// 员工切换(人员切换)
            RefreshWaiterButtonInfo();
        } else
        {
            conectServer();
        }
    }

    protected void exitSystem() // 退出系统
    {
        showFragmentDialog(DialogUtil.DIALOG_EXIT_SYSTEM);
    }

    /**
     * Describes one update download: the APK URL, a version-file URL, the save folder and the two
     * file names inside its waitab subfolder.
     */
    public class RequestFileInfo
    {
        public String fileUrl;
        public String versionFileUrl;
        public String saveFilePath;
        public String saveFileName;
        public String saveVersionFileName;
    }

    /**
     * 打开网上最新版本文件，比较本地是否已经存在相关文件
     */
    private void checkUpdate(String type)
    {
        // Maps the dialog's type to an APK URL. An unknown type returns without downloading, and
        // "10a_us" only shows a toast before returning.
        final RequestFileInfo requestFileInfo = new RequestFileInfo();
        if (type.equals("7a"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab7a.apk";
        } else if (type.equals("7b"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab7b.apk";
        } else if (type.equals("10a"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/iServ.apk";
        }
        else if (type.equals("10b"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab10b.apk";
        }
        else if (type.equals("5"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab5b.apk";
        }
        else if (type.equals("6"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab6b.apk";
        }
        else if (type.equals("old"))
        {
            requestFileInfo.fileUrl = "http://203.0.113.10/download/waitab10aold.apk";
        } else
        {
            if (type.equals("10a_us"))
            {
                requestFileInfo.fileUrl = "http://美国地址/download/waitab10aold.apk";
                Toast.makeText(getApplicationContext(), "美国地址", Toast.LENGTH_LONG)
                        .show();
            }
            return;
        }
        // The host is the update_host setting (host[:port]) when set, else the fixed one.
        requestFileInfo.fileUrl = requestFileInfo.fileUrl.replace("203.0.113.10", DiPreferencesManager.getInstance().getString("update_host", "203.0.113.10"));
        requestFileInfo.versionFileUrl = "http://www.app-updates.example/release/version.txt";
        requestFileInfo.saveFilePath = downloadPath
                .returnSaveDownloadPath(BrareTraClientActivity.this);
        requestFileInfo.saveFileName = "waitab.apk";
        requestFileInfo.saveVersionFileName = "version.txt";

        // 检测下载目录是否已经存在符合条件的文件
        checkLocalFile(requestFileInfo);
    }

    /**
     * 检测本地是否已存在一天内下载的文件，不存在自动下载
     */
    private void checkLocalFile(final RequestFileInfo requestFileInfo)
    {
        // When waitab.apk is younger than 24 h (86,400,000 ms), a dialog offers to download again,
        // install it or go back; an older or missing file is downloaded at once.
        final File file = new File(requestFileInfo.saveFilePath
                + File.separator + "waitab" + File.separator
                + requestFileInfo.saveFileName);
        if (file.exists()
                && (System.currentTimeMillis() - file.lastModified()) <= (1 * 24 * 60 * 60 * 1000))
        {
            java.sql.Date time = new java.sql.Date(file.lastModified());

            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault());
            String msg = format.format(time);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.v_update);
            builder.setMessage(getString(R.string.update_message) + msg);
            builder.setPositiveButton(R.string.download_again,
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            downloadOnLineFile(requestFileInfo);
                            dialog.dismiss();
                        }
                    });
            builder.setNeutralButton(R.string.install_from_local,
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            installApk(file.getAbsolutePath());
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(R.string.back,
                    new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else
        {
            downloadOnLineFile(requestFileInfo);
        }
    }

    /**
     * 启动下载任务
     */
    private void downloadOnLineFile(RequestFileInfo requestFileInfo)
    {
        new DownlaodUpdateTask().execute(requestFileInfo);
    }

    private void checkUpdateBeta()
    {
        final RequestFileInfo requestFileInfo = new RequestFileInfo();
        // Device type 15 and above get the beta15 APK.
        if (BuildDate.DeviceType() >= 15)
        {
            requestFileInfo.fileUrl = "http://www.app-updates.example/beta15/waitab.apk";
        } else
        {
            requestFileInfo.fileUrl = "http://www.app-updates.example/beta/waitab.apk";
        }
        requestFileInfo.versionFileUrl = "http://www.app-updates.example/beta/version.txt";
        requestFileInfo.saveFilePath = downloadPath
                .returnSaveDownloadPath(BrareTraClientActivity.this);
        requestFileInfo.saveFileName = "waitab.apk";
        requestFileInfo.saveVersionFileName = "versionBeta.txt";
        showHorizontalFragmentDialog(R.string.title_wait,
                R.string.title_download_update);
        downloadOnLineFile(requestFileInfo);
    }

    private void checkUpdateLocal(String server, String prot)
    {
        String fileUrl;
        String versionFileUrl;
        IpValue ipServ = DiSettings.getIpValue(getApplicationContext());
        if (server.indexOf("http") > -1)
        {
            fileUrl = server;
            versionFileUrl = "";
        } else
        {
            fileUrl = "http://" + server + ":" + prot + "/waitab/waitab.apk";
            versionFileUrl = "http://" + ipServ.host + ":" + prot
                    + "/waitab/version.txt";
        }
        RequestFileInfo requestFileInfo = new RequestFileInfo();
        requestFileInfo.fileUrl = fileUrl;
        requestFileInfo.versionFileUrl = versionFileUrl;
        requestFileInfo.saveFilePath = downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this);
        requestFileInfo.saveFileName = "waitab.apk";
        requestFileInfo.saveVersionFileName = "version.txt";
        new DownlaodUpdateTask().execute(requestFileInfo);
    }

    private void checkUpdateSmaller()
    {
        RequestFileInfo requestFileInfo = new RequestFileInfo();
        requestFileInfo.fileUrl = "http://www.app-updates.example/demo/waitab.apk";
        requestFileInfo.versionFileUrl = "http://www.app-updates.example/demo/version.txt";
        requestFileInfo.saveFilePath = downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this);
        requestFileInfo.saveFileName = "waitab.apk";
        requestFileInfo.saveVersionFileName = "version.txt";
        showHorizontalFragmentDialog(R.string.title_wait,
                R.string.title_download_update);
        new DownlaodUpdateTask().execute(requestFileInfo);
    }

    /**
     * 返回键点击事件
     */
    @Override
    public void onBackPressed()
    {
        // Back asks for confirmation and ends the process through doExit.
        final TipDialog tipDialog = new TipDialog(this, getResources()
                .getString(R.string.title_warn), getResources().getString(
                R.string.ok), getResources().getString(R.string.cancel));
        tipDialog.setTextView(getResources().getString(
                R.string.msg_sure_to_exit_system));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                tipDialog.dismiss();
                doExit();
            }
        });
        tipDialog.setCanel(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                tipDialog.dismiss();
            }
        });
    }

    @Override
    public void doPositiveClick(int which)
    { /* 退出系统 */
        switch (which)
        {
            case DialogUtil.DIALOG_EXIT_SYSTEM:
                doExit();
                break;
            case DialogUtil.DIALOG_SET_NETWORK:
                // 打开无线网络设置
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    private void doExit()
    {
        // Other logins are cleared from memory and settings before the process ends, so the next
        // launch starts logged out.
        if (DiApplication.getLogin() != null
                && DiApplication.getLogin().userid
                        .equalsIgnoreCase("000000")
                && DiApplication.getLogin().userid
                        .equalsIgnoreCase(DiApplication.getLogin().username))
        {
            // 账号为 000000 且名称与账号相同时保留登录信息
        } else
        {
            if (DiApplication.getLogin() != null)
            {
                DiApplication.setLogin(null);
                DiSettings.saveLogin(getApplicationContext(), null);
            }
        }
        System.exit(0);
    }

    private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Refreshes floors and table status only with auto connect, then always opens the
            // table picker dialog and closes the progress dialog.
            if (DiSettings.Auto_Connect_Server) {
                DiApplication.setRefreshTableStatus();
                DiApplication.getFloors();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mNoTouchTime = 0;
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("no_goto", "no_goto");
            showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, bundle);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
    }

    /*
     * 重启
     */
    public void reload() {
        // Finishes and relaunches through the launcher intent with CLEAR_TOP; unlike
        // restartApplication, the process keeps running.
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void doPositiveClick(int DialogId, Bundle bundle) {
        // Central handler for confirmed fragment dialogs; the bundle's contents depend on
        // DialogId.
        switch (DialogId) {
            case DialogUtil.DIALOG_RECONNECT_SERVER:
                doReconnectServerWith(bundle);
                break;
            case DialogUtil.DIALOG_ENTER_NUMBER:
                guestNum = bundle.getString("guestNum");
                mProgressDialog = new ProgressDialog(BrareTraClientActivity.this);
                mProgressDialog.setMessage(getString(R.string.op_now_please_waite));
                mProgressDialog.setTitle("");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

                new DownloadFloorDataTask().execute("");
                break;
            case DialogUtil.DIALOG_CARD_TABLE:
                String tabNo = bundle.getString("table");
                // If the slideshow page is showing, the flipper returns to the first page and the
                // image cache is cleared before self-help starts with the chosen table.
                if (viewFlipper.getDisplayedChild() == 1) {
                    viewFlipper.showPrevious();
                    mNoTouchTime = 0;
                    forThumbnail.clearMemoryCache();
                }
                model = "DINE_IN";
                DiSettings.putString("set_guest_tabno", tabNo);
                DiSettings.set_guest_tabno = tabNo;
                toGuestSelfHelpActivity();
                break;
            case DialogUtil.DIALOG_SELECT_TABLES2:
                Table table = bundle.getParcelable("table");
                String tabid = table.getTabid();
                if (!tabid.trim().equals("")) {
                    if (viewFlipper.getDisplayedChild() == 1) {
                        viewFlipper.showPrevious();
                        mNoTouchTime = 0;
                        forThumbnail.clearMemoryCache();
                    }
                    model = "DINE_IN";
                    DiSettings.putString("set_guest_tabno", tabid);
                    DiSettings.set_guest_tabno = tabid;

                    toGuestSelfHelpActivity();
                }
                break;
            case DialogUtil.DIALOG_LOGIN:
                /**
                 * 登陆
                 */
                userid = bundle.getString("userId");
                // The static userid, rightId and btnStatr take the dialog's values, so the
                // follow-up after LoginTask knows which action and right to resume.
                rightId = bundle.getString("rightId");
                btnStatr = bundle.getString("tmpType");
                showImg = true;
                login(bundle);
                break;
            case 14:
                checkInputRegCode(bundle.getCharSequence("reg_code").toString());
                break;
            case DialogUtil.DIALOG_CHECK_UPDATE:
                //版本更新
                String downtyp = bundle.getString("downloadType");
                String ip = bundle.getString("ip");

                // The port defaults to 44835 when missing. Type "10a" first backs up the current
                // APK through CopyAndCheckUpdate, and the other types go straight to their
                // download.
                String port = bundle.getString("port", "44835");
                if (downtyp.equalsIgnoreCase("local")) {
                    checkUpdateLocal(ip, port);
                } else if (downtyp.equalsIgnoreCase("10aHD")) {
                    DownloadHD(ip, port);
                } else if (downtyp.equalsIgnoreCase("10a_2")) {
                    Download10a_2(ip, port);
                } else if (downtyp.equalsIgnoreCase("yun")) {
                    Download10a_yun(ip, port);
                } else if (downtyp.equals("10a")) {
                    CopyAndCheckUpdate asyn = new CopyAndCheckUpdate();
                    asyn.execute(downtyp);
                } else {
                    checkUpdate(downtyp);
                }
                break;
            case DialogUtil.DIALOG_SETTING_GUEST_TABNO:
                String host = bundle.getString("get");
                if (StringUtils.isNotEmpty(host)) {
                    initViews();
                }
                break;
            case DialogUtil.DIALOG_GUEST_SELECT_BIGCATST:
                menutype = bundle.getString("menutype");
                LockTableTask lockTask = new LockTableTask();
                lockTask.execute(new String[]{"", DiSettings.set_guest_tabno + "", "", "", ""});
                break;
        }
        Log.d("BrareTraClient", "do positive");
    }

    private void DownloadHD(String ip, String port) {
        // Downloads the HD APK into waitab/waitab10aHD.apk under the save folder and installs it
        // on success.
        RequestFileInfo[] infos = new RequestFileInfo[1];
        RequestFileInfo temp = new RequestFileInfo();
        temp.fileUrl = "http://203.0.113.10/download/waitab10aHD.apk";
        temp.saveFilePath = downloadPath.returnSaveDownloadPath(this);
        temp.saveFileName = "waitab10aHD.apk";
        temp.saveVersionFileName = "version.txt";
        temp.versionFileUrl = "http://www.updates.example/vendor/version.txt";
        infos[0] = temp;

        DownlaodUpdateTask asyn = new DownlaodUpdateTask();
        asyn.execute(infos);
    }

    private void Download10a_2(String ip, String port) {
        // Downloads the second 10a package under the name waitab10a_previous_version.apk and
        // installs it on success.
        RequestFileInfo[] infos = new RequestFileInfo[1];
        RequestFileInfo temp = new RequestFileInfo();
        temp.fileUrl = "http://203.0.113.10/download/waitab10a_2.apk";
        temp.saveFilePath = downloadPath.returnSaveDownloadPath(this);
        temp.saveFileName = "waitab10a_previous_version.apk";
        temp.saveVersionFileName = "version.txt";
        temp.versionFileUrl = "http://www.updates.example/vendor/version.txt";
        infos[0] = temp;

        DownlaodUpdateTask asyn = new DownlaodUpdateTask();
        asyn.execute(infos);
    }

    private void Download10a_yun(String ip, String port) {

        // Above SDK 26 the APK link opens in a viewer app with request code 2031, which
        // onActivityResult does nothing for; older systems download it in the app as iServ.apk.
        if (getSDKVersionNumber() > 26) {
            Uri uri = Uri.parse("http://cloud.example:44835/waitab/iServ.apk");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(it, 2031);
        } else {
            RequestFileInfo[] infos = new RequestFileInfo[1];
            RequestFileInfo temp = new RequestFileInfo();
            temp.fileUrl = "http://cloud.example:44835/waitab/iServ.apk";
            temp.saveFilePath = downloadPath.returnSaveDownloadPath(this);
            temp.saveFileName = "iServ.apk";
            temp.saveVersionFileName = "version.txt";
            temp.versionFileUrl = "http://www.updates.example/vendor/version.txt";
            infos[0] = temp;

            DownlaodUpdateTask asyn = new DownlaodUpdateTask();
            asyn.execute(infos);
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public void copyFile(String oldPath, String newPath) {
        // Copies in 1444-byte blocks. A missing source does nothing, and any error is only logged.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    private void checkInputRegCode(String temp) {
        // On success it stores the code, leaves the trial and expired states, and disables both
        // registration buttons. It also records the build as last_version, which isNewVersion
        // reads on later launches.
        Log.i("BrareTraClient", "reg_code:" + temp);
        if (checkRegCode(temp)) {
            ToastUtils.showSuccess(getApplicationContext(), R.string.msg_reg_success);
            DiSettings.putString("verify_no", temp);
            DiSettings.isTrialVersion = false;
            isTrialVersion = false;
            isAppExpired = false;
            ((Button) findViewById(R.id.btn_app_reg)).setText(R.string.app_have_reged);
            findViewById(R.id.btn_app_reg).setEnabled(false);
            ((Button) findViewById(R.id.btn_app_reg2)).setText(R.string.app_have_reged);
            findViewById(R.id.btn_app_reg2).setEnabled(false);
            DiSettings.last_version = BuildDate.Value();
            DiSettings.putString("last_version", DiSettings.last_version);
        } else {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_reg_failured);
        }
    }

    private URL replaceDownlaodUrl(String oldUrl) throws MalformedURLException {
        // Matched on substrings in this order, so a URL containing "waitab10aold" maps to the
        // waitab10a.apk URL; a URL with no match is returned unchanged.
        if (oldUrl.contains("waitab6b")) {
            return new URL("http://203.0.113.10/download/waitab6b.apk");
        } else if (oldUrl.contains("waitab7b")) {
            return new URL("http://203.0.113.10/download/waitab7b.apk");
        } else if (oldUrl.contains("waitab7a")) {
            return new URL("http://203.0.113.10/download/waitab7a.apk");
        } else if (oldUrl.contains("waitab10a")) {
            return new URL("http://203.0.113.10/download/waitab10a.apk");
        } else if (oldUrl.contains("waitab10b")) {
            return new URL("http://203.0.113.10/download/waitab10b.apk");
        } else if (oldUrl.contains("waitab5b")) {
            return new URL("http://203.0.113.10/download/waitab5b.apk");
        }

        return new URL(oldUrl);
    }

    protected String getVersion(String temp) {
        // Joins all lines without separators and trims the result; an empty path, a missing file
        // or a read error gives "".
        String string = "";
        if (temp != "") {
            FileReader fr = null;
            try {
                fr = new FileReader(temp);
                BufferedReader br = new BufferedReader(fr);
                String s = "";
                while ((s = br.readLine()) != null) {
                    string += s;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return string.trim();
        } else {
            return "";
        }
    }

    private void installApk(String temp) {
        // Sets set_quick_way for createShortcut, then hands the APK to the package installer and
        // exits the process. Android 7 and later get a FileProvider URI; older versions get a file
        // URI.
        DiSettings.putBoolean("set_quick_way", true);
        DiSettings.set_quick_way = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, "cn.braretra.client.waitab10anvs.fileProvider", new File(temp))
                        : Uri.parse("file://" + temp),
                "application/vnd.android.package-archive");
        startActivity(intent);
        System.exit(0);
    }

    /****************************
     * 下载菜谱图片
     *****************************/
    private void downloadMenuImageFTPCheck() {
        // Prefills a dialog with the saved host and FTP credentials. OK copies the fields into
        // ip_, UniCode_, username_, Passwrod_ and Port_, saves the credentials and starts
        // DownlaodMenuUpdateTask2. The host text may be empty, host:port with an IPv4 host, or a
        // bare IPv4 address; anything else shows a toast.
        requestFileInfo2 = new RequestFileInfo2();
        requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
        ip = DiSettings.getIpValue(getApplicationContext()).host;
        final View view = View.inflate(BrareTraClientActivity.this, R.layout.edit_menu_pic, null);
        final EditText ip_edi = (EditText) view.findViewById(R.id.ip_edi);
        final EditText UniCode_edi = (EditText) view.findViewById(R.id.UniCode_edi);
        final EditText username_edi = (EditText) view.findViewById(R.id.username_edi);
        final EditText Passwrod_edi = (EditText) view.findViewById(R.id.Passwrod_edi);
        final EditText Port_edi = (EditText) view.findViewById(R.id.Port_edi);

        final Button settint_btn = (Button) view.findViewById(R.id.settint_btn);
        final Button easy_settint_btn = (Button) view.findViewById(R.id.easy_settint_btn);

        final TextView tex_unicode = (TextView) view.findViewById(R.id.tex_unicode);
        final TableRow user_tablerow = (TableRow) view.findViewById(R.id.user_tablerow);
        final TableRow port_table_row = (TableRow) view.findViewById(R.id.port_table_row);
        // The settings button reveals the charset, user and port rows; the easy button hides them
        // again.
        settint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easy_settint_btn.setVisibility(View.VISIBLE);
                UniCode_edi.setVisibility(View.VISIBLE);
                tex_unicode.setVisibility(View.VISIBLE);
                user_tablerow.setVisibility(View.VISIBLE);
                port_table_row.setVisibility(View.VISIBLE);
                settint_btn.setVisibility(View.GONE);
            }
        });

        easy_settint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                easy_settint_btn.setVisibility(View.GONE);
                UniCode_edi.setVisibility(View.GONE);
                tex_unicode.setVisibility(View.GONE);
                user_tablerow.setVisibility(View.GONE);
                port_table_row.setVisibility(View.GONE);
                settint_btn.setVisibility(View.VISIBLE);
            }
        });

        if (ip != null && !ip.equals("")) {

            IpValueftpImfor ipValueftpImfor = DiSettings.getipimfor(getApplicationContext());
            ip_edi.setText(ip);
            username_edi.setText(ipValueftpImfor.name);
            Passwrod_edi.setText(ipValueftpImfor.password.toString());


            new AlertDialog.Builder(BrareTraClientActivity.this).setTitle(getString(R.string.set_menupic_ip_tit))
                    .setView(view)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ip_ = ip_edi.getText().toString();

                            UniCode_ = UniCode_edi.getText().toString();
                            username_ = username_edi.getText().toString();
                            Passwrod_ = Passwrod_edi.getText().toString();
                            Port_ = Integer.parseInt(Port_edi.getText().toString());
                            ip = ip_edi.getText().toString();
                            //保存ip信息
                            DiSettings.saveImfo(username_, Passwrod_, getApplicationContext());
                            IpValueftpImfor ipValueftpImfor = DiSettings.getipimfor(getApplicationContext());
                            IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
                            // With a port in the text, only the part before the colon must be
                            // IPv4, and only that part is stored as set_menupic_ip.
                            if (ip.contains(":")) {
                                int lenght = ip.indexOf(":");
                                String ipString = ip.substring(0, lenght);
                                // 判断ip合法化
                                boolean isrIp = StringUtils.isIpv4(ipString);
                                if (isrIp) {
                                    DiSettings.set_menupic_ip = ip_edi.getText().toString();
                                    DiSettings.putString("set_menupic_ip", ipString);

                                    requestFileInfo2.fileParentUrl = ip;
                                    requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                    showDialog(SHOW_PROGRESS);
                                    // 下载 :
                                    DownlaodMenuUpdateTask2 asyn = new DownlaodMenuUpdateTask2();
                                    asyn.execute(requestFileInfo2);
                                } else {
                                    showToast();
                                }

                            } else if (ip.equals("")) {
                                username_edi.setText(ipValueftpImfor.name);
                                Passwrod_edi.setText(ipValueftpImfor.password);
                                ip_edi.setText(ipValue.host);
                                DiSettings.set_menupic_ip = ip_edi.getText().toString();
                                DiSettings.putString("set_menupic_ip", ip);
                                requestFileInfo2.fileParentUrl = ipValue.host;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(SHOW_PROGRESS);
                                // 下载 :
                                DownlaodMenuUpdateTask2 asyn = new DownlaodMenuUpdateTask2();
                                asyn.execute(requestFileInfo2);
                            } else if (StringUtils.isIpv4(ip)) {
                                DiSettings.saveImfo(username_, Passwrod_, getApplicationContext());
                                DiSettings.set_menupic_ip = ip_edi.getText().toString();
                                DiSettings.putString("set_menupic_ip", ip);
                                requestFileInfo2.fileParentUrl = ip;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(SHOW_PROGRESS);
                                // 下载 :
                                DownlaodMenuUpdateTask2 asyn = new DownlaodMenuUpdateTask2();
                                asyn.execute(requestFileInfo2);
                            } else {
                                showToast();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.cancel), null)
                    .show();

        } else {
            IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
            ip_edi.setText(ipValue.host);
            IpValueftpImfor ipValueftpImfor = DiSettings.getipimfor(getApplicationContext());
            username_edi.setText(ipValueftpImfor.name);
            Passwrod_edi.setText(ipValueftpImfor.password);


            new AlertDialog.Builder(BrareTraClientActivity.this).setTitle(getString(R.string.set_menupic_ip_tit))
                    .setView(view)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ip_ = ip_edi.getText().toString();

                            UniCode_ = UniCode_edi.getText().toString();
                            username_ = username_edi.getText().toString();
                            Passwrod_ = Passwrod_edi.getText().toString();
                            Port_ = Integer.parseInt(Port_edi.getText().toString());


                            DiSettings.saveImfo(username_, Passwrod_, getApplicationContext());
                            DiSettings.getipimfor(getApplicationContext());
                            IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
                            // With no host saved at dialog time, OK downloads only while ip is
                            // still empty, and then uses the saved server host.
                            if (StringUtils.ifNull(ip, "").equals("")) {
                                DiSettings.putString("set_menupic_ip", ip_edi.getText().toString());
                                DiSettings.set_menupic_ip = ipValue.host;
                                ip = ipValue.host;
                                requestFileInfo2.fileParentUrl = ip;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(SHOW_PROGRESS);
                                // 下载 :
                                DownlaodMenuUpdateTask2 asyn = new DownlaodMenuUpdateTask2();
                                asyn.execute(requestFileInfo2);
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.cancel), null)
                    .show();
        }

    }

	/**
	 * Consumes drag moves so that touches on the slideshow do not scroll it by hand; other events
	 * pass on.
	 */
	class MyTouchListener implements View.OnTouchListener {
		int orientation = 0;
		int nowItem = 0;
		float distanceX = 0;
		float startX = 0;
		float startY = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					return true;
			}
			return false; // 事件未被消费，继续交给列表处理
		}

	}

	private void downloadMenuImageCheck() {
		requestFileInfo2 = new RequestFileInfo2();
		requestFileInfo2.saveFilePath = downloadPath
				.returnPicDownloadPath(getApplicationContext());
		final IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
		ip = ipValue.host;
		if (ip == null || ip.equals("")) {
			IpValue hintIpValue = DiSettings
					.getIpValue(getApplicationContext());
			final TipDialog tipDialog = new TipDialog(this, getResources()
					.getString(R.string.set_menupic_ip_tit), getResources()
					.getString(R.string.ok), getResources().getString(
					R.string.cancel));
			tipDialog.setTextView(getResources().getString(
					R.string.msg_sure_to_exit_system));
			tipDialog.setEditText(hintIpValue.host);
			tipDialog.show();
			tipDialog.setOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
					IpValue ipValue2 = DiSettings
							.getIpValue(getApplicationContext());
					off = true;
					// With no saved host, OK acts only while ip is still empty and then downloads
					// from port 8181 on the saved host.
					if (StringUtils.ifNull(ip, "").equals("")) {
						DiSettings.putString("set_menupic_ip",
								tipDialog.editText.getText().toString());
						DiSettings.set_menupic_ip = ipValue2.host;
						ip = ipValue2.host;
						requestFileInfo2.fileParentUrl = "http://" + ip
								+ ":8181/menupic";
						requestFileInfo2.saveFilePath = downloadPath
								.returnPicDownloadPath(getApplicationContext());
						showDialog(SHOW_PROGRESS);
						new DownlaodMenuUpdateTask().execute(requestFileInfo2);
					}
				}
			});
			tipDialog.setCanel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();

				}
			});
		} else {
			TipDialog tipDialog = new TipDialog(this, getResources().getString(
					R.string.set_menupic_ip_tit), getResources().getString(
					R.string.ok), getResources().getString(R.string.cancel));
			tipDialog.setTextView(getResources().getString(
					R.string.msg_sure_to_exit_system));
			tipDialog.setEditText(ipValue.host);
			final  TipDialog tipDialog2=tipDialog;

			tipDialog.setOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipDialog2.dismiss();
					ip = tipDialog2.editText.getText().toString();
					IpValue ipValue2 = DiSettings
							.getIpValue(getApplicationContext());
					if (ip.contains(":")) {
						// 地址带端口时只校验主机部分
						int index=ip.indexOf(":");
						String host=ip.substring(0, index);
						if(StringUtils.isIpv4(host)){
							DiSettings.set_menupic_ip = tipDialog2.editText
									.getText().toString();
							DiSettings.putString("set_menupic_ip", host);
							requestFileInfo2.fileParentUrl = "http://" + ip
									+ "/menupic";
							requestFileInfo2.saveFilePath = downloadPath
									.returnPicDownloadPath(getApplicationContext());
							showDialog(SHOW_PROGRESS);
							new DownlaodMenuUpdateTask()
									.execute(requestFileInfo2);

						}else{
							showToast();
						}
					} else if (ip.equals("")) {
						tipDialog2.editText.setText(ipValue2.host);
						DiSettings.set_menupic_ip = tipDialog2.editText
								.getText().toString();
						DiSettings.putString("set_menupic_ip", ip);
						requestFileInfo2.fileParentUrl = "http://"
								+ ipValue2.host + ":8181/menupic";
						requestFileInfo2.saveFilePath = downloadPath
								.returnPicDownloadPath(getApplicationContext());
						showDialog(SHOW_PROGRESS);
						new DownlaodMenuUpdateTask().execute(requestFileInfo2);
					} else  {
						if(StringUtils.isIpv4(ip)){
							DiSettings.set_menupic_ip = tipDialog2.editText.getText().toString();
							DiSettings.putString("set_menupic_ip", ip);
							requestFileInfo2.fileParentUrl = "http://" + ip
									+ ":8181/menupic";
							requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
							showDialog(SHOW_PROGRESS);
							new DownlaodMenuUpdateTask().execute(requestFileInfo2);
						}else{
							showToast();
						}
					}

				}
			});
			tipDialog.setCanel(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tipDialog2.dismiss();
				}
			});
			tipDialog.show();
		}
	}

	private List<Menux> updateMenux() {
		// All local menu rows; the picture tasks treat null as no menu data.
		return mdb.findAll();
	}

	/**
	 * Deletes the children depth first and then the directory itself; a plain file is simply
	 * deleted. DownlaodUpdateTask uses it to empty the waitab folder.
	 */
	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {

			String[] children = dir.list();

			// Stops at the first child that can't be deleted.
			for (int i = 0; i < children.length; i++) {

				boolean success = deleteDir(new File(dir, children[i]));

				if (!success) {

					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Request code 17 returns to onActivityResult, where result 18 opens the drawer through the
	 * server.
	 */
	void selectPrinter() {
		// 启动SelectPrinterActivity获取选中的打印机
		Intent intent = new Intent(this, SelectPrinterActivity.class);
		startActivityForResult(intent, 17);
	}

	public void showToast() {
		ToastUtils.show(getApplicationContext(), getString(R.string.text_dialog_menupic_erre), 0);
	}

	private void createShortcut() {
		// One-time launcher shortcut after an update: installApk sets set_quick_way, and this
		// clears it after sending the broadcast.
		if (DiSettings.set_quick_way) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName(getPackageName(),
					getPackageName() + "." + getLocalClassName());
			shortcutIntent.setComponent(comp);
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.ic_launcher));
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendBroadcast(intent);
			DiSettings.putBoolean("set_quick_way", false);
			DiSettings.set_quick_way = false;
		}

	}

	public void openDrawer() {

		InformationLoginOpenHelper database = new InformationLoginOpenHelper(
				getApplicationContext());
		Printer printer = database.findPrinterByNumber("R");
		database.close();

		if (printer != null && !StringUtils.isEmpty(printer.getIp())) {
			String printDataSetPrinter = PrinterUtils.SetPrinterOpenDrawer("",
					0);
			PrinterUtils.sendDataToPrinter(printDataSetPrinter,
					printer.getIp(),
					StringUtils.txtToInt(printer.getPort()), "");
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PrinterUtils.sendDataToPrinter(printDataSetPrinter,
					printer.getIp(),
					StringUtils.txtToInt(printer.getPort()), "");
		}
	}

	public void addStreetList() {
		// Downloads the streets from the server and stores them locally; the helper is closed even
		// when the fetch fails.
		new StreetDao();
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(
				getApplicationContext());
		try {
			customerOpenHelper.addStreet(StreetDao.findStreet());
		} catch (TcpException e) {
			e.printStackTrace();
		} finally {
			customerOpenHelper.close();
		}
	}

	public void findStreet() {
		// Refills streetList and cityList from the local customer database; on an error they stay
		// partly filled or empty.
		CustomerOpenHelper customerOpenHelper = new CustomerOpenHelper(
				getApplicationContext());
		streetList.clear();
		cityList.clear();
		try {
			for (Street street : customerOpenHelper.findStreet()) {
				streetList.add(street.getStreet());
			}
			for (Street street : customerOpenHelper.findCity()) {
				cityList.add(street.getCity());
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			customerOpenHelper.close();
		}
	}

	public void initBigCatst() throws TcpException {
		// Replaces the local big-category table from the server; errors are logged and the helper
		// is closed.
		MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(
				getApplicationContext());
		try {
			menuxCatxOpenHelper.addBigCatst(CatxDao.findAllBigCatst());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			menuxCatxOpenHelper.close();
		}
	}

	private void initBigImg(boolean auto) {// 主页广告轮询
		// Sets the slideshow view up as a horizontal list, starts auto-scrolling when auto is
		// true, and blocks drag scrolling with MyTouchListener.
		re = new MyRecyclerView(this);
		re = (MyRecyclerView) findViewById(R.id.re);
		if (auto) {
			re.startAutoslide();
		}
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		re.setLayoutManager(linearLayoutManager);
		re.setOnTouchListener(new MyTouchListener());
	}

	@Override
	protected void onPause() {
		// While the screen is paused, the slideshow ticks and the job-clock timer stop; onStart
		// and onResume start them again.
		if (DiSettings.guest_self_help_vertical && b == 1) {
			mNoTouchTime = 0;
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
		}
		if (scanJobClockTimer != null) {
			scanJobClockTimer.cancel();
			scanJobClockTimer = null;
		}
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere resets the idle counter before normal dispatch, which keeps the
		// slideshow from starting while someone uses the screen.
		mNoTouchTime = 0;
		return super.dispatchTouchEvent(ev);
	}

	public void showScreen2() {
		// Re-initialises the image loader and clears its memory cache. When on the first page it
		// resets the order page and flips to the slideshow page, then rebinds the picture items
		// from the start.
		forThumbnail.init(config);
		forThumbnail.clearMemoryCache();

		if (viewFlipper.getDisplayedChild() == 0) {
			table_layout.setVisibility(View.GONE);
			order_layout.setVisibility(View.VISIBLE);

			et_table.setText("");
			displayForOrderLayout();
			viewFlipper.showNext();
		}
		re.dataCount = myMenuxList.size();
		myGalleryAdapter = new MyGalleryAdapter(BrareTraClientActivity.this,
				myMenuxList);
		re.setAdapter(myGalleryAdapter);
		re.scrollToPosition(0);
		re.auto_flag = true;
	}

	public void initImageLoader() {
		// Three loader threads at low priority take the newest requests first and keep one cached
		// size per image. The display options decode RGB_565 with no memory or disk caching, which
		// limits memory use for full-screen pictures.
		config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		forThumbnail = ImageLoader.getInstance();
		forThumbnail.init(config);

		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler())
				.build();
	}

    private class UpdateLabelTask extends AsyncTask<List<LabelInfo>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<LabelInfo>... params) {
            // Sends each label to the server in order and stops at the first failure; the success
            // toast asks for a reconnect so that the new labels load.
            for (LabelInfo info : params[0]) {
                try {
                    InformationDao.updateLabelName(info.getLabelname(), info.getLabelen(), info.getLabelch());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showSuccess(BrareTraClientActivity.this, R.string.pl_reconnect);
            } else {
                ToastUtils.showFailure(BrareTraClientActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    public void initForVerticalView(boolean isLand) {
        // Builds the vertical guest screen: image loader, the "restaurant" preferences, slideshow
        // list, six-entry function list, language buttons, dine-in and take-out buttons, the label
        // editor on table_tv, and the keypad. It must run before pressImg, showScreen2 or any
        // keypad action, which use the fields set here.
        initImageLoader();
        sharedPreferences = this.getSharedPreferences("restaurant",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        viewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
        initBigImg(isLand);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int index = 0; index < 6; index++) {
            String[] lab = {getResources().getString(R.string.configure_vertical), getResources().getString(R.string.register_vertical), getResources().getString(R.string.update_vertical), getResources().getString(R.string.connection_vertical), getResources().getString(R.string.download_menu_image), getResources().getString(R.string.exit_vertical)};
            Map<String, Object> map = new HashMap<>();
            map.put("imageItem", ico[index]);
            map.put("textItem", lab[index]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this,
                data, R.layout.settings_item, new
                String[]{"imageItem", "textItem"}, new int[]{R.id.image_item, R.id.text_item});
        funtionListview = (AdaptWidthListView) findViewById(R.id.funtionListview);
        funtionListview.setAdapter(adapter);
        funtionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        btnStatr = "openSettings";
                        setNullLoginListAutoLogin();
                        showImg = false;
                        openSettings();
                        break;
                    case 1:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;
                        showAppRegDialog();
                        break;
                    case 2:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        Bundle args = new Bundle();
                        args.putString("version", version);
                        showImg = false;
                        showFragmentDialog(DialogUtil.DIALOG_CHECK_UPDATE, args);
                        break;
                    case 3:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;

                        showFragmentDialog(DialogUtil.DIALOG_RECONNECT_SERVER);
                        break;
                    case 4:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;
                        downloadMenuImageCheck();
                        break;
                    case 5:
                        copyright.setVisibility(View.GONE);
                        funtionListview.setVisibility(View.GONE);
                        listViewVisible = false;
                        showImg = false;

                        final TipDialog tipDialog = new TipDialog(BrareTraClientActivity.this, getResources().getString(R.string.title_warn), getResources().getString(R.string.ok),
                                getResources().getString(R.string.cancel));
                        tipDialog.setTextView(getResources().getString(R.string.msg_sure_to_exit_system));
                        tipDialog.show();
                        tipDialog.setOk(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                                doExit();
                            }
                        });
                        tipDialog.setCanel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });

                }
            }
        });

        table_layout = (LinearLayout) findViewById(R.id.table_layout);
        order_layout = (LinearLayout) findViewById(R.id.order_layout);
        setting_imgbt = (ImageButton) findViewById(R.id.setting_imgbt);
        setting_imgbt.setOnClickListener(this);
        tv_setting = (Button) findViewById(R.id.textView1);
        tv_setting.setOnClickListener(this);
        language_layout = (LinearLayout) findViewById(R.id.language_layout);
        english = (Button) findViewById(R.id.english);
        english.setOnClickListener(this);
        chinese = (Button) findViewById(R.id.chinese);
        chinese.setOnClickListener(this);
        dinein_tv = (TextView) findViewById(R.id.dinein_tv);
        takeout_tv = (TextView) findViewById(R.id.takeout_tv);
        select_option = (TextView) findViewById(R.id.select_option);
        resName = (TextView) findViewById(R.id.res_name);
        name_layout = (LinearLayout) findViewById(R.id.name_layout);
        if (DiSettings.not_show_name) {
            name_layout.setVisibility(View.INVISIBLE);
        }
        language_layout.setVisibility(View.VISIBLE);
        main_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_guest_self_help_imgbtn);
        main_guest_self_help_imgbtn.setOnClickListener(this);
        main_togo_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_togo_guest_self_help_imgbtn);
        main_togo_guest_self_help_imgbtn.setOnClickListener(this);
        copyright = (TextView) findViewById(R.id.copyright);
        table_tv = (TextView) findViewById(R.id.table_tv);
        table_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press edits the tableTip and tableName labels in English and Chinese. The
                // fields start with the current texts or with hints, and OK sends both labels to
                // the server.
                final Map<String, LabelInfo> map = labelInfoMap;
                LinearLayout linearLayout = new LinearLayout(BrareTraClientActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                final EditText et = new EditText(BrareTraClientActivity.this);
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableTip") != null) {
                    if (map.get("tableTip").getLabelen().trim().equals("")) {
                        et.setHint("alter tip");
                    } else {
                        et.setText(map.get("tableTip").getLabelen());
                    }
                } else {
                    et.setHint("alter tip");
                }
                final EditText et_ch = new EditText(BrareTraClientActivity.this);
                et_ch.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableTip") != null) {
                    if (map.get("tableTip").getLabelch().trim().equals("")) {
                        et_ch.setHint("修改提示");
                    } else {
                        et_ch.setText(map.get("tableTip").getLabelch());
                    }
                } else {
                    et_ch.setHint("修改提示");
                }
                final EditText et_two = new EditText(BrareTraClientActivity.this);
                et_two.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableName") != null) {
                    if (map.get("tableName").getLabelen().trim().equals("")) {
                        et_two.setHint("alter table to");
                    } else {
                        et_two.setText(map.get("tableName").getLabelen());
                    }
                } else {
                    et_two.setHint("alter table to");
                }

                final EditText et_two_ch = new EditText(BrareTraClientActivity.this);
                et_two_ch.setInputType(InputType.TYPE_CLASS_TEXT);
                if (null != map && map.get("tableName") != null) {
                    if (map.get("tableName").getLabelch().trim().equals("")) {
                        et_two_ch.setHint("修改桌号为");
                    } else {
                        et_two_ch.setText(map.get("tableName").getLabelch());
                    }
                } else {
                    et_two_ch.setHint("修改桌号为");
                }
                linearLayout.addView(et);
                linearLayout.addView(et_ch);
                linearLayout.addView(et_two);
                linearLayout.addView(et_two_ch);
                new AlertDialog.Builder(BrareTraClientActivity.this)
                        .setTitle(getString(R.string.input_content))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(linearLayout)
                        .setPositiveButton(""+getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String inputName = et.getText().toString().trim();
                                String inputName_ch = StringUtils.judgeChar(et_ch.getText().toString().trim());
                                String inputTable = et_two.getText().toString().trim();
                                String inputTable_ch = StringUtils.judgeChar(et_two_ch.getText().toString().trim());
                                List<LabelInfo> listLabel = new ArrayList<LabelInfo>();
                                listLabel.add(new LabelInfo("tableTip", inputName, inputName_ch));
                                listLabel.add(new LabelInfo("tableName", inputTable, inputTable_ch));
                                new UpdateLabelTask().execute(listLabel);
                            }
                        }).setNegativeButton(""+getString(R.string.cancel), null).show();
                return false;
            }
        });
        initNewView();
        initTableLayoutView();
        displayForOrderLayout();
    }

    public void displayForTableLayout() {
        select_option.setText(StringUtils.labelInfo(this, "tableTip"));
    }

    public void displayForOrderLayout() {
        // With no language chosen yet, pref_app_languages "en" picks English and anything else
        // Chinese, and the choice is kept in language.
        if (language.equals("")) {

            if (DiSettings.getString("pref_app_languages")
                    .equals("en")) {
                dinein_tv.setText("Dine In");
                takeout_tv.setText("Take Out");
                select_option.setText("Please select your preferred options");
                language = "english";
                changeLayout(1);
            } else {
                dinein_tv.setText("堂吃");
                takeout_tv.setText("外带");
                select_option.setText("请选择用餐方式");
                language = "chinese";
                changeLayout(0);
            }
        } else if (language.equals("english")) {
            dinein_tv.setText("Dine In");
            takeout_tv.setText("Take Out");
            select_option.setText("Please select your preferred options");
            changeLayout(1);
        } else if (language.equals("chinese")) {
            dinein_tv.setText("堂吃");
            takeout_tv.setText("外带");
            select_option.setText("请选择用餐方式");
            changeLayout(0);
        }
    }

    private void changeLayout(int code){
        // Code 0 makes the Chinese button the large one (160 x 55 dp, text 28) and English the
        // small one (120 x 45 dp, text 22); code 1 swaps them. Any other code changes nothing.
        if (code == 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chinese.getLayoutParams();
            params.width = DensityUtil.dip2px(getApplicationContext(), 160);
            params.height = DensityUtil.dip2px(getApplicationContext(), 55);
            chinese.setLayoutParams(params);
            chinese.setTextSize(28);

            LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) english.getLayoutParams();
            params_2.width = DensityUtil.dip2px(getApplicationContext(), 120);
            params_2.height = DensityUtil.dip2px(getApplicationContext(), 45);
            english.setLayoutParams(params_2);
            english.setTextSize(22);
            english.setBackgroundResource(R.drawable.left_b);
            chinese.setBackgroundResource(R.drawable.right_g);
        }else if(code == 1){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chinese.getLayoutParams();
            params.width = DensityUtil.dip2px(getApplicationContext(), 120);
            params.height = DensityUtil.dip2px(getApplicationContext(), 45);
            chinese.setLayoutParams(params);
            chinese.setTextSize(22);

            LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) english.getLayoutParams();
            params_2.width = DensityUtil.dip2px(getApplicationContext(), 160);
            params_2.height = DensityUtil.dip2px(getApplicationContext(), 55);
            english.setLayoutParams(params_2);
            english.setTextSize(28);
            english.setBackgroundResource(R.drawable.left_g);
            chinese.setBackgroundResource(R.drawable.right_b);
        }
    }

    public void deleteNum() {
        // Deletes the character before the cursor; at position 0 or with empty text nothing
        // happens.
        if (!et_table.getText().toString().equals("")) {
            int end = et_table.getSelectionStart();
            if (end > 0) {
                Editable editable = et_table.getText();
                editable.delete(end - 1, end);
            }
        }
    }

    public void inputNum(String value) {
        // The first press replaces the field and moves the cursor to the end; later presses insert
        // at the cursor.
        int start = et_table.getSelectionStart();
        Editable editable = et_table.getText();
        if (isFrist) {
            isFrist = false;
            et_table.setText(value);
            et_table.setSelection(et_table.getText().length());
        } else {
            editable.insert(start, value);
        }
    }

    public void initTableLayoutView() {
        del = (Button) findViewById(R.id.btn_kvd_delete);
        cancel = (Button) findViewById(R.id.cancel);
        ok = (Button) findViewById(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        et_table = (EditText) findViewById(R.id.et_table);
        // TYPE_NULL keeps the soft keyboard away, so only the on-screen keys enter digits.
        et_table.setInputType(InputType.TYPE_NULL);
        for (int i = 0; i < btnNumId.length; i++) {
            findViewById(btnNumId[i]).setOnClickListener(this);
        }
    }

    public void initNewView() {
        findViewById(R.id.guest_self_help_layout).setVisibility(
                View.VISIBLE);
        findViewById(R.id.togo_guest_self_help_layout).setVisibility(
                View.VISIBLE);
        select_option.setVisibility(View.VISIBLE);
        chinese.setVisibility(View.VISIBLE);
        english.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        // Any earlier instance is closed first. Picking the single item opens the gallery with
        // RESULT_LOAD_IMAGE, and onActivityResult stores and applies the image.
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] items = {getResources().getString(R.string.choose_img)};
        builder.setTitle(getResources().getString(R.string.change_bg_img));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code RESULT_LOAD_IMAGE tags the result of the image pick.
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.show();
    }

    // Decodes the picked image scaled down to the screen size and uses it as background.
    private void pressImg(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first decode reads only the bounds into options; no pixels are decoded at this
        // point.
        bm = BitmapFactory.decodeFile(str, options);
        int width = options.outWidth;
        int height = options.outHeight;
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // be starts as the larger whole ratio of image to screen size, at least 1, and then grows
        // by 2 until the width fits. For 4000 x 3000 on 1280 x 800 it starts at 3; 4000 / 3 = 1333
        // > 1280, so it becomes 5, and 4000 / 5 = 800 fits.
        int be = 1;
        int be_w = width / screenWidth;
        int be_h = height / screenHeight;
        if (be_w >= be_h && be_w > 0) {
            be = be_w;
        } else if (be_w < be_h && be_h > 0) {
            be = be_h;
        }

        while (true) {
            if (width / be > screenWidth) {
                be += 2;
            } else {
                break;
            }
        }
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(str, options);
        drawable = new BitmapDrawable(bm);
        mainlayout.setBackgroundDrawable(drawable);
    }

    private String getAppInfo() {
        // When the installed version code is above the stored one, it stores the new code and sets
        // mForceDownload, so the first menu load after an upgrade downloads everything again. It
        // returns a summary string, or null on error.
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            int versionCode = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
            if (versionCode > StringUtils.txtToInt(DiSettings.version_code)) {
                DiSettings.putString("version_code", versionCode + "");
                DiSettings.version_code = versionCode + "";
                mForceDownload = true;
            }
            return pkName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return null;
    }

    public String labelInfo(String key) {
        // Picks a label text by language. With both texts present, chinese takes labelch, english
        // takes labelen, and no chosen language follows pref_app_languages. With only one text
        // present, that one is used. Anything empty falls back to the input_info string.
        final Map<String, LabelInfo> map = labelInfoMap;
        String labelInfo = getResources().getString(R.string.input_info);
        if (null != map && map.size() > 0 && map.get(key) != null) {
            if (!map.get(key).getLabelen().equals("") && !map.get(key).getLabelch().trim().equals("")) {
                if (language.equals("chinese")) {
                    labelInfo = map.get(key).getLabelch();
                } else if (language.equals("english")) {
                    if (map.get(key).getLabelen().trim().equals("")) {
                        labelInfo = map.get(key).getLabelch();
                    } else {
                        labelInfo = map.get(key).getLabelen();
                    }
                } else {
                    if (DiSettings.getString("pref_app_languages")
                            .equals("en")) {
                        labelInfo = map.get(key).getLabelen();
                    } else {
                        labelInfo = map.get(key).getLabelch();
                    }
                }
            } else {
                if (!map.get(key).getLabelen().equals("")) {
                    labelInfo = map.get(key).getLabelen();
                } else {
                    if (!map.get(key).getLabelch().equals("")) {
                        labelInfo = map.get(key).getLabelch();
                    }
                }
            }
        }
        if (labelInfo.equals("")) {
            labelInfo = getResources().getString(R.string.input_info);
        }
        return labelInfo;
    }

	/**
	 * Dismisses the fragment tagged "dialog" with state loss allowed, so this also works after
	 * onSaveInstanceState, then hides the system bars again.
	 */
	@Override
	protected void removeFragmentDialog() {
    // Remove any currently showing dialog.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		DialogFragment prev = (DialogFragment)getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			Log.d("BrareTraClient", "remove dialog..." + prev);
			prev.dismissAllowingStateLoss();
			ft.remove(prev);
		}
			ft.addToBackStack(null);
			hideBottomUIMenu();
	}

	private boolean hasWritePerssion() {
		// Returns true if the permission is granted; otherwise it asks with request code 1,
		// answered in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("权限","进行操作");
				//用户同意使用write
			} else {
				//用户不同意，向用户展示该权限作用
				Toast.makeText(this, "没有提供读写权限的提醒", Toast.LENGTH_SHORT).show();
			}
		}
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void doNegativeClick(int requestCode) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	/**
	 * Replaces the local category, reason and jump-list data from the server, then reloads the big
	 * categories and adds those whose typeeng contains "/G " to bigCatsts. A TcpException skips
	 * the remaining steps, and the helper is closed in every case.
	 */
	private class InitCatxAndBigCatxDataTask extends AsyncTask<Void, ProgressValue, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			MenuxCatxOpenHelper menuxCatxOpenHelper = null;
			try {
				menuxCatxOpenHelper = new MenuxCatxOpenHelper(getApplicationContext());
				// load catx
				menuxCatxOpenHelper.clearCatx();
				menuxCatxOpenHelper.addCatxs(CatxDao.findAll());
				menuxCatxOpenHelper.clearReason();
				menuxCatxOpenHelper.addReason(ReasonDao.findAll());
				menuxCatxOpenHelper.addJumpList(MenuxDao.findJumpList());

				// load bigcatx
				initBigCatst();
				List<BigCatst> tempBigCatsts = menuxCatxOpenHelper.findTypeengNotNullBigCatstByTypeeng();
				for(BigCatst bc : tempBigCatsts){
					if(bc.getTypeeng().contains("/G ")){
						bigCatsts.add(bc);
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}finally {
				if(menuxCatxOpenHelper != null){
					menuxCatxOpenHelper.close();
				}
			}
			return null;
		}

	}

	/**
	 * Loads labels into labelInfoMap, replaces the local logins only when the server returns a
	 * list, refreshes streets, updates menu quantities and replaces rights. Each block catches its
	 * own errors, so a failed login load does not stop the rights update.
	 */
	private class InitLoginAndRightDataTask extends AsyncTask<Void, ProgressValue, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			// load login
			InformationLoginOpenHelper informationLoginOpenHelper = null;
			try{
				labelInfoMap = InformationDao.findLabelInfo();
				List<Login> allLogins = LoginDao.findAllLogin();
				informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
				if(allLogins != null){
					informationLoginOpenHelper.clearLogin();
					informationLoginOpenHelper.addLogin(allLogins);
				}
				addStreetList();
			} catch (Exception e){
				e.printStackTrace();
			} finally{
				if(informationLoginOpenHelper != null){
					informationLoginOpenHelper.close();
				}
			}

			// reset qty
			List<Menux> menuQty = new ArrayList<>();
			try {
				menuQty = MenuxDao.findMenuQty("50");
			} catch (TcpException e) {
				e.printStackTrace();
			}
			MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(getApplicationContext());
			try{
				// Quantities are written only when the server returned at least one row.
				if(menuQty.size()>0){
					menuxCatxOpenHelper.updateMenuxQty(menuQty);
				}
			}finally {
				menuxCatxOpenHelper.close();
			}

			// load right
			informationLoginOpenHelper = null;
			try{
				List<Right> allRight = RightDao.findAllRight();
				informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
				if(allRight != null){
					informationLoginOpenHelper.clearRight();
					informationLoginOpenHelper.addRight(allRight);
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally{
				if(informationLoginOpenHelper != null){
					informationLoginOpenHelper.close();
				}
			}
			return null;
		}

	}

	/**
	 * A horizontal move of at least 150 px between the down and up events pages the main flipper
	 * with a click sound: rightward shows the next page, leftward the previous.
	 */
	private class MainFlingListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if(e1 != null && e2 !=null ){
				int deltaX = (int) (e2.getX() - e1.getX());
				if(deltaX >= 150){//右滑
					mMainFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
					mMainFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
					DiApplication.getInstance(getApplicationContext()).playClickSound();
					mMainFlipper.showNext();
					return true;
				}else if(deltaX < -150){//左滑
					mMainFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
					mMainFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
					DiApplication.getInstance(getApplicationContext()).playClickSound();
					mMainFlipper.showPrevious();
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}

	/**
	 * Locks the preset table on the server, first refreshing job-from when more than an hour has
	 * passed. params[1] is the table, and all five params appear in the success message. Errors
	 * carry the server's data pair, whose first part is shown before the table-locked message.
	 */
	private class LockTableTask extends AsyncTask<String,String,BasicCallResult>{

		@Override
		protected BasicCallResult doInBackground(String... params) {

			try{
				publishProgress(getString(R.string.title_download_update));

				if(DiSettings.Auto_Connect_Server){
					if((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000 > 60 * 60){
						DbService.getServerJobFrom(getApplicationContext());
					}

					publishProgress(getString(R.string.lock_table_dialog));
					 TableDao.setBeginLockTable(params[0], params[1]);
				}
			}catch(TcpException e){
				if(e.data == null){
					return new BasicCallResult(e.getLocalizedMessage(), false, null);
				}else{
					return new BasicCallResult(e.getLocalizedMessage(), false, e.data +"," + e.data2);
				}
			}
			return new BasicCallResult(params[0] + " , "+ params[1]+ " , "+ params[2]+ " , "+ params[3]+ " , "+ params[4], true);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(mProgressDialog != null){
				mProgressDialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
			// A success opens self-help; a failure without data shows the network error with the
			// server message.
			if(result.ok){
				toGuestSelfHelpActivity();
			}else{
				if(result.data == null){
					ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
				}else{
					String[] tempResults = result.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), tempResults[0]+" "+getString(R.string.msg_tableislocked)	 );
				}
			}
		}

	}

	/**
	 * Probes the host and port, then sets up the charset and the free-version flag. A failed probe
	 * asks the Wi-Fi checker to run. On the first install with a BIG5 charset, the display and
	 * receipt languages default to BIG5. onPostExecute records the result and either starts
	 * loading data or reopens the reconnect dialog.
	 */
	private class ConnectServerTask extends AsyncTask<String, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connecting = true;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String host = params[0];
			int port = Integer.valueOf(params[1]);

			// DbService keeps the address statically, so every later server call goes to this
			// host.
			DbService.ServerIp = host;
			DbService.ServerPort = port;
			// The categories and reasons come through the same server's HTTP gateway when Web_Service_Port is on.
			CatxHttp.url = ReasonHttp.url = HttpUtils.gatewayUrl();

			Log.i("BrareTraClient", "host:port=" + host + ":" + port);
			if(!TcpClient.canConnected(host, port)){
				if(DiSettings.open_wifi_connection){ //连接本地wifi，测试连接
					DiSettings.startCheckWifi = true; // 开始wifi测试
					Log.e("DbService"," startCheckWifi reset = true");
				}
				return false;
			}
			try {
				DbService.initCharset();

				DiSettings.putString("db_charset", DbService.getCharset());
				DiSettings.db_charset = DbService.getCharset();
				try {
					// A server answer of "1" sets CheckFreeAndroid, which makes trial installs
					// follow the full-install path in newTable and takeaway; an error counts as
					// not free.
					if(DbService.getFreeAndroid().equals("1")){
						CheckFreeAndroid = true;
					}else{
						CheckFreeAndroid = false;
					}
				}catch (Exception e){
					CheckFreeAndroid = false;
					e.printStackTrace();
				}

				// install_count 0 means the first connection after install; it is set to 1 so the
				// BIG5 defaults are applied only once.
				if(DiSettings.install_count == 0){
					DiSettings.putLong("install_count",1L);
					DiSettings.install_count = 1;
					if(DiSettings.db_charset.equalsIgnoreCase("BIG5")){
						DiSettings.putString("customer_display_uselang", "BIG5");
						DiSettings.Customer_Display_UseLang = "BIG5";
						DiSettings.putString("receipt_printer_uselang", "BIG5");
						DiSettings.Receipt_Printer_UseLang = "BIG5";
					}

				}


				Log.i("BrareTraClient", "init charsetfinish! " + DiSettings.db_charset);

				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			removeFragmentDialog();

			DiApplication.setConnectToServer(result);
			connected = result;
			if(result){
				// The auto-open runnable is armed only after the first successful connection.
				if(auto_open) {
					initDataHandler.postDelayed(initDataRunnable, 1000);
					auto_open = false;
				}
				doTaskAfterConnectToServer();
			}else{
				// On failure the spinner closes, a toast shows, and the reconnect dialog reopens;
				// an error while showing that dialog is ignored.
				removeFragmentDialog();
				ToastUtils.showFailure(getApplicationContext(), R.string.msg_can_not_connect_to_server);
				hideBottomUIMenu();
				try{
					showFragmentDialog(DialogUtil.DIALOG_RECONNECT_SERVER);
				}catch (Exception e){
				}
			}
			connecting = false;
		}


	}

	/**
	 * Pushes each pending local menu change to the server in list order. A record is deleted only
	 * after its change succeeded, and the first TcpException returns false, leaving that record
	 * and the rest for the next connection. On success the normal loaders start.
	 */
	private class SyncMenuTask extends AsyncTask<List<MenuSync>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<MenuSync>... params) {
			List<MenuSync> sync = params[0];
			for (MenuSync menuSync : sync) {
				Menux selectMenux = mdb.findByMenuguid(menuSync.getMenuguid());
				if (menuSync.getAction().equals("delete")) {
					Menux deleteMenux = new Menux();
					deleteMenux.setMenuguid(menuSync.getMenuguid());
					try {
						MenuxDao.deleteMenux(deleteMenux);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				} else if (menuSync.getAction().equals("add")) {
					try {
						// Before the add, the English and Chinese box texts of the local item are
						// swapped, and the new server rows are linked back to the local guid.
						String tempEng = selectMenux.getBoxeng();
						selectMenux.setBoxeng(selectMenux.getBoxchn());
						selectMenux.setBoxchn(tempEng);

						List<Menux> menuxs = MenuxDao.addMenux(selectMenux);
						for (Menux addMenux : menuxs) {
							MenuxDao.setSyncMenuguid(addMenux.getMenuguid(), selectMenux.getMenuguid());
						}
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				} else if (menuSync.getAction().equals("update")) {
					try {
						MenuxDao.editMenux(selectMenux);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				}else if(menuSync.getAction().equals("clean")){
					// clean toggles stock: zero or less becomes 10000, and anything else becomes
					// 0.
					if(selectMenux.getQty() <= 0.0) {
						selectMenux.setQty(10000);
					} else{
						selectMenux.setQty(0);
					}
					try {
						MenuxDao.guQingMenux(selectMenux);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
				mdb.deleteMenuHadSync(menuSync.getId());
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			if (aBoolean) {
				new InitInfoDataTask().execute();
				new InitCatxAndBigCatxDataTask().execute();
				new InitLoginAndRightDataTask().execute();

				new initDownLoadDataTask().execute();

				new InitLocationTask().execute();

				Login login = DiSettings.getLogin(getApplicationContext());
				if(login != null && auto_login){
					doLogin(login.userid, login.password);
				}
				isOfflineMode();
			}
		}
	}

	/**
	 * Clears and reloads the offline table status, refreshes the job-from state and, when due, the
	 * company information, then reads the table structure. onPostExecute updates the title, counts
	 * one finished init task and, in vertical mode with b equal to 1, loads the restaurant name
	 * and the picture items.
	 */
	private class InitInfoDataTask extends AsyncTask<Void,ProgressValue,String>{

		@Override
		protected String doInBackground(Void... params) {
			// clear offline table used
			try{
				DiApplication.clearTableStatusCache();
				DiApplication.initOfflineTableStatus(getApplicationContext());
			}catch(Exception e){
				e.printStackTrace();
			}

			// load information
			Information information;
			try{
				DbService.getServerJobFrom(getApplicationContext());
				if(DiSettings.isInformationNeedSync()){
					information = InformationDao.find(getApplicationContext());
					DiSettings.saveInformation(getApplicationContext(), information);
				}
				OrderDao.findTableStruct();
			}catch(TcpException | InterruptedException e){
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			initTitle();
			initDataNum++;

			if(DiSettings.guest_self_help_vertical && b == 1){
				restaurant_name = DiSettings.getInfo("company");
				resName.setText(restaurant_name);
			}
			if(DiSettings.guest_self_help_vertical && b == 1){
				initCatx();
			}

		}

	}

    /**
     * initialize the menux and catx table
     */
    private class initDownLoadDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

        /**
         * Reloads the menu rows only when the server's modify time changed, the app was upgraded
         * or the local database version rose; it then clears them and fetches 100 rows per page.
         * Device type 15 also gets default rows for any missing "R" or "3" printer. Streets reload
         * and the helpers close in finally.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d("BrareTraClient", "start init table ...");

            MenuxCatxOpenHelper menuxHelper = null;
            ProgressValue pv = new ProgressValue(0, getString(R.string.msg_init));
            try {
                menuxHelper = new MenuxCatxOpenHelper(getApplicationContext());
                new HotSauceDao();
                pv = new ProgressValue(0, getString(R.string.msg_fetching_category));
                Log.d("BrareTraClient", "information:" + Information.getInstance().toString());
                dboh=new DoBusinessOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                dboh.delKvdOldList();
                long modifyTimeMS = MenuxDao.lastModifyTime();

                int dbVersion = menuxHelper.getReadableDatabase().getVersion();
                int oldDBVersion = DiSettings.DB_VERSION;
                // A database version newer than the recorded one is stored and forces a full
                // reload.
                boolean isUpdateDBVersion = oldDBVersion < dbVersion;
                if(isUpdateDBVersion) {
                    DiSettings.DB_VERSION = dbVersion;
                    DiSettings.putInt("menux_db_version", dbVersion);
                }
                //判断是否需要同步menu数据，如果需要才进行更新
                if (DiSettings.isMenuxNeedSync(modifyTimeMS) || mForceDownload || isUpdateDBVersion) {
                    DiSettings.setLastMenuxModifyTime(getApplicationContext(), modifyTimeMS);
                    menuxHelper.clearMenux();
                    CatxDao.findbigcatst(getApplicationContext());
                    // 加载单据打印机
                    if (BuildDate.DeviceType() == 15) {
                        int printpaper = 0;
                        // zh_rCN gives printpaper 1, zh_rTW gives 2, and any other language 0.
                        if (DiSettings.prefAppLang.equalsIgnoreCase("zh_rCN")) {
                            printpaper = 1;
                        }else if(DiSettings.prefAppLang.equalsIgnoreCase("zh_rTW")){
                            printpaper = 2;
                        }else if(DiSettings.prefAppLang.equalsIgnoreCase("en")){
                            printpaper = 0;
                        }
                        InformationLoginOpenHelper mlogininfo = new InformationLoginOpenHelper(getApplication());
                        List<Printer> mp = mlogininfo.findPrinterList();
                        // With printers already stored, only missing "R" or "3" entries are added;
                        // with none, addInitPrinter writes the full default set.
                        if (mp != null && mp.size() > 0) {
                            boolean r1r =  false;//R型打印机信息是否存在
                            boolean s3n =  false;//3号打印机信息是否存在
                            for (int i =0;i<mp.size();i++) {
                                if (mp.get(i).getNumber().equalsIgnoreCase("R")) {
                                    r1r = true;
                                }else if(mp.get(i).getNumber().equalsIgnoreCase("3")){
                                    s3n = true;
                                }
                            }
                            String mm = Build.MODEL;
                            if (!r1r) {
                                if (mm.equalsIgnoreCase("SU MID") || mm.equalsIgnoreCase("SU MID") || mm.toLowerCase().contains("su mid")) {
                                    mlogininfo.addPrinter("R","/dev/ttyS6","19200","","1",""+printpaper,"0","1","1","32","0","0");
                                }else{
                                    mlogininfo.addPrinter("R","/dev/ttyAMA1","115200","","2",""+printpaper,"0","1","1","40","0","0");
                                }
                            }
                            if (!s3n && !mm.equalsIgnoreCase("SU MID") && !mm.equalsIgnoreCase("SU MID") && !mm.toLowerCase().contains("su mid")) {
                                mlogininfo.addPrinter("3","/dev/ttyAMA2","19200","","1",""+printpaper,"0","1","1","40","0","0");
                            }

                        }else {
                            addInitPrinter(printpaper);
                        }
                        mlogininfo.close();
                    }
                    int count = MenuxDao.findCount();
                    // Progress per page is 100 / step, split into a whole part and a remainder
                    // that accumulates in dd. For 250 rows, step is 3, the whole part 33 and the
                    // remainder 0.333, so progress goes 33, 66, 99 over the three pages.
                    int step = count / 100 + 1;

                    double prog_레=100.0/step;
                    double delta = prog_레 - Math.floor(prog_레);
                    prog_레 =  Math.floor(prog_레);

                    int offset = 0;
                    pv = new ProgressValue(0, getString(R.string.msg_fetching_menu));
                    publishProgress(pv);
                    Log.i("BrareTraClient", "query count:" + step);
                    List<Menux> mlist;
                    int cnt = 0;
                    double dd=0;
                    // A do-while, so at least one page is fetched even when the count is 0.
                    do {
                        Log.i("BrareTraClient", "begin paging menu time:" + System.currentTimeMillis());
                        mlist=MenuxDao.paging(offset, 100);
                        Log.i("BrareTraClient", "end paging menu time:" + System.currentTimeMillis());
                        publishProgress(pv);
                        offset += 100;
                        Log.i("BrareTraClient", "begin insert menu time:" + System.currentTimeMillis());
                        menuxHelper.addMenuxs(mlist, getApplicationContext());
                        Log.i("BrareTraClient", "end insert menu time:" + System.currentTimeMillis());
                        pv.message = getString(R.string.msg_menux_download_details, count, Math.min(offset, count));
                        cnt+=prog_레;

                        dd+=delta;

                        // Once the accumulated remainder passes 1, one extra point is added and 1
                        // is taken off.
                        if(dd>1)
                        {
                            cnt++;//计算进度是否能整除
                            dd=dd-1;
                        }

                        pv.progress = cnt;
                        publishProgress(pv);
                    } while (offset < count);

                    Log.d("BrareTraClient", "end init table ...");
                    diApplication.setInitTableFinish(true);
                } else {
                    // No sync needed: progress jumps straight to 100 with the no-sync message.
                    publishProgress(new ProgressValue(100, getString(R.string.msg_menux_no_need_sync)));
                }

                return true;
            } catch (TcpException e) {
                e.printStackTrace();

            } finally {
                findStreet();
                if (menuxHelper != null) {
                    menuxHelper.close();
                }
                if(dboh!=null){
                    dboh.close();
                }
                dboh=null;
            }

            return false;
        }

        @Override
        protected void onProgressUpdate( final ProgressValue... values) {
            updateProgressDialog(values[0]);
        }


        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // The tax setting is copied from the company information whether the load succeeded or
            // not.
            DiSettings.putString("here_item_tax_use_menu_tax", DiSettings.getInfo("HereItemTaxUseMenuTax"));
            DiSettings.here_item_tax_use_menu_tax = DiSettings.getInfo("HereItemTaxUseMenuTax");

            removeFragmentDialog();

            if (!isSuccess) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
            }else{
                updateTitle();
                mForceDownload = false;

                // Without auto connect a successful load turns on the payment and report buttons
                // and shows the report button at once.
                if (!DiSettings.Auto_Connect_Server) {
                    DiSettings.putBoolean("show_payment_btn", true);
                    DiSettings.show_payment_btn = true;

                    DiSettings.putBoolean("show_report_btn", true);
                    DiSettings.show_report_btn = true;

                    if (DiSettings.show_report_btn) {
                        btn_report.setVisibility(View.VISIBLE);
                        btn_report.setClickable(true);
                        btn_report.setOnClickListener(BrareTraClientActivity.this);
                        btn_report.getBackground().setAlpha(255);
                    }
                }
            }

            if (DiSettings.set_screen_size_detection_v) {
                new ScreenInfo();
                ScreenInfo mScreenInfo = getScreenInfo();
                // Screens smaller than 800 x 480 in pixels or in dp show the screen-size warning.
                if (mScreenInfo.pxW < 800 || mScreenInfo.pxH < 480 || mScreenInfo.dpW < 800 || mScreenInfo.dpH < 480) {
                    Bundle screenBundle = new Bundle();
                    screenBundle.putDouble("size", size);
                    showFragmentDialog(DialogUtil.DIALOG_DETECTION_SCREEN_SIZE,screenBundle);
                }
            }

            // The crash reporter's user id is the company name followed by "(10a)".
            CrashReport.setUserId(StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", DiSettings.getInfo("company")) + "(10a)");

            // With init_login set and no logged-in user, the login dialog opens through
            // changeWaiter.
            if(DiSettings.init_login==true) {
                if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
                    changeWaiter();
                }
            }
            // 线程初始化成功后+1
            ++initDataNum;

        }
    }

    /**
     * Downloads one APK with a cancellable progress dialog scaled 0 to 1000. A non-200 answer
     * retries once through replaceDownlaodUrl, and the whole waitab folder is deleted before
     * writing. Cancel stops the loop, deletes the partial file and reports failure; success
     * installs the file.
     */
    private class DownlaodUpdateTask extends AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult>{

        ProgressDialog pb;
        boolean dContinue=true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(BrareTraClientActivity.this);
            pb.setTitle(getResources().getString(R.string.title_wait));
            pb.setMessage(getResources().getString(R.string.title_download_update));
            pb.setMax(1000);
            pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pb.setButton(ProgressDialog.BUTTON_NEUTRAL, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pb.dismiss();
                    dContinue=false;
                }
            });
            pb.setCancelable(false);
            pb.show();

        }

        @Override
        protected BasicCallResult doInBackground(RequestFileInfo... params) {
            BasicCallResult res=null;
            String finalFileName="";
            InputStream is=null;
            HttpURLConnection conn=null;
            FileOutputStream fos=null;
            File file=null;
            RequestFileInfo rfi = params[0];
            try {

                URL url = new URL(rfi.fileUrl);

                conn = (HttpURLConnection) url.openConnection();
                // 可以设置以下参数//
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(false);

                // 连接服务器//
                conn.connect();
                int response = conn.getResponseCode();
                // A second non-200 answer ends the task with the cannot-connect message and no
                // file written.
                if (HttpURLConnection.HTTP_OK != response) {

                    URL url1 = replaceDownlaodUrl(rfi.fileUrl);

                    HttpURLConnection conn2 = (HttpURLConnection) url1.openConnection();
					response = conn2.getResponseCode();
                    if(HttpURLConnection.HTTP_OK != response){
                        res=new BasicCallResult("Can not connect to the update Server! ",false);
                        return res;
                    }else{
                        conn = conn2;
                    }
                }

                // Progress is per mille: 512,000 of 1,024,000 bytes gives 500. Speed is bytes per
                // millisecond, roughly KB/s; an unknown length, 0 or less, keeps progress at 0.
                int totallen=conn.getContentLength();
                double totallen_m=StringUtils.bytes2M(totallen);
                is = conn.getInputStream();

                String path=rfi.saveFilePath+File.separator+"waitab";

                File filetemp = new File(path);
                // Everything under waitab goes, including an older APK; for type 10a,
                // CopyAndCheckUpdate backs that file up first.
                deleteDir(filetemp);
                File file_dir=new File(path);
                if (!file_dir.exists()) {
                    file_dir.mkdirs();
                }

                file=new File(path,rfi.saveFileName);

                finalFileName=file.getAbsolutePath();
                fos=new FileOutputStream(file);

                byte [] buff=new byte[1024];
                int fulen=0;
                int len=0;
                ProgressValue tmppv=new ProgressValue(0," downloading:");
                long startTm=System.currentTimeMillis();
                double speed=0;
                // Stops at the end of the stream or as soon as the dialog's cancel clears
                // dContinue.
                while ((len=is.read(buff))>0&&dContinue)
                {
                    fulen = fulen + len;
                    fos.write(buff, 0, len);
                    double downloaded=StringUtils.bytes2M(fulen);
                    long curMs=System.currentTimeMillis();
                    speed=1.0f*fulen/(curMs-startTm);

                    tmppv.message=String.format("%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ",downloaded,totallen_m,speed,(float)(curMs-startTm)/1000.0f);
                    tmppv.progress=totallen>0?(int)(1.0f*fulen/totallen*1000):0;
                    publishProgress(tmppv);
                }

                fos.flush();

                fos.close();

            }catch (MalformedURLException e){
                e.printStackTrace();
                res=new BasicCallResult("Wrong url! ",false);
                return res;
            }catch (IOException ioe){
                ioe.printStackTrace();
                res=new BasicCallResult(" "+ioe.getLocalizedMessage(),false);
                return res;
            }catch (Exception se){
                se.printStackTrace();
                res = new BasicCallResult(" "+getString(R.string.text_dialog_menupic_erre) , false);
                return res;
            }finally {
                try { if (fos != null) fos.close(); } catch (IOException e) { e.printStackTrace(); }
                try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
                if (conn != null) conn.disconnect();
            }
            // dContinue alone decides the result, since errors returned earlier from the catch
            // blocks.
            if(dContinue){
                res = new BasicCallResult("download finish!" ,  true);
            }else{
                res = new BasicCallResult("download canceled!" ,  false);
                if(file!=null) {
                    file.delete();
                }
            }

            // The saved file path goes back in data so that onPostExecute can install it.
            res.data=finalFileName;

            return res;
        }


        @Override
        protected void onProgressUpdate(ProgressValue pv[]) {
            pb.setProgress(pv[0].progress);

            pb.setMessage(pv[0].message);
        }

        @Override
        protected void onPostExecute(BasicCallResult bcr) {
            pb.dismiss();
            if(bcr.ok==true){
                installApk(bcr.data);
            }else{
                ToastUtils.showFailure(getApplicationContext(), ""+bcr.message);

            
            }
        }
    }

    /**
     * Copies an existing waitab.apk into the "waitab备份" folder before checkUpdate starts, because
     * DownlaodUpdateTask empties the waitab folder.
     */
    class CopyAndCheckUpdate extends AsyncTask<String, Void, Boolean> {

        String donwload="";
        @Override
        protected Boolean doInBackground(String... params) {

            donwload=params[0];

            String copyPath=downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab";
            File oldFile= new File(copyPath,"waitab.apk");
            if(oldFile.exists()){
                File file_backup=new File (downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab备份");
                if (!file_backup.exists()) {
                    file_backup.mkdirs();
                }
                copyFile(oldFile.getPath(), downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)+File.separator+"waitab备份"+"/"+oldFile.getName());

            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            checkUpdate(donwload);
        }
    }

    /**
     * Binds each picture item full screen, and a tap on the item returns to the first flipper page
     * and clears the image cache. The description comes from a .txt file named after the picture
     * in the picture folder, and settings choose between that text, the restaurant details and a
     * sample text.
     */
    public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {

        private Context context;
        private List<Menux> mData;
        private Double tmp_qty = 0.0;
        private Display display = getWindowManager().getDefaultDisplay();
        private int screenWidth = display.getWidth();
        private int screenHeight = display.getHeight();
        private boolean customImg = false;
        private onRecyclerViewItemClickListener itemClickListener = null;

        //  自定义view的点击事件接口
        public void setOnItemClickListener(onRecyclerViewItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
        }


        public MyGalleryAdapter(Context context, List<Menux> list) {
            super();
            this.context = context;
            this.mData = list;

        }


        @Override
        public MyGalleryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrareTraClientActivity.this).inflate(R.layout.mygallery_item_layout, parent,
                    false);
            MyGalleryAdapter.MyViewHolder vh = new MyGalleryAdapter.MyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyGalleryAdapter.MyViewHolder holder, int position) {


            //设置数据

            holder.price.setVisibility(View.GONE);
            holder.guest_self_help_image_item_title.setVisibility(View.GONE);
            holder.back.setVisibility(View.GONE);
            holder.btn_sub.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.GONE);
            holder.qty_txt.setVisibility(View.GONE);


            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewFlipper.showPrevious();
                    mNoTouchTime = 0;
                    forThumbnail.clearMemoryCache();
                }
            });

            // The position comes from the holder's layout position, and the click handler below
            // keeps it.
            final int i = holder.getLayoutPosition();
            Menux menux = mData.get(i);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));


            String path = null;
            try {
                path = BitMapUtils2.buildBitmapString(menux);
                holder.image.setTag(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            forThumbnail.displayImage("file://" + path, holder.image, options);
            holder.dishName.setText(menux.getDesen() + "  " + menux.getDesch());
            holder.resName.setText(DiSettings.getInfo("company"));
            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        itemClickListener.onItemClick(holder.image, i);
                    }
                });

            }
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            String deschStr = "Touch the picture area to start ordering" + "\n" + "点击图片区域开始点菜";
            holder.allPriceTextView.setText(deschStr);
            holder.allPriceTextView.setTextSize(20);
            // read the item description from its local text file
            String pictypeTxt = "";


            pictypeTxt = menux.getPicnameTxt();
            // The picture name's ".jpg", matched after lower-casing, becomes ".txt"; a text
            // shorter than 2 characters falls back to getString_info.
            pictypeTxt = pictypeTxt.toLowerCase().replace(".jpg", ".txt");

            String info_string = "";


            String saveFileName = downloadPath.returnPicDownloadPath(getApplicationContext()) + "/" + pictypeTxt;
            info_string = StringUtils.readFileSdcard(saveFileName);
            // The logo shows only when guest_bigpic_show_dinatouch_info is on, the same setting
            // getString_info uses to pick the sample text over the restaurant details.
            if (!DiSettings.guest_bigpic_show_dinatouch_info) {
                holder.logo.setVisibility(View.INVISIBLE);
            } else {
                holder.logo.setVisibility(View.VISIBLE);
            }
            if (!customImg) {
                holder.logo.setBackgroundResource(R.drawable.erweima);
                if (info_string.length() < 2) {
                    holder.info.setText(getString_info());
                } else
                    holder.info.setText(info_string);
            } else {
                holder.logo.setImageBitmap(bm);
                info_string = "\n   " + DiSettings.getInfo("company") + "\n   " + DiSettings.getInfo("address") + "\n   " + DiSettings.getInfo("phone") + "\n   ";

                holder.info.setText(info_string);
            }
        }

        @Override
        public int getItemCount() {

            return mData.size();

        }

        private String getString_info() {
            String info = "";

            if (!DiSettings.guest_bigpic_show_dinatouch_info) {
                info = "   " + DiSettings.getInfo("company") + "\n   " +
                        DiSettings.getInfo("address") + "\n   " +
                        DiSettings.getInfo("phone") + "\n   " +
                        DiSettings.getInfo("message") + "\n";
            } else
                info = "This is the sample item description. It will make customer mouth watering. \n Please contact Example Systems (555)010-0199 for a free demo. \n 請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";

            return info;
        }

        /**
         * ViewHolder的类，用于缓存控件
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView resName;
            TextView dishName;
            ImageView image;
            TextView allPriceTextView;
            Button back;
            LinearLayout layout;
            TextView guest_self_help_image_item_title;
            TextView price;
            TextView qty_txt;
            ImageButton btn_sub;
            ImageButton btn_add;
            TextView info;
            ImageView logo;

            public MyViewHolder(View itemView) {
                super(itemView);
                resName = (TextView) itemView.findViewById(R.id.resName);
                dishName = (TextView) itemView.findViewById(R.id.dishName);
                allPriceTextView = (TextView) itemView.findViewById(R.id.guest_self_help_text_allprice3);
                image = (ImageView) itemView.findViewById(R.id.img);
                back = (Button) itemView.findViewById(R.id.back);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);

                guest_self_help_image_item_title = (TextView) itemView.findViewById(R.id.guest_self_help_image_item_title);
                price = (TextView) itemView.findViewById(R.id.guest_self_help_image_price);
                qty_txt = (TextView) itemView.findViewById(R.id.guest_self_help_image_qty_txt);
                btn_sub = (ImageButton) itemView.findViewById(R.id.guest_self_help_image_qty_sub);
                btn_add = (ImageButton) itemView.findViewById(R.id.guest_self_help_image_qty_add);

                info = (TextView) itemView.findViewById(R.id.guest_self_help_image_info);
                logo = (ImageView) itemView.findViewById(R.id.logo);

            }
        }

    }

    //  自定义recyclerView的点击事件接口
    public interface onRecyclerViewItemClickListener {
        /**
         * Callback for taps on a picture, registered with setOnItemClickListener.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Computes the code expected for this device and reads the code stored through DbService. When
     * the stored code is empty or different, it asks DbService.getRemoteMyRegInfo instead. A
     * non-empty answer goes through checkInputRegCode, which validates and stores it.
     */
    private class GetRemoteMyRegInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String localInfo = "";

            String androidid = DiSettings.ANDROID_ID.toUpperCase();

            try {
                localInfo = StringUtils.GetAndroidRegInfo(androidid);
            } catch (Exception e) {
                e.printStackTrace();
                localInfo = "UNKNOWN";
            }
            String localRegInfo = "";
            try {
                localRegInfo = DbService.getLocalMyRegInfo();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            try {
                if ("".equalsIgnoreCase(localRegInfo) || !localInfo.equals(localRegInfo)) {
                    localRegInfo = DbService.getRemoteMyRegInfo();
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return localRegInfo;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("tag", "reg result:" + result);
            if (!StringUtils.isEmpty(result)) {

                if (StringUtils.isEmpty(result)) {
                    return;
                } else {
                    checkInputRegCode(result);
                }
            }
        }
    }

    /**
     * Refreshes menu quantities from the server and then opens self-help, even if the refresh
     * failed.
     */
    private class UpdateGuQingTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                List<Menux> menuxes = new ArrayList<Menux>();
                menuxes = MenuxDao.findMenuQty("50");
                MenuxCatxOpenHelper catxmenuxOpenHelper = new MenuxCatxOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                try {
                    if (menuxes.size() > 0) {
                        catxmenuxOpenHelper.updateMenuxQty(menuxes);
                    }
                } finally {
                    catxmenuxOpenHelper.close();
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            toGuestSelfHelpActivity();
        }
    }

    /**
     * Connects by FTP with ip_, Port_, username_ and Passwrod_ in passive binary mode with 20 s
     * timeouts, lists /menupic and downloads each menu picture into
     * saveFilePath/<menutype><groupx>/. A negative reply or a socket error ends with failure. A
     * second pass writes a .txt per item whose content is the text file's own name.
     */
    private class DownlaodMenuUpdateTask2 extends AsyncTask<RequestFileInfo2, ProgressValue, BasicCallResult> {


        @Override
        protected synchronized BasicCallResult doInBackground(RequestFileInfo2... params) {
            RequestFileInfo2 info = params[0];
            //    -------------------------------------------------------    get menu pic items
            ProgressValue value = new ProgressValue(0, getString(R.string.msg_fetching_menu));
            publishProgress(value);
            FTPClient ftpClient;
            List remoteMenuList = new ArrayList<String>();
            ftpClient = new FTPClient();
            try {
                ftpClient.connect(ip_, Port_);
                ftpClient.login(username_, Passwrod_);
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.setDefaultTimeout(20000);
                ftpClient.setSoTimeout(20000);
                ftpClient.setDataTimeout(20000);
                int reply = ftpClient.getReplyCode();
                // The reply code is checked after login and mode setup; a negative completion
                // disconnects and fails.
                if (!FTPReply.isPositiveCompletion(reply)) {
                    ftpClient.disconnect();
                    return new BasicCallResult("Can not get menu data! ", false /* not ok */);
                }
                ftpClient.changeWorkingDirectory("/menupic");
                fs = ftpClient.listFiles();
                for (FTPFile file : fs) {
                    String aa = file.getName();
                    remoteMenuList.add(aa);

                }
            } catch (SocketException e) {
                e.printStackTrace();
                return new BasicCallResult("Can not get menu data! ", false /* not ok */);
            } catch (IOException e) {
                e.printStackTrace();
                return new BasicCallResult("Can not get menu data! ", false /* not ok */);
            }

            List<Menux> remoteMenuxes = updateMenux();
            if (remoteMenuxes == null) {
                dismissDialog(SHOW_PROGRESS);
                String msg = getString(R.string.can_not_menu_data);
                return new BasicCallResult(msg, false /* not ok */);
            }

            int totalItemCount = 0;
            int updateCount = 0;
            int uPdatebigPictureCount = 0;
            long startTime = System.currentTimeMillis();
            int totalPictureCount = 0;
            for (Menux menux : remoteMenuxes) {
                final int currentItemCount = ++totalItemCount;
                // After a cancel, run_falg is false and each remaining item is skipped, but the
                // loop still walks the list.
                boolean flag = run_falg;
                if (!flag) continue;

                String remotePictureFileName = menux.getPicname();
                if (!StringUtils.isNotEmpty(remotePictureFileName))
                    continue;
                String localPictureFileName = "";
                try {
                    // The picture name is re-decoded with the FTP control encoding before matching
                    // the listing; a name not in the listing leaves localPictureFileName empty.
                    String changeString = new String(remotePictureFileName.getBytes("utf-8"), ftpClient.getControlEncoding());
                    //get menupix name by remote menu
                    int isExit = remoteMenuList.indexOf(changeString);
                    if (isExit >= 0) {
                        localPictureFileName = ((String) remoteMenuList.get(isExit)).trim();
                        changeString = new String((localPictureFileName.getBytes(ftpClient.getControlEncoding())), UniCode_);
                    }
                    //下载menupix
                    String pictypeTxt = menux.getMenutype() + menux.getGroupx();
                    String localPicturePath = requestFileInfo2.saveFilePath + "/" + pictypeTxt + "/" + remotePictureFileName;
                    File file = new File(localPicturePath);
                    // Names that resolve outside the picture folder, for example through "../",
                    // are skipped.
                    if (!isInsideFolder(requestFileInfo2.saveFilePath, file)) {
                        continue;
                    }
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    try {
                        os = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        ftpClient.retrieveFile(localPictureFileName, os);
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (localPictureFileName.length() > 0) {
                        totalPictureCount += remoteMenuxes.size();
                        uPdatebigPictureCount = remoteMenuxes.size();
                        ++updateCount;
                        String msg2 = getString(R.string.msg_download_menuimage);
                        localPictureFileName = new String((localPictureFileName.getBytes(ftpClient.getControlEncoding())), UniCode_);
                        localPictureFileName = msg2 + "  " + localPictureFileName;
                    } else {
                        String err = getString(R.string.msg_download_menuimage);
                        String err2 = getString(R.string.msg_image_not_find);
                        localPictureFileName = err + "  " + err2;
                    }
                    float deltime = System.currentTimeMillis() - startTime;
                    float percent = deltime / 1000F;
                    Float kappy = totalPictureCount * 1.0F / deltime;
                    String msg = String.format("%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ", localPictureFileName, currentItemCount, uPdatebigPictureCount, kappy, percent);
                    value.message = msg;
                    // Progress is the item's position over the menu count; item 25 of 100 gives
                    // 25.
                    value.progress = (int) (((float) currentItemCount / uPdatebigPictureCount) * 100);
                    publishProgress(value);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } // finishing download menu pictures

            // Second pass: writes the .txt companion of every item into the same subfolder, again
            // only inside the picture folder.
            for (Menux menux : remoteMenuxes) {
                String remotePictureFileName = menux.getPicnameTxt();
                remotePictureFileName = remotePictureFileName.toLowerCase().replace(".jpg", ".txt");


                String pictypeTxt = menux.getMenutype() + menux.getGroupx();
                String localPicturePath = requestFileInfo2.saveFilePath + "/" + pictypeTxt + "/" + remotePictureFileName;
                File file = new File(localPicturePath);
                if (!isInsideFolder(requestFileInfo2.saveFilePath, file)) {
                    continue;
                }
                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(file);

                    fos.write(remotePictureFileName.getBytes());
                    fos.close();


                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }


            }

            try {
                ftpClient.logout();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BasicCallResult result = new BasicCallResult("download finish!", true /* ok */);
            result.data = uPdatebigPictureCount + "";
            result.data2 = updateCount + "";
            return result;
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
            // run_falg is reset so that the next download starts without the cancel state.
            run_falg = true;
            if (result.ok) {
                mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
                String msg = getString(R.string.msg_download_finish, result.data + "", result.data2 + "");
                // The count toast shows only when fewer files than items were downloaded.
                if (Integer.parseInt(result.data) > Integer.parseInt(result.data2)) {

                    ToastUtils.showLong(getApplicationContext(), msg);
                }
            } else {
                dismissDialog(SHOW_PROGRESS);
                ToastUtils.showFailure(getApplicationContext(), result.message);
            }

            DiSettings.putBoolean("download_menu_image", false);
            dismissDialog(SHOW_PROGRESS);
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            mProgressDialog.setProgress(values[0].progress);
            mProgressDialog.setMessage(values[0].message);
        }

        /**
         * Canonical paths resolve ".." and links, and the trailing separator keeps a sibling such
         * as "pics2" from matching the base "pics".
         */
        private boolean isInsideFolder(String baseFolder, File file) {
            try {
                String basePath = new File(baseFolder + "/").getCanonicalPath();
                if (!basePath.endsWith(File.separator)) {
                    basePath += File.separator;
                }
                return file.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    private class initRightDataTask  extends AsyncTask<Void, ProgressValue, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params){
            return null;
        }
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Loads information, big categories, categories, reasons and logins, then menu rows the same
     * way as initDownLoadDataTask. Progress starts at 70 and spreads 30 points over the pages: 250
     * rows make 3 pages and reach 80, 90, 100.
     */
    private class DownLoadMenuxCatxTask extends AsyncTask<Void, ProgressValue, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            Log.d("BrareTraClient", "start init table ...");
            ProgressValue init = new ProgressValue(40, getString(R.string.msg_init));

            MenuxCatxOpenHelper menuxCatxOpenHelper = null;
            InformationLoginOpenHelper informationLoginOpenHelper =null;
            try {
                menuxCatxOpenHelper = new MenuxCatxOpenHelper(BrareTraClientActivity.this.getApplicationContext());
                informationLoginOpenHelper = new InformationLoginOpenHelper(getApplicationContext());
//如果需要同步，则保存最新的Information
                if (DiSettings.isInformationNeedSync()) {
                     Information information = InformationDao.find(getApplicationContext());
                    DiSettings.saveInformation(getApplicationContext(),information);
                }
                publishProgress(init);
                Log.d("BrareTraClient", "information:" + Information.getInstance().toString());
                CatxDao.findbigcatst(getApplicationContext());

                ProgressValue category = new ProgressValue(40, getString(R.string.msg_fetching_category));
                menuxCatxOpenHelper.clearCatx();
                menuxCatxOpenHelper.addCatxs(CatxDao.findAll());
                publishProgress(category);

                menuxCatxOpenHelper.clearReason();
                menuxCatxOpenHelper.addReason(ReasonDao.findAll());

                informationLoginOpenHelper.addLogin(LoginDao.findAllLogin());

                long lastModifyTime = MenuxDao.lastModifyTime();
                int dbVersion_local = menuxCatxOpenHelper.getReadableDatabase().getVersion();
                boolean dbVersion_up = DiSettings.DB_VERSION < dbVersion_local;
                if (dbVersion_up) {
                    DiSettings.DB_VERSION = dbVersion_local;
                    DiSettings.putInt("menux_db_version", dbVersion_local);
                }

                // When nothing requires a sync, the task ends here with progress 100 and the menu
                // rows untouched.
                if (!DiSettings.isMenuxNeedSync(lastModifyTime) && !mForceDownload && !dbVersion_up ) {
                    publishProgress(new ProgressValue(100, getString(R.string.msg_menux_no_need_sync)));
                    return true;
                }
                DiSettings.setLastMenuxModifyTime(getApplicationContext(), lastModifyTime);
                // 先清空再存入menux
                menuxCatxOpenHelper.clearMenux();
                // 分段查找menux
                int start = 0;
                int count = 100;
                int count_menux = MenuxDao.findCount();

                int errorSize = count_menux / count + 1;
                double rate = 30d / (double) errorSize;
                int rateInt = (int) Math.floor(rate);
                double rateflaot = rate - rateInt;
                double rateflaot_count = 0d;
                int menuxCountProgress = 70;
                ProgressValue menu = new ProgressValue(menuxCountProgress, getString(R.string.msg_fetching_menu));
                publishProgress(menu);
                Log.i("BrareTraClient", "query count:" + errorSize);
                for (; ;) {
                    List<Menux> pagingMenux = MenuxDao.paging(start, count);
                    publishProgress(menu);
                    start += count;
                    menuxCatxOpenHelper.addMenuxs(pagingMenux, getApplicationContext());
                    menu.message = getString(R.string.msg_menux_download_details, count_menux, start);
                    menuxCountProgress += rateInt;
                    rateflaot_count += rateflaot;
                    // The fractional part of 30 / pages builds up and adds one point each time it
                    // passes 1.
                    if (rateflaot_count > 1) {
                        rateflaot_count -= 1;
                        menuxCountProgress += 1;
                    }
                    menu.progress = menuxCountProgress;
                    publishProgress(menu);

                    if (start >= count_menux) {
                        break;
                    }
                }

                Log.d("BrareTraClient", "end init table ...");
                diApplication.setInitTableFinish(true);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (menuxCatxOpenHelper != null) {
                    menuxCatxOpenHelper.close();
                }
                if (informationLoginOpenHelper !=null) {
                    informationLoginOpenHelper.close();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            removeFragmentDialog();

            if (!result) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_network_err_please_try_again);
                return;
            }
            updateTitle();
              mForceDownload = false;

        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            updateProgressDialog(values[0]);
        }
    }

    /**
     * HTTP download. It empties the picture folder, then for each menu item fetches the picture
     * and its .txt from fileParentUrl with a URL-encoded name and a 20 s connect timeout. Status
     * 200 saves the file and marks the item as having a picture; other codes clear the mark when
     * no local file exists. Any IOException stops the whole run.
     */
    private class DownlaodMenuUpdateTask extends AsyncTask<RequestFileInfo2, ProgressValue, BasicCallResult> {

        @Override
        protected BasicCallResult doInBackground(RequestFileInfo2... params) {
            Log.d("BrareTraClient", "start doInBackground!");
            RequestFileInfo2 fileInfo = params[0];
            ProgressValue progress = new ProgressValue(0, getString(R.string.msg_fetching_menu));
            publishProgress(progress);
            List<Menux> listMenux = updateMenux();
            if (listMenux == null) {
                dismissDialog(SHOW_PROGRESS);
                return new BasicCallResult("Can not get menu data! ", false);
            }
            File file = new File(fileInfo.saveFilePath);
            int errorSize = 0;
            // The folder is emptied before the loop, so no picture from an earlier run remains.
            StringUtils.DeleteFolder(file.getPath());
            // 如果保存文件夹不存在,那么则创建该文件夹
            if (!file.exists()) {
                file.mkdirs();
            }

            int fileCount = listMenux.size();
            int downPer = 0;
            long startTime = System.currentTimeMillis();
            int fileSize = 0;
            for (Menux fileName : listMenux) {
                if (off == false) continue;
                downPer++;
                // Pass 0 fetches the picture and pass 1 its .txt; an empty name skips that pass.
                for (int i = 0; i < 2; i++) {
//此处确定了文件对应的名字
                    try {
                        String menuname = "";
                        if (i == 0) {
                            menuname = fileName.getPicname();
                        } else {
                            menuname =  fileName.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");
                        }
                        if (StringUtils.isNotEmpty(menuname)) {
                            URL u = new URL(fileInfo.fileParentUrl + File.separator + URLEncoder.encode(menuname, "UTF-8"));
                            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                            conn.setConnectTimeout(20000);
                            if(conn == null){
                                new BasicCallResult("Can not get menu data! ", false);
                            }
                            if(conn.getResponseCode() == -1){
                                new BasicCallResult("Can not get menu data! ", false);
                            }
                            Log.i("BrareTraClient", "response code:" + conn.getResponseCode());
                            String progressMessage = "";
                            if (200 == conn.getResponseCode()) {
                                fileSize += conn.getContentLength();
                                progressMessage = getString(R.string.msg_download_menuimage) + "  " + menuname;
                                try {
                                    File pic = new File(fileInfo.saveFilePath + File.separator);
                                    if (!pic.exists()) {
                                        pic.mkdir();
                                    }
                                    File f = new File(pic, menuname);
                                    // Names that resolve outside the folder are skipped.
                                    if (!isInsideFolder(pic, f)) {
                                        continue;
                                    }
                                    // The item is marked as having a picture before the bytes are
                                    // written.
                                    mdb.updatepicstatusbyMenuguid(fileName.getMenuguid(), true);
                                    InputStream in = conn.getInputStream();
                                    FileOutputStream fos = new FileOutputStream(f);
                                    byte[] bytes = new byte[1024];
                                    int c = -1;
                                    Log.d("BrareTraClient", "preper buffer!");
                                    while ((c = in.read(bytes)) > 0) {
                                        fos.write(bytes, 0, c);
                                        Log.d("BrareTraClient", "start fos.write!");
                                    }
                                    fos.flush();
                                    fos.close();
                                    errorSize++;
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    return new BasicCallResult("Wrong url! ", false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return new BasicCallResult(" " + e.getLocalizedMessage(), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return new BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false);
                                }
                            }
                            else {
                                if (!StringUtils.picFileIsExists(fileName, getApplicationContext())) {
                                    mdb.updatepicstatusbyMenuguid(fileName.getMenuguid(), false);
                                }
                                progressMessage = getString(R.string.msg_download_menuimage) + "  " + getString(R.string.msg_image_not_find);
                            }
                            long endTime = System.currentTimeMillis();
                            float time = endTime - startTime;
                            float speed = 1.0f * fileSize / time;
                            progress.message = String.format("%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ", progressMessage, downPer, fileCount, speed, time / 1E3F);

                            // Progress counts items, not files: item 25 of 100 gives 25 after both
                            // its passes.
                            progress.progress = (int) ((float) downPer / fileCount * 100);
                            publishProgress(progress);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return new BasicCallResult("Can not get menu data! ", false);
                    }
                }
            }

            BasicCallResult result = new BasicCallResult("download finish!", true);
            result.data = fileCount + "";
            result.data2 = errorSize + "";
            return result;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Log.d("BrareTraClient", values[0].toString());
            mProgressDialog.setProgress(values[0].progress);
            mProgressDialog.setMessage(values[0].message);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
            if (result.ok) {
                Log.d("BrareTraClient", "download menu image success!");
                mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
                // The count toast shows only when fewer files were saved than there are items.
                if (Integer.parseInt(result.data) > Integer.parseInt(result.data2)) {
                    ToastUtils.showLong(getApplicationContext(), getString(R.string.msg_download_finish, result.data + "", result.data2 + ""));
                }
                off = true;
            } else {
                dismissDialog(SHOW_PROGRESS);
                Log.d("BrareTraClient", "download menu image failed!");
                ToastUtils.showFailure(getApplicationContext(), result.message);
            }
            DiSettings.putBoolean("download_menu_image", false);
            dismissDialog(SHOW_PROGRESS);
        }
    }

    /**
     * Same version check as downloadNetVersionTxt, but from a different URL, and it updates the
     * update button itself in onPostExecute.
     */
    public class downloadNetVersionTxtTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String savePath = "";

                URL url = null;
                try {
                    url = new URL("http://updates.example/client/version.txt");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    Log.i("BrareTraClient", "response code:" + conn.getResponseCode());
                    if (200 == conn.getResponseCode()) {

                        InputStream in = conn.getInputStream();
                        String fileName = "version.txt";
                        savePath = Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()  + File.separator + "waitab";
                        File file = new File(savePath);
                        if (!"".equals(savePath)) {
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                        } else {
                          return "";
                        }
                        File f = new File(savePath, fileName);
                        FileOutputStream fos = new FileOutputStream(f);
                        int c = -1;
                        // read() returns -1 at the end; the > 0 test also stops at a zero byte.
                        while ((c = in.read()) > 0) {
                            fos.write(c);
                        }
                        savePath = f.getAbsolutePath();
                        fos.flush();
                        fos.close();

                        return savePath;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

                return "";
        }
        @Override
        protected void onPostExecute(String path) {
            String version=getVersion(path);
            TextView versionTxt;
            ImageView imageView;
            initLocale();
            versionTxt = (TextView)findViewById(R.id.btn_update_check_txt);

            imageView = (ImageView)findViewById(R.id.btn_update_check);
            final String currentversion=getCurrentVersion();
            if(currentversion=="")return;

            if( currentversion.equals(version) ){
                versionTxt.setText(getString(R.string.check_update)+getString(R.string.current_version)+" "+currentversion);
            } else{
                // When the versions differ but nothing was downloaded, the label and icon stay
                // unchanged.
                if (StringUtils.isEmpty(path)) {return;}
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.update_new));
                versionTxt.setText(getString(R.string.check_update)+getString(R.string.current_version)+" "+currentversion+"/" +
                        getString(R.string.v_update));
            }


        }

    }

    /**
     * If Download/iServ.apk exists, it is copied towards the "waitab备份" folder.
     */
    class CheckDownloadOkTask extends AsyncTask<String,Void,Boolean>{

        @Override
        protected Boolean doInBackground(String... strings) {
            //检查文件是否已经下载完毕
            String FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";
            String zipFileName = "iServ.apk";
            File AIP = new File(FileName,zipFileName);
            if(AIP.exists()){
                String savePath = downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this)
                        + File.separator + "waitab备份";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                copyFile(AIP.getPath(), downloadPath.returnSaveDownloadPath(BrareTraClientActivity.this) + File.separator + "waitab备份" + "/");
            }
            return null;
        }
    }

    /**
     * Runs every 60 s while connected. When more than 1800 s have passed since the last request,
     * it refreshes job-from and reads the job clock, and a clock value of "3" starts
     * ChangeClockTask.
     */
    class ScanJobClockTask extends AsyncTask<Void,Void,Boolean>{
        String jobclock  = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Boolean doInBackground(Void... voids){
            if(!connected)return false;
            try {
                long scantime =  System.currentTimeMillis();
                long re = (scantime - DiSettings.lastRequestJobFromTime) / 1000;
                if(re > 1800){
                    //每30分钟更新一次jobfrom jobclock
                    DbService.getServerJobFrom(getApplicationContext());
                    jobclock = DbService.getServerJobClock(getApplicationContext());
                    Log.i("test","jobclock");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return  false;
        }
        @Override
        protected void onPostExecute(Boolean booleans){
            super.onPostExecute(booleans);
            try {
//从服务器获取到jobclock为3，修联主机状态改为4。
                if (jobclock.equals("3")) {
                    new ChangeClockTask().execute();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes 4 into the server's jobclock row and then restarts the app, whether the write
     * succeeded or not.
     */
    class ChangeClockTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids){
            try{
                DbService.chaneJobClock("update table_information set name='4' where code='jobclock';");
            }catch (TcpException f){
                f.printStackTrace();
            }
            return null;
        }
        @Override
        protected  void onPostExecute(Void voids){
            restartApplication(getApplication());
        }
    }

    /**
     * Reloads the offline table status; a failure shows a toast.
     */
    private class DownloadOfflineTableTask extends AsyncTask< Void, Void, Boolean>   {
        @Override
        protected Boolean doInBackground(Void... voids){
            try {
                DiApplication.initOfflineTableStatus(getApplicationContext());
                return true;
            }catch (Exception e){
                e.printStackTrace();

                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean succ){
            if(! succ)
                ToastUtils.showFailure(getApplicationContext(),"download floor data failured");
        }
    }

    /**
     * The same containment test as DownlaodMenuUpdateTask2.isInsideFolder, as a static helper
     * taking the folder as a File; IOExceptions go to the caller.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
