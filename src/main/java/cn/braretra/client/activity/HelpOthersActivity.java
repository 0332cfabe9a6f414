/*
 * Shows a dialog-style prompt, in English or Chinese depending on the "yuy" extra, that asks the
 * kiosk user to take waiting numbers for people behind them. The on-screen digit buttons build a
 * party size, and takeNumber parses it and starts AddWaitingTask. That task adds the waiting entry
 * off the UI thread, builds the ticket text and hands it to PrintTask. PrintTask writes the ticket
 * to a USB printer (set up first through usbPrintInit) or to a network printer, then changes the
 * close button text. The handler created in onCreate carries every delayed UI update, and only the
 * close button finishes the activity.
 */
package cn.braretra.client.activity;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.WaitingDao;
import cn.braretra.client.model.Waiting;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetWaitingPrint;
import cn.braretra.util.SoftKeyBoardListener;
import cn.braretra.util.ToastUtils;

import driver.HsUsbPrintDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HelpOthersActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Vertical self-help mode takes priority over reverse landscape. Reverse landscape lets the
	 * sensor pick either landscape direction, and with neither flag set the screen is locked to
	 * normal landscape.
	 */
	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} 
		else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} 
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}


	/**
	 * Stopped in onPause when it has been set, so playback does not continue after the activity
	 * leaves the foreground.
	 */
	MediaPlayer mPlayer;
	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer!=null) {
			mPlayer.stop();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature id 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView,
		// otherwise the framework throws.
		requestWindowFeature(1);
        setContentView(R.layout.help_others_dialog);
        // A missing extra defaults to true, so English texts and the English sound are used unless
        // the caller passes false.
        yuy = getIntent().getBooleanExtra("yuy", true);
        ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
        ll_ml = (LinearLayout) this.findViewById(R.id.ll_ml);
        this.remind = (TextView) this.findViewById(R.id.remind);
        this.title = (TextView) this.findViewById(R.id.title);
        this.et_num = (EditText) this.findViewById(R.id.et_num);
        // Tapping the field hides the soft keyboard, so digits are entered through the keypad
        // buttons handled in onClick.
        et_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidekeyboard(et_num);
			}
		});
			iv_show_keyboard = (ImageView) this.findViewById(R.id.iv_show_keyboard);
			// Must exist before any task runs, because PrintTask and AddWaitingTask both post
			// delayed work through it.
			handler = new Handler();
			iv_show_keyboard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (kbShowing){
						hidekeyboard(et_num);
					} else{
						hidekeyboard(et_num);
					}
				}
			});
        ok = (Button) this.findViewById(R.id.slotB);
        close = (Button) this.findViewById(R.id.close);
        if(yuy){
            this.remind.setText("Please help any people behind you that need to get a wait # then continue your order ");
            this.title.setText("SORRY FOR THE INTERRUPTION");
            this.ok.setText("Take a waiting number");
            this.close.setText("No one behind need to use the kiosk");
            // The sound is played only in English mode; the Chinese branch just sets texts.
            DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.order_not_complete_en);
        }else{
            this.remind.setText("如果后面有人，请输入人数帮忙取号");
            this.title.setText("对不起打扰一下");
            this.ok.setText("取号");
            this.close.setText("后面没有人要取号");
        }
        ok.setTextColor(Color.WHITE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeNumber();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// Result code 6132 is set only here; taking a number never finishes the activity,
				// so the user can take several numbers before closing.
				setResult(6132);
                hidekeyboard(et_num);
				HelpOthersActivity.this.finish();
			}
		});

		// The listener only swaps the keyboard icon and updates kbShowing.
		setSoftKeyBoardListener();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },200);

        // All eleven keypad buttons are routed to this activity's onClick.
        findViewById(R.id.btn_num_1).setOnClickListener(this);
        findViewById(R.id.btn_num_2).setOnClickListener(this);
        findViewById(R.id.btn_num_3).setOnClickListener(this);
        findViewById(R.id.btn_num_4).setOnClickListener(this);
        findViewById(R.id.btn_num_5).setOnClickListener(this);
        findViewById(R.id.btn_num_6).setOnClickListener(this);
        findViewById(R.id.btn_num_7).setOnClickListener(this);
        findViewById(R.id.btn_num_8).setOnClickListener(this);
        findViewById(R.id.btn_num_9).setOnClickListener(this);
        findViewById(R.id.btn_num_0).setOnClickListener(this);
        findViewById(R.id.btn_num_c).setOnClickListener(this);
	}

	/**
	 * Empty or non-numeric text makes parseInt throw, the exception is swallowed and num_people
	 * stays 0, so the toast shows. For example, "" gives 0 and a toast, and "03" gives 3 and
	 * starts the task. Text beyond the int range also fails to parse and shows the toast.
	 */
	protected void takeNumber() {
		int num_people = 0;
		String num = et_num.getText().toString();
		try {
			num_people = Integer.parseInt(num);
		} catch (Exception ex) {

		}
		if (num_people > 0) {
			// The order matches AddWaitingTask.doInBackground: party size, an empty second field,
			// an empty last name, and a first name made of one single-quote character.
			String[] params = {"" + num_people, "", "",""+'\''};
			new AddWaitingTask().execute(params);
		} else {
            ToastUtils.showFailure(this, "The number of guests must be greater than 0");
		}
	}
	
	/**
	 * Params are [0] ticket text, [1] code number and [2] pw code, as passed by
	 * AddWaitingTask.onPostExecute. The result is false when printing throws or when the server's
	 * ipadreserveoff value is "1".
	 */
	private class PrintTask extends AsyncTask<String, Void, Boolean> {
		private String code,pcode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// onPreExecute runs on the UI thread, so the USB setup, including the receiver
			// registration and the permission request, happens before the background write.
			if (DiSettings.guest_usb_print) {
				usbPrintInit();
			}
		}

		@Override
		protected Boolean doInBackground(String... waiting) {
			this.code = waiting[1];
			this.pcode = waiting[2];
			try {
				if (DiSettings.guest_usb_print) {
					HsUsbPrintDriver usbDriver = HsUsbPrintDriver.getInstance();
					// The ticket text is encoded as BIG5 before the USB write.
					usbDriver.setCharsetName("BIG5");
					usbDriver.USB_Write(waiting[0]);
				} else {
					SetPrintDataUtils printData = new SetPrintDataUtils(
							getApplicationContext());
					printData.SendNetPrintReceiptData(waiting[0], "R", true);
				}
				//服务器返回ipadreserveoff为1时返回false
				String ipadreseve = WaitingDao.getIpadreserveoff();
				cn.braretra.util.Log.i("test", "ipadreserveoff:"+ipadreseve);
				// If getIpadreserveoff returns null, equals throws and the catch below turns it
				// into false.
				if(ipadreseve.equals("1")){
					return false;
				}else{ 
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result == true) {
				boolean prepareOrder = DiSettings.prepare_order;
			}
			// Whatever the result, 200 ms later the close button switches to the "now no one
			// behind" wording in the current language.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					close.setText(yuy ? "Now no one behind need to use the kiosk" : "现在后面没人要取号");
				}
			},200);
		}

	}
	SoftKeyBoardListener softKeyBoardListener;

	/**
	 * Returns the list from WaitingDao.AddWaiting, whose last element is treated as the new entry,
	 * or null when a TcpException occurs. The spinner is shown before the background call runs.
	 */
	private class AddWaitingTask extends AsyncTask<String, Void, List<Waiting>> {
		int num = 0;
		SetWaitingPrint setWaitingPrint = new SetWaitingPrint();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected List<Waiting> doInBackground(String... params) {
			List<Waiting> waiting = new ArrayList();
			try {
				String lastname = params[2].trim();
				String firstname = params[3].trim();
				//首字母大写
				if(lastname.length()>= 1){lastname = lastname.trim().substring(0, 1).toUpperCase()+lastname.trim().substring(1,lastname.trim().length());}
				if(firstname.length()>= 1){firstname = firstname.trim().substring(0, 1).toUpperCase()+firstname.trim().substring(1,firstname.trim().length()); }
				waiting = WaitingDao.AddWaiting(params[0], params[1],lastname,firstname);
			} catch (TcpException ex) {
				ex.printStackTrace();
				waiting = null;
			}
			return waiting;
		}

		@Override
		protected void onPostExecute(List<Waiting> result) {
			  // The spinner is dismissed 700 ms after completion whether or not the call
			  // succeeded.
			  handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()){
                        mProgressDialog.dismiss();
                    }
                }
            }, 700);

			// A null result leaves the entered number in the field and prints nothing.
			if (result != null) {
				et_num.setText("");
				Waiting waiting = result.get(result.size() - 1);
				// Counts the entries before the new one; a list of 5 gives 4, which is passed to
				// the ticket as a string.
				num = result.size() - 1;
				//写入等位信息
				int losenum = 1;
				if (yuy) {
					losenum = 0;
				}
				printString = setWaitingPrint.SendCardSignatureCustomerCopy2(waiting.getId(), waiting.getParties(),DiSettings.getInfo("company"), DiSettings.getInfo("address"), DiSettings.getInfo("phone"), num+"", waiting.getNumtype(), waiting.getCodenumber(), losenum,waiting.getPwcode());
				PrintTask printTask = new PrintTask();
				// The argument order must match PrintTask.doInBackground: ticket text, code
				// number, pw code.
				printTask.execute(printString,waiting.getCodenumber(),waiting.getPwcode());
			}
		}
	}
	private String printString ="";
	/**
	 * Dismisses any dialog still showing, so only one exists at a time, and skips creation while
	 * the activity is finishing. Any exception is swallowed, so a dialog failure cannot stop
	 * AddWaitingTask.
	 */
	private void showProgressDialog(){
		try {
			if(mProgressDialog != null && mProgressDialog.isShowing()){mProgressDialog.dismiss();}
			if(!isFinishing()){
				mProgressDialog = new ProgressDialog(this);
				String msg = "Assigning wait #, please wait";
				if(!yuy){msg = "正在获取等位号，请稍候";}
				mProgressDialog.setMessage(msg);
				mProgressDialog.setTitle("Please wait");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
		} catch (Exception e) {
		}
	}
	private ProgressDialog mProgressDialog;

	private UsbManager mUsbManager;	
	private UsbDevice mUsbDevice;
	/**
	 * Returns at once when guest_snbc_usb_print is set, so the body below runs only for
	 * guest_usb_print or use_star_usb_print. It stops the driver, registers the receiver once,
	 * picks a device, and then connects or requests permission. When permission is granted, the
	 * receiver callback connects.
	 */
	public void usbPrintInit() {
		// SNBC USB 打印机不在此初始化
		if (DiSettings.guest_snbc_usb_print) {
			return;
		}
		if (DiSettings.guest_usb_print || DiSettings.guest_snbc_usb_print || DiSettings.use_star_usb_print) {
			mUsbManager = (UsbManager) getApplicationContext()
					.getSystemService(USB_SERVICE);
            HsUsbPrintDriver.getInstance().setUsbManager(mUsbManager);
            // The shared driver is stopped before a device is picked, so each call starts from a
            // disconnected driver.
            HsUsbPrintDriver.getInstance().stop();
			// 注册receiver接收广播
			if (!mUsbRegistered) {
				registerUsbReceiver();
				mUsbRegistered = true;
			}

			// 获取USB设备，优先选名称含"001"的设备
			this.mUsbManager = (UsbManager) this.getApplicationContext()
					.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> devmap = mUsbManager.getDeviceList();
			UsbDevice tempDevice = null;
			// Iteration stops at the first device whose name contains "001". If none matches, the
			// last device iterated is used. With no devices, mUsbDevice becomes null and nothing
			// connects.
			Iterator<UsbDevice> iter = devmap.values().iterator();
			while (iter.hasNext()) {
				tempDevice = iter.next();
				String tempString = tempDevice.getDeviceName();

				if (tempString.contains("001")) {
					break;
				}

			}
			mUsbDevice = tempDevice;
			// 申请USB设备权限
			if (mUsbManager == null){
			    mUsbManager = (UsbManager)this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            }

            if (mUsbManager != null && mUsbDevice != null) {
				if (this.mUsbManager.hasPermission(this.mUsbDevice)) {
					connectUsb(mUsbDevice);
				} else {
					// The permission result arrives as a broadcast with this action string, which
					// registerUsbReceiver also listens for.
					PendingIntent permissionIntent = PendingIntent
							.getBroadcast(getApplicationContext(), 0,
									new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
					mUsbManager.requestPermission(mUsbDevice, permissionIntent);
				}
			}
		}else{
            Log.i("test", "不做usb打印机初始化");
        }
	}

	
    private UsbDeviceReceiver mUsbReceiver;
    private IntentFilter usbIntentFilter;
    private boolean mUsbRegistered = false;
    /**
     * The receiver and the filter are built once and reused. Detaching stops the driver and clears
     * mUsbDevice, granted permission connects, and attach events are ignored.
     */
    private void registerUsbReceiver() {
        if(mUsbReceiver ==null){
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onDeviceAttached(UsbDevice device) {

                }

                @Override
                public void onDeviceDetached(UsbDevice device) {
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }

                @Override
                public void onPermissionGranted(UsbDevice device) {
                    connectUsb(device);
                }
            });
        }
        if (usbIntentFilter == null) {
            // 注册广播
            usbIntentFilter = new IntentFilter();
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
		registerReceiver(mUsbReceiver, usbIntentFilter);
		mUsbRegistered = true;
    }

    private void connectUsb(UsbDevice device) {
        HsUsbPrintDriver.getInstance().connect(device);
    }
	public void hidekeyboard(View v) {
		InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
	}
	
	private void showKeyBoard(View v) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private LinearLayout ll_bg,ll_ml;
	private TextView remind,title;
	/**
	 * Set by the soft keyboard listener as the keyboard shows or hides.
	 */
	private boolean kbShowing = false;
	private Button ok;
	private Button close;
	private Boolean yuy = true;
	private EditText et_num;
	private ImageView iv_show_keyboard;
	private Handler handler;

	private void setSoftKeyBoardListener() {
		softKeyBoardListener = new SoftKeyBoardListener(this);
		softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				kbShowing = true;

				iv_show_keyboard.setImageResource(R.drawable.icon_hide_keyboard);

			}

			@Override
			public void keyBoardHide(int height) {
				kbShowing = false;

				iv_show_keyboard.setImageResource(R.drawable.icon_show_keyboard);
			}
		});
	}


	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	public void onClick(View v) {
		// Each digit button appends its digit, so pressing 1 then 2 gives "12", and C clears the
		// field. Leading zeros stay in the text but are dropped by parseInt in takeNumber.
		switch (v.getId()) {
			case R.id.btn_num_0:
				et_num.setText(et_num.getText().toString() + "0");
				break;
			case R.id.btn_num_1:
				et_num.setText(et_num.getText().toString() + "1");
				break;
			case R.id.btn_num_2:
				et_num.setText(et_num.getText().toString() + "2");
				break;
			case R.id.btn_num_3:
				et_num.setText(et_num.getText().toString() + "3");
				break;
			case R.id.btn_num_4:
				et_num.setText(et_num.getText().toString() + "4");
				break;
			case R.id.btn_num_5:
				et_num.setText(et_num.getText().toString() + "5");
				break;
			case R.id.btn_num_6:
				et_num.setText(et_num.getText().toString() + "6");
				break;
			case R.id.btn_num_7:
				et_num.setText(et_num.getText().toString() + "7");
				break;
			case R.id.btn_num_8:
				et_num.setText(et_num.getText().toString() + "8");
				break;
			case R.id.btn_num_9:
				et_num.setText(et_num.getText().toString() + "9");
				break;
			case R.id.btn_num_c:
				et_num.setText("");
				break;

		}
	}
}
