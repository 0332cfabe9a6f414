package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener  {

	private Order					mOrderToModify;
	private View					previousSelectedCatx;

	private RelativeLayout			ClientStationMain;
	private LinearLayout			ClientStationBottonLayout;
	private View					mMenuSearchBox;
	private ListView				mOrderListView;
	private AbsListView				mMenuBox;
	private View					mTablePayinfoBox;
	private View					mTablePayinfoSecondaryBox;
	private PopupWindow				mSearchPopWindow;
	private ViewFlipper				mCatxFlipper;								// 菜谱的Flipper
	private MenuxCatxOpenHelper		mDb;
	private final Handler			searchmenu_handler	= new Handler();
	/**
	 * Refers to whichever search input was shown last, either the search box or the on-screen
	 * keyboard.
	 */
	public static EditText			menuNumEdit;							// 菜品搜索输入框
	public static String			tabControl			= "";				// 桌台模式下 BOX
	/**
	 * Holds the search text so it can be copied into a newly shown input.
	 */
	public static String			menuNum				= "";				// 菜品搜索内容
	
	/**
	 * Adds a sauce typed by the user to the order being modified. The same text fills both the
	 * English and the Chinese fields.
	 */
	private void doTypeinSauce(String sauce) {
		Order order = mOrderToModify;
		Sauce offlineNewSauce = new Sauce();
		offlineNewSauce.setSauceen(sauce);
		offlineNewSauce.setSaucech(sauce);
		List<Sauce> sauces = order.getSauces();
		sauces.add(offlineNewSauce);

		// Offline, only the displayed list is refreshed. Online, ModifySauceTask also runs.
		if (isOfflineMode()) {
			updateOrderList(order);
		} else {
			updateOrderList(order);
			new ModifySauceTask().execute(order);
		}
	}
	
	private void searchMenux() {
		View popupView = mSearchPopWindow.getContentView();
		EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.input_search_keyword);
		String keyword = inputSearchKeywordView.getText().toString().trim();

		Log.i("Station", "search for:" + keyword);
		// The popup closes before the empty check, so an empty keyword still closes it and returns
		// without searching.
		mSearchPopWindow.dismiss();

		if (StringUtils.isEmpty(keyword)) {
			return;
		}

		List<Menux> menuxList = searchMenuxForKeyword(keyword, tabControl);
		if (menuxList.size() > 0) {
			// The highlighted category button is reset because the menu box now shows search
			// results, not a category. Nothing changes when the search finds nothing.
			previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
			updateMenuBox(menuxList);
		}
	}

	/**
	 * Appends the results of several lookups in a fixed order: jianpin, name, pinyin, then pinyin
	 * fuzzy. Earlier lookups therefore come first in the list. Only the one-character jianpin
	 * branch removes duplicates.
	 */
	private List<Menux> searchMenuxForKeyword(String keyword, String controltab) {
		List<Menux> list = new ArrayList<Menux>();
		List<Menux> list2;
		int tt;

		list2 = new ArrayList<Menux>();

		// 简拼
		list = mDb.findByJianpin(keyword, controltab);
		// Keywords longer than two characters use one fuzzy query. One character also tries
		// keyword + "0". Two characters are passed to the query as separate characters.
		if (keyword.length() > 2) {
			list2 = mDb.findOnlyLikeJianpin(keyword, keyword, controltab);
			list.addAll(list2);
		} else {
			if (keyword.length() == 1) {
				list2 = mDb.findByJianpin(keyword + "0", controltab);
				list.addAll(list2);
				// 简拼模糊
				list2 = mDb.findLikeJianpin(keyword, controltab);

				// flag has one slot per fuzzy result and is filled before any removal. A slot is
				// marked 1 when that menuguid already came from the exact lookups, so those
				// results are not added twice.
				int[] flag = new int[list2.size()];
				// 数据去重
				for (int i = 0; i < list2.size(); i++) {
					for (Menux menux2 : list) {
						if (menux2.getMenuguid().equals(list2.get(i).getMenuguid())) {
							flag[i] = 1;
						}
					}
				}

				// Each removal shifts later items down one place, so the original index n now sits
				// at n - tt. Example: flag [0,1,1,0] removes index 1, then index 2 - 1 = 1,
				// leaving the original items 0 and 3.
				tt = 0;
				for (int n = 0; n < flag.length; n++) {
					if (flag[n] == 1) {
						list2.remove(n - tt);
						tt++;
					}
				}

				list.addAll(list2);
			}
			if (keyword.length() == 2) {
				// 简拼模糊
				String key = "";
				key = keyword.charAt(0) + "0" + keyword.charAt(1);
				list2 = mDb.findOnlyLikeJianpin2("" + keyword.charAt(0), "" + keyword.charAt(1), controltab);
				list.addAll(list2);
			}
		}

		StringUtils.isName(keyword);

		/**
		 * 菜名模糊查询
		 */
		list2 = searchForName(keyword);
		list.addAll(list2);

		// 全拼
		list2 = mDb.findByPinyin(keyword, controltab);
		list.addAll(list2);
		// 全拼模糊
		list2 = mDb.findLikePinyin(keyword, controltab);
		list.addAll(list2);

		mDb.close();

		return list;
	}

	private List<Menux> searchForName(String keyword) {
		List<Menux> list = mDb.findLikeBoxeng(keyword, tabControl);
		// The findLikeBoxchn lookup runs only when findLikeBoxeng returns nothing.
		if (list.size() < 1) {
			list.addAll(mDb.findLikeBoxchn(keyword, tabControl));
		}
		mDb.close();
		return list;
	}

	/**
	 * Toggles on the search box's visibility. Showing it hides both pay-info boxes and shrinks the
	 * order list. Hiding it brings back the primary box and a full-height list.
	 */
	private void showSearchMenu() {
		if (mMenuSearchBox.getVisibility() == View.GONE) {
			mTablePayinfoBox.setVisibility(View.GONE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
			mMenuSearchBox.setVisibility(View.VISIBLE);
			menuNumEdit = (EditText) findViewById(R.id.table_search_menu_edit);// 输入框
			menuNumEdit.setText(menuNum);
			// An UNSPECIFIED spec of size 0 lets each view report its natural height before
			// layout, so getMeasuredHeight can be read straight away.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mMenuSearchBox.measure(w, h);
			LinearLayout lly = (LinearLayout) findViewById(R.id.order_list_top_height);
			lly.measure(w, h);

			ClientStationMain.measure(w, h);
			// 将mOrderListView的高度修改，充满空白区域
			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			// The list fills what the search box and the top strip leave free. Example: 1280 -
			// (200 + 80) = 1000.
			mOrderListView_param.height = getScreenInfo().pxH - (mMenuSearchBox.getMeasuredHeight() + lly.getMeasuredHeight());
			mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
		} else {
			mTablePayinfoBox.setVisibility(View.VISIBLE);
			mTablePayinfoSecondaryBox.setVisibility(View.GONE);
			mMenuSearchBox.setVisibility(View.GONE);

			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			// MATCH_PARENT undoes the fixed height set when the box was shown.
			mOrderListView_param.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
		}
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.table_search_menu_box, null);

		menuNumEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change cancels the pending search and posts it again, so the search runs
				// only 1000 ms after the last keystroke.
				if (searchmenu_handler != null) {
					searchmenu_handler.removeCallbacks(searchmenu_runnable);
					searchmenu_handler.postDelayed(searchmenu_runnable, 1000);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void showSearch26Key() {

		FrameLayout menu_panel_frame = (FrameLayout) findViewById(R.id.menu_panel_frame);

		// The child count works as a toggle. With no keyboard present it is inflated and added.
		// Otherwise the heights are restored and the keyboard is removed.
		if (ClientStationBottonLayout.getChildCount() == 0) {// 开始添加菜谱搜索键盘
			View showSearch26Key = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_keyboard_layout, null);

			showSearch26Key.findViewById(R.id.search_keyboard_layout_q).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_w).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_e).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_r).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_t).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_y).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_u).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_i).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_o).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_p).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_a).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_s).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_d).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_f).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_g).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_h).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_j).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_k).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_l).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_z).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_x).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_c).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_v).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_b).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_n).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_m).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_123).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_back1).setOnClickListener(this);

			showSearch26Key.findViewById(R.id.search_keyboard_layout_1).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_2).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_3).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_4).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_5).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_6).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_7).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_8).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_9).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_0).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_clean).setOnClickListener(this);
			showSearch26Key.findViewById(R.id.search_keyboard_layout_close).setOnClickListener(this);
			// The static field now points at the keyboard's own input. menuNum carries the typed
			// text over to it.
			menuNumEdit = (EditText) showSearch26Key.findViewById(R.id.search_keyboard_layout_edit);
			// 把主界面的菜名搜索控件 赋值给键盘
			menuNumEdit.setText(menuNum);

			menuNumEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (searchmenu_handler != null) {
						searchmenu_handler.removeCallbacks(searchmenu_runnable);
						searchmenu_handler.postDelayed(searchmenu_runnable, 1000);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			ViewGroup.LayoutParams MarginLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ClientStationBottonLayout.addView(showSearch26Key, MarginLayoutParams);
			
			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			showSearch26Key.measure(w, h);
			LinearLayout lly=(LinearLayout)findViewById(R.id.order_list_top_height);
			lly.measure(w, h);
			// 将mOrderListView的高度修改，充满空白区域
			ViewGroup.LayoutParams mOrderListView_param=mOrderListView.getLayoutParams();
			// Here the space comes from the bottom of the main layout, not the screen. Example:
			// bottom 1200, keyboard 400, top strip 80 gives a list height of 720.
			mOrderListView_param.height=ClientStationMain.getBottom()-(showSearch26Key.getMeasuredHeight()+lly.getMeasuredHeight());
			mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
			
			// 将CatxFlipper的高度修改为键盘的高度
			ViewGroup.LayoutParams CatxFlipper_param = mCatxFlipper.getLayoutParams();
			// The flipper takes the keyboard's height so the keyboard and the menu area line up.
			CatxFlipper_param.height = showSearch26Key.getMeasuredHeight();
			mCatxFlipper.getTop();
			mCatxFlipper.setLayoutParams(CatxFlipper_param);
			mCatxFlipper.invalidate();
			
			mMenuBox.invalidate();
		} else {
			// 恢复listview的大小
			ViewGroup.LayoutParams mOrderListView_param = mOrderListView.getLayoutParams();
			mOrderListView_param.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(mOrderListView_param);
			mOrderListView.invalidate();
			
			// 恢复CatxFlipper的高度
			ViewGroup.LayoutParams CatxFlipper_param = mCatxFlipper.getLayoutParams();
			CatxFlipper_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mCatxFlipper.setLayoutParams(CatxFlipper_param);
			mCatxFlipper.invalidate();
			mMenuBox.invalidate();
			
			// 将底部删除
			ClientStationBottonLayout.removeAllViews();

		}
	}

	/**
	 * Toggles the popup. If it is showing it is dismissed. Otherwise a new popup is built and
	 * shown at the top left.
	 */
	private void showSearchPopwindow(View parent) {
		if (mSearchPopWindow != null && mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
		} else {
			View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_menux_popwindow, null);
			popupView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

			// 设置点返回键可以取消该popWin
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			// The popup is as wide as the order list. The width is read when the popup opens.
			mSearchPopWindow.setWidth(mOrderListView.getWidth());

			EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.input_search_keyword);
			inputSearchKeywordView.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Nothing cancels these posts, so every keystroke schedules its own check 1000
					// ms later. Each check searches only when the keyword has at least 3
					// characters.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							View popupView = mSearchPopWindow.getContentView();
							EditText inputSearchKeywordView = (EditText) popupView.findViewById(R.id.table_search_menu_edit);
							String keyword = inputSearchKeywordView.getText().toString().trim();

							Log.i("Station", "search for:" + keyword);

							if (keyword.length() >= 3) {
								List<Menux> menuxList = searchMenuxForKeyword(keyword, tabControl);
								if (menuxList.size() > 0) {
									updateMenuBox(menuxList);
									// 输入三个字符，再次查询结果还是只有1-2行，则收起输入框
									if (menuxList.size() >= 1 && menuxList.size() <= 2) {
										mSearchPopWindow.dismiss();
									}
								}
							}
						}

					}, 1000);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// 下面的操作后弹出软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Brings up the soft keyboard together with the popup, which needs input focus (the
			// last argument of the constructor).
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			mSearchPopWindow.showAtLocation(mOrderListView, Gravity.TOP|Gravity.LEFT, 0, 0);
		}
	}

}
