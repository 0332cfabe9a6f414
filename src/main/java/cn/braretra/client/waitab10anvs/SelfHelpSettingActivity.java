/*
 * Settings screen for the self-ordering kiosk mode. It reads every option from the static fields
 * of DiSettings, shows them as switches and labelled rows, and writes each change back both to the
 * live field and to persisted storage through the DiSettings put methods. onCreate loads the
 * settings, binds the views, fills them and only then attaches listeners. Row taps are dispatched
 * by view id in onClick to dialogs or other activities, and switch changes in onCheckedChanged.
 * Leaving goes through onBackPressed, which can first upload all settings as A_-prefixed rows via
 * InformationDao and then restarts the app from SplashActivity and ends the process.
 */
package cn.braretra.client.waitab10anvs;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;
import cn.braretra.client.service.DiApplication;
import cn.braretra.util.StringUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import cn.braretra.client.activity.AddQuestionActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.PrinterSetting;
import cn.braretra.client.activity.SetBigCatxActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.activity.SetOpenTimeActivity;
import cn.braretra.client.activity.SetPickUpListFilterActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import cn.braretra.util.ToastUtils;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import cn.braretra.view.TipDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import cn.braretra.client.activity.SplashActivity;
import cn.braretra.view.SwitchButton.OnCheckedChangeListener;
import cn.braretra.view.TipDialog4;
import java.io.File;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.PopupWindow;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.util.ChineseHelper;
import cn.braretra.view.LoadDialog;
import java.util.Locale;

