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
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for the guest self-help mode. The activity is itself the click and switch
 * listener, so every toggle is handled in this one class.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Created when the activity is constructed, which happens on the main thread, so posted work
     * runs on the UI looper.
     */
    private Handler mHandler = new Handler();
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
     * Working selections for the choice dialogs. The third one starts at 1 while the others start
     * at 0.
     */
    int yourChoice = 0;
    int yourChoice2 = 0;
    int yourChoice3 = 1;
    int yourChoice4 = 0;

    /**
     * Orientation is chosen from the stored settings, so this screen turns the same way as the
     * guest screens.
     */
    @Override
    public void setScreenConfig() {
        // Landscape is the default; only the vertical self-help setting switches to the stored
        // orientation.
        if (!DiSettings.guest_self_help_vertical) {
            // Sensor landscape lets the device flip 180 degrees between both landscape sides.
            // Plain landscape stays fixed to one side.
            if (DiSettings.reverse_landscape)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // The value is passed straight to the platform, so it must be one of the
            // ActivityInfo.SCREEN_ORIENTATION_* constants.
            setRequestedOrientation(DiSettings.request_orientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView. Once content has been added, Android rejects
        // window feature requests with an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_self_help_setting);
        // Called with the application context rather than this activity. It also runs before the
        // view setup, so whatever that setup reads from DiSettings has already been initialised.
        DiSettings.init(getApplicationContext());
        initViews();
        setViews();
        // Kept after setViews. A state change made before a listener is registered is not reported
        // to that listener.
        setListener();
    }
}
