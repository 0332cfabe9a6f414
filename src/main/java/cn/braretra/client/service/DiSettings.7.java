package cn.braretra.client.service;

import android.content.Context;
import cn.braretra.util.DiPreferencesManager;

/**
 * Holds the settings as mutable static fields. The initializers are the in-memory values until
 * something assigns the fields. saveInitCfg writes whatever the fields hold at the moment it runs.
 */
public final class DiSettings {
    public static String last_version = "";

    public static String prefAppLang = "";

    /**
     * Both language settings are strings with "1" as default and are saved with putString. They go
     * under "pref_menu_languages" and the literal key "1", not under their field names.
     */
    public static String pref_menu_language = "1";
    public static String menu_use_firstlang = "1";
    /**
     * Button visibility flags. Their keys are string literals equal to the names, so renaming a
     * field does not rename its key.
     */
    public static boolean kvd_show_top_view = true;
    public static boolean show_language_btn = true;
    public static boolean show_payment_btn = true;
    public static boolean show_ask_btn = false;
    public static boolean show_report_btn = true;
    public static boolean show_disc_btn = false;
    public static boolean show_nontax_btn = true;
    public static boolean show_pic_btn = false;


    /**
     * The key "switch_station_falg" repeats the field's spelling. A reader must use that spelling,
     * and renaming the field alone leaves the key as it is.
     */
    public static boolean switch_station_falg=true;
    public static boolean pax_server = false;

    /**
     * These five fields are not settings themselves. saveInitCfg uses their values as preference
     * keys for the dine-in tip texts and the use_dine_in_tip flag. They are not final, so
     * assigning one changes the key written from then on, and anything stored under the old key
     * stays there.
     */
    public static String KEY_DINE_IN_TIP_CH = "dine_in_tip_ch";
    public static String KEY_DINE_IN_TIP_EN = "dine_in_tip_en";
    public static String KEY_DINE_IN_TIP_CH2 = "dine_in_tip_ch2";
    public static String KEY_DINE_IN_TIP_EN2 = "dine_in_tip_en2";
    public static String KEY_USE_DINE_IN_TIP = "use_dine_in_tip";
    /**
     * Although it carries the KEY_ prefix, this field is a stored value, not a key. saveInitCfg
     * writes it under the literal key "KEY_TIME_CLOSE".
     */
    public static String KEY_TIME_CLOSE = "";
    public static boolean Web_Service_Port = false;
    /**
     * Numeric-looking text kept as a String and saved with putString, so "set_qty_show" stores a
     * string. Anything needing the number must parse it. Turning the field into an int would
     * change the type written under the same key.
     */
    public static String set_qty_show = "500";

    public static String pad_lable_ip = "";
    public static String pad_lable_loc = "";

    public static boolean print_no_tip_txt = false;

    /**
     * Saved with putInt under "ppWidth" (default 40). The boolean under "paperwidthdf40" is a
     * separate entry and is not derived from this value.
     */
    public static  int ppWidth = 40;

    /**
     * An int (default 1) saved with putInt, beside the boolean set_screen_size_detection_v saved
     * with putBoolean. This method writes both as they stand and does not relate them.
     */
    public static int set_screen_size_detection = 1;
    public static boolean set_screen_size_detection_v = true;
    public static boolean set_togo_charge_not_dialog = false;
    /**
     * Saved with putInt under "togo_list_ro".
     */
    public static int togo_list_ro = 0;

    public static String last_connect_time = "";
    public static String pay_false_id = "";
    public static boolean set_customernums = true;
    public static boolean set_notshow_table = false;
    public static boolean set_no_type_sort = false; //不排序

    public static boolean manual_settings_wifi_connection = false;

    /**
     * Six int margins, all 0 by default, each saved with putInt under its own name. The _ch
     * variants are separate keys, not computed from the others.
     */
    public static int margin_btn_new_user = 0;
    public static int margin_btn_ready = 0;
    public static int margin_btn_new_user_ch = 0;
    public static int margin_btn_ready_ch = 0;
    public static int margin_btn_pul = 0;
    public static int margin_btn_pul_ch = 0;

    /**
     * A port held as text and saved with putString. The key is "key_download_img_port", not the
     * field name.
     */
    public static String download_img_port = "44835";
    public static boolean kvd_bill_clear_all_btn=false;

    /**
     * Floor number and back-station time are strings defaulting to "0" and are saved with
     * putString under their own names.
     */
    public static String set_floor_number = "0";
    public static String set_menupic_ip = "";
    public static boolean set_input_price_ch = false;
    public static String set_back_stationaction_time = "0";
    public static boolean set_show_numbers_btn = true;

    public static String set_drawer_id = "";

    public static String set_pos_id = "";

    public static String credit_card_printer_list="";

    public static boolean set_give_bill_after_fired   = true;
    public static boolean set_money_disc = true;
    public static boolean set_per_cent_disc = true;
    public static boolean set_langs = true;
    public static boolean set_local_print_fire   = true;
    public static boolean set_print_barcode   = false;
    public static boolean set_print_price_equal_zero = false;
    public static boolean set_kvd_show = false;
    /**
     * The KVD text size, refresh time and double count are strings ("22", "20", "10") saved with
     * putString. A number type here would change the stored type of those keys.
     */
    public static String set_kvd_text_size = "22" ;
    public static String set_kvd_text_l = "";
    public static String set_kvd_text_m = "";
    public static String set_kvd_text_r = "";
    public static boolean set_kvd_checkbox_coordination = false;
    public static boolean set_kvd_double_here = false;
    public static boolean set_kvd_cancel_kvd_mode = true;
    public static boolean set_kvd_expediter_mode = false;
    public static boolean set_kvd_no_time = false;
    public static boolean set_kvd3_use_ding = false;
    public static boolean set_kvd3_no_gc = false;
    public static boolean set_kvd_local_clear = true;
    public static boolean kvd_show_clear_btn=false;
    public static boolean kvd_no_tabno=false;

    public static boolean set_kvd_upside_down = false;

    public static boolean set_w_kvd_num_1_40 = true;
    public static boolean kvd_show_print_all = false;
    public static boolean set_kvd_show_by_kvdnum = false;
    public static boolean set_kvd_default_lang = true;
    public static boolean set_kvd_langs_two = false;
    public static boolean set_kvd_langs_optional=false;
    public static boolean set_kvd_use_sound_effect = true;
    public static boolean set_kvd_hide_allcleanbutton = false;

    public static boolean set_switch_orderlist_item_action_view = true;

    public static String set_kvd_voice = "man";
    public static String set_kvd_refresh_time = "20";
    public static String set_kvd_double_num = "10";

    /**
     * Kept as a string and saved with putString under "set_kvd_location".
     */
    public static String set_kvd_location = "1234567";
    public static boolean set_use_lang_two = false;

    public static boolean set_item_automatic_stack = false;       // is automatic stack of items

    public static boolean set_kvd_fast = false;

    public static String remind_after_order = "";

    public static int margin_csz=0;
    public static int find_menuxcount=0;

    /**
     * Saved with putInt under "auto_exit_time" (default 40). The related flags go to
     * "timeout_auto_exit1230" and "auto_exit_close", which are independent entries.
     */
    public static int auto_exit_time=40;

    public static String last_pay_amt="";
    public static String last_logo="";
    public static String last_pay_account="";

    public static boolean saucekitdes = false;

    /**
     * The connection count is kept as the string "3" and saved with putString, while the on/off
     * flag next to it is a boolean under its own key.
     */
    public static   String open_wifi_connection_number = "3";
    public static   boolean open_wifi_connection = false;

    /**
     * No initializer, so it starts at 0L. It is saved with putLong and is the only long among the
     * fields above.
     */
    public static long install_count;
    public static String last_name = "";
    public static boolean set_guest_self_help_model = false;
    public static boolean set_open_take_out_model = false;
    public static boolean set_quick_way = true;
    public static boolean set_togo_guest_self_help_model = true;
    public static boolean set_togo_guest_self_help_save_model = false;
    /**
     * Both star identifier fields are strings saved with putString under their own names.
     */
    public static String star_identifier = "";
    public static String star_identifier_type = "";

