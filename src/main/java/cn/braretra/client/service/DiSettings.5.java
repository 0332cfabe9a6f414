package cn.braretra.client.service;

import android.content.Context;
import cn.braretra.client.model.Information;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the application's settings as plain public statics that any code can read or write.
 * Nothing here synchronizes access. Until init runs, each field holds its declared initializer;
 * several reads in init pass that initializer back as the default.
 */
public final class DiSettings
{
    /**
     * Assigned only in init, from the "amountautoround" info rather than from local preferences.
     * It is 0 before init runs.
     */
    public static int AmountRoundType;
    public static boolean Web_Service_Port = false;

    public static String download_img_port = "44835";

    public static String last_name = "";
    public static String last_logo = "";
    public static String last_pay_account = "";
    public static String last_pay_amt = "";

    public static String pay_false_id = "";
    public static boolean open_wifi_connection = false;

    public static String open_wifi_connection_number = "3";

    public static String pad_lable_loc = "";

    public static String last_version = "";

    public static String last_connect_time = "";
    public static String remind_after_order = "";
    public static String credit_card_printer_list = "";

    public static String menu_use_firstlang = "1";
    public static String Customer_Display_UseLang = "";
    public static String Receipt_Printer_UseLang = "";
    public static String pad_lable_ip = "";
    public static long last_download = 0;

    /**
     * The KEY_* fields name the preference keys for the dine-in tip settings read in init. They
     * are public and not final, so reassigning one changes which key init reads.
     */
    public static String KEY_USE_DINE_IN_TIP = "use_dine_in_tip";

    public static String KEY_DINE_IN_TIP_CH = "dine_in_tip_ch";
    public static String KEY_DINE_IN_TIP_EN = "dine_in_tip_en";
    public static String KEY_DINE_IN_TIP_EN2 = "dine_in_tip_en2";
    public static String KEY_DINE_IN_TIP_CH2 = "dine_in_tip_ch2";

    public static boolean right_single;

    public static String set_menupic_ip = "";

    public static boolean casio_changepanel_canok;
    public static String opendrawer_paybylist = "";

    public static boolean opentable_showdlg;

    public static boolean saucekitdes;

    public static boolean Auto_Connect_Server = false;

    /**
     * The install counter and the three modify/update times stay 0 when never stored. The two
     * modify times are logged once init has loaded them.
     */
    public static long install_count = 0;

    public static long lastMenuxModifyTime = 0;
    public static long lastCatxModifyTime = 0;
    public static long lastTableUpdateTime = 0;

    public static long infosynctime;

    public static boolean hide_clean_hands_pic = true;

    public static String prefAppLang = "";
    public static String pref_menu_language = "1";

    /**
     * Read in init from the key "last_useorderid", which is spelled differently from the field.
     * Both the initializer and the read default are 1000.
     */
    public static int last_useordid = 1000;

    public static int ppWidth = 40; // 张单宽度

    public static int auto_exit_time = 40; // 自动退出时间

    public static int margin_csz = 0;

    public static int find_menuxcount = 0; // --查询时菜品数量

    public static int margin_btn_new_user;
    public static int margin_btn_ready;
    public static int margin_btn_new_user_ch;
    public static int margin_btn_ready_ch;
    public static int margin_btn_pul;
    public static int margin_btn_pul_ch;

    /**
     * Both fields are assigned the same instance in init. Only newIpValue is public, so outside
     * code can replace it but not previousIpValue.
     */
    public static IpValue newIpValue;
    private static IpValue previousIpValue;

    public static String set_pos_id = "";

    public static boolean set_show_numbers_btn = true;// 点菜界面Table行显示数字
    public static boolean set_give_bill_after_fired = true;
    public static String set_qty_show = "500";// 显示多少条记录在屏幕上
    public static boolean set_kvd_show = false; // 显示kvd折迭窗口

    /**
     * The text size is held as a string. The same "22" is used as the read default in init.
     */
    public static String set_kvd_text_size = "22";// kvd折迭窗口
    public static String set_kvd_text_l = "";// kvd折迭窗口
    public static String set_kvd_text_m = "";// kvd折迭窗口
    public static String set_kvd_text_r = "";// kvd折迭窗口
    public static boolean set_item_automatic_stack = false;// item自动折叠
    public static boolean set_kvd_checkbox_coordination = false;// 手机的kvd选择项配合消除打钩样式
    public static boolean set_kvd_double_here = false;// 手机的kvdhere分区重复，和togo分区单选，here菜单底部有togo分区菜
    /**
     * The same "1234567" string is used as the read default in init.
     */
    public static String set_kvd_location = "1234567";

    public static boolean set_kvd_cancel_kvd_mode = true;// 手机的kvd消除wait的数量显示模式，与其它kvd相同
    public static boolean set_kvd_fast = false;// 手机的kvd快速菜本消除台桌
    public static boolean set_kvd_expediter_mode;
    public static boolean set_kvd_no_time;

    public static boolean print_no_tip_txt;

    public static String set_kvd_voice = "man";// 手机端语音效果

    /**
     * The initializer "0" does not survive init: the read default is "3", and any stored "0" is
     * turned into "1000".
     */
    public static String set_back_stationaction_time = "0";// 自助点菜站返回桌台时间

    public static boolean set_print_price_equal_zero = false;
    public static String set_floor_number = "0";// 手机的楼层号
    public static String set_drawer_id = "";

    public static boolean set_no_type_sort = false; // kvd分区不按类型排序
    public static boolean set_kvd3_no_gc = false; // kvd3不正对不同类型显示不同背景
    public static boolean set_kvd3_use_ding = false; // kvd3使用ding声
    public static boolean set_kvd_local_clear = true; // kvdclear时清理本地保存的名单

    public static boolean kvd_show_clear_btn = false; // kvd显示clear,部分分区clear,all clear按键
    public static boolean kvd_no_tabno = false; // kvdwaiter区不显示台桌号
    public static boolean kvd_show_print_all = false; // kvd显示按钮print all
    public static boolean kvd_bill_clear_all_btn = false; // bill区的clearall按钮
    public static boolean set_kvd_upside_down = false; // kvd 上下翻转
    public static boolean kvd_show_top_view = true; // kvd 横向p屏防止遮挡状态栏

    public static boolean set_kvd_show_by_kvdnum = false; // 横向分区时选择分区
    public static boolean set_kvd_default_lang = true; // kvd_分区单语(语序默认规则)
    public static boolean set_kvd_langs_two = false; // kvd_分区双语对应菜单双语系统
    public static boolean set_kvd_langs_optional = false; // kvd_分区可选语言

    public static boolean set_per_cent_disc = true; // 是否启用按百分比打折
    public static boolean set_money_disc = true; // 是否启用按金币打折

    public static boolean set_use_lang_two = false; // 菜单使用双语
    public static boolean set_langs = true; // 显示语音切换键
    public static boolean set_kvd_use_sound_effect = true; // 分区喇叭声控制
    public static boolean set_kvd_hide_allcleanbutton = false; // 分区消除单次或Allclear禁用
    public static String set_kvd_refresh_time = "20"; // kvd自动刷新时间
    public static String set_kvd_double_num = "10"; // kvd_第三分区数量
    public static boolean set_guest_self_help_model = false;
    public static boolean set_quick_way = true;// 是否打开快捷登录
    public static boolean manual_settings_wifi_connection = false;

    public static boolean set_open_take_out_model = false;

    public static boolean set_customernums = true;
    public static boolean set_print_barcode;
    public static boolean set_local_print_fire = true;
    public static boolean set_input_price_ch;
    public static boolean set_notshow_table;

    /**
     * A Java charset name. The same "GBK" default is applied again when init reads "db_charset".
     */
    public static String db_charset = "GBK";

    public static boolean pax_server;

    // 自助点菜站屏幕适配专属；公用
    public static int set_screen_size_detection = 1;

    public static boolean set_screen_size_detection_v = true;

    public static boolean set_switch_orderlist_item_action_view = true;

    /**
     * Unlike the KEY_DINE_IN_TIP_* fields, this holds a value rather than a key name. init fills
     * it from the preference key "KEY_TIME_CLOSE".
     */
    public static String KEY_TIME_CLOSE = "";

