package cn.braretra.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.fragment.PaybyCashChangInfoDialog;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener,SensorEventListener  {

	/**
	 * Static, so it is shared by every instance. A search click clears it.
	 */
	public static String menuNum ="";
	
	private String previousCatxId;
	private View previousSelectedCatx;

	/**
	 * Volatile, so a write from one thread is seen by reads on others.
	 */
	private volatile String currOrderId = "";
	private LinearLayout ClientStationBottonLayout;
	private DoBusinessOpenHelper bDb;

	private AlertDialog fastDialog;// 快餐

	private boolean mIsTakeaway;
	private String tableNo;
	private String floorNum;
 
	private boolean mIsChangeTable;

	private ViewFlipper mCatxFlipper;
	private AbsListView mMenuBox;
	private PopupWindow mAdvanceActionPopwindow;
	private View mMenuxPanel;
	private ListView mPagesList;
	private Order mOrderToModify;
	private View mMenuSearchBox;
	private Button mFireOrderButton;
	private Button mGiveBillButton;
	private String billtype = null;
	private int mGuestNum = 1;
	private boolean mIsGuessSelfhelpMode = false;
	private List<Order> mOrders = new ArrayList<Order>();
	
	private Bill mBill = new Bill();
	private double totalPriceContainsTax = 0;
	// 记录“收金额”
	private double mPaied = 0;
	// 记录“找零”
	private double changeV = 0;
	// 记录刚刚编辑过的某条记录的位置
	public int mLastEditOrderPosition = -1;
	private CheckBox mChooseAllCheckbox;
	// 记录某个“命令”
	private String mCommandStr = "";
	// 记录付款类型
	private String mPayby = "";

	private boolean mIsOrderListEmpty = false;
	private int CatPage = 0;
	private int mLastPage = -1;
	private boolean mPage_0 = true;
	private boolean mBackBar = false;
	private boolean X0_falg = false;
	private String mDeleteType = "One";
	private List<String> toGoList = new ArrayList<String>();
	private String mGuestType = "";

	private void clickSearCh(){
		// Clears the shared search number before a panel opens.
		menuNum = "";
		
		SharedPreferences settings = getSharedPreferences("Search_panel", 0);
		
		// A visibility of 8 is View.GONE. When nothing is shown, the last-used panel is restored
		// from the preference. Otherwise it toggles: an empty layout opens menu search and stores
		// false, and anything else opens the 26-key panel and stores true.
		if(ClientStationBottonLayout.getChildCount()==0 && mMenuSearchBox.getVisibility()==8){
			if (!settings.getBoolean("SearchPanel_falg", false)){
				showSearchMenu();
			} else {
				showSearch26Key();
			}
		} else {
			Boolean settFalg = false; 
			if(ClientStationBottonLayout.getChildCount()==0){
				showSearchMenu();
			}else {
				settFalg = true;
				showSearch26Key();
			}
			// Store values between instances here
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putBoolean("SearchPanel_falg", settFalg);	    
		    // Commit to storage
		    editor.commit();
		}
	}
	private void batchDiscount() {
		// In "all" mode, only lines with no discount price and a blank or VIP discount type are
		// summed. When discaftertax is not "0", tax is added: 10.00 at taxrate 13 counts as 10 +
		// 10*0.13 = 11.30.
		if(mChooseAllCheckbox.isChecked()){
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		double discTotalprice = 0;
		for(Order order:mOrders){
			if(StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) == 0 && 
			  (StringUtils.iif(order.getDisctype() == null, "", order.getDisctype()).equals("") ||StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))) {
				if(!"0".equals(DiSettings.getInfo("discaftertax"))){
					discTotalprice =NubmerUtils.add(NubmerUtils.add(order.getAllprice(),	
							NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))),discTotalprice);
				}else{
					discTotalprice =NubmerUtils.add(order.getAllprice(),discTotalprice);
				}
			}
		}
		bundle.putString("haveDiscPrice", "0");
		bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(""+discTotalprice, DiSettings.AmountRoundType)));
		showFragmentDialog(31, bundle);
		
		}else{
			double discTotalprice = 0;
			String havePrice = "0";
			Bundle bundle = new Bundle();
			bundle.putString("type", "allorder");
			for (Order order : mOrders) {
				if(order.isChecked()){
					if ((StringUtils.ifNull(order.getDisctype(), "").equals("") ||StringUtils.ifNull(order.getDisctype(), "").equalsIgnoreCase("VIP"))
							&& (StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0")) == 0)) {
						if(!"0".equals(DiSettings.getInfo("discaftertax"))){
							discTotalprice =NubmerUtils.add(NubmerUtils.add(order.getAllprice(),	
									NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(order.getTaxrate(), 0.01))),discTotalprice);
						}else{
							discTotalprice =NubmerUtils.add(order.getAllprice(),discTotalprice);
						}
					}
				}
				// haveDiscPrice is set from every line, checked or not.
				if(order.getDiscprice()>0){
					havePrice = "1";
				}
				
			}
				bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.roundingOff(""+discTotalprice, DiSettings.AmountRoundType)));
				bundle.putString("haveDiscPrice",havePrice);
				showFragmentDialog(31, bundle);
			
		}
		}
		
	

	
		private void Adiscount() {
			Bundle bundle = new Bundle();
			bundle.putString("type", "singular");
			bundle.putString("currOrderId", currOrderId);
			bundle.putString("guid", mOrderToModify.getGuid());
			if(mOrderToModify.getDiscprice()>0){
				bundle.putString("haveDiscPrice", "1");
			}else{
				bundle.putString("haveDiscPrice", "0");
			}
			
			// When discaftertax is "0", the raw line total is passed without rounding. Otherwise
			// tax is added and the result is rounded by AmountRoundType.
			bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.iif("0".equals(DiSettings.getInfo("discaftertax")),"" + mOrderToModify.getAllprice(),
					StringUtils.roundingOff("" + NubmerUtils.add(mOrderToModify.getAllprice(), NubmerUtils.mul(mOrderToModify.getAllprice(), 
							NubmerUtils.mul(mOrderToModify.getTaxrate(), 0.01))),DiSettings.AmountRoundType))));
			showFragmentDialog(31, bundle);
		}

	
	private void sauceForCui(boolean isBatch) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isbatch", isBatch);
		showFragmentDialog(35, bundle);
	}

	private void toSplitBill() {
		if (mOrders.size() > 0 ) {
			// Orders are stored under floor and table before the hand-off. bDb is closed before
			// SplitBillActivity starts, and the result returns with code 54.
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			Intent intent = new Intent(this, SplitBillActivity.class);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("billtype", billtype);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("mGuestNum", "" + mGuestNum);
			intent.putExtra("floorNum", floorNum);
			bDb.close();
			startActivityForResult(intent, 54);
		}
	}

	private void toRemainder() {
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		double totalPrice = 0;
		for(Order order:mOrders){
			 // Sums getPrice of every line, including discount lines.
			 totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
		}
		bundle.putDouble("totalPrice", totalPrice);
		showFragmentDialog(40, bundle);
	}

	private void toService() {
		double totalPrice = 0;
		int pzflate = StringUtils.txtToInt(DiSettings.getInfo("ServiceFeeIncludeDiscount"));
		// A value of 0 leaves out lines coded "discount" and 1 includes them. Any other value
		// leaves the total at 0.
		if(pzflate==0){
			for(Order order:mOrders){
				if(!"discount".equals(order.getCode())){
					totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
				}
			}
		}else if(pzflate==1){
			for(Order order:mOrders){
				totalPrice = NubmerUtils.add(order.getPrice(), totalPrice);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("type", "all");
		bundle.putString("currOrderId", currOrderId);
		bundle.putDouble("totalPrice", totalPrice);
		showFragmentDialog(33, bundle);

	}

	
	private void toPartyDialog() {
		boolean party = false;
		Order partyorder = null;
		if(mOrders.size()>0){
			for (Order order : mOrders) {
				// If several lines are PARTY, the last one wins. getMenuguid must not be null on
				// any line.
				if(order.getMenuguid().equalsIgnoreCase("PARTY")){
					party = true;
					partyorder = order;
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("party", party);
		bundle.putParcelable("order", partyorder);
		showFragmentDialog(41, bundle);
	}

	private void editOrderQtyInPop(int qty) {
		if (mOrders.size() > 0) {
			// mLastEditOrderPosition must be a valid index here. At its initial -1, get throws.
			mOrderToModify = mOrders.get(mLastEditOrderPosition);

			UpdateOrder upOrder = new UpdateOrder();
			// Lowering a fired or checked line needs right "22". With no logged-in user, dialog 9
			// is shown. With the right, the difference (5 to 3 gives 2) is handed to
			// DeleteOrderActivity.
			if (qty < mOrderToModify.getQty()) {
				if (mOrderToModify.isFired()||mOrderToModify.isGetChecked()){
					Bundle bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
					String empno = "";
					if (DiApplication.getLogin() != null) {
					  empno = DiApplication.getLogin().userid;
					}
					if(empno.equals("")){		
					  showFragmentDialog(9, bundle);
					} else if(userHaveRight(empno, "22")){
						mDeleteType = "" + NubmerUtils.sub(mOrderToModify.getQty(), qty);
						Intent intent = new Intent(this, DeleteOrderActivity.class);
						intent.putExtra("deletetype", mDeleteType);
						intent.putExtra("order", mOrderToModify);
						startActivityForResult(intent, 3);
					} else {
						showToast("22");
						showFragmentDialog(9, bundle);
					}
				} else {
					upOrder.order = mOrderToModify;
					// setQty must come before setAllprice, since the total reads the new quantity.
					// For example, price 4.5 times qty 3 gives 13.5.
					upOrder.order.setQty(qty);
					upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));
					upOrder.isLessQty = true;
					upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));	
					new UpdateMenuQtyAndPriceTask().execute(upOrder);		
				}				
				
			} else {
				upOrder.order = mOrderToModify;
				upOrder.order.setQty(qty);
				upOrder.order.setAllprice(NubmerUtils.mul(mOrderToModify.getPrice(), mOrderToModify.getQty()));	
				upOrder.isAddQty = true;
				// In offline mode increases only update the local list. Otherwise they go through
				// the background task.
				if (isOfflineMode()) {
					updateOrderList(upOrder.order);
				} else {
					new UpdateMenuQtyAndPriceTask().execute(upOrder);
					}
				}

			}
		}
	 
	
	// [——付款 area——]

	void setMpaied0() {
		mPaied = 0d;
	}

	void setMpaiedAdd(int a) {
		mPaied = mPaied + a;
	}

	void updateMpaied(int a) {
		// Each key press shifts the amount one place left and adds the digit as cents. Typing 5,
		// 3, 7 from 0 gives 0.05, then 0.53, then 5.37.
		mPaied = 10 * mPaied + a * 0.01;
	}

	void mpaiedMultiplyOf(int a) {
		mPaied = mPaied * a;
	}

	void getNext(double a) {
		// Rounds up to the next whole amount, e.g. 12.30 becomes 13.
		mPaied = Math.ceil(a);
	}

	private void refreshCurrentActivity() {
		Intent intent = new Intent(this, getClass());
		intent.putExtra("floorId", "0");
		intent.putExtra("tabid", "XX");
		intent.putExtra("takeaway", true);
		this.startActivity(intent);
	}

	private void payforBill() {
		mCommandStr = "PAY";
		// Both sides are rounded to two decimals before subtracting. A payment of 20 against
		// 18.456 gives 20.00 - 18.46 = 1.54. changeV is updated even when the checks below return
		// early.
		changeV = StringUtils.txtToNum(StringUtils.formatv("#0.00", mPaied))
				- StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
		if (totalPriceContainsTax == 0) {
			return;
		}
		if (changeV < 0) { // 如果当前金额不足。。。。
			return;
		}
		// 音柜
		String refStr = StringUtils.ifNull(DiSettings.getOpenDrawer_PaybyList(getApplicationContext()), "");
		String refStrCurten = StringUtils.ifNull(mPayby, "");
		// The drawer opens only for a non-empty pay type. It then opens if no drawer list is
		// configured, or if the list contains the pay type as a substring.
		if (!StringUtils.isEmpty(refStrCurten) && (StringUtils.isEmpty(refStr) ||  refStr.indexOf(refStrCurten) > -1 )) {
			PrinterUtils.openDrawer(1);
		}
		// An exact payment skips the change dialog and goes straight to giveBill.
		if (changeV == 0) {
			giveBill();
			return;
		}
 
		try {
			// customer display
			String displayCash;
			String displayChange;
			displayCash = StringUtils.printFormatStr("CASH  :", "R", 9, 1, false);
			displayCash += StringUtils.printFormatStr(
					StringUtils.formatv("#0.00", mPaied), "R", 10, 1, false);

			displayChange = StringUtils.printFormatStr("CHANGE:", "R", 9, 1, false);
			displayChange += StringUtils.printFormatStr(
					StringUtils.formatv("#0.00", changeV), "R", 10, 1, false);
			String contentStr = displayCash + "\n" + displayChange;
			Log.i("Station", "customer display:\n" + contentStr);
			// Display output runs off the UI thread. Failures are only logged.
			customerDisplayTask task = new customerDisplayTask();
			String[] strs = new String[2];
			strs[0] = displayCash;
			strs[1] = displayChange;
			task.execute(strs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle b = new Bundle();
		b.putString("ttlv", StringUtils.formatv("#0.00", totalPriceContainsTax));
		b.putString("cashv", StringUtils.formatv("#0.00", mPaied));
		b.putString("changev", StringUtils.formatv("#0.00", changeV));
		b.putBoolean("waitclosedrawer", false);
		PaybyCashChangInfoDialog.newInstance(R.string.paybychange_change, b)
				.show(getSupportFragmentManager(), "dialog");

	}

	// 客户显示屏任务(移动服务器操作至后台处理)
	private class customerDisplayTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				PrinterUtils.customerDisplay(params[0], params[1]);
				return "OK";
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	private void switchGuessSelfhelpMode() {
		// Only when the preference allows it. Self-help mode hides the fire and bill buttons and
		// opens the panel at "A", "0".
		if (mIsGuessSelfhelpModePreference) {
			mIsGuessSelfhelpMode = !mIsGuessSelfhelpMode;

			if (mIsGuessSelfhelpMode) {
				mFireOrderButton.setVisibility(View.INVISIBLE);
				mGiveBillButton.setVisibility(View.INVISIBLE);
				mMenuBox.setVisibility(View.GONE);
				mMenuxPanel.setVisibility(View.VISIBLE);
				updateMenupanel("A", "0");
			} else {
				mMenuxPanel.setVisibility(View.GONE);
				mFireOrderButton.setVisibility(View.VISIBLE);
				mGiveBillButton.setVisibility(View.VISIBLE);
				mMenuBox.setVisibility(View.VISIBLE);
			}
		}

	}

	private void editCustomerNums() {
		// Guest count cannot be changed in self-help mode.
		if (mIsGuessSelfhelpMode) {
			return;
		}

		DiApplication.isWifiEnable();

		Intent intent = new Intent();
		if(DiSettings.open_guesttype){
			intent.setClass(this, EditCustomerNumsActivity7inch.class);
			intent.putExtra("guestType", mGuestType );
		  }else {
			intent.setClass(this, EditCustomerNumsActivity.class);
		  }
		intent.putExtra("guestNum", mGuestNum);
		intent.putExtra("currOrderId", StringUtils.ifNull(currOrderId, ""));
		intent.putExtra("tabno", StringUtils.ifNull(tableNo, ""));
		startActivityForResult(intent, 9);
	}

	private void changeTable() {
		// Tables cannot be changed in self-help mode, nor when there are no orders.
		if (mIsGuessSelfhelpMode) {
			return;
		}

		DiApplication.isWifiEnable();

		if (mOrders.size() < 1) {
			ToastUtils.showShort(this, getString(R.string.msg_no_order_now));
			return;
		}

		// Set before doSendTmpOrder so the flag is already in place for whatever that send
		// triggers.
		mIsChangeTable = true;
		doSendTmpOrder();

	}

	private void showFastDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.fast_food_show, null);
		Button here = (Button) layout.findViewById(R.id.fast_here);
		Button takeout = (Button) layout.findViewById(R.id.fast_take_out);
		layout.findViewById(R.id.fast_here).setOnClickListener(this);
		layout.findViewById(R.id.fast_take_out).setOnClickListener(this);
		fastDialog = new AlertDialog.Builder(this).setView(layout).create();

		// Outside touch does not close the dialog, so one of the two buttons must be chosen.
		fastDialog.setCanceledOnTouchOutside(false);
		fastDialog.show();
	}

	private void showAdvanceAction(View view) {
		// A second tap on the same button closes the popup instead of opening another.
		if (mAdvanceActionPopwindow != null
				&& mAdvanceActionPopwindow.isShowing()) {
			mAdvanceActionPopwindow.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View showView = null;
			// Table "XX" in any case counts as takeaway and gets the takeaway popup.
			// refreshCurrentActivity opens with that same tab id.
			int tabIndex = 1;
			if (mBill.getTabno() != null
					&& mBill.getTabno().toUpperCase().equals("XX"))
				tabIndex = 0;
			else
				tabIndex = 1;
			if (mIsTakeaway || tabIndex != 1) {
				showView = inflater.inflate(R.layout.popwindow_takeaway_more_action, null);
				showView.findViewById(R.id.action_name_tel_add).setOnClickListener(this);
				showView.findViewById(R.id.action_set_timer).setOnClickListener(this);
				showView.findViewById(R.id.action_change_takeout).setOnClickListener(this);
				showView.findViewById(R.id.popwindow_more_action_chane_language2).setOnClickListener(this);
				showView.findViewById(R.id.order_list_stting).setOnClickListener(this);
				showView.findViewById(R.id.action_open_item).setOnClickListener(this);
				showView.findViewById(R.id.test_waimai_singal).setOnClickListener(this);
				showView.findViewById(R.id.service_charge_dialog).setOnClickListener(this);

			} else {
				showView = inflater.inflate(R.layout.popwindow_more_action, null);
				showView.findViewById(R.id.action_edit_customer_num).setOnClickListener(this);
				showView.findViewById(R.id.action_change_table).setOnClickListener(this);
				showView.findViewById(R.id.action_open_item).setOnClickListener(this);
				showView.findViewById(R.id.test_here_singal).setOnClickListener(this);
				showView.findViewById(R.id.service_charge_dialog).setOnClickListener(this);
				showView.findViewById(R.id.party_dialog).setOnClickListener(this);
				showView.findViewById(R.id.split_bill_btn).setOnClickListener(this);
				showView.findViewById(R.id.remainder_bill_btn).setOnClickListener(this);
				showView.findViewById(R.id.popwindow_more_action_chane_language).setOnClickListener(this);
				showView.findViewById(R.id.order_list_stting).setOnClickListener(this);
				TextView guessSelfhelpOpenUnopened = (TextView) showView.findViewById(R.id.action_guess_self_help_mode);
				guessSelfhelpOpenUnopened.setOnClickListener(this);
			}

			mAdvanceActionPopwindow = new PopupWindow(showView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A non-null background lets the popup close on outside touch and on Back on older
			// platform versions.
			mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());
			
			mAdvanceActionPopwindow.showAsDropDown(view);
		}

	}

	
	private void onCatxClick(View caption){

		// While X0_falg is set, category clicks are ignored.
		if(X0_falg) return;

		mBackBar = false;
		mPage_0 = true;
		
		Catx catx = (Catx)caption.getTag();
	    String catxid = catx.getMenutype()+"#"+catx.getGroupx();

	    // On the first click after the order list empties, category "A#0" becomes the default
	    // previous selection. Its view is the id-0 child of the first flipper page.
	    if (mIsOrderListEmpty) {
			mIsOrderListEmpty = false;
			if (previousSelectedCatx == null) {
				previousCatxId = "A#0";
			    previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
					}
				}

	    
	    // Tapping the selected category again, with no pending pages, pages through its grid
	    // instead of reloading it.
	    if (catxid.equals(previousCatxId) && toGoList.size() < 1 && mLastPage == -1)	    	
	    {
			if (mIsGuessSelfhelpMode) {
				toggleMenupanel(caption);
			} else {
				
				final int totalheight = mMenuBox.getHeight();
				final int childcount = mMenuBox.getChildCount();
				int onheight = 0;
				if(mMenuBox.getChildAt(0) !=null) {
					onheight = mMenuBox.getChildAt(0).getHeight();
					}
			
				// Row count assumes four items per row. With 10 items, zx=2 and yx=3, so dh is two
				// row heights.
				int zx = childcount / 4;
				int yx =  childcount % 4 > 0 ? zx + 1 : zx; 
				int dh = (yx - 1) * onheight;
				
				// CatPage 3 means the grid reached its end last time. This tap scrolls back up,
				// and if the grid is already at the top it reloads the category from the start.
				if (CatPage == 3) {
					mMenuBox.smoothScrollBy(-dh, 1000);
					if (mMenuBox.getFirstVisiblePosition() == 0) {
						Log.v("001", "0");
						mPage_0 = false;
						CatPage = 0;
						doOnCatxClick(catx);
					} 
				}
				
				if (CatPage == 0) {
					mMenuBox.smoothScrollBy(dh, 1000);
					// smoothScrollBy animates over 1000 ms. This position therefore reflects the
					// grid before the scroll runs.
					int lastpage = mMenuBox.getLastVisiblePosition();
						if (lastpage == mMenuBox.getCount() - 1) {
						mPage_0 = true;
						Log.v("001", "2");
						mMenuBox.smoothScrollBy(100, 1000);
							if (lastpage == mMenuBox.getCount() - 1) {
							CatPage = 3;
							}
						}
					}
			}
		} else {
			// A different category resets paging and pending pages before highlighting and loading
			// it.
			mLastPage = -1;
			if(mPagesList.getAdapter() != null)
				((PagesAdapter)mPagesList.getAdapter()).notifyDataSetChanged();
			toGoList.clear();
			previousCatxId = catxid;
			updateSelectedCatx2(caption);
			doOnCatxClick(catx);
		}
	}

	
	private void ResetCurrCatxClick() {
		 
		// previousSelectedCatx must be non-null and tagged with a Catx. The flipper advances at
		// most once per page until the page's first category has the same menutype.
		Catx catx = (Catx)previousSelectedCatx.getTag();
	    String catxid = catx.getMenutype()+"#"+catx.getGroupx();
	    int tNum = mCatxFlipper.getChildCount();
		String catinString = catx.getMenutype();
		for (int b = 0 ; b < tNum; b++) {
			if (catinString.equalsIgnoreCase(((Catx)mCatxFlipper.getChildAt(b).findViewById(0).getTag()).getMenutype())) {
				break;
			}
			mCatxFlipper.showNext();
		}
		doOnCatxClick(catx);
		previousSelectedCatx = returnCatxView(catx);
		previousSelectedCatx.setBackgroundResource(R.drawable.danhuang_dise);
	}


}
