/*
 * Shows a notice that ordering is closed outside opening hours. The message is bilingual, or
 * English only when the main-language display is off and the app language is "en". A tap on OK or
 * on either background layout cancels the countdown and finishes with result 10301. The ten-second
 * timeout returns the same code, so the caller handles a tap and a timeout alike. The second
 * button returns 1023, but its container is hidden here. If a media player is set, it is stopped
 * whenever the activity pauses.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

public class RemindOpenTimeActivity extends BaseFragmentActivity {

	private Button ok, btn2;
	private LinearLayout ll_btn2;
	private TextView remind, time;
	private CountTimer countTimer;
	private LinearLayout ll_bg, ll_ml;
	MediaPlayer mPlayer;
	private Boolean useEnglish = true;

	@Override
	public void setScreenConfig() {
		// 竖屏显示时的屏幕调整
		if (DiSettings.guest_self_help_vertical)
			setRequestedOrientation(DiSettings.request_orientation);
		else if (DiSettings.reverse_landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	/**
	 * Playback stops when the activity leaves the foreground, and only if a player exists.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remind_order_dialog);

		// * 设置应用ID
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		// 初始化语音
		AudioUtils.getInstance().init(this, 6);
		useEnglish = getIntent().getBooleanExtra("yuy", true);

		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		remind = (TextView) findViewById(R.id.remind);
		remind.setText(getResources().getString(R.string.remind_time_tip));
		ll_ml = (LinearLayout) findViewById(R.id.ll_ml);
		ll_btn2 = (LinearLayout) findViewById(R.id.ll_btn2);
		// The container of the second button is hidden, so only OK is visible in this notice.
		ll_btn2.setVisibility(View.GONE);
		ok = (Button) findViewById(R.id.b);
		btn2 = (Button) findViewById(R.id.btn2);

		// CENTER_HORIZONTAL and CENTER_VERTICAL occupy different bits, so adding them gives the
		// same value as OR-ing them, which is full centering.
		remind.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
		// 显示消息
		remind.setText("Sorry currently not open" + "\n" + "抱歉，非营业时间，暂时不能点菜。");
		// The English-only text applies only when both conditions hold; in every other case the
		// bilingual text set above stays.
		if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
			remind.setText("Sorry currently not open");
		}
		ok.setText("OK");

		time = (TextView) findViewById(androidx.media.R.id.time);

		// 设置按钮点击回调
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				// The timer is cancelled first so that onFinish cannot finish the activity a
				// second time.
				countTimer.cancel();
				setResult(10301);
				finish();
			}

		});
		ll_ml.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(10301);
				finish();
			}

		});
		ll_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(10301);
				finish();
			}

		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				// Returns 1023, which differs from the 10301 used by every other path.
				setResult(1023);
				finish();
			}

		});
		// The extra 500 ms makes the first tick show 10s, since 10500/1000 is 10.
		countTimer = new CountTimer(10500L, 1000L);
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
			time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
		}

		@Override
		public void onFinish() {
			time.setText("(0s)");
			countTimer.cancel();
			// A timeout returns the same 10301 as a tap.
			setResult(10301);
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
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideBottomUIMenu();
	}

	@Override
	protected void onDestroy() {
		if (countTimer != null) {
			countTimer.cancel();
		}
		super.onDestroy();
	}
}
