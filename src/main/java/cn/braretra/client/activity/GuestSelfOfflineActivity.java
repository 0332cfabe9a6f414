/*
 * Runs a portrait self-service ordering screen that works from the local menu database: it loads
 * categories and items, lets the guest add plain, option and combo items to an in-memory order,
 * totals them with tax, and prints receipts and kitchen tickets. initCatxView_v2 and
 * setSequenceCatxs2 fill ttmMenuxs and the posCatx start offsets, and scrolling, category taps,
 * search and the thumbnail grid all work from these. mOrders holds every order line, and
 * chooseNoFire copies the unfired ones into mOrders2, which the adapters read for counts, badges
 * and quantities. UPdateList must follow each change to mOrders so that mOrders2, the totals and
 * the category badges stay in step. The fire, cash and card paths run in AsyncTasks that print
 * over the network or USB and then open follow-up dialogs. Two handler loops track idle time and
 * either prompt the guest or close the screen after inactivity.
 */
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
import cn.braretra.client.fragment.DialogUtil;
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.util.ChineseHelper;
import com.pax.poslink.PaymentResponse;
import java.util.HashMap;
import java.util.Map;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import cn.braretra.client.model.BizierEvaluator2;
import cn.braretra.client.model.RoundEvaluator;
import cn.braretra.util.FileUtils;
import driver.HsUsbPrintDriver;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import android.widget.AdapterView;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.model.Printer;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import java.io.IOException;
import java.util.HashSet;
import java.util.UUID;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import cn.braretra.client.service.DiApplication;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;
import com.bumptech.glide.Glide;
import java.io.File;
import android.animation.ObjectAnimator;
import android.widget.BaseAdapter;
import cn.braretra.view.LessTouchImageView;
import android.os.AsyncTask;
import cn.braretra.client.model.Payment;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.view.LoadDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;

