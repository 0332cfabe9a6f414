package cn.braretra.client.fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {

	Button ok,cancel;
	Button cancel_ch,ok_ch;
	Button custom_tip ;
	TextView model,payment_options;
	TextView tv_pay_1,tv_pay_2;
	TextView adddrinke_tv;
	TextView tv_pay_4;
	private TextView sign_here;
	private LinearLayout ll_sy;
	private LinearLayout ll_ds;
	TextView tv_print_bill;
	TextView tv_not_my_order;
    private TextView change;
    private TextView youpay;
    private Button btn_input_price2;
	private String model_string;
	private Boolean yuy=true;
	private Bitmap baseBitmap;
	private ImageView iv_canvas;
	private ImageView iv_left_ques;
	private ImageView iv_right_ques;
	private SelectAdapter6 qAdapter;
	private EditText et_input;
	private LinearLayout ll_pay_1;
	private TextView totalPay;
    private TextView tv_agree_agreement;
    private TextView tv_please_sign_below;
    private TextView tv_please_sign_below2;
	Button tip_ett;
	private Button btn_kitchen;

	Button tips_no_tip;
	Button tips_2my;
	Button tips_5my;
	Button tips_10my;
	Button tips_15my;
	Button tip_15;
	Button tip_18;
	Button tip_20;

	private TextView tv_agree_agreement4;
	private TextView tv_please_sign_below4;

	Button tip_15_4,tip_18_4,tip_20_4,tips_15my_4,tips_10my_4,tips_5my_4,tips_2my_4,tip_ett_4,tips_no_tip4;


	private LinearLayout ll_tip;

	/**
	 * This also assigns false to playsound, so both flags start false.
	 */
	private Boolean show2Btn = playsound = false;
	boolean tiptype = true;
	private String customerName = "";
	boolean showSy = false;
	boolean fkmd = false;
	boolean noSign =false;
	private boolean showWaiter=false;
	private String phone="";
	int currentQuesIndex = 0;
	String quesStr = "";
	private boolean showingQues = false;
	List<List<Menux>> allAMenus = new ArrayList<List<Menux>>();
	private boolean skipTip = false;
	boolean askDrink=false;
    private boolean notip = false;
	private void setView(){


        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

        sign_here.setText(getResources().getString(R.string.sign_here));
		tip_ett.setText(getResources().getString(R.string.enter_amount));
		tip_ett_4.setText(getResources().getString(R.string.enter_amount));
		tv_agree_agreement4.setText(R.string.agree_agreement);

		// When yuy is true the English labels are set. The other branch leaves the ok_ch,
		// cancel_ch, ll_ds, ok and cancel visibility as it was.
		if(yuy) {
			tv_print_bill.setText("Print the bill");
			payment_options.setText("Your payment options:");
			tv_pay_1.setText("1. Pay Cash: ");
			tv_pay_2.setText("2. Pay by Credit Card: ");
			tv_pay_4.setText("2. Pay Credit: ");
			btn_kitchen.setText("Done");
			ok_ch.setVisibility(View.GONE);
			cancel_ch.setVisibility(View.GONE);
			ll_ds.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);

			cancel.setText("Cancel");
			ok.setText("Done");

			tv_please_sign_below.setText("Please select tips:");
			tv_please_sign_below4.setText("Please select tips:");

			totalPay.setText("Total including tips:");
			youpay.setText("You have cash of:");
			change.setText("We will bring change:");


		}  else {
			tv_print_bill.setText("打印賬單");
			payment_options.setText("您的支付方式:");
			tv_pay_1.setText("1. 现金支付: ");
			tv_pay_2.setText("2. 信用卡支付: ");
			tv_pay_4.setText("2. 信用卡支付: ");
			btn_kitchen.setText("确定");
			cancel.setText("取消");
			ok.setText("完成");
			tv_please_sign_below.setText("请选择小费");
			tv_please_sign_below4.setText("请选择小费");
			totalPay.setText("合计:");
			youpay.setText("您将支付金额:");
			change.setText("我们会找给您:");
		}


		tv_please_sign_below2.setText(getResources().getString(R.string.please_sign_below));
		// This runs after the label block above, so it replaces the tv_please_sign_below text with
		// a two-line version.
		if(!yuy  && DiSettings.chinese_and_other){
			tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2) + "\n"+
					"Vui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");

			sign_here.setText(getResources().getString(R.string.sign_here) +"\n"+"Xin vui lòng ký vào đây");
		}
		tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));

		String info = DiSettings.getInfo("FixedTip");

		// Only the first three comma-separated entries are used, each trimmed and prefixed with
		// "$". For example "15, 18,20" gives "$15", "$18" and "$20". Any further entries are
		// ignored.
		if(DiSettings.tip_fixed_value&&StringUtils.isNotEmpty(info)){
			String[] ss = info.split(",");
			for(int i=0; i<ss.length; i++){
				if(i == 0){

					tip_15.setText("$"+ss[i].trim());
				}else if(i == 1){
					tip_18.setText("$"+ss[i].trim());
				}else if(i == 2){
					tip_20.setText("$"+ss[i].trim());
				}
			}
			// The tip row is hidden and skipTip is set only when all three labels read exactly
			// "$0". With only two entries configured, tip_20 keeps its earlier text, so this test
			// can fail.
			if(tip_15.getText().toString().equals("$0")&&tip_18.getText().toString().equals("$0")&&tip_20.getText().toString().equals("$0")){

				ll_tip.setVisibility(View.GONE);
				skipTip = true;
			}
		}

        // This block runs after the label block and overwrites the tv_please_sign_below, ok and
        // cancel texts set there.
        if(askDrink && showingQues){
            // The arrows show only when there is more than one group. With 3 groups, index 0 shows
            // only the right arrow and index 2 shows only the left.
            if (allAMenus.size() > 1) {
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);
                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                if(currentQuesIndex == allAMenus.size() -1){
                    iv_right_ques.setVisibility(View.GONE);
                }
            }
            // Both branches set the same text.
            if(yuy){
                tv_please_sign_below.setText(quesStr);
            } else {
                tv_please_sign_below.setText(quesStr);
            }
            cancel.setText("More menu");
            ok.setText("Continue to pay");
            cancel_ch.setText("更多菜单");
            ok_ch.setText("继续付款");
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.GONE);
            tv_pay_2.setVisibility(View.GONE);
        }  else {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);

            if(!yuy && DiSettings.chinese_and_other){
                cancel_ch.setText("清除签名\nXóa chữ ký");
                ok_ch.setText("完成签名\nHoàn thành chữ ký");

            }

            if (showSy) {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.VISIBLE);

                if(DiSettings.hide_tip_btn){
                    tv_please_sign_below2.setVisibility(View.GONE);
                }

            } else {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }
        }

        if(showWaiter){
            // When customerName is empty only the phone is shown. Otherwise it reads "ABC, 123"
            // for customerName "abc" and phone "123".
            model.setText(customerName.isEmpty()?phone:customerName.toUpperCase()+", "+phone);
        } else {
            if (!customerName.equals("")) {
                if(yuy) {
                    model.setText(customerName.toUpperCase()+", we have your order");
                }   else {
                    model.setText(customerName.toUpperCase()+", 以下是您的订单内容");
                }
            } else {
                // model_string must be non-null here whenever customerName is empty, or equals()
                // throws.
                if (model_string.equals("TAKE_OUT")) {
                    model.setText(getResources().getString(R.string.my_order2));
                    if(!yuy  && DiSettings.chinese_and_other){
                        model.setText(getResources().getString(R.string.my_order2) + "\n"+
                                "Đơn đặt hàng của tôi");
                    }
                } else {
                    model.setText(getResources().getString(R.string.my_order));
                    if(!yuy  && DiSettings.chinese_and_other){
                        model.setText(getResources().getString(R.string.my_order) + "\n"+
                                "Tôi ăn đơn đặt hàng");
                    }
                }
            }
        }
        if(show2Btn) {
          tv_not_my_order.setVisibility(View.VISIBLE);
        } else {
            tv_not_my_order.setVisibility(View.GONE);
        }

		if(yuy) {
			btn_input_price2.setText("Enter total");
			if(customerName.equals(""))
				tv_not_my_order.setText("Not my order");
			else
				tv_not_my_order.setText("");
		}else{
			btn_input_price2.setText("输入总金额, 超出部分算小费");
			if(customerName.equals(""))
				tv_not_my_order.setText("不是我的订单");
			else
				tv_not_my_order.setText("");
		}
		// Any exception from the adapter refresh is swallowed.
		try {
			if(qAdapter!=null)
				qAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
		// This repeats the question and payment layout for the case where s_main_lang_show is off
		// and the app language is "en". Here ok reads "More menu", and tv_please_sign_below is
		// hidden when showSy is set.
		if(!DiSettings.s_main_lang_show&&(DiApplication.getPrefAppLang().equals("en")) ){
			if(askDrink && showingQues){
                if (allAMenus.size() > 1) {
                    iv_left_ques.setVisibility(View.VISIBLE);
                    iv_right_ques.setVisibility(View.VISIBLE);
                    if(currentQuesIndex == 0){
                        iv_left_ques.setVisibility(View.GONE);
                    }
                    if(currentQuesIndex == allAMenus.size() -1){
                        iv_right_ques.setVisibility(View.GONE);
                    }
                }
                ok.setText("More menu");
                ok_ch.setText("继续付款");
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }  else {
                iv_left_ques.setVisibility(View.GONE);
                iv_right_ques.setVisibility(View.GONE);
                if (showSy) {

                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.VISIBLE);
                    tv_please_sign_below.setVisibility(View.GONE);

                    if(DiSettings.hide_tip_btn){
                        tv_please_sign_below2.setVisibility(View.GONE);
                    }

                } else {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.GONE);
                    tv_pay_2.setVisibility(View.GONE);
                }
            }
            // INVISIBLE, not GONE, so the view still takes its space.
            adddrinke_tv.setVisibility(View.INVISIBLE);
            ok.setBackgroundResource(R.drawable.button_bg1);
            ok_ch.setBackgroundResource(R.drawable.button_bg2);
		}
		// This comes after the model text above, so it wins when fkmd is set.
		if(fkmd){
			if(yuy) {
				model.setText("Pay Bill");
			}   else {
				model.setText("付款埋单");
			}
		}

        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below2.setVisibility(View.GONE);
        }
        // This runs last, so these button texts override every earlier assignment.
        if(noSign){
            ok.setText("Continue");
            ok_ch.setText("继续");
            // With no braces, only the cancel visibility depends on this test.
            if(!DiSettings.s_main_lang_show&&(DiApplication.getPrefAppLang().equals("en")) )
            cancel.setVisibility(View.GONE);
        }




    }






    /**
	 *
	 * @param canvas 要画的画布
	 * @param text 要画的字符
	 * @param centerPointx 中心点
	 * @param centerPointy 中心点
	 * @param paint 画笔
	 * @param rotate 倾斜的角度
	 */
	void drawText(Canvas canvas,String text,float centerPointx,float centerPointy,Paint paint,float rotate){
		// Rotating by an angle of 0 is skipped. Otherwise the canvas is turned about the text
		// center, in degrees, and turned back by the same angle afterward. This leaves the canvas
		// transform unchanged for later drawing.
		if(rotate!=0)
		canvas.rotate(rotate, centerPointx, centerPointy); // 倾斜画布
		canvas.drawText(text, centerPointx, centerPointy, paint);
		if(rotate!=0)
		canvas.rotate(-rotate, centerPointx, centerPointy); // 倾斜画布
	}
	/**
	 * This does nothing when there is no signature bitmap. Once baseBitmap is null, tip presses no
	 * longer call doneSigning.
	 */
	protected void resumeCanvas() {

		if(baseBitmap==null)
			return;
		baseBitmap=null;
		iv_canvas.setImageBitmap(null);
	}

	/**
	 * Every tip button, including custom_tip and btn_input_price2, goes back to the unselected
	 * background. A selection then re-highlights its pair.
	 */
	public void restTipButtonBackground() {
		tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
		tips_2my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_5my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_10my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_15my.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20.setBackgroundResource(R.drawable.tipsbaikun);
		tip_ett.setBackgroundResource(R.drawable.tipsbaikun);
		custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
        btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
		tips_no_tip4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_2my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_5my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_10my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_15my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_ett_4.setBackgroundResource(R.drawable.tipsbaikun);
	}

    /**
     * Every press starts by clearing notip, all highlights and any typed amount. Then the pair for
     * the pressed tip, in both layouts, is highlighted, so the two layouts always show the same
     * choice.
     */
    public void tipButtonView(int clickId){
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        notip = false;
        restTipButtonBackground();
        tiptype = true;
        // The input is cleared and hidden on every press, so a custom amount typed earlier does
        // not carry over.
        hidekeyboard(et_input);
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);
        tv_please_sign_below.setVisibility(View.GONE);
        tv_please_sign_below4.setVisibility(View.GONE);
        switch (clickId) {
            case R.id.tips_no_tip:
            case R.id.tips_no_tip4:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                tips_no_tip4.setBackgroundResource(R.drawable.green_round_bg);
                // This passes the label text of tips_no_tip4, not a number.
                jisuanTip(""+tips_no_tip4.getText());
                // Signing completes here only when a signature bitmap exists and the "_4" button
                // was the one pressed. The plain button only records the tip.
                if(baseBitmap != null && clickId == R.id.tips_no_tip4){
                    doneSigning();
                }
                break;
            case R.id.tips_2my:
            case R.id.tips_2my_4:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                tips_2my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("2");
                if(baseBitmap != null && clickId == R.id.tips_2my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_5my:
            case R.id.tips_5my_4:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                tips_5my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("5");
                if(baseBitmap != null && clickId == R.id.tips_5my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_10my:
            case R.id.tips_10my_4:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                tips_10my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("10");
                if(baseBitmap != null && clickId == R.id.tips_10my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_15my:
            case R.id.tips_15my_4:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                tips_15my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("15");
                if(baseBitmap != null && clickId == R.id.tips_15my_4){
                    doneSigning();
                }
                break;
            case R.id.tip_15:
            case R.id.tip_15_4:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                tip_15_4.setBackgroundResource(R.drawable.green_round_bg);
                // The amount always comes from the label of tip_15_4, with the default currency
                // unit removed, even when tip_15 was pressed. If the unit is "$", "$18" becomes
                // "18".
                jisuanTip((""+tip_15_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_15_4){
                    doneSigning();
                }
                break;
            case R.id.tip_18:
            case R.id.tip_18_4:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                tip_18_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_18_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_18_4){
                    doneSigning();
                }
                break;
            case R.id.tip_20:
            case R.id.tip_20_4:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                tip_20_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_20_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_20_4){
                    doneSigning();
                }
                break;
            case R.id.tip_ett:
            case R.id.tip_ett_4:
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                tip_ett_4.setBackgroundResource(R.drawable.green_round_bg);
                // jisuanTip is not called here; the amount comes from the input dialog.
                // doneSigning is never called from this case.
                showInputTipDia();
                break;
            default:
                break;
        }
    }

}
