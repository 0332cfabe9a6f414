/*
 * Shows a two-button dialog screen and reports the choice to the caller through result codes only:
 * 601 for the confirm button and 602 for the second button. The screen orientation comes from
 * DiSettings flags. The "yuy" extra is read into a field. Taps on the background layouts are
 * absorbed by empty listeners.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class DupTransactionDiaActivity extends BaseFragmentActivity {
	private Button  ok, btn2;
	private LinearLayout ll_bg, ll_ml;
	private LinearLayout ll_btn2;
	private TextView remind;
	private Boolean yuy = true;

	@Override
	public void setScreenConfig() {
		// A portrait setup uses the configured orientation. Otherwise the screen is landscape, and
		// it follows the sensor when reverse_landscape is set, so either landscape direction
		// works.
		if (DiSettings.guest_self_help_vertical) {// 是否需要竖屏
			// 是否选择竖屏
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.reverse_landscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		setContentView(R.layout.dup_transaction_dialog);

		Intent intent = getIntent();
		// Defaults to true when the caller does not pass the extra.
		yuy = intent.getBooleanExtra("yuy", true);

		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		remind = (TextView) findViewById(R.id.remind);
		ll_ml = (LinearLayout) findViewById(R.id.ll_ml);
		ll_btn2 = (LinearLayout) findViewById(R.id.ll_btn2);
		// Forces the second-button row visible whatever the layout's default is.
		ll_btn2.setVisibility(View.VISIBLE);

		ok = (Button) findViewById(R.id.slotB/* 确定 */);
		btn2 = (Button) findViewById(R.id.btn2/* 返回 */);

		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// Code 601 lets the caller's onActivityResult tell confirm apart from the second
				// button.
				setResult(601);
				finish();

			}
		});

		// Setting a listener makes the view clickable, so taps on these layouts are consumed here
		// and do nothing.
		ll_ml.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		ll_bg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// Code 602 marks the second button.
				setResult(602);
				finish();

			}
		});

	}

	/**
	 * Flag 0 hides the soft keyboard for the given view's window with no extra conditions.
	 */
	public void hidekeyboard(View view) {
		((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE)))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyBoard(View view) {

		// 此处为得到焦点的view不一定是EditText

		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(view, InputMethodManager.SHOW_FORCED);

	}

	protected void onResume() {
		super.onResume();
	};

}
