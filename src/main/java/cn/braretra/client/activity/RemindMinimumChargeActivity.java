/*
 * Shows a modal notice that card payment needs a minimum charge, using DiSettings.minimum_charge.
 * The text is English or Chinese depending on the "yuy" intent extra. A tap on OK or on either
 * background layout cancels the countdown and finishes with result 233. If nothing is tapped for
 * about twenty seconds, the timer finishes with 445. The countTimer field is shared by the click
 * handlers, the timer itself and onDestroy, and it is created and started at the end of onCreate.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class RemindMinimumChargeActivity extends BaseFragmentActivity {

	private Button ok, close;
	private TextView remind, time;
	private CountTimer countTimer;
	private LinearLayout ll_bg, ll_ml;
	private Boolean useEnglish = true;

	@Override
	public void setScreenConfig() {
		// The first matching flag wins. Card-reader payment in portrait uses the configured
		// orientation, and card-reader payment otherwise forces landscape. After that come
		// vertical self-help, then sensor landscape for reverse_landscape, and plain landscape as
		// the default.
		if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait)
			setRequestedOrientation(DiSettings.request_orientation);
		else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 竖屏显示时的屏幕调整
		else if (DiSettings.guest_self_help_vertical)
			setRequestedOrientation(DiSettings.request_orientation);
		else if (DiSettings.reverse_landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested after super.onCreate but still before setContentView,
		// which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remind_guest_dialog);

		// * 设置应用ID
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

		// 初始化语音
		AudioUtils.getInstance().init(this, 6);

		// A missing "yuy" extra defaults to true, so the notice falls back to English.
		useEnglish = getIntent().getBooleanExtra("yuy", true);

		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		ll_ml = (LinearLayout) findViewById(R.id.ll_ml);
		remind = (TextView) findViewById(R.id.remind);
		// This resource text is replaced right away by one of the two language branches below.
		remind.setText(getResources().getString(R.string.remind_time_tip));
		ok = (Button) findViewById(R.id.b);
		close = (Button) findViewById(R.id.close);
		close.setVisibility(View.GONE);
		if (useEnglish) {
			// Example: a minimum_charge of 10 gives " Sorry! $10 minimum purchase required for
			// credit card payment".
			remind.setText(" Sorry! $" + DiSettings.minimum_charge
					+ " minimum purchase required for credit card payment");
			ok.setText("OK");
		} else {
			// 显示消息
			remind.setText("抱歉！信用卡支付需要$" + DiSettings.minimum_charge + "以上消费");
			ok.setText("OK");
		}
		ok.setTextColor(Color.WHITE);

		time = (TextView) findViewById(androidx.media.R.id.time);

		// 设置按钮点击回调
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// The timer is cancelled before finish so that its onFinish cannot run later and
				// replace 233 with the timeout code 445.
				countTimer.cancel();
				setResult(233);
				finish();
			}

		});
		ll_ml.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(233);
				finish();
			}

		});
		ll_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(233);
				finish();
			}

		});
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The close button is hidden above, but if it is shown it returns 334 without
				// cancelling the timer. onDestroy cancels the timer in that case.
				setResult(334);
				finish();
			}

		});

		// The extra 500 ms makes the first tick show 20s, since 20500/1000 is 20, and not 19.
		countTimer = new CountTimer(20500L, 1000L);
		countTimer.start();
	}

	public void hidekeyboard(View v) {// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View v) {// 调起软键盘
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	class CountTimer extends CountDownTimer {
		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 19480 ms left shows as "(19s)".
			time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
		}

		@Override
		public void onFinish() {
			time.setText("(0s)");
			countTimer.cancel();
			// Result 445 tells the caller the notice closed by timeout and not by a tap.
			setResult(445);
			finish();
		}

	}

	/**
	 * 禁掉底部虚拟菜单栏
	 */
	@SuppressLint("NewApi")
	@Override
	protected void hideBottomUIMenu() {
		try {
			// Hides the navigation and status bars in sticky immersive mode. Any exception is
			// ignored so the notice still shows.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied each time the activity returns to the foreground, since the bars can come back
		// while it is away.
		hideBottomUIMenu();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where the activity is destroyed before onCreate reaches
		// the timer's creation.
		if (countTimer != null) {
			countTimer.cancel();
		}
		super.onDestroy();
	}
}
