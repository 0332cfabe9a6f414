/*
 * Serves as the app's launch screen: it loads settings, picks a screen orientation, forwards at
 * once to one of two client activities and finishes itself. The rest of the class supports a
 * printer check, image-source dialogs and USB printer events. In the printer check,
 * checkPrintOkTask prints a test page off the UI thread, then askPrintOkDia asks whether the
 * output is fine and either moves on, reprints or opens password-gated printer settings. The image
 * dialogs save a chosen, captured or downloaded picture to one fixed path. They share the dialog
 * field, and after they close they re-post runnable on handler.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.BrareTraClientActivity;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.FileUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import driver.HsUsbPrintDriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class SplashActivity extends Activity {
	/**
	 * USB state filled by registerUsbReceiver; mUsbDevice is cleared when the device is detached.
	 */
	private UsbManager mUsbManager;
	private UsbDeviceReceiver mUsbReceiver;
	private UsbDevice mUsbDevice;
	private IntentFilter usbIntentFilter;

	private static final int REQUEST_CAMERA = 2;
	private static final int RESULT_LOAD_IMAGE = 1;

	/**
	 * Holds the one image dialog currently shown; showDialog and showMoreDialog dismiss it before
	 * building a replacement, so only one is open at a time.
	 */
	private AlertDialog dialog;// 更多对话框
	/**
	 * Each use is null-checked, and onBackPressed sets it to null so later re-posts of runnable do
	 * nothing.
	 */
	private Handler handler;
	private EditText mEditText;
	private ProgressBar mProgressBar;// 进度条
	private TextView mTextView;// 下载进度提示

	private Runnable runnable;

	private String rootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Gallery copies, camera captures and downloads all go to this single file, so each new image
	 * overwrites the last.
	 */
	private String picPath = rootPath + "/download/waitab/adpic.jpg";
	private static final String ImageUrl = "http://203.0.113.10:8181/waitab/adpic_demo.jpg";

	private ImageView miImageView;

	/**
	 * Delay in milliseconds before runnable is re-posted after an image dialog closes.
	 */
	private long delayTime = 100;

	private long firstTime = 0;
	/**
	 * Counts "no" answers in the print check; answers 1 to 3 trigger a reprint, and the fourth
	 * ends the activity.
	 */
	int retryCount = 0;
	/**
	 * Lets onDestroy unregister the receiver only after registerUsbReceiver has run, because
	 * unregistering a receiver that was never registered throws.
	 */
	private boolean mUsbRegistered = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DiSettings.init(getApplicationContext());
		// Order matters: moby portrait is tested before plain moby, so a moby device set to
		// portrait uses the configured orientation, not landscape.
		if(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.pay_way_moby) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (DiSettings.guest_self_help_vertical) {
			this.setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}


		// When the launcher starts this activity into a task that already has other activities, it
		// closes itself so that a second copy does not stack on the running app.
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();
			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		 setContentView(R.layout.activity_splash);
		Log.i("test","checkPrintOkTask");

		// Only moby in landscape goes to the horizontal client; every other setting goes to the
		// vertical one.
		Intent splashIntent = null;
		if (DiSettings.pay_way_moby) {
			if (DiSettings.moby_orientation_portrait) {
				splashIntent = new Intent(SplashActivity.this, BrareTraClientVerticalActivity.class);
			} else {
				splashIntent = new Intent(SplashActivity.this, BrareTraClientActivity.class);
			}
		} else {
			splashIntent = new Intent(SplashActivity.this, BrareTraClientVerticalActivity.class);
		}
		SplashActivity.this.startActivity(splashIntent);
		// The activity finishes right after starting the target, and the zero transition arguments
		// suppress the switch animation.
		finish();
		overridePendingTransition(0, 0);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}



	/**
	 * type 1 asks whether the test print came out fine; any other value (2 after a retry) asks the
	 * user to confirm the printer is ready.
	 */
	private void askPrintOkDia(final int type) {

		AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.Theme_Transparent);
		View layout = getLayoutInflater().inflate(R.layout.ask_print_ok_dialog, null);
		builder.setView(layout);
		final AlertDialog dialog = builder.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// The dialog is neither cancelable nor closed by an outside touch, so the user must press
		// one of its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView remind0 = (TextView) layout.findViewById(R.id.remind0);
		remind0.setText(type == 1 ? "Print out OK？" : "Sure printer OK？");

		Button btn_no = (Button) layout.findViewById(R.id.btn_no);
		Button btn_yes = (Button) layout.findViewById(R.id.btn_yes);

		Button btn_switch = (Button) layout.findViewById(R.id.btn_switch);
		btn_switch.setVisibility(View.GONE);

		Button btn_printer_setting = (Button) layout.findViewById(R.id.btn_printer_setting);

		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "Yes" uses the same routing as onCreate to choose between the vertical and
				// horizontal client.
				dialog.dismiss();
				Intent newIntent;
				Intent printIntent = null;
				if (DiSettings.pay_way_moby) {
					if (DiSettings.moby_orientation_portrait) {
						printIntent = new Intent(SplashActivity.this, BrareTraClientVerticalActivity.class);
					} else {
						printIntent = new Intent(SplashActivity.this, BrareTraClientActivity.class);
					}
					newIntent = printIntent;
				} else {
					newIntent = printIntent = new Intent(SplashActivity.this, BrareTraClientVerticalActivity.class);

				}
				SplashActivity.this.startActivity(newIntent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// With retries counted from 1, answers 1 to 3 reprint the test page using type 2,
				// and the fourth "no" finishes the activity.
				retryCount++;
				if(retryCount<=3) {
					new checkPrintOkTask().execute(2);
				} else {
					finish();
				}
			}
		});

		btn_printer_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(SplashActivity.this, InputStPswDiaActivity.class );
				// Request code 0x77 is matched in onActivityResult to check the entered password.
				SplashActivity.this.startActivityForResult(intent, 0x77);

			}
		});


	}

	/**
	 * Creates the receiver and filter only once, so repeated calls reuse the same objects, and
	 * then registers them.
	 */
	private void registerUsbReceiver()
	{
		if (mUsbReceiver == null) {
			mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
				// Attach events are ignored; a connection is made only after permission is
				// granted.
				@Override
				public void onDeviceAttached(UsbDevice device) {
				}

				@Override
				public void onPermissionGranted(UsbDevice device) {
					connectUsb(device);
				}

				@Override
				public void onDeviceDetached(UsbDevice device) {
					// Stops the shared driver and forgets the device so that no later write
					// targets an unplugged printer.
					HsUsbPrintDriver.getInstance().stop();
					mUsbDevice = null;
				}
			});
		}

		if (usbIntentFilter == null) {
			usbIntentFilter = new IntentFilter();
			usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
		}
		registerReceiver(mUsbReceiver, usbIntentFilter);
		mUsbRegistered = true;
	}

	private void connectUsb(UsbDevice device)
	{
		HsUsbPrintDriver.getInstance().connect(device);
	}

	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect here.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public void showDialog() {

		if (dialog != null) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The item index chooses the action in onClick: 0 opens the gallery, 1 the camera and 2 a
		// URL field prefilled with ImageUrl.
		String[] items = new String[] { "选择图片", "拍照", "网上路径" };

		builder.setTitle("设置图片");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, RESULT_LOAD_IMAGE);
				} else if (which == 1) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (which == 2) {

					final View layout = getLayoutInflater().inflate(R.layout.imgurl_layout, null);
					mEditText = (EditText) layout.findViewById(R.id.imgurl);
					mEditText.setText(ImageUrl);
					showMoreDialog(layout, "网络图片", "OK");

				}
			}

		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling re-posts runnable after delayTime, if a handler still exists.
				if (handler != null) handler.postDelayed(runnable, delayTime);
				dialog.dismiss();
			}
		});

		dialog = builder.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 924 is the result code the password activity returns; the message must equal one of two
		// fixed codes, and the second is compared case-insensitively.
		if (requestCode == 0x77 && resultCode == 924) {
			String msg = data.getStringExtra("msg");
			if (msg.equals("000000") || msg.toLowerCase().equals("pppppp")) {
				Intent intent = new Intent(SplashActivity.this, PrinterSetting.class);
				startActivity(intent);
			} else {
				ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.error_passsword));
			}
		}

		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Asks the content resolver for the file path column; the path stays null when the
			// cursor has no row or the column is missing, and then nothing is copied.
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			boolean hasRow = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = (hasRow && columnIndex >= 0) ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath != null) {
				FileUtils.copyFile(picturePath, picPath);
			}
			if (handler != null) handler.postDelayed(runnable, delayTime);
		}
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && null != data) {

			Bundle extras = data.getExtras();
			// The camera returns only a small bitmap in the "data" extra; it is re-encoded through
			// Bitmap2Bytes and written to picPath.
			Bitmap imageBitmap = (Bitmap) extras.get("data");
			ByteArrayInputStream bais = new ByteArrayInputStream(Bitmap2Bytes(imageBitmap));//利用拍照所得的到的图片
			FileUtils.writeFile(picPath, bais);
			if (handler != null) handler.postDelayed(runnable, delayTime);
		}
		// Called after the local handling so that the base class still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showMoreDialog(View layout, String title, String Positive) {

		if (dialog != null) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setView(layout);
		// Positive builds a progress layout; if the URL field has text, the dialog is replaced by
		// a "downloading" one whose positive label is empty.
		builder.setPositiveButton(Positive, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				View layout1 = getLayoutInflater().inflate(R.layout.download_layout, null);
				mProgressBar = (ProgressBar) layout1.findViewById(R.id.pg);
				// This id comes from the androidx.media R class, not from the app's own R.
				mTextView = (TextView) layout1.findViewById(androidx.media.R.id.info);

				if (!TextUtils.isEmpty(mEditText.getText())) {

					//打开提示对话框
					showMoreDialog(layout1, "正在下载", "");

				} else {
					// With an empty URL the input dialog is rebuilt with a new EditText, and
					// mEditText is rebound so the next OK checks the new field.
					final View layout2 = getLayoutInflater().inflate(R.layout.imgurl_layout, null);
					mEditText = (EditText) layout2.findViewById(R.id.imgurl);
					showMoreDialog(layout2, "网络图片", "OK");
					Toast.makeText(SplashActivity.this, "请输入图片地址", Toast.LENGTH_SHORT).show();

				}

			}

		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (handler != null) handler.postDelayed(runnable, delayTime);
				dialog.dismiss();
			}

		});
		dialog = builder.show();

	}

	@Override
	public void onBackPressed() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		// Clearing handler here makes every later null-checked postDelayed skip, so runnable
		// cannot fire after leaving.
		handler = null;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(runnable);

		}
		// Unregisters only when the flag is set, then clears it so a second call cannot unregister
		// twice.
		if (mUsbRegistered) {
			unregisterReceiver(mUsbReceiver);
			mUsbRegistered = false;
		}
		super.onDestroy();
	}

	/**
	 * 根据权限名，获取Authority(authorities)
	 */
	private String getAuthorityFromPermission(Context context, String permission) {
		// Goes through every installed package's providers and returns the authority of the first
		// provider whose read permission, checked first, or write permission equals the name;
		// returns null if the name is null or nothing matches.
		if (permission == null) {
			return null;
		}
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						if (permission.equals(provider.readPermission)) {
							return provider.authority;
						}
						if (permission.equals(provider.writePermission)) {
							return provider.authority;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 打印测试页，然后询问打印是否正常
	 */
	class checkPrintOkTask extends AsyncTask<Integer, Void, Boolean> {

		/**
		 * Defaults to 1 and is replaced by the first execute argument, which onPostExecute passes
		 * on to askPrintOkDia.
		 */
		int type = 1;
		@Override protected Boolean doInBackground(Integer... params) {
			type = params[0];
			String integrated_tail = "\n";

			String printing_content = PrinterUtils.setWFont(1);
			printing_content += StringUtils.printFormatStr("PRINTER READY", "C", 40, 2, false);
			printing_content += PrinterUtils.setPrinterLF();
			printing_content += PrinterUtils.setPrinterLF();
			printing_content += PrinterUtils.setPrinterLF();
			printing_content += PrinterUtils.setPrinterLF();
			printing_content += PrinterUtils.setPrinterLF();
			printing_content += PrinterUtils.setWFont(0);
			printing_content += integrated_tail;
			printing_content += PrinterUtils.CutPage("");
			HsUsbPrintDriver usb = null;
			if (DiSettings.guest_usb_print) {
				usb = HsUsbPrintDriver.getInstance();
				usb.setCharsetName("BIG5");
			}
			SetPrintDataUtils spUtils = new SetPrintDataUtils(getApplicationContext());
			if (DiSettings.guest_usb_print) {
				usb.USB_Write(printing_content);
			} else {
				spUtils.SendNetPrintReceiptData(printing_content, "R", true);
			}

			// The result is always null; onPostExecute ignores it and only uses type.
			return null;
		}

		@Override protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);

				// Runs on the UI thread after printing has been attempted, so the dialog appears
				// only after the page has been sent.
				askPrintOkDia(type);

		}
	}




}
