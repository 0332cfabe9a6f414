/*
 * Builds a settings page with a kitchen display mode picker, an update-menu count field and eleven
 * check boxes. Each check box is paired with a ViewModel that holds its view id, its starting
 * state and a preference key. A toggle copies the new state into the matching DiSettings field,
 * then commits it under that key to the default shared preferences. The two text rows open dialogs
 * that write through DiSettings and relabel the row. onCreateView must run first, because it
 * creates the preferences editor and fills the list that the listeners rely on.
 */
package cn.braretra.client.Settingfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModeButtonFragemnt extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener{
    /**
     * Rows that open the mode dialog and the count dialog; their text is rebuilt after each
     * confirmed change.
     */
    private TextView tv_set_kvd_mode,tv_set_update_menu_num;
    /**
     * Set from the saved kitchen display mode when the view is built, and by its dialog. It stays 0
     * when no saved mode matches, so the dialog then preselects the first item.
     */
    private int index;
    private LayoutInflater mInflater;
    private SharedPreferences MyPreferences;
    /**
     * Created in onCreateView; saveData writes through it, so it is null until the view has been
     * built.
     */
    private SharedPreferences.Editor editor;
    /**
     * Filled by getCheckBoxs; onCheckedChanged keeps each entry's checked flag in step with its
     * box.
     */
    private List<ViewModel> listChecks = new ArrayList<ViewModel>();
    /**
     * Starts as the saved mode value; the dialog's item picks overwrite it, and only OK stores it.
     */
    private String kvd_mode_value = "";

    /**
     * A plain factory with no arguments bundle, so all state comes from DiSettings when the view
     * is built.
     */
    public static ModeButtonFragemnt getIntanse() {
        ModeButtonFragemnt f = new ModeButtonFragemnt();
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = mInflater;
        View v = mInflater.inflate(R.layout.setting_mode_buttonlistview_fragment_layout,container,false);
        MyPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        editor = MyPreferences.edit();
        initData(v);

        return v;
    }

    private void initData(View v) {
        tv_set_kvd_mode = (TextView) v.findViewById(R.id.tv_set_kvd_mode);
        tv_set_kvd_mode.setOnClickListener(this);
        kvd_mode_value = DiSettings.getString("set_kvd_mode");
        if (kvd_mode_value != "") {
            // the mode's words from the list (as a change shows them), not its stored value respelled
            int i = Arrays.asList(getResources().getStringArray(R.array.kvd_mode_values)).indexOf(kvd_mode_value);
            index = Math.max(i, 0);
            // Example: a saved value at position 2 of kvd_mode_values gives index 2 and the title
            // plus " (" + kvd_mode[2] + ")". A saved value not in the list (i = -1) is shown raw
            // in the parentheses, and index falls back to 0.
            tv_set_kvd_mode.setText(getString(R.string.select_kvd_mode_title) + StringUtils.iif("".equals(kvd_mode_value.toString().toUpperCase()), "", " (" + (i < 0 ? kvd_mode_value : getResources().getStringArray(R.array.kvd_mode)[i]) + ")"));
        }

        tv_set_update_menu_num = (TextView) v.findViewById(R.id.tv_set_update_menu_num);
        // The count row starts as title + " ( X" + value + " ) ", a different shape from the "
        // (value)" suffix the dialog writes later.
        tv_set_update_menu_num.setText(getString(R.string.set_update_menu_num_title)+" ( X" + DiSettings.set_update_menu_num + " ) ");
        tv_set_update_menu_num.setOnClickListener(this);

        initCheckBoxView(v);
    }
    private void initCheckBoxView(View v) {
        getCheckBoxs();
        for (ViewModel item : listChecks) {
            CheckBox item_c = (CheckBox) v.findViewById(item.getId());
            // The listener is attached before setChecked, and the tag only after it. If setChecked
            // fires onCheckedChanged here, the switch still runs, but the tag is null, so saveData
            // is skipped.
            item_c.setOnCheckedChangeListener(this);
            item_c.setChecked(item.isChecked());
            item_c.setTag(item);
        }
    }
    private void getCheckBoxs(){
        // Each entry pairs a box id with its current DiSettings value and the key saveData uses.
        // Every call appends, so the list is meant to be filled once per onCreateView.
        listChecks.add(new ViewModel(R.id.set_notshow_table, DiSettings.set_notshow_table, "set_notshow_table"));
        listChecks.add(new ViewModel(R.id.set_kvd_fast, DiSettings.set_kvd_fast, "set_kvd_fast"));
        listChecks.add(new ViewModel(R.id.set_kvd_show, DiSettings.set_kvd_show, "set_kvd_show"));
        listChecks.add(new ViewModel(R.id.set_guest_self_help_model, DiSettings.set_guest_self_help_model, "set_guest_self_help_model"));
        listChecks.add(new ViewModel(R.id.set_open_take_out_model, DiSettings.set_open_take_out_model, "set_open_take_out_model"));

        listChecks.add(new ViewModel(R.id.set_select_print_pay, DiSettings.set_select_print_pay, "set_select_print_pay"));
        listChecks.add(new ViewModel(R.id.set_show_main_guest, DiSettings.set_show_main_guest, "set_show_main_guest"));
        listChecks.add(new ViewModel(R.id.set_money_disc, DiSettings.set_money_disc, "set_money_disc"));
        listChecks.add(new ViewModel(R.id.set_per_cent_disc, DiSettings.set_per_cent_disc, "set_per_cent_disc"));
        listChecks.add(new ViewModel(R.id.set_print_price_equal_zero, DiSettings.set_print_price_equal_zero, "set_print_price_equal_zero"));
        listChecks.add(new ViewModel(R.id.set_togo_charge_not_dialog, DiSettings.set_togo_charge_not_dialog, "set_togo_charge_not_dialog"));

    }
    /*****************************
     * 功能说明: 保存数据
     ************************/
    private void saveData(String saveFlag, boolean flag) {
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.putBoolean(saveFlag, flag);
        editor.commit();//提交修改
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {

        // Updates the in-memory DiSettings copy first. The two cases that call
        // DiSettings.putBoolean also store the value through DiSettings, besides the saveData call
        // below.
        switch (buttonView.getId()) {
            case R.id.set_notshow_table:
                DiSettings.set_notshow_table = b;
                break;
            case R.id.set_kvd_show:
                DiSettings.set_kvd_show = b;
                break;
            case R.id.set_kvd_fast:
                DiSettings.set_kvd_fast = b;
                break;
            case R.id.set_show_main_guest:
                DiSettings.set_show_main_guest = b;
                break;
            case R.id.set_money_disc:
                DiSettings.set_money_disc = b;
                break;
            case R.id.set_per_cent_disc:
                DiSettings.set_per_cent_disc = b;
                break;
            case R.id.set_guest_self_help_model:
                DiSettings.set_guest_self_help_model = b;
                break;
            case R.id.set_open_take_out_model:
                DiSettings.set_open_take_out_model = b;
                break;
            case R.id.set_select_print_pay:
                DiSettings.set_select_print_pay = b;
                break;
            case R.id.set_print_price_equal_zero:
                DiSettings.putBoolean("set_print_price_equal_zero", b);
                DiSettings.set_print_price_equal_zero = b;
                break;
            case R.id.set_togo_charge_not_dialog:
                DiSettings.putBoolean("set_togo_charge_not_dialog", b);
                DiSettings.set_togo_charge_not_dialog = b;
                Log.d("zzz","isChecked = " + b);
                break;
        }
        // Null only during initCheckBoxView's setChecked call, before setTag runs; in that case no
        // preference is written.
        ViewModel tag = (ViewModel) buttonView.getTag();
        if (tag == null) {
            return;
        }
        tag.setChecked(b);
        saveData(tag.getSaveFlag(), b);

    }

    /**
     * Nothing in this class registers it as a seek bar listener, so these three callbacks only
     * satisfy the interface.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        switch  (view.getId()) {
            case R.id.tv_set_kvd_mode: {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.select_kvd_mode_title)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(R.array.kvd_mode, index, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping an item updates kvd_mode_value and index at once, before
                                // OK. Cancel does not restore them, so the next dialog preselects
                                // the last tapped item even though nothing was saved.
                                kvd_mode_value = getResources().getStringArray(R.array.kvd_mode_values)[which];
                                index = which;
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the value persistently through DiSettings.putString and
                                // also sets the cached DiSettings.set_kvd_mode.
                                DiSettings.putString("set_kvd_mode", kvd_mode_value);
                                DiSettings.set_kvd_mode = kvd_mode_value;
                                // The label is the chosen mode's words, at its value's position (none chosen: kvd_mode[0]).
                                int i = Arrays.asList(getResources().getStringArray(R.array.kvd_mode_values)).indexOf(kvd_mode_value);
                                String value_text = getResources().getStringArray(R.array.kvd_mode)[Math.max(i, 0)];

                                // value_text comes from kvd_mode; if that entry is empty, the row
                                // shows only the title.
                                tv_set_kvd_mode.setText(getString(R.string.select_kvd_mode_title) + StringUtils.iif("".equals(value_text.toString().toString().toUpperCase()), "", " (" + value_text+ ")" ));
                            }
                        })
                        .setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null)
                        .show();
                break;
            }
            case R.id.tv_set_update_menu_num: {
                // The field starts empty and is not prefilled with the current count.
                final EditText et = new EditText(getActivity());
                new AlertDialog.Builder(getActivity()).setTitle(R.string.set_update_menu_num_title).setIcon(
                        android.R.drawable.ic_dialog_info).setView(
                        et).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int button) {
                                String inputName = et.getText().toString();
                                // The raw text is stored, while the cached field and the label use
                                // its upper-case form. An empty entry is stored as empty, and the
                                // label then drops its suffix.
                                DiSettings.putString("set_update_menu_num", inputName);
                                DiSettings.set_update_menu_num = inputName.toUpperCase();
                                tv_set_update_menu_num.setText(getString(R.string.set_update_menu_num_title)+ StringUtils.iif("".equals(inputName.toUpperCase()), "", " (" + inputName.toUpperCase()  + ")" )) ;

                            }
                        }).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();

                break;
            }
        }

    }
}
