/*
 * A dialog-style activity with an on-screen keypad, used to enter either a four-digit pickup card
 * number or a phone number. Every digit key, backspace and setText call runs the text watcher,
 * which decides whether to finish at once, show the confirm button, or start a background phone
 * lookup. Each way out except close calls setResult with code 6120 and the entered or matched
 * number in "msg", and most also add a "lang" extra. The isEnd flag is shared between the watcher
 * and the lookup task so that only the first phone result finishes the screen.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InputCknDiaActivity extends BaseFragmentActivity implements OnClickListener{
	
	ImageView close;
	ImageView ok;
	EditText et;
	Button num0;
	Button num1;
	Button num2;
	Button num3;
	Button num4;
	Button num5;
	Button num6;
	Button num7;
	Button num8;
	Button num9;
	Button num_backspace;
	Button num_more;

	/**
	 * When the intent has no "type" extra this stays 4, which means pickup card mode. Any other
	 * value means phone mode.
	 */
	int type = 4;	// 4:输入4位取餐牌  其他:输入手机号
	String language = "EN";
	TextView tv_sc1;
	TextView tv_sc2;
	
	/**
	 * Set once a phone result has been returned. A lookup that completes later then cannot finish
	 * the activity a second time.
	 */
	boolean isEnd = false;
	@Override
	public void setScreenConfig() {
		// The moby and vertical self-help settings take priority. Only when neither applies does
		// reverse_landscape choose between sensor landscape and fixed landscape.
		if(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
	        setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if( DiSettings.guest_self_help_vertical ){
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.reverse_landscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_number_dialog);
		// Both extras are optional. Without them the field defaults, type 4 and "EN", stay in
		// place.
		if( getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 4);
		}
		if( getIntent().hasExtra("language")) {
			language = getIntent().getStringExtra("language");
		}
		
		close = (ImageView) this.findViewById(R.id.close);
		ok = (ImageView) this.findViewById(R.id.ok);
		et = (EditText) this.findViewById(R.id.et);
		tv_sc1 = (TextView) this.findViewById(R.id.tv_sc1);
		tv_sc2 = (TextView) this.findViewById(R.id.tv_sc2);
		/**输入模式：数字模式*/
		et.setInputType(InputType.TYPE_CLASS_NUMBER);

		initNumBtn();
		
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String s1 = s.toString();
				// Hidden after every edit and shown again only for a 3-digit entry that passes
				// checkIin. Any other length leaves the confirm button invisible.
				ok.setVisibility(View.INVISIBLE);
				if( type == 4 ) {	// 输入4位取餐牌
					// For example, "190" sums to 1+9+0=10, which ends in 0, so the confirm button
					// appears. A fourth digit finishes at once and returns the raw four digits.
					if( s1.length() == 3 ) {
						if( checkIin(s1) ) {
							ok.setVisibility(View.VISIBLE);
						}
					} else if( s1.length() == 4 ) {
						Intent it = new Intent();
						it.putExtra("msg", s1);
						it.putExtra("lang", language);
						InputCknDiaActivity.this.setResult(6120, it);
						InputCknDiaActivity.this.finish();
					}
				} else {	// 输入手机号
					// Ten digits finish directly. Each edit that leaves 7 to 9 digits starts a new
					// FindTelTask, so several lookups can be in flight at once.
					if( s1.length() == 10 ) {
						isEnd = true;
						Intent it = new Intent();
						it.putExtra("msg", s1);
						it.putExtra("lang", language);
						InputCknDiaActivity.this.setResult(6120, it);
						InputCknDiaActivity.this.finish();
					}
					else if( s1.length() >= 7 ){
						new FindTelTask().execute(s1);
					}
				}
			}
		});
		
		tv_sc1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				String s1 = et.getText().toString();
				// An empty field does nothing here. Otherwise the text is returned with lang
				// forced to "EN", whatever language the intent passed.
				if( !s1.equals("") ) {
					Intent it = new Intent();
					it.putExtra("msg", s1);
					it.putExtra("lang", "EN");
					InputCknDiaActivity.this.setResult(6120, it);
					InputCknDiaActivity.this.finish();
				}
				
			}
		});
		
		tv_sc2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				String s1 = et.getText().toString();
				// Same as tv_sc1 but returns lang "CH". On empty input it moves focus back to the
				// field.
				if( s1.equals("") ) {
					et.requestFocus();
					
				} else {
					Intent it = new Intent();
					it.putExtra("msg", s1);
					it.putExtra("lang", "CH");
					InputCknDiaActivity.this.setResult(6120, it);
					InputCknDiaActivity.this.finish();
				}
				
			}
		});
		
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	// 校验通过
				hidekeyboard(v);
				String s1 = et.getText().toString();
				String s2 = "" + s1;
				// A valid 3-digit code drops its first digit and is padded to four digits. For
				// example, "190" becomes "90" and then "0090". All other input is returned as
				// typed, with no "lang" extra.
				if( s2.length() == 3 ) {
					if( checkIin(s2) ) {
						s1 = s2.substring(1, s2.length());
						s1 = add0(s1);
						Intent it = new Intent();
						it.putExtra("msg", s1);
						it.putExtra("lang", language);
						InputCknDiaActivity.this.setResult(6120, it);
						InputCknDiaActivity.this.finish();
					} else {
						
						Intent it = new Intent();
						it.putExtra("msg", s1);
						InputCknDiaActivity.this.setResult(6120, it);
						InputCknDiaActivity.this.finish();
					}
				} else {
					
					Intent it = new Intent();
					it.putExtra("msg", s1);
					InputCknDiaActivity.this.setResult(6120, it);
					InputCknDiaActivity.this.finish();
				}
			}
		});
		
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED and no data.
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				InputCknDiaActivity.this.finish();
			}
		});
	}
	@Override
	protected void hideBottomUIMenu() {
			// Hides the navigation and status bars in sticky immersive mode. Any failure is
			// ignored.
			try {
				View decorView = getWindow().getDecorView(); 
				int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				decorView.setSystemUiVisibility(uiOptions);
			} catch (Exception e) {}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Applied again on every resume, not only once in onCreate.
		hideBottomUIMenu();
	}

	/**
	 * 取餐牌校验算法：
	 * 各位数字相加，结尾为0通过，否者不通过。
	 */
	private boolean checkIin(String s) {
		// Adds up the digits and passes when the sum's last digit is 0. A non-digit character
		// makes parseInt throw, which leads to false. An empty string sums to 0 and so passes.
		try {
			int i = 0;
			for (int k = 0; k < s.length(); k++) {
				i += (Integer.parseInt(s.substring(k, k + 1)));
			}
			String s1 = "" + i;
			String s2 = s1.substring(s1.length() - 1, s1.length());
			if( s2.equals("0") ) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Left-pads strings of length 1 to 3 with zeros up to four characters, for example "7" becomes
	 * "0007". Empty or longer strings are returned unchanged.
	 */
	private String add0(String s) {
		String s1 = "" + s;
		if( s1.length() == 1 ) {
			s1 = "000" + s1;
		} else if( s1.length() == 2 ) {
			s1 = "00" + s1;
		}  else if( s1.length() == 3 ) {
			s1 = "0" + s1;
		}
		return s1;
	}
	
	private void initNumBtn() {
		num1 = (Button) this.findViewById(R.id.num1);
		num2 = (Button) this.findViewById(R.id.num2);
		num3 = (Button) this.findViewById(R.id.num3);
		num4 = (Button) this.findViewById(R.id.num4);
		num5 = (Button) this.findViewById(R.id.num5);
		num6 = (Button) this.findViewById(R.id.num6);
		num7 = (Button) this.findViewById(R.id.num7);
		num8 = (Button) this.findViewById(R.id.num8);
		num9 = (Button) this.findViewById(R.id.num9);
		num0 = (Button) this.findViewById(R.id.num0);
		num_backspace = (Button) this.findViewById(R.id.num_backspace);
		num_more = (Button) this.findViewById(R.id.num_more);
		
		// Every keypad button is routed to this activity's own onClick switch.
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);
		num0.setOnClickListener(this);
		num_backspace.setOnClickListener(this);
		num_more.setOnClickListener(this);
	}

	public void hidekeyboard(View view) {
		/** 隐藏软键盘 **/
        InputMethodManager imm = 
        		(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of the clicked view to close whatever soft keyboard is showing.
        imm.hideSoftInputFromWindow(
        		view.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		// Digit keys append a character and backspace removes one. num_more returns the current
		// text as it is, with no "lang" extra and no validation.
		switch (v.getId()) {
		case R.id.num1:
			addNum("1");
			break;
		case R.id.num2:
			addNum("2");
			break;
		case R.id.num3:
			addNum("3");
			break;
		case R.id.num4:
			addNum("4");
			break;
		case R.id.num5:
			addNum("5");
			break;
		case R.id.num6:
			addNum("6");
			break;
		case R.id.num7:
			addNum("7");
			break;
		case R.id.num8:
			addNum("8");
			break;
		case R.id.num9:
			addNum("9");
			break;
		case R.id.num0:
			addNum("0");
			break;
		case R.id.num_backspace:	// 删除按钮
			backspace();
			break;
		case R.id.num_more:
			hidekeyboard(v);
			String s1 = et.getText().toString();
			Intent it = new Intent();
			it.putExtra("msg", s1);
			InputCknDiaActivity.this.setResult(6120, it);
			InputCknDiaActivity.this.finish();
			break;
		default: 
			break;
		}
	}


	/**删除*/
	public void backspace()
	{
		// Does nothing when the field is empty. Otherwise setText removes the last character, and
		// that change runs the text watcher again.
		if (StringUtils.isNotEmpty(et.getText()+""))
		{
			et.setText(((et.getText()+"").substring(0,(et.getText()+"").length()-1)));
		}
	}
	
	/**增加字符*/
	private void addNum(String s){
		// Goes through setText, so keypad input runs the same watcher checks as typing. The cursor
		// is then moved to the end of the text.
		et.setText(et.getText().toString() + s);
		try {
			et.setSelection(et.getText().toString().length());
		} catch (Exception e) {}
	}
	
	/**
	 * Looks up the full phone numbers that match the partial number typed so far. doInBackground
	 * always returns null, so the useful result is carried in telArr.
	 */
	class FindTelTask extends AsyncTask<String, Void, Boolean>{
		List<String> telArr = new ArrayList<String>();
		@Override
		protected Boolean doInBackground(String... params) {
			String tel = params[0];
			try {
				// If a TcpException is thrown, telArr keeps its initial empty list, so
				// onPostExecute does nothing.
				telArr = OrderDao.findTelNumByTel(tel);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.i("test", "telArr.size():" +telArr.size());
			// Finishes only when no result has been sent yet and exactly one number matched. That
			// matched full number is returned instead of the typed digits.
			if( !isEnd ) {
				if( telArr.size() == 1 ) {
					isEnd = true;
					String s1 = telArr.get(0);
					Intent it = new Intent();
					it.putExtra("msg", s1);
					it.putExtra("lang", language);
					InputCknDiaActivity.this.setResult(6120, it);
					InputCknDiaActivity.this.finish();
				}
			}
		}
	}
}
