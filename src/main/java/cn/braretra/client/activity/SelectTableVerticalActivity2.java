/*
 * Runs a self-service table picker. It reads floors and tables from the local floor/table database
 * and lays each floor out as a grid that can be rotated or mirrored. While the screen is resumed,
 * it refreshes every table's status from the server every two seconds. Tapping a free table stores
 * its number and opens the ordering screen; tapping a table with an open order first asks the
 * server for that order, and later screens report back through onActivityResult request codes.
 * Long-pressing a table prints a QR ticket, a time-based password opens a settings popup, and
 * sixty idle seconds close the screen.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.OrderRecordOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderData;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;
import cn.braretra.view.TipDialog3;

import com.bumptech.glide.Glide;

import driver.HsUsbPrintDriver;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Several fields here are read from timer and AsyncTask threads as well as the UI thread:
 * floorList and adts by the status refresh, tt by the exit timer, and loadDialog, redTab and
 * resultList by the order-lookup tasks and onActivityResult.
 */
public class SelectTableVerticalActivity2 extends BaseFragmentActivity {
	private TextView title;
	private List<Floor> floorList = new ArrayList<Floor>();
	private Gallery mGallery;
	private List<Table> mTables = new ArrayList<Table>();
	private LinearLayout ll_floor;
	private RelativeLayout rl_up;
	/**
	 * One-based index into floorList, used only by initAllTables; FoorAdapter sets it by parsing
	 * the tapped floor's id as an integer.
	 */
	private int mCurrentFoor = 1;
	private Timer refreshTimer, exitTimer;
	private List<Table> allTables = new ArrayList<Table>();
	/**
	 * One adapter per floor, at the same index as the floor in floorList, so the refresh task can
	 * reach floor i through adts[i - 1]. Each call to initMainView or initTwoView replaces the
	 * whole array.
	 */
	private SelectTableAdapter[] adts;

	private TextView msg1, msg2;
	DisplayMetrics dm;
	private FloorTableOpenHelper fTabledb;
	/**
	 * Idle seconds counted by the exit timer started in onResume; at 60 the activity finishes. It
	 * is set back to 0 only when the screen resumes.
	 */
	private int tt = 0;
	private boolean dialogShowing = false;
	private Button cancel;
	private Button btn_p1, btn_p2;
	private boolean showModel = false;
	/**
	 * Values taken from the launching intent and passed unchanged to the ordering screen in
	 * startIte.
	 */
	private String codeNumber = "", seatTable = "", crid = "", historyOrderId = "";
	private String menutype;
	private LoadDialog loadDialog = null;
	private String language = "english";
	/**
	 * Number of quarter turns (0 to 3) applied to the table grid while useRotate is true; when
	 * useRotate is false, b_lf and b_ud select a mirror instead.
	 */
	private int rotate = 0;
	private ImageView iv_ud, iv_lf, iv_rotate;
	private ImageView iv_setting;
	/**
	 * Times of the last clicks on the vertical and horizontal direction buttons; the two click
	 * handlers compare them to detect both buttons pressed together.
	 */
	private long setTime1, setTime2;
	private PopupWindow favoritePopup;
	private AlertDialog mdialog;
	private int windowHeight;

	String imagePath;
	private ScrollView sv_main;
	private HorizontalScrollView hsv_main;
	private LinearLayout ll_main, ll_two;
	/**
	 * In mirror mode (useRotate false), a false b_lf mirrors the grid left-to-right and a false
	 * b_ud mirrors it top-to-bottom.
	 */
	private boolean b_lf = true, b_ud = true, only_select_table = false, show_title = true;
	private boolean useRotate = true;
	private boolean showInstructions = true;

	private String from = "";

	private boolean showRotateButton = false;

	WindowManager wm;

	/**
	 * Image files offered by the background picker; showCbgDialog clears and refills the list each
	 * time it opens.
	 */
	private List<Picture> datas = new ArrayList<>();
	private Button takeout1, takeout2;

	/**
	 * Orders that the verification and order-list screens work from; onActivityResult reads it
	 * when those screens return.
	 */
	private List<Order> resultList = new ArrayList<>();

