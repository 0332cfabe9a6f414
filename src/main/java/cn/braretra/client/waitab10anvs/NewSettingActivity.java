/*
 * Runs the settings screen of a table-ordering app. It loads stored preferences from DiSettings
 * into well over a hundred switches, labels and nine collapsible sections, and writes each change
 * back both to the matching DiSettings static field and to its persisted key. onCreate calls
 * initViews, setViews and setListener in that order, so views exist before they are filled and no
 * handler is registered while setViews sets their first state. Taps reach onClick and switch flips
 * reach onCheckedChanged; both switch on the view id and either store a value at once or open a
 * dialog that checks input, saves it and refreshes the row's label. Leaving goes through
 * onBackPressed, which first offers to upload the settings as one SQL batch in setSettingTask,
 * then restarts the app at SplashActivity and kills the process. Wi-Fi tests, the speech package
 * download and database writes run on threads or AsyncTasks and report back on the main thread
 * through myHandler or onPostExecute.
 */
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
import cn.braretra.client.fragment.DialogUtil;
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
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.dao.TableDao;
import cn.braretra.util.StringUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.widget.EditText;
import cn.braretra.client.activity.AddQuestionActivity;
import cn.braretra.client.activity.DiscoveryActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.PrinterInfoActivity;
import cn.braretra.client.activity.PrinterSetting;
import cn.braretra.client.activity.SetBigCatxActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.activity.SetOpenTimeActivity;
import cn.braretra.client.activity.SetPickUpListFilterActivity;
import cn.braretra.client.activity.TestLedActivity;
import cn.braretra.client.moby.MobySettingActivity;
import cn.braretra.client.moby.MobySettingActivity2;
import cn.braretra.client.olapay.OlapaySettingActivity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import cn.braretra.util.DeviceListAdapter;
import cn.braretra.util.UsbUtil2;
import com.iflytek.cloud.SpeechUtility;
import com.pax.poslink.usb.UsbUtil;
import java.io.File;
import androidx.core.content.FileProvider;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.graphics.Color;
import android.text.InputType;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.view.TipDialog;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import cn.braretra.client.activity.SplashActivity;
import cn.braretra.view.TipDialog4;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.util.ChineseHelper;
import cn.braretra.view.LoadDialog;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * The activity is its own click and switch listener: setListener passes this to most rows and
 * SwitchButtons. Adding a setting therefore takes four steps: find the view in initViews, fill it
 * in setViews, register it in setListener and add a case for its id to onClick or
 * onCheckedChanged. Without the registration the view does nothing when touched; without the case
 * the event falls through the switch and nothing is stored.
 */
