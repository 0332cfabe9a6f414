package cn.braretra.client.waitab10anvs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for the guest and self-order options. It implements both the click and
 * switch-change listener interfaces, so it can react to plain buttons and to the toggles.
 */
public class NewSettingActivity extends BaseFragmentActivity  implements View.OnClickListener,SwitchButton.OnCheckedChangeListener {

	private SwitchButton aa_pay;
	private SwitchButton ask_number;
	private SwitchButton ask_table_number;
	private SwitchButton auto_exit_close;
	private SwitchButton cash_print_note;
	private SwitchButton choose_model_later;
	private SwitchButton click_img;
	private SwitchButton combo_department;
	private TextView credit_card_checkposid;
	private SwitchButton del_unpaid;
	private SwitchButton enable_scan_qrcode;
	private SwitchButton enter_code_for_fire;
	private SwitchButton guest_bigpic_show_dinatouch_info;
	private SwitchButton guest_bigpic_show_restaurant_info;
	private SwitchButton guest_done_charge;
	private SwitchButton guest_next_no_login;
	private SwitchButton guest_no_show_dinein;
	private SwitchButton guest_no_show_dinein2;
	private SwitchButton guest_no_show_takeout;
	private SwitchButton guest_print_togo_packing_rec;
	private SwitchButton guest_print_togo_rec;
	private SwitchButton guest_self_help_hold;
	private SwitchButton guest_self_help_new_order;
	private SwitchButton guest_self_help_vertical;
	private SwitchButton guest_server_order_not_login;
	private SwitchButton guest_sold_out;
	private SwitchButton hand_write;
	private SwitchButton help_print_note;
	private SwitchButton hide_modify_button;
	private SwitchButton hide_search;
	private SwitchButton hide_search_help;
	private LinearLayout ll_receipt;
	private LinearLayout ll_receipt2;
	private SwitchButton mode_switch;
	private SwitchButton no_table_go_wait;
	private SwitchButton not_print_setdin_main_desen;
	private SwitchButton not_show_name;
	private SwitchButton null_dish;
	private SwitchButton order_gift;
	private SwitchButton order_seat;
	private SwitchButton ordered_qrcode;
	private SwitchButton pay_cash;
	private SwitchButton pic_roll;
	private SwitchButton pr_no_iit;
	private SwitchButton prepare_order;
	private SwitchButton print_kitchen;
	private TextView print_signatureposid;
	private SwitchButton print_split;
	private SwitchButton receipt_ordnumid;
	private SwitchButton reverse_portrait;
	private SwitchButton s_main_lang_show;
	private SwitchButton s_model1;
	private SwitchButton s_model2;
	private SwitchButton s_model3;
	private SwitchButton s_model4;
	private SwitchButton sb_ask_receipt;
	private SwitchButton sb_ask_receipt_type;
	private SwitchButton sb_change_serverid;
	private SwitchButton sb_credit_card_pay_demo;
	private SwitchButton sb_dine_in_tax;
	private SwitchButton sb_hide_enter_amount;
	private SwitchButton sb_hide_latertips;
	private SwitchButton sb_hide_notips;
	private SwitchButton sb_hide_payment_btn;
	private SwitchButton sb_hide_tip;
	private SwitchButton sb_less_than_fixed_value;
	private SwitchButton sb_m_bottom;
	private SwitchButton sb_nopre_tip;
	private SwitchButton sb_only_en;
	private SwitchButton sb_pr_no_detail;
	private SwitchButton sb_review;
	private SwitchButton sb_reward_points;
	private SwitchButton sb_send_receipt;
	private SwitchButton sb_shopcar_no_dt;
	private SwitchButton sb_show_hot;
	private SwitchButton sb_show_tip_cashier;
	private SwitchButton sb_show_wait_btn;
	private SwitchButton sbtn_1_5_orders;
	private SwitchButton sbtn_4_cell;
	private SwitchButton sbtn_auto_move_pul;
	private SwitchButton sbtn_btm_msg;
	private SwitchButton sbtn_cg_no_print;
	private SwitchButton sbtn_clean_cart;
	private SwitchButton sbtn_close_converge;
	private SwitchButton sbtn_close_payment;
	private SwitchButton sbtn_combo_style;
	private SwitchButton sbtn_comm_type_usb;
	private SwitchButton sbtn_credit_info_in_bill;
	private SwitchButton sbtn_customer_copy;
	private SwitchButton sbtn_dine_in_real_odn;
	private SwitchButton sbtn_edit_tip_pic;
	private SwitchButton sbtn_end_tip;
	private SwitchButton sbtn_enter_name;
	private SwitchButton sbtn_enter_name2;
	private SwitchButton sbtn_here_exit_table;
	private SwitchButton sbtn_here_fire_password;
	private SwitchButton sbtn_here_open_table_login;
	private SwitchButton sbtn_hide_all_items_spcrq;
	private SwitchButton sbtn_hide_back_to_host;
	private SwitchButton sbtn_hide_easy_charge;
	private SwitchButton sbtn_hide_hotsauce;
	private SwitchButton sbtn_hide_normal_item;
	private SwitchButton sbtn_hide_sc_reward;
	private SwitchButton sbtn_input_email_or_tel;
	private SwitchButton sbtn_menu_color;
	private SwitchButton sbtn_multiple_choice;
	private SwitchButton sbtn_review;

