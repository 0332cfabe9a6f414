package cn.braretra.client.service;
import cn.braretra.util.BuildDate;
import cn.braretra.util.StringUtils;

/**
 * Preference key constants and static settings fields, mostly for display, printing, table and togo options.
 */
public final class DiSettings {
	/**
	 * Day counts this large overflow int once turned into milliseconds: 9000 * 86,400,000 =
	 * 777,600,000,000, far above Integer.MAX_VALUE (2,147,483,647), so that product has to be done
	 * in long. In seconds it fits: 9000 * 86,400 = 777,600,000.
	 */
	public static final int	MAX_EXPIRE_DAYS = 9000;

	public static final int	START_TOAST = 0;
	public static final int	STOP_TOAST = 2;

	public static final String SERVER_IN_CHINA = "203.0.113.10"; // POS服务器：服务器在中国使用此地址
	public static final String SERVER_IN_US = "203.0.113.20"; // POS服务器：服务器在美国使用此地址

	public static final String ORDER_GIFT				= "order_gift";				// 点选的项目, 将做为赠品
	public static final String MODIFY_MULTIPLE_CHOICE	= "modify_multiple_choice";	// 点选的项目, 修改 任意 任选
	public static int	beep_count = 2;							// 鸣叫几次之后静默
	public static final String PAY_CASH	= "pay_cash";			// 是否出现(cash)现金付款的按钮，这个按钮只接受现金付款，主要是没有零钱的情况下可以避免错误使用信用卡
	public static final String PAY_CASH_FIRED	= "pay_cash_fired";	// 是否出现(cash)现金付款的按钮，这个按钮只接受现金付款，主要是没有零钱的情况下可以避免错误使用信用卡
	public static final String NO_TABLE_GO_WAIT	= "no_table_go_wait";	// 无桌位点开单时，到打包
	public static final String TOPING_MULTI = "toping_multi";		// add topings,) in cart, can select you want input,) in item，显示按钮, 可以在购物车加 馅料项目
	public static final String PRINT_KITCHEN = "print_kitchen";		// bill，厨房单 印票
	public static final String RECEIPT_ORDNUMID	= "receipt_ordnumid";
	public static final String PRINT_SPLIT = "print_split";			// 点了付款, 其中选择了给优惠的项目, 在付款全部完成之后, 再次印拆单
	public static final String KEY_UNPAID_ORDNUMID	= "unpaid_ordnumid";
	public static final String KEY_TAXRATE	= "taxrate";			// 设置中显示当前的 taxrate
	/**
	 * Not final, unlike the other KEY_ names. Its text is whatever was last assigned at runtime,
	 * and it cannot be used as a switch case label.
	 */
	public static String KEY_TIME_CLOSE	= "";		// 设置时间到自动切换到关单模式
	public static final String LAST_SYNC_TIME	= "lastSyncTime";	// 最后同步成功的时间
	public static final String KEY_TABLE_SIZE	= "table_size";		// S : 标准  圆角   M : 中   圆角   L : 大   圆角,  無字 : 标准
	public static final String KEY_USE_ONLINE	= "use_online";		// 在线点餐是否使用   OK
	public static final String KEY_SHOW_PICK_UP_LIST_AUTO	= "show_pick_up_list_auto";		// PickUp打开出现领菜列表   OK
	public static final String KEY_USE_ROTATE	= "useRotate";		// 是否使用旋转的功能
	public static final String KEY_TYPE_CENTER_VERTICAL	= "type_center_vertical";		// 菜单 z, 菜单按钮的 垂直居中
	public static final String KEY_SHOW_TABNO_WHEN_ONE_DISH	= "show_tabno_when_one_dish";		// 首页桌位数量过少时, 桌位标签的显示
	public static final String SCREEN_TYPE	= "screen_type";		// 显示工控机最优化的 屏幕分辨模式
	public static final String SCREEN_LARGER_PAD	= "larger_pad";
	public static final String SCREEN_NOT_LARGER_PAD	= "not_larger_pad";
	public static final String KEY_USE_BOTTOM_MSG	= "use_bottom_msg2";			// 是否启用 日轮播广告
	public static final String KEY_SHOW_MESSAGE	= "show_message";			//是否显示POS Message
	public static final String KEY_SPLIT_PAY	= "split_pay";	//开启拆单
	public static final String KEY_TGPRO_CALL_TIME	= "tgpro_call_time";
	public static final String KEY_TABLE_UPDATE_TIME	= "last_table_update_time";	// table update 接口调用的最后条目时间
	public static final String KEY_SRY_LOGIN	= "sry_login";				// 工控机点开单，使用的双语系统提示语	，使用如何取餐提示
	public static final String KEY_SRY_NAME	= "sry_name";
	public static final String KEY_ZZ_AUTO_GIVECHECK_TIME	= "zz_auto_givecheck_time";		// [  1 ,  2 ,  3] xxx 秒
	public static final String KEY_ZZ_AUTO_20M_GIVECHECK	= "zz_auto_20m_givecheck";		// [ 20]开启xx分钟定时器
	public static final String KEY_ZZJG	= "zzjg";		
	public static final String KEY_USE_SERVICE_FEE	= "use_service_fee";		// [没有时没有,'', 1:只弹出show_wait_btn随意点按钮,另一个按钮不弹出]是否设置  服务费  按钮
	public static final String KEY_VERSION_CODE	= "version_code";					// 软件更新 : 更新版本号
	public static final String KEY_SHOW_TG_LIST	= "show_tg_list";		// 在首页右侧显示 待叫号排队列表
	public static final String KEY_SHOW_TOUCH_TO_ORDER	= "show_touch_to_order";		// 首页是否显示  "Touch To Order" 按钮
	public static final String KEY_SHOW_TEL_DIA_XX	= "show_tel_dia_xx";	// 电话号码对话框, 出现诸如 3元不加餐 的提示
	public static final String KEY_TEL_DIA_ALLOW_SKIP	= "tel_dia_allow_skip";
	public static final String KEY_TOGO_DELIVER	= "togo_deliver";	// 打单时,选取特定的 项目 id 进行打印[外送口]
	public static final String KEY_TOGOSVRFEE	= "TogoSvrFee";		// 外送口 : 外送价格
	public static final String KEY_TOGOSVRFEECOND	= "TogoSvrFeeCond";		// 外送口 : 免外送费的最低金额
	public static final String KEY_SHOW_STATIC_TIP	= "show_static_tip";		// 默认启用 静态的 [小费 % ]
	public static final String KEY_SHOW_ORDERLIST_WHEN_SCAN_BARCODE	= "show_orderlist_when_scan_barcode";		// 扫描barcode码时，是否显示或记录OrderList
	public static final String KEY_USE_EDITATVT = "use_editatvt";       // 是否启动地址栏的进度圈动画
	public static final String KEY_TIP_FIXED_VALUE	= "tip_fixed_value";			// TIP 固定的数值
	public static final String KEY_TG_TIP_NO_PRINT	= "tg_tip_no_print";			// 当使用 TIP 小费, 关闭 [小费外带已完结时, 电视上要显示哪条信息] 提示
	public static final String KEY_UPDATE_ALL_DEVICES	= "update_all_devices";			// 软件自动升级更新 更新所有客户端设备:触发项目菜单相关的信息的刷新, 重启設備功能使用
	public static final String KEY_UPLOAD_SETTINGS	= "upload_settings";
	public static final String KEY_SHOW_PIC_BTN	= "show_pic_btn";		// 首页显示 图片轮播的按钮
	public static final String PIC_ROLL	= "pic_roll";		// 首页图片轮播幻灯片相关的设定
	public static final String KEY_TAKE_NUMBER	= "take_number";		// 是否开启取号功能
	public static final String KEY_TOGO_LIST_RO	= "togo_list_ro";		// 外送口是否使用只读模式
	/**
	 * menu_use_firstlang and pref_menu_language start with this same text "1". Compare them with
	 * equals, because a String read or built at runtime is usually a different object from the
	 * literal, and == would then be false.
	 */
	public static final String MENU_USE_FIRSTLANG	= "1";		// 菜单显示使用第一语系
	public static final String MENU_USE_SECONDLANG	= "2";		// 菜单显示使用第二语系
	public static final String KEY_TEST_HERE_SINGAL	= "test_here_singal";	//	K - 9   RGB 测试模式, 未签名名单
	public static final String KEY_TEST_CARDREADER	= "test_cardreader";	// 双头读卡器 测试模式
	public static final String KEY_TEST_PIC_TOAST	= "test_pic_toast";		// 显示 闪演玴 帮助提示
	public static final String KEY_TEST_PIC_TOAST2	= "test_pic_toast2";	// 显示 闪演玴 测试模式面板
	public static final String KEY_TEST_SCAN	= "test_scan";
	public static final String KEY_TEST_SIGN	= "test_sign";
	public static final String KEY_SUPER_MARKET_MODE	= "super_market_mode";	// 超市模式，额外添加的桌位样式, [open : 开启桌位足够5个全都显示]
	public static final String KEY_VERTICAL_DIRECTION	= "vertical_direction";	// 直式看版的后排项目, Dine in 顺向显示 , Take out 逆向显示, 换句话说, 从上至下, 从下至上
	public static final String KEY_VERTICAL_LINESPACE	= "vertical_line_space";	// 5:5, 10:10  直式看版的后排项目, 预设按钮之间的间距
	public static final String KEY_TABLE_ACCESS	= "table_access";	// 访问 table 界面的权限  vip / use_check_number / no_use
	public static final String KEY_TABLE_LAYOUT_BG	= "tab_layout_bg_path";	// 设定桌位背景图片的位置 /sdcard/Takeout_App/table.jpg
	public static final String KEY_SHOW_REPORT_BTN	= "show_report_btn";	// 显示 report
	public static final String KEY_SHOW_WAIT_BTN	= "show_wait_btn";			// 服务费
	public static final String KEY_SHOW_NONTAX_BTN	= "show_nontax_btn";		// 不报税
	public static final String KEY_SHOW_PAYMENT_BTN	= "show_payment_btn";		// 打印账单按钮设置
	public static final String KEY_SHOW_PAY_CASH	= "show_pay_cash";
	public static final String KEY_SHOW_PAY_ICON	= "show_pay_icon";
	public static final String KEY_SHOW_PICKUP_VOID	= "show_pick_up_and_void";
	public static final String KEY_SHOW_TIP_CASHIER	= "show_tip_cashier";
	public static final String KEY_SHOW_MODEL_CH	= "show_model_ch";		    // 设置中文账单
	public static final String KEY_SHOW_MODEL_EN	= "show_model_en";		    // 设置英文账单
	public static final String KEY_SHOW_MODEL	    = "show_model";		        // 切换设置账单类型 中/英文
	public static final String KEY_START_ORDER_ASK_TEL	    = "start_order_ask_tel";	// 点开始验证时打开telephonenumber对话框

