package cn.braretra.client.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

	private String tableNo;
	private String tableStatus;

	private String floorNum;
	private View previousSelectedCatx;
	private int mNeedFiredCount = 0;
	private int mSelectedFireCount = 0;
	private ListView mOrderListView;
	private AbsListView mMenuBox;
	private ListView mPagesList;
	/**
	 * 桌台当前客人数
	 */
	private int mGuestNum = 1;
	private TextView mLabelGuestNum;
	private Button mFireOrderButton;

	private CheckBox mChooseAllCheckbox;
	private View mOrdersManageBox;

	private List<Order> mOrders = new ArrayList<Order>();
	
	private boolean mNeedHighlight;
	private Order mOrderToModify;
	private boolean mIsTakeaway;
	private boolean mIsChangeTable;
	private boolean mIsGiveBill;
	private int mNeedGiveBillCount = 0;

	private boolean mIsFirePart;
	private List<Order> mPartFireOrders;

	/**
	 * 是否need fire
	 */
	private boolean mIsNeedFire;
	public  int mLastEditOrderPosition = -1;
	
	private ViewFlipper mCatxFlipper;
	private ViewFlipper mPayinfoFlipper;
	private GestureDetector mDetector;
	private GestureDetector mMenuboxDetector;
	private GestureDetector mPayinfoBoxDetector;
	private View mMenuPanelFrame;
	private View mTablePayinfoBox;
	private boolean mIsGoBack;
	private Button mGiveBillButton;
	private CustomerOpenHelper customerDb;
	private String mCommandStr="";
	private int mLastPage = -1;
	private boolean mBackBar = false;
	private List<String> mPages;
	private View mMenuSearchBox;
	private boolean MenuxK = true;
	private int mLastPageSelect = -1;
	private int backToTableActivityTime=0;
	
	/**
	 * Shows or hides the orders manage box depending on the checked orders.
	 *
	 * @return 0 if fewer than two orders are checked, 2 if a checked order is fired or checked out, else 1
	 */
	private int checkOrdersBox() {
		int size = mOrders.size();
		int result = 0;
		int checkCount = 0;
		int checkNotFireCount = 0;
		if (size > 0) {
			for (Order od : mOrders) {
				if (od.isChecked()) {
					checkCount++;
					// Despite its name, checkNotFireCount counts checked orders that are fired or
					// already checked out.
					if (od.isFired() || od.isGetChecked()) {
						checkNotFireCount++;
					}
				}
			}
		}
		// The manage box appears only when two or more orders are checked. A single checked order
		// leaves the normal layout.
		if (checkCount > 1) {
			showmOrdersManageBox();
			if (DiSettings.show_payment_btn){
				mTablePayinfoBox.setVisibility(View.GONE);
			}
			//将order_list_top_height的top_bar和menu_search_box的高度重新测一下
			int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mOrdersManageBox.measure(width, height);
			if(mMenuSearchBox.getVisibility()!=View.VISIBLE) {
				LinearLayout lil = 	(LinearLayout) findViewById(R.id.order_list_top_height);
				lil.measure(width, height);
				
				ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
				layoutParams.height = mOrderListView.getBottom()-mOrdersManageBox.getMeasuredHeight();
				mOrdersManageBox.getTop();
				mOrderListView.setLayoutParams(layoutParams);
				// mLastPageSelect is -1 after a page change.
				mOrderListView.setSelection(mLastPageSelect);
				mOrderListView.invalidate();
			}
			if (checkNotFireCount > 0) {
				if(DiSettings.Auto_Connect_Server) {
				findViewById(R.id.table_orders_manage_huacai).setVisibility(View.VISIBLE);
				}
				result = 2;
			} else {
				findViewById(R.id.table_orders_manage_huacai).setVisibility(View.GONE);
				result = 1;
			}
		} else {
			mOrdersManageBox.setVisibility(View.GONE);
			if (DiSettings.show_payment_btn){
				mTablePayinfoBox.setVisibility(View.VISIBLE);
			}
			ViewGroup.LayoutParams layoutParams = mOrderListView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(layoutParams);
			mOrderListView.invalidate();
		}
		return result;
	}

	private void showmOrdersManageBox() {
		mOrdersManageBox.setVisibility(View.VISIBLE);
		showOrderActionPannel(false);
	}

	/**
	 * Both branches clear every order's check, and the choose-all box is unchecked as well.
	 */
	private void affterOrdersManageBox() {
		if (mChooseAllCheckbox.isChecked()) {
			for (Order od : mOrders) {
				od.setChecked(false);
			}
			mChooseAllCheckbox.setChecked(false);
			checkOrdersBox();
		} else {
			for (Order od : mOrders) {
				od.setChecked(false);
			}
			checkOrdersBox();
		}

	}

	private void updateGuestNumLabel() {
		// Takeaway orders keep the guest label unchanged.
		if (!mIsTakeaway)
			mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
	}

	public void initEventListener() {
		mMenuBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On a reserved table with auto-connect, a menu tap opens dialog 39 with floor,
				// table and item instead of adding the item.
				if (tableStatus.equals("RESERVATION")&& DiSettings.Auto_Connect_Server) {
					Menux menux = (Menux) parent.getAdapter().getItem(position);
					Bundle data = new Bundle();
					data.putString("floorid", floorNum);
					data.putString("tableid", tableNo);
					data.putParcelable("menux", menux);
					showFragmentDialog(39, data);
				} else {
					onMenuClick(parent.getAdapter().getItem(position));
				}
			}
		});
		mFireOrderButton.setOnClickListener(this);
		mChooseAllCheckbox.setOnClickListener(this);
		mGiveBillButton.setOnClickListener(this);
		mGiveBillButton.setEnabled(true);

		mPagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				parent.getAdapter().getCount();
				String page = mPages.get(position);
				
				int p = mPagesList.getFirstVisiblePosition();
				if (!mBackBar) {
					// Page labels containing "x" are quantity entries, so "3x" becomes qty 3 for
					// the last edited order. That only happens when an order was edited.
					if (page.toLowerCase().contains("x")) {
						String qty = page.replace("x", "");
						if(mLastEditOrderPosition!=-1) {
							editOrderQtyInPop(StringUtils.txtToInt(qty));
							if(mOrders.size()>0) {
								Order order=mOrders.get(mLastEditOrderPosition);
								if(order!=null)
									UpdatePageBar(order.getMenutype(),order.getGroupx());
							}
						}
						showOrderActionPannel(false);
					} else if (!page.contains("K")) {
						// Labels without "K" are one-based page numbers. "p2" asks the menu box
						// for page "1".
						int selectPage = StringUtils.txtToInt(mPages.get(position).replace("p", ""));
						mLastPage = position;
						mLastPageSelect = -1;
						String menutype=null;
						String groupx=null;
						Catx catx = (Catx) previousSelectedCatx.getTag();
						menutype = catx.getMenutype();
						groupx = catx.getGroupx();

						toGoMenuboxByPage(menutype, groupx, ""+(selectPage-1));
						mPagesList.invalidate();
						// The page bar's scroll position is put back after the refresh.
						mPagesList.setSelection(p);
					}

				}else {
					mBackBar = false;
					mLastPage = -1;
					mLastPageSelect = -1;
					String menutype;
					String groupx;
					Catx catx = (Catx) previousSelectedCatx.getTag();
					menutype = catx.getMenutype();
					groupx = catx.getGroupx();
					updateMenubox(menutype, groupx);
					mPagesList.invalidate();
					mPagesList.setSelection(p);
				}

			}
		});
		((TextView) findViewById(R.id.label_table_id)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(DiSettings.set_notshow_table)
					showFastDialog();
			}
		});
	}

	void changeCheckedOrderItemAt(int index) {
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		List<CheckBox> checkboxs = adapter.mCheckBoxList;
		// An index beyond the adapter's checkbox list is ignored.
		if (index < checkboxs.size()) {
			CheckBox checkbox = checkboxs.get(index);
			checkbox.setChecked(!checkbox.isChecked());
		}
	}

	private void showMenuboxByOrder(Order od) {
		String menutype = od.getMenutype();
		String groupx = od.getGroupx();
		updateMenubox(menutype, groupx);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch resets the idle counter.
		backToTableActivityTime = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The three swipe zones are built from screen size and view sizes rather than hit rects,
		// since each getHitRect result is overwritten: the pay-info band at the bottom left, the
		// category column on the right below the menu panel height, and the menu panel column from
		// the top down to the pay-info height.
		Rect rect = new Rect();
		mPayinfoFlipper.getHitRect(rect);
		rect.left = 0;
		rect.right = mPayinfoFlipper.getWidth();
		rect.top = screenHeight - mPayinfoFlipper.getHeight();
		rect.bottom = screenHeight;
		// Returning false consumes the touch when the detector reports a gesture, so views under
		// the swipe never get it; a plain tap falls through to the normal dispatch.
		if (rect.contains((int) ev.getX(), (int) ev.getY())) {
			if (mPayinfoBoxDetector.onTouchEvent(ev))
				return false;
		}

		mCatxFlipper.getHitRect(rect);
		rect.left = screenWidth - mMenuPanelFrame.getWidth();
		rect.right = screenWidth;
		rect.top = mMenuPanelFrame.getHeight();
		rect.bottom = screenHeight;
		if (rect.contains((int) ev.getX(), (int) ev.getY())) {
			if (mDetector.onTouchEvent(ev))
				return false;
		}

		// The menu-box swipe zone is tested only while the menu box is on screen.
		if (mMenuBox.isShown()) {
			mMenuPanelFrame.getHitRect(rect);
			rect.left = screenWidth - mMenuPanelFrame.getWidth();
			rect.right = screenWidth;
			rect.top = 0;
			rect.bottom = mPayinfoFlipper.getHeight();
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {
				if (mMenuboxDetector.onTouchEvent(ev))
					return false;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void chooseAll(View v) {
		mSelectedFireCount = 0;
		CheckBox chooseAllCheckbox = (CheckBox) v;
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		if (adapter == null || adapter.mCheckBoxList == null) {
			return;
		}
		List<CheckBox> checkBoxList = adapter.mCheckBoxList;
		int ordersCount = mOrders.size();
		int checkBoxCount = checkBoxList.size();
		// A size mismatch is only logged. The loop still walks every order.
		if (ordersCount != checkBoxCount)
			Log.w("Station", " orders size:" + ordersCount + " not equals to  checkboxs size:" + checkBoxCount);
		int checkNotFireCount = 0;
		// The unfired count covers all orders, checked or not, and becomes mNeedFiredCount.
		for (int i = 0; i < ordersCount; i++) {
			if (!mOrders.get(i).isFired()){
				checkNotFireCount++;
			}
			mOrders.get(i).setChecked(chooseAllCheckbox.isChecked());
		}
		adapter.notifyDataSetChanged();
		mNeedFiredCount = checkNotFireCount;
		// With any orders, the first one becomes the order to modify.
		if (mOrders.size() > 0)
			mOrderToModify = mOrders.get(0);

	}

	private void fireOrder() {
		if (mOrders.size() < 1) {
			ToastUtils.showShort(StationActivity.this, getString(R.string.msg_no_order_now));
			return;
		}
		int firedCount = 0;
		int unFiredCount = 0;
		for (Order order : mOrders) {
			if (order.isFired())
				firedCount++;
			else
				unFiredCount++;
		}
		if (unFiredCount < 1) {
			ToastUtils.showLong(StationActivity.this, getString(R.string.msg_no_menu_need_fire, firedCount));
			return;
		}
		OrderListAdapter adapter = (OrderListAdapter) mOrderListView.getAdapter();
		List<CheckBox> checkBoxList = adapter.mCheckBoxList;
		int partCount = 0;
		mPartFireOrders = new ArrayList<Order>();
		int total = 0;
		for (Order order : mOrders) {
			if(order.getLocation()==null)
				order.setLocation("");
			// A null location is set to "" first so contains() cannot fail. The part list takes
			// every unfired order that is checked or whose location contains "8", even when
			// unchecked.
			if (order.isChecked() || (order.getLocation().contains("8") && !order.isFired())) {
				if(!order.isFired())
				 mPartFireOrders.add(order);
			}
			if (order.isChecked()) {
				total++;
			}
		}
		partCount = mPartFireOrders.size();
		// Part firing needs at least one checked order and a part list smaller than all unfired
		// orders. With 5 unfired orders and 2 of them checked, 2 are fired. If all 5 are checked,
		// or none is checked, everything is fired.
		if (partCount != 0 && partCount != unFiredCount && total != 0) {
			mIsFirePart = true;
			if (partCount < 1)
				return;
			if (isOfflineMode()) {
				updateAfterFirePart();
				return;
			}

			if (mIsSupportOffline) {
				// 仅把这几笔数据上传到server并触发出单。
				doFirePartOrder_v2();
			} else {
				doFirePartOrder();
			}
			if (!mIsTakeaway)
				updateTablesStatus_partfire(tableNo, getApplicationContext());
		} else {
			mIsFirePart = false;
			if (isOfflineMode()) {
				updateAfterFireAll();
				return;
			}
			if (mIsSupportOffline) {
				// Every unfired order is checked here so that lookForPartFireOrders picks them all
				// after the temporary orders are sent.
				for (int i = 0; i < mOrders.size(); i++) {
					if (!mOrders.get(i).isFired()) {
						mOrders.get(i).setChecked(true);
					}
				}
				// 仅把这几笔数据上传到server并触发出单。
				doFireAllOrder_v2();
			} else {
				doFireAllOrder();
			}
			if (!mIsTakeaway)
				updateTablesStatus_fireall(tableNo, getApplicationContext());
		}
	}

	private void doFirePartOrder_v2() {
		doFireOrder_v2();
	}

	private void doFireAllOrder_v2() {
		doFireOrder_v2();
	}

	private void doFireOrder_v2() {
		DiApplication.isWifiEnable();
		mIsNeedFire = true;
		doSendTmpOrder();

	}

	private void doSendTmpOrder() {
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
		new SendTmpOrderTask2().execute(mOrders);
	}

	private void doFireAllOrder() {
		DiApplication.isWifiEnable();
		new FireAllOrderTask().execute();
	}

	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				DbService.fireOrderData(tableNo, currOrderId,mBill.getOrdtype());
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			updateAfterFireAll();
		}

	}

	private class FirePartOrderTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... orderGuids) {
			try {
				DbService.firePartOrderData(tableNo, currOrderId, orderGuids);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			updateAfterFirePart();
		}
	}

	private void updateLocalCustomerInfo(Customer cto) {
		// Customers are matched by their driver1 value: insert when none exists or its driver1 is
		// empty, else update. The helper is closed afterwards.
		Customer cto2 = customerDb.QueryCustomerById("driver1", cto.getDriver1());
		if (cto2 == null || StringUtils.isEmpty(cto2.getDriver1())) {
			customerDb.addCustomer(cto);
		} else {
			customerDb.UpdateCustomer(cto);
		}
		customerDb.close();
	}

	public void goGuest_self_help_model(){
		if(DiSettings.set_guest_self_help_model&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
			Intent resultIntent = new Intent(this,GuestSelfHelpActivity.class);
			if(DiSettings.set_guest_self_help_model&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
				resultIntent.putExtra("tableNo", ""+DiSettings.set_guest_tabno);
			}
			startActivity(resultIntent);
		}
	}

	/**
	 * Flags are handled in order. A table change returns at once. Give-bill does not return, so a
	 * pending go-back or fire can still run afterwards.
	 */
	void doAfterSendTmpOrder() {
		if (mIsChangeTable) {
			mIsChangeTable = false;
			doChangeTable();
			return;
		}
		if (mIsGiveBill) {
			mIsGiveBill = false;
			if (DiSettings.set_give_bill_auto_frie && !mIsTakeaway) {
				new FireOrderTask_v3().execute(mOrders);
			} else {
				giveBillAfterSendTmpOrder();
			}
		}
		if(mIsGoBack){
			mIsGoBack=false;
			goBackPreviousActivity();
			return;
		}
		// Firing runs only when doFireOrder_v2 set mIsNeedFire before sending.
		if (!mIsNeedFire)
			return;
		List<Order> partOrders = lookForPartFireOrders();
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
		new FireOrderTask_v2().execute(partOrders);
	}

	private void giveBillAfterSendTmpOrder() {
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));
		if(mIsTakeaway)
			MenuxK=false;

		int notFiredCount = 0;
		for (Order od : mOrders) {
			if (od.isNotFired())
				notFiredCount++;
		}
		// Confirmation is asked only for a dine-in table with unfired orders, when the command is
		// not PAY and the table is not already GETCHECK.
		if (notFiredCount > 0&&!mIsTakeaway&&!mCommandStr.equalsIgnoreCase("PAY")&&!tableStatus.equalsIgnoreCase("GETCHECK")) {
			// ask whether to check out while some orders are not fired yet
			Bundle data = new Bundle();
			data.putString("message", getString(R.string.msg_sure_check_some_order_non_fired, notFiredCount));
			showFragmentDialog(8, data);
		} else {
			doTmpToRealOrder();
		}
	}

	private void giveBillForTakeaway() {
		DiApplication.isWifiEnable();
		showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_checking));

		String printers = DiSettings.getString("printer_list");

		boolean isSelectPrinter = DiSettings.getBoolean("select_printer");
		if (isSelectPrinter && !StringUtils.isEmpty(printers)) {
			selectPrinter();
		} else {
			// A one-character printer list selects that printer directly.
			if (printers.length() == 1) {
				DiSettings.PrinterID = ("" + printers.charAt(0)).trim();
			}
			new GiveBillForTakeawayTask().execute();
		}
	}

	/**
	 * Returns checked, unfired orders, and only when the last fireOrder built a non-empty part
	 * list. Otherwise the list is empty.
	 */
	private List<Order> lookForPartFireOrders() {
		List<Order> partFireOrders = new ArrayList<Order>();
		if (mPartFireOrders != null && mPartFireOrders.size() >= 1) {
			for (int i = 0; i < mOrders.size(); i++) {
				if (mOrders.get(i).isChecked() && !mOrders.get(i).isFired()) {
					partFireOrders.add(mOrders.get(i));
				}
			}
		}
		return partFireOrders;
	}

	private void doFirePartOrder() {
		DiApplication.isWifiEnable();

		int len = mPartFireOrders.size();
		String[] orderGuids = new String[len];
		for (int i = 0; i < len; i++) {
			orderGuids[i] = mPartFireOrders.get(i).getGuid();
		}
		new FirePartOrderTask().execute(orderGuids);
	}

	/**
	 * Returns the guid of the first remote order that is not yet in the local list and has the
	 * given menu guid, or null if none matches.
	 */
	public String lookForOrderGuid(List<Order> remoteORders, String menuguid) {
		for (Order od : remoteORders) {
			String guid = od.getGuid();
			boolean isodNotExist = true;
			for (Order od2 : mOrders) {

				if (guid.equals(od2.getGuid())) {
					isodNotExist = false;
				}
			}
			if (isodNotExist) {
				if (od.getMenuguid().equals(menuguid)) {
					return guid;
				}
			}
		}
		return null;
	}

	private void updateOrderList(Order order) {
		// A positive quantity replaces the order at its position. Zero or less deletes it, and the
		// bill and fire counters are decremented even when the position is out of range.
		if (order.getQty() > 0.0) {
			if (order.position >= 0 && order.position < mOrders.size()) {
				mOrders.set(order.position, order);
			}
		} else {
			if (order.position >= 0 && order.position < mOrders.size()) {
				DeleteOrders(order.position);
			}
			mNeedGiveBillCount--;
			if (!order.isFired()) {
				mNeedFiredCount--;
			}
		}
		int firstShow = 0;
		if (mOrderListView.getFirstVisiblePosition() != 0) {
			// When the list is scrolled, the row after the first visible one is kept in view after
			// the refresh.
			firstShow = mOrderListView.getFirstVisiblePosition() + 1;
		}
		mNeedHighlight = false;
		if (mLastEditOrderPosition == -1 && mOrders.size() > 0)
			mLastEditOrderPosition = mOrders.size() - 1;

		updateOrderList();

		if (order.getQty() > 0.0) {
			if (mLastEditOrderPosition == order.position)
				mOrderListView.setSelection(order.position);
			else
				mOrderListView.setSelection(firstShow);
		} else {
			if (order.position - 1 > 0) {
				mOrderListView.setSelection(firstShow);
			}

		}
		// Once a dine-in table has no orders left, it is marked free and its status is cleared.
		if (mOrders.size() < 1 && !mIsTakeaway) {
			updateTablesStatus_Free(tableNo, getApplicationContext());
			tableStatus = "";
			updateTableStatus();
		}
		if(mOrders.size()>0){
			int ods = mOrders.size() - 1;
			if(mOrders.get(ods).getBoxeng() !=null){
				// The last order's box text is matched for "-->" or, ignoring case, "SET DIN".
				if(mOrders.get(ods).getBoxeng().contains("-->")||mOrders.get(ods).getBoxeng().toUpperCase().contains("SET DIN")){
					cansetdinonly();
				}
			}
		}

	}

}
