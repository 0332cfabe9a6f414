package cn.braretra.client.service;

import android.content.Context;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;

/**
 * Process-wide settings held in mutable static fields. The initial values below are the defaults
 * in effect until something assigns them. Apart from setLastMenuxModifyTime, nothing in this class
 * copies a field to or from preferences; the put and get helpers work on keys alone.
 */
public final class DiSettings {
    public static boolean open_wifi_connection;
    public static String Reg_Name = "";
    public static String Reg_Mail = "";
    public static String Reg_Fax = "";
    public static String Reg_Address = "";
    public static boolean paperwidth40 = true;
    public static boolean pay_charge_print_2_rc = false;
    public static boolean cg_no_print = true;
    public static boolean tg_tip_no_print = false;
    public static boolean show_barcode = false;
    public static boolean pul_show_temp = false;
    public static boolean show_touch_to_order = false;
    public static boolean close_payment = false;
    public static boolean close_converge = false;
    public static boolean home_no_show_btn = false;
    public static boolean hide_easy_charge = false;
    public static boolean pul_no_confirm = false;
    public static boolean credit_print_sign = false;
    public static boolean print_no_tabno = false;
    public static boolean dine_in_real_odn = false;
    public static boolean ask_table_children = false;
    public static boolean show_demo_btn = false;
    public static boolean credit_info_in_bill = false;
    public static boolean no_customer_copy = true;
    public static boolean no_add_tips_tip = false;
    public static boolean hide_no_tips = false;
    public static boolean hide_hotsauce = true;
    public static boolean no_dfqr = true;
    public static boolean no_btm_msg = false;
    public static boolean test_sign = false;
    public static boolean test_scan = false;
    public static boolean show_description = false;
    public static boolean show_description_page = false;
    public static boolean sbtn_auto_bag = false;
    public static boolean super_market_mode = false;
    public static boolean timeout_no_print = true;
    public static boolean use_disc_code = false;
    public static boolean pul_hide_no_tel = true;
    public static boolean pul_hide_total = false;
    public static boolean comm_type_usb = false;
    public static boolean use_service_fee = false;
    public static boolean print_big_odm = true;
    public static boolean auto_move_pul = true;
    public static boolean print_sign = true;
    public static boolean use_en_sound = true;
    public static boolean use_online = true;
    public static boolean print_barcode = true;
    public static boolean edit_tip_pic = false;
    public static boolean use_encrypt_barcode = true;
    public static boolean timeout_auto_exit = true;
    public static boolean timeout_playsound = true;
    public static int DB_VERSION = 0;
    public static boolean isTrialVersion = true;
    public static boolean isDemoServer = false;
    /**
     * Starts at 0 until some code records a request time.
     */
    public static long lastRequestJobFromTime = 0L;
    public static String serverCurrDateTimeStr = "";
    public static String bottom_msg = "Distributed by Sample Reseller 000-000-0000";
    public static boolean use_bottom_msg = false;
    /**
     * Must never be set to null. chekWifiStatus calls equals on this field and would throw a
     * NullPointerException. Only "ok" and "error" end its wait early.
     */
    public static String wifiStatus = "";
    public static boolean startCheckWifi = true;
    public static boolean checkWifiIsWorking = false;
    public static boolean hasCasioLocalPrinter = false;
    public static boolean kvdWShowTabno = true;
    public static boolean kvdWShowTime = false;
    public static long kvdPrintTextSize = 18L;
    public static long togolistOdmSize_l = 62L;
    public static long togolistNameSize_l = 62L;
    public static long togolistOdmSize_r = 62L;
    public static long togolistNameSize_r = 52L;
    public static long togolistNumSize_r = 46L;
    public static long togolistHeight = 90L;
    public static long togolistWidth = 100L;
    public static String kvdPrintKitLocation = "R";
    public static String kvdPrintKitLocation_h = "";
    public static int table_size = 0;
    public static boolean custom_tablesize = false;
    public static int show_message = 0;
    public static long kvdPrintShowLang = 1L;
    public static String kvdPrintCatxName = "";
    public static String kvdPrintCatxNameLeft = "";
    public static String kvdPrintLocationLeft = "";
    public static String kvdPrintLocationRight = "";
    public static String kvdWPrintLocationRight = "";
    public static String kvd_sms1 = "";
    public static String kvd_sms2 = "";
    /**
     * Several numeric settings such as this one are kept as strings, for example "20" here and "3"
     * for ys_fire_time. Each reader has to parse them, and text that is not a number fails at that
     * point rather than when it is assigned.
     */
    public static String hold_item_show_time = "20";
    public static boolean kvdPrintDoubleLanguage = true;
    public static boolean type_center_vertical = true;
    public static boolean kvdPrintDonloadChexkbox = false;
    public static boolean hide_heretogo_str = false;
    /**
     * 9100 is the usual TCP port for raw network printing. Both the main printer port and the "_h"
     * port start there.
     */
    public static long set_printer_port = 9100L;
    public static long set_printer_port_h = 9100L;
    public static long set_time_view_heretogo_transparent = 100L;
    public static boolean kvdPrintSlideChexkbox = true;
    public static boolean kvdPrintOnlyHereChexkbox = false;
    public static boolean kvdNotShowDoNotMakeChexkbox = true;
    /**
     * kvdPrintRow and kvdPrintCol below start at 10 and 4.
     */
    public static int kvd_print_dividing_model = 1;
    public static int kvdPrintRow = 10;
    public static int kvdPrintCol = 4;
    public static boolean show_tabno_when_one_dish = false;
    public static boolean show_allorder_finish = true;
    public static boolean allorder_finish_send_message = false;
    public static boolean kvdwaiter_orderbytime = true;
    public static boolean huacai_not_del = false;
    public static boolean init_login = false;
    public static boolean pay_open_drawer = false;
    public static boolean kvd_bills_background = false;
    public static String guest_big_img_catx = "";
    public static boolean items_not_merged = false;
    public static boolean kvd_k_items_merged_ignore_ordertype = false;
    public static boolean kvd_keep_position = false;
    public static boolean kvd_items_show_ckn = false;
    public static boolean kvd_k_print_dinein = false;
    public static boolean kvd_k_print_ch = false;
    public static boolean kvd_k_print_togo = false;
    public static boolean kvd_w_print_dinein = true;
    public static boolean kvd_w_print_togo = true;
    public static boolean kvd_w_512 = false;
    public static boolean kvd_w_pre_clear_show_col = false;
    public static boolean kvd_w_refresh_time_mode = false;
    public static boolean kvd_k_use_w_print = true;
    public static boolean merged_ignore_memo = false;
    public static boolean togo_items_not_merged = false;
    public static boolean kvd_finish_unable = false;
    public static boolean items_not_merged2 = true;
    public static boolean kvd_standard_click = false;
    public static boolean togo_deliver = false;
    public static boolean kvd_3_column_mode = false;
    public static boolean kvd_item_all_clear = false;
    public static boolean kvd_3_auto_print = false;
    public static boolean kvd_no_show_modify = false;
    public static boolean here_not_print_receipt = false;
    public static boolean togo_not_print_receipt = false;
    public static boolean auto_start_kvd = false;
    public static boolean auto_start_pro_list = false;
    public static String guest_item_desen_font = "20";
    public static String guest_item_desen_font_small = "10";
    public static String take_out_tip_posid = "2";
    public static String take_out_tip_loc = "R";
    public static String curbside_tip_posid = "";
    public static String curbside_tip_loc = "R";
    public static String print_signature_posid = "2";
    public static String serial_port = "COM1";
    public static String credit_card_check_posid = "2";
    public static String led_callserver = "99";
    public static String led_resetall = "99";
    public static String led_payok = "99";
    public static String led_payfail = "99";
    public static String led_readytopay = "99";
    public static boolean pager_scan_qrcode = true;
    public static String disc_price_num = "";
    public static String disc_num = "";
    public static String take_receipt_en = "Please take your receipt and card.";
    public static String take_receipt_ch = "请在机器下方获取您的收据";
    public static boolean guest_bigpic_show_dinatouch_info = true;
    public static boolean kvd_clear_sync = false;
    public static boolean select_printer_list_enable = true;
    public static boolean electronic_signature = false;
    public static boolean guest_done_charge = false;
    public static boolean guest_next_no_login = false;
    public static boolean whether_print_signature = true;
    public static boolean whether_receipt_posid = false;
    public static int request_orientation = 7;
    public static boolean pay_way_cash = false;
    public static boolean pay_way_olay = false;
    public static boolean pay_way_moby = true;
    public static int moby_power_model = 0;
    public static boolean moby_orientation_portrait = true;
    public static boolean menu_pic_none = false;
    public static boolean show_menu_pic = false;
    public static boolean menu_1_5_order = true;
    public static boolean pc_combo = false;
    public static boolean auto_clean_shoppingcar = false;
    public static boolean enable_dish_review = true;
    public static boolean server_language_en = false;
    public static boolean moby_gif_h = false;
    public static boolean payment_server = false;
    public static boolean payment_server2 = false;
    public static boolean here_fire_password = false;
    public static boolean here_exit_table = false;
    public static boolean timeout_exit_table = true;
    public static boolean show_bill_payment = true;
    public static boolean here_open_table_login = false;
    public static int dining_timeout = 0;
    public static boolean enable_led = true;
    public static boolean enable_scan_qrcode = false;
    public static boolean hide_enter_amount = false;
    public static boolean show_tip_cashier = false;
    public static boolean credit_card_pay_demo = false;
    /**
     * Paired with credit_card_pay_demo and starts at 0.
     */
    public static long credit_card_pay_demo_time = 0L;
    public static boolean enable_order_cache = true;
    public static String moby_device = "";
    public static String moby_merchantId = "";
    public static String moby_userId = "";
    public static String moby_pin = "";
    public static String moby_vendorId = "";
    public static String sryId = "";
    public static String sryName = "";
    public static boolean sryIsLogin = false;
    public static boolean sryIsPay = false;
    public static boolean enable_takeout_login = false;
    public static boolean dish_display_small = true;
    public static boolean order_step = true;
    public static boolean card_table = false;
    public static boolean slide_range = false;
    public static boolean setting_password = true;
    public static boolean hide_modify_button = false;
    public static boolean hide_search_help = false;
    public static boolean hide_search = false;
    public static boolean hide_extnl = false;
    public static boolean click_img = true;
    public static boolean choose_model_later = false;
    public static boolean hand_write = false;
    public static boolean reward_points = true;
    public static boolean hide_payment_btn = false;
    public static boolean less_than_fixed_value = false;
    public static boolean hide_tip_btn = false;
    public static boolean last_page_in_table = false;
    public static boolean hide_latertips_btn = false;
    public static boolean ask_receipt = false;
    public static boolean ask_send_receipt = false;
    public static boolean only_english = false;
    public static boolean sacuce_no_menux_name = true;
    public static boolean kvdw_show_btn = true;
    public static boolean play_msg = false;
    public static boolean mode_switch = false;
    public static boolean null_dish = false;
    public static boolean prepare_order = false;
    public static boolean offline = false;
    public static boolean auto_exit_close = false;
    public static String local_table_vertical = "";
    public static boolean tip_fixed_value = false;//设置固定小费
    public static boolean time_close = false;//设置定时关店
    public static boolean prepare_order_fire = false;//是否执行预发菜
    public static boolean not_show_name  = false;//进入系统是否弹出输入用户名
    public static boolean guest_self_help_vertical  = true;
    public static boolean choose_table  = true;//点餐是否要选择桌号
    public static boolean reverse_portrait  = false;//竖屏是否要翻转
    public static boolean reverse_landscape  = false;//横屏是否要翻转


