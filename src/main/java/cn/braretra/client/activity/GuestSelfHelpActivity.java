/*
 * Runs a guest-facing ordering screen: the guest picks a category from a side list, browses that
 * category's items six per page in a grid or one at a time in a full-size picture gallery, and
 * builds a list of order lines with a running total and a strip of ordered items. Every adapter
 * and handler reads and changes the same mOrders list, and each change ends in UPdateList, which
 * rebuilds the order list, recomputes the totals and redraws the strip. Set dinners are tracked
 * across taps by static fields (SetDin, Only, lastfatherguid, LastselfCode) that tie member lines
 * to a head line through a shared father guid. onCreate opens the two database helpers, then
 * builds the views, wires the clicks and loads data, in that order. Background tasks load saved
 * lines, sync stock quantities, write edited lines and lock a table. toBill and
 * exitGuestSelfHelpActivity save mOrders to DiApplication for the floor and table before leaving;
 * goback leaves without saving.
 */
package cn.braretra.client.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.rewrite.TouchView;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.ImageLoader;
import cn.braretra.util.ImageLoader2;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.YesNoDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import android.graphics.Typeface;

/**
 * One onClick switch serves the views wired in initTouchEvent and the three buttons in the finish
 * popup; grid cells, category buttons and gallery pages install their own listeners instead.
 */
