package cn.braretra.client.service;

/**
 * Holds only string constants that name settings. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it. After changing a value, every class that uses
 * it must be recompiled, or it keeps the old string. A setting is identified by the string value,
 * not the field name. A field can be renamed freely, but changing its value cuts it off from
 * anything already stored under the old string. All values here are distinct. Two fields sharing
 * one value would read and write the same setting.
 */
public final class DiSettings {

    public final static String KEY_OFFLINE_MODE = "offline_mode";
    public final static String KEY_REAL_TIME = "real_time";
    public final static String KEY_PREPARE_ORDER = "prepare_order";
    public final static String KEY_PLAY_MSG = "play_msg";
    /**
     * "offline" and "offline_mode" (KEY_OFFLINE_MODE) are separate keys that hold independent
     * values.
     */
    public final static String KEY_OFFLINE = "offline";
    public final static String KEY_PROMPT_TONE = "prompt_tone";
    public final static String KEY_ONLY_ENGLISH = "only_english";
    /**
     * "pos_id2" and "set_pos_id" (KEY_SET_POS_ID) are separate keys. Reading one never returns
     * what was written to the other.
     */
    public final static String KEY_POS_ID2 = "pos_id2";
    public final static String KEY_SET_BLUE_PRINT = "set_blue_print";
    public final static String KEY_SET_PRINTER_PORT = "set_printer_port";
    /**
     * The trailing digits are part of the key. A lookup under "show_icon" alone would address a
     * different setting, so keep the full string.
     */
    public final static String KEY_SHOW_ICON = "show_icon1224";
    /**
     * The trailing "2" belongs to the key, as with KEY_SHOW_ICON.
     */
    public final static String KEY_SHOW_DESCRIPTION = "show_description2";
    public final static String KEY_SHOW_DESCRIPTION_PAGE = "show_description_page";
    public final static String KEY_SERVER_ID = "server_id";
    public final static String KEY_SERIAL_NO = "serial_no";

