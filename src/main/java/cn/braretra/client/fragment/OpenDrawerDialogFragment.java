/*
 * Shows an untitled dialog on a transparent background with a running seconds count. onCreateView
 * starts a CountTimer that updates the count each second. Either the Close button or the timer's
 * onFinish cancels the timer, sends an empty bundle to the host and dismisses with
 * dismissAllowingStateLoss. onDestroyView cancels the timer so that no callback reaches a view or
 * host after teardown.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

/**
 * Countdown dialog that cannot be cancelled with back or outside taps. It closes and reports code
 * DIALOG_OPEN_DRAWER either when Close is pressed or when the timer runs out.
 */
public class OpenDrawerDialogFragment extends DialogFragment2 implements View.OnClickListener {

	private TextView remind;
	private TextView time;
	private Button close;
	private CountTimer countTimer;

	/**
	 * params is ignored; no arguments are set.
	 */
	public static OpenDrawerDialogFragment newInstance2(Bundle params) {
		OpenDrawerDialogFragment f = new OpenDrawerDialogFragment();
		return f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			countTimer.cancel();
			Bundle data = new Bundle();
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_OPEN_DRAWER, data);
			dismissAllowingStateLoss();
			break;
		default:
			break;
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.open_drawer_dialog, null);
		initView(view);
		setCancelable(false);
		// With 1000 ms ticks, the first tick at about 10500 ms left shows 10 and the last at about
		// 1500 shows 1. onFinish then writes 0, so the display counts from 10 down to 0.
		countTimer = new CountTimer(10500, 1000);
		countTimer.start();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Without this, onTick or onFinish could write to released views or report to the host
		// after the dialog is gone.
		if (countTimer != null) {
			countTimer.cancel();
		}
		super.onDestroyView();
	}

	private void initView(View view) {
		remind = (TextView) view.findViewById(R.id.remind);
		time = (TextView) view.findViewById(R.id.time);
		close = (Button) view.findViewById(R.id.close);
		close.setOnClickListener(this);
	}

	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 3500 ms left shows 3.
			int count = (int) (millisUntilFinished / 1000);
			time.setText(count + "");
		}

		@Override
		public void onFinish() {
			time.setText("0");

			countTimer.cancel();
			Bundle data = new Bundle();
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_OPEN_DRAWER, data);
			dismissAllowingStateLoss();

		}
	}
}
