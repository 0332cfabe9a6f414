package cn.braretra.client.service;

import android.content.Context;
import cn.braretra.client.model.Information;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

public final class DiSettings {

	/**
	 * This field is public and not final. Reassigning it changes the key that getKeys22 returns
	 * from then on.
	 */
	public static String KEY_USE_DINE_IN_TIP  = "use_dine_in_tip";
	/**
	 * This holds the result of the most recent isDemoServer(ip, port) call. It is rewritten on
	 * every call, including the empty-ip case.
	 */
	public static boolean isDemoServer = false;

	/**
	 * This restarts the day count from now. The process then ends, so code after this call in the
	 * caller never runs.
	 */
	public static void addDaysCanUse(Context context) {
		DiPreferencesManager.getInstance().putLong("app_start_time",System.currentTimeMillis());
		System.exit(0);
	}

	public static int daysCanUse(Context context) {
		long ast = DiPreferencesManager.getInstance().getLong("app_start_time", 0);
		Log.i("tag","app start time:"+ast);

		// A stored 0 counts as "never started". The first call records the current time and
		// reports the full 9000 days.
		if(ast==0){
			DiPreferencesManager.getInstance().putLong("app_start_time", System.currentTimeMillis());
			return 9000;
		}

		long now = System.currentTimeMillis();
		Log.i("tag","now time:"+now);

		// remaining days out of 9000 since the recorded start time
		return (int)(9000-((now-ast)/(24*3600*1000)));
	}
	/**
	 * Only an exact, case-insensitive match with one of the two demo addresses counts. A null or
	 * empty ip clears the flag and returns false.
	 */
	public static boolean isDemoServer(String ip, String port){

		if(StringUtils.isEmpty(ip)){
			isDemoServer=false;
			return false;
		}

		boolean isDemo = false;

		boolean isUS = ip.equalsIgnoreCase("203.0.113.10");
		boolean isCN = ip.equalsIgnoreCase("203.0.113.20");



		if(isUS || isCN){
			isDemo=true;
			isDemoServer=true;
		}else{
			isDemoServer=false;
		}

		return isDemo;
	}

	public static String getDemoServerInfo(Context context,String ip, String port,boolean isNameOnly){
		Log.i("tag", "ip:" + ip + ":" + port);
		// This call also updates the static isDemoServer flag as a side effect.
		if(!isDemoServer(ip,port)){
			return "";
		}

		Log.i("tag","is demo server");

		// A four-digit port keeps only its last three digits, so "8123" is matched as "123".
		// Entries are matched by substring, so the first entry containing those digits wins.
		if(port.length()==4){
			port = port.substring(1,4);
		}

		String[] array = null;
		// This uses a case-sensitive comparison, unlike isDemoServer. An ip that matched there
		// only by case gets no array and returns "".
		if("203.0.113.10".equals(ip)){
			array = context.getResources().getStringArray(R.array.entries_us_server_port);
		}else if("203.0.113.20".equals(ip)){
			array = context.getResources().getStringArray(R.array.entries_china_server_port);
		}

		// A missing or empty resource array yields "", the same as a non-demo server.
		if(array==null || array.length<1){
			return "";
		}

		for(String str:array){
			Log.i("tag","entry:"+str);
			if(str.contains(port)){
				if(isNameOnly){
					// The name lies between the first comma (or the first space, if the comma is
					// missing or at index 0) and the first '('. For example, "1, Main (123)" gives
					// "Main".
					int idx = str.indexOf(',');
					if(idx<1){
						idx = str.indexOf(' ');
					}

					int idx2 = str.indexOf('(');

					// If either delimiter is missing, the whole trimmed entry is returned.
					if(idx>0 && idx2>0){
						return str.substring(idx+1,idx2).trim();
					}
					return str.trim();
				}else{
					// Entries reaching this branch must contain '('. Without it, indexOf returns
					// -1 and substring throws.
					return "".trim() + "(" + str.substring(0, str.indexOf('(')).trim() + ")";
				}
			}
		}


		return "";
	}

    /**
     * The title takes the form "waitab-<demo name>-<company>-host:port". The demo name segment
     * appears only when the host is a demo address with a matching entry.
     */
    public static String getTitle(Context context) {
		IpValue ipValue = getIpValue(context);

		// Passing true requests the bare name, not the "(...)" form.
		String demoName = getDemoServerInfo(context, ipValue.host, ipValue.port, true);
		if(StringUtils.isNotEmpty(demoName)) {
			return "waitab-"+demoName+"-"+Information.getInstance().getCompany() + "-" +  ipValue.host + ":" + ipValue.port;
		}
		return "waitab-"+Information.getInstance().getCompany() + "-" +  ipValue.host + ":" + ipValue.port;

    }

