/*
 * Lists pending takeout orders so a customer can pick their own; OrderDao reloads them when the
 * screen opens and every 30 seconds while it is resumed. Typing in the search box stores the text
 * in rString and calls searchAndsort, which reorders toGoDatas so phone or name matches come
 * first. ToGoListAdaper then redraws the rows with the match highlighted and the phone's middle
 * digits masked. A chosen order is returned at once when it has no phone; otherwise verifyPhone
 * must accept the typed number first. Either way the activity finishes with result 2020 and extras
 * holding the order number, a receipt text from creatPmsg and the language. A shared idleSeconds
 * counter, ticked by a one-second timer, keeps the new-order buttons inert for about three seconds
 * after the screen comes back.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dia.PhoneSoftKeyboard;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.ToGo;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ClickUtil;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SoftKeyBoardListener;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ThreadUtil;
import cn.braretra.util.ToastUtil;
import cn.braretra.view.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own header buttons, language labels and keyboard icon;
 * outcomes reach the caller only through the setResult codes 626 to 629, 716 and 2020.
 */
public class ShowTogoListActivity extends BaseFragmentActivity implements View.OnClickListener{

	TextView remind;
	TextView tv_items,tv_ttl,tv_name,tv_tel,tv_min;

	Button btn_clear,btn_back;
	
	Button btn_close;

	Button btn_new_order;
	Button btn_new_order_ch;
	
	Button btn_new_order2;
	Button btn_new_order2_ch;
	
	TextView tv_lng_en,tv_lng_ch;
	EditText et_search;
	ToGoListAdaper adapter;
	ImageView iv_keydn;

	ListView lv_togo;
	private InputMethodManager imm;
	SoftKeyBoardListener softKeyBoardListener;

	/**
	 * Language of the labels and of the returned lang extra; it starts from the yuy intent extra,
	 * defaulting to English, and changes through the language labels or the phone dialog.
	 */
	boolean isEnglish=true;
	/**
	 * When set by the search extra, onCreate focuses the search box and opens the keyboard after a
	 * short delay.
	 */
	boolean search=false;
	/**
	 * True only until the first onResume; this lets onCreate preset idleSeconds so the new-order
	 * buttons work at once, while every later resume resets the counter.
	 */
	private boolean firstResume=true;
	
	/**
	 * Runs GetDataTask every 30 seconds; created in onResume and cancelled and nulled in onPause,
	 * onStop and onDestroy, so the next resume starts a fresh one.
	 */
	private Timer refreshTimer;
	/**
	 * Ticks idleSeconds once a second while the screen is resumed.
	 */
	private Timer timer;
	