public class GuestSelfHelpActivity extends BaseFragmentActivity implements
		OnClickListener {

	/**
	 * Net count of next/previous page turns since the last category tap. The grid's image click
	 * adds num*6 to the cell position to find the item in mMenuxs, so after two next turns the
	 * fourth cell (position 3) opens item 15.
	 */
	private int num = 0;
	private LayoutInflater mInflater;
	/**
	 * Content area flipper. initView advances it once at start and the bill strip tap advances it
	 * again. The category click and the empty-list path advance it only when child 0 is showing.
	 */
	private ViewFlipper ContentFlipper;

	private ViewFlipper pictureGalleryViewFlipper;
	private GridView MenuxsListView;
	private MyGallery pictureGallery;
	private LinearLayout bill_btn;
	/**
	 * Display density from initMetrics; MenuImageFlingListener multiplies its velocity and
	 * distance thresholds by it.
	 */
	private float density;
	/**
	 * Working order lines for the table. initDate and FindOrderListDataTask replace the whole
	 * list, and OrderListAdapter, the bill strip, the totals and ifOrdered read it live, so any
	 * change must be followed by UPdateList before it shows.
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	private TextView mLabelPayTTL, mLabelPayCASH, mPageText, mOrdersQty;
	private ProgressBar mProgressBar;
	/**
	 * Stays empty in this file. initCatxView_v2 lists only one menu type's categories when the
	 * upper-cased value is found in "ABDFG"; otherwise it lists all five types.
	 */
	private String tabControl = "";
	private ListView OrderListView;
	private ViewFlipper mCatxFlipper;
	/**
	 * Only read here, never changed, so while it stays -1 a '/' item in onMenuClick is joined to
	 * the last line of mOrders.
	 */
	private int mLastEditOrderPosition = -1;
	private int CatPage = 0;
	private String tableNo = "";
	/**
	 * Collects update statements built by OrderDao in UpdateMenuQtyAndPriceTask when
	 * Auto_Connect_Server is on.
	 */
	private List<String> sqlList = new ArrayList<String>();
	private String floorNum = "";
	/**
	 * Remaining member picks for a set dinner with an "only N" limit. It is static, so it outlives
	 * this activity instance. onMenuClick counts it down in the SetDin 2 branch and ends the set
	 * at zero.
	 */
	private static int Only = 0;
	private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
	private Order mOrderToModify;
	private MenuxCatxOpenHelper mDb;
	private DoBusinessOpenHelper bDb;
	private ProgressDialog mProgressDialog;
	private GalleryAdapter2 galleryAdapter2;
	private MenuxAdapter menuxAdapter;
	/**
	 * Read once when the activity is built. It is true when the menu language pref is "1", and
	 * OrderListAdapter then shows English text first, falling back to Chinese.
	 */
	private boolean yuy = ("1".equals(DiApplication.getPrefMenuLang()));
	private double totalPriceContainsTax = 0.0;
	private double totalPriceNoTax = 0.0;
	/**
	 * Tax rate as a percentage string from Information, parsed at construction. updateTotalPrice
	 * multiplies it by 0.01, so "10" adds 10% of the taxable total.
	 */
	double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());

	private View previousSelectedCatx;
	private String previousCatxId;
	/**
	 * Set-dinner state shared by onMenuClick, deledinner and the task callbacks; it is static, so
	 * it survives the activity. The values are: -1 none, 1 open set without a limit, 2 set with an
	 * "only" limit, 12 after the head's fixed members are added, and 0 after a set was deleted,
	 * when the next item tap only shows a toast.
	 */
	private static int SetDin = -1;
	/**
	 * Father guid stamped on every member of the current set dinner. It is taken from a fresh UUID
	 * when a head is added, and ziSetFatherGuid reads it again before each picked member.
	 */
	private static String lastfatherguid = "";
	/**
	 * Self code of the last set-dinner head. StringUtils.CheckBoxeng compares each later item's
	 * self code with it to decide whether the item may join the set.
	 */
	public static String LastselfCode ="";

	/**
	 * Items on the current grid page, at most six, taken from mMenuxs by updateMenuBox and
	 * turnPage.
	 */
	private List<Menux> mTmpMenuxs = new ArrayList<Menux>();
	/**
	 * All items of the chosen category, as returned by findByMenutypeGroupx2.
	 */
	private List<Menux> mMenuxs = new ArrayList<Menux>();
	/**
	 * One-based page number and page count. With 14 items, updateMenuBox sets the count to
	 * ceil(14/6) = 3.
	 */
	private int mCurrentPage = 1;
	private int mPageCount = 1;
	/**
	 * Adapter index of the chosen category. It is static, so it survives the activity. -1 means
	 * none yet, and initDefautMenubox turns it into 0. CatxAdapter highlights the row whose
	 * position equals it.
	 */
	private static int mCatxselectPosition = -1;
	/**
	 * Page number as text. GalleryPageAdapter reads it to highlight the current page button;
	 * turnPage sets it and a category tap resets it to "1".
	 */
	private String mLastSelectedPage = "1";
	private PopupWindow mFinishActionPop;
	/**
	 * Chooses what the sauce editor result updates. True refreshes the order list, for an edit
	 * started from an order row. False copies the sauce back onto mMneuxToModify for the gallery.
	 */
	private boolean editSauceByOrder = true;
	private ImageButton goback;
	private Menux mMneuxToModify;
	private static final int IMG_CACHE_SIZE = 6; // 跟每页显与缓存的图片个数一致
	/**
	 * Minimum horizontal fling speed in dp per second; multiplied by density 1.5 it becomes 1500
	 * px/s.
	 */
	static final int MIN_VELOCITY_X = 1000;

	/**
	 * Minimum horizontal swipe length in dp that counts as a leave gesture; 360 dp is 720 px at
	 * density 2.
	 */
	static final int GESTURE_THRESHOLD_DP = 360;
	private GestureDetector mDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("tag", "GuestSelfHelpActivity");
		// requestWindowFeature has to come before setContentView; once content is added, the
		// framework rejects the request with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guest_self_help_layout);

		// Both helpers live until onDestroy closes them. Menu and category queries go through mDb,
		// and order line writes go through bDb.
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		mDb = new MenuxCatxOpenHelper(getApplicationContext());
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// init runs after setContentView and after the helpers are opened, because it looks up
		// views and queries mDb for categories and items.
		init();
	}
	private boolean mLang = ("1".equals(DiApplication.getPrefMenuLang()));
	/**
	 * Flips the menu language pref between "1" and "2" and stores it through
	 * DiApplication.setPrefMenuLang and DiSettings.putString. It then redraws the adapters and
	 * rebuilds the category list. mLang is read before the switch, so it holds the language active
	 * before this tap: with pref "1", mLang becomes true and the pref becomes "2".
	 */
	private void ResetLang() {
		String newLang = "1".equalsIgnoreCase(DiApplication.getPrefMenuLang()) ? "2"
				: "1";
		mLang  = ("1".equals(DiApplication.getPrefMenuLang()));
		DiApplication.setPrefMenuLang(newLang);
		DiSettings.putString("pref_menu_languages", newLang);
		UpdateMenuxAndImage();
	}

	/**
	 * Each call makes a new GalleryAdapter2 with its own ImageLoader over the given list. It then
	 * jumps the gallery to the item at position, which indexes that whole list, not the page.
	 */
	public void showBigPicture(List<Menux> meuxs, int position) {
		galleryAdapter2 = new GalleryAdapter2(this, meuxs);
		pictureGallery.setAdapter(galleryAdapter2);
		pictureGallery.setSelection(position);
	}

	@Override
	protected void onResume() {
		Log.i("GuestActivity", "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.e("GuestActivity", "onPause");
		super.onPause();
	}

	/**
	 * Clears the image caches and stops the loader threads of the grid and gallery adapters,
	 * detaches both adapters and stops the gallery's auto slide. It closes both database helpers
	 * before calling super.onDestroy().
	 */
	@Override
	protected void onDestroy() {
		Log.e("GuestActivity", "onDestroy");
		if(menuxAdapter!=null&&menuxAdapter.imageLoader!=null){
			menuxAdapter.imageLoader.clearCache();
		}
		if(galleryAdapter2!=null&&galleryAdapter2.imageLoader!=null){
			galleryAdapter2.imageLoader.clearCache();
		}
		if(menuxAdapter!=null){
			menuxAdapter.imageLoader.stopThread();
		}
		if(galleryAdapter2!=null){
			galleryAdapter2.imageLoader.stopThread();
		}
		pictureGallery.setAdapter(null);
		MenuxsListView.setAdapter(null);
		if(pictureGallery!=null){
			pictureGallery.stopAutoslide();
		}
		if (mDb != null) {
			mDb.close();
		}
		if (bDb != null) {
			bDb.close();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Log.e("GuestActivity", "onStop");
		super.onStop();
	}

	@Override
	protected void onStart() {
		Log.e("GuestActivity", "onStart");
		super.onStart();
	}

	/**
	 * Order matters here. initView assigns goback and the labels and lists that initTouchEvent and
	 * initDate use, and initDate comes last because its list refresh writes into those views.
	 */
	private void init() {
		initMetrics();
		initView();
		initTouchEvent();
		initDate();

		if (mOrders.size() > 0) {
			updateBillViewBar();
		}
	}

	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}

	/**
	 * Reads floor, table and menu type from the intent. Lines saved in DiApplication for that
	 * floor and table become mOrders, and a null result is replaced by an empty list so later
	 * loops never meet null.
	 */
	private void initDate() {
		Intent intent = getIntent();
		floorNum = intent.getStringExtra("floorNum");
		tableNo = intent.getStringExtra("tableNo");
		bigMenuType = intent.getStringExtra("menutype");

		if (!StringUtils.isEmpty(tableNo)) {
			mOrders = DiApplication.getOrders(floorNum, tableNo);
		}

		if (mOrders == null) {
			mOrders = new ArrayList<Order>();
		}
		// In guest self-help mode with a guest table set, the lines are loaded from the server in
		// the background and the list is drawn in that task's onPostExecute; otherwise the list is
		// drawn at once.
		if (DiSettings.set_guest_self_help_model
				&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			new FindOrderListDataTask().execute("");
		} else {
			UPdateList();
		}
		// Always started: it syncs stock quantities into the local menu database and then rebuilds
		// the category list.
		new UpdateMenuxDataTask().execute();
	}

	/**
	 * Finds the views, shows the next content child and starts the gallery's auto slide. It builds
	 * the category list before the default menu page because initDefautMenubox reads the category
	 * list's adapter.
	 */
	private void initView() {
		bigMenuType = getIntent().getStringExtra("menutype");
		pictureGalleryViewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
		MenuxsListView = (GridView) findViewById(R.id.guest_self_help_menux_listview);
		mCatxFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_bottom_catx);

		ContentFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_content);

		ContentFlipper.showNext();

		Horizon = (HorizontalScrollView) findViewById(R.id.guest_self_help_open_orderlist_hs);
		mLabelPayTTL = (TextView) findViewById(R.id.guest_self_help_pay_TTL);
		mLabelPayCASH = (TextView) findViewById(R.id.guest_self_help_pay_CASH);
		pictureGallery = (MyGallery) findViewById(R.id.guest_self_help_layout_gallery);
		pictureGallery.startAutoslide();
		mProgressBar = (ProgressBar) findViewById(R.id.guest_self_help_progress_bar);
		OrderListView = (ListView) findViewById(R.id.guest_self_help_top_order_listview);
		mPageText = (TextView) findViewById(R.id.guest_self_help_page_layout_pages);
		mOrdersQty = (TextView) findViewById(R.id.guest_self_help_bottom_orders_qty);
		goback = (ImageButton) findViewById(R.id.guest_self_help_goback);
		// The go-back button is offered only in guest self-help mode with a guest table number,
		// which is the same test onClick uses before opening the login dialog.
		if (DiSettings.set_guest_self_help_model
				&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			findViewById(R.id.guest_self_help_goback).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.guest_self_help_goback).setVisibility(View.GONE);
		}

		initCatxView_v2();

		initDefautMenubox();
	}

	/**
	 * Recomputes allprice for every line, sums a net amount and a taxable amount, and writes both
	 * labels. A line's net part is allprice minus its discount price when allprice is larger;
	 * otherwise only a line whose menu guid is "discount" adds its allprice. Lines with tax 1 and
	 * a positive allprice, and discount lines, add to the taxable total. Example with discaftertax
	 * "1" and the other setting not "1": one taxed line, qty 2 at 5.00 with no discount and
	 * taxRate 10, gives net 10.00, taxable 10.00 and a total of 10 × 10 × 0.01 + 10 = 11.00.
	 */
	private void updateTotalPrice() {
		totalPriceContainsTax = 0.0;
		totalPriceNoTax = 0.0;
		double taxableTotal = 0.0;
		double netsales = 0.0;
		for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
			Order order = iter.next();
			order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
			double taxable = 0.0;
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice()+"", "0"))) {
				taxable = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice()+"", "0"));
			} else {
				if (order.getMenuguid().equals("discount")) {
					taxable += order.getAllprice();
				}
			}
			netsales += taxable;
			if ((order.getTax() == 1 && order.getAllprice()>0) || order.getMenuguid().equals("discount")) {
				// With settaxmvzerowhenpricelessthandiscprice "1", the full allprice is taxed.
				// Otherwise, with discaftertax "0", a non-discount line above its discount price
				// is taxed on its full allprice and every other line adds nothing. With any other
				// discaftertax value, the net amount computed above is taxed.
				if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
					taxable = order.getAllprice();
				} else {
					if (DiSettings.getInfo("discaftertax").equals("0")) {
						if (!order.getMenuguid().equals("discount")
								&& order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice()+"", "0"))) {
							taxable = order.getAllprice();
						} else
							taxable = 0;
					}
				}
				taxableTotal += taxable;
			}
		}
		// Tax is added on top of the net sum; totalPriceNoTax keeps the net sum alone for the
		// subtotal label.
		totalPriceContainsTax = taxRate * taxableTotal * 0.01
				+ netsales;
		totalPriceNoTax = netsales;
		String total = StringUtils
				.formatv(
						"#0.00",
						StringUtils.txtToNum(StringUtils
								.roundingOff(
										totalPriceContainsTax
												+ "", DiSettings.AmountRoundType)));
		
		double net = NubmerUtils
				.sub(StringUtils
						.txtToNum(StringUtils
								.roundingOff(
										totalPriceContainsTax
												+ "",
										DiSettings.AmountRoundType)), taxableTotal)
				.doubleValue();
		// Total label: rounded by AmountRoundType, formatted to two decimals, then turned back
		// into a number for the R.string.pay_TTL format.
		mLabelPayTTL
				.setText(getString(
						R.string.pay_TTL,
						StringUtils
								.txtToNum(StringUtils
										.formatv(
												"#0.00",
												StringUtils
														.txtToNum(StringUtils
																.roundingOff(
																		totalPriceContainsTax
																				+ "",
																		DiSettings.AmountRoundType))))));
		// The subtotal label uses the net sum without tax, rounded and formatted the same way.
		mLabelPayCASH
		.setText(getString(
				R.string.table_order_sub,
				StringUtils
						.txtToNum(StringUtils
								.formatv(
										"#0.00",
										StringUtils
												.txtToNum(StringUtils
														.roundingOff(
																totalPriceNoTax
																		+ "",
																DiSettings.AmountRoundType))))));
		// Every total change redraws the bill strip, so callers of updateTotalPrice get an
		// up-to-date strip as well.
		updateBillViewBar();
	}

	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < DiApplication.getFloors().size(); i++) {
			data.add(StringUtils.ifNull(mOrders.get(i).getDesen(), mOrders.get(
					i).getDesch()));
		}
		return data;
	}

	private void initTouchEvent() {
		findViewById(R.id.guest_self_help_finish_action).setOnClickListener(
				this);
		findViewById(R.id.guest_self_help_page_layout_pages)
				.setOnClickListener(this);
		findViewById(R.id.guest_self_help_page_layout_previous)
				.setOnClickListener(this);
		findViewById(R.id.guest_self_help_page_layout_next)
				.setOnClickListener(this);
		bill_btn = (LinearLayout) findViewById(R.id.guest_self_help_open_orderlist_btn_layout);
		bill_btn.setOnClickListener(this);
		goback.setOnClickListener(this);

		MenuxsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * Builds one ListView of categories and adds it to mCatxFlipper. Types with no categories are
	 * skipped. In the single-type branch the method returns without adding any list when that type
	 * has none. UpdateMenuxAndImage removes all flipper children before calling this again, so at
	 * most one list is present.
	 */
	private void initCatxView_v2() {
		List<Catx> allCatxs = new ArrayList<Catx>();
		List<Catx> catxs = null;

		// When tabControl names a single type, only its categories are shown. Otherwise the
		// categories of every type in MENU_TYPES2 are merged in that order and then sorted into
		// bands by setSequenceCatxs.
		if (!("ABDFG".contains(StringUtils.ifNull(tabControl, "X")
				.toUpperCase()))) {
			for (int i = 0; i < MENU_TYPES2.length; i++) {
				String key = MENU_TYPES2[i];
				catxs = mDb.findCatxByMenutype(key);
				if (catxs == null || catxs.size() < 1) {
					continue;
				}
				allCatxs.addAll(catxs);

			}

			ListView mCatxLvtwo = new ListView(getApplicationContext());
			mCatxLvtwo.setAdapter(new CatxAdapter(getApplicationContext(),
					setSequenceCatxs(allCatxs)));
			// Id 0 is how the list is found again. initDefautMenubox and the category button
			// handler call findViewById(getDisplayedChild()), which is 0 while the flipper holds
			// this single list.
			mCatxLvtwo.setId(0);
			mCatxLvtwo.setCacheColorHint(0);
			mCatxFlipper.addView(mCatxLvtwo);
		} else {
			catxs = mDb.findCatxByMenutype(tabControl);
			if (catxs == null || catxs.size() < 1) {
				return;
			}
			ListView mCatxLv = new ListView(getApplicationContext());
			mCatxLv.setAdapter(new CatxAdapter(getApplicationContext(),
					setSequenceCatxs(catxs)));
			mCatxLv.setId(0);
			mCatxLv.setCacheColorHint(0);
			mCatxFlipper.addView(mCatxLv);
		}

	}

	// 按分组排序：10-14 在前，5-9 其次，5 以下最后
	private List<Catx> setSequenceCatxs(List<Catx> catxs) {
		// Bands are filled in input order, so the order inside a band is kept; groups of 15 and
		// above fall in no band and are left out. Example: groups 3, 12, 7, 20 come out as 12, 7,
		// 3.
		List<Catx> allCatxs10 = new ArrayList<Catx>();
		List<Catx> allCatxs5 = new ArrayList<Catx>();
		List<Catx> allCatxs1 = new ArrayList<Catx>();
		List<Catx> allCatxs = new ArrayList<Catx>();
		for (Catx cx : catxs) {
			int g = StringUtils.txtToInt(cx.getGroupx());
			if (g >= 10 && g < 15) {
				allCatxs10.add(cx);
			} else if (g >= 5 && g < 10) {
				allCatxs5.add(cx);
			} else if (g < 5) {
				allCatxs1.add(cx);
			}
		}
		allCatxs.addAll(allCatxs10);
		allCatxs.addAll(allCatxs5);
		allCatxs.addAll(allCatxs1);
		return allCatxs;
	}

	/**
	 * Loads the group of the category at mCatxselectPosition: the first category the first time;
	 * mCatxselectPosition is static, so after the activity is rebuilt the group of the last chosen
	 * category. Nothing is loaded when menu items are already present.
	 */
	private void initDefautMenubox() {

		String defaultGroup = "0";
		if (mCatxselectPosition == -1) {
			mCatxselectPosition = 0;
		}
		// 获取当前已经显示的类别ListView (the first time, its first category)
		ListView catxlv = ((ListView) mCatxFlipper.getCurrentView()
				.findViewById(mCatxFlipper.getDisplayedChild()));
		if (catxlv != null) {
			CatxAdapter catxAdapter = (CatxAdapter) catxlv.getAdapter();
			Catx catxToClick = (Catx) catxAdapter
					.getItem(mCatxselectPosition);
			if (catxToClick != null) {
				defaultGroup = catxToClick.getGroupx();
			}
		}

		if (mMenuxs.size() > 0) {
			return;
		}
		// Chooses the first type in MENU_TYPES whose setting text does not contain "pc"; if every
		// type's text contains it, "A" is kept. Example: if A's text contains "pc" and B's does
		// not, B is used.
		String type = "A";
		for (String menuType : MENU_TYPES) {
			if (!(DiSettings.getInfo(menuType).toLowerCase().contains("pc"))) {
				type = menuType;
				break;
			}

		}
		mMenuxs = mDb.findByMenutypeGroupx2(type, defaultGroup);
		updateMenuBox();
	}

	/**
	 * Resets to page 1, fills the page list and redraws the grid. With no items, the grid is
	 * hidden. With more than six items, the count is ceil(size / 6), which is 3 pages for 14
	 * items, and the first six items are copied into mTmpMenuxs.
	 */
	private void updateMenuBox() {
		int size = mMenuxs.size();

		if (size < 1) {
			MenuxsListView.setVisibility(View.INVISIBLE);
			return;
		}

		mCurrentPage = 1;
		if (size > 6) {
			double a = size / 6.0;
			mPageCount = (int) Math.ceil(a); // 大于1的整数
			for (int i = 0; i < 6; i++) {
				mTmpMenuxs.add(mMenuxs.get(i));
			}

		} else {
			mTmpMenuxs = mMenuxs;
		}

		updateView(mTmpMenuxs);

	}

	/**
	 * Any touch on the screen turns off the gallery's auto slide. When the gesture detector
	 * consumes the event, false is returned without calling super, so no view receives it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		pictureGallery.setAuto_flag(false);
		if (mDetector != null && mDetector.onTouchEvent(event))
			return false;
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Shows the strip and count when the first line arrives and hides them when the list empties;
	 * when hiding, the content flipper is also advanced if it is on child 0. It then rebuilds one
	 * chip per line from scratch.
	 */
	private void updateBillViewBar() {
		if (mOrders.size() > 0 && bill_btn.getVisibility() == View.GONE) {
			bill_btn.setVisibility(View.VISIBLE);
			mOrdersQty.setVisibility(View.VISIBLE);
		}
		if (mOrders.size() == 0 && bill_btn.getVisibility() == View.VISIBLE) {
			bill_btn.setVisibility(View.GONE);
			mOrdersQty.setVisibility(View.GONE);
			if (ContentFlipper.getDisplayedChild() == 0) {
				ContentFlipper.showNext();
			}

		}
		bill_btn.removeAllViews();

		bill_btn.setPadding(10, 0, 0, 0);
		for (int i = 0; i < mOrders.size(); i++) {
			double qty = mOrders.get(i).getQty();
			TextView tv = new TextView(this);

			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			tv.setText(DiApplication.prefOrderName(mOrders.get(i)));
			tv.setTextSize(18);
			tv.setTextColor(Color.WHITE);
			tv.setTypeface(null, Typeface.BOLD_ITALIC);

			TextView tv1 = new TextView(this);
			String fe = "";
			// The quantity suffix appears only above one: qty 2 shows " X2", qty 1.5 shows "
			// X1.5", and qty 1 shows nothing.
			if (qty > 1) {
				fe = " X" + StringUtils.formatv("#0.##", qty);
			}
			tv1.setText(fe);
			tv1.setTextSize(18);
			tv1.setTypeface(null, Typeface.BOLD);
			tv1.setTextColor(Color.RED);

			ll.addView(tv);
			ll.addView(tv1);

			ll.setBackgroundResource(R.drawable.ellipse_hei);
			// An invisible two-space TextView goes between chips as a spacer, so n lines produce
			// 2n - 1 children.
			if (bill_btn.getChildCount() >= 1) {
				tv = new TextView(this);
				tv.setText("  ");
				tv.setVisibility(View.INVISIBLE);
				bill_btn.addView(tv);
			}
			bill_btn.addView(ll);

		}
		double ttl = (double) mOrders.size();
		// The count shows the number of lines, not the sum of quantities: two lines of qty 3 show
		// "(2)".
		mOrdersQty.setText("(" + StringUtils.formatv("#0.##",ttl) + ")");
		// Scrolls the strip 200 px to the right after 500 ms, so the scroll runs after this
		// rebuild; each call posts one more scroll.
		mhandler.postDelayed(mScrollViewrun, 500);
		

	}

	/**
	 * Scroll view holding the bill strip; found in initView and moved by mScrollViewrun.
	 */
	private HorizontalScrollView Horizon;
	private final Handler mhandler = new Handler();
	private Runnable mScrollViewrun = new Runnable() {

		@Override
		public void run() {
			if(Horizon!=null){
				Horizon.smoothScrollBy(200, 0);
			}
		}
	};
	/**
	 * Priority order that initDefautMenubox uses to pick the default menu type.
	 */
	private String[] MENU_TYPES = new String[] { "A", "B", "D", "F", "G" };
	private String[] MENU_TYPES2 = new String[] { "A", "B", "D", "F", "G" };
	private int[] CATX_BTN_BGS = new int[] { R.drawable.catx_btn_0_selector,
			R.drawable.catx_btn_1_selector, R.drawable.catx_btn_2_selector,
			R.drawable.catx_btn_3_selector, R.drawable.catx_btn_4_selector,
			R.drawable.catx_btn_5_selector, R.drawable.catx_btn_6_selector };

	/**
	 * Guest number stamped on every line added here; nothing in this file changes it from 1.
	 */
	private int mGuestNum = 1;

	/**
	 * Page moves stop at the first and last page, and num follows each move for the image click.
	 */
	private void doPreviousPage() {
		if (mCurrentPage <= 1) {
			return;
		}
		num--;
		turnPage(mCurrentPage - 1);
	}

	private void doNextPage() {
		if (mCurrentPage >= mPageCount) {
			return;
		}
		num++;
		turnPage(mCurrentPage + 1);
	}

	private void updatePageText() {
		mPageText.setText(mCurrentPage + "/" + mPageCount);
	}

	/**
	 * Clears the old page's images and items first, then copies items start to end - 1. Example:
	 * with 14 items, page 3 gives start 12 and end min(18, 14) = 14, so two items.
	 */
	private void turnPage(int newPage) {
		mProgressBar.setVisibility(View.VISIBLE);
		destoryBitmaps();
		mLastSelectedPage = "" + newPage;
		mCurrentPage = newPage;

		if (mTmpMenuxs.size() > 0) {
			mTmpMenuxs.removeAll(mTmpMenuxs);
		}
		int menusize = mMenuxs.size();
		int start = (mCurrentPage - 1) * 6;
		int end = mCurrentPage * 6 > menusize ? menusize : mCurrentPage * 6;

		for (int i = start; i < end; i++) {
			mTmpMenuxs.add(mMenuxs.get(i));
		}

		updateView(mTmpMenuxs);
	}

	/**
	 * A new MenuxAdapter, with a new ImageLoader2, is made for every page, so destoryBitmaps acts
	 * on the adapter of the page being replaced. The progress bar shown by turnPage or a category
	 * tap is hidden here.
	 */
	private void updateView(List<Menux> menux) {

		menuxAdapter = new MenuxAdapter(this, mTmpMenuxs);
		// 加载数据

		MenuxsListView.setAdapter(menuxAdapter);
		MenuxsListView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		updatePageText();
		isShowPageLayout();
	}

	/**
	 * The page bar is shown only when the category has more than six items; the bill strip tap
	 * also calls this.
	 */
	private void isShowPageLayout() {
		int mMenuxSize = mMenuxs.size();
		if (mMenuxSize <= 6) {
			findViewById(R.id.guest_self_help_page_layout).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.guest_self_help_page_layout).setVisibility(
					View.VISIBLE);
		}
	}

	/**
	 * Full refresh after any change to mOrders: a new OrderListAdapter, a redraw of the grid's
	 * checkboxes and quantities, then the totals and the bill strip.
	 */
	private void UPdateList() {
		OrderListView.setAdapter(new OrderListAdapter(getApplicationContext()));
		if (menuxAdapter != null) {
			menuxAdapter.notifyDataSetChanged();
		}
		updateTotalPrice();

	}

	/**
	 * Runs after a language switch and after the quantity sync. Both item adapters redraw, and the
	 * category list is removed and rebuilt so the button labels use the current language.
	 */
	public void UpdateMenuxAndImage() {
		if (menuxAdapter != null) {
			menuxAdapter.notifyDataSetChanged();
		}
		if(galleryAdapter2!=null){
			galleryAdapter2.notifyDataSetChanged();
		}
		mCatxFlipper.removeAllViews();
		initCatxView_v2();
	}

	private int sortid = 0;
	private String currOrderId = "";
	String bigMenuType = "";
	/**
	 * The button's tag is the Catx set by CatxAdapter.getView. This clears the current page's
	 * images, loads the tapped category's menu type and group, and resets num because the new
	 * category starts on page 1. previousCatxId keeps type and group joined by '#', for example
	 * "A#3".
	 */
	private void onCatxClick(View v) {
		Runtime runtime = Runtime.getRuntime();
		Catx catx = (Catx) v.getTag();
		String menuCatx = catx.getMenutype() + "#" + catx.getGroupx();
		mProgressBar.setVisibility(View.VISIBLE);
		mLastSelectedPage = "1";
		System.out.println("已用内存_清图片前"
				+ runtime.totalMemory());
		destoryBitmaps();
		System.out.println("已用内存_清图片后"
				+ runtime.totalMemory());
		previousCatxId = menuCatx;
		doOnCatxClick(catx);
		System.out.println("已用内存"
				+ runtime.totalMemory());
		num = 0;
	}
	
	/**
	 * Empties the page list, then clears and stops the current grid adapter's image loader. It
	 * runs before a page or category change swaps the grid content.
	 */
	private void destoryBitmaps() {
		if (mTmpMenuxs == null) {
			return;
		}
		mTmpMenuxs.removeAll(mTmpMenuxs);
		menuxAdapter.imageLoader.clearCache();
		menuxAdapter.imageLoader.stopThread();
	}

	private void doOnCatxClick(Catx catx) {
		String menuType = catx.getMenutype();
		String group = catx.getGroupx();
		updateMenubox(menuType, group);
	}

	private void updateMenubox(String menutype, String group2) {
		mMenuxs = mDb.findByMenutypeGroupx2(menutype, group2);
		updateMenuBox();
	}

	/**
	 * The popup items (back, call waiter and bill) dismiss the finish popup themselves before
	 * acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_catx:
			onCatxClick(v);
			break;
		// The go-back button opens the login dialog only in guest self-help mode with a guest
		// table. The bundle's openType names the action that follows the login.
		case R.id.guest_self_help_goback:
			if (DiSettings.set_guest_self_help_model
					&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				Bundle bundle = new Bundle();
				bundle.putString("openType", "guest_back");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			}
			break;

		case R.id.guest_self_help_page_layout_pages:
			break;
		case R.id.guest_self_help_page_layout_previous:
			doPreviousPage();
			break;
		case R.id.guest_self_help_page_layout_next:
			doNextPage();
			break;
		// Popup "back" leaves through goback, which asks before dropping guest lines.
		case R.id.guest_self_help_back:
			if (mFinishActionPop != null && mFinishActionPop.isShowing()) {
				mFinishActionPop.dismiss();
			}
			goback();
			break;
		case R.id.guest_self_help_call_waiter:
			if (mFinishActionPop != null && mFinishActionPop.isShowing()) {
				mFinishActionPop.dismiss();
			}
			ToastUtils.showLong(getApplicationContext(),
					R.string.guest_view_call_waiter_txt);
			break;
		case R.id.guest_self_help_top_tobill:
			if (mFinishActionPop != null && mFinishActionPop.isShowing()) {
				mFinishActionPop.dismiss();
			}
			// In guest self-help mode with a guest table, the bill button goes straight to the
			// station screen. Otherwise a login comes first, and doPositiveClick then calls
			// toBill.
			if (DiSettings.set_guest_self_help_model
					&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {

				exitGuestSelfHelpActivity();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("openType", "guest_tobill");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
			}
			break;
		// The bill strip advances the content area and re-checks whether the page bar should show.
		case R.id.guest_self_help_open_orderlist_btn_layout:
			ContentFlipper.showNext();
			isShowPageLayout();
			break;
		case R.id.guest_self_help_finish_action:
			// In guest mode the screen is left only when at least one line has not been fired, so
			// an empty list, or one with only fired lines, keeps the guest here.
			if (DiSettings.set_guest_self_help_model
					&& StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				int k = 0;
				for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
					Order order1 = iter.next();
					if (order1.isFired()) {
						continue;
					} else {
						k++;
					}
				}
				if (k >= 1) {
					exitGuestSelfHelpActivity();
				}

			} else {
				// With no logged-in user id, the finish popup opens; with a user, the lines are
				// saved and billed through toBill.
				if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
					String requesterId = DiApplication.getLogin().userid;
					String requesterName = DiApplication.getLogin().username;
				
				showDialogFinish(v);

				} else {
					toBill();
				}
			}

			break;
		default:
			break;

		}

	}

	/**
	 * Toggles the finish popup: a tap while it shows only dismisses it.
	 */
	private void showDialogFinish(View anchor) {

		if ((mFinishActionPop != null) && (mFinishActionPop.isShowing())) {
			mFinishActionPop.dismiss();
			return;
		} else {
			View ML_TabLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.guest_self_help_layout_finish_action,
							null);
			ML_TabLayout.findViewById(R.id.guest_self_help_top_tobill)
					.setOnClickListener(this);
			ML_TabLayout.findViewById(R.id.guest_self_help_call_waiter)
					.setOnClickListener(this);
			ML_TabLayout.findViewById(R.id.guest_self_help_back)
					.setOnClickListener(this);

			mFinishActionPop = new PopupWindow(ML_TabLayout,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			mFinishActionPop.setBackgroundDrawable(new BitmapDrawable());
			mFinishActionPop.setOutsideTouchable(true);
			mFinishActionPop.setFocusable(true);
			int anchorHeight = anchor.getBottom() - anchor.getTop();
			int PopHeight = getViewHeight(ML_TabLayout);
			// showAsDropDown places the popup under the anchor, and shifting it up by the anchor
			// and popup heights puts its bottom on the anchor's top edge. Example: an anchor of 60
			// px and a popup of 150 px give a y offset of -210.
			mFinishActionPop.showAsDropDown(anchor, 0, -(anchorHeight + PopHeight));
		}

	}

	/**
	 * Measures the view with no size limit in either direction and returns its natural height; a
	 * null view gets 90.
	 */
	@Override
	public int getViewHeight(View view) {
		int h = 0;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		int hm = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		if (view != null) {
			view.measure(w, hm);
			h = view.getMeasuredHeight();
		}else{
			h= 90;
		}
		return h;
	}

	/**
	 * Turns a tapped item into order lines. A description starting with '/' is merged into an
	 * earlier line. Plain items (selectv 0 or 3, no "-->") start a line and may open a set dinner
	 * or an option picker, and selectv 1 items are added as they are. Other items join the open
	 * set dinner according to SetDin, and are not added when no set is open.
	 */
	private void onMenuClick(Object obj) {
		DiApplication
				.getInstance(getApplicationContext()).playClickSound();
		// 如果是试用版，只能点五品正价菜
		if (DiSettings.isTrialVersion && !DiSettings.isDemoServer
				&& mOrders.size() > 5) {
			// Reached only when six or more lines already exist, because the count is checked
			// before adding; with five lines a sixth is still accepted. Quantity merges into an
			// existing line do not raise the count.
			ToastUtils.showFailure(getApplicationContext(),
					R.string.msg_trial_version_only_support_n_order);
			return;
		}

		DiApplication
				.getInstance(getApplicationContext()).playClickSound();

		Menux menux = (Menux) obj;

		String requesterId = "";
		String requesterName = "";
		if (DiApplication.getLogin() != null) {
			requesterId = DiApplication.getLogin().userid;
			requesterName = DiApplication.getLogin().username;
		}

		Log.v("selectv", "" + menux.getSelectv());
		Log.v("Boxend", "" + menux.getBoxeng());
		Log.v("selfcode", "" + menux.getSelfcode());
		// The new line is also remembered as mOrderToModify, which the quantity task's callback
		// reads.
		Order newOrder = Order.fromMenux(menux,true);
		mOrderToModify = newOrder;
		newOrder.setGuestNum(mGuestNum);
	
		newOrder.setCrid("000000");// 餐牌账号ID
		newOrder.setBillusrid(requesterId);
		newOrder.setBillusrname(requesterName);

		// For a '/' item, the target is the line at mLastEditOrderPosition, or the last line when
		// that is -1. The target's names are trimmed at the first '/', and the new text without
		// slashes is appended.
		String menuxdes = newOrder.getDesen();
		String str = String.valueOf(menuxdes.charAt(0));
		if (str.equals("/")) {
			if (mOrders.size() > 0) {
				Order lastorder = null;
				if (mLastEditOrderPosition >= 0) {
					lastorder = mOrders.get(mLastEditOrderPosition);
				} else {
					lastorder = mOrders.get(mOrders.size() - 1);
				}
				String lastdes = String.valueOf(lastorder.getDesen().charAt(0));
				// If the target also starts with '/', its text up to and including the first '/'
				// is dropped. Otherwise, when it contains a '/', only the text before it is kept.
				// Example: "Steak/Rare" plus "/Medium" becomes "SteakMedium", and the English,
				// Chinese and kitchen names are handled alike.
				if (lastdes.equals("/")) {
					String s[] = lastorder.getDesen().split("/", 2);
					lastorder.setDesen(s[1]);
					if (lastorder.getDesch().contains("/")) {
						s = lastorder.getDesch().split("/", 2);
						lastorder.setDesch(s[1]);
					}
					if (lastorder.getKitdes().contains("/")) {
						s = lastorder.getKitdes().split("/", 2);
						lastorder.setKitdes(s[1]);
					}
				} else {
					if (lastorder.getDesen().contains("/")) {
						String s[] = lastorder.getDesen().split("/", 2);
						lastorder.setDesen(s[0]);
						if (lastorder.getDesch().contains("/")) {
							s = lastorder.getDesch().split("/", 2);
							lastorder.setDesch(s[0]);
						}
						if (lastorder.getKitdes().contains("/")) {
							s = lastorder.getKitdes().split("/", 2);
							lastorder.setKitdes(s[0]);
						}
					}
				}

				String lastdesch = lastorder.getDesch();
				lastdesch = lastdesch + newOrder.getDesch().replace("/", "");
				lastorder.setDesch(lastdesch);
				String lastdesen = lastorder.getDesen();
				lastdesen = lastdesen + newOrder.getDesen().replace("/", "");
				lastorder.setDesen(lastdesen);
				String lastkitdes = lastorder.getKitdes();
				lastkitdes = lastkitdes + newOrder.getKitdes().replace("/", "");
				lastorder.setKitdes(lastkitdes);
				// The added item's price is folded into the target: price 20 plus 2 with qty 2
				// gives price 22 and allprice 44. taxmv becomes allprice times the new item's tax
				// rate.
				lastorder.setPrice(lastorder.getPrice()+newOrder.getPrice());
				lastorder.setAllprice(lastorder.getQty()*lastorder.getPrice());
				lastorder.setTaxmv(lastorder.getAllprice()*newOrder.getTaxrate());

				// The merged line becomes mOrderToModify and is written through
				// UpdateMenuQtyAndPriceTask with the name and price flags set.
				UpdateOrder updateOrder = new UpdateOrder();

				UpdateOrder[] params = new UpdateOrder[1];
				updateOrder.isUpdateDesen = true;
				updateOrder.isUpdatePrice = true;
				mOrderToModify = lastorder;
				updateOrder.order = lastorder;

				params[0] = updateOrder;
				new UpdateMenuQtyAndPriceTask().execute(params);
			} else {
				// With an empty list the '/' item becomes a line of its own. sortid moves to the
				// next hundred: 250 becomes 300, and 300 becomes 400.
				sortid = (((sortid / 100) + 1) * 100);
				newOrder.setSortID(sortid);
				Log.v("sortId", "" + newOrder.getSortID());
				mordersAdd(newOrder);
			}
		} else if (!menux.getBoxeng().contains("-->")
				&& (menux.getSelectv() == 0 || menux.getSelectv() == 3)) {
			// A head whose box text contains "set din" opens a set. It gets isdinner 1 and a fresh
			// UUID as its father guid, and lastfatherguid copies that guid for the members.
			if (menux.getBoxeng().toLowerCase().contains("set din")) {
				newOrder.setIsdinner(1);
				Only = 0;
				LastselfCode = menux.getSelfcode();
				String fatherguid = UUID.randomUUID().toString();
				newOrder.setFatherguid(fatherguid);
				lastfatherguid = StringUtils.ifNull(newOrder.getFatherguid(),
						"");
				// For an "only" set, the limit is read from the box text after its first ",,,".
				// The text after "only" is trimmed and, when StringUtils.findFirstCharIndex gives
				// a positive index, cut there. The number read becomes Only, and a result of 0
				// becomes 10. Such a set uses SetDin 2; any other set uses SetDin 1.
				if (menux.getBoxeng().toLowerCase().contains("only")) {
					String only = menux.getBoxeng().split(",,,", 2)[1]
							.toLowerCase();
					int onlyindex = only.indexOf("only");
					if (onlyindex >= 0) {
						String a = only.substring(onlyindex + "only".length())
								.trim();
						int b = StringUtils.findFirstCharIndex(a);
						Only = StringUtils.txtToInt(b > 0 ? a.substring(0, b) : a);
						if (Only == 0) {
							Only = 10;
						}
					}
					SetDin = 2;
				} else {
					SetDin = 1;
				}
				Log.v("0-lastfatherguid", "" + lastfatherguid);
			} else {
				// Any other plain item closes a running set: SetDin goes back to -1 and the line
				// carries no father guid.
				SetDin = -1;
				newOrder.setFatherguid("");
				newOrder.setIsdinner(0);
			}

			// Items without options are added at once with the next hundred as sortid, so each
			// head line starts a new block of a hundred.
			if (menux.getOptn() == 0) {
				sortid = (((sortid / 100) + 1) * 100);
				newOrder.setSortID(sortid);
				Log.v("sortId", "" + newOrder.getSortID());
				mordersAdd(newOrder);
				// For a set without a limit, the fixed members are added right after the head.
				// Each item found by findLikeSelfCode whose box text contains "-->" gets the next
				// sortid step of 10 and the head's father guid. Example: a head at 300 with two
				// members gives 310 and 320.
				if (SetDin == 1) {
					String tmp = menux.getSelfcode().trim();
					ArrayList<Menux> list = mDb.findLikeSelfCode(tmp, 0);

					if (StringUtils.isNotEmpty(menux.getSelfcode())) {
						for (int j = 0; j < list.size(); j++) {

							Menux mm = list.get(j);
							Log.v("selectv2", "" + mm.getSelectv());
							Log.v("Boxend2", "" + mm.getBoxeng());
							Log.v("selfcode2", "" + mm.getSelfcode());

							if (mm.getBoxeng().contains("-->")) {
								Order newOrder055 = Order.fromMenux(mm, true);
								sortid = sortid + 10;
								newOrder055.setSortID(sortid);
								String lg = lastfatherguid;
								newOrder055.setFatherguid(lg);
								Log.v("0-055lastfatherguid", ""
										+ newOrder055.getFatherguid());
								Log.v("zicaisortId", "" + newOrder055.getSortID());
								mordersAdd(newOrder055);
							}
						}
					}
					// After the fixed members, the set stays open as SetDin 12 for picked members.
					// Heads with selectv 3 also open DinnerlistActivity, whose pick comes back
					// with request 33.
					SetDin = 12;
					if (menux.getSelectv() == 3) {
						Log.v("todinner", "00");
						toDinnerlist(menux);
					}
				}
			} else {// 有sitem
				// Items with options open SitemlistActivity unless an option was already chosen in
				// the gallery, in which case the item is added directly with that option.
				if (menux.getTmp_optn_position() == -1) {
					tositemlist(menux);
				} else {
					addOptnMenux(menux);
				}
			}

		} else if (!menux.getBoxeng().contains("-->")
				&& menux.getSelectv() == 1) {
			// selectv 1 items are added without a new sortid and without touching the set state.
			mordersAdd(newOrder);
		} else if (SetDin == 12) {
			// In an open set (SetDin 12), an item joins when its self code passes CheckBoxeng
			// against the head's code, or when either code is blank. ziSetFatherGuid first reads
			// the guid again from the nearest head in the list.
			Log.v("setdin=12 lastcode", "" + LastselfCode);
			String ziguolvtmp = newOrder.getSelfcode();
			boolean Rule = StringUtils.CheckBoxeng(ziguolvtmp, LastselfCode);
			if (Rule||"".equals(LastselfCode.trim())||"".equals(newOrder.getSelfcode().trim())){
				ziSetFatherGuid();

				newOrder.setFatherguid(lastfatherguid);
				Log.v("0-02lastfatherguid", "" + newOrder.getFatherguid());
				sortid = sortid + 10;
				newOrder.setSortID(sortid);
				Log.v("zicaisortId", "" + newOrder.getSortID());
				mordersAdd(newOrder);
			}
			
		} else if (SetDin == 2 && Only > 0) {
			// A limited set accepts members the same way and counts Only down. With Only 2, two
			// members join and SetDin becomes -1, so a third pick is not added to the set.
			String ziguolvtmp = newOrder.getSelfcode();
			boolean Rule = StringUtils.CheckBoxeng(ziguolvtmp, LastselfCode);
			if (Rule||"".equals(LastselfCode.trim())||"".equals(newOrder.getSelfcode().trim())){
				ziSetFatherGuid();
				
				newOrder.setFatherguid(lastfatherguid);
				Log.v("0-02lastfatherguid", "" + newOrder.getFatherguid());
				sortid = sortid + 10;
				newOrder.setSortID(sortid);
				Log.v("zicaisortId", "" + newOrder.getSortID());
				mordersAdd(newOrder);
				Only--;
				if (Only <= 0) {
					SetDin = -1;
				}
			}
			
		} else if (SetDin == 0) {
			// SetDin 0 is left by deledinner after a set is removed. The next tap only resets it
			// and shows the set-dinner toast, and that item is not added.
			SetDin = -1;
			ToastUtils.show(getApplicationContext(),
					R.string.setdin_dinner_toast, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Sets lastfatherguid from the nearest set-dinner head, searching back from the last line. If
	 * one backward pass finds no head, the outer loop repeats it, and the counter p, now past the
	 * list size, ends the search with lastfatherguid unchanged. A head without its own guid gives
	 * its father guid; a head with a guid gives that guid.
	 */
	private void ziSetFatherGuid() {
		if (mOrders.size() > 0) {
			int i = mOrders.size() - 1, p = 0, temp = 1, tt = -1;
			while (temp != 0) {
				for (int k = i; k > -1; k--) {
					p++;
					if (mOrders.get(k).getIsdinner() == 1) {
						tt = k;
						temp = 0;
						break;
					} else {
						if (p > mOrders.size()) {
							temp = 0;
							break;
						}
					}
				}
			}
			if (tt != -1) {
				if (StringUtils.isEmpty(mOrders.get(tt).getGuid())) {				
					lastfatherguid = mOrders.get(tt).getFatherguid();
				} else {
					lastfatherguid = mOrders.get(tt).getGuid();
					
				}
			
			}
		}
	}

	/**
	 * Stamps every line added here the same way and merges repeats. Sauce text, if any, is first
	 * parsed into the line's sauce data.
	 */
	private void mordersAdd(Order menu) {
		//判断是否有添加调味汁
		if (!StringUtils.isEmpty(menu.getAddSauceEn()) || !StringUtils.isEmpty(menu.getAddSauceZh())) {
			menu.StringToSacue();
		}
		menu.setCrid("000000");

		menu.setGuestNum(mGuestNum);
		menu.setCalcprice(1);
		menu.setBillusrid("");
		menu.setBillusrname("");
		menu.setIsonkitchen(0);
		// A fresh positionGuid identifies this line; the cancel path of the edit result finds the
		// line to remove by it.
		menu.setPositionGuid(UUID.randomUUID().toString());
		// Guest state marks the line as added on this screen; goback's delete-all removes only
		// such lines.
		menu.setGuestState(true);
		// An existing temporary line with the same menu guid gets qty + 1 instead of a second
		// line, so 2 becomes 3.
		Order order = getRepeatOrder(menu);
		if (order == null) {
			mOrders.add(menu);
		} else {
			double qty = order.getQty();
			qty = NubmerUtils.add(qty, 1).doubleValue();
			order.setQty(qty);
		}
		UPdateList();
	}

	/**
	 * Scans the whole list and keeps the last temporary line with the same menu guid, or null when
	 * none matches.
	 */
	private Order getRepeatOrder(Order newMenu) {
		Order order = null;
		String newMenuguid = newMenu.getMenuguid();
		for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
			Order tmpOrder = iter.next();
			if (newMenuguid.equals(tmpOrder.getMenuguid()) && tmpOrder.isTmp) {
				order = tmpOrder;
			}
		}
		return order;
	}

	private void mordersRemove(Order menu) {
		mOrders.remove(menu);
	}

	/**
	 * Returns the last temporary, unfired line for the item. When none matches, it returns a new
	 * Order that is not in mOrders, so changes to it do not appear in the list.
	 */
	private Order getOrderByMenux(Menux menux) {
		Order order = null;
		for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
			Order tmpOrder = iter.next();
			if (tmpOrder.getMenuguid().equals(menux.getMenuguid())
					&& tmpOrder.isTmp && !tmpOrder.isFired()) {
				order = tmpOrder;
			}
		}
		if (order == null) {
			order = new Order();
		}
		return order;
	}

	/**
	 * True if any temporary line has the item's menu guid; unlike getOrderByMenux, it does not
	 * skip fired lines.
	 */
	private boolean hasOrderByMenux(Menux menux) {
		boolean hasIt = false;
		for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
			Order tmpOrder = iter.next();
			if (tmpOrder.getMenuguid().equals(menux.getMenuguid())
					&& tmpOrder.isTmp) {
				hasIt = true;
			}
		}
		return hasIt;
	}
	
	/**
	 * Counts the lines whose father guid equals fg and removes k - 1 lines at deposition. Each
	 * removal shifts the next line into that index, so the members must follow one another from
	 * there. SetDin becomes 0, so the next item tap only shows the set-dinner toast.
	 */
	private void deledinner(String fg,int deposition)
	{
		int k=0,i=0;
		int size=mOrders.size();
		for(i=0;i<size;i++)
		{
			if(!"".equals(StringUtils.ifNull(mOrders.get(i).getFatherguid(), ""))
					&& mOrders.get(i).getFatherguid().equals(fg))
			{
				k++;
			}
		}
		for(i=0;i<k-1;i++)
		{
			mOrders.remove(deposition);
		}
		
		SetDin=0;
	}

	/**
	 * Request 31; a result code of 32 brings back the item with its chosen option and sauce.
	 */
	private void tositemlist(Menux sitemmenux) {
		Intent intent = new Intent(this, SitemlistActivity.class);// 设置ACTIVITY的转换
		Bundle bundle = new Bundle();// 创建BUNDLE;
		bundle.putParcelable("menux", sitemmenux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 31);
	}

	/**
	 * Adds the item with the option chosen in the gallery. The option text is appended to both
	 * names, allprice is price times qty, and sortid moves on by a full hundred from its current
	 * value, so 310 becomes 410.
	 */
	private void addOptnMenux(Menux menux) {
		Order newOrder = Order.fromMenux(menux,true);
		newOrder.setDesen(newOrder.getDesen() + menux.getTmp_optnEn());
		newOrder.setDesch(newOrder.getDesch() + menux.getTmp_optnCh());
		double allprice=newOrder.getPrice()*newOrder.getQty();
		newOrder.setAllprice(allprice);	
		newOrder.setDishes(1);
		newOrder.isTmp=true;
		newOrder.setFatherguid("");
		sortid = sortid + 100;
		newOrder.setSortID(sortid);
		mordersAdd(newOrder);
	}

	/**
	 * Request 33; result 34 returns one picked set member, which is added with the current set's
	 * father guid.
	 */
	private void toDinnerlist(Menux sitemmenux) {
		Intent intent = new Intent(this, DinnerlistActivity.class);// 设置ACTIVITY的转换
		Bundle bundle = new Bundle();// 创建BUNDLE;
		bundle.putParcelable("menux", sitemmenux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 33);
	}

	/**
	 * Request 1 for EditOrderActivity. The "new" extra marks the line as just added, so a cancel
	 * in the editor removes it.
	 */
	private void editNewOrder() {
		Intent intent = new Intent(this, EditOrderActivity.class);
		intent.putExtra("order", mOrderToModify);
		intent.putExtra("isFired", mOrderToModify.isFired());
		intent.putExtra("isGetChecked", mOrderToModify.isGetChecked());
		intent.putExtra("new", "new");
		startActivityForResult(intent, 1);
	}

	/**
	 * Request 7. mOrderToModify and the DiApplication cached order both point at the line being
	 * edited, and the result branch reads mOrderToModify.
	 */
	private void editSauce(Order order) {
		Intent intent = new Intent(this, EditSauceActivity.class);
		mOrderToModify = order;
		DiApplication.setCachedCurrentOrder(order);
		intent.putExtra("order", order);
		intent.putExtra("isBatch", false);
		startActivityForResult(intent, 7);
	}

	/**
	 * Dispatches on pairs of request and result codes: 31/32 option pick, 33/34 set member pick,
	 * 1/2 line edit, 7/8 sauce edit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The option pick becomes a temporary line with no father guid, with its sauce strings
		// copied over and a sortid a hundred on.
		if (requestCode == 31 && resultCode == 32) {
			Bundle extras = new Bundle();
			extras = data.getExtras();
			Menux sstmenux = extras.getParcelable("menux");
			Order menus = Order.fromMenux(sstmenux,true);
			menus.setAddSauceEn(sstmenux.getSauceEn());
			menus.setAddSauceZh(sstmenux.getSauceCh());
			double allprice=menus.getPrice()*menus.getQty();
			menus.setAllprice(allprice);	
			menus.setDishes(1);
			menus.isTmp=true;
			menus.setFatherguid("");
			sortid=sortid+100;
			menus.setSortID(sortid);
			mordersAdd(menus);
		} else if (requestCode == 33 && resultCode == 34) {
			Bundle extras = new Bundle();
			extras = data.getExtras();
			Menux sstmenux = extras.getParcelable("menux");
			Order menus = Order.fromMenux(sstmenux,true);
			menus.setFatherguid(lastfatherguid);
			sortid=sortid+10;
			menus.setSortID(sortid);
			menus.isTmp=true;
			Log.v("dinnerout_order", menus.toString());
			mordersAdd(menus);
		} else if (requestCode == 1 && resultCode == 2) {
			String cancelAction = data.getStringExtra("ifCancel");
			String positionGuid = data.getStringExtra("positionGuid");
			String isNewTag = data.getStringExtra("new");

			// A cancel from the editor removes the line only when it was new, found by its
			// positionGuid; any other cancel leaves the list as it is. Both return before the
			// update below.
			if (cancelAction != null) {
				if (!StringUtils.isEmpty(isNewTag)
						&& cancelAction.equals("cancel")) {
					int k = mOrders.size();
					for (int i = 0; i < k; i++) {
						if (mOrders.get(i).getPositionGuid()
								.equals(positionGuid)) {
							// For a set dinner, deledinner drops k - 1 members at i and this
							// removes the last one. Any other line is removed at i.
							if(mOrders.get(i).getIsdinner()==1)
							{
								String fatherguid =mOrders.get(i).getFatherguid();
								int position=i;
								deledinner(fatherguid,position);
								mOrders.remove(i);
								break;
							}
							else{
								mOrders.remove(i);
								break;
								}
							
						}
					}
					return;
				}
				return;
			}
			// Otherwise the editor's price, qty and tax are written into mOrderToModify, and flags
			// tell the task what changed. Example: qty 3 edited to 1 sets isLessQty with lessqty 2
			// and the reason, while 1 edited to 3 sets isAddQty.
			Order order = mOrderToModify;
			double newPrice = data.getDoubleExtra("price", 0);
			double newQty = data.getDoubleExtra("qty", 0);
			UpdateOrder updateOrder = new UpdateOrder();
			
			if (newQty < order.getQty()) {
				updateOrder.isLessQty = true;
				updateOrder.lessqty = order.getQty() - newQty;
				updateOrder.reasonId = data.getStringExtra("reasonId");
				updateOrder.reason = data.getStringExtra("reason");
			} else if (newQty > order.getQty()) {
				updateOrder.isAddQty = true;
			}
			if (newPrice != order.getPrice()) {
				updateOrder.isUpdatePrice = true;
			}
			order.setPrice(newPrice);
			order.setQty(newQty);
			order.setAllprice(order.getPrice() * order.getQty());	
			order.setTaxmv(data.getDoubleExtra("tax", 0));
			order.setTax(data.getIntExtra("hasTax", 0));
			updateOrder.order = order;

			new UpdateMenuQtyAndPriceTask().execute(updateOrder);
		} else if (requestCode == 7 && resultCode == 8) {
			// A cancelled sauce edit changes nothing; otherwise editSauceByOrder decides whether
			// the order list or the gallery item is refreshed.
			String sauce = data.getStringExtra("sauce");
			boolean isBatch = data.getBooleanExtra("isBatch", false);
			String action = data.getStringExtra("action");
			action = action == null ? "" : action;

			if (action.equals("cancel")) {
				return;
			}
			Order order = mOrderToModify;
			// An edit from an order row changed the line in place, so only a redraw is needed. An
			// edit from the gallery used an order built from the item, so its sauce strings are
			// copied onto the item.
			if (editSauceByOrder) {
				OrderListAdapter ol= (OrderListAdapter) OrderListView.getAdapter();
				ol.notifyDataSetChanged();
			} else {
				order.SauceToString();
				mMneuxToModify.setSauceEn(order.getAddSauceEn());
				mMneuxToModify.setSauceCh(order.getAddSauceZh());
				galleryAdapter2.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Saves the lines. With a table it returns result 58 to the caller; without one, it fetches
	 * floor data and asks for a table with DIALOG_SELECT_TABLES. super.onBackPressed() skips the override
	 * below, which would call toBill() again.
	 */
	private void toBill() {
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		if (!StringUtils.isEmpty(tableNo)) {
			Intent i = new Intent();
			setResult(58, i);
			super.onBackPressed();
		} else {
			new DownloadFloorDataTask().execute(null, null, null);
		}

	}

	/**
	 * With no lines, the screen is left at once without saving; otherwise a two-button dialog asks
	 * what to do with the lines.
	 */
	private void goback() {
		if (mOrders.size() <= 0) {
			super.onBackPressed();
		} else {
			final YesNoDialogUtils ynUtils = new YesNoDialogUtils(this);
			ynUtils.setContent(getString(R.string.guest_view_delete_order_txt));
			ynUtils.setDialogRightButtonTxt(getString(R.string.save_and_call_server));
			ynUtils.setDialogLeftButtonTxt(getString(R.string.delete_all));
			ynUtils.show();

			// The yes handler only shows the call-waiter toast and closes the dialog. The no
			// handler removes every line with guest state and then calls onBackPressed, which,
			// with no user id, comes back here and leaves once the list is empty.
			ynUtils.setDialogclickListener(new YesNoDialogUtils.onDialogClickListener() {
				@Override
				public void onYesclickListener(View view, Dialog dialog) {
					ToastUtils.showLong(getApplicationContext(),
							R.string.guest_view_call_waiter_txt);
					dialog.dismiss();
				}

				@Override
				public void onNoclickListener(View view, Dialog dialog) {
					for (Iterator<Order> iter = mOrders.listIterator(); iter.hasNext();) {
						Order order = iter.next();
						if (order.isGuestState()) {
							iter.remove();
						}
					}
					dialog.dismiss();
					onBackPressed();
				}
			});
		
		}

	}

	/**
	 * Back leaves through goback when no user id is logged in, and through toBill, which saves the
	 * lines, when one is.
	 */
	@Override
	public void onBackPressed() {
		if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
			goback();
		} else {
			toBill();
		}

	}

	/**
	 * Category list rows: one button per category, whose id is its position and whose tag is its
	 * Catx.
	 */
	public class CatxAdapter extends BaseAdapter {
		private Context context;
		private String imgPath;
		private List<Catx> mCatx;

		public CatxAdapter(Context context, List<Catx> catxs) {
			this.context = context;
			this.mCatx = catxs;
		}

		public int getCount() {
			return mCatx.size();
		}

		public Object getItem(int position) {
			return mCatx.get(position);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h2 = null;
			View view = convertView;
			if (view == null) {
				h2 = new Holder();
				h2.ly = new LinearLayout(context);

				h2.btn = new Button(context);
				h2.btn.setBackgroundResource(R.drawable.catx_btn_0_normol);
				h2.btn.setSingleLine(true);
				h2.btn.setTextSize(18);
				h2.btn.setTypeface(null, Typeface.BOLD);
				h2.btn.setGravity(Gravity.CENTER);
				h2.btn.setPadding(2, 2, 2, 2);
				h2.btn.setHeight(55);
				
				h2.btn.setTextColor(Color.BLACK);
				// A tap stores the button id as the chosen position, loads that category, moves
				// the content flipper off child 0 if needed, and redraws the list so the highlight
				// moves.
				h2.btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mCatxselectPosition = v.getId();
						onCatxClick(v);

						if (ContentFlipper.getDisplayedChild() == 0) {
							ContentFlipper.showNext();
						}

						ListView mCatxLv = (ListView) mCatxFlipper
								.getCurrentView()
								.findViewById(mCatxFlipper.getDisplayedChild());
						CatxAdapter catxAdapter = (CatxAdapter) mCatxLv
								.getAdapter();
						catxAdapter.notifyDataSetChanged();
					}
				});

				h2.ly.addView(h2.btn, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				view = h2.ly;
				view.setTag(h2);
			} else {
				h2 = (Holder) view.getTag();
			}

			String prefCatxName = "";
			// The button text follows the current language pref on each bind, so a rebuild after
			// ResetLang shows the other language.
			if ("1".equalsIgnoreCase(DiApplication.getPrefMenuLang())) {
				prefCatxName = mCatx.get(position).prefEn();
			} else {
				prefCatxName = mCatx.get(position).prefCh();
			}

			h2.btn.setText(prefCatxName);
			h2.btn.setId(position);
			h2.btn.setTag(mCatx.get(position));
			

			// Recycled rows are reset both ways; otherwise a reused button could keep the
			// highlight of another row.
			if (mCatxselectPosition == position) {
				h2.btn.setBackgroundResource(R.drawable.button_reg_select);
				h2.btn.setTextColor(Color.WHITE);
			}else{
				h2.btn.setBackgroundResource(R.drawable.catx_btn_0_normol);
				h2.btn.setTextColor(getResources().getColor(R.color.green_blue));
			}

			return view;
		}

		private class Holder {
			private LinearLayout ly;
			private Button btn;
		}

	}

	/**
	 * Grid cells for the current page: an image, a code, the name with its price, a checkbox that
	 * adds or removes the item's line, and plus and minus buttons for its quantity.
	 */
	public class MenuxAdapter extends BaseAdapter {
		private Context context;
		private String imgPath;
		private Drawable drawable = null;
		private List<Menux> mData;
		private LayoutInflater mInflater;
		public ImageLoader2 imageLoader;

		public MenuxAdapter(Context context, List<Menux> resultList) {
			this.context = context;
			mData = resultList;
			mInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			imgPath = downloadPath
					.returnPicDownloadPath(getApplicationContext());
			// Each adapter has its own ImageLoader2, which destoryBitmaps and onDestroy clear and
			// stop.
			imageLoader = new ImageLoader2(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public Map<String, Object> getListDataByMap(int position) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("list", mData);
			map.put("int", position);
			return map;
		}

		public List<Menux> getListData() {
			return mData;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			Menux menux = mData.get(position);

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.guest_self_help_layout_menux_item, null);

				holder = new Holder();
				holder.price = (TextView) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_price);
				holder.code = (TextView) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_code);
				holder.addBtn = (CheckBox) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_add);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_text);
				holder.image = (ImageView) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_image);
				holder.txtQty = (TextView) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_qty);
				holder.qtyAdd = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_qty_add);
				holder.qtySub = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_qty_sub);

				holder.qtyLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.guest_self_help_layout_menux_item_qty_layout);

				// Plus adds 1 to the item's temporary, unfired line and writes the new number into
				// the cell before the full refresh.
				holder.qtyAdd.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Menux menux = (Menux) v.getTag();
						Order order = getOrderByMenux(menux);
						double qty = order.getQty();
						qty = NubmerUtils.add(qty, 1).doubleValue();
						order.setQty(qty);
						View parent = (View) v.getParent();
						TextView qtyTxt = (TextView) parent
								.findViewById(R.id.guest_self_help_layout_menux_item_qty);
						qtyTxt.setText(StringUtils.formatv("#0.##", qty));
						UPdateList();
						updateBillViewBar();
					}
				});

				holder.qtySub.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Menux menux = (Menux) v.getTag();
						Order order = getOrderByMenux(menux);
						double qty = order.getQty();
						// Minus stops at 1; taking a line away is done by unticking the checkbox.
						if (qty <= 1) {
							return;
						}
						qty = NubmerUtils.sub(qty, 1).doubleValue();
						order.setQty(qty);
						UPdateList();

						View parent = (View) v.getParent();
						TextView qtyTxt = (TextView) parent
								.findViewById(R.id.guest_self_help_layout_menux_item_qty);
						qtyTxt.setText(StringUtils.formatv("#0.##", qty));

						updateBillViewBar();
					}
				});

				// Ticking sends the item through onMenuClick, which can add a line, merge it into
				// another or open the option picker. Unticking removes the item's line and hides
				// the quantity row.
				holder.addBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						CheckBox chk = (CheckBox) v;
						Menux menux = (Menux) v.getTag();

						if (chk.isChecked()) {
							onMenuClick(menux);
						} else {
							mordersRemove(getOrderByMenux(menux));

							View parent = (View) v.getParent().getParent(); // 最外层的父元素
							LinearLayout qtyLayout = (LinearLayout) parent
									.findViewById(R.id.guest_self_help_layout_menux_item_qty_layout);
							qtyLayout.setVisibility(View.GONE);
							UPdateList();

						}
						updateBillViewBar();
					}
				});

				// The image tag is the cell position within the page. num*6 plus that position
				// indexes mMenuxs, and the picture flipper moves on to the full-size gallery.
				holder.image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						int price = (Integer) v.getTag();
							showBigPicture(mMenuxs, num*6+price);
							pictureGalleryViewFlipper.showNext();
						
					}
				});
				
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// The image height in pixels is dpH / 2.5 × density, rounded by adding 0.5: 800 and
			// 1.5 give 480.5, stored as 480.
			android.widget.RelativeLayout.LayoutParams  p=new RelativeLayout.LayoutParams(holder.image.getLayoutParams().width,(int) (myScreenInfo.dpH / 2.5 * myScreenInfo.density
					+ 0.5));
			holder.image.setLayoutParams(p);

			holder.addBtn.setTag(menux);
			holder.qtySub.setTag(menux);
			holder.qtyAdd.setTag(menux);
			holder.image.setTag(position);

			// Without a short code, the cell shows its one-based position on the page.
			String itemCode = menux.getJianpin();
			if (StringUtils.isEmpty(itemCode)) {
				itemCode = "" + (position + 1);
			}
			holder.code.setText(itemCode);

			// The quantity row and the tick follow whether the list holds a temporary line for the
			// item.
			boolean hasOrderByMenux = hasOrderByMenux(menux);
			if (hasOrderByMenux) {
				Order order = getOrderByMenux(menux);
				// 更新qty
				holder.txtQty.setText(StringUtils.formatv("#0.##",order.getQty()));
				holder.qtyLinearLayout.setVisibility(View.VISIBLE);
			} else {
				holder.qtyLinearLayout.setVisibility(View.GONE);
			}
			holder.addBtn.setChecked(hasOrderByMenux);
			int optn = menux.getOptn();

			// Items with options show the first two option labels in the current language, with
			// "..." when there are three or more.
			if (optn > 0) {
				if ("1".equals(DiApplication.getPrefMenuLang())) {
					if (optn < 3) {
						holder.price.setText(menux.getE1() + "/"
								+ menux.getE2());
					}	else {
						holder.price.setText(menux.getE1() + "/"
								+ menux.getE2() + "...");
					}
				} else {
					if (optn < 3) {
						holder.price.setText(menux.getC1() + "/"
								+ menux.getC2());
					}else {
						holder.price.setText(menux.getC1() + "/"
								+ menux.getC2() + "...");
					}
				}
			} else {
				holder.price.setText(StringUtils.DefaultCurrencyUnit()+ StringUtils.formatv("#0.00", menux.getPrice()));
			}
			imageLoader.DisplayImage(menux, GuestSelfHelpActivity.this, holder.image);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.txtName.setText("(" + holder.code.getText() + ")"
					+ DiApplication.prefMenuName(menux) + " "
					+ holder.price.getText());
			// Items described "XNEXTX" take a grid slot but are hidden.
			if (menux.getDesen().equals("XNEXTX")) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}

		class Holder {
			private TextView price;
			private TextView txtName;
			private TextView code;
			private TextView txtQty;
			private CheckBox addBtn;
			private ImageView image;
			private ImageButton qtyAdd;
			private ImageButton qtySub;
			private LinearLayout qtyLinearLayout;
		}
	}

	/**
	 * Rows read mOrders directly by position, so a new adapter or a notify is needed after the
	 * list changes.
	 */
	public class OrderListAdapter extends BaseAdapter {

		private boolean isClick = true;
		private Context context;
		private TextView txt;
		private LayoutInflater mInflater;

		public OrderListAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mOrders.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			View view = convertView;
			if (view == null) {

				view = mInflater.inflate(
						R.layout.guest_self_help_order_list_item, null);

				holder = new Holder();
				holder.btn_add = (ImageButton) view
						.findViewById(R.id.guest_self_help_order_list_item_add);
				holder.btn_delete = (ImageButton) view
						.findViewById(R.id.guest_self_help_order_list_item_delete);
				holder.desen = (TextView) view
						.findViewById(R.id.guest_self_help_order_list_item_desen);
				holder.btn_sauce = (ImageButton) view
						.findViewById(R.id.guest_self_help_order_list_item_sauce);
				holder.price = (TextView) view
						.findViewById(R.id.guest_self_help_order_list_item_price);
				holder.qty = (TextView) view
						.findViewById(R.id.guest_self_help_order_list_item_qty);
				holder.sauce_txt = (TextView) view
						.findViewById(R.id.guest_self_help_order_list_item_sacue_txt2);

				// Minus lowers qty by 1. At zero, the line is removed and a new adapter is set;
				// otherwise only this row's qty and price text change. Totals are redrawn either
				// way.
				holder.btn_delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Order order = (Order) v.getTag();
						View parent = (View) v.getParent();

						double qty = order.getQty();
						qty = NubmerUtils.sub(qty, 1.0).doubleValue();
						order.setQty(qty);
						if (order.getQty() <= 0.0) {
							mordersRemove(order);
							OrderListView.setAdapter(new OrderListAdapter(
									GuestSelfHelpActivity.this));
						} else {
							TextView num = (TextView) parent
									.findViewById(R.id.guest_self_help_order_list_item_qty);
							num.setText(StringUtils.formatv("#0.##",qty));
							order.setAllprice(NubmerUtils.mul(order.getQty(),
									order.getPrice()));
							TextView allprice = (TextView) parent
									.findViewById(R.id.guest_self_help_order_list_item_price);
							allprice.setText(order.getAllprice() + "");
						}
						updateTotalPrice();
					}
				});

				// Plus raises qty by 1 and updates this row in place: qty 2 at 4.50 becomes 3,
				// with price 13.5.
				holder.btn_add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						View parent = (View) v.getParent();

						Order order = (Order) v.getTag();

						double qty = order.getQty();
						qty = NubmerUtils.add(qty, 1.0).doubleValue();
						order.setQty(qty);

						TextView num = (TextView) parent
								.findViewById(R.id.guest_self_help_order_list_item_qty);
						num.setText(StringUtils.formatv("#0.##",qty));

						order.setAllprice(NubmerUtils.mul(order.getQty(),
								order.getPrice()));
						TextView allprice = (TextView) parent
								.findViewById(R.id.guest_self_help_order_list_item_price);
						allprice.setText(order.getAllprice() + "");
						parent.invalidate();
						updateTotalPrice();
					}
				});

				holder.btn_sauce.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Order order = (Order) v.getTag();
						editSauceByOrder = true;
						editSauce(order);

					}
				});

				view.setTag(holder);

			} else {
				holder = (Holder) view.getTag();
			}

			// 更新列表内容
			Order order = mOrders.get(position);

			holder.btn_delete.setTag(order);
			holder.btn_add.setTag(order);
			holder.btn_sauce.setTag(order);

			// Lines for which isNotTmp() is true get no add, delete or sauce buttons, so they can
			// only be read here.
			if (order.isNotTmp()) {
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.btn_add.setVisibility(View.INVISIBLE);
				holder.btn_sauce.setVisibility(View.INVISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_add.setVisibility(View.VISIBLE);
				holder.btn_sauce.setVisibility(View.VISIBLE);
			}

			if (order.hasSauce()) {
				holder.sauce_txt.setVisibility(View.VISIBLE);
				String sausname = DiApplication.prefSauceName(order);

				holder.sauce_txt.setText(sausname);
			} else {
				holder.sauce_txt.setVisibility(View.GONE);
			}

			// The row price is qty times price to two decimals, computed afresh instead of read
			// from allprice.
			holder.price.setText(StringUtils.formatv("#0.00", NubmerUtils.mul(order.getQty(), order.getPrice())));
			holder.qty.setText(StringUtils.formatv("#0.##",order.getQty()));

			if (yuy) {
				holder.desen.setText(StringUtils.ifNull(order.getDesen(),
						order.getDesch()));
			} else {
				holder.desen.setText(StringUtils.ifNull(order.getDesch(),
						order.getDesen()));
			}
			return view;
		}

		public class Holder {
			private ImageButton btn_add;
			private ImageButton btn_delete;
			private ImageButton btn_sauce;
			private TextView desen;
			private TextView desch;
			private TextView price;
			private TextView qty;
			private TextView info;
			private ImageView cancel;
			private TextView sauce_txt;
		}
	}

	/**
	 * Loads the table's current order from the server on a background thread and takes the floor
	 * from its first line. A TcpException is only logged, and the list is still redrawn
	 * afterwards.
	 */
	private class FindOrderListDataTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String tableOrderId = DbService.getTableCurrOrderID(tableNo);
				mOrders = OrderDao.findById(tableOrderId);
				if (mOrders != null && mOrders.size() > 0) {
					floorNum = mOrders.get(0).getFloorid();
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			UPdateList();
		}
	}

	/**
	 * Downloads stock quantities with MenuxDao.findMenuQty and writes them through its own
	 * MenuxCatxOpenHelper, closed in finally. A network failure is logged, and the category list
	 * is rebuilt in either case.
	 */
	private class UpdateMenuxDataTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				List<Menux> menuxs = new ArrayList<Menux>();
				menuxs = MenuxDao.findMenuQty("50");
				MenuxCatxOpenHelper helper = new MenuxCatxOpenHelper(getApplicationContext());
				try {
					if (menuxs.size() > 0) {
						helper.updateMenuxQty(menuxs);
					}
				} finally {
					helper.close();
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			UpdateMenuxAndImage();
		}
	}

	/**
	 * Writes one changed line. For a price, added qty or name change, saved lines first get a
	 * local update, and a server update when connected. Then, for a lowered qty only, unfired and
	 * unchecked lines are updated, or voided and deleted. Fired or checked lines also send cancel
	 * records to the server and the kitchen printer when connected.
	 */
	private class UpdateMenuQtyAndPriceTask extends
			AsyncTask<UpdateOrder, Void, Order> {
		/**
		 * Runs off the UI thread. reducedQty is the quantity already written to the
		 * order. Any exception returns null, and onPostExecute then skips the refresh.
		 */
		@Override
		protected Order doInBackground(UpdateOrder... params) {
			UpdateOrder updateOrder = params[0];
			Order order = updateOrder.order;
			double qty = order.getQty();
			try {
				double reducedQty = qty;
				if (order.isNotTmp()) {
					Log.v("isupdatw", "isprice");
					if (updateOrder.isUpdatePrice || updateOrder.isAddQty
							|| updateOrder.isUpdateDesen) {
						bDb.updateMenuQtyAndPrice(order.getGuid(),
								order.getMenuguid(), order.getId(),
								"" + order.getQty(), "" + order.getPrice(),
								"" + order.getAllprice(), "0",
								"" + order.getTax(), "" + order.getTax(),
								"" + order.getDesen(), "" + order.getDesch(),
								"" + order.getKitdes(), order.getUnit0(),
								order.getRate0());
						if (DiSettings.Auto_Connect_Server) {
							sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(
									order.getGuid(), order.getMenuguid(),
									order.getId(), order.getQty(),
									order.getPrice(), order.getAllprice(), 0.0,
									order.getTaxmv(), order.getTax()));
							if (updateOrder.isUpdateDesen) {
								OrderDao.setUpdateOrderDesen(order.getDesen(),
										order.getDesch(), order.getKitdes(),
										order.getGuid());
							}
						}
					}
				}
				// Anything but a lowered qty ends here.
				if (!updateOrder.isLessQty) {
					return order;
				}
				if (!order.isFired() && !order.isGetChecked()) {
					Log.v("locat", "" + order.getLocation());
					if (order.isNotTmp()) {
						// An unfired, unchecked saved line still above zero only has its new qty
						// sent, and only with a server connection.
						if (order.getQty() > 0.0) {
							if (DiSettings.Auto_Connect_Server) {
								DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(), order.getMenuguid(),
										order.getId(), reducedQty,
										order.getAllprice());
								return order;
							}
						} else {
							// At zero the line is voided. When currOrderId has no "X", invoice
							// void records are written, plus detail voids for lines with "R" in
							// their kitchen-print flag or an isonkitchen of 10 or more, before the
							// row is deleted; otherwise the row is just deleted.
							if (currOrderId.toUpperCase().indexOf("X") == -1) {
								order.setDrawerid(DiSettings.set_pos_id);
								order.setRegid(DiSettings.set_drawer_id);
								bDb.addOrderTobillinvoice_void(order,
										updateOrder.reasonId, updateOrder.reason);
								if (StringUtils.ifNull(order.getIskitprint(), "")
										.contains("R")
										|| order.getIsonkitchen() >= 10) {
									order.setDrawerid(DiSettings.set_pos_id);
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderToBilldetail_void(order,
											updateOrder.reasonId,
											updateOrder.reason);
								}
								bDb.delOrder(order.getGuid(), order.getMenuguid());
							} else {
								bDb.delOrder(order.getGuid(), order.getMenuguid());
							}
							if (DiSettings.Auto_Connect_Server) {
								DbService.setCancelChoiceMenu(order.getId(),
										order.getGuid());
							}
						}
					}
					return order;
				}
				// When connected, fired or checked saved lines send the reduction with its reason
				// to the server, record the reason locally and print a cancel slip before the qty
				// update or cancel. At zero they are voided and deleted locally, as above.
				if (order.isNotTmp()) {
					if (DiSettings.Auto_Connect_Server) {
						DbService.setCancelItemQtyLess(order.getId(),
								updateOrder.reasonId, updateOrder.lessqty,
								order.getGuid());
						bDb.updateDeleteReason(order.getId(),
								updateOrder.reasonId, updateOrder.lessqty,
								order.getGuid());
						DbService.setCancelItemToKitchenPrinter(tableNo,
								order.getId(), order.getGuid(),
								order.getDesen(), "" + updateOrder.lessqty,
								order.getLocation(), updateOrder.reason);
						if (order.getQty() > 0.0) {
							DbService.setUpdateMenuQtyAndPrice(order.getGuid(),
									order.getMenuguid(), order.getId(),
									reducedQty, order.getAllprice());
						} else {
							DbService.setCancelChoiceMenu(order.getId(),
									order.getGuid());
						}
					}
					if (order.isNotTmp() && !(order.getQty() > 0.0)) {
						if (currOrderId.toUpperCase().indexOf("X") == -1) {
							order.setDrawerid(StringUtils.ifNull(
									DiSettings.set_pos_id, "1"));
							order.setRegid(DiSettings.set_drawer_id);
							bDb.addOrderTobillinvoice_void(order,
									updateOrder.reasonId, updateOrder.reason);
							if (StringUtils.ifNull(order.getIskitprint(), "")
									.contains("R")
									|| order.getIsonkitchen() >= 10) {
								bDb.addOrderToBilldetail_void(order,
										updateOrder.reasonId, updateOrder.reason);
							}
							bDb.delOrder(order.getGuid(), order.getMenuguid());
						} else {
							bDb.delOrder(order.getGuid(), order.getMenuguid());
						}
					}
				}
				return order;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Runs only on success. When the edited line is a set-dinner head whose qty fell below 1,
		 * a saved head first takes its own guid as father guid, and deledinner removes its members
		 * before the list is redrawn.
		 */
		@Override
		protected void onPostExecute(Order result) {
			if (result != null) {
				if (mOrderToModify.getIsdinner() == 1
						&& mOrderToModify.getQty() < 1.0) {
					if (!StringUtils.isEmpty(mOrderToModify.getGuid())) {
						mOrderToModify.setFatherguid(mOrderToModify.getGuid());
					}
					deledinner(StringUtils.ifNull(mOrderToModify.getGuid(),
							mOrderToModify.getFatherguid()),
							mOrderToModify.position);
				}
				UPdateList();
			}
		}
	}

	/**
	 * Refreshes table status and floors only when a server connection is on, then always opens the
	 * table picker; its answer arrives in doPositiveClick.
	 */
	private class DownloadFloorDataTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... arg0) {
			Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "已经进下载线程");

			if (!DiSettings.Auto_Connect_Server) {
				return true;
			}

			DiApplication.setRefreshTableStatus();
			DiApplication.getFloors();
			Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "floor data from network");
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Bundle bundle = new Bundle();
			String title = "";
			bundle.putString("title", title);
			showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES, bundle);
		}

	}

	/**
	 * Locks the picked table. The params are floor, table, status, an empty string and tab
	 * control, and all five are joined into the success result.
	 */
	private class LockTableTask extends
			AsyncTask<String, String, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				publishProgress(getString(R.string.title_download_update));
				if (DiSettings.Auto_Connect_Server) {
					// 每隔一个小时从服务器读取参数
					long curr_time = System.currentTimeMillis();
					// Server job parameters are read again when more than an hour has passed: 3601
					// seconds since the last request triggers a read, 3600 does not.
					if((curr_time - DiSettings.lastRequestJobFromTime) / 1000 > 3600){
						DbService.getServerJobFrom(getApplicationContext());
					}
					publishProgress(getString(R.string.lock_table_dialog));

					TableDao.setBeginLockTable(params[0], params[1]);
				}
			} catch (TcpException e) {
				// Failure results carry the message and, when present, the exception data as
				// "data,data2". onPostExecute shows the first field with the table-locked message.
				if (e.data == null) {
					return new BasicCallResult(e.getLocalizedMessage(), false, null);
				}
				return new BasicCallResult(e.getLocalizedMessage(), false,
						e.data + "," + e.data2);
			}
			return new BasicCallResult(params[0] + " , " + params[1] + " , "
					+ params[2] + " , " + params[3] + " , " + params[4], true);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (mProgressDialog != null) {
				mProgressDialog.setMessage(values[0]);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// On success the screen is left for the station screen with the locked table.
			if (result.ok) {

				exitGuestSelfHelpActivity();

			} else {
				if (result.data == null) {
					ToastUtils
							.showFailure(
									getApplicationContext(),
									getString(R.string.msg_network_err_please_try_again)
											+ "\n" + result.message);
				} else {
					String data[] = result.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), data[0]
							+ " " + getString(R.string.msg_tableislocked));
				}

			}
		}
	}

	/**
	 * Saves the lines for the floor and table and starts the station screen with the table, floor
	 * and guestself flag. It finishes through super.onBackPressed(), so the override's
	 * goback/toBill path is skipped.
	 */
	private void exitGuestSelfHelpActivity() {
		Intent intent = getStationClass(this);

		DiApplication.saveOrders(floorNum, tableNo, mOrders);

		intent.putExtra("tabid", tableNo);
		intent.putExtra("floorId", floorNum);
		intent.putExtra("guestself", true);
		startActivity(intent);
		super.onBackPressed();
	}

	@Override
	public void doPositiveClick(int type, Bundle bundle) {
		switch (type) {
		// DIALOG_SELECT_TABLES returns the chosen table. In guest self-help mode with a guest table set, the
		// activity exits at once; otherwise the table is locked first.
		case DialogUtil.DIALOG_SELECT_TABLES:
			Table table = (Table) bundle.getParcelable("table");
			floorNum = table.getFloorid();
			tableNo = table.getTabid();
			// The wait dialog opens before either branch; LockTableTask dismisses it when the lock
			// finishes.
			showProgressDialog();
			if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				exitGuestSelfHelpActivity();
			} else {
				new LockTableTask().execute(floorNum,
						tableNo, table.getTablestatus(), "",
						table.gettabControl());
			}
			break;
		// DIALOG_LOGIN is the login prompt. The password is hashed with MD5 before both lookups, and
		// tmpType must be present. The helper is closed whether or not the login matches.
		case DialogUtil.DIALOG_LOGIN: {
			String user_id = bundle.getString("userId");
			String pwd = bundle.getString("passWord");
			String openType = bundle.getString("tmpType");
			InformationLoginOpenHelper iloh = new InformationLoginOpenHelper(getApplicationContext());
			if (iloh.findLogin(user_id, StringUtils.getMD5String(StringUtils.ifNull(pwd, ""))).size() > 0) {
				DiApplication.setLogin(iloh.findByUsridPassword(user_id, StringUtils.getMD5String(StringUtils.ifNull(pwd, ""))));
				// After a matching login, "guest_tobill" saves and bills through toBill, and
				// "guest_back" leaves through super.onBackPressed() without saving.
				if (openType.equals("guest_tobill")) {
					toBill();
				} else if (openType.equals("guest_back")) {
					super.onBackPressed();
				}
			}
			iloh.close();
			break;
		}


		default:
			break;
		}
	}

	/**
	 * Replaces any wait dialog that is showing with a new one that the guest cannot cancel.
	 */
	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(GuestSelfHelpActivity.this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Turns a fast, long horizontal swipe into a leave action; slow, short or mostly vertical
	 * moves are left to the views.
	 */
	private class MenuImageFlingListener extends
			GestureDetector.SimpleOnGestureListener {
		public MenuImageFlingListener() {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			if (Math.abs(velocityX) < density * MIN_VELOCITY_X)
				return false;
			if (Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX()
					- e1.getX()))
				// 当Y轴的移动距离大于X轴的移动距离，由上下滚动条处理
				return false;
			// Both directions do the same thing: goback with no user id, toBill with one. At
			// density 2, a swipe must go faster than 2000 px/s and cover more than 720 px.
			if ((e1.getX() - e2.getX()) > (density * GESTURE_THRESHOLD_DP)) {
				if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
					goback();
				} else {
					toBill();
				}
				return true;
			} else if ((e1.getX() - e2.getX()) < -(density * GESTURE_THRESHOLD_DP)) {
				if (StringUtils.isEmpty(DiApplication.getLogin().userid)) {
					goback();
				} else {
					toBill();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Full-size pages of the gallery, one item per page with its picture, description text, option
	 * buttons, quantity, sauce and order buttons. Quantity, sauce and option choices are kept on
	 * the Menux itself until an order or a cancel resets them.
	 */
	public class GalleryAdapter2 extends BaseAdapter {
		private Context context;
		private Drawable drawable = null;
		private List<Menux> menuxs;
		private List<Map<String, Object>> mData;
		private LayoutInflater mInflater;
		public Holder holder = null;
		private String imgPath;
		private ImageLoader imageLoader;
		private SitemlistOptnBusiness mSitemListOptn;

		public GalleryAdapter2(Context context, List<Menux> data) {
			this.context = context;
			this.menuxs = data;
			mInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			imgPath = downloadPath
					.returnPicDownloadPath(getApplicationContext());
			imageLoader = new ImageLoader(context);
			mSitemListOptn = new SitemlistOptnBusiness(context);
		}

		public int getCount() {
			return menuxs.size();
		}

		public Object getItem(int position) {
			return menuxs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Position of the last page bound. Page up and page down compare it with the first and
		 * last index to show an end-of-list toast.
		 */
		public int positions=-1;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Menux menux = menuxs.get(position);
			positions=position;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.guest_self_help_image_item, null);
				holder = new Holder();
				holder.btn_order = (Button) convertView
						.findViewById(R.id.guest_self_help_image_btn);
				holder.desen = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_desen);
				holder.desch = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_desch);
				holder.price = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_price);

				holder.btn_lang = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_image_lang);

				holder.btn_add = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_image_qty_add);
				holder.btn_sub = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_image_qty_sub);

				holder.btn_sauce = (Button) convertView
						.findViewById(R.id.guest_self_help_image_edit_sauce);
				holder.qty_txt = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_qty_txt);
				holder.sauce_txt = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_sauce_txt);
				holder.order_txt = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_order_txt);

				holder.info = (TextView) convertView
						.findViewById(R.id.guest_self_help_image_info);
				
				holder.pageup = (ImageButton) convertView
						.findViewById(R.id.pageup);
				
				holder.pagedown = (ImageButton) convertView
						.findViewById(R.id.pagedown);
				if(BuildDate.DeviceType()>=8){
				holder.info.setTextSize(18);
				}
	         
				holder.optn_layout = (LinearLayout) convertView
						.findViewById(R.id.guest_self_help_image_optn_layout);
				holder.image = (TouchView) convertView
						.findViewById(R.id.guest_self_help_image_item_image);
				
				holder.cancel = (Button) convertView
						.findViewById(R.id.guest_self_help_image_cancel);

				// Plus and minus change the item's own order_qty, not a line in mOrders; minus
				// stops at 1.
				holder.btn_add.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {

			Menux menux = (Menux) v.getTag();

			double qty = menux.getOrder_qty();
			qty = NubmerUtils.add(qty, 1).doubleValue();
			menux.setOrder_qty(qty);

			galleryAdapter2.notifyDataSetChanged();
			
			pictureGallery.setMove_left(false);
		}
	});

				holder.btn_sub.setOnClickListener(new OnClickListener() {

		public void onClick(View v) {

			Menux menux = (Menux) v.getTag();
			double qty = menux.getOrder_qty();
			if (qty > 1) {
				qty = NubmerUtils.sub(qty, 1).doubleValue();
				menux.setOrder_qty(qty);
				galleryAdapter2.notifyDataSetChanged();
				pictureGallery.setMove_left(false);
			}
		}
	});

				// With an option chosen, the kitchen text is set from the option data last tapped.
				// The item then goes through onMenuClick, and the window closes, which resets
				// every item's temporary choices.
				holder.btn_order.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Menux menux = (Menux) v.getTag();
						if (menux.getOptn() > 0) {// 有sitem
							if (menux.getTmp_optn_position() != -1) {
								mSitemListOptn.KitdesSet(menux,menux.getTmp_optn_position(),mData);
							}
						}
						
						onMenuClick(menux);
						
						exitBigPictureWindow();
						
						pictureGallery.setMove_left(true);
					}
				});
				
				holder.cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Menux menux = (Menux) v.getTag();	
						exitBigPictureWindow();
						pictureGallery.setMove_left(true);
					}

					
				});

				// A sauce edit starts from a line built from the item and not added to the list.
				// editSauceByOrder false makes the result copy the sauce back to the item.
				holder.btn_sauce.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Menux menux = (Menux) v.getTag();
						mMneuxToModify = menux;
						Order order = Order.fromMenux(menux,true);
						editSauceByOrder = false;
						order.setMenux(1);
						editSauce(order);
						
						pictureGallery.setMove_left(false);
					}
				});

				holder.btn_lang.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ResetLang();
					}
				});
				// Page up and page down show a toast at the ends, then move the gallery with a
				// left or right key event.
				holder.pageup.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (positions == 0){
							ToastUtils.showSuccess(getApplicationContext(),R.string.pagefirst);
						}
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
					
						
					}
				});
				holder.pagedown.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (positions == menuxs.size()-1){
							ToastUtils.showSuccess(getApplicationContext(),R.string.pagelast);
						}
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					}
				});
				
				holder.image.setGallery(pictureGallery);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.btn_order.setTag(menux);
			holder.btn_add.setTag(menux);
			holder.btn_sub.setTag(menux);
			holder.cancel.setTag(menux);
			holder.btn_sauce.setTag(menux);
			imageLoader.DisplayImage(menux, GuestSelfHelpActivity.this, holder.image);

			// The language button icon depends on mLang, which ResetLang sets from the language
			// active before its switch.
			if (mLang) {
				holder.btn_lang
						.setImageResource(R.drawable.lang_0);
			} else {
				holder.btn_lang
						.setImageResource(R.drawable.lang_1);
			}
			
				// A temporary line parses the item's sauce strings so the sauce name can be shown;
				// it is not added to mOrders.
				Order order = Order.fromMenux(menux,true);
				order.StringToSacue();

				String sauceStr = DiApplication.prefSauceName(order);
				if (!StringUtils.isEmpty(sauceStr)) {
					holder.sauce_txt.setVisibility(View.VISIBLE);
					holder.sauce_txt.setText(sauceStr);
				} else {
					holder.sauce_txt.setVisibility(View.GONE);
				}
				
				
				holder.qty_txt.setText(StringUtils.formatv("#0.##",menux.getOrder_qty()));

			// Description text comes from a file named like the picture with ".jpg" turned into
			// ".txt", in a folder named after the menu type plus the group. Type A, group 3 and
			// "Beef.JPG" read "A3/beef.txt" under the download path.
			String pics = menux.getPicnameTxt();
			String picpath = menux.getMenutype() + menux.getGroupx();
			String pictxt = pics.toLowerCase().replace(".jpg", ".txt");
			String content = StringUtils
					.readFileSdcard(downloadPath
							.returnPicDownloadPath(getApplicationContext())
							+ "/" + picpath + "/" + pictxt);

			// Text shorter than two characters counts as missing, and the company details are
			// shown as a hint instead.
			if (content.length() < 2) {
				String infs= getString_info();
				holder.info.setHint(infs);
			} else {
				holder.info.setText(content);
			}
			
			// Badge with the quantity already ordered for this item across all lines.
			if (ifOrdered(menux)>0) {
				holder.order_txt.setText(""+ifOrdered(menux));
			} else {
				holder.order_txt.setText("");
			}
			
					int optn = menux.getOptn();

				// Items with options show no price until an option is picked, then show its price.
				// The names get the picked option's English and Chinese suffix, and the option
				// buttons are rebuilt on every bind.
				if (optn > 0) {
					holder.price.setText("");
					holder.desen.setText(StringUtils.ifNull(menux.getDesen(),
							menux.getDesch()) + menux.getTmp_optnEn());
					holder.desch.setText(StringUtils.ifNull(menux.getDesch(),
							menux.getDesen()) + menux.getTmp_optnCh());

					if (menux.getTmp_optn_price() != -1) {
						holder.price.setText(StringUtils.DefaultCurrencyUnit()
								+ menux.getTmp_optn_price());
					}

					holder.optn_layout.removeAllViews();
					addOptnView(holder.optn_layout, menux);// 动态加入sitem
														// layout
				} else {
					// Without options, the price is order_qty times the unit price: 2 × 4.50 shows
					// 9.00 after the currency unit.
					holder.desen.setText(StringUtils.ifNull(menux.getDesen(),
							menux.getDesch()));
					holder.desch.setText(StringUtils.ifNull(menux.getDesch(),
							menux.getDesen()));
					holder.price
							.setText(StringUtils.DefaultCurrencyUnit()
									+ StringUtils.formatv("#0.00",
											NubmerUtils.mul(Double
													.valueOf(menux.getOrder_qty()),
													Double.valueOf(menux
															.getPrice()))
													.doubleValue()));
				}
			
			convertView.setPadding(20, 0, 20, 0);

			return convertView;
		}
		/**
		 * Hint text with the company, address, phone and message settings, each followed by a
		 * blank line.
		 */
		private String getString_info(){
			String infs="   "+DiSettings.getInfo("company") +"\n\n   " ;
			infs=infs+DiSettings.getInfo("address") +"\n\n   ";
			infs=infs+DiSettings.getInfo("phone") +"\n\n   ";
			infs=infs+DiSettings.getInfo("message") +"\n\n";
			return infs;
			
		}
		
		/**
		 * Resets every item in the gallery to qty 1, no sauce and no option, so the next opening
		 * starts fresh. It then clears the image cache and flips the picture flipper back.
		 */
		private void exitBigPictureWindow() {
			for (Menux m : menuxs) {
				m.setOrder_qty(1);
				m.setSauceEn("");
				m.setSauceCh("");
				m.setTmp_optn_position(-1);
			}
			galleryAdapter2.imageLoader.clearCache();
			pictureGalleryViewFlipper.showPrevious();
		}

		/**
		 * Sums qty over every line with the item's menu guid, fired or not, and truncates after
		 * each addition: adding 1.5 then 2 gives (int)1.5 = 1, then (int)(1 + 2) = 3.
		 */
		private int ifOrdered(Menux menux) {
			String menuguid = menux.getMenuguid() == null ? "" : menux
					.getMenuguid();
			int quantity = 0;
			for (Iterator<Order> iter = mOrders.iterator(); iter.hasNext();) {
				Order tmpOrder = iter.next();
				if (menuguid.equals(tmpOrder.getMenuguid())) {
					quantity = (int) (quantity + tmpOrder.getQty());
				}
			}
			return quantity;
		}

		/**
		 * One button per option row from SitemlistOptnBusiness.getData.
		 */
		private void addOptnView(LinearLayout optn_layout, Menux menux) {
			List<Map<String, Object>> data = mSitemListOptn.getData(menux);
			for (int i = 0; i < data.size(); i++) {
				setOptnButton(optn_layout, menux, data, i);
			}
		}

		/**
		 * The label is the row's "ename" without parentheses. The tag map carries the item, the
		 * whole option list and the row index for the click.
		 */
		private void setOptnButton(LinearLayout optn_layout, Menux menux,
				List<Map<String, Object>> data, int position) {
			Button button = new Button(context);
			button.setMinWidth(100);
			Map<String, Object> params = new HashMap<String, Object>();

			button.setText(((String) data.get(position).get("ename")).replace(
					"(", "").replace(")", ""));
			params.put("menux", menux);
			params.put("data", data);
			params.put("position", position);
			button.setTag(params);
			// A click stores the option's name, price and index on the item, and the option list
			// in mData for the order button, then redraws the gallery.
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					HashMap<String, Object> tag = (HashMap<String, Object>) v
							.getTag();
					List<Map<String, Object>> tmpData = (List<Map<String, Object>>) tag
							.get("data");
					mData=tmpData;
					int position = (Integer) tag.get("position");
					Menux menux = (Menux) tag.get("menux");

					menux.setTmp_optnEn((String) tmpData.get(position).get("ename"));
					// The price is parsed from the row's text with StringUtils.txtToNum.
					menux.setTmp_optn_price(StringUtils.txtToNum(tmpData.get(position).get("price").toString()));
					menux.setTmp_optn_position(position);
					galleryAdapter2.notifyDataSetChanged();

				}
			});
			
			button.setTextColor(Color.BLACK);
			button.setBackgroundResource(R.drawable.catx_btn_0_selector);

			optn_layout.addView(button);
		}

		public class Holder {
			private Button btn_order;
			private ImageButton btn_add;
			private ImageButton btn_lang;
			private ImageButton btn_sub;
			private TextView desen;
			private TextView desch;
			private TextView price;
			private TouchView image;
			private ImageButton pageup;
			private ImageButton pagedown;
			private LinearLayout lin;
			private Button btn_sauce;
			private TextView qty_txt;
			private TextView sauce_txt;
			private TextView order_txt;
			private TextView info;
			private LinearLayout optn_layout;
			private Button cancel;

		}
	}
	
	/**
	 * Numbered page buttons, one per page starting at 1. A click jumps the grid to that page
	 * through turnPage, and the button for mLastSelectedPage is highlighted.
	 */
	public class GalleryPageAdapter extends BaseAdapter {

		private int mPageCount;
		private Context mContext;

		public GalleryPageAdapter(Context context, int pageCount) {
			this.mPageCount = pageCount;
			mContext = context;
		}

		public int getCount() {
			return mPageCount;
		}

		public Object getItem(int position) {
			return position + 1;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button btn = null;
			if (convertView == null) {
				btn = new Button(mContext);
				btn.setTag("" + (position + 1));
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 设置选择的页数和页面
						Button btn = (Button) v;
						mCurrentPage = Integer.parseInt(btn.getTag().toString());

						turnPage(mCurrentPage);
					}
				});
			} else {
				btn = (Button) convertView;
			}

			int selPage = position + 1;
			btn.setText("" + selPage);
			btn.setTextSize(18);
			btn.setTextColor(Color.WHITE);
			btn.setId(R.id.btn_page);
			btn.setWidth(55);
			btn.setHeight(40);

			if (mLastSelectedPage.equals("" + selPage)) {
				btn.setBackgroundResource(R.drawable.banyuanda_reg);
			} else {
				btn.setBackgroundResource(R.drawable.banyuan_hui);
			}

			return btn;
		}
	}
}
