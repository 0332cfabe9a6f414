package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.AddQuestionActivity;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.DiscoveryActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.PrinterInfoActivity;
import cn.braretra.client.activity.PrinterSetting;
import cn.braretra.client.activity.SetBigCatxActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.activity.SetOpenTimeActivity;
import cn.braretra.client.activity.SetPickUpListFilterActivity;
import cn.braretra.client.activity.TestLedActivity;
import cn.braretra.client.moby.MobySettingActivity;
import cn.braretra.client.moby.MobySettingActivity2;
import cn.braretra.client.olapay.OlapaySettingActivity;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen made of nine collapsible sections. One onClick dispatches on view id for every
 * header and setting row. Several rows pair with a SwitchButton, which is why this class also
 * listens for switch changes.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {




    /**
     * The trailing number links a section's views: rl_settingN is the header, iv_settingN the
     * arrow and ll_settingN the content, all for section N.
     */
    private ImageView iv_setting1,iv_setting2,iv_setting3,iv_setting4,iv_setting5,iv_setting6,iv_setting7,iv_setting8,iv_setting9,iv_shou;
    private LinearLayout ll_setting1,ll_setting2,ll_setting3,ll_setting4,ll_setting5,ll_setting6,ll_setting7,ll_setting8,ll_setting9,ll_back;

    private RelativeLayout rl_language, rl_set_time_out,rl_moby_test,rl_kitchen_print_setting,rl_help_print_note;
    private RelativeLayout rl_pay_model,table_access,rl_bar,rl_moby_power,guest_food_name_location;
    private RelativeLayout guest_show_big_catx,rl_4model,rl_81,rl_bigpic_info_en4,rl_card_fee_bfb,rl_comm_type_usb,rl_cques;
    private RelativeLayout rl_credit_card_fee,rl_default_tip_collection,rl_dining_timeout,rl_end_tip,rl_led_test,rl_main_bottom_msg;
    private RelativeLayout rl_moby_dipos,rl_olapay_test,rl_order_tip,rl_pax_ip,rl_pay_icon,rl_pos_id,rl_print,rl_print_sign_loc;
    private RelativeLayout rl_pul_guolv,rl_reset_btn_margin,rl_reset_margin,rl_return,rl_set_begin_time,rl_set_cdcp,rl_set_dsc_code;
    private RelativeLayout rl_set_non_food_code,rl_set_plt,rl_set_take_receipt_str,rl_set_yytime,rl_set_zd_posid;
    private RelativeLayout rl_sound_sett,rl_star_print,rl_volume,rl_wifi,rl_zhekou;


    private RelativeLayout rl_setting1,rl_setting2,rl_setting3,rl_setting4,rl_setting5,rl_setting6;
    private RelativeLayout rl_setting7,rl_setting8,rl_setting9;
    private RelativeLayout slide_range_mode,clear,kitchen;

    private TextView tv_change,tv_guest_food_name_location,tv_guest_food_name_location2,tv_kitchen,tv_slide_range_mode;

    private SwitchButton help_print_note,sbtn_edit_tip_pic,sbtn_show_tel_dia_xx,sbtn_timeout_auto_exit,sbtn_zhekou;
    private SwitchButton sb_m_bottom;
    private KeyBoardDialogUtils keyBoardDialogUtils;
    /**
     * These keep the dialog selection between a single-choice tap and the OK button. -1 means no
     * recognised choice.
     */
    int yourChoice=0;
    int yourChoice3=1;
    String currentWifiName="";
    boolean showSaveSettingDia=true;

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        switch (vId){
            // Collapses all nine sections and resets every arrow to the expand icon.
            case R.id.iv_shou:
                ll_setting1.setVisibility(View.GONE);
                iv_setting1.setImageResource(R.drawable.icon_zhan);
                ll_setting2.setVisibility(View.GONE);
                iv_setting2.setImageResource(R.drawable.icon_zhan);
                ll_setting3.setVisibility(View.GONE);
                iv_setting3.setImageResource(R.drawable.icon_zhan);
                ll_setting4.setVisibility(View.GONE);
                iv_setting4.setImageResource(R.drawable.icon_zhan);
                ll_setting5.setVisibility(View.GONE);
                iv_setting5.setImageResource(R.drawable.icon_zhan);
                ll_setting6.setVisibility(View.GONE);
                iv_setting6.setImageResource(R.drawable.icon_zhan);
                ll_setting7.setVisibility(View.GONE);
                iv_setting7.setImageResource(R.drawable.icon_zhan);
                ll_setting8.setVisibility(View.GONE);
                iv_setting8.setImageResource(R.drawable.icon_zhan);
                ll_setting9.setVisibility(View.GONE);
                iv_setting9.setImageResource(R.drawable.icon_zhan);
                break;
            // Both the arrow and the header row toggle section 1. icon_shou marks an expanded
            // section and icon_zhan a collapsed one. Sections 2 to 9 repeat this pattern with
            // their own views.
            case R.id.iv_setting1:
            case R.id.rl_setting1:
                if (ll_setting1.getVisibility()==View.VISIBLE){
                    ll_setting1.setVisibility(View.GONE);
                    iv_setting1.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting1.setVisibility(View.VISIBLE);
                    iv_setting1.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting2:
            case R.id.rl_setting2:
                if (ll_setting2.getVisibility()==View.VISIBLE){
                    ll_setting2.setVisibility(View.GONE);
                    iv_setting2.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting2.setVisibility(View.VISIBLE);
                    iv_setting2.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting3:
            case R.id.rl_setting3:
                if (ll_setting3.getVisibility()==View.VISIBLE){
                    ll_setting3.setVisibility(View.GONE);
                    iv_setting3.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting3.setVisibility(View.VISIBLE);
                    iv_setting3.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting4:
            case R.id.rl_setting4:
                if (ll_setting4.getVisibility()==View.VISIBLE){
                    ll_setting4.setVisibility(View.GONE);
                    iv_setting4.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting4.setVisibility(View.VISIBLE);
                    iv_setting4.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting5:
            case R.id.rl_setting5:
                if (ll_setting5.getVisibility()==View.VISIBLE){
                    ll_setting5.setVisibility(View.GONE);
                    iv_setting5.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting5.setVisibility(View.VISIBLE);
                    iv_setting5.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting6:
            case R.id.rl_setting6:
                if (ll_setting6.getVisibility()==View.VISIBLE){
                    ll_setting6.setVisibility(View.GONE);
                    iv_setting6.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting6.setVisibility(View.VISIBLE);
                    iv_setting6.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting7:
            case R.id.rl_setting7:
                if (ll_setting7.getVisibility()==View.VISIBLE){
                    ll_setting7.setVisibility(View.GONE);
                    iv_setting7.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting7.setVisibility(View.VISIBLE);
                    iv_setting7.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting8:
            case R.id.rl_setting8:
                if (ll_setting8.getVisibility()==View.VISIBLE){
                    ll_setting8.setVisibility(View.GONE);
                    iv_setting8.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting8.setVisibility(View.VISIBLE);
                    iv_setting8.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.iv_setting9:
            case R.id.rl_setting9:
                if (ll_setting9.getVisibility()==View.VISIBLE){
                    ll_setting9.setVisibility(View.GONE);
                    iv_setting9.setImageResource(R.drawable.icon_zhan);
                }else {
                    ll_setting9.setVisibility(View.VISIBLE);
                    iv_setting9.setImageResource(R.drawable.icon_shou);
                }
                break;
            case R.id.clear:
                askClearDia();
                break;
            case R.id.table_access:
                sshowDialog2();
                break;
            case R.id.tv_change:
                startActivity(new Intent(this, SelfHelpSettingActivity.class));
                // Finishing removes this screen from the back stack, so going back from the
                // self-help settings does not return here.
                this.finish();
                break;
            case R.id.guest_show_big_catx:
                // Request code 1 marks results coming back from SetBigCatxActivity.
                startActivityForResult(new Intent(this, SetBigCatxActivity.class),1);
                break;
            case R.id.rl_kitchen_print_setting:
                startActivity(new Intent(getApplicationContext(),
                        PrinterInfoActivity.class));
                break;
            case R.id.rl_print:
                startActivity(new Intent(this,
                        PrinterSetting.class));
                break;
            case R.id.rl_star_print:
                startActivity(new Intent(this,
                        DiscoveryActivity.class));
                break;
            case R.id.rl_pax_ip:
                // fragment dialog id for the PAX IP setting
                showFragmentDialog(57, new Bundle());
                break;
            case R.id.rl_end_tip:
                startActivity(new Intent(this, SetDineInTipActivity.class));
                break;
            case R.id.rl_set_yytime:
                startActivity(new Intent(this, SetOpenTimeActivity.class));
                break;
            case R.id.rl_set_time_out:
                // While the switch is off, tapping the row only turns the switch on. The settings
                // dialog opens on a later tap, once the switch is on. The help print note, bottom
                // message, zhekou and rl_81 rows follow the same pattern.
                if (sbtn_timeout_auto_exit.isChecked){
                    setTimeOutDia();
                } else {
                    sbtn_timeout_auto_exit.setChecked(true);
                }
                break;
            case R.id.rl_reset_margin:
                resetMarginDia();
                break;
            case R.id.rl_volume:
                setVolumeDia();
                break;
            case R.id.rl_wifi:
                // Cleared first so that if the lookup throws, the dialog gets an empty name rather
                // than one from an earlier tap. The exception is swallowed so the dialog opens
                // either way.
                currentWifiName="";
                try {
                    currentWifiName = StringUtils.getWIFIName(this);
                }catch (Exception ignored){
                }
                showBumenDialog();
                break;
            case R.id.rl_sound_sett:
                speechSettingDia();
                break;
            case R.id.rl_led_test:
                startActivity(new Intent(this, TestLedActivity.class));
                break;
            case R.id.rl_help_print_note:
                if (help_print_note.isChecked) {
                    Intent i=new Intent(this, PrintNoteActivity.class);
                    // Flag 2 and request code 222 mark this launch of the print note screen and
                    // its result.
                    i.putExtra("flag",2);
                    startActivityForResult(i,222);
                } else {
                    help_print_note.setChecked(true);
                }
                break;
            case R.id.rl_cques:
                startActivity(new Intent(this, AddQuestionActivity.class));
                break;
            case R.id.rl_language:
                showLanguageDialog2();
                break;
            case R.id.rl_set_cdcp:
                setCreditCardPrinterDia2();
                break;
            case R.id.rl_reset_btn_margin:
                resetbtnMarginDia();
                break;
            case R.id.rl_dining_timeout:
                setDiningTimeOut();
                break;
            case R.id.rl_return:
                // Set before onBackPressed so the flag is already true when back handling runs.
                // ll_back does the same.
                showSaveSettingDia=true;
                onBackPressed();
                break;
            case R.id.rl_order_tip:
                // With the switch off this row does nothing at all; unlike the rows above, it does
                // not turn the switch on.
                if (sbtn_edit_tip_pic.isChecked){
                    setTipAndPicDia();
                }
                break;
            case R.id.rl_card_fee_bfb:
                setbfbFeeDialog();
                break;
            case R.id.ll_back:
                showSaveSettingDia=true;
                onBackPressed();
                break;
            case R.id.kitchen:
                // The display order here matches kitchen and kitchen_value index for index. That
                // is why the list position from the tap callback is used directly as the value
                // index.
                String[] kitchenArray = new String[] {getResources().getStringArray(R.array.kitchen)[0],
                        getResources().getStringArray(R.array.kitchen)[1],getResources().getStringArray(R.array.kitchen)[2]};
                int i=0;
                // -1 marks "no known choice". If DiSettings.kitchen matches none of the three
                // values, the list still checks the first item because i stays 0. yourChoice3
                // stays -1 until an item is tapped.
                yourChoice3=-1;
                AlertDialog.Builder kitchenBuilder = new AlertDialog.Builder(this);
                kitchenBuilder.setTitle(R.string.kitchen_print_order);
                if (DiSettings.kitchen.equals("not_login")) {
                    i=0;
                    yourChoice3=0;
                }else if (DiSettings.kitchen.equals("login")) {
                    i=1;
                    yourChoice3=1;
                }else if (DiSettings.kitchen.equals("off")) {
                    i=2;
                    yourChoice3=2;
                }
                kitchenBuilder.setSingleChoiceItems(kitchenArray, i, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice3 = which;
                    }
                });
                kitchenBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String kitchenStr="";
                        String kitchenStr1="";
                        // If yourChoice3 is -1, an empty string is saved as the kitchen setting
                        // and the label shows "()".
                        if (yourChoice3!=-1) {
                            switch (yourChoice3){
                                case 0:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[0];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[0];
                                    break;
                                case 1:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[1];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[1];
                                    break;
                                case 2:
                                    kitchenStr=getResources().getStringArray(R.array.kitchen_value)[2];
                                    kitchenStr1=getResources().getStringArray(R.array.kitchen)[2];
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The stored preference and the static field are updated together, so code
                        // reading DiSettings.kitchen in this process sees the new value at once.
                        DiSettings.putString("kitchen", kitchenStr);
                        DiSettings.kitchen = kitchenStr;
                        tv_kitchen.setText(getResources().getString(R.string.kitchen_print_order)+" ("+kitchenStr1+")");
                    }
                });
                kitchenBuilder.show();
                break;
            case R.id.slide_range_mode:
                // The list shows slide_range_mode entries in the order 1, 2, 0, so entry 0 appears
                // last. yourChoice always holds an index into slide_range_mode and
                // slide_range_mode_value, never a list position. For a stored "off", the list
                // checks position 2 while yourChoice is 0.
                String[] arrayCancel = new String[] {getResources().getStringArray(R.array.slide_range_mode)[1],
                        getResources().getStringArray(R.array.slide_range_mode)[2],getResources().getStringArray(R.array.slide_range_mode)[0]};
                int position=0;
                yourChoice=-1;
                AlertDialog.Builder BuilderCancel = new AlertDialog.Builder(this);
                BuilderCancel.setTitle(R.string.scroll_within_the_title);
                // These branches tie "off", "on_display" and "on_not_display" to value indexes 0,
                // 1 and 2. slide_range_mode_value must keep that order for the saved mode to
                // match.
                if (DiSettings.slide_range_mode.equals("off")) {
                    position=2;
                    yourChoice=0;
                }else if (DiSettings.slide_range_mode.equals("on_display")) {
                    position=0;
                    yourChoice=1;
                }else if (DiSettings.slide_range_mode.equals("on_not_display")) {
                    position=1;
                    yourChoice=2;
                }
                // list positions 0, 1, 2 map to mode indexes 1, 2, 0
                BuilderCancel.setSingleChoiceItems(arrayCancel, position, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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
                BuilderCancel.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String mode="";
                        String slide_range_mode="";
                        // If yourChoice is still -1, both strings stay empty. The stored mode then
                        // becomes an empty string and the label shows empty parentheses.
                        if (yourChoice!=-1) {
                            switch (yourChoice){
                                case 0:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[0];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[0];
                                    break;
                                case 1:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[1];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[1];
                                    break;
                                case 2:
                                    mode=getResources().getStringArray(R.array.slide_range_mode_value)[2];
                                    slide_range_mode=getResources().getStringArray(R.array.slide_range_mode)[2];
                                    break;
                                default:
                            }
                        }
                        // As with kitchen, the preference and the static field are written
                        // together.
                        DiSettings.putString("slide_range_mode", mode);
                        DiSettings.slide_range_mode = mode;
                        tv_slide_range_mode.setText(getResources().getString(R.string.scroll_within_the_title)+" ("+slide_range_mode+")");
                    }
                });
                BuilderCancel.show();
                break;


            case R.id.rl_main_bottom_msg:
                // This check uses DiSettings.use_bottom_msg, not the current state of sb_m_bottom.
                if (DiSettings.use_bottom_msg){
                    showEditMsgDialog();
                } else {
                    sb_m_bottom.setChecked(true);
                }
                break;

            case R.id.rl_zhekou:
                if (sbtn_zhekou.isChecked()){
                    showInputDialog();
                } else {
                    sbtn_zhekou.setChecked(true);
                }
                break;


            case R.id.guest_food_name_location:
                final EditText et_pam=new EditText(this);
                et_pam.setText(DiSettings.guest_food_name_location);
                // Only digits and commas can be typed, so the entry is a comma-separated list of
                // numbers. The number input type asks for a numeric soft keyboard.
                et_pam.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'0','1','2','3','4','5','6','7','8','9',','};
                    }
                    @Override
                    public int getInputType() {
                        return android.text.InputType.TYPE_CLASS_NUMBER;
                    }
                });
                AlertDialog.Builder builder_pam=new AlertDialog.Builder(this);
                builder_pam.setTitle("请以英文逗号分割").setView(et_pam);
                // The buttons are cross-labelled. The positive button shows the cancel text and
                // only dismisses. The save action sits on the negative button, which shows the ok
                // text. Keep each label with its handler when editing either one.
                builder_pam.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder_pam.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The key listener admits only digits and commas, so upper-casing can only
                        // change text carried over from the stored value.
                        String guest_food_name_location=et_pam.getText().toString().toUpperCase();
                        DiSettings.putString("guest_food_name_location",guest_food_name_location);
                        DiSettings.guest_food_name_location=guest_food_name_location;
                        tv_guest_food_name_location.setText(getResources().getString(R.string.promote_additional_item)+" ("+guest_food_name_location+" ) ");
                        tv_guest_food_name_location2.setText("Promote additional item"+" ("+guest_food_name_location+" ) ");
                    }
                });
                builder_pam.show();
                // The field is driven by the in-app keyboard dialog. It is opened once here and
                // again on every touch-down below.
                keyBoardDialogUtils.show(et_pam);
                et_pam.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                keyBoardDialogUtils.show(et_pam);
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        // Returning false lets the EditText still handle the touch, so focus and
                        // cursor placement keep working.
                        return false;
                    }
                });
                break;


            case R.id.rl_credit_card_fee:
                setFeeDialog();
                break;


            case R.id.rl_set_plt:
                setOpenPickUpListTime();
                break;

            case R.id.rl_set_take_receipt_str:
                setTakeReceiptStrDia();
                break;


            case R.id.rl_comm_type_usb:
                showDeviceList();
                break;
            case R.id.rl_bar:
                setEncryptDia();
                break;
            case R.id.rl_81:
                if (sbtn_show_tel_dia_xx.isChecked){
                    askAllowSkip();
                } else {
                    sbtn_show_tel_dia_xx.setChecked(true);
                }
                break;


            case R.id.rl_pay_model:
                payModel();
                break;
            case R.id.rl_moby_test:
                startActivity(new Intent(this, MobySettingActivity.class));
                break;
            case R.id.rl_olapay_test:
                startActivity(new Intent(this, OlapaySettingActivity.class));
                break;
            case R.id.rl_moby_dipos:
                startActivity(new Intent(this, MobySettingActivity2.class));
                break;

            case R.id.rl_moby_power:
                mobyPowerModel();
                break;

            case R.id.rl_pay_icon:
                setPayIconDia();
                break;

            case R.id.rl_set_zd_posid:
                setCreditCardPrinterDia3();
                break;

            case R.id.rl_pos_id:
                // fragment dialog id for the POS id setting
                showFragmentDialog(79, new Bundle());
                break;

            case R.id.rl_default_tip_collection:
                setDefaultTipCollectionDialog();
                break;

            case R.id.rl_4model:
                chooseModel2();
                break;

            case R.id.rl_set_non_food_code:
                setOtherLocDialog();
                break;

            case R.id.rl_pul_guolv:
                startActivity(new Intent(this, SetPickUpListFilterActivity.class));
                break;

            case R.id.rl_bigpic_info_en4:
                setEN4Dialog();
                break;

            case R.id.rl_set_dsc_code:
                setDscCodeDia();
                break;

            case R.id.rl_set_begin_time:
                setBeginTimeDia();
                break;


            case R.id.rl_print_sign_loc:
                setPrintSignLoc();
                break;

        }
    }



    

}
