/*
 * Shows the reminder dialog after payment on an ordering screen. It picks one of two layouts from
 * the arguments: a QR-code layout with optional phone entry, or an order-message layout with
 * optional name entry. It then fills a reminder text chosen by flag. A countdown timer shows the
 * seconds left; when it runs out it calls doPositiveClick on the host BaseFragmentActivity with
 * DIALOG_REMIND_AFTER_PAY2 and dismisses, and the close button, phone submit and a confirmed
 * password change leave the same way. Arguments come from newInstance2 and are read in
 * onCreateView before initView, which needs flag and useEnglish already set.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;

public class RemindAfterPayDialogFragment2 extends DialogFragment2 implements OnClickListener{
	
	/**
	 * Starts true, but onCreateView replaces it with the "yuy" argument, which newInstance2 always
	 * writes (false when the source bundle lacks it); it picks English or Chinese text everywhere.
	 */
	private boolean useEnglish=true;
	private TextView remind;
	private TextView time;
	private TextView tv_point;
	private Button close;
	/**
	 * Picks the reminder text in initView (1, 1023, 3, 131, or anything else); 131 also keeps
	 * take-out orders on the order-message layout.
	 */
	private int flag;
	/**
	 * Replaced rather than restarted when the screen is tapped, so every path that ends the dialog
	 * cancels the current instance first to stop a late onFinish.
	 */
	private CountTimer countTimer;
	private String model="";
	private String aPoints="";
	private String orderMsg="";
	private String myName="";
	private LinearLayout ll_omsg;
	private TextView tv_o1;
	private TextView tv_o2;
	private LinearLayout ll_me;
	private EditText et_myname;
	private Button btn_saveName;
	private String currOrderId="";
	ImageView iv_gou;//勾号
	TextView tv_qrmsg1;
	TextView tv_qrmsg2;//二维码对应的说明
	TextView remind2;//二维码对应的说明
	
	private EditText et_tel;
	private Button btn_tok;
	
	private LinearLayout ll_set_psw;
	private TextView tv_psw_msg1;
	private TextView tv_psw_msg2;
	private TextView et_psw1;
	private TextView et_psw2;
	private Button confirm;
	
	
	//顾客用会员号登入后自己设置自助机密码
	private boolean nopassword=false;
	private String userAccount="";
	
	//设置标识
	private boolean settingpassword=false;
	
	/**
	 * flag and yuy are always copied, becoming 0 and false if saveArgs lacks them; the optional
	 * strings and nopassword are copied only when present, so the "" and false defaults in
	 * onCreateView stay in place otherwise.
	 */
	public static RemindAfterPayDialogFragment2 newInstance2(Bundle saveArgs) {
		RemindAfterPayDialogFragment2 f = new RemindAfterPayDialogFragment2();

		Bundle args = new Bundle();
		args.putInt("flag", saveArgs.getInt("flag"));
		args.putBoolean("yuy", saveArgs.getBoolean("yuy"));
		if(saveArgs.containsKey("model"))
			args.putString("model", saveArgs.getString("model"));
		if(saveArgs.containsKey("userAccount"))
			args.putString("userAccount", saveArgs.getString("userAccount"));
		
		if(saveArgs.containsKey("aPoints"))
			args.putString("aPoints", saveArgs.getString("aPoints"));
		
		if(saveArgs.containsKey("orderMsg"))
			args.putString("orderMsg", saveArgs.getString("orderMsg"));
		if(saveArgs.containsKey("myName"))
			args.putString("myName", saveArgs.getString("myName"));
		
		if(saveArgs.containsKey("currOrderId"))
			args.putString("currOrderId", saveArgs.getString("currOrderId"));
		
		if(saveArgs.containsKey("nopassword"))
			args.putBoolean("nopassword", saveArgs.getBoolean("nopassword"));
		
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Only the close button is registered here; the timer is cancelled first so its onFinish
	 * cannot report a second time after dismissal.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.close) {
			countTimer.cancel();
			Bundle params = new Bundle();
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY2,params);
			dismissAllowingStateLoss();
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		return dialog;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Title removal has to happen before the dialog content is built, which is why it runs
		// here ahead of inflating.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 这句设置控件的背景为透明色，这样在设置控件的圆角就不会有白色外框
		
		flag = getArguments().getInt("flag");
		Log.i("test", "flag:"+flag);
		try {
			useEnglish = getArguments().getBoolean("yuy");
		} catch (Exception e){
		}
		if (getArguments().containsKey("model"))
			model = getArguments().getString("model");
		if (getArguments().containsKey("aPoints"))
			aPoints = getArguments().getString("aPoints");
		
		if (getArguments().containsKey("userAccount"))
			userAccount = getArguments().getString("userAccount");

		
		if (getArguments().containsKey("myName"))
			myName = getArguments().getString("myName");
		
		if (getArguments().containsKey("orderMsg"))
			orderMsg = getArguments().getString("orderMsg");
		if (getArguments().containsKey("currOrderId"))
			currOrderId = getArguments().getString("currOrderId");
		
		if (getArguments().containsKey("nopassword"))
			nopassword = getArguments().getBoolean("nopassword");
		
		View view;
		
		// Example: model "TAKE_OUT" with empty orderMsg and flag 3 gives the QR layout, the same
		// with flag 131 gives the order layout, and nopassword true gives the QR layout in every
		// case.
		if((orderMsg.equals("") && model.equals("TAKE_OUT") && flag !=131)||nopassword){
			//外卖流程，显示二维码，触屏幕可以输入手机号码
			view = inflater.inflate(R.layout.remind_after_pay_with_qrcode_dialog2, null);
			
			LinearLayout ll_view=(LinearLayout) view.findViewById(R.id.ll_view);
			LinearLayout ll_et=(LinearLayout) view.findViewById(R.id.ll_et);
			
			tv_qrmsg1=(TextView) view.findViewById(R.id.tv_qrmsg1);
			tv_qrmsg2=(TextView) view.findViewById(R.id.tv_qrmsg2);
			
			remind2=(TextView) view.findViewById(R.id.remind2);
			et_tel=(EditText) view.findViewById(R.id.et_tel);
			btn_tok=(Button) view.findViewById(R.id.btn_tok);
			
			// Phone entry is offered only when the setting allows it and no userAccount was passed
			// in.
			if(!DiSettings.set_ord_tel){
				//不能输入电话号码订餐
				remind2.setVisibility(View.GONE);
				ll_et.setVisibility(View.GONE);
			}else{
				if(StringUtils.isEmpty(userAccount)){
					remind2.setVisibility(View.VISIBLE);
					ll_et.setVisibility(View.VISIBLE);
				}else{
					remind2.setVisibility(View.GONE);
					ll_et.setVisibility(View.GONE);
				}
			}
			
			
			
			
			if(useEnglish){
				tv_qrmsg1.setText("Please scan QR code to order online,");
				tv_qrmsg2.setText("touch the screen if you need more time.");
				remind2.setText("Enter phone # be notified when done");
			}else{ 
				tv_qrmsg1.setText("请扫描下载 TableGo 网上下单App");
				tv_qrmsg1.setText("扫描二维码下载TableGo可网上点餐和修改密码");
				tv_qrmsg2.setText("如需要时间可点击屏幕");
				
				remind2.setText("请输入电话号码接收取餐消息");
				
			}
			
			// Touching the phone field stops the countdown without restarting it, so the dialog
			// waits while a number is typed, and hides the "touch for more time" hint that no
			// longer applies; returning false lets the field still take focus.
			et_tel.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View touchedView, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
				        countTimer.cancel();
						tv_qrmsg2.setVisibility(View.GONE);
					}
					return false;
				}
			});
			
			// The number is passed as typed, possibly empty, to the host under the key "tel".
			btn_tok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String tel=et_tel.getText().toString();
					//通知主界面框，手机号码输入完成，关闭当前界面
					Bundle params = new Bundle();
					params.putString("tel", tel);
					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY2,params);
					dismissAllowingStateLoss();
				}
			});
			
			// Each tap on the layout starts a fresh 15 s countdown; cancelling first keeps two
			// timers from both reaching onFinish.
			ll_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					countTimer.cancel();
					countTimer=new CountTimer(15000, 1000);
					countTimer.start();
				}
			});

		}else{
			view = inflater.inflate(R.layout.remind_after_pay_dialog, null);
			ll_omsg =(LinearLayout) view.findViewById(R.id.ll_omsg);
			if(!orderMsg.equals(""))
				ll_omsg.setVisibility(View.VISIBLE);
			else
				ll_omsg.setVisibility(View.GONE);
			
			tv_o1 =(TextView) view.findViewById(R.id.tv_o1);
			tv_o2 =(TextView) view.findViewById(R.id.tv_o2);
			ll_me =(LinearLayout) view.findViewById(R.id.ll_me);
			et_myname =(EditText) view.findViewById(R.id.et_myname);
			btn_saveName =(Button) view.findViewById(R.id.btn_saveName);
			iv_gou =(ImageView) view.findViewById(R.id.iv_gou);
			
			
			tv_o1.setText(orderMsg);
			// Name entry and its prompt appear only when no name was supplied.
			if(myName.equals("")){
				ll_me.setVisibility(View.VISIBLE);
				tv_o2.setVisibility(View.VISIBLE);
			}else{
				ll_me.setVisibility(View.GONE);
				tv_o2.setVisibility(View.GONE);
			}
	
			btn_saveName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String name=et_myname.getText().toString();
					// An empty name is ignored. The button is swapped for the check mark before
					// the request finishes; only a thrown failure restores the button and shows a
					// toast, posted through iv_gou so it runs on the UI thread.
					if(!name.equals("")){
						btn_saveName.setVisibility(View.GONE);
						iv_gou.setVisibility(View.VISIBLE);
						try {
							hidekeyboard(et_myname);
						} catch (Exception e1) {
						}
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									OrderDao.setName(name, currOrderId);
								} catch (Exception e) {
									e.printStackTrace();
									iv_gou.post(new Runnable() {
										@Override
										public void run() {
											iv_gou.setVisibility(View.GONE);
											btn_saveName.setVisibility(View.VISIBLE);
											Toast.makeText(iv_gou.getContext(), useEnglish ? "Save name failed, please try again" : "保存名字失败，请重试", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}).start();
					}
				}
			});
		}
		
		
		// Runs after either branch because both layouts share the ids it looks up (remind, time,
		// close, the password panel).
		initView(view);

		setCancelable(false);
		// The extra half second makes the first tick read "(15s)"; with 15000 a few elapsed
		// milliseconds would already show "(14s)".
		countTimer=new CountTimer(15500, 1000);
		countTimer.start();
		
		// The points line is shown only when points were passed and the static addOk flag is set;
		// tv_point comes from initView.
		if(!aPoints.equals("")){
			if(GuestSelfHelpChangeActivityForVertical.addOk){
				tv_point.setVisibility(View.VISIBLE);
				if(useEnglish)
					tv_point.setText("You have earned "+aPoints+" points today.");
				else
					tv_point.setText("您本次积分"+aPoints+"点");
			}else{
				tv_point.setVisibility(View.GONE);
			}
			
		}
		
		return view;
	}
	/**
	 * Hides the soft keyboard using the window token of the given view.
	 */
	public void hidekeyboard(View view)
	{
		// 获取焦点view，隐藏键盘
		((InputMethodManager) getLifecycleActivity().getSystemService(
				getLifecycleActivity().INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	

	/**
	 * Looks up the views common to both layouts, sets the password labels and the close listener,
	 * and picks the reminder text by flag.
	 */
	private void initView(View v){
		remind=(TextView)v.findViewById(R.id.remind);
		time=(TextView)v.findViewById(R.id.time);
		tv_point=(TextView)v.findViewById(R.id.tv_point);
		close =(Button) v.findViewById(R.id.close);
		
		ll_set_psw =(LinearLayout) v.findViewById(R.id.ll_set_psw);
		// The password panel starts hidden, and nothing in this method shows it again.
		ll_set_psw.setVisibility(View.GONE);
		
		tv_psw_msg1=(TextView)v.findViewById(R.id.tv_psw_msg1);
		tv_psw_msg2=(TextView)v.findViewById(R.id.tv_psw_msg2);
		et_psw1=(TextView)v.findViewById(R.id.et_psw1);
		et_psw2=(TextView)v.findViewById(R.id.et_psw2);
		confirm=(Button)v.findViewById(R.id.confirm);
		
		
		if(useEnglish){
			confirm.setText("Done");
			tv_psw_msg1.setText("Set password: ");
			tv_psw_msg2.setText("Confirm password: ");
		}else{
			confirm.setText("OK");
			tv_psw_msg1.setText("设置密码: ");
			tv_psw_msg2.setText("确认密码：");
		}
		
		close.setOnClickListener(this);
		
		// The first touch on the password field shows confirm, relabels close, hides the countdown
		// and sets settingpassword so the timer no longer closes the dialog; returning false lets
		// the field take focus.
		et_psw1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					confirm.setVisibility(View.VISIBLE);
					if(useEnglish){
						close.setText("Close");
					}else{
						close.setText("关闭");
					}
					
					time.setVisibility(View.INVISIBLE);
					settingpassword=true;
				}
				return false;
			}
		});
		
		// Default label; the password touch listener later replaces it with a localized one.
		close.setText("CLOSE");
		
		// flag 1 means take the receipt and card, 1023 means dine-in, with a configurable tip that
		// depends on pay_cash_fired, 3 means order received, 131 means order not complete, and any
		// other value means go to the cashier.
		if(flag==1){
			remind.setText(this.getResources().getString(R.string.take_receipt_card));
			if(!useEnglish && DiSettings.chinese_and_other){
				remind.setText("请记得拿好您的收据和信用卡\nhãy nhớ\u00a0lấy hóa đơn và thẻ tín dụng của bạn");
			}
		}else if(flag==1023){
			if(DiSettings.pay_cash_fired){
				
				if(useEnglish){
					String dine_in_tip_en2 = DiSettings.dine_in_tip_en2;
					// An empty custom tip, or one equal to the default sentence with or without a
					// trailing space, is replaced by that sentence with a line break; any other
					// text is shown as is.
					if(dine_in_tip_en2.equals("") || dine_in_tip_en2.equals("Your order has been received, please be seated.") ||dine_in_tip_en2.equals("Your order has been received, please be seated. ")   )
						remind.setText("Your order has been received,\n please be seated.");
					else
						remind.setText(dine_in_tip_en2);
				}else{
					String dine_in_tip_ch2 = DiSettings.dine_in_tip_ch2;
					if(dine_in_tip_ch2.equals("")){
						remind.setText("您的菜已送厨房，请入座。");
						if(DiSettings.chinese_and_other){//增加越南语
							remind.setText("您的菜已送厨房，请入座。\ncác món ăn của bạn đã được chuyển đến nhà bếp,mời ngồi");
						}
					}else{
						remind.setText(dine_in_tip_ch2);
						
						// A custom Chinese tip gets the second-language line only when it matches
						// this exact sentence.
						if(dine_in_tip_ch2.equals("您的菜已經送廚房，請入座。") && DiSettings.chinese_and_other){//增加越南语
							remind.setText("您的菜已經送廚房，請入座。\ncác món ăn của bạn đã được chuyển đến nhà bếp,mời ngồi");
						}
					}
				}
				
			}else{
				if(useEnglish){
					String dine_in_tip_en = DiSettings.dine_in_tip_en;
					if(dine_in_tip_en.equals(""))
						remind.setText("Please pay cashier");
					else
						remind.setText(dine_in_tip_en);
				}else{
					String dine_in_tip_ch = DiSettings.dine_in_tip_ch;
					if(dine_in_tip_ch.equals("")){
						remind.setText("請去收銀台付款");
						if(DiSettings.chinese_and_other){//增加越南语
							remind.setText("請去收銀台付款\nVui lòng thanh toán tại quầy thanh toán");
						}
						
					}else{
						remind.setText(dine_in_tip_ch);
					}
					
				}
			}
			
			
		}else if(flag==3){
			if(useEnglish){
				remind.setText("Your order has been received, please be seated.");
			}else{
				remind.setText("您的菜已送厨房，请入座。");
				if(DiSettings.chinese_and_other){//增加越南语
					remind.setText("您的菜已送厨房，请入座。\nThực phẩm của bạn đã được gửi đến nhà bếp, xin vui lòng ngồi.");
				}
			}
		}else if(flag==131){
			if(useEnglish){
				remind.setText("Your order is not complete, please ask for help.");
			}else{
				remind.setText("您的订单未完成, 请呼叫工作人员。");
				if(DiSettings.chinese_and_other){//增加越南语
					remind.setText("您的订单未完成, 请呼叫工作人员。\nĐơn hàng của bạn chưa hoàn thành ,vui lòng gọi cho nhân viên");
				}
			}
			close.setText("CLOSE");
		}else{
			remind.setText(this.getResources().getString(R.string.go_cash));
			if(!useEnglish && DiSettings.chinese_and_other){
				remind.setText("請去收銀台付款\nLàm ơn tới quầy thu ngân");
			}
			
		}

		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String psw1=et_psw1.getText().toString();
				String psw2=et_psw2.getText().toString();
				
				// The length check uses the trimmed text, but the untrimmed text is compared and
				// sent: "  abc  " fails with 3 characters, while "abcdef " passes with its
				// trailing space.
				if(psw1.trim().length()<6){
					String sss= useEnglish? "Password length must not be less than 6":"密码长度不能小于6";
					ToastUtils.showFailure(getLifecycleActivity(), sss);
					return;
				}
				if(!psw1.equals(psw2)){
					String sss= useEnglish? "The password is not the same":"两次密码不一致";
					ToastUtils.showFailure(getLifecycleActivity(), sss);
					return;
				}
				
				//callservice -> change password ...
				changePassword(psw1);
				

				
			}
		});

	}
	
	
	/**
	 * Runs the request off the UI thread; the outcome is handled inside the task's HTTP callback.
	 */
	protected void changePassword(String psw) {
		new ChangePasswordTask().execute(psw);
	}


	/**
	 * Ticks every second on the UI thread, updating the seconds label, and closes the dialog when
	 * time runs out.
	 */
	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// settingpassword makes the timer stop quietly, leaving the dialog open. The host call
			// and the dismissal are wrapped separately, so if one throws, the other still runs.
			time.setText("(0s)");
			countTimer.cancel();
			if(settingpassword){
				return;
			}
			Bundle params = new Bundle();
			try {
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY2,params);
			} catch (Exception e) {

			}
			try {
				dismissAllowingStateLoss();
			} catch (Exception e) {

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 9999 ms shows "(9s)".
			time.setText("("+(int)(millisUntilFinished / 1000)+"s)");
		}

	}
	

	/**
	 * Shows a LoadDialog before the request, then relies on the HttpUtils callbacks rather than
	 * the AsyncTask result; each callback switches to the UI thread to dismiss the loader and
	 * report.
	 */
	class ChangePasswordTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 显示进度Dialog
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			String psw = params[0];
			
			// The request body is built by HttpUtils.changePasswordByte from the new password and
			// the userAccount read from the arguments.
			HttpUtils.submitPostData("http://orders.example:8899/HelloServer/TestFun", HttpUtils.changePasswordByte(psw, userAccount), new HttpUtils.HttpCallbackListener() {
				
				@Override
				public void onFinish(final String response) {
					
					Log.i("test", response);

					getLifecycleActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadDialog.dismiss();
							Log.i("changePassword", response);
							// A response containing "failed to connect" is shown as a network
							// timeout and stops there.
							if(response.indexOf("failed to connect")!=-1){
								Toast.makeText(getLifecycleActivity(), "network timeout", Toast.LENGTH_LONG).show();
								return;
							}
							
							// Only this exact response counts as success; pressing OK in the tip
							// dialog cancels the timer, notifies the host and dismisses this
							// dialog, and any other response leaves it open with a failure toast.
							if(response.equals("R1z")){
								final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok));
								String str = useEnglish? "Change password success" : "更改密码成功";
								tipDialog.setTextView(str);
								tipDialog.show();
								tipDialog.setOk(new OnClickListener() {
									@Override
									public void onClick(View v) {

										tipDialog.dismiss();

										try {
											countTimer.cancel();
										} catch (Exception e) {

										}
										Bundle params = new Bundle();
										((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY2,params);
										dismissAllowingStateLoss();

									}
								});
							}else{

								Toast.makeText(getLifecycleActivity(), "Change password fail, please try again later", Toast.LENGTH_SHORT).show();
							}
						}
					});
					

				}
				
				@Override
				public void onError(Exception e) {

					getLifecycleActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							loadDialog.dismiss();
							Toast.makeText(getLifecycleActivity(), "Change password fail, please try again later", Toast.LENGTH_SHORT).show();
						}
					});
					
				}
			});

			return null;
		}

	}
}
