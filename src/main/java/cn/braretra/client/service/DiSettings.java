/*
 * Keeps the app's settings as static state: string constants that name preference keys, public
 * static fields that cache their values, and methods that copy values between those fields and
 * DiPreferencesManager. init(Context) loads most fields with per-key defaults, normalizes a few,
 * applies first-run and cross-setting rules, then calls saveInitCfg to write many fields back. The
 * single-setting save methods write the store and update the cached field in the same call.
 * previousIpValue and newIpValue hold the server address from init and from the latest
 * saveIpValue, so a server change forces menu and information resync. Other methods roll the job
 * date daily, count trial days and label demo servers.
 */
package cn.braretra.client.service;

import cn.braretra.util.BuildDate;
import cn.braretra.util.StringUtils;
import android.content.Context;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.Log;
import cn.braretra.client.model.Information;
import cn.braretra.client.waitab10anvs.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.model.Login;
import java.text.ParseException;

/**
 * Preference keys, mostly string constants, plus a few mutable settings values.
 */
public final class DiSettings {

    /**
     * Same number as the "1227" fallback that init and getIpValue use for the stored "port" key,
     * but those reads use a string literal, so changing this constant alone does not change their
     * default.
     */
    public static final int DEFAULT_PORT = 1227;
    /**
     * No method in this class assigns this field, so it stays null unless code elsewhere sets it;
     * read it with a null check.
     */
    public static String ANDROID_ID;

    /**
     * These tip-text key holders are not final, yet init and saveInitCfg read and write through
     * them, so reassigning one at runtime changes where dine_in_tip_ch or dine_in_tip_en is loaded
     * from and saved to.
     */
    public static String KEY_DINE_IN_TIP_CH = "dine_in_tip_ch";
    public static String KEY_DINE_IN_TIP_EN = "dine_in_tip_en";

    /**
     * The second pair backs dine_in_tip_ch2 and dine_in_tip_en2; init loads both with empty-string
     * defaults and saveInitCfg writes them back under these same mutable names.
     */
    public static String KEY_DINE_IN_TIP_CH2 = "dine_in_tip_ch2";
    public static String KEY_DINE_IN_TIP_EN2 = "dine_in_tip_en2";

    /**
     * Loaded by init from "auto_connect_server" (default false) and rewritten by saveInformation.
     * When true, init passes "1" to Information.setAutoConnectServer and autoEndShiftResetJobfrom
     * returns without touching the job date.
     */
    public static boolean Auto_Connect_Server = false;
    /**
     * Set only by init, from the prefixed entry "info_amountautoround" read through getInfo and
     * converted with StringUtils.txtToInt; no method here persists it.
     */
    public static int AmountRoundType;

    public static int AloowDelayInitConnectServer;
    public static int AllowRefreshTableStatus;

	/**
	 * Loaded by init from "customer_display_uselang" with an empty default. saveInitCfg does not
	 * write it, so a value placed only in this field lasts until the next init.
	 */
	public static String Customer_Display_UseLang = "";

    /**
     * The final KEY_ constants from here on name preference keys. init and saveInitCfg mostly pass
     * the same text as string literals instead of these constants, so changing a constant's value
     * does not move where the cached field is stored unless those literals change with it.
     */
    public static final String KEY_CASH_PRINT_NOTE = "cash_print_note";

    public static final String KEY_GUEST_DONE_CHARGE = "guest_done_charge";

    public static final String KEY_ALLORDER_FINISH_SEND_MESSAGE = "allorder_finish_send_message";
    /**
     * enable_led is loaded with default true. The led_ string keys below are loaded by init with
     * default "99" and listed in getKeys, but saveInitCfg does not write them, so their stored
     * values change only through direct put calls.
     */
    public static final String KEY_ENABLE_LED = "enable_led";
    public static final String KEY_LED_CALLSERVER = "led_callserver";
    public static final String KEY_LED_RESETALL = "led_resetall";
    public static final String KEY_LED_PAYOK = "led_payok";
    public static final String KEY_LED_PAYFAIL = "led_payfail";
    public static final String KEY_LED_READYTOPAY = "led_readytopay";
    /**
     * Backs a String field, not a boolean: init reads it with default "0" and saveInitCfg writes
     * the string back unchanged.
     */
    public static final String KEY_HERE_ITEM_TAX_USE_MENU_TAX = "here_item_tax_use_menu_tax";

    public static final String KEY_KVD_FINISH_UNABLE = "kvd_finish_unable";

    public static final String KEY_KVD_ITEM_ALL_CLEAR = "kvd_item_all_clear";//全部清除
    public static final String KEY_KVD_KEEP_POSITION = "kvd_keep_position";//滑动位置保留


    /**
     * Backs default_tip_collection, loaded with an empty default and saved by saveInitCfg; the key
     * appears in both getKeys and getKvdKeys.
     */
    public static final String KEY_DEFAULT_TIP_COLLECTION = "default_tip_collection";
    public static final String KEY_EDIT_TIP_PIC = "edit_tip_pic";

    public static final String KEY_AUTO_SWITCH_KVD_MODE = "auto_switch_kvd_mode"; //  自动切换KVD
    public static final String KEY_KVD_NOT_SHOW_DONE_CLOSE = "kvd_not_show_done_close";  //KVD订单列表不显示已闭台的  false显示全部
    public static final String KEY_KVDWAITER_ORDERBYTIME = "kvdwaiter_orderbytime"; // KVDW 根据时间排序
    public static final String KEY_KVDWSHOWTIME = "kvdWShowTime"; // KVDW 显示时间
    public static final String KEY_KVD_NO_SHOW_MODIFY = "kvd_no_show_modify"; //KVD不显示MODIFY按钮
    public static final String KEY_KVDWSHOWTABNO = "kvdWShowTabno"; // KVDW 显示桌号
    /**
     * kvdPrintCol and kvdPrintRow are ints loaded with defaults 4 and 10; init and saveInitCfg use
     * the lowercase literals "kvdprintcol" and "kvdprintrow", matching these constants.
     */
    public static final String KEY_KVD_PRINTCOL = "kvdprintcol";
    public static final String KEY_KVD_PRINTROW = "kvdprintrow";
    public static final String KEY_KVD_PRINT_SLIDE = "kvdPrintSlideChexkbox"; //kvd 分页打印
    public static final String KEY_KVD_PRINT_ONLY_HERE = "kvdPrintoOnlyHereChexkbox"; //只打印就餐
    public static final String KEY_KVD_SMS1 = "kvd_sms1"; //kvd 顶部文字1
    public static final String KEY_KVD_SMS2 = "kvd_sms2"; //kvd 顶部文字2
    public static final String KEY_KVD_K_PRINT_DINEIN = "kvd_k_print_dinein";
    public static final String KEY_KVD_K_PRINT_TOGO = "kvd_k_print_togo";
    public static final String KEY_KVD_K_PRINT_CH = "kvd_k_print_ch"; //kvd 打印中英文
    public static final String KEY_KVD_K_USE_W_PRINT = "kvd_k_use_w_print"; //kvd 使用打印功能
    /**
     * The stored key ends in 2. init and saveInitCfg both use that suffixed literal for
     * kvd_k_items_merged_ignore_ordertype, so a value saved under the name without the suffix is
     * not read.
     */
    public static final String KEY_KVD_K_ITEMS_MERGED_IGNORE_ORDERTYPE = "kvd_k_items_merged_ignore_ordertype2";
    public static final String KEY_KVD_ITEMS_NOT_MERGED_PRINT_ALL = "kvd_items_not_merged_print_all";
    public static final String KEY_KVD_CLERE_SELECT_PRINT = "kvd_clere_select_print"; //kvd 打印后清除打选
    public static final String KEY_KVD_BILL_UNSELECT = "key_kvd_bill_unselect"; //kvd_bill 默认不选中
    public static final String KEY_KVD_NOT_SHOW_TOGO = "kvd_not_show_togo"; // KVD不显示外卖
    public static final String KEY_KVD_STANDARD_CLICK = "kvd_standard_click"; //标准模式列表按哪一步改变颜色
    public static final String KEY_KVD_ITEMS_SHOW_CKN = "kvd_items_show_ckn";
    public static final String KEY_KVD_BILLS_BACKGROUND = "kvd_bills_background"; //kvd canvas 选中背景
    public static final String KEY_KVD_3_AUTO_PRINT = "kvd_3_auto_print"; //canvas模式 进入页面自动打印
    public static final String KEY_KVD_3_COLUMN_MODE = "kvd_3_column_mode"; //canvas模式 自动切换3列KVD模式
    public static final String KEY_KVD_PRINT_TEXTSIZE = "kvd_print_textsize"; //打印header大小
    /**
     * Backs kvdw_show_btn (default true) under the suffixed key "kvdw_show_btn2"; the field name
     * lacks the suffix, the key does not.
     */
    public static final String KEY_KVDW_SHOW_BTN = "kvdw_show_btn2";
    public static final String KEY_KVD_PRINT_SHOWLANG = "kvd_print_showlang";
    /**
     * The stored text is spelled kvd_clear_sunc, and init and saveInitCfg use that exact spelling
     * for the kvd_clear_sync field; changing the spelling in one place only would split the
     * setting across two keys.
     */
    public static final String KEY_KVD_CLEAR_SYNC = "kvd_clear_sunc";

    public static final String KEY_KVD_TITLE_LL_FONT = "kvd_title_ll_font";

    public static final String KEY_KVD_PRINT_KITLOCATION = "kvd_print_kitlocation";

    /**
     * Preference keys are case-sensitive, so this camel-case key and the lowercase
     * kvd_print_kitlocation are separate entries, backing kvdPrintKitLocation_h and
     * kvdPrintKitLocation respectively.
     */
    public static final String KEY_KVD_PRINT_KITLOCATION_H = "kvdPrintKitLocation_h";

    public static final String KEY_KVD_PRINT_CATXNAME = "kvd_print_catxname";

    public static final String KEY_KVD_PRINT_CATXNAME_LEFT = "kvd_print_catxname_left";
    public static final String KEY_KVD_SHOW_BTN_PRINT = "key_kvd_show_btn_print"; //KVD画布无网络时显示打印

    /**
     * Backs kvdNotShowDoNotMakeChexkbox, which both the initializer and init default to true;
     * saveInitCfg writes it back under the same camel-case key.
     */
    public static final String KEY_KVD_NOT_SHOW_DO_NOT_MAKE = "kvdNotShowDoNotMakeChexkbox"; // KVDW 不显示Do Not Make 按钮
    public static final String KEY_KVD_W_512 = "kvd_w_512"; // KVDW 512打印纸
    public static final String KEY_KVD_W_NO_PAGE = "kvd_w_no_page"; // KVDW 纸张不换打印
    public static final String KEY_KVD_W_PRE_CLEAR_SHOW_COL = "kvd_w_pre_clear_show_col"; // KVDW ALL 切换前的订单列数
    public static final String KEY_KVD_W_REFRESH_TIME_MODE = "kvd_w_refresh_time_mode"; // KVDW 无网络时刷新时间

    public static final String KEY_KVD_W_PRINT_DINEIN = "kvd_w_print_dinein";
    public static final String KEY_KVD_W_PRINT_TOGO = "kvd_w_print_togo";

    /**
     * Backs the boolean combo_department, loaded with default false and written by saveInitCfg;
     * the key is also in getKeys22.
     */
    public static final String KEY_COMBO_DEPARTMENT = "combo_department";
    /**
     * company, address, phone and taxrate are pushed into the Information singleton by init, and
     * saveInformation later overwrites them with the server's values; init falls back to "0" for
     * taxrate and to an empty string for the others.
     */
    public static final String KEY_COMPANY = "company";
    public static final String KEY_LAST_PAY_AMT = "last_pay_amt";
    public static final String KEY_LAST_PAY_ACCOUNT = "last_pay_account";

    public static final String KEY_DUAL_MODE = "dual_mode"; // dual mode
    /**
     * Backs the field pc_combo, not a field named combo_style: init reads "combo_style" into
     * pc_combo with default false and saveInitCfg writes pc_combo back under it.
     */
    public static final String KEY_COMBO_STYLE = "combo_style"; // combo_style
    public static final String KEY_ITEMS_NOT_MERGED = "items_not_merged";
    public static final String KEY_ITEMS_NOT_MERGED2 = "items_not_merged2";
    public static final String KEY_ENTER_NAME = "enter_name";
    public static final String KEY_ENTER_NAME2 = "enter_name2";
    public static final String KEY_HORIZONTAL_DIRECTION = "horizontal_direction";
    public static final String KEY_HORIZONTAL_LINESPACE = "horizontal_line_space";
    public static final String KEY_FIRE_TIME = "fire_time";
    public static final String KEY_BOTTOM_MSG = "bottom_msg";
    public static final String KEY_HELP_PRINT_NOTE = "help_print_note";
    public static final String KEY_ADV_BEGIN_TIME = "adv_begin_time";
    public static final String KEY_FIND_MENUXCOUNT = "find_menuxcount"; // find by menux or count in item list
    public static final String KEY_CHINESE_AND_OTHER = "chinese_and_other";
    public static final String KEY_CH_EN_AND_OTHER = "ch_en_and_other";
    public static final String KEY_CHOOSE_TABLE = "choose_table"; // 开台check table

    public static final String KEY_HIDE_EXTNL = "hide_extnl"; // 隐藏以前的extnl功能

    public static final String KEY_HT_BOTH_USE = "ht_both_use";
    public static final String KEY_HERE_NOT_PRINT_RECEIPT = "here_not_print_receipt";
    public static final String KEY_CALL_WAITER = "call_waiter"; // call waiter
    public static final String KEY_HERE_FIRE_PASSWORD = "here_fire_password";
    public static final String KEY_LESS_ADD_FEE = "less_add_fee";
    /**
     * The key carries an "sb_" prefix that the field less_than_fixed_value lacks; init,
     * saveInitCfg and getKeys22 all use the prefixed text.
     */
    public static final String KEY_LESS_THAN_FIXED_VALUE = "sb_less_than_fixed_value";
    public static final String KEY_COMMONLY_USED_DAILY_REPORTS = "commonly_used_daily_reports"; // 每日情报先显示常用
    public static final String KEY_HIDE_ENTER_AMOUNT = "hide_enter_amount"; // 隐藏Enter Amount字样
    public static final String KEY_INSTALL_COUNT = "install_count"; // 安装次数

    /**
     * Backs guest_sold_out (default true) under the suffixed key "guest_sold_out2"; init,
     * saveInitCfg and getKeys22 use the suffixed form.
     */
    public static final String KEY_GUEST_SOLD_OUT = "guest_sold_out2";
    public static final String KEY_GUEST_ADD_CLEAR_SEARCH = "add_clear_search";
    public static final String KEY_GUEST_NO_SHOW_TAKEOUT = "guest_no_show_takeout";
    public static final String KEY_GUEST_NO_SHOW_DINEIN = "guest_no_show_dinein";
    /**
     * Whatever the constant's name says, its text is "guest_show_points", the key the
     * guest_show_points field is loaded from with default true and saved to by saveInitCfg.
     */
    public static final String KEY_GUEST_NO_SHOW_POINTS = "guest_show_points";
    public static final String KEY_GUEST_ITEM_DESEN_FONT = "guest_item_desen_font";
    public static final String KEY_GUEST_NEXT_NO_LOGIN = "guest_next_no_login";
    public static final String KEY_GUEST_SERVER_ORDER_NOT_LOGIN = "guest_server_order_not_login";
    public static final String KEY_GUEST_BIG_IMG_CATX = "guest_big_img_catx";
    public static final String KEY_GUEST_FOOD_NAME_LOCATION = "guest_food_name_location";
    public static final String KEY_GUEST_BIGPIC_SHOW_DINATOUCH_INFO = "guest_bigpic_show_dinatouch_info";
    public static final String KEY_GUEST_BIGPIC_SHOW_RESTAURANT_INFO = "guest_bigpic_show_restaurant_info";
    public static final String KEY_GUEST_PRINT_TOGO_PACKING_REC = "guest_print_togo_packing_rec";
    public static final String KEY_GUEST_PRINT_TOGO_REC = "guest_print_togo_rec";
    public static final String KEY_GUEST_USB_PRINT = "guest_usb_print";
    public static final String KEY_GUEST_SNBC_USB_PRINT = "guest_snbc_usb_print";
    public static final String KEY_GUESS_SELF_HELP_MODE = "guess_self_help_mode";
    public static final String KEY_GUEST_SELF_HELP_VERTICAL = "guest_self_help_vertical";
    public static final String KEY_GUEST_SELF_HELP_HOLD = "guest_self_help_hold";
    public static final String KEY_GUEST_SELF_HELP_NEW_ORDER = "guest_self_help_new_order";
    public static final String KEY_GUEST_SELF_HELP_BUTTON_LANG = "guest_self_help_button_lang";
    public static final String KEY_GUEST_SELF_HELP_CATX_LANG = "guest_self_help_catx_lang";
    public static final String KEY_GUEST_SHOW_BIG_CATX = "guest_show_big_catx";
    public static final String KEY_GUEST_SHOW_BIG_CATX2 = "guest_show_big_catx2";
    public static final String KEY_GUEST_SHOW_BIG_CATX_TIMERANGE = "guest_show_big_catx_timerange";
    public static final String KEY_GUEST_SHOW_BIG_CATX_TIMERANGE_TOGO = "guest_show_big_catx_timerange_togo";

    public static final String KEY_INIT_LOGIN = "init_login"; // 首次mobile进入系统是否先跳转登录


    /**
     * Holds the job date as yyyyMMdd text. init falls back to today's date when it is absent,
     * saveInformation writes the server's value, and autoEndShiftResetJobfrom replaces it when the
     * calendar day changes.
     */
    public static final String KEY_JOBFROM = "jobfrom"; // 台机机setup
    public static final String KEY_KITCHEN = "kitchen";

    public static final String KEY_LIANDONG_COMMAND = "liandong_command";

    public static final String KEY_CASIO_CHANGEPANEL_CANOK = "casio_changepanel_canok";
    public static final String KEY_HAND_WRITE = "hand_write";
    public static final String KEY_ELECTRONIC_SIGNATURE = "electronic_signature";

    public static final String KEY_ENABLE_TAKEOUT_LOGIN = "enable_takeout_login";// 是否开启每日首单登录点菜
    public static final String KEY_CARD_TABLE = "card_table";// 绑卡台号
    public static final String KEY_DISC_NUM = "disc_num";// 改变discount默认值列表
    public static final String KEY_DISC_PRICE_NUM = "disc_price_num";// 改变discount默认值列表（金额使用）

    /**
     * Stores the last used order number; init reads it raw into last_useordid with default 1000,
     * while getLast_useordid adds 1000 to stored values below 1000.
     */
    public static final String KEY_LAST_USEORDERID = "last_useorderid";
    public static final String KEY_LAST_TG_DIA_STATUE = "last_tg_dia_statue";
    public static final String KEY_LAST_LOGO = "last_logo";