	/**
	 * The key text carries a suffix that the constant name lacks. Stored values are found by the
	 * text, not the Java name, so the text must stay exactly as it is or values saved earlier stop
	 * being found. The same holds for other keys whose text differs from their name, such as
	 * use_bottom_msg2, whether_print_signature2, use_disc_code1, kvd_show_print_all1225 and
	 * timeout_auto_exit1230.
	 */
	public static final String KEY_TAKE_RECEIPT_CH	= "take_receipt_ch1219";					// 收据|单据|报表打印: mm
	public static final String KEY_TAKE_RECEIPT_EN	= "take_receipt_en1219";					// 收据|单据|报表打印: mm
	
	public static final String KEY_TV_TITLE_PRINTER_LABLE_S	= "tv_title_printer_lable_s";	// 倒計時  弹窗的 title
	public static final String KEY_TV_TITLE_PRINTER_LABLE_H	= "tv_title_printer_lable_h";	// 倒計時  弹窗的 title
	public static final String KEY_TV_TITLE_PRINTER_LABLE_W	= "tv_title_printer_lable_w";	// 倒計時  弹窗的 title
	
	public static final String KEY_STAR_IDENTIFIER	= "star_identifier";
	public static final String KEY_STAR_IDENTIFIER_TYPE	= "star_identifier_type";
	public static final String KEY_TIMEOUT_EXIT_TABLE	= "timeout_exit_table";
	public static final String KEY_SHOW_PRINT_ALL	= "kvd_show_print_all1225";
	public static final String KEY_USE_DONE_BUT_NO_PRINT	= "ht_use_done_but_no_print";
	public static final String KEY_TIMEOUT_PLAY_SOUND	= "timeout_playsound";
	public static final String KEY_TIME_OUT_NO_PRINT	= "timeout_no_print";
	public static final String KEY_TIMEOUT_AUTO_EXIT	= "timeout_auto_exit1230";
	public static final String KEY_USE_EN_SOUND	= "use_en_sound";
	public static final String KEY_USE_SOUND_EFFECT	= "pref_use_sound_effect";
	public static final String KEY_USE_MAX_VOLUME	= "use_max_volume";
	public static final String KEY_USE_MIN_VOLUME	= "use_min_volume";
	/**
	 * The key text keeps the spelling "falg". Correcting it would change the stored key and lose
	 * values saved under it.
	 */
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
	 * Not final, so it can be reassigned at runtime and cannot be used as a switch case label.
	 */
	public static String KEY_USE_DINE_IN_TIP	= "use_dine_in_tip";
	public static final String KEY_VERIFY_NO	= "verify_no";
	public static final String KEY_WAITIDMSG	= "waitIdMsg";
	public static final String KEY_WEB_SERVICE_PORT	= "web_service_port";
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
	/**
	 * Renaming this text makes settings saved under the old name unreachable for code that opens
	 * them by this constant.
	 */
	public static final String PREFS_NAME	= "config";
	public static final String PREF_LANG_EN	= "en";
	public static final String PREF_LANG_ZH	= "zh";
	public static final String PREF_LANG_ZH_TW	= "zh_rTW";
	public static final String SOFT_VERSION	= "soft_version";
	public static final int	UPDATE_BANBEN = 100;
	public static final String UPLOAD_DATA_AT_END	= "upload_data_at_end";
	/**
	 * This is a different key from KEY_WEB_SERVICE_PORT. The texts differ ("port2" versus
	 * "web_service_port"), so a value saved under one is never read through the other.
	 */
	public static final String WEB_SERVICE_PORT	= "port2";
	
