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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import cn.braretra.client.waitab10anvs.R;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
		ProgressDialogFragment.OnSetListener,PopupDialogFragment.OnPopupDialogListener {

	/**
	 * Static fields are shared across instances and outlive a recreated activity in the same
	 * process.
	 */
	private static String tabControl = ""; // tab list to search for input key.
	private static String menuNum = "";
	private static List<String> list = null;

	private RelativeLayout ClientStationMain;
	private LinearLayout ClientStationBottonLayout;
	private AbsListView mMenuBox;
	private ListView mOrderListView;
	private ViewFlipper mCatxFlipper;
	private View mMenuSearchBox;
	private EditText menuNumEdit;
	private final Handler searchmenu_handler = new Handler();


	
	private void showSearch26Key() {
		if (mMenuSearchBox.getVisibility() == View.VISIBLE) {
			mMenuSearchBox.setVisibility(View.GONE);
		} else {
			mMenuSearchBox.setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unused")
		FrameLayout container = (FrameLayout) findViewById(R.id.menu_panel_frame);

		// The child count is the real toggle state: empty means the keyboard is hidden, so the
		// first call builds and attaches it and the next call tears it down. The visibility flip
		// above is separate and only stays in step if both start out hidden.
		if (ClientStationBottonLayout.getChildCount() == 0) {
			LayoutInflater flater = LayoutInflater.from(this.getApplicationContext());
			View keyView = flater.inflate(R.layout.search_keyboard_layout, null);
			keyView.findViewById(R.id.search_keyboard_layout_q).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_w).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_e).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_r).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_t).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_y).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_u).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_i).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_o).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_p).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_a).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_s).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_d).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_f).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_g).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_h).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_j).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_k).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_l).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_z).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_x).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_c).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_v).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_b).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_n).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_m).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_123).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_back1).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_1).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_2).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_3).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_4).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_5).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_6).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_7).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_8).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_9).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_0).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_clean).setOnClickListener(this);
			keyView.findViewById(R.id.search_keyboard_layout_close).setOnClickListener(this);

			menuNumEdit = (EditText) keyView.findViewById(R.id.search_keyboard_layout_edit);
			// menuNum is static, so the typed text comes back when the keyboard is rebuilt, and it
			// is shared by every instance.
			menuNumEdit.setText(menuNum);
			menuNumEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Remove earlier check query if user is still typing i.e
					// waiting for 500 ms
					if (searchmenu_handler != null) {
						// This is a debounce: each keystroke cancels the pending search and
						// requeues it, so the search runs once, 500 ms after the last change.
						searchmenu_handler.removeCallbacks(searchmenu_runnable);

						// Queue a new search
						searchmenu_handler.postDelayed(searchmenu_runnable, 500);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			LayoutParams frame15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			ClientStationBottonLayout.addView(keyView, frame15);
			// The keyboard was only just added and has not been through a layout pass. Measuring
			// with UNSPECIFIED gives its natural height now.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			keyView.measure(w, h);
			int height = keyView.getMeasuredHeight();
			LinearLayout orderTop = (LinearLayout) findViewById(R.id.order_list_top_height);
			orderTop.measure(w, h);
			int topheight = orderTop.getMeasuredHeight();
			LayoutParams params = mOrderListView.getLayoutParams();
			// This leaves the list the space between the top bar and the keyboard, e.g. bottom
			// 1080 - (keyboard 300 + top 80) = list height 700. getBottom() is 0 until the main
			// layout has been laid out.
			params.height = ClientStationMain.getBottom() - (height + topheight);
			@SuppressWarnings("unused")
			int top = mMenuSearchBox.getTop();
			mOrderListView.setLayoutParams(params);
			mOrderListView.invalidate();

			@SuppressWarnings("unused")
			LayoutParams catxParams = mCatxFlipper.getLayoutParams();
			mMenuBox.invalidate();

		} else {
			// Restores the full-height list and wrapped flipper before removing the keyboard.
			// Removing it empties the layout, so the next call rebuilds it.
			LayoutParams params = mOrderListView.getLayoutParams();
			params.height = LayoutParams.MATCH_PARENT;
			mOrderListView.setLayoutParams(params);
			mOrderListView.invalidate();

			LayoutParams catxParams = mCatxFlipper.getLayoutParams();
			catxParams.height = LayoutParams.WRAP_CONTENT;
			mCatxFlipper.setLayoutParams(catxParams);
			mCatxFlipper.invalidate();

			mMenuBox.invalidate();
			ClientStationBottonLayout.removeAllViews();
		}

	}

	private PopupWindow mSearchPopWindow;

	private void showSearchPopwindow(View anchor) {
		// A second call while showing just dismisses. Otherwise a fresh popup and listeners are
		// built each time.
		if (mSearchPopWindow != null && mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
			return;
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
			View contentView = inflater.inflate(R.layout.search_menux_popwindow, null);
			contentView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// Without a background, touches outside and the back key do not dismiss the popup on
			// older platform versions.
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			// Takes the order list's current width, which is 0 if it has not been laid out yet.
			mSearchPopWindow.setWidth(mOrderListView.getWidth());

			EditText e = (EditText) contentView.findViewById(R.id.input_search_keyword);
			e.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Each keystroke gets its own handler and nothing is cancelled, so typing
					// "abcd" queues four runs, each 500 ms after its keystroke.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {

						@Override
						public void run() {
							EditText searchbox = (EditText) mSearchPopWindow.getContentView()
									.findViewById(R.id.table_search_menu_edit);
							String key = searchbox.getText().toString().trim();
							// Searches only from 3 trimmed characters on. No match leaves the menu
							// box unchanged, and 1 or 2 matches also close the popup.
							if (key.length() >= 3) {
								List records = searchMenuxForKeyword(key, tabControl);
								if (records.size() > 0) {
									updateMenuBox(records);
									if (records.size() >= 1 && records.size() <= 2) {
										mSearchPopWindow.dismiss();
									}
								}
							}
						}
					}, 500);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// This toggles, so it shows the soft keyboard only if it is currently hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// With LEFT|TOP and 0,0 the popup sits at the window's top-left. The anchor view only
			// supplies the window.
			mSearchPopWindow.showAtLocation(mOrderListView, Gravity.LEFT | Gravity.TOP, 0, 0);
		}
	}


}
