package cn.braretra.client.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

    private String floorNum;
	private String tableNo;
	/**
	 * Read across threads, and empty until an order id is set.
	 */
	private volatile String currOrderId = "";
	private List<Order> mOrders = new ArrayList<Order >();

	private double totalPriceContainsTax = 0;
	private boolean mIsGiveBill;
	String realOrderId;
	private ViewFlipper mCatxFlipper;
	private LinearLayout ClientStationBottonLayout;
	private MenuxCatxOpenHelper mDb;
	private View previousSelectedCatx;
	private String previousCatxId;
	protected View mLastEditOrderView;
	/**
	 * -1 means no row is selected.
	 */
	public int mLastEditOrderPosition = -1;
	private Order mOrderToModify;
	private String mDeleteType="One";
	private String boxengNum = "";
	private PopupWindow mOrderActionPopupWindow;
	private LinearLayout mOrderActionPannel;
    private int mOrderActionShow_Time = 0;
	private Handler mhandler = new Handler();
	private int backToTableActivityTime = 0;


	@SuppressWarnings("deprecation")
	public void showOrderActionPopwindow(View view) {
		// 如果正在显示，并且是点击同一个order选项, 关闭之.
		if (mOrderActionPopupWindow != null
				&& mOrderActionPopupWindow.isShowing()) {
			// Tapping a different order closes the open popup and reopens it for that order.
			// Tapping the same order, or having no current order, only closes it.
			if (mOrderToModify != null && !mOrderToModify.equals(view.getTag())) {
                    mOrderActionPopupWindow.dismiss();
                    // Removing the pending runnable keeps at most one timer queued from this
                    // popup.
                    mhandler.removeCallbacks(runnable);
			} else {
                    mOrderActionPopupWindow.dismiss();
                    mhandler.removeCallbacks(runnable);
				return;
			}
		}
		mOrderToModify = (Order) view.getTag();
		View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(
						R.layout.orderlist_item_action_popupwindow,
						null);

		popupView.findViewById(R.id.order_action_askserver)
				.setOnClickListener(this);
		Button order_action_sauce = (Button) popupView.findViewById(R.id.order_action_2);
		TextView order_action_edit_tw = (TextView) popupView.findViewById(R.id.order_action_delete);
		popupView.findViewById(R.id.order_action_2)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_3)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_4)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_5)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_6)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_7)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_8)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_9)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_edit)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_sauce)
				.setOnClickListener(this);
		popupView.findViewById(R.id.order_action_delete)
				.setOnClickListener(this);
		//是否显示数字界面，如果显示则不显示右边的数字
		if (!DiSettings.set_show_numbers_btn) {
			popupView.findViewById(R.id.order_action_2).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_3).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_4).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_5).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_6).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_7).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_8).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_9).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_edit).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_sauce).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_delete).setVisibility(View.VISIBLE);
		}
		TextView order_action_discount = (TextView) popupView.findViewById(R.id.order_action_discount);
		//是否显示discount
		if (DiSettings.getInfo("WaitabUseDiscFunc")!=null){
			String wait=DiSettings.getInfo("WaitabUseDiscFunc");
			if ("".equals(wait)||wait.equals("1")){
				order_action_discount.setVisibility(View.VISIBLE);
				popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
			}else if(wait.equals("0")){
				order_action_discount.setVisibility(View.GONE);
			}
		}else {
			popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
		}
		popupView.findViewById(R.id.order_action_type) .setOnClickListener(this);
		View order_action_lins=popupView.findViewById(R.id.order_action_lins);
		TextView order_action_huacai = (TextView) popupView.findViewById(R.id.order_action_huacai);
		TextView order_action_cui = (TextView) popupView.findViewById(R.id.order_action_cui);
		order_action_cui.setOnClickListener(this);
		order_action_huacai.setOnClickListener(this);
