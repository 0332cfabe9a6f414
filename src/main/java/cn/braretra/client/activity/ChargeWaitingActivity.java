/*
 * Shows a five-second countdown and then finishes with result code 75. Two handler loops run once
 * per second: the countdown loop lowers and displays the count and calls exit at zero, and the
 * polling loop starts DiscoverCreditCardLogTask while the count is positive, whose onPostExecute
 * reposts the poll. onDestroy removes both callbacks and zeroes the count so no pending poll
 * schedules another.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

/**
 * 
 * 等待结账，倒计时结束后返回
 * 
 */
public class ChargeWaitingActivity extends BaseFragmentActivity {

	TextView waiting_countdown;

	/**
	 * Starting at 5, ticks at one to five seconds show "4 S" down to "0 S"; the tick at six
	 * seconds finds 0 and exits.
	 */
	int countdown = 5;// 单位s

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_waiting);

		init();
		mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 1000);
		AutoCountdownhandler.postDelayed(AutoCountdownRunnable, 1000);
	}

	public void init() {
		waiting_countdown = (TextView) findViewById(R.id.waiting_countdown);
	}

	public void exit() {
		Intent intent = new Intent();
	
		// Result code 75 is returned with an empty intent.
		setResult(75, intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAutoUpdatehandler != null && mAutoUpdateRunnable != null) {
			mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
		}
		if (AutoCountdownhandler != null && AutoCountdownRunnable != null) {
			AutoCountdownhandler.removeCallbacks(AutoCountdownRunnable);
		}
		// With the count at zero, a poll already in flight will not start another task.
		countdown = 0;
	}

	/**
	 * 每秒重复执行的轮询任务
	 */
	private Handler mAutoUpdatehandler = new Handler();
	private Runnable mAutoUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			if (countdown > 0) {
				off();
			}
		}

		void off() {
			new DiscoverCreditCardLogTask().execute("");
		}
	};

	private class DiscoverCreditCardLogTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// The task returns true without other work; its only effect is the reschedule in
			// onPostExecute.
			boolean isCardSwift = true;

			return isCardSwift;
		}

		@Override
		protected void onPostExecute(Boolean ifCardSwift) {
			mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 1000);
		}

	}

	/**
	 * 倒计时
	 */
	private Handler AutoCountdownhandler = new Handler();
	private Runnable AutoCountdownRunnable = new Runnable() {
		@Override
		public void run() {
			if (countdown > 0) {
				countdown--;
				waiting_countdown.setText(countdown + " S");
				AutoCountdownhandler.postDelayed(AutoCountdownRunnable, 1000);
			} else {
				exit();
			}
		}
	};

}
