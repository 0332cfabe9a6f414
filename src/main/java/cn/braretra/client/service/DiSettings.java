package cn.braretra.client.service;

/**
 * Preference keys, mostly string constants, plus a few mutable settings values.
 */
public final class DiSettings {

    /**
     * Compile-time constant, so Java copies 1227 into every class that reads it; changing it means
     * recompiling those callers too. Being a plain int, nothing here keeps it inside the valid TCP
     * port range of 0 to 65535.
     */
    public static final int DEFAULT_PORT = 1227;
    /**
     * Holds null until other code assigns it. Every reader must handle null or run after that
     * assignment.
     */
    public static String ANDROID_ID;

    /**
     * These keys are not final, so they are not compile-time constants: callers read the current
     * field value at runtime. Reassigning one points every later read or write at a different
     * preference entry.
     */
    public static String KEY_DINE_IN_TIP_CH = "dine_in_tip_ch";
    public static String KEY_DINE_IN_TIP_EN = "dine_in_tip_en";

    /**
     * The "2" keys are separate entries, so values saved under the first pair are never seen
     * through these.
     */
    public static String KEY_DINE_IN_TIP_CH2 = "dine_in_tip_ch2";
    public static String KEY_DINE_IN_TIP_EN2 = "dine_in_tip_en2";

    /**
     * Shared mutable settings that start at false and 0 until assigned. Nothing here synchronizes
     * them, so a write on one thread has no guaranteed visibility on another.
     */
    public static boolean Auto_Connect_Server;
    public static int AmountRoundType;

    /**
     * These are ints, not booleans, so callers decide what each number means.
     */
    public static int AloowDelayInitConnectServer;
    public static int AllowRefreshTableStatus;

	/**
	 * Starts as an empty string rather than null, so callers can call String methods on it before
	 * any assignment. It holds a value, while KEY_CUSTOMER_DISPLAY_USELANG is the preference key
	 * for it.
	 */
	public static String Customer_Display_UseLang = "";

    /**
     * From here on, the literal is what gets persisted. Renaming a constant is harmless, but
     * editing a literal leaves earlier saved values under the old key. Two constants sharing a
     * literal would also read and write the same entry. These are inlined into callers at compile
     * time.
     */
    public static final String KEY_CASH_PRINT_NOTE = "cash_print_note";

    public static final String KEY_GUEST_DONE_CHARGE = "guest_done_charge";

    public static final String KEY_ALLORDER_FINISH_SEND_MESSAGE = "allorder_finish_send_message";
    public static final String KEY_ENABLE_LED = "enable_led";
    public static final String KEY_LED_CALLSERVER = "led_callserver";
    public static final String KEY_LED_RESETALL = "led_resetall";
    public static final String KEY_LED_PAYOK = "led_payok";
    public static final String KEY_LED_PAYFAIL = "led_payfail";
    public static final String KEY_LED_READYTOPAY = "led_readytopay";
    public static final String KEY_HERE_ITEM_TAX_USE_MENU_TAX = "here_item_tax_use_menu_tax";

    public static final String KEY_KVD_FINISH_UNABLE = "kvd_finish_unable";

    public static final String KEY_KVD_ITEM_ALL_CLEAR = "kvd_item_all_clear";//全部清除
    public static final String KEY_KVD_KEEP_POSITION = "kvd_keep_position";//滑动位置保留


    public static final String KEY_DEFAULT_TIP_COLLECTION = "default_tip_collection";
    public static final String KEY_EDIT_TIP_PIC = "edit_tip_pic";

