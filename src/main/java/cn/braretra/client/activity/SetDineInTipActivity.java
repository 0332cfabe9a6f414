/*
 * Edits two dine-in tip messages, each as an English and a Chinese string held in DiSettings
 * statics, and writes them back when confirmed. onCreate sets up the window, then init fills the
 * four fields from DiSettings, puts a built-in default into any field whose stored string is
 * empty, and wires each field to the shared on-screen keyboard. Pressing done copies every field
 * into the DiSettings statics and the persisted keys, converting the Chinese text to traditional
 * first; exit closes without saving.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ChineseHelper;

public class SetDineInTipActivity extends BaseFragmentActivity  implements View.OnClickListener{

	private EditText et_en, et_cn, et_en2, et_cn2;
	private Button done, exit;
	private KeyBoardDialogUtils keyBoardDialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		// Created before init because the touch listeners installed there call it.
		keyBoardDialogUtils = new KeyBoardDialogUtils(this);
		setContentView(R.layout.set_dinein_tip_activity);
		init();
	}
	
	@Override
	public void setScreenConfig() {
		// Portrait self-help mode uses the configured orientation; otherwise landscape, letting
		// the sensor flip it only when reverse_landscape is set.
		if(DiSettings.guest_self_help_vertical == true) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else{
			if(DiSettings.reverse_landscape){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	private void init() {
		exit = (Button) findViewById(R.id.exit);
		done = (Button) findViewById(R.id.done);
		exit.setOnClickListener(this);
		done.setOnClickListener(this);
		
		et_en = (EditText) findViewById(R.id.et_en);
		et_cn = (EditText) findViewById(R.id.et_cn);
		
		et_en2 = (EditText) findViewById(R.id.et_en2);
		et_cn2 = (EditText) findViewById(R.id.et_cn2);
		
		// The stored strings are compared with equals below, so they must be non-null here.
		String text1 = DiSettings.dine_in_tip_en;
		String text2 = DiSettings.dine_in_tip_ch;
		
		et_en.setText(text1);
		et_cn.setText(text2);
		
		String text3 = DiSettings.dine_in_tip_en2;
		String text4 = DiSettings.dine_in_tip_ch2;
		
		et_en2.setText(text3);
		et_cn2.setText(text4);
		
		// An empty stored value only changes what is shown; the default is persisted only if done
		// is pressed.
		if(text1.equals("")) {
			et_en.setText("Please pay cashier");
		}
		
		if(text2.equals("")) {
			et_cn.setText("請去收銀台付款");
		}
		
		if(text3.equals("")) {
			et_en2.setText("Your order has been received, please be seated.");
		}
		
		if(text4.equals("")) {
			et_cn2.setText("您的菜已经送厨房，请入座。");
		}
		
		et_en.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press opens the keyboard dialog; returning false lets the
				// EditText still take focus and place its cursor.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_en);
				}
				return false;
			}
		});
		
		et_cn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_cn);
				}
				return false;
			}
		});
		
		et_en2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_en2);
				}
				return false;
			}
		});
		
		et_cn2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					keyBoardDialogUtils.show(et_cn2);
				}
				return false;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.done: {
			
			String text1 = et_en.getText().toString();
			String text2 = et_cn.getText().toString();
			
			//由简体转化为繁体
			DiSettings.dine_in_tip_ch = ChineseHelper.convertToTraditionalChinese(text2);
			DiSettings.putString(DiSettings.KEY_DINE_IN_TIP_CH, DiSettings.dine_in_tip_ch);
			
			DiSettings.dine_in_tip_en = text1;
			DiSettings.putString(DiSettings.KEY_DINE_IN_TIP_EN, text1);
			
			String text3 = et_en2.getText().toString();
			String text4 = et_cn2.getText().toString();
			
			DiSettings.dine_in_tip_ch2 = ChineseHelper.convertToTraditionalChinese(text4);
			DiSettings.putString(DiSettings.KEY_DINE_IN_TIP_CH2, DiSettings.dine_in_tip_ch2);
			
			DiSettings.dine_in_tip_en2 = text3;
			DiSettings.putString(DiSettings.KEY_DINE_IN_TIP_EN2, text3);
			
			// Closes only after all four values have been written.
			finish();
			
		} break;
		
		// DiSettings is not touched here, so any edits in the fields are discarded.
		case R.id.exit: {
			finish();
		} 
		
		}
		
	}

}
