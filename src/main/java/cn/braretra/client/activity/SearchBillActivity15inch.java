/*
 * Shows a searchable bill list with filter buttons for paid, unpaid, order type, all and deleted
 * bills. Each list loads from the local DoBusinessOpenHelper database or, when
 * DiSettings.Auto_Connect_Server is set, from OrderDao in AsyncTasks whose onPostExecute replaces
 * mBills and rebuilds the BillListAdapter. Tapping a row stores that bill's number, table, floor
 * and type in fields that print, edit, to-unpaid, delete and the driver screen read later, and
 * starts findCustomer to fill the detail panel. A delete passes through a confirmation dialog, a
 * rights check, possibly a login dialog and DeleteBillListActivity, then DelRightData removes the
 * bill and sends kitchen cancel tickets. While resumed, a one-second timer counts down and runs
 * refreshTask, and commandStr remembers the filter so updateBillList can reload after each change.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BuildDate;
import cn.braretra.util.Log;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchBillActivity15inch extends BaseFragmentActivity implements View.OnClickListener {

	private static final String TAG = "SearchBillActivity";

	/**
	 * Request and result codes are checked in pairs in onActivityResult, so a result only counts
	 * when the request code and its matching result code arrive together. OPEN_DRAWER goes the
	 * other way: it is the result code this activity hands back to its caller on back press.
	 */
	private final static int DELETE_REQUEST_CODE = 37;
	private final static int DELETE_RESULT_OK = 38;
	private final static int AUTH_REQUEST_CODE = 41;
	private final static int AUTH_RESULT_OK = 42;
	private final static int DRIVER_REQUEST_CODE = 48;
	private final static int DRIVER_RESULT_OK = 49;
	private final static int OPEN_DRAWER = 22;

	private ProgressBar mProgressBar;
	private ListView mBillListView;
	private EditText mBillOrdnumid;
	private TextView customer_name;
	private TextView customer_tel;
	private TextView customer_address;
	private TextView customer_card;
	private TextView customer_expire;
	private TextView customer_cvv;
	private TextView tv_time;
	private TextView tv_orderid;
	private TextView bill_list_item_orderen;
	/**
	 * Gates showBillItemAction. Only the deleted filter sets it to false, so tapping a deleted
	 * bill leaves every action button hidden.
	 */
	private boolean tmpButstate = true;
	/**
	 * Taken from the "open" intent extra. When true, pressing edit also finishes this activity
	 * through onBackPressed right after editUnpaid.
	 */
	private boolean open = false;
	
	private DoBusinessOpenHelper bDb;
	/**
	 * The list behind the current adapter. onItemClick indexes it by clicked position, so it must
	 * always be replaced together with the adapter.
	 */
	private List<Bill> mBills;

	protected View mLastClickBillView;
	private PopupWindow mBillItemActionPopwindow;
	private Button btn_list_tounpaid15;
	private Button btn_list_edit15;
	private Button btn_list_delete15;
	private LinearLayout ll_ordid;

	private CustomerOpenHelper customerDb;

	/**
	 * Details of the last tapped bill, read by print, edit, to-unpaid, delete and the driver
	 * screen. A bill number containing X takes its own path in print, delete and the list row.
	 */
	private String mOrdnumid;
	private String tabno;
	private String floorid;
	private String billtype;

	/**
	 * Both are -1 when no bill is selected, and every filter button resets them. The adapter
	 * compares each row against LastbillPosition to paint the highlight, so it must refer to a
	 * position in the current mBills.
	 */
	private int billPosition = -1;
	private String lastBillType = "";
	private int LastbillPosition = -1;
	private Button btn_order_page;
	String userId = "", userName = "";
	
	/**
	 * Filled from DeleteBillListActivity's result. reasonid goes to OrderDao.deleteBillByInfo, and
	 * reasondesc also goes on the kitchen cancel tickets.
	 */
	private String reasonid = "", reasondesc = "";

	/**
	 * Name of the current filter, used by updateBillList to reload the same list. The value
	 * "deleted" matches none of its branches, so updateBillList does nothing while the deleted
	 * view is shown.
	 */
	private String commandStr = "UNPAID";
	/**
	 * Overwritten by getView with the pay status of each row it binds.
	 */
	private String paystatus = null;

	/**
	 * First visible row, saved before an adapter swap so the list can scroll back near where it
	 * was.
	 */
	private int firstposition = 0;

	/**
	 * Written by findCustomer in the background and read in its onPostExecute. In server mode
	 * showOrderList becomes the same object as ordList, so clearOrderList empties both.
	 */
	private List<Order> ordList = new ArrayList<Order>();
	private List<Order> showOrderList = new ArrayList<Order>();
	private Customer customer = new Customer();
	private Bill billInfo = new Bill();

	/**
	 * Set by findCustomer in local mode when any item of the tapped bill isFired. doDeleteUnpaid
	 * then skips the direct local delete of an X bill and goes through login or the reason screen
	 * instead.
	 */
	private boolean billFired = false;

	/**
	 * ll_detail and ll_ordid alternate: a row tap shows the detail panel and hides the
	 * order-number panel, and clearOrderList reverses that.
	 */
	private LinearLayout ll_detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkScreenNeedOrient returns true, setup stops here, so no layout is set and no
		// views are bound.
		if(checkScreenNeedOrient())
			return;
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_bills_15inch);

		// Opened once here and closed in onDestroy. The back button in the layout also closes it
		// before leaving.
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		mProgressBar = (ProgressBar) this.findViewById(R.id.progress_bar_bills);

		open = getIntent().getBooleanExtra("open", false);
		init();
		Log.v("setsele0000000000000000000000000000000", "33");

		
	}

	@Override
	protected void onStart() {
		Log.i(TAG, "start...");
		onBackAutoState = 0;
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "on resume");
		// The countdown restarts at 15 on every resume. The TimerTask runs off the main thread, so
		// it posts to runOnUiThread before touching refreshTime and tv_time. Trace from 15: the
		// ticks show 14, 13, and so on down to 0, and on the sixteenth tick the count resets to 15
		// and refreshTask starts, one refresh every 16 seconds.
		refreshTime = 15;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (refreshTime < 1) {
							refreshTime = 15;
							new refreshTask().execute();
						} else {
							refreshTime--;
						}
						tv_time.setText(refreshTime + "");
					}
				});
			}
		}, 1000, 1000);
	}

	@Override
	protected void onRestart() {
		Log.i(TAG, "onRestart...");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause...");
		super.onPause();
		// onResume makes a new Timer each time, so the old one must be cancelled here. Otherwise
		// two timers would tick and decrement refreshTime twice a second.
		timer.cancel();
		timer = null;
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "stop...");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bDb != null)
			bDb.close();
	}

	/* 保存Activit的状态 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState){
		super.onSaveInstanceState(savedInstanceState, outPersistentState);
	}

	@Override
	public void onBackPressed() {
		Intent ret = new Intent();
		// The caller receives OPEN_DRAWER as the result code with an empty intent before this
		// activity finishes.
		setResult(OPEN_DRAWER, ret);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 21 is the station edit started by toStation. Its result code 22 reloads the list
		// for the current filter.
		if (requestCode == 21 && resultCode == 22) {
			updateBillList();
		} else if (requestCode == DELETE_REQUEST_CODE && resultCode == DELETE_RESULT_OK) {
			// Result of DeleteBillListActivity. The chosen reason and user are kept in fields for
			// DelRightData. In server mode SendBillRightData first checks that this user has right
			// 23; in local mode the unpaid record is deleted at once.
			reasonid = data.getStringExtra("reasonId");
			reasondesc = data.getStringExtra("reason");
			userId = data.getStringExtra("userId");
			if(DiSettings.Auto_Connect_Server){
				new SendBillRightData().execute(userId);
			} else {
				bDb.deleteBillinvoiceUnpaid(mOrdnumid);
				updateBillList();
			}
		}
		else if (requestCode == AUTH_REQUEST_CODE && resultCode == AUTH_RESULT_OK) {
			// After authorization the user becomes the logged-in user id in DiApplication, and
			// then the delete-reason screen opens for the selected bill.
			userId = data.getStringExtra("userId");
			DiApplication.getLogin().userid = userId;
			Intent intent = new Intent(this, DeleteBillListActivity.class);
			intent.putExtra("mBillnumid", mOrdnumid);
			startActivityForResult(intent, DELETE_REQUEST_CODE);
		} else if (requestCode == DRIVER_REQUEST_CODE && resultCode == DRIVER_RESULT_OK) {
			// A driver change always reloads the delivery list, whatever filter was active, while
			// the highlighted button and commandStr stay as they were.
			searchBillsByOrdtype("DELIVERY");
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * initViews must run first, because the search, the button highlight and the refresh all use
	 * the views it binds.
	 */
	private void init() {
		initViews();
		mBillListView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);

		// start with the unpaid bills
		searchBillsByPaystatus("");
		// mark the unpaid button as selected
		setBtnColoer(btn_unpaid);	
		// Runs once right away so the finished-order field is filled before the first countdown
		// ends.
		new refreshTask().execute();
	}
	/* highlights the selected filter button */
	private Button mBillBtn;
	/**
	 * Keeps exactly one highlighted button in mBillBtn. The previous one goes back to the normal
	 * background and black text before the new one is highlighted. The argument must be a Button
	 * or the cast throws.
	 */
	private void setBtnColoer(View v){
		if(mBillBtn != null){
			mBillBtn.setBackgroundResource(R.drawable.catx_btn_0_normol);
			mBillBtn.setTextColor(Color.BLACK);
		}
		mBillBtn = (Button)v;
		mBillBtn.setBackgroundResource(R.drawable.catx_btn_3_normol);
		mBillBtn.setTextColor(Color.WHITE);
	}
	private Button btn_print_bills;
	private Button btn_paid;
	private Button btn_unpaid;
	private Button btn_here;
	private Button btn_takeout;
	private Button btn_delivery;
	private Button btn_all_bills;
	private Button btn_deleted;
	private Button bill_driver_btn;

	private void initViews() {
		customerDb = new CustomerOpenHelper(getApplicationContext());
		mBillListView = (ListView) findViewById(R.id.bills_content_listview);

		btn_paid = (Button) findViewById(R.id.btn_paid);
		btn_unpaid = (Button) findViewById(R.id.btn_unpaid);
		btn_here = (Button) findViewById(R.id.btn_here);
		btn_takeout = (Button) findViewById(R.id.btn_takeout);
		btn_delivery = (Button) findViewById(R.id.btn_delivery);
		btn_all_bills = (Button) findViewById(R.id.btn_all_bills);
		btn_deleted = (Button) findViewById(R.id.btn_deleted);
		btn_print_bills = (Button) findViewById(R.id.btn_print_bills);
		btn_list_edit15 = (Button) findViewById(R.id.btn_list_edit15);
		btn_list_tounpaid15 = (Button) findViewById(R.id.btn_list_tounpaid15);
		btn_list_delete15 = (Button) findViewById(R.id.btn_list_delete15);
		bill_driver_btn = (Button)findViewById(R.id.bill_driver_btn);
		bill_driver_btn.setOnClickListener(this);
		customer_name = (TextView) findViewById(R.id.customer_name);
		customer_tel = (TextView) findViewById(R.id.customer_tel);
		customer_address = (TextView) findViewById(R.id.customer_address);
		customer_card = (TextView) findViewById(R.id.customer_card);
		customer_expire = (TextView) findViewById(R.id.customer_expire);
		customer_cvv = (TextView) findViewById(R.id.customer_cvv);

		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_bills);
		bill_list_item_orderen = (TextView) findViewById(R.id.bill_list_orderen);

		btn_order_page = (Button) findViewById(R.id.btn_order_page);
		btn_order_page.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(refreshTime + "");
		tv_orderid = (TextView) findViewById(R.id.tv_orderid);
		ll_ordid = (LinearLayout) findViewById(R.id.ll_ordid);
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		// This activity listens to every filter and action button, and onClick dispatches on the
		// view id.
		findViewById(R.id.btn_paid).setOnClickListener(this);
		findViewById(R.id.btn_unpaid).setOnClickListener(this);
		findViewById(R.id.btn_here).setOnClickListener(this);
		findViewById(R.id.btn_takeout).setOnClickListener(this);
		findViewById(R.id.btn_delivery).setOnClickListener(this);
		findViewById(R.id.btn_all_bills).setOnClickListener(this);
		findViewById(R.id.btn_deleted).setOnClickListener(this);
		findViewById(R.id.btn_searchbillsback).setOnClickListener(this);
		findViewById(R.id.btn_print_bills).setOnClickListener(this);

		findViewById(R.id.search_bills_byordnumid).setOnClickListener(this);

		findViewById(R.id.btn_list_tounpaid15).setOnClickListener(this);
		findViewById(R.id.btn_list_delete15).setOnClickListener(this);
		findViewById(R.id.btn_list_edit15).setOnClickListener(this);
		// Action buttons start invisible until a bill is tapped.
		goneButtn();
		if(DiApplication.getLogin() != null){
			// Missing user id or name becomes "", so the equals("") checks in the delete path see
			// the user as not logged in.
			userId = StringUtils.ifNull(DiApplication.getLogin().userid,"");
			userName = StringUtils.ifNull(DiApplication.getLogin().username,"");
		}

		mBillOrdnumid = (EditText) findViewById(R.id.bill_ordnumid);
		mBillOrdnumid.setFocusableInTouchMode(true);

		// A row tap swaps the right panel to the detail view, records the bill for later actions
		// and starts findCustomer. The table comes from the row's text view, and getView blanks a
		// stored "XX", so such a bill leaves tabno as "" rather than null.
		mBillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View clickView, int position, long arg3) {
				Log.d(TAG, "onItemClick on item clickposition:" + position + "  ,  arg3:" + arg3);
				ll_detail.setVisibility(View.VISIBLE);
				ll_ordid.setVisibility(View.GONE);
				DiApplication.getInstance(SearchBillActivity15inch.this.getApplicationContext()).playClickSound();

				mBillOrdnumid.clearFocus();
				String ordnumid;
				Bill bill = mBills.get(position);
				TextView tvordnumid = (TextView) clickView.findViewById(R.id.bill_list_item_ordnumid);
				TextView tvtabno = (TextView) clickView.findViewById(R.id.bill_list_item_tabno);
				ordnumid = bill.getOrdnumid();
				mOrdnumid = ordnumid;
				tabno = tvtabno.getText().toString();
				floorid = bill.getFloorid();

				// LastbillPosition must be set before notifyDataSetChanged so that getView
				// repaints the highlight on this row and clears it from the others.
				billPosition = position;
				LastbillPosition = position;
				billtype = bill.getOrdtype();

				((BillListAdapter) mBillListView.getAdapter()).notifyDataSetChanged();

				lastBillType = bill.getOrdtype();
				// The buttons that appear depend on the tapped bill's pay status.
				showBillItemAction(clickView, bill.getPaystatus());

				new findCustomer().execute(ordnumid);
				mBillOrdnumid.requestFocus();
			}
		});

		// Keeps the soft keyboard hidden at start, so scanner or hardware-key input goes to the
		// field without covering the screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mBillOrdnumid.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		mBillOrdnumid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}

		});

		// Enter from a hardware keyboard or scanner searches with the trimmed text, then clears
		// the field and sets TYPE_NULL so the soft keyboard stays down. After the field is
		// cleared, a further Enter event finds it empty and the search stops at its empty check.
		// Returning false lets default key handling continue.
		mBillOrdnumid.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("key test", "key=" + keyCode);
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					String ordnumid = mBillOrdnumid.getText().toString().trim();
					searchBillsByOrdnumid(ordnumid);
					
					mBillOrdnumid.setText("");
					mBillOrdnumid.setInputType(InputType.TYPE_NULL);
				}
				return false;
			}
		});
		// Same search for the soft keyboard's Done action.
		mBillOrdnumid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String ordnumid = mBillOrdnumid.getText().toString().trim();
					searchBillsByOrdnumid(ordnumid);

					mBillOrdnumid.setText("");
					mBillOrdnumid.setInputType(InputType.TYPE_NULL);
				}
				return false;
			}
		});
	}

	
	/**
	 * INVISIBLE rather than GONE keeps the buttons' space in the layout, so the panel does not
	 * shift when they appear.
	 */
	public void goneButtn(){
		btn_list_tounpaid15.setVisibility(View.INVISIBLE);
		btn_print_bills.setVisibility(View.INVISIBLE);
		btn_list_edit15.setVisibility(View.INVISIBLE);
		btn_list_delete15.setVisibility(View.INVISIBLE);
	}
	/**
	 * A paid bill gets to-unpaid and print. An empty status, which is what the unpaid filter
	 * searches with, gets print, edit and delete. A null status, any other status, or tmpButstate
	 * false leaves the buttons as they were, which after a filter change means all hidden.
	 */
	private void showBillItemAction(View view, String paystatus) {
		if(tmpButstate){
			if(paystatus != null){
				if(paystatus.equals("PAID")){
					btn_list_tounpaid15.setVisibility(View.VISIBLE);
					btn_print_bills.setVisibility(View.VISIBLE);
					btn_list_edit15.setVisibility(View.INVISIBLE);
					btn_list_delete15.setVisibility(View.INVISIBLE);
				}else if ("".equals(paystatus)){
					btn_print_bills.setVisibility(View.VISIBLE);
					btn_list_edit15.setVisibility(View.VISIBLE);
					btn_list_tounpaid15.setVisibility(View.INVISIBLE);
					btn_list_delete15.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Server mode fetches "all" in initListBillsTask, which sorts the result in selectBill. Local
	 * mode scrolls to one past the first visible row; for example, with row 3 first visible,
	 * setSelection(4) is applied.
	 */
	private void initListBills() {
		if(DiSettings.Auto_Connect_Server){
			new initListBillsTask().execute("all", "");
		} else {
			mBills = bDb.findBillsAll();
			Log.d(TAG, "mBills count:" + mBills.size());
			firstposition = mBillListView.getFirstVisiblePosition() + 1;
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
			mBillListView.setSelection(firstposition);
			((BillListAdapter) mBillListView.getAdapter()).notifyDataSetChanged();
			mBillListView.setSelection(firstposition);
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * If the activity was started with the "temp" extra, every call searches for the "ordnumid"
	 * extra instead, and reloads stay on that bill; that extra must then be present or toString
	 * throws. Otherwise server mode sends "paid" for "PAID" and "unpaid" for anything else,
	 * including "", and local mode passes the status to the database, where "" is the unpaid
	 * filter.
	 */
	protected void searchBillsByPaystatus(String paystatus) {
		if(DiSettings.Auto_Connect_Server){
			Intent intent = this.getIntent();
			if(intent.getBooleanExtra("temp", false)){
				String ordnumid = intent.getStringExtra("ordnumid").toString();
				if (ordnumid.length() > 0) {
					searchBillsByOrdnumid(ordnumid);
				}
			}else{ 
				if("PAID".equals(paystatus)){
					new initListBillsTask().execute("paid", "");
				} else {
					new initListBillsTask().execute("unpaid", "");
				}
			}
		}else {
			Intent intent = this.getIntent();
			if(intent.getBooleanExtra("temp", false)){
				String ordnumid = intent.getStringExtra("ordnumid").toString();
				if (ordnumid.length() > 0) {
					searchBillsByOrdnumid(ordnumid);
				}
			}else{ 
				mBills = bDb.findBillsByPaystatus(paystatus);
				mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
			}
			// In local mode the progress bar is hidden here. In server mode the task's
			// onPostExecute hides it once the data arrives.
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In server mode any type other than HERE or TOGO requests the "delivery" list.
	 */
	protected void searchBillsByOrdtype(String ordtype) {
		if(DiSettings.Auto_Connect_Server){
			if("HERE".equals(ordtype)){
				new initListBillsTask().execute("here", "");
			} else if("TOGO".equals(ordtype)){
				new initListBillsTask().execute("togo", "");
			} else{
				new initListBillsTask().execute("delivery", "");
			}
		} else {
			mBills = bDb.findBillsByOrdtype(ordtype);
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used by the search button. A four-digit entry gets the job-from prefix from Information, and
	 * any other entry is used as typed. Results shorter than 12 characters are ignored, so a
	 * four-digit entry only searches when the prefix has at least 8 characters.
	 */
	private void searchBillsByOrdnumid() {
		String ordnumid;
		String mvalue = mBillOrdnumid.getText().toString();
		if (mvalue.length() == 4 && StringUtils.isNumberic(mvalue)) {
			ordnumid = Information.getInstance().getJobfrom() + mvalue;
		} else {
			ordnumid = mBillOrdnumid.getText().toString();
		}
		if (StringUtils.isEmpty(ordnumid)){
			return;
		}		
		if (ordnumid.length() < 12) {
			return;
		}		
		if(DiSettings.Auto_Connect_Server){
			new findBillInfoByOrdnumidTask().execute(ordnumid);
		}else{
			mBills = bDb.findBillsByOrdnumid(ordnumid);
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
		}
		mBillOrdnumid.setText("");
	}
	
	/**
	 * Uses the field text, or keyPressed when the field is empty, normalized by length. Thirteen
	 * characters keep the first 12. Eight characters become the prefix plus their first four. Four
	 * digits become the prefix plus those digits. Example: "12345678" becomes prefix + "1234".
	 */
	private void searchBillsByOrdnumid(String keyPressed) {
		String ordnumid;
		String mvalue = mBillOrdnumid.getText().toString();
		if(StringUtils.isEmpty(mvalue)){
			mvalue = keyPressed;
		}
		if (mvalue.length() == 13) {
			ordnumid = mvalue.substring(0, 12);
		} else if(mvalue.length() == 8){
			ordnumid = Information.getInstance().getJobfrom() + mvalue.substring(0,4);
		} else if (mvalue.length() == 4 && StringUtils.isNumberic(mvalue)) {
			ordnumid = Information.getInstance().getJobfrom() + mvalue;
		} else {
			// Any other length falls back to keyPressed. In server mode findBillInfoByOrdnumidTask
			// then picks a phone, bill number or table search by length.
			ordnumid = keyPressed;
		}
		if (StringUtils.isEmpty(ordnumid)){
			return;
		}		
		if(DiSettings.Auto_Connect_Server){
			new findBillInfoByOrdnumidTask().execute(ordnumid);
		}else{
			mBills = bDb.findBillsByOrdnumid(ordnumid);
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
		}
		// The field is cleared and refocused so the next scan starts from an empty entry.
		mBillOrdnumid.setText("");
		mBillOrdnumid.requestFocus();
	}

	/**
	 * Server mode requests check type "1" through initListBills_1Task. The normal lists use "0".
	 */
	protected void searchBillsDeleted() {
		if(DiSettings.Auto_Connect_Server){
			new initListBills_1Task().execute("all", "");
		}else {
			mBills = bDb.findBillsDeleted();
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A bill number containing X is opened for editing through editUnpaid instead of printed.
	 * Other bills print in the background through SendOrderData.
	 */
	public void sendPrintData() {
		String ordnumid = mOrdnumid;
		if (StringUtils.isEmpty(ordnumid))
			return;
		if (ordnumid.indexOf("X") != -1) {
			editUnpaid();
		} else {
			new SendOrderData().execute(ordnumid);
		}
	}

	/**
	 * Server mode checks right 71 before the payment is undone in SendPaymentRightData. Local mode
	 * marks the bill unpaid directly and reloads.
	 */
	private void changeToUnpaid() {
		Log.d(TAG, " changeToUnpaid" + mOrdnumid);
		if(DiSettings.Auto_Connect_Server){
			new SendPaymentRightData().execute("");
		} else {
			bDb.updateBillinvoicePaidToUnpaid(mOrdnumid);
			updateBillList();
		}
	}
	public void showToast(){
		ToastUtils.show(getApplicationContext(), R.string.text_message_right, Toast.LENGTH_SHORT);
	}
	
	/**
	 * The dialog message is "# " plus the last four characters of the bill number, for example "#
	 * 1234" for 000000001234, or empty for X bills.
	 */
	private void deleteUnpaid() {
		Log.d(TAG, " deleteUnpaid" + mOrdnumid);
		String s = "";
		if(!"".equals(mOrdnumid) && (!"".equals(mOrdnumid.toUpperCase()) && mOrdnumid.toUpperCase().indexOf("X") == -1)){
			s = "# "+mOrdnumid.substring(mOrdnumid.length() - 4);
		}
		Bundle args = new Bundle();
		args.putString("message", s);
		// The positive button of the unpaid-bill delete dialog reaches doDeleteUnpaid through doPositiveClick.
		this.showFragmentDialog(DialogUtil.DIALOG_DELETE_BILL_UNPAID, args);
	}

	/**
	 * Runs after the confirmation dialog's positive button. In server mode X bills go straight to
	 * the rights check with an empty user, meaning the logged-in user. Other bills show a login
	 * dialog for right 23 when nobody is logged in, or else open DeleteBillListActivity, whose
	 * result returns through onActivityResult.
	 */
	private void doDeleteUnpaid() {
		
		if(DiApplication.getLogin() != null){
			userId = DiApplication.getLogin().userid;
			userName = DiApplication.getLogin().username;
		}
		if(DiSettings.Auto_Connect_Server){
			if(mOrdnumid.toUpperCase().indexOf("X") > -1){
				new SendBillRightData().execute("");
			}
			else if (userId.equals("")) {
				Bundle args = new Bundle();
				args.putString("openType", "delbill");
				args.putString("rightId", "23");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
			} else {
				Intent intent = new Intent(this, DeleteBillListActivity.class);
				intent.putExtra("mBillnumid", mOrdnumid);
				startActivityForResult(intent, DELETE_REQUEST_CODE);
			}
		} else {
			// Local mode deletes an X bill directly only when none of its items isFired, as loaded
			// by findCustomer for the tapped bill.
			if (mOrdnumid.toUpperCase().indexOf("X") > -1 && !billFired) {
				bDb.deleteBillinvoiceUnpaid(mOrdnumid);
				updateBillList();
			} else if (userId.equals("")) {
				Bundle args = new Bundle();
				args.putString("openType", "delbill");
				args.putString("rightId", "23");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
			} else {
				Intent intent = new Intent(this, DeleteBillListActivity.class);
				intent.putExtra("mBillnumid", mOrdnumid);
				startActivityForResult(intent, DELETE_REQUEST_CODE);
			}
		}
	}

	/**
	 * A DRIVER_RESULT_OK answer reloads the delivery list in onActivityResult.
	 */
	private void openDriver() {
		Intent intent = new Intent(this, EditDriverActivity.class);
		intent.putExtra("ordnumid", mOrdnumid);
		startActivityForResult(intent, DRIVER_REQUEST_CODE);
	}
	
	/**
	 * In server mode a dine-in bill is opened only after LockTableTask locks its table, unless
	 * tables are hidden by set_notshow_table. Every other case needs the bill in the local bDb; if
	 * it is gone, the list reloads instead of opening the station.
	 */
	private void editUnpaid() {
		Log.d(TAG, " editUnpaid" + mOrdnumid);
		if(billtype.equalsIgnoreCase("HERE") && DiSettings.Auto_Connect_Server && !DiSettings.set_notshow_table) {
			new LockTableTask().execute(floorid, tabno);
		} else{
			if(DiApplication.getLogin()!=null){
				userId = DiApplication.getLogin().userid;
				userName = DiApplication.getLogin().username;
			}
			String ordnumid = mOrdnumid;
			if (StringUtils.isEmpty(ordnumid))
				return;
			if (bDb.selectOrder(ordnumid) == null) {
				updateBillList();
				return;
			}
				
			toStation();
		}
	}

	/**
	 * Starts the station screen in edit mode with request 21, so its result 22 reloads the list.
	 * tabid falls back to "XX" only when tabno is null. DELIVERY, TOGO and PICKUP bills also pass
	 * the takeaway flag and their type.
	 */
	private void toStation() {
		String ordnumid = mOrdnumid;
		Intent intent = null;
		intent = this.getStationClass(this);
		intent.putExtra("ordnumid", ordnumid);
		intent.putExtra("floorId", floorid);
		intent.putExtra("tabid", StringUtils.ifNull(tabno, "XX"));
		intent.putExtra("intentMod", "EDITORDER");
		intent.putExtra("billListState", "billListState");
		if(billtype.equals("DELIVERY") || billtype.equals("TOGO") || billtype.equals("PICKUP")){
			intent.putExtra("takeaway", true);
			intent.putExtra("ordtype", billtype);
		}
		startActivityForResult(intent, 21);
	}

	/**
	 * Reloads whichever list commandStr names. It is called after edits, deletes and payment
	 * changes, so each action leaves the same filter on screen.
	 */
	private void updateBillList() {
		
		if (commandStr.equals("ALL"))
			initListBills();
		else if (commandStr.equals("PAID"))
			searchBillsByPaystatus("PAID");
		else if (commandStr.equals("UNPAID"))
			searchBillsByPaystatus("");
		else if (commandStr.equals("HERE"))
			searchBillsByOrdtype("HERE");
		else if (commandStr.equals("TOGO"))
			searchBillsByOrdtype("TOGO");
		else if (commandStr.equals("DELIVERY"))
			searchBillsByOrdtype("DELIVERY");
	}

	/**
	 * Called when a server list arrives. It sorts mBills newest first and rebuilds the adapter at
	 * the row that was first visible. A date that fails to parse stops the sort, leaving the
	 * passes done so far, and the list is still shown.
	 */
	private void selectBill() {
		firstposition = mBillListView.getFirstVisiblePosition();
		try {
			changList(mBills);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
		mBillListView.setSelection(firstposition);
		((BillListAdapter) mBillListView.getAdapter()).notifyDataSetChanged();
		mBillListView.setSelection(firstposition);
		Log.v("setsele0000000000000000000000000000000", "00" + firstposition);
	}

	// sorts the bills by creation time, newest first
	private void changList(List<Bill> l) throws ParseException {

		// Bubble sort on createtime, newest first. Removing element j+1 and inserting it at j
		// swaps the pair, so each pass carries the oldest remaining bill to the end. Equal times
		// are not swapped, so ties keep their order. Example: 10:00, 12:00, 11:00 becomes 12:00,
		// 10:00, 11:00 and then 12:00, 11:00, 10:00 within the first pass.
		for (int i = 0; i < l.size() - 1; i++) {
			for (int j = 0; j < l.size() - 1 - i; j++) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date fdate = fmt.parse(l.get(j).getCreatetime());
				Date fdate2 = fmt.parse(l.get(j + 1).getCreatetime());
				if (fdate.before(fdate2)) {
					Bill temp = l.get(j + 1);
					l.remove(j + 1);
					l.add(j, temp);

				}
			}
		}
	}

	@Override
	public void doPositiveClick(int position) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		Log.d(TAG, "dialog id:" + position);
		// Only the unpaid-bill delete dialog has an action, and every dialog is removed afterwards.
		switch (position) {
			case DialogUtil.DIALOG_DELETE_BILL_UNPAID:
				doDeleteUnpaid();
				break;
		}
		removeFragmentDialog();
	}

	@Override
	public void doNegativeClick(int position) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		removeFragmentDialog();
	}

	@Override
	public void onClick(View v) {
		// Each filter button clears the selection, hides the action buttons, records the filter in
		// commandStr, shows the progress bar until the load finishes, highlights itself and
		// empties the detail panel. emptyTextView must run after commandStr is set, because it
		// chooses delivery labels from it.
		switch (v.getId()) {

			case R.id.bill_driver_btn:
				openDriver();
				break;

			case R.id.btn_paid:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "PAID";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsByPaystatus("PAID");	
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_unpaid:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "UNPAID";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsByPaystatus("");
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_here:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "HERE";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsByOrdtype("HERE");
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_takeout:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "TOGO";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsByOrdtype("TOGO");
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_delivery:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "DELIVERY";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsByOrdtype("DELIVERY");
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_all_bills:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "ALL";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				initListBills();
				setBtnColoer(v);
				tmpButstate = true;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_deleted:
				billPosition = -1;
				LastbillPosition = -1;
				goneButtn();
				mBillOrdnumid.clearFocus();
				commandStr = "deleted";
				mBillListView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				searchBillsDeleted();
				setBtnColoer(v);
				// Only the deleted view disables the action buttons for tapped rows.
				tmpButstate = false;
				emptyTextView();
				clearOrderList();
				break;

			case R.id.btn_searchbillsback:
				// Closes the database before leaving, and onDestroy closes it again.
				if (bDb != null)
					bDb.close();
				this.onBackPressed();
				break;

			case R.id.btn_print_bills:
				mBillOrdnumid.clearFocus();
				sendPrintData();
				break;

			case R.id.search_bills_byordnumid:
				// Runs the typed search, then restores text input and shows the soft keyboard,
				// undoing the TYPE_NULL set after a scanner Enter.
				searchBillsByOrdnumid();
				mBillOrdnumid.setInputType(InputType.TYPE_CLASS_TEXT);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mBillOrdnumid, 0); 
				tmpButstate = true;
				break;

			case R.id.btn_list_tounpaid15:
				// Skipped only when mOrdnumid is empty and both positions are negative, the state
				// DelRightData leaves after a successful deletion.
				if (StringUtils.isEmpty(mOrdnumid) && billPosition < 0 && LastbillPosition < 0)
					break;
				changeToUnpaid();
				clearOrderList();
				break;

			case R.id.btn_list_delete15:
				if (StringUtils.isEmpty(mOrdnumid) && billPosition < 0 && LastbillPosition < 0)
					break;
				deleteUnpaid();
				break;

			case R.id.btn_list_edit15:
				if (StringUtils.isEmpty(mOrdnumid) && billPosition < 0 && LastbillPosition < 0)
					break;
				editUnpaid();
				// editUnpaid may start only an asynchronous table lock, yet this still finishes
				// the activity right after the call.
				if(open){
					this.onBackPressed();
				}
				
				break;
				
			case R.id.btn_order_page:
				// Refreshes the finished-order number at once without resetting the countdown, and
				// moves the button highlight onto this button.
				new refreshTask().execute();
				setBtnColoer(v);
				break;

		}
		// Focus returns to the search field after every click, so the next scan lands there.
		mBillOrdnumid.requestFocus();
	}

	/**
	 * Moves the highlight from the previously marked row view to the child at position. getChildAt
	 * counts only the rows currently laid out, starting from the first visible one.
	 */
	private void highlightBillItemAt(int position) {
		if (mLastClickBillView != null) {
			mLastClickBillView.setBackgroundResource(0);
		}
		mLastClickBillView = mBillListView.getChildAt(position);
		mLastClickBillView.setBackgroundColor(Color.parseColor("#36648B"));
	}

	/**
	 * The delivery filter shows field labels as placeholders in the customer panel. Every other
	 * filter blanks the panel.
	 */
	private void emptyTextView() {
		if (commandStr.equals("DELIVERY")){
			this.customer_name.setText(this.getString(R.string.text_delivery_crname));
			this.customer_tel.setText(this.getString(R.string.text_delivery_crtel));
			this.customer_address.setText(this.getString(R.string.text_delivery_craddress));
			this.customer_card.setText(this.getString(R.string.credit_dialog_car));
			this.customer_expire.setText(this.getString(R.string.credit_dialog_expire));
			this.customer_cvv.setText(this.getString(R.string.credit_dialog_cvv));
		}
		else{
			this.customer_name.setText("");
			this.customer_tel.setText("");
			this.customer_address.setText("");
			this.customer_card.setText("");
			this.customer_expire.setText("");
			this.customer_cvv.setText("");
		}
	}

	@Override
	public void doPositiveClick(int dialogId, Bundle args) {
		if (dialogId == DialogUtil.DIALOG_LOGIN) {
			String uid = args.getString("userId");
			String rightId = args.getString("rightId");
			String password = args.getString("passWord");
			InformationLoginOpenHelper loginDb = new InformationLoginOpenHelper(getApplicationContext());
			List<Login> logins = loginDb.findLogin(uid, StringUtils.getMD5String(StringUtils.ifNull(password, "")));
			loginDb.close();
			if (logins.size() > 0 && userHaveRight(uid, rightId)) {
				Intent intent = new Intent(this, DeleteBillListActivity.class);
				intent.putExtra("mBillnumid", mOrdnumid);
				intent.putExtra("userid", uid);
				startActivityForResult(intent, DELETE_REQUEST_CODE);
			}
		}
	}

	//刷新任务
	private Timer timer;
	/**
	 * Seconds left until the next automatic refreshTask. The timer changes it only on the main
	 * thread through runOnUiThread.
	 */
	private int refreshTime = 15;
	/**
	 * Asks the server, grouped by bill number and ordered by KITTOTIME, how many rows with a
	 * 36-character MENUGUID are KVDDONE or Finish (NUM) against all such rows of that bill
	 * (SUMNUM). Only the first group is checked. Example: NUM 3 and SUMNUM 3 shows its bill
	 * number; NUM 2 and SUMNUM 3 shows "". An empty reply or any exception also shows "".
	 */
	private class refreshTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			String sID;
			boolean complete;
			try {
				StringDataSet dataSet;
				String sql = "SELECT ordnumid,COUNT(*) AS NUM,(SELECT COUNT(*) FROM table_nnnn AS b WHERE  LENGTH(MENUGUID)=36 AND a.ordnumid=b.ordnumid) AS SUMNUM"
				+" FROM table_nnnn AS a WHERE  (PACKSTATUS='KVDDONE'  OR PACKSTATUS = 'Finish') AND LENGTH(MENUGUID)=36"
				+" GROUP BY ordnumid ORDER BY KITTOTIME ;";

				String data = DbService.getTcpClient().requestGetSQL(sql, "");
				if(StringUtils.isEmpty(data)){
					return "";
				}
		
				dataSet = new StringDataSet(data);
				dataSet.recordCount();
				dataSet.recordNo=1;
				// only the first record is checked: its order is done when all items are finished
				sID = dataSet.fieldValues("ordnumid");
				complete = dataSet.fieldValues("NUM").equals(dataSet.fieldValues("SUMNUM"));
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
			if (complete) {
				return sID;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			tv_orderid.setText(result);
		}
	}

	
	private class initListBillsTask extends AsyncTask<String, Void, List<Bill>>{

		@Override
		protected List<Bill> doInBackground(String... params) {
			try {
				if(DiSettings.Auto_Connect_Server){
					long thisNowTime = System.currentTimeMillis();
					// The job-from prefix is refreshed when more than 3600 whole seconds have
					// passed since the last request. Example: 3,600,999 ms divides to 3600, which
					// is not more, so there is no refresh, while 3,601,000 ms gives 3601 and
					// refreshes.
					if(((thisNowTime - DiSettings.lastRequestJobFromTime) / 1000) > (1 * 60 * 60)){
						DbService.getServerJobFrom(SearchBillActivity15inch.this.getApplicationContext());
					}}
				// The list is returned and set as mBills on the main thread. The second argument is "0" here;
				// the deleted view loads through initListBills_1Task with "1".
				return OrderDao.findBillsByCheckType(params[0],"0");
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> bills) {
			// The progress bar is hidden before the null check, so a failed load still shows the
			// previous list along with the failure toast.
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
			if(bills == null){
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
				return;
			}
			Log.v("setsele0000000000000000000000000000000", "shuaxin");
			mBills = bills;
			selectBill();
		}
	}

	/**
	 * Picks the lookup by length: 10 characters search OrderDao.findByTel with the trimmed text,
	 * 12 characters search by bill number, and any other length searches by table. The result is
	 * shown unsorted, and the progress bar is not touched.
	 */
	private class findBillInfoByOrdnumidTask extends AsyncTask<String, Void, List<Bill>> {

		@Override
		protected List<Bill> doInBackground(String... id) {
			try {
				if(id[0].length() == 10){
					return OrderDao.findByTel(id[0].trim());
				} else if(id[0].length() == 12) {
					return OrderDao.findBillInfoByOrdnumid(id[0]);
				} else {
					return OrderDao.findByTable(id[0]);
				}
				
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> bills) {
			if(bills == null){
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
				return;
			}
			mBills = bills;
			mBillListView.setAdapter(new BillListAdapter(getApplicationContext(), mBills));
			Log.v("setsele0000000000000000000000000000000", "00xx01");
		}
	}

	/**
	 * Loads the deleted list with check type "1" and, unlike initListBillsTask, skips the job-from
	 * refresh. The result is sorted newest first by selectBill.
	 */
	private class initListBills_1Task extends AsyncTask<String, Void, List<Bill>>{

		@Override
		protected List<Bill> doInBackground(String... params) {
			try {
				return OrderDao.findBillsByCheckType(params[0],"1");
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> bills) {
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
			if(bills == null){
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
				return;
			}
			Log.v("setsele0000000000000000000000000000000", "bill");
			mBills = bills;
			selectBill();
		}
	}

	private class SendOrderData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				String ordid = params[0];
				// Items come from the server or from the local bDb, depending on
				// Auto_Connect_Server, and all of them print as a single bill.
				SetPrintDataUtils setPrintData = new SetPrintDataUtils(SearchBillActivity15inch.this);
				List<Order> ol = new ArrayList<Order>();
				if (DiSettings.Auto_Connect_Server) {
					ol = OrderDao.findById(ordid);
				} else {
					ol = bDb.selectOrderDetails(ordid);
				}
				
				// Printing uses the first item's order type and guest count. An empty result
				// throws at get(0), which is caught, so nothing is printed and a failure toast
				// is shown.
				setPrintData.GiveBillPrintf(ol, ol.get(0).getOrdtype(), ol.get(0).getGuestNum() + "", false,"1");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String orderitemcompany) {
			Log.v("setsele0000000000000000000000000000000", "send");
			// An empty string means the print call returned without an exception and nothing more
			// is shown. A null result means an exception occurred and shows a failure toast.
			if(orderitemcompany == null){
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
			}
		}
	}

	//发送付款权限
	private class SendPaymentRightData extends AsyncTask<String, String, Integer> {
		/**
		 * Refreshes userId from the login, then, if that user holds right 71, finds the bill's
		 * payment with OrderDao.findPayment, passes it to OrderDao.updateUndo and reloads the
		 * list. Otherwise showToast reports right 71. Exceptions are printed, and the task returns
		 * 0 in every case.
		 */
		@Override
		protected Integer doInBackground(String... params) {
			if(DiApplication.getLogin()!=null){
				userId = DiApplication.getLogin().userid;
				userName = DiApplication.getLogin().username;
			}
			try {
				if (userHaveRight(userId, "71")) {
					OrderDao.updateUndo(OrderDao.findPayment(SearchBillActivity15inch.this.mOrdnumid));
					updateBillList();
				}
				else
					showToast("71");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer status) {
			Log.v("setsele0000000000000000000000000000000", "00xx02");
		}
	}

	// checks the bill delete right, then deletes the bill
	private class SendBillRightData extends AsyncTask<String, String, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			
			// An empty argument means no user came back from DeleteBillListActivity, so userId is
			// reloaded from the login. A non-empty argument keeps the userId that onActivityResult
			// set. Either way the right check reads the userId field, and an exception leaves
			// status 0.
			String uid = StringUtils.ifNull(params[0],"");
			if("".equals(uid) && DiApplication.getLogin() != null){
				userId = DiApplication.getLogin().userid;
				userName = DiApplication.getLogin().username;
			}
			int status = 0;
			try {
				if (userHaveRight(userId, "23")) {
					status = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			// With status 0 the user is asked for credentials and DelRightData does not run, so
			// the selection stays for the authorized deletion.
			if(status == 0){
				showToast("23");
				Bundle args = new Bundle();
				args.putString("openType", "delbill");
				args.putString("rightId", "23");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, args);
			} else {
				new DelRightData().execute(status);
			}
		}
	}
	
	//删除订单
	private class DelRightData extends AsyncTask<Integer, String, String> {
		
		@Override
		protected String doInBackground(Integer... params) {
			// Both branches read the bill's items first, send cancel tickets when any item has
			// getIsonkitchen() of 10 or more, then delete the bill on the server and its local
			// unpaid record. Only bills without X also pass the reason id, reason text and user to
			// OrderDao.deleteBillByInfo. A TcpException anywhere returns null, and the steps after
			// it do not run.
			try {
				Order o = new Order();
				if (params[0] != 0) {
					if (mOrdnumid.indexOf("X") > -1){
						List<Order> ls = OrderDao.findOrderListById(mOrdnumid);
						String viewName = "";
						// The cancel tickets list items with getIsonkitchen() >= 10, one per
						// entry. sendCancelToKitchen sends one ticket per kitchen location, with
						// the table and guid of that location's first item.
						for(int i = 0; i < ls.size(); i++){
							o = ls.get(i);
							if(o.getIsonkitchen() >= 10){
								viewName += o.getDesen()+"\n\n  ";
							}
						}
						if(!"".equals(viewName)){
							sendCancelToKitchen(ls);
						}
						OrderDao.deleteBillByOrdnumid(mOrdnumid);
						bDb.deleteBillinvoiceUnpaid(mOrdnumid);
					} else{
						List<Order> ls = OrderDao.findOrderListById(mOrdnumid);
						String viewName = "";
						for(int i = 0; i < ls.size(); i++){
							o = ls.get(i);
							if(o.getIsonkitchen() >= 10){
								viewName += o.getDesen()+"\n\n  ";
							}
						}
						if(!"".equals(viewName)){
							sendCancelToKitchen(ls);
						}
						OrderDao.deleteBillByOrdnumid(mOrdnumid);
						OrderDao.deleteBillByInfo(mOrdnumid, reasonid, reasondesc, userId, userName);
						bDb.deleteBillinvoiceUnpaid(mOrdnumid);
					} 
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String data) {
			Log.v("setsele0000000000000000000000000000000", "deleq");
			// On failure the selection is kept and the list reloads. On success the selection is
			// cleared first, so the action-button guard in onClick stops the removed bill from
			// being used again.
			if (data == null) {
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
				updateBillList();
				return;
			}
			billPosition = -1;
			LastbillPosition = -1;
			mOrdnumid ="";
			updateBillList();
			clearOrderList();
		}
	}

	/**
	 * Items are grouped by location without sorting. The first item of a location with
	 * getIsonkitchen() of 10 or more starts its ticket, the inner loop collects matching names
	 * from that item onward, and done keeps a location from being sent twice. Example: qualifying
	 * items at locations 1, 2, 1 give two tickets, location 1 with the first and third names and
	 * location 2 with the second. A TcpException stops later tickets and the deletion.
	 */
	private void sendCancelToKitchen(List<Order> ls) throws TcpException {
		List<String> done = new ArrayList<String>();
		for(int i = 0; i < ls.size(); i++){
			Order o = ls.get(i);
			String loc = String.valueOf(o.getLocation());
			if(o.getIsonkitchen() < 10 || done.contains(loc)){
				continue;
			}
			done.add(loc);
			String viewName = "";
			for(int j = i; j < ls.size(); j++){
				if(ls.get(j).getIsonkitchen() >= 10 && loc.equals(String.valueOf(ls.get(j).getLocation()))){
					viewName += ls.get(j).getDesen()+"\n\n  ";
				}
			}
			DbService.setCancelItemToKitchenPrinter(o.getTab_no(), mOrdnumid, o.getGuid(), viewName, "" + (SearchBillActivity15inch.this.getString(R.string.all_delete_bill)), o.getLocation(), reasondesc);
		}
	}

	/**
	 * Refreshes the job-from prefix on the same hourly rule as initListBillsTask, reads the bill's
	 * first item, looks up its table and asks the server to lock it. A bill with no items gives a
	 * not-ok result with null data. A TcpException gives its message and, when present, its data
	 * and data2 joined by a comma.
	 */
	private class LockTableTask extends AsyncTask<String, Void, BasicCallResult> {
		Order order;
		Table tbale;
		@Override
		protected BasicCallResult doInBackground(String... args) {
			try {
				if(DiSettings.Auto_Connect_Server){
					long thisNowTime = System.currentTimeMillis();
					if(((thisNowTime - DiSettings.lastRequestJobFromTime) / 1000) > (1 * 60 * 60)){
						DbService.getServerJobFrom(SearchBillActivity15inch.this.getApplicationContext());
					}}
				List<Order> lo = OrderDao.findOrderListById(SearchBillActivity15inch.this.mOrdnumid);
				if (lo.isEmpty()) {
					return new BasicCallResult("", false, null);
				}
				order = lo.get(0);
				tbale = TableDao.findByFloorIdTableId(order.getFloorid(), order.getTab_no());
				TableDao.setBeginLockTable(order.getFloorid(), order.getTab_no());
			} catch (TcpException e) {
				if(e.data == null){
					return new BasicCallResult(e.getLocalizedMessage(),false,null);
				}
				return new BasicCallResult(e.getLocalizedMessage(),false, e.data + "," + e.data2);
			}
			// The message joins floor, table, table status, an empty field and tabControl with " ,
			// ", using "" for any null value or a missing table.
			return new BasicCallResult(StringUtils.ifNull(order.getFloorid(), "")+ " , " + StringUtils.ifNull(order.getTab_no(),"") + " , " + (tbale == null ? "" : StringUtils.ifNull(tbale.getTablestatus(),"")) +
					" ,  , "+(tbale == null ? "" : StringUtils.ifNull(tbale.gettabControl(),"")),  true);
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			// On success the station opens for editing. Otherwise a toast shows the network error
			// with its message, or the first comma field of the data followed by the table-locked
			// text.
			if (result.ok) {
				StationBusiness.backToTableActivityFlag = true;
				toStation();
			} else if(result.data==null){
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
				clickhandler.postDelayed(runableClick, 4000);
			} else{
				String message[] = result.data.split(",");
				ToastUtils.showFailure(SearchBillActivity15inch.this.getApplicationContext(), message[0] + " " + getString(R.string.msg_tableislocked));
				clickhandler.postDelayed(runableClick, 4000);
			}
		}
	}
	
	/**
	 * Set back to true by runableClick 4000 ms after a failed table lock. clickhandler is created
	 * with the activity, so it posts on the main thread's looper.
	 */
	private boolean canclickTable = true;
	private final Handler clickhandler = new Handler();
	private Runnable runableClick = new Runnable() {
		@Override
		public void run() {
			canclickTable = true;
		}
	};
	
	/**
	 * Binds each Bill to a row view, reusing views through the BillViewHolder kept in the view's
	 * tag. mData is the very list object passed in, usually mBills, so changing that list changes
	 * what the adapter shows.
	 */
	private class BillListAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		private final List<Bill> mData;
		private final List<View> mConvertViewList;

		public BillListAdapter(Context context, List<Bill> data) {
			mData = data;
			mConvertViewList = new ArrayList<View>();
			mInflater = LayoutInflater.from(context);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			BillViewHolder vh;
			
			if (convertView == null) {
				view = mInflater.inflate(R.layout.bill_list_item_15inch, null);
				vh = new BillViewHolder();
				vh.ordnumid = (TextView) view.findViewById(R.id.bill_list_item_ordnumid);
				vh.ordtype = (TextView) view.findViewById(R.id.bill_list_item_ordtype);
				vh.tab_no = (TextView) view.findViewById(R.id.bill_list_item_tabno);
				vh.crname = (TextView) view.findViewById(R.id.bill_list_item_crname);
				vh.needpay = (TextView) view.findViewById(R.id.bill_list_item_needpay);
				vh.payby = (TextView) view.findViewById(R.id.bill_list_item_payby);
				vh.createtime = (TextView) view.findViewById(R.id.bill_list_item_time);
				vh.customer = (TextView) view.findViewById(R.id.bill_list_item_customer);
				view.setTag(vh);

				mConvertViewList.add(mConvertViewList.size(), view);
			} else {
				view = convertView;
				vh = (BillViewHolder) convertView.getTag();
			}
			Bill b = mData.get(position);
			b.position = position;
			vh.position = position;
			String ordnumid = b.getOrdnumid();
			// X bill numbers show no number, and longer numbers show only their last four
			// characters, for example 1234 for 000000001234.
			if(ordnumid.toUpperCase().indexOf("X")>-1){
				vh.ordnumid.setText("");				
			}else if (ordnumid.length() > 4) {
				vh.ordnumid.setText(ordnumid.substring(ordnumid.length() - 4));
			}
			vh.crname.setText(StringUtils.ifNull(b.getCrname(), ""));
			// need-pay is converted to a number and formatted with the pattern #0.00, two decimal
			// places.
			vh.needpay.setText(StringUtils.formatv("#0.00", StringUtils.txtToNum(b.getNeedpay())));
			
			vh.ordtype.setText(ordType(b.getOrdtype()));
			vh.payby.setText(paby(b.getPayby()));
			
			if(BuildDate.DeviceType() == 7){
				vh.paytime.setText(b.getPaytime());
				vh.createtime.setText(b.getCreatetime());
				if (DiSettings.Auto_Connect_Server) {
					String tp = b.getCreatetime();
					Date theday = null;
					if(tp != null && tp != ""){
						theday = StringUtils.dateTimeStrToDateTimeH(b.getCreatetime());
					}
					tp = tp != null && tp != "" ? new SimpleDateFormat("HH:mm").format(theday) : "------";
					vh.createtime.setText(tp);
					tp = b.getPaytime();
					theday = null;
					if(tp != null && tp != ""){
						theday = StringUtils.dateTimeStrToDateTimeH(b.getPaytime());
					}
					tp = (tp != null && tp != "") ? new SimpleDateFormat("HH:mm").format(theday) : "------";
					vh.paytime.setText(tp);
				}
			}else if(BuildDate.DeviceType() == 15) {
				// With device type 15 the full createtime text is shown, or "" when it is null.
				vh.createtime.setText(StringUtils.ifNull(b.getCreatetime(),""));
			}
			
			vh.paystatus = b.getPaystatus();
			vh.checkid = ordnumid;
			vh.floorid = b.getFloorid();
			String tabno = b.getTabno();
			paystatus = b.getPaystatus();

			// Phone, address and driver each appear with their label only when not empty. The tab
			// separators stay even when a part is empty.
			vh.customer.setText(StringUtils.iif(StringUtils.isNotEmpty(b.getCrtel()),
					getString(R.string.text_delivery_crtel)+": " + b.getCrtel(), "")
					 + "\t" + StringUtils.iif(StringUtils.isNotEmpty(b.getCraddress()), 
							 getString(R.string.text_delivery_craddress)+": " + b.getCraddress(), "")
							 + "\t" + StringUtils.iif(StringUtils.isNotEmpty(b.getDrivername()), 
									 getString(R.string.btn_select_driver)+":\t" + b.getDrivername(), ""));
			
			// A table of "XX" is shown blank. onItemClick reads this blank text back as the table
			// number.
			if (tabno.equals("XX")) {
				vh.tab_no.setText("");
			} else {
				vh.tab_no.setText(tabno);
			}
			vh.tabno = tabno;
			// Reused views keep their old background, so rows that are not the selected one must
			// be reset explicitly or a recycled row would stay highlighted.
			if (position == LastbillPosition) {
				view.setBackgroundColor(Color.parseColor("#36648B"));
			}else{
				view.setBackgroundResource(0);
			}
			return view;
		}

		/**
		 * Holds the row's text views plus the bound bill's table, pay status, number, floor and
		 * position.
		 */
		class BillViewHolder {
			TextView ordnumid;
			TextView ordtype;
			TextView tab_no;
			TextView crname;
			TextView needpay;
			TextView payby;
			TextView createtime;
			TextView customer;
			TextView paytime;

			String tabno;
			String paystatus;
			String checkid;
			String floorid;
			int position;
		}
	}

	/**
	 * Loads the tapped bill's customer and items in the background into shared fields, which
	 * onPostExecute writes into the detail panel. Local mode reads the bill, finds the customer by
	 * the bill's crtel, and sets billFired when any item isFired. Server mode takes the customer
	 * by the first item's crid from the server, falling back to the local record by its tel.
	 */
	private class findCustomer extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... args) {

			if (!DiSettings.Auto_Connect_Server) {
				billInfo = bDb.selectOrder(args[0]);
				customer = customerDb.findCustomerByIdnumber(billInfo.getCrtel());
				showOrderList = bDb.selectOrderDetails(args[0]);

				billFired = false;
				for (Order o : showOrderList) {
					if (o.isFired() == true) {
						billFired = true;
						break;
					}
				}
				customerDb.close();
				return true;
			}
			try {
				ordList = OrderDao.findById(args[0]);
				List<Customer> cus = new ArrayList<Customer>();
				showOrderList = ordList;
				// With no items the customer from the previous tap stays. A TcpException is
				// printed and true is still returned, so the panel shows whatever the fields hold.
				if (ordList.size() > 0) {
					cus = OrderDao.findCustomerByTel(ordList.get(0).getCrid());
					if (cus.size() > 0) {
						customer = cus.get(0);
					} else {
						customer = customerDb.findCustomerByIdnumber(ordList.get(0).getTel());
					}
				}
				
			} catch (TcpException e) {
				e.printStackTrace();
			}
			customerDb.close();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean data) {
			customer_name.setText(customer.getShipname());
			customer_tel.setText(StringUtils.FormatTel(customer.getDriver1()));
			customer_address.setText(customer.getAddr_stname());
			customer_card.setText(customer.getCreditcard());
			customer_expire.setText(customer.getCreditexpire());
			customer_cvv.setText(customer.getCreditcvv());

			String text = "";
			// Each item becomes its quantity inside a coloured font tag, a tab and its display
			// name, with a newline after every item but the last. The newlines are then turned
			// into <br /> so Html.fromHtml keeps the line breaks.
			for (int i = 0; i < showOrderList.size(); i++) {
				text += "<font color='#e0620d'>" + StringUtils.prefIntStr(showOrderList.get(i).getQty()) + "</font> \t" + DiApplication.prefOrderName(showOrderList.get(i)) + StringUtils.iif(showOrderList.size() - 1 == i, "", "\n");
			}
			String strs = text.replace("\n", "<br />");
			bill_list_item_orderen.setText((Html.fromHtml(strs)));
		}
	}
	
	/**
	 * Case-insensitive mapping of the order type to its printable label. Unknown types give "",
	 * and ordtype must not be null.
	 */
	public String ordType(String ordtype) {
		String result = "";
		if(ordtype.equalsIgnoreCase("togo")){
			result = getText(R.string.print_bill_togo) + "";
		}
		else if(ordtype.equalsIgnoreCase("here"))
		{
			result = getText(R.string.print_bill_here) + "";
		}
		else if(ordtype.equalsIgnoreCase("PICKUP"))
		{
			result = getText(R.string.print_bill_pickup) + "";
		}
		else if(ordtype.equalsIgnoreCase("DELIVERY"))
		{
			result = getText(R.string.print_bill_delivery) + "";
		}
		return result;
	}
	/**
	 * Case-insensitive mapping of the pay method to its report label. Unknown methods give "", and
	 * payby must not be null.
	 */
	public String paby(String payby) {
		String result = "";
		if(payby.equalsIgnoreCase("cash")){
			result = getText(R.string.report_cash) + "";
		}
		else if(payby.equalsIgnoreCase("charge"))
		{
			result = getText(R.string.report_charge) + "";
		}
		else if(payby.equalsIgnoreCase("check"))
		{
			result = getText(R.string.report_check) + "";
		}
		else if(payby.equalsIgnoreCase("deposit"))
		{
			result = getText(R.string.report_deposit) + "";
		}
		else if(payby.equalsIgnoreCase("gift"))
		{
			result = getText(R.string.report_gift) + "";
		}
		return result;
	}
	/**
	 * Returns the right panel from the detail view to the order-number view and empties the loaded
	 * item list.
	 */
	public void clearOrderList(){
		bill_list_item_orderen.setText("");
		ll_ordid.setVisibility(View.VISIBLE);
		ll_detail.setVisibility(View.GONE);
		if(showOrderList!=null)
		showOrderList.clear();
	}

}