	// Fills the switches and labels from the stored settings values.
	private void setViews() {
		
		// An empty second value means one menu type serves both order kinds, so one value is
		// shown. Otherwise dine-in and take-out are listed apart, e.g. "( Dine In: A    Take Out:
		// B )".
		if(DiSettings.guest_show_big_catx2.equals("")){
			tv_guest_big_catx_def.setText( getString(R.string.guest_big_catx_def2)+" ( "+ DiSettings.getString("guest_show_big_catx")+ " )");
			// The "2" labels always use fixed English text, while the first label of each pair
			// follows the app language.
			tv_guest_big_catx_def2.setText( "Default display menu type ( "+ DiSettings.getString("guest_show_big_catx")+ " )");
		}else{
			tv_guest_big_catx_def.setText( getString(R.string.guest_big_catx_def2)+" ( "+getResources().getString(R.string.dine_in)+": "+
			                              DiSettings.getString("guest_show_big_catx") + "    "+ getResources().getString(R.string.take_out2)+": "+
					                      DiSettings.guest_show_big_catx2+" )");
			tv_guest_big_catx_def2.setText( "Default display menu type ( "+"Dine In: "+
                    DiSettings.getString("guest_show_big_catx") + "    "+"Take Out: "+
                    DiSettings.guest_show_big_catx2+" )");
		}
		tv_guest_food_name_location.setText( getResources().getString(R.string.promote_additional_item) +" ("+ DiSettings.getString("guest_food_name_location")+") ");
		tv_guest_food_name_location2.setText( "Promote additional item ("+ DiSettings.getString("guest_food_name_location")+") ");
		
		String slide_range_mode="";
		// Each stored key maps to a fixed index in R.array.slide_range_mode. The array entries
		// must stay in this order: off, on_display, on_not_display. An unknown key leaves the text
		// empty, which shows "...()".
		if(DiSettings.slide_range_mode.equals("off")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[0];
		}else  if(DiSettings.slide_range_mode.equals("on_display")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[1];
		}else  if(DiSettings.slide_range_mode.equals("on_not_display")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[2];
		} 
		tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title) +"("+ slide_range_mode+")");
		
		
		String table_access="";
		// Index order in R.array.table_number_assignment must match these four keys. An unmatched
		// key shows empty parentheses.
		if(DiSettings.table_access.equals("use_check_number")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[0];
		}else  if(DiSettings.table_access.equals("select_from_table_list")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[1];
		}else  if(DiSettings.table_access.equals("manual_enter")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[2];
		}else  if(DiSettings.table_access.equals("use_check_number_not_print")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[3];
		} 
		tv_table_access.setText(getResources().getString(R.string.table_number_assignment) +"("+ table_access+")");
		
		String kitchen="";
		// Index order in R.array.kitchen must be not_login, login, off. Any other value shows
		// empty parentheses.
		if(DiSettings.kitchen.equals("not_login")){
			kitchen = getResources().getStringArray(R.array.kitchen)[0];
		}else  if(DiSettings.kitchen.equals("login")){
			kitchen = getResources().getStringArray(R.array.kitchen)[1];
		}else  if(DiSettings.kitchen.equals("off")){
			kitchen = getResources().getStringArray(R.array.kitchen)[2];
		}  
		tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) +"("+ kitchen+")");
		
		
		
		String str = DiSettings.getString("pop_display_mode");
		if(str!=""){
			tv_pop_display_mode.setText(getString(R.string.pop_display_mode)+" (" + str+")");
		}
		
		set_guest_self_help_model.setChecked(DiSettings.set_guest_self_help_model);
		set_togo_guest_self_help_model.setChecked(DiSettings.set_togo_guest_self_help_model);		
		guest_print_togo_rec.setChecked(DiSettings.guest_print_togo_rec);
		guest_print_togo_packing_rec.setChecked(DiSettings.guest_print_togo_packing_rec);
		guest_self_help_vertical.setChecked(DiSettings.guest_self_help_vertical);
		tip_fixed_value.setChecked(DiSettings.tip_fixed_value);
		auto_exit_close.setChecked(DiSettings.auto_exit_close);
		// Read by key through getBoolean rather than through a DiSettings field.
		take_number.setChecked(DiSettings.getBoolean("take_number"));
		prepare_order.setChecked(DiSettings.prepare_order);
		set_show_main_guest.setChecked(DiSettings.set_show_main_guest);
		guest_bigpic_show_restaurant_info.setChecked(DiSettings.guest_bigpic_show_restaurant_info);
		// Always shown off. The stored setting is not read here.
		guest_bigpic_show_dinatouch_info.setChecked(false);
		guest_done_charge.setChecked(DiSettings.guest_done_charge);
		guest_next_no_login.setChecked(DiSettings.guest_next_no_login);
		guest_self_help_new_order.setChecked(DiSettings.guest_self_help_new_order);
		guest_server_order_not_login.setChecked(DiSettings.guest_server_order_not_login);

		enter_code_for_fire.setChecked(DiSettings.enter_code_for_fire);
		guest_self_help_hold.setChecked(DiSettings.guest_self_help_hold);
		whether_print_signature.setChecked(DiSettings.whether_print_signature);
		whether_receipt_posid.setChecked(DiSettings.whether_receipt_posid);

		reverse_portrait.setChecked(DiSettings.reverse_portrait);
		not_show_name.setChecked(DiSettings.not_show_name);
		set_togo_guest_self_help_save_model.setChecked(DiSettings.set_togo_guest_self_help_save_model);
		hide_modify_button.setChecked(DiSettings.hide_modify_button);
		share_table.setChecked(DiSettings.share_table);
		ask_number.setChecked(DiSettings.ask_number);
		ask_table_number.setChecked(DiSettings.ask_table_number);
		order_seat.setChecked(DiSettings.order_seat);
		aa_pay.setChecked(DiSettings.aa_pay);
		split_pay.setChecked(DiSettings.split_pay);
		del_unpaid.setChecked(DiSettings.del_unpaid);
		hide_search_help.setChecked(DiSettings.hide_search_help);
		hide_search.setChecked(DiSettings.hide_search);
		setting_password.setChecked(DiSettings.setting_password);
		click_img.setChecked(DiSettings.click_img);
		choose_model_later.setChecked(DiSettings.choose_model_later);
		null_dish.setChecked(DiSettings.null_dish);
		guest_no_show_dinein.setChecked(DiSettings.guest_no_show_dinein);
		// Both switches mirror the same guest_no_show_dinein setting.
		guest_no_show_dinein2.setChecked(DiSettings.guest_no_show_dinein);	
		guest_no_show_takeout.setChecked(DiSettings.guest_no_show_takeout);
		hand_write.setChecked(DiSettings.hand_write);
		mode_switch.setChecked(DiSettings.mode_switch);
		
		s_main_lang_show.setChecked(DiSettings.s_main_lang_show);
		guest_sold_out.setChecked(DiSettings.guest_sold_out);
		send_tel_to_email.setChecked(DiSettings.send_tel_to_email);
		pay_cash.setChecked(DiSettings.pay_cash);
		upload_data_at_end.setChecked(DiSettings.upload_data_at_end);
		pic_roll.setChecked(DiSettings.pic_roll);
		String value_zk = DiSettings.value_zhekou;
		// the stored value ends with a unit character, e.g. a percent sign
		if( (Double.parseDouble(value_zk.substring(0, value_zk.length()-1)))>0 ){	
			sbtn_zhekou.setChecked(true);
			tv_zhekou.setText( "预点菜折扣("+DiSettings.value_zhekou+")");
		}
		
		ordered_qrcode.setChecked(DiSettings.ordered_qrcode);
		print_split.setChecked(DiSettings.print_split);
		receipt_ordnumid.setChecked(DiSettings.receipt_ordnumid);
		order_gift.setChecked(DiSettings.order_gift);	
		
		
		print_kitchen.setChecked(DiSettings.print_kitchen );	
		no_table_go_wait.setChecked(DiSettings.no_table_go_wait);
		
		// The lunar setting picks the Chinese wording for the first label. The second label always
		// stays English.
		if(isLunarSetting()){
			tv_no_table_go_wait.setText("空桌数量等于 "+DiSettings.no_table_num+" 時開啟等位取號功能");
		}else{
			tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		}		
		tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		
		// No separate flag exists for this option. The switch is on exactly when a note text is
		// stored.
		if(DiSettings.cash_print_note.length()==0){
			cash_print_note.setChecked(false);
		}else{
			cash_print_note.setChecked(true);
		}

		// Trimmed first, so a password of only spaces counts as no password and the switch stays
		// off.
		if(DiSettings.take_out_password.trim().length()==0){
			sbtn_take_out_psw.setChecked(false);
		}else{
			sbtn_take_out_psw.setChecked(true);
		}

		
		help_print_note.setChecked(DiSettings.print_help );	
		combo_department.setChecked(DiSettings.combo_department );	
		show_model.setChecked(DiSettings.show_model );	
		
		s_model1.setChecked(DiSettings.s_model1 );
		s_model2.setChecked(DiSettings.s_model2 );
		s_model3.setChecked(DiSettings.s_model3 );
		s_model4.setChecked(DiSettings.s_model4 );
		
		// Precedence when several models are set: s_model1 wins over s_model3. Any other model
		// falls through to the offline check.
		if(DiSettings.s_model1){
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.table_top)+")");
		}else if(DiSettings.s_model3){
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.wall_mount)+")");
		}else{
			if(DiSettings.offline){
				tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.standalone)+")");
			}else{
				if(!DiSettings.guest_self_help_vertical){
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}else{
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}
			}
		}
		// The plain label is set first, so an app language other than "en" or "zh_rTW" keeps it
		// without a suffix.
		tv_language.setText(R.string.language_switcher);
		
		if(DiSettings.s_main_lang_show){
			if(DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.d_en)+")");
			}else if(DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_ch)+")");
				// When chinese_and_other is set, this replaces the Chinese-only label set just
				// above.
				if(DiSettings.chinese_and_other) tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.chinese_and_other)+")");
			}
		    
		}else{
			if(DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.only_en)+")");
			}else if(DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.only_ch)+")");
			}	
		}
		sb_m_bottom.setChecked(DiSettings.use_bottom_msg);
		sbtn_end_tip.setChecked(DiSettings.use_dine_in_tip);
		
		sbtn_print_no_tip.setChecked(DiSettings.print_no_tip_txt);
		
		sb_reward_points.setChecked(DiSettings.reward_points);
		sb_hide_payment_btn.setChecked(DiSettings.hide_payment_btn);
		sb_less_than_fixed_value.setChecked(DiSettings.less_than_fixed_value);
		sb_hide_tip.setChecked(DiSettings.hide_tip_btn);
		sb_hide_notips.setChecked(DiSettings.hide_no_tips);
		sb_hide_latertips.setChecked(DiSettings.hide_latertips_btn);
		sb_ask_receipt.setChecked(DiSettings.ask_receipt);
		// Defaults to true when the key has never been stored. The same holds for the two
		// getBoolean calls with true further down.
		sb_ask_receipt_type.setChecked(DiSettings.getBoolean("ask_receipt_type_a",true));
		sb_send_receipt.setChecked(DiSettings.ask_send_receipt);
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
		// The stored flag is negative, so the switch shows the opposite: checked means receipts
		// are printed. The receipt options row is shown only while printing is on.
		sbtn_no_print_rpt.setChecked(!DiSettings.no_print_rpt);
		ll_receipt.setVisibility(DiSettings.no_print_rpt ? View.GONE:View.VISIBLE);
		
		sbtn_no_need_to_sign.setChecked(DiSettings.no_need_to_sign);			
		sbtn_show_tel_dia_xx.setChecked(DiSettings.show_tel_dia_xx);	
		sbtn_show_tg_list.setChecked(DiSettings.show_tg_list);	
		sbtn_show_pick_up_list_auto.setChecked(DiSettings.show_pick_up_list_auto);
		// Inverted like the receipt switch: checked means no_real_odnum is false.
		sbtn_no_real_odnum.setChecked(!DiSettings.no_real_odnum);
        sbtn_enter_name.setChecked(DiSettings.enter_name);
        sbtn_enter_name2.setChecked(DiSettings.enter_name2);
		sbtn_print_2_rc.setChecked(DiSettings.pay_charge_print_2_rc);

		// Inverted: checked means cg_no_print is false. ll_receipt2 is hidden when cg_no_print is
		// true, so the row shows only while the switch is checked.
		sbtn_cg_no_print.setChecked(!DiSettings.cg_no_print);
		// The take-out flag has no field and is read by key. It defaults to false, so the switch
		// starts checked.
		sbtn_togo_cg_no_print.setChecked(!DiSettings.getBoolean("cg_no_print_togo", false));
		ll_receipt2.setVisibility(DiSettings.cg_no_print?View.GONE:View.VISIBLE);
		sbtn_show_barcode.setChecked(DiSettings.show_barcode);
		sbtn_pul_show_temp.setChecked(DiSettings.pul_show_temp);		
		sbtn_show_touch_to_order.setChecked(DiSettings.show_touch_to_order);	
		sbtn_no_show.setChecked(DiSettings.home_no_show_btn);		
		sbtn_close_converge.setChecked(DiSettings.close_converge);
		sbtn_close_payment.setChecked(DiSettings.close_payment);
		sbtn_hide_easy_charge.setChecked(DiSettings.hide_easy_charge);

		sbtn_pul_no_confirm.setChecked(DiSettings.pul_no_confirm);
		sbtn_timeout_auto_exit.setChecked(DiSettings.timeout_auto_exit);
		
		sbtn_menu_color.setChecked(DiSettings.getBoolean("menu_color"));
		sbtn_4_cell.setChecked(DiSettings.getBoolean("menu_4_cell"));
		sbtn_auto_move_pul.setChecked(DiSettings.auto_move_pul);	
		sbtn_print_barcode.setChecked (DiSettings.print_barcode);	
		sbtn_edit_tip_pic.setChecked(DiSettings.edit_tip_pic);
		sbtn_print_sign.setChecked(DiSettings.print_sign);	
		sbtn_print_no_tabno.setChecked(DiSettings.print_no_tabno);	
		sbtn_dine_in_real_odn.setChecked(DiSettings.dine_in_real_odn);
		sbtn_table_childnum.setChecked(DiSettings.ask_table_children);	
		sbtn_show_demo_btn.setChecked(DiSettings.show_demo_btn);
		sbtn_credit_info_in_bill.setChecked(DiSettings.credit_info_in_bill);		

		// Inverted: checked means tg_tip_no_print is false.
		sbtn_tg_bill.setChecked(!DiSettings.tg_tip_no_print);		

		// Inverted: checked means a customer copy is produced.
		sbtn_customer_copy.setChecked(!DiSettings.no_customer_copy);
		sbtn_no_add_tips_tip.setChecked(DiSettings.no_add_tips_tip);
		sbtn_hide_hotsauce.setChecked(DiSettings.hide_hotsauce);
		sbtn_no_dfqr.setChecked(DiSettings.no_dfqr);
		sbtn_show_description.setChecked(DiSettings.show_description);
		sbtn_show_description_page.setChecked(DiSettings.show_description_page);
		sbtn_1_5_orders.setChecked(DiSettings.menu_1_5_order);
		sbtn_combo_style.setChecked(DiSettings.pc_combo);
		sbtn_clean_cart.setChecked(DiSettings.auto_clean_shoppingcar);
		sbtn_review.setChecked(DiSettings.enable_dish_review);
		sbtn_order_cache.setChecked(DiSettings.enable_order_cache);
		sbtn_multiple_choice.setChecked(DiSettings.modify_multiple_choice);
		sbtn_super_market_mode.setChecked(DiSettings.super_market_mode);			

		sbtn_timeout_no_print.setChecked(DiSettings.timeout_no_print);
		// Inverted: checked means no_btm_msg is false.
		sbtn_btm_msg.setChecked(!DiSettings.no_btm_msg);

		sbtn_order_detail.setChecked(DiSettings.getBoolean("signature_order_detail"));
		sbtn_test_sign.setChecked(DiSettings.test_sign);
		sbtn_test_scan.setChecked(DiSettings.test_scan);
		sbtn_use_disc_code.setChecked(DiSettings.use_disc_code);

		sbtn_pul_hide_no_tel.setChecked(DiSettings.pul_hide_no_tel);
		sbtn_pul_hide_total.setChecked(DiSettings.pul_hide_total);

		sbtn_comm_type_usb.setChecked(DiSettings.comm_type_usb);
		sbtn_show_pay_icons.setChecked(DiSettings.show_pay_icon);
		sbtn_show_pay_cash.setChecked(DiSettings.show_pay_cash);
		
		sbtn_takeout_login.setChecked(DiSettings.enable_takeout_login);
		sbtn_notorder_unpaid.setChecked(DiSettings.not_order_unpaid);	
		sbtn_notorder_unclean.setChecked(DiSettings.not_order_unclean);	
		
		not_print_setdin_main_desen.setChecked(DiSettings.not_print_setdin_main_desen);
		sb_change_serverid.setChecked(DiSettings.payment_server2);

		sbtn_show_pick_up_and_void.setChecked(DiSettings.show_pick_up_and_void);
		sbtn_p_printer_ready.setChecked(DiSettings.p_printer_ready);
		sbtn_topping_multi.setChecked(DiSettings.toping_multi);
		sbtn_pc_no_print.setChecked(DiSettings.pc_no_print);
		sbtn_use_service_fee.setChecked(DiSettings.use_service_fee);
		switch_points.setChecked(DiSettings.guest_show_points);
		sbtn_here_fire_password.setChecked(DiSettings.here_fire_password);
		sbtn_here_exit_table.setChecked(DiSettings.here_exit_table);
		sbtn_timeout_exit_table.setChecked(DiSettings.timeout_exit_table);
		sbtn_show_bill_payment.setChecked(DiSettings.show_bill_payment);

		sbtn_open_table_waiter_mode.setChecked(DiSettings.getBoolean("open_table_waiter_mode",true));
		sbtn_test_cardreader.setChecked(DiSettings.getBoolean("test_cardreader",true));
		sbtn_here_open_table_login.setChecked(DiSettings.here_open_table_login);
		enable_scan_qrcode.setChecked(DiSettings.enable_scan_qrcode);
		sb_hide_enter_amount.setChecked(DiSettings.hide_enter_amount);
		sb_show_tip_cashier.setChecked(DiSettings.show_tip_cashier);
		sb_credit_card_pay_demo.setChecked(DiSettings.credit_card_pay_demo);
		
		// The stored time is in seconds, e.g. 30 shows "( 30s )".
		tv_auto_pul.setText(getString(R.string.restore_pul_window) +"( "+DiSettings.open_pick_up_list_time+"s )");
		
		// Appends to the label's current text, so each call adds another ": id" suffix. Example:
		// "Print signature" with id 2 becomes "Print signature: 2". The next line does the same.
		print_signatureposid.setText(print_signatureposid.getText()+": "+ DiSettings.print_signature_posid);
    	credit_card_checkposid.setText(credit_card_checkposid.getText()+": "+ DiSettings.credit_card_check_posid);
		
	}

}
