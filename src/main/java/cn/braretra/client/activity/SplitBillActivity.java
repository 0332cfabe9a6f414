/*
 * Lets the user split one table's dishes into several lettered bills, preview each bill's taxed
 * total, and then save the split. onCreate loads the table's orders, puts every dish on bill "A",
 * creates bills A and B, and draws one list per bill. Bill buttons, per-dish buttons and a popup
 * move either checked dishes or a single dish between letters, and each change redraws through
 * produceBillListViews. Confirming runs SplitBillTask in the background. It drops empty letters,
 * swaps letters for real bill ids, and writes dishes and invoices either through the server-side
 * DAO calls or the local database. It then prints the bills that have dishes, and endSplit returns
 * result code 55 with the current bill id.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ListViewUtility;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 拆单界面
 */
public class SplitBillActivity extends BaseFragmentActivity implements OnClickListener {
	/**
	 * Every dish of the table. An Order's billNumber is the letter (after saving, the real id) of
	 * the bill it belongs to, and that field is the only link between a dish and its bill.
	 */
	private List<Order> old_orders = new ArrayList<Order>();
	/**
	 * Bill letters in display order. Index 0 is the bill that keeps BillId on save, and
	 * addBillDate takes the last entry as the highest letter.
	 */
	private List<String> BillList_Numbers = new ArrayList<String>();
	/**
	 * Dish whose bill button last opened the popup; the popup moves only this dish when ifDan is
	 * 0.
	 */
	private Order mLastOrder;
	private ProgressDialog mProgressDialog;
	private DoBusinessOpenHelper bDb;
	private CustomerOpenHelper customerDb;
	private SetPrintDataUtils printDataUtils;
	private TextView billTxt;
	private TextView canQty;
	private double qtyS[];
	/**
	 * Id of the bill being split. The first bill keeps it on save, and it is returned to the
	 * caller.
	 */
	private String BillId;

	/** 0代表点击菜式上的单号按钮，1代表把勾选的菜式批量移到所选单号 */
	private int ifDan = 0;
	private String tableNo = "";
	private int mGuestNum = 1;
	private String floorNum = "";
	private String billtype = "";

	private LinearLayout otherBillsLayout;
	private LinearLayout firstBillsLayout;
	private LinearLayout billNumbersLayout;

	private AlertDialog mBuilder;

	private List<ListView> newlists = new ArrayList<ListView>();

	private List<SpllitBill> splitBills = new ArrayList<SpllitBill>();

	private PopupWindow pop;

	/**
	 * When the menu language preference is "1", rows show desen first and fall back to desch;
	 * otherwise the order is reversed.
	 */
	private boolean Des = "1".equals(DiApplication.getPrefMenuLang());