    public static final String KEY_ALL_PAY_PAY = "all_pay_pay"; // all支付方式是否显示
    public static final String KEY_CG_NO_PRINT = "cg_no_print"; // 关闭留空白效果
    public static final String KEY_CG_NO_PRINT_TOGO = "cg_no_print_togo"; // 关闭留空白效果TOGO
    public static final String KEY_KVD_DIVIDING_MODEL = "kvd_print_dividing_model"; //kvd选择分类的模式

    public static final String KEY_DSC_VALUE = "dsc_value"; // 折扣码功能
    public static final String KEY_DSC_CODE = "dsc_code"; // 折扣码功能
    public static final String KEY_DSC_TYPE_PERCENTAGE = "dsc_type_percentage";

    public static final String KEY_AUTO_START_PRO_LIST = "auto_start_pro_list"; //  自动启动kvdwaiter

    public static final String KEY_CREDIT_CARD_CHECK_POSID = "credit_card_check_posid"; // 显示刷卡时显示 输入 tip 怎么支付的posid

    public static final String KEY_DISH_DISPLAY_SMALL = "dish_display_small";  // dishReview 功能左边 dish 列表以小订单的方式显示

    /**
     * These mixed-case service-fee keys are written only by saveInformation from the server's
     * Information object; no method in this class reads them back.
     */
    public static final String KEY_HERESVRFEE = "HereSvrFee";
    public static final String KEY_HERESVRFEECOND = "HereSvrFeeCond";
    public static final String KEY_HERE_EXIT_TABLE = "here_exit_table";

    public static final String KEY_CREDIT_CARD_PRINTER_LIST = "credit_card_printer_list";

    public static final String KEY_CUSTOM_TABLESIZE = "custom_tablesize";

    /**
     * Backs download_img_port; init uses the field's current value ("44835") as the default, so a
     * missing key keeps the initializer, and saveInitCfg writes it back.
     */
    public static final String KEY_DOWNLOAD_IMG_PORT = "key_download_img_port";
    public static final String KEY_CREDIT_CARD_PAY_DEMO = "credit_card_pay_demo";
    public static final String KEY_CREDIT_CARD_PAY_DEMO_TIME = "credit_card_pay_demo_time";
    public static final String KEY_FINISH_ORDER_ASK_TEL = "finish_order_ask_tel";

    public static final String KEY_CUSTOMER_DISPLAY_USELANG = "customer_display_uselang";

    public static final String KEY_HOLD_ITEM_SHOW_TIME = "hold_item_show_time";

    public static final String KEY_CREDIT_INFO_IN_BILL = "credit_info_in_bill";

    /**
     * Backs the int currentRoate with default 0; the key keeps the same spelling as the field in
     * init and saveInitCfg.
     */
    public static final String KEY_CURRENT_ROTATE = "currentRoate";
    public static final String KEY_ALL_PLAY_CASHER = "all_play_casher";
    public static final String KEY_ASK_TABLE_NUMBER = "ask_table_number";

    public static final String KEY_ASK_NUMBER = "ask_number";
    /**
     * The three ask-receipt keys end in "_a"; init reads ask_receipt and ask_send_receipt from the
     * suffixed names and saveInitCfg writes them back there.
     */
    public static final String KEY_ASK_RECEIPT = "ask_receipt_a";
    public static final String KEY_ASK_RECEIPT_TYPE = "ask_receipt_type_a";
    public static final String KEY_ASK_SEND_RECEIPT = "ask_send_receipt_a";


    public static final String KEY_ASK_TABLE_CHILDREN = "ask_table_children";// 结账开启子父桌号

    public static final String KEY_APP_LANGUAGE = "app_language"; // 切换中英文

    public static final String KEY_AUTO_START_KVD = "auto_start_kvd";

    public static final String KEY_AUTO_CONNECT_SERVER = "auto_connect_server";  // 自动扫描自动连接服务器

    public static final String KEY_INPUT_EMAIL_OR_TEL = "input_email_or_tel";
    public static final String KEY_LAST_PAX_IP = "last_pax_ip";
    public static final String KEY_ADD_QUESTION = "add_question";

    public static final String KEY_ADDRESS = "address";

    public static final String KEY_HIDE_MODIFY_BUTTON = "hide_modify_button";

    public static final String KEY_HIDE_BACK_TO_HOST = "hide_back_to_host";
    public static final String KEY_HIDE_CLEAN_HANDS = "hide_clean_hands_pic1";

    public static final String KEY_HIDE_PAYMENT_BTN = "hide_payment_btn"; // 支付方式配置非会员隐藏部分按钮：moneyorder/creditcard

    public static final String KEY_ENABLE_SCAN_QRCODE = "enable_scan_qrcode"; // 是否使用扫码功能

    public static final String KEY_4_CELL = "menu_4_cell";
    public static final String KEY_AA_PAY = "aa_pay";
    public static final String KEY_AUTO_20M_GIVECHECK = "auto_20m_givecheck";
    public static final String KEY_AUTO_CLEAN_SHOPPINGCAR = "auto_clean_shoppingcar";
    public static final String KEY_AUTO_DOWNLOAD_BIG_CATX = "autoDownloadBigCatx";
    public static final String KEY_AUTO_EXIT_CLOSE = "auto_exit_close";
    public static final String KEY_AUTO_EXIT_TIME = "auto_exit_time";
    public static final String KEY_AUTO_GIVECHECK_TIME = "auto_givecheck_time";
    public static final String KEY_AUTO_MOVE_PUL = "auto_move_pul";
    public static final String KEY_BEEP_COUNT = "beep_count";
    public static final String KEY_CARD_FEE_BFB = "card_fee_bfb";
    /**
     * Backs lastCatxModifyTime, read by init as a long with default 0; no method here writes it
     * back.
     */
    public static final String KEY_CATX_MODIFY_TIME = "last_catx_modify_time";
    public static final String KEY_CHOOSE_MODEL_LATER = "choose_model_later";
    public static final String KEY_CLICK_IMG = "click_img";
    public static final String KEY_CLOSE_CONVERGE = "close_converge";
    public static final String KEY_CLOSE_PAYMENT = "close_payment";
    /**
     * Backs comm_type_usb under the suffixed text "comm_type_usb1222"; init, saveInitCfg and the
     * getKeys22 list all use that exact suffix.
     */
    public static final String KEY_COMMTYPE_USB = "comm_type_usb1222";
    public static final String KEY_CREATE_APP_ICON = "create_app_icon";
    public static final String KEY_CREDIT_CARD_FEE = "key_credit_card_fee";
    public static final String KEY_CREDIT_PRINT_SIGN = "credit_print_sign";
    public static final String KEY_CURBSIDE_TIP_LOC = "curbside_tip_loc";
    /**
     * Backs curbside_tip_posid under the key ending in 1, with an empty default; saveInitCfg
     * writes it back and getKeys22 lists the suffixed key.
     */
    public static final String KEY_CURBSIDE_TIP_POSID = "curbside_tip_posid1";
    public static final String KEY_DB_CHARSET = "db_charset";
    public static final String KEY_DEL_UNPAID = "del_unpaid";
    public static final String KEY_DINE_IN_REAL_ODN = "dine_in_real_odn";
    /**
     * Backs dine_in_tax under the suffixed key "dine_in_tax2" with default false.
     */
    public static final String KEY_DINE_IN_TAX = "dine_in_tax2";
    public static final String KEY_DINING_TIMEOUT = "dining_timeout";
    public static final String KEY_DISH_REVIEW = "dish_review";
    /**
     * The key text is "all_bigcatx", backing the field all_bigcatx with default true, not a field
     * named after this constant.
     */
    public static final String KEY_DOWNLOAD_ALL_BIGCATX = "all_bigcatx";
    public static final String KEY_DOWNLOAD_ALL_PIC = "download_all_pic";
    public static final String KEY_DOWNLOAD_MENU_IMAGE = "download_menu_image";
    public static final String KEY_ENTER_CODE_FOR_FIRE = "enter_code_for_fire";
    /**
     * First-run marker. init treats any stored value other than "2" as a first start, runs the
     * table_access selection once, and stores "2" so it does not run again.
     */
    public static final String KEY_FIRST = "first";
    public static final String KEY_FIRST_SET_CATX = "first_set_catx";
    public static final String KEY_HELP_POSID = "help_posid";
    public static final String KEY_HELP_SY = "help_sy";
    public static final String KEY_HERE_OPEN_TABLE_LOGIN = "here_open_table_login";
    public static final String KEY_HIDE_ALL_ITEMS_SPCRQ = "hide_all_items_spcrq";
    public static final String KEY_HIDE_EASY_CHARGE = "hide_easy_charge";
    public static final String KEY_HIDE_HERETOGO_STR = "hide_heretogo_str";
    public static final String KEY_HIDE_HOT_SAUCE = "hide_hotsauce";
    public static final String KEY_HIDE_LATERTIPS_BTN = "hide_latertips_btn";
    public static final String KEY_HIDE_NORMAL_ITEM = "hide_normal_item";
    public static final String KEY_HIDE_NO_TIPS = "hide_no_tips";
    public static final String KEY_HIDE_SC_REWARD = "hide_sc_reward";
    public static final String KEY_HIDE_SEARCH = "hide_search";
    public static final String KEY_HIDE_SEARCH_HELP = "hide_search_help";
    public static final String KEY_HIDE_TIP_BTN = "hide_tip_btn";
    public static final String KEY_HOLD_LIST_CLEAR = "hold_list_clear";
    public static final String KEY_HOME_NO_SHOW_BTN = "home_no_show_btn";
    public static final String KEY_HUACAI_NOT_DEL = "huacai_not_del";
    /**
     * Backs infosynctime, read as a long with default 100. Because DateUtils.isToday(100) is
     * false, a missing value makes isInformationNeedSync report true; no method here writes this
     * key.
     */
    public static final String KEY_INFO_SYNC_TIME = "info_sync_time";
    public static final String KEY_LAST_CONNECT_TIME = "last_connect_time";
    public static final String KEY_LAST_DOWNLOAD = "last_download";
    /**
     * Backs last_page_in_table, loaded by init with default false; saveInitCfg does not write it
     * back.
     */
    public static final String KEY_LAST_PAGE_TABLE = "last_page_table";
    public static final String KEY_LAST_VERSION = "last_version";
    public static final String KEY_LATEST_MSGTIME = "latest_msgtime";
    public static final String KEY_LOCAL_TABLE_VERTICAL = "local_table_vertical";
    public static final String KEY_MARGIN_BTN_NEW_USER = "margin_btn_new_user";
    public static final String KEY_MARGIN_BTN_NEW_USER_CH = "margin_btn_new_user_ch";
    public static final String KEY_MARGIN_BTN_PUL = "margin_btn_pul";
    public static final String KEY_MARGIN_BTN_PUL_CH = "margin_btn_pul_ch";
    public static final String KEY_MARGIN_BTN_READY = "margin_btn_ready";

    public final static String KEY_OFFLINE_MODE = "offline_mode";

    public final static String KEY_REAL_TIME = "real_time";

    public final static String KEY_PREPARE_ORDER = "prepare_order";

    public final static String KEY_PLAY_MSG = "play_msg";

    public final static String KEY_OFFLINE = "offline";

    public final static String KEY_PROMPT_TONE = "prompt_tone";

    public final static String KEY_ONLY_ENGLISH = "only_english";

    public final static String KEY_POS_ID2 = "pos_id2";

    public final static String KEY_SET_BLUE_PRINT = "set_blue_print";

    public final static String KEY_SET_PRINTER_PORT = "set_printer_port";

    /**
     * Backs the String show_icon with default "1234" under the suffixed key "show_icon1224".
     */
    public final static String KEY_SHOW_ICON = "show_icon1224";

    /**
     * Backs the boolean show_description under the key ending in 2, with default false.
     */
    public final static String KEY_SHOW_DESCRIPTION = "show_description2";

    public final static String KEY_SHOW_DESCRIPTION_PAGE = "show_description_page";

    /**
     * Backs sryId, not a field called server_id: init reads it with an empty default and
     * saveInitCfg writes sryId back.
     */
    public final static String KEY_SERVER_ID = "server_id";

    public final static String KEY_SERIAL_NO = "serial_no";

    public final static String KEY_SET_SWITCH_ORDERLIST_ITEM_ACTION_VIEW = "set_switch_orderlist_item_action_view";

    public final static String KEY_SET_CLICK_ITEM_TO_MODIFY = "set_click_item_to_modify";

    public final static String KEY_SET_PACE_TIME_OF_ORDER_ACTION = "set_pace_time_of_order_action";

    public final static String KEY_SET_REPLACE_ORDER_ACTION = "set_replace_order_action";

    public final static String KEY_SET_MODIFY_3_POSITION = "set_modify_3_position";

    public final static String KEY_SET_PRINTER_PORT_H = "set_printer_port_h";

    /**
     * Backs set_back_stationaction_time, which init normalizes: empty or non-numeric becomes "3"
     * and "0" becomes "1000" before saveInitCfg stores the result.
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
     * Backs reward_points (default true) under the key ending in 2.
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

    /**
     * Listed in getKeys22, but init does not load request_orientation from this key, so that field
     * keeps its initializer unless other code assigns it.
     */
    public final static String KEY_REQUESTED_ORIENTATION = "requested_orientation";

    public final static String KEY_REVERSE_PORTRAIT = "reverse_portrait";

    public final static String KEY_REVERSE_LANDSCAPE = "reverse_landscape";

    /**
     * These three keys hold the server address. init builds previousIpValue and newIpValue from
     * "ip", "port" and "local", saveIpValue writes all three, and getIpValue reads them fresh on
     * each call.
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
     * Backs the String set_pos with an empty default; init and saveInitCfg use the literal
     * "set_pos".
     */
    public final static String KEY_POS = "set_pos";

    public final static String KEY_SERIAL_PORT = "serial_port";

    /**
     * Backs pc_no_print (default true) under the suffixed key "pc_no_print2".
     */
    public final static String KEY_PC_NO_PRINT = "pc_no_print2";

    public final static String KEY_PAY_FALSE_ID = "pay_false_id";

    public final static String KEY_MOBY_POWER_MODEL = "moby_power_model";

    public final static String KEY_PRINT_DOUBLE_LANGUAGE = "print_double_language";

    public final static String KEY_MINIMUM_CHARGE = "minimum_charge";

    /**
     * Backs no_need_to_sign under "no_need_to_sign_2" with default false.
     */
    public final static String KEY_NO_NEED_TO_SIGN = "no_need_to_sign_2";

    public final static String KEY_MARGIN_CSZ = "margin_csz";

    public final static String KEY_MESSAGE = "message";

    public final static String KEY_PHONE = "phone";

    public static final String KEY_RECEIPT_PRINTER_USELANG = "receipt_printer_uselang";

    public static final String KEY_PAX_IP = "set_pax_ip";

    public static final String KEY_PRINTER_LIST = "printer_list";

    /**
     * Backs prefAppLang; savePrefAppLang writes it, getPrefAppLang re-reads it, and init and
     * saveInitCfg load and store it with an empty default.
     */
    public static final String KEY_PREF_APP_LANG = "pref_app_languages";

    public static final String KEY_PREF_MENU_LANG = "pref_menu_languages";

    public static final String KEY_PREF_MENU_FONT_SIZE = "pref_menu_font_size";

    /**
     * Key for lastMenuxModifyTime. setLastMenuxModifyTime and init use the same literal text, and
     * isMenuxNeedSync compares incoming times against the cached value.
     */
    public static final String KEY_MENUX_MODIFY_TIME = "last_menux_modify_time";

    public final static String KEY_REMIND_AFTER_ORDER = "remind_after_order";

    public final static String KEY_SHARE_TABLE = "share_table";

    public final static String KEY_NO_QR_TIP = "no_qr_tip";

    public final static String KEY_NO_QR_TIP2 = "no_qr_tip2";

    public final static String KEY_NO_ADD_TIPS_TIP = "no_add_tips_tip";

    public final static String KEY_OPEN_GUESTTYPE = "open_guesttype";

    public final static String KEY_NO_PRE_TIP = "no_pre_tip";

    public final static String KEY_SET_KVD_SHOW_CLEAR_BTN = "kvd_show_clear_btn";

    public final static String KEY_SET_KVD_CANCEL_KVD_MODE = "set_kvd_cancel_kvd_mode";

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
     * Backs kvdPrintDonloadChexkbox under the same camel-case text, default false.
     */
    public final static String KEY_PRINT_DONLOAD = "kvdPrintDonloadChexkbox";

    public final static String KEY_SET_KVD3_USE_DING = "set_kvd3_use_ding";

    public final static String KEY_SET_KVD3_NO_GC = "set_kvd3_no_gc";

    public final static String KEY_SET_USE_LANG_TWO = "set_use_lang_two";

    public final static String KEY_SET_KVD_NO_TIME = "set_kvd_no_time";

    public final static String KEY_SET_KVD_MODE = "set_kvd_mode";

    /**
     * The key uses the plural "langs", matching the field set_kvd_langs_optional, while the
     * constant's name has the singular form.
     */
    public final static String KEY_SET_KVD_LANG_OPTIONAL = "set_kvd_langs_optional";

    public final static String KEY_SET_KVD_UPSIDE_DOWN = "set_kvd_upside_down";

    public final static String KEY_SET_KVD_VOICE = "set_kvd_voice";

    public final static String KEY_SET_KVD_FAST = "set_kvd_fast";

    public final static String KEY_SET_KVD_SHOW_BY_KVDNUM = "set_kvd_show_by_kvdnum";

    public final static String KEY_SET_KVD_LANG_TWO = "set_kvd_langs_two";

    public final static String KEY_SET_KVD_REFRESH_TIME = "set_kvd_refresh_time";

    public final static String KEY_SET_KVD_DEFAULT_LANG = "set_kvd_default_lang";

    public final static String KEY_SET_KVD_LOCATION = "set_kvd_location";

    public final static String KEY_PRINT_NO_TIP_TXT = "print_no_tip_txt";

    public final static String KEY_SET_KVD_DOUBLE_HERE = "set_kvd_double_here";

    public final static String KEY_MERGED_IGNORE_MEMO = "merged_ignore_memo";

    public final static String KEY_SET_KVD_CHECKBOX_COORDINATION = "set_kvd_checkbox_coordination";

    public final static String KEY_SET_KVD_LOCAL_CLEAR = "set_kvd_local_clear";

    public final static String KEY_SET_KVD_FILTER_LUNCH = "kvd_filter_lunch";

    public final static String KEY_SET_KVD_NOT_SHOW_LUNCH = "kvd_not_show_lunch";

    /**
     * Listed in getKeys, but init does not read it, so enable_order_cache keeps its initializer of
     * true unless other code assigns it.
     */
    public final static String KEY_ORDER_CACHE = "order_cache";

    /**
     * Backs order_seat under the key "order_by_seat"; init and saveInitCfg both use that text.
     */
    public final static String KEY_ORDER_BY_SEAT = "order_by_seat";

