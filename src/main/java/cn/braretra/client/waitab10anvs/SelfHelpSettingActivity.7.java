package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for self-service ordering. Each choice is written twice: to the static
 * DiSettings field and through DiSettings.put* under a string key. The dialogs below read the
 * static fields back, so the two writes must stay paired.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity
        implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    private SwitchButton click_img;
    private SwitchButton guest_done_charge;
    private SwitchButton guest_print_togo_packing_rec;
    private SwitchButton guest_print_togo_rec;
    private SwitchButton guest_self_help_vertical;
    private SwitchButton guest_usb_print;
    private RelativeLayout kitchen;
    private SwitchButton pay_cash;
    private SwitchButton prepare_order;
    private SwitchButton reverse_portrait;
    private SwitchButton s_model1;
    private SwitchButton s_model3;
    private SwitchButton set_togo_guest_self_help_model;
    private RelativeLayout table_access;
    private SwitchButton take_number;
    private TextView tv_4mode;
    private TextView tv_kitchen;
    private TextView tv_table_access;

    /**
     * Shows the payment dialog. It holds tip position fields for take-out and curbside, the
     * discount fields, and four payment boxes that act as one choice. Unchecking the current box
     * is allowed, so all four can end up unchecked.
     */
    private void payModel() {
        String[] array = {getResources().getString(R.string.pay_by_card), getResources().getString(R.string.by_cash_no_kitchen_print),
                getResources().getString(R.string.by_cash_and_kitchen_print)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择付款模式");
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

        save3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String disPriceStr = disc_price_num_et.getText().toString().trim();
                String disNumStr = disc_num_et.getText().toString().trim();

                // Stored as trimmed text with no parsing, so an empty field stores an empty
                // string.
                DiSettings.disc_price_num = disPriceStr;
                DiSettings.putString("disc_price_num", disPriceStr);
                DiSettings.disc_num = disNumStr;
                DiSettings.putString("disc_num", disNumStr);
                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
            }
        });

        save2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String posId = cur_p_id.getText().toString().trim();
                String loc = cur_loc.getText().toString().trim();

                // The stored key is "curbside_tip_posid1", not the field name. Any code reading
                // this value back from storage must use that key.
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
                // Trimmed text is stored as is, including empty. Nothing in these fields is saved
                // until this button is pressed. On reopening, the fields reload from DiSettings,
                // so edits closed without saving are lost.
                String posId = et_p_id.getText().toString().trim();
                String loc = et_loc.getText().toString().trim();

                DiSettings.take_out_tip_posid = posId;
                DiSettings.putString("take_out_tip_posid", posId);
                DiSettings.take_out_tip_loc = loc;
                DiSettings.putString("take_out_tip_loc", loc);

                ToastUtils.showSuccess(SelfHelpSettingActivity.this, R.string.msg_edit_success);
            }
        });

        et_p_id.setText(DiSettings.take_out_tip_posid);
        et_loc.setText(DiSettings.take_out_tip_loc);

        cur_p_id.setText(DiSettings.curbside_tip_posid);
        cur_loc.setText(DiSettings.curbside_tip_loc);

        disc_price_num_et.setText(DiSettings.disc_price_num);
        disc_num_et.setText(DiSettings.disc_num);

        // Initial states are set before any listener below is attached, so opening the dialog
        // writes no settings. Attaching the listeners earlier would make these calls fire them.
        checkbox1.setChecked(DiSettings.pay_way_cash);
        checkbox2.setChecked(DiSettings.pay_way_olay);

        // pay3 and pay3h share pay_way_moby and differ only in moby_orientation_portrait. With
        // moby on and portrait false, only pay3h shows checked; with moby off, neither does.
        pay3.setChecked(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait);
        pay3h.setChecked(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait);
        gif_degree.setChecked(DiSettings.moby_gif_h);

        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                DiSettings.putBoolean("pay_way_cash", isChecked);
                DiSettings.pay_way_cash = isChecked;
                DiSettings.show_pay_icon = false;
                DiSettings.putBoolean("show_pay_icon", false);

                // Unchecking a box that was checked runs its own listener with isChecked false.
                // That listener writes its pay_way keys and show_pay_icon again, synchronously,
                // before the next line here runs. A box that is already unchecked does not fire.
                if (isChecked) {
                    checkbox2.setChecked(false);
                    pay3.setChecked(false);
                    pay3h.setChecked(false);

                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;
                    //mobi
                    DiSettings.putBoolean("pay_way_moby", false);
                    // Only the stored key is reset to portrait here. The static
                    // moby_orientation_portrait keeps the value the pay3 or pay3h listener last
                    // gave it.
                    DiSettings.putBoolean("moby_orientation_portrait", true);
                    DiSettings.pay_way_moby = false;
                }
            }
        });

        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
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
                // directly. When it is unchecked, both keys are written false.
                DiSettings.putBoolean("pay_way_moby", isChecked);
                DiSettings.putBoolean("moby_orientation_portrait", isChecked);
                DiSettings.pay_way_moby = isChecked;
                DiSettings.moby_orientation_portrait = isChecked;
                DiSettings.show_pay_icon = true;
                DiSettings.putBoolean("show_pay_icon", true);

                if (isChecked) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(false);
                    pay3h.setChecked(false);

                    DiSettings.putBoolean("pay_way_cash", false);
                    DiSettings.pay_way_cash = false;
                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;

                }
            }
        });

        pay3h.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Landscape counterpart of pay3. The orientation key and field are written as the
                // inverse of isChecked.
                DiSettings.putBoolean("pay_way_moby", isChecked);
                DiSettings.putBoolean("moby_orientation_portrait", !isChecked);
                DiSettings.pay_way_moby = isChecked;
                DiSettings.moby_orientation_portrait = !isChecked;
                DiSettings.show_pay_icon = true;
                DiSettings.putBoolean("show_pay_icon", true);

                if (isChecked) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(false);
                    pay3.setChecked(false);

                    DiSettings.putBoolean("pay_way_cash", false);
                    DiSettings.pay_way_cash = false;
                    DiSettings.putBoolean("pay_way_olay", false);
                    DiSettings.pay_way_olay = false;

                }
            }
        });
        // Stored under "moby_gif_horizontal", while the static field is moby_gif_h.
        gif_degree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DiSettings.putBoolean("moby_gif_horizontal", isChecked);
            DiSettings.moby_gif_h = isChecked;
        });

        builder.setView(view);
        builder.setPositiveButton(R.string.close, null);
        builder.show();
    }

    /**
     * 选择模式
     */
    private void chooseModel2() {
        // Each row carries the click handler, not its radio button. The radio buttons only show
        // the saved mode when the dialog opens; a click never updates them.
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
        // The shown dialog is kept so each mode row can dismiss it after saving. The rotate row
        // leaves it open.
        AlertDialog dia = builder.show();

        // Flags are tested in this order, so if several are set, table top wins over wall mount
        // and wall mount wins over standalone. With no mode flag set, exit is marked only when
        // guest_self_help_vertical is off; otherwise no radio button is checked.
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


        // cb_rotate mirrors reverse_portrait. The rotate row below flips both together.
        if (DiSettings.reverse_portrait) {
            cb_rotate.setChecked(true);
        }


        ll_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles between portrait and reverse portrait and stores the matching
                // ActivityInfo constant in requested_orientation. reverse_landscape is cleared
                // either way.
                if (DiSettings.reverse_portrait) {
                    DiSettings.putBoolean("reverse_portrait", false);
                    DiSettings.reverse_portrait = false;
                    DiSettings.putInt("requested_orientation",
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cb_rotate.setChecked(false);
                } else {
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

                // Wall mount leaves s_model3 as the only mode flag on. Offline, s_model1 and
                // s_custom_model are cleared so that the opening check selects this mode when the
                // dialog reopens.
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

                // prepare_order and take_number only have their switches changed here. Unlike
                // click_img just below, they get no DiSettings write.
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
                // select_printer is stored without any static field being set alongside it.
                DiSettings.putBoolean("select_printer", false);
                guest_print_togo_rec.setChecked(true);
                guest_print_togo_packing_rec.setChecked(true);

                // Index 1 of kitchen_value is stored and index 1 of kitchen is shown, so the two
                // arrays must stay in the same order.
                DiSettings.putString("kitchen", getResources().getStringArray(R.array.kitchen_value)[1]);
                DiSettings.kitchen = getResources().getStringArray(R.array.kitchen_value)[1];
                tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + " (" + getResources().getStringArray(R.array.kitchen)[1] + ")");

                // Index 0 is used for both the stored table_number_assignment_value and the shown
                // table_number_assignment label, so these arrays must stay aligned too.
                DiSettings.putString("table_access", getResources().getStringArray(R.array.table_number_assignment_value)[0]);
                DiSettings.table_access = getResources().getStringArray(R.array.table_number_assignment_value)[0];
                tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + " (" + getResources().getStringArray(R.array.table_number_assignment)[0] + ")");


                dia.dismiss();

            }
        });

        ll_table_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Table top follows the wall mount pattern with s_model1 as the only mode flag. It
                // turns off done charge, cash payment and guest USB printing, and takes table
                // access from index 1.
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

                prepare_order.setChecked(false);
                take_number.setChecked(false);

                DiSettings.putBoolean("guest_usb_print", false);
                DiSettings.guest_usb_print = false;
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

                // Standalone sets offline instead of a mode flag. It leaves kitchen, table access,
                // guest USB printing, pay_cash and click_img as they were.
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

                // Exit clears every mode flag and guest_self_help_vertical, which is the state the
                // opening check marks as exit. Payment, printing, kitchen and table access
                // settings stay unchanged.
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

                // With no mode active, the label carries no mode suffix.
                tv_4mode.setText(getResources().getString(R.string.self_order_mode));
                dia.dismiss();

            }
        });


    }

}
