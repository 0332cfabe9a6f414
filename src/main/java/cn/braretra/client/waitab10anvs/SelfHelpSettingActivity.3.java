package cn.braretra.client.waitab10anvs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;

public class SelfHelpSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener {

	private LinearLayout ll_back;
	private RelativeLayout rl_return;

	private RelativeLayout clear;

	private RelativeLayout rl_zhekou;

	private SwitchButton s_model1;
	private SwitchButton s_model2;
	private SwitchButton s_model3;
	private SwitchButton s_model4;

	private RelativeLayout rl_language;

	private SwitchButton sb_dinein_qrcode;
	private SwitchButton sb_only_en;
	private SwitchButton sb_review;
	private SwitchButton sb_dine_in_tax;
	private SwitchButton sb_shopcar_no_dt;
	private SwitchButton sb_show_hot;
	private SwitchButton sb_nopre_tip;
	private SwitchButton sb_show_wait_btn;

	private SwitchButton pr_no_iit;
	private SwitchButton sb_pr_no_detail;

	private SwitchButton sbtn_hide_all_items_spcrq;
	private SwitchButton sbtn_hide_normal_item;

	private SwitchButton sbtn_hide_back_to_host;

	private SwitchButton sbtn_enter_name;
	private SwitchButton sbtn_enter_name2;
	private SwitchButton sbtn_cg_no_print;
	private SwitchButton sbtn_auto_move_pul;

	private SwitchButton sbtn_dine_in_real_odn;

	private RelativeLayout rl_print;
	private RelativeLayout rl_pax_ip;
	private RelativeLayout rl_bigpic_info_en4;

	private RelativeLayout rl_cques;

	private SwitchButton hide_modify_button;
	private SwitchButton guest_usb_print;

	private SwitchButton auto_exit_close;

	private SwitchButton sbtn_end_tip;
	private RelativeLayout rl_end_tip;
	
	private SwitchButton sbtn_hide_hotsauce;
	private SwitchButton sbtn_no_btm_msg;
	private SwitchButton sbtn_credit_info_in_bill;
	private SwitchButton sbtn_edit_tip_pic;
	private RelativeLayout rl_print_sign_loc;
	private RelativeLayout rl_help_print_note;

	private SwitchButton cash_print_note;
	private SwitchButton help_print_note;

	private SwitchButton guest_sold_out;
	private SwitchButton guest_no_show_dinein;
	private SwitchButton guest_no_show_takeout;

	private SwitchButton hide_search_help;
	private SwitchButton hide_search;
	private SwitchButton choose_model_later;
	private SwitchButton click_img;

	private RelativeLayout rl_set_non_food_code;
	private RelativeLayout rl_set_plt;
	private RelativeLayout rl_set_yytime;
	private RelativeLayout rl_reset_margin;

	private RelativeLayout rl_pay_model;

	private RelativeLayout rl_credit_card_fee;
	private RelativeLayout rl_card_fee_bfb;

	private RelativeLayout rl_reset_btn_margin;

	private RelativeLayout rl_4model;

	private RelativeLayout rl_pos_id;

	private RelativeLayout rl_main_bottom_msg;

	private RelativeLayout rl_pul_guolv;

	private RelativeLayout guest_show_big_catx;

	private RelativeLayout guest_food_name_location;

	private SwitchButton mode_switch;

	private SwitchButton s_main_lang_show;

	private SwitchButton ask_number;

	private SwitchButton hand_write;

	private RelativeLayout rl_81;

	private RelativeLayout rl_set_begin_time;

	private RelativeLayout rl_order_tip;

	private RelativeLayout rl_volume;

	private RelativeLayout kitchen;

	private RelativeLayout rl_bar;

	private RelativeLayout rl_set_cdcp;

	private RelativeLayout pop_display_mode;

	private SwitchButton del_unpaid;

	private RelativeLayout rl_set_time_out;

	private SwitchButton guest_self_help_new_order;