    public static boolean process_list_no_openitem  = true;//审核中的订单上不显示open item
    public static boolean guest_bigpic_show_restaurant_info  = false;
    public static boolean enter_code_for_fire  = false;//输入通行证才能预发
    public static boolean less_add_fee  = false;
    public static boolean auto_20m_givecheck  = false;//自动结账20分钟
    /**
     * Holds "20" as text. It is separate from the auto_20m_givecheck flag, so changing this value
     * does not change that flag's name or state.
     */
    public static String auto_givecheck_time = "20";//自动结账时间
    public static boolean zz_auto_20m_givecheck = false;//在线订单自动结账20分钟
    public static boolean ys_fire = false;//上菜后自动发菜
    public static String ys_fire_time = "3";//上菜后自动发菜
    public static String ys_fire_loc = "3";//上菜后自动发菜位置
    /**
     * The online-order checkout time is kept apart from auto_givecheck_time and starts at "40"
     * rather than "20".
     */
    public static String zz_auto_givecheck_time = "40";
    public static boolean dual_mode = false;//双镜模式
    public static boolean auto_switch_kvd_mode = false;
    public static boolean kvd_w_no_page = true;
    public static boolean take_number = false;
    public static boolean guest_self_help_new_order = false;//是自助点餐不用登陆
    public static boolean guest_self_help_button_lang = false;//自助点餐模式按钮
    public static String guest_self_help_catx_lang = "1";//是自助点餐模式catx
    public static boolean create_app_icon = false;
    public static String unfire_kitchen_dept = "";//diac不发菜部门
    public static String liandong_command = "";//是否可以联动
    public static boolean call_waiter = false;//是否显示呼叫服务员和买单
    public static boolean guest_self_help_hold = false;//点餐是否按顺序
    public static String version_code = "";//diac版本号
    public static boolean signature_special = false;//是否需要特殊方式签名
    public static boolean random_tab = false;//自动选择桌号
    public static boolean del_unpaid = false;//休息时删除未支付(现在只支持还击)
    public static boolean fire_time = false;
    public static boolean guest_usb_print = true;
    public static boolean guest_snbc_usb_print = false;
    public static boolean guest_show_points = true;
    public static boolean use_star_usb_print = false;
    public static boolean share_table = false;
    public static boolean order_seat = false;//登记编号(小费)
    public static boolean aa_pay = false;
    public static boolean split_pay = true;