//		添加发送，及催按键
		if(mOrderToModify.isFired()){
			if(DiSettings.Auto_Connect_Server){
				order_action_huacai.setVisibility(View.VISIBLE);
			}
			order_action_cui.setVisibility(View.VISIBLE);
		}else{
			order_action_cui.setVisibility(View.GONE);
			order_action_huacai.setVisibility(View.GONE);
		}
		//主要显示手动备注信息
		TextView order_action_sauce_info = (TextView) popupView.findViewById(R.id.order_action_sauce_info);
		TextView order_action_sauce_title = (TextView) popupView.findViewById(R.id.order_action_sauce_title );
		String sauce_count=DiApplication.prefSauceName(mOrderToModify);
		order_action_sauce_info.setText(sauce_count);
		//备注哪里，根据是否有数据，来确定是否显示
		if (order_action_sauce_info.getText().toString().equals("")){
			order_action_sauce_info.setVisibility(View.GONE);
			order_action_sauce_title.setVisibility(View.GONE);
            order_action_lins.setVisibility(View.GONE);
		}else {
			order_action_sauce_info.setVisibility(View.VISIBLE);
			order_action_sauce_title.setVisibility(View.VISIBLE);
            order_action_lins.setVisibility(View.VISIBLE);
		}

		mOrderActionPopupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a background set, the focusable popup closes on an outside touch or the back key.
		mOrderActionPopupWindow
				.setBackgroundDrawable(new BitmapDrawable());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels, densityDpi = dm.densityDpi;
		float xdpi = dm.density;
		// UNSPECIFIED specs give the natural size, since the popup is not laid out yet.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupView.measure(w, h);
		int height = popupView.getMeasuredHeight();
		int width = popupView.getMeasuredWidth();
		order_action_sauce_info.setWidth(width);
		order_action_sauce_info.measure(w, h);
		int height2 = order_action_sauce_info.getMeasuredHeight();
		int sauce_count_length=sauce_count.length();
		LinearLayout order_list_top_height=(LinearLayout)findViewById(R.id.order_list_top_height);
		order_list_top_height.measure(w, h);
		int order_list_top_height_hei=order_list_top_height.getMeasuredHeight();
		// Integer division of character count by pixel width, so the font shrinks only for very
		// long notes. For example, a width of 300 needs at least 900 characters before it drops by
		// one.
		if (sauce_count_length > 0 && sauce_count_length / width > 2) {
            order_action_sauce_info.setTextSize(order_action_sauce_info.getTextSize() - 1);
		}
		// 如果下方空间不够,显示在上方
		if (mLastEditOrderView.getBottom() + height+order_list_top_height_hei >= screenHeight) {
			popupView.setBackgroundResource(R.drawable.edit_menu_action_popwindow_bg2);
			// Extra height for the alternate background used when the popup opens upward.
			height += 5;
			mOrderActionPopupWindow.setHeight(height);
			mOrderActionPopupWindow.showAsDropDown(view,-500,
					-( height+mLastEditOrderView.getHeight()));
		} else// 空间足够
		{
			//显示PopupWindows
			if (DiSettings.getString("screen_type").equals("larger_pad")) {
				mOrderActionPopupWindow.showAsDropDown(view, -500, 0);
			}else{
				mOrderActionPopupWindow.showAsDropDown(view,30, 0);
			}
		}
        // The counter restarts with each new popup, and the runnable first runs one second later.
        mOrderActionShow_Time = 0;
        mhandler.postDelayed(runnable, 1000);
	}
	//修改当前所选定 order的 qty
	private void editOrder() {
		Intent intent = new Intent(this, EditOrderActivity.class);
		intent.putExtra("order",mOrderToModify);
		intent.putExtra("isFired",mOrderToModify.isFired());
		intent.putExtra("isGetChecked",mOrderToModify.isGetChecked());
		startActivityForResult(intent, 1);
	}
	//修改当前所选定 order的 qty
	private void editNewOrder() {
		Intent intent = new Intent(this, EditOrderActivity.class);
		intent.putExtra("order",mOrderToModify);
		intent.putExtra("isFired",mOrderToModify.isFired());
		intent.putExtra("isGetChecked",mOrderToModify.isGetChecked());
		// Same as editOrder, with the "new" extra added.
		intent.putExtra("new", "new");
		startActivityForResult(intent, 1);
	}
	private void editQty(View view) {
		mOrderToModify = (Order) view.getTag();
		editOrder();
	}
	private void typeinOrderSauce() {
		Bundle bundle = new Bundle();
		bundle.putString("title", DiApplication.prefOrderName(mOrderToModify));
		showFragmentDialog(12, bundle);
	}
	private void askServeraboutOrderSauce() {
		doTypeinSauce(getString(R.string.askServer));
	}
	private void editSauce() {
		// In batch mode, orders are saved first so the editor can read the whole list. In single
		// mode, only this order is cached and boxengNum is passed.
		if(checkOrdersBox() > 0) {
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			Order order = mOrderToModify;
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("isBatch", true);
			startActivityForResult(intent, 7);
		} else {
			Order order = mOrderToModify;
			DiApplication.setCachedCurrentOrder(order);
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("boxengNum", boxengNum);
			intent.putExtra("isBatch", false);
			startActivityForResult(intent, 7);
		}
		// Cleared in both branches, so boxengNum is used for one edit only.
		boxengNum = "";
	}

	public int getmLastEditOrderPosition() {
		return mLastEditOrderPosition;
	}

	public void setmLastEditOrderPosition(int mLastEditOrderPosition) {
		this.mLastEditOrderPosition = mLastEditOrderPosition;
	}
	//确认删除所选定的点菜信息  这里分了3个情况 
	//1.已点菜，且已发送。需要输入 userid 和password，确认删除
	//2.批量删除
	//3.正常删除，只需弹出 dialog 框，提醒用户是否确认删除即可
	private void deleteOrder() {
		Order selectedOrder = mOrderToModify;
		// Mode 1 deletes unfired orders directly. Mode 2 needs right "22".
		if(checkOrdersBox() >0 && mDeleteType.equals("some")) {
			if (checkOrdersBox() == 1) {
				// 批量删除
				doDeleteNonFiredOrders();
			} else if(checkOrdersBox() ==2) {
				Bundle bundle = new Bundle();
				bundle.putString("rightId", "22");
				bundle.putString("openType", "delete");
				Intent intent = new Intent(this, DeleteOrderActivity.class);
				String userid = "";
				if (DiApplication.getLogin() != null) {
					userid = DiApplication.getLogin().userid;
				}

				// With no login, dialog 9 asks for credentials. A logged-in user without the right
				// gets a toast and the same dialog.
				if (userid.equals("")) {
					showFragmentDialog(9, bundle);
				} else {
					if (userHaveRight(userid, "22")) {
						intent.putExtra("deletedype", "allqty");
						intent.putExtra("order", selectedOrder);
						startActivityForResult(intent, 3);
					} else {
						showToast("22");
						showFragmentDialog(9,
								bundle);
					}
				}
			}
		} else if (mDeleteType.equals("one") ) {
			if(selectedOrder != null){
				Bundle bundle;
				// Orders that are neither fired nor checked only need a confirmation dialog.
				if(!selectedOrder.isFired() && !selectedOrder.isGetChecked()) {
					// 非已发或已打印订单，直接删除即可
					bundle = new Bundle();
					bundle.putString("message", DiApplication.prefOrderName(selectedOrder));
					showFragmentDialog(4, bundle);
				} else {
					// 已发送到服务中的订单，是否可删除需要用户登录，验证是否有此权利等
					bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
					Intent intent = new Intent(this, DeleteOrderActivity.class);
					String userid = "";
					if (DiApplication.getLogin() != null) {
						userid = DiApplication.getLogin().userid;
					}
					if (userid.equals("")) {
						showFragmentDialog(9, bundle);
					} else {
						if (userHaveRight(userid, "22")) {
							intent.putExtra("order", selectedOrder);
							intent.putExtra("deletetype", "allqty");
							startActivityForResult(intent, 3);
						} else {
							showToast("22");
							showFragmentDialog(9, bundle);
						}
					}
				}
			}
		}
	}
	//弹出 剔菜的界面
	private void cuiOrder() {
		Order mOrder = mOrderToModify;
		DiApplication.saveOrders(floorNum,tableNo, mOrders);
		Intent intent = new Intent(this, CuiOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", mOrder);
		// Unfired orders have no server guid, so "no" is passed in its place.
		if(mOrder.isFired()){
			intent.putExtra("guid", mOrder.getGuid());
		}else{
			intent.putExtra("guid", "no");
		}
        intent.putExtra("floorNum",floorNum);
		intent.putExtra("tableNo", tableNo);
		intent.putExtra("bundle", bundle);

		startActivityForResult(intent, 43);
	}
	//将当前order的做法逐条写入临时做法，没有做法时写入空记录
	private void sendSauce(Order order) {
		String isliaotxt = order.getAddSauceEn();
		String printer     = DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> sauces = order.getSauces();
		// An order without sauces still writes one empty record. A TcpException skips only the
		// record that failed.
		if(sauces.size()>0){
			for( Sauce sauce : sauces){
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), sauce.getSauceen(), sauce.getSaucech(), sauce.getSauceprice()+"");
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				DbService.setTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), "", "","");
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}
	private boolean isPrice(String pricestr) {
		// Currency signs, dots and equals signs are removed before the numeric check, so "$12.50"
		// is checked as "1250".
		pricestr = pricestr.replace("$", "");
		pricestr = pricestr.replace(".", "");
		pricestr = pricestr.replace("=", "");
		return StringUtils.isNumberic(pricestr);
	}
	private boolean isNumber(String numstr) {
		numstr = numstr.trim();
		// Only strings with an "x" count. "3x" and "x3" pass, while "3" alone is false.
		if(numstr.contains("x")) {
			numstr = numstr.replace("x", "");
			return StringUtils.isNumberic(numstr);
		} else {
			return false;
		}
	}

	//当触摸后，重新复位 backToTableActivityTime的值
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any touch down restarts the idle count.
            backToTableActivityTime = 0;
        }
        return super.onTouchEvent(event);
	}
	//  当点菜列表，有发生点击动作时相关处理
	//  焦点转移，处理点菜View ，弹出账单显示等
	private void clickOrderListItem(View view) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		// The highlighted row is the grandparent of the tapped view. The previous highlight is
		// cleared first so only one row is coloured.
		mLastEditOrderView = (View) view.getParent().getParent();
		mLastEditOrderView.setBackgroundColor(Color.parseColor("#36648B"));
		Order order = (Order) view.getTag();
		mLastEditOrderPosition = order.position;
		mOrderToModify = order;
		// With this setting on, the sauce editor opens straight away, before the panel shows.
		if (DiSettings.set_click_item_to_modify) {

			editSauce();
		}
		showOrderActionPannel(true);
	}
	public void orderToLocate(Order order) {
		// Only runs when both menutype and group are set and the bottom layout is empty.
		if (!StringUtils.isEmpty(order.getMenutype()) && !StringUtils.isEmpty(order.getGroupx()) && ClientStationBottonLayout.getChildCount() == 0) {
			View menutype = mCatxFlipper.findViewWithTag(order.getMenutype());
			if (menutype != null) {
				// Flipper page ids are offset by 50 from their child index, so an id of 53 selects
				// child 3.
				int displayIndex = menutype.getId() - 50;
				mCatxFlipper.setDisplayedChild(displayIndex);
				List<Catx> linkedList = mDb.findCatxByMenutype(order.getMenutype());
				// Closed right after the query.
				mDb.close();
				int position = 0;
				// If several groups match, the last one wins. If none matches, the first group
				// (position 0) is used.
				for (int j = 0; j < linkedList.size(); j++) {
					if (linkedList.get(j).getGroupx().equals(order.getGroupx())) {
						position = j;
					}
				}
				// Group buttons on a page use their index as the view id.
				View selectedCatxView = mCatxFlipper.findViewWithTag(order.getMenutype()).findViewById(position);
				previousCatxId = order.getMenutype() + "#" + order.getGroupx();
				if (previousSelectedCatx != null) {
					previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
				}
				updateSelectedCatx2(selectedCatxView);
				toGoMenuboxByPage(order.getMenutype(), order.getGroupx(), order.getPage() + "");
				linkedList.clear();
			}
		}
	}

	//当 show 为true，显示 备注面板。 注意，如果面板已经显示，显示后 order的序号。需要点击菜单
	private void showOrderActionPannel(boolean show) {
		if (mOrderToModify == null) {
			return;
		}
		// If the panel is already visible, the counter resets and the buttons refresh without
		// posting a second runnable.
		if (show && mOrderActionPannel.getVisibility() == View.VISIBLE) {
				mOrderActionShow_Time = 0;
				dealMenuxboxView();
				return;
		} else if (!show && mOrderActionPannel.getVisibility() == View.GONE) {
			return;
		}
		if (show) {
			mOrderActionPannel.setVisibility(View.VISIBLE);
			dealMenuxboxView();
			mOrderActionShow_Time = 0;
			mhandler.postDelayed(runnable, 1000);
			if (checkOrdersBox() > 0) {
				affterOrdersManageBox();
				updateOrderList();
			}
		} else {
			mOrderActionPannel.setVisibility(View.GONE);
		}
	}
	//处理 菜单面板（剔菜、发送、打折）是否显示
	private void dealMenuxboxView() {
		if (mOrderActionPannel.getVisibility() == View.GONE ) {
			return;
		}
		if (mOrderToModify.isFired()) {
			findViewById(R.id.order_action_cui2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_notice2).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_action_notice2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_cui2).setVisibility(View.GONE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);
		}

		String waitab = DiSettings.getInfo("WaitabUseDiscFunc");
		// An empty value or "1" shows the discount button and "0" hides it. Other values leave it
		// as it was.
		if (waitab.equals("1") || waitab.equals("")) {
			findViewById(R.id.order_action_discount2).setVisibility(
					View.VISIBLE);
		} else if (waitab.equals("0")) {
			findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
		}
	}
	//弹出面板确认，下一步弹出界面 显示账单，打印机选择等
	private void giveBill() {
		// Nothing to bill for an empty table.
		if(mOrders.size()<1){
			return;
		}
		// Offline, the temporary order becomes the order without sending anything.
		if (isOfflineMode()) {
			// 如果是离线模式， 则直接把 tmporder变成Order ，不下单，注意保存步骤
			updateAfterGiveBill();
		} else {
			// Marks this send as part of giving the bill.
			mIsGiveBill = true;
			doSendTmpOrder();
		}
	}
	private void doTmpToRealOrder() {
		new TmpToRealOrderTask().execute(new String[]{currOrderId});
	}
	private void doGiveBill() {
		String printerlist = DiSettings.getString("printer_list");
		// printer_list is used when set, otherwise TurnToPrintPosIDList. Null becomes empty.
		String needPrinters = StringUtils
				.ifNull(StringUtils.isEmpty(printerlist) ? DiSettings
						.getInfo("TurnToPrintPosIDList") : printerlist, "")
				.trim();
		// Prints directly when printer selection is off or at most one character is listed. A
		// single character such as "3" becomes PrinterID.
		if (!DiSettings.getBoolean("select_printer")
				|| StringUtils.isEmpty(needPrinters) || needPrinters.length() <= 1) {
			// 只有一台打印账单的机器或者信好者不选择打印机才直接账单打印
			if(needPrinters.length()==1){
				DiSettings.PrinterID = (needPrinters.charAt(0)+"").trim();
			}
			new GiveBillTask().execute(new String[]{realOrderId,tableNo});
		} else if (DiSettings.getBoolean("select_printer")) {
			// 作为用户正常流程，可以选择那个打印机
			selectPrinter();
		}
	}
	void selectPrinter() {
		Intent             printerSelector           = new Intent(this,
				SelectPrinterActivity.class);
		startActivityForResult(printerSelector, 17);
	}
	void setRoundOff(String orderId) throws TcpException {
		double roundoff;

		// The total is cut to two decimals before rounding, so the round-off is measured against
		// the displayed amount.
		double totalPrice = StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPriceContainsTax));
		double rounding=  StringUtils.txtToNum(StringUtils.roundingOff(totalPrice+"", DiSettings.AmountRoundType));
		// Built from Double.toString so the subtraction is decimal. If the total 12.34 rounds to
		// 12.35, the stored round-off is 0.01 and not a long binary fraction.
		BigDecimal b1 = new BigDecimal(Double.toString(totalPrice));
		BigDecimal b2 = new BigDecimal(Double.toString(rounding));
		roundoff=b2.subtract(b1).doubleValue();
		OrderDao.addOrderRound(orderId,roundoff+"");
		try {
			// Blocks the calling thread for half a second after recording the round-off.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