	/**
	 * Tax percentage, parsed when the activity object is constructed, before onCreate runs.
	 */
	double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this returns true, setup stops here and no views or database helpers are created.
		if (checkScreenNeedOrient())
			return;

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.split_bill_layout);
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		customerDb = new CustomerOpenHelper(getApplicationContext());
		printDataUtils = new SetPrintDataUtils(this);
		billTxt = (TextView) this.findViewById(R.id.split_bill_shu_txt);
		this.findViewById(R.id.split_bill_shu_btn).setOnClickListener(this);
		this.findViewById(R.id.split_bill_all_btn).setOnClickListener(this);
		this.findViewById(R.id.split_bill_jian_btn).setOnClickListener(this);
		this.findViewById(R.id.no_edit_button).setOnClickListener(this);
		this.findViewById(R.id.yes_edit_button).setOnClickListener(this);
		otherBillsLayout = (LinearLayout) this.findViewById(R.id.split_bill_new_orders_layout);
		firstBillsLayout = (LinearLayout) this.findViewById(R.id.split_bill_first_orders_layout);
		billNumbersLayout = (LinearLayout) this.findViewById(R.id.split_bill_numbers_layout);

		Intent intent = this.getIntent();
		floorNum = intent.getStringExtra("floorNum");
		billtype = intent.getStringExtra("billtype");

		// A missing billtype falls back to HERE, which setOrder and GetBill copy onto new dishes
		// and invoices.
		if (StringUtils.isEmpty(billtype))
			billtype = "HERE";

		tableNo = intent.getStringExtra("tableNo");
		mGuestNum = StringUtils.txtToInt(intent.getStringExtra("mGuestNum"));
		BillId = intent.getStringExtra("currOrderId");

		// With no incoming id, a fixed id containing "X" is used, so saving treats it as temporary
		// and replaces it with a real id.
		if (StringUtils.isEmpty(BillId)) {
			BillId = "20121101X1234";
		}

		List<Order> orders = DiApplication.getOrders(floorNum, tableNo);

		// All dishes start on A. addBillDate then seeds A and B, so the screen opens with
		// everything on A and an empty B.
		for (Order order : orders) {
			order.setBillNumber("A");
		}
		this.old_orders.addAll(orders);
		addBillDate();

		produceBillListViews();
	}

	/** 减单 */
	private void jianBillDate() {
		// Acts only when there are two or more bills. The last letter is removed and its dishes go
		// back to the first bill, e.g. with A,B,C the dishes on C move to A and the list becomes
		// A,B.
		if (BillList_Numbers.size() > 1) {
			int tmpI = BillList_Numbers.size() - 1;
			for (Order order : old_orders) {
				if (order.getBillNumber().equals(BillList_Numbers.get(tmpI))) {
					order.setBillNumber(BillList_Numbers.get(0));
				}
			}
			BillList_Numbers.remove(tmpI);
			billTxt.setText(":  " + BillList_Numbers.size());
			// 添加顶部单按钮
			addBillButton();
			this.oldtonew();
		}
	}

	/** 加单 */
	private void addBillDate() {
		// The new letter is the character after the last one's first character, e.g. A,B gives C.
		if (BillList_Numbers.size() > 0) {
			char maxBill = BillList_Numbers.get(BillList_Numbers.size() - 1).charAt(0);
			char newBill = (char) (maxBill + 1);
			BillList_Numbers.add("" + newBill);
		} else {
			// First call, from onCreate, seeds two bills at once.
			BillList_Numbers.add("A");
			BillList_Numbers.add("B");
		}

		billTxt.setText(":  " + BillList_Numbers.size());
		// 添加顶部单按钮
		addBillButton();
	}

	/** 添加顶部单按钮 */
	private void addBillButton() {
		// The buttons are rebuilt from scratch so they always match BillList_Numbers after a bill
		// is added or removed.
		billNumbersLayout.removeAllViews();
		for (String billNumber : BillList_Numbers) {
			Button btn = new Button(this);
			btn.setText(billNumber);
			// Tapping a letter moves every checked dish onto that bill, clears the checks, and
			// redraws.
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Button mButton = (Button) v;
					String say = mButton.getText().toString();

					ordersToSplit(say);
					oldtonew();
				}
			});
			btn.setWidth(80);
			btn.setTextSize(18);
			btn.setTextColor(getResources().getColor(R.color.green_blue));
			btn.setBackgroundResource(R.drawable.catx_btn_0_selector);
			billNumbersLayout.addView(btn);
		}
	}

	private void showpop(View v) {

		// A second tap while the popup is open only closes it.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return;
		}

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(R.layout.floor_label_list, null);

		ListView floor_label_listView = (ListView) layout.findViewById(R.id.floor_label_listView);

		// billAdapter tags each dish button with its Order. With no tag, mLastOrder keeps its
		// earlier value and no letter is left out of the list.
		Object viewTag = v.getTag();
		String temp = "";
		if (viewTag != null) {
			mLastOrder = (Order) viewTag;
			temp = mLastOrder.getBillNumber();
		}
		// Target letters exclude the dish's current bill, so a single dish cannot be moved onto
		// itself.
		List<String> mda = new ArrayList<String>();

		for (String billNumber : BillList_Numbers) {
			if (!billNumber.equals(temp))
				mda.add(billNumber);
		}
		floor_label_listView.setAdapter(new PopAdapter(this, mda));
		floor_label_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView mTv = (TextView) view;
				// ifDan picks the mode: 0 moves only mLastOrder, 1 moves every checked dish.
				if (ifDan == 0) {
					if (mLastOrder != null) {
						mLastOrder.setBillNumber(mTv.getText().toString());
					}
				} else {
					ordersToSplit(mTv.getText().toString());
				}
				pop.dismiss();
				oldtonew();
			}
		});
		// A focusable popup 130 px wide. Together with the background drawable, touches outside it
		// dismiss it.
		pop = new PopupWindow(layout, 130, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAsDropDown(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_edit_button:// 取消按钮
			this.finish();
			break;
		case R.id.split_bill_all_btn:
			ifDan = 1;
			showpop(v);
			break;
		// jianBillDate already redraws when it removes a bill, so this redraws a second time.
		case R.id.split_bill_jian_btn:
			this.jianBillDate();
			this.oldtonew();
			break;
		case R.id.split_bill_shu_btn:
			this.addBillDate();
			this.oldtonew();
			break;
		case R.id.yes_edit_button:
			new SplitBillTask().execute("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bDb != null)
			bDb.close();
	}

	/**
	 * old_orders now holds the dishes of BillId as read back by SplitBillTask. Result code 55 with
	 * currOrderId tells the caller which bill to show.
	 */
	private void endSplit() {
		DiApplication.saveOrders(floorNum, tableNo, old_orders);
		Intent intent = new Intent();
		intent.putExtra("currOrderId", BillId);
		setResult(55, intent);
		finish();
	}

	/**
	 * Unchecked dishes stay where they are. Checks are cleared so the next batch selection starts
	 * empty.
	 */
	private void ordersToSplit(String billNumber) {
		for (Order order : old_orders) {
			if (order.isChecked()) {
				order.setBillNumber(billNumber);
				order.setChecked(false);
			}
		}
	}

	/**
	 * Returns the bill number shared by all checked dishes. It returns null when they are on
	 * different bills, e.g. one on A and one on B, and "" when nothing is checked.
	 */
	private String ordersToShow() {
		String billNumber = "";
		for (Order order : old_orders) {
			if (order.isChecked()) {
				billNumber = order.getBillNumber();
				break;
			}
		}
		for (Order order : old_orders) {
			if (order.isChecked()) {
				if (!billNumber.equals(order.getBillNumber())) {
					billNumber = null;
					break;
				}
			}
		}
		return billNumber;
	}

	private void oldtonew() {
		produceBillListViews();
	}

	/** 生成顾客账单 */
	private void produceBillListViews() {
		// Only the first bill goes into firstBillsLayout; the child count check sends every later
		// bill to otherBillsLayout.
		firstBillsLayout.removeAllViews();
		otherBillsLayout.removeAllViews();
		// Totals are recomputed from old_orders on every redraw, so moves show up immediately.
		produceSpliteBills();

		for (SpllitBill bill : splitBills) {
			View newBillView = LayoutInflater.from(this).inflate(R.layout.split_bill_new_bill_layout, null);
			ListView newBillListView = (ListView) newBillView.findViewById(R.id.split_bill_new_bill_listview);
			TextView newBillNeedPay = (TextView) newBillView.findViewById(R.id.split_bill_new_bill_needpay);

			TextView newBillNumber = (TextView) newBillView.findViewById(R.id.split_bill_new_bill_number);
			newBillNeedPay.setText(getString(R.string.pay_TTL,
					StringUtils.txtToNum(StringUtils.formatv("#0.00", bill.getNeedPay()))));
			newBillNumber.setText("#" + bill.getBillNumber());
			newBillListView.setAdapter(new billAdapter(this, bill.getOrders()));

			ListViewUtility.setListViewHeightBasedOnChildren(newBillListView);

			if (firstBillsLayout.getChildCount() >= 1) {
				otherBillsLayout.addView(newBillView);
			} else {
				firstBillsLayout.addView(newBillView);
			}
		}

	}

	/**
	 * Groups dishes by letter in BillList_Numbers order. A letter with no dishes still produces a
	 * bill with an empty list and a zero total.
	 */
	private void produceSpliteBills() {
		splitBills.clear();

		for (String billNumber : BillList_Numbers) {
			List<Order> tmpOrders = new ArrayList<Order>();
			double totalPrice = 0;
			for (Order order : old_orders) {
				if (order.getBillNumber().equals(billNumber)) {
					totalPrice = NubmerUtils.add(totalPrice, order.getAllprice());
					tmpOrders.add(order);
				}
			}

			// The total is sum × (1 + 0.01 × taxRate), rounded by AmountRoundType. For example,
			// dishes of 30 and 20 at taxRate 10 give 50 × 1.1 = 55.
			totalPrice = StringUtils.txtToNum(StringUtils.roundingOff(""
					+ NubmerUtils.mul(Double.valueOf(totalPrice), NubmerUtils.add(Double.valueOf(1.0),
							NubmerUtils.mul(Double.valueOf(0.01), Double.valueOf(taxRate)))).doubleValue(),
					DiSettings.AmountRoundType));

			SpllitBill bill = new SpllitBill();
			bill.setNeedPay(totalPrice);
			bill.setBillNumber(billNumber);
			bill.setOrders(tmpOrders);
			splitBills.add(bill);
		}
	}

	/**
	 * Produces a new local id from the counter in setTmpToRealOrderId, because the fixed argument
	 * contains "X".
	 */
	private String getBillId() {
		return setTmpToRealOrderId("20121101X1234");
	}

	/**
	 * Display model for one bill: its letter, its dishes, and its taxed total.
	 */
	public class SpllitBill {
		private List<Order> orders = new ArrayList<Order>();
		private double needPay = 0;
		private String billNumber = "A";

		public String getBillNumber() {
			return billNumber;
		}

		public void setBillNumber(String billNumber) {
			this.billNumber = billNumber;
		}

		public List<Order> getOrders() {
			return orders;
		}

		public void setOrders(List<Order> orders) {
			this.orders = orders;
		}

		public double getNeedPay() {
			return needPay;
		}

		public void setNeedPay(double needPay) {
			this.needPay = needPay;
		}

	}

	/**
	 * Adds one real id to BillList_Numbers. If the list is empty, it instead converts BillId and
	 * assigns every dish to it.
	 */
	private class GetBillIdTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			if (DiSettings.Auto_Connect_Server) {
				SplitBillActivity.this.showProgressDialog();
				SplitBillActivity.this.mProgressDialog.setTitle("");
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (DiSettings.Auto_Connect_Server) {
					// The server path uses DbService for the id conversion; the local path below
					// uses this activity's counter.
					if (BillList_Numbers.size() > 0) {
						String realOrderName = DbService.setTmpToRealOrderId("20121101X1234");
						BillList_Numbers.add(realOrderName);
					} else {
						if (BillId.contains("X")) {
							BillId = DbService.setTmpToRealOrderId(BillId);
						}

						BillList_Numbers.add(BillId);
						for (Order order : old_orders) {
							order.setBillNumber(BillId);
						}
					}
				} else {
					if (BillList_Numbers.size() > 0) {
						String billId = getBillId();
						BillList_Numbers.add(billId);
					} else {
						if (BillId.contains("X")) {
							BillId = setTmpToRealOrderId(BillId);
						}

						BillList_Numbers.add(BillId);
						for (Order order : old_orders) {
							order.setBillNumber(BillId);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog exists only when onPreExecute showed it, which happens only in server
			// mode.
			if (SplitBillActivity.this.mProgressDialog != null)
				SplitBillActivity.this.mProgressDialog.dismiss();
			billTxt.setText(":  " + BillList_Numbers.size());
		}
	}

	private class SplitBillTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			SplitBillActivity.this.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Letters with no dishes are removed first, so they get no real id, invoice or
				// printout.
				cleanBills();
				
				/** 暂存旧单据号 */
				List<String> numList = new ArrayList<String>();
				// Copy of the letters taken before they are overwritten; index j here pairs with
				// the new id at index j.
				numList.addAll(BillList_Numbers);

				// The first bill keeps BillId, converted to a real id first if it still contains
				// "X".
				if (BillId.contains("X")) {
					if (DiSettings.Auto_Connect_Server) {
						// 如果连接服务器,生成真单号
						BillId = DbService.getOrderIdByNet();
					} else {
						// 本地生成新单号
						BillId = setTmpToRealOrderId(BillId);
					}
					BillList_Numbers.set(0, BillId);
				} else {
					BillList_Numbers.set(0, BillId);
				}

				// Every other index gets a fresh id, e.g. [A,B,C] becomes [BillId, id1, id2].
				if (BillList_Numbers.size() > 1) {
					int BLSize = BillList_Numbers.size();
					for (int i = 0; i < BLSize; i++) {
						if (i > 0) {
							String realOrderName = "";
							if (DiSettings.Auto_Connect_Server) {
								// 如果连接服务器,生成真单号
								realOrderName = DbService.getOrderIdByNet();
							} else {
								// 本地生成新单号
								realOrderName = setTmpToRealOrderId("20121101X1234");
							}
							BillList_Numbers.set(i, realOrderName);
						}
					}
				}
				//遍历旧单据，替换新单据
				int oSize = old_orders.size();
				int NSize = numList.size();
				// Each dish on numList[j] is moved to BillList_Numbers[j], so from here on
				// billNumber holds real ids.
				for(int j = 0;j < NSize;j++){
					for(int k = 0; k< oSize ;k++){
						if(numList.get(j).equals(old_orders.get(k).getBillNumber())){
							old_orders.get(k).setBillNumber(BillList_Numbers.get(j));
						}
					}
				}
				
				// Server mode: dishes already stored only get their bill id updated. New dishes
				// are filled in by setOrder, inserted through OrderDao and the local bill detail,
				// and their sauces are stored as well.
				if (DiSettings.Auto_Connect_Server) {
					for (String billNumber : BillList_Numbers) {
						for (Order itemp : old_orders) {
							// Each dish is handled through itemp.clone(); setOrder fills in the
							// clone.
							Order orders1 = itemp.clone();
							if (orders1.getBillNumber().equals(billNumber)) {
								if (!StringUtils.isEmpty(orders1.getGuid())) {
									OrderDao.setUpdateOrderId(billNumber, orders1.getGuid());
								} else {
									setOrder(orders1, billNumber);
									OrderDao.addOrderSql(orders1);
									bDb.addOrderToBilldetail(orders1);
									List<Sauce> tmpSauces = orders1.getSauces();
									for (Sauce sauce : tmpSauces) {
										DbService.setTypeInTmpSauce(orders1.getId(), tableNo, orders1.getGuid(),
												sauce.getSauceen(), sauce.getSaucech(),
												"" + sauce.getSauceprice());
									}
									OrderDao.delOrderRound(billNumber);
								}
							}
						}
						// Every bill other than BillId gets a new invoice. BillId's invoice is
						// updated, and a new one is added only when SplitUpdateBillId returns
						// null.
						if (!BillId.equals(billNumber)) {
							bDb.addBillToBillinvoice(GetBill(billNumber));
						} else {
							if (bDb.SplitUpdateBillId(BillId) == null) {
								bDb.addBillToBillinvoice(GetBill(BillId));
							}
						}
					}

					// Bills that still have dishes on the server are printed; a bill with no
					// dishes there is deleted.
					for (String billNmuber : BillList_Numbers) {
						List<Order> printDb = OrderDao.findById(billNmuber);
						if (printDb.size() > 0) {
							printDataUtils.GiveBillPrintf(printDb, printDb.get(0).getOrdtype(), "" + mGuestNum, false,
									"1");
						} else {
							OrderDao.deleteBillByOrdnumid(billNmuber);
						}

					}

					// Reloaded from the server so endSplit saves the dishes of the original bill.
					old_orders = OrderDao.findById(BillId);
				} else {
					// Local mode does the same work against the local database: stored dishes are
					// re-pointed and new dishes are inserted.
					for (String billNumber : BillList_Numbers) {
						for (Order itemp : old_orders) {
							Order orders1 = itemp.clone();
							if (orders1.getBillNumber().equals(billNumber)) {
								if (!StringUtils.isEmpty(orders1.getGuid())) {
									bDb.SplitUpdateBilldetailId(orders1.getGuid(), billNumber);
								} else {
									setOrder(orders1, billNumber);
									bDb.addOrderToBilldetail(orders1);
								}
							}
						}
						if (!BillId.equals(billNumber)) {
							bDb.addBillToBillinvoice(GetBill(billNumber));
						} else {
							if (bDb.SplitUpdateBillId(BillId) == null) {
								bDb.addBillToBillinvoice(GetBill(BillId));
							}
						}
					}

					// Prints each bill that has dishes, using the order type stored on its
					// invoice.
					for (String billNmuber : BillList_Numbers) {
						Bill printBill = bDb.selectOrder(billNmuber);
						List<Order> printDb = bDb.selectOrderDetails(billNmuber);
						if (printDb.size() > 0) {
							printDataUtils.GiveBillPrintf(printDb, printBill.getOrdtype(), "" + mGuestNum, false, "1");
						}

					}

					// Reloaded from the local database so endSplit saves the dishes of the
					// original bill.
					old_orders = bDb.selectOrderDetails(BillId);
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Both database helpers are closed whatever the result. On failure the screen stays
			// open and shows the network error toast.
			SplitBillActivity.this.mProgressDialog.dismiss();
			customerDb.close();
			bDb.close();
			if (result) {
				endSplit();
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						getString(R.string.msg_network_err_please_try_again));
			}

		}
	}

	/**
	 * Any dialog still showing is dismissed before a new non-cancelable one replaces it.
	 */
	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle(getString(R.string.btn_splitCheck));
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Builds an invoice for one bill id from the dishes in old_orders. It must run after the remap
	 * to real ids, or no dish would match.
	 */
	private Bill GetBill(String OrdnumidStr) {
		double beforTax = 0;
		for (Order order : old_orders) {
			if (OrdnumidStr.equals(order.getBillNumber())) {
				beforTax = NubmerUtils.add(beforTax, order.getAllprice());
			}
		}

		// Tax amount without rounding: a beforTax of 100 at taxRate 13 gives 13, and needPay
		// becomes 113 after rounding by AmountRoundType. beforTax sums the dishes in old_orders
		// whose bill number is OrdnumidStr.
		double taxmv = NubmerUtils.mul(beforTax, NubmerUtils.mul(0.01, taxRate));

		double needPay = StringUtils.txtToNum(StringUtils.roundingOff(""
				+ NubmerUtils.mul(Double.valueOf(beforTax), NubmerUtils.add(Double.valueOf(1.0),
						NubmerUtils.mul(Double.valueOf(0.01), Double.valueOf(taxRate)))).doubleValue(),
				DiSettings.AmountRoundType));

		// The tax flag comes from the first dish of the whole table and defaults to 1 when there
		// are no dishes.
		int isVAT = 1;
		if (old_orders.size() > 0) {
			isVAT = old_orders.get(0).getTax();
		}

		Bill bill = new Bill();
		// When billDelivery is set, it is the object that gets filled and returned, so its other
		// fields are kept.
		if (billDelivery != null) {
			bill = billDelivery;
		}
		bill.setOrdnumid(OrdnumidStr);
		bill.setTabno(tableNo);
		bill.setBeforetax("" + beforTax);
		bill.setNeedpay("" + needPay);
		bill.setHasTax(isVAT);

		bill.setTaxrate("" + taxRate);
		bill.setTaxable("" + taxmv);

		bill.setTabid(tableNo);
		bill.setOrdtype(billtype);

		bill.setCashierid(DiApplication.getLogin().userid);
		bill.setCashiername(DiApplication.getLogin().username);

		bill.setFloorid(floorNum);
		bill.setTaxrate(Information.getInstance().getTaxrate());
		bill.setJobdate(Information.getInstance().getJobfrom());
		bill.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));// 机号
		 bill.setRegid(DiSettings.set_drawer_id);
		 
		return bill;
	}

	/**
	 * Fills in a dish that has no guid so it can be stored under the given bill id.
	 */
	private void setOrder(Order order,String billNumber) {
		String _id = "";
		String userName = "";
		if (DiApplication.getLogin() != null) {
			_id = DiApplication.getLogin().userid;
			userName = DiApplication.getLogin().username;
		}

		// A sub-item with isdinner 1 takes its parent's guid; every other dish gets a random UUID.
		if (order.getIsdinner() == 1) {
			// 如果是子菜式规格菜式
			order.setGuid(order.getFatherguid());
		} else {
			order.setGuid(UUID.randomUUID().toString());
		}

		order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));// 机号

		// With delivery data, the order type, fee, phone and pickup time come from billDelivery,
		// and crid is copied only when a phone number is present.
		if (billDelivery != null) {
			order.setOrdtype(StringUtils.ifNull(billDelivery.getOrdtype(), "HERE"));
			order.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
			order.setTel(billDelivery.getCrtel());
			order.setPickdelitime(billDelivery.getPickdelitime());
			// 如果没有电话,则不添加crid
			if (!StringUtils.isEmpty(billDelivery.getCrtel())) {
				order.setCrid(billDelivery.getCrid());
			}
		} else {
			order.setOrdtype(billtype);
		}

		order.setBillusrid(_id);
		order.setBillusrname(userName);
		order.setTab_no(tableNo);
		order.setGuestNum(mGuestNum);
		order.setTaxrate(taxRate);
		// Per-dish tax at the table rate: an allprice of 20 at taxRate 10 gives 2.
		order.setTaxmv(NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(0.01, taxRate)));
		order.setFloorid(floorNum);
		order.setRegid(DiSettings.set_drawer_id);
		order.setOrdnumid(billNumber);
		order.setIskitprint("R");
	}

	/**
	 * 将本地的临时单号转成真的单号
	 * 
	 * @param tmpOrderId
	 *            本地单号
	 * @return 返回真的单号
	 */
	protected String setTmpToRealOrderId(String tmpOrderId) {
		// Ids without "X" come back unchanged. Otherwise the stored counter is incremented and
		// saved before use, and the new id is jobfrom followed by the counter, e.g. counter 41
		// gives jobfrom + "42".
		if (tmpOrderId.indexOf("X") == -1)
			return tmpOrderId;
		int lastBillId = DiSettings.getLast_useordid(this.getApplicationContext());
		lastBillId = lastBillId + 1;
		String newId = "" + lastBillId;
		DiSettings.saveLast_useordid(this.getApplicationContext(), lastBillId);
		// 本地单号转真单号

		String realOrderName = Information.getInstance().getJobfrom() + newId;

		// Existing bill detail and invoice rows that still carry the temporary id are renamed to
		// the new id.
		bDb.updateOrdnumIdForBilldetail(tmpOrderId, realOrderName);
		bDb.updateOrdnumIdForBillinvoice(tmpOrderId, realOrderName);

		return realOrderName;
	}

	/** 清除多余单据 */
	private void cleanBills() {
		// Indices of letters with no dishes are collected as strings and parsed back when
		// removing, e.g. with A,B,C and B empty, "1" is stored and B is removed.
		List<String> removeBills = new ArrayList<String>();
		int lSize = BillList_Numbers.size();
		for (int i = 0; i < lSize; i++) {
			int sum = 0;
			for (Order order : old_orders) {
				if (order.getBillNumber().equals(BillList_Numbers.get(i))) {
					sum++;
				}
			}
			if (sum == 0) {
				removeBills.add("" + i);
			}
		}
		if (removeBills.size() > 0) {
			// 从后往前删除，避免下标错位
			for (int i = removeBills.size() - 1; i >= 0; i--) {
				BillList_Numbers.remove(StringUtils.txtToInt(removeBills.get(i)));
			}
		}

	}

	/**
	 * One row per dish, with a check box for batch moves and a button showing and changing its
	 * bill.
	 */
	public class billAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Order> orders;

		public billAdapter(Context context, List<Order> orders) {
			mInflater = LayoutInflater.from(context);
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ViewHolder holder = null;
			Order mOrder = orders.get(position);
			if (convertView == null) {

				holder = new ViewHolder();
				// 获取list_item布局文件的视图
				convertView = mInflater.inflate(R.layout.split_bill_old_orders_item, null);

				// 获取控件对象
				holder.btn = (Button) convertView.findViewById(R.id.split_bill_old_order_item_button);
				holder.CB_order = (CheckBox) convertView.findViewById(R.id.split_bill_old_order_item_check);

				// 设置控件集到convertView
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row index is stored on the Order itself.
			orders.get(position).position = position;
			if (Des) {
				holder.CB_order.setText(StringUtils.ifNull(mOrder.getDesen().toString(), mOrder.getDesch().toString()));
			} else {
				holder.CB_order.setText(StringUtils.ifNull(mOrder.getDesch().toString(), mOrder.getDesen().toString()));
			}
			holder.CB_order.setChecked(mOrder.isChecked());
			// The check box and the button carry the Order as their tag, so their listeners change
			// the dish bound to the row.
			holder.CB_order.setTag(mOrder);
			holder.CB_order.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Order mOrder = (Order) buttonView.getTag();
					mOrder.setChecked(isChecked);
				}
			});

			holder.btn.setTag(mOrder);
			holder.btn.setText(mOrder.getBillNumber());
			// A dish's own button switches to single-dish mode before opening the popup.
			holder.btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ifDan = 0;
					showpop(v);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView title;
			Button countBtn;
			Button btn;
			CheckBox CB_order;
		}

	}

	/**
	 * Shows target letters as centered white text rows; the popup's click handler reads the letter
	 * back from each row's text.
	 */
	public class PopAdapter extends BaseAdapter {

		private List<String> mDatas;
		private LayoutInflater mInflater;
		private Context context;

		public PopAdapter(Context context, List<String> mDatas) {
			this.context = context;
			this.mDatas = mDatas;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView btn;
			if (convertView == null) {
				btn = new TextView(context);
				btn.setTextSize(18.0f);
				btn.setGravity(Gravity.CENTER);
				btn.setTextColor(Color.WHITE);
				btn.setMinHeight(45);
				convertView = btn;
			} else {
				btn = (TextView) convertView;
			}
			btn.setText(mDatas.get(position));

			return convertView;
		}

	}

}
