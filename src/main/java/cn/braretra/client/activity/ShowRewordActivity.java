/*
 * Builds a ten-digit number from an on-screen keypad, checks it on submit and sends one points
 * query at a time, and the HTTP callbacks apply their outcome on the UI thread. The result Intent
 * is a field shared by onCreate and the callbacks: onCreate fills its defaults and later steps
 * only overwrite them. A failed reply re-enables the button as Retry and leaves the screen open,
 * while any other reply finishes it with RESULT_OK.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.HttpUtils.HttpCallbackListener;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.databinding.ShowRewordActivityBinding;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import org.json.JSONObject;

/**
 * The guest keys in a phone number; its reward points are looked up on the points server and
 * handed back (request 306) as "userPoints" and "userAccount", with the order row's "position".
 * The caller reads the result data whatever the result code, so every way out carries it.
 */
public class ShowRewordActivity extends BaseFragmentActivity {
	private ShowRewordActivityBinding binding;
	private Boolean isEnglish = true;
	private final Intent result = new Intent();

	@Override
	public void setScreenConfig() {
		// A vertical guest self-help screen uses the configured orientation; otherwise
		// reverse_landscape lets the sensor pick either landscape side, and the default is fixed
		// landscape.
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = ShowRewordActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// True, which is also the value when the extra is missing, selects English labels and
		// messages; false selects Chinese.
		isEnglish = getIntent().getBooleanExtra("yuy", true);
		result.putExtra("position", getIntent().getStringExtra("position"));
		// These defaults keep the caller's position and account (null becomes empty) with 0
		// points, so leaving by back, cancel or the system Back still returns them under
		// RESULT_CANCELED.
		result.putExtra("userAccount", StringUtils.ifNull(getIntent().getStringExtra("userAccount"), ""));
		result.putExtra("userPoints", "0");
		setResult(RESULT_CANCELED, result);

		binding.remind.setText(isEnglish ? "Please enter your phone # to redeem your points" : "请输入电话号码兑换积分");
		binding.btnOk.setText(isEnglish ? "Submit" : "提交");
		binding.tvTelNum.setText("");
		binding.tvPoint.setText("");

		Button[] digits = {binding.num0, binding.num1, binding.num2, binding.num3, binding.num4,
				binding.num5, binding.num6, binding.num7, binding.num8, binding.num9};
		for (int i = 0; i < digits.length; i++) {
			// Button index i types digit i; presses after ten digits are ignored.
			final String digit = String.valueOf(i);
			digits[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (binding.tvTelNum.getText().length() < 10) {
						binding.tvTelNum.append(digit);
					}
				}
			});
		}
		binding.numBackspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CharSequence tel = binding.tvTelNum.getText();
				if (tel.length() > 0) {
					binding.tvTelNum.setText(tel.subSequence(0, tel.length() - 1));
				}
			}
		});
		OnClickListener close = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		binding.btnBack.setOnClickListener(close);
		binding.btnCancel.setOnClickListener(close);
		binding.btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tel = binding.tvTelNum.getText().toString();
				if (tel.length() != 10) {
					ToastUtils.showFailure(getApplicationContext(), isEnglish ? "Phone number must be a ten digit number" : "手机号码必须是十位数字");
					return;
				}
				// The button stays disabled until the reply arrives, so only one query is in
				// flight. Only onError turns it back on, because success finishes the screen.
				binding.btnOk.setEnabled(false);
				binding.btnOk.setText(isEnglish ? "Please wait..." : "请稍等...");
				findPoints(tel);
			}
		});
	}

	/** Same server as the redemption (ConfirmDishPreparePayDialogFragment2.ReducePointsTask). */
	private void findPoints(final String tel) {
		String data = HttpUtils.queryBySqlString("SELECT vippoint FROM table_customer WHERE phone=" + StringUtils.quote(tel) + ";");
		HttpUtils.submitPostData("http://points.example:8899/HelloServer/TestFun", data, new HttpCallbackListener() {
			@Override
			public void onFinish(String response) {
				Log.i("test", "response:" + response);
				// A missing reply, or one containing "Error", is handled like a network failure:
				// the typed number stays and the button becomes Retry.
				if (response == null || response.contains("Error")) {
					onError(null);
					return;
				}
				String points = "0";
				try {
					// Rs2"[{"vippoint":"25"}]"z; no row means no points yet
					if (response.contains("{")) {
						// Cuts from the first { and drops the last three characters, so the shape
						// shown above gives {"vippoint":"25"} and points "25". A parse failure
						// leaves "0" but still returns RESULT_OK with the typed number.
						String sub = response.substring(response.indexOf("{"), response.length() - 3);
						points = String.valueOf(StringUtils.txtToInt(new JSONObject(sub).optString("vippoint")));
					}
				} catch (Exception e) {
					Log.e("test", "points", e);
				}
				final String userPoints = points;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						binding.tvPoint.setText((isEnglish ? "Points: " : "积分: ") + userPoints);
						// The typed number replaces the account passed in.
						result.putExtra("userAccount", tel);
						result.putExtra("userPoints", userPoints);
						setResult(RESULT_OK, result);
						finish();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						binding.btnOk.setEnabled(true);
						binding.btnOk.setText(isEnglish ? "Retry" : "重试");
					}
				});
			}
		});
	}
}