	/**
	 * A new array is built on every call, so callers may change it freely. KEY_USE_DINE_IN_TIP is
	 * read at call time.
	 */
	public static String[] getKeys22() {

		return new String[] {
				"guest_show_big_catx",
				"guest_show_big_catx2",
				"guest_food_name_location",
				"slide_range_mode",
				"pop_display_mode",
				"set_guest_self_help_model",
				"guest_print_togo_rec",
				"guest_print_togo_packing_rec",
				"guest_self_help_vertical",
				"set_togo_guest_self_help_model",

				"tip_fixed_value",
				"not_show_name",
				"mode_switch",
				"hand_write",
				"guest_sold_out2",
				"guest_no_show_dinein",
				"guest_no_show_takeout",
				"guest_show_points",
				"hide_search_help",
				"hide_search",
				"setting_password",
				"choose_model_later",
				"click_img",
				"hide_modify_button",
				"guest_usb_print",
				"share_table",
				"set_togo_guest_self_help_save_model",
				"enter_code_for_fire",
				"reverse_portrait" ,
				"requested_orientation",
				"reverse_landscape",
				"whether_print_signature2",
				"whether_receipt_posid",
				"guest_self_help_hold",
				"auto_exit_close",
				"guest_self_help_button_lang",
				"combo_department",
				"guest_done_charge",
				"guest_self_help_new_order",
				"take_number",
				"prepare_order_fire",
				"prepare_order",
				"pay_cash",
				"upload_data_at_end",
				"pic_roll",
				"value_zhekou",
				"value_autozhekou",
				"order_gift",

				"key_s_model1","key_s_model2","key_s_model3","key_s_model4",
				"kitchen",
				"key_s_custom_model",
				"print_kitchen",
				"table_access",
				"print_split",

				"offline",
				"set_show_main_guest",
				"guest_bigpic_show_restaurant_info",
				"guest_next_no_login",
				"guest_server_order_not_login",
				"ask_number",
				"del_unpaid",
				"null_dish",
				"use_max_volume",
				"use_min_volume",
				"s_main_lang_show",
				"send_tel_to_email",
				"ordered_qrcode",
				"receipt_ordnumid",
				"no_table_go_wait",
				"no_table_num",
				"cash_print_note",
				"take_out_password",
				"help_print_note",
				"show_model",
				"use_bottom_msg2",
				KEY_USE_DINE_IN_TIP,
				"print_no_tip_txt",
				"reward_points2",
				"hide_payment_btn",
				"sb_less_than_fixed_value",
				"hide_tip_btn",
				"hide_latertips_btn",
				"ask_receipt_a",
				"ask_send_receipt_a",
				"only_english",
				"play_msg",
				"dine_in_tax2",
				"shopcar_no_show_dt",
				"menu_show_hot",
				"no_pre_tip",
				"show_wait_btn", "no_lang_btn",
				"pr_no_iit",
				"pr_no_detail1" ,
				"set_ord_tel",
				"use_editatvt",
				"hide_all_items_spcrq",
				"hide_normal_item" ,
				"card_fee_bfb",
				"key_credit_card_fee",
				"key_w_non_food_code",
				"credit_card_printer_list",
				"remind_after_order",
				"chinese_and_other",
				"pref_menu_languages",
				"pref_app_languages",
				"adv_begin_time",
				"minimum_charge",
				"show_pay_icon",
				"show_pay_cash",
				"hide_sc_reward",
				"not_print_setdin_main_desen",
				"hide_back_to_host",
				"input_email_or_tel",
				"no_qr_tip",
				"no_qr_tip2",
				"no_print_rpt",

				"no_need_to_sign_2",
				"show_tel_dia_xx",
				"tel_dia_allow_skip",
				"finish_order_ask_tel",
				"start_order_ask_tel",
				"show_tg_list",
				"p_printer_ready",
				"show_pick_up_list_auto",
				"no_real_odnum2",
				"enter_name",
				"enter_name2",
				"show_pick_up_and_void",
				"toping_multi",
				"pay_charge_print_2_rc",
				"cg_no_print",
				"tg_tip_no_print",
				"less_add_fee",
				"show_barcode",
				"name_dia_allow_skip",
				"pc_no_print2",
				"pul_show_temp",
				"help_sy",
				"pay_cash_fired",
				"marquee_bg_color",
				"download_all_pic",
				"all_bigcatx",
				"marquee_title_color",
				"pay_charge_other_site",
				"show_touch_to_order", "close_payment", "close_converge","hide_easy_charge", "pul_no_confirm","credit_print_sign",
				"dine_in_real_odn", "ask_table_children", "no_customer_copy", "no_add_tips_tip",
				"hide_no_tips", "print_no_tabno", "dsc_code", "dsc_value", "timeout_playsound",
				"timeout_auto_exit1230",
				"auto_exit_time",
				"ppWidth",
				"hide_hotsauce",
				"pul_filter",
				"print_signature_posid",
				"curbside_tip_posid1",
				"curbside_tip_loc",
				"print_sign",
				"pul_hide_total",
				"use_service_fee",
				"pul_hide_no_tel",
				"print_barcode",
				"use_disc_code1",
				"test_sign",
				"test_scan",
				"no_btm_msg",
				"show_description2",
				"sbtn_auto_bag",
				"no_dfqr1", "edit_tip_pic", "hide_clean_hands_pic1",
				"dsc_type_percentage", "credit_info_in_bill", "use_encrypt_barcode", "disc_num", "use_en_sound", "disc_price_num",
				"timeout_no_print", "show_demo_btn", "super_market_mode", "pax_server", "rl_auto_bag_item_num", "rl_auto_bag_price",
				"ht_both_use", "ht_use_done_but_no_print", "take_out_tip_posid", "take_out_tip_loc",
		};
	}