	private SwitchButton guest_self_help_vertical;

	private SwitchButton guest_next_no_login;

	private SwitchButton guest_done_charge;

	private SwitchButton guest_server_order_not_login;

	private SwitchButton guest_self_help_hold;

	private SwitchButton reverse_portrait;

	private SwitchButton enter_code_for_fire;

	private SwitchButton guest_bigpic_show_dinatouch_info;

	private SwitchButton guest_bigpic_show_restaurant_info;

	private SwitchButton prepare_order;

	private SwitchButton guest_print_togo_rec;
	private SwitchButton guest_print_togo_packing_rec;

	private SwitchButton no_table_go_wait;

	private SwitchButton combo_department;

	private SwitchButton pic_roll;

	private SwitchButton sb_ask_receipt;
	private SwitchButton sb_hide_tip;
	private SwitchButton sb_hide_payment_btn;

	private SwitchButton sb_m_bottom;
	private SwitchButton sb_less_than_fixed_value;
	private SwitchButton sb_reward_points;

	private SwitchButton not_show_name;
	private SwitchButton null_dish;
	private SwitchButton order_gift;

	private SwitchButton print_kitchen;
	private SwitchButton ordered_qrcode;

	private SwitchButton print_split;

	private SwitchButton receipt_ordnumid;

	private SwitchButton pay_cash;