    public final static String KEY_SET_SWITCH_ORDERLIST_ITEM_ACTION_VIEW = "set_switch_orderlist_item_action_view";
    public final static String KEY_SET_CLICK_ITEM_TO_MODIFY = "set_click_item_to_modify";
    public final static String KEY_SET_PACE_TIME_OF_ORDER_ACTION = "set_pace_time_of_order_action";
    public final static String KEY_SET_REPLACE_ORDER_ACTION = "set_replace_order_action";
    public final static String KEY_SET_MODIFY_3_POSITION = "set_modify_3_position";
    /**
     * The "_h" suffix makes this key separate from "set_printer_port" (KEY_SET_PRINTER_PORT).
     */
    public final static String KEY_SET_PRINTER_PORT_H = "set_printer_port_h";
    /**
     * The stored string reads "stationaction_time", not the field's wording. Anything that matches
     * on the string must use this exact value.
     */
    public final static String KEY_SET_BACK_STATIONACTIVITY = "set_back_stationaction_time";
    public final static String KEY_SET_SIMPLE_MODE = "set_simple_mode";
    public final static String KEY_SET_TOGO_CHARGE_NOT_DIALOG = "set_togo_charge_not_dialog";
    public final static String KEY_SET_LOCAL_PRINT_FIRE = "set_local_print_fire";
    public final static String KEY_SET_ITEM_AUTOMATIC_STACK = "set_item_automatic_stack";
    public final static String KEY_SET_GUEST_TABNO = "set_guest_tabno";
    public final static String KEY_SET_TIME_VIEW_HERETOGO_TRANSPARENT = "set_time_view_heretogo_transparent";
    public final static String KEY_SET_GIVE_BILL_AFTER_FIRED = "set_give_bill_after_fired";
    public final static String KEY_SET_GIVE_BILL_AUTO_FRIE = "set_give_bill_auto_frie";
    public final static String KEY_PREPARE_ORDER_FIRE = "prepare_order_fire";
    public final static String KEY_SET_SHOW_NUMBERS_BTN = "set_show_numbers_btn";
    public final static String KEY_SET_TOGO_GUEST_SELF_HELP_MODEL = "set_togo_guest_self_help_model";
    public final static String KEY_SET_TOGO_GUEST_SELF_HELP_SAVE_MODEL = "set_togo_guest_self_help_save_model";
    public final static String KEY_SET_MONEY_DISC = "set_money_disc";
    public final static String KEY_SET_DRAWER_ID = "set_drawer_id";
    public final static String KEY_SHOW_DISC_BTN = "show_disc_btn";
    public final static String KEY_SET_FLOOR_NUMBER = "set_floor_number";
    public final static String KEY_SET_NOTSHOW_TABLE = "set_notshow_table";
    /**
     * The trailing "2" belongs to the key. "reward_points" without it is a separate entry.
     */
    public final static String KEY_REWARD_POINTS = "reward_points2";
    public final static String KEY_SET_GUEST_SELF_HELP_MODEL = "set_guest_self_help_model";
    public final static String KEY_SET_ORD_TEL = "set_ord_tel";
    public final static String KEY_SHOW_DEMO_BTN = "show_demo_btn";
    public final static String KEY_SET_QTY_SHOW = "set_qty_show";
    public final static String KEY_PROCESS_LIST_NO_OPENITEM = "process_list_no_openitem";
    public final static String KEY_SET_UPDATE_MENU_NUM = "set_update_menu_num";
    public final static String KEY_SET_PRINT_BARCODE = "set_print_barcode";
    public final static String KEY_SHOW_MENU_PIC = "show_menu_pic";
    public final static String KEY_SHOW_LANGUAGE_BTN = "show_language_btn";
    public final static String KEY_SET_OPEN_TAKE_OUT_MODEL = "set_open_take_out_model";
    public final static String KEY_SET_INPUT_PRICE_CH = "set_input_price_ch";
    public final static String KEY_SET_SELECT_PRINT_PAY = "set_select_print_pay";
    public final static String KEY_SET_CUSTOMERNUMS = "set_customernums";
    public final static String KEY_SET_POS_ID = "set_pos_id";
    public final static String KEY_SET_OPEN_OUT_OF_STOCK= "set_open_out_of_stock";
    public final static String KEY_SET_DELIVERY_FEE = "set_delivery_fee";
    public final static String KEY_SAN_ZHI_SHOU = "san_zhi_shou";
    public final static String KEY_SET_SEARCH_MENU = "set_search_menu";
    public final static String KEY_SET_A_B_TYPE_MENU = "set_a_b_type_menu";
    public final static String KEY_SET_NO_TYPE_SORT = "set_no_type_sort";
    public final static String KEY_SET_W_KVD_NUM_1_40 = "set_w_kvd_num_1_40";
    public final static String KEY_PAD_LABLE_IP = "pad_lable_ip";

