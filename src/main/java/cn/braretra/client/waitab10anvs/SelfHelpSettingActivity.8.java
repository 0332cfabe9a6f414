package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.TipDialog;

/**
 * Settings screen for self-service ordering. Every toggle writes to the DiSettings preferences and
 * also updates the matching in-memory static field, so the change takes effect without reloading.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	/**
	 * Each SwitchButton is referenced here by field name, while onCheckedChanged matches by view
	 * id. Several cases also drive these fields directly to keep paired switches in step.
	 */
	private SwitchButton ask_number, auto_exit_close, cash_print_note, choose_model_later,
			click_img, combo_department, del_unpaid, enter_code_for_fire,
			guest_bigpic_show_restaurant_info, guest_done_charge, guest_next_no_login,
			guest_no_show_dinein, guest_no_show_takeout, guest_print_togo_packing_rec,
			guest_print_togo_rec, guest_self_help_hold, guest_self_help_new_order,
			guest_self_help_vertical, guest_sold_out, guest_usb_print, hand_write,
			help_print_note, hide_modify_button, hide_search, hide_search_help,
			mode_switch, no_table_go_wait, not_show_name, null_dish, order_gift,
			ordered_qrcode, pay_cash, pic_roll, pr_no_iit, prepare_order,
			print_kitchen, print_split, receipt_ordnumid, reverse_portrait,
			s_main_lang_show, s_model1, s_model3, sb_ask_receipt, sb_dine_in_tax,
			sb_hide_payment_btn, sb_hide_tip, sb_less_than_fixed_value, sb_m_bottom,
			sb_nopre_tip, sb_only_en, sb_pr_no_detail, sb_review, sb_reward_points,
			sb_shopcar_no_dt, sb_show_hot, sb_show_wait_btn, sbtn_auto_move_pul,
			sbtn_cg_no_print, sbtn_credit_info_in_bill, sbtn_dine_in_real_odn,
			sbtn_edit_tip_pic, sbtn_end_tip, sbtn_enter_name, sbtn_enter_name2,
			sbtn_hide_all_items_spcrq, sbtn_hide_back_to_host, sbtn_hide_hotsauce,
			sbtn_hide_normal_item, sbtn_hide_sc_reward, sbtn_input_email_or_tel,
			sbtn_no_add_tips_tip, sbtn_no_btm_msg, sbtn_no_customer_copy, sbtn_no_dfqr,
			sbtn_no_lang_btn, sbtn_no_need_to_sign, sbtn_no_print_rpt, sbtn_no_qr_tip,
			sbtn_no_qr_tip2, sbtn_no_real_odnum, sbtn_p_printer_ready, sbtn_pc_no_print,
			sbtn_print_2_rc, sbtn_print_barcode, sbtn_print_no_tabno, sbtn_print_no_tip,
			sbtn_print_sign, sbtn_pul_show_temp, sbtn_show_barcode,
			sbtn_show_pick_up_and_void, sbtn_show_pick_up_list_auto, sbtn_show_tel_dia_xx,
			sbtn_show_tg_list, sbtn_show_touch_to_order, sbtn_take_out_psw,
			sbtn_timeout_auto_exit, sbtn_topping_multi, sbtn_use_editatvt, sbtn_zhekou,
			send_tel_to_email, set_guest_self_help_model, set_togo_guest_self_help_model,
			share_table;

	// Saves each toggled switch to DiSettings and opens the matching follow-up dialog or screen.
	@Override
	public void onCheckedChanged(SwitchButton compoundButton, boolean isChecked) {
		// Each case is routed by view id, so a new switch needs both its id case here and a
		// listener registration. Ids with no case reach default and change nothing.
		switch (compoundButton.getId()) {
			
			case R.id.ask_number:
				DiSettings.putBoolean("ask_number", isChecked);
				DiSettings.ask_number = isChecked;
				break;
			case R.id.auto_exit_close:
				DiSettings.putBoolean("auto_exit_close", isChecked);
				DiSettings.auto_exit_close = isChecked;
				break;
			case R.id.whether_print_signature:
				// The preference key is "whether_print_signature2", not the field name. Anything
				// that reads this setting must use the same key.
				DiSettings.putBoolean("whether_print_signature2", isChecked);
				DiSettings.whether_print_signature = isChecked;
				if (isChecked) {
					setPrintSignLoc();
				}
				break;
			case R.id.receipt_ordnumid:
				DiSettings.putBoolean("receipt_ordnumid", isChecked);
				DiSettings.receipt_ordnumid = isChecked;
				break;
			case R.id.ordered_qrcode:
				DiSettings.putBoolean("ordered_qrcode", isChecked);
				DiSettings.ordered_qrcode = isChecked;
				break;
			case R.id.guest_no_show_takeout:
				DiSettings.putBoolean("guest_no_show_takeout", isChecked);
				DiSettings.guest_no_show_takeout = isChecked;
				break;
			case R.id.hand_write:
				DiSettings.putBoolean("hand_write",isChecked);
				DiSettings.hand_write = isChecked;
				break;
			case R.id.pic_roll:
				DiSettings.putBoolean("pic_roll",isChecked);
				DiSettings.pic_roll = isChecked;
				break;
			case R.id.print_kitchen:
				DiSettings.putBoolean("print_kitchen",isChecked);
				DiSettings.print_kitchen = isChecked;
				break;
			case R.id.print_split:
				DiSettings.putBoolean("print_split",isChecked);
				DiSettings.print_split = isChecked;
				break;
			case R.id.pay_cash:
				DiSettings.putBoolean("pay_cash",isChecked);
				DiSettings.pay_cash = isChecked;
				break;
			case R.id.enter_code_for_fire:
				DiSettings.putBoolean("enter_code_for_fire",isChecked);
				DiSettings.enter_code_for_fire = isChecked;
				break;
			case R.id.click_img:
				DiSettings.putBoolean("click_img", isChecked);
				DiSettings.click_img = isChecked;
				break;
			case R.id.null_dish:
				DiSettings.putBoolean("null_dish", isChecked);
				DiSettings.null_dish = isChecked;
				break;

			case R.id.pr_no_iit:
				DiSettings.pr_no_iit = isChecked;
				DiSettings.putBoolean("pr_no_iit", isChecked);
				break;
			case R.id.del_unpaid:
				DiSettings.putBoolean("del_unpaid",isChecked);
				DiSettings.del_unpaid = isChecked;
				break;
			case R.id.order_gift:
				DiSettings.putBoolean("order_gift",isChecked);
				DiSettings.order_gift = isChecked;
				break;
			case R.id.prepare_order:
				// While offline this setting is always saved as false, whatever was tapped, and
				// the switch view is reset through setUncheckViewState and postInvalidate. Only
				// when online is isChecked stored.
				if(DiSettings.offline) {
					DiSettings.putBoolean("prepare_order", false);
					DiSettings.prepare_order = false;
					this.prepare_order.isChecked = true;
					this.prepare_order.setUncheckViewState();
					this.prepare_order.postInvalidate();
			    }else{
				    DiSettings.putBoolean("prepare_order", isChecked);
					DiSettings.prepare_order = isChecked;
					// Turning prepare_order on also empties local_table_vertical, both in
					// preferences and in memory.
					if (isChecked) {
						DiSettings.putString("local_table_vertical","");
						DiSettings.local_table_vertical="";
					}
			    }
				break;
			case R.id.share_table:
				DiSettings.putBoolean("share_table",isChecked);
				DiSettings.share_table = isChecked;
				break;
			case R.id.no_table_go_wait:
				// Turning this on only opens the dialog and saves nothing here. Only turning it
				// off writes false directly.
				if(isChecked){
					setNoTableDialog();
				}else{
					DiSettings.putBoolean("no_table_go_wait",false);
					DiSettings.no_table_go_wait = false;
				}
				break;
			case R.id.sbtn_show_tel_dia_xx:
				DiSettings.show_tel_dia_xx = isChecked;
				DiSettings.putBoolean("show_tel_dia_xx", isChecked);
				// The flag is saved before askAllowSkip runs, so the follow-up dialog sees the new
				// value.
				if(DiSettings.show_tel_dia_xx){
					askAllowSkip();
				}
				break;

			case R.id.send_tel_to_email:
				DiSettings.putBoolean("send_tel_to_email",isChecked);
				DiSettings.send_tel_to_email = isChecked;
				break;


			case R.id.cash_print_note:
				if(!isChecked){
					DiSettings.putString("cash_print_note","");
					DiSettings.cash_print_note ="";
				}else{
					// Turning the cash note on stores no flag here. It only opens
					// PrintNoteActivity with flag 1, while turning it off empties the saved note.
					Intent saveNote = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
					saveNote.putExtra("flag", 1);
					startActivityForResult(saveNote,222);
				}

				break;
			// This case ignores isChecked and flips whichever value DiSettings.reverse_portrait
			// already holds, so the switch and the stored flag must start in step or they will
			// disagree. The stored orientation int is written alongside the flag, and
			// reverse_landscape is cleared on both paths.
			case R.id.reverse_portrait:
				if (DiSettings.reverse_portrait) {
					DiSettings.putBoolean("reverse_portrait", false);
					DiSettings.reverse_portrait = false;
					DiSettings.putInt("requested_orientation", 1);
				} else {
					DiSettings.putBoolean("reverse_portrait", true);
					DiSettings.reverse_portrait = true;
					DiSettings.putInt("requested_orientation", 9);
				}
				DiSettings.putBoolean("reverse_landscape", false);
				DiSettings.reverse_landscape = false;
				break;
			case R.id.s_main_lang_show://自助点单语言设置，（中文与英文）！

				// The language prompt appears only when this switch is turned off. The flag itself
				// is saved at once, before the user picks, and the dialog's choice is applied
				// later from its buttons.
				if(!isChecked){
					final TipDialog tipDialog = new TipDialog(this,getResources().getString(R.string.tip),"中文","English");
					tipDialog.setTextView("Please select a language for system\n請為系統選擇一種語言");
					tipDialog.show();
					tipDialog.setOk(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// The OK button, labelled 中文, stores the app language zh_rTW together
							// with menu language "2". These two values must change as a pair.
							tipDialog.dismiss();
							String value = "zh_rTW";
							DiApplication.setPrefAppLang(value);
							DiSettings.putString("pref_app_languages", value);
							DiApplication.setPrefMenuLang("2");
							DiSettings.putString("pref_menu_languages", "2");
						}
					});

					tipDialog.setCanel(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The cancel button, labelled English, stores the app language en
							// together with menu language "1".
							tipDialog.dismiss();
							String value = "en";
							DiApplication.setPrefAppLang(value);
							DiSettings.putString("pref_app_languages", value);
							DiApplication.setPrefMenuLang("1");
							DiSettings.putString("pref_menu_languages", "1");
						}
					});
				}
				DiSettings.putBoolean("s_main_lang_show", isChecked);
				DiSettings.s_main_lang_show = isChecked;
				break;

			case R.id.help_print_note:
				// The switch id is help_print_note, but both the key and the field are print_help.
				DiSettings.putBoolean("print_help", isChecked);
				DiSettings.print_help = isChecked;
				if (isChecked) {
					// This uses the same request code 222 as the cash note, so only the flag extra
					// tells the two apart: 1 is the cash note and 2 is the help note. Unlike the
					// cash note, print_help is saved before the screen opens.
					Intent helpNote = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
					helpNote.putExtra("flag", 2);
					startActivityForResult( helpNote,222 );
				}
				break;
			case R.id.guest_self_help_hold:
				DiSettings.putBoolean("guest_self_help_hold",isChecked);
				DiSettings.guest_self_help_hold = isChecked;
				break;
			case R.id.guest_self_help_vertical:
				DiSettings.putBoolean("guest_self_help_vertical",isChecked);
				DiSettings.guest_self_help_vertical = isChecked;

				// Turning this on or off also sets set_togo_guest_self_help_model to the same
				// value. Turning it off also clears s_model1, s_model3 and s_custom_model.
				guest_self_help_vertical.setChecked(isChecked);

				DiSettings.putBoolean("set_togo_guest_self_help_model",isChecked);
				DiSettings.set_togo_guest_self_help_model=isChecked;

				tv_4mode.setText(getResources().getString(R.string.self_order_mode));

				if (!isChecked) {
					DiSettings.putBoolean("key_s_model1",false);
					DiSettings.s_model1 = false;
					//模式三！
					DiSettings.putBoolean("key_s_model3",false);
					DiSettings.s_model3 = false;

					//模式四！
					DiSettings.putBoolean("key_s_custom_model",false);
					DiSettings.s_custom_model = false;
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));

				}
				break;
			case R.id.guest_self_help_new_order:// 顾客自助点单时允许加单！
				DiSettings.putBoolean("guest_self_help_new_order",isChecked);
				DiSettings.guest_self_help_new_order = isChecked;
				break;
			case R.id.guest_next_no_login:
				DiSettings.putBoolean("guest_next_no_login",isChecked);
				DiSettings.guest_next_no_login = isChecked;
				break;
			case R.id.guest_sold_out:
				// Saved under "guest_sold_out2"; the key and the field name differ.
				DiSettings.putBoolean("guest_sold_out2",isChecked);
				DiSettings.guest_sold_out = isChecked;
				break;
			case R.id.guest_print_togo_rec:
				DiSettings.putBoolean("guest_print_togo_rec",isChecked);
				DiSettings.guest_print_togo_rec = isChecked;
				break;
			case R.id.guest_print_togo_packing_rec:
				DiSettings.putBoolean("guest_print_togo_packing_rec",isChecked);
				DiSettings.guest_print_togo_packing_rec = isChecked;
				break;
			case R.id.guest_no_show_dinein:
				DiSettings.putBoolean("guest_no_show_dinein",isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				break;
			case R.id.guest_done_charge:
				// Offline forces guest_done_charge to false and resets the switch view, the same
				// way prepare_order and take_number do.
				if(DiSettings.offline){
					DiSettings.putBoolean("guest_done_charge",false);
					DiSettings.guest_done_charge = false;
					this.guest_done_charge.isChecked = true;
					this.guest_done_charge.setUncheckViewState();
					this.guest_done_charge.postInvalidate();
				}else{
					DiSettings.putBoolean("guest_done_charge",isChecked);
					DiSettings.guest_done_charge = isChecked;
				}
				break;
			case R.id.guest_usb_print:
				DiSettings.putBoolean("guest_usb_print",isChecked);
				DiSettings.guest_usb_print = isChecked;
				break;
			case R.id.guest_bigpic_show_restaurant_info:
				DiSettings.putBoolean("guest_bigpic_show_restaurant_info",isChecked);
				DiSettings.guest_bigpic_show_restaurant_info = isChecked;
				break;
				
			case R.id.choose_model_later:
				DiSettings.putBoolean("choose_model_later",isChecked);
				DiSettings.choose_model_later = isChecked;
				break;
			case R.id.hide_modify_button:
				DiSettings.putBoolean("hide_modify_button",isChecked);
				DiSettings.hide_modify_button = isChecked;
				break;
			case R.id.hide_search:
				DiSettings.putBoolean("hide_search", isChecked);
				DiSettings.hide_search = isChecked;
				break;
			case R.id.hide_search_help:
				DiSettings.putBoolean("hide_search_help", isChecked);
				DiSettings.hide_search_help = isChecked;
				break;
			case R.id.set_guest_self_help_model:
				DiSettings.putBoolean("set_guest_self_help_model",isChecked);
				DiSettings.set_guest_self_help_model=isChecked;
				// set_guest_self_help_model and set_togo_guest_self_help_model are kept mutually
				// exclusive. Checking one saves the other as false and unchecks its switch.
				if (isChecked) {
					DiSettings.putBoolean("set_togo_guest_self_help_model",false);
					DiSettings.set_togo_guest_self_help_model=false;
					this.set_togo_guest_self_help_model.setChecked(false);
				}
				// Result 40 is set on every change to either model switch, whether it was turned
				// on or off.
				this.setResult(40, new Intent());
				break;
			case R.id.set_togo_guest_self_help_model:
				DiSettings.putBoolean("set_togo_guest_self_help_model",isChecked);
				DiSettings.set_togo_guest_self_help_model=isChecked;
				// Mirror of set_guest_self_help_model: checking the togo model clears the dine-in
				// model.
				if (isChecked) {
					DiSettings.putBoolean("set_guest_self_help_model",false);
					DiSettings.set_guest_self_help_model=false;
					this.set_guest_self_help_model.setChecked(false);
				}
				this.setResult(40, new Intent());
				break;
			case R.id.set_togo_guest_self_help_save_model:
				DiSettings.putBoolean("set_togo_guest_self_help_save_model",isChecked);
				DiSettings.set_togo_guest_self_help_save_model=isChecked;
				break;
			case R.id.sbtn_show_pick_up_list_auto:
				DiSettings.show_pick_up_list_auto = isChecked;
				DiSettings.putBoolean("show_pick_up_list_auto", DiSettings.show_pick_up_list_auto);
				// The pick-up list timing dialog opens only when this is turned on, after the flag
				// is saved.
				if(DiSettings.show_pick_up_list_auto){
					setOpenPickUpListTime();
				}
				break;
			case R.id.sbtn_show_pick_up_and_void:
				DiSettings.show_pick_up_and_void = isChecked;
				DiSettings.putBoolean("show_pick_up_and_void", DiSettings.show_pick_up_and_void);
				break;
			case R.id.setting_password:
				DiSettings.putBoolean("setting_password",isChecked);
				DiSettings.setting_password = isChecked;
				break;
			case R.id.sb_only_en:
				DiSettings.only_english = isChecked;
				DiSettings.putBoolean("only_english", isChecked);
				break;
			case R.id.sb_nopre_tip:
				DiSettings.no_pre_tip = isChecked;
				DiSettings.putBoolean("no_pre_tip", isChecked);
				break;
			case R.id.sb_pr_no_detail:
				DiSettings.pr_no_detail = isChecked;
				// Saved under "pr_no_detail1", which differs from the field name.
				DiSettings.putBoolean("pr_no_detail1", isChecked);
				break;
			case R.id.sb_review:
				// The switch id is sb_review, but the value is stored as play_msg.
				DiSettings.play_msg = isChecked;
				DiSettings.putBoolean("play_msg", isChecked);
				break;
			case R.id.sb_reward_points:
				DiSettings.reward_points = isChecked;
				// Saved under "reward_points2".
				DiSettings.putBoolean("reward_points2", isChecked);
				break;
			case R.id.upload_data_at_end:
				DiSettings.putBoolean("upload_data_at_end",isChecked);
				DiSettings.upload_data_at_end = isChecked;
				break;
			case R.id.sbtn_cg_no_print:
				DiSettings.cg_no_print = isChecked;
				DiSettings.putBoolean("cg_no_print", DiSettings.cg_no_print);
				break;
			case R.id.tip_fixed_value:
				if(isChecked){
					// FixedTip is held as a comma-separated string. Only its first three parts
					// fill the three fields, and each part is trimmed. For example, "15, 18 ,20"
					// shows 15, 18 and 20, and any fourth part is ignored.
					final String tip = DiSettings.getInfo("FixedTip");
					@SuppressWarnings("deprecation")
					final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder( SelfHelpSettingActivity.this,R.style.Theme_Transparent).create();
					View v = LayoutInflater.from(this).inflate(R.layout.alter_tip_layout, null);
					dialog.setView(v);
					dialog.show();
					// The dialog cannot be cancelled, so it closes only through OK or Cancel.
					dialog.setCancelable(false);
					final EditText tip1 = (EditText) v.findViewById(R.id.tip1);
					final EditText tip2 = (EditText) v.findViewById(R.id.tip2);
					final EditText tip3 = (EditText) v.findViewById(R.id.tip3);
					if (StringUtils.isNotEmpty(tip)) {
						String[] tipLs = tip.split(",");
						for (int i = 0; i < tipLs.length; i++) {
							if (i==0) {
								tip1.setText(tipLs[i].trim());
								tip1.setSelection(tipLs[i].trim().length());
							}else if (i==1){
								tip2.setText(tipLs[i].trim());
								tip2.setSelection(tipLs[i].trim().length());
							}else if (i==2){
								tip3.setText(tipLs[i].trim());
								tip3.setSelection(tipLs[i].trim().length());
							}
						}
					}
					final Button ok = (Button) v.findViewById(R.id.ok);
					Button cancel = (Button) v.findViewById(R.id.cancel);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String tip1C = tip1.getText().toString().trim();
							String tip2C = tip2.getText().toString().trim();
							String tip3C = tip3.getText().toString().trim();
							// OK does nothing until all three fields are non-empty. The values are
							// then joined without spaces, for example "15,18,20", and handed to
							// AlterTipTask. The tip_fixed_value flag is not saved as true here.
							if (tip1C.equals("") || tip2C.equals("") ||tip3C.equals("")) {
								return;
							}
							dialog.dismiss();
							String tipV = tip1C+","+tip2C+","+tip3C;
							new AlterTipTask().execute(tipV);
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel turns the feature back off, both in storage and on the
							// switch.
							dialog.dismiss();
							DiSettings.putBoolean("tip_fixed_value",false);
							DiSettings.tip_fixed_value = false;
							tip_fixed_value.setChecked(false);
						}
					});
				}else{
					DiSettings.putBoolean("tip_fixed_value",false);
					DiSettings.tip_fixed_value = false;
					tip_fixed_value.setChecked(false);
				}


				break;
			case R.id.sb_less_than_fixed_value:
				DiSettings.less_than_fixed_value = isChecked;
				DiSettings.putBoolean("sb_less_than_fixed_value", DiSettings.less_than_fixed_value);
				break;
			case R.id.sbtn_use_editatvt:
				DiSettings.use_editatvt = isChecked;
				DiSettings.putBoolean("use_editatvt", DiSettings.use_editatvt);
				break;
			case R.id.swb_set_ord_tel:
				DiSettings.set_ord_tel = isChecked;
				DiSettings.putBoolean("set_ord_tel", DiSettings.set_ord_tel);
				break;
			case R.id.sb_m_bottom:
				// Turning this on defers to showEditMsgDialog. Turning it off saves use_bottom_msg
				// as false under "use_bottom_msg2".
				if(isChecked){
					showEditMsgDialog();
				}else{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
				}
				break;
			case R.id.sbtn_end_tip:
				// The flag is saved before SetDineInTipActivity opens, so it stays on even if that
				// screen is left without changes.
				DiSettings.use_dine_in_tip = isChecked;
				// Uses the shared key constant rather than a literal, so readers of this setting
				// stay on the same key.
				DiSettings.putBoolean(DiSettings.KEY_USE_DINE_IN_TIP, DiSettings.use_dine_in_tip);
				if(isChecked){
					Intent intent = new Intent(this, SetDineInTipActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.sbtn_edit_tip_pic:
				DiSettings.edit_tip_pic = isChecked;
				DiSettings.putBoolean("edit_tip_pic", isChecked);
				// This switch also overwrites remind_after_order with one of two fixed texts and
				// sets hide_clean_hands_pic1 to match. Any custom reminder text is lost on either
				// toggle.
				if (isChecked) {
					DiSettings.putString("remind_after_order", "Order will not be sent to the kitchen until payment is received. ");
					DiSettings.remind_after_order = "Order will not be sent to the kitchen until payment is received. ";
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic = true;
				} else {
					DiSettings.putString("remind_after_order", "Please clean your hands.");
					DiSettings.remind_after_order = "Please clean your hands.";
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic = false;
				}
				break;
			case R.id.sbtn_enter_name:
				DiSettings.enter_name = isChecked;
				DiSettings.putBoolean("enter_name", isChecked);
				break;
			case R.id.sbtn_enter_name2:
				DiSettings.enter_name2 = isChecked;
				DiSettings.putBoolean("enter_name2", isChecked);
				break;
			case R.id.sbtn_hide_sc_reward:
				DiSettings.hide_sc_reward = isChecked;
				DiSettings.putBoolean("hide_sc_reward", DiSettings.hide_sc_reward);
				break;
				
			case R.id.sbtn_auto_move_pul:
				DiSettings.auto_move_pul = isChecked;
				DiSettings.putBoolean("auto_move_pul", DiSettings.auto_move_pul);
				break;
				
			case R.id.sbtn_pul_show_temp:
				DiSettings.pul_show_temp = isChecked;
				DiSettings.putBoolean("pul_show_temp", DiSettings.pul_show_temp);
				break;

			case R.id.sbtn_credit_info_in_bill: // 在小票上印刷信用卡信息！
				DiSettings.credit_info_in_bill = isChecked;
				DiSettings.putBoolean("credit_info_in_bill", DiSettings.credit_info_in_bill);
				break;
			case R.id.sbtn_input_email_or_tel:
				DiSettings.input_email_or_tel = isChecked;
				DiSettings.putBoolean("input_email_or_tel", isChecked);
				break;

			case R.id.sbtn_zhekou:
				// Turning the discount off resets it to "0%" and restores the label text. Turning
				// it on only opens the input dialog.
				if(isChecked){
					showInputDialog();
				}else{
					DiSettings.putString("value_zhekou","0%");
					DiSettings.value_zhekou = "0%";
					tv_zhekou.setText("预点菜折扣");
				}
				break;
			case R.id.show_model:
				// The on path goes through showModelDialog, and only the off path saves false
				// here.
				if(isChecked){
					showModelDialog();
				}else{
					DiSettings.putBoolean("show_model",false);
					DiSettings.show_model = false;
				}
				break;
				
			case R.id.sbtn_show_tg_list:
				DiSettings.show_tg_list = isChecked;
				DiSettings.putBoolean("show_tg_list", DiSettings.show_tg_list);
				break;
			case R.id.sbtn_show_touch_to_order:
				DiSettings.show_touch_to_order = isChecked;
				DiSettings.putBoolean("show_touch_to_order", DiSettings.show_touch_to_order);
				break;
			case R.id.sbtn_show_barcode:
				DiSettings.show_barcode = isChecked;
				DiSettings.putBoolean("show_barcode", DiSettings.show_barcode);
				break;
			case R.id.sbtn_take_out_psw:
				// Turning this off empties the take-out password. Turning it on relies on
				// setTakeOutPswDialog to store one.
				if (isChecked) {
					setTakeOutPswDialog();
				} else {
					DiSettings.putString("take_out_password", "");
					DiSettings.take_out_password = "";
				}
				break;
			case R.id.sbtn_timeout_auto_exit:
				DiSettings.timeout_auto_exit = isChecked;
				// Saved under "timeout_auto_exit1230". The timeout dialog follows only when the
				// switch is turned on.
				DiSettings.putBoolean("timeout_auto_exit1230", isChecked);
				if (isChecked) {
					setTimeOutDia();
				}
				break;
			case R.id.sbtn_topping_multi:
				DiSettings.toping_multi = isChecked;
				DiSettings.putBoolean("toping_multi", isChecked);
				break;
			case R.id.mode_switch:
				DiSettings.putBoolean("mode_switch", isChecked);
				DiSettings.mode_switch = isChecked;
				break;
			case R.id.sb_dine_in_tax:
				DiSettings.dine_in_tax = isChecked;
				// Saved under "dine_in_tax2".
				DiSettings.putBoolean("dine_in_tax2", DiSettings.dine_in_tax);
				break;
			case R.id.sb_hide_payment_btn:
				DiSettings.hide_payment_btn = isChecked;
				DiSettings.putBoolean("hide_payment_btn", DiSettings.hide_payment_btn);
				break;
			case R.id.sb_hide_tip:
				DiSettings.hide_tip_btn = isChecked;
				DiSettings.putBoolean("hide_tip_btn", DiSettings.hide_tip_btn);
				break;
			case R.id.sb_show_wait_btn:
				DiSettings.show_wait_btn = isChecked;
				DiSettings.putBoolean("show_wait_btn", DiSettings.show_wait_btn);
				break;
			case R.id.sbtn_hide_back_to_host:
				DiSettings.hide_back_to_host = isChecked;
				DiSettings.putBoolean("hide_back_to_host", DiSettings.hide_back_to_host);
				break;
			case R.id.sbtn_hide_all_items_spcrq:
				DiSettings.hide_all_items_spcrq = isChecked;
				DiSettings.putBoolean("hide_all_items_spcrq", isChecked);
				break;
			case R.id.sbtn_hide_hotsauce:
				DiSettings.hide_hotsauce = isChecked;
				DiSettings.putBoolean("hide_hotsauce", isChecked);
				// Besides saving the flag, the new state is passed to HideHotSauceValueTask.
				new HideHotSauceValueTask().execute(isChecked);
				break;
			case R.id.sb_shopcar_no_dt:
				DiSettings.shopcar_no_show_dt = isChecked;
				DiSettings.putBoolean("shopcar_no_show_dt", DiSettings.shopcar_no_show_dt);
				break;
			case R.id.sbtn_no_dfqr:
				DiSettings.no_dfqr = isChecked;
				// Saved under "no_dfqr1".
				DiSettings.putBoolean("no_dfqr1", DiSettings.no_dfqr);
				break;
			case R.id.sbtn_no_add_tips_tip:
				DiSettings.no_add_tips_tip = isChecked;
				DiSettings.putBoolean("no_add_tips_tip", isChecked);
				break;
			case R.id.sbtn_no_btm_msg:
				DiSettings.no_btm_msg = isChecked;
				DiSettings.putBoolean("no_btm_msg", isChecked);
				break;
			case R.id.sbtn_no_customer_copy:
				DiSettings.no_customer_copy = isChecked;
				DiSettings.putBoolean("no_customer_copy", isChecked);
				break;
			case R.id.sbtn_no_lang_btn:
				DiSettings.no_lang_btn = isChecked;
				DiSettings.putBoolean("no_lang_btn", isChecked);
				break;
			case R.id.sbtn_no_need_to_sign:
				DiSettings.no_need_to_sign = isChecked;
				// Saved under "no_need_to_sign_2".
				DiSettings.putBoolean("no_need_to_sign_2", isChecked);
				break;
			case R.id.sbtn_no_print_rpt:
				DiSettings.no_print_rpt = isChecked;
				DiSettings.putBoolean("no_print_rpt", isChecked);
				break;
			case R.id.sbtn_no_qr_tip:
				DiSettings.no_qr_tip = isChecked;
				DiSettings.putBoolean("no_qr_tip", isChecked);
				break;
			case R.id.sbtn_no_qr_tip2:
				DiSettings.no_qr_tip2 = isChecked;
				DiSettings.putBoolean("no_qr_tip2", isChecked);
				break;
			case R.id.sbtn_p_printer_ready:
				DiSettings.p_printer_ready = isChecked;
				DiSettings.putBoolean("p_printer_ready", isChecked);
				break;
			case R.id.sbtn_pc_no_print:
				DiSettings.pc_no_print = isChecked;
				// Saved under "pc_no_print2".
				DiSettings.putBoolean("pc_no_print2", isChecked);
				break;
			case R.id.sbtn_print_2_rc:
				DiSettings.pay_charge_print_2_rc = isChecked;
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				break;
			case R.id.sbtn_print_barcode:
				DiSettings.print_barcode = isChecked;
				DiSettings.putBoolean("print_barcode", isChecked);
				break;
			case R.id.sbtn_print_no_tabno:
				DiSettings.print_no_tabno = isChecked;
				DiSettings.putBoolean("print_no_tabno", isChecked);
				break;
			case R.id.sbtn_print_no_tip:
				DiSettings.print_no_tip_txt = isChecked;
				DiSettings.putBoolean("print_no_tip_txt", isChecked);
				break;
			case R.id.sbtn_print_sign:
				DiSettings.print_sign = isChecked;
				DiSettings.putBoolean("print_sign", isChecked);
				break;
			case R.id.sb_ask_receipt:
				DiSettings.ask_receipt = isChecked;
				// Saved under "ask_receipt_a".
				DiSettings.putBoolean("ask_receipt_a", DiSettings.ask_receipt);
				break;
			case R.id.take_number:
				// Offline forces take_number to false and resets the switch view. Online stores
				// the tapped state.
				if(DiSettings.offline){
					DiSettings.putBoolean("take_number",false);
					DiSettings.take_number = false;
					this.take_number.isChecked = true;
					this.take_number.setUncheckViewState();
					this.take_number.postInvalidate();
				}else{
					DiSettings.putBoolean("take_number", isChecked);
					DiSettings.take_number = isChecked;
				}
				break;
			case R.id.sbtn_dine_in_real_odn:
				DiSettings.dine_in_real_odn = isChecked;
				DiSettings.putBoolean("dine_in_real_odn", DiSettings.dine_in_real_odn);
				break;
			case R.id.sbtn_no_real_odnum:
				// The stored value is the inverse of the switch. Turning the switch on saves
				// no_real_odnum2 as false, and turning it off saves true.
				DiSettings.no_real_odnum = !isChecked;
				DiSettings.putBoolean("no_real_odnum2", DiSettings.no_real_odnum);
				break;
			case R.id.sb_show_hot:
				DiSettings.menu_show_hot = isChecked;
				DiSettings.putBoolean("menu_show_hot", DiSettings.menu_show_hot);
				break;
			case R.id.not_show_name:
				DiSettings.not_show_name = isChecked;
				DiSettings.putBoolean("not_show_name", DiSettings.not_show_name);
				break;
			case R.id.sbtn_hide_normal_item:
				DiSettings.hide_normal_item = isChecked;
				DiSettings.putBoolean("hide_normal_item", DiSettings.hide_normal_item);
				break;
			case R.id.combo_department:
				DiSettings.putBoolean("combo_department", isChecked);
				DiSettings.combo_department = isChecked;
				break;
			default:
				break;
		}

	}

}