    public static boolean ask_number = false;//wtw输入人数
    public static boolean ask_table_number = false;//wtw输入人数2

    public static boolean kvd_items_not_merged_print_all = false;//KVD 无合同单子打印机全部打印

    public static boolean guest_no_show_dinein = false;
    public static boolean guest_no_show_takeout = false;

    public static boolean add_clear_search = false;
    public static boolean shopcar_no_show_dt = false;
    public static boolean menu_show_hot = true;
    public static boolean no_pre_tip = false;
    public static boolean show_wait_btn = false;
    public static boolean no_lang_btn = false;

    public static boolean pr_no_iit = false;
    public static boolean pr_no_detail = false;
    public static boolean set_ord_tel = false;
    public static boolean use_editatvt = false;
    public static boolean hide_all_items_spcrq = false;
    public static boolean hide_normal_item = false;
    public static boolean hide_sc_reward = false;
    public static boolean show_pay_icon = false;
    public static boolean show_pay_cash = false;

    public static boolean not_order_unpaid = true;//有欠帐时不能下单
    public static boolean not_order_unclean = false;
    public static boolean not_print_setdin_main_desen = false;
    public static boolean hide_back_to_host = false;
    public static boolean input_email_or_tel = false;
    public static boolean no_qr_tip = false;
    public static boolean no_qr_tip2 = true;

