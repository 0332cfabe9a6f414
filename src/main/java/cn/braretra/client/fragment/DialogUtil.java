/*
 * Holds the int ids that tell dialogs apart when they report back to the host activity, plus a few
 * shared defaults. CreditDialogFragment passes DIALOG_CREDIT_SHOW and DateTimeDialogFragment
 * passes DIALOG_DATE_TIME_RESULT to BaseFragmentActivity's click callbacks, so the host can switch
 * on the id. Apart from DEFAULT_ID and the two progress maxima, the values cover 0 to 113 except
 * 3, each used once. Values follow no declaration order, so a new id must be checked against the
 * whole list rather than taken as the next number.
 */
package cn.braretra.client.fragment;

public final class DialogUtil {
	public static final int DIALOG_CHECK_WHEN_HAVE_NON_FIRED = 8;
	public static final int DIALOG_REMIND_SCAN_ID_CARD = 78;
	public static final int DIALOG_APP_REG = 14;
	/**
	 * DEFAULT_ID sits far above every dialog id, so it cannot match one by accident.
	 */
	public static final int DEFAULT_ID = 10001;

	public static final int DIALOG_SETTING_POS_ID = 79;
	public static final int DIALOG_REGIST = 80;
	/**
	 * The only String member; it cannot be compared with or stand in for the int ids.
	 */
	public static final String DEFAULT_TAG = "dialog";

	/**
	 * A progress maximum, not an id: its value 100 equals DIALOG_4_BUTTON2, so it must not be
	 * mixed with dialog ids in one switch.
	 */
	public static final int LONG_PROGRESS_MAX = 100;
    /**
     * Zero is also what an unset int field holds and what Bundle.getInt returns for a missing key,
     * so a lost id reads as this one.
     */
    public static final int DIALOG_EXIT_SYSTEM = 0;

    /** 重连服务器 */
    public static final int DIALOG_RECONNECT_SERVER = 1;

    /** 设置WIFI网络 */
    public static final int DIALOG_SET_NETWORK = 2;

    /**
     * No constant uses 3, so the sequence jumps from DIALOG_SET_NETWORK (2) to 4.
     */
    public static final int DIALOG_DELETE_ORDER_NON_FIRED = 4;

    public static final int DIALOG_FIRE_PART_ORDER = 5;

    public static final int DIALOG_FIRE_ALL_ORDER = 6;

    public static final int DIALOG_UPDATE_TABLE_PROGRESS = 7;

    public static final int DIALOG_GIVE_BILL = 10;

    public static final int DIALOG_GIVE_BILL_PROGRESS = 11;

    /** SAUCE输入对话框 */
    public static final int DIALOG_TYPEIN_SAUCE = 12;

    public static final int DIALOG_DOWNLOAD_UPDATE = 13;

    public static final int DIALOG_DOWNLAOD_TABLE_DATA = 15;

    public static final int DIALOG_DOWNLAOD_IMAGE_PROGRESS = 16;

    public static final int DIALOG_SET_PREFS_APP_LANG = 17;

    /** 给客人结账找零 */
    public static final int DIALOG_PAY_FOR_CHANGE = 18;

    public static final int DIALOG_WAIT_FOR_CLOSEDRAWER= 19;

    /** 作废帐单Dialog */
    public static final int DIALOG_DELETE_BILL_UNPAID = 20;

    /** 设置日期对话框 */
    public static final int DIALOG_DATE = 21;

    /** 设置时间对话框 */
    public static final int DIALOG_TIME = 22;

    /**显示日历*/
    public static final int SHOW_DATAPICK = 23;

    /**显示时钟 */
    public static final int SHOW_TIMEPICK = 24;

    /**错误打印 */
    public static final int DIALOG_PRINTER_REPORT= 25;

    /** 交班 */
    public static final int DIALOG_END_SHIFT = 26;

    /** FORCE交班 */
    public static final int DIALOG_FORCE_END_SHIFT = 27;

    public static final int DIALOG_DOWNLAOD_CUSTOMER_PROGRESS = 28;

    /**
     * CreditDialogFragment sends this id with both doNegativeClick and doPositiveClick; only the
     * callback tells cancel from confirm.
     */
    public static final int DIALOG_CREDIT_SHOW = 29;

    /** 点菜时，点击设置按钮显示选项 */
    public static final int DIALOG_SETTINGS_SHOW = 30;

    /** 分餐浏览自然组的折扣信息 */
    public static final int DIALOG_DISC_SHOW = 31;

