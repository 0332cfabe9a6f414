package cn.braretra.client.waitab10anvs;

import POSAPI.POSUSBAPI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.NotificationService;
import cn.braretra.util.BuildDate;
import cn.braretra.util.FileUtils;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks  {

    /**
     * Cached diagonal in inches; 0 means not measured yet.
     */
    private static double mInch = 0;
    private Bitmap bm;
    private Drawable drawable;
    private GestureDetector detectorMain;

    private ViewFlipper mMainFlipper;
    private SharedPreferences sharedPreferences;
    private RelativeLayout mainlayout;
    private MenuxCatxOpenHelper mdb;

    private ImageLoader forThumbnail;
    private Button btn_report;
    private String picPath;

    RelativeLayout rl_kvd;
    private Button btn_kvd, btn_kvd2;
    private ImageView btn_drawer;

    private TextView main_guest_tabno_tv;

    private boolean mIsDemoServer;
    private ProgressDialog mProgressDialog;
    private boolean mForceDownload = false;
    private boolean isTrialVersion = true;
    private boolean checkroolTxtRunnableNeedRun = true;
    private final Handler roolTxthandler = new Handler();
    private boolean checkWifiStatusNeedRun = false;

    private void initTitle() {

        IpValue ipValue = DiSettings.getIpValue(getApplicationContext());
        String host = ipValue.host;
        String port = ipValue.port;

        String demoServerInfo = DiSettings.getDemoServerInfo(getApplicationContext(), host, port, true);
        if (StringUtils.isNotEmpty(demoServerInfo)) {
            // Title reads "-VX<version>-", an optional online-edition part, the demo info, then
            // "-<company>". With empty demo info updateTitle() builds the title instead.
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
        // Re-read the trial login flag before views are rebuilt with current settings.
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

        // Only the moby payment layout in landscape stays on this activity; every other
        // configuration moves to the vertical one.
        if (!DiSettings.pay_way_moby) {
            intent = new Intent(BrareTraClientActivity.this, BrareTraClientVerticalActivity.class);
        } else if (DiSettings.moby_orientation_portrait) {
            intent = new Intent(BrareTraClientActivity.this, BrareTraClientVerticalActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
            finish();
        }

        // One timer per activity instance. The first tick is 60 s after the first resume, then
        // every 60 s.
        if (scanJobClockTimer == null) {
            scanJobClockTimer = new Timer();
            scanJobClockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new ScanJobClockTask().execute();
                }
            }, 60 * 1000, 60 * 1000);
        }

        // Every resume creates and opens a new POSUSBAPI and stores it in the shared PrinterUtils
        // field.
        if (DiSettings.guest_snbc_usb_print) {
            PrinterUtils.interface_usb = new POSUSBAPI(this);
            PrinterUtils.interface_usb.OpenDevice();
        }
    }

    /**
     * Starting the launch intent and then killing the process brings the app back in a fresh
     * process.
     */
    public void restartApplication(Context context) {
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
            stopService(mIntent);
            NotificationService.isCallRunning = false;
        }
        checkroolTxtRunnableNeedRun = false;
        if (roolTxthandler != null)
            roolTxthandler.removeCallbacks(roolTxtRunnable);
        if (mdb != null)
            mdb.close();

        // Detach the background first so the layout never draws a bitmap after it is recycled;
        // drawing a recycled bitmap throws.
        mainlayout.setBackgroundDrawable(null);
        if (drawable != null) {
            drawable.setCallback(null);
        }
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
        // Same condition under which initViews loads the ad picture, so the loader is only
        // destroyed when it was used.
        if (DiSettings.guest_self_help_vertical) {
            if (autoSlideState == 1) {
                forThumbnail.destroy();
            }
        }
        super.onDestroy();
        // Dismissed here so the dialog's window is not left attached to a destroyed activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void doReconnectServerWith(Bundle data) {
        // Bundle.getCharSequence returns null for a missing key. The caller must always supply
        // host, port and name, and label_demo_server when the address is a demo server.
        String host = data.getCharSequence("host").toString().trim();
        String port = data.getCharSequence("port").toString().trim();
        String name = data.getCharSequence("name").toString().trim();

        mForceDownload = data.getBoolean("forceDownload");

        // Offline mode is cleared before any validation, so it stays off even when the host or
        // port below is rejected.
        DiSettings.putBoolean("offline_mode", false);
        setOfflineMode(false);

        // Checks run in order: empty, IPv4 literal, port range. A host name that is not a dotted
        // IPv4 address is refused.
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
            // Title layout here puts the company before the demo label, unlike initTitle, which
            // puts demo info before the company.
            String title = "-VX" + getCurrentVersion() + "-" + StringUtils.iif(DiSettings.Auto_Connect_Server, getString(R.string.app_online_edition) + "-", "") + Information.getInstance().getCompany() + "-" + data.getCharSequence("label_demo_server").toString();
            Log.i("BrareTraClient", "title:" + title);
            setTitle(title);
        }

        // Settings are saved before connecting, whether or not a connect follows.
        DiSettings.saveIpValue(getApplicationContext(), host, port, name);

        Log.e("BrareTraClient", "reconnect ..." + host + ":" + port + "=" + name);

        // connect is skipped only when "save" is true; a missing key reads as false and connects.
        // If the first connect throws, it is called exactly once more, and an exception from that
        // second call propagates.
        try {
            if (!data.getBoolean("save"))
                connect(host, port);
        } catch (Exception e) {
            connect(host, port);
        }
    }

    private static double formatDouble(double d, int n) {
        // Rounding mode 4 is BigDecimal's half-up mode. The value is built from the double's exact
        // binary value, so 10.16 gives 10.2 and 10.14 gives 10.1. A double stored just below a .x5
        // boundary rounds down.
        return new BigDecimal(d).setScale(n, 4).doubleValue();
    }

    /**
     * Result is cached in the static mInch, where 0 means not yet measured. If measuring throws, 0
     * is returned and the next call measures again. Because the cache is static, the first
     * activity that measures fixes the value for the whole process.
     */
    public static double getScreenInch(Activity activity) {
        if (mInch != 0)
            return mInch;

        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point realSize = new Point();
            // getRealSize counts the full panel including system bars, so the diagonal reflects
            // the physical screen, not the app window.
            display.getRealSize(realSize);
            int widthPixels = realSize.x;
            int heightPixels = realSize.y;
            // dm.xdpi is a float, so this divides in floating point. For example, 1920 px wide and
            // 1200 px high at 213 dpi each way gives 9.01 and 5.63 inches, sqrt(81.2 + 31.7) ≈
            // 10.63, stored as 10.6.
            float x = widthPixels / dm.xdpi * (widthPixels / dm.xdpi);
            float y = heightPixels / dm.ydpi * (heightPixels / dm.ydpi);
            // screen diagonal in inches, rounded to one decimal
            mInch = formatDouble(Math.sqrt(x + y), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInch;
    }

    private int autoSlideState = -1;

    /**
     * Every visibility below is set in both branches, so calling this again from onRestart
     * reflects settings changed while the activity was stopped.
     */
    private void initViews() {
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

        // The delivery button is shown only when DeviceType() returns 15 and set_show_delivery_btn
        // is on. INVISIBLE keeps its layout space, unlike GONE.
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

        if (DiSettings.show_report_btn) {
            btn_report.setVisibility(View.VISIBLE);
            btn_report.setClickable(true);
            btn_report.setOnClickListener(this);
            btn_report.getBackground().setAlpha(255);
        } else {
            btn_report.setClickable(false);
            // Alpha 110 of 255 dims the background to about 43 % when reporting is off.
            btn_report.getBackground().setAlpha(110);
            btn_report.setVisibility(View.INVISIBLE);
        }

        int screenX = getScreenInfo().pxW;

        // Without auto-connect, btn_kvd2 keeps whatever visibility the layout gives it.
        if (DiSettings.Auto_Connect_Server) {
            if (DiSettings.set_kvd_show) {
                btn_kvd.setVisibility(View.VISIBLE);
                rl_kvd.setVisibility(View.VISIBLE);
            } else {
                // Without set_kvd_show, the button appears only on screens wider than 1280 px;
                // exactly 1280 hides it.
                if (DiSettings.Auto_Connect_Server && screenX > 1280) {
                    btn_kvd.setVisibility(View.VISIBLE);
                    rl_kvd.setVisibility(View.VISIBLE);
                } else {
                    btn_kvd.setVisibility(View.INVISIBLE);
                    rl_kvd.setVisibility(View.INVISIBLE);
                }
            }
            // btn_kvd2 needs at least one self-help mode and dual_mode.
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

        // Self-help mode replaces the main flipper with the guest layout.
        if (DiSettings.set_guest_self_help_model) {
            findViewById(R.id.main_guest_self_help_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.main_guest_self_help_btn).setVisibility(View.VISIBLE);

            Button main_guest_self_help_btn = (Button) findViewById(R.id.main_guest_self_help_btn);

            if (DiSettings.set_togo_guest_self_help_model)
                main_guest_self_help_btn.setText(getString(R.string.togo_guess_self_help_mode));
            else
                main_guest_self_help_btn.setText(getString(R.string.guess_self_help_mode));

            // A fixed table number hides table selection and menu picture download and shows the
            // number instead, as "<label>:\t\t<tabno>".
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
        // detectorMain is created in initViews, which must run before touches arrive.
        return detectorMain.onTouchEvent(event);
    }

    // 下载版本信息存储在txt里
    public void downloadNetVersionTxt() {
        // Network I/O cannot run on the main thread, so the download runs on its own thread and
        // reports back through the handler.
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
                    // The status is not checked here. getInputStream throws IOException for error
                    // statuses, which lands in the catch below.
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

                // Message 100 is sent whether or not the download worked. pathString stays empty
                // unless the copy loop finished.
                Message message = new Message();
                message.what = 100;
                message.obj = pathString;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Returns an empty string when the package info cannot be read.
     */
    String getCurrentVersion() {
        String version = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version.trim();
    }

    private Timer scanJobClockTimer = null;

    /**
     * Shows the username, falling back to userid when the username is empty. The plain label is
     * used when nobody is logged in or userid is blank.
     */
    private void RefreshWaiterButtonInfo() {

        Button btn = (Button) findViewById(R.id.change_waiter_button);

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

}