    public static boolean no_print_rpt = false;
    public static boolean no_need_to_sign = false;

    public static boolean show_tel_dia_xx = false;//disc_code用来启动弹出输入电话对话框
    public static boolean tel_dia_allow_skip = false;
    public static boolean name_dia_allow_skip = false;

    public static String tgpro_call_time = "2";//togo list number call 数字或时间
    public static boolean show_tg_list = true;
    public static boolean start_order_ask_tel = true;
    public static boolean finish_order_ask_tel = false;
    public static boolean last_tg_dia_statue = true;//先显示words还是picture
    public static boolean show_pick_up_list_auto = true;
    public static boolean p_printer_ready = true;
    public static boolean no_real_odnum = false;

    public static boolean enter_name = false;//输入电话号码同时也要输入名字
    public static boolean enter_name2 = false;//取号都要输入名字
    public static boolean show_pick_up_and_void = false;//在取号里面显示未支付订单
    public static boolean pc_no_print = true; //点菜王默认禁印第二单

    public static boolean test_pic_toast = false;
    public static boolean test_pic_toast2 = false;
    public static boolean menubox_background_black = false;
    public static boolean menubox_gp_page_sort = false;
    public static boolean guest_print_togo_rec = false;
    /**
     * The two guest take-out receipt flags start opposite: the packing receipt prints by default
     * and the regular take-out receipt does not.
     */
    public static boolean guest_print_togo_packing_rec = true;
    public static String zString = "";
    public static String guest_show_big_catx = "A";
    public static String guest_show_big_catx2 = "";
    public static String guest_show_big_catx_timerange = "";
    public static String guest_show_big_catx_timerange_togo = "";
    public static String autoDownloadBigCatx = "";
    public static String default_tip_collection = "";
    public static String kvd_title_ll_font = "30";
    public static String guest_food_name_location = "";
    /**
     * The percent sign is part of the stored text, so "0%" has to have the "%" removed before it
     * can be read as a number. The same applies to value_autozhekou.
     */
    public static String value_zhekou = "0%";
    public static String value_autozhekou = "0%";
    public static boolean guest_sold_out = true;
    public static boolean print_help = true;
    public static boolean send_tel_to_email = false;
    public static boolean pay_cash = false;
    public static boolean pay_cash_fired = false;
    public static boolean pay_charge_other_site = false;
    public static boolean download_all_pic = false;
    public static boolean all_bigcatx = true;
    public static boolean help_sy = true;
    public static boolean print_dine_in_list = false;
    /**
     * This is a boxed Boolean, unlike the neighbouring fields. If it is ever set to null, reading
     * it into a primitive boolean throws a NullPointerException.
     */
    public static Boolean upload_data_at_end = true;
    public static boolean modify_multiple_choice = false;
    public static boolean pic_roll = true;
    public static boolean ordered_qrcode = false;
    public static boolean toping_multi = false;
    public static boolean order_gift = false;
    public static boolean print_split = false;
    public static boolean receipt_ordnumid = false;
    public static boolean print_kitchen = false;
    public static boolean no_table_go_wait = false;
    public static boolean kvd_change_item_color = false;
    public static boolean kvd_sort_kitfromtime = false;
    public static boolean s_model1 = false;
    public static boolean s_model2 = false;
    public static boolean s_model3 = false;
    public static boolean s_model4 = false;
    public static boolean s_custom_model = false;
    public static boolean kvd_show_btn_print = false;
    public static boolean kvd_bill_unselect = false;
    public static boolean s_main_lang_show = true;
    public static boolean use_max_volume = true;
    public static boolean use_min_volume = false;
    public static String w_non_food_code = "";//非食物类商品编码(逗号隔开)
    /**
     * Kept as text ("0"), like card_fee_bfb, so the fee has to be parsed wherever it is used.
     */
    public static String credit_card_fee = "0";
    public static String card_fee_bfb = "";
    /**
     * minimum_charge is a plain int and starts at 0.
     */
    public static int minimum_charge = 0;
    public static String no_table_num = "0";
    public static String cash_print_note = "";
    public static String take_out_password = "";
    public static String help_print_note = "";
    public static String help_posid = "";