    /** 分餐浏览单个菜的折扣信息 */
    public static final int DIALOG_DISC_SHOW_SINGULAR = 32;

    /** 分餐浏览本次次账单折扣信息 */
    public static final int DIALOG_DISC_SHOW_ALLORDER = 34;

    /**
     * 33 is declared after 34; ids are not assigned in declaration order.
     */
    public static final int DIALOG_SERVICE_CHARGE = 33;

    /** 催菜 */
    public static final int DIALOG_SAUCE_FOR_CUI = 35;

    /** 软件更新 */
    public static final int DIALOG_CHECK_UPDATE = 36;

    /** 删除收银机日志 */
    public static final int DIALOG_REMOVE_REPORTS = 37;

    /**报表*/
    public static final int DIALOG_UNIT0_SHOW = 38;

    /** WMS PreOrder ShowMenu*/
    public static final int DIALOG_PREORDER_INFO_SHOW=39;

    /**显示余额（Pay）*/
    public static final int DIALOG_REMAINDER_SHOW =40;

    public static final int DIALOG_PARTY = 41;

    /** 外语点菜设置*/
    public static final int DIALOG_KVD_SETTING = 42;

    /** 外语点菜多桌对话框*/
    public static final int DIALOG_SELECT_TABLES = 43;

    /** 外语点菜设置*/
    public static final int DIALOG_SELECT_MENUX_LANGUAGE = 44;

    /** 检测屏幕大小*/
    public static final int DIALOG_DETECTION_SCREEN_SIZE = 45;

    /**点菜按钮布局样式与文字类型对话框*/
    public static final int DIALOG_ORDER_LIST_STTING = 46;

    /**设置分类点菜按钮背景色对话框*/
    public static final int DIALOG_SETTING_CTAX_BTN_COLOR = 47;

    /**显示或打印计算器*/
    public static final int DIALOG_CALCULATOR = 48;

    /**选择打印小票或者送PAY的信息*/
    public static final int DIALOG_SELECT_PRINT_PAY = 49;

    /**设置客人信息*/
    public static final int DIALOG_SETTING_GUEST_TABNO = 50;

    /**设置客人信息,此时客人已经选择了自然组*/
    public static final int DIALOG_GUEST_SELECT_BIGCATST = 51;

    /**日期、时间查询请求*/
    public static final int DIALOG_DATE_TIME_REQUEST = 52;

    /**日期、时间结果返回*/
    public static final int DIALOG_DATE_TIME_RESULT = 53;

    /**删除本次点菜菜单某个菜的数量子菜单*/
    public static final int DIALOG_DELETE_ONE_MENUX = 54;

    /**AB类（套菜）构成子菜单对话框*/
    public static final int DIALOG_A_B_TYPE_MENU = 55;

    public static final int DIALOG_KVD_SCAN_SHOW = 56;

    /**设置刷卡机*/
    public static final int DIALOG_SETTING_PAX_IP = 57;

    /**外语点菜多桌对话框预点菜*/
    public static final int DIALOG_SELECT_TABLES2 = 58;

    /**给客人看帐单找零从后台发送过来信用卡信息*/
    public static final int DIALOG_TIP_CREDIT_CARD = 59;

    /**外语点菜未下厨餐厅*/
    public static final int DIALOG_KVD_UNFIRE_KITCHEN = 60;

    /**提醒用户在结账后按CHECK返回按钮,避免用户不知道情况,多次点击返回按钮*/
    public static final int DIALOG_REMIND_AFTER_PAY = 61;
    /**
     * 91 is declared among the sixties and sits apart from DIALOG_REMIND_AFTER_PAY (61), so
     * related names give no numeric grouping.
     */
    public static final int DIALOG_REMIND_AFTER_PAY_EMAIL = 91;

    /**确定菜点完，准备用户点击结账按键，此时将保存的菜品删除*/
    public static final int DIALOG_CONFIRM_DISH_PREPARE_TO_PAY = 62;

    /**出了点菜外，其他所有都要确认动作*/
    public static final int DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY = 88;
    public static final int DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY_LOCAL = 92;

    /**
     * DIALOG_LOGIN is 9, filling a low gap although declared among ids in the sixties.
     */
    public static final int DIALOG_LOGIN = 9;

    /**客户无主动点击下一部，PAY盒子出现自动点击*/
    public static final int DIALOG_GOTO_CHOOSE_DRINK = 63;

    /**后面点菜还是结帐*/
    public static final int DIALOG_CODE_FOR_FIRE = 64;

