/*
 * Shows a full-screen dialog where the user enters or picks the POS server host, port and menu
 * type, then passes them in a Bundle to the hosting BaseFragmentActivity through doPositiveClick.
 * A one-second timer counts down from 15 and resets on any edit or touch. When it runs out with a
 * dotted host in the field, it confirms on the user's behalf. Across repeated confirms, the shared
 * DiSettings.runcount makes it toggle WiFi and finally relaunch the app. The same dialog can open
 * a WiFi picker, a password dialog and a background connect attempt, chained through shared fields
 * such as data, tmpNet, connectDialog and connecting. Server choices come from a fixed six-entry
 * resource list built by initData.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.ChooseDemoServerActivity;
import cn.braretra.client.activity.SplashActivity;
import cn.braretra.client.service.Code;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils2;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class ReconnectAlertDialogFragment extends DialogFragment2 implements View.OnClickListener {
    private static final String TAG = "ReconnectAlertDialogFragment";
    /**
     * Working host, display name and port. The list, the demo-server activity and the text fields
     * all write these, and clickOk reads them to build the result.
     */
    private String mHost = "";
    private String mName = "";
    private String mPort = "";
    /**
     * The list row currently checked. Host-field touches clear it and list clicks replace it, so
     * at most one row stays checked.
     */
    private CheckedTextView previousSelectedHost;
    private View previousSelectedView;

    private TextView connect_info;
    private ListView mDemoServerList;
    private TextView mTextDemoServer;
    private EditText mHostView, mPortView, mMenuView;
    private Dialog dialog;
    private TableRow demo_server_tr;
    private LinearLayout demo_server_ll;
    private Button save;
    private Button reconnect_server_ok;
    private CheckBox auto_connect_server;
    private CheckBox web_service;
    private TextView auto_connect_server_visibility;
    private EditText web_service_port;
    private InputMethodManager imm;
    private TextView tv;
    /**
     * Filled once by initData from resources and shown by MyAdapter. A list position indexes
     * straight into this list.
     */
    private List<IpValue> mIpList = new ArrayList<>();
    private TextView countdown, restart_wifi_num;
    /**
     * Seconds left before auto-confirm. Every text change, checkbox toggle or background touch
     * sets it back to 15.
     */
    int runnum = 15;
    View layout;
    private TextView local_ip,local_ssid;
    private final Handler timerHanlder = new Handler();
    /**
     * Runs once per second and re-posts itself, so ticking continues until onDestroy removes it.
     * It drives both the auto-confirm countdown and the WiFi/app-restart escalation keyed on
     * DiSettings.runcount, which clickOk increments.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            runnum--;
            countdown.setText(runnum + "");
            restart_wifi_num.setText(DiSettings.runcount + "");
            String str_host = mHostView.getText() + "";
            // At runcount 3 it warns and shortens the wait to 5 seconds. While runcount is 4 and
            // runnum reaches 1, it turns WiFi on and returns to 15 seconds. Once runcount is 6, it
            // resets to 0 and relaunches the app's launch activity on top of a cleared stack.
            if (DiSettings.runcount == 3) {
                ToastUtils.showLong(getContext(), "Restarting WiFi !!!");
                DiSettings.runcount++;
                runnum = 5;
            } else if (DiSettings.runcount == 4 && runnum == 1) {
                OpenWifi();
                DiSettings.runcount++;
                runnum = 15;
            } else if (DiSettings.runcount == 6) {
                DiSettings.runcount = 0;
                runnum = 15;
                //restart pos
                Intent mStartActivity = getLifecycleActivity().getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getLifecycleActivity().getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getLifecycleActivity().finish();
                startActivity(mStartActivity);
            }
            // Auto-confirm only fires while the host field holds at least three dot matches, as
            // counted by countStr, for example 10.0.0.5. A display name or the masked "******"
            // never qualifies, so the countdown keeps resetting to 15 in those cases.
            if (StringUtils.isEmpty(str_host) || (StringUtils.countStr(StringUtils.ifNull(str_host, ""), "\\.") < 3)) {
                runnum = 15;
            } else {
                // runnum goes 15, 14, … 0, -1, so with no input the confirm fires on the sixteenth
                // tick, about 16 seconds after the last reset.
                if (runnum < 0) {
                    hidekeyboard(mHostView);
                    keyBoardDialogUtils.dismiss();
                    dialog.dismiss();
                    clickOk(false);
                }
            }
            // Removing before re-posting keeps at most one pending tick queued.
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 1000);
        }
    };
    private WifiConnect tmpNet;
    private List<Map<String, Object>> data;
    AlertDialog wifiListDialog;
    private PopupWindow pop;
    private KeyBoardDialogUtils2 keyBoardDialogUtils;
    AlertDialog connectDialog;

    /**
     * The title id is stored in the arguments so it survives fragment re-creation, and
     * onCreateDialog reads it back.
     */
    public static ReconnectAlertDialogFragment newInstance(int title) {
        Log.d(TAG, "ReconnectAlertDialogFragment newInstance!");
        ReconnectAlertDialogFragment frag = new ReconnectAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the pick returned from ChooseDemoServerActivity. It assumes the result Intent
        // carries non-null host, port and label_demo_server extras, because each one is trimmed
        // directly.
        if (requestCode == Code.CHANGE_DEMO_SERVER_REQUEST && resultCode == Code.CHANGE_DEMO_SERVER_RESULT) {
            mHost = data.getStringExtra("host").trim();
            mPort = data.getStringExtra("port").trim();
            String label_demo_server = data.getStringExtra("label_demo_server").trim();
            // For one specific host, the "(SAMPLE)" marker is removed from the label before it is
            // shown.
            if (("203.0.113.20".equals(mHost))) {
                label_demo_server = label_demo_server.replace("(SAMPLE)", "");
            }
            // mName is set to the label that the host field shows, so clickOk can map that label
            // back to mHost.
            mName = label_demo_server;
            mHostView.setText(label_demo_server);
            mPortView.setText(mPort);
            mTextDemoServer.setText(label_demo_server);
            mTextDemoServer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Log.d(TAG, "ReconnectAlertDialogFragment onCreateDialog!");
        int title = getArguments().getInt("title");

        // The layout must be inflated first, because init and every findViewById below read from
        // it.
        layout = getLifecycleActivity().getLayoutInflater().inflate(R.layout.reconnect_server_dialog,
                null);
        keyBoardDialogUtils = new KeyBoardDialogUtils2(getLifecycleActivity());
        // initData must run before init, since init builds the list adapter from mIpList.
        initData();
        init();
        countdown = (TextView) layout.findViewById(R.id.countdown);
        restart_wifi_num = (TextView) layout.findViewById(R.id.restart_wifi_num);
        connect_info = (TextView) layout.findViewById(R.id.connect_info);
        // Shows the server address and port currently in use, taken from DbService.
        connect_info.setText("Connect info: " + DbService.ServerIp + "  " + DbService.ServerPort);
        mHostView = (EditText) layout.findViewById(R.id.input_host);
        mPortView = (EditText) layout.findViewById(R.id.input_port);
        mMenuView = (EditText) layout.findViewById(R.id.input_menu);
        local_ip = (TextView) layout.findViewById(R.id.local_ip);
        local_ssid = (TextView) layout.findViewById(R.id.local_ssid);
        web_service_port = (EditText) layout.findViewById(R.id.web_service_port);
        save = (Button) layout.findViewById(R.id.save);
        reconnect_server_ok = (Button) layout.findViewById(R.id.reconnect_server_ok);
        reconnect_server_ok.setOnClickListener(this);
        // When a server IP is already stored, the host and port inputs are locked and greyed out.
        // The save button is relabelled, and onClick tests for that "Reset" prefix to choose
        // between resetting and saving.
        if (StringUtils.isNotEmpty(DbService.ServerIp)) {
            save.setText("Reset IP");
            mHostView.setEnabled(false);
            mPortView.setEnabled(false);
            web_service_port.setEnabled(false);
            mHostView.setTextColor(Color.parseColor("#767676"));
            mPortView.setTextColor(Color.parseColor("#767676"));
            web_service_port.setTextColor(Color.parseColor("#767676"));
        }
        layout.findViewById(R.id.reconnect_server_cancel).setOnClickListener(this);
        layout.findViewById(R.id.restart_wifi).setOnClickListener(this);
        layout.findViewById(R.id.demo_server_button).setOnClickListener(this);
        layout.findViewById(R.id.save).setOnClickListener(this);
        layout.findViewById(R.id.setup).setOnClickListener(this);
        demo_server_ll = (LinearLayout) layout.findViewById(R.id.demo_server_ll);

        mPortView.setRawInputType(Configuration.KEYBOARD_QWERTY);

        boolean offline_mode = DiSettings.getBoolean("offline_mode");

            // Stored settings seed the host, port and name. Each can come back null, so the checks
            // below replace null with a default.
            IpValue defaultIp = DiSettings.getIpValue(getLifecycleActivity().getApplicationContext());

            if (defaultIp != null) {
                mHost = defaultIp.host;
                mPort = defaultIp.port;
                mName = defaultIp.name;
            }

        if (mHost == null) {
            mHost = "";
        }
        if (mPort == null) {
            mPort = "227";
        }
        if (mName == null) {
            mName = "";
        }
        // With no stored name, the name comes from the first six fixed entries when the stored
        // host and port match one of them.
        if (StringUtils.isEmpty(mName)) {
            mName = getNameFromList();
        }
        // Touching the host field discards the current choice: the host is cleared, the port text
        // is set to 1227, the list row is unchecked and the in-app keyboard opens. Returning false
        // lets the EditText handle the touch normally.
        mHostView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mHost = "";
                    mHostView.setText("");
                    mPortView.setText("1227");
                    if (previousSelectedHost != null) {
                        previousSelectedHost.setChecked(false);
                        previousSelectedHost = null;
                    }
                    keyBoardDialogUtils.show(mHostView);
                }
                return false;
            }
        });

        mPortView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(mPortView);
                }
                return false;
            }
        });
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(mMenuView);
                }
                return false;
            }
        });
        // Any edit in the host, port or menu fields sets the auto-confirm countdown back to 15.
        mHostView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                runnum = 15;
            }
        });
        mPortView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                runnum = 15;
            }
        });
        mMenuView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                runnum = 15;
            }
        });
        mPortView.setText(mPort);
        mTextDemoServer = (TextView) layout.findViewById(R.id.text_demo_server);
        // Without a stored Company, the field shows either the chosen entry's name or the raw
        // host. With a Company, the company and phone are shown above and the raw host goes in the
        // field.
        if (StringUtils.isEmpty(DiSettings.getInfo("Company"))) {
            if (StringUtils.isEmpty(mName)) {
                mTextDemoServer.setText("Please enter host info");
                String tmp = (mHost);
                // These two fixed hosts are shown masked. clickOk turns "******" back into mHost.
                if(tmp.equals("203.0.113.10")||tmp.equals("203.0.113.20")){
                    tmp = "******";
                }
                mHostView.setText(tmp);
            } else {
                mTextDemoServer.setText(mName);
                mHostView.setText(mName);
            }
        } else {
            mTextDemoServer.setText(DiSettings.getInfo("Company")+"\n"+DiSettings.getInfo("phone"));
            String tmp = (mHost);
            if(tmp.equals("203.0.113.10")||tmp.equals("203.0.113.20")){
                tmp = "******";
            }
            mHostView.setText(tmp);
        }
        // The real host is kept as the field's tag, separate from whatever label the field shows.
        mHostView.setTag(mHost);
        local_ip.setText(getLocalIpAddress());
        local_ssid.setText(getSSID(getLifecycleActivity()));



        layout.findViewById(R.id.btn_choose_demo_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseDemoClick();
            }
        });

        // The auto-connect checkbox starts hidden and appears only after a long press on its label
        // view. Each toggle updates both the stored preference and the in-memory DiSettings flag.
        auto_connect_server = (CheckBox) layout.findViewById(R.id.auto_connect_server);
        if (DiSettings.Auto_Connect_Server) {
            auto_connect_server.setChecked(true);
        } else {
            auto_connect_server.setChecked(false);
        }
        auto_connect_server_visibility = (TextView) layout.findViewById(R.id.auto_connect_server_visibility);

        auto_connect_server.setVisibility(View.GONE);
        auto_connect_server_visibility.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                auto_connect_server.setVisibility(View.VISIBLE);
                return false;
            }
        });
        auto_connect_server.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("auto_connect_server", isChecked);
                DiSettings.Auto_Connect_Server = isChecked;

            }
        });

        tv = (TextView) layout.findViewById(R.id.tv);
        String show = web_service_port.getText() + "";
        // The web-service port comes from the "port2" default preference, falling back to 8899
        // when empty. clickOk writes it back under the same key.
        show = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getString("port2", "");
        web_service_port.setText(StringUtils.iif(StringUtils.isEmpty(show), "8899", show));
        web_service = (CheckBox) layout.findViewById(R.id.web_service);
        if (DiSettings.Web_Service_Port) {
            web_service.setChecked(true);
            tv.setVisibility(View.VISIBLE);
            web_service_port.setVisibility(View.VISIBLE);
        } else {
            web_service.setChecked(false);
            tv.setVisibility(View.INVISIBLE);
            web_service_port.setVisibility(View.INVISIBLE);
        }

        // Each toggle persists the flag, updates DiSettings and shows or hides the port input
        // together with its label.
        web_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                runnum = 15;
                DiSettings.putBoolean("web_service_port", isChecked);
                DiSettings.Web_Service_Port = isChecked;

                if (isChecked) {
                    web_service.setChecked(true);
                    tv.setVisibility(View.VISIBLE);
                    web_service_port.setVisibility(View.VISIBLE);
                } else {
                    web_service.setChecked(false);
                    tv.setVisibility(View.INVISIBLE);
                    web_service_port.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Number-style fields open the in-app keyboard from KeyBoardDialogUtils2 instead of the
        // system one.
        web_service_port.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(web_service_port);
                }
                return false;
            }
        });
        // Any touch on the dialog background counts as activity and resets the countdown.
        // Returning false leaves the touch unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                runnum = 15;
                return false;
            }
        });

        // The timer starts after every view it touches (countdown, restart_wifi_num, mHostView)
        // has been looked up, because the first tick dereferences them.
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 1000);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A plain Dialog with the Translucent style hosts the inflated layout and is centred. This
        // is the dialog that the onClick branches dismiss.
        dialog = new Dialog(
                getLifecycleActivity(),
                R.style.Translucent);
        dialog.addContentView(layout, layoutParams);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //居中
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * When an expected WiFi name is configured and WiFi is enabled, it compares that name with the
     * current network. The fragment prompts once and, on later resumes, closes its WiFi dialogs
     * when the expected network is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!DiSettings.wifi_name.equals("") && StringUtils.checkWifiIsEnable(getLifecycleActivity())) {
            String current_wifi = "";
            // Any failure reading the network name leaves an empty string, and both branches below
            // skip an empty name.
            try{
                current_wifi = StringUtils.getWIFIName(getLifecycleActivity());
            }catch (Exception e){}

            // alreadyAsk is set by showWIFITip, so the prompt appears at most once per fragment
            // instance.
            if(!alreadyAsk){
                if(!current_wifi.equals("")){
                    if(!current_wifi.equals(DiSettings.wifi_name)){
                        if(wifiTipdia==null || !wifiTipdia.isShowing()){
                            showWIFITip("EN");
                        }
                    }
                }
            }else{
                if(!current_wifi.equals("")){
                    if(current_wifi.equals(DiSettings.wifi_name)){
                        hideDia();
                    }
                }
            }
        }

        // In supermarket mode, a focused host field gets its cursor moved to the end and the
        // in-app keyboard reopened.
        if (this.mHostView.hasFocus()) {
            if (DiSettings.super_market_mode) {
                try {
                    mHostView.setSelection(mHostView.getText().toString().length());
                    keyBoardDialogUtils.show(mHostView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses whichever of the three WiFi dialogs are showing. Each one may still be null if it
     * was never created.
     */
    private void hideDia() {
        if(wifiTipdia!=null &&wifiTipdia.isShowing()){
            wifiTipdia.dismiss();
        }
        if(connectDialog!=null &&connectDialog.isShowing()){
            connectDialog.dismiss();
        }
        if(wifiListDialog!=null &&wifiListDialog.isShowing()){
            wifiListDialog.dismiss();
        }
    }

    AlertDialog wifiTipdia;
    boolean alreadyAsk = false;
    /**
     * The lan argument is not read. The prompt text is fixed English built around
     * DiSettings.wifi_name.
     */
    private void showWIFITip(String lan) {

        alreadyAsk = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.same_card_tip_dialog, null);
        builder.setView(view);
        wifiTipdia = builder.show();
        // Not cancelable, so the user must pick Continue (open the network list) or Cancel.
        wifiTipdia.setCancelable(false);
        wifiTipdia.setCanceledOnTouchOutside(false);
        Window window = wifiTipdia.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //居中
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        TextView remind0 = (TextView) view.findViewById(R.id.remind0);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);


        remind0.setText(Html.fromHtml("Please connect to <u>" + DiSettings.wifi_name + "</u> WiFi"));
        btn_ok.setText("Continue ("+DiSettings.wifi_name+")");
        btn_Cancel.setText("Cancel wifi ("+DiSettings.wifi_name+")");
        btn_Cancel.setVisibility(View.VISIBLE);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiTipdia.dismiss();
                showBumenDialog();
            }
        });
        // Cancel forgets the expected network both in memory and in stored settings, so later
        // resumes stop prompting.
        btn_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiTipdia.dismiss();
                DiSettings.wifi_name = "";
                DiSettings.putString("wifi_name","");
            }
        });
    }

    /**
     * Returns early when the fragment is detached, because requireContext would throw. Each call
     * creates a new WifiConnect and a new list dialog.
     */
    private void showBumenDialog() {
        if (!isAdded()) {
            return;
        }
        tmpNet = new WifiConnect(requireContext());

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.wifi_list_dialog, null);
        ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
        Button btn_Cancel = (Button) view.findViewById(R.id.btn_Cancel);
        Button btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        // data is a shared field. WifiFocusAdapter and the item click below both read it, so
        // reassigning it changes what the list shows.
        data = tmpNet.getWifiList();
        WifiFocusAdapter adapter = new WifiFocusAdapter(getLifecycleActivity());
        lv_list.setAdapter(adapter);

        builder.setView(view);
        wifiListDialog = builder.create();
        wifiListDialog.setCanceledOnTouchOutside(false);

        wifiListDialog.show();


        btn_Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiListDialog.dismiss();
            }
        });
        // Each row's map must hold SSID and PWDTYPE entries. Their toString results feed the
        // password dialog.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wifiListDialog != null) {
                    wifiListDialog.dismiss();
                }
                String ssid = data.get(position).get("SSID").toString();
                String pwdtype = data.get(position).get("PWDTYPE").toString();
                showConnectWifiDia(ssid, pwdtype);
            }
        });
        //刷新列表
        btn_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refresh rescans and replaces the shared data list. notifyDataSetChanged works
                // here because the adapter reads the field on every call.
                tmpNet.refresh();
                data = tmpNet.getWifiList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Any earlier connect dialog is closed first, so connectDialog always refers to the one on
     * screen.
     */
    protected void showConnectWifiDia(final String ssid, String type) {
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.connect_wifi_dialog, null);
        builder.setView(view);
        connectDialog = builder.show();
        connectDialog.setCancelable(false);
        connectDialog.setCanceledOnTouchOutside(false);
        final TextView tv_ssid = (TextView) view.findViewById(R.id.tv_ssid);
        final EditText et_psw = (EditText) view.findViewById(R.id.et_psw);
        final Button btn_type = (Button) view.findViewById(R.id.set_wifi_dialog_encryption_btn);
        // The in-app keyboard opens on the password field straight away and again on every touch.
        keyBoardDialogUtils.show(et_psw);
        et_psw.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_psw);
                }
                return false;
            }
        });


        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        final Button btn_search = (Button) view.findViewById(R.id.btn_search);

        tv_ssid.setText(ssid);
        // The scan's security type is stored as the button's tag. At connect time, the button's
        // text is what gets read, and showpop sets that text.
        btn_type.setTag(type);

        btn_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpop(btn_type);
            }
        });
        // Cancel is ignored while a connect attempt is running, so the dialog and its button stay
        // in place for the result handler.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!connecting) {
                    connectDialog.dismiss();
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                connectDialog.dismiss();
                showBumenDialog();
            }
        });


        final Button btn_ok1 = btn_ok;
        // An empty password does nothing, and the connecting flag blocks a second attempt until
        // the handler clears it.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ssid = tv_ssid.getText().toString();
                String pwd = et_psw.getText().toString();
                if (!pwd.equals("")) {
                    if (!connecting) {
                        String pwdtype = btn_type.getText().toString();
                        btn_ok1.setText("Connecting...");
                        testWifi(ssid, pwd, pwdtype);
                    }
                }
            }
        });

        // Saved so the result handler can reset this button's label after a failure.
        connectBtn = btn_ok;
    }

    /**
     * Set by testWifi before its thread starts and cleared by myHandler on any result.
     */
    boolean connecting = false;
    Button connectBtn = null;

    /**
     * Receives the worker thread's result on the looper of the thread that created this Handler.
     * what 100 means failure and resets the button label; 101 means success and closes the connect
     * dialog.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg)   //handle message
        {
            // Cleared before the switch, so even an unexpected what value unblocks further
            // attempts.
            connecting = false;
            switch (msg.what) {
                case 100:
                    ToastUtils.showFailure(getLifecycleActivity(), getString(R.string.connect_wifi_failure));
                    if (connectBtn != null) {
                        connectBtn.setText("Connect");
                    }
                    break;
                case 101:
                    ToastUtils.showSuccess(getLifecycleActivity(), getString(R.string.connect_wifi_success));
                    if (connectDialog != null && connectDialog.isShowing()) {
                        connectDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    // test wifi connected
    private void testWifi(final String ssid, final String pwd, final String type) {
        connecting = true;
        new Thread() {
            public void run() {
                // connecting is set before the worker thread starts. Success needs both the connect call and
                // a check that the named network is now connected.
                boolean result = tmpNet.ConnectForType(ssid, pwd, type, true);
                if (tmpNet.isConnected(ssid) && result) {
                    Message message = new Message();
                    message.what = 101;
                    myHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 100;
                    myHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * The order here must match the position switch in showpop: 0 WPA2, 1 WPA, 2 WEP, 3 NO.
     */
    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        data.add("WPA2");
        data.add("WPA");
        data.add("WEP");
        data.add("NO");
        return data;
    }

    /**
     * Acts as a toggle: when the popup is already showing, a second call only closes it.
     */
    private void showpop(final Button btn) {

        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getLifecycleActivity().getSystemService(getLifecycleActivity().LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.floor_label_list, null);

        ListView table_lv = (ListView) v.findViewById(R.id.floor_label_listView);
        LinearLayout ll_wt = (LinearLayout) v.findViewById(R.id.ll_wt);
        ScrollView sv = (ScrollView) v.findViewById(R.id.sv);
        // The shared floor_label_list layout is reused, with its other sections hidden so only the
        // list shows.
        ll_wt.setVisibility(View.GONE);
        sv.setVisibility(View.GONE);
        RadioGroup rg_table_state = (RadioGroup) v.findViewById(R.id.table_style);
        rg_table_state.setVisibility(View.GONE);

        final List<String> data = getData();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getLifecycleActivity(),
                android.R.layout.simple_expandable_list_item_1,
                data);
        table_lv.setAdapter(adapter);

        // Writes the chosen type into the button's text, which the OK handler in
        // showConnectWifiDia reads as the password type.
        table_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View arg1, int arg2,
                                    long arg3) {

                String pwdtype = "";
                switch (arg2) {
                    case 0:
                        pwdtype = "WPA2";
                        break;
                    case 1:
                        pwdtype = "WPA";
                        break;
                    case 2:
                        pwdtype = "WEP";
                        break;
                    case 3:
                        pwdtype = "NO";
                        break;
                    default:
                        break;
                }

                btn.setText(pwdtype);
                pop.dismiss();
            }
        });
        //使视图能获得焦点
        int width = 600;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // A focusable, 600-pixel-wide popup centred over the button. The background drawable is
        // set so the popup can be dismissed by touching outside it.
        pop = new PopupWindow(v, width, height, true);
        //设置视图背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        //显示在中间
        pop.showAtLocation(btn, Gravity.CENTER, 0, 0);
    }

    /**
     * The result comes back through onActivityResult with the same request code.
     */
    void onChooseDemoClick() {
        startActivityForResult(new Intent(getLifecycleActivity(), ChooseDemoServerActivity.class), Code.CHANGE_DEMO_SERVER_REQUEST);
    }

    /**
     * Fills the fixed server list and wires row clicks.
     */
    private void init() {

        mDemoServerList = (ListView) layout.findViewById(R.id.demo_server_list);
        showDemoServerInUs(mDemoServerList);
        mDemoServerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // updateView has to run first because it sets previousSelectedHost, which the
                // lines below dereference.
                updateView(view);
                if (position >= 0 && position < 2) {
                    previousSelectedHost.setTag("203.0.113.10");
                    mHost = "203.0.113.10";
                } else if (position >= 2 && position < 4) {
                    previousSelectedHost.setTag("203.0.113.20");
                    mHost = "203.0.113.20";
                }
                // onPortSelect then overwrites mHost and the row tag from mIpList, so the list
                // entry decides the final host and port.
                onPortSelect(position);
            }
        });
    }
    /**
     * The last matching entry wins. A port also matches when mPort equals "1" followed by the
     * entry's port, for example entry "227" against mPort "1227". Returns "" when nothing matches.
     */
    private String getNameFromList() {
        String name = "";
        for (IpValue ip : mIpList) {
            if (ip.host.equalsIgnoreCase(mHost) && (ip.port.equals(mPort) || ("1" + ip.port).equals(mPort))) {
                name = ip.name;
            }
        }
        return name;
    }

    /**
     * Builds exactly six IpValue entries from two parallel string arrays. Both arrays need at
     * least six items, and each port entry needs a "(" because the host is the text before it.
     */
    private void initData() {
        String portEntry;
        String host, port, name;
        for (int i = 0; i < 6; i++) {
            portEntry = getResources().getStringArray(R.array.entries_us_server_port_values)[i];
            host = portEntry.substring(0, portEntry.indexOf("("));
            Log.d("tag", "portEntry:" + portEntry);
            // The port is parsed from the same entry string by StringUtils.valueInEntry.
            port = StringUtils.valueInEntry(portEntry);
            name = getResources().getStringArray(R.array.entries_us_server_port)[i];
            IpValue tmp = new IpValue(host, port, name);
            mIpList.add(tmp);
        }
    }

    /**
     * Highlight the selected view. Use a special TextView to display the status.
     *
     * @param view selected view
     */
    private void updateView(View view) {
        if (previousSelectedHost != null) {
            previousSelectedHost.setChecked(false);
        }
        previousSelectedHost = (CheckedTextView) view;
        previousSelectedHost.setChecked(true);
    }

    /**
     * Applies a list pick. The field shows the name and keeps the host as its tag, and clickOk
     * maps the name back to mHost because it equals mName.
     */
    private void onPortSelect(int position) {
        IpValue ip = mIpList.get(position);
        mName = ip.name;
        mHost = ip.host;
        mPort = ip.port;
        previousSelectedHost.setTag(mPort);
        mHostView.setText((CharSequence) mName);
        mHostView.setTag(mHost);
        mPortView.setText((CharSequence) mPort);
        mTextDemoServer.setText(mHost);
    }

    /**
     * Uses the window token of the given view. Any view attached to the dialog works.
     */
    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘  
    }

    /**
     * Routes every button in the dialog. reconnect_server_ok and save both end in clickOk, while
     * cancel only closes the keyboards and the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demo_server_button:
                keyBoardDialogUtils.dismiss();
                showDemoServerLY();
                break;
            case R.id.reconnect_server_ok:
                hidekeyboard(v);
                keyBoardDialogUtils.dismiss();
                dialog.dismiss();
                clickOk(false);
                break;
            case R.id.reconnect_server_cancel:
                hidekeyboard(v);
                keyBoardDialogUtils.dismiss();
                dialog.dismiss();
                break;
            // Turns WiFi off, then back on after 2 seconds through a new main-thread Handler.
            case R.id.restart_wifi:
                closeWifi();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OpenWifi();
                    }
                }, 2000);
                break;
            case R.id.save:
                // "Reset" is the label set in onCreateDialog when a server IP is stored.
                if (save.getText().toString().startsWith("Reset")) {
                    if (!isAdded()) {
                        return;
                    }

                    // Clears the stored IP and sets the stored "local" value to 1227. After 300 ms
                    // it starts SplashActivity in a new, cleared task and kills the current
                    // process, so nothing after the return runs in this dialog.
                    DiSettings.putString("ip", "");
                    DiSettings.putString("local", "1227");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent in = new Intent(requireContext(), SplashActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.putExtra("isCreate", false);
                            requireContext().startActivity(in);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, 300);
                    return;
                }
                // Normal save: clickOk(true) sends the result with save set to true.
                keyBoardDialogUtils.dismiss();
                hidekeyboard(v);
                clickOk(true);
                dialog.dismiss();
                break;
            // Closes the dialog and asks the activity for its settings path by passing "setting"
            // true under the same dialog id.
            case R.id.setup:
                keyBoardDialogUtils.dismiss();
                hidekeyboard(v);
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("setting", true);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_RECONNECT_SERVER, bundle);

                break;
            default:
                break;
        }
    }

    /**
     * Looks up the InputMethodManager lazily and hides the soft keyboard for the given view. A
     * null view is ignored.
     */
    public void closeInputKeybor(View v) {
        if (imm == null) {
            imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Forces the system keyboard open for the view by calling show and toggle one after the other.
     */
    public void openInputKeybor(View v) {
        imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Toggles the server list panel, keeping the system keyboard in the opposite state: list shown
     * means keyboard hidden.
     */
    private void showDemoServerLY() {
        if (demo_server_ll.isShown()) {
            demo_server_ll.setVisibility(View.GONE);
            openInputKeybor(mHostView);
        } else {
            demo_server_ll.setVisibility(View.VISIBLE);
            closeInputKeybor(mHostView);
        }
    }


    /**
     * Resolves the host and port from the fields and persists the web-service port. It then hands
     * the values to the activity. It returns without doing so when the host equals this device's
     * own address.
     */
    private void clickOk(boolean save) {
        // Each confirm, manual or automatic, advances the counter that the timer uses for its WiFi
        // and app-restart steps.
        DiSettings.runcount++;
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceDownload", true);
        if (mPortView.getText().toString().length() > 0) {
            String host = mHostView.getText().toString();
            // the field shows a chosen demo server's name: its host is the one chosen
            if (host.equals(mName) && StringUtils.isNotEmpty(mHost)) host = mHost;
            // Maps the masked field text back to the real host it hides.
            if (host.equals("******") && StringUtils.isNotEmpty(mHost)) host = mHost;
            if (host.length() < 4 && host.indexOf(".") < 0) {
                String localhost = getLocalIpAddress();
                if (StringUtils.isNotEmpty(localhost)) {
                    mHost = localhost.substring(0, localhost.lastIndexOf(".") + 1) + host;
                }
                host = mHost;
            }
            // Pointing at this device itself shows a same-router warning and stops, so no result
            // reaches the activity.
            if (host.equals(getLocalIpAddress())) {
                View settingsViews = getLifecycleActivity().getLayoutInflater().inflate(R.layout.messagedialog_layout, null);
                dialog = new AlertDialog.Builder(getLifecycleActivity()).setView(settingsViews).create();
                TextView host_info = (TextView) settingsViews.findViewById(R.id.meesage);
                host_info.setText("All units and the main pos must connect to the same wifi router. Check the connection page of other units and copy the settings.");
                host_info.setTextSize(26);
                Button ok = (Button) settingsViews.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            // The resolved host also becomes the display name passed on.
            mHost = host;
            mName = host;
        } else {
            // With an empty port field the host text is not parsed, and the name comes from the
            // fixed list using the current mHost and mPort.
            mName = getNameFromList();
        }

        String web_service_port_show = web_service_port.getText() + "";
        SharedPreferences prefs = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity());
        SharedPreferences.Editor editor = prefs.edit();

        // commit writes synchronously, so onCreateDialog reads the new value the next time it
        // runs.
        editor.putString("port2", web_service_port_show);
        editor.commit();

        String menu = mMenuView.getText().toString();
        bundle.putCharSequence("host", mHost);
        bundle.putCharSequence("name", mName);
        bundle.putBoolean("save", save);

        if (mPortView.getText().toString().length() > 0) {
            mPort = mPortView.getText().toString();
        }
        // Short ports are padded to four digits with a leading 1: "" becomes 1227, "5" becomes
        // 1005, "27" becomes 1027, "227" becomes 1227. Four or more digits are kept as typed.
        if (mPort.length() == 0) {
            mPort = "1227";
        } else if (mPort.length() == 1) {
            mPort = "100" + mPort;
        } else if (mPort.length() == 2) {
            mPort = "10" + mPort;
        } else if (mPort.length() == 3) {
            mPort = "1" + mPort;
        }
        if (StringUtils.isEmpty(mPort)) {
            bundle.putCharSequence("port", mPortView.getText());
        } else {
            bundle.putCharSequence("port", mPort);
        }
        bundle.putCharSequence("label_demo_server", mHostView.getText());
        // The menu type loses all whitespace, commas and semicolons and is upper-cased, for
        // example "a, b;c" becomes "ABC".
        bundle.putString("menuType", menu.trim().replaceAll("\\s+", "").replaceAll(",", "").replaceAll(";", "").toUpperCase());
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_RECONNECT_SERVER, bundle);
    }

    /**
     * The view argument is not read. The list always shows mIpList.
     */
    private void showDemoServerInUs(View view) {
        updateListAdapter(mIpList);
    }

    private void updateListAdapter(List<IpValue> list) {
        mDemoServerList.setAdapter(new MyAdapter(getLifecycleActivity(), list));
    }

    /**
     * Shows each IpValue name with a blank line above and below. getItem and getItemId return
     * placeholders, so click handlers work from the position alone.
     */
    public class MyAdapter extends BaseAdapter {

        private List<IpValue> mData;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<IpValue> data) {
            mData = data;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Row views are reused when provided. The layout's root must be a TextView, and updateView
         * goes further and casts it to CheckedTextView.
         */
        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            if (v == null) {
                v = mInflater.inflate(R.layout.simple_list_item_single_choice, null);
            }
            TextView name = (TextView) v;
            name.setText("" + "\n" + mData.get(i).name + "\n");
            return v;
        }
    }

    /**
     * Walks every network interface and appends each non-loopback address without a colon, which
     * skips IPv6. With exactly one such address, the result is that address. With none, or on
     * SocketException, it returns "".
     */
    public String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().toString().indexOf(":") == -1) {
                        ipaddress += ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("WifiPreference IpAddress", e.toString());
        }
        return ipaddress;
    }

    /**
     * Returns "" only when no WifiInfo is available. Otherwise it returns whatever SSID string
     * WifiManager reports.
     */
    public String getSSID(Context context) {
        // Wifi管理类
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // WifiInfo
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String SSID = wifiInfo == null ? "" : wifiInfo.getSSID();
        return SSID;
    }

    @Override
    public void onDestroy() {
        // The runnable re-posts itself, so it must be removed here to stop ticks against a
        // destroyed fragment.
        timerHanlder.removeCallbacks(timerRunnable);
        super.onDestroy();
    }

    /**
     * 打开wifi功能
     *
     * @return true: wifi打开成功 false:wifi打开失败
     */
    public boolean OpenWifi() {
        WifiManager wifiManager = (WifiManager) getLifecycleActivity().getSystemService(getLifecycleActivity().WIFI_SERVICE);
        // Already enabled counts as success. Otherwise the result of setWifiEnabled is returned.
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * 关闭wifi功能
     *
     * @return true:wifi关闭成功 false:wifi关闭失败
     */
    public boolean closeWifi() {
        WifiManager wifiManager = (WifiManager) getLifecycleActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Already disabled counts as success. Otherwise the result of setWifiEnabled(false) is
        // returned.
        if (!wifiManager.isWifiEnabled()) {
            return true;
        }
        return wifiManager.setWifiEnabled(false);
    }

    /**
     * Renders the outer data list directly, reading the field on every call so refreshed scans
     * show up after notifyDataSetChanged. Each map must hold SSID, PWDTYPE, LEVEL, CHANNEL, BSSID
     * and CAPABILITIES.
     */
    public class WifiFocusAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public WifiFocusAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }


        public int getCount() {
            return data.size();
        }


        public Object getItem(int position) {
            return data.get(position);
        }


        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            Map codeMap = data.get(position);
            ViewHolder holder;
            // The holder caches the row's views on first inflation and is reused through the row
            // tag on later calls.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.wifi_focus_infomation_item2, null);

                holder.ssid_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_ssid);
                holder.pwdtype_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_pwdtype);
                holder.level_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_level);
                holder.frequency_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_frequency);
                holder.bssid_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_bssid);
                holder.capabilities_txt = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_capabilities);
                holder.number = (TextView) convertView.findViewById(R.id.wifi_focus_infomation_number);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);


                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            String ssid = codeMap.get("SSID").toString();
            // The expected network from DiSettings.wifi_name is drawn in the accent colour and all
            // others in black.
            if (ssid.equals(DiSettings.wifi_name)) {
                holder.ssid_txt.setTextColor(Color.parseColor("#fdb933"));
            } else {
                holder.ssid_txt.setTextColor(Color.BLACK);
            }
            holder.ssid_txt.setText(ssid);
            holder.pwdtype_txt.setText(codeMap.get("PWDTYPE").toString());
            holder.level_txt.setText(codeMap.get("LEVEL").toString() + "dBm");
            holder.frequency_txt.setText("CH" + codeMap.get("CHANNEL").toString());
            holder.bssid_txt.setText(codeMap.get("BSSID").toString());
            holder.capabilities_txt.setText(codeMap.get("CAPABILITIES").toString());
            holder.number.setText((position + 1) + ".");
            // The currently connected network is looked up again for every row and marked with a
            // check icon. When that SSID is empty, the row's icon is left as it was.
            String cssid = tmpNet.getCurrentWifi().get("SSID").toString();

            if (!StringUtils.isEmpty(cssid)) {
                if (cssid.equals(codeMap.get("SSID").toString())) {
                    holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0);
                } else {
                    holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }


            return convertView;
        }

        /**
         * Caches one row's child views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView ssid_txt;
            TextView pwdtype_txt;
            TextView level_txt;
            TextView frequency_txt;
            TextView bssid_txt;
            TextView capabilities_txt;
            TextView number;
            LinearLayout ll_main;
        }

    }
}