	private void initViews() {
		tv_change = (TextView) findViewById(R.id.tv_change);
		guest_show_big_catx = (RelativeLayout) findViewById(R.id.guest_show_big_catx);
		guest_food_name_location = (RelativeLayout) findViewById(R.id.guest_food_name_location);
		rl_4model = (RelativeLayout) findViewById(R.id.rl_4model);
		rl_pay_model = (RelativeLayout) findViewById(R.id.rl_pay_model);
		rl_set_non_food_code = (RelativeLayout) findViewById(R.id.rl_set_non_food_code);
		rl_credit_card_fee = (RelativeLayout) findViewById(R.id.rl_credit_card_fee);
		rl_card_fee_bfb = (RelativeLayout) findViewById(R.id.rl_card_fee_bfb);
		rl_set_yytime = (RelativeLayout) findViewById(R.id.rl_set_yytime);
		rl_reset_margin = (RelativeLayout) findViewById(R.id.rl_reset_margin);
		rl_set_plt = (RelativeLayout) findViewById(R.id.rl_set_plt);
		rl_reset_btn_margin = (RelativeLayout) findViewById(R.id.rl_reset_btn_margin);
		rl_print_sign_loc = (RelativeLayout) findViewById(R.id.rl_print_sign_loc);
		rl_help_print_note = (RelativeLayout) findViewById(R.id.rl_help_print_note);

		rl_81 = (RelativeLayout) findViewById(R.id.rl_81);
		rl_set_time_out = (RelativeLayout) findViewById(R.id.rl_set_time_out);
		rl_bar = (RelativeLayout) findViewById(R.id.rl_bar);
		rl_pul_guolv = (RelativeLayout) findViewById(R.id.rl_pul_guolv);
		rl_volume = (RelativeLayout) findViewById(R.id.rl_volume);
		rl_order_tip = (RelativeLayout) findViewById(R.id.rl_order_tip);

		slide_range_mode = (RelativeLayout) findViewById(R.id.slide_range_mode);
		table_access = (RelativeLayout) findViewById(R.id.table_access);
		kitchen = (RelativeLayout) findViewById(R.id.kitchen);
		pop_display_mode = (RelativeLayout) findViewById(R.id.pop_display_mode);

		set_guest_self_help_model = (SwitchButton) findViewById(R.id.set_guest_self_help_model);
		set_togo_guest_self_help_model = (SwitchButton) findViewById(R.id.set_togo_guest_self_help_model);
		guest_print_togo_rec = (SwitchButton) findViewById(R.id.guest_print_togo_rec);
		guest_print_togo_packing_rec = (SwitchButton) findViewById(R.id.guest_print_togo_packing_rec);
		guest_self_help_vertical = (SwitchButton) findViewById(R.id.guest_self_help_vertical);
		tip_fixed_value = (SwitchButton) findViewById(R.id.tip_fixed_value);
		not_show_name = (SwitchButton) findViewById(R.id.not_show_name);
		null_dish = (SwitchButton) findViewById(R.id.null_dish);
		mode_switch = (SwitchButton) findViewById(R.id.mode_switch);
		s_main_lang_show = (SwitchButton) findViewById(R.id.s_main_lang_show);
		hand_write = (SwitchButton) findViewById(R.id.hand_write);
		send_tel_to_email = (SwitchButton) findViewById(R.id.send_tel_to_email);
		pay_cash = (SwitchButton) findViewById(R.id.pay_cash);
		upload_data_at_end = (SwitchButton) findViewById(R.id.upload_data_at_end);
		pic_roll = (SwitchButton) findViewById(R.id.pic_roll);
		ordered_qrcode = (SwitchButton) findViewById(R.id.ordered_qrcode);
		order_gift = (SwitchButton) findViewById(R.id.order_gift);
		print_split = (SwitchButton) findViewById(R.id.print_split);
		receipt_ordnumid = (SwitchButton) findViewById(R.id.receipt_ordnumid);
		print_kitchen = (SwitchButton) findViewById(R.id.print_kitchen);
		no_table_go_wait = (SwitchButton) findViewById(R.id.no_table_go_wait);
		show_model = (SwitchButton) findViewById(R.id.show_model);
		combo_department=(SwitchButton) findViewById(R.id.combo_department);
		tv_no_table_go_wait = (TextView) findViewById(R.id.tv_no_table_go_wait);
		tv_no_table_go_wait2 = (TextView) findViewById(R.id.tv_no_table_go_wait2);
		tv_wdtel = (TextView) findViewById(R.id.tv_wdtel);
		tv_auto_pul = (TextView) findViewById(R.id.tv_auto_pul);

		cash_print_note = (SwitchButton) findViewById(R.id.cash_print_note);
		help_print_note = (SwitchButton) findViewById(R.id.help_print_note);

		guest_sold_out = (SwitchButton) findViewById(R.id.guest_sold_out);
		guest_no_show_dinein = (SwitchButton) findViewById(R.id.guest_no_show_dinein);
		guest_no_show_takeout = (SwitchButton) findViewById(R.id.guest_no_show_takeout);

		hide_search_help = (SwitchButton) findViewById(R.id.hide_search_help);
		hide_search = (SwitchButton) findViewById(R.id.hide_search);

		setting_password = (SwitchButton) findViewById(R.id.setting_password);
		choose_model_later = (SwitchButton) findViewById(R.id.choose_model_later);
		click_img = (SwitchButton) findViewById(R.id.click_img);
		hide_modify_button = (SwitchButton) findViewById(R.id.hide_modify_button);
		guest_usb_print = (SwitchButton) findViewById(R.id.guest_usb_print);
		share_table = (SwitchButton) findViewById(R.id.share_table);
		ask_number = (SwitchButton) findViewById(R.id.ask_number);
		del_unpaid = (SwitchButton) findViewById(R.id.del_unpaid);

		sb_reward_points = (SwitchButton) findViewById(R.id.sb_reward_points);

		sb_hide_payment_btn = (SwitchButton) findViewById(R.id.sb_hide_payment_btn);

		sb_less_than_fixed_value = (SwitchButton) findViewById(R.id.sb_less_than_fixed_value);

		sb_hide_tip = (SwitchButton) findViewById(R.id.sb_hide_tip);

		sb_ask_receipt = (SwitchButton) findViewById(R.id.sb_ask_receipt);

		set_togo_guest_self_help_save_model = (SwitchButton) findViewById(R.id.set_togo_guest_self_help_save_model);
		enter_code_for_fire = (SwitchButton) findViewById(R.id.enter_code_for_fire);
		reverse_portrait = (SwitchButton) findViewById(R.id.reverse_portrait);
		whether_print_signature = (SwitchButton) findViewById(R.id.whether_print_signature);

		guest_self_help_hold = (SwitchButton) findViewById(R.id.guest_self_help_hold);
		guest_server_order_not_login = (SwitchButton) findViewById(R.id.guest_server_order_not_login);
		auto_exit_close = (SwitchButton) findViewById(R.id.auto_exit_close);
		guest_done_charge = (SwitchButton) findViewById(R.id.guest_done_charge);
		guest_next_no_login = (SwitchButton) findViewById(R.id.guest_next_no_login);
		guest_self_help_new_order = (SwitchButton) findViewById(R.id.guest_self_help_new_order);
		take_number = (SwitchButton) findViewById(R.id.take_number);
		guest_bigpic_show_dinatouch_info = (SwitchButton) findViewById(R.id.guest_bigpic_show_dinatouch_info);
		guest_bigpic_show_restaurant_info = (SwitchButton) findViewById(R.id.guest_bigpic_show_restaurant_info);

		prepare_order = (SwitchButton) findViewById(R.id.prepare_order);
		set_show_main_guest = (SwitchButton) findViewById(R.id.set_show_main_guest);
		tv_guest_big_catx_def = (TextView) findViewById(R.id.tv_guest_big_catx_def);
		tv_guest_big_catx_def2 = (TextView) findViewById(R.id.tv_guest_big_catx_def2);
		tv_guest_food_name_location = (TextView) findViewById(R.id.tv_guest_food_name_location);
		tv_guest_food_name_location2 = (TextView) findViewById(R.id.tv_guest_food_name_location2);
		tv_slide_range_mode = (TextView) findViewById(R.id.tv_slide_range_mode);
		tv_table_access = (TextView) findViewById(R.id.tv_table_access);
		tv_4mode = (TextView) findViewById(R.id.tv_4mode);
		tv_kitchen = (TextView) findViewById(R.id.tv_kitchen);
		tv_pop_display_mode = (TextView) findViewById(R.id.tv_pop_display_mode);
		tv_non_food_code = (TextView) findViewById(R.id.tv_non_food_code);
		String w_non_food_code = DiSettings.w_non_food_code;
		tv_non_food_code.setText(getString(R.string.w_location_msg2)
				+ StringUtils.iif("".equals(w_non_food_code), "", " ("
						+ w_non_food_code + ")"));

		tv_credit_card_fee = (TextView) findViewById(R.id.tv_credit_card_fee);
		tv_card_fee_bfb = (TextView) findViewById(R.id.tv_card_fee_bfb);
		tv_set_yytime = (TextView) findViewById(R.id.tv_set_yytime);
		if (!DiSettings.card_fee_bfb.equals("")) {
			tv_card_fee_bfb.setText(getString(R.string.set_fee_pst) + " ( "
					+ DiSettings.card_fee_bfb + "% )");
		}
		tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $"
				+ StringUtils.ifNull(DiSettings.credit_card_fee, "0") + " , "
				+ getString(R.string.min_amt) + " > $"
				+ DiSettings.minimum_charge);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_return = (RelativeLayout) findViewById(R.id.rl_return);
		clear = (RelativeLayout) findViewById(R.id.clear);