	/**
	 * Keys are returned in listed order, and repeated entries are kept as they are.
	 */
	public static String[] getKeys() {
		return new String[] {
				"ch_en_and_other", 
				"s_main_lang_show",
				"pref_app_languages",
				"pref_menu_languages",
				"chinese_and_other",
				"hide_tip_btn",
				"hide_no_tips",
				"tip_fixed_value",
				"shopcar_no_show_dt",
				"key_credit_card_fee",
				"minimum_charge",
				"card_fee_bfb",
				"set_ord_tel",
				"set_ord_tel",
				"no_need_to_sign_2",
				"edit_tip_pic",
				"remind_after_order",
				"hide_clean_hands_pic1",
				"no_add_tips_tip",
				"no_dfqr1",
				"timeout_no_print",
				"take_receipt_en1219",
				"take_receipt_ch1219",
				"not_print_setdin_main_desen",
				"default_tip_collection",
				"hide_latertips_btn",
				"guest_no_show_takeout",
				"guest_no_show_dinein",
				"show_touch_to_order", "close_payment", "close_converge", "guest_show_big_catx",
				"guest_show_big_catx2",
				"sb_less_than_fixed_value",
				"hide_modify_button",
				"hide_search_help",
				"hide_search",
				"hide_all_items_spcrq",
				"hide_sc_reward",
				"toping_multi",
				"show_barcode",
				"show_description2",
				"menu_1_5_order",
				"auto_clean_shoppingcar",
				"combo_style",
				"dish_review",
				"order_cache",
				"no_print_rpt",
				"whether_print_signature2",
				"print_signature_posid",
				"print_sign",
				"no_customer_copy",
				"no_btm_msg",
				"cg_no_print",
				"tg_tip_no_print",
				"whether_receipt_posid",
				"ask_send_receipt_a",
				"star_identifier", "star_identifier_type",
				"ask_number",
				"ask_table_number",
				"aa_pay",
				"order_by_seat",
				"here_fire_password", "here_open_table_login","show_tel_dia_xx","start_order_ask_tel","finish_order_ask_tel","name_dia_allow_skip",
				"tel_dia_allow_skip", "pul_filter","guest_show_points",
				"reward_points2",
				"led_payok",
				"led_payfail",
				"led_readytopay",
				"led_callserver",
				"led_resetall",
		};
	}

	/**
	 * Keys are returned in listed order, and repeated entries are kept as they are. A new array is
	 * built on each call.
	 */
	public static String[] getKvdKeys(){
		return new String[]{
				"process_list_no_openitem",
				"auto_start_kvd", "auto_start_pro_list" ,
				"kvd_k_print_ch",
				"here_not_print_receipt",
				"here_not_print_receipt",
				"pay_open_drawer",
				"pay_open_drawer",

				"paperwidthdf40",
				"hide_heretogo_str",
				"tgpro_call_time",
				"open_wifi_connection",
				"web_service_port",
				"auto_connect_server",
				"kvd_finish_unable",
				"kvd_3_auto_print",
				"liandong_command",
				"togo_items_not_merged",
				"kvd_items_not_merged_print_all",
				"kvd_3_column_mode",
				"items_not_merged",
				"kvdwaiter_orderbytime",
				"show_allorder_finish",
				"show_tabno_when_one_dish",
				"kvdPrintoOnlyHereChexkbox",
				"kvdPrintSlideChexkbox",
				"set_kvd_show_by_kvdnum",
				"set_kvd_show_by_kvdnum",
				"sacuce_no_menux_name",
				"type_center_vertical",
				"kvd_show_top_view",
				"kvd_k_use_w_print",
				"set_w_kvd_num_1_40",
				"hold_list_clear",
				"kvd_show_print_all1225",
				"print_double_language",
				"kvd_print_showlang",
				"kvdWShowTime",
				"kvdWShowTabno",
				"unfire_kitchen_dept",
				"kvd_print_textsize",
				"set_time_view_heretogo_transparent",
				"set_printer_port",
				"kvd_print_catxname",
				"print_location_left",
				"hold_item_show_time",
				"kvdWPrintLocationRight",
				"pref_app_languages",
				"receipt_printer_uselang",
				"customer_display_uselang",
				"kvd_w_print_togo",
				"kvd_w_512",
				"kvd_w_print_dinein",
				"install_count",
				"set_kvd_mode",
				"db_charset",
				"kvdw_show_btn2",
				"allorder_finish_send_message",
				"kvd_k_print_dinein",
				"kvd_k_print_togo",
				"kvd_keep_position",
				"kvd_items_show_ckn",
				"kvd_k_items_merged_ignore_ordertype2",
				"kvd_print_kitlocation",
				"set_kvd_upside_down",
				"kvd_w_refresh_time_mode",
				"pax_server",
				"kvd_item_all_clear",
				"default_tip_collection",
		};
	}


}