	public static String pad_lable_loc ="";//pad貼紙的location
	public static String pad_lable_ip ="";//pad貼紙要打印的ip
	
	/**添加WIFI 连接密码*/
	public static String set_wifi_ssid = ""; //wifi的SSID
    public static String set_wifi_password = ""; //密码
    public static String set_wifi_pwdtype = ""; //密码类型
    
    public static boolean set_screen_size_detection_v = true;//屏幕分辨率检测
    
    public static int  set_screen_size_detection = 1;//屏幕分辨率检测：0：  自动     1：  1920*1080   2：   参考客户端   默认：1920*1080

    /**
     * With no initializer this starts at 0. So do last_download, lastTableUpdateTime,
     * infosynctime, serverCurrDateTime, margin_csz, the margin_btn_ fields, togo_list_ro and zzjg.
     */
    public static long install_count ;

    public static long last_download; // 上一次的 下载时间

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
	
	public static int ppWidth =40;

	// modify time of cartx
	public static long lastCatxModifyTime	= 0;
	// modify time of menux
	public static long lastMenuxModifyTime	= 0;
	public static long lastTableUpdateTime;
	
	 public static boolean casio_changepanel_canok= false; //新卡友 虚拟键盘是取消 还是 退出
	
	/**
	 * 只出现英文单据 ， show_item_ch_cond、show_item_sz_cond 改显示方式
	 */
	public static final String KEY_TOGO_LIST_ONLY_EN = "togolist_only_en";
	