public class NewSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	/**
	 * Arrow images for the nine collapsible sections ll_setting1 to ll_setting9. onClick swaps
	 * each between icon_zhan while its section is hidden and icon_shou while it is shown, so the
	 * arrow has to change whenever the section's visibility changes. iv_shou is the collapse-all
	 * control that hides the nine sections and resets their nine arrows at once.
	 */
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
	/**
	 * Rows that open a dialog or another screen when tapped; their ids are matched in onClick.
	 * Several of them, such as the timeout, help-note, discount and bottom-message rows, work with
	 * a SwitchButton for the same setting and open the editor only while that switch is on,
	 * turning the switch on instead when it is off.
	 */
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
	/**
	 * Labels that show a setting's current value in parentheses after its title. setViews and
	 * initViews write them at start-up and the dialogs rewrite them after a save, so a new dialog
	 * for one of these settings has to update its own label or the screen keeps showing the old
	 * value until it is reopened.
	 */
	private TextView tv_kitchen, tv_change, tv_auto_pul, tv_wdtel, tv_cdcp,
			tv_zhekou, tv_guest_big_catx_def,tv_guest_big_catx_def2,
			tv_guest_food_name_location,
			tv_guest_food_name_location2;

	/**
	 * Shows the language mode chosen in showLanguageDialog2; setViews and each option handler in
	 * that dialog build the same text from the language_switcher string plus the mode's name.
	 */
	private TextView tv_language;
	/**
	 * ll_receipt and ll_receipt2 are receipt option blocks whose visibility follows the inverted
	 * switches sbtn_no_print_rpt and sbtn_cg_no_print; ll_beep opens the beep-count dialog;
	 * ll_back leaves the screen through the upload prompt.
	 */
	private LinearLayout ll_back, ll_receipt, ll_receipt2, ll_beep;
	/**
	 * Containers of the nine collapsible sections; onCreate hides them and the matching iv_setting
	 * or rl_setting tap toggles one between GONE and VISIBLE.
	 */
	private LinearLayout ll_setting1, ll_setting2, ll_setting3, ll_setting4,
			ll_setting5, ll_setting6, ll_setting7, ll_setting8, ll_setting9;
	/**
	 * Shared popup for picking the Wi-Fi security type. showpop keeps this reference so a second
	 * tap on the type button closes the open popup instead of stacking another one on top.
	 */
	private PopupWindow pop;
	/**
	 * tv_4mode names the self-order mode picked in chooseModel2; tv_slp and tv_slp2 show the photo
	 * slide-show delay, the first from string resources and the second in fixed English;
	 * tv_slide_range_mode and tv_pop_display_mode show their stored modes.
	 */
	private TextView tv_set_yytime, tv_4mode,
			tv_slide_range_mode, tv_slp, tv_slp2,
			tv_pop_display_mode;
	/**
	 * These switches each mirror one DiSettings flag, and onCheckedChanged stores the new state
	 * under that flag's key. Several are inverted, so ON means the stored negative flag is false:
	 * sbtn_no_print_rpt, sbtn_cg_no_print, sbtn_togo_cg_no_print, sbtn_customer_copy,
	 * sbtn_btm_msg, sbtn_tg_bill and sbtn_no_real_odnum. setViews negates the flag for these same
	 * switches when filling them, and the two places must stay in step or the switch shows the
	 * opposite of what is stored.
	 */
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
	/**
	 * More switches of the plain kind, where ON stores true; sb_dine_in_tax is stored under
	 * dine_in_tax2, a key that differs from its field name.
	 */
	private SwitchButton sbtn_close_converge,sbtn_show_bill_payment,guest_no_show_takeout,
			sbtn_no_need_to_sign,sb_dine_in_tax,
			combo_department,sbtn_multiple_choice,
			hide_search_help,
			sbtn_topping_multi,hide_search;
	/**
	 * switch_points is stored under guest_show_points and sbtn_show_description under
	 * show_description2, so the key differs from the field name; code that reads these values back
	 * by key has to use the key string written in onCheckedChanged.
	 */
	private SwitchButton switch_points,not_show_name,sbtn_show_description;
	/**
	 * Switches for guest self-service ordering and payment; guest_self_help_vertical is also
	 * changed by chooseModel2, which sets it together with the mode flags s_model1 and s_model3
	 * and the offline flag.
	 */
	private SwitchButton guest_next_no_login,sbtn_show_demo_btn,sbtn_show_pay_icons,
			guest_sold_out,guest_self_help_hold,sb_credit_card_pay_demo,
			guest_self_help_new_order,guest_self_help_vertical,set_show_main_guest,set_togo_guest_self_help_save_model;
	/**
	 * sb_m_bottom enables the message at the bottom of the main page; use_bottom_msg only becomes
	 * true through showEditMsgDialog when non-empty text is saved, not by the switch alone.
	 */
	private SwitchButton sb_m_bottom,sb_show_hot;
	/**
	 * Stored under reward_points2, a key that differs from the field name reward_points.
	 */
	private SwitchButton sb_reward_points;
	/**
	 * Besides its own key order_by_seat, this switch also forces menu_pic_none to true whenever it
	 * changes, in either direction.
	 */
	private SwitchButton order_seat;
	/**
	 * sbtn_order_detail has no DiSettings field; its case writes only the signature_order_detail
	 * key, and setViews reads that key back with DiSettings.getBoolean.
	 */
	private SwitchButton sbtn_order_detail, send_tel_to_email;
	/**
	 * Switches whose states setViews copies from DiSettings. take_number, guest_done_charge and
	 * prepare_order are kept off while the offline flag is set: their onCheckedChanged cases store
	 * false in that mode and redraw the switch in its unchecked look.
	 */
	private SwitchButton ask_number, choose_model_later, del_unpaid, enter_code_for_fire,
			guest_bigpic_show_dinatouch_info, guest_bigpic_show_restaurant_info,
			guest_done_charge, guest_server_order_not_login, guest_usb_print,
			hand_write, help_print_note, null_dish, pr_no_iit, print_kitchen,
			print_split, s_main_lang_show, sb_change_serverid, sb_pr_no_detail,
			sbtn_4_cell, sbtn_clean_cart, sbtn_comm_type_usb, sbtn_hide_back_to_host,
			sbtn_hide_normal_item, sbtn_hot, sbtn_pc_no_print, sbtn_pul_hide_no_tel,
			sbtn_review, sbtn_show_touch_to_order, sbtn_takeout_login,
			sbtn_test_cardreader, sbtn_tg_bill, sbtn_togo_cg_no_print, share_table;
	/**
	 * Labels for the empty-table waitlist count, the card fees and the signature and card-check
	 * POS ids; print_signatureposid and credit_card_checkposid get the stored id appended to their
	 * layout text in setViews.
	 */
	private TextView tv_no_table_go_wait,tv_no_table_go_wait2, tv_credit_card_fee, tv_card_fee_bfb,
			tv_non_food_code,
			print_signatureposid,credit_card_checkposid;
	/**
	 * tv_table_access names the table-number mode from sshowDialog2; default_tip_collection_txt
	 * shows the default tip text saved by setDefaultTipCollectionDialog.
	 */
	private TextView tv_table_access, default_tip_collection_txt;

	/**
	 * Shows the app's own on-screen keyboard for an EditText. The dialogs call show once when they
	 * open and again on ACTION_DOWN touches, and their touch listeners return false so the field
	 * still receives the touch for focus and cursor placement.
	 */
	private KeyBoardDialogUtils keyBoardDialogUtils;
	/**
	 * Created anew each time the Wi-Fi list opens. The list dialog, the adapter's connected check
	 * and testWifi's background connect go through this one instance, so it has to exist before
	 * WifiFocusAdapter.getView runs.
	 */
	private WifiConnect tmpNet;
	/**
	 * Wi-Fi scan results from tmpNet.getWifiList, one map per network with the keys SSID, PWDTYPE,
	 * LEVEL, CHANNEL, BSSID and CAPABILITIES. WifiFocusAdapter reads this field on each call,
	 * which is why the refresh button can replace the list and then call notifyDataSetChanged.
	 */
	private List<Map<String, Object>> data;
	/**
	 * Choice indexes kept as fields because a dialog's item handler and its OK handler are
	 * separate callbacks: yourChoice holds the slide-range mode index, yourChoice3 the kitchen
	 * mode index and yourChoice4 the table-number mode index. For the first two, -1 means the
	 * stored value matched no option and nothing was picked.
	 */
	int yourChoice = 0, yourChoice2 = 0, yourChoice3 = 1, yourChoice4 = 0,
			sChoice = 0;
	/**
	 * USB devices listed in showDeviceList; the dialog's refresh button reassigns it and builds a
	 * new adapter around the new list.
	 */
	List<UsbDevice> blueItems = new ArrayList<UsbDevice>();
	/**
	 * Supplies the folder into which DownlaodUpdateTask saves the speech package on older platform
	 * versions.
	 */
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	/**
	 * SSID the device is connected to, looked up just before the list opens and again on refresh;
	 * WifiFocusAdapter marks the row whose SSID equals it. It is reset to "" before the lookup, so
	 * a lookup that throws leaves the empty string.
	 */
	String currentWifiName = "";
	/**
	 * True while testWifi's background connect runs. It blocks a second OK press and the Cancel
	 * button of the connect dialog, and myHandler clears it when either result message arrives.
	 */
	boolean connecting = false;
	/**
	 * OK button of the newest connect dialog; myHandler puts its label back after a failed
	 * attempt, since btn_ok's handler had changed it to a progress text.
	 */
	Button connectBtn = null;
	/**
	 * The connect dialog on screen; showConnectWifiDia dismisses an old one before creating a new
	 * one, and myHandler closes it after a successful connection.
	 */
	AlertDialog connectDialog;
	/**
	 * The Wi-Fi list dialog; it is dismissed before the connect dialog opens and rebuilt by
	 * showBumenDialog when the user goes back to search.
	 */
	AlertDialog wifiListDialog;
	// 100: Wi-Fi 连接失败, 101: Wi-Fi 连接成功
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared before the result is checked, so any message, success or failure, lets the
			// user start a new attempt.
			connecting = false;
			int what = msg.what;
			// Codes other than 100 and 101 only clear the flag. On success the connect dialog
			// closes; on failure it stays open so the password can be corrected, and the OK button
			// gets its label back.
			if (what != 100) {
				if (what == 101) {
					ToastUtils.showSuccess(NewSettingActivity.this,
							getString(R.string.connect_wifi_success));
					if (connectDialog != null && connectDialog.isShowing()) {
						connectDialog.dismiss();
					}
				}
			} else {
				ToastUtils.showFailure(NewSettingActivity.this,
						getString(R.string.connect_wifi_failure));
				if (connectBtn != null) {
					connectBtn.setText("Connect");
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Main-thread handler used by showLanguageDialog2 to close its dialog 1500 ms after an option
	 * is picked, leaving time for the new radio state to show.
	 */
	private Handler mHandler = new Handler();
	/**
	 * When true, onBackPressed shows the upload prompt instead of leaving. The back and return
	 * rows set it true; the prompt's No button, askClearDia, a successful upload and the upload's
	 * cancel button set it false before calling onBackPressed again, which then restarts the app.
	 */
	boolean showSaveSettingDia = true;

	@Override
	public void setScreenConfig() {
		// Picks the orientation by precedence: vertical self-order mode uses the stored
		// request_orientation value; otherwise reverse_landscape asks for sensor landscape, so
		// either landscape direction follows the device; otherwise the screen is locked to normal
		// landscape.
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_setting);
		// DiSettings is loaded first because the demo-expiry check below and setViews read its
		// fields.
		DiSettings.init(getApplicationContext());
		keyBoardDialogUtils = new KeyBoardDialogUtils(this);
		// The card payment demo lasts ten minutes: 10 * 60 * 1000 = 600,000 ms. If it was switched
		// on 11 minutes ago the difference is 660,000 ms, so the flag is turned off in memory and
		// in storage before setViews shows it. The start time is stamped by the demo switches in
		// payModel and onCheckedChanged.
		if (System.currentTimeMillis() - DiSettings.credit_card_pay_demo_time > 10 * 60 * 1000) {
			DiSettings.credit_card_pay_demo = false;
			DiSettings.putBoolean("credit_card_pay_demo", false);
		}
		// The order matters: initViews finds the views, setViews gives them their stored states,
		// and setListener runs last, so the setChecked calls in setViews happen before any handler
		// is registered and do not store anything.
		initViews();
		setViews();
		setListener();

		// The nine sections start collapsed with the expand arrow, the same state the collapse-all
		// control produces.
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
		// Opens the TCP client off the main thread, where network work would block the UI; a
		// TcpException is only printed, so the screen still opens without a connection.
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


	// Fills the switches and labels from the stored settings values.
	private void setViews() {
		
		// An empty take-out value means one default menu type for both order kinds, so only the
		// dine-in value is shown; otherwise both are listed. The first label is localized, the
		// second is fixed English. onActivityResult for request 1 rebuilds both the same way after
		// SetBigCatxActivity returns.
		if(DiSettings.guest_show_big_catx2.equals("")){
			tv_guest_big_catx_def.setText( getString(R.string.guest_big_catx_def2)+" ( "+ DiSettings.getString("guest_show_big_catx")+ " )");
			tv_guest_big_catx_def2.setText( "Default display menu type ( "+ DiSettings.getString("guest_show_big_catx")+ " )");
		}else{
			tv_guest_big_catx_def.setText( getString(R.string.guest_big_catx_def2)+" ( "+getResources().getString(R.string.dine_in)+": "+
			                              DiSettings.getString("guest_show_big_catx") + "    "+ getResources().getString(R.string.take_out2)+": "+
					                      DiSettings.guest_show_big_catx2+" )");
			tv_guest_big_catx_def2.setText( "Default display menu type ( "+"Dine In: "+
                    DiSettings.getString("guest_show_big_catx") + "    "+"Take Out: "+
                    DiSettings.guest_show_big_catx2+" )");
		}
		// Shows the stored location list, the comma-separated text that the
		// guest_food_name_location row's dialog saves.
		tv_guest_food_name_location.setText( getResources().getString(R.string.promote_additional_item) +" ("+ DiSettings.getString("guest_food_name_location")+") ");
		tv_guest_food_name_location2.setText( "Promote additional item ("+ DiSettings.getString("guest_food_name_location")+") ");
		
		// Maps the stored mode to its display name by index in the slide_range_mode array: off to
		// 0, on_display to 1, on_not_display to 2. An unknown value leaves the name empty, so the
		// label ends in "()".
		String slide_range_mode="";
		if(DiSettings.slide_range_mode.equals("off")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[0];
		}else  if(DiSettings.slide_range_mode.equals("on_display")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[1];
		}else  if(DiSettings.slide_range_mode.equals("on_not_display")){
			slide_range_mode = getResources().getStringArray(R.array.slide_range_mode)[2];
		} 
		tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title) +"("+ slide_range_mode+")");
		
		
		// Same pattern for table_number_assignment: use_check_number, select_from_table_list,
		// manual_enter and use_check_number_not_print map to indexes 0 to 3, the indexes
		// sshowDialog2 also uses for yourChoice4.
		String table_access="";
		if(DiSettings.table_access.equals("use_check_number")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[0];
		}else  if(DiSettings.table_access.equals("select_from_table_list")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[1];
		}else  if(DiSettings.table_access.equals("manual_enter")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[2];
		}else  if(DiSettings.table_access.equals("use_check_number_not_print")){
			table_access = getResources().getStringArray(R.array.table_number_assignment)[3];
		} 
		tv_table_access.setText(getResources().getString(R.string.table_number_assignment) +"("+ table_access+")");
		
		// Kitchen print mode: not_login, login and off map to indexes 0, 1 and 2 of the kitchen
		// array, the same indexes the kitchen row's dialog preselects.
		String kitchen="";
		if(DiSettings.kitchen.equals("not_login")){
			kitchen = getResources().getStringArray(R.array.kitchen)[0];
		}else  if(DiSettings.kitchen.equals("login")){
			kitchen = getResources().getStringArray(R.array.kitchen)[1];
		}else  if(DiSettings.kitchen.equals("off")){
			kitchen = getResources().getStringArray(R.array.kitchen)[2];
		}  
		tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) +"("+ kitchen+")");
		
		
		
		// The label keeps its layout text when no display mode is stored.
		String str = DiSettings.getString("pop_display_mode");
		if(!"".equals(str)){
			tv_pop_display_mode.setText(getString(R.string.pop_display_mode)+" (" + str+")");
		}
		
		// From here switches take their states from the stored flags; a few read the store
		// directly by key, and some of those use a default of true, so a missing key shows the
		// switch on.
		set_guest_self_help_model.setChecked(DiSettings.set_guest_self_help_model);
		set_togo_guest_self_help_model.setChecked(DiSettings.set_togo_guest_self_help_model);		
		guest_print_togo_rec.setChecked(DiSettings.guest_print_togo_rec);
		guest_print_togo_packing_rec.setChecked(DiSettings.guest_print_togo_packing_rec);
		guest_self_help_vertical.setChecked(DiSettings.guest_self_help_vertical);
		tip_fixed_value.setChecked(DiSettings.tip_fixed_value);
		auto_exit_close.setChecked(DiSettings.auto_exit_close);
		take_number.setChecked(DiSettings.getBoolean("take_number"));
		prepare_order.setChecked(DiSettings.prepare_order);
		set_show_main_guest.setChecked(DiSettings.set_show_main_guest);
		guest_bigpic_show_restaurant_info.setChecked(DiSettings.guest_bigpic_show_restaurant_info);
		guest_bigpic_show_dinatouch_info.setChecked(false);
		guest_done_charge.setChecked(DiSettings.guest_done_charge);
		guest_usb_print.setChecked(DiSettings.guest_usb_print);
		guest_next_no_login.setChecked(DiSettings.guest_next_no_login);
		guest_self_help_new_order.setChecked(DiSettings.guest_self_help_new_order);
		guest_server_order_not_login.setChecked(DiSettings.guest_server_order_not_login);

		enter_code_for_fire.setChecked(DiSettings.enter_code_for_fire);
		guest_self_help_hold.setChecked(DiSettings.guest_self_help_hold);
		whether_print_signature.setChecked(DiSettings.whether_print_signature);
		whether_receipt_posid.setChecked(DiSettings.whether_receipt_posid);

		reverse_portrait.setChecked(DiSettings.reverse_portrait);
		not_show_name.setChecked(DiSettings.not_show_name);
		set_togo_guest_self_help_save_model.setChecked(DiSettings.set_togo_guest_self_help_save_model);
		hide_modify_button.setChecked(DiSettings.hide_modify_button);
		share_table.setChecked(DiSettings.share_table);
		ask_number.setChecked(DiSettings.ask_number);
		ask_table_number.setChecked(DiSettings.ask_table_number);
		order_seat.setChecked(DiSettings.order_seat);
		aa_pay.setChecked(DiSettings.aa_pay);
		split_pay.setChecked(DiSettings.split_pay);
		del_unpaid.setChecked(DiSettings.del_unpaid);
		hide_search_help.setChecked(DiSettings.hide_search_help);
		hide_search.setChecked(DiSettings.hide_search);
		setting_password.setChecked(DiSettings.setting_password);
		click_img.setChecked(DiSettings.click_img);
		choose_model_later.setChecked(DiSettings.choose_model_later);
		null_dish.setChecked(DiSettings.null_dish);
		guest_no_show_dinein.setChecked(DiSettings.guest_no_show_dinein);
		// Both dine-in switches show the same flag; their onCheckedChanged cases copy each change
		// to the other so they stay equal.
		guest_no_show_dinein2.setChecked(DiSettings.guest_no_show_dinein);	
		guest_no_show_takeout.setChecked(DiSettings.guest_no_show_takeout);
		hand_write.setChecked(DiSettings.hand_write);
		mode_switch.setChecked(DiSettings.mode_switch);
		
		s_main_lang_show.setChecked(DiSettings.s_main_lang_show);
		guest_sold_out.setChecked(DiSettings.guest_sold_out);
		send_tel_to_email.setChecked(DiSettings.send_tel_to_email);
		pay_cash.setChecked(DiSettings.pay_cash);
		upload_data_at_end.setChecked(DiSettings.upload_data_at_end);
		pic_roll.setChecked(DiSettings.pic_roll);
		// Parses the stored pre-order discount, for example "15%": the part before the last
		// character is "15", 15.0 > 0, so the switch is turned on and the label shows "(15%)". The
		// stored "0%" gives 0 and leaves both switch and label as the layout has them.
		String value_zk = DiSettings.value_zhekou;
		// the stored value ends with a unit character, e.g. a percent sign
		if( (Double.parseDouble(value_zk.substring(0, value_zk.length()-1)))>0 ){	
			sbtn_zhekou.setChecked(true);
			tv_zhekou.setText( "预点菜折扣("+DiSettings.value_zhekou+")");
		}
		
		ordered_qrcode.setChecked(DiSettings.ordered_qrcode);
		print_split.setChecked(DiSettings.print_split);
		receipt_ordnumid.setChecked(DiSettings.receipt_ordnumid);
		order_gift.setChecked(DiSettings.order_gift);	
		
		
		print_kitchen.setChecked(DiSettings.print_kitchen );	
		no_table_go_wait.setChecked(DiSettings.no_table_go_wait);
		
		// Any app language other than English counts as Chinese here and gets the Chinese waitlist
		// text; the second label is English in both cases. Both show the stored empty-table count
		// that setNoTableDialog saves.
		if(isLunarSetting()){
			tv_no_table_go_wait.setText("空桌数量等于 "+DiSettings.no_table_num+" 時開啟等位取號功能");
		}else{
			tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		}		
		tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		
		// The switch shows whether a cash note text is stored; its handler opens PrintNoteActivity
		// to write the text, or clears the text when turned off.
		if(DiSettings.cash_print_note.length()==0){
			cash_print_note.setChecked(false);
		}else{
			cash_print_note.setChecked(true);
		}

		// A password of only spaces counts as none, so the switch is off; setTakeOutPswDialog
		// trims before saving, so a saved password is never blank.
		if(DiSettings.take_out_password.trim().length()==0){
			sbtn_take_out_psw.setChecked(false);
		}else{
			sbtn_take_out_psw.setChecked(true);
		}

		
		help_print_note.setChecked(DiSettings.print_help );	
		combo_department.setChecked(DiSettings.combo_department );	
		show_model.setChecked(DiSettings.show_model );	
		
		s_model1.setChecked(DiSettings.s_model1 );
		s_model2.setChecked(DiSettings.s_model2 );
		s_model3.setChecked(DiSettings.s_model3 );
		s_model4.setChecked(DiSettings.s_model4 );
		
		// Mode label precedence, the same order chooseModel2 uses for its radio buttons: table top
		// (s_model1), then wall mount (s_model3), then standalone (offline), and otherwise the
		// plain title; both remaining branches give the plain title.
		if(DiSettings.s_model1){
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.table_top)+")");
		}else if(DiSettings.s_model3){
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.wall_mount)+")");
		}else{
			if(DiSettings.offline){
				tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.standalone)+")");
			}else{
				if(!DiSettings.guest_self_help_vertical){
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}else{
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}
			}
		}
		// The plain title is written first, so an app language other than en or zh_rTW keeps it.
		tv_language.setText(R.string.language_switcher);
		
		// s_main_lang_show true means a default language with the language button shown, false
		// means a single fixed language. In Chinese the chinese_and_other flag replaces the
		// default-Chinese name. These are the same texts showLanguageDialog2 writes.
		if(DiSettings.s_main_lang_show){
			if(DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.d_en)+")");
			}else if(DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_ch)+")");
				if(DiSettings.chinese_and_other) tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.chinese_and_other)+")");
			}
		    
		}else{
			if(DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.only_en)+")");
			}else if(DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher) +"("+getResources().getString(R.string.only_ch)+")");
			}	
		}
		sb_m_bottom.setChecked(DiSettings.use_bottom_msg);
		sbtn_end_tip.setChecked(DiSettings.use_dine_in_tip);
		
		sbtn_print_no_tip.setChecked(DiSettings.print_no_tip_txt);
		
		sb_reward_points.setChecked(DiSettings.reward_points);
		sb_hide_payment_btn.setChecked(DiSettings.hide_payment_btn);
		sb_less_than_fixed_value.setChecked(DiSettings.less_than_fixed_value);
		sb_hide_tip.setChecked(DiSettings.hide_tip_btn);
		sb_hide_notips.setChecked(DiSettings.hide_no_tips);
		sb_hide_latertips.setChecked(DiSettings.hide_latertips_btn);
		sb_ask_receipt.setChecked(DiSettings.ask_receipt);
		// Read by key with default true, so with no stored key the switch shows on; its handler
		// case writes only this key.
		sb_ask_receipt_type.setChecked(DiSettings.getBoolean("ask_receipt_type_a",true));
		sb_send_receipt.setChecked(DiSettings.ask_send_receipt);
		sb_only_en.setChecked(DiSettings.only_english);
		sb_review.setChecked(DiSettings.play_msg);
		sb_dine_in_tax.setChecked(DiSettings.dine_in_tax);
		sb_shopcar_no_dt.setChecked(DiSettings.shopcar_no_show_dt);
		sb_show_hot.setChecked(DiSettings.menu_show_hot);
		sb_nopre_tip.setChecked(DiSettings.no_pre_tip);
		sb_show_wait_btn.setChecked(DiSettings.show_wait_btn);
		sbtn_no_lang_btn.setChecked(DiSettings.no_lang_btn);
		pr_no_iit.setChecked(DiSettings.pr_no_iit);
		sb_pr_no_detail.setChecked(DiSettings.pr_no_detail);
		swb_set_ord_tel.setChecked(DiSettings.set_ord_tel);
		sbtn_use_editatvt.setChecked(DiSettings.use_editatvt);
		sbtn_hide_all_items_spcrq.setChecked(DiSettings.hide_all_items_spcrq);
		sbtn_hide_normal_item.setChecked(DiSettings.hide_normal_item);
		sbtn_hide_sc_reward.setChecked(DiSettings.hide_sc_reward);
		sbtn_hide_back_to_host.setChecked(DiSettings.hide_back_to_host);
		sbtn_input_email_or_tel.setChecked(DiSettings.input_email_or_tel);
		sbtn_no_qr_tip.setChecked(DiSettings.no_qr_tip);

		sbtn_no_qr_tip2.setChecked(DiSettings.no_qr_tip2);
		// Inverted pair: when no_print_rpt is true the switch is off and the ll_receipt options
		// are hidden. The sbtn_no_print_rpt case changes the flag and the block's visibility
		// together, so both stay matched.
		sbtn_no_print_rpt.setChecked(!DiSettings.no_print_rpt);
		ll_receipt.setVisibility(DiSettings.no_print_rpt ? View.GONE:View.VISIBLE);
		
		sbtn_no_need_to_sign.setChecked(DiSettings.no_need_to_sign);			
		sbtn_show_tel_dia_xx.setChecked(DiSettings.show_tel_dia_xx);	
		sbtn_show_tg_list.setChecked(DiSettings.show_tg_list);	
		sbtn_show_pick_up_list_auto.setChecked(DiSettings.show_pick_up_list_auto);
		// Also inverted: the switch is on when no_real_odnum is false.
		sbtn_no_real_odnum.setChecked(!DiSettings.no_real_odnum);
        sbtn_enter_name.setChecked(DiSettings.enter_name);
        sbtn_enter_name2.setChecked(DiSettings.enter_name2);
		sbtn_print_2_rc.setChecked(DiSettings.pay_charge_print_2_rc);

		// Same inverted pattern for ll_receipt2. The take-out variant has no field and is read by
		// key with default false, so a missing key shows that switch on.
		sbtn_cg_no_print.setChecked(!DiSettings.cg_no_print);
		sbtn_togo_cg_no_print.setChecked(!DiSettings.getBoolean("cg_no_print_togo", false));
		ll_receipt2.setVisibility(DiSettings.cg_no_print?View.GONE:View.VISIBLE);
		sbtn_show_barcode.setChecked(DiSettings.show_barcode);
		sbtn_pul_show_temp.setChecked(DiSettings.pul_show_temp);		
		sbtn_show_touch_to_order.setChecked(DiSettings.show_touch_to_order);	
		sbtn_no_show.setChecked(DiSettings.home_no_show_btn);		
		sbtn_close_converge.setChecked(DiSettings.close_converge);
		sbtn_close_payment.setChecked(DiSettings.close_payment);
		sbtn_hide_easy_charge.setChecked(DiSettings.hide_easy_charge);

		sbtn_pul_no_confirm.setChecked(DiSettings.pul_no_confirm);
		sbtn_timeout_auto_exit.setChecked(DiSettings.timeout_auto_exit);
		
		sbtn_menu_color.setChecked(DiSettings.getBoolean("menu_color"));
		sbtn_4_cell.setChecked(DiSettings.getBoolean("menu_4_cell"));
		sbtn_auto_move_pul.setChecked(DiSettings.auto_move_pul);	
		sbtn_print_barcode.setChecked (DiSettings.print_barcode);	
		sbtn_edit_tip_pic.setChecked(DiSettings.edit_tip_pic);
		sbtn_print_sign.setChecked(DiSettings.print_sign);	
		sbtn_print_no_tabno.setChecked(DiSettings.print_no_tabno);	
		sbtn_dine_in_real_odn.setChecked(DiSettings.dine_in_real_odn);
		sbtn_table_childnum.setChecked(DiSettings.ask_table_children);	
		sbtn_show_demo_btn.setChecked(DiSettings.show_demo_btn);
		sbtn_credit_info_in_bill.setChecked(DiSettings.credit_info_in_bill);		

		// Inverted: the switch is on when tg_tip_no_print is false.
		sbtn_tg_bill.setChecked(!DiSettings.tg_tip_no_print);		

		// Inverted: the switch is on when no_customer_copy is false.
		sbtn_customer_copy.setChecked(!DiSettings.no_customer_copy);
		sbtn_no_add_tips_tip.setChecked(DiSettings.no_add_tips_tip);
		sbtn_hide_hotsauce.setChecked(DiSettings.hide_hotsauce);
		sbtn_no_dfqr.setChecked(DiSettings.no_dfqr);
		sbtn_show_description.setChecked(DiSettings.show_description);
		sbtn_show_description_page.setChecked(DiSettings.show_description_page);
		sbtn_1_5_orders.setChecked(DiSettings.menu_1_5_order);
		sbtn_combo_style.setChecked(DiSettings.pc_combo);
		sbtn_clean_cart.setChecked(DiSettings.auto_clean_shoppingcar);
		sbtn_review.setChecked(DiSettings.enable_dish_review);
		sbtn_order_cache.setChecked(DiSettings.enable_order_cache);
		sbtn_multiple_choice.setChecked(DiSettings.modify_multiple_choice);
		sbtn_super_market_mode.setChecked(DiSettings.super_market_mode);			

		sbtn_timeout_no_print.setChecked(DiSettings.timeout_no_print);
		// Inverted: the switch is on when no_btm_msg is false.
		sbtn_btm_msg.setChecked(!DiSettings.no_btm_msg);

		sbtn_order_detail.setChecked(DiSettings.getBoolean("signature_order_detail"));
		sbtn_test_sign.setChecked(DiSettings.test_sign);
		sbtn_test_scan.setChecked(DiSettings.test_scan);
		sbtn_use_disc_code.setChecked(DiSettings.use_disc_code);

		sbtn_pul_hide_no_tel.setChecked(DiSettings.pul_hide_no_tel);
		sbtn_pul_hide_total.setChecked(DiSettings.pul_hide_total);

		sbtn_comm_type_usb.setChecked(DiSettings.comm_type_usb);
		sbtn_show_pay_icons.setChecked(DiSettings.show_pay_icon);
		sbtn_show_pay_cash.setChecked(DiSettings.show_pay_cash);
		
		sbtn_takeout_login.setChecked(DiSettings.enable_takeout_login);
		sbtn_notorder_unpaid.setChecked(DiSettings.not_order_unpaid);	
		sbtn_notorder_unclean.setChecked(DiSettings.not_order_unclean);	
		
		not_print_setdin_main_desen.setChecked(DiSettings.not_print_setdin_main_desen);
		sb_change_serverid.setChecked(DiSettings.payment_server2);

		sbtn_show_pick_up_and_void.setChecked(DiSettings.show_pick_up_and_void);
		sbtn_p_printer_ready.setChecked(DiSettings.p_printer_ready);
		sbtn_topping_multi.setChecked(DiSettings.toping_multi);
		sbtn_pc_no_print.setChecked(DiSettings.pc_no_print);
		sbtn_use_service_fee.setChecked(DiSettings.use_service_fee);
		switch_points.setChecked(DiSettings.guest_show_points);
		sbtn_here_fire_password.setChecked(DiSettings.here_fire_password);
		sbtn_here_exit_table.setChecked(DiSettings.here_exit_table);
		sbtn_timeout_exit_table.setChecked(DiSettings.timeout_exit_table);
		sbtn_show_bill_payment.setChecked(DiSettings.show_bill_payment);

		// Both read by key with default true, so on a fresh install these switches show on; their
		// handler cases write only the key.
		sbtn_open_table_waiter_mode.setChecked(DiSettings.getBoolean("open_table_waiter_mode",true));
		sbtn_test_cardreader.setChecked(DiSettings.getBoolean("test_cardreader",true));
		sbtn_here_open_table_login.setChecked(DiSettings.here_open_table_login);
		enable_scan_qrcode.setChecked(DiSettings.enable_scan_qrcode);
		sb_hide_enter_amount.setChecked(DiSettings.hide_enter_amount);
		sb_show_tip_cashier.setChecked(DiSettings.show_tip_cashier);
		// Shows the flag after onCreate's ten-minute expiry check, so an expired demo appears off.
		sb_credit_card_pay_demo.setChecked(DiSettings.credit_card_pay_demo);
		
		// Time in seconds, the unit setOpenPickUpListTime saves and shows.
		tv_auto_pul.setText(getString(R.string.restore_pul_window) +"( "+DiSettings.open_pick_up_list_time+"s )");
		
		// Appends to the text the layout gave these labels; setPrintSignLoc later replaces the
		// first label's text with the string resource plus the new id.
		print_signatureposid.setText(print_signatureposid.getText()+": "+ DiSettings.print_signature_posid);
    	credit_card_checkposid.setText(credit_card_checkposid.getText()+": "+ DiSettings.credit_card_check_posid);
		
	}

    /**
     * Finds the views used by the rest of the class and fills a few labels that need no switch
     * state; it has to run before setViews and setListener, which use these fields.
     */
    private void initViews() {
        print_signatureposid = findViewById(R.id.print_signatureposid);
        credit_card_checkposid = findViewById(R.id.credit_card_checkposid);
        tv_change=findViewById(R.id.tv_change);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TableDao.getOrderGuestNum("202306061001");

                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        iv_setting1=findViewById(R.id.iv_setting1);
        iv_setting2=findViewById(R.id.iv_setting2);
        iv_setting3=findViewById(R.id.iv_setting3);
        iv_setting4=findViewById(R.id.iv_setting4);
        iv_setting5=findViewById(R.id.iv_setting5);
        iv_setting6=findViewById(R.id.iv_setting6);
        iv_setting7=findViewById(R.id.iv_setting7);
        iv_setting8=findViewById(R.id.iv_setting8);
        iv_setting9=findViewById(R.id.iv_setting9);
        iv_shou=findViewById(R.id.iv_shou);
        ll_setting1=findViewById(R.id.ll_setting1);
        ll_setting2=findViewById(R.id.ll_setting2);
        ll_setting3=findViewById(R.id.ll_setting3);
        ll_setting4=findViewById(R.id.ll_setting4);
        ll_setting5=findViewById(R.id.ll_setting5);
        ll_setting6=findViewById(R.id.ll_setting6);
        ll_setting7=findViewById(R.id.ll_setting7);
        ll_setting8=findViewById(R.id.ll_setting8);
        ll_setting9=findViewById(R.id.ll_setting9);
        rl_setting1=findViewById(R.id.rl_setting1);
        rl_setting2=findViewById(R.id.rl_setting2);
        rl_setting3=findViewById(R.id.rl_setting3);
        rl_setting4=findViewById(R.id.rl_setting4);
        rl_setting5=findViewById(R.id.rl_setting5);
        rl_setting6=findViewById(R.id.rl_setting6);
        rl_setting7=findViewById(R.id.rl_setting7);
        rl_setting8=findViewById(R.id.rl_setting8);
        rl_setting9=findViewById(R.id.rl_setting9);
        rl_volume=findViewById(R.id.rl_volume);
        guest_show_big_catx=findViewById(R.id.guest_show_big_catx);
        rl_olapay_test=findViewById(R.id.rl_olapay_test);
        rl_moby_test=findViewById(R.id.rl_moby_test);
        rl_moby_power=findViewById(R.id.rl_moby_power);
        rl_dining_timeout=findViewById(R.id.rl_dining_timeout);
        rl_led_test=findViewById(R.id.rl_led_test);
        rl_moby_dipos=findViewById(R.id.rl_moby_dipos);
        guest_food_name_location=findViewById(R.id.guest_food_name_location);
        rl_4model=findViewById(R.id.rl_4model);
        rl_pay_model=findViewById(R.id.rl_pay_model);
        rl_set_non_food_code=findViewById(R.id.rl_set_non_food_code);
        rl_credit_card_fee=findViewById(R.id.rl_credit_card_fee);
        rl_card_fee_bfb=findViewById(R.id.rl_card_fee_bfb);
        rl_set_yytime=findViewById(R.id.rl_set_yytime);
        rl_reset_margin=findViewById(R.id.rl_reset_margin);
        rl_set_plt=findViewById(R.id.rl_set_plt);
        rl_reset_btn_margin=findViewById(R.id.rl_reset_btn_margin);
        rl_print_sign_loc=findViewById(R.id.rl_print_sign_loc);
        rl_kitchen_print_setting=findViewById(R.id.rl_kitchen_print_setting);
        rl_default_tip_collection=findViewById(R.id.rl_default_tip_collection);
        rl_help_print_note=findViewById(R.id.rl_help_print_note);
        rl_81=findViewById(R.id.rl_81);
        rl_set_time_out=findViewById(R.id.rl_set_time_out);
        rl_bar=findViewById(R.id.rl_bar);
        rl_pul_guolv=findViewById(R.id.rl_pul_guolv);
        rl_wifi=findViewById(R.id.rl_wifi);
        rl_set_dsc_code=findViewById(R.id.rl_set_dsc_code);
        rl_order_tip=findViewById(R.id.rl_order_tip);
        slide_range_mode=findViewById(R.id.slide_range_mode);
        table_access=findViewById(R.id.table_access);
        kitchen=findViewById(R.id.kitchen);
        pop_display_mode=findViewById(R.id.pop_display_mode);

        set_guest_self_help_model=findViewById(R.id.set_guest_self_help_model);
        set_togo_guest_self_help_model=findViewById(R.id.set_togo_guest_self_help_model);
        guest_print_togo_rec=findViewById(R.id.guest_print_togo_rec);
        guest_print_togo_packing_rec=findViewById(R.id.guest_print_togo_packing_rec);
        guest_self_help_vertical=findViewById(R.id.guest_self_help_vertical);
        tip_fixed_value = findViewById(R.id.tip_fixed_value);
        not_show_name = findViewById(R.id.not_show_name);
        null_dish = findViewById(R.id.null_dish);
        mode_switch = findViewById(R.id.mode_switch);
        s_main_lang_show = findViewById(R.id.s_main_lang_show);
        hand_write = findViewById(R.id.hand_write);
        send_tel_to_email = findViewById(R.id.send_tel_to_email);
        pay_cash = findViewById(R.id.pay_cash);
        upload_data_at_end = findViewById(R.id.upload_data_at_end);
        pic_roll = findViewById(R.id.pic_roll);
        ordered_qrcode = findViewById(R.id.ordered_qrcode);
        order_gift = findViewById(R.id.order_gift);
        print_split = findViewById(R.id.print_split);
        receipt_ordnumid = findViewById(R.id.receipt_ordnumid);
        print_kitchen = findViewById(R.id.print_kitchen);
        no_table_go_wait = findViewById(R.id.no_table_go_wait);
        show_model = findViewById(R.id.show_model);
        combo_department = findViewById(R.id.combo_department);
        tv_no_table_go_wait=findViewById(R.id.tv_no_table_go_wait);
        tv_no_table_go_wait2=findViewById(R.id.tv_no_table_go_wait2);
        tv_wdtel=findViewById(R.id.tv_wdtel);
        tv_auto_pul=findViewById(R.id.tv_auto_pul);
        cash_print_note = findViewById(R.id.cash_print_note);
        help_print_note = findViewById(R.id.help_print_note);
        guest_sold_out = findViewById(R.id.guest_sold_out);
        guest_no_show_dinein = findViewById(R.id.guest_no_show_dinein);
        guest_no_show_dinein2 = findViewById(R.id.guest_no_show_dinein2);
        guest_no_show_takeout = findViewById(R.id.guest_no_show_takeout);
        hide_search_help = findViewById(R.id.hide_search_help);
        hide_search = findViewById(R.id.hide_search);
        setting_password = findViewById(R.id.setting_password);
        choose_model_later = findViewById(R.id.choose_model_later);
        click_img = findViewById(R.id.click_img);
        hide_modify_button=findViewById(R.id.hide_modify_button);
        guest_usb_print = findViewById(R.id.guest_usb_print);
        share_table  = findViewById(R.id.share_table);
        ask_number  = findViewById(R.id.ask_number);
        ask_table_number  = findViewById(R.id.ask_table_number);
        order_seat  = findViewById(R.id.order_seat);
        aa_pay = findViewById(R.id.sb_aa_pay);
        split_pay = findViewById(R.id.sb_split_pay);
        del_unpaid = findViewById(R.id.del_unpaid);
        sb_reward_points = findViewById(R.id.sb_reward_points);
        sb_hide_payment_btn=findViewById(R.id.sb_hide_payment_btn);
        sb_less_than_fixed_value=findViewById(R.id.sb_less_than_fixed_value);
        sb_hide_tip=findViewById(R.id.sb_hide_tip);
        sb_hide_notips=findViewById(R.id.sb_hide_notips);
        sb_hide_latertips=findViewById(R.id.sb_hide_latertips);
        sb_ask_receipt=findViewById(R.id.sb_ask_receipt);
        sb_ask_receipt_type=findViewById(R.id.sb_ask_receipt_type);
        sb_send_receipt=findViewById(R.id.sb_ask_send_receipt);
        set_togo_guest_self_help_save_model=findViewById(R.id.set_togo_guest_self_help_save_model);
        enter_code_for_fire=findViewById(R.id.enter_code_for_fire);
        reverse_portrait=findViewById(R.id.reverse_portrait);
        whether_print_signature=findViewById(R.id.whether_print_signature);
        whether_receipt_posid=findViewById(R.id.whether_receipt_posid);
        guest_self_help_hold=findViewById(R.id.guest_self_help_hold);
        guest_server_order_not_login=findViewById(R.id.guest_server_order_not_login);
        auto_exit_close=findViewById(R.id.auto_exit_close);
        guest_done_charge=findViewById(R.id.guest_done_charge);
        guest_next_no_login=findViewById(R.id.guest_next_no_login);
        guest_self_help_new_order=findViewById(R.id.guest_self_help_new_order);
        take_number=findViewById(R.id.take_number);
        guest_bigpic_show_dinatouch_info=findViewById(R.id.guest_bigpic_show_dinatouch_info);
        guest_bigpic_show_restaurant_info=findViewById(R.id.guest_bigpic_show_restaurant_info);
        prepare_order=findViewById(R.id.prepare_order);
        set_show_main_guest=findViewById(R.id.set_show_main_guest);

        tv_guest_big_catx_def=findViewById(R.id.tv_guest_big_catx_def);
        tv_guest_big_catx_def2=findViewById(R.id.tv_guest_big_catx_def2);
        tv_guest_food_name_location=findViewById(R.id.tv_guest_food_name_location);
        tv_guest_food_name_location2=findViewById(R.id.tv_guest_food_name_location2);
        tv_slide_range_mode=findViewById(R.id.tv_slide_range_mode);
        tv_table_access=findViewById(R.id.tv_table_access);
        tv_4mode=findViewById(R.id.tv_4mode);
        tv_kitchen=findViewById(R.id.tv_kitchen);
        tv_pop_display_mode=findViewById(R.id.tv_pop_display_mode);
        tv_non_food_code=findViewById(R.id.tv_non_food_code);
        default_tip_collection_txt=findViewById(R.id.default_tip_collection_txt);
        String w_non_food_code=DiSettings.w_non_food_code;
        // StringUtils.iif picks the suffix: an empty code leaves the bare title, and a code such
        // as 12 gives "title (12)". setOtherLocDialog rebuilds the label the same way after
        // saving.
        tv_non_food_code.setText(this.getString(R.string.w_location_msg2) + StringUtils.iif("".equals(w_non_food_code), "", " (" + w_non_food_code + ")"));
        default_tip_collection_txt.setText("Default tip collection" + StringUtils.iif("".equals(DiSettings.default_tip_collection), "", " (" + DiSettings.default_tip_collection + ")"));

        tv_credit_card_fee=findViewById(R.id.tv_credit_card_fee);
        tv_card_fee_bfb=findViewById(R.id.tv_card_fee_bfb);
        tv_set_yytime=findViewById(R.id.tv_set_yytime);
        // An empty percentage keeps the layout text; "3.5" shows as "title ( 3.5% )".
        // setbfbFeeDialog stores either text that parses as a number or "", so the stored value
        // has one of those forms.
        if(!DiSettings.card_fee_bfb.equals("")) {
            tv_card_fee_bfb.setText(this.getString(R.string.set_fee_pst) + " ( " + DiSettings.card_fee_bfb + "% )");
        }
        // A null fee is shown as 0. With fee "0.5" and minimum 10 the label reads "…: $0.5 , …:
        // $10", the same format setFeeDialog writes after a save.
        tv_credit_card_fee.setText(this.getString(R.string.credit_fee) + ": $" + StringUtils.ifNull(DiSettings.credit_card_fee,"0") + " , " + this.getString(R.string.min_amt) + ": $" + DiSettings.minimum_charge);

        ll_back=findViewById(R.id.ll_back);
        ll_receipt=findViewById(R.id.ll_receipt);
        ll_receipt2=findViewById(R.id.ll_receipt2);
        ll_beep=findViewById(R.id.ll_beep);
        // The beep-count row opens setBeep, which stores the count it reads.
        ll_beep.setOnClickListener((v)->{
            setBeep();
        });
        rl_return=findViewById(R.id.rl_return);
        clear=findViewById(R.id.clear);


        rl_print = findViewById(R.id.rl_print);
        rl_star_print = findViewById(R.id.rl_star_print);
        rl_zhekou = findViewById(R.id.rl_zhekou);
        sbtn_zhekou=findViewById(R.id.sbtn_zhekou);
        tv_zhekou=findViewById(R.id.tv_zhekou);
        s_model1=findViewById(R.id.s_model1);
        s_model2=findViewById(R.id.s_model2);
        s_model3=findViewById(R.id.s_model3);
        s_model4=findViewById(R.id.s_model4);
        rl_language = findViewById(R.id.rl_language);
        tv_language = findViewById(R.id.tv_language);
        tv_slp = findViewById(R.id.tv_slp);
        // Delay shown in minutes from adv_begin_time; setBeginTimeDia writes a shorter form of
        // this label after saving.
        tv_slp.setText(getResources().getString(R.string.slide_show_item_photo)+" ("+getResources().getString(R.string.delay_time)+": "+DiSettings.adv_begin_time+getResources().getString(R.string.min)+")");
        tv_slp2=findViewById(R.id.tv_slp2);
        tv_cdcp = findViewById(R.id.tv_cdcp);
        // Shows the stored credit receipt printer list in parentheses, or only the title when the
        // list is empty.
        tv_cdcp.setText(getResources().getString(R.string.credit_receipt) + StringUtils.iif("".equals(DiSettings.credit_card_printer_list), "", " (" + DiSettings.credit_card_printer_list + ")"));
        tv_slp2.setText("Slide show item photo"+" ( delay time: "+DiSettings.adv_begin_time+" minutes )");

        rl_pax_ip = findViewById(R.id.rl_pax_ip);
        rl_bigpic_info_en4=findViewById(R.id.rl_bigpic_info_en4);
        rl_cques = findViewById(R.id.rl_cques);
        sb_m_bottom=findViewById(R.id.sb_m_bottom);
        rl_main_bottom_msg=findViewById(R.id.rl_main_bottom_msg);
        rl_end_tip=findViewById(R.id.rl_end_tip);
        rl_pos_id=findViewById(R.id.rl_pos_id);
        rl_set_begin_time=findViewById(R.id.rl_set_begin_time);
        rl_set_cdcp=findViewById(R.id.rl_set_cdcp);
        rl_set_zd_posid=findViewById(R.id.rl_set_zd_posid);
        rl_sound_sett=findViewById(R.id.rl_sound_sett);
        rl_pay_icon=findViewById(R.id.rl_pay_icon);
        rl_set_take_receipt_str=findViewById(R.id.rl_set_take_receipt_str);
        rl_comm_type_usb=findViewById(R.id.rl_comm_type_usb);
        sbtn_end_tip=findViewById(R.id.sbtn_end_tip);
        sbtn_print_no_tip=findViewById(R.id.sbtn_print_no_tip);
        sb_only_en=findViewById(R.id.sb_only_en);
        sb_review=findViewById(R.id.sb_review);
        sb_dine_in_tax=findViewById(R.id.sb_dine_in_tax);
        sb_shopcar_no_dt=findViewById(R.id.sb_shopcar_no_dt);
        sb_show_hot=findViewById(R.id.sb_show_hot);
        sb_nopre_tip = findViewById(R.id.sb_nopre_tip);
        sb_show_wait_btn = findViewById(R.id.sb_show_wait_btn);
        sbtn_no_lang_btn = findViewById(R.id.sbtn_no_lang_btn);
        pr_no_iit = findViewById(R.id.pr_no_iit);
        sb_pr_no_detail = findViewById(R.id.sb_pr_no_detail);
        swb_set_ord_tel = findViewById(R.id.swb_set_ord_tel);
        sbtn_use_editatvt = findViewById(R.id.sbtn_use_editatvt);
        sbtn_hide_all_items_spcrq = findViewById(R.id.sbtn_hide_all_items_spcrq);
        sbtn_hide_normal_item = findViewById(R.id.sbtn_hide_normal_item);
        sbtn_take_out_psw = findViewById(R.id.sbtn_take_out_psw);
        sbtn_hide_sc_reward = findViewById(R.id.sbtn_hide_sc_reward);
        sbtn_hide_back_to_host = findViewById(R.id.sbtn_hide_back_to_host);
        sbtn_input_email_or_tel = findViewById(R.id.sbtn_input_email_or_tel);
        sbtn_no_qr_tip = findViewById(R.id.sbtn_no_qr_tip);
        sbtn_no_qr_tip2 = findViewById(R.id.sbtn_no_qr_tip2);
        sbtn_no_print_rpt = findViewById(R.id.sbtn_no_print_rpt);
        sbtn_no_need_to_sign = findViewById(R.id.sbtn_no_need_to_sign);
        sbtn_show_tel_dia_xx = findViewById(R.id.sbtn_show_tel_dia_xx);
        sbtn_show_tg_list = findViewById(R.id.sbtn_show_tg_list);
        sbtn_show_pick_up_list_auto = findViewById(R.id.sbtn_show_pick_up_list_auto);
        sbtn_no_real_odnum = findViewById(R.id.sbtn_no_real_odnum);
        sbtn_enter_name = findViewById(R.id.sbtn_enter_name);
        sbtn_enter_name2 = findViewById(R.id.sbtn_enter_name2);
        sbtn_print_2_rc = findViewById(R.id.sbtn_print_2_rc);
        sbtn_cg_no_print = findViewById(R.id.sbtn_cg_no_print);
        sbtn_togo_cg_no_print = findViewById(R.id.sbtn_togo_cg_no_print);
        sbtn_show_barcode = findViewById(R.id.sbtn_show_barcode);
        sbtn_pul_show_temp = findViewById(R.id.sbtn_pul_show_temp);
        sbtn_show_touch_to_order = findViewById(R.id.sbtn_show_touch_to_order);
        sbtn_no_show = findViewById(R.id.sbtn_no_show);
        sbtn_close_payment = findViewById(R.id.sbtn_close_payment);
        sbtn_close_converge = findViewById(R.id.sbtn_close_converge);
        sbtn_hide_easy_charge = findViewById(R.id.sbtn_hide_easy_charge);
        sbtn_pul_no_confirm = findViewById(R.id.sbtn_pul_no_confirm);
        sbtn_timeout_auto_exit = findViewById(R.id.sbtn_timeout_auto_exit);
        sbtn_menu_color = findViewById(R.id.sbtn_menu_color);
        sbtn_4_cell = findViewById(R.id.sbtn_4_cell);
        sbtn_special = findViewById(R.id.sbtn_special);
        sbtn_hot = findViewById(R.id.sbtn_hot);
        sbtn_auto_move_pul = findViewById(R.id.sbtn_auto_move_pul);
        sbtn_print_barcode = findViewById(R.id.sbtn_print_barcode);
        sbtn_edit_tip_pic = findViewById(R.id.sbtn_edit_tip_pic);
        sbtn_print_sign = findViewById(R.id.sbtn_print_sign);
        sbtn_print_no_tabno = findViewById(R.id.sbtn_print_no_tabno);
        sbtn_dine_in_real_odn = findViewById(R.id.sbtn_dine_in_real_odn);
        sbtn_table_childnum = findViewById(R.id.sbtn_table_childnum);
        sbtn_show_demo_btn = findViewById(R.id.sbtn_show_demo_btn);
        sbtn_credit_info_in_bill = findViewById(R.id.sbtn_credit_info_in_bill);
        sbtn_tg_bill = findViewById(R.id.sbtn_tg_bill);
        sbtn_customer_copy = findViewById(R.id.sbtn_customer_copy);
        sbtn_no_add_tips_tip = findViewById(R.id.sbtn_no_add_tips_tip);
        sbtn_hide_hotsauce = findViewById(R.id.sbtn_hide_hotsauce);
        sbtn_no_dfqr = findViewById(R.id.sbtn_no_dfqr);
        sbtn_show_description = findViewById(R.id.sbtn_show_description);
        sbtn_show_description_page = findViewById(R.id.sbtn_show_description_page);
        sbtn_1_5_orders = findViewById(R.id.sbtn_1_5_orders);
        sbtn_combo_style = findViewById(R.id.sbtn_combo_style);
        sbtn_clean_cart = findViewById(R.id.sbtn_clean_cart);
        sbtn_review = findViewById(R.id.sbtn_review);
        sbtn_order_cache = findViewById(R.id.sbtn_order_cache);
        sbtn_multiple_choice = findViewById(R.id.sbtn_multiple_choice);
        sbtn_super_market_mode = findViewById(R.id.sbtn_super_market_mode);
        sbtn_timeout_no_print = findViewById(R.id.sbtn_timeout_no_print);
        sbtn_btm_msg = findViewById(R.id.sbtn_btm_msg);
        sbtn_order_detail = findViewById(R.id.sbtn_order_detail);
        sbtn_test_sign = findViewById(R.id.sbtn_test_sign);
        sbtn_test_scan = findViewById(R.id.sbtn_test_scan);
        sbtn_use_disc_code = findViewById(R.id.sbtn_use_disc_code);
        sbtn_pul_hide_no_tel = findViewById(R.id.sbtn_pul_hide_no_tel);
        sbtn_pul_hide_total = findViewById(R.id.sbtn_pul_hide_total);
        sbtn_comm_type_usb = findViewById(R.id.sbtn_comm_type_usb);
        sbtn_show_pay_icons = findViewById(R.id.sbtn_show_pay_icons);
        sbtn_show_pay_cash = findViewById(R.id.sbtn_show_pay_cash);
        sbtn_takeout_login = findViewById(R.id.sbtn_takeout_login);
        sbtn_notorder_unpaid = findViewById(R.id.sbtn_notorder_unpaid);
        sbtn_notorder_unclean = findViewById(R.id.sbtn_notorder_unclean);
        not_print_setdin_main_desen = findViewById(R.id.not_print_setdin_main_desen);
        sb_change_serverid = findViewById(R.id.sb_change_serverid);
        sbtn_use_self_keyboard = findViewById(R.id.sbtn_use_self_keyboard);
        sbtn_use_service_fee = findViewById(R.id.sbtn_use_service_fee);
        sbtn_show_pick_up_and_void = findViewById(R.id.sbtn_show_pick_up_and_void);
        sbtn_p_printer_ready = findViewById(R.id.sbtn_p_printer_ready);
        sbtn_topping_multi = findViewById(R.id.sbtn_topping_multi);
        sbtn_pc_no_print = findViewById(R.id.sbtn_pc_no_print);
        switch_points = findViewById(R.id.switch_points);
        sbtn_here_fire_password = findViewById(R.id.sbtn_here_fire_password);
        sbtn_here_exit_table = findViewById(R.id.sbtn_here_exit_table);
        sbtn_timeout_exit_table = findViewById(R.id.sbtn_timeout_exit_table);
        sbtn_show_bill_payment = findViewById(R.id.sbtn_show_bill_payment);
        sbtn_open_table_waiter_mode = findViewById(R.id.sbtn_open_table_waiter_mode);
        sbtn_test_cardreader = findViewById(R.id.sbtn_test_cardreader);
        sbtn_here_open_table_login = findViewById(R.id.sbtn_here_open_table_login);
        enable_scan_qrcode = findViewById(R.id.enable_scan_qrcode);
        sb_hide_enter_amount = findViewById(R.id.sb_hide_enter_amount);
        sb_show_tip_cashier = findViewById(R.id.sb_show_tip_cashier);
        sb_credit_card_pay_demo = findViewById(R.id.sb_credit_card_pay_demo);
    }

    private void setListener() {
        // The arrow image and the header row of a section share one onClick case, so tapping
        // either toggles the same section.
        iv_setting1.setOnClickListener(this);
        iv_setting2.setOnClickListener(this);
        iv_setting3.setOnClickListener(this);
        iv_setting4.setOnClickListener(this);
        iv_setting5.setOnClickListener(this);
        iv_setting6.setOnClickListener(this);
        iv_setting7.setOnClickListener(this);
        iv_setting8.setOnClickListener(this);
        iv_setting9.setOnClickListener(this);
        rl_setting1.setOnClickListener(this);
        rl_setting2.setOnClickListener(this);
        rl_setting3.setOnClickListener(this);
        rl_setting4.setOnClickListener(this);
        rl_setting5.setOnClickListener(this);
        rl_setting6.setOnClickListener(this);
        rl_setting7.setOnClickListener(this);
        rl_setting8.setOnClickListener(this);
        rl_setting9.setOnClickListener(this);
        rl_volume.setOnClickListener(this);
        iv_shou.setOnClickListener(this);
        guest_show_big_catx.setOnClickListener(this);
        rl_olapay_test.setOnClickListener(this);
        rl_moby_test.setOnClickListener(this);
        rl_moby_power.setOnClickListener(this);
        rl_dining_timeout.setOnClickListener(this);
        rl_led_test.setOnClickListener(this);
        rl_moby_dipos.setOnClickListener(this);
        guest_food_name_location.setOnClickListener(this);
        slide_range_mode.setOnClickListener(this);
        table_access.setOnClickListener(this);
        rl_4model.setOnClickListener(this);
        rl_pay_model.setOnClickListener(this);
        rl_set_non_food_code.setOnClickListener(this);
        rl_credit_card_fee.setOnClickListener(this);
        rl_card_fee_bfb.setOnClickListener(this);
        rl_set_yytime.setOnClickListener(this);
        rl_reset_margin.setOnClickListener(this);
        rl_set_plt.setOnClickListener(this);
        rl_reset_btn_margin.setOnClickListener(this);
        rl_print_sign_loc.setOnClickListener(this);
        rl_kitchen_print_setting.setOnClickListener(this);
        rl_default_tip_collection.setOnClickListener(this);
        rl_help_print_note.setOnClickListener(this);
        rl_81.setOnClickListener(this);
        rl_set_time_out.setOnClickListener(this);
        rl_bar.setOnClickListener(this);
        rl_pul_guolv.setOnClickListener(this);
        rl_wifi.setOnClickListener(this);
        rl_set_dsc_code.setOnClickListener(this);
        rl_order_tip.setOnClickListener(this);
        kitchen.setOnClickListener(this);
        pop_display_mode.setOnClickListener(this);
        // SwitchButton events go to onCheckedChanged(SwitchButton, boolean) through the view's own
        // listener interface, not through CompoundButton.
        set_guest_self_help_model.setOnCheckedChangeListener(this);
        set_togo_guest_self_help_model.setOnCheckedChangeListener(this);
        guest_print_togo_rec.setOnCheckedChangeListener(this);
        guest_print_togo_packing_rec.setOnCheckedChangeListener(this);
        guest_self_help_vertical.setOnCheckedChangeListener(this);
        tip_fixed_value.setOnCheckedChangeListener(this);
        not_show_name.setOnCheckedChangeListener(this);
        null_dish.setOnCheckedChangeListener(this);
        mode_switch.setOnCheckedChangeListener(this);
        s_main_lang_show.setOnCheckedChangeListener(this);
        hand_write.setOnCheckedChangeListener(this);
        send_tel_to_email.setOnCheckedChangeListener(this);
        pay_cash.setOnCheckedChangeListener(this);
        upload_data_at_end.setOnCheckedChangeListener(this);
        pic_roll.setOnCheckedChangeListener(this);
        ordered_qrcode.setOnCheckedChangeListener(this);
        order_gift.setOnCheckedChangeListener(this);
        print_split.setOnCheckedChangeListener(this);
        receipt_ordnumid.setOnCheckedChangeListener(this);
        print_kitchen.setOnCheckedChangeListener(this);
        no_table_go_wait.setOnCheckedChangeListener(this);
        show_model.setOnCheckedChangeListener(this);
        combo_department.setOnCheckedChangeListener(this);
        cash_print_note.setOnCheckedChangeListener(this);
        sbtn_take_out_psw.setOnCheckedChangeListener(this);
        help_print_note.setOnCheckedChangeListener(this);
        guest_sold_out.setOnCheckedChangeListener(this);
        guest_no_show_dinein.setOnCheckedChangeListener(this);
        guest_no_show_dinein2.setOnCheckedChangeListener(this);
        switch_points.setOnCheckedChangeListener(this);
        sbtn_here_fire_password.setOnCheckedChangeListener(this);
        sbtn_here_exit_table.setOnCheckedChangeListener(this);
        sbtn_timeout_exit_table.setOnCheckedChangeListener(this);
        sbtn_show_bill_payment.setOnCheckedChangeListener(this);
        sbtn_open_table_waiter_mode.setOnCheckedChangeListener(this);
        sbtn_test_cardreader.setOnCheckedChangeListener(this);
        sbtn_here_open_table_login.setOnCheckedChangeListener(this);
        enable_scan_qrcode.setOnCheckedChangeListener(this);
        sb_hide_enter_amount.setOnCheckedChangeListener(this);
        sb_show_tip_cashier.setOnCheckedChangeListener(this);
        sb_credit_card_pay_demo.setOnCheckedChangeListener(this);
        guest_no_show_takeout.setOnCheckedChangeListener(this);
        hide_search_help.setOnCheckedChangeListener(this);
        hide_search.setOnCheckedChangeListener(this);
        setting_password.setOnCheckedChangeListener(this);
        choose_model_later.setOnCheckedChangeListener(this);
        click_img.setOnCheckedChangeListener(this);
        hide_modify_button.setOnCheckedChangeListener(this);
        share_table.setOnCheckedChangeListener(this);
        ask_number.setOnCheckedChangeListener(this);
        ask_table_number.setOnCheckedChangeListener(this);
        order_seat.setOnCheckedChangeListener(this);
        aa_pay.setOnCheckedChangeListener(this);
        split_pay.setOnCheckedChangeListener(this);
        del_unpaid.setOnCheckedChangeListener(this);
        set_togo_guest_self_help_save_model.setOnCheckedChangeListener(this);
        enter_code_for_fire.setOnCheckedChangeListener(this);
        reverse_portrait.setOnCheckedChangeListener(this);
        whether_print_signature.setOnCheckedChangeListener(this);
        whether_receipt_posid.setOnCheckedChangeListener(this);
        guest_self_help_hold.setOnCheckedChangeListener(this);
        guest_server_order_not_login.setOnCheckedChangeListener(this);
        auto_exit_close.setOnCheckedChangeListener(this);
        guest_done_charge.setOnCheckedChangeListener(this);
        guest_next_no_login.setOnCheckedChangeListener(this);
        guest_self_help_new_order.setOnCheckedChangeListener(this);
        take_number.setOnCheckedChangeListener(this);
        guest_bigpic_show_dinatouch_info.setOnCheckedChangeListener(this);
        guest_bigpic_show_restaurant_info.setOnCheckedChangeListener(this);
        prepare_order.setOnCheckedChangeListener(this);
        set_show_main_guest.setOnCheckedChangeListener(this);

        // ll_back and rl_return both set showSaveSettingDia before calling onBackPressed, so
        // leaving by these rows offers the upload prompt.
        ll_back.setOnClickListener(this);
        rl_return.setOnClickListener(this);
        clear.setOnClickListener(this);
        rl_print.setOnClickListener(this);
        rl_star_print.setOnClickListener(this);
        rl_zhekou.setOnClickListener(this);
        sbtn_zhekou.setOnCheckedChangeListener(this);
        s_model1.setOnCheckedChangeListener(this);
        s_model2.setOnCheckedChangeListener(this);
        s_model3.setOnCheckedChangeListener(this);
        s_model4.setOnCheckedChangeListener(this);
        rl_language.setOnClickListener(this);
        rl_pax_ip.setOnClickListener(this);
        rl_bigpic_info_en4.setOnClickListener(this);
        rl_cques.setOnClickListener(this);
        sb_m_bottom.setOnCheckedChangeListener(this);
        rl_main_bottom_msg.setOnClickListener(this);
        rl_end_tip.setOnClickListener(this);
        rl_pos_id.setOnClickListener(this);
        rl_set_begin_time.setOnClickListener(this);
        rl_set_cdcp.setOnClickListener(this);
        rl_set_zd_posid.setOnClickListener(this);

        rl_sound_sett.setOnClickListener(this);
        rl_pay_icon.setOnClickListener(this);
        rl_set_take_receipt_str.setOnClickListener(this);

        // A tap lists USB devices; the long-press listener below opens the serial-port dialog and
        // returns true to consume the event, so the tap action does not run as well.
        rl_comm_type_usb.setOnClickListener(this);
        // set串口
        rl_comm_type_usb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSerialPort();
                return true;
            }
        });

        sbtn_end_tip.setOnCheckedChangeListener(this);
        sbtn_print_no_tip.setOnCheckedChangeListener(this);
        sb_reward_points.setOnCheckedChangeListener(this);
        sb_hide_payment_btn.setOnCheckedChangeListener(this);
        sb_less_than_fixed_value.setOnCheckedChangeListener(this);
        sb_hide_tip.setOnCheckedChangeListener(this);
        sb_hide_notips.setOnCheckedChangeListener(this);
        sb_hide_latertips.setOnCheckedChangeListener(this);
        sb_ask_receipt.setOnCheckedChangeListener(this);
        sb_ask_receipt_type.setOnCheckedChangeListener(this);
        sb_send_receipt.setOnCheckedChangeListener(this);
        sb_only_en.setOnCheckedChangeListener(this);
        sb_dine_in_tax.setOnCheckedChangeListener(this);
        sb_shopcar_no_dt.setOnCheckedChangeListener(this);
        sb_show_hot.setOnCheckedChangeListener(this);
        sb_nopre_tip.setOnCheckedChangeListener(this);
        sb_show_wait_btn.setOnCheckedChangeListener(this);
        sb_review.setOnCheckedChangeListener(this);
        sbtn_no_lang_btn.setOnCheckedChangeListener(this);
        pr_no_iit.setOnCheckedChangeListener(this);
        sb_pr_no_detail.setOnCheckedChangeListener(this);
        swb_set_ord_tel.setOnCheckedChangeListener(this);
        sbtn_use_editatvt.setOnCheckedChangeListener(this);
        sbtn_hide_all_items_spcrq.setOnCheckedChangeListener(this);
        sbtn_hide_normal_item.setOnCheckedChangeListener(this);
        sbtn_hide_back_to_host.setOnCheckedChangeListener(this);
        sbtn_input_email_or_tel.setOnCheckedChangeListener(this);
        sbtn_no_qr_tip.setOnCheckedChangeListener(this);
        sbtn_no_qr_tip2.setOnCheckedChangeListener(this);
        sbtn_no_print_rpt.setOnCheckedChangeListener(this);
        sbtn_no_need_to_sign.setOnCheckedChangeListener(this);
        sbtn_show_tel_dia_xx.setOnCheckedChangeListener(this);
        sbtn_show_tg_list.setOnCheckedChangeListener(this);
        sbtn_show_pick_up_list_auto.setOnCheckedChangeListener(this);
        sbtn_p_printer_ready.setOnCheckedChangeListener(this);
        sbtn_topping_multi.setOnCheckedChangeListener(this);
        sbtn_hide_sc_reward.setOnCheckedChangeListener(this);
        sbtn_no_real_odnum.setOnCheckedChangeListener(this);
        sbtn_enter_name.setOnCheckedChangeListener(this);
        sbtn_enter_name2.setOnCheckedChangeListener(this);
        sbtn_print_2_rc.setOnCheckedChangeListener(this);
        sbtn_cg_no_print.setOnCheckedChangeListener(this);
        sbtn_togo_cg_no_print.setOnCheckedChangeListener(this);
        sbtn_show_barcode.setOnCheckedChangeListener(this);
        sbtn_pul_show_temp.setOnCheckedChangeListener(this);
        sbtn_show_touch_to_order.setOnCheckedChangeListener(this);
        sbtn_no_show.setOnCheckedChangeListener(this);
        sbtn_close_payment.setOnCheckedChangeListener(this);
        sbtn_close_converge.setOnCheckedChangeListener(this);
        sbtn_hide_easy_charge.setOnCheckedChangeListener(this);
        sbtn_pul_no_confirm.setOnCheckedChangeListener(this);
        sbtn_show_pick_up_and_void.setOnCheckedChangeListener(this);
        sbtn_pc_no_print.setOnCheckedChangeListener(this);
        sbtn_timeout_auto_exit.setOnCheckedChangeListener(this);
        sbtn_menu_color.setOnCheckedChangeListener(this);
        sbtn_4_cell.setOnCheckedChangeListener(this);
        sbtn_hot.setOnCheckedChangeListener(this);
        sbtn_special.setOnCheckedChangeListener(this);
        sbtn_auto_move_pul.setOnCheckedChangeListener(this);
        sbtn_print_barcode.setOnCheckedChangeListener(this);
        sbtn_edit_tip_pic.setOnCheckedChangeListener(this);
        sbtn_print_sign.setOnCheckedChangeListener(this);
        sbtn_print_no_tabno.setOnCheckedChangeListener(this);
        sbtn_dine_in_real_odn.setOnCheckedChangeListener(this);
        sbtn_table_childnum.setOnCheckedChangeListener(this);
        sbtn_show_demo_btn.setOnCheckedChangeListener(this);
        sbtn_credit_info_in_bill.setOnCheckedChangeListener(this);
        sbtn_tg_bill.setOnCheckedChangeListener(this);
        sbtn_customer_copy.setOnCheckedChangeListener(this);
        sbtn_no_add_tips_tip.setOnCheckedChangeListener(this);
        sbtn_hide_hotsauce.setOnCheckedChangeListener(this);
        sbtn_no_dfqr.setOnCheckedChangeListener(this);
        sbtn_show_description.setOnCheckedChangeListener(this);
        sbtn_show_description_page.setOnCheckedChangeListener(this);
        sbtn_1_5_orders.setOnCheckedChangeListener(this);
        sbtn_combo_style.setOnCheckedChangeListener(this);
        sbtn_clean_cart.setOnCheckedChangeListener(this);
        sbtn_review.setOnCheckedChangeListener(this);
        sbtn_order_cache.setOnCheckedChangeListener(this);
        sbtn_multiple_choice.setOnCheckedChangeListener(this);
        sbtn_super_market_mode.setOnCheckedChangeListener(this);
        sbtn_timeout_no_print.setOnCheckedChangeListener(this);
        sbtn_btm_msg.setOnCheckedChangeListener(this);
        sbtn_order_detail.setOnCheckedChangeListener(this);
        sbtn_test_scan.setOnCheckedChangeListener(this);
        sbtn_test_sign.setOnCheckedChangeListener(this);
        sbtn_use_disc_code.setOnCheckedChangeListener(this);
        sbtn_pul_hide_no_tel.setOnCheckedChangeListener(this);
        sbtn_pul_hide_total.setOnCheckedChangeListener(this);
        sbtn_comm_type_usb.setOnCheckedChangeListener(this);
        sbtn_show_pay_icons.setOnCheckedChangeListener(this);
        sbtn_show_pay_cash.setOnCheckedChangeListener(this);

        sbtn_takeout_login.setOnCheckedChangeListener(this);
        sbtn_notorder_unpaid.setOnCheckedChangeListener(this);
        sbtn_notorder_unclean.setOnCheckedChangeListener(this);
        not_print_setdin_main_desen.setOnCheckedChangeListener(this);
        sb_change_serverid.setOnCheckedChangeListener(this);
        sbtn_use_self_keyboard.setOnCheckedChangeListener(this);
        sbtn_use_service_fee.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        // The id decides the action; ids with no case fall through the switch without effect.
        int vId=v.getId();
        switch (vId){
            // Collapse-all: hides the nine sections and resets their arrows, the state onCreate
            // starts in.
            case R.id.iv_shou:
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
                break;
            case R.id.iv_setting1:
            case R.id.rl_setting1:
                // Toggle: a visible section is hidden and gets the expand arrow, a hidden one is
                // shown and gets the collapse arrow. Sections 2 to 9 repeat this for their own
                // container and arrow.
                if (ll_setting1.getVisibility()==View.VISIBLE){
                    ll_setting1.setVisibility(View.GONE);
                    iv_setting1.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting1.setVisibility(View.VISIBLE);
                    iv_setting1.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting2:
            case R.id.rl_setting2:
                if (ll_setting2.getVisibility()==View.VISIBLE){
                    ll_setting2.setVisibility(View.GONE);
                    iv_setting2.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting2.setVisibility(View.VISIBLE);
                    iv_setting2.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting3:
            case R.id.rl_setting3:
                if (ll_setting3.getVisibility()==View.VISIBLE){
                    ll_setting3.setVisibility(View.GONE);
                    iv_setting3.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting3.setVisibility(View.VISIBLE);
                    iv_setting3.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting4:
            case R.id.rl_setting4:
                if (ll_setting4.getVisibility()==View.VISIBLE){
                    ll_setting4.setVisibility(View.GONE);
                    iv_setting4.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting4.setVisibility(View.VISIBLE);
                    iv_setting4.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting5:
            case R.id.rl_setting5:
                if (ll_setting5.getVisibility()==View.VISIBLE){
                    ll_setting5.setVisibility(View.GONE);
                    iv_setting5.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting5.setVisibility(View.VISIBLE);
                    iv_setting5.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting6:
            case R.id.rl_setting6:
                if (ll_setting6.getVisibility()==View.VISIBLE){
                    ll_setting6.setVisibility(View.GONE);
                    iv_setting6.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting6.setVisibility(View.VISIBLE);
                    iv_setting6.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting7:
            case R.id.rl_setting7:
                if (ll_setting7.getVisibility()==View.VISIBLE){
                    ll_setting7.setVisibility(View.GONE);
                    iv_setting7.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting7.setVisibility(View.VISIBLE);
                    iv_setting7.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting8:
            case R.id.rl_setting8:
                if (ll_setting8.getVisibility()==View.VISIBLE){
                    ll_setting8.setVisibility(View.GONE);
                    iv_setting8.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting8.setVisibility(View.VISIBLE);
                    iv_setting8.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting9:
            case R.id.rl_setting9:
                if (ll_setting9.getVisibility()==View.VISIBLE){
                    ll_setting9.setVisibility(View.GONE);
                    iv_setting9.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting9.setVisibility(View.VISIBLE);
                    iv_setting9.setImageResource(R.drawable.icon_shou);
                }
                break;
            // Asks first; on confirmation askClearDia deletes the stored data and leaves without
            // the upload prompt.
            case R.id.clear:
                askClearDia();
                break;
            case R.id.table_access:
                sshowDialog2();
                break;
            case R.id.tv_change:
                startActivity(new Intent(this, SelfHelpSettingActivity.class));
                this.finish();
                break;
            // Request code 1 makes onActivityResult rebuild the default-menu-type labels when the
            // screen returns RESULT_OK.
            case R.id.guest_show_big_catx:
                startActivityForResult(new Intent(this, SetBigCatxActivity.class),1);
                break;
            case R.id.rl_kitchen_print_setting:
                startActivity(new Intent(getApplicationContext(),
                        PrinterInfoActivity.class));
                break;
            case R.id.rl_print:
                startActivity(new Intent(this,
                        PrinterSetting.class));
                break;
            case R.id.rl_star_print:
                startActivity(new Intent(this,
                        DiscoveryActivity.class));
                break;
            case R.id.rl_pax_ip:
                // fragment dialog id for the PAX IP setting
                showFragmentDialog(DialogUtil.DIALOG_SETTING_PAX_IP, new Bundle());
                break;
            case R.id.rl_end_tip:
                startActivity(new Intent(this, SetDineInTipActivity.class));
                break;
            case R.id.rl_set_yytime:
                startActivity(new Intent(this, SetOpenTimeActivity.class));
                break;
            case R.id.rl_set_time_out:
                // Row and switch share one setting: with the switch on the row opens the timeout
                // dialog; with it off the row turns the switch on, and the switch's own case then
                // stores the flag and opens the same dialog.
                if (sbtn_timeout_auto_exit.isChecked){
                    setTimeOutDia();
                } else {
                    sbtn_timeout_auto_exit.setChecked(true);
                }
                break;
            case R.id.rl_reset_margin:
                resetMarginDia();
                break;
            case R.id.rl_volume:
                setVolumeDia();
                break;
            case R.id.rl_wifi:
                // Cleared first, so if the lookup throws the adapter compares rows against the
                // empty string.
                currentWifiName="";
                try {
                    currentWifiName = StringUtils.getWIFIName(this);
                }catch (Exception ignored){
                }
                showBumenDialog();
                break;
            case R.id.rl_sound_sett:
                speechSettingDia();
                break;
            case R.id.rl_led_test:
                startActivity(new Intent(this, TestLedActivity.class));
                break;
            case R.id.rl_help_print_note:
                // Same row-and-switch pattern. Request code 222 makes onActivityResult sync the
                // note switches with the stored note texts when the editor returns RESULT_OK.
                if (help_print_note.isChecked) {
                    Intent i=new Intent(this, PrintNoteActivity.class);
                    i.putExtra("flag",2);
                    startActivityForResult(i,222);
                } else {
                    help_print_note.setChecked(true);
                }
                break;
            case R.id.rl_cques:
                startActivity(new Intent(this, AddQuestionActivity.class));
                break;
            case R.id.rl_language:
                showLanguageDialog2();
                break;
            case R.id.rl_set_cdcp:
                setCreditCardPrinterDia2();
                break;
            case R.id.rl_reset_btn_margin:
                resetbtnMarginDia();
                break;
            case R.id.rl_dining_timeout:
                setDiningTimeOut();
                break;
            case R.id.rl_return:
                // Set true so the upload prompt appears even if an earlier path had cleared it.
                showSaveSettingDia=true;
                onBackPressed();
                break;
            case R.id.rl_order_tip:
                // Acts only while the tip-photo switch is on; unlike the other paired rows it does
                // not turn the switch on when it is off.
                if (sbtn_edit_tip_pic.isChecked){
                    setTipAndPicDia();
                }
                break;
            case R.id.rl_card_fee_bfb:
                setbfbFeeDialog();
                break;
            case R.id.ll_back:
                showSaveSettingDia=true;
                onBackPressed();
                break;
            case R.id.kitchen:
                // Items in kitchen array order; i is the preselected item and yourChoice3 the
                // choice to save, both taken from the stored value. Stored "login" gives i = 1 and
                // yourChoice3 = 1, so OK without a new pick saves kitchen_value[1]. An
                // unrecognised stored value leaves yourChoice3 at -1.
                String[] kitchenArray = new String[] {getResources().getStringArray(R.array.kitchen)[0],
                        getResources().getStringArray(R.array.kitchen)[1],getResources().getStringArray(R.array.kitchen)[2]};
                int i=0;
                yourChoice3=-1;
                AlertDialog.Builder kitchenBuilder = new AlertDialog.Builder(this);
                kitchenBuilder.setTitle(R.string.kitchen_print_order);
                if (DiSettings.kitchen.equals("not_login")) {
                    i=0;
                    yourChoice3=0;
                }else if (DiSettings.kitchen.equals("login")) {
                    i=1;
                    yourChoice3=1;
                }else if (DiSettings.kitchen.equals("off")) {
                    i=2;
                    yourChoice3=2;
                }
                // Item taps only record the index; nothing is stored until OK.
                kitchenBuilder.setSingleChoiceItems(kitchenArray, i, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice3 = which;
                    }
                });
                kitchenBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String kitchenStr="";
                        String kitchenStr1="";
                        // With yourChoice3 still -1 both strings stay empty, so OK stores "" as
                        // the kitchen mode and the label ends in "()".
                        if (yourChoice3!=-1) {
                            switch (yourChoice3){
                                case 0:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[0];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[0];
                                    break;
                                case 1:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[1];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[1];
                                    break;
                                case 2:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[2];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[2];
                                    break;
                                default:
                                    break;
                            }
                        }

                        DiSettings.putString("kitchen", kitchenStr);
                        DiSettings.kitchen = kitchenStr;
                        tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order)+" ("+kitchenStr1+")");
                    }
                });
                kitchenBuilder.show();
                break;
            case R.id.slide_range_mode:
                // The list shows items 1, 2 and 0 of the slide_range_mode array, in that order.
                // Stored "off" preselects list position 2 and sets mode index 0; "on_display"
                // preselects position 0 with index 1.
                String[] arrayCancel = new String[] {getResources().getStringArray(R.array.slide_range_mode)[1],
                        getResources().getStringArray(R.array.slide_range_mode)[2],getResources().getStringArray(R.array.slide_range_mode)[0]};
                int position=0;
                yourChoice=-1;
                AlertDialog.Builder BuilderCancel = new AlertDialog.Builder(this);
                BuilderCancel.setTitle(R.string.scroll_within_the_title);
                if (DiSettings.slide_range_mode.equals("off")) {
                    position=2;
                    yourChoice=0;
                }else if (DiSettings.slide_range_mode.equals("on_display")) {
                    position=0;
                    yourChoice=1;
                }else if (DiSettings.slide_range_mode.equals("on_not_display")) {
                    position=1;
                    yourChoice=2;
                }
                // list positions 0, 1, 2 map to mode indexes 1, 2, 0
                BuilderCancel.setSingleChoiceItems(arrayCancel, position, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                yourChoice = 1;
                                break;
                            case 1:
                                yourChoice = 2;
                                break;
                            case 2:
                                yourChoice = 0;
                                break;
                            default:
                                break;
                        }
                    }
                });
                BuilderCancel.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String mode="";
                        String slide_range_mode="";
                        // yourChoice is -1 only when the stored mode was unknown and nothing was
                        // picked; OK then stores an empty mode and shows an empty name.
                        if (yourChoice!=-1) {
                            switch (yourChoice){
                                case 0:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[0];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[0];
                                    break;
                                case 1:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[1];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[1];
                                    break;
                                case 2:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[2];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[2];
                                    break;
                                default:
                            }
                        }
                        DiSettings.putString("slide_range_mode", mode);
                        DiSettings.slide_range_mode = mode;
                        tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title)+" ("+slide_range_mode+")");
                    }
                });
                BuilderCancel.show();
                break;


            case R.id.rl_main_bottom_msg:
                // Enabled message: open the editor. Disabled: turn the switch on, and its case
                // opens the same editor.
                if (DiSettings.use_bottom_msg){
                    showEditMsgDialog();
                } else {
                    sb_m_bottom.setChecked(true);
                }
                break;

            case R.id.rl_zhekou:
                // The discount editor opens when the switch is on; otherwise turning the switch on
                // opens it through the switch's case.
                if (sbtn_zhekou.isChecked()){
                    showInputDialog();
                } else {
                    sbtn_zhekou.setChecked(true);
                }
                break;


            case R.id.guest_food_name_location:
                // Locations are digits separated by commas, for example 1,4,7; the key listener
                // accepts only digits and the comma.
                final EditText et_pam=new EditText(this);
                et_pam.setText(DiSettings.guest_food_name_location);
                et_pam.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'0','1','2','3','4','5','6','7','8','9',','};
                    }
                    @Override
                    public int getInputType() {
                        return android.text.InputType.TYPE_CLASS_NUMBER;
                    }
                });
                AlertDialog.Builder builder_pam=new AlertDialog.Builder(this);
                builder_pam.setTitle("请以英文逗号分割").setView(et_pam);
                // The positive slot carries the cancel label and only dismisses; the negative slot
                // carries the OK label and saves, so the button positions are the reverse of the
                // other dialogs here.
                builder_pam.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder_pam.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Saves the text as typed, uppercased, and updates both labels with the
                        // new list.
                        String guest_food_name_location=et_pam.getText().toString().toUpperCase();
                        DiSettings.putString("guest_food_name_location",guest_food_name_location);
                        DiSettings.guest_food_name_location=guest_food_name_location;
                        tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item)+" ("+guest_food_name_location+" ) ");
                        tv_guest_food_name_location2.setText("Promote additional item"+" ("+guest_food_name_location+" ) ");
                    }
                });
                builder_pam.show();
                // The keyboard is shown at once and again on each ACTION_DOWN; returning false
                // lets the field handle the touch too.
                keyBoardDialogUtils.show(et_pam);
                et_pam.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                keyBoardDialogUtils.show(et_pam);
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return false;
                    }
                });
                break;


            case R.id.rl_credit_card_fee:
                setFeeDialog();
                break;


            case R.id.rl_set_plt:
                setOpenPickUpListTime();
                break;

            case R.id.rl_set_take_receipt_str:
                setTakeReceiptStrDia();
                break;


            // Tap lists USB devices; the long press registered in setListener sets the serial port
            // instead.
            case R.id.rl_comm_type_usb:
                showDeviceList();
                break;
            case R.id.rl_bar:
                setEncryptDia();
                break;
            case R.id.rl_81:
                // Same row-and-switch pattern for the phone and name prompt options in
                // askAllowSkip.
                if (sbtn_show_tel_dia_xx.isChecked){
                    askAllowSkip();
                } else {
                    sbtn_show_tel_dia_xx.setChecked(true);
                }
                break;


            case R.id.rl_pay_model:
                payModel();
                break;
            case R.id.rl_moby_test:
                startActivity(new Intent(this, MobySettingActivity.class));
                break;
            case R.id.rl_olapay_test:
                startActivity(new Intent(this, OlapaySettingActivity.class));
                break;
            case R.id.rl_moby_dipos:
                startActivity(new Intent(this, MobySettingActivity2.class));
                break;

            case R.id.rl_moby_power:
                mobyPowerModel();
                break;

            case R.id.rl_pay_icon:
                setPayIconDia();
                break;

            case R.id.rl_set_zd_posid:
                setCreditCardPrinterDia3();
                break;

            case R.id.rl_pos_id:
                // fragment dialog id for the POS id setting
                showFragmentDialog(DialogUtil.DIALOG_SETTING_POS_ID, new Bundle());
                break;

            case R.id.rl_default_tip_collection:
                setDefaultTipCollectionDialog();
                break;

            // chooseModel2 updates tv_4mode and the related switches itself, so nothing is
            // refreshed here.
            case R.id.rl_4model:
                chooseModel2();
                break;

            case R.id.rl_set_non_food_code:
                setOtherLocDialog();
                break;

            case R.id.rl_pul_guolv:
                startActivity(new Intent(this, SetPickUpListFilterActivity.class));
                break;

            case R.id.rl_bigpic_info_en4:
                setEN4Dialog();
                break;

            case R.id.rl_set_dsc_code:
                setDscCodeDia();
                break;

            case R.id.rl_set_begin_time:
                setBeginTimeDia();
                break;


            case R.id.rl_print_sign_loc:
                setPrintSignLoc();
                break;

        }
    }

    /**
     * Source URL, destination folder and file name for one download; downloadApp fills one and
     * DownlaodUpdateTask reads the first element of its argument array.
     */
    public class RequestFileInfo {
        public String fileUrl;
        public String saveFileName;
        public String saveFilePath;
    }

    private void showDeviceList() {
        // Requests USB permission when needed and then lists the devices reported by
        // UsbUtil.getDevices in a dialog with refresh and close buttons.
        UsbUtil2.requestUSBPermissionIfNeed2(this);
        blueItems = UsbUtil.getDevices(this);
        final DeviceListAdapter myArrayAdapter = new DeviceListAdapter(this, blueItems);

        View llDailogView = getLayoutInflater().inflate(R.layout.listview_dialog, null);
        ListView lst = (ListView) llDailogView.findViewById(R.id.listView);

        Button rfr = (Button) llDailogView.findViewById(R.id.btn_rfr);
        Button close = (Button) llDailogView.findViewById(R.id.btn_close);

        lst.setAdapter(myArrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(null);
        builder.setTitle("Device List");
        builder.setView(llDailogView);
        rfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh reads the devices again and sets a new adapter instead of updating the
                // old one.
                blueItems = UsbUtil.getDevices(NewSettingActivity.this);
                lst.setAdapter(new DeviceListAdapter(NewSettingActivity.this, blueItems));
            }
        });
        // Created before the close and item listeners are set, because both dismiss it through
        // this reference.
        final AlertDialog dialog = builder.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setSerialPort() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The later setTitle replaces this one, so the dialog shows "Serial Port:".
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        View llDailogView = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(llDailogView);
        builder.setTitle("Serial Port:");
        final EditText et_pid = (EditText) llDailogView.findViewById(R.id.et_pid);
        et_pid.setText(DiSettings.serial_port);
        try {
            // Moves the cursor to the end; a null stored port throws and is ignored, leaving the
            // cursor at the start.
            et_pid.setSelection(DiSettings.serial_port.length());
        } catch (Exception e) {
        }
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String com = et_pid.getText().toString();
                // An empty entry is stored as COM1 rather than left blank, so the stored port is
                // not empty after a save.
                if (StringUtils.isEmpty(com)) {
                    com = "COM1";
                }
                DiSettings.putString("serial_port", com);
                DiSettings.serial_port = com;

                dialog.dismiss();
            }

        });

        AlertDialog dialog = builder.show();
        // Not cancelable and with only a Save button, so the dialog closes through Save, which
        // stores whatever the field holds.
        dialog.setCancelable(false);
        keyBoardDialogUtils.show(et_pid);
        et_pid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_pid);
                }
                return false;


            }
        });
    }

    private void setTakeReceiptStrDia() {
        // Not cancelable and not closed by outside touches; Save stores both texts, Cancel
        // dismisses without storing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_take_receipt_str_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final EditText et_en = (EditText) llDailogView.findViewById(R.id.et_en);
        final EditText et_ch = (EditText) llDailogView.findViewById(R.id.et_ch);
        Button btn_save = (Button) llDailogView.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) llDailogView.findViewById(R.id.btn_cancel);

        et_en.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_en);
                }
                return false;
            }
        });
        et_ch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_ch);
                }
                return false;
            }
        });
        et_en.setText(DiSettings.take_receipt_en);
        et_ch.setText(DiSettings.take_receipt_ch);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String en = et_en.getText().toString();
                String ch = et_ch.getText().toString();
                // The persisted keys carry a suffix that the field names lack, so code reading
                // these texts by key has to use the same key strings.
                DiSettings.take_receipt_en = en;
                DiSettings.putString("take_receipt_en1219", en);
                DiSettings.take_receipt_ch = ch;
                DiSettings.putString("take_receipt_ch1219", ch);
                dialog.dismiss();
                ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
            }
        });
    }

    private void setPayIconDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_pay_icon_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final CheckBox cb_1 = (CheckBox) llDailogView.findViewById(R.id.cb_1);
        final CheckBox cb_2 = (CheckBox) llDailogView.findViewById(R.id.cb_2);
        final CheckBox cb_3 = (CheckBox) llDailogView.findViewById(R.id.cb_3);
        final CheckBox cb_4 = (CheckBox) llDailogView.findViewById(R.id.cb_4);
        final CheckBox cb_5 = (CheckBox) llDailogView.findViewById(R.id.cb_5);
        final CheckBox cb_6 = (CheckBox) llDailogView.findViewById(R.id.cb_6);
        final CheckBox cb_7 = (CheckBox) llDailogView.findViewById(R.id.cb_7);

        // show_icon holds the digits of the pay icons that are enabled
        String show_icon = DiSettings.show_icon;
        // show_icon is checked digit by digit: "135" checks boxes 1, 3 and 5. cb_6 and cb_7 follow
        // their own boolean flags instead.
        if (show_icon.contains("1")) {
            cb_1.setChecked(true);
        }
        if (show_icon.contains("2")) {
            cb_2.setChecked(true);
        }
        if (show_icon.contains("3")) {
            cb_3.setChecked(true);
        }
        if (show_icon.contains("4")) {
            cb_4.setChecked(true);
        }
        if (show_icon.contains("5")) {
            cb_5.setChecked(true);
        }
        if (DiSettings.all_play_casher) {
            cb_6.setChecked(true);
        } else {
            cb_6.setChecked(false);
        }
        if (DiSettings.all_pay_pay) {
            cb_7.setChecked(true);
        } else {
            cb_7.setChecked(false);
        }

        ImageView iv_1 = (ImageView) llDailogView.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) llDailogView.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView) llDailogView.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView) llDailogView.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView) llDailogView.findViewById(R.id.iv_5);

        // Tapping an icon flips its checkbox, so the image works as a second hit area for the box.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(!cb_1.isChecked());
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_2.setChecked(!cb_2.isChecked());
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_3.setChecked(!cb_3.isChecked());
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_4.setChecked(!cb_4.isChecked());
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_5.setChecked(!cb_5.isChecked());
            }
        });
        // Turning cb_6 on checks boxes 1 to 5; turning it off leaves them as they are.
        cb_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_1.setChecked(true);
                    cb_2.setChecked(true);
                    cb_3.setChecked(true);
                    cb_4.setChecked(true);
                    cb_5.setChecked(true);
                }
            }
        });
        // Turning cb_7 on also checks box 5; the setChecked(b) on itself repeats the state it
        // already has.
        cb_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cb_7.setChecked(b);
                if (b) {
                    cb_5.setChecked(true);
                }
            }
        });
        ((Button) llDailogView.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved string lists the checked boxes in ascending order: boxes 2 and 5 give
                // "25", no boxes give "". cb_6 and cb_7 are stored as booleans. Nothing from this
                // dialog is stored unless this button is pressed.
                String s;
                if (cb_1.isChecked()) {
                    s = "1";
                } else {
                    s = "";
                }
                if (cb_2.isChecked()) {
                    s = s + "2";
                }
                if (cb_3.isChecked()) {
                    s = s + "3";
                }
                if (cb_4.isChecked()) {
                    s = s + "4";
                }
                if (cb_5.isChecked()) {
                    s = s + "5";
                }
                DiSettings.show_icon = s;
                DiSettings.putString("show_icon1224", s);
                DiSettings.all_play_casher = cb_6.isChecked();
                DiSettings.putBoolean("all_play_casher", cb_6.isChecked());
                DiSettings.all_pay_pay = cb_7.isChecked();
                DiSettings.putBoolean("all_pay_pay", cb_7.isChecked());
                dialog.dismiss();
            }
        });
    }

    private void speechSettingDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.speech_setting_dia, null);
        builder.setView(llDailogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button btn_choose_man = (Button) llDailogView.findViewById(R.id.btn_choose_man);
        final CheckBox cb_normal = (CheckBox) llDailogView.findViewById(R.id.cb_normal);
        final CheckBox cb_outline = (CheckBox) llDailogView.findViewById(R.id.cb_outline);
        final CheckBox cb_en = (CheckBox) llDailogView.findViewById(R.id.cb_en);
        final CheckBox cb_ch = (CheckBox) llDailogView.findViewById(R.id.cb_ch);

        // whether the offline speech engine is installed
        final boolean haveInst = SpeechUtility.getUtility().checkServiceInstalled();
        // The button reads "choose voice" when the offline engine is installed and "download
        // offline package" when it is not.
        if (haveInst) {
            btn_choose_man.setText("选择发音人");
        } else {
            btn_choose_man.setText("下载离线包");
        }
        // The online/offline pair starts from use_online; the button is visible in both cases.
        if (DiSettings.use_online) {
            cb_normal.setChecked(true);
            cb_outline.setChecked(false);
            btn_choose_man.setVisibility(View.VISIBLE);
        } else {
            cb_normal.setChecked(false);
            cb_outline.setChecked(true);
            btn_choose_man.setVisibility(View.VISIBLE);
        }
        // The English/Chinese voice pair starts from use_en_sound.
        if (DiSettings.use_en_sound) {
            cb_en.setChecked(true);
            cb_ch.setChecked(false);
        } else {
            cb_en.setChecked(false);
            cb_ch.setChecked(true);
        }
        // the offline option can't be picked until the offline package is installed
        cb_outline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With the package installed the touch passes through; without it the touch is
                // consumed so the box cannot be checked by touch, and a toast asks to install the
                // package first.
                if (haveInst) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtils.showFailure(getApplicationContext(), "请先下载离线包安装");
                }
                return true;
            }
        });
        // The two boxes act as one choice and save at once. Checking one stores use_online and
        // unchecks the other. Unchecking cb_normal checks cb_outline when the package exists;
        // without it cb_normal is checked again, so one box stays on.
        cb_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_online = true;
                    DiSettings.putBoolean("use_online", true);
                    if (cb_outline.isChecked()) {
                        cb_outline.setChecked(false);
                    }
                } else if (haveInst) {
                    if (!cb_outline.isChecked()) {
                        cb_outline.setChecked(true);
                    }
                } else {
                    cb_normal.setChecked(true);
                }
            }
        });
        // Unchecking cb_outline checks cb_normal, whose handler then stores use_online as true.
        cb_outline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_online = false;
                    DiSettings.putBoolean("use_online", false);
                    if (cb_normal.isChecked()) {
                        cb_normal.setChecked(false);
                    }
                } else {
                    if (!cb_normal.isChecked()) {
                        cb_normal.setChecked(true);
                    }
                }
            }
        });
        // Same pair logic for the voice language: checking one stores use_en_sound and clears the
        // other, unchecking one checks the other.
        cb_en.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_en_sound = true;
                    DiSettings.putBoolean("use_en_sound", true);
                    if (cb_ch.isChecked()) {
                        cb_ch.setChecked(false);
                    }
                } else {
                    if (!cb_ch.isChecked()) {
                        cb_ch.setChecked(true);
                    }
                }
            }
        });
        cb_ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    DiSettings.use_en_sound = false;
                    DiSettings.putBoolean("use_en_sound", false);
                    if (cb_en.isChecked()) {
                        cb_en.setChecked(false);
                    }
                } else {
                    if (!cb_en.isChecked()) {
                        cb_en.setChecked(true);
                    }
                }
            }
        });
        ((Button) llDailogView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_choose_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the package this closes the dialog and starts the download; with it, it
                // opens the engine's voice settings for text to speech.
                if (!haveInst) {
                    dialog.dismiss();
                    downloadApp();
                } else {
                    SpeechUtility.getUtility().openEngineSettings("tts");
                }
            }
        });
    }

    public static int getSDKVersionNumber() {
        // Build.VERSION.SDK is a string; a value that does not parse as an integer gives 0, which
        // sends downloadApp to the in-app download branch.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    protected void downloadApp() {

        // Above API 26 the package link is opened with ACTION_VIEW and the platform handles the
        // download; older versions download in DownlaodUpdateTask and install through installApk.
        if (getSDKVersionNumber() > 26) {

            Uri videoUrl = Uri.parse("http://files.example:44835/waitab/iflytek.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, videoUrl);
            startActivity(intent);
            return;
        }
        RequestFileInfo[] downloadFiles = new RequestFileInfo[1];

        RequestFileInfo file1 = new RequestFileInfo();
        file1.fileUrl = "http://files.example:44835/waitab/iflytek.apk";
        // Saved into the folder from ReturnDownloadPath; the task adds a waitab subfolder beneath
        // it.
        file1.saveFilePath = downloadPath.returnSaveDownloadPath(this);
        file1.saveFileName = "iflytek.apk";

        downloadFiles[0] = file1;

        DownlaodUpdateTask downlaodUpdateTask = new DownlaodUpdateTask();
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the download beside other AsyncTasks
        // instead of waiting in the default serial queue.
        downlaodUpdateTask.executeOnExecutor(DownlaodUpdateTask.THREAD_POOL_EXECUTOR, downloadFiles);
    }

    // Walks the directory tree; no file or directory is removed.
    private static boolean deleteDir(File dir) {
        // Depth-first: a directory's children are deleted before the directory itself, and the
        // first failure stops the walk and returns false, leaving the remaining entries. For a
        // missing path dir.delete() returns false.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read-permission flag lets the package installer open the content URI handed to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "cn.braretra.client.waitab10anvs.fileProvider", new File(filePath))
                : Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void setDscCodeDia() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View llDailogView = getLayoutInflater().inflate(R.layout.set_dsc_code_dialog, null);
        builder.setView(llDailogView);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final EditText et_dsc_code = (EditText) llDailogView.findViewById(R.id.et_dsc_code);
        final EditText et_dsc = (EditText) llDailogView.findViewById(R.id.et_dsc);
        final EditText et_money = (EditText) llDailogView.findViewById(R.id.et_money);
        Button btn_save = (Button) llDailogView.findViewById(R.id.btn_save);
        final CheckBox cb_dsc = (CheckBox) llDailogView.findViewById(R.id.cb_dsc);
        final CheckBox cb_money = (CheckBox) llDailogView.findViewById(R.id.cb_money);

        // A missing code shows a preset default code in the field.
        et_dsc_code.setText(StringUtils.ifNull(DiSettings.dsc_code, "202020E"));
        // dsc_value holds either a percentage or a money amount, told apart by
        // dsc_type_percentage; it is loaded into the field of its type and the other field stays
        // empty.
        if (DiSettings.dsc_type_percentage) {
            cb_dsc.setChecked(true);
            cb_money.setChecked(false);
            et_dsc.setText(DiSettings.dsc_value);
        } else {
            cb_dsc.setChecked(false);
            cb_money.setChecked(true);
            et_money.setText(DiSettings.dsc_value);
        }
        // The checkbox pair is kept as one choice: checking one unchecks the other and unchecking
        // one checks the other, so exactly one stays on.
        cb_dsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (cb_money.isChecked()) {
                        cb_money.setChecked(false);
                    }
                } else {
                    if (!cb_money.isChecked()) {
                        cb_money.setChecked(true);
                    }
                }
            }
        });
        cb_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (cb_dsc.isChecked()) {
                        cb_dsc.setChecked(false);
                    }
                } else {
                    if (!cb_dsc.isChecked()) {
                        cb_dsc.setChecked(true);
                    }
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation keeps the dialog open: an empty code, or an empty value in the chosen
                // type's field, shows a toast and returns. On success the code, value and type are
                // saved together, so the three keys describe the same discount.
                String s = et_dsc_code.getText().toString();
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.showFailure(getApplicationContext(), "折扣码不能为空！");
                    return;
                }
                if (cb_dsc.isChecked()) {
                    String s1 = et_dsc.getText().toString();
                    if (StringUtils.isEmpty(s1)) {
                        ToastUtils.showFailure(getApplicationContext(), "折扣值不能为空！");
                        return;
                    }
                    DiSettings.dsc_code = s;
                    DiSettings.putString("dsc_code", s);
                    DiSettings.dsc_value = s1;
                    DiSettings.putString("dsc_value", s1);
                    DiSettings.dsc_type_percentage = true;
                    DiSettings.putBoolean("dsc_type_percentage", true);
                    dialog.dismiss();
                } else {
                    String s1 = et_money.getText().toString();
                    if (StringUtils.isEmpty(s1)) {
                        ToastUtils.showFailure(getApplicationContext(), "折扣值不能为空！");
                        return;
                    }
                    DiSettings.dsc_code = s;
                    DiSettings.putString("dsc_code", s);
                    DiSettings.dsc_value = s1;
                    DiSettings.putString("dsc_value", s1);
                    DiSettings.dsc_type_percentage = false;
                    DiSettings.putBoolean("dsc_type_percentage", false);
                    dialog.dismiss();
                }

            }
        });
    }

	// 打开wifi选择对话框
	private void showBumenDialog(){
		// A fresh WifiConnect per opening; the adapter and testWifi use this instance.
		tmpNet = new WifiConnect(NewSettingActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.wifi_list_dialog, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.lv_list);

		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_Cancel);
		Button btnRefresh = (Button) dialogView.findViewById(R.id.btn_refresh);
		
		// Filled before the adapter is set, since getCount reads this field.
		data = tmpNet.getWifiList();
		
		final WifiFocusAdapter adapter = new WifiFocusAdapter(NewSettingActivity.this);
		listView.setAdapter(adapter);
		
		builder.setView(dialogView);
		// Stored in the field before the listeners run because they dismiss it through that field.
		wifiListDialog = builder.create();
		wifiListDialog.setCanceledOnTouchOutside(false);
		wifiListDialog.show();
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wifiListDialog.dismiss();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (wifiListDialog != null) {
					wifiListDialog.dismiss();
				}
				// The row's SSID and security type from the scan map are passed to the connect
				// dialog.
				String ssid = data.get(position).get("SSID").toString();
				String typeStr = data.get(position).get("PWDTYPE").toString();
				showConnectWifiDia(ssid, typeStr);
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh re-reads the connected SSID, rescans, replaces data and tells the
				// adapter, which reads the field on each call.
				try{
					currentWifiName = StringUtils.getWIFIName(NewSettingActivity.this);
					}catch(Exception ex){}
				tmpNet.refresh();
				
				data=tmpNet.getWifiList();
				adapter.notifyDataSetChanged();
			}
		});

	}

	protected void showConnectWifiDia(String bssid,String typeStr){

		// Keeps one connect dialog at a time by closing the previous one.
		if(connectDialog != null && connectDialog.isShowing())
			connectDialog.dismiss();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.connect_wifi_dialog, null);
		
		builder.setView(view);
		connectDialog = builder.show();
		connectDialog.setCancelable(false);
		connectDialog.setCanceledOnTouchOutside(false);
		
		final TextView tv_ssid = (TextView)view.findViewById(R.id.tv_ssid);
		final EditText et_psw = (EditText)view.findViewById(R.id.et_psw);
		keyBoardDialogUtils.show(et_psw);
		et_psw.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_psw);
				}
				return false;
			}
		});
		final Button btn_type = (Button)view.findViewById(R.id.set_wifi_dialog_encryption_btn);
		Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		Button btn_search = (Button)view.findViewById(R.id.btn_search);
		String ssid = bssid;
		tv_ssid.setText(ssid);
		// The scanned type is kept in the tag; the connect step reads the button's text, which
		// showpop replaces when a type is picked.
		btn_type.setTag(typeStr);
		
		btn_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showpop((Button)v);
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel is ignored while an attempt runs, so the dialog stays until myHandler
				// reports the result.
				if(!connecting) connectDialog.dismiss();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back to the list: this dialog closes and showBumenDialog scans again.
				connectDialog.dismiss();
				showBumenDialog();
			}
		});		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String psw = et_psw.getText().toString();
				// An empty password or an attempt already running ends here, so the connect step
				// needs some text in the password field.
				if(psw.equals("") || connecting){
					return;
				}
				String type = btn_type.getText().toString();
				String ssid = tv_ssid.getText().toString();
				Button btn  = (Button)v;
				// The label change shows progress; myHandler restores the label on failure.
				btn.setText("Connecting...");
				testWifi(ssid, psw, type);
			}
		});
		
		// Kept so myHandler can reach the OK button of the newest dialog.
		this.connectBtn = btn_ok;
		
	}

	// 测试wifi连接
	private void testWifi(String ssid , String psw, String type){
        
		// Set on the calling thread before the worker starts, so a second OK press is already
		// blocked.
		connecting = true;
		new Thread() {
			public void run() {
				
				// Success needs both the connect call returning true and isConnected confirming
				// the SSID. The result travels as message 101 or 100 to myHandler, which runs on
				// the main thread where UI changes are allowed.
				Boolean retBool = tmpNet.ConnectForType(ssid, psw, type, true);
				if (tmpNet.isConnected(ssid) && retBool) {
					// 连接成功
					Message msg = new Message();
					msg.what = 101;
					myHandler.sendMessage(// handle方法中处理
							msg);
				} else {
					// 连接失败
					Message msg = new Message();
					msg.what = 100;
					myHandler.sendMessage(// handle方法中处理
							msg);
				}

			}
		}.start();
	}

    /**
     * The order has to match the position switch in showpop, which maps list positions to the same
     * texts.
     */
    private List<String> getData(){
        List<String> data = new ArrayList<String>();
        data.add("WPA2");
        data.add("WPA");
        data.add("WEP");
        data.add("NO");
        return data;
    }

    private void showpop(final Button v) {
    	// A second tap while the popup is showing closes it and returns.
    	if(pop != null && pop.isShowing()){
    		pop.dismiss();
    		return;
    	}
        //初始化悬浮显示的View
    	LayoutInflater inflater = (LayoutInflater) NewSettingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popview = inflater.inflate(R.layout.floor_label_list, null);
        ListView	listView = (ListView) popview.findViewById(R.id.floor_label_listView);
        LinearLayout tablell = (LinearLayout)popview.findViewById(R.id.ll_wt);
        ScrollView normalsv = (ScrollView)popview.findViewById(R.id.sv);
        // The inflated layout is shared with other pickers; its table and scroll parts and the
        // style group are hidden so only the list shows.
        tablell.setVisibility(View.GONE);
        normalsv.setVisibility(View.GONE);
        ((RadioGroup)popview.findViewById(R.id.table_style)).setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, getData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	String text = "";
                // Position to type, in getData's order; the chosen text replaces the button's
                // label, which the connect step reads.
                switch (position) {
				case 0:
					text = "WPA2";
					break;
				case 1:
					text = "WPA";
					break;
				case 2:
					text = "WEP";
					break;
				case 3:
					text = "NO";
					break;
				}
                v.setText(text);
                pop.dismiss();
            }
        });
        //用于显示成popwindow
        pop = new PopupWindow(popview,600,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置成透明，移除悬浮后的边框
        pop.setBackgroundDrawable(new BitmapDrawable());
        //在期望的位置显示出来
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

    private void setBeep() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = View.inflate(this, R.layout.set_beep_count, null);
		builder.setView(view);
		builder.setTitle("Beep:");
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.requestFocus();
		// The current count is prefilled with the cursor at the end.
		et_pid.setText("" + DiSettings.beep_count);
		try {
			et_pid.setSelection(("" + DiSettings.beep_count).length());
		} catch (Exception e) {
		}

		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				hidekeyboard(et_pid);
				String beepCount = et_pid.getText().toString();
				// Unparsable input keeps 2: "abc" saves 2, "5" saves 5; negative numbers parse and
				// are stored as typed.
				int count = 2;
				try{
					count = Integer.parseInt(beepCount);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				DiSettings.putInt("beep_count", count);
				DiSettings.beep_count = count;

				dialog.dismiss();
			}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
		
		keyBoardDialogUtils.show(et_pid);
		et_pid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_pid);
				}
				return false;
			}
		});
	}

	/** 信用卡签名机位ID设置对话框 **/
	private void setPrintSignLoc() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The later setTitle replaces this one, so the dialog shows "POS ID:".
		builder.setTitle(getResources().getString(R.string.self_order_mode));
		final View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
		builder.setView(view);
		builder.setTitle("POS ID:");
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.setText(DiSettings.print_signature_posid);
		try {
			et_pid.setSelection(DiSettings.print_signature_posid.length());
		} catch (Exception e) {
		}

		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				hidekeyboard(et_pid);
				String pid = et_pid.getText().toString();
				DiSettings.putString("print_signature_posid", pid);
				DiSettings.print_signature_posid = pid;
				// The label is rebuilt from the string resource instead of appended to, so
				// repeated saves do not stack ids.
				print_signatureposid.setText(getString(R.string.print_signature) + ": "
						+ DiSettings.print_signature_posid);
				// 同步覆盖读取信用卡状态时的POSID
				DiSettings.credit_card_check_posid = pid;
				DiSettings.putString("credit_card_check_posid", pid);
				// The card-check label is rewritten with fixed Chinese text meaning receipt print
				// location.
				credit_card_checkposid.setText("收据打印位置: " + DiSettings.credit_card_check_posid);

				dialog.dismiss();
			}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
		
		keyBoardDialogUtils.show(et_pid);
		et_pid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_pid);
				}
				return false;
			}
		});
	}

	private void setDiningTimeOut() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置出餐超时时间(分钟)");
		final View view = View.inflate(this, R.layout.set_dining_timeout, null);
		builder.setView(view);
		final EditText et_pid = ((EditText) view.findViewById(R.id.et_pid));
		et_pid.setFocusable(true);
		et_pid.setFocusableInTouchMode(true);
		et_pid.requestFocus();
		// Stored in seconds and shown in minutes: 90 appears as 1.5, and 0 as an empty field.
		String time = DiSettings.dining_timeout==0?"":""+(DiSettings.dining_timeout/60.0);
		et_pid.setText(time);
		try {
			et_pid.setSelection(time.length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		builder.setPositiveButton(R.string.done, (dialog, whichButton)->{
				hidekeyboard(et_pid);
				String time1 = et_pid.getText().toString();
				int timeNumber = 0;
				try {
					// Minutes back to whole seconds, truncated: 1.25 gives 75, 0.01 gives 0. If
					// the conversion throws nothing is stored, and the dialog still closes because
					// AlertDialog buttons dismiss after their handler.
					timeNumber = (int)(StringUtils.txtToDouble(time1)*60);
										
					DiSettings.putInt("dining_timeout", timeNumber);
					DiSettings.dining_timeout = timeNumber;
					
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		});
		AlertDialog dia = builder.show();
		dia.setCancelable(false);
	}

	private void setVolumeDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_volume_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		Button btnOk = (Button)view.findViewById(R.id.btn_yes);
		final RadioButton radio1 = (RadioButton)view.findViewById(R.id.radio1);
		final RadioButton radio2 = (RadioButton)view.findViewById(R.id.radio2);
		RadioButton radio3 = (RadioButton)view.findViewById(R.id.radio3);
		//初始化状态
		if(!DiSettings.use_min_volume && !DiSettings.use_max_volume)
			radio3.setChecked(true);
		if(DiSettings.use_min_volume)
			radio2.setChecked(true);
		if(DiSettings.use_max_volume)
			radio1.setChecked(true);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes both flags for each choice, so at most one is true after saving: the
				// first radio is maximum, the second minimum, anything else leaves both false.
				if(radio1.isChecked()){
					//最大音量
					DiSettings.use_min_volume = false;
					DiSettings.putBoolean("use_min_volume", false);
					
					DiSettings.use_max_volume = true;
					DiSettings.putBoolean("use_max_volume", true);
				}else if(radio2.isChecked()){
					//最小音量
					DiSettings.use_min_volume = true;
					DiSettings.putBoolean("use_min_volume", true);
					
					DiSettings.use_max_volume = false;
					DiSettings.putBoolean("use_max_volume", false);
				}else{
					//中间音量
					DiSettings.use_min_volume = false;
					DiSettings.putBoolean("use_min_volume", false);
					
					DiSettings.use_max_volume = false;
					DiSettings.putBoolean("use_max_volume", false);
				}
				dialog.dismiss();
			}
		});
	}

	private void setTipAndPicDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_tip_and_pic_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		final CheckBox cb_zdy = (CheckBox)view.findViewById(R.id.cb_zdy);
		final CheckBox cb_clean_hands = (CheckBox)view.findViewById(R.id.cb_clean_hands);
		final CheckBox cb_show = (CheckBox)view.findViewById(R.id.cb_show);
		final CheckBox cb_hide = (CheckBox)view.findViewById(R.id.cb_hide);
		Button btnOk = (Button)view.findViewById(R.id.btn_save);
		final EditText et = (EditText)view.findViewById(R.id.et);
		
		//remind_after_order
		//初始化状态
		if(DiSettings.remind_after_order.equals("") || DiSettings.remind_after_order.equals("Please clean your hands.")){
			cb_zdy.setChecked(false);
			cb_clean_hands.setChecked(true);
		}else{
			et.setText(DiSettings.remind_after_order);
			cb_zdy.setChecked(true);
			cb_clean_hands.setChecked(false);
		}
		
		//显示/隐藏  洗手图片
		//hide_clean_hands_pic
		if(DiSettings.hide_clean_hands_pic){
			cb_show.setChecked(false);
			cb_hide.setChecked(true);
		}else{
			cb_show.setChecked(true);
			cb_hide.setChecked(false);
		}
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preset text is saved unless the custom option is checked; the custom text is
				// saved as typed, even when empty.
				String str = "Please clean your hands.";
				if(cb_zdy.isChecked())
					str = et.getText().toString();
				DiSettings.putString("remind_after_order",str);
				DiSettings.remind_after_order = str;
				dialog.dismiss();
			}
		});
		
		// Custom and preset act as one choice: checking one clears the other, and unchecking one
		// while the other is off checks it again.
		cb_zdy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//启动自定义内容
					if(cb_clean_hands.isChecked())
						cb_clean_hands.setChecked(false);
				}else{
					if(!cb_clean_hands.isChecked())
						cb_zdy.setChecked(true);
				}
			}
		});
		
		cb_clean_hands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if(cb_zdy.isChecked())
						cb_zdy.setChecked(false);
				}else{
					if(!cb_zdy.isChecked())
						cb_clean_hands.setChecked(true);
				}
			}
		});
		
		// The show/hide picture choice is stored on each change, not by the Save button, under the
		// hide_clean_hands_pic1 key.
		cb_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//显示图片
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic = false;
					if(cb_hide.isChecked())
						cb_hide.setChecked(false);
				}else{
					if(!cb_hide.isChecked())
						cb_show.setChecked(true);
				}
			}
		});
		
		cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//隐藏图片
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic = true;
					if(cb_show.isChecked())
						cb_show.setChecked(false);
				}else{
					if(!cb_show.isChecked())
						cb_hide.setChecked(true);
				}
			}
		});
	}

	private void setEncryptDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.set_encrypt_dialog, null);
		builder.setView(view);
		
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		final CheckBox cb = (CheckBox)view.findViewById(R.id.cb);
		cb.setChecked(DiSettings.use_encrypt_barcode);
		// The encryption flag is stored on each change; the close button only dismisses.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("use_encrypt_barcode", isChecked);
				DiSettings.use_encrypt_barcode = isChecked;
			}
		});
		
		Button closeBtn = (Button)view.findViewById(R.id.btn_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}

	/**
     * 设置超时时间
     */
    private void setTimeOutDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kvd_timeout_text2));
        View view = View.inflate(NewSettingActivity.this, R.layout.set_time_out_value, null);
        final EditText et_time = ((EditText) view.findViewById(R.id.et_time));
        et_time.setText("" + DiSettings.auto_exit_time);
        try {
            et_time.setSelection(("" + DiSettings.auto_exit_time).length());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        final CheckBox cb_playsound =  ((CheckBox) view.findViewById(R.id.cb_playsound));
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// An empty entry shows a toast and stores nothing; the dialog still closes since
            	// the button dismisses it.
            	String value = et_time.getText().toString();
            	if(value.equals("")){
            		ToastUtils.showFailure(getApplicationContext(), "空值无效");
            		return;
            	}
            	int time = Integer.parseInt(value);
            	// Values under 10 are raised to 10: entering 5 stores 10, entering 30 stores 30.
            	if(time < 10) time = 10;
            	DiSettings.putInt("auto_exit_time", time);
                DiSettings.auto_exit_time = time;
            }
        });
        builder.show();
        // 是否开启超时播放声音
        cb_playsound.setChecked(DiSettings.timeout_playsound);
        cb_playsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("timeout_playsound", isChecked);
				DiSettings.timeout_playsound = isChecked;
			}
		});
        
        
        keyBoardDialogUtils.show(et_time);
		et_time.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_time);
				}
				return false;
			}
		});
    }

    /**
     * 功能描述：确认清除数据的弹框，确认后清除并返回
     */
    private void askClearDia() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View view_clear_dia = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view_clear_dia);
        final AlertDialog dia_clear = builder.show();
        dia_clear.setCancelable(false);
        dia_clear.setCanceledOnTouchOutside(false);

        Button btn_no = (Button) view_clear_dia.findViewById(R.id.btn_no);
        Button btn_yes = (Button) view_clear_dia.findViewById(R.id.btn_yes);

        ((TextView) view_clear_dia.findViewById(R.id.remind0)).setText("确认清除？");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is close prompt, delete data, clear the flag, then leave, so
                // onBackPressed skips the upload prompt and restarts the app with the preferences
                // and databases deleted.
                dia_clear.dismiss();
                clearDate();
                showSaveSettingDia = false;
                onBackPressed();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
            }
        });
    }

    private void setCreditCardPrinterDia2() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The later setTitle replaces this one.
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        final View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(view);
        builder.setTitle("信用卡收据打印机编号:");
        final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);
        final CheckBox cb_p2 = (CheckBox) view.findViewById(R.id.cb_p2);

        // The second-receipt option is stored on each change and again when Done is pressed.
        cb_p2.setChecked(DiSettings.pay_charge_print_2_rc);
        final String savedPrinterList = DiSettings.getString("credit_card_printer_list");
        et_pid.setText(savedPrinterList);
        try {
            et_pid.setSelection(savedPrinterList.length());
        } catch (Exception e) {

        }
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String editText = et_pid.getText().toString();
                DiSettings.putString("credit_card_printer_list", editText);
                DiSettings.credit_card_printer_list = editText;
                // The label uses fixed Chinese text for the credit receipt printer number, not the
                // resource used at start.
                tv_cdcp.setText("信用卡收据打印机编号" +
                        StringUtils.iif("".equals(editText), "", " (" + editText + ")"));

                DiSettings.putBoolean("pay_charge_print_2_rc", cb_p2.isChecked());
                DiSettings.pay_charge_print_2_rc = cb_p2.isChecked();
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);

        cb_p2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
                DiSettings.pay_charge_print_2_rc = isChecked;
            }
        });

        ((LinearLayout) view.findViewById(R.id.ll_p2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_p2.setChecked(!cb_p2.isChecked());
            }
        });

        keyBoardDialogUtils.show(et_pid);
        et_pid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_pid);
                }
                return false;
            }
        });


    }

    private void setCreditCardPrinterDia3() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        final View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(view);
        builder.setTitle("POS ID:");
        final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);

        // Prefilled with the current card-check POS id, in black text.
        et_pid.setText(DiSettings.credit_card_check_posid);
        et_pid.setTextColor(Color.BLACK);
        try {
            et_pid.setSelection(DiSettings.credit_card_check_posid.length());
        } catch (Exception e) {

        }
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String editText = et_pid.getText().toString();
                // Stores only this id; the print-signature id and its label are left as they are.
                DiSettings.putString("credit_card_check_posid", editText);

                DiSettings.credit_card_check_posid = editText;
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);

        keyBoardDialogUtils.show(et_pid);
        et_pid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_pid);
                }
                return false;
            }
        });

    }

    /**
     * 功能描述：重置各按钮边距的弹框
     */
    private void resetbtnMarginDia() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View viewResetDia = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(viewResetDia);
        final AlertDialog dia_clear = builder.show();
        dia_clear.setCancelable(false);
        dia_clear.setCanceledOnTouchOutside(false);

        Button btn_no = (Button) viewResetDia.findViewById(R.id.btn_no);
        Button btn_yes = (Button) viewResetDia.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
                // Six offsets reset to 0: the new-user, ready and pick-up-list buttons, each in a
                // plain and a _ch variant.
                DiSettings.putInt("margin_btn_new_user", 0);
                DiSettings.margin_btn_new_user = 0;
                DiSettings.putInt("margin_btn_new_user_ch", 0);
                DiSettings.margin_btn_new_user_ch = 0;
                DiSettings.putInt("margin_btn_ready", 0);
                DiSettings.margin_btn_ready = 0;
                DiSettings.putInt("margin_btn_ready_ch", 0);
                DiSettings.margin_btn_ready_ch = 0;
                DiSettings.putInt("margin_btn_pul", 0);
                DiSettings.margin_btn_pul = 0;
                DiSettings.putInt("margin_btn_pul_ch", 0);
                DiSettings.margin_btn_pul_ch = 0;
                ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
            }
        });
    }

    /**
     * 功能描述：重置 margin_csz 边距的弹框
     */
    private void resetMarginDia() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View view_clear_dia = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view_clear_dia);
        final AlertDialog dia_clear = builder.show();
        dia_clear.setCancelable(false);
        dia_clear.setCanceledOnTouchOutside(false);

        Button btn_no = (Button) view_clear_dia.findViewById(R.id.btn_no);
        Button btn_yes = (Button) view_clear_dia.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
                // Only margin_csz is reset, in memory and in storage.
                DiSettings.putInt("margin_csz", 0);
                DiSettings.margin_csz = 0;
                ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
            }
        });
    }

    private void setCreditCardPrinterDia() {
        // Edits the same stored printer list as setCreditCardPrinterDia2 in a plain text field;
        // Done saves and updates the label.
        String savedPrinterList = DiSettings.getString("credit_card_printer_list");
        final EditText editText = new EditText(NewSettingActivity.this);
        editText.setText(savedPrinterList);
        try {
            editText.setSelection(savedPrinterList.length());
        } catch (Exception e) {

        }
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(NewSettingActivity.this);
        inputDialog.setTitle("信用卡收据打印机编号:").setView(editText);
        inputDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hidekeyboard(editText);
                        dialog.dismiss();
                    }
                });
        inputDialog.setPositiveButton(R.string.done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hidekeyboard(editText);
                        String editText1 = editText.getText().toString();
                        DiSettings.putString("credit_card_printer_list", editText1);
                        DiSettings.credit_card_printer_list = editText1;
                        tv_cdcp.setText("信用卡收据打印机编号" +
                                StringUtils.iif("".equals(editText1), "", " (" + editText1 + ")"));
                        dialog.dismiss();
                    }
                }).setCancelable(false);
        inputDialog.show();
    }

    private void setBeginTimeDia() {
        final EditText editText1 = new EditText(NewSettingActivity.this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(NewSettingActivity.this);
        editText1.setText(DiSettings.adv_begin_time + "");
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setSelection(editText1.getText().toString().length());
        inputDialog.setTitle("設置開始播放圖片廣告的時間")
                .setView(editText1);
        inputDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        inputDialog.setPositiveButton(R.string.done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editText = editText1.getText().toString();
                        // Empty or unparsable input keeps 10, and 0 becomes 1: "" gives 10, "x"
                        // gives 10, "0" gives 1, "7" gives 7. Negative numbers are stored as
                        // typed.
                        int bTime = 10;
                        if (!editText.equals("")) {
                            try {
                                bTime = Integer.parseInt(editText);
                            } catch (Exception ex) {
                            }
                        }
                        if (bTime == 0) {
                            bTime = 1;
                        }
                        DiSettings.adv_begin_time = bTime;
                        DiSettings.putInt("adv_begin_time", bTime);
                        // A shorter label than initViews builds: the title and the number in
                        // parentheses.
                        tv_slp.setText(getResources().getString(R.string.slide_show_item_photo) + " (" + DiSettings.adv_begin_time + ")");
                        dialog.dismiss();
                    }
                }).show();
        keyBoardDialogUtils.show(editText1);
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(editText1);
                }
                return false;
            }
        });
    }

    private void setOpenPickUpListTime() {
        final EditText editText1 = new EditText(NewSettingActivity.this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(NewSettingActivity.this);
        editText1.setText(DiSettings.open_pick_up_list_time + "");
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setSelection(editText1.getText().toString().length());
        inputDialog.setTitle("設置自動打開外賣訂單列表的時間")
                .setView(editText1);
        inputDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        inputDialog.setPositiveButton(R.string.done,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editText = editText1.getText().toString();
                        // bTime holds the value to save and parsedTime the value entered; they
                        // differ when the entry is rejected.
                        int bTime = 60;
                        int parsedTime;
                        // Empty or unparsable input counts as 60, so "" and "abc" both save 60;
                        // "-5" and "9" are rejected by the check below and also save 60; "30"
                        // saves 30.
                        if (!editText.equals("")) {
                            try {
                                parsedTime = Integer.parseInt(editText);
                            } catch (Exception ex) {
                                parsedTime = 60;
                            }
                        } else {
                            parsedTime = 60;
                        }
                        // values below 10 seconds fall back to the default of 60
                        if (parsedTime < 10) {
                            ToastUtils.showFailure(getApplicationContext(), "设置时间不能小于10秒");
                        } else {
                            bTime = parsedTime;
                        }
                        DiSettings.open_pick_up_list_time = bTime;
                        DiSettings.putInt("open_pick_up_list_time", bTime);
                        // The label shows the saved value in seconds.
                        tv_auto_pul.setText(getString(R.string.restore_pul_window) + "( " + DiSettings.open_pick_up_list_time + "s )");
                        dialog.dismiss();
                    }
                }).show();
        keyBoardDialogUtils.show(editText1);
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(editText1);
                }
                return false;
            }
        });
    }

	protected void setDefaultTipCollectionDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.default_tip_collection);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle("Default tip collection").setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				// The variable named ip_address holds the tip text; any text, empty included, is
				// saved, and an empty one drops the label's suffix.
				String ip_address = editText.getText().toString();
				dialog.dismiss();
				DiSettings.putString("default_tip_collection", ip_address);
				DiSettings.default_tip_collection = ip_address;
				default_tip_collection_txt.setText("Default tip collection" +

				StringUtils.iif("".equals(ip_address), "", " (" + ip_address + ")"));
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.show();
		keyBoardDialogUtils.show(editText);
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(editText);
				}
				return false;
			}
		});
	}

	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.w_non_food_code);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				// Same pattern as the tip dialog: saved under key_w_non_food_code and shown after
				// the title, or the bare title when empty.
				String ip_address = editText.getText().toString();
				dialog.dismiss();
				DiSettings.putString("key_w_non_food_code", ip_address);
				DiSettings.w_non_food_code = ip_address;
				tv_non_food_code.setText(getString(R.string.w_location_msg2) + StringUtils.iif("".equals(ip_address), "", " (" + ip_address + ")"));
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.show();
		keyBoardDialogUtils.show(editText);
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(editText);
				}
				return false;
			}
		});
	}

	private void showLanguageDialog2() {
		// Mode code from the stored flags: 0 default English, 1 default Chinese, 2 only English, 3
		// only Chinese, 4 Chinese and other, 5 Chinese, English and other. It stays -1, checking
		// no radio, when the app language is neither en nor zh_rTW.
		int LANGUAGE_TYPE = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle(getResources().getString(R.string.select_options));
		View v = View.inflate(NewSettingActivity.this, R.layout.set_language_layout, null);
		LinearLayout ll_d_en = (LinearLayout) v.findViewById(R.id.ll_d_en);
		LinearLayout ll_d_ch = (LinearLayout) v.findViewById(R.id.ll_d_ch);
		LinearLayout ll_only_en = (LinearLayout) v.findViewById(R.id.ll_only_en);
		LinearLayout ll_only_ch = (LinearLayout) v.findViewById(R.id.ll_only_ch);
		LinearLayout ll_chinese_and_other = (LinearLayout) v.findViewById(R.id.ll_chinese_and_other);
		LinearLayout ll_ch_en_and_other = (LinearLayout) v.findViewById(R.id.ll_ch_en_and_other);
		final RadioButton rb_d_en = (RadioButton) v.findViewById(R.id.rb_d_en);
		final RadioButton rb_d_ch = (RadioButton) v.findViewById(R.id.rb_d_ch);
		final RadioButton rb_only_ch = (RadioButton) v.findViewById(R.id.rb_only_ch);
		final RadioButton rb_only_en = (RadioButton) v.findViewById(R.id.rb_only_en);
		final RadioButton rb_chinese_and_other = (RadioButton) v.findViewById(R.id.rb_chinese_and_other);
		final RadioButton rb_ch_en_and_other = (RadioButton) v.findViewById(R.id.rb_ch_en_and_other);
		final TextView tv_label = (TextView) v.findViewById(R.id.tv_label);
		builder.setView(v);
		final AlertDialog dia = builder.show();

		// initRadiobutton
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				LANGUAGE_TYPE = 0x00;
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				if (DiSettings.chinese_and_other) {
					LANGUAGE_TYPE = 0x04;
				} else {
					LANGUAGE_TYPE = 0x01;
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				if (DiSettings.ch_en_and_other) {
					LANGUAGE_TYPE = 0x5;
				} else {
					LANGUAGE_TYPE = 0x02;
				}
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				LANGUAGE_TYPE = 0x03;
			}
		}

		// Checks the radio and writes a fixed label for the current mode.
		switch (LANGUAGE_TYPE) {
		case 0:
			rb_d_en.setChecked(true);
			tv_label.setText("Default English");
			break;
		case 1:
			rb_d_ch.setChecked(true);
			tv_label.setText("Default Chinese");
			break;
		case 2:
			rb_only_en.setChecked(true);
			tv_label.setText("Only English");
			break;
		case 3:
			rb_only_ch.setChecked(true);
			tv_label.setText("Only Chinese");
			break;
		case 4:
			rb_chinese_and_other.setChecked(true);
			tv_label.setText("Eng/中文+Viet");
			break;
		case 5:
			rb_ch_en_and_other.setChecked(true);
			tv_label.setText("中英文+其他");
			break;

		default:
			break;
		}

		ll_d_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option handler checks one radio, clears the five others and stores the
				// whole set: s_main_lang_show, the app language with its menu code ("1" for en,
				// "2" for zh_rTW), chinese_and_other and ch_en_and_other. Writing every flag keeps
				// an earlier mode from leaving a stale flag set.
				rb_d_en.setChecked(true);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default English");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.d_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// Closes 1500 ms later; the dialog may already be gone by then, so the exception
				// is ignored.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_d_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(true);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default Chinese");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.d_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_only_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(true);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only English");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.only_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});
		// This mode keeps English as the app language with s_main_lang_show false and sets
		// ch_en_and_other, the combination that gives code 5 when the dialog opens again.
		ll_ch_en_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(true);
				tv_label.setText("中英文+其他");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(中英文+其他)");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				DiSettings.ch_en_and_other = true;
				DiSettings.putBoolean("ch_en_and_other", true);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_only_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(true);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only Chinese");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.only_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		// Chinese with s_main_lang_show true plus chinese_and_other is the combination that gives
		// code 4 on the next opening.
		ll_chinese_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(true);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Eng/中文+Viet");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				DiSettings.chinese_and_other = true;
				DiSettings.putBoolean("chinese_and_other", true);
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.chinese_and_other) + ")");
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});
	}

	public void hidekeyboard(final View myEditText) {
		// Hides the system soft keyboard for the field's window; the dialogs call it before a
		// button saves.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
	}

	private void sshowDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_options));
		View view = View.inflate(this, R.layout.get_tabno_mode_select, null);
		LinearLayout ll_use_check_num = (LinearLayout) view
				.findViewById(R.id.ll_use_check_num);
		LinearLayout ll_use_check_num_np = (LinearLayout) view
				.findViewById(R.id.ll_use_check_numnp);
		LinearLayout ll_select_tab = (LinearLayout) view
				.findViewById(R.id.ll_select_tab);
		LinearLayout ll_manual_enter = (LinearLayout) view
				.findViewById(R.id.ll_manual_enter);
		LinearLayout ll_ask_num = (LinearLayout) view
				.findViewById(R.id.ll_ask_num);
		final RadioButton rb_use_check_num = (RadioButton) view
				.findViewById(R.id.rb_use_check_num);
		final RadioButton rb_use_check_num_np = (RadioButton) view
				.findViewById(R.id.rb_use_check_num_np);
		final RadioButton rb_select_tab = (RadioButton) view
				.findViewById(R.id.rb_select_tab);
		final RadioButton rb_manual_enter = (RadioButton) view
				.findViewById(R.id.rb_manual_enter);
		final CheckBox cb_ask_num = (CheckBox) view.findViewById(R.id.cb_ask_num);

		builder.setView(view);
		// OK turns yourChoice4 into the stored value and its display name by the same index;
		// yourChoice4 is set from the stored value after show() and changed by row taps.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_table_access = "", str_table_access_ch = "";
				switch (yourChoice4) {
					case 0:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[0];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[0];
						break;
					case 1:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[1];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[1];
						break;
					case 2:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[2];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[2];
						break;
					case 3:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[3];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[3];
						break;
					default:
						break;
				}

				DiSettings.putString("table_access", str_table_access);
				DiSettings.table_access = str_table_access;
				tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + " (" + str_table_access_ch + ")");
				// ask_number is written only when it changed, and the main ask_number switch is
				// updated too, whose case stores the same value again.
				boolean check = cb_ask_num.isChecked();
				if (check != DiSettings.ask_number) {
					DiSettings.putBoolean("ask_number", check);
					DiSettings.ask_number = check;
					ask_number.setChecked(check);
				}
			}
		});
		builder.show();

		// Preselects from the stored value; index 3 is the check-number option without printing,
		// matched by rb_use_check_num_np.
		if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[0])) {
			rb_use_check_num.setChecked(true);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 0;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[1])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(true);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 1;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[2])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(true);
			yourChoice4 = 2;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[3])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(true);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 3;
		}

		// The ask-number box starts from the stored flag.
		if (DiSettings.ask_number) {
			cb_ask_num.setChecked(true);
		} else {
			cb_ask_num.setChecked(false);
		}

		// Row taps check one radio, clear the other three and record the index; nothing is stored
		// until OK.
		ll_use_check_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(true);
				rb_select_tab.setChecked(false);
				rb_use_check_num_np.setChecked(false);
				rb_manual_enter.setChecked(false);
				yourChoice4 = 0;
			}
		});

		ll_use_check_num_np.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_use_check_num_np.setChecked(true);
				rb_select_tab.setChecked(false);
				rb_manual_enter.setChecked(false);
				yourChoice4 = 3;
			}
		});

		ll_select_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_select_tab.setChecked(true);
				rb_manual_enter.setChecked(false);
				rb_use_check_num_np.setChecked(false);
				yourChoice4 = 1;
			}
		});

		ll_manual_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_select_tab.setChecked(false);
				rb_manual_enter.setChecked(true);
				rb_use_check_num_np.setChecked(false);
				yourChoice4 = 2;
			}
		});

		// The whole row toggles the checkbox, so users need not hit the box itself.
		ll_ask_num.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (cb_ask_num.isChecked()) {
					cb_ask_num.setChecked(false);
				} else {
					cb_ask_num.setChecked(true);
				}
			}
		});
	}

	private void mobyPowerModel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择模式");
		View view = View.inflate(this,R.layout.mobypower_select,null);
		final CheckBox pay1 = (CheckBox) view.findViewById(R.id.model1);
		final CheckBox pay2 = (CheckBox) view.findViewById(R.id.model2);
		final CheckBox pay3 = (CheckBox) view.findViewById(R.id.model3);

		// The box for moby_power_model 0, 1 or 2 starts checked.
		pay1.setChecked(DiSettings.moby_power_model == 0);
		pay2.setChecked(DiSettings.moby_power_model == 1);
		pay3.setChecked(DiSettings.moby_power_model == 2);



		// Each box stores its own index on any change, checked or not. Checking box 2 while box 1
		// is on first unchecks box 1, whose handler stores 0, then box 2 stores 1, so the last
		// write leaves 1. Unchecking the checked box alone stores that box's index again.
		pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay2.setChecked(false);
					pay3.setChecked(false);
				}
				DiSettings.putInt("moby_power_model", 0);
				DiSettings.moby_power_model = 0;

			}

		});

		pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay1.setChecked(false);
					pay3.setChecked(false);
				}
				DiSettings.putInt("moby_power_model", 1);
				DiSettings.moby_power_model = 1;
			}

		});

		pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay1.setChecked(false);
					pay2.setChecked(false);
				}
				DiSettings.putInt("moby_power_model", 2);
				DiSettings.moby_power_model = 2;
			}

		});


		builder.setView(view);

		// Close only dismisses; the values are already stored.
		builder.setPositiveButton(R.string.close, null);
		builder.show();
	}

	private void payModel() {
		final String[] items = { getResources().getString(R.string.pay_by_card)
				, getResources().getString(R.string.by_cash_no_kitchen_print)
				, getResources().getString(R.string.by_cash_and_kitchen_print)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择付款模式");
		View view = View.inflate(this,R.layout.shopcar_select,null);
		final CheckBox pay1 = (CheckBox) view.findViewById(R.id.pay1);
		final CheckBox pay2 = (CheckBox) view.findViewById(R.id.pay2);
		final CheckBox pay3 = (CheckBox) view.findViewById(R.id.pay3);
		final CheckBox pay3H = (CheckBox) view.findViewById(R.id.pay3h);
		final CheckBox payDemo = (CheckBox) view.findViewById(R.id.payDemo);
		final CheckBox gif_degree = (CheckBox) view.findViewById(R.id.gif_degree);
		final CheckBox payment_server = (CheckBox) view.findViewById(R.id.payment_server);
		final CheckBox pager_scan_qrcode = (CheckBox) view.findViewById(R.id.pager_scan_qrcode);
		final EditText et_p_id = (EditText) view.findViewById(R.id.et_p_id);
		final EditText et_loc = (EditText) view.findViewById(R.id.et_loc);
		final EditText cur_p_id = (EditText) view.findViewById(R.id.cur_p_id);
		final EditText cur_loc = (EditText) view.findViewById(R.id.cur_loc);
		final EditText disc_price_num_et = (EditText) view.findViewById(R.id.disc_price_num);
		final EditText disc_num_et = (EditText) view.findViewById(R.id.disc_num);
		// The three text pairs and the discount pair are prefilled from storage; each save button
		// stores its own pair trimmed and shows a toast, leaving the dialog open.
		et_p_id.setText(DiSettings.take_out_tip_posid);
		et_loc.setText(DiSettings.take_out_tip_loc);
		cur_p_id.setText(DiSettings.curbside_tip_posid);
		cur_loc.setText(DiSettings.curbside_tip_loc);
		disc_price_num_et.setText(DiSettings.disc_price_num);
		disc_num_et.setText(DiSettings.disc_num);
		Button btn_save = (Button) view.findViewById(R.id.btn_save);
		Button cur_save = (Button) view.findViewById(R.id.cur_save);
		Button un_save = (Button) view.findViewById(R.id.un_save);
		et_p_id.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(et_p_id);
				}
				return false;
			}
		});
		et_loc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(et_loc);
				}
				return false;
			}
		});
		disc_price_num_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(disc_price_num_et);
				}
				return false;
			}
		});
		disc_num_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(disc_num_et);
				}
				return false;
			}
		});
		// Stored on each change.
		pager_scan_qrcode.setChecked(DiSettings.pager_scan_qrcode);
		pager_scan_qrcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("pager_scan_qrcode",isChecked);
				DiSettings.pager_scan_qrcode  = isChecked;
			}
		});
		// Discount price and count are stored trimmed.
		un_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = disc_price_num_et.getText().toString().trim();
				String num = disc_num_et.getText().toString().trim();
				DiSettings.disc_price_num = text;
				DiSettings.putString("disc_price_num", text);
				DiSettings.disc_num = num;
				DiSettings.putString("disc_num", num);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		// Curbside tip id and location, the id under a key whose name differs from the field.
		cur_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = cur_p_id.getText().toString().trim();
				String curLoc= cur_loc.getText().toString().trim();
				DiSettings.curbside_tip_posid = text;
				DiSettings.putString("curbside_tip_posid1", text);
				DiSettings.curbside_tip_loc = curLoc;
				DiSettings.putString("curbside_tip_loc", curLoc);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et_p_id.getText().toString().trim();
				String loc= et_loc.getText().toString().trim();
				DiSettings.take_out_tip_posid = text;
				DiSettings.putString("take_out_tip_posid", text);
				DiSettings.take_out_tip_loc = loc;
				DiSettings.putString("take_out_tip_loc", loc);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		// pay3 means Moby in portrait and pay3H Moby in landscape; both are derived from
		// pay_way_moby and moby_orientation_portrait.
		pay1.setChecked(DiSettings.pay_way_cash);
		pay2.setChecked(DiSettings.pay_way_olay);
		pay3.setChecked(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait);
		pay3H.setChecked(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait);
		payDemo.setChecked(DiSettings.credit_card_pay_demo);
		gif_degree.setChecked(DiSettings.moby_gif_h);
		payment_server.setChecked(DiSettings.payment_server);


		// setChecked on a sibling fires that sibling's listener whenever its state actually
		// changes, and the last write to a key wins: the two Moby boxes clear their siblings
		// before they store their own choice.
		pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The cash method also turns the payment-icon flag and switch off, where the other
				// methods turn it on. Checking it clears the olay method and stores portrait
				// orientation.
				DiSettings.putBoolean("pay_way_cash", isChecked );
				DiSettings.pay_way_cash = isChecked;
				DiSettings.show_pay_icon = false;
				DiSettings.putBoolean("show_pay_icon", false);
				sbtn_show_pay_icons.setChecked(false);
				//开启本地付款，不再显示付款icon

				if (isChecked) {
					pay2.setChecked(false);
					DiSettings.putBoolean("pay_way_olay", false);
					DiSettings.pay_way_olay = false;
					DiSettings.putBoolean("moby_orientation_portrait", true);
				}
			}

		});

		pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				DiSettings.putBoolean("pay_way_olay", isChecked);
				DiSettings.pay_way_olay = isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);

				// Checking olay unchecks the three other boxes first, whose handlers run during
				// those calls, and then stores cash and Moby as off, so these writes come last.
				if(isChecked){
					pay1.setChecked(false);
					pay3.setChecked(false);
					pay3H.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_cash",false);
					DiSettings.pay_way_cash = false;
					DiSettings.putBoolean("pay_way_moby",false);
					DiSettings.putBoolean("moby_orientation_portrait",true);
					DiSettings.pay_way_moby = false;
				}
			}

		});

		pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Portrait Moby clears olay and landscape Moby; the Moby flag and the portrait
				// flag both follow the box, so unchecking it stores portrait false.
				if(isChecked){
					pay2.setChecked(false);
					pay3H.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_olay",false);
					DiSettings.pay_way_olay = false;
				}
				DiSettings.putBoolean("pay_way_moby", isChecked);
				DiSettings.putBoolean("moby_orientation_portrait", isChecked);
				DiSettings.pay_way_moby = isChecked;
				DiSettings.moby_orientation_portrait = isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);
			}

		});

		pay3H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Landscape Moby stores portrait as the opposite of the box: checked gives Moby on
				// with portrait false.
				if(isChecked){
					pay1.setChecked(false);
					pay2.setChecked(false);
					pay3.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_cash",false);
					DiSettings.pay_way_cash = false;
					DiSettings.putBoolean("pay_way_olay",false);
					DiSettings.pay_way_olay = false;
				}
				DiSettings.putBoolean("pay_way_moby", isChecked);
				DiSettings.putBoolean("moby_orientation_portrait", !isChecked);
				DiSettings.pay_way_moby = isChecked;
				DiSettings.moby_orientation_portrait = !isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);
			}

		});

		// Turning the demo on stamps the time that onCreate checks for the ten-minute expiry.
		payDemo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				DiSettings.credit_card_pay_demo = isChecked;
				DiSettings.putBoolean("credit_card_pay_demo", isChecked);
				if(isChecked){
					DiSettings.credit_card_pay_demo_time = System.currentTimeMillis();
					DiSettings.putLong("credit_card_pay_demo_time", DiSettings.credit_card_pay_demo_time);
				}
			}

		});

		// Stored on each change.
		gif_degree.setOnCheckedChangeListener((buttonView, isChecked) -> {
			DiSettings.putBoolean("moby_gif_horizontal", isChecked);
			DiSettings.moby_gif_h = isChecked;
		});

		payment_server.setOnCheckedChangeListener((buttonView, isChecked) -> {
			DiSettings.putBoolean("payment_server", isChecked);
			DiSettings.payment_server = isChecked;
		});


		builder.setView(view);


		builder.setPositiveButton(R.string.close, null);
		builder.show();
	}

    private void chooseModel2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.self_order_mode));

        View view = View.inflate(this, R.layout.self_order_mode_select, null);

        LinearLayout ll_wall_mount = (LinearLayout) view
                .findViewById(R.id.ll_wall_mount);
        LinearLayout ll_rotate = (LinearLayout) view.findViewById(R.id.ll_rotate);
        LinearLayout ll_table_top = (LinearLayout) view
                .findViewById(R.id.ll_table_top);
        LinearLayout ll_standalone = (LinearLayout) view
                .findViewById(R.id.ll_standalone);
        LinearLayout ll_exit_s = (LinearLayout) view.findViewById(R.id.ll_exit_s);

        RadioButton rb_wall_mount = (RadioButton) view
                .findViewById(R.id.rb_wall_mount);
        RadioButton rb_table_top = (RadioButton) view
                .findViewById(R.id.rb_table_top);
        RadioButton rb_standalone = (RadioButton) view
                .findViewById(R.id.rb_standalone);
        RadioButton rb_exit_s = (RadioButton) view.findViewById(R.id.rb_exit_s);

        final CheckBox cb_rotate = (CheckBox) view.findViewById(R.id.cb_rotate);// 是否旋转屏幕

        builder.setView(view);
        builder.setPositiveButton(R.string.close, null);

        final AlertDialog dialog = builder.show();

        // Radios are preselected in the same precedence as the mode label: table top, wall mount,
        // standalone, then the exit option when vertical mode is off; otherwise none.
        if (DiSettings.s_model1) {
            rb_table_top.setChecked(true);
            rb_wall_mount.setChecked(false);
            rb_standalone.setChecked(false);
            rb_exit_s.setChecked(false);

        } else if (DiSettings.s_model3) {
            rb_table_top.setChecked(false);
            rb_wall_mount.setChecked(true);
            rb_standalone.setChecked(false);
            rb_exit_s.setChecked(false);
        } else if (DiSettings.offline) {
            rb_table_top.setChecked(false);
            rb_wall_mount.setChecked(false);
            rb_standalone.setChecked(true);
            rb_exit_s.setChecked(false);
        } else if (!DiSettings.guest_self_help_vertical) {
            rb_table_top.setChecked(false);
            rb_wall_mount.setChecked(false);
            rb_standalone.setChecked(false);
            rb_exit_s.setChecked(true);
        } else {
            rb_table_top.setChecked(false);
            rb_wall_mount.setChecked(false);
            rb_standalone.setChecked(false);
            rb_exit_s.setChecked(false);
        }

        // The rotation box starts checked when reverse_portrait is set.
        if (DiSettings.reverse_portrait) {
            cb_rotate.setChecked(true);
        }

        ll_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles from the stored flag, not the box. The main reverse_portrait switch is
                // updated first; its case toggles the same stored flag from the same starting
                // value, and the writes here repeat that result.
                if (DiSettings.reverse_portrait) {

                    reverse_portrait.setChecked(false);
                    DiSettings.putBoolean("reverse_portrait", false);
                    DiSettings.reverse_portrait = false;

                    // The saved values are the Android ActivityInfo orientation constants, portrait and
                    // reverse portrait. The saved value must stay in step with the
                    // reverse_portrait flag.
                    DiSettings.putInt("requested_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cb_rotate.setChecked(false);

                } else {

                    reverse_portrait.setChecked(true);
                    DiSettings.putBoolean("reverse_portrait", true);
                    DiSettings.reverse_portrait = true;

                    DiSettings.putInt("requested_orientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    cb_rotate.setChecked(true);
                }

                // Either direction clears reverse_landscape, so setScreenConfig does not pick
                // sensor landscape.
                DiSettings.putBoolean("reverse_landscape", false);
                DiSettings.reverse_landscape = false;
            }
        });

        ll_wall_mount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wall mount: online, model3 on and the other modes off, vertical and take-out
                // self-help on, followed by the options that go with it: image-tap ordering,
                // done-charge, cash pay, USB receipt printing, kitchen index 1 and check-number
                // tables.
                DiSettings.putBoolean("offline", false);
                DiSettings.offline = false;

                DiSettings.putBoolean("key_s_model1", false);
                DiSettings.s_model1 = false;

                DiSettings.putBoolean("key_s_model3", true);
                DiSettings.s_model3 = true;

                DiSettings.putBoolean("key_s_custom_model", false);
                DiSettings.s_custom_model = false;

                DiSettings.putBoolean("guest_self_help_vertical", true);
                DiSettings.guest_self_help_vertical = true;
                // The switch update runs before the label write below, because its case resets
                // tv_4mode to the plain title; writing the label afterwards keeps the wall-mount
                // name.
                guest_self_help_vertical.setChecked(true);

                DiSettings.putBoolean("set_togo_guest_self_help_model", true);
                DiSettings.set_togo_guest_self_help_model = true;

                tv_4mode.setText(getResources()
                        .getString(R.string.self_order_mode)
                        + "("
                        + getResources()
                        .getString(R.string.wall_mount) + ")");

                // Switch updates here store through their onCheckedChanged cases;
                // guest_done_charge, pay_cash and guest_usb_print are written directly.
                prepare_order.setChecked(false);

                DiSettings.putBoolean("click_img", true);
                DiSettings.click_img = true;
                click_img.setChecked(true);

                DiSettings.putBoolean("guest_done_charge", true);
                DiSettings.guest_done_charge = true;


                DiSettings.putBoolean("pay_cash", true);
                DiSettings.pay_cash = true;

                DiSettings.putBoolean("pay_cash_fired", false);
                DiSettings.pay_cash_fired = false;

                take_number.setChecked(false);

                DiSettings.putBoolean("guest_usb_print", true);
                DiSettings.guest_usb_print = true;

                DiSettings.putBoolean("select_printer", false);

                guest_print_togo_rec.setChecked(true);
                guest_print_togo_packing_rec.setChecked(true);

                // Kitchen mode index 1 and table access index 0, with their labels, the same
                // values the kitchen and table dialogs would store.
                DiSettings.putString("kitchen", getResources()
                        .getStringArray(R.array.kitchen_value)[1]);
                DiSettings.kitchen = getResources().getStringArray(
                        R.array.kitchen_value)[1];
                tv_kitchen
                        .setText(getResources().getString(
                                R.string.kitchen_print_order)
                                + " ("
                                + getResources().getStringArray(
                                R.array.kitchen)[1] + ")");

                DiSettings.putString("table_access", getResources()
                        .getStringArray(R.array.table_number_assignment_value)[0]);
                DiSettings.table_access = getResources().getStringArray(
                        R.array.table_number_assignment_value)[0];
                tv_table_access.setText(getResources().getString(
                        R.string.table_number_assignment)
                        + " ("
                        + getResources().getStringArray(
                        R.array.table_number_assignment)[0]
                        + ")");

                dialog.dismiss();

            }
        });

        ll_table_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Table top: online, model1 on and the other modes off, vertical on, payment at
                // the device and receipts off, kitchen index 1 and table access from the table
                // list, index 1.
                DiSettings.putBoolean("offline", false);
                DiSettings.offline = false;

                DiSettings.putBoolean("key_s_model1", true);
                DiSettings.s_model1 = true;

                DiSettings.putBoolean("key_s_model3", false);
                DiSettings.s_model3 = false;

                DiSettings.putBoolean("key_s_custom_model", false);
                DiSettings.s_custom_model = false;
                tv_4mode.setText(getResources()
                        .getString(R.string.self_order_mode)
                        + "("
                        + getResources()
                        .getString(R.string.table_top) + ")");

                DiSettings.putBoolean("guest_self_help_vertical", true);
                DiSettings.guest_self_help_vertical = true;
                guest_self_help_vertical.setChecked(true);

                DiSettings.putBoolean("set_togo_guest_self_help_model", true);
                DiSettings.set_togo_guest_self_help_model = true;

                DiSettings.putBoolean("guest_done_charge", false);
                DiSettings.guest_done_charge = false;

                DiSettings.putBoolean("pay_cash", false);
                DiSettings.pay_cash = false;
                guest_done_charge.setChecked(false);
                pay_cash.setChecked(false);

                prepare_order.setChecked(false);

                take_number.setChecked(false);

                DiSettings.putBoolean("guest_usb_print", false);
                DiSettings.guest_usb_print = false;
                guest_usb_print.setChecked(false);
                guest_print_togo_rec.setChecked(false);
                guest_print_togo_packing_rec.setChecked(false);

                DiSettings.putString("kitchen", getResources()
                        .getStringArray(R.array.kitchen_value)[1]);
                DiSettings.kitchen = getResources().getStringArray(
                        R.array.kitchen_value)[1];
                tv_kitchen
                        .setText(getResources().getString(
                                R.string.kitchen_print_order)
                                + " ("
                                + getResources().getStringArray(
                                R.array.kitchen)[1] + ")");

                DiSettings.putString("table_access", getResources()
                        .getStringArray(R.array.table_number_assignment_value)[1]);
                DiSettings.table_access = getResources().getStringArray(
                        R.array.table_number_assignment_value)[1];
                tv_table_access.setText(getResources().getString(
                        R.string.table_number_assignment)
                        + " ("
                        + getResources().getStringArray(
                        R.array.table_number_assignment)[1]
                        + ")");

                dialog.dismiss();
            }
        });

        ll_standalone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DiSettings.putBoolean("key_s_model1", false);
                DiSettings.s_model1 = false;

                DiSettings.putBoolean("key_s_model3", false);
                DiSettings.s_model3 = false;

                DiSettings.putBoolean("key_s_custom_model", false);
                DiSettings.s_custom_model = false;

                DiSettings.putBoolean("guest_self_help_vertical", true);
                DiSettings.guest_self_help_vertical = true;
                guest_self_help_vertical.setChecked(true);

                DiSettings.putBoolean("set_togo_guest_self_help_model", true);
                DiSettings.set_togo_guest_self_help_model = true;

                // offline is stored before prepare_order and take_number are updated, so their
                // cases take the offline branch and store false.
                DiSettings.putBoolean("offline", true);
                DiSettings.offline = true;
                prepare_order.setChecked(false);

                take_number.setChecked(false);

                DiSettings.putBoolean("guest_done_charge", false);
                DiSettings.guest_done_charge = false;

                guest_print_togo_rec.setChecked(true);

                tv_4mode.setText(getResources()
                        .getString(R.string.self_order_mode)
                        + "("
                        + getResources()
                        .getString(R.string.standalone) + ")");

                dialog.dismiss();

            }
        });

        ll_exit_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit turns off vertical mode, take-out self-help and the three mode flags,
                // returning the label to the plain title.
                DiSettings.putBoolean("offline", false);
                DiSettings.offline = false;

                DiSettings.putBoolean("key_s_model1", false);
                DiSettings.s_model1 = false;

                DiSettings.putBoolean("key_s_model3", false);
                DiSettings.s_model3 = false;

                DiSettings.putBoolean("key_s_custom_model", false);
                DiSettings.s_custom_model = false;

                DiSettings.putBoolean("guest_self_help_vertical", false);
                DiSettings.guest_self_help_vertical = false;
                guest_self_help_vertical.setChecked(false);

                DiSettings.putBoolean("set_togo_guest_self_help_model", false);
                DiSettings.set_togo_guest_self_help_model = false;

                tv_4mode.setText(getResources()
                        .getString(R.string.self_order_mode));

                dialog.dismiss();
            }
        });

    }

	@Override
	public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
		// Each case writes the static field and a persisted key, usually named like the field;
		// several keys differ, such as guest_sold_out2, order_by_seat, order_cache, dish_review
		// and combo_style, so readers of the store must use the key in the case. A few cases write
		// only a key, which setViews reads back by key.
		int id = buttonView.getId();
		switch (id) {
			case R.id.sbtn_show_bill_payment:
				DiSettings.putBoolean("show_bill_payment", isChecked);
				DiSettings.show_bill_payment = isChecked;
				break;
			case R.id.sbtn_dine_in_real_odn:
				DiSettings.dine_in_real_odn = isChecked;
				DiSettings.putBoolean("dine_in_real_odn", isChecked);
				break;
			case R.id.sbtn_timeout_no_print:
				DiSettings.timeout_no_print = isChecked;
				DiSettings.putBoolean("timeout_no_print", isChecked);
				break;
			case R.id.receipt_ordnumid:
				DiSettings.putBoolean("receipt_ordnumid", isChecked);
				DiSettings.receipt_ordnumid = isChecked;
				break;

			case R.id.sbtn_show_pick_up_list_auto:
				DiSettings.show_pick_up_list_auto = isChecked;
				DiSettings.putBoolean("show_pick_up_list_auto", isChecked);
				// Turning it on opens the time dialog at once; turning it off keeps the stored
				// time.
				if (isChecked) {
					setOpenPickUpListTime();
				}
				break;

			case R.id.sbtn_multiple_choice:
				DiSettings.modify_multiple_choice = isChecked;
				DiSettings.putBoolean("modify_multiple_choice", isChecked);
				break;

			case R.id.sbtn_clean_cart:
				DiSettings.auto_clean_shoppingcar = isChecked;
				DiSettings.putBoolean("auto_clean_shoppingcar", isChecked);
				break;

			case R.id.pr_no_iit:
				DiSettings.pr_no_iit = isChecked;
				DiSettings.putBoolean("pr_no_iit", isChecked);
				break;

			case R.id.sbtn_table_childnum:
				DiSettings.ask_table_children = isChecked;
				DiSettings.putBoolean("ask_table_children", isChecked);
				break;

			// Key only; setViews reads it with default true.
			case R.id.sbtn_open_table_waiter_mode:
				DiSettings.putBoolean("open_table_waiter_mode", isChecked);
				break;
			case R.id.sbtn_print_2_rc:
				DiSettings.pay_charge_print_2_rc = isChecked;
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				break;
			case R.id.sbtn_print_no_tabno:
				DiSettings.print_no_tabno = isChecked;
				DiSettings.putBoolean("print_no_tabno", isChecked);
				break;

			case R.id.sbtn_timeout_exit_table:
				DiSettings.putBoolean("timeout_exit_table", isChecked);
				DiSettings.timeout_exit_table = isChecked;
				break;

			case R.id.sbtn_order_detail:
				DiSettings.putBoolean("signature_order_detail", isChecked);
				break;

			// Inverted: on stores no_print_rpt false and shows ll_receipt.
			case R.id.sbtn_no_print_rpt:
				DiSettings.no_print_rpt = !isChecked;
				DiSettings.putBoolean("no_print_rpt", !isChecked);
				ll_receipt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			case R.id.sbtn_cg_no_print:
				DiSettings.cg_no_print = !isChecked;
				DiSettings.putBoolean("cg_no_print", !isChecked);
				ll_receipt2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			case R.id.sbtn_togo_cg_no_print:
				DiSettings.putBoolean("cg_no_print_togo", !isChecked);
				break;
			case R.id.sbtn_customer_copy:
				DiSettings.no_customer_copy = !isChecked;
				DiSettings.putBoolean("no_customer_copy", !isChecked);
				break;
			case R.id.sbtn_btm_msg:
				DiSettings.no_btm_msg = !isChecked;
				DiSettings.putBoolean("no_btm_msg", !isChecked);
				break;
			case R.id.sbtn_credit_info_in_bill:
				DiSettings.credit_info_in_bill = isChecked;
				DiSettings.putBoolean("credit_info_in_bill", isChecked);
				break;

			case R.id.sbtn_print_sign:
				DiSettings.print_sign = isChecked;
				DiSettings.putBoolean("print_sign", isChecked);
				break;

			case R.id.sbtn_test_sign:
				DiSettings.test_sign = isChecked;
				DiSettings.putBoolean("test_sign", isChecked);
				break;
			case R.id.sbtn_test_scan:
				DiSettings.test_scan = isChecked;
				DiSettings.putBoolean("test_scan", isChecked);
				break;
			case R.id.sbtn_enter_name:
				DiSettings.enter_name = isChecked;
				DiSettings.putBoolean("enter_name", isChecked);
				break;
			case R.id.sbtn_enter_name2:
				DiSettings.enter_name2 = isChecked;
				DiSettings.putBoolean("enter_name2", isChecked);
				break;
			case R.id.sbtn_show_tg_list:
				DiSettings.show_tg_list = isChecked;
				DiSettings.putBoolean("show_tg_list", isChecked);
				break;

			case R.id.sbtn_tg_bill:
				DiSettings.tg_tip_no_print = !isChecked;
				DiSettings.putBoolean("tg_tip_no_print", !isChecked);
				break;
			// On opens the discount input, which decides the stored value; off stores "0%", which
			// setViews reads as disabled.
			case R.id.sbtn_zhekou:
				if (isChecked) {
					showInputDialog();
				} else {

					DiSettings.putString("value_zhekou", "0%");
					DiSettings.value_zhekou = "0%";
					tv_zhekou.setText("预点菜折扣");
				}
				break;
			case R.id.sbtn_hide_normal_item:
				DiSettings.hide_normal_item = isChecked;
				DiSettings.putBoolean("hide_normal_item", isChecked);
				break;
			case R.id.sbtn_hide_all_items_spcrq:
				DiSettings.hide_all_items_spcrq = isChecked;
				DiSettings.putBoolean("hide_all_items_spcrq", isChecked);
				break;
			case R.id.mode_switch:
				DiSettings.putBoolean("mode_switch", isChecked);
				DiSettings.mode_switch = isChecked;
				break;
			case R.id.ask_number:
				DiSettings.putBoolean("ask_number", isChecked);
				DiSettings.ask_number = isChecked;
				break;
			case R.id.take_number:
				// While offline the stored value is forced false and the switch is redrawn
				// unchecked through setUncheckViewState instead of setChecked.
				if (DiSettings.offline) {
					DiSettings.putBoolean("take_number", false);
					DiSettings.take_number = false;
					take_number.isChecked = true;
					take_number.setUncheckViewState();
					take_number.postInvalidate();
				} else {
					DiSettings.putBoolean("take_number", isChecked);
					DiSettings.take_number = isChecked;
				}
				break;

			case R.id.sbtn_menu_color:
				DiSettings.putBoolean("menu_color", isChecked);
				break;

			case R.id.order_seat:
				DiSettings.putBoolean("order_by_seat", isChecked);
				DiSettings.order_seat = isChecked;
				// In either state menu_pic_none is set true as well.
				DiSettings.menu_pic_none = true;
				DiSettings.putBoolean("menu_pic_none", true);
				break;
			case R.id.ordered_qrcode:
				DiSettings.putBoolean("ordered_qrcode", isChecked);
				DiSettings.ordered_qrcode = isChecked;
				break;

			case R.id.auto_exit_close:
				DiSettings.putBoolean("auto_exit_close", isChecked);
				DiSettings.auto_exit_close = isChecked;
				break;
			case R.id.ask_table_number:
				DiSettings.putBoolean("ask_table_number", isChecked);
				DiSettings.ask_table_number = isChecked;
				break;
			case R.id.sbtn_order_cache:
				DiSettings.enable_order_cache = isChecked;
				DiSettings.putBoolean("order_cache", isChecked);
				break;
			case R.id.set_togo_guest_self_help_save_model:
				DiSettings.putBoolean("set_togo_guest_self_help_save_model", isChecked);
				DiSettings.set_togo_guest_self_help_save_model = isChecked;
				break;

			case R.id.sbtn_close_payment:
				DiSettings.close_payment = isChecked;
				DiSettings.putBoolean("close_payment", isChecked);
				break;
			case R.id.sbtn_close_converge:
				DiSettings.close_converge = isChecked;
				DiSettings.putBoolean("close_converge", isChecked);
				break;
			case R.id.sbtn_takeout_login:
				DiSettings.enable_takeout_login = isChecked;
				DiSettings.putBoolean("enable_takeout_login", isChecked);
				break;
			case R.id.guest_self_help_new_order:
				DiSettings.putBoolean("guest_self_help_new_order", isChecked);
				DiSettings.guest_self_help_new_order = isChecked;
				break;
			case R.id.guest_self_help_hold:
				DiSettings.putBoolean("guest_self_help_hold", isChecked);
				DiSettings.guest_self_help_hold = isChecked;
				break;
			case R.id.guest_self_help_vertical:
				// Also sets the take-out self-help flag to the same state and resets the mode
				// label; turning it off clears the three mode flags, so the label and chooseModel2
				// fall back to no mode.
				DiSettings.putBoolean("guest_self_help_vertical", isChecked);
				DiSettings.guest_self_help_vertical = isChecked;
				guest_self_help_vertical.setChecked(isChecked);
				DiSettings.putBoolean("set_togo_guest_self_help_model", isChecked);
				DiSettings.set_togo_guest_self_help_model = isChecked;
				tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				if (!isChecked) {
					DiSettings.putBoolean("key_s_model1", false);
					DiSettings.s_model1 = false;
					DiSettings.putBoolean("key_s_model3", false);
					DiSettings.s_model3 = false;
					DiSettings.putBoolean("key_s_custom_model", false);
					DiSettings.s_custom_model = false;
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}
				break;
			case R.id.guest_sold_out:
				DiSettings.putBoolean("guest_sold_out2", isChecked);
				DiSettings.guest_sold_out = isChecked;
				break;
			case R.id.guest_next_no_login:
				DiSettings.putBoolean("guest_next_no_login", isChecked);
				DiSettings.guest_next_no_login = isChecked;
				break;
			case R.id.guest_done_charge:
				// Same offline rule as take_number.
				if (DiSettings.offline) {
					DiSettings.putBoolean("guest_done_charge", false);
					DiSettings.guest_done_charge = false;
					guest_done_charge.isChecked = true;
					guest_done_charge.setUncheckViewState();
					guest_done_charge.postInvalidate();
				} else {
					DiSettings.putBoolean("guest_done_charge", isChecked);
					DiSettings.guest_done_charge = isChecked;
				}
				break;
			case R.id.guest_print_togo_rec:
				DiSettings.putBoolean("guest_print_togo_rec", isChecked);
				DiSettings.guest_print_togo_rec = isChecked;
				break;
			case R.id.guest_print_togo_packing_rec:
				DiSettings.putBoolean("guest_print_togo_packing_rec", isChecked);
				DiSettings.guest_print_togo_packing_rec = isChecked;
				break;
			case R.id.guest_bigpic_show_restaurant_info:
				DiSettings.putBoolean("guest_bigpic_show_restaurant_info", isChecked);
				DiSettings.guest_bigpic_show_restaurant_info = isChecked;
				break;
			case R.id.guest_no_show_dinein:
				// Two switches share one key; each copies its state to the other, and the copy
				// reports the same value, so the key ends equal from either side.
				DiSettings.putBoolean("guest_no_show_dinein", isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				guest_no_show_dinein2.setChecked(isChecked);
				break;
			case R.id.guest_no_show_dinein2:
				DiSettings.putBoolean("guest_no_show_dinein", isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				guest_no_show_dinein.setChecked(isChecked);
				break;
			case R.id.guest_no_show_takeout:
				DiSettings.putBoolean("guest_no_show_takeout", isChecked);
				DiSettings.guest_no_show_takeout = isChecked;
				break;
			case R.id.order_gift:
				DiSettings.putBoolean("order_gift", isChecked);
				DiSettings.order_gift = isChecked;
				break;
			case R.id.print_kitchen:
				DiSettings.putBoolean("print_kitchen", isChecked);
				DiSettings.print_kitchen = isChecked;
				break;
			case R.id.print_split:
				DiSettings.putBoolean("print_split", isChecked);
				DiSettings.print_split = isChecked;
				break;
			case R.id.null_dish:
				DiSettings.putBoolean("null_dish", isChecked);
				DiSettings.null_dish = isChecked;
				break;
			case R.id.del_unpaid:
				DiSettings.putBoolean("del_unpaid", isChecked);
				DiSettings.del_unpaid = isChecked;
				break;
			case R.id.combo_department:
				DiSettings.putBoolean("combo_department", isChecked);
				DiSettings.combo_department = isChecked;
				break;
			case R.id.guest_usb_print:
				DiSettings.putBoolean("guest_usb_print", isChecked);
				DiSettings.guest_usb_print = isChecked;
				break;
			case R.id.hand_write:
				DiSettings.putBoolean("hand_write", isChecked);
				DiSettings.hand_write = isChecked;
				break;
			case R.id.click_img:
				DiSettings.putBoolean("click_img", isChecked);
				DiSettings.click_img = isChecked;
				break;

			case R.id.pay_cash:
				DiSettings.putBoolean("pay_cash", isChecked);
				DiSettings.pay_cash = isChecked;
				break;

			case R.id.prepare_order:

				// Offline forces false; otherwise turning it on also clears local_table_vertical.
				if (DiSettings.offline) {
					DiSettings.putBoolean("prepare_order", false);
					DiSettings.prepare_order = false;
					prepare_order.isChecked = true;
					prepare_order.setUncheckViewState();
					prepare_order.postInvalidate();
				} else {
					DiSettings.putBoolean("prepare_order", isChecked);
					DiSettings.prepare_order = isChecked;
					if (isChecked) {
						DiSettings.putString("local_table_vertical", "");
						DiSettings.local_table_vertical = "";
					}
				}
				break;

			case R.id.send_tel_to_email:
				DiSettings.putBoolean("send_tel_to_email", isChecked);
				DiSettings.send_tel_to_email = isChecked;
				break;
			case R.id.upload_data_at_end:
				DiSettings.putBoolean("upload_data_at_end", isChecked);
				DiSettings.upload_data_at_end = isChecked;
				break;
			case R.id.no_table_go_wait:
				// On opens the count dialog, which stores the flag true only when its Done is
				// pressed; off stores false at once.
				if (isChecked) {
					setNoTableDialog();
				} else {
					DiSettings.putBoolean("no_table_go_wait", false);
					DiSettings.no_table_go_wait = false;
				}
				break;
			case R.id.cash_print_note:
				// On opens PrintNoteActivity for the cash note, and onActivityResult then syncs
				// the switch with the stored text; off clears the note.
				if (isChecked) {
					Intent intent = new Intent(NewSettingActivity.this, PrintNoteActivity.class);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 222);
				} else {
					DiSettings.putString("cash_print_note", "");
					DiSettings.cash_print_note = "";
				}
				break;
			case R.id.enter_code_for_fire:
				DiSettings.putBoolean("enter_code_for_fire", isChecked);
				DiSettings.enter_code_for_fire = isChecked;
				break;
			case R.id.help_print_note:
				// Help printing is stored at once, and turning it on also opens the note editor
				// with flag 2.
				DiSettings.putBoolean("print_help", isChecked);
				DiSettings.print_help = isChecked;
				if (isChecked) {
					Intent intent = new Intent(NewSettingActivity.this, PrintNoteActivity.class);
					intent.putExtra("flag", 2);
					startActivityForResult(intent, 222);
				}
				break;
			case R.id.show_model:
				// On opens the model popup, which stores show_model true only when its Done button
				// is pressed; off stores false.
				if (isChecked) {
					showModelDialog();
				} else {
					DiSettings.putBoolean("show_model", false);
					DiSettings.show_model = false;
				}
				break;
			case R.id.pic_roll:
				DiSettings.putBoolean("pic_roll", isChecked);
				DiSettings.pic_roll = isChecked;
				break;
			case R.id.share_table:
				DiSettings.putBoolean("share_table", isChecked);
				DiSettings.share_table = isChecked;
				break;
			case R.id.choose_model_later:
				DiSettings.putBoolean("choose_model_later", isChecked);
				DiSettings.choose_model_later = isChecked;
				break;
			case R.id.setting_password:
				DiSettings.putBoolean("setting_password", isChecked);
				DiSettings.setting_password = isChecked;
				break;
			case R.id.sbtn_pul_no_confirm:
				DiSettings.pul_no_confirm = isChecked;
				DiSettings.putBoolean("pul_no_confirm", isChecked);
				break;
			case R.id.sbtn_pul_hide_total:
				DiSettings.pul_hide_total = isChecked;
				DiSettings.putBoolean("pul_hide_total", isChecked);
				break;
			case R.id.sbtn_pul_hide_no_tel:
				DiSettings.pul_hide_no_tel = isChecked;
				DiSettings.putBoolean("pul_hide_no_tel", isChecked);
				break;
			case R.id.sbtn_pul_show_temp:
				DiSettings.pul_show_temp = isChecked;
				DiSettings.putBoolean("pul_show_temp", isChecked);
				break;
			case R.id.sbtn_show_pay_icons:
				DiSettings.show_pay_icon = isChecked;
				DiSettings.putBoolean("show_pay_icon", isChecked);
				break;
			case R.id.whether_print_signature:
				// Stored under a key with a 2 suffix; turning it on opens the POS id dialog.
				DiSettings.putBoolean("whether_print_signature2", isChecked);
				DiSettings.whether_print_signature = isChecked;
				if (isChecked) {
					setPrintSignLoc();
				}
				break;
			case R.id.whether_receipt_posid:
				// Turning it on opens the card-check POS id dialog.
				DiSettings.putBoolean("whether_receipt_posid", isChecked);
				DiSettings.whether_receipt_posid = isChecked;
				if (isChecked) {
					setCreditCardPrinterDia3();
				}
				break;
			case R.id.sbtn_edit_tip_pic:
				// Tip-photo editing swaps the after-order message and the picture flag together:
				// on stores the payment notice and hides the hand-washing picture, off restores
				// the hand-washing text and shows the picture.
				DiSettings.edit_tip_pic = isChecked;
				DiSettings.putBoolean("edit_tip_pic", isChecked);
				if (isChecked) {
					DiSettings.putString("remind_after_order", "Order will not be sent to the kitchen until payment is received. ");
					DiSettings.remind_after_order = "Order will not be sent to the kitchen until payment is received. ";
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic = true;
				} else {
					DiSettings.putString("remind_after_order", "Please clean your hands.");
					DiSettings.remind_after_order = "Please clean your hands.";
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic = false;
				}
				break;
			case R.id.switch_points:
				DiSettings.putBoolean("guest_show_points", isChecked);
				DiSettings.guest_show_points = isChecked;
				break;

			case R.id.sbtn_print_no_tip:
				DiSettings.print_no_tip_txt = isChecked;
				DiSettings.putBoolean("print_no_tip_txt", isChecked);
				break;
			case R.id.sbtn_timeout_auto_exit:
				DiSettings.timeout_auto_exit = isChecked;
				// Stored under a key with a numeric suffix; turning it on opens the timeout
				// dialog.
				DiSettings.putBoolean("timeout_auto_exit1230", isChecked);
				if (isChecked) {
					setTimeOutDia();
				}
				break;
			case R.id.sbtn_hide_hotsauce:
				// Stored locally first; HideHotSauceValueTask then writes 1 or 0 to the shared
				// table in the background.
				DiSettings.hide_hotsauce = isChecked;
				DiSettings.putBoolean("hide_hotsauce", isChecked);
				// 更新数据库
				new HideHotSauceValueTask().execute(isChecked);
				break;
			case R.id.enable_scan_qrcode:
				DiSettings.putBoolean("enable_scan_qrcode", isChecked);
				DiSettings.enable_scan_qrcode = isChecked;
				break;
			case R.id.sbtn_input_email_or_tel:
				DiSettings.input_email_or_tel = isChecked;
				DiSettings.putBoolean("input_email_or_tel", isChecked);
				break;
			case R.id.set_guest_self_help_model:
				// The two self-help model switches exclude each other: turning one on turns the
				// other off and stores that. Result code 40 with an empty Intent is set for the
				// caller in either case.
				DiSettings.putBoolean("set_guest_self_help_model", isChecked);
				DiSettings.set_guest_self_help_model = isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_togo_guest_self_help_model", false);
					DiSettings.set_togo_guest_self_help_model = false;
					set_togo_guest_self_help_model.setChecked(false);
				}

				setResult(40, new Intent());
				break;
			case R.id.set_togo_guest_self_help_model:
				DiSettings.putBoolean("set_togo_guest_self_help_model", isChecked);
				DiSettings.set_togo_guest_self_help_model = isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_guest_self_help_model", false);
					DiSettings.set_guest_self_help_model = false;
					set_guest_self_help_model.setChecked(false);
				}
				setResult(40, new Intent());
				break;

			case R.id.sbtn_show_tel_dia_xx:
				DiSettings.show_tel_dia_xx = isChecked;
				DiSettings.putBoolean("show_tel_dia_xx", isChecked);
				if (isChecked) {
					askAllowSkip();
				}

				break;

			case R.id.sbtn_show_demo_btn:
				DiSettings.show_demo_btn = isChecked;
				DiSettings.putBoolean("show_demo_btn", isChecked);
				break;
			case R.id.sbtn_hide_back_to_host:
				DiSettings.hide_back_to_host = isChecked;
				DiSettings.putBoolean("hide_back_to_host", isChecked);
				break;
			case R.id.sbtn_auto_move_pul:
				DiSettings.auto_move_pul = isChecked;
				DiSettings.putBoolean("auto_move_pul", isChecked);
				break;
			case R.id.sbtn_here_exit_table:
				DiSettings.putBoolean("here_exit_table", isChecked);
				DiSettings.here_exit_table = isChecked;
				break;
			case R.id.sbtn_here_fire_password:
				DiSettings.putBoolean("here_fire_password", isChecked);
				DiSettings.here_fire_password = isChecked;
				break;
			case R.id.sbtn_here_open_table_login:
				DiSettings.putBoolean("here_open_table_login", isChecked);
				DiSettings.here_open_table_login = isChecked;
				break;

			case R.id.hide_modify_button:
				DiSettings.putBoolean("hide_modify_button", isChecked);
				DiSettings.hide_modify_button = isChecked;
				break;
			case R.id.sbtn_combo_style:
				DiSettings.pc_combo = isChecked;
				DiSettings.putBoolean("combo_style", isChecked);
				break;
			case R.id.sbtn_1_5_orders:
				DiSettings.menu_1_5_order = isChecked;
				DiSettings.putBoolean("menu_1_5_order", isChecked);
				break;
			case R.id.sbtn_4_cell:
				DiSettings.putBoolean("menu_4_cell", isChecked);
				break;
			case R.id.s_main_lang_show:
				// Turning it off asks for the single language: the OK side picks Chinese (zh_rTW,
				// menu code 2), the cancel side English (en, menu code 1). s_main_lang_show is
				// stored before the answer arrives.
				if (!isChecked) {
					final TipDialog tipDialog = new TipDialog(this, getResources()
							.getString(R.string.tip), "中文", "English");
					tipDialog.setTextView("Please select a language for system\n請為系統選擇一種語言");
					tipDialog.show();
					tipDialog.setOk(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
							DiApplication.setPrefAppLang("zh_rTW");
							DiSettings.putString("pref_app_languages", "zh_rTW");

							DiApplication.setPrefMenuLang("2");
							DiSettings.putString("pref_menu_languages", "2");
						}
					});
					tipDialog.setCanel(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tipDialog.dismiss();

							DiApplication.setPrefAppLang("en");
							DiSettings.putString("pref_app_languages", "en");

							DiApplication.setPrefMenuLang("1");
							DiSettings.putString("pref_menu_languages", "1");
						}
					});
				}
				DiSettings.putBoolean("s_main_lang_show", isChecked);
				DiSettings.s_main_lang_show = isChecked;
				break;
			case R.id.reverse_portrait:
				// toggles the stored state, whatever the switch reports
				if (DiSettings.reverse_portrait) {
					DiSettings
							.putBoolean("reverse_portrait", false);
					DiSettings.reverse_portrait = false;
					DiSettings
							.putInt(
									"requested_orientation",
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					DiSettings
							.putBoolean("reverse_portrait", true);
					DiSettings.reverse_portrait = true;
					DiSettings
							.putInt(
									"requested_orientation",
									ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
				DiSettings
						.putBoolean("reverse_landscape", false);
				DiSettings.reverse_landscape = false;
				break;
			case R.id.hide_search:
				DiSettings.putBoolean("hide_search", isChecked);
				DiSettings.hide_search = isChecked;
				break;
			case R.id.hide_search_help:
				DiSettings.putBoolean("hide_search_help", isChecked);
				DiSettings.hide_search_help = isChecked;
				break;
			case R.id.not_show_name:
				DiSettings.putBoolean("not_show_name", isChecked);
				DiSettings.not_show_name = isChecked;
				break;
			case R.id.sb_change_serverid:
				DiSettings.payment_server2 = isChecked;
				DiSettings.putBoolean("payment_server2", isChecked);
				break;

			case R.id.sb_dine_in_tax:
				DiSettings.dine_in_tax = isChecked;
				DiSettings.putBoolean("dine_in_tax2", isChecked);
				break;

			case R.id.sb_ask_receipt:
				DiSettings.ask_receipt = isChecked;
				DiSettings.putBoolean("ask_receipt_a", isChecked);
				break;

			case R.id.sb_ask_receipt_type:
				DiSettings.putBoolean("ask_receipt_type_a", isChecked);
				break;
			case R.id.sb_ask_send_receipt:
				DiSettings.ask_send_receipt = isChecked;
				DiSettings.putBoolean("ask_send_receipt_a", isChecked);
				break;
			case R.id.sb_split_pay:
				DiSettings.putBoolean("split_pay", isChecked);
				DiSettings.split_pay = isChecked;
				break;

			case R.id.sb_less_than_fixed_value:
				DiSettings.less_than_fixed_value = isChecked;
				DiSettings.putBoolean("sb_less_than_fixed_value", isChecked);
				break;
			case R.id.tip_fixed_value:
				// Both branches store the state and set the switch again to the value it already
				// has.
				if (isChecked) {
					DiSettings.putBoolean("tip_fixed_value", true);
					DiSettings.tip_fixed_value = true;
					tip_fixed_value.setChecked(true);
				} else {
					DiSettings.putBoolean("tip_fixed_value", false);
					DiSettings.tip_fixed_value = false;
					tip_fixed_value.setChecked(false);
				}
				break;
			case R.id.sb_pr_no_detail:
				DiSettings.pr_no_detail = isChecked;
				DiSettings.putBoolean("pr_no_detail1", isChecked);
				break;
			case R.id.sb_nopre_tip:
				DiSettings.no_pre_tip = isChecked;
				DiSettings.putBoolean("no_pre_tip", isChecked);
				break;
			case R.id.sb_shopcar_no_dt:
				DiSettings.shopcar_no_show_dt = isChecked;
				DiSettings.putBoolean("shopcar_no_show_dt", isChecked);
				break;

			case R.id.sb_only_en:
				DiSettings.only_english = isChecked;
				DiSettings.putBoolean("only_english", isChecked);
				break;
			case R.id.sbtn_use_service_fee:
				DiSettings.use_service_fee = isChecked;
				DiSettings.putBoolean("use_service_fee", isChecked);
				break;
			case R.id.sb_reward_points:
				DiSettings.reward_points = isChecked;
				DiSettings.putBoolean("reward_points2", isChecked);
				break;
			case R.id.sbtn_use_disc_code:
				DiSettings.use_disc_code = isChecked;
				DiSettings.putBoolean("use_disc_code1", isChecked);
				if (isChecked) {
					setDscCodeDia();
				}
				break;
			case R.id.sbtn_hide_easy_charge:
				DiSettings.hide_easy_charge = isChecked;
				DiSettings.putBoolean("hide_easy_charge", isChecked);

				break;
			case R.id.sbtn_super_market_mode:
				DiSettings.super_market_mode = isChecked;
				DiSettings.putBoolean("super_market_mode", isChecked);

				break;

			case R.id.sb_hide_notips:
				DiSettings.hide_no_tips = isChecked;
				DiSettings.putBoolean("hide_no_tips", isChecked);
				break;
			case R.id.sb_hide_tip:
				DiSettings.hide_tip_btn = isChecked;
				DiSettings.putBoolean("hide_tip_btn", isChecked);
				break;
			case R.id.sb_hide_enter_amount:
				DiSettings.putBoolean("hide_enter_amount", isChecked);
				DiSettings.hide_enter_amount = isChecked;
				break;

			case R.id.sb_review:
				DiSettings.play_msg = isChecked;
				DiSettings.putBoolean("play_msg", isChecked);
				break;

			case R.id.sbtn_review:
				DiSettings.enable_dish_review = isChecked;
				DiSettings.putBoolean("dish_review", isChecked);
				break;

			case R.id.sb_show_wait_btn:
				DiSettings.show_wait_btn = isChecked;
				DiSettings.putBoolean("show_wait_btn", isChecked);
				break;

			case R.id.sb_hide_payment_btn:
				DiSettings.hide_payment_btn = isChecked;
				DiSettings.putBoolean("hide_payment_btn", isChecked);
				break;

			case R.id.sb_hide_latertips:
				DiSettings.hide_latertips_btn = isChecked;
				DiSettings.putBoolean("hide_latertips_btn", isChecked);
				break;

			case R.id.sbtn_topping_multi:
				DiSettings.toping_multi = isChecked;
				DiSettings.putBoolean("toping_multi", isChecked);
				break;

			case R.id.sb_m_bottom:
				// On opens the bottom-message editor, which sets use_bottom_msg; off stores false
				// at once.
				if (isChecked) {
					showEditMsgDialog();
				} else {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", false);
				}
				break;
			case R.id.sb_aa_pay:
				DiSettings.putBoolean("aa_pay", isChecked);
				DiSettings.aa_pay = isChecked;
				break;
			case R.id.sb_show_hot:
				DiSettings.menu_show_hot = isChecked;
				DiSettings.putBoolean("menu_show_hot", isChecked);
				break;

			case R.id.sbtn_print_barcode:
				DiSettings.print_barcode = isChecked;
				DiSettings.putBoolean("print_barcode", isChecked);
				break;

			case R.id.sbtn_test_cardreader:
				DiSettings.putBoolean("test_cardreader", isChecked);
				break;
			case R.id.sbtn_take_out_psw:
				// On opens the password dialog; off clears the password.
				if (isChecked) {
					setTakeOutPswDialog();
				} else {
					DiSettings.putString("take_out_password", "");
					DiSettings.take_out_password = "";
				}
				break;

			case R.id.sbtn_use_editatvt:
				DiSettings.use_editatvt = isChecked;
				DiSettings.putBoolean("use_editatvt", isChecked);
				break;
			case R.id.sbtn_no_need_to_sign:
				DiSettings.no_need_to_sign = isChecked;
				DiSettings.putBoolean("no_need_to_sign_2", isChecked);
				break;
			case R.id.sbtn_notorder_unclean:
				DiSettings.not_order_unclean = isChecked;
				DiSettings.putBoolean("not_order_unclean", isChecked);
				break;
			case R.id.sbtn_notorder_unpaid:
				DiSettings.not_order_unpaid = isChecked;
				DiSettings.putBoolean("not_order_unpaid", isChecked);
				break;
			case R.id.sb_credit_card_pay_demo:
				// Turning it on stamps the time onCreate uses for the ten-minute expiry.
				DiSettings.putBoolean("credit_card_pay_demo", isChecked);
				DiSettings.credit_card_pay_demo = isChecked;
				if (isChecked) {
					DiSettings.credit_card_pay_demo_time = System.currentTimeMillis();
					DiSettings.putLong("credit_card_pay_demo_time", DiSettings.credit_card_pay_demo_time);
				}
				break;
			case R.id.sbtn_no_real_odnum:
				// Inverted: on stores no_real_odnum false, under a key with a 2 suffix.
				DiSettings.no_real_odnum = !isChecked;
				DiSettings.putBoolean("no_real_odnum2", !isChecked);
				break;
			case R.id.sbtn_no_dfqr:
				DiSettings.no_dfqr = isChecked;
				DiSettings.putBoolean("no_dfqr1", isChecked);
				break;
			case R.id.sbtn_no_qr_tip:
				DiSettings.no_qr_tip = isChecked;
				DiSettings.putBoolean("no_qr_tip", isChecked);
				break;

			case R.id.sbtn_no_qr_tip2:
				DiSettings.no_qr_tip2 = isChecked;
				DiSettings.putBoolean("no_qr_tip2", isChecked);
				break;
			case R.id.sbtn_no_show:
				DiSettings.home_no_show_btn = isChecked;
				DiSettings.putBoolean("home_no_show_btn", isChecked);
				break;
			case R.id.sbtn_hide_sc_reward:
				DiSettings.hide_sc_reward = isChecked;
				DiSettings.putBoolean("hide_sc_reward", isChecked);
				break;
			case R.id.sbtn_comm_type_usb:
				DiSettings.comm_type_usb = isChecked;
				DiSettings.putBoolean("comm_type_usb1222", isChecked);
				break;
			case R.id.sbtn_p_printer_ready:
				DiSettings.p_printer_ready = isChecked;
				DiSettings.putBoolean("p_printer_ready", isChecked);
				break;
			case R.id.sbtn_pc_no_print:
				DiSettings.pc_no_print = isChecked;
				DiSettings.putBoolean("pc_no_print2", isChecked);
				break;
			case R.id.sbtn_show_barcode:
				DiSettings.show_barcode = isChecked;
				DiSettings.putBoolean("show_barcode", isChecked);
				break;
			case R.id.sbtn_no_lang_btn:
				DiSettings.no_lang_btn = isChecked;
				DiSettings.putBoolean("no_lang_btn", isChecked);
				break;
			case R.id.sbtn_show_description:
				DiSettings.show_description = isChecked;
				DiSettings.putBoolean("show_description2", isChecked);
				break;
			case R.id.sbtn_show_description_page:
				DiSettings.show_description_page = isChecked;
				DiSettings.putBoolean("show_description_page", isChecked);
				break;
			case R.id.sbtn_show_pay_cash:
				DiSettings.show_pay_cash = isChecked;
				DiSettings.putBoolean("show_pay_cash", isChecked);
				break;
			case R.id.sb_show_tip_cashier:
				DiSettings.show_tip_cashier = isChecked;
				DiSettings.putBoolean("show_tip_cashier", isChecked);
				break;
			case R.id.sbtn_show_touch_to_order:
				DiSettings.show_touch_to_order = isChecked;
				DiSettings.putBoolean("show_touch_to_order", isChecked);
				break;
			case R.id.sbtn_show_pick_up_and_void:
				DiSettings.show_pick_up_and_void = isChecked;
				DiSettings.putBoolean("show_pick_up_and_void", isChecked);
				break;
			case R.id.sbtn_end_tip:
				DiSettings.use_dine_in_tip = isChecked;
				// The key comes from a DiSettings constant; turning it on opens
				// SetDineInTipActivity.
				DiSettings.putBoolean(DiSettings.KEY_USE_DINE_IN_TIP, isChecked);
				if (isChecked) {
					startActivity(new Intent(this, SetDineInTipActivity.class));
				}
				break;
			case R.id.sbtn_no_add_tips_tip:
				DiSettings.no_add_tips_tip = isChecked;
				DiSettings.putBoolean("no_add_tips_tip", isChecked);
				break;
			case R.id.swb_set_ord_tel:
				DiSettings.set_ord_tel = isChecked;
				DiSettings.putBoolean("set_ord_tel", isChecked);
				break;
			case R.id.not_print_setdin_main_desen:
				DiSettings.not_print_setdin_main_desen = isChecked;
				DiSettings.putBoolean("not_print_setdin_main_desen", isChecked);
				break;

		}
	}

	// 隐藏辣香油0不隐藏，1隐藏
	class HideHotSauceValueTask extends AsyncTask<Boolean, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// One REPLACE for a fixed code, with 1 for hidden and 0 for shown.
			boolean hide = params[0];
			StringBuilder sb = new StringBuilder();
			sb.append("REPLACE INTO table_information (CODE,NAME) VALUES('");
			sb.append("padnothotsaucepage");
			sb.append("','");
			sb.append(hide ? "1" : "0");
			sb.append("');");
			// Failures are printed and the user is told. The preference can then say hidden while
			// the table still holds the earlier value.
			try {
				// setSetting returns null when the request fails.
				return InformationDao.setSetting(sb.toString()) != null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Runs on the main thread; a false result shows the no-connection toast.
			if (!ok) {
				ToastUtils.showFailure(NewSettingActivity.this, R.string.msg_have_no_connect);
			}
		}
	}

	private void askAllowSkip()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = getLayoutInflater();
		View view2 = inflater.inflate(R.layout.allow_skip_dialog, null);
		builder.setView(view2);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_yes = (Button) view2.findViewById(R.id.btn_yes);
		Button btn_no = (Button) view2.findViewById(R.id.btn_no);
		final RadioButton radio1 = (RadioButton) view2.findViewById(R.id.radio1);
		RadioButton radio2 = (RadioButton) view2.findViewById(R.id.radio2);
		final RadioButton radio3 = (RadioButton) view2.findViewById(R.id.radio3);
		RadioButton radio4 = (RadioButton) view2.findViewById(R.id.radio4);
		final CheckBox cb_start = (CheckBox) view2.findViewById(R.id.cb_start);
		CheckBox cbFinish = (CheckBox) view2.findViewById(R.id.cb_finish);
		// The start and finish prompt boxes load from storage and are stored on each change.
		cb_start.setChecked(DiSettings.start_order_ask_tel);
		cbFinish.setChecked(DiSettings.finish_order_ask_tel);
		cb_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				DiSettings.start_order_ask_tel = isChecked;
				DiSettings.putBoolean("start_order_ask_tel", isChecked);
				// At least one prompt stays on: if both end up off, the start box is checked again
				// and its handler stores true. Unchecking finish while start is off therefore
				// re-checks start.
				if (!DiSettings.start_order_ask_tel && !DiSettings.finish_order_ask_tel)
				{
					cb_start.setChecked(true);
				}
			}
		});
		cbFinish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				DiSettings.finish_order_ask_tel = isChecked;
				DiSettings.putBoolean("finish_order_ask_tel", isChecked);
				if (!DiSettings.start_order_ask_tel && !DiSettings.finish_order_ask_tel)
				{
					cb_start.setChecked(true);
				}
			}
		});
		// radio1 and radio2 decide whether the name dialog may be skipped, radio3 and radio4 the
		// phone dialog; radio2 and radio4 mean skipping is allowed.
		if (DiSettings.name_dia_allow_skip)
		{
			radio2.setChecked(true);
		} else
		{
			radio1.setChecked(true);
		}
		if (DiSettings.tel_dia_allow_skip)
		{
			radio4.setChecked(true);
		} else
		{
			radio3.setChecked(true);
		}
		btn_yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Yes stores both skip choices.
				if (radio1.isChecked())
				{
					DiSettings.name_dia_allow_skip = false;
					DiSettings.putBoolean("name_dia_allow_skip", DiSettings.name_dia_allow_skip);
				} else
				{
					DiSettings.name_dia_allow_skip = true;
					DiSettings.putBoolean("name_dia_allow_skip", DiSettings.name_dia_allow_skip);
				}
				if (radio3.isChecked())
				{
					DiSettings.tel_dia_allow_skip = false;
					DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				} else
				{
					DiSettings.tel_dia_allow_skip = true;
					DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				}
				dialog.dismiss();
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No stores only that the phone dialog may not be skipped and leaves the name
				// choice as it was.
				DiSettings.tel_dia_allow_skip = false;
				DiSettings.putBoolean("tel_dia_allow_skip", DiSettings.tel_dia_allow_skip);
				dialog.dismiss();
			}
		});
	}

	public void setTakeOutPswDialog()
	{
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "设置密码：", getResources().getString(R.string.save),
				getResources().getString(R.string.cancel));

		// The current password is prefilled with the cursor at the end, and the field is widened
		// to the dialog.
		tipDialog.setEditText(DiSettings.take_out_password);
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString().length());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newPsw = tipDialog.editText.getText().toString().trim();
				// Blank input is ignored and the dialog stays open; a non-empty trimmed password
				// is saved.
				if (!newPsw.equals(""))
				{
					DiSettings.putString("take_out_password", newPsw);
					DiSettings.take_out_password = newPsw;
					tipDialog.dismiss();
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel turns the switch off, whose case also clears the password, and clears it
				// here as well.
				closeInputKeybor(tipDialog.editText);
				sbtn_take_out_psw.setChecked(false);
				DiSettings.putString("take_out_password", "");
				DiSettings.take_out_password = "";
				tipDialog.dismiss();
			}
		});
	}

	private void showEditMsgDialog()
	{
		// Buttons are given as cancel, save and clear; the handler passed to setBt clears the
		// text, the one passed to setOk only closes, and the one passed to setCanel saves.
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "主页底部信息",
				getResources().getString(R.string.cancel), getResources().getString(R.string.save), getResources().getString(R.string.clear));
		tipDialog.setEditText(DiSettings.bottom_msg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);
		// An empty message is replaced by a preset text in the field only; nothing is stored until
		// saved.
		if (DiSettings.bottom_msg.equals(""))
		{
			tipDialog.setEditText("Distributed by Example Retail Systems 555-0100");
		}
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString().length());
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setBt(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipDialog.setEditText("");
			}
		});
		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing without saving keeps the message off when it was not enabled, undoing
				// the switch flip that opened the dialog.
				if (!DiSettings.use_bottom_msg)
				{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
					sb_m_bottom.setChecked(false);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Saving stores the text; empty text disables the message and turns the switch
				// off, other text enables it.
				String editTextStr = tipDialog.editText.getText().toString();
				DiSettings.bottom_msg = editTextStr;
				DiSettings.putString("bottom_msg", editTextStr);
				if (editTextStr.equals(""))
				{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
					sb_m_bottom.setChecked(false);
				} else
				{
					DiSettings.use_bottom_msg = true;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
	}

	// 添加一个按菜折扣输入框
	private void showInputDialog()
	{
		final EditText editText = new EditText(NewSettingActivity.this);
		// "0%" means no discount yet, so the field starts as a bare % for a number typed before
		// it; otherwise the cursor stops before the %.
		if (DiSettings.value_zhekou.equals("0%"))
		{
			editText.setText("%");
		} else
		{
			editText.setText(DiSettings.value_zhekou);
			editText.setSelection(editText.getText().length() - 1);
		}
		editText.setKeyListener(new NumberKeyListener()
		{

			@Override
			public int getInputType()
			{
				return InputType.TYPE_CLASS_NUMBER;
			}

			@Override
			protected char[] getAcceptedChars()
			{
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };
			}
		});
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// If the % is deleted it is appended again: "12" becomes "12%". The setText call
				// runs this watcher once more, but the text then contains %, so it stops.
				if (!s.toString().contains("%"))
				{
					editText.setText(s.toString() + "%");
					editText.setSelection(s.toString().length());
				}
			}
		});
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewSettingActivity.this);
		builder.setCancelable(false);

		builder.setTitle("预点菜折扣").setView(editText);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{
				paramDialogInterface.dismiss();
				// Cancel turns the switch off when no discount is stored, so the switch matches
				// the value.
				String oldValue = DiSettings.value_zhekou;
				if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
				{
					sbtn_zhekou.setChecked(false);
				}
			}
		});

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{
				// Accepted values end in %: "10%" is saved. "%" or "0%" turns the switch off. A
				// leading dot such as ".5%" shows Error and turns it off. Text without a trailing
				// % shows Error and turns the switch off only when the stored value is zero.
				String dishDiscount = editText.getText().toString().toUpperCase();
				try
				{
					if (dishDiscount.substring(dishDiscount.length() - 1, dishDiscount.length()).equals("%"))
					{
						if (dishDiscount.equals("%") || Double.parseDouble(dishDiscount.substring(0, dishDiscount.length() - 1)) == 0)
						{
							sbtn_zhekou.setChecked(false);

						} else
						{
							if (dishDiscount.subSequence(0, 1).equals("."))
							{
								sbtn_zhekou.setChecked(false);
								ToastUtils.showLong(NewSettingActivity.this, "Error!");
							} else
							{
								DiSettings.putString("value_zhekou", dishDiscount);
								DiSettings.value_zhekou = dishDiscount;
								tv_zhekou.setText("预点菜折扣" + " (" + DiSettings.value_zhekou + " ) ");
							}
						}
					} else
					{
						String oldValue = DiSettings.value_zhekou;
						if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
						{
							sbtn_zhekou.setChecked(false);
						}
						ToastUtils.showLong(NewSettingActivity.this, "Error!");
					}
				} catch (Exception e)
				{
					// A parse failure, such as "1.2.3%", takes the same path as a missing %.
					String oldValue = DiSettings.value_zhekou;
					if (Double.parseDouble(oldValue.substring(0, oldValue.length() - 1)) == 0)
					{
						sbtn_zhekou.setChecked(false);
					}
					ToastUtils.showLong(NewSettingActivity.this, "Error!");
				}
			}
		});
		builder.show();
		editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(editText);
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// With the flag set the first press opens the upload prompt and stops; the prompt's paths
		// clear the flag and call this method again to leave.
		if (showSaveSettingDia)
		{
			saveSettingDia();
			return;
		}
		// Restarts at SplashActivity in a new, cleared task, then kills the process, so static
		// DiSettings fields are rebuilt from storage in the new process.
		super.onBackPressed();
		Intent intent = new Intent(NewSettingActivity.this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("isCreate", false);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void saveSettingDia()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this, R.style.Theme_Transparent);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.ask_reset_margin_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		// Not cancelable, so the user has to answer.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) view.findViewById(R.id.remind0)).setText("Upload Settings?");
		Button btn_no = (Button) view.findViewById(R.id.btn_no);
		Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No: leave without uploading.
				dialog.dismiss();
				showSaveSettingDia = false;
				onBackPressed();
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Yes: collect the stored keys with their values and upload; setSettingTask leaves
				// the screen on success.
				dialog.dismiss();
				String[] keys = DiSettings.getKeys();
				Object[] values = getValuesByKey(keys);
				saveSetting(keys, values);
			}
		});
	}

	private Object[] getValuesByKey(String[] keys)
	{
		// Tries typed getters in turn: string, boolean, int with default 0, int, then long. It
		// relies on a getter throwing when the stored type differs, and the first getter that
		// returns supplies the value.
		Object[] values = new Object[keys.length];
		for (int i = 0; i < values.length; i++)
		{
			try
			{
				values[i] = DiSettings.getString(keys[i]);

			} catch (Exception e)
			{
				try
				{
					values[i] = DiSettings.getBoolean(keys[i]);
				} catch (Exception e1)
				{
					try
					{
						values[i] = DiSettings.getIntDefault0(keys[i]);
					} catch (Exception e2)
					{
						try
						{
							values[i] = DiSettings.getInt(keys[i]);
						} catch (Exception e3)
						{
							values[i] = DiSettings.getLong(keys[i]);
						}
					}
				}
			}
		}
		return values;
	}

	private void saveSetting(String[] keys, Object[] values)
	{
		// One statement string: create the table if missing, then a single multi-row REPLACE. Keys
		// get an A_ prefix: keys x and y with values 1 and true give
		// VALUES('A_x','1'),('A_y','true'), and the last comma is cut below.
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS `table_padinformation` (`code` VARCHAR(100) NOT NULL,`name` VARCHAR(500) DEFAULT NULL,PRIMARY KEY  (`code`));");
		sb.append("REPLACE INTO table_padinformation (CODE,NAME) VALUES");
		for (int i = 0; i < keys.length; i++)
		{
			// backslashes and quotes in setting keys and values are escaped so they stay inside the SQL literal
			sb.append("('" + "A_" + escapeSqlLiteral(keys[i]) + "','" + escapeSqlLiteral(String.valueOf(values[i])) + "')" + ",");
		}
		// Drops the trailing comma left by the loop.
		final String[] sql = new String[] { sb.toString().substring(0, sb.toString().length() - 1) };
		new setSettingTask().execute(sql);
	}

	private static String escapeSqlLiteral(String value)
	{
		// Backslashes are doubled first, then single quotes: it's becomes it''s and a\b becomes
		// a\\b, so neither ends the literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		// After the note editor: the cash switch matches whether a cash note exists; the help
		// switch is only turned off, when its note is empty.
		case 222:
			if (resultCode == Activity.RESULT_OK)
			{
				if (DiSettings.cash_print_note.length() == 0){
					cash_print_note.setChecked(false);
				}else{
					cash_print_note.setChecked(true);
				}
				
				if (DiSettings.help_print_note.length() ==0){
					help_print_note.setChecked(false);
				}
			}
			break;
		// After SetBigCatxActivity: rebuilds both labels as setViews does.
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{
				if (DiSettings.guest_show_big_catx2.equals(""))
				{
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2) + " ( " + DiSettings.getString("guest_show_big_catx") + " )");
					tv_guest_big_catx_def2.setText("Default display menu type" + " ( " + DiSettings.getString("guest_show_big_catx") + " )");
				} else
				{
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2) + " ( " + getResources().getString(R.string.dine_in) + ": "
							+ DiSettings.getString("guest_show_big_catx") + "    " + getResources().getString(R.string.take_out2) + ": " + DiSettings.guest_show_big_catx2
							+ " )");
					tv_guest_big_catx_def2.setText("Default display menu type" + " ( " + "Dine In: " + DiSettings.getString("guest_show_big_catx") + "    "
							+ "Take Out: " + DiSettings.guest_show_big_catx2 + " )");
				}
			}
			break;


		default:
			break;
		}

	}

	public void clearDate(){
		// Deletes the files in the app's shared_prefs and databases folders under /data/data.
		File file = new File("/data/data/" + getApplicationContext().getPackageName() + "/shared_prefs");
		deleteFilesByDirectory(file);
		File file2 = new File("/data/data/" + getApplicationContext().getPackageName() + "/databases");
		deleteFilesByDirectory(file2);
	}

	private static void deleteFilesByDirectory(File directory)
	{
		// Only direct children are deleted; a non-empty subfolder stays because File.delete fails
		// on it.
		if (directory != null && directory.exists() && directory.isDirectory())
		{
			for (File item : directory.listFiles())
			{
				item.delete();
			}
		}
	}

	public void setbfbFeeDialog()
	{
		final TipDialog tipDialog = new TipDialog(NewSettingActivity.this, "设置刷卡手续费百分比",
				getResources().getString(R.string.done), getResources().getString(R.string.cancel));

		tipDialog.setEditText(DiSettings.card_fee_bfb);
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Input that is not a number is stored as "": "abc" gives "" and "2.5" gives
				// "2.5"; an empty value shows the bare Chinese title.
				String inputNUm = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				try
				{
					Double.parseDouble(inputNUm);
				} catch (Exception e)
				{
					inputNUm = "";
				}
				DiSettings.putString("card_fee_bfb", inputNUm);
				DiSettings.card_fee_bfb = inputNUm;
				if (!DiSettings.card_fee_bfb.equals(""))
				{
					tv_card_fee_bfb.setText("设置刷卡手续费百分比" + " ( " + DiSettings.card_fee_bfb + "% )");
				} else
				{
					tv_card_fee_bfb.setText("设置刷卡手续费百分比");
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipDialog.dismiss();
			}
		});
	}

	public void setFeeDialog()
	{
		final TipDialog4 tipDialog = new TipDialog4(NewSettingActivity.this, getResources().getString(R.string.credit_fee),
				getResources().getString(R.string.done), getResources().getString(R.string.cancel));

		tipDialog.setEditText(DiSettings.credit_card_fee);
		tipDialog.setEditText2(DiSettings.minimum_charge + "");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.hideContentTv();
		tipDialog.show();
		// In supermarket mode the cursor goes to the end of the fee and the keyboard opens at
		// once.
		if (DiSettings.super_market_mode)
		{
			tipDialog.editText.setSelection(DiSettings.credit_card_fee.length());
			keyBoardDialogUtils.show(tipDialog.editText);
		}
		tipDialog.editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
		tipDialog.editText2.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					keyBoardDialogUtils.show(tipDialog.editText2);
				}
				return false;
			}
		});

		tipDialog.setOk(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty fee becomes "0", and the fee is stored as text without a number check.
				// The minimum is parsed as an integer: "12.5" throws, leaving the old minimum and
				// a label without it.
				String inputNUm = tipDialog.editText.getText().toString().trim();
				if (inputNUm.isEmpty())
				{
					inputNUm = "0";
				}
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $" + inputNUm);
				DiSettings.putString("key_credit_card_fee", inputNUm);
				DiSettings.credit_card_fee = inputNUm;
				try
				{
					String minam = tipDialog.editText2.getText().toString().trim();
					if (minam.isEmpty())
					{
						minam = "0";
					}
					int minmainumMountt = Integer.parseInt(minam);
					DiSettings.putInt("minimum_charge", minmainumMountt);
					DiSettings.minimum_charge = minmainumMountt;
					tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $" + inputNUm + " , " + getString(R.string.min_amt) + ": $" + minmainumMountt);
				} catch (Exception e)
				{
				}
			}
		});
		tipDialog.setCanel(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}

	public void setEN4Dialog() {
		final TipDialog tipDialog = new TipDialog(this, "信息", getResources()
				.getString(R.string.save), getResources().getString(
				R.string.cancel));

		// Prefilled with the stored en4 info.
		tipDialog.setEditText(DiSettings.getInfo("en4") + "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);

		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// On a worker thread the text is converted to traditional Chinese, stored as
					// en4 with REPLACEINTO and reloaded with InformationDao.find.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String info = ChineseHelper
										.convertToTraditionalChinese(tipDialog.editText.getText()
												.toString().trim());
								closeInputKeybor(tipDialog.editText);
								tipDialog.dismiss();
								InformationDao.REPLACEINTO("en4", info);
								InformationDao.find(getApplicationContext());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});

		tipDialog.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
	}

	public void setNoTableDialog() {
		final TipDialog tipDialog = new TipDialog(this, "空桌数量", getResources()
				.getString(R.string.done), getResources().getString(
				R.string.cancel));

		tipDialog.setEditText(DiSettings.no_table_num);
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything that does not parse as an integer becomes "0"; the count is stored as a
				// string, and the waitlist flag is stored true here.
				String numStr = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				try {
					Integer.valueOf(numStr);
				} catch (Exception e) {
					numStr = "0";
				}
				DiSettings.putString("no_table_num", numStr);
				DiSettings.no_table_num = numStr;
				DiSettings.putBoolean("no_table_go_wait", true);
				DiSettings.no_table_go_wait = true;

				// Chinese text for any non-English language, English otherwise; the second label
				// is English in both cases.
				if (isLunarSetting()) {
					tv_no_table_go_wait.setText("空桌数量等于 "
							+ DiSettings.no_table_num + " 時開啟等位取號功能");
				} else {
					tv_no_table_go_wait
							.setText("Show waitlist screen when tables are fewer than "
									+ DiSettings.no_table_num);
				}
				tv_no_table_go_wait2
						.setText("Show waitlist screen when tables are fewer than "
								+ DiSettings.no_table_num);
			}
		});

		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();

			}
		});
	}

	// 判断是否中文设置
	public boolean isLunarSetting() {
		boolean lunar;
		// Any language other than "en" counts as Chinese, zh_rTW included.
		lunar = (!DiApplication.getPrefAppLang().equals("en"));
		return lunar;
	}

	private String getLanguageEnv() {
		// Builds a tag from the default Locale: zh with CN gives zh-CN, zh with TW gives zh-TW, pt
		// with BR or PT gives pt-BR or pt-PT; other locales give the bare language code, such as
		// fr.
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}
		return language;
	}

	public void closeInputKeybor(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null view is skipped.
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	public void showModelDialog() {
		// Dims the window behind the popup; both buttons restore alpha 1.
		backgroundAlpha(0.5f);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.show_model_dialog, null);

		final EditText et_ch = (EditText) layout.findViewById(R.id.et_ch);
		final EditText et_en = (EditText) layout.findViewById(R.id.et_en);
		final EditText et_ch2 = (EditText) layout.findViewById(R.id.et_ch2);
		final EditText et_en2 = (EditText) layout.findViewById(R.id.et_en2);

		// Each text holds two parts split by |, escaped because split takes a regex. "A|B" fills
		// both fields; "A" leaves the second empty through the caught index error.
		String[] ch = DiSettings.show_model_ch.split("\\|");
		String[] en = DiSettings.show_model_en.split("\\|");

		et_ch.setText(ch[0]);
		et_en.setText(en[0]);

		try {
			et_ch2.setText(ch[1]);
		} catch (Exception e) {
			et_ch2.setText("");
		}

		try {
			et_en2.setText(en[1]);
		} catch (Exception e) {
			et_en2.setText("");
		}

		Button cancel = (Button) layout.findViewById(R.id.cancel);
		Button done = (Button) layout.findViewById(R.id.done);

		final PopupWindow popup = new PopupWindow(layout,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00ffffff")));
		// Focusable so the text fields inside the popup can take input.
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		popup.update();

		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				popup.dismiss();
			}

		});
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The parts are joined back with | so the next opening splits them the same way;
				// Done also stores show_model true.
				String ch = et_ch.getText().toString() + "|"
						+ et_ch2.getText().toString();
				String en = et_en.getText().toString() + "|"
						+ et_en2.getText().toString();

				DiSettings.putBoolean("show_model", true);
				DiSettings.show_model = true;

				DiSettings.putString("show_model_ch", ch);
				DiSettings.show_model_ch = ch;

				DiSettings.putString("show_model_en", en);
				DiSettings.show_model_en = en;

				backgroundAlpha(1f);
				popup.dismiss();
			}

		});

	}

	public void backgroundAlpha(float alpha) {
		// Applies the alpha to the activity window with dimming enabled.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	private class DownlaodUpdateTask extends
			AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult> {

		/**
		 * dContinue is cleared by the dialog's cancel button on the main thread and checked by the
		 * download loop between reads.
		 */
		boolean dContinue = true;
		ProgressDialog pb;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = new ProgressDialog(NewSettingActivity.this);
			pb.setTitle(getResources().getString(R.string.title_wait));
			pb.setMessage("正在准备下载...");
			pb.setMax(100);
			pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pb.setButton(DialogInterface.BUTTON_NEUTRAL, getResources()
					.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pb.dismiss();
							dContinue = false;
						}
					});
			// Not cancelable by back or outside taps; the cancel button is the way to stop.
			pb.setCancelable(false);
			pb.show();
		}

		@Override
		protected BasicCallResult doInBackground(RequestFileInfo... fileInfos) {
			RequestFileInfo fileInfo = fileInfos[0];
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream out = null;
			try {
				URL url;
				url = new URL(fileInfo.fileUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.connect();

				// fall back to the default update server
				if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
					url = new URL("http://updates.example:44835/waitab/iflytek.apk");
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Connection", "close");
					conn.setUseCaches(false);
					conn.setDoInput(true);
					conn.setDoOutput(false);
					conn.connect();
					// If the fallback also fails the task returns an error result, shown as a
					// toast.
					if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
						return new BasicCallResult("Can not connect to the update Server! ", false);
					}
				}

				int downLoadFile = 0;
				// The total comes from the Content-Length header and drives the percentage.
				int TotalFile = conn.getContentLength();
				double totalSize = StringUtils.bytes2M(TotalFile);
				is = conn.getInputStream();

				String filePath = fileInfo.saveFilePath + File.separator
						+ "waitab";
				// Deletes the waitab folder before writing, so no earlier file remains.
				deleteDir(new File(filePath));
				File dirFirstFile = new File(filePath);
				if (!dirFirstFile.exists()) {
					dirFirstFile.mkdirs();
				}

				File file = new File(filePath, fileInfo.saveFileName);
				String resultFilePath = file.getAbsolutePath();
				out = new FileOutputStream(file);
				int btyeRead = 0;
				byte[] buffer = new byte[1024];

				long startTime = System.currentTimeMillis();
				long endTime = startTime;
				ProgressValue pv = new ProgressValue(0, " downloading:");

				// The loop stops at the end of the stream or when cancelled.
				while ((btyeRead = is.read(buffer)) > 0 && dContinue) {
					downLoadFile += btyeRead;// 累加已下载大小
					out.write(buffer, 0, btyeRead);
					double currentSize = StringUtils.bytes2M(downLoadFile);

					endTime = System.currentTimeMillis();

					// Speed is bytes per millisecond, about kilobytes per second: 2,048,000 bytes
					// in 4,000 ms shows 512.00.
					pv.message = String.format(
							"%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ",
							currentSize, totalSize,
							(1.0f * downLoadFile / (float) (endTime - startTime)),
							((float) (endTime - startTime) / 1000));

					// Percent of the total: 1,048,576 of 2,097,152 bytes gives 50.
					pv.progress = (int) ((float) downLoadFile / TotalFile * 100f);

					publishProgress(pv);
				}
				out.flush();
				out.close();

				BasicCallResult result = null;

				// A cancelled download deletes the partial file and returns a failure.
				if (dContinue) {
					result = new BasicCallResult("download finish!", true);
				} else {
					result = new BasicCallResult("download canceled!", false);
					file.delete();
				}
				result.data = resultFilePath;
				return result;

			} catch (MalformedURLException e) {
				e.printStackTrace();
				return new BasicCallResult("Wrong url! ", false);
			} catch (IOException e) {
				e.printStackTrace();
				return new BasicCallResult(" " + e.getLocalizedMessage(), false);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(" "
						+ getString(R.string.text_dialog_menupic_erre), false);
			} finally {
				// The finally block closes the streams and disconnects on every path.
				try { if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); }
				try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
				if (conn != null) conn.disconnect();
			}

		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			pb.dismiss();
			// Success installs the file; failure shows the message.
			if (result.ok) {
				installApk(result.data);
			} else {
				ToastUtils.showFailure(getApplicationContext(), ""
						+ result.message);
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... progress) {
			pb.setProgress(progress[0].progress);
			pb.setMessage(progress[0].message);
		}
	}

	public class WifiFocusAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public WifiFocusAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// getCount and getItem read the data field at call time, so reassigning it works after
			// notifyDataSetChanged.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			Map<String, Object> info = data.get(position);
			// Rows are reused through the ViewHolder stored in the view's tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.wifi_focus_infomation_item2, null);
				holder.ssid_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_ssid);
				holder.pwdtype_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_pwdtype);
				holder.level_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_level);
				holder.frequency_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_frequency);
				holder.bssid_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_bssid);
				holder.capabilities_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_capabilities);

				holder.number = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_number);

				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Colour precedence: the saved wifi_name gets one highlight, and the connected SSID
			// then overrides it with another colour and a suffix meaning connected.
			if (info.get("SSID").toString().equals(DiSettings.wifi_name)) {
				holder.ssid_txt.setTextColor(Color.parseColor("#fdb933"));
			} else {
				holder.ssid_txt.setTextColor(Color.BLACK);
			}

			String ssid = info.get("SSID").toString();

			if (currentWifiName.equals(ssid)) {
				holder.ssid_txt.setTextColor(Color.parseColor("#00CD00"));
				holder.ssid_txt.setText(ssid + " [已连接]");
			} else {
				holder.ssid_txt.setText(ssid);
			}

			holder.pwdtype_txt.setText(info.get("PWDTYPE").toString());
			holder.level_txt.setText(info.get("LEVEL").toString() + "dBm");
			holder.frequency_txt.setText("CH" + info.get("CHANNEL").toString());
			holder.bssid_txt.setText(info.get("BSSID").toString());
			holder.capabilities_txt.setText(info.get("CAPABILITIES").toString());
			holder.number.setText((position + 1) + ".");

			// The check icon follows tmpNet's current network; when that SSID is empty the row's
			// drawable is left as it was.
			String currentssid = tmpNet.getCurrentWifi()
					.get("SSID").toString();

			if (!StringUtils.isEmpty(currentssid)) {
				if (currentssid.equals(info.get("SSID").toString())) {
					holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.ic_done, 0);
				} else {
					holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0,
							0, 0, 0);
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView ssid_txt;
			TextView pwdtype_txt;
			TextView level_txt;
			TextView frequency_txt;
			TextView bssid_txt;
			TextView capabilities_txt;
			TextView number;
			LinearLayout ll_main;

		}
	}

	private class setSettingTask extends AsyncTask<String, ProgressValue, String> {
		private LoadDialog loadDialog;
		/**
		 * Set by any exception in doInBackground and checked in onPostExecute.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(NewSettingActivity.this);
			loadDialog.setText("Transferring data...");
			loadDialog.showCancelBtn();
			// Cancel dismisses, cancels the task and leaves without waiting; a cancelled AsyncTask
			// gets onCancelled instead of onPostExecute.
			loadDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadDialog.dismiss();
					setSettingTask.this.cancel(true);
					showSaveSettingDia = false;
					onBackPressed();
				}
			});
			loadDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String result = null;
			try {
				// Uploads the statement, then the default menu types and their two time ranges.
				result = InformationDao.setSetting(args[0]);

				InformationDao.iservBigCatx(
						DiSettings.guest_show_big_catx,
						DiSettings.guest_show_big_catx2);

				InformationDao.REPLACEINTO("BigCatxTimeRange",
						DiSettings.guest_show_big_catx_timerange);
				InformationDao.REPLACEINTO("BigCatxTimeRangeTogo",
						DiSettings.guest_show_big_catx_timerange_togo);

			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			loadDialog.dismiss();
			// On failure the screen stays and the flag stays set, so the next back press prompts
			// again.
			if (failed) {
				ToastUtils.showFailure(NewSettingActivity.this, R.string.msg_have_no_connect);
				return;
			}
			showSaveSettingDia = false;
			onBackPressed();
		}

	}

	/**
	 * Sends a tip change through InformationDao.alterTip in the background; the result decides the
	 * tip_fixed_value flag and switch.
	 */
	private class AlterTipTask extends AsyncTask<String, String, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(NewSettingActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String status = null;
			try {
				status = InformationDao.alterTip(params[0]);
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			// A null status counts as failure, like an exception.
			if (status == null)
				return false;
			else
				return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			// Success stores the fixed-tip flag true; failure stores false and shows the
			// no-connection toast.
			if (result) {
				ToastUtils.showSuccess(NewSettingActivity.this,
						R.string.msg_edit_success);
				DiSettings.putBoolean("tip_fixed_value", true);
				DiSettings.tip_fixed_value = true;
				tip_fixed_value.setChecked(true);
			} else {
				ToastUtils.showFailure(NewSettingActivity.this,
						R.string.msg_have_no_connect);
				DiSettings.putBoolean("tip_fixed_value", false);
				DiSettings.tip_fixed_value = false;
				tip_fixed_value.setChecked(false);
			}
		}
	}
}
