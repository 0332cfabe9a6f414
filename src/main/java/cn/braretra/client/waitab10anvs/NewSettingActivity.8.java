package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;

/**
 * This settings screen handles its edits through dialogs. Each confirmed change is written both to
 * DiSettings storage and to the matching static field, and the summary labels are refreshed where
 * they exist.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {



    private TextView tv_auto_pul, tv_cdcp, tv_slp;
    /**
     * This flag starts true and is cleared only after a confirmed clear.
     */
    boolean showSaveSettingDia = true;
    private KeyBoardDialogUtils keyBoardDialogUtils;

    /**
     * 功能描述：确认清除数据的弹框，确认后清除并返回
     */
    private void askClearDia() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View view_clear_dia = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view_clear_dia);
        final AlertDialog dia_clear = builder.show();
        // Cancelling is disabled, so the dialog can only be closed by the Yes or No buttons.
        dia_clear.setCancelable(false);
        dia_clear.setCanceledOnTouchOutside(false);

        Button btn_no = (Button) view_clear_dia.findViewById(R.id.btn_no);
        Button btn_yes = (Button) view_clear_dia.findViewById(R.id.btn_yes);

        ((TextView) view_clear_dia.findViewById(R.id.remind0)).setText("确认清除？");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia_clear.dismiss();
                clearDate();
                // The flag is cleared before onBackPressed runs, so any check of it on the way out
                // already sees false and no save-settings prompt is offered for data that was just
                // cleared.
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
        builder.setTitle(getResources().getString(R.string.self_order_mode));
        final View view = View.inflate(this, R.layout.set_charge_receipt_posid, null);
        builder.setView(view);
        builder.setTitle("信用卡收据打印机编号:");
        final EditText et_pid = (EditText) view.findViewById(R.id.et_pid);
        final CheckBox cb_p2 = (CheckBox) view.findViewById(R.id.cb_p2);

        cb_p2.setChecked(DiSettings.pay_charge_print_2_rc);
        final String savedPrinterList = DiSettings.getString("credit_card_printer_list");
        et_pid.setText(savedPrinterList);
        // The catch covers a null stored value, whose length() would throw. The dialog then still
        // opens, with the caret left at its default position.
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
                // The number list is appended in brackets only when it is non-empty. For example,
                // "3,5" gives "信用卡收据打印机编号 (3,5)", and "" gives the bare label.
                tv_cdcp.setText("信用卡收据打印机编号" +
                        StringUtils.iif("".equals(editText), "", " (" + editText + ")"));

                // The checkbox listener below has already saved each toggle, so this write repeats
                // the current state. Un-toggling before Done is therefore still persisted.
                DiSettings.putBoolean("pay_charge_print_2_rc", cb_p2.isChecked());
                DiSettings.pay_charge_print_2_rc = cb_p2.isChecked();
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.show();
        // With cancel disabled and only a Done button, the dialog closes only through Done, so
        // every exit goes through the save above.
        alertDialog.setCancelable(false);

        // Each toggle is persisted at once to the store and to the in-memory field, independent of
        // the Done button.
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
                // Tapping anywhere on the row flips the box, which in turn fires the listener
                // above and saves the change.
                cb_p2.setChecked(!cb_p2.isChecked());
            }
        });

        // The custom keyboard opens as soon as the dialog is shown, so typing can start without a
        // tap.
        keyBoardDialogUtils.show(et_pid);
        et_pid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacting only to ACTION_DOWN opens the keyboard once per tap instead of on every
                // move event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_pid);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // caret placement, after the keyboard has been shown.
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

        et_pid.setText(DiSettings.credit_card_check_posid);
        et_pid.setTextColor(Color.BLACK);
        // The same null guard as the printer list applies here, for the saved POS ID.
        try {
            et_pid.setSelection(DiSettings.credit_card_check_posid.length());
        } catch (Exception e) {

        }
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(et_pid);
                String editText = et_pid.getText().toString();
                DiSettings.putString("credit_card_check_posid", editText);

                // Every setting here is written both to the persistent store and to the matching
                // DiSettings field, so running code sees the new value without a reload.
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
        // This dialog is only a yes/no confirmation, and Yes resets all six button margins
        // together.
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
                // Each margin is reset in two steps, once for the stored key and once for the
                // in-memory field. The pairs are new_user, ready and pul, each with its _ch
                // variant.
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
                // Only margin_csz is reset here. The button margins are handled by
                // resetbtnMarginDia.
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

    /**
     * This variant uses a plain EditText with a Cancel button and no custom keyboard. Cancel
     * leaves the stored list unchanged.
     */
    private void setCreditCardPrinterDia() {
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
        // The numeric input type limits what the system keyboard offers. The value is still parsed
        // defensively below, because the custom keyboard also writes into this field.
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
                        int bTime = 10;
                        // An empty field keeps the default of 10, and text that fails to parse
                        // also leaves 10 because the catch does not touch bTime. For example, ""
                        // gives 10, "abc" gives 10 and "25" gives 25.
                        if (!editText.equals("")) {
                            try {
                                bTime = Integer.parseInt(editText);
                            } catch (Exception ex) {
                            }
                        }
                        // Only an exact 0 is raised to 1; any other parsed value is stored as
                        // entered. For example, "0" is saved as 1.
                        if (bTime == 0) {
                            bTime = 1;
                        }
                        DiSettings.adv_begin_time = bTime;
                        DiSettings.putInt("adv_begin_time", bTime);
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
                        // This 60 is what gets stored whenever the parsed value is rejected. For
                        // example, "5" shows the failure toast and saves 60.
                        int bTime = 60;
                        int parsedTime;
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
                        // The value is written even when the input was rejected, so a bad entry
                        // replaces the earlier setting with 60 rather than keeping it.
                        DiSettings.open_pick_up_list_time = bTime;
                        DiSettings.putInt("open_pick_up_list_time", bTime);
                        // With the default this label reads as the pul text followed by "( 60s )".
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
}
