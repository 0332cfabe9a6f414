/*
 * Shows a form for adding or updating a printer entry and returns the entered settings to the
 * caller as string extras. initViews reads the current values from the launching intent and fills
 * the form when type is "update". initSerialPortSpinner offers serial-port paths, baud rates and
 * paper widths, and a picked value is copied into the matching text field. Radio groups, check
 * boxes and the two language spinners write their choices into string fields. getPrinter bundles
 * those fields with the text fields into result code 46, but only once number, ip and port are
 * non-empty. Flags travel as strings such as "0" and "1".
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPortFinder;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.MySpinner;

import java.util.ArrayList;
import java.util.List;

// 编辑打印机
public class EditPrinterActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText numberEt, ipEt, portEt, cmdEt, paperwidthEt;
	private String cmd;
	private RadioGroup printer_radiogroup1, printer_radiogroup2,printer_radiogroup3;
	private LinearLayout printer_show_bilingua;
	private RadioButton closed_beep, open_beep, lang_default, lang_gbk,lang_big5;
	private RadioButton fire_langs_default,fire_langs_two,fire_langs_bilingual;
	private CheckBox checkBox_page_order;
	private CheckBox checkBox_font_size;
	/**
	 * Defaults kept when the intent carries no value: beep on ("1") and language "0"; "1" and "2"
	 * correspond to the GBK and Big5 radio buttons.
	 */
	private String beep = "1", lang = "0";
	private String fire_lang;
	/**
	 * one and two hold the positions chosen in spinner1 and spinner2 as decimal strings, for
	 * example "1" for the second entry; empty means no stored choice.
	 */
	private String one = "";
	private String two = "";
	/**
	 * "1" shows the second-language row and checks the bilingual box in update mode; "0" hides the
	 * row.
	 */
	private String bilingua = "0";
	private String font_size = "0";
	private String paperwidth = "40";
	private String pageorder = "0";
	private Spinner spinner1, spinner2;
	private List<String> langList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private CheckBox openBilingual;
	private Application mApplication;
	/**
	 * Shared countdown for the three spinners in initSerialPortSpinner. A spinner reports its
	 * initial selection once after layout, and those automatic callbacks only decrement this
	 * value, so they do not overwrite the ip, port and paper width loaded from the intent. Three
	 * such callbacks take it from 3 to 0, and every later pick is copied into its field.
	 */
	private int printSpinner_flag = 3;

	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	
	}

	// 从 intent 传过来的参数
	private String number, ip, port, type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base class's checkScreenNeedOrient returns true, onCreate stops before any
		// layout is set.
		if(checkScreenNeedOrient()) return;
		if (DiSettings.guest_self_help_vertical) {
			setContentView(R.layout.printer_add_update_vertical);
		} else {
			setContentView(R.layout.printer_add_update);
		}
		// init must run before the listeners below because it looks up the views they use, such as
		// open_beep, openBilingual and printer_show_bilingua.
		init();
		
		printer_radiogroup1 = (RadioGroup) this
				.findViewById(R.id.printer_radioGroup1);
		printer_radiogroup2 = (RadioGroup) this
				.findViewById(R.id.printer_radioGroup2);

		// These listeners are attached after initViews has checked the buttons for update mode, so
		// those checks do not reach them; the fields already hold the matching values.
		printer_radiogroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == open_beep.getId()) {
							beep = "1";
						}else if (checkedId == closed_beep.getId()) {
							beep = "0";
						}
					}
				});

		printer_radiogroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == lang_default.getId()) {
							lang = "0";
						}else if (checkedId == lang_gbk.getId()) {
							lang = "1";
						}else if (checkedId == lang_big5.getId()) {
							lang = "2";
						}
					}
				});
		openBilingual
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							bilingua = "1";
							printer_show_bilingua.setVisibility(View.VISIBLE);
						} else {
							// Turning bilingual off copies the first language choice into the
							// second, so the result carries the same language twice.
							bilingua = "0";
							printer_show_bilingua.setVisibility(View.GONE);
							two = one;
						}
					}
				});
		checkBox_font_size
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					font_size = "1";
				} else {
					font_size = "0";
				}
			}
		});
		checkBox_page_order
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					pageorder = "1";
				} else {
					pageorder = "0";
				}
			}
		});
		// Sets the row's initial visibility from the intent value, because setChecked in initViews
		// ran before the checkbox listener existed.
		if (bilingua != null) {
			if (bilingua.equals("1")) {
				printer_show_bilingua.setVisibility(View.VISIBLE);
			} else {
				printer_show_bilingua.setVisibility(View.GONE);
			}
		}

		// Only two entries exist, so spinner positions are 0 (default) or 1 (GBK).
		langList.add(getString(R.string.printer_langs_default));
		langList.add(getString(R.string.printer_langs_gbk));

		spinner1 = (Spinner) this.findViewById(R.id.spinner1);
		spinner2 = (Spinner) this.findViewById(R.id.spinner2);

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, langList);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spinner1.setAdapter(adapter);
		// Both spinners share one adapter and therefore list the same languages.
		spinner2.setAdapter(adapter);
		
		// A stored position is restored only when non-empty; for example, "1" is converted by
		// StringUtils.txtToInt and selects the GBK entry.
		if (! "".equals(StringUtils.ifNull(one,""))) {
			spinner1.setSelection(StringUtils.txtToInt(one));
		}

		if (! "".equals(StringUtils.ifNull(two,""))) {
			spinner2.setSelection(StringUtils.txtToInt(two));
		}

		// The spinner also reports its current selection once after layout, which rewrites one
		// with the position already shown.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				one = position + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				two = position + "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/*
	 * 获取可用串口路径，返回该数组
	 */
	private String[] getSerialPortDevices() {
		// Reads device paths from the SerialPortFinder held by the Application; only the
		// getAllDevicesPath result is returned and shown in the spinner.
		mApplication = (Application) getApplication();
		SerialPortFinder mSerialPortFinder = mApplication.mSerialPortFinder;
		mSerialPortFinder.getAllDevices();
		String[] entryValues = mSerialPortFinder.getAllDevicesPath();

		String[] devices = new String[] { "/dev/ttyAMA2", "/dev/ttyAMA1" };
		return entryValues;
	}

	private String[] getPaperwidth() {
		// The first entry, "40", matches the default held in the paperwidth field.
		String[] devices = new String[] { "40", "46", "42", "37", "32" };
		return devices;
	}

	/*
	 * 初始化串口
	 */
	private void initSerialPortSpinner() {
		serialport = (Spinner) this.findViewById(R.id.serialport);
		baudrate = (MySpinner) this.findViewById(R.id.baudrate);
		paperwidthsp = (Spinner) this.findViewById(R.id.paperwidth);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getSerialPortDevices());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serialport.setAdapter(adapter);

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getPaperwidth());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		paperwidthsp.setAdapter(adapter2);
		
		// Baud rates come from the printer_baudrate string-array resource rather than from code.
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
				this, R.array.printer_baudrate,
				android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		baudrate.setAdapter(adapter3);
		
		serialport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (printSpinner_flag <= 0) {
					// For a serial printer, the chosen device path (a /dev entry) goes into the IP
					// field in place of a network address.
					ipEt.setText(((TextView) view).getText());
				}else{
					printSpinner_flag --;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		paperwidthsp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (printSpinner_flag <= 0) {
					paperwidthEt.setText(((TextView) view).getText());
				}else{
					printSpinner_flag --;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		baudrate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (printSpinner_flag <= 0) {
					// The baud rate goes into the port field, and the cursor is moved to the end
					// of the new text.
					portEt.setText(((TextView) view).getText());
					portEt.setSelection(portEt.getText().length());
				}else{
					printSpinner_flag --;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.printer_ok_add_update:// 确定
			getPrinter();
			break;
		case R.id.printer_esc_add_update:
			// Leaves without setting a result, so the caller receives the default cancelled
			// result.
			super.onBackPressed();
			break;
		default:
			break;

		}
	}

	private void init() {
		initViews();
	}
	private Spinner serialport,paperwidthsp;
	private MySpinner baudrate;
	
	private void initViews() {
		initSerialPortSpinner();
		Intent mainIntent = getIntent();
		number = mainIntent.getStringExtra("number");
		ip = mainIntent.getStringExtra("ip");
		port = mainIntent.getStringExtra("port");
		cmd = mainIntent.getStringExtra("cmd");
		// Only non-null extras replace the field defaults; number, ip, port, cmd and type are
		// taken as they come.
		if (mainIntent.getStringExtra("beep") != null) {
			beep = mainIntent.getStringExtra("beep");
		}
		if (mainIntent.getStringExtra("lang") != null) {
			lang = mainIntent.getStringExtra("lang");
		}
		type = mainIntent.getStringExtra("type");

		if (mainIntent.getStringExtra("one") != null) {
			one = mainIntent.getStringExtra("one");
		}
		if (mainIntent.getStringExtra("two") != null) {
			two = mainIntent.getStringExtra("two");
		}

		if (mainIntent.getStringExtra("bilingua") != null) {
			bilingua = mainIntent.getStringExtra("bilingua");
		}
		if (mainIntent.getStringExtra("font") != null) {
			font_size = mainIntent.getStringExtra("font");
		}
		if (mainIntent.getStringExtra("paperwidth") != null) {
			paperwidth = mainIntent.getStringExtra("paperwidth");
		}
		if (mainIntent.getStringExtra("pageorder") != null) {
			pageorder = mainIntent.getStringExtra("pageorder");
		}

		openBilingual = (CheckBox) findViewById(R.id.checkBox_open_bilingua);
		checkBox_font_size = (CheckBox) findViewById(R.id.checkBox_font_size);
		checkBox_page_order = (CheckBox) findViewById(R.id.checkBox_page_order);
		numberEt = (EditText) findViewById(R.id.printer_number_add_update);
		ipEt = (EditText) findViewById(R.id.printer_ip_add_update);
		portEt = (EditText) findViewById(R.id.printer_port_add_update);
		paperwidthEt = (EditText) findViewById(R.id.printer_paperwidth_add_update);
		cmdEt = (EditText) findViewById(R.id.printer_cmd_add_update);
		findViewById(R.id.printer_ok_add_update).setOnClickListener(this);
		findViewById(R.id.printer_esc_add_update).setOnClickListener(this);
		printer_show_bilingua = (LinearLayout) findViewById(R.id.printer_show_bilingua);
		open_beep = (RadioButton) findViewById(R.id.printer_open_beep);
		closed_beep = (RadioButton) findViewById(R.id.printer_closed_beep);
		lang_default = (RadioButton) findViewById(R.id.printer_langs_default);
		lang_gbk = (RadioButton) findViewById(R.id.printer_lang_gbk);
		lang_big5 = (RadioButton) findViewById(R.id.printer_lang_big5);
		// Only "update" pre-fills the form; any other type leaves the text fields empty and the
		// radio buttons as the layout defines them.
		if (type.equals("update")) {

			numberEt.setText(number);
			// The number field is hidden but still holds the value, so getPrinter reads it back
			// unchanged while a large label shows it instead.
			numberEt.setVisibility(View.GONE);

			TextView printer_number_add_update = (TextView) findViewById(R.id.text_printer_number_add_update);
			printer_number_add_update.setText(getString(R.string.printer_number) + " " + number + "\n");
			printer_number_add_update.setTextSize(30);
			
			ipEt.setText(ip);
			portEt.setText(port);
			cmdEt.setText(cmd);
			if ((!"".equals(StringUtils.ifNull( bilingua,""))) && bilingua.equals("1")) {
				openBilingual.setChecked(true);
			}
			// Any font_size other than "0" checks the enlarged-font box, whereas pageorder must
			// equal "1".
			if ((StringUtils.isNotEmpty(font_size)) && (!font_size.equals("0"))) {
				checkBox_font_size.setChecked(true);
			}
			if ((StringUtils.isNotEmpty(pageorder)) && (pageorder.equals("1"))) {
				checkBox_page_order.setChecked(true);
			}
			// A null paper width falls back to "40", matching the field default.
			paperwidthEt.setText(StringUtils.ifNull( paperwidth,"40"));
			if (lang.equals("0")) {
				lang_default.setChecked(true);
			}else if (lang.equals("1")) {
				lang_gbk.setChecked(true);
			}else if (lang.equals("2")) {
				lang_big5.setChecked(true);
			}
			// Any beep value other than "1" checks the closed-beep button.
			if (beep.equals("1")) {
				open_beep.setChecked(true);
			} else {
				closed_beep.setChecked(true);
			}
		}
	}

	private void getPrinter() {
		// Number, port and command are trimmed and upper-cased, so " ab1 " becomes "AB1"; ip is
		// only trimmed, and paperwidth is taken as typed.
		number = numberEt.getText().toString().toUpperCase().trim() + "";
		ip = ipEt.getText().toString().trim() + "";
		port = portEt.getText().toString().toUpperCase().trim() + "";
		cmd = cmdEt.getText().toString().toUpperCase().trim() + "";
		paperwidth = paperwidthEt.getText() + "";
		// Only number, ip and port are required; cmd and paperwidth may be empty.
		if (number.equals("") || ip.equals("") || port.equals("")) {
			showToast();
		} else {
			Intent intent = new Intent();
			intent.putExtra("number", number);
			intent.putExtra("ip", ip);
			intent.putExtra("port", port);
			intent.putExtra("cmd", cmd);
			// ifNull falls back to beep on and the default language when those fields are null.
			intent.putExtra("beep",StringUtils.ifNull( beep,"1"));
			intent.putExtra("lang", StringUtils.ifNull(  lang,"0"));
			intent.putExtra("type", type);
			intent.putExtra("one", one);
			intent.putExtra("two", two);
			intent.putExtra("bilingua", bilingua);
			intent.putExtra("paperwidth", paperwidth);
			intent.putExtra("font", font_size);
			intent.putExtra("pageorder", pageorder);
			// Result code 46 carries every setting, including the unchanged type, so the caller
			// can tell an add from an update.
			setResult(46, intent);
			finish();
			super.onBackPressed();
		}
	}

	public void showToast() {
		ToastUtils.show(getApplicationContext(), R.string.text_printer_err, Toast.LENGTH_SHORT);
	}

}
