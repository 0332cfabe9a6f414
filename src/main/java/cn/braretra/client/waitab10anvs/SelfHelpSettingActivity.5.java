package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for self-service mode. Each dialog edits one DiSettings value and keeps storage
 * and the in-memory field in step.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements View.OnClickListener,SwitchButton.OnCheckedChangeListener{
	private TextView tv_slp;
	private TextView tv_auto_pul;
	private TextView tv_cdcp;
	boolean showSaveSettingDia = true;

	/**
	 * set remind message after order
	 */
	private void setTipAndPicDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.set_tip_and_pic_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // The dialog can only be closed with the save button, so a choice is always written.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final CheckBox cb_zdy=(CheckBox) view.findViewById(R.id.cb_zdy);
        final CheckBox cb_clean_hands=(CheckBox) view.findViewById(R.id.cb_clean_hands);
        final CheckBox cb_show=(CheckBox) view.findViewById(R.id.cb_show);
        final CheckBox cb_hide=(CheckBox) view.findViewById(R.id.cb_hide);
        Button button=(Button) view.findViewById(R.id.btn_save);
        final EditText et=(EditText) view.findViewById(R.id.et);
        // An empty or default reminder selects the default option. Only a custom text is copied
        // into the edit field.
        if (DiSettings.remind_after_order.equals("")||DiSettings.remind_after_order.equals("Please clean your hands.")) {
        	cb_zdy.setChecked(false);
        	cb_clean_hands.setChecked(true);
		}else {
        	et.setText(DiSettings.remind_after_order);
        	cb_zdy.setChecked(true);
        	cb_clean_hands.setChecked(false);
		}
        if(!DiSettings.hide_clean_hands_pic){
	        cb_show.setChecked(true);
	        cb_hide.setChecked(false);
        }else {
        	cb_show.setChecked(false);
	        cb_hide.setChecked(true);
		}
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String str;
				// A custom reminder left empty is saved as "". On the next opening that selects
				// the default option again.
				if (cb_zdy.isChecked()) {
					str=et.getText().toString();
				}else {
					str="Please clean your hands.";
				}
				// Every setting here is written twice: to storage and to the matching DiSettings
				// field, so it applies without a reload.
				DiSettings.putString("remind_after_order", str);
				DiSettings.remind_after_order = str;
				dialog.dismiss();
			}
		});
        // Together with the listener on cb_clean_hands this makes the pair act like radio buttons:
        // checking one unchecks the other, and unchecking the only checked box checks it again, so
        // exactly one option stays selected.
        cb_zdy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					if (cb_clean_hands.isChecked()) {
						cb_clean_hands.setChecked(false);
					}
				}else {
					if (!cb_clean_hands.isChecked()) {
						cb_zdy.setChecked(true);
					}
				}
			}
		});
        cb_clean_hands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					if (cb_zdy.isChecked()) {
						cb_zdy.setChecked(false);
					}
				}else {
					if (!cb_zdy.isChecked()) {
						cb_clean_hands.setChecked(true);
					}
				}
			}
		});
        // Picture show/hide pair. Checking a box saves the choice at once under
        // "hide_clean_hands_pic1" and updates the in-memory flag; unchecking the only checked box
        // checks it again.
        CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic=false;
					if (cb_hide.isChecked()){
						cb_hide.setChecked(false);
					}
				}else {
					if (!cb_hide.isChecked()) {
						cb_show.setChecked(true);
					}
				}
			}
		};
		cb_show.setOnCheckedChangeListener(listener);
		cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic=true;
					if (cb_show.isChecked()) {
						cb_show.setChecked(false);
					}
				}else {
					if (!cb_show.isChecked()) {
						cb_hide.setChecked(true);
					}
				}
			}
		});
	}
	/**
	 * Toggles use_encrypt_barcode. The close button only dismisses, since changes are already
	 * saved.
	 */
	private void setEncryptDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.set_encrypt_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final CheckBox cb=(CheckBox) view.findViewById(R.id.cb);
        // Checked state is set before the listener, so opening the dialog does not persist
        // anything. Changes are saved as soon as the box is toggled.
        cb.setChecked(DiSettings.use_encrypt_barcode);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				DiSettings.putBoolean("use_encrypt_barcode", isChecked);
				DiSettings.use_encrypt_barcode = isChecked;
			}
		});
        Button button=(Button) view.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Edits the auto-exit time, with a minimum of 10, and the timeout sound flag.
	 */
	private void setTimeOutDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				getResources().getString(R.string.kvd_timeout_text2));
		View view = View.inflate(this, R.layout.set_time_out_value, null);
		final EditText et_time = (EditText) view.findViewById(R.id.et_time);
		et_time.setText(DiSettings.auto_exit_time + "");
        try {
            et_time.setSelection((DiSettings.auto_exit_time + "").length());
        } catch (Exception e) {e.printStackTrace();}
		final CheckBox cb_playsound=(CheckBox) view.findViewById(R.id.cb_playsound);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_time=et_time.getText().toString();
				if (str_time.equals("")) {
					// Empty input keeps the stored time. The positive button still closes the
					// dialog.
					ToastUtils.showFailure(getApplicationContext(), "空值无效");
					return;
				}
				int time = Integer.parseInt(str_time);
				// Values under 10 are raised to 10. For example "5" is saved as 10.
				if (time < 10) time = 10;
	            DiSettings.putInt("auto_exit_time", time);
	            DiSettings.auto_exit_time = time;
			}
		});
		builder.show();
		// The initial state is set before the listener is attached, so showing the dialog writes
		// nothing.
		cb_playsound.setChecked(DiSettings.timeout_playsound);
		cb_playsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				DiSettings.putBoolean("timeout_playsound", isChecked);
				DiSettings.timeout_playsound = isChecked;
			}
		});
	}
	/**
	 * Asks for confirmation, then clears data and leaves the screen.
	 */
	private void askClearDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        TextView remind0=(TextView) view.findViewById(R.id.remind0);
        remind0.setText("确认清除？");
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				clearDate();
				// Set before onBackPressed() so that the back handling reads it as false.
				showSaveSettingDia = false;
				onBackPressed();
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}
	/**
	 * Edits the credit card receipt printer list and the pay_charge_print_2_rc flag in one dialog.
	 */
	private void setCreditCardPrinterDia2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
	            getResources().getString(R.string.self_order_mode));

		View view = View.inflate(this,
				R.layout.set_charge_receipt_posid, null);
		builder.setView(view);
		// Replaces the title set above.
		builder.setTitle("信用卡收据打印机编号:");
		final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);
		final CheckBox cb_p2 = (CheckBox) view.findViewById(R.id.cb_p2);
		cb_p2.setChecked(DiSettings.pay_charge_print_2_rc);
		String text = DiSettings.getString("credit_card_printer_list");
		et_pid.setText(text);
		try {
			et_pid.setSelection(text.length());
		} catch (Exception e) {}
		builder.setPositiveButton(R.string.done,
			new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	hidekeyboard(et_pid);
                	String str = et_pid.getText().toString();
                	DiSettings.putString("credit_card_printer_list", str);
                	DiSettings.credit_card_printer_list = str;
                	// The number is shown in parentheses only when not empty. For example "3"
                	// gives "信用卡收据打印机编号 (3)", and "" gives just the label.
                	tv_cdcp.setText("信用卡收据打印机编号"+StringUtils.iif("".equals(str), "", " (" + str + ")"));
                	// The checkbox is also saved on every toggle. This repeats the save on Done.
                	DiSettings.putBoolean("pay_charge_print_2_rc", cb_p2.isChecked());
                	DiSettings.pay_charge_print_2_rc = cb_p2.isChecked();
                	arg0.dismiss();
                }
        });
		// Not cancelable, so only Done closes the dialog. The listener is attached after the
		// initial setChecked.
		builder.show().setCancelable(false);
		cb_p2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				DiSettings.pay_charge_print_2_rc = isChecked;
			}
		});
		LinearLayout ll_p2=(LinearLayout) view.findViewById(R.id.ll_p2);
		ll_p2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping anywhere on the row toggles the box, which triggers its save listener.
				cb_p2.setChecked(!cb_p2.isChecked());
			}
		});
	}
	private void resetbtnMarginDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				// Resets all six button margins to 0, both in storage and in memory.
				DiSettings.putInt("margin_btn_new_user", 0);
		       DiSettings.margin_btn_new_user = 0;
		       DiSettings.putInt("margin_btn_new_user_ch", 0);
		       DiSettings.margin_btn_new_user_ch = 0;
		       DiSettings.putInt("margin_btn_ready", 0);
		       DiSettings.margin_btn_ready = 0;
		       DiSettings.putInt("margin_btn_ready_ch", 0);
		       DiSettings.margin_btn_ready_ch = 0;
		       DiSettings.putInt("margin_btn_pul", 0);
		       DiSettings.margin_btn_pul = 0;
		       DiSettings.putInt("margin_btn_pul_ch", 0);
		       DiSettings.margin_btn_pul_ch = 0;
		       ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}
	private void resetMarginDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				// Resets only margin_csz, both in storage and in memory.
				DiSettings.putInt("margin_csz", 0);
		       DiSettings.margin_csz = 0;
		        ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}
	/**
	 * Edits only the credit card receipt printer list and refreshes its label.
	 */
	private void setCreditCardPrinterDia() {
		String text = DiSettings.getString("credit_card_printer_list");
		final EditText editText = new EditText(this);
		editText.setText(text);
        try {
            editText.setSelection(text.length());
        } catch (Exception e) {}

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信用卡收据打印机编号:").setView(editText);
        builder.setNegativeButton(R.string.cancel,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	hidekeyboard(editText);
                    	dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.done,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	hidekeyboard(editText);
                    	String str = editText.getText().toString();
                    	DiSettings.putString("credit_card_printer_list", str);
                        DiSettings.credit_card_printer_list = str;
                        tv_cdcp.setText("信用卡收据打印机编号"+StringUtils.iif("".equals(str), "", " (" + str + ")"));
                        dialog.dismiss();
                    }
                });
        // Only Cancel or Done close the dialog. Cancel saves nothing.
        builder.setCancelable(false);
        builder.show();
	}
	
	/**
	 * Edits adv_begin_time and refreshes the slideshow label.
	 */
	private void setBeginTimeDia() {
		final EditText editText = new EditText(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		editText.setText(DiSettings.adv_begin_time+"");
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.getText().toString().length());
		builder.setTitle("設置開始播放圖片廣告的時間").setView(editText);
		builder.setNegativeButton(R.string.cancel,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.done,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Empty or unparsable input falls back to 10, and 0 becomes 1. For example
						// "" gives 10, "0" gives 1, "25" gives 25.
						int r = 10;
						String s = editText.getText().toString();
						if (!s.equals("")) {
							try {
								r = Integer.parseInt(s);
							} catch (Exception e) {}
						}
						if (r == 0)
							r = 1;
						DiSettings.adv_begin_time = r;
						DiSettings.putInt("adv_begin_time", r);
						tv_slp.setText(getResources().getString(R.string.slide_show_item_photo)
								+ " (" + DiSettings.adv_begin_time + ")");
						dialog.dismiss();
					}
				}).show();
	}
	/**
	 * Edits open_pick_up_list_time in seconds, with a minimum of 10, and refreshes its label.
	 */
	private void setOpenPickUpListTime() {
		final EditText editText = new EditText(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		editText.setText(DiSettings.open_pick_up_list_time+"");
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.getText().toString().length());
		builder.setTitle("設置自動打開外賣訂單列表的時間").setView(editText);
		builder.setNegativeButton(R.string.cancel,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.done,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Empty or unparsable input falls back to 60.
						int r = 60;
						String s = editText.getText().toString();
						if (!s.equals("")) {
							try {
								r = Integer.parseInt(s);
							} catch (Exception e) {}
						}
						// Values under 10 show a toast and are replaced by 60. For example "5" is
						// saved as 60.
						if(r < 10){
							ToastUtils.showFailure(getApplicationContext(), "设置时间不能小于10秒");
							r = 60;
						}
						DiSettings.open_pick_up_list_time = r;
						DiSettings.putInt("open_pick_up_list_time", r);
						tv_auto_pul.setText(getString(R.string.restore_pul_window) + "( " + DiSettings.open_pick_up_list_time +"s )");
						dialog.dismiss();
					}
				}).show();
	}
	
}
