/*
 * Displays a title-less message dialog whose message and title come from the "msg" and "title"
 * intent extras, hiding each text view when its value is empty. Communication-error messages are
 * swapped for a fixed hint. The close button is the only wired control: it finishes the screen
 * with result code 718 and an empty intent.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;
import android.graphics.Color;

public class ShowMsgDiaActivity extends BaseFragmentActivity {

	private TextView remind, tel, tv_title;
	private LinearLayout ll_bg, ll_ml;
	private Button ok, close;
	private Boolean yuy = true;
	private String msg = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_msg_dialog);

		try {
			// A missing extra yields null, which becomes "" so the lowercase checks below cannot
			// fail on it.
			msg = getIntent().getStringExtra("msg");
			if (msg == null)
				msg = "";
		} catch (Exception e) {
		}

		try {
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
		}

		// Matching is case-insensitive, so a message such as "COMM ERROR 05" is replaced by the
		// fixed hint text.
		if (msg.toLowerCase().contains("comm err")
				|| msg.toLowerCase().contains("communication err")
				|| msg.toLowerCase().contains("comm error")
				|| msg.toLowerCase().contains("communication error")) {
			msg = "Please run bank credit card app.";
		}

		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		ll_ml = (LinearLayout) findViewById(R.id.ll_ml);
		remind = (TextView) findViewById(R.id.remind);
		tv_title = (TextView) findViewById(androidx.media.R.id.title);
		ok = (Button) findViewById(R.id.b);
		close = (Button) findViewById(R.id.close);

		remind.setText(msg);
		tv_title.setText(title);

		if (!msg.equals(""))
			remind.setVisibility(View.VISIBLE);
		else
			remind.setVisibility(View.GONE);

		// The title is not defaulted to "" like msg, so the null check is needed here before
		// equals.
		if (title != null && !title.equals(""))
			tv_title.setVisibility(View.VISIBLE);
		else
			tv_title.setVisibility(View.GONE);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The inner layout's background is cleared before the result is set and the
				// activity finishes.
				ll_ml.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
				setResult(718, intent);
				ShowMsgDiaActivity.this.finish();
			}
		});
	}

	public void hidekeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