    public static final String KEY_AUTO_SWITCH_KVD_MODE = "auto_switch_kvd_mode"; //  自动切换KVD
    public static final String KEY_KVD_NOT_SHOW_DONE_CLOSE = "kvd_not_show_done_close";  //KVD订单列表不显示已闭台的  false显示全部
    public static final String KEY_KVDWAITER_ORDERBYTIME = "kvdwaiter_orderbytime"; // KVDW 根据时间排序
    /**
     * Keys are case-sensitive, and this one is camelCase, unlike most. Elsewhere it must be
     * spelled exactly like this.
     */
    public static final String KEY_KVDWSHOWTIME = "kvdWShowTime"; // KVDW 显示时间
    public static final String KEY_KVD_NO_SHOW_MODIFY = "kvd_no_show_modify"; //KVD不显示MODIFY按钮
    public static final String KEY_KVDWSHOWTABNO = "kvdWShowTabno"; // KVDW 显示桌号
    public static final String KEY_KVD_PRINTCOL = "kvdprintcol";
    public static final String KEY_KVD_PRINTROW = "kvdprintrow";
    /**
     * The stored key is the literal as written, "Chexkbox" included. Lookups must match it
     * character for character.
     */
    public static final String KEY_KVD_PRINT_SLIDE = "kvdPrintSlideChexkbox"; //kvd 分页打印
    public static final String KEY_KVD_PRINT_ONLY_HERE = "kvdPrintoOnlyHereChexkbox"; //只打印就餐
    public static final String KEY_KVD_SMS1 = "kvd_sms1"; //kvd 顶部文字1
    public static final String KEY_KVD_SMS2 = "kvd_sms2"; //kvd 顶部文字2
    public static final String KEY_KVD_K_PRINT_DINEIN = "kvd_k_print_dinein";
    public static final String KEY_KVD_K_PRINT_TOGO = "kvd_k_print_togo";
    public static final String KEY_KVD_K_PRINT_CH = "kvd_k_print_ch"; //kvd 打印中英文
    public static final String KEY_KVD_K_USE_W_PRINT = "kvd_k_use_w_print"; //kvd 使用打印功能
    /**
     * The literal ends in "2" but the constant name does not. Entries saved under the name without
     * the suffix are not read through this key.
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
     * The literal carries a "2" suffix that the constant name lacks.
     */
    public static final String KEY_KVDW_SHOW_BTN = "kvdw_show_btn2";
    public static final String KEY_KVD_PRINT_SHOWLANG = "kvd_print_showlang";
    /**
     * The persisted key is spelled "kvd_clear_sunc". Only that exact spelling finds the saved
     * value.
     */
    public static final String KEY_KVD_CLEAR_SYNC = "kvd_clear_sunc";

    public static final String KEY_KVD_TITLE_LL_FONT = "kvd_title_ll_font";

    public static final String KEY_KVD_PRINT_KITLOCATION = "kvd_print_kitlocation";

    public static final String KEY_KVD_PRINT_KITLOCATION_H = "kvdPrintKitLocation_h";

    public static final String KEY_KVD_PRINT_CATXNAME = "kvd_print_catxname";

    public static final String KEY_KVD_PRINT_CATXNAME_LEFT = "kvd_print_catxname_left";
    public static final String KEY_KVD_SHOW_BTN_PRINT = "key_kvd_show_btn_print"; //KVD画布无网络时显示打印

    public static final String KEY_KVD_NOT_SHOW_DO_NOT_MAKE = "kvdNotShowDoNotMakeChexkbox"; // KVDW 不显示Do Not Make 按钮
    public static final String KEY_KVD_W_512 = "kvd_w_512"; // KVDW 512打印纸
    public static final String KEY_KVD_W_NO_PAGE = "kvd_w_no_page"; // KVDW 纸张不换打印
    public static final String KEY_KVD_W_PRE_CLEAR_SHOW_COL = "kvd_w_pre_clear_show_col"; // KVDW ALL 切换前的订单列数
    public static final String KEY_KVD_W_REFRESH_TIME_MODE = "kvd_w_refresh_time_mode"; // KVDW 无网络时刷新时间

    public static final String KEY_KVD_W_PRINT_DINEIN = "kvd_w_print_dinein";
    public static final String KEY_KVD_W_PRINT_TOGO = "kvd_w_print_togo";

    public static final String KEY_COMBO_DEPARTMENT = "combo_department";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_LAST_PAY_AMT = "last_pay_amt";
    public static final String KEY_LAST_PAY_ACCOUNT = "last_pay_account";

