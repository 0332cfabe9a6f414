package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.MyMultiPointLayout;
import com.pax.poslink.ProgressDialogFragment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener{
	public String Passwrod_,username_,ip_,UniCode_;

	private GestureDetector mDetector;
	private int mNoTouchTime;

	private float density;

	private int mCatxselectPosition;

	private String tabControl;//是否只打开标准类别，以设置区为主

	private ViewFlipper mCatxFlipper;

	private EditText forSearch;
	private MyGallery pictureGallery;

	private MyMultiPointLayout mMyMultiPointLayout;

	private List<Menux> ttmMenuxs; //store all the menus

	private ListView OrderListView, MenuxsListView;

	private ListView searchMenuListView;

	private SearchMenuxAdapter adapter;

	private CatxAdapter catxAdapter;

	private MenuxAdapter menuxAdapter;
	private GalleryAdapter2 galleryAdapter2;
	private ListView list;
	private MenuxCatxOpenHelper mDb;
	private TextView guest_self_help_tabno;
	private Button mLabelPayTTL;

	String bigMenuType;
	private List<Order> mOrders;
	private List<Catx> allcatxs;
	private ViewFlipper pictureGalleryViewFlipper;
	private ImageButton goback;
	private PopupWindow mSearchPopWindow;
	private String[] MENU_TYPES,MENU_TYPES2,MENU_TYPES3;
	double taxPrice;
	private double totalPriceContainsTax, totalPriceNoTax;
	double taxRate;
	String ttl;
	private Boolean showBigImg;//判断是否显示大图
	private int drinkPosition;
	private Boolean hava_drink;
	private String tableNo,floorNum;

	private int groupx;
	private List<Catx> mqjCatx;
	private int[] posCatx;

	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}
	private void initDate() {
		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_"); 
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_"); 
		Passwrod_ = intent.getStringExtra("Passwrod_"); 
		floorNum = intent.getStringExtra("floorNum"); 
		tableNo = intent.getStringExtra("tableNo");
		// A missing table number becomes empty, so the label does not read "null" and the
		// stored-order lookup below is skipped.
		if (tableNo==null) {
			tableNo = "";
		}
		guest_self_help_tabno.setText(getString(R.string.table) +" "+ tableNo);
		bigMenuType = intent.getStringExtra("menutype"); 
		if(!StringUtils.isEmpty(tableNo)){
			mOrders = DiApplication.getOrders(floorNum, tableNo);
		}
		if (mOrders==null) {
			mOrders = new ArrayList<Order>();
		}
		//判断是否需要从服务器上重新加载点单数据
		if((!DiSettings.set_guest_self_help_model && !DiSettings.set_togo_guest_self_help_model) || !StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			OrderListAdapter adapter = new OrderListAdapter(getApplicationContext());
			OrderListView.setAdapter(adapter);
		}else{
			OrderListAdapter adapter = new OrderListAdapter(getApplicationContext());
			OrderListView.setAdapter(adapter);
			FindOrderListDataTask task = new FindOrderListDataTask();
			task.execute("");
		}
	}

/**
 * Maps a row index in the dish list to the category whose range holds it, where posCatx[i] <= pos
 * < posCatx[i+1]. With starts {0, 3, 8}, row 5 gives 1 and row 12 gives 2. An empty posCatx gives
 * -1.
 */
private int searchpos(int pos) {
	for(int i=1;i<posCatx.length;i++) {
		if(posCatx[i-1]<=pos && pos<posCatx[i]) {
			return i-1;
		}
	}
	return posCatx.length-1;
}