		rl_print = (RelativeLayout) findViewById(R.id.rl_print);

		rl_zhekou = (RelativeLayout) findViewById(R.id.rl_zhekou);
		sbtn_zhekou = (SwitchButton) findViewById(R.id.sbtn_zhekou);
		tv_zhekou = (TextView) findViewById(R.id.tv_zhekou);

		s_model1 = (SwitchButton) findViewById(R.id.s_model1);
		s_model2 = (SwitchButton) findViewById(R.id.s_model2);
		s_model3 = (SwitchButton) findViewById(R.id.s_model3);
		s_model4 = (SwitchButton) findViewById(R.id.s_model4);
		rl_language = (RelativeLayout) findViewById(R.id.rl_language);

		tv_language = (TextView) findViewById(R.id.tv_language);

		tv_slp = (TextView) findViewById(R.id.tv_slp);
		tv_slp
				.setText(getResources().getString(R.string.slide_show_item_photo)
						+ " ("
						+ getResources().getString(R.string.delay_time)
						+ ": "
						+ DiSettings.adv_begin_time
						+ getResources().getString(R.string.min) + ")");

		tv_slp2 = (TextView) findViewById(R.id.tv_slp2);
		tv_cdcp = (TextView) findViewById(R.id.tv_cdcp);
		tv_cdcp.setText(getResources().getString(R.string.credit_receipt)
				+ StringUtils.iif(
						"".equals(DiSettings.credit_card_printer_list), "",
						" (" + DiSettings.credit_card_printer_list + ")"));
		tv_slp2.setText("Slide show item photo ( delay time: "
				+ DiSettings.adv_begin_time + " minutes )");
		rl_pax_ip = (RelativeLayout) findViewById(R.id.rl_pax_ip);
		rl_bigpic_info_en4 = (RelativeLayout) findViewById(R.id.rl_bigpic_info_en4);
		rl_cques = (RelativeLayout) findViewById(R.id.rl_cques);

