/*
 * Collects a guest's ten-digit phone number for earning points. On the first submit, a background
 * task checks whether the number already has an account. A count of zero reveals the password
 * fields and sets regist, so the next submit validates the two passwords instead of querying
 * again. A nonzero count, an unreadable reply or a network error restores the button with a
 * message or a Retry label. Editing the number clears the passwords and resets regist, so every
 * new number is checked again. The button's text and colour serve as the busy indicator:
 * onPreExecute sets them, and resetOkButton or the success runnable restores them.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.HttpUtils.HttpCallbackListener;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import org.json.JSONObject;

public class GetAwardActivity extends BaseFragmentActivity {
	private LinearLayout ll_bg;
	private TextView remind;
	private TextView time;
	/**
	 * Set from the "yuy" extra; chooses between English and Chinese for every label and toast.
	 */
	private Boolean isEnglish = true;
	private Button ok;
	private EditText et_tel, et_psw1, et_psw2;
	private LinearLayout ll_set_psw;
	/**
	 * True once the current number has been found unregistered; afterTextChanged resets it to
	 * false.
	 */
	private boolean regist = false;

	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 0
																				// is
																				// horizontal
																				// view
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_award_dialog);
		isEnglish = getIntent().getBooleanExtra("yuy", true);
		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		remind = (TextView) this.findViewById(R.id.remind);
		ok = (Button) this.findViewById(R.id.b);
		et_tel = (EditText) this.findViewById(R.id.et_tel);
		et_psw1 = (EditText) this.findViewById(R.id.et_psw1);
		et_psw2 = (EditText) this.findViewById(R.id.et_psw2);
		ll_set_psw = (LinearLayout) this.findViewById(R.id.ll_set_psw);

		if (isEnglish) {
			remind.setText("Please enter your phone # to accumulate points for rewards ");
			ok.setText("Submit");
		} else {
			remind.setText("请输入电话号码积分取得下面奖励");
			ok.setText("提交");
		}
		time = (TextView) this.findViewById(R.id.time);
		if (isEnglish) {
			time.setText("$50 points");
		} else {
			time.setText("$50 积分");
		}

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				hidekeyboard(et_tel);
				String tel = et_tel.getText().toString();
				// Length is checked after trimming, so "0123456789" passes, while a nine-digit
				// entry shows the failure toast and stops here.
				if (tel.trim().length() != 10) {
					String msg = isEnglish ? "Phone number must be a ten digit number" : "手机号码必须是十位数字";
					ToastUtils.showFailure(getApplicationContext(), msg);
					return;
				}
				if (regist) {
					String psw1 = et_psw1.getText().toString();
					String psw2 = et_psw2.getText().toString();
					// Password rules apply only in the registration stage. The first password
					// needs at least six characters after trimming, and the two entries must match
					// exactly as typed.
					if (psw1.trim().length() < 6) {
						String msg = isEnglish ? "Password length must not be less than 6" : "密码长度不能小于6";
						ToastUtils.showFailure(getApplicationContext(), msg);
						return;
					}
					if (!psw1.equals(psw2)) {
						String msg = isEnglish ? "The password is not the same" : "两次密码不一致";
						ToastUtils.showFailure(getApplicationContext(), msg);
						return;
					}
				} else {
					if (!tel.equals("")) {
						// Starts the account lookup; the button stays grey with a wait label until
						// a reply or error restores it.
						new CheckAccountTask().execute(tel);
					}
				}
			}
		});

		// Created on the main thread in onCreate, so it already exists when onResume posts the
		// delayed keyboard call.
		handler = new Handler();// 获取主线程的handler
		et_tel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String s1 = s.toString();
				// 改变号码的时候清空密码框
				et_psw1.setText("");
				et_psw2.setText("");
				// Dropping regist and hiding the password row sends the next submit back to the
				// account check.
				regist = false;
				ll_set_psw.setVisibility(View.GONE);
			}
		});
	}

	public void hidekeyboard(View v) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);// 显示输入法
	}

	/**
	 * Restores the submit button's label and blue background on the UI thread, so the network
	 * callback can call it. A null msg skips the toast.
	 */
	private void resetOkButton(final String text, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ok.setText(text);
				ok.setBackgroundResource(R.drawable.blue_black);
				if (msg != null) {
					ToastUtils.showFailure(getApplicationContext(), msg);
				}
			}
		});
	}

	Handler handler;

	@Override
	protected void onResume() {
		super.onResume();
		// 延迟显示软键盘
		handler.postDelayed(new Runnable() {
			public void run() {
				showKeyBoard(et_tel);
			}
		}, 300);
	}

	/**
	 * Asks the server how many rows of table_grab_table hold the phone number and switches the
	 * screen by the count. The outcome comes through the HTTP callback, not through the Boolean
	 * result.
	 */
	class CheckAccountTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Runs on the UI thread before the query starts, greying the button and showing a wait
		 * label.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			if (isEnglish) {
				ok.setText("Please wait...");
			} else {
				ok.setText("请稍等...");
			}
			ok.setBackgroundColor(Color.GRAY);
		};

		@Override
		protected Boolean doInBackground(String... params) {
			String phone = params[0];
			// 号码作为参数传入, 与 requestGetSQLBind 一样由 StringUtils.quoteStr 加引号转义
			String data = "SELECT COUNT(*) AS num FROM table_grab_table WHERE phone=" + StringUtils.quoteStr(phone) + ";";
			String subData = HttpUtils.queryBySqlString(data);
			HttpUtils.submitPostData("http://server.example:8899/HelloServer/TestFun", subData, new HttpCallbackListener() {
				@Override
				public void onFinish(String response) {
					Log.i("test", "response:" + response);
					try {
						// Keeps the text from the first "{" up to three characters before the end.
						// For example, a 10-character reply with "{" at index 2 yields indices 2
						// to 6. With no "{", indexOf returns -1, substring throws, and the catch
						// shows Retry.
						String sub = response.substring(response.indexOf("{"), response.length() - 3);
						JSONObject jsonObject = new JSONObject(sub);
						String num = jsonObject.optString("num");
						Log.i("test", "num:" + num);
						// The count is compared as text, so only exactly "0" counts as
						// unregistered.
						if (num.equals("0")) {
							// The view changes are posted through runOnUiThread, so they run on
							// the UI thread whichever thread delivers the callback.
							Runnable uiRun = new Runnable() {
								@Override
								public void run() {
									ll_set_psw.setVisibility(View.VISIBLE);
									if (isEnglish) {
										ok.setText("Submit");
									} else {
										ok.setText("提交");
									}
									ok.setBackgroundResource(R.drawable.blue_black);
									et_psw1.requestFocus();
									showKeyBoard(et_psw1);
									// Set last, after the password row is shown and focused, so
									// the next submit runs the password checks.
									regist = true;
								}
							};
							runOnUiThread(uiRun);
						} else {
							resetOkButton(isEnglish ? "Submit" : "提交", isEnglish ? "This phone number is already registered" : "该电话号码已注册");
						}
					} catch (Exception e) {
						resetOkButton(isEnglish ? "Retry" : "重试", isEnglish ? "Request failed" : "请求失败");
					}
				}
				
				@Override
				public void onError(Exception e) {
					// Network errors only relabel the button to Retry, without a toast.
					resetOkButton(isEnglish ? "Retry" : "重试", null);
				}
			});
			return null;
		}
	}
}
