package cn.braretra.client.waitab10anvs;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.view.SwitchButton;

/**
 * 软件设置主要的界面
 *
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwitchButton.OnCheckedChangeListener {
    /**
     * The nine rl_setting and iv_setting fields pair up by number, and both members of each pair
     * are registered for clicks in setListener.
     */
    private RelativeLayout rl_setting1, rl_setting2, rl_setting3, rl_setting4, rl_setting5, rl_setting6, rl_setting7, rl_setting8,
            rl_setting9;
    private ImageView iv_setting1, iv_setting2, iv_setting3, iv_setting4, iv_setting5, iv_setting6, iv_setting7, iv_setting8,
            iv_setting9;
    private ImageView iv_shou;
    private SwitchButton guest_print_togo_rec,
            guest_print_togo_packing_rec, guest_self_help_vertical, not_show_name, null_dish, mode_switch,
            hand_write, pay_cash, pic_roll, ordered_qrcode,
            order_gift, print_split, receipt_ordnumid, print_kitchen, no_table_go_wait, combo_department, cash_print_note,
            help_print_note, guest_sold_out, guest_no_show_dinein, guest_no_show_dinein2,
            enable_scan_qrcode,
            guest_no_show_takeout, hide_search_help, hide_search, choose_model_later,
            click_img, hide_modify_button, ask_number, ask_table_number, order_seat, aa_pay, del_unpaid,
            enter_code_for_fire, reverse_portrait,
            guest_self_help_hold, guest_server_order_not_login, auto_exit_close, guest_done_charge, guest_next_no_login,
            guest_self_help_new_order, guest_bigpic_show_dinatouch_info, guest_bigpic_show_restaurant_info, prepare_order;
    private LinearLayout ll_back;
    private RelativeLayout clear;
    private RelativeLayout rl_print, rl_return, rl_star_print, pop_display_mode, guest_food_name_location,
            guest_show_big_catx, rl_4model, rl_pay_model, rl_set_non_food_code;
    private RelativeLayout rl_main_bottom_msg, rl_end_tip, rl_credit_card_fee, rl_card_fee_bfb, rl_olapay_test, rl_moby_test,
            rl_set_yytime, rl_dining_timeout, rl_led_test, rl_reset_margin, rl_set_plt, rl_reset_btn_margin, rl_print_sign_loc,
            rl_kitchen_print_setting, rl_default_tip_collection, rl_help_print_note, rl_81,
            rl_set_time_out, rl_bar, rl_comm_type_usb, rl_pul_guolv, rl_moby_dipos, rl_moby_power,
            rl_set_dsc_code, rl_order_tip, rl_sound_sett, rl_cques,rl_set_cdcp;
    private RelativeLayout rl_bigpic_info_en4, rl_language, rl_pax_ip, rl_pay_icon, rl_pos_id, rl_set_begin_time,
            rl_set_take_receipt_str, rl_set_zd_posid;
    /**
     * These two switches are declared apart from the main list but are registered the same way in
     * setListener.
     */
    private SwitchButton pr_no_iit, not_print_setdin_main_desen;
    private RelativeLayout kitchen;

    /**
     * Wires every row, icon and switch on the screen to this activity. Every field used here must
     * already hold its view. A null one throws a NullPointerException at that call, and every
     * registration after it is skipped, so the rest of the screen stops responding. Call it once,
     * after the views are bound.
     */
    private void setListener() {
        // Each numbered icon and the row of the same number both get this activity as click
        // listener. Setting a click listener makes a view clickable, so a tap on the icon is
        // handled by the icon and not passed up to the row. onClick can therefore receive either
        // view for one slot and has to handle both.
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
        // A view holds only one click listener. Assigning another listener to any of these views
        // elsewhere replaces this activity as handler for that view.
        kitchen.setOnClickListener(this);
        pop_display_mode.setOnClickListener(this);
        // Every switch shares this activity as its checked-change listener, so all toggles arrive
        // in one handler. A new switch only reacts once it is registered here and also handled
        // there.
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

        // ll_back and rl_return are separate views, and both go to onClick. Each needs its own
        // branch there even if they do the same thing.
        ll_back.setOnClickListener(this);
        rl_return.setOnClickListener(this);
        clear.setOnClickListener(this);
        rl_print.setOnClickListener(this);
        rl_star_print.setOnClickListener(this);
        rl_zhekou.setOnClickListener(this);
        // The row and the switch for this option are registered separately. A tap on the row goes
        // to onClick, while flipping the switch goes to the checked-change handler.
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

        // The switch sbtn_comm_type_usb is registered for checked changes further down, apart from
        // this row's click.
        rl_comm_type_usb.setOnClickListener(this);
        // set串口
        rl_comm_type_usb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This runs on the UI thread inside touch handling, so work done here holds up the
                // screen until it returns.
                setSerialPort();
                // Returning true consumes the long press, so the ordinary click registered on this
                // row is not also delivered when the finger lifts. Returning false would run
                // setSerialPort() and then onClick for the same gesture.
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
}
