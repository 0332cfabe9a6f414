/*
 * Shows a full-screen, titleless confirmation dialog for leaving the shopping cart. It reports the
 * guest's choice to the caller through result codes: 445 from either cancel button and 448 from a
 * tap on the ll_main area. Orientation follows the shared display flags, and the system bars are
 * hidden again on every resume.
 */
package cn.braretra.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class ExitShoppingcarDiaActivity extends BaseFragmentActivity {
	@Override
	public void setScreenConfig(){
		// The first matching flag wins. guest_self_help_vertical uses the configured orientation,
		// reverse_landscape lets the sensor pick either landscape direction, and otherwise the
		// orientation is fixed landscape.
		if(DiSettings.guest_self_help_vertical){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.reverse_landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 0 is horizontal view 
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_shoppingcar);
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 445 marks a cancel; cancelCh sends the same code, so the caller treats both
				// cancel buttons alike.
				setResult(445);
				finish();
			}
		});
		findViewById(R.id.cancelCh).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				setResult(445);
				finish();
			}
		});
		findViewById(R.id.ll_main).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 448 separates a tap on the ll_main area from the two cancel buttons.
				setResult(448);
				finish();
			}
		});
	}
	public void hidekeyboard(View v){  
	        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))  
	            .hideSoftInputFromWindow(v.getWindowToken(),0);  
	}
	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);// 显示输入法
	}
	/**
	 * 隐藏虚拟按键并全屏
	 */
	@SuppressLint("NewApi")
	@Override
	protected void hideBottomUIMenu(){
	    //隐藏虚拟按键，并且全屏
	    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
	                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	    // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. Any
	    // exception from setSystemUiVisibility is ignored, so the dialog still opens.
	    try {
	        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	    } catch (Exception e){}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume so the bars stay hidden after returning from another screen.
		hideBottomUIMenu();
	}

}
