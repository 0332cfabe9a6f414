package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen whose dialogs write each choice to both the static DiSettings fields and the
 * saved settings.
 */
public class NewSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
		SwitchButton.OnCheckedChangeListener {

	/**
	 * Created with the activity, so the delayed dismiss runs on the thread that built it.
	 */
	private Handler mHandler = new Handler();
	private SwitchButton s_main_lang_show;
	private TextView tv_language, default_tip_collection_txt;
	private TextView tv_non_food_code;
	private KeyBoardDialogUtils keyBoardDialogUtils;

	/**
	 * Edits the default tip collection value in a dialog and shows it in the settings row.
	 */
	protected void setDefaultTipCollectionDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.default_tip_collection);
		// Puts the cursor after the current value.
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle("Default tip collection").setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				String ip_address = editText.getText().toString();
				dialog.dismiss();
				// Saved through DiSettings and kept in the field, so the next dialog opens with
				// this value. It is stored exactly as typed, with no checking.
				DiSettings.putString("default_tip_collection", ip_address);
				DiSettings.default_tip_collection = ip_address;
				// Empty input shows the bare title, and "15" shows "Default tip collection (15)".
				default_tip_collection_txt.setText("Default tip collection" +

				StringUtils.iif("".equals(ip_address), "", " (" + ip_address + ")"));
			}
		});
		// Cancel saves nothing.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		// The dialog can't be cancelled, so only Done or Cancel closes it, and both hide the
		// keyboard first.
		builder.setCancelable(false);
		builder.show();
		// Opens the keypad once the dialog is on screen. The touch listener below opens it again
		// on every press.
		keyBoardDialogUtils.show(editText);
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(editText);
				}
				// Returning false lets the EditText still handle the touch itself, for example to
				// place the cursor.
				return false;
			}
		});
	}

	/**
	 * Same flow as the tip dialog, but stored under "key_w_non_food_code" with the label from
	 * w_location_msg2.
	 */
	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.w_non_food_code);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				String ip_address = editText.getText().toString();
				dialog.dismiss();
				DiSettings.putString("key_w_non_food_code", ip_address);
				DiSettings.w_non_food_code = ip_address;
				// Empty input leaves the label without a suffix.
				tv_non_food_code.setText(getString(R.string.w_location_msg2) + StringUtils.iif("".equals(ip_address), "", " (" + ip_address + ")"));
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.show();
		keyBoardDialogUtils.show(editText);
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(editText);
				}
				return false;
			}
		});
	}

	private void showLanguageDialog2() {
		// Opens a one-choice dialog of six language options and marks the one that matches the
		// saved settings. With s_main_lang_show set, "en" gives 0, and "zh_rTW" gives 4 when
		// chinese_and_other is set, else 1. Without it, "en" gives 5 when ch_en_and_other is set,
		// else 2, and "zh_rTW" gives 3. Any other app language stays -1, so no button is checked.
		int LANGUAGE_TYPE = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(NewSettingActivity.this);
		builder.setTitle(getResources().getString(R.string.select_options));
		View v = View.inflate(NewSettingActivity.this, R.layout.set_language_layout, null);
		LinearLayout ll_d_en = (LinearLayout) v.findViewById(R.id.ll_d_en);
		LinearLayout ll_d_ch = (LinearLayout) v.findViewById(R.id.ll_d_ch);
		LinearLayout ll_only_en = (LinearLayout) v.findViewById(R.id.ll_only_en);
		LinearLayout ll_only_ch = (LinearLayout) v.findViewById(R.id.ll_only_ch);
		LinearLayout ll_chinese_and_other = (LinearLayout) v.findViewById(R.id.ll_chinese_and_other);
		LinearLayout ll_ch_en_and_other = (LinearLayout) v.findViewById(R.id.ll_ch_en_and_other);
		final RadioButton rb_d_en = (RadioButton) v.findViewById(R.id.rb_d_en);
		final RadioButton rb_d_ch = (RadioButton) v.findViewById(R.id.rb_d_ch);
		final RadioButton rb_only_ch = (RadioButton) v.findViewById(R.id.rb_only_ch);
		final RadioButton rb_only_en = (RadioButton) v.findViewById(R.id.rb_only_en);
		final RadioButton rb_chinese_and_other = (RadioButton) v.findViewById(R.id.rb_chinese_and_other);
		final RadioButton rb_ch_en_and_other = (RadioButton) v.findViewById(R.id.rb_ch_en_and_other);
		final TextView tv_label = (TextView) v.findViewById(R.id.tv_label);
		builder.setView(v);
		final AlertDialog dia = builder.show();

		// initRadiobutton
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				LANGUAGE_TYPE = 0x00;
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				if (DiSettings.chinese_and_other) {
					LANGUAGE_TYPE = 0x04;
				} else {
					LANGUAGE_TYPE = 0x01;
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				if (DiSettings.ch_en_and_other) {
					LANGUAGE_TYPE = 0x5;
				} else {
					LANGUAGE_TYPE = 0x02;
				}
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				LANGUAGE_TYPE = 0x03;
			}
		}

		switch (LANGUAGE_TYPE) {
		case 0:
			rb_d_en.setChecked(true);
			tv_label.setText("Default English");
			break;
		case 1:
			rb_d_ch.setChecked(true);
			tv_label.setText("Default Chinese");
			break;
		case 2:
			rb_only_en.setChecked(true);
			tv_label.setText("Only English");
			break;
		case 3:
			rb_only_ch.setChecked(true);
			tv_label.setText("Only Chinese");
			break;
		case 4:
			rb_chinese_and_other.setChecked(true);
			tv_label.setText("Eng/中文+Viet");
			break;
		case 5:
			rb_ch_en_and_other.setChecked(true);
			tv_label.setText("中英文+其他");
			break;

		default:
			break;
		}

		ll_d_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler sets all six buttons itself so exactly one stays checked. It then
				// writes every setting both to the field and through DiSettings, so the mapping at
				// the top of this method reads the same choice back next time.
				rb_d_en.setChecked(true);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				// Both mixed-language flags are cleared by every option except their own, so at
				// most one of them is true after any choice.
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default English");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				// In every option, menu language "1" goes with app language "en" and "2" goes with
				// "zh_rTW".
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.d_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// Dismissal waits 1500 ms so the new check mark stays visible. Any exception from
				// dismissing, such as the dialog already being gone, is ignored.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_d_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(true);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default Chinese");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.d_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_only_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(true);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only English");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.only_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});
		ll_ch_en_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(true);
				tv_label.setText("中英文+其他");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(中英文+其他)");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// This option shares app language "en" and main-lang-show off with Only English.
				// Only this flag tells them apart when the dialog is reopened.
				DiSettings.ch_en_and_other = true;
				DiSettings.putBoolean("ch_en_and_other", true);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_only_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(true);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only Chinese");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.only_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});

		ll_chinese_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(true);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Eng/中文+Viet");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("2");
				DiSettings.putString("pref_menu_languages", "2");
				// With "zh_rTW" and main-lang-show on, this flag is what separates option 4 from
				// Default Chinese.
				DiSettings.chinese_and_other = true;
				DiSettings.putBoolean("chinese_and_other", true);
				tv_language.setText(getResources().getString(R.string.language_switcher) + "(" + getResources().getString(R.string.chinese_and_other) + ")");
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {

						}
					}
				}, 1500);
			}
		});
	}

	/**
	 * Hides the system soft keyboard for the view's window. The 0 means no extra flags.
	 */
	public void hidekeyboard(final View myEditText) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
	}

}
