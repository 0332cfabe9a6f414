/*
 * Lets the user enter a Wi-Fi SSID, password and encryption type, test a connection, and save the
 * values. onCreate finds the views, fills them from DiSettings and attaches listeners, and onClick
 * routes each button to one action. Those actions are a scan-result dialog, an encryption-type
 * popup, a background connection test, or save-and-close. The test saves first, connects on a
 * worker thread and reports through myHandler, which re-enables the test button. The scan list
 * lives in the data field, which the dialog's click and refresh handlers and WifiFocusAdapter all
 * share. While the manual-connection checkbox is checked, the SSID field and the scan button are
 * disabled.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetWifiConnectActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText edit_ssid, edit_password;
    private CheckBox wifi_connect_checkbox;
    private Button encryption_btn, wifi_focus_btn, wifi_test_btn;
    private PopupWindow pop;
    private WifiConnect tmpNet;
    private List<Map<String, Object>> data;
    private AlertDialog dialog;
    /**
     * Checks run in order: the moby payment flag with its portrait setting first, then the
     * self-help vertical flag, then reverse landscape, and otherwise plain landscape.
     */
    @Override
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait)
            this.setRequestedOrientation(DiSettings.request_orientation);
        else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (DiSettings.guest_self_help_vertical)
                this.setRequestedOrientation(DiSettings.request_orientation);
            else {
                if (DiSettings.reverse_landscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkScreenNeedOrient() returns true, onCreate stops here and no views are set up.
        if (checkScreenNeedOrient())
            return;
        // 无标题栏设置
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.set_wifi_dialog_layout);
        tmpNet = new WifiConnect(this.getApplicationContext());
        initView();
        initData();
        initListenter();
    }

    private void initData() {
        edit_ssid.setText(DiSettings.set_wifi_ssid);
        edit_password.setText(DiSettings.set_wifi_password);
        wifi_connect_checkbox.setText(getString(R.string.manual_settings_wifi_connection_title));
        wifi_connect_checkbox.setChecked(DiSettings.manual_settings_wifi_connection);
        encryption_btn.setText(DiSettings.set_wifi_pwdtype);

        // The SSID field and the scan button are enabled only when the manual-connection flag is
        // off, matching the checkbox listener's rule.
        if (!DiSettings.manual_settings_wifi_connection) {
            wifi_focus_btn.setEnabled(true);
            edit_ssid.setEnabled(true);
        } else {
            wifi_focus_btn.setEnabled(false);
            edit_ssid.setEnabled(false);
        }
    }

    private void initView() {

        edit_ssid = (EditText) findViewById(R.id.set_wifi_dialog_ssid);
        edit_password = (EditText) findViewById(R.id.set_wifi_dialog_password);
        wifi_connect_checkbox = (CheckBox) findViewById(R.id.set_wifi_dialog_on_wifi);
        encryption_btn = (Button) findViewById(R.id.set_wifi_dialog_encryption_btn);
        wifi_focus_btn = (Button) findViewById(R.id.set_wifi_dialog_wifi_focus_btn);
        wifi_test_btn = (Button) findViewById(R.id.set_wifi_dialog_test);
    }

    private void initListenter() {
        findViewById(R.id.set_wifi_dialog_wifi_focus_btn).setOnClickListener(this);
        findViewById(R.id.set_wifi_dialog_encryption_btn).setOnClickListener(this);
        findViewById(R.id.set_wifi_dialog_back).setOnClickListener(this);
        findViewById(R.id.set_wifi_dialog_test).setOnClickListener(this);
        findViewById(R.id.set_wifi_dialog_save).setOnClickListener(this);

        // The checkbox change is persisted at once under "WIFI_ON" through DiSettings, without
        // waiting for save.
        wifi_connect_checkbox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wifi_focus_btn.setEnabled(false);
                    edit_ssid.setEnabled(false);
                    DiSettings.manual_settings_wifi_connection = true;
                    DiSettings.putBoolean("WIFI_ON", DiSettings.manual_settings_wifi_connection);
                } else {
                    DiSettings.manual_settings_wifi_connection = false;
                    DiSettings.putBoolean("WIFI_ON", DiSettings.manual_settings_wifi_connection);
                    wifi_focus_btn.setEnabled(true);
                    edit_ssid.setEnabled(true);
                }
            }
        });

    }

    /**
     * Copies the three fields into DiSettings and the default SharedPreferences, together with the
     * current manual-connection flag; commit writes synchronously before returning.
     */
    private void saveData() {
        String ssid = edit_ssid.getText().toString();
        String password = edit_password.getText().toString();
        String encryption = encryption_btn.getText().toString();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        DiSettings.set_wifi_ssid = ssid;
        DiSettings.set_wifi_password = password;
        DiSettings.set_wifi_pwdtype = encryption;
        
        editor.putString("WIFI_SSID", ssid);
        editor.putString("WIFI_ENCRYPTION", encryption);
        editor.putString("WIFI_PASSWORD", password);
        editor.putBoolean("WIFI_ON", DiSettings.manual_settings_wifi_connection);

        editor.commit();
    }

    private void editSetWifiConnectActivity() {
        saveData();
        Intent mainActivityIntent = new Intent();
        // Returns result code 63 with an empty intent so the caller can tell the settings were
        // saved.
        this.setResult(63, mainActivityIntent);
        finish();
    }

    /**
     * Acts as a toggle: a second tap while the popup is showing only dismisses it. Otherwise it
     * builds a list from getData.
     */
    private void showpop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }

        // 一个自定义的布局，作为显示的内容
        LayoutInflater lay = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = lay.inflate(R.layout.floor_label_list, null);

        // 创建ListView，设置ListView的样式、监听事件、数据并设置给ListView
        ListView listView = (ListView) popupView.findViewById(R.id.floor_label_listView);

        RadioGroup testButtonSetting = (RadioGroup) popupView.findViewById(R.id.table_style);
        // The inflated layout includes a radio group that this screen does not use, so it is
        // hidden.
        testButtonSetting.setVisibility(View.GONE);

        listView.setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, this.getData()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String encryption = "";

                // Positions map to the same strings in the same order as getData; the two must
                // change together. An unexpected position leaves the button text empty.
                switch (position) {
                    case 0:
                        encryption = "WPA2";
                        break;
                    case 1:
                        encryption = "WPA";
                        break;
                    case 2:
                        encryption = "WEP";
                        break;
                    case 3:
                        encryption = "NO";
                        break;
                    default:
                        break;
                }
                encryption_btn.setText(encryption);
                pop.dismiss();
            }
        });

        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is 600 px wide and focusable; the background drawable lets touches outside it
        // dismiss it.
        pop = new PopupWindow(popupView, 600, h, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation((View) findViewById(R.id.set_wifi_dialog_layout), Gravity.CENTER, 0, 0);
    }

    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        data.add("WPA2");
        data.add("WPA");
        data.add("WEP");
        data.add("NO");
        return data;
    }

    /**
     * The handler is created with the activity, so messages posted from the test thread run on the
     * UI thread. Code 100 shows failure and 101 shows success. Any message makes the test button
     * clickable again.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    ToastUtils.showFailure(getApplicationContext(), getString(R.string.connect_wifi_failure));
                    break;

                case 101:
                    ToastUtils.showSuccess(getApplicationContext(), getString(R.string.connect_wifi_success));
                    break;
            }
            wifi_test_btn.setClickable(true);// 允许单击
            super.handleMessage(msg);
        }
    };

    /**
     * Fills data from the scanner before the adapter is created. Picking a network copies its SSID
     * and encryption type into the form, clears the password and closes the dialog.
     */
    private void showBumenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater.from(this.getApplicationContext());

        final ListView view = new ListView(this.getApplicationContext());
        data = tmpNet.getWifiList();

        final WifiFocusAdapter adapter = new WifiFocusAdapter(this);
        view.setAdapter(adapter);

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit_ssid.setText(data.get(position).get("SSID").toString());
                encryption_btn.setText(data.get(position).get("PWDTYPE").toString());
                edit_password.setText("");
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        builder.setView(view);

        builder.setNegativeButton(this.getString(com.zenvevo.olapaysdk.R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.refresh), null);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The screen size in pixels drives the dialog size set below.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Caps a concrete height at 80% of the screen and sets the width to 85%; on a 1920×1080
        // landscape screen that gives width 1632 and a height cap of 864. A wrap-content height is
        // negative, so the cap leaves it unchanged.
        if (params.height >= (int) (height * 0.8)) {
            params.height = (int) (0.8 * height);
        }

        params.width = (int) (width * 0.85);
        dialog.getWindow().setAttributes(params);

        // The Refresh listener is replaced after show(), because getButton returns null before the
        // dialog is shown. Overriding it this way keeps the dialog open while rescanning instead
        // of letting the default handler dismiss it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmpNet.refresh();
                // The adapter reads the data field on every call, so reassigning it and notifying
                // is enough to show the new scan.
                data = tmpNet.getWifiList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders each scan map as one row. Every map must carry non-null SSID, PWDTYPE, LEVEL,
     * CHANNEL, BSSID and CAPABILITIES values, since toString is called on each of them.
     */
    public class WifiFocusAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public WifiFocusAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        class ViewHolder {
            TextView ssid_txt, pwdtype_txt, level_txt, frequency_txt, bssid_txt, capabilities_txt, number;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            Map<String, Object> map = data.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.wifi_focus_infomation_item, null);
                holder.ssid_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_ssid);
                holder.pwdtype_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_pwdtype);
                holder.level_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_level);
                holder.frequency_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_frequency);
                holder.bssid_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_bssid);

                holder.capabilities_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_capabilities);
                holder.number = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ssid_txt.setText(map.get("SSID").toString());
            holder.pwdtype_txt.setText(map.get("PWDTYPE").toString());
            holder.level_txt.setText(map.get("LEVEL").toString() + "dBm");
            holder.frequency_txt.setText("CH" + map.get("CHANNEL").toString());
            holder.bssid_txt.setText(map.get("BSSID").toString());
            holder.capabilities_txt.setText(map.get("CAPABILITIES").toString());
            // Row numbers start at 1, so position 0 shows "1.".
            holder.number.setText((position + 1) + ".");

            /*
             * 判断是否已经连接，已经连接显示 ic_done 图标
             */
            String current_ssid = tmpNet.getCurrentWifi().get("SSID").toString();

            // The connected-network icon is set or cleared only when a current SSID exists; with
            // an empty SSID, the drawable of a reused row is left untouched.
            if (!StringUtils.isEmpty(current_ssid)) {
                if (current_ssid.equals(map.get("SSID").toString()))
                    holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0);
                else
                    holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return convertView;
        }
    }

    /**
     * Saves first, so the tested values are also persisted. The fields are read into finals on the
     * UI thread before the worker starts. The test button stays unclickable until myHandler gets
     * the result.
     */
    private void testWifi() {
        saveData();
        wifi_test_btn.setClickable(false);
        final String ssid = edit_ssid.getText().toString();
        final String password = edit_password.getText().toString();
        final String encryption = encryption_btn.getText().toString();
        new Thread() {
            @Override
            public void run() {
                boolean res = tmpNet.ConnectForType(ssid, password, encryption, true);
                // The test counts as failed if the connect call returns false or the network check
                // fails; only when both succeed is code 101 sent.
                if (!tmpNet.checkNetworkConnection(getApplicationContext()) || !res) {
                    Message msg = new Message();
                    msg.what = 100;
                    myHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 101;
                    myHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        // Each button maps to one action; back closes without saving, while save persists and
        // returns result 63.
        switch (v.getId()) {
            case R.id.set_wifi_dialog_wifi_focus_btn:
                showBumenDialog();
                break;

            case R.id.set_wifi_dialog_encryption_btn:
                showpop();
                break;

            case R.id.set_wifi_dialog_back:
                finish();
                break;

            case R.id.set_wifi_dialog_test:
                testWifi();
                break;

            case R.id.set_wifi_dialog_save:
                editSetWifiConnectActivity();
                break;

            default:
                break;
        }
    }

}