    public final static String KEY_PAUSE_ORDERING = "pause_ordering";

    public final static String KEY_SET_MENUPIC_IP = "set_menupic_ip";

    public final static String KEY_SET_KVD_EXPEDITER_MODE = "set_kvd_expediter_mode";

    public final static String KEY_SET_KVD_HIDE_ALLCLEANBUTTON = "set_kvd_hide_allcleanbutton";

    public final static String KEY_SET_SCREEN_SIZE_DETECTION = "set_screen_size_detection";

    public final static String KEY_SET_SCREEN_SIZE_DETECTION_V = "set_screen_size_detection_v";

    public final static String KEY_SET_ADD_MENU_AGAIN_FIRE_ALL = "set_add_menu_again_fire_all";

    public final static String KEY_SET_PRINT_PRICE_EQUAL_ZERO = "set_print_price_equal_zero";

    public final static String KEY_SERVER_LANGUAGE_EN = "server_language_en";

    public final static String KEY_NO_TABLE_NUM = "no_table_num";

    public final static String KEY_PR_NO_IIT = "pr_no_iit";

    /**
     * Backs pr_no_detail under the key ending in 1, default false.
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

    public static final String KEY_PPWIDTH = "ppWidth";

    /**
     * Backs the boolean paperwidth40 with default true; the key text differs from the field name.
     */
    public static final String KEY_PAPER_WIDTH40 = "paperwidthdf40";

    public final static String KEY_SACUCE_NO_MENUX_NAME = "sacuce_no_menux_name";

    public final static String KEY_NO_PRINT_RPT = "no_print_rpt";

    public final static String KEY_PRINT_HELP = "print_help";

    /**
     * init reads manual_settings_wifi_connection from "WIFI_ON", not from this key; saveInitCfg
     * writes the field under both keys, so the two stay equal after each save.
     */
    public final static String KEY_MENUAL_SET_WIFI_CONNECT = "manual_settings_wifi_connection";

    public final static String KEY_MENUBOX_GP_PAGE_SORT = "menubox_gp_page_sort";

    /**
     * Backs DB_VERSION; init uses the field's current value, 0 at class load, as the default.
     */
    public final static String KEY_MENUX_DB_VERSION = "menux_db_version";

    public final static String KEY_MENU_SHOW_HOT = "menu_show_hot";

    public final static String KEY_NOT_ORDER_UNCLEAN = "not_order_unclean";

    public final static String KEY_NOT_ORDER_UNPAID = "not_order_unpaid";

    public final static String KEY_NOT_SHOW_NAME = "not_show_name";

    public final static String KEY_NO_BTM_MSG = "no_btm_msg";

    public final static String KEY_NO_CUSTOMER_COPY = "no_customer_copy";

    /**
     * Backs no_dfqr (default true) under the key ending in 1.
     */
    public final static String KEY_NO_DFQR = "no_dfqr1";

    public final static String KEY_NO_LANG_BTN = "no_lang_btn";

    public final static String KEY_NO_REAL_ODNUM = "no_real_odnum2";

    public final static String KEY_NULL_DISH = "null_dish";

    /**
     * Backs opendrawer_paybylist; the field name adds "by" that the key lacks.
     * getOpenDrawer_PaybyList and savegetOpenDrawer_PaybyList use this key.
     */
    public final static String KEY_OPENDRAWER_PAYLIST = "opendrawer_paylist";

    public final static String KEY_OPENTABLE_SHOWDLG = "opentable_showdlg";

    public final static String KEY_OPEN_PICK_UP_LIST_TIME = "open_pick_up_list_time";

    public final static String KEY_OPEN_TABLE_WAITER_MODE = "open_table_waiter_mode";

    public final static String KEY_OPEN_WIFI_CONNECTION = "open_wifi_connection";

    public final static String KEY_OPEN_WIFI_CONNECTION_NUMBER = "open_wifi_connection_number";

    public final static String KEY_PAY_CHARGE_OTHER_SITE = "pay_charge_other_site";

    public final static String KEY_PAY_CHARGE_PRINT_2_RC = "pay_charge_print_2_rc";

    public final static String KEY_POP_DISPLAY_MODE = "pop_display_mode";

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

    public final static String KEY_SET_DATABACKUP = "set_dataBackup";

    public final static String KEY_SET_KVD_NO_TABNO = "kvd_no_tabno";

    public final static String KEY_SET_KVD_SHOW = "set_kvd_show";

    public final static String KEY_SET_KVD_SHOW_TOP_VIEW = "kvd_show_top_view";

    public final static String KEY_SET_LANGS = "set_langs";

    /**
     * Key text is set_network_print_bill, backing set_network_print_bill with default false.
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

	/**
	 * Same value as the 9000 literal in daysCanUse, which does not reference this constant.
	 */
	public static final int	MAX_EXPIRE_DAYS = 9000;

	public static final int	START_TOAST = 0;

	public static final int	STOP_TOAST = 2;

	/**
	 * These are the two demo hosts that isDemoServer and getDemoServerInfo compare against; both
	 * methods repeat the host text as literals instead of using these constants.
	 */
	public static final String SERVER_IN_CHINA = "203.0.113.10";

	public static final String SERVER_IN_US = "203.0.113.20";

	public static final String ORDER_GIFT				= "order_gift";

	public static final String MODIFY_MULTIPLE_CHOICE	= "modify_multiple_choice";

	/**
	 * init overwrites this with the stored "beep_count" (default 2); saveInitCfg does not write it
	 * back.
	 */
	public static int	beep_count = 2;

	public static final String PAY_CASH	= "pay_cash";

	public static final String PAY_CASH_FIRED	= "pay_cash_fired";

	public static final String NO_TABLE_GO_WAIT	= "no_table_go_wait";

	public static final String TOPING_MULTI = "toping_multi";

	public static final String PRINT_KITCHEN = "print_kitchen";

	public static final String RECEIPT_ORDNUMID	= "receipt_ordnumid";

	public static final String PRINT_SPLIT = "print_split";

	public static final String KEY_UNPAID_ORDNUMID	= "unpaid_ordnumid";

	public static final String KEY_TAXRATE	= "taxrate";

	/**
	 * Despite the KEY_ prefix this holds a value: init loads it from the stored key
	 * "KEY_TIME_CLOSE" and saveInitCfg writes it back there.
	 */
	public static String KEY_TIME_CLOSE	= "";

	public static final String LAST_SYNC_TIME	= "lastSyncTime";

	public static final String KEY_TABLE_SIZE	= "table_size";

	public static final String KEY_USE_ONLINE	= "use_online";

	public static final String KEY_SHOW_PICK_UP_LIST_AUTO	= "show_pick_up_list_auto";

	public static final String KEY_USE_ROTATE	= "useRotate";

	public static final String KEY_TYPE_CENTER_VERTICAL	= "type_center_vertical";

	public static final String KEY_SHOW_TABNO_WHEN_ONE_DISH	= "show_tabno_when_one_dish";

	public static final String SCREEN_TYPE	= "screen_type";

	public static final String SCREEN_LARGER_PAD	= "larger_pad";

	public static final String SCREEN_NOT_LARGER_PAD	= "not_larger_pad";

	public static final String KEY_USE_BOTTOM_MSG	= "use_bottom_msg2";

	public static final String KEY_SHOW_MESSAGE	= "show_message";

	public static final String KEY_SPLIT_PAY	= "split_pay";

	public static final String KEY_TGPRO_CALL_TIME	= "tgpro_call_time";

	public static final String KEY_TABLE_UPDATE_TIME	= "last_table_update_time";

	public static final String KEY_SRY_LOGIN	= "sry_login";

	public static final String KEY_SRY_NAME	= "sry_name";

	public static final String KEY_ZZ_AUTO_GIVECHECK_TIME	= "zz_auto_givecheck_time";

	public static final String KEY_ZZ_AUTO_20M_GIVECHECK	= "zz_auto_20m_givecheck";

	public static final String KEY_ZZJG	= "zzjg";

	public static final String KEY_USE_SERVICE_FEE	= "use_service_fee";

	public static final String KEY_VERSION_CODE	= "version_code";

	public static final String KEY_SHOW_TG_LIST	= "show_tg_list";

	public static final String KEY_SHOW_TOUCH_TO_ORDER	= "show_touch_to_order";

	public static final String KEY_SHOW_TEL_DIA_XX	= "show_tel_dia_xx";

	public static final String KEY_TEL_DIA_ALLOW_SKIP	= "tel_dia_allow_skip";

	public static final String KEY_TOGO_DELIVER	= "togo_deliver";

	public static final String KEY_TOGOSVRFEE	= "TogoSvrFee";

	public static final String KEY_TOGOSVRFEECOND	= "TogoSvrFeeCond";

	public static final String KEY_SHOW_STATIC_TIP	= "show_static_tip";

	public static final String KEY_SHOW_ORDERLIST_WHEN_SCAN_BARCODE	= "show_orderlist_when_scan_barcode";

	public static final String KEY_USE_EDITATVT = "use_editatvt";

	public static final String KEY_TIP_FIXED_VALUE	= "tip_fixed_value";

	public static final String KEY_TG_TIP_NO_PRINT	= "tg_tip_no_print";

	public static final String KEY_UPDATE_ALL_DEVICES	= "update_all_devices";

	public static final String KEY_UPLOAD_SETTINGS	= "upload_settings";

	public static final String KEY_SHOW_PIC_BTN	= "show_pic_btn";

	public static final String PIC_ROLL	= "pic_roll";

	public static final String KEY_TAKE_NUMBER	= "take_number";

	public static final String KEY_TOGO_LIST_RO	= "togo_list_ro";

	/**
	 * The preference key for menu_use_firstlang is the literal "1" in init and saveInitCfg, the
	 * same text as this value constant.
	 */
	public static final String MENU_USE_FIRSTLANG	= "1";

	public static final String MENU_USE_SECONDLANG	= "2";

	public static final String KEY_TEST_HERE_SINGAL	= "test_here_singal";

	public static final String KEY_TEST_CARDREADER	= "test_cardreader";

	public static final String KEY_TEST_PIC_TOAST	= "test_pic_toast";

	public static final String KEY_TEST_PIC_TOAST2	= "test_pic_toast2";

	public static final String KEY_TEST_SCAN	= "test_scan";

	public static final String KEY_TEST_SIGN	= "test_sign";

	public static final String KEY_SUPER_MARKET_MODE	= "super_market_mode";

	public static final String KEY_VERTICAL_DIRECTION	= "vertical_direction";

	public static final String KEY_VERTICAL_LINESPACE	= "vertical_line_space";

	public static final String KEY_TABLE_ACCESS	= "table_access";

	public static final String KEY_TABLE_LAYOUT_BG	= "tab_layout_bg_path";

	public static final String KEY_SHOW_REPORT_BTN	= "show_report_btn";

	public static final String KEY_SHOW_WAIT_BTN	= "show_wait_btn";

	public static final String KEY_SHOW_NONTAX_BTN	= "show_nontax_btn";

	public static final String KEY_SHOW_PAYMENT_BTN	= "show_payment_btn";

	public static final String KEY_SHOW_PAY_CASH	= "show_pay_cash";

	public static final String KEY_SHOW_PAY_ICON	= "show_pay_icon";

	public static final String KEY_SHOW_PICKUP_VOID	= "show_pick_up_and_void";

	public static final String KEY_SHOW_TIP_CASHIER	= "show_tip_cashier";

	public static final String KEY_SHOW_MODEL_CH	= "show_model_ch";

	public static final String KEY_SHOW_MODEL_EN	= "show_model_en";

	public static final String KEY_SHOW_MODEL	    = "show_model";

	public static final String KEY_START_ORDER_ASK_TEL	    = "start_order_ask_tel";

	public static final String KEY_TAKE_RECEIPT_CH	= "take_receipt_ch1219";

	public static final String KEY_TAKE_RECEIPT_EN	= "take_receipt_en1219";

	public static final String KEY_TV_TITLE_PRINTER_LABLE_S	= "tv_title_printer_lable_s";

	public static final String KEY_TV_TITLE_PRINTER_LABLE_H	= "tv_title_printer_lable_h";

	public static final String KEY_TV_TITLE_PRINTER_LABLE_W	= "tv_title_printer_lable_w";

	public static final String KEY_STAR_IDENTIFIER	= "star_identifier";

	public static final String KEY_STAR_IDENTIFIER_TYPE	= "star_identifier_type";

	public static final String KEY_TIMEOUT_EXIT_TABLE	= "timeout_exit_table";

	/**
	 * Backs kvd_show_print_all under the suffixed key "kvd_show_print_all1225", default false.
	 */
	public static final String KEY_SHOW_PRINT_ALL	= "kvd_show_print_all1225";

	public static final String KEY_USE_DONE_BUT_NO_PRINT	= "ht_use_done_but_no_print";

	public static final String KEY_TIMEOUT_PLAY_SOUND	= "timeout_playsound";

	public static final String KEY_TIME_OUT_NO_PRINT	= "timeout_no_print";

	public static final String KEY_TIMEOUT_AUTO_EXIT	= "timeout_auto_exit1230";

	public static final String KEY_USE_EN_SOUND	= "use_en_sound";

	public static final String KEY_USE_SOUND_EFFECT	= "pref_use_sound_effect";

	public static final String KEY_USE_MAX_VOLUME	= "use_max_volume";

	public static final String KEY_USE_MIN_VOLUME	= "use_min_volume";

	public static final String KEY_SWITCH_STATION_FALG	= "switch_station_falg";

	public static final String KEY_TABLE_ROTATE	= "tableRotate";

	public static final String KEY_SIGNATURE_SPECIAL	= "signature_special";

	public static final String KEY_SIGNATURE_ORDER_DETAIL	= "signature_order_detail";

	public static final String KEY_VALUE_ZHEKOU	= "value_zhekou";

	public static final String KEY_VALUE_AUTOZHEKOU	= "value_autozhekou";

	public static final String KEY_SLIDE_RANGE	= "slide_range";

	public static final String KEY_SLIDE_RANGE_MODE	= "slide_range_mode";

	public static final String KEY_TRIALVERSION_NEED_LOGIN	= "trialVersion_need_login";

	/**
	 * Not final, and used as the key for use_dine_in_tip in init, saveInitCfg and getKeys22;
	 * getKeys22 reads it when called, so a reassignment changes that list too.
	 */
	public static String KEY_USE_DINE_IN_TIP	= "use_dine_in_tip";

	public static final String KEY_VERIFY_NO	= "verify_no";

	public static final String KEY_WAITIDMSG	= "waitIdMsg";

	public static final String KEY_WEB_SERVICE_PORT	= "web_service_port";

	/**
	 * Backs whether_print_signature (default true) under the key ending in 2.
	 */
	public static final String KEY_WHETHER_PRINT_SIGNATURE	= "whether_print_signature2";

	public static final String KEY_WHETHER_RECEIPT_POSID	= "whether_receipt_posid";

	public static final String KEY_WIFI_NAME	= "wifi_name";

	public static final String KEY_YS_FIRE	= "ys_fire";

	public static final String KEY_YS_FIRE_LOC	= "ys_fire_loc";

	public static final String KEY_YS_FIRE_TIME	= "ys_fire_time";

	public static final String KEY_last_name	= "last_name";

	public static final String KVD_CHANGE_ITEM_COLOR	= "kvd_change_item_color";

	public static final String KVD_MENU_RED	= "kvd_menu_red";

	public static final String KVD_SORT_KITFROMTIME	= "kvd_sort_kitfromtime";

	public static final String ORDERED_QRCODE	= "ordered_qrcode";

	public static final String PREFS_NAME	= "config";

	public static final String PREF_LANG_EN	= "en";

	public static final String PREF_LANG_ZH	= "zh";

	public static final String PREF_LANG_ZH_TW	= "zh_rTW";

	public static final String SOFT_VERSION	= "soft_version";

	public static final int	UPDATE_BANBEN = 100;

	public static final String UPLOAD_DATA_AT_END	= "upload_data_at_end";

	/**
	 * A different key from KEY_WEB_SERVICE_PORT; the Web_Service_Port flag is loaded and saved
	 * under "web_service_port", not this one.
	 */
	public static final String WEB_SERVICE_PORT	= "port2";

	/**
	 * Both label fields are loaded by init from same-named keys with empty defaults and written
	 * back by saveInitCfg.
	 */
	public static String pad_lable_loc ="";

	public static String pad_lable_ip ="";

	/**添加WIFI 连接密码*/
	public static String set_wifi_ssid = "";

    /**
     * init loads the Wi-Fi password and encryption type from "WIFI_PASSWORD" and
     * "WIFI_ENCRYPTION"; saveInitCfg does not write either back.
     */
    public static String set_wifi_password = "";

    public static String set_wifi_pwdtype = "";

    /**
     * Loaded from "set_screen_size_detection_v" with default true and saved by saveInitCfg, as is
     * the int set_screen_size_detection with default 1.
     */
    public static boolean set_screen_size_detection_v = true;

    public static int  set_screen_size_detection = 1;

    /**
     * init loads this and saveInitCfg writes the same value back; no method in this class changes
     * it in between.
     */
    public static long install_count = 0;

    /**
     * Read as a long with default 0 by init; saveInitCfg does not write it back.
     */
    public static long last_download = 0;

    public static final String KEY_UNFIRE_KITCHEN_DEPT = "unfire_kitchen_dept";

	public static final String KEY_USE_DISC_CODE	= "use_disc_code1";

	public static final String KEY_TMP_ORDERID	= "tmp_orderid";

	public static final String KEY_S_MODEL1	= "key_s_model1";

	public static final String KEY_S_MODEL2	= "key_s_model2";

	public static final String KEY_S_MODEL3	= "key_s_model3";

	public static final String KEY_S_MODEL4	= "key_s_model4";

	public static final String KEY_S_CUSTOM_MODEL	= "key_s_custom_model";

	public static final String KEY_S_MAIN_LANG_SHOW	= "s_main_lang_show";

	public static final String KEY_W_PRINT_LOCATION_RIGHT	= "kvdWPrintLocationRight";

	public static final String KEY_W_NON_FOOD_CODE	= "key_w_non_food_code";

	public static final String KEY_TAKE_OUT_TIP_POSID	= "take_out_tip_posid";

	public static final String KEY_TAKE_OUT_TIP_LOC	= "take_out_tip_loc";

	public static final String KEY_USE_ENCRYPT_BARCODE	= "use_encrypt_barcode";

	public static final String KEY_USE_STAR_USB_PRINT	= "use_star_usb_print";

	public static final String SEND_TEL_TO_EMAIL	= "send_tel_to_email";

	public static final String KEY_TOGO_LIST_WIDTH	= "togolistWidth";

	public static final String KEY_TOGO_LIST_HEIGHT	= "togolistHeight";

	public static final String KEY_TOGO_LIST_NAME_SIZE_L	= "togolistNameSize_l";