		sb_m_bottom = (SwitchButton) findViewById(R.id.sb_m_bottom);

		rl_main_bottom_msg = (RelativeLayout) findViewById(R.id.rl_main_bottom_msg);

		rl_end_tip = (RelativeLayout) findViewById(R.id.rl_end_tip);

		rl_pos_id = (RelativeLayout) findViewById(R.id.rl_pos_id);

		rl_set_begin_time = (RelativeLayout) findViewById(R.id.rl_set_begin_time);
		rl_set_cdcp = (RelativeLayout) findViewById(R.id.rl_set_cdcp);

		sbtn_end_tip = (SwitchButton) findViewById(R.id.sbtn_end_tip);
		sbtn_print_no_tip = (SwitchButton) findViewById(R.id.sbtn_print_no_tip);

		sb_dinein_qrcode = (SwitchButton) findViewById(R.id.sb_dinein_qrcode);
		sb_only_en = (SwitchButton) findViewById(R.id.sb_only_en);

		sb_review = (SwitchButton) findViewById(R.id.sb_review);
		sb_dine_in_tax = (SwitchButton) findViewById(R.id.sb_dine_in_tax);
		sb_shopcar_no_dt = (SwitchButton) findViewById(R.id.sb_shopcar_no_dt);
		sb_show_hot = (SwitchButton) findViewById(R.id.sb_show_hot);
		sb_nopre_tip = (SwitchButton) findViewById(R.id.sb_nopre_tip);

		sb_show_wait_btn = (SwitchButton) findViewById(R.id.sb_show_wait_btn);
		sbtn_no_lang_btn = (SwitchButton) findViewById(R.id.sbtn_no_lang_btn);

		pr_no_iit = (SwitchButton) findViewById(R.id.pr_no_iit);

		sb_pr_no_detail = (SwitchButton) findViewById(R.id.sb_pr_no_detail);
		swb_set_ord_tel = (SwitchButton) findViewById(R.id.swb_set_ord_tel);

		sbtn_use_editatvt = (SwitchButton) findViewById(R.id.sbtn_use_editatvt);

		sbtn_hide_all_items_spcrq = (SwitchButton) findViewById(R.id.sbtn_hide_all_items_spcrq);

		sbtn_hide_normal_item = (SwitchButton) findViewById(R.id.sbtn_hide_normal_item);

		sbtn_take_out_psw = (SwitchButton) findViewById(R.id.sbtn_take_out_psw);

		sbtn_hide_sc_reward = (SwitchButton) findViewById(R.id.sbtn_hide_sc_reward);