    public static boolean show_model = false;
    public static boolean combo_department = false;
    public static String show_model_en = "Welcome to our booth|";
    public static String show_model_ch = "欢迎来到我们的展位|";
    public static String add_question = "";
    public static String show_icon = "1234";
    public static boolean all_play_casher = false;
    public static boolean all_pay_pay = false;
    //设置页面屏保信息
    public static String showIcon = "";

    public static String pul_filter = "";//字符与VoidItem分割 ：是乱码 不能用
    public static String waitIdMsg = "";//字符与waitId分割 ：是乱码 不能用

    public static boolean ht_both_use = true;
    public static boolean here_no_show_pay_ioc = true;

    public static boolean dine_in_tax = false;

    public static boolean ht_use_done_but_no_print = false;

    public static String dine_in_tip_en = "";
    public static String dine_in_tip_ch = "";
    public static String dine_in_tip_en2 = "";
    public static String dine_in_tip_ch2 = "";
    public static boolean use_dine_in_tip = false;
    public static boolean kvd_menu_red = false;
    public static boolean horizontal_direction = true;
    public static boolean vertical_direction = true;
    public static boolean chinese_and_other = false;
    public static boolean ch_en_and_other = false;
    public static boolean useRotate = true;
    public static boolean pause_ordering = false;
    public static boolean prompt_tone = true;

    public static boolean update_all_devices = false;

    public static int currentRoate = 0;
    public static String tab_layout_bg_path = "";
    public static int adv_begin_time = 10;

    public static int open_pick_up_list_time = 60;
    /**
     * Price and item count are kept as text: "0.05" for the price and "20" for the item count.
     */
    public static String rl_auto_bag_price = "0.05";
    public static String rl_auto_bag_item_num = "20";
    /**
     * Label width, height and size are kept as text ("450", "240" and "26") and have to be parsed
     * before use.
     */
    public static String tv_title_printer_lable_w = "450";
    public static String tv_title_printer_lable_h = "240";
    public static String tv_title_printer_lable_s = "26";

