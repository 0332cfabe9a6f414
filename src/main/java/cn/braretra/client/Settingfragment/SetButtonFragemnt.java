/*
 * Shows a settings page of twenty check boxes, each an on/off flag kept in DiSettings.
 * getCheckBoxs pairs each box id with its starting DiSettings value and a preference key.
 * initCheckBoxView applies that state and tags each box with its ViewModel. A toggle updates the
 * matching DiSettings field, then commits the new state under the tag's key in the default shared
 * preferences. onCreateView must run before any toggle, because it creates the editor that
 * saveData uses.
 */
package cn.braretra.client.Settingfragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class SetButtonFragemnt extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener{

    private LayoutInflater mInflater;
    private SharedPreferences MyPreferences;
    /**
     * Created in onCreateView; saveData needs it, so no toggle can be saved before the view
     * exists.
     */
    private SharedPreferences.Editor editor;
    /**
     * Holds one ViewModel per check box; onCheckedChanged updates the matching entry's checked
     * flag.
     */
    private List<ViewModel> listChecks = new ArrayList<ViewModel>();
    /**
     * A plain factory with no arguments bundle; all starting values come from DiSettings.
     */
    public static SetButtonFragemnt getIntanse() {
        SetButtonFragemnt f = new SetButtonFragemnt();
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = mInflater;
        View v = mInflater.inflate(R.layout.setting_top_buttonlistview_fragment_layout,container,false);
        MyPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        editor = MyPreferences.edit();
        initData(v);

        return v;
    }

    private void initData(View v) {

        initCheckBoxView(v);

    }
    private void initCheckBoxView(View v) {
        getCheckBoxs();

        for (ViewModel item : listChecks) {

            // Each id in listChecks must exist in the inflated layout, or the cast result is null
            // and the next call fails.
            CheckBox item_c = (CheckBox) v.findViewById(item.getId());
            // The listener is attached before setChecked and the tag after it. So a callback
            // raised by this setChecked finds no tag and commits nothing.
            item_c.setOnCheckedChangeListener(this);
            item_c.setChecked(item.isChecked());

            item_c.setTag(item);
        }
    }
    private void getCheckBoxs(){
        listChecks.add(new ViewModel(R.id.set_click_item_to_payment, DiSettings.show_payment_btn, "show_payment_btn"));
        listChecks.add(new ViewModel(R.id.set_click_item_to_ask, DiSettings.show_ask_btn, "show_ask_btn"));
        listChecks.add(new ViewModel(R.id.set_click_item_to_lang, DiSettings.show_language_btn, "show_language_btn"));
        listChecks.add(new ViewModel(R.id.set_click_item_to_pic, DiSettings.show_pic_btn, "show_pic_btn"));
        listChecks.add(new ViewModel(R.id.set_click_item_to_disc, DiSettings.show_disc_btn, "show_disc_btn"));
        // Unlike the others, this entry has no cached DiSettings field. Its start value is read by
        // key through DiSettings.getBoolean, and onCheckedChanged writes it back under the same
        // key.
        listChecks.add(new ViewModel(R.id.trialVersion_need_login, DiSettings.getBoolean("trialVersion_need_login"), "trialVersion_need_login"));

        listChecks.add(new ViewModel(R.id.right_single, DiSettings.right_single, "right_single"));
        listChecks.add(new ViewModel(R.id.set_langs, DiSettings.set_langs, "set_langs"));
        listChecks.add(new ViewModel(R.id.set_input_price_ch, DiSettings.set_input_price_ch, "set_input_price_ch"));
        listChecks.add(new ViewModel(R.id.opentable_showdlg, DiSettings.opentable_showdlg, "opentable_showdlg"));
        listChecks.add(new ViewModel(R.id.show_nontax_btn, DiSettings.show_nontax_btn, "show_nontax_btn"));
        listChecks.add(new ViewModel(R.id.set_print_barcode, DiSettings.set_print_barcode, "set_print_barcode"));
        listChecks.add(new ViewModel(R.id.set_local_print_fire, DiSettings.set_local_print_fire, "set_local_print_fire"));
        listChecks.add(new ViewModel(R.id.test_here_singal, DiSettings.test_here_singal, "test_here_singal"));
        listChecks.add(new ViewModel(R.id.set_customernums, DiSettings.set_customernums, "set_customernums"));
        listChecks.add(new ViewModel(R.id.set_give_bill_after_fired, DiSettings.set_give_bill_after_fired, "set_give_bill_after_fired"));
        listChecks.add(new ViewModel(R.id.set_open_out_of_stock, DiSettings.set_open_out_of_stock, "set_open_out_of_stock"));
        listChecks.add(new ViewModel(R.id.set_network_print_bill, DiSettings.set_network_print_bill, "set_network_print_bill"));
        listChecks.add(new ViewModel(R.id.set_add_menu_again_fire_all, DiSettings.set_add_menu_again_fire_all, "set_add_menu_again_fire_all"));
        listChecks.add(new ViewModel(R.id.set_show_service_fee_btn, DiSettings.set_show_service_fee_btn, "set_show_service_fee_btn"));
    }
    /*****************************
     * 功能说明: 保存数据
     ************************/
    private void saveData(String saveFlag, boolean flag) {
        // commit writes synchronously; its returned success flag is not checked.
        editor.putBoolean(saveFlag, flag);
        editor.commit();//提交修改
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {

        // Each case copies the new state into its DiSettings field; the indented cases further
        // down are still part of this one switch. A box with no case still falls through to the
        // save below.
        switch (buttonView.getId()) {

            case R.id.set_click_item_to_payment:
                DiSettings.show_payment_btn = b;
                break;
            case R.id.set_click_item_to_ask:
                DiSettings.show_ask_btn = b;
                break;
            case R.id.set_click_item_to_lang:
                DiSettings.show_language_btn = b;
                break;
            case R.id.set_click_item_to_pic:
                DiSettings.show_pic_btn = b;
                break;
            case R.id.set_click_item_to_disc:
                DiSettings.show_disc_btn = b;
                break;
            // The only case that stores through DiSettings.putBoolean instead of setting a cached
            // field.
            case R.id.trialVersion_need_login:
                DiSettings.putBoolean("trialVersion_need_login", b);
                break;
                case R.id.right_single:
                DiSettings.right_single = b;
                break;
                case R.id.set_add_menu_again_fire_all:
                    DiSettings.set_add_menu_again_fire_all = b;
                    break;
                case R.id.set_show_service_fee_btn:
                    DiSettings.set_show_service_fee_btn = b;
                    break;
            case R.id.set_langs:
                DiSettings.set_langs = b;

                break;
            case R.id.set_input_price_ch:
                DiSettings.set_input_price_ch = b;
                break;
            case R.id.opentable_showdlg:
                DiSettings.opentable_showdlg = b;
                break;
            case R.id.show_nontax_btn:
                DiSettings.show_nontax_btn = b;
                break;
            case R.id.set_print_barcode:
                DiSettings.set_print_barcode = b;
                break;
            case R.id.set_local_print_fire:
                DiSettings.set_local_print_fire = b;
                break;
            case R.id.test_here_singal:
                DiSettings.test_here_singal = b;
                break;
            case R.id.set_customernums:
                DiSettings.set_customernums = b;
                break;
            case R.id.set_give_bill_after_fired:
                DiSettings.set_give_bill_after_fired = b;
                break;
            case R.id.set_open_out_of_stock:
                DiSettings.set_open_out_of_stock = b;
                break;
            case R.id.set_network_print_bill:
                DiSettings.set_network_print_bill = b;
                break;
        }
        // Null only while initCheckBoxView is setting the starting state, before setTag; in that
        // case no preference is written.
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

    /**
     * Nothing in this class registers it as a click listener; the method only satisfies
     * View.OnClickListener.
     */
    @Override
    public void onClick(View view) {

    }
}
