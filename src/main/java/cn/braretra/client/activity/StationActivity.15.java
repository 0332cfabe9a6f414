package cn.braretra.client.activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {
	private LinearLayout menutype_layout;
	private String floorNum;// 区域id
	private String tableNo;// 桌台id
	/**
	 * This is volatile because PopulateOrderListTask writes it on a background thread and the UI
	 * thread reads it.
	 */
	private volatile String currOrderId = "";// 当前账单id
	private String billId = null;
	private ViewFlipper mCatxFlipper;
	private AbsListView mMenuBox;// 菜式列表
	private ViewFlipper mPayinfoFlipper;
	protected View mLastEditOrderView;// 列表中当前选中的项目高亮
	private ListView mOrderListView;

	private float density;

	private int mNeedFiredCount = 0;// 初始化为mOrders中尚未发送的菜的个数
	private int mSelectedFireCount = 0;// 被选中准备发送的菜的个数
	private boolean mIsTakeaway;
	private boolean mIsGuessSelfhelpMode = false;
	private String previousCatxId;
	private String tableStatus;// 桌的状态

	/**
	 * 当前桌台/外卖(含堂食新点+现在点)所有的order
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	private MenuxCatxOpenHelper mDb;

	private DoBusinessOpenHelper bDb;
	private Bill mBill = new Bill();

	private int sortid = 0;// 排序id

	private List<String> menutypelist = new ArrayList<String>();

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void updateFireButton(int i) {
	}

	/**
	 * 滑动隐藏菜式列表
	 */
	private class MenuboxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			if (!mIsGuessSelfhelpMode) {
				return false;
			}

			// This threshold scales with density. At density 2, it needs 2000 px/s of speed and
			// 120 px of travel.
			if (Math.abs(velocityX) < density * 1000)
				return false;
			// A positive difference means the finger moved left.
			if (e1.getX() - e2.getX() > density * 60) {
				mMenuBox.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mMenuBox.setVisibility(View.GONE);
				return true;
			} else if (e1.getX() - e2.getX() < -(density * 60)) {
				mMenuBox.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mMenuBox.setVisibility(View.GONE);
				return true;
			}
			return false;
		}
	}

	/**
	 * 滑动切换分类
	 */
	private class CatxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			// This speed threshold is 1000 raw px/s and is not scaled by density, while the 60 dp
			// travel distance is scaled.
			if (Math.abs(velocityX) < 1000)
				return false;
			if (mCatxFlipper.getChildCount() < 2) {
				return false;
			}
			if (e1.getX() - e2.getX() > density * 60) {
				mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
				mCatxFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mCatxFlipper.showNext();
				int index = mCatxFlipper.getDisplayedChild();
				// This relies on the shown page holding a view with id 0 whose tag is its Catx.
				View view = mCatxFlipper.getChildAt(index).findViewById(0);
				Catx mCatx = (Catx) view.getTag();
				// The key has the form "menutype#0", matching group "0" passed to updateMenubox.
				previousCatxId = mCatx.getMenutype() + "#" + 0;
				updateSelectedCatx2(view);
				updateMenubox(mCatx.getMenutype(), "0");
				selectLunch();

				return true;
			} else if (e1.getX() - e2.getX() < -(density * 60)) {
				mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
				mCatxFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mCatxFlipper.showPrevious();
				int index = mCatxFlipper.getDisplayedChild();
				View view = mCatxFlipper.getChildAt(index).findViewById(0);
				Catx mCatx = (Catx) view.getTag();
				previousCatxId = mCatx.getMenutype() + "#" + 0;
				updateSelectedCatx2(view);
				updateMenubox(mCatx.getMenutype(), "0");
				selectLunch();
				return true;
			}
			return false;
		}
	}

	/**
	 * 滑动切换账单信息
	 */
	private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			if (Math.abs(velocityX) < 1000) {
				return false;
			}
			// Only a leftward fling is handled. showNext wraps from the last page back to the
			// first.
			if (e1.getX() - e2.getX() > density * 60) {
				mPayinfoFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
				mPayinfoFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mPayinfoFlipper.showNext();
				return true;
			}
			return false;
		}
	}

	// 触摸滑动切换分类
	private class CatxTouchListener implements View.OnTouchListener {
		private int mMoveCount = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int p = event.getPointerCount();
			Log.i("Station", "p:" + event.getPointerCount() + ",h:" + event.getHistorySize() + "," + event.toString());
			if (p < 1)
				return false;
			switch (event.getActionMasked()) {
			// There are no breaks here. DOWN resets the count and falls into MOVE, and MOVE falls
			// into UP, so every event ends in checkComume unless the count already passed 20.
			case MotionEvent.ACTION_DOWN:
				mMoveCount = 0;
			case MotionEvent.ACTION_MOVE:
				mMoveCount++;
				if (mMoveCount > 20) {
					return checkComume();
				}
			case MotionEvent.ACTION_UP:
				return checkComume();
			}
			return true;
		}

		private boolean checkComume() {
			if (mMoveCount < 20) {
				mMoveCount = 0;
				return false;
			}
			mCatxFlipper.showNext();
			return true;
		}
	}

	/**
	 * 全部发送后更新订单状态
	 */
	private void updateAfterFireAll2() {
		for (Order order : mOrders) {
			order.setFired(true);
		}
		// The counters are reset before the list is redrawn, so it shows everything as sent.
		mNeedFiredCount = 0;
		mSelectedFireCount = 0;
		updateOrderList();
		// Only dine-in tables with automatic bill giving turned off are marked SENT_ALL and left.
		// Takeaway stays on this screen.
		if (!mIsTakeaway
				&& !DiSettings.set_give_bill_auto_frie) {
			DiApplication.setTableByFloorIdTableId(floorNum, tableNo, "SENT_ALL");
			goBackPreviousActivity();
		}
	}

	/**
	 * 订单列表中选中项高亮显示
	 * 
	 */
	private void highlightOrderItemAt(int i) {
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		OrderListAdapter orderAdapter = (OrderListAdapter) mOrderListView.getAdapter();
		// If the index is past the cached views, the previous view stays referenced but has
		// already lost its highlight.
		if (i < orderAdapter.mConvertViewList.size()) {
			mLastEditOrderView = orderAdapter.mConvertViewList.get(i);
		}
	}

	/**
	 * 转台
	 */
	void doChangeTable() {
		// Orders are saved first so the change-table screen can read them.
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		Intent intent = new Intent(StationActivity.this, ChangeTableActivity.class);
		intent.putExtra("srcTableId", tableNo);
		intent.putExtra("srcfloorNum", floorNum);
		intent.putExtra("currOrderId", currOrderId);
		startActivityForResult(intent, 11);
	}

	/** 外卖，店拿，打包 */
	private void openDelivery() {
		Intent intent = new Intent();
		intent.setClass(this, EditDeliveryActivity.class);
		// A null or blank id gives a new empty Bill.
		if (currOrderId != null && !currOrderId.trim().equals("")) {
			mBill = bDb.selectOrder(currOrderId);
		} else {
			mBill = new Bill();
		}
		
		// 将mBill加入账单列表
		billList.add(mBill);
		startActivityForResult(intent, 23);
	}

	/** 客户自点 */
	private void openGuestSelgHelp() {
		Intent intent = new Intent(StationActivity.this, GuestSelfHelpActivity.class);
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("floorNum", floorNum);
		// The helper is closed before the self-help screen opens.
		bDb.close();
		startActivityForResult(intent, 59);
	}

	/** 开放式项目 */
	private void toOpenitem(View v) {
		Intent toOpenitem = new Intent(this, OpenitemActivity.class);
		startActivityForResult(toOpenitem, 26);
	}

	/**
	 * 开放式项目返回调用方法
	 * 
	 * @param order
	 */
	private void getopenitemdata(Order order) {
		
			// The open item is added only in offline mode. Otherwise it is dropped.
			if (mIsSupportOffline) {
				// The tax flag follows the bill: 0 when the bill has no tax, else 1.
				if (mBill.getHasTax() == 0) {
					order.setTax(0);
				} else {
					order.setTax(1);
				}
				order.setFatherguid("");
			order.isTmp=true;
			order.setTaxrate(StringUtils.txtToNum(Information.getInstance().getTaxrate()));
			// Tax amount is total price times rate, for example 30 × 0.1 = 3.
			order.setTaxmv(order.getAllprice() * order.getTaxrate());
			mordersAdd(order);
			
				updateTableOrderSummaryLabel();
			}
	}

	/**
	 * 散点
	 * 
	 * @param menux
	 */
	private void tositemlist(Menux menux) {
		Intent intent = new Intent(this, SitemlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 31);
	}

	/**
	 * 选择子菜
	 * 
	 * @param menux
	 */
	private void toDinnerlist(Menux menux) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		intent.putExtras(bundle);
		startActivityForResult(intent, 33);
	}

	/**
	 * 修改的时候，调用的sql语句
	 * 
	 * @param order
	 */
	public String updateOrderSql(Order order) {
		return "";
	}

	public void showTestSingal(String singal) {
		ToastUtils.show(getApplicationContext(), getString(R.string.test_singal) + "(" + singal + ")", 0);
	}

	public void testSingal() {
		WifiManager wifi_service = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiinfo = wifi_service.getConnectionInfo();
		int singal = wifiinfo.getRssi();
		// The signal is mapped to a level from 0 to 9.
		int level = WifiManager.calculateSignalLevel(singal, 10);

		showTestSingal(level + "");
	}

	/***
	 * 结账的时候，是否选择打印账单
	 */
	public void select_print_pay() {
		if (DiSettings.set_select_print_pay) {
			// The pending return to the table screen is cancelled so it cannot fire while the
			// print dialog is open.
			backToTableActivityHandler.removeCallbacks(BackToTableActivityRun);
			Bundle bund = new Bundle();
			bund.putInt("pxH", getScreenInfo().pxH);
			showFragmentDialog(49, bund);
		} else {
			payforBill();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME, call, star, sym and volume keys are consumed and do nothing. BACK goes through
		// goBack.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_SYM:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	/** 散点列表点击确定后回填,用于直接放回到点餐 */
	private void toDinnerlistSetDin(Menux menux, List<Menux> menuxs) {
		Intent intent = new Intent(this, DinnerlistActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("menux", menux);
		// The list is copied because the bundle only accepts an ArrayList.
		ArrayList<Menux> menuxArrayList = new ArrayList<Menux>();
		menuxArrayList.addAll(menuxs);
		bundle.putParcelableArrayList("menuxs2", menuxArrayList);

		intent.putExtras(bundle);
		startActivityForResult(intent, 33);
	}

	/**
	 * 初始化类别列表
	 */
	private void initMenulist() {

		menutype_layout.removeAllViews();

		List<Catx> list = mDb.findCatxByMenutype("E");
		// The count comes from menutypelist, not from the "E" categories. Buttons are built only
		// for more than one type. With exactly one type the bar is hidden but keeps its space.
		int catxsize = menutypelist.size();
		int tx = myScreenInfo.dpW;
		int txsize4 = tx / 18;
		float density = myScreenInfo.density;

		if (catxsize > 1) {
			int t = 0;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			for (String a : menutypelist) {
				String tmp = a;
				for (Catx catx : list) {
					// When several categories match, the last one sets the label. With no match,
					// the raw type string is shown.
					if (catx.isExtendsMenuxType(a)) {
						if (("1").equals(DiApplication.getPrefMenuLang())) {
							if (catx.prefEn().contains("- ") || catx.prefEn().contains(" -")) {
								// This joins the two sides of the first hyphen without a space, so
								// "Main - Lunch" becomes "MainLunch". It also overwrites the
								// category title.
								catx.setTitleng(catx.prefEn().split("-", 2)[0].trim() + catx.prefEn().split("-", 2)[1].trim());
							}
							tmp = catx.prefEn();
						} else {
							if (catx.prefCh().contains("- ") || catx.prefCh().contains(" -")) {
								catx.setTitlech(catx.prefCh().split("-", 2)[0].trim() + catx.prefCh().split("-", 2)[1].trim());
							}
							tmp = catx.prefCh();
						}
					}
				}
				Button btn = new Button(this);
				btn.setText(tmp);

				btn.setTextSize(13);// 调整字体

				btn.setMaxLines(1);
				btn.setBackgroundResource(R.drawable.button_white_selector);
				// The tag is the button's position. It picks both the flipper page and the
				// menutypelist entry, so the two must be in the same order.
				btn.setTag(t++);
				btn.setTypeface(null, Typeface.BOLD);
				btn.setTextColor(getResources().getColor(R.color.green_blue));
				btn.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				btn.setHeight(30);
				btn.setPadding(0, 0, 0, 0);

				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int index = (Integer) view.getTag();

						mCatxFlipper.setDisplayedChild(index);

						String type = menutypelist.get(index);
						List<Catx> list = mDb.findCatxByMenutype(type);
						// The flipper has already switched before this return, so an empty type
						// leaves the menu box unchanged.
						if (StringUtils.isEmpty(type) || list.size() <= 0)
							return;
						Catx mCatx = list.get(0);

						updateMenubox(menutypelist.get(index), mCatx.getGroupx());

						updateSelectedCatx2(returnCatxView(mCatx));
					}
				});
				menutype_layout.addView(btn, layoutParams);
			}

		}
		if (catxsize == 1) {
			menutype_layout.setVisibility(View.INVISIBLE);
		} else {
			menutype_layout.setVisibility(View.VISIBLE);
		}
	}

	private class PopulateOrderListTask extends AsyncTask<String, Void, List<Order>> {
		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				// An empty first parameter means the order id must be looked up. params[1] and
				// params[2] go to the server lookup, and params[2] is also the table number for
				// the local lookup.
				if ("".equals(params[0])) {
					// A PAID table is freed and its order id cleared, so it opens with an empty
					// order list.
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo, getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId)) {
							mOrders.clear();
						}
					} else {
						String jobfrom = DiSettings.getString("jobfrom");
						if (DiSettings.opentable_showdlg) {
							currOrderId = billId;
						} else {

						if (DiSettings.Auto_Connect_Server)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						else currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
						}
					}
				}
				List<Order> orders = null;
				if (DiSettings.Auto_Connect_Server) {
					if (currOrderId == null) {
						currOrderId = "";
					}
					// The literal text "null" counts as no order id, the same as an empty string.
					if ("null".equalsIgnoreCase(currOrderId)) {
						currOrderId = "";
					}
					// The server is asked only when no id is known yet and the open-table dialog
					// setting is off, because with that setting on the id comes from billId.
					if (StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg) {
						currOrderId = DbService.getOrderId(params[1], params[2]);
					}
					if (!StringUtils.isEmpty(currOrderId)) {
						orders = OrderDao.findById(currOrderId);
						// Only the first returned order gets the drawer and reg ids and is written
						// to the local bill invoice. If the pos id is null, the drawer id falls
						// back to "1".
						Order or=orders.get(0);
					or.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
					
					
						or.setRegid(DiSettings.set_drawer_id);
						
						bDb.addOrderToBillinvoice(or, null);

					}

				} else {
					orders = bDb.selectOrderDetails(currOrderId);
				}

				// If no orders come back, the id is cleared, so the list below is emptied.
				if (orders == null || orders.size() < 1) {
					currOrderId = "";
				}
				if (StringUtils.isEmpty(currOrderId)) {
					mOrders.clear();
				}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			// The dialog is removed and the list is redrawn whether or not orders were found.
			removeFragmentDialog();
			updateOrderList();

			if (orders != null && orders.size() >= 1) {
				initAfterRequestOrders(orders);
				if (mOrders.size() > 0) {

					// New items continue numbering from the sort id of the last loaded order.
					sortid=mOrders.get(mOrders.size()-1).getSortID();
				}
				isShowSearchView();

			} else {
				if (DiSettings.set_customernums) {
					editCustomerNums();

				}
				isShowSearchView();

			}
		}
	}

	private final Handler backToTableActivityHandler = new Handler();

}