//脱机版 自助服务 竖版
public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {

	static final int GESTURE_THRESHOLD_DP = 360;
	static final int MIN_VELOCITY_X = 1000;
	/**
	 * Helper for the business database and helper for the menu and category database; both are
	 * opened in onCreate before init, because init queries mDb, and both are closed in onDestroy.
	 */
	private DoBusinessOpenHelper bDb;
	private MenuxCatxOpenHelper mDb;
	/**
	 * Connection and login values copied from the launching intent's extras in initDate.
	 */
	public String ip_, UniCode_, username_, Passwrod_;
	private RelativeLayout done_fire_layout;// 最下面两个view的容器
	private SharedPreferences sharedPreferences;
	private Bitmap bm;
	/**
	 * Replaced by the "guestNum" extra in onCreate; every add method passes it to Integer.valueOf,
	 * so the extra must hold a whole number or adding an item throws.
	 */
	private String guestNum = "1";
	// 餐品类目拦ListView
	private ListView catxListView;
	/**
	 * Categories built by initCatxView_v2, with an optional synthetic "All" entry first; initView
	 * reads its size to choose how the left column is laid out.
	 */
	private List<Catx> allcatxs;
	//整个页面左侧分类列表
	private CatxAdapter catxAdapter;
	/**
	 * The "crid" extra, stamped onto every new order line.
	 */
	private String crid = "";

	/**
	 * comboPopup and orderComboPopup are never both open: each dialog builds its popup only while
	 * both fields are null, and every close path sets its field back to null so that the next
	 * dialog can open.
	 */
	private PopupWindow comboPopup;// 套餐视图
	/**
	 * Set by the alter button in OrderComboAdapter to the lines of one combo; toGoMenubox222 and
	 * ComboAdapter preselect the matching items, deselected removes entries from it, and the combo
	 * cancel and done buttons clear it.
	 */
	private List<Order> comboOrderList = null; //如果是点的套餐 需要记录所有已点过的内容.重新打开时需要使用
	/**
	 * Timestamps for the language buttons: a tap is ignored when it comes less than 200 ms after
	 * the previous toggle finished.
	 */
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Tax rate in percent, read from Information in onCreate and applied as taxRate * amount *
	 * 0.01, so 8 means 8%.
	 */
	double taxRate = 0.00;

	private RecyclerView menu_recyclerView; // 显示商品项列表

	/**
	 * Path of the custom logo written by pressImg and read by showScreen2, which switches to the
	 * app cache directory when external storage is not mounted.
	 */
	private String rootPath = Environment.getExternalStorageDirectory().getPath();
	private String picPath = rootPath + "/download/waitab/logo.jpg";
	private EditText waitingIdEdit;
	private ImageButton delete;
	private EditText forSearch;

	/**
	 * mOrders2 is rebuilt from mOrders by chooseNoFire and holds the same Order objects, so
	 * quantity changes made through mOrders2 also change mOrders; removals must be made on mOrders
	 * and followed by UPdateList.
	 */
	private List<Order> mOrders = new ArrayList<Order>();// 已点菜品列表
	private List<Order> mOrders2 = new ArrayList<Order>(); // 未下单商品数据
	private MenuChooseAdapter menuChooseAdapter; // 显示已点菜单列表的adpter

	private ViewFlipper pictureGalleryViewFlipper;
	private MyGalleryAdapter myGalleryAdapter;
	private RelativeLayout guest_self_help_menux_choose_linearlayout; // 点菜菜单列表的布局容器

	private TextView totalPay;// 总金额
	private RecyclerView menuRecyclerView;
	private int mCatxselectPosition = 0; // 分类选中的position
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	private Button dine_bt, takeout_bt, fire;
	private String[] MENU_TYPES = { "A" };
	private List<Catx> mqjCatx = new ArrayList<Catx>();
	//下面商品列表
	private MenuThumbnailAdapter menuThumbnailAdapter;
	/**
	 * Built by setSequenceCatxs2: an empty category shares its start with the next one, so item
	 * counts 3, 0 and 4 give {0, 3, 3}.
	 */
	private int[] posCatx = null; // 每个类别在菜单列表中的开始位置
	/**
     * 当前订单号
     */
	private String currOrderId = "";
	double taxPrice = 0.0d;// 税费
	private Order mOrderToModify;
	private MyRecyclerView re;
	private String tableNo = "";
	private String floorNum = "";
	private static final int RESULT_LOAD_IMAGE = 1;
	/**
	 * true shows English names and false shows Chinese; it defaults to true and is set in onCreate
	 * from the launcher's language value and flipped by the language buttons.
	 */
	private boolean yuy = true; // 界面语言切换标志
	int dpi;
	private double totalPriceContainsTax = 0.00, totalPriceNoTax = 0.00;
	/**
	 * Position of the menu card that flips once in MenuChooseAdapter.onBindViewHolder after a
	 * thumbnail tap; -1 means none.
	 */
	private int currnposition = -1;
	/**
	 * Lets item 0 flip on two binds before currnposition is reset; see the end of
	 * MenuChooseAdapter.onBindViewHolder.
	 */
	private int num = 0;
	/**
	 * Time of the last back press; a second press within 2000 ms finishes the activity.
	 */
	private long mExitTime;
	private ProgressDialog mProgressDialog;

	private InputMethodManager imm;// 软键盘
	// dialog
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	private AlertDialog holdDialog;

	private Button done;
	private List<Menux> ttmMenuxs = new ArrayList<>();
	/**
	 * Idle seconds counted by mAutoSlideRunnable in steps of 5. Setting it to -60, as the
	 * handwriting, combo and sauce paths do, gives an extra minute before the timeout, because the
	 * count must first climb back through zero.
	 */
	private int mNoTouchTime = 0; //没有触摸的时间
	/**
	 * Idle limit in seconds: 60 by default and 180 when guest_bigpic_show_restaurant_info is on,
	 * set in onStart.
	 */
	private int mStartAutoSlideTime = 60;
	/**
	 * Two-second ticks counted by mAutoUpdateRunnable while editOrderQty is set; at 5 ticks both
	 * are reset.
	 */
	private int editOrderQtyTime = 0;
	private boolean showBitPic = false;
	private boolean editOrderQty = false;

	/**
	 * Static gate for idle counting: mAutoSlideRunnable counts only while it is true. Adding an
	 * item, tapping a thumbnail or opening the menu list sets it true; opening the confirm, tip,
	 * password or remind dialogs sets it false.
	 */
	public static Boolean showImg = true;
	private PopupWindow orderComboPopup;
	private UsbDevice mUsbDevice;
	private UsbManager mUsbManager;
	private UsbDeviceReceiver mUsbReceiver;
	private IntentFilter usbIntentFilter;
	private Button arrow;
	private LinearLayoutManager linearLayoutManager; // 大图轮播的layoutManager
	/**
	 * Starts false and is set true only by restRunnable and restRunnable2; mAutoUpdateRunnable
	 * does its work and reschedules itself only while it is true.
	 */
	private boolean mAutoUpdate_falg = false;
	private SharedPreferences.Editor editor;
	private TextView shopcar_count;
	private String customTip = "";
	private TextView tv_back_to_host;
	String ttl = "";
	private boolean sauce_btn = true;
	private String model;

	/**
	 * Tracks whether mUsbReceiver is registered, so that onDestroy unregisters it only once and
	 * only after a registration.
	 */
	private boolean mUsbRegistered = false;

	private Handler mAutoUpdatehandler = new Handler();
	// 每2秒检查一次，修改数量状态超过5次后复位
	private Runnable mAutoUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			// When the flag or the togo setting is off, off() is not called and nothing reposts
			// this runnable, so the loop stops until restRunnable or restRunnable2 posts it again.
			if (mAutoUpdate_falg && DiSettings.set_togo_guest_self_help_model) {
				off();
			}
		}

		void off() {
			// Counts ticks only while the quantity edit state is on and no big picture is showing.
			if (editOrderQty && !showBitPic) {
				editOrderQtyTime++;
			}
			// After 5 ticks of 2 seconds, about 10 s, the quantity edit state is cleared and the
			// tick count starts again.
			if (editOrderQtyTime >= 5 && editOrderQty && !showBitPic) {
				editOrderQtyTime = 0;
				editOrderQty = false;
			}
			if (!showBitPic) {
				boolean editing = editOrderQty;
			}
			// Reposts itself every 2 seconds for as long as run() keeps reaching off().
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
			// Counting happens only while showImg is set and auto-exit is not disabled; in every
			// other case the counter is pinned at 0 by the code below.
			if (showImg && !DiSettings.auto_exit_close) {
				// Each tick adds 5. The first tick is posted 2 s after onStart or onResume, so
				// with a 60-second limit the twelfth tick reaches it about 57 s after the last
				// reset.
				mNoTouchTime += 5;
				// Acts only when the flipper shows child 0, the menu; while the big-picture
				// gallery (child 1) is showing, the counter keeps growing without triggering
				// anything.
				if (mNoTouchTime >= mStartAutoSlideTime && pictureGalleryViewFlipper.getDisplayedChild() == 0) {
					if (mOrders2.size() > 0) {
						// Clearing the static flag makes later ticks reset the counter instead of
						// reopening DIALOG_REMIND_GUEST every 5 seconds. onCreate sets it back to true.
						showImg = false;
						Bundle bundle = new Bundle();
						showFragmentDialog(DialogUtil.DIALOG_REMIND_GUEST, bundle);
					} else {
						// With no unfired items nothing would be lost, so the screen simply
						// closes.
						finish();
					}
				}
				// Keeps ticking after the prompt; the counter is reset by doPositiveClick or by
				// the next guest action.
				mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 5000);
				return;
			}
			// The idle count is held at zero while counting is off, so when it turns back on the
			// full limit applies again.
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

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 一直亮着屏幕，可防止黑屏
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// getTaxrate must parse as a double; when Information has no instance, taxRate stays 0.00
		// and no tax is added.
		if (Information.getInstance() != null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		Resources resources = getResources(); // 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
		dpi = dm.densityDpi;
		Configuration config = resources.getConfiguration(); // 获得设置对象
		// Only "english" and "chinese" change the locale; any other value leaves the device locale
		// and the default yuy = true.
		if (BrareTraClientVerticalActivity.language.equals("english")) {
			config.locale = Locale.ENGLISH;
			yuy = true;
		} else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
			config.locale = Locale.TRADITIONAL_CHINESE;
			yuy = false;
		}

		resources.updateConfiguration(config, dm);
		setContentView(R.layout.guest_self_help_change_layout_for_vertical2);

		// showImg is static and may still be false from an earlier instance, so idle counting is
		// re-enabled here.
		showImg = true;

		crid = intent.getStringExtra("crid");
		guestNum = intent.getStringExtra("guestNum");
		model = intent.getStringExtra("model");

		// Both helpers must exist before init(), which loads categories and items through mDb.
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		mDb = new MenuxCatxOpenHelper(getApplicationContext());
		init();

		// USB printing is prepared only when guest USB printing is enabled; usbPrintInit registers
		// the receiver that onDestroy unregisters.
		if (DiSettings.guest_usb_print) {
			usbPrintInit();
		}
	}

	@Override
	protected void onRestart() {
		// After the activity comes back from being stopped, the update loop is restarted with its
		// flag set, because onPause removed its callbacks.
		restRunnable2();
		super.onRestart();
	}

	/**
	 * Clears the current order and the displays, then restarts the 2-second update loop.
	 */
	public void restRunnable() {
		// initDate turns a missing tableNo extra into "", so once init has run this clears the
		// order whenever the method is called.
		if (tableNo != null) {
			mOrders.clear();
			UPdateList();
		}
		// Callbacks are removed before posting so that at most one copy of the runnable is queued.
		if (mAutoUpdatehandler != null) {
			mAutoUpdate_falg = true;
			mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}

	}

	/**
	 * Same restart as restRunnable, but the order is kept.
	 */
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
			// The longer limit applies when the restaurant-info gallery is enabled.
			mStartAutoSlideTime = 180;
		}

		if (mAutoSlidehandler != null) {
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
			// Removing first keeps a single idle loop queued even when onStart runs again after
			// onRestart.
			mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 2000);
		}

		// The update loop is posted here only for the done-and-charge mode without hold; it does
		// work only once mAutoUpdate_falg has been set.
		if (DiSettings.guest_done_charge && !DiSettings.guest_self_help_hold) {
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
		}

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen counts as activity, so the idle timeout starts over.
		mNoTouchTime = 0;

		if (mAutoSlidehandler != null) {
			mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
			mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 2000);
		}
	}

	@Override
	protected void onPause() {
		Log.e("GuestActivity", "onPause");
		// Both loops are stopped while the screen is hidden so they cannot finish the activity or
		// open dialogs in the background; onStart, onResume and onRestart post them again.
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
		// Stops the gallery's automatic sliding before the view goes away.
		if (re != null) {
			re.stopAutoslide();
		}

		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flag check.
		if (mUsbRegistered) {

			unregisterReceiver(mUsbReceiver);

			mUsbRegistered = false;

		}

		// Detaching the adapter releases the item list held by the recycler before the databases
		// close.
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
		// The first back press only shows a toast and records the time; a second press within 2000
		// ms finishes. The event is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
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

	/**
	 * Reads the "restaurant" preferences, builds the views and category data (initView), starts
	 * the gallery, wires click targets, reads the order context from the intent (initDate), and
	 * selects the first category.
	 */
	private void init() {

		sharedPreferences = getSharedPreferences("restaurant", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// initView must run first: it builds allcatxs, ttmMenuxs and posCatx, which gotoCatx and
		// the search code use.
		initView();
		initBigImg();
		initTouchEvent();
		initDate();
		// catxAdapter stays null when initCatxView_v2 found no categories and opened its closing
		// dialog, so nothing is selected then.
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
		// Builds the thumbnail list from items that have a picture, recording for each its index
		// in the full list it came from, so a thumbnail tap can scroll the menu list to that item.
		thumbnailMenuxList.clear();
		int positionVertical = 0;
		// positionVertical advances for every item, pictured or not: items A (picture), B (none),
		// C (picture) give thumbnails A at 0 and C at 2.
		for (Menux menux : menuxs) {
			if (!BitMapUtils2.getMenuPicUrl(menux).equals("")) {
				menux.setMenuxPositionVertical(positionVertical);
				thumbnailMenuxList.add(menux);
			}
			positionVertical++;
		}
	}

	/**
	 * 初始化菜品大图位置，没有图片的菜品位置为-1
	 * 
	 * @param menuxs
	 */
	private void initBigImgPosition(List<Menux> menuxs) {
		// Unlike initThumbnailPosition, the index counts pictured items only and marks the others
		// -1: A, B, C as above give A = 0, B = -1, C = 1, matching page positions in the gallery
		// adapter.
		galleryMenuxList.clear();
		int bigImgPosition = 0;
		// MenuChooseAdapter opens the gallery only for items whose big-image position is not -1.
		for (Menux menux : menuxs) {
			if (!BitMapUtils2.getMenuPicUrl(menux).equals("")) {
				menux.setBigImgPosition(bigImgPosition);
				galleryMenuxList.add(menux);
				bigImgPosition++;
			} else {
				menux.setBigImgPosition(-1);
			}
		}
	}

	private void initDate() {
		List<Catx> cate = new ArrayList<Catx>();

		// With no category of menu type "C", sauce_btn is cleared and MenuChooseAdapter never
		// shows the modify button.
		List<Catx> list1 = mDb.findCatxByMenutype("C");
		if (list1 == null) {
			sauce_btn = false;
		} else if (list1.size() < 1) {
			sauce_btn = false;
		}
		Intent intent = getIntent();
		// These extras come from whatever screen launched this one; floorNum, tableNo and crid are
		// stamped onto every order line.
		ip_ = intent.getStringExtra("ip_");
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_");
		Passwrod_ = intent.getStringExtra("Passwrod_");
		floorNum = intent.getStringExtra("floorNum");
		tableNo = intent.getStringExtra("tableNo");
		// An empty string keeps the later equals checks and substring calls on tableNo from
		// meeting null.
		if (tableNo == null) {
			tableNo = "";
		}
		currOrderId = getOrdnumid();
		if ("DINE_IN".equals(model) && (DiSettings.table_access.equals("use_check_number")
				|| DiSettings.table_access.equals("use_check_number_not_print"))) {
			// With check numbers, an order eaten here takes the last four characters of the order
			// id as its table, which are the minutes and seconds: an id ending in 43022 gives 3022.
			// A take-out order keeps its table XX, as dineInToTakeOut leaves it.
			tableNo = currOrderId.substring(currOrderId.length() - 4);
		}
	}

	/**
	 * Builds the order id from the current time: yyyyMMdd followed by HHmmss without its first
	 * digit.
	 */
	public String getOrdnumid() {
		// yyyyMMdd + 去掉小时首位后的时间
		SimpleDateFormat sdfOrdnumid = new SimpleDateFormat("yyyyMMddHHmmss");
		String ordnumid = sdfOrdnumid.format(new Date());
		// Removes the character at index 8, the tens digit of the hour, so the 14-character stamp
		// becomes 13 characters; a time of 143022 leaves 43022 at the end.
		ordnumid = ordnumid.substring(0, 8) + ordnumid.substring(9);
		return ordnumid;
	}

	/**
	 * Returns the index of the category whose item range holds pos, using the ascending start
	 * offsets in posCatx.
	 */
	private int searchpos(int pos) {
		for (int i = 1; i < posCatx.length; i++) {
			if (posCatx[i - 1] <= pos && pos < posCatx[i])
				return i - 1;
		}
		// Positions past the last start fall in the last category; with posCatx {0, 5, 9},
		// position 3 gives 0, position 7 gives 1 and position 12 gives 2. When two starts are
		// equal, as with an empty category, the later index wins: {0, 3, 3} maps 3 to 2. An empty
		// array returns -1.
		return posCatx.length - 1;
	}

	/**
	 * Sets up the gallery recycler and starts its automatic sliding; onDestroy stops it.
	 */
	private void initBigImg() {
		re = (MyRecyclerView) findViewById(R.id.re);
		re.startAutoslide();
		linearLayoutManager = new LinearLayoutManager(this);
		//线性布局管理器
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// refreshPosition and gotoCatx read a view's top offset from linearLayoutManager when they
		// scroll the menu list.
		re.setLayoutManager(linearLayoutManager);

	}


    /**
     * Finds and wires the screen's views, builds the category and item data through
     * initCatxView_v2, and sizes the left column from the category count and screen size.
     */
    private void initView() {
        getIntent();
        pictureGalleryViewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
        pictureGalleryViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.alpha_megocz_in));
        pictureGalleryViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.alpha_megoc_out));

        catxListView = (ListView) findViewById(R.id.catxListView);
        done_fire_layout = (RelativeLayout) findViewById(R.id.done_fire_layout);
        View share_table = findViewById(R.id.share_table);
        share_table.setVisibility(View.GONE);

        forSearch = (EditText) findViewById(R.id.for_search_keyword);
        // Live search over ttmMenuxs on every text change.
        forSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A key of one or more characters filters the list; no match shows a toast and
                // leaves the list as it was.
                String key = forSearch.getText().toString().trim();
                if (key.length() >= 1) {
                    List<Menux> menuxs = searchMenuxForKeyword(key);
                    if (menuxs.size() > 0) {
                        updateMenuRecyclerview(menuxs);
                    } else {
                        ToastUtils.showFailure(GuestSelfOfflineActivity.this.getApplicationContext(), getResources().getString(R.string.no_search_dish));

                    }
                } else {
                    // Clearing the box restores the full list in "off" slide mode, or otherwise
                    // the currently selected category.
                    if (DiSettings.slide_range_mode.equals("off")) {
                        updateMenuRecyclerview(ttmMenuxs);
                    } else {
                        gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing counts as activity for the idle timeout.
                mNoTouchTime = 0;
            }
        });

        // Fills allcatxs, ttmMenuxs and posCatx; the two position passes below need ttmMenuxs
        // already built.
        initCatxView_v2();

        initBigImgPosition(ttmMenuxs);
        initThumbnailPosition(ttmMenuxs);
        guest_self_help_menux_choose_linearlayout = (RelativeLayout) findViewById(R.id.guest_self_help_menux_choose_linearlayout);

        // The adapter starts on the ttmMenuxs list object itself; updateMenuRecyclerview later
        // swaps in other lists.
        menuChooseAdapter = new MenuChooseAdapter(GuestSelfOfflineActivity.this, ttmMenuxs);
        menuRecyclerView = (RecyclerView) findViewById(R.id.menuxRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Items whose getFirst() is true span both columns of the two-column grid;
        // MenuChooseAdapter gives the same items the big layout.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return menuChooseAdapter.mData.get(position).getFirst() ? 2 : 1;
            }
        });
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(menuChooseAdapter);
        menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops in "off" mode, the category holding the first visible item
                // is highlighted, so the left column follows the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mNoTouchTime = 0;
                    if (DiSettings.slide_range_mode.equals("off")) {
                        int firstItemPosition = ((GridLayoutManager) menuRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int mCatxselectPosition_tmp = searchpos(firstItemPosition);
                        if (mCatxselectPosition != mCatxselectPosition_tmp) {
                            mCatxselectPosition = mCatxselectPosition_tmp;
                            catxAdapter.notifyDataSetChanged();
                            catxListView.setSelection(mCatxselectPosition);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        menu_recyclerView = (RecyclerView) findViewById(R.id.guest_self_help_menux_choose_recyclerview);
        // Thumbnail grid of four columns over thumbnailMenuxList, shown in place of the menu list
        // by the all-dish thumbnail button.
        menu_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        menuThumbnailAdapter = new MenuThumbnailAdapter(thumbnailMenuxList);
        menu_recyclerView.setAdapter(menuThumbnailAdapter);
        // A thumbnail tap switches back to the menu list and scrolls to the item, using the
        // full-list index saved by initThumbnailPosition.
        menuThumbnailAdapter.setOnItemClickListener(new onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mNoTouchTime = 0;
                showImg = true;
                Menux menux = thumbnailMenuxList.get(position);
                menu_recyclerView.setVisibility(View.GONE);
                guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
                menu_thumbnail = true;
                // currnposition makes that card flip once when MenuChooseAdapter next binds it.
                currnposition = menux.getMenuxPositionVertical();
                refreshPosition(currnposition);
            }
        });


        // Touches that reach the bar act on ACTION_UP as if its visible key were pressed;
        // returning true consumes the whole gesture.
        done_fire_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (fire.getVisibility() == View.VISIBLE) {
                        fireButton();
                    } else if (done.getVisibility() == View.VISIBLE) {
                        doneButton();
                    }
                }
                return true;
            }
        });
        // Exactly one of done and fire is visible and the other is INVISIBLE; updateTotalPrice,
        // shopCarAnimation and playAnimation pick their target by testing which one is visible.
        done = (Button) findViewById(R.id.done);
        fire = (Button) findViewById(R.id.fire);
        // a tap on the key itself, which takes the touch from the bar, acts as onClick's cases do
        done.setOnClickListener(this);
        fire.setOnClickListener(this);
        // Charging at the kiosk or paying cash shows done (view cart and pay); otherwise fire
        // sends the order to the kitchen.
        if (DiSettings.guest_done_charge || DiSettings.pay_cash) {
            done.setVisibility(View.VISIBLE);
            fire.setVisibility(View.INVISIBLE);
        } else {
            done.setVisibility(View.INVISIBLE);
            fire.setVisibility(View.VISIBLE);
        }
        arrow = (Button) findViewById(R.id.arrow);

        TextView info = (TextView) findViewById(R.id.info);
        tv_back_to_host = (TextView) findViewById(R.id.tv_back_to_host);
        info.setText(Html.fromHtml("<font color='#708090'>www.</font><font color='#436EEE'>vendor.example</font>"));

        // The arrow slides 25 dp to the right over 1.5 s with acceleration, hides, waits 1.5 s and
        // restarts the same animation, so it repeats for the life of the screen.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, DensityUtil.dip2px(getApplicationContext(), 25), 0, 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setInterpolator(new AccelerateInterpolator(2.5f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                arrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                arrow.setVisibility(View.GONE);
                // Restarting from onAnimationEnd keeps the loop going without a repeat count.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        arrow.startAnimation(animation);
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        arrow.startAnimation(translateAnimation);
        takeout_bt = (Button) findViewById(R.id.takeout_bt);
        dine_bt = (Button) findViewById(R.id.dine_bt);
        // Needs model, which onCreate reads from the intent before init runs.
        changeButtonDisplay();

        takeout_bt.setOnClickListener(this);
        dine_bt.setOnClickListener(this);

        shopcar_count = (TextView) findViewById(R.id.shopcar_count);
        shopcar_count.setOnClickListener(this);
        delete = (ImageButton) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        // A long press on delete asks whether to leave; OK finishes the activity. A short press
        // goes through onClick.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,
                        GuestSelfOfflineActivity.this.getResources().getString(R.string.tip),
                        GuestSelfOfflineActivity.this.getResources().getString(R.string.ok), GuestSelfOfflineActivity.this.getResources().getString(R.string.cancel));
                tipDialog.setTextView(GuestSelfOfflineActivity.this.getResources().getString(R.string.exit));
                tipDialog.show();
                tipDialog.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        GuestSelfOfflineActivity.this.finish();
                    }
                });
                tipDialog.setCanel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                return true;
            }
        });


        totalPay = (TextView) findViewById(R.id.totalPay);


        // Hides the search bar, call-waiter icon and waiter line when the setting is on.
        if (DiSettings.hide_search_help) {
            LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
            topLayout.setVisibility(View.GONE);

            ImageView guest_self_help_call_waiter2 = (ImageView) findViewById(R.id.guest_self_help_call_waiter2);
            guest_self_help_call_waiter2.setVisibility(View.GONE);
            LinearLayout waiter_line = (LinearLayout) findViewById(R.id.waiter_line);
            waiter_line.setVisibility(View.GONE);
        }

        // 获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // x and y are the pixel sizes multiplied by density, so z is not the physical diagonal:
        // 800 x 1280 px at density 1.5 and 240 dpi gives 5 and 8, z ≈ 9.4, which selects the
        // small-screen branch.
        float x = (dm.widthPixels * dm.density);
        float y = (dm.heightPixels * dm.density);
        double z = Math.sqrt(Math.pow((x / dm.xdpi), 2) + Math.pow((y / dm.ydpi), 2));
        // Small or low-density screens give the category list extra weight from 8 categories up;
        // other screens from 12 up. Below that the info layout takes the weight.
        if (z < 18 || dpi < DisplayMetrics.DENSITY_HIGH) {
            if (allcatxs.size() >= 8) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                llp.setMargins(DensityUtil.dip2px(getApplicationContext(), 5), DensityUtil.dip2px(getApplicationContext(), 5), 0, 0);
                catxListView.setLayoutParams(llp);
            } else {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
                infoLayout.setLayoutParams(llp);
            }
        } else {
            if (allcatxs.size() >= 12) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                llp.setMargins(DensityUtil.dip2px(getApplicationContext(), 5), DensityUtil.dip2px(getApplicationContext(), 5), 0, 0);
                catxListView.setLayoutParams(llp);
            } else {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
                infoLayout.setLayoutParams(llp);
            }
        }
        View layout = findViewById(R.id.rightLayout);
        // Layout is measured in two passes, rightLayout and then the category list, and each
        // listener removes itself after running once.
        ViewTreeObserver vto = layout.getViewTreeObserver();
        //只是为了计算分类高度 并不是真的显示view 所以用ViewTreeObserver 先计算后移除监听
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View layout = findViewById(R.id.rightLayout);
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int mTotalHeight = layout.getHeight();
                ListView listView = catxListView;

                final ViewTreeObserver vto = listView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ListView listView = catxListView;
                        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Content height is the list height plus 150 dp; when that is not more
                        // than half of rightLayout, buttonLayout is pushed down by the difference.
                        // With a total of 1600 px, a list of 400 px and 150 dp = 300 px, the
                        // margin is 800 - 700 = 100.
                        int contentTotalHeight = listView.getHeight() + DensityUtil.dip2px(GuestSelfOfflineActivity.this, 150);
                        int topMargin = 0;

                        if (!(contentTotalHeight > mTotalHeight / 2)) {

                            topMargin = mTotalHeight / 2 - contentTotalHeight;
                        }

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.buttonLayout);
                        LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams)
                                linearLayout.getLayoutParams();
                        rp.setMargins(0, topMargin, 0, 0);
                        linearLayout.setLayoutParams(rp);
                    }
                });
            }
        });
    }

    /**
     * Recomputes totals from mOrders, writes ttl and the total text, and shows the count of
     * unfired paid items on the cart badge and on the visible key.
     */
    private void updateTotalPrice() {
        //产生总价，总税，总费用
        totalPriceContainsTax = 0;
        totalPriceNoTax = 0;
        double taxPrice0 = 0;
        double price = 0;
        double foodsPrice = 0;
        // Every line, fired or not, counts towards the total, and each line's allprice is
        // refreshed first as qty * price.
        for (Order od : mOrders) {
            price = od.getPrice();
            od.setAllprice(NubmerUtils.mul(od.getQty(), price));

            double itemPrice;
            // A line's payable amount is allprice minus its discount price when allprice is
            // larger; "discount" lines keep their own allprice; any other line contributes 0.
            if (od.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(od.getDiscprice() + "", "0"))) {
                itemPrice = od.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(od.getDiscprice() + "", "0"));
            } else if (od.getMenuguid().equals("discount")) {
                itemPrice = 0 + od.getAllprice();
            } else {
                itemPrice = 0;
            }
            foodsPrice += itemPrice;
            od.getQty();
            // Only taxable lines with a positive amount, plus discount lines, enter the tax base.
            if ((od.getTax() == 1 && od.getAllprice() > 0) || od.getMenuguid().equals("discount")) {
                // With that setting at "1", the full allprice is taxed whatever the discount.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    taxPrice0 += od.getAllprice();
                } else {
                    // With discaftertax "0", only non-discount lines whose allprice exceeds their
                    // discount are taxed, at full price; any other value taxes the payable amount,
                    // which lets discount lines lower the base.
                    if (DiSettings.getInfo("discaftertax").equals("0")) {
                        if (!od.getMenuguid().equals("discount")
                                && od.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(od.getDiscprice() + "", "0"))) {
                            taxPrice0 += od.getAllprice();
                        }
                    } else {
                        // the taxable amount is the item's price after its discount
                        taxPrice0 += itemPrice;
                    }
                }

            }
        }
        // Example: one taxable line with qty 2, price 5.00, no discount and taxRate 8 gives a base
        // of 10, tax 0.8 and a total of 10.8.
        taxPrice = taxRate * taxPrice0 * 0.01;
        totalPriceContainsTax = (foodsPrice + taxPrice);
        totalPriceNoTax = foodsPrice;
        // ttl is the total rounded by AmountRoundType and formatted with two decimals, e.g.
        // "10.80"; doneButton, the dialogs and the receipts read it.
        ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)));
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)), taxPrice0);


        totalPay.setText(StringUtils.DefaultCurrencyUnit() + ttl);

        // Counts unfired lines with a price above zero that are not combo children (no father
        // guid, or a father guid equal to their own guid), as updateCatxCount does.
        int count = 0;
        for (Order od : mOrders2) {
            if (od.getPrice() > 0 && (od.getFatherguid().equals("") || od.getFatherguid().equals(od.getGuid()))) {
                count++;
            }

        }
        if (count == 0) {
            shopcar_count.setText("");
        } else {
            shopcar_count.setText(count + "");
        }

        // The count is written after the word of whichever of done or fire is visible, and a zero
        // count leaves the word alone.
        if (done.getVisibility() == View.VISIBLE) {
            if (count == 0) {
                done.setText(R.string.view_cart);
            } else {
                done.setText(getString(R.string.view_cart) + " (" + count + ")");
            }
        } else if (fire.getVisibility() == View.VISIBLE) {
            if (count == 0) {
                fire.setText(R.string.send_to_kitchen);
            } else {
                fire.setText(getString(R.string.send_to_kitchen) + " (" + count + ")");
            }
        }

    }

    /**
     * Routes the screen's other buttons to onClick and shows the new-order button only when that
     * setting is on.
     */
    private void initTouchEvent() {
        findViewById(R.id.change_language).setOnClickListener(this);
        findViewById(R.id.guest_self_help_all_dish_thumbnail).setOnClickListener(this);
        findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
        findViewById(R.id.guest_self_help_button_lang).setOnClickListener(this);
        findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
        findViewById(R.id.ll_back_to_host).setOnClickListener(this);
        findViewById(R.id.share_table).setOnClickListener(this);
        if (DiSettings.guest_self_help_new_order){
            findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the category list: one menu type per character of guest_show_big_catx (default "A"),
     * an "All" entry first in "on_display" mode, and a fallback to type "A" when nothing is found.
     */
    private List<Catx> initCatxView_v2() {
        // "AB" becomes {"A", "B"}, each type loaded in turn.
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            MENU_TYPES = new String[DiSettings.guest_show_big_catx.toCharArray().length];
            for (int i = 0; i < DiSettings.guest_show_big_catx.toCharArray().length; i++) {
                MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
            }
        }
        allcatxs = new ArrayList<Catx>();
        // The synthetic "All" entry exists only in "on_display" mode; setSequenceCatxs2 skips it
        // and gotoCatx treats position 0 as all items.
        if (DiSettings.slide_range_mode.equals("on_display")) {
            Catx catx = new Catx();
            catx.setTitleng("All");
            catx.setTitlech("全部");
            allcatxs.add(catx);
        }
        // Categories are appended in MENU_TYPES order, which sets the order of the left column and
        // of ttmMenuxs.
        for (String ty : MENU_TYPES) {
            //菜单档次
            List<Catx> cs = mDb.findCatxByMenutype(ty);
            //删除逻辑
            if (model.equals("DINE_IN")) {
                // Eating in drops categories whose English title is "Bag".
                for (int i = 0; i < cs.size(); i++) {
                    if (cs.get(i).getTitleng().equals("Bag")) {
                        cs.remove(cs.get(i));
                    }
                }
            }

            if (cs != null && cs.size() >= 1) {
                allcatxs.addAll(cs);
            }
        }


        // When nothing was found, or only the "All" entry, type "A" is tried on its own.
        if (allcatxs.size() <= 0 || (allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))) {
            MENU_TYPES = new String[]{"A"};
            List<Catx> cs0 = mDb.findCatxByMenutype(MENU_TYPES[0]);
            allcatxs.addAll(cs0);
        }

        // With real categories the adapter is built over the list returned by setSequenceCatxs2,
        // which also fills ttmMenuxs and posCatx.
        if (allcatxs.size() > 0 && !(allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))) {
            catxAdapter = new CatxAdapter(getApplicationContext(), setSequenceCatxs2(allcatxs));
            catxListView.setAdapter(catxAdapter);
        } else {
            // Without categories, a tip dialog says so and its OK closes the screen; catxAdapter
            // stays null.
            final TipDialog tipDialog = new TipDialog(this,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.ok));
            tipDialog.setTextView(getResources().getString(R.string.no_menu_show));
            tipDialog.show();
            tipDialog.setOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    finish();
                }
            });

        }
        return allcatxs;
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

	/**
	 * Walks the categories in order, loads each one's items, appends them to ttmMenuxs and records
	 * in posCatx where each category starts; it returns the same categories in mqjCatx.
	 */
	private List<Catx> setSequenceCatxs2(List<Catx> catxs) {
		mqjCatx.clear();
		mqjCatx.addAll(catxs);
		ttmMenuxs.clear();
		List<Menux> prevMenuxs = new ArrayList<Menux>(); // 前一个类别的商品
		posCatx = null;
		// One slot per category, the "All" entry included; in "on_display" mode that entry is
		// skipped, so the final slot stays 0, and posCatx is read only in "off" mode, where no
		// "All" entry exists.
		posCatx = new int[mqjCatx.size()];
		int postion = 0;
		// postion advances once for every category that reaches a posCatx assignment, empty ones
		// included, and catx.setPosition stores it.
		for (Catx catx : mqjCatx) {
			if(DiSettings.slide_range_mode.equals("on_display")){
				if(catx.prefEn().equals("All") && catx.prefCh().equals("全部")) continue;
			}

			String menutype = catx.getMenutype();
			String groupx = catx.getGroupx();

			List<Menux> menuxs = null;


			// A command string containing "#" holds time-window rules of the form
			// "#from-to#HH:mm-HH:mm#n", where from and to are compared with StringUtils.getDay().
			if (catx.getcommandstr().contains("#")) {
				String you = catx.getcommandstr();

				// With ";", the first two rules are read and later ones ignored; menuxs starts
				// empty, so when no rule matches, the category is handled as empty below.
				if(you.contains(";")){
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timestring = sdf.format(new Date());

					List<String> c_list = new ArrayList<>();
					int today = StringUtils.getDay();
					int oi = you.indexOf(";");
					String one = you.substring(0, oi);
					c_list.add(one);
					String two = you.substring(you.indexOf(";") + 1, you.length());
					if(two.contains(";")){
						oi = two.indexOf(";");
						c_list.add(two.substring(0, oi));
					}else{
						c_list.add(two);
					}
					menuxs = new ArrayList<Menux>();
					// Each matching rule replaces menuxs, so when both match, the second one wins.
					for(int i = 0; i < c_list.size() ; i++){
						String date = c_list.get(i);
						int time_pos0 = date.indexOf("#");
						if(time_pos0 == 0){
							String[] cel = date.split("#");
							String[] in_date = cel[1].split("-");
							// A rule applies when getDay() is within from..to and the time is at
							// or after the start and before the end, per timeComparison.
							if(StringUtils.txtToInt(in_date[1]) >= today && StringUtils.txtToInt(in_date[0]) <= today){
								String[] times = cel[2].trim().split("-");
								if (StringUtils.timeComparison( timestring, times[0], "HH:mm")
										&& !StringUtils.timeComparison( timestring, times[1], "HH:mm")) {
									// The extra query argument is n - 1 formatted from a double:
									// "#1-7#11:00-14:00#2" at 12:00 within the day range queries
									// with "1.0".
									menuxs = mDb.findByMenutypeGroupx2(menutype, groupx,
											"" + (StringUtils.txtToNum(cel[3]) - 1.0));
								}
							}
						}
					}
				}


				else{

					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String timestring = sdf.format(new Date());

					// A single rule: outside its day range or time window, the category loads with
					// the plain query.
					String date = catx.getcommandstr();
					int today = StringUtils.getDay();
					int time_pos0 = date.indexOf("#");
					if(time_pos0 == 0){
						String[] c = date.split("#");
						String[] in_date = c[1].split("-");
						if(StringUtils.txtToInt(in_date[1]) < today || StringUtils.txtToInt(in_date[0]) > today){
							menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
						}else{
							String[] times = c[2].trim().split("-");
							if (StringUtils.timeComparison( timestring, times[0], "HH:mm")
									&& !StringUtils.timeComparison( timestring, times[1], "HH:mm")) {
								menuxs = mDb.findByMenutypeGroupx2(menutype, groupx,
										"" + (StringUtils.txtToNum(c[3]) - 1.0));
							}else{
								menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
							}
						}
					}else{
						// A "#" that is not the first character makes the string no rule, so the
						// plain query is used.
						menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
					}
				}
			} else {
				menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
			}
			// An empty category still gets a start offset and a position number but adds no items.
			if (menuxs != null && menuxs.size() == 0) {
				// an empty category keeps its slot, starting where the next one starts
				posCatx[postion] = postion == 0 ? 0 : posCatx[postion - 1] + prevMenuxs.size();
				catx.setPosition(postion++);
				prevMenuxs = menuxs;
				continue;
			}

			// With handwriting on, a zero-price clone of the first item, carrying menu type
			// "HandWrite" and no picture, is put at the head of every non-empty category, so each
			// such category grows by one and the next start offset moves accordingly.
			if (DiSettings.hand_write) {
				Menux menux = menuxs.get(0).clone();
				menux.setPicname("");
				menux.setMenuguid("0123456789");
				menux.setMenutype("HandWrite");
				menux.setBoxchn("手寫查找");
				menux.setBoxeng("Handwrite Input");
				menux.setDesch("手寫查找");
				menux.setDesen("Handwrite Input");
				menux.setPrice(0);
				menuxs.add(0, menux);
			}

			// 每个类别的开始位置为前一个类别的开始位置+前一个类别的商品数
			if (postion == 0) {
				// Offsets accumulate the previous category's size: with 3 items and then 4 items,
				// the starts are 0 and 3.
				posCatx[postion] = 0;
			} else {
				posCatx[postion] = posCatx[postion-1]+prevMenuxs.size();
			}
			// ttmMenuxs gains the items in category order, so posCatx offsets index into it
			// directly.
			catx.setPosition(postion++);
			ttmMenuxs.addAll(menuxs);
			prevMenuxs = menuxs;
		}
		return mqjCatx;
	}

	/**
	 * chooseNoFire runs first because updateTotalPrice and updateCatxCount both read mOrders2.
	 */
	private void UPdateList() {
		chooseNoFire();
		updateTotalPrice();
		updateCatxCount();
	}

	/**
	 * Recounts the badge on every category from mOrders2, matching orders by groupx and menu type.
	 */
	public void updateCatxCount() {

		for (int i = 0; i < catxAdapter.mCatx.size(); i++) {
			catxAdapter.mCatx.get(i).setMenuCount(0);
		}
		// Only priced lines that are not combo children are counted, so a combo counts once under
		// its own category.
		for (int i = 0; i < mOrders2.size(); i++) {
			for (int j = 0; j < catxAdapter.mCatx.size(); j++) {
				Catx catx = catxAdapter.mCatx.get(j);
				if (mOrders2.get(i).getGroupx().equals(catx.getGroupx())
						&& mOrders2.get(i).getMenutype()
								.equals(catx.getMenutype())) {
					if (mOrders2.get(i).getPrice()>0) { // 免费商品不计数
						if(mOrders2.get(i).getFatherguid().equals("") || mOrders2.get(i).getFatherguid().equals(mOrders2.get(i).getGuid())) { // 不记载集合子商品
							catx.setMenuCount(catx.getMenuCount() + 1);
						}
					}
				}
			}
		}
		catxAdapter.notifyDataSetChanged();
	}

	/**
	 * Case-insensitive substring search over the English and Chinese box names and descriptions of
	 * every loaded item, keeping their order.
	 */
	private List<Menux> searchMenuxForKeyword(String keyword) {
		
		List<Menux> matchedMenux = new ArrayList<Menux>();
		
		// Both the key and each field are upper-cased, which makes matching of Latin letters
		// case-insensitive.
		keyword = keyword.toUpperCase();
		
		for (int i = 0; i < ttmMenuxs.size(); i++) {
			Menux menux = ttmMenuxs.get(i);
			
			String boxeng = menux.getBoxeng().toUpperCase();
			String boxchn = menux.getBoxchn().toUpperCase();
			String deseng = menux.getDesen().toUpperCase();
			String descnh = menux.getDesch().toUpperCase();
			if (boxeng.contains(keyword) || boxchn.contains(keyword)
					|| deseng.contains(keyword) || descnh.contains(keyword)) {
				matchedMenux.add(menux);
			}
			
		}			
		
		return matchedMenux;
	}

	/**
	 * Groups each unfired instance of a combo with its child lines, for OrderComboAdapter's pages.
	 */
	public Map<Integer, List<Order>> getDelCombo(Menux menux){
		List<Order> linkMenuList = new ArrayList<Order>();
		for (int i = 0; i < mOrders2.size(); i++) {
			// Every unfired line with this menu guid is the head of one instance.
			if (mOrders2.get(i).getMenuguid().equals(menux.getMenuguid())) {
				linkMenuList.add(mOrders2.get(i));
			}
		}
		Map<Integer, List<Order>> menuMap = new HashMap<Integer, List<Order>>();
		for (int x = 0; x < linkMenuList.size(); x++) {
			Order order = linkMenuList.get(x);
			List<Order> listsimple = new ArrayList<Order>();
			listsimple.add(order);
			// A child names the head's guid as its father and is not its own father; a head whose
			// father guid is its own guid is therefore not listed twice.
			for(int i = 0 ; i < mOrders2.size(); i++){
				Order order1 = mOrders2.get(i);
				if(order1.getFatherguid().equals(order.getGuid()) && order1.getFatherguid().equals(order1.getGuid()) == false){
					listsimple.add(order1);
				}
			}
			// Keys run 0..n-1 in the order of mOrders2, which OrderComboAdapter reads as position
			// - 1.
			menuMap.put(x, listsimple);
		}
		return menuMap;
	}

	/**
	 * Points the adapter at the given list itself, with no copy, and scrolls back to the top.
	 */
	private void updateMenuRecyclerview(List<Menux> objects) {
		menuChooseAdapter.mData = objects;
		menuChooseAdapter.notifyDataSetChanged();
		menuRecyclerView.scrollToPosition(0);
	}

	/**
	 * Dispatches the taps of the screen's buttons; the done and fire keys go through fireButton
	 * and doneButton.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// A new order gets a fresh id; the table is recomputed only when eating in under
			// check-number table access, and existing lines are not changed.
			case R.id.guest_self_help_new_order:

				currOrderId = getOrdnumid();
				if ("DINE_IN".equals(model) && (DiSettings.table_access.equals("use_check_number") || DiSettings.table_access.equals("use_check_number_not_print"))) {
					//桌位用检查号码时，桌位取单号的后四位
					tableNo = currOrderId.substring(currOrderId.length() - 4);
				}
				break;
			// Both language buttons run the same toggle: flip yuy, redraw the categories, keep the
			// selected one in view, then reapply the locale through refresh.
			case R.id.guest_self_help_button_lang:

				startTime = System.currentTimeMillis();
				// Taps closer than 200 ms after the last completed toggle are ignored.
				if (startTime - endTime >= 200) {
					//防止连续点击
					yuy = !yuy;
					catxAdapter.notifyDataSetChanged();
					catxListView.setSelection(mCatxselectPosition);
					refresh();
					endTime = System.currentTimeMillis();
				}
		 	  break;
			case R.id.change_language:

				startTime = System.currentTimeMillis();
				if (startTime - endTime >= 200) {
					//防止连续点击
					yuy = !yuy;
					catxAdapter.notifyDataSetChanged();
					catxListView.setSelection(mCatxselectPosition);
					refresh();
					endTime = System.currentTimeMillis();
				}
				break;

				// Switches between the menu list and the thumbnail grid; idle counting is paused
				// while the grid shows and resumed when returning.
				case R.id.guest_self_help_all_dish_thumbnail:
				if(menu_thumbnail){
					forSearch.setText("");
					guest_self_help_menux_choose_linearlayout.setVisibility(View.GONE);
					mNoTouchTime=0;
					showImg = false;
					menu_recyclerView.setVisibility(View.VISIBLE);
					menu_thumbnail = false;
				}else{
					mNoTouchTime=0;
					showImg = true;
					guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
					menu_recyclerView.setVisibility(View.GONE);
					menu_thumbnail = true;
				}
				break;
			// Both call-waiter targets only show a toast.
			case R.id.guest_self_help_call_waiter2:
			case R.id.ll_back_to_host:
				ToastUtils.showLong(getApplicationContext(),R.string.guest_view_call_waiter_txt);
				break;
			// Deleting is offered only when unfired items exist; the dialog's OK closes the
			// screen.
			case R.id.delete:
				if (mOrders2.size() > 0) {
					deleteDialog();
				} else {
					break;
				}
				break;
			// Each mode button acts only when it would change the current mode.
			case R.id.takeout_bt:// 堂食改外带
				if (model.equals("DINE_IN"))  {
					dineInToTakeOut();
				}
				break;
			case R.id.dine_bt:    // 外带改堂食
				if (model.equals("TAKE_OUT"))  {
					takeOutToDineIn();
				}
				break;
			case R.id.fire:{
					fireButton();
				}
				break;
			case R.id.done:{
					doneButton();
				}
				break;
			// Same choice between fire and done as the bar's touch listener.
			case R.id.done_fire_layout:
				if (fire.getVisibility() == View.VISIBLE) {
					fireButton();
				} else if (done.getVisibility() == View.VISIBLE) {
					doneButton();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Scrolls the menu list so that the given item sits at the top offset of the view found at
	 * that position, and in "off" mode moves the category highlight to it.
	 */
	private void refreshPosition(int position) {
		int top = 0;
		// When no view is laid out at that position, the offset stays 0.
		View view = linearLayoutManager.findViewByPosition(position);
		if (null != view) {
			top = view.getTop();
		}
		final GridLayoutManager layoutManager = (GridLayoutManager)menuRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, top);
        menuChooseAdapter.notifyDataSetChanged();

		// Same highlight update as the scroll listener in initView.
		if(DiSettings.slide_range_mode.equals("off")){
			int tmp  =searchpos(position);
			if (mCatxselectPosition != tmp) {
				mCatxselectPosition = tmp;
				catxAdapter.notifyDataSetChanged();
				catxListView.setSelection(mCatxselectPosition);
			}
		}
	}

	/**
	 * Handles three results: handwriting search (100), a sauce note for the item being modified (7
	 * with result 8), and a picked logo image (1).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Mode 1 carries recognised text used as a search key; a blank result does nothing.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			int mode = data.getIntExtra("mode", 1);
			if (mode == 1) {
				String res = data.getStringExtra("result");
				if (!res.trim().equals("")) {
					List<Menux> list = searchMenuxForKeyword(res);


					if (list.size() > 0) {
						// With handwriting on, a zero-price entry cloned from the first match is
						// put first in the results, giving a way back to the full list.
						if (DiSettings.hand_write) {
							Menux menux = list.get(0).clone();
							menux.setPicname("");
							menux.setMenuguid("0123456789");
							menux.setMenutype("Clearing the search results");
							menux.setBoxchn("清除搜索結果");
							menux.setBoxeng("Clearing the search results");
							menux.setDesch("清除搜索結果");
							menux.setDesen("Clearing the search results");
							menux.setPrice(0);
							list.add(0, menux);
						}
						updateMenuRecyclerview(list);
					} else {
						ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.no_search_dish));
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The handwritten note becomes the only sauce of mOrderToModify, at price 0 and in
		// Traditional Chinese characters for both languages; the modify buttons set mOrderToModify
		// before starting this request.
		if (requestCode == 7
				&& resultCode == 8) {

			String res = data.getStringExtra("result");
			res = ChineseHelper.convertToTraditionalChinese(res);
			Sauce sauce = new Sauce();
			sauce.setSaucech(res);
			sauce.setSauceen(res);
			sauce.setSauceprice(0);
			List<Sauce> sauces = new ArrayList<Sauce>();
			sauces.add(sauce);
			mOrderToModify.setAddSauceEn(res);
			mOrderToModify.setAddSauceZh(res);
			mOrderToModify.setSauces(sauces);

			menuChooseAdapter.notifyDataSetChanged();

			if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
				if (myGalleryAdapter != null) {
					myGalleryAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 1) {
			// The picked image's file path is read from the "_data" column and handed to pressImg;
			// failures are only logged, and the cursor is closed either way.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					Cursor cursor = cr.query(uri, null, null, null, null);
					try {
						cursor.moveToFirst();
						String imgString = cursor.getString(cursor.getColumnIndex("_data"));
						pressImg(imgString);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			}
		}
	}

	/**
	 * Receives the positive answers of the fragment dialogs and continues the flow each one
	 * belongs to.
	 */
	@Override
	public void doPositiveClick(int requestCode, Bundle bundle) {
		String flag;
		switch (requestCode) {
		// Joining a table: a blank table id is ignored; otherwise the table is stored, any
		// existing lines move to it under a fresh order id, and the mode becomes eating in.
		case DialogUtil.DIALOG_SELECT_TABLES2:
			mNoTouchTime = 0;
			Table table = bundle.getParcelable("table");
			String tableNo = table.getTabid();
			if (tableNo.trim().equals(""))
				return;
			this.tableNo = tableNo;
			if (mOrders.size() > 0) { //接桌后，原本的订单都需要把桌位号改了
				currOrderId = getOrdnumid();
				for (int i = 0; i < mOrders.size(); i++) {
					Order or = mOrders.get(i);
					or.setTab_no(this.tableNo);
					or.setOrdnumid(currOrderId);
				}
			}
			// model is set just above, so the display is always refreshed here.
			model = "DINE_IN";
			if ("DINE_IN".equals(model)) {
				changeButtonDisplay();
			}
			ToastUtils.showSuccess(this, R.string.set_successful);
			break;
			//登錄帳號
			case DialogUtil.DIALOG_LOGIN:
				// Checks the entered credentials and fires the order when they match.
				doLogin(bundle.getString("userId"),bundle.getString("passWord"));
				break;
			// act 1 accepts the tip and starts the card charge with an empty PaymentResponse.
			case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL:
				mNoTouchTime = 0;
				if(bundle.getInt("act") == 1){
					customTip = bundle.getString("tip");
					new ChargeDataTask222().execute(new PaymentResponse());
				}
				
				break;
			// The flag comes from afterFindOrderList: "0" pays, "2" fires and "5" asks for the
			// fire password.
			case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY:
				mNoTouchTime = 0;
				flag = bundle.getString("flag");
				// "cash" picks the cash receipt task; otherwise the tip dialog comes first and
				// leads to the card charge.
				if (flag.equals("0")) {
					boolean cash = bundle.getBoolean("cash");
					if(cash){
						new CashTask().execute("");// 現金結帳
					}else{
						showTipCreditCard();
					}
				} else if (flag.equals("2")) {
					// When kitchen is set to "login", firing first needs a staff login through
					// DIALOG_LOGIN.
					if (DiSettings.kitchen.equals("login")) {
						Bundle arguments = new Bundle();
						arguments.putString("openType", "newTable");
						arguments.putString("rightId", "25");
						showFragmentDialog(DialogUtil.DIALOG_LOGIN, arguments);
					} else {
						//Fire All
						new FireAllOrderTask().execute();
					}
				} else if (flag.equals("5")) {
					// Idle counting stops while the password is entered.
					showImg = false;
					Bundle arguments = new Bundle();
					showFragmentDialog(DialogUtil.DIALOG_CODE_FOR_FIRE, arguments);
				}
				// Every branch ends with a full refresh of the derived lists and totals.
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
				break;
			case DialogUtil.DIALOG_CODE_FOR_FIRE:
				new FireAllOrderTask().execute();
				break;
			// A guest who does not want to continue leaves; otherwise the idle counter restarts,
			// but showImg stays false from the prompt until an action sets it again.
			case DialogUtil.DIALOG_REMIND_GUEST:
				if(!bundle.getBoolean("do")){
					finish();
				}
				mNoTouchTime = 0;
				break;
			// true from the post-fire reminder closes the screen.
			case DialogUtil.DIALOG_REMIND_AFTER_FIRE:    //判断是否退出
				mNoTouchTime = 0;
				boolean flag2 = bundle.getBoolean("flag");
				if (flag2) {
					finish();
				}
				break;
			// Any positive answer after payment closes the screen.
			case DialogUtil.DIALOG_REMIND_AFTER_PAY:
				finish();
				break;
		}
	}

	/**
	 * Looks up a login by user id and MD5 of the password; a match fires the order and no match
	 * shows an error.
	 */
	private void doLogin(String userid, String password) {
		InformationLoginOpenHelper ledb = new InformationLoginOpenHelper(getApplicationContext());
		// Stored passwords are compared as MD5 strings, so the plain text is hashed before the
		// lookup.
		password = StringUtils.getMD5String(password);
		Login le = ledb.findByUsridPassword(userid, password);
		ledb.close();
		if (le== null) {
			ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
		} else {
			new FireAllOrderTask().execute();
		}
	}

	/**
	 * Opens the after-payment reminder; card payment passes 1 and cash passes 2.
	 */
	public void remindAfterPay(int disc) {
		Bundle arguments = new Bundle();
		arguments.putInt("flag", disc);
		showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY, arguments);
	}

	// 解析套餐名称中 "Gp:" 后的组号及数量，查出各组的菜品后弹出套餐选择框
	private void toGoMenubox222(Menux menux, boolean superposition) {
		// "Set Gp:1-2,3" gives groups "1-2" and "3": ids {1, 3} with counts {"2", "1"}; a group
		// without "-" allows one choice, and a count of "0" allows any number in ComboAdapter.
		String[] groups = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim().split(",");
		int length = groups.length;
		String[] groupIds = new String[length];
		String[] groupCounts = new String[groups.length];
		for (int i = 0; i < groups.length; i++) {
			String group = groups[i];
			// Each group's count string is passed on unchanged to ComboAdapter, which parses it
			// with Integer.valueOf.
			if (group.contains("-")) {
				String[] parts = group.split("-");
				groupIds[i] = parts[0];
				groupCounts[i] = parts[1];
			} else {
				groupIds[i] = group;
				groupCounts[i] = "1";
			}
		}
		// Keys start at 1 because i is incremented before put, matching ComboAdapter's pages 1..n.
		Map<Integer, List<Menux>> comboMap = new HashMap<Integer, List<Menux>>();
		int i = 0;
		while (i < length) {
			String groupId = groupIds[i];
			List<Menux> list;
			// With superposition the query uses the group id minus 1; both shown callers pass
			// true.
			if (superposition) {
				list = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(),
						String.valueOf(Integer.valueOf(groupId).intValue() - 1));
			} else {
				list = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(), groupId);
			}
			// 已点过的套餐内容标记为选中
			if (comboOrderList != null) {
				// Items already in the combo being altered start out selected.
				for (int j = 0; j < comboOrderList.size(); j++) {
					for (int k = 0; k < list.size(); k++) {
						if (comboOrderList.get(j).getMenuguid().equals(list.get(k).getMenuguid())) {
							list.get(k).setSelect(1);
						}
					}
				}
			}
			i++;
			comboMap.put(i, list);
		}
		// The extra minute gives the guest time to work through the combo pages.
		mNoTouchTime = -60;
		comboDialog(menux, comboMap, groupCounts);
		// Closes the menu helper after the queries.
		mDb.close();
	}

	/**
	 * Rebuilds mOrders2 from mOrders with only the lines not yet fired, keeping the same Order
	 * objects in the same order.
	 */
	public void chooseNoFire() {
		mOrders2.clear();
		for (Order order : mOrders) {
			// 判断料理是否已落单
			if (!order.isFired()) {
				// Fired lines stay in mOrders and still count towards the total, but no longer
				// appear in counts or badges.
				mOrders2.add(order);
			}
		}
	}

	/**
	 * Switches to eating in. Under check-number table access, the table comes from the order id at
	 * once; otherwise the guest chooses a table through a dialog.
	 */
	public void takeOutToDineIn() {
		// With existing lines, a fresh order id is made first and every line moves to the new
		// table and id.
		if (DiSettings.table_access.equals("use_check_number") || DiSettings.table_access.equals("use_check_number_not_print")) {
			if (mOrders.size() > 0) {
				currOrderId = getOrdnumid();
				tableNo = currOrderId.substring(currOrderId.length() - 4);
				for (int i = 0; i < mOrders.size(); i++) {
					Order order = mOrders.get(i);
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
				}
			} else {
				tableNo = currOrderId.substring(currOrderId.length() - 4);
			}
			// model is set just above, so the display is always refreshed here.
			model = "DINE_IN";
			if ("DINE_IN".equals(model)) {
				changeButtonDisplay();
			}
			ToastUtils.showSuccess(this, R.string.set_successful);
		} else {
			typeChangeDialog2();
		}
	}

	/**
	 * Switches to takeout; with lines already ordered it asks first.
	 */
	public void dineInToTakeOut() {
		if (mOrders.size() > 0) {
			typeChangeDialog();
		} else {
			// Table "XX" marks takeout: FireAllOrderTask prints packing slips for it and
			// ChargeDataTask222 treats it as a member order.
			tableNo = "XX";
			model = "TAKE_OUT";
			changeButtonDisplay();
			ToastUtils.showSuccess(this, R.string.set_successful);
		}
	}

    /**
     * Confirmation before switching an existing order to takeout; OK moves every line to table
     * "XX".
     */
    public void typeChangeDialog(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.dinein_to_takeout));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // Lines are moved to "XX" but keep their order id.
                tableNo = "XX";
                for (int i = 0; i < mOrders.size(); i++) {
                    mOrders.get(i).setTab_no(tableNo);
                }
                model = "TAKE_OUT";
                if (model.equals("TAKE_OUT")) {
                    changeButtonDisplay();
                }
                ToastUtils.showSuccess(GuestSelfOfflineActivity.this,R.string.set_successful);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Confirmation before switching takeout to eating in without check numbers.
     */
    public void typeChangeDialog2(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.takeout_to_dinein));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This confirm does not change model or tableNo itself. It only opens fragment
                // dialog DIALOG_SELECT_TABLES2 with an empty title and the no_goto flag.
                Bundle b = new Bundle();
                b.putString("title", "");
                b.putString("no_goto","no_goto");
                showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, b);
                tipDialog.dismiss();
            }
        });

        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Confirmation for leaving the order; OK closes the screen without printing anything.
     */
    public void deleteDialog(){
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,getResources().getString(R.string.tip),getResources().getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                finish();
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard for the given view's window; a null view is skipped.
     */
    public void closeInputKeybor(View mEditText){
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if(mEditText != null)
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
    }

    /**
     * Dialog for replacing the gallery logo; a previous dialog is dismissed first, so only one
     * shows.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] itemsTemp = { getResources().getString(R.string.choose_img) };
        builder.setTitle(getResources().getString(R.string.change_bg_img));
        builder.setItems(itemsTemp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    case 0:
                        // Picks any image; the result returns to onActivityResult with request
                        // code 1, which calls pressImg.
                        Intent intent_1 = new Intent(Intent.ACTION_PICK);
                        intent_1.setType("image/*");// 相片类型
                        startActivityForResult(intent_1, 1);
                        break;
                }
            }
        });
        builder.setPositiveButton(getResources().getString(com.zenvevo.olapaysdk.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = builder.show();
    }

    /**
     * Loads a picked image scaled down so that its width is at most about 250 px, saves it as the
     * logo and refreshes the gallery.
     */
    private void pressImg(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds =true;
        //-不加载图片进入内存 --------not loading picture into memory
        bm = BitmapFactory.decodeFile(path, options);//此时返回bm为空---bitmap may be null
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        //根据目标尺寸250计算图片压缩比例-------get pressure ratio with target sizes
        int screenRatio= 1;
        // The starting ratio is the larger side divided by 250 in whole numbers, at least 1: a
        // 1000 x 600 image gives 4, and 1000 / 4 = 250 needs no further step.
        if(imgWidth/250>=imgHeight/250 && imgWidth/250>0)
            screenRatio = (imgWidth/250);
        else if(imgWidth/250<imgHeight/250 && imgHeight/250 >0)
            screenRatio = (imgHeight/250);

        //增大压缩比例，直到宽度不超过250
        while(imgWidth/screenRatio>250){
            // Steps of 2 until the width fits: 1100 x 300 starts at 4 (275 > 250) and ends at 6.
            // BitmapFactory rounds inSampleSize down to a power of two, so 6 decodes like 4.
            screenRatio +=2;
        }
        // The second decode loads pixels, at the reduced size.
        options.inSampleSize = screenRatio;
        options.inJustDecodeBounds =false;
        bm = BitmapFactory.decodeFile(path, options);
        // A failed save, including a failed decode, shows a message and leaves the gallery as it
        // was.
        if (!saveBitmapTofile(bm,picPath)) {
            ToastUtils.showFailure(this, yuy ? "Saving the logo failed!" : "保存標誌失敗!");
            return;
        }
        ToastUtils.showInCenter(this,getResources().getString(R.string.reset_logo));

        mNoTouchTime = 0;
        showBitPic = false;
        myGalleryAdapter.notifyDataSetChanged();
    }

    private boolean saveBitmapTofile(Bitmap bitmap, String picPath) {
        boolean success = false;
        // Returns false for a null bitmap or path, and also when the file cannot be opened.
        // Otherwise the result is whatever compress reports, or false when closing fails.
        if (bitmap == null || picPath == null) {
            return false;
        }
        // Written as JPEG at quality 100, replacing any file already at the path.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(picPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return false;
        }
        try {
            success = bitmap.compress(format, quality, stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Shows the big-picture gallery at the given page, creating a fresh adapter and touch listener
     * on each call.
     */
    public void showScreen2(int id){
        // A hold dialog left open while eating in is closed, hiding the keyboard of its id field
        // first.
        if (DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
            if (holdDialog != null) {
                closeInputKeybor(waitingIdEdit);
                holdDialog.dismiss();
            }
        }
        // Child 1 of the flipper is the gallery; the step happens only from child 0.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 0) {
            pictureGalleryViewFlipper.showNext();
        }
        // re's position and dataCount follow the requested page and the number of pictured items.
        re.position = id;
        re.dataCount = galleryMenuxList.size();
        if (DiSettings.guest_bigpic_show_restaurant_info) {
            // Without mounted external storage, the logo is looked for in the app cache.
            if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
                picPath = getCacheDir().getPath() +"/download/waitab/logo.jpg";
            // customImg tells the adapter to show the saved logo bitmap instead of the default
            // image.
            myGalleryAdapter = new MyGalleryAdapter(this, galleryMenuxList);
            if (FileUtils.isFileExist(picPath)) {
                myGalleryAdapter.customImg = true;
				bm = BitmapFactory.decodeFile(picPath);
            } else {
                myGalleryAdapter.customImg = false;
            }
            
        } else {
            myGalleryAdapter = new MyGalleryAdapter(this, galleryMenuxList);
        }

        re.setAdapter(myGalleryAdapter);
        re.scrollToPosition(id);

        // Automatic sliding is switched off while the guest browses the gallery.
        re.auto_flag = false;

        // MyTouchListener turns horizontal swipes into single-page moves.
        re.setOnTouchListener(new MyTouchListener());//设置onTouch事件

        re.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Returns the index of the first gallery page visible in re.
     */
    private int getDistance(RecyclerView recyclerView) {
        int id = ((LinearLayoutManager) re.getLayoutManager()).findFirstVisibleItemPosition();
        return id;
    }

    /**
     * Cleans a name for display: '=', '>' and '-' are removed, and ASCII and full-width
     * parentheses become spaces; "Beef(L)-Hot" becomes "Beef L Hot".
     */
    private String getCorrectName(String name) {
        if (name.contains("=")) {
            name = name.replace("=", "");
        }
        if (name.contains(">")) {
            name = name.replace(">", "");
        }
        if (name.contains("-")) {
            name = name.replace("-", "");
        }
        if (name.contains("(")) {
            name = name.replace("(", " ");
        }
        if (name.contains(")")) {
            name = name.replace(")", " ");
        }
        if (name.contains("（")) {
            name = name.replace("（", " ");
        }
        if (name.contains("）")) {
            name = name.replace("）", " ");
        }
        if (name.contains(">")) {
            name = name.replace(">", "");
        }
        // "/+" and "/," are removed as two-character sequences only.
        if (name.contains("/+")) {
            name = name.replace("/+", "");        }
        if (name.contains("/,")) {
            name = name.replace("/,", "");
        }
        return name;

    }

    /**
     * Reapplies the locale after a language toggle and refreshes the texts and lists that do not
     * reload themselves.
     */
    private void refresh() {
        Resources resources = this.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
		// Chinese here uses Locale.CHINA, while onCreate uses Locale.TRADITIONAL_CHINESE.
		if (!yuy) {
			config.locale = Locale.CHINA;
		} else {
			config.locale = Locale.ENGLISH;
		}
        resources.updateConfiguration(config, dm);
        menuChooseAdapter.notifyDataSetChanged();
        forSearch.postInvalidate();
        forSearch.setHint(R.string.hint_search_keyword);

        Button getButtonId = (Button)findViewById(R.id.guest_self_help_new_order);
        getButtonId.setText(R.string.but_tab_new);
        tv_back_to_host.setText(R.string.back_to_host);
        // Button texts and the total line are rebuilt so they pick up the new locale's strings.
        changeButtonDisplay();
        updateTotalPrice();
    }

    /**
     * Highlights the current mode's button in green at size 25 and shows its tick; the dine button
     * reads "pre-order" when pre-ordering is on. Modes other than DINE_IN and TAKE_OUT change
     * nothing.
     */
    public void changeButtonDisplay(){
        // gou2 is the tick for eating in and gou1 the tick for takeout.
        if (model.equals("DINE_IN")) {
            findViewById(R.id.gou2).setVisibility(View.VISIBLE);
            findViewById(R.id.gou1).setVisibility(View.INVISIBLE);
            dine_bt.setTextSize(25);
            dine_bt.setTextColor(0xff84c225);
            takeout_bt.setTextSize(20);
            takeout_bt.setTextColor(0xffffffff);
            if(DiSettings.prepare_order){
                dine_bt.setText(getResources().getString(R.string.pre_order));
            }else{
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        } else if(model.equals("TAKE_OUT")){
            findViewById(R.id.gou1).setVisibility(View.VISIBLE);
            findViewById(R.id.gou2).setVisibility(View.INVISIBLE);
            takeout_bt.setTextSize(25);
            takeout_bt.setTextColor(0xff84c225);
            dine_bt.setTextSize(20);
            dine_bt.setTextColor(0xffffffff);
            if(DiSettings.prepare_order){
                dine_bt.setText(getResources().getString(R.string.pre_order));
            }else{
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        }

    }

    /**
     * Pulses the visible cart key, scaling about its centre from 0.75 to 1.15.
     */
    public void shopCarAnimation(){
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.75f, 1.15f, 0.75f, 1.15f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation2.setDuration(1200);
        // One repeat plays the 1.2-second scale twice.
        scaleAnimation2.setRepeatCount(1);
        if(fire.getVisibility()==View.VISIBLE){
            fire.startAnimation(scaleAnimation2);
        } else if(done.getVisibility() == View.VISIBLE){
            done.startAnimation(scaleAnimation2);
        }

    }

    /**
     * start animator
     *
     * @param start_location
     */
    public void playAnimation(final int[] start_location) {
        // Two-stage animation of a dot added to the decor view: a curve from the tapped add button
        // to the visible cart key, then a circular path; each stage removes its own dot when it
        // ends.
        final ImageView mImg = new ImageView(this);
        mImg.setImageResource(R.drawable.circle);
        mImg.setScaleType (ImageView.ScaleType.MATRIX);
        ((ViewGroup) getWindow().getDecorView()).addView(mImg);
        final int[] des = new int[2];
        // The target is the cart key that updateTotalPrice is writing to.
        if(done.getVisibility() == View.VISIBLE){
            done.getLocationInWindow(des);
        } else if (fire.getVisibility() == View.VISIBLE) {
            fire.getLocationInWindow(des);
        }
        final Point startP = new Point(start_location[0], start_location[1]);
        Point endP = null;
        // The end point is 10 px left of and 20 px above the key's centre.
        if (done.getVisibility() == View.VISIBLE) {
            endP = new Point(des[0] + done.getWidth() / 2 - 10, des[1] + done.getHeight() / 2 - 20);
        } else if (fire.getVisibility() == View.VISIBLE) {
            endP = new Point(des[0] + fire.getWidth() / 2 - 10, des[1] + fire.getHeight() / 2 - 20);
        }
        // The control point lies 100 px left of the midpoint and 200 px above the start, so the
        // dot arcs upward before dropping onto the key.
        Point contr = new Point((startP.x + endP.x) / 2 - 100 , startP.y - 200);

        // BizierEvaluator2 maps the animation fraction to a point on the curve over 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(contr), startP, endP);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                mImg.setX(point.x);
                mImg.setY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup viewgroup = (ViewGroup) getWindow().getDecorView();

                // The first dot is replaced by a new one for the second stage.
                viewgroup.removeView(mImg);
                final ImageView mImg = new ImageView(GuestSelfOfflineActivity.this);
                mImg.setImageResource(R.drawable.circle);
                mImg.setScaleType (ImageView.ScaleType.MATRIX);
                viewgroup.addView(mImg);
                // endRadius is 80 dp, and the evaluator receives half of it, 40 dp.
                int endRadius = DensityUtil.dip2px(GuestSelfOfflineActivity.this,80);
                Point endp = new Point(des[0]+DensityUtil.dip2px(GuestSelfOfflineActivity.this,65)/2-10,des[1]+DensityUtil.dip2px(GuestSelfOfflineActivity.this,65)/2-10);
                Point startp = new Point(0,0);
                // The second stage runs over 1 s from near the key towards (0, 0).
                final ValueAnimator valueAnimator = ValueAnimator.ofObject(new RoundEvaluator(endRadius/2), endp,startp);
                valueAnimator.setDuration(1000);
                valueAnimator.start();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Point point = (Point)valueAnimator.getAnimatedValue();
                        mImg.setX(point.x);
                        mImg.setY(point.y);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ViewGroup viewgroup = (ViewGroup) getWindow().getDecorView();
                        viewgroup.removeView(mImg);
                    }
                });
            }
        });
    }

    /**
     * 设置窗口透明度并使背景变暗
     * @param x
     */
    public void backgroundAlpha(float x) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = x;
        // Callers pass 0.5 when a popup opens and 1.0 on every close path.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the combo picker for one combo item, with one page per group and the choice counts in
     * strings.
     */
    public void comboDialog(Menux menux, Map<Integer, List<Menux>> comboIdMap, String[] strings){
        backgroundAlpha(0.5f);

        mNoTouchTime = 0;
        // When the gallery is showing, the menu is brought back first so the popup sits over it.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();

        }

        // The adapter is created on every call, but a popup is built and shown only while neither
        // combo popup is open.
        View include = getLayoutInflater().inflate(R.layout.combo_layout,null);
        RecyclerView comboRecyclerView = include.findViewById(R.id.recyclerView);
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfOfflineActivity.this,LinearLayoutManager.HORIZONTAL,false));
        comboRecyclerView.setAdapter(new ComboAdapter(menux, comboIdMap, strings,comboRecyclerView));
        // The popup is not focusable and ignores outside touches, so it is closed only through its
        // cancel and done pages.
        if(comboPopup==null&& orderComboPopup == null) {
            comboPopup = new PopupWindow(include,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            comboPopup.setFocusable(false);
            comboPopup.setOutsideTouchable(false);
            comboPopup.update();
            comboPopup.showAtLocation(include, Gravity.CENTER,0,  0);
        }
    }

    /**
     * Opens the list of already ordered instances of one combo, grouped by getDelCombo, for
     * deleting or altering.
     */
    public void orderComboDialog(Menux menux,Map<Integer, List<Order>> comboIdMap){
        backgroundAlpha(0.5f);
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();

        }
        View include = getLayoutInflater().inflate(R.layout.combo_layout,null);
        RecyclerView comboRecyclerView = include.findViewById(R.id.recyclerView);
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfOfflineActivity.this,LinearLayoutManager.HORIZONTAL,false));
        comboRecyclerView.setAdapter(new OrderComboAdapter(menux,comboIdMap,comboRecyclerView));

        // As in comboDialog, nothing new is shown while either combo popup is open.
        if(orderComboPopup==null&&comboPopup == null) {
            orderComboPopup = new PopupWindow(include,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            orderComboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            orderComboPopup.setFocusable(false);
            orderComboPopup.setOutsideTouchable(false);
            orderComboPopup.update();
            orderComboPopup.showAtLocation(include, Gravity.CENTER,0,  0);
        }
    }

    /**
     * Prepares the USB receipt printer: registers the permission and detach receiver, chooses a
     * device and connects when permission is already granted.
     */
    public void usbPrintInit() {
        // With the other USB printer type configured, this setup is skipped.
        if(DiSettings.guest_snbc_usb_print){
            return;
        }

        if(DiSettings.guest_usb_print||DiSettings.guest_snbc_usb_print||DiSettings.use_star_usb_print){
        //1.init UsbService
            UsbManager systemService = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            // Any running print connection is stopped before a device is chosen.
            HsUsbPrintDriver.getInstance().setUsbManager(systemService);
            HsUsbPrintDriver.getInstance().stop();

            // The receiver is registered only once per activity.
            if(!mUsbRegistered){
                registerUsbReceiver();
                mUsbRegistered = true;
            }

            mUsbManager = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            // The first device whose name contains "001" is chosen; when none does, the last one
            // iterated is used, and with no devices at all the method returns.
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> iterator = deviceList.values().iterator();
            UsbDevice device = null;
            while (iterator.hasNext()) {
                device = iterator.next();
                device.getDeviceName();
                if (device.getDeviceName().contains("001")){
                    break;
                }
            }
            mUsbDevice = device;
            if (mUsbManager == null) {
                mUsbManager = (UsbManager) this.getApplicationContext().getSystemService(Context.USB_SERVICE);
            }
            if (mUsbDevice == null) {
                return;
            }

            // With permission granted it connects at once; otherwise the system grants permission
            // through the broadcast action the receiver listens for, and the receiver then
            // connects.
            if (mUsbManager.hasPermission(mUsbDevice)) {
                connectUsb(mUsbDevice);
            } else {
                // The action string must match the one added to usbIntentFilter in
                // registerUsbReceiver.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
                mUsbManager.requestPermission(mUsbDevice, pendingIntent);
            }
        }else {
            android.util.Log.i("test","不做usb打印机初始化");
        }

    }

    /**
     * Creates the USB receiver and its filter once and registers it; onPermissionGranted connects
     * and onDeviceDetached stops printing and forgets the device.
     */
    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onPermissionGranted(UsbDevice device) {
                    connectUsb(device);
                }
                @Override
                public void onDeviceDetached(UsbDevice device) {
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }
                @Override
                public void onDeviceAttached(UsbDevice device) {
                }
            });
        }
        // The filter listens for device detach and for the permission action used in usbPrintInit.
        if (usbIntentFilter == null) {
            usbIntentFilter = new IntentFilter();
            usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        // Sets mUsbRegistered as usbPrintInit does, so onDestroy unregisters it.
        this.registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered=true;
    }

    private void connectUsb(UsbDevice device) {
        HsUsbPrintDriver.getInstance().connect(device);
    }

    /**
     * Fire asks for the password dialog ("5") when that setting is on, or goes straight to the
     * confirm dialog ("2").
     */
    public void fireButton() {
        if (DiSettings.enter_code_for_fire) {//加密码
            afterFindOrderList("5");
        } else {
            afterFindOrderList("2");
        }
    }

    /**
     * Done opens the confirm dialog with flag "4", mapped to "0" (pay), only when the formatted
     * total parses above zero.
     */
    public void doneButton() {
        if (StringUtils.txtToNum(ttl) > 0) {
            afterFindOrderList("4");
        }
    }

    /**
     * 左侧分类点击
     */
    public void gotoCatx(int position, List<Catx> catxs) {
        // In "off" mode a category tap scrolls the single long list to the category's start; in
        // the other modes the list is replaced by that category's items.
        mCatxselectPosition = position;
        if (DiSettings.slide_range_mode.equals("off")) {
            // The category's first item is placed at the top offset of the view laid out at the
            // current first visible position.
            int firstItemPosition = ((GridLayoutManager) menuRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View view = linearLayoutManager.findViewByPosition(firstItemPosition);
            //得到该View的top
            int top = 0;
            if (view != null) {
                top = view.getTop();
            }
            ((GridLayoutManager) menuRecyclerView.getLayoutManager()).scrollToPositionWithOffset(posCatx[position], top);
        } else {
            // Filtering works on ttmMenuxs, which holds every loaded item in category order.
            List<Menux> showMenuxs = new ArrayList<>();
            // Position 0 in "on_display" mode is the synthetic "All" entry and shows every item.
            if (DiSettings.slide_range_mode.equals("on_display") && position == 0) {
                showMenuxs = ttmMenuxs;
            } else {
                Catx catx = catxs.get(position);
                String type = catx.getMenutype();
                String grup = catx.getGroupx();
                // Handwriting clones in ttmMenuxs carry menu type "HandWrite", so this filter
                // never picks them up, and only the fresh clone added below appears.
                for (int i = 0; i < ttmMenuxs.size(); i++) {
                    Menux menux = ttmMenuxs.get(i);
                    if (menux.getMenutype().equals(type) && (menux.getGroupx() + "").equals(grup)) {
                        showMenuxs.add(menux);
                    }
                }
                // The handwriting entry is cloned from the first match and put first. A category
                // without items gets no handwriting entry.
                if (DiSettings.hand_write && !showMenuxs.isEmpty()) {
                    Menux item = showMenuxs.get(0).clone();
                    item.setPicname("");
                    item.setMenuguid("0123456789");
                    item.setMenutype("HandWrite");
                    item.setBoxchn("手寫查找");
                    item.setBoxeng("Handwrite Input");
                    item.setDesch("手寫查找");
                    item.setDesen("Handwrite Input");
                    item.setPrice(0.0);
                    showMenuxs.add(0, item);
                }
            }
            // Thumbnail positions are recomputed against the shown subset, so thumbnail taps index
            // into the current list.
            initThumbnailPosition(showMenuxs);
            updateMenuRecyclerview(showMenuxs);
        }
        menuThumbnailAdapter.notifyDataSetChanged();
        catxAdapter.notifyDataSetChanged();
    }

    /**
     * 这边处理的只是普通的点击，加1
     */
    public void addCommonOrder(Menux menux) {
        // Each new line's sortID is 100 above the last line in mOrders: after a line at 300 the
        // next gets 400.
        int sortID = 0;
        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        sortID += 100;
        Order order = Order.fromMenux(menux, true);
        // isExsit stays true when no unfired line has this menu guid; a matching line is
        // incremented instead of adding another.
        boolean isExsit = true;
        // With several matches, the last one in mOrders2 is used.
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order1 = mOrders2.get(i);
            if (order.getMenuguid().equals(order1.getMenuguid())) {
                order = order1;
                isExsit = false;
            }
        }
        if (isExsit) {
            order.setGuid(UUID.randomUUID().toString());
            order.setQty(1.0);
            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
            // Tax per line is price * qty * tax flag * rate% rounded to four places: 4.50 x 2 at
            // 8% gives 0.72.
            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            order.setSortID(sortID);
            order.setTab_no(tableNo);
            order.setOrdnumid(currOrderId);
            order.setFloorid(floorNum);
            order.setCrid(crid);
            order.setGuestNum(Integer.valueOf(guestNum));
            mOrders.add(order);
        } else {
            // Fired lines are not in mOrders2, so after firing, the same item starts a new line.
            order.setQty(order.getQty() + 1.0);
            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        }
    }

    /**
     * 这边处理的是减号按钮，减1（减到0自动从单移除）
     */
    public void subtractCommonOrder(Menux menux) {
        // Takes one off the last unfired line of this item; a line that reaches zero is removed
        // from mOrders.
        Order goItem = null;
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menux.getMenuguid().equals(order.getMenuguid())) {
                goItem = order;
            }
        }
        if (goItem != null) {
            // The caller's UPdateList drops the removed line from mOrders2 as well.
            goItem.setQty(goItem.getQty() - 1.0);
            if (goItem.getQty() > 0) {
                goItem.setAllprice(NubmerUtils.mul(goItem.getPrice(), goItem.getQty()));
                goItem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", goItem.getPrice() * goItem.getQty() * goItem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                // Removal uses object identity, which works because mOrders2 holds the same
                // objects as mOrders.
                mOrders.remove(goItem);
            }
        }
    }

    /**
     * Adds a new line for the option at selectPostion, with its own block id, price and
     * descriptions; option lines are never merged.
     */
    public void addOptOrder(Menux menux, int selectPostion) {
        int sortID = 0;
        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        sortID += 100;
        Order item = Order.fromMenux(menux, true);
        // Order matters: the price, kitchen text and descriptions must be in place before the
        // totals below are computed.
        setOptBlockId(menux, selectPostion, item);
        setOptPrice(menux, selectPostion, item);
        setOptkitdes(menux, selectPostion, item);
        setOptDes(menux, selectPostion, item);

        item.setGuid(UUID.randomUUID().toString());
        item.setQty(1.0);
        item.setAllprice(NubmerUtils.mul(item.getPrice(), item.getQty()));
        item.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", item.getPrice() * item.getQty() * item.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        item.setSortID(sortID);
        item.setTab_no(tableNo);
        item.setOrdnumid(currOrderId);
        item.setFloorid(floorNum);
        item.setCrid(crid);
        item.setGuestNum(Integer.valueOf(guestNum));
        mOrders.add(item);
    }

    /**
     * Takes one off the last unfired line of an option item, removing it when only one is left.
     */
    public void subtractOptOrder(Menux menux) {
        Order goItem = null;
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menux.getMenuguid().equals(order.getMenuguid())) {
                goItem = order;
            }
        }
        if (goItem != null) {
            // Unlike subtractCommonOrder, the line is removed while its quantity is 1, without
            // first dropping to 0.
            if (goItem.getQty() > 1) {
                goItem.setQty(goItem.getQty() - 1);
                goItem.setAllprice(NubmerUtils.mul(goItem.getPrice(), goItem.getQty()));
                goItem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", goItem.getPrice() * goItem.getQty() * goItem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                mOrders.remove(goItem);
            }
        }
    }

    /**
     * Turns the combo selections into order lines: a head line for the combo itself plus one child
     * line per chosen item, all under the current order.
     */
    public void addComboOrder(Map<Integer, List<Menux>> selectMainSub) {
        int sortID = 0;
        // The last entry of the map holds the combo item itself, placed there by ComboAdapter's
        // constructor.
        Menux item = selectMainSub.get(selectMainSub.size() - 1).get(0);

        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        // The head takes the next sortID step of 100, and children take steps of 10 after it: head
        // 300, children 310 and 320.
        sortID += 100;
        final Order order = Order.fromMenux(item, true);
        order.setGuid(UUID.randomUUID().toString());
        order.setQty(1.0);
        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        order.setSortID(sortID);
        order.setTab_no(tableNo);
        order.setOrdnumid(currOrderId);
        order.setFloorid(floorNum);
        order.setCrid(crid);
        order.setGuestNum(Integer.valueOf(guestNum));

        // Options marked with "/" are merged into the most recently added order line
        Order order2 = order;
        // Children are collected and appended after the head so that they follow it in mOrders.
        List<Order> orders2 = new ArrayList<>();
        for (int index = 0; index < selectMainSub.size() - 1; index++) {
            List<Menux> menuxes = selectMainSub.get(index);
            for (int subIndex = 0; subIndex < menuxes.size(); subIndex++) {
                Menux itemSub3 = menuxes.get(subIndex);
                // Items marked with "/" in either English field are not lines of their own; their
                // text, price and tax are merged into order2.
                if (itemSub3.getBoxeng().contains("/") || itemSub3.getDesen().contains("/")) {
                    Order optionOrder = Order.fromMenux(itemSub3, true);
                    order2.setDesch(order2.getDesch() + " " + StringUtils.ifNull(optionOrder.getDesch().replace("/", ""), optionOrder.getDesen().replace("/", "")));
                    order2.setDesen(order2.getDesen() + " " + StringUtils.ifNull(optionOrder.getDesen().replace("/", ""), optionOrder.getDesch().replace("/", "")));
                    order2.setKitdes(order2.getKitdes() + " " + optionOrder.getKitdes().replace("/", ""));
                    // The merged price raises the line's unit price, and allprice is recomputed
                    // from it.
                    order2.setPrice(order2.getPrice() + optionOrder.getPrice());
                    order2.setAllprice(order2.getQty() * order2.getPrice());
                    order2.setTaxmv(order2.getTaxmv() + StringUtils.txtToNum(StringUtils.roundingOff("" + optionOrder.getTax() * optionOrder.getAllprice() * optionOrder.getTaxrate() * 0.01, DiSettings.AmountRoundType)));
                } else {
                    // Every other selection becomes a child line pointing at the head through its
                    // father guid, and later "/" items merge into this child.
                    String guid = UUID.randomUUID().toString();
                    order2 = Order.fromMenux(itemSub3, true);
                    order2.setFatherguid(order.getGuid());
                    order2.setGuid(guid);
                    sortID = sortID + 10;
                    order2.setSortID(sortID);
                    order2.setQty(1.0);
                    order2.setAllprice(NubmerUtils.mul(order2.getPrice(), order2.getQty()));
                    order2.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order2.getPrice() * order2.getQty() * order2.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                    order2.setTab_no(tableNo);
                    order2.setOrdnumid(currOrderId);
                    order2.setFloorid(floorNum);
                    order2.setCrid(crid);
                    order2.setGuestNum(Integer.valueOf(guestNum));
                    order2.setLocation(order.getLocation());
                    orders2.add(order2);
                }
            }
        }
        // The head is appended first, then its children, in selection order.
        mOrders.add(order);
        mOrders.addAll(orders2);
    }

    /**
     * Removes one of one combo instance: each line of the group, head and children, loses one and
     * is removed at zero.
     */
    public void subtractComboOrder(List<Order> selectMainSub) {
        for (int i = 0; i < selectMainSub.size(); i++) {
            Order order = selectMainSub.get(i);
            order.setQty(order.getQty() - 1.0);
            if (order.getQty() > 0.0) {
                order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                mOrders.remove(order);
            }
        }
    }

    /**
     * Block id for an option line: i + 2 when optn is 2, otherwise i + 4; option 1 gets 3 or 5.
     */
    public void setOptBlockId(Menux menux, int i, Order order2) {
        int blockId = 0;
        if (menux.getOptn() == 2) {
            blockId = i + 2;
        } else {
            blockId = i + 4;
        }
        menux.setBlockId(blockId);
        if (order2 != null) {
            order2.setBlockId(blockId);
        }
    }

    /**
     * Sets the line's price from the option entry at index i of the option list for this item.
     */
    public void setOptPrice(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        Map<String, Object> mapOpt = scl.get(i);
        order2.setPrice(StringUtils.txtToNum(mapOpt.get("price").toString()));
    }

    /**
     * Builds both descriptions from the option name and the item name; dots are removed from the
     * result.
     */
    public void setOptDes(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        String desen = "";
        // An option name containing "(" goes after the item name, any other before it: "Large"
        // with "Coffee" gives "Large Coffee", "(Iced)" gives "Coffee (Iced)".
        if (scl.get(i).get("ename").toString().contains("(")) {
            desen = menux.getDesen() + " " + StringUtils.ifNull(scl.get(i).get("ename").toString(), scl.get(i).get("cname").toString());
        } else {
            desen = StringUtils.ifNull(scl.get(i).get("ename").toString(), scl.get(i).get("cname").toString()) + " " + menux.getDesen();
        }
        String desch = "";
        // The Chinese description falls back to the English name at each step when the Chinese
        // value is empty.
        if (scl.get(i).get("cname").toString().contains("(")) {
            desch = StringUtils.ifNull(menux.getDesch(), menux.getDesen()) + " " + StringUtils.ifNull(scl.get(i).get("cname").toString(), scl.get(i).get("ename").toString());
        } else {
            desch = StringUtils.ifNull(scl.get(i).get("cname").toString(), scl.get(i).get("ename").toString()) + " " + StringUtils.ifNull(menux.getDesch(), menux.getDesen());
        }
        order2.setDesen(desen.replace(".", ""));
        order2.setDesch(desch.replace(".", ""));
    }

    /**
     * Sets the kitchen text for the chosen option, preferring an option name in the same script as
     * the item's kitchen text.
     */
    public void setOptkitdes(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        if (menux.getKitdes() != null && scl != null && scl.get(i) != null && scl.get(i).get("ename") != null) {
            // A comma list of kitchen texts is indexed by option: with "S,M,L", option 1 gives
            // "M", and any index past the end gives the last entry, "L"; empty pieces are dropped
            // first.
            if (menux.getKitdes().contains(",")) {
                String str[] = menux.getKitdes().split(",");
                List<String> listStr = new ArrayList<>();
                if (str.length > 0) {
                    for (int j = 0; j < str.length; j++) {
                        if (!str[j].equals("")) {
                            listStr.add(str[j]);
                        }
                    }
                    order2.setKitdes(listStr.get(i > listStr.size() - 1 ? listStr.size() - 1 : i));
                }
            } else {
                // Chinese kitchen text takes the first option name that is Chinese, trying ename
                // then cname; when neither is Chinese, ename is used.
                if (StringUtils.isChinese(menux.getKitdes())) {//廚房打單語言為中文
                    if (StringUtils.isChinese(scl.get(i).get("ename").toString())) {//選項為中文可以放kitdes
                        order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                    } else {//選項不為中文
                        if (StringUtils.isChinese(scl.get(i).get("cname").toString())) {//選項為中文可以放kitdes
                            order2.setKitdes((scl.get(i).get("cname").toString() + " " + menux.getKitdes()));
                        } else if (!StringUtils.isChinese(scl.get(i).get("ename").toString()) && !StringUtils.isChinese(scl.get(i).get("cname").toString())) {
                            order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                        }
                    }
                } else {//廚房單語言為英文
                    // Non-Chinese kitchen text takes the first option name that is not Chinese;
                    // when both are Chinese, ename is used.
                    if (!StringUtils.isChinese(scl.get(i).get("ename").toString())) {//選項為英文可以放kitdes
                        order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                    } else {//選項現在為中文,查看c
                        if (!StringUtils.isChinese(scl.get(i).get("cname").toString())) {//c為英文可以放kitdes
                            order2.setKitdes((scl.get(i).get("cname").toString() + " " + menux.getKitdes()));
                        } else {//選項和c都是中文

                            if (StringUtils.isChinese(scl.get(i).get("ename").toString())
                                    && StringUtils.isChinese(scl.get(i).get("cname").toString())) {
                                order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows a popup listing the item's options; tapping one adds that option as a new line and
     * closes the popup.
     */
    public void optDialog(final Menux menux) {
        backgroundAlpha(0.5f);
        mNoTouchTime = 0;
        // When the gallery is showing, the menu is brought back first so the popup sits over it.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View contentView = getLayoutInflater().inflate(R.layout.opt_menu_dialog, null);
        final PopupWindow optMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        optMenuPopup.setFocusable(false);
        optMenuPopup.setOutsideTouchable(false);
        optMenuPopup.update();
        optMenuPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        ((TextView) contentView.findViewById(R.id.name)).setText(yuy ? StringUtils.ifNull(menux.getDesen(), menux.getDesch()) : StringUtils.ifNull(menux.getDesch(), menux.getDesen()));
        //		取消
        ((Button) contentView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoTouchTime = 0;
                backgroundAlpha(1.0f);
                optMenuPopup.dismiss();
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        // The same option list is read again by addOptOrder, so the tapped position indexes both.
        List<Map<String, Object>> scl = business.getData(menux);
        OptMenuAdapter adapter = new OptMenuAdapter(GuestSelfOfflineActivity.this, scl);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addOptOrder(menux, position);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
                if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
                    myGalleryAdapter.notifyDataSetChanged();
                }
                mNoTouchTime = 0;
                backgroundAlpha(1.0f);
                optMenuPopup.dismiss();
            }
        });

    }

    /**
     * Sends kitchen tickets to each network printer found for the locations of the order's lines;
     * does nothing unless kitchen printing is enabled.
     */
    public void printKitchen() {
        if (!DiSettings.print_kitchen) {
            return;
        }

        HashSet<Printer> printers = new HashSet<>();
        InformationLoginOpenHelper db = new InformationLoginOpenHelper(this);
        // Every line is looked up, fired or not; a printer without an ip, port or number is
        // skipped.
        for (int i = 0; i < mOrders.size(); i++) {
            Printer printer = db.findPrinterByLocation(mOrders.get(i).getLocation());
            if (printer.getIp() != null && printer.getPort() != null && printer.getNumber() != null) {
                printers.add(printer);
            }
        }
        db.close();

        // Each printer gets the whole order's text, built for its printer number.
        SetKitchenPrintData data = new SetKitchenPrintData(GuestSelfOfflineActivity.this);
        for (Printer p : printers) {
            String text = data.getGSPrintKitchenData(this, currOrderId, tableNo, mOrders, p.getNumber());
            // A bad port number or a send failure is logged, and the remaining printers are still
            // tried.
            try {
                PrinterUtils.sendDataToNetworkPrinter(text, p.getIp(), Integer.valueOf(p.getPort()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for adding one item: option items add directly or through the option popup,
     * combo items open the combo picker, and other items add one more.
     */
    public void order(Menux menux) {
        // Items with options go through the option list.
        if (menux.getOptn() != 0) {
            SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
            List<Map<String, Object>> scl = business.getData(menux);
            // More than one option opens the picker; otherwise option 0 is added at once.
            if (scl.size() > 1) {
                optDialog(menux);
            } else {
                addOptOrder(menux, 0);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
                if (pictureGalleryViewFlipper.getDisplayedChild() == 1 && myGalleryAdapter != null) {
                    myGalleryAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // "Gp:" in the English box name marks a combo.
            if (menux.getBoxeng().indexOf("Gp:") != -1) {
                toGoMenubox222(menux, true);
            } else {
                addCommonOrder(menux);
            }
            // Runs on both branches, including the combo picker, which has not added anything yet.
            UPdateList();
        }
    }

    private void afterFindOrderList(String flag) {
        // With an empty order list the guest is told so; the idle counter and showImg are left as
        // they were.
        if (mOrders.size() == 0) {
            ToastUtils.showFailure(this, R.string.order_is_empty);
        }
        if (mOrders.size() > 0) {
            mNoTouchTime = 0;
            showImg = false;
            Order od;
            Menux menux;
            // Each line gets the picture path of its item, for the confirm dialog.
            for (int i = 0; i < mOrders.size(); i++) {
                od = mOrders.get(i);
                for (int j = 0; j < ttmMenuxs.size(); j++) {
                    menux = ttmMenuxs.get(j);
                    if (od.getMenuguid().equals(menux.getMenuguid())) {
                        od.setPicname(BitMapUtils2.getMenuPicUrl(menux));
                    }
                }
            }
            // Everything the confirm dialog shows or passes on goes in the bundle: table,
            // formatted total, language, order id, mode and the order list.
            Bundle options = new Bundle();
            options.putString("flag", "1");
            options.putString("tableNo", tableNo);
            options.putString("allprice", ttl);
            options.putBoolean("language", yuy);
            options.putString("currOrderId", currOrderId);
            options.putString("model", model);
            options.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);
            // Incoming flags are remapped before they reach DIALOG_CONFIRM_DISH_PREPARE_TO_PAY: "4" becomes "0" and "6"
            // becomes "4". Any flag not listed keeps the default "1" set above.
            if (flag.equals("1")) {
                options.putString("flag", "1");
            } else if (flag.equals("2")) {
                options.putString("flag", "2");
            } else if (flag.equals("3")) {
                options.putString("flag", "3");
            } else if (flag.equals("4")) {
                options.putString("flag", "0");
            } else if (flag.equals("5")) {
                options.putString("flag", "5");
            } else if (flag.equals("6")) {
                options.putString("flag", "4");
            } else if (flag.equals("7")) {
                options.putString("flag", "7");
            }
            showFragmentDialog(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY, options);
        }
    }

    /**
     * Opens the card tip dialog with the total, the pre-tax amount and the order id; in the
     * vertical layout it also passes the mode, language and order list.
     */
    private void showTipCreditCard() {
        Bundle options = new Bundle();
        options.putString("allprice", ttl);
        options.putString("totalPriceNoTax", totalPriceNoTax + "");
        options.putString("currOrderId", currOrderId);
        if (DiSettings.guest_self_help_vertical) {
            options.putString("model", model);
            options.putBoolean("language", yuy);
            options.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);
        }
        // Idle counting stops while the card payment runs.
        showImg = false;
        mNoTouchTime = 0;
        showFragmentDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, options);
    }

    @Override
    public void onSetListener(ProgressDialog dialog) {

    }

    /**
     * Full-screen gallery pages over items with pictures: each page shows the item's photo, names,
     * price and unfired quantity, with add, remove and sauce-note buttons and a restaurant info
     * block.
     */
    public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {
        /**
         * Each page is sized to the whole display.
         */
        private Display dp = getWindowManager().getDefaultDisplay();
        private int screenWidth = dp.getWidth();
        private int screenHeight = dp.getHeight();
        /**
         * Set by showScreen2 when a saved logo exists; the page then shows the loaded bitmap and
         * the company lines instead of the default image and text.
         */
        private boolean customImg = false;
        private List<Menux> mData;
        private Context context;

        public MyGalleryAdapter(Context context, List<Menux> mData) {
            this.context = context;
            this.mData = mData;
        }

        private onRecyclerViewItemClickListener itemClickListener = null;

        public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.mygallery_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The layout position is used instead of the bound position, so the click handlers
            // below use the position at bind time.
            position = holder.getLayoutPosition();
            final int position2 = position;
            Menux g = mData.get(position);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            // The placeholder is set first and Glide replaces it when the file loads.
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

            String menuUrl1 = BitMapUtils2.getMenuPicUrl(g);
            Glide.with(context).load(new File(menuUrl1)).into(holder.image);
            holder.dishName.setText((g.getDesen() + "   " + g.getDesch()));
            String companyName = DiSettings.getInfo("company");
            holder.resName.setText(companyName);
            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, position2);
                    }
                });
            }
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoTouchTime = 0;
                    showBitPic = false;
                    pictureGalleryViewFlipper.showPrevious();
                }
            });
            // The title line shows only when the item has a jianpin value.
            if (g.getJianpin() != null && g.getJianpin().length() > 0) {
                holder.guest_self_help_image_item_title.setVisibility(View.VISIBLE);
                holder.guest_self_help_image_item_title.setText(g.getJianpin());
            } else {
                holder.guest_self_help_image_item_title.setVisibility(View.INVISIBLE);
                holder.guest_self_help_image_item_title.setText("");
            }
            // Option items hide the price, because each option has its own.
            int optn = g.getOptn();
            if (optn > 0) {
                holder.price.setText("");
                holder.price.setVisibility(View.INVISIBLE);
            } else {
                double price = g.getPrice();
                if (price > 0) {
                    holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + price);
                    holder.price.setVisibility(View.VISIBLE);
                } else {
                    holder.price.setText("");
                    holder.price.setVisibility(View.INVISIBLE);
                }
            }
            // The page quantity sums every unfired line of the item; the sum is truncated to an
            // int.
            int qty = 0;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order od = mOrders2.get(i);
                if (g.getMenuguid().equals(od.getMenuguid())) {
                    qty += mOrders2.get(i).getQty();
                }
            }
            // Recycled holders keep their watcher in the tag, and it is removed before a new one
            // is added, so watchers do not stack up on the same view.
            if (holder.qty_txt.getTag() instanceof TextWatcher) {
                holder.qty_txt.removeTextChangedListener((TextWatcher) holder.qty_txt.getTag());
            }
            TextWatcher qtyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.qty_txt.getText().toString().equals("0")) {
                        holder.allPriceTextView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.allPriceTextView.setVisibility(View.VISIBLE);
                    }

                }
            };
            holder.qty_txt.addTextChangedListener(qtyWatcher);
            holder.qty_txt.setTag(qtyWatcher);
            // Setting the text fires the new watcher, which shows the line total only for a
            // nonzero quantity.
            holder.qty_txt.setText(StringUtils.formatv("#0.##", qty));
            double allprice2 = 0;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order od2 = mOrders2.get(i);
                if (g.getMenuguid().equals(od2.getMenuguid())) {
                    allprice2 += mOrders2.get(i).getAllprice();
                }
            }
            if (allprice2 > 0) {
                holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit() + " " + allprice2);
            } else {
                holder.allPriceTextView.setText("");
            }
            // Adds through order(), the same path as the menu list, and redraws both this page and
            // the menu list.
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoTouchTime = 0;
                    order(g);
                    notifyItemChanged(position2);
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            // Combos open the ordered-instance popup instead of subtracting directly.
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (g.getBoxeng().indexOf("Gp:") != -1) {
                        Map<Integer, List<Order>> map = getDelCombo(g);
                        orderComboDialog(g, map);
                    } else {
                        if (g.getOptn() == 0) {
                            subtractCommonOrder(g);
                        } else {
                            subtractOptOrder(g);
                        }
                    }
                    UPdateList();
                    notifyItemChanged(position2);
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });

            // The logo view is shown only when the corresponding info setting is on.
            boolean show_dinatouch_info = DiSettings.guest_bigpic_show_dinatouch_info;
            if (!show_dinatouch_info) {
                holder.logo.setVisibility(View.INVISIBLE);
            } else {
                holder.logo.setVisibility(View.VISIBLE);
            }
            // Default info block: a fixed image and getString_info's text; with a saved logo, the
            // bitmap and the company, address and phone lines.
            if (!customImg) {
                holder.logo.setBackgroundResource(R.drawable.erweima);
                String str = getString_info();
                holder.info.setText(str);
            } else {
                holder.logo.setImageBitmap(bm);
                holder.info.setText("\n   " + DiSettings.getInfo("company")
                        + "\n   " + DiSettings.getInfo("address") + "\n   "
                        + DiSettings.getInfo("phone") + "\n   ");
            }
            // A long press on the logo opens the logo picker when restaurant info is enabled; it
            // returns false either way.
            holder.logo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean show_info = DiSettings.guest_bigpic_show_restaurant_info;
                    if (!show_info) {//没有开启展示修改信息功能，什么都不触发
                        return false;
                    }
                    showDialog();
                    return false;
                }
            });
            // Names are cleaned by getCorrectName before display.
            holder.ch.setText(getCorrectName(g.getDesch()));
            holder.en.setText(getCorrectName(g.getDesen()));
            // Modify edits the last unfired line of this item through the handwriting screen,
            // prefilled with its first sauce, and gets the result back as request 7.
            holder.modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Order toModify = null;
                    for (int i = 0; i < mOrders2.size(); i++) {
                        if (mOrders2.get(i).getMenuguid().equals(g.getMenuguid())) {
                            toModify = mOrders2.get(i);
                        }
                    }
                    if (toModify != null) {
                        String bmp = "";
                        List<Sauce> ss = toModify.getSauces();
                        if (ss != null && ss.size() > 0) {
                            bmp = StringUtils.ifNull(ss.get(0).getSauceen(), "");
                        }
                        mOrderToModify = toModify;
                        Intent i = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
                        i.putExtra("mode", 0);
                        i.putExtra("inputMode", 0);
                        i.putExtra("buttonText", 0);
                        i.putExtra("content", bmp);
                        startActivityForResult(i, 7);
                        mNoTouchTime = -60;
                    }
                }

            });
            // od3 is the last unfired line of the item; its quantity decides between line total
            // and the add and subtract hints.
            Order od3 = null;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order to = mOrders2.get(i);
                if (to.getMenuguid().equals(g.getMenuguid())) {
                    od3 = to;
                }
            }
            if (od3 != null && od3.getQty() > 0) {
                holder.allPriceTextView.setVisibility(View.VISIBLE);
                holder.subtract_tip.setVisibility(View.GONE);
                holder.add_tip.setVisibility(View.GONE);
            } else {
                holder.allPriceTextView.setVisibility(View.GONE);
                holder.subtract_tip.setVisibility(View.VISIBLE);
                holder.add_tip.setVisibility(View.VISIBLE);
            }
            // With the modify button hidden by setting, it takes INVISIBLE or GONE depending on
            // the add hint, which keeps the row layout as it is.
            boolean hide_modify = DiSettings.hide_modify_button;
            if (hide_modify) {
                if (holder.add_tip.getVisibility() == View.GONE) {
                    holder.modify.setVisibility(View.INVISIBLE);
                } else {
                    holder.modify.setVisibility(View.GONE);
                }
            } else {
                if (od3 != null && od3.getQty() > 0) {
                    holder.modify.setVisibility(View.VISIBLE);
                } else {
                    holder.modify.setVisibility(View.GONE);
                }
            }

            if (od3 != null && od3.hasSauce()) {
                holder.sause.setText(DiApplication.prefSauceName(od3));
            } else {
                holder.sause.setText("");
            }


        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        // 自定义的ViewHolder，持有每个Item的的所有界面元素
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView resName, dishName;
            ImageView image;
            Button back;
            LinearLayout layout;
            ChTextView ch;
            EnTextView en;
            TextView guest_self_help_image_item_title, price, qty_txt, info, subtract_tip, add_tip;
            ImageButton btn_sub, btn_add;
            ChTextView sause;
            ImageView logo;
            TextView allPriceTextView;
            Button modify;

            public MyViewHolder(View view) {
                super(view);
                resName = (TextView) view.findViewById(R.id.resName);
                dishName = (TextView) view.findViewById(R.id.dishName);
                image = (ImageView) view.findViewById(R.id.img);
                back = (Button) view.findViewById(R.id.back);
                layout = (LinearLayout) view.findViewById(R.id.layout);
                ch = (ChTextView) view.findViewById(R.id.guest_self_help_image_desch);
                en = (EnTextView) view.findViewById(R.id.guest_self_help_image_desen);
                guest_self_help_image_item_title = (TextView) view.findViewById(R.id.guest_self_help_image_item_title);
                price = (TextView) view.findViewById(R.id.guest_self_help_image_price);
                allPriceTextView = (TextView) view.findViewById(R.id.guest_self_help_text_allprice2);
                qty_txt = (TextView) view.findViewById(R.id.guest_self_help_image_qty_txt);
                btn_sub = (ImageButton) view.findViewById(R.id.guest_self_help_image_qty_sub);
                btn_add = (ImageButton) view.findViewById(R.id.guest_self_help_image_qty_add);
                info = (TextView) view.findViewById(R.id.guest_self_help_image_info);
                logo = (ImageView) view.findViewById(R.id.logo);
                sause = (ChTextView) view.findViewById(R.id.sause);
                modify = (Button) view.findViewById(R.id.modify);
                subtract_tip = (TextView) view.findViewById(R.id.subtract_tip);
                add_tip = (TextView) view.findViewById(R.id.add_tip);


            }

        }


        /**
         * Info text for the gallery page: company, address, phone and custom message when the info
         * setting is off, a fixed sample text when it is on.
         */
        private String getString_info() {
            boolean show_dinatouch_info = DiSettings.guest_bigpic_show_dinatouch_info;
            String str;
            if (!show_dinatouch_info) {

                String custom_info = DiSettings.getInfo("message");
                str = "   " + DiSettings.getInfo("company")
                        + "\n   " + DiSettings.getInfo("address") + "\n   "
                        + DiSettings.getInfo("phone") + "\n   " + custom_info + "\n";
            } else {
                str = "This is the sample item description. It will make customer mouth watering. \n Please contact Acme Register (555)010-0199 for a free demo. \n 請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";
            }
            return str;
        }
    }

    /**
     * Four-column thumbnail grid over pictured items; a tap is handed to the listener set in
     * initView, and a long press offers deleting the picture or the item.
     */
    public class MenuThumbnailAdapter extends RecyclerView.Adapter<MenuThumbnailAdapter.MyViewHolder> {
        private List<Menux> mData;
        /**
         * Index of the chosen entry in showDelDialog; -1 until the guest picks one.
         */
        private int choose;

        public MenuThumbnailAdapter(List<Menux> mData) {
            this.mData = mData;
        }

        private onRecyclerViewItemClickListener itemClickListener = null;

        public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_thumbnail_item, menu_recyclerView, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            position = holder.getLayoutPosition();
            final int position2 = position;
            // The item is read from the list the adapter was built on, which initThumbnailPosition
            // clears and refills in place.
            final Menux gg = mData.get(position);
            holder.nameEn.setText(gg.getDesen());
            holder.nameCh.setText(gg.getDesch());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            String menuUrl = BitMapUtils2.getMenuPicUrl(gg);
            Glide.with(GuestSelfOfflineActivity.this).load(new File(menuUrl)).into(holder.image);

            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, position2);
                    }
                });

            }
            // A long press opens the delete choices for this item.
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelDialog(gg);
                    return true;
                }
            });
        }

        /**
         * Asks whether to delete the item's picture file or the item itself, and carries out the
         * choice on OK.
         */
        public void showDelDialog(final Menux g) {
            choose = -1;
            final String[] itemArray = new String[]{
                    getResources().getString(R.string.del_pic),
                    getResources().getString(R.string.del_menu)};
            AlertDialog.Builder builder = new AlertDialog.Builder(GuestSelfOfflineActivity.this);
            builder.setTitle(getResources().getString(R.string.select_one));
            builder.setSingleChoiceItems(itemArray, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose = which;
                }
            });
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting the picture removes only the file; the big-image positions are then
                    // rebuilt from ttmMenuxs.
                    if (choose == 0) {
                        String menuUrl = BitMapUtils2.getMenuPicUrl(g);
                        File f = new File(menuUrl);
                        if (f.exists()) {
                            f.delete();
                            notifyDataSetChanged();
                            initBigImgPosition(ttmMenuxs);
                        }
                    } else if (choose == 1) {
                        // Deleting the item removes it from the menu database and from all three
                        // in-memory lists.
                        mDb.deleteMenux(g);
                        ttmMenuxs.remove(g);
                        thumbnailMenuxList.remove(g);
                        galleryMenuxList.remove(g);
                        // Thumbnails after the deleted item move up one, keeping their stored
                        // positions in line with ttmMenuxs.
                        for (int i = 0; i < thumbnailMenuxList.size(); i++) {
                            Menux zz = thumbnailMenuxList.get(i);
                            if (g.getMenuxPositionVertical() < zz.getMenuxPositionVertical()) {
                                zz.setMenuxPositionVertical(zz.getMenuxPositionVertical() - 1);
                            }
                        }
                        // Gallery positions are rebuilt, then every adapter that shows items is
                        // redrawn.
                        initBigImgPosition(ttmMenuxs);
                        menuChooseAdapter.notifyDataSetChanged();
                        menuThumbnailAdapter.notifyDataSetChanged();
                        if (myGalleryAdapter != null) {
                            myGalleryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        // 自定义的ViewHolder，持有每个Item的的所有界面元素
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameEn, nameCh;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img);
                nameEn = (TextView) view.findViewById(R.id.nameEn);
                nameCh = (TextView) view.findViewById(R.id.nameCh);
            }

        }
    }

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }

	/**
	 * Menu list cards in a two-column grid: items flagged first use a full-width big card, others
	 * half-width. Each card shows name, price, picture, sold-out mark, quantity and sauce from
	 * mOrders2, with add, reduce, modify and handwriting actions.
	 */
	public class MenuChooseAdapter extends RecyclerView.Adapter<MenuChooseAdapter.MyViewHolder>{

		/**
		 * View types: BIG_TYPE for items whose getFirst() is true, NORMAL_TYPE for the rest,
		 * matching the span lookup in initView.
		 */
		private final int BIG_TYPE = 0;
		private final int NORMAL_TYPE = 1;
		private List<Menux> mData;
		private GuestSelfOfflineActivity context;

		public MenuChooseAdapter(GuestSelfOfflineActivity context, List<Menux> mData) {
			this.mData = mData;
			this.context = context;
		}

		@Override
		public int getItemViewType(int position) {
			if (mData.get(position).getFirst()) {
				return BIG_TYPE;
			}else {
				return NORMAL_TYPE;
			}
		}


		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			// Normal cards take half the list width less 2 px, and height width * 0.618 + 30: a
			// 1004 px list gives 500 x 339.
			if (viewType == NORMAL_TYPE) {
				view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_choose_item, parent, false);
				view.getLayoutParams().width = (menuRecyclerView.getWidth() - 4)/2;
				view.getLayoutParams().height = (int) ( (view.getLayoutParams().width ) * 0.618 + 30);
				return new MyViewHolder(view);

			}else {
				// Big cards take the full width, with height width * 0.618 + 60.
				view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_choose_item_big, parent, false);
				view.getLayoutParams().width = menuRecyclerView.getWidth();
				view.getLayoutParams().height = (int) ( (view.getLayoutParams().width) * 0.618 + 60);
				return new MyViewHolder(view);

			}
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// The layout position is captured once; the click handlers below use i from this bind.
			int i = holder.getLayoutPosition();
			final Menux menux = mData.get(i);

			// The name follows yuy and falls back to the other language when blank.
			if (yuy) {
				if (menux.getDesen().trim().equals("")) {
					holder.name.setText(menux.getDesch());
					holder.name2.setText(menux.getDesch());
				} else {
					holder.name.setText(menux.getDesen());
					holder.name2.setText(menux.getDesen());
				}
			} else {
				if (menux.getDesch().trim().equals("")) {
					holder.name.setText(menux.getDesen());
					holder.name2.setText(menux.getDesen());
				} else {
					holder.name.setText(menux.getDesch());
					holder.name2.setText(menux.getDesch());
				}
			}

			// "[Start]" in the English box name adds a star and orange text.
			if (menux.getBoxeng().contains("[Start]")) {
				holder.name.append("★");
				holder.name.setTextColor(0xffed4000);
				holder.name2.append("★");
				holder.name2.setTextColor(0xffed4000);
			} else {
				holder.name.append("");
				holder.name.setTextColor(0xff000000);

				holder.name2.append("");
				holder.name2.setTextColor(0xff000000);
			}

			// Prices show only for positive, option-free items, padded to two decimals: 5.0 shows
			// 5.00, 5.5 shows 5.50 and 5.25 stays.
			if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
				String p = String.valueOf(menux.getPrice());
				if (p.contains(".")) {
					String pp[] = p.split("\\.");
					if (pp[1].length() == 0) {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice() + "00");
					} else if (pp[1].length() == 1) {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice() + "0");
					} else {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice());
					}
				} else {
					holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice());
				}
			} else {
				holder.price.setText("");
			}


			String picPath = BitMapUtils2.getMenuPicUrl(menux);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);

			// Items without a picture file show layout2 in place of the image and the name above
			// it.
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (new File(picPath).exists()) {
				holder.layout2.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.VISIBLE);
				Glide.with(context).load(new File(picPath)).into(holder.image);
			} else {
				holder.layout2.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.GONE);
				holder.image.setVisibility(View.GONE);
			}

			holder.soldOut.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// With sold-out display on, items with quantity 0 or less show the sold-out mark,
			// except an entry whose Chinese description equals the fixed label compared here.
			if (DiSettings.guest_sold_out) {
				if (menux.getQty() > 0) {
					holder.soldOut.setVisibility(View.GONE);
				} else if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
					holder.soldOut.setVisibility(View.GONE);
				} else {
					holder.soldOut.setVisibility(View.VISIBLE);
				}
			} else {
				holder.soldOut.setVisibility(View.GONE);
			}

			// Entries whose Chinese description equals either fixed label get the handwriting icon
			// and no add button or price.
			if (DiSettings.hand_write) {
				if (menux.getDesch().equals("\u624b\u5beb\u67e5\u627e") || menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
					holder.iv_handwrite.setVisibility(View.VISIBLE);
				} else {
					holder.iv_handwrite.setVisibility(View.GONE);
				}
				if (menux.getDesch().equals("\u624b\u5beb\u67e5\u627e") || menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
					holder.add.setVisibility(View.GONE);
					holder.price.setVisibility(View.GONE);
				} else {
					holder.add.setVisibility(View.VISIBLE);
					if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
						holder.price.setVisibility(View.VISIBLE);
					} else {
						holder.price.setVisibility(View.GONE);
					}
				}
			} else {
				holder.iv_handwrite.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
				if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
					holder.price.setVisibility(View.VISIBLE);
				} else {
					holder.price.setVisibility(View.GONE);
				}
			}

			// One label opens handwriting search (request 100) with an extra idle minute; the
			// other restores the full list or the current category.
			holder.iv_handwrite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
						mNoTouchTime = -60;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("inputMode", 1);
						intent.putExtra("buttonText", 1);
						startActivityForResult(intent, 100);
					} else if (DiSettings.hand_write && menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
						if (DiSettings.slide_range_mode.equals("off")) {
							updateMenuRecyclerview(ttmMenuxs);
						} else {
							gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
						}

					}
				}
			});
			// The second name view acts exactly like the handwriting icon.
			holder.name2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
						mNoTouchTime = -60;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("inputMode", 1);
						intent.putExtra("buttonText", 1);
						startActivityForResult(intent, 100);
					} else if (DiSettings.hand_write && menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
						if (DiSettings.slide_range_mode.equals("off")) {
							updateMenuRecyclerview(ttmMenuxs);
						} else {
							gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
						}

					}
				}
			});
			// With click_img on, tapping the picture adds the item like the add button; otherwise
			// it opens the gallery, when the item has a picture.
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DiSettings.click_img) {
						mNoTouchTime = 0;
						showImg = true;
						order(menux);
						notifyItemChanged(i);
						int[] startLocation = new int[2];
						holder.add.getLocationInWindow(startLocation);
						context.playAnimation(startLocation);
					} else {
						if (menux.getBigImgPosition() != -1) {
							showScreen2(menux.getBigImgPosition());
						}

					}
				}
			});
			// Add runs order(), redraws this card and plays the dot animation from the add button
			// to the cart key.
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNoTouchTime = 0;
					showImg = true;
					order(menux);
					notifyItemChanged(i);
					int[] startLocation = new int[2];
					holder.add.getLocationInWindow(startLocation);
					context.playAnimation(startLocation);
				}
			});
			// Reduce opens the instance popup for combos and otherwise takes one off the last
			// unfired line of the item.
			holder.reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menux.getBoxeng().indexOf("Gp:") != -1) {
						Map<Integer, List<Order>> maps = getDelCombo(menux);
						orderComboDialog(menux, maps);
					} else if (menux.getOptn() != 0) {
						subtractOptOrder(menux);
					} else {
						subtractCommonOrder(menux);
					}
					UPdateList();
					notifyItemChanged(i);
				}
			});
			// Modify edits the last unfired line of this item through the handwriting screen, as
			// the gallery's modify button does.
			holder.modify_imb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Order order = null;
					for (int y = 0; y < mOrders2.size(); y++) {
						if (mOrders2.get(y).getMenuguid().equals(menux.getMenuguid())) {
							order = mOrders2.get(y);
						}
					}
					if (order != null) {
						String sauce = "";
						List<Sauce> listSauce = order.getSauces();

						if (null != listSauce && listSauce.size() > 0) {
							sauce = StringUtils.ifNull(listSauce.get(0).getSauceen(), "");
						}
						mOrderToModify = order;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 0);
						intent.putExtra("inputMode", 0);
						intent.putExtra("buttonText", 0);
						intent.putExtra("content", sauce);
						startActivityForResult(intent, 7);
						mNoTouchTime = -60;
					}
				}
			});

			// Quantity sums every unfired line of the item, and t keeps the index of the last one
			// for the sauce text.
			if (mOrders2.size() > 0) {
				double count = 0;
				int t = 0;
				for (int y = 0; y < mOrders2.size(); y++) {
					if (mOrders2.get(y).getMenuguid().equals(menux.getMenuguid())) {
						count = count + mOrders2.get(y).getQty();
						t = y;
					}
				}
				if (count > 0) {
					// The count is shown without its decimals: 3.0 shows "3".
					String s = String.valueOf(count);
					String ss = s.substring(0, s.indexOf("."));
					holder.count.setText(ss);
					holder.reduce.setVisibility(View.VISIBLE);
					holder.count.setVisibility(View.VISIBLE);

					// The modify button appears only when sauce categories exist and the setting
					// does not hide it.
					if (sauce_btn) {
						if (DiSettings.hide_modify_button) {
							holder.modify_imb.setVisibility(View.GONE);
						} else {
							holder.modify_imb.setVisibility(View.VISIBLE);
						}
					} else {
						holder.modify_imb.setVisibility(View.GONE);
					}
					if (mOrders2.get(t).hasSauce()) {
						holder.modify_layout.setVisibility(View.VISIBLE);
						String name = DiApplication.prefSauceName(mOrders2.get(t));
						holder.modify_text.setText(name);
					} else {
						holder.modify_layout.setVisibility(View.GONE);
					}

				} else {
					holder.reduce.setVisibility(View.INVISIBLE);
					holder.count.setVisibility(View.INVISIBLE);
					holder.modify_imb.setVisibility(View.INVISIBLE);
					holder.modify_layout.setVisibility(View.GONE);
				}
			} else {
				holder.reduce.setVisibility(View.INVISIBLE);
				holder.count.setVisibility(View.INVISIBLE);
				holder.modify_imb.setVisibility(View.INVISIBLE);
				holder.modify_layout.setVisibility(View.GONE);
			}
			// Items with both box names blank are hidden, keeping their space, when null_dish is
			// on.
			if (menux.getBoxeng().trim().equals("") && menux.getBoxchn().trim().equals("")) {
				if (DiSettings.null_dish) {
					holder.layout.setVisibility(View.INVISIBLE);
				} else {
					holder.layout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.layout.setVisibility(View.VISIBLE);
			}
			// the word laid over the reduce button (in its frame) shows and hides with it
			((View) holder.reduce.getParent()).setVisibility(holder.reduce.getVisibility());

			// The flip runs when this card is the one chosen from the thumbnails.
			if (currnposition != -1 && currnposition == i) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(holder.menuItemLayout, "rotationX", 0.0F, 360.0F);
				oa.setDuration(1200);
				oa.start();

				// Item 0 keeps currnposition for one more bind so that it flips a second time; any
				// other item clears it after its first flip.
				if ((currnposition == 0) && num == 0) {
					num++;
				} else {
					currnposition = -1;
					num = 0;
				}
			}
		}

		@Override
		public int getItemCount() {

			return mData.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			View layout;
			RelativeLayout layout2;
			RelativeLayout menuItemLayout;
			LessTouchImageView image;
			TextView name;
			TextView name2;
			TextView price;
			TextView count;
			ImageButton add;
			ImageButton reduce;
			ImageButton modify_imb;
			LinearLayout modify_layout;
			TextView modify_text;
			ImageView iv_handwrite;
			ImageView soldOut;

			public MyViewHolder(View view) {
				super(view);

				layout = view.findViewById(R.id.layout);
				layout2 = view.findViewById(R.id.layout2);
				menuItemLayout = view.findViewById(R.id.menuItemLayout);
				image = view.findViewById(R.id.img);
				name = view.findViewById(R.id.name);
				name2 = view.findViewById(R.id.name2);
				price = view.findViewById(R.id.price);
				count = view.findViewById(R.id.count);

				add = view.findViewById(R.id.add);
				reduce = view.findViewById(R.id.reduce);
				modify_imb = view.findViewById(R.id.modify_imb);
				modify_layout = view.findViewById(R.id.modify_layout);
				modify_text = view.findViewById(R.id.modify_text);
				iv_handwrite = view.findViewById(R.id.iv_handwrite);
				soldOut = view.findViewById(R.id.soldOut);

			}
		}
	}

	/**
	 * Left column of categories: names follow yuy, the selected one gets the highlighted
	 * background, and a badge shows each category's unfired count.
	 */
	public class CatxAdapter extends BaseAdapter {
		private Context context;
		List<Catx> mCatx;

		public CatxAdapter(Context context, List<Catx> mKuanxs) {
			this.context = context;
			this.mCatx = mKuanxs;
		}

		@Override
		public int getCount() {
			return this.mCatx.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mCatx.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Catx catx = mCatx.get(position);
			Holder holder;
			String CurrnName;
			// The click listener is attached once per view and reads the position from the tag,
			// which each bind updates.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.catx_item, null);

				holder = new Holder();
				holder.name = convertView.findViewById(R.id.name);
				holder.count = convertView.findViewById(R.id.count);
				// A tap clears the search box and goes to the category.
				holder.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						forSearch.setText("");
						int t = (Integer) v.getTag();
						gotoCatx(t, mCatx);
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The flag is set true before it is read, so names always come from yuy: English, or
			// Chinese with English as fallback.
			DiSettings.guest_self_help_button_lang = true;
			if (DiSettings.guest_self_help_button_lang) {
				if (yuy)
					CurrnName = catx.prefEn();
				else {
					CurrnName = catx.prefCh();
					if (StringUtils.isEmpty(CurrnName)) {
						CurrnName = catx.prefEn();
					}
				}
			} else if ("1".equalsIgnoreCase(DiApplication.getPrefMenuLang()))
				CurrnName = catx.prefEn();
			else
				CurrnName = catx.prefCh();


			holder.name.setText(CurrnName);
			holder.name.setTag(position);
			// mCatxselectPosition is set by gotoCatx and by the scroll tracking in "off" mode.
			if (mCatxselectPosition == position) {
				holder.name.setBackgroundResource(R.drawable.catx_item2);
			} else {
				holder.name.setBackgroundResource(R.drawable.catx_item1);
			}
			// Counts come from updateCatxCount; zero hides the badge.
			if (catx.getMenuCount() > 0) {
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(String.valueOf(catx.getMenuCount()));
			} else {
				holder.count.setVisibility(View.GONE);
			}
			return convertView;
		}

		public void changeItemBackground(int p) {
			notifyDataSetChanged();
		}

		public class Holder {
			private TextView name;
			private TextView count;
		}
	}

	/**
	 * Horizontal combo picker: page 0 is cancel, pages 1..n are the groups from toGoMenubox222,
	 * and page n+1 is done.
	 */
	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

		/**
		 * Allowed choice count per group, as strings; "0" means any number.
		 */
		private String[] selectNum;
		private Menux m;
		/**
		 * Items per group, keyed 1..n as built by toGoMenubox222.
		 */
		private Map<Integer, List<Menux>> mData;
		/**
		 * Chosen items per group, keyed 0..n-1, with key n holding only the combo item itself.
		 */
		private Map<Integer, List<Menux>> selectMap = new HashMap<>();
		private RecyclerView recyclerView;
		/**
		 * Page width, set in onCreateViewHolder from 55% of the menu list width; the buttons and
		 * image tiles are sized from it.
		 */
		private int itemWith;


		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			int layoutPosition = holder.getLayoutPosition();
			String dishName = "";
			// The cancel page holds a single round button sized to half the page width.
			if (layoutPosition == 0) {// 取消
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button btn = new Button(getApplicationContext());
				btn.setText(R.string.cancel);
				btn.setTextSize(25);
				btn.setBackgroundResource(R.drawable.cancel_round_bg);
				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int)(itemWith*0.5), (int)(itemWith*0.5));
				btnParam.setMargins(0, 90, 0, 0);
				btn.setLayoutParams(btnParam);
				holder.baseLayout.addView(btn);
				// Cancel reacts to the first touch event, so pressing down already closes the
				// picker and drops any alter state.
				btn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mNoTouchTime = 0;
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1.0f);
						comboOrderList = null;
						return true;
					}
				});
			} else if (layoutPosition == (mData.size() + 1)) {// 完成
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button btn = new Button(getApplicationContext());
				btn.setText(R.string.done);
				btn.setTextSize(25);
				btn.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int)(itemWith*0.5), (int)(itemWith*0.5));
				btnParam.setMargins(0, 90, 0, 0);
				btn.setLayoutParams(btnParam);
				holder.baseLayout.addView(btn);
				// Done checks every group and adds the combo only when each has exactly its
				// allowed count or allows any number.
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mNoTouchTime = 0;
						boolean isAllSelected = true;
						// selectMap.size() - 1 is the number of groups, so the combo item's own
						// entry is not checked.
						for (int i = 0; i < selectMap.size() - 1; i++) {
							List<Menux> list = selectMap.get(i);
							Integer selectNum = Integer
									.valueOf(GuestSelfOfflineActivity.ComboAdapter.this.selectNum[i]);
							// At the first group that is not complete, the list scrolls towards
							// it: group i goes to page i + 1, except the last group, which goes to
							// page i.
							if ((list.size() != selectNum) && (selectNum != 0)) {
								isAllSelected = false;
								if (i == (selectMap.size() - 2)) {
									recyclerView.smoothScrollToPosition(i);
								} else {
									recyclerView.smoothScrollToPosition(i + 1);
								}

								break;
							}
						}
						// On success the lines are added, the lists refreshed and the picker
						// closed.
						if (isAllSelected) {

							addComboOrder(selectMap);
							UPdateList();
							menuChooseAdapter.notifyDataSetChanged();
							comboPopup.dismiss();
							comboPopup = null;
							backgroundAlpha(1.0f);
							comboOrderList = null;
						}

					}
				});
			} else {// 显示可选菜品
				holder.tip.setVisibility(View.VISIBLE);
				holder.baseLayout.setVisibility(View.GONE);

				// "Text List" shows a checklist; any other mode shows a three-column image grid.
				if (DiSettings.pop_display_mode.equals("Text List")) {
					holder.listView.setVisibility(View.VISIBLE);
					holder.recyclerView.setVisibility(View.GONE);
				} else {
					holder.listView.setVisibility(View.GONE);
					holder.recyclerView.setVisibility(View.VISIBLE);
				}

				// 显示可选中的信息
				List<Menux> list = mData.get(layoutPosition);

				// A group's chosen list uses the key one below its page number.
				List<Menux> selectList = selectMap.get(layoutPosition - 1);
				// A group with a single item has it chosen automatically.
				if ((list.size() == 1) && (selectList.size() == 0)) {// 默认勾选
					list.get(0).setSelect(1);
					selectList.add(list.get(0));
				}

				holder.baseLayout.removeAllViews();
				// The tip shows the allowed count, or the any-number text for 0.
				int number = Integer.valueOf(selectNum[layoutPosition - 1]);
				if (number == 0) {
					holder.tip.setText(getString(R.string.any_select));
				} else {
					holder.tip.setText(String.format(getString(R.string.can_select), selectNum[layoutPosition - 1]));
				}

				// Both views are built every time with the same items; only the one made visible
				// above is shown.
				SelectAdapter adapter = new SelectAdapter(GuestSelfOfflineActivity.this, list, layoutPosition,
						holder);
				holder.listView.setAdapter(adapter);

				GridLayoutManager layoutManager = new GridLayoutManager(GuestSelfOfflineActivity.this, 3);
				layoutManager.setRecycleChildrenOnDetach(true);
				holder.recyclerView.setLayoutManager(layoutManager);
				ComboImageSelectAdapter imageAdapter = new ComboImageSelectAdapter(GuestSelfOfflineActivity.this, list,
						layoutPosition, holder);
				holder.recyclerView.setAdapter(imageAdapter);

				// A separate view pool, holding up to 15 views of type 0, is set for each group's
				// grid.
				RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
				pool.setMaxRecycledViews(0, 15);
				holder.recyclerView.setRecycledViewPool(pool);

				// 存在已配置菜品，进行勾选
				if ((comboOrderList != null) && (comboOrderList.size() > 0)) {
					// Items from the combo being altered are added to the chosen list unless
					// already there.
					for (int j = 0; j < comboOrderList.size(); j++) {
						Order order = comboOrderList.get(j);
						for (int i = 0; i < list.size(); i++) {
							Menux menux = list.get(i);
							if (menux.getMenuguid().equals(order.getMenuguid())) {
								boolean hasMenu = false;
								for (int k = 0; k < selectList.size(); k++) {
									Menux checkMenu = selectList.get(k);
									if (checkMenu.getMenuguid().equals(menux.getMenuguid())) {
										hasMenu = true;
										break;
									}
								}

								if (!hasMenu) {
									selectList.add(menux);
								}
							}
						}
					}
				}
			}

			// Each page's title is the combo's name in the current language, cleaned of "/", "=",
			// "-", ">" and ",".
			if (yuy) {
				dishName = m.getDesen().trim().equals("") ? m.getDesch() : m.getDesen();
			} else {
				dishName = m.getDesch().trim().equals("") ? m.getDesen() : m.getDesch();
			}
			dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
			// Menu guid "-1" titles the page as a favorites list.
			if (m.getMenuguid().equals("-1")) {//喜爱的菜品
				if (yuy) {
					holder.dishName.setText("List of favorite dishes");
				} else {
					holder.dishName.setText("喜爱的菜品列表");
				}

			} else {
				holder.dishName.setText(dishName);
			}


		}

		@Override
		public int getItemCount() {
			// Two extra pages for the cancel and done buttons.
			return mData.size() + 2;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView tip;
			TextView dishName;
			LinearLayout baseLayout;
			ListView listView;
			RecyclerView recyclerView;

			public MyViewHolder(View itemView) {
				super(itemView);
				tip = itemView.findViewById(R.id.tip);
				dishName = itemView.findViewById(R.id.dishName);
				baseLayout = itemView.findViewById(R.id.baseLayout);
				listView = itemView.findViewById(R.id.listView);
				recyclerView = itemView.findViewById(R.id.recyclerView);
			}
		}

		/**
		 * Checklist view of one group's items; a tap toggles the item through selected and
		 * deselected.
		 */
		public class SelectAdapter extends BaseAdapter {
			private List<Menux> list;
			private Context context;
			private int pager;
			private MyViewHolder holder;

			public SelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
				this.context = context;
				this.list = list;
				this.pager = pager;
				this.holder = holder;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final Menux menux = list.get(position);
				Holder hold;
				String dishName = "";
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
					hold = new Holder();
					hold.tv = convertView.findViewById(R.id.tv);
					hold.image = convertView.findViewById(R.id.image);
					hold.layout = convertView.findViewById(R.id.layout);
					convertView.setTag(hold);
				} else {
					hold = (Holder) convertView.getTag();
				}

				if (yuy) {
					dishName = menux.getDesen().trim().equals("") ? menux.getDesch() : menux.getDesen();
				} else {
					dishName = menux.getDesch().trim().equals("") ? menux.getDesen() : menux.getDesch();
				}
				dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",",
						"");

				// With sold-out display on, items with quantity below 1 are marked and greyed.
				if (menux.getQty() < 1 && DiSettings.guest_sold_out) {
					dishName = dishName + " (" + getString(R.string.sold_out) + ")";
				}

				hold.tv.setText(dishName);

				if (menux.getSelect() == 0) {
					hold.image.setBackgroundResource(R.drawable.notselected);
				} else {
					hold.image.setBackgroundResource(R.drawable.selected);
				}
				// A tap on an unselected item calls selected, which may refuse when the group is
				// full; a tap on a selected item always deselects it.
				hold.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menux.getSelect() == 0) {
							boolean result = selected(pager, menux, list);
							if (result) {
								doAfterSelect(true, position, holder, null);
							}
						} else {
							deselected(pager, menux);
							doAfterSelect(false, position, holder, null);
						}
					}
				});

				// Sold-out items are drawn disabled and grey.
				if (menux.getQty() < 1 && DiSettings.guest_sold_out) {
					convertView.setEnabled(false);
					hold.tv.setTextColor(Color.parseColor("#969696"));
					hold.image.setEnabled(false);
				}

				return convertView;
			}

			public class Holder {
				private TextView tv;
				private ImageView image;
				private LinearLayout layout;
			}
		}

		/**
		 * 
		 * @param pager      当前套餐页的位置 从1开始
		 * @param menux      要选择的菜品
		 * @param selectList 当前套餐页的可选菜品列表
		 * @return 是否已选中
		 */
		private boolean selected(int pager, Menux menux, List<Menux> selectList) {
			// Marks menux as chosen on page pager, enforcing the group's count, and returns false
			// when the choice is refused.
			mNoTouchTime = 0;
			List<Menux> list = selectMap.get(pager - 1);// 当前已选菜品列表
			String selectNum = this.selectNum[pager - 1];// 当前套餐页允许选择的数量
			// The group is full only when the limit is nonzero and reached.
			if ((list.size() == Integer.valueOf(selectNum)) && (Integer.valueOf(selectNum) != 0)) {
				// With a limit above 1, or only one item in the group, a full group refuses with a
				// toast.
				if ((selectList.size() == 1) || (Integer.valueOf(selectNum) != 1)) {
					ToastUtils.showFailure(getApplicationContext(),
							String.format(getString(R.string.cannot_select), selectNum));
					return false;
				} else {
					// With a limit of 1, the new item replaces the previous choice: the old one is
					// deselected and the new one is then added below.
					for (int i = 0; i < selectList.size(); i++) {
						Menux menux2 = selectList.get(i);
						if (menux2.getSelect() == 1) {
							menux.setSelect(1);
							deselected(pager, menux2);
							break;
						}
					}
				}
			}

			// An item is added only once to the chosen list.
			boolean isExisted = false;
			for (int i = 0; i < list.size(); i++) {
				Menux menux1 = list.get(i);
				if (menux1.getMenuguid().equals(menux.getMenuguid())) {
					isExisted = true;
					break;
				}
			}

			if (!isExisted) {
				list.add(menux);
				menux.setSelect(1);
			}

			return true;
		}

		/**
		 * Removes menux from the page's chosen list, clears its mark, and drops it from
		 * comboOrderList so that a redraw does not choose it again.
		 */
		private void deselected(int pager, Menux menux) {
			mNoTouchTime = 0;
			List<Menux> list = selectMap.get(pager - 1);

			list.remove(menux);
			menux.setSelect(0);

			// Lines of the altered combo with the same menu guid are removed from comboOrderList.
			if ((comboOrderList != null) && (comboOrderList.size() > 0)) {
				for (int i = 0; i < comboOrderList.size(); i++) {
					Order order = comboOrderList.get(i);
					if (menux.getMenuguid().equals(order.getMenuguid())) {
						comboOrderList.remove(order);
					}
				}
			}
		}

		/**
		 * Updates the tapped tile's check mark at once and redraws both the checklist and the grid
		 * of the page, so the two views agree.
		 */
		public void doAfterSelect(Boolean isSelect, int position, MyViewHolder viewHolder, ComboImageSelectAdapter.CISViewHolder imageViewHolder) {
			if (imageViewHolder != null) {
				if (isSelect) {
					imageViewHolder.check.setBackgroundResource(R.drawable.selected);
				} else {
					imageViewHolder.check.setBackgroundResource(R.drawable.notselected);
				}
			}

			// Both adapters of the page are notified, whichever view is visible.
			if (viewHolder != null) {
				viewHolder.listView.getChildAt(position);
				SelectAdapter selectAdapter = (SelectAdapter) viewHolder.listView.getAdapter();
				selectAdapter.notifyDataSetChanged();
				ComboImageSelectAdapter imageSelectAdapter = (ComboImageSelectAdapter) viewHolder.recyclerView.getAdapter();
				imageSelectAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Image grid view of one group: each tile shows picture, name and check mark, and a tap
		 * toggles it through selected and deselected.
		 */
		public class ComboImageSelectAdapter extends RecyclerView.Adapter<ComboImageSelectAdapter.CISViewHolder> {
			private List<Menux> list;
			private Context context;
			private int pager;
			private MyViewHolder holder;

			public ComboImageSelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
				this.context = context;
				this.pager = pager;
				this.list = list;
				this.holder = holder;
			}

			@Override
			public CISViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(context).inflate(R.layout.combo_image_select_item, parent, false);
				return new CISViewHolder(view);
			}

			@Override
			public void onBindViewHolder(CISViewHolder holder1, int position) {
				int layoutPosition = holder1.getLayoutPosition();
				final Menux menux = list.get(layoutPosition);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder1.image.getLayoutParams();
				// Tiles are a third of the page width wide and a quarter high: a 554 px page gives
				// 184 x 138.
				params.width = itemWith / 3;
				params.height = itemWith / 4;

				RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) holder1.blockView.getLayoutParams();
				blockParams.width = itemWith / 3;
				blockParams.height = itemWith / 4;
				holder1.blockView.setLayoutParams(blockParams);

				String dishName;
				if (yuy) {
					dishName = (list.get(layoutPosition).getDesen().trim().equals("")) ? list.get(layoutPosition).getDesch() : list.get(layoutPosition).getDesen();
				} else {
					dishName = (list.get(layoutPosition).getDesch().trim().equals("")) ? list.get(layoutPosition).getDesen() : list.get(layoutPosition).getDesch();
				}
				dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
				holder1.name.setText(dishName);

				holder1.image.setLayoutParams(params);

				holder1.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String menuPicUrl = BitMapUtils2.getMenuPicUrl(list.get(layoutPosition));
				// A missing or empty picture path shows plain white.
				if (!menuPicUrl.equals("") && new File(menuPicUrl).exists()) {
					Glide.with(context).load(new File(menuPicUrl)).
							error(R.color.white)
							.into(holder1.image);
				} else {
					Glide.with(context).load(R.color.white)
							.error(R.color.white)
							.into(holder1.image);
				}

				// Chosen tiles get the selected mark and the block overlay.
				if (menux.getSelect() == 0) {
					holder1.check.setBackgroundResource(R.drawable.notselected);
					holder1.blockView.setVisibility(View.GONE);
				} else {
					holder1.check.setBackgroundResource(R.drawable.selected);
					holder1.blockView.setVisibility(View.VISIBLE);
				}
				// A tap toggles the item as in SelectAdapter, also updating this tile's mark at
				// once.
				holder1.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menux.getSelect() == 0) {
							boolean result = selected(pager, menux, list);
							if (result) {
								doAfterSelect(true, layoutPosition, holder, holder1);
							}
						} else {
							deselected(pager, menux);
							doAfterSelect(false, layoutPosition, holder, holder1);
						}
					}
				});

			}

			@Override
			public int getItemCount() {
				return list.size();
			}

			class CISViewHolder extends RecyclerView.ViewHolder {
				ImageView image;
				ImageView check;
				TextView name;
				View blockView;

				public CISViewHolder(View itemView) {
					super(itemView);
					image = itemView.findViewById(R.id.image);
					check = itemView.findViewById(R.id.check);
					name = itemView.findViewById(R.id.name);
					blockView = itemView.findViewById(R.id.blockView);
				}
			}
		}

	
		private onRecyclerViewItemClickListener itemClickListener = null;

		public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
			this.itemClickListener = listener;
		}

		/**
		 * Keeps the combo item, its groups and their counts, and prepares one chosen list per
		 * group.
		 */
		public ComboAdapter(Menux currentMenu, Map<Integer, List<Menux>> mData, String[] selectNum,
	                        RecyclerView recyclerView) {
			this.mData = mData;
			this.m = currentMenu;
			this.recyclerView = recyclerView;
			this.selectNum = selectNum;

			// one selection list per group, plus a last one holding the menu itself
			for(int i = 0; i < (this.mData.size() + 1); i++) {
				List<Menux> tempList = new ArrayList();
				if(i == this.mData.size()) {
					tempList.add(this.m);
				}

				selectMap.put(i, tempList);

			}

		}

		@Override
		public ComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The page width is 55% of the menu list width plus its remainder by 6: 550 becomes
			// 554.
			int tempWidth = (int) ((double)menuRecyclerView.getWidth() * 0.55D);
			this.itemWith = tempWidth + tempWidth % 6;
			View view = LayoutInflater.from(GuestSelfOfflineActivity.this)
					.inflate(R.layout.combo_item, parent, false);
			view.getLayoutParams().width = itemWith;
			view.getLayoutParams().height = -1;
			return new ComboAdapter.MyViewHolder(view);

		}
}

	/**
	 * Turns a horizontal drag on the gallery into a move of one page, or back to the current page.
	 */
	class MyTouchListener implements View.OnTouchListener {
		float startX;
		float startY;
		float distanceX;
		int orientation = 0;
		int nowItem = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// The page visible when the finger goes down is the base for the move.
					nowItem = getDistance(re);
					startX = event.getX();
					startY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					// 当手指button按下并且移动的时候会不断的捕捉

					float moveX = event.getX();
					// A drag of 330 px or more to the right means previous and 330 px or more to
					// the left means next; anything shorter stays.
					distanceX = moveX - startX;
					if (distanceX >= 330) {
						orientation = 1;
					} else if (distanceX <= -330) {
						orientation = -1;
					} else if (distanceX > -330 && distanceX < 330) {
						orientation = 0;
					}
					break;
				case MotionEvent.ACTION_UP:
					// 当手指button抬起来的时候会捕捉

					if (orientation == 1) {
						// Movement on lift: right to nowItem - 1, left to nowItem + 1, otherwise
						// back to nowItem.
						re.scrollToPosition(nowItem - 1);
					} else if (orientation == -1) {
						re.scrollToPosition(nowItem + 1);
					} else if (orientation == 0) {
						re.scrollToPosition(nowItem);
					}
					// The direction resets after every lift.
					orientation = 0;
					break;
			}
			// Returning false leaves the event to the recycler as well.
			return false;

		}



	}

	/**
	 * Prints the order after firing: a receipt for takeout or when always printing receipts,
	 * kitchen tickets unless kitchen printing is off, and a packing slip for takeout tables,
	 * behind a loading dialog.
	 */
	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(GuestSelfOfflineActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				HsUsbPrintDriver hsUsbPrintDriver = null;
				// USB output uses the BIG5 character set; the driver is fetched only when USB
				// printing is on, which is the only case that uses it.
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}

				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());
				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				// Receipt text from the offline cashier builder for the whole order and the
				// formatted total; its first two parts are joined below.
				String[] takeOutReceipts = setPrintData.PayCashierOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, false, guestNum, customTip);


				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];
				String cutPage = PrinterUtils.CutPage("");
				String lastAd = SetPrintData.getThankInfo(true) + "\n\n";
				// The receipt goes to USB or the network printer only for takeout or when guest
				// receipts are always printed.
				if (DiSettings.guest_print_togo_rec || model.equals("TAKE_OUT")) {
					if (DiSettings.guest_usb_print) {
						hsUsbPrintDriver.USB_Write(rec_contain_tax + lastAd + cutPage);
					} else {
						sendTask.SendNetPrintReceiptData(rec_contain_tax + lastAd + cutPage, "R", true);
					}
				}

				// Kitchen tickets go through printKitchen, which itself stops unless kitchen
				// printing is enabled.
				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();

					// Table "XX" marks takeout; its packing slip is sent 500 ms after the kitchen
					// tickets, from the unfired lines.
					if(tableNo.equals("XX")){
						if(DiSettings.guest_print_togo_packing_rec){
							Thread.sleep(500);
							sendTask.printPacking(currOrderId, 0,"", 0, 0,mOrders2,"TOGO", guestNum, false, "1");
						}
					}

				}


			} catch (Exception ex) {
				ex.printStackTrace();
				// onPostExecute reads the result, so a failure stops before the dialog flow.
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (!result) {
				mNoTouchTime = 0;
				ToastUtils.showFailure(GuestSelfOfflineActivity.this, yuy ? "Printing failed!" : "打印失敗!");
				return;
			}

			// With kitchen printing off, the user confirms a message and the screen closes.
			// Otherwise the no-touch counter is reset and DIALOG_REMIND_AFTER_FIRE opens in takeout mode.
			if (DiSettings.kitchen.equals("off")) {
				String str;
				if (yuy)
					str = "Submitted successfully!";
				else
					str = "提交成功!";
				TipDialog td = new TipDialog(GuestSelfOfflineActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.ok));
				td.setTextView(str);
				td.show();
				td.setOk(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						td.dismiss();
						finish();
					}
				});
			} else {
				mNoTouchTime = 0;
				Bundle arg = new Bundle();
				arg.putString("model","takeout");
				showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_FIRE, arg);
			}

		}
	}

	/**
	 * 签购单支付结果
	 */
	private class ChargeDataTask222 extends AsyncTask<PaymentResponse, String, Boolean> {

		/**
		 * Builds the card payment and the receipt, prints it, and prints signature copies when
		 * enabled. Only TcpException is caught and logged, and every path that finishes returns
		 * true.
		 */
		@Override
		protected Boolean doInBackground(PaymentResponse... response) {
			String qrcodeStr = "";
			response[0].ApprovedAmount = "1";
			response[0].BogusAccountNum = "1234";
			response[0].RefNum = "1";
			response[0].RequestedAmount = "1";
			response[0].CardType = "1";
			response[0].ResultCode = "1";
			//支付成功工作
			try {
				HsUsbPrintDriver hsUsbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}
				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());
				// 刷卡信息
				Payment p = new Payment();
				// RequestedAmount is read in cents and the payment excludes the tip: a tender of
				// 12.50 with tip "2.00" records a payment of 10.50.
				p.setOrdnumid(currOrderId);
				p.setPayby("ISERV");
				p.setPayment(StringUtils.formatv("#0.00",
						StringUtils.txtToNum(response[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
				// The job date is the first eight characters of the order id, its yyyyMMdd part.
				p.setJobdate(currOrderId.substring(0,8));
				p.setPaxIp(DiSettings.set_pax_ip);
				p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(response[0].RequestedAmount) * 0.01));
				p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(response[0].RequestedAmount) * 0.01));
				p.setRecord_num(response[0].RefNum);
				p.setTran_seq(response[0].RefNum);
				p.setTip(customTip);

				p.setExpire(response[0].BogusAccountNum);

				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				// Takeout table "XX" is passed to the receipt builder as a member order.
				boolean isMember = false;
				if(tableNo.equals("XX")){
					isMember = true;
				}
				String[] takeOutReceipts = setPrintData.SwipeCardOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders,isMember, guestNum, response[0], customTip);

				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];


				String cutPage = PrinterUtils.downloadDinfo();
				String lastAd;
				// When a QR string is returned, it ends the receipt, followed by download info; an
				// empty string falls back to thank-you text and a plain cut.
				lastAd = PrinterUtils.qrcodeString(GuestSelfOfflineActivity.this, model, currOrderId, ttl);
				if(lastAd.equals("")){
					lastAd = SetPrintData.getThankInfo(false) + "\n\n\n";
					cutPage = PrinterUtils.CutPage("");
				}

				// The receipt goes to USB or the network printer, not both.
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver.USB_Write(rec_contain_tax + lastAd + cutPage);
				} else {
					sendTask.SendNetPrintReceiptData(rec_contain_tax + lastAd + cutPage, "R", true);
				}

				// Both signature copies go to the network printer; with USB printing on, the store
				// copy is also written to USB.
				if (DiSettings.whether_print_signature) {
					try {
						qrcodeStr = PrinterUtils.qrcodeString(GuestSelfOfflineActivity.this, model, currOrderId, ttl);
					} catch (Exception ex) {
					}

					SetZRCardPrint setZRCardPrint = new SetZRCardPrint(GuestSelfOfflineActivity.this);
					String signatureInfo_customer = setZRCardPrint.SendCardSignature(response[0], tableNo, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),customTip);
					String signatureInfo_store = setZRCardPrint.SendCardSignatureCustomerCopy(response[0], tableNo, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),customTip,qrcodeStr);
					sendTask.SendNetPrintReceiptData(signatureInfo_customer, "R", true);
					sendTask.SendNetPrintReceiptData(signatureInfo_store, "R", true);
					if (DiSettings.guest_usb_print) {
						hsUsbPrintDriver.USB_Write(signatureInfo_store);
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Card payment always leads to the after-payment reminder with 1.
			remindAfterPay(1);
		}
	}

	/**
	 * Prints the cash receipt and opens the after-payment reminder, or shows a print failure.
	 */
	private class CashTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... info) {
			//支付成功工作
			try {

				HsUsbPrintDriver hsUsbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
					hsUsbPrintDriver.setCharsetName("BIG5");
				}

				SetPrintDataUtils sendTask = new SetPrintDataUtils(getApplicationContext());

				// 发送小票打印任务
				SetPrintData setPrintData = new SetPrintData(getApplicationContext());

				// Same cashier receipt as the fire task, here built with the member flag set.
				String[] takeOutReceipts = setPrintData.PayCashierOffline(SetPrintDataUtils.PrinterSelect.netprinter,
						currOrderId, tableNo,1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, true, guestNum, customTip);

				String rec_contain_tax = takeOutReceipts[0] + takeOutReceipts[1];
				String cutPage = PrinterUtils.CutPage("");
				String lastAd = SetPrintData.getThankInfo(true) + "\n\n";
				// USB gets receipt, thank-you text and cut as three writes; the network printer
				// gets them as separate arguments of one call.
				if (DiSettings.guest_usb_print) {
					hsUsbPrintDriver.USB_Write(rec_contain_tax);
					hsUsbPrintDriver.USB_Write(lastAd);
					hsUsbPrintDriver.USB_Write(cutPage);
				} else {
					sendTask.SendNetPrintReceiptData(rec_contain_tax, "R", lastAd, cutPage);
				}

			} catch (TcpException e) {
				e.printStackTrace();
				// A network failure returns false, and onPostExecute shows the failure toast
				// instead of the reminder.
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				mNoTouchTime = 0;
				ToastUtils.showFailure(GuestSelfOfflineActivity.this, yuy ? "Printing failed!" : "打印失敗!");
				return;
			}
			// Cash payment leads to the after-payment reminder with 2.
			remindAfterPay(2);
		}
	}

    /**
     * Popup of already ordered instances of one combo: page 0 is a header with a back button, and
     * each later page shows one instance with its child lines and delete and alter buttons.
     */
    public class OrderComboAdapter extends RecyclerView.Adapter<OrderComboAdapter.MyViewHolder> {

        private Menux menux;
        private RecyclerView recyclerView;
        private Map<Integer, List<Order>> mData;

        public OrderComboAdapter(Menux menux, Map<Integer, List<Order>> data, RecyclerView recyclerView) {
            this.menux = menux;
            this.mData = data;
            this.recyclerView = recyclerView;
        }

        @Override
        public OrderComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建一个View，相当于ListView中的getView方法的convertView，即相当于view.inflate(R.layout.item,parent,false);
            View view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.order_combo_item, parent, false);
            // Pages are 55% of the menu list width and fill the popup's height.
            view.getLayoutParams().width = (int) (menuRecyclerView.getWidth() * 0.55);
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            return new OrderComboAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderComboAdapter.MyViewHolder holder, int i) {

            // Position 0 is the header; position p shows map entry p - 1.
            final int position = holder.getLayoutPosition();

            if (position == 0) {
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.GONE);
                holder.child_dish.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                holder.alter.setVisibility(View.GONE);
                holder.back.setVisibility(View.VISIBLE);
                holder.dishName.setText(R.string.selected_combo);

            } else {

                // The instance's head line gives the page title; child lines are listed below it
                // in the current language.
                final int index = position - 1;
                final List<Order> list = mData.get(index);
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.VISIBLE);
                holder.child_dish.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.back.setVisibility(View.GONE);
                if (yuy) {
                    if (!list.get(0).getDesen().trim().equals(""))
                        holder.dishName.setText(list.get(0).getDesen());
                    else
                        holder.dishName.setText(list.get(0).getDesch());
                } else {
                    if (!list.get(0).getDesch().trim().equals(""))
                        holder.dishName.setText(list.get(0).getDesch());
                    else
                        holder.dishName.setText(list.get(0).getDesen());
                }
                // Alter is offered only when the instance has children.
                if (list.size() > 1) {
                    holder.child_dish.setText("");
                    for (int j = 1; j < list.size(); j++) {
                        if (yuy) {
                            if (!list.get(j).getDesen().trim().equals(""))
                                holder.child_dish.append("\n" + list.get(j).getDesen());
                            else
                                holder.child_dish.append("\n" + list.get(j).getDesch());
                        } else {
                            if (!list.get(j).getDesch().trim().equals(""))
                                holder.child_dish.append("\n" + list.get(j).getDesch());
                            else
                                holder.child_dish.append("\n" + list.get(j).getDesen());
                        }
                    }

                    // The expected line count is 1 for the head plus each group's count:
                    // "Gp:1-2,3" gives 1 + 2 + 1 = 4, and alter shows when the instance has
                    // exactly that many lines.
                    int groupCount = 1;
                    String[] arrr = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim()
                            .split(",");
                    for (String arr : arrr) {
                        if (arr.contains("-")) {
                            String[] sr2 = arr.split("-");
                            try {
                                // 数量为0的分组使总数归零并结束统计
                                if (Integer.valueOf(sr2[1]) == 0) {
                                    groupCount = 0;
                                    break;
                                } else
                                    groupCount += Integer.valueOf(sr2[1]);

                            } catch (Exception e) {
                                continue;
                            }

                        } else {
                            groupCount++;
                        }
                    }

                    // A zero count in any group makes the total 0, which hides alter.
                    if (groupCount == list.size() && groupCount != 0) {
                        if (!DiSettings.upload_data_at_end || !DiSettings.prepare_order || model.equals("TAKE_OUT"))
                            holder.alter.setVisibility(View.VISIBLE);
                        else
                            holder.alter.setVisibility(View.GONE);
                    } else {
                        holder.alter.setVisibility(View.GONE);
                    }
                } else {
                    holder.child_dish.setText("");
                    holder.alter.setVisibility(View.GONE);
                }
                holder.tip.setText("- " + getResources().getString(R.string.selected_combo) + position + " -");
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Lines are subtracted only when uploading at the end with pre-ordering
                        // while not taking out; in every case the popup closes.
                        if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model.equals("TAKE_OUT")) {
                            subtractComboOrder(list);
                            UPdateList();
                            menuChooseAdapter.notifyDataSetChanged();
                        }
                        orderComboPopup.dismiss();
                        mNoTouchTime = 0;
                        orderComboPopup = null;
                        backgroundAlpha(1f);
                    }
                });
                holder.alter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderComboPopup.dismiss();
                        mNoTouchTime = 0;
                        orderComboPopup = null;
                        backgroundAlpha(1f);
                        // Alter closes this popup, remembers the instance's lines and reopens the
                        // combo picker with them chosen.
                        comboOrderList = list;
                        Order order = list.get(0);

                        toGoMenubox222(menux, true);
                    }
                });
            }

            // 点击空白区域时隐藏orderComboPopup
            holder.back.setOnTouchListener(new View.OnTouchListener() {
                // The back button on the header page closes the popup on its first touch event.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    orderComboPopup.dismiss();
                    mNoTouchTime = 0;
                    orderComboPopup = null;
                    backgroundAlpha(1f);
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            // One header page plus one page per instance.
            return mData.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            // 实例化的view对象
            TextView tip;
            TextView dishName;
            TextView child_dish;
            Button back;
            Button delete;

            Button alter;

            public MyViewHolder(View view) {
                super(view);
                tip = (TextView) view.findViewById(R.id.tip);
                dishName = (TextView) view.findViewById(R.id.dishName);
                child_dish = (TextView) view.findViewById(R.id.child_dish);
                back = (Button) view.findViewById(com.otaliastudios.cameraview.R.id.back);
                delete = (Button) view.findViewById(R.id.delete);
                alter = (Button) view.findViewById(R.id.alter);

            }
        }
    }

    /**
     * List rows for the option popup: name in the current language, with the other as fallback,
     * and price with two decimals.
     */
    public class OptMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<Map<String, Object>> mData;

        public OptMenuAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            mData = list;
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.sitem_list_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.sitem_list_title);
                holder.price = (TextView) convertView.findViewById(R.id.sitem_list_info);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String names = "";
            if (yuy) {
                names = StringUtils.ifNull(mData.get(position).get("ename").toString(), mData.get(position).get("cname").toString());
            } else {
                names = StringUtils.ifNull(mData.get(position).get("cname").toString(), mData.get(position).get("ename").toString());
            }
            // Parentheses and commas are removed from the shown name.
            names = names.replace("(", "").replace(")", "").replace(",", "");
            holder.name.setText(names);

            // Price strings are parsed with txtToNum before formatting.
            Double money = StringUtils.txtToNum(mData.get(position).get("price").toString());
            holder.price.setText(StringUtils.formatv("#0.00", money));

            convertView.setBackgroundResource(R.drawable.order_button);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView price;

        }
    }

    /**
     * Category checklist that allows at most 15 checked entries, counting from the initial
     * selectSize.
     */
    class CatxAdapter2 extends BaseAdapter {

        private List<Catx> list;
        /**
         * Number of checked categories, checked against the 15 limit.
         */
        private int selectSize;

        public CatxAdapter2(List<Catx> list, int selectSize) {
            this.list = list;
            this.selectSize = selectSize;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Catx catx = list.get(position);
            viewHolder.catxNameTextView.setText(catx.getTitlech());

            // Names follow the language setting: 1 and 3 English, 2 Chinese, any other value the
            // Chinese title set above.
            switch ((int) DiSettings.kvdPrintShowLang) {
                case 1:
                    viewHolder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    viewHolder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    viewHolder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }

            // The listener is attached before setChecked below, so restoring the state runs it
            // too; for an already matching state it changes nothing.
            viewHolder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!catx.isSelect() & isChecked) {
                        // Checking a 16th category shows a message and leaves the category
                        // unselected.
                        if (selectSize + 1 > 15) {
                            ToastUtils.showSuccess(getApplicationContext(), "最多只能选择15个小类");
                        } else {
                            selectSize++;
                            catx.setSelect(isChecked);
                        }
                    } else if (catx.isSelect() && !isChecked) {
                        // The comparison uses the count before the decrement.
                        if (selectSize-- < 0) {
                            selectSize = 0;
                        }
                        catx.setSelect(isChecked);
                    }
                    notifyDataSetChanged();
                }
            });
            viewHolder.checkBox.setChecked(catx.isSelect());
            return convertView;
        }


        class ViewHolder {
            TextView catxNameTextView;
            CheckBox checkBox;
        }
    }

    /**
     * Rows with plus and minus buttons for plain items, keeping a per-item selected quantity
     * alongside the order lines.
     */
    public class SelectMenuAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;

        public SelectMenuAdapter(Context context, List<Menux> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Menux menux = list.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
                holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Rows with a quantity are drawn black and the others grey.
            double qty = menux.getSelectQty();

            if (qty > 0) {
                holder.name.setTextColor(Color.BLACK);
                holder.num.setTextColor(Color.BLACK);
                holder.price.setTextColor(Color.BLACK);
                holder.reduce.setBackgroundResource(R.drawable.guest_subtract);
            } else {
                holder.name.setTextColor(0xffa9a9a9);
                holder.num.setTextColor(0xffa9a9a9);
                holder.price.setTextColor(0xffa9a9a9);
                holder.reduce.setBackgroundResource(R.drawable.guest_subtract_gray);
            }

            String cname = "";
            if (yuy) {
                cname = StringUtils.ifNull(menux.getDesen(), menux.getDesch());
            } else {
                cname = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
            }

            holder.name.setText(cname);
            holder.num.setText("" + Math.round(qty));

            // Plus raises the item's selected quantity and adds one through addCommonOrder.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    qty = qty + 1;
                    menux.setSelectQty(qty);
                    notifyDataSetChanged();
                    addCommonOrder(menux);
                    UPdateList();
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });

            // Minus lowers the selected quantity only from 1 upwards, but always calls
            // subtractCommonOrder.
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    if (qty >= 1) {
                        qty = qty - 1;
                        menux.setSelectQty(qty);
                    }
                    subtractCommonOrder(menux);
                    notifyDataSetChanged();
                    UPdateList();
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });


            // The row price is selected quantity times unit price, with two decimals.
            Double money = NubmerUtils.mul(menux.getSelectQty(), menux.getPrice());
            money = StringUtils.txtToNum("" + money);
            String priceText = StringUtils.formatv("#0.00", money);
            holder.price.setText(priceText);


            return convertView;
        }

        public class Holder {
            private ImageButton add;
            private ImageButton reduce;
            private TextView price;
            private TextView name;
            private TextView num;
        }
    }

    /**
     * Plain search result rows: the English description and the raw price.
     */
    public class SearchMenuxAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final List<Menux> menux;

        public SearchMenuxAdapter(Context context, List<Menux> list) {
            menux = list;

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return menux.size();
        }

        @Override
        public Object getItem(int position) {

            return menux.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            Menux menu = menux.get(i);
            if (view == null) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.search_menux_item_list, null);

                holder.name = (TextView) view.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) view.findViewById(R.id.search_menux_price_item);

                holder.name.setTag(menu);
                holder.price.setTag(menu);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The tags set on the views are from the row that first created them; the texts are
            // updated on every call.
            holder.name.setText(menu.getDesen());
            holder.price.setText(menu.getPrice() + "");
            return view;

        }


    }
}
