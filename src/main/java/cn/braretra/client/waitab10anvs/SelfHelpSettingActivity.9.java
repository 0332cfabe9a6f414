package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.SplashActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.SwitchButton.OnCheckedChangeListener;
import cn.braretra.view.TipDialog;
import cn.braretra.view.TipDialog4;

import java.io.File;

public class SelfHelpSettingActivity extends BaseFragmentActivity implements
        OnClickListener, OnCheckedChangeListener {
	private SwitchButton sbtn_zhekou
			,sb_m_bottom;
	private TextView tv_zhekou;
	private TextView tv_card_fee_bfb;
	private TextView tv_credit_card_fee;
	
	private SwitchButton cash_print_note,help_print_note;
	private TextView tv_guest_big_catx_def;
	private TextView tv_guest_big_catx_def2;
	private SwitchButton sbtn_take_out_psw;
	
	boolean showSaveSettingDia = true;
	private RelativeLayout clear;

	/**
	 * 是否启用名字，电话、跳过电话
	 */
	private void askAllowSkip() {
		AlertDialog.Builder buiter = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		View dialogV = getLayoutInflater().inflate(R.layout.allow_skip_dialog, null);
		buiter.setView(dialogV);
		final AlertDialog dialog = buiter.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_yes = (Button) dialogV.findViewById(R.id.btn_yes);
		Button btn_no = (Button) dialogV.findViewById(R.id.btn_no);
		final RadioButton radio1 = (RadioButton) dialogV.findViewById(R.id.radio1);	//不跳过 名字
		final RadioButton radio2 = (RadioButton) dialogV.findViewById(R.id.radio2);	//可以跳过 名字
		final RadioButton radio3 = (RadioButton) dialogV.findViewById(R.id.radio3);	//不跳过 电话
		final RadioButton radio4 = (RadioButton) dialogV.findViewById(R.id.radio4);	//可以跳过 电话
		
		//两者必选其一
		final CheckBox cb_start = (CheckBox) dialogV.findViewById(R.id.cb_start);	//启动显示电话框  start_order_ask_tel
		final CheckBox cbFinish = (CheckBox) dialogV.findViewById(R.id.cb_finish);	//结束询问电话号	finish_order_ask_tel
		cb_start.setChecked(DiSettings.start_order_ask_tel);
		cbFinish.setChecked(DiSettings.finish_order_ask_tel);
		// Both checkboxes write through to DiSettings as soon as they change, not when the yes
		// button is pressed.
		cb_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				DiSettings.start_order_ask_tel = arg1;
				DiSettings.putBoolean("start_order_ask_tel",arg1);
				// At least one of the start and finish phone prompts must stay enabled. Clearing
				// the last one forces cb_start back on, which re-enters this listener and stores
				// true again.
				if(!DiSettings.start_order_ask_tel&&!DiSettings.finish_order_ask_tel) {
					cb_start.setChecked(true);
				}
			}
			
		});
		cbFinish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				DiSettings.finish_order_ask_tel = arg1;
				DiSettings.putBoolean("finish_order_ask_tel",arg1);
				if(!DiSettings.start_order_ask_tel&&!DiSettings.finish_order_ask_tel) {
					cb_start.setChecked(true);
				}
			}
			
		});
		if (DiSettings.name_dia_allow_skip) {
			radio2.setChecked(true);
		} else {
			radio1.setChecked(true);
		}
		if (DiSettings.tel_dia_allow_skip) {
			radio4.setChecked(true);
		} else {
			radio3.setChecked(true);
		}
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (radio1.isChecked()) {
					DiSettings.name_dia_allow_skip = false;
					DiSettings.putBoolean("name_dia_allow_skip", false);
				} else {
					DiSettings.name_dia_allow_skip = true;
					DiSettings.putBoolean("name_dia_allow_skip", true);
				}
				if (radio3.isChecked()) {
					DiSettings.tel_dia_allow_skip = false;
					DiSettings.putBoolean("tel_dia_allow_skip", false);
				} else {
					DiSettings.tel_dia_allow_skip = true;
					DiSettings.putBoolean("tel_dia_allow_skip", true);
				}
				dialog.dismiss();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the phone-skip setting is reset here. The name-skip setting keeps its
				// stored value.
				DiSettings.tel_dia_allow_skip = false;
				DiSettings.putBoolean("tel_dia_allow_skip", false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置取外卖密码
	 */
	public void setTakeOutPswDialog() {
		final TipDialog tipDialog = new TipDialog(this, "设置密码：", getResources()
				.getString(R.string.save),
				getResources().getString(R.string.cancel));
		tipDialog.setEditText(DiSettings.take_out_password);
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString()
				.length());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 150);
		lp.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(lp);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tipDialog.editText.getText().toString().trim();
				// An empty or blank password is not accepted, and the dialog stays open.
				if (!str.equals("")) {
					DiSettings.putString("take_out_password", str);
					DiSettings.take_out_password = str;
					tipDialog.dismiss();
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling clears the stored password and turns the take-out password switch
				// off.
				closeInputKeybor(tipDialog.editText);
				// 设置关
				sbtn_take_out_psw.setChecked(false);
				DiSettings.putString("take_out_password", "");
				DiSettings.take_out_password = "";
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * 编辑首页的信息设置
	 */
	private void showEditMsgDialog() {
		final TipDialog tipDialog = new TipDialog(this, "主页底部信息", getResources()
				.getString(R.string.cancel),
				getResources().getString(R.string.save),
				getResources().getString(R.string.clear));
		tipDialog.setEditText(DiSettings.bottom_msg);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 150);
		lp.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(lp);
		// An empty stored message is replaced in the editor by default text. That text is saved
		// only if the user confirms it.
		if(DiSettings.bottom_msg.equals("")){
			tipDialog.setEditText("Distributed by Example Vendor 555-0100");
		}
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString()
				.length());
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setBt(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.setEditText("");
			}
		});
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler does not store the edited text. It only keeps the switch off when
				// the bottom message is already disabled.
				if(!DiSettings.use_bottom_msg) {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2",false);
					sb_m_bottom.setChecked(false);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the handler that stores the edited text. Empty text turns the bottom
				// message and its switch off, and any other text turns it on.
				String str = tipDialog.editText.getText().toString();
				DiSettings.bottom_msg = str;
				DiSettings.putString("bottom_msg", str);
				
				if(str.equals("")) {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2",false);
					sb_m_bottom.setChecked(false);
				}else {
					DiSettings.use_bottom_msg = true;
					DiSettings.putBoolean("use_bottom_msg2",true);
				}
				
				tipDialog.dismiss();
			}
		});
	}

	// 设置折扣率
	private void showInputDialog() {
		final EditText editText = new EditText(this);
		// value_zhekou is always stored with a trailing '%', as in "10%". "0%" is shown as a bare
		// "%" so the user types straight in front of the sign.
		if (DiSettings.value_zhekou.equals("0%")) {
			editText.setText("%");
		} else {
			editText.setText(DiSettings.value_zhekou);
			// Puts the cursor before the trailing '%'.
			editText.setSelection(editText.getText().length() - 1);
		}
		editText.setKeyListener(new NumberKeyListener() {  
            @Override  
            public int getInputType() {  
                return InputType.TYPE_CLASS_NUMBER;  
            }  
            @Override  
            protected char[] getAcceptedChars() {
            	return new char[]{'0','1','2','3','4','5','6','7','8','9','.'};
            	
            }  
              
        });  
		editText.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void afterTextChanged(Editable s) {  
                //如果输入框内没有百分号，则加上  
                if(!s.toString().contains("%")) {  
                    editText.setText(s.toString() + "%");  
                    //并将光标设置到百分号之前  
                    Selection.setSelection(editText.getText(), s.toString().length());  
                }  
            }   
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            }   
        });  
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("预点菜折扣").setView(editText);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String value_zhekou = DiSettings.value_zhekou;
						// Strips the trailing '%' before parsing. If the stored rate is zero, the
						// switch that opened this dialog is turned back off.
						double value = Double.parseDouble(value_zhekou
								.substring(0, value_zhekou.length() - 1));
						if (value == 0) {
							sbtn_zhekou.setChecked(false);
						}
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A value is saved only if it ends with '%', has a non-zero number before
						// it and does not start with '.', for example "8.5%". "%", "0%" and ".5%"
						// switch the discount off, or show an error and switch it off. A malformed
						// number such as "1.2.3%" throws and is handled in the catch block.
						String value = editText.getText().toString()
								.toUpperCase();
						try {
							if (value.substring(value.length() - 1,value.length())
									.equals("%")) {
								if (!value.equals("%")
										&& Double.parseDouble(value.substring(
												0, value.length() - 1)) != 0) {
									if (value.subSequence(0, 1).equals(".")) {
										sbtn_zhekou.setChecked(false);
										ToastUtils.showLong(
												SelfHelpSettingActivity.this,
												"Error!");
									} else {
										DiSettings.putString("value_zhekou",value);
										DiSettings.value_zhekou = value;
										tv_zhekou.setText("预点菜折扣 ("+value+" ) ");
									}
								} else {
									sbtn_zhekou.setChecked(false);
								}
							} else {

								String value_zhekou = DiSettings.value_zhekou;
								double data = Double.parseDouble(value_zhekou
										.substring(0, value_zhekou.length() - 1));
								if (data == 0) {
									sbtn_zhekou.setChecked(false);
								}
								ToastUtils.showLong(SelfHelpSettingActivity.this, "Error!");
							}
						} catch (Exception e) {
							String value_zhekou = DiSettings.value_zhekou;
							double data = Double.parseDouble(value_zhekou
									.substring(0, value_zhekou.length() - 1));
							if (data == 0) {
								sbtn_zhekou.setChecked(false);
							}
							ToastUtils.showLong(SelfHelpSettingActivity.this, "Error!");
						}
					}
				});
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// The first back press only asks whether to upload. Answering no clears the flag and calls
		// this method again. That restarts the app at SplashActivity in a fresh task, then ends
		// the process.
		if(showSaveSettingDia) {
			saveSettingDia();
		}else {
			super.onBackPressed();
			Intent intent = new Intent(SelfHelpSettingActivity.this,SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	
	/**
	 * 退出时询问是否上传当前配置，保存为字段 A_xxxx
	 */
	private void saveSettingDia() {
		AlertDialog.Builder buiter = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		View dialogV = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
		buiter.setView(dialogV);
		final AlertDialog dialog = buiter.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView remind0 = (TextView) dialogV.findViewById(R.id.remind0);
		remind0.setText("Upload Settings?");
		Button btn_no = (Button) dialogV.findViewById(R.id.btn_no);
		Button btn_yes = (Button) dialogV.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showSaveSettingDia = false;
				onBackPressed();
			}
			
		});
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				//上传当前配置
				String[] keys = DiSettings.getKeys();
				Object[] values = getValuesByKey(keys);
				saveSetting(keys,values);
			}
		});
	}
	
	/**
	 * 根据key数组，从DiSettings里面取value数组
	 */
	private Object[] getValuesByKey(String[] keys) {
		// Each value comes from the first typed getter that does not throw, tried in the order
		// string, boolean, int with default, int, long. An exception from getLong is not caught
		// and ends the whole loop.
		Object[] result = new Object[keys.length];
		for(int i=0;i<keys.length;i++) {
			Object v;
			try {
				v = DiSettings.getString(keys[i]);
			} catch (Exception e) {
				try {
					v = DiSettings.getBoolean(keys[i]);
				} catch (Exception e1) {
					try {
						v = DiSettings.getIntDefault0(keys[i]);
					} catch (Exception e2) {
						try {
							v = DiSettings.getInt(keys[i]);
						} catch (Exception e3) {
							v = DiSettings.getLong(keys[i]);
						}
					}
				}
			}
			result[i] = v;
		}
		return result;
	} 
	
	private void saveSetting(String[] keys,Object[] values) {
		StringBuffer sql = new StringBuffer();
		// All keys go into one REPLACE statement, each stored with an "A_" prefix. The trailing
		// comma after the last row is cut off below.
		sql.append("CREATE TABLE IF NOT EXISTS `table_padinformation` (`code` VARCHAR(100) NOT NULL,`name` VARCHAR(500) DEFAULT NULL,PRIMARY KEY  (`code`));REPLACE INTO table_padinformation (CODE,NAME) VALUES");
		for(int i=0;i<keys.length;i++) {
			// 转义键和值中的反斜杠和单引号
			String key = escapeSqlLiteral(keys[i]);
			String value = escapeSqlLiteral(String.valueOf(values[i]));
			sql.append("('A_"+key+"','"+value+"'),");
		}
		String head = sql.toString().substring(0,sql.toString().length()-1);
		String[] parame = new String[]{head};
		setSettingTask task = new setSettingTask();
		task.execute(parame);
	}

	private static String escapeSqlLiteral(String s) {
		// Backslashes are doubled first and single quotes after. For example, it's\x becomes
		// it''s\\x, so the later quote doubling is not itself re-escaped.
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode==RESULT_OK) {
				// An empty take-out category means a single default is shown. Otherwise the label
				// lists the dine-in and take-out defaults separately.
				if (DiSettings.guest_show_big_catx2.equals("")) {
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)+" ( "+DiSettings.getString("guest_show_big_catx")+" )");
					tv_guest_big_catx_def2.setText("Default display menu type ( "+DiSettings.getString("guest_show_big_catx")+" )");
				} else {
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
							+" ( "+getResources().getString(R.string.dine_in)
							+": "+DiSettings.getString("guest_show_big_catx")
							+"    "
							+getResources().getString(R.string.take_out2)
							+": "+DiSettings.guest_show_big_catx2+" )");
					tv_guest_big_catx_def2.setText("Default display menu type ( Dine In: "+DiSettings.getString("guest_show_big_catx")
							+"    Take Out: "+DiSettings.guest_show_big_catx2+" )");
				}
				
			}
			break;
			
		// The cash note switch follows whether a note is set. The help note switch is only ever
		// turned off here.
		case 222:
			if (resultCode == RESULT_OK) {
				if(DiSettings.cash_print_note.length()==0){
					cash_print_note.setChecked(false);
				}else {
					cash_print_note.setChecked(true);
				}

				if(DiSettings.help_print_note.length()==0){
					help_print_note.setChecked(false);
				}
			}
			break;
		default:
			break;
		}
	}

	public void clearDate(){
		deleteFilesByDirectory(new File("/data/data/"
				+ getApplicationContext().getPackageName()+"/shared_prefs"));
		deleteFilesByDirectory(new File("/data/data/"
				+ getApplicationContext().getPackageName()+"/databases"));

	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only entries directly inside the directory are deleted. Subdirectories that are not
			// empty are left in place, since File.delete removes only files and empty directories.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	public void setbfbFeeDialog() {
		final TipDialog tipDialog = new TipDialog(this, "设置刷卡手续费百分比",
				getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		tipDialog.setEditText(DiSettings.card_fee_bfb);
		tipDialog.editText.setInputType(  
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				try {
					// Input that does not parse as a number is stored as empty. The label then
					// shows no percentage.
					Double.parseDouble(data);
				} catch (Exception e) {
					data = "";
				}
				DiSettings.putString("card_fee_bfb", data);
				DiSettings.card_fee_bfb = data;
				if (!DiSettings.card_fee_bfb.equals("")) {
					tv_card_fee_bfb.setText("设置刷卡手续费百分比 ( "+DiSettings.card_fee_bfb+"% )");
				}else {
					tv_card_fee_bfb.setText("设置刷卡手续费百分比");
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});

	}

	public void setFeeDialog() {
		final TipDialog4 tipDialog = new TipDialog4(this,
				getResources().getString(R.string.credit_fee),
				getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		tipDialog.setEditText(DiSettings.credit_card_fee);
		tipDialog.setEditText2(DiSettings.minimum_charge+"");
		tipDialog.editText.setInputType(  
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tipDialog.editText.getText().toString().trim();
				// An empty fee is stored as "0". The fee is saved before the minimum charge is
				// parsed, so a non-integer minimum such as "2.5" throws. The fee is kept, and
				// minimum_charge and the label suffix stay unchanged.
				if(str.isEmpty()){
					str="0";
				}
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				tv_credit_card_fee.setText(getString(R.string.credit_fee)+": $"+str);
				DiSettings.putString("key_credit_card_fee", str);
				DiSettings.credit_card_fee = str;
				try {
					String str2 = tipDialog.editText2.getText().toString().trim();
					if(str2.isEmpty()){
						str2="0";
					}
					int val = Integer.parseInt(str2);
					DiSettings.putInt("minimum_charge", val);
					DiSettings.minimum_charge = val;
					tv_credit_card_fee.setText(getString(R.string.credit_fee)+": $"+str+" , 刷卡最低金额 > $"+val);

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}
}