    public static String real_time = "";

    public static void putInfo(String key, String value) {
        // Every info key is stored as "info_" plus the lowercased key, so "Name" and "NAME" both
        // read and write "info_name". A null key throws before the preferences are touched. The
        // no-argument toLowerCase follows the device's default locale, so keys containing letters
        // such as "I" can map to different entries under some locales.
        DiPreferencesManager.getInstance().putString("info_" + key.toLowerCase(), value);
    }

    public static String getInfo(String key) {
        // Uses the same "info_" prefix and lowercasing as putInfo. A value written with putString
        // under the raw key is not found here.
        return DiPreferencesManager.getInstance().getString("info_" + key.toLowerCase());
    }

    public static void putString(String key, String value) {
        DiPreferencesManager.getInstance().putString(key, value);
    }

    public static String getString(String key) {
        return DiPreferencesManager.getInstance().getString(key);
    }

    /**
     * The value is passed on boxed, so a null Boolean reaches the preferences manager as it is.
     */
    public static void putBoolean(String key, Boolean value) {
        DiPreferencesManager.getInstance().putBoolean(key, value);
    }

    public static boolean getBoolean(String key) {
        return DiPreferencesManager.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String key, Boolean defaultValue) {
        return DiPreferencesManager.getInstance().getBoolean(key, defaultValue);
    }

    /**
     * The value is passed on boxed, so a null Long reaches the preferences manager as it is.
     */
    public static void putLong(String key, Long value) {
        DiPreferencesManager.getInstance().putLong(key, value);
    }

    public static long getLong(String key) {
        return DiPreferencesManager.getInstance().getLong(key);
    }

    public static void putInt(String key, int value) {
        DiPreferencesManager.getInstance().putInt(key, value);
    }

    public static int getIntDefault0(String key) {
        return DiPreferencesManager.getInstance().getIntDefault0(key);
    }

    public static String getStringDefaultNull(String key) {
        return DiPreferencesManager.getInstance().getStringDefaultNull(key);
    }

    public static int getInt(String key) {
        return DiPreferencesManager.getInstance().getInt(key);
    }

    public static long getLastMenuxModifyTime() {
        // Returns only the in-memory field and does not read "last_menux_modify_time" back. Until
        // setLastMenuxModifyTime or some other code assigns the field in this process, the result
        // is 0.
        return lastMenuxModifyTime;
    }

    /**
     * Blocks the calling thread for up to about 60 seconds (120 polls, 500 ms apart) when
     * open_wifi_connection is set, and returns at once otherwise. The returned string is always
     * empty; whatever result the check produces is left in wifiStatus for the caller to read.
     */
    public static String chekWifiStatus() {
        String msg = "";
        // This flag is raised before open_wifi_connection is tested, so it ends up true even when
        // no wait follows.
        startCheckWifi = true;
        if (DiSettings.open_wifi_connection) {
            // wait up to 60 seconds for the wifi check to report a result
            for (int i = 0; i < 120; i++) {
                Log.i("CheckWifi", " wifiStatus=" + wifiStatus + "   i=" + i);
                // wifiStatus is not cleared before polling, so an "ok" or "error" left from an
                // earlier check ends the wait on the first pass. Any other value, including an
                // empty string, keeps the loop going until the 120 passes run out.
                if (wifiStatus.equals("ok") || wifiStatus.equals("error")) {
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop carries on. Interrupting the
                    // thread neither shortens the wait nor leaves the thread's interrupt status
                    // set afterwards.
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    public static void setLastMenuxModifyTime(Context context, long lastMenuxModifyTime) {
        // Writes the preference first and the in-memory field second. A failure in the write
        // therefore leaves the field at its old value.
        DiPreferencesManager.getInstance().putLong("last_menux_modify_time", lastMenuxModifyTime);
        DiSettings.lastMenuxModifyTime = lastMenuxModifyTime;
    }

    /**
     * The field is public, so assigning it directly skips the preference write that
     * setLastMenuxModifyTime performs.
     */
    public static long lastMenuxModifyTime;
    public static long lastTableUpdateTime;

    @Deprecated
    public static void setLastTableUpdatetime(long lastTime) {
        // Unlike the menu modify time, the table update time is kept in memory only and is lost
        // when the process ends.
        lastTableUpdateTime = lastTime;
    }
}
