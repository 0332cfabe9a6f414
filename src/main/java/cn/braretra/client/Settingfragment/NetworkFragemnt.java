/*
 * Builds a settings tab for POS, drawer, floor, quantity, printer, language and menu-image
 * options, and keeps each on-screen label in step with its stored value. onCreateView opens
 * preferences and calls initData, which reads DiSettings into label suffixes and binds the
 * checkboxes. onClick sends each label to a text or choice dialog that writes back through
 * DiSettings or DiApplication. The image download runs from downloadMenuImageCheck, which picks a
 * host and shows the progress dialog, to DownlaodUpdateTask, which reads menu rows through mdb and
 * fetches files over HTTP. The task and the dialog callbacks share mProgressDialog,
 * requestFileInfo, ip and the cancel flag off.
 */
package cn.braretra.client.Settingfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import androidx.fragment.app.FragmentActivity;

import cn.braretra.client.activity.PrinterInfoActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.Code;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Click and check handlers are registered in initData and initCheckBoxView; the SeekBar callbacks
 * at the end have empty bodies.
 */
public class NetworkFragemnt extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	/** The activity that hosts this tab, or null while it is detached. */
	public FragmentActivity getLifecycleActivity() {
		return getActivity();
	}

	/**
	 * Created by showDialog for DIALOG_DOWNLAOD_IMAGE_PROGRESS, updated by the task's
	 * onProgressUpdate and closed by dismissDialog; it stays null until the first download starts.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Opened in initData and closed in onDestroy; it supplies the Menux rows the download loop
	 * walks.
	 */
	private MenuxCatxOpenHelper mdb;
	private LayoutInflater mInflater;
	private SharedPreferences MyPreferences;
	/**
	 * Shared editor; saveData commits each checkbox change as soon as it is made.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Filled by getCheckBoxs; each ViewModel is also set as the tag of its checkbox, so
	 * onCheckedChanged can find the save flag.
	 */
	private List<ViewModel> listChecks = new ArrayList<ViewModel>();
	private TextView tv_set_pos, tv_set_drawer, tv_set_floor ,tv_set_qty_show, tv_set_printerInfo;
	private TextView tv_download_menu_image, tv_pref_app_languages, tv_pref_menu_languages;
	private TextView tv_select_printer, tv_set_printer_list;
	
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	/**
	 * Recreated on every downloadMenuImageCheck call; the dialog callbacks fill in its URL before
	 * the task runs.
	 */
	private RequestFileInfo requestFileInfo;
	/**
	 * Holds either DiSettings.set_menupic_ip or the text last entered in the host dialog.
	 */
	private String ip = "";
	private EditText edit;
	private String lang = "";
	/**
	 * Position preselected in the app-language list; it starts at 0 and keeps the last tapped item
	 * for later openings of the dialog in this instance.
	 */
	private int index;
	
	/**
	 * Set to 1 once the app language is changed here. showDialog(DialogUtil.DIALOG_SELECT_MENUX_LANGUAGE) reads it to decide which
	 * result code to send.
	 */
	private int setNewLangFlag = 0;
	private int setNewMenuLangFlag = 0;
	private static final String TAG = "NetworkFragemnt";
	/**
	 * The download loop checks this before each menu row; the progress dialog's button sets it to
	 * false, and onPostExecute sets it back to true only when the result is ok.
	 */
	private boolean off = true;
	
	/**
	 * Returns a new fragment with no arguments; nothing is read from a Bundle.
	 */
	public static NetworkFragemnt getIntanse(){
		return new NetworkFragemnt();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mInflater = inflater;
		View view = inflater.inflate(R.layout.setting_network_buttonlistview_fragment_layout, container, false);
		// The editor has to exist before initData runs, because checkbox changes go through
		// saveData.
		MyPreferences = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity().getApplicationContext());
		editor = MyPreferences.edit();
		initData(view);
		return view;
	}
	
	/**
	 * Finds each view, attaches this fragment as listener, and shows stored values as a suffix on
	 * the label, for example a title followed by " (A1)".
	 */
	private void initData(View view){
		tv_set_pos = (TextView)view.findViewById(R.id.tv_set_pos);
    	tv_set_pos.setOnClickListener(this);
    	String set_pos_id = DiSettings.getString("set_pos_id");
    	// The stored value is shown upper-cased in parentheses; an empty value leaves the bare
    	// title. For example, set_pos_id "a1" shows the POS title plus " (A1)".
    	if("" != set_pos_id){
    		tv_set_pos.setText(getString(R.string.set_pos_tit)+ StringUtils.iif("".equals(set_pos_id.toString().toUpperCase()), "", " (" + set_pos_id.toString().toUpperCase()+")"));
    	}
    	tv_set_drawer = (TextView)view.findViewById(R.id.tv_set_drawer);
    	tv_set_drawer.setOnClickListener(this);
    	String set_drawer_id = DiSettings.getString("set_drawer_id");
    	if("" != set_drawer_id){
    		tv_set_drawer.setText(getString(R.string.set_drawer_tit)+ StringUtils.iif("".equals(set_drawer_id.toString().toUpperCase()), "", " (" + set_drawer_id.toString().toUpperCase()+")"));
    	}
    	tv_set_floor = (TextView)view.findViewById(R.id.tv_set_floor);
    	tv_set_floor.setOnClickListener(this);
    	String set_floor_number = DiSettings.getString("set_floor_number");
    	if("" != set_floor_number){
    		tv_set_floor.setText(getString(R.string.set_floor_tit)+ StringUtils.iif("".equals(set_floor_number.toString().toUpperCase()), "", " (" + set_floor_number.toString().toUpperCase()+")"));
    	}
		tv_set_qty_show = (TextView)view.findViewById(R.id.tv_set_qty_show);
		tv_set_qty_show.setOnClickListener(this);
		tv_select_printer = (TextView)view.findViewById(R.id.tv_select_printer);
		tv_set_printer_list = (TextView)view.findViewById(R.id.tv_set_printer_list);
		tv_set_printer_list.setOnClickListener(this);
		String printer_list = DiSettings.getString("printer_list");
    	// Unlike the other labels, the printer list is shown exactly as stored, without
    	// upper-casing.
    	if("" != printer_list){
    		tv_select_printer.setText(getLifecycleActivity().getString(R.string.title_select_printer)+ StringUtils.iif("".equals(printer_list), "", " (" + printer_list+")"));
    	}
    	// The printer-list entry can only be edited while select_printer is on; onCheckedChanged
    	// keeps it in sync afterwards.
    	if(DiSettings.getBoolean("select_printer")){
			tv_set_printer_list.setEnabled(true);
		}else{
			tv_set_printer_list.setEnabled(false);
		}

		tv_set_printerInfo = (TextView)view.findViewById(R.id.tv_set_printerInfo);
		tv_set_printerInfo.setOnClickListener(this);
    	
		tv_download_menu_image = (TextView)view.findViewById(R.id.tv_download_menu_image);
		tv_download_menu_image.setOnClickListener(this);
		
		// The helper must exist before any download, since updateMenux reads from it.
		mdb = new MenuxCatxOpenHelper(getLifecycleActivity().getApplicationContext());
			
		tv_pref_app_languages = (TextView)view.findViewById(R.id.tv_pref_app_languages);
		tv_pref_app_languages.setOnClickListener(this);
		String app_lang = DiSettings.getString("pref_app_languages");
		if("" != app_lang){
			tv_pref_app_languages.setText(getString(R.string.title_choose_language) + StringUtils.iif("".equals(app_lang.toString().toUpperCase()), "", " (" + app_lang.toString().toUpperCase()+")"));
    	}
		
		tv_pref_menu_languages = (TextView)view.findViewById(R.id.tv_pref_menu_languages);
		tv_pref_menu_languages.setOnClickListener(this);
		String menu_lang = DiSettings.getString("pref_menu_languages");
		// Shows the stored menu language, "1" or "2" as saved by the menu-language dialog, after
		// the title.
		if("" != app_lang){
			tv_pref_menu_languages.setText(getString(R.string.title_pref_menu_lanugage) + StringUtils.iif("".equals(menu_lang.toString().toUpperCase()), "", " (" + menu_lang.toString().toUpperCase()+")"));
    	}
		
		initCheckBoxView(view);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mdb != null){
			mdb.close();
		}
	}
	
	/**
	 * The listener is attached before setChecked, so a state change here runs onCheckedChanged's
	 * switch and writes DiSettings; the tag is set afterwards, so that call returns before
	 * saveData.
	 */
	private void initCheckBoxView(View view){
		getCheckBoxs();
		for(ViewModel viewModel: listChecks){
			CheckBox cb = (CheckBox)view.findViewById(viewModel.getId());
			cb.setOnCheckedChangeListener(this);
			cb.setChecked(viewModel.isChecked());
			cb.setTag(viewModel);
		}
	}
	
	/**
	 * Appends one ViewModel per checkbox; each carries the view id used by initCheckBoxView and
	 * the save flag that onCheckedChanged passes to saveData.
	 */
	private void getCheckBoxs(){
		ViewModel auto = new ViewModel(R.id.Auto_Connect_Server, DiSettings.Auto_Connect_Server, "auto_connect_server");
		listChecks.add(auto);
		ViewModel open_Wifi_Connection = new ViewModel(R.id.open_wifi_connection, DiSettings.open_wifi_connection, "open_wifi_connection");
		listChecks.add(open_Wifi_Connection);
		ViewModel view_select_printer = new ViewModel(R.id.select_printer, "select_printer", "select_printer");
		listChecks.add(view_select_printer);
		DiSettings.getString("printer_list");
	}
	
	/**save boolean data*/
	private void saveData(String key, boolean value) {
		editor.putBoolean(key, value);
		// commit writes synchronously, so the value is on disk before the handler returns.
		editor.commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// First updates the in-memory DiSettings field or stored setting for the checkbox, then
		// persists the state under the ViewModel's save flag below.
		switch (buttonView.getId()) {
		case R.id.Auto_Connect_Server:
			DiSettings.Auto_Connect_Server = isChecked;
			break;
		case R.id.open_wifi_connection:
			DiSettings.open_wifi_connection = isChecked;
			break;
		case R.id.select_printer:
			DiSettings.putBoolean("select_printer", isChecked);
			if(isChecked) {
				tv_set_printer_list.setEnabled(true);
			}else {
				// Turning select_printer off clears the stored list, resets the label and disables
				// the entry, so turning it on again starts from an empty list.
				DiSettings.putString("printer_list", "");
				tv_select_printer.setText(getString(R.string.title_select_printer));
				tv_set_printer_list.setEnabled(false);
			}
			break;
		default:
			break;
		}
		
		ViewModel vModel = (ViewModel)buttonView.getTag();
	      // The tag is still null while initCheckBoxView runs setChecked, so startup changes end
	      // here without calling saveData.
	      if(vModel == null){
	        return;
	      }
	      vModel.setChecked(isChecked);
	      saveData(vModel.getSaveFlag(), isChecked);
	}

	@Override
	public void onClick(View v) {
		// Each text setting opens a dialog around a fresh EditText; only the OK button writes
		// anything, and Cancel leaves the stored value unchanged.
		switch (v.getId()) {
		case R.id.tv_set_pos:
			final EditText et = new EditText(getLifecycleActivity());
			AlertDialog.Builder pos_dialog = new AlertDialog.Builder(getLifecycleActivity());
			pos_dialog.setTitle(R.string.set_pos_tit).setIcon(android.R.drawable.ic_dialog_info).setView(et)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String et_text = et.getText().toString();
					// The POS id is stored exactly as typed, while the in-memory copy and the
					// label are upper-cased; the drawer and floor dialogs store the upper-cased
					// text in both places.
					DiSettings.putString("set_pos_id", et_text);
					DiSettings.set_pos_id = et_text.toUpperCase();
					tv_set_pos.setText(getString(R.string.set_pos_tit)+StringUtils.iif("".equals(et_text.toUpperCase()), "", " (" + et_text.toUpperCase()+")"));
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		case R.id.tv_set_drawer:
			final EditText et_drawer = new EditText(getLifecycleActivity());
			AlertDialog.Builder drawer_dialog = new AlertDialog.Builder(getLifecycleActivity());
			drawer_dialog.setTitle(R.string.set_drawer_tit).setIcon(android.R.drawable.ic_dialog_info).setView(et_drawer)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String et_text = et_drawer.getText().toString();
					DiSettings.putString("set_drawer_id", et_text.toUpperCase());
					DiSettings.set_drawer_id = et_text.toUpperCase();
					tv_set_drawer.setText(getString(R.string.set_drawer_tit)+StringUtils.iif("".equals(et_text.toUpperCase()), "", " (" + et_text.toUpperCase()+")"));
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		case R.id.tv_set_floor:
			final EditText et_floor = new EditText(getLifecycleActivity());
			AlertDialog.Builder floor_dialog = new AlertDialog.Builder(getLifecycleActivity());
			floor_dialog.setTitle(R.string.set_floor_tit).setIcon(android.R.drawable.ic_dialog_info).setView(et_floor)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String et_text = et_floor.getText().toString();
					DiSettings.putString("set_floor_number", et_text.toUpperCase());
					DiSettings.set_floor_number = et_text.toUpperCase();
					tv_set_floor.setText(getString(R.string.set_floor_tit)+StringUtils.iif("".equals(et_text.toUpperCase()), "", " (" + et_text.toUpperCase()+")"));
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		case R.id.tv_set_qty_show:
			final EditText et_qty_show = new EditText(getLifecycleActivity());
			AlertDialog.Builder et_qty_show_dialog = new AlertDialog.Builder(getLifecycleActivity());
			et_qty_show_dialog.setTitle(R.string.set_qty_show_title).setIcon(android.R.drawable.ic_dialog_info).setView(et_qty_show)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String et_text = et_qty_show.getText().toString();
					// An empty entry becomes "500"; a number below 20 becomes "20"; non-numeric
					// text saves nothing and shows no message. For example, "5" saves "20" and
					// "abc" saves nothing. The label text is not changed.
					if(et_text.equals(""))
						et_text = "500";
					boolean is_digit = StringUtils.isNumberic(et_text+"");
					if(is_digit){
						int pos_y = StringUtils.txtToInt(et_text+"");
						if(pos_y < 20)
							et_text = 20+"";
						DiSettings.putString("set_qty_show", et_text.toString());
						DiSettings.set_qty_show = et_text.toString();
					}
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		case R.id.tv_set_printer_list:
			final EditText et_set_printer_list = new EditText(getLifecycleActivity());
			AlertDialog.Builder printer_list = new AlertDialog.Builder(getLifecycleActivity());
			printer_list.setTitle(R.string.title_printer_list).setIcon(android.R.drawable.ic_dialog_info).setView(et_set_printer_list)
			.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String id = et_set_printer_list.getText().toString();
					// Stored as typed, with no validation or upper-casing.
					DiSettings.putString("printer_list", id);
					tv_select_printer.setText(getString(R.string.title_select_printer)+StringUtils.iif("".equals(id), "", " (" + id+")"));
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		case R.id.tv_set_printerInfo:
			Intent intent1 = new Intent(getLifecycleActivity(), PrinterInfoActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_download_menu_image:
			Log.d(TAG, "点击下载菜谱图片按钮");
			downloadMenuImageCheck();
			break;	
		case R.id.tv_pref_menu_languages:
			Log.d(TAG, "点击了tv_pref_menu_languages");
			showDialog(DialogUtil.DIALOG_SELECT_MENUX_LANGUAGE);
			break;
		case R.id.tv_pref_app_languages:
			Log.d(TAG, "点击了语言设置按钮");
			AlertDialog.Builder languages_dialog = new AlertDialog.Builder(getLifecycleActivity());
			languages_dialog.setTitle(R.string.title_choose_language)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(R.array.entries_app_languages, index, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reads the value array at the same position as the tapped entry, so the two
					// language arrays must have the same order and length.
					lang = getResources().getStringArray(R.array.entry_values_app_languages)[which];
					index = which;
					Log.d(TAG, "当前语言为：" + lang);
				}
			}).setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Compared with DiSettings.prefAppLang before setPrefAppLang is called. If OK
					// is pressed without a tap in a fresh instance, lang is "", so the empty
					// language is applied and the label shows the bare title.
					boolean b = DiSettings.prefAppLang.equalsIgnoreCase(lang) ? false : true;
					DiApplication.setPrefAppLang(lang);
					tv_pref_app_languages.setText(getString(R.string.title_choose_language) + StringUtils.iif("".equals(lang.toString().toUpperCase()), "", " (" + lang.toString().toUpperCase()+")"));
					setNewLangFlag = 1;
					Intent intent = new Intent();
					intent.putExtra("setNewLangFlag", "1");
					// The result goes to the hosting activity and is returned to whatever started
					// it for a result.
					getLifecycleActivity().setResult(Code.CHANGE_APP_LANG_RESULT, intent);
					Log.d(TAG, "b的值为" + b);
					// A changed language leads straight into the menu-language dialog; since
					// setNewLangFlag is now 1, that dialog keeps CHANGE_APP_LANG_RESULT.
					if(b){
						showDialog(DialogUtil.DIALOG_SELECT_MENUX_LANGUAGE);
					}
				}
			}).setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, null).show();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Asks for the image server host, prefilled with the server host from getIpValue when no
	 * menu-picture host is saved and with the saved host otherwise. On OK it builds fileParentUrl,
	 * shows the progress dialog and starts DownlaodUpdateTask.
	 */
	private void downloadMenuImageCheck(){
		requestFileInfo = new RequestFileInfo();
        requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getLifecycleActivity().getApplicationContext());
        
        ip = DiSettings.set_menupic_ip;
        if(ip == null || ip.equals("")){
        	edit = new EditText(getLifecycleActivity().getApplicationContext());
        	IpValue value = DiSettings.getIpValue(getLifecycleActivity().getApplicationContext());
            edit.setText(value.host);
            AlertDialog.Builder menupic_dialog = new AlertDialog.Builder(getLifecycleActivity());
            menupic_dialog.setTitle(getString(R.string.set_menupic_ip_tit)).setView(edit).setPositiveButton(getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					IpValue value = DiSettings.getIpValue(getLifecycleActivity().getApplicationContext());
					String test = StringUtils.ifNull(ip, "");
					if(test.equals("")){
						// The preference, the in-memory value and the download URL all use the
						// edited text, which starts as value.host.
						DiSettings.putString("set_menupic_ip", edit.getText().toString());
						DiSettings.set_menupic_ip = edit.getText().toString();
						ip = edit.getText().toString();
						requestFileInfo.fileParentUrl = "http://" + ip + ":8181/menupic";
						requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getLifecycleActivity().getApplicationContext());
						// The progress dialog is created before execute, so mProgressDialog exists
						// by the time onProgressUpdate runs.
						showDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
		    			new DownlaodUpdateTask().execute(requestFileInfo);
					}
				}
			}).setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
        }else{
        	edit = new EditText(getLifecycleActivity().getApplicationContext());
        	edit.setText(ip);
        	AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        	builder.setTitle(getString(R.string.set_menupic_ip_tit)).setView(edit).setPositiveButton(getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					ip = edit.getText().toString();
					IpValue value = DiSettings.getIpValue(getLifecycleActivity().getApplicationContext());
					if(ip.contains(":")){
						int index = ip.indexOf(":");
						String test1 = ip.substring(0, index);
						if(StringUtils.isIpv4(test1)){
							DiSettings.set_menupic_ip = edit.getText().toString();
			        		DiSettings.putString("set_menupic_ip", test1);
			        		requestFileInfo.fileParentUrl = "http://" + ip + "/menupic";
			        		requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getLifecycleActivity().getApplicationContext());
			        		Log.d(TAG, "测试对话框是否弹出");
			        		showDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
			        		new DownlaodUpdateTask().execute(requestFileInfo);
						}else{
							showToast();
						}
					}else if (ip.equals("")){
						edit.setText(value.host);
						DiSettings.set_menupic_ip = edit.getText().toString();
						DiSettings.putString("set_menupic_ip", ip);
						requestFileInfo.fileParentUrl = "http://" + value.host + ":8181/menupic";
						requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getLifecycleActivity().getApplicationContext());
						showDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
						new DownlaodUpdateTask().execute(requestFileInfo);
					}else if (StringUtils.isIpv4(ip)) {
						DiSettings.set_menupic_ip = edit.getText().toString();
						DiSettings.putString("set_menupic_ip", ip);
						requestFileInfo.fileParentUrl = "http://" + ip + ":8181/menupic";
						requestFileInfo.saveFilePath = downloadPath.returnPicDownloadPath(getLifecycleActivity().getApplicationContext());
						Log.d(TAG, "弹出下载对话框");
						Log.d(TAG, "测试对话框是否弹出2");
						showDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
						new DownlaodUpdateTask().execute(requestFileInfo);
					}else {
						showToast();
					}
				}
			}).setNeutralButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();
        }
	}
	
	public void showToast(){
    	String msg = getString(R.string.text_dialog_menupic_erre);
    	ToastUtils.show(getLifecycleActivity().getApplicationContext(), msg, 0);
    }
		
	// Menu language selection or image download progress
	private void showDialog(int dialog){
		// Ids other than these two do nothing.
		switch (dialog) {
		case DialogUtil.DIALOG_SELECT_MENUX_LANGUAGE:
			Log.d(TAG, "弹出DialogUtil.DIALOG_SELECT_MENUX_LANGUAGE");
			// Preselects the saved choice: "1" selects item 0 and "2" selects item 1.
			int eng_btn_menu_lang = StringUtils.txtToInt(DiSettings.pref_menu_language) - 1;
			AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
			builder.setTitle(R.string.title_pref_menu_lanugage);
			
			// Fixed labels rather than resources; position 0 maps to "1" and position 1 to "2" in
			// the handler below.
			String[] items = new String[] {"Default language\n        Select and run application again.\n\n", 
					                        "第二语言\n        选择后，请重新运行程序.\n\n",};
			builder.setSingleChoiceItems(items, eng_btn_menu_lang, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String menu_lang;
					switch(which){
             			case 0:
             				menu_lang = "1";
             				break;
             			case 1:
             				menu_lang = "2";
             				break;
             			default:
             				menu_lang = "";
	              	}
					// Applied through DiApplication and stored under pref_menu_languages, the key
					// initData reads for the label.
					DiApplication.setPrefMenuLang(menu_lang);
					DiSettings.putString("pref_menu_languages", menu_lang);
					tv_pref_menu_languages.setText(getString(R.string.title_pref_menu_lanugage) + StringUtils.iif("".equals(menu_lang.toString().toUpperCase()), "", " (" + menu_lang.toString().toUpperCase()+")"));
					setNewMenuLangFlag = 1;
					// setResult overwrites any earlier result, so only the last call counts. If
					// the app language was also changed in this fragment, Code.CHANGE_APP_LANG_RESULT with
					// setNewLangFlag is reported; otherwise Code.CHANGE_MENU_LANG_RESULT with setNewMenuLangFlag.
					if(setNewLangFlag == 1){
						Intent intent = new Intent();
						intent.putExtra("setNewLangFlag", "1");
						getLifecycleActivity().setResult(Code.CHANGE_APP_LANG_RESULT, intent);
					}else{
						Intent intent = new Intent();
						intent.putExtra("setNewMenuLangFlag", "1");
						getLifecycleActivity().setResult(Code.CHANGE_MENU_LANG_RESULT, intent);
					}
					// A single tap applies the choice and closes the dialog; the button only
					// closes it.
					dialog.dismiss();
				}
			}).setPositiveButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).create();
			AlertDialog dialog3 = builder.create();
			// Only touches outside the dialog are ignored; a choice or the button closes it.
			dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();
			break;
		case DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS:
			Log.d(TAG, "start create dialog!");
			// A new dialog is built for each download; its 0 to 100 range matches the percentage
			// the task publishes.
			mProgressDialog = new ProgressDialog(getLifecycleActivity());
			mProgressDialog.setMessage("Downloading image...");
    		mProgressDialog.setIcon(R.drawable.ic_menu_info_details);
    		mProgressDialog.setTitle(R.string.title_wait);
    		mProgressDialog.setProgress(0);
    		mProgressDialog.setIndeterminate(false);
    		mProgressDialog.setMax(100);
    		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.setCanceledOnTouchOutside(false);
    		// The button sets off to false and closes the dialog, but the task runs on until its
    		// next row check. The row being fetched still finishes, and the result still reports
    		// success with the counts so far.
    		mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					off = false;
				}
			});
    		mProgressDialog.show();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the progress dialog is handled, and it must already have been created by showDialog.
	 */
	private void dismissDialog(int dialog){
		switch (dialog) {
		case DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS:
			mProgressDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	private List<Menux> updateMenux(){
		// A null result makes the task fail with "Can not get menu data!".
		return mdb.menupiceFindAll();
	}
	
	/**
	 * doInBackground runs on a worker thread; onProgressUpdate and onPostExecute run on the UI
	 * thread, where they touch mProgressDialog.
	 */
	private class DownlaodUpdateTask extends AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult>{

		/**
		 * On success, data holds the row count and data2 the number of files written, up to two
		 * per row. The toast appears only when rows exceed files: 50 rows with 48 files shows it,
		 * but 10 rows with both files each (20) does not.
		 */
		protected void onPostExecute(BasicCallResult result) {
			
			if(result.ok){
				Log.d("NetworkFragemnt", "download menu image success!");
				mProgressDialog.setMessage(getString(R.string.msg_download_image_success));
				// Both strings are decimal numbers set by doInBackground on the success path.
				if(Integer.parseInt(result.data) > Integer.parseInt(result.data2)){
					ToastUtils.showLong(getLifecycleActivity().getApplicationContext(), getString(R.string.msg_download_finish, ""+result.data, ""+result.data2));
				}
				off = true;
			}else{
				dismissDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
				Log.d("NetworkFragemnt", "download menu image failed!");
				ToastUtils.showFailure(getLifecycleActivity().getApplicationContext(), result.message);
			}
			// The download_menu_image flag is cleared after both outcomes.
			DiSettings.putBoolean("download_menu_image", false);
			dismissDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
		}

		protected void onProgressUpdate(ProgressValue... values) {
			Log.d("NetworkFragemnt", values[0].toString());
			// The same ProgressValue object is reused for every publish, so this reads whatever
			// fields it holds when the UI thread runs.
			mProgressDialog.setProgress(values[0].progress);
			mProgressDialog.setMessage(values[0].message);
		}

		protected BasicCallResult doInBackground(RequestFileInfo... params) {
			Log.d("NetworkFragemnt", "start doInBackground!");
			RequestFileInfo fileInfo = params[0];
			// The first update shows 0% with the fetching message before the database is read.
			ProgressValue epcProgress = new ProgressValue(0, getString(R.string.msg_fetching_menu));
			publishProgress(epcProgress);
            List<Menux> menux = updateMenux();//从本地获取菜谱文件
            if(null == menux){
            	dismissDialog(DialogUtil.DIALOG_DOWNLAOD_IMAGE_PROGRESS);
           		return new BasicCallResult("Can not get menu data! ", false);
            }

			int downLoadImageCount = 0;
            HttpURLConnection urlConnection;
			// mkdirs creates the whole save path, so the single-level mkdir for subfolders below
			// has a parent to work in.
			File imageFile = new File(fileInfo.saveFilePath);
			if (!imageFile.exists()) {
				imageFile.mkdirs();
			}
			
			int menuxCount = menux.size();
			long requestTime = System.currentTimeMillis();//耗时
			int readyDownLoadImageCount = 0;
			// Progress counts rows started, not files: the 3rd of 8 rows gives (3/8)*100 = 37.5,
			// shown as 37.
			int totalImageCount = menuxCount;
			int sumBytes=0;//文件总流量
			long costTime;
			for(Menux mx: menux){
				if(off){
					readyDownLoadImageCount ++;
					// Each row can give two files: pass 0 uses the picture name, and pass 1
					// lower-cases the text name and turns ".jpg" into ".txt", so "Beef.JPG"
					// becomes "beef.txt". Empty names are skipped without publishing progress.
					for(int i=0; i<2; i++){
						try {
							String fileName;
							if(i == 0) {
								fileName = mx.getPicname();
							}else {
								fileName = mx.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");
							}
							if(StringUtils.isNotEmpty(fileName)){
								// The name is URL-encoded as UTF-8, so "a b.jpg" is requested as
								// "a+b.jpg"; File.separator joins the URL path.
								String requestUrl = fileInfo.fileParentUrl + File.separator + URLEncoder.encode(fileName, "UTF-8");
								URL url = new URL(requestUrl);
								urlConnection = (HttpURLConnection) url.openConnection();
								// Only the connect timeout is set, at 20 seconds; reads have no
								// timeout.
								urlConnection.setConnectTimeout(20 * 1000);
								if(null != urlConnection){
									if(urlConnection.getResponseCode() == -1){
										new BasicCallResult("Can not get menu data! ", false);
									}
									Log.i("NetworkFragemnt", "response code:" + urlConnection.getResponseCode());
									String msg = getString(R.string.msg_download_menuimage)+"  "+fileName;
									// Only a 200 response writes a file; any other code swaps in
									// the not-found message and moves on to the next file.
									if(HttpURLConnection.HTTP_OK==urlConnection.getResponseCode()){
										InputStream inStream;
							        	FileOutputStream fos;
										// getContentLength returns -1 when the server sends no
										// length, which lowers the running total.
										sumBytes += urlConnection.getContentLength();
										// The subfolder is menutype and groupx joined together, so
										// "A" and "3" give "A3"; when both are empty, files go
										// straight into the save path.
										String childPath = mx.getMenutype()+mx.getGroupx();
										try {
											inStream = urlConnection.getInputStream();
											File saveFile;
											if(StringUtils.isNotEmpty(childPath)){
												saveFile = new File(fileInfo.saveFilePath + File.separator + childPath);
												if (!saveFile.exists()) {
													saveFile.mkdir();
												}
											}else{
												saveFile = new File(fileInfo.saveFilePath);
											}
								    		// FileOutputStream truncates an existing file, so a
								    		// repeated download overwrites earlier copies.
								    		File file = new File(saveFile, fileName);
						    				fos = new FileOutputStream(file);//将要写入的文件路径
						    				byte[] buffer = new byte[1024];//缓冲数组1kB
						    				int count = 0;
						    				Log.d("NetworkFragemnt", "preper buffer!");
						    				// Loops until read returns -1 at end of stream,
						    				// writing only the bytes read in each pass.
						    				while((count = inStream.read(buffer))>0){
						    					fos.write(buffer, 0, count);
						    					Log.d("NetworkFragemnt", "start fos.write!");
						    				}
						    				fos.flush();
						    				fos.close();
						    				downLoadImageCount ++;
										} catch (MalformedURLException e) {//if URL is not useful
											e.printStackTrace();
											return new BasicCallResult("Wrong url! ", false);
										}catch (IOException e) {
											e.printStackTrace();
											return new BasicCallResult(" " + e.getLocalizedMessage(), false);
										}catch (Exception e) {
											e.printStackTrace();
											return new BasicCallResult(" " + getString(R.string.text_dialog_menupic_erre), false);
										}
									}else{
										msg = getString(R.string.msg_download_menuimage)+"  "+getString(R.string.msg_image_not_find);
									}
									costTime = System.currentTimeMillis() - requestTime;
									// Bytes divided by milliseconds is about kilobytes per second:
									// 204800 bytes in 4000 ms shows "51.20Kb/S" and "4.0 S".
									msg = String.format("%s\n%d/%d\t\t%.2fKb/S\t\t%.1f S ", msg, readyDownLoadImageCount, menuxCount, sumBytes*1.0f / costTime, costTime / 1000f );
									epcProgress.message = msg;
									epcProgress.progress = (int)((float)readyDownLoadImageCount / totalImageCount * 100f);
									publishProgress(epcProgress);
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
							return new BasicCallResult("Can not get menu data! ", false);
						}
					}
				}else{
					// After a cancel, the loop stops and the task still returns an ok result with
					// the counts reached so far.
					break;
				}
			}
    		
			BasicCallResult result = new BasicCallResult("download finish!", true);
			result.data = "" + totalImageCount;
			result.data2 = String.valueOf(downLoadImageCount);
			
			return result;
		}
		
		
	}
	
	/**
	 * fileParentUrl has no trailing separator, because doInBackground adds one before each file
	 * name.
	 */
	public class RequestFileInfo {
		public String fileParentUrl;
		public String saveFilePath;
	}

	/**
	 * The SeekBar callbacks have empty bodies, so seek bar events change no setting here.
	 */
	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
