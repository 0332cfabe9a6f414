/*
 * Presents update sources as buttons and forwards the chosen one to the host, which does the
 * actual download. Creating the dialog also starts a background fetch of the beta version text
 * into Downloads/waitab. The idle timer is started in onResume and stopped in onPause and onStop,
 * and every click resets its tick counter, so the automatic choice needs an unbroken idle stretch.
 * Most buttons also cancel the timer and dismiss the dialog. Two buttons instead write the
 * androidUpdateVer record through InformationDao on a worker thread, and the local button opens a
 * second dialog for server address and port.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BuildDate;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog listing update sources. Each choice reaches the host activity as doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE,
 * bundle) with a "downloadType" string, so the host must be a BaseFragmentActivity. In vertical
 * self-help mode the "yun" source is picked automatically after about 11 idle seconds.
 */
public class CheckUpdate extends DialogFragment2 implements View.OnClickListener{
	/**
	 * Version string passed in through the arguments; onCreateDialog compares it
	 * case-insensitively with the installed versionName.
	 */
	String version = "";
	TextView build;
	EditText editIp;
	EditText editPort;
	/**
	 * Static, so the address typed in the local-server dialog is kept for later instances in the
	 * same process; while it is empty, it is filled from the host of DiSettings.getIpValue.
	 */
	static String ip = "";
	/**
	 * The main dialog; the button handlers and the timer task dismiss it.
	 */
	AlertDialog dialog;
	Button update_10a_us,check_update_7a,check_update_7b,check_update_10a,check_update_10b,check_update_5,check_update_6;
	Button check_update_local, check_update_yun, check_update_all_devices,check_install_previous_version, check_clear_date_devices, check_update_old, more_btn,check_update_10a_last,check_update_10aHD;
	LinearLayout more_ly;
	/**
	 * One-shot guard: the timer task clears it before posting the automatic "yun" choice, so that
	 * choice is sent at most once per instance.
	 */
	boolean autoDownload = true;
	/**
	 * Idle seconds, counted on the Timer thread and reset to zero on the UI thread by onClick;
	 * volatile so each thread sees the other's writes.
	 */
	private volatile int autoTime = 0;
	/**
	 * Stays non-null after a click cancels it; onPause and onStop null it so the next onResume can
	 * schedule a fresh Timer.
	 */
	private Timer timer;
	/**
	 * Copies only the "version" entry of the given bundle into the new fragment's arguments; other
	 * keys are dropped.
	 */
	public static CheckUpdate newInstance2(Bundle bundle) {
		CheckUpdate fragment = new CheckUpdate();
		Bundle args = new Bundle();
		args.putString("version", bundle.getString("version"));
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Started before any view work; it runs on its own thread and the dialog does not wait for
		// it.
		downloadNetVersionTxtBeta();
		version = getArguments().getString("version");
		LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
		View view;
		// Vertical self-help mode uses its own layout; both layouts must contain every id looked
		// up below.
		if(DiSettings.guest_self_help_vertical){
			view = inflater.inflate(R.layout.check_update_vertical, null);
		}else{
			view = inflater.inflate(R.layout.check_update, null);
		}
		 build = (TextView)view.findViewById(R.id.build);
		 // Shows the build label and date, then the device ANDROID_ID in upper case on a second
		 // line.
		 build.setText(getString(R.string.your_version) + BuildDate.Value()+"\n"+ DiSettings.ANDROID_ID.toUpperCase());
		 // The single button uses the SDK's cancel label and only closes the dialog; choices come
		 // through the buttons inside the view.
		 dialog = new AlertDialog.Builder(getLifecycleActivity())
				.setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
							}
						}).setView(view).create();


		// Every button routes to onClick below; several are wired a second time through
		// findViewById, which returns the same views as the fields.
		update_10a_us = (Button)view.findViewById(R.id.update_10a_us);
		update_10a_us.setOnClickListener(this);
		check_update_7a = (Button)view.findViewById(R.id.check_update_7a);
		check_update_7b = (Button)view.findViewById(R.id.check_update_7b);
		check_update_10a = (Button)view.findViewById(R.id.check_update_10a);
		check_update_10b = (Button)view.findViewById(R.id.check_update_10b);
		check_update_5 = (Button)view.findViewById(R.id.check_update_5);
		check_update_6 = (Button)view.findViewById(R.id.check_update_6);
		check_update_local = (Button)view.findViewById(R.id.check_update_local);
		check_update_yun= (Button)view.findViewById(R.id.check_update_yun);
		check_update_all_devices = (Button)view.findViewById(R.id.check_update_all_devices);
		check_install_previous_version = (Button)view.findViewById(R.id.check_install_previous_version);
		check_clear_date_devices = (Button)view.findViewById(R.id.check_clear_date_devices);
		check_update_old = (Button)view.findViewById(R.id.check_update_10a_old);
		more_btn = (Button)view.findViewById(R.id.more_btn);
		more_ly = (LinearLayout)view.findViewById(R.id.more_ly);
		check_update_10a_last = (Button)view.findViewById(R.id.check_update_10a_last);
		check_update_10a_last.setOnClickListener(this);
		check_update_10aHD = (Button)view.findViewById(R.id.check_update_10aHD);
		check_update_10aHD.setOnClickListener(this);

		view.findViewById(R.id.check_update_7a).setOnClickListener(this);
		view.findViewById(R.id.check_update_7b).setOnClickListener(this);
		view.findViewById(R.id.check_update_10a).setOnClickListener(this);
		view.findViewById(R.id.check_update_10b).setOnClickListener(this);
		view.findViewById(R.id.check_update_5).setOnClickListener(this);
		view.findViewById(R.id.check_update_6).setOnClickListener(this);
		view.findViewById(R.id.check_update_local).setOnClickListener(this);
		check_update_yun.setOnClickListener(this);
		check_update_all_devices.setOnClickListener(this);
		check_install_previous_version.setOnClickListener(this);
		check_clear_date_devices.setOnClickListener(this);
		view.findViewById(R.id.check_update_10a_old).setOnClickListener(this);
		view.findViewById(R.id.more_btn).setOnClickListener(this);

		if(!version.equalsIgnoreCase(getCurrentVersion())){
			Drawable drawable = getResources().getDrawable(R.drawable.update_new);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
		}
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		return dialog;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The automatic choice exists only in vertical self-help mode; otherwise no timer is made.
		if(DiSettings.guest_self_help_vertical) {
			if (timer == null) {
				timer = new Timer();
				// The first tick comes after 1000 ms and then one every 1000 ms, on the Timer's
				// own thread; autoTime passes 10 on the eleventh tick, about 11 s after onResume
				// if nothing was clicked.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						autoTime++;
						if (autoTime > 10) {
							if(autoDownload) {
								autoDownload = false;
								// The host call and the dismiss are posted to the UI thread;
								// autoDownload is already false, so later ticks skip this branch.
								getLifecycleActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Bundle bundle = new Bundle();
										bundle.putString("downloadType", "yun");
										((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
										dialog.dismiss();
									}
								});
								// Cancels this TimerTask, so it runs no more ticks.
								cancel();
							}
						}
					}
				}, 1000, 1000);
			}
		}
	}
	@Override
	public void onClick(final View v) {
		// autoTime is reset first, so any click, even one that keeps the dialog open, restarts the
		// idle count.
		final Bundle bundle = new Bundle();
		autoTime = 0;
		  switch (v.getId()) {
			  // Each source button follows one pattern: put its downloadType value, hand the
			  // bundle to the host, close the dialog and stop the timer; for example, the 10a_last
			  // button sends "10a_2".
			  case R.id.update_10a_us:
				  bundle.putString("downloadType", "10a_us");
				  ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
		  	case R.id.check_clear_date_devices:
			  // Clears the androidUpdateVer record on a worker thread; failures are only printed,
			  // the dialog is dismissed either way, and nothing is sent to the host.
			  new Thread(() -> {
				  try {
					  InformationDao.REPLACEINTO("androidUpdateVer", "");
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  dialog.dismiss();
				  if (timer != null) { timer.cancel(); }
            }).start();
				
				  break;
			case R.id.check_install_previous_version:
				bundle.putString("downloadType", "previous");
				((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				dialog.dismiss();
				if (timer != null) {
					timer.cancel();
				}
				break;
			  case R.id.check_update_all_devices:
                  // Same as the clear case, but stores the current BuildDate value as
                  // androidUpdateVer.
                  new Thread(() -> {
                      try {
                          InformationDao.REPLACEINTO("androidUpdateVer", BuildDate.Value());
                      }
                      catch (Exception e)
                      { e.printStackTrace(); }
                      dialog.dismiss();
                      if(timer != null)
                      { timer.cancel(); }
                  }).start();
				
				  break;
			  case R.id.check_update_7a:
			  	  bundle.putString("downloadType", "7a");
			  	  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
		  	  	  dialog.dismiss();
		  	  	  if (timer != null) {
					  timer.cancel();
		  	  	  }
			  	  break;
			  case R.id.check_update_10a:
				  bundle.putString("downloadType", "10a");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_10aHD:
				  bundle.putString("downloadType", "10aHD");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_10a_last:
				  bundle.putString("downloadType", "10a_2");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_10a_old:
				  bundle.putString("downloadType", "old");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_10b:
				  bundle.putString("downloadType", "10b");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_7b:
				  bundle.putString("downloadType", "7b");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
			  	break;
			  case R.id.check_update_5:
				  bundle.putString("downloadType", "5");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  case R.id.check_update_6:
				  bundle.putString("downloadType", "6");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  // The main dialog stays up here. The idle timer is cancelled, so the automatic
			  // download cannot fire while this input dialog is open.
			  case R.id.check_update_local:
				  if (timer != null) {
					  timer.cancel();
				  }
				  // Prefills the last typed address, or the configured host if none has been typed
				  // yet; the port field always starts at 44835.
				  IpValue ipValue = DiSettings.getIpValue(getLifecycleActivity());
					if("".equals(ip)) {
						ip = ipValue.host;
					}
				  editIp = new EditText(getLifecycleActivity());
				  editIp.setText(ip);
				  editIp.setTextSize(22);
				  editPort = new EditText(getLifecycleActivity());
				  editPort.setText("44835");
				  editPort.setTextSize(22);
				  TextView tv = new TextView(getLifecycleActivity());
				  tv.setText(getString(R.string.label_server_ip));
				  tv.setTextSize(22);
				  TextView tvport = new TextView(getLifecycleActivity());
				  tvport.setText(getString(R.string.label_server_port));
				  tvport.setTextSize(22);
				  LinearLayout ly = new LinearLayout(getLifecycleActivity());
				  ly.setOrientation(LinearLayout.HORIZONTAL);
				  ly.addView(tv);
				  ly.addView(editIp);
				  ly.addView(tvport);
				  ly.addView(editPort);
				  // The cast works because addView above has already given each EditText
				  // LinearLayout params, so these lines must stay after the addView calls.
				  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)editIp.getLayoutParams();
				  // Widths are given in dp and converted by DensityUtil: 220 for the address and
				  // 110 for the port, with a 60 px right margin after the address.
				  layoutParams.width = DensityUtil.dip2px(getLifecycleActivity(), 220f);
				  layoutParams.setMargins(0, 0, 60, 0);
				  editIp.setLayoutParams(layoutParams);
				  LinearLayout.LayoutParams layoutPortParams = (LinearLayout.LayoutParams)editPort.getLayoutParams();
				  layoutPortParams.width = DensityUtil.dip2px(getLifecycleActivity(), 110f);
				  editPort.setLayoutParams(layoutPortParams);
				  AlertDialog.Builder b = new AlertDialog.Builder(getLifecycleActivity());
				  b.setTitle(getString(R.string.ip_port));
				  b.setView(ly);
				  b.setPositiveButton(getString(R.string.done),new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog,int whichButton) {
						  ip = editIp.getText() + "";
						  if(ip.indexOf("http") > -1) {
								  Bundle bundle = new Bundle();
								  bundle.putString("downloadType", "local");
								  bundle.putString("ip", ip);
								  // The port is trimmed and passed through StringUtils.ifNull with
								  // 44835 as the fallback value.
								  bundle.putString("port", StringUtils.ifNull(editPort.getText().toString().trim(), "44835"));
								  // The activity may be gone by the time the button is pressed;
								  // the host call is skipped then.
								  if(getLifecycleActivity() != null) {
									  ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
								  }
						  }else  if (StringUtils.isIpv4(ip)) {
							  Bundle bundle = new Bundle();
							  bundle.putString("downloadType", "local");
							  bundle.putString("ip", ip);
							  bundle.putString("port", StringUtils.ifNull(editPort.getText().toString().trim(), "44835"));
							  if(getLifecycleActivity() != null) {
								  ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
							  }
						  } else {
							  showToast();
						  }
					  }});
				  // Cancel sends nothing, and the main dialog is still open underneath.
				  b.setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null);
				  b.create().show();
				  break;
			  // The same "yun" value the timer sends automatically.
			  case R.id.check_update_yun:
				  bundle.putString("downloadType", "yun");
				  ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CHECK_UPDATE, bundle);
				  dialog.dismiss();
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
			  // Reveals the extra options and hides itself, so it acts once per dialog; outside
			  // vertical mode the yun button is hidden too, and the timer stops so the automatic
			  // choice cannot fire while the user browses.
			  case R.id.more_btn:
				  autoTime = 0;
				  check_update_10a_last.setVisibility(View.VISIBLE);
				  more_ly.setVisibility(View.VISIBLE);
				  more_btn.setVisibility(View.GONE);
				  if(!DiSettings.guest_self_help_vertical) {
					  check_update_yun.setVisibility(View.GONE);
				  }
				  if (timer != null) {
					  timer.cancel();
				  }
				  break;
		  }

	}

	/**
	 * Returns the installed package's versionName trimmed, or an empty string when the package
	 * lookup fails.
	 */
	String getCurrentVersion() {
		    String version = "";
		    try {
		    	PackageInfo pi = getLifecycleActivity().getPackageManager().getPackageInfo(getLifecycleActivity().getPackageName(), 0);
		    	version = pi.versionName;
		    } catch (PackageManager.NameNotFoundException e) {
		    	e.printStackTrace();
		    }
		    return version.trim();
		  }
	/**
	 * Reads versionBeta.txt from a fixed path under /mnt/sdcard/Download/waitab, the same file
	 * name that downloadNetVersionTxtBeta writes; returns an empty string if the file is missing
	 * or unreadable.
	 */
	protected String getVersion() {
		
		FileReader reader = null;
		try {
			reader = new FileReader("/mnt/sdcard/Download/waitab/versionBeta.txt");
			BufferedReader br = new BufferedReader(reader);
			String line="";
			String version = "";
			// Lines are joined with no separator, so a file "1.2\n3" gives "1.23".
			while ((line = br.readLine()) != null) {
				version += line;
			}
			return version.trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		return "";
	}
	
	/**
	 * 下载网络端最新测试版本号文件，保存到下载目录
	 */
	public void downloadNetVersionTxtBeta() {
		// Each call starts a new Thread; the result is only written to disk, and nothing is
		// returned or reported to the caller.
		new Thread() {
			public void run() {
				super.run();
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					// The host is the update_host setting (host[:port]) when set, else the fixed one.
					String netUrl = "http://" + DiPreferencesManager.getInstance().getString("update_host", "www.updates.example") + "/beta/version.txt";
					URL url = new URL(netUrl);
					conn = (HttpURLConnection) url.openConnection();
					// Reading the status code sends the request before the body stream is opened;
					// the code itself is not checked.
					conn.getResponseCode();
					is = conn.getInputStream();
					// The target is waitab/versionBeta.txt under the public Downloads directory;
					// the folder is created if absent, and an existing file is overwritten.
					File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					String path = direct.getAbsolutePath() + File.separator + "waitab";
					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					String fileName = "version"+"Beta" + ".txt";
					File localFile = new File(path, fileName);
					fos = new FileOutputStream(localFile);
					int len = 0;
					// Copies the response into the file one byte per read() call.
					while ((len = is.read()) > 0) {
						fos.write(len);
					}
					localFile.getAbsolutePath();
					fos.flush();
					fos.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The finally block closes whatever was opened, so a failure part way still
					// releases the stream and the connection.
					try { if (fos != null) fos.close(); } catch (IOException e) { e.printStackTrace(); }
					try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
					if (conn != null) conn.disconnect();
				}
			}
		}.start();
}
	/**
	 * Error toast for an address that fails both checks in the local-server dialog.
	 */
	public void showToast(){
	 	ToastUtils.show(getLifecycleActivity(), getString(R.string.text_dialog_menupic_erre), 0);
	}
	
	

}
