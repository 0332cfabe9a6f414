package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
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
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.SwitchButton;

/**
 * 设置界面
 */
public class NewSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener  {

	private RelativeLayout table_access;
	private SwitchButton ask_number;
	private TextView tv_table_access;
	private KeyBoardDialogUtils keyBoardDialogUtils;
	private SwitchButton sbtn_show_pay_icons;
	/**
	 * Index into the parallel arrays table_number_assignment_value and table_number_assignment,
	 * always 0..3 here. 0 is rb_use_check_num, 1 is rb_select_tab, 2 is rb_manual_enter and 3 is
	 * rb_use_check_num_np, so the radio order on screen differs from the index order. It is a
	 * field, so if the stored table_access matches no array entry, it keeps the value from an
	 * earlier dialog (0 at first).
	 */
	int yourChoice4 = 0;

	private void sshowDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_options));
		View view = View.inflate(this, R.layout.get_tabno_mode_select, null);
		LinearLayout ll_use_check_num = (LinearLayout) view
				.findViewById(R.id.ll_use_check_num);
		LinearLayout ll_use_check_num_np = (LinearLayout) view
				.findViewById(R.id.ll_use_check_numnp);
		LinearLayout ll_select_tab = (LinearLayout) view
				.findViewById(R.id.ll_select_tab);
		LinearLayout ll_manual_enter = (LinearLayout) view
				.findViewById(R.id.ll_manual_enter);
		LinearLayout ll_ask_num = (LinearLayout) view
				.findViewById(R.id.ll_ask_num);
		final RadioButton rb_use_check_num = (RadioButton) view
				.findViewById(R.id.rb_use_check_num);
		final RadioButton rb_use_check_num_np = (RadioButton) view
				.findViewById(R.id.rb_use_check_num_np);
		final RadioButton rb_select_tab = (RadioButton) view
				.findViewById(R.id.rb_select_tab);
		final RadioButton rb_manual_enter = (RadioButton) view
				.findViewById(R.id.rb_manual_enter);
		final CheckBox cb_ask_num = (CheckBox) view.findViewById(R.id.cb_ask_num);

		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_table_access = "", str_table_access_ch = "";
				// Both arrays must hold at least four entries in the same order: the stored value
				// goes to settings and the display text goes to the label.
				switch (yourChoice4) {
					case 0:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[0];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[0];
						break;
					case 1:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[1];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[1];
						break;
					case 2:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[2];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[2];
						break;
					case 3:
						str_table_access = getResources().getStringArray(R.array.table_number_assignment_value)[3];
						str_table_access_ch = getResources().getStringArray(R.array.table_number_assignment)[3];
						break;
					default:
						break;
				}

				// Every setting is written twice, to storage through putX and to the static
				// DiSettings field the rest of the app reads. Skipping either leaves the two out
				// of step until the next load.
				DiSettings.putString("table_access", str_table_access);
				DiSettings.table_access = str_table_access;
				tv_table_access.setText(getResources().getString(R.string.table_number_assignment) + " (" + str_table_access_ch + ")");
				boolean check = cb_ask_num.isChecked();
				// The ask_number switch on the main screen is kept in step only when the dialog's
				// checkbox differs from the current value.
				if (check != DiSettings.ask_number) {
					DiSettings.putBoolean("ask_number", check);
					DiSettings.ask_number = check;
					ask_number.setChecked(check);
				}
			}
		});
		builder.show();

		// This runs after show(), but the dialog view is already inflated, so the radios are set
		// before the user can touch them. DiSettings.table_access must be non-null here.
		if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[0])) {
			rb_use_check_num.setChecked(true);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 0;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[1])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(true);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 1;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[2])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(false);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(true);
			yourChoice4 = 2;
		} else if (DiSettings.table_access
				.equals(getResources().getStringArray(
						R.array.table_number_assignment_value)[3])) {
			rb_use_check_num.setChecked(false);
			rb_use_check_num_np.setChecked(true);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(false);
			yourChoice4 = 3;
		}

		if (DiSettings.ask_number) {
			cb_ask_num.setChecked(true);
		} else {
			cb_ask_num.setChecked(false);
		}

		// Each row handler sets all four radios explicitly so exactly one stays checked. It also
		// records the index the OK button will save; nothing is stored until OK.
		ll_use_check_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(true);
				rb_select_tab.setChecked(false);
				rb_use_check_num_np.setChecked(false);
				rb_manual_enter.setChecked(false);
				yourChoice4 = 0;
			}
		});

		ll_use_check_num_np.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_use_check_num_np.setChecked(true);
				rb_select_tab.setChecked(false);
				rb_manual_enter.setChecked(false);
				yourChoice4 = 3;
			}
		});

		ll_select_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_select_tab.setChecked(true);
				rb_manual_enter.setChecked(false);
				rb_use_check_num_np.setChecked(false);
				yourChoice4 = 1;
			}
		});

		ll_manual_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_use_check_num.setChecked(false);
				rb_select_tab.setChecked(false);
				rb_manual_enter.setChecked(true);
				rb_use_check_num_np.setChecked(false);
				yourChoice4 = 2;
			}
		});

		// Tapping the row toggles the checkbox, and the result is stored only when OK is pressed.
		ll_ask_num.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (cb_ask_num.isChecked()) {
					cb_ask_num.setChecked(false);
				} else {
					cb_ask_num.setChecked(true);
				}
			}
		});
	}

	private void mobyPowerModel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择模式");
		View view = View.inflate(this,R.layout.mobypower_select,null);
		final CheckBox pay1 = (CheckBox) view.findViewById(R.id.model1);
		final CheckBox pay2 = (CheckBox) view.findViewById(R.id.model2);
		final CheckBox pay3 = (CheckBox) view.findViewById(R.id.model3);

		// Initial states are set before the listeners are attached, so loading the dialog writes
		// nothing back.
		pay1.setChecked(DiSettings.moby_power_model == 0);
		pay2.setChecked(DiSettings.moby_power_model == 1);
		pay3.setChecked(DiSettings.moby_power_model == 2);



		pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay2.setChecked(false);
					pay3.setChecked(false);
				}
				// Runs on uncheck as well as check. When another box is checked, it unchecks this
				// one first, which writes 0 here, and then writes its own value last. For example,
				// checking model2 while model1 is on stores 0, then 2 if model3 changes, and
				// finally 1. Keep each handler's own write after the unchecking calls.
				DiSettings.putInt("moby_power_model", 0);
				DiSettings.moby_power_model = 0;

			}

		});

		pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay1.setChecked(false);
					pay3.setChecked(false);
				}
				DiSettings.putInt("moby_power_model", 1);
				DiSettings.moby_power_model = 1;
			}

		});

		pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					pay1.setChecked(false);
					pay2.setChecked(false);
				}
				DiSettings.putInt("moby_power_model", 2);
				DiSettings.moby_power_model = 2;
			}

		});


		builder.setView(view);

		// Changes are already stored as each box toggles, so the close button only dismisses.
		builder.setPositiveButton(R.string.close, null);
		builder.show();
	}


	private void payModel() {
		final String[] items = { getResources().getString(R.string.pay_by_card)
				, getResources().getString(R.string.by_cash_no_kitchen_print)
				, getResources().getString(R.string.by_cash_and_kitchen_print)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择付款模式");
		View view = View.inflate(this,R.layout.shopcar_select,null);
		final CheckBox pay1 = (CheckBox) view.findViewById(R.id.pay1);
		final CheckBox pay2 = (CheckBox) view.findViewById(R.id.pay2);
		final CheckBox pay3 = (CheckBox) view.findViewById(R.id.pay3);
		final CheckBox pay3H = (CheckBox) view.findViewById(R.id.pay3h);
		final CheckBox payDemo = (CheckBox) view.findViewById(R.id.payDemo);
		final CheckBox gif_degree = (CheckBox) view.findViewById(R.id.gif_degree);
		final CheckBox payment_server = (CheckBox) view.findViewById(R.id.payment_server);
		final CheckBox pager_scan_qrcode = (CheckBox) view.findViewById(R.id.pager_scan_qrcode);
		final EditText et_p_id = (EditText) view.findViewById(R.id.et_p_id);
		final EditText et_loc = (EditText) view.findViewById(R.id.et_loc);
		final EditText cur_p_id = (EditText) view.findViewById(R.id.cur_p_id);
		final EditText cur_loc = (EditText) view.findViewById(R.id.cur_loc);
		final EditText disc_price_num_et = (EditText) view.findViewById(R.id.disc_price_num);
		final EditText disc_num_et = (EditText) view.findViewById(R.id.disc_num);
		et_p_id.setText(DiSettings.take_out_tip_posid);
		et_loc.setText(DiSettings.take_out_tip_loc);
		cur_p_id.setText(DiSettings.curbside_tip_posid);
		cur_loc.setText(DiSettings.curbside_tip_loc);
		disc_price_num_et.setText(DiSettings.disc_price_num);
		disc_num_et.setText(DiSettings.disc_num);
		Button btn_save = (Button) view.findViewById(R.id.btn_save);
		Button cur_save = (Button) view.findViewById(R.id.cur_save);
		Button un_save = (Button) view.findViewById(R.id.un_save);
		// The keyboard dialog opens on the first touch. Returning false lets the EditText still
		// take focus and place the cursor.
		et_p_id.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(et_p_id);
				}
				return false;
			}
		});
		et_loc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(et_loc);
				}
				return false;
			}
		});
		disc_price_num_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(disc_price_num_et);
				}
				return false;
			}
		});
		disc_num_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					keyBoardDialogUtils.show(disc_num_et);
				}
				return false;
			}
		});
		// Set before the listener is attached so the initial load does not write the value back.
		pager_scan_qrcode.setChecked(DiSettings.pager_scan_qrcode);
		pager_scan_qrcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DiSettings.putBoolean("pager_scan_qrcode",isChecked);
				DiSettings.pager_scan_qrcode  = isChecked;
			}
		});
		// The discount fields are stored as trimmed strings with no numeric check, so an empty
		// field saves an empty string. They are saved only by this button; closing the dialog
		// drops any unsaved text.
		un_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = disc_price_num_et.getText().toString().trim();
				String num = disc_num_et.getText().toString().trim();
				DiSettings.disc_price_num = text;
				DiSettings.putString("disc_price_num", text);
				DiSettings.disc_num = num;
				DiSettings.putString("disc_num", num);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		cur_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = cur_p_id.getText().toString().trim();
				String curLoc= cur_loc.getText().toString().trim();
				DiSettings.curbside_tip_posid = text;
				DiSettings.putString("curbside_tip_posid1", text);
				DiSettings.curbside_tip_loc = curLoc;
				DiSettings.putString("curbside_tip_loc", curLoc);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		// The take-out tip fields are saved only here. Text typed without pressing save is lost
		// when the dialog closes.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et_p_id.getText().toString().trim();
				String loc= et_loc.getText().toString().trim();
				DiSettings.take_out_tip_posid = text;
				DiSettings.putString("take_out_tip_posid", text);
				DiSettings.take_out_tip_loc = loc;
				DiSettings.putString("take_out_tip_loc", loc);
				ToastUtils.showSuccess(NewSettingActivity.this, R.string.msg_edit_success);
			}
		});
		// Loaded before the listeners at the next steps are attached, so this does not trigger
		// their writes. pay3 and pay3H share pay_way_moby and differ only by
		// moby_orientation_portrait, so at most one of them loads checked.
		pay1.setChecked(DiSettings.pay_way_cash);
		pay2.setChecked(DiSettings.pay_way_olay);
		pay3.setChecked(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait);
		pay3H.setChecked(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait);
		payDemo.setChecked(DiSettings.credit_card_pay_demo);
		gif_degree.setChecked(DiSettings.moby_gif_h);
		payment_server.setChecked(DiSettings.payment_server);


		// setChecked on a sibling fires that sibling's listener whenever its state actually
		// changes. The sibling's writes to DiSettings therefore run in the middle of this handler,
		// and the last write to a key wins.
		pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Any toggle of cash, on or off, hides the pay icons and turns the icon switch
				// off.
				DiSettings.putBoolean("pay_way_cash", isChecked );
				DiSettings.pay_way_cash = isChecked;
				DiSettings.show_pay_icon = false;
				DiSettings.putBoolean("show_pay_icon", false);
				sbtn_show_pay_icons.setChecked(false);
				//开启本地付款，不再显示付款icon

				if (isChecked) {
					pay2.setChecked(false);
					DiSettings.putBoolean("pay_way_olay", false);
					DiSettings.pay_way_olay = false;
					DiSettings.putBoolean("moby_orientation_portrait", true);
				}
			}

		});

		// Selecting this mode clears every other mode box and stores cash and moby as off.
		pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				DiSettings.putBoolean("pay_way_olay", isChecked);
				DiSettings.pay_way_olay = isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);

				if(isChecked){
					pay1.setChecked(false);
					pay3.setChecked(false);
					pay3H.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_cash",false);
					DiSettings.pay_way_cash = false;
					DiSettings.putBoolean("pay_way_moby",false);
					DiSettings.putBoolean("moby_orientation_portrait",true);
					DiSettings.pay_way_moby = false;
				}
			}

		});

		pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The portrait flag follows isChecked, so unchecking this box also stores portrait
				// as false. Checking it leaves pay1 untouched.
				DiSettings.putBoolean("pay_way_moby", isChecked);
				DiSettings.putBoolean("moby_orientation_portrait", isChecked);
				DiSettings.pay_way_moby = isChecked;
				DiSettings.moby_orientation_portrait = isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);

				if(isChecked){
					pay2.setChecked(false);
					pay3H.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_olay",false);
					DiSettings.pay_way_olay = false;
				}
			}

		});

		pay3H.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Portrait is stored inverted here: checking selects landscape moby, and
				// unchecking stores portrait as true.
				DiSettings.putBoolean("pay_way_moby", isChecked);
				DiSettings.putBoolean("moby_orientation_portrait", !isChecked);
				DiSettings.pay_way_moby = isChecked;
				DiSettings.moby_orientation_portrait = !isChecked;
				DiSettings.show_pay_icon = true;
				DiSettings.putBoolean("show_pay_icon", true);
				sbtn_show_pay_icons.setChecked(true);
				if(isChecked){
					pay1.setChecked(false);
					pay2.setChecked(false);
					pay3.setChecked(false);
					//付款方式互斥，所以其它两种逻辑不可用
					DiSettings.putBoolean("pay_way_cash",false);
					DiSettings.pay_way_cash = false;
					DiSettings.putBoolean("pay_way_olay",false);
					DiSettings.pay_way_olay = false;
				}
			}

		});

		payDemo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				DiSettings.credit_card_pay_demo = isChecked;
				DiSettings.putBoolean("credit_card_pay_demo", isChecked);
				if(isChecked){
					// The time, in milliseconds since the epoch, is recorded only when demo mode
					// is turned on. Turning it off keeps the last start time.
					DiSettings.credit_card_pay_demo_time = System.currentTimeMillis();
					DiSettings.putLong("credit_card_pay_demo_time", DiSettings.credit_card_pay_demo_time);
				}
			}

		});

		gif_degree.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// The storage key is moby_gif_horizontal, which differs from the field name
			// moby_gif_h. Readers must use this key.
			DiSettings.putBoolean("moby_gif_horizontal", isChecked);
			DiSettings.moby_gif_h = isChecked;
		});

		payment_server.setOnCheckedChangeListener((buttonView, isChecked) -> {
			DiSettings.putBoolean("payment_server", isChecked);
			DiSettings.payment_server = isChecked;
		});


		builder.setView(view);


		// Checkbox changes are already stored. Close only dismisses the dialog and does not save
		// the text fields.
		builder.setPositiveButton(R.string.close, null);
		builder.show();
	}

}
