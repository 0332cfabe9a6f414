package cn.braretra.client.waitab10anvs;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for guest self-ordering. Each switch mirrors one DiSettings value, and the
 * activity listens both for clicks and for switch changes.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements
		android.view.View.OnClickListener,
		SwitchButton.OnCheckedChangeListener {

	private SwitchButton guest_print_togo_rec, guest_print_togo_packing_rec,
			guest_self_help_vertical,guest_bigpic_show_dinatouch_info,guest_bigpic_show_restaurant_info,
			guest_self_help_hold, guest_self_help_new_order;

	private SwitchButton hide_modify_button, auto_exit_close,
			ask_number, del_unpaid, hide_search_help, hide_search,
			setting_password;

	private SwitchButton click_img, choose_model_later, null_dish,
			guest_no_show_dinein, guest_no_show_takeout, hand_write,
			mode_switch, s_main_lang_show, guest_sold_out,
			pay_cash, pic_roll, prepare_order, pr_no_iit,
			sb_pr_no_detail;

	private SwitchButton ordered_qrcode, print_split, receipt_ordnumid,
			order_gift, print_kitchen, no_table_go_wait, cash_print_note,
			help_print_note, combo_department, s_model1, s_model2,
			s_model3, s_model4, sb_m_bottom, sbtn_end_tip, sbtn_print_no_tip,
			sb_reward_points, sb_hide_payment_btn, sb_less_than_fixed_value,
			sb_hide_tip, sb_ask_receipt, sb_only_en, sb_review,
			sb_dine_in_tax, sb_shopcar_no_dt, sb_show_hot, sb_nopre_tip,
			sb_show_wait_btn, sbtn_no_lang_btn,
			sbtn_use_editatvt, sbtn_print_sign, sbtn_print_no_tabno,
			sbtn_dine_in_real_odn, sbtn_credit_info_in_bill,
			sbtn_no_customer_copy, sbtn_no_add_tips_tip, sbtn_hide_hotsauce,
			sbtn_no_dfqr, sbtn_no_btm_msg, sbtn_show_pick_up_and_void, sbtn_p_printer_ready, sbtn_topping_multi, sbtn_pc_no_print;

	private SwitchButton sbtn_no_need_to_sign, sbtn_no_print_rpt,
			sbtn_no_qr_tip2, sbtn_no_qr_tip, sbtn_input_email_or_tel,sbtn_show_tel_dia_xx,
			sbtn_show_tg_list,sbtn_show_pick_up_list_auto,
			sbtn_hide_back_to_host, sbtn_hide_sc_reward,sbtn_no_real_odnum, sbtn_enter_name,
			sbtn_enter_name2,sbtn_print_2_rc,sbtn_cg_no_print,sbtn_show_barcode,
			sbtn_pul_show_temp,sbtn_show_touch_to_order,sbtn_timeout_auto_exit,
			sbtn_auto_move_pul,sbtn_print_barcode,sbtn_edit_tip_pic;
	private SwitchButton sbtn_hide_normal_item,sbtn_hide_all_items_spcrq,sbtn_zhekou,sbtn_take_out_psw, reverse_portrait,not_show_name;

	private SwitchButton guest_done_charge,guest_next_no_login,guest_server_order_not_login,enter_code_for_fire;
	
	// Fills the labels and switch states of the settings screen from DiSettings.
	private void setViews() {
		// An empty take-out value means a single menu type is shown. Otherwise the dine-in and
		// take-out types are listed side by side.
		if (DiSettings.guest_show_big_catx2.equals("")) {
			

			tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
					+ " ( " + DiSettings.getString("guest_show_big_catx") + " )");
			// This second label is always built from fixed English text, whatever the app
			// language.
			tv_guest_big_catx_def2.setText("Default display menu type ( "+DiSettings.getString("guest_show_big_catx")+" )");
		} else {
			tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
					+ " ( "+getResources().getString(R.string.dine_in)+": "+DiSettings.getString("guest_show_big_catx") +"    " +getResources().getString(R.string.take_out2)+": "+ DiSettings.guest_show_big_catx2
					+ " )");
			tv_guest_big_catx_def2.setText("Default display menu type ( Dine In: "+DiSettings.getString("guest_show_big_catx") +"    Take Out: " + DiSettings.guest_show_big_catx2
					+ " )");
		}
		tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item) + " "+"("+DiSettings.getString("guest_food_name_location")+") ");
		// As with the menu-type labels, the second label stays English regardless of locale.
		tv_guest_food_name_location2.setText("Promote additional item "+"("+DiSettings.getString("guest_food_name_location")+") ");

		// The index into slide_range_mode must follow the resource array order: off, on_display,
		// on_not_display. Any other value leaves the label showing empty parentheses.
		String guest_food_name_location = "";
		if(DiSettings.slide_range_mode.equals("off")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[0];
		}else if(DiSettings.slide_range_mode.equals("on_display")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[1];
		}else if(DiSettings.slide_range_mode.equals("on_not_display")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[2];
		}
		
		tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title) + "("+guest_food_name_location+")");

		// Indexes 0 to 3 of table_number_assignment must stay in this order. An unmatched
		// table_access value shows empty parentheses.
		String table_access_mode = "";
		if(DiSettings.table_access.equals("use_check_number")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[0];
		}else if(DiSettings.table_access.equals("select_from_table_list")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[1];
		}else if(DiSettings.table_access.equals("manual_enter")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[2];
		}else if(DiSettings.table_access.equals("use_check_number_not_print")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[3];
		}
		
		tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + "("+table_access_mode+")");

		// Indexes 0 to 2 of the kitchen array are not_login, login and off, in that order. Any
		// other value shows empty parentheses.
		String  kitchen_mode = "";
		if(DiSettings.kitchen.equals("not_login")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[0];
		}else if(DiSettings.kitchen.equals("login")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[1];
		}else if(DiSettings.kitchen.equals("off")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[2];
		}
		
		tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + "("+kitchen_mode+")");
		
		String pop_display_mode = DiSettings.getString("pop_display_mode");
		if(pop_display_mode!=""){
			tv_pop_display_mode.setText(getString(R.string.pop_display_mode) + " (" + pop_display_mode + ")");
		}
		set_guest_self_help_model.setChecked(DiSettings.set_guest_self_help_model);
		set_togo_guest_self_help_model
				.setChecked(DiSettings.set_togo_guest_self_help_model);
		guest_print_togo_rec
				.setChecked(DiSettings.guest_print_togo_rec);
		guest_print_togo_packing_rec
				.setChecked(DiSettings.guest_print_togo_packing_rec);
		guest_self_help_vertical
				.setChecked(DiSettings.guest_self_help_vertical);

		tip_fixed_value.setChecked(DiSettings.tip_fixed_value);
		auto_exit_close.setChecked(DiSettings.auto_exit_close);
		// take_number is read by key through getBoolean rather than from a field like the other
		// switches.
		take_number.setChecked(DiSettings.getBoolean("take_number"));
		prepare_order.setChecked(DiSettings.prepare_order);
		set_show_main_guest.setChecked(DiSettings.set_show_main_guest);
		guest_bigpic_show_restaurant_info.setChecked(DiSettings.guest_bigpic_show_restaurant_info);
		// This switch is always shown off, whatever is stored in DiSettings.
		guest_bigpic_show_dinatouch_info.setChecked(false);
		guest_done_charge.setChecked(DiSettings.guest_done_charge);
		guest_next_no_login.setChecked(DiSettings.guest_next_no_login);
		guest_self_help_new_order.setChecked(DiSettings.guest_self_help_new_order);
		guest_server_order_not_login.setChecked(DiSettings.guest_server_order_not_login);
		enter_code_for_fire.setChecked(DiSettings.enter_code_for_fire);
		guest_self_help_hold.setChecked(DiSettings.guest_self_help_hold);
		whether_print_signature
				.setChecked(DiSettings.whether_print_signature);
		reverse_portrait
				.setChecked(DiSettings.reverse_portrait);
		not_show_name
				.setChecked(DiSettings.not_show_name);

		set_togo_guest_self_help_save_model
				.setChecked(DiSettings.set_togo_guest_self_help_save_model);

		hide_modify_button.setChecked(DiSettings.hide_modify_button);
		share_table.setChecked(DiSettings.share_table);
		ask_number.setChecked(DiSettings.ask_number);
		del_unpaid.setChecked(DiSettings.del_unpaid);
		hide_search_help.setChecked(DiSettings.hide_search_help);
		hide_search.setChecked(DiSettings.hide_search);
		setting_password.setChecked(DiSettings.setting_password);

		click_img.setChecked(DiSettings.click_img);
		choose_model_later
				.setChecked(DiSettings.choose_model_later);
		null_dish.setChecked(DiSettings.null_dish);

		guest_no_show_dinein
				.setChecked(DiSettings.guest_no_show_dinein);
		guest_no_show_takeout
				.setChecked(DiSettings.guest_no_show_takeout);

		hand_write.setChecked(DiSettings.hand_write);
		mode_switch.setChecked(DiSettings.mode_switch);
		s_main_lang_show
				.setChecked(DiSettings.s_main_lang_show);
		guest_sold_out.setChecked(DiSettings.guest_sold_out);
		send_tel_to_email
				.setChecked(DiSettings.send_tel_to_email);
		pay_cash.setChecked(DiSettings.pay_cash);
		upload_data_at_end
				.setChecked(DiSettings.upload_data_at_end);
		pic_roll.setChecked(DiSettings.pic_roll);
		String value_zhekou = DiSettings.value_zhekou;
		// The last character of value_zhekou is dropped before parsing, so "12.5%" gives 12.5. The
		// value must be at least one character long and numeric once that character is removed, or
		// this line throws.
		double zk = Double.parseDouble(value_zhekou.substring(0, value_zhekou.length()-1));
		// A zero or negative value leaves both the switch and its label as they were; nothing here
		// sets the switch back to off.
		if(zk>0){
			sbtn_zhekou.setChecked(true);
			tv_zhekou.setText("预点菜折扣"+"("+DiSettings.value_zhekou+")");
		}
		
		ordered_qrcode.setChecked(DiSettings.ordered_qrcode);
		print_split.setChecked(DiSettings.print_split);
		receipt_ordnumid
				.setChecked(DiSettings.receipt_ordnumid);
		order_gift.setChecked(DiSettings.order_gift);
		print_kitchen.setChecked(DiSettings.print_kitchen);
		no_table_go_wait
				.setChecked(DiSettings.no_table_go_wait);
		// isLunarSetting picks the Chinese wording. tv_no_table_go_wait2 below is always English.
		if(isLunarSetting()){
			tv_no_table_go_wait.setText("空桌数量等于 "+DiSettings.no_table_num+" 時開啟等位取號功能");
		}else{
			tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		}
		
		
		tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		// This switch reflects whether any note text is stored, not a boolean setting; an empty
		// note shows off.
		if (DiSettings.cash_print_note.length() == 0) {
			cash_print_note.setChecked(false);
		} else {
			cash_print_note.setChecked(true);
		}
		// Whitespace-only counts as no password, so the switch shows off.
		if (DiSettings.take_out_password.trim().length() == 0) {
			sbtn_take_out_psw.setChecked(false);
		} else {
			sbtn_take_out_psw.setChecked(true);
		}

		// Switch names and DiSettings names differ from here on (help_print_note reads print_help,
		// sb_m_bottom reads use_bottom_msg, and so on). These lines are the only pairing between
		// them.
		help_print_note.setChecked(DiSettings.print_help);
		combo_department
				.setChecked(DiSettings.combo_department);
		show_model.setChecked(DiSettings.show_model);
		s_model1.setChecked(DiSettings.s_model1);
		s_model2.setChecked(DiSettings.s_model2);
		s_model3.setChecked(DiSettings.s_model3);
		s_model4.setChecked(DiSettings.s_model4);
		
		// Label precedence is s_model1, then s_model3, then offline. s_model2 and s_model4 on
		// their own fall through to the plain label, and the last two branches give the same text.
		if (DiSettings.s_model1) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.table_top)+")");
		} else if (DiSettings.s_model3) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.wall_mount)+")");
		} else if (DiSettings.offline) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.standalone)+")");
		} else if (!DiSettings.guest_self_help_vertical) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode));
		} else {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode));
		}
		
		// The plain label is set first so that any app language other than "en" or "zh_rTW" keeps
		// it unchanged.
		tv_language.setText(R.string.language_switcher);
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_en)+")");
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_ch)+")");
				// chinese_and_other overrides the Chinese label, but only when the main-language
				// switch is on and the app language is "zh_rTW".
				if(DiSettings.chinese_and_other){
					tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.chinese_and_other)+")");
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.only_en)+")");
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.only_ch)+")");
			}
		}
		
		sb_m_bottom.setChecked(DiSettings.use_bottom_msg);
		sbtn_end_tip.setChecked(DiSettings.use_dine_in_tip);
		sbtn_print_no_tip.setChecked(DiSettings.print_no_tip_txt);
		
		sb_reward_points.setChecked(DiSettings.reward_points);
		sb_hide_payment_btn.setChecked(DiSettings.hide_payment_btn);
		sb_less_than_fixed_value.setChecked(DiSettings.less_than_fixed_value);
		sb_hide_tip.setChecked(DiSettings.hide_tip_btn);
		sb_ask_receipt.setChecked(DiSettings.ask_receipt);
		sb_only_en.setChecked(DiSettings.only_english);
		sb_review.setChecked(DiSettings.play_msg);
		sb_dine_in_tax.setChecked(DiSettings.dine_in_tax);
		sb_shopcar_no_dt.setChecked(DiSettings.shopcar_no_show_dt);
		sb_show_hot.setChecked(DiSettings.menu_show_hot);
		sb_nopre_tip.setChecked(DiSettings.no_pre_tip);
		sb_show_wait_btn.setChecked(DiSettings.show_wait_btn);
		sbtn_no_lang_btn.setChecked(DiSettings.no_lang_btn);
		pr_no_iit.setChecked(DiSettings.pr_no_iit);
		sb_pr_no_detail.setChecked(DiSettings.pr_no_detail);
		
		
		swb_set_ord_tel.setChecked(DiSettings.set_ord_tel);
		sbtn_use_editatvt.setChecked(DiSettings.use_editatvt);
		
		sbtn_hide_all_items_spcrq.setChecked(DiSettings.hide_all_items_spcrq);
		sbtn_hide_normal_item.setChecked(DiSettings.hide_normal_item);
		sbtn_hide_sc_reward.setChecked(DiSettings.hide_sc_reward);
		sbtn_hide_back_to_host.setChecked(DiSettings.hide_back_to_host);
		sbtn_input_email_or_tel.setChecked(DiSettings.input_email_or_tel);
		sbtn_no_qr_tip.setChecked(DiSettings.no_qr_tip);
		sbtn_no_qr_tip2.setChecked(DiSettings.no_qr_tip2);
		sbtn_no_print_rpt.setChecked(DiSettings.no_print_rpt);
		sbtn_no_need_to_sign.setChecked(DiSettings.no_need_to_sign);
		sbtn_show_tel_dia_xx.setChecked(DiSettings.show_tel_dia_xx);
		sbtn_show_tg_list.setChecked(DiSettings.show_tg_list);
		sbtn_show_pick_up_list_auto.setChecked(DiSettings.show_pick_up_list_auto);
		// This switch is inverted: it shows on when no_real_odnum is false.
		sbtn_no_real_odnum.setChecked(!DiSettings.no_real_odnum);
		sbtn_enter_name.setChecked(DiSettings.enter_name);
		sbtn_enter_name2.setChecked(DiSettings.enter_name2);
		sbtn_print_2_rc.setChecked(DiSettings.pay_charge_print_2_rc);
		sbtn_cg_no_print.setChecked(DiSettings.cg_no_print);
		sbtn_show_barcode.setChecked(DiSettings.show_barcode);
		sbtn_pul_show_temp.setChecked(DiSettings.pul_show_temp);
		sbtn_show_touch_to_order.setChecked(DiSettings.show_touch_to_order);
		sbtn_timeout_auto_exit.setChecked(DiSettings.timeout_auto_exit);
		sbtn_auto_move_pul.setChecked(DiSettings.auto_move_pul);
		sbtn_print_barcode.setChecked(DiSettings.print_barcode);
		sbtn_edit_tip_pic.setChecked(DiSettings.edit_tip_pic);
		sbtn_print_sign.setChecked(DiSettings.print_sign);
		
		sbtn_print_no_tabno.setChecked(DiSettings.print_no_tabno);
		sbtn_dine_in_real_odn.setChecked(DiSettings.dine_in_real_odn);
		sbtn_credit_info_in_bill.setChecked(DiSettings.credit_info_in_bill);
		sbtn_no_customer_copy.setChecked(DiSettings.no_customer_copy);
		sbtn_no_add_tips_tip.setChecked(DiSettings.no_add_tips_tip);
		sbtn_hide_hotsauce.setChecked(DiSettings.hide_hotsauce);
		sbtn_no_dfqr.setChecked(DiSettings.no_dfqr);
		sbtn_no_btm_msg.setChecked(DiSettings.no_btm_msg);
		sbtn_show_pick_up_and_void.setChecked(DiSettings.show_pick_up_and_void);
		sbtn_p_printer_ready.setChecked(DiSettings.p_printer_ready);
		sbtn_topping_multi.setChecked(DiSettings.toping_multi);
		sbtn_pc_no_print.setChecked(DiSettings.pc_no_print);
		
		
		// The stored time is shown with an "s" suffix, so 30 reads "( 30s )".
		tv_auto_pul.setText(getString(R.string.restore_pul_window) + "( "
				+ DiSettings.open_pick_up_list_time + "s )");
		
	}

}
