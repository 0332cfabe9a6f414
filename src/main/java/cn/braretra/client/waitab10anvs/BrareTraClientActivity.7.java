package cn.braretra.client.waitab10anvs;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.IpValueftpImfor;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import pub.devrel.easypermissions.EasyPermissions;

public class BrareTraClientActivity extends BaseFragmentActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private Button cancel;
    private ProgressDialog mProgressDialog;
    private Button ok;

    private ViewFlipper viewFlipper;

    private static String btnStatr = "newTable";
    private String model = "DINE_IN";
    private static String rightId = "";
    private static String userid = "";
    private String guestNum = "1";
    private String menutype;
    private EditText edit;

    private RequestFileInfo2 requestFileInfo2;
    private ImageLoader forThumbnail;

    private int Port_;
    private String ip_ = "192.168.1.103";
    private String UniCode_ = "utf-8";
    private String username_ = "pos";
    private String Passwrod_ = "PASSWORD_PLACEHOLDER";
    private boolean isTrialVersion = true;
    private boolean isAppExpired = false;
    private String ip = "";
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private int mNoTouchTime = 0;
    public Boolean showImg = true;

    public class RequestFileInfo {
        public String fileUrl;
        public String saveFileName;
        public String saveFilePath;
        public String saveVersionFileName;
        public String versionFileUrl;
    }

    public class RequestFileInfo2 {
        public String fileParentUrl;
        public String saveFilePath;
    }


    private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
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
            showFragmentDialog(58, bundle);
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
    }

    /*
     * 重启
     */
    public void reload() {
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void doPositiveClick(int DialogId, Bundle bundle) {
        switch (DialogId) {
            case 1:
                doReconnectServerWith(bundle);
                break;
            case 69:
                guestNum = bundle.getString("guestNum");
                mProgressDialog = new ProgressDialog(BrareTraClientActivity.this);
                mProgressDialog.setMessage(getString(R.string.op_now_please_waite));
                mProgressDialog.setTitle("");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();

                new DownloadFloorDataTask().execute("");
                break;
            case 71:
                String tabNo = bundle.getString("table");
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
            case 58:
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
            case 9:
                /**
                 * 登陆
                 */
                userid = bundle.getString("userId");
                rightId = bundle.getString("rightId");
                btnStatr = bundle.getString("tmpType");
                showImg = true;
                login(bundle);
                break;
            case 14:
                checkInputRegCode(bundle.getCharSequence("reg_code").toString());
                break;
            case 36:
                //版本更新
                String downtyp = bundle.getString("downloadType");
                String ip = bundle.getString("ip");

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
            case 50:
                String host = bundle.getString("get");
                if (StringUtils.isNotEmpty(host)) {
                    initViews();
                }
                break;
            case 51:
                menutype = bundle.getString("menutype");
                LockTableTask lockTask = new LockTableTask();
                lockTask.execute(new String[]{"", DiSettings.set_guest_tabno + "", "", "", ""});
                break;
        }
        Log.d("BrareTraClient", "do positive");
    }

    private void DownloadHD(String ip, String port) {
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
        String string = "";
        if (temp != "") {
            FileReader fr;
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
            }
            return string.trim();
        } else {
            return "";
        }
    }


    private void installApk(String temp) {
        DiSettings.putBoolean("set_quick_way", true);
        DiSettings.set_quick_way = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + temp),
                "application/vnd.android.package-archive");
        startActivity(intent);
        System.exit(0);
    }

    /****************************
     * 下载菜谱图片
     *****************************/
    private void downloadMenuImageFTPCheck() {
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
                            if (ip.contains(":")) {
                                int lenght = ip.indexOf(":");
                                String ipString = ip.substring(0, lenght);
                                // 判断ip合法化
                                boolean isrIp = StringUtils.isIpv4(ipString);
                                if (isrIp) {
                                    DiSettings.set_menupic_ip = edit.getText().toString();
                                    DiSettings.putString("set_menupic_ip", ipString);

                                    requestFileInfo2.fileParentUrl = ip;
                                    requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                    showDialog(16);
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
                                DiSettings.set_menupic_ip = edit.getText().toString();
                                DiSettings.putString("set_menupic_ip", ip);
                                requestFileInfo2.fileParentUrl = ipValue.host;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(16);
                                // 下载 :
                                DownlaodMenuUpdateTask2 asyn = new DownlaodMenuUpdateTask2();
                                asyn.execute(requestFileInfo2);
                            } else if (StringUtils.isIpv4(ip)) {
                                DiSettings.saveImfo(username_, Passwrod_, getApplicationContext());
                                DiSettings.set_menupic_ip = ip_edi.getText().toString();
                                DiSettings.putString("set_menupic_ip", ip);
                                requestFileInfo2.fileParentUrl = ip;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(16);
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
                            if (StringUtils.ifNull(ip, "").equals("")) {
                                DiSettings.putString("set_menupic_ip", ip_edi.getText().toString());
                                DiSettings.set_menupic_ip = ipValue.host;
                                ip = ipValue.host;
                                requestFileInfo2.fileParentUrl = ip;
                                requestFileInfo2.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
                                showDialog(16);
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
}
