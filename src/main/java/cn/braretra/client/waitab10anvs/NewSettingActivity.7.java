package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import cn.braretra.view.SwitchButton;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the settings screen. Each dialog updates both the in-memory DiSettings field and its
 * persisted value through the put methods.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	private TextView credit_card_checkposid;
	private List<Map<String, Object>> data;
	private KeyBoardDialogUtils keyBoardDialogUtils;
	private TextView print_signatureposid;

	AlertDialog wifiListDialog;
		
	// WIFI连接最后被扫描到的名称
	String currentWifiName = "";
	
	// WIFI操作类实例
	private WifiConnect tmpNet;
	
	// 打开wifi选择对话框
	private void showBumenDialog(){
		// A new WifiConnect replaces tmpNet on every opening, and testWifi uses whichever instance
		// was created last.
		tmpNet = new WifiConnect(NewSettingActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.wifi_list_dialog, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.lv_list);

		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_Cancel);
		Button btnRefresh = (Button) dialogView.findViewById(R.id.btn_refresh);
		
		data = tmpNet.getWifiList();
		
		final WifiFocusAdapter adapter = new WifiFocusAdapter(NewSettingActivity.this);
		listView.setAdapter(adapter);
		
		builder.setView(dialogView);
		wifiListDialog = builder.create();
		wifiListDialog.setCanceledOnTouchOutside(false);
		wifiListDialog.show();
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wifiListDialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (wifiListDialog != null) {
					wifiListDialog.dismiss();
				}
				// Each list entry needs "SSID" and "PWDTYPE" keys; a missing key throws here.
				String ssid = data.get(position).get("SSID").toString();
				String typeStr = data.get(position).get("PWDTYPE").toString();
				showConnectWifiDia(ssid, typeStr);
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Any failure is ignored, and currentWifiName keeps its previous value.
					currentWifiName = StringUtils.getWIFIName(NewSettingActivity.this);
					}catch(Exception ex){}
				tmpNet.refresh();
				
				// The field is reassigned so that item clicks read the refreshed list by position.
				data=tmpNet.getWifiList();
				adapter.notifyDataSetChanged();
			}
		});

	}
	
	AlertDialog connectDialog;
	boolean connecting = false;
	Button connectBtn = null;
	protected void showConnectWifiDia(String bssid,String typeStr){

		// Only one connect dialog is kept; an open one is closed before the new one is built.
		if(connectDialog != null && connectDialog.isShowing())
			connectDialog.dismiss();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.connect_wifi_dialog, null);
		
		builder.setView(view);
		connectDialog = builder.show();
		connectDialog.setCancelable(false);
		connectDialog.setCanceledOnTouchOutside(false);
		
		final TextView tv_ssid = (TextView)view.findViewById(R.id.tv_ssid);
		final EditText et_psw = (EditText)view.findViewById(R.id.et_psw);
		keyBoardDialogUtils.show(et_psw);
		et_psw.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The custom keyboard reopens on each touch-down. Returning false lets the field
				// still handle the touch, for example to move the cursor.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_psw);
				}
				return false;
			}
		});
		final Button btn_type = (Button)view.findViewById(R.id.set_wifi_dialog_encryption_btn);
		Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		Button btn_search = (Button)view.findViewById(R.id.btn_search);
		String ssid = bssid;
		tv_ssid.setText(ssid);
		// The tag keeps the type the dialog was opened with.
		btn_type.setTag(typeStr);
		
		btn_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showpop((Button)v);
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!connecting) connectDialog.dismiss();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The connect dialog is closed and the network list is rebuilt from a fresh scan
				// object.
				connectDialog.dismiss();
				showBumenDialog();
			}
		});		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String psw = et_psw.getText().toString();
				// An empty password is ignored, so a connect attempt is never made without one.
				if(psw.equals("") || connecting){
					return;
				}
				// The type is read from the button's text, which the popup list sets. The tag set
				// when the dialog opened is not read here.
				String type = btn_type.getText().toString();
				String ssid = tv_ssid.getText().toString();
				Button btn  = (Button)v;
				btn.setText("Connecting...");
				testWifi(ssid, psw, type);
			}
		});
		
		this.connectBtn = btn_ok;
		
	}
	
	// 测试wifi连接
	private void testWifi(String ssid , String psw, String type){
        
		new Thread() {
			public void run() {
				
				// While this is true, Cancel does nothing and OK returns early, so a second tap
				// cannot start a second connect thread.
				connecting = true;
				Boolean retBool = tmpNet.ConnectForType(ssid, psw, type, true);
				// Success needs both the returned flag and a live connection to this SSID. The
				// result goes to myHandler as 101 for success or 100 for failure, so any UI update
				// happens there and not on this worker thread.
				if (tmpNet.isConnected(ssid) && retBool) {
					// 连接成功
					Message msg = new Message();
					msg.what = 101;
					myHandler.sendMessage(// handle方法中处理
							msg);
				} else {
					// 连接失败
					Message msg = new Message();
					msg.what = 100;
					myHandler.sendMessage(// handle方法中处理
							msg);
				}

			}
		}.start();
	}
	
    private List<String> getData(){
        List<String> data = new ArrayList<String>();
        data.add("WPA2");
        data.add("WPA");
        data.add("WEP");
        data.add("NO");
        return data;
    }
    private PopupWindow pop;
    private void showpop(final Button v) {
    	// A second tap on the type button while the popup is open only closes it.
    	if(pop != null && pop.isShowing()){
    		pop.dismiss();
    		return;
    	}
        //初始化悬浮显示的View
    	LayoutInflater inflater = (LayoutInflater) NewSettingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popview = inflater.inflate(R.layout.floor_label_list, null);
        ListView	listView = (ListView) popview.findViewById(R.id.floor_label_listView);
        LinearLayout tablell = (LinearLayout)popview.findViewById(R.id.ll_wt);
        ScrollView normalsv = (ScrollView)popview.findViewById(R.id.sv);
        tablell.setVisibility(View.GONE);
        normalsv.setVisibility(View.GONE);
        ((RadioGroup)popview.findViewById(R.id.table_style)).setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	String text = "";
                // Positions must follow the order of getData(): 0 WPA2, 1 WPA, 2 WEP, 3 NO.
                switch (position) {
				case 0:
					text = "WPA2";
					break;
				case 1:
					text = "WPA";
					break;
				case 2:
					text = "WEP";
					break;
				case 3:
					text = "NO";
					break;
				}
                v.setText(text);
                pop.dismiss();
            }
        });
        //用于显示成popwindow
        pop = new PopupWindow(popview,600,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置成透明，移除悬浮后的边框
        pop.setBackgroundDrawable(new BitmapDrawable());
        //在期望的位置显示出来
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
    
    /**
     * The beep count is saved as an int.
     */
    private void setBeep() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = View.inflate(this, R.layout.set_beep_count, null);
		builder.setView(view);
		builder.setTitle("Beep:");
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.requestFocus();
		et_pid.setText("" + DiSettings.beep_count);
		try {
			et_pid.setSelection(("" + DiSettings.beep_count).length());
		} catch (Exception e) {
		}

		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				hidekeyboard(et_pid);
				String beepCount = et_pid.getText().toString();
				// If the text does not parse as an int, 2 is saved instead; entering "abc" stores
				// a beep count of 2.
				int count = 2;
				try{
					count = Integer.parseInt(beepCount);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				DiSettings.putInt("beep_count", count);
				DiSettings.beep_count = count;

				dialog.dismiss();
			}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
		
		keyBoardDialogUtils.show(et_pid);
		et_pid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_pid);
				}
				return false;
			}
		});
	}
    
	/** 信用卡签名机位ID设置对话框 **/
	private void setPrintSignLoc() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.self_order_mode));
		final View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
		builder.setView(view);
		builder.setTitle("POS ID:");
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.setText(DiSettings.print_signature_posid);
		try {
			// If print_signature_posid is null, length() throws and the cursor is simply left at
			// its default place.
			et_pid.setSelection(DiSettings.print_signature_posid.length());
		} catch (Exception e) {
		}

		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				hidekeyboard(et_pid);
				String pid = et_pid.getText().toString();
				DiSettings.putString("print_signature_posid", pid);
				DiSettings.print_signature_posid = pid;
				print_signatureposid.setText(getString(R.string.print_signature) + ": "
						+ DiSettings.print_signature_posid);
				// 同步覆盖读取信用卡状态时的POSID
				DiSettings.credit_card_check_posid = pid;
				DiSettings.putString("credit_card_check_posid", pid);
				credit_card_checkposid.setText("收据打印位置: " + DiSettings.credit_card_check_posid);

				dialog.dismiss();
			}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
		
		keyBoardDialogUtils.show(et_pid);
		et_pid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_pid);
				}
				return false;
			}
		});
	}
    
	/**
	 * The field holds minutes, but the value is saved in seconds.
	 */
	private void setDiningTimeOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置出餐超时时间(分钟)");
		final View view = View.inflate(this, R.layout.set_dining_timeout, null);
		builder.setView(view);
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.setFocusable(true);
		et_pid.setFocusableInTouchMode(true);
		et_pid.requestFocus();
		// The stored value is in seconds and is shown in minutes, so 90 shows as "1.5". A stored 0
		// shows an empty field rather than "0.0".
		String time = DiSettings.dining_timeout==0?"":""+(DiSettings.dining_timeout/60.0);
		et_pid.setText(time);
		try {
			et_pid.setSelection(time.length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setPositiveButton(R.string.done, (dialog, whichButton)->{
				hidekeyboard(et_pid);
				String time1 = et_pid.getText().toString();
				int timeNumber = 0;
				try {
					// Minutes are converted to whole seconds, and the int cast truncates: "1.5"
					// gives 90 and "1.33" gives 79 (from 79.8). The value is stored and the dialog
					// dismissed only if the conversion does not throw.
					timeNumber = (int)(StringUtils.txtToDouble(time1)*60);
										
					DiSettings.putInt("dining_timeout", timeNumber);
					DiSettings.dining_timeout = timeNumber;
					
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
	}
	
	private void setVolumeDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_volume_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		Button btnOk = (Button)view.findViewById(R.id.btn_yes);
		final RadioButton radio1 = (RadioButton)view.findViewById(R.id.radio1);
		final RadioButton radio2 = (RadioButton)view.findViewById(R.id.radio2);
		RadioButton radio3 = (RadioButton)view.findViewById(R.id.radio3);
		//初始化状态
		if(!DiSettings.use_min_volume && !DiSettings.use_max_volume)
			radio3.setChecked(true);
		if(DiSettings.use_min_volume)
			radio2.setChecked(true);
		if(DiSettings.use_max_volume)
			radio1.setChecked(true);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every branch writes both flags, so after saving at most one of use_min_volume
				// and use_max_volume is true.
				if(radio1.isChecked()){
					//最大音量
					DiSettings.use_min_volume = false;
					DiSettings.putBoolean("use_min_volume", false);
					
					DiSettings.use_max_volume = true;
					DiSettings.putBoolean("use_max_volume", true);
				}else if(radio2.isChecked()){
					//最小音量
					DiSettings.use_min_volume = true;
					DiSettings.putBoolean("use_min_volume", true);
					
					DiSettings.use_max_volume = false;
					DiSettings.putBoolean("use_max_volume", false);
				}else{
					//中间音量
					DiSettings.use_min_volume = false;
					DiSettings.putBoolean("use_min_volume", false);
					
					DiSettings.use_max_volume = false;
					DiSettings.putBoolean("use_max_volume", false);
				}
				dialog.dismiss();
			}
		});
	}
	
	private void setTipAndPicDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_tip_and_pic_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		final CheckBox cb_zdy = (CheckBox)view.findViewById(R.id.cb_zdy);
		final CheckBox cb_clean_hands = (CheckBox)view.findViewById(R.id.cb_clean_hands);
		final CheckBox cb_show = (CheckBox)view.findViewById(R.id.cb_show);
		final CheckBox cb_hide = (CheckBox)view.findViewById(R.id.cb_hide);
		Button btnOk = (Button)view.findViewById(R.id.btn_save);
		final EditText et = (EditText)view.findViewById(R.id.et);
		
		//remind_after_order
		//初始化状态
		if(DiSettings.remind_after_order.equals("") || DiSettings.remind_after_order.equals("Please clean your hands.")){
			cb_zdy.setChecked(false);
			cb_clean_hands.setChecked(true);
		}else{
			et.setText(DiSettings.remind_after_order);
			cb_zdy.setChecked(true);
			cb_clean_hands.setChecked(false);
		}
		
		//显示/隐藏  洗手图片
		//hide_clean_hands_pic
		if(DiSettings.hide_clean_hands_pic){
			cb_show.setChecked(false);
			cb_hide.setChecked(true);
		}else{
			cb_show.setChecked(true);
			cb_hide.setChecked(false);
		}
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unless the custom box is checked, the default sentence is saved. A custom box
				// with empty text saves "", which the next opening treats as the default choice.
				String str = "Please clean your hands.";
				if(cb_zdy.isChecked())
					str = et.getText().toString();
				DiSettings.putString("remind_after_order",str);
				DiSettings.remind_after_order = str;
				dialog.dismiss();
			}
		});
		
		cb_zdy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//启动自定义内容
					if(cb_clean_hands.isChecked())
						cb_clean_hands.setChecked(false);
				}else{
					// These two boxes act as a radio pair. Unchecking the only checked box
					// re-checks it, and checking one unchecks the other, so exactly one stays
					// checked. Each nested setChecked fires the other listener once and then
					// stops, because its condition no longer holds.
					if(!cb_clean_hands.isChecked())
						cb_zdy.setChecked(true);
				}
			}
		});
		
		cb_clean_hands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(cb_zdy.isChecked())
						cb_zdy.setChecked(false);
				}else{
					if(!cb_zdy.isChecked())
						cb_clean_hands.setChecked(true);
				}
			}
		});
		
		cb_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//显示图片
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic = false;
					if(cb_hide.isChecked())
						cb_hide.setChecked(false);
				}else{
					// Same one-of-two rule as the text boxes. Unlike the text, the picture setting
					// is saved on every toggle, not by the Save button.
					if(!cb_hide.isChecked())
						cb_show.setChecked(true);
				}
			}
		});
		
		cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//隐藏图片
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic = true;
					if(cb_show.isChecked())
						cb_show.setChecked(false);
				}else{
					if(!cb_show.isChecked())
						cb_hide.setChecked(true);
				}
			}
		});
	}
	
	/**
	 * This dialog has no OK button; the checkbox saves itself and Close only dismisses.
	 */
	private void setEncryptDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_encrypt_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		final CheckBox cb = (CheckBox)view.findViewById(R.id.cb);
		// The box is filled before its listener exists, so only user taps are saved. Each tap
		// saves at once.
		cb.setChecked(DiSettings.use_encrypt_barcode);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("use_encrypt_barcode", isChecked);
				DiSettings.use_encrypt_barcode = isChecked;
			}
		});
		
		Button closeBtn = (Button)view.findViewById(R.id.btn_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
    
	/**
     * 设置超时时间
     */
    private void setTimeOutDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kvd_timeout_text2));
        View view = View.inflate(NewSettingActivity.this, R.layout.set_time_out_value, null);
        final EditText et_time = ((EditText) view.findViewById(R.id.et_time));
        et_time.setText("" + DiSettings.auto_exit_time);
        try {
            et_time.setSelection(("" + DiSettings.auto_exit_time).length());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        final CheckBox cb_playsound =  ((CheckBox) view.findViewById(R.id.cb_playsound));
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	String value = et_time.getText().toString();
            	if(value.equals("")){
            		ToastUtils.showFailure(getApplicationContext(), "空值无效");
            		return;
            	}
            	int time = Integer.parseInt(value);
            	// Values below 10 are raised to 10, so entering "3" stores 10.
            	if(time < 10) time = 10;
            	DiSettings.putInt("auto_exit_time", time);
                DiSettings.auto_exit_time = time;
            }
        });
        builder.show();
        // 是否开启超时播放声音
        cb_playsound.setChecked(DiSettings.timeout_playsound);
        cb_playsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("timeout_playsound", isChecked);
				DiSettings.timeout_playsound = isChecked;
			}
		});
        
        
        keyBoardDialogUtils.show(et_time);
		et_time.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_time);
				}
				return false;
			}
		});
    }
	
}