	public static String runModel ="";
	
	public static int margin_csz;
	
	public static String table_customer_struct = "";
	
	public static String table_nnnninvoice_struct = "";
	
	public static String table_nnnn_struct = "";
	
	public static String table_payment_struct="";
	
	/**zz 右侧是否 单行展示 */
	public static boolean right_single = false;

	/**zz 剩余数量*/
	public static int find_menuxcount =0;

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

	public static String last_pay_account = "";

	/**是否选取示范客户 */
	public static boolean olapay_demo =true;

	public static boolean print_no_tip_txt = false;

	/**当前连接设备id*/
	public static String My_DeviceID; 
	/**
	 * No initializer, so null until assigned.
	 */
	public static String My_PosID; //当前连接pos 的device

	public static int margin_btn_new_user ;
	public static int margin_btn_new_user_ch ;
	
	public static int margin_btn_ready_ch ;
	public static int margin_btn_ready ;
	
	public static int margin_btn_pul ;
	public static int margin_btn_pul_ch ;
	
	private static IpValue previousIpValue = null;
	
	/**
	 * Starts null and stays null until some code assigns it, so readers must handle null.
	 */
	public static IpValue newIpValue = null;
	
	public static boolean kvd_no_tabno = false; // 看菜单不要出現 吧昂號
	
