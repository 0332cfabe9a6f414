package cn.braretra.client.waitab10anvs;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.DiPreferenceActivity;
import cn.braretra.client.activity.MainSetFuctionActivity;
import cn.braretra.client.activity.SearchBillActivity;
import cn.braretra.client.activity.SelectTableActivity;
import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.activity.ShowReportActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.LocationDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.MenuSync;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static String btnStatr = "newTable";
    private static String rightId = "";
    private static String userid = "";

    private PopupWindow SettingsPopupWindow;
    private Button cancel, ok;

    private MenuxCatxOpenHelper mdb;

    private static String version = "";
    private boolean auto_login;
    private String ip_ = "192.168.1.103";
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "<password>";
    private boolean isTrialVersion = true;
    private boolean isAppExpired = false;
    private boolean mIsTakeaway = false;
    private boolean tmpType = false;
    private boolean tmpTypes = true;
    private boolean newBill = false;
    private boolean orderType = false;

    class InitLocationTask extends AsyncTask<Void, Void, Boolean> {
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
                if (!tmpType) {
                    doAfterLogin(login);
                } else {
                    doAfterLogins(login);
                }
            }
        }
    }

    private void takeaway() {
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
                        showFragmentDialog(9, args);
                    }
                } else {
                    doTakeAway();
                }
            } else if (DiApplication.getLogin() != null && !StringUtils.isEmpty(DiApplication.getLogin().userid) || !isNotOfflineMode()) {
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
                    showFragmentDialog(9, args);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("rightId", rightId);
                args.putString("openType", "takeaway");
                showFragmentDialog(9, args);
            }
        } else {
            conectServer();
        }
    }

    private void doTakeAway() {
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
                        showFragmentDialog(9, args);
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
                    showFragmentDialog(9, args);
                }
            } else {
                Bundle args = new Bundle();
                args.putString("openType", "newTable");
                args.putString("rightId", "25");
                showFragmentDialog(9, args);
            }
        } else {
            conectServer();
        }
        orderType = false;
    }

    private void toStationTakeaway() {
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
        showFragmentDialog(14);
    }

    private void conectServer() {
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        if (value.host == null) {
            Log.d("BrareTraClient", "settings no port !");
            showFragmentDialog(1);
        } else {
            connect(value.host, value.port);
        }
    }

    private void connect(String server, String port) {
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
                if (auto_login) {
                    doLogin(login.userid, login.password);
                }
            }
            isOfflineMode();
        }
    }

    private void showVersionDialog(String serverVersion) {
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
                showFragmentDialog(36, args);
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
                String versionDateStr2 = version.substring(buildDate.length() - 4, version.length());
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
        String userId = args.getCharSequence("userId").toString();
        String passWord = args.getCharSequence("passWord").toString();
        if (userId.trim().length() == 0) {
            ToastUtils.showFailure(getApplicationContext(), R.string.msg_userid_password_cant_not_be_null);
            return;
        }
        doLogin(userId, passWord);
    }

    public void updateTitle() {
        String company = Information.getInstance().getCompany();
        IpValue value = DiSettings.getIpValue(getApplicationContext());
        String softwareType = getString(R.string.app_online_edition) + "-";
        String title = "-VX" + getCurrentVersion() + "-" +
                StringUtils.iif(DiSettings.Auto_Connect_Server, softwareType, "") + company;
        Log.i("BrareTraClient", "title:" + title);
        setTitle(title);
    }

    void doLogin(String userId, String password) {
        if (this.isOfflineMode()) {
            return;
        }
        DiApplication.isWifiEnable();
        new LoginTask().execute(userId, password);
    }

    void doAfterLogins(Login login) {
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
                    showFragmentDialog(9, args);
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
                showFragmentDialog(9, args);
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
                showFragmentDialog(9, args);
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
                    findViewById(R.id.main_fuction_layout), Gravity.CENTER, 0, 0);
        }
    }

}
