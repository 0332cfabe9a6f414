/*
 * Provides a common activity layer with many empty or default protected hooks, plus shared helpers
 * for display, dialogs, user rights and a USB serial device. At creation it drops saved fragment
 * state, then sets locale, working date and time, orientation and screen size on a background
 * thread. Dialogs are built from DialogUtil ids and shown under the tag "dialog", which
 * updateProgressDialog and removeFragmentDialog look up again. Rights checks combine the login
 * held by DiApplication with records from InformationLoginOpenHelper and fall back to the login
 * dialog. The USB path opens the first device WCHUARTManager enumerates, registers callbacks, can
 * log received bytes to files, and lets setLED drive two output lines.
 */
package cn.braretra.client.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.entity.DeviceEntity;
import cn.braretra.client.entity.SerialEntity;
import cn.braretra.client.fragment.AAPayFragment;
import cn.braretra.client.fragment.ABTypeMenuDialog;
import cn.braretra.client.fragment.AfterPayFragment;
import cn.braretra.client.fragment.AllDishDialogFragment;
import cn.braretra.client.fragment.AppRegDialogFragment;
import cn.braretra.client.fragment.BillPayFragment;
import cn.braretra.client.fragment.BlankFragment2;
import cn.braretra.client.fragment.Calculator;
import cn.braretra.client.fragment.CheckUpdate;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment;
import cn.braretra.client.fragment.ConfirmDishPreparePayDialogFragment2;
import cn.braretra.client.fragment.ConfirmFragmentDialog;
import cn.braretra.client.fragment.CreditDialogFragment;
import cn.braretra.client.fragment.DateTimeDialogFragment;
import cn.braretra.client.fragment.DescriptionFragment;
import cn.braretra.client.fragment.DialogFragment2;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.fragment.DineAndOutFragment;
import cn.braretra.client.fragment.DineAndOutWithDishFragment;
import cn.braretra.client.fragment.DiscDialogFragment;
import cn.braretra.client.fragment.DrinkFragment;
import cn.braretra.client.fragment.EnterNumberDialogFragment;
import cn.braretra.client.fragment.EvaluateDishesFragment;
import cn.braretra.client.fragment.GetCodeForFire;
import cn.braretra.client.fragment.GotoChooseDrinkDialogFragment;
import cn.braretra.client.fragment.GuestNumberFragment;
import cn.braretra.client.fragment.GuestSelfHelpSelectCastsDialogFragment;
import cn.braretra.client.fragment.HorizontalProgressDialogFragment;
import cn.braretra.client.fragment.HorizontalProgressDialogFragment2;
import cn.braretra.client.fragment.KvdSettingFragment;
import cn.braretra.client.fragment.KvdUnFireKitchenDialogFragment;
import cn.braretra.client.fragment.LoginAlertDialogFragment;
import cn.braretra.client.fragment.OpenDrawerDialogFragment;
import cn.braretra.client.fragment.OpenItemDialogFragment;
import cn.braretra.client.fragment.OrderDetailFragment;
import cn.braretra.client.fragment.OrderQRCodeDialogFragment;
import cn.braretra.client.fragment.PartyDilogFragment;
import cn.braretra.client.fragment.PreOrderSeatDialogFragment;
import cn.braretra.client.fragment.PreOrederInfoDialogFargment;
import cn.braretra.client.fragment.RatingFragment;
import cn.braretra.client.fragment.ReconnectAlertDialogFragment;
import cn.braretra.client.fragment.RegistDialogFragment;
import cn.braretra.client.fragment.RemainderFragmentDialog;
import cn.braretra.client.fragment.RemindAfterClickMoreDialogFragment;
import cn.braretra.client.fragment.RemindAfterFireDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayDialogFragment2;
import cn.braretra.client.fragment.RemindAfterPayEmailDialogFragment;
import cn.braretra.client.fragment.RemindAfterPayEmailDialogFragment2;
import cn.braretra.client.fragment.RemindGuestDialogFragment;
import cn.braretra.client.fragment.ScreenSizeDetectionFragment;
import cn.braretra.client.fragment.SelectPrintPayDialogFragment;
import cn.braretra.client.fragment.SelectTablesDialogFragment;
import cn.braretra.client.fragment.SelectTablesDialogFragment3;
import cn.braretra.client.fragment.ServiceChargeDialog;
import cn.braretra.client.fragment.ServiceFragment;
import cn.braretra.client.fragment.ServiceFragment2;
import cn.braretra.client.fragment.SetTipFragment;
import cn.braretra.client.fragment.SettingCatxBtnColorDialogFragment;
import cn.braretra.client.fragment.SettingGuestTabnoDialogFragment;
import cn.braretra.client.fragment.SettingGuestTabnoDialogFragment2;
import cn.braretra.client.fragment.SettingPAXIpDialogFragment;
import cn.braretra.client.fragment.SettingPosIdDialogFragment;
import cn.braretra.client.fragment.ShoppingCartPayFragment;
import cn.braretra.client.fragment.SignFragment;
import cn.braretra.client.fragment.SpinnerProgressDialogFragment;
import cn.braretra.client.fragment.SpinnerProgressDialogFragment2;
import cn.braretra.client.fragment.SpinnerProgressDialogNoTiltleFragment;
import cn.braretra.client.fragment.SuaceForCuiDialogFragment;
import cn.braretra.client.fragment.SwipeCardEnterTable;
import cn.braretra.client.fragment.TableDetailDialogFragment;
import cn.braretra.client.fragment.TestFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment;
import cn.braretra.client.fragment.TipCreditCardDialogFragment10;
import cn.braretra.client.fragment.TipCreditCardDialogFragment2;
import cn.braretra.client.fragment.TipCreditCardDialogFragment3;
import cn.braretra.client.fragment.TipCreditCardDialogFragment4;
import cn.braretra.client.fragment.TipCreditCardDialogFragment5;
import cn.braretra.client.fragment.TipCreditCardDialogFragment6;
import cn.braretra.client.fragment.TipCreditCardDialogFragment7;
import cn.braretra.client.fragment.TipCreditCardDialogFragment_h;
import cn.braretra.client.fragment.TypeinSauceAlertDialogFragment;
import cn.braretra.client.fragment.Unit0DialogFragment;
import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.LabelInfo;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BatteryUtils;
import cn.braretra.util.BuildDate;
import cn.braretra.util.FormatUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.wch.uartlib.WCHUARTManager;
import cn.wch.uartlib.callback.IDataCallback;
import cn.wch.uartlib.callback.IModemStatus;
import cn.wch.uartlib.callback.IUsbStateChange;
import cn.wch.uartlib.chipImpl.SerialErrorType;
import cn.wch.uartlib.chipImpl.type.ChipType2;
import cn.wch.uartlib.exception.ChipException;
import cn.wch.uartlib.exception.NoPermissionException;
import cn.wch.uartlib.exception.UartLibException;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.DataFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BaseFragmentActivity extends FragmentActivity implements Runnable {
    private static final String TAG = "BaseFragmentActivity";
    /**
     * Key under which the support library saves fragment state in the activity bundle; it is
     * removed so fragments are not restored on recreation.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Static and so shared by all instances: the DIALOG_TEST case shows a new test dialog only
     * while this is null, so it appears once per process unless another part of the app clears it.
     */
    public static DialogFragment myDialog;
    public static boolean openDrawer = true;
    /**
     * Screen diagonal computed by getScreenSize on the onCreate background thread; it reads 0
     * until that thread has run.
     */
    public static double size;
    /**
     * Working date and time are static, so every activity instance reads and writes the same
     * values through the pickers and initDateAndTime.
     */
    protected static int mYear;
    protected static int mMonth;
    protected static int mDay;
    protected static int mHour;
    protected static int mMinute;
    protected static Bill billDelivery = new Bill();
    protected static List<Bill> billList = new ArrayList<Bill>();
    /**
     * When true, onCreate's background thread requests reverse landscape after setScreenConfig,
     * overriding the orientation chosen there.
     */
    public static boolean orientation = false;
    public static boolean CheckFreeAndroid = false;

    /**
     * Baseline dots per inch used to turn a diagonal in pixels into inches in getScreenSize and
     * getScreenInfo.
     */
    private static final int SCREEN_NOMAL_DPI = 160;
    protected static final int WIFI_SAFE_SIGNAL_LEVEL = 2;
    public static List<BigCatst> bigCatsts = new ArrayList<>();
    protected static List<String> streetList = new ArrayList<>();
    protected static List<String> cityList = new ArrayList<>();
    public static Map<String, LabelInfo> labelInfoMap = new HashMap<>();

    /**
     * Stored but not consulted: isOfflineMode and isNotOfflineMode return fixed values and
     * setOfflineMode writes only false.
     */
    private boolean mIsOfflineMode = false;
    private boolean mIsTrialVersionNeedLogin = false;
    private boolean mIsReleaseVersionNeedLogin = true;
    protected boolean mIsGuessSelfhelpModePreference = false;
    protected boolean mIsScreenNeedOrientation = false;
    /**
     * Refilled in place by every getScreenSize call, so holders of this reference see the latest
     * measurement.
     */
    protected ScreenInfo myScreenInfo = new ScreenInfo();
    protected boolean mIsSupportOffline = true;
    protected String screenType = "";
    /**
     * Read in onWindowFocusChanged; when true the status bar panel is collapsed on every focus
     * change.
     */
    public boolean autoCollapseStatusBar = true;
    /**
     * Last dialog created by showFragmentDialog(int, Bundle); closeFragmentDialog and
     * getFragmentDialog act on it, so only the most recent one can be closed this way.
     */
    private DialogFragment2 dialog;
    private WifiManager mWifiManager;
    private WifiInfo mWifiInfo;

    public static int onBackAutoState = 0;
    /**
     * Gates file logging of USB data: open links each serial port to a file and onData writes
     * received bytes only when this is true.
     */
    public static boolean FILE_TEST = false;
    /**
     * PAX payment task kept across recreation through dataFragment; see setTask.
     */
    protected AsyncPosLinkTask mTask;
    protected DataFragment dataFragment;
    /**
     * First device returned by enumeration, set by enumDevice before it is opened.
     */
    UsbDevice usbDevice22;
    /**
     * Called by the legacy DatePickerDialog; stores the chosen date in the shared static fields,
     * then calls the empty updateDateDisplay hook so a subclass can refresh its view.
     */
    protected DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        updateDateDisplay();
    };
    /**
     * Time counterpart of the date listener; the picker is created in 24-hour mode in
     * onCreateDialog.
     */
    protected TimePickerDialog.OnTimeSetListener mTimeSetListener = (view, hourOfDay, minute) -> {
        mHour = hourOfDay;
        mMinute = minute;
        updateTimeDisplay();
    };
    /**
     * Turns message codes into legacy managed dialogs: 23 opens the date picker and 24 the time
     * picker; other codes are ignored. Posting a message lets code off the main thread open them.
     */
    Handler dateandtimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 23:
                    showDialog(DialogUtil.DIALOG_DATE);
                    break;
                case 24:
                    showDialog(DialogUtil.DIALOG_TIME);
                    break;
            }
        }
    };

    public int checkedIds = 0;
    static boolean a_b_type_menu;

    /**
     * Devices with an open serial connection; the set is synchronized and the add and remove
     * helpers also lock on it, so USB callbacks on other threads can update it.
     */
    public final Set<UsbDevice> devices = Collections.synchronizedSet(new HashSet<>());

    /**
     * Per serial port counter keyed by FormatUtil.getSerialKey; open resets each port of a newly
     * opened device to 0.
     */
    public HashMap<String, Integer> readCountMap = new HashMap<String, Integer>();
    /**
     * Open log stream per serial port, same key as readCountMap; filled by linkSerialToFile and
     * written by updateToFile.
     */
    public HashMap<String, FileOutputStream> fileOutputStreamMap = new HashMap<String, FileOutputStream>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearFragmentsTag returns true here, so saved fragment state is dropped before restore
        // and dialogs from a previous instance are not recreated; a subclass can return false to
        // keep them.
        if (savedInstanceState != null) {
            if (clearFragmentsTag()) {
                savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }

        // Offline mode is reset and the login and guest self-help flags are reloaded from
        // DiSettings on each creation.
        mIsOfflineMode = false;
        mIsTrialVersionNeedLogin = DiSettings.getBoolean("trialVersion_need_login");
        mIsGuessSelfhelpModePreference = DiSettings.getBoolean("guess_self_help_mode");
        // Locale, date, orientation and size work runs on a new thread, so these values are not
        // ready when onCreate returns, and setRequestedOrientation may be called after the first
        // layout.
        new Thread(() -> {
            initLocale();
            initDateAndTime();
            setScreenConfig();
            size = this.getScreenSize();
            // Applied after setScreenConfig in the same thread, so the static orientation flag
            // wins over the orientation chosen there.
            if (orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);//水平方向翻转180度
            }
        }).start();
        // Registers this instance as the application's current activity; onResume repeats it so
        // the activity returning to the front becomes current again.
        Application.getInstance().setCurrentActivity(BaseFragmentActivity.this);
    }

    @Override
    protected void onResume() {
        // Navigation and status bars are hidden again on every resume unless the vertical guest
        // self-help setting is on.
        if (DiSettings.guest_self_help_vertical == false) {
            hideBottomUIMenu();
        }
        super.onResume();
        Application.getInstance().setCurrentActivity(BaseFragmentActivity.this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.onCreateView(name, context, attrs);
    }

    protected void hideBottomUIMenu() {
        // Sticky immersive mode: the bars reappear briefly on a swipe and then hide again without
        // the app having to re-apply the flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved fragment state is removed after the superclass has written it, matching the
        // restore side in onCreate.
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * Hook deciding whether saved fragment state is discarded; the default true applies to both
     * save and restore.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs before the superclass handler so a pulled-down status bar panel closes as soon as
        // focus changes.
        if (autoCollapseStatusBar) {
            collapseStatusBar(BaseFragmentActivity.this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void setAutoCollapseStatusBar(boolean isCollapse) {
        autoCollapseStatusBar = isCollapse;
    }

    public void collapseStatusBar(Context context) {
        try {
            // Uses the hidden "statusbar" service through reflection; if the service or its
            // collapsePanels method is missing the exception is printed and nothing else happens.
            Object statusBarManager = context.getSystemService("statusbar");
            statusBarManager.getClass().getMethod("collapsePanels").invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void initLocale() {
        Configuration config = getResources().getConfiguration();
        // Makes sure DiApplication is set up before its language preference is read.
        DiApplication.getInstance(getApplicationContext());
        // The stored language "en" selects US English; any other value, including none, selects
        // Locale.TAIWAN.
        if ("en".equals(DiApplication.getPrefAppLang()))
            config.locale = Locale.US;
        else
            config.locale = Locale.TAIWAN;

        // Pushes portrait orientation into the resource configuration so portrait resources are
        // chosen, independent of the orientation requested on the window.
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        getResources().updateConfiguration(config, null);
    }

    protected void initDateAndTime() {
        Calendar c = Calendar.getInstance();
        // Job start is read as a compact yyyyMMdd string: characters 0 to 4 are the year, 4 to 6
        // the month and the rest the day.
        String str = Information.getInstance().getJobfrom();

        if (!StringUtils.isEmpty(str)) {
            mYear = StringUtils.txtToInt(str.substring(0, 4));
            // Calendar and DatePickerDialog count months from 0, so the text month "03" becomes 2.
            mMonth = StringUtils.txtToInt(str.substring(4, 6)) - 1;
            mDay = StringUtils.txtToInt(str.substring(6));
        } else {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }
        // Hour and minute always come from the device clock, whatever the job start is.
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);


    }

    public void setScreenConfig() {
        // screenType is set to empty before the check below, so the size test decides the
        // orientation and the result is stored in the screen_type setting.
        screenType = "";
        int screenDefaultOrient = getScreenDefaultOrient();
        if (Objects.equals(screenType, "")) {
            // Diagonal in inches from getScreenSize; for example 1920x1200 pixels at density 2
            // gives about 2264 / 320 = 7.08, which takes the landscape branch.
            if (getScreenSize() > 1) {
                // With reverse_landscape set, sensor landscape lets the device rotate between both
                // landscape directions; mIsScreenNeedOrientation records whether a portrait
                // request is being replaced.
                if (DiSettings.reverse_landscape) {
                    int requestedOrientation = getRequestedOrientation();
                    mIsScreenNeedOrientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    // Without reverse_landscape, fixed landscape is requested and the flag notes
                    // whether portrait was requested before.
                    mIsScreenNeedOrientation = (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                DiSettings.putString("screen_type", "larger_pad");
            } else {
                // Screens of 1 inch or less are forced to portrait; the flag is true when the
                // natural display is wider than tall.
                mIsScreenNeedOrientation = (screenDefaultOrient == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DiSettings.putString("screen_type", "not_larger_pad");
            }

        } else {
            if (screenType.equals("larger_pad")) {
                if (DiSettings.reverse_landscape) {
                    int requestedOrientation = getResources().getConfiguration().orientation;
                    mIsScreenNeedOrientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    mIsScreenNeedOrientation = (screenDefaultOrient == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                mIsScreenNeedOrientation = (screenDefaultOrient == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    /**
     * Measures the display, fills myScreenInfo and returns the diagonal in inches. Width is taken
     * as the longer side, so a portrait 1200x1920 display gives pxW 1920 and pxH 1200. With
     * 1280x800 at density 1 the diagonal is sqrt(1638400 + 640000) = 1509.4 px and 1509.4 / 160 =
     * 9.43 inches; dpW = 1280 and dpH = 800.
     */
    public double getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            myScreenInfo.pxW = dm.widthPixels;
            myScreenInfo.pxH = dm.heightPixels;
        } else {
            myScreenInfo.pxW = dm.heightPixels;
            myScreenInfo.pxH = dm.widthPixels;
        }
        myScreenInfo.density = dm.density;
        // A density of zero or less is treated as 1 so the divisions into dp and inches below
        // cannot divide by zero.
        if (myScreenInfo.density <= 0) myScreenInfo.density = 1;
        myScreenInfo.dpi = dm.densityDpi;

        // Pixels are divided by density and rounded to whole dp through a "#0" format and parsed
        // back to int; at density 2, 1920 px gives 960 dp.
        myScreenInfo.dpW = StringUtils.txtToInt(StringUtils.formatv("#0", myScreenInfo.pxW / myScreenInfo.density));
        myScreenInfo.dpH = StringUtils.txtToInt(StringUtils.formatv("#0", myScreenInfo.pxH / myScreenInfo.density));

        myScreenInfo.diagonalpixels = Math.sqrt(Math.pow(myScreenInfo.pxW, 2) + Math.pow(myScreenInfo.pxH, 2));
        myScreenInfo.screenSize = myScreenInfo.diagonalpixels / (myScreenInfo.density * SCREEN_NOMAL_DPI);
        // The bar height is taken from the intrinsic height of a system status icon; a drawable
        // without an intrinsic size reports -1, which is clamped to 0.
        int h = getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        if (h < 0) h = 0;
        myScreenInfo.pxBarH = h;
        myScreenInfo.dpBarH = StringUtils.txtToInt(StringUtils.formatv("#0", myScreenInfo.pxBarH / myScreenInfo.density));

        return myScreenInfo.screenSize;
    }

    /**
     * Same measurement as getScreenSize but returned in a new ScreenInfo, leaving myScreenInfo
     * untouched and skipping the bar height fields.
     */
    public ScreenInfo getScreenInfo() {
        ScreenInfo mscreenInfo = new ScreenInfo();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            mscreenInfo.pxW = dm.widthPixels;
            mscreenInfo.pxH = dm.heightPixels;
        } else {
            mscreenInfo.pxW = dm.heightPixels;
            mscreenInfo.pxH = dm.widthPixels;
        }
        mscreenInfo.density = dm.density;
        // Here dp values are computed before the density clamp below, so the clamp affects only
        // the diagonal in inches.
        mscreenInfo.dpW = StringUtils.txtToInt(StringUtils.formatv("#0", mscreenInfo.pxW / mscreenInfo.density));
        mscreenInfo.dpH = StringUtils.txtToInt(StringUtils.formatv("#0", mscreenInfo.pxH / mscreenInfo.density));
        if (mscreenInfo.density <= 0) mscreenInfo.density = 1;
        mscreenInfo.dpi = dm.densityDpi;
        mscreenInfo.diagonalpixels = Math.sqrt(Math.pow(mscreenInfo.pxW, 2) + Math.pow(mscreenInfo.pxH, 2));
        mscreenInfo.screenSize = mscreenInfo.diagonalpixels / (mscreenInfo.density * SCREEN_NOMAL_DPI);
        return mscreenInfo;
    }

    /**
     * Reports landscape when the current display is wider than tall, otherwise portrait; a square
     * display counts as portrait.
     */
    protected int getScreenDefaultOrient() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

    }

    protected boolean checkScreenNeedOrient() {
        return mIsScreenNeedOrientation;
    }

    /**
     * Parses the legacy string form of the API level; if it is not a number the result stays 5.
     */
    public int getAndroidSDKVersion() {
        int version = 5;
        try {
            version = Integer.parseInt(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its natural height without a parent
     * limit; a null view returns 0, the value of the unspecified spec of size 0.
     */
    public int getViewHeight(View view) {

        int h = 0;

        h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        if (view != null) {
            view.measure(h, w);
            h = view.getMeasuredHeight();

        }
        return h;
    }

    /**
     * Natural width, measured the same way as getViewHeight.
     */
    public int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DialogUtil.DIALOG_DATE:
                return new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
            case DialogUtil.DIALOG_TIME:
                return new TimePickerDialog(this, mTimeSetListener, mHour,
                        mMinute, true);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DialogUtil.DIALOG_DATE:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case DialogUtil.DIALOG_TIME:
                ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
                break;
        }
    }

    /**
     * 自动连接服务器且开启WiFi检测时，判断WiFi信号是否足够强
     */
    public boolean singalIsWell() {
        if (DiSettings.Auto_Connect_Server) {
            if (DiApplication.isNetworkAvailable(BaseFragmentActivity.this)) {
                if (DiSettings.open_wifi_connection) {
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    int level = wm.getConnectionInfo().getRssi();
                    int currentLevels = WifiManager.calculateSignalLevel(level, 10);
                    if (currentLevels > StringUtils.txtToInt(DiSettings.open_wifi_connection_number)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Exceptions from building or showing the dialog, such as showing after state is saved, are
     * printed and swallowed.
     */
    protected void showFragmentDialog(int id) {
        try {
            showFragmentDialog(id, "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showFragmentDialog(int id, String tag) {
        // Builds a simple dialog for a handful of ids with fixed titles and messages; an id not
        // listed returns without showing anything.
        DialogFragment dialogFragment = null;
        switch (id) {
            case DialogUtil.DIALOG_EXIT_SYSTEM:
                dialogFragment = ConfirmFragmentDialog.newInstance(id, R.string.title_warn, getString(R.string.msg_sure_to_exit_system));
                break;
            case DialogUtil.DIALOG_UPDATE_TABLE_PROGRESS:
                dialogFragment = HorizontalProgressDialogFragment.newInstance(R.string.title_wait, getString(R.string.msg_loading_floor_data));
                break;
            case DialogUtil.DIALOG_SET_NETWORK:
                dialogFragment = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, getString(R.string.msg_no_network));
                break;
            case DialogUtil.DIALOG_LOGIN:
                dialogFragment = LoginAlertDialogFragment.newInstance(R.string.title_please_login);
                break;
            case DialogUtil.DIALOG_RECONNECT_SERVER:
                dialogFragment = ReconnectAlertDialogFragment.newInstance(R.string.reconnect_title);
                break;
            case DialogUtil.DIALOG_CREDIT_SHOW:
                dialogFragment = CreditDialogFragment.newInstance(R.string.credit_dialog_title);
                break;
            case DialogUtil.DIALOG_GIVE_BILL_PROGRESS:
                dialogFragment = SpinnerProgressDialogFragment.newInstance(R.string.title_wait, getString(R.string.msg_checking));
                break;
            case DialogUtil.DIALOG_REMOVE_REPORTS:
                dialogFragment = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, getString(R.string.msg_sure_to_remove_reports));
                break;
            // Literal id 14 opens the app registration dialog.
            case 14:
                dialogFragment = AppRegDialogFragment.newInstance(R.string.welcome_to_reg);
                break;
            default:
                return;
        }

        // The caller's tag is used here, while the Bundle overload always uses "dialog".
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Main dialog factory: maps a DialogUtil id to a fragment built from the bundle, stores it in
     * the dialog field and shows it under the tag "dialog". Most cases read their own keys from
     * the bundle, and confirm cases read "message". An unknown id returns early and leaves the
     * previous dialog field unchanged.
     */
    public void showFragmentDialog(int id, Bundle bundle) {
        switch (id) {
            case DialogUtil.DIALOG_FIRE_PART_ORDER:
            case DialogUtil.DIALOG_FIRE_ALL_ORDER:
            case DialogUtil.DIALOG_CHECK_WHEN_HAVE_NON_FIRED:
            case DialogUtil.DIALOG_GIVE_BILL:
            case DialogUtil.DIALOG_PAY_FOR_CHANGE:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_caution, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_LOGIN: //登录弹框
                // Login dialog built from the bundle; checkRightFunc and loginCheck pass "rightId"
                // and "openType" in it.
                dialog = LoginAlertDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TYPEIN_SAUCE:
                dialog = TypeinSauceAlertDialogFragment.newInstance(bundle.getString("title"));
                break;
            case DialogUtil.DIALOG_DELETE_BILL_UNPAID:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_delete_this_bill, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED:
            case DialogUtil.DIALOG_DELETE_ONE_MENUX:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_delete_this_menu, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_PRINTER_REPORT:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_print_report, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_END_SHIFT:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_end_shift, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_FORCE_END_SHIFT:
                dialog = ConfirmFragmentDialog.newInstance(id, R.string.title_sure_to_force_end_shift, bundle.getString("message"));
                break;
            case DialogUtil.DIALOG_CREDIT_SHOW:
                dialog = CreditDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SAUCE_FOR_CUI:
                dialog = SuaceForCuiDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_DISC_SHOW:
                dialog = DiscDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SERVICE_CHARGE:
                dialog = ServiceChargeDialog.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CHECK_UPDATE:
                dialog = CheckUpdate.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_UNIT0_SHOW:
                // This case ignores the bundle and passes a fixed 1.
                dialog = Unit0DialogFragment.newInstance2(1);
                break;
            case DialogUtil.DIALOG_PREORDER_INFO_SHOW:
                dialog = PreOrederInfoDialogFargment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMAINDER_SHOW:
                dialog = RemainderFragmentDialog.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_PARTY:
                dialog = PartyDilogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_KVD_SETTING:
                dialog = KvdSettingFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SELECT_TABLES:
                dialog = SelectTablesDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_DETECTION_SCREEN_SIZE:
                dialog = ScreenSizeDetectionFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SETTING_CTAX_BTN_COLOR:
                dialog = SettingCatxBtnColorDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CALCULATOR:
                dialog = Calculator.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SELECT_PRINT_PAY:
                dialog = SelectPrintPayDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SETTING_GUEST_TABNO:
                dialog = SettingGuestTabnoDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_GUEST_SELECT_BIGCATST:
                dialog = GuestSelfHelpSelectCastsDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_DATE_TIME_REQUEST:
                dialog = DateTimeDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SETTING_PAX_IP:
                dialog = SettingPAXIpDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_A_B_TYPE_MENU:
                dialog = ABTypeMenuDialog.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SELECT_TABLES2:
                dialog = SelectTablesDialogFragment3.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD:
                dialog = TipCreditCardDialogFragment.newInstance2(bundle);

                break;
            case DialogUtil.DIALOG_KVD_UNFIRE_KITCHEN:
                dialog = KvdUnFireKitchenDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY:
                dialog = RemindAfterPayDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY:
                dialog = ConfirmDishPreparePayDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_GOTO_CHOOSE_DRINK:
                dialog = GotoChooseDrinkDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CODE_FOR_FIRE:
                dialog = GetCodeForFire.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_ALL_DISH:
                dialog = AllDishDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TEST:
                // The test dialog is kept in the static myDialog and shown directly; dialog is set
                // to null so the common show at the end is skipped and closeFragmentDialog no
                // longer points at an older dialog.
                if (myDialog == null) {
                    myDialog = TestFragment.newInstance2(bundle);
                    myDialog.show(getSupportFragmentManager(), "dialog");
                }
                dialog = null;
                break;
            case DialogUtil.DIALOG_REMIND_GUEST:
                dialog = RemindGuestDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SETTING_GUEST_TABNO2:
                dialog = SettingGuestTabnoDialogFragment2.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_ENTER_NUMBER: //根据数量点餐
                dialog = EnterNumberDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_FIRE:
                dialog = RemindAfterFireDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CARD_TABLE:
                dialog = SwipeCardEnterTable.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_PRE_ORDER_SEAT:
                dialog = PreOrderSeatDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL:
                dialog = TipCreditCardDialogFragment2.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_OPEN_DRAWER: //打开钱箱
                dialog = OpenDrawerDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_ORDERED_QRCODE: //点餐二维码
                dialog = OrderQRCodeDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TABLE_DETAIL:
                dialog = TableDetailDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_OPEN_ITEM:
                dialog = OpenItemDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_SCAN_ID_CARD:
                dialog = RemindAfterClickMoreDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SETTING_POS_ID:
                dialog = SettingPosIdDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REGIST:
                dialog = RegistDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_SET_TIP:
                dialog = SetTipFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_N:
                dialog = TipCreditCardDialogFragment3.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4:
                dialog = TipCreditCardDialogFragment4.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_H:
                dialog = TipCreditCardDialogFragment_h.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY2:
                dialog = RemindAfterPayDialogFragment2.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_OLAY:
                dialog = TipCreditCardDialogFragment5.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY:
                dialog = ConfirmDishPreparePayDialogFragment2.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY:
                dialog = TipCreditCardDialogFragment6.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7:
                dialog = BillPayFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL:
                dialog = RemindAfterPayEmailDialogFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_BLANK:
                //空一个应用于占位使用
                dialog = new BlankFragment2();
                break;
            case DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY:
                dialog = ShoppingCartPayFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_VERTICAL_MOBY:
                dialog = TipCreditCardDialogFragment7.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_KITCHEN_VERTICAL:
                dialog = TipCreditCardDialogFragment10.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_CALL_SERVICE:
                dialog = ServiceFragment.Companion.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN:
                dialog = SignFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_4_BUTTON:
                dialog = DineAndOutFragment.newInstance2(bundle);
                // Both four-button dialogs cannot be dismissed with back or an outside touch; the
                // user must choose one of the buttons.
                dialog.setCancelable(false);
                break;
            case DialogUtil.DIALOG_4_BUTTON2:
                dialog = DineAndOutWithDishFragment.newInstance2(bundle);
                dialog.setCancelable(false);
                break;
            case DialogUtil.DIALOG_SERVICE2:
                dialog = ServiceFragment2.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_EVALUATE:
                dialog = EvaluateDishesFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_RATING:
                dialog = RatingFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_GUESTNUM:// 更改客人数量框
                dialog = GuestNumberFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_DRINK:
                dialog = DrinkFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_AAPAY:
                dialog = AAPayFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_ORDER_DETAIL:
                dialog = OrderDetailFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_DESCRIPTION:
                dialog = DescriptionFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_AFTER_PAY:
                dialog = AfterPayFragment.newInstance2(bundle);
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2:
                dialog = RemindAfterPayEmailDialogFragment2.newInstance2(bundle);
                break;
            default:
                return;
        }
        // Showing can throw, for example after onSaveInstanceState; the exception is printed and
        // the dialog field still holds the unshown fragment.
        if (dialog != null) {
            try {
                dialog.show(getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses only the dialog most recently created by the Bundle overload of
     * showFragmentDialog; dialogs from other show methods are not affected.
     */
    public void closeFragmentDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public DialogFragment2 getFragmentDialog() {
        return dialog;
    }

    /**
     * The id is passed to the fragment itself; the spinner is shown under the shared tag "dialog"
     * so updateProgressDialog and removeFragmentDialog can find it.
     */
    protected void showSpinnerFragmentDialog(int id, String message) {
        DialogFragment dialogFragment = SpinnerProgressDialogFragment.newInstance(id, message);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    protected void showSpinnerFragmentDialog2(int id, String message) {
        // Variants 2 and 3 block back and outside touches, so the caller must remove them when its
        // work ends.
        DialogFragment dialogFragment = SpinnerProgressDialogFragment2.newInstance(id, message);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    protected void showSpinnerFragmentDialog3(int id, String message) {
        DialogFragment dialogFragment = SpinnerProgressDialogNoTiltleFragment.newInstance(id, message);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    protected void showHorizontalFragmentDialog(int id, int msgId) {
        // The message is given as a resource id and resolved here; updateProgressDialog later
        // changes it and the progress.
        DialogFragment dialogFragment = HorizontalProgressDialogFragment.newInstance(id, getString(msgId));
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    protected void showHorizontalFragmentDialog2(int id, int msgId) {
        DialogFragment dialogFragment = HorizontalProgressDialogFragment2.newInstance(id, getString(msgId));
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Updates whatever fragment is under the tag "dialog", but only when its Dialog is a
     * ProgressDialog; with no fragment or another dialog type it returns without change.
     */
    protected void updateProgressDialog(ProgressValue progressValue) {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");

        if (dialogFragment == null) {
            return;
        }
        if (!(dialogFragment.getDialog() instanceof ProgressDialog)) {
            return;
        }
        ProgressDialog progressDialog = (ProgressDialog) (dialogFragment.getDialog());
        // Progress is made non-cancelable on each update and re-centered after the message
        // changes.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(progressValue.message);

        progressDialog.setProgress(progressValue.progress);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER; // 显示在中间
        window.setAttributes(windowParams);
    }

    protected void removeFragmentDialog() {
        removeFragmentDialog("dialog");
    }

    /**
     * Looks up the fragment by tag and dismisses it; with no fragment under the tag nothing is
     * dismissed.
     */
    protected void removeFragmentDialog(String tag) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag(tag);

        if (dialogFragment != null) {
            dialogFragment.dismiss();
            ft.remove(dialogFragment);
        }
        ft.addToBackStack(null);
    }

    /**
     * Offline mode is fixed off: this returns false, isNotOfflineMode returns true, and the setter
     * stores false whatever it is given.
     */
    protected boolean isOfflineMode() {
        return false;
    }


    protected void setOfflineMode(boolean offlineMode) {
        mIsOfflineMode = false;
    }

    protected boolean isNotOfflineMode() {
        return true;
    }

    protected boolean isReleaseVersionNeedLogin() {
        return mIsReleaseVersionNeedLogin;
    }

    protected void setTrialVersionNeedLogin(boolean trialVersionNeedLogin) {
        mIsTrialVersionNeedLogin = trialVersionNeedLogin;
    }

    protected boolean isTrialVersionNeedLogin() {
        return mIsTrialVersionNeedLogin;
    }

    /**
     * Returns whether the user may use rightId. The "server" account passes at once. With no login
     * the login dialog opens with openType and rightId and the result is false. findRight
     * returning 2 allows anyone; a positive value requires findUserHaveRight to find a grant for
     * userId; any other value allows access. When auto-connect is off and right_single is off, no
     * lookup is made and the result is true.
     */
    public boolean checkRightFunc(String userId, String rightId, String openType, boolean isdeviceCheck) {
        // The login is dereferenced here, before the null test below.
        if ("server".equalsIgnoreCase(DiApplication.getLogin().userid)) {
            return true;
        }
        if ((DiApplication.getLogin() == null || StringUtils.isEmpty(DiApplication.getLogin().userid))
                && isNotOfflineMode()) {
            Bundle bundle = new Bundle();
            bundle.putString("openType", openType);
            bundle.putString("rightId", rightId);
            showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
            return false;
        }

        if (DiSettings.Auto_Connect_Server == false) {
            if (DiSettings.right_single) {
                InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
                int flag = helper.findRight(rightId);
                // Flag 2 marks a right open to every user, so no per-user lookup is needed.
                if (flag == 2) return true;
                else if (flag > 0) {

                    int num = helper.findUserHaveRight(userId, rightId);
                    if (num > 0) {
                        helper.close();
                        return true;
                    } else {
                        helper.close();
                        return false;
                    }
                } else {
                    // A right that is not found or not restricted falls through to the final
                    // return true.
                    helper.close();
                }
            }
        } else {
            InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
            int flag = helper.findRight(rightId);
            if (flag == 2) {
                helper.close();
                return true;
            } else if (flag > 0) {

                int num = helper.findUserHaveRight(userId, rightId);
                if (num > 0) {
                    helper.close();
                    return true;
                } else {
                    helper.close();
                    return false;
                }
            } else {
                helper.close();
                return true;
            }
        }
        return true;
    }

    /**
     * 没权限时显示
     */
    public void showToast(String rightId) {
        // Shows the generic no-right message with the right id in brackets, for example "(42)" for
        // right 42, so staff can tell which right is missing.
        String info = getString(R.string.text_dialog_right) + "    (" + rightId + ")";
        ToastUtils.show(getApplicationContext(), info, Toast.LENGTH_SHORT);
    }

    public void openKvdToast(){
        String info = getString(R.string.kvd_toast);
        ToastUtils.show(getApplicationContext(), info, Toast.LENGTH_SHORT);
    }

    /**
     * Checks a user id and password typed into a dialog. The password is MD5 hashed, with null
     * read as empty, and matched with findLogin. A match with the right gives checkRight true; a
     * match without it shows the no-right toast; no match shows the wrong user or password toast.
     * The returned bundle echoes "tmpType" back under "btnStatr" so the caller knows which action
     * asked.
     */
    public Bundle checkRight(Bundle bundle) {
        String userId = bundle.getString("userId");
        String rightId = bundle.getString("rightId");
        String passWord = bundle.getString("passWord");
        String staff = bundle.getString("tmpType");
        InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
        List<Login> list = helper.findLogin(userId, StringUtils.getMD5String(StringUtils.ifNull(passWord, "")));
        helper.close();
        boolean checkRight = false;
        if (list.size() > 0) {
            if (userHaveRight(userId, rightId)) {
                checkRight = true;
            } else showToast(rightId);
        } else {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
        }
        Bundle bundle1 = new Bundle();
        bundle1.putString("btnStatr", staff);
        bundle1.putBoolean("checkRight", checkRight);
        return bundle1;
    }

    /**
     * Checks the current login rather than given credentials. With no user the login dialog opens;
     * with a user lacking the right, the no-right toast and the login dialog both appear so
     * another user can sign in. The bundle carries rightId and openType to that dialog.
     */
    public boolean loginCheck(String rightId, String openType) {
        Bundle bundle = new Bundle();
        bundle.putString("rightId", rightId);
        bundle.putString("openType", openType);
        String currrentUserId = "";
        if (DiApplication.getLogin() != null) {
            currrentUserId = DiApplication.getLogin().userid;
        }
        if (currrentUserId.equals("")) {  //判断用户是否登陆
            showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
            return false;
        } else {                      //用户登陆后判断是否有权限
            if (userHaveRight(currrentUserId, rightId)) return true;
            else {
                showToast(rightId);
                showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                return false;
            }
        }

    }

    /**
     * Same decision as the rights part of checkRightFunc, without the login dialog: "server"
     * passes, flag 2 passes, a positive flag needs a user grant, and anything else passes.
     */
    public boolean userHaveRight(String userId, String rightId) {
        if ("server".equalsIgnoreCase(DiApplication.getLogin().userid))
            return true;
        if (DiSettings.Auto_Connect_Server == false) {
            if (DiSettings.right_single) {
                InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
                int flag = helper.findRight(rightId);
                if (flag == 2) return true;
                else if (flag > 0) {
                    int num = helper.findUserHaveRight(userId, rightId);
                    if (num > 0) {
                        helper.close();
                        return true;
                    } else {
                        helper.close();
                        return false;
                    }
                } else {
                    helper.close();
                }
            }
        } else {
            InformationLoginOpenHelper helper = new InformationLoginOpenHelper(getApplicationContext());
            int flag = helper.findRight(rightId);
            if (flag == 2) {
                helper.close();
                return true;
            } else if (flag > 0) {
                int num = helper.findUserHaveRight(userId, rightId);
                if (num > 0) {
                    helper.close();
                    return true;
                } else {
                    helper.close();
                    return false;
                }
            } else {
                helper.close();
                return true;
            }
        }
        return true;
    }

    /**
     * Empty hooks called after a date or time is picked; the shared fields are already updated
     * when they run.
     */
    protected void updateDateDisplay() {

    }

    protected void updateTimeDisplay() {

    }

    /**
     * DeviceType of 15 or more chooses the 15-inch station screen; smaller values choose the
     * standard one.
     */
    public Intent getStationClass(Context context) {
        if (BuildDate.DeviceType() >= 15) {
            Intent intent = new Intent(context, StationActivity15inch.class);
            return intent;
        } else {
            Intent intent = new Intent(context, StationActivity.class);
            return intent;
        }
    }

    /**
     * Default dialog factories return null here.
     */
    public AlertDialog createProcessDia() {
        return null;
    }

    public AlertDialog createProcessDia2() {
        return null;
    }

    public AlertDialog createProcessDia5(String msg) {
        return null;
    }


    public DialogFragment createDialog() {
        return null;
    }

    public AlertDialog readReportDia() {
        return null;
    }

    public void askForEmailDia() {

    }

    /**
     * Keeps a PAX task alive across recreation in a headless DataFragment tagged with this class
     * name plus "Data". The fragment is created on first use with commitAllowingStateLoss so it
     * can be added after state is saved. A task stored there earlier is re-attached to this new
     * activity instance; with none stored, mTask is null.
     */
    public void setTask() {
        FragmentManager fm = getSupportFragmentManager();
        dataFragment = (DataFragment) fm.findFragmentByTag(getLocalClassName() + "Data");
        if (dataFragment == null) {
            // add the fragment
            dataFragment = new DataFragment();
            fm.beginTransaction().add(dataFragment, getLocalClassName() + "Data").commitAllowingStateLoss();
        }
        // load data from a data fragment for me to use
        mTask = (AsyncPosLinkTask) dataFragment.getData();
        if (mTask != null) {
            mTask.setActivity(this);
        }
    }

    /**
     * Showing the soft keyboard only works when the view can take focus.
     */
    public void showKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Static so it can be used without an activity reference; the window token comes from the edit
     * text.
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * Sets up the USB serial link. If the first enumerated device is already connected it returns
     * at once; otherwise all connected devices are closed and the link is opened again. Without
     * USB host support a toast is shown and nothing is opened. Storage permission is requested
     * with code 111 for the file logging, then enumDevice opens the first device.
     */
    public void initUsbDevice() {
        try {
        // Enumeration runs up to three times here; any exception in this check is printed and
        // setup continues.
        if(WCHUARTManager.getInstance().enumDevice().size() > 0 && WCHUARTManager.getInstance().isConnected(WCHUARTManager.getInstance().enumDevice().get(0))){
           return;
        }}catch (Exception e){
            e.printStackTrace();
        }
        // Open devices are closed before reopening so open does not stop at its already-open
        // check.
        closeAll();
        if(!UsbFeatureSupported()){
            ToastUtils.showLong(getApplicationContext(), "系统不支持USB Host功能");
            return;
        }
        monitorUSBState();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    111);
        }
        enumDevice();
    }

    /**
     * True only when the device declares the USB host system feature.
     */
    public boolean UsbFeatureSupported() {
        boolean ret = getPackageManager().
                hasSystemFeature(
                        PackageManager.FEATURE_USB_HOST);
        return ret;

    }

    /**
     * On detach, the device is dropped from the devices set; attach and permission events are not
     * acted on.
     */
    public void monitorUSBState() {
        WCHUARTManager.getInstance().setUsbStateListener(new IUsbStateChange() {
            @Override
            public void usbDeviceDetach(UsbDevice usbDevice) {
                //设备移除断开
                removeReadDataDevice(usbDevice);
               runOnUiThread(() -> {
               });

            }

            @Override
            public void usbDeviceAttach(UsbDevice usbDevice) {
              // 设备插入
            }

            @Override
            public void usbDevicePermission(UsbDevice usbDevice, boolean b) {
               // 获得访问权限回调
            }
        });
    }

    //请求访问权限
    public void requestPermission(UsbDevice usbDevice) {
        try {
            WCHUARTManager.getInstance().requestPermission(this, usbDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeReadDataDevice(UsbDevice usbDevice) {
        synchronized (devices) {
            devices.remove(usbDevice);
        }
    }


    public void addToReadDeviceSet(UsbDevice usbDevice) {
        synchronized (devices) {
            devices.add(usbDevice);
        }
    }

    /**
     * Only the first device in the list is opened; an empty list returns quietly, and any
     * exception is shown as a long toast with its message.
     */
    public void enumDevice() {
        try {
            ArrayList<UsbDevice> usbDeviceList = WCHUARTManager.getInstance().enumDevice();
            if (usbDeviceList.size() == 0) return;
            usbDevice22 = usbDeviceList.get(0);
            open(usbDevice22);
        } catch (Exception e) {
            ToastUtils.showLong(getApplicationContext(), e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * If the device is already connected a toast is shown and nothing else happens. After a
     * successful open, each serial port's read counter is reset, the device joins the devices set,
     * ports are linked to files when FILE_TEST is on, and the modem status and data callbacks are
     * registered. A false result from openDevice shows an open-failed toast.
     */
    public void open(UsbDevice usbDevice) {
        if (WCHUARTManager.getInstance().isConnected(usbDevice)) {
            ToastUtils.showLong(getApplicationContext(), "当前设备已经打开");
            return;
        }
        try {
            boolean bool = WCHUARTManager.getInstance().openDevice(usbDevice);
            if (bool) {
                update(usbDevice);
                int num = 0;
                try {
                    // If the port count cannot be read, num stays 0 and no counters or file links
                    // are made.
                    num = WCHUARTManager.getInstance().getSerialCount(usbDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < num; i++) {
                    readCountMap.put(FormatUtil.getSerialKey(usbDevice, i), 0);
                }
                addToReadDeviceSet(usbDevice);
                if (BaseFragmentActivity.FILE_TEST) {
                    for (int i = 0; i < num; i++) {
                        linkSerialToFile(usbDevice, i);
                    }
                }
                // 注册 事件监听
                registerModemStatusCallback(usbDevice);
                registerDataCallback(usbDevice);
            } else {
                ToastUtils.showLong(getApplicationContext(), "打开失败");
            }
        } catch (ChipException exception) {
        } catch (NoPermissionException exception) {
            ToastUtils.showLong(getApplicationContext(), "没有权限打开该设备");
            requestPermission(usbDevice);
        } catch (UartLibException exception) {
            exception.printStackTrace();
        }
    }


    public void update(UsbDevice usbDevice) {
        try {
            ChipType2 chipType2 = WCHUARTManager.getInstance().getChipType(usbDevice);
            int serialCount = WCHUARTManager.getInstance().getSerialCount(usbDevice);
            ArrayList<SerialEntity> serialEntityList = new ArrayList<>();
            for (int i = 0; i < serialCount; i++) {
                SerialEntity serialEntity = new SerialEntity(usbDevice, i);
                serialEntityList.add(serialEntity);
            }
            DeviceEntity deviceEntity = new DeviceEntity(usbDevice, chipType2.getDescription(), serialEntityList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The log file lives in the app's external "TestFile" directory and is named from the chip
     * type and port, such as a chip name followed by "_0.txt" for port 0. An existing file is
     * deleted first, so each run starts empty. The stream is stored only if no stream exists for
     * that port key.
     */
    public void linkSerialToFile(UsbDevice usbDevice, int position) {
        File dir = this.getExternalFilesDir("TestFile");
        File file = new File(dir, WCHUARTManager.getInstance().getChipType(usbDevice).toString() + "_" + position + ".txt");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            if (!fileOutputStreamMap.containsKey(FormatUtil.getSerialKey(usbDevice, position))) {
                fileOutputStreamMap.put(FormatUtil.getSerialKey(usbDevice, position), fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void registerModemStatusCallback(UsbDevice usbDevice) {
        try {
            // On overrun, parity and frame errors the library is asked for that port's error count
            // of that kind; status changes are not acted on.
            WCHUARTManager.getInstance().registerModemStatusCallback(usbDevice, new IModemStatus() {
                @Override
                public void onStatusChanged(int i, boolean b, boolean b1, boolean b2, boolean b3) {
                    // 状态改变
                }
                @Override
                public void onOverrunError(int serialNumber) {
                    try {
                        WCHUARTManager.getInstance().querySerialErrorCount(usbDevice, serialNumber, SerialErrorType.OVERRUN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onParityError(int serialNumber) {
                    try {
                        WCHUARTManager.getInstance().querySerialErrorCount(usbDevice, serialNumber, SerialErrorType.PARITY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFrameError(int serialNumber) {
                    try {
                        WCHUARTManager.getInstance().querySerialErrorCount(usbDevice, serialNumber, SerialErrorType.FRAME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据监听 onData 返回数据回调部分

    public void registerDataCallback(UsbDevice usbDevice) {
        try {
            WCHUARTManager.getInstance().registerDataCallback(usbDevice, new IDataCallback() {
                @Override
                public void onData(int i, byte[] bytes, int i1) {
                    byte[] newBytes = new byte[i1];
                    System.arraycopy(bytes, 0, newBytes, 0, i1);
                    if (BaseFragmentActivity.FILE_TEST) {
                        updateReadDataToFile(usbDevice, i, newBytes, i1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateReadDataToFile(UsbDevice usbDevice, int serialNumber, byte[] readBytes, int size) {
        updateToFile(usbDevice, serialNumber, readBytes, size);

    }


    /**
     * Writes only when a stream exists for the port's key, so data for ports never linked is
     * dropped; each chunk is flushed straight away so the file is up to date.
     */
    public void updateToFile(UsbDevice usbDevice, int serialNumber, byte[] readBytes, int size) {
        if (fileOutputStreamMap.containsKey(FormatUtil.getSerialKey(usbDevice, serialNumber))) {
            FileOutputStream fileOutputStream = fileOutputStreamMap.get(FormatUtil.getSerialKey(usbDevice, serialNumber));
            try {
                fileOutputStream.write(readBytes, 0, size);
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flushes and closes every log stream; the map keeps its entries.
     */
    public void cancelLinks() {
        Set<String> keys = fileOutputStreamMap.keySet();
        for (String key : keys) {
            FileOutputStream fileOutputStream = fileOutputStreamMap.get(key);
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Disconnects every enumerated device that is connected; an exception stops the loop and is
     * printed.
     */
    public void closeAll() {
        try {
            ArrayList<UsbDevice> usbDeviceList = WCHUARTManager.getInstance().enumDevice();
            for (UsbDevice usbDevice : usbDeviceList) {
                if (WCHUARTManager.getInstance().isConnected(usbDevice)) {
                    WCHUARTManager.getInstance().disconnect(usbDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets two output lines on port 0 of the first device from a two-character state. While
     * charging, or with the LED setting off, the state is replaced by led_resetall. "11" sets
     * break and RTS on, "01" RTS only, "10" break only, "00" both off; any other string leaves
     * flag -1 and changes nothing. It does nothing unless that device is connected, and a null
     * state throws inside the try and is printed.
     */
    public void setLED(String state) {
        int flag = -1;
        if (BatteryUtils.isBatteryCharging(this)||!DiSettings.enable_led) {
            state = DiSettings.led_resetall;
        }
        try {
            if(WCHUARTManager.getInstance().enumDevice().size() > 0 && WCHUARTManager.getInstance().isConnected(WCHUARTManager.getInstance().enumDevice().get(0))){
                switch (state) {
                    case "11": {
                        flag = 3;
                        break;
                    }
                    case "01": {
                        flag = 1;
                        break;
                    }
                    case "10": {
                        flag = 2;
                        break;
                    }
                    case "00": {
                        flag = 0;
                        break;
                    }
                }
                switch (flag) {
                    case 1: {
                        setBreak(WCHUARTManager.getInstance().enumDevice().get(0), 0, false);
                        setRTS(WCHUARTManager.getInstance().enumDevice().get(0), 0, true);
                        break;
                    }
                    case 2: {
                        setBreak(WCHUARTManager.getInstance().enumDevice().get(0), 0, true);
                        setRTS(WCHUARTManager.getInstance().enumDevice().get(0), 0, false);
                        break;
                    }
                    case 3: {
                        setBreak(WCHUARTManager.getInstance().enumDevice().get(0), 0, true);
                        setRTS(WCHUARTManager.getInstance().enumDevice().get(0), 0, true);
                        break;
                    }
                    case 0: {
                        setBreak(WCHUARTManager.getInstance().enumDevice().get(0), 0, false);
                        setRTS(WCHUARTManager.getInstance().enumDevice().get(0), 0, false);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of setBreak is not checked; an exception shows its message as a long toast.
     */
    public void setBreak(UsbDevice usbDevice, int serialNumber, boolean enable) {
        try {
            boolean bool = WCHUARTManager.getInstance().setBreak(usbDevice, serialNumber, enable);
        } catch (Exception e) {
            ToastUtils.showLong(getApplicationContext(), e.getMessage());
        }
    }

    /**
     * Same handling as setBreak, for the RTS line.
     */
    public void setRTS(UsbDevice usbDevice, int serialNumber, boolean enable) {
        try {
            boolean bool = WCHUARTManager.getInstance().setRTS(usbDevice, serialNumber, enable);
        } catch (Exception e) {
            ToastUtils.showLong(getApplicationContext(), e.getMessage());
        }
    }
    /**
     * Screen measurement record: px values are pixels with W always the longer side, dp values are
     * pixels divided by density, screenSize is the diagonal in inches, and the bar fields hold the
     * status icon height.
     */
    public class ScreenInfo {
        public int pxW;
        public int pxH;
        public int dpW;
        public int dpH;
        public float density;
        public int dpi;
        public double diagonalpixels;
        public double screenSize;
        public int pxBarH;
        public int dpBarH;

        public ScreenInfo() {
            pxW = 0;
            pxH = 0;
            dpW = 0;
            dpH = 0;
            density = 0;
            dpi = 0;
            diagonalpixels = 0;
            screenSize = 0;
            pxBarH = 0;
            dpBarH = 0;
        }
    }


    /**
     * Kills every other process listed by the activity manager, then this process, and finally
     * calls System.exit as a last step; it does not return normally.
     */
    public void killAppProcess(Context mContext) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : mList) {
            if (process.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(process.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * No-op button callbacks keyed by dialog id, with and without a bundle, for a subclass to
     * override.
     */
    public void doPositiveClick(int id, Bundle bundle) {
    }

    public void doNegativeClick(int id, Bundle bundle) {

    }

    public void doNegativeClick(int id) {

    }

    public void doPositiveClick(int id) {

    }

    /**
     * Empty hook for completed tasks; run is the empty Runnable method.
     */
    public void onTaskCompleted() {
    }

    @Override
    public void run() {

    }

}
