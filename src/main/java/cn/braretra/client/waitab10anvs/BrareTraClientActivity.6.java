package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.KvdActivity;
import cn.braretra.client.activity.KvdHereTogoActivity;
import cn.braretra.client.activity.KvdHereTogoActivity2;
import cn.braretra.client.activity.KvdKitchen;
import cn.braretra.client.activity.KvdOLActivity;
import cn.braretra.client.activity.KvdStandard2Activity;
import cn.braretra.client.activity.KvdStandard3Activity;
import cn.braretra.client.activity.KvdWaiter;
import cn.braretra.client.activity.SearchBillActivity;
import cn.braretra.client.activity.SearchBillActivity15inch;
import cn.braretra.client.activity.SelectTableActivity;
import cn.braretra.client.activity.SelectTableActivity2;
import cn.braretra.client.activity.ShowReportActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.util.BuildDate;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks
{
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private boolean isTrialVersion = true;// 是否为试用版
    private boolean isAppExpired = false;// 是否过期
    private boolean mIsTakeaway = false;// 外卖
    private static String rightId = "";
    private boolean tmpType = false;
    private boolean tmpTypes = true;
    private static String userid = "";
    private AlertDialog.Builder builder;
    private Button cancel;
    private Button ok;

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
                        showFragmentDialog(9, params);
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
                        showFragmentDialog(9, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "openReport");
                    params.putString("rightId", rightId);
                    showFragmentDialog(9, params);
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
                        showFragmentDialog(9, params);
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
                        showFragmentDialog(9, param);
                    }
                } else
                {
                    Bundle params = new Bundle();
                    params.putString("openType", "openBill");
                    params.putString("rightId", rightId);
                    showFragmentDialog(9, params);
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
                        showFragmentDialog(9, params);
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
                        showFragmentDialog(9, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "newTable");
                    params.putString("rightId", "26");
                    showFragmentDialog(9, params);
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
                        showFragmentDialog(9, params);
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
                        showFragmentDialog(9, param);
                    }
                } else{
                    Bundle params = new Bundle();
                    params.putString("openType", "newTable");
                    params.putString("rightId", "26");
                    showFragmentDialog(9, params);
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
            showFragmentDialog(9);// 员工切换(人员切换)
            RefreshWaiterButtonInfo();
        } else
        {
            conectServer();
        }
    }

    protected void exitSystem() // 退出系统
    {
        showFragmentDialog(0);
    }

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
            case 0:
                doExit();
                break;
            case 2:
                // 打开无线网络设置
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    private void doExit()
    {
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

}
