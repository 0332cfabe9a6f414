package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

	private LinearLayout ClientStationBottonLayout;
	private RelativeLayout ClientStationMain;
	
	private LinearLayout mOrderActionPannel;
	private ListView mOrderListView;
	private View mTableMainActionBar;
	private CheckBox mChooseAllCheckbox;
	private ViewFlipper mPayinfoFlipper;
	private View mTablePayinfoSecondaryBox;
	private View mTablePayinfoBox;
	private View mMenuSearchBox;
	private View mOrdersManageBox;
	private ViewFlipper mCatxFlipper;
	private MenuxCatxOpenHelper mDb;
	private AbsListView mMenuBox;
	private ListView mPagesList;
	private LinearLayout menutype_layout;
	private View mMenuPanelFrame;
	private View mMenuxPanel;
	private GestureDetector mMenuboxDetector;
	private GestureDetector mPayinfoBoxDetector;
	private TextView mLabelGuestNum;
	private TextView mLabelPayTTL;
	private TextView mLabelPayCASH;
	private TextView label_OrdId;
	private GestureDetector mDetector;
	private float density;

	private Button btn_setNonOrAddTax;

	public static EditText menuNumEdit;
	private String tableNo;

	private volatile String currOrderId = "";
	private boolean mIsTakeaway;

	private Button mFireOrderButton;
	private Button mGiveBillButton;

	Bill billFee;

	private String billtype = null;
	private String previousCatxId;
	private String billListState = "";
	private List<Order> mOrders = new ArrayList<Order>();

	private View previousSelectedCatx;

	private double totalPriceContainsTax = 0.0;
	private double totalItemQty = 0.0;
	private double mPaied = 0.0;

	private boolean mIsOrderListEmpty = false;

	/**
	 * Moves the pay-info flipper on by one page after a fast leftward swipe, with a click sound.
	 */
	private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Either event may be null, for example when the detector missed the down event, so
			// neither is read before this check.
			if (e1 == null || e2 == null) {
				return false;
			}
			// Horizontal speeds under 1000 px/s do not count as a fling. Returning false leaves
			// the event for other handlers.
			if (Math.abs(velocityX) < 1000) {
				return false;
			}
			float x = e1.getX() - e2.getX();
			// Only a leftward swipe flips the page: the start x minus the end x must be more than
			// 60 density-independent pixels. At density 2.0 that means more than 120 px. Rightward
			// swipes return false.
			if (x > density * 60) {
				mPayinfoFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_in));
				mPayinfoFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_out));
				DiApplication.getInstance(getApplicationContext()).playClickSound();
				mPayinfoFlipper.showNext();
				return true;
			}
			return false;
		}
	}

	private class CatxTouchListener implements View.OnTouchListener {
	
		/**
		 * Touch events counted in the current gesture.
		 */
		private int mMoveCount = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int pTerCount = event.getPointerCount();
			Log.i("Station", "p:" + event.getPointerCount() + ",h:" + event.getHistorySize() + ","+ event.toString());
			// no pointers, nothing to handle
			if (pTerCount < 1) return false;
			
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Each new gesture starts counting from zero.
				mMoveCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			// A lift checks the current count without adding to it.
			case MotionEvent.ACTION_UP:
				return checkComume();
			// Any other masked action, such as cancel or a second pointer, is consumed without a
			// check.
			default:
				return true;
			}
			if (++mMoveCount > 20) return checkComume();
			return checkComume();
		}

		/**
		 * Below 20 counted events the count goes back to zero and the event is left unconsumed. At
		 * 20 or more the category flipper shows its next page and the event is consumed.
		 */
		private boolean checkComume() {
			if ( mMoveCount< 20) {
				mMoveCount = 0;
				return false;
			}
			mCatxFlipper.showNext();
			return true;
			
		}
		
	}

	public void updateTableOrderSummaryLabel() {
		double subPrice = 0.0;
		int g = mOrders.size();
		double count = 0.0;
		double discTTL = 0.0;
		// The rate is a percentage string. Double.parseDouble throws on null or non-numeric text.
		double TAX = Double.parseDouble(Information.getInstance().getTaxrate());
		totalPriceContainsTax = 0.0;

		String roundSubPrice = StringUtils.roundingOff("0.0", DiSettings.AmountRoundType);
		double needTax = StringUtils.txtToNum(roundSubPrice);
		for (Order order: mOrders) {
			double netPrice;
			// The net price is allprice minus discprice when allprice is greater. Discount rows
			// keep their allprice, and any other row counts as 0. For example, 10 with discount 3
			// nets 7, and 3 with discount 5 nets 0.
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
				netPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
			} else if (order.getMenuguid().equals("discount")) {
				netPrice = order.getAllprice();
			} else {
				netPrice = 0.0;
			}
			subPrice += netPrice;

			count = count +order.getQty();
			// && binds tighter than ||. A row enters the taxable base when it is taxed and has a
			// positive price, or when it is a discount row whatever its tax flag.
			if ((order.getTax() == 1) && (order.getAllprice() > 0) || order.getMenuguid().equals("discount")) {
				// With this setting at "1", the full price of every qualifying row is taxed.
				if(DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")){
					discTTL += order.getAllprice();
				}else{
					// With "discaftertax" at "0", only non-discount rows priced above their
					// discount add their full price, so discounts do not lower the taxable base.
					// Otherwise the net price is taxed.
					if(DiSettings.getInfo("discaftertax").equals("0")){
						if (!order.getMenuguid().equals("discount")
								&& order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
							discTTL += order.getAllprice();
						}
					}else{
						discTTL += netPrice;
					}
				}
			}
		}
		// Tax is the base times the rate percent, rounded by AmountRoundType. For example, 50.00
		// at 8.875 gives 4.4375 before rounding.
		needTax = StringUtils.txtToNum(StringUtils.roundingOff("" + discTTL * TAX * 0.01, DiSettings.AmountRoundType));

		// delivery fee
		String deliveryFeeText = "0.00";
		// The first source is the delivery bill's fee. The fee bill is used when that parses to
		// zero.
		if (billDelivery != null) {
			deliveryFeeText = StringUtils.ifNull(billDelivery.getDeliveryfee(),"0.00");
		}
		if(StringUtils.txtToNum(deliveryFeeText)==0 && billFee != null && billFee.getDeliveryfee()!= null){
			deliveryFeeText = StringUtils.ifNull(billFee.getDeliveryfee(),"0.00");
		}
		
		// connected to the server and no fee found yet: take the first order's fee
		double deliveryFee = StringUtils.txtToNum(deliveryFeeText);
		// Only when the app is connected to the server and the fee is still not positive does the
		// first order's fee apply.
		if (DiSettings.Auto_Connect_Server && !(deliveryFee > 0) && mOrders.size() > 0) {
			deliveryFeeText = mOrders.get(0).getDeliveryfee() + "";
		}
		// The text is parsed again because the line above may have replaced it.
		deliveryFee = StringUtils.txtToNum(deliveryFeeText);
		// The total is the net subtotal plus rounded tax plus delivery, for example 50.00 + 4.44 +
		// 3.00 = 57.44.
		totalPriceContainsTax = subPrice + needTax + deliveryFee;

		totalItemQty = count;

		// Shows the number of order rows, not the summed item quantity.
		mChooseAllCheckbox.setText(getString(R.string.label_select_all, StringUtils.formatv("#0.##", g)));
		

		mLabelPayTTL.setText(getString(R.string.pay_TTL,StringUtils.txtToNum((StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+totalPriceContainsTax, DiSettings.AmountRoundType))))) )); 
		// Before any payment, the label shows subtotal and tax in small text, or the subtotal
		// alone when tax is zero. Once an amount is paid, it shows that amount in large text.
		if(mPaied == 0 ){
			if(needTax > 0){
				mLabelPayCASH.setTextSize(14);
				mLabelPayCASH.setText(getString(R.string.table_order_summary,
						StringUtils.txtToNum(StringUtils.formatv("#0.00", subPrice)),
						StringUtils.txtToNum(StringUtils.formatv("#0.00", needTax))));

			}else{
				mLabelPayCASH.setTextSize(18);
				mLabelPayCASH.setText(getString(R.string.table_order_sub,
						StringUtils.txtToNum(StringUtils.formatv("#0.00", subPrice))));				
			}
		}else{
			mLabelPayCASH.setTextSize(28);
			mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
		}
		
		// The fire button is touched only when a bill list state is set and orders exist. Tables
		// containing "X", and takeaway orders, hide it.
		if (billListState != null && !"".equals(billListState) && mOrders.size() > 0) {
			if (tableNo.indexOf("X") > -1 || mIsTakeaway) {
				mFireOrderButton.setVisibility(View.INVISIBLE);
			} else {
				mFireOrderButton.setVisibility(View.VISIBLE);
			}
		}
		// Ids containing "X" or of four characters or fewer show nothing. Otherwise the last four
		// characters are shown, as "123456" gives "#3456".
		if (currOrderId.indexOf("X") > -1 || currOrderId.length() <= 4) {
			label_OrdId.setText("");
		} else {
			label_OrdId.setText("#"
					+ currOrderId.substring(currOrderId.length() - 4));
		}
		if (mIsTakeaway && DiSettings.set_notshow_table != true) {
			TextView  tableNoLabel = (TextView) findViewById(R.id.label_table_id);
			if(billDelivery != null){
				// A null order type is labelled "TOGO".
				tableNoLabel.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),		StringUtils.iif(billDelivery.getOrdtype() == null?true:false, "TOGO", billDelivery.getOrdtype())) );
			}else{
				tableNoLabel.setText(getString(R.string.print_bill_togo));
			}
			if(billtype!=null){
				// A bill type of DELIVERY, TOGO or PICKUP overrides the label set above.
				if(billtype.equals("DELIVERY") ||billtype.equals("TOGO") ||billtype.equals("PICKUP")  ){
					tableNoLabel.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),billtype));
				}
			}
		}
		
		// Customer-display errors are printed and swallowed, so they cannot stop the summary
		// refresh.
		try {
			if (DiSettings.hasCasioLocalPrinter) {
				setCustomerDisplay(false);
			}
		} catch (Exception e) { e.printStackTrace();
		}
		
	}

	/**
	 * Takes the guest count from the first order where isNotTmp is true. A null list, or no such
	 * order, gives 1.
	 */
	private int lookForGuestNum(List<Order> orders) {
		if (orders == null) return 1;
		for (Order order : orders) {
			if (order.isNotTmp()){
				 return order.getGuestNum();
			}
		}
		return 1;
	}

	protected void initMenubox() {
		// This only sets the flag. It never clears it back to false.
		if (mOrders.size() < 1 )  {
		    mIsOrderListEmpty = true;
		}
	}
	
	private void initCatxlist() {
		initCatxView_v2();
		// Category keys have the form menutype#groupx, as built in selectLunch.
		previousCatxId="A#0";
		if (mCatxFlipper != null && mCatxFlipper.getChildAt(0) != null) { 
			previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
			selectLunch();
		}
	}

	/**
	 * Selects the lunch category of the displayed menu type, if there is one.
	 */
	private void selectLunch() {
		// A menu type view has the displayed child index plus 50 as its id, so child 2 is id 52.
		// Its tag holds the menu type.
		View v = mCatxFlipper.findViewById(mCatxFlipper.getDisplayedChild() +50);
		if (v == null) return;
		
		int[] nowTime = StringUtils.Nows();
		if (nowTime[1] >= 16 && nowTime[1] <= 10) return;
		
		List<Catx> catxList = mDb.findCatxByMenutype((String)v.getTag());
		// The helper is closed as soon as the query has returned.
		mDb.close();
		int lunchIndex = 0;
		// The title match ignores case, and the last match wins. With no match, index 0 is
		// selected.
		for (int i = 0; i < catxList.size(); i++) {
			String groupx = catxList.get(i).getTitleng().toLowerCase();
			if (groupx.contains("lunch") || groupx.contains("small dimsum")) {
				lunchIndex = i;
			}
		}
		
		Catx catx = catxList.get(lunchIndex);
		// Category views inside a menu type view use their list index as their id.
		View quickView = v.findViewById(lunchIndex);
		previousCatxId = catx.getMenutype() + "#" + catx.getGroupx();
		UpdatePageBar(catx.getMenutype(), catx.getGroupx());
		updateSelectedCatx2(quickView);
		updateMenubox(catx.getMenutype(), catx.getGroupx());
		catxList.clear();
	}

	/**
	 * The fling threshold reads density, so this must run before swipes are handled.
	 */
	private void initMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        density = metrics.density;
	}

	
	
	/**
	 * 加载并初始化 view
	 */
	public void initViews() {
		mFireOrderButton = (Button) findViewById(R.id.fire_order_button);
		// Takeaway orders hide the fire button from the start.
		if (mIsTakeaway) {
			mFireOrderButton.setVisibility(View.INVISIBLE);
		}
		mGiveBillButton = (Button) findViewById(R.id.btn_give_bill);
	
		ClientStationBottonLayout = (LinearLayout) findViewById(R.id.client_station_bottom_layout);
		ClientStationMain = (RelativeLayout) findViewById(R.id.client_station_main);

		mOrderListView = (ListView) findViewById(R.id.order_list_content_list_view);
		mTableMainActionBar = findViewById(R.id.table_main_action_bar);
		mChooseAllCheckbox = (CheckBox) findViewById(R.id.choose_all_checkbox);
		mTablePayinfoSecondaryBox = findViewById(R.id.table_payinfo_secondary_box);
		mTablePayinfoBox = findViewById(R.id.table_payinfo_box);
		mMenuSearchBox = findViewById(R.id.payinfoFlipper2);
		mOrdersManageBox = findViewById(R.id.orders_manage_Flipper);
		mMenuPanelFrame = findViewById(R.id.menu_panel_frame);
		mMenuBox = (AbsListView) findViewById(R.id.menu_box);
		mPagesList = (ListView) findViewById(R.id.menu_box_listView);
		menutype_layout = (LinearLayout) findViewById(R.id.client_station_menutype_layout);
		mMenuboxDetector = new GestureDetector(this, new MenuboxFlingListener());
		
		mMenuxPanel = findViewById(R.id.menu_panel);
		mMenuxPanel.setVisibility(View.GONE);
		
		mDetector = new GestureDetector(this, new CatxFlingListener());
		mPayinfoBoxDetector = new GestureDetector(this, new PayinfoBoxFlingListener());
		mPayinfoFlipper = (ViewFlipper) findViewById(R.id.payinfoFlipper);
		mOrderActionPannel = (LinearLayout) findViewById(R.id.order_action_pannel);
		// The payment panels are hidden when the payment button setting is off, or in guest
		// self-help mode with a guest table set. The secondary box is not made visible in the last
		// branch.
		if (!DiSettings.show_payment_btn) {
			mPayinfoFlipper.setVisibility(View.GONE);
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
		} else if (DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			mPayinfoFlipper.setVisibility(View.GONE);
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
		} else {
			mPayinfoFlipper.setVisibility(View.VISIBLE);
			mTablePayinfoBox.setVisibility(View.VISIBLE);
		}

		mCatxFlipper = (ViewFlipper) findViewById(R.id.submenuFlipper);
		mCatxFlipper.setOnTouchListener(new CatxTouchListener());
		
		mLabelGuestNum = (TextView)findViewById(R.id.label_people_number);
		mLabelPayTTL = (TextView)findViewById(R.id.label_pay_TTL);
		mLabelPayCASH = (TextView)findViewById(R.id.label_pay_CASH);
		updateGuestNumLabel();
		
		findViewById(R.id.btn_menux_search).setOnClickListener(this);
		if (DiSettings.set_notshow_table != true) {
			((TextView) (findViewById(R.id.label_table_id))).setText(getString(R.string.label_table_id2) + tableNo +  "\t\t");
		}
		tableNo.indexOf("X");
		label_OrdId = (TextView) findViewById(R.id.label_ordId_id);
		label_OrdId.setText("");

		// The non-tax button is wired only when enabled and the tax rate is not "0". Otherwise its
		// text is blanked and it gets no listener.
		if (DiSettings.show_nontax_btn)
				if (!"0".equals(Information.getInstance().getTaxrate())) {
						btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
						btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
						findViewById(R.id.btn_payinfo_1_2).setOnClickListener(this); 
				}else{
					btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
					btn_setNonOrAddTax.setText("");
				}
		else {
			btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);  
			btn_setNonOrAddTax.setText("");
		}

		findViewById(R.id.btn_goback).setOnClickListener(this);

		findViewById(R.id.btn_advanced).setOnClickListener(this);
		
		if (DiSettings.show_language_btn) {
			((Button) (findViewById(R.id.btn_payinfo_1_1))).setText(getString(R.string.set_lang));
			findViewById(R.id.btn_payinfo_1_1).setOnClickListener(this); 
		} else {
			((Button) (findViewById(R.id.btn_payinfo_1_1))).setText("");
		}
	
		findViewById(R.id.btn_payinfo_3_1).setOnClickListener(this);     
																									
		// cash amount buttons
		findViewById(R.id.btn_payinfo_2_1).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_1))).setText(StringUtils.DefaultCurrencyUnit() +"5");
		
		findViewById(R.id.btn_payinfo_2_2).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_2))).setText(StringUtils.DefaultCurrencyUnit() +"10");
		
		findViewById(R.id.btn_payinfo_2_3).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_3))).setText(StringUtils.DefaultCurrencyUnit() +"20");
		
		findViewById(R.id.btn_payinfo_2_4).setOnClickListener(this);
		((Button) (findViewById(R.id.btn_payinfo_2_4))).setText(StringUtils.DefaultCurrencyUnit() +"100");
		

		findViewById(R.id.btn_payinfo_1_3).setOnClickListener(this);
		
		findViewById(R.id.btn_payinfo_1_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo_1_5).setOnClickListener(this);
		
		findViewById(R.id.btn_payinfo_2_5).setOnClickListener(this);    
		findViewById(R.id.btn_payinfo_3_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo_3_5).setOnClickListener(this);   
		
		findViewById(R.id.btn_payinfo2_1_4).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_1_3).setOnClickListener(this); 

		findViewById(R.id.btn_payinfo2_2_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_3).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_4).setOnClickListener(this); 
		
		findViewById(R.id.btn_payinfo2_3_1).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_2).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_3).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_4).setOnClickListener(this); 
		
		findViewById(R.id.btn_payinfo2_1_5).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_2_5).setOnClickListener(this); 
		findViewById(R.id.btn_payinfo2_3_5).setOnClickListener(this); 

		findViewById(R.id.table_search_menu_1).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_2).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_3).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_4).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_5).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_6).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_7).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_8).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_9).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_0).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_abc).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_back1).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_clean).setOnClickListener(this); 
		findViewById(R.id.table_search_menu_close).setOnClickListener(this); 
		// A static field here holds a view of this activity.
		menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);

		findViewById(R.id.table_orders_manage_delete).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_cui).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_sauce).setOnClickListener(this); 


		// order action panel
		findViewById(R.id.order_action_askserver2).setOnClickListener(this);
		findViewById(R.id.order_action_sauce2).setOnClickListener(this);
		findViewById(R.id.order_action_type2).setOnClickListener(this);
		findViewById(R.id.order_action_delete2).setOnClickListener(this);
		findViewById(R.id.order_action_edit2).setOnClickListener(this);
		findViewById(R.id.order_action_notice2).setOnClickListener(this);
		findViewById(R.id.order_action_discount2).setOnClickListener(this);
		findViewById(R.id.order_action_huacai2).setOnClickListener(this); 
		findViewById(R.id.order_action_cui2).setOnClickListener(this);
		findViewById(R.id.order_action_back2).setOnClickListener(this); 
		
		Button discAll = (Button)  findViewById(R.id.table_orders_manage_discall);
		Button discAll2 = (Button)  findViewById(R.id.btn_payinfo_3_3);
		// If the setting is unset, both discount buttons keep their layout text and are wired. ""
		// or "1" relabels and wires them, and "0" blanks them without listeners. Any other value
		// leaves them as laid out and unwired.
		if (DiSettings.getInfo("WaitabUseDiscFunc") == null) {
			findViewById(R.id.table_orders_manage_discall).setOnClickListener(this); 
			findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this); 
		} else {
			String key = DiSettings.getInfo("WaitabUseDiscFunc");
			if ("".equals(key) || key.equals("1")) {
				discAll.setText(getString(R.string.edit_disc_num2));
				discAll2.setText(getString(R.string.edit_disc_num2));
				
				findViewById(R.id.table_orders_manage_discall).setOnClickListener(this); 
				findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this); 
			} else if (key.equals("0")) {
				discAll.setText("");
				discAll2.setText("");
			} 
		}


		findViewById(R.id.table_orders_manage_huacai).setOnClickListener(this); 
		findViewById(R.id.table_orders_manage_back).setOnClickListener(this); 
		
		// The adapter is given the same mOrders list object that the totals are computed from.
		mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(),mOrders));
	}

}
