/*
 * Sets up process-wide state when the app starts: crash reporting, a launch-time row in the
 * starttime SQLite table, preference and logging singletons, a screen listener that forwards
 * screen-off and unlock events to the active payment screen, and the WCH USB UART manager, whose
 * connected devices are then disconnected. It also holds shared handles that other code reaches
 * through getInstance or the static fields: a weakly held current activity, a lazily opened serial
 * port and a SelectTableActivity2 handler. A private path builds the POSLink communication setting
 * from setting.ini, filling defaults on first run and saving them, before initialising the POSLink
 * library.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.preference.PreferenceManager;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import androidx.multidex.MultiDex;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.db.StartTimeOpenHelper;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.LogStaticAndroidImpl;
import cn.braretra.util.ScreenListener;
import cn.braretra.util.StringUtils;
import cn.wch.uartlib.WCHUARTManager;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.pax.poslink.CommSetting;
import com.pax.poslink.LogSetting;
import com.pax.poslink.POSLinkAndroid;
import com.pax.poslink.SettingINI;
import com.pax.poslink.SharedPreferenceHelper;
import com.pax.poslink.UIUtil;
import com.pax.poslink.broadpos.BroadPOSReceiverHelper;
import com.pax.poslink.broadpos.ReceiverResult;
import com.pax.poslink.util.LogStaticWrapper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;

import org.litepal.LitePalApplication;

public class Application extends LitePalApplication {
    /**
     * Application context, assigned in onCreate after startTime has run; static so code without a
     * Context of its own can read it.
     */
    public static Context context;
    /**
     * Payment screen that screen events are forwarded to; while it is null the listener does
     * nothing. Nothing in this class assigns it.
     */
    public static BasePayActivity currPayActivity;

    public SerialPortFinder mSerialPortFinder = new SerialPortFinder();
    private static Application sInstance;
    /**
     * Held weakly so keeping the current activity here does not keep a destroyed activity in
     * memory.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;
    /**
     * Opened lazily by getSerialPort and reset to null by closeSerialPort so that the next call
     * opens the port again.
     */
    private SerialPort mSerialPort = null;
    private StartTimeOpenHelper startTimeOpenHelper;
    private SQLiteDatabase database;
    private SelectTableActivity2.MyHandler handler = null;
    private ScreenListener screenListener;
    SharedPreferences settings;

    @Override
    public void onCreate() {
            super.onCreate();
            // Set right after super.onCreate so getInstance returns this object for the rest of
            // startup.
            sInstance = this;
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            startTime();//记录开机时间

            context = getApplicationContext();
            DiPreferencesManager.initializeInstance(getApplicationContext());

            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)  // 默认显示
                    .tag("olapay_logger")          // 日志 TAG
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            Logger.addLogAdapter(new AndroidLogAdapter() {
                @Override public boolean isLoggable(int priority, String tag) {
                    return false; //不显示
                }
            });
            screenListener = new ScreenListener(this);

            screenListener.begin(new ScreenListener.ScreenStateListener() {

                @Override
                public void onScreenOn() {
                }

                @Override
                public void onScreenOff() {
                    if (currPayActivity != null) {
                        currPayActivity.cancelTransaction();
                    }
                }

                @Override
                public void onUserPresent() {
                    if (currPayActivity != null) {
                        currPayActivity.onUserPresent();
                    }

                }
            });
        // Must come before closeAll, which enumerates and disconnects devices through this
        // manager.
        WCHUARTManager.getInstance().init(this);

        closeAll();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes outside the main dex
        // can be loaded during startup.
        MultiDex.install(this);
    }

    private void init()
    {

        LogStaticWrapper.setLogImpl(new LogStaticAndroidImpl());
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The USB flag and IP read here only take effect when setupSetting finds no recognised
        // type in setting.ini and writes defaults.
        boolean linkByUSB = settings.getBoolean("comm_type_usb1222", false);
        String paxIP = settings.getString("set_pax_ip", "");
        // init pos setting
        CommSetting setting = setupSetting(getApplicationContext(), linkByUSB, paxIP);
        // init pos lib
        POSLinkAndroid.init(getApplicationContext(), setting);
        // register broadcast receiver
        BroadPOSReceiverHelper.getInstance(Application.this)
                .setReceiverListener(new BroadPOSReceiverHelper.ReceiverListener() {
                    @Override
                    public void onReceiverFromBroadPOS(ReceiverResult receiverResult) {
                        LogStaticWrapper.getLog().v("Message Form BroadPOS: " + receiverResult.getCode() + ", " + receiverResult.getMessage());
                    }
                });
        LogStaticWrapper.getLog().v("DeviceMode:" + android.os.Build.MODEL);

    }

    /**
     * Loads the POSLink CommSetting from setting.ini in the app's files directory, writes defaults
     * and log settings when they are missing, and returns a copy read back from the file.
     */
    private static CommSetting setupSetting(Context context, boolean linkByUSB, String paxIP)
    {
        SharedPreferenceHelper.instance(context);
        // 设置文件路径
        String settingFilePath = context.getFilesDir().getAbsolutePath() + "/" + "setting.ini";
        CommSetting setting = SettingINI.getCommSettingFromFile(settingFilePath);

        // Runs before the type check, so the one-time proxy reset is saved even when the file
        // already holds a valid type.
        disableProxyForThisVersion(setting, settingFilePath);

        String[] commTypeStringArray = context.getResources().getStringArray(R.array.commSetting_types);
        // Index of the saved type in the commSetting_types resource; -1 when nothing is saved yet
        // or the saved value is not in that list.
        int commType = UIUtil.findStringId(commTypeStringArray, setting.getType());
        // 第一次运行时或者不支持的索引,初始化索引
        if(commType == -1)
        {
            // Example: with comm_type_usb1222 true, a first run saves type USB with a 120000
            // timeout and port 10009; the serial fields are filled as well, so the file holds a
            // complete record.
            if (linkByUSB)
                setting.setType("USB");
            else
                setting.setType("TCP");
            setting.setTimeOut("120000");
            setting.setSerialPort("COM1");
            setting.setBaudRate("9600");
            setting.setDestIP(paxIP);
            setting.setDestPort("10009");
            setting.setMacAddr("");
            setting.setEnableProxy(false);
            // 保存到内部文件，持久化
            SettingINI.saveCommSettingToFile(settingFilePath, setting);
        }
        // 日志设置
        boolean bFromFile = SettingINI.loadSettingFromFile(settingFilePath);
        // When setting.ini has no log section, debug logging is switched on and written to the
        // app's external files directory, then saved so that later runs load it from the file.
        if(!bFromFile)
        {
            String external_logdir = context.getExternalFilesDir(null).getPath();
            // 开启日志
            LogSetting.setLogMode(true);
            // 日志等级
            LogSetting.setLevel(LogSetting.LOGLEVEL.DEBUG);
            // 日志目录
            LogSetting.setOutputPath(external_logdir);
            // 持久化
            SettingINI.saveLogSettingToFile(settingFilePath);
        }
        // Read again from disk rather than returning setting, so the caller gets the values as
        // saved after both writes.
        CommSetting tempSetting = SettingINI.getCommSettingFromFile(settingFilePath);
        return tempSetting;
    }

    /**
     * Forces the proxy off and saves it only the first time, tracked by the HAS_DISABLE_PROXY_ONCE
     * flag; a proxy enabled after that is left alone.
     */
    private static void disableProxyForThisVersion(CommSetting setting, String settingFilePath) {
        boolean hasDisableProxyOnce = SharedPreferenceHelper.get("HAS_DISABLE_PROXY_ONCE", false);
        if (!hasDisableProxyOnce) {
            setting.setEnableProxy(false);
            SettingINI.saveCommSettingToFile(settingFilePath, setting);
            SharedPreferenceHelper.save("HAS_DISABLE_PROXY_ONCE", true);
        }
    }


    /**
     * Returns null until onCreate has run.
     */
    public static Application getInstance(){
        return sInstance;
    }

    /**
     * Null when no activity was set or the last one set has been garbage-collected.
     */
    public Activity getCurrentActivity(){
        Activity currentActivity = null;
        if(sCurrentActivityWeakRef != null){
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity){
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }


    /**
     * Adds one row per process start, with the date string in day and a time string in value;
     * SelectStartTime lists these rows and prunes old ones. The connection is closed straight
     * after the insert.
     */
    private void startTime() {
        startTimeOpenHelper = new StartTimeOpenHelper(this);
        database = startTimeOpenHelper.getReadableDatabase();

        Date sysDate = new Date();// 当前时间
        String day = StringUtils.dateTimeDateToStrTime1(sysDate);
        String time = StringUtils.dateTimeDateToStrTimeH(sysDate);

        ContentValues values = new ContentValues();
        values.put("day", day);
        values.put("value", time);
        database.insert("starttime", null, values);
        database.close();
    }

    /**
     * Opens the port on the first call from the DEVICE and BAUDRATE preference entries, then
     * returns the same instance until closeSerialPort; throws InvalidParameterException when
     * either entry is missing.
     */
    public SerialPort getSerialPort() throws SecurityException, IOException, InvalidParameterException {
        if (mSerialPort == null) {
            /* Read serial port parameters */
            SharedPreferences sp = getSharedPreferences(
                    "com.serialport_print_preferences", MODE_PRIVATE);
            String path = sp.getString("DEVICE", "");
            // Integer.decode accepts decimal or 0x-prefixed hex, so "9600" gives 9600, and a
            // non-numeric string throws NumberFormatException; the default "-1" marks an unset
            // rate.
            int baudrate = Integer.decode(sp.getString("BAUDRATE", "-1"));
		/* Check parameters */
            if ((path.length() == 0) || (baudrate == -1)) {
                throw new InvalidParameterException();
            }
            mSerialPort = new SerialPort(new File(path), baudrate, 0);
        }
        return mSerialPort;
    }

    public void closeSerialPort() {
        if (mSerialPort != null) {
            mSerialPort.close();
            // Cleared so the next getSerialPort opens a new port instead of returning the closed
            // one.
            mSerialPort = null;
        }
    }

    /**
     * Stores a SelectTableActivity2 handler so other components can reach it through getHandler;
     * it is null until set.
     */
    public void setHandler(SelectTableActivity2.MyHandler handler){
        this.handler = handler;
    }

    public SelectTableActivity2.MyHandler getHandler(){
        return handler;
    }
    public void closeAll() {

        try {
            // Any exception from enumerating or disconnecting is caught and only printed, so
            // startup carries on.
            List<UsbDevice> mEnumDeviceList = WCHUARTManager.getInstance().enumDevice();
            for (int i = 0; i < mEnumDeviceList.size(); i++) {
                UsbDevice dev = mEnumDeviceList.get(i);
                if (WCHUARTManager.getInstance().isConnected(dev))
                    WCHUARTManager.getInstance().disconnect(dev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
