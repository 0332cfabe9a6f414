/*
 * Shows a modal settings dialog whose widgets are filled from static DiSettings fields, with
 * sections shown or hidden according to DiSettings.set_kvd_mode. onCreateDialog inflates the
 * layout and hands it to initView, which binds every widget, sets section visibility, loads
 * current values and attaches listeners. When OK is pressed, onClick reads the widgets back into a
 * Bundle and passes it to the hosting BaseFragmentActivity through doPositiveClick with
 * DialogUtil.DIALOG_KVD_SETTING. The fragment itself writes nothing back to DiSettings; applying
 * the values is left to the receiver of that Bundle. The voice field is shared by initView, the
 * radio listener and onClick.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

/**
 * Dialog fragment that edits display settings and reports the result through its own OK and Cancel
 * buttons, which it handles as their View.OnClickListener.
 */
public class KvdSettingFragment extends DialogFragment2 implements View.OnClickListener {

    /**
     * Text inputs whose contents are sent as strings under the keys size, ll_size, l, m, r,
     * hold_item_show_time, refresh_time and double_num; no parsing or range check happens in this
     * class.
     */
    private EditText edit_kvd_fontsize, edit_kvd_ll_fontsize, edit_kvd_l, edit_kvd_m, edit_kvd_r,et_hold,
            edit_kvd_refresh_time, edit_kvd_double_num;
    /**
     * Print location and timeout inputs, sent as the kvdPrintKitLocation and timeout strings.
     */
    private EditText kvdPrintKitLocation, set_kvd_timeout;// print
    /**
     * Kept so that onClick can dismiss the dialog created in onCreateDialog.
     */
    private AlertDialog dialog;
    private CheckBox checkbox_kvd_coordination, kvd_bills_background, kvd_not_show_done_close, kvd_not_show_togo,
            kvd_clere_select_print, checkbox_kvd_double_here;
    private EditText edit_kvd_location;
    private LinearLayout layout_kvd_location;
    private CheckBox checkbox_kvd_expediter, checkbox_kvd_cancel_kvd_mode, checkbox_kvd_upside_down,
            checkbox_kvd_scan_barcode, checkbox_kvd_default_lang, checkbox_kvd_langs_two,
            checkbox_kvd_sound_effect, checkbox_kvd_hideallcleanbutton, checkbox_kvd_langs_optional,
            checkbox_kvd_clear_sync;
    private CheckBox kvd_not_show_lunch;
    private RadioGroup radiogroup;
    private RadioButton man_RadioButton;
    private CheckBox kvdNotShowDoNotMakeChexkbox;
    private CheckBox checkbox_kvd_use_lang_tow;
    private LinearLayout layout_kvd_coordination, layout_kvd_background;
    private RadioButton woman_RadioButton;
    /**
     * Voice choice sent under the key voice; it stays "" when DiSettings.set_kvd_voice is neither
     * "man" nor "woman" and the user picks no radio button.
     */
    private String voice = "";
    private CheckBox cb_not_merged;
    private CheckBox cb_togo_deliver;
    private CheckBox cb_kvd_standard_click;
    private CheckBox cb_kvd_change_color;
    private CheckBox cb_kvd_sort_kitfromtime;
    private CheckBox cb_kvd_menu_red;
    private CheckBox cb_show_btn_print;
    private CheckBox cb_unselected;
    private Button btn_kvd_ok, btn_kvd_cancel;
    private CheckBox cb_kvd_no_time;
    private CheckBox cb_no_type_sort;
    private CheckBox cb_kvd3_use_ding;
    private CheckBox cb_kvd_no_gc;
    private CheckBox cb_kvd_local_clear;
    private CheckBox cb_kvd_show_clear_btn;
    private CheckBox cb_kvd_no_tabno;
    private CheckBox cb_bill_clear_all_btn;
    /**
     * Section containers whose visibility initView sets from the mode string before the dialog is
     * shown.
     */
    private LinearLayout ll_sx, ll_new_setting, ll_s3, ll_s3_2, ll_s3_3,ll_hold,ll_s4,ll_use_two;

    public KvdSettingFragment() {
    }

    /**
     * Returns a fresh fragment; args is not read, because every initial value comes from
     * DiSettings when the dialog is built.
     */
    public static KvdSettingFragment newInstance2(Bundle args) {
        KvdSettingFragment fragment = new KvdSettingFragment();
        return fragment;
    }

