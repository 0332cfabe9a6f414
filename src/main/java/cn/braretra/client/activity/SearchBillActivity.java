/*
 * Shows the order bills for this device and acts on the one the user taps. Bills can be filtered
 * by paid or unpaid status, by order type, all, deleted, or by order number. Each query goes to
 * the server through OrderDao on background tasks when DiSettings.Auto_Connect_Server is set, and
 * otherwise to the local DoBusinessOpenHelper on the UI thread. A row tap stores the bill's id,
 * table, floor, type and position in fields. It then opens an action popup and fills that popup
 * with the bill's lines and customer. Edit, delete, revert-to-unpaid, print and driver actions all
 * read those fields. commandStr remembers the active filter so updateBillList can re-run it after
 * any change.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for every filter button, the search and print buttons, the
 * driver button and the popup's actions, so all of them meet in the single onClick switch.
 */
public class SearchBillActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private static final String TAG = "SearchBillActivity";

	private ListView mBillListView;
	private DoBusinessOpenHelper bDb;
	private CustomerOpenHelper customerDb;
	/**
	 * Rows currently on screen. Each search replaces the whole list, and the item click handler
	 * indexes it by list position, so it must be the same list the current adapter was built with.
	 */
	private List<Bill> mBills;
	private ProgressBar mProgressBar;
	protected View mLastClickBillView;
	/**
	 * Rebuilt on each row tap that does not just close an already open popup; null until the first
	 * row tap.
	 */
	private PopupWindow mBillItemActionPopwindow;
	/**
	 * Filter button now drawn as selected; setBtnColoer restores it to the normal look before
	 * selecting the next one.
	 */
	private Button lastClickedButton;
	/**
	 * Order number box. It is normally kept at InputType.TYPE_NULL so no soft keyboard appears,
	 * and only the search button switches it back to text input.
	 */
	private EditText mBillOrdnumid;
	/**
	 * Table text taken from the tapped row's view, so it is "" for bills whose table is "XX".
	 */
	private String tabno;
	private TextView bill_list_item_orderen, bill_list_item_orderinfo,
			bill_list_item_orderfire, bill_list_item_orderfirenum,
			bill_list_item_orderwaiter, bill_list_item_orderprice,bill_list_text_allprice,bill_list_text_fire,bill_list_text_price,bill_list_text_num;
	/**
	 * Id and floor of the selected bill. The row click handler sets them, and edit, delete, print,
	 * revert and driver actions read them.
	 */
	private String mOrdnumid,floorid;
	private int billPosition;
	/**
	 * tmpButstate is false only while the deleted filter is active, which makes showBillItemAction
	 * show nothing. canclickTable is set back to true by runableClick four seconds after a failed
	 * table lock.
	 */
	private boolean tmpButstate = true, canclickTable = true;
	/**
	 * -1 means no row has been tapped yet; the adapter paints the row at this position with the
	 * selection colour.
	 */
	private int LastbillPosition = -1;
	/**
	 * Operator whose rights are checked. It is refreshed from DiApplication.getLogin() before most
	 * checks, or replaced by the user id returned from another screen.
	 */
	String userId = "";
	String userName = "";
	private int firstposition = 0;
	// 客户信息
	private TextView customer_name, customer_tel, customer_address,
			customer_card, customer_expire, customer_cvv;
	/**
	 * billInfo, ordList, showOrderList and customer are written by findCustomer in the background
	 * and read in its onPostExecute.
	 */
	private Bill billInfo = new Bill();
	private List<Order> ordList = new ArrayList<Order>();
	private List<Order> showOrderList = new ArrayList<Order>();
	private Customer customer = new Customer();
	/**
	 * Order type of the tapped bill, read by editUnpaid and toStation; null until a row is tapped.
	 */
	private String billtype;
	private Button deliveryBtn,hereBtn,takeoutBtn,allBillsBtn,deletedBtn,paidBtn,unpaidBtn,billDriverBtn;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If the inherited checkScreenNeedOrient reports true, onCreate returns before any view or
		// database exists.
		super.onCreate(savedInstanceState);
		// 检查是否应该改变旋转方向
		if (this.checkScreenNeedOrient()) {
			return;
		}
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_bills);

		// Opened before init, because the local-mode query that init starts reads bDb at once.
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_bills);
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
	}
	
	@Override
	protected void onStop() {
		Log.d(TAG, "stop...");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭数据库
		if (bDb != null) {
			// Also closed by the back button in onClick before leaving; the null check is the only
			// guard here.
			bDb.close();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		Intent resultData = new Intent();
		// Result code 22 and an empty intent go back to the caller whether the user leaves by the
		// back key or the back button, since the button calls this method too.
		setResult(22, resultData);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 21 is the request code toStation uses. A 22 reply reloads the list under the remembered
		// filter.
		if (requestCode == 21 && resultCode == 22) {
			updateBillList();
		}else if (requestCode == 37 && resultCode == 38) {
			// 37 is the request code that opens DeleteBillListActivity. Its reason id, reason text
			// and operator fill the fields that DelRightData and sendCancelToKitchen later send,
			// and then the delete right is checked for that operator.
			reasonid = data.getStringExtra("reasonId");
			reasondesc = data.getStringExtra("reason");
			userId = data.getStringExtra("userId");
			new SendBillRightData().execute(userId);
		}else if (requestCode == 41 && resultCode == 42) {
			// The returned user becomes the logged-in user, and the reason screen is opened for
			// the selected bill under request 37.
			userId = data.getStringExtra("userId");
			DiApplication.getLogin().userid = userId;
			Intent intent = new Intent(this,DeleteBillListActivity.class);
			intent.putExtra("mBillnumid", mOrdnumid);
			startActivityForResult(intent, 37);
		}else if (requestCode == 48 && resultCode == 49) {
			
			// 48 is the request code openDriver uses. The delivery list is reloaded here whatever
			// commandStr holds.
			searchBillsByOrdtype("DELIVERY");
		}
		else {
			// Any other request and result pair is left to the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化挂帐单界面
	 */
	private void init() {

		// 初始化所需要的View组件
		initViews();

		// The list stays hidden behind the spinner until the query ends. In server mode
		// initListBillsTask's onPostExecute reverses this; in local mode searchBillsByPaystatus
		// does.
		mBillListView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		// An empty status selects unpaid bills, which matches commandStr's starting value UNPAID,
		// so the Unpaid button is drawn as selected.
		searchBillsByPaystatus("");
		setBtnColoer(unpaidBtn);
	}

	/**
	 * v must be a Button or the cast fails. The driver button is visible only while Delivery is
	 * the selected filter; for example, choosing Delivery and then Paid hides it again.
	 */
	private void setBtnColoer(View v) {
		if (lastClickedButton!=null) {
			lastClickedButton.setBackgroundResource(R.drawable.catx_btn_0_normol);
			lastClickedButton.setTextColor(Color.BLACK);
		}
		lastClickedButton = (Button) v;
		lastClickedButton.setBackgroundResource(R.drawable.catx_btn_3_normol);
		lastClickedButton.setTextColor(Color.WHITE);
		if (v.getId() == R.id.btn_delivery) {
			billDriverBtn.setVisibility(View.VISIBLE);
		}else{
			billDriverBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化所需要的View组件
	 */
	private void initViews() {
		// Closed at the end of every findCustomer run.
		customerDb = new CustomerOpenHelper(getApplicationContext());
		mBillListView = (ListView) findViewById(R.id.bills_content_listview);
		paidBtn =(Button) findViewById(R.id.btn_paid);
		unpaidBtn =(Button) findViewById(R.id.btn_unpaid);
		hereBtn =(Button) findViewById(R.id.btn_here);
		takeoutBtn =(Button) findViewById(R.id.btn_takeout);
		deliveryBtn =(Button) findViewById(R.id.btn_delivery);
		allBillsBtn =(Button) findViewById(R.id.btn_all_bills);
		deletedBtn =(Button) findViewById(R.id.btn_deleted);
		billDriverBtn =(Button) findViewById(R.id.bill_driver_btn);
		billDriverBtn.setOnClickListener(this);

		customer_name = (TextView) findViewById(R.id.customer_name);
		customer_tel = (TextView) findViewById(R.id.customer_tel);
		customer_address = (TextView) findViewById(R.id.customer_address);
		customer_card = (TextView) findViewById(R.id.customer_card);
		customer_expire = (TextView) findViewById(R.id.customer_expire);
		customer_cvv = (TextView) findViewById(R.id.customer_cvv);

		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_bills);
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
		// ifNull turns a null id or name into "", so later equals("") checks on userId start from
		// a non-null value.
		if (DiApplication.getLogin() != null) {
			userId = StringUtils.ifNull(DiApplication.getLogin().userid, "");
			userName = StringUtils.ifNull(DiApplication.getLogin().username, "");
		}

		mBillOrdnumid = (EditText) findViewById(R.id.bill_ordnumid);
		// Lets the box hold focus, so key events reach the key listener set below.
		mBillOrdnumid.setFocusableInTouchMode(true);

		mBillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				Log.d(TAG, "onItemClick on item click"
						+ "position:" + position + "  ,  arg3:" + arg3);
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mBillOrdnumid.clearFocus();
				// 获取被点击的帐单在DB中的记录ID
				Bill bill = mBills.get(position);
				TextView ordnumidTv = (TextView) view
						.findViewById(R.id.bill_list_item_ordnumid);
				TextView tabnoTv = (TextView) view
						.findViewById(R.id.bill_list_item_tabno);
				String ordnumid = mOrdnumid = bill.getOrdnumid();
				// The table is read from the row's TextView rather than the Bill, so a bill whose
				// table is "XX" gives "" here (see getView).
				tabno = tabnoTv.getText().toString();
				floorid = bill.getFloorid();
				billPosition = position;

				// 记录最后点击的item
				LastbillPosition = position;
				billtype = bill.getOrdtype();
				((BillListAdapter) (mBillListView.getAdapter())).notifyDataSetChanged();
				lastBillType = bill.getOrdtype();
				// The popup is built before findCustomer starts, because findCustomer's
				// onPostExecute writes into the popup's text views.
				showBillItemAction(view, bill.getPaystatus());
				new findCustomer().execute(new String[] { ordnumid });

				mBillOrdnumid.requestFocus();

			}
		});

		// hideKeyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard once the views are set up.
		imm.hideSoftInputFromWindow(mBillOrdnumid.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		mBillOrdnumid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				    // Tapping the box switches it to TYPE_NULL and hides the keyboard; the
				    // keyboard returns only through the search button.
				    mBillOrdnumid.setInputType(InputType.TYPE_NULL);
				    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(mBillOrdnumid.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
		mBillOrdnumid.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("key test", "key=" + keyCode);
				// A single Enter press delivers both a down and an up event. By the second one the
				// box has already been cleared, so searchBillsByOrdnumid receives "" and returns
				// at its empty check. Returning false leaves default handling in place.
				if (keyCode==KeyEvent.KEYCODE_ENTER) {
					String ordnumid = mBillOrdnumid.getText().toString().trim();
					searchBillsByOrdnumid(ordnumid);
					mBillOrdnumid.setText("");
					mBillOrdnumid.setInputType(InputType.TYPE_NULL);
				}
				return false;
			}
		});
		mBillOrdnumid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action runs the same search as Enter, then clears the box
				// and disables text input again.
				if(actionId == EditorInfo.IME_ACTION_DONE ) {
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
	 * When the popup is already open, a tap only closes it and nothing new is shown. Otherwise a
	 * fresh popup is inflated, the bill_list_item_* fields are rebound to its views, and the
	 * visible actions are chosen from paystatus, server mode and DiSettings.show_payment_btn.
	 */
	private void showBillItemAction(View viewBelow, String paystatus) {

		if (mBillItemActionPopwindow != null
				&& mBillItemActionPopwindow.isShowing()) {
			mBillItemActionPopwindow.dismiss();
			return;

		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popContentView = inflater.inflate(
				R.layout.popupwindow_bill_list_item, null);
		bill_list_item_orderen = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderen);
		bill_list_item_orderinfo = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderinfo);
		bill_list_item_orderfirenum = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderfirenum);
		bill_list_item_orderfire = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderfire);
		bill_list_item_orderwaiter = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderwaiter);
		bill_list_item_orderprice = (TextView) popContentView
				.findViewById(R.id.bill_list_item_orderprice);

		bill_list_text_allprice = (TextView) popContentView
				.findViewById(R.id.bill_list_text_allprice);
		bill_list_text_fire = (TextView) popContentView
				.findViewById(R.id.bill_list_text_fire);
		bill_list_text_price = (TextView) popContentView
				.findViewById(R.id.bill_list_text_price);
		bill_list_text_num = (TextView) popContentView
				.findViewById(R.id.bill_list_text_num);

		View toUnpaidAction = popContentView
				.findViewById(R.id.bill_list_item_tounpaid);
		View delAction = popContentView
				.findViewById(R.id.bill_list_item_delete);
		View editAction = popContentView.findViewById(R.id.bill_list_item_edit);
		toUnpaidAction.setOnClickListener(this);
		delAction.setOnClickListener(this);
		editAction.setOnClickListener(this);

		// Drops to 0 when every action would be hidden, and then the popup is never shown.
		int showPopup = 1;
		mBillItemActionPopwindow = new PopupWindow(popContentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A background drawable is set so the focusable popup can be closed by touching outside
		// it.
		mBillItemActionPopwindow.setBackgroundDrawable(new BitmapDrawable());

		if (tmpButstate) {

			// A bill with a null status gets no popup.
			if (paystatus == null) {
				mBillItemActionPopwindow.dismiss();
				return;
			}
			int viewHeight = 0;
			// Paid bills offer revert and delete in server mode, and delete only in local mode.
			// Without the show_payment_btn setting neither shows and the popup is skipped.
			if (paystatus.equals("PAID")) {
				if (DiSettings.Auto_Connect_Server) {
					toUnpaidAction.setVisibility(View.VISIBLE);
					delAction.setVisibility(View.VISIBLE);
					editAction.setVisibility(View.GONE);
					viewHeight = 63;
					// 如果没有‘收银’权限
					if (!DiSettings.show_payment_btn) {
						toUnpaidAction.setVisibility(View.GONE);
						delAction.setVisibility(View.GONE);
						showPopup = 0;
					}
				} else {
					toUnpaidAction.setVisibility(View.GONE);
					delAction.setVisibility(View.VISIBLE);
					editAction.setVisibility(View.GONE);
					viewHeight = 63;
					// 如果没有‘收银’权限
					if (!DiSettings.show_payment_btn) {
						delAction.setVisibility(View.GONE);
						showPopup = 0;
					}
				}
			} else if ("".equals(paystatus)) {
				viewHeight = 137;
				toUnpaidAction.setVisibility(View.GONE);
				delAction.setVisibility(View.VISIBLE);
				editAction.setVisibility(View.VISIBLE);
				// 如果没有‘收银’权限
				if (!DiSettings.show_payment_btn) {
					delAction.setVisibility(View.GONE);
				}
			}
			if (showPopup != 0) {
				// The popup is shown centred over the window; viewBottom and billsSearchBarTop
				// feed the gap test and the log line.
				int viewBottom = viewBelow.getBottom();
				int billsSearchBarTop = findViewById(R.id.bills_search_bar)
						.getTop();

				if (billsSearchBarTop - viewBottom >= viewHeight) {
					mBillItemActionPopwindow.showAtLocation(
							viewBelow, Gravity.CENTER,
							0 , 0);
				}else {
					mBillItemActionPopwindow.showAtLocation(
							viewBelow, Gravity.CENTER,
							0 , 0);
				}

				Log.d(TAG, "viewBottom:" + viewBottom
						+ "  billsSearchBarTop:" + billsSearchBarTop
						+ "  heighr:" + mBillItemActionPopwindow.getHeight());
			}
		}

	}

	/**
	 * initializing list of bills by asyncTask<br>
	 */

	private class initListBillsTask extends
			AsyncTask<String, Void, List<Bill>> {

		/**
		 * params[0] is the filter word (paid, unpaid, here, togo, delivery or all) and is sent
		 * with check type "0"; initListBills_1Task sends "1" for deleted bills.
		 */
		@Override
		protected List<Bill> doInBackground(String... params) {
			try {
				if (DiSettings.Auto_Connect_Server) {
					// Seconds since the job-from value was last fetched. Past 3600 s it is fetched
					// again before the query; for example, a gap of 4,000,000 ms gives 4000 s and
					// triggers the fetch.
					long dff = (System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000;
					if (dff > 3600) {
						DbService.getServerJobFrom(getApplicationContext());
					}
				}

				List<Bill> bills = OrderDao.findBillsByCheckType(params[0], "0");
				return bills;
			} catch (TcpException e) {
				// Only TcpException is caught here. The null result makes onPostExecute show a
				// network error and keep the previous list.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> result) {

			// The spinner is hidden before the null check, so after a failure the old rows become
			// visible again.
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
			if (result == null) {
				ToastUtils
						.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again));
				return;
			}

			Log.v("setsele0000000000000000000000000000000", "shuaxin");
			mBills = result;
			// selectBill installs the new rows while keeping the current scroll position.
			selectBill();
		
		}
	}

	/**
	 * Holds a fixed list reference. Each search installs a new adapter instead of changing mData
	 * in place.
	 */
	private class BillListAdapter extends BaseAdapter {
		private final List<Bill> mData;
		private final List<View> mConvertViewList;
		private final LayoutInflater mInflater;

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
			BillViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bill_list_item, null);
				viewHolder = new BillViewHolder();

				viewHolder.ordnumid = (TextView) convertView
						.findViewById(R.id.bill_list_item_ordnumid);
				viewHolder.ordtype = (TextView) convertView
						.findViewById(R.id.bill_list_item_ordtype);
				viewHolder.tab_no = (TextView) convertView
						.findViewById(R.id.bill_list_item_tabno);
				viewHolder.crname = (TextView) convertView
						.findViewById(R.id.bill_list_item_crname);
				viewHolder.needpay = (TextView) convertView
						.findViewById(R.id.bill_list_item_needpay);
				viewHolder.createtime = (TextView) convertView
						.findViewById(R.id.bill_list_item_createtime);
				viewHolder.paytime = (TextView) convertView
						.findViewById(R.id.bill_list_item_paytime);
				viewHolder.payby = (TextView) convertView
						.findViewById(R.id.bill_list_item_payby);
				convertView.setTag(viewHolder);
				mConvertViewList.add(mConvertViewList.size(), convertView);
			} else {
				viewHolder = (BillViewHolder) convertView.getTag();
			}

			Bill aBill = mData.get(position);
			// Writes the row index back into the Bill object itself.
			aBill.position = position;
			viewHolder.position = position;
			String ordnumid = aBill.getOrdnumid();
			// Ids containing X in any case show blank. Longer ids show their last four characters,
			// e.g. "123456780042" shows "0042". Ids of four characters or fewer without X are not
			// written here.
			if (ordnumid.toUpperCase().indexOf("X")>-1) {
				viewHolder.ordnumid
				.setText("");
			}else if (ordnumid.length()>4) {
				viewHolder.ordnumid
				.setText(ordnumid.substring(ordnumid.length()-4));
			}
			// The driver is appended after a slash only when one is set; crname "A" with driver
			// "B" shows "A / B", and with no driver it shows "A".
			viewHolder.crname
					.setText(StringUtils.ifNull(aBill.getCrname(), "")
							+ StringUtils.iif(aBill.getDrivername()!=null&&!aBill.getDrivername().equals(""), " / ", "")
							+ StringUtils.iif(aBill.getDrivername()!=null&&!aBill.getDrivername().equals(""), aBill.getDrivername(), ""));
			// needpay is stored as text, converted to a number and formatted with two decimals,
			// e.g. "12.5" becomes "12.50".
			viewHolder.needpay.setText(StringUtils.formatv("#0.00",
					StringUtils.txtToNum(aBill.getNeedpay())));
			viewHolder.ordtype.setText(ordType(aBill.getOrdtype()));

			// paby and ordType return "" for values they do not know, which leaves those columns
			// blank.
			viewHolder.payby.setText(paby(aBill.getPayby()));

			viewHolder.paytime.setText(aBill.getPaytime());
			viewHolder.createtime.setText(aBill.getCreatetime());
			// In server mode the full timestamps are cut to HH:mm, and a null time shows as
			// ------.
			if (DiSettings.Auto_Connect_Server) {
				String time = "";
				String date = "";
				date = aBill.getCreatetime();
				if (date != null && date != "") {
					SimpleDateFormat SDF = new SimpleDateFormat("HH:mm");
					date = SDF.format(StringUtils.dateTimeStrToDateTimeH(aBill
							.getCreatetime()));
					time = date;
				} else {
					time = "------";
				}
				viewHolder.createtime.setText(time);

				date = aBill.getPaytime();
				if (date != null && date != "") {
					SimpleDateFormat SDF = new SimpleDateFormat("HH:mm");
					date = SDF.format(StringUtils.dateTimeStrToDateTimeH(aBill
							.getPaytime()));
					time = date;
				} else {
					time = "------";
				}
				viewHolder.paytime.setText(time);
			}

			viewHolder.paystatus = aBill.getPaystatus();

			viewHolder.checkid = aBill.getOrdnumid();

			viewHolder.floorid = aBill.getFloorid();
			String tabnoView = aBill.getTabno();
			paystatus = aBill.getPaystatus();
			// The placeholder table "XX" shows blank, and the holder keeps the raw value.
			if (tabnoView.equals("XX")) {
				
				viewHolder.tab_no.setText("");
			} else {
				viewHolder.tab_no.setText(tabnoView);
			}
			viewHolder.tabno = tabnoView;
			// Every other row gets its background cleared, because recycled views would otherwise
			// keep an earlier highlight.
			if (position == LastbillPosition) {
				convertView.setBackgroundColor(Color.parseColor("#36648B"));
			} else {
				convertView.setBackgroundResource(0);
			}
			return convertView;
		}

		/**
		 * Cached on each row view's tag so a reused row skips the findViewById lookups; it also
		 * copies the row's keys.
		 */
		class BillViewHolder {
			TextView ordnumid;
			TextView ordtype;
			TextView tab_no;
			TextView crname;
			TextView needpay;
			TextView paytime;
			TextView createtime;
			TextView payby;
			int position;
			String paystatus;
			String checkid;
			String floorid;
			String tabno;
		}
	}

	/**
	 * 显示不同Paystatus的挂帐单
	 */
	protected void searchBillsByPaystatus(String paystatus) {
		

		if (DiSettings.Auto_Connect_Server) {
			Intent fIRSRInt = getIntent();
			// When the launching intent has temp=true, its ordnumid extra is searched instead of
			// the status filter. This test runs on every call, so each later status refresh
			// repeats that same number search.
			if (fIRSRInt.getBooleanExtra("temp", false)) {
				String temp = fIRSRInt.getStringExtra("ordnumid").toString();
				if (temp.length() > 0) {
					searchBillsByOrdnumid(temp);
				}
			} else {
				
				// Only "PAID" selects paid bills; "" and any other value select unpaid.
				if ("PAID".equals(paystatus)) {
					new initListBillsTask().execute(new String[] { "paid", "" });
				} else {
					new initListBillsTask().execute(new String[] { "unpaid", "" });
				}
			}
		} else {
			
			Intent fIRSRInt = getIntent();
			if (fIRSRInt.getBooleanExtra("temp", false)) {
				String temp = fIRSRInt.getStringExtra("ordnumid").toString();
				if (temp.length() > 0) {
					searchBillsByOrdnumid(temp);
				}
			} else {
				// In local mode the status goes to the helper unchanged, and the list is shown
				// immediately below.
				mBills = bDb.findBillsByPaystatus(paystatus);
				mBillListView.setAdapter(new BillListAdapter(
						getApplicationContext(), mBills));
			}

			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 显示不同Ordertype的挂帐单
	 */
	protected void searchBillsByOrdtype(String billtype) {
		


		if (DiSettings.Auto_Connect_Server) {
			
			// HERE and TOGO map to their filter words. Any other type, PICKUP included, queries
			// delivery bills on the server, while the local branch passes the type through as
			// given.
			if ("HERE".equals(billtype)) {
				new initListBillsTask().execute(new String[] { "here", "" });
			}else if ("TOGO".equals(billtype)) {
				new initListBillsTask().execute(new String[] { "togo", "" });
			}else{
				new initListBillsTask().execute(new String[] { "delivery", "" });
			}
		} else {
			mBills = bDb.findBillsByOrdtype(billtype);
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 根据OrdNumID检索挂帐单
	 */
	private void searchBillsByOrdnumid() {
		String temp = mBillOrdnumid.getText().toString();
		String ordnumid = "";
		if (temp.length() == 4 && StringUtils.isNumberic(temp)) {
			ordnumid = Information.getInstance().getJobfrom() + temp;
		} else {
			ordnumid = mBillOrdnumid.getText().toString();
		}
		if (StringUtils.isEmpty(ordnumid)) {
			return;
		}
		if (ordnumid.length() < 12) {
			return;
		}

		// 如果是自动链接服务端,就直接从服务端查找
		if (DiSettings.Auto_Connect_Server) {
			new findBillInfoByOrdnumidTask().execute(new String[] { ordnumid });
		} else {
			mBills = bDb.findBillsByOrdnumid(ordnumid);
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));
		}

		mBillOrdnumid.setText("");
	}

	/**
	 * Non-empty box text wins over the argument. A 13-character entry keeps its first 12
	 * characters. An 8-character entry becomes jobfrom plus its first 4. Four digits become
	 * jobfrom plus those digits. Any other length uses the argument as given. A result shorter
	 * than 12 characters is dropped. For example, if getJobfrom() returned an 8-character prefix,
	 * "0042" would become that prefix plus "0042", 12 characters, which passes.
	 */
	private void searchBillsByOrdnumid(String OrdNuMID) {
		String temp = mBillOrdnumid.getText().toString();
		if (StringUtils.isEmpty(temp)) {
			temp = OrdNuMID;
		}
		String ordnumid = OrdNuMID;
		if (temp.length() == 13) {
			ordnumid = temp.substring(0, 12);
		} else if (temp.length() == 8) {
			ordnumid = Information.getInstance().getJobfrom()
					+ temp.substring(0, 4);
		}else if (temp.length() == 4 && StringUtils.isNumberic(temp)) {
			ordnumid = Information.getInstance().getJobfrom() + temp;
		}
		if (StringUtils.isEmpty(ordnumid)) {
			return;
		}
		if (ordnumid.length() < 12) {
			return;
		}

		// 如果是自动链接服务端,就直接从服务端查找
		if (DiSettings.Auto_Connect_Server) {
			new findBillInfoByOrdnumidTask().execute(new String[] { ordnumid });
		} else {
			mBills = bDb.findBillsByOrdnumid(ordnumid);
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));
		}

		// The box is cleared and focused again, ready for the next number.
		mBillOrdnumid.setText("");
		mBillOrdnumid.requestFocus();
	}

	private class findBillInfoByOrdnumidTask extends
			AsyncTask<String, Void, List<Bill>> {

		@Override
		protected List<Bill> doInBackground(String... params) {
			try {
				// A TcpException gives null, which makes onPostExecute show a network error and
				// leave the list unchanged.
				return OrderDao.findBillInfoByOrdnumid(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> result) {
			if (result == null) {
				ToastUtils
						.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again));
				return;
			}
			// Unlike the filter tasks, this shows the results from the top without restoring the
			// scroll position, and it does not touch the spinner.
			mBills = result;
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));
			Log.v("setsele0000000000000000000000000000000", "00xx01");
		}
	}

	/**
	 * 显示已被删除的挂帐单
	 */
	protected void searchBillsDeleted() {
		
		if (DiSettings.Auto_Connect_Server) {
			// The server receives "all" with check type "1" through initListBills_1Task.
			new initListBills_1Task().execute(new String[] { "all", "" });
		} else {
			mBills = bDb.findBillsDeleted();
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));

			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}

	}

	private class initListBills_1Task extends
			AsyncTask<String, Void, List<Bill>> {

		@Override
		protected List<Bill> doInBackground(String... params) {
			try {
				// Same flow as initListBillsTask, but with check type "1" and without the hourly
				// job-from refresh.
				return OrderDao.findBillsByCheckType(params[0], "1");
			} catch (TcpException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Bill> result) {
			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
			if (result == null) {
				ToastUtils
						.showFailure(
								getApplicationContext(),
								getString(R.string.msg_network_err_please_try_again));
				return;
			}
			Log.v("setsele0000000000000000000000000000000", "bill");
			mBills = result;
			selectBill();
		}
	}

	/**
	 * Acts on the selected bill and does nothing before a row has been tapped. An id containing an
	 * uppercase X goes to editUnpaid instead of printing; any other id is printed by
	 * SendOrderData.
	 */
	public void sendPrintData() {
		String iD = mOrdnumid;
		
		if (StringUtils.isEmpty(iD)) {
			return;
		}
		if (iD.indexOf("X")!=-1) {
			editUnpaid();
		}else {
			new SendOrderData().execute(new String[] { iD });
		}
		
		
		
	}

	/**
	 * 取消付款
	 */
	private void changeToUnpaid() {
		Log.d(TAG, " changeToUnpaid" + mOrdnumid);
		if (DiSettings.Auto_Connect_Server) {
			// The argument is not read; SendPaymentRightData takes the operator from the current
			// login.
			new SendPaymentRightData().execute(new String[] { "" });


		} else {
			// In local mode the bill's status is changed at once and the current filter is
			// reloaded.
			bDb.updateBillinvoicePaidToUnpaid(mOrdnumid);
			updateBillList();
		}

	}
	
	public void showToast() {
		ToastUtils
		.show(getApplicationContext(),
				R.string.text_message_right, 0);
	}

	/**
	 * 确认删除帐单
	 */
	private void deleteUnpaid() {
		Log.d(TAG, " deleteUnpaid" + mOrdnumid);
		Bundle args = new Bundle();
		String hm="";
		// The dialog text is "# " plus the id's last four characters, e.g. an id ending 0042 gives
		// "# 0042". Empty ids and ids with X get "". The user's answer arrives in doPositiveClick
		// or doNegativeClick.
		if (!mOrdnumid.equals("")&&mOrdnumid.toUpperCase().indexOf("X")==-1) {
			hm = "# "+mOrdnumid.substring(mOrdnumid.length()-4);
		}
		args.putString("message", hm);
		showFragmentDialog(DialogUtil.DIALOG_DELETE_BILL_UNPAID, args);
	}

	private void doDeleteUnpaid() {
		if (DiApplication.getLogin() != null) {
			userId = DiApplication.getLogin().userid;
			userName = DiApplication.getLogin().username;
		}
		if (DiSettings.Auto_Connect_Server) {
			// Ids with X skip the reason screen and go straight to the right check, with ""
			// meaning the current login.
			if (mOrdnumid.toUpperCase().indexOf("X")>-1) {
				new SendBillRightData().execute(new String[] { "" });
			}else{
				// With no operator, the login dialog opens for openType delbill and right "23",
				// and its confirm comes back through doPositiveClick(int, Bundle). Otherwise the
				// reason screen opens under request 37.
				if (userId.equals("")) {
					Bundle showFRIA = new Bundle();
					showFRIA.putString("openType", "delbill");
					showFRIA.putString("rightId", "23");
					showFragmentDialog(DialogUtil.DIALOG_LOGIN, showFRIA);
				} else {
					Intent intent = new Intent(this,DeleteBillListActivity.class);
					intent.putExtra("mBillnumid", mOrdnumid);
					startActivityForResult(intent, 37);
				}
			}
			

		} else {
			// In local mode the bill is deleted at once with no rights check.
			bDb.deleteBillinvoiceUnpaid(mOrdnumid);
			updateBillList();
		}

	}

	private class SendBillRightData extends
	AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			int result=0;
			// An empty argument reloads the operator from the login. Any other argument keeps the
			// userId the caller stored before starting the task.
			if ("".equals(StringUtils.ifNull(params[0], ""))) {
				if (DiApplication.getLogin() != null) {
					userId = DiApplication.getLogin().userid;
					userName = DiApplication.getLogin().username;
				}
			}
			
			try {
				// Any exception during the check leaves result at 0, which is the same as having
				// no right.
				if (userHaveRight(userId, "23")) {
					result=1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Integer result1) {
			// Without the right, a message and the login dialog are shown. DelRightData still runs
			// with 0, and then it only reloads the list.
			if (result1==0) {
				showToast("23");
				Bundle showFRIA = new Bundle();
				showFRIA.putString("openType", "delbill");
				showFRIA.putString("rightId", "23");
				showFragmentDialog(DialogUtil.DIALOG_LOGIN, showFRIA);
			}
			
			new DelRightData().execute(new Integer[]{result1});;
		}
		
	}
	
	private class DelRightData extends AsyncTask<Integer, String, String> {
		@Override
		protected String doInBackground(Integer... params) {
			Order order = new Order();
			// The bill's lines are read first so any line with isonkitchen of 10 or more can be
			// cancelled with the kitchen before the bill is deleted on the server and locally.
			if (params[0]!=0) {
				try {
					//有无桌号
					if (mOrdnumid.indexOf("X")>-1) {
						List<Order> list = OrderDao.findOrderListById(mOrdnumid);
						String fStr = "";
						for (int i = 0; i < list.size(); i++) {
							order = list.get(i);
							if (order.getIsonkitchen() >= 10) {
								fStr += order.getDesen() + "\n\n  ";
							}
						}
						if (!"".equals(fStr)) {
							sendCancelToKitchen(list);
						}
						OrderDao.deleteBillByOrdnumid(mOrdnumid);
						bDb.deleteBillinvoiceUnpaid(mOrdnumid);
					}else{
						List<Order> list = OrderDao.findOrderListById(mOrdnumid);
						String fStr = "";
						for (int i = 0; i < list.size(); i++) {
							order = list.get(i);
							if (order.getIsonkitchen() >= 10) {
								fStr += order.getDesen() + "\n\n  ";
							}
						}
						if (!"".equals(fStr)) {
							sendCancelToKitchen(list);
						}
						OrderDao.deleteBillByOrdnumid(mOrdnumid);
						// Only ids without X also record the deletion with the reason and operator
						// taken from the reason screen.
						OrderDao.deleteBillByInfo(mOrdnumid,reasonid,reasondesc,userId,userName);
						bDb.deleteBillinvoiceUnpaid(mOrdnumid);
					}
				} catch (TcpException e) {
					e.printStackTrace();
					// A server error stops the remaining steps, and onPostExecute shows a network
					// error. The list is reloaded either way.
					return null;
				}
			}
			
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.v("setsele0000000000000000000000000000000", "deleq");
			if (result == null) {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again));
			}
			updateBillList();
		}
	}
	
	/**
	 * Sends one cancel per kitchen location. The first qualifying line at a location supplies the
	 * table and guid, and the descriptions of every qualifying line from there onward at that
	 * location are joined. For example, fired lines at locations 1, 2, 1 send twice: location 1
	 * with lines one and three, then location 2 with line two. Lines below 10 are skipped.
	 */
	private void sendCancelToKitchen(List<Order> list) throws TcpException {
		List<String> done = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Order order = list.get(i);
			String loc = String.valueOf(order.getLocation());
			// done holds the locations already sent, so a location seen again later in the list is
			// not sent twice.
			if (order.getIsonkitchen() < 10 || done.contains(loc)) {
				continue;
			}
			done.add(loc);
			String fStr = "";
			for (int j = i; j < list.size(); j++) {
				Order o = list.get(j);
				if (o.getIsonkitchen() >= 10 && loc.equals(String.valueOf(o.getLocation()))) {
					fStr += o.getDesen() + "\n\n  ";
				}
			}
			DbService.setCancelItemToKitchenPrinter(
					order.getTab_no(), mOrdnumid, order.getGuid(),
					fStr, getString(R.string.all_delete_bill),
					order.getLocation(), reasondesc);
		}
	}

	/**
	 * Filled from the reason screen's result, "" until then, and not cleared after a deletion.
	 */
	private String reasonid = "",reasondesc = "";

	
	private void openDriver() {
		
		Intent intent = new Intent(this,EditDriverActivity.class);
		intent.putExtra("ordnumid", mOrdnumid);
		// Request 48; a 49 reply reloads the delivery list in onActivityResult.
		startActivityForResult(intent, 48);
		
	}



	private class SendPaymentRightData extends
			AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			if (DiApplication.getLogin() != null) {
				userId = DiApplication.getLogin().userid;
				userName = DiApplication.getLogin().username;
			}
			
			try {
				// With the right, the selected bill's payment is looked up and undone, and then
				// the current filter is reloaded. Without it, the inherited showToast reports the
				// right. Exceptions are printed and otherwise ignored.
				if (userHaveRight(userId, "71")) {
					OrderDao.updateUndo(OrderDao.findPayment(mOrdnumid));
					updateBillList();
				}else {
					showToast("71");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The result is always 0, and onPostExecute only logs.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result1) {
			
			Log.v("setsele0000000000000000000000000000000", "00xx02");
		}
		
	}
	
	/**
	 * 编辑未付帐单
	 */
	private void editUnpaid() {
		Log.d(TAG, " editUnpaid" + mOrdnumid);
		// Dine-in bills in server mode with tables shown lock their table first, and LockTableTask
		// opens the station screen on success. Other bills go straight to toStation once the bill
		// exists in the local database.
		if (billtype.equalsIgnoreCase("HERE")&&DiSettings.Auto_Connect_Server&&!DiSettings.set_notshow_table) {
			new LockTableTask().execute(new String[] {floorid, tabno });
		}else {
			if (DiApplication.getLogin() != null) {
				userId = DiApplication.getLogin().userid;
				userName = DiApplication.getLogin().username;
			}
			if (StringUtils.isEmpty(mOrdnumid)) {
				return;
			}
			// When the bill is not in the local database, the list is reloaded instead of opening
			// the editor.
			if (bDb.selectOrder(mOrdnumid)==null) {
				updateBillList();
			}else {
				
				toStation();
				
			}
			
		}
		
		
		
		
	}

	private void toStation() {
		// getStationClass is inherited. The order screen is opened in edit mode with the bill,
		// floor and table.
		Intent intent = getStationClass(this);
		intent.putExtra("ordnumid", mOrdnumid);
		intent.putExtra("floorId", floorid);
		intent.putExtra("tabid", tabno);
		intent.putExtra("intentMod", "EDITORDER");
		intent.putExtra("billListState", "billListState");
		
		// Delivery, to-go and pickup bills are also marked as takeaway and carry their order type.
		if (billtype.equals("DELIVERY")
				|| billtype.equals("TOGO")
				|| billtype.equals("PICKUP")) {
			intent.putExtra("takeaway", true);
			intent.putExtra("ordtype", billtype);
		}
		// Request 21; a 22 reply reloads the list.
		startActivityForResult(intent, 21);
	}

	private class LockTableTask extends
			AsyncTask<String, Void, BasicCallResult> {

		/**
		 * Set in doInBackground and read when the success result is built.
		 */
		Order order;
		Table tbale;

		@Override
		protected BasicCallResult doInBackground(String... params) {

			try {
				if (DiSettings.Auto_Connect_Server) {
					// The same hourly job-from refresh as initListBillsTask.
					long dff = (System.currentTimeMillis() - DiSettings.lastRequestJobFromTime) / 1000;
					if (dff > 3600) {
						DbService.getServerJobFrom(getApplicationContext());
					}
				}

				List<Order> lo = OrderDao.findOrderListById(mOrdnumid);
				// A bill with no lines fails with null data, which onPostExecute reports as a
				// network error with an empty message.
				if (lo.isEmpty()) {
					return new BasicCallResult("", false, null);
				}
				order = lo.get(0);
				// The table is looked up and then locked using the floor and table of the bill's
				// first line.
				tbale = TableDao.findByFloorIdTableId(order.getFloorid(),
						order.getTab_no());

				// lockTable
				TableDao.setBeginLockTable(order.getFloorid(),
						order.getTab_no());
			} catch (TcpException e) {
				// A TcpException with data set is treated as a locked table. Its data and data2
				// are joined with a comma for onPostExecute.
				if (e.data == null) {
					return new BasicCallResult(e.getLocalizedMessage(), false,
							null);
				} else {
					return new BasicCallResult(e.getLocalizedMessage(), false,
							e.data + "," + e.data2);
				}

			}
			// Builds "floor , table , status ,  , control", with blanks when the table was not
			// found; onPostExecute reads only ok.
			return new BasicCallResult(order.getFloorid() + " , "
					+ order.getTab_no() + " , " + (tbale == null ? "" : tbale.getTablestatus())
					+ " ,  , " + (tbale == null ? "" : tbale.gettabControl()), true);
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			BasicCallResult br = result;
			if (br.ok) {
				// The flag is set before opening the station screen.
				StationBusiness.backToTableActivityFlag = true;
				toStation();
			} else {
				if (br.data == null) {
					ToastUtils.showFailure(getApplicationContext(),
							getString(R.string.msg_network_err_please_try_again)+"\n"+br.message);
					clickhandler.postDelayed(runableClick, 4000);
				} else {
					// Only the text before the first comma is shown, e.g. data "T5" with data2 "x"
					// gives "T5" followed by the table-locked message.
					String[] ss = br.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), ss[0]
							+ " " + getString(R.string.msg_tableislocked));
					// Either failure path sets canclickTable back to true after 4000 ms through
					// runableClick.
					clickhandler.postDelayed(runableClick, 4000);
				}
			}

		}
	}

	/**
	 * 更新账单列表
	 */

	private void updateBillList() {

		// Re-runs the query for the remembered filter. "deleted" matches no branch, so the deleted
		// list is not reloaded here.
		if (commandStr.equals("ALL")) {
			initListBills();
		}else if (commandStr.equals("PAID")) {
			searchBillsByPaystatus("PAID");
		}else if (commandStr.equals("UNPAID")) {
			searchBillsByPaystatus("");
		}else if (commandStr.equals("HERE")) {
			searchBillsByOrdtype("HERE");
		}else if (commandStr.equals("TOGO")) {
			searchBillsByOrdtype("TOGO");
		}else if (commandStr.equals("DELIVERY")) {
			searchBillsByOrdtype("DELIVERY");
		}
	}

	/*
	 * 用来记住当前页面状态
	 */
	private String commandStr = "UNPAID";

	/**
	 * 选择哪种账单
	 */
	private String lastBillType = "";
	private String paystatus = null;

	/**
	 * Keeps the scroll position across the adapter swap. If row 15 was at the top, the new list
	 * opens with row 15 at the top, and the selection is applied again after notifyDataSetChanged.
	 */
	private void selectBill() {

		firstposition = mBillListView.getFirstVisiblePosition();
		mBillListView.setAdapter(new BillListAdapter(
				getApplicationContext(), mBills));
		mBillListView.setSelection(firstposition);

		((BillListAdapter) mBillListView.getAdapter()).notifyDataSetChanged();
		mBillListView.setSelection(firstposition);
		Log.v("setsele0000000000000000000000000000000", "00" + firstposition);

	}

	/**
	 * Created with the activity on the main thread, so runableClick runs on the UI thread.
	 */
	private final Handler clickhandler = new Handler();
	private Runnable runableClick = new Runnable() {
		@Override
		public void run() {
			canclickTable = true;
		}
	};
	
	/**
	 * Loads the tapped bill's lines and customer for the popup and the customer panel.
	 */
	private class findCustomer extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			if (DiSettings.Auto_Connect_Server) {

				try {
					ordList = OrderDao.findById(params[0]);
					showOrderList = new ArrayList<Order>();
					showOrderList = ordList;

					// In server mode the first line's crid is passed to
					// OrderDao.findCustomerByTel. If nothing comes back, the local customer
					// matching the first line's tel is used instead.
					if (ordList.size() > 0) {
						List<Customer> customers = OrderDao
								.findCustomerByTel(ordList.get(0).getCrid());
						if (customers.size() > 0) {
							customer = customers.get(0);
						} else {
							customer = customerDb
									.findCustomerByIdnumber(ordList
											.get(0).getTel());
						}
					}

				} catch (TcpException e) {
					// On a server error, the lines and customer from the previous tap stay in the
					// fields and are shown again.
					e.printStackTrace();
				}
			} else {
				// 读取Bill信息
				billInfo = bDb.selectOrder(params[0]);
				customer = customerDb.findCustomerByIdnumber(billInfo
						.getCrtel());
				// 读取Order信息
				showOrderList = bDb.selectOrderDetails(params[0]);
			}
			customerDb.close();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The customer panel is filled only while the Delivery filter is active.
			if (commandStr.equals("DELIVERY")) {
				customer_name.setText(customer.getShipname());
				customer_tel.setText(StringUtils.FormatTel(customer.getDriver1()));
				customer_address.setText(customer.getAddr_stname());
				customer_card.setText(customer.getCreditcard());
				customer_expire.setText(customer.getCreditexpire());
				customer_cvv.setText(customer.getCreditcvv());
			}
			String orderen = "";
			String orderprice = "";
			String orderinfo = "";
			String orderfirenum = "";
			String orderfire = "";
			String orderwaiter = "";
			boolean isFire = false;

			// Builds one text column per field with one line per order: quantity and name, unit
			// price, total, location, fire mark and waiter.
			for (int i = 0; i < showOrderList.size(); i++) {
				orderen += showOrderList.get(i).getQty() + "\t"
						+ DiApplication.prefOrderName(showOrderList.get(i))
						+ "\n";
				orderprice += StringUtils.formatv("#0.00", showOrderList.get(i)
						.getPrice())
						+ "\n";
				orderinfo += StringUtils.formatv("#0.00", showOrderList.get(i)
						.getAllprice())
						+ "\n";
				orderfirenum += showOrderList.get(i).getLocation()
						+ "\n";
				// isonkitchen 10 marks a line as fired and larger values as add-fired. Lines below
				// 10 add nothing to the fire column, so that column can hold fewer lines than the
				// others.
				if (showOrderList.get(i).getIsonkitchen() >= 10) {
					if (showOrderList.get(i).getIsonkitchen() == 10) {
						orderfire += getString(R.string.text_fired) + "\n";
					} else {
						orderfire += getString(R.string.text_add_fired) + "\n";
					}
					isFire = true;
				}
				orderwaiter += showOrderList.get(i).getWaiter() + "\n";
			}
			// The fire column and its header are shown only when at least one line is fired.
			if (isFire) {
				bill_list_text_fire.setVisibility(View.VISIBLE);
				bill_list_item_orderfire.setVisibility(View.VISIBLE);
			} else {
				bill_list_text_fire.setVisibility(View.GONE);
				bill_list_item_orderfire.setVisibility(View.GONE);
			}
			bill_list_item_orderen.setText(orderen);
			bill_list_item_orderprice.setText(orderprice);
			bill_list_item_orderinfo.setText(orderinfo);
			bill_list_item_orderfirenum.setText(orderfirenum);
			bill_list_item_orderfire.setText(orderfire);
			bill_list_item_orderwaiter.setText(orderwaiter);

			// A spec of size 0 and mode 0 is MeasureSpec.UNSPECIFIED, so each view is measured at
			// its natural width.
			int w = View.MeasureSpec.makeMeasureSpec(0, 0);
			int h = View.MeasureSpec.makeMeasureSpec(0, 0);
			bill_list_item_orderen.measure(w, h);
			bill_list_item_orderinfo.measure(w, h);
			bill_list_text_num.measure(w, h);
			bill_list_text_allprice.measure(w, h);
			int padding = bill_list_item_orderen.getMeasuredWidth();
			if (padding > 0) {
				// Moves the price header to near the end of the item column, e.g. items 300 px
				// wide with a 40 px count header gives 300 - 40 - 10 = 250 px of left padding.
				bill_list_text_price.setPadding(padding
						- bill_list_text_num.getMeasuredWidth() - 10, 0, 0, 0);

			}
			int padding1 = bill_list_item_orderinfo.getMeasuredWidth();

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Every filter button follows the same order: drop box focus, record the filter in
		// commandStr, allow actions, show the spinner, query, select the button and reset the
		// customer panel.
		case R.id.btn_paid:
			// 查询所有已付款的帐单
			mBillOrdnumid.clearFocus();
			commandStr = "PAID";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsByPaystatus("PAID");
			setBtnColoer(view);
			emptyTextView();
			break;
		case R.id.btn_unpaid:
			// 查询所有未付款(待结帐)的帐单
			mBillOrdnumid.clearFocus();
			commandStr = "UNPAID";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsByPaystatus("");
			setBtnColoer(view);
			emptyTextView();

			break;
		case R.id.btn_here:
			// 查询HERE类型的帐单
			mBillOrdnumid.clearFocus();
			commandStr = "HERE";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsByOrdtype("HERE");
			setBtnColoer(view);
			emptyTextView();
			break;
		case R.id.btn_takeout:
			// 查询togo类型的帐单
			mBillOrdnumid.clearFocus();
			commandStr = "TOGO";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsByOrdtype("TOGO");
			setBtnColoer(view);
			emptyTextView();
			break;
		case R.id.btn_delivery:
			mBillOrdnumid.clearFocus();
			commandStr = "DELIVERY";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsByOrdtype("DELIVERY");
			setBtnColoer(view);
			emptyTextView();
			
			break;
		case R.id.btn_all_bills:
			// 获取所有挂帐单
			mBillOrdnumid.clearFocus();
			commandStr = "ALL";
			tmpButstate = true;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			initListBills();
			setBtnColoer(view);
			emptyTextView();
			break;
		case R.id.btn_deleted:
			// 查询所有删除的帐单
			mBillOrdnumid.clearFocus();
			commandStr = "deleted";
			// The deleted filter sets tmpButstate to false, so row taps open no actions.
			tmpButstate = false;
			mBillListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			searchBillsDeleted();
			setBtnColoer(view);
			emptyTextView();
			break;
		case R.id.btn_searchbillsback:
			// bDb is closed before leaving, and onDestroy closes it again.
			if (bDb != null) {
				bDb.close();
			}
			onBackPressed();
			break;
		case R.id.btn_print_bills:
			mBillOrdnumid.clearFocus();
			sendPrintData();
			break;
		case R.id.search_bills_byordnumid:
			// Turns text input back on and shows the keyboard; tapping the box switches it back to
			// TYPE_NULL.
			mBillOrdnumid.setInputType(InputType.TYPE_CLASS_TEXT);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mBillOrdnumid, 0);
			tmpButstate = true;
			break;
		case R.id.bill_list_item_edit:
			// Each popup action runs its work and then closes the popup.
			editUnpaid();
			mBillItemActionPopwindow.dismiss();
			break;
		case R.id.bill_list_item_delete:
			deleteUnpaid();
			mBillItemActionPopwindow.dismiss();
			break;
		case R.id.bill_list_item_tounpaid:
			changeToUnpaid();
			mBillItemActionPopwindow.dismiss();
			break;
		case R.id.bill_driver_btn:
			openDriver();
			break;
		default:
			break;
		}
		// Focus goes back to the order number box after every click.
		mBillOrdnumid.requestFocus();

	}

	private void highlightBillItemAt(int position) {
		if (mLastClickBillView != null) {
			mLastClickBillView.setBackgroundResource(0);
		}

		mLastClickBillView = mBillListView.getChildAt(position);
		mLastClickBillView.setBackgroundColor(Color.parseColor("#36648B"));

	}
	/**
	 * 获取全部帐单
	 */
	private void initListBills() {
		
		if (DiSettings.Auto_Connect_Server) {
			// The server receives "all" with check type "0".
			new initListBillsTask().execute(new String[] { "all", "" });
		} else {
			mBills = bDb.findBillsAll();
			Log.d(TAG, "mBills count:" +mBills.size());
			// In local mode the list reopens one row below the previous top, e.g. top row 15 gives
			// 16, unlike selectBill's exact restore.
			firstposition = mBillListView.getFirstVisiblePosition() + 1;
			mBillListView.setAdapter(new BillListAdapter(
					getApplicationContext(), mBills));
			mBillListView.setSelection(firstposition);
			((BillListAdapter) (mBillListView.getAdapter()))
					.notifyDataSetChanged();
			mBillListView.setSelection(firstposition);

			mProgressBar.setVisibility(View.GONE);
			mBillListView.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Under Delivery the customer fields show their labels as placeholders; under every other
	 * filter they are cleared.
	 */
	private void emptyTextView() {
		if (commandStr.equals("DELIVERY")) {
			customer_name.setText(getString(R.string.text_delivery_crname));
			customer_tel.setText(getString(R.string.text_delivery_crtel));
			customer_address.setText(getString(R.string.text_delivery_craddress));
			customer_card.setText(getString(R.string.credit_dialog_car));
			customer_expire.setText(getString(R.string.credit_dialog_expire));
			customer_cvv.setText(getString(R.string.credit_dialog_cvv));
		}else {
			customer_name.setText("");
			customer_tel.setText("");
			customer_address.setText("");
			customer_card.setText("");
			customer_expire.setText("");
			customer_cvv.setText("");
		}
		
		
	}
	
	@Override
	public void doPositiveClick(int fragmentId) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		Log.d(TAG, "dialog id:" +fragmentId);
			// Only the delete confirmation does work here; every dialog is removed afterwards.
			if (fragmentId == DialogUtil.DIALOG_DELETE_BILL_UNPAID){
				doDeleteUnpaid();
				
				}
		removeFragmentDialog();
	}

	@Override
	public void doNegativeClick(int fragmentId) {

		DiApplication.getInstance(getApplicationContext()).playClickSound();
			// 取消
			
			if (fragmentId == DialogUtil.DIALOG_DELETE_BILL_UNPAID) {
				if (mBillItemActionPopwindow.isShowing()) {
					mBillItemActionPopwindow.dismiss();
				}
			}
		
		removeFragmentDialog();
	}
	
	@Override
	public void doPositiveClick(int fragmentId, Bundle args) {
		// The login dialog's user is checked against local logins using the MD5 of the password,
		// with a null password hashed as "". The user must also hold the requested right before
		// the reason screen opens under request 37. A failed check does nothing visible.
		if (fragmentId == DialogUtil.DIALOG_LOGIN) {

			String user = args.getString("userId");
			String fnon = args.getString("rightId");
			String word = args.getString("passWord");
			InformationLoginOpenHelper ilodb = new InformationLoginOpenHelper(
					getApplicationContext());
			List<Login> login = ilodb.findLogin(user,
					StringUtils.getMD5String(StringUtils.ifNull(word, "")));
			ilodb.close();
			if (login.size() > 0) {
				if (userHaveRight(user, fnon)) {
					
					Intent intent = new Intent(this,DeleteBillListActivity.class);
					intent.putExtra("mBillnumid", mOrdnumid);
					intent.putExtra("userid", user);
					startActivityForResult(intent, 37);

				}
			}
		}

	}
	
	/**
	 * Case-insensitive mapping from the stored pay type to a label; unknown types give "".
	 */
	public String paby(String payType) {
		String payTyText = "";
		if (payType.equalsIgnoreCase("cash")) {
			payTyText += getText(R.string.report_cash);
		} else if (payType.equalsIgnoreCase("charge")) {
			payTyText += getText(R.string.report_charge);
		} else if (payType.equalsIgnoreCase("check")) {
			payTyText += getText(R.string.report_check);
		} else if (payType.equalsIgnoreCase("deposit")) {
			payTyText += getText(R.string.report_deposit);
		} else if (payType.equalsIgnoreCase("gift")) {
			payTyText += getText(R.string.report_gift);
		}
		return payTyText;
	}

	/**
	 * Case-insensitive mapping from the order type to a label; unknown types give "".
	 */
	public String ordType(String ordType) {
		String ordTyText = "";
		if (ordType.equalsIgnoreCase("togo")) {
			ordTyText += getText(R.string.print_bill_togo);
		} else if (ordType.equalsIgnoreCase("here")) {
			ordTyText += getText(R.string.print_bill_here);
		} else if (ordType.equalsIgnoreCase("PICKUP")) {
			ordTyText += getText(R.string.print_bill_pickup);
		} else if (ordType.equalsIgnoreCase("DELIVERY")) {
			ordTyText += getText(R.string.print_bill_delivery);
		}

		return ordTyText;
	}
	
	private class SendOrderData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// Reads the selected bill's lines from the server or the local database and prints
				// them, passing the first line's order type and guest count.
				String orderId = params[0];
				SetPrintDataUtils printDataUtils = new SetPrintDataUtils(
						SearchBillActivity.this);
				List<Order> showOrderList = new ArrayList<Order>();
				if (DiSettings.Auto_Connect_Server) {
					showOrderList = OrderDao.findById(orderId);
				} else {
					// 读取Order信息
					showOrderList = bDb.selectOrderDetails(orderId);
				}
				printDataUtils.GiveBillPrintf(showOrderList, (showOrderList
						.get(0)).getOrdtype(), ""
						+ (showOrderList.get(0)).getGuestNum(), false,
						"1");
				
				
			} catch (Exception e1) {
				e1.printStackTrace();
				return null;
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.v("setsele0000000000000000000000000000000", "send");
			if (result == null) {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again));
			}
			
		}
	}
}