private void initView() {
	Intent intent = getIntent();
	bigMenuType = intent.getStringExtra("menutype");
	
	pictureGalleryViewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
	MenuxsListView = (ListView) findViewById(R.id.guest_self_help_menux_listview);
	MenuxsListView.setCacheColorHint(0);
	MenuxsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int firstitem = MenuxsListView.getFirstVisiblePosition();
			int idx = searchpos(firstitem);
			if(mCatxselectPosition!=idx) {
				mCatxselectPosition = idx;
				// The category list is looked up by an id equal to the displayed child index. This
				// only works because initCatxView_v2 gives the list id 0 and leaves it as the
				// flipper's only child.
				CatxAdapter catxAdapter = (CatxAdapter) ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).getAdapter();
				catxAdapter.notifyDataSetChanged();
				((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).setSelection(mCatxselectPosition);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	});
	mCatxFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_bottom_catx);
	guest_self_help_tabno = (TextView) findViewById(R.id.guest_self_help_tabno);
	mLabelPayTTL = (Button) findViewById(R.id.guest_self_help_pay_TTL);
	pictureGallery = (MyGallery) findViewById(R.id.guest_self_help_layout_gallery);
	pictureGallery.startAutoslide();
	OrderListView = (ListView) findViewById(R.id.guest_self_help_top_order_listview);
	OrderListView.setCacheColorHint(0);
	forSearch = (EditText) findViewById(R.id.for_search_keyword);
	forSearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String keywords = forSearch.getText().toString().trim();
			// The inline search box searches from one character, while the popup needs two.
			if (keywords.length() >=1 ) {
				//do search
				List<Menux> serachResult = searchMenuxForKeyword(keywords);
				if (serachResult.size()>0) {
					updateMenuBox2(serachResult);
				}
			}
		}
	});

	initCatxView_v2();
	initDefautMenubox();
	mMyMultiPointLayout = (MyMultiPointLayout) findViewById(R.id.mymultipoint_layout);
	mMyMultiPointLayout.setMultiPointDiffViewListener(new MyMultiPointLayout.MultiPointDiffViewListener() {

		@Override
		public void mulitpointdiffView() {
			goback(true);
		}
	});
}

private void updateTotalPrice() {
	int size = mOrders.size();
	double priceNoTax = 0.0;
	totalPriceNoTax = 0;
	totalPriceContainsTax = 0;
	double priceContainsTax = 0.0;
	for (Order order : mOrders) {
		// The line total is qty times price. For example, 2 × 12.5 = 25.0.
		order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
		double itemPrice = 0.0;
		// The net item price is the line total minus its discount, and only when the total exceeds
		// the discount. Otherwise it is 0, except for the "discount" row, which keeps its own
		// total.
		if (order.getAllprice()  > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
			itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
		}else if(order.getMenuguid().equals("discount")){
			itemPrice = order.getAllprice();
		}
		priceNoTax += itemPrice;
		// The parsing is (taxable and total > 0) or the "discount" row, so discount rows always
		// reach the tax-base branch.
		if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
			if(!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")){
				// With discaftertax "0", tax is charged on the undiscounted total of ordinary
				// rows. Otherwise it is charged on the net price.
				if(DiSettings.getInfo("discaftertax").equals("0")){
					if ( !order.getMenuguid().equals("discount") && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
						priceContainsTax += order.getAllprice();
					}
				}else{
					priceContainsTax += itemPrice;
				}
			}else{
				priceContainsTax += order.getAllprice();
			}
		}
	}
	totalPriceNoTax = priceNoTax;
	// taxRate is a percentage, so a rate of 8 on a base of 50.00 gives 4.00.
	taxPrice = (taxRate * priceContainsTax)*0.01;
	totalPriceContainsTax = priceNoTax + taxPrice;
	ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax+"", DiSettings.AmountRoundType)));
	taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax+"", DiSettings.AmountRoundType)), priceContainsTax);

	mLabelPayTTL.setText(getString(R.string.label_allprice)+ ttl);
}


private List<String> getData() {
	List<String> data = new ArrayList<String>();
	for (int i = 0; i < DiApplication.getFloors().size(); i++) {
		data.add(StringUtils.ifNull(mOrders.get(i).getDesen(),mOrders.get(i).getDesch()));
	}
	return data;
}

/**
 * 初始化触屏事件
 */
