package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import cn.braretra.view.SwitchButton;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings screen. It reacts to view clicks and switch toggles, and connects to Wi-Fi through a
 * dialog whose result comes back through myHandler.
 */
public class NewSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	private ImageView iv_setting1, iv_setting2, iv_setting3,
			iv_setting4, iv_setting5, iv_setting6, iv_setting7, iv_setting8,
			iv_setting9, iv_shou;
	// 全部按钮
	private RelativeLayout rl_bar, rl_cques,
			rl_setting1, rl_setting2,
			rl_setting3, rl_setting4, rl_setting5, rl_setting6, rl_setting7,
			rl_setting8, rl_setting9, rl_wifi, rl_moby_dipos, rl_moby_test,
			rl_set_time_out, rl_return, rl_main_bottom_msg,
			rl_language, rl_print,
			rl_pay_icon, rl_pay_model, rl_4model, rl_set_plt,
			rl_set_yytime, rl_set_take_receipt_str, rl_pax_ip, rl_moby_power;
	private RelativeLayout rl_volume, pop_display_mode, rl_card_fee_bfb;
	private RelativeLayout rl_credit_card_fee, rl_end_tip, rl_81;
	private RelativeLayout rl_zhekou, rl_order_tip, rl_default_tip_collection;
	private RelativeLayout rl_reset_margin, rl_reset_btn_margin, rl_pul_guolv,
			rl_set_non_food_code, rl_bigpic_info_en4, rl_print_sign_loc;
	private RelativeLayout rl_kitchen_print_setting, rl_help_print_note,
			guest_food_name_location;

	private RelativeLayout rl_pos_id, rl_set_zd_posid, rl_led_test,
			kitchen,
			rl_comm_type_usb, rl_dining_timeout, clear,guest_show_big_catx;
	private RelativeLayout rl_sound_sett,rl_star_print;
	private RelativeLayout rl_olapay_test, rl_set_begin_time, rl_set_cdcp,
			rl_set_dsc_code, slide_range_mode, table_access;
	private TextView tv_kitchen, tv_change, tv_auto_pul, tv_wdtel, tv_cdcp,
			tv_zhekou, tv_guest_big_catx_def,tv_guest_big_catx_def2,
			tv_guest_food_name_location,
			tv_guest_food_name_location2;

	private TextView tv_language;
	private LinearLayout ll_back, ll_receipt, ll_receipt2, ll_beep;
	private LinearLayout ll_setting1, ll_setting2, ll_setting3, ll_setting4,
			ll_setting5, ll_setting6, ll_setting7, ll_setting8, ll_setting9;
	private PopupWindow pop;
	private TextView tv_set_yytime, tv_4mode,
			tv_slide_range_mode, tv_slp, tv_slp2,
			tv_pop_display_mode;
	private SwitchButton take_number, split_pay, pay_cash, sb_show_wait_btn,
			pic_roll, tip_fixed_value, reverse_portrait, sb_less_than_fixed_value,
			setting_password, whether_print_signature, whether_receipt_posid,
			sbtn_test_scan, sbtn_p_printer_ready, no_table_go_wait,
			sbtn_dine_in_real_odn,
			sbtn_zhekou, sbtn_print_barcode, show_model,
			s_model1, s_model2, s_model3, s_model4, ordered_qrcode,
			prepare_order, sbtn_enter_name, sbtn_enter_name2, sbtn_input_email_or_tel,
			sbtn_use_editatvt, not_print_setdin_main_desen,
			swb_set_ord_tel, receipt_ordnumid, sbtn_show_tel_dia_xx,
			sb_ask_receipt, aa_pay, set_guest_self_help_model,
			set_togo_guest_self_help_model, sb_nopre_tip, sb_send_receipt,
			sb_review, ask_table_number, auto_exit_close, mode_switch,
			click_img, enable_scan_qrcode, sbtn_end_tip, sb_ask_receipt_type,
			sbtn_use_service_fee,
			sbtn_table_childnum, sb_show_tip_cashier, sb_hide_tip,
			sb_hide_latertips, sb_hide_enter_amount, sb_hide_notips,
			sbtn_no_qr_tip, sbtn_take_out_psw, sbtn_edit_tip_pic,
			sbtn_print_no_tip, sbtn_show_tg_list, sbtn_notorder_unpaid,
			sbtn_notorder_unclean, sbtn_show_pick_up_list_auto,
			sbtn_cg_no_print, sbtn_use_self_keyboard,
			sbtn_pul_show_temp, sbtn_pul_no_confirm, sbtn_show_barcode,
			sbtn_hide_all_items_spcrq, sb_hide_payment_btn, sbtn_show_pay_cash,
			sbtn_hide_easy_charge, sbtn_hide_hotsauce,
			sbtn_no_print_rpt, sb_shopcar_no_dt, hide_modify_button,
			sbtn_auto_move_pul,order_gift,
			sbtn_pul_hide_total, sbtn_print_sign, sbtn_print_2_rc,
			sbtn_timeout_exit_table, sbtn_special,
			sbtn_timeout_no_print, sbtn_timeout_auto_exit,
			sbtn_menu_color, sbtn_test_sign,
			sbtn_customer_copy, sbtn_order_cache,
			sbtn_print_no_tabno, sbtn_no_real_odnum, sbtn_super_market_mode,
			sb_only_en, sbtn_no_lang_btn,
			sbtn_use_disc_code,
			sbtn_here_exit_table, sbtn_here_fire_password, sbtn_btm_msg,
			sbtn_here_open_table_login,sbtn_1_5_orders,
			sbtn_open_table_waiter_mode, sbtn_show_pick_up_and_void,
			sbtn_no_show, sbtn_no_qr_tip2,
			cash_print_note,
			guest_no_show_dinein,sbtn_combo_style,sbtn_no_add_tips_tip,
			guest_no_show_dinein2,sbtn_show_description_page,sbtn_close_payment, guest_print_togo_rec,sbtn_hide_sc_reward,
			guest_print_togo_packing_rec,sbtn_no_dfqr,
			sbtn_credit_info_in_bill,upload_data_at_end;
	private SwitchButton sbtn_close_converge,sbtn_show_bill_payment,guest_no_show_takeout,
			sbtn_no_need_to_sign,sb_dine_in_tax,
			combo_department,sbtn_multiple_choice,
			hide_search_help,
			sbtn_topping_multi,hide_search;
	private SwitchButton switch_points,not_show_name,sbtn_show_description;
	private SwitchButton guest_next_no_login,sbtn_show_demo_btn,sbtn_show_pay_icons,
			guest_sold_out,guest_self_help_hold,sb_credit_card_pay_demo,
			guest_self_help_new_order,guest_self_help_vertical,set_show_main_guest,set_togo_guest_self_help_save_model;
	private SwitchButton sb_m_bottom,sb_show_hot;
	private SwitchButton sb_reward_points;
	private SwitchButton order_seat;
	private SwitchButton ask_number, choose_model_later, del_unpaid, enter_code_for_fire,
			guest_bigpic_show_dinatouch_info, guest_bigpic_show_restaurant_info,
			guest_done_charge, guest_server_order_not_login, guest_usb_print,
			hand_write, help_print_note, null_dish, pr_no_iit, print_kitchen,
			print_split, s_main_lang_show, sb_change_serverid, sb_pr_no_detail,
			sbtn_4_cell, sbtn_clean_cart, sbtn_comm_type_usb, sbtn_hide_back_to_host,
			sbtn_hide_normal_item, sbtn_hot, sbtn_pc_no_print, sbtn_pul_hide_no_tel,
			sbtn_review, sbtn_show_touch_to_order, sbtn_takeout_login,
			sbtn_test_cardreader, sbtn_tg_bill, sbtn_togo_cg_no_print, share_table;
	private TextView tv_no_table_go_wait,tv_no_table_go_wait2, tv_credit_card_fee, tv_card_fee_bfb,
			tv_non_food_code,
			print_signatureposid,credit_card_checkposid;
	private TextView tv_table_access, default_tip_collection_txt;

	private KeyBoardDialogUtils keyBoardDialogUtils;
	private WifiConnect tmpNet;
	private List<Map<String, Object>> data;
	int yourChoice = 0, yourChoice2 = 0, yourChoice3 = 1, yourChoice4 = 0,
			sChoice = 0;
	List<UsbDevice> blueItems = new ArrayList<UsbDevice>();
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	String currentWifiName = "";
	boolean connecting = false;
	Button connectBtn = null;
	AlertDialog connectDialog;
	AlertDialog wifiListDialog;
	// 100: Wi-Fi 连接失败, 101: Wi-Fi 连接成功
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The connecting flag is cleared for every message, including codes other than 100 and
			// 101. Those other codes do nothing else.
			connecting = false;
			int what = msg.what;
			if (what != 100) {
				if (what == 101) {
					ToastUtils.showSuccess(NewSettingActivity.this,
							getString(R.string.connect_wifi_success));
					// Dismiss only when the dialog exists and is still on screen, so a success
					// message with no dialog open is harmless.
					if (connectDialog != null && connectDialog.isShowing()) {
						connectDialog.dismiss();
					}
				}
			} else {
				ToastUtils.showFailure(NewSettingActivity.this,
						getString(R.string.connect_wifi_failure));
				// connectBtn may be null when no connect dialog was built. On failure the button
				// label goes back to "Connect" so the user can retry.
				if (connectBtn != null) {
					connectBtn.setText("Connect");
				}
			}
			super.handleMessage(msg);
		}
	};
	private Handler mHandler = new Handler();
	boolean showSaveSettingDia = true;

	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_setting);
		// This runs before the demo-time check below reads DiSettings fields.
		DiSettings.init(getApplicationContext());
		keyBoardDialogUtils = new KeyBoardDialogUtils(this);
		// The credit card demo mode expires 10 * 60 * 1000 = 600,000 ms (ten minutes) after
		// credit_card_pay_demo_time. It is switched off both in memory and in stored settings, so
		// a later launch also sees it off.
		if (System.currentTimeMillis() - DiSettings.credit_card_pay_demo_time > 10 * 60 * 1000) {
			DiSettings.credit_card_pay_demo = false;
			DiSettings.putBoolean("credit_card_pay_demo", false);
		}
		initViews();
		setViews();
		setListener();

		// All nine sections start collapsed with the icon_zhan icon. These lines need ll_setting1
		// to ll_setting9 and iv_setting1 to iv_setting9 to be non-null here, otherwise a
		// NullPointerException is thrown.
		ll_setting1.setVisibility(View.GONE);
		iv_setting1.setImageResource(R.drawable.icon_zhan);
		ll_setting2.setVisibility(View.GONE);
		iv_setting2.setImageResource(R.drawable.icon_zhan);
		ll_setting3.setVisibility(View.GONE);
		iv_setting3.setImageResource(R.drawable.icon_zhan);
		ll_setting4.setVisibility(View.GONE);
		iv_setting4.setImageResource(R.drawable.icon_zhan);
		ll_setting5.setVisibility(View.GONE);
		iv_setting5.setImageResource(R.drawable.icon_zhan);
		ll_setting6.setVisibility(View.GONE);
		iv_setting6.setImageResource(R.drawable.icon_zhan);
		ll_setting7.setVisibility(View.GONE);
		iv_setting7.setImageResource(R.drawable.icon_zhan);
		ll_setting8.setVisibility(View.GONE);
		iv_setting8.setImageResource(R.drawable.icon_zhan);
		ll_setting9.setVisibility(View.GONE);
		iv_setting9.setImageResource(R.drawable.icon_zhan);
		// The TCP client is fetched on a separate thread so onCreate does not block on it. A
		// TcpException is only printed, so the settings screen still opens when the connection
		// fails.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DbService.getTcpClient();
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
