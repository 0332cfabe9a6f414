package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.AddQuestionActivity;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.PrinterSetting;
import cn.braretra.client.activity.SetBigCatxActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.activity.SetOpenTimeActivity;
import cn.braretra.client.activity.SetPickUpListFilterActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for self-order mode. Each row either opens a dialog that writes a value to
 * DiSettings and its stored key, or opens another settings screen.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwitchButton.OnCheckedChangeListener {
    private RelativeLayout table_access, clear;
    private RelativeLayout rl_return;
    private LinearLayout ll_back;
    private RelativeLayout rl_language;
    private RelativeLayout rl_set_time_out, rl_set_plt;
    private RelativeLayout rl_pax_ip, rl_print, rl_pos_id, rl_cques;
    private RelativeLayout rl_set_yytime, rl_set_begin_time, rl_print_sign_loc;
    private SwitchButton sbtn_timeout_auto_exit;
    private RelativeLayout rl_zhekou, rl_pay_model, rl_volume, guest_food_name_location, rl_4model;
    private SwitchButton sbtn_zhekou;
    private RelativeLayout rl_set_cdcp, rl_reset_btn_margin, rl_reset_margin, rl_card_fee_bfb;
    private RelativeLayout rl_credit_card_fee, guest_show_big_catx;

    private RelativeLayout kitchen, rl_81;
    private TextView tv_kitchen;
    private TextView tv_guest_food_name_location, tv_guest_food_name_location2;

    private SwitchButton sbtn_edit_tip_pic;
    private RelativeLayout rl_end_tip, rl_order_tip;
    private RelativeLayout rl_bigpic_info_en4, rl_bar, rl_pul_guolv;

    private SwitchButton sb_m_bottom;
    private RelativeLayout rl_main_bottom_msg;

    private RelativeLayout rl_help_print_note;
    private SwitchButton help_print_note;
    private SwitchButton sbtn_show_tel_dia_xx;

    private RelativeLayout rl_set_non_food_code;

    private RelativeLayout slide_range_mode;
    private TextView tv_slide_range_mode;

    private TextView tv_change;

    /**
     * Holds an index into slide_range_mode_value, not a position in the displayed list. It is
     * reset to -1 each time that dialog opens.
     */
    int yourChoice = 0;
    /**
     * Holds an index into both kitchen and kitchen_value, which share one order. It is reset to -1
     * each time that dialog opens.
     */
    int yourChoice3 = 1;
    boolean showSaveSettingDia = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kitchen:
                String[] arr2 = new String[]{getResources().getStringArray(R.array.kitchen)[0], getResources().
                        getStringArray(R.array.kitchen)[1], getResources().getStringArray(R.array.kitchen)[2]};

                // If the stored value matches none of the three strings, this stays -1. Pressing
                // OK without a tap then stores an empty string and shows an empty label.
                yourChoice3 = -1;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.kitchen_print_order);

                int index2 = 0;
                // The preselected row and the stored choice share one index, because the list is
                // shown in array order.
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
                        // The stored key and the in-memory field are written together, so the
                        // current session sees the change without reloading.
                        DiSettings.putString("kitchen", txt_vlaue);
                        DiSettings.kitchen = txt_vlaue;
                        tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order) + " (" + txt_value2 + ")");
                    }
                });
                builder.show();
                break;
            case R.id.rl_zhekou:
                // While the switch is off, tapping the row only turns the switch on. The dialog
                // opens on a later tap.
                if (sbtn_zhekou.isChecked()) {
                    showInputDialog();
                } else {
                    sbtn_zhekou.setChecked(true);
                }
                break;

            case R.id.rl_order_tip:
                // While the switch is off, the row does nothing.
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

                final EditText editText11 = new EditText(this);
                editText11.setText(DiSettings.guest_food_name_location);
                // Only digits and commas can be typed, to match the comma-separated list the title
                // asks for.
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
                // The positive slot carries the cancel label and the negative slot carries the ok
                // label. The negative button is the one that saves.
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
                                String txt = editText11.getText().
                                        toString().toUpperCase();
                                DiSettings.putString("guest_food_name_location", txt);
                                DiSettings.guest_food_name_location = txt;
                                tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item) + " (" + txt + " ) ");

                                // This second label always uses fixed English text, whatever the
                                // current language.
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
                // The number picks which fragment dialog to show. The Bundle passed is empty.
                showFragmentDialog(57, new Bundle());
                break;
            case R.id.rl_pos_id:
                showFragmentDialog(79, new Bundle());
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

                // The list shows value indexes 1, 2, 0 in that order. For example, "off" is value
                // index 0 but appears at display position 2.
                String[] arr_slide_range_mode = new String[]{getResources().getStringArray(R.array.slide_range_mode)[1], getResources().
                        getStringArray(R.array.slide_range_mode)[2], getResources().getStringArray(R.array.slide_range_mode)[0]};

                // If the stored mode matches none of the three strings, this stays -1. Pressing OK
                // without a tap then stores an empty string.
                yourChoice = -1;

                AlertDialog.Builder builder_slide_range_mode = new AlertDialog.Builder(this);
                builder_slide_range_mode.setTitle(R.string.scroll_within_the_title);

                // Maps the stored mode to its display position, which is different from its value
                // index. For example, "on_display" is value 1 and is shown first.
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
                        // yourChoice is a value index here, so the same index reads the stored
                        // value and its label from the two arrays.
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
                // Both back controls set the flag before going back, so either path behaves the
                // same.
                showSaveSettingDia = true;
                onBackPressed();
                break;
            case R.id.ll_back:
                showSaveSettingDia = true;
                onBackPressed();
                break;

            case R.id.rl_81:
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
                // Unlike the other toggled rows, this checks the stored setting rather than the
                // switch state.
                if (DiSettings.use_bottom_msg) {
                    showEditMsgDialog();
                } else {
                    sb_m_bottom.setChecked(true);
                }
                break;
            case R.id.tv_change:
                startActivity(new Intent(this, NewSettingActivity.class));
                // Closes this screen so going back from NewSettingActivity does not return here.
                finish();
                break;
            case R.id.rl_help_print_note:
                if (help_print_note.isChecked) {
                    Intent intent = new Intent(SelfHelpSettingActivity.this, PrintNoteActivity.class);
                    // The request code 222 and the flag value are what the result handling and
                    // PrintNoteActivity receive.
                    intent.putExtra("flag", 2);
                    startActivityForResult(intent, 222);
                } else {
                    help_print_note.setChecked(true);
                }

                break;
        }
    }


    /**
     * Three-way volume choice stored as two flags: radio1 means max, radio2 means min, radio3
     * means neither.
     */
    private void setVolumeDia() {

        AlertDialog.Builder alertDialog_change = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        LayoutInflater mInflater = getLayoutInflater();
        View myDialog = mInflater.inflate(R.layout.set_volume_dialog, null);
        alertDialog_change.setView(myDialog);
        final AlertDialog dialog = alertDialog_change.show();
        // Back and outside taps are disabled, so btn_yes is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_yes = (Button) myDialog.findViewById(R.id.btn_yes);
        final RadioButton radio1 = (RadioButton) myDialog.findViewById(R.id.radio1);
        final RadioButton radio2 = (RadioButton) myDialog.findViewById(R.id.radio2);
        final RadioButton radio3 = (RadioButton) myDialog.findViewById(R.id.radio3);


        // radio3 is checked only when neither flag is set. The max check runs last, so radio1 is
        // checked last when both flags are set.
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
                // Every choice writes both flags, so after saving at most one of them is true.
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

    /**
     * Edits the POS ID stored as print_signature_posid. The dialog closes only through Done.
     */
    private void setPrintSignLoc() {
        final AlertDialog.Builder alertDialog_change = new AlertDialog.Builder(this);
        alertDialog_change.setTitle(getResources().getString(R.string.self_order_mode));
        LayoutInflater mInflater = LayoutInflater.from(this);
        View myDialog = mInflater.inflate(R.layout.set_charge_receipt_posid, null);
        alertDialog_change.setView(myDialog);
        // This replaces the title set above, so "POS ID:" is the one shown.
        alertDialog_change.setTitle("POS ID:");
        final EditText et_pid = (EditText) myDialog.findViewById(R.id.et_pid);
        et_pid.setText(DiSettings.print_signature_posid);
        try {
            // Puts the caret after the current text. If the stored id is null, length() throws and
            // is ignored here, leaving the caret where it is.
            et_pid.setSelection(DiSettings.print_signature_posid.length());
        } catch (Exception e) {

        }
        alertDialog_change.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Hides the keyboard before the dialog closes so it does not stay over the screen.
                hidekeyboard(et_pid);
                String et_pid_txt = et_pid.getText().toString();
                DiSettings.putString("print_signature_posid", et_pid_txt);
                DiSettings.print_signature_posid = et_pid_txt;
                dialog.dismiss();

            }
        });
        final AlertDialog dialog = alertDialog_change.show();
        // Back and outside taps are disabled, and there is no cancel button, so Done always saves
        // whatever text is in the field.
        dialog.setCancelable(false);

    }

}
