/*
 * Edits the scrolling marquee message and six colour settings. onCreate reads the message from the
 * "restaurant" preferences under "roll_text2020", with a built-in default when the key is absent.
 * It then tints six labels from the colour strings in DiSettings and opens a ColorPickerDialog
 * when a colour row is tapped. A picked colour is applied to its label and saved to DiSettings
 * immediately. Save writes only the message text, so cancel discards a message edit but not
 * colours already picked. onResume hides the system bars each time the screen returns.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.view.BlackTextView;
import cn.braretra.view.ColorPickerDialog;

public class SetMarqueeTitleActivity extends BaseFragmentActivity {

	EditText et_msg;
	LinearLayout ll_msg_color, ll_bg_color, ll_new_en_color, ll_new_ch_color, ll_ready_en_color, ll_ready_ch_color;
	BlackTextView tv_msg, tv_bg, tv_new_en, tv_new_ch, tv_ready_en, tv_ready_ch;
	TextView remind;
	Button save,cancel;
	/**
	 * Same preferences file that save writes, so the text loaded here is the last saved message.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private KeyBoardDialogUtils keyBoardDialogUtils;

	/**
	 * Same orientation rule as the dine-in tip screen: configured orientation in vertical
	 * self-help mode, otherwise landscape, with sensor flipping only when reverse_landscape is
	 * set.
	 */
	@Override
	public void setScreenConfig() {
		if (DiSettings.guest_self_help_vertical == true) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.reverse_landscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_marquee_title_layout);
		// Built before et_msg gets the touch listener that uses it.
		keyBoardDialogUtils = new KeyBoardDialogUtils(this);
		et_msg = (EditText) findViewById(R.id.et_msg);

		sharedPreferences = getSharedPreferences("restaurant", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		// This default text is repeated in the save handler; the two must match for an empty
		// message to behave like a missing one.
		String marqueeTitle = sharedPreferences.getString("roll_text2020", "Order Here 在此点餐 Phone Order Pay Here 电话订单付款");
		et_msg.setText(marqueeTitle);
		
		et_msg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_msg);
				}
				return false;
			}
		});
		
		tv_msg = (BlackTextView) findViewById(R.id.tv_msg);
		tv_bg = (BlackTextView) findViewById(R.id.tv_bg);
		tv_new_en = (BlackTextView) findViewById(R.id.tv_new_en);
		tv_new_ch = (BlackTextView) findViewById(R.id.tv_new_ch);
		tv_ready_en = (BlackTextView) findViewById(R.id.tv_ready_en);
		tv_ready_ch = (BlackTextView) findViewById(R.id.tv_ready_ch);
		
		remind = (TextView) findViewById(R.id.remind);
		
		// An empty string means no colour has been chosen, so the label keeps its layout colour.
		// Color.parseColor throws on an unrecognised string, and the catch leaves the label as it
		// was. A stored "#ffffff" (any letter case) is drawn black instead, while the setting
		// itself stays white.
		if(!DiSettings.ready_ch_color.equals("")) {
			try{
				tv_ready_ch.setTextColor(Color.parseColor(DiSettings.ready_ch_color));
				if(DiSettings.ready_ch_color.toLowerCase().equals("#ffffff"))
					tv_ready_ch.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		if(!DiSettings.ready_en_color.equals("")) {
			try{
				tv_ready_en.setTextColor(Color.parseColor(DiSettings.ready_en_color));
				if(DiSettings.ready_en_color.toLowerCase().equals("#ffffff"))
					tv_ready_en.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		if(!DiSettings.new_ch_color.equals("")) {
			try{
				tv_new_ch.setTextColor(Color.parseColor(DiSettings.new_ch_color));
				if(DiSettings.new_ch_color.toLowerCase().equals("#ffffff"))
					tv_new_ch.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		if(!DiSettings.new_en_color.equals("")) {
			try{
				tv_new_en.setTextColor(Color.parseColor(DiSettings.new_en_color));
				if(DiSettings.new_en_color.toLowerCase().equals("#ffffff"))
					tv_new_en.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		if(!DiSettings.marquee_title_color.equals("")) {
			try{
				tv_msg.setTextColor(Color.parseColor(DiSettings.marquee_title_color));
				if(DiSettings.marquee_title_color.toLowerCase().equals("#ffffff"))
					tv_msg.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		if(!DiSettings.marquee_bg_color.equals("")) {
			try{
				// tv_bg previews the background setting through its own text colour.
				tv_bg.setTextColor(Color.parseColor(DiSettings.marquee_bg_color));
				if(DiSettings.marquee_bg_color.toLowerCase().equals("#ffffff"))
					tv_bg.setTextColor(Color.BLACK);
			} catch (Exception e){
				
			}
		}
		
		ll_msg_color = (LinearLayout) findViewById(R.id.ll_msg_color);
		ll_bg_color = (LinearLayout) findViewById(R.id.ll_bg_color);
		ll_new_en_color = (LinearLayout) findViewById(R.id.ll_new_en_color);
		ll_new_ch_color = (LinearLayout) findViewById(R.id.ll_new_ch_color);
		ll_ready_en_color = (LinearLayout) findViewById(R.id.ll_ready_en_color);
		ll_ready_ch_color = (LinearLayout) findViewById(R.id.ll_ready_ch_color);
		ll_msg_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker always opens at blue rather than at the stored colour.
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_msg.setTextColor(color);
								
								// The colour is an ARGB int, so opaque red 0xffff0000 becomes
								// "#ffff0000", and replacing "#ff" trims the alpha to "#ff0000". A
								// colour with lower alpha, such as 0x80ff0000, has no "#ff" prefix
								// and stays in the eight-digit "#80ff0000" form.
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								// Saved in both DiSettings and persistent storage right away, so
								// the cancel button cannot undo it.
								DiSettings.putString("marquee_title_color", result);
								DiSettings.marquee_title_color = result;
							}
						}).show();
			}
		});
		ll_bg_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_bg.setTextColor(color);
								
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								DiSettings.putString("marquee_bg_color", result);
								DiSettings.marquee_bg_color = result;
							}
						}).show();
			}
		});
		ll_new_en_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_new_en.setTextColor(color);
								
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								DiSettings.putString("new_en_color", result);
								DiSettings.new_en_color = result;
							}
						}).show();
			}
		});
		ll_new_ch_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_new_ch.setTextColor(color);
								
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								DiSettings.putString("new_ch_color", result);
								DiSettings.new_ch_color = result;
							}
						}).show();
			}
		});
		ll_ready_en_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_ready_en.setTextColor(color);
								
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								DiSettings.putString("ready_en_color", result);
								DiSettings.ready_en_color = result;
							}
						}).show();
			}
		});
		ll_ready_ch_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ColorPickerDialog(SetMarqueeTitleActivity.this, Color.BLUE,
						"选择颜色", new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void colorChanged(int color) {
								tv_ready_ch.setTextColor(color);
								String result = "#" + Integer.toHexString(color);
								result = result.replace("#ff", "#");
								Log.i("test", "newColor:" + result);
								DiSettings.putString("ready_ch_color", result);
								DiSettings.ready_ch_color = result;
							}
						}).show();
			}
		});
		save = (Button) findViewById(R.id.save);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String msg = et_msg.getText().toString();
				// Clearing the field restores the default text rather than storing an empty
				// marquee.
				if (msg.equals("")) {
					msg = "Order Here 在此点餐 Phone Order Pay Here 电话订单付款";
				}
				Context ctx = SetMarqueeTitleActivity.this;
				// Mode 0 is MODE_PRIVATE, so this is the same "restaurant" file read in onCreate.
				SharedPreferences sp = ctx.getSharedPreferences(
						"restaurant", 0); // 点击保存
				SharedPreferences.Editor ed = sp.edit();
				ed.putString("roll_text2020", msg);
				// commit writes synchronously, so the value is on disk before finish closes the
				// screen.
				ed.commit(); // save

				finish();
			}
		});
		
		// The Chinese colour rows are hidden only when the main-language display is off and the
		// app language is "en".
		if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
			ll_new_ch_color.setVisibility(View.GONE);
			ll_ready_ch_color.setVisibility(View.GONE);
		}
		
		// These labels are set to English regardless of the app language, replacing whatever the
		// layout supplies.
		cancel.setText("Cancel");
		save.setText("Save");
		remind.setText("Message:");
		tv_msg.setText("Font color");
		tv_bg.setText("Background color");
	}

	public void hidekeyboard(View v) {
		// Hides the soft keyboard attached to the window that contains the given view.
		InputMethodManager imm = 
		(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	@Override
	protected void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		try {
			View v = this.getWindow().getDecorView(); 
			// Hides both the navigation and status bars; the sticky immersive flag lets a swipe
			// reveal them briefly before they hide again. Any exception is ignored, leaving the
			// bars visible.
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}catch (Exception e) {
			
		}
	}

	/**
	 * 以下开始解决隐藏虚拟按键的问题
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on each resume, because Android clears these flags once the activity has left
		// the foreground.
		hideBottomUIMenu();
	}
}