	@Override
	public void setScreenConfig() {
		if (DiSettings.pay_way_moby&&DiSettings.moby_orientation_portrait) {//mobi 竖屏
			setRequestedOrientation(DiSettings.request_orientation);
		} else {
			if (DiSettings.pay_way_moby) {//mobi 横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				if (DiSettings.guest_self_help_vertical) {//摆摊机竖屏
					setRequestedOrientation(DiSettings.request_orientation);
				} else {//非摆摊机仅支持翻转横屏
					if (DiSettings.reverse_landscape) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			}
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		
		super.onResume();
		// On the first resume idleSeconds keeps the 3 set by onCreate; on later resumes it
		// restarts at 0, so a new-order tap needs three ticks, about three seconds, before it
		// acts.
		if(!firstResume){
			idleSeconds=0;
		}else{
			firstResume=false;
		}
		Log.i("test", "onResume");
		// The null checks stop a second resume without an intervening pause from scheduling a
		// duplicate timer.
		if(refreshTimer==null){
			refreshTimer=new Timer();
			TimerTask task=new TimerTask() {
				@Override
				public void run() {
					new GetDataTask().execute();
				}
			};
			// First reload comes 30 s after resuming, then one every 30 s; each reload reapplies
			// the current search through searchAndsort.
			refreshTimer.schedule(task, 30000, 30000);
		}
		if(timer==null){
			timer=new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					idleSeconds++;
				}
			}, 1000, 1000);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onStop() {
		// A cancelled Timer cannot be rescheduled, so each one is cancelled and nulled here as in
		// onPause, letting onResume build a new one.
		idleSeconds=0;
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer=null;
		}
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		super.onStop();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		idleSeconds=0;
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer=null;
		}
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		super.onPause();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		idleSeconds=0;
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer=null;
		}
		if (timer!=null) {
			timer.cancel();
			timer=null;
		}
		super.onDestroy();
	}

	/**
	 * Main-thread handler used only to delay the search-box focus.
	 */
	Handler mHandler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_togolist_activity);

		// The yuy extra picks the starting language; a missing extra means English.
		isEnglish=getIntent().getBooleanExtra("yuy", true);
		if(getIntent().hasExtra("search")){
			search=getIntent().getBooleanExtra("search", false);
		}
		
		initViews();
		
		changeView();

		// Initial load; if it returns no orders the activity finishes with result 716.
		new GetDataTask().execute();
		
		// firstResume is still true here, so idleSeconds starts at 3, just past the >2 threshold
		// the new-order buttons check.
		if(firstResume){
			idleSeconds=3;
		}
		// The 500 ms delay gives the layout time to attach before focus and the keyboard are
		// requested.
		if(search){
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					et_search.requestFocus();
					showKeyBoard(et_search);
				}
			}, 500);
		}
	}
	/**
	 * 显示输入键盘
	 */
	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

	}
	/**
	 * Keeps the input manager in the imm field, forces the keyboard for the given view, then
	 * toggles it with HIDE_NOT_ALWAYS.
	 */
	public void openInputKeybor(View editText) {

		imm = (InputMethodManager) getApplicationContext().getSystemService(
				INPUT_METHOD_SERVICE);

		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void initViews(){

		btn_back=(Button) findViewById(R.id.btn_back);
		remind=(TextView) findViewById(R.id.remind);

		tv_lng_en=(TextView) findViewById(R.id.tv_lng_en);
		tv_lng_ch=(TextView) findViewById(R.id.tv_lng_ch);

		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_tel=(TextView) findViewById(R.id.tv_tel);

		tv_items=(TextView) findViewById(R.id.tv_items);
		tv_ttl=(TextView) findViewById(R.id.tv_ttl);
		tv_min=(TextView) findViewById(R.id.tv_min);
		tv_min.setVisibility(View.VISIBLE);
		
		btn_close=(Button) findViewById(R.id.btn_close);
		
		btn_new_order=(Button)findViewById(R.id.btn_new_order);
		btn_new_order_ch=(Button)findViewById(R.id.btn_new_order_ch);
		btn_new_order2=(Button)findViewById(R.id.btn_new_order2);
		btn_new_order2_ch=(Button)findViewById(R.id.btn_new_order2_ch);
		
		iv_keydn=(ImageView) findViewById(R.id.iv_keydn);
		
		if(isEnglish){
			remind.setText("Pick up List");
		}else{
			remind.setText("外卖订单列表");
		}

		btn_back.setOnClickListener(this);
		btn_new_order.setOnClickListener(this);
		btn_new_order_ch.setOnClickListener(this);
		btn_new_order2.setOnClickListener(this);
		btn_new_order2_ch.setOnClickListener(this);
		
		btn_close.setOnClickListener(this);
		
		iv_keydn.setOnClickListener(this);
		
		tv_lng_en.setOnClickListener(this);
		tv_lng_ch.setOnClickListener(this);
		btn_clear=(Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);

		lv_togo=(ListView) findViewById(R.id.lv_togo);
		adapter=new ToGoListAdaper();
		lv_togo.setAdapter(adapter);
		// A row tap passes a 1500 ms repeat-tap guard, a usage log, the Not found check and an
		// optional Wi-Fi check before the order is returned or sent to phone verification.
		lv_togo.setOnItemClickListener((parent,view,pos,id)->{
			if(ClickUtil.isFastDoubleClick(ShowTogoListActivity.class, 1500)){
				return;
			}
			// Logged on the shared thread pool; failures are only printed.
			new AddcardselflogTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(),"","onItemClick showtogolist");

			hideKeyboard(et_search);
			// pos indexes toGoDatas directly, which holds because the adapter draws from the same
			// list in the same order.
			ToGo tg=toGoDatas.get(pos);
			if(tg.isNotFound()){
				return;
			}
			// When a Wi-Fi name is configured, a pick is refused unless the current SSID equals
			// it; if reading the SSID throws, ssid stays empty and the tip is shown.
			if (!DiSettings.wifi_name.equals("")) {
				String ssid = "";
				try {
					ssid = StringUtils.getWIFIName(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!ssid.equals(DiSettings.wifi_name)) {
					showWIFITip("EN");
					return;
				}
			}
			// Orders without a phone need no verification and are returned immediately with result
			// 2020.
			if (tg.getTel()==null||tg.getTel().equals("")) {
				String pMsg=creatPmsg(tg);
				Intent it=new Intent();
				it.putExtra("odm", tg.getOrdnum());
				it.putExtra("printMsg", pMsg);
				it.putExtra("lang", (!isEnglish) ? "CH":"EN");
				setResult(2020, it);
				
				finish();
			}else{
				// currentTg is the order verifyPhone compares the typed number against and returns
				// on success.
				currentTg=tg;
				// The dialog callback may switch the language and restarts the idle count before
				// each entry is verified.
				PhoneSoftKeyboard.showDia(this, isEnglish?"english":"", (dialog, phone, isEn) -> {
					isEnglish=isEn;
					idleSeconds=0;
					verifyPhone(phone,dialog);
				});
			}

		});
		et_search=(EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			// Every edit, clearing included, stores the text in rString, which the adapter also
			// reads for highlighting, and re-sorts once data is loaded.
			@Override
			public void afterTextChanged(Editable s) {
				String menu_name=s.toString();
				rString=menu_name;
				if(toGoDatas.size()>0){
					searchAndsort();
				}
			}
		});
		setSoftKeyBoardListener();
	}
	/**
	 * Shows a non-cancellable dialog naming the configured network, underlined through
	 * Html.fromHtml, with a Close button that only dismisses it.
	 */
	private void showWIFITip(final String yu) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		
		View v=getLayoutInflater().inflate(R.layout.same_card_tip_dialog, null);
		builder.setView(v);
		final AlertDialog dia = builder.show();
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		TextView remind0 = (TextView) v.findViewById(R.id.remind0);
		Button button = (Button) v.findViewById(R.id.btn_ok);

		String tip="Please connect to <u>"+DiSettings.wifi_name+"</u> WiFi";
		remind0.setText(Html.fromHtml(tip));
			button.setText("Close");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia.dismiss();
				

			}
		});
	}
	/**
	 * Alternative phone prompt: a centered, non-cancellable dialog whose field runs verifyPhone on
	 * every change, so a correct number closes the screen without a button press; OK and skip stay
	 * hidden, and dismissing hides the keyboard.
	 */
	private void showInputTelDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_Transparent);
		
		View v=getLayoutInflater().inflate(R.layout.input_tell_dialog, null);
		builder.setView(v);
		final AlertDialog dia = builder.show();
		
		Window window = dia.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 设置对话框居中
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				hideInput();
			}
		});
		
		Button okBtn = (Button) v.findViewById(R.id.btn_ok);
		final EditText et_tel = (EditText) v.findViewById(R.id.et_tel);
		Button btn_skip = (Button) v.findViewById(R.id.btn_skip);
		Button btn_Cancel = (Button) v.findViewById(R.id.btn_Cancel);
		TextView remind0 = (TextView) v.findViewById(R.id.remind0);

		btn_skip.setVisibility(View.GONE);
		okBtn.setVisibility(View.GONE);
		if(isEnglish){
			remind0.setText("Please enter full phone # to verify ");
			okBtn.setText("Done");
			btn_Cancel.setText("Cancel");
		}else{
			remind0.setText("请输入完整电话号码");
			okBtn.setText("OK");
			btn_Cancel.setText("取消");
		}

		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia.dismiss();

			}
		});
		
		et_tel.requestFocus();
		openInputKeybor(et_tel);
		et_tel.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString().trim();
				idleSeconds=0;
				verifyPhone(string, dia);
			}
		});
	}
	
	
	/**
	 * Digits in positions 3 to 5 that matched none of the stored digits during the current
	 * onlyOneWrong call; reset to 0 at its start, and only one miss is allowed.
	 */
	int wrongPsw=0;
	/**
	 * Lenient match of the typed tel against the stored prefix tel2. Up to three characters must
	 * equal tel2's start exactly. With four to six, the first three must match and each later
	 * digit is looked up among tel2's digits 3 to 5 in any order, with one miss tolerated. A
	 * stored tel2 under six characters, or an input over six, always fails. Example with tel2
	 * 555123: 555321 and 555129 pass, 555199 fails on the second 9.
	 */
	protected boolean onlyOneWrong(String tel, String tel2) {
		if (tel2.length()<6) {
			return false;
		}
		// Candidate digits for positions 3 to 5; isRightStr removes each one as it is used up.
		List<String> lst=new ArrayList<String>();
		lst.add(tel2.substring(3, 4));
		lst.add(tel2.substring(4, 5));
		lst.add(tel2.substring(5, 6));
		
		wrongPsw=0;
		switch (tel.length()) {
		case 1:
			if (tel.equals(tel2.substring(0, 1))) {
				return true;
			}
			break;
		case 2:
			if (tel.equals(tel2.substring(0, 2))) {
				return true;
			}
			break;
		case 3:
			if (tel.equals(tel2.substring(0, 3))) {
				return true;
			}
			break;
		case 4:
			if (!(tel.substring(0,3).equals(tel2.substring(0, 3)))) {
				return false;
			}
			
			String st1=tel.substring(3,4);
			
			return isRightStr(st1, lst);
		case 5:
			if (!(tel.substring(0,3).equals(tel2.substring(0, 3)))) {
				return false;
			}
			
			String t1=tel.substring(3,4);
			String s2=tel.substring(4,5);
			
			if (!isRightStr(t1, lst)) {
				return false;
			}
			if(!isRightStr(s2, lst)){
				return false;
			}
			
			
			return true;
		case 6:
			if (!(tel.substring(0,3).equals(tel2.substring(0, 3)))) {
				return false;
			}
			
			String f1=tel.substring(3,4);
			String f2=tel.substring(4,5);
			String f3=tel.substring(5,6);
			
			if (!isRightStr(f1, lst)) {
				return false;
			}
			if(!isRightStr(f2, lst)){
				return false;
			}
			if(!isRightStr(f3, lst)){
				return false;
			}
			
			
			return true;
		default:
			break;
		}
		return false;
	}
	/**
	 * Removes every element equal to str from li in place and returns true. If none matched, it
	 * records the single allowed miss in wrongPsw, and it returns false on a second miss. Because
	 * all equal elements go at once, a stored pair such as 55 is used up by one typed 5.
	 */
	private boolean isRightStr(String str,List<String> li){
		List<String> lt=new ArrayList<String>();
		for (String t : li) {
			if(t.equals(str)){
				continue;
			}else{
				lt.add(t);
			}
		}
		if(lt.size()==li.size()){
			if(wrongPsw==0){
				wrongPsw++;
			}else{
				return false;
			}
		}else{
			li.clear();
			li.addAll(lt);
		}
		return true;
	}
	
	/**
	 * Shows mOds read-only in a non-cancellable dialog; Done returns currentTg the same way a
	 * verified phone does, while Close only dismisses.
	 */
	private void showOrderDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.Theme_Transparent);
		View v = getLayoutInflater().inflate(R.layout.order_dia_layout, null);
		builder.setView(v);
		final AlertDialog dia = builder.show();
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);

		ListView listView = (ListView) v.findViewById(R.id.listView);
		Button btn_close = (Button) v.findViewById(R.id.close);
		Button done = (Button) v.findViewById(R.id.done);
		TextView title = (TextView) v.findViewById(R.id.title);
		if (isEnglish) {
			title.setText("Your order list");
			btn_close.setText("Close");
			done.setText("Done");
		}else{
			title.setText("您已點菜品");
			btn_close.setText("關閉");
			done.setText("完成");
		}
		mAdapter=new MyOrderAdapter(mOds);
		listView.setAdapter(mAdapter);
		
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia.dismiss();

			}
		});
		
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dia.dismiss();
				if (currentTg!=null) {
					String pMsg=creatPmsg(currentTg);
					Intent it=new Intent();
					it.putExtra("odm", currentTg.getOrdnum());
					it.putExtra("printMsg", pMsg);
					it.putExtra("lang", (isEnglish) ? "EN":"CH");
					setResult(2020, it);
					
					finish();
				}
			}
		});
	}
	
	
	/**
	 * Current search text, shared by searchAndsort and the list adapter's highlighting.
	 */
	String rString="";
	/**
	 * Rebuilds toGoDatas in place. With empty text it drops any Not found placeholder and sorts by
	 * creation time. Otherwise it splits rows into phone matches, name matches and the rest,
	 * putting phone matches first when the text starts with a digit or sign and name matches first
	 * otherwise.
	 */
	protected void searchAndsort() {
			if(rString.equals("")){
				try {
					List<ToGo> nTgs=new ArrayList<ToGo>();
					for (ToGo tg : toGoDatas) {
						if(tg.isNotFound()){
							continue;
						}else{
							nTgs.add(tg);
						}
					}
					toGoDatas.clear();
					toGoDatas.addAll(nTgs);
					// Compares the creation-time text; with the yyyy-MM-dd HH:mm:ss form that
					// getMin parses, text order is time order, so the oldest orders come first.
					Collections.sort(toGoDatas, new Comparator<ToGo>() {
						@Override
						public int compare(ToGo lhs, ToGo rhs) {

							return lhs.getCreatetime().toString().compareTo(rhs.getCreatetime().toString());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}else{
				if(toGoDatas.size()>0){
					List<ToGo> tels=new ArrayList<ToGo>();
					List<ToGo> names=new ArrayList<ToGo>();
					List<ToGo> others=new ArrayList<ToGo>();
					ToGo lastTelTogo=null;
					boolean lastTelIsChose=false;
					// Only the first character decides the mode: a digit, + or - counts as
					// numeric, so 6bob is treated as a phone search.
					boolean rstringIsNum=isInteger(rString.substring(0, 1));
					if(rstringIsNum){
						for (ToGo togo : toGoDatas) {
							if(togo.isNotFound()){
								continue;
							}else{
								String tel=StringUtils.ifNull(togo.getTel(), "");
								String name=StringUtils.ifNull(togo.getName().toLowerCase(), "");
								
								if((!tel.equals(""))&&tel.contains(rString)){
									tels.add(togo);
								}else if((!name.equals(""))&&name.contains(rString.toLowerCase())){
									names.add(togo);
								}else{
									others.add(togo);
								}
								
								
								// 仅当唯一一条电话以输入内容开头时自动选中
								if(rString.length()>=6&&tel.startsWith(rString)){
									// lastTelIsChose marks exactly one prefix match: the first
									// match sets it true, a second sets it false, and a third
									// cannot set it again because lastTelTogo is no longer null.
									if (lastTelIsChose==false) {
										if (lastTelTogo==null) {
											lastTelIsChose=true;
										}
									}else{
										lastTelIsChose=false;
									}
									lastTelTogo=togo;
								}
								
							}
						}
					}else{
						for (ToGo togo : toGoDatas) {
							if(togo.isNotFound()){
								continue;
							}else{
								String tel=StringUtils.ifNull(togo.getTel(), "");
								String name=StringUtils.ifNull(togo.getName().toLowerCase(), "");
								
								if((!name.equals(""))&&name.contains(rString.toLowerCase())){
									names.add(togo);
								}else if((!tel.equals(""))&&tel.contains(rString)){
									tels.add(togo);
								}else {
									others.add(togo);
								}
								
							}
						}
					}

					toGoDatas.clear();
					// When nothing matches, a notFound placeholder leads the list, so the adapter
					// shows a Not found row above the unmatched orders.
					if(tels.size()==0&&names.size()==0){
						ToGo togo=new ToGo();
						togo.setNotFound(true);
						toGoDatas.add(togo);
					}
					toGoDatas.addAll(tels);
					toGoDatas.addAll(names);
					toGoDatas.addAll(others);
					adapter.notifyDataSetChanged();
					// Scrolls back to the top so the best matches are visible.
					lv_togo.setSelection(0);
					// Six or more leading phone digits that match exactly one order pick that
					// order without phone verification, for example typing 626555 when only one
					// phone starts with it.
					if (lastTelIsChose) {
						currentTg=lastTelTogo;
						idleSeconds=0;
						hideInput();
						String pMsg=creatPmsg(currentTg);
						Intent it=new Intent();
						it.putExtra("odm", currentTg.getOrdnum());
						it.putExtra("printMsg", pMsg);
						it.putExtra("lang", (isEnglish) ? "EN":"CH");
						setResult(2020, it);
						finish();
					}

				}
			}
		}
	
	
	/**
	 * Anchored pattern of an optional sign followed by any number of digits; an empty string also
	 * matches.
	 */
	public static boolean isInteger(String result) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(result).matches();
	}

	/**
	 * Orders on screen, possibly led by a notFound placeholder; each successful load replaces the
	 * list, and searchAndsort reorders it in place.
	 */
	private List<ToGo> toGoDatas=new ArrayList<ToGo>();




	/**
	 * Draws toGoDatas rows with alternating backgrounds, elapsed time, highlighted matches and
	 * masked phone numbers; the Not found placeholder shows only a large label.
	 */
	class ToGoListAdaper extends BaseAdapter{

		@Override
		public int getCount() {
			return toGoDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return toGoDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(ShowTogoListActivity.this).inflate(R.layout.togo_list_item, null);
				holder=new ViewHolder();
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_tel=(TextView) convertView.findViewById(R.id.tv_tel);
				holder.tv_qty=(TextView) convertView.findViewById(R.id.tv_qty);
				holder.tv_total=(TextView) convertView.findViewById(R.id.tv_total);
				holder.tv_min=(TextView) convertView.findViewById(R.id.tv_min);
				holder.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_bg);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			ToGo tg=toGoDatas.get(position);
			// Odd positions are grey, even ones white.
			if (position%2==1) {
				holder.ll_bg.setBackgroundColor(Color.parseColor("#c7c7c7"));
			}else{
				holder.ll_bg.setBackgroundColor(Color.WHITE);
			}
			holder.tv_min.setVisibility(View.VISIBLE);
			holder.tv_min.setText(getMin(tg));
			
			// Views are recycled, so each branch sets visibility, size, color and boldness again
			// instead of relying on the inflated defaults.
			if(tg.isNotFound()){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_tel.setVisibility(View.GONE);
				holder.tv_qty.setVisibility(View.VISIBLE);
				holder.tv_total.setVisibility(View.GONE);
				holder.tv_min.setVisibility(View.GONE);
				
				holder.tv_qty.setText("Not found");
				holder.tv_qty.setTextSize(30);
				holder.tv_qty.setTextColor(Color.parseColor("#00B2EE"));
				holder.tv_qty.getPaint().setFakeBoldText(true);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_tel.setVisibility(View.VISIBLE);
				holder.tv_qty.setVisibility(View.VISIBLE);
				holder.tv_total.setVisibility(View.VISIBLE);
				holder.tv_qty.setTextSize(22);
				holder.tv_qty.setTextColor(Color.parseColor("#008B00"));
				holder.tv_qty.getPaint().setFakeBoldText(false);
				
				String name=tg.getName().toUpperCase().replace("?", "");
				String tel=StringUtils.ifNull(tg.getTel(), "");
				
				// Highlights the first case-insensitive occurrence of the search text, then
				// overwrites characters 3 to 5 with ***. The replacement keeps the length, so the
				// span stays in place; 6265551234 becomes 626***1234.
				if((!rString.equals(""))&&tel.toLowerCase().contains(rString.toLowerCase())){
					SpannableStringBuilder style=new SpannableStringBuilder(tel);
					int start=tel.toLowerCase().indexOf(rString.toLowerCase());
					int end=start+rString.length();
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#008B00")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					try {
						CharSequence newTel = style.replace(3,6,"***");
						holder.tv_tel.setText(newTel);
					} catch (Exception e) {
						// Phones shorter than six characters make the replace throw, so they are
						// shown unmasked.
						holder.tv_tel.setText(style);
					}
					
				}else{
					try {
						StringBuffer sb=new StringBuffer(tel);
						CharSequence newTel = sb.replace(3,6,"***");
						holder.tv_tel.setText(newTel);
					} catch (Exception e) {
						holder.tv_tel.setText(tel);
					}
					
				}
				// name was upper-cased above, so both sides are compared in lower case to find
				// where the highlight starts.
				if((!rString.equals(""))&&name.toLowerCase().contains(rString.toLowerCase())){
					SpannableStringBuilder style=new SpannableStringBuilder(name);
					int start=name.toLowerCase().indexOf(rString.toLowerCase());
					int end=start+rString.length();
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#008B00")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_name.setText(style);
				}else{
					holder.tv_name.setText(name);
				}
				
				holder.tv_qty.setText(tg.getQty());
				
				// needPay is rounded with the configured AmountRoundType before being formatted to
				// two decimals after a dollar sign.
				holder.tv_total.setText("$"+StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tg.getNeedPay()+"", DiSettings.AmountRoundType))));
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_name,tv_tel,tv_qty,tv_total,tv_min;
			LinearLayout ll_bg;
		}
	}

	/**
	 * Order awaiting phone verification; null until a row with a phone is tapped.
	 */
	ToGo currentTg=null;
	/**
	 * Progress dialog of getOrderListTask; a new one is created only while this is null.
	 */
	private LoadDialog loadDialog=null;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The four new-order buttons act only after more than two idle ticks, and each returns its
		// own result code, 626 to 629, so the caller can tell them apart.
		case R.id.btn_new_order:
			if(idleSeconds>2){
				setResult(626);
				finish();
			}
			break;
		case R.id.btn_new_order_ch:
			if(idleSeconds>2){
				setResult(627);
				finish();
			}
			break;
			
		case R.id.btn_new_order2:
			if(idleSeconds>2){
				setResult(628);
				finish();
			}
			break;
		case R.id.btn_new_order2_ch:
			if(idleSeconds>2){
				setResult(629);
				finish();
			}
			break;
			
		// Back finishes without setting a result; Close also hides the keyboard first.
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_close:
			hideInput();
			finish();
			break;
			
		// Language switches relabel the header, column titles and search hint through changeView.
		case R.id.tv_lng_ch:
			isEnglish=false;
			changeView();
			break;
		case R.id.tv_lng_en:
			isEnglish=true;
			changeView();
			break;
		case R.id.iv_keydn:
			hideInput();
			break;
		// Clearing the field triggers afterTextChanged, which restores the full time-sorted list.
		case R.id.btn_clear:
			et_search.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Elapsed time between the order's createtime and the now value carried on the same ToGo, both
	 * parsed as yyyy-MM-dd HH:mm:ss, shown as hours and zero-padded minutes. For example, 10:05:00
	 * to 11:12:30 is 67 minutes, so 1:07. Unparsable or null times give an empty string.
	 */
	public String getMin(ToGo tg){
		String creatTime=tg.getCreatetime();
		String nowTime=tg.getNow();
		
		SimpleDateFormat formate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {
			Date date = formate.parse(creatTime);
			Date now = formate.parse(nowTime);
			long time=now.getTime()-date.getTime();
			
			long min = time / (60 * 1000);
			int h = (int) Math.floor(min / 60);
			
			String sm = "" + (min % 60);
			if(sm.length()==1){
				sm="0"+sm;
			}
			return h+":"+sm;
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return "";
	}

	/**
	 * Sets every header label and the search hint for the current language; English uses hh:mm as
	 * the time column title.
	 */
	private void changeView(){
		if(isEnglish){
			remind.setText("Pick up List");
			btn_close.setText("< Back");
			btn_clear.setText("Clear");
			tv_name.setText("Name");
			tv_tel.setText("Tel");
			tv_items.setText("Items");
			tv_ttl.setText("Total");
			tv_min.setText("hh:mm");

			et_search.setHint("Enter your name or tel #");
		}else{
			remind.setText("外賣訂單列表");
			btn_close.setText("< 返回");
			btn_clear.setText("清除");
			tv_name.setText("姓名");
			tv_tel.setText("電話");
			tv_items.setText("數量");
			tv_ttl.setText("總價");
			tv_min.setText("分鐘");
			
			et_search.setHint("請輸入您的姓名或號碼");
		}
	}
	/**
	 * Shows the hide-keyboard icon only while the soft keyboard is up.
	 */
	private void setSoftKeyBoardListener() {
		softKeyBoardListener = new SoftKeyBoardListener(ShowTogoListActivity.this);
		softKeyBoardListener
				.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
					@Override
					public void keyBoardShow(int height) {
						iv_keydn.setVisibility(View.VISIBLE);
					}

					@Override
					public void keyBoardHide(int height) {

						iv_keydn.setVisibility(View.GONE);
					}

				});
	}
	/**
	 * Hides the keyboard through the decor view's window token, and does nothing before the window
	 * has a decor view.
	 */
	protected void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

	}
	/**
	 * Seconds since the last reset, ticked by timer; lifecycle calls, phone entry and
	 * auto-selection reset it, and the new-order buttons read it.
	 */
	int idleSeconds=0;
	/**
	 * Checks a partly or fully typed number against currentTg's phone. On success it returns the
	 * order with result 2020; on a definite mismatch it shows a toast and closes the dialog;
	 * otherwise it waits for more input.
	 */
	private void verifyPhone(String string,AlertDialog dia) {
		if (currentTg!=null) {
			// Entries starting with 0 are never compared: 000 returns the order at once, while 0
			// or 00 only waits for the next character.
			if (string.startsWith("000")||string.startsWith("00")||string.startsWith("0")) {
				if (string.startsWith("000")) {
					hideInput();
					String pMsg=creatPmsg(currentTg);
					Intent it=new Intent();
					it.putExtra("odm", currentTg.getOrdnum());
					it.putExtra("printMsg", pMsg);
					it.putExtra("lang", (isEnglish) ? "EN":"CH");
					setResult(2020, it);
					
					finish();
					return;
				}
				
			}else if (string.length()==6&&!string.substring(string.length()-3, string.length()).equals("000")) {
				// Exactly six characters not ending in 000 are compared with the first six of the
				// stored phone, either exactly or with one misplaced or wrong digit via
				// onlyOneWrong; a stored phone shorter than six is used whole.
				String tel=currentTg.getTel();
				try {
					tel=tel.substring(0, 6);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (string.equals(tel)||onlyOneWrong(string, tel)) {
					hideInput();
					String pMsg=creatPmsg(currentTg);
					Intent it=new Intent();
					it.putExtra("odm", currentTg.getOrdnum());
					it.putExtra("printMsg", pMsg);
					it.putExtra("lang", (isEnglish) ? "EN":"CH");
					setResult(2020, it);
					
					finish();
				}else{
					hideInput();
					if (isEnglish) {
						ToastUtil.showFail(this, "Incorrect phone number!").show();
					} else {
						ToastUtil.showFail(this, "号码不正确!").show();
					}
					if (dia!=null) {
						dia.dismiss();
					}
				}
			} else {
				// Remaining case of six or more characters, covering six ending in 000 and
				// anything longer: compared with the stored phone cut to the same length.
				if (string.length()>=6) {
					String tel=currentTg.getTel();
					try {
						tel=tel.substring(0, string.length());
					} catch (Exception e) {
					}
					// A 000 anywhere in the entry is taken as the masked middle digits, so
					// positions 3 to 5 of the stored prefix become 000; with 6265551234, the entry
					// 626000 matches.
					if (string.contains("000")) {
						StringBuilder ssb=new StringBuilder(tel);
						CharSequence replace = ssb.replace(3, 6, "000");
						tel=replace.toString();
					}
					
					if (string.equals(tel)||onlyOneWrong(string, tel)) {
						hideInput();
						String pMsg=creatPmsg(currentTg);
						Intent it=new Intent();
						it.putExtra("odm", currentTg.getOrdnum());
						it.putExtra("printMsg", pMsg);
						it.putExtra("lang", (isEnglish) ? "EN":"CH");
						setResult(2020, it);
						
						finish();
					}else{
						hideInput();
						if (isEnglish) {
							ToastUtil.showFail(this, "Incorrect phone number!").show();
						} else {
							ToastUtil.showFail(this, "号码不正确!").show();
						}
						dia.dismiss();
					}
					
				} else {
					// Under six characters, only a definite mismatch is reported. The entry must
					// be a prefix of the stored phone or, for phones longer than six, of the phone
					// with its middle digits set to 000. With 6265551234, 626 waits and 627 is
					// rejected; an entry longer than a short stored phone makes substring throw,
					// which is only printed.
					try {
						String tel=currentTg.getTel();
						
						if (tel.length()>6) {
							String string2 = new StringBuilder(tel).replace(3, 6, "000").toString();
							if(string.equals(string2)){
								hideInput();
								String pMsg=creatPmsg(currentTg);
								Intent it=new Intent();
								it.putExtra("odm", currentTg.getOrdnum());
								it.putExtra("printMsg", pMsg);
								it.putExtra("lang", (isEnglish) ? "EN":"CH");
								setResult(2020, it);
								
								finish();
								return;
							}
							
							if (!string.equals(tel.substring(0, string.length()))&&!string.equals(string2.substring(0, string.length()))) {
								hideInput();
								if (isEnglish) {
									ToastUtil.showFail(this, "Incorrect phone number!").show();
								} else {
									ToastUtil.showFail(this, "号码不正确!").show();
								}
								if (dia!=null) {
									dia.dismiss();
								}
							}
						} else {
							if (!string.equals(tel.substring(0, string.length()))) {
								hideInput();
								if (isEnglish) {
									ToastUtil.showFail(this, "Incorrect phone number!").show();
								} else {
									ToastUtil.showFail(this, "号码不正确!").show();
								}
								if (dia!=null) {
									dia.dismiss();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Usage log whose two string parameters go to InformationDao.addcardselflog; any failure is
	 * printed and ignored.
	 */
	private class AddcardselflogTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				InformationDao.addcardselflog(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads takeout orders off the main thread; a failed load yields null, so the previous list
	 * stays.
	 */
	private class GetDataTask extends AsyncTask<String, Void, List<ToGo>>{

		@Override
		protected List<ToGo> doInBackground(String... params) {
			
			List<ToGo> data;
			try {
				data=OrderDao.findTogoData();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return data;
		}


		
		@Override
		protected void onPostExecute(List<ToGo> result) {
			if(result!=null){
				toGoDatas=result;
			}
			// An empty list, new or kept, closes the screen with result 716; the current search is
			// then reapplied to the data, which may itself auto-select an order.
			if(toGoDatas.size()==0){
				setResult(716);
				finish();
			}
			searchAndsort();
		}



	}
	
	
	
	/**
	 * Read-only rows for an order's items: the localized name with fallback to the other language,
	 * cleaned sauce notes, the quantity, and a price shown only for surcharges or discount items;
	 * the add, reduce and sauce buttons are hidden.
	 */
	public class MyOrderAdapter extends BaseAdapter {

		private List<Order> mOrders;
		/**
		 * Scratch values rewritten on every getView call; they carry nothing between rows.
		 */
		private Order order;
		private String num;
		private String price, name;
		private int count;

		public MyOrderAdapter(List<Order> mOrders) {
			super();
			this.mOrders = mOrders;
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowTogoListActivity.this)
						.inflate(R.layout.order_item_contain_mdf_list, null);
				holder = new Holder();
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.price);
				holder.tv_name = (TextView) convertView.findViewById(R.id.name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.num);
				holder.sauce_text = (TextView) convertView
						.findViewById(R.id.sauce_text);
				holder.add = (ImageButton) convertView.findViewById(R.id.add);
				holder.reduce = (ImageButton) convertView
						.findViewById(R.id.reduce);
				holder.sauce = (ImageButton) convertView.findViewById(R.id.sauce);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			order = mOrders.get(position);
			num = StringUtils.formatv("#0.##", order.getQty());
			
			price = StringUtils.formatv("#0.00", order.getAllprice());
			
			if (isEnglish) {
				name = StringUtils.ifNull(order.getDesen(), order.getDesch());
			} else {
				name = StringUtils.ifNull(order.getDesch(), order.getDesen());
			}
			// Collapses the separator runs ",; ,;", ";,;", ",;", ";;" and "; ;" into single
			// semicolons, in that order, for the current language.
			String addSauce = isEnglish ? mOrders.get(position).getAddSauceEn()
					.replaceAll(",; ,;", ";").replaceAll(";,;", ";")
					.replaceAll(",;", ";").replaceAll(";;", ";")
					.replaceAll("; ;", ";") : mOrders.get(position).getAddSauceZh()
					.replaceAll(",; ,;", ";").replaceAll(";,;", ";")
					.replaceAll(",;", ";").replaceAll(";;", ";")
					.replaceAll("; ;", ";");
			holder.sauce_text.setText(addSauce);
			holder.sauce_text.setVisibility(View.VISIBLE);
			// Adds a space after each comma so multi-part names wrap.
			name = name.replaceAll(",", ", ");
			holder.tv_name.setText(name);
			
			// Names turn red when getKitfromtime is set and does not contain 00:00:00; otherwise
			// they are black.
			if (order.getKitfromtime()!=null&&!order.getKitfromtime().equals("")&&!order.getKitfromtime().contains("00:00:00")) {
				holder.tv_name.setTextColor(Color.RED);
			} else {
				holder.tv_name.setTextColor(Color.BLACK);
			}
			
			holder.tv_num.setText(num);
			// price is the formatted text parsed back, so a value that rounds to 0.00 shows no
			// price.
			if (StringUtils.txtToNum(price)>0) {//加价显示
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			} else if(StringUtils.txtToNum(price)<0&&order.getDesen()!=null&&order.getDesen().toLowerCase().contains("discount")) {//折扣菜品显示
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
			}else{//其余情况不显示价格
				holder.tv_price.setText("");
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			}
			holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
			holder.add.setVisibility(View.INVISIBLE);
			holder.reduce.setVisibility(View.INVISIBLE);
			holder.sauce.setVisibility(View.INVISIBLE);
			return convertView;
		}

		public class Holder {
			private LinearLayout layout;
			private TextView tv_name, tv_price, sauce_text, tv_num;
			private ImageButton add, reduce, sauce;

		}
	}
	
	/**
	 * Items of the order chosen for the detail dialog, filled by getOrderListTask.
	 */
	List<Order> mOds=new ArrayList<Order>();
	private MyOrderAdapter mAdapter;
	
	/**
	 * Loads the items of the order number passed as the first parameter behind a progress dialog,
	 * then opens showOrderDia when any came back; a failed query gives an empty list, so only the
	 * progress dialog closes.
	 */
	class getOrderListTask extends AsyncTask<String, Integer, List<Order>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(ShowTogoListActivity.this);
				loadDialog.show();
			}
		}

		@Override
		protected List<Order> doInBackground(String... ordnum) {
			List<Order> data = new ArrayList<Order>();
			try {
				data.addAll(OrderDao.findById(ordnum[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<Order> lists) {
			super.onPostExecute(lists);

			loadDialog.dismiss();
			loadDialog = null;
			if (lists.size() != 0) {
				mOds.clear();
				mOds.addAll(lists);
				showOrderDia();
			}
		}
	}
	
	/**
	 * Builds the text returned in the printMsg extra: a double-size curbside header, then a
	 * double-size line with the last four characters of the order number, the amount and the
	 * quantity. A phone line follows only when a phone exists, then the device's current time as
	 * MM/dd HH:mm and a cut command.
	 */
	private String creatPmsg(ToGo tg){
		String ordn = tg.getOrdnum();
		try {
			// Order numbers shorter than four characters make substring throw and are printed
			// whole; ORD98765 becomes 8765.
			ordn = ordn.substring(ordn.length() - 4, ordn.length());
		} catch (Exception e) {
		}
		Date d = new Date();
		SimpleDateFormat ss  = new SimpleDateFormat("MM/dd HH:mm");
		String date = ss.format(d);
		
		String qd = tg.getQty();
		// Formatted with the #0.## pattern, not the list's #0.00.
		String amount = "$"+StringUtils.formatv("#0.##", tg.getNeedPay());
		String tel = "Tel: "+tg.getTel();
		
		tg.getName().replace("?", "");
		StringBuffer buffer = new StringBuffer("");
		
		buffer.append(PrinterUtils.setWFont(2))
					.append(PrinterUtils.setHFont(2))
					.append(StringUtils.printFormatStr("* curbside notice *", "C", 40, 2,false))
					.append(PrinterUtils.setWFont(0))
					.append(PrinterUtils.setHFont(0))
					.append(PrinterUtils.setPrinterLF())
					.append(PrinterUtils.setPrinterLF())
					.append(PrinterUtils.setWFont(2))
					.append(PrinterUtils.setHFont(2))
					.append(StringUtils.printFormatStr("#"+ordn+"    "+amount+"    "+qd, "C", 20, 2,false))
					.append(PrinterUtils.setWFont(0))
					.append(PrinterUtils.setHFont(0))
					.append(StringUtils.iif((tg.getTel()==null ||tg.getTel().equals("")),"", (PrinterUtils.setPrinterLF()+StringUtils.printFormatStr(tel, "L", 38, 1,false))))
					.append(PrinterUtils.setPrinterLF())
					.append(StringUtils.printFormatStr(date, "L", 38, 1,false))
					.append(PrinterUtils.setPrinterLF())
					.append(PrinterUtils.CutPage(""));
		return buffer.toString();
	}
	
}
