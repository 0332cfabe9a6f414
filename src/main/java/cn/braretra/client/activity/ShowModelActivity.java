/*
 * Shows a title-less, non-cancellable dialog screen that collects a phone number, name, email and
 * restaurant, labelled in English or Chinese. Tapping Done with a name and phone hides the
 * keyboard and starts ShowModelTask, which sends the four values through InformationDao.showModel
 * off the UI thread. On success the screen finishes; on failure Done is re-enabled and a short
 * toast reports it. Touches outside the dialog and the back key are both ignored, so a successful
 * send is the only way out.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;

public class ShowModelActivity extends BaseFragmentActivity {

	private EditText name, phone, email, restaurant;

	@Override
	public void setScreenConfig() {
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
		setContentView(R.layout.showmodel_dialog);
		setFinishOnTouchOutside(false);
		// The pipe is escaped because split takes a regex where a bare | means alternation. For
		// example "Welcome|Please register" gives title1 "Welcome" and title2 "Please register".
		String[] ch_showModel = DiSettings.show_model_ch.split("\\|");
		String[] en_showModel = DiSettings.show_model_en.split("\\|");
		TextView title1 = (TextView) findViewById(R.id.title1);
		TextView title2 = (TextView) findViewById(R.id.title2);
		TextView t1 = (TextView) findViewById(R.id.t1);
		TextView t2 = (TextView) findViewById(R.id.t2);
		TextView t3 = (TextView) findViewById(R.id.t3);
		TextView t4 = (TextView) findViewById(R.id.t4);
		Button done = (Button) findViewById(R.id.done);
		if (BrareTraClientVerticalActivity.language.equals("english")) {
			title1.setText(en_showModel[0]);
			t1.setText("Phone");
			t2.setText("Name");
			t3.setText("Restaurant");
			t4.setText("Email");
			done.setText("Done");
			// When the configured string has no pipe, index 1 is out of bounds and the catch
			// clears title2 instead, so "Welcome" alone leaves the second title empty.
			try {
				title2.setText(en_showModel[1]);
			} catch (Exception e) {
				title2.setText("");
			}
		} else {
			title1.setText(ch_showModel[0]);
			t1.setText("电话");
			t2.setText("姓名");
			t3.setText("餐厅");
			t4.setText("邮箱");
			done.setText("完成");
			try {
				title2.setText(ch_showModel[1]);
			} catch (Exception e) {
				title2.setText("");
			}
		}
		name = ((EditText) findViewById(R.id.name));
		phone = ((EditText) findViewById(R.id.phone));
		// Phone entry gets a numeric keyboard; the other fields keep the layout's input types.
		phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		email = ((EditText) findViewById(R.id.email));
		restaurant = ((EditText) findViewById(R.id.restaurant));
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s_name = name.getText().toString();
				String s_phone = phone.getText().toString();
				String s_email = email.getText().toString();
				String s_restaurant = restaurant.getText().toString();
				// Only name and phone are required; email and restaurant may be sent as empty
				// strings. When either required field is empty the tap does nothing and shows no
				// message.
				if (!s_name.equals("") && !s_phone.equals("")) {
					closeInputKeybor(name);
					// The dialog closes once the task reports success. Done stays disabled
					// while the task runs.
					v.setEnabled(false);
					new ShowModelTask().execute(s_name, s_phone, s_email,
							s_restaurant);
				}
			}
		});
	}

	public void closeInputKeybor(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * The string parameters arrive in the order name, phone, email, restaurant, matching the
	 * showModel arguments; onPostExecute runs on the UI thread, so it may touch views and finish
	 * the activity.
	 */
	private class ShowModelTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Failures are printed and reported as false.
			try {
				InformationDao.showModel(params[0], params[1], params[2],
						params[3]);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				finish();
			} else {
				findViewById(R.id.done).setEnabled(true);
				Toast.makeText(ShowModelActivity.this,
						BrareTraClientVerticalActivity.language.equals("english") ? "Send failed" : "发送失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the dialog open until the details have been sent
		// successfully.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
