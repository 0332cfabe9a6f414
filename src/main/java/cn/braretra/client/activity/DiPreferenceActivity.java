/*
 * Builds a settings screen from R.xml.preferences and attaches a change or click listener to each
 * entry. Most change listeners write the new value both through DiSettings.put* and into the
 * matching static DiSettings field, so other code sees it without reloading; some also call
 * setResult with a code (36, 40, 16 or 20, and 1014 after a settings download) that the calling
 * activity receives when this screen closes. Click entries start AsyncTasks that page order,
 * invoice, payment and customer records between the server-side DAOs and local SQLite helpers,
 * reporting progress in the shared mProgressDialog field. The date-range downloads rely on
 * ShowDateAlert having set jobDate1 and jobDate2 first. Other tasks download menu images over
 * HTTP, copy the local databases to external storage, and upload or download the settings
 * themselves as SQL rows whose codes carry an "A_" prefix.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.braretra.client.dao.CustomerDao;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiPreferenceActivity extends PreferenceActivity{
	private final static String TAG ="DiPreferenceActivity";
	/**
	 * Set to 1 once the app language changes in this session. The menu-language handlers then keep
	 * result code 16 instead of replacing it with 20, so the caller still learns of the app
	 * language change.
	 */
	private int setNewLangFlag = 0;
	private int setNewMenuLangFlag = 0;
	/**
	 * Shared by every progress-reporting task. showProgressDialog replaces it for the data tasks
	 * and onCreateDialog sets it for the image download, so a task's onProgressUpdate and
	 * onPostExecute act on whichever dialog was assigned last.
	 */
	private ProgressDialog mProgressDialog;
    private boolean tmp=false;
	/**
	 * Dialog id passed to showDialog and dismissDialog. onCreateDialog builds the image-download
	 * progress dialog for this id.
	 */
	public static final int DIALOG_DOWNLOADIMAGES = 16; 
	/**
	 * Dialog id for the single-choice menu-language dialog, which opens after the app language
	 * changes.
	 */
	public static final int DIALOG_LISTCHOS = 44; 
	/**
	 * Host, or host:port, for the menu-image download. It is filled from the server settings and
	 * then replaced by the text the user confirms.
	 */
	private String ip = "";
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	/**
	 * Menu database opened in onCreate and closed in onDestroy. The image task reads menu rows
	 * from it and records, for each item, whether a picture was fetched.
	 */
	private MenuxCatxOpenHelper mdb;
	/**
	 * Holds the save folder and base URL for the current image download. The prompt handlers fill
	 * it in before passing it to DownlaodUpdateTask.
	 */
	private RequestFileInfo requestFileInfo;
	/**
	 * Date range in yyyyMMdd form, set by ShowDateAlert and read by the bill, invoice and payment
	 * download tasks. jobDatetp is the temporary used when the two dates are swapped.
	 */
	private String jobDate1, jobDate2, jobDatetp;
	/**
	 * off stays true while images may be downloaded; the Cancel button of the download dialog sets
	 * it false, and the task then passes over the remaining menu items. flag receives the invoice
	 * insert result and is reset by the date dialog's cancel button.
	 */
	private boolean flag = false, off = true;
	/**
	 * Text field of the current image-host prompt, read back when the user presses OK.
	 */
	private EditText edit;
	/**
	 * Printer-table helper, opened and closed afresh by getPrinterInfo and by getSettingTask.
	 */
	private InformationLoginOpenHelper iloh = null;

	
	@Override
	protected void onResume() {
		super.onResume();
	}	


	/**
	 * Applies orientation and locale, inflates the preference tree, then wires every listener. All
	 * later findPreference lookups depend on addPreferencesFromResource having run first. Each
	 * cast assumes the key exists in R.xml.preferences with exactly that preference type;
	 * otherwise a cast or null access stops the screen from opening.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreat..");
		super.onCreate(savedInstanceState);
		
		// In self-help vertical mode the orientation stored in settings is used. Otherwise
		// reverse_landscape allows either landscape direction by sensor, and the default locks the
		// screen to normal landscape.
		if(DiSettings.guest_self_help_vertical){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.reverse_landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Runs before the preferences are inflated, so their titles and summaries load in the
		// chosen language.
		initLocale();
		
		mdb = new MenuxCatxOpenHelper(getApplicationContext());
		addPreferencesFromResource(R.xml.preferences);
		
	    // Pattern for the checkbox entries below. A CheckBoxPreference passes its new state as a
	    // Boolean, the listener saves it, and returning true lets the checkbox take that state.
	    CheckBoxPreference bsp=(CheckBoxPreference) findPreference("pref_use_sound_effect");
		bsp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Log.d(TAG, "using sound?" + newValue);
				boolean useSound = (Boolean)newValue;
				
				// The sound choice is also pushed to the application object, so clicks elsewhere
				// follow it immediately.
				DiApplication.getInstance(getApplicationContext()).setUseClickSound(useSound);
				DiSettings.putBoolean("pref_use_sound_effect", (Boolean) newValue);
				return true;
			}
		});
		 CheckBoxPreference paperWPre=(CheckBoxPreference) findPreference("paperwidthdf40");
		 paperWPre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean useSound = (Boolean)newValue;
					DiSettings.paperwidth40 = useSound ;
					DiSettings.putBoolean("paperwidthdf40", (Boolean) newValue);
					
					return true;
				}
			});
			
		 CheckBoxPreference auto_connect_serverPre=(CheckBoxPreference) findPreference("auto_connect_server");
		 auto_connect_serverPre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("auto_connect_server", (Boolean) newValue);
					DiSettings.Auto_Connect_Server = auto;
					
					// Result 36 with this extra tells the caller that auto-connect changed. A
					// later setResult from another entry replaces it, since only the last call
					// made before finishing is delivered.
					Intent data = new Intent();
					data.putExtra("setAutoConnectServer", "1");
					setResult(36, data);
					return true;
				}
			});
		
		 CheckBoxPreference pay_open_drawerPre=(CheckBoxPreference) findPreference("pay_open_drawer");
		 pay_open_drawerPre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("pay_open_drawer", (Boolean) newValue);
					DiSettings.pay_open_drawer = auto;
					
					return true;
				}
			});
		 
		 
		 
		 CheckBoxPreference digital_signaturePre=(CheckBoxPreference) findPreference("electronic_signature");
		 digital_signaturePre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("electronic_signature", (Boolean) newValue);
					DiSettings.electronic_signature = auto;
					
					return true;
				}
			});
				
		 CheckBoxPreference time_closePre=(CheckBoxPreference) findPreference("time_close");
		 time_closePre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, final Object newValue) {
					boolean auto = (Boolean)newValue;
					// Ticking the box opens a 24-hour time picker preset to the current time. The
					// close time and flag are stored only in onTimeSet. The picker cannot be
					// cancelled, so a time must be chosen, while returning true ticks the box at
					// once.
					if(auto){
						Calendar cd = Calendar.getInstance();  
			            int hourOfDay = cd.get(Calendar.HOUR_OF_DAY);
			            int minute = cd.get(Calendar.MINUTE);  
			            TimePickerDialog tpd = new TimePickerDialog(DiPreferenceActivity.this, new TimePickerDialog.OnTimeSetListener() {
							
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								// Stored as hour:minute without zero padding, so 9 hours 5 minutes
								// becomes 9:5. Readers of KEY_TIME_CLOSE must parse each part as a
								// number rather than as fixed-width text.
								DiSettings.putString("KEY_TIME_CLOSE",hourOfDay + ":" + minute);
								DiSettings.putBoolean("time_close", true);
								DiSettings.time_close = true;
							}
						}, hourOfDay, minute, true);
			            tpd.setCancelable(false);
			            tpd.show();
					} else {
						// Unticking clears the stored time along with the flag.
						DiSettings.putString("KEY_TIME_CLOSE", "");
						DiSettings.putBoolean("time_close", (Boolean) newValue);
						DiSettings.time_close = auto;
					}
					return true;
				}
			});
		 
		 
		 CheckBoxPreference fire_timePre=(CheckBoxPreference) findPreference("fire_time");
		 fire_timePre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("fire_time", (Boolean) newValue);
					DiSettings.fire_time = auto;
					
					return true;
				}
			});
	
		 CheckBoxPreference reverse_landscapePre=(CheckBoxPreference) findPreference("reverse_landscape");
		 reverse_landscapePre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("reverse_landscape", (Boolean) newValue);
					DiSettings.reverse_landscape = auto;
					// Turning reverse landscape on or off always clears reverse_portrait too, in
					// storage and in the static field.
					DiSettings.putBoolean("reverse_portrait", (Boolean) false);
					DiSettings.reverse_portrait = false ;
					
					return true;
				}
			});
		
		 CheckBoxPreference process_list_no_openitemPre=(CheckBoxPreference) findPreference("process_list_no_openitem");
		 process_list_no_openitemPre.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("process_list_no_openitem", (Boolean) newValue);
					DiSettings.process_list_no_openitem = auto;
					return true;
				}
			});
		
		final CheckBoxPreference auto_start_kvd = (CheckBoxPreference) findPreference("auto_start_kvd");
		final CheckBoxPreference auto_start_pro_list = (CheckBoxPreference) findPreference("auto_start_pro_list");
		auto_start_kvd.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("auto_start_kvd", (Boolean) newValue);
				DiSettings.auto_start_kvd = auto;
				// The two auto-start options exclude each other, so turning this one on unticks
				// the other box. setChecked changes that box directly, and its change listener
				// does not run, because Android calls change listeners only for user clicks.
				if(auto&&DiSettings.auto_start_pro_list){
					auto_start_pro_list.setChecked(false);
				}
				return true;
			}
		});
		auto_start_pro_list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("auto_start_pro_list", (Boolean) newValue);
				DiSettings.auto_start_pro_list = auto;
				// Mirror of the check above, for the other auto-start option.
				if(auto&&DiSettings.auto_start_kvd){
					auto_start_kvd.setChecked(false);
				}
				return true;
			}
		});
		
		CheckBoxPreference here_not_print_receipt=(CheckBoxPreference) findPreference("here_not_print_receipt");
		here_not_print_receipt.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("here_not_print_receipt", (Boolean) newValue);
				DiSettings.here_not_print_receipt = auto;
				return true;
			}
		});
		
		CheckBoxPreference togo_not_print_receipt=(CheckBoxPreference) findPreference("togo_not_print_receipt");
		togo_not_print_receipt.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("togo_not_print_receipt", (Boolean) newValue);
				DiSettings.togo_not_print_receipt = auto;
				return true;
			}
		});
		
		CheckBoxPreference san_zhi_shou=(CheckBoxPreference) findPreference("san_zhi_shou");
		san_zhi_shou.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("san_zhi_shou", (Boolean) newValue);
				DiSettings.san_zhi_shou = auto;
				return true;
			}
		});
		
		CheckBoxPreference opentable_showdlg=(CheckBoxPreference) findPreference("opentable_showdlg");
		opentable_showdlg.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("opentable_showdlg", (Boolean) newValue);
				DiSettings.opentable_showdlg = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_open_out_of_stock=(CheckBoxPreference) findPreference("set_open_out_of_stock");
		set_open_out_of_stock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_open_out_of_stock", (Boolean) newValue);
				DiSettings.set_open_out_of_stock = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_select_print_pay=(CheckBoxPreference) findPreference("set_select_print_pay");
		set_select_print_pay.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_select_print_pay", (Boolean) newValue);
				DiSettings.set_select_print_pay = auto;
				return true;
			}
		});

		CheckBoxPreference set_customernums=(CheckBoxPreference) findPreference("set_customernums");
		set_customernums.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_customernums", (Boolean) newValue);
				DiSettings.set_customernums = auto;
				return true;
			}
		});

		CheckBoxPreference set_local_print_fire=(CheckBoxPreference) findPreference("set_local_print_fire");
		set_local_print_fire.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_local_print_fire", (Boolean) newValue);
				DiSettings.set_local_print_fire = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_print_barcode=(CheckBoxPreference) findPreference("set_print_barcode");
		set_print_barcode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_print_barcode", (Boolean) newValue);
				DiSettings.set_print_barcode = auto;
				return true;
			}
		});
		
		CheckBoxPreference open_wifi_connection=(CheckBoxPreference) findPreference("open_wifi_connection");
		open_wifi_connection.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("open_wifi_connection", (Boolean) newValue);
				DiSettings.open_wifi_connection = auto;
				return true;
			}
		});
		
		EditTextPreference epr_open_wifi_connection = (EditTextPreference) findPreference("open_wifi_connection_number");
		// The title shows the current number in parentheses, such as "( 3 )".
		epr_open_wifi_connection.setTitle(getString(R.string.open_wifi_connection_number_title)+" ( "+DiSettings.open_wifi_connection_number+" ) ");
		epr_open_wifi_connection.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preference.setTitle(DiSettings.open_wifi_connection_number);
				// An empty entry defaults to 3. A non-numeric one is rejected by returning false,
				// which leaves the stored value unchanged.
				if (StringUtils.isEmpty(newValue+"")) {
					newValue = "3";
				}
				if (!StringUtils.isNumberic(newValue + "")) {
					return false;
				}
				// Reassigning newValue changes only this method's copy. After an empty entry,
				// DiSettings receives 3 while the preference keeps the empty text it was given.
				DiSettings.putString("open_wifi_connection_number", newValue+"");
				DiSettings.open_wifi_connection_number = newValue+"";
				return true;
			}
		});
		
		CheckBoxPreference right_single=(CheckBoxPreference) findPreference("right_single");
		right_single.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("right_single", (Boolean) newValue);
				DiSettings.right_single = auto;
				return true;
			}
		});
		
		CheckBoxPreference test_here_singal=(CheckBoxPreference) findPreference("test_here_singal");
		test_here_singal.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("test_here_singal", (Boolean) newValue);
				DiSettings.test_here_singal = auto;
				return true;
			}
		});
		CheckBoxPreference set_money_disc=(CheckBoxPreference) findPreference("set_money_disc");
		set_money_disc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_money_disc", (Boolean) newValue);
				DiSettings.set_money_disc = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_blue_print=(CheckBoxPreference) findPreference("set_blue_print");
		set_blue_print.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_blue_print", (Boolean) newValue);
				DiSettings.set_blue_print = auto;
				return true;
			}
		});
		

		CheckBoxPreference set_per_cent_disc=(CheckBoxPreference) findPreference("set_per_cent_disc");
		set_per_cent_disc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_per_cent_disc", (Boolean) newValue);
				DiSettings.set_per_cent_disc = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_print_price_equal_zero=(CheckBoxPreference) findPreference("set_print_price_equal_zero");
		set_print_price_equal_zero.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_print_price_equal_zero", (Boolean) newValue);
				DiSettings.set_print_price_equal_zero = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_kvd_fast=(CheckBoxPreference) findPreference("set_kvd_fast");
		set_kvd_fast.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_kvd_fast", (Boolean) newValue);
				DiSettings.set_kvd_fast = auto;
				return true;
			}
		});
		
		final CheckBoxPreference auto_20m_givecheck = (CheckBoxPreference) findPreference("auto_20m_givecheck");
		final EditTextPreference auto_givecheck_time = (EditTextPreference) findPreference("auto_givecheck_time");
		// The delay field is usable only while auto_20m_givecheck is on. The same check runs again
		// in the listener after the flag is saved, reading the flag back from DiSettings.
		if(DiSettings.getBoolean("auto_20m_givecheck")) {
			auto_givecheck_time.setEnabled(true);
		}else {
			auto_givecheck_time.setEnabled(false);
		}
		auto_20m_givecheck.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("auto_20m_givecheck", (Boolean) newValue);
				DiSettings.auto_20m_givecheck = auto;
				if(DiSettings.getBoolean("auto_20m_givecheck")) {
					auto_givecheck_time.setEnabled(true);
				}else {
					auto_givecheck_time.setEnabled(false);
				}	
				return true;
			}
		});
		
		// The title shows the current delay in parentheses and is rebuilt after each change. The
		// value is stored as typed, with no numeric check.
		auto_givecheck_time.setTitle(getString(R.string.auto_give_bill_time)+" ( "+DiSettings.auto_givecheck_time+" )");
		auto_givecheck_time.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				DiSettings.putString("auto_givecheck_time", newValue+ "");
				DiSettings.auto_givecheck_time = newValue +"";
				auto_givecheck_time.setTitle(getString(R.string.auto_give_bill_time)+" ( "+DiSettings.auto_givecheck_time+" )");
				return true;
			}
		});
		
		final CheckBoxPreference ys_fire = (CheckBoxPreference) findPreference("ys_fire");
		final EditTextPreference ys_fire_time = (EditTextPreference) findPreference("ys_fire_time");
		final EditTextPreference ys_fire_loc = (EditTextPreference) findPreference("ys_fire_loc");
		// Both delayed-fire fields are enabled only while ys_fire is on, both here at start and
		// after each toggle.
		if(DiSettings.getBoolean("ys_fire")){
			ys_fire_time.setEnabled(true);
			ys_fire_loc.setEnabled(true);
		}else{
			ys_fire_time.setEnabled(false);
			ys_fire_loc.setEnabled(false);
		}
		ys_fire.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("ys_fire", (Boolean) newValue);
				DiSettings.ys_fire = auto;
				if(DiSettings.getBoolean("ys_fire")){
					ys_fire_time.setEnabled(true);
					ys_fire_loc.setEnabled(true);
				}else{
					ys_fire_time.setEnabled(false);
					ys_fire_loc.setEnabled(false);
				}	
				return true;
			}
		});
		
		// The title is a fixed literal plus the current value in parentheses, refreshed after each
		// change. The value is stored as typed.
		ys_fire_time.setTitle("延时送厨房时间"+" ( "+DiSettings.ys_fire_time+" )");
		ys_fire_time.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				DiSettings.putString("ys_fire_time", newValue+ "");
				DiSettings.ys_fire_time = newValue +"";
				ys_fire_time.setTitle("延时送厨房时间"+" ( "+DiSettings.ys_fire_time+" )");
				return true;
			}
		});
		
		// Same title-and-store pattern as the delay time, applied to the location value.
		ys_fire_loc.setTitle("延时送厨房Location"+" ( "+DiSettings.ys_fire_loc+" )");
		ys_fire_loc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				DiSettings.putString("ys_fire_loc", newValue+ "");
				DiSettings.ys_fire_loc = newValue +"";
				ys_fire_loc.setTitle("延时送厨房Location"+" ( "+DiSettings.ys_fire_loc+" )");
				return true;
			}
		});
			
		
		CheckBoxPreference auto_switch_kvd_modePref=(CheckBoxPreference) findPreference("auto_switch_kvd_mode");
		auto_switch_kvd_modePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("auto_switch_kvd_mode", (Boolean) newValue);
				DiSettings.auto_switch_kvd_mode = auto;
				return true;
			}
		});
		
		CheckBoxPreference kvd_w_no_pagePref=(CheckBoxPreference) findPreference("kvd_w_no_page");
		kvd_w_no_pagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean) newValue;
				DiSettings.putBoolean("kvd_w_no_page", auto);
				DiSettings.kvd_w_no_page = auto;
				return true;
			}
		});
		
		CheckBoxPreference dual_modePref = (CheckBoxPreference) findPreference("dual_mode");
		dual_modePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean) newValue;
				DiSettings.putBoolean("dual_mode",auto);
				DiSettings.dual_mode = auto;
				return true;
			}
		});
		
		CheckBoxPreference hide_extnlPref = (CheckBoxPreference) findPreference("hide_extnl");
		hide_extnlPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean) newValue;
				DiSettings.putBoolean("hide_extnl",auto);
				DiSettings.hide_extnl = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_togo_charge_not_dialogPref = (CheckBoxPreference) findPreference("set_togo_charge_not_dialog");
		set_togo_charge_not_dialogPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean) newValue;
				DiSettings.putBoolean("set_togo_charge_not_dialog",auto);
				DiSettings.set_togo_charge_not_dialog = auto;
				return true;
			}
		});
		
		final EditTextPreference set_floor_numberPre = (EditTextPreference)findPreference("set_floor_number");
        String set_floor_numberInfo = "";
        set_floor_numberInfo = DiSettings.getString("set_floor_number");
        // The title gets the stored floor value in upper case in parentheses, or no suffix when
        // the value is empty.
        if(set_floor_numberInfo !=""){
        	set_floor_numberPre.setTitle(getString(R.string.set_floor_tit)+StringUtils.iif("".equals(set_floor_numberInfo.toString().toUpperCase()), "" , " ("+set_floor_numberInfo.toString().toUpperCase()+")"));
        }
        findPreference("set_floor_number").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,Object newValue) {
				// The raw text is saved, but the static field holds it upper-cased. Typing a2
				// stores a2 and sets both the field and the title to A2.
				DiSettings.putString("set_floor_number", newValue.toString());
				DiSettings.set_floor_number = newValue.toString().toUpperCase();
				preference.setTitle(getString(R.string.set_floor_tit) +StringUtils.iif("".equals(newValue.toString().toUpperCase()), "" , " ("+newValue.toString().toUpperCase()+")"));
				return true;
			}
		});
        
        final EditTextPreference set_pos_id = (EditTextPreference)findPreference("set_pos_id");
        String set_pos_idInfo = "";
        set_pos_idInfo = DiSettings.getString("set_pos_id");
        // Same title pattern as the floor number, applied to the POS id.
        if(set_pos_idInfo !=""){
        	set_pos_id.setTitle(getString(R.string.set_pos_tit)+StringUtils.iif("".equals(set_pos_idInfo.toString().toUpperCase()), "" , " ("+set_pos_idInfo.toString().toUpperCase()+")"));
        }
        findPreference("set_pos_id").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Saved raw, while the static field and the title are upper-cased.
				DiSettings.putString("set_pos_id", newValue.toString());
				DiSettings.set_pos_id = newValue.toString().toUpperCase();
				preference.setTitle(getString(R.string.set_pos_tit) + StringUtils.iif("".equals(newValue.toString().toUpperCase()), "" , " ("+newValue.toString().toUpperCase()+")"));
				return true;
			}
		});
        
        final EditTextPreference set_drawer_id = (EditTextPreference)findPreference("set_drawer_id");
        String set_drawer_idInfo = "";
        set_drawer_idInfo = DiSettings.getString("set_drawer_id");
        if(set_drawer_idInfo !=""){
        	set_drawer_id.setTitle(getString(R.string.set_drawer_tit)+StringUtils.iif("".equals(set_drawer_idInfo.toString().toUpperCase()), "" , " ("+set_drawer_idInfo.toString().toUpperCase()+")"));
        }
        findPreference("set_drawer_id").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Unlike the floor and POS ids, the drawer id is also saved upper-cased, so the
				// stored and static values agree.
				DiSettings.putString("set_drawer_id", newValue.toString().toUpperCase());
				DiSettings.set_drawer_id = newValue.toString().toUpperCase();
				preference.setTitle(getString(R.string.set_drawer_tit) + StringUtils.iif("".equals(newValue.toString().toUpperCase()), "" , " ("+newValue.toString().toUpperCase()+")"));
				return true;
			}
		});
        
        final EditTextPreference set_back_stationaction_time = (EditTextPreference)findPreference("set_back_stationaction_time");
        findPreference("set_back_stationaction_time").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// This entry has no title refresh. It is saved raw while its static field is
				// upper-cased.
				DiSettings.putString("set_back_stationaction_time", newValue.toString());
				DiSettings.set_back_stationaction_time = newValue.toString().toUpperCase();
				return true;
			}
		});
        
		final EditTextPreference updateImageQty = (EditTextPreference)findPreference("set_update_menu_num");
		// The title shows the count as "( Xn )". It is set only when the screen opens.
		updateImageQty.setTitle(getString(R.string.set_update_menu_num_title)+" ( X" + DiSettings.set_update_menu_num + " ) ");
		findPreference("set_update_menu_num").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Clamps the count to the range 4 to 10. Empty or above 10 becomes 10, and below 4
				// becomes 4, so 15 gives 10 and 2 gives 4.
				if (newValue.equals("")||StringUtils.txtToInt(newValue + "")>10 ) {
					newValue = "10";
				}else if(StringUtils.txtToInt(newValue + "")< 4){
					newValue = "4";
				}
				DiSettings.putString("set_update_menu_num", newValue.toString());
				DiSettings.set_update_menu_num = newValue.toString();
				
				// The clamped text is written with setText and false is returned, so the framework
				// does not store the unclamped input itself. The title is not refreshed.
				updateImageQty.setText(newValue.toString());
				return false;
			}
		});
		
		EditTextPreference set_qty_show = (EditTextPreference)findPreference("set_qty_show");
		findPreference("set_qty_show").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Empty defaults to 500, non-numeric input is rejected, and numbers below 20 are
				// raised to 20.
				if (newValue.equals("")) {
					newValue = "500";
				}
				if (!StringUtils.isNumberic(newValue + "")) {
					return false;
				}
				if(StringUtils.txtToInt(newValue + "")<20){
					newValue = "20";
				}
				
				// DiSettings gets the adjusted value, but returning true makes the preference keep
				// the text as typed. Typing 5, for example, leaves 5 in the field and 20 in
				// DiSettings.
				DiSettings.putString("set_qty_show", newValue.toString());
				DiSettings.set_qty_show = newValue.toString();
				
				return true;
			}
		});
		
		
		CheckBoxPreference show_payment_btnPref = (CheckBoxPreference) findPreference("show_payment_btn");
		show_payment_btnPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean show_payment_btn = (Boolean) newValue;
				DiSettings.putBoolean("show_payment_btn",show_payment_btn);
				DiSettings.show_payment_btn = show_payment_btn;
				
				// Result 40 with no extras tells the caller that this button setting changed. The
				// report-button entry sends the same code.
				Intent data = new Intent();
				setResult(40, data);
				return true;
			}
		});
		
		
		CheckBoxPreference badpe=(CheckBoxPreference) findPreference("set_show_delivery_btn");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_show_delivery_btn", (Boolean) newValue);
				DiSettings.set_show_delivery_btn = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_show_service_fee_btnPref=(CheckBoxPreference) findPreference("set_show_service_fee_btn");
		set_show_service_fee_btnPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_show_service_fee_btn", (Boolean) newValue);
				DiSettings.set_show_service_fee_btn = auto;
				return true;
			}
		});

		badpe=(CheckBoxPreference) findPreference("show_report_btn");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("show_report_btn", (Boolean) newValue);
				DiSettings.show_report_btn = auto;
				
				Intent data = new Intent();
				setResult(40, data);
				return true;
			}
		});
		
		badpe=(CheckBoxPreference) findPreference("set_give_bill_after_fired");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_give_bill_after_fired", (Boolean) newValue);
				DiSettings.set_give_bill_after_fired = auto;
				
				return true;
			}
		});
		
		badpe=(CheckBoxPreference) findPreference("set_network_print_bill");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_network_print_bill", (Boolean) newValue);
				DiSettings.set_network_print_bill = auto;
				return true;
			}
		});
		
		badpe=(CheckBoxPreference) findPreference("set_search_menu");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_search_menu", (Boolean) newValue);
				DiSettings.set_search_menu = auto;
				return true;
			}
		});
		
		badpe=(CheckBoxPreference) findPreference("set_add_menu_again_fire_all");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_add_menu_again_fire_all", (Boolean) newValue);
				DiSettings.set_add_menu_again_fire_all = auto;
				return true;
			}
		});
		
		badpe=(CheckBoxPreference) findPreference("show_nontax_btn");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean nontax = (Boolean)newValue;
				DiSettings.putBoolean("show_nontax_btn", (Boolean) nontax);
				DiSettings.show_nontax_btn = nontax;
				return true;
			}
		});
		
		
		badpe=(CheckBoxPreference) findPreference("set_item_automatic_stack");
		badpe.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_item_automatic_stack", (Boolean) newValue);
				DiSettings.set_item_automatic_stack = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_show_numbers_btnPref=(CheckBoxPreference) findPreference("set_show_numbers_btn");
		set_show_numbers_btnPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_show_numbers_btn", (Boolean) newValue);
				DiSettings.set_show_numbers_btn = auto;
				return true;
			}
		});

		CheckBoxPreference set_notshow_tablePref=(CheckBoxPreference) findPreference("set_notshow_table");
		set_notshow_tablePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_notshow_table", (Boolean) newValue);
				DiSettings.set_notshow_table = auto;
				return true;
			}
		});
		
		CheckBoxPreference show_language_btnPref=(CheckBoxPreference) findPreference("show_language_btn");
		show_language_btnPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("show_language_btn", (Boolean) newValue);
				DiSettings.show_language_btn = auto;
				return true;
			}
		});
		
		
		CheckBoxPreference set_langsPref=(CheckBoxPreference) findPreference("set_langs");
		set_langsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_langs", (Boolean) newValue);
				DiSettings.set_langs = auto;
				return true;
			}
		});
		
		CheckBoxPreference set_input_price_chPref=(CheckBoxPreference) findPreference("set_input_price_ch");
		set_input_price_chPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("set_input_price_ch", (Boolean) newValue);
				DiSettings.set_input_price_ch = auto;
				return true;
			}
		});
                
        // Opens the printer list screen; nothing is returned to this screen.
        findPreference("set_printerInfo").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference arg0) {
	        	Intent intent1 = new Intent(DiPreferenceActivity.this,PrinterInfoActivity.class);
	    		startActivity(intent1);
				return true;
			}       	
        });
        
        final ListPreference set_kvd_modePref = (ListPreference)findPreference("set_kvd_mode");
        String set_kvd_mode = "";
        set_kvd_mode = DiSettings.getString("set_kvd_mode");
        if(set_kvd_mode !=""){
        	// the mode's words from the list (as a change shows them), not its stored value respelled
        	set_kvd_modePref.setTitle(getString(R.string.select_kvd_mode_title)+StringUtils.iif("".equals(set_kvd_mode.toString().toUpperCase()), "" , " ("+(set_kvd_modePref.getEntry() == null ? set_kvd_mode : set_kvd_modePref.getEntry())+")"));
        }
        set_kvd_modePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,Object newValue) {
				// Values are matched exactly and case-sensitively against the list's stored
				// values. Each known value picks its label from R.array.kvd_mode by index and
				// turns set_kvd_show on; any other value takes index 0 and turns it off. For
				// example, standard2 gives index 2, bill gives 4 and Kvd print mode(KX) gives 10.
				DiSettings.putString("set_kvd_mode", newValue.toString());
				DiSettings.set_kvd_mode = newValue.toString();
				
				String modeTitle;
				if("bill".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[4];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("bill2".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[5];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("kvd print mode(K)".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[7];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("Kvd print mode(W)".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[8];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
					// Mode W also forces the automatic give-check option on, both in storage and
					// on its visible checkbox.
					DiSettings.putBoolean("auto_20m_givecheck", true);
					DiSettings.auto_20m_givecheck = true ;
					CheckBoxPreference auto_20m_givecheck=(CheckBoxPreference)findPreference("auto_20m_givecheck");
					auto_20m_givecheck.setChecked(true);
				}else if("synchronous".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[6];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("standard".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[1];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("standard2".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[2];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("standard3".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[3];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true ;
				}else if("Kvd print mode(X)".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[9];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true;
				}else if("Kvd print mode(KX)".equals(newValue.toString())){
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[10];
					DiSettings.putBoolean("set_kvd_show", true);
					DiSettings.set_kvd_show = true;
				}else{
					modeTitle=getResources().getStringArray(R.array.kvd_mode)[0];
					DiSettings.putBoolean("set_kvd_show", false);
					DiSettings.set_kvd_show = false ;
				}
				// The title shows the chosen mode's label in parentheses, or no suffix when the
				// value is empty.
				preference.setTitle(getString(R.string.select_kvd_mode_title)+StringUtils.iif("".equals(newValue.toString().toString().toUpperCase()), "" , " ("+modeTitle+")"));
				ListPreference pa = (ListPreference)findPreference("set_kvd_mode");
				pa.getShouldDisableView();
				return true;
			}
		});
        
		final ListPreference pLangPref = (ListPreference) findPreference("pref_app_languages");
        String pLang = "";
        pLang = DiSettings.getString("pref_app_languages");
        if(pLang !=""){
        	pLangPref.setTitle(getString(R.string.title_choose_language)+StringUtils.iif("".equals(pLang.toString().toUpperCase()), "" , " ("+pLang.toString().toUpperCase()+")"));
        }
		pLangPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,Object newValue) {
				String prefVal = (String) newValue;
				Log.d(TAG, "prefs app lang?" + newValue);
				// Compared, ignoring case, with the language stored before setPrefAppLang runs.
				// Picking the same language again therefore does not open the menu-language
				// chooser.
				boolean changed = !DiSettings.prefAppLang.equalsIgnoreCase(prefVal);
				DiApplication.setPrefAppLang(prefVal);
				preference.setTitle(getString(R.string.title_choose_language)+StringUtils.iif("".equals(newValue.toString().toUpperCase()), "" , " ("+newValue.toString().toUpperCase()+")"));
				
				// Marks the app language as changed and sends result 16 with its extra. Once this
				// is set, the menu-language handlers keep code 16.
				setNewLangFlag = 1;
				Intent data = new Intent();
				data.putExtra("setNewLangFlag", "1");
				setResult(16, data);
				
				ListPreference pLangPref = (ListPreference) findPreference("pref_menu_languages");
				pLangPref.getShouldDisableView();
				
				// Only a real change prompts for the menu language, through the DIALOG_LISTCHOS
				// case of onCreateDialog.
				if (changed) {
					showDialog(DIALOG_LISTCHOS);
				}
				return true;
			}
		});
		
		final ListPreference menupLangPref = (ListPreference) findPreference("pref_menu_languages");
        String pmLang = "";
        pmLang = DiSettings.getString("pref_menu_languages");
        if(pLang !=""){
        	menupLangPref.setTitle(getString(R.string.title_pref_menu_lanugage)+StringUtils.iif("".equals(pmLang.toString().toUpperCase()), "" , " ("+pmLang.toString().toUpperCase()+")"));
        }
        menupLangPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String prefVal = (String) newValue;
				Log.d(TAG, "prefs menu lang?" + newValue);
				// Applies the menu language to the application and to storage. It then reports 16
				// if the app language also changed in this session, otherwise 20 with its own
				// extra.
				DiApplication.setPrefMenuLang(prefVal);
				DiSettings.putString("pref_menu_languages", prefVal);
				preference.setTitle(getString(R.string.title_pref_menu_lanugage)+StringUtils.iif("".equals(newValue.toString().toUpperCase()), "" , " ("+newValue.toString().toUpperCase()+")"));
				setNewMenuLangFlag = 1;
				if(setNewLangFlag == 1){
					Intent data = new Intent();
					data.putExtra("setNewLangFlag", "1");
					setResult(16, data);
				}else{
					Intent data = new Intent();
					data.putExtra("setNewMenuLangFlag", "1");
					setResult(20, data);
				}
				return true;
			}
		});
        
        ListPreference pfFontPref = (ListPreference) findPreference("pref_menu_font_size");
        pfFontPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String prefVal = (String) newValue;
				// List values are expected to be numeric; Integer.valueOf throws on anything else.
				DiApplication.setPrefFontSize(Integer.valueOf(prefVal));
				Log.d(TAG, " new font size"+ DiApplication.getPrefFontSize() );
				return true;
			}
		});
        
        CheckBoxPreference openGuessSelfHelp = (CheckBoxPreference) findPreference("guess_self_help_mode");
        openGuessSelfHelp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Stored only; this listener updates no static DiSettings field.
				DiSettings.putBoolean("guess_self_help_mode", (Boolean) newValue);
				Log.d(TAG, "open guess self help mode?" + newValue);
				return true;
			}
		});
        
        CheckBoxPreference set_give_bill_auto_frie = (CheckBoxPreference) findPreference("set_give_bill_auto_frie");
        set_give_bill_auto_frie.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
				DiSettings.putBoolean("set_give_bill_auto_frie", (Boolean) newValue);
				DiSettings.set_give_bill_auto_frie = (Boolean) newValue;
				Log.d(TAG, "open guess self help mode?" + newValue);

				return true;
			}
		});
		
        CheckBoxPreference trialVersionNeedLogin = (CheckBoxPreference) findPreference("trialVersion_need_login");
        trialVersionNeedLogin.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				DiSettings.putBoolean("trialVersion_need_login", (Boolean) newValue);
				Log.d(TAG, "is trialversion need login?" + newValue);

				return true;
			}
		});
        
        CheckBoxPreference set_open_take_out_model = (CheckBoxPreference) findPreference("set_open_take_out_model");
        set_open_take_out_model.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
				DiSettings.putBoolean("set_open_take_out_model", (Boolean) newValue);
				DiSettings.set_open_take_out_model = (Boolean) newValue;

				return true;
			}
		});
        
        final CheckBoxPreference print_dine_in_list = (CheckBoxPreference) findPreference("print_dine_in_list");
        print_dine_in_list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				DiSettings.putBoolean("print_dine_in_list", (Boolean) newValue);
				DiSettings.print_dine_in_list = (Boolean) newValue;
				return true;
			}
		});
        
        final CheckBoxPreference mSelectPrinter = (CheckBoxPreference) findPreference("select_printer");
        final EditTextPreference mPrinterList = (EditTextPreference) findPreference("printer_list");
        
        String prinList = "";
        prinList = DiSettings.getString("printer_list");
        // The select-printer title shows the saved printer list in parentheses when one exists.
        if(prinList !=""){
        	mSelectPrinter.setTitle(getString(R.string.title_select_printer)+StringUtils.iif("".equals(prinList), "" , " ("+prinList+")"));
        }
        
        // The printer list and the dine-in print option are editable only while select_printer is
        // on, both at start and after each toggle.
        if(DiSettings.getBoolean("select_printer")){
        	mPrinterList.setEnabled(true);
        	print_dine_in_list.setEnabled(true);
        }else{
        	mPrinterList.setEnabled(false);
        	print_dine_in_list.setEnabled(false);
        }
        mSelectPrinter.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Boolean auto = (Boolean)newValue;
				DiSettings.putBoolean("select_printer", (Boolean) newValue);
				Log.d(TAG, "select printer?" + newValue);
				
				if(auto){
					mPrinterList.setEnabled(true);
					print_dine_in_list.setEnabled(true);
				}else{
					// Turning selection off also clears the saved list and removes it from the
					// title.
					DiSettings.putString("printer_list", "");
					mSelectPrinter.setTitle(getString(R.string.title_select_printer));
					mPrinterList.setEnabled(false);
					print_dine_in_list.setEnabled(false);
				}	
				return true;
			}
		});
        
        mPrinterList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,	Object newValue) {
				String printerList = newValue.toString();
				// The list text is saved as entered and shown in the select-printer title, not in
				// this entry's own title.
				DiSettings.putString("printer_list",printerList);
				mSelectPrinter.setTitle(getString(R.string.title_select_printer)+StringUtils.iif("".equals(printerList), "" , " ("+printerList+")"));
				Log.d(TAG, "printer list:"+newValue);
				return true;
			}
		});
                
        Preference menupic = findPreference("download_menu_image");
        menupic.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
    			@Override
    			public boolean onPreferenceClick(Preference preference) {
    				// Prompts for the image server address before any download starts.
    				downloadMenuImageCheck();
    				return true;
    			}
	    });
        
        Preference loadData = findPreference("download_customer_info");
        loadData.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
   				// The progress dialog must exist before the task starts, because the task's
   				// callbacks update and dismiss mProgressDialog.
   				showProgressDialog();
				new DownLoadCustomerDataTask().execute();
				return true;
			}
	    });
        
        Preference uploadCustomerDataTask = findPreference("upload_customer_info");
        uploadCustomerDataTask.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
   				showProgressDialog();
				new UpLoadCustomerDataTask().execute();
				return true;
			}
	    });
        
        Preference backup = findPreference("set_dataBackup");
        backup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
  				// Runs with no dialog and no result message.
  				new BackupTask(getApplicationContext()).execute(BackupTask.COMMAND_BACKUP);
				return true;
			}
	    });
        
        Preference uploadFormData = findPreference("upload_form_info");
        uploadFormData.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
   				showProgressDialog();
				new UpLoadOrderDBDataTask().execute();
				return true;
			}
	    });

			Preference form = findPreference("download_form_info");
			form.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Each download entry opens the date-range dialog with a tag that picks the
					// task: nnnn for bills, invoice for invoices, payment for payments.
					ShowDateAlert("nnnn");
					return true;
				}
			});
        
			Preference download_invoice_info = findPreference("download_invoice_info");
			download_invoice_info.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ShowDateAlert("invoice");
					return true;
				}
			});

			Preference download_payment_info = findPreference("download_payment_info");
			download_payment_info.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ShowDateAlert("payment");
					return true;
				}
			});

			CheckBoxPreference open_guesttype=(CheckBoxPreference) findPreference("open_guesttype");
			open_guesttype.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean auto = (Boolean)newValue;
					DiSettings.putBoolean("open_guesttype", (Boolean) newValue);
					DiSettings.open_guesttype = auto;

					return true;
				}
			});

			CheckBoxPreference show_orderlist_when_scan_barcode = (CheckBoxPreference)findPreference("show_orderlist_when_scan_barcode");
			show_orderlist_when_scan_barcode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Boolean show_orderlist_when_scan_barcode = (Boolean)newValue;
					DiSettings.putBoolean("show_orderlist_when_scan_barcode", (Boolean)newValue);
					DiSettings.show_orderlist_when_scan_barcode = show_orderlist_when_scan_barcode;
					
					return true;
				}
			});
			
			Preference goBack = findPreference("go_back");
			goBack.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Behaves like the Back key, which finishes this screen.
					onBackPressed();
					return true;
				}
			});
			Preference sync_setting = findPreference("sync_setting");
			sync_setting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					showDialog4();
					return true;
				}
			});
	}



	/**
	 * Shows the sync dialog. Get downloads settings and printers from the server, Upload sends
	 * them, the checkbox saves upload_settings at once, and Cancel just closes. Each button
	 * dismisses the dialog before acting, and the dialog cannot be closed any other way.
	 */
	public void showDialog4() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        LayoutInflater inflater = getLayoutInflater();  
		View layout = inflater.inflate(R.layout.tipdialog_layout4,  
                (ViewGroup) findViewById(R.id.ll_t4));  
        // The layout must contain a TextView with this id to hold the title text.
        TextView tvTitle=(TextView)layout.findViewById(androidx.media.R.id.title);  
        tvTitle.setText(getResources().getString(R.string.sync_and_upload));
        Button btn_download = (Button) layout.findViewById(R.id.btn_get);
        Button btn_upload = (Button) layout.findViewById(R.id.btn_upload);
        // Reflects the stored upload_settings flag when the dialog opens.
        final CheckBox cb_upload_settings = (CheckBox) layout.findViewById(R.id.cb_upload_settings);
        if (DiSettings.upload_settings) {
        	cb_upload_settings.setChecked(true);
		}
        Button btn_cancel = (Button) layout.findViewById(R.id.bt);
        builder.setView(layout);
        builder.setCancelable(false);
        // builder.show() returns the dialog that the button handlers below close.
        final AlertDialog dia = builder.show();
        btn_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dia.dismiss();
				new getSettingTask().execute();
			}
		});
        cb_upload_settings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Saved as soon as the box changes, without waiting for Upload.
				DiSettings.putBoolean("upload_settings", isChecked);
				DiSettings.upload_settings = isChecked;
			}
		});
        btn_upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dia.dismiss();
				uploadSettings();
			}
		});
        btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
	}

	/**
	 * Collects every key from DiSettings.getKvdKeys with its current value and sends them to the
	 * server as one SQL string through setSettingTask.
	 */
	private void uploadSettings() {
		String[] keys = DiSettings.getKvdKeys();
		Object[] values = getValuesByKey(keys);
		saveSetting(keys, values);
	}
	
	// Makes a value safe to place inside a single-quoted SQL literal
	private static String sqlValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Builds a CREATE TABLE IF NOT EXISTS followed by one REPLACE INTO with a row per key, then
	 * runs it on setSettingTask. Because code is the primary key, REPLACE overwrites earlier
	 * uploads of the same setting.
	 */
	private void saveSetting(String[] keys, Object[] values) {
		StringBuffer sql = new StringBuffer("CREATE TABLE IF NOT EXISTS `table_kvdsettings` (");
		sql.append(
				"`code` VARCHAR(100) NOT NULL,"
				+ "`name` VARCHAR(500) DEFAULT NULL,"
				+ "PRIMARY KEY  (`code`));");

		sql.append("REPLACE INTO table_kvdsettings (CODE,NAME) VALUES");
		
		for (int i = 0; i < keys.length; i++) {
			// Each key is stored as A_ plus its name, the prefix getSettingTask looks for when
			// reading back. Keys ppWidth and dual_mode with values 40 and true give
			// ('A_ppWidth','40'),('A_dual_mode','true').
			sql.append("('A_"+sqlValue(keys[i])+"','"+sqlValue(values[i])+"')");
			sql.append(",");
		}
		// Drops the comma left after the last row.
		String sqlString = sql.toString().substring(0, sql.toString().length()-1);
		setSettingTask setting = new setSettingTask();
		String[] sqls = { sqlString };
		setting.execute(sqls);
	}
	/**
	 * Reads the local printer list and closes the helper before returning.
	 */
	private List<Printer> getPrinterInfo(){
		iloh = new InformationLoginOpenHelper(getApplicationContext());
		List<Printer> findPrinterList = new ArrayList<Printer>();
		findPrinterList = iloh.findPrinterList();
		iloh.close();
		return findPrinterList;
	}
	/**
	 * Same CREATE plus REPLACE pattern for printers, keyed by printer number, so a re-upload
	 * replaces rows with matching numbers. Every column is sent as a quoted, escaped string.
	 */
	private String sqlForuUploadPrintList(List<Printer> printlist) {
		StringBuffer sql = new StringBuffer("CREATE TABLE IF NOT EXISTS `table_printerinformation` (");
		sql.append(
				"`ip` VARCHAR(50),"
				+ "`number` VARCHAR(50),"
				+ "`port` VARCHAR(50),"
				+ "`command` VARCHAR(50),"
				+ "`beep` VARCHAR(50),"
				+ "`lang` VARCHAR(50),"
				+ "`shift` VARCHAR(50),"
				+ "`floor` VARCHAR(50),"
				+ "`bilingual` VARCHAR(50) DEFAULT \"0\","
				+ "`defaultone` VARCHAR(50) DEFAULT \"\","
				+ "`two` VARCHAR(50) DEFAULT \"\","
				+ "`paperwidth` VARCHAR(50) DEFAULT \"40\","
				+ "`font` VARCHAR(50),"
				+ "`pageorder` VARCHAR(50) DEFAULT \"0\","
				+ "PRIMARY KEY  (`number`));");

		sql.append("REPLACE INTO table_printerinformation (ip,number,port,command,beep,lang,shift,floor,bilingual,defaultone,two,paperwidth,font,pageorder) VALUES");
		
		for (int i = 0; i <printlist.size(); i++) {
			Printer printer = printlist.get(i);
			sql.append("('"+sqlValue(printer.getIp())+"','"+sqlValue(printer.getNumber())+"','"+sqlValue(printer.getPort())+"','"+sqlValue(printer.getCommand())+"','"+sqlValue(printer.getBeep())+"','"+sqlValue(printer.getLang())+"','"+sqlValue(printer.getShift())+"',"
					+ "'"+sqlValue(printer.getFloor())+"','"+sqlValue(printer.getBilingual())+"','"+sqlValue(printer.getDefaultone())+"','"+sqlValue(printer.getTwo())+"','"+sqlValue(printer.getPaperwidth())+"','"+sqlValue(printer.getFont())+"','"+sqlValue(printer.getPageorder())+"')");
			sql.append(",");
		}
		String sqlString = sql.toString().substring(0, sql.toString().length()-1);
		return sqlString;
	}
	/**
	 * Tries the typed getters in the order string, boolean, int with default 0, int, long, and
	 * keeps the first that does not throw. Because getString comes first, any key it can read is
	 * sent as text. If every getter fails, the exception from getLong leaves this method and stops
	 * the upload.
	 */
	private  Object[] getValuesByKey(String[] keys) {
		Object[] values = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			Object value;
			try {
				value = DiSettings.getString(keys[i]);
			} catch (Exception e) {
				try {
					value = DiSettings.getBoolean(keys[i]);
				} catch (Exception e2) {
					try {
						value = DiSettings.getIntDefault0(keys[i]);
					} catch (Exception e3) {
						try {
							value = DiSettings.getInt(keys[i]);
						} catch (Exception e4) {
							value = DiSettings.getLong(keys[i]);
						}
					}
				}
			}
			values[i] = value;
		}
		return values;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Sets the resource locale from the app language. en selects Locale.US, and any other value,
	 * including empty, selects Locale.TAIWAN.
	 */
	private void initLocale(){
		Configuration conf = getResources().getConfiguration();
		conf.locale = ("en".equals(DiApplication.getPrefAppLang()))? Locale.US:Locale.TAIWAN;
		getResources().updateConfiguration(conf, null);
	}

	@Override
	protected void onDestroy() {
		// Reapplies the locale before closing so the configuration reflects the language chosen
		// here. It also closes the menu database opened in onCreate.
		initLocale();
		super.onDestroy();
		if(mdb != null){
			mdb.close();
		}
	}
	
	
	/**
	 * Asks for a start and an end date, then starts the download task picked by tableName: nnnn
	 * for bills, invoice for invoices, payment for payments. Any other tag does nothing after the
	 * dates are accepted.
	 */
	private void ShowDateAlert(final String tableName) {
		// Captured when the dialog opens; both pickers start on this day.
		final Calendar cd = Calendar.getInstance();
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入你要查询的时间");
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choice_date, null);
		final EditText ed1_date = (EditText) view.findViewById(R.id.editText1);
		final EditText ed2_date = (EditText) view.findViewById(R.id.editText2);
		// Not focusable, so the fields can be filled only through the date pickers.
		ed1_date.setFocusable(false);
		ed2_date.setFocusable(false);
		
		ed1_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(DiPreferenceActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						
						String m = "";
						String d = "";
						// The picker's month is zero-based. Index 2 gives mo 3, padded to 03, and
						// day 7 becomes 07, so the field reads the year followed by 0307.
						int mo = month+ 1;
						if (mo < 10) {
							m = "0" + mo;
						} else {
							m = String.valueOf(mo);
						}
						if (dayOfMonth < 10) {
							d = "0" + dayOfMonth;
						} else {
							d = String.valueOf(dayOfMonth);
						}
						ed1_date.setText(year + m + d);
						
					}
				}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		ed2_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(DiPreferenceActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						
						String m = "";
						String d = "";
						int mo = month+ 1;
						if (mo < 10) {
							m = "0" + mo;
						} else {
							m = String.valueOf(mo);
						}
						if (dayOfMonth < 10) {
							d = "0" + dayOfMonth;
						} else {
							d = String.valueOf(dayOfMonth);
						}
						ed2_date.setText(year + m + d);
					}
				}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		
		builder.setView(view);
		/* 设置确定按钮 */
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e("ww", ed1_date.getText()+"----"+ ed2_date.getText());
				// Both fields must be filled; otherwise a prompt toast is shown and no task
				// starts.
				if (!StringUtils.isEmpty(ed1_date.getText().toString()) && !StringUtils.isEmpty(ed2_date.getText().toString())) {
					// Any dashes are removed before parsing, so both texts must be plain yyyyMMdd
					// digits for parseInt to succeed.
					jobDate1 = ed1_date.getText().toString().replace("-", "");
					jobDate2 = ed2_date.getText().toString().replace("-", "");
					int date1 = Integer.parseInt(jobDate1);
					int date2 = Integer.parseInt(jobDate2);
					// Swaps the dates so jobDate1 is never later than jobDate2. Numbers in
					// yyyyMMdd form compare in date order.
					if (date1 > date2) {
						jobDatetp = jobDate1;
						jobDate1 = jobDate2;
						jobDate2 = jobDatetp;
					}
					if(tableName.equals("nnnn")){
						// Each branch shows the progress dialog before starting the task that
						// updates it.
						showProgressDialog();	
						new DownLoadBillDataTask().execute();
					}else if(tableName.equals("invoice")){
						showProgressDialog();	
						new DownLoadInvoiceDataTask().execute();
					}else if(tableName.equals("payment")){
						showProgressDialog();	
						new DownLoadPaymentDataTask().execute();
					}
				} else {
					ToastUtils.show(getApplicationContext(), R.string.search_time_prompt, Toast.LENGTH_SHORT);
				}
			
				
			}
		});
		/* 设置取消按钮 */
		builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling only resets flag; the stored date range stays as it was.
				flag = false;
			}
		});
		builder.show();
	}
	
	/**
	 * Closes any visible progress dialog, then creates a new non-cancellable horizontal one with
	 * max 100. It is stored in mProgressDialog for the data tasks.
	 */
	private void showProgressDialog() {
		if (mProgressDialog!=null&&mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Down Load...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		Log.d(TAG, "调用了showProgressDialog()");
	}
	
	private String showProgressDialog22() {
		edit=new EditText(getApplicationContext());
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle("请输入下载图片IP")
		.setView(edit)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DiSettings.putString("set_menupic_ip", edit.getText().toString());
				DiSettings.set_menupic_ip = edit.getText().toString();
				ip = DiSettings.set_menupic_ip;

				if(StringUtils.ifNull(ip, "").equals("")){
					IpValue servInfo = DiSettings.getIpValue(getApplicationContext());
					edit.setText(servInfo.host);
					ip=servInfo.host;
				}
			}
		})
		.setNeutralButton("Cancel", null).show();
		return ip;
	}
	
	/**
	 * Parses a yyyyMMdd string, adds one year and returns the result in the same format, or null
	 * when parsing fails. The result is also printed to standard output.
	 */
	public String DateAddYear(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nextYear;
		try {
			Date d = sdf.parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
			System.out.println(sdf.format(cal.getTime()));
			nextYear = sdf.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			nextYear = null;
		}
		return nextYear;
	}
	
	/**
	 * Downloads bills in the chosen date range from the server into the local database, 1000 rows
	 * per page, in two phases: main orders, then voided orders. Before each phase refills the
	 * range, the local rows for that range are deleted.
	 */
	private class DownLoadBillDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			ProgressValue p = new ProgressValue(2, getString(R.string.msg_init));
			DoBusinessOpenHelper db = null;
			try {
				db = new DoBusinessOpenHelper(getApplicationContext());
				// Local id values for the range, passed to the inserts as a base. A missing value
				// becomes 0 below.
				String order_Id = db.findOrderIdByDate(jobDate1,jobDate2);
				String order_voidId = db.findOrder1IdByDate(jobDate1,jobDate2);
			  	// Server row counts for the range. With no main orders the task reports failure
			  	// without touching local data, even when voided orders exist.
			  	int tableNCount = OrderDao.findTableNCount(jobDate1, jobDate2);
			  	int tableN1Count = OrderDao.findTableN1Count(jobDate1, jobDate2);
			  	int tableTotalCount = tableNCount + tableN1Count;
				if (tableNCount == 0) {
					return false;
				}
				
				// Spreads 998 progress units over the page count. With 2500 rows in total,
				// 2500/1000+1 is 3, so each page adds 332, and the leftover 0.67 per page adds one
				// extra unit whenever it builds up past 1.
				double countd = (double) 998 /(tableTotalCount / 1000 +1);
				int fixed = (int)Math.floor(countd);
				double floatd = countd - fixed;
				double floatP = 0;
				
				int ex = 0; 
				// The first update shows 0 rows out of the combined total, before any page is
				// fetched.
				ProgressValue progressValue = new ProgressValue(2, getString(R.string.msg_menux_download_details, tableTotalCount, 0));
				publishProgress(progressValue);
				
				// Clears the range locally before paging. If an exception occurs later, the range
				// is left partly refilled and the task reports failure.
				db.delOrderByJobDate(jobDate1,jobDate2);
				int p_from = 0;
				int p_count = 1000;
				int progress = 2;
				while (true) {
					List<Order> menuxlist = OrderDao.pageTableN(p_from, p_count, jobDate1, jobDate2);
					if(order_Id == null){
						order_Id = "0";
					}
					// Every page receives the same base id, read once before the loop.
					db.addOrderToBiilDetail(menuxlist, Long.parseLong(order_Id));
					
					// ex is the number of main rows reached, capped at the main count. With 2500
					// main rows it goes 1000, 2000, 2500, and then the loop ends.
					ex = p_from + p_count;
					p_from = p_from + p_count;
					if (ex > tableNCount) {
						ex = tableNCount;
					}
					String message = getString(R.string.msg_menux_download_details, tableTotalCount, ex);
					progressValue.message = message;

					// Each page adds the whole units, and the fraction carries over. With a
					// fraction of 0.67, the carry passes 1 on the second page, adds one unit and
					// drops back by 1 to 0.33.
					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;
					
					publishProgress(progressValue);
					
					if(ex >= tableNCount){
						break;
					}
				}
				// With no voided orders, the task ends successfully after the main phase.
				if(tableN1Count==0){
					return true;
				}
				db.delOrderVoidByJobDate(jobDate1,jobDate2);
				int pp_from_ = 0;
				while (true) {
					List<Order> menuxlist = OrderDao.pageTableN1(pp_from_, p_count, jobDate1, jobDate2);
					if(order_voidId == null){
						order_voidId = "0";
					}
					db.addOrderToBiilDetailVoid(menuxlist, Long.parseLong(order_voidId));
					
					// ex continues from the main count toward the combined total, so the message
					// counts all rows. 2500 main and 300 voided rows give 2800 after one void
					// page.
					ex = ex + p_count;
					pp_from_ = pp_from_ + p_count;
					if (ex > tableTotalCount) {
						ex = tableTotalCount;
					}
					String message = getString(R.string.msg_menux_download_details, tableTotalCount, ex);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);
					
					if(ex >= tableTotalCount){
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread. It closes the shared progress dialog and shows a success or
			// failure toast.
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			// Copies the task's progress value and message into the shared dialog on the UI
			// thread.
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}

	}
	
	
	
	
	
	/**
	 * Same two-phase download as for bills, applied to invoices and voided invoices, with 999
	 * progress units starting at 1.
	 */
	private class DownLoadInvoiceDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			ProgressValue p = new ProgressValue(1, getString(R.string.msg_init));
			DoBusinessOpenHelper db = null;
			try {
				db = new DoBusinessOpenHelper(getApplicationContext());
				String bill_id = db.findInvoiceIdByDate(jobDate1,jobDate2);
				String bill_voidId = db.findInvoiceVoidIdByDate(jobDate1,jobDate2);
			  	int tableInvoiceCount = OrderDao.findInvoiceCount(jobDate1, jobDate2);
			  	int tableInvoiceVoidCount = OrderDao.findInvoiceCountVoid(jobDate1, jobDate2);
			  	
			  	int tableTotalCount = tableInvoiceCount + tableInvoiceVoidCount;
			  	
				if (tableInvoiceCount == 0) {
					return false;
				}
				
				double countd = (double) 999 /(tableTotalCount / 1000 +1);
				int fixed = (int)Math.floor(countd);
				double floatd = countd - fixed;
				double floatP = 0;
				
				int ex = 0; 
				ProgressValue progressValue = new ProgressValue(1, getString(R.string.msg_menux_download_details, tableTotalCount, 0));
				publishProgress(progressValue);
				
				// Invoices in the range are removed locally before paging.
				db.delInvoceByJobDate(jobDate1,jobDate2);
				
				int p_from = 0;
				int p_count = 1000;
				int progress = 1;
				while (true) {
					List<Bill> menuxlist = OrderDao.pageTableInvoice(p_from, p_count, jobDate1, jobDate2);
					if(bill_id == null){
						bill_id = "0";
					}
					// The insert result goes into the activity's flag field. A false return ends
					// the main paging early, and the void phase still runs afterward.
					flag = db.addBillToBiilInvoice(menuxlist, Long.parseLong(bill_id));
					
					if (flag) {
						ex = p_from + p_count;
						p_from = p_from + p_count;
						if (ex > tableInvoiceCount) {
							ex = tableInvoiceCount;
						}
						String message = getString(R.string.msg_menux_download_details, tableTotalCount, ex);
						progressValue.message = message;

						progress += fixed;
						floatP += floatd;
						if (floatP > 1) {
							progress += 1;
							floatP -= 1;
						}
						progressValue.progress = progress;
						
						publishProgress(progressValue);
						
						// The loop stops once ex reaches the main-invoice count, at which ex is
						// also capped, so the void pages below carry on from there.
						if(ex >= tableInvoiceCount){
							break;
						}
					} else {
						break;
					}
				}
				if(tableInvoiceVoidCount==0){
					return true;
				}
				// The voided invoices in the range are cleared only when there are some to
				// download.
				db.delInvoceVoidByJobDate(jobDate1,jobDate2);
				int pp_from_ = 0;
				while (true) {
					List<Bill> menuxlist = OrderDao.pageTableInvoiceVoid(pp_from_, p_count, jobDate1, jobDate2);
					if(bill_voidId == null){
						bill_voidId = "0";
					}
					flag = db.addBillToBiilInvoiceVoid(menuxlist, Long.parseLong(bill_voidId));
					
					ex = ex + p_count;
					pp_from_ = pp_from_ + p_count;
					if (ex > tableTotalCount) {
						ex = tableTotalCount;
					}
					String message = getString(R.string.msg_menux_download_details, tableTotalCount, ex);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);
					
					if(ex >= tableTotalCount){
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}
 	}
	
	/**
	 * Same two-phase download, applied to payments and voided payments, with 996 progress units
	 * starting at 4.
	 */
	private class DownLoadPaymentDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			ProgressValue p = new ProgressValue(4, getString(R.string.msg_init));
			DoBusinessOpenHelper db = null;
			try {
				db = new DoBusinessOpenHelper(getApplicationContext());
				String payment_id = db.findPaymentIdByDate(jobDate1,jobDate2);
				String payment_voidId = db.findPaymentVoidIdByDate(jobDate1,jobDate2);
			  	// Here tableTotalCount holds only the main payment count, and TablePaymentCount
			  	// holds the combined total. The loop bounds and messages below follow those
			  	// meanings.
			  	int tableTotalCount = OrderDao.findPaymentCount(jobDate1, jobDate2);
			  	int tableTotalVoidCount = OrderDao.findPaymentVoidCount(jobDate1, jobDate2);
			  	int TablePaymentCount = tableTotalCount + tableTotalVoidCount;
				if (tableTotalCount == 0) {
					return false;
				}
				
				double countd = (double) 996 /(TablePaymentCount / 1000 +1);
				int fixed = (int)Math.floor(countd);
				double floatd = countd - fixed;
				double floatP = 0;
				
				int ex = 0; 
				ProgressValue progressValue = new ProgressValue(4, getString(R.string.msg_menux_download_details, TablePaymentCount, 0));
				publishProgress(progressValue);
				
				db.delPaymentByJobDate(jobDate1,jobDate2);
				
				int p_from = 0;
				int p_count = 1000;
				int progress = 4;
				while (true) {
					List<Payment> menuxlist = OrderDao.pageTablePayment(p_from, p_count, jobDate1, jobDate2);
					if(payment_id == null){
						payment_id = "0";
					}
					db.addPaymentToPayment(menuxlist, Long.parseLong(payment_id));
					
					ex = p_from + p_count;
					p_from = p_from + p_count;
					if (ex > tableTotalCount) {
						ex = tableTotalCount;
					}
					String message = getString(R.string.msg_menux_download_details, TablePaymentCount, ex);
					progressValue.message = message;

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;
					
					publishProgress(progressValue);
					
					if(ex >= tableTotalCount){
						break;
					}
				}
				if(tableTotalVoidCount == 0){
					return true;
				}
				// The voided payments in the range are cleared only when the server has some for
				// it.
				db.delPaymentVoidByJobDate(jobDate1,jobDate2);
				int pp_from_ = 0;
				while (true) {
					List<Payment> menuxlist = OrderDao.pageTablePaymentVoid(pp_from_, p_count, jobDate1, jobDate2);
					if(payment_voidId == null){
						payment_voidId = "0";
					}
					db.addPaymentToPaymentVoid(menuxlist, Long.parseLong(payment_voidId));
					
					ex = ex + p_count;
					pp_from_ = pp_from_ + p_count;
					if (ex > TablePaymentCount) {
						ex = TablePaymentCount;
					}
					String message = getString(R.string.msg_menux_download_details, TablePaymentCount, ex);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);
					
					if(ex >= TablePaymentCount){
						break;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}
 	}
	
	
	
	/**
	 * Replaces the local customer table with the server's customers, 100 per page. A server count
	 * of zero reports failure and leaves the local table untouched.
	 */
	private class DownLoadCustomerDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			Log.d(TAG, "DownLoadCustomerDataTask ...");
			ProgressValue p = new ProgressValue(4, getString(R.string.msg_init));
			CustomerOpenHelper db = null;
			try {
			  	int count = CustomerDao.findCount();
				if (count == 0) {
					return false;
				}
				
				// Spreads 96 units over the pages, added to a start of 4. 250 customers give
				// 250/100+1 = 3 pages of 32 units each, so progress reaches 36, 68 and 100 as ex
				// goes 100, 200, 250.
				double countd = (double) 96 /(count / 100 +1);
				int fixed = (int)Math.floor(countd);
				double floatd = countd - fixed;
				double floatP = 0;
				
				int ex = 0; 
				ProgressValue progressValue = new ProgressValue(4, getString(R.string.msg_menux_download_details, count, 0));
				publishProgress(progressValue);
				
				Log.i(TAG, "query count:" + (count / 100 +1));
				db = new CustomerOpenHelper(getApplicationContext());
				int p_from = 0;
				int p_count = 100;
				int progress = 4;
				// The local table is emptied before the first page is fetched, so a network
				// failure midway leaves it partly filled.
				db.clearCustomer();
				while (true) {
					List<Customer> customerlist = CustomerDao.pagei(p_from, p_count);
					db.addCustomer(customerlist);
					// ex counts customers fetched so far, capped at count for the final short
					// page.
					ex = p_from + p_count;
					p_from = p_from + p_count;
					if (ex > count) {
						ex = count;
					}
					String message = getString(R.string.msg_menux_download_details, count, ex);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);

					if (ex >= count) {
						break;
					}
				}
				
				Log.d(TAG, "end init table ...");
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}
 	}
	
	
	/**
	 * Pushes local data to the server, then refreshes the local customer table from it. It first
	 * sends local orders, invoices and payments with their voided versions, then the customers
	 * flagged for upload, and finally downloads the full customer list.
	 */
	private class UpLoadCustomerDataTask extends AsyncTask<Void, ProgressValue, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			Log.d(TAG, "UpLoadCustomerDataTask ...");
			ProgressValue p = new ProgressValue(4, getString(R.string.msg_init2));
			CustomerOpenHelper db = null;
			DoBusinessOpenHelper db2 = null;
			try {
				// Latest date the server holds for each of the six tables. Each one becomes the
				// date used to select local rows for that table.
				String jobDate1 = OrderDao.findNMaxDate()==null?null:OrderDao.findNMaxDate();
				String jobDate2 = OrderDao.findInvoicMaxDate()==null?null:OrderDao.findInvoicMaxDate();
				String jobDate3 = OrderDao.findPMaxDate()==null?null:OrderDao.findPMaxDate();
				String jobDate4 = OrderDao.findNVoidMaxDate()==null?null:OrderDao.findNVoidMaxDate();
				String jobDate5 = OrderDao.findInvoicVoidMaxDate()==null?null:OrderDao.findInvoicVoidMaxDate();
				String jobDate6 = OrderDao.findPVoidMaxDate()==null?null:OrderDao.findPVoidMaxDate();
				
				db = new CustomerOpenHelper(getApplicationContext());
				db2 = new DoBusinessOpenHelper(getApplicationContext());
			  	List<Customer> elist =db.findUploadCustomer();
				// from is the number of local customers to send. count adds the server's customer
				// count, and countUpload adds from again to form the progress total. With 30 local
				// and 200 server customers, count is 230 and countUpload is 260.
				int from = elist.size();
				int count = from+CustomerDao.findCount();
				int countUpload = count + from;
				double countd = (double) 96 /(countUpload / 100 +1);
				int fixed = (int)Math.floor(countd);
				double floatd = countd - fixed;
				double floatP = 0;
				
				ProgressValue progressValue = new ProgressValue(4, getString(R.string.msg_customer_upload_details, countUpload, 0));
				publishProgress(progressValue);
				
				List<Order> listn = db2.findOrderListByDate(jobDate1);
				if(listn != null){
					listn = db2.findOrderListByDate(jobDate1);
				}
				// Each non-empty list is sent through the matching insert helper. A false result
				// is only logged, and the task continues.
				if(listn !=null && listn.size()>0){
					boolean b1 = insertTableNNNN(listn,"nnnn");
					Log.i("insertTableNNNN", b1 + "");
				}
				
				List<Order> listn_void = db2.findOrderListVoidByDate(jobDate4);
				if(listn_void != null){
					listn_void = db2.findOrderListVoidByDate(jobDate4);
				}
				if(listn_void !=null && listn_void.size()>0){
					boolean b1_void = insertTableNNNN(listn_void,"nnnn_void");
					Log.i("insertTableNNNN_void", b1_void + "");
				}
				
				List<Bill> listInvoic = db2.findInvoicListByDate(jobDate2);
				if(listInvoic !=null && listInvoic.size()>0){
					boolean b2 = insertTableInvoice(listInvoic,"invoice");
					Log.i("insertTableInvoice", b2 + "");
				}
				
				List<Bill> listInvoic_void = db2.findInvoicListVoidByDate(jobDate5);
				if(listInvoic_void !=null && listInvoic_void.size()>0){
					boolean v2 = insertTableInvoice(listInvoic_void,"invoiceVoid");
					Log.i("insertTableInvoice", v2 + "");
				}
				
				List<Payment> listP = db2.findPaymentListByDate(jobDate3);
				if(listP != null){
					listP = db2.findPaymentListByDate(jobDate3);
				}
				if(listP != null && listP.size()>0){
					boolean b3 = insertTablePayment(listP,"payment");
					Log.i("insertTablePayment", b3 + "");
				}
				List<Payment> listP_void = db2.findPaymentListVoidByDate(jobDate6);
				if(listP_void != null){
					listP_void = db2.findPaymentListVoidByDate(jobDate6);
				}
				if(listP_void != null && listP_void.size()>0){
					boolean b3_void = insertTablePayment(listP_void,"paymentVoid");
					Log.i("insertTablePayment", b3_void + "");
				}
				
				
				Log.i(TAG, "query count:" + (countUpload / 100 +1));
				int p_from = 0;
				int p_count = 100;
				int progress = 4;
				int uploaded = 0;
				// Sends the locally added customers to the server, one page at a time
				while (true) {
					// Sends at most 100 customers per pass, starting at p_from. With no local
					// customers the inner loop does nothing, and the outer loop ends after one
					// pass.
					for (int j = 0; j < p_count && p_from + j < from; j++) {
						// Each local customer is copied into a Bill, the type that
						// OrderDao.addCustomer takes. Null credit fields are sent as empty
						// strings.
						Bill customer = new Bill();
						Customer c = elist.get(p_from + j);
						customer.setCrtel(c.getPhone());
						customer.setCrname(c.getShipname());
						customer.setCraddress(c.getShipto());
						customer.setMemoeng(c.getMarktxt());
						customer.setDeliveryfee(c.getDeliveryfee()+"");
						customer.setPickdelitime(c.getPickdelitime());
						customer.setCreditCard(StringUtils.ifNull(c.getCreditcard(), ""));
						customer.setCreditExpire(StringUtils.ifNull(c.getCreditexpire(), ""));
						customer.setCreditCVV(StringUtils.ifNull(c.getCreditcvv(), ""));
						OrderDao.addCustomer(customer);
					}
					// p_from is capped at from, so the loop ends exactly when every local customer
					// has been sent.
					p_from = p_from + p_count;
					if (p_from > from) {
						p_from = from;
					}
					uploaded += p_from;
					String message = getString(R.string.msg_customer_upload_details, countUpload, uploaded);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);

					if (p_from >= from) {
						break;
					}
				}
				// Replaces the local customer table with the server's customers
				db.clearCustomer();
				p_from = 0;
				while (true) {
					// Pages of 100 are fetched and added until p_from reaches count, the local
					// plus server total.
					List<Customer> customerlist = CustomerDao.pagei(p_from, p_count);
					db.addCustomer(customerlist);
					p_from = p_from + p_count;
					if (p_from > count) {
						p_from = count;
					}
					uploaded += p_from;
					String message = getString(R.string.msg_customer_upload_details, countUpload, uploaded);
					progressValue.message = (message);

					progress += fixed;
					floatP += floatd;
					if (floatP > 1) {
						progress += 1;
						floatP -= 1;
					}
					progressValue.progress = progress;

					publishProgress(progressValue);

					if (p_from >= count) {
						break;
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			} 
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			finally {
				if (db != null) {
					db.close();
				}
				if(db2 !=null){
					db2.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}
		

		

			/**
			 * Sends each order with the main-table call when tableName is nnnn, otherwise with the
			 * voided-table call. Returns true only if every row went through. It stops at the
			 * first exception, and rows sent before it stay sent.
			 */
			private boolean insertTableNNNN(List<Order> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("nnnn")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addOrderSqlUpDate(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addOrderVoidSqlUpDateSql(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			
			
			
			/**
			 * Same as insertTableNNNN, for invoices: the tag invoice selects the main call, and
			 * any other tag selects the voided one.
			 */
			private boolean insertTableInvoice(List<Bill> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("invoice")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addBillSqlUpDate(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addBillVoidSqlUpDate(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			
			
			/**
			 * Same pattern for payments: the tag payment selects the main call, and any other tag
			 * selects the voided one.
			 */
			private boolean insertTablePayment(List<Payment> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("payment")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addPaymentSqlUpDate(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addPaymentVoidSqlUpDate(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}	
	}
	
	
	
	/**
	 * Uploads local orders, invoices and payments, with their voided versions, to the server.
	 * Progress is fixed at 10, 25, 40, 55, 70, 85 and 100 rather than measured by row count.
	 */
	private class UpLoadOrderDBDataTask extends AsyncTask<Void, ProgressValue, Boolean> {
		
		
			/**
			 * Like the customer task's helper, except that main orders go through
			 * addOrderSqlUpDate2.
			 */
			private boolean insertTableNNNN(List<Order> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("nnnn")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addOrderSqlUpDate2(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addOrderVoidSqlUpDateSql(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			
			
			
			/**
			 * Same behaviour as the invoice helper in UpLoadCustomerDataTask.
			 */
			private boolean insertTableInvoice(List<Bill> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("invoice")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addBillSqlUpDate(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addBillVoidSqlUpDate(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
			
			
			/**
			 * Same behaviour as the payment helper in UpLoadCustomerDataTask.
			 */
			private boolean insertTablePayment(List<Payment> eList, final String tableName) {
				boolean flag = false;
				try {
					if(tableName.equals("payment")){
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addPaymentSqlUpDate(eList.get(i));
						}
					}else{
						for (int i = 0; i < eList.size(); i++) {
							OrderDao.addPaymentVoidSqlUpDate(eList.get(i));
						}
					}
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
	
		@Override
		protected Boolean doInBackground(Void... voids) {
			Log.d(TAG, "UpLoadOrderDataTask ...");
			ProgressValue p = new ProgressValue(4, getString(R.string.msg_init2));
			DoBusinessOpenHelper db = null;
			try {
				// The server's latest date for each table decides which local rows are sent.
				String jobDate1 = OrderDao.findNMaxDate();
				String jobDate2 = OrderDao.findInvoicMaxDate();
				String jobDate3 = OrderDao.findPMaxDate();
				String jobDate4 = OrderDao.findNVoidMaxDate();
				String jobDate5 = OrderDao.findInvoicVoidMaxDate();
				String jobDate6 = OrderDao.findPVoidMaxDate();
				db = new DoBusinessOpenHelper(getApplicationContext());
               	
				// Published before each step, so the bar shows the step being started.
				publishProgress(new ProgressValue(10, "nnnn表上传中"));
				List<Order> listn = db.findOrderListByDate(jobDate1);
				if(listn !=null && listn.size()>0){
					boolean b1 = insertTableNNNN(listn,"nnnn");
					Log.i("insertTableNNNN", b1 + "");
				}
				publishProgress(new ProgressValue(25, "nnnn_void上传中"));
				List<Order> listn_void = db.findOrderListVoidByDate(jobDate4);
				if(listn_void !=null && listn_void.size()>0){
					boolean b1_void = insertTableNNNN(listn_void,"nnnn_void");
					Log.i("insertTableNNNN_void", b1_void + "");
				}
				publishProgress(new ProgressValue(40, "invoice上传中"));
				List<Bill> listInvoic = db.findInvoicListByDate(jobDate2);
				if(listInvoic !=null && listInvoic.size()>0){
					boolean b2 = insertTableInvoice(listInvoic,"invoice");
					Log.i("insertTableInvoice", b2 + "");
				}
				
				publishProgress(new ProgressValue(55, "invoiceVoid上传中"));
				List<Bill> listInvoic_void = db.findInvoicListVoidByDate(jobDate5);
				if(listInvoic_void !=null && listInvoic_void.size()>0){
					boolean v2 = insertTableInvoice(listInvoic_void,"invoiceVoid");
					Log.i("insertTableInvoice", v2 + "");
				}
				publishProgress(new ProgressValue(70, "invoiceVoid上传中"));
				List<Payment> listP = db.findPaymentListByDate(jobDate3);
				if(listP != null && listP.size()>0){
					boolean b3 = insertTablePayment(listP,"payment");
					Log.i("insertTablePayment", b3 + "");
				}
				
				publishProgress(new ProgressValue(85, "invoiceVoid上传中"));
				List<Payment> listP_void = null;
				if(db.findPaymentListVoidByDate(jobDate6) !=null){
					listP_void = db.findPaymentListVoidByDate(jobDate6);
				}
				if(listP_void != null && listP_void.size()>0){
					boolean b4 = insertTablePayment(listP_void,"paymentVoid");
					Log.i("insertTablePayment", b4 + "");
				}
				
				
				publishProgress(new ProgressValue(100, "完成"));
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			} 
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			finally {
				if (db != null) {
					db.close();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(getApplicationContext(), "SUCESSS");
			} else {
				ToastUtils.showFailure(getApplicationContext(), "FAILURE");
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... values) {
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}
		
 	}
	
	
	
	/**
	 * Asks for the image server address, checks it, stores it and starts DownlaodUpdateTask. When
	 * a server host is configured, the prompt is prefilled with it; otherwise the prompt takes a
	 * host that is used on port 8181.
	 */
	private void downloadMenuImageCheck(){
		requestFileInfo = new RequestFileInfo();
		requestFileInfo.saveFilePath = this.downloadPath.returnPicDownloadPath(getApplicationContext());
		
		// Whether the configured server host is empty decides which of the two prompts is shown.
		ip = DiSettings.getIpValue(getApplicationContext()).host;
		if(ip != null && ! ip.equals("")){
			edit=new EditText(getApplicationContext());
			edit.setText(ip);
			AlertDialog.Builder alert=new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.set_menupic_ip_tit))
			.setView(edit)
			.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ip = edit.getText().toString();
					IpValue servInfo = DiSettings.getIpValue(getApplicationContext());
					// With a colon, the text is read as host and port. Only the part before the
					// first colon must be an IPv4 address, and the base URL keeps the typed port:
					// http, then the typed text, then /menupic.
					if(ip.contains(":")){
						int p = ip.indexOf(":");
						String host = ip.substring(0, p);
						if(StringUtils.isIpv4(host)){
							// Only the host is saved under set_menupic_ip, while the static field
							// keeps the full host:port text.
							DiSettings.putString("set_menupic_ip", host);
							DiSettings.set_menupic_ip = edit.getText().toString();
							requestFileInfo.fileParentUrl = "http://"+ip+"/menupic";
							requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
							// showDialog must come before the task. On first use it calls
							// onCreateDialog, which assigns mProgressDialog, and the task's
							// callbacks update that dialog.
							showDialog(DIALOG_DOWNLOADIMAGES);
							new DownlaodUpdateTask().execute(requestFileInfo);
						}else{
							showToast();
						}
					}else{
						// An empty entry falls back to the configured server host on port 8181,
						// and the field is refilled with that host.
						if(ip.equals("")){
							edit.setText(servInfo.host);
							DiSettings.putString("set_menupic_ip", ip);
							DiSettings.set_menupic_ip = edit.getText().toString();
							requestFileInfo.fileParentUrl = "http://"+servInfo.host+":"+8181+"/menupic";
							requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
							showDialog(DIALOG_DOWNLOADIMAGES);
							new DownlaodUpdateTask().execute(requestFileInfo);
						}else{
							// A bare IPv4 host is used on port 8181; anything else only shows the
							// error toast.
							if(StringUtils.isIpv4(ip)){
								DiSettings.putString("set_menupic_ip", edit.getText().toString());
								DiSettings.set_menupic_ip = edit.getText().toString();
								requestFileInfo.fileParentUrl = "http://"+ip+":"+8181+"/menupic";
								requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
								showDialog(DIALOG_DOWNLOADIMAGES);
								new DownlaodUpdateTask().execute(requestFileInfo);
							}else{
								showToast();
							}
						}
						
					}
					}
			})
			.setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
		}else{
			edit = new EditText(getApplicationContext());
			IpValue servInfo = DiSettings.getIpValue(getApplicationContext());
			edit.setText(servInfo.host);
			AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
			alert1.setTitle(getString(R.string.set_menupic_ip_tit))
			.setView(edit)
			.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					IpValue servInfo = DiSettings.getIpValue(getApplicationContext());
					// Reached only when no host was configured, so ip is still empty here and the
					// entered host is used on port 8181.
					if(StringUtils.ifNull(ip, "").equals("")){
						DiSettings.putString("set_menupic_ip", edit.getText().toString());
						DiSettings.set_menupic_ip = edit.getText().toString();
						ip=edit.getText().toString();
						requestFileInfo.fileParentUrl = "http://"+ip+":"+8181+"/menupic";
						requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getApplicationContext());
						showDialog(DIALOG_DOWNLOADIMAGES);
						new DownlaodUpdateTask().execute(requestFileInfo);
					}
				}
			}).setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
		}
    }
	
	/**
	 * Mutable pair passed to DownlaodUpdateTask: the local folder for saved files, and the base
	 * URL that file names are appended to.
	 */
	public class RequestFileInfo{
		public String saveFilePath;
		public String fileParentUrl;
		public RequestFileInfo(){
			
		}
	}
	
	/**
	 * Downloads each menu item's picture and text file from the base URL into the save folder. It
	 * records, for each item in the menu database, whether the picture was fetched, and reports
	 * progress and speed to mProgressDialog.
	 */
	private class DownlaodUpdateTask extends AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult> {
		@Override
		protected BasicCallResult doInBackground(RequestFileInfo... param) {
			Log.d(TAG, "start doInBackground!");
			int total = 0;
			int upgrade = 0;
			int downloaded = 0;
			int totalFileSize = 0;
			RequestFileInfo ri = param[0];
			ProgressValue p = new ProgressValue(0, getString(R.string.msg_fetching_menu));
			publishProgress(p);
			// A null menu list fails the task at once.
			List<Menux> menux = updateMenux();
			if(menux == null){
				dismissDialog(DIALOG_DOWNLOADIMAGES);
				return new BasicCallResult("Can not get menu data! ", false);
			}
			File dir = new File(ri.saveFilePath);
			// The whole save folder is deleted and recreated, so images from earlier downloads are
			// gone before the new ones arrive.
			StringUtils.DeleteFolder(dir.getPath());
			if(!dir.exists()){
				dir.mkdirs();
			}
			
			total = menux.size();
			long startTm = System.currentTimeMillis();
			for (Menux mp : menux) {
				// Once Cancel sets off to false, the remaining items are passed over without any
				// request, and the task still returns success.
				if(off){
					upgrade += 1;
					int it=0;
					// Two passes per item. Pass 0 fetches the picture name; pass 1 fetches the
					// text file derived from picnameTxt by lower-casing it and changing .jpg to
					// .txt, so Dish.JPG becomes dish.txt. Empty names are skipped.
					while (it<2) {
						try {
							String picname;
							if(it==0){
								picname= mp.getPicname();
							}else{
								picname= mp.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");
							}
							if(StringUtils.isNotEmpty(picname)){
								// The name is URL-encoded as UTF-8 and appended to the base URL
								// after a separator, which is / on Android.
								URL url = new URL(ri.fileParentUrl+ File.separator + URLEncoder.encode(picname, "UTF-8"));
								HttpURLConnection con = (HttpURLConnection)url.openConnection();
								// Connection attempts give up after 20 seconds.
								con.setConnectTimeout(20000);
								if (con == null) {
									new BasicCallResult("Can not get menu data! ", false);
								}
								if (con.getResponseCode() == -1) {
									new BasicCallResult("Can not get menu data! ", false);
								}
								Log.i(TAG, "response code:" + con.getResponseCode());
								String message = "";
								// On HTTP 200 the item is marked as having a picture before the
								// file is written. The body is then streamed in 1 KB chunks to
								// saveFilePath/picname. Each saved file, picture or text, adds one
								// to downloaded.
								if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
									totalFileSize += con.getContentLength();
									message = getString(R.string.msg_download_menuimage)+"  "+picname;
									try {
										mdb.updatepicstatusbyMenuguid(mp.getMenuguid(), true);
										InputStream is = con.getInputStream();
										FileOutputStream fos = null;
										try {
										File pic_desFile = new File(ri.saveFilePath+ File.separator);
										if(!pic_desFile.exists()){
											pic_desFile.mkdir();
										}
										File desFile = new File(pic_desFile, picname);
										fos = new FileOutputStream(desFile);
										byte[] data = new byte[1024];
										int bytesRead = -1;
										Log.d(TAG, "preper buffer!");
										while ((bytesRead = is.read(data)) > 0) {
											fos.write(data, 0, bytesRead);
											Log.d(TAG, "start fos.write!");
										}
										fos.flush();
										} finally {
											if (fos != null) {
												fos.close();
											}
											is.close();
											con.disconnect();
										}
										downloaded++;
									} catch (MalformedURLException e) {
										e.printStackTrace();
										return new BasicCallResult("Wrong url! ", false);
									} catch (IOException e) {
										e.printStackTrace();
										return new BasicCallResult(" " + e.getLocalizedMessage(), false);
									} catch (Exception ex) {
										ex.printStackTrace();
										return new BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false);
									}
								}else{
									// Any other status clears the picture flag only if no local
									// file for the item exists, and reports the image as not
									// found.
									if(!StringUtils.picFileIsExists(mp, getApplicationContext())){
										mdb.updatepicstatusbyMenuguid(mp.getMenuguid(), false);
									}
									message = getString(R.string.msg_download_menuimage)+"  "+getString(R.string.msg_image_not_find);
								}
								// tm is elapsed milliseconds, so bytes per millisecond serves as
								// the KB/s figure. 512000 bytes after 4000 ms shows 128.00Kb/S and
								// 4.0 S.
								float tm = System.currentTimeMillis() - startTm;
								float b = tm / 1000;
								float av = totalFileSize * 1.0f / tm;
								String messageTemplate = "%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ";
								message = String.format(messageTemplate, message, upgrade, total, av, b);
								p.message = (message);
								// Percent of items processed, not of files. Item 3 of 12 gives 25,
								// and both passes of an item report the same value.
								p.progress = (int) (1.0f * upgrade / total * 100);
								publishProgress(p);
							}
						} catch (IOException ex) {
							ex.printStackTrace();
							return new BasicCallResult("Can not get menu data! ", false);
						}
						it++;
					}
				}
			}
			BasicCallResult result = new BasicCallResult("download finish!", true);
			// data is the number of menu items and data2 the number of files saved, both as
			// strings for onPostExecute.
			result.data=total+"";			
			result.data2=String.valueOf(downloaded);
			return result;
		}

		
		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				Log.d(TAG, "download menu image success!");
				mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
				// Fewer saved files than menu items shows a long toast with both counts. off is
				// then reset so the next download is not skipped.
				if(Integer.parseInt(result.data) > Integer.parseInt(result.data2) ){
					ToastUtils.showLong(getApplicationContext(), 
							getString(R.string.msg_download_finish, result.data+"",result.data2+""));
				}
				off = true;
			} else {
				dismissDialog(DIALOG_DOWNLOADIMAGES);
				Log.d(TAG, "download menu image failed!");
				ToastUtils .showFailure(getApplicationContext(), result.message);
			}
			
			// Whatever the outcome, the download_menu_image flag is cleared and the dialog is
			// dismissed.
			DiSettings.putBoolean("download_menu_image", false);
			dismissDialog(DIALOG_DOWNLOADIMAGES);
		}

		@Override
		protected void onProgressUpdate(ProgressValue... p) {
			Log.d(TAG, p[0].toString());
			mProgressDialog.setProgress(p[0].progress);
			mProgressDialog.setMessage(p[0].message);
		} 
		
	}
	
	/**
	 * Returns the menu rows that the image task works through, read from the menu database.
	 */
	private List<Menux> updateMenux() {
		return mdb.menupiceFindAll();
	}
	
	
	/**
	 * Builds the dialogs requested through showDialog. Android calls it once per id and reuses the
	 * dialog afterwards.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
    	switch (id) {
    	case DIALOG_DOWNLOADIMAGES:
    		Log.d(TAG, "start create dialog!");
    		mProgressDialog = new ProgressDialog(this);
    		mProgressDialog.setMessage("Downloading image...");
    		mProgressDialog.setIcon(R.drawable.ic_menu_info_details);	
    		mProgressDialog.setTitle(R.string.title_wait);
    		mProgressDialog.setProgress(0);
    		mProgressDialog.setIndeterminate(false);
    		mProgressDialog.setMax(100);
    		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.setCanceledOnTouchOutside(false);
    		// Cancel sets off to false. The running task sees it at the next menu item rather than
    		// stopping the current file.
    		mProgressDialog.setButton(getString(com.zenvevo.olapaysdk.R.string.cancel), new DialogInterface.OnClickListener() {
    			
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				off = false;
    				
    			}
			});
    		return mProgressDialog;
    	case DIALOG_LISTCHOS:
    		// Preselects the entry from the stored menu language: 1 selects the first entry and 2
    		// the second.
    		int selected = StringUtils.txtToInt(DiSettings.pref_menu_language) - 1;
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(R.string.title_pref_menu_lanugage);
    		builder.setSingleChoiceItems(new String[]{"Default language\n        Select and run application again.\n\n",
    				"第二语言\n        选择后，请重新运行程序.\n\n"}, selected, new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				String menuLang;
    				// The first entry stores menu language 1 and the second stores 2. The title,
    				// application setting and result code are then updated as in the menu-language
    				// listener.
    				if (which == 0) {
    					menuLang = "1";
    				} else if (which == 1) {
    					menuLang = "2";
    				} else {
    					menuLang = "";
    				}
    				DiApplication.setPrefMenuLang(menuLang);
    				DiSettings.putString("pref_menu_languages", menuLang);
    				ListPreference menuLangPref = (ListPreference) findPreference("pref_menu_languages");
    				menuLangPref.setTitle(getString(R.string.title_pref_menu_lanugage)+StringUtils.iif("".equals(menuLang.toUpperCase()), "" , " ("+menuLang.toUpperCase()+")"));
    				setNewMenuLangFlag = 1;
    				if(setNewLangFlag == 1){
    					Intent data = new Intent();
    					data.putExtra("setNewLangFlag", "1");
    					setResult(16, data);
    				}else{
    					Intent data = new Intent();
    					data.putExtra("setNewMenuLangFlag", "1");
    					setResult(20, data);
    				}
    				dialog.dismiss();
    			}
    		}).setPositiveButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).create();
    		AlertDialog listDialog = builder.create();
    		listDialog.setCanceledOnTouchOutside(false);
    		return listDialog;
	    
	    default :
	    	return null;
	    }
    }
	
	/**
	 * Error toast shown when the entered image host is not a valid IPv4 address.
	 */
	public void showToast(){
		ToastUtils.show(getApplicationContext(),getString(R.string.text_dialog_menupic_erre), Toast.LENGTH_SHORT);	
	}
	
	/**
	 * Copies fromFile to toFile in 1 KB blocks. It returns quietly when the source is missing, is
	 * not a regular file or cannot be read. Missing parent folders are created, and any copy error
	 * is only logged.
	 */
	public static void copyfile(File fromFile, File toFile,Boolean rewrite ){
		if(!fromFile.exists()){
			return;
		}
		if(!fromFile.isFile()){
			return;
		}
		if(!fromFile.canRead()){
			return;
		}
		if(!toFile.getParentFile().exists()){
			toFile.getParentFile().mkdirs();
		}
		// With rewrite true, an existing target is deleted first. With false, the FileOutputStream
		// still truncates the target and overwrites it.
		if(toFile.exists() && rewrite){
			toFile.delete();
		}
			try {
				java.io.FileInputStream fosfrom = new java.io.FileInputStream(fromFile);
				java.io.FileOutputStream fosto = new FileOutputStream(toFile);
				byte[] bt = new byte[1024];
				int c;
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt,0,c);
				}
				fosfrom.close();
				fosto.close();
			} catch (Exception ex) {
				Log.e("readfile", ex.getMessage());
			}
		}
	
	/**
	 * Copies five local database files into a folder under external storage, overwriting earlier
	 * backups. It runs on a background thread and shows no result.
	 */
	public class BackupTask extends AsyncTask<String,Void,Integer>{
		private static final String COMMAND_BACKUP ="backupDatabase";
		public static final String COMMAND_RESTORE ="restroeDatabase";
		private Context mContext;
		
		public BackupTask(Context context){
			mContext  =context;
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			File dataDb = mContext.getDatabasePath("/data/data/cn.braretra.client.guilin/databases/dinatouch_dobusiness.db");
			File backupDb = new File(Environment.getExternalStorageDirectory(), "/dinatouch/dinatouch_dobusiness.db");
			copyfile(dataDb, backupDb, true);
			
			File dataDb2 = mContext.getDatabasePath("/data/data/cn.braretra.client.guilin/databases/dinatouch_informationlogin.db");
			File backupDb2 = new File(Environment.getExternalStorageDirectory(), "/dinatouch/dinatouch_informationlogin.db");
			copyfile(dataDb2, backupDb2, true);
			
			File dataDb3 = mContext.getDatabasePath("/data/data/cn.braretra.client.guilin/databases/dinatouch_customer.db");
			File backupDb3 = new File(Environment.getExternalStorageDirectory(), "/dinatouch/dinatouch_customer.db");
			copyfile(dataDb3, backupDb3, true);
			
			File dataDb4 = mContext.getDatabasePath("/data/data/cn.braretra.client.guilin/databases/dinatouch_4show.db");
			File backupDb4 = new File(Environment.getExternalStorageDirectory(), "/dinatouch/dinatouch_4show.db");
			copyfile(dataDb4, backupDb4, true);
			
			File dataDb5 = mContext.getDatabasePath("/data/data/cn.braretra.client.guilin/databases/dinatouch.db");
			File backupDb5 = new File(Environment.getExternalStorageDirectory(), "/dinatouch/dinatouch.db");
			copyfile(dataDb5, backupDb5, true);
			
			return null;
		}
		
		@SuppressWarnings("unused")
		private void fileCopy (File src, File dst) throws IOException{
			FileChannel inChannel = new FileInputStream(src).getChannel();   
			FileChannel outChannel = new FileOutputStream(dst).getChannel();
			try{
				inChannel.transferTo(0, inChannel.size(), outChannel);
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				if(inChannel !=null){
					inChannel.close();
				}
				if(outChannel != null){
					outChannel.close();
				}
			}
		}
	}

	/**
	 * Sends the settings SQL to the server, then the printer-list SQL if any local printers exist,
	 * behind a loading dialog.
	 */
	private class setSettingTask extends AsyncTask<String, ProgressValue, String> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is created on the UI thread before the background work and
			// dismissed in onPostExecute.
			loadDialog = new LoadDialog(DiPreferenceActivity.this);
			loadDialog.show();
		}
	
		@Override
		protected String doInBackground(String... params) {
			String entity = null;
			try {
				// The result of the settings call decides which toast appears. An exception in the
				// later printer upload is logged but does not change it.
				entity = InformationDao.setSetting(params[0]);
				List<Printer> printlist = getPrinterInfo();
				if(printlist != null && printlist.size() > 0){
					String sql = sqlForuUploadPrintList(printlist);
					InformationDao.setSetting(sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return entity;
		}

		@Override
		protected void onPostExecute(String result) {
			loadDialog.dismiss();
			// A null result, whether from an exception or a null reply, shows the network-error
			// toast.
			if (result != null) {
				ToastUtils.showSuccess(getApplicationContext(), getResources().getString(R.string.upload_success));
			} else {
				ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.net_error));
			}
		}
	
	}
	
	private class AlterTipTask extends AsyncTask<String, String, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(DiPreferenceActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				InformationDao.alterTip(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(DiPreferenceActivity.this, R.string.msg_edit_success);
				DiSettings.putBoolean("tip_fixed_value", true);
				DiSettings.tip_fixed_value = true;
			} else {
				ToastUtils.showFailure(DiPreferenceActivity.this, R.string.msg_have_no_connect);
				DiSettings.putBoolean("tip_fixed_value", false);
				DiSettings.tip_fixed_value = false;
			}
		}

	}
	
	
	/**
	 * One code and name pair read from the server settings table.
	 */
	class MySetting{
		String code;
		String name;
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Downloads the server's settings and printers. The settings are applied in onPostExecute,
	 * which then returns result 1014 and closes this screen.
	 */
	private class getSettingTask extends AsyncTask<Void, ProgressValue, List<MySetting>> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(DiPreferenceActivity.this);
			loadDialog.show();
		}

		@Override
		protected List<MySetting> doInBackground(Void... voids) {
			List<MySetting> eList = new ArrayList<DiPreferenceActivity.MySetting>();
			String kvdSetting = "";
			List<MySetting> entity = null;
			try {
				kvdSetting = InformationDao.getKvdSetting();
				StringDataSet sds = new StringDataSet(kvdSetting);
				int record_count = sds.recordCount();
				for (int j = 0; j < record_count; j++) {
					MySetting ms = new MySetting();
					// StringDataSet records are numbered from 1, so row j is record j+1.
					sds.recordNo = j + 1;
					String code = sds.fieldValues("code");
					String name = sds.fieldValues("name");
					ms.setCode(code);
					ms.setName(name);
					eList.add(ms);
				}
				entity = eList;
			} catch (Exception e) {
				entity = null;
				e.printStackTrace();
			}
			
			try {
				iloh = new InformationLoginOpenHelper(getApplicationContext());
				List<Printer> printlist_old = new ArrayList<Printer>();
				printlist_old = iloh.findPrinterList();
				
				List<Printer> printlist = new ArrayList<Printer>();
				
				String Printerstring = InformationDao.getPrinterInfo();
				StringDataSet pDataSet = new StringDataSet(Printerstring);
				final int log_count = pDataSet.recordCount();
				for (int i = 0; i < log_count; i++) {
					Printer printer = new Printer();
					pDataSet.recordNo = i + 1;
					printer.setIp(pDataSet.fieldValues("ip"));
					printer.setNumber(pDataSet.fieldValues("number"));
					printer.setPort(pDataSet.fieldValues("port"));
					printer.setCommand(pDataSet.fieldValues("command"));
					printer.setBeep(pDataSet.fieldValues("beep"));
					printer.setLang(pDataSet.fieldValues("lang"));
					printer.setShift(pDataSet.fieldValues("shift"));
					printer.setFloor(pDataSet.fieldValues("floor"));
					printer.setBilingual(pDataSet.fieldValues("bilingual"));
					printer.setDefaultone(pDataSet.fieldValues("defaultone"));
					printer.setTwo(pDataSet.fieldValues("two"));
					printer.setPaperwidth(pDataSet.fieldValues("paperwidth"));
					printer.setFont(pDataSet.fieldValues("font"));
					printer.setPageorder(pDataSet.fieldValues("pageorder"));
					// Any local printer whose number matches a downloaded one is deleted, then all
					// downloaded printers are added in one batch. Local printers absent from the
					// server are kept.
					for(int y = 0 ; y < printlist_old.size(); y++){
						if(printer.getNumber().equals(printlist_old.get(y).getNumber())){
							iloh.delPrinter(printer.getNumber());
						}
					}
					printlist.add(printer);
				}
				if(printlist.size() != 0){
					iloh.addSomePrinter(printlist);
				}
				iloh.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return entity;
		}
	
		@Override
		protected void onPostExecute(List<MySetting> result) {
			loadDialog.dismiss();
			// An empty but non-null list shows no toast and leaves the screen open.
			if (result != null && result.size()>0) {
				ToastUtils.showSuccess(getApplicationContext(), getResources().getString(R.string.sync_success));
				for (int i = 0; i < result.size(); i++) {
					String code = result.get(i).getCode();
					String name = result.get(i).getName();
					// Only codes starting with A_, the prefix added by saveSetting, are applied,
					// stored under the name that follows the prefix.
					String keysance = code.substring(0,2);
					if(keysance.equals("A_")){
						String codeName = code.substring(2, code.length());
						// The strings true and false become booleans, a few named keys are parsed
						// as int or long, and everything else is stored as a string. A_ppWidth
						// with 40 becomes an int ppWidth of 40, and A_dual_mode with true becomes
						// a boolean.
						if(name.equals("true")){
							DiSettings.putBoolean(codeName, true);
						}else if(name.equals("false")){
							DiSettings.putBoolean(codeName, false);
						}else{
								// These four keys are stored as int and the next five as long. A
								// value that is not a number throws from parseInt or parseLong.
								if(codeName.equals("adv_begin_time") || codeName.equals("minimum_charge") || codeName.equals("ppWidth") || codeName.equals("auto_exit_time")){
									DiSettings.putInt(codeName, Integer.parseInt(name));
								}else if(codeName.equals("install_count")|| codeName.equals("set_time_view_heretogo_transparent")|| codeName.equals("kvd_print_textsize")|| codeName.equals("kvd_print_showlang")|| codeName.equals("set_printer_port")){
									DiSettings.putLong(codeName, Long.parseLong(name));
								}else{
									// If storing as text throws, the value is retried as an int
									// and then as a long; a final failure is ignored.
									try {
										DiSettings.putString(codeName, name);
									} catch (Exception e) {
										try {
											DiSettings.putInt(codeName, Integer.parseInt(name));
										} catch (Exception ex) {
											try {
												DiSettings.putLong(codeName, Long.parseLong(name));
											} catch (Exception exx) {
												try {
													DiSettings.putInt(codeName, Integer.parseInt(name));
												} catch (Exception e2) {
												}
											}
										}
									}
								}
						}
					}
				}
            	// DiSettings.init runs only after every value is written. Result 1014 then tells
            	// the caller the settings were replaced, and the screen closes.
            	DiSettings.init(DiPreferenceActivity.this);
				setResult(1014);
				DiPreferenceActivity.this.finish();
			} else if(result == null){
				ToastUtils.showFailure(getApplicationContext(), "NO DATA");
			}
		}
	
	}
	
}