    public static final String KEY_DUAL_MODE = "dual_mode"; // dual mode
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
    public static final String KEY_LESS_THAN_FIXED_VALUE = "sb_less_than_fixed_value";
    public static final String KEY_COMMONLY_USED_DAILY_REPORTS = "commonly_used_daily_reports"; // 每日情报先显示常用
    public static final String KEY_HIDE_ENTER_AMOUNT = "hide_enter_amount"; // 隐藏Enter Amount字样
    public static final String KEY_INSTALL_COUNT = "install_count"; // 安装次数

    /**
     * The literal ends in "2", so a "guest_sold_out" entry is a different setting.
     */
    public static final String KEY_GUEST_SOLD_OUT = "guest_sold_out2";
    /**
     * Unlike its neighbours, the literal has no "guest_" prefix. Searching stored preferences by
     * that prefix will miss it.
     */
    public static final String KEY_GUEST_ADD_CLEAR_SEARCH = "add_clear_search";
    public static final String KEY_GUEST_NO_SHOW_TAKEOUT = "guest_no_show_takeout";
    public static final String KEY_GUEST_NO_SHOW_DINEIN = "guest_no_show_dinein";
    /**
     * The literal is "guest_show_points", without the "no". Whether true shows or hides points is
     * decided by the code reading this key.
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
    /**
     * The constant is named GUESS, but the literal is what is stored and looked up.
     */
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
     * Mixed-case key, so a lowercase lookup finds nothing. The same goes for the next line.
     */
    public static final String KEY_HERESVRFEE = "HereSvrFee";
    public static final String KEY_HERESVRFEECOND = "HereSvrFeeCond";
    public static final String KEY_HERE_EXIT_TABLE = "here_exit_table";

    public static final String KEY_CREDIT_CARD_PRINTER_LIST = "credit_card_printer_list";

    public static final String KEY_CUSTOM_TABLESIZE = "custom_tablesize";

    public static final String KEY_DOWNLOAD_IMG_PORT = "key_download_img_port";
    public static final String KEY_CREDIT_CARD_PAY_DEMO = "credit_card_pay_demo";
    public static final String KEY_CREDIT_CARD_PAY_DEMO_TIME = "credit_card_pay_demo_time";
    public static final String KEY_FINISH_ORDER_ASK_TEL = "finish_order_ask_tel";

    public static final String KEY_CUSTOMER_DISPLAY_USELANG = "customer_display_uselang";

    public static final String KEY_HOLD_ITEM_SHOW_TIME = "hold_item_show_time";

    public static final String KEY_CREDIT_INFO_IN_BILL = "credit_info_in_bill";

    /**
     * The stored key is "currentRoate", spelled as in the literal.
     */
    public static final String KEY_CURRENT_ROTATE = "currentRoate";
    public static final String KEY_ALL_PLAY_CASHER = "all_play_casher";
    public static final String KEY_ASK_TABLE_NUMBER = "ask_table_number";

    public static final String KEY_ASK_NUMBER = "ask_number";
    /**
     * These three literals carry an "_a" suffix the names lack, so entries without it are separate
     * settings.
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
    /**
     * The literal adds "_pic1" beyond the constant name.
     */
    public static final String KEY_HIDE_CLEAN_HANDS = "hide_clean_hands_pic1";

    public static final String KEY_HIDE_PAYMENT_BTN = "hide_payment_btn"; // 支付方式配置非会员隐藏部分按钮：moneyorder/creditcard

    public static final String KEY_ENABLE_SCAN_QRCODE = "enable_scan_qrcode"; // 是否使用扫码功能

