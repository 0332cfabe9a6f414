/*
 * A settings hub screen. onCreate wires each button to another settings screen, a dialog, or a
 * direct action: opening the cash drawer over USB, picking a Z1 to Z10 value, or toggling simple
 * mode, with DiSettings holding the shared values. Results from the preference screen (request
 * code 15) come back through onActivityResult, which forwards chosen result codes to the caller
 * and finishes. A login chain runs doPositiveClick, then login, then doLogin, then LoginTask, then
 * openSettings, checking credentials against a local database. USB printing is set up by
 * usbPrintInit, which registers a receiver, picks a device, and then connects or asks for
 * permission first.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.SelectStartTime;
import cn.braretra.client.waitab10anvs.SelfHelpSettingActivity;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import driver.HsUsbPrintDriver;

import java.util.HashMap;
import java.util.Iterator;

public class MainSetFuctionActivity extends BaseFragmentActivity {

    /**
     * Filled from this activity's launching intent only when the picture-management button is
     * clicked, then forwarded to that screen; they stay null until the first click.
     */
    private String Passwrod_;
    private String UniCode_;
    /**
     * These three button fields are looked up only after a language change, to relabel the buttons
     * just before the activity finishes.
     */
    private Button backbtn;
    private String ip_;
    private Button printfbtn;
    private Button setbtn;
    private CheckBox simple_mode_cbox;
    private String username_;

    @Override
    public void setScreenConfig() {
        // The order of checks matters: the pay_way_moby cases win over every other flag. For
        // example, pay_way_moby true with moby_orientation_portrait false gives fixed landscape
        // even if guest_self_help_vertical is also true.
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            // Sensor landscape lets the device use either landscape direction, while the final
            // branch fixes the normal landscape direction.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base-class check returns true, onCreate stops before setContentView, so none of
        // the views or listeners below are set up on this pass.
        if (checkScreenNeedOrient()) {
            return;
        }
        // Android requires requestWindowFeature before setContentView; calling it after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_settings_fuction_layout);

        // USB printer setup runs once per creation, and only when guest_usb_print is on;
        // usbPrintInit itself can still return early.
        if (DiSettings.guest_usb_print) {
            usbPrintInit();
        }


        Button b = (Button) findViewById(R.id.main_settings_tabno);
        // The POS title is used only when electronic_signature is on and neither self-help model
        // is set; both remaining branches show the same table-number label.
        if (DiSettings.electronic_signature && !DiSettings.set_togo_guest_self_help_model && !DiSettings.set_guest_self_help_model) {
            b.setText(getString(R.string.set_pos_tit));

        } else if (DiSettings.set_togo_guest_self_help_model || DiSettings.set_guest_self_help_model) {
            //一体机点餐模式
            b.setText(getString(R.string.main_settings_tabno));


        } else {
            b.setText(getString(R.string.main_settings_tabno));

        }


        findViewById(R.id.edit_picture).setOnClickListener(new View.OnClickListener() {// 图片管理

            @Override
            public void onClick(View v) {
                // The extra "b" is passed as the string "false", not a boolean.
                Intent intent = new Intent(MainSetFuctionActivity.this, GuestSelfHelpChangeActivity.class);
                intent.putExtra("b", "false");


                // The credentials are re-read from the launching intent on every click, so any
                // extra missing there is forwarded as null.
                Intent intent1 = getIntent();
                ip_ = intent1.getStringExtra("ip_");
                UniCode_ = intent1.getStringExtra("UniCode_");
                username_ = intent1.getStringExtra("username_");
                Passwrod_ = intent1.getStringExtra("Passwrod_");


                intent.putExtra("ip_", ip_);
                intent.putExtra("UniCode_", UniCode_);
                intent.putExtra("username_", username_);
                intent.putExtra("Passwrod_", Passwrod_);
                startActivity(intent);

            }
        });


        findViewById(R.id.edit_dish).setOnClickListener(new View.OnClickListener() {// 菜谱管理

            @Override
            public void onClick(View v) {
                // The station screen gets "0" for floor, table control, table id, status and bill
                // id, plus isComeFromSetting set to true.
                Intent intent = new Intent(MainSetFuctionActivity.this, StationActivity15inch.class);
                intent.putExtra("floorId", "0");
                intent.putExtra("tabcontrol", "0");
                intent.putExtra("tabid", "0");
                intent.putExtra("tabStatus", "0");
                intent.putExtra("billId", "0");
                intent.putExtra("isComeFromSetting", true);
                startActivity(intent);

            }
        });


        findViewById(R.id.set_order_list_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSetFuctionActivity.this, SettingsActivity.class);

                startActivity(intent);

            }
        });


        findViewById(R.id.main_settings_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 15 is the only one that onActivityResult maps to special handling.
                final Intent intent = new Intent(MainSetFuctionActivity.this, DiPreferenceActivity.class);
                startActivityForResult(intent, 15);
            }
        });

        findViewById(R.id.main_settings_printf).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(MainSetFuctionActivity.this, PrinterTestActivity.class);


                // Request code 50 matches no branch in onActivityResult, so its result goes to the
                // superclass.
                startActivityForResult(intent, 50);
            }
        });
        findViewById(R.id.main_settings_goback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentBack = new Intent();

                // Going back through onBackPressed leaves the result as whatever an earlier
                // setResult call stored.
                MainSetFuctionActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.main_settings_open_lock).setOnClickListener(new View.OnClickListener() {// 打开钱箱

            @Override
            public void onClick(View v) {
                // The drawer command string comes from PrinterUtils. On each click the driver
                // singleton is set to GBK, begun and reset to defaults before the write, and it
                // writes to whatever device it currently holds.
                String str1 = PrinterUtils.SetPrinterOpenDrawer("",0);
                HsUsbPrintDriver instance = HsUsbPrintDriver.getInstance();
                instance.setCharsetName("GBK");
                instance.Begin();
                instance.SetDefaultSetting();
                instance.USB_Write(str1);

            }
        });

        findViewById(R.id.main_settings_starttime).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSetFuctionActivity.this, SelectStartTime.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.main_settings_something).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMyDialog();
            }

            // Builds the Z-value picker from a custom layout, with one button per value, Z1
            // through Z10.
            private void showMyDialog() {
                //  1.实例化一个AlertDialog.Builder的对象
                AlertDialog.Builder builder = new AlertDialog.Builder(MainSetFuctionActivity.this);
                //  2.实例化自定义的界面lyaout
                View layout = getLayoutInflater().inflate(R.layout.mydialogview, null);
                //  3.为“对话框”设置view
                builder.setView(layout);
                //  4.找到自定义对话框的组件，并完成相关操作
                builder.setIcon(R.drawable.ic_launcher);

                String zStr = DiSettings.zString;
                // When no value is stored yet, a prompt title is shown; otherwise the second title
                // gets the current value appended, giving for example the title text followed by
                // ": Z3".
                if(zStr.equals("")){
                    builder.setTitle(getResources().getString(R.string.zStringtitle1));
                }else{
                    builder.setTitle(getResources().getString(R.string.zStringtitle2)+": "+zStr);
                }



                final Button btn_Z1 = (Button) layout.findViewById(R.id.btn_Z1);
                final Button btn_Z2 = (Button) layout.findViewById(R.id.btn_Z2);
                final Button btn_Z3 = (Button) layout.findViewById(R.id.btn_Z3);
                final Button btn_Z4 = (Button) layout.findViewById(R.id.btn_Z4);
                final Button btn_Z5 = (Button) layout.findViewById(R.id.btn_Z5);
                final Button btn_Z6 = (Button) layout.findViewById(R.id.btn_Z6);
                final Button btn_Z7 = (Button) layout.findViewById(R.id.btn_Z7);
                final Button btn_Z8 = (Button) layout.findViewById(R.id.btn_Z8);
                final Button btn_Z9 = (Button) layout.findViewById(R.id.btn_Z9);
                final Button btn_Z10 = (Button) layout.findViewById(R.id.btn_Z10);


                //  5.实例化一个AlertDialog
                final AlertDialog dlg = builder.create();
                //  6.显示对话框
                dlg.show();

                //  7.为“对话框”中的组件设置监听事件
                btn_Z1.setOnClickListener(new View.OnClickListener() {
                    // Each button stores its label under the "Z1toZ10" key and also sets
                    // DiSettings.zString in memory. The next picker title then shows the new value
                    // without a reload, and the dialog is dismissed.
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z1");
                        DiSettings.zString = "Z1";
                        String zString = DiSettings.zString;
                        dlg.dismiss();
                    }
                });
                btn_Z2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z2");
                        DiSettings.zString = "Z2";
                        dlg.dismiss();
                    }
                });
                btn_Z3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z3");
                        DiSettings.zString = "Z3";
                        dlg.dismiss();
                    }
                });
                btn_Z4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z4");
                        DiSettings.zString = "Z4";
                        dlg.dismiss();
                    }
                });
                btn_Z5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z5");
                        DiSettings.zString = "Z5";
                        dlg.dismiss();
                    }
                });
                btn_Z6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z6");
                        DiSettings.zString = "Z6";
                        dlg.dismiss();
                    }
                });
                btn_Z7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z7");
                        DiSettings.zString = "Z7";
                        dlg.dismiss();
                    }
                });
                btn_Z8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z8");
                        DiSettings.zString = "Z8";
                        dlg.dismiss();
                    }
                });
                btn_Z9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z9");
                        DiSettings.zString = "Z9";
                        dlg.dismiss();
                    }
                });
                btn_Z10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DiSettings.putString("Z1toZ10","Z10");
                        DiSettings.zString = "Z10";
                        dlg.dismiss();
                    }
                });
            }

        });


        /*自助点餐设置*/
        findViewById(R.id.main_settings_self_help_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the self-help ordering settings screen.
                Intent intent = new Intent(MainSetFuctionActivity.this, SelfHelpSettingActivity.class);
                startActivity(intent);
            }
        });

        //屏幕信息
        findViewById(R.id.main_settings_screen_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dp values are pixels divided by density, truncated to int. For example, 1920
                // px at density 1.5 gives 1280 dp, and 1080 px at density 2.0 gives 540 dp.
                ScreenInfo info = getScreenInfo();
                String msg = "";
                msg += "Width: " + info.pxW + " px\n";
                msg += "Height: " + info.pxH + " px\n";
                msg += "Density: " + info.density + "\n";
                msg += "DPI: " + info.dpi + "\n";
                msg += "Width: " + (int) (info.pxW / info.density) + " dp\n";
                msg += "Height: " + (int) (info.pxH / info.density) + " dp\n";

                AlertDialog dialog = new AlertDialog.Builder(MainSetFuctionActivity.this)
                        .setTitle(getString(R.string.main_settings_screen_info))
                        .setMessage(msg)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            // The OK listener is empty because an AlertDialog button dismisses the
                            // dialog by default.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }
        });

        findViewById(R.id.main_settings_tabno).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Bundle data = new Bundle();
                // The fragment dialog gets an empty bundle; only the dialog id tells DialogUtil
                // which setting dialog to build.
                showFragmentDialog(DialogUtil.DIALOG_SETTING_GUEST_TABNO, data);


            }
        });

        findViewById(R.id.main_settings_pax_ip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Same pattern as the table-number button, using the PAX IP dialog id.
                showFragmentDialog(DialogUtil.DIALOG_SETTING_PAX_IP, data);


            }
        });

        //点餐手机手动连接wifi
        findViewById(R.id.main_settings_manual_setting_wifi_connect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //显示，自定义的界面
                toSetWifiConnectActivity();
            }


        });


        // The checked state is set before the listener is attached, so restoring the saved value
        // does not trigger a write back to DiSettings.
        simple_mode_cbox = (CheckBox) findViewById(R.id.set_simple_mode);
        if (DiSettings.set_simple_mode) {
            simple_mode_cbox.setChecked(true);
        } else {
            simple_mode_cbox.setChecked(false);
        }
        simple_mode_cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored persistently and also mirrored into the static field, so
                // other screens reading DiSettings.set_simple_mode see it at once.
                DiSettings.putBoolean("set_simple_mode", isChecked);
                DiSettings.set_simple_mode = isChecked;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Settings are reloaded on every resume, so changes made in child screens take effect
        // here. This orientation chain has no pay_way_moby cases, so on resume only the vertical
        // self-help and reverse landscape flags decide the orientation.
        DiSettings.init(this);

        if(DiSettings.guest_self_help_vertical)
        {
            setRequestedOrientation(DiSettings.request_orientation);

        }
        else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

    }





    /**
     * Request code 62 has no branch in onActivityResult and goes to the superclass.
     */
    private void toSetWifiConnectActivity() {
        Intent intent = new Intent(MainSetFuctionActivity.this, SetWifiConnectActivity.class);
        startActivityForResult(intent, 62);
    }



    /**
     * Maps preference-screen results. 1014 relaunches the preference screen with code 15. 16 and
     * 36 forward their code and finish only when their flag extra equals "1", ignoring case. 40
     * and 64 forward their code and finish. 47 finishes without setting a result. Any other code
     * goes to the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 15 && resultCode == 1014){
            Intent intent = new Intent(MainSetFuctionActivity.this, DiPreferenceActivity.class);
            startActivityForResult(intent, 15);
        } else if (requestCode == 15 && resultCode == 16){
            String flag = data.getStringExtra("setNewLangFlag");
            // With any flag value other than "1", a result of 16 does nothing and the activity
            // stays open.
            if ("1".equalsIgnoreCase(flag))
            {
                setResult(16, new Intent());

                // The buttons are relabelled from the current resources right before finish.
                setbtn = (Button) findViewById(R.id.main_settings_set);
                printfbtn = (Button) findViewById(R.id.main_settings_printf);
                backbtn = (Button) findViewById(R.id.main_settings_goback);

                setbtn.setText(getString(R.string.main_settings_set));
                printfbtn.setText(getString(R.string.main_settings_printf));
                backbtn.setText(getString(R.string.main_settings_goback));

                finish();
            }
        } else if (requestCode == 15 && resultCode == 36){
            String flag = data.getStringExtra("setAutoConnectServer");
            if ("1".equalsIgnoreCase(flag))
            {
                setResult(36, new Intent());
                finish();
            }
        } else if (requestCode == 15 && resultCode == 40) {
            setResult(40, new Intent());
            finish();
        } else if (requestCode == 15 && resultCode == 47) {
            finish();
        } else if (requestCode == 15 && resultCode == 64) {
            setResult(64, new Intent());
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * These fields are static, so values from the last login dialog last across instances of this
     * activity for the life of the process. userid alone decides in openSettings whether the login
     * dialog is shown again.
     */
    private static String btnStatr = "";//按钮权限开关标识
    private static String rightId = "";
    private static String userid = "";
    /**
     * The device is chosen in usbPrintInit and cleared to null when the receiver reports a detach.
     */
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    /**
     * Guards usbPrintInit so the USB receiver is registered at most once per instance.
     */
    private boolean mUsbRegistered = false;

    @Override
    public void doPositiveClick(int waiterLoginActivity, Bundle data) {

        // Only the login dialog is handled. Its ids are stored in the static fields before the
        // credentials are checked, so they are kept even if the login then fails.
        if (waiterLoginActivity == DialogUtil.DIALOG_LOGIN) {
            userid = data.getString("userId");
            rightId = data.getString("rightId");
            btnStatr = data.getString("tmpType");
            login(data);
        }

    }



    private void login(Bundle data) {
        String userId = data.getCharSequence("userId").toString();
        String passWord = data.getCharSequence("passWord").toString();

        // A user id of only spaces counts as empty and is rejected with a toast; an empty password
        // is still sent on to the check.
        if (userId.trim().length() == 0) {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_userid_password_cant_not_be_null);
            return;
        }

        doLogin(userId, passWord);
    }

    void doLogin(String userId, String password) {
        // In offline mode the login ends silently, with no toast and no lookup.
        if (isOfflineMode()) {
            return;
        }

        DiApplication.isWifiEnable();
        // The database lookup runs on a background thread, and its result is handled on the main
        // thread in onPostExecute.
        new LoginTask().execute(userId, password);
    }

    public void openSettings() {
        Bundle data = new Bundle();
        data.putString("rightId", "29");
        data.putString("openType", "openSettings");
        // When no user id is stored, the login dialog is shown with rightId "29" and openType
        // "openSettings". Otherwise the preference screen opens directly with request code 15.
        if(userid.equals("")){   //显示  账号密码弹框
            showFragmentDialog(DialogUtil.DIALOG_LOGIN, data);
        }else {
            final Intent intent = new Intent(this, DiPreferenceActivity.class);
            startActivityForResult(intent, 15);
        }

    }



    private class LoginTask extends AsyncTask<String, Void, Login> {

        @Override
        protected Login doInBackground(String... params) {
            // The helper is opened and closed within one background call. The query gets the MD5
            // of the password from StringUtils, never the plain text.
            InformationLoginOpenHelper db = new InformationLoginOpenHelper(
                    getApplicationContext());
            Login login = db.findByUsridPassword(params[0],
                    StringUtils.getMD5String(params[1]));
            db.close();
            return login;
        }

        @Override
        protected void onPostExecute(Login login) { // 拿到了LoginTask的查询结果

            // A null result means no row matched the user id and hashed password.
            if (login == null) {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
                return;
            }


            cn.braretra.util.Log.d("0000000000000", "1");
            // On success openSettings is called. Because doPositiveClick already stored the user
            // id, a non-empty id takes it straight to the preference screen.
            openSettings();


        }

    }

    public void usbPrintInit() {

        // Returning here when guest_snbc_usb_print is on means the later check effectively depends
        // only on guest_usb_print and use_star_usb_print.
        if (DiSettings.guest_snbc_usb_print) {
            return;
        }

        if (DiSettings.guest_usb_print || DiSettings.guest_snbc_usb_print || DiSettings.use_star_usb_print) {

            UsbManager usbManager = (UsbManager)
                    getApplicationContext().getSystemService(Context.USB_SERVICE);
            // The driver is given the manager and its previous connection is stopped before a new
            // device is chosen.
            HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
            // 先关闭原来的连接
            HsUsbPrintDriver.getInstance().stop();
            if (!mUsbRegistered) {
                registerUsbReceiver();
                mUsbRegistered = true;
            }
            mUsbManager = (UsbManager)
                    getApplicationContext().getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            UsbDevice device = null;
            // The scan stops at the first device whose name contains "001". If none matches, the
            // last device visited is kept, in HashMap order, which is unspecified. With no
            // devices, the device stays null and nothing connects.
            while (iterator.hasNext()) {
                device = iterator.next();
                String name = device.getDeviceName();
                if (device.getDeviceName().contains("001")) {
                    break;
                }
            }
            mUsbDevice = device;

            if (mUsbManager == null) {
                mUsbManager = (UsbManager)
                        getApplicationContext().getSystemService(Context.USB_SERVICE);
            }
            if (mUsbManager != null && mUsbDevice != null) {
                // With permission already granted, the device connects now. Otherwise a broadcast
                // PendingIntent with the custom permission action is sent, and the receiver's
                // onPermissionGranted connects later.
                if (mUsbManager.hasPermission(mUsbDevice)) {
                    connectUsb(mUsbDevice);
                } else {
                    Intent intent = new Intent("com.hang.usb.action.USB_PERMISSION");
                    PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                    mUsbManager.requestPermission(mUsbDevice, pi);
                }
            }
        } else {
            Log.i("test", "不做usb打印机初始化");
        }
    }

    /**
     * The filter and receiver are created lazily once and then reused on later registrations.
     */
    private IntentFilter usbIntentFilter;
    private UsbDeviceReceiver mUsbReceiver;

    private void registerUsbReceiver() {

        if (null == mUsbReceiver) {
            // The callback connects on a permission grant and ignores attach. On detach it stops
            // the driver and clears mUsbDevice, so a stale device is not reused.
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onPermissionGranted(UsbDevice dev) {
                    connectUsb(dev);
                }

                @Override
                public void onDeviceAttached(UsbDevice dev) {
                }


                @Override
                public void onDeviceDetached(UsbDevice dev) {
                    // 先关闭原来的连接
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }
            });
        }
        if (null == usbIntentFilter) {
            usbIntentFilter = new IntentFilter();
            // The filter lists only the detach action and the custom permission action.
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    /**
     * Shared by the direct path in usbPrintInit and the permission-granted callback, so both
     * connect through the same driver singleton.
     */
    private void connectUsb(UsbDevice dev) {
        HsUsbPrintDriver.getInstance().connect(dev);
    }


}