    // Persists the current settings to the shared preferences.
    public static void saveInitCfg(Context context) {
        // Every setting is written on each call, whether or not it changed. Calling this before
        // the fields hold real values therefore replaces stored entries with the initializers. The
        // put method chosen for each key (putString, putBoolean, putInt, putLong) fixes the type
        // stored under that key. Changing one means the stored type no longer matches what was
        // written before.
        DiPreferencesManager.getInstance().putBoolean("show_language_btn", show_language_btn);
        DiPreferencesManager.getInstance().putBoolean("show_nontax_btn", show_nontax_btn);
        DiPreferencesManager.getInstance().putBoolean("show_pic_btn", show_pic_btn);
        DiPreferencesManager.getInstance().putBoolean("show_disc_btn", show_disc_btn);
        // The stored key carries a trailing "1" that the field name lacks. Several keys below
        // differ from their fields in the same way, so a key cannot be derived from a field name.
        DiPreferencesManager.getInstance().putBoolean("hide_clean_hands_pic1", hide_clean_hands_pic);
        // The key "pref_app_languages" differs from the field name prefAppLang. Renaming the field
        // leaves the key unchanged, and changing the key string orphans the stored value.
        DiPreferencesManager.getInstance().putString("pref_app_languages", prefAppLang);
        DiPreferencesManager.getInstance().putString("pref_menu_languages", pref_menu_language);
        // The key is the literal string "1", not the field name. It has the same text as the
        // field's default, but the two are independent. Any reader of this setting has to use "1".
        DiPreferencesManager.getInstance().putString("1", menu_use_firstlang);
        DiPreferencesManager.getInstance().putString("set_drawer_id", set_drawer_id);
        DiPreferencesManager.getInstance().putString("set_pos_id", set_pos_id);
        DiPreferencesManager.getInstance().putString("marquee_title_color", marquee_title_color);
        DiPreferencesManager.getInstance().putString("marquee_bg_color", marquee_bg_color);
        DiPreferencesManager.getInstance().putString("new_en_color", new_en_color);
        DiPreferencesManager.getInstance().putString("new_ch_color", new_ch_color);
        DiPreferencesManager.getInstance().putString("ready_en_color", ready_en_color);
        DiPreferencesManager.getInstance().putString("ready_ch_color", ready_ch_color);
        // The key is lowercase "web_service_port" while the field is Web_Service_Port. Despite the
        // "Port" in its name, it is saved as a boolean.
        DiPreferencesManager.getInstance().putBoolean("web_service_port", Web_Service_Port);
        DiPreferencesManager.getInstance().putBoolean("open_wifi_connection", open_wifi_connection);
        DiPreferencesManager.getInstance().putString("open_wifi_connection_number", open_wifi_connection_number);
        // set_print_barcode, print_barcode and show_barcode are three separate keys. Writing one
        // leaves the others as their fields hold them.
        DiPreferencesManager.getInstance().putBoolean("set_print_barcode", set_print_barcode);
        DiPreferencesManager.getInstance().putBoolean("use_en_sound", use_en_sound);
        DiPreferencesManager.getInstance().putBoolean("use_online", use_online);
        DiPreferencesManager.getInstance().putBoolean("edit_tip_pic", edit_tip_pic);
        DiPreferencesManager.getInstance().putBoolean("set_local_print_fire", set_local_print_fire);
        DiPreferencesManager.getInstance().putBoolean("set_customernums", set_customernums);
        DiPreferencesManager.getInstance().putBoolean("set_langs", set_langs);
        DiPreferencesManager.getInstance().putString("set_floor_number", set_floor_number);
        DiPreferencesManager.getInstance().putString("set_menupic_ip", set_menupic_ip);
        DiPreferencesManager.getInstance().putBoolean("set_input_price_ch", set_input_price_ch);
        DiPreferencesManager.getInstance().putBoolean("set_notshow_table", set_notshow_table);
        DiPreferencesManager.getInstance().putString("set_back_stationaction_time", set_back_stationaction_time);
        DiPreferencesManager.getInstance().putBoolean("set_show_numbers_btn", set_show_numbers_btn);
        DiPreferencesManager.getInstance().putString("set_qty_show", set_qty_show);
        DiPreferencesManager.getInstance().putBoolean("set_give_bill_after_fired", set_give_bill_after_fired);
        DiPreferencesManager.getInstance().putBoolean("set_money_disc", set_money_disc);
        DiPreferencesManager.getInstance().putBoolean("set_per_cent_disc", set_per_cent_disc);
        DiPreferencesManager.getInstance().putBoolean("set_print_price_equal_zero", set_print_price_equal_zero);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_fast", set_kvd_fast);
        DiPreferencesManager.getInstance().putBoolean("set_item_automatic_stack", set_item_automatic_stack);
        DiPreferencesManager.getInstance()
                .putBoolean("manual_settings_wifi_connection", manual_settings_wifi_connection);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_show", set_kvd_show);
        DiPreferencesManager.getInstance().putString("set_kvd_text_size", set_kvd_text_size);
        DiPreferencesManager.getInstance().putString("set_kvd_text_l", set_kvd_text_l);
        DiPreferencesManager.getInstance().putString("set_kvd_text_m", set_kvd_text_m);
        DiPreferencesManager.getInstance().putString("set_kvd_text_r", set_kvd_text_r);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_checkbox_coordination", set_kvd_checkbox_coordination);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_double_here", set_kvd_double_here);
        DiPreferencesManager.getInstance().putString("set_kvd_location", set_kvd_location);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_cancel_kvd_mode", set_kvd_cancel_kvd_mode);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_expediter_mode", set_kvd_expediter_mode);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_no_time", set_kvd_no_time);
        DiPreferencesManager.getInstance().putBoolean("set_no_type_sort", set_no_type_sort);
        DiPreferencesManager.getInstance().putBoolean("set_kvd3_use_ding", set_kvd3_use_ding);
        DiPreferencesManager.getInstance().putBoolean("set_kvd3_no_gc", set_kvd3_no_gc);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_local_clear", set_kvd_local_clear);
        DiPreferencesManager.getInstance().putBoolean("kvd_show_clear_btn", kvd_show_clear_btn);
        DiPreferencesManager.getInstance().putBoolean("kvd_no_tabno", kvd_no_tabno);
        DiPreferencesManager.getInstance().putBoolean("kvd_bill_clear_all_btn", kvd_bill_clear_all_btn);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_upside_down", set_kvd_upside_down);
        DiPreferencesManager.getInstance().putBoolean("kvd_show_top_view", kvd_show_top_view);
        DiPreferencesManager.getInstance().putBoolean("set_w_kvd_num_1_40", set_w_kvd_num_1_40);
        // The key carries the suffix "1225", so it differs from the field kvd_show_print_all.
        DiPreferencesManager.getInstance().putBoolean("kvd_show_print_all1225", kvd_show_print_all);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_show_by_kvdnum", set_kvd_show_by_kvdnum);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_default_lang", set_kvd_default_lang);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_langs_two", set_kvd_langs_two);
        DiPreferencesManager.getInstance().putBoolean("set_use_lang_two", set_use_lang_two);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_use_sound_effect", set_kvd_use_sound_effect);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_hide_allcleanbutton", set_kvd_hide_allcleanbutton);
        DiPreferencesManager.getInstance().putString("set_kvd_refresh_time", set_kvd_refresh_time);
        DiPreferencesManager.getInstance().putString("set_kvd_double_num", set_kvd_double_num);
        DiPreferencesManager.getInstance().putString("last_version", last_version);
        DiPreferencesManager.getInstance().putBoolean("set_guest_self_help_model", set_guest_self_help_model);
        DiPreferencesManager.getInstance().putBoolean("set_togo_guest_self_help_model", set_togo_guest_self_help_model);
        DiPreferencesManager.getInstance()
                .putBoolean("set_togo_guest_self_help_save_model", set_togo_guest_self_help_save_model);
        // The screen detection int and togo_list_ro go through putInt, while the _v flag next to
        // them goes through putBoolean.
        DiPreferencesManager.getInstance().putInt("set_screen_size_detection", set_screen_size_detection);
        DiPreferencesManager.getInstance().putInt("togo_list_ro", togo_list_ro);
        DiPreferencesManager.getInstance().putBoolean("set_screen_size_detection_v", set_screen_size_detection_v);
        DiPreferencesManager.getInstance().putBoolean("set_togo_charge_not_dialog", set_togo_charge_not_dialog);
        DiPreferencesManager.getInstance().putBoolean("set_quick_way", set_quick_way);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_langs_optional", set_kvd_langs_optional);
        DiPreferencesManager.getInstance().putString("set_order_list_font_size", set_order_list_font_size);
        DiPreferencesManager.getInstance().putString("set_catx_row_btn_color", set_catx_row_btn_color);
        DiPreferencesManager.getInstance().putString("set_catx_row2_btn_color", set_catx_row2_btn_color);
        DiPreferencesManager.getInstance().putString("set_catx_row3_btn_color", set_catx_row3_btn_color);
        // The boolean paperwidth40 is stored under "paperwidthdf40". It is separate from the int
        // ppWidth saved under "ppWidth", and this method does not keep the two in step.
        DiPreferencesManager.getInstance().putBoolean("paperwidthdf40", paperwidth40);
        DiPreferencesManager.getInstance().putString("pul_filter", pul_filter);
        DiPreferencesManager.getInstance().putBoolean("pay_charge_print_2_rc", pay_charge_print_2_rc);
        DiPreferencesManager.getInstance().putBoolean("cg_no_print", cg_no_print);
        DiPreferencesManager.getInstance().putBoolean("tg_tip_no_print", tg_tip_no_print);
        DiPreferencesManager.getInstance().putBoolean("show_barcode", show_barcode);
        DiPreferencesManager.getInstance().putBoolean("pul_show_temp", pul_show_temp);
        DiPreferencesManager.getInstance().putBoolean("show_touch_to_order", show_touch_to_order);
        DiPreferencesManager.getInstance().putBoolean("close_payment", close_payment);
        DiPreferencesManager.getInstance().putBoolean("close_converge", close_converge);
        DiPreferencesManager.getInstance().putBoolean("home_no_show_btn", home_no_show_btn);
        DiPreferencesManager.getInstance().putBoolean("hide_easy_charge", hide_easy_charge);
        DiPreferencesManager.getInstance().putBoolean("pul_no_confirm", pul_no_confirm);
        DiPreferencesManager.getInstance().putBoolean("credit_print_sign", credit_print_sign);
        DiPreferencesManager.getInstance().putBoolean("print_no_tabno", print_no_tabno);
        DiPreferencesManager.getInstance().putBoolean("dine_in_real_odn", dine_in_real_odn);
        DiPreferencesManager.getInstance().putBoolean("ask_table_children", ask_table_children);
        DiPreferencesManager.getInstance().putBoolean("show_demo_btn", show_demo_btn);
        DiPreferencesManager.getInstance().putBoolean("credit_info_in_bill", credit_info_in_bill);
        DiPreferencesManager.getInstance().putBoolean("no_customer_copy", no_customer_copy);
        DiPreferencesManager.getInstance().putBoolean("no_add_tips_tip", no_add_tips_tip);
        DiPreferencesManager.getInstance().putBoolean("hide_hotsauce", hide_hotsauce);
        DiPreferencesManager.getInstance().putBoolean("hide_no_tips", hide_no_tips);
        DiPreferencesManager.getInstance().putBoolean("guest_show_points", guest_show_points);
        // The key carries a trailing "1" absent from the field no_dfqr.
        DiPreferencesManager.getInstance().putBoolean("no_dfqr1", no_dfqr);
        // show_description goes to "show_description2", while show_description_page keeps its own
        // name. The two entries are unrelated.
        DiPreferencesManager.getInstance().putBoolean("show_description2", show_description);
        DiPreferencesManager.getInstance().putBoolean("show_description_page", show_description_page);
        DiPreferencesManager.getInstance().putBoolean("sbtn_auto_bag", sbtn_auto_bag);
        DiPreferencesManager.getInstance().putBoolean("no_btm_msg", no_btm_msg);
        DiPreferencesManager.getInstance().putBoolean("test_sign", test_sign);
        DiPreferencesManager.getInstance().putBoolean("test_scan", test_scan);
        DiPreferencesManager.getInstance().putBoolean("super_market_mode", super_market_mode);
        DiPreferencesManager.getInstance().putBoolean("timeout_no_print", timeout_no_print);
        // The key carries a trailing "1" absent from the field use_disc_code.
        DiPreferencesManager.getInstance().putBoolean("use_disc_code1", use_disc_code);
        DiPreferencesManager.getInstance().putBoolean("pul_hide_no_tel", pul_hide_no_tel);
        DiPreferencesManager.getInstance().putBoolean("pul_hide_total", pul_hide_total);
        // The key carries the suffix "1222", so it does not match the field comm_type_usb.
        DiPreferencesManager.getInstance().putBoolean("comm_type_usb1222", comm_type_usb);
        DiPreferencesManager.getInstance().putBoolean("use_service_fee", use_service_fee);
        DiPreferencesManager.getInstance().putBoolean("auto_move_pul", auto_move_pul);
        DiPreferencesManager.getInstance().putBoolean("print_sign", print_sign);
        DiPreferencesManager.getInstance().putBoolean("print_barcode", print_barcode);
        DiPreferencesManager.getInstance().putBoolean("use_encrypt_barcode", use_encrypt_barcode);
        // The key has the suffix "1230", so it does not match the field name timeout_auto_exit.
        DiPreferencesManager.getInstance().putBoolean("timeout_auto_exit1230", timeout_auto_exit);
        DiPreferencesManager.getInstance().putBoolean("timeout_playsound", timeout_playsound);
        DiPreferencesManager.getInstance().putBoolean("print_big_odm", print_big_odm);
        DiPreferencesManager.getInstance()
                .putBoolean("set_switch_orderlist_item_action_view", set_switch_orderlist_item_action_view);
        DiPreferencesManager.getInstance().putString("set_kvd_voice", set_kvd_voice);
        DiPreferencesManager.getInstance().putString("tv_title_printer_lable_w", tv_title_printer_lable_w);
        DiPreferencesManager.getInstance().putString("tv_title_printer_lable_h", tv_title_printer_lable_h);
        DiPreferencesManager.getInstance().putString("tv_title_printer_lable_s", tv_title_printer_lable_s);
        DiPreferencesManager.getInstance().putBoolean("switch_station_falg", switch_station_falg);
        DiPreferencesManager.getInstance().putBoolean("set_open_take_out_model", set_open_take_out_model);
        DiPreferencesManager.getInstance().putBoolean("open_guesttype", open_guesttype);
        DiPreferencesManager.getInstance()
                .putBoolean("show_orderlist_when_scan_barcode", show_orderlist_when_scan_barcode);
        DiPreferencesManager.getInstance().putString("set_modify_3_position", set_modify_3_position);
        DiPreferencesManager.getInstance().putBoolean("set_click_item_to_modify", set_click_item_to_modify);
        DiPreferencesManager.getInstance().putString("set_pace_time_of_order_action", set_pace_time_of_order_action);
        DiPreferencesManager.getInstance().putBoolean("set_select_print_pay", set_select_print_pay);
        DiPreferencesManager.getInstance().putString("set_kvd_timeout", set_kvd_timeout);
        DiPreferencesManager.getInstance().putBoolean("set_replace_order_action", set_replace_order_action);
        DiPreferencesManager.getInstance().putBoolean("set_udp_guest_display", set_udp_guest_display);
        DiPreferencesManager.getInstance().putString("set_udp_guest_display_ip", set_udp_guest_display_ip);
        DiPreferencesManager.getInstance().putString("pop_display_mode", pop_display_mode);
        DiPreferencesManager.getInstance().putString("slide_range_mode", slide_range_mode);
        DiPreferencesManager.getInstance().putString("table_access", table_access);
        // show_icon is a string stored under "show_icon1224".
        DiPreferencesManager.getInstance().putString("show_icon1224", show_icon);
        DiPreferencesManager.getInstance().putBoolean("all_play_casher", all_play_casher);
        DiPreferencesManager.getInstance().putBoolean("all_pay_pay", all_pay_pay);
        DiPreferencesManager.getInstance().putString("first", first);
        DiPreferencesManager.getInstance().putString("kitchen", kitchen);
        DiPreferencesManager.getInstance().putString("set_kvd_mode", set_kvd_mode);
        DiPreferencesManager.getInstance().putBoolean("set_open_out_of_stock", set_open_out_of_stock);
        DiPreferencesManager.getInstance().putString("set_guest_menu_name_size", set_guest_menu_name_size);
        DiPreferencesManager.getInstance().putString("set_guest_tabno", set_guest_tabno);
        DiPreferencesManager.getInstance().putString("set_pax_ip", set_pax_ip);
        DiPreferencesManager.getInstance().putString("pax_mid", pax_mid);
        DiPreferencesManager.getInstance().putString("last_pax_ip", last_pax_ip);
        DiPreferencesManager.getInstance().putString("set_pos", set_pos);
        DiPreferencesManager.getInstance().putString("set_delivery_fee", set_delivery_fee);
        DiPreferencesManager.getInstance().putString("dsc_code", dsc_code);
        DiPreferencesManager.getInstance().putString("dsc_value", dsc_value);
        DiPreferencesManager.getInstance().putBoolean("set_simple_mode", set_simple_mode);
        DiPreferencesManager.getInstance().putBoolean("dsc_type_percentage", dsc_type_percentage);
        DiPreferencesManager.getInstance().putBoolean("set_network_print_bill", set_network_print_bill);
        DiPreferencesManager.getInstance().putBoolean("show_report_btn", show_report_btn);
        // show_payment_btn and hide_payment_btn (written later) are independent keys, and each is
        // stored as given. Nothing here stops both from being true.
        DiPreferencesManager.getInstance().putBoolean("show_payment_btn", show_payment_btn);
        DiPreferencesManager.getInstance().putBoolean("show_ask_btn", show_ask_btn);
        DiPreferencesManager.getInstance().putBoolean("set_search_menu", set_search_menu);
        DiPreferencesManager.getInstance().putBoolean("set_add_menu_again_fire_all", set_add_menu_again_fire_all);
        DiPreferencesManager.getInstance().putString("set_update_menu_num", set_update_menu_num);
        DiPreferencesManager.getInstance().putBoolean("set_show_service_fee_btn", set_show_service_fee_btn);
        DiPreferencesManager.getInstance().putBoolean("set_show_main_guest", set_show_main_guest);
        DiPreferencesManager.getInstance().putBoolean("set_add_menu_again_fire_all", set_add_menu_again_fire_all);
        DiPreferencesManager.getInstance().putString("set_update_menu_num", set_update_menu_num);
        DiPreferencesManager.getInstance().putBoolean("set_show_service_fee_btn", set_show_service_fee_btn);
        DiPreferencesManager.getInstance().putBoolean("set_show_main_guest", set_show_main_guest);
        DiPreferencesManager.getInstance().putBoolean("set_show_delivery_btn", set_show_delivery_btn);
        DiPreferencesManager.getInstance().putBoolean("set_blue_print", set_blue_print);
        DiPreferencesManager.getInstance().putBoolean("set_give_bill_auto_frie", set_give_bill_auto_frie);
        DiPreferencesManager.getInstance().putBoolean("set_a_b_type_menu", set_a_b_type_menu);
        DiPreferencesManager.getInstance().putLong("select_table_style", select_table_style);
        // kvdPrintTextSize is stored with putLong under the snake_case key "kvd_print_textsize".
        // The keys in this group mix snake_case and camelCase, so each one must be read exactly as
        // spelled.
        DiPreferencesManager.getInstance().putLong("kvd_print_textsize", kvdPrintTextSize);
        DiPreferencesManager.getInstance().putLong("togolistOdmSize_l", togolistOdmSize_l);
        DiPreferencesManager.getInstance().putLong("togolistNameSize_l", togolistNameSize_l);
        DiPreferencesManager.getInstance().putLong("togolistOdmSize_r", togolistOdmSize_r);
        DiPreferencesManager.getInstance().putLong("togolistNameSize_r", togolistNameSize_r);
        DiPreferencesManager.getInstance().putLong("togolistNumSize_r", togolistNumSize_r);
        DiPreferencesManager.getInstance().putLong("togolistHeight", togolistHeight);
        DiPreferencesManager.getInstance().putLong("togolistWidth", togolistWidth);
        DiPreferencesManager.getInstance().putInt("table_size", table_size);
        DiPreferencesManager.getInstance().putBoolean("custom_tablesize", custom_tablesize);
        DiPreferencesManager.getInstance().putInt("show_message", show_message);
        // kvdPrintKitLocation uses "kvd_print_kitlocation", while the _h variant keeps the
        // camelCase field name as its key.
        DiPreferencesManager.getInstance().putString("kvd_print_kitlocation", kvdPrintKitLocation);
        DiPreferencesManager.getInstance().putString("kvdPrintKitLocation_h", kvdPrintKitLocation_h);
        DiPreferencesManager.getInstance().putLong("kvd_print_showlang", kvdPrintShowLang);
        DiPreferencesManager.getInstance()
                .putLong("set_time_view_heretogo_transparent", set_time_view_heretogo_transparent);
        DiPreferencesManager.getInstance().putString("kvd_print_catxname", kvdPrintCatxName);
        DiPreferencesManager.getInstance().putString("kvd_print_catxname_left", kvdPrintCatxNameLeft);
        DiPreferencesManager.getInstance().putString("print_location_left", kvdPrintLocationLeft);
        DiPreferencesManager.getInstance().putString("print_location_right", kvdPrintLocationRight);
        DiPreferencesManager.getInstance().putString("kvdWPrintLocationRight", kvdWPrintLocationRight);
        DiPreferencesManager.getInstance().putString("kvd_sms1", kvd_sms1);
        DiPreferencesManager.getInstance().putString("kvd_sms2", kvd_sms2);
        DiPreferencesManager.getInstance().putString("hold_item_show_time", hold_item_show_time);
        DiPreferencesManager.getInstance().putString("guest_big_img_catx", guest_big_img_catx);
        // kvdPrintDoubleLanguage is stored under "print_double_language".
        DiPreferencesManager.getInstance().putBoolean("print_double_language", kvdPrintDoubleLanguage);
        DiPreferencesManager.getInstance().putBoolean("type_center_vertical", type_center_vertical);
        DiPreferencesManager.getInstance().putBoolean("kvdWShowTabno", kvdWShowTabno);
        DiPreferencesManager.getInstance().putString("credit_card_printer_list", credit_card_printer_list);
        DiPreferencesManager.getInstance().putString("remind_after_order", remind_after_order);
        DiPreferencesManager.getInstance().putBoolean("kvdWShowTime", kvdWShowTime);
        DiPreferencesManager.getInstance().putBoolean("kvdPrintSlideChexkbox", kvdPrintSlideChexkbox);
        // The key is "kvdPrintoOnlyHereChexkbox", which differs from the field name by one letter.
        // Readers must use the key exactly as written here.
        DiPreferencesManager.getInstance().putBoolean("kvdPrintoOnlyHereChexkbox", kvdPrintOnlyHereChexkbox);
        DiPreferencesManager.getInstance().putBoolean("kvdNotShowDoNotMakeChexkbox", kvdNotShowDoNotMakeChexkbox);
        DiPreferencesManager.getInstance().putInt("kvd_print_dividing_model", kvd_print_dividing_model);
        // The keys "kvdprintrow" and "kvdprintcol" are lowercase, unlike the fields kvdPrintRow
        // and kvdPrintCol.
        DiPreferencesManager.getInstance().putInt("kvdprintrow", kvdPrintRow);
        DiPreferencesManager.getInstance().putInt("auto_exit_time", auto_exit_time);
        DiPreferencesManager.getInstance().putInt("ppWidth", ppWidth);
        DiPreferencesManager.getInstance().putInt("kvdprintcol", kvdPrintCol);
        DiPreferencesManager.getInstance().putBoolean("show_tabno_when_one_dish", show_tabno_when_one_dish);
        DiPreferencesManager.getInstance().putBoolean("show_allorder_finish", show_allorder_finish);
        DiPreferencesManager.getInstance().putBoolean("allorder_finish_send_message", allorder_finish_send_message);
        DiPreferencesManager.getInstance().putBoolean("items_not_merged", items_not_merged);
        DiPreferencesManager.getInstance()
                .putBoolean("kvd_k_items_merged_ignore_ordertype2", kvd_k_items_merged_ignore_ordertype);
        DiPreferencesManager.getInstance().putBoolean("kvd_keep_position", kvd_keep_position);
        DiPreferencesManager.getInstance().putBoolean("kvd_items_show_ckn", kvd_items_show_ckn);
        DiPreferencesManager.getInstance().putBoolean("kvd_k_print_dinein", kvd_k_print_dinein);
        DiPreferencesManager.getInstance().putBoolean("kvd_k_print_ch", kvd_k_print_ch);
        DiPreferencesManager.getInstance().putBoolean("kvd_k_print_togo", kvd_k_print_togo);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_print_dinein", kvd_w_print_dinein);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_print_togo", kvd_w_print_togo);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_512", kvd_w_512);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_pre_clear_show_col", kvd_w_pre_clear_show_col);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_refresh_time_mode", kvd_w_refresh_time_mode);
        DiPreferencesManager.getInstance().putBoolean("kvd_k_use_w_print", kvd_k_use_w_print);
        DiPreferencesManager.getInstance().putBoolean("merged_ignore_memo", merged_ignore_memo);
        DiPreferencesManager.getInstance().putBoolean("togo_items_not_merged", togo_items_not_merged);
        DiPreferencesManager.getInstance().putBoolean("items_not_merged2", items_not_merged2);
        DiPreferencesManager.getInstance().putBoolean("kvd_finish_unable", kvd_finish_unable);
        DiPreferencesManager.getInstance().putBoolean("togo_deliver", togo_deliver);
        DiPreferencesManager.getInstance().putBoolean("kvd_standard_click", kvd_standard_click);
        DiPreferencesManager.getInstance().putBoolean("kvd_3_column_mode", kvd_3_column_mode);
        DiPreferencesManager.getInstance().putBoolean("kvd_item_all_clear", kvd_item_all_clear);
        DiPreferencesManager.getInstance().putBoolean("kvd_3_auto_print", kvd_3_auto_print);
        DiPreferencesManager.getInstance().putBoolean("kvd_no_show_modify", kvd_no_show_modify);
        DiPreferencesManager.getInstance().putBoolean("kvdwaiter_orderbytime", kvdwaiter_orderbytime);
        DiPreferencesManager.getInstance().putBoolean("huacai_not_del", huacai_not_del);
        DiPreferencesManager.getInstance().putBoolean("kvdPrintDonloadChexkbox", kvdPrintDonloadChexkbox);
        DiPreferencesManager.getInstance().putBoolean("hide_heretogo_str", hide_heretogo_str);
        // The printer ports are stored with putLong, so these keys hold longs, not ints or
        // strings.
        DiPreferencesManager.getInstance().putLong("set_printer_port", set_printer_port);
        DiPreferencesManager.getInstance().putLong("set_printer_port_h", set_printer_port_h);
        DiPreferencesManager.getInstance().putLong("install_count", install_count);
        DiPreferencesManager.getInstance().putBoolean("kvd_not_show_lunch", kvd_not_show_lunch);
        DiPreferencesManager.getInstance().putBoolean("kvd_filter_lunch", kvd_filter_lunch);
        DiPreferencesManager.getInstance().putBoolean("init_login", init_login);
        DiPreferencesManager.getInstance().putBoolean("pay_open_drawer", pay_open_drawer);
        DiPreferencesManager.getInstance().putBoolean("kvd_bills_background", kvd_bills_background);
        DiPreferencesManager.getInstance().putBoolean("here_not_print_receipt", here_not_print_receipt);
        DiPreferencesManager.getInstance().putBoolean("togo_not_print_receipt", togo_not_print_receipt);
        DiPreferencesManager.getInstance().putBoolean("auto_start_kvd", auto_start_kvd);
        DiPreferencesManager.getInstance().putBoolean("auto_start_pro_list", auto_start_pro_list);
        DiPreferencesManager.getInstance()
                .putBoolean("guest_bigpic_show_dinatouch_info", guest_bigpic_show_dinatouch_info);
        // The key is "kvd_clear_sunc" while the field is kvd_clear_sync. The stored entry only
        // matches readers that use the key as written.
        DiPreferencesManager.getInstance().putBoolean("kvd_clear_sunc", kvd_clear_sync);
        DiPreferencesManager.getInstance().putBoolean("san_zhi_shou", san_zhi_shou);
        DiPreferencesManager.getInstance().putBoolean("guest_server_order_not_login", guest_server_order_not_login);
        DiPreferencesManager.getInstance().putBoolean("select_printer_list_enable", select_printer_list_enable);
        DiPreferencesManager.getInstance().putBoolean("electronic_signature", electronic_signature);
        DiPreferencesManager.getInstance().putBoolean("guest_done_charge", guest_done_charge);
        DiPreferencesManager.getInstance().putBoolean("guest_next_no_login", guest_next_no_login);
        // The key ends in "2", which the field whether_print_signature lacks.
        DiPreferencesManager.getInstance().putBoolean("whether_print_signature2", whether_print_signature);
        DiPreferencesManager.getInstance().putBoolean("whether_receipt_posid", whether_receipt_posid);
        DiPreferencesManager.getInstance().putBoolean("dish_display_small", dish_display_small);
        DiPreferencesManager.getInstance().putBoolean("order_step", order_step);
        DiPreferencesManager.getInstance().putBoolean("card_table", card_table);
        DiPreferencesManager.getInstance().putBoolean("slide_range", slide_range);
        DiPreferencesManager.getInstance().putBoolean("hide_modify_button", hide_modify_button);
        DiPreferencesManager.getInstance().putBoolean("hide_search_help", hide_search_help);
        DiPreferencesManager.getInstance().putBoolean("hide_search", hide_search);
        DiPreferencesManager.getInstance().putBoolean("hide_extnl", hide_extnl);
        DiPreferencesManager.getInstance().putBoolean("choose_model_later", choose_model_later);
        DiPreferencesManager.getInstance().putBoolean("hand_write", hand_write);
        DiPreferencesManager.getInstance().putBoolean("mode_switch", mode_switch);
        DiPreferencesManager.getInstance().putBoolean("null_dish", null_dish);
        DiPreferencesManager.getInstance().putBoolean("prepare_order", prepare_order);
        DiPreferencesManager.getInstance().putBoolean("ht_both_use", ht_both_use);
        DiPreferencesManager.getInstance().putBoolean("ht_use_done_but_no_print", ht_use_done_but_no_print);
        // dine_in_tax and reward_points are stored under keys ending in "2".
        DiPreferencesManager.getInstance().putBoolean("dine_in_tax2", dine_in_tax);
        DiPreferencesManager.getInstance().putBoolean("reward_points2", reward_points);
        DiPreferencesManager.getInstance().putBoolean("hide_payment_btn", hide_payment_btn);
        // less_than_fixed_value is stored under the key "sb_less_than_fixed_value".
        DiPreferencesManager.getInstance().putBoolean("sb_less_than_fixed_value", less_than_fixed_value);
        DiPreferencesManager.getInstance().putBoolean("hide_tip_btn", hide_tip_btn);
        DiPreferencesManager.getInstance().putBoolean("hide_latertips_btn", hide_latertips_btn);
        // Both receipt prompts use keys ending in "_a", which the fields lack.
        DiPreferencesManager.getInstance().putBoolean("ask_receipt_a", ask_receipt);
        DiPreferencesManager.getInstance().putBoolean("ask_send_receipt_a", ask_send_receipt);
        DiPreferencesManager.getInstance().putBoolean("only_english", only_english);
        DiPreferencesManager.getInstance().putBoolean("play_msg", play_msg);
        DiPreferencesManager.getInstance().putBoolean("sacuce_no_menux_name", sacuce_no_menux_name);
        // kvdw_show_btn is stored under "kvdw_show_btn2".
        DiPreferencesManager.getInstance().putBoolean("kvdw_show_btn2", kvdw_show_btn);
        DiPreferencesManager.getInstance().putBoolean("saucekitdes", saucekitdes);
        // The key comes from the non-final field KEY_USE_DINE_IN_TIP, so its current value decides
        // where this flag lands.
        DiPreferencesManager.getInstance().putBoolean(KEY_USE_DINE_IN_TIP, use_dine_in_tip);
        // horizontal_direction and vertical_direction are written independently. Nothing here
        // prevents both from being set.
        DiPreferencesManager.getInstance().putBoolean("horizontal_direction", horizontal_direction);
        DiPreferencesManager.getInstance().putBoolean("vertical_direction", vertical_direction);
        DiPreferencesManager.getInstance().putBoolean("useRotate", useRotate);
        DiPreferencesManager.getInstance().putBoolean("pause_ordering", pause_ordering);
        DiPreferencesManager.getInstance().putBoolean("update_all_devices", update_all_devices);
        DiPreferencesManager.getInstance().putBoolean("here_fire_password", here_fire_password);
        DiPreferencesManager.getInstance().putBoolean("here_open_table_login", here_open_table_login);
        DiPreferencesManager.getInstance().putBoolean("enable_scan_qrcode", enable_scan_qrcode);
        DiPreferencesManager.getInstance().putBoolean("hide_enter_amount", hide_enter_amount);
        DiPreferencesManager.getInstance().putBoolean("show_tip_cashier", show_tip_cashier);
        DiPreferencesManager.getInstance().putBoolean("credit_card_pay_demo", credit_card_pay_demo);
        DiPreferencesManager.getInstance().putBoolean("chinese_and_other", chinese_and_other);
        DiPreferencesManager.getInstance().putBoolean("ch_en_and_other", ch_en_and_other);
        // Saved with putInt under "currentRoate", spelled as the field is.
        DiPreferencesManager.getInstance().putInt("currentRoate", currentRoate);
        DiPreferencesManager.getInstance().putInt("adv_begin_time", adv_begin_time);
        DiPreferencesManager.getInstance().putInt("open_pick_up_list_time", open_pick_up_list_time);
        DiPreferencesManager.getInstance().putString("tab_layout_bg_path", tab_layout_bg_path);
        DiPreferencesManager.getInstance().putString("rl_auto_bag_price", rl_auto_bag_price);
        DiPreferencesManager.getInstance().putString("rl_auto_bag_item_num", rl_auto_bag_item_num);
        DiPreferencesManager.getInstance().putString("real_time", real_time);
        DiPreferencesManager.getInstance().putString("pay_false_id", pay_false_id);
        DiPreferencesManager.getInstance().putString("pad_lable_loc", pad_lable_loc);
        DiPreferencesManager.getInstance().putString("last_connect_time", last_connect_time);
        DiPreferencesManager.getInstance().putString("pad_lable_ip", pad_lable_ip);
        DiPreferencesManager.getInstance().putString("last_pay_account", last_pay_account);
        DiPreferencesManager.getInstance().putString("last_pay_amt", last_pay_amt);
        DiPreferencesManager.getInstance().putString("star_identifier", star_identifier);
        DiPreferencesManager.getInstance().putString("star_identifier_type", star_identifier_type);
        DiPreferencesManager.getInstance().putString("last_name", last_name);
        DiPreferencesManager.getInstance().putString("last_logo", last_logo);
        DiPreferencesManager.getInstance().putString("wifi_name", wifi_name);
        // sryId is stored as "server_id" and sryName as "sry_name". The two key styles differ from
        // each other and from the field names.
        DiPreferencesManager.getInstance().putString("server_id", sryId);
        DiPreferencesManager.getInstance().putString("sry_name", sryName);
        // These tip texts are stored under whatever the KEY_DINE_IN_TIP_* fields currently hold,
        // not under fixed literals.
        DiPreferencesManager.getInstance().putString(KEY_DINE_IN_TIP_CH, dine_in_tip_ch);
        DiPreferencesManager.getInstance().putString(KEY_DINE_IN_TIP_EN, dine_in_tip_en);
        DiPreferencesManager.getInstance().putString(KEY_DINE_IN_TIP_CH2, dine_in_tip_ch2);
        DiPreferencesManager.getInstance().putString(KEY_DINE_IN_TIP_EN2, dine_in_tip_en2);
        DiPreferencesManager.getInstance().putString("first_set_catx", first_set_catx);
        DiPreferencesManager.getInstance().putBoolean("auto_exit_close", auto_exit_close);
        DiPreferencesManager.getInstance().putBoolean("test_pic_toast", test_pic_toast);
        DiPreferencesManager.getInstance().putBoolean("menubox_background_black", menubox_background_black);
        DiPreferencesManager.getInstance().putBoolean("menubox_gp_page_sort", menubox_gp_page_sort);
        DiPreferencesManager.getInstance().putBoolean("test_pic_toast2", test_pic_toast2);
        DiPreferencesManager.getInstance().putString("local_table_vertical", local_table_vertical);
        DiPreferencesManager.getInstance().putBoolean("tip_fixed_value", tip_fixed_value);
        DiPreferencesManager.getInstance().putBoolean("time_close", time_close);
        // The key is the literal text "KEY_TIME_CLOSE", not the field's value. The field
        // KEY_TIME_CLOSE is stored here as the value, unlike the KEY_DINE_IN_TIP_* fields, whose
        // values are the keys.
        DiPreferencesManager.getInstance().putString("KEY_TIME_CLOSE", KEY_TIME_CLOSE);
        DiPreferencesManager.getInstance().putBoolean("prepare_order_fire", prepare_order_fire);
        DiPreferencesManager.getInstance().putBoolean("setting_password", setting_password);
        DiPreferencesManager.getInstance().putBoolean("not_show_name", not_show_name);
        DiPreferencesManager.getInstance().putBoolean("guest_self_help_vertical", guest_self_help_vertical);
        DiPreferencesManager.getInstance().putBoolean("choose_table", choose_table);
        // reverse_portrait and reverse_landscape are written independently, each as its field
        // holds it.
        DiPreferencesManager.getInstance().putBoolean("reverse_portrait", reverse_portrait);
        DiPreferencesManager.getInstance().putBoolean("reverse_landscape", reverse_landscape);
        DiPreferencesManager.getInstance().putBoolean("process_list_no_openitem", process_list_no_openitem);
        DiPreferencesManager.getInstance()
                .putBoolean("guest_bigpic_show_restaurant_info", guest_bigpic_show_restaurant_info);
        DiPreferencesManager.getInstance().putBoolean("enter_code_for_fire", enter_code_for_fire);
        DiPreferencesManager.getInstance().putBoolean("less_add_fee", less_add_fee);
        DiPreferencesManager.getInstance().putString("bottom_msg", bottom_msg);
        // use_bottom_msg is stored under "use_bottom_msg2", while bottom_msg keeps its own name.
        DiPreferencesManager.getInstance().putBoolean("use_bottom_msg2", use_bottom_msg);
        DiPreferencesManager.getInstance().putBoolean("auto_20m_givecheck", auto_20m_givecheck);
        DiPreferencesManager.getInstance().putString("auto_givecheck_time", auto_givecheck_time);
        DiPreferencesManager.getInstance().putBoolean("zz_auto_20m_givecheck", zz_auto_20m_givecheck);
        DiPreferencesManager.getInstance().putString("zz_auto_givecheck_time", zz_auto_givecheck_time);
        DiPreferencesManager.getInstance().putString("take_out_tip_posid", take_out_tip_posid);
        DiPreferencesManager.getInstance().putString("take_out_tip_loc", take_out_tip_loc);
        // The key carries a trailing "1" absent from the field curbside_tip_posid.
        // curbside_tip_loc further down has no suffix.
        DiPreferencesManager.getInstance().putString("curbside_tip_posid1", curbside_tip_posid);
        DiPreferencesManager.getInstance().putString("print_signature_posid", print_signature_posid);
        DiPreferencesManager.getInstance().putString("serial_port", serial_port);
        DiPreferencesManager.getInstance().putString("credit_card_check_posid", credit_card_check_posid);
        DiPreferencesManager.getInstance().putBoolean("pager_scan_qrcode", pager_scan_qrcode);
        DiPreferencesManager.getInstance().putString("tgpro_call_time", tgpro_call_time);
        DiPreferencesManager.getInstance().putString("curbside_tip_loc", curbside_tip_loc);
        DiPreferencesManager.getInstance().putString("disc_num", disc_num);
        // Both take-receipt texts use keys with the suffix "1219".
        DiPreferencesManager.getInstance().putString("take_receipt_en1219", take_receipt_en);
        DiPreferencesManager.getInstance().putString("take_receipt_ch1219", take_receipt_ch);
        DiPreferencesManager.getInstance().putString("disc_price_num", disc_price_num);
        DiPreferencesManager.getInstance().putBoolean("auto_switch_kvd_mode", auto_switch_kvd_mode);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_no_page", kvd_w_no_page);
        DiPreferencesManager.getInstance().putBoolean("take_number", take_number);
        DiPreferencesManager.getInstance().putBoolean("dual_mode", dual_mode);
        DiPreferencesManager.getInstance().putString("guest_item_desen_font", guest_item_desen_font);
        DiPreferencesManager.getInstance().putBoolean("guest_self_help_new_order", guest_self_help_new_order);
        DiPreferencesManager.getInstance().putBoolean("guest_self_help_button_lang", guest_self_help_button_lang);
        DiPreferencesManager.getInstance().putString("guest_self_help_catx_lang", guest_self_help_catx_lang);
        DiPreferencesManager.getInstance().putString("unfire_kitchen_dept", unfire_kitchen_dept);
        DiPreferencesManager.getInstance().putString("liandong_command", liandong_command);
        DiPreferencesManager.getInstance().putBoolean("call_waiter", call_waiter);
        DiPreferencesManager.getInstance().putBoolean("guest_self_help_hold", guest_self_help_hold);
        DiPreferencesManager.getInstance().putString("version_code", version_code);
        DiPreferencesManager.getInstance().putBoolean("signature_special", signature_special);
        DiPreferencesManager.getInstance().putBoolean("random_tab", random_tab);
        DiPreferencesManager.getInstance().putBoolean("del_unpaid", del_unpaid);
        DiPreferencesManager.getInstance().putBoolean("fire_time", fire_time);
        DiPreferencesManager.getInstance().putBoolean("guest_usb_print", guest_usb_print);
        DiPreferencesManager.getInstance().putBoolean("guest_snbc_usb_print", guest_snbc_usb_print);
        DiPreferencesManager.getInstance().putBoolean("use_star_usb_print", use_star_usb_print);
        DiPreferencesManager.getInstance().putBoolean("share_table", share_table);
        DiPreferencesManager.getInstance().putBoolean("ask_number", ask_number);
        DiPreferencesManager.getInstance().putBoolean("ask_table_number", ask_table_number);
        // order_seat is stored under "order_by_seat".
        DiPreferencesManager.getInstance().putBoolean("order_by_seat", order_seat);
        DiPreferencesManager.getInstance().putBoolean("aa_pay", aa_pay);
        DiPreferencesManager.getInstance().putBoolean("split_pay", split_pay);
        DiPreferencesManager.getInstance().putBoolean("guest_no_show_dinein", guest_no_show_dinein);
        DiPreferencesManager.getInstance().putBoolean("guest_no_show_takeout", guest_no_show_takeout);
        DiPreferencesManager.getInstance().putBoolean("shopcar_no_show_dt", shopcar_no_show_dt);
        DiPreferencesManager.getInstance().putBoolean("menu_show_hot", menu_show_hot);
        DiPreferencesManager.getInstance().putBoolean("no_pre_tip", no_pre_tip);
        DiPreferencesManager.getInstance().putBoolean("show_wait_btn", show_wait_btn);
        // no_lang_btn and show_language_btn are separate entries written as they stand. This
        // method does not reconcile them.
        DiPreferencesManager.getInstance().putBoolean("no_lang_btn", no_lang_btn);
        DiPreferencesManager.getInstance().putBoolean("pr_no_iit", pr_no_iit);
        // pr_no_detail is stored under "pr_no_detail1".
        DiPreferencesManager.getInstance().putBoolean("pr_no_detail1", pr_no_detail);
        DiPreferencesManager.getInstance().putBoolean("set_ord_tel", set_ord_tel);
        DiPreferencesManager.getInstance().putBoolean("use_editatvt", use_editatvt);
        DiPreferencesManager.getInstance().putBoolean("hide_all_items_spcrq", hide_all_items_spcrq);
        DiPreferencesManager.getInstance().putBoolean("hide_normal_item", hide_normal_item);
        DiPreferencesManager.getInstance().putBoolean("hide_sc_reward", hide_sc_reward);
        DiPreferencesManager.getInstance().putBoolean("show_pay_icon", show_pay_icon);
        DiPreferencesManager.getInstance().putBoolean("show_pay_cash", show_pay_cash);
        DiPreferencesManager.getInstance().putBoolean("not_order_unpaid", not_order_unpaid);
        DiPreferencesManager.getInstance().putBoolean("not_order_unclean", not_order_unclean);
        DiPreferencesManager.getInstance().putBoolean("not_print_setdin_main_desen", not_print_setdin_main_desen);
        DiPreferencesManager.getInstance().putBoolean("hide_back_to_host", hide_back_to_host);
        DiPreferencesManager.getInstance().putBoolean("input_email_or_tel", input_email_or_tel);
        DiPreferencesManager.getInstance().putBoolean("no_qr_tip", no_qr_tip);
        DiPreferencesManager.getInstance().putBoolean("no_qr_tip2", no_qr_tip2);
        DiPreferencesManager.getInstance().putBoolean("no_print_rpt", no_print_rpt);
        // no_need_to_sign is stored under "no_need_to_sign_2".
        DiPreferencesManager.getInstance().putBoolean("no_need_to_sign_2", no_need_to_sign);
        DiPreferencesManager.getInstance().putBoolean("show_tel_dia_xx", show_tel_dia_xx);
        DiPreferencesManager.getInstance().putBoolean("tel_dia_allow_skip", tel_dia_allow_skip);
        DiPreferencesManager.getInstance().putBoolean("name_dia_allow_skip", name_dia_allow_skip);
        DiPreferencesManager.getInstance().putBoolean("show_tg_list", show_tg_list);
        DiPreferencesManager.getInstance().putBoolean("start_order_ask_tel", start_order_ask_tel);
        DiPreferencesManager.getInstance().putBoolean("finish_order_ask_tel", finish_order_ask_tel);
        DiPreferencesManager.getInstance().putBoolean("last_tg_dia_statue", last_tg_dia_statue);
        DiPreferencesManager.getInstance().putBoolean("show_pick_up_list_auto", show_pick_up_list_auto);
        DiPreferencesManager.getInstance().putBoolean("p_printer_ready", p_printer_ready);
        // no_real_odnum is stored under "no_real_odnum2".
        DiPreferencesManager.getInstance().putBoolean("no_real_odnum2", no_real_odnum);
        DiPreferencesManager.getInstance().putBoolean("enter_name", enter_name);
        DiPreferencesManager.getInstance().putBoolean("enter_name2", enter_name2);
        DiPreferencesManager.getInstance().putBoolean("show_pick_up_and_void", show_pick_up_and_void);
        // pc_no_print is stored under "pc_no_print2".
        DiPreferencesManager.getInstance().putBoolean("pc_no_print2", pc_no_print);
        DiPreferencesManager.getInstance().putBoolean("add_clear_search", add_clear_search);
        DiPreferencesManager.getInstance().putBoolean("kvd_items_not_merged_print_all", kvd_items_not_merged_print_all);
        DiPreferencesManager.getInstance().putBoolean("guest_print_togo_rec", guest_print_togo_rec);
        DiPreferencesManager.getInstance().putBoolean("guest_print_togo_packing_rec", guest_print_togo_packing_rec);
        // guest_sold_out is stored under "guest_sold_out2".
        DiPreferencesManager.getInstance().putBoolean("guest_sold_out2", guest_sold_out);
        DiPreferencesManager.getInstance().putBoolean("print_help", print_help);
        DiPreferencesManager.getInstance().putString("here_item_tax_use_menu_tax", here_item_tax_use_menu_tax);
        DiPreferencesManager.getInstance().putString("guest_show_big_catx", guest_show_big_catx);
        DiPreferencesManager.getInstance().putString("guest_show_big_catx2", guest_show_big_catx2);
        DiPreferencesManager.getInstance().putString("guest_show_big_catx_timerange", guest_show_big_catx_timerange);
        DiPreferencesManager.getInstance()
                .putString("guest_show_big_catx_timerange_togo", guest_show_big_catx_timerange_togo);
        DiPreferencesManager.getInstance().putString("autoDownloadBigCatx", autoDownloadBigCatx);
        DiPreferencesManager.getInstance().putString("default_tip_collection", default_tip_collection);
        // These two values use keys with a "key_" prefix that the fields w_non_food_code and
        // credit_card_fee lack.
        DiPreferencesManager.getInstance().putString("key_w_non_food_code", w_non_food_code);
        DiPreferencesManager.getInstance().putString("key_credit_card_fee", credit_card_fee);
        // Saved with putInt, so "minimum_charge" holds a whole number, not a string or a decimal.
        DiPreferencesManager.getInstance().putInt("minimum_charge", minimum_charge);
        DiPreferencesManager.getInstance().putInt("margin_csz", margin_csz);
        DiPreferencesManager.getInstance().putInt("find_menuxcount", find_menuxcount);
        DiPreferencesManager.getInstance().putInt("margin_btn_new_user", margin_btn_new_user);
        DiPreferencesManager.getInstance().putInt("margin_btn_ready", margin_btn_ready);
        DiPreferencesManager.getInstance().putInt("margin_btn_new_user_ch", margin_btn_new_user_ch);
        DiPreferencesManager.getInstance().putInt("margin_btn_ready_ch", margin_btn_ready_ch);
        DiPreferencesManager.getInstance().putInt("margin_btn_pul", margin_btn_pul);
        DiPreferencesManager.getInstance().putInt("margin_btn_pul_ch", margin_btn_pul_ch);
        DiPreferencesManager.getInstance().putString("no_table_num", no_table_num);
        DiPreferencesManager.getInstance().putString("cash_print_note", cash_print_note);
        DiPreferencesManager.getInstance().putString("take_out_password", take_out_password);
        DiPreferencesManager.getInstance().putString("help_print_note", help_print_note);
        DiPreferencesManager.getInstance().putString("help_posid", help_posid);
        DiPreferencesManager.getInstance().putBoolean("show_model", show_model);
        DiPreferencesManager.getInstance().putBoolean("combo_department", combo_department);
        DiPreferencesManager.getInstance().putString("show_model_ch", show_model_ch);
        DiPreferencesManager.getInstance().putString("show_model_en", show_model_en);
        DiPreferencesManager.getInstance().putString("kvd_title_ll_font", kvd_title_ll_font);
        DiPreferencesManager.getInstance().putBoolean("kvd_not_show_done_close", kvd_not_show_done_close);
        DiPreferencesManager.getInstance().putBoolean("kvd_not_show_togo", kvd_not_show_togo);
        DiPreferencesManager.getInstance().putBoolean("togolist_only_en", togolist_only_en);
        DiPreferencesManager.getInstance().putBoolean("hold_list_clear", hold_list_clear);
        DiPreferencesManager.getInstance().putBoolean("kvd_clere_select_print", kvd_clere_select_print);
        // This key always receives false. No field feeds it, so nothing assigned elsewhere in this
        // class reaches storage under "send_tel_to_email".
        DiPreferencesManager.getInstance().putBoolean("send_tel_to_email", false);
        DiPreferencesManager.getInstance().putBoolean("pay_cash", pay_cash);
        DiPreferencesManager.getInstance().putBoolean("pay_cash_fired", pay_cash_fired);
        DiPreferencesManager.getInstance().putBoolean("pay_charge_other_site", pay_charge_other_site);
        DiPreferencesManager.getInstance().putBoolean("download_all_pic", download_all_pic);
        DiPreferencesManager.getInstance().putBoolean("all_bigcatx", all_bigcatx);
        DiPreferencesManager.getInstance().putBoolean("help_sy", help_sy);
        DiPreferencesManager.getInstance().putBoolean("print_dine_in_list", print_dine_in_list);
        DiPreferencesManager.getInstance().putBoolean("upload_data_at_end", upload_data_at_end);
        DiPreferencesManager.getInstance().putBoolean("modify_multiple_choice", modify_multiple_choice);
        DiPreferencesManager.getInstance().putBoolean("pic_roll", pic_roll);
        DiPreferencesManager.getInstance().putBoolean("ordered_qrcode", ordered_qrcode);
        DiPreferencesManager.getInstance().putBoolean("toping_multi", toping_multi);
        DiPreferencesManager.getInstance().putBoolean("order_gift", order_gift);
        DiPreferencesManager.getInstance().putBoolean("print_split", print_split);
        DiPreferencesManager.getInstance().putBoolean("receipt_ordnumid", receipt_ordnumid);
        DiPreferencesManager.getInstance().putBoolean("print_kitchen", print_kitchen);
        DiPreferencesManager.getInstance().putBoolean("no_table_go_wait", no_table_go_wait);
        DiPreferencesManager.getInstance().putBoolean("print_no_tip_txt", print_no_tip_txt);
        DiPreferencesManager.getInstance().putBoolean("pax_server", pax_server);
        DiPreferencesManager.getInstance().putBoolean("kvd_change_item_color", kvd_change_item_color);
        DiPreferencesManager.getInstance().putBoolean("kvd_sort_kitfromtime", kvd_sort_kitfromtime);
        DiPreferencesManager.getInstance().putBoolean("kvd_menu_red", kvd_menu_red);
        DiPreferencesManager.getInstance().putString("value_zhekou", value_zhekou);
        DiPreferencesManager.getInstance().putString("value_autozhekou", value_autozhekou);
        // The s_model flags are stored under keys prefixed "key_".
        DiPreferencesManager.getInstance().putBoolean("key_s_model1", s_model1);
        DiPreferencesManager.getInstance().putBoolean("key_s_model2", s_model2);
        DiPreferencesManager.getInstance().putBoolean("key_s_model3", s_model3);
        DiPreferencesManager.getInstance().putBoolean("key_s_model4", s_model4);
        DiPreferencesManager.getInstance().putBoolean("key_s_custom_model", s_custom_model);
        DiPreferencesManager.getInstance().putString("key_download_img_port", download_img_port);
        DiPreferencesManager.getInstance().putBoolean("key_kvd_show_btn_print", kvd_show_btn_print);
        DiPreferencesManager.getInstance().putBoolean("key_kvd_bill_unselect", kvd_bill_unselect);
        DiPreferencesManager.getInstance().putBoolean("s_main_lang_show", s_main_lang_show);
        // use_max_volume and use_min_volume are separate entries, and this method writes both
        // without checking them against each other.
        DiPreferencesManager.getInstance().putBoolean("use_max_volume", use_max_volume);
        DiPreferencesManager.getInstance().putBoolean("use_min_volume", use_min_volume);
        DiPreferencesManager.getInstance().putBoolean("menu_1_5_order", menu_1_5_order);
        // pc_combo is stored under "combo_style".
        DiPreferencesManager.getInstance().putBoolean("combo_style", pc_combo);
        DiPreferencesManager.getInstance().putBoolean("auto_clean_shoppingcar", auto_clean_shoppingcar);
        // enable_dish_review is stored under "dish_review".
        DiPreferencesManager.getInstance().putBoolean("dish_review", enable_dish_review);
        DiPreferencesManager.getInstance().putBoolean("enable_takeout_login", enable_takeout_login);
    }
}
