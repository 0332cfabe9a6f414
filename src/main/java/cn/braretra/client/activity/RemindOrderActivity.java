/*
 * Asks an idle guest whether to keep ordering. The text is English or Chinese, chosen by the "yuy"
 * extra, and can optionally be followed by a spoken reminder. With chinese_and_other set, a
 * Vietnamese line is added and a Vietnamese audio clip plays in place of the Chinese one.
 * Continue, or a tap on either background layout, returns 10231. "Remove all & exit" returns 1023,
 * and so does the twenty-second timeout, so an unanswered prompt is treated like exiting. The
 * media player field is filled on a worker thread, stopped in onPause and released in onDestroy.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class RemindOrderActivity extends BaseFragmentActivity {

	private Button ok, btn2;
	private LinearLayout ll_btn2;
	private TextView remind, time;
	private CountTimer countTimer;
	private LinearLayout ll_bg, ll_ml;
	/**
	 * Assigned on the worker thread started in onCreate, then stopped and released on the main
	 * thread. It stays null unless the Vietnamese clip was chosen.
	 */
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

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here leaves the player in place, and onDestroy releases it.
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
		// The second button is made visible so the guest can pick the remove-and-exit choice.
		ll_btn2.setVisibility(View.VISIBLE);
		ok = (Button) findViewById(R.id.b);
		btn2 = (Button) findViewById(R.id.btn2);
		// A missing "yuy" extra defaults to true and selects the English texts.
		if (useEnglish) {
			// 显示消息
			remind.setText("Are you here? Please touch to continue.");
			btn2.setText("Remove all & exit");
			// The English reminder sound is played by the application object on the calling
			// thread, with no worker thread.
			if (DiSettings.timeout_playsound)
				DiApplication.getInstance(getApplicationContext()).playRemindSound();
			// 已有的英文音频
			ok.setText("Continue");
		} else {
			// 显示消息
			remind.setText("是否還要繼續點菜？請點擊購物車完成.");
			btn2.setText("全部移除并退出");
			ok.setText("繼續點餐");
			// When set, both the prompt and the continue label gain a Vietnamese line under the
			// Chinese one.
			if (DiSettings.chinese_and_other) {
				remind.setText("是否還要繼續點菜？請點擊購物車完成.\nBạn cần  tiếp tục gọi món ko? Hãy click vào xe mua sắm để hoàn thành.");
				ok.setText("繼續點餐\nTiếp tục đặt hàng");
			}
			if (DiSettings.timeout_playsound) {
				// The audio starts on a separate thread, and any exception is swallowed, so a
				// failed playback leaves the dialog working.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (DiSettings.chinese_and_other) {
								// MediaPlayer.create returns null when creation fails. The start
								// call would then throw, and the catch below absorbs it.
								mPlayer = MediaPlayer.create(RemindOrderActivity.this, R.raw.remind_order_viet);
								mPlayer.start();
							} else {
								// 已有的中文音频
								DiApplication.getInstance(getApplicationContext())
										.playSoundByIndex(R.raw.remind_order_ch);
							}
						} catch (Exception e) {
						}
					}
				}).start();
			}
		}
		time = (TextView) findViewById(androidx.media.R.id.time);

		// 设置按钮点击回调
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(10231);
				finish();
			}

		});
		ll_ml.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(10231);
				finish();
			}

		});
		ll_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(10231);
				finish();
			}

		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(1023);
				finish();
			}

		});
		// The extra 500 ms makes the first tick show 20s, since 20500/1000 is 20.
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
			// The timeout returns 1023, the same code as the remove-and-exit button.
			setResult(1023);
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
		// The player is released and set to null so that no later cleanup touches a released
		// player.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}
}
