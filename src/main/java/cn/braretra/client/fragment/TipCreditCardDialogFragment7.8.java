package cn.braretra.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Tip and payment dialog. It recomputes the bill, tip and optional card fee labels whenever a tip
 * is chosen, and forwards button actions to the hosting BaseFragmentActivity through
 * doPositiveClick(90, args).
 */
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements
		View.OnClickListener {

	TextView tv_am, tipprice, tip2;
	private Button submit, edit;
	private TextView totalPay_p, change_p, youpay, youpay_p, tip3;
	private View black_line;

	String allprice = "";
	String totalPriceNoTax = "";
	EditText custom_tip_edit;
	String tips = "";

	private String currOrderId = "";

	/**
	 * Stays true until ok_ch switches resources to Locale.CHINA. While false and chinese_and_other
	 * is set, the total labels use the fixed bilingual text instead of the string resource.
	 */
	private Boolean yuy = true;

	String ttl3 = "";
	String tipsWithTax = "";
	private String psw1 = "";

	private String inputAmount = "";
	
	private boolean showingQues = false;

	boolean askDrink = false;

	private boolean notip = false;

	private double hj = 0;

	/**
	 * A value containing "%" is a percentage of the bill; anything else is a fixed tip amount. For
	 * example, "15%" on allprice 40 gives am = 6.00, and "3" gives a tip of 3.00.
	 */
	public void jisuanTip(String tipss) {

		
		if (tipss.contains("%")) {
			// Only the part before "%" is kept, so "15%" stores "15".
			tips = tipss.substring(0, tipss.indexOf("%"));

			double am = 0;
			// A tipsWithTax value of "1" bases the percentage on the taxed total. Any other value
			// bases it on totalPriceNoTax.
			if (tipsWithTax.equals("1")) {
				am = StringUtils.txtToNum(allprice)
						* (StringUtils.txtToNum(tips) / 100);

			} else {
				am = StringUtils.txtToNum(totalPriceNoTax)
						* (StringUtils.txtToNum(tips) / 100);
			}

			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(am+"", DiSettings.AmountRoundType)));

			String ttl = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
							.txtToNum(allprice) + am)+"", DiSettings.AmountRoundType)));
			String allprice2 = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			
			String ss = "<font color='#bebebe'>"
					+ getResources()
							.getString(R.string.label_allprice2)
					+ "</font>&nbsp&nbsp$" + ttl;

			if (DiSettings.chinese_and_other
					&& !yuy)
				ss = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + ttl;

			// Only runs when an amount has already been entered as "$12.34". substring(1) drops
			// the leading "$".
			if (!youpay_p.getText().toString().isEmpty()
					&& youpay_p.getText().toString().indexOf("$") > -1) {

				double us = Double.parseDouble(youpay_p.getText().toString()
						.substring(1));
				// The comparison uses the unrounded bill plus tip, without the card fee. A short
				// payment discards the entered amount and hides submit and edit, so the guest has
				// to enter it again.
				if (us < StringUtils.txtToNum(allprice) + am) {
					youpay.setTextColor(Color.RED);
					youpay.setVisibility(View.VISIBLE);
					black_line.setVisibility(View.VISIBLE);
					youpay_p.setText("");
					youpay_p.setVisibility(View.GONE);
					change_p.setText("");
					inputAmount = "";
					edit.setVisibility(View.INVISIBLE);
					submit.setVisibility(View.INVISIBLE);
				} else {
					youpay.setTextColor(getResources().getColor(
							R.color.text_gray));
					black_line.setVisibility(View.GONE);
					youpay_p.setVisibility(View.VISIBLE);
					change_p.setText("$"
							+ StringUtils.formatv("#0.00", us
									- (StringUtils.txtToNum(allprice) + am)));
					edit.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
				}

			}
			// psw1 is the cents part of the total, so "46.00" gives "00". If there is no "." the
			// indexOf is -1 and the whole string is kept.
			psw1 = ttl.substring(ttl.indexOf(".") + 1,
					ttl.length());

			Log.i("test", "psw1:" + psw1);

			tv_am.setText("$" + ttl);
			totalPay_p.setText("$" + ttl);
			tipprice.setText(Html.fromHtml(ss));
			tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip)");
			tip3.setText("($"
					+ allprice2
					+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
							: "") + ")");

			if (DiSettings.hide_tip_btn) {
				tip2.setVisibility(View.GONE);
			} else {
				
				tip2.setVisibility(View.VISIBLE);
			}
			if (DiSettings.hide_tip_btn) {
				
				tip3.setVisibility(View.GONE);
			} else {
				
				tip3.setVisibility(View.VISIBLE);
			}
			
			// An empty card_fee_bfb means no card fee. If parsing or formatting throws, the labels
			// keep the values set above without a fee.
			if(!DiSettings.card_fee_bfb.equals("")){
				
				try{
				
					double cfee=Double.parseDouble(DiSettings.card_fee_bfb);
						// The fee is a percentage of the rounded bill without the tip.
						// DecimalFormat truncates it with FLOOR to two decimals, so 3% of 33.33 =
						// 0.9999 becomes 0.99, not 1.00.
						double atamount=Double.parseDouble(allprice2)*cfee/100;
						DecimalFormat df = new DecimalFormat(); 
						   
						   df.setMaximumFractionDigits(2);
						   // Grouping size 0 keeps thousands separators out of the text, which is
						   // parsed back with Double.parseDouble.
						   df.setGroupingSize(0);
						   df.setRoundingMode(RoundingMode.FLOOR);
						   
						   
						   double ddd=Double.parseDouble(df.format(atamount));
						   
						   String ff=StringUtils.formatv("#0.00", ddd);
						   
						   
						   String ttl2="" + StringUtils
									.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
											.txtToNum(allprice2) + StringUtils.txtToNum(ff)), DiSettings.AmountRoundType)));
						   
						   
						   String ss2 = "<font color='#bebebe'>"
									+ getResources()
											.getString(R.string.label_allprice)
									+ "</font>&nbsp&nbsp$" + ttl2;

							if (DiSettings.chinese_and_other
									&& !yuy)
								ss2 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"
										+ ttl2;
							
							// tv_am shows bill plus fee plus tip, while totalPay_p keeps bill plus
							// tip from above.
							String ff2=""+ StringUtils
							.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
									.txtToNum(ttl2) + StringUtils.txtToNum(ttl3)), DiSettings.AmountRoundType)));
							tv_am.setText("$" + ff2);
							
							
							tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip + "
									+ ff + " Fee)");
							tip3.setText("($"
									+ allprice2
									+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
											: "")
									+ (StringUtils.txtToNum(ff) > 0 ? (" + $" + ff + " Fee)") : ")"));
							
							if (DiSettings.hide_tip_btn) {
								
								tip2.setVisibility(View.GONE);
							} else {
							
								tip2.setVisibility(View.VISIBLE);
							}
					   
							// With tip buttons hidden, tip3 still shows when there is a fee to
							// explain.
							if (DiSettings.hide_tip_btn && StringUtils.txtToNum(ff) <= 0) {
								
								tip3.setVisibility(View.GONE);
							} else {
								
								tip3.setVisibility(View.VISIBLE);
							}
		
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// hj holds the rounded bill without tip or fee. If parsing fails, the previous value
			// is kept.
			try {
				hj = Double.parseDouble(allprice2);
			} catch (Exception e) {

			}

			

		} else {
			tips = tipss;
			double tipss2 = StringUtils.txtToNum(tips);
			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+tipss2, DiSettings.AmountRoundType)));
			String allprice2 = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			String ttl = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
							.txtToNum(allprice) + tipss2)+"", DiSettings.AmountRoundType)));
			String ss = "<font color='#bebebe'>"
					+ getResources()
							.getString(R.string.label_allprice2)
					+ "</font>&nbsp&nbsp$" + ttl;

			if (DiSettings.chinese_and_other
					&& !yuy)
				ss = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + ttl;

			psw1 = ttl.substring(ttl.indexOf(".") + 1,
					ttl.length());

			Log.i("test", "psw1:" + psw1);

			tv_am.setText("$" + ttl);
			totalPay_p.setText("$" + ttl);
			tipprice.setText(Html.fromHtml(ss));
			tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip)");
			tip3.setText("($"
					+ allprice2
					+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
							: "") + ")");

			if (DiSettings.hide_tip_btn) {
				
				tip2.setVisibility(View.GONE);
			} else {
				
				tip2.setVisibility(View.VISIBLE);
			}
			if (DiSettings.hide_tip_btn) {
				
				tip3.setVisibility(View.GONE);
			} else {
				
				tip3.setVisibility(View.VISIBLE);
			}
			
			
			if (!youpay_p.getText().toString().isEmpty()
					&& youpay_p.getText().toString().indexOf("$") > -1) {

				double us = Double.parseDouble(youpay_p.getText().toString()
						.substring(1));
				if (us < StringUtils.txtToNum(allprice) + tipss2) {
					youpay.setTextColor(Color.RED);
					youpay.setVisibility(View.VISIBLE);
					black_line.setVisibility(View.VISIBLE);
					youpay_p.setText("");
					youpay_p.setVisibility(View.GONE);
					change_p.setText("");
					inputAmount = "";
					edit.setVisibility(View.INVISIBLE);
					submit.setVisibility(View.INVISIBLE);
				} else {
					youpay.setTextColor(getResources().getColor(
							R.color.text_gray));
					black_line.setVisibility(View.GONE);
					youpay_p.setVisibility(View.VISIBLE);
					change_p.setText("$"
							+ StringUtils.formatv(
									"#0.00",
									us
											- (StringUtils.txtToNum(allprice) + tipss2)));
					edit.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
				}

			}
			
			if(!DiSettings.card_fee_bfb.equals("")){
				
				try{
				
					double cfee=Double.parseDouble(DiSettings.card_fee_bfb);
						double atamount=Double.parseDouble(allprice2)*cfee/100;
						DecimalFormat df = new DecimalFormat(); 
						   
						   df.setMaximumFractionDigits(2);
						   df.setGroupingSize(0);
						   df.setRoundingMode(RoundingMode.FLOOR);
						   
						   
						   double ddd=Double.parseDouble(df.format(atamount));
						   
						   String ff=StringUtils.formatv("#0.00", ddd);
						   
						   
						   String ttl2=StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
									.txtToNum(allprice2) + StringUtils.txtToNum(ff))+"", DiSettings.AmountRoundType)))
								   +"";
						   
						   String ss2 = "<font color='#bebebe'>"
									+ getResources()
											.getString(R.string.label_allprice2)
									+ "</font>&nbsp&nbsp$" + ttl2;

							if (DiSettings.chinese_and_other
									&& !yuy)
								ss2 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"
										+ ttl2;
							
							
							// In this branch psw1 is taken from bill plus fee (ttl2), replacing
							// the value taken from ttl above.
							psw1 = ttl2
											.substring(ttl2.indexOf(".") + 1,
													ttl2.length());

							Log.i("test", "psw1:" + psw1);
							
							String ff2=""+ StringUtils
							.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
									.txtToNum(ttl2) + StringUtils.txtToNum(ttl3)), DiSettings.AmountRoundType)));
							
							tv_am.setText("$" + ff2);
							// In this branch totalPay_p shows bill plus fee without the tip, while
							// tv_am includes the tip.
							totalPay_p.setText("$" + ttl2);
							tipprice.setText(Html.fromHtml(ss2));
							tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip + "
									+ ff + " Fee)");
							tip3.setText("($"
									+ allprice2
									+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
											: "")
									+ (StringUtils.txtToNum(ff) > 0 ? (" + $" + ff + " Fee)") : ")"));
							
							if (DiSettings.hide_tip_btn) {
								
								tip2.setVisibility(View.GONE);
							} else {
								
								tip2.setVisibility(View.VISIBLE);
							}
							
							if (DiSettings.hide_tip_btn && StringUtils.txtToNum(ff) <= 0) {
								
								tip3.setVisibility(View.GONE);
							} else {
								
								tip3.setVisibility(View.VISIBLE);
							}
		
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			try {
				hj = Double.parseDouble(allprice2);
			} catch (Exception e) {

			}
			
		}

	}
	
	

	/**
	 * Hides and clears the custom tip field and closes the soft keyboard. It needs the fragment to
	 * be attached, because getLifecycleActivity() is dereferenced.
	 */
	public void restCustomTip() {
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		( (InputMethodManager) getLifecycleActivity()
				.getSystemService( Context.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( custom_tip_edit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {

		// Every click resets mNoTouchTime to 0 before it is dispatched.
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		
		switch (v.getId()) {
		// Falls through, so close behaves exactly like tv_not_my_order.
		case R.id.close:

		case R.id.tv_not_my_order: {

			Bundle args = new Bundle();
			args.putInt("act", 0);
			args.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,
					args);

			dismiss();
			
		}
			break;

		case R.id.ok: {

			// While the question is showing, confirming switches resources to English, rebuilds
			// the view and list so the new locale is used, and then runs AddOrderTask.
			if (askDrink && showingQues) {
				
				yuy=true;
				Resources resources = getResources();
				DisplayMetrics dm = resources.getDisplayMetrics();
				Configuration co = resources.getConfiguration();
				co.locale = Locale.ENGLISH;
				// updateConfiguration changes this Resources object, so every later getString here
				// and in setView uses the new locale.
				resources.updateConfiguration(co, dm);
				
				setView();
				initForListView();
				
				new AddOrderTask().execute();
				

			} else {
				
				if(!yuy){
					yuy=true;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration co = resources.getConfiguration();
					co.locale = Locale.CHINA;
					resources.updateConfiguration(co, dm);
				}
				

				doneSigning();
			}

		}
			break;
			
		case R.id.cancel:
		case R.id.cancel_ch: {

			// While the question is showing, cancel reports act 77 together with the order id.
			// Otherwise it only closes the keyboard and calls resumeCanvas.
			if (askDrink && showingQues) {
			
				Bundle args = new Bundle();
				args.putInt("act", 77);
				args.putBoolean("notip", notip);
				args.putString("odn", currOrderId);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,
						args);

				dismiss();
			} else {
				
				( (InputMethodManager) getLifecycleActivity()
						.getSystemService( Context.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( custom_tip_edit.getWindowToken(), 0);
				
				resumeCanvas();
			}

		}
			break;

		case R.id.ok_ch: {

			if (askDrink && showingQues) {
				
				// Locale.CHINA is used unless main-language display is off and the app language
				// preference is "en".
				if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")){
						yuy=true;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.ENGLISH;
						resources.updateConfiguration(co, dm);
				}else{
						yuy=false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.CHINA;
						resources.updateConfiguration(co, dm);
				}
				
				setView();
				initForListView();
				
				new AddOrderTask().execute();
				

			} else {
				
				if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")){
					if(yuy){
						yuy=false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.CHINA;
						resources.updateConfiguration(co, dm);
					}
				}
				
				doneSigning();

			}

		}
			break;
			
		case R.id.btn_pay_cashier_en:{


			// In English-only mode this button does not pay. It sends act 0 like add_item and
			// closes the dialog.
			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en") ){

				Bundle args = new Bundle();
				args.putInt("act", 0);
				
				args.putBoolean("notip", notip);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,
						args);

				dismiss();

			}else{
				payCashier(true);
			}
		}
			
			break;
			
		case R.id.btn_pay_cashier_ch:{
			
			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en") ){

				payCashier(true);
				

			}else{
				payCashier(false);
			}
		}
			
			break;	
			
		case R.id.submit:
		case R.id.tv_print_bill:{
	
			// In English-only mode payCashier always gets true. Otherwise it gets the current yuy.
			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")){

				payCashier(true);
				

			}else{
				
				payCashier(yuy);
			}
	
		}

			break;
			
			
		case R.id.btn_concessions:
			Intent intent = new Intent(getLifecycleActivity(), ConcessionsActivity.class);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("yuy",yuy);
			// 2333 is the request code passed to startActivityForResult for the concessions
			// screen.
			startActivityForResult(intent, 2333);
			
			break;
			
		
			
		case R.id.add_item2:
		case R.id.add_item:
			
			Bundle args = new Bundle();
			args.putInt("act", 0);
			args.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90,
					args);
			dismiss();
			break;
			
		// Each tip choice exists as a pair of views (the second with a "4" suffix). Both are
		// passed to tipButtonView so the two stay in step, after any custom tip input has been
		// cleared.
		case R.id.tips_no_tip:
		case R.id.tips_no_tip4:
			restCustomTip() ;
			tipButtonView(R.id.tips_no_tip);
			tipButtonView(R.id.tips_no_tip4);
			break;

		case R.id.tips_5my:
		case R.id.tips_5my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_5my);
			tipButtonView(R.id.tips_5my_4);
			break;

		case R.id.tips_10my:
		case R.id.tips_10my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_10my);
			tipButtonView(R.id.tips_10my_4);
			break;

		case R.id.tips_15my:
		case R.id.tips_15my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_15my);
			tipButtonView(R.id.tips_15my_4);
			break;
		case R.id.tips_2my:
		case R.id.tips_2my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_2my);
			tipButtonView(R.id.tips_2my_4);
			break;
		case R.id.tip_15:
		case R.id.tip_15_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_15);
			tipButtonView(R.id.tip_15_4);
			break;
		case R.id.tip_18:
		case R.id.tip_18_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_18);
			tipButtonView(R.id.tip_18_4);
			break;
		case R.id.tip_20:
		case R.id.tip_20_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_20);
			tipButtonView(R.id.tip_20_4);
			break;
		case R.id.tip_ett:
		case R.id.tip_ett_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_ett_4);
			
			break;
		// Unlike the preset tips, this does not call restCustomTip, so text already in the custom
		// field is kept.
		case R.id.custom_tip:
			
			tipButtonView(R.id.custom_tip);
			custom_tip_edit.setVisibility(View.VISIBLE);
		
			
			break;
		}
	}
}
