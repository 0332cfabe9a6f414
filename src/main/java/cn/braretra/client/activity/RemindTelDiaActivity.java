/*
 * Shows a dialog asking the guest to confirm the phone number passed in the "tel" extra, with
 * English or Chinese wording chosen by the "yuy" extra. OK sets result code 233 before finishing.
 * Cancel finishes without setting a result, so the caller gets the default canceled result and can
 * ask for the number again. Screen orientation follows the DiSettings switches, and the navigation
 * and status bars are hidden again on every resume.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

public class RemindTelDiaActivity extends BaseFragmentActivity {

	private Boolean yuy = true;
	private String s_tel = "";

	private Button ok;
	private Button close;
	private LinearLayout ll_ml;
	private LinearLayout ll_bg;
	private TextView remind;
	private TextView tel;

	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			// 依据此开关设定屏幕方向
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.reverse_landscape) {
				// 随传感器横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				// 默认横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remind_tel_dialog);

		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

		AudioUtils.getInstance().init(RemindTelDiaActivity.this, 6);
		
		// If the "yuy" extra is missing, it falls back to true, which selects the English wording.
		// If "tel" is missing, s_tel becomes null and the number view shows empty.
		this.yuy = getIntent().getBooleanExtra("yuy", true);
		this.s_tel = getIntent().getStringExtra("tel");

		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		ll_ml = (LinearLayout) this.findViewById(R.id.ll_ml);
		remind = (TextView) this.findViewById(R.id.remind);
		ok = (Button) this.findViewById(R.id.slotB);
		close = (Button) this.findViewById(R.id.close);
		if (yuy) {
			remind.setText("OK if your number is correct, or Cancel to re-enter again.");
			ok.setText("OK");
			close.setText("Cancel");
		} else {
			remind.setText("确认使用此号码进行积分？");
			ok.setText("确认");
			close.setText("取消");
		}
		ok.setTextColor(Color.WHITE);

		tel = (TextView) this.findViewById(R.id.tel);
		tel.setText(s_tel);

		ok.setOnClickListener(new OnClickListener() {
			/**
			 * "确认" 按钮
			 */
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// 233 is the code that reports a confirmed number. The Cancel handler below sets
				// no code at all.
				setResult(233);
				finish();
			}
		});

		close.setOnClickListener(new OnClickListener() {
			/**
			 * "取消" 按钮
			 */
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				finish();
			}

		});
	};

	/**
	 * Hides the soft keyboard bound to the window of the given view. Flag 0 asks for no special
	 * hide behaviour.
	 */
	public void hidekeyboard(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 打开软键盘
	 */
	private void showKeyBoard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view,
				InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void hideBottomUIMenu() {
		// 隐藏虚拟按键，并且全屏
		try {
			View v = this.getWindow().getDecorView();
			// Sticky immersive mode lets the user swipe the bars in briefly, after which they hide
			// again. Any exception is ignored, so the dialog still works with the bars visible.
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bars are hidden again here because the system can bring them back when the activity
		// returns to the foreground.
		hideBottomUIMenu();
	}

}