	/**
	 * One candidate background image. The grid adapter's tap handler keeps at most one Picture
	 * checked at a time.
	 */
	class Picture {
		String name;
		String path;
		boolean isChecked = false;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}
	}

	/**
	 * Checks the flags in order and uses the first match: the moby pay mode picks portrait (the
	 * configured orientation) or landscape, then the vertical self-help flag, then reverse
	 * landscape (sensor landscape), and otherwise fixed landscape.
	 */
	@Override
	public void setScreenConfig() {
		if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * The three rotation controls and the two hint messages share the same area, so showing one
	 * set hides the other.
	 */
	private void changeRotateBtns() {
		if (showRotateButton) {
			iv_ud.setVisibility(View.VISIBLE);
			iv_lf.setVisibility(View.VISIBLE);
			iv_rotate.setVisibility(View.VISIBLE);
			msg1.setVisibility(View.GONE);
			msg2.setVisibility(View.GONE);
		} else {
			iv_ud.setVisibility(View.GONE);
			iv_lf.setVisibility(View.GONE);
			iv_rotate.setVisibility(View.GONE);
			msg1.setVisibility(View.VISIBLE);
			msg2.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * setPassWord, called from getCurrentTime in onCreate, overwrites this value before the
	 * password dialog can read it.
	 */
	private String settingPassword = "406491253";

	/**
	 * Builds a four-digit code from the day of the month and the minute, each zero-padded to two
	 * digits: day 5 at minute 7 gives "0507", and day 23 at minute 45 gives "2345".
	 */
	private void setPassWord(int dayofmonth, int minute) {
		settingPassword = "";
		if (dayofmonth < 10) {
			settingPassword += "0" + dayofmonth;
		} else {
			settingPassword += dayofmonth;
		}
		if (minute < 10) {
			settingPassword += "0" + minute;
		} else {
			settingPassword += minute;
		}
	}

	/**
	 * Reads the current clock once and hands the day of month and minute to setPassWord. Because
	 * only onCreate calls it, the password reflects the moment the screen was created, not the
	 * moment the dialog opens.
	 */
	private void getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		int dayofMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);

		StringBuffer time = new StringBuffer();
		if (hour == 0) {
			time.append(12 + ":");
		} else {
			time.append(hour + ":");
		}
		if (minute < 10) {
			time.append("0");
		}
		time.append("" + minute);

		setPassWord(dayofMonth, minute);

	}

	/**
	 * Numeric password prompt that opens the settings popup. The entry is compared as an integer
	 * with a tolerance of one, so the neighbouring minute is also accepted.
	 */
	protected void inputPasswordDialog() {
		final TipDialog tipDialog = new TipDialog(this, "Password:", "Done", "Cancel");
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputPassword = tipDialog.editText.getText().toString().trim();
				// setPassWord writes only digits, so this parse succeeds.
				int sp = Integer.parseInt(settingPassword);
				Log.i("test", "sp:" + sp);
				int inp = 0;
				// Empty or unparseable input leaves inp at 0. Since the day of month is at least
				// 1, sp is at least 100, and a zero entry is always rejected.
				if (!(inputPassword.equals(""))) {
					try {
						inp = Integer.parseInt(inputPassword);
						Log.i("test", "inp:" + inp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				hidekeyboard(v);

				// Accepts a difference of -1, 0 or +1: with sp = 507, inputs 506, 507 and 508
				// pass, while 505 and 509 fail.
				if (sp - inp < 2 && sp - inp > -2) {
					showSettingList();

				} else {
					ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.error_passsword));
				}
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView; the window-feature call is
		// not accepted after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_table_vertical2);
		getCurrentTime();

		// Restores the last saved layout orientation so the grid reopens as it was left.
		// saveDirection writes these same settings back.
		b_lf = DiSettings.horizontal_direction;
		b_ud = DiSettings.vertical_direction;

		useRotate = DiSettings.useRotate;
		rotate = DiSettings.currentRoate;
		showModel = getIntent().getBooleanExtra("showModel", false);
		codeNumber = getIntent().getStringExtra("codeNumber");
		seatTable = getIntent().getStringExtra("seatTable");
		crid = getIntent().getStringExtra("crid");
		historyOrderId = getIntent().getStringExtra("historyOrderId");
		menutype = getIntent().getStringExtra("menutype");
		// Any language value other than "english" takes the Chinese branches throughout this
		// class. A missing extra leaves language null, and the equals calls below then throw.
		language = getIntent().getStringExtra("language");
		only_select_table = getIntent().getBooleanExtra("onlyselecttable", false);
		show_title = getIntent().getBooleanExtra("showtitle", true);
		if (getIntent().hasExtra("showInstructions")) {
			showInstructions = getIntent().getBooleanExtra("showInstructions", true);
		}
		if (getIntent().hasExtra("from")) {
			from = getIntent().getStringExtra("from");
		}

		btn_p1 = (Button) findViewById(R.id.btn_p1);
		btn_p2 = (Button) findViewById(R.id.btn_p2);

		msg1 = (TextView) findViewById(R.id.msg1);
		msg2 = (TextView) findViewById(R.id.msg2);
		msg1.setVisibility(View.VISIBLE);
		msg2.setVisibility(View.VISIBLE);
		rl_up = (RelativeLayout) findViewById(R.id.rl_up);
		// The English header is 150 dp tall. The Chinese header is 110 dp, or 165 dp when a second
		// language line is added.
		if (language.equals("english")) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 150));
			rl_up.setLayoutParams(params);
			msg1.setText("Touch & hold table will print");
			msg2.setText("QR code for cell phone menu");
			btn_p1.setText("Sorry, can not open new table, preorder only");
			btn_p2.setText("Add item to my table");
			if (!(DiSettings.pause_ordering)) {
				DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.select_table);
			}
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 110));
			rl_up.setLayoutParams(params);
			msg1.setText("长按桌子会打印二维码");
			msg2.setText("您可以坐下来手机点餐");
			if (DiSettings.chinese_and_other) {
				msg1.setTextSize(26f);
				msg2.setTextSize(26f);
				msg1.setText("长按桌子会打印二维码\nnhấn và giữ bàn bạn muốn trong 3 giây in mã QR code");
				msg2.setText("您可以坐下来手机点餐\nBạn có thể ngồi xuống và\u00a0chọn món của bạn trên điện thoại di động của bạn.");
				LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(getApplicationContext(), 165));
				rl_up.setLayoutParams(params_1);
			} else {
				msg1.setTextSize(38f);
				msg2.setTextSize(38f);
			}
			btn_p1.setText("抱歉，暂时无法开桌子，仅预点菜");
			btn_p2.setText("增加点菜到我的桌子");
			Log.i("test", "select_table_ch");
			if (!(DiSettings.pause_ordering)) {
				if (DiSettings.chinese_and_other) {
					DiApplication.getInstance(getApplicationContext())
							.playSoundByIndex(R.raw.select_table_viet);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.select_table_ch);
				}
			}
		}
		// Keeps only floors that have at least one table, so every entry of floorList yields a
		// non-empty grid. The helper is closed in finally even when a query throws.
		FloorTableOpenHelper helper = new FloorTableOpenHelper(this);
		try {
			List<Floor> floors = helper.findFloor();
			if (floors.size() != 0) {
				floorList.clear();
				for (Floor floor : floors) {
					if (helper.findAllTableByFloorid(floor.getId()).size() > 0) {
						floorList.add(floor);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
		// Both buttons end the screen with result code 220 and no data, leaving the caller to
		// decide what happens next.
		btn_p1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(220);
				finish();
			}
		});
		btn_p2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(220);
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		mGallery = (Gallery) findViewById(R.id.open_item_location_gallery);
		ll_floor = (LinearLayout) findViewById(R.id.llFloor);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		sv_main = (ScrollView) findViewById(R.id.svMain);
		hsv_main = (HorizontalScrollView) findViewById(R.id.hsv_main);
		takeout1 = (Button) findViewById(R.id.takeout1);
		takeout2 = (Button) findViewById(R.id.takeout2);
		takeout1.setVisibility(View.GONE);
		takeout2.setVisibility(View.GONE);
		iv_ud = (ImageView) findViewById(R.id.ivUd);
		iv_lf = (ImageView) findViewById(R.id.ivLf);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				inputPasswordDialog();
			}
		});

		iv_rotate = (ImageView) findViewById(R.id.ivRotate);
		// Long-pressing the rotate button cycles rotate 0→1→2→3→0. If mirror mode was active, it
		// first switches back to rotation: rotate becomes 1 when both mirror flags are true, else
		// 0. The new state is saved and the grid rebuilt.
		iv_rotate.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (useRotate) {
					switch (rotate) {
					case 0:
						rotate++;
						break;
					case 1:
						rotate++;
						break;
					case 2:
						rotate++;
						break;
					case 3:
						rotate = 0;
						break;
					default:
						break;
					}
				} else {
					useRotate = true;

					if (b_ud && b_lf) {
						rotate = 1;
					} else {
						rotate = 0;
					}
				}
				saveDirection();
				initMainView();

				return false;
			}
		});

		// Long-pressing the vertical button enters mirror mode. When leaving rotation at rotate 0
		// it toggles b_ud; from any other rotation it resets both flags to unmirrored. Once in
		// mirror mode it just toggles b_ud. The horizontal handler below does the same for b_lf.
		iv_ud.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (useRotate) {
					useRotate = false;
					if (rotate == 0) {
						if (b_ud) {
							b_ud = false;
						} else {
							b_ud = true;
						}
					} else {
						b_ud = true;
						b_lf = true;
					}

				} else {
					if (b_ud) {
						b_ud = false;
					} else {
						b_ud = true;
					}
				}

				saveDirection();
				initMainView();

				return false;
			}
		});

		iv_lf.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (useRotate) {
					useRotate = false;
					if (rotate == 0) {
						if (b_lf) {
							b_lf = false;
						} else {
							b_lf = true;
						}
					} else {
						b_ud = true;
						b_lf = true;
					}
				} else {
					if (b_lf) {
						b_lf = false;
					} else {
						b_lf = true;
					}
				}

				saveDirection();
				initMainView();

				return false;
			}
		});

		// Each click stores its own time, and the dialog opens only when the other button's click
		// came less than 100 ms apart. In practice this means both buttons are tapped together; a
		// single tap never opens it.
		iv_ud.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setTime1 = System.currentTimeMillis();
				if (Math.abs(setTime1 - setTime2) < 100) {
					showCbgDialog();
				}
			}
		});

		iv_lf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setTime2 = System.currentTimeMillis();
				if (Math.abs(setTime1 - setTime2) < 100) {
					showCbgDialog();
				}
			}
		});

		// With ordering paused, only the sized empty area is shown and no table grids are built.
		if (DiSettings.pause_ordering) {
			initTwoView();
		} else {
			initMainView();
		}

		cancel = (Button) findViewById(R.id.cancel);
		if (language.equals("english")) {
			cancel.setText("EXIT");
		} else {
			cancel.setText("退出");
			if (DiSettings.chinese_and_other) {
				cancel.setText("退出            trở về");
			}
		}
		// Exit goes through onBackPressed, so it behaves like the system back key.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		changeRotateBtns();
		// USB printer setup errors are swallowed so the picker still opens without a printer.
		if (DiSettings.guest_usb_print) {
			try {
				usbPrintInit();
			} catch (Exception e) {
			}
		}

		// With showtitle false, the whole header holding the messages and rotation controls is
		// hidden.
		if (!show_title) {
			rl_up.setVisibility(View.GONE);
		}
	}

	/**
	 * Prepares the USB receipt printer. It stops any previous driver session, registers the USB
	 * broadcast receiver once, picks a device, and either connects right away or asks the user for
	 * permission. When permission is granted, the receiver's callback does the connect.
	 */
	public void usbPrintInit() {

		// When the snbc flag is set, this method does no setup at all.
		if (DiSettings.guest_snbc_usb_print) {
		} else if (DiSettings.guest_usb_print || DiSettings.guest_snbc_usb_print || DiSettings.use_star_usb_print) {
			UsbManager usbManager = ((UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE));
			HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
			HsUsbPrintDriver.getInstance().stop();

			if (!mUsbRegistered) {
				registerUsbReceiver();
				mUsbRegistered = true;
			}

			mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			UsbDevice device = null;
			// Takes the first device whose name contains "001". If none matches, the last device
			// enumerated is used; with no devices at all, mUsbDevice stays null and nothing
			// connects.
			while (deviceIterator.hasNext()) {
				device = deviceIterator.next();
				String name = device.getDeviceName();
				if (device.getDeviceName().contains("001")) {
					break;
				}
			}
			mUsbDevice = device;

			if (mUsbManager == null) {
				mUsbManager = (UsbManager) getApplicationContext()
						.getSystemService(Context.USB_SERVICE);
			}
			if (mUsbManager != null && mUsbDevice != null) {

				if (mUsbManager.hasPermission(mUsbDevice)) {
					connectUsb(mUsbDevice);
				} else {
					// The permission result comes back as a broadcast with this action, which
					// registerUsbReceiver put in its filter.
					PendingIntent mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
							new Intent("com.hang.usb.action.USB_PERMISSION"),
							0);

					mUsbManager.requestPermission(mUsbDevice, mPendingIntent);

				}

			}

		} else {
			android.util.Log.i("test", "不做usb打印机初始化");
		}

	}

	private UsbManager mUsbManager;
	private UsbDevice mUsbDevice;
	private UsbDeviceReceiver mUsbReceiver;
	private IntentFilter usbIntentFilter;
	private boolean mUsbRegistered = false;

	/**
	 * Creates the receiver and its filter lazily, so repeated calls reuse the same objects. The
	 * filter covers device detach and the permission action used by usbPrintInit.
	 */
	private void registerUsbReceiver() {
		if (mUsbReceiver == null) {
			mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {

				// On detach, the driver is stopped and the device cleared, so a later usbPrintInit
				// starts from a fresh device lookup.
				@Override
				public void onDeviceDetached(UsbDevice usbDevice) {

					HsUsbPrintDriver.getInstance().stop();
					mUsbDevice = null;
				}

				@Override
				public void onDeviceAttached(UsbDevice usbDevice) {
				}

				// Connects only after the user grants the permission requested in usbPrintInit.
				@Override
				public void onPermissionGranted(UsbDevice usbDevice) {
					connectUsb(usbDevice);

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

	private void connectUsb(UsbDevice device) {
		HsUsbPrintDriver.getInstance().connect(device);
	}


	/**
	 * Settings popup anchored under the gear icon. Its three entries toggle the rotation controls,
	 * pause ordering and resume ordering; the pause state is persisted so later screens see it.
	 */
	protected void showSettingList() {

		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.tab_setting_popwindow, null);

		final PopupWindow popWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		popWindow.showAsDropDown(iv_setting);

		TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);

		if (language.equals("english")) {
			tv1.setText("Rotate");
			tv2.setText("Pause ordering");
			tv3.setText("Resume ordering");
		} else {
			tv1.setText("旋转");
			tv2.setText("停止进单");
			tv3.setText("恢复进单");
		}

		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only flips visibility. Saved rotation state and the grid are left unchanged.
				showRotateButton = showRotateButton ? false : true;
				changeRotateBtns();
				popWindow.dismiss();
			}
		});

		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				// The in-memory flag is set before the view is rebuilt, so changeview and the
				// refresh task see the new state right away.
				DiSettings.pause_ordering = true;
				DiSettings.putBoolean("pause_ordering", DiSettings.pause_ordering);
				changeview();
			}
		});

		tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				DiSettings.pause_ordering = false;
				DiSettings.putBoolean("pause_ordering", DiSettings.pause_ordering);
				changeview();
			}
		});
	}

	/**
	 * Shows the blank paused area or rebuilds the live table grids, depending on the current pause
	 * flag.
	 */
	protected void changeview() {
		if (DiSettings.pause_ordering) {
			initTwoView();
		} else {
			initMainView();
		}
	}

	/**
	 * 桌子的背景图片设置
	 */
	protected void showCbgDialog() {
		// Background picker over image files in the waitab_bg folder of external storage. The
		// choice is saved to settings and the grids are rebuilt. The exit timer stops counting
		// while this popup shows.
		imagePath = Environment.getExternalStorageDirectory() + "/waitab_bg/";
		try {
			View contentView = getLayoutInflater().inflate(R.layout.layout_change_table_background, null);
			TextView title = (TextView) contentView.findViewById(R.id.title);
			Button close = (Button) contentView.findViewById(R.id.close);
			Button reset = (Button) contentView.findViewById(R.id.reset);
			Button done = (Button) contentView.findViewById(R.id.done);
			if (language.equals("english")) {
				title.setText("Set Background Picture");
				close.setText("Cancel");
				reset.setText("No background");
				done.setText("Done");
			} else {
				title.setText("更换背景");
				close.setText("取消");
				reset.setText("无背景图");
				done.setText("完成");
			}
			GridView gridView = contentView.findViewById(R.id.gv_main);

			GridViewAdapter adapter = new GridViewAdapter();
			gridView.setAdapter(adapter);
			File localPath = new File(imagePath);
			if (localPath.exists() && localPath.isDirectory()) {
				File[] images = localPath.listFiles();
				datas.clear();
				for (File file : images) {
					String ab_path = file.getAbsolutePath();
					// The extension match is case-sensitive, so files ending in ".JPG" or ".PNG"
					// are not listed.
					if (ab_path.endsWith(".jpg") || ab_path.endsWith(".jpeg") || ab_path.endsWith(".png")) {
						Picture pic = new Picture();
						pic.setPath(ab_path);
						pic.setName(file.getName());
						datas.add(pic);
					}
				}
			}

			adapter.notifyDataSetChanged();

			close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					favoritePopup.dismiss();
				}
			});

			reset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DiSettings.tab_layout_bg_path = "";
					DiSettings.putString("tab_layout_bg_path", DiSettings.tab_layout_bg_path);
					favoritePopup.dismiss();
					initMainView();
				}
			});

			// The adapter allows only one checked picture, so at most one path is saved. With
			// nothing checked, the previous background is kept.
			done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (Picture pic : datas) {
						if (pic.isChecked) {
							DiSettings.tab_layout_bg_path = pic.getPath();
							DiSettings.putString("tab_layout_bg_path", DiSettings.tab_layout_bg_path);
						}
					}
					favoritePopup.dismiss();
					initMainView();
				}
			});

			// The popup is neither focusable nor closed by outside touches, so it stays open until
			// Cancel, No background or Done is pressed.
			favoritePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			favoritePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			favoritePopup.setFocusable(false);
			favoritePopup.setOutsideTouchable(false);
			favoritePopup.update();
			favoritePopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the layout state into DiSettings and persists it; onCreate reads the same keys back
	 * on the next visit.
	 */
	protected void saveDirection() {
		DiSettings.horizontal_direction = b_lf;
		DiSettings.vertical_direction = b_ud;

		DiSettings.useRotate = useRotate;
		DiSettings.currentRoate = rotate;
		DiSettings.putBoolean("horizontal_direction", DiSettings.horizontal_direction);
		DiSettings.putBoolean("vertical_direction", DiSettings.vertical_direction);
		DiSettings.putBoolean("useRotate", DiSettings.useRotate);
		DiSettings.putInt("currentRoate", DiSettings.currentRoate);
	}


	/**
	 * Grid of background candidates backed by the outer datas list. A tap toggles one picture and
	 * clears the others, then redraws.
	 */
	public class GridViewAdapter extends BaseAdapter {


		private Holder holder = null;

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			if (convertView != null) {
				view = convertView;
				holder = (Holder) view.getTag();
			} else {
				view = View.inflate(SelectTableVerticalActivity2.this, R.layout.gridview_item, null);
				// Each cell is 10% of the screen height; dm is filled by initMainView or
				// initTwoView during onCreate.
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.1)));
				holder = new Holder();
				holder.iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
				holder.iv_selected = (ImageView)view.findViewById(R.id.iv_selected);

				view.setTag(holder);
			}

			try {
				Glide.with(SelectTableVerticalActivity2.this)
						.load(datas.get(position).getPath())
						.into(holder.iv_pic);
			} catch (Exception e) {

			}

			if (datas.get(position).isChecked()) {
				holder.iv_selected.setVisibility(View.VISIBLE);
				holder.iv_pic.setPadding(2, 2, 2, 2);
			} else {
				holder.iv_selected.setVisibility(View.GONE);
				holder.iv_pic.setPadding(0, 0, 0, 0);
			}

			// Tapping the checked picture unchecks it. Tapping any other picture clears all checks
			// first and then checks it, so at most one stays selected.
			holder.iv_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (datas.get(position).isChecked()) {
						datas.get(position).setChecked(false);
					} else {
						for (Picture pic : datas) {
							pic.setChecked(false);
						}
						datas.get(position).setChecked(true);
					}

					GridViewAdapter.this.notifyDataSetChanged();


				}
			});

			return view;
		}

		class Holder {
			ImageView iv_pic, iv_selected;
		}

	}

	/**
	 * 相对原先系统的桌子布局，交换了行列的改变。均视显示器为横向显示。 （1）先乘以列，再加上行数（系统原来的）
	 * （2）先乘以行，再加上列数 （3）反过来：接着上面，倒序取值。 （4）反过来之二：接着上面，倒序模型区别(2)的考量。
	 */
	private void initTwoView() {

		// Paused-ordering layout. It opens the database helper and measures the floors the same
		// way as initMainView, but builds no grids: the adts array stays empty and only the blank
		// ll_two area is sized and shown. The refresh task skips its work while paused, so the
		// empty adapters are never read.
		fTabledb = new FloorTableOpenHelper(this);

		adts = new SelectTableAdapter[floorList.size()];

		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Whatever the number of floors, the table area never takes more than 70% of the screen
		// height.
		int maxHeight = (int) (dm.heightPixels * 0.7);

		int dipHeight = 0;
		for (int i = floorList.size(); i > 0; i--) {
			List<Table> tables = getTables(floorList.get(i - 1).getId());
			/**
			 * initAllTables2的作用是，把单行单列的表格列出来作为空位。但要算出整个桌号布局的高度。
			 */
			List<Table> tables2 = initAllTables2(tables, i);

			int height = 0;
			if (useRotate) {
				if (rotate == 0 || rotate == 2) {
					height = floorList.get(i - 1).getMaxRow();
				} else {
					height = floorList.get(i - 1).getMaxCol();
				}
			} else {
				height = floorList.get(i - 1).getMaxRow();
			}

			// Each grid row takes 70 dp plus 10 dp of margin per floor, so a floor three rows tall
			// adds dip2px(220).
			dipHeight += DensityUtil.dip2px(this, height * 70 + 10);

			if (!DiSettings.tab_layout_bg_path.equals("")) {
				File bgFile = new File(DiSettings.tab_layout_bg_path);
				if (bgFile.exists()) {
					ll_two.setBackgroundDrawable(Drawable.createFromPath(bgFile.getPath()));
				} else {
					ll_two.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3B6EA5")));
				}
			} else {
				ll_two.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3B6EA5")));
			}

		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.min(dipHeight, maxHeight));
		ll_two.setLayoutParams(params);

		ll_main.setVisibility(View.GONE);
		ll_two.setVisibility(View.VISIBLE);
	}

	/**
	 * 相对原先系统的桌子布局，交换了行列的改变。均视显示器为横向显示。 （1）先乘以列，再加上行数（系统原来的）
	 * （2）先乘以行，再加上列数 （3）反过来：接着上面，倒序取值。 （4）反过来之二：接着上面，倒序模型区别(2)的考量。
	 */
	private void initMainView() {

		// Rebuilds every floor grid from the database. Floors are added from last to first, so the
		// first floor ends up at the bottom, and the posted scroll brings it into view. Each
		// adapter is stored at its floor's index for the refresh task.
		ll_floor.removeAllViews();

		fTabledb = new FloorTableOpenHelper(this);

		adts = new SelectTableAdapter[floorList.size()];

		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		int maxHeight = (int) (dm.heightPixels * 0.7);

		int dipHeight = 0;
		for (int i = floorList.size(); i > 0; i--) {
			List<Table> tables = getTables(floorList.get(i - 1).getId());
			/**
			 * initAllTables2的作用是，把单行单列的表格列出来作为空位。但要算出整个桌号布局的高度。
			 */
			List<Table> tables2 = initAllTables2(tables, i);

			GridView g = new GridView(this);


			int width = 0;
			int height = 0;
			// A quarter turn (rotate 1 or 3) swaps the grid's width and height, to match the
			// positions computed by initAllTables2.
			if (useRotate) {
				if (rotate == 0 || rotate == 2) {
					width = floorList.get(i - 1).getMaxCol();
					height = floorList.get(i - 1).getMaxRow();
				} else {
					width = floorList.get(i - 1).getMaxRow();
					height = floorList.get(i - 1).getMaxCol();
				}
			} else {
				width = floorList.get(i - 1).getMaxCol();
				height = floorList.get(i - 1).getMaxRow();
			}
			// Cells are 70 dp square: a 4-column by 3-row floor gets a grid 275 dp wide (4*70-5)
			// and 220 dp tall (3*70+10).
			int dip = DensityUtil.dip2px(this, height * 70 + 10);
			dipHeight += dip;
			g.setLayoutParams(
					new LinearLayout.LayoutParams(DensityUtil.dip2px(this, width * 70 - 5), dip));
			g.setNumColumns(width);
			adts[i - 1] = new SelectTableAdapter(this, tables2);
			g.setAdapter(adts[i - 1]);

			if (!DiSettings.tab_layout_bg_path.equals("")) {
				File bgFile = new File(DiSettings.tab_layout_bg_path);
				if (bgFile.exists()) {
					ll_floor.setBackgroundDrawable(Drawable.createFromPath(bgFile.getPath()));
				} else {
					ll_floor.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3B6EA5")));
				}
			} else {
				ll_floor.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3B6EA5")));
			}

			ll_floor.addView(g);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.min(dipHeight, maxHeight));
		ll_main.setLayoutParams(params);

		ll_two.setVisibility(View.GONE);
		ll_main.setVisibility(View.VISIBLE);

		// Posted so the scroll runs after the new grids are laid out; scrolling before layout
		// would have no content height to reach.
		sv_main.post(new Runnable() {
			@Override
			public void run() {
				sv_main.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

	}

	public void hidekeyboard(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View et) {
		InputMethodManager imm = (InputMethodManager)getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Ids wrapped in square brackets are labels, not tables, so tapping them does nothing.
	 */
	private void GotoGuestSelfHelpActivity(Table table) {
		String tabno = table.getTabid();
		if (tabno.contains("[") && tabno.contains("]")) {
			return;
		}
		startIte(tabno);
	}

	public void closeInputKeybor(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (v != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Saves the chosen table number both in memory and in persisted settings. In select-only mode
	 * it just closes without a result; otherwise it opens the vertical ordering screen, or the
	 * landscape one when launched from the choose screen.
	 */
	private void startIte(String tableNo) {
		DiSettings.putString("set_guest_tabno", tableNo);
		DiSettings.set_guest_tabno = tableNo;
		if (only_select_table) {
			finish();
			return;
		}
		Intent intent = new Intent(SelectTableVerticalActivity2.this, GuestSelfHelpChangeActivityForVertical.class);
		if (from.equals("GuestSelfHelpChooseActivity")) {
			intent = new Intent(SelectTableVerticalActivity2.this, GuestSelfHelpChangeActivity.class);
		}

		intent.putExtra("model", "DINE_IN");
		intent.putExtra("showModel", showModel);
		intent.putExtra("codeNumber", codeNumber);
		intent.putExtra("seatTable", seatTable);
		intent.putExtra("crid", crid);
		intent.putExtra("historyOrderId", historyOrderId);
		intent.putExtra("ydc", false);
		intent.putExtra("guestNum", "1");
		intent.putExtra("tableNo", "" + DiSettings.set_guest_tabno);
		intent.putExtra("menutype", menutype);
		intent.putExtra("b", "true");
		intent.putExtra("showInstructions", showInstructions);

		intent.putExtra("isAddOrder", isAddOrder);

		// The result for 9001 is handled in onActivityResult, which closes this screen with code
		// 924 whatever the ordering screen returned.
		startActivityForResult(intent, 9001);
		overridePendingTransition(0, 0);
	}

	@Override
	protected void hideBottomUIMenu() {
		try {
			// Sticky immersive mode hides the status and navigation bars again shortly after the
			// user swipes them in.
			int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(flag);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideBottomUIMenu();

		// The timers are created here and cancelled in onPause, so the refresh and idle countdown
		// run only while the screen is in front.
		getTableStatus();
		tt = 0;
		exitTimer = new Timer();
		exitTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The idle count pauses while a dialog or the background popup is showing.
				// Reaching 60 one-second ticks stops both timers and finishes the activity.
				if (!dialogShowing && (favoritePopup == null || !favoritePopup.isShowing()))
					tt++;
				if (tt >= 60) {
					if (refreshTimer != null) {
						refreshTimer.cancel();
						refreshTimer = null;
					}
					if (exitTimer != null) {
						exitTimer.cancel();
						exitTimer = null;
					}
					finish();
				}
			}
		}, 0, 1000);

	}

	private void getTableStatus() {
		refreshTimer = new Timer();
		// Every two seconds starts a new status task. AsyncTask.execute runs tasks one after
		// another on a single background executor, so a slow server makes them queue up instead of
		// overlapping.
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				new RefreshTableStatusTask2().execute();
			}
		}, 0, 2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here keeps background refreshes and the idle exit from running while another
		// screen is on top.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
	}

	/**
	 * Looks up the tables of the floor whose id is passed as the first argument. Its result goes
	 * to onPostExecute unchanged.
	 */
	class RefreshTableStatusTask extends AsyncTask<String, Void, List<Table>> {

		@Override
		protected List<Table> doInBackground(String... params) {
			try {
				return TableDao.findByFloorId(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Table> list) {
			super.onPostExecute(list);
		}
	}

	class RefreshTableStatusTask2 extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			// While paused there are no adapters to update, so the task returns at once.
			if (DiSettings.pause_ordering)
				return null;
			try {
				// For each floor, copies status, order number and printed flag from the server
				// rows into the matching cells of that floor's adapter. Placeholder cells have no
				// tab id and are skipped. Any exception stops the pass and the grids keep their
				// previous state.
				for (int i = floorList.size(); i > 0; i--) {
					List<Table> list = TableDao.findByFloorId(floorList.get(i - 1).getId());
					for (Table dbTable : list) {
						for (Table allTable : adts[i - 1].mTables) {
							if (allTable.getTabid() == null)
								continue;
							if (dbTable.getTabid().equals(allTable.getTabid())) {
								allTable.setTablestatus(dbTable.getTablestatus());
								allTable.setOrdernumid(dbTable.getOrdernumid());
								allTable.setIsprinted(dbTable.getIsprinted());
							}
						}
					}
					// The loop index is copied into a final variable so the runnable redraws the
					// floor just updated. The pause flag is checked again on the UI thread because
					// the pause setting may change in between.
					final int finalI = i;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!DiSettings.pause_ordering)
								adts[finalI - 1].notifyDataSetChanged();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Fills allTables in row-major order for the floor at mCurrentFoor, assuming tables are sorted
	 * by row then column. Each grid slot takes the next table if its row and column match, else a
	 * blank Table. Example: with 2 rows by 2 columns and tables at (1,2) and (2,1), the result is
	 * blank, (1,2), (2,1), blank. Once the list is used up, the index error is caught and the
	 * remaining slots are filled with blanks.
	 */
	private void initAllTables(List<Table> tables) {
		allTables.clear();
		int maxRow = floorList.get(mCurrentFoor - 1).getMaxRow();
		int maxCol = floorList.get(mCurrentFoor - 1).getMaxCol();
		int totalTable = maxRow * maxCol;
		int currentRow = 1;
		int currentCol = 1;
		int dbTablePtr = 0;
		for (int i = 0; i < totalTable; i++) {
			try {
				if (tables.get(dbTablePtr).getRow() == currentRow
						&& tables.get(dbTablePtr).getCol() == currentCol) {
					Table t = tables.get(dbTablePtr++);
					allTables.add(t);
				} else {
					Table t = new Table();
					allTables.add(t);
				}
			} catch (Exception e) {
				Table t = new Table();
				allTables.add(t);
			}
			if (++currentCol > maxCol) {
				currentRow++;
				currentCol = 1;
			}
		}
		// Every status is cleared, so all cells start as free until a refresh fills in server
		// data.
		for (Table table : allTables) {
			table.setTablestatus("");
		}
	}

	/**
	 * 相对原先系统的桌子布局，交换了行列的改变。均视显示器为横向显示。 （1）先乘以列，再加上行数（系统原来的）
	 * （2）先乘以行，再加上列数 （3）反过来：接着上面，倒序取值。 （4）反过来之二：接着上面，倒序模型区别(2)的考量。
	 */
	private List<Table> initAllTables2(List<Table> tables, int i) {
		// Places each table of floor i into a flat list of maxRow*maxCol cells, in the order the
		// GridView draws them, using the current rotation or mirror state. Cells without a table
		// stay blank Table objects, and the adapter shows them invisible. The examples below use 3
		// rows by 4 columns (12 cells).
		List<Table> alists = new ArrayList<>();
		int maxRow = floorList.get(i - 1).getMaxRow();
		int maxCol = floorList.get(i - 1).getMaxCol();
		int totalTable = maxRow * maxCol;

		for (int j = 0; j < totalTable; j++) {
			Table t = new Table();
			alists.add(t);
		}

		for (Table changed : tables) {
			int hNum = changed.getRow();
			int wNum = changed.getCol();
			int xValue = hNum;
			int yValue = wNum;

			if (useRotate) {
				switch (rotate) {
				// No rotation, row-major: row 2, column 3 goes to 1*4+2 = 6. Only this case
				// ignores a position that falls outside the list; the other cases throw.
				case 0:
					int pos = (xValue - 1) * maxCol + yValue - 1;

					try {
						alists.set(pos, changed);
					} catch (Exception e) {
					}
					break;
				// Quarter turn. The grid is maxRow wide, and position = col*maxRow - row: row 2,
				// column 3 gives 3*3-2 = 7, which is grid row 2 (zero-based), column 1 of a 3-wide
				// grid.
				case 1:
					int pos2 = yValue * maxRow - xValue;
					alists.set(pos2, changed);
					break;
				// Half turn: the index counts back from the end, so row 2, column 3 goes to 12-6-1
				// = 5.
				case 2:
					int pos3 = totalTable - ((xValue - 1) * maxCol + yValue - 1) - 1;

					alists.set(pos3, changed);

					break;
				// Three quarter turns on a grid maxRow wide: row 2, column 3 gives 12-9+2-1 = 4,
				// which is grid row 1, column 1.
				case 3:
					int pos4 = totalTable - yValue * maxRow + xValue - 1;
					alists.set(pos4, changed);
					break;
				default:
					break;
				}

			} else {
				// Mirror mode always keeps the grid maxCol wide. Examples for row 1, column 3: no
				// mirror gives 2; top-to-bottom mirror gives (3-1)*4+2 = 10; left-to-right mirror
				// gives 1*4-3 = 1; both mirrors give the half-turn index 12-2-1 = 9.
				if (b_lf) {
					int pos;
					if (b_ud) {
						pos = (xValue - 1) * maxCol + yValue - 1;
					} else {
						pos = (maxRow - xValue) * maxCol + yValue - 1;
					}
					alists.set(pos, changed);

				} else {
					int pos;
					if (b_ud) {
						pos = xValue * maxCol - yValue;
					} else {
						pos = totalTable - ((xValue - 1) * maxCol + yValue - 1) - 1;
					}
					alists.set(pos, changed);
				}
			}

		}

		// Server statuses are applied later by the refresh task. Until then every cell draws as
		// free.
		for (Table table : alists) {
			table.setTablestatus("");
		}

		return alists;
	}

	/**
	 * Floor tab strip. It highlights the last tapped tab and records the tapped floor's number in
	 * mCurrentFoor.
	 */
	private class FoorAdapter extends BaseAdapter {

		private List<Floor> mFloors;
		private int lastPosition = 0;
		private Context context;

		public FoorAdapter(Context context, List<Floor> mFloors) {
			this.context = context;
			this.mFloors = mFloors;
		}

		@Override
		public int getCount() {
			return mFloors.size();
		}

		@Override
		public Object getItem(int position) {
			return mFloors.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the selected tab's position for any position passed in, not a per-item id.
			return lastPosition;
		}

		public String getFloorId(int position) {
			return mFloors.get(position).id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			Holder holder = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.table_item, null);
				holder = new Holder();
				holder.ly = (LinearLayout) view.findViewById(R.id.ly);
				holder.txt = (TextView) view.findViewById(R.id.txt);
				// The tag holds the row's current position as text, so the highlight follows
				// recycled views. The listener is attached only when the row is first created, so
				// it keeps the position of the first row it was built for when it sets
				// mCurrentFoor.
				holder.txt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int tagPosition = StringUtils.txtToInt((String) v.getTag());
						lastPosition = tagPosition;
						notifyDataSetChanged();
						mCurrentFoor = Integer.parseInt(mFloors.get(position).id);
					}
				});
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.txt.setTag("" + position);
			holder.txt.setText(mFloors.get(position).id);
			if (lastPosition == position) {
				holder.ly.setBackgroundResource(R.drawable.banyuanda_lan);
			} else {
				holder.ly.setBackgroundResource(R.drawable.banyuan_hui);
			}
			return view;
		}

		private class Holder {
			private TextView txt;
			private LinearLayout ly;
		}
	}

	/**
	 * Draws one floor's cells. A tap opens a free table or looks up an occupied table's order; a
	 * long press prints that table's QR ticket. It keeps its own cell list, which the refresh task
	 * updates in place.
	 */
	private class SelectTableAdapter extends BaseAdapter

	{
		private Context context;
		private List<Table> mTables;
		Holder holder = null;

		public SelectTableAdapter(Context context, List<Table> mTables) {
			this.mTables = mTables;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mTables.size();
		}

		@Override
		public Object getItem(int position) {
			return mTables.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.table_item2, null);
				holder = new Holder();
				holder.ly = (LinearLayout) view.findViewById(R.id.ly);
				holder.txt = (TextView) view.findViewById(R.id.txt);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.txt.setTag("" + position);

			// Separates taps from scrolls inside the nested scroll views. While the finger stays
			// within 25 px of where it went down, the parent scroll views are told not to take the
			// gesture. Once the finger moves further, the gesture is handed back to them and no
			// tap fires.
			holder.txt.setOnTouchListener(new OnTouchListener() {
				boolean isClick = true;
				float startX, startY, stopX, stopY, distanceX, distanceY;

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					// Clears the print flag left by an earlier long press, so this new touch can
					// still open a table.
					case MotionEvent.ACTION_DOWN:
						print = false;
						sv_main.requestDisallowInterceptTouchEvent(false);
						hsv_main.requestDisallowInterceptTouchEvent(false);
						startX = event.getX();
						startY = event.getY();
						break;

					case MotionEvent.ACTION_MOVE:
						stopX = event.getX();
						stopY = event.getY();

						// 两滑动点在X轴方向的偏移量
						distanceX = stopX - startX;
						// 两滑动点在Y轴方向的偏移量
						distanceY = stopY - startY;

						Log.i("test", "Y:" + Math.abs(distanceY) + "  x:" + Math.abs(distanceX));

						// The 25 px limit is in raw touch pixels, not dp. A finger that never
						// moves keeps isClick at its initial true, so a plain tap still counts.
						if (Math.abs(distanceY) < 25 && Math.abs(distanceX) < 25) {
							isClick = true;
							sv_main.requestDisallowInterceptTouchEvent(true);
							hsv_main.requestDisallowInterceptTouchEvent(true);
						} else {
							isClick = false;
							sv_main.requestDisallowInterceptTouchEvent(false);
							hsv_main.requestDisallowInterceptTouchEvent(false);
						}

						break;

					// Some parent views cancel the touch instead of sending UP; a cancel that
					// still looks like a tap is treated as one.
					case MotionEvent.ACTION_CANCEL:
						sv_main.requestDisallowInterceptTouchEvent(false);
						hsv_main.requestDisallowInterceptTouchEvent(false);
						if (isClick) {
							int position = StringUtils.txtToInt((String) v.getTag());
							clickImg(position);
						}
						break;
					case MotionEvent.ACTION_UP:
						Log.i("test", "ACTION_UP" + isClick);
						if (isClick) {
							int position = StringUtils.txtToInt((String) v.getTag());
							clickImg(position);
						}
						break;
					}
					// Returning false lets the view's own long-click detection keep running
					// alongside this listener.
					return false;
				}
			});

			holder.txt.setOnLongClickListener(new OnLongClickListener() {

				/**
				 * 长桉桌子号，打印二维码
				 */
				@Override
				public boolean onLongClick(View v) {

					// Marks the gesture as a print, so the UP that follows does not also open the
					// table, then prints the table's QR ticket in the background.
					int position = StringUtils.txtToInt((String) v.getTag());
					if (position >= mTables.size()) {
						return true;
					}
					print = true;

					String tabid = mTables.get(position).getTabid();
					// The QR payload is a fixed prefix followed by the RestID setting and the
					// table id, joined with commas. The print task may add an expiry time at the
					// end.
					String resultCodeStr = "https://dinfo.example?70," + DiSettings.getInfo("RestID") + "," + tabid;

					new PrintQRCodoTask().execute(resultCodeStr, tabid);
					return true;
				}

			});

			// Cells with no tab id are blank fillers and are hidden but keep their space, which
			// preserves the grid shape.
			if (mTables.get(position).getTabid() != null) {
				holder.txt.setText(mTables.get(position).getTabid());
				holder.txt.setVisibility(View.VISIBLE);

				if (mTables.get(position).getTabid().contains("[")
						&& mTables.get(position).getTabid().contains("]")) {
					holder.txt.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				} else {
					File okImage = new File(Environment.getExternalStorageDirectory().getPath()
							+ "/waitab_bg/table_icon.jpg");

					if (!okImage.exists()) {
						okImage = new File(Environment.getExternalStorageDirectory().getPath()
								+ "/waitab_bg/table_icon.png");
					}

					// A custom icon in waitab_bg (table_icon.jpg tried first, then .png) is used
					// only for free tables. Occupied tables always use the built-in drawable
					// chosen by name, printed flag, status and style.
					if (okImage.exists() && mTables.get(position).getTablestatus().equals("")) {
						holder.txt.setBackgroundDrawable(Drawable.createFromPath(okImage.getPath()));
					} else {
						holder.txt.setBackgroundResource(Table.drawableOf(mTables.get(position).getName(),
								mTables.get(position).getIsprinted(), mTables.get(position).getTablestatus(),
								(int)DiSettings.select_table_style));
					}
				}

			} else {
				holder.txt.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		/**
		 * Ignores taps that follow a long-press print and taps past the list. It shows the tapped
		 * id in the title. A free table, or one without an order number, goes straight to
		 * ordering. Otherwise the table is kept in redTab and the server is asked for its current
		 * open order.
		 */
		private void clickImg(int position) {

			if (position >= mTables.size() || print) {
				return;
			}

			title.setText(mTables.get(position).getTabid());

			if (mTables.get(position).getTablestatus() == null || mTables.get(position).getTablestatus().equals("")) {
				GotoGuestSelfHelpActivity(mTables.get(position));
			} else {

				if (!mTables.get(position).getOrdernumid().equals("")) {
					redTab = mTables.get(position);
					new getUnPaidOrdNumTask().execute(mTables.get(position).getTabid(), mTables.get(position));

				} else {
					GotoGuestSelfHelpActivity(mTables.get(position));
				}
			}
		}

		private class Holder {
			private TextView txt;
			private LinearLayout ly;
		}

	}

	@Override
	public void onDestroy() {
		// Only the helper created by the most recent view rebuild is closed here.
		if (fTabledb != null) {
			fTabledb.close();
		}
		super.onDestroy();
	}

	/**
	 * 带入多筆訂單
	 */
	protected void ShowOrdList(String ordernumId) {
		// Looks up the orders for an order number. When they arrive, getOrderListTask moves on to
		// adding items to redTab.
		new getOrderListTask().execute(ordernumId);
	}

	/**
	 * Opens the order-list screen with request code 4064; onActivityResult handles its add-order
	 * and 910 results.
	 */
	protected void ShowOrdList(List<Order> l) {
		Intent itd = new Intent(SelectTableVerticalActivity2.this, ShowOrderListActivity.class);
		itd.putExtra("orderList", (Serializable) l);
		if (language.equals("english")) {
			itd.putExtra("yuy", true);
		} else {
			itd.putExtra("yuy", false);
		}
		startActivityForResult(itd, 4064);

	}

	/**
	 * Opens the verification screen with one order from resultList as the question item, the first
	 * order's number and the full list. Its result codes 12041 to 12043 are handled in
	 * onActivityResult.
	 */
	public void ShowVerifyDialog() {
		// 获取一个menuguid;
		OrderData od = getOneFromResultList();
		String menuguid = od.getMenuguid();

		Intent intent = new Intent(SelectTableVerticalActivity2.this, VerifyOrderActivity.class);
		if (language.equals("english")) {
			intent.putExtra("yuy", true);
		} else {
			intent.putExtra("yuy", false);
		}
		intent.putExtra("od", od);
		intent.putExtra("ordnum", resultList.get(0).getOrdnumid());
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) resultList);
		intent.putExtra("bbb", bundle);
		startActivityForResult(intent, 12040);
	}

	/**
	 * Uses the only order when there is one, otherwise a random one. An empty resultList makes
	 * nextInt throw, and the method then returns null.
	 */
	private OrderData getOneFromResultList() {
		OrderData od = new OrderData();
		try {
			if (resultList.size() == 1) {
				od.setMenuguid(resultList.get(0).getMenuguid());
				od.setDesch(resultList.get(0).getDesch());
				od.setDesen(resultList.get(0).getDesen());
				od.setTabno(resultList.get(0).getTab_no());
			} else {
				Random random = new Random();
				int index = random.nextInt(resultList.size());
				od.setMenuguid(resultList.get(index).getMenuguid());
				od.setDesch(resultList.get(index).getDesch());
				od.setDesen(resultList.get(index).getDesen());
				od.setTabno(resultList.get(index).getTab_no());
			}
		} catch (Exception e) {
			return null;
		}
		return od;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Verification results: 12041 returns menu ids and shows a failure when any of them
		// appears in resultList; 12042 returns one menu id that must appear in resultList; 12043
		// goes straight to the order list.
		if (requestCode == 12040) {
			if (resultCode == 12041) {
				List<String> mids = data.getStringArrayListExtra("mids");
				if (checkOrderList(mids)) {
					FailureTip();
				} else {
					ShowOrdList(resultList);
					return;
				}
			} else if (resultCode == 12042) {
				String menuguid = data.getStringExtra("menuguid");
				if (mIdIsRight(menuguid)) {
					ShowOrdList(resultList);
				} else {
					FailureTip();
				}
			} else if (resultCode == 12043) {
				ShowOrdList(resultList);
			}
		} else if (requestCode == 4064) {
			// 40649 from the order list means add items to the occupied table, skipping the
			// instructions. 910 returns the first order's number and its language to the caller
			// and closes.
			if (resultCode == 40649) {
				showInstructions = false;
				isAddOrder = true;
				GotoGuestSelfHelpActivity(redTab);
			} else if (resultCode == 910) {
				try {
					String ordnum = resultList.get(0).getOrdnumid();
					String lang = "CH"; // 默认是中文
					try {
						// The language is CH only when the order's srvrid equals "CH" in any
						// letter case: "ch" gives CH, while null, empty or "FR" give EN. If
						// reading it throws, the screen's English setting decides. An empty
						// resultList throws before this point, the outer catch takes it, and the
						// screen stays open.
						if (resultList.get(0).getSrvrid() == null || resultList.get(0).getSrvrid().equals("")
								|| resultList.get(0).getSrvrid().toUpperCase().equals("EN")
								|| !resultList.get(0).getSrvrid().toUpperCase().equals("CH")) {
							lang = "EN";
						}
					} catch (Exception e) {
						if(language.equals("english")) {
							lang = "EN";
						}
					}

					Intent intent = new Intent();
					intent.putExtra("ordnum", ordnum);
					intent.putExtra("lang", lang);
					intent.putExtra("language", language);
					setResult(910, intent);
					finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} 
		} else if(requestCode==9001) {
			// Whatever the ordering screen returns, this picker closes with result 924.
			setResult(924);
			finish();
		}

	}

	/**
	 * Error dialog whose title shows the word between two copies of the error icon, followed by a
	 * message about the mismatched table.
	 */
	private void FailureTip() {
		final TipDialog3 tipDialog;
		String csWord = "  错误  ";
		String ccWord = "确认失败, 您选择的桌子没有你点的菜. ";
		if (language.equals("english")) {
			csWord = "  Error  ";
			ccWord = "Verification failed, the table selected does not have your order.";
		}
		// The four "1" characters are placeholders that the image spans cover. With "  Error  " (9
		// chars), the spans cover characters 0–2 and 11–13 of the 13-character title.
		SpannableString ss = new SpannableString("11"+csWord+"11");

		Drawable d = getResources().getDrawable(R.drawable.error_icon_for_tip);
		d.setBounds(0, 0, 32, 32);
		ImageSpan span = new ImageSpan(d);
		ImageSpan span2 = new ImageSpan(d);

		ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(span2, 2 + csWord.length(), 4 + csWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		tipDialog = new TipDialog3(this, csWord, "OK");
		tipDialog.titleTv.setHighlightColor(Color.TRANSPARENT);
		tipDialog.titleTv.setText(ss);

		tipDialog.setTextView(ccWord);
		tipDialog.show();
		tipDialog.setOk(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * True as soon as any order in resultList has a menu id contained in mids; an empty mids or an
	 * empty resultList gives false.
	 */
	private boolean checkOrderList(List<String> mids) {
		for (Order order : resultList) {
			for (String string : mids) {
				if (order.getMenuguid().equals(string)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when some order in resultList has exactly this menu id.
	 */
	private boolean mIdIsRight(String menuguid) {
		for (Order order : resultList) {
			if (order.getMenuguid().equals(menuguid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads local order records for the current company and job day, one row per order number
	 * (group by ordnum), newest id first. Single quotes are stripped from the company name before
	 * it is bound.
	 */
	public List<OrderData> getODatas() {
		List<OrderData> ods = new ArrayList<>();
		OrderRecordOpenHelper orHelper = new OrderRecordOpenHelper(SelectTableVerticalActivity2.this);
		SQLiteDatabase db_r = orHelper.getReadableDatabase();
		String strSQL = "select * from orderrecord where company = ? and jobday=? group by ordnum order by id desc;";

		Log.i("test", strSQL);
		Cursor cursor = db_r.rawQuery(strSQL, new String[] {
				Information.getInstance().getCompany().replaceAll("'", ""),
				"" + Information.getInstance().getJobfrom() });
		ods.clear();
		while (cursor.moveToNext()) {
			OrderData order = new OrderData();
			order.setId(cursor.getInt(cursor.getColumnIndex("id")));
			order.setTabno(cursor.getString(cursor.getColumnIndex("tabno")));
			order.setJobday(cursor.getString(cursor.getColumnIndex("jobday")));
			order.setMenuguid(cursor.getString(cursor.getColumnIndex("menuguid")));
			order.setDesch(cursor.getString(cursor.getColumnIndex("desch")));
			order.setDesen(cursor.getString(cursor.getColumnIndex("desen")));
			order.setOrdnum(cursor.getString(cursor.getColumnIndex("ordnum")));
			order.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			ods.add(order);
		}
		return ods;
	}

	/**
	 * Builds and prints a table's QR ticket off the UI thread. It takes the server time, appends
	 * an expiry time to the QR payload, composes printer control text, and sends it to the USB
	 * printer or the network receipt printer.
	 */
	class PrintQRCodoTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			String resultCodeStr = params[0];
			String tableNo = params[1];

			try {
				// An empty server time, or one that fails to parse, leaves the payload without an
				// expiry time. A network error from the time lookup is logged and printing
				// continues.
				String nowTime = InformationDao.getNow();
				Log.i("test", "now:" + nowTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sst = new SimpleDateFormat("yyyyMMddHHmmss");
				if (!nowTime.equals("")) {
					try {
						// Times written with slashes are read as month/day/year and rewritten in
						// the dash format, so a single parse below handles both forms.
						if (nowTime.contains("/")) {
							SimpleDateFormat st = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
							Date d1 = st.parse(nowTime);
							nowTime = sdf.format(d1);
						}
						Date d1 = sdf.parse(nowTime);
						long millionSeconds = 10 * 60 * 1000;

						// the QR code expires ten minutes after the current server time
						Date endDate = new Date(d1.getTime() + millionSeconds);

						// The expiry time is appended as a compact 14-digit stamp (year through
						// seconds): a server time of 14:55:30 becomes 15:05:30 on the same day.
						resultCodeStr += "," + sst.format(endDate);
						Log.i("test", "now:" + sst.format(endDate));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (TcpException e1) {
				e1.printStackTrace();
			}

			boolean language_en = language.equals("english");

			// The ticket contains the scan instructions, the QR code, then a bold centered table
			// label on a 46-character line. English tickets get one more centered line, and a
			// paper cut ends the ticket.
			String qrcodeText = SetPrintData.getScanQRCodeInfo(language_en) + "\n";
			qrcodeText += PrinterUtils.qrcode2(resultCodeStr) + "\n";
			qrcodeText += PrinterUtils.setWFont(1)
					+ StringUtils.printFormatStr("Table #" + tableNo + "  ", "C", 46, 2, false)
					+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";
			if (language_en) {
				qrcodeText += PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("掃碼下載 APP 再掃桌子下單", "C", 46, 2, false)
						+ PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + "\n";
			}
			qrcodeText += PrinterUtils.CutPage("");

			HsUsbPrintDriver driver = null;
			// The USB path uses the shared driver with BIG5 encoding; without USB printing the
			// same text goes to the network receipt printer.
			if (DiSettings.guest_usb_print) {
				driver = HsUsbPrintDriver.getInstance();
				driver.setCharsetName("BIG5");
			}

			SetPrintDataUtils utils = new SetPrintDataUtils(getApplicationContext());

			if (DiSettings.guest_usb_print) {
				driver.USB_Write(qrcodeText);
			} else {
				utils.SendNetPrintReceiptData(qrcodeText, "R", true);
			}
			return null;
		}
	}

	/**
	 * Uses the helper opened by the latest initMainView or initTwoView, so it is valid only after
	 * one of them has run.
	 */
	private List<Table> getTables(String floorId) {
		return fTabledb.findAllTableByFloorid(floorId);
	}

	/**
	 * Table whose order lookup is in progress. The order-list and add-order steps use it after the
	 * async tasks and other screens return.
	 */
	private Table redTab;
	boolean isAddOrder = false;
	/**
	 * Set by a long press and cleared on the next ACTION_DOWN; while set, clickImg ignores the
	 * tap.
	 */
	boolean print = false;

	/**
	 * Asks the server for a table's current open order and picks one of three outcomes. The
	 * loading dialog it shows stays open through the order-list task when an order is found.
	 */
	private class getUnPaidOrdNumTask extends AsyncTask<Object, Void, String> {

		private Table tTable;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(SelectTableVerticalActivity2.this);
				loadDialog.show();
			}
		}

		@Override
		protected String doInBackground(Object... params) {
			String tab_id = (String) params[0];
			tTable = (Table) params[1];
			// Stays "-1" when the lookup throws, which onPostExecute treats as a network failure.
			String tabno = "-1";
			try {
				tabno = DbService.getTableCurrOrderID(tab_id);
			} catch (Exception e) {
			}
			return tabno;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// "-1" shows a network error, an empty result means no open order so the table opens
			// for ordering, and any other value is an order number to load next.
			if (result.equals("-1")) {
				loadDialog.dismiss();
				loadDialog = null;
				ToastUtil.showFail(SelectTableVerticalActivity2.this, getString(R.string.msg_network_not_active)).show();
			} else if (result.equals("")) {
				loadDialog.dismiss();
				loadDialog=null;
				GotoGuestSelfHelpActivity(tTable);
			} else {
				ShowOrdList(result);
			}
		}
	}

	/**
	 * Loads the orders for an order number. A lookup failure is logged and yields an empty list;
	 * either way it then closes the shared loading dialog and opens redTab for ordering.
	 */
	class getOrderListTask extends AsyncTask<String, Integer, List<Order>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(SelectTableVerticalActivity2.this);
				loadDialog.show();
			}
		}

		@Override
		protected List<Order> doInBackground(String... params) {
			List<Order> list = new ArrayList<>();
			try {
				list.addAll(OrderDao.findById(params[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Order> list) {
			super.onPostExecute(list);
			// Closes the dialog opened by getUnPaidOrdNumTask, since this task's onPreExecute
			// found it already showing and made none.
			loadDialog.dismiss();
			loadDialog=null;
			GotoGuestSelfHelpActivity(redTab);
			
		}
	}

	/**
	 * Read-only order line renderer. It shows name, quantity, price and sauces in the screen
	 * language, and hides the add, reduce and sauce buttons.
	 */
	public class MyOrderAdapter extends BaseAdapter {

		private List<Order> mOrders;
		private Order order;
		private String num;
		private String price;
		private String name;
		private int count;

		public MyOrderAdapter(List<Order> mOrders) {
			this.mOrders = mOrders;
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			Holder holder = null;
			if (convertView == null) {
				view = LayoutInflater.from(SelectTableVerticalActivity2.this).inflate(R.layout.order_item_contain_mdf_list,
						null);
				holder = new Holder();
				holder.layout = (LinearLayout) view.findViewById(R.id.layout);
				holder.tv_price = (TextView) view.findViewById(R.id.price);
				holder.tv_name = (TextView) view.findViewById(R.id.name);
				holder.tv_num = (TextView) view.findViewById(R.id.num);

				holder.sauce_text = (TextView) view.findViewById(R.id.sauce_text);

				holder.add = (ImageButton) view.findViewById(R.id.add);
				holder.reduce = (ImageButton) view.findViewById(R.id.reduce);
				holder.sauce = (ImageButton) view.findViewById(R.id.sauce);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			order = mOrders.get(position);
			// Quantity keeps up to two decimals without trailing zeros (2.50 shows "2.5"); price
			// always has two decimals.
			num = StringUtils.formatv("#0.##", order.getQty());
			price = StringUtils.formatv("#0.00", order.getAllprice());
			if(language.equals("english")) {
				// Uses the name in the screen's language when there is one, and falls back to the
				// other language's name.
				name = StringUtils.ifNull(order.getDesen(),order.getDesch());
			}else {
				name = StringUtils.ifNull(order.getDesch(),order.getDesen());
			}

			String sauce_text = "";
			if(language.equals("english")) {
				// Collapses leftover separators, so "a,;b" and "a;;b" both become "a;b". The
				// replacements run in order, and each one works on the output of the one before.
				sauce_text = mOrders.get(position).getAddSauceEn().replaceAll(",; ,;", ";").replaceAll(";,;", ";").replaceAll(",;", ";").replaceAll(";;", ";").replaceAll("; ;", ";");
			}else {
				sauce_text = mOrders.get(position).getAddSauceZh().replaceAll(",; ,;", ";").replaceAll(";,;", ";").replaceAll(",;", ";").replaceAll(";;", ";").replaceAll("; ;", ";");
			}
			holder.sauce_text.setText(sauce_text);
			holder.sauce_text.setVisibility(View.VISIBLE);
			name = name.replaceAll(",", ", ");
			holder.tv_name.setText(name);
			
			// The name turns red only when a kitchen time is present, non-empty and does not
			// contain "00:00:00".
			if ((order.getKitfromtime() != null && !order.getKitfromtime().equals("") && !order.getKitfromtime().contains("00:00:00"))) {
				holder.tv_name.setTextColor(Color.RED);
			} else {
				holder.tv_name.setTextColor(Color.BLACK);
			}

			holder.tv_num.setText(num);

			// Positive prices show in orange-red. Negative prices show in green only for lines
			// whose English name contains "discount". Zero, and other negative lines, show no
			// price.
			if (StringUtils.txtToNum(price) > 0) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			} else if (StringUtils.txtToNum(price) < 0 && order.getDesen() != null && order.getDesen().toLowerCase().contains("discount")) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
			} else {
				holder.tv_price.setText("");
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			}
			holder.tv_num.setTextColor(Color.parseColor("#4876FF"));

			holder.add.setVisibility(View.INVISIBLE);
			holder.reduce.setVisibility(View.INVISIBLE);
			holder.sauce.setVisibility(View.INVISIBLE);
			return view;
		}

		public class Holder {
			private LinearLayout layout;
			private TextView tv_name;
			private TextView tv_price;
			private TextView tv_num;
			private TextView sauce_text;
			private ImageButton add;
			private ImageButton reduce;
			private ImageButton sauce;
		}

	}
}
