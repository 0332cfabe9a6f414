package cn.braretra.client.waitab10anvs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen. The activity is its own View.OnClickListener and
 * SwitchButton.OnCheckedChangeListener, so one onClick and one onCheckedChanged serve every
 * control it registers.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener{

    private RelativeLayout rl_pos_id;
    private TextView print_signatureposid,credit_card_checkposid;
    /**
     * The iv_settingN, ll_settingN and rl_settingN fields (N = 1..9) are each bound to the view
     * with the same id in initViews, so adding a tenth group means a new field and a new id in
     * each family.
     */
    private ImageView iv_setting1,iv_setting2,iv_setting3,iv_setting4,iv_setting5,iv_setting6,iv_setting7,iv_setting8,iv_setting9,iv_shou;
    private LinearLayout ll_setting1,ll_setting2,ll_setting3,ll_setting4,ll_setting5,ll_setting6,ll_setting7,ll_setting8,ll_setting9;
    private RelativeLayout  rl_volume,guest_show_big_catx,rl_olapay_test,rl_moby_test,rl_moby_power,rl_dining_timeout,rl_led_test,rl_moby_dipos;
    private RelativeLayout guest_food_name_location,rl_4model,rl_pay_model,rl_set_non_food_code,rl_credit_card_fee,rl_card_fee_bfb;
    private RelativeLayout rl_reset_margin,rl_set_plt,rl_reset_btn_margin,rl_print_sign_loc,rl_kitchen_print_setting,rl_default_tip_collection;
    private RelativeLayout rl_help_print_note,rl_81,rl_bar,rl_pul_guolv,rl_set_dsc_code,rl_order_tip;
    private RelativeLayout kitchen,pop_display_mode;
    private SwitchButton not_show_name, null_dish, mode_switch, hand_write, pay_cash, pic_roll, ordered_qrcode;
    private SwitchButton order_gift, print_split, receipt_ordnumid, print_kitchen, no_table_go_wait, combo_department, cash_print_note, help_print_note;
    private SwitchButton guest_print_togo_rec, guest_print_togo_packing_rec, guest_sold_out, guest_no_show_dinein, guest_no_show_dinein2;
    private SwitchButton guest_no_show_takeout;
    private SwitchButton hide_search_help, hide_search, choose_model_later, click_img, hide_modify_button;
    private SwitchButton guest_usb_print, guest_self_help_vertical,ask_number,ask_table_number,order_seat,aa_pay;
    private SwitchButton del_unpaid,reverse_portrait;
    private SwitchButton guest_server_order_not_login,guest_done_charge,auto_exit_close,guest_next_no_login,guest_self_help_new_order;
    private SwitchButton guest_self_help_hold,guest_bigpic_show_dinatouch_info,guest_bigpic_show_restaurant_info;
    private SwitchButton prepare_order,enter_code_for_fire;
    private RelativeLayout  clear,rl_print, rl_language, rl_pax_ip,rl_bigpic_info_en4,rl_main_bottom_msg,rl_end_tip,rl_cques,rl_comm_type_usb;
    private RelativeLayout rl_set_begin_time,rl_set_cdcp,rl_pay_icon;
    private SwitchButton pr_no_iit;
    private SwitchButton not_print_setdin_main_desen;
    private SwitchButton enable_scan_qrcode;
    private TextView default_tip_collection_txt;
    private LinearLayout ll_back,ll_receipt,ll_receipt2,ll_beep;
    private RelativeLayout rl_return;
    /**
     * Looks up every view by id and fills the labels that show current settings. It must run after
     * the content view holding these ids is set, because findViewById returns null for an id it
     * cannot find. The setText calls below would then throw on a null field. Labels show the
     * DiSettings values as they are at the time of this call.
     */
    private void initViews() {
        print_signatureposid = findViewById(R.id.print_signatureposid);
        credit_card_checkposid = findViewById(R.id.credit_card_checkposid);
        // Each tap starts a new thread, so quick repeated taps run several lookups at once.
        tv_change=findViewById(R.id.tv_change);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup runs off the UI thread because TableDao.getOrderGuestNum can throw
                // TcpException, which marks it as network work. Android does not allow that on the
                // main thread, and a blocking call there would freeze the screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The argument is a fixed literal, so every tap asks about the same
                            // order. Any return value is dropped, and the screen shows nothing
                            // from this call.
                            TableDao.getOrderGuestNum("202306061001");

                        } catch (TcpException e) {
                            // A failed lookup is only printed to stderr. The user gets no message
                            // and nothing is retried.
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
        // The field and id names differ here: aa_pay binds sb_aa_pay and split_pay binds
        // sb_split_pay. Searching by field name alone will not find the layout entry.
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
        // The field sb_send_receipt binds the id sb_ask_send_receipt.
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
        // The setting is read once into a local so the empty check and the text use the same
        // value.
        String w_non_food_code=DiSettings.w_non_food_code;
        // The literal comes first in "".equals(...), so a null setting does not throw. A null goes
        // to the second branch and shows as " (null)". An empty value leaves just the base label.
        // A code of 99 gives "<w_location_msg2> (99)". The suffix string is built on every call,
        // whichever branch is picked.
        tv_non_food_code.setText(this.getString(R.string.w_location_msg2) + StringUtils.iif("".equals(w_non_food_code), "", " (" + w_non_food_code + ")"));
        // This label is fixed English text and does not follow the app language. Only the value in
        // parentheses comes from settings, with the same empty and null handling as the line
        // above.
        default_tip_collection_txt.setText("Default tip collection" + StringUtils.iif("".equals(DiSettings.default_tip_collection), "", " (" + DiSettings.default_tip_collection + ")"));

        tv_credit_card_fee=findViewById(R.id.tv_credit_card_fee);
        tv_card_fee_bfb=findViewById(R.id.tv_card_fee_bfb);
        tv_set_yytime=findViewById(R.id.tv_set_yytime);
        // card_fee_bfb must not be null here, because equals is called on it directly. When it is
        // empty, the label keeps the text from the layout. A value of 3 gives "<set_fee_pst> ( 3%
        // )".
        if(!DiSettings.card_fee_bfb.equals("")) {
            tv_card_fee_bfb.setText(this.getString(R.string.set_fee_pst) + " ( " + DiSettings.card_fee_bfb + "% )");
        }
        // credit_card_fee goes through StringUtils.ifNull with "0" as the fallback. minimum_charge
        // is appended as it is, so a null reference would print as "null". A fee of 0.5 and a
        // minimum of 10 give "<credit_fee>: $0.5 , <min_amt>: $10".
        tv_credit_card_fee.setText(this.getString(R.string.credit_fee) + ": $" + StringUtils.ifNull(DiSettings.credit_card_fee,"0") + " , " + this.getString(R.string.min_amt) + ": $" + DiSettings.minimum_charge);

        ll_back=findViewById(R.id.ll_back);
        ll_receipt=findViewById(R.id.ll_receipt);
        ll_receipt2=findViewById(R.id.ll_receipt2);
        ll_beep=findViewById(R.id.ll_beep);
        // Tapping the beep row runs setBeep directly on the UI thread.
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
        // This label uses string resources, so it follows the app language. adv_begin_time is
        // shown in minutes. A value of 5 gives "<slide_show_item_photo> (<delay_time>: 5<min>)",
        // with no space before the unit unless the resource has one.
        tv_slp.setText(getResources().getString(R.string.slide_show_item_photo)+" ("+getResources().getString(R.string.delay_time)+": "+DiSettings.adv_begin_time+getResources().getString(R.string.min)+")");
        tv_slp2=findViewById(R.id.tv_slp2);
        tv_cdcp = findViewById(R.id.tv_cdcp);
        // The printer list is shown in parentheses only when it is not empty. A null list shows as
        // " (null)", because "".equals(null) is false.
        tv_cdcp.setText(getResources().getString(R.string.credit_receipt) + StringUtils.iif("".equals(DiSettings.credit_card_printer_list), "", " (" + DiSettings.credit_card_printer_list + ")"));
        // tv_slp2 carries the same delay as tv_slp but in fixed English. A value of 5 gives "Slide
        // show item photo ( delay time: 5 minutes )". A change to the delay format has to be made
        // in both places.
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

}
