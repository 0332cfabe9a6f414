/*
 * Screen for configuring receipt printing. init reads the stored flags from DiSettings into the
 * switches, check boxes and paper-width seek bar, and setListener then attaches the handlers. Each
 * onResume reloads the database record numbered "R" into the IP, port and language fields and into
 * lastIp/lastPort. Saving, either from btn_save or from the unsaved-changes dialog on exit,
 * updates that record, or adds it with default columns when none exists. Turning on any of the
 * four output switches (generic USB, SNBC USB, Star USB, IP) turns the other three off. The
 * database helper is closed in onStop and reopened whenever it is next needed.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;

//打印机设置
public class PrinterSetting extends BaseFragmentActivity implements
        View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * et_baudrate holds the value that is stored as the printer record's port, which defaults to
     * 9100 when the record has none.
     */
    private EditText et_ip, et_baudrate;
    private RadioGroup printer_radiogroup2;
    private RadioButton lang_default, lang_gbk, lang_big5;
    /**
     * Language code saved with the record: "0" is default, "1" is GBK and "2" is Big5. Only the
     * radio group listener changes it, so when onResume checks a button, that listener keeps this
     * field in step with the loaded record.
     */
    private String lang = "0";
    private Button btn_save, exit;
    private TextView tv_title_printer_list, tv_summary_printer_list,
            tv_title_select_printer, tv_title_printer_lable_loc;
    /**
     * ip_printer has no persisted flag of its own. init turns it on only when none of the three
     * USB flags is set.
     */
    private SwitchButton guest_usb_print, guest_snbc_usb_print, select_printer, ip_printer, guest_star_usb_print;
    private RelativeLayout rl_enter_printer_list, rl_set_ip_printer,
            rl_enter_printer_lable_loc;
    private KeyBoardDialogUtils keyBoardDialogUtils;
    /**
     * Record for the printer numbered "R", reloaded in each onResume. A number other than "R" is
     * treated as "no stored record", and saving then fills this object in and adds it.
     */
    private Printer rPrinter;
    /**
     * Opened lazily and set back to null in onStop, so every use first recreates it if it is null.
     */
    private InformationLoginOpenHelper iloh = null;
    private SeekBar sbar_width;
    private TextView tv_paper40;
    private CheckBox cb_paper40, cb_only_english;
    /**
     * Field values as last loaded or saved. Exit compares the current text against these to decide
     * whether to prompt before leaving.
     */
    String lastIp = "", lastPort = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        keyBoardDialogUtils = new KeyBoardDialogUtils(this);
        // A touch outside the window does not close the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_printer_setting);
        // init must run before setListener, because setListener attaches handlers to the views
        // that init looks up.
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored list string is shown in brackets after the title, or left out when it is
        // empty. For example, "A1" gives "2.<title> (A1)" and "" gives just "2.<title>".
        String printer_list_str = DiSettings.getString("printer_list");

        tv_title_select_printer.setText("2." + getString(R.string.title_select_printer)
                + StringUtils.iif("".equals(printer_list_str), "", " (" + printer_list_str + ")"));

        // Same bracketed-suffix pattern for the stored label menu location.
        String pad_lable_loc = DiSettings.getString("pad_lable_loc");
        tv_title_printer_lable_loc.setText("5.Lable print menu location:"
                + StringUtils.iif("".equals(pad_lable_loc), "", " (" + pad_lable_loc + ")"));
        // The helper is closed and nulled in onStop, so it is reopened here when needed.
        // Re-reading the record also picks up edits made in PrinterInfoActivity.
        iloh = (iloh == null ? new InformationLoginOpenHelper(
                getApplicationContext()) : iloh);
        // This runs on every resume, so the fields show the current database record after
        // returning from PrinterInfoActivity, which this screen starts.
        rPrinter = iloh.findPrinterByNumber("R");
        if (rPrinter.getNumber() != null && rPrinter.getNumber().equals("R")) {
            et_ip.setText(rPrinter.getIp());
            lastIp = rPrinter.getIp();
            // A null port falls back to "9100" both in the field and in lastPort. That way an
            // untouched field does not count as a change on exit.
            et_baudrate.setText(StringUtils.ifNull(rPrinter.getPort(), "9100"));
            lastPort = StringUtils.ifNull(rPrinter.getPort(), "9100");
            // A code other than "0", "1" or "2" leaves the radio selection, and therefore lang,
            // unchanged.
            switch (rPrinter.getLang()) {
                case "0":
                    lang_default.setChecked(true);
                    break;
                case "1":
                    lang_gbk.setChecked(true);
                    break;
                case "2":
                    lang_big5.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            // With no stored record, the fields show an empty IP, port 9100 and the default
            // language. lastIp/lastPort match these, so exit without edits finishes directly.
            et_ip.setText("");
            lastIp = "";
            et_baudrate.setText("9100");
            lastPort = "9100";
            lang_default.setChecked(true);
        }
    }

    @Override
    public void setScreenConfig() {
        if(DiSettings.guest_self_help_vertical){
            setRequestedOrientation(DiSettings.request_orientation);
        } else {
            if(DiSettings.reverse_landscape){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Looks up every view and loads its initial state from DiSettings. No SwitchButton listener is
     * attached yet, so the setChecked calls here write nothing back.
     */
    private void init() {
        tv_title_printer_list = (TextView) findViewById(R.id.tv_title_printer_list);
        tv_summary_printer_list = (TextView) findViewById(R.id.tv_summary_printer_list);
        tv_title_select_printer = (TextView) findViewById(R.id.tv_title_select_printer);
        tv_title_printer_lable_loc = (TextView) findViewById(R.id.tv_title_printer_lable_loc);
        tv_paper40 = (TextView) findViewById(R.id.tv_paper40);
        exit = (Button) findViewById(R.id.exit);

        // seek bar progress 0 corresponds to a paper width of 38
        sbar_width = (SeekBar)findViewById(R.id.sbar_width);
        // For example, a stored width of 40 places the thumb at progress 2. A width below 38 would
        // give a negative progress.
        sbar_width.setProgress(DiSettings.ppWidth - 38);
        tv_paper40.setText(getResources().getString(R.string.paper_w) + DiSettings.ppWidth);
        sbar_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当进度条的值改变时响应
                if(fromUser){
                    int ppWidth = progress + 38;
                    tv_paper40.setText("纸张宽度" + ppWidth);
                    // Both the persisted value and the in-memory DiSettings.ppWidth are updated,
                    // so the new width applies at once without a reload.
                    DiSettings.putInt("ppWidth", ppWidth);
                    DiSettings.ppWidth = ppWidth;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // 当进度条开始滚动响应
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当进度条停止滚动响应
            }
        });

        guest_usb_print = (SwitchButton) findViewById(R.id.guest_usb_print);
        guest_snbc_usb_print = (SwitchButton) findViewById(R.id.guest_snbc_usb_print);
        guest_star_usb_print = (SwitchButton) findViewById(R.id.guest_star_usb_print);
        guest_usb_print.setChecked(DiSettings.guest_usb_print);
        guest_snbc_usb_print.setChecked(DiSettings.guest_snbc_usb_print);
        guest_star_usb_print.setChecked(DiSettings.use_star_usb_print);
        select_printer = (SwitchButton) findViewById(R.id.select_printer);
        select_printer.setChecked(DiSettings.getBoolean("select_printer"));
        ip_printer = (SwitchButton) findViewById(R.id.ip_printer);
        // IP printing is shown as active only when all three USB modes are off.
        if(!DiSettings.guest_usb_print &&
                !DiSettings.guest_snbc_usb_print && !DiSettings.use_star_usb_print){
            ip_printer.setChecked(true);
        }else{
            ip_printer.setChecked(false);
        }
        // When select_printer is on, the printer list row is drawn in brighter colours. These are
        // set only here, so toggling the switch does not recolour the row until the screen is
        // created again.
        if (DiSettings.getBoolean("select_printer")) {
            tv_title_printer_list.setTextColor(Color.parseColor("#FFFFFF"));
            tv_summary_printer_list.setTextColor(Color.parseColor("#949494"));
        }
        rl_enter_printer_list = (RelativeLayout) findViewById(R.id.rl_enter_printer_list);
        rl_set_ip_printer = (RelativeLayout) findViewById(R.id.rl_set_ip_printer);
        rl_enter_printer_lable_loc = (RelativeLayout) findViewById(R.id.rl_enter_printer_lable_loc);

        et_ip = (EditText) findViewById(R.id.et_ip);
        et_ip.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down the app's own key-board dialog opens for this field. Returning
                // false lets the EditText still handle the touch, so it takes focus and places its
                // cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_ip);
                }
                return false;
            }
        });
        et_baudrate = (EditText) findViewById(R.id.et_baudrate);
        et_baudrate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_baudrate);
                }
                return false;
            }
        });
        printer_radiogroup2 = (RadioGroup) findViewById(R.id.printer_radioGroup2);
        lang_default = (RadioButton) findViewById(R.id.printer_langs_default);
        lang_gbk = (RadioButton) findViewById(R.id.printer_lang_gbk);
        lang_big5 = (RadioButton) findViewById(R.id.printer_lang_big5);
        btn_save = (Button) findViewById(R.id.btn_save);
        cb_paper40 = (CheckBox) findViewById(R.id.cb_paper40);
        cb_paper40.setChecked(DiSettings.paperwidth40);
        // The check box state goes into DiSettings.paperwidth40 and is persisted under the key
        // "paperwidthdf40" on every change, with no save step needed.
        cb_paper40.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.paperwidth40 = isChecked;
                DiSettings.putBoolean("paperwidthdf40", DiSettings.paperwidth40);
            }
        });
        cb_only_english = (CheckBox) findViewById(R.id.cb_only_english);
        cb_only_english.setChecked(DiSettings.only_english);
        // Like the paper check box, this setting is applied and persisted immediately when
        // toggled.
        cb_only_english.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DiSettings.only_english = isChecked;
                DiSettings.putBoolean("only_english", DiSettings.only_english);
            }
        });
    }

    /**
     * The activity itself handles the exit button, the three row clicks, save and all five
     * switches. The language radio group has its own listener.
     */
    private void setListener() {
        exit.setOnClickListener(this);
        guest_usb_print.setOnCheckedChangeListener(this);
        guest_snbc_usb_print.setOnCheckedChangeListener(this);
        guest_star_usb_print.setOnCheckedChangeListener(this);
        select_printer.setOnCheckedChangeListener(this);
        ip_printer.setOnCheckedChangeListener(this);
        rl_enter_printer_list.setOnClickListener(this);
        rl_set_ip_printer.setOnClickListener(this);
        rl_enter_printer_lable_loc.setOnClickListener(this);
        printer_radiogroup2
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked radio button to its language code. An id that matches
                        // none of the three leaves lang as it was.
                        if (checkedId == lang_default.getId()) {
                            lang = "0";
                        } else if (checkedId == lang_gbk.getId()) {
                            lang = "1";
                        } else if (checkedId == lang_big5.getId()) {
                            lang = "2";
                        }
                    }
                });
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit: //返回
                String tip_ip, tip_baudrate;
                tip_ip = et_ip.getText().toString();
                tip_baudrate = et_baudrate.getText().toString();
                // Only IP and port are compared with the last loaded or saved values. If both
                // match, the screen closes at once; otherwise a dialog asks whether to save.
                if (tip_ip.equals(lastIp) && tip_baudrate.equals(lastPort)) {
                    finish();
                } else {
                    showIpPortTipDia();
                }
                break;
            case R.id.rl_enter_printer_list:
                showDialog();
                break;
            case R.id.rl_set_ip_printer:
                // PrinterInfoActivity is started for IP printer details. When the user returns,
                // onResume reloads record "R".
                Intent intent = new Intent(PrinterSetting.this, PrinterInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enter_printer_lable_loc:
                showDialog2();
                break;
            case R.id.btn_save:
                final String ip, baudrate;
                ip = et_ip.getText().toString();
                baudrate = et_baudrate.getText().toString();
                // Updating lastIp/lastPort first means a later exit sees no pending change.
                lastIp = ip;
                lastPort = baudrate;
                hidekeyboard(v);
                // Pulling focus to the radio group takes it off the edit fields once the keyboard
                // is hidden.
                printer_radiogroup2.requestFocus();
                // The helper may have been closed and nulled by onStop, so it is reopened here
                // before it is used.
                iloh = (iloh == null ? new InformationLoginOpenHelper(
                        getApplicationContext()) : iloh);
                // An existing record gets its IP, port and language replaced. Every other column
                // is passed back with its current value.
                if (rPrinter.getNumber() != null
                        && rPrinter.getNumber().equals("R")) {
                    rPrinter.setIp(et_ip.getText().toString());
                    rPrinter.setLang(lang);
                    rPrinter.setPort(baudrate);
                    iloh.updatePrinter(rPrinter.getNumber(), rPrinter.getIp(),
                            rPrinter.getPort(), rPrinter.getCommand(),
                            rPrinter.getBeep(), lang, rPrinter.getBilingual(),
                            rPrinter.getDefaultone(), rPrinter.getTwo(),
                            rPrinter.getPaperwidth(), rPrinter.getFont(),
                            rPrinter.getPageorder());
                } else {
                    // A new record is created with beep "1", bilingual "0", paper width "40", font
                    // "0", page order "0" and empty command and default fields, then added.
                    rPrinter.setNumber("R");
                    rPrinter.setIp(et_ip.getText().toString());
                    rPrinter.setLang(lang);
                    rPrinter.setBeep("1");
                    rPrinter.setPort(baudrate);
                    rPrinter.setCommand("");
                    rPrinter.setBilingual("0");
                    rPrinter.setDefaultone("");
                    rPrinter.setTwo("");
                    rPrinter.setPaperwidth("40");
                    rPrinter.setFont("0");
                    rPrinter.setPageorder("0");
                    iloh.addPrinter(rPrinter.getNumber(), rPrinter.getIp(),
                            rPrinter.getPort(), rPrinter.getCommand(),
                            rPrinter.getBeep(), lang, rPrinter.getBilingual(),
                            rPrinter.getDefaultone(), rPrinter.getTwo(),
                            rPrinter.getPaperwidth(), rPrinter.getFont(),
                            rPrinter.getPageorder());
                }
                ToastUtils.showSuccess(PrinterSetting.this, R.string.operate_successful);
                // Marks IP printing as the active output. In onCheckedChanged, turning ip_printer
                // on clears the three USB switches.
                ip_printer.setChecked(true);
                break;
        }
    }

    /**
     * Exit prompt shown when the IP or port differs from the last loaded or saved value. It offers
     * to save and close, or to close and discard the edits.
     */
    private void showIpPortTipDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PrinterSetting.this, R.style.Theme_Transparent);
        View view = getLayoutInflater().inflate(R.layout.ask_reset_margin_dialog, null);
        builder.setView(view); // 设置弹出框
        // builder.show returns the dialog that is already on screen. Making it non-cancelable
        // means only its two buttons can close it.
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        TextView remind0 = (TextView) view.findViewById(R.id.remind0);
        TextView remind1 = (TextView) view.findViewById(R.id.remind1);
        remind1.setVisibility(View.VISIBLE);
        remind0.setText("Settings have been changed. Do you want to save the Settings?");
        // Grey labels, followed by the values currently in the fields, so the user can see what
        // would be saved.
        remind1.setText(Html.fromHtml("<font color='#949494'>IP: </font>" + et_ip.getText().toString() + "<br>" +
                "<font color='#949494'>Baud rate: </font>" + et_baudrate.getText().toString()));
        btn_yes.setText("Save");
        btn_no.setText("Exit");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                final String ip, baudrate;
                ip = et_ip.getText().toString();
                baudrate = et_baudrate.getText().toString();
                // With an empty IP or port, the dialog has already been dismissed and nothing is
                // saved. The activity stays open, so the user can correct the fields.
                if(et_ip.getText().toString().equals("")){
                    return;
                }
                if(et_baudrate.getText().toString().equals("")){
                    return;
                }
                lastIp = ip;
                lastPort = baudrate;
                hidekeyboard(view);
                printer_radiogroup2.requestFocus();
                iloh = (iloh == null ? new InformationLoginOpenHelper(
                        getApplicationContext()) : iloh);
                // Same update-or-add logic as btn_save: an existing "R" record keeps its other
                // columns, and a new one receives the default columns.
                if (rPrinter.getNumber() != null
                        && rPrinter.getNumber().equals("R")) {
                    rPrinter.setIp(et_ip.getText().toString());
                    rPrinter.setLang(lang);
                    rPrinter.setPort(baudrate);
                    iloh.updatePrinter(rPrinter.getNumber(), rPrinter.getIp(),
                            rPrinter.getPort(), rPrinter.getCommand(),
                            rPrinter.getBeep(), lang, rPrinter.getBilingual(),
                            rPrinter.getDefaultone(), rPrinter.getTwo(),
                            rPrinter.getPaperwidth(), rPrinter.getFont(),
                            rPrinter.getPageorder());
                } else {
                    rPrinter.setNumber("R");
                    rPrinter.setIp(et_ip.getText().toString());
                    rPrinter.setLang(lang);
                    rPrinter.setBeep("1");
                    rPrinter.setPort(baudrate);
                    rPrinter.setCommand("");
                    rPrinter.setBilingual("0");
                    rPrinter.setDefaultone("");
                    rPrinter.setTwo("");
                    rPrinter.setPaperwidth("40");
                    rPrinter.setFont("0");
                    rPrinter.setPageorder("0");
                    iloh.addPrinter(rPrinter.getNumber(), rPrinter.getIp(),
                            rPrinter.getPort(), rPrinter.getCommand(),
                            rPrinter.getBeep(), lang, rPrinter.getBilingual(),
                            rPrinter.getDefaultone(), rPrinter.getTwo(),
                            rPrinter.getPaperwidth(), rPrinter.getFont(),
                            rPrinter.getPageorder());
                }
                ToastUtils.showSuccess(PrinterSetting.this, R.string.operate_successful);
                ip_printer.setChecked(true);
                // Unlike btn_save, this path closes the screen after saving.
                finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit discards the edited IP and port. The database still holds the values from
                // before the edit.
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // Releases the database helper whenever the screen is no longer visible. onResume and both
        // save paths recreate it when needed.
        if (iloh != null) {
            iloh.close();
            iloh = null;
        }
        super.onStop();
    }

    /**
     * Dialog that edits the stored "printer_list" string, titled "POS ID:". Done saves the text
     * and updates the select-printer title in the same format onResume uses. Cancel changes
     * nothing.
     */
    private void showDialog() {
        String printer_list_str = DiSettings.getString("printer_list");
        final EditText editText1 = new EditText(this);
        editText1.setText(printer_list_str);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("POS ID:").setView(editText1);
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hidekeyboard(editText1);
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(editText1);
                String name = editText1.getText().toString();
                DiSettings.putString("printer_list", name);
                tv_title_select_printer.setText("2." + getString(R.string.title_select_printer)
                        + StringUtils.iif("".equals(name), "", " (" + name + ")"));
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
        // The app's own key-board dialog opens as soon as the dialog appears. The touch listener
        // below opens it again on each later touch.
        keyBoardDialogUtils.show(editText1);
        editText1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    keyBoardDialogUtils.show(editText1);
                return false;
            }
        });
    }

    /**
     * Same pattern as showDialog, for the "pad_lable_loc" string shown in the fifth row's title.
     */
    private void showDialog2() {
        String printer_list_str = DiSettings.getString("pad_lable_loc");
        final EditText editText1 = new EditText(this);
        editText1.setText(printer_list_str);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Lable print menu location:").setView(editText1);
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hidekeyboard(editText1);
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                hidekeyboard(editText1);
                String name = editText1.getText().toString();
                DiSettings.putString("pad_lable_loc", name);
                tv_title_printer_lable_loc.setText("5.Lable print menu location:"
                        + StringUtils.iif("".equals(name), "", " (" + name + ")"));
                // Besides putString, the name is also passed to putInfo using the key held in
                // DiSettings.pad_lable_loc.
                DiSettings.putInfo(DiSettings.pad_lable_loc, name);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
        keyBoardDialogUtils.show(editText1);
        editText1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    keyBoardDialogUtils.show(editText1);
                return false;
            }
        });
    }

    /**
     * Asks the input method manager to hide the system soft keyboard for v's window. Flag 0
     * applies no extra conditions.
     */
    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.guest_usb_print:
                DiSettings.putBoolean("guest_usb_print", isChecked);
                DiSettings.guest_usb_print = isChecked;
                if (isChecked) {
                    ip_printer.setChecked(false);
                    guest_snbc_usb_print.setChecked(false);
                    guest_star_usb_print.setChecked(false);
                }
                break;
            case R.id.guest_snbc_usb_print:
                DiSettings.putBoolean("guest_snbc_usb_print", isChecked);
                DiSettings.guest_snbc_usb_print = isChecked;
                if (isChecked) {
                    guest_usb_print.setChecked(false);
                    ip_printer.setChecked(false);
                    guest_star_usb_print.setChecked(false);
                }
                break;
            case R.id.guest_star_usb_print:
                // The Star switch is persisted under "use_star_usb_print", which differs from the
                // view id.
                DiSettings.putBoolean("use_star_usb_print", isChecked);
                DiSettings.use_star_usb_print = isChecked;
                if (isChecked) {
                    guest_usb_print.setChecked(false);
                    ip_printer.setChecked(false);
                    guest_snbc_usb_print.setChecked(false);
                }
                break;
            case R.id.select_printer:
                // Only persisted here. The row colours tied to this flag are applied in init.
                DiSettings.putBoolean("select_printer", isChecked);
                break;
            case R.id.ip_printer:
                // IP printing has no stored flag. Turning it on only clears the USB switches, and
                // their flags change only through their own cases above.
                if (isChecked) {
                    guest_usb_print.setChecked(false);
                    guest_snbc_usb_print.setChecked(false);
                    guest_star_usb_print.setChecked(false);
                }
                break;
        }
    }
}