private void initTouchEvent() {
	findViewById(R.id.guest_self_help_finish_action).setOnClickListener(this);
	findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
	findViewById(R.id.guest_self_help_button_lang).setOnClickListener(this);
	findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
	if (DiSettings.guest_self_help_new_order) {
		findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
	}else {
		findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
	}
	if (DiSettings.guest_self_help_button_lang) {
		findViewById(R.id.guest_self_help_button_lang).setVisibility(View.VISIBLE);
	}else {
		findViewById(R.id.guest_self_help_button_lang).setVisibility(View.GONE);
	}
	if(DiSettings.guest_done_charge){
		((Button)findViewById(R.id.guest_self_help_finish_action)).setText(getString(R.string.pay_charge));
	}
	findViewById(
			R.id.guest_self_help_finish_action).setOnLongClickListener(
					new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							Bundle bundle = new Bundle();
							showFragmentDialog(55,bundle);
							return true;
						}
					});
	MenuxsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	});
}


private void initCatxView_v2() {
	allcatxs = new ArrayList<Catx>();

	// A null tabControl becomes "X", which is not in "ABDFG", so the full type list is used. Any
	// substring of "ABDFG", such as "AB", takes the single-type branch instead.
	if(!"ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase())) {
		String[] types;
		if (DiSettings.set_a_b_type_menu) {
			if (a_b_type_menu) {
				types = MENU_TYPES3;
			}else{
				types = MENU_TYPES2;
			}
		}else{
			types = MENU_TYPES;
		}
		// When guest_show_big_catx is set, each of its characters is a menu type, and they replace
		// the configured type list in that order.
		if(StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			types = new String[DiSettings.guest_show_big_catx.toCharArray().length];
			for(int i = 0;i<DiSettings.guest_show_big_catx.toCharArray().length;i++) {
				types[i]=String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		for(String type:types){
			List<Catx> mcatxs = mDb.findCatxByMenutype(type);
			if (mcatxs!=null && mcatxs.size()>=1) {
				allcatxs.addAll(mcatxs);
			}
		}
		list = new ListView(getApplicationContext());
		catxAdapter = new CatxAdapter(getApplicationContext(),setSequenceCatxs2(allcatxs));
		list.setAdapter(catxAdapter);
		list.setId(0);
		list.setCacheColorHint(0);
		list.setDivider(null);
		list.setDividerHeight(8);
		// The old list is cleared so the flipper keeps one child, which the scroll listener relies
		// on.
		if(mCatxFlipper.getChildCount()!=0){
			mCatxFlipper.removeAllViews();
		}
		mCatxFlipper.addView(list);
		mCatxFlipper.invalidate();
	}else{
		List<Catx> catxs = mDb.findCatxByMenutype(tabControl);
		if (catxs!=null && catxs.size()>=1) {
			list = new ListView(getApplicationContext());
			catxAdapter = new CatxAdapter(getApplicationContext(),setSequenceCatxs2(catxs));
			list.setId(0);
			list.setCacheColorHint(0);
			list.setDivider(null);
			mCatxFlipper.addView(list);
		}
	}
}
//按groupx排序：10-14在前，其次5-9，余下小于5的在后；首次调用时记录各类别在菜品列表中的起始位置
private List<Catx> setSequenceCatxs(List<Catx> catxs) {
	List<Catx> firstCatxs = new ArrayList<Catx>();
	List<Catx> secondCatxs = new ArrayList<Catx>();
	List<Catx> otherCatxs = new ArrayList<Catx>();
	for (Catx catx : catxs) {
		int groupNum = StringUtils.txtToInt(catx.getGroupx());
		// Categories with groupx of 15 or above are left out of the result.
		if (groupNum >= 10 && groupNum < 15) {
			firstCatxs.add(catx);
			continue;
		}
		if (groupNum >= 5 && groupNum < 10) {
			secondCatxs.add(catx);
			continue;
		}
		if (groupNum < 5) {
			otherCatxs.add(catx);
		}
	}
	mqjCatx.addAll(firstCatxs);
	mqjCatx.addAll(secondCatxs);
	mqjCatx.addAll(otherCatxs);
	// Offsets and the dish list are built only on the first call, while posCatx is still null.
	if (posCatx == null) {
		posCatx = new int[mqjCatx.size()];
		int k = 0;
		for (Catx catx : mqjCatx) {
			String menutype = catx.getMenutype();
			String groupx = catx.getGroupx();
			List<Menux> a_menuxs = new ArrayList<Menux>();
			a_menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
			if (k == 0) {
				posCatx[k] = 0;
			} else {
				posCatx[k] = posCatx[k - 1] + a_menuxs.size();
			}
			ttmMenuxs.addAll(a_menuxs);
			k++;
		}
	}
	return mqjCatx;
}
//保持传入的类别顺序，记录各类别在菜品列表中的起始位置
private List<Catx> setSequenceCatxs2(List<Catx> catxs) {
	// Reuses the first computed order and offsets unless the A/B menu setting is on, where the
	// category set can change between calls.
	if(mqjCatx.size()>0 && !DiSettings.set_a_b_type_menu){
		return mqjCatx;
	}

	mqjCatx.clear();
	mqjCatx.addAll(catxs);
	// ttmMenuxs is rebuilt in the same order as mqjCatx so that posCatx offsets index into it
	// directly.
	ttmMenuxs.clear();
	List<Menux> menuxs = new ArrayList<Menux>();
	posCatx=null;
	posCatx=new int[mqjCatx.size()];
	int k = 0;
	for (Catx catx : mqjCatx) {
		String menutype = catx.getMenutype();
		String groupx = catx.getGroupx();
		List<Menux> a_menuxs = new ArrayList<Menux>();
		a_menuxs = mDb.findByMenutypeGroupx2(menutype ,groupx);
		if(k==0) {
			posCatx[k]=0;
		}else {
			// When this runs, menuxs still holds the previous category's dishes, so each offset is
			// the running total of all earlier categories. For example, sizes 3, 5 and 2 give
			// starts {0, 3, 8}.
			posCatx[k]=posCatx[k-1]+menuxs.size();
		}
		if(a_menuxs!=null && a_menuxs.size()>0){
			// If several categories qualify, the last one whose first dish has "8" in its location
			// wins.
			if (a_menuxs.get(0).getLocation().contains("8")) {
				drinkPosition = k;
				hava_drink = true;
			}
		}
		for (Menux menux : a_menuxs) {
			try {
				if(BitMapUtils2.buildBitmapString(menux)!=null){
					// This is set once any dish yields a bitmap string and is not reset to false
					// here.
					showBigImg = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		menuxs = a_menuxs;
		ttmMenuxs.addAll(menuxs);
		k++;
	}
	return mqjCatx;
}
private void initDefautMenubox() {
	updateMenuBox();
}

private void updateMenuBox() {
	updateView(ttmMenuxs);
}

@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
	// Any touch resets the idle counter and stops the gallery's auto-slide.
	mNoTouchTime = 0;
	pictureGallery.setAuto_flag(false);
	// When the gesture detector consumes the event, it is not passed on to child views.
	if (mDetector != null && mDetector.onTouchEvent(ev)) {
		return false;
	}
	return super.dispatchTouchEvent(ev);
}

private void updateView(List<Menux> serachResult) {
	menuxAdapter = new MenuxAdapter(this, ttmMenuxs);
	MenuxsListView.setAdapter(menuxAdapter);
	if (MenuxsListView.getVisibility() != View.VISIBLE) {
		MenuxsListView.setVisibility(View.VISIBLE);
	}
}

	private void UPdateList(){
		OrderListAdapter adapter = (OrderListAdapter) OrderListView.getAdapter();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		// The total is recomputed after every order-list refresh so the pay button matches the
		// list.
		updateTotalPrice();
	}
	
	private void UpdateMenuxAndImage(){
		if (menuxAdapter!=null) {
			menuxAdapter.notifyDataSetChanged();
		}
		if (galleryAdapter2!=null) {
			galleryAdapter2.notifyDataSetChanged();
		}
		// The category view and the dish list are rebuilt after the adapters are refreshed.
		initCatxView_v2();
		updateMenuBox();
	}
	
	private void onCatxClick(View view) {
		updateMenuBox();
		if (!msearchflag) {
			// The tag is the category's index into posCatx. Setting the adapter again brings back
			// the full dish list after a search result was shown.
			int catxsposition = (Integer) view.getTag();
			if (menuxAdapter!=null) {
				MenuxsListView.setAdapter(menuxAdapter);
			}
			MenuxsListView.setSelection(posCatx[catxsposition]);
		}else{
			int catxsposition = (Integer) view.getTag();
			MenuxsListView.setAdapter(menuxAdapter);
			MenuxsListView.setSelection(posCatx[catxsposition]);
			msearchflag = false;
			MenuxsListView.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean msearchflag;
	/**
	 * 显示搜索菜品 popwindow
	 */
	private void showSearchPopwindow(View parent) {
		// This toggles the window: a second call while it is showing dismisses it.
		if (mSearchPopWindow!=null &&mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
		} else {
			View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_menux_popwindow, null);
			contentView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable lets a focusable PopupWindow close on an outside touch.
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
			mSearchPopWindow.setWidth(OrderListView.getWidth());
			
			this.searchMenuListView = (ListView) contentView.findViewById(R.id.search_menu_list);
			EditText input = (EditText) contentView.findViewById(R.id.input_search_keyword);
			searchMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView childAt = (TextView) view.findViewById(R.id.search_menux_name_item);
					Menux menux = (Menux) childAt.getTag();
					onMenuClick(menux);
					EditText input = (EditText) mSearchPopWindow.getContentView().findViewById(R.id.input_search_keyword);
					// After a dish is picked, the keyword and the result list are cleared for the
					// next search.
					input.setText("");
					adapter = new SearchMenuxAdapter(getApplicationContext(),new ArrayList<Menux>());
					searchMenuListView.setAdapter(adapter);
				}
			});
			input.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					EditText input = (EditText) mSearchPopWindow.getContentView().findViewById(R.id.input_search_keyword);
					String keywords = input.getText().toString().trim();
					if (keywords.length() >= 2) {
						List<Menux> serachResult = searchMenuxForKeyword(keywords);
						// An empty result leaves the previous results on screen.
						if (serachResult.size()>0) {
							adapter = new SearchMenuxAdapter(getApplicationContext(),serachResult);
							searchMenuListView.setAdapter(adapter);
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			mSearchPopWindow.showAtLocation(OrderListView, Gravity.LEFT|Gravity.TOP, 0, 0);
		}
	}

	// 按简拼、菜名或拼音搜索菜品
	private List<Menux> searchMenuxForKeyword(String keywords) {
		// For each form, an exact match is tried first and the fuzzy match is used only when
		// nothing is found.
		if (StringUtils.isJianpin(keywords)) {
			List<Menux> menuxs = mDb.findByJianpin(keywords, tabControl);
			if (menuxs.size() < 1) {
				menuxs.addAll(mDb.findLikeJianpin(keywords, tabControl));
			}
			return menuxs;
		}
		if (StringUtils.isName(keywords)) {
			return searchForName(keywords);
		}
		List<Menux> pinyinMenuxs = mDb.findByPinyin(keywords, tabControl);
		if (pinyinMenuxs.size() < 1) {
			pinyinMenuxs.addAll(mDb.findLikePinyin(keywords, tabControl));
		}
		// For a general keyword, name matches come before pinyin matches.
		List<Menux> result = new ArrayList<Menux>();
		result.addAll(searchForName(keywords));
		result.addAll(pinyinMenuxs);
		return result;
	}

	private List<Menux> searchForName(String keywords) {
		// English name matches are used first. Chinese names are searched only when none are
		// found.
		List<Menux> menuxs = mDb.findLikeBoxeng(keywords, tabControl);
		if (menuxs.size() < 1) {
			menuxs.addAll(mDb.findLikeBoxchn(keywords, tabControl));
		}
		return menuxs;
	}
}