	public static boolean kvd_bill_clear_all_btn = false; //点菜 全轮单 预设为 0
	
	public static boolean kvd_show_clear_btn = false; //是否显示清除按钮 预设为false
	
	public static boolean kvd_show_top_view = true; // KVD 页头 show 出来，如果 Print 收据点消失

	/**
	 * No initializer, so false until assigned.
	 */
	public static boolean kvd_show_print_all;

	//home显示 special to take out orders 外卖通道打折、优惠券
	public static boolean show_disc_btn = false;
	//home显示 Order is also available online
	public static boolean show_ask_btn = false;

	//隐藏info中clean hands branch page的图片
	public static boolean hide_clean_hands_pic = true;

	//打印机连接     1:断开    0:连接
	public static boolean pax_server = false;
	//pax android 连接的服务器名称
	public static String set_pax_ip = ""; //服务器IP
	public static String last_pax_ip = ""; //最后连接的IP
	public static String pax_mid = ""; //是否绑定MID
	public static String set_pos = ""; //设置pos
	
	
	//酒楼的特殊颜色
	public static String marquee_title_color = "";
	public static String marquee_bg_color = "";
	public static String new_en_color = "";
	public static String new_ch_color = "";
	public static String ready_en_color="";
	public static String ready_ch_color = "";
	
	public static String opendrawer_paybylist="";
	public static boolean opentable_showdlg = false;
	
	/**
	 * The default is readable text. Any code that compares against it needs the exact same text,
	 * spaces and case included. The same goes for set_kvd_mode and slide_range_mode.
	 */
	public static String pop_display_mode="Text List";

	//=== electronic scale  电子秤
	public static String  set_qty_show = "500"; //修改的数量接口
    public static boolean set_local_print_fire = true;//如果只连接电子秤，一个商品超出一张单，本地打印生成order_id，并记录
	public static String  menu_use_firstlang = "1";
	public static boolean set_langs = true;//语系是否可以改变
	public static boolean set_kvd3_no_gc = false;//KVD3.0通用版本上线
	public static boolean set_quick_way = true;//添加快捷方式
	
	public static boolean set_give_bill_after_fired = true;
	public static boolean set_money_disc = true;//金额优惠 开启和关闭， 默认开启
	public static boolean set_per_cent_disc = true;//百分比优惠 开启和关闭， 默认开启
    public static boolean set_print_price_equal_zero=false; //赠品是否打印出来
    public static String slide_range_mode = "on_not_display";   //on_not_display--不开启 on_also_display--开启同时显示 on_only_display-开启只显示
	public static String set_back_stationaction_time = "0";//从结账设置的操作页面 自动返回到结账页面， 0为不返回

    public static String set_floor_number = "0";//结账盘 设置层数

    //=========
    public static boolean set_kvd_show_by_kvdnum = false;//KVD1-KVD2-KVD3优先级，只显示单独KVDIP设置的菜单
    public static boolean set_print_barcode = false;//厨房打印是否打印barcode
    public static boolean set_notshow_table = false;//868只有一个结账终端的设置项
    public static boolean set_input_price_ch = false;//可以修改中文项目的价格
    public static boolean set_kvd_expediter_mode = false;//KVD toGo  expediter mode
    public static boolean set_kvd_cancel_kvd_mode = true;//KVD 显示按钮 cancel 或者 q
    public static boolean set_no_type_sort = false;//取除右侧 排列方式
    public static boolean set_show_numbers_btn = true;//取除分割键盘中的129870
    public static boolean set_w_kvd_num_1_40 = true;//wkvd1-ving 40的库存状态
    public static boolean set_guest_self_help_model = false;//客户自助点菜,不是客户自助点菜模式，点关闭退出界面。
    public static boolean set_kvd_hide_allcleanbutton = false;//隐藏kvd的all cler 按钮
    public static boolean set_replace_order_action = false;//中文点击item之后只弹框
    
