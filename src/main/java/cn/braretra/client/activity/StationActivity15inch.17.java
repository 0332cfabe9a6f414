package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.HotSauceOpenHelpter;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.PayInfo;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点菜主界面
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener,
		SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

	private boolean mIsTaskRunning = false;

	private boolean isSign = false;

	private List<Order> mOrders = new ArrayList<Order>();
	private Order mOrderToModify;
	protected View mLastEditOrderView;
	/**
	 * -1 means no order row is being edited.
	 */
	public int mLastEditOrderPosition = -1;
	private int mNeedFiredCount = 0;
	private int mSelectedFireCount = 0;

	private Button mGiveBillButton;
	private ListView mOrderListView;
	private AbsListView mMenuBox;
	private ProgressDialog mProgressDialog;
	private EditText search_et;
	private boolean isClicked;

	private LoadDialog waitLoadDialog;

	private int mNeedGiveBillCount = 0;
	private Bill mBill = new Bill();
	/**
	 * Empty until an order id is loaded or generated.
	 */
	private volatile String currOrderId = "";
	private boolean mNeedHighlight;
	private boolean mIsTakeaway;
	private int mGuestNum = 1;
	private static List<String> list;
	private static int handwritecount = 0;
	private Button hwClose;
	private static GridViewAdapers hwAdapter;
	private GridView hw_gridview;
	private List<HotSauce> hotSauceList;
	private MenuxCatxOpenHelper mDb;
	private HotSauceOpenHelpter hDb;
	private String tableNo;
	private String floorNum;
	private boolean newBill = false;
	private boolean openList = false;
	private boolean orderType = false;
	private boolean servicefee = false;
	private boolean servicefee2 = false;
	private final Handler backToTableActivityHandler = new Handler();
	String ttl = "";
	String customTip = "0";
	private DoBusinessOpenHelper bDb;

	@Override
	public void recognize(char[] chars) {
		hwClose.setVisibility(View.VISIBLE);
		hw_gridview.setVisibility(View.VISIBLE);
		findViewById(R.id.hw_input).setVisibility(View.VISIBLE);
		if (list != null) {
			list.clear();
			for (Character c : chars) {
				// At most 9 candidates are shown in the grid.
				if (handwritecount >= 9) {
					break;
				}
				if (handwritecount == 0) {
					c.toString().trim();
				}
				// With a BIG5 menu database, candidates are converted from GB so the search text
				// uses the same charset.
				if (DiSettings.db_charset.equals("BIG5")) {
					list.add(StringUtils.GBtoBIG5(c.toString().trim(), true));
				} else {
					list.add(c.toString().trim());
				}

				handwritecount++;
			}
		} else {
			for (Character c : chars) {
				if (handwritecount >= 9) {
					break;
				}
				list.add(c.toString().trim());

				handwritecount++;
			}
		}
		hwAdapter.notifyDataSetChanged();
		// The counter is static, so it is reset here for the next recognition.
		handwritecount = 0;
		// After closeHandWrite, the next recognized character starts a fresh search text instead
		// of appending.
		if (isClicked) {
			search_et.setText("");
			isClicked = false;
		}
		// The top candidate is appended at once. onItemClick later swaps this last character for
		// the one the user picks.
		search_et.setText(search_et.getText() + list.get(0));
		search_et.setSelection(search_et.getText().length());
	}

	/**
	 * Clears the previous row's background. A position beyond the cached row views leaves
	 * mLastEditOrderView unchanged.
	 */
	private void highlightOrderItemAt(int orderFiredPosition) {
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		OrderListAdapter pAdapter = (OrderListAdapter) mOrderListView
				.getAdapter();
		if (orderFiredPosition < pAdapter.mConvertViewList.size()) {
			mLastEditOrderView = pAdapter.mConvertViewList
					.get(orderFiredPosition);

		}
	}

	/**
	 * Orders are saved before leaving so ChangeTableActivity works on the current list. Request
	 * code 11 identifies its result.
	 */
	void doChangeTable() {
		DiApplication.saveOrders(floorNum, tableNo,
				mOrders);

		Intent i = new Intent(this, ChangeTableActivity.class);
		i.putExtra("srcTableId", tableNo);
		i.putExtra("srcfloorNum", floorNum);
		i.putExtra("currOrderId", currOrderId);
		i.putExtra("newBill", newBill);
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		startActivityForResult(i, 11);

	}

	public void closeHandWrite() {
		isClicked = true;
		list.clear();
		search_et.setText("");
		hwClose.setVisibility(View.INVISIBLE);
		hw_gridview.setVisibility(View.INVISIBLE);
		findViewById(R.id.hw_input).setVisibility(View.GONE);
		MenuxAdapter pAdapter = (MenuxAdapter) mMenuBox.getAdapter();
		if (pAdapter != null) {
			pAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Delivered on the main thread, so the dialog can be dismissed here. An empty tip is treated
	 * as "0.0" before the card task starts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PayInfo info) {
		isSign = true;
		if (waitLoadDialog != null) {
			waitLoadDialog.dismiss();
		}
		customTip = info.getTtl3();
		if (customTip.isEmpty()) {
			customTip = "0.0";
		}
		StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
		mTask = new AsyncPosLinkTask(this);
		dataFragment.setData(mTask);
		mTask.execute();
	}

	@Override
	public void OnPopupDialogListener(AlertDialog.Builder builder) {
	}

	/**
	 * The back key is ignored on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	private void openDelivery() {
		Intent intent = new Intent();
		intent.setClass(StationActivity15inch.this,
				EditDeliveryActivity.class);
		// No current order id means a blank Bill. Otherwise the bill is loaded from bDb. Each call
		// adds another Bill to billList.
		if (currOrderId == null || currOrderId.trim().equals("")) {
			mBill = new Bill();
		} else {
			mBill = bDb.selectOrder(currOrderId);
		}
		billList.add(mBill);
		if (orderType) {
			intent.putExtra("delivery", true);
		}
		startActivityForResult(intent,
				23);
	}

	private void openList() {
		Intent intent = new Intent(StationActivity15inch.this,SearchBillActivity15inch.class);
		intent.putExtra("open", true);
		startActivity(intent);
	}

	/**
	 * Saves the orders and closes bDb before the self-help screen opens. The result comes back
	 * under request code 59.
	 */
	private void openGuestSelgHelp() {
		Intent intent = new Intent(this, GuestSelfHelpChangeActivity.class);
		DiApplication.saveOrders(floorNum, tableNo,
				mOrders);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("floorNum", floorNum);
		intent.putExtra("b", "true");
		bDb.close();
		startActivityForResult(intent, 59);
	}

	/**
	 * Opening an item requires right "46". If no user is logged in, or the user lacks the right,
	 * the login dialog opens with that right.
	 */
	private void toOpenitem() {
		Bundle paramBundle = new Bundle();
		paramBundle.putString("rightId", "46");
		paramBundle.putString("openType", "openitem");
		String userid = "";
		if (DiApplication.getLogin() != null) {
			userid = DiApplication.getLogin().userid;
		}
		if (userid.equals("")) {
			// login
			showFragmentDialog(9, paramBundle);
		} else {
			boolean b = userHaveRight(userid, "46");
			if (b) {
				startActivityForResult(new Intent(this, OpenitemActivity.class),
						26);
			} else {
				showToast("46");
				showFragmentDialog(9, paramBundle);
			}
		}
	}

	/**
	 * Only takes effect in offline mode. Tax is tax flag × allprice × taxrate × 0.01, rounded by
	 * AmountRoundType. For example, 1 × 20.00 × 8.875 × 0.01 = 1.775 before rounding.
	 */
	private void getopenitemdata(Order paramOrder) {
		if (mIsSupportOffline) {
			paramOrder.setFatherguid("");
			paramOrder.isTmp = true;
			paramOrder.setTaxrate(StringUtils.txtToNum(Information.getInstance()
					.getTaxrate()));
			paramOrder.setTaxmv(StringUtils
					.txtToNum(StringUtils.roundingOff("" + paramOrder.getTax()
							* paramOrder.getAllprice() * paramOrder.getTaxrate()
							* 0.01, DiSettings.AmountRoundType)));
			mordersAdd(paramOrder);
			updateTableOrderSummaryLabel();
		}
	}

	private void tositemlist(Menux paramMenux) {
		Intent intent = new Intent(this, SitemlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		intent.addFlags(603979776);
		intent.putExtras(bu);
		startActivityForResult(intent, 31);
	}

	private void toDinnerlist(Menux paramMenux) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		intent.putExtras(bu);
		startActivityForResult(intent, 33);
	}

	private void toDinnerlistSetDin(Menux paramMenux, List<Menux> list){
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bu = new Bundle();
		bu.putParcelable("menux", paramMenux);
		ArrayList<Menux> menuxes = new ArrayList<Menux>();
		menuxes.addAll(list);
		bu.putParcelableArrayList("menuxs2", menuxes);
		intent.putExtras(bu);
		startActivityForResult(intent, 33);
	}

	/**
	 * Counts the new order as unfired and not yet on the bill, then brings it into view.
	 */
	private void updateAfterAddOrder(Order order) {
		mNeedFiredCount++;
		mNeedGiveBillCount++;
		mNeedHighlight = true;
		updateOrderList();
		mGiveBillButton.setEnabled(true);
		updateTableStatus();
		try {
			// scroll to bottom
			if (mOrderListView.getCount() > 0) {
				//如果是套餐就定位到当前套餐
	        	String boxeng = order.getBoxeng().toLowerCase();
	            // For a set meal, the row whose guid matches the added order is selected. If
	            // several match, the last one wins.
	            if (boxeng.contains("set din")) {
	            	
	            	for (int j = 0; j < mOrders.size(); j++) {
	                    if(mOrders.get(j).getGuid().equals(order.getGuid())){
	                    	mOrderToModify = mOrders.get(j);
	                        mLastEditOrderPosition = j;
	                        mOrderListView.setSelection(j);
	                    }
	                }
	            }else{
	            	// Any other order scrolls the list to the end.
	            	mOrderListView.setSelection(mOrderListView.getCount());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks every order as fired and clears both fire counters.
	 */
	private void updateAfterFireAll2() {

		for (Order order : mOrders) {
			order.setFired(true);
		}

		mNeedFiredCount = 0;
		mSelectedFireCount = 0;
		updateOrderList();

		// Takeaway, or auto-fire on give bill, keeps this screen open. Otherwise the table is
		// marked SENT_ALL and the user is taken back.
		if (mIsTakeaway || DiSettings.set_give_bill_auto_frie) {

		} else {
			DiApplication.setTableByFloorIdTableId(floorNum, tableNo,
					"SENT_ALL");
			goBackPreviousActivity();
		}

	}

	/**
	 * A null order is ignored. Sauces are looked up by the order's English name.
	 */
	public void hotSauce(Order order) {
		if (order == null) {
			return;
		}
		mDb = new MenuxCatxOpenHelper(getApplicationContext());

		if (StringUtils.isNotEmpty(order.getDesen())
				) {
			hotSauceList = new ArrayList<HotSauce>();
			hotSauceList = hDb.findHotSauceByMenuName(order.getDesen());
			mDb.close();
		}
	}

	/**
	 * Applies only when AutoSetServiceFee is "1" or servicefee is set. Dine-in needs at least
	 * heresvrfeecond guests, and takeaway needs at most togosvrfeecond guests. Either way the fee
	 * rate must be non-empty. Returns true only once InitServicefeeTask has been started.
	 */
	public boolean autoServiceFee(double allprice) {
		if (DiSettings.getInfo("AutoSetServiceFee").equals("1") || servicefee) {

		} else {
			return false;
		}
		if (!mIsTakeaway) {
			String heresvrfeecond = DiSettings.getInfo("heresvrfeecond");
			String heresvrfee = DiSettings.getInfo("heresvrfee");
			if (heresvrfeecond.equals("")
					|| mGuestNum - StringUtils.txtToInt(heresvrfeecond) < 0
					|| !StringUtils.isNotEmpty(heresvrfee)) {
				return false;
			}
			// The fee is the rate in percent times allprice, rounded by AmountRoundType. For
			// example, heresvrfee "18" on 100.00 gives 18.0.
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			// With no order id yet, one is made as jobfrom + "X" + the first 8 characters of a
			// random UUID in upper case, so the fee task has an order to attach to.
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ UUID.randomUUID().toString().substring(0, 8).toUpperCase();
			}
			mIsTaskRunning = true;
			servicefee2 = true;
			new InitServicefeeTask().execute(currOrderId, service, heresvrfee);

		} else {
			String toheregecond = DiSettings.getInfo("togosvrfeecond");
			String togosvrfee = DiSettings.getInfo("togosvrfee");
			if (toheregecond.equals("")
					|| StringUtils.txtToInt(toheregecond) < mGuestNum
					|| !StringUtils.isNotEmpty(togosvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(togosvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ UUID.randomUUID().toString().substring(0, 8).toUpperCase();
			}
			servicefee2 = true;
			mIsTaskRunning = true;
			new InitServicefeeTask().execute(currOrderId, service, togosvrfee);
		}
		return true;
	}

	/**
	 * Same conditions, fee and order id rule as autoServiceFee, but it starts
	 * InitPayServicefeeTask instead.
	 */
	public boolean autoPayServiceFee(double allprice) {
		if (DiSettings.getInfo("AutoSetServiceFee").equals("1") || servicefee) {

		} else {
			return false;
		}

		if (!mIsTakeaway) {
			String heresvrfeecond = DiSettings.getInfo("heresvrfeecond");
			String heresvrfee = DiSettings.getInfo("heresvrfee");
			if (heresvrfeecond.equals("")
					|| mGuestNum - StringUtils.txtToInt(heresvrfeecond) < 0
					|| !StringUtils.isNotEmpty(heresvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(heresvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ java.util.UUID.randomUUID().toString().substring(0, 8)
						.toUpperCase();
			}
			mIsTaskRunning = true;
			servicefee2 = true;
			new InitPayServicefeeTask().execute(currOrderId, service, heresvrfee);

		} else {
			String toheregecond = DiSettings.getInfo("togosvrfeecond");
			String togosvrfee = DiSettings.getInfo("togosvrfee");
			if (toheregecond.equals("")
					|| StringUtils.txtToInt(toheregecond) < mGuestNum
					|| !StringUtils.isNotEmpty(togosvrfee)) {
				return false;
			}
			String service = "" + StringUtils.txtToNum(StringUtils.roundingOff("" + NubmerUtils.mul(NubmerUtils.mul(StringUtils.txtToNum(togosvrfee), 0.01), allprice), DiSettings.AmountRoundType));
			if (StringUtils.isEmpty(currOrderId)) {
				currOrderId = Information.getInstance().getJobfrom() + "X"
						+ java.util.UUID.randomUUID().toString().substring(0, 8)
						.toUpperCase();
			}
			servicefee2 = true;
			mIsTaskRunning = true;
			new InitPayServicefeeTask().execute(currOrderId, service, togosvrfee);
		}
		return true;
	}

	/**
	 * Returns the whole minutes from time to payTime, with the remainder dropped. For example,
	 * 12:00:00 to 12:45:30 gives "45". An empty time gives "", and a parse failure gives "0".
	 */
	private String timeConversion(String time, String payTime) {
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long min = 0;
		if (!time.equals("")) {
			try {
				// Times in MM/dd/yyyy form are converted to yyyy-MM-dd first so that sff can parse
				// them.
				if (time.contains("/")) {
					Date d1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
							.parse(time);
					time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(d1);
				}
				Date d2;
				Date d3;
				d2 = sff.parse(time);
				d3 = sff.parse(payTime);
				min = (d3.getTime() - d2.getTime()) / (60 * 1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "" + min;
	}

	/**
	 * Builds one label line per unfired item, skipping "==>" modifier rows. all totals the
	 * quantity of the unfired items. Nothing is stored when no line was built.
	 */
	private void printLabel() {
		int all = 0;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < mOrders.size(); i++) {
			if (mOrders.get(i).getDesen().indexOf("==>") > -1) {
				continue;
			}
			if (mOrders.get(i).isNotFired()) {
				all += mOrders.get(i).getQty();
			} else {
				continue;
			}

			String ten = "";
			String tcn = "";

			// A child item gets its parent's name before its own name and again after a "|F|"
			// separator.
			for (int j = 0; j < mOrders.size(); j++) {
				try {
					if (mOrders.get(i).getFatherguid()
							.equals(mOrders.get(j).getGuid())) {

						ten = mOrders.get(j).getDesen();

						tcn = mOrders.get(j).getDesch();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String en = StringUtils.iif(ten.equals(""), "", ten + " ")
					+ mOrders.get(i).getDesen()
					+ mOrders.get(i).getAddSauceEn()
					+ StringUtils.iif(ten.equals(""), "", "|F|" + ten);
			String cn = "";
			// The Chinese text is printed only when it is non-empty and differs from the English.
			if (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch())
					&& !mOrders.get(i).getDesch().equals("")) {
				cn = StringUtils.iif(tcn.equals(""), "", tcn + " ")
						+ mOrders.get(i).getDesch()
						+ mOrders.get(i).getAddSauceZh()
						+ StringUtils.iif(tcn.equals(""), "", "|F|" + tcn);
			}
			// append the modifiers ("==>") that follow this item
			for (int k = i + 1; k < mOrders.size()
					&& mOrders.get(k).getDesen().contains("==>"); k++) {
				en = en + " " + mOrders.get(k).getDesen()
						+ mOrders.get(k).getAddSauceEn();
				if (!mOrders.get(k).getDesen().equals(mOrders.get(k)
						.getDesch())) {
					cn = cn + " " + mOrders.get(k).getDesch()
							+ mOrders.get(k).getAddSauceZh();
				}
			}
			// 数量,配菜,中文,价格
			String s = StringUtils.formatv("0.#", mOrders.get(i).getQty())
					+ "|F|" + en + "|F|" + StringUtils.iif(cn.equals(""), "", cn + "|F|")
					+ mOrders.get(i).getAllprice() + "\n";
			list.add(s);
		}
		String s1 = "";
		for (String string : list) {
			s1 = s1 + string.toUpperCase();
		}
		if (s1.equals("")) {
			return;
		}
		String printer = DiSettings.getString("printer_list");
		OrderDao.storeLabelPrintRecord(currOrderId, s1, all, printer);
	}

	public String updateOrderSql(Order order) {
		String sql = "";
		return sql;
	}

	public void showCoordinatesToast(String pCoordinates) {
		ToastUtils.show(getApplicationContext(), "\u5750\u6807    (" + pCoordinates + ")",
				Toast.LENGTH_SHORT);
	}

	public void showTestSingal(String tSinal) {
		ToastUtils.show(getApplicationContext(), getString(R.string.test_singal) + "(" + tSinal
				+ ")", Toast.LENGTH_SHORT);
	}

	/**
	 * Maps the RSSI of the current connection to a level from 0 to 9.
	 */
	public void testSingal() {
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(WIFI_SERVICE);

		// 读取连接的Wifi信息
		WifiInfo wifi_info = wifiManager.getConnectionInfo();
		// 获取当前连接wifi的信号强度
		int singal = WifiManager.calculateSignalLevel(wifi_info.getRssi(), 10);
		showTestSingal("" + singal);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Replaces the tentatively appended top candidate with the chosen one. On an empty box it
		// just appends.
		if (!search_et.getText().toString().equals("")) {
			String str = search_et.getText().toString()
					.substring(0, search_et.getText().length() - 1);
			search_et.setText(str + list.get(position));
		} else {
			search_et.setText(search_et.getText().toString() + list.get(position));
		}

		search_et.setSelection(search_et.getText().length());
		list.clear();
		hwAdapter.notifyDataSetChanged();
		hw_gridview.setVisibility(View.INVISIBLE);

	}
	/**
	 * Cancels the pending return to the table screen so it cannot fire while dialog 49 is open.
	 */
	public void select_print_pay() {
		if(DiSettings.set_select_print_pay){
			backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
			Bundle paramBundle = new Bundle();
			paramBundle.putInt("pxH", getScreenInfo().pxH);
			showFragmentDialog(49, paramBundle);
		}else{
			payforBill();
		}
	}
	/**
	 * Runs on its own thread so the drawer command does not block the UI thread.
	 */
	public void openDrawer() {
		new Thread() {
			@Override
			public void run() {
				SetPrintDataUtils sdu = new SetPrintDataUtils(getApplicationContext());
				sdu.openDrawer();
			}
		}.start();
	}

	public void updateFireButton(final int pCount) {
	}

}
