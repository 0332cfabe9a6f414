package cn.braretra.client.waitab10anvs;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.PrintNoteActivity;
import cn.braretra.client.activity.SetDineInTipActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.TipDialog;

/**
 * This is the settings screen. Each SwitchButton toggles one option, or a linked group of options,
 * through onCheckedChanged. Click handling comes from View.OnClickListener.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

	/**
	 * These hold the receipt options tied to sbtn_no_print_rpt and sbtn_cg_no_print. Each is shown
	 * only while its switch is on.
	 */
	private LinearLayout ll_receipt;
	private LinearLayout ll_receipt2;
	/**
	 * These switches are kept as fields because their cases redraw or set them directly, not only
	 * read their ids.
	 */
	private SwitchButton guest_done_charge;
	private SwitchButton guest_no_show_dinein2;
	private SwitchButton guest_no_show_dinein;
	private SwitchButton set_guest_self_help_model;
	private SwitchButton set_togo_guest_self_help_model;
	private SwitchButton guest_self_help_vertical;
	private SwitchButton prepare_order;
	private SwitchButton take_number;
	private SwitchButton tip_fixed_value;

	private TextView tv_4mode;
	private TextView tv_zhekou;


	/**
	 * Every switch on this screen reports here, dispatched by view id, and ids without a case are
	 * ignored. Most cases write both the stored preference and the in-memory DiSettings field. The
	 * field serves the running app and the preference serves the next load. Many keys carry
	 * suffixes that differ from the field names, so renaming a key loses the saved value.
	 */
	@Override
	public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
			case R.id.sbtn_show_bill_payment:
				DiSettings.putBoolean("show_bill_payment", isChecked);
				DiSettings.show_bill_payment = isChecked;
				break;
			case R.id.sbtn_dine_in_real_odn:
				DiSettings.dine_in_real_odn = isChecked;
				DiSettings.putBoolean("dine_in_real_odn", isChecked);
				break;
			case R.id.sbtn_timeout_no_print:
				DiSettings.timeout_no_print = isChecked;
				DiSettings.putBoolean("timeout_no_print", isChecked);
				break;
			case R.id.receipt_ordnumid:
				DiSettings.putBoolean("receipt_ordnumid", isChecked);
				DiSettings.receipt_ordnumid = isChecked;
				break;

			// The value is saved before the time dialog, which opens only when the option is
			// enabled.
			case R.id.sbtn_show_pick_up_list_auto:
				DiSettings.show_pick_up_list_auto = isChecked;
				DiSettings.putBoolean("show_pick_up_list_auto", isChecked);
				if (isChecked) {
					setOpenPickUpListTime();
				}
				break;

			case R.id.sbtn_multiple_choice:
				DiSettings.modify_multiple_choice = isChecked;
				DiSettings.putBoolean("modify_multiple_choice", isChecked);
				break;

			case R.id.sbtn_clean_cart:
				DiSettings.auto_clean_shoppingcar = isChecked;
				DiSettings.putBoolean("auto_clean_shoppingcar", isChecked);
				break;

			case R.id.pr_no_iit:
				DiSettings.pr_no_iit = isChecked;
				DiSettings.putBoolean("pr_no_iit", isChecked);
				break;

			case R.id.sbtn_table_childnum:
				DiSettings.ask_table_children = isChecked;
				DiSettings.putBoolean("ask_table_children", isChecked);
				break;

			// Only the stored preference is written here. No DiSettings field is updated.
			case R.id.sbtn_open_table_waiter_mode:
				DiSettings.putBoolean("open_table_waiter_mode", isChecked);
				break;
			case R.id.sbtn_print_2_rc:
				DiSettings.pay_charge_print_2_rc = isChecked;
				DiSettings.putBoolean("pay_charge_print_2_rc", isChecked);
				break;
			case R.id.sbtn_print_no_tabno:
				DiSettings.print_no_tabno = isChecked;
				DiSettings.putBoolean("print_no_tabno", isChecked);
				break;

			case R.id.sbtn_timeout_exit_table:
				DiSettings.putBoolean("timeout_exit_table", isChecked);
				DiSettings.timeout_exit_table = isChecked;
				break;

			case R.id.sbtn_order_detail:
				DiSettings.putBoolean("signature_order_detail", isChecked);
				break;

			// This switch is inverted. On means the receipt prints, so the stored no_print_rpt is
			// the negation. The ll_receipt options stay visible only while the switch is on.
			case R.id.sbtn_no_print_rpt:
				DiSettings.no_print_rpt = !isChecked;
				DiSettings.putBoolean("no_print_rpt", !isChecked);
				ll_receipt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			// This switch is inverted like the receipt switch, with ll_receipt2 shown only while
			// it is on.
			case R.id.sbtn_cg_no_print:
				DiSettings.cg_no_print = !isChecked;
				DiSettings.putBoolean("cg_no_print", !isChecked);
				ll_receipt2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			// This switch is inverted too. Only the stored key "cg_no_print_togo" is written, and
			// no in-memory field changes here.
			case R.id.sbtn_togo_cg_no_print:
				DiSettings.putBoolean("cg_no_print_togo", !isChecked);
				break;
			// This switch is inverted. On means a customer copy, so no_customer_copy stores false.
			case R.id.sbtn_customer_copy:
				DiSettings.no_customer_copy = !isChecked;
				DiSettings.putBoolean("no_customer_copy", !isChecked);
				break;
			// This switch is inverted. On means the bottom message is used, so no_btm_msg stores
			// false.
			case R.id.sbtn_btm_msg:
				DiSettings.no_btm_msg = !isChecked;
				DiSettings.putBoolean("no_btm_msg", !isChecked);
				break;
			case R.id.sbtn_credit_info_in_bill:
				DiSettings.credit_info_in_bill = isChecked;
				DiSettings.putBoolean("credit_info_in_bill", isChecked);
				break;

			case R.id.sbtn_print_sign:
				DiSettings.print_sign = isChecked;
				DiSettings.putBoolean("print_sign", isChecked);
				break;

			case R.id.sbtn_test_sign:
				DiSettings.test_sign = isChecked;
				DiSettings.putBoolean("test_sign", isChecked);
				break;
			case R.id.sbtn_test_scan:
				DiSettings.test_scan = isChecked;
				DiSettings.putBoolean("test_scan", isChecked);
				break;
			case R.id.sbtn_enter_name:
				DiSettings.enter_name = isChecked;
				DiSettings.putBoolean("enter_name", isChecked);
				break;
			case R.id.sbtn_enter_name2:
				DiSettings.enter_name2 = isChecked;
				DiSettings.putBoolean("enter_name2", isChecked);
				break;
			case R.id.sbtn_show_tg_list:
				DiSettings.show_tg_list = isChecked;
				DiSettings.putBoolean("show_tg_list", isChecked);
				break;

			// This switch is inverted. On means the tip prints, so tg_tip_no_print stores false.
			case R.id.sbtn_tg_bill:
				DiSettings.tg_tip_no_print = !isChecked;
				DiSettings.putBoolean("tg_tip_no_print", !isChecked);
				break;
			// Enabling is left to showInputDialog. Disabling resets the discount to "0%" and
			// restores the default label text.
			case R.id.sbtn_zhekou:
				if (isChecked) {
					showInputDialog();
				} else {

					DiSettings.putString("value_zhekou", "0%");
					DiSettings.value_zhekou = "0%";
					tv_zhekou.setText("预点菜折扣");
				}
				break;
			case R.id.sbtn_hide_normal_item:
				DiSettings.hide_normal_item = isChecked;
				DiSettings.putBoolean("hide_normal_item", isChecked);
				break;
			case R.id.sbtn_hide_all_items_spcrq:
				DiSettings.hide_all_items_spcrq = isChecked;
				DiSettings.putBoolean("hide_all_items_spcrq", isChecked);
				break;
			case R.id.mode_switch:
				DiSettings.putBoolean("mode_switch", isChecked);
				DiSettings.mode_switch = isChecked;
				break;
			case R.id.ask_number:
				DiSettings.putBoolean("ask_number", isChecked);
				DiSettings.ask_number = isChecked;
				break;
			case R.id.take_number:
				// While offline this option cannot be turned on. False is stored whatever the
				// switch reports, and the switch is redrawn in its unchecked state.
				if (DiSettings.offline) {
					DiSettings.putBoolean("take_number", false);
					DiSettings.take_number = false;
					take_number.isChecked = true;
					take_number.setUncheckViewState();
					take_number.postInvalidate();
				} else {
					DiSettings.putBoolean("take_number", isChecked);
					DiSettings.take_number = isChecked;
				}
				break;

			case R.id.sbtn_menu_color:
				DiSettings.putBoolean("menu_color", isChecked);
				break;

			// Both directions force menu_pic_none to true. Turning order-by-seat off does not
			// restore the picture setting.
			case R.id.order_seat:
				DiSettings.putBoolean("order_by_seat", isChecked);
				DiSettings.order_seat = isChecked;
				DiSettings.menu_pic_none = true;
				DiSettings.putBoolean("menu_pic_none", true);
				break;
			case R.id.ordered_qrcode:
				DiSettings.putBoolean("ordered_qrcode", isChecked);
				DiSettings.ordered_qrcode = isChecked;
				break;

			case R.id.auto_exit_close:
				DiSettings.putBoolean("auto_exit_close", isChecked);
				DiSettings.auto_exit_close = isChecked;
				break;
			case R.id.ask_table_number:
				DiSettings.putBoolean("ask_table_number", isChecked);
				DiSettings.ask_table_number = isChecked;
				break;
			// The flag is stored under "order_cache", while the field is enable_order_cache.
			case R.id.sbtn_order_cache:
				DiSettings.enable_order_cache = isChecked;
				DiSettings.putBoolean("order_cache", isChecked);
				break;
			case R.id.set_togo_guest_self_help_save_model:
				DiSettings.putBoolean("set_togo_guest_self_help_save_model", isChecked);
				DiSettings.set_togo_guest_self_help_save_model = isChecked;
				break;

			case R.id.sbtn_close_payment:
				DiSettings.close_payment = isChecked;
				DiSettings.putBoolean("close_payment", isChecked);
				break;
			case R.id.sbtn_close_converge:
				DiSettings.close_converge = isChecked;
				DiSettings.putBoolean("close_converge", isChecked);
				break;
			case R.id.sbtn_takeout_login:
				DiSettings.enable_takeout_login = isChecked;
				DiSettings.putBoolean("enable_takeout_login", isChecked);
				break;
			case R.id.guest_self_help_new_order:
				DiSettings.putBoolean("guest_self_help_new_order", isChecked);
				DiSettings.guest_self_help_new_order = isChecked;
				break;
			case R.id.guest_self_help_hold:
				DiSettings.putBoolean("guest_self_help_hold", isChecked);
				DiSettings.guest_self_help_hold = isChecked;
				break;
			// The vertical layout switch also drives set_togo_guest_self_help_model to the same
			// value. Turning it off also clears the s_model1, s_model3 and custom model flags.
			// Either way the mode label is reset to the default text.
			case R.id.guest_self_help_vertical:
				DiSettings.putBoolean("guest_self_help_vertical", isChecked);
				DiSettings.guest_self_help_vertical = isChecked;
				guest_self_help_vertical.setChecked(isChecked);
				DiSettings.putBoolean("set_togo_guest_self_help_model", isChecked);
				DiSettings.set_togo_guest_self_help_model = isChecked;
				tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				if (!isChecked) {
					DiSettings.putBoolean("key_s_model1", false);
					DiSettings.s_model1 = false;
					DiSettings.putBoolean("key_s_model3", false);
					DiSettings.s_model3 = false;
					DiSettings.putBoolean("key_s_custom_model", false);
					DiSettings.s_custom_model = false;
					tv_4mode.setText(getResources().getString(R.string.self_order_mode));
				}
				break;
			// The flag is stored under "guest_sold_out2", which differs from the field name.
			case R.id.guest_sold_out:
				DiSettings.putBoolean("guest_sold_out2", isChecked);
				DiSettings.guest_sold_out = isChecked;
				break;
			case R.id.guest_next_no_login:
				DiSettings.putBoolean("guest_next_no_login", isChecked);
				DiSettings.guest_next_no_login = isChecked;
				break;
			case R.id.guest_done_charge:
				// Same offline rule as take_number. Guest charge-on-done is forced off and the
				// switch is redrawn unchecked.
				if (DiSettings.offline) {
					DiSettings.putBoolean("guest_done_charge", false);
					DiSettings.guest_done_charge = false;
					guest_done_charge.isChecked = true;
					guest_done_charge.setUncheckViewState();
					guest_done_charge.postInvalidate();
				} else {
					DiSettings.putBoolean("guest_done_charge", isChecked);
					DiSettings.guest_done_charge = isChecked;
				}
				break;
			case R.id.guest_print_togo_rec:
				DiSettings.putBoolean("guest_print_togo_rec", isChecked);
				DiSettings.guest_print_togo_rec = isChecked;
				break;
			case R.id.guest_print_togo_packing_rec:
				DiSettings.putBoolean("guest_print_togo_packing_rec", isChecked);
				DiSettings.guest_print_togo_packing_rec = isChecked;
				break;
			case R.id.guest_bigpic_show_restaurant_info:
				DiSettings.putBoolean("guest_bigpic_show_restaurant_info", isChecked);
				DiSettings.guest_bigpic_show_restaurant_info = isChecked;
				break;
			// Two switches share the key guest_no_show_dinein. Each one copies its value onto the
			// other so both show the same state.
			case R.id.guest_no_show_dinein:
				DiSettings.putBoolean("guest_no_show_dinein", isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				guest_no_show_dinein2.setChecked(isChecked);
				break;
			// This is the mirror of guest_no_show_dinein and writes the same key.
			case R.id.guest_no_show_dinein2:
				DiSettings.putBoolean("guest_no_show_dinein", isChecked);
				DiSettings.guest_no_show_dinein = isChecked;
				guest_no_show_dinein.setChecked(isChecked);
				break;
			case R.id.guest_no_show_takeout:
				DiSettings.putBoolean("guest_no_show_takeout", isChecked);
				DiSettings.guest_no_show_takeout = isChecked;
				break;
			case R.id.order_gift:
				DiSettings.putBoolean("order_gift", isChecked);
				DiSettings.order_gift = isChecked;
				break;
			case R.id.print_kitchen:
				DiSettings.putBoolean("print_kitchen", isChecked);
				DiSettings.print_kitchen = isChecked;
				break;
			case R.id.print_split:
				DiSettings.putBoolean("print_split", isChecked);
				DiSettings.print_split = isChecked;
				break;
			case R.id.null_dish:
				DiSettings.putBoolean("null_dish", isChecked);
				DiSettings.null_dish = isChecked;
				break;
			case R.id.del_unpaid:
				DiSettings.putBoolean("del_unpaid", isChecked);
				DiSettings.del_unpaid = isChecked;
				break;
			case R.id.combo_department:
				DiSettings.putBoolean("combo_department", isChecked);
				DiSettings.combo_department = isChecked;
				break;
			case R.id.guest_usb_print:
				DiSettings.putBoolean("guest_usb_print", isChecked);
				DiSettings.guest_usb_print = isChecked;
				break;
			case R.id.hand_write:
				DiSettings.putBoolean("hand_write", isChecked);
				DiSettings.hand_write = isChecked;
				break;
			case R.id.click_img:
				DiSettings.putBoolean("click_img", isChecked);
				DiSettings.click_img = isChecked;
				break;

			case R.id.pay_cash:
				DiSettings.putBoolean("pay_cash", isChecked);
				DiSettings.pay_cash = isChecked;
				break;

			case R.id.prepare_order:

				// Same offline rule as take_number. Prepare-order is forced off, and the online
				// branch alone may store true.
				if (DiSettings.offline) {
					DiSettings.putBoolean("prepare_order", false);
					DiSettings.prepare_order = false;
					prepare_order.isChecked = true;
					prepare_order.setUncheckViewState();
					prepare_order.postInvalidate();
				} else {
					DiSettings.putBoolean("prepare_order", isChecked);
					DiSettings.prepare_order = isChecked;
					// Only enabling clears the stored local_table_vertical to an empty string.
					// Disabling leaves whatever value it had.
					if (isChecked) {
						DiSettings.putString("local_table_vertical", "");
						DiSettings.local_table_vertical = "";
					}
				}
				break;

			case R.id.send_tel_to_email:
				DiSettings.putBoolean("send_tel_to_email", isChecked);
				DiSettings.send_tel_to_email = isChecked;
				break;
			case R.id.upload_data_at_end:
				DiSettings.putBoolean("upload_data_at_end", isChecked);
				DiSettings.upload_data_at_end = isChecked;
				break;
			// Enabling is left to setNoTableDialog. Only the off state is written here.
			case R.id.no_table_go_wait:
				if (isChecked) {
					setNoTableDialog();
				} else {
					DiSettings.putBoolean("no_table_go_wait", false);
					DiSettings.no_table_go_wait = false;
				}
				break;
			// On opens PrintNoteActivity with flag 1. help_print_note uses flag 2 with the same
			// request code 222, so a result handler cannot tell the two apart by request code
			// alone. Off clears the stored note to an empty string.
			case R.id.cash_print_note:
				if (isChecked) {
					Intent intent = new Intent(NewSettingActivity.this, PrintNoteActivity.class);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, 222);
				} else {
					DiSettings.putString("cash_print_note", "");
					DiSettings.cash_print_note = "";
				}
				break;
			case R.id.enter_code_for_fire:
				DiSettings.putBoolean("enter_code_for_fire", isChecked);
				DiSettings.enter_code_for_fire = isChecked;
				break;
			// Unlike cash_print_note, the flag is stored before the note screen opens. Turning it
			// off keeps the stored note text.
			case R.id.help_print_note:
				DiSettings.putBoolean("print_help", isChecked);
				DiSettings.print_help = isChecked;
				if (isChecked) {
					Intent intent = new Intent(NewSettingActivity.this, PrintNoteActivity.class);
					intent.putExtra("flag", 2);
					startActivityForResult(intent, 222);
				}
				break;
			// Enabling is left to showModelDialog. Only the off state is written here.
			case R.id.show_model:
				if (isChecked) {
					showModelDialog();
				} else {
					DiSettings.putBoolean("show_model", false);
					DiSettings.show_model = false;
				}
				break;
			case R.id.pic_roll:
				DiSettings.putBoolean("pic_roll", isChecked);
				DiSettings.pic_roll = isChecked;
				break;
			case R.id.share_table:
				DiSettings.putBoolean("share_table", isChecked);
				DiSettings.share_table = isChecked;
				break;
			case R.id.choose_model_later:
				DiSettings.putBoolean("choose_model_later", isChecked);
				DiSettings.choose_model_later = isChecked;
				break;
			case R.id.setting_password:
				DiSettings.putBoolean("setting_password", isChecked);
				DiSettings.setting_password = isChecked;
				break;
			case R.id.sbtn_pul_no_confirm:
				DiSettings.pul_no_confirm = isChecked;
				DiSettings.putBoolean("pul_no_confirm", isChecked);
				break;
			case R.id.sbtn_pul_hide_total:
				DiSettings.pul_hide_total = isChecked;
				DiSettings.putBoolean("pul_hide_total", isChecked);
				break;
			case R.id.sbtn_pul_hide_no_tel:
				DiSettings.pul_hide_no_tel = isChecked;
				DiSettings.putBoolean("pul_hide_no_tel", isChecked);
				break;
			case R.id.sbtn_pul_show_temp:
				DiSettings.pul_show_temp = isChecked;
				DiSettings.putBoolean("pul_show_temp", isChecked);
				break;
			case R.id.sbtn_show_pay_icons:
				DiSettings.show_pay_icon = isChecked;
				DiSettings.putBoolean("show_pay_icon", isChecked);
				break;
			// The flag is stored under "whether_print_signature2". The location dialog opens only
			// when it is enabled.
			case R.id.whether_print_signature:
				DiSettings.putBoolean("whether_print_signature2", isChecked);
				DiSettings.whether_print_signature = isChecked;
				if (isChecked) {
					setPrintSignLoc();
				}
				break;
			// The flag is saved first, and the printer dialog opens only when it is enabled.
			case R.id.whether_receipt_posid:
				DiSettings.putBoolean("whether_receipt_posid", isChecked);
				DiSettings.whether_receipt_posid = isChecked;
				if (isChecked) {
					setCreditCardPrinterDia3();
				}
				break;
			// This option also swaps the after-order reminder to one of two fixed texts and hides
			// or shows the clean-hands picture. Any other reminder text is overwritten on each
			// toggle.
			case R.id.sbtn_edit_tip_pic:
				DiSettings.edit_tip_pic = isChecked;
				DiSettings.putBoolean("edit_tip_pic", isChecked);
				if (isChecked) {
					DiSettings.putString("remind_after_order", "Order will not be sent to the kitchen until payment is received. ");
					DiSettings.remind_after_order = "Order will not be sent to the kitchen until payment is received. ";
					DiSettings.putBoolean("hide_clean_hands_pic1", true);
					DiSettings.hide_clean_hands_pic = true;
				} else {
					DiSettings.putString("remind_after_order", "Please clean your hands.");
					DiSettings.remind_after_order = "Please clean your hands.";
					DiSettings.putBoolean("hide_clean_hands_pic1", false);
					DiSettings.hide_clean_hands_pic = false;
				}
				break;
			case R.id.switch_points:
				DiSettings.putBoolean("guest_show_points", isChecked);
				DiSettings.guest_show_points = isChecked;
				break;

			case R.id.sbtn_print_no_tip:
				DiSettings.print_no_tip_txt = isChecked;
				DiSettings.putBoolean("print_no_tip_txt", isChecked);
				break;
			// The stored key is "timeout_auto_exit1230", not the field name, and the loader must
			// read the same key. The timeout dialog opens only when the option is enabled.
			case R.id.sbtn_timeout_auto_exit:
				DiSettings.timeout_auto_exit = isChecked;
				DiSettings.putBoolean("timeout_auto_exit1230", isChecked);
				if (isChecked) {
					setTimeOutDia();
				}
				break;
			// The preference is saved here on the UI thread. The matching table_information row is
			// written in the background by HideHotSauceValueTask.
			case R.id.sbtn_hide_hotsauce:
				DiSettings.hide_hotsauce = isChecked;
				DiSettings.putBoolean("hide_hotsauce", isChecked);
				// 更新数据库
				new HideHotSauceValueTask().execute(isChecked);
				break;
			case R.id.enable_scan_qrcode:
				DiSettings.putBoolean("enable_scan_qrcode", isChecked);
				DiSettings.enable_scan_qrcode = isChecked;
				break;
			case R.id.sbtn_input_email_or_tel:
				DiSettings.input_email_or_tel = isChecked;
				DiSettings.putBoolean("input_email_or_tel", isChecked);
				break;
			// The dine-in and togo self-help modes exclude each other, so enabling one clears the
			// other. Result 40 is set on every change, on or off.
			case R.id.set_guest_self_help_model:
				DiSettings.putBoolean("set_guest_self_help_model", isChecked);
				DiSettings.set_guest_self_help_model = isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_togo_guest_self_help_model", false);
					DiSettings.set_togo_guest_self_help_model = false;
					set_togo_guest_self_help_model.setChecked(false);
				}

				setResult(40, new Intent());
				break;
			// This is the counterpart of set_guest_self_help_model, with the same exclusion and
			// result code.
			case R.id.set_togo_guest_self_help_model:
				DiSettings.putBoolean("set_togo_guest_self_help_model", isChecked);
				DiSettings.set_togo_guest_self_help_model = isChecked;
				if (isChecked) {
					DiSettings.putBoolean("set_guest_self_help_model", false);
					DiSettings.set_guest_self_help_model = false;
					set_guest_self_help_model.setChecked(false);
				}
				setResult(40, new Intent());
				break;

			// The flag is saved first, and the skip question is asked only when it is enabled.
			case R.id.sbtn_show_tel_dia_xx:
				DiSettings.show_tel_dia_xx = isChecked;
				DiSettings.putBoolean("show_tel_dia_xx", isChecked);
				if (isChecked) {
					askAllowSkip();
				}

				break;

			case R.id.sbtn_show_demo_btn:
				DiSettings.show_demo_btn = isChecked;
				DiSettings.putBoolean("show_demo_btn", isChecked);
				break;
			case R.id.sbtn_hide_back_to_host:
				DiSettings.hide_back_to_host = isChecked;
				DiSettings.putBoolean("hide_back_to_host", isChecked);
				break;
			case R.id.sbtn_auto_move_pul:
				DiSettings.auto_move_pul = isChecked;
				DiSettings.putBoolean("auto_move_pul", isChecked);
				break;
			case R.id.sbtn_here_exit_table:
				DiSettings.putBoolean("here_exit_table", isChecked);
				DiSettings.here_exit_table = isChecked;
				break;
			case R.id.sbtn_here_fire_password:
				DiSettings.putBoolean("here_fire_password", isChecked);
				DiSettings.here_fire_password = isChecked;
				break;
			case R.id.sbtn_here_open_table_login:
				DiSettings.putBoolean("here_open_table_login", isChecked);
				DiSettings.here_open_table_login = isChecked;
				break;

			case R.id.hide_modify_button:
				DiSettings.putBoolean("hide_modify_button", isChecked);
				DiSettings.hide_modify_button = isChecked;
				break;
			// The flag is stored under "combo_style", while the field is pc_combo.
			case R.id.sbtn_combo_style:
				DiSettings.pc_combo = isChecked;
				DiSettings.putBoolean("combo_style", isChecked);
				break;
			case R.id.sbtn_1_5_orders:
				DiSettings.menu_1_5_order = isChecked;
				DiSettings.putBoolean("menu_1_5_order", isChecked);
				break;
			case R.id.sbtn_4_cell:
				DiSettings.putBoolean("menu_4_cell", isChecked);
				break;
			// Turning the main-language switch off asks for a system language. OK sets app
			// language "zh_rTW" with menu language "2", and cancel sets "en" with menu "1". The
			// switch value is saved right away, so if neither button is pressed the languages stay
			// as they were.
			case R.id.s_main_lang_show:
				if (!isChecked) {
					final TipDialog tipDialog = new TipDialog(this, getResources()
							.getString(R.string.tip), "中文", "English");
					tipDialog.setTextView("Please select a language for system\n請為系統選擇一種語言");
					tipDialog.show();
					tipDialog.setOk(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
							DiApplication.setPrefAppLang("zh_rTW");
							DiSettings.putString("pref_app_languages", "zh_rTW");

							DiApplication.setPrefMenuLang("2");
							DiSettings.putString("pref_menu_languages", "2");
						}
					});
					tipDialog.setCanel(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tipDialog.dismiss();

							DiApplication.setPrefAppLang("en");
							DiSettings.putString("pref_app_languages", "en");

							DiApplication.setPrefMenuLang("1");
							DiSettings.putString("pref_menu_languages", "1");
						}
					});
				}
				DiSettings.putBoolean("s_main_lang_show", isChecked);
				DiSettings.s_main_lang_show = isChecked;
				break;
			case R.id.reverse_portrait:
				// toggles the stored state, whatever the switch reports
				if (DiSettings.reverse_portrait) {
					// This flips between normal and reverse portrait. requested_orientation always
					// holds the ActivityInfo constant matching the new reverse_portrait value.
					DiSettings
							.putBoolean("reverse_portrait", false);
					DiSettings.reverse_portrait = false;
					DiSettings
							.putInt(
									"requested_orientation",
									ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					DiSettings
							.putBoolean("reverse_portrait", true);
					DiSettings.reverse_portrait = true;
					DiSettings
							.putInt(
									"requested_orientation",
									ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
				// Every change here clears reverse_landscape, so it never stays set alongside a
				// portrait choice made on this switch.
				DiSettings
						.putBoolean("reverse_landscape", false);
				DiSettings.reverse_landscape = false;
				break;
			case R.id.hide_search:
				DiSettings.putBoolean("hide_search", isChecked);
				DiSettings.hide_search = isChecked;
				break;
			case R.id.hide_search_help:
				DiSettings.putBoolean("hide_search_help", isChecked);
				DiSettings.hide_search_help = isChecked;
				break;
			case R.id.not_show_name:
				DiSettings.putBoolean("not_show_name", isChecked);
				DiSettings.not_show_name = isChecked;
				break;
			case R.id.sb_change_serverid:
				DiSettings.payment_server2 = isChecked;
				DiSettings.putBoolean("payment_server2", isChecked);
				break;

			case R.id.sb_dine_in_tax:
				DiSettings.dine_in_tax = isChecked;
				DiSettings.putBoolean("dine_in_tax2", isChecked);
				break;

			case R.id.sb_ask_receipt:
				DiSettings.ask_receipt = isChecked;
				DiSettings.putBoolean("ask_receipt_a", isChecked);
				break;

			case R.id.sb_ask_receipt_type:
				DiSettings.putBoolean("ask_receipt_type_a", isChecked);
				break;
			case R.id.sb_ask_send_receipt:
				DiSettings.ask_send_receipt = isChecked;
				DiSettings.putBoolean("ask_send_receipt_a", isChecked);
				break;
			case R.id.sb_split_pay:
				DiSettings.putBoolean("split_pay", isChecked);
				DiSettings.split_pay = isChecked;
				break;

			case R.id.sb_less_than_fixed_value:
				DiSettings.less_than_fixed_value = isChecked;
				DiSettings.putBoolean("sb_less_than_fixed_value", isChecked);
				break;
			// Both branches store the switch value and set the same switch to it.
			case R.id.tip_fixed_value:
				if (isChecked) {
					DiSettings.putBoolean("tip_fixed_value", true);
					DiSettings.tip_fixed_value = true;
					tip_fixed_value.setChecked(true);
				} else {
					DiSettings.putBoolean("tip_fixed_value", false);
					DiSettings.tip_fixed_value = false;
					tip_fixed_value.setChecked(false);
				}
				break;
			case R.id.sb_pr_no_detail:
				DiSettings.pr_no_detail = isChecked;
				DiSettings.putBoolean("pr_no_detail1", isChecked);
				break;
			case R.id.sb_nopre_tip:
				DiSettings.no_pre_tip = isChecked;
				DiSettings.putBoolean("no_pre_tip", isChecked);
				break;
			case R.id.sb_shopcar_no_dt:
				DiSettings.shopcar_no_show_dt = isChecked;
				DiSettings.putBoolean("shopcar_no_show_dt", isChecked);
				break;

			case R.id.sb_only_en:
				DiSettings.only_english = isChecked;
				DiSettings.putBoolean("only_english", isChecked);
				break;
			case R.id.sbtn_use_service_fee:
				DiSettings.use_service_fee = isChecked;
				DiSettings.putBoolean("use_service_fee", isChecked);
				break;
			case R.id.sb_reward_points:
				DiSettings.reward_points = isChecked;
				DiSettings.putBoolean("reward_points2", isChecked);
				break;
			// The flag is stored under "use_disc_code1". The code dialog opens only when it is
			// enabled.
			case R.id.sbtn_use_disc_code:
				DiSettings.use_disc_code = isChecked;
				DiSettings.putBoolean("use_disc_code1", isChecked);
				if (isChecked) {
					setDscCodeDia();
				}
				break;
			case R.id.sbtn_hide_easy_charge:
				DiSettings.hide_easy_charge = isChecked;
				DiSettings.putBoolean("hide_easy_charge", isChecked);

				break;
			case R.id.sbtn_super_market_mode:
				DiSettings.super_market_mode = isChecked;
				DiSettings.putBoolean("super_market_mode", isChecked);

				break;

			case R.id.sb_hide_notips:
				DiSettings.hide_no_tips = isChecked;
				DiSettings.putBoolean("hide_no_tips", isChecked);
				break;
			case R.id.sb_hide_tip:
				DiSettings.hide_tip_btn = isChecked;
				DiSettings.putBoolean("hide_tip_btn", isChecked);
				break;
			case R.id.sb_hide_enter_amount:
				DiSettings.putBoolean("hide_enter_amount", isChecked);
				DiSettings.hide_enter_amount = isChecked;
				break;

			case R.id.sb_review:
				DiSettings.play_msg = isChecked;
				DiSettings.putBoolean("play_msg", isChecked);
				break;

			case R.id.sbtn_review:
				DiSettings.enable_dish_review = isChecked;
				DiSettings.putBoolean("dish_review", isChecked);
				break;

			case R.id.sb_show_wait_btn:
				DiSettings.show_wait_btn = isChecked;
				DiSettings.putBoolean("show_wait_btn", isChecked);
				break;

			case R.id.sb_hide_payment_btn:
				DiSettings.hide_payment_btn = isChecked;
				DiSettings.putBoolean("hide_payment_btn", isChecked);
				break;

			case R.id.sb_hide_latertips:
				DiSettings.hide_latertips_btn = isChecked;
				DiSettings.putBoolean("hide_latertips_btn", isChecked);
				break;

			case R.id.sbtn_topping_multi:
				DiSettings.toping_multi = isChecked;
				DiSettings.putBoolean("toping_multi", isChecked);
				break;

			// Enabling is left to showEditMsgDialog. Disabling writes false under the key
			// "use_bottom_msg2".
			case R.id.sb_m_bottom:
				if (isChecked) {
					showEditMsgDialog();
				} else {
					DiSettings.use_bottom_msg = false;
					DiSettings.putBoolean("use_bottom_msg2", false);
				}
				break;
			case R.id.sb_aa_pay:
				DiSettings.putBoolean("aa_pay", isChecked);
				DiSettings.aa_pay = isChecked;
				break;
			case R.id.sb_show_hot:
				DiSettings.menu_show_hot = isChecked;
				DiSettings.putBoolean("menu_show_hot", isChecked);
				break;

			case R.id.sbtn_print_barcode:
				DiSettings.print_barcode = isChecked;
				DiSettings.putBoolean("print_barcode", isChecked);
				break;

			case R.id.sbtn_test_cardreader:
				DiSettings.putBoolean("test_cardreader", isChecked);
				break;
			// Enabling is left to setTakeOutPswDialog. Disabling clears the stored password to an
			// empty string.
			case R.id.sbtn_take_out_psw:
				if (isChecked) {
					setTakeOutPswDialog();
				} else {
					DiSettings.putString("take_out_password", "");
					DiSettings.take_out_password = "";
				}
				break;

			case R.id.sbtn_use_editatvt:
				DiSettings.use_editatvt = isChecked;
				DiSettings.putBoolean("use_editatvt", isChecked);
				break;
			case R.id.sbtn_no_need_to_sign:
				DiSettings.no_need_to_sign = isChecked;
				DiSettings.putBoolean("no_need_to_sign_2", isChecked);
				break;
			case R.id.sbtn_notorder_unclean:
				DiSettings.not_order_unclean = isChecked;
				DiSettings.putBoolean("not_order_unclean", isChecked);
				break;
			case R.id.sbtn_notorder_unpaid:
				DiSettings.not_order_unpaid = isChecked;
				DiSettings.putBoolean("not_order_unpaid", isChecked);
				break;
			// Enabling stamps the current time in epoch milliseconds. Turning it off keeps the
			// last stamp.
			case R.id.sb_credit_card_pay_demo:
				DiSettings.putBoolean("credit_card_pay_demo", isChecked);
				DiSettings.credit_card_pay_demo = isChecked;
				if (isChecked) {
					DiSettings.credit_card_pay_demo_time = System.currentTimeMillis();
					DiSettings.putLong("credit_card_pay_demo_time", DiSettings.credit_card_pay_demo_time);
				}
				break;
			// This switch is inverted, and it is stored under "no_real_odnum2", which differs from
			// the field name.
			case R.id.sbtn_no_real_odnum:
				DiSettings.no_real_odnum = !isChecked;
				DiSettings.putBoolean("no_real_odnum2", !isChecked);
				break;
			case R.id.sbtn_no_dfqr:
				DiSettings.no_dfqr = isChecked;
				DiSettings.putBoolean("no_dfqr1", isChecked);
				break;
			case R.id.sbtn_no_qr_tip:
				DiSettings.no_qr_tip = isChecked;
				DiSettings.putBoolean("no_qr_tip", isChecked);
				break;

			case R.id.sbtn_no_qr_tip2:
				DiSettings.no_qr_tip2 = isChecked;
				DiSettings.putBoolean("no_qr_tip2", isChecked);
				break;
			case R.id.sbtn_no_show:
				DiSettings.home_no_show_btn = isChecked;
				DiSettings.putBoolean("home_no_show_btn", isChecked);
				break;
			case R.id.sbtn_hide_sc_reward:
				DiSettings.hide_sc_reward = isChecked;
				DiSettings.putBoolean("hide_sc_reward", isChecked);
				break;
			case R.id.sbtn_comm_type_usb:
				DiSettings.comm_type_usb = isChecked;
				DiSettings.putBoolean("comm_type_usb1222", isChecked);
				break;
			case R.id.sbtn_p_printer_ready:
				DiSettings.p_printer_ready = isChecked;
				DiSettings.putBoolean("p_printer_ready", isChecked);
				break;
			case R.id.sbtn_pc_no_print:
				DiSettings.pc_no_print = isChecked;
				DiSettings.putBoolean("pc_no_print2", isChecked);
				break;
			case R.id.sbtn_show_barcode:
				DiSettings.show_barcode = isChecked;
				DiSettings.putBoolean("show_barcode", isChecked);
				break;
			case R.id.sbtn_no_lang_btn:
				DiSettings.no_lang_btn = isChecked;
				DiSettings.putBoolean("no_lang_btn", isChecked);
				break;
			case R.id.sbtn_show_description:
				DiSettings.show_description = isChecked;
				DiSettings.putBoolean("show_description2", isChecked);
				break;
			case R.id.sbtn_show_description_page:
				DiSettings.show_description_page = isChecked;
				DiSettings.putBoolean("show_description_page", isChecked);
				break;
			case R.id.sbtn_show_pay_cash:
				DiSettings.show_pay_cash = isChecked;
				DiSettings.putBoolean("show_pay_cash", isChecked);
				break;
			case R.id.sb_show_tip_cashier:
				DiSettings.show_tip_cashier = isChecked;
				DiSettings.putBoolean("show_tip_cashier", isChecked);
				break;
			case R.id.sbtn_show_touch_to_order:
				DiSettings.show_touch_to_order = isChecked;
				DiSettings.putBoolean("show_touch_to_order", isChecked);
				break;
			case R.id.sbtn_show_pick_up_and_void:
				DiSettings.show_pick_up_and_void = isChecked;
				DiSettings.putBoolean("show_pick_up_and_void", isChecked);
				break;
			case R.id.sbtn_end_tip:
				DiSettings.use_dine_in_tip = isChecked;
				// The key comes from DiSettings.KEY_USE_DINE_IN_TIP. Enabling opens
				// SetDineInTipActivity for the tip values, and disabling clears nothing there.
				DiSettings.putBoolean(DiSettings.KEY_USE_DINE_IN_TIP, isChecked);
				if (isChecked) {
					startActivity(new Intent(this, SetDineInTipActivity.class));
				}
				break;
			case R.id.sbtn_no_add_tips_tip:
				DiSettings.no_add_tips_tip = isChecked;
				DiSettings.putBoolean("no_add_tips_tip", isChecked);
				break;
			case R.id.swb_set_ord_tel:
				DiSettings.set_ord_tel = isChecked;
				DiSettings.putBoolean("set_ord_tel", isChecked);
				break;
			case R.id.not_print_setdin_main_desen:
				DiSettings.not_print_setdin_main_desen = isChecked;
				DiSettings.putBoolean("not_print_setdin_main_desen", isChecked);
				break;

		}
	}
	// 隐藏辣香油0不隐藏，1隐藏
	class HideHotSauceValueTask extends AsyncTask<Boolean, Void, Boolean> {
		/**
		 * The background write keeps the database query off the UI thread. The table row uses 1
		 * for hidden and 0 for shown.
		 */
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// This unboxes the first argument, so execute must be given one non-null Boolean. The
			// only caller passes the switch value.
			boolean hide = params[0];
			StringBuilder sb = new StringBuilder();
			// The statement is built only from fixed text and one digit derived from the boolean.
			// For example, hiding gives REPLACE INTO table_information (CODE,NAME)
			// VALUES('padnothotsaucepage','1');
			sb.append("REPLACE INTO table_information (CODE,NAME) VALUES('");
			sb.append("padnothotsaucepage");
			sb.append("','");
			sb.append(hide ? "1" : "0");
			sb.append("');");
			// Failures are printed and swallowed. The preference can then say hidden while the
			// table still holds the earlier value.
			try {
				InformationDao.setSetting(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is always null, and nothing here reads it.
			return null;
		}
	}

}
