/*
 * Shows a titleless quantity dialog built from edit_qty_dialog. It reads the language flag from
 * the launching intent and sets the reminder text. Tapping either the ok button (id b) or the
 * close button finishes the activity.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class EditQtyActivity extends BaseFragmentActivity {
	private LinearLayout ll_bg;
	private TextView remind;
	private Boolean isEnglish = true;
	private Button btn_a1,btn_a10,btn_l1,btn_l10,close,ok;
	private EditText et_qty;
	@Override
	public void setScreenConfig(){
		// Orientation is chosen by the first matching flag. The pay_way_moby flag takes priority
		// over guest_self_help_vertical and reverse_landscape. When it is set,
		// moby_orientation_portrait picks between the configured request_orientation and fixed
		// landscape.
		if(DiSettings.pay_way_moby&&DiSettings.moby_orientation_portrait){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.pay_way_moby&&!DiSettings.moby_orientation_portrait){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 0 is horizontal view 
		}else if(DiSettings.guest_self_help_vertical){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.reverse_landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 0 is horizontal view 
		}
	}
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_qty_dialog);
		// Extra "yuy" carries the language flag; when the extra is absent, the dialog defaults to
		// English.
		isEnglish = getIntent().getBooleanExtra("yuy", true);
		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		btn_l10=(Button) this.findViewById(R.id.btn_l10);
		btn_l1=(Button) this.findViewById(R.id.btn_l1);
		btn_a1=(Button) this.findViewById(R.id.btn_a1);
		btn_a10=(Button) this.findViewById(R.id.btn_a10);
		et_qty=(EditText) this.findViewById(R.id.et_qty);
		close=(Button) this.findViewById(R.id.close);
		remind = (TextView) this.findViewById(R.id.remind);
		remind.setText(getResources().getString(R.string.remind_time_tip));
		ok = (Button) this.findViewById(R.id.b);	
		if (isEnglish) {
		}
		// Both buttons only close the dialog; no result code is set here.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});	
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});	
	}
	/**
	 * Hides the soft keyboard for the window that holds v; the 0 flag adds no extra hide
	 * conditions.
	 */
	public void hidekeyboard(View v){  
	        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))  
	            .hideSoftInputFromWindow(v.getWindowToken(),0);  
	}
	/**
	 * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
	 * hidekeyboard.
	 */
	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);// 显示输入法
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