    public static boolean set_use_lang_two = false;//客户自助点菜,启用第二语系
    
    public static boolean set_kvd_checkbox_coordination = false;//KVD 不多选. 支持一个项目 钩(可参考 不报税) 之后, 其余项目就不能钩
    public static boolean set_blue_print = false;//Blue print
	
	public static boolean set_give_bill_auto_frie = false;//收据打印后出现叫号
	public static boolean set_kvd_local_clear=true;//本地clear功能
	public static String  set_kvd_text_size = "22";
	public static String  set_kvd_text_l = "";
	public static String  set_kvd_text_m = "";
	public static String  set_kvd_text_r = "";

	//创建 打印机接单时
    public static boolean open_wifi_connection = false;
    public static boolean manual_settings_wifi_connection = false;
    /**
     * Held as text like the other counts. Parse it before using it as a limit.
     */
    public static String open_wifi_connection_number = "3";//wifi 连接最大数量
    public static boolean set_kvd_use_sound_effect = true;//KVD设置中新增快捷开关 声音
    public static boolean set_open_out_of_stock=false;//开启超卖功能

    public static boolean set_kvd_default_lang = true; //KVD  默认语言

    /**
     * This runs only once, when the class is first initialized. It picks between "22" and "16" by
     * whether BuildDate.DeviceType() equals 15 at that moment, and the check is never repeated. A
     * later assignment replaces the result.
     */
    public static String set_order_list_font_size = StringUtils.iif(BuildDate.DeviceType() == 15,"22","16");//点击界面更改字体大小

    public static String set_pace_time_of_order_action = "3";//点击事件延迟时间

    public static String set_catx_row_btn_color = "0";//KVD - catx 第一行项目颜色  用于区分
    public static String set_catx_row2_btn_color = "0";
    public static String set_catx_row3_btn_color = "0";


    /**
     * Both fields have no initializer and start false.
     */
    public static boolean set_kvd_langs_two;//KVD中文显示双数项目
    public static boolean set_kvd_langs_optional;//KVD默认可以选择项目

    //增加 checkbox 时
	public static boolean set_select_print_pay = false;  //选中打印

    public static String set_kvd_mode="Kitchen mode is not enabled";

    public static boolean set_add_menu_again_fire_all = false;//在结账后重新开单之后 Fire 全部项目

    public static boolean set_open_take_out_model=false; //take out model

    public static boolean test_here_singal=false;//内部测试 KVD要这个跟here燈號
    public static String set_kvd_double_num = "10";//kvd 双击事件时间split.parseInt(stringSplit[1]) * 1000
    public static boolean set_kvd_double_here=false; //kvd here item 双击功能

    public static boolean set_kvd3_use_ding;//默认false

    public static boolean set_customernums =true;

    public static boolean set_show_service_fee_btn = true;//工控机押金按钮显示隐藏 默认显示

    public static boolean set_show_main_guest = true;
    public static boolean set_show_delivery_btn = true;//外卖单在桌列表上 打“F” 功能

    public static boolean set_a_b_type_menu = false ;//A type  菜单样式

    /**
     * A long, unlike the int and String settings around it. Widen or cast accordingly when
     * comparing or storing it.
     */
    public  static  long  select_table_style = 1;// select_table_style//第一个家换单 第二个 科教表格 第二个中间字体太细，字体大再大一点

    public static boolean open_guesttype =false;

    public static boolean show_orderlist_when_scan_barcode=true;//扫描barcode码，默认显示OrderList

    public static boolean kvd_not_show_lunch = false;//kvd lunch不显示消息
	public static boolean kvd_filter_lunch = false;//kvd  lunch消息过滤，只显示非lunch
    
    public static boolean san_zhi_shou = false;

    public static boolean guest_server_order_not_login = false;

    public static int  runcount = 0;

	public static boolean kvd_not_show_done_close = true;
    public static boolean kvd_not_show_togo = false;

    public static  boolean  togolist_only_en =false;

    public static boolean hold_list_clear = true ;

    public static boolean kvd_clere_select_print = false;

    public  static String set_kvd_voice = "man";

    public static boolean upload_settings = false;

	public static  boolean  show_static_tip = true;

	public static String here_item_tax_use_menu_tax = "0";//3QLD 新加品项税金自定义，默认是0