		sbtn_hide_back_to_host = (SwitchButton) findViewById(R.id.sbtn_hide_back_to_host);
		sbtn_input_email_or_tel = (SwitchButton) findViewById(R.id.sbtn_input_email_or_tel);

		sbtn_no_qr_tip = (SwitchButton) findViewById(R.id.sbtn_no_qr_tip);
		sbtn_no_qr_tip2 = (SwitchButton) findViewById(R.id.sbtn_no_qr_tip2);

		sbtn_no_print_rpt = (SwitchButton) findViewById(R.id.sbtn_no_print_rpt);

		sbtn_no_need_to_sign = (SwitchButton) findViewById(R.id.sbtn_no_need_to_sign);

		sbtn_show_tel_dia_xx = (SwitchButton) findViewById(R.id.sbtn_show_tel_dia_xx);

		sbtn_show_tg_list = (SwitchButton) findViewById(R.id.sbtn_show_tg_list);

		sbtn_show_pick_up_list_auto = (SwitchButton) findViewById(R.id.sbtn_show_pick_up_list_auto);

		sbtn_no_real_odnum = (SwitchButton) findViewById(R.id.sbtn_no_real_odnum);

		sbtn_enter_name = (SwitchButton) findViewById(R.id.sbtn_enter_name);
		sbtn_enter_name2 = (SwitchButton) findViewById(R.id.sbtn_enter_name2);

		sbtn_print_2_rc = (SwitchButton) findViewById(R.id.sbtn_print_2_rc);

		sbtn_cg_no_print = (SwitchButton) findViewById(R.id.sbtn_cg_no_print);

		sbtn_show_barcode = (SwitchButton) findViewById(R.id.sbtn_show_barcode);

		sbtn_pul_show_temp = (SwitchButton) findViewById(R.id.sbtn_pul_show_temp);

		sbtn_show_touch_to_order = (SwitchButton) findViewById(R.id.sbtn_show_touch_to_order);

		sbtn_timeout_auto_exit = (SwitchButton) findViewById(R.id.sbtn_timeout_auto_exit);

		sbtn_auto_move_pul = (SwitchButton) findViewById(R.id.sbtn_auto_move_pul);

		sbtn_print_barcode = (SwitchButton) findViewById(R.id.sbtn_print_barcode);

		sbtn_edit_tip_pic = (SwitchButton) findViewById(R.id.sbtn_edit_tip_pic);

		sbtn_print_sign = (SwitchButton) findViewById(R.id.sbtn_print_sign);

		sbtn_print_no_tabno = (SwitchButton) findViewById(R.id.sbtn_print_no_tabno);

		sbtn_dine_in_real_odn = (SwitchButton) findViewById(R.id.sbtn_dine_in_real_odn);

		sbtn_credit_info_in_bill = (SwitchButton) findViewById(R.id.sbtn_credit_info_in_bill);

		sbtn_no_customer_copy = (SwitchButton) findViewById(R.id.sbtn_no_customer_copy);

		sbtn_no_add_tips_tip = (SwitchButton) findViewById(R.id.sbtn_no_add_tips_tip);

		sbtn_hide_hotsauce = (SwitchButton) findViewById(R.id.sbtn_hide_hotsauce);

		sbtn_no_dfqr = (SwitchButton) findViewById(R.id.sbtn_no_dfqr);

		sbtn_no_btm_msg = (SwitchButton) findViewById(R.id.sbtn_no_btm_msg);

		sbtn_show_pick_up_and_void = (SwitchButton) findViewById(R.id.sbtn_show_pick_up_and_void);

		sbtn_p_printer_ready = (SwitchButton) findViewById(R.id.sbtn_p_printer_ready);

		sbtn_topping_multi = (SwitchButton) findViewById(R.id.sbtn_topping_multi);

		sbtn_pc_no_print = (SwitchButton) findViewById(R.id.sbtn_pc_no_print);
	}

}