    /**
     * Builds the dialog view by hand and returns an AlertDialog with no built-in buttons, so the
     * layout's own buttons are the only way to close it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        // Inflated with a null parent, so the layout params on the layout's root element are not
        // applied; the AlertDialog provides the container instead.
        View dialogView = inflater.inflate(R.layout.kvd_setting_view, null);

        initView(dialogView);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getLifecycleActivity());
        dialogBuilder.setView(dialogView);

        dialog = dialogBuilder.create();
        // Back press and touches outside are both disabled, so onClick's dismiss calls are the
        // only exits and every close goes through either OK or Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Reads the window's current attributes, changes only the gravity, and writes them back so
        // that the dialog is centred on screen.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Binds all widgets, applies the mode-dependent visibility, preloads values from DiSettings,
     * then wires the buttons and listeners. Every field that onClick reads must be bound here
     * first, or onClick throws a NullPointerException.
     */
    private void initView(View dialogView) {

        edit_kvd_fontsize = (EditText) dialogView.findViewById(R.id.edit_kvd_fontsize);
        edit_kvd_ll_fontsize = (EditText) dialogView.findViewById(R.id.edit_kvd_ll_fontsize);
        edit_kvd_l = (EditText) dialogView.findViewById(R.id.edit_kvd_l);
        edit_kvd_m = (EditText) dialogView.findViewById(R.id.edit_kvd_m);
        edit_kvd_r = (EditText) dialogView.findViewById(R.id.edit_kvd_r);
        et_hold = (EditText) dialogView.findViewById(R.id.et_hold);
        edit_kvd_refresh_time = (EditText) dialogView.findViewById(R.id.edit_kvd_refresh_time);
        edit_kvd_double_num = (EditText) dialogView.findViewById(R.id.edit_kvd_double_num);
        kvdPrintKitLocation = (EditText) dialogView.findViewById(R.id.kvdPrintKitLocation);
        set_kvd_timeout = (EditText) dialogView.findViewById(R.id.edit_kvd_timeout);
        checkbox_kvd_coordination = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_coordination);
        kvd_bills_background = (CheckBox) dialogView.findViewById(R.id.kvd_bills_background);
        kvd_not_show_done_close = (CheckBox) dialogView.findViewById(R.id.kvd_not_show_done_close);
        kvd_not_show_togo = (CheckBox) dialogView.findViewById(R.id.kvd_not_show_togo);
        kvd_clere_select_print = (CheckBox) dialogView.findViewById(R.id.kvd_clere_select_print);
        checkbox_kvd_double_here = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_double_here);
        edit_kvd_location = (EditText) dialogView.findViewById(R.id.edit_kvd_location);
        checkbox_kvd_expediter = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_expediter);
        checkbox_kvd_cancel_kvd_mode = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_cancel_kvd_mode);
        checkbox_kvd_upside_down = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_upside_down);
        checkbox_kvd_scan_barcode = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_scan_barcode);
        checkbox_kvd_default_lang = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_default_lang);
        checkbox_kvd_langs_two = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_langs_two);
        checkbox_kvd_sound_effect = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_sound_effect);
        checkbox_kvd_hideallcleanbutton = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_hideallcleanbutton);
        checkbox_kvd_langs_optional = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_langs_optional);
        checkbox_kvd_clear_sync = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_clear_sync);
        kvd_not_show_lunch = (CheckBox) dialogView.findViewById(R.id.kvd_not_show_lunch);
        layout_kvd_location = (LinearLayout) dialogView.findViewById(R.id.layout_kvd_location);
        radiogroup = (RadioGroup) dialogView.findViewById(R.id.radio_kvd_voice_group);
        man_RadioButton = (RadioButton) dialogView.findViewById(R.id.radio_kvd_voice_man);
        woman_RadioButton = (RadioButton) dialogView.findViewById(R.id.radio_kvd_voice_woman);
        layout_kvd_coordination = (LinearLayout) dialogView.findViewById(R.id.layout_kvd_coordination);
        layout_kvd_background = (LinearLayout) dialogView.findViewById(R.id.layout_kvd_background);
        cb_not_merged = (CheckBox) dialogView.findViewById(R.id.cb_not_merged);
        cb_togo_deliver = (CheckBox) dialogView.findViewById(R.id.cb_togo_deliver);
        cb_kvd_no_time = (CheckBox) dialogView.findViewById(R.id.cb_kvd_no_time);
        cb_no_type_sort = (CheckBox) dialogView.findViewById(R.id.cb_no_type_sort);
        cb_kvd3_use_ding = (CheckBox) dialogView.findViewById(R.id.cb_kvd3_use_ding);
        cb_kvd_no_gc = (CheckBox) dialogView.findViewById(R.id.cb_kvd_no_gc);
        cb_kvd_local_clear = (CheckBox) dialogView.findViewById(R.id.cb_kvd_local_clear);
        cb_kvd_no_tabno = (CheckBox) dialogView.findViewById(R.id.cb_kvd_no_tabno);
        cb_bill_clear_all_btn = (CheckBox) dialogView.findViewById(R.id.cb_bill_clear_all_btn);
        kvdNotShowDoNotMakeChexkbox = (CheckBox) dialogView.findViewById(R.id.kvdNotShowDoNotMakeChexkbox);
        checkbox_kvd_use_lang_tow = (CheckBox) dialogView.findViewById(R.id.checkbox_kvd_use_lang_tow);
        cb_kvd_standard_click = (CheckBox) dialogView.findViewById(R.id.cb_kvd_standard_click);
        cb_show_btn_print = (CheckBox) dialogView.findViewById(R.id.cb_show_btn_print);
        cb_unselected = (CheckBox) dialogView.findViewById(R.id.cb_unselected);
        ll_sx = (LinearLayout) dialogView.findViewById(R.id.ll_sx);
        ll_hold = (LinearLayout) dialogView.findViewById(R.id.ll_hold);
        // Mode checks use equalsIgnoreCase, so "Bill" and "bill" are treated alike.
        // DiSettings.set_kvd_mode must be non-null, because calling a method on null throws before
        // the dialog can be built.
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard")) {
            ll_hold.setVisibility(View.VISIBLE);
        } else {
            ll_hold.setVisibility(View.GONE);
        }
        // Both "standard" and "standard2" show the ll block, but "standard2" also hides ll_sx.
        // With "standard", ll_sx keeps its inflated visibility and ll_hold is shown by the
        // previous check.
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard") || DiSettings.set_kvd_mode.equalsIgnoreCase("standard2")) {
            dialogView.findViewById(R.id.ll).setVisibility(View.VISIBLE);
            if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard2")) {
                ll_sx.setVisibility(View.GONE);
            }
        } else {
            dialogView.findViewById(R.id.ll).setVisibility(View.GONE);
        }
        ll_new_setting = (LinearLayout) dialogView.findViewById(R.id.ll_new_setting);
        ll_s3 = (LinearLayout) dialogView.findViewById(R.id.ll_s3);
        ll_s3_2 = (LinearLayout) dialogView.findViewById(R.id.ll_s3_2);
        ll_s3_3 = (LinearLayout) dialogView.findViewById(R.id.ll_s3_3);
        ll_s4 = (LinearLayout) dialogView.findViewById(R.id.ll_s4);
        ll_use_two = (LinearLayout) dialogView.findViewById(R.id.ll_use_two);
        // For "bill" the coordination section is hidden and the background, new-setting and s4
        // sections are shown. In every other mode the coordination section keeps its inflated
        // visibility.
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {//only for bill
            layout_kvd_coordination.setVisibility(View.GONE);
            layout_kvd_background.setVisibility(View.VISIBLE);
            ll_new_setting.setVisibility(View.VISIBLE);
            ll_s4.setVisibility(View.VISIBLE);
        } else {
            layout_kvd_background.setVisibility(View.GONE);
            ll_new_setting.setVisibility(View.GONE);
            ll_s4.setVisibility(View.GONE);
        }
        // Taken together, mode "bill" ends with ll_hold, ll, ll_s3, ll_s3_3 and ll_use_two gone,
        // and with background, ll_new_setting, ll_s4 and ll_s3_2 visible.
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard3")) {//only for standard3
            ll_s3.setVisibility(View.VISIBLE);
            ll_s3_3.setVisibility(View.VISIBLE);
        } else {
            ll_s3.setVisibility(View.GONE);
            ll_s3_3.setVisibility(View.GONE);
        }
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("bill2")) {//only for bill2
            ll_use_two.setVisibility(View.VISIBLE);
        } else {
            ll_use_two.setVisibility(View.GONE);
        }

        // ll_s3_2 is the one section shared by three modes; any other mode, including "standard",
        // hides it.
        if (DiSettings.set_kvd_mode.equalsIgnoreCase("standard3") || DiSettings.set_kvd_mode.equalsIgnoreCase("bill2")
                || DiSettings.set_kvd_mode.equalsIgnoreCase("bill")) {
            ll_s3_2.setVisibility(View.VISIBLE);
        } else {
            ll_s3_2.setVisibility(View.GONE);
        }

        // Loads the stored values into the inputs; numeric settings get + "" so that setText
        // receives their decimal text rather than an int, which it would read as a resource id.
        edit_kvd_l.setText(DiSettings.set_kvd_text_l);
        edit_kvd_m.setText(DiSettings.set_kvd_text_m);
        edit_kvd_r.setText(DiSettings.set_kvd_text_r);
        edit_kvd_refresh_time.setText(DiSettings.set_kvd_refresh_time);
        edit_kvd_double_num.setText(DiSettings.set_kvd_double_num);
        kvdPrintKitLocation.setText(DiSettings.kvdPrintKitLocation);
        set_kvd_timeout.setText(DiSettings.set_kvd_timeout + "");
        checkbox_kvd_clear_sync.setChecked(DiSettings.kvd_clear_sync);
        checkbox_kvd_coordination.setChecked(DiSettings.set_kvd_checkbox_coordination);
        kvd_bills_background.setChecked(DiSettings.kvd_bills_background);
        kvd_not_show_done_close.setChecked(DiSettings.kvd_not_show_done_close);
        kvd_not_show_togo.setChecked(DiSettings.kvd_not_show_togo);
        kvd_clere_select_print.setChecked(DiSettings.kvd_clere_select_print);
        checkbox_kvd_double_here.setChecked(DiSettings.set_kvd_double_here);
        checkbox_kvd_expediter.setChecked(DiSettings.set_kvd_expediter_mode);
        cb_kvd_no_time.setChecked(DiSettings.set_kvd_no_time);
        cb_no_type_sort.setChecked(DiSettings.set_no_type_sort);
        cb_kvd3_use_ding.setChecked(DiSettings.set_kvd3_use_ding);
        cb_kvd_no_gc.setChecked(DiSettings.set_kvd3_no_gc);
        cb_kvd_local_clear.setChecked(DiSettings.set_kvd_local_clear);
        cb_kvd_show_clear_btn=(CheckBox) dialogView.findViewById(R.id.cb_kvd_show_clear_btn);
        cb_kvd_show_clear_btn.setChecked(DiSettings.kvd_show_clear_btn);
        cb_kvd_no_tabno.setChecked(DiSettings.kvd_no_tabno);
        cb_bill_clear_all_btn.setChecked(DiSettings.kvd_bill_clear_all_btn);
        kvdNotShowDoNotMakeChexkbox.setChecked(DiSettings.kvdNotShowDoNotMakeChexkbox);
        checkbox_kvd_use_lang_tow.setChecked(DiSettings.set_use_lang_two);
        checkbox_kvd_cancel_kvd_mode.setChecked(DiSettings.set_kvd_cancel_kvd_mode);
        checkbox_kvd_upside_down.setChecked(DiSettings.set_kvd_upside_down);
        checkbox_kvd_scan_barcode.setChecked(DiSettings.show_orderlist_when_scan_barcode);
        checkbox_kvd_default_lang.setChecked(DiSettings.set_kvd_default_lang);
        checkbox_kvd_langs_two.setChecked(DiSettings.set_kvd_langs_two);
        checkbox_kvd_sound_effect.setChecked(DiSettings.set_kvd_use_sound_effect);
        checkbox_kvd_hideallcleanbutton.setChecked(DiSettings.set_kvd_hide_allcleanbutton);
        checkbox_kvd_langs_optional.setChecked(DiSettings.set_kvd_langs_optional);
        kvd_not_show_lunch.setChecked(DiSettings.kvd_not_show_lunch);
        edit_kvd_location.setText(DiSettings.set_kvd_location);
        edit_kvd_fontsize.setText(DiSettings.set_kvd_text_size + "");
        edit_kvd_ll_fontsize.setText(DiSettings.kvd_title_ll_font + "");
        et_hold.setText(DiSettings.hold_item_show_time + "");
        cb_kvd_change_color = (CheckBox) dialogView.findViewById(R.id.cb_kvd_change_color);
        cb_kvd_change_color.setChecked(DiSettings.kvd_change_item_color);
        cb_kvd_sort_kitfromtime = (CheckBox) dialogView.findViewById(R.id.kvd_sort_kitfromtime);
        cb_kvd_sort_kitfromtime.setChecked(DiSettings.kvd_sort_kitfromtime);
        cb_kvd_menu_red = (CheckBox) dialogView.findViewById(R.id.kvd_menu_red);
        cb_kvd_menu_red.setChecked(DiSettings.kvd_menu_red);

        // Voice matching is case-sensitive, unlike the mode checks. voice is set here by hand
        // because the radio group's listener is only attached further down, so these setChecked
        // calls do not fire it.
        if (DiSettings.set_kvd_voice.equals("man")) {
            man_RadioButton.setChecked(true);
            voice = "man";
        } else if (DiSettings.set_kvd_voice.equals("woman")) {
            woman_RadioButton.setChecked(true);
            voice = "woman";
        }
        cb_not_merged.setChecked(DiSettings.items_not_merged2);
        cb_togo_deliver.setChecked(DiSettings.togo_deliver);
        cb_kvd_standard_click.setChecked(DiSettings.kvd_standard_click);
        cb_show_btn_print.setChecked(DiSettings.kvd_show_btn_print);
        cb_unselected.setChecked(DiSettings.kvd_bill_unselect);

        btn_kvd_cancel = (Button) dialogView.findViewById(R.id.btn_kvd_cancel);
        btn_kvd_cancel.setOnClickListener(this);
        btn_kvd_ok = (Button) dialogView.findViewById(R.id.btn_kvd_ok);
        btn_kvd_ok.setOnClickListener(this);

        // Sets the location row's starting state to match the coordination box. The change
        // listener below is attached after setChecked, so the starting state has to be applied
        // here. INVISIBLE keeps the row's space in the layout.
        if (DiSettings.set_kvd_checkbox_coordination) {
            layout_kvd_location.setVisibility(View.INVISIBLE);
        }
        // Keeps the location row in step with the box while the dialog is open: checked hides the
        // row, unchecked shows it again.
        checkbox_kvd_coordination.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout_kvd_location.setVisibility(View.INVISIBLE);
                } else {
                    layout_kvd_location.setVisibility(View.VISIBLE);
                }
            }
        });

        // Updates voice whenever a radio button is picked, so onClick sends the latest choice; any
        // other checked id leaves voice unchanged.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (checkId == man_RadioButton.getId()) {
                    voice = "man";
                } else if (checkId == woman_RadioButton.getId()) {
                    voice = "woman";
                }
            }
        });
    }

    /**
     * OK collects every widget into a Bundle and passes it to the host activity; Cancel just
     * closes, discarding edits because nothing was written while the dialog was open.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_kvd_ok:
                bundle = new Bundle();
                // getText() returns an Editable, and + "" turns it into a String. l, m, r,
                // timeout, refresh_time, double_num and location are sent exactly as typed,
                // including empty strings.
                bundle.putString("l", edit_kvd_l.getText() + "");
                bundle.putString("m", edit_kvd_m.getText() + "");
                bundle.putString("r", edit_kvd_r.getText() + "");
                bundle.putString("timeout", set_kvd_timeout.getText() + "");
                // A blank font size falls back to the stored value. For example, with
                // set_kvd_text_size at 20 and the field cleared, "size" is "20"; typing 24 sends
                // "24". Non-numeric text is not filtered here.
                if ("".equals(edit_kvd_fontsize.getText() + "")) {
                    bundle.putString("size", DiSettings.set_kvd_text_size + "");
                } else {
                    bundle.putString("size", edit_kvd_fontsize.getText() + "");
                }
                // The same blank fallback applies to ll_size, using kvd_title_ll_font.
                if ("".equals(edit_kvd_ll_fontsize.getText() + "")) {
                    bundle.putString("ll_size", DiSettings.kvd_title_ll_font + "");
                } else {
                    bundle.putString("ll_size", edit_kvd_ll_fontsize.getText() + "");
                }

                // A blank hold time sends the current hold_item_show_time instead of an empty
                // string.
                if ("".equals(et_hold.getText() + "")) {
                    bundle.putString("hold_item_show_time", DiSettings.hold_item_show_time + "");
                } else {
                    bundle.putString("hold_item_show_time", et_hold.getText() + "");
                }
                // Checkbox states are sent under fixed keys, some of which differ from the
                // DiSettings field names they were loaded from. For example, "coordination" comes
                // from set_kvd_checkbox_coordination and "expediter" from set_kvd_expediter_mode,
                // so the receiver must use these key strings.
                bundle.putBoolean("coordination", checkbox_kvd_coordination.isChecked());
                bundle.putBoolean("kvd_bills_background", kvd_bills_background.isChecked());
                bundle.putBoolean("kvd_not_show_done_close", kvd_not_show_done_close.isChecked());
                bundle.putBoolean("kvd_not_show_togo", kvd_not_show_togo.isChecked());
                bundle.putBoolean("kvd_clere_select_print", kvd_clere_select_print.isChecked());
                bundle.putBoolean("double_here", checkbox_kvd_double_here.isChecked());
                bundle.putString("location", edit_kvd_location.getText() + "");
                bundle.putBoolean("expediter", checkbox_kvd_expediter.isChecked());
                bundle.putBoolean("cancel_kvd_mode", checkbox_kvd_cancel_kvd_mode.isChecked());
                bundle.putBoolean("upside_down", checkbox_kvd_upside_down.isChecked());
                bundle.putBoolean("scan_barcode", checkbox_kvd_scan_barcode.isChecked());
                bundle.putBoolean("default_lang", checkbox_kvd_default_lang.isChecked());
                bundle.putBoolean("langs_two", checkbox_kvd_langs_two.isChecked());
                bundle.putBoolean("sound_effect", checkbox_kvd_sound_effect.isChecked());
                bundle.putBoolean("hide_allcleanbutton", checkbox_kvd_hideallcleanbutton.isChecked());
                bundle.putString("refresh_time", edit_kvd_refresh_time.getText() + "");
                bundle.putString("double_num", edit_kvd_double_num.getText() + "");
                bundle.putString("kvdPrintKitLocation", kvdPrintKitLocation.getText() + "");
                bundle.putBoolean("langs_optional", checkbox_kvd_langs_optional.isChecked());
                bundle.putBoolean("kvd_not_show_lunch", kvd_not_show_lunch.isChecked());
                // voice may be "" (see the field), and the receiver gets it unchanged.
                bundle.putString("voice", voice);
                bundle.putBoolean("kvd_clear_sync", checkbox_kvd_clear_sync.isChecked());
                bundle.putBoolean("items_not_merged2", cb_not_merged.isChecked());
                bundle.putBoolean("togo_deliver", cb_togo_deliver.isChecked());
                bundle.putBoolean("kvd_standard_click", cb_kvd_standard_click.isChecked());
                bundle.putBoolean("kvd_change_item_color", cb_kvd_change_color.isChecked());
                bundle.putBoolean("kvd_sort_kitfromtime", cb_kvd_sort_kitfromtime.isChecked());
                bundle.putBoolean("kvd_menu_red", cb_kvd_menu_red.isChecked());
                bundle.putBoolean("kvd_show_btn_print", cb_show_btn_print.isChecked());
                bundle.putBoolean("kvd_bill_unselect", cb_unselected.isChecked());
                // These keys carry a set_ prefix that the other boolean keys lack, for example
                // "set_kvd_show_clear_btn" for kvd_show_clear_btn.
                bundle.putBoolean("set_kvd_no_time", cb_kvd_no_time.isChecked());
                bundle.putBoolean("set_no_type_sort", cb_no_type_sort.isChecked());
                bundle.putBoolean("set_kvd3_use_ding", cb_kvd3_use_ding.isChecked());
                bundle.putBoolean("set_kvd3_no_gc", cb_kvd_no_gc.isChecked());
                bundle.putBoolean("set_kvd_local_clear", cb_kvd_local_clear.isChecked());
                bundle.putBoolean("set_kvd_show_clear_btn", cb_kvd_show_clear_btn.isChecked());
                bundle.putBoolean("set_kvd_no_tabno", cb_kvd_no_tabno.isChecked());
                bundle.putBoolean("set_kvd_bill_clear_all_btn", cb_bill_clear_all_btn.isChecked());
                bundle.putBoolean("kvdNotShowDoNotMakeChexkbox", kvdNotShowDoNotMakeChexkbox.isChecked());
                bundle.putBoolean("set_use_lang_two", checkbox_kvd_use_lang_tow.isChecked());
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KVD_SETTING, bundle);
                dialog.dismiss();
                break;
            // Closes without building a Bundle or calling the host, so DiSettings keeps its
            // previous values.
            case R.id.btn_kvd_cancel:
                dialog.dismiss();
                break;
        }
    }
}