    /**显示所有的整菜*/
    public static final int DIALOG_ALL_DISH = 65;

    /**用于刷卡机测试*/
    public static final int DIALOG_TEST = 66;

    /**输入顾客人数*/
    public static final int DIALOG_REMIND_GUEST = 67;

    /**设置客人信息2*/
    public static final int DIALOG_SETTING_GUEST_TABNO2 = 68;

    /**输入接收短信手机或者email*/
    public static final int DIALOG_ENTER_NUMBER = 69;

    /**提醒Prepare餐厅未下单*/
    public static final int DIALOG_REMIND_AFTER_FIRE = 70;

    /**卡选择餐桌*/
    public static final int DIALOG_CARD_TABLE = 71;
    public static final int DIALOG_PRE_ORDER_SEAT = 72;

    /**刷卡机竖版*/
    public static final int DIALOG_TIP_CREDIT_CARD_VERTICAL = 73;

    public static final int DIALOG_OPEN_DRAWER = 74;
    public static final int DIALOG_ORDERED_QRCODE = 75;
    /** 显示有订单的桌子*/
    public static final int DIALOG_TABLE_DETAIL = 76;

    /**新开功能*/
    public static final int DIALOG_OPEN_ITEM = 77;

    /**设置小费*/
    public static final int DIALOG_SET_TIP = 81;

    /**显示刷卡机结帐后返回界面对话框*/
    public static final int DIALOG_SHOW_REWARD = 83;

    /**显示刷卡机结帐两个button的情况*/
    public static final int DIALOG_TIP_CREDIT_CARD_N = 82;

    /**显示刷卡机结帐四个button的情况*/
    public static final int DIALOG_TIP_CREDIT_CARD_DIA4 = 84;

    /**显示刷卡机结帐后返回界面对话框在没有餐厅名称的界面显示*/
    public static final int DIALOG_TIP_CREDIT_CARD_H = 85;

    /**提示用户点done或者checkout*/
    public static final int DIALOG_REMIND_AFTER_PAY2 = 86;

    /**显示第二屏支付*/
    public static final int DIALOG_TIP_CREDIT_CARD_OLAY = 87;

    public static final int DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY = 89;
    public static final int DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7 = 90;
    public static final int DIALOG_TIP_VERTICAL_MOBY = 95;

    /** 桔子提示用户点done或者checkout*/
    public static final int DIALOG_REMIND_AFTER_PAY_EMAIL2 = 113;
    /**
     * 112 and 113 are the highest dialog ids here.
     */
    public static final int DIALOG_PIC_NONE = 112;

    /** PayMenuInfoFrg */
    public static final int DIALOG_SERVICE2 = 101;

    /** Rating（细项评价） */
    public static final int DIALOG_EVALUATE = 102;

    /** Rating（评价） */
    public static final int DIALOG_RATING = 103;

    public static final int DIALOG_GUESTNUM = 104;

    public static final int DIALOG_DRINK = 105;

    /**AA付*/
    public static final int DIALOG_AAPAY = 106;
    /**AA付多个*/
    public static final int DIALOG_AAPAY_MORE = 107;

    /**消费菜品介绍信息*/
    public static final int DIALOG_DESCRIPTION = 109;

    /**显示所有订单点餐详情*/
    public static final int DIALOG_ORDER_DETAIL = 108;

    public static final int DIALOG_SELECT_TABLE = 110;

    public static final int DIALOG_AFTER_PAY = 111;

    /**
     * 97 and 96 are declared in reverse order, like 33 and 34 above.
     */
    public static final int DIALOG_CALL_SERVICE = 97;
    public static final int DIALOG_KITCHEN_VERTICAL = 96;

    /**大屏垂直刷卡&签名*/
    public static final int DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN = 98;

    public static final int DIALOG_BLANK = 93;

    /**ANDROIDSIZE_10*/
    public static final int DIALOG_SHOPPING_CAR_VERTICAL_MOBY = 94;

    /** 0居中 1竖屏<br/> 刷卡机 4个button**/
    public static final int DIALOG_4_BUTTON = 99;
    /** 0居中 1竖屏<br/> 刷卡机 4个button**/
    public static final int DIALOG_4_BUTTON2 = 100;

    /**
     * Equal to LONG_PROGRESS_MAX; with a maximum of 100, progress units map one to one onto
     * percentages.
     */
    public static final int DEFAULT_PROGRESS_MAX = 100;
}