	public static final String KEY_TOGO_LIST_NUM_SIZE_R	= "togolistNumSize_r";

	public static final String KEY_TOGO_LIST_NAME_SIZE_R	= "togolistNameSize_r";

	public static final String KEY_TOGO_LIST_ODM_SIZE_L	= "togolistOdmSize_l";

	public static final String KEY_TOGO_LIST_ODM_SIZE_R	= "togolistOdmSize_r";

	public static final String KEY_TOGO_ITEMS_NOT_MERGED	= "togo_items_not_merged";

	public static final String KEY_TOGO_NOT_PRINT_RECEIPT	= "togo_not_print_receipt";

	public static final String KEY_TAKE_OUT_PASSWORD	= "take_out_password";

	/**
	 * Loaded by init from "ppWidth" with default 40 and written back by saveInitCfg; the key is
	 * listed in getKeys22.
	 */
	public static int ppWidth =40;

	// modify time of cartx
	public static long lastCatxModifyTime	= 0;

	// modify time of menux
	public static long lastMenuxModifyTime	= 0;

    /**
     * Loaded from "last_table_update_time". setLastTableUpdatetime changes only this cached value,
     * and isTableNeedSync compares server times against it.
     */
    public static long lastTableUpdateTime = 0;

	 public static boolean casio_changepanel_canok= false;

	/**
	 * 只出现英文单据 ， show_item_ch_cond、show_item_sz_cond 改显示方式
	 */
	public static final String KEY_TOGO_LIST_ONLY_EN = "togolist_only_en";

	public static String runModel ="";

    public static int margin_csz = 0;

	public static String table_customer_struct = "";

	public static String table_nnnninvoice_struct = "";

	public static String table_nnnn_struct = "";

	public static String table_payment_struct="";

	/**zz 右侧是否 单行展示 */
	public static boolean right_single = false;

	/**zz 剩余数量*/
	public static int find_menuxcount =0;

	/**
	 * Loaded with an empty default and saved back by saveInitCfg; the key appears in getKeys22.
	 */
	public static String credit_card_printer_list = "";

	public static String last_logo = "";

	/**最后调用的版本号 */
	public static String last_version = "";

	/**登陆时间 */
	public static String last_connect_time = "";

	/**最后 一个已打印单据*/
	public static int last_useordid = 1000;

	/**最后的付款金额 */
	public static String last_pay_amt = "";

	/**
	 * Loaded from "last_pay_account" with an empty default and written back by saveInitCfg, like
	 * last_pay_amt.
	 */
	public static String last_pay_account = "";

	/**是否选取示范客户 */
	public static boolean olapay_demo =true;

	public static boolean print_no_tip_txt = false;

	/**当前连接设备id*/
	public static String My_DeviceID;

	public static String My_PosID;

    public static int margin_btn_new_user = 0;

    public static int margin_btn_new_user_ch = 0;

    public static int margin_btn_ready_ch = 0;

    public static int margin_btn_ready = 0;

    public static int margin_btn_pul = 0;

    public static int margin_btn_pul_ch = 0;

	/**
	 * Set only by init, to the same object as newIpValue, and then left alone. isMenuxNeedSync and
	 * isInformationNeedSync compare it with newIpValue through IpValue.equals and read its host,
	 * so they need init to have run first; before that this field is null.
	 */
	private static IpValue previousIpValue = null;

	/**
	 * Replaced with a new IpValue by each saveIpValue call while previousIpValue keeps the address
	 * from init.
	 */
	public static IpValue newIpValue = null;

	public static boolean kvd_no_tabno = false;

	public static boolean kvd_bill_clear_all_btn = false;

	public static boolean kvd_show_clear_btn = false;

	public static boolean kvd_show_top_view = true;

    public static boolean kvd_show_print_all = false;

	//home显示 special to take out orders 外卖通道打折、优惠券
	public static boolean show_disc_btn = false;

	//home显示 Order is also available online
	public static boolean show_ask_btn = false;

	//隐藏info中clean hands branch page的图片
	public static boolean hide_clean_hands_pic = true;

	//打印机连接     1:断开    0:连接
	public static boolean pax_server = false;

	//pax android 连接的服务器名称
	public static String set_pax_ip = "";

	public static String last_pax_ip = "";

	public static String pax_mid = "";

	public static String set_pos = "";

	//酒楼的特殊颜色
	public static String marquee_title_color = "";

	/**
	 * The marquee and ready/new color strings are loaded by init from same-named keys with empty
	 * defaults and written back by saveInitCfg.
	 */
	public static String marquee_bg_color = "";

	public static String new_en_color = "";

	public static String new_ch_color = "";

	public static String ready_en_color="";

	public static String ready_ch_color = "";

	/**
	 * Loaded from "opendrawer_paylist"; getOpenDrawer_PaybyList refreshes it from storage on each
	 * call.
	 */
	public static String opendrawer_paybylist="";

	/**
	 * Loaded by init with default false but not written by saveInitCfg.
	 */
	public static boolean opentable_showdlg = false;

	public static String pop_display_mode="Text List";

	//=== electronic scale  电子秤
	public static String  set_qty_show = "500";

    public static boolean set_local_print_fire = true;

	/**
	 * Stored under the literal key "1"; init uses the current field value as the default, so a
	 * missing key keeps "1".
	 */
	public static String  menu_use_firstlang = "1";

	public static boolean set_langs = true;

	public static boolean set_kvd3_no_gc = false;

	public static boolean set_quick_way = true;

	public static boolean set_give_bill_after_fired = true;

	public static boolean set_money_disc = true;

	public static boolean set_per_cent_disc = true;

    public static boolean set_print_price_equal_zero=false;

    public static String slide_range_mode = "on_not_display";

	/**
	 * The initializer "0" does not survive init: the stored value defaults to "3", and a stored
	 * "0" becomes "1000", so after init this is "3", "1000" or another numeric string.
	 */
	public static String set_back_stationaction_time = "0";

    public static String set_floor_number = "0";

    //=========
    public static boolean set_kvd_show_by_kvdnum = false;

    public static boolean set_print_barcode = false;

    public static boolean set_notshow_table = false;

    public static boolean set_input_price_ch = false;

    public static boolean set_kvd_expediter_mode = false;

    public static boolean set_kvd_cancel_kvd_mode = true;

    public static boolean set_no_type_sort = false;

    public static boolean set_show_numbers_btn = true;

    public static boolean set_w_kvd_num_1_40 = true;

    public static boolean set_guest_self_help_model = false;

    public static boolean set_kvd_hide_allcleanbutton = false;

    public static boolean set_replace_order_action = false;

    public static boolean set_use_lang_two = false;

    public static boolean set_kvd_checkbox_coordination = false;

    public static boolean set_blue_print = false;

	public static boolean set_give_bill_auto_frie = false;

	public static boolean set_kvd_local_clear=true;

	public static String  set_kvd_text_size = "22";

	public static String  set_kvd_text_l = "";

	public static String  set_kvd_text_m = "";

	public static String  set_kvd_text_r = "";

	//创建 打印机接单时
    public static boolean open_wifi_connection = false;

    public static boolean manual_settings_wifi_connection = false;

    public static String open_wifi_connection_number = "3";

    public static boolean set_kvd_use_sound_effect = true;

    public static boolean set_open_out_of_stock=false;

    public static boolean set_kvd_default_lang = true;

    /**
     * Chooses "22" when BuildDate.DeviceType() returns 15 and "16" otherwise; init uses the same
     * expression as the default for the stored key.
     */
    public static String set_order_list_font_size = StringUtils.iif(BuildDate.DeviceType() == 15,"22","16");

    public static String set_pace_time_of_order_action = "3";

    public static String set_catx_row_btn_color = "0";

    public static String set_catx_row2_btn_color = "0";

    public static String set_catx_row3_btn_color = "0";

    public static boolean set_kvd_langs_two = false;

    public static boolean set_kvd_langs_optional = false;

    //增加 checkbox 时
	public static boolean set_select_print_pay = false;

    public static String set_kvd_mode="Kitchen mode is not enabled";

    public static boolean set_add_menu_again_fire_all = false;

    public static boolean set_open_take_out_model=false;

    public static boolean test_here_singal=false;

    public static String set_kvd_double_num = "10";

    public static boolean set_kvd_double_here=false;

    public static boolean set_kvd3_use_ding = false;

    public static boolean set_customernums =true;

    public static boolean set_show_service_fee_btn = true;

    public static boolean set_show_main_guest = true;

    public static boolean set_show_delivery_btn = true;

    public static boolean set_a_b_type_menu = false ;

    /**
     * A long, so init reads it with getLong (default 1) and saveInitCfg writes it with putLong;
     * the stored entry must stay a long.
     */
    public  static  long  select_table_style = 1;

    public static boolean open_guesttype =false;

    public static boolean show_orderlist_when_scan_barcode=true;

    public static boolean kvd_not_show_lunch = false;

	public static boolean kvd_filter_lunch = false;

    public static boolean san_zhi_shou = false;

    public static boolean guest_server_order_not_login = false;

    public static int  runcount = 0;

	public static boolean kvd_not_show_done_close = true;

    public static boolean kvd_not_show_togo = false;

    public static  boolean  togolist_only_en =false;

    public static boolean hold_list_clear = true ;

    public static boolean kvd_clere_select_print = false;

    /**
     * init passes the field's current value as the default, so a missing key keeps "man".
     */
    public  static String set_kvd_voice = "man";

    public static boolean upload_settings = false;

	public static  boolean  show_static_tip = true;

	public static String here_item_tax_use_menu_tax = "0";

	/**
	 * Loaded from "first_set_catx" with default "-1" and saved back by saveInitCfg.
	 */
	public static String  first_set_catx = "-1";

	/**
	 * Loaded with default "login" and saved by saveInitCfg; the key is listed in getKeys22.
	 */
	public static String  kitchen = "login";

	/**
	 * Holds the first-run marker; init sets it to "2" after the first start and saveInitCfg stores
	 * it again.
	 */
	public static  String first = "0";

	public static String set_guest_menu_name_size="";

	public static String set_guest_tabno="";

	public static  String set_delivery_fee = "" ;

	public static String dsc_code = "";

	public static String dsc_value = "10";

	public static boolean dsc_type_percentage = true;

	public static boolean set_simple_mode = false;

	public static boolean set_network_print_bill = false;

	public static boolean set_search_menu = false;

	/** dbcharset */
	public static String db_charset = "GBK";

	/**
	 * The initializer is empty, but init reads the stored value with default "1" and then passes
	 * it through StringUtils.ifNull with fallback "1"; saveInformation re-reads it with an empty
	 * default and applies the same ifNull step.
	 */
	public static String set_pos_id = "";

	public static String set_update_menu_num="9";

	public static boolean set_togo_charge_not_dialog = false;

	public static boolean show_nontax_btn = true;

    public static boolean show_report_btn = true;

    public static boolean show_pic_btn = false;

	public static boolean show_payment_btn = true;

	public static boolean show_language_btn = true;

    /**
     * Used as its own default by init, so the initializer is the value on a fresh install.
     */
    public static String download_img_port = "44835";

    public static boolean Web_Service_Port = false;

    public static boolean set_item_automatic_stack = false;

    public  static boolean set_kvd_no_time =false;

    public  static boolean set_kvd_show = false;

    public  static boolean set_kvd_upside_down = false;

    public static String set_kvd_timeout = "5";

    public static boolean set_kvd_fast = false;

    public static String PrinterID;

    public static String PrinterLocation;

    public static String Receipt_Printer_UseLang = "";

    /**
     * init's default for "auto_exit_time" is 30, not this initializer, so on a fresh install the
     * value after init is 30; saveInitCfg then writes it back.
     */
    public static int auto_exit_time = 40;

    /**
     * Read from "info_sync_time" with default 100 and treated as epoch milliseconds by
     * isInformationNeedSync through DateUtils.isToday; no method here writes it.
     */
    public static long infosynctime;

    public static String last_name = "";

    public static String pay_false_id = "";

    public static String prefAppLang = "";

    public static String pref_menu_language = "1";

    public static String remind_after_order = "";

    public static boolean saucekitdes = false;

    public static long serverCurrDateTime;

    public static String set_drawer_id = "";

    public static String set_kvd_location = "1234567";

    public static String set_kvd_refresh_time = "20";

    public static String set_menupic_ip = "";

    public static boolean set_switch_orderlist_item_action_view = true;

    public static boolean set_togo_guest_self_help_model = true;

    public static boolean set_togo_guest_self_help_save_model = false;

    public static String star_identifier = "";

    public static String star_identifier_type = "";

    /**
     * init passes the field as its own default, so a missing key keeps true.
     */
    public static boolean switch_station_falg = true;

    public static int togo_list_ro = 0;

    public static String wifi_name = "";

    public static int zzjg;

    /**
     * Filled by init with a four-part comma-separated default built from literals and the
     * localized R.string.on_side text.
     */
    public static String set_modify_3_position = "";

    public static boolean set_click_item_to_modify = true;

    public static boolean set_udp_guest_display = false;

    /**
     * init falls back to the same literal when "set_udp_guest_display_ip" is absent, and
     * saveInitCfg writes the current value back.
     */
    public static String set_udp_guest_display_ip = "192.168.1.221";

    /**
     * Takes one of "use_check_number", "select_from_table_list" or "manual_enter" when init's
     * first-run block sets it; otherwise it is loaded with default "use_check_number".
     */
    public static String table_access = "use_check_number";

    public static String Reg_Name = "";

    public static String Reg_Mail = "";

    public static String Reg_Fax = "";

    public static String Reg_Address = "";

    /**
     * Backs the key "paperwidthdf40", default true, loaded by init and written back by
     * saveInitCfg.
     */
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

    /**
     * init uses the current value as the default for "menux_db_version"; saveInitCfg does not
     * write it back.
     */
    public static int DB_VERSION = 0;

    public static boolean isTrialVersion = true;

    /**
     * Updated as a side effect of every isDemoServer(ip, port) call; a field and a method may
     * share this name in Java.
     */
    public static boolean isDemoServer = false;

    public static long lastRequestJobFromTime = 0L;

    public static String serverCurrDateTimeStr = "";

    /**
     * init replaces this with the stored "bottom_msg", using its own literal as the fallback, and
     * saveInitCfg writes the result back; use_bottom_msg is the separate on/off flag.
     */
    public static String bottom_msg = "Distributed by Sample Reseller 000-000-0000";

    public static boolean use_bottom_msg = false;

    /**
     * chekWifiStatus polls this for "ok" or "error"; no method in this class assigns it, so
     * another component must set one of those values to end the wait early.
     */
    public static String wifiStatus = "";

    public static boolean startCheckWifi = true;

    public static boolean checkWifiIsWorking = false;

    public static boolean hasCasioLocalPrinter = false;

    public static boolean kvdWShowTabno = true;

    public static boolean kvdWShowTime = false;

    /**
     * Not loaded by init, yet saveInitCfg writes it under "kvd_print_textsize", so each init
     * stores this field's current value, 18 unless other code changes it.
     */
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

    /**
     * Written by saveInitCfg under "show_message" but not loaded by init, so each init stores the
     * current field value.
     */
    public static int show_message = 0;

    public static long kvdPrintShowLang = 1L;

    public static String kvdPrintCatxName = "";

    public static String kvdPrintCatxNameLeft = "";

    /**
     * The left and right print-location strings are stored under "print_location_left" and
     * "print_location_right", not under names containing "kvd".
     */
    public static String kvdPrintLocationLeft = "";

    public static String kvdPrintLocationRight = "";

    public static String kvdWPrintLocationRight = "";

    public static String kvd_sms1 = "";

    public static String kvd_sms2 = "";

    public static String hold_item_show_time = "20";

    /**
     * Backs the key "print_double_language" with default true.
     */
    public static boolean kvdPrintDoubleLanguage = true;

    public static boolean type_center_vertical = true;

    public static boolean kvdPrintDonloadChexkbox = false;

    public static boolean hide_heretogo_str = false;

    /**
     * Printer ports are longs read with getLong and written with putLong; both default to 9100.
     */
    public static long set_printer_port = 9100L;

    public static long set_printer_port_h = 9100L;

    public static long set_time_view_heretogo_transparent = 100L;

    /**
     * The initializer is true, but init's default for "kvdPrintSlideChexkbox" is false, so a fresh
     * install ends up false.
     */
    public static boolean kvdPrintSlideChexkbox = true;

    /**
     * The stored key is spelled "kvdPrintoOnlyHereChexkbox", with an extra o; init and saveInitCfg
     * both use that spelling.
     */
    public static boolean kvdPrintOnlyHereChexkbox = false;

    public static boolean kvdNotShowDoNotMakeChexkbox = true;

    public static int kvd_print_dividing_model = 1;

    public static int kvdPrintRow = 10;

    public static int kvdPrintCol = 4;

    public static boolean show_tabno_when_one_dish = false;

    /**
     * init's default is false, so on a fresh install this initializer of true is replaced with
     * false.
     */
    public static boolean show_allorder_finish = true;

    public static boolean allorder_finish_send_message = false;

    public static boolean kvdwaiter_orderbytime = true;

    public static boolean huacai_not_del = false;

    public static boolean init_login = false;

    public static boolean pay_open_drawer = false;

    public static boolean kvd_bills_background = false;

    public static String guest_big_img_catx = "";

    /**
     * init uses the field's current value as the default for "items_not_merged", so a missing key
     * keeps false.
     */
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

    /**
     * guest_item_desen_font is loaded and saved, but guest_item_desen_font_small is not touched by
     * init or saveInitCfg.
     */
    public static String guest_item_desen_font = "20";

    public static String guest_item_desen_font_small = "10";

    public static String take_out_tip_posid = "2";

    public static String take_out_tip_loc = "R";

    public static String curbside_tip_posid = "";

    public static String curbside_tip_loc = "R";

    public static String print_signature_posid = "2";

    public static String serial_port = "COM1";

    /**
     * init's default for "credit_card_check_posid" is the empty string, so a fresh install ends up
     * with "" rather than this "2".
     */
    public static String credit_card_check_posid = "2";

    /**
     * The five led_ strings are loaded by init with default "99" and listed in getKeys;
     * saveInitCfg does not write them.
     */
    public static String led_callserver = "99";

    public static String led_resetall = "99";

    public static String led_payok = "99";

    public static String led_payfail = "99";

    public static String led_readytopay = "99";

    public static boolean pager_scan_qrcode = true;

    public static String disc_price_num = "";

    public static String disc_num = "";

    /**
     * The receipt prompts are stored under keys with a "1219" suffix, and init's defaults repeat
     * these initializers.
     */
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

    /**
     * init does not load this field from "requested_orientation", so it keeps the initializer
     * unless other code assigns it.
     */
    public static int request_orientation = 7;

    public static boolean pay_way_cash = false;

    public static boolean pay_way_olay = false;

    public static boolean pay_way_moby = true;

    public static int moby_power_model = 0;

    public static boolean moby_orientation_portrait = true;

