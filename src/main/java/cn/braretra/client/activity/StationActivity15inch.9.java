package cn.braretra.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Location;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import org.litepal.crud.DataSupport;

// Order-list actions of the 15-inch station screen: the action popup for an order,
// edit, sauce, delete and cui flows, locating an order's menu category,
// the action panel, and giving the bill.
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,SensorEventListener,SelfAbsoluteLayout.Recognize,ProgressDialogFragment.OnSetListener,PopupDialogFragment.OnPopupDialogListener{

	private ViewFlipper mCatxFlipper;
	private volatile String currOrderId = "";
	
	private EditText editQty;
	
	private List<Order> mOrders = new ArrayList<Order>();
	private LinearLayout mOrderActionPannel;
	private LinearLayout ClientStationBottonLayout;
	private MenuxCatxOpenHelper mDb;
	private PopupWindow mOrderActionPopupWindow;
	private Order mOrderToModify;
	private String tableNo;
	private View previousSelectedCatx;
	private String previousCatxId;
	/**last edited item*/
	public int mLastEditOrderPosition = -1;
	protected View mLastEditOrderView;
	private String floorNum;
	private static List<String> list;
	private String mDeleteType = "One";
	private String boxengNum="";
	private boolean mIsGiveBill;
	private Handler mhandler = new Handler();
	private int mOrderActionShow_Time = 0;
	private int backToTableActivityTime = 0;
	
	public void showOrderActionPopwindow(final View v) {
		
		if(mOrderActionPopupWindow!=null && mOrderActionPopupWindow.isShowing()){
			// Tapping the same order while its popup is open only closes it. A different order
			// closes the old popup and opens a new one.
			if(mOrderToModify==null || mOrderToModify.equals(v.getTag())){
				mOrderActionPopupWindow.dismiss();
				// The pending runnable is cancelled with every dismiss.
				mhandler.removeCallbacks(runnable);
				return;
			}else{
				mOrderActionPopupWindow.dismiss();
				mhandler.removeCallbacks(runnable);
			}
		}
		mOrderToModify = (Order)v.getTag();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.orderlist_item_action_popupwindow, null);
		popupView.findViewById(R.id.order_action_askserver).setOnClickListener(this);
		Button num1=(Button)popupView.findViewById(R.id.order_action_2);
		TextView num3=(TextView)popupView.findViewById(R.id.order_action_delete);
		
		popupView.findViewById(R.id.order_action_2).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_3).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_4).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_5).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_6).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_7).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_8).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_9).setOnClickListener(this);
		
		popupView.findViewById(R.id.order_action_edit).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_sauce).setOnClickListener(this);
		popupView.findViewById(R.id.order_action_delete).setOnClickListener(this);

		// The action buttons are forced visible when set_show_numbers_btn is false.
		if(!DiSettings.set_show_numbers_btn){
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
		
		
		// 现在要用的功能'WaitabUseDiscFunc'
		if( DiSettings.getInfo("WaitabUseDiscFunc") !=null ) 
		{
			
			// An empty value or "1" shows the discount button with a listener. "0" hides it. Any
			// other value leaves the layout's visibility and attaches no listener.
			if( "".equals(DiSettings.getInfo("WaitabUseDiscFunc")) || DiSettings.getInfo("WaitabUseDiscFunc").equals("1") )
			{
			order_action_discount.setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
			
			}
			else if( DiSettings.getInfo("WaitabUseDiscFunc").equals("0") )
			{
				order_action_discount.setVisibility(View.GONE);
			}
			
		}
		else{
		    // With no setting at all, only the listener is attached and visibility comes from the
		    // layout.
		    popupView.findViewById(R.id.order_action_discount).setOnClickListener(this);
		}
		popupView.findViewById(R.id.order_action_type).setOnClickListener(this);
		View lins=(View)popupView.findViewById(R.id.order_action_lins);
		TextView huacai=(TextView)popupView.findViewById(R.id.order_action_huacai);
		TextView cui=(TextView)popupView.findViewById(R.id.order_action_cui);
		cui.setOnClickListener(this);
		huacai.setOnClickListener(this);
		// Cui shows for any fired order. Huacai also needs Auto_Connect_Server. Unfired orders
		// hide both.
		if(mOrderToModify.isFired()){
			if (DiSettings.Auto_Connect_Server) {
				huacai.setVisibility(View.VISIBLE);
			}
			cui.setVisibility(View.VISIBLE);
		}else{
			cui.setVisibility(View.GONE);
			huacai.setVisibility(View.GONE);
		}
		TextView order_action_sauce_info=(TextView)popupView.findViewById(R.id.order_action_sauce_info);
		TextView order_action_sauce_title=(TextView)popupView.findViewById(R.id.order_action_sauce_title);
		String Sauce_info="";
		Sauce_info=DiApplication.prefSauceName(mOrderToModify);
		order_action_sauce_info.setText(Sauce_info);
		
		// With no sauce text, the sauce title and the divider are hidden along with it.
		if(order_action_sauce_info.getText().toString().equals("")){
			order_action_sauce_info.setVisibility(View.GONE);
			order_action_sauce_title.setVisibility(View.GONE);
			lins.setVisibility(View.GONE);
		}else{
			order_action_sauce_info.setVisibility(View.VISIBLE);
			order_action_sauce_title.setVisibility(View.VISIBLE);
			lins.setVisibility(View.VISIBLE);
		}
		
		
		// The popup is focusable and given a background drawable.
		mOrderActionPopupWindow  = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mOrderActionPopupWindow  .setBackgroundDrawable(new BitmapDrawable());
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int screenDensityDpi = dm.densityDpi;
		float screenDensity = dm.density;

		// UNSPECIFIED specs give the natural size before the popup is shown.
		int measureWidth=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int measureHeight=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popupView.measure(measureWidth,measureHeight);
		int H=popupView.getMeasuredHeight(); 
		int W=popupView.getMeasuredWidth();
		// The sauce text is remeasured at the popup width so its height reflects wrapping.
		order_action_sauce_info.setWidth(W);
		order_action_sauce_info.measure(measureWidth,measureHeight);
		int Sheight=order_action_sauce_info.getMeasuredHeight(); 
		int length=Sauce_info.length();
		
		
		LinearLayout list_top_height = (LinearLayout) findViewById(R.id.order_list_top_height);
		list_top_height.measure(measureWidth,measureHeight);
		int top_height = list_top_height.getMeasuredHeight();
		
		if(length>0){
			// This divides a character count by a pixel width using integer division, so the text
			// only shrinks by one at three times W or more. For example, at W=400 that means 1200
			// characters.
			if((length/W)>2){
				float s=order_action_sauce_info.getTextSize();
				order_action_sauce_info.setTextSize(s-1);
			}
		}
		// Below the row there must be room for the popup and the list header. For example, with a
		// row bottom of 900, H of 300 and a header of 60, the total of 1260 fits a 1280-pixel
		// screen, so the popup drops down below the row. Otherwise it is drawn above.
		if((mLastEditOrderView.getBottom()+H+top_height) < screenHeight ){
		
			// On "larger_pad" the popup is shifted 500 pixels left; otherwise it is shifted 30
			// right.
			if(DiSettings.getString("screen_type").equals("larger_pad")){
				mOrderActionPopupWindow.showAsDropDown(v,-500,0);	
			}else{
				mOrderActionPopupWindow.showAsDropDown(v,30,0);	
			}
			
		}else{
			popupView.setBackgroundResource(R.drawable.edit_menu_action_popwindow_bg2);
			mOrderActionPopupWindow.setHeight(H+5);
			// The y offset lifts the popup above the anchor by its own height plus 5 plus the row
			// height. For example, H=300 and a row 60 high give -365. mLastEditOrderView must
			// already be set by clickOrderListItem.
			mOrderActionPopupWindow.showAsDropDown(v,-500,-(H+5+ mLastEditOrderView.getHeight()));
		}
		mOrderActionShow_Time = 0;
	}

	/**
	 * Editing goes through dialog 9 with right "88", the same dialog the delete flow uses for
	 * right 22.
	 */
	private void editOrder() {
		Bundle bundle = new Bundle();
		bundle.putString("openType", "editOrder");
		bundle.putString("rightId", "88");
		showFragmentDialog(9, bundle);
	}

	private void editNewOrder() {
		
		Intent intent = new Intent(this, EditOrderActivity.class);
		// Fired and checked state are also sent as separate extras. The result arrives with
		// request code 1.
		intent.putExtra("order", mOrderToModify);
		intent.putExtra("isFired", mOrderToModify.isFired());
		intent.putExtra("isGetChecked", mOrderToModify.isGetChecked());
		intent.putExtra("new", "new");
		startActivityForResult(intent, 1);

	}

	
	
	
    private void editQty(View v) {
    	Order o = (Order) v.getTag();
		mOrderToModify = o;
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

    private void editSauce()
    {
    	// check whether any orders are selected for a batch edit
		int checkOrdersBox = checkOrdersBox();
			
		if (checkOrdersBox > 0) {
			// Orders are saved under floorNum/tableNo before the editor starts, in both branches.
			// Both use request code 7.
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			final Order order = mOrderToModify;
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
			intent.putExtra("isBatch", true);
			
			
			startActivityForResult(intent, 7);
		}else{
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			final Order order = mOrderToModify;
			// Only the single-order path caches the current order and passes boxengNum.
			DiApplication.setCachedCurrentOrder(order);// 自己修改sauce	
			Intent intent = new Intent(this, EditSauceActivity.class);
			intent.putExtra("order", order);
			intent.putExtra("isBatch", false);
			intent.putExtra("boxengNum", boxengNum);
			intent.putExtra("floorNum", floorNum);
			intent.putExtra("tableNo", tableNo);
					
			startActivityForResult(intent, 7);
						
		}
	
    }


    private void deleteOrder() {
		
    	final Order order = mOrderToModify;
    	int checkOrders = checkOrdersBox();
    	if (checkOrders > 0) {
    		
    		mDeleteType = "some";
    		boolean result = false;
    		// A count of 1 deletes directly. A count of 2 needs right 22. Other positive counts
    		// only set mDeleteType.
    		if( checkOrdersBox() == 1){
    			
    			doDeleteNonFiredOrders();
    			
    		}else if(checkOrdersBox() == 2 ){// 多个权限删除
			    			Bundle bundle = new Bundle();
			    			bundle.putString("rightId", "22");
			    			bundle.putString("openType", "delete");
			    			Intent intent = new Intent(this, DeleteOrderActivity.class);					
			    			String auth = "";
			    			if(DiApplication.getLogin() != null){
			    				auth = DiApplication.getLogin().userid;
			    			}
			    			// With no login, dialog 9 is shown. Without right 22, a toast is shown
			    			// and then dialog 9. DeleteOrderActivity starts only when right 22 is
			    			// held.
			    			if (auth.equals("")) {				
			    				showFragmentDialog(9, bundle);
			    			} else {											
			    				if(userHaveRight(auth, "22")){									
			    					result = true;							
			    				}else{
			    					showToast("22");
			    					showFragmentDialog(9, bundle);
			    				}
			    			}
			    			if(result){
			    				intent.putExtra("deletedype", "allqty");
			    				intent.putExtra("order", order);
			    				startActivityForResult(intent, 3);				
			    			}
    		}
    		 
		} else{
    	
    		mDeleteType = "one";
    		boolean result = false;
    		// A null order or an empty list does nothing.
    		if (order != null  && mOrders.size() > 0) {
    			// Orders that are neither fired nor checked are deleted without any right check.
    			// The rest go through the right 22 check.
    			if (!order.isFired()  && !order.isGetChecked()) {
    				
    				if (order.isFired()  || order.isGetChecked()) {
    					Bundle bundle = new Bundle();
    					bundle.putString("message", DiApplication.prefOrderName(order));
    					showFragmentDialog(4, bundle);
    				}else{
    					doDeleteNonFiredOrder();
    				}
				 } else	{
				
					Bundle bundle = new Bundle();
					bundle.putString("rightId", "22");
					bundle.putString("openType", "delete");
				Intent	intent = new Intent(this, DeleteOrderActivity.class);
				// With san_zhi_shou, the confirmation screen replaces DeleteOrderActivity.
				if( DiSettings.san_zhi_shou == true){	
					intent = new Intent(this,ConfirmDeletionOrderActivity.class);
				}
		
					String auth = "";
					if(DiApplication.getLogin() != null){
						auth = DiApplication.getLogin().userid;
					}
					
					
					if (auth.equals("")) {
						showFragmentDialog(9, bundle);
					} else {											
						if(userHaveRight(auth, "22")){
							result = true;							
						}else{
							showToast("22");
							showFragmentDialog(9, bundle);
						}
					}
					if(result){
						intent.putExtra("order", order);
						intent.putExtra("order", order);
						intent.putExtra("deletetype", "allqty");
						startActivityForResult(intent, 3);				
					}
    			}
    		}
    	}
    }

	private void cuiOrder() {
		final Order order = mOrderToModify;
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		Intent intent = new Intent(this, CuiOrderActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("order", order);
		String guid ="";
		// Unfired orders send guid "no" instead of a real guid.
		if(order.isFired()){
			guid = order.getGuid();
			intent.putExtra("guid", guid);
		}else{
			intent.putExtra("guid", "no");
		}
		intent.putExtra("floorNum", floorNum);
		intent.putExtra("tableNo", tableNo);
		// The order travels inside a nested bundle under "bundle", not as a direct extra.
		intent.putExtra("bundle",b);
		startActivityForResult(intent, 43);
	}
	
	private void sendSauce(Order order) {
		final String ben = order.getAddSauceEn();
		final String isSend = DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> listsauces = order.getSauces();
		
		// Each sauce is sent in its own call, with trimmed names and the price as text.
		if(listsauces.size()>0)
		{
			for(Sauce s:listsauces)
			{
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo,
							order.getGuid(), s.getSauceen().trim(),s.getSaucech().trim(),s.getSauceprice()+""
							);
				} catch (TcpException e) {
					// A failed sauce is printed and the remaining sauces are still sent.
					e.printStackTrace();
				}
			}
		}else{
		
			try {
						DbService.setTypeInTmpSauce(order.getId(), tableNo,
						order.getGuid(), "", "", "");
			} catch (TcpException e) {
						e.printStackTrace();
					}
			}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed, so only those restart the
		// count.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backToTableActivityTime = 0;// 重新计量
		}
		return super.onTouchEvent(event);
	}

	private void clickOrderListItem(View v) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		if (mLastEditOrderView != null) {
			mLastEditOrderView.setBackgroundResource(0);
		}
		// The row is the tapped view's grandparent, and it keeps the highlight until another row
		// is tapped.
		mLastEditOrderView = (View) v.getParent().getParent();
		mLastEditOrderView.setBackgroundColor(Color.parseColor("#36648B"));
		
		mLastEditOrderPosition = ((Order) v.getTag()).position;
		mOrderToModify = (Order) v.getTag();
		
		if (DiSettings.Auto_Connect_Server) {
			dealMenuxboxView();
         }		     
	}
    /**
	 * 订单定位
	 */
	public void orderToLocate(Order order) {
		// Nothing is located when menutype or groupx is empty, or when the bottom layout has
		// children.
		if (StringUtils.isEmpty(order.getMenutype())
				|| StringUtils.isEmpty(order.getGroupx()) || ClientStationBottonLayout.getChildCount() != 0)
			return;

		View findViewWithTag = mCatxFlipper.findViewWithTag(order.getMenutype());
		if (findViewWithTag != null) {
			// Flipper pages are found by view id, and page index = id - 50.
			mCatxFlipper.setDisplayedChild(findViewWithTag.getId()-50);
			List<Catx> mCatxs = mDb.findCatxByMenutype(order.getMenutype());
			// The helper is closed as soon as the categories are read.
			mDb.close();
			View target = null;
			int groupxIndex = 0;
			// The last matching groupx wins. If none matches, index 0 is used.
			for (int i = 0; i < mCatxs.size(); i++) {
				if (mCatxs.get(i).getGroupx().equals(order.getGroupx()))
					groupxIndex = i;
			}
			target = mCatxFlipper.findViewWithTag(order.getMenutype()).findViewById(groupxIndex);

			// The key is menutype#groupx. For example, menutype "M1" and groupx "G2" give "M1#G2".
			previousCatxId = order.getMenutype()+"#"+order.getGroupx();
			if(previousSelectedCatx!=null){
				previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
			}
			updateSelectedCatx2(target);
			toGoMenuboxByPage(order.getMenutype(), order.getGroupx(), order.getPage()+"");
			mCatxs.clear();
		}
	}
	
	// set order panel visible/gone
	private void showOrderActionPannel(boolean visible ) {
		
		if( mOrderToModify == null)
		{
			return;
		}
		// Showing an already visible panel only resets the timer and refreshes the buttons.
		if ( visible && mOrderActionPannel.getVisibility() == View.VISIBLE ) {
			mOrderActionShow_Time = 0;// reset
			dealMenuxboxView();
			return;
		}
		
		if ( ! visible && mOrderActionPannel.getVisibility() == View.GONE ) 
			return;
		
		if (visible) {
			mOrderActionPannel.setVisibility(View.VISIBLE);
			dealMenuxboxView();
		    mOrderActionShow_Time = 0;// reset	
		    
		    // Checked boxes are processed before the list is redrawn.
		    if( checkOrdersBox() > 0){
		    	affterOrdersManageBox();
		    	
		    	updateOrderList();
			 }
		} else {
			mOrderActionPannel.setVisibility(View.GONE);
		}
	}

	private void dealMenuxboxView() {
		if( mOrderToModify == null ){
			return;
		}
		// Fired orders get cui and huacai and lose notice. Unfired orders show notice unless in
		// simple mode.
		if (mOrderToModify.isFired()) {
			
			findViewById(R.id.order_action_cui2).setVisibility(View.VISIBLE);//催菜
			findViewById(R.id.order_action_huacai2).setVisibility(View.VISIBLE);
			findViewById(R.id.order_action_notice2).setVisibility(View.GONE);			
		}else{
			if(!DiSettings.set_simple_mode){
				findViewById(R.id.order_action_notice2).setVisibility(View.VISIBLE);
				
			}
			findViewById(R.id.order_action_cui2).setVisibility(View.GONE);
			findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);	
		}
		DiSettings.getInfo("WaitabUseDiscFunc");
		
	}

	private void giveBill() {
		// An empty order list gives no bill.
		if (mOrders.size() < 1)	return;
		// Offline, the bill is applied locally without sending.
		if (isOfflineMode()) {
			updateAfterGiveBill();
		}else{
			boolean wifi = DiApplication.isWifiEnable();
			// The flag is set before the temporary order is sent.
			mIsGiveBill = true;
			doSendTmpOrder();
		}
	}
	private void giveBill828() {
		if (mOrders.size() < 1)	return;
		if (isOfflineMode()) {
			updateAfterGiveBill();
		}else{
			mIsGiveBill = true;
			doSendTmpOrder828();
		}
		
		
	}	

	private void doTmpToRealOrder() {
		
		boolean wifi = DiApplication.isWifiEnable();
		
		TmpToRealOrderTask tmpToRealOrderTask = new TmpToRealOrderTask();
		// The id is read when the task starts.
		tmpToRealOrderTask.execute(new String[] { currOrderId });
	}
	
	
	/**
	 * This holds cloned orders for the bill task and is appended to on every bill.
	 */
	List<Order> copyOrders = new ArrayList<Order>();
	private void doGiveBill()
	{
		
		boolean wifi = DiApplication.isWifiEnable();
		String printerList = StringUtils.ifNull(DiSettings.getString("printer_list"), "").trim();
		if (DiSettings.getBoolean("select_printer")
				&& !StringUtils.isEmpty(printerList) && printerList.length()>1) { // 启用打印机选择 
			selectPrinter();	
		}else if(printerList.length() == 1 ){
				List<Location> LocaList = DataSupport
				.where("PosID_From=? group by printport",
						String.valueOf(printerList.charAt(0)).trim())
				.find(Location.class);
								// 是否启用打印机选择
			if( LocaList.size() == 1 || !DiSettings.select_printer_list_enable ){
								
					
					DiSettings.PrinterID = String.valueOf(printerList.charAt(0)).trim();
					DiSettings.PrinterLocation = LocaList.get(0).getLocation();
					
					// Clones are taken before updateAfterGiveBill runs, so the bill task works
					// from a snapshot.
					for (Order order : mOrders) {
						copyOrders.add(order.clone());
					}
								
					updateAfterGiveBill();
					String mmodel = Build.MODEL;
					GiveBillTask();	
			}else {
				
				if( DiSettings.select_printer_list_enable ){
					selectPrinter();
				}
								
			}

	   }else{
							
				for (Order order : mOrders) {
					copyOrders.add(order.clone());
				}
				updateAfterGiveBill();
				String mmodel = Build.MODEL;
				GiveBillTask();
				
		}
		
	}

	void selectPrinter() {
		startActivityForResult(new Intent(this, SelectPrinterActivity.class), 17);
	}

}
