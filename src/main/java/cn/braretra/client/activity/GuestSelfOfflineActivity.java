package cn.braretra.client.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.view.MyRecyclerView;
import com.pax.poslink.ProgressDialogFragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//脱机版 自助服务 竖版
public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {

	static final int GESTURE_THRESHOLD_DP = 360;
	static final int MIN_VELOCITY_X = 1000;
	private DoBusinessOpenHelper bDb;
	private MenuxCatxOpenHelper mDb;
	public String ip_, UniCode_, username_, Passwrod_;
	private RelativeLayout done_fire_layout;// 最下面两个view的容器
	private SharedPreferences sharedPreferences;
	private Bitmap bm;
	private String guestNum = "1";
	// 餐品类目拦ListView
	private ListView catxListView;
	private List<Catx> allcatxs;
	private CatxAdapter catxAdapter;
	private String crid = "";

	private PopupWindow comboPopup;// 套餐视图
	private List<Order> comboOrderList = null;
	private long startTime = 0;
	private long endTime = 0;
	double taxRate = 0.00;

	private RecyclerView menu_recyclerView; // 显示商品项列表

	private String rootPath = Environment.getExternalStorageDirectory().getPath();
	private String picPath = rootPath + "/download/waitab/logo.jpg";
	private EditText waitingIdEdit;
	private ImageButton delete;
	private EditText forSearch;

	private List<Order> mOrders = new ArrayList<Order>();// 已点菜品列表
	private List<Order> mOrders2 = new ArrayList<Order>();
	private MenuChooseAdapter menuChooseAdapter; // 显示已点菜单列表的adpter

	private ViewFlipper pictureGalleryViewFlipper;
	private MyGalleryAdapter myGalleryAdapter;
	private LinearLayout guest_self_help_menux_choose_linearlayout; // 点菜菜单列表的布局容器

	private TextView totalPay;// 总金额
	private RecyclerView menuRecyclerView;
	private int mCatxselectPosition = 0;
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	private Button dine_bt, takeout_bt, fire;
	private String[] MENU_TYPES = { "A" };
	private List<Catx> mqjCatx = new ArrayList<Catx>();
	private MenuThumbnailAdapter menuThumbnailAdapter;
	private int[] posCatx = null;
	private String currOrderId = "";
	double taxPrice = 0.0d;// 税费
	private Order mOrderToModify;
	private MyRecyclerView re;
	private String tableNo = "";
	private String floorNum = "";
	private static final int RESULT_LOAD_IMAGE = 1;
	private boolean yuy = true;
	int dpi;
	private double totalPriceContainsTax = 0.00, totalPriceNoTax = 0.00;
	private int currnposition = -1;
	private int num = 0;
	private long mExitTime;
	private ProgressDialog mProgressDialog;

	private InputMethodManager imm;// 软键盘
	// dialog
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	private AlertDialog holdDialog;

	private Button done;
	private List<Menux> ttmMenuxs = new ArrayList<>();
	private int mNoTouchTime = 0;
	private int mStartAutoSlideTime = 60;
	private int editOrderQtyTime = 0;
	private boolean showBitPic = false;
	private boolean editOrderQty = false;

	public static Boolean showImg = true;
	private PopupWindow orderComboPopup;
	private UsbDevice mUsbDevice;
	private UsbManager mUsbManager;
	private UsbDeviceReceiver mUsbReceiver;
	private IntentFilter usbIntentFilter;
	private Button arrow;
	private LinearLayoutManager linearLayoutManager; // 大图轮播的layoutManager
	private boolean mAutoUpdate_falg = false;
	private SharedPreferences.Editor editor;
	private TextView shopcar_count;
	private String customTip = "";
	private TextView tv_back_to_host;
	String ttl = "";
	private boolean sauce_btn = true;
	private String model;

	private boolean mUsbRegistered = false;

	private Handler mAutoUpdatehandler = new Handler();
	// 每2秒检查一次，修改数量状态超过5次后复位
	private Runnable mAutoUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			if (mAutoUpdate_falg && DiSettings.set_togo_guest_self_help_model) {
				off();
			}
		}

		void off() {
			if (editOrderQty && !showBitPic) {
				// Counts 2-second ticks while quantities are being edited. After 5 ticks, about 10
				// seconds, the editing state is cleared.
				editOrderQtyTime++;
			}
			if (editOrderQtyTime >= 5 && editOrderQty && !showBitPic) {
				editOrderQtyTime = 0;
				editOrderQty = false;
			}
			if (!showBitPic) {
				boolean editing = editOrderQty;
			}
			// Reposting only happens here, so once mAutoUpdate_falg or the togo setting is false,
			// the loop ends until restRunnable or restRunnable2 starts it again.
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}
	};
	private Handler mAutoSlidehandler = new Handler();
	// 每5秒累计无操作时间，超时后有已点菜品则弹出对话框，否则关闭页面
	private Runnable mAutoSlideRunnable = new Runnable() {
		@Override
		public void run() {
			off();
		}

		void off() {
			if (showImg && !DiSettings.auto_exit_close) {
				// Each tick adds 5 seconds, so the 60-second default times out after 12 ticks and
				// the 180-second one after 36. The timeout only acts while the flipper shows its
				// first child.
				mNoTouchTime += 5;
				if (mNoTouchTime >= mStartAutoSlideTime && pictureGalleryViewFlipper.getDisplayedChild() == 0) {
					if (mOrders2.size() > 0) {
						// Clearing the static flag makes later ticks reset the counter instead of
						// reopening dialog 67 every 5 seconds. onCreate sets it back to true.
						showImg = false;
						Bundle bundle = new Bundle();
						showFragmentDialog(67, bundle);
					} else {
						finish();
					}
				}
				// The loop keeps reposting itself until onPause removes it.
				mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 5000);
				return;
			}
			mNoTouchTime = 0;
			mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 5000);
		}
	};
	private boolean menu_thumbnail = true;
	private List<Menux> galleryMenuxList = new ArrayList<>();
	private List<Menux> thumbnailMenuxList = new ArrayList<>();

	@Override
	public void setScreenConfig() {
		setRequestedOrientation(DiSettings.request_orientation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("tag", "GuestSelfHelpActivityForVerticalForVertical");

		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 一直亮着屏幕，可防止黑屏
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (Information.getInstance() != null) {
			// A null or non-numeric tax rate throws here.
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		Resources resources = getResources(); // 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
		dpi = dm.densityDpi;
		Configuration config = resources.getConfiguration(); // 获得设置对象
		if (BrareTraClientVerticalActivity.language.equals("english")) {
			config.locale = Locale.ENGLISH;
			yuy = true;
		} else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
			config.locale = Locale.TRADITIONAL_CHINESE;
			yuy = false;
		}

		// The locale is applied before setContentView so the layout inflates in the chosen
		// language. Any other language value leaves the locale unchanged and yuy true.
		resources.updateConfiguration(config, dm);
		setContentView(R.layout.guest_self_help_change_layout_for_vertical2);

		showImg = true;

		crid = intent.getStringExtra("crid");
		guestNum = intent.getStringExtra("guestNum");
		model = intent.getStringExtra("model");

		bDb = new DoBusinessOpenHelper(getApplicationContext());
		mDb = new MenuxCatxOpenHelper(getApplicationContext());
		init();

		if (DiSettings.guest_usb_print) {
			usbPrintInit();
		}
	}

	@Override
	protected void onRestart() {
		restRunnable2();
		super.onRestart();
	}

	public void restRunnable() {
		if (tableNo != null) {
			mOrders.clear();
			UPdateList();
		}
		if (mAutoUpdatehandler != null) {
			mAutoUpdate_falg = true;
			// Removing first keeps a single pending instance, so repeated calls don't start
			// parallel loops.
			mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}

	}

	public void restRunnable2() {
		if (mAutoUpdatehandler != null) {
			mAutoUpdate_falg = true;
			mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}
	}

	@Override
	protected void onStart() {
		Log.e("GuestActivity", "onStart");
		// 根据系统参数设置无操作超时时间（默认是60秒）
		if (DiSettings.guest_bigpic_show_restaurant_info) {
			// Showing restaurant info on the big picture raises the idle timeout from 60 to 180
			// seconds.
			mStartAutoSlideTime = 180;
		}

		if (mAutoSlidehandler != null) {
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
			mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 2000);
		}

		if (DiSettings.guest_done_charge && !DiSettings.guest_self_help_hold) {
			// Posts without removing first, and the runnable only keeps going if mAutoUpdate_falg
			// is already true.
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNoTouchTime = 0;

		if (mAutoSlidehandler != null) {
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
			mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 2000);
		}
	}

	@Override
	protected void onPause() {
		Log.e("GuestActivity", "onPause");
		mNoTouchTime = 0;
		mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
		mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e("GuestActivity", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		Log.e("GuestActivity", "onDestroy");
		if (re != null) {
			re.stopAutoslide();
		}

		// Unregister only a receiver that was registered, because Android throws for one that was
		// not.
		if (mUsbRegistered) {

			unregisterReceiver(mUsbReceiver);

			mUsbRegistered = false;

		}

		menuRecyclerView.setAdapter(null);// 移除显示商品的适配器

		if (mDb != null)
			mDb.close();

		if (bDb != null) {
			bDb.close();// 数据库关闭
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// mExitTime starts at 0, so the first Back press always shows the hint, and a second
			// press within 2 seconds finishes. Repeats from a held key are ignored.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, R.string.press_one_more_to_finish, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {

		sharedPreferences = getSharedPreferences("restaurant", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		initView();
		initBigImg();
		initTouchEvent();
		initDate();
		if (catxAdapter != null) {
			if (catxAdapter.mCatx != null)
				gotoCatx(0, catxAdapter.mCatx);
		}
		if (mOrders.size() > 0) {
			chooseNoFire();

		}
	}

	/**
	 * 初始化菜品缩略图位置（竖版）
	 * 
	 * @param menuxs
	 */
	private void initThumbnailPosition(List<Menux> menuxs) {
		thumbnailMenuxList.clear();
		int positionVertical = 0;
		for (Menux menux : menuxs) {
			if (!BitMapUtils2.getMenuPicUrl(menux).equals("")) {
				menux.setMenuxPositionVertical(positionVertical);
				thumbnailMenuxList.add(menux);
			}
			// Incremented for every item, pictured or not, so the stored position is the index in
			// the full list. Items A (picture), B (none) and C (picture) get 0 and 2.
			positionVertical++;
		}
	}

	/**
	 * 初始化菜品大图位置，没有图片的菜品位置为-1
	 * 
	 * @param menuxs
	 */
	private void initBigImgPosition(List<Menux> menuxs) {
		galleryMenuxList.clear();
		int bigImgPosition = 0;
		for (Menux menux : menuxs) {
			if (!BitMapUtils2.getMenuPicUrl(menux).equals("")) {
				menux.setBigImgPosition(bigImgPosition);
				galleryMenuxList.add(menux);
				// Incremented only for pictured items, so the same A, B and C get 0, -1 and 1,
				// matching their index in galleryMenuxList.
				bigImgPosition++;
			} else {
				menux.setBigImgPosition(-1);
			}
		}
	}

	private void initDate() {
		List<Catx> cate = new ArrayList<Catx>();

		List<Catx> list1 = mDb.findCatxByMenutype("C");
		if (list1 == null) {
			// The sauce button is turned off when there is no "C" category, whether the query
			// returns null or an empty list.
			sauce_btn = false;
		} else if (list1.size() < 1) {
			sauce_btn = false;
		}
		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_");
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_");
		Passwrod_ = intent.getStringExtra("Passwrod_");
		floorNum = intent.getStringExtra("floorNum");
		tableNo = intent.getStringExtra("tableNo");
		if (tableNo == null) {
			tableNo = "";
		}
		currOrderId = getOrdnumid();
		if (DiSettings.table_access.equals("use_check_number")
				|| DiSettings.table_access.equals("use_check_number_not_print")) {
			// With check numbers, the table number is the last four characters of the order id,
			// which are the minutes and seconds. An id ending in 43022 gives 3022.
			tableNo = currOrderId.substring(currOrderId.length() - 4);
		}
	}

	public String getOrdnumid() {
		// yyyyMMdd + 去掉小时首位后的时间
		SimpleDateFormat sdfOrdnumid = new SimpleDateFormat("yyyyMMddHHmmss");
		String ordnumid = sdfOrdnumid.format(new Date());
		// Drops index 8, the first hour digit, so the id has 13 characters. A time part of 143022
		// becomes 43022, so two hours with the same last digit on one day can give the same id.
		ordnumid = ordnumid.substring(0, 8) + ordnumid.substring(9);
		return ordnumid;
	}

	/**
	 * posCatx holds ascending start offsets of the categories and must be set before this is
	 * called. It returns the category whose range [posCatx[i-1], posCatx[i]) contains pos, or the
	 * last category past the end. With {0, 5, 12}, pos 7 gives 1 and pos 20 gives 2.
	 */
	private int searchpos(int pos) {
		for (int i = 1; i < posCatx.length; i++) {
			if (posCatx[i - 1] <= pos && pos < posCatx[i])
				return i - 1;
		}
		return posCatx.length - 1;
	}

	private void initBigImg() {
		re = (MyRecyclerView) findViewById(R.id.re);
		re.startAutoslide();
		linearLayoutManager = new LinearLayoutManager(this);
		//线性布局管理器
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		re.setLayoutManager(linearLayoutManager);

	}

}