    public static boolean menu_pic_none = false;

    public static boolean show_menu_pic = false;

    /**
     * init's default for "menu_1_5_order" is false, replacing this initializer on a fresh install.
     */
    public static boolean menu_1_5_order = true;

    /**
     * Backs the key "combo_style" with default false.
     */
    public static boolean pc_combo = false;

    public static boolean auto_clean_shoppingcar = false;

    /**
     * Backs the key "dish_review"; init's default is false, so the initializer of true does not
     * survive a fresh install.
     */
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

    /**
     * init reads this with the one-argument getInt, so the value for a missing key comes from
     * DiPreferencesManager; saveInitCfg does not write it.
     */
    public static int dining_timeout = 0;

    public static boolean enable_led = true;

    public static boolean enable_scan_qrcode = false;

    public static boolean hide_enter_amount = false;

    public static boolean show_tip_cashier = false;

    public static boolean credit_card_pay_demo = false;

    public static long credit_card_pay_demo_time = 0L;

    /**
     * init does not load this from "order_cache", so it stays true unless other code assigns it.
     */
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

    /**
     * Loaded from "last_page_table" with default false; saveInitCfg does not write it back.
     */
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

    /**
     * init forces this to false, in memory and in storage, when no_table_go_wait is true; when it
     * is true, init also clears a non-blank local_table_vertical.
     */
    public static boolean prepare_order = false;

    /**
     * Loaded through KEY_OFFLINE with default false and listed in getKeys22; saveInitCfg does not
     * write it.
     */
    public static boolean offline = false;

    public static boolean auto_exit_close = false;

    public static String local_table_vertical = "";

    public static boolean tip_fixed_value = false;

    public static boolean time_close = false;

    public static boolean prepare_order_fire = false;

    public static boolean not_show_name  = false;

    public static boolean guest_self_help_vertical  = true;

    /**
     * init's first-run block reads this flag, after random_tab, to choose table_access.
     */
    public static boolean choose_table  = true;

    public static boolean reverse_portrait  = false;

    public static boolean reverse_landscape  = false;

    public static boolean process_list_no_openitem  = true;

    public static boolean guest_bigpic_show_restaurant_info  = false;

    public static boolean enter_code_for_fire  = false;

    public static boolean less_add_fee  = false;

    public static boolean auto_20m_givecheck  = false;

    public static String auto_givecheck_time = "20";

    public static boolean zz_auto_20m_givecheck = false;

    public static boolean ys_fire = false;

    public static String ys_fire_time = "3";

    public static String ys_fire_loc = "3";

    public static String zz_auto_givecheck_time = "40";

    public static boolean dual_mode = false;

    public static boolean auto_switch_kvd_mode = false;

    public static boolean kvd_w_no_page = true;

    public static boolean take_number = false;

    public static boolean guest_self_help_new_order = false;

    public static boolean guest_self_help_button_lang = false;

    public static String guest_self_help_catx_lang = "1";

    public static boolean create_app_icon = false;

    public static String unfire_kitchen_dept = "";

    public static String liandong_command = "";

    public static boolean call_waiter = false;

    public static boolean guest_self_help_hold = false;

    public static String version_code = "";

    public static boolean signature_special = false;

    /**
     * Checked first by init's first-run block: when true, table_access becomes "use_check_number"
     * whatever choose_table holds.
     */
    public static boolean random_tab = false;

    public static boolean del_unpaid = false;

    public static boolean fire_time = false;

    public static boolean guest_usb_print = true;

    public static boolean guest_snbc_usb_print = false;

    public static boolean guest_show_points = true;

    public static boolean use_star_usb_print = false;

    public static boolean share_table = false;

    /**
     * Backs the key "order_by_seat" with default false.
     */
    public static boolean order_seat = false;

    public static boolean aa_pay = false;

    public static boolean split_pay = true;

    public static boolean ask_number = false;

    public static boolean ask_table_number = false;

    public static boolean kvd_items_not_merged_print_all = false;

    public static boolean guest_no_show_dinein = false;

    public static boolean guest_no_show_takeout = false;

    public static boolean add_clear_search = false;

    public static boolean shopcar_no_show_dt = false;

    /**
     * init's default for "menu_show_hot" is false, so a fresh install replaces this initializer
     * with false.
     */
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

    public static boolean not_order_unpaid = true;

    public static boolean not_order_unclean = false;

    public static boolean not_print_setdin_main_desen = false;

    public static boolean hide_back_to_host = false;

    public static boolean input_email_or_tel = false;

    public static boolean no_qr_tip = false;

    public static boolean no_qr_tip2 = true;

    public static boolean no_print_rpt = false;

    public static boolean no_need_to_sign = false;

    public static boolean show_tel_dia_xx = false;

    public static boolean tel_dia_allow_skip = false;

    public static boolean name_dia_allow_skip = false;

    public static String tgpro_call_time = "2";

    public static boolean show_tg_list = true;

    public static boolean start_order_ask_tel = true;

    public static boolean finish_order_ask_tel = false;

    public static boolean last_tg_dia_statue = true;

    public static boolean show_pick_up_list_auto = true;

    public static boolean p_printer_ready = true;

    public static boolean no_real_odnum = false;

    public static boolean enter_name = false;

    public static boolean enter_name2 = false;

    public static boolean show_pick_up_and_void = false;

    public static boolean pc_no_print = true;

    public static boolean test_pic_toast = false;

    public static boolean test_pic_toast2 = false;

    public static boolean menubox_background_black = false;

    public static boolean menubox_gp_page_sort = false;

    public static boolean guest_print_togo_rec = false;

    public static boolean guest_print_togo_packing_rec = true;

    /**
     * Loaded from the key "Z1toZ10" with an empty default; saveInitCfg does not write it back.
     */
    public static String zString = "";

    public static String guest_show_big_catx = "A";

    public static String guest_show_big_catx2 = "";

    public static String guest_show_big_catx_timerange = "";

    public static String guest_show_big_catx_timerange_togo = "";

    public static String autoDownloadBigCatx = "";

    public static String default_tip_collection = "";

    public static String kvd_title_ll_font = "30";

    public static String guest_food_name_location = "";

    public static String value_zhekou = "0%";

    public static String value_autozhekou = "0%";

    /**
     * Backs "guest_sold_out2" with default true.
     */
    public static boolean guest_sold_out = true;

    public static boolean print_help = true;

    public static boolean send_tel_to_email = false;

    public static boolean pay_cash = false;

    public static boolean pay_cash_fired = false;

    /**
     * init writes false to "pay_charge_other_site" before reading it, so after init this field is
     * false whatever was stored.
     */
    public static boolean pay_charge_other_site = false;

    public static boolean download_all_pic = false;

    public static boolean all_bigcatx = true;

    public static boolean help_sy = true;

    public static boolean print_dine_in_list = false;

    /**
     * A boxed Boolean, unlike its neighbours; init assigns the primitive from getBoolean, which
     * autoboxes, and saveInitCfg passes it to putBoolean as is.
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

    public static String w_non_food_code = "";

    /**
     * Backs "key_credit_card_fee" with default "0"; the key is listed in getKeys and getKeys22.
     */
    public static String credit_card_fee = "0";

    /**
     * Loaded with an empty default and listed in getKeys and getKeys22, but saveInitCfg does not
     * write it back.
     */
    public static String card_fee_bfb = "";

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

    /**
     * Stored under "show_icon1224"; init's default repeats this initializer.
     */
    public static String show_icon = "1234";

    public static boolean all_play_casher = false;

    public static boolean all_pay_pay = false;

    //设置页面屏保信息
    public static String showIcon = "";

    public static String pul_filter = "";

    public static String waitIdMsg = "";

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
     * init's default for "rl_auto_bag_price" is an empty string, so a fresh install ends up with
     * "" rather than "0.05"; the item-count field below behaves the same way.
     */
    public static String rl_auto_bag_price = "0.05";

    public static String rl_auto_bag_item_num = "20";

    public static String tv_title_printer_lable_w = "450";

    public static String tv_title_printer_lable_h = "240";

    public static String tv_title_printer_lable_s = "26";

    public static String real_time = "";

    /**
     * Stores under "info_" plus the lowercased key, so putInfo("EndMode", v) writes
     * "info_endmode"; getInfo uses the same mapping, which makes the key argument
     * case-insensitive. A null key throws NullPointerException from toLowerCase.
     */
    public static void putInfo(String key, String value) {
        DiPreferencesManager.getInstance().putString("info_" + key.toLowerCase(), value);
    }

    /**
     * init reads "EndMode" and "amountautoround" through this method; for an absent entry the
     * result is whatever DiPreferencesManager.getString returns.
     */
    public static String getInfo(String key) {
        return DiPreferencesManager.getInstance().getString("info_" + key.toLowerCase());
    }

    /**
     * These one-line wrappers forward to the DiPreferencesManager singleton and never touch the
     * cached static fields, so a value written through them reaches the matching field only after
     * the next init or an explicit assignment.
     */
    public static void putString(String key, String value) {
        DiPreferencesManager.getInstance().putString(key, value);
    }

    public static String getString(String key) {
        return DiPreferencesManager.getInstance().getString(key);
    }

    public static void putBoolean(String key, Boolean value) {
        DiPreferencesManager.getInstance().putBoolean(key, value);
    }

    /**
     * With no default argument, the result for a missing key is whatever
     * DiPreferencesManager.getBoolean(String) returns; init uses that form for here_exit_table and
     * a few other flags.
     */
    public static boolean getBoolean(String key) {
        return DiPreferencesManager.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String key, Boolean defaultValue) {
        return DiPreferencesManager.getInstance().getBoolean(key, defaultValue);
    }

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

    /**
     * Returns the cached value set by init or setLastMenuxModifyTime; it does not read storage
     * again.
     */
    public static long getLastMenuxModifyTime() {
        return lastMenuxModifyTime;
    }