    public final static String KEY_PAGER_SCAN_QRCODE = "pager_scan_qrcode";
    public final static String KEY_PAD_LABLE_LOC = "pad_lable_loc";
    public final static String KEY_P_PRINTER_READY = "p_printer_ready";
    public final static String KEY_REQUESTED_ORIENTATION = "requested_orientation";
    public final static String KEY_REVERSE_PORTRAIT = "reverse_portrait";
    public final static String KEY_REVERSE_LANDSCAPE = "reverse_landscape";
    /**
     * These three values are short, generic words. Any other entry spelled "local", "ip" or "port"
     * in the same store would share a value with them.
     */
    public final static String KEY_SERVER_NAME = "local";
    public final static String KEY_SERVER_IP = "ip";
    public final static String KEY_SERVER_PORT = "port";
    public final static String KEY_MOBY_ORIENTATION_PORTRAIT = "moby_orientation_portrait";
    public final static String KEY_MOBY_GIF_HORIZONTAL = "moby_gif_horizontal";
    public final static String KEY_MOBY_DEVICE = "moby_device";
    public final static String KEY_PAY_WAY_CASH = "pay_way_cash";
    public final static String KEY_PAY_WAY_OLAY = "pay_way_olay";
    public final static String KEY_PAY_WAY_MOBY = "pay_way_moby";
    public final static String KEY_PAY_OPEN_DRAWER = "pay_open_drawer";
    public final static String KEY_NAME_DIA_ALLOW_SKIP = "name_dia_allow_skip";
    public final static String KEY_OLAPAY_DEMO = "olapay_demo";
    /**
     * "set_pos" is a separate key from "set_pos_id" (KEY_SET_POS_ID) and "pos_id2" (KEY_POS_ID2).
     * The three do not share a value.
     */
    public final static String KEY_POS = "set_pos";
    public final static String KEY_SERIAL_PORT = "serial_port";
    /**
     * The trailing "2" belongs to the key. "pc_no_print" without it is a separate entry.
     */
    public final static String KEY_PC_NO_PRINT = "pc_no_print2";
    public final static String KEY_PAY_FALSE_ID = "pay_false_id";
    public final static String KEY_MOBY_POWER_MODEL = "moby_power_model";
    public final static String KEY_PRINT_DOUBLE_LANGUAGE = "print_double_language";
    public final static String KEY_MINIMUM_CHARGE = "minimum_charge";
    /**
     * The value ends in "_2" while the field name does not. Only the full string matches.
     */
    public final static String KEY_NO_NEED_TO_SIGN = "no_need_to_sign_2";
    public final static String KEY_MARGIN_CSZ = "margin_csz";
    public final static String KEY_MESSAGE = "message";
    public final static String KEY_PHONE = "phone";
    public static final String KEY_RECEIPT_PRINTER_USELANG = "receipt_printer_uselang";
    /**
     * The value carries a "set_" prefix that the field name lacks. Match on "set_pax_ip".
     */
    public static final String KEY_PAX_IP = "set_pax_ip";
    public static final String KEY_PRINTER_LIST = "printer_list";
    public static final String KEY_PREF_APP_LANG = "pref_app_languages";
    public static final String KEY_PREF_MENU_LANG = "pref_menu_languages";
    public static final String KEY_PREF_MENU_FONT_SIZE = "pref_menu_font_size";
    public static final String KEY_MENUX_MODIFY_TIME = "last_menux_modify_time";
    public final static String KEY_REMIND_AFTER_ORDER = "remind_after_order";
    public final static String KEY_SHARE_TABLE = "share_table";
    public final static String KEY_NO_QR_TIP = "no_qr_tip";
    /**
     * Separate from "no_qr_tip". Each of the two holds its own value.
     */
    public final static String KEY_NO_QR_TIP2 = "no_qr_tip2";
    public final static String KEY_NO_ADD_TIPS_TIP = "no_add_tips_tip";

