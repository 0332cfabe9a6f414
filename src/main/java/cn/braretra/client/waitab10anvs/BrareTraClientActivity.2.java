package cn.braretra.client.waitab10anvs;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.DiPreferenceActivity;
import cn.braretra.client.activity.PrinterTestActivity;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DeviceUuidFactory;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class BrareTraClientActivity extends BaseFragmentActivity implements
        OnClickListener, EasyPermissions.PermissionCallbacks {
    static final int SHOW_PROGRESS = 16;
    static final int SHOW_DIALOG_SET_PREFS_APP_LANGS = 17;
    private static final int REQUEST_SETTINGS = 30;
    private AlertDialog SetDialog;
    private AlertDialog.Builder builder;
    private Drawable drawable;
    private ProgressDialog mProgressDialog;

    private static DiApplication diApplication;
    private Button cancel;
    private MenuxCatxOpenHelper mdb;
    private String menutype;
    /**
     * -1 before the layout exists, 0 once it is set.
     */
    private int autoSlideState = -1; // 自助點菜平板自動滑動狀態。
    private static final String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Stays true until the background registration check finishes.
     */
    private boolean isTrialVersion = true;//默认先认为是测试版
    private boolean isAppExpired = false;
    private boolean mIsDemoServer;
    private boolean ifShowDialogReconSer = true;
    boolean run_falg = true;

    private boolean checkWifiStatusNeedRun = false;

    private final Handler checkWifiStatushandler = new Handler();

    Handler mHandler = new Handler();

    private AlertDialog mSetPrefsAppLangsDialog;
    private String[] MENU_TYPES = {"A", "B", "D", "F", "G"};
    private String[] MENU_TYPES2 = {"A", "B", "D",}; // 自助点菜分类仅显示A、B、D类。
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    private List<Menux> myMenuxList = new ArrayList<Menux>();

    /**
     * At the close time, this starts a fresh instance of the activity, then finishes this one and
     * ends the process.
     */
    public class TurnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(BrareTraClientActivity.this,
                    BrareTraClientActivity.class);
            BrareTraClientActivity.this.startActivity(intent2);
            finish();
            System.exit(0);
        }
    }

    private Handler mAutoSlidehandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settings are loaded before anything else, because the demo-server check and the values
        // read below depend on them.
        DiSettings.init(getApplicationContext());
        SharedPreferences mPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String ip = mPreferences.getString("ip", "127.0.0.1");
        String port = mPreferences.getString("port", "1227");
        // On the demo server the app is never treated as expired at start.
        if (DiSettings.isDemoServer(ip, port)) {
            isAppExpired = false;
            mIsDemoServer = true;
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // When this returns true, the rest of the setup is skipped for this instance.
        if (this.checkScreenNeedOrient())
            return;
        // These values are read on the UI thread and captured as finals for the background thread.
        final String appRegNoFromPref = DiSettings.getString("verify_no");
        final String hostNameFromPref = DiSettings.getIpValue(getApplicationContext()).host;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DiSettings.manual_settings_wifi_connection) {
                    if (!StringUtils.isEmpty(DiSettings.set_wifi_ssid)) {
                        WifiConnect wtTemp = new WifiConnect(getApplicationContext());
                        wtTemp.ConnectForType(DiSettings.set_wifi_ssid,
                                DiSettings.set_wifi_password,
                                DiSettings.set_wifi_pwdtype,
                                false);
                    }
                }
                // The flag is set before the first check is posted one second later.
                checkWifiStatusNeedRun = true;
                if (checkWifiStatushandler != null && DiSettings.open_wifi_connection) {
                    WifiManager wifiManager =
                            (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // If Wi-Fi is off but another network is active, Wi-Fi monitoring is switched
                    // off for this run.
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

                String android_id = new DeviceUuidFactory(getApplicationContext()).getDeviceUuidString();
                // ANDROID_ID must be set here, on this same thread, before checkRegCode reads it
                // below.
                DiSettings.ANDROID_ID = android_id;

                // The device id is "waitab" followed by the device UUID, and the POS id is always
                // "1".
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
                // Any earlier login is cleared both in memory and in storage at every start.
                DiApplication.setLogin(null);
                DiSettings.saveLogin(BrareTraClientActivity.this.getApplicationContext(), null);
                DiSettings.autoEndShiftResetJobfrom(getApplicationContext());

                // An empty last_version always means trial mode, even if a registration code is
                // stored.
                if (isNewVersion()) {
                    DiSettings.isTrialVersion = true;
                } else if (checkRegCode(appRegNoFromPref)) {
                    DiSettings.isTrialVersion = false;
                } else {
                    DiSettings.isTrialVersion = true;
                }

                // The result is copied into a field so the delayed UI update below can read it.
                isTrialVersion = DiSettings.isTrialVersion;

                // The trial notice is shown only when a server host has been configured.
                if (isTrialVersion) {
                    if (hostNameFromPref != null) {
                        tipForTrialVersion();
                    }
                }
                // Runs one second later to mark the registration buttons as registered. Any error
                // while doing so is ignored.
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
        // The layout is inflated here, while the background thread's button update is still
        // waiting on its one-second delay.
        setContentView(R.layout.main2);
        // 0 means the layout exists. onStart only posts the auto-slide runnable when the state is
        // 1.
        autoSlideState = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioManager mAm = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Flag 0 raises music volume to maximum without showing the system volume UI.
                mAm.setStreamVolume(AudioManager.STREAM_MUSIC, mAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
        }).start();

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
                    // postInvalidate is used because this runs off the UI thread.
                    llPlayRecord.postInvalidate();

                }
            }.start();
        }

        if (DiSettings.getString("pref_app_languages") == "") {
            Log.d("BrareTraClient", "set prefs app lang!");
            ifShowDialogReconSer = false;
            if (hostNameFromPref != null) {
                ifShowDialogReconSer = true;
            }
            // showDialog builds the dialog through onCreateDialog on its first call, which assigns
            // mSetPrefsAppLangsDialog before its width is set to 500 px.
            showDialog(SHOW_DIALOG_SET_PREFS_APP_LANGS);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams mParams = mSetPrefsAppLangsDialog.getWindow().getAttributes();
            mParams.width = 500;
            mSetPrefsAppLangsDialog.getWindow().setAttributes(mParams);
        }
        if (!DiApplication.isNetworkAvailable(getApplicationContext())) {
            isNotOfflineMode();
        }
        new Thread(new Runnable() {
            public void run() {
                DiApplication.tryInitOfflineTableStatusFromSQLite(getApplicationContext());
            }
        }).start();
        isOfflineMode();
        if (DiSettings.Auto_Connect_Server) {//自动连接服务器
            // 客户端启动，延时1秒连接服务器。
            DelayInitConnectServer();
            // The KVD view opens only on screens wider than 1280 px, when auto-connect is on and
            // KVD mode is not cancelled.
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
        // Without overlay permission the settings screen is opened with request code 1010 and
        // onCreate ends here. In that case the waiter buttons are not refreshed, no shutdown alarm
        // is set and storage permission is not requested.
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
            // Only a second display gets the presentation. From Android O overlay windows must use
            // TYPE_APPLICATION_OVERLAY, and older versions use TYPE_SYSTEM_ALERT.
            if (displays.length > 1) {
                DifferentDisplay d = new DifferentDisplay(getApplicationContext(), displays[1]);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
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
            // KEY_TIME_CLOSE is expected as "HH:mm", for example "22:30" gives 22 and 30. A part
            // that is not a number throws NumberFormatException.
            int hourOfDay = Integer.valueOf(KEY_TIME_CLOSE.split(":")[0]);
            int minute = Integer.valueOf(KEY_TIME_CLOSE.split(":")[1]);
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            /*判断系统当前时间是否过了设置时间*/
            if (System.currentTimeMillis() > c.getTimeInMillis()) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }

            /*
                注册广播接收，通过自定义action触发TurnOffReceiver
             */
            TurnOffReceiver myReceiver = new TurnOffReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            // This action must match the intent of the alarm below exactly, or the receiver never
            // fires.
            myIntentFilter.addAction("cn.braretra.client.waitab10a.TurnOffReceiver");
            registerReceiver(myReceiver, myIntentFilter);

            /*
                set 方法，到设置时间触发一次
            */

            AlarmManager alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
            Intent intent = new Intent("cn.braretra.client.waitab10a.TurnOffReceiver");
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0. set
            // fires once, and on newer Android the system may delay it to batch alarms.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
        }

        /*2、Android 6.0 動態權限設置：請求存儲卡的讀寫權限。*/
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, 1220, perms)
                        .build());

    }


    /**
     * Returns true only when no last version has been stored.
     */
    private boolean isNewVersion() {
        String last_version = DiSettings.last_version;
        if (last_version.equals("")) {
            return true;
        } else {
            return false;
        }
    }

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
                mProgressDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button only clears this flag, and the download loop is
                        // expected to check it.
                        run_falg = false;

                    }
                });
                return mProgressDialog;

            // This id is also used as a dialog id. SetDialog is created from the builder that
            // holds the layout, and the button listeners dismiss SetDialog before opening settings
            // (result 15) or the printer test (result 50).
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
                String[] lang_items = new String[]{
                        "English\n        Select and run App again.\n",
                        "使用繁體中文\n        選擇后，請重新運行程序.\n"
                };
                // No item is preselected (-1). The choice is stored both in DiApplication and in
                // preferences, and then reload() is called.
                mSetPrefsAppLangsDialog_builder.setSingleChoiceItems(lang_items, -1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String saveLang = "";
                                int index = 0;
                                switch (which) {
                                    case 0:
                                        saveLang = "en";
                                        break;
                                    case 2:
                                        saveLang = "zh_rTW";
                                        index = 2;
                                        break;
                                    default:
                                        saveLang = "";
                                        break;
                                }
                                DiApplication.setPrefAppLang(saveLang);
                                DiSettings.putString("pref_app_languages", saveLang);
                                if (which == 2)
                                {
                                    DiApplication.setPrefMenuLang("" + 2);
                                    DiSettings.putString("pref_menu_languages", "" + 2);
                                } else {
                                    DiApplication.setPrefMenuLang("" + 1);
                                    DiSettings.putString("pref_menu_languages", "" + 1);
                                }
                                dialog.dismiss();
                                // Default printers are added only on device type 15, before the
                                // reload.
                                if (BuildDate.DeviceType() == 15) {
                                    addInitPrinter(index);
                                }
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
     * For "SU MID" models (matched case-insensitively or as a substring), one printer "R" is added
     * on /dev/ttyS6 at 115200. Other models get "R" on /dev/ttyAMA1 and "3" on /dev/ttyAMA2 at
     * 19200. The chosen language index is passed as the sixth argument.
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
     * This is called from a background thread, so toasts are posted to the UI thread. Zero or
     * fewer days left marks the app expired, unless it is on the demo server.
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
     * The stored code must equal the key derived from the upper-cased ANDROID_ID. Any exception,
     * such as a null code or id, counts as not registered.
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

        // A state of 1 clears the login and refreshes the waiter buttons once, then resets to 0.
        if (onBackAutoState == 1) {
            DiApplication.setLogin(null);
            onBackAutoState = 0;
            RefreshWaiterButtonInfo();
        }
        // Auto-slide runs only in vertical self-help mode once the state is 1.
        if (DiSettings.guest_self_help_vertical && autoSlideState == 1) {
            mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 1000);
        }
        super.onStart();
        Log.d("BrareTraClient", "on start end!");
    }


    /**
     * The handler belongs to the calling thread, so conectServer runs there one second later.
     */
    private void DelayInitConnectServer() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                conectServer();
            }
        }, 1000);
    }

    private void logWhickSizeAppled() {
        Configuration config = getResources().getConfiguration();
        // The mask leaves only the screen-size class, one of the SCREENLAYOUT_SIZE_* constants.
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

        List<Catx> catxsList = new ArrayList<Catx>();

        if (!"ABDFG".contains(StringUtils.ifNull("", "X")
                .toUpperCase())) {
            String[] menu_types;
            // With set_a_b_type_menu only types A, B and D are listed, otherwise F and G are
            // included too. Categories are added in type order, and types with no categories are
            // skipped.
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

        // Both lists are cleared before being refilled, so calling this again does not duplicate
        // categories or items.
        mqjCatx.clear();
        mqjCatx.addAll(catxsList);

        myMenuxList.clear();
        List<Menux> menuxs_temp = new ArrayList<Menux>();

        // Each entry is the offset where a category starts in the full item sequence, built from
        // the previous category's item count. Example: categories with 3, 5 and 2 items give 0, 3,
        // 8.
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
                    // second counts every item with a picture, since it is only advanced after the
                    // picture check, so it gives the row in the vertical list. j counts only the
                    // same items and gives the index in the big-image list, while items without a
                    // picture get -1. Example: picture, none, picture gives second 0, 1 and j 0,
                    // -1, 1. An IOException skips the item without advancing either counter.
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
                    second++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Keeps this category's list so the next category can add its size to the running
            // offset.
            menuxs_temp = menuxs;
        }

    }

    private void init() {
        // mdb is created here and used when categories and items are loaded.
        mdb = new MenuxCatxOpenHelper(getApplicationContext());//分类初始化
        new ReturnDownloadPath();

        initViews();
        initTitle();
    }

}