    /**
     * Blocks the calling thread for up to 120 half-second sleeps while open_wifi_connection is
     * true, and returns at once when it is false. The returned msg is never reassigned, so callers
     * learn the outcome by reading wifiStatus.
     */
    public static String chekWifiStatus() {
        String msg = "";
        // Raised before the wait begins; this method never lowers it.
        startCheckWifi = true;
        if (DiSettings.open_wifi_connection) {
            // wait up to 60 seconds for the wifi check to report a result
            for (int i = 0; i < 120; i++) {
                Log.i("CheckWifi", " wifiStatus=" + wifiStatus + "   i=" + i);
                // wifiStatus must not be null here, because equals is called on it; it starts as
                // an empty string.
                if (wifiStatus.equals("ok") || wifiStatus.equals("error")) {
                    break;
                }
                // An interrupt is printed and the loop continues, so interrupting the thread does
                // not end the wait early, and catching the exception clears the interrupt flag.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    /**
     * Writes storage under the literal key that init reads back, then updates the cached field
     * that isMenuxNeedSync and isMenuxNeedSync2 compare against.
     */
    public static void setLastMenuxModifyTime(Context context, long lastMenuxModifyTime) {
        DiPreferencesManager.getInstance().putLong("last_menux_modify_time", lastMenuxModifyTime);
        DiSettings.lastMenuxModifyTime = lastMenuxModifyTime;
    }

    /**
     * Changes only the in-memory lastTableUpdateTime and writes nothing, so the next init reloads
     * the stored "last_table_update_time" and discards this value.
     */
    @Deprecated
    public static void setLastTableUpdatetime(long lastTime) {
        lastTableUpdateTime = lastTime;
    }

    /**
     * Must run before isMenuxNeedSync, isInformationNeedSync and any reader that expects fields to
     * reflect storage. The context must resolve R.string.on_side for one default. Each line
     * overwrites a field initializer with the stored value or a literal default; where the default
     * is the field itself, the initializer survives a missing key. After the reads come first-run
     * and cross-setting rules, then saveInitCfg writes the results back.
     */
    public static void init(Context context)
    {
        // Reads run top to bottom, and the rules at the end rely on this order: the first-run
        // block needs random_tab and choose_table loaded, and the prepare_order reset needs
        // no_table_go_wait and local_table_vertical.
        upload_settings = DiPreferencesManager.getInstance().getBoolean(
                "upload_settings", false);
        s_model1 = DiPreferencesManager.getInstance().getBoolean("key_s_model1", false);
        s_model2 = DiPreferencesManager.getInstance().getBoolean("key_s_model2", false);
        s_model3 = DiPreferencesManager.getInstance().getBoolean("key_s_model3", false);
        s_model4 = DiPreferencesManager.getInstance().getBoolean("key_s_model4", false);
        s_custom_model = DiPreferencesManager.getInstance().getBoolean(
                "key_s_custom_model", false);
        // Uses the KEY_OFFLINE constant rather than a literal; saveInitCfg does not write this
        // flag back.
        offline = DiPreferencesManager.getInstance().getBoolean(KEY_OFFLINE, false);
        kvd_show_btn_print = DiPreferencesManager.getInstance().getBoolean("key_kvd_show_btn_print", false);

        kvd_bill_unselect = DiPreferencesManager.getInstance().getBoolean("key_kvd_bill_unselect", false);

        s_main_lang_show = DiPreferencesManager.getInstance().getBoolean(
                "s_main_lang_show", true);
        use_max_volume = DiPreferencesManager.getInstance().getBoolean(
                "use_max_volume", true);
        use_min_volume = DiPreferencesManager.getInstance().getBoolean(
                "use_min_volume", false);

        // Passes the current field as the default, so without a stored "key_download_img_port" the
        // initializer "44835" is kept.
        download_img_port = DiPreferencesManager.getInstance().getString(
                "key_download_img_port", download_img_port);

        guest_food_name_location = DiPreferencesManager.getInstance().getString(
                "guest_food_name_location", "");

        add_question = DiPreferencesManager.getInstance().getString(
                "add_question", "");
        // The stored key carries the "1224" suffix, and the default repeats the initializer
        // "1234".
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
        // Read as a long; saveInitCfg does not store it again.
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
        // Key and field names differ: "paperwidthdf40" feeds paperwidth40.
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

        // Reads the key ending in 1 into no_dfqr, with default true.
        no_dfqr = DiPreferencesManager.getInstance()
                .getBoolean("no_dfqr1", true);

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
        // Reads "use_disc_code1" into use_disc_code; saveInitCfg writes it back under the same
        // suffixed key.
        use_disc_code = DiPreferencesManager.getInstance().getBoolean(
                "use_disc_code1", false);
        pul_hide_no_tel = DiPreferencesManager.getInstance().getBoolean(
                "pul_hide_no_tel", true);
        pul_hide_total = DiPreferencesManager.getInstance().getBoolean(
                "pul_hide_total", false);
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

        // The three printer label sizes are kept as strings with defaults "450", "240" and "26",
        // and saveInitCfg writes them back as strings.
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
        timeout_auto_exit = DiPreferencesManager.getInstance().getBoolean(
                "timeout_auto_exit1230", true);
        timeout_playsound = DiPreferencesManager.getInstance().getBoolean(
                "timeout_playsound", true);
        credit_card_printer_list = DiPreferencesManager.getInstance().getString(
                "credit_card_printer_list", "");
        remind_after_order = DiPreferencesManager.getInstance().getString(
                "remind_after_order", "");

        // Reads through the mutable KEY_USE_DINE_IN_TIP, so the key used is whatever that field
        // holds when init runs.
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

        adv_begin_time = DiPreferencesManager.getInstance().getInt(
                "adv_begin_time", 10);

        open_pick_up_list_time = DiPreferencesManager.getInstance().getInt(
                "open_pick_up_list_time", 60);

        // The default here is an empty string, unlike the field initializer "0.05", so after init
        // on a fresh install the value is "".
        rl_auto_bag_price = DiPreferencesManager.getInstance().getString(
                "rl_auto_bag_price", "");

        rl_auto_bag_item_num = DiPreferencesManager.getInstance().getString(
                "rl_auto_bag_item_num", "");

        tab_layout_bg_path = DiPreferencesManager.getInstance().getString(
                "tab_layout_bg_path", "");
        real_time = DiPreferencesManager.getInstance().getString("real_time",
                "");

        // sryId comes from "server_id" while sryName uses "sry_name"; sryIsLogin, loaded next, is
        // not written back by saveInitCfg.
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

        less_than_fixed_value = DiPreferencesManager.getInstance().getBoolean(
                "sb_less_than_fixed_value", false);
        hide_tip_btn = DiPreferencesManager.getInstance().getBoolean(
                "hide_tip_btn", false);
        // Loaded from "last_page_table"; saveInitCfg has no matching write.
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

        value_zhekou = DiPreferencesManager.getInstance().getString(
                "value_zhekou", "0%");
        value_autozhekou = DiPreferencesManager.getInstance().getString(
                "value_autozhekou", "0%");
        // Read from "Z1toZ10" with an empty default; nothing in this class writes that key.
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

        // install_count is read and later written back by saveInitCfg with no change in between.
        install_count = DiPreferencesManager.getInstance().getLong(
                "install_count", 0L);

        // These timestamps default to 0 when absent, so isMenuxNeedSync2 and isTableNeedSync treat
        // any positive server time as newer.
        lastMenuxModifyTime = DiPreferencesManager.getInstance().getLong(
                "last_menux_modify_time", 0L);
        lastCatxModifyTime = DiPreferencesManager.getInstance().getLong(
                "last_catx_modify_time", 0L);
        lastTableUpdateTime = DiPreferencesManager.getInstance().getLong(
                "last_table_update_time", 0L);

        // The job date falls back to today's date formatted as yyyyMMdd, so a fresh install starts
        // its job date on the day of the first init.
        Information.getInstance().setJobfrom(
                DiPreferencesManager.getInstance().getString(
                        "jobfrom",
                        new SimpleDateFormat("yyyyMMdd").format(new Date())));

        Information.getInstance().setCompany(
                DiPreferencesManager.getInstance().getString("company", ""));
        // Tax rate falls back to "0"; company, address and phone fall back to empty strings before
        // they reach the Information singleton.
        Information.getInstance().setTaxrate(
                DiPreferencesManager.getInstance().getString("taxrate", "0"));

        Information.getInstance().setAddress(
                DiPreferencesManager.getInstance().getString("address", ""));

        Information.getInstance().setPhone(
                DiPreferencesManager.getInstance().getString("phone", ""));

        // Information receives the flag as "1" or "0", the same text saveInformation compares
        // against when the server sends it back.
        if (Auto_Connect_Server)
            Information.getInstance().setAutoConnectServer("1");
        else
            Information.getInstance().setAutoConnectServer("0");

        // The default 100 is a time on the first day of the epoch, so DateUtils.isToday returns
        // false and isInformationNeedSync reports true until a real sync time is stored.
        infosynctime = DiPreferencesManager.getInstance().getLong(
                "info_sync_time", 100L);

        // Passes DB_VERSION as its own default, so a missing "menux_db_version" keeps 0.
        DB_VERSION = DiPreferencesManager.getInstance().getInt(
                "menux_db_version", DB_VERSION);

        // Both fields point to one object here, so the server counts as unchanged until
        // saveIpValue replaces newIpValue. The port falls back to "1227", matching DEFAULT_PORT,
        // and the name to an empty string.
        newIpValue = previousIpValue = new IpValue(DiPreferencesManager
                .getInstance().getString("ip", "127.0.0.1"),
                DiPreferencesManager.getInstance().getString("port", "1227"),
                DiPreferencesManager.getInstance().getString("local", ""));

        Log.d("DiSettings", "last MenuxModifyTime:" + lastMenuxModifyTime
                + ",catxModifyTime:" + lastCatxModifyTime);

        prefAppLang = DiPreferencesManager.getInstance().getString(
                "pref_app_languages", "");

        pref_menu_language = DiPreferencesManager.getInstance().getString(
                "pref_menu_languages", "1");

        // The stored key is the literal "1", and the field's current value is the default.
        menu_use_firstlang = DiPreferencesManager.getInstance().getString(
                "1", menu_use_firstlang);

        // Reads the raw value; unlike getLast_useordid, this does not add 1000 to values below
        // 1000.
        last_useordid = DiPreferencesManager.getInstance().getInt(
                "last_useorderid", 1000);

        zzjg = DiPreferencesManager.getInstance().getInt("zzjg", 0);

        ppWidth = DiPreferencesManager.getInstance().getInt("ppWidth", 40);

        // The default 30 here replaces the field initializer of 40 when the key is absent.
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
        hide_clean_hands_pic = DiPreferencesManager.getInstance().getBoolean(
                "hide_clean_hands_pic1", true);
        right_single = DiPreferencesManager.getInstance().getBoolean(
                "right_single", false);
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
        // The KVD text size and column text labels are strings, loaded with "22" and empty
        // defaults.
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

        // Read as an int with default 1 and written back by saveInitCfg with putInt.
        set_screen_size_detection = DiPreferencesManager.getInstance().getInt(
                "set_screen_size_detection", 1);

        togo_list_ro = DiPreferencesManager.getInstance().getInt("togo_list_ro", 0);

        set_screen_size_detection_v = DiPreferencesManager.getInstance()
                .getBoolean("set_screen_size_detection_v", true);

        set_togo_charge_not_dialog = DiPreferencesManager.getInstance()
                .getBoolean("set_togo_charge_not_dialog", false);

        set_quick_way = DiPreferencesManager.getInstance().getBoolean(
                "set_quick_way", true);

        // Loaded from "WIFI_ON" rather than from "manual_settings_wifi_connection"; saveInitCfg
        // writes both keys with this value.
        manual_settings_wifi_connection = DiPreferencesManager.getInstance()
                .getBoolean("WIFI_ON", false);
        set_kvd_langs_optional = DiPreferencesManager.getInstance().getBoolean(
                "set_kvd_langs_optional", false);

        // The SSID, password and encryption strings come from upper-case WIFI_ keys with empty
        // defaults and are not written back by saveInitCfg.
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
        // Uses the same device-type expression as the field initializer, so the fallback is "22"
        // when BuildDate.DeviceType() returns 15 and "16" otherwise.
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

        // The current field value ("man") is the default for a missing key.
        set_kvd_voice = DiPreferencesManager.getInstance().getString(
                "set_kvd_voice", set_kvd_voice);

        // Passes the field as its own default, which keeps true when the key is absent.
        switch_station_falg = DiPreferencesManager.getInstance().getBoolean(
                "switch_station_falg", switch_station_falg);

        // The default "3" differs from the field initializer "0"; the next block then normalizes
        // whatever was read.
        set_back_stationaction_time = DiPreferencesManager.getInstance()
                .getString("set_back_stationaction_time", "3");

        // Normalizes the value before saveInitCfg stores it: empty or non-numeric becomes "3", and
        // "0" becomes "1000". Example: stored "abc" turns into "3", stored "0" into "1000", stored
        // "5" stays "5".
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

        // The current field value is the default, so a missing key keeps false.
        set_a_b_type_menu = DiPreferencesManager.getInstance().getBoolean(
                "set_a_b_type_menu", set_a_b_type_menu);

        kvd_not_show_lunch = DiPreferencesManager.getInstance().getBoolean(
                "kvd_not_show_lunch", false);
        kvd_filter_lunch = DiPreferencesManager.getInstance().getBoolean(
                "kvd_filter_lunch", false);

        set_pace_time_of_order_action = DiPreferencesManager.getInstance()
                .getString("set_pace_time_of_order_action", "3");

        // Same normalization as for set_back_stationaction_time: empty or non-numeric gives "3",
        // "0" gives "1000", other numbers pass through; e.g. "7" stays "7".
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

        // The first-run block further down may overwrite this loaded value with a choice derived
        // from random_tab and choose_table.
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
        // A long read with getLong and default 1; saveInitCfg writes it with putLong.
        select_table_style = DiPreferencesManager.getInstance().getLong(
                "select_table_style", 1L);

        // The default joins " - ", "On Side", the localized R.string.on_side text and "1" with
        // commas, so init needs a context that can resolve that string resource.
        set_modify_3_position = DiPreferencesManager.getInstance().getString(
                "set_modify_3_position", " - ,On Side,"
                        + (context.getString(R.string.on_side)) + "," + "1");

        // Picks a drawer id from the "info_endmode" entry. Empty id with EndMode "shift" (any
        // case) gives "01", with "drawer" gives "A", with anything else stays empty. A non-empty
        // id that txtToInt turns into 0 becomes "01" when EndMode is "shift". saveInformation
        // applies a similar rule but falls back to "A" for any other mode.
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

        // Reads "info_amountautoround" through getInfo and converts it with StringUtils.txtToInt;
        // saveInitCfg does not write it.
        AmountRoundType  = StringUtils.txtToInt(getInfo("amountautoround"));

        // The take-out list sizes are longs whose defaults repeat the field initializers (62, 62,
        // 62, 52, 46, 90, 100), so a missing key leaves each field unchanged.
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

        // A long with default 1, written back by saveInitCfg with putLong under the same key.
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

        // The left and right print locations come from "print_location_left" and
        // "print_location_right", names that do not carry the kvd prefix of these fields.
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

        // kvdPrintDoubleLanguage is stored under "print_double_language".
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

        // Default false here replaces the field initializer of true when the key is absent.
        kvdPrintSlideChexkbox = DiPreferencesManager.getInstance().getBoolean(
                "kvdPrintSlideChexkbox", false);

        // The key is read with the extra "o" spelling that saveInitCfg and getKvdKeys also use.
        kvdPrintOnlyHereChexkbox = DiPreferencesManager.getInstance()
                .getBoolean("kvdPrintoOnlyHereChexkbox", false);

        kvdNotShowDoNotMakeChexkbox = DiPreferencesManager.getInstance()
                .getBoolean("kvdNotShowDoNotMakeChexkbox", true);

        kvd_print_dividing_model = DiPreferencesManager.getInstance().getInt(
                "kvd_print_dividing_model", 1);
        kvdPrintRow = DiPreferencesManager.getInstance().getInt("kvdprintrow",
                10);
        kvdPrintCol = DiPreferencesManager.getInstance().getInt("kvdprintcol",
                4);

        show_tabno_when_one_dish = DiPreferencesManager.getInstance()
                .getBoolean("show_tabno_when_one_dish", false);

        // Default false here, so the field initializer of true does not survive a missing key.
        show_allorder_finish = DiPreferencesManager.getInstance().getBoolean(
                "show_allorder_finish", false);

        // Passes the field as its own default; the same pattern is used for the merge, deliver and
        // KVD mode flags below, so a missing key keeps each initializer.
        allorder_finish_send_message = DiPreferencesManager.getInstance()
                .getBoolean("allorder_finish_send_message",
                        allorder_finish_send_message);

        items_not_merged = DiPreferencesManager.getInstance().getBoolean(
                "items_not_merged", items_not_merged);

        // Reads the key ending in 2, matching KEY_KVD_K_ITEMS_MERGED_IGNORE_ORDERTYPE.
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

        // Printer ports are read as longs with default 9100; storing them as another type under
        // these keys would not match these getLong reads.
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

        // Reads the key spelled "kvd_clear_sunc" into kvd_clear_sync.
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
        // Reads the key ending in 2 into whether_print_signature, default true.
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
        prepare_order = DiPreferencesManager.getInstance().getBoolean(
                "prepare_order", false);
        // Read as a string with default "-1" and saved again by saveInitCfg.
        first_set_catx = DiPreferencesManager.getInstance().getString(
                "first_set_catx", "-1");

        auto_exit_close = DiPreferencesManager.getInstance().getBoolean(
                "auto_exit_close", false);
        local_table_vertical = DiPreferencesManager.getInstance().getString(
                "local_table_vertical", "");
        tip_fixed_value = DiPreferencesManager.getInstance().getBoolean(
                "tip_fixed_value", false);

        // time_close is the flag and KEY_TIME_CLOSE receives the stored text of the key
        // "KEY_TIME_CLOSE"; both are written back by saveInitCfg.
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

        // choose_table is loaded before the first-run block that reads it.
        DiSettings.choose_table = DiPreferencesManager.getInstance().getBoolean("choose_table", true);

        reverse_portrait = DiPreferencesManager.getInstance().getBoolean("reverse_portrait", false);

        reverse_landscape = DiPreferencesManager.getInstance().getBoolean("reverse_landscape", false);

        process_list_no_openitem = DiPreferencesManager.getInstance().getBoolean("process_list_no_openitem", true);

        guest_bigpic_show_restaurant_info = DiPreferencesManager.getInstance().getBoolean("guest_bigpic_show_restaurant_info", false);
        enter_code_for_fire = DiPreferencesManager.getInstance().getBoolean("enter_code_for_fire", false);
        less_add_fee = DiPreferencesManager.getInstance().getBoolean("less_add_fee", false);

        // Loaded from "bottom_msg" with a literal fallback that differs from the field
        // initializer, so a fresh install shows the fallback text.
        bottom_msg = DiPreferencesManager.getInstance().getString("bottom_msg", "Distributed by Sample Vendor 555-000-0100");

        use_bottom_msg = DiPreferencesManager.getInstance().getBoolean("use_bottom_msg2", false);
        auto_20m_givecheck = DiPreferencesManager.getInstance().getBoolean("auto_20m_givecheck", false);

        // The give-check time is a string with default "20"; the zz_ variant below uses "40".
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

        // Default is an empty string, so a fresh install replaces the field initializer "2" with
        // "".
        credit_card_check_posid = DiPreferencesManager.getInstance().getString("credit_card_check_posid", "");
        // The led_ strings default to "99" and are not written by saveInitCfg.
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
        // Both receipt prompts come from keys with the "1219" suffix, with defaults that repeat
        // the field initializers.
        take_receipt_en = DiPreferencesManager.getInstance().getString("take_receipt_en1219", "Please take your receipt and card.");
        take_receipt_ch = DiPreferencesManager.getInstance().getString("take_receipt_ch1219", "请在机器下方获取您的收据");
        auto_switch_kvd_mode = DiPreferencesManager.getInstance().getBoolean("auto_switch_kvd_mode", false);
        kvd_w_no_page = DiPreferencesManager.getInstance().getBoolean("kvd_w_no_page", true);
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

        random_tab = DiPreferencesManager.getInstance().getBoolean("random_tab",
                false);
        del_unpaid = DiPreferencesManager.getInstance().getBoolean("del_unpaid",
                false);
        fire_time = DiPreferencesManager.getInstance().getBoolean("fire_time",
                false);

        // A string with default "0", saved back as a string by saveInitCfg.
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
        // Reads "order_by_seat" into order_seat.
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
        // Default false here, replacing the field initializer of true when the key is absent.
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
        // Reads "pr_no_detail1" into pr_no_detail.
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

        // Reads "no_need_to_sign_2" into no_need_to_sign, default false.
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

        // Reads "no_real_odnum2" into no_real_odnum, default false.
        no_real_odnum = DiPreferencesManager.getInstance().getBoolean(
                "no_real_odnum2", false);

        enter_name = DiPreferencesManager.getInstance().getBoolean(
                "enter_name", false);

        enter_name2 = DiPreferencesManager.getInstance().getBoolean(
                "enter_name2", false);

        show_pick_up_and_void = DiPreferencesManager.getInstance().getBoolean(
                "show_pick_up_and_void", false);

        // Reads "pc_no_print2" into pc_no_print, default true.
        pc_no_print = DiPreferencesManager.getInstance().getBoolean(
                "pc_no_print2", true);

        add_clear_search = DiPreferencesManager.getInstance().getBoolean("add_clear_search", false);

        guest_print_togo_packing_rec = DiPreferencesManager.getInstance().getBoolean(
                "guest_print_togo_packing_rec", true);

        // The big-category picture default is "A", matching the field initializer; the other
        // big-category strings default to empty.
        guest_show_big_catx = DiPreferencesManager.getInstance().getString("guest_show_big_catx", "A");

        guest_show_big_catx2 = DiPreferencesManager.getInstance().getString("guest_show_big_catx2", "");

        guest_show_big_catx_timerange = DiPreferencesManager.getInstance().getString("guest_show_big_catx_timerange", "");

        guest_show_big_catx_timerange_togo = DiPreferencesManager.getInstance().getString("guest_show_big_catx_timerange_togo", "");
        autoDownloadBigCatx = DiPreferencesManager.getInstance().getString("autoDownloadBigCatx", "");

        default_tip_collection = DiPreferencesManager.getInstance().getString("default_tip_collection", "");
        w_non_food_code = DiPreferencesManager.getInstance().getString("key_w_non_food_code", "");

        // The card fee stays a string with default "0"; card_fee_bfb, read next, is not written
        // back by saveInitCfg.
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

        // Read with an empty default and written back by saveInitCfg.
        version_code = DiPreferencesManager.getInstance().getString("version_code", "");

        // Reads "guest_sold_out2" with default true.
        guest_sold_out = DiPreferencesManager.getInstance().getBoolean(
                "guest_sold_out2", true);

        print_help = DiPreferencesManager.getInstance().getBoolean("print_help",
                true);

        send_tel_to_email = DiPreferencesManager.getInstance().getBoolean(
                "send_tel_to_email", false);

        pay_cash = DiPreferencesManager.getInstance().getBoolean("pay_cash", false);
        pay_cash_fired = DiPreferencesManager.getInstance().getBoolean("pay_cash_fired", false);

        // Writes false before reading, so the read on the next line always returns false and this
        // flag starts each run off.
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

        // no_table_go_wait is loaded here, before the rule near the end of init that clears
        // prepare_order and take_number when it is true.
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

        // Uses the one-argument getBoolean, so the result for a missing key depends on
        // DiPreferencesManager rather than a default given here; dining_timeout,
        // here_open_table_login, enable_scan_qrcode and hide_enter_amount below use the same form.
        here_exit_table = DiPreferencesManager.getInstance().getBoolean(
                "here_exit_table");
        timeout_exit_table = DiPreferencesManager.getInstance().getBoolean(
                "timeout_exit_table", true);

        show_bill_payment = DiPreferencesManager.getInstance().getBoolean(
                "show_bill_payment", true);

        dining_timeout = DiPreferencesManager.getInstance().getInt(
                "dining_timeout");
        here_open_table_login = DiPreferencesManager.getInstance().getBoolean(
                "here_open_table_login");

        enable_scan_qrcode = DiPreferencesManager.getInstance().getBoolean(
                "enable_scan_qrcode");

        enable_led = DiPreferencesManager.getInstance().getBoolean("enable_led",
                true);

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

        // Loaded with default false; saveInitCfg does not write show_menu_pic back.
        show_menu_pic = DiPreferencesManager.getInstance().getBoolean("show_menu_pic", false);

        // Default false here, so the field initializer of true does not survive a missing key.
        menu_1_5_order = DiPreferencesManager.getInstance().getBoolean(
                "menu_1_5_order", false);

        // pc_combo comes from "combo_style".
        pc_combo = DiPreferencesManager.getInstance().getBoolean("combo_style",
                false);

        auto_clean_shoppingcar = DiPreferencesManager.getInstance().getBoolean(
                "auto_clean_shoppingcar", false);

        server_language_en = DiPreferencesManager.getInstance().getBoolean(
                "server_language_en", false);

        // enable_dish_review comes from "dish_review" with default false, replacing the
        // initializer of true on a fresh install.
        enable_dish_review = DiPreferencesManager.getInstance().getBoolean(
                "dish_review", false);

        enable_takeout_login = DiPreferencesManager.getInstance().getBoolean(
                "enable_takeout_login", false);

        moby_device = DiPreferencesManager.getInstance().getString(
                "moby_device", "");
        moby_gif_h = DiPreferencesManager.getInstance().getBoolean(
                "moby_gif_horizontal", false);

        // Default false here, replacing the field initializer of true when the key is absent;
        // saveInitCfg does not write this flag.
        show_static_tip = DiPreferencesManager.getInstance().getBoolean(
                "show_static_tip", false);

        // beep_count is loaded but not written back by saveInitCfg.
        beep_count = DiPreferencesManager.getInstance().getInt(
                "beep_count", 2);

        // on first start, derive table_access from random_tab / choose_table
        first = DiPreferencesManager.getInstance().getString("first", "0");

        // Runs once per install: the marker is written as "2" before table_access is chosen, so
        // later inits skip this block. Because the last branch tests the negation of the one
        // before, exactly one of the three assignments runs.
        if (!first.equals("2")) {
            first = "2";
            putString("first", first);

            // Choice order: random_tab wins, then choose_table. Example: fresh install with
            // random_tab false and choose_table at its default true gives
            // "select_from_table_list".
            if (DiSettings.random_tab) {
                putString("table_access", "use_check_number");
                table_access = "use_check_number";
            } else if (DiSettings.choose_table) {
                // Stored right away and again by saveInitCfg, which writes table_access later in
                // this method.
                putString("table_access", "select_from_table_list");
                table_access = "select_from_table_list";
            } else if (!DiSettings.choose_table) {
                // Reached only when random_tab and choose_table are both false.
                putString("table_access", "manual_enter");
                table_access = "manual_enter";
            }
        }

        // A prepared-order setup and a non-blank local_table_vertical are not kept together: the
        // vertical value is cleared in storage and in memory. trim makes a value of only spaces
        // count as blank.
        if ((DiSettings.prepare_order == true)
                && (local_table_vertical.trim().equals("") == false)) {
            putString("local_table_vertical", "");
            local_table_vertical = "";
        }

        // When no_table_go_wait is set, prepare_order and take_number are both forced false, in
        // storage and in the cached fields, before saveInitCfg writes them again.
        if (DiSettings.no_table_go_wait == true) {
            putBoolean("prepare_order", false);
            prepare_order = false;

            putBoolean("take_number", false);
            take_number = false;
        }

        // Runs last so that normalized and rule-adjusted fields are stored; it also writes some
        // fields init never loaded, such as kvdPrintTextSize and show_message, storing their
        // current values.
        saveInitCfg(context);
    }

	/**
	 * Writes host, port and name, then replaces only newIpValue; previousIpValue keeps the startup
	 * address, so once IpValue.equals reports them different, isMenuxNeedSync and
	 * isInformationNeedSync report true until the next init.
	 */
	public static void saveIpValue(Context context,String ip,String port,String local){
		DiPreferencesManager.getInstance().putString("ip", ip);
		DiPreferencesManager.getInstance().putString("port", port);
		DiPreferencesManager.getInstance().putString("local", local);
		newIpValue = new IpValue(ip,port,local);
	}

	/**
	 * Once a day from 06:00, moves the stored job date to today, refreshes the last used order
	 * number for that date, and frees all tables when that number is 1000. It does nothing while
	 * Auto_Connect_Server is true.
	 */
	public static void autoEndShiftResetJobfrom(Context context){
		if(Auto_Connect_Server)return;
		
		// The pattern uses hh, the 1–12 hour field, but with no am/pm marker the parsed "06:00:00"
		// is taken as 6 AM.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");		
		Date currtime = new Date();
		Date milatime;
		try {
			milatime = sf.parse(
					new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 06:00:00");
		} catch (ParseException e) {
			// If parsing fails, milatime is the current time, so the hour check below compares the
			// current hour with itself and never returns early.
			milatime = new Date();
			e.printStackTrace();
		}
		// Compares hours only, using the deprecated local-time getHours. Example: at 05:59 the
		// current hour 5 is below 6 and the method returns; from 06:00 onward it continues.
		if(currtime.getHours() < milatime.getHours()){
			return;
		}
		
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyyMMdd");
		String today = sf2.format(new Date());
		// The stored job date is compared ignoring case; if no date is stored and getString yields
		// null, equalsIgnoreCase returns false and the call is treated as a new day.
		if(!today.equalsIgnoreCase(getString("jobfrom"))){
			//新的一天
			putString("jobfrom",today);
			// Storage and the Information singleton receive the new date together, so later calls
			// on the same day take the else branch.
			Information.getInstance().setJobfrom(today);
			// Reads from OrderDao the last order number used under the job date just stored, and
			// saves it through saveLast_useordid so the cached field and storage agree.
			int last_id = OrderDao.getJobDateLastUseOrdnumIdIndex(context);
			saveLast_useordid(context,last_id);
			// 1000 is the same baseline as the last_useordid initializer and the default in
			// getLast_useordid; only then are all table statuses freed in the database and the
			// application's table-status cache cleared.
			if(last_id == 1000){
				TableDao.freeAllTablesStatus(context);
				DiApplication.forceClearAllTableStatusCache();
			}
		}else{
			// Same day: only the last used order number is refreshed from OrderDao.
			saveLast_useordid(context,OrderDao.getJobDateLastUseOrdnumIdIndex(context));
		}
	}

	public static void saveLogin(Context context, Login login) {
		// A null login clears every stored login field to an empty string, 0 or false, which makes
		// getLogin return null afterwards.
		if (login == null) {
			DiPreferencesManager.getInstance().putString("userid", "");
			DiPreferencesManager.getInstance().putString("username", "");
			DiPreferencesManager.getInstance().putString("password", "");
			DiPreferencesManager.getInstance().putInt("limitright", 0);
			DiPreferencesManager.getInstance().putBoolean("usingflag", false);
			DiPreferencesManager.getInstance().putLong("loginTime", 0);
			return;
		}
		// Copies each field of the given Login into its own key; getLogin reads the same six keys
		// back.
		DiPreferencesManager.getInstance().putString("userid", login.userid);
		DiPreferencesManager.getInstance().putString("username", login.username);
		DiPreferencesManager.getInstance().putString("password", login.password);
		DiPreferencesManager.getInstance().putInt("limitright", login.limitright);
		DiPreferencesManager.getInstance().putBoolean("usingflag", login.usingflag);
		DiPreferencesManager.getInstance().putLong("loginTime", login.loginTime);
	}

	public static Login getLogin(Context context) {
		// Passes null as the default so that a missing userid reaches the isEmpty check and the
		// method returns null.
		String userid = DiPreferencesManager.getInstance().getString("userid", null);
		if (StringUtils.isEmpty(userid)) {
			return null;
		}
		
		// Rebuilds a new Login on each call from the stored values, with empty-string, 0 and false
		// defaults for fields that are absent.
		Login login = new Login();
		login.userid = userid;
		login.username = DiPreferencesManager.getInstance().getString("username", "");
		login.password = DiPreferencesManager.getInstance().getString("password", "");
		login.limitright = DiPreferencesManager.getInstance().getInt("limitright", 0);
		login.usingflag = DiPreferencesManager.getInstance().getBoolean("usingflag", false);
		login.loginTime = DiPreferencesManager.getInstance().getLong("loginTime", 0);
		return login;
	}

	/**
	 * Writes the language to storage, updates prefAppLang and returns the argument unchanged.
	 */
	public static String savePrefAppLang(Context context, String senor) {
		DiPreferencesManager.getInstance().putString("pref_app_languages", senor);
		prefAppLang = senor;
		return senor;
	}

	/**
	 * Re-reads storage on each call and refreshes prefAppLang, so it sees values written through
	 * putString as well.
	 */
	public static String getPrefAppLang(Context context) {
		prefAppLang = DiPreferencesManager.getInstance().getString("pref_app_languages", "");
		return prefAppLang;
	}

	/**
	 * Writes the flag to "casio_changepanel_canok", mirrors it into the cached field and returns
	 * the argument.
	 */
	public static boolean saveCasio_ChangePanel_CanOK(Context context, boolean senor) {
		DiPreferencesManager.getInstance().putBoolean("casio_changepanel_canok", senor);
		casio_changepanel_canok = senor;
		return senor;
	}

	/**
	 * Re-reads "opendrawer_paylist" on each call and updates the cached field before returning it.
	 */
	public static String getOpenDrawer_PaybyList(Context context) {
		opendrawer_paybylist = DiPreferencesManager.getInstance().getString("opendrawer_paylist", "");
		return opendrawer_paybylist;
	}

	/**
	 * Writes storage, updates the cached field and returns the argument.
	 */
	public static String savegetOpenDrawer_PaybyList(Context context, String senor) {
		DiPreferencesManager.getInstance().putString("opendrawer_paylist", senor);
		opendrawer_paybylist = senor;
		return senor;
	}

	/**
	 * Re-reads the stored flag with default false and refreshes the cached field.
	 */
	public static boolean getCasio_ChangePanel_CanOK(Context context) {
		casio_changepanel_canok = DiPreferencesManager.getInstance().getBoolean("casio_changepanel_canok", false);
		return casio_changepanel_canok;
	}

	/**
	 * Refreshes last_useordid from storage and lifts values below 1000 by 1000. Example: stored 5
	 * gives 1005, a missing key gives 1000, stored 1200 stays 1200; a stored -1500 becomes -500.
	 */
	public static int getLast_useordid(Context context) {
		last_useordid = DiPreferencesManager.getInstance().getInt("last_useorderid", 1000);
		if(last_useordid<1000){
			last_useordid += 1000;
		}
		return last_useordid;
	}

	/**
	 * Saves the number as given; the below-1000 adjustment happens only when reading through
	 * getLast_useordid.
	 */
	public static int saveLast_useordid(Context context, int senor) {
		DiPreferencesManager.getInstance().putInt("last_useorderid", senor);
		last_useordid = senor;
		return senor;
	}

	/**
	 * Builds a fresh IpValue from storage on each call; the host default here is null, unlike
	 * init's fallback host, so callers must allow a null host.
	 */
	public static IpValue getIpValue(Context context) {
		return new IpValue(DiPreferencesManager.getInstance().getString("ip", null), DiPreferencesManager
				.getInstance().getString("port", "1227"), DiPreferencesManager.getInstance().getString("local", ""));
	}

	/**
	 * Stores the name under "name" and the password under "ftppassword"; getipimfor reads the same
	 * two keys.
	 */
	public static   void  saveImfo(String namevalue,String passwordvalue,Context context){
		DiPreferencesManager.getInstance().putString("name", namevalue);
		DiPreferencesManager.getInstance().putString("ftppassword", passwordvalue);
	}

	/**
	 * Reads the two keys straight from the context's default SharedPreferences with empty-string
	 * defaults rather than through DiPreferencesManager.
	 */
	public static IpValueftpImfor getipimfor(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return new IpValueftpImfor(preferences.getString("name", ""), preferences.getString("ftppassword", ""));
	}

	/**
	 * Needs init to have run, because it reads previousIpValue.host. If the address is unchanged,
	 * the menu is stale only when newtime is strictly greater than lastMenuxModifyTime; after a
	 * server change it reports true whatever the time.
	 */
	public static boolean isMenuxNeedSync(long newtime){
		Log.i("DiSettings", "newtime:" + newtime + ",previousTime:" + lastMenuxModifyTime + ",previousIp" + previousIpValue.host + ",nowIp:" + newIpValue.host );
		if(previousIpValue.equals(newIpValue))
			return newtime>lastMenuxModifyTime;
		else
			return true;
	}

	public static boolean isMenuxNeedSync2(long newtime){
		// Time-only form: ignores any server change and is true only when newtime is strictly
		// greater than the cached time; equal times mean no sync.
		return newtime > lastMenuxModifyTime;
	}

	/**
	 * 以服务端新的时间判断是否需要更新.
	 * @param newTableUpdateTime
	 */
	@Deprecated
	public static boolean isTableNeedSync(long newTableUpdateTime){
		// Compares against the in-memory value from init or setLastTableUpdatetime; an equal time
		// counts as up to date.
		Log.i("DiSettings", "" + lastTableUpdateTime);
		return newTableUpdateTime > lastTableUpdateTime;
	}

	public static boolean isInformationNeedSync(){
		// True when the server address has changed since init or when infosynctime is not today.
		// The short-circuit means the date is checked only when the address is unchanged. Needs
		// init first, since previousIpValue is null before it.
		return  !previousIpValue.equals(newIpValue)
				||
				!DateUtils.isToday(infosynctime);
	}

	public static void saveInformation(Context context, Information info){
		// A null argument leaves storage and the singleton untouched.
		if(info==null)return;
		// The singleton is updated before storage, so readers of Information see the new values
		// even if a later write throws.
		Information.getInstance().setInformation(info);
		DiPreferencesManager.getInstance().putString("company", info.getCompany());
		DiPreferencesManager.getInstance().putString("jobfrom", info.getJobfrom());
		DiPreferencesManager.getInstance().putString("taxrate", info.getTaxrate());
		DiPreferencesManager.getInstance().putString("address", info.getAddress());
		DiPreferencesManager.getInstance().putString("phone", info.getPhone());
		DiPreferencesManager.getInstance().putString("message", info.getMessage());
		DiPreferencesManager.getInstance().putString("HereSvrFee", info.getHereSvrFee());
		DiPreferencesManager.getInstance().putString("HereSvrFeeCond", info.getHereSvrFeeCond());
		DiPreferencesManager.getInstance().putString("TogoSvrFee", info.getTogoSvrFee());
		DiPreferencesManager.getInstance().putString("TogoSvrFeeCond", info.getTogoSvrFeeCond());
		
		// getAutoConnectServer() must not be null, because equals is called on it. The server's
		// "1" turns auto-connect on; otherwise either self-help model flag forces it on, and only
		// when both are false is it stored as off.
		if (info.getAutoConnectServer().equals("1")) {
			DiPreferencesManager.getInstance().putBoolean("auto_connect_server", true);
		    Auto_Connect_Server = true;
		} else {
			 if (set_guest_self_help_model || set_togo_guest_self_help_model) {
				DiPreferencesManager.getInstance().putBoolean("auto_connect_server", true);
				    Auto_Connect_Server = true;
			} else {
				DiPreferencesManager.getInstance().putBoolean("auto_connect_server", false);
				    Auto_Connect_Server = false;
			}
		}
		
		// Re-reads the ids from storage rather than using the cached fields; the pos id default
		// here is empty and then passed through StringUtils.ifNull with fallback "1".
		set_pos_id = DiPreferencesManager.getInstance().getString("set_pos_id", "");
		set_drawer_id = DiPreferencesManager.getInstance().getString("set_drawer_id", "");
		set_floor_number = DiPreferencesManager.getInstance().getString("set_floor_number", "0");
		
		set_pos_id=StringUtils.ifNull(set_pos_id, "1");
		// Unlike init, an empty drawer id always gets a value: "01" when EndMode is "shift" and
		// "A" for any other mode. A non-empty id that txtToInt turns into 0 becomes "01" under
		// "shift". These values are cached but not written to storage here.
		if(StringUtils.isEmpty(set_drawer_id)){
			if("shift".equalsIgnoreCase(getInfo("EndMode"))){
				set_drawer_id = "01";			
			}else{
				set_drawer_id = "A";
			}
		}else if(StringUtils.txtToInt(set_drawer_id)==0 
				&& "shift".equalsIgnoreCase(getInfo("EndMode"))){
			set_drawer_id = "01";		
		}
	}

    // Persists the current settings to the shared preferences.
    public static void saveInitCfg(Context context) {
        // Writes many of the fields init loads, but not all: the led_ strings, offline,
        // beep_count, card_fee_bfb, show_menu_pic and the Wi-Fi credential strings are read by
        // init and not written here, so changes to them persist only through their own put calls.
        DiPreferencesManager.getInstance().putBoolean("show_language_btn", show_language_btn);
        DiPreferencesManager.getInstance().putBoolean("show_nontax_btn", show_nontax_btn);
        DiPreferencesManager.getInstance().putBoolean("show_pic_btn", show_pic_btn);
        DiPreferencesManager.getInstance().putBoolean("show_disc_btn", show_disc_btn);
        DiPreferencesManager.getInstance().putBoolean("hide_clean_hands_pic1", hide_clean_hands_pic);
        // Language settings are stored again, with menu_use_firstlang under the literal key "1".
        DiPreferencesManager.getInstance().putString("pref_app_languages", prefAppLang);
        DiPreferencesManager.getInstance().putString("pref_menu_languages", pref_menu_language);
        DiPreferencesManager.getInstance().putString("1", menu_use_firstlang);
        // The drawer and pos ids written here are the values after init's normalization, so those
        // defaults become stored values on the first start.
        DiPreferencesManager.getInstance().putString("set_drawer_id", set_drawer_id);
        DiPreferencesManager.getInstance().putString("set_pos_id", set_pos_id);
        DiPreferencesManager.getInstance().putString("marquee_title_color", marquee_title_color);
        DiPreferencesManager.getInstance().putString("marquee_bg_color", marquee_bg_color);
        DiPreferencesManager.getInstance().putString("new_en_color", new_en_color);
        DiPreferencesManager.getInstance().putString("new_ch_color", new_ch_color);
        DiPreferencesManager.getInstance().putString("ready_en_color", ready_en_color);
        DiPreferencesManager.getInstance().putString("ready_ch_color", ready_ch_color);
        DiPreferencesManager.getInstance().putBoolean("web_service_port", Web_Service_Port);
        DiPreferencesManager.getInstance().putBoolean("open_wifi_connection", open_wifi_connection);
        DiPreferencesManager.getInstance().putString("open_wifi_connection_number", open_wifi_connection_number);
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
        // Stores the normalized text, so a previously stored "0" is replaced by "1000" at the
        // first init that sees it.
        DiPreferencesManager.getInstance().putString("set_back_stationaction_time", set_back_stationaction_time);
        DiPreferencesManager.getInstance().putBoolean("set_show_numbers_btn", set_show_numbers_btn);
        DiPreferencesManager.getInstance().putString("set_qty_show", set_qty_show);
        DiPreferencesManager.getInstance().putBoolean("set_give_bill_after_fired", set_give_bill_after_fired);
        DiPreferencesManager.getInstance().putBoolean("set_money_disc", set_money_disc);
        DiPreferencesManager.getInstance().putBoolean("set_per_cent_disc", set_per_cent_disc);
        DiPreferencesManager.getInstance().putBoolean("set_print_price_equal_zero", set_print_price_equal_zero);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_fast", set_kvd_fast);
        DiPreferencesManager.getInstance().putBoolean("set_item_automatic_stack", set_item_automatic_stack);
        // The same flag goes to two keys; init reads it back from "WIFI_ON".
        DiPreferencesManager.getInstance()
                .putBoolean("manual_settings_wifi_connection", manual_settings_wifi_connection);
        DiPreferencesManager.getInstance().putBoolean("WIFI_ON", manual_settings_wifi_connection);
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
        DiPreferencesManager.getInstance().putBoolean("kvd_show_print_all1225", kvd_show_print_all);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_show_by_kvdnum", set_kvd_show_by_kvdnum);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_default_lang", set_kvd_default_lang);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_langs_two", set_kvd_langs_two);
        DiPreferencesManager.getInstance().putBoolean("set_use_lang_two", set_use_lang_two);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_use_sound_effect", set_kvd_use_sound_effect);
        DiPreferencesManager.getInstance().putBoolean("set_kvd_hide_allcleanbutton", set_kvd_hide_allcleanbutton);
        DiPreferencesManager.getInstance().putString("set_kvd_refresh_time", set_kvd_refresh_time);
        DiPreferencesManager.getInstance().putString("set_kvd_double_num", set_kvd_double_num);
        // last_version is stored with whatever init loaded, an empty string when it was absent.
        DiPreferencesManager.getInstance().putString("last_version", last_version);
        DiPreferencesManager.getInstance().putBoolean("set_guest_self_help_model", set_guest_self_help_model);
        DiPreferencesManager.getInstance().putBoolean("set_togo_guest_self_help_model", set_togo_guest_self_help_model);
        DiPreferencesManager.getInstance()
                .putBoolean("set_togo_guest_self_help_save_model", set_togo_guest_self_help_save_model);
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
        // paperwidth40 is saved under "paperwidthdf40".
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
        DiPreferencesManager.getInstance().putBoolean("no_dfqr1", no_dfqr);
        DiPreferencesManager.getInstance().putBoolean("show_description2", show_description);
        DiPreferencesManager.getInstance().putBoolean("show_description_page", show_description_page);
        DiPreferencesManager.getInstance().putBoolean("sbtn_auto_bag", sbtn_auto_bag);
        DiPreferencesManager.getInstance().putBoolean("no_btm_msg", no_btm_msg);
        DiPreferencesManager.getInstance().putBoolean("test_sign", test_sign);
        DiPreferencesManager.getInstance().putBoolean("test_scan", test_scan);
        DiPreferencesManager.getInstance().putBoolean("super_market_mode", super_market_mode);
        DiPreferencesManager.getInstance().putBoolean("timeout_no_print", timeout_no_print);
        DiPreferencesManager.getInstance().putBoolean("use_disc_code1", use_disc_code);
        DiPreferencesManager.getInstance().putBoolean("pul_hide_no_tel", pul_hide_no_tel);
        DiPreferencesManager.getInstance().putBoolean("pul_hide_total", pul_hide_total);
        DiPreferencesManager.getInstance().putBoolean("comm_type_usb1222", comm_type_usb);
        DiPreferencesManager.getInstance().putBoolean("use_service_fee", use_service_fee);
        DiPreferencesManager.getInstance().putBoolean("auto_move_pul", auto_move_pul);
        DiPreferencesManager.getInstance().putBoolean("print_sign", print_sign);
        DiPreferencesManager.getInstance().putBoolean("print_barcode", print_barcode);
        DiPreferencesManager.getInstance().putBoolean("use_encrypt_barcode", use_encrypt_barcode);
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
        // Stores the table_access chosen by the first-run block, or the loaded value on later
        // starts.
        DiPreferencesManager.getInstance().putString("table_access", table_access);
        DiPreferencesManager.getInstance().putString("show_icon1224", show_icon);
        DiPreferencesManager.getInstance().putBoolean("all_play_casher", all_play_casher);
        DiPreferencesManager.getInstance().putBoolean("all_pay_pay", all_pay_pay);
        // The first-run marker is written again; after the first init it is "2".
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
        // Written as a long; init reads it with getLong, so both must keep the same type.
        DiPreferencesManager.getInstance().putLong("select_table_style", select_table_style);
        // kvdPrintTextSize is not loaded by init, so this stores whatever the field holds at this
        // moment.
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
        // show_message has no matching read in init, so this stores the field's current value.
        DiPreferencesManager.getInstance().putInt("show_message", show_message);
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
        DiPreferencesManager.getInstance().putBoolean("print_double_language", kvdPrintDoubleLanguage);
        DiPreferencesManager.getInstance().putBoolean("type_center_vertical", type_center_vertical);
        DiPreferencesManager.getInstance().putBoolean("kvdWShowTabno", kvdWShowTabno);
        DiPreferencesManager.getInstance().putString("credit_card_printer_list", credit_card_printer_list);
        DiPreferencesManager.getInstance().putString("remind_after_order", remind_after_order);
        DiPreferencesManager.getInstance().putBoolean("kvdWShowTime", kvdWShowTime);
        DiPreferencesManager.getInstance().putBoolean("kvdPrintSlideChexkbox", kvdPrintSlideChexkbox);
        // Writes under the extra-"o" spelling that init reads.
        DiPreferencesManager.getInstance().putBoolean("kvdPrintoOnlyHereChexkbox", kvdPrintOnlyHereChexkbox);
        DiPreferencesManager.getInstance().putBoolean("kvdNotShowDoNotMakeChexkbox", kvdNotShowDoNotMakeChexkbox);
        DiPreferencesManager.getInstance().putInt("kvd_print_dividing_model", kvd_print_dividing_model);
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
        DiPreferencesManager.getInstance().putLong("set_printer_port", set_printer_port);
        DiPreferencesManager.getInstance().putLong("set_printer_port_h", set_printer_port_h);
        // install_count goes back unchanged from what init loaded.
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
        // kvd_clear_sync is saved under the spelling "kvd_clear_sunc".
        DiPreferencesManager.getInstance().putBoolean("kvd_clear_sunc", kvd_clear_sync);
        DiPreferencesManager.getInstance().putBoolean("san_zhi_shou", san_zhi_shou);
        DiPreferencesManager.getInstance().putBoolean("guest_server_order_not_login", guest_server_order_not_login);
        DiPreferencesManager.getInstance().putBoolean("select_printer_list_enable", select_printer_list_enable);
        DiPreferencesManager.getInstance().putBoolean("electronic_signature", electronic_signature);
        DiPreferencesManager.getInstance().putBoolean("guest_done_charge", guest_done_charge);
        DiPreferencesManager.getInstance().putBoolean("guest_next_no_login", guest_next_no_login);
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
        // prepare_order is written after init's no_table_go_wait rule, so a forced false is what
        // gets stored.
        DiPreferencesManager.getInstance().putBoolean("prepare_order", prepare_order);
        DiPreferencesManager.getInstance().putBoolean("ht_both_use", ht_both_use);
        DiPreferencesManager.getInstance().putBoolean("ht_use_done_but_no_print", ht_use_done_but_no_print);
        DiPreferencesManager.getInstance().putBoolean("dine_in_tax2", dine_in_tax);
        DiPreferencesManager.getInstance().putBoolean("reward_points2", reward_points);
        DiPreferencesManager.getInstance().putBoolean("hide_payment_btn", hide_payment_btn);
        DiPreferencesManager.getInstance().putBoolean("sb_less_than_fixed_value", less_than_fixed_value);
        DiPreferencesManager.getInstance().putBoolean("hide_tip_btn", hide_tip_btn);
        DiPreferencesManager.getInstance().putBoolean("hide_latertips_btn", hide_latertips_btn);
        DiPreferencesManager.getInstance().putBoolean("ask_receipt_a", ask_receipt);
        DiPreferencesManager.getInstance().putBoolean("ask_send_receipt_a", ask_send_receipt);
        DiPreferencesManager.getInstance().putBoolean("only_english", only_english);
        DiPreferencesManager.getInstance().putBoolean("play_msg", play_msg);
        DiPreferencesManager.getInstance().putBoolean("sacuce_no_menux_name", sacuce_no_menux_name);
        DiPreferencesManager.getInstance().putBoolean("kvdw_show_btn2", kvdw_show_btn);
        DiPreferencesManager.getInstance().putBoolean("saucekitdes", saucekitdes);
        // Uses the mutable KEY_USE_DINE_IN_TIP as the key, the same holder init read from.
        DiPreferencesManager.getInstance().putBoolean(KEY_USE_DINE_IN_TIP, use_dine_in_tip);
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
        // sryId is stored under "server_id".
        DiPreferencesManager.getInstance().putString("server_id", sryId);
        DiPreferencesManager.getInstance().putString("sry_name", sryName);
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
        // KEY_TIME_CLOSE holds a value here and is stored under the literal key "KEY_TIME_CLOSE".
        DiPreferencesManager.getInstance().putString("KEY_TIME_CLOSE", KEY_TIME_CLOSE);
        DiPreferencesManager.getInstance().putBoolean("prepare_order_fire", prepare_order_fire);
        DiPreferencesManager.getInstance().putBoolean("setting_password", setting_password);
        DiPreferencesManager.getInstance().putBoolean("not_show_name", not_show_name);
        DiPreferencesManager.getInstance().putBoolean("guest_self_help_vertical", guest_self_help_vertical);
        DiPreferencesManager.getInstance().putBoolean("choose_table", choose_table);
        DiPreferencesManager.getInstance().putBoolean("reverse_portrait", reverse_portrait);
        DiPreferencesManager.getInstance().putBoolean("reverse_landscape", reverse_landscape);
        DiPreferencesManager.getInstance().putBoolean("process_list_no_openitem", process_list_no_openitem);
        DiPreferencesManager.getInstance()
                .putBoolean("guest_bigpic_show_restaurant_info", guest_bigpic_show_restaurant_info);
        DiPreferencesManager.getInstance().putBoolean("enter_code_for_fire", enter_code_for_fire);
        DiPreferencesManager.getInstance().putBoolean("less_add_fee", less_add_fee);
        DiPreferencesManager.getInstance().putString("bottom_msg", bottom_msg);
        DiPreferencesManager.getInstance().putBoolean("use_bottom_msg2", use_bottom_msg);
        DiPreferencesManager.getInstance().putBoolean("auto_20m_givecheck", auto_20m_givecheck);
        DiPreferencesManager.getInstance().putString("auto_givecheck_time", auto_givecheck_time);
        DiPreferencesManager.getInstance().putBoolean("zz_auto_20m_givecheck", zz_auto_20m_givecheck);
        DiPreferencesManager.getInstance().putString("zz_auto_givecheck_time", zz_auto_givecheck_time);
        DiPreferencesManager.getInstance().putString("take_out_tip_posid", take_out_tip_posid);
        DiPreferencesManager.getInstance().putString("take_out_tip_loc", take_out_tip_loc);
        DiPreferencesManager.getInstance().putString("curbside_tip_posid1", curbside_tip_posid);
        DiPreferencesManager.getInstance().putString("print_signature_posid", print_signature_posid);
        DiPreferencesManager.getInstance().putString("serial_port", serial_port);
        DiPreferencesManager.getInstance().putString("credit_card_check_posid", credit_card_check_posid);
        DiPreferencesManager.getInstance().putBoolean("pager_scan_qrcode", pager_scan_qrcode);
        DiPreferencesManager.getInstance().putString("tgpro_call_time", tgpro_call_time);
        DiPreferencesManager.getInstance().putString("curbside_tip_loc", curbside_tip_loc);
        DiPreferencesManager.getInstance().putString("disc_num", disc_num);
        DiPreferencesManager.getInstance().putString("take_receipt_en1219", take_receipt_en);
        DiPreferencesManager.getInstance().putString("take_receipt_ch1219", take_receipt_ch);
        DiPreferencesManager.getInstance().putString("disc_price_num", disc_price_num);
        DiPreferencesManager.getInstance().putBoolean("auto_switch_kvd_mode", auto_switch_kvd_mode);
        DiPreferencesManager.getInstance().putBoolean("kvd_w_no_page", kvd_w_no_page);
        // take_number is written after the no_table_go_wait rule may have cleared it.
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
        DiPreferencesManager.getInstance().putBoolean("no_lang_btn", no_lang_btn);
        DiPreferencesManager.getInstance().putBoolean("pr_no_iit", pr_no_iit);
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
        DiPreferencesManager.getInstance().putBoolean("no_real_odnum2", no_real_odnum);
        DiPreferencesManager.getInstance().putBoolean("enter_name", enter_name);
        DiPreferencesManager.getInstance().putBoolean("enter_name2", enter_name2);
        DiPreferencesManager.getInstance().putBoolean("show_pick_up_and_void", show_pick_up_and_void);
        DiPreferencesManager.getInstance().putBoolean("pc_no_print2", pc_no_print);
        DiPreferencesManager.getInstance().putBoolean("add_clear_search", add_clear_search);
        DiPreferencesManager.getInstance().putBoolean("kvd_items_not_merged_print_all", kvd_items_not_merged_print_all);
        DiPreferencesManager.getInstance().putBoolean("guest_print_togo_rec", guest_print_togo_rec);
        DiPreferencesManager.getInstance().putBoolean("guest_print_togo_packing_rec", guest_print_togo_packing_rec);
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
        DiPreferencesManager.getInstance().putString("key_w_non_food_code", w_non_food_code);
        DiPreferencesManager.getInstance().putString("key_credit_card_fee", credit_card_fee);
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
        // This key receives the current send_tel_to_email field.
        DiPreferencesManager.getInstance().putBoolean("send_tel_to_email", send_tel_to_email);
        DiPreferencesManager.getInstance().putBoolean("pay_cash", pay_cash);
        DiPreferencesManager.getInstance().putBoolean("pay_cash_fired", pay_cash_fired);
        // After init this is false, because init forced the stored flag to false before loading
        // it.
        DiPreferencesManager.getInstance().putBoolean("pay_charge_other_site", pay_charge_other_site);
        DiPreferencesManager.getInstance().putBoolean("download_all_pic", download_all_pic);
        DiPreferencesManager.getInstance().putBoolean("all_bigcatx", all_bigcatx);
        DiPreferencesManager.getInstance().putBoolean("help_sy", help_sy);
        DiPreferencesManager.getInstance().putBoolean("print_dine_in_list", print_dine_in_list);
        // upload_data_at_end is a boxed Boolean passed straight to putBoolean.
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
        DiPreferencesManager.getInstance().putBoolean("key_s_model1", s_model1);
        DiPreferencesManager.getInstance().putBoolean("key_s_model2", s_model2);
        DiPreferencesManager.getInstance().putBoolean("key_s_model3", s_model3);
        DiPreferencesManager.getInstance().putBoolean("key_s_model4", s_model4);
        DiPreferencesManager.getInstance().putBoolean("key_s_custom_model", s_custom_model);
        DiPreferencesManager.getInstance().putString("key_download_img_port", download_img_port);
        DiPreferencesManager.getInstance().putBoolean("key_kvd_show_btn_print", kvd_show_btn_print);
        DiPreferencesManager.getInstance().putBoolean("key_kvd_bill_unselect", kvd_bill_unselect);
        DiPreferencesManager.getInstance().putBoolean("s_main_lang_show", s_main_lang_show);
        DiPreferencesManager.getInstance().putBoolean("use_max_volume", use_max_volume);
        DiPreferencesManager.getInstance().putBoolean("use_min_volume", use_min_volume);
        DiPreferencesManager.getInstance().putBoolean("menu_1_5_order", menu_1_5_order);
        // pc_combo is stored under "combo_style" and enable_dish_review under "dish_review" two
        // lines below.
        DiPreferencesManager.getInstance().putBoolean("combo_style", pc_combo);
        DiPreferencesManager.getInstance().putBoolean("auto_clean_shoppingcar", auto_clean_shoppingcar);
        DiPreferencesManager.getInstance().putBoolean("dish_review", enable_dish_review);
        DiPreferencesManager.getInstance().putBoolean("enable_takeout_login", enable_takeout_login);
    }

	/**
	 * Restarts the trial count by storing the current time as "app_start_time", then ends the
	 * process with status 0, so nothing after this call runs.
	 */
	public static void addDaysCanUse(Context context) {
		DiPreferencesManager.getInstance().putLong("app_start_time",System.currentTimeMillis());
		System.exit(0);
	}

	/**
	 * Returns the days left out of 9000 since the first recorded start. The first call stores the
	 * current time and returns 9000; later calls subtract whole elapsed days.
	 */
	public static int daysCanUse(Context context) {
		long ast = DiPreferencesManager.getInstance().getLong("app_start_time", 0);
		Log.i("tag","app start time:"+ast);

		// 0 means no start time is stored yet, so this call records one and reports the full
		// count.
		if(ast==0){
			DiPreferencesManager.getInstance().putLong("app_start_time", System.currentTimeMillis());
			return 9000;
		}

		// Elapsed milliseconds are divided by 86,400,000 with integer division, dropping partial
		// days. Example: 2.9 days after the start the result is 9000 - 2 = 8998; past 9000 days
		// the result goes negative.
		long now = System.currentTimeMillis();
		Log.i("tag","now time:"+now);

		// remaining days out of 9000 since the recorded start time
		return (int)(9000-((now-ast)/(24*3600*1000)));
	}

	/**
	 * Sets the static isDemoServer flag as a side effect and returns the same answer. The port
	 * argument is not used in the decision.
	 */
	public static boolean isDemoServer(String ip, String port){

		// An empty ip clears the flag and is never treated as a demo server.
		if(StringUtils.isEmpty(ip)){
			isDemoServer=false;
			return false;
		}

		boolean isDemo = false;

		// Compares ip, ignoring case, with the two fixed demo host strings; any other host gives
		// false.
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

	/**
	 * Returns a label for a demo server taken from a string-array resource, or "" when the host is
	 * not a demo host, no array applies, or no entry matches. isNameOnly selects the text between
	 * the first comma or space and "("; otherwise the text before "(" is returned in parentheses.
	 */
	public static String getDemoServerInfo(Context context,String ip, String port,boolean isNameOnly){
		Log.i("tag", "ip:" + ip + ":" + port);
		// Also refreshes the static isDemoServer flag through that call.
		if(!isDemoServer(ip,port)){
			return "";
		}

		Log.i("tag","is demo server");

		// A four-character port loses its first character before matching. Example: "1227" becomes
		// "227"; a port of any other length is used as is. A null port would throw here.
		if(port.length()==4){
			port = port.substring(1,4);
		}

		String[] array = null;
		// Uses exact, case-sensitive equality here, unlike isDemoServer; the first fixed host
		// selects entries_us_server_port and the second entries_china_server_port.
		if("203.0.113.10".equals(ip)){
			array = context.getResources().getStringArray(R.array.entries_us_server_port);
		}else if("203.0.113.20".equals(ip)){
			array = context.getResources().getStringArray(R.array.entries_china_server_port);
		}

		// No matching host or an empty array yields "".
		if(array==null || array.length<1){
			return "";
		}

		for(String str:array){
			Log.i("tag","entry:"+str);
			// Matches by substring, and the first entry containing the port text wins, so a short
			// port such as "22" can match an entry meant for a longer one.
			if(str.contains(port)){
				if(isNameOnly){
					// Looks for a comma first and falls back to a space when there is no comma or
					// it sits at index 0.
					int idx = str.indexOf(',');
					if(idx<1){
						idx = str.indexOf(' ');
					}

					int idx2 = str.indexOf('(');

					// Example: for "A, Name (x)" the comma is at 1 and "(" at 8, giving "Name".
					// Without both markers past index 0, the whole trimmed entry is returned.
					if(idx>0 && idx2>0){
						return str.substring(idx+1,idx2).trim();
					}
					return str.trim();
				}else{
					// Relies on each matching entry containing "("; for "Name (x)" this returns
					// "(Name)". The leading "".trim() adds nothing.
					return "".trim() + "(" + str.substring(0, str.indexOf('(')).trim() + ")";
				}
			}
		}


		return "";
	}

    public static String getTitle(Context context) {
		// Reads the address fresh from storage, so the title reflects the last saveIpValue even
		// before the next init.
		IpValue ipValue = getIpValue(context);

		// Example: company "Shop" on host h and port p gives the fixed prefix, then "Shop-h:p";
		// when the demo lookup yields name N, N and a dash are inserted before the company. A null
		// host appears as the text "null".
		String demoName = getDemoServerInfo(context, ipValue.host, ipValue.port, true);
		if(StringUtils.isNotEmpty(demoName)) {
			return "waitab-"+demoName+"-"+Information.getInstance().getCompany() + "-" +  ipValue.host + ":" + ipValue.port;
		}
		return "waitab-"+Information.getInstance().getCompany() + "-" +  ipValue.host + ":" + ipValue.port;

    }

	/**
	 * Returns a fixed list of guest-ordering, tip, payment and printing keys. KEY_USE_DINE_IN_TIP
	 * is read at call time, so reassigning that mutable field changes the list. Some entries, such
	 * as "requested_orientation", have no matching read in init.
	 */
	public static String[] getKeys22() {

		// A new array is created on each call, so callers may modify the result without affecting
		// later calls.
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
	 * Returns a shorter fixed list of display, tip, receipt and led_ keys; it includes
	 * "order_cache", which init never loads.
	 */
	public static String[] getKeys() {
		// A new array is built on each call, so the result can be changed freely by the caller.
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
	 * Returns the kitchen-display and printing keys together with some connection and system keys
	 * such as "auto_connect_server", "web_service_port", "install_count" and "db_charset".
	 */
	public static String[] getKvdKeys(){
		// Built fresh on each call; entries repeat the suffixed and camel-case spellings that init
		// and saveInitCfg use, such as "kvdPrintoOnlyHereChexkbox" and "kvd_show_print_all1225".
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
