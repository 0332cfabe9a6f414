package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;

public class NewSettingActivity extends BaseFragmentActivity implements
        View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private RelativeLayout kitchen, table_access;
    private TextView tv_kitchen, tv_table_access,tv_4mode;
    private SwitchButton guest_done_charge, click_img, pay_cash, prepare_order,
            take_number, guest_usb_print, guest_print_togo_rec,
            guest_print_togo_packing_rec, set_togo_guest_self_help_model,s_model1,s_model3,
            guest_self_help_vertical,reverse_portrait;

    /**
     * Shows the self-order mode picker. Each mode row writes every flag it touches twice: once
     * through DiSettings.put* to persist it, and once to the static DiSettings field for the
     * running app. Dropping either write leaves the saved and in-memory settings out of step until
     * the next load. Each row then relabels tv_4mode and closes the dialog.
     */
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

        // The dialog is shown before the radios are set. The views are already inflated, so the
        // initial state can be applied afterwards. The dialog is final so the row listeners can
        // dismiss it.
        final AlertDialog dialog = builder.show();

        // The radio checks follow a fixed order: s_model1 (table top) first, then s_model3 (wall
        // mount), then offline (standalone). If two of these flags were somehow all set, the
        // earlier one wins. When none is set and guest_self_help_vertical is false, the exit
        // option is checked. If the vertical flag is on with no named mode, no radio is checked.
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

        if (DiSettings.reverse_portrait) {
            cb_rotate.setChecked(true);
        }

        // The rotate row toggles in place and does not dismiss the dialog. Only the four mode rows
        // close it.
        ll_rotate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DiSettings.reverse_portrait) {

                    DiSettings.putBoolean("reverse_portrait", false);
                    DiSettings.reverse_portrait = false;

                    // 1 and 9 match the Android ActivityInfo orientation constants, portrait and
                    // reverse portrait. The saved value must stay in step with the
                    // reverse_portrait flag.
                    DiSettings.putInt("requested_orientation", 1);
                    cb_rotate.setChecked(false);

                } else {

                    DiSettings.putBoolean("reverse_portrait", true);
                    DiSettings.reverse_portrait = true;

                    DiSettings.putInt("requested_orientation", 9);
                    cb_rotate.setChecked(true);
                }

                // Reverse landscape is cleared on every toggle, in either direction, so both
                // reverse flags are never left on after this row is used.
                DiSettings.putBoolean("reverse_landscape", false);
                DiSettings.reverse_landscape = false;
            }
        });

        ll_wall_mount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wall mount turns off the other mode flags, then turns on vertical self-help,
                // to-go self-help, image click, guest charge, cash pay and USB printing.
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

                // The label format is "<self_order_mode>(<mode name>)", with no space, while the
                // kitchen and table labels put a space before the parenthesis.
                tv_4mode.setText(getResources()
                        .getString(R.string.self_order_mode)
                        + "("
                        + getResources()
                        .getString(R.string.wall_mount) + ")");

                // Only the switch is changed here. No DiSettings write is made on this line, and
                // the same holds for take_number and the to-go print switches.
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

                // Index 1 of kitchen_value pairs with index 1 of kitchen for the label. The two
                // arrays must keep the same order, and so must the two table_number_assignment
                // arrays used below.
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

                // Wall mount uses table assignment option 0. Table top uses option 1.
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
                // Table top turns off guest charge, cash pay and USB printing, where wall mount
                // turns them on. The kitchen choice is the same in both.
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

                prepare_order.setChecked(false);

                take_number.setChecked(false);

                DiSettings.putBoolean("guest_usb_print", false);
                DiSettings.guest_usb_print = false;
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
                // Standalone sets offline and the self-help flags but writes no pay_cash,
                // guest_usb_print, kitchen or table_access. Those keep whatever the previous mode
                // left.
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
                // Exit clears only the mode and self-help flags. Payment, printing, kitchen and
                // table settings chosen by an earlier mode stay as they were. The label drops the
                // parenthesised mode name.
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
}
