package cn.braretra.client.waitab10anvs;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.SearchWordDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-taking screen. initView expects model to be set before it runs, because model.equals(...)
 * is called on it directly. It also expects the static list to be ready for the handwriting
 * candidate grid.
 */
public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
        SelfAbsoluteLayout.DoOnclick {
	
	/**
	 * Shared by every instance of the activity. The thumbnail click sets it to true before the
	 * detail view opens.
	 */
	public static Boolean showImg = true;

	private RelativeLayout done_fire_layout;
    private RelativeLayout rl_fun_0;
    private RelativeLayout rl_fun_1;
    private RelativeLayout rl_fun_2;
    private RelativeLayout rl_fun_3;
    private RelativeLayout rl_fun_4;
    private RelativeLayout rl_fun_5;
    private RelativeLayout rl_fun_6;
    private RelativeLayout rl_fun_7;
    private RelativeLayout rl_fun_8;
    private RelativeLayout rl_fun_9;
    private RelativeLayout rl_fun_10;
    private RelativeLayout rl_fun_11;
    private RelativeLayout rl_fun_12;
    private RelativeLayout rl_fun_13;
    private RelativeLayout rl_fun_14;
	
	private Button done;
	private Button fire;
	private RelativeLayout rl_fire_order;
	private RelativeLayout rl_give_bill;
	private RelativeLayout rl_exit;
	private RelativeLayout rl_pay;
	private RelativeLayout rl_pay2;
	private RelativeLayout rl_vip;
	private RelativeLayout rl_new_price;
	private RelativeLayout rl_new_price_p;
	private TextView tv_new_price;
	private RelativeLayout rl_cancel;
	private TextView tv_cancel;
	private RelativeLayout rl_language;
	private RelativeLayout rl_discount;
	private LinearLayout ll_menulayout;
	private LinearLayout ll_dinein;
	private LinearLayout ll_takeout;
	private ListView guest_self_help_top_order_listview;
	private RecyclerView menuRecyclerView;
	private LinearLayout ll_pay;
	private ViewFlipper pictureGalleryViewFlipper;
	private GridView catxListView;
	private CatxAdapter catxAdapter;
	private TextView shopcar_count;
	private Button takeout_bt;
	private Button dine_bt;
	private Button arrow;
    private SelfAbsoluteLayout selfAbsoluteLayout;
	private TextView totalPay;
	private ImageView iv_cb;//选中的框框
	private TextView tv_tabno;
	private TextView show_Pay;
	
	private TextView tv_item;
	private TextView tv_other_item;
	private ImageView iv_tax;
	private TextView tv_tax;
	private TextView tv_time; 
	private TextView tv_subtotal;
	private SelfAbsoluteLayout sal0;
	private GridView hw_gridview;
	private GridViewAdapers hwAdapter;
	private LinearLayout hw_input,ll_btns,ll_nums;
	private Button hwDelete,hwClose;
	private ImageView iv_num_sub,iv_num_add,iv_num_ok;
	private TextView tv_renshu,tv_zhuohao,tv_guest_num;
	private EditText forSearch;
	private EditText input_search_keyword;
	private MyOrderAdapter myOrderAdapter;
	private LinearLayout ll_card;
	
	private ImageView iv_pay,iv_fire,iv_delete;
	private TextView tv_func,tv_discount,tv_qty,tv_top_other;
	private ImageButton delete;
	private Button btn_fun_0,btn_fun_1,btn_fun_2,btn_fun_3,btn_fun_4,btn_fun_5,btn_fun_6,btn_fun_7,btn_fun_8,btn_fun_9,
	btn_fun_10,btn_fun_11,btn_fun_12,btn_fun_13,btn_fun_14;
	private Button btn_num1,btn_num2,btn_num3,btn_num4,btn_num5,btn_num6,btn_num7,btn_num8,btn_num9,btn_num0,btn_num_point;
	private TextView tv_language,tv_exit,tv_fire,tv_pay,tv_bill,tv_vip,tv_cash,tv_card,tv_other;
	
	private SelfAbsoluteLayout sal2;
	private LinearLayout guest_self_help_menux_choose_linearlayout;
	private Button btn_edit_cr_msg;
	private View v_white;
	private LinearLayout ll_modify_price;
	private RecyclerView rv_price1;
	private RecyclerView rv_price2;
	private ModifyPriceAdapter mpAdapter1;
	private ModifyPriceAdapter mpAdapter2;
	private MenuChooseAdapter menuChooseAdapter;
	/**
	 * Static, so all instances share it. hwAdapter is built on this same list, so the recognizers
	 * refill it in place and then call notifyDataSetChanged instead of creating a new adapter.
	 */
	private static List<String> list = new ArrayList<>();
	private RecyclerView menu_recyclerView;
	private MenuThumbnailAdapter menuThumbnailAdapter;
	private BaseFragmentActivity.ScreenInfo info;
	private String model;
	private boolean ydc = false;
	private String guestNum = "1";
	/**
	 * -1 means no dish position has been picked from the thumbnail grid yet.
	 */
	private int currnposition = -1;
	/**
	 * Category restored by gotoCatx when a search box is cleared. Defaults to the first category.
	 */
	private int mCatxselectPosition = 0;

	private void initView() {
		getIntent();
		pictureGalleryViewFlipper = findViewById(R.id.guest_self_help_layout_viewflipper);
		pictureGalleryViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_megocz_in));
		pictureGalleryViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_megoc_out));
		catxListView = findViewById(R.id.catxListView);
		done_fire_layout = findViewById(R.id.done_fire_layout);
		
		guest_self_help_top_order_listview = findViewById(R.id.guest_self_help_top_order_listview);
		myOrderAdapter = new MyOrderAdapter();
		rl_language = findViewById(R.id.rl_language);
		rl_language.setOnTouchListener(new MyOnTouchListenerForSal0());
		ll_menulayout = findViewById(R.id.ll_menulayout);
		ll_pay = findViewById(R.id.ll_pay);
		ll_card = findViewById(R.id.ll_card);
		ll_card.setOnClickListener(this);
		guest_self_help_top_order_listview.setAdapter(myOrderAdapter);
		show_Pay = findViewById(R.id.show_Pay);
		iv_tax = findViewById(R.id.iv_tax);
		iv_tax.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_tax = findViewById(R.id.tv_tax);
		ll_dinein = findViewById(R.id.ll_dinein);
		ll_takeout = findViewById(R.id.ll_takeout);
		iv_pay = findViewById(R.id.iv_pay);
		// Any value other than "DINE_IN" (including "TOGO") shows the take-out block.
		if(model.equals("DINE_IN") ){
			ll_dinein.setVisibility(View.VISIBLE);
			ll_takeout.setVisibility(View.GONE);
		}else{
			ll_dinein.setVisibility(View.GONE);
			ll_takeout.setVisibility(View.VISIBLE);
		}
		// iv_tax and tv_tax swap places on tap, so exactly one of them is visible at a time.
		iv_tax.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_tax.setVisibility(View.VISIBLE);
				iv_tax.setVisibility(View.GONE);
			}
		});
		
		tv_tax.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_tax.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_tax.setVisibility(View.VISIBLE);
				tv_tax.setVisibility(View.GONE);
			}
		});
		tv_item = findViewById(R.id.tv_item);
		tv_other_item = findViewById(R.id.tv_other_item);
		tv_time = findViewById(R.id.tv_time);
		tv_subtotal = findViewById(R.id.tv_subtotal);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_tabno = findViewById(R.id.tv_tabno);
		// The + "" makes the argument a String, so a numeric value is shown as text rather than
		// taken as a string resource id.
		tv_tabno.setText(DiSettings.set_guest_tabno + "");
		ll_btns = findViewById(R.id.ll_btns);
		ll_nums = findViewById(R.id.ll_nums);
		iv_num_ok = findViewById(R.id.iv_num_ok);
		btn_num0 = findViewById(R.id.btn_num0);
		btn_num1 = findViewById(R.id.btn_num1);
		btn_num2 = findViewById(R.id.btn_num2);
		btn_num3 = findViewById(R.id.btn_num3);
		btn_num4 = findViewById(R.id.btn_num4);
		btn_num5 = findViewById(R.id.btn_num5);
		btn_num6 = findViewById(R.id.btn_num6);
		btn_num7 = findViewById(R.id.btn_num7);
		btn_num8 = findViewById(R.id.btn_num8);
		btn_num9 = findViewById(R.id.btn_num9);
		btn_num_point= findViewById(R.id.btn_num_point);
		btn_fun_0 = findViewById(R.id.btn_fun_0);
		btn_fun_1 = findViewById(R.id.btn_fun_1);
		btn_fun_2 = findViewById(R.id.btn_fun_2);
		btn_fun_3 = findViewById(R.id.btn_fun_3);
		btn_fun_4 = findViewById(R.id.btn_fun_4);
		btn_fun_5 = findViewById(R.id.btn_fun_5);
		btn_fun_6 = findViewById(R.id.btn_fun_6);
		btn_fun_7 = findViewById(R.id.btn_fun_7);
		btn_fun_8 = findViewById(R.id.btn_fun_8);
		btn_fun_9 = findViewById(R.id.btn_fun_9);
		btn_fun_10 = findViewById(R.id.btn_fun_10);
		btn_fun_11 = findViewById(R.id.btn_fun_11);
		btn_fun_12 = findViewById(R.id.btn_fun_12);
		btn_fun_13 = findViewById(R.id.btn_fun_13);
		btn_fun_14 = findViewById(R.id.btn_fun_14);
		
		btn_fun_0.setOnClickListener(new MyButtonListener());
		btn_fun_1.setOnClickListener(new MyButtonListener());
		btn_fun_2.setOnClickListener(new MyButtonListener());
		btn_fun_3.setOnClickListener(new MyButtonListener());
		btn_fun_4.setOnClickListener(new MyButtonListener());
		btn_fun_5.setOnClickListener(new MyButtonListener());
		btn_fun_6.setOnClickListener(new MyButtonListener());
		btn_fun_7.setOnClickListener(new MyButtonListener());
		btn_fun_8.setOnClickListener(new MyButtonListener());
		btn_fun_9.setOnClickListener(new MyButtonListener());
		btn_fun_10.setOnClickListener(new MyButtonListener());
		btn_fun_11.setOnClickListener(new MyButtonListener());
		btn_fun_12.setOnClickListener(new MyButtonListener());
		btn_fun_13.setOnClickListener(new MyButtonListener());
		btn_fun_14.setOnClickListener(new MyButtonListener());
		setFunButtons();
		
		rl_fun_0 = findViewById(R.id.rl_fun_0);
		rl_fun_1 = findViewById(R.id.rl_fun_1);
		rl_fun_2 = findViewById(R.id.rl_fun_2);
		rl_fun_3 = findViewById(R.id.rl_fun_3);
		rl_fun_4 = findViewById(R.id.rl_fun_4);
		rl_fun_5 = findViewById(R.id.rl_fun_5);
		rl_fun_6 = findViewById(R.id.rl_fun_6);
		rl_fun_7 = findViewById(R.id.rl_fun_7);
		rl_fun_8 = findViewById(R.id.rl_fun_8);
		rl_fun_9 = findViewById(R.id.rl_fun_9);
		rl_fun_10 = findViewById(R.id.rl_fun_10);
		rl_fun_11 = findViewById(R.id.rl_fun_11);
		rl_fun_12 = findViewById(R.id.rl_fun_12);
		rl_fun_13 = findViewById(R.id.rl_fun_13);
		rl_fun_14 = findViewById(R.id.rl_fun_14);
		
		iv_num_ok.setOnClickListener(new NumButtonListener());
		btn_num0.setOnClickListener(new NumButtonListener());
		btn_num1.setOnClickListener(new NumButtonListener());
		btn_num2.setOnClickListener(new NumButtonListener());
		btn_num3.setOnClickListener(new NumButtonListener());
		btn_num4.setOnClickListener(new NumButtonListener());
		btn_num5.setOnClickListener(new NumButtonListener());
		btn_num6.setOnClickListener(new NumButtonListener());
		btn_num7.setOnClickListener(new NumButtonListener());
		btn_num8.setOnClickListener(new NumButtonListener());
		btn_num9.setOnClickListener(new NumButtonListener());
		btn_num_point.setOnClickListener(new NumButtonListener());
		btn_num1.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num2.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num4.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num5.setOnTouchListener(new MyOnTouchListenerForSal0());
		
		btn_num3.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num6.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num7.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num8.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num9.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num_point.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num0.setOnTouchListener(new OtherOnTouchListenerForSal0());
		iv_num_ok.setOnTouchListener(new OtherOnTouchListenerForSal0());
		
		rl_new_price = findViewById(R.id.rl_new_price);
		rl_new_price.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_new_price_p = findViewById(R.id.rl_new_price_p);
		rl_new_price_p.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_new_price = findViewById(R.id.tv_new_price);
		iv_delete = findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new NumButtonListener());
		tv_qty = findViewById(R.id.tv_qty);
		tv_top_other = findViewById(R.id.tv_top_other);
		tv_qty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOtherLocDialog();
			}
		});
		tv_top_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOtherLocDialog();
			}
		});
		
		iv_cb = findViewById(R.id.iv_cb);
		// Three-state cycle driven by cStatus: 1 -> 2 checks all orders, 2 -> 3 unchecks all, 3 ->
		// 1 only resets the icon and label. Any other cStatus value does nothing.
		iv_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (cStatus) {
				case 1:
					cStatus = 2;
					iv_cb.setImageResource(R.drawable.checkbox_gou1);
					for (Order order : mOrders) {
						order.setChecked(true);
					}
					checkStatus.clear();//不管原来是手动操作还是全选，都清空所有数据(不要添加重复数据)
					// checkStatus is keyed by order guid and mirrors the flag just set on every
					// order.
					for (Order order : mOrders) {
						checkStatus.put(order.getGuid(), order.isChecked());
					}
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancel);
					break;
				case 2:
					cStatus = 3;
					iv_cb.setImageResource(R.drawable.guest_subtract);
					for (Order order : mOrders) {
						order.setChecked(false);
					}
					checkStatus.clear();//不管原来是手动操作还是全选，都清空所有数据(不要添加重复数据)
					for (Order order : mOrders) {
						checkStatus.put(order.getGuid(), order.isChecked());
					}
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancel);
					break;
				// checkStatus and the order flags are left unchanged here; only the icon and the
				// cancel label move back to the first state.
				case 3:
					cStatus = 1;
					iv_cb.setImageResource(R.drawable.checkbox_gou0);
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancelall);
					break;
				}
			}
		});
		rl_exit = findViewById(R.id.rl_exit);
		
		rl_give_bill = findViewById(R.id.rl_give_bill);
		rl_fire_order = findViewById(R.id.rl_fire_order);
		rl_cancel = findViewById(R.id.rl_cancel);
		
		rl_discount = findViewById(R.id.rl_discount);
		rl_vip = findViewById(R.id.rl_vip);
		
		rl_pay = findViewById(R.id.rl_pay);
		rl_pay2 = findViewById(R.id.rl_pay2);
		rl_discount.setOnTouchListener(new MyOnTouchListenerForSal0());
		rl_vip.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_pay.setOnClickListener(this);
		rl_pay.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_pay2.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_exit.setOnClickListener(this);
		rl_exit.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_give_bill.setOnClickListener(this);
		rl_give_bill.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_fire_order.setOnClickListener(this);
		rl_fire_order.setOnTouchListener(new OtherOnTouchListenerForSal0());
		
		rl_cancel.setOnClickListener(this);
		rl_cancel.setOnTouchListener(new MyOnTouchListenerForSal0());
		
		ll_modify_price = findViewById(R.id.ll_modify_price);
		v_white = findViewById(R.id.v_white);
		rv_price1 = findViewById(R.id.rv_price1);
		rv_price2 = findViewById(R.id.rv_price2);
		mpAdapter1 = new ModifyPriceAdapter(WaiterOrderActivity.this, pData1);
		mpAdapter2 = new ModifyPriceAdapter(WaiterOrderActivity.this, pData2);
		// layoutManager1 is attached to menuRecyclerView further down. Each RecyclerView gets its
		// own manager because one LayoutManager instance cannot be attached to two RecyclerViews.
		GridLayoutManager layoutManager1 = new GridLayoutManager(WaiterOrderActivity.this, 4);
		GridLayoutManager layoutManager2 = new GridLayoutManager(WaiterOrderActivity.this, 6);
		GridLayoutManager layoutManager3 = new GridLayoutManager(WaiterOrderActivity.this, 6);
		rv_price1.setLayoutManager(layoutManager2);
		rv_price2.setLayoutManager(layoutManager3);
		rv_price1.setAdapter(mpAdapter1);
		rv_price2.setAdapter(mpAdapter2);
		// The share-table control is shown only in dine-in mode with the setting on.
		if (DiSettings.share_table && model.equals("DINE_IN")) {
			findViewById(R.id.share_table).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.share_table).setVisibility(View.GONE);
		}
		
		// Any one of these settings hides both the take-out and the dine-in mode choice.
		if (DiSettings.prepare_order || DiSettings.choose_model_later || DiSettings.guest_no_show_dinein) {
			findViewById(R.id.takeout_layout).setVisibility(View.GONE);
			findViewById(R.id.dinein_layout).setVisibility(View.GONE);
		}
		tv_renshu = findViewById(R.id.tv_renshu);
		tv_zhuohao = findViewById(R.id.tv_zhuohao);
		tv_guest_num = findViewById(R.id.tv_guest_num);
		tv_guest_num.setText(guestNum);
		iv_num_sub = findViewById(R.id.iv_num_sub);
		iv_num_add = findViewById(R.id.iv_num_add);
		iv_num_sub.setOnClickListener(this);
		iv_num_add.setOnClickListener(this);
		input_search_keyword = findViewById(R.id.input_search_keyword);
		hwAdapter = new GridViewAdapers(getApplicationContext(), list);
		hw_gridview = findViewById(R.id.handwrite_gridview);
		hw_gridview.setAdapter(hwAdapter);
		hw_gridview.setOnItemClickListener(this);
		hw_input = findViewById(R.id.hw_input);
		hwDelete = findViewById(R.id.hw_delete);
		hwClose = findViewById(R.id.close_hw);
		hwDelete.setOnClickListener(this);
		hwClose.setOnClickListener(this);

		selfAbsoluteLayout = (SelfAbsoluteLayout) findViewById(R.id.sal_search);
		selfAbsoluteLayout.setRecognize(this);
		selfAbsoluteLayout.setTextColor(Color.RED);
		 sal2 = findViewById(R.id.sal2);
		 sal2.setTextColor(0xFF630021);
		 // Recognizer for price modification mode. It sets isModify, turns the typed text red and
		 // opens the price panel. The search recognizer sal0 does the opposite.
		 sal2.setRecognize(new SelfAbsoluteLayout.Recognize() {
			
			@Override
			public void recognize(char[] chars) {
				input_search_keyword.setTextColor(Color.parseColor("#990033"));//设置修改金额显示item为红色
				tv_new_price.setTextColor(Color.parseColor("#990033"));
				isModify = true;
				// The modify layout is prepared only when both modify type strings are empty and
				// chooseModify is false.
				if (modify_type_ch.equals("") && modify_type_en.equals("")){
					if (!chooseModify){
						setMdfLayout();
					}
				}
				hwClose.setVisibility(View.VISIBLE);
				hw_input.setVisibility(View.VISIBLE);
				ll_pay.setVisibility(View.GONE);
				input_search_keyword.setVisibility(View.VISIBLE);
				hw_gridview.setVisibility(View.VISIBLE);
				ll_btns.setVisibility(View.GONE);
				ll_nums.setVisibility(View.VISIBLE);
				// chars must hold at least one candidate, since list.get(0) is read below. A
				// candidate that is whitespace becomes "" after trim.
				list.clear();
				for (char c : chars) {
					Character newc = c;
					list.add(newc.toString().trim());
				}
				 // The first candidate is converted to traditional Chinese. If SearchWordDao has
				 // an entry for the raw candidate, that entry replaces it.
				 String s = ChineseHelper.convertToTraditionalChinese(list.get(0));
				      String engValue = SearchWordDao.findWord(WaiterOrderActivity.this, list.get(0));
				      if(engValue != null){
				        s = engValue ;
				      }
				      hwAdapter.notifyDataSetChanged();
				      // Appending fires the TextWatcher below, which reruns the menu search. The
				      // selection then moves to the end so the cursor stays after the new text.
				      input_search_keyword.setText(input_search_keyword.getText() + s);//autofill input textview when recognize
				      input_search_keyword.setSelection(input_search_keyword.getText().length());
				      showModifyPrice();
			}
		});
		
		input_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Runs on every edit, including the append done by the recognizers.
            	String keyword = input_search_keyword.getText().toString().trim();
                if(keyword.length() >= 1){
                	// In modify mode the selected item must follow the new keyword, so it is
                	// updated before the search.
                	if (isModify){//在修改模式下，已输入关键字，再选类别，商品需变更
                		showModifyItem();
                	}
                  // Unlike forSearch, an empty result still replaces the grid, so no dish is
                  // shown.
                  List<Menux> list = searchMenuxForKeyword(keyword);
                  updateMenuRecyclerview(list);
                }else{
                    // catxAdapter must already be assigned by the time the text changes. This
                    // happens only after initView, when initCatxView_v2 has run.
                    gotoCatx(mCatxselectPosition,catxAdapter.mCatx);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            	// The candidate grid stays visible only while the box holds text.
            	if(s.toString().length()>0){
            		hw_gridview.setVisibility(View.VISIBLE);	
            		  
            	}else{
            		hw_gridview.setVisibility(View.GONE);
            	}
            }
        });
		
		forSearch = findViewById(R.id.for_search_keyword);
		forSearch.addTextChangedListener(new TextWatcher() {   
			@Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {   
                String keyword = forSearch.getText().toString().trim();
                if(keyword.length() >= 1){
                  List<Menux> list = searchMenuxForKeyword(keyword);
                  // An empty result keeps the current grid and shows a toast instead.
                  if(list.size()>0){
                    updateMenuRecyclerview(list);
                  }else{
                    ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.no_search_dish));
                  }
                }else{
                    gotoCatx(mCatxselectPosition,catxAdapter.mCatx);
                }
            }   
			@Override  
            public void afterTextChanged(Editable s) {   
				// Typing counts as activity and restarts the idle counter.
				mNoTouchTime = 0;
            }   
			@Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   
            }   
        });
		
		tv_language = findViewById(R.id.tv_language);
		tv_exit = findViewById(R.id.tv_exit);
		tv_func = findViewById(R.id.tv_func);
		tv_discount = findViewById(R.id.tv_discount);
		tv_fire = findViewById(R.id.tv_fire);
		iv_fire = findViewById(R.id.iv_fire);
		tv_pay = findViewById(R.id.tv_pay);
		// INVISIBLE instead of GONE keeps the space for these icons, so the neighbouring layout
		// does not shift in take-out mode.
		if (model.equals("TOGO")) {
			tv_fire.setVisibility(View.INVISIBLE);
			iv_fire.setVisibility(View.INVISIBLE);
			tv_pay.setVisibility(View.INVISIBLE);
			iv_pay.setVisibility(View.INVISIBLE);
		} else {
			tv_fire.setVisibility(View.VISIBLE);
			iv_fire.setVisibility(View.VISIBLE);
			tv_pay.setVisibility(View.VISIBLE);
			iv_pay.setVisibility(View.VISIBLE);
		}
		tv_bill = findViewById(R.id.tv_bill);
		tv_vip = findViewById(R.id.tv_vip);
		tv_cash = findViewById(R.id.tv_cash);
		tv_card = findViewById(R.id.tv_card);
		tv_other = findViewById(R.id.tv_other);
		
		initCatxView_v2();
		
		guest_self_help_menux_choose_linearlayout = findViewById(R.id.guest_self_help_menux_choose_linearlayout);
		menuChooseAdapter = new MenuChooseAdapter(this,ttmMenuxs);
		menuRecyclerView = findViewById(R.id.menuxRecyclerView);
		menuRecyclerView.setLayoutManager(layoutManager1);
		menuRecyclerView.setAdapter(menuChooseAdapter);
		
		menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		    @Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		      super.onScrollStateChanged(recyclerView, newState);
		      // The idle counter is reset only when a scroll comes to rest, not on every scroll
		      // step.
		      if (newState == RecyclerView.SCROLL_STATE_IDLE){
		    	  mNoTouchTime = 0;
		      }
		    }

		    @Override
		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		      super.onScrolled(recyclerView, dx, dy);
		    }
		});
		
		menu_recyclerView = findViewById(R.id.guest_self_help_menux_choose_recyclerview);
		menu_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		menu_recyclerView.setAdapter(menuThumbnailAdapter = new MenuThumbnailAdapter(thumbnailMenuxList));
		menuThumbnailAdapter.setOnItemClickListener(new onRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, int positions) {
				mNoTouchTime = 0;
				showImg = true;
				
				// The position comes from the menux itself, so the detail view opens at the dish's
				// place in the vertical list, not at its index in the thumbnail grid.
				Menux menux = thumbnailMenuxList.get(positions);
				menu_recyclerView.setVisibility(View.GONE);
				guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
				menu_thumbnail = true;
				currnposition = menux.getMenuxPositionVertical();
				refreshPosition(currnposition);
			}
		});
		
		// This listener is registered before done and fire are looked up below. That works because
		// touches arrive only after initView has assigned both.
		done_fire_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event is consumed, and only ACTION_UP triggers an action, so the child
				// buttons never get the touch themselves.
				if(event.getAction()==MotionEvent.ACTION_UP){
				}else{
					return true;
				}
				// If both buttons are visible, fire wins. If neither is visible, the touch is
				// swallowed with no action.
				if(fire.getVisibility()==View.VISIBLE){
					fireButton();
					return true;
				}
				if(done.getVisibility()==View.VISIBLE){
					doneButton();
					return true;
				}
				return true;
			}
		});
		
		done = findViewById(R.id.done);
		fire = findViewById(R.id.fire);
		// Exactly one of done and fire is visible. done is shown when the guest pays on completion
		// or cash payment is enabled.
		if (DiSettings.guest_done_charge || DiSettings.pay_cash) {
			done.setVisibility(View.VISIBLE);
			fire.setVisibility(View.INVISIBLE);
		}else {
			done.setVisibility(View.INVISIBLE);
			fire.setVisibility(View.VISIBLE);
		}
		arrow = findViewById(R.id.arrow);
		((TextView) findViewById(R.id.info)).setText(Html.fromHtml(
				"<font color='#708090'>www.</font><font color='#436EEE'>posvendor.example</font>"));
		// The arrow slides 25dp to the right over 1500 ms, speeding up as it goes (factor 2.5).
		final TranslateAnimation animation = new TranslateAnimation(0f,DensityUtil.dip2px(getApplicationContext(), 25f),0f,0f);
		animation.setDuration(1500);//设置动画持续时间
		animation.setInterpolator(new AccelerateInterpolator(2.5f));
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				arrow.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// The arrow is hidden for 1500 ms and the same animation is then restarted. That gives
			// a 3-second cycle in which the arrow is visible only while moving.
			@Override
			public void onAnimationEnd(Animation animation) {
				arrow.setVisibility(View.GONE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						arrow.startAnimation(animation);
					}
				}, 1500);
			}
		});
		arrow.startAnimation(animation);
		
		takeout_bt = findViewById(R.id.takeout_bt);
		dine_bt = findViewById(R.id.dine_bt);
		changeButtonDisplay();
		takeout_bt.setOnClickListener(this);
		dine_bt.setOnClickListener(this);
		shopcar_count = findViewById(R.id.shopcar_count);
		shopcar_count.setOnClickListener(this);
		delete = (ImageButton) findViewById(R.id.delete);
		delete.setOnClickListener(this);
		// A short click goes to onClick. A long press asks for confirmation and then closes the
		// activity.
		delete.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				final TipDialog dialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
				dialog.setTextView(getResources().getString(R.string.exit));
				dialog.show();
				dialog.setOk(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
						
					}
				});
				dialog.setCanel(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				
				return true;
			}
		});
		totalPay = findViewById(R.id.totalPay);
		
		sal0 = (SelfAbsoluteLayout) findViewById(R.id.sal0);
	    // Recognizer for menu search. It closes the price panel, clears isModify and resets the
	    // text colours to black. Unlike sal2, it does not call showModifyPrice.
	    sal0.setRecognize(new SelfAbsoluteLayout.Recognize() {
			
			@Override
			public void recognize(char[] chars) {
				ll_modify_price.setVisibility(View.GONE);
				v_white.setVisibility(View.GONE);
				input_search_keyword.setTextColor(Color.BLACK);
				isModify = false;
				tv_new_price.setTextColor(Color.BLACK);
				hwClose.setVisibility(View.VISIBLE);
				hw_input.setVisibility(View.VISIBLE);
				ll_pay.setVisibility(View.GONE);
				input_search_keyword.setVisibility(View.VISIBLE);
				hw_gridview.setVisibility(View.VISIBLE);
				ll_btns.setVisibility(View.GONE);
				ll_nums.setVisibility(View.VISIBLE);
				// Same rule as in sal2: chars must not be empty, because list.get(0) is read.
				list.clear();
				for (char c : chars) {
					Character newc = c;
					list.add(newc.toString().trim());
				}
				 String s = ChineseHelper.convertToTraditionalChinese(list.get(0));
			      String engValue = SearchWordDao.findWord(WaiterOrderActivity.this, list.get(0));
			      if(engValue != null){
			        s = engValue ;
			      }
			      hwAdapter.notifyDataSetChanged();
			      input_search_keyword.setText(input_search_keyword.getText() + s);
			      input_search_keyword.setSelection(input_search_keyword.getText().length());
			}
		});
	    sal0.setTextColor(Color.RED);
	    // The call-waiter button stays visible when ydc is true, even with the search help hidden.
	    if (DiSettings.hide_search_help) {//隐藏右边的菜单搜索帮助信息
	    	findViewById(R.id.topLayout).setVisibility(View.GONE);
			if (!ydc) {
				findViewById(R.id.guest_self_help_call_waiter2).setVisibility(View.GONE);
			}
			findViewById(R.id.waiter_line).setVisibility(View.GONE);
		}
	    
	    btn_edit_cr_msg = findViewById(R.id.btn_edit_cr_msg);
	    btn_edit_cr_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCrDialog();
			}
		});
	    
	    DisplayMetrics dm =getResources().getDisplayMetrics();
	    float x = dm.widthPixels * dm.density;
	    float y = dm.heightPixels * dm.density;
	    // Screen diagonal in inches. Example: 1280x800 px, density 1.0, xdpi = ydpi = 160 gives
	    // x/xdpi = 8 and y/ydpi = 5, so sqrt(64 + 25) ≈ 9.43. Because of the density factor, a
	    // density of 2.0 doubles the result.
	    double screenInches = Math.sqrt(Math.pow(x/dm.xdpi, 2)+Math.pow(y/dm.ydpi, 2));
	}

}
