package cn.braretra.client.waitab10anvs;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.GuestSelfHelpChooseActivity;
import cn.braretra.client.activity.KvdWaiter;
import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.activity.ShowTogoListActivity2;
import cn.braretra.client.activity.TogoProgressActivity;
import cn.braretra.client.activity.UploadImgActivity;
import cn.braretra.client.activity.jiaohao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.AdaptWidthListView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main activity, initializer and all for the pos
 */
public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static DiApplication diApplication;

    /**
     * Records which of settings, bill or report was requested last.
     */
    private static String btnStatr = "newTable";

    private static String version = "";
    /**
     * An empty value is treated as English by the pull-order button.
     */
    public static String language="";
//user id
    private static String userid = "";
    //Drawer
    private ImageView btn_drawer;
    //Eatin mode
    private String model = "DINE_IN";
    private String guestNum = "1";
    private Button btn_report;
    private TextView copyright;
    //Function selection
    private AdaptWidthListView funtionListview;
    //Settings
    private ImageButton setting_imgbt;
    private Button chinese, english, cancel, ok;
    private EditText et_table;
    RelativeLayout rl_kvd;
    private String menutype;
    private LinearLayout order_layout, table_layout;
    private Boolean listViewVisible = false;
    //IP address
    private String ip_ = "192.168.1.103";
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "YOUR_FTP_PASSWORD";
    private boolean connected = false;
    private ImageButton main_guest_self_help_imgbtn, main_togo_guest_self_help_imgbtn;
    private boolean mIsTakeaway = false;
    private boolean tmpType = false;
    private boolean tmpTypes = true;
    private boolean newBill = false;
    private boolean orderType = false;
    private SharedPreferences.Editor editor;
    /**
     * setTime1 and setTime2 are shared by the language buttons and the settings pair, and are
     * compared within 100 ms.
     */
    private long setTime1;
    private long setTime2;
    boolean connecting = false;
    //no touch time
    private int mNoTouchTime = 0;

    /**
     * Each request code is matched with a result code. Pairs with an empty branch (2031, 52/53,
     * 52/51) are consumed here. Only pairs that match no branch reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2031) {
        } else if (requestCode == 127 && resultCode == 128) {
            // Result 128 from the pick-up progress screen reopens it with the same request code
            // 127, so it keeps coming back until it returns some other result.
            Intent intent = new Intent(this, TogoProgressActivity.class);
            startActivityForResult(intent, 127);
        } else if (requestCode == 2020 && resultCode == 1028) {//定时跳回页面
            // Reusing request code 2020 keeps this loop going: every 1028 result reopens
            // KvdWaiter.
            Intent i = new Intent(this, KvdWaiter.class);
            startActivityForResult(i, 2020);
        } else if (requestCode == 52 && resultCode == 53) {

        } else if (requestCode == 52 && resultCode == 16) {
            // Results 16 and 36 from request 52 both end the whole process, not just this
            // activity.
            System.exit(0);
        } else if (requestCode == 52 && resultCode == 36) {
            System.exit(0);
        } else if (requestCode == 28 && resultCode == 27) {
            // The login is cleared both in memory and in saved settings, so the two stay in step.
            DiApplication.setLogin(null);
            DiSettings.saveLogin(getApplicationContext(), null);
        } else if (requestCode == 52 && resultCode == 51) {
        } else if (requestCode == 52 && resultCode == 40) {
            initViews();
        } else if (requestCode == 52 && resultCode == 64) {
            initViews();
        } else if (requestCode == 17 && resultCode == 18) {
            try {
                // The drawer is opened over TCP on a worker thread, because Android rejects
                // network I/O on the main thread. The flag is set only after openDrawer returns; a
                // TcpException leaves it unchanged.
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
        } else if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            //图片来自相册的时候
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            cursor.moveToFirst();
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex("_data"));

            // The picked path is saved with a synchronous commit before pressImg runs.
            editor.putString("picPath", path);
            editor.commit();

            pressImg(path);
            cursor.close();
        } else if (requestCode == 827) {
            if (resultCode == 924) {
                String res = data.getStringExtra("msg");
                // Only the exact reply "000000" clears the saved wifi name, both the static copy
                // and the stored setting. Any other reply shows the password error.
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

        // The static application reference may still be null, so the click sound is skipped in
        // that case.
        if (diApplication != null) {
            diApplication.playClickSound();
        }

        isOfflineMode();

        int viewId = xView.getId();

        switch (viewId) {

            // Simple mode marks newBill and the normal mode marks orderType; otherwise both paths
            // run the same takeaway steps.
            case R.id.btn_delivery://Take Away　外卖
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

            case R.id.new_table_button://Eat in
                setNullLoginListAutoLogin();//设置Login
                newTable();
                if (!DiSettings.Auto_Connect_Server) {//启动自动连接不走该步骤
                    findStreet();
                }
                break;
            // Unlike new_table_button, this variant never calls findStreet.
            case R.id.new_table_button2://Eat in
                setNullLoginListAutoLogin();//设置Login
                newTable();
                break;
            case R.id.btn_table2:
                setNullLoginListAutoLogin();//设置Login
                // A login with a non-empty userid goes straight to table selection. Otherwise, if
                // a host is configured, the takeaway flags are reset and the login is cleared
                // before dialog 9 opens. With no host at all, a server connection is attempted.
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
                    showFragmentDialog(9, bundle);
                    RefreshWaiterButtonInfo();

                } else {
                    conectServer();
                }

                break;
            case R.id.rl_kvd:
            case R.id.kvd3_button:
            case R.id.kvd3_button2:
                // orientation is only ever set to true here, never back to false.
                if (DiSettings.set_kvd_upside_down) {
                    orientation = true;
                }
                openKvd3();
                break;
            case R.id.change_waiter_button://Change an account
                changeWaiter();
                break;
            case R.id.reconnect_server_button://Search for servers
                showFragmentDialog(1);
                break;
            case R.id.exit_system_button://logout
                exitSystem();
                break;
            case R.id.main_guest_settings_tabno:
                Bundle bundle = new Bundle();
                bundle.putString("get", "get");
                showFragmentDialog(50, bundle);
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
                // If printer selection is on and a printer list exists, the flag is cleared and a
                // printer is chosen first. The drawer is then opened in both ways below
                // regardless.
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
                // An unset language counts as English for the "yuy" extra.
                if (language.equals("english") || language.equals("")) {
                    intent.putExtra("yuy", true);
                } else {
                    intent.putExtra("yuy", false);
                }
                startActivity(intent);
                break;
            case R.id.btn_pick_up_progress:
                // Request code 127 ties into the result-128 reopen loop in onActivityResult. The
                // screen only opens once connected and not still connecting.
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
                // Every keypad digit resets the idle counter.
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
                // On the second tap of the pair, the method returns before changing the language,
                // so the language set by the first tap stays. Both timestamps start at 0, so the
                // first tap after launch never counts as a pair.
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
                // The connection fields are handed to the upload screen as extras.
                Intent uploadIntent = new Intent(this, UploadImgActivity.class);
                uploadIntent.putExtra("ip_", ip_);
                uploadIntent.putExtra("UniCode_", UniCode_);
                uploadIntent.putExtra("username_", username_);
                uploadIntent.putExtra("Passwrod_", Passwrod_);
                startActivity(uploadIntent);
                break;
            }
            case R.id.main_guest_self_help_imgbtn://guest self help
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }
                // The click stops here when no server host is configured.
                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {
                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);
                    break;
                }
                // choose_table takes precedence over card_table. With neither set, the table
                // number is typed into the inline table layout.
                if (DiSettings.choose_table) {//choose table
                    mNoTouchTime = 0;
                    showFragmentDialog(69, new Bundle());
                } else if (DiSettings.card_table) {//card number
                    showFragmentDialog(71, new Bundle());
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
                // TAKE_OUT makes toGuestSelfHelpActivity clear the stored table number in vertical
                // mode.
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
                // Blank or whitespace-only input is ignored. The trimmed value is both persisted
                // and cached in the static setting before the guest screen opens.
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
                Bundle bundle5 = new Bundle();
                bundle5.putString("version", version);
                showFragmentDialog(36, bundle5);
                break;
            case R.id.main_guest_self_help_btn:
                if (DiApplication.getLogin() != null) {
                    DiApplication.setLogin(null);
                }

                if (!StringUtils.isNotEmpty(DiSettings.getIpValue(getApplicationContext()).host)) {
                    ToastUtils.showLong(getApplicationContext(), R.string.msg_have_no_connect);

                    break;
                }
                if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                    // The table number goes in slot 1 of the task's argument array; the other
                    // slots are empty.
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
                    // Unlike main_guest_self_help_btn, this button opens dialog 51 instead of
                    // locking the table directly.
                    showFragmentDialog(51, new Bundle());
                } else {
                    toGuestSelfHelpActivity();
                }
                break;
            case R.id.main_guest_down_menupic://下载菜单图片
                downloadMenuImageCheck();
                break;
            case R.id.main_guest_down_menupic2://ftp下载菜单图片
                setNullLoginListAutoLogin();//设置Login
                downloadMenuImageFTPCheck();
                break;
            case R.id.mode_switch:
                // The stored settings and the in-memory flags are updated together. finish() then
                // lets the vertical activity replace this one.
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
                // A stored locale of "en" keeps English, or switches to zh_rTW when the database
                // charset is BIG5, and selects menu language 2. Any other locale switches to "en"
                // with menu language 1.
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
                // This activity is finished and started again so its views reload under the new
                // language.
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

    /**
     * The vertical mode passes the current model and, for dine-in, the guest count. The other mode
     * always sends TAKE_OUT with one guest.
     */
    private void toGuestSelfHelpActivity() {
        Intent intent = null;
        if (DiSettings.guest_self_help_vertical) {
            intent = new Intent(this, GuestSelfHelpChangeActivityForVertical.class);
            intent.putExtra("model", model);
            if (model.equals("TAKE_OUT")) {
                // The table number is cleared before the checks below, so a takeaway never carries
                // a stored table number. In togo mode it gets "XX" instead.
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
        // When both blocks apply, this one writes the same extras again.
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
            // The helper is closed whether or not a login was set.
            informationLoginOpenHelper.close();
        }
    }

    private void toGoBill() {
        openBill();
    }

    private void toGoReport() {
        openReport();
    }
}