	/**
	 * These three defaults are digit or word texts, not numbers. Compare them as strings, or parse
	 * them first.
	 */
	public static String  first_set_catx = "-1";
	public static String  kitchen = "login";
	public static  String first = "0";
	
	public static String set_guest_menu_name_size="";//客户自助点餐选单界面菜单字体大小
	public static String set_guest_tabno="";//客户自助点餐选单界面桌位号
	public static  String set_delivery_fee = "" ;//delivery fee
     
	public static String dsc_code = "";//折扣码
	/**
	 * The text alone does not say whether this is a percentage or an amount. Read it together with
	 * dsc_type_percentage.
	 */
	public static String dsc_value = "10";//折扣百分比
	public static boolean dsc_type_percentage = true;//折扣码折扣类型，是否是百分比
	
	public static boolean set_simple_mode = false;//区分客户自助和本身KVD机台的模式
	
	public static boolean set_network_print_bill = false;//KVD3.0与网络打單避免重複 false保持原来的顺序，创建UUsESID	true网络打单优先往下叠加印菜单
	
	public static boolean set_search_menu = false;//搜索栏支持全局检索功能(中文，拼音，英文短名或长名) 支持全局检索功能；true能检索到的项目展示出来，false不能检索的隐藏
	/** dbcharset */
	public static String db_charset = "GBK";// GBK

	public static String set_pos_id = "";
	
	public static String set_update_menu_num="9";//更新menu品项数量(KVD与Dock)
	public static boolean set_togo_charge_not_dialog = false;
	
	public static boolean show_nontax_btn = true;//不报税
    public static boolean show_report_btn = true;//显示 report
    public static boolean show_pic_btn = false;
	public static boolean show_payment_btn = true;//打印账单
	
	public static boolean show_language_btn = true; //显示 切换语言 按钮

    /**
     * A port must fall within 0 to 65535. This default does, but any replacement text must parse
     * to a value in that range.
     */
    public static String download_img_port = "44835";

    public static boolean Web_Service_Port = false;

    /**
     * No initializer, so false until assigned.
     */
    public static boolean set_item_automatic_stack;
    public  static boolean set_kvd_no_time =false;//是否开启无时间限制开关，0：否（默认）；1：是。

    public  static boolean set_kvd_show = false;//是否开启图片按钮选单功能 0：否（默认）；1：是。
    public  static boolean set_kvd_upside_down = false;//餐饮、饭店、日系支持直立显示
    public static String set_kvd_timeout = "5";//默认双击时间
    public static boolean set_kvd_fast;//日系KvD登入界面跳过 默认false

    /**
     * PrinterID and PrinterLocation have no initializer, so both are null rather than empty until
     * assigned.
     */
    public static String PrinterID;
    public static String PrinterLocation;
    public static String Receipt_Printer_UseLang = "";
    public static int auto_exit_time = 40;
    public static long infosynctime;
    public static String last_name = "";
    public static String pay_false_id = "";
    public static String prefAppLang = "";
    public static String pref_menu_language = "1";
    public static String remind_after_order = "";
    /**
     * No initializer, so false until assigned.
     */
    public static boolean saucekitdes;
    public static long serverCurrDateTime;
    public static String set_drawer_id = "";
    public static String set_kvd_location = "1234567";
    public static String set_kvd_refresh_time = "20";
    public static String set_menupic_ip = "";
    public static boolean set_switch_orderlist_item_action_view = true;
    public static boolean set_togo_guest_self_help_model = true;
    /**
     * No initializer, so false until assigned, unlike set_togo_guest_self_help_model above, which
     * starts true.
     */
    public static boolean set_togo_guest_self_help_save_model;
    public static String star_identifier = "";
    public static String star_identifier_type = "";
    public static boolean switch_station_falg = true;
    public static int togo_list_ro;
    public static String wifi_name = "";
    public static int zzjg;
    public static String set_modify_3_position = "";
    public static boolean set_click_item_to_modify = true;
    public static boolean set_udp_guest_display = false;
    public static String set_udp_guest_display_ip = "192.168.1.221";
    /**
     * The default is one of the three values listed at KEY_TABLE_ACCESS. An equals comparison only
     * matches when the text is identical, case included.
     */
    public static String table_access = "use_check_number";
    
}