    public static final String KEY_4_CELL = "menu_4_cell";
    public static final String KEY_AA_PAY = "aa_pay";
    public static final String KEY_AUTO_20M_GIVECHECK = "auto_20m_givecheck";
    public static final String KEY_AUTO_CLEAN_SHOPPINGCAR = "auto_clean_shoppingcar";
    /**
     * camelCase literal among snake_case ones. Match it exactly.
     */
    public static final String KEY_AUTO_DOWNLOAD_BIG_CATX = "autoDownloadBigCatx";
    public static final String KEY_AUTO_EXIT_CLOSE = "auto_exit_close";
    public static final String KEY_AUTO_EXIT_TIME = "auto_exit_time";
    public static final String KEY_AUTO_GIVECHECK_TIME = "auto_givecheck_time";
    public static final String KEY_AUTO_MOVE_PUL = "auto_move_pul";
    public static final String KEY_BEEP_COUNT = "beep_count";
    public static final String KEY_CARD_FEE_BFB = "card_fee_bfb";
    /**
     * The literal has a "last_" prefix that the constant name omits.
     */
    public static final String KEY_CATX_MODIFY_TIME = "last_catx_modify_time";
    public static final String KEY_CHOOSE_MODEL_LATER = "choose_model_later";
    public static final String KEY_CLICK_IMG = "click_img";
    public static final String KEY_CLOSE_CONVERGE = "close_converge";
    public static final String KEY_CLOSE_PAYMENT = "close_payment";
    /**
     * The trailing digits are part of the key, so any lookup must include them.
     */
    public static final String KEY_COMMTYPE_USB = "comm_type_usb1222";
    public static final String KEY_CREATE_APP_ICON = "create_app_icon";
    /**
     * The literal begins with "key_", unlike most literals in this class. Code building keys from
     * constant names would not reproduce it.
     */
    public static final String KEY_CREDIT_CARD_FEE = "key_credit_card_fee";
    public static final String KEY_CREDIT_PRINT_SIGN = "credit_print_sign";
    public static final String KEY_CURBSIDE_TIP_LOC = "curbside_tip_loc";
    /**
     * The literal ends in "1", which the name does not show.
     */
    public static final String KEY_CURBSIDE_TIP_POSID = "curbside_tip_posid1";
    public static final String KEY_DB_CHARSET = "db_charset";
    public static final String KEY_DEL_UNPAID = "del_unpaid";
    public static final String KEY_DINE_IN_REAL_ODN = "dine_in_real_odn";
    /**
     * The "2" suffix makes this a separate entry from any plain "dine_in_tax" value.
     */
    public static final String KEY_DINE_IN_TAX = "dine_in_tax2";
    public static final String KEY_DINING_TIMEOUT = "dining_timeout";
    public static final String KEY_DISH_REVIEW = "dish_review";
    /**
     * The literal omits the "download_" part of the constant name.
     */
    public static final String KEY_DOWNLOAD_ALL_BIGCATX = "all_bigcatx";
    public static final String KEY_DOWNLOAD_ALL_PIC = "download_all_pic";
    public static final String KEY_DOWNLOAD_MENU_IMAGE = "download_menu_image";
    public static final String KEY_ENTER_CODE_FOR_FIRE = "enter_code_for_fire";
    /**
     * A very short, generic key. It stays distinct only while no other setting in the same store
     * uses "first".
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
    public static final String KEY_INFO_SYNC_TIME = "info_sync_time";
    public static final String KEY_LAST_CONNECT_TIME = "last_connect_time";
    public static final String KEY_LAST_DOWNLOAD = "last_download";
    public static final String KEY_LAST_PAGE_TABLE = "last_page_table";
    public static final String KEY_LAST_VERSION = "last_version";
    public static final String KEY_LATEST_MSGTIME = "latest_msgtime";
    public static final String KEY_LOCAL_TABLE_VERTICAL = "local_table_vertical";
    public static final String KEY_MARGIN_BTN_NEW_USER = "margin_btn_new_user";
    public static final String KEY_MARGIN_BTN_NEW_USER_CH = "margin_btn_new_user_ch";
    public static final String KEY_MARGIN_BTN_PUL = "margin_btn_pul";
    public static final String KEY_MARGIN_BTN_PUL_CH = "margin_btn_pul_ch";
    public static final String KEY_MARGIN_BTN_READY = "margin_btn_ready";
}