    /**
     * Loads every setting from DiPreferencesManager and then applies a few adjustments that depend
     * on values loaded earlier. Some of these adjustments are written back to storage and some
     * stay in memory only. The order matters: each adjustment must stay below the reads it depends
     * on, and saveInitCfg must remain last. Calling init again re-reads everything, but the
     * first-start block runs only while the "first" marker is not "2". context must be non-null
     * because it is used for a resource string and by saveInitCfg.
     */
    public static void init(Context context)
    {
        upload_settings = DiPreferencesManager.getInstance().getBoolean(
                "upload_settings", false);
        s_model1 = DiPreferencesManager.getInstance().getBoolean("key_s_model1", false);
        s_model2 = DiPreferencesManager.getInstance().getBoolean("key_s_model2", false);
        s_model3 = DiPreferencesManager.getInstance().getBoolean("key_s_model3", false);
        s_model4 = DiPreferencesManager.getInstance().getBoolean("key_s_model4", false);
        s_custom_model = DiPreferencesManager.getInstance().getBoolean(
                "key_s_custom_model", false);
        kvd_show_btn_print = DiPreferencesManager.getInstance().getBoolean("key_kvd_show_btn_print", false);

        kvd_bill_unselect = DiPreferencesManager.getInstance().getBoolean("key_kvd_bill_unselect", false);

        s_main_lang_show = DiPreferencesManager.getInstance().getBoolean(
                "s_main_lang_show", true);
        use_max_volume = DiPreferencesManager.getInstance().getBoolean(
                "use_max_volume", true);
        use_min_volume = DiPreferencesManager.getInstance().getBoolean(
                "use_min_volume", false);

        // The field's own initializer is the default, so the built-in port applies until a value
        // is stored. Note that the key carries a "key_" prefix that the field name lacks.
        download_img_port = DiPreferencesManager.getInstance().getString(
                "key_download_img_port", download_img_port);

        guest_food_name_location = DiPreferencesManager.getInstance().getString(
                "guest_food_name_location", "");

        add_question = DiPreferencesManager.getInstance().getString(
                "add_question", "");
        // The key "show_icon1224" carries a suffix. The default "1234" is a string, not a number.
        show_icon = DiPreferencesManager.getInstance().getString("show_icon1224",
                "1234");

        all_play_casher = DiPreferencesManager.getInstance().getBoolean(
                "all_play_casher", false);
        all_pay_pay = DiPreferencesManager.getInstance().getBoolean("all_pay_pay",
                false);
        pul_filter = DiPreferencesManager.getInstance().getString("pul_filter",
                "");
        waitIdMsg = DiPreferencesManager.getInstance().getString("waitIdMsg",
                "");

        last_name = DiPreferencesManager.getInstance().getString("last_name",
                "");
        last_logo = DiPreferencesManager.getInstance().getString("last_logo",
                "");
        wifi_name = DiPreferencesManager.getInstance().getString("wifi_name",
                "");
        last_pay_account = DiPreferencesManager.getInstance().getString(
                "last_pay_account", "");
        last_pay_amt = DiPreferencesManager.getInstance().getString("last_pay_amt",
                "");
        star_identifier = DiPreferencesManager.getInstance().getString(
                "star_identifier", "");
        star_identifier_type = DiPreferencesManager.getInstance().getString(
                "star_identifier_type", "");
        pay_false_id = DiPreferencesManager.getInstance().getString(
                "pay_false_id", "");

        pad_lable_loc = DiPreferencesManager.getInstance().getString(
                "pad_lable_loc", "");
        last_connect_time = DiPreferencesManager.getInstance().getString(
                "last_connect_time", "");
        pad_lable_ip = DiPreferencesManager.getInstance().getString(
                "pad_lable_ip", "");
        last_download = DiPreferencesManager.getInstance().getLong(
                "last_download", 0L);
        last_version = DiPreferencesManager.getInstance().getString(
                "last_version", "");
        dine_in_tip_ch = DiPreferencesManager.getInstance().getString(
                KEY_DINE_IN_TIP_CH, "");

        dine_in_tip_en = DiPreferencesManager.getInstance().getString(
                KEY_DINE_IN_TIP_EN, "");

        dine_in_tip_ch2 = DiPreferencesManager.getInstance().getString(
                KEY_DINE_IN_TIP_CH2, "");

        dine_in_tip_en2 = DiPreferencesManager.getInstance().getString(
                KEY_DINE_IN_TIP_EN2, "");
        paperwidth40 = DiPreferencesManager.getInstance().getBoolean(
                "paperwidthdf40", true);

        test_pic_toast = DiPreferencesManager.getInstance().getBoolean(
                "test_pic_toast", false);
        test_pic_toast2 = DiPreferencesManager.getInstance().getBoolean(
                "test_pic_toast2", false);
        menubox_background_black = DiPreferencesManager.getInstance()
                .getBoolean("menubox_background_black", false);
        menubox_gp_page_sort = DiPreferencesManager.getInstance().getBoolean(
                "menubox_gp_page_sort", false);

        pay_charge_print_2_rc = DiPreferencesManager.getInstance().getBoolean(
                "pay_charge_print_2_rc", false);
        cg_no_print = DiPreferencesManager.getInstance().getBoolean("cg_no_print",
                true);
        tg_tip_no_print = DiPreferencesManager.getInstance().getBoolean(
                "tg_tip_no_print", false);

        show_barcode = DiPreferencesManager.getInstance().getBoolean(
                "show_barcode", false);

        pul_show_temp = DiPreferencesManager.getInstance().getBoolean(
                "pul_show_temp", false);
        show_touch_to_order = DiPreferencesManager.getInstance().getBoolean(
                "show_touch_to_order", false);

        close_payment = DiPreferencesManager.getInstance()
                .getBoolean("close_payment", false);
        close_converge = DiPreferencesManager.getInstance().getBoolean(
                "close_converge", false);

        home_no_show_btn = DiPreferencesManager.getInstance().getBoolean(
                "home_no_show_btn", false);

        hide_easy_charge = DiPreferencesManager.getInstance().getBoolean(
                "hide_easy_charge", false);

        pul_no_confirm = DiPreferencesManager.getInstance().getBoolean(
                "pul_no_confirm", false);

        credit_print_sign = DiPreferencesManager.getInstance().getBoolean(
                "credit_print_sign", false);

        print_no_tabno = DiPreferencesManager.getInstance().getBoolean(
                "print_no_tabno", false);

        dine_in_real_odn = DiPreferencesManager.getInstance().getBoolean(
                "dine_in_real_odn", false);

        ask_table_children = DiPreferencesManager.getInstance().getBoolean(
                "ask_table_children", false);

        show_demo_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_demo_btn", false);

        credit_info_in_bill = DiPreferencesManager.getInstance().getBoolean(
                "credit_info_in_bill", false);

        no_customer_copy = DiPreferencesManager.getInstance().getBoolean(
                "no_customer_copy", true);

        no_add_tips_tip = DiPreferencesManager.getInstance().getBoolean(
                "no_add_tips_tip", false);
        hide_no_tips = DiPreferencesManager.getInstance().getBoolean(
                "hide_no_tips", false);

        hide_hotsauce = DiPreferencesManager.getInstance().getBoolean(
                "hide_hotsauce", true);

        no_dfqr = DiPreferencesManager.getInstance()
                .getBoolean("no_dfqr1", true);

        // The key is "show_description2"; an older value stored under "show_description" is not
        // read.
        show_description = DiPreferencesManager.getInstance().getBoolean(
                "show_description2", false);
        show_description_page = DiPreferencesManager.getInstance().getBoolean(
                "show_description_page", false);
        sbtn_auto_bag = DiPreferencesManager.getInstance().getBoolean(
                "sbtn_auto_bag", false);
        no_btm_msg = DiPreferencesManager.getInstance().getBoolean("no_btm_msg",
                false);
        test_sign = DiPreferencesManager.getInstance().getBoolean("test_sign",
                false);
        test_scan = DiPreferencesManager.getInstance().getBoolean("test_scan",
                false);
        super_market_mode = DiPreferencesManager.getInstance().getBoolean(
                "super_market_mode", false);
        timeout_no_print = DiPreferencesManager.getInstance().getBoolean(
                "timeout_no_print", true);
        use_disc_code = DiPreferencesManager.getInstance().getBoolean(
                "use_disc_code1", false);
        pul_hide_no_tel = DiPreferencesManager.getInstance().getBoolean(
                "pul_hide_no_tel", true);
        pul_hide_total = DiPreferencesManager.getInstance().getBoolean(
                "pul_hide_total", false);
        // The key "comm_type_usb1222" carries a suffix; only a value stored under this exact name
        // is used.
        comm_type_usb = DiPreferencesManager.getInstance().getBoolean(
                "comm_type_usb1222", false);
        use_service_fee = DiPreferencesManager.getInstance().getBoolean(
                "use_service_fee", false);

        print_big_odm = DiPreferencesManager.getInstance().getBoolean(
                "print_big_odm", true);
        auto_move_pul = DiPreferencesManager.getInstance().getBoolean(
                "auto_move_pul", true);
        print_sign = DiPreferencesManager.getInstance().getBoolean("print_sign",
                true);

        tv_title_printer_lable_w = DiPreferencesManager.getInstance()
                .getString("tv_title_printer_lable_w", "450");
        tv_title_printer_lable_h = DiPreferencesManager.getInstance()
                .getString("tv_title_printer_lable_h", "240");
        tv_title_printer_lable_s = DiPreferencesManager.getInstance()
                .getString("tv_title_printer_lable_s", "26");

        print_barcode = DiPreferencesManager.getInstance().getBoolean(
                "print_barcode", true);
        use_en_sound = DiPreferencesManager.getInstance().getBoolean(
                "use_en_sound", true);

        use_online = DiPreferencesManager.getInstance().getBoolean("use_online",
                true);
        edit_tip_pic = DiPreferencesManager.getInstance().getBoolean(
                "edit_tip_pic", false);
        use_encrypt_barcode = DiPreferencesManager.getInstance().getBoolean(
                "use_encrypt_barcode", true);
        // The key "timeout_auto_exit1230" carries a suffix, and the default is true.
        timeout_auto_exit = DiPreferencesManager.getInstance().getBoolean(
                "timeout_auto_exit1230", true);
        timeout_playsound = DiPreferencesManager.getInstance().getBoolean(
                "timeout_playsound", true);
        credit_card_printer_list = DiPreferencesManager.getInstance().getString(
                "credit_card_printer_list", "");
        remind_after_order = DiPreferencesManager.getInstance().getString(
                "remind_after_order", "");

        use_dine_in_tip = DiPreferencesManager.getInstance().getBoolean(
                KEY_USE_DINE_IN_TIP, false);

        horizontal_direction = DiPreferencesManager.getInstance().getBoolean(
                "horizontal_direction", true);
        vertical_direction = DiPreferencesManager.getInstance().getBoolean(
                "vertical_direction", true);
        useRotate = DiPreferencesManager.getInstance()
                .getBoolean("useRotate", true);
        prompt_tone = DiPreferencesManager.getInstance().getBoolean(
                "prompt_tone", true);
        pause_ordering = DiPreferencesManager.getInstance().getBoolean(
                "pause_ordering", false);

        update_all_devices = DiPreferencesManager.getInstance().getBoolean(
                "update_all_devices", false);

        chinese_and_other = DiPreferencesManager.getInstance().getBoolean(
                "chinese_and_other", false);
        ch_en_and_other = DiPreferencesManager.getInstance().getBoolean(
                "ch_en_and_other", false);
        currentRoate = DiPreferencesManager.getInstance().getInt("currentRoate",
                0);

        // Both times are ints, defaulting to 10 and 60 respectively.
        adv_begin_time = DiPreferencesManager.getInstance().getInt(
                "adv_begin_time", 10);

        open_pick_up_list_time = DiPreferencesManager.getInstance().getInt(
                "open_pick_up_list_time", 60);

        rl_auto_bag_price = DiPreferencesManager.getInstance().getString(
                "rl_auto_bag_price", "");

        rl_auto_bag_item_num = DiPreferencesManager.getInstance().getString(
                "rl_auto_bag_item_num", "");

        tab_layout_bg_path = DiPreferencesManager.getInstance().getString(
                "tab_layout_bg_path", "");
        real_time = DiPreferencesManager.getInstance().getString("real_time",
                "");

        // Read from the key "server_id", not from a key named after the field. Code that saves
        // this value must use "server_id".
        sryId = DiPreferencesManager.getInstance()
                .getString("server_id", "");

        sryName = DiPreferencesManager.getInstance()
                .getString("sry_name", "");

        sryIsLogin = DiPreferencesManager.getInstance()
                .getBoolean("sry_login", false);
        ht_both_use = DiPreferencesManager.getInstance()
                .getBoolean("ht_both_use", true);
        ht_use_done_but_no_print = DiPreferencesManager.getInstance()
                .getBoolean("ht_use_done_but_no_print", false);
        dine_in_tax = DiPreferencesManager.getInstance().getBoolean(
                "dine_in_tax2", false);
        reward_points = DiPreferencesManager.getInstance().getBoolean(
                "reward_points2", true);

        hide_payment_btn = DiPreferencesManager.getInstance().getBoolean(
                "hide_payment_btn", false);

        // The key has an "sb_" prefix that the field lacks.
        less_than_fixed_value = DiPreferencesManager.getInstance().getBoolean(
                "sb_less_than_fixed_value", false);
        hide_tip_btn = DiPreferencesManager.getInstance().getBoolean(
                "hide_tip_btn", false);
        // Read from "last_page_table", which drops the "_in" found in the field name.
        last_page_in_table = DiPreferencesManager.getInstance().getBoolean(
                "last_page_table", false);

        hide_latertips_btn = DiPreferencesManager.getInstance().getBoolean(
                "hide_latertips_btn", false);

        ask_receipt = DiPreferencesManager.getInstance().getBoolean(
                "ask_receipt_a", false);

        ask_send_receipt = DiPreferencesManager.getInstance().getBoolean(
                "ask_send_receipt_a", false);

        only_english = DiPreferencesManager.getInstance().getBoolean(
                "only_english", false);
        play_msg = DiPreferencesManager.getInstance().getBoolean("play_msg",
                false);
        sacuce_no_menux_name = DiPreferencesManager.getInstance().getBoolean(
                "sacuce_no_menux_name", true);

        kvdw_show_btn = DiPreferencesManager.getInstance().getBoolean(
                "kvdw_show_btn2", true);

        // The discount values are held as strings that include the percent sign, with default
        // "0%".
        value_zhekou = DiPreferencesManager.getInstance().getString(
                "value_zhekou", "0%");
        value_autozhekou = DiPreferencesManager.getInstance().getString(
                "value_autozhekou", "0%");
        // The key "Z1toZ10" is not named after the field.
        zString = DiPreferencesManager.getInstance().getString("Z1toZ10", "");
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // do nothing
            }
        }).start();

        Auto_Connect_Server = DiPreferencesManager.getInstance().getBoolean(
                "auto_connect_server", false);
        Web_Service_Port = DiPreferencesManager.getInstance().getBoolean(
                "web_service_port", false);
        saucekitdes = DiPreferencesManager.getInstance().getBoolean("saucekitdes",
                false);

        install_count = DiPreferencesManager.getInstance().getLong(
                "install_count", 0L);

        lastMenuxModifyTime = DiPreferencesManager.getInstance().getLong(
                "last_menux_modify_time", 0L);
        lastCatxModifyTime = DiPreferencesManager.getInstance().getLong(
                "last_catx_modify_time", 0L);
        lastTableUpdateTime = DiPreferencesManager.getInstance().getLong(
                "last_table_update_time", 0L);

        // The default here is today's date formatted as yyyyMMdd (eight digits, year first) in the
        // default time zone. The date is computed on every init, even when a stored "jobfrom"
        // exists and is used instead.
        Information.getInstance().setJobfrom(
                DiPreferencesManager.getInstance().getString(
                        "jobfrom",
                        new SimpleDateFormat("yyyyMMdd").format(new Date())));

        Information.getInstance().setCompany(
                DiPreferencesManager.getInstance().getString("company", ""));
        Information.getInstance().setTaxrate(
                DiPreferencesManager.getInstance().getString("taxrate", "0"));

        Information.getInstance().setAddress(
                DiPreferencesManager.getInstance().getString("address", ""));

        Information.getInstance().setPhone(
                DiPreferencesManager.getInstance().getString("phone", ""));

        // Mirrors Auto_Connect_Server into Information as the string "1" or "0". This must stay
        // below the read of auto_connect_server, or Information would receive the value from
        // before init.
        if (Auto_Connect_Server)
            Information.getInstance().setAutoConnectServer("1");
        else
            Information.getInstance().setAutoConnectServer("0");

        // Defaults to 100 when nothing is stored. The field has no initializer, so it reads 0
        // until init runs.
        infosynctime = DiPreferencesManager.getInstance().getLong(
                "info_sync_time", 100L);

        // The current DB_VERSION is passed as the default. A missing key therefore leaves the
        // value set where the field is declared instead of forcing a number here.
        DB_VERSION = DiPreferencesManager.getInstance().getInt(
                "menux_db_version", DB_VERSION);

        newIpValue = previousIpValue = new IpValue(DiPreferencesManager
                .getInstance().getString("ip", "127.0.0.1"),
                DiPreferencesManager.getInstance().getString("port", "1227"),
                DiPreferencesManager.getInstance().getString("local", ""));

        // Logs the modify times right after they are loaded. Keep this below the getLong reads, or
        // it will print the pre-init values.
        Log.d("DiSettings", "last MenuxModifyTime:" + lastMenuxModifyTime
                + ",catxModifyTime:" + lastCatxModifyTime);

        prefAppLang = DiPreferencesManager.getInstance().getString(
                "pref_app_languages", "");

        pref_menu_language = DiPreferencesManager.getInstance().getString(
                "pref_menu_languages", "1");

        // The preference key here is the literal "1". Any code that saves this setting must use
        // that same key, and the field's initial "1" serves as the default.
        menu_use_firstlang = DiPreferencesManager.getInstance().getString(
                "1", menu_use_firstlang);

        last_useordid = DiPreferencesManager.getInstance().getInt(
                "last_useorderid", 1000);

        zzjg = DiPreferencesManager.getInstance().getInt("zzjg", 0);

        ppWidth = DiPreferencesManager.getInstance().getInt("ppWidth", 40);

        // The read default of 30 differs from the field initializer of 40. The initializer only
        // applies until init runs; after that, a missing key gives 30.
        auto_exit_time = DiPreferencesManager.getInstance().getInt(
                "auto_exit_time", 30);

        margin_csz = DiPreferencesManager.getInstance().getInt("margin_csz", 0);

        find_menuxcount = DiPreferencesManager.getInstance().getInt(
                "find_menuxcount", 0);

        margin_btn_new_user = DiPreferencesManager.getInstance().getInt(
                "margin_btn_new_user", 0);
        margin_btn_ready = DiPreferencesManager.getInstance().getInt(
                "margin_btn_ready", 0);
        margin_btn_new_user_ch = DiPreferencesManager.getInstance().getInt(
                "margin_btn_new_user_ch", 0);
        margin_btn_ready_ch = DiPreferencesManager.getInstance().getInt(
                "margin_btn_ready_ch", 0);
        margin_btn_pul = DiPreferencesManager.getInstance().getInt(
                "margin_btn_pul", 0);
        margin_btn_pul_ch = DiPreferencesManager.getInstance().getInt(
                "margin_btn_pul_ch", 0);
        casio_changepanel_canok = DiPreferencesManager.getInstance()
                .getBoolean("casio_changepanel_canok", false);

        // The key is "opendrawer_paylist", which is shorter than the field name.
        opendrawer_paybylist = DiPreferencesManager.getInstance().getString(
                "opendrawer_paylist", "");

        show_payment_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_payment_btn", true);
        show_ask_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_ask_btn", false);
        show_report_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_report_btn", true);

        Customer_Display_UseLang = DiPreferencesManager.getInstance()
                .getString("customer_display_uselang", "");

        Receipt_Printer_UseLang = DiPreferencesManager.getInstance().getString(
                "receipt_printer_uselang", "");

        opentable_showdlg = DiPreferencesManager.getInstance().getBoolean(
                "opentable_showdlg", false);

        test_here_singal = DiPreferencesManager.getInstance().getBoolean(
                "test_here_singal", false);
        show_nontax_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_nontax_btn", true);
        show_language_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_language_btn", true);
        show_pic_btn = DiPreferencesManager.getInstance()
                .getBoolean("show_pic_btn", false);
        show_disc_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_disc_btn", false);
        // The key carries a "1" suffix that the field lacks. A value stored under
        // "hide_clean_hands_pic" is not read.
        hide_clean_hands_pic = DiPreferencesManager.getInstance().getBoolean(
                "hide_clean_hands_pic1", true);
        right_single = DiPreferencesManager.getInstance().getBoolean(
                "right_single", false);
        // The read default "1" differs from the field initializer "", so after init an unset POS
        // id reads "1".
        set_pos_id = DiPreferencesManager.getInstance().getString("set_pos_id",
                "1");
        marquee_title_color = DiPreferencesManager.getInstance().getString(
                "marquee_title_color", "");
        marquee_bg_color = DiPreferencesManager.getInstance().getString(
                "marquee_bg_color", "");
        new_en_color = DiPreferencesManager.getInstance().getString(
                "new_en_color", "");
        new_ch_color = DiPreferencesManager.getInstance().getString(
                "new_ch_color", "");
        ready_en_color = DiPreferencesManager.getInstance().getString(
                "ready_en_color", "");
        ready_ch_color = DiPreferencesManager.getInstance().getString(
                "ready_ch_color", "");

        set_show_numbers_btn = DiPreferencesManager.getInstance().getBoolean(
                "set_show_numbers_btn", true);
        set_qty_show = DiPreferencesManager.getInstance().getString(
                "set_qty_show", "500");

        set_give_bill_after_fired = DiPreferencesManager.getInstance()
                .getBoolean("set_give_bill_after_fired", true);
        set_money_disc = DiPreferencesManager.getInstance().getBoolean(
                "set_money_disc", true);
        set_per_cent_disc = DiPreferencesManager.getInstance().getBoolean(
                "set_per_cent_disc", true);
        set_print_price_equal_zero = DiPreferencesManager.getInstance()
                .getBoolean("set_print_price_equal_zero", false);
        set_kvd_fast = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_fast", false);
        set_item_automatic_stack = DiPreferencesManager.getInstance()
                .getBoolean("set_item_automatic_stack", false);

        set_kvd_show = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_show", false);
        set_kvd_text_size = DiPreferencesManager.getInstance().getString(
                "set_kvd_text_size", "22");
        set_kvd_text_l = DiPreferencesManager.getInstance().getString(
                "set_kvd_text_l", "");
        set_kvd_text_m = DiPreferencesManager.getInstance().getString(
                "set_kvd_text_m", "");
        set_kvd_text_r = DiPreferencesManager.getInstance().getString(
                "set_kvd_text_r", "");
        set_kvd_checkbox_coordination = DiPreferencesManager.getInstance()
                .getBoolean("set_kvd_checkbox_coordination", false);
        set_kvd_double_here = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_double_here", false);
        set_kvd_location = DiPreferencesManager.getInstance().getString(
                "set_kvd_location", "1234567");
        set_kvd_cancel_kvd_mode = DiPreferencesManager.getInstance()
                .getBoolean("set_kvd_cancel_kvd_mode", true);
        set_kvd_expediter_mode = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_expediter_mode", false);

        set_kvd_no_time = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_no_time", false);

        set_no_type_sort = DiPreferencesManager.getInstance().getBoolean(
                "set_no_type_sort", false);
        set_kvd3_use_ding = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd3_use_ding", false);
        set_kvd3_no_gc = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd3_no_gc", false);

        set_kvd_local_clear = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_local_clear", true);
        kvd_show_clear_btn = DiPreferencesManager.getInstance().getBoolean(
                "kvd_show_clear_btn", false);
        kvd_no_tabno = DiPreferencesManager.getInstance().getBoolean(
                "kvd_no_tabno", false);
        kvd_bill_clear_all_btn = DiPreferencesManager.getInstance()
                .getBoolean("kvd_bill_clear_all_btn", false);
        set_kvd_upside_down = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_upside_down", false);
        kvd_show_top_view = DiPreferencesManager.getInstance().getBoolean(
                "kvd_show_top_view", true);
        set_w_kvd_num_1_40 = DiPreferencesManager.getInstance().getBoolean(
                "set_w_kvd_num_1_40", true);
        // The key "kvd_show_print_all1225" carries a suffix that the field lacks.
        kvd_show_print_all = DiPreferencesManager.getInstance().getBoolean(
                "kvd_show_print_all1225", false);

        set_kvd_show_by_kvdnum = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_show_by_kvdnum", false);
        set_kvd_default_lang = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_default_lang", true);
        set_kvd_langs_two = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_langs_two", false);
        set_use_lang_two = DiPreferencesManager.getInstance().getBoolean(
                "set_use_lang_two", false);

        set_kvd_use_sound_effect = DiPreferencesManager.getInstance()
                .getBoolean("set_kvd_use_sound_effect", true);

        set_kvd_hide_allcleanbutton = DiPreferencesManager.getInstance()
                .getBoolean("set_kvd_hide_allcleanbutton", false);

        set_kvd_refresh_time = DiPreferencesManager.getInstance().getString(
                "set_kvd_refresh_time", "20");
        set_kvd_double_num = DiPreferencesManager.getInstance().getString(
                "set_kvd_double_num", "10");

        set_guest_self_help_model = DiPreferencesManager.getInstance()
                .getBoolean("set_guest_self_help_model", false);
        set_togo_guest_self_help_model = DiPreferencesManager.getInstance()
                .getBoolean("set_togo_guest_self_help_model", true);
        set_togo_guest_self_help_save_model = DiPreferencesManager
                .getInstance().getBoolean(
                        "set_togo_guest_self_help_save_model", false);

        set_screen_size_detection = DiPreferencesManager.getInstance().getInt(
                "set_screen_size_detection", 1);

        togo_list_ro = DiPreferencesManager.getInstance().getInt("togo_list_ro", 0);

        set_screen_size_detection_v = DiPreferencesManager.getInstance()
                .getBoolean("set_screen_size_detection_v", true);

        set_togo_charge_not_dialog = DiPreferencesManager.getInstance()
                .getBoolean("set_togo_charge_not_dialog", false);

        set_quick_way = DiPreferencesManager.getInstance().getBoolean(
                "set_quick_way", true);

        // Read from the upper-case key "WIFI_ON". The SSID, password and encryption settings below
        // use the same WIFI_* key style.
        manual_settings_wifi_connection = DiPreferencesManager.getInstance()
                .getBoolean("WIFI_ON", false);
        set_kvd_langs_optional = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_langs_optional", false);

        set_wifi_ssid = DiPreferencesManager.getInstance()
                .getString("WIFI_SSID", "");
        set_wifi_password = DiPreferencesManager.getInstance().getString(
                "WIFI_PASSWORD", "");
        set_wifi_pwdtype = DiPreferencesManager.getInstance().getString(
                "WIFI_ENCRYPTION", "");

        set_open_take_out_model = DiPreferencesManager.getInstance().getBoolean(
                "set_open_take_out_model", false);

        open_guesttype = DiPreferencesManager.getInstance().getBoolean(
                "open_guesttype", false);
        show_orderlist_when_scan_barcode = DiPreferencesManager.getInstance()
                .getBoolean("show_orderlist_when_scan_barcode", true);
        // The default font size depends on the device: "22" when BuildDate.DeviceType() returns
        // 15, and "16" otherwise. A stored value takes precedence on any device.
        set_order_list_font_size = DiPreferencesManager.getInstance()
                .getString("set_order_list_font_size",
                        StringUtils.iif(15 == BuildDate.DeviceType(), "22", "16"));
        set_catx_row_btn_color = DiPreferencesManager.getInstance()
                .getString("set_catx_row_btn_color", "0");
        set_catx_row2_btn_color = DiPreferencesManager.getInstance()
                .getString("set_catx_row2_btn_color", "0");
        set_catx_row3_btn_color = DiPreferencesManager.getInstance()
                .getString("set_catx_row3_btn_color", "0");

        set_select_print_pay = DiPreferencesManager.getInstance().getBoolean(
                "set_select_print_pay", false);
        set_kvd_timeout = DiPreferencesManager.getInstance().getString(
                "set_kvd_timeout", "5");
        set_replace_order_action = DiPreferencesManager.getInstance()
                .getBoolean("set_replace_order_action", false);

        set_udp_guest_display = DiPreferencesManager.getInstance().getBoolean(
                "set_udp_guest_display", false);
        set_udp_guest_display_ip = DiPreferencesManager.getInstance()
                .getString("set_udp_guest_display_ip", "192.168.1.221");

        set_switch_orderlist_item_action_view = DiPreferencesManager
                .getInstance().getBoolean("set_switch_orderlist_item_action_view", true);

        // The field's initial value is the default, so "man" remains when nothing is stored.
        set_kvd_voice = DiPreferencesManager.getInstance().getString(
                "set_kvd_voice", set_kvd_voice);

        // Uses the field's value from before init as the default, so a missing key keeps that
        // value instead of resetting it.
        switch_station_falg = DiPreferencesManager.getInstance().getBoolean(
                "switch_station_falg", switch_station_falg);

        set_back_stationaction_time = DiPreferencesManager.getInstance()
                .getString("set_back_stationaction_time", "3");

        // Normalizes the self-service station return time. An empty value, or one that
        // StringUtils.isNumberic rejects, falls back to "3". A numeric "0" is replaced by "1000".
        // Any other numeric value is kept. Examples: "" becomes "3" and "0" becomes "1000". After
        // this step the field is never empty and never "0", so the field initializer "0" does not
        // survive init. Only the in-memory value changes; the stored string stays as saved.
        if (StringUtils.isEmpty(set_back_stationaction_time))
            set_back_stationaction_time = "3";
        else if (!StringUtils.isNumberic(set_back_stationaction_time))
            set_back_stationaction_time = "3";
        else if (set_back_stationaction_time.equals("0"))
            set_back_stationaction_time = "1000";

        set_blue_print = DiPreferencesManager.getInstance().getBoolean(
                "set_blue_print", false);

        set_give_bill_auto_frie = DiPreferencesManager.getInstance().getBoolean(
                "set_give_bill_auto_frie", false);

        // Same pattern: a missing key leaves the field at the value it held before init.
        set_a_b_type_menu = DiPreferencesManager.getInstance().getBoolean(
                "set_a_b_type_menu", set_a_b_type_menu);

        kvd_not_show_lunch = DiPreferencesManager.getInstance().getBoolean(
                "kvd_not_show_lunch", false);
        kvd_filter_lunch = DiPreferencesManager.getInstance().getBoolean(
                "kvd_filter_lunch", false);

        set_pace_time_of_order_action = DiPreferencesManager.getInstance()
                .getString("set_pace_time_of_order_action", "3");

        // Same rules as the station return time: empty or non-numeric gives "3", and "0" gives
        // "1000". The result is held in memory only. After init the value is never empty and never
        // "0".
        if (StringUtils.isEmpty(set_pace_time_of_order_action))
            set_pace_time_of_order_action = "3";
        else if (!StringUtils.isNumberic(set_pace_time_of_order_action))
            set_pace_time_of_order_action = "3";
        else if (set_pace_time_of_order_action.equals("0"))
            set_pace_time_of_order_action = "1000";

        pop_display_mode = DiPreferencesManager.getInstance().getString(
                "pop_display_mode", "Text List");

        slide_range_mode = DiPreferencesManager.getInstance().getString(
                "slide_range_mode", "on_not_display");

        // On a first start this value is overwritten by the block near the end of init, so the
        // "use_check_number" default only matters on later starts.
        table_access = DiPreferencesManager.getInstance().getString(
                "table_access", "use_check_number");

        kitchen = DiPreferencesManager.getInstance().getString("kitchen",
                "login");

        set_kvd_mode = DiPreferencesManager.getInstance().getString(
                "set_kvd_mode", "Kitchen mode is not enabled");

        set_open_out_of_stock = DiPreferencesManager.getInstance().getBoolean(
                "set_open_out_of_stock", false);

        set_guest_menu_name_size = DiPreferencesManager.getInstance()
                .getString("set_guest_menu_name_size", "");

        set_guest_tabno = DiPreferencesManager.getInstance().getString(
                "set_guest_tabno", "");

        set_pax_ip = DiPreferencesManager.getInstance()
                .getString("set_pax_ip", "");
        pax_mid = DiPreferencesManager.getInstance()
                .getString("pax_mid", "");

        last_pax_ip = DiPreferencesManager.getInstance()
                .getString("last_pax_ip", "");

        set_pos = DiPreferencesManager.getInstance()
                .getString("set_pos", "");
        set_delivery_fee = DiPreferencesManager.getInstance()
                .getString("set_delivery_fee", "");
        dsc_code = DiPreferencesManager.getInstance()
                .getString("dsc_code", "");
        dsc_value = DiPreferencesManager.getInstance()
                .getString("dsc_value", "10");
        set_floor_number = DiPreferencesManager.getInstance()
                .getString("set_floor_number", "0");

        // Read before the EndMode adjustment below, which may replace an empty or zero id.
        set_drawer_id = DiPreferencesManager.getInstance().getString(
                "set_drawer_id", "");

        open_wifi_connection = DiPreferencesManager.getInstance().getBoolean(
                "open_wifi_connection", false);

        open_wifi_connection_number = DiPreferencesManager.getInstance()
                .getString("open_wifi_connection_number", "3");

        set_customernums = DiPreferencesManager.getInstance().getBoolean(
                "set_customernums", true);

        set_langs = DiPreferencesManager.getInstance().getBoolean("set_langs",
                true);

        set_print_barcode = DiPreferencesManager.getInstance().getBoolean(
                "set_print_barcode", false);

        set_local_print_fire = DiPreferencesManager.getInstance().getBoolean(
                "set_local_print_fire", true);

        // set_pos_id was already read with "1" as its default. This line applies the same "1" as
        // the StringUtils.ifNull fallback, so after init the field does not keep its empty
        // initializer by way of this path.
        set_pos_id = StringUtils.ifNull(set_pos_id, "1");

        set_menupic_ip = DiPreferencesManager.getInstance().getString(
                "set_menupic_ip", "");

        set_input_price_ch = DiPreferencesManager.getInstance().getBoolean(
                "set_input_price_ch", false);
        set_notshow_table = DiPreferencesManager.getInstance().getBoolean(
                "set_notshow_table", false);

        set_simple_mode = DiPreferencesManager.getInstance().getBoolean(
                "set_simple_mode", false);

        dsc_type_percentage = DiPreferencesManager.getInstance().getBoolean(
                "dsc_type_percentage", true);

        set_network_print_bill = DiPreferencesManager.getInstance()
                .getBoolean("set_network_print_bill", false);

        set_search_menu = DiPreferencesManager.getInstance().getBoolean(
                "set_search_menu", false);

        set_add_menu_again_fire_all = DiPreferencesManager.getInstance()
                .getBoolean("set_add_menu_again_fire_all", false);

        set_show_service_fee_btn = DiPreferencesManager.getInstance()
                .getBoolean("set_show_service_fee_btn", true);

        set_show_main_guest = DiPreferencesManager.getInstance().getBoolean(
                "set_show_main_guest", true);

        set_show_delivery_btn = DiPreferencesManager.getInstance().getBoolean(
                "set_show_delivery_btn", true);

        set_update_menu_num = DiPreferencesManager.getInstance().getString(
                "set_update_menu_num", "9");

        set_click_item_to_modify = DiPreferencesManager.getInstance()
                .getBoolean("set_click_item_to_modify", true);
        // Read as a long with default 1, even though the other table settings nearby are strings
        // or booleans.
        select_table_style = DiPreferencesManager.getInstance().getLong(
                "select_table_style", 1L);

        // The default is a comma-separated list whose third entry is the localized on_side string,
        // so it follows the device language. With localized text "X" the default is " - ,On
        // Side,X,1". A null context fails here.
        set_modify_3_position = DiPreferencesManager.getInstance().getString(
                "set_modify_3_position", " - ,On Side,"
                        + (context.getString(R.string.on_side)) + "," + "1");

        // Fills in or corrects the drawer id using the EndMode info, so it must stay below the
        // read of set_drawer_id. For an empty id, "shift" (in any letter case) gives "01",
        // "drawer" gives "A", and any other mode leaves the id empty. A non-empty id that
        // StringUtils.txtToInt turns into 0 is replaced by "01", but only in shift mode; for
        // example, a stored "00" becomes "01". The adjusted id is not written back here, and
        // getInfo("EndMode") may be called up to twice.
        if (StringUtils.isEmpty(set_drawer_id)) {
            if ("shift".equalsIgnoreCase(getInfo("EndMode")) == true)
                set_drawer_id = "01";
            else if ("drawer".equalsIgnoreCase(getInfo("EndMode")) == true)
                set_drawer_id = "A";
        } else if ((StringUtils.txtToInt(set_drawer_id) == 0)
                && ("shift".equalsIgnoreCase(getInfo("EndMode")) == true))
            set_drawer_id = "01";

        db_charset = DiPreferencesManager.getInstance().getString("db_charset",
                "GBK");

        // Taken from getInfo("amountautoround") through StringUtils.txtToInt rather than from the
        // local preferences. It therefore only changes when init runs again.
        AmountRoundType  = StringUtils.txtToInt(getInfo("amountautoround"));

        // The togo list sizes are longs. The right-side name and number sizes default to 52 and
        // 46, while the other two sizes default to 62.
        togolistOdmSize_l = DiPreferencesManager.getInstance().getLong(
                "togolistOdmSize_l", 62L);

        togolistNameSize_l = DiPreferencesManager.getInstance().getLong(
                "togolistNameSize_l", 62L);

        togolistOdmSize_r = DiPreferencesManager.getInstance().getLong(
                "togolistOdmSize_r", 62L);

        togolistNameSize_r = DiPreferencesManager.getInstance().getLong(
                "togolistNameSize_r", 52L);

        togolistNumSize_r = DiPreferencesManager.getInstance().getLong(
                "togolistNumSize_r", 46L);

        togolistHeight = DiPreferencesManager.getInstance().getLong(
                "togolistHeight", 90L);

        togolistWidth = DiPreferencesManager.getInstance().getLong(
                "togolistWidth", 100L);

        table_size = DiPreferencesManager.getInstance().getInt("table_size", 0);
        custom_tablesize = DiPreferencesManager.getInstance().getBoolean(
                "custom_tablesize", false);

        kvdPrintShowLang = DiPreferencesManager.getInstance().getLong(
                "kvd_print_showlang", 1L);
        kvdPrintKitLocation = DiPreferencesManager.getInstance().getString(
                "kvd_print_kitlocation", "R");

        kvdPrintKitLocation_h = DiPreferencesManager.getInstance().getString(
                "kvdPrintKitLocation_h", "");

        kvdPrintCatxName = DiPreferencesManager.getInstance().getString(
                "kvd_print_catxname", "");
        kvdPrintCatxNameLeft = DiPreferencesManager.getInstance().getString(
                "kvd_print_catxname_left", "");

        kvdPrintLocationLeft = DiPreferencesManager.getInstance().getString(
                "print_location_left", "");

        kvdPrintLocationRight = DiPreferencesManager.getInstance().getString(
                "print_location_right", "");

        kvdWPrintLocationRight = DiPreferencesManager.getInstance().getString(
                "kvdWPrintLocationRight", "");

        kvd_sms1 = DiPreferencesManager.getInstance().getString("kvd_sms1", "");

        kvd_sms2 = DiPreferencesManager.getInstance().getString("kvd_sms2", "");

        hold_item_show_time = DiPreferencesManager.getInstance().getString(
                "hold_item_show_time", "20");

        guest_big_img_catx = DiPreferencesManager.getInstance().getString(
                "guest_big_img_catx", "");

        kvdPrintDoubleLanguage = DiPreferencesManager.getInstance().getBoolean(
                "print_double_language", true);

        type_center_vertical = DiPreferencesManager.getInstance().getBoolean(
                "type_center_vertical", true);
        kvdWShowTabno = DiPreferencesManager.getInstance().getBoolean(
                "kvdWShowTabno", true);

        kvdWShowTime = DiPreferencesManager.getInstance().getBoolean(
                "kvdWShowTime", false);

        kvdPrintDonloadChexkbox = DiPreferencesManager.getInstance()
                .getBoolean("kvdPrintDonloadChexkbox", false);

        hide_heretogo_str = DiPreferencesManager.getInstance().getBoolean(
                "hide_heretogo_str", false);

        kvdPrintSlideChexkbox = DiPreferencesManager.getInstance().getBoolean(
                "kvdPrintSlideChexkbox", false);

        // The key is spelled "kvdPrintoOnlyHereChexkbox", which differs from the field name. Code
        // that saves this value must use exactly this spelling.
        kvdPrintOnlyHereChexkbox = DiPreferencesManager.getInstance()
                .getBoolean("kvdPrintoOnlyHereChexkbox", false);

        kvdNotShowDoNotMakeChexkbox = DiPreferencesManager.getInstance()
                .getBoolean("kvdNotShowDoNotMakeChexkbox", true);

        // The dividing model defaults to 1. The grid used with it defaults to 10 rows and 4
        // columns.
        kvd_print_dividing_model = DiPreferencesManager.getInstance().getInt(
                "kvd_print_dividing_model", 1);
        kvdPrintRow = DiPreferencesManager.getInstance().getInt("kvdprintrow",
                10);
        kvdPrintCol = DiPreferencesManager.getInstance().getInt("kvdprintcol",
                4);

        show_tabno_when_one_dish = DiPreferencesManager.getInstance()
                .getBoolean("show_tabno_when_one_dish", false);

        show_allorder_finish = DiPreferencesManager.getInstance().getBoolean(
                "show_allorder_finish", false);

        // This and the following reads that pass the field itself as the default keep the pre-init
        // value when the key is missing. Calling init twice therefore does not reset them.
        allorder_finish_send_message = DiPreferencesManager.getInstance()
                .getBoolean("allorder_finish_send_message",
                        allorder_finish_send_message);

        items_not_merged = DiPreferencesManager.getInstance().getBoolean(
                "items_not_merged", items_not_merged);

        kvd_k_items_merged_ignore_ordertype = DiPreferencesManager
                .getInstance().getBoolean(
                        "kvd_k_items_merged_ignore_ordertype2", false);

        kvd_keep_position = DiPreferencesManager.getInstance().getBoolean(
                "kvd_keep_position", false);

        kvd_items_show_ckn = DiPreferencesManager.getInstance().getBoolean(
                "kvd_items_show_ckn", false);

        kvd_k_print_dinein = DiPreferencesManager.getInstance().getBoolean(
                "kvd_k_print_dinein", false);

        kvd_k_print_ch = DiPreferencesManager.getInstance().getBoolean(
                "kvd_k_print_ch", false);

        kvd_k_print_togo = DiPreferencesManager.getInstance().getBoolean(
                "kvd_k_print_togo", false);

        kvd_w_print_dinein = DiPreferencesManager.getInstance().getBoolean(
                "kvd_w_print_dinein", true);

        kvd_w_print_togo = DiPreferencesManager.getInstance().getBoolean(
                "kvd_w_print_togo", true);

        kvd_w_512 = DiPreferencesManager.getInstance().getBoolean("kvd_w_512",
                false);

        kvd_w_pre_clear_show_col = DiPreferencesManager.getInstance()
                .getBoolean("kvd_w_pre_clear_show_col", false);

        kvd_w_refresh_time_mode = DiPreferencesManager.getInstance()
                .getBoolean("kvd_w_refresh_time_mode", false);

        kvd_k_use_w_print = DiPreferencesManager.getInstance().getBoolean(
                "kvd_k_use_w_print", true);

        merged_ignore_memo = DiPreferencesManager.getInstance().getBoolean(
                "merged_ignore_memo", merged_ignore_memo);

        togo_items_not_merged = DiPreferencesManager.getInstance().getBoolean(
                "togo_items_not_merged", togo_items_not_merged);

        kvd_finish_unable = DiPreferencesManager.getInstance().getBoolean(
                "kvd_finish_unable", kvd_finish_unable);

        items_not_merged2 = DiPreferencesManager.getInstance().getBoolean(
                "items_not_merged2", items_not_merged2);

        togo_deliver = DiPreferencesManager.getInstance().getBoolean(
                "togo_deliver", togo_deliver);

        kvd_standard_click = DiPreferencesManager.getInstance().getBoolean(
                "kvd_standard_click", kvd_standard_click);

        kvd_3_column_mode = DiPreferencesManager.getInstance().getBoolean(
                "kvd_3_column_mode", kvd_3_column_mode);

        kvd_item_all_clear = DiPreferencesManager.getInstance().getBoolean(
                "kvd_item_all_clear", kvd_item_all_clear);

        kvd_3_auto_print = DiPreferencesManager.getInstance().getBoolean(
                "kvd_3_auto_print", false);

        kvd_no_show_modify = DiPreferencesManager.getInstance().getBoolean(
                "kvd_no_show_modify", false);

        kvdwaiter_orderbytime = DiPreferencesManager.getInstance().getBoolean(
                "kvdwaiter_orderbytime", true);

        huacai_not_del = DiPreferencesManager.getInstance().getBoolean(
                "huacai_not_del", false);

        // Both printer ports are longs with the same default of 9100.
        set_printer_port = DiPreferencesManager.getInstance().getLong(
                "set_printer_port", 9100L);

        set_printer_port_h = DiPreferencesManager.getInstance().getLong(
                "set_printer_port_h", 9100L);

        set_time_view_heretogo_transparent = DiPreferencesManager
                .getInstance().getLong("set_time_view_heretogo_transparent",
                        100L);

        init_login = DiPreferencesManager.getInstance().getBoolean(
                "init_login", false);

        pay_open_drawer = DiPreferencesManager.getInstance().getBoolean(
                "pay_open_drawer", false);

        kvd_bills_background = DiPreferencesManager.getInstance().getBoolean(
                "kvd_bills_background", false);

        here_not_print_receipt = DiPreferencesManager.getInstance().getBoolean(
                "here_not_print_receipt", false);

        togo_not_print_receipt = DiPreferencesManager.getInstance().getBoolean(
                "togo_not_print_receipt", false);

        guest_bigpic_show_dinatouch_info = DiPreferencesManager.getInstance()
                .getBoolean("guest_bigpic_show_dinatouch_info", true);

        auto_start_kvd = DiPreferencesManager.getInstance().getBoolean(
                "auto_start_kvd", false);

        auto_start_pro_list = DiPreferencesManager.getInstance().getBoolean(
                "auto_start_pro_list", false);

        // The key is "kvd_clear_sunc", which differs from the field name. Code that saves this
        // value must use it exactly.
        kvd_clear_sync = DiPreferencesManager.getInstance().getBoolean(
                "kvd_clear_sunc", false);

        san_zhi_shou = DiPreferencesManager.getInstance().getBoolean(
                "san_zhi_shou", false);

        guest_server_order_not_login = DiPreferencesManager.getInstance()
                .getBoolean("guest_server_order_not_login", false);

        select_printer_list_enable = DiPreferencesManager.getInstance()
                .getBoolean("select_printer_list_enable", true);

        electronic_signature = DiPreferencesManager.getInstance().getBoolean(
                "electronic_signature", false);

        guest_done_charge = DiPreferencesManager.getInstance().getBoolean(
                "guest_done_charge", false);

        guest_next_no_login = DiPreferencesManager.getInstance().getBoolean(
                "guest_next_no_login", false);
        whether_print_signature = DiPreferencesManager.getInstance()
                .getBoolean("whether_print_signature2", true);

        whether_receipt_posid = DiPreferencesManager.getInstance().getBoolean(
                "whether_receipt_posid", false);

        dish_display_small = DiPreferencesManager.getInstance().getBoolean(
                "dish_display_small", true);

        order_step = DiPreferencesManager.getInstance().getBoolean("order_step",
                true);

        card_table = DiPreferencesManager.getInstance().getBoolean("card_table",
                false);

        slide_range = DiPreferencesManager.getInstance().getBoolean(
                "slide_range", false);

        hide_modify_button = DiPreferencesManager.getInstance().getBoolean(
                "hide_modify_button", false);

        hide_search_help = DiPreferencesManager.getInstance().getBoolean(
                "hide_search_help", false);

        hide_search = DiPreferencesManager.getInstance().getBoolean("hide_search",
                false);
        hide_extnl = DiPreferencesManager.getInstance().getBoolean("hide_extnl",
                false);

        choose_model_later = DiPreferencesManager.getInstance().getBoolean(
                "choose_model_later", false);
        hand_write = DiPreferencesManager.getInstance().getBoolean("hand_write",
                false);
        mode_switch = DiPreferencesManager.getInstance().getBoolean(
                "mode_switch", false);// 用餐模式切换

        null_dish = DiPreferencesManager.getInstance()
                .getBoolean("null_dish", false);
        // prepare_order is adjusted twice later in init: it triggers the clearing of
        // local_table_vertical and is forced off by no_table_go_wait.
        prepare_order = DiPreferencesManager.getInstance().getBoolean(
                "prepare_order", false);
        // The default "-1" is a string, not a number.
        first_set_catx = DiPreferencesManager.getInstance().getString(
                "first_set_catx", "-1");

        auto_exit_close = DiPreferencesManager.getInstance().getBoolean(
                "auto_exit_close", false);
        // Cleared near the end of init when prepare_order is on and this value is non-blank.
        local_table_vertical = DiPreferencesManager.getInstance().getString(
                "local_table_vertical", "");
        tip_fixed_value = DiPreferencesManager.getInstance().getBoolean(
                "tip_fixed_value", false);

        time_close = DiPreferencesManager.getInstance().getBoolean(
                "time_close", false);
        KEY_TIME_CLOSE = DiPreferencesManager.getInstance().getString(
                "KEY_TIME_CLOSE", "");

        prepare_order_fire = DiPreferencesManager.getInstance().getBoolean(
                "prepare_order_fire", false);

        setting_password = DiPreferencesManager.getInstance().getBoolean(
                "setting_password", true);

        not_show_name = DiPreferencesManager.getInstance().getBoolean(
                "not_show_name", false);

        guest_self_help_vertical = DiPreferencesManager.getInstance().getBoolean(
                "guest_self_help_vertical", true);

        // choose_table is read here, well above the first-start block that uses it to pick between
        // "select_from_table_list" and "manual_enter".
        DiSettings.choose_table = DiPreferencesManager.getInstance().getBoolean("choose_table", true);

        reverse_portrait = DiPreferencesManager.getInstance().getBoolean("reverse_portrait", false);

        reverse_landscape = DiPreferencesManager.getInstance().getBoolean("reverse_landscape", false);

        process_list_no_openitem = DiPreferencesManager.getInstance().getBoolean("process_list_no_openitem", true);

        guest_bigpic_show_restaurant_info = DiPreferencesManager.getInstance().getBoolean("guest_bigpic_show_restaurant_info", false);
        enter_code_for_fire = DiPreferencesManager.getInstance().getBoolean("enter_code_for_fire", false);
        less_add_fee = DiPreferencesManager.getInstance().getBoolean("less_add_fee", false);

        bottom_msg = DiPreferencesManager.getInstance().getString("bottom_msg", "Distributed by Sample Vendor 555-000-0100");

        use_bottom_msg = DiPreferencesManager.getInstance().getBoolean("use_bottom_msg2", false);
        auto_20m_givecheck = DiPreferencesManager.getInstance().getBoolean("auto_20m_givecheck", false);

        auto_givecheck_time = DiPreferencesManager.getInstance().getString("auto_givecheck_time", "20");

        zz_auto_20m_givecheck = DiPreferencesManager.getInstance().getBoolean("zz_auto_20m_givecheck", false);

        ys_fire = DiPreferencesManager.getInstance().getBoolean("ys_fire", false);

        ys_fire_time = DiPreferencesManager.getInstance().getString("ys_fire_time", "3");
        ys_fire_loc = DiPreferencesManager.getInstance().getString("ys_fire_loc", "3");
        zz_auto_givecheck_time = DiPreferencesManager.getInstance().getString("zz_auto_givecheck_time", "40");

        take_out_tip_posid = DiPreferencesManager.getInstance().getString("take_out_tip_posid", "2");
        take_out_tip_loc = DiPreferencesManager.getInstance().getString("take_out_tip_loc", "R");

        curbside_tip_posid = DiPreferencesManager.getInstance().getString("curbside_tip_posid1", "");

        print_signature_posid = DiPreferencesManager.getInstance().getString("print_signature_posid", "2");

        serial_port = DiPreferencesManager.getInstance().getString("serial_port", "COM1");

        credit_card_check_posid = DiPreferencesManager.getInstance().getString("credit_card_check_posid", "");
        led_callserver = DiPreferencesManager.getInstance().getString("led_callserver", "99");
        led_resetall = DiPreferencesManager.getInstance().getString("led_resetall", "99");
        led_payok = DiPreferencesManager.getInstance().getString("led_payok", "99");
        led_payfail = DiPreferencesManager.getInstance().getString("led_payfail", "99");
        led_readytopay = DiPreferencesManager.getInstance().getString("led_readytopay", "99");
        pager_scan_qrcode = DiPreferencesManager.getInstance().getBoolean("pager_scan_qrcode", true);

        tgpro_call_time = DiPreferencesManager.getInstance().getString("tgpro_call_time", "2");

        curbside_tip_loc = DiPreferencesManager.getInstance().getString("curbside_tip_loc", "R");
        disc_price_num = DiPreferencesManager.getInstance().getString("disc_price_num", "");
        disc_num = DiPreferencesManager.getInstance().getString("disc_num", "");
        // The key carries a suffix. The English and Chinese receipt prompts have separate keys and
        // defaults.
        take_receipt_en = DiPreferencesManager.getInstance().getString("take_receipt_en1219", "Please take your receipt and card.");
        take_receipt_ch = DiPreferencesManager.getInstance().getString("take_receipt_ch1219", "请在机器下方获取您的收据");
        auto_switch_kvd_mode = DiPreferencesManager.getInstance().getBoolean("auto_switch_kvd_mode", false);
        kvd_w_no_page = DiPreferencesManager.getInstance().getBoolean("kvd_w_no_page", true);
        // Forced to false later in init when no_table_go_wait is on, regardless of the stored
        // value.
        take_number = DiPreferencesManager.getInstance().getBoolean("take_number", false);
        dual_mode = DiPreferencesManager.getInstance().getBoolean("dual_mode", false);

        guest_item_desen_font = DiPreferencesManager.getInstance().getString(
                "guest_item_desen_font", "20");
        guest_self_help_new_order = DiPreferencesManager.getInstance().getBoolean(
                "guest_self_help_new_order", false);
        guest_self_help_button_lang = DiPreferencesManager.getInstance().getBoolean(
                "guest_self_help_button_lang", false);
        create_app_icon = DiPreferencesManager.getInstance().getBoolean(
                "create_app_icon", false);
        guest_self_help_catx_lang = DiPreferencesManager.getInstance().getString(
                "guest_self_help_catx_lang", "1");
        unfire_kitchen_dept = DiPreferencesManager.getInstance().getString(
                "unfire_kitchen_dept", "");

        liandong_command = DiPreferencesManager.getInstance().getString(
                "liandong_command", "");

        call_waiter = DiPreferencesManager.getInstance().getBoolean(
                "call_waiter", false);

        guest_self_help_hold = DiPreferencesManager.getInstance().getBoolean(
                "guest_self_help_hold", false);
        signature_special = DiPreferencesManager.getInstance().getBoolean(
                "signature_special", false);

        // random_tab must be loaded before the first-start block below, which gives it precedence
        // when deriving table_access.
        random_tab = DiPreferencesManager.getInstance().getBoolean("random_tab",
                false);
        del_unpaid = DiPreferencesManager.getInstance().getBoolean("del_unpaid",
                false);
        fire_time = DiPreferencesManager.getInstance().getBoolean("fire_time",
                false);

        here_item_tax_use_menu_tax = DiPreferencesManager.getInstance().getString(
                "here_item_tax_use_menu_tax", "0");
        guest_usb_print = DiPreferencesManager.getInstance().getBoolean(
                "guest_usb_print", true);
        guest_snbc_usb_print = DiPreferencesManager.getInstance().getBoolean(
                "guest_snbc_usb_print", false);
        use_star_usb_print = DiPreferencesManager.getInstance().getBoolean(
                "use_star_usb_print", false);
        share_table = DiPreferencesManager.getInstance().getBoolean(
                "share_table", false);
        ask_number = DiPreferencesManager.getInstance().getBoolean(
                "ask_number", false);
        ask_table_number = DiPreferencesManager.getInstance().getBoolean(
                "ask_table_number", false);
        // Read from "order_by_seat" rather than a key named like the field.
        order_seat = DiPreferencesManager.getInstance().getBoolean("order_by_seat",
                false);

        aa_pay = DiPreferencesManager.getInstance().getBoolean("aa_pay", false);
        split_pay = DiPreferencesManager.getInstance().getBoolean("split_pay",
                true);
        guest_no_show_dinein = DiPreferencesManager.getInstance().getBoolean(
                "guest_no_show_dinein", false);
        guest_no_show_takeout = DiPreferencesManager.getInstance().getBoolean(
                "guest_no_show_takeout", false);
        shopcar_no_show_dt = DiPreferencesManager.getInstance().getBoolean(
                "shopcar_no_show_dt", false);
        menu_show_hot = DiPreferencesManager.getInstance().getBoolean(
                "menu_show_hot", false);
        no_pre_tip = DiPreferencesManager.getInstance().getBoolean("no_pre_tip",
                false);
        show_wait_btn = DiPreferencesManager.getInstance().getBoolean(
                "show_wait_btn", false);
        no_lang_btn = DiPreferencesManager.getInstance().getBoolean("no_lang_btn",
                false);
        pr_no_iit = DiPreferencesManager.getInstance().getBoolean("pr_no_iit",
                false);
        guest_show_points = DiPreferencesManager.getInstance().getBoolean(
                "guest_show_points", true);
        pr_no_detail = DiPreferencesManager.getInstance().getBoolean(
                "pr_no_detail1", false);
        set_ord_tel = DiPreferencesManager.getInstance().getBoolean("set_ord_tel",
                false);
        use_editatvt = DiPreferencesManager.getInstance().getBoolean("use_editatvt",
                false);

        hide_all_items_spcrq = DiPreferencesManager.getInstance().getBoolean(
                "hide_all_items_spcrq", false);
        hide_normal_item = DiPreferencesManager.getInstance().getBoolean(
                "hide_normal_item", false);

        hide_sc_reward = DiPreferencesManager.getInstance().getBoolean(
                "hide_sc_reward", false);

        show_pay_icon = DiPreferencesManager.getInstance().getBoolean(
                "show_pay_icon", false);

        show_pay_cash = DiPreferencesManager.getInstance().getBoolean(
                "show_pay_cash", false);

        not_order_unpaid = DiPreferencesManager.getInstance().getBoolean(
                "not_order_unpaid", true);

        not_order_unclean = DiPreferencesManager.getInstance().getBoolean(
                "not_order_unclean", false);

        not_print_setdin_main_desen = DiPreferencesManager.getInstance().getBoolean(
                "not_print_setdin_main_desen", false);
        hide_back_to_host = DiPreferencesManager.getInstance().getBoolean(
                "hide_back_to_host", false);

        input_email_or_tel = DiPreferencesManager.getInstance().getBoolean("input_email_or_tel", false);

        no_qr_tip = DiPreferencesManager.getInstance().getBoolean(
                "no_qr_tip", false);

        no_qr_tip2 = DiPreferencesManager.getInstance().getBoolean(
                "no_qr_tip2", true);

        no_print_rpt = DiPreferencesManager.getInstance().getBoolean(
                "no_print_rpt", false);

        no_need_to_sign = DiPreferencesManager.getInstance().getBoolean(
                "no_need_to_sign_2", false);

        show_tel_dia_xx = DiPreferencesManager.getInstance().getBoolean(
                "show_tel_dia_xx", false);
        tel_dia_allow_skip = DiPreferencesManager.getInstance().getBoolean(
                "tel_dia_allow_skip", false);
        name_dia_allow_skip = DiPreferencesManager.getInstance().getBoolean(
                "name_dia_allow_skip", false);

        show_tg_list = DiPreferencesManager.getInstance().getBoolean(
                "show_tg_list", true);

        start_order_ask_tel = DiPreferencesManager.getInstance().getBoolean(
                "start_order_ask_tel", true);

        finish_order_ask_tel = DiPreferencesManager.getInstance().getBoolean(
                "finish_order_ask_tel", false);

        last_tg_dia_statue = DiPreferencesManager.getInstance().getBoolean(
                "last_tg_dia_statue", true);

        show_pick_up_list_auto = DiPreferencesManager.getInstance().getBoolean(
                "show_pick_up_list_auto", true);

        p_printer_ready = DiPreferencesManager.getInstance().getBoolean(
                "p_printer_ready", true);

        // Several keys carry a suffix the field lacks (here "2"). A value saved under the
        // unsuffixed name is not read.
        no_real_odnum = DiPreferencesManager.getInstance().getBoolean(
                "no_real_odnum2", false);

        enter_name = DiPreferencesManager.getInstance().getBoolean(
                "enter_name", false);

        enter_name2 = DiPreferencesManager.getInstance().getBoolean(
                "enter_name2", false);

        show_pick_up_and_void = DiPreferencesManager.getInstance().getBoolean(
                "show_pick_up_and_void", false);

        pc_no_print = DiPreferencesManager.getInstance().getBoolean(
                "pc_no_print2", true);

        add_clear_search = DiPreferencesManager.getInstance().getBoolean("add_clear_search", false);

        guest_print_togo_packing_rec = DiPreferencesManager.getInstance().getBoolean(
                "guest_print_togo_packing_rec", true);

        guest_show_big_catx = DiPreferencesManager.getInstance().getString("guest_show_big_catx", "A");

        guest_show_big_catx2 = DiPreferencesManager.getInstance().getString("guest_show_big_catx2", "");

        guest_show_big_catx_timerange = DiPreferencesManager.getInstance().getString("guest_show_big_catx_timerange", "");

        guest_show_big_catx_timerange_togo = DiPreferencesManager.getInstance().getString("guest_show_big_catx_timerange_togo", "");
        autoDownloadBigCatx = DiPreferencesManager.getInstance().getString("autoDownloadBigCatx", "");

        default_tip_collection = DiPreferencesManager.getInstance().getString("default_tip_collection", "");
        w_non_food_code = DiPreferencesManager.getInstance().getString("key_w_non_food_code", "");

        // Read from "key_credit_card_fee" as a string with default "0".
        credit_card_fee = DiPreferencesManager.getInstance().getString("key_credit_card_fee", "0");

        card_fee_bfb = DiPreferencesManager.getInstance().getString("card_fee_bfb", "");

        minimum_charge = DiPreferencesManager.getInstance().getInt("minimum_charge", 0);

        no_table_num = DiPreferencesManager.getInstance().getString("no_table_num", "0");

        cash_print_note = DiPreferencesManager.getInstance().getString("cash_print_note", "");

        take_out_password = DiPreferencesManager.getInstance().getString("take_out_password", "");

        help_print_note = DiPreferencesManager.getInstance().getString("help_print_note", "");

        help_posid = DiPreferencesManager.getInstance().getString("help_posid", "");

        show_model = DiPreferencesManager.getInstance().getBoolean("show_model", false);
        combo_department = DiPreferencesManager.getInstance().getBoolean("combo_department", false);

        show_model_en = DiPreferencesManager.getInstance().getString("show_model_en", "Welcome to our booth|");
        show_model_ch = DiPreferencesManager.getInstance().getString("show_model_ch", "欢迎来到我们的展位|");

        kvd_title_ll_font = DiPreferencesManager.getInstance().getString("kvd_title_ll_font", "30");

        kvd_items_not_merged_print_all = DiPreferencesManager.getInstance().getBoolean("kvd_items_not_merged_print_all", false);

        version_code = DiPreferencesManager.getInstance().getString("version_code", "");

        guest_sold_out = DiPreferencesManager.getInstance().getBoolean(
                "guest_sold_out2", true);

        print_help = DiPreferencesManager.getInstance().getBoolean("print_help",
                true);

        send_tel_to_email = DiPreferencesManager.getInstance().getBoolean(
                "send_tel_to_email", false);

        pay_cash = DiPreferencesManager.getInstance().getBoolean("pay_cash", false);
        pay_cash_fired = DiPreferencesManager.getInstance().getBoolean("pay_cash_fired", false);

        // The key is written as false immediately before it is read back into the field. A value
        // saved for it in an earlier run therefore does not carry over into this one.
        putBoolean("pay_charge_other_site", false);
        pay_charge_other_site = DiPreferencesManager.getInstance().getBoolean("pay_charge_other_site", false);

        download_all_pic = DiPreferencesManager.getInstance().getBoolean(
                "download_all_pic", false);

        all_bigcatx = DiPreferencesManager.getInstance().getBoolean("all_bigcatx",
                true);
        help_sy = DiPreferencesManager.getInstance().getBoolean("help_sy", true);

        print_dine_in_list = DiPreferencesManager.getInstance().getBoolean(
                "print_dine_in_list", false);

        upload_data_at_end = DiPreferencesManager.getInstance().getBoolean(
                "upload_data_at_end", true);

        modify_multiple_choice = DiPreferencesManager.getInstance().getBoolean(
                "modify_multiple_choice", false);

        pic_roll = DiPreferencesManager.getInstance().getBoolean("pic_roll",
                true);

        ordered_qrcode = DiPreferencesManager.getInstance().getBoolean(
                "ordered_qrcode", false);

        toping_multi = DiPreferencesManager.getInstance().getBoolean(
                "toping_multi", false);

        order_gift = DiPreferencesManager.getInstance().getBoolean("order_gift",
                false);
        print_split = DiPreferencesManager.getInstance().getBoolean("print_split",
                false);

        receipt_ordnumid = DiPreferencesManager.getInstance().getBoolean(
                "receipt_ordnumid", false);

        print_kitchen = DiPreferencesManager.getInstance().getBoolean(
                "print_kitchen", false);

        // When true, this switches off prepare_order and take_number near the end of init.
        no_table_go_wait = DiPreferencesManager.getInstance().getBoolean(
                "no_table_go_wait", false);
        print_no_tip_txt = DiPreferencesManager.getInstance().getBoolean(
                "print_no_tip_txt", false);
        pax_server = DiPreferencesManager.getInstance().getBoolean("pax_server",
                false);
        kvd_change_item_color = DiPreferencesManager.getInstance().getBoolean(
                "kvd_change_item_color", false);
        kvd_sort_kitfromtime = DiPreferencesManager.getInstance().getBoolean(
                "kvd_sort_kitfromtime", false);
        kvd_menu_red = DiPreferencesManager.getInstance().getBoolean(
                "kvd_menu_red", false);
        kvd_not_show_done_close = DiPreferencesManager.getInstance().getBoolean(
                "kvd_not_show_done_close", true);
        kvd_not_show_togo = DiPreferencesManager.getInstance().getBoolean(
                "kvd_not_show_togo", false);
        togolist_only_en = DiPreferencesManager.getInstance().getBoolean(
                "togolist_only_en", false);

        hold_list_clear = DiPreferencesManager.getInstance().getBoolean(
                "hold_list_clear", true);
        kvd_clere_select_print = DiPreferencesManager.getInstance().getBoolean(
                "kvd_clere_select_print", false);

        pay_way_cash = DiPreferencesManager.getInstance().getBoolean(
                "pay_way_cash", false);

        moby_power_model = DiPreferencesManager.getInstance().getInt(
                "moby_power_model", 0);

        pay_way_olay = DiPreferencesManager.getInstance().getBoolean(
                "pay_way_olay", false);

        pay_way_moby = DiPreferencesManager.getInstance().getBoolean(
                "pay_way_moby", true);

        payment_server = DiPreferencesManager.getInstance().getBoolean(
                "payment_server", false);
        payment_server2 = DiPreferencesManager.getInstance().getBoolean(
                "payment_server2", false);
        here_fire_password = DiPreferencesManager.getInstance().getBoolean(
                "here_fire_password", false);

        // No default is given here, so a missing key yields whatever the one-argument overload of
        // DiPreferencesManager returns.
        here_exit_table = DiPreferencesManager.getInstance().getBoolean(
                "here_exit_table");
        timeout_exit_table = DiPreferencesManager.getInstance().getBoolean(
                "timeout_exit_table", true);

        show_bill_payment = DiPreferencesManager.getInstance().getBoolean(
                "show_bill_payment", true);

        // The int read also has no explicit default; the one-argument overload decides the value
        // for a missing key.
        dining_timeout = DiPreferencesManager.getInstance().getInt(
                "dining_timeout");
        // No default is given, as with here_exit_table above.
        here_open_table_login = DiPreferencesManager.getInstance().getBoolean(
                "here_open_table_login");

        // No default is given; the one-argument overload supplies it.
        enable_scan_qrcode = DiPreferencesManager.getInstance().getBoolean(
                "enable_scan_qrcode");

        enable_led = DiPreferencesManager.getInstance().getBoolean("enable_led",
                true);

        // No default is given; the one-argument overload supplies it.
        hide_enter_amount = DiPreferencesManager.getInstance().getBoolean(
                "hide_enter_amount");

        show_tip_cashier = DiPreferencesManager.getInstance().getBoolean(
                "show_tip_cashier", false);

        credit_card_pay_demo = DiPreferencesManager.getInstance().getBoolean(
                "credit_card_pay_demo", false);

        credit_card_pay_demo_time = DiPreferencesManager.getInstance().getLong(
                "credit_card_pay_demo_time", 0L);

        moby_orientation_portrait = DiPreferencesManager.getInstance()
                .getBoolean("moby_orientation_portrait", true);

        menu_pic_none = DiPreferencesManager.getInstance().getBoolean(
                "menu_pic_none", false);

        show_menu_pic = DiPreferencesManager.getInstance().getBoolean("show_menu_pic", false);

        menu_1_5_order = DiPreferencesManager.getInstance().getBoolean(
                "menu_1_5_order", false);

        // Read from "combo_style" rather than a key named like the field.
        pc_combo = DiPreferencesManager.getInstance().getBoolean("combo_style",
                false);

        auto_clean_shoppingcar = DiPreferencesManager.getInstance().getBoolean(
                "auto_clean_shoppingcar", false);

        server_language_en = DiPreferencesManager.getInstance().getBoolean(
                "server_language_en", false);

        // Read from "dish_review" rather than a key named like the field.
        enable_dish_review = DiPreferencesManager.getInstance().getBoolean(
                "dish_review", false);

        enable_takeout_login = DiPreferencesManager.getInstance().getBoolean(
                "enable_takeout_login", false);

        moby_device = DiPreferencesManager.getInstance().getString(
                "moby_device", "");
        // Read from "moby_gif_horizontal" rather than a key named like the field.
        moby_gif_h = DiPreferencesManager.getInstance().getBoolean(
                "moby_gif_horizontal", false);

        show_static_tip = DiPreferencesManager.getInstance().getBoolean(
                "show_static_tip", false);

        // Defaults to 2 when nothing is stored.
        beep_count = DiPreferencesManager.getInstance().getInt(
                "beep_count", 2);

        // on first start, derive table_access from random_tab / choose_table
        first = DiPreferencesManager.getInstance().getString("first", "0");

        // Runs only while the stored "first" marker is anything other than "2". A missing key
        // reads as "0", so a fresh install counts as a first start. The marker is set to "2"
        // before table_access is derived, so later starts skip this block and keep whatever
        // table_access the user has chosen since.
        if (!first.equals("2")) {
            first = "2";
            putString("first", first);

            // random_tab wins over choose_table: with both true, the result is "use_check_number".
            // This block must stay below the reads of random_tab, choose_table and table_access.
            // It overwrites the table_access just loaded, both in storage and in memory.
            if (DiSettings.random_tab) {
                putString("table_access", "use_check_number");
                table_access = "use_check_number";
            } else if (DiSettings.choose_table) {
                putString("table_access", "select_from_table_list");
                table_access = "select_from_table_list";
            } else if (!DiSettings.choose_table) {
                putString("table_access", "manual_enter");
                table_access = "manual_enter";
            }
        }

        // When prepare_order is on and local_table_vertical is non-blank, the value is cleared in
        // storage and in memory. A value made only of spaces counts as blank here and is left
        // stored as it is. This check runs before the no_table_go_wait block, so it sees
        // prepare_order as loaded, before that block can switch it off. With both flags on,
        // local_table_vertical is still cleared.
        if ((DiSettings.prepare_order == true)
                && (local_table_vertical.trim().equals("") == false)) {
            putString("local_table_vertical", "");
            local_table_vertical = "";
        }

        // no_table_go_wait overrides two other settings: prepare_order and take_number are both
        // forced off, in storage and in memory. Example: with prepare_order and no_table_go_wait
        // both stored as true, prepare_order is false after this init and after every later one
        // until no_table_go_wait is turned off.
        if (DiSettings.no_table_go_wait == true) {
            putBoolean("prepare_order", false);
            prepare_order = false;

            putBoolean("take_number", false);
            take_number = false;
        }

        // Kept as the last step so it receives the values after the first-start derivation and the
        // prepare_order and no_table_go_wait adjustments. Any step moved below this call would
        // reach saveInitCfg unadjusted.
        saveInitCfg(context);
    }

}
