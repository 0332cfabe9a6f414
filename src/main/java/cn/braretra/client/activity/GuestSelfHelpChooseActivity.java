/*
 * Entry screen for guest self-service where the guest picks dine-in or take-out and switches the
 * display language. The static language field drives the resource locale in refresh and the button
 * sizing in changeLayout, and is passed on as an extra. It is set from the preferred app language
 * at creation and by the two language buttons. For dine-in, the guest either picks from a table
 * list or gets a clock-based table number from GetRandomTableTask before the ordering screen
 * opens. Take-out clears the stored table number and opens the same ordering screen with "XX".
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 入口调度activty
 * 
 */
public class GuestSelfHelpChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

	ImageButton main_guest_self_help_imgbtn;
	ImageButton main_togo_guest_self_help_imgbtn;
	TextView dinein_tv;
	TextView takeout_tv;
	/**
	 * Holds "english" or "chinese"; onCreate resets it from the preferred app language each time
	 * the activity is created.
	 */
	public static String language = "";

	Button english;
	Button chinese;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.self_help_choose_layout);
		initView();
		// Any preferred language other than "en" starts the screen in Chinese.
		if (DiApplication.getPrefAppLang().equals("en")) {// 默认英语
			language = "english";
			refresh();
			changeLayout(1);
		} else {// 默认中文
			language = "chinese";
			refresh();
			changeLayout(0);
		}
	}

	private void refresh() {

		// Changing the Resources configuration makes later getString calls return text for the new
		// locale. That is why the two labels are read again right after.
		Resources resources = GuestSelfHelpChooseActivity.this.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		if (language.equals("english")) {
			config.locale = Locale.ENGLISH;
		} else {
			// Every non-English choice uses Traditional Chinese resources.
			config.locale = Locale.TRADITIONAL_CHINESE;
		}
		resources.updateConfiguration(config, dm);
		dinein_tv.setText(getResources().getString(R.string.dine_in));
		takeout_tv.setText(getResources().getString(R.string.togo));
	}

	private void initView() {
		main_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_guest_self_help_imgbtn);
		main_togo_guest_self_help_imgbtn = (ImageButton) findViewById(R.id.main_togo_guest_self_help_imgbtn);
		english = (Button) findViewById(R.id.english);
		chinese = (Button) findViewById(R.id.chinese);
		dinein_tv = (TextView) findViewById(R.id.dinein_tv);
		takeout_tv = (TextView) findViewById(R.id.takeout_tv);
		main_guest_self_help_imgbtn.setOnClickListener(this);
		main_togo_guest_self_help_imgbtn.setOnClickListener(this);
		chinese.setOnClickListener(this);
		english.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_guest_self_help_imgbtn:
			// Only the exact value "select_from_table_list" opens the table list; any other
			// setting assigns a table automatically.
			if (DiSettings.table_access.equals("select_from_table_list")) {
				Intent table_id = new Intent(this, SelectTableVerticalActivity2.class);
				table_id.putExtra("showModel", false);
				table_id.putExtra("codeNumber", "");
				table_id.putExtra("seatTable", "");
				table_id.putExtra("crid", "");
				table_id.putExtra("historyOrderId", "");
				table_id.putExtra("language", language);
				table_id.putExtra("showInstructions", false);
				table_id.putExtra("from", "GuestSelfHelpChooseActivity");
				// Request code 1113 identifies this launch when the table list returns.
				startActivityForResult(table_id, 1113);
			} else {
                new GetRandomTableTask()
                        .execute();
            }
			break;
		case R.id.main_togo_guest_self_help_imgbtn:
			togo();
			break;
		case R.id.english:
			language = "english";
			refresh();
			changeLayout(1);
			break;
		case R.id.chinese:
			language = "chinese";
			refresh();
			changeLayout(0);
			break;
		default:
			break;

		}
	}

    /**
     * Builds a three-digit table number from the current minute and second, and stores it before
     * starting dine-in.
     */
    private class GetRandomTableTask extends AsyncTask<String, Void, Boolean> {
        private String tab;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                Date date = new Date();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("mm:ss");
                tab = sDateFormat.format(date).replaceAll(":", "");
                // Dropping the first character removes the tens digit of the minute. For example,
                // 12:34 becomes "1234" and then "234", and 05:09 becomes "509", so the result runs
                // from 000 to 959.
                tab = tab.substring(1);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If formatting failed, nothing is stored and the guest stays on this screen.
            if (result) {
                // Saved through putString and also in the static field, because toDineIn reads the
                // static field.
                DiSettings.putString("set_guest_tabno", tab);
                DiSettings.set_guest_tabno = tab;
                toDineIn();
            }
        }
    }

	/**
	 * Opens the ordering screen in DINE_IN mode for one guest, using the table number last stored
	 * in set_guest_tabno.
	 */
	private void toDineIn() {
		Intent dineIn = new Intent(this, GuestSelfHelpChangeActivity.class);
		dineIn.putExtra("showModel", false);
		dineIn.putExtra("codeNumber", "");
		dineIn.putExtra("seatTable", "");
		dineIn.putExtra("model", "DINE_IN");
		dineIn.putExtra("tableNo", "" + DiSettings.set_guest_tabno);
		dineIn.putExtra("crid", "");
		dineIn.putExtra("historyOrderId", "");
		dineIn.putExtra("language", language);
		dineIn.putExtra("showInstructions", false);
		dineIn.putExtra("ydc", false);
		dineIn.putExtra("guestNum", "1");
		dineIn.putExtra("showInstructions", false);

		dineIn.putExtra("b", "true");
		startActivity(dineIn);
	}

	/**
	 * Take-out has no table, so the stored number is cleared and "XX" is sent as the table number.
	 */
	private void togo() {
		Intent intent = new Intent(this, GuestSelfHelpChangeActivity.class);
		intent.putExtra("showModel", false);
		intent.putExtra("codeNumber", "");
		intent.putExtra("seatTable", "");
		intent.putExtra("model", "TAKE_OUT");
		intent.putExtra("crid", "");
		intent.putExtra("historyOrderId", "");
		intent.putExtra("language", language);
		intent.putExtra("showInstructions", false);
		intent.putExtra("ydc", false);
		intent.putExtra("guestNum", "1");
		intent.putExtra("showInstructions", false);
		// 将台号号码清空
		DiSettings.putString("set_guest_tabno", "");
		DiSettings.set_guest_tabno = "";
		intent.putExtra("tableNo", "XX");
		intent.putExtra("b", "true");
		startActivity(intent);
	}

	/**
	 * With 0, the Chinese button grows to 160x55 dp with text size 28 and English shrinks to
	 * 120x45 dp with size 22. With 1, the sizes and backgrounds swap. Any other value changes
	 * nothing.
	 */
	private void changeLayout(int choose) {
		if (choose == 0) {
			// The cast to LinearLayout.LayoutParams throws unless both buttons sit directly inside
			// a LinearLayout.
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) chinese.getLayoutParams();
			params2.width = DensityUtil.dip2px(getApplicationContext(), 160);
			params2.height = DensityUtil.dip2px(getApplicationContext(), 55);
			chinese.setLayoutParams(params2);
			chinese.setTextSize(28);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) english.getLayoutParams();
			params.width = DensityUtil.dip2px(getApplicationContext(), 120);
			params.height = DensityUtil.dip2px(getApplicationContext(), 45);
			english.setLayoutParams(params);
			english.setTextSize(22);
			english.setBackgroundResource(R.drawable.left_b);
			chinese.setBackgroundResource(R.drawable.right_g);

		} else if (choose == 1) {
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) chinese.getLayoutParams();
			params2.width = DensityUtil.dip2px(getApplicationContext(), 120);
			params2.height = DensityUtil.dip2px(getApplicationContext(), 45);
			chinese.setLayoutParams(params2);
			chinese.setTextSize(22);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) english.getLayoutParams();
			params.width = DensityUtil.dip2px(getApplicationContext(), 160);
			params.height = DensityUtil.dip2px(getApplicationContext(), 55);
			english.setLayoutParams(params);
			english.setTextSize(28);
			english.setBackgroundResource(R.drawable.left_g);
			chinese.setBackgroundResource(R.drawable.right_b);
		}
	}
}
