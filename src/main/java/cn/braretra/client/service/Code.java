/*
 * Holds int constants, most of them in request/result pairs, so that code can tag each kind of
 * request and its matching result by number. The class is final and has only static constants, so
 * it keeps no state and needs no order of calls. Values run from 1 to 77. In most pairs the result
 * is one above its request, but some pairs are reversed and a few codes have no partner. Code that
 * matches on these should compare against the named constant rather than work out one value from
 * another.
 */
package cn.braretra.client.service;

public final class Code {
	// 通用
	public static final int EDIT_ORDER_REQUEST = 1;
	/**
	 * From 1 through 24 each request is odd and its result is the next even number; for example,
	 * EDIT_ORDER_REQUEST 1 pairs with EDIT_ORDER_RESULT 2.
	 */
	public static final int EDIT_ORDER_RESULT = 2;
	public static final int DELETE_ORDER_REQUEST = 3;
	public static final int DELETE_ORDER_RESULT_CODE = 4;
	public static final int EDIT_ORDER_REDUCE_QTY_REQUEST = 5;
	public static final int EDIT_ORDER_REDUCE_QTY_RESULT = 6;
	public static final int EDIT_SAUCE_REQUEST = 7;
	public static final int EDIT_SAUCE_RESULT = 8;
    /**
     * The sauce edit has three result codes: 8 next to its request, plus 76 and 77, which sit past
     * the end of the numeric run.
     */
    public static final int EDIT_SAUCE_RESULT2 = 76;
    public static final int EDIT_SAUCE_RESULT3 = 77;
    public static final int EDIT_CUSTOMER_NUMS_REQUEST = 9;
    public static final int EDIT_CUSTOMER_NUMS_RESULT = 10;
    public static final int CHANGE_TABLE_REQUEST = 11;
    public static final int CHANGE_TABLE_RESULT= 12;
    public static final int CHANGE_DEMO_SERVER_REQUEST= 13;
    public static final int CHANGE_DEMO_SERVER_RESULT= 14;
    public static final int CHANGE_APP_LANG_REQUEST= 15;
    public static final int CHANGE_APP_LANG_RESULT= 16;
    public static final int SELECT_PRINTER_REQUEST= 17;
    public static final int SELECT_PRINTER_RESULT= 18;
    public static final int CHANGE_MENU_LANG_REQUEST= 19;
    public static final int CHANGE_MENU_LANG_RESULT= 20;
    public static final int OPEN_TABLE_REQUEST= 21;
    public static final int OPEN_TABLE_RESULT= 22;
    public static final int EDIT_DELIVERY_REQUEST= 23;
    public static final int EDIT_DELIVERY_RESULT= 24;
    /**
     * Here the order flips: the request is 26 and the result 25, so a result cannot be taken as
     * request plus one. END_SHIFT (28/27), OPEN_GUEST_SELF_HELP (59/58) and OPEN_SAUCE (68/67)
     * flip the same way.
     */
    public static final int OPEN_ITEM_REQUEST= 26;
    public static final int OPEN_ITEM_RESULT= 25;
    
    public static final int END_SHIFT_REQUEST= 28;
    public static final int END_SHIFT_RESULT= 27;
    public static final int TAB_ORDER_LIST_REQUEST= 29;
    public static final int TAB_ORDER_LIST_RESULT= 30;
    public static final int SITEM_LIST_REQUEST= 31;
    public static final int SITEM_LIST_RESULT= 32;
    public static final int DINNER_LIST_REQUEST= 33;
    public static final int DINNER_LIST_RESULT= 34;
    public static final int SET_AUTO_CONNECT_SERVER_REQUEST= 35;
    public static final int SET_AUTO_CONNECT_SERVER_RESULT= 36;
    public static final int DELETE_BILLLIST_REQUEST= 37;
    public static final int DELETE_BILLLIST_RESULT= 38;
    public static final int CHANGE_REPORT_REQUEST= 39;
    public static final int CHANGE_REPORT_RESULT= 40;
    public static final int SET_LOGIN_REQUEST= 41;
    public static final int SET_LOGIN_RESULT= 42;
    public static final int CUI_ORDER_REQUEST= 43;
    public static final int CUI_ORDER_RESULT= 44;
    public static final int SET_PRINTER_REQUEST = 45;
    public static final int SET_PRINTER_RESULT = 46;
    /**
     * DOWN_LOAD_RESULT takes 47 with no matching request, as SHOW_KVD_RESULT does with 64.
     */
    public static final int DOWN_LOAD_RESULT = 47;
    public static final int OPEN_DRIVER_REQUEST = 48;
    public static final int OPEN_DRIVER_RESULT = 49;
    public static final int PRINTER_TEST_REQUEST = 50;
    public static final int PRINTER_TEST_RESULT = 51;
    public static final int MAIN_SET_REQUEST = 52;
    public static final int MAIN_SET_RESULT = 53;
    public static final int SPLIT_BILL_REQUEST = 54;
    public static final int SPLIT_BILL_RESULT = 55;
    public static final int SHOW_ALL_REPORT_LIST_REQUEST = 56;
    public static final int SHOW_ALL_REPORT_LIST_RESULT = 57;
    public static final int OPEN_GUEST_SELF_HELP_REQUEST = 59;
    public static final int OPEN_GUEST_SELF_HELP_RESULT = 58;
    public static final int OPEN_COPY_CHANGE_REQUEST = 60;
    public static final int OPEN_COPY_CHANGE_RESULT = 61;
    //打开wifi联网的相关设置
    public static final int SET_WIFI_CONNECT_REQUEST = 62;
    public static final int SET_WIFI_CONNECT_RESULT = 63;
    public static final int SHOW_KVD_RESULT= 64;
    public static final int ORDER_LIST_SETTING_REQUEST= 65;
    public static final int ORDER_LIST_SETTING_RESULT= 66;
    public static final int OPEN_SAUCE_REQUEST= 68;
    public static final int OPEN_SAUCE_RESULT= 67;
    public static final int LOCK_SCREEN_REQUEST= 69;
    public static final int LOCK_SCREEN_RESULT= 70;
    /**
     * Pic and gallerycode take 71 and 72 one each, not as a request/result pair.
     */
    public static final int Pic = 71;
    public static final int gallerycode = 72;
    public static final int OPEN_COUPON_REQUEST = 73;
    public static final int OPEN_COUPON_RESULT = 74;
    public static final int CHARGE_WAITING_REQUEST = 75;
    public static final int CHARGE_WAITING_RESULT = 75;

}
