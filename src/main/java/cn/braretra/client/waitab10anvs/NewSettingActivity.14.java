package cn.braretra.client.waitab10anvs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.WifiConnect;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.SwitchButton;
import cn.braretra.view.TipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
		SwitchButton.OnCheckedChangeListener {

	private KeyBoardDialogUtils keyBoardDialogUtils;
	private RelativeLayout guest_show_big_catx;
	private List<Map<String, Object>> data;
	private SwitchButton no_table_go_wait;
	private SwitchButton show_model;
	private SwitchButton tip_fixed_value;
	private WifiConnect tmpNet;
	private TextView tv_no_table_go_wait;
	private TextView tv_no_table_go_wait2;
	boolean showSaveSettingDia = true;

	public void setEN4Dialog() {
		final TipDialog tipDialog = new TipDialog(this, "信息", getResources()
				.getString(R.string.save), getResources().getString(
				R.string.cancel));

		tipDialog.setEditText(DiSettings.getInfo("en4") + "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 150);
		params.setMargins(20, 0, 20, 0);
		tipDialog.editText.setGravity(Gravity.LEFT);
		tipDialog.editText.setLayoutParams(params);

		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String info = ChineseHelper
										.convertToTraditionalChinese(tipDialog.editText.getText()
												.toString().trim());
								closeInputKeybor(tipDialog.editText);
								tipDialog.dismiss();
								InformationDao.REPLACEINTO("en4", info);
								InformationDao.find(getApplicationContext());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});

		tipDialog.editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(tipDialog.editText);
				}
				return false;
			}
		});
	}

	public void setNoTableDialog() {
		final TipDialog tipDialog = new TipDialog(this, "空桌数量", getResources()
				.getString(R.string.done), getResources().getString(
				R.string.cancel));

		tipDialog.setEditText(DiSettings.no_table_num);
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String numStr = tipDialog.editText.getText().toString().trim();
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
				try {
					Integer.valueOf(numStr);
				} catch (Exception e) {
					numStr = "0";
				}
				DiSettings.putString("no_table_num", numStr);
				DiSettings.no_table_num = numStr;
				DiSettings.putBoolean("no_table_go_wait", true);
				DiSettings.no_table_go_wait = true;

				if (isLunarSetting()) {
					tv_no_table_go_wait.setText("空桌数量等于 "
							+ DiSettings.no_table_num + " 時開啟等位取號功能");
				} else {
					tv_no_table_go_wait
							.setText("Show waitlist screen when tables are fewer than "
									+ DiSettings.no_table_num);
				}
				tv_no_table_go_wait2
						.setText("Show waitlist screen when tables are fewer than "
								+ DiSettings.no_table_num);
			}
		});

		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();

			}
		});
	}

	// 判断是否中文设置
	public boolean isLunarSetting() {
		boolean lunar;
		lunar = (!DiApplication.getPrefAppLang().equals("en"));
		return lunar;
	}

	private String getLanguageEnv() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}
		return language;
	}

	public void closeInputKeybor(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	public void showModelDialog() {
		backgroundAlpha(0.5f);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.show_model_dialog, null);

		final EditText et_ch = (EditText) layout.findViewById(R.id.et_ch);
		final EditText et_en = (EditText) layout.findViewById(R.id.et_en);
		final EditText et_ch2 = (EditText) layout.findViewById(R.id.et_ch2);
		final EditText et_en2 = (EditText) layout.findViewById(R.id.et_en2);

		String[] ch = DiSettings.show_model_ch.split("\\|");
		String[] en = DiSettings.show_model_en.split("\\|");

		et_ch.setText(ch[0]);
		et_en.setText(en[0]);

		try {
			et_ch2.setText(ch[1]);
		} catch (Exception e) {
			et_ch2.setText("");
		}

		try {
			et_en2.setText(en[1]);
		} catch (Exception e) {
			et_en2.setText("");
		}

		Button cancel = (Button) layout.findViewById(R.id.cancel);
		Button done = (Button) layout.findViewById(R.id.done);

		final PopupWindow popup = new PopupWindow(layout,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00ffffff")));
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		popup.update();

		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundAlpha(1f);
				popup.dismiss();
			}

		});
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String ch = et_ch.getText().toString() + "|"
						+ et_ch2.getText().toString();
				String en = et_en.getText().toString() + "|"
						+ et_en2.getText().toString();

				DiSettings.putBoolean("show_model", true);
				DiSettings.show_model = true;

				DiSettings.putString("show_model_ch", ch);
				DiSettings.show_model_ch = ch;

				DiSettings.putString("show_model_en", en);
				DiSettings.show_model_en = en;

				backgroundAlpha(1f);
				popup.dismiss();
			}

		});

	}

	public void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	public class RequestFileInfo {
		public String fileUrl;
		public String saveFileName;
		public String saveFilePath;
	}

	private class DownlaodUpdateTask extends
			AsyncTask<RequestFileInfo, ProgressValue, BasicCallResult> {

		boolean dContinue = true;
		ProgressDialog pb;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = new ProgressDialog(NewSettingActivity.this);
			pb.setTitle(getResources().getString(R.string.title_wait));
			pb.setMessage("正在准备下载...");
			pb.setMax(100);
			pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pb.setButton(DialogInterface.BUTTON_NEUTRAL, getResources()
					.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pb.dismiss();
							dContinue = false;
						}
					});
			pb.setCancelable(false);
			pb.show();
		}

		@Override
		protected BasicCallResult doInBackground(RequestFileInfo... fileInfos) {
			RequestFileInfo fileInfo = fileInfos[0];
			try {
				URL url;
				HttpURLConnection conn;
				url = new URL(fileInfo.fileUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.connect();

				// fall back to the default update server
				if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
					url = new URL("http://updates.example:44835/waitab/iflytek.apk");
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Connection", "close");
					conn.setUseCaches(false);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.connect();
					if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
						return new BasicCallResult("Can not connect to the update Server! ", false);
					}
				}

				int downLoadFile = 0;
				int TotalFile = conn.getContentLength();
				double totalSize = StringUtils.bytes2M(TotalFile);
				InputStream is = conn.getInputStream();

				String filePath = fileInfo.saveFilePath + File.separator
						+ "waitab";
				deleteDir(new File(filePath));
				File dirFirstFile = new File(filePath);
				if (!dirFirstFile.exists()) {
					dirFirstFile.mkdirs();
				}

				File file = new File(filePath, fileInfo.saveFileName);
				String resultFilePath = file.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(file);
				int btyeRead = 0;
				byte[] buffer = new byte[1024];

				long startTime = System.currentTimeMillis();
				long endTime = startTime;
				ProgressValue pv = new ProgressValue(0, " downloading:");

				while ((btyeRead = is.read(buffer)) > 0 && dContinue) {
					downLoadFile += btyeRead;// 累加已下载大小
					out.write(buffer, 0, btyeRead);
					double currentSize = StringUtils.bytes2M(downLoadFile);

					endTime = System.currentTimeMillis();

					pv.message = String.format(
							"%.2f M/%.2f M\t\t%.2fKb/S\t\t\t%.1f S ",
							currentSize, totalSize,
							(1.0f * downLoadFile / (float) (endTime - startTime)),
							((float) (endTime - startTime) / 1000));

					pv.progress = (int) ((float) downLoadFile / TotalFile * 100f);

					publishProgress(pv);
				}
				out.flush();
				out.close();

				BasicCallResult result = null;

				if (dContinue) {
					result = new BasicCallResult("download finish!", true);
				} else {
					result = new BasicCallResult("download canceled!", false);
					file.delete();
				}
				result.data = resultFilePath;
				return result;

			} catch (MalformedURLException e) {
				e.printStackTrace();
				return new BasicCallResult("Wrong url! ", false);
			} catch (IOException e) {
				e.printStackTrace();
				return new BasicCallResult(" " + e.getLocalizedMessage(), false);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(" "
						+ getString(R.string.text_dialog_menupic_erre), false);
			}

		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			pb.dismiss();
			if (result.ok) {
				installApk(result.data);
			} else {
				ToastUtils.showFailure(getApplicationContext(), ""
						+ result.message);
			}
		}

		@Override
		protected void onProgressUpdate(ProgressValue... progress) {
			pb.setProgress(progress[0].progress);
			pb.setMessage(progress[0].message);
		}
	}

	public class WifiFocusAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public WifiFocusAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			Map<String, Object> info = data.get(position);
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.wifi_focus_infomation_item2, null);
				holder.ssid_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_ssid);
				holder.pwdtype_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_pwdtype);
				holder.level_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_level);
				holder.frequency_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_frequency);
				holder.bssid_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_bssid);
				holder.capabilities_txt = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_capabilities);

				holder.number = (TextView) convertView
						.findViewById(R.id.wifi_focus_infomation_number);

				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (info.get("SSID").toString().equals(DiSettings.wifi_name)) {
				holder.ssid_txt.setTextColor(Color.parseColor("#fdb933"));
			} else {
				holder.ssid_txt.setTextColor(Color.BLACK);
			}

			String ssid = info.get("SSID").toString();

			if (currentWifiName.equals(ssid)) {
				holder.ssid_txt.setTextColor(Color.parseColor("#00CD00"));
				holder.ssid_txt.setText(ssid + " [已连接]");
			} else {
				holder.ssid_txt.setText(ssid);
			}

			holder.pwdtype_txt.setText(info.get("PWDTYPE").toString());
			holder.level_txt.setText(info.get("LEVEL").toString() + "dBm");
			holder.frequency_txt.setText("CH" + info.get("CHANNEL").toString());
			holder.bssid_txt.setText(info.get("BSSID").toString());
			holder.capabilities_txt.setText(info.get("CAPABILITIES").toString());
			holder.number.setText((position + 1) + ".");

			String currentssid = tmpNet.getCurrentWifi()
					.get("SSID").toString();

			if (!StringUtils.isEmpty(currentssid)) {
				if (currentssid.equals(info.get("SSID").toString())) {
					holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.ic_done, 0);
				} else {
					holder.ssid_txt.setCompoundDrawablesWithIntrinsicBounds(0,
							0, 0, 0);
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView ssid_txt;
			TextView pwdtype_txt;
			TextView level_txt;
			TextView frequency_txt;
			TextView bssid_txt;
			TextView capabilities_txt;
			TextView number;
			LinearLayout ll_main;

		}
	}

	class HideHotSauceValueTask extends AsyncTask<Boolean, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Boolean... param) {
			boolean key = param[0];
			String sql = "REPLACE INTO table_information (CODE,NAME) VALUES('padnothotsaucepage','"
					+ (key ? "1" : "0") + "');";
			try {
				InformationDao.setSetting(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	String currentWifiName = "";

	private class setSettingTask extends AsyncTask<String, ProgressValue, String> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(NewSettingActivity.this);
			loadDialog.setText("Transferring data...");
			loadDialog.showCancelBtn();
			loadDialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadDialog.dismiss();
					setSettingTask.this.cancel(true);
					showSaveSettingDia = false;
					onBackPressed();
				}
			});
			loadDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String result = null;
			try {
				result = InformationDao.setSetting(args[0]);

				InformationDao.iservBigCatx(
						DiSettings.guest_show_big_catx,
						DiSettings.guest_show_big_catx2);

				InformationDao.REPLACEINTO("BigCatxTimeRange",
						DiSettings.guest_show_big_catx_timerange);
				InformationDao.REPLACEINTO("BigCatxTimeRangeTogo",
						DiSettings.guest_show_big_catx_timerange_togo);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			loadDialog.dismiss();
			showSaveSettingDia = false;
			onBackPressed();
		}

	}

	private class AlterTipTask extends AsyncTask<String, String, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(NewSettingActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String status = null;
			try {
				status = InformationDao.alterTip(params[0]);
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
			if (status == null)
				return false;
			else
				return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (result) {
				ToastUtils.showSuccess(NewSettingActivity.this,
						R.string.msg_edit_success);
				DiSettings.putBoolean("tip_fixed_value", true);
				DiSettings.tip_fixed_value = true;
				tip_fixed_value.setChecked(true);
			} else {
				ToastUtils.showFailure(NewSettingActivity.this,
						R.string.msg_have_no_connect);
				DiSettings.putBoolean("tip_fixed_value", false);
				DiSettings.tip_fixed_value = false;
				tip_fixed_value.setChecked(false);
			}
		}
	}

}
