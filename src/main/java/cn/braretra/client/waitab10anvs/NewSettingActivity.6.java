package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.DeviceListAdapter;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.UsbUtil2;
import cn.braretra.view.SwitchButton;

import com.iflytek.cloud.SpeechUtility;
import com.pax.poslink.usb.UsbUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewSettingActivity extends BaseFragmentActivity implements android.view.View.OnClickListener,
        SwitchButton.OnCheckedChangeListener {

    List<UsbDevice> blueItems = new ArrayList<>();

    public class RequestFileInfo {
        public String fileUrl;
        public String saveFileName;
        public String saveFilePath;
    }

    private void showDeviceList() {
        UsbUtil2.requestUSBPermissionIfNeed2(this);
        blueItems = UsbUtil.getDevices(this);
        final DeviceListAdapter myArrayAdapter = new DeviceListAdapter(this, blueItems);

        View llDailogView = getLayoutInflater().inflate(R.layout.listview_dialog, null);
        ListView lst = (ListView) llDailogView.findViewById(R.id.listView);

        Button rfr = (Button) llDailogView.findViewById(R.id.btn_rfr);
        Button close = (Button) llDailogView.findViewById(R.id.btn_close);

        lst.setAdapter(myArrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(null);
        builder.setTitle("Device List");
        builder.setView(llDailogView);
        rfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blueItems = UsbUtil.getDevices(NewSettingActivity.this);
                myArrayAdapter.notifyDataSetChanged();
            }
        });
        final AlertDialog dialog = builder.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private KeyBoardDialogUtils keyBoardDialogUtils;

    private void setSerialPort() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        View llDailogView = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(llDailogView);
        builder.setTitle("Serial Port:");
        final EditText et_pid = (EditText) llDailogView.findViewById(R.id.et_pid);
        et_pid.setText(DiSettings.serial_port);
        try {
            et_pid.setSelection(DiSettings.serial_port.length());
        } catch (Exception e) {
        }
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String com = et_pid.getText().toString();
                if (StringUtils.isEmpty(com)) {
                    com = "COM1";
                }
                DiSettings.putString("serial_port", com);
                DiSettings.serial_port = com;

                dialog.dismiss();
            }

        });

        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        keyBoardDialogUtils.show(et_pid);
        et_pid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_pid);
                }
                return false;


            }
        });
    }

    private void setTakeReceiptStrDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_take_receipt_str_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final EditText et_en = (EditText) llDailogView.findViewById(R.id.et_en);
        final EditText et_ch = (EditText) llDailogView.findViewById(R.id.et_ch);
        Button btn_save = (Button) llDailogView.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) llDailogView.findViewById(R.id.btn_cancel);

        et_en.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_en);
                }
                return false;
            }
        });
        et_ch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_ch);
                }
                return false;
            }
        });
        et_en.setText(DiSettings.take_receipt_en);
        et_ch.setText(DiSettings.take_receipt_ch);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String en = et_en.getText().toString();
                String ch = et_ch.getText().toString();
                DiSettings.take_receipt_en = en;
                DiSettings.putString("take_receipt_en1219", en);
                DiSettings.take_receipt_ch = ch;
                DiSettings.putString("take_receipt_ch1219", ch);
                dialog.dismiss();
                ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
            }
        });
    }

    private void setPayIconDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_pay_icon_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final CheckBox cb_1 = (CheckBox) llDailogView.findViewById(R.id.cb_1);
        final CheckBox cb_2 = (CheckBox) llDailogView.findViewById(R.id.cb_2);
        final CheckBox cb_3 = (CheckBox) llDailogView.findViewById(R.id.cb_3);
        final CheckBox cb_4 = (CheckBox) llDailogView.findViewById(R.id.cb_4);
        final CheckBox cb_5 = (CheckBox) llDailogView.findViewById(R.id.cb_5);
        final CheckBox cb_6 = (CheckBox) llDailogView.findViewById(R.id.cb_6);
        final CheckBox cb_7 = (CheckBox) llDailogView.findViewById(R.id.cb_7);

        // show_icon holds the digits of the pay icons that are enabled
        String show_icon = DiSettings.show_icon;
        if (show_icon.contains("1")) {
            cb_1.setChecked(true);
        }
        if (show_icon.contains("2")) {
            cb_2.setChecked(true);
        }
        if (show_icon.contains("3")) {
            cb_3.setChecked(true);
        }
        if (show_icon.contains("4")) {
            cb_4.setChecked(true);
        }
        if (show_icon.contains("5")) {
            cb_5.setChecked(true);
        }
        if (DiSettings.all_play_casher) {
            cb_6.setChecked(true);
        } else {
            cb_6.setChecked(false);
        }
        if (DiSettings.all_pay_pay) {
            cb_7.setChecked(true);
        } else {
            cb_7.setChecked(false);
        }

        ImageView iv_1 = (ImageView) llDailogView.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) llDailogView.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView) llDailogView.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView) llDailogView.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView) llDailogView.findViewById(R.id.iv_5);

        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(!cb_1.isChecked());
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_2.setChecked(!cb_2.isChecked());
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_3.setChecked(!cb_3.isChecked());
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_4.setChecked(!cb_4.isChecked());
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_5.setChecked(!cb_5.isChecked());
            }
        });
        cb_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_1.setChecked(true);
                    cb_2.setChecked(true);
                    cb_3.setChecked(true);
                    cb_4.setChecked(true);
                    cb_5.setChecked(true);
                }
            }
        });
        cb_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_7.setChecked(b);
                if (b) {
                    cb_5.setChecked(true);
                }
            }
        });
        ((Button) llDailogView.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s;
                if (cb_1.isChecked()) {
                    s = "1";
                } else {
                    s = "";
                }
                if (cb_2.isChecked()) {
                    s = s + "2";
                }
                if (cb_3.isChecked()) {
                    s = s + "3";
                }
                if (cb_4.isChecked()) {
                    s = s + "4";
                }
                if (cb_5.isChecked()) {
                    s = s + "5";
                }
                DiSettings.show_icon = s;
                DiSettings.putString("show_icon1224", s);
                DiSettings.all_play_casher = cb_6.isChecked();
                DiSettings.putBoolean("all_play_casher", cb_6.isChecked());
                DiSettings.all_pay_pay = cb_7.isChecked();
                DiSettings.putBoolean("all_pay_pay", cb_7.isChecked());
                dialog.dismiss();
            }
        });
    }

    private void speechSettingDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.speech_setting_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button btn_choose_man = (Button) llDailogView.findViewById(R.id.btn_choose_man);
        final CheckBox cb_normal = (CheckBox) llDailogView.findViewById(R.id.cb_normal);
        final CheckBox cb_outline = (CheckBox) llDailogView.findViewById(R.id.cb_outline);
        final CheckBox cb_en = (CheckBox) llDailogView.findViewById(R.id.cb_en);
        final CheckBox cb_ch = (CheckBox) llDailogView.findViewById(R.id.cb_ch);

        // whether the offline speech engine is installed
        final boolean haveInst = SpeechUtility.getUtility().checkServiceInstalled();
        if (haveInst) {
            btn_choose_man.setText("选择发音人");
        } else {
            btn_choose_man.setText("下载离线包");
        }
        if (DiSettings.use_online) {
            cb_normal.setChecked(true);
            cb_outline.setChecked(false);
            btn_choose_man.setVisibility(View.VISIBLE);
        } else {
            cb_normal.setChecked(false);
            cb_outline.setChecked(true);
            btn_choose_man.setVisibility(View.VISIBLE);
        }
        if (DiSettings.use_en_sound) {
            cb_en.setChecked(true);
            cb_ch.setChecked(false);
        } else {
            cb_en.setChecked(false);
            cb_ch.setChecked(true);
        }
        // the offline option can't be picked until the offline package is installed
        cb_outline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (haveInst) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtils.showFailure(getApplicationContext(), "请先下载离线包安装");
                }
                return true;
            }
        });
        cb_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_online = true;
                    DiSettings.putBoolean("use_online", true);
                    if (cb_outline.isChecked()) {
                        cb_outline.setChecked(false);
                    }
                } else if (haveInst) {
                    if (!cb_outline.isChecked()) {
                        cb_outline.setChecked(true);
                    }
                } else {
                    cb_normal.setChecked(true);
                }
            }
        });
        cb_outline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_online = false;
                    DiSettings.putBoolean("use_online", false);
                    if (cb_normal.isChecked()) {
                        cb_normal.setChecked(false);
                    }
                } else {
                    if (!cb_normal.isChecked()) {
                        cb_normal.setChecked(true);
                    }
                }
            }
        });
        cb_en.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_en_sound = true;
                    DiSettings.putBoolean("use_en_sound", true);
                    if (cb_ch.isChecked()) {
                        cb_ch.setChecked(false);
                    }
                } else {
                    if (!cb_ch.isChecked()) {
                        cb_ch.setChecked(true);
                    }
                }
            }
        });
        cb_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_en_sound = false;
                    DiSettings.putBoolean("use_en_sound", false);
                    if (cb_en.isChecked()) {
                        cb_en.setChecked(false);
                    }
                } else {
                    if (!cb_en.isChecked()) {
                        cb_en.setChecked(true);
                    }
                }
            }
        });
        ((Button) llDailogView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_choose_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!haveInst) {
                    dialog.dismiss();
                    downloadApp();
                } else {
                    SpeechUtility.getUtility().openEngineSettings("tts");
                }
            }
        });
    }

    public static int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

    protected void downloadApp() {

        if (getSDKVersionNumber() > 26) {

            Uri videoUrl = Uri.parse("http://files.example:44835/waitab/iflytek.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, videoUrl);
            startActivity(intent);
            return;
        }
        RequestFileInfo[] downloadFiles = new RequestFileInfo[1];

        RequestFileInfo file1 = new RequestFileInfo();
        file1.fileUrl = "http://files.example:44835/waitab/iflytek.apk";
        file1.saveFilePath = downloadPath.returnSaveDownloadPath(this);
        file1.saveFileName = "iflytek.apk";

        downloadFiles[0] = file1;

        DownlaodUpdateTask downlaodUpdateTask = new DownlaodUpdateTask();
        downlaodUpdateTask.executeOnExecutor(DownlaodUpdateTask.THREAD_POOL_EXECUTOR, downloadFiles);
    }

    // Walks the directory tree; no file or directory is removed.
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return true;
    }

    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void setDscCodeDia() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_dsc_code_dialog, null);
        builder.setView(llDailogView);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final EditText et_dsc_code = (EditText) llDailogView.findViewById(R.id.et_dsc_code);
        final EditText et_dsc = (EditText) llDailogView.findViewById(R.id.et_dsc);
        final EditText et_money = (EditText) llDailogView.findViewById(R.id.et_money);
        Button btn_save = (Button) llDailogView.findViewById(R.id.btn_save);
        final CheckBox cb_dsc = (CheckBox) llDailogView.findViewById(R.id.cb_dsc);
        final CheckBox cb_money = (CheckBox) llDailogView.findViewById(R.id.cb_money);

        et_dsc_code.setText(StringUtils.ifNull(DiSettings.dsc_code, "202020E"));
        if (DiSettings.dsc_type_percentage) {
            cb_dsc.setChecked(true);
            cb_money.setChecked(false);
            et_dsc.setText(DiSettings.dsc_value);
        } else {
            cb_dsc.setChecked(false);
            cb_money.setChecked(true);
            et_money.setText(DiSettings.dsc_value);
        }
        cb_dsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (cb_money.isChecked()) {
                        cb_money.setChecked(false);
                    }
                } else {
                    if (!cb_money.isChecked()) {
                        cb_money.setChecked(true);
                    }
                }
            }
        });
        cb_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (cb_dsc.isChecked()) {
                        cb_dsc.setChecked(false);
                    }
                } else {
                    if (!cb_dsc.isChecked()) {
                        cb_dsc.setChecked(true);
                    }
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = et_dsc_code.getText().toString();
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.showFailure(getApplicationContext(), "折扣码不能为空！");
                    return;
                }
                if (cb_dsc.isChecked()) {
                    String s1 = et_dsc.getText().toString();
                    if (StringUtils.isEmpty(s1)) {
                        ToastUtils.showFailure(getApplicationContext(), "折扣值不能为空！");
                        return;
                    }
                    DiSettings.dsc_code = s;
                    DiSettings.putString("dsc_code", s);
                    DiSettings.dsc_value = s1;
                    DiSettings.putString("dsc_value", s1);
                    DiSettings.dsc_type_percentage = true;
                    DiSettings.putBoolean("dsc_type_percentage", true);
                    dialog.dismiss();
                } else {
                    String s1 = et_money.getText().toString();
                    if (StringUtils.isEmpty(s1)) {
                        ToastUtils.showFailure(getApplicationContext(), "折扣值不能为空！");
                        return;
                    }
                    DiSettings.dsc_code = s;
                    DiSettings.putString("dsc_code", s);
                    DiSettings.dsc_value = s1;
                    DiSettings.putString("dsc_value", s1);
                    DiSettings.dsc_type_percentage = false;
                    DiSettings.putBoolean("dsc_type_percentage", false);
                    dialog.dismiss();
                }

            }
        });
    }

}
