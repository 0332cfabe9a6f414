/*
 * Shows an inactivity reminder dialog with a countdown of about 20 seconds, and can place the v_jt
 * view near a given screen position and play a reminder sound. Tapping OK, the inner panel or the
 * background cancels the countdown and finishes with result 233. Letting the countdown run out
 * finishes with 445, so the caller can tell a response from a timeout. The text comes from the
 * "remindMsg" extra when it is non-empty, otherwise from English or Chinese wording picked by
 * "yuy". onPause stops the sound and the flash timer, and onDestroy cancels the countdown and
 * releases the player.
 */
package cn.braretra.client.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RemindTimeDiaActivity extends BaseFragmentActivity {

	private Boolean yuy = true;
	private String remindMsg = "";
	private int loc_x = 0, loc_y = 0;

	private Button ok;
	private Button close;
	private LinearLayout ll_ml;
	private LinearLayout ll_bg;
	private TextView remind;
	private TextView time;

	/**
	 * Assigned at the end of onCreate, before any click can arrive, so the click handlers can
	 * cancel it without a null check.
	 */
	private CountTimer countTimer;

	private Timer flashTimer;
	View v_jt;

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

	/**
	 * Only created, on a background thread, in the Chinese branch when chinese_and_other is set.
	 * It is stopped in onPause and released in onDestroy.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (flashTimer != null) {
			flashTimer.cancel();
			flashTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remind_guest_dialog);

		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

		AudioUtils.getInstance().init(RemindTimeDiaActivity.this, 6);

		try {
			// Reading the extra is guarded, and any failure falls back to true, which selects the
			// English wording.
			this.yuy = getIntent().getBooleanExtra("yuy", true);

		} catch (Exception exp) {
			this.yuy = true;
		}
		if (getIntent().hasExtra("remindMsg")) {
			this.remindMsg = getIntent().getStringExtra("remindMsg");
		}

		if (getIntent().hasExtra("loc_x")) {
			this.loc_x = getIntent().getIntExtra("loc_x", 0);

		}
		if (getIntent().hasExtra("loc_y")) {
			this.loc_y = getIntent().getIntExtra("loc_y", 0);

		}

		v_jt = this.findViewById(R.id.v_jt);
		// v_jt is shown only when both coordinates are non-zero, so a position of 0 on either axis
		// keeps it hidden.
		if ((loc_x != 0) && (loc_y != 0)) {
			v_jt.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_jt
					.getLayoutParams();

			// The left margin is loc_x minus DensityUtil.dip2px for 50, and the top margin is
			// loc_y plus 10. For example, loc_y 400 gives a top margin of 410.
			layoutParams.leftMargin = loc_x
					- DensityUtil.dip2px(getApplicationContext(), 50);
			layoutParams.topMargin = loc_y + 10;
			v_jt.setLayoutParams(layoutParams);
			flashTimer = new Timer();
			flashTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
						}
					});

				}
			}, 0, 2000);

		}

		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		ll_ml = (LinearLayout) this.findViewById(R.id.ll_ml);
		remind = (TextView) this.findViewById(R.id.remind);
		remind.setText(getResources().getString(R.string.remind_time_tip));

		ok = (Button) this.findViewById(R.id.slotB);

		close = (Button) this.findViewById(R.id.close);
		close.setVisibility(View.GONE);

		// A non-empty remindMsg replaces the default text, and in that case no sound is played.
		if (!remindMsg.equals("")) {
			remind.setText(remindMsg);
			ok.setText("OK");
		} else {

			if (yuy) {
				remind.setText("Are you here? Please touch to continue.");
				ok.setText("OK");
				if (DiSettings.timeout_playsound) {
					// The sound is played off the UI thread, and any failure is ignored, so the
					// dialog still appears and counts down without sound.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {

								DiApplication
										.getInstance(getApplicationContext())
										.playSoundByIndex(
												cn.braretra.client.waitab10anvs.R.raw.order_not_complete_en);
							} catch (Exception exc) {

							}
						}
					}).start();
				}
			} else {
				remind.setText("是否還要繼續點菜？請點擊購物車完成。");
				ok.setText("OK");
				if (DiSettings.timeout_playsound) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								if (DiSettings.chinese_and_other) {
									mPlayer = MediaPlayer.create(
											RemindTimeDiaActivity.this,
											R.raw.remind_order_viet);
									mPlayer.start();
								} else {
									DiApplication.getInstance(
											getApplicationContext())
											.playSoundByIndex(
													cn.braretra.client.waitab10anvs.R.raw.remind_order_ch);
								}
							} catch (Exception exc) {

							}
						}
					}).start();
				}
			}
		}
		ok.setTextColor(Color.WHITE);

		time = (TextView) this
				.findViewById(androidx.media.R.id.time);

		ok.setOnClickListener(new OnClickListener() {
			/**
			 * "确认" 按钮
			 */
			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();
				setResult(233);
				finish();
			}
		});

		ll_ml.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();

				setResult(233);
				finish();
			}
		});

		ll_bg.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				countTimer.cancel();

				setResult(233);
				finish();

			}
		});

		close.setOnClickListener(new OnClickListener() {
			/**
			 * "取消" 按钮
			 */
			public void onClick(View v) {

				// 334 marks a cancel, distinct from 233 for a guest response and 445 for a
				// timeout.
				setResult(334);
				finish();
			}

		});

		// 20500 ms with 1000 ms ticks: the tick at start shows "(20s)" and the next, about 19500
		// ms later, shows "(19s)". After that the label counts down by one each second.
		countTimer = new CountTimer(20500, 1000);
		countTimer.start();
	};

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
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideBottomUIMenu();
	}

	class CountTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// On timeout the label shows zero and the activity finishes with 445, so the caller
			// knows the guest did not respond.
			time.setText("(0s)");
			countTimer.cancel();

			setResult(445);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds come from integer division, so 12800 ms remaining shows "(12s)".
			time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onFinish from later calling setResult and finish on an activity
		// that is already gone.
		if (countTimer != null) {
			countTimer.cancel();
		}
		// Releasing frees the player's resources, and clearing the field stops any later use of
		// the released instance.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}
}