    public final static String KEY_OPEN_GUESTTYPE = "open_guesttype";
    public final static String KEY_NO_PRE_TIP = "no_pre_tip";
    /**
     * The value has no "set_" prefix even though the field name has one. Adding the prefix would
     * make it a different key.
     */
    public final static String KEY_SET_KVD_SHOW_CLEAR_BTN = "kvd_show_clear_btn";
    public final static String KEY_SET_KVD_CANCEL_KVD_MODE = "set_kvd_cancel_kvd_mode";
    /**
     * The value has no "set_" prefix even though the field name has one. Keep it as written.
     */
    public final static String KEY_SET_KVD_BILL_CLEAR_ALL_BTN = "kvd_bill_clear_all_btn";
    public final static String KEY_SET_KVD_TEXT_SIZE = "set_kvd_text_size";
    public final static String KEY_SET_KVD_TEXT_L = "set_kvd_text_l";
    public final static String KEY_SET_KVD_TEXT_M = "set_kvd_text_m";
    public final static String KEY_SET_KVD_TEXT_R = "set_kvd_text_r";
    public final static String KEY_SET_KVD_TIMEOUT = "set_kvd_timeout";
    public final static String KEY_SET_KVD_USE_SONUD_EFFECT = "set_kvd_use_sound_effect";
    public final static String KEY_SET_KVD_DOUBLE_NUM = "set_kvd_double_num";
    public final static String KEY_SET_GUEST_MENU_NAME_SIZE = "set_guest_menu_name_size";
    /**
     * The value uses mixed case. String matching is case-sensitive, so an all-lowercase spelling
     * would be a different key.
     */
    public final static String KEY_PRINT_DONLOAD = "kvdPrintDonloadChexkbox";
    public final static String KEY_SET_KVD3_USE_DING = "set_kvd3_use_ding";
    public final static String KEY_SET_KVD3_NO_GC = "set_kvd3_no_gc";
    public final static String KEY_SET_USE_LANG_TWO = "set_use_lang_two";
    public final static String KEY_SET_KVD_NO_TIME = "set_kvd_no_time";
    public final static String KEY_SET_KVD_MODE = "set_kvd_mode";
    /**
     * The value uses "langs", plural, while the field name uses "LANG". Match on the value.
     */
    public final static String KEY_SET_KVD_LANG_OPTIONAL = "set_kvd_langs_optional";
    public final static String KEY_SET_KVD_UPSIDE_DOWN = "set_kvd_upside_down";
    public final static String KEY_SET_KVD_VOICE = "set_kvd_voice";
    public final static String KEY_SET_KVD_FAST = "set_kvd_fast";
    public final static String KEY_SET_KVD_SHOW_BY_KVDNUM = "set_kvd_show_by_kvdnum";
    /**
     * The value uses "langs", plural, while the field name uses "LANG". Match on the value.
     */
    public final static String KEY_SET_KVD_LANG_TWO = "set_kvd_langs_two";
    public final static String KEY_SET_KVD_REFRESH_TIME = "set_kvd_refresh_time";
    public final static String KEY_SET_KVD_DEFAULT_LANG = "set_kvd_default_lang";
    public final static String KEY_SET_KVD_LOCATION = "set_kvd_location";
    public final static String KEY_PRINT_NO_TIP_TXT = "print_no_tip_txt";
    public final static String KEY_SET_KVD_DOUBLE_HERE = "set_kvd_double_here";
    public final static String KEY_MERGED_IGNORE_MEMO = "merged_ignore_memo";
    public final static String KEY_SET_KVD_CHECKBOX_COORDINATION = "set_kvd_checkbox_coordination";
    public final static String KEY_SET_KVD_LOCAL_CLEAR = "set_kvd_local_clear";
    /**
     * The value has no "set_" prefix. The next field's value is the same.
     */
    public final static String KEY_SET_KVD_FILTER_LUNCH = "kvd_filter_lunch";
    public final static String KEY_SET_KVD_NOT_SHOW_LUNCH = "kvd_not_show_lunch";
    public final static String KEY_ORDER_CACHE = "order_cache";
    public final static String KEY_ORDER_BY_SEAT = "order_by_seat";
    public final static String KEY_PAUSE_ORDERING = "pause_ordering";
    public final static String KEY_SET_MENUPIC_IP = "set_menupic_ip";
    public final static String KEY_SET_KVD_EXPEDITER_MODE = "set_kvd_expediter_mode";
    public final static String KEY_SET_KVD_HIDE_ALLCLEANBUTTON = "set_kvd_hide_allcleanbutton";
    public final static String KEY_SET_SCREEN_SIZE_DETECTION = "set_screen_size_detection";
    /**
     * The "_v" suffix makes this key separate from "set_screen_size_detection".
     */
    public final static String KEY_SET_SCREEN_SIZE_DETECTION_V = "set_screen_size_detection_v";
    public final static String KEY_SET_ADD_MENU_AGAIN_FIRE_ALL = "set_add_menu_again_fire_all";
    public final static String KEY_SET_PRINT_PRICE_EQUAL_ZERO = "set_print_price_equal_zero";
    public final static String KEY_SERVER_LANGUAGE_EN = "server_language_en";
    public final static String KEY_NO_TABLE_NUM = "no_table_num";
    public final static String KEY_PR_NO_IIT = "pr_no_iit";
    /**
     * The value ends in "1" while the field name does not. Only "pr_no_detail1" matches.
     */
    public final static String KEY_PR_NO_DETAIL = "pr_no_detail1";
    public final static String KEY_PRINT_DINE_IN_LIST = "print_dine_in_list";
    public final static String KEY_PAX_MID = "pax_mid";
    public final static String KEY_PAYMENT_SERVER = "payment_server";
    public final static String KEY_PAYMENT_SERVER2 = "payment_server2";
    public final static String KEY_PAX_SERVER = "pax_server";
    public final static String KEY_NOT_PRINT_SETDIN_MAIN_DESEN = "not_print_setdin_main_desen";
    public final static String KEY_PRINT_BIG_ODM = "print_big_odm";
    public static final String KEY_READY_CH_COLOR = "ready_ch_color";
    public static final String KEY_READY_EN_COLOR = "ready_en_color";
    public static final String KEY_NEW_CH_COLOR = "new_ch_color";
    public static final String KEY_NEW_EN_COLOR = "new_en_color";
    public static final String KEY_MARGIN_BTN_READY_CH = "margin_btn_ready_ch";
    public static final String KEY_MARQUEE_TITLE_COLOR = "marquee_title_color";
    public static final String KEY_MARQUEE_BG_COLOR = "marquee_bg_color";
    public static final String KEY_ORDER_STEP = "order_step";
    public static final String KEY_MENU_1_5_ORDER = "menu_1_5_order";
    public static final String KEY_MENU_PIC_NONE = "menu_pic_none";
    public static final String KEY_MENUBOX_BACKGROUND_BLACK = "menubox_background_black";
    public static final String KEY_MODE_SWITCH = "mode_switch";
    public static final String KEY_PRINT_NO_TABNO = "print_no_tabno";
    public static final String KEY_MENU_COLOR = "menu_color";
    public static final String KEY_MESSAGE_HEIGHT = "message_height";
    public static final String KEY_PRINT_SIGN = "print_sign";
    public static final String KEY_SELECT_PRINTER = "select_printer";
    /**
     * The value uses mixed case, "ppWidth". String matching is case-sensitive, so "ppwidth" would
     * not match.
     */
    public static final String KEY_PPWIDTH = "ppWidth";
    public static final String KEY_PAPER_WIDTH40 = "paperwidthdf40";
    public final static String KEY_SACUCE_NO_MENUX_NAME = "sacuce_no_menux_name";