public class SelfHelpSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * posts to the main thread. It is used for the delayed dismissal of the language dialog and to
     * return from the background thread in setEN4Dialog to touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, onBackPressed shows the upload question instead of leaving. The paths that have
     * already uploaded, declined, cancelled or cleared set it to false and call onBackPressed
     * again, so the second call really exits; the two back rows set it to true first.
     */
    boolean showSaveSettingDia = true;
    private LinearLayout ll_back;
    private SwitchButton set_guest_self_help_model;
    private SwitchButton guest_done_charge;
    private RelativeLayout kitchen;
    private SwitchButton mode_switch;
    private RelativeLayout table_access;
    private SwitchButton share_table;
    private SwitchButton setting_password;
    private SwitchButton show_model;
    private RelativeLayout clear;
    private RelativeLayout rl_end_tip;
    private TextView tv_change;
    private SwitchButton order_gift;
    private SwitchButton pay_cash;
    private SwitchButton take_number;
    private SwitchButton prepare_order;
    private SwitchButton upload_data_at_end;
    private SwitchButton hand_write;
    private SwitchButton ask_number;
    private SwitchButton null_dish;
    private SwitchButton not_show_name;
    private SwitchButton combo_department;
    private RelativeLayout guest_show_big_catx;
    private SwitchButton hide_search;
    private SwitchButton pic_roll;
    private SwitchButton hide_modify_button;
    private TextView tv_language;
    private TextView tv_4mode;
    private TextView tv_slp;
    private TextView tv_zhekou;
    private SwitchButton sbtn_zhekou;
    private TextView tv_slp2;
    private TextView tv_cdcp;
    private TextView tv_set_yytime;
    private TextView tv_kitchen;
    private TextView tv_table_access;
    private TextView tv_non_food_code;
    private RelativeLayout rl_language;
    private RelativeLayout rl_4model;
    private SwitchButton s_model1;
    private SwitchButton s_model2;
    private SwitchButton s_model3;
    private SwitchButton s_model4;
    private RelativeLayout slide_range_mode;
    private RelativeLayout rl_return;
    private RelativeLayout rl_zhekou;
    private RelativeLayout rl_81;
    private SwitchButton swb_set_ord_tel;
    private SwitchButton sb_show_hot;
    private SwitchButton sb_shopcar_no_dt;
    private SwitchButton sb_dine_in_tax;
    private SwitchButton sb_m_bottom;
    private SwitchButton sb_reward_points;
    private SwitchButton sb_review;
    private RelativeLayout rl_bigpic_info_en4;
    private SwitchButton s_main_lang_show;
    private SwitchButton sb_show_wait_btn;
    private SwitchButton sb_dinein_qrcode;
    private RelativeLayout rl_print;
    private RelativeLayout rl_reset_margin;
    private RelativeLayout rl_volume;
    private SwitchButton print_kitchen;
    private SwitchButton print_split;
    private SwitchButton guest_self_help_new_order;
    private SwitchButton guest_self_help_hold;
    private SwitchButton guest_print_togo_rec;
    private SwitchButton guest_print_togo_packing_rec;
    private SwitchButton guest_next_no_login;
    private RelativeLayout rl_set_yytime;
    private RelativeLayout rl_set_begin_time;
    private RelativeLayout rl_set_plt;
    private RelativeLayout rl_set_time_out;
    private SwitchButton guest_usb_print;
    private RelativeLayout rl_bar;
    private SwitchButton guest_bigpic_show_dinatouch_info;
    private SwitchButton guest_bigpic_show_restaurant_info;
    private SwitchButton guest_self_help_vertical;
    private SwitchButton guest_no_show_dinein;
    private SwitchButton guest_no_show_takeout;
    private SwitchButton guest_server_order_not_login;
    private SwitchButton guest_sold_out;
    private SwitchButton enter_code_for_fire;
    private SwitchButton set_show_main_guest;
    private SwitchButton help_print_note;
    private RelativeLayout rl_help_print_note;
    private SwitchButton click_img;
    private SwitchButton sbtn_no_dfqr;
    private SwitchButton sbtn_dine_in_real_odn;
    private TextView tv_slide_range_mode;
    private SwitchButton auto_exit_close;

    private SwitchButton whether_print_signature;
    private SwitchButton reverse_portrait;
    private SwitchButton no_table_go_wait;
    private TextView tv_no_table_go_wait;
    private TextView tv_guest_food_name_location;
    private RelativeLayout guest_food_name_location;
    private TextView tv_guest_big_catx_def;
    private SwitchButton sbtn_no_qr_tip;
    private SwitchButton sbtn_no_qr_tip2;
    private SwitchButton sbtn_hide_hotsauce;
    private SwitchButton sbtn_hide_sc_reward;
    private SwitchButton sbtn_hide_all_items_spcrq;
    private SwitchButton sbtn_hide_normal_item;
    private RelativeLayout rl_set_non_food_code;
    private SwitchButton cash_print_note;
    private SwitchButton choose_model_later;
    private SwitchButton del_unpaid;
    private SwitchButton tip_fixed_value;
    private SwitchButton sb_less_than_fixed_value;
    private SwitchButton sbtn_show_touch_to_order;
    private SwitchButton sbtn_print_sign;
    private RelativeLayout rl_pay_model;
    private SwitchButton sbtn_print_no_tabno;
    private SwitchButton pr_no_iit;
    private SwitchButton sb_pr_no_detail;
    private RelativeLayout pop_display_mode;
    private TextView tv_pop_display_mode;
    private RelativeLayout rl_credit_card_fee;
    private TextView tv_credit_card_fee;
    private SwitchButton sbtn_print_no_tip;
    private SwitchButton sbtn_show_pick_up_list_auto;
    private SwitchButton sbtn_show_tel_dia_xx;
    private SwitchButton sbtn_pul_show_temp;
    private SwitchButton sbtn_auto_move_pul;
    private SwitchButton sbtn_show_pick_up_and_void;
    private SwitchButton sbtn_cg_no_print;
    private RelativeLayout rl_order_tip;
    private TextView tv_auto_pul;
    private SwitchButton sbtn_topping_multi;
    private SwitchButton sb_ask_receipt;
    private SwitchButton sbtn_end_tip;
    private SwitchButton sbtn_edit_tip_pic;
    private SwitchButton sb_nopre_tip;
    private SwitchButton sbtn_show_barcode;
    private SwitchButton sbtn_credit_info_in_bill;
    private TextView tv_wdtel;
    private SwitchButton sb_hide_tip;
    private SwitchButton sbtn_use_editatvt;
    private SwitchButton sbtn_timeout_auto_exit;
    private SwitchButton sbtn_input_email_or_tel;
    private SwitchButton sbtn_print_barcode;
    private SwitchButton sbtn_enter_name;
    private SwitchButton sbtn_enter_name2;
    private SwitchButton sbtn_p_printer_ready;
    private SwitchButton sbtn_print_2_rc;
    private SwitchButton sbtn_no_print_rpt;
    private SwitchButton sbtn_no_customer_copy;
    private SwitchButton set_togo_guest_self_help_save_model;
    private SwitchButton set_togo_guest_self_help_model;
    private SwitchButton sbtn_no_btm_msg;
    private RelativeLayout rl_main_bottom_msg;
    private SwitchButton sbtn_hide_back_to_host;
    private SwitchButton send_tel_to_email;
    private SwitchButton hide_search_help;
    private SwitchButton sbtn_no_add_tips_tip;
    private TextView tv_no_table_go_wait2;

    private SwitchButton sbtn_no_real_odnum;
    private SwitchButton receipt_ordnumid;
    private SwitchButton ordered_qrcode;
    private SwitchButton sbtn_pc_no_print;
    private RelativeLayout rl_reset_btn_margin;
    private SwitchButton sbtn_take_out_psw;
    private SwitchButton sbtn_show_tg_list;
    private RelativeLayout rl_print_sign_loc;
    private SwitchButton sb_only_en;
    private RelativeLayout rl_pos_id;
    private RelativeLayout rl_cques;
    private SwitchButton sb_hide_payment_btn;
    private SwitchButton sbtn_no_lang_btn;

    private RelativeLayout rl_pax_ip;

    private RelativeLayout rl_pul_guolv;
    private SwitchButton sbtn_no_need_to_sign;

    private RelativeLayout rl_card_fee_bfb;
    private TextView tv_card_fee_bfb;
    private TextView tv_guest_big_catx_def2;
    private TextView tv_guest_food_name_location2;
    private RelativeLayout rl_set_cdcp;
    /**
     * Pending selection of the slide-range dialog, kept in value-array order (0 off, 1 on_display,
     * 2 on_not_display) rather than in the order the rows are shown; -1 means the stored value
     * matched none of them.
     */
    int yourChoice = 0;
    int yourChoice2 = 0;
    /**
     * Pending selection of the kitchen dialog, an index that is valid for both the kitchen label
     * array and the kitchen_value array; onClick resets it to -1 each time the dialog opens.
     */
    int yourChoice3 = 1;
    /**
     * Pending selection of the table-number dialog, used as an index into
     * table_number_assignment_value: 0 use_check_number, 1 select_from_table_list, 2 manual_enter,
     * 3 use_check_number_not_print, matching the order setViews uses for the label array. It is
     * not reset between openings.
     */
    int yourChoice4 = 0;

    @Override
    public void setScreenConfig() {
        // Landscape is used unless vertical self-ordering is on; reverse_landscape selects the
        // sensor variant, which lets the screen follow either landscape direction. In vertical
        // mode the orientation held in DiSettings.request_orientation is applied unchanged.
        if (!DiSettings.guest_self_help_vertical) {
            if (DiSettings.reverse_landscape)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(DiSettings.request_orientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first; the window feature request has to come before setContentView,
        // because Android refuses feature requests once content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_self_help_setting);
        // DiSettings is initialised before initViews because initViews already reads stored values
        // (fees, codes, delay times) to build label text.
        DiSettings.init(getApplicationContext());
        initViews();
        // setViews runs before setListener on purpose: the many setChecked calls that restore
        // stored state happen while no change listener is attached, so they neither write the
        // values back nor open the follow-up dialogs wired in onCheckedChanged.
        setViews();
        setListener();
    }

	// Fills the labels and switch states of the settings screen from DiSettings.
	private void setViews() {
		// With no separate take-out menu type only the dine-in type is shown, e.g. " ( A )";
		// otherwise both appear, e.g. " ( Dine In: A    Take Out: B )" using the localized dine-in
		// and take-out labels.
		if (DiSettings.guest_show_big_catx2.equals("")) {
			

			tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
					+ " ( " + DiSettings.getString("guest_show_big_catx") + " )");
			// The second label carries the same information in fixed English text, independent of
			// the app language.
			tv_guest_big_catx_def2.setText("Default display menu type ( "+DiSettings.getString("guest_show_big_catx")+" )");
		} else {
			tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
					+ " ( "+getResources().getString(R.string.dine_in)+": "+DiSettings.getString("guest_show_big_catx") +"    " +getResources().getString(R.string.take_out2)+": "+ DiSettings.guest_show_big_catx2
					+ " )");
			tv_guest_big_catx_def2.setText("Default display menu type ( Dine In: "+DiSettings.getString("guest_show_big_catx") +"    Take Out: " + DiSettings.guest_show_big_catx2
					+ " )");
		}
		tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item) + " "+"("+DiSettings.getString("guest_food_name_location")+") ");
		tv_guest_food_name_location2.setText("Promote additional item "+"("+DiSettings.getString("guest_food_name_location")+") ");

		// Translates the stored slide-range mode into its display string by index: off to 0,
		// on_display to 1, on_not_display to 2 of the slide_range_mode array. Any other stored
		// value leaves the string empty, so the label ends in "()".
		String guest_food_name_location = "";
		if(DiSettings.slide_range_mode.equals("off")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[0];
		}else if(DiSettings.slide_range_mode.equals("on_display")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[1];
		}else if(DiSettings.slide_range_mode.equals("on_not_display")){
			guest_food_name_location = getResources().getStringArray(R.array.slide_range_mode)[2];
		}
		
		tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title) + "("+guest_food_name_location+")");

		String table_access_mode = "";
		// The four stored table-access values map to indices 0 to 3 of table_number_assignment; an
		// unrecognised value again leaves the brackets empty. sshowDialog2 and chooseModel2 read
		// the value array with the same indices.
		if(DiSettings.table_access.equals("use_check_number")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[0];
		}else if(DiSettings.table_access.equals("select_from_table_list")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[1];
		}else if(DiSettings.table_access.equals("manual_enter")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[2];
		}else if(DiSettings.table_access.equals("use_check_number_not_print")){
			table_access_mode = getResources().getStringArray(R.array.table_number_assignment)[3];
		}
		
		tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + "("+table_access_mode+")");

		String  kitchen_mode = "";
		// Kitchen printing mode: not_login, login and off map to indices 0, 1 and 2 of the kitchen
		// array; the dialog in onClick uses the same three positions.
		if(DiSettings.kitchen.equals("not_login")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[0];
		}else if(DiSettings.kitchen.equals("login")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[1];
		}else if(DiSettings.kitchen.equals("off")){
			kitchen_mode = getResources().getStringArray(R.array.kitchen)[2];
		}
		
		tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + "("+kitchen_mode+")");
		
		// The pop-up display label is only rewritten when a mode is stored; an empty value keeps
		// whatever text the layout defines.
		String pop_display_mode = DiSettings.getString("pop_display_mode");
		if(!"".equals(pop_display_mode)){
			tv_pop_display_mode.setText(getString(R.string.pop_display_mode) + " (" + pop_display_mode + ")");
		}
		// From here each switch simply mirrors one DiSettings field. take_number is read through
		// getBoolean by key instead of the field, and guest_bigpic_show_dinatouch_info is set to
		// off regardless of storage.
		set_guest_self_help_model.setChecked(DiSettings.set_guest_self_help_model);
		set_togo_guest_self_help_model
				.setChecked(DiSettings.set_togo_guest_self_help_model);
		guest_print_togo_rec
				.setChecked(DiSettings.guest_print_togo_rec);
		guest_print_togo_packing_rec
				.setChecked(DiSettings.guest_print_togo_packing_rec);
		guest_self_help_vertical
				.setChecked(DiSettings.guest_self_help_vertical);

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
		whether_print_signature
				.setChecked(DiSettings.whether_print_signature);
		reverse_portrait
				.setChecked(DiSettings.reverse_portrait);
		not_show_name
				.setChecked(DiSettings.not_show_name);

		set_togo_guest_self_help_save_model
				.setChecked(DiSettings.set_togo_guest_self_help_save_model);

		hide_modify_button.setChecked(DiSettings.hide_modify_button);
		share_table.setChecked(DiSettings.share_table);
		ask_number.setChecked(DiSettings.ask_number);
		del_unpaid.setChecked(DiSettings.del_unpaid);
		hide_search_help.setChecked(DiSettings.hide_search_help);
		hide_search.setChecked(DiSettings.hide_search);
		setting_password.setChecked(DiSettings.setting_password);

		click_img.setChecked(DiSettings.click_img);
		choose_model_later
				.setChecked(DiSettings.choose_model_later);
		null_dish.setChecked(DiSettings.null_dish);

		guest_no_show_dinein
				.setChecked(DiSettings.guest_no_show_dinein);
		guest_no_show_takeout
				.setChecked(DiSettings.guest_no_show_takeout);

		hand_write.setChecked(DiSettings.hand_write);
		mode_switch.setChecked(DiSettings.mode_switch);
		s_main_lang_show
				.setChecked(DiSettings.s_main_lang_show);
		guest_sold_out.setChecked(DiSettings.guest_sold_out);
		send_tel_to_email
				.setChecked(DiSettings.send_tel_to_email);
		pay_cash.setChecked(DiSettings.pay_cash);
		upload_data_at_end
				.setChecked(DiSettings.upload_data_at_end);
		pic_roll.setChecked(DiSettings.pic_roll);
		// The discount rate is stored as text ending in a percent sign; that last character is cut
		// off before parsing, so "15%" gives 15.0. Only a positive rate turns the switch on and
		// puts the rate in the label; with "0%" the switch keeps its layout state.
		String value_zhekou = DiSettings.value_zhekou;
		double zk = Double.parseDouble(value_zhekou.substring(0, value_zhekou.length()-1));
		if(zk>0){
			sbtn_zhekou.setChecked(true);
			tv_zhekou.setText("预点菜折扣"+"("+DiSettings.value_zhekou+")");
		}
		
		ordered_qrcode.setChecked(DiSettings.ordered_qrcode);
		print_split.setChecked(DiSettings.print_split);
		receipt_ordnumid
				.setChecked(DiSettings.receipt_ordnumid);
		order_gift.setChecked(DiSettings.order_gift);
		print_kitchen.setChecked(DiSettings.print_kitchen);
		no_table_go_wait
				.setChecked(DiSettings.no_table_go_wait);
		// isLunarSetting is true for any app language other than "en", so the waitlist label is
		// Chinese unless the app is in English; the threshold is shown exactly as stored in
		// no_table_num.
		if(isLunarSetting()){
			tv_no_table_go_wait.setText("空桌数量等于 "+DiSettings.no_table_num+" 時開啟等位取號功能");
		}else{
			tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		}
		
		
		// The second waitlist label is always English, so both language variants stay filled.
		tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than "+DiSettings.no_table_num);
		// This switch has no boolean of its own: it shows on exactly when a cash print note text
		// is stored, and onCheckedChanged clears or edits that text.
		if (DiSettings.cash_print_note.length() == 0) {
			cash_print_note.setChecked(false);
		} else {
			cash_print_note.setChecked(true);
		}
		// Same idea for the take-out password: the switch is on when the trimmed password is
		// non-empty, so a password made of spaces counts as none.
		if (DiSettings.take_out_password.trim().length() == 0) {
			sbtn_take_out_psw.setChecked(false);
		} else {
			sbtn_take_out_psw.setChecked(true);
		}

		help_print_note.setChecked(DiSettings.print_help);
		combo_department
				.setChecked(DiSettings.combo_department);
		show_model.setChecked(DiSettings.show_model);
		s_model1.setChecked(DiSettings.s_model1);
		s_model2.setChecked(DiSettings.s_model2);
		s_model3.setChecked(DiSettings.s_model3);
		s_model4.setChecked(DiSettings.s_model4);
		
		// Mode label precedence: table top (s_model1) wins over wall mount (s_model3), which wins
		// over standalone (offline). Both remaining branches produce the plain title without a
		// suffix.
		if (DiSettings.s_model1) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.table_top)+")");
		} else if (DiSettings.s_model3) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.wall_mount)+")");
		} else if (DiSettings.offline) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode)+"("+getResources().getString(R.string.standalone)+")");
		} else if (!DiSettings.guest_self_help_vertical) {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode));
		} else {
			tv_4mode.setText(getResources().getString(R.string.self_order_mode));
		}
		
		// The label starts plain and gets a suffix only for the two known language codes. With
		// s_main_lang_show on, "en" shows default English and "zh_rTW" default Chinese, replaced
		// by the Chinese-and-other text when chinese_and_other is set; with it off, "en" and
		// "zh_rTW" show only English and only Chinese.
		tv_language.setText(R.string.language_switcher);
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_en)+")");
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.d_ch)+")");
				if(DiSettings.chinese_and_other){
					tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.chinese_and_other)+")");
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.only_en)+")");
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				tv_language.setText(getResources().getString(R.string.language_switcher)+"("+getResources().getString(R.string.only_ch)+")");
			}
		}
		
		sb_m_bottom.setChecked(DiSettings.use_bottom_msg);
		sbtn_end_tip.setChecked(DiSettings.use_dine_in_tip);
		sbtn_print_no_tip.setChecked(DiSettings.print_no_tip_txt);
		
		sb_reward_points.setChecked(DiSettings.reward_points);
		sb_hide_payment_btn.setChecked(DiSettings.hide_payment_btn);
		sb_less_than_fixed_value.setChecked(DiSettings.less_than_fixed_value);
		sb_hide_tip.setChecked(DiSettings.hide_tip_btn);
		sb_ask_receipt.setChecked(DiSettings.ask_receipt);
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
		sbtn_no_print_rpt.setChecked(DiSettings.no_print_rpt);
		sbtn_no_need_to_sign.setChecked(DiSettings.no_need_to_sign);
		sbtn_show_tel_dia_xx.setChecked(DiSettings.show_tel_dia_xx);
		sbtn_show_tg_list.setChecked(DiSettings.show_tg_list);
		sbtn_show_pick_up_list_auto.setChecked(DiSettings.show_pick_up_list_auto);
		// Inverted on purpose: the switch is on when no_real_odnum is false, and its handler in
		// onCheckedChanged stores the negation back, so the pair stays consistent.
		sbtn_no_real_odnum.setChecked(!DiSettings.no_real_odnum);
		sbtn_enter_name.setChecked(DiSettings.enter_name);
		sbtn_enter_name2.setChecked(DiSettings.enter_name2);
		sbtn_print_2_rc.setChecked(DiSettings.pay_charge_print_2_rc);
		sbtn_cg_no_print.setChecked(DiSettings.cg_no_print);
		sbtn_show_barcode.setChecked(DiSettings.show_barcode);
		sbtn_pul_show_temp.setChecked(DiSettings.pul_show_temp);
		sbtn_show_touch_to_order.setChecked(DiSettings.show_touch_to_order);
		sbtn_timeout_auto_exit.setChecked(DiSettings.timeout_auto_exit);
		sbtn_auto_move_pul.setChecked(DiSettings.auto_move_pul);
		sbtn_print_barcode.setChecked(DiSettings.print_barcode);
		sbtn_edit_tip_pic.setChecked(DiSettings.edit_tip_pic);
		sbtn_print_sign.setChecked(DiSettings.print_sign);
		
		sbtn_print_no_tabno.setChecked(DiSettings.print_no_tabno);
		sbtn_dine_in_real_odn.setChecked(DiSettings.dine_in_real_odn);
		sbtn_credit_info_in_bill.setChecked(DiSettings.credit_info_in_bill);
		sbtn_no_customer_copy.setChecked(DiSettings.no_customer_copy);
		sbtn_no_add_tips_tip.setChecked(DiSettings.no_add_tips_tip);
		sbtn_hide_hotsauce.setChecked(DiSettings.hide_hotsauce);
		sbtn_no_dfqr.setChecked(DiSettings.no_dfqr);
		sbtn_no_btm_msg.setChecked(DiSettings.no_btm_msg);
		sbtn_show_pick_up_and_void.setChecked(DiSettings.show_pick_up_and_void);
		sbtn_p_printer_ready.setChecked(DiSettings.p_printer_ready);
		sbtn_topping_multi.setChecked(DiSettings.toping_multi);
		sbtn_pc_no_print.setChecked(DiSettings.pc_no_print);
		
		
		// Shows the pick-up list reopen time in seconds, the same format setOpenPickUpListTime
		// writes after an edit.
		tv_auto_pul.setText(getString(R.string.restore_pul_window) + "( "
				+ DiSettings.open_pick_up_list_time + "s )");
		
	}

	private void initViews() {
		// Every field is looked up in activity_self_help_setting; setViews and setListener use
		// these fields without null checks, so this method has to run first and each id has to
		// exist in the layout.
		tv_change = (TextView) findViewById(R.id.tv_change);
		guest_show_big_catx = (RelativeLayout) findViewById(R.id.guest_show_big_catx);
		guest_food_name_location = (RelativeLayout) findViewById(R.id.guest_food_name_location);
		rl_4model = (RelativeLayout) findViewById(R.id.rl_4model);
		rl_pay_model = (RelativeLayout) findViewById(R.id.rl_pay_model);
		rl_set_non_food_code = (RelativeLayout) findViewById(R.id.rl_set_non_food_code);
		rl_credit_card_fee = (RelativeLayout) findViewById(R.id.rl_credit_card_fee);
		rl_card_fee_bfb = (RelativeLayout) findViewById(R.id.rl_card_fee_bfb);
		rl_set_yytime = (RelativeLayout) findViewById(R.id.rl_set_yytime);
		rl_reset_margin = (RelativeLayout) findViewById(R.id.rl_reset_margin);
		rl_set_plt = (RelativeLayout) findViewById(R.id.rl_set_plt);
		rl_reset_btn_margin = (RelativeLayout) findViewById(R.id.rl_reset_btn_margin);
		rl_print_sign_loc = (RelativeLayout) findViewById(R.id.rl_print_sign_loc);
		rl_help_print_note = (RelativeLayout) findViewById(R.id.rl_help_print_note);

		rl_81 = (RelativeLayout) findViewById(R.id.rl_81);
		rl_set_time_out = (RelativeLayout) findViewById(R.id.rl_set_time_out);
		rl_bar = (RelativeLayout) findViewById(R.id.rl_bar);
		rl_pul_guolv = (RelativeLayout) findViewById(R.id.rl_pul_guolv);
		rl_volume = (RelativeLayout) findViewById(R.id.rl_volume);
		rl_order_tip = (RelativeLayout) findViewById(R.id.rl_order_tip);

		slide_range_mode = (RelativeLayout) findViewById(R.id.slide_range_mode);
		table_access = (RelativeLayout) findViewById(R.id.table_access);
		kitchen = (RelativeLayout) findViewById(R.id.kitchen);
		pop_display_mode = (RelativeLayout) findViewById(R.id.pop_display_mode);

		set_guest_self_help_model = (SwitchButton) findViewById(R.id.set_guest_self_help_model);
		set_togo_guest_self_help_model = (SwitchButton) findViewById(R.id.set_togo_guest_self_help_model);
		guest_print_togo_rec = (SwitchButton) findViewById(R.id.guest_print_togo_rec);
		guest_print_togo_packing_rec = (SwitchButton) findViewById(R.id.guest_print_togo_packing_rec);
		guest_self_help_vertical = (SwitchButton) findViewById(R.id.guest_self_help_vertical);
		tip_fixed_value = (SwitchButton) findViewById(R.id.tip_fixed_value);
		not_show_name = (SwitchButton) findViewById(R.id.not_show_name);
		null_dish = (SwitchButton) findViewById(R.id.null_dish);
		mode_switch = (SwitchButton) findViewById(R.id.mode_switch);
		s_main_lang_show = (SwitchButton) findViewById(R.id.s_main_lang_show);
		hand_write = (SwitchButton) findViewById(R.id.hand_write);
		send_tel_to_email = (SwitchButton) findViewById(R.id.send_tel_to_email);
		pay_cash = (SwitchButton) findViewById(R.id.pay_cash);
		upload_data_at_end = (SwitchButton) findViewById(R.id.upload_data_at_end);
		pic_roll = (SwitchButton) findViewById(R.id.pic_roll);
		ordered_qrcode = (SwitchButton) findViewById(R.id.ordered_qrcode);
		order_gift = (SwitchButton) findViewById(R.id.order_gift);
		print_split = (SwitchButton) findViewById(R.id.print_split);
		receipt_ordnumid = (SwitchButton) findViewById(R.id.receipt_ordnumid);
		print_kitchen = (SwitchButton) findViewById(R.id.print_kitchen);
		no_table_go_wait = (SwitchButton) findViewById(R.id.no_table_go_wait);
		show_model = (SwitchButton) findViewById(R.id.show_model);
		combo_department=(SwitchButton) findViewById(R.id.combo_department);
		tv_no_table_go_wait = (TextView) findViewById(R.id.tv_no_table_go_wait);
		tv_no_table_go_wait2 = (TextView) findViewById(R.id.tv_no_table_go_wait2);
		tv_wdtel = (TextView) findViewById(R.id.tv_wdtel);
		tv_auto_pul = (TextView) findViewById(R.id.tv_auto_pul);

		cash_print_note = (SwitchButton) findViewById(R.id.cash_print_note);
		help_print_note = (SwitchButton) findViewById(R.id.help_print_note);

		guest_sold_out = (SwitchButton) findViewById(R.id.guest_sold_out);
		guest_no_show_dinein = (SwitchButton) findViewById(R.id.guest_no_show_dinein);
		guest_no_show_takeout = (SwitchButton) findViewById(R.id.guest_no_show_takeout);

		hide_search_help = (SwitchButton) findViewById(R.id.hide_search_help);
		hide_search = (SwitchButton) findViewById(R.id.hide_search);

		setting_password = (SwitchButton) findViewById(R.id.setting_password);
		choose_model_later = (SwitchButton) findViewById(R.id.choose_model_later);
		click_img = (SwitchButton) findViewById(R.id.click_img);
		hide_modify_button = (SwitchButton) findViewById(R.id.hide_modify_button);
		guest_usb_print = (SwitchButton) findViewById(R.id.guest_usb_print);
		share_table = (SwitchButton) findViewById(R.id.share_table);
		ask_number = (SwitchButton) findViewById(R.id.ask_number);
		del_unpaid = (SwitchButton) findViewById(R.id.del_unpaid);

		sb_reward_points = (SwitchButton) findViewById(R.id.sb_reward_points);

		sb_hide_payment_btn = (SwitchButton) findViewById(R.id.sb_hide_payment_btn);

		sb_less_than_fixed_value = (SwitchButton) findViewById(R.id.sb_less_than_fixed_value);

		sb_hide_tip = (SwitchButton) findViewById(R.id.sb_hide_tip);

		sb_ask_receipt = (SwitchButton) findViewById(R.id.sb_ask_receipt);

		set_togo_guest_self_help_save_model = (SwitchButton) findViewById(R.id.set_togo_guest_self_help_save_model);
		enter_code_for_fire = (SwitchButton) findViewById(R.id.enter_code_for_fire);
		reverse_portrait = (SwitchButton) findViewById(R.id.reverse_portrait);
		whether_print_signature = (SwitchButton) findViewById(R.id.whether_print_signature);

		guest_self_help_hold = (SwitchButton) findViewById(R.id.guest_self_help_hold);
		guest_server_order_not_login = (SwitchButton) findViewById(R.id.guest_server_order_not_login);
		auto_exit_close = (SwitchButton) findViewById(R.id.auto_exit_close);
		guest_done_charge = (SwitchButton) findViewById(R.id.guest_done_charge);
		guest_next_no_login = (SwitchButton) findViewById(R.id.guest_next_no_login);
		guest_self_help_new_order = (SwitchButton) findViewById(R.id.guest_self_help_new_order);
		take_number = (SwitchButton) findViewById(R.id.take_number);
		guest_bigpic_show_dinatouch_info = (SwitchButton) findViewById(R.id.guest_bigpic_show_dinatouch_info);
		guest_bigpic_show_restaurant_info = (SwitchButton) findViewById(R.id.guest_bigpic_show_restaurant_info);

		prepare_order = (SwitchButton) findViewById(R.id.prepare_order);
		set_show_main_guest = (SwitchButton) findViewById(R.id.set_show_main_guest);
		tv_guest_big_catx_def = (TextView) findViewById(R.id.tv_guest_big_catx_def);
		tv_guest_big_catx_def2 = (TextView) findViewById(R.id.tv_guest_big_catx_def2);
		tv_guest_food_name_location = (TextView) findViewById(R.id.tv_guest_food_name_location);
		tv_guest_food_name_location2 = (TextView) findViewById(R.id.tv_guest_food_name_location2);
		tv_slide_range_mode = (TextView) findViewById(R.id.tv_slide_range_mode);
		tv_table_access = (TextView) findViewById(R.id.tv_table_access);
		tv_4mode = (TextView) findViewById(R.id.tv_4mode);
		tv_kitchen = (TextView) findViewById(R.id.tv_kitchen);
		tv_pop_display_mode = (TextView) findViewById(R.id.tv_pop_display_mode);
		tv_non_food_code = (TextView) findViewById(R.id.tv_non_food_code);
		// The non-food code is appended in brackets only when one is stored; StringUtils.iif
		// chooses between the empty suffix and the bracketed code based on the emptiness test, so
		// an empty code leaves just the title.
		String w_non_food_code = DiSettings.w_non_food_code;
		tv_non_food_code.setText(getString(R.string.w_location_msg2)
				+ StringUtils.iif("".equals(w_non_food_code), "", " ("
						+ w_non_food_code + ")"));

		tv_credit_card_fee = (TextView) findViewById(R.id.tv_credit_card_fee);
		tv_card_fee_bfb = (TextView) findViewById(R.id.tv_card_fee_bfb);
		tv_set_yytime = (TextView) findViewById(R.id.tv_set_yytime);
		// The card fee percentage label is only filled when a value is stored, e.g. "2.5" becomes
		// "( 2.5% )"; setbfbFeeDialog writes the same format.
		if (!DiSettings.card_fee_bfb.equals("")) {
			tv_card_fee_bfb.setText(getString(R.string.set_fee_pst) + " ( "
					+ DiSettings.card_fee_bfb + "% )");
		}
		// Combined fee label: the credit card fee (with "0" passed to StringUtils.ifNull as the
		// fallback) followed by the minimum charge, e.g. fee "3.5" and minimum 10 give ": $3.5 ,
		// ... > $10".
		tv_credit_card_fee.setText(getString(R.string.credit_fee) + ": $"
				+ StringUtils.ifNull(DiSettings.credit_card_fee, "0") + " , "
				+ getString(R.string.min_amt) + " > $"
				+ DiSettings.minimum_charge);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_return = (RelativeLayout) findViewById(R.id.rl_return);
		clear = (RelativeLayout) findViewById(R.id.clear);

		rl_print = (RelativeLayout) findViewById(R.id.rl_print);

		rl_zhekou = (RelativeLayout) findViewById(R.id.rl_zhekou);
		sbtn_zhekou = (SwitchButton) findViewById(R.id.sbtn_zhekou);
		tv_zhekou = (TextView) findViewById(R.id.tv_zhekou);

		s_model1 = (SwitchButton) findViewById(R.id.s_model1);
		s_model2 = (SwitchButton) findViewById(R.id.s_model2);
		s_model3 = (SwitchButton) findViewById(R.id.s_model3);
		s_model4 = (SwitchButton) findViewById(R.id.s_model4);
		rl_language = (RelativeLayout) findViewById(R.id.rl_language);

		tv_language = (TextView) findViewById(R.id.tv_language);

		tv_slp = (TextView) findViewById(R.id.tv_slp);
		// Slide-show delay label in minutes from adv_begin_time; setBeginTimeDia later replaces it
		// with a shorter bracketed form holding only the number.
		tv_slp
				.setText(getResources().getString(R.string.slide_show_item_photo)
						+ " ("
						+ getResources().getString(R.string.delay_time)
						+ ": "
						+ DiSettings.adv_begin_time
						+ getResources().getString(R.string.min) + ")");

		tv_slp2 = (TextView) findViewById(R.id.tv_slp2);
		tv_cdcp = (TextView) findViewById(R.id.tv_cdcp);
		// The credit receipt printer list is appended in brackets when non-empty, like the
		// non-food code above.
		tv_cdcp.setText(getResources().getString(R.string.credit_receipt)
				+ StringUtils.iif(
						"".equals(DiSettings.credit_card_printer_list), "",
						" (" + DiSettings.credit_card_printer_list + ")"));
		// English copy of the slide-show label so both language variants show the same delay.
		tv_slp2.setText("Slide show item photo ( delay time: "
				+ DiSettings.adv_begin_time + " minutes )");
		rl_pax_ip = (RelativeLayout) findViewById(R.id.rl_pax_ip);
		rl_bigpic_info_en4 = (RelativeLayout) findViewById(R.id.rl_bigpic_info_en4);
		rl_cques = (RelativeLayout) findViewById(R.id.rl_cques);

		sb_m_bottom = (SwitchButton) findViewById(R.id.sb_m_bottom);

		rl_main_bottom_msg = (RelativeLayout) findViewById(R.id.rl_main_bottom_msg);

		rl_end_tip = (RelativeLayout) findViewById(R.id.rl_end_tip);

		rl_pos_id = (RelativeLayout) findViewById(R.id.rl_pos_id);

		rl_set_begin_time = (RelativeLayout) findViewById(R.id.rl_set_begin_time);
		rl_set_cdcp = (RelativeLayout) findViewById(R.id.rl_set_cdcp);

		sbtn_end_tip = (SwitchButton) findViewById(R.id.sbtn_end_tip);
		sbtn_print_no_tip = (SwitchButton) findViewById(R.id.sbtn_print_no_tip);

		sb_dinein_qrcode = (SwitchButton) findViewById(R.id.sb_dinein_qrcode);
		sb_only_en = (SwitchButton) findViewById(R.id.sb_only_en);

		sb_review = (SwitchButton) findViewById(R.id.sb_review);
		sb_dine_in_tax = (SwitchButton) findViewById(R.id.sb_dine_in_tax);
		sb_shopcar_no_dt = (SwitchButton) findViewById(R.id.sb_shopcar_no_dt);
		sb_show_hot = (SwitchButton) findViewById(R.id.sb_show_hot);
		sb_nopre_tip = (SwitchButton) findViewById(R.id.sb_nopre_tip);

		sb_show_wait_btn = (SwitchButton) findViewById(R.id.sb_show_wait_btn);
		sbtn_no_lang_btn = (SwitchButton) findViewById(R.id.sbtn_no_lang_btn);

		pr_no_iit = (SwitchButton) findViewById(R.id.pr_no_iit);

		sb_pr_no_detail = (SwitchButton) findViewById(R.id.sb_pr_no_detail);
		swb_set_ord_tel = (SwitchButton) findViewById(R.id.swb_set_ord_tel);

		sbtn_use_editatvt = (SwitchButton) findViewById(R.id.sbtn_use_editatvt);

		sbtn_hide_all_items_spcrq = (SwitchButton) findViewById(R.id.sbtn_hide_all_items_spcrq);

		sbtn_hide_normal_item = (SwitchButton) findViewById(R.id.sbtn_hide_normal_item);

		sbtn_take_out_psw = (SwitchButton) findViewById(R.id.sbtn_take_out_psw);

		sbtn_hide_sc_reward = (SwitchButton) findViewById(R.id.sbtn_hide_sc_reward);

		sbtn_hide_back_to_host = (SwitchButton) findViewById(R.id.sbtn_hide_back_to_host);
		sbtn_input_email_or_tel = (SwitchButton) findViewById(R.id.sbtn_input_email_or_tel);

		sbtn_no_qr_tip = (SwitchButton) findViewById(R.id.sbtn_no_qr_tip);
		sbtn_no_qr_tip2 = (SwitchButton) findViewById(R.id.sbtn_no_qr_tip2);

		sbtn_no_print_rpt = (SwitchButton) findViewById(R.id.sbtn_no_print_rpt);

		sbtn_no_need_to_sign = (SwitchButton) findViewById(R.id.sbtn_no_need_to_sign);

		sbtn_show_tel_dia_xx = (SwitchButton) findViewById(R.id.sbtn_show_tel_dia_xx);

		sbtn_show_tg_list = (SwitchButton) findViewById(R.id.sbtn_show_tg_list);

		sbtn_show_pick_up_list_auto = (SwitchButton) findViewById(R.id.sbtn_show_pick_up_list_auto);

		sbtn_no_real_odnum = (SwitchButton) findViewById(R.id.sbtn_no_real_odnum);

		sbtn_enter_name = (SwitchButton) findViewById(R.id.sbtn_enter_name);
		sbtn_enter_name2 = (SwitchButton) findViewById(R.id.sbtn_enter_name2);

		sbtn_print_2_rc = (SwitchButton) findViewById(R.id.sbtn_print_2_rc);

		sbtn_cg_no_print = (SwitchButton) findViewById(R.id.sbtn_cg_no_print);

		sbtn_show_barcode = (SwitchButton) findViewById(R.id.sbtn_show_barcode);

		sbtn_pul_show_temp = (SwitchButton) findViewById(R.id.sbtn_pul_show_temp);

		sbtn_show_touch_to_order = (SwitchButton) findViewById(R.id.sbtn_show_touch_to_order);

		sbtn_timeout_auto_exit = (SwitchButton) findViewById(R.id.sbtn_timeout_auto_exit);

		sbtn_auto_move_pul = (SwitchButton) findViewById(R.id.sbtn_auto_move_pul);

		sbtn_print_barcode = (SwitchButton) findViewById(R.id.sbtn_print_barcode);

		sbtn_edit_tip_pic = (SwitchButton) findViewById(R.id.sbtn_edit_tip_pic);

		sbtn_print_sign = (SwitchButton) findViewById(R.id.sbtn_print_sign);

		sbtn_print_no_tabno = (SwitchButton) findViewById(R.id.sbtn_print_no_tabno);

		sbtn_dine_in_real_odn = (SwitchButton) findViewById(R.id.sbtn_dine_in_real_odn);

		sbtn_credit_info_in_bill = (SwitchButton) findViewById(R.id.sbtn_credit_info_in_bill);

		sbtn_no_customer_copy = (SwitchButton) findViewById(R.id.sbtn_no_customer_copy);

		sbtn_no_add_tips_tip = (SwitchButton) findViewById(R.id.sbtn_no_add_tips_tip);

		sbtn_hide_hotsauce = (SwitchButton) findViewById(R.id.sbtn_hide_hotsauce);

		sbtn_no_dfqr = (SwitchButton) findViewById(R.id.sbtn_no_dfqr);

		sbtn_no_btm_msg = (SwitchButton) findViewById(R.id.sbtn_no_btm_msg);

		sbtn_show_pick_up_and_void = (SwitchButton) findViewById(R.id.sbtn_show_pick_up_and_void);

		sbtn_p_printer_ready = (SwitchButton) findViewById(R.id.sbtn_p_printer_ready);

		sbtn_topping_multi = (SwitchButton) findViewById(R.id.sbtn_topping_multi);

		sbtn_pc_no_print = (SwitchButton) findViewById(R.id.sbtn_pc_no_print);
	}

	// Registers this activity for every row handled in onClick and every switch handled in
	// onCheckedChanged.
	private void setListener() {
		kitchen.setOnClickListener(this);
		rl_zhekou.setOnClickListener(this);
		rl_order_tip.setOnClickListener(this);
		rl_bigpic_info_en4.setOnClickListener(this);
		rl_bar.setOnClickListener(this);
		rl_pay_model.setOnClickListener(this);
		rl_4model.setOnClickListener(this);
		rl_end_tip.setOnClickListener(this);
		rl_volume.setOnClickListener(this);
		guest_food_name_location.setOnClickListener(this);
		rl_set_yytime.setOnClickListener(this);
		rl_set_begin_time.setOnClickListener(this);
		rl_set_time_out.setOnClickListener(this);
		rl_print.setOnClickListener(this);
		guest_show_big_catx.setOnClickListener(this);
		rl_set_cdcp.setOnClickListener(this);
		rl_print_sign_loc.setOnClickListener(this);
		rl_credit_card_fee.setOnClickListener(this);
		rl_card_fee_bfb.setOnClickListener(this);
		rl_pax_ip.setOnClickListener(this);
		rl_pos_id.setOnClickListener(this);
		clear.setOnClickListener(this);
		rl_language.setOnClickListener(this);
		rl_set_plt.setOnClickListener(this);
		slide_range_mode.setOnClickListener(this);
		table_access.setOnClickListener(this);
		rl_pul_guolv.setOnClickListener(this);
		rl_cques.setOnClickListener(this);
		rl_set_non_food_code.setOnClickListener(this);
		rl_return.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		rl_81.setOnClickListener(this);
		rl_reset_margin.setOnClickListener(this);
		rl_reset_btn_margin.setOnClickListener(this);
		rl_main_bottom_msg.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		rl_help_print_note.setOnClickListener(this);
		// From here the switches are registered; all of them report to onCheckedChanged. Switches
		// that are never registered, such as guest_bigpic_show_dinatouch_info and
		// sb_dinein_qrcode, can be toggled on screen but no handler here stores their state.
		ask_number.setOnCheckedChangeListener(this);
		auto_exit_close.setOnCheckedChangeListener(this);
		whether_print_signature.setOnCheckedChangeListener(this);
		receipt_ordnumid.setOnCheckedChangeListener(this);
		ordered_qrcode.setOnCheckedChangeListener(this);
		guest_no_show_takeout.setOnCheckedChangeListener(this);
		hand_write.setOnCheckedChangeListener(this);
		pic_roll.setOnCheckedChangeListener(this);
		print_kitchen.setOnCheckedChangeListener(this);
		print_split.setOnCheckedChangeListener(this);
		pay_cash.setOnCheckedChangeListener(this);
		enter_code_for_fire.setOnCheckedChangeListener(this);
		click_img.setOnCheckedChangeListener(this);
		null_dish.setOnCheckedChangeListener(this);
		pr_no_iit.setOnCheckedChangeListener(this);
		del_unpaid.setOnCheckedChangeListener(this);
		order_gift.setOnCheckedChangeListener(this);
		prepare_order.setOnCheckedChangeListener(this);
		share_table.setOnCheckedChangeListener(this);
		no_table_go_wait.setOnCheckedChangeListener(this);
		sbtn_show_tel_dia_xx.setOnCheckedChangeListener(this);
		send_tel_to_email.setOnCheckedChangeListener(this);
		cash_print_note.setOnCheckedChangeListener(this);
		reverse_portrait.setOnCheckedChangeListener(this);
		s_main_lang_show.setOnCheckedChangeListener(this);
		help_print_note.setOnCheckedChangeListener(this);
		guest_self_help_hold.setOnCheckedChangeListener(this);
		guest_self_help_vertical.setOnCheckedChangeListener(this);
		guest_self_help_new_order.setOnCheckedChangeListener(this);
		guest_next_no_login.setOnCheckedChangeListener(this);
		guest_sold_out.setOnCheckedChangeListener(this);
		guest_print_togo_rec.setOnCheckedChangeListener(this);
		guest_print_togo_packing_rec.setOnCheckedChangeListener(this);
		guest_no_show_dinein.setOnCheckedChangeListener(this);
		guest_done_charge.setOnCheckedChangeListener(this);
		guest_usb_print.setOnCheckedChangeListener(this);
		guest_bigpic_show_restaurant_info.setOnCheckedChangeListener(this);
		choose_model_later.setOnCheckedChangeListener(this);
		hide_modify_button.setOnCheckedChangeListener(this);
		hide_search.setOnCheckedChangeListener(this);
		hide_search_help.setOnCheckedChangeListener(this);
		set_guest_self_help_model.setOnCheckedChangeListener(this);
		set_togo_guest_self_help_model.setOnCheckedChangeListener(this);
		set_togo_guest_self_help_save_model.setOnCheckedChangeListener(this);
		sbtn_show_pick_up_list_auto.setOnCheckedChangeListener(this);
		sbtn_show_pick_up_and_void.setOnCheckedChangeListener(this);
		setting_password.setOnCheckedChangeListener(this);
		sb_only_en.setOnCheckedChangeListener(this);
		sb_nopre_tip.setOnCheckedChangeListener(this);
		sb_pr_no_detail.setOnCheckedChangeListener(this);
		sb_review.setOnCheckedChangeListener(this);
		sb_reward_points.setOnCheckedChangeListener(this);
		upload_data_at_end.setOnCheckedChangeListener(this);
		sbtn_cg_no_print.setOnCheckedChangeListener(this);
		tip_fixed_value.setOnCheckedChangeListener(this);
		sb_less_than_fixed_value.setOnCheckedChangeListener(this);
		sbtn_use_editatvt.setOnCheckedChangeListener(this);
		swb_set_ord_tel.setOnCheckedChangeListener(this);
		sb_m_bottom.setOnCheckedChangeListener(this);
		sbtn_end_tip.setOnCheckedChangeListener(this);
		sbtn_edit_tip_pic.setOnCheckedChangeListener(this);
		sbtn_enter_name.setOnCheckedChangeListener(this);
		sbtn_enter_name2.setOnCheckedChangeListener(this);
		sbtn_hide_sc_reward.setOnCheckedChangeListener(this);
		sbtn_auto_move_pul.setOnCheckedChangeListener(this);
		sbtn_pul_show_temp.setOnCheckedChangeListener(this);
		sbtn_credit_info_in_bill.setOnCheckedChangeListener(this);
		sbtn_input_email_or_tel.setOnCheckedChangeListener(this);
		sbtn_zhekou.setOnCheckedChangeListener(this);
		show_model.setOnCheckedChangeListener(this);
		sbtn_show_tg_list.setOnCheckedChangeListener(this);
		sbtn_show_touch_to_order.setOnCheckedChangeListener(this);
		sbtn_show_barcode.setOnCheckedChangeListener(this);
		sbtn_take_out_psw.setOnCheckedChangeListener(this);
		sbtn_timeout_auto_exit.setOnCheckedChangeListener(this);
		sbtn_topping_multi.setOnCheckedChangeListener(this);
		mode_switch.setOnCheckedChangeListener(this);
		sb_dine_in_tax.setOnCheckedChangeListener(this);
		sb_hide_payment_btn.setOnCheckedChangeListener(this);
		sb_hide_tip.setOnCheckedChangeListener(this);
		sb_show_wait_btn.setOnCheckedChangeListener(this);
		sbtn_hide_back_to_host.setOnCheckedChangeListener(this);
		sbtn_hide_all_items_spcrq.setOnCheckedChangeListener(this);
		sbtn_hide_hotsauce.setOnCheckedChangeListener(this);
		sb_shopcar_no_dt.setOnCheckedChangeListener(this);
		sbtn_no_dfqr.setOnCheckedChangeListener(this);
		sbtn_no_add_tips_tip.setOnCheckedChangeListener(this);
		sbtn_no_btm_msg.setOnCheckedChangeListener(this);
		sbtn_no_customer_copy.setOnCheckedChangeListener(this);
		sbtn_no_lang_btn.setOnCheckedChangeListener(this);
		sbtn_no_need_to_sign.setOnCheckedChangeListener(this);
		sbtn_no_print_rpt.setOnCheckedChangeListener(this);
		sbtn_no_qr_tip.setOnCheckedChangeListener(this);
		sbtn_no_qr_tip2.setOnCheckedChangeListener(this);
		sbtn_p_printer_ready.setOnCheckedChangeListener(this);
		sbtn_pc_no_print.setOnCheckedChangeListener(this);
		sbtn_print_2_rc.setOnCheckedChangeListener(this);
		sbtn_print_barcode.setOnCheckedChangeListener(this);
		sbtn_print_no_tabno.setOnCheckedChangeListener(this);
		sbtn_print_no_tip.setOnCheckedChangeListener(this);
		sbtn_print_sign.setOnCheckedChangeListener(this);
		sb_ask_receipt.setOnCheckedChangeListener(this);
		take_number.setOnCheckedChangeListener(this);
		sbtn_dine_in_real_odn.setOnCheckedChangeListener(this);
		sbtn_no_real_odnum.setOnCheckedChangeListener(this);
		sb_show_hot.setOnCheckedChangeListener(this);
		not_show_name.setOnCheckedChangeListener(this);
		sbtn_hide_normal_item.setOnCheckedChangeListener(this);
		combo_department.setOnCheckedChangeListener(this);
	}

    @Override
    public void onClick(View v) {
        // One handler for every row registered in setListener; the view id picks the case. Some
        // cases build their dialog inline, others delegate to a helper method below.
        switch (v.getId()) {
            case R.id.kitchen:
                // Rows are listed in kitchen array order, so the tapped position is directly an
                // index into kitchen_value when saving.
                String[] arr2 = new String[]{getResources().getStringArray(R.array.kitchen)[0], getResources().
                        getStringArray(R.array.kitchen)[1], getResources().getStringArray(R.array.kitchen)[2]};

                // Reset to -1 so a stored value that matches none of the three modes can be
                // recognised when OK is pressed.
                yourChoice3 = -1;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.kitchen_print_order);

                int index2 = 0;
                // Preselects the row of the stored mode. If the stored value matches none, row 0
                // is highlighted but yourChoice3 stays -1, so pressing OK without tapping a row
                // stores an empty string and the label ends in " ()".
                if (DiSettings.kitchen.equals("not_login")) {
                    yourChoice3 = 0;
                    index2 = 0;
                } else if (DiSettings.kitchen.equals("login")) {
                    yourChoice3 = 1;
                    index2 = 1;
                } else if (DiSettings.kitchen.equals("off")) {
                    yourChoice3 = 2;
                    index2 = 2;
                }
                builder.setSingleChoiceItems(arr2, index2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the pending choice changes on a tap; nothing is stored until OK.
                        yourChoice3 = which;

                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String txt_vlaue = "";
                        String txt_value2 = "";
                        if (yourChoice3 != -1) {
                            if (yourChoice3 == 0) {
                                txt_vlaue = getResources().getStringArray(R.array.kitchen_value)[0];
                                txt_value2 = getResources().getStringArray(R.array.kitchen)[0];
                            } else if (yourChoice3 == 1) {
                                txt_vlaue = getResources().getStringArray(R.array.kitchen_value)[1];
                                txt_value2 = getResources().getStringArray(R.array.kitchen)[1];
                            } else if (yourChoice3 == 2) {
                                txt_vlaue = getResources().getStringArray(R.array.kitchen_value)[2];
                                txt_value2 = getResources().getStringArray(R.array.kitchen)[2];
                            }

                        }
                        // Storage and the live field are both updated, then the label is rebuilt
                        // with the display text for the same index.
                        DiSettings.putString("kitchen", txt_vlaue);
                        DiSettings.kitchen = txt_vlaue;
                        tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + " (" + txt_value2 + ")");
                    }
                });
                builder.show();
                break;
            case R.id.rl_zhekou:
                // When the discount switch is already on, the row opens the rate dialog directly;
                // when it is off, the row only turns the switch on.
                if (sbtn_zhekou.isChecked()) {
                    showInputDialog();
                } else {
                    sbtn_zhekou.setChecked(true);
                }
                break;

            case R.id.rl_order_tip:
                // The row only opens the reminder dialog while the tip picture switch is on;
                // otherwise the tap does nothing.
                if (sbtn_edit_tip_pic.isChecked) {
                    setTipAndPicDia();
                }

                break;
            case R.id.rl_bigpic_info_en4:
                setEN4Dialog();
                break;
            case R.id.rl_bar:
                setEncryptDia();
                break;

            case R.id.rl_pay_model:
                payModel();
                break;

            case R.id.rl_4model:
                chooseModel2();
                break;
            case R.id.rl_end_tip:
                startActivity(new Intent(this, SetDineInTipActivity.class));
                break;
            case R.id.rl_volume:
                setVolumeDia();
                break;
            case R.id.guest_food_name_location:

                // The editor accepts only digits and commas, so the value is a comma-separated
                // list of numbers such as "3,12"; the OK handler upper-cases it before storing,
                // which leaves such text unchanged.
                final EditText editText11 = new EditText(this);
                editText11.setText(DiSettings.guest_food_name_location);
                editText11.setKeyListener(new NumberKeyListener() {

                    @Override
                    protected char[] getAcceptedChars() {
                        char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ','};
                        return numberChars;
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }
                });
                AlertDialog.Builder inputDialog1 =
                        new AlertDialog.Builder(this);
                inputDialog1.setTitle("请以英文逗号分割").setView(
                        editText11
                );
                // The buttons are placed crosswise: the positive slot carries the cancel label and
                // only dismisses, while the negative slot carries the OK label and stores the
                // text.
                inputDialog1.setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                inputDialog1.setNegativeButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The same text goes to storage, to the live field and to both
                                // labels; no further checking of the list format is done here.
                                String txt = editText11.getText().
                                        toString().toUpperCase();
                                DiSettings.putString("guest_food_name_location", txt);
                                DiSettings.guest_food_name_location = txt;
                                tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item) + " (" + txt + " ) ");

                                tv_guest_food_name_location2.setText("Promote additional item" + " (" + txt + " ) ");
                            }
                        }).show();
                break;
            case R.id.rl_set_yytime:
                startActivity(new Intent(this, SetOpenTimeActivity.class));
                break;
            case R.id.rl_set_begin_time:
                setBeginTimeDia();
                break;
            case R.id.rl_set_time_out:
                // Like the discount row: the timeout dialog opens only when auto exit is already
                // on, otherwise the row turns the switch on.
                if (sbtn_timeout_auto_exit.isChecked) {
                    setTimeOutDia();
                } else {
                    sbtn_timeout_auto_exit.setChecked(true);
                }
                break;
            case R.id.rl_print:
                startActivity(new Intent(this, PrinterSetting.class));
                break;
            case R.id.guest_show_big_catx:
                // Request code 1 is matched in onActivityResult, which rebuilds the menu-type
                // labels when SetBigCatxActivity returns RESULT_OK.
                startActivityForResult(new Intent(this, SetBigCatxActivity.class), 1);
                break;
            case R.id.rl_set_cdcp:
                setCreditCardPrinterDia2();
                break;
            case R.id.rl_print_sign_loc:
                setPrintSignLoc();
                break;
            case R.id.rl_credit_card_fee:
                setFeeDialog();
                break;
            case R.id.rl_card_fee_bfb:
                setbfbFeeDialog();
                break;

            case R.id.rl_pax_ip:
                // The id picks which fragment dialog to show. The Bundle passed is empty.
                showFragmentDialog(DialogUtil.DIALOG_SETTING_PAX_IP, new Bundle());
                break;
            case R.id.rl_pos_id:
                showFragmentDialog(DialogUtil.DIALOG_SETTING_POS_ID, new Bundle());
                break;
            case R.id.clear:
                askClearDia();
                break;
            case R.id.rl_language:
                showLanguageDialog2();
                break;
            case R.id.rl_set_plt:
                setOpenPickUpListTime();
                break;
            case R.id.slide_range_mode:

                // The dialog shows the slide_range_mode strings in the order [1], [2], [0], so row
                // positions differ from value indices; the preselection below maps off to row 2,
                // on_display to row 0 and on_not_display to row 1.
                String[] arr_slide_range_mode = new String[]{getResources().getStringArray(R.array.slide_range_mode)[1], getResources().
                        getStringArray(R.array.slide_range_mode)[2], getResources().getStringArray(R.array.slide_range_mode)[0]};

                // Reset so an unrecognised stored value leaves the pending choice at -1; pressing
                // OK then stores an empty string.
                yourChoice = -1;

                AlertDialog.Builder builder_slide_range_mode = new AlertDialog.Builder(this);
                builder_slide_range_mode.setTitle(R.string.scroll_within_the_title);

                int index_slide_range_mode = 0;
                if (DiSettings.slide_range_mode.equals("off")) {
                    yourChoice = 0;
                    index_slide_range_mode = 2;
                } else if (DiSettings.slide_range_mode.equals("on_display")) {
                    yourChoice = 1;
                    index_slide_range_mode = 0;
                } else if (DiSettings.slide_range_mode.equals("on_not_display")) {
                    yourChoice = 2;
                    index_slide_range_mode = 1;
                }
                builder_slide_range_mode.setSingleChoiceItems(arr_slide_range_mode, index_slide_range_mode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the displayed list order differs from the value array order
                        switch (which) {
                            // Row 0 shows entry [1], so tapping the top row selects on_display as
                            // value index 1; row 2 shows entry [0], so it selects off.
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
                builder_slide_range_mode.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String txt_vlaue = "";
                        String txt_value2 = "";
                        // On OK the pending value index reads both the stored value array and the
                        // display array at the same position, keeping setting and label
                        // consistent.
                        if (yourChoice != -1) {
                            if (yourChoice == 0) {
                                txt_vlaue = getResources().getStringArray(R.array.slide_range_mode_value)[0];
                                txt_value2 = getResources().getStringArray(R.array.slide_range_mode)[0];
                            } else if (yourChoice == 1) {
                                txt_vlaue = getResources().getStringArray(R.array.slide_range_mode_value)[1];
                                txt_value2 = getResources().getStringArray(R.array.slide_range_mode)[1];
                            } else if (yourChoice == 2) {
                                txt_vlaue = getResources().getStringArray(R.array.slide_range_mode_value)[2];
                                txt_value2 = getResources().getStringArray(R.array.slide_range_mode)[2];
                            }

                        }
                        DiSettings.putString("slide_range_mode", txt_vlaue);
                        DiSettings.slide_range_mode = txt_vlaue;
                        tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title) + " (" + txt_value2 + ")");
                    }
                });
                builder_slide_range_mode.show();
                break;
            case R.id.table_access:
                sshowDialog2();
                break;
            case R.id.rl_pul_guolv:
                startActivity(new Intent(this, SetPickUpListFilterActivity.class));
                break;
            case R.id.rl_cques:
                startActivity(new Intent(this, AddQuestionActivity.class));
                break;
            case R.id.rl_set_non_food_code:
                setOtherLocDialog();
                break;
            case R.id.rl_return:
                // Both back controls re-arm the upload question before calling onBackPressed, even
                // if an earlier path had disarmed it.
                showSaveSettingDia = true;
                onBackPressed();
                break;
            case R.id.ll_back:
                showSaveSettingDia = true;
                onBackPressed();
                break;

            case R.id.rl_81:
                // The skip-rules dialog for name and phone is only reachable while that switch is
                // on; otherwise the row just turns it on.
                if (sbtn_show_tel_dia_xx.isChecked) {
                    askAllowSkip();
                } else {
                    sbtn_show_tel_dia_xx.setChecked(true);
                }

                break;
            case R.id.rl_reset_margin:
                resetMarginDia();
                break;
            case R.id.rl_reset_btn_margin:
                resetbtnMarginDia();
                break;

            case R.id.rl_main_bottom_msg:
                // This reads the stored flag rather than the switch; if the bottom message is
                // disabled, the row only turns its switch on.
                if (DiSettings.use_bottom_msg) {
                    showEditMsgDialog();
                } else {
                    sb_m_bottom.setChecked(true);
                }
                break;
            case R.id.tv_change:
                // Switches to the other settings screen and finishes this one directly, so neither
                // the upload question nor the process restart in onBackPressed happens.
                startActivity(new Intent(this, NewSettingActivity.class));
                finish();
                break;
            case R.id.rl_help_print_note:
                // With the help note switch on, the row edits the note in PrintNoteActivity with
                // flag 2 (the cash note uses flag 1); request 222 makes onActivityResult resync
                // the switches afterwards.
                if (help_print_note.isChecked) {
                    Intent intent = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
                    intent.putExtra("flag", 2);
                    startActivityForResult(intent, 222);
                } else {
                    help_print_note.setChecked(true);
                }

                break;
        }
    }

    private void setVolumeDia() {

        // Three radio buttons map onto two stored flags: radio1 is maximum volume, radio2 minimum
        // volume, radio3 neither. Saving always writes both flags, so at most one is true
        // afterwards.
        AlertDialog.Builder alertDialog_change = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater mInflater = getLayoutInflater();
        View myDialog = mInflater.inflate(R.layout.set_volume_dialog, null);
        alertDialog_change.setView(myDialog);
        final AlertDialog dialog = alertDialog_change.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_yes = (Button) myDialog.findViewById(R.id.btn_yes);
        final RadioButton radio1 = (RadioButton) myDialog.findViewById(R.id.radio1);
        final RadioButton radio2 = (RadioButton) myDialog.findViewById(R.id.radio2);
        final RadioButton radio3 = (RadioButton) myDialog.findViewById(R.id.radio3);


        // Preselection: neither flag set selects radio3; a set minimum selects radio2, and a set
        // maximum selects radio1, checked last.
        if ((!DiSettings.use_min_volume) && (!DiSettings.use_max_volume)) {
            radio3.setChecked(true);
        }
        if (DiSettings.use_min_volume) {
            radio2.setChecked(true);
        }
        if (DiSettings.use_max_volume) {
            radio1.setChecked(true);

        }
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled from outside or with back, so this button is the
                // only way out and always stores the current radio choice.
                if (radio1.isChecked()) {
                    DiSettings.use_min_volume = false;
                    DiSettings.putBoolean("use_min_volume", false);

                    DiSettings.use_max_volume = true;
                    DiSettings.putBoolean("use_max_volume", true);
                } else if (radio2.isChecked()) {
                    DiSettings.use_min_volume = true;
                    DiSettings.putBoolean("use_min_volume", true);

                    DiSettings.use_max_volume = false;
                    DiSettings.putBoolean("use_max_volume", false);
                } else {
                    DiSettings.use_min_volume = false;
                    DiSettings.putBoolean("use_min_volume", false);

                    DiSettings.use_max_volume = false;
                    DiSettings.putBoolean("use_max_volume", false);
                }
                dialog.dismiss();
            }
        });

    }

    private void setPrintSignLoc() {
        final AlertDialog.Builder alertDialog_change = new AlertDialog.Builder(this);
        // The title is set twice; the later "POS ID:" text is the one the dialog shows.
        alertDialog_change.setTitle(getResources().getString(R.string.self_order_mode));
        LayoutInflater mInflater = LayoutInflater.from(this);
        View myDialog = mInflater.inflate(R.layout.set_charge_receipt_posid, null);
        alertDialog_change.setView(myDialog);
        alertDialog_change.setTitle("POS ID:");
        final EditText et_pid = (EditText) myDialog.findViewById(R.id.et_pid);
        et_pid.setText(DiSettings.print_signature_posid);
        // Places the caret at the end of the stored POS ID; any exception from setSelection is
        // ignored so the dialog still opens.
        try {
            et_pid.setSelection(DiSettings.print_signature_posid.length());
        } catch (Exception e) {

        }
        alertDialog_change.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The keyboard is hidden before the value is read and stored. The dialog has no
                // other button and cannot be cancelled, so Done is the only way to close it.
                hidekeyboard(et_pid);
                String et_pid_txt = et_pid.getText().toString();
                DiSettings.putString("print_signature_posid", et_pid_txt);
                DiSettings.print_signature_posid = et_pid_txt;
                dialog.dismiss();

            }
        });
        final AlertDialog dialog = alertDialog_change.show();
        dialog.setCancelable(false);

    }

	/**
	 * set remind message after order
	 */
	private void setTipAndPicDia(){
		// Two independent choices are edited here: the reminder text shown after an order (preset
		// or custom) and whether the clean-hands picture is hidden. The text is saved with the
		// button; the picture choice is saved as soon as a box changes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.set_tip_and_pic_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final CheckBox cb_zdy=(CheckBox) view.findViewById(R.id.cb_zdy);
        final CheckBox cb_clean_hands=(CheckBox) view.findViewById(R.id.cb_clean_hands);
        final CheckBox cb_show=(CheckBox) view.findViewById(R.id.cb_show);
        final CheckBox cb_hide=(CheckBox) view.findViewById(R.id.cb_hide);
        Button button=(Button) view.findViewById(R.id.btn_save);
        final EditText et=(EditText) view.findViewById(R.id.et);
        // An empty stored text or the stored preset text selects the preset box; any other text is
        // put in the editor and selects the custom box.
        if (DiSettings.remind_after_order.equals("")||DiSettings.remind_after_order.equals("Please clean your hands.")) {
        	cb_zdy.setChecked(false);
        	cb_clean_hands.setChecked(true);
		}else {
        	et.setText(DiSettings.remind_after_order);
        	cb_zdy.setChecked(true);
        	cb_clean_hands.setChecked(false);
		}
        if(!DiSettings.hide_clean_hands_pic){
	        cb_show.setChecked(true);
	        cb_hide.setChecked(false);
        }else {
        	cb_show.setChecked(false);
	        cb_hide.setChecked(true);
		}
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String str;
				// The custom box uses the editor text as is, even when empty; otherwise the fixed
				// preset sentence is stored.
				if (cb_zdy.isChecked()) {
					str=et.getText().toString();
				}else {
					str="Please clean your hands.";
				}
				DiSettings.putString("remind_after_order", str);
				DiSettings.remind_after_order = str;
				dialog.dismiss();
			}
		});
        // These two boxes behave like a radio pair. Checking one clears the other; clearing one
        // while the other is also clear checks it again, so exactly one stays checked. Clearing
        // the partner from inside this listener fires the partner's listener, which sees this box
        // checked and therefore does nothing more.
        cb_zdy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					if (cb_clean_hands.isChecked()) {
						cb_clean_hands.setChecked(false);
					}
				}else {
					if (!cb_clean_hands.isChecked()) {
						cb_zdy.setChecked(true);
					}
				}
			}
		});
        cb_clean_hands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					if (cb_zdy.isChecked()) {
						cb_zdy.setChecked(false);
					}
				}else {
					if (!cb_zdy.isChecked()) {
						cb_clean_hands.setChecked(true);
					}
				}
			}
		});
        // Same pairing for show and hide picture, with the difference that a newly checked box
        // also stores hide_clean_hands_pic1 and the live field at once.
        CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic=false;
					if (cb_hide.isChecked()){
						cb_hide.setChecked(false);
					}
				}else {
					if (!cb_hide.isChecked()) {
						cb_show.setChecked(true);
					}
				}
			}
		};
		cb_show.setOnCheckedChangeListener(listener);
		// Checking hide stores true under the same key that checking show stores false under, so
		// the last checked box decides the stored value.
		cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				if (isChecked) {
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic=true;
					if (cb_show.isChecked()) {
						cb_show.setChecked(false);
					}
				}else {
					if (!cb_show.isChecked()) {
						cb_hide.setChecked(true);
					}
				}
			}
		});
	}

	private void setEncryptDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.set_encrypt_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The single checkbox stores use_encrypt_barcode on every change; the close button below
        // only dismisses, so there is nothing to confirm.
        final CheckBox cb=(CheckBox) view.findViewById(R.id.cb);
        cb.setChecked(DiSettings.use_encrypt_barcode);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				DiSettings.putBoolean("use_encrypt_barcode", isChecked);
				DiSettings.use_encrypt_barcode = isChecked;
			}
		});
        Button button=(Button) view.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void setTimeOutDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				getResources().getString(R.string.kvd_timeout_text2));
		View view = View.inflate(this, R.layout.set_time_out_value, null);
		final EditText et_time = (EditText) view.findViewById(R.id.et_time);
		// The current timeout is shown with the caret at its end; a failure to set the selection
		// is only logged.
		et_time.setText(DiSettings.auto_exit_time + "");
        try {
            et_time.setSelection((DiSettings.auto_exit_time + "").length());
        } catch (Exception e) {e.printStackTrace();}
		final CheckBox cb_playsound=(CheckBox) view.findViewById(R.id.cb_playsound);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_time=et_time.getText().toString();
				// An empty field shows a failure toast and stores nothing; the dialog still
				// closes, since AlertDialog buttons dismiss after their handler.
				if (str_time.equals("")) {
					ToastUtils.showFailure(getApplicationContext(), "空值无效");
					return;
				}
				int time = Integer.parseInt(str_time);
				// Values below 10 are raised to 10, so "5" is stored as 10 and "30" stays 30.
				if (time < 10) time = 10;
	            DiSettings.putInt("auto_exit_time", time);
	            DiSettings.auto_exit_time = time;
			}
		});
		builder.show();
		// The sound checkbox is set up after show and stores its value on each change,
		// independently of the OK button.
		cb_playsound.setChecked(DiSettings.timeout_playsound);
		cb_playsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
				DiSettings.putBoolean("timeout_playsound", isChecked);
				DiSettings.timeout_playsound = isChecked;
			}
		});
	}

	private void askClearDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        TextView remind0=(TextView) view.findViewById(R.id.remind0);
        // The same confirmation layout as the margin resets is reused, with its prompt text
        // replaced.
        remind0.setText("确认清除？");
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				// Clearing deletes the stored preferences and databases; the upload question is
				// then disarmed so onBackPressed exits and restarts the app without sending the
				// just-deleted settings.
				clearDate();
				showSaveSettingDia = false;
				onBackPressed();
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}

	private void setCreditCardPrinterDia2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
	            getResources().getString(R.string.self_order_mode));

		View view = View.inflate(this,
				R.layout.set_charge_receipt_posid, null);
		builder.setView(view);
		// This later title replaces the mode title set above.
		builder.setTitle("信用卡收据打印机编号:");
		final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);
		final CheckBox cb_p2 = (CheckBox) view.findViewById(R.id.cb_p2);
		// The second-receipt checkbox starts from the stored flag; it is written both on every
		// change (listener below) and again on Done.
		cb_p2.setChecked(DiSettings.pay_charge_print_2_rc);
		String text = DiSettings.getString("credit_card_printer_list");
		et_pid.setText(text);
		try {
			et_pid.setSelection(text.length());
		} catch (Exception e) {}
		builder.setPositiveButton(R.string.done,
			new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	hidekeyboard(et_pid);
                	String str = et_pid.getText().toString();
                	DiSettings.putString("credit_card_printer_list", str);
                	DiSettings.credit_card_printer_list = str;
                	// After saving, the label is rebuilt with fixed Chinese text rather than the
                	// credit_receipt resource that initViews uses, with the list in brackets when
                	// non-empty.
                	tv_cdcp.setText("信用卡收据打印机编号"+StringUtils.iif("".equals(str), "", " (" + str + ")"));
                	DiSettings.putBoolean("pay_charge_print_2_rc", cb_p2.isChecked());
                	DiSettings.pay_charge_print_2_rc = cb_p2.isChecked();
                	arg0.dismiss();
                }
        });
		// The dialog is made non-cancelable after it is shown, so Done is the only way to close
		// it.
		builder.show().setCancelable(false);
		cb_p2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				DiSettings.pay_charge_print_2_rc = isChecked;
			}
		});
		LinearLayout ll_p2=(LinearLayout) view.findViewById(R.id.ll_p2);
		// Tapping anywhere on the row toggles the checkbox, which in turn runs the listener that
		// stores the flag.
		ll_p2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cb_p2.setChecked(!cb_p2.isChecked());
			}
		});
	}

	private void resetbtnMarginDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        // Yes resets six stored button margins (new user, ready and pick-up list, each with a _ch
        // variant) to 0 in storage and in the live fields, then confirms with a toast.
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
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
		       ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}

	private void resetMarginDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no=(Button) view.findViewById(R.id.btn_no);
        Button btn_yes=(Button) view.findViewById(R.id.btn_yes);
        // Yes resets only margin_csz to 0; No just closes.
        btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				DiSettings.putInt("margin_csz", 0);
		       DiSettings.margin_csz = 0;
		        ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
			}
		});
        btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
	}

	private void setCreditCardPrinterDia() {
		// A simpler editor for the credit receipt printer list than setCreditCardPrinterDia2: only
		// a text field, with no second-receipt option.
		String text = DiSettings.getString("credit_card_printer_list");
		final EditText editText = new EditText(this);
		editText.setText(text);
        try {
            // Moves the caret to the end; an exception from setSelection is ignored.
            editText.setSelection(text.length());
        } catch (Exception e) {}

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("信用卡收据打印机编号:").setView(editText);
        builder.setNegativeButton(R.string.cancel,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	hidekeyboard(editText);
                    	dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.done,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	hidekeyboard(editText);
                    	String str = editText.getText().toString();
                    	DiSettings.putString("credit_card_printer_list", str);
                        DiSettings.credit_card_printer_list = str;
                        tv_cdcp.setText("信用卡收据打印机编号"+StringUtils.iif("".equals(str), "", " (" + str + ")"));
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();
	}

	private void setBeginTimeDia() {
		final EditText editText = new EditText(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		editText.setText(DiSettings.adv_begin_time+"");
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.getText().toString().length());
		builder.setTitle("設置開始播放圖片廣告的時間").setView(editText);
		builder.setNegativeButton(R.string.cancel,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.done,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Default of 10 when the field is empty or cannot be parsed; 0 is raised
						// to 1. Examples: "" gives 10, "0" gives 1, "5" gives 5.
						int r = 10;
						String s = editText.getText().toString();
						if (!s.equals("")) {
							try {
								r = Integer.parseInt(s);
							} catch (Exception e) {}
						}
						if (r == 0)
							r = 1;
						DiSettings.adv_begin_time = r;
						DiSettings.putInt("adv_begin_time", r);
						// The label is rebuilt in a shorter form than initViews uses: only the
						// number in brackets, without the delay-time wording and unit.
						tv_slp.setText(getResources().getString(R.string.slide_show_item_photo)
								+ " (" + DiSettings.adv_begin_time + ")");
						dialog.dismiss();
					}
				}).show();
	}

	private void setOpenPickUpListTime() {
		final EditText editText = new EditText(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		editText.setText(DiSettings.open_pick_up_list_time+"");
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.getText().toString().length());
		builder.setTitle("設置自動打開外賣訂單列表的時間").setView(editText);
		builder.setNegativeButton(R.string.cancel,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.done,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Default of 60 seconds when the field is empty or unparseable. Anything
						// below 10 shows a failure toast and falls back to 60, so "5" and "" both
						// store 60 while "90" stores 90.
						int r = 60;
						String s = editText.getText().toString();
						if (!s.equals("")) {
							try {
								r = Integer.parseInt(s);
							} catch (Exception e) {}
						}
						if(r < 10){
							ToastUtils.showFailure(getApplicationContext(), "设置时间不能小于10秒");
							r = 60;
						}
						DiSettings.open_pick_up_list_time = r;
						DiSettings.putInt("open_pick_up_list_time", r);
						// Rebuilds the label in the same seconds format as setViews.
						tv_auto_pul.setText(getString(R.string.restore_pul_window) + "( " + DiSettings.open_pick_up_list_time +"s )");
						dialog.dismiss();
					}
				}).show();
	}

	private void showLanguageDialog2() {
		// 创建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置头
		builder.setTitle(getResources().getString(R.string.select_options));
		// The dialog offers six language choices, each a row with its own radio button; rows are
		// handled by explicit click listeners rather than a radio group.
		View view = View.inflate(this, R.layout.set_language_layout, null);
		final LinearLayout ll_d_en = (LinearLayout) view
				.findViewById(R.id.ll_d_en);
		final LinearLayout ll_d_ch = (LinearLayout) view
				.findViewById(R.id.ll_d_ch);
		final LinearLayout ll_only_en = (LinearLayout) view
				.findViewById(R.id.ll_only_en);
		final LinearLayout ll_only_ch = (LinearLayout) view
				.findViewById(R.id.ll_only_ch);
		final LinearLayout ll_chinese_and_other = (LinearLayout) view
				.findViewById(R.id.ll_chinese_and_other);
		final LinearLayout ll_ch_en_and_other = (LinearLayout) view.findViewById(R.id.ll_ch_en_and_other);
		final RadioButton rb_d_en = (RadioButton) view.findViewById(R.id.rb_d_en);
		final RadioButton rb_d_ch = (RadioButton) view.findViewById(R.id.rb_d_ch);
		final RadioButton rb_only_ch = (RadioButton) view
				.findViewById(R.id.rb_only_ch);
		final RadioButton rb_only_en = (RadioButton) view
				.findViewById(R.id.rb_only_en);
		final RadioButton rb_chinese_and_other = (RadioButton) view
				.findViewById(R.id.rb_chinese_and_other);
		final RadioButton rb_ch_en_and_other = (RadioButton) view.findViewById(R.id.rb_ch_en_and_other);
		final TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
		builder.setView(view);
		// 显示对话框
		final AlertDialog dia = builder.show();
		// Works out which option matches the stored state. With s_main_lang_show on: "en" is 0,
		// "zh_rTW" is 1, or 4 when chinese_and_other is set. With it off: "en" is 2, or 5 with
		// ch_en_and_other, and "zh_rTW" is 3. Any other language code leaves -1 and nothing
		// preselected.
		int type = -1;
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				type = 0;
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				if (DiSettings.chinese_and_other) {
					type = 4;
				} else {
					type = 1;
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				if (DiSettings.ch_en_and_other) {
					type = 5;
				} else {
					type = 2;
				}
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				type = 3;
			}
		}
		switch (type) {
		case 0:	rb_d_en.setChecked(true); tv_label.setText("Default English"); break;
		case 1: rb_d_ch.setChecked(true); tv_label.setText("Default Chinese"); break;
		case 2: rb_only_en.setChecked(true); tv_label.setText("Only English"); break;
		case 3: rb_only_ch.setChecked(true); tv_label.setText("Only Chinese"); break;
		case 4: rb_chinese_and_other.setChecked(true);tv_label.setText("Eng/中文"+"+"+"Viet");break;
		
		case 5: rb_ch_en_and_other.setChecked(true); tv_label.setText("中英文"+"+"+"其他");break;
		}
		
		// Each row handler checks its own radio and unchecks the other five by hand, then writes a
		// full set of flags: s_main_lang_show, the app language, menu language "1", and both
		// combination flags, so no combination flag from an earlier choice survives.
		ll_d_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.d_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// The dialog closes 1.5 seconds later so the new selection stays visible briefly.
				// The try ignores any exception from dismiss, such as when the dialog's window is
				// no longer attached.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
				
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
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.d_ch) + ")");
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
				}, 1500L);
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
				DiSettings.putString("pref_menu_languages","1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.only_en) + ")");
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
				}, 1500L);
			}
		});

		// This option keeps English as the app language with s_main_lang_show off, but sets
		// ch_en_and_other to true; that combination is what makes the dialog preselect option 5
		// next time.
		ll_ch_en_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(true);
				tv_label.setText("中英文" + "+" + "其他");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "(" + "中英文" + "+" + "其他" + ")");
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
				}, 1500L);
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
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.only_ch) + ")");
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
				}, 1500L);
			}
		});
		// This option uses Chinese with s_main_lang_show on and sets chinese_and_other, which both
		// setViews and the preselection above turn into the combined label.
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
				tv_label.setText("Eng/中文" + "+" + "Viet");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				DiSettings.chinese_and_other = true;
				DiSettings.putBoolean("chinese_and_other", true);
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.chinese_and_other)
						+ ")");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});
	}

	/**
	 * 其他位置设置
	 */
	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		// The editor opens with the stored non-food code and the caret at its end.
		editText.setText(DiSettings.w_non_food_code);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hidekeyboard(editText);
						// 输入框中的内容
						final String otherLocText = editText.getText().toString();
						dialog.dismiss();
						// Stored under key_w_non_food_code while the live field is
						// w_non_food_code; anything reading storage has to use the prefixed key.
						DiSettings.putString("key_w_non_food_code", otherLocText);
						DiSettings.w_non_food_code = otherLocText;
						// The label shows the code in brackets only when one was entered, the same
						// rule initViews uses.
						tv_non_food_code.setText(getString(R.string.w_location_msg2)
								+ (StringUtils.iif("".equals(otherLocText),
										"", " (" + otherLocText + ")")));

					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hidekeyboard(editText);
						dialog.dismiss();
					}
				});
		// Not cancelable, so the dialog closes only through Done or Cancel, both of which hide the
		// keyboard first.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * 隐藏键盘
	 * @param editText 输入框
	 */
	public void hidekeyboard(View editText) {
		// Hides the soft keyboard of whatever window holds the given view; called before
		// dismissing dialogs that contain an editor.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	 private void sshowDialog2() {
		// Table-number dialog: four exclusive rows plus an independent ask-number checkbox. The
		// rows only change yourChoice4; nothing is stored until OK.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle(getResources().getString(
                R.string.select_options));
       View view = View.inflate(this, R.layout.get_tabno_mode_select, null);
      final LinearLayout ll_use_check_num = (LinearLayout) view.findViewById(R.id.ll_use_check_num);
      final LinearLayout ll_use_check_numnp = (LinearLayout) view.findViewById(R.id.ll_use_check_numnp);
      final LinearLayout ll_select_tab = (LinearLayout) view.findViewById(R.id.ll_select_tab);
      final LinearLayout ll_manual_enter = (LinearLayout) view.findViewById(R.id.ll_manual_enter);
      LinearLayout ll_ask_num = (LinearLayout) view.findViewById(R.id.ll_ask_num);
      final RadioButton rb_use_check_num = (RadioButton) view.findViewById(R.id.rb_use_check_num);
      final RadioButton rb_use_check_num_np = (RadioButton) view.findViewById(R.id.rb_use_check_num_np);
      final RadioButton rb_select_tab = (RadioButton) view.findViewById(R.id.rb_select_tab);
      final RadioButton rb_manual_enter = (RadioButton) view.findViewById(R.id.rb_manual_enter);
      final CheckBox cb_ask_num = (CheckBox)view.findViewById(R.id.cb_ask_num);
	builder.setView(view);
	  builder.setPositiveButton(R.string.ok,
 			new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					String isUseTabNo = "";
 					String tabaccess = ""; 
 	              // yourChoice4 indexes both the value array and the label array; a value outside
 	              // 0 to 3 would leave both strings empty and store an empty table_access.
 	              switch (yourChoice4) {
 	    			case 0:
 	    				isUseTabNo = getResources().getStringArray(
 		    					R.array.table_number_assignment_value)[0];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[0];
 	    				break;
 	    			case 1:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[1];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[1];
 	    				break;
 	    			case 2:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[2];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[2];
 	    				break;
 	    			case 3:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[3];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[3];
 	    				break;
             }
 	                 // The stored value and live field change first, then the label shows the
 	                 // matching display text in brackets.
 	                 DiSettings.putString("table_access", isUseTabNo);
           	         DiSettings.table_access = isUseTabNo;
           	     
                   // 桌号获取方式文本(桌号获取方式显示)    
           	     tv_table_access.setText(getResources().getString(R.string.table_number_assignment)+" ("+tabaccess+")");
           	     //现在是否继续询问
           	    boolean ask_number = cb_ask_num.isChecked();	
					// ask_number is only written when the checkbox differs from the stored flag;
					// the main screen's ask_number switch is then set to match.
					if(!( ask_number==DiSettings.ask_number)){
						DiSettings.putBoolean("ask_number", ask_number);
						DiSettings.ask_number = ask_number;
						SelfHelpSettingActivity.this.ask_number.setChecked(ask_number);
					}
 				}
 			});
	  builder.show();
	// Preselection happens after show and also sets yourChoice4. If the stored value matches none
	// of the four, yourChoice4 keeps its value from the previous opening (0 the first time), so OK
	// would store that option.
	if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[0])){
		   rb_use_check_num.setChecked(true);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(false);	  
		   yourChoice4 = 0;
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[1])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(true);
		   rb_manual_enter.setChecked(false);
		   yourChoice4 = 1;
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[2])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(true);
		   yourChoice4 = 2;	  
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[3])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(true);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(false);
		   yourChoice4 = 3;		
           }
       if(DiSettings.ask_number){
            cb_ask_num.setChecked(true);	
          }else{
	     	   cb_ask_num.setChecked(false);
          }
	// Each row marks its own radio, clears the other three and records its value index; note that
	// the not-print row is index 3 although it is listed second.
	ll_use_check_num.setOnClickListener((new View.OnClickListener() {
		@Override
		public void onClick(View v) {
     		  rb_use_check_num.setChecked(true);
     		  rb_select_tab.setChecked(false);
     		  rb_use_check_num_np.setChecked(false);
	          rb_manual_enter.setChecked(false);
     		  yourChoice4 = 0;
		}
	  }));
	ll_use_check_numnp.setOnClickListener(new View.OnClickListener() {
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
	  // The row toggles the checkbox; the new state is only stored when OK is pressed.
	  ll_ask_num.setOnClickListener(new View.OnClickListener() {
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

    private void payModel() {
        String[] array = {getResources().getString(R.string.pay_by_card), getResources().getString(R.string.by_cash_no_kitchen_print),
                getResources().getString(R.string.by_cash_and_kitchen_print)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择付款模式");
        // One view holds the payment checkboxes and three independent save buttons for take-out
        // tip, curbside tip and discount values. Each save button stores its own fields
        // immediately; the dialog's close button stores nothing.
        View view = View.inflate(this, R.layout.shopcar_select, null);
        CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.pay1);
        CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.pay2);
        CheckBox pay3 = (CheckBox) view.findViewById(R.id.pay3);
        CheckBox pay3h = (CheckBox) view.findViewById(R.id.pay3h);
        CheckBox gif_degree = (CheckBox) view.findViewById(R.id.gif_degree);

        EditText et_p_id = (EditText) view.findViewById(R.id.et_p_id);
        EditText et_loc = (EditText) view.findViewById(R.id.et_loc);
        EditText cur_p_id = (EditText) view.findViewById(R.id.cur_p_id);
        EditText cur_loc = (EditText) view.findViewById(R.id.cur_loc);

        EditText disc_price_num_et = (EditText) view.findViewById(R.id.disc_price_num);
        EditText disc_num_et = view.findViewById(R.id.disc_num);
        Button save1 = (Button) view.findViewById(R.id.btn_save);
        Button save2 = (Button) view.findViewById(R.id.cur_save);
        Button save3 = (Button) view.findViewById(R.id.un_save);

        // Stores both discount fields as trimmed text without checking that they are numbers.
        save3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String disPriceStr = disc_price_num_et.getText().toString().trim();
                String disNumStr = disc_num_et.getText().toString().trim();

                DiSettings.disc_price_num = disPriceStr;
                DiSettings.putString("disc_price_num", disPriceStr);
                DiSettings.disc_num = disNumStr;
                DiSettings.putString("disc_num", disNumStr);
                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
            }
        });

        // The curbside POS ID goes to the key curbside_tip_posid1 while the live field is
        // curbside_tip_posid.
        save2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String posId = cur_p_id.getText().toString().trim();
                String loc = cur_loc.getText().toString().trim();

                DiSettings.curbside_tip_posid = posId;
                DiSettings.putString("curbside_tip_posid1", posId);
                DiSettings.curbside_tip_loc = loc;
                DiSettings.putString("curbside_tip_loc", loc);

                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
            }
        });

        save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String posId = et_p_id.getText().toString().trim();
                String loc = et_loc.getText().toString().trim();

                DiSettings.take_out_tip_posid = posId;
                DiSettings.putString("take_out_tip_posid", posId);
                DiSettings.take_out_tip_loc = loc;
                DiSettings.putString("take_out_tip_loc", loc);

                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
            }
        });

        // Fields are filled after the listeners are set; setText on an EditText does not trigger
        // the button handlers.
        et_p_id.setText(DiSettings.take_out_tip_posid);
        et_loc.setText(DiSettings.take_out_tip_loc);

        cur_p_id.setText(DiSettings.curbside_tip_posid);
        cur_loc.setText(DiSettings.curbside_tip_loc);

        disc_price_num_et.setText(DiSettings.disc_price_num);
        disc_num_et.setText(DiSettings.disc_num);

        checkbox1.setChecked(DiSettings.pay_way_cash);
        checkbox2.setChecked(DiSettings.pay_way_olay);

        // The card reader option is stored as one flag plus an orientation: pay3 shows it in
        // portrait and pay3h in landscape, so at most one of the two starts checked.
        pay3.setChecked(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait);
        pay3h.setChecked(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait);
        gif_degree.setChecked(DiSettings.moby_gif_h);

        // Cash: storing the flag also clears the payment icon flag. Checking it unchecks the other
        // three boxes and stores their flags as off; the card reader orientation is reset to
        // portrait.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DiSettings.putBoolean("pay_way_cash", isChecked);
                DiSettings.pay_way_cash = isChecked;
                DiSettings.show_pay_icon = false;
                DiSettings.putBoolean("show_pay_icon", false);

                if (isChecked) {
                    // CompoundButton.setChecked calls the other box's listener only when its state
                    // actually changes, so clearing boxes that are already clear triggers nothing.
                    checkbox2.setChecked(false);
                    pay3.setChecked(false);
                    pay3h.setChecked(false);

                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;
                    //mobi
                    DiSettings.putBoolean("pay_way_moby", false);
                    DiSettings.putBoolean("moby_orientation_portrait", true);
                    DiSettings.pay_way_moby = false;
                }
            }
        });

        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Same pattern for the second payment option, except that it turns the payment
                // icon flag on.
                DiSettings.putBoolean("pay_way_olay", isChecked);
                DiSettings.pay_way_olay = isChecked;
                DiSettings.show_pay_icon = true;
                DiSettings.putBoolean("show_pay_icon", true);

                if (isChecked) {
                    checkbox1.setChecked(false);
                    pay3.setChecked(false);
                    pay3h.setChecked(false);

                    DiSettings.putBoolean("pay_way_cash", false);
                    DiSettings.pay_way_cash = false;
                    //mobi
                    DiSettings.putBoolean("pay_way_moby", false);
                    DiSettings.putBoolean("moby_orientation_portrait", true);
                    DiSettings.pay_way_moby = false;

                }
            }
        });

        pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checking this box means moby in portrait, and both keys follow isChecked
                // directly. When it is unchecked, both keys are written false. The other boxes are
                // cleared first: their own handlers write the same keys.
                if (isChecked) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(false);
                    pay3h.setChecked(false);

                    DiSettings.putBoolean("pay_way_cash", false);
                    DiSettings.pay_way_cash = false;
                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;

                }
                // These writes come after the other boxes are cleared on purpose: clearing pay3h
                // runs its listener, which writes pay_way_moby false, and the lines here then
                // overwrite that with this box's state.
                DiSettings.putBoolean("pay_way_moby", isChecked);
                DiSettings.putBoolean("moby_orientation_portrait", isChecked);
                DiSettings.pay_way_moby = isChecked;
                DiSettings.moby_orientation_portrait = isChecked;
                DiSettings.show_pay_icon = true;
                DiSettings.putBoolean("show_pay_icon", true);
            }
        });

        pay3h.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checking pay3h clears pay3, whose listener writes pay_way_moby and portrait as
                // false; the writes below then store moby true and portrait false. Unchecking
                // pay3h stores moby false and portrait true.
                if (isChecked) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(false);
                    pay3.setChecked(false);

                    DiSettings.putBoolean("pay_way_cash", false);
                    DiSettings.pay_way_cash = false;
                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;

                }
                DiSettings.putBoolean("pay_way_moby", isChecked);
                DiSettings.putBoolean("moby_orientation_portrait", !isChecked);
                DiSettings.pay_way_moby = isChecked;
                DiSettings.moby_orientation_portrait = !isChecked;
                DiSettings.show_pay_icon = true;
                DiSettings.putBoolean("show_pay_icon", true);
            }
        });
        // Independent of the payment choice: stores the horizontal animation flag under
        // moby_gif_horizontal on every change.
        gif_degree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DiSettings.putBoolean("moby_gif_horizontal", isChecked);
            DiSettings.moby_gif_h = isChecked;
        });

        builder.setView(view);
        // The close button has no handler because all choices have already been stored by the
        // listeners above.
        builder.setPositiveButton(R.string.close, null);
        builder.show();
    }

    /**
     * 选择模式
     */
    private void chooseModel2() {
        // Mode dialog: each row applies a whole preset of related settings and closes the dialog;
        // the rotate row toggles reverse portrait without closing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        View view = View.inflate(this, R.layout.self_order_mode_select, null);
        LinearLayout ll_wall_mount = (LinearLayout) view.findViewById(R.id.ll_wall_mount);
        LinearLayout ll_rotate = (LinearLayout) view.findViewById(R.id.ll_rotate);
        LinearLayout ll_table_top = (LinearLayout) view.findViewById(R.id.ll_table_top);
        LinearLayout ll_standalone = (LinearLayout) view.findViewById(R.id.ll_standalone);
        LinearLayout ll_exit_s = (LinearLayout) view.findViewById(R.id.ll_exit_s);

        RadioButton rb_wall_mount = (RadioButton) view.findViewById(R.id.rb_wall_mount);
        RadioButton rb_table_top = (RadioButton) view.findViewById(R.id.rb_table_top);
        RadioButton rb_standalone = (RadioButton) view.findViewById(R.id.rb_standalone);
        RadioButton rb_exit_s = (RadioButton) view.findViewById(R.id.rb_exit_s);

        CheckBox cb_rotate = (CheckBox) view.findViewById(R.id.cb_rotate);

        builder.setView(view);
        builder.setPositiveButton(R.string.close, null);
        AlertDialog dia = builder.show();

        // Preselection follows the same precedence as the mode label in setViews: table top, then
        // wall mount, then standalone; with none of these, the exit row is marked only when
        // vertical mode is off.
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
        } else {
            if (!DiSettings.guest_self_help_vertical) {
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

        }


        if (DiSettings.reverse_portrait) {
            cb_rotate.setChecked(true);
        }


        // Toggles reverse portrait from the stored flag, stores the matching requested
        // orientation, and clears reverse_landscape, mirroring the reverse_portrait case of
        // onCheckedChanged; the main screen switch and the dialog checkbox are updated to match.
        ll_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DiSettings.reverse_portrait) {
                    reverse_portrait.setChecked(false);
                    DiSettings.putBoolean("reverse_portrait", false);
                    DiSettings.reverse_portrait = false;
                    DiSettings.putInt("requested_orientation",
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cb_rotate.setChecked(false);
                } else {
                    reverse_portrait.setChecked(true);
                    DiSettings.putBoolean("reverse_portrait", true);
                    DiSettings.reverse_portrait = true;
                    DiSettings.putInt("requested_orientation",
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    cb_rotate.setChecked(true);
                }
                DiSettings.putBoolean("reverse_landscape", false);
                DiSettings.reverse_landscape = false;
            }
        });

        ll_wall_mount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Wall mount preset: only s_model3 among the mode flags is set, vertical and
                // take-out self-ordering are on, picture tapping, done-charge, cash payment and
                // USB printing are on, kitchen mode becomes kitchen_value[1] and table access
                // becomes value [0] (use check number).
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
                guest_self_help_vertical.setChecked(true);

                DiSettings.putBoolean("set_togo_guest_self_help_model", true);
                DiSettings.set_togo_guest_self_help_model = true;
                tv_4mode.setText(getResources().getString(R.string.self_order_mode) + "(" +
                        getResources().getString(R.string.wall_mount) + ")");

                // prepare_order and take_number are only switched off on screen here; no
                // DiSettings write for them appears in this preset.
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
                // select_printer is stored as false in storage only; no live field is set for it
                // here.
                DiSettings.putBoolean("select_printer", false);
                guest_print_togo_rec.setChecked(true);
                guest_print_togo_packing_rec.setChecked(true);

                DiSettings.putString("kitchen", getResources().getStringArray(R.array.kitchen_value)[1]);
                DiSettings.kitchen = getResources().getStringArray(R.array.kitchen_value)[1];
                tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + " (" + getResources().getStringArray(R.array.kitchen)[1] + ")");

                DiSettings.putString("table_access", getResources().getStringArray(R.array.table_number_assignment_value)[0]);
                DiSettings.table_access = getResources().getStringArray(R.array.table_number_assignment_value)[0];
                tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + " (" + getResources().getStringArray(R.array.table_number_assignment)[0] + ")");


                dia.dismiss();

            }
        });

        ll_table_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Table top preset: only s_model1 is set, vertical and take-out self-ordering on,
                // done-charge, cash payment and USB printing off, receipts off, kitchen mode
                // kitchen_value[1] and table access value [1] (select from table list).
                DiSettings.putBoolean("offline", false);
                DiSettings.offline = false;
                DiSettings.putBoolean("key_s_model1", true);
                DiSettings.s_model1 = true;
                DiSettings.putBoolean("key_s_model3", false);
                DiSettings.s_model3 = false;
                DiSettings.putBoolean("key_s_custom_model", false);
                DiSettings.s_custom_model = false;

                tv_4mode.setText(getResources().getString(R.string.self_order_mode) + "(" +
                        getResources().getString(R.string.table_top) + ")");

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

                DiSettings.putString("kitchen", getResources().getStringArray(R.array.kitchen_value)[1]);
                DiSettings.kitchen = getResources().getStringArray(R.array.kitchen_value)[1];
                tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + " (" + getResources().getStringArray(R.array.kitchen)[1] + ")");

                DiSettings.putString("table_access", getResources().getStringArray(R.array.table_number_assignment_value)[1]);
                DiSettings.table_access = getResources().getStringArray(R.array.table_number_assignment_value)[1];
                tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + " (" + getResources().getStringArray(R.array.table_number_assignment)[1] + ")");

                dia.dismiss();

            }
        });

        ll_standalone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Standalone preset: all mode flags cleared, offline set, vertical and take-out
                // self-ordering on, done-charge off and the take-out receipt switch on. Kitchen
                // mode and table access are left as they were.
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

                DiSettings.putBoolean("offline", true);
                DiSettings.offline = true;

                prepare_order.setChecked(false);
                take_number.setChecked(false);
                DiSettings.putBoolean("guest_done_charge", false);
                DiSettings.guest_done_charge = false;
                guest_print_togo_rec.setChecked(true);

                tv_4mode.setText(getResources().getString(R.string.self_order_mode) + "(" +
                        getResources().getString(R.string.standalone) + ")");
                dia.dismiss();

            }
        });
        ll_exit_s.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Leaving self-ordering: every mode flag and offline are cleared and vertical and
                // take-out self-ordering turned off, so the plain mode label is shown.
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

                tv_4mode.setText(getResources().getString(R.string.self_order_mode));
                dia.dismiss();

            }
        });


    }

	// Saves each toggled switch to DiSettings and opens the matching follow-up dialog or screen.
	@Override
	public void onCheckedChanged(SwitchButton compoundButton, boolean isChecked) {
		// Most cases store isChecked under a key and in the matching live field; the comments
		// below cover cases that use a different key, invert the value, refuse the change or open
		// a follow-up dialog or screen.
		switch (compoundButton.getId()) {
			
			case R.id.ask_number:
				DiSettings.putBoolean("ask_number", isChecked);
				DiSettings.ask_number = isChecked;
				break;
			case R.id.auto_exit_close:
				DiSettings.putBoolean("auto_exit_close", isChecked);
				DiSettings.auto_exit_close = isChecked;
				break;
			case R.id.whether_print_signature:
				// Stored under whether_print_signature2, a key that differs from the field name;
				// turning it on also opens the POS ID dialog for signature printing.
				DiSettings.putBoolean("whether_print_signature2", isChecked);
				DiSettings.whether_print_signature = isChecked;
				if (isChecked) {
					setPrintSignLoc();
				}
				break;
			case R.id.receipt_ordnumid:
				DiSettings.putBoolean("receipt_ordnumid", isChecked);
				DiSettings.receipt_ordnumid = isChecked;
				break;
			case R.id.ordered_qrcode:
				DiSettings.putBoolean("ordered_qrcode", isChecked);
				DiSettings.ordered_qrcode = isChecked;
				break;
			case R.id.guest_no_show_takeout:
				DiSettings.putBoolean("guest_no_show_takeout", isChecked);
				DiSettings.guest_no_show_takeout = isChecked;
				break;
			case R.id.hand_write:
				DiSettings.putBoolean("hand_write",isChecked);
				DiSettings.hand_write = isChecked;
				break;
			case R.id.pic_roll:
				DiSettings.putBoolean("pic_roll",isChecked);
				DiSettings.pic_roll = isChecked;
				break;
			case R.id.print_kitchen:
				DiSettings.putBoolean("print_kitchen",isChecked);
				DiSettings.print_kitchen = isChecked;
				break;
			case R.id.print_split:
				DiSettings.putBoolean("print_split",isChecked);
				DiSettings.print_split = isChecked;
				break;
			case R.id.pay_cash:
				DiSettings.putBoolean("pay_cash",isChecked);
				DiSettings.pay_cash = isChecked;
				break;
			case R.id.enter_code_for_fire:
				DiSettings.putBoolean("enter_code_for_fire",isChecked);
				DiSettings.enter_code_for_fire = isChecked;
				break;
			case R.id.click_img:
				DiSettings.putBoolean("click_img", isChecked);
				DiSettings.click_img = isChecked;
				break;
			case R.id.null_dish:
				DiSettings.putBoolean("null_dish", isChecked);
				DiSettings.null_dish = isChecked;
				break;

			case R.id.pr_no_iit:
				DiSettings.pr_no_iit = isChecked;
				DiSettings.putBoolean("pr_no_iit", isChecked);
				break;
			case R.id.del_unpaid:
				DiSettings.putBoolean("del_unpaid",isChecked);
				DiSettings.del_unpaid = isChecked;
				break;
			case R.id.order_gift:
				DiSettings.putBoolean("order_gift",isChecked);
				DiSettings.order_gift = isChecked;
				break;
			case R.id.prepare_order:
				// In standalone mode this option cannot be enabled: the stored value is forced to
				// false and the switch is redrawn in its unchecked look through
				// setUncheckViewState and postInvalidate.
				if(DiSettings.offline) {
					DiSettings.putBoolean("prepare_order", false);
					DiSettings.prepare_order = false;
					this.prepare_order.isChecked = true;
					this.prepare_order.setUncheckViewState();
					this.prepare_order.postInvalidate();
			    }else{
				    DiSettings.putBoolean("prepare_order", isChecked);
					DiSettings.prepare_order = isChecked;
					if (isChecked) {
						// Turning it on also clears the stored local_table_vertical value in
						// storage and in the live field.
						DiSettings.putString("local_table_vertical","");
						DiSettings.local_table_vertical="";
					}
			    }
				break;
			case R.id.share_table:
				DiSettings.putBoolean("share_table",isChecked);
				DiSettings.share_table = isChecked;
				break;
			case R.id.no_table_go_wait:
				// Turning it on only opens the threshold dialog, whose Done handler stores
				// no_table_go_wait as true; turning it off stores false directly.
				if(isChecked){
					setNoTableDialog();
				}else{
					DiSettings.putBoolean("no_table_go_wait",false);
					DiSettings.no_table_go_wait = false;
				}
				break;
			case R.id.sbtn_show_tel_dia_xx:
				DiSettings.show_tel_dia_xx = isChecked;
				DiSettings.putBoolean("show_tel_dia_xx", isChecked);
				if(DiSettings.show_tel_dia_xx){
					askAllowSkip();
				}
				break;

			case R.id.send_tel_to_email:
				DiSettings.putBoolean("send_tel_to_email",isChecked);
				DiSettings.send_tel_to_email = isChecked;
				break;


			case R.id.cash_print_note:
				// Off clears the cash note text, which is what makes the switch off in setViews.
				// On opens PrintNoteActivity with flag 1; onActivityResult for request 222 then
				// sets the switch from whether a note was actually saved.
				if(!isChecked){
					DiSettings.putString("cash_print_note","");
					DiSettings.cash_print_note ="";
				}else{
					Intent saveNote = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
					saveNote.putExtra("flag", 1);
					startActivityForResult(saveNote,222);
				}

				break;
			case R.id.reverse_portrait:
				// The new value comes from the stored flag, not from isChecked, so each call flips
				// reverse portrait. The matching requested orientation is stored and
				// reverse_landscape cleared, as in the rotate row of chooseModel2.
				if (DiSettings.reverse_portrait) {
					DiSettings.putBoolean("reverse_portrait", false);
					DiSettings.reverse_portrait = false;
					DiSettings.putInt("requested_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					DiSettings.putBoolean("reverse_portrait", true);
					DiSettings.reverse_portrait = true;
					DiSettings.putInt("requested_orientation", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
				DiSettings.putBoolean("reverse_landscape", false);
				DiSettings.reverse_landscape = false;
				break;
			case R.id.s_main_lang_show://自助点单语言设置，（中文与英文）！

				// Turning the language display off asks which single language to use: the first
				// button stores zh_rTW with menu language "2", the second en with menu language
				// "1". The flag itself is stored right away, before that choice.
				if(!isChecked){
					final TipDialog tipDialog = new TipDialog(this,getResources().getString(R.string.tip),"中文","English");
					tipDialog.setTextView("Please select a language for system\n請為系統選擇一種語言");
					tipDialog.show();
					tipDialog.setOk(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							tipDialog.dismiss();
							String value = "zh_rTW";
							DiApplication.setPrefAppLang(value);
							DiSettings.putString("pref_app_languages", value);
							DiApplication.setPrefMenuLang("2");
							DiSettings.putString("pref_menu_languages", "2");
						}
					});

					tipDialog.setCanel(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							tipDialog.dismiss();
							String value = "en";
							DiApplication.setPrefAppLang(value);
							DiSettings.putString("pref_app_languages", value);
							DiApplication.setPrefMenuLang("1");
							DiSettings.putString("pref_menu_languages", "1");
						}
					});
				}
				DiSettings.putBoolean("s_main_lang_show", isChecked);
				DiSettings.s_main_lang_show = isChecked;
				break;

			case R.id.help_print_note:
				DiSettings.putBoolean("print_help", isChecked);
				DiSettings.print_help = isChecked;
				if (isChecked) {
					Intent helpNote = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
					helpNote.putExtra("flag", 2);
					startActivityForResult( helpNote,222 );
				}
				break;
			case R.id.guest_self_help_hold:
				DiSettings.putBoolean("guest_self_help_hold",isChecked);
				DiSettings.guest_self_help_hold = isChecked;
				break;
			case R.id.guest_self_help_vertical:
				// Vertical mode and take-out self-ordering are stored together with the same
				// value. Turning vertical off also clears s_model1, s_model3 and the custom model
				// flag; the plain mode label is shown either way.
				DiSettings.putBoolean("guest_self_help_vertical",isChecked);
				DiSettings.guest_self_help_vertical = isChecked;

				guest_self_help_vertical.setChecked(isChecked);

				DiSettings.putBoolean("set_togo_guest_self_help_model",isChecked);
				DiSettings.set_togo_guest_self_help_model=isChecked;

				tv_4mode.setText(getResources().getString(R.string.self_order_mode));

				if (!isChecked) {
					DiSettings.putBoolean("key_s_model1",false);
					DiSettings.s_model1 = false;
					//模式三！
					DiSettings.putBoolean("key_s_model3",false);
					DiSettings.s_model3 = false;

					//模式四！
					DiSettings.putBoolean("key_s_custom_model",false);
					DiSettings.s_custom_model = false;
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));

				}
				break;
			case R.id.guest_self_help_new_order:// 顾客自助点单时允许加单！
				DiSettings.putBoolean("guest_self_help_new_order",isChecked);
				DiSettings.guest_self_help_new_order = isChecked;
				break;
			case R.id.guest_next_no_login:
				DiSettings.putBoolean("guest_next_no_login",isChecked);
				DiSettings.guest_next_no_login = isChecked;
				break;
			case R.id.guest_sold_out:
				// Stored under guest_sold_out2 while the field is guest_sold_out.
				DiSettings.putBoolean("guest_sold_out2",isChecked);
				DiSettings.guest_sold_out = isChecked;
				break;
			case R.id.guest_print_togo_rec:
				DiSettings.putBoolean("guest_print_togo_rec",isChecked);
				DiSettings.guest_print_togo_rec = isChecked;
				break;
			case R.id.guest_print_togo_packing_rec:
				DiSettings.putBoolean("guest_print_togo_packing_rec",isChecked);
				DiSettings.guest_print_togo_packing_rec = isChecked;
				break;
			case R.id.guest_no_show_dinein:
				DiSettings.putBoolean("guest_no_show_dinein",isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				break;
			case R.id.guest_done_charge:
				// In standalone mode done-charge is forced off and the switch redrawn unchecked,
				// like prepare_order above.
				if(DiSettings.offline){
					DiSettings.putBoolean("guest_done_charge",false);
					DiSettings.guest_done_charge = false;
					this.guest_done_charge.isChecked = true;
					this.guest_done_charge.setUncheckViewState();
					this.guest_done_charge.postInvalidate();
				}else{
					DiSettings.putBoolean("guest_done_charge",isChecked);
					DiSettings.guest_done_charge = isChecked;
				}
				break;
			case R.id.guest_usb_print:
				DiSettings.putBoolean("guest_usb_print",isChecked);
				DiSettings.guest_usb_print = isChecked;
				break;
			case R.id.guest_bigpic_show_restaurant_info:
				DiSettings.putBoolean("guest_bigpic_show_restaurant_info",isChecked);
				DiSettings.guest_bigpic_show_restaurant_info = isChecked;
				break;
				
			case R.id.choose_model_later:
				DiSettings.putBoolean("choose_model_later",isChecked);
				DiSettings.choose_model_later = isChecked;
				break;
			case R.id.hide_modify_button:
				DiSettings.putBoolean("hide_modify_button",isChecked);
				DiSettings.hide_modify_button = isChecked;
				break;
			case R.id.hide_search:
				DiSettings.putBoolean("hide_search", isChecked);
				DiSettings.hide_search = isChecked;
				break;
			case R.id.hide_search_help:
				DiSettings.putBoolean("hide_search_help", isChecked);
				DiSettings.hide_search_help = isChecked;
				break;
			case R.id.set_guest_self_help_model:
				// The two self-ordering model switches exclude each other: turning either on
				// stores the other as off and unchecks its switch. Both set result code 40 with an
				// empty intent for the activity that started this one.
				DiSettings.putBoolean("set_guest_self_help_model",isChecked);
				DiSettings.set_guest_self_help_model=isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_togo_guest_self_help_model",false);
					DiSettings.set_togo_guest_self_help_model=false;
					this.set_togo_guest_self_help_model.setChecked(false);
				}
				this.setResult(40, new Intent());
				break;
			case R.id.set_togo_guest_self_help_model:
				DiSettings.putBoolean("set_togo_guest_self_help_model",isChecked);
				DiSettings.set_togo_guest_self_help_model=isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_guest_self_help_model",false);
					DiSettings.set_guest_self_help_model=false;
					this.set_guest_self_help_model.setChecked(false);
				}
				this.setResult(40, new Intent());
				break;
			case R.id.set_togo_guest_self_help_save_model:
				DiSettings.putBoolean("set_togo_guest_self_help_save_model",isChecked);
				DiSettings.set_togo_guest_self_help_save_model=isChecked;
				break;
			case R.id.sbtn_show_pick_up_list_auto:
				// Turning the automatic pick-up list on also opens the dialog for its reopen time.
				DiSettings.show_pick_up_list_auto = isChecked;
				DiSettings.putBoolean("show_pick_up_list_auto", DiSettings.show_pick_up_list_auto);
				if(DiSettings.show_pick_up_list_auto){
					setOpenPickUpListTime();
				}
				break;
			case R.id.sbtn_show_pick_up_and_void:
				DiSettings.show_pick_up_and_void = isChecked;
				DiSettings.putBoolean("show_pick_up_and_void", DiSettings.show_pick_up_and_void);
				break;
			case R.id.setting_password:
				DiSettings.putBoolean("setting_password",isChecked);
				DiSettings.setting_password = isChecked;
				break;
			case R.id.sb_only_en:
				DiSettings.only_english = isChecked;
				DiSettings.putBoolean("only_english", isChecked);
				break;
			case R.id.sb_nopre_tip:
				DiSettings.no_pre_tip = isChecked;
				DiSettings.putBoolean("no_pre_tip", isChecked);
				break;
			case R.id.sb_pr_no_detail:
				DiSettings.pr_no_detail = isChecked;
				// Stored under pr_no_detail1, not under the field name.
				DiSettings.putBoolean("pr_no_detail1", isChecked);
				break;
			case R.id.sb_review:
				DiSettings.play_msg = isChecked;
				DiSettings.putBoolean("play_msg", isChecked);
				break;
			case R.id.sb_reward_points:
				DiSettings.reward_points = isChecked;
				// Stored under reward_points2, not under the field name.
				DiSettings.putBoolean("reward_points2", isChecked);
				break;
			case R.id.upload_data_at_end:
				DiSettings.putBoolean("upload_data_at_end",isChecked);
				DiSettings.upload_data_at_end = isChecked;
				break;
			case R.id.sbtn_cg_no_print:
				DiSettings.cg_no_print = isChecked;
				DiSettings.putBoolean("cg_no_print", DiSettings.cg_no_print);
				break;
			case R.id.tip_fixed_value:
				if(isChecked){
					// Turning fixed tips on opens an editor for three values prefilled from the
					// stored FixedTip text. The switch state itself is only stored later: by
					// AlterTipTask after the server call, or as off by Cancel.
					final String tip = DiSettings.getInfo("FixedTip");
					@SuppressWarnings("deprecation")
					final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder( SelfHelpSettingActivity.this,R.style.Theme_Transparent).create();
					View v = LayoutInflater.from(this).inflate(R.layout.alter_tip_layout, null);
					dialog.setView(v);
					dialog.show();
					dialog.setCancelable(false);
					final EditText tip1 = (EditText) v.findViewById(R.id.tip1);
					final EditText tip2 = (EditText) v.findViewById(R.id.tip2);
					final EditText tip3 = (EditText) v.findViewById(R.id.tip3);
					// The stored text is split on commas and up to three parts are trimmed into
					// the fields, e.g. "10, 15 ,20" fills 10, 15 and 20; extra parts are ignored
					// and missing ones leave the field empty.
					if (StringUtils.isNotEmpty(tip)) {
						String[] tipLs = tip.split(",");
						for (int i = 0; i < tipLs.length; i++) {
							if (i==0) {
								tip1.setText(tipLs[i].trim());
								tip1.setSelection(tipLs[i].trim().length());
							}else if (i==1){
								tip2.setText(tipLs[i].trim());
								tip2.setSelection(tipLs[i].trim().length());
							}else if (i==2){
								tip3.setText(tipLs[i].trim());
								tip3.setSelection(tipLs[i].trim().length());
							}
						}
					}
					final Button ok = (Button) v.findViewById(R.id.ok);
					Button cancel = (Button) v.findViewById(R.id.cancel);
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String tip1C = tip1.getText().toString().trim();
							String tip2C = tip2.getText().toString().trim();
							String tip3C = tip3.getText().toString().trim();
							// All three values are required; if any is empty the click is ignored
							// and the dialog stays open.
							if (tip1C.equals("") || tip2C.equals("") ||tip3C.equals("")) {
								return;
							}
							dialog.dismiss();
							// Trimmed values are joined without spaces, e.g. "10,15,20", and sent
							// by AlterTipTask, whose result decides the final switch state.
							String tipV = tip1C+","+tip2C+","+tip3C;
							new AlterTipTask().execute(tipV);
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Cancel stores the option as off and turns the switch back off.
							DiSettings.putBoolean("tip_fixed_value",false);
							DiSettings.tip_fixed_value = false;
							tip_fixed_value.setChecked(false);
						}
					});
				}else{
					DiSettings.putBoolean("tip_fixed_value",false);
					DiSettings.tip_fixed_value = false;
					tip_fixed_value.setChecked(false);
				}


				break;
			case R.id.sb_less_than_fixed_value:
				DiSettings.less_than_fixed_value = isChecked;
				DiSettings.putBoolean("sb_less_than_fixed_value", DiSettings.less_than_fixed_value);
				break;
			case R.id.sbtn_use_editatvt:
				DiSettings.use_editatvt = isChecked;
				DiSettings.putBoolean("use_editatvt", DiSettings.use_editatvt);
				break;
			case R.id.swb_set_ord_tel:
				DiSettings.set_ord_tel = isChecked;
				DiSettings.putBoolean("set_ord_tel", DiSettings.set_ord_tel);
				break;
			case R.id.sb_m_bottom:
				// Turning the bottom message on only opens its editor, whose save handler stores
				// use_bottom_msg2; turning it off stores false under that key directly.
				if(isChecked){
					showEditMsgDialog();
				}else{
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", DiSettings.use_bottom_msg);
				}
				break;
			case R.id.sbtn_end_tip:
				DiSettings.use_dine_in_tip = isChecked;
				// The key comes from the DiSettings.KEY_USE_DINE_IN_TIP constant; turning it on
				// also opens SetDineInTipActivity to edit the tips.
				DiSettings.putBoolean(DiSettings.KEY_USE_DINE_IN_TIP, DiSettings.use_dine_in_tip);
				if(isChecked){
					Intent intent = new Intent(this, SetDineInTipActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.sbtn_edit_tip_pic:
				DiSettings.edit_tip_pic = isChecked;
				DiSettings.putBoolean("edit_tip_pic", isChecked);
				// This switch also replaces the reminder text and the picture flag: on stores a
				// payment notice and hides the clean-hands picture, off restores the clean-hands
				// sentence and shows the picture, overwriting anything edited in setTipAndPicDia.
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
			case R.id.sbtn_enter_name:
				DiSettings.enter_name = isChecked;
				DiSettings.putBoolean("enter_name", isChecked);
				break;
			case R.id.sbtn_enter_name2:
				DiSettings.enter_name2 = isChecked;
				DiSettings.putBoolean("enter_name2", isChecked);
				break;
			case R.id.sbtn_hide_sc_reward:
				DiSettings.hide_sc_reward = isChecked;
				DiSettings.putBoolean("hide_sc_reward", DiSettings.hide_sc_reward);
				break;
				
			case R.id.sbtn_auto_move_pul:
				DiSettings.auto_move_pul = isChecked;
				DiSettings.putBoolean("auto_move_pul", DiSettings.auto_move_pul);
				break;
				
			case R.id.sbtn_pul_show_temp:
				DiSettings.pul_show_temp = isChecked;
				DiSettings.putBoolean("pul_show_temp", DiSettings.pul_show_temp);
				break;

			case R.id.sbtn_credit_info_in_bill: // 在小票上印刷信用卡信息！
				DiSettings.credit_info_in_bill = isChecked;
				DiSettings.putBoolean("credit_info_in_bill", DiSettings.credit_info_in_bill);
				break;
			case R.id.sbtn_input_email_or_tel:
				DiSettings.input_email_or_tel = isChecked;
				DiSettings.putBoolean("input_email_or_tel", isChecked);
				break;

			case R.id.sbtn_zhekou:
				// On opens the rate dialog; off stores "0%", which setViews and showInputDialog
				// both treat as no discount, and resets the label.
				if(isChecked){
					showInputDialog();
				}else{
					DiSettings.putString("value_zhekou","0%");
					DiSettings.value_zhekou = "0%";
					tv_zhekou.setText("预点菜折扣");
				}
				break;
			case R.id.show_model:
				// On opens the two-line text editor, whose Done stores show_model as true; off
				// stores false directly.
				if(isChecked){
					showModelDialog();
				}else{
					DiSettings.putBoolean("show_model",false);
					DiSettings.show_model = false;
				}
				break;
				
			case R.id.sbtn_show_tg_list:
				DiSettings.show_tg_list = isChecked;
				DiSettings.putBoolean("show_tg_list", DiSettings.show_tg_list);
				break;
			case R.id.sbtn_show_touch_to_order:
				DiSettings.show_touch_to_order = isChecked;
				DiSettings.putBoolean("show_touch_to_order", DiSettings.show_touch_to_order);
				break;
			case R.id.sbtn_show_barcode:
				DiSettings.show_barcode = isChecked;
				DiSettings.putBoolean("show_barcode", DiSettings.show_barcode);
				break;
			case R.id.sbtn_take_out_psw:
				// On opens the password dialog; off clears the password, which is what the switch
				// state is derived from in setViews.
				if (isChecked) {
					setTakeOutPswDialog();
				} else {
					DiSettings.putString("take_out_password", "");
					DiSettings.take_out_password = "";
				}
				break;
			case R.id.sbtn_timeout_auto_exit:
				DiSettings.timeout_auto_exit = isChecked;
				// Stored under timeout_auto_exit1230; turning it on also opens the timeout dialog.
				DiSettings.putBoolean("timeout_auto_exit1230", isChecked);
				if (isChecked) {
					setTimeOutDia();
				}
				break;
			case R.id.sbtn_topping_multi:
				DiSettings.toping_multi = isChecked;
				DiSettings.putBoolean("toping_multi", isChecked);
				break;
			case R.id.mode_switch:
				DiSettings.putBoolean("mode_switch", isChecked);
				DiSettings.mode_switch = isChecked;
				break;
			case R.id.sb_dine_in_tax:
				DiSettings.dine_in_tax = isChecked;
				// Stored under dine_in_tax2, not under the field name.
				DiSettings.putBoolean("dine_in_tax2", DiSettings.dine_in_tax);
				break;
			case R.id.sb_hide_payment_btn:
				DiSettings.hide_payment_btn = isChecked;
				DiSettings.putBoolean("hide_payment_btn", DiSettings.hide_payment_btn);
				break;
			case R.id.sb_hide_tip:
				DiSettings.hide_tip_btn = isChecked;
				DiSettings.putBoolean("hide_tip_btn", DiSettings.hide_tip_btn);
				break;
			case R.id.sb_show_wait_btn:
				DiSettings.show_wait_btn = isChecked;
				DiSettings.putBoolean("show_wait_btn", DiSettings.show_wait_btn);
				break;
			case R.id.sbtn_hide_back_to_host:
				DiSettings.hide_back_to_host = isChecked;
				DiSettings.putBoolean("hide_back_to_host", DiSettings.hide_back_to_host);
				break;
			case R.id.sbtn_hide_all_items_spcrq:
				DiSettings.hide_all_items_spcrq = isChecked;
				DiSettings.putBoolean("hide_all_items_spcrq", isChecked);
				break;
			case R.id.sbtn_hide_hotsauce:
				DiSettings.hide_hotsauce = isChecked;
				DiSettings.putBoolean("hide_hotsauce", isChecked);
				// Besides the local flag, the value is written as 1 or 0 to padnothotsaucepage
				// through a background task.
				new HideHotSauceValueTask().execute(isChecked);
				break;
			case R.id.sb_shopcar_no_dt:
				DiSettings.shopcar_no_show_dt = isChecked;
				DiSettings.putBoolean("shopcar_no_show_dt", DiSettings.shopcar_no_show_dt);
				break;
			case R.id.sbtn_no_dfqr:
				DiSettings.no_dfqr = isChecked;
				// Stored under no_dfqr1, not under the field name.
				DiSettings.putBoolean("no_dfqr1", DiSettings.no_dfqr);
				break;
			case R.id.sbtn_no_add_tips_tip:
				DiSettings.no_add_tips_tip = isChecked;
				DiSettings.putBoolean("no_add_tips_tip", isChecked);
				break;
			case R.id.sbtn_no_btm_msg:
				DiSettings.no_btm_msg = isChecked;
				DiSettings.putBoolean("no_btm_msg", isChecked);
				break;
			case R.id.sbtn_no_customer_copy:
				DiSettings.no_customer_copy = isChecked;
				DiSettings.putBoolean("no_customer_copy", isChecked);
				break;
			case R.id.sbtn_no_lang_btn:
				DiSettings.no_lang_btn = isChecked;
				DiSettings.putBoolean("no_lang_btn", isChecked);
				break;
			case R.id.sbtn_no_need_to_sign:
				DiSettings.no_need_to_sign = isChecked;
				// Stored under no_need_to_sign_2, not under the field name.
				DiSettings.putBoolean("no_need_to_sign_2", isChecked);
				break;
			case R.id.sbtn_no_print_rpt:
				DiSettings.no_print_rpt = isChecked;
				DiSettings.putBoolean("no_print_rpt", isChecked);
				break;
			case R.id.sbtn_no_qr_tip:
				DiSettings.no_qr_tip = isChecked;
				DiSettings.putBoolean("no_qr_tip", isChecked);
				break;
			case R.id.sbtn_no_qr_tip2:
				DiSettings.no_qr_tip2 = isChecked;
				DiSettings.putBoolean("no_qr_tip2", isChecked);
				break;
			case R.id.sbtn_p_printer_ready:
				DiSettings.p_printer_ready = isChecked;
				DiSettings.putBoolean("p_printer_ready", isChecked);
				break;
			case R.id.sbtn_pc_no_print:
				DiSettings.pc_no_print = isChecked;
				// Stored under pc_no_print2, not under the field name.
				DiSettings.putBoolean("pc_no_print2", isChecked);
				break;
			case R.id.sbtn_print_2_rc:
				DiSettings.pay_charge_print_2_rc = isChecked;
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				break;
			case R.id.sbtn_print_barcode:
				DiSettings.print_barcode = isChecked;
				DiSettings.putBoolean("print_barcode", isChecked);
				break;
			case R.id.sbtn_print_no_tabno:
				DiSettings.print_no_tabno = isChecked;
				DiSettings.putBoolean("print_no_tabno", isChecked);
				break;
			case R.id.sbtn_print_no_tip:
				DiSettings.print_no_tip_txt = isChecked;
				DiSettings.putBoolean("print_no_tip_txt", isChecked);
				break;
			case R.id.sbtn_print_sign:
				DiSettings.print_sign = isChecked;
				DiSettings.putBoolean("print_sign", isChecked);
				break;
			case R.id.sb_ask_receipt:
				DiSettings.ask_receipt = isChecked;
				// Stored under ask_receipt_a, not under the field name.
				DiSettings.putBoolean("ask_receipt_a", DiSettings.ask_receipt);
				break;
			case R.id.take_number:
				// Take-number is refused in standalone mode like prepare_order: stored false and
				// redrawn unchecked.
				if(DiSettings.offline){
					DiSettings.putBoolean("take_number",false);
					DiSettings.take_number = false;
					this.take_number.isChecked = true;
					this.take_number.setUncheckViewState();
					this.take_number.postInvalidate();
				}else{
					DiSettings.putBoolean("take_number", isChecked);
					DiSettings.take_number = isChecked;
				}
				break;
			case R.id.sbtn_dine_in_real_odn:
				DiSettings.dine_in_real_odn = isChecked;
				DiSettings.putBoolean("dine_in_real_odn", DiSettings.dine_in_real_odn);
				break;
			case R.id.sbtn_no_real_odnum:
				// The stored meaning is inverted: switch on stores no_real_odnum false under
				// no_real_odnum2, switch off stores true.
				DiSettings.no_real_odnum = !isChecked;
				DiSettings.putBoolean("no_real_odnum2", DiSettings.no_real_odnum);
				break;
			case R.id.sb_show_hot:
				DiSettings.menu_show_hot = isChecked;
				DiSettings.putBoolean("menu_show_hot", DiSettings.menu_show_hot);
				break;
			case R.id.not_show_name:
				DiSettings.not_show_name = isChecked;
				DiSettings.putBoolean("not_show_name", DiSettings.not_show_name);
				break;
			case R.id.sbtn_hide_normal_item:
				DiSettings.hide_normal_item = isChecked;
				DiSettings.putBoolean("hide_normal_item", DiSettings.hide_normal_item);
				break;
			case R.id.combo_department:
				DiSettings.putBoolean("combo_department", isChecked);
				DiSettings.combo_department = isChecked;
				break;
			default:
				break;
		}

	}

	/**
	 * 是否启用名字，电话、跳过电话
	 */
	private void askAllowSkip() {
		// Edits when the name and phone prompts appear and whether they may be skipped. The two
		// checkboxes are stored as soon as they change; the skip radios are stored only with the
		// yes button.
		AlertDialog.Builder buiter = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		View dialogV = getLayoutInflater().inflate(R.layout.allow_skip_dialog, null);
		buiter.setView(dialogV);
		final AlertDialog dialog = buiter.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_yes = (Button) dialogV.findViewById(R.id.btn_yes);
		Button btn_no = (Button) dialogV.findViewById(R.id.btn_no);
		final RadioButton radio1 = (RadioButton) dialogV.findViewById(R.id.radio1);	//不跳过 名字
		final RadioButton radio2 = (RadioButton) dialogV.findViewById(R.id.radio2);	//可以跳过 名字
		final RadioButton radio3 = (RadioButton) dialogV.findViewById(R.id.radio3);	//不跳过 电话
		final RadioButton radio4 = (RadioButton) dialogV.findViewById(R.id.radio4);	//可以跳过 电话
		
		//两者必选其一
		final CheckBox cb_start = (CheckBox) dialogV.findViewById(R.id.cb_start);	//启动显示电话框  start_order_ask_tel
		final CheckBox cbFinish = (CheckBox) dialogV.findViewById(R.id.cb_finish);	//结束询问电话号	finish_order_ask_tel
		cb_start.setChecked(DiSettings.start_order_ask_tel);
		cbFinish.setChecked(DiSettings.finish_order_ask_tel);
		cb_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				DiSettings.start_order_ask_tel = arg1;
				DiSettings.putBoolean("start_order_ask_tel",arg1);
				// At least one phone prompt must stay enabled: if both are now off, the start
				// prompt is turned back on, which runs this listener again and stores true.
				if(!DiSettings.start_order_ask_tel&&!DiSettings.finish_order_ask_tel) {
					cb_start.setChecked(true);
				}
			}
			
		});
		cbFinish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				DiSettings.finish_order_ask_tel = arg1;
				DiSettings.putBoolean("finish_order_ask_tel",arg1);
				// The same rule applied from the finish checkbox; it also restores the start
				// prompt, not the finish one.
				if(!DiSettings.start_order_ask_tel&&!DiSettings.finish_order_ask_tel) {
					cb_start.setChecked(true);
				}
			}
			
		});
		// radio1 and radio2 form the name pair (skip not allowed or allowed), radio3 and radio4
		// the phone pair.
		if (DiSettings.name_dia_allow_skip) {
			radio2.setChecked(true);
		} else {
			radio1.setChecked(true);
		}
		if (DiSettings.tel_dia_allow_skip) {
			radio4.setChecked(true);
		} else {
			radio3.setChecked(true);
		}
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the not-allowed radio of each pair is tested; anything else counts as
				// allowed.
				if (radio1.isChecked()) {
					DiSettings.name_dia_allow_skip = false;
					DiSettings.putBoolean("name_dia_allow_skip", false);
				} else {
					DiSettings.name_dia_allow_skip = true;
					DiSettings.putBoolean("name_dia_allow_skip", true);
				}
				if (radio3.isChecked()) {
					DiSettings.tel_dia_allow_skip = false;
					DiSettings.putBoolean("tel_dia_allow_skip", false);
				} else {
					DiSettings.tel_dia_allow_skip = true;
					DiSettings.putBoolean("tel_dia_allow_skip", true);
				}
				dialog.dismiss();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No only sets the phone prompt to not skippable; the name setting is left
				// unchanged.
				DiSettings.tel_dia_allow_skip = false;
				DiSettings.putBoolean("tel_dia_allow_skip", false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置取外卖密码
	 */
	public void setTakeOutPswDialog() {
		final TipDialog tipDialog = new TipDialog(this, "设置密码：", getResources()
				.getString(R.string.save),
				getResources().getString(R.string.cancel));
		// The editor opens with the current password and the caret at its end.
		tipDialog.setEditText(DiSettings.take_out_password);
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString()
				.length());
		// The editor is resized to the full width, 150 pixels high, with 20-pixel side margins,
		// and left-aligned.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 150);
		lp.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(lp);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tipDialog.editText.getText().toString().trim();
				// An empty or space-only entry is ignored and the dialog stays open; otherwise the
				// trimmed text is stored and the dialog closes.
				if (!str.equals("")) {
					DiSettings.putString("take_out_password", str);
					DiSettings.take_out_password = str;
					tipDialog.dismiss();
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel turns the switch off and clears the stored password, so cancelling
				// removes an existing password as well.
				closeInputKeybor(tipDialog.editText);
				// 设置关
				sbtn_take_out_psw.setChecked(false);
				DiSettings.putString("take_out_password", "");
				DiSettings.take_out_password = "";
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * 编辑首页的信息设置
	 */
	private void showEditMsgDialog() {
		// The TipDialog is built with the cancel label first, then save, then clear. The handler
		// registered with setCanel is the one that stores the text; the one registered with setOk
		// closes without saving.
		final TipDialog tipDialog = new TipDialog(this, "主页底部信息", getResources()
				.getString(R.string.cancel),
				getResources().getString(R.string.save),
				getResources().getString(R.string.clear));
		tipDialog.setEditText(DiSettings.bottom_msg);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 150);
		lp.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(lp);
		// With no stored message the editor is prefilled with a fixed sample line instead.
		if(DiSettings.bottom_msg.equals("")){
			tipDialog.setEditText("Distributed by Example Vendor 555-0100");
		}
		tipDialog.editText.setSelection(tipDialog.editText.getText().toString()
				.length());
		tipDialog.hideContentTv();
		tipDialog.show();
		// The third button empties the editor without storing anything.
		tipDialog.setBt(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.setEditText("");
			}
		});
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing without saving: if the message is not enabled, its flag is stored off
				// again and the switch unchecked, undoing the switch turning on.
				if(!DiSettings.use_bottom_msg) {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2",false);
					sb_m_bottom.setChecked(false);
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the text as entered; an empty text disables the bottom message and its
				// switch, any other text enables it.
				String str = tipDialog.editText.getText().toString();
				DiSettings.bottom_msg = str;
				DiSettings.putString("bottom_msg", str);
				
				if(str.equals("")) {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2",false);
					sb_m_bottom.setChecked(false);
				}else {
					DiSettings.use_bottom_msg = true;
					DiSettings.putBoolean("use_bottom_msg2",true);
				}
				
				tipDialog.dismiss();
			}
		});
	}

	// 设置折扣率
	private void showInputDialog() {
		final EditText editText = new EditText(this);
		// "0%" means no discount, so the editor starts with only the percent sign; otherwise it
		// shows the stored rate with the caret just before the percent sign.
		if (DiSettings.value_zhekou.equals("0%")) {
			editText.setText("%");
		} else {
			editText.setText(DiSettings.value_zhekou);
			editText.setSelection(editText.getText().length() - 1);
		}
		// Only digits and a decimal point can be typed; the percent sign is kept by the watcher
		// below.
		editText.setKeyListener(new NumberKeyListener() {  
            @Override  
            public int getInputType() {  
                return InputType.TYPE_CLASS_NUMBER;  
            }  
            @Override  
            protected char[] getAcceptedChars() {
            	return new char[]{'0','1','2','3','4','5','6','7','8','9','.'};
            	
            }  
              
        });  
		// If the text loses its percent sign, it is appended again and the caret moved before it.
		// The setText call re-enters this watcher, but the new text contains the sign, so the
		// re-entry does nothing.
		editText.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void afterTextChanged(Editable s) {  
                //如果输入框内没有百分号，则加上  
                if(!s.toString().contains("%")) {  
                    editText.setText(s.toString() + "%");  
                    //并将光标设置到百分号之前  
                    Selection.setSelection(editText.getText(), s.toString().length());  
                }  
            }   
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            }   
        });  
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("预点菜折扣").setView(editText);
		// Cancel only resets the switch if the stored rate is zero, so a switch turned on without
		// a saved rate goes back off.
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String value_zhekou = DiSettings.value_zhekou;
						double value = Double.parseDouble(value_zhekou
								.substring(0, value_zhekou.length() - 1));
						if (value == 0) {
							sbtn_zhekou.setChecked(false);
						}
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Validation: the text must end with "%" and its number must parse to
						// non-zero; a leading "." is rejected. "15%" is stored, "0%" or "%" turn
						// the switch off, ".5%" shows an error and turns it off, and "1.2.3%"
						// fails parsing and lands in the catch below.
						String value = editText.getText().toString()
								.toUpperCase();
						try {
							if (value.substring(value.length() - 1,value.length())
									.equals("%")) {
								if (!value.equals("%")
										&& Double.parseDouble(value.substring(
												0, value.length() - 1)) != 0) {
									if (value.subSequence(0, 1).equals(".")) {
										sbtn_zhekou.setChecked(false);
										ToastUtils.showLong(
												SelfHelpSettingActivity.this,
												"Error!");
									} else {
										DiSettings.putString("value_zhekou",value);
										DiSettings.value_zhekou = value;
										tv_zhekou.setText("预点菜折扣 ("+value+" ) ");
									}
								} else {
									sbtn_zhekou.setChecked(false);
								}
							} else {

								// Without a trailing percent sign nothing is stored; the switch is
								// reset only when the stored rate is zero, and an error toast is
								// shown.
								String value_zhekou = DiSettings.value_zhekou;
								double data = Double.parseDouble(value_zhekou
										.substring(0, value_zhekou.length() - 1));
								if (data == 0) {
									sbtn_zhekou.setChecked(false);
								}
								ToastUtils.showLong(SelfHelpSettingActivity.this, "Error!");
							}
						} catch (Exception e) {
							// Parse failures take the same path: keep the stored rate, reset the
							// switch if that rate is zero, and show the error.
							String value_zhekou = DiSettings.value_zhekou;
							double data = Double.parseDouble(value_zhekou
									.substring(0, value_zhekou.length() - 1));
							if (data == 0) {
								sbtn_zhekou.setChecked(false);
							}
							ToastUtils.showLong(SelfHelpSettingActivity.this, "Error!");
						}
					}
				});
		builder.show();
	}

	@Override
	public void onBackPressed() {
		// First call shows the upload question; the real exit only happens once a path has set
		// showSaveSettingDia to false.
		if(showSaveSettingDia) {
			saveSettingDia();
		}else {
			super.onBackPressed();
			// After finishing, SplashActivity is started in a fresh task with the old task
			// cleared, and then the process is killed, so the app restarts and reads all settings
			// again from storage.
			Intent intent = new Intent(SelfHelpSettingActivity.this,SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			// Killing the process and exiting the VM ends every activity and cached static state,
			// including the DiSettings fields changed on this screen.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 退出时询问是否上传当前配置，保存为字段 A_xxxx
	 */
	private void saveSettingDia() {
		// Asks whether to upload all settings before leaving. No disarms the question and exits;
		// Yes collects every key and its value and hands them to setSettingTask, which exits only
		// after a successful upload.
		AlertDialog.Builder buiter = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		View dialogV = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
		buiter.setView(dialogV);
		final AlertDialog dialog = buiter.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView remind0 = (TextView) dialogV.findViewById(R.id.remind0);
		remind0.setText("Upload Settings?");
		Button btn_no = (Button) dialogV.findViewById(R.id.btn_no);
		Button btn_yes = (Button) dialogV.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showSaveSettingDia = false;
				onBackPressed();
			}
			
		});
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				//上传当前配置
				String[] keys = DiSettings.getKeys();
				Object[] values = getValuesByKey(keys);
				saveSetting(keys,values);
			}
		});
	}

	/**
	 * 根据key数组，从DiSettings里面取value数组
	 */
	private Object[] getValuesByKey(String[] keys) {
		// The result has one entry per key, in the same order. Each value is read by trying typed
		// getters in turn: string, boolean, int with default 0, int, then long, moving on whenever
		// the previous getter throws.
		Object[] result = new Object[keys.length];
		for(int i=0;i<keys.length;i++) {
			Object v;
			try {
				v = DiSettings.getString(keys[i]);
			} catch (Exception e) {
				try {
					v = DiSettings.getBoolean(keys[i]);
				} catch (Exception e1) {
					try {
						v = DiSettings.getIntDefault0(keys[i]);
					} catch (Exception e2) {
						try {
							v = DiSettings.getInt(keys[i]);
						} catch (Exception e3) {
							// The long read is not guarded, so an exception from it propagates out
							// of this method and out of the Yes handler.
							v = DiSettings.getLong(keys[i]);
						}
					}
				}
			}
			result[i] = v;
		}
		return result;
	}

	private void saveSetting(String[] keys,Object[] values) {
		// Builds one statement string: create the table if missing, then a single REPLACE INTO
		// with one tuple per setting, each key prefixed with A_. Example: keys kitchen and
		// pay_cash with values login and true give ('A_kitchen','login'),('A_pay_cash','true').
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS `table_padinformation` (`code` VARCHAR(100) NOT NULL,`name` VARCHAR(500) DEFAULT NULL,PRIMARY KEY  (`code`));REPLACE INTO table_padinformation (CODE,NAME) VALUES");
		for(int i=0;i<keys.length;i++) {
			// 转义键和值中的反斜杠和单引号
			String key = escapeSqlLiteral(keys[i]);
			// Values of any type are turned into text with String.valueOf before escaping, so
			// booleans and numbers are stored as their text form.
			String value = escapeSqlLiteral(String.valueOf(values[i]));
			sql.append("('A_"+key+"','"+value+"'),");
		}
		// Drops the trailing comma left after the last tuple.
		String head = sql.toString().substring(0,sql.toString().length()-1);
		String[] parame = new String[]{head};
		setSettingTask task = new setSettingTask();
		task.execute(parame);
	}

	private static String escapeSqlLiteral(String s) {
		// Doubles backslashes and then single quotes so the text fits inside a single-quoted
		// literal, e.g. it's becomes it''s; a null input becomes the text null through
		// String.valueOf.
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from SetBigCatxActivity, request 222 from either PrintNoteActivity call;
		// other results are ignored.
		switch (requestCode) {
		case 1:
			if(resultCode==RESULT_OK) {
				// Rebuilds both menu-type labels with the same rules as setViews, since the other
				// screen may have changed either type.
				if (DiSettings.guest_show_big_catx2.equals("")) {
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)+" ( "+DiSettings.getString("guest_show_big_catx")+" )");
					tv_guest_big_catx_def2.setText("Default display menu type ( "+DiSettings.getString("guest_show_big_catx")+" )");
				} else {
					tv_guest_big_catx_def.setText(getString(R.string.guest_big_catx_def2)
							+" ( "+getResources().getString(R.string.dine_in)
							+": "+DiSettings.getString("guest_show_big_catx")
							+"    "
							+getResources().getString(R.string.take_out2)
							+": "+DiSettings.guest_show_big_catx2+" )");
					tv_guest_big_catx_def2.setText("Default display menu type ( Dine In: "+DiSettings.getString("guest_show_big_catx")
							+"    Take Out: "+DiSettings.guest_show_big_catx2+" )");
				}
				
			}
			break;
			
		case 222:
			if (resultCode == RESULT_OK) {
				// Syncs the cash note switch with whether a note text now exists. The help note
				// switch is only turned off when its text is empty, never turned on here.
				if(DiSettings.cash_print_note.length()==0){
					cash_print_note.setChecked(false);
				}else {
					cash_print_note.setChecked(true);
				}

				if(DiSettings.help_print_note.length()==0){
					help_print_note.setChecked(false);
				}
			}
			break;
		default:
			break;
		}
	}

	public void clearDate(){
		// Deletes the files directly inside the app's shared_prefs and databases directories under
		// /data/data, built from the package name.
		deleteFilesByDirectory(new File("/data/data/"
				+ getApplicationContext().getPackageName()+"/shared_prefs"));
		deleteFilesByDirectory(new File("/data/data/"
				+ getApplicationContext().getPackageName()+"/databases"));

	}

	private static void deleteFilesByDirectory(File directory) {
		// Only the top level is handled; File.delete does not remove a non-empty subdirectory, and
		// failed deletes are not reported.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	public void setbfbFeeDialog() {
		final TipDialog tipDialog = new TipDialog(this, "设置刷卡手续费百分比",
				getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		// The editor opens with the stored percentage and accepts decimal numbers.
		tipDialog.setEditText(DiSettings.card_fee_bfb);
		tipDialog.editText.setInputType(  
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				// Anything that does not parse as a double is stored as empty, which removes the
				// percentage; e.g. "2.5" is stored and shown as "( 2.5% )", while "" or "." clear
				// it.
				try {
					Double.parseDouble(data);
				} catch (Exception e) {
					data = "";
				}
				DiSettings.putString("card_fee_bfb", data);
				DiSettings.card_fee_bfb = data;
				if (!DiSettings.card_fee_bfb.equals("")) {
					tv_card_fee_bfb.setText("设置刷卡手续费百分比 ( "+DiSettings.card_fee_bfb+"% )");
				}else {
					tv_card_fee_bfb.setText("设置刷卡手续费百分比");
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});

	}

	public void setFeeDialog() {
		final TipDialog4 tipDialog = new TipDialog4(this,
				getResources().getString(R.string.credit_fee),
				getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		// Two fields: the fee text and the minimum charge, which DiSettings holds as an int.
		tipDialog.setEditText(DiSettings.credit_card_fee);
		tipDialog.setEditText2(DiSettings.minimum_charge+"");
		tipDialog.editText.setInputType(  
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tipDialog.editText.getText().toString().trim();
				// An empty fee is stored as "0". The fee is stored and shown before the minimum is
				// parsed, so a bad minimum still keeps the new fee.
				if(str.isEmpty()){
					str="0";
				}
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				tv_credit_card_fee.setText(getString(R.string.credit_fee)+": $"+str);
				DiSettings.putString("key_credit_card_fee", str);
				DiSettings.credit_card_fee = str;
				try {
					String str2 = tipDialog.editText2.getText().toString().trim();
					if(str2.isEmpty()){
						str2="0";
					}
					// The minimum must parse as an int; an empty field counts as 0. If parsing
					// fails, the exception is only logged and the label keeps just the fee part.
					int val = Integer.parseInt(str2);
					DiSettings.putInt("minimum_charge", val);
					DiSettings.minimum_charge = val;
					tv_credit_card_fee.setText(getString(R.string.credit_fee)+": $"+str+" , 刷卡最低金额 > $"+val);

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}

    /**
     * @descrition 编辑en4信息的对话框,保存时转换为繁体中文
     */
    public void setEN4Dialog() {
        final TipDialog tipDialog = new TipDialog(this, "信息", getResources().getString(R.string.save), getResources().getString(R.string.cancel));
        // The editor opens with the stored en4 text from DiSettings.getInfo.
        tipDialog.setEditText("" + DiSettings.getInfo("en4"));
        int height = 150;
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int margin = 20;
        l.setMargins(margin, 0, margin, 0);
        tipDialog.editText.setGravity(Gravity.LEFT);
        tipDialog.editText.setLayoutParams(l);
        tipDialog.hideContentTv();
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saving runs on a new thread because InformationDao is called from it; the
                    // text is converted to traditional Chinese, written with REPLACEINTO, and the
                    // information cache reloaded with find.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String promptString = tipDialog.editText.getText().toString().trim();
                                String TraditionalChinese = ChineseHelper.convertToTraditionalChinese(promptString);

                                InformationDao.REPLACEINTO("en4", TraditionalChinese);
                                InformationDao.find(getApplicationContext());
                                // Views are only touched through mHandler, which runs on the main
                                // thread; on success the keyboard is hidden and the dialog closed.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeInputKeybor(tipDialog.editText);
                                        tipDialog.dismiss();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure shows the no-connection toast and leaves the dialog
                                // open so the text can be saved again.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showFailure(SelfHelpSettingActivity.this, R.string.msg_have_no_connect);
                                    }
                                });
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
    }

    /**
     * @descrition 设置空桌数量的对话框
     */
    public void setNoTableDialog() {
        final TipDialog tipDialog = new TipDialog(this, "空桌数量", getResources().getString(R.string.done), getResources().getString(R.string.cancel));
        // The threshold is stored as text; the editor accepts digits only.
        String no_table_num = DiSettings.no_table_num;
        tipDialog.setEditText(no_table_num);
        tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tipDialog.hideContentTv();
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no_table_num = tipDialog.editText.getText().toString().trim();
                closeInputKeybor(tipDialog.editText);
                tipDialog.dismiss();
                // 非整数输入按0处理
                try {
                    // Anything that is not an integer is stored as "0", e.g. "" becomes "0" and
                    // "3" stays "3". Done then stores no_table_go_wait as true.
                    Integer.valueOf(no_table_num);
                } catch (Exception e) {
                    no_table_num = "0";
                }
                DiSettings.putString("no_table_num", no_table_num);
                DiSettings.no_table_num = no_table_num;
                DiSettings.putBoolean("no_table_go_wait", true);
                DiSettings.no_table_go_wait = true;
                // Rebuilds both waitlist labels with the same language rule as setViews.
                if (isLunarSetting()) {
                    tv_no_table_go_wait.setText("空桌数量等于 " + DiSettings.no_table_num + " 時開啟等位取號功能");
                } else {
                    tv_no_table_go_wait.setText("Show waitlist screen when tables are fewer than " + DiSettings.no_table_num);
                }
                tv_no_table_go_wait2.setText("Show waitlist screen when tables are fewer than " + DiSettings.no_table_num);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * @descrition 是否为中文设置
     */
    public boolean isLunarSetting() {
        // Any app language other than "en" counts as Chinese here, including unset or unknown
        // codes.
        return !DiApplication.getPrefAppLang().equals("en");
    }

    private String getLanguageEnv() {
        // Builds a language tag from the default locale: Chinese and Portuguese get a region
        // suffix for the listed countries, e.g. zh with CN gives "zh-CN" and pt with BR gives
        // "pt-BR"; every other case returns the bare language code.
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

    /**
     * 关闭虚拟键盘
     *
     * @param mEdit
     */
    public void closeInputKeybor(View mEdit) {
        // Like hidekeyboard, but a null view is ignored instead of being dereferenced.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEdit != null) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
    }

    /**
     * 编辑show_model中英文内容的Dialog,内容以"|"分为两段
     */
    public void showModelDialog() {
        // The window is dimmed while the pop-up is open; both buttons restore full opacity.
        backgroundAlpha(0.5f);
        View contentView = getLayoutInflater()
                .inflate(R.layout.show_model_dialog, null);
        final EditText et_ch = (EditText) contentView.findViewById(R.id.et_ch);
        final EditText et_en = (EditText) contentView.findViewById(R.id.et_en);
        final EditText et_ch2 = (EditText) contentView.findViewById(R.id.et_ch2);
        final EditText et_en2 = (EditText) contentView.findViewById(R.id.et_en2);
        // Each stored text holds two lines separated by "|"; e.g. "Line1|Line2" fills both fields.
        // A text without "|" fills only the first field, and the missing second part is caught and
        // shown empty.
        String[] show_model_ch = DiSettings.show_model_ch.split("\\|");
        String[] show_model_en = DiSettings.show_model_en.split("\\|");

        et_ch.setText(show_model_ch[0]);
        et_en.setText(show_model_en[0]);
        try {
            et_ch2.setText(show_model_ch[1]);
        } catch (Exception e) {
            et_ch2.setText("");
        }
        try {
            et_en2.setText(show_model_en[1]);
        } catch (Exception e) {
            et_en2.setText("");
        }

        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        Button done = (Button) contentView.findViewById(R.id.done);

        // A focusable pop-up that ignores touches outside it, so only Cancel or Done close it.
        final PopupWindow popup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.update();
        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                popup.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Saving rejoins each pair with "|" even when the second line is empty, e.g.
                // "Line1|", and stores show_model as true.
                String show_model_ch = et_ch.getText().toString() + "|" + et_ch2.getText().toString();
                String show_model_en = et_en.getText().toString() + "|" + et_en2.getText().toString();

                DiSettings.putBoolean("show_model", true);
                DiSettings.show_model = true;
                DiSettings.putString("show_model_ch", show_model_ch);
                DiSettings.show_model_ch = show_model_ch;
                DiSettings.putString("show_model_en", show_model_en);
                DiSettings.show_model_en = show_model_en;
                backgroundAlpha(1.0f);
                popup.dismiss();
            }

        });
    }

    /**
     * 窗口透明度变化
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the activity window's alpha and adds FLAG_DIM_BEHIND; 0.5 dims the screen behind
        // the pop-up and 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * @descrition 保存是否隐藏辣酱页(padnothotsaucepage)设置
     */
    class HideHotSauceValueTask extends AsyncTask<Boolean, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // The statement contains only "1" or "0" chosen from the boolean, so no escaping is
            // needed; failures are only logged, and the task always returns null.
            String synchSql = "REPLACE INTO table_information (CODE,NAME) VALUES('padnothotsaucepage','" + (params[0] ? "1" : "0") + "');";
            try {
                InformationDao.setSetting(synchSql);
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * @descrition 保存设置,完成或取消后返回
     */
    private class setSettingTask extends AsyncTask<String, ProgressValue, String> {
        /**
         * Progress dialog with a cancel button, shown while the upload runs.
         */
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(SelfHelpSettingActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.showCancelBtn();
            // Cancelling stops waiting for the upload, disarms the question and leaves through
            // onBackPressed, which restarts the app.
            loadDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDialog.dismiss();
                    cancel(true);
                    showSaveSettingDia = false;
                    onBackPressed();
                }
            });
            loadDialog.show();
        }

        @Override
        protected String doInBackground(String... newmjson) {
            String result = null;
            try {
                // The whole statement built by saveSetting is sent in one call; its returned
                // message becomes the task result.
                String mResultMsg = InformationDao.setSetting(newmjson[0]);
                return mResultMsg;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null means the save failed. onPostExecute then reports the failure and stays on the
            // screen.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the upload threw; the user gets the no-connection toast and
            // stays on the screen. Any non-null result disarms the question and exits.
            loadDialog.dismiss();
            if (result == null) {
                ToastUtils.showFailure(SelfHelpSettingActivity.this, R.string.msg_have_no_connect);
                return;
            }
            showSaveSettingDia = false;
            onBackPressed();
        }
    }

    /**
     * @descrition tip百分比是否为固定值操作
     */
    private class AlterTipTask extends AsyncTask<String, String, Boolean> {

        /**
         * Progress dialog shown while the fixed tip values are sent.
         */
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(SelfHelpSettingActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... value) {
            // Success means alterTip returned a non-null status without throwing; the status text
            // itself is not examined.
            boolean rz = true;
            String status = "";
            try {
                status = InformationDao.alterTip(value[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (status == null) {
                return false;
            }
            return rz;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The switch and the stored flag follow the server result: on success they are turned
            // on, on failure they are stored off and the switch is unchecked.
            loadDialog.dismiss();
            if (result) {
                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
                DiSettings.putBoolean("tip_fixed_value", true);
                DiSettings.tip_fixed_value = true;
                tip_fixed_value.setChecked(true);
            } else {
                ToastUtils.showFailure(SelfHelpSettingActivity.this, R.string.msg_have_no_connect);
                DiSettings.putBoolean("tip_fixed_value", false);
                DiSettings.tip_fixed_value = false;
                tip_fixed_value.setChecked(false);
            }
        }
    }
}