    public final static String KEY_NO_PRINT_RPT = "no_print_rpt";
    public final static String KEY_PRINT_HELP = "print_help";

    /**
     * The value reads "manual_settings_wifi_connection", which differs from the field name's
     * wording. Only this exact string matches.
     */
    public final static String KEY_MENUAL_SET_WIFI_CONNECT = "manual_settings_wifi_connection";
    public final static String KEY_MENUBOX_GP_PAGE_SORT = "menubox_gp_page_sort";
    public final static String KEY_MENUX_DB_VERSION = "menux_db_version";
    public final static String KEY_MENU_SHOW_HOT = "menu_show_hot";
    public final static String KEY_NOT_ORDER_UNCLEAN = "not_order_unclean";
    public final static String KEY_NOT_ORDER_UNPAID = "not_order_unpaid";
    public final static String KEY_NOT_SHOW_NAME = "not_show_name";
    public final static String KEY_NO_BTM_MSG = "no_btm_msg";
    public final static String KEY_NO_CUSTOMER_COPY = "no_customer_copy";
    /**
     * The value ends in "1" while the field name does not. Only "no_dfqr1" matches.
     */
    public final static String KEY_NO_DFQR = "no_dfqr1";
    public final static String KEY_NO_LANG_BTN = "no_lang_btn";
    /**
     * The value ends in "2" while the field name does not. Only "no_real_odnum2" matches.
     */
    public final static String KEY_NO_REAL_ODNUM = "no_real_odnum2";
    public final static String KEY_NULL_DISH = "null_dish";
    public final static String KEY_OPENDRAWER_PAYLIST = "opendrawer_paylist";
    public final static String KEY_OPENTABLE_SHOWDLG = "opentable_showdlg";
    public final static String KEY_OPEN_PICK_UP_LIST_TIME = "open_pick_up_list_time";
    public final static String KEY_OPEN_TABLE_WAITER_MODE = "open_table_waiter_mode";
    public final static String KEY_OPEN_WIFI_CONNECTION = "open_wifi_connection";
    public final static String KEY_OPEN_WIFI_CONNECTION_NUMBER = "open_wifi_connection_number";
    public final static String KEY_PAY_CHARGE_OTHER_SITE = "pay_charge_other_site";
    public final static String KEY_PAY_CHARGE_PRINT_2_RC = "pay_charge_print_2_rc";
    public final static String KEY_POP_DISPLAY_MODE = "pop_display_mode";
    /**
     * "print_barcode" is separate from "set_print_barcode" (KEY_SET_PRINT_BARCODE). The two do not
     * share a value.
     */
    public final static String KEY_PRINT_BARCODE = "print_barcode";
    public final static String KEY_PRINT_LOCATION_LEFT = "print_location_left";
    public final static String KEY_PRINT_LOCATION_RIGHT = "print_location_right";
    public final static String KEY_PRINT_SIGNATURE_POSID = "print_signature_posid";
    public final static String KEY_PUL_FILTER = "pul_filter";
    public final static String KEY_PUL_HIDE_NO_TEL = "pul_hide_no_tel";
    public final static String KEY_PUL_HIDE_TOTAL = "pul_hide_total";
    public final static String KEY_PUL_NO_CONFIRM = "pul_no_confirm";
    public final static String KEY_PUL_SHOW_TEMP = "pul_show_temp";
    public final static String KEY_RANDOM_TAB = "random_tab";
    public final static String KEY_RIGHT_SINGLE = "right_single";
    public final static String KEY_RL_AUTO_BAG_ITEM_NUM = "rl_auto_bag_item_num";
    public final static String KEY_RL_AUTO_BAG_PRICE = "rl_auto_bag_price";
    public final static String KEY_SAUCEKITDES = "saucekitdes";
    public final static String KEY_SBTN_AUTO_BAG = "sbtn_auto_bag";
    public final static String KEY_SELECTED_DAILY_REPORTS = "selected_daily_reports";
    public final static String KEY_SELECT_PRINTER_LIST_ENABLE = "select_printer_list_enable";
    public final static String KEY_SELECT_TABLE_STYLE = "select_table_style";
    public final static String KEY_SETTING_PASSWORD = "setting_password";
    public final static String KEY_SET_CATX_ROW2_BTN_COLOR = "set_catx_row2_btn_color";
    public final static String KEY_SET_CATX_ROW3_BTN_COLOR = "set_catx_row3_btn_color";
    public final static String KEY_SET_CATX_ROW_BTN_COLOR = "set_catx_row_btn_color";
    /**
     * The value uses mixed case, "set_dataBackup". String matching is case-sensitive, so
     * "set_databackup" would not match.
     */
    public final static String KEY_SET_DATABACKUP = "set_dataBackup";
    /**
     * The value has no "set_" prefix even though the field name has one. Keep it as written.
     */
    public final static String KEY_SET_KVD_NO_TABNO = "kvd_no_tabno";
    public final static String KEY_SET_KVD_SHOW = "set_kvd_show";
    /**
     * The value has no "set_" prefix even though the field name has one. Keep it as written.
     */
    public final static String KEY_SET_KVD_SHOW_TOP_VIEW = "kvd_show_top_view";
    public final static String KEY_SET_LANGS = "set_langs";
    /**
     * The value reads "set_network_print_bill", which differs from the field name's spelling.
     * Match on the value.
     */
    public final static String KEY_SET_NEWWORK_PRINT_BILL = "set_network_print_bill";
    public final static String KEY_SET_ORDER_LIST_FONT_SIZE = "set_order_list_font_size";
    public final static String KEY_SET_PER_CENT_DISC = "set_per_cent_disc";
    public final static String KEY_SET_QUICK_WAY = "set_quick_way";
    public final static String KEY_SET_SHOW_DELIVERY_BTN = "set_show_delivery_btn";
    public final static String KEY_SET_SHOW_MAIN_GUEST = "set_show_main_guest";
    public final static String KEY_SET_SHOW_SERVICE_FEE_BTN = "set_show_service_fee_btn";
    public final static String KEY_SET_UDP_GUEST_DISPLAY = "set_udp_guest_display";
    public final static String KEY_SET_UDP_GUEST_DISPLAY_IP = "set_udp_guest_display_ip";
    public final static String KEY_SHOPCAR_NO_SHOW_DT = "shopcar_no_show_dt";
    public final static String KEY_SHOW_ALLORDER_FINISH = "show_allorder_finish";
    public final static String KEY_SHOW_ASK_BTN = "show_ask_btn";
    public final static String KEY_SHOW_BARCODE = "show_barcode";
    public final static String KEY_SHOW_BILL_PAYMENT = "show_bill_payment";
}
