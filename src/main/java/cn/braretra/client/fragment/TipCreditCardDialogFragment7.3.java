package cn.braretra.client.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Tip and credit card dialog: finds its views, wires click and text listeners,
// and applies the language and pay-way state.
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements
        OnClickListener {

	private ImageView iv_lng;
    private ImageView iv_lng2;
	private TextView sign_here;
	private TextView tv_i_tip;
	private EditText et_input;
	private TextView totalPay_p;
	private TextView totalPay;
	private TextView change_p;
	private TextView change;
	private TextView tip_p;
	private TextView sub_p;
	private TextView tax_p;
	private TextView youpay_p;
	private TextView youpay;
	private Button submit;
	private Button edit;
	Button concessions;
	private Button close;
	private Button btn_input_price;
	private Button btn_input_price2;
	private Button btn_pay_cash;
	private Button btn_pay_cashier_en;
	private Button btn_pay_cashier_ch;
	private Button btn_kitchen;
	private Button add_item;
	private Button add_item2;
	private RelativeLayout rl_sign;
	private RelativeLayout rl_sign2;
	private RelativeLayout rl_kitchen;
	private Paint paint;
	private ImageView iv_canvas;

	Button tips_no_tip;
	Button tips_2my;
	Button tips_5my;
	Button tips_10my;
	Button tips_15my;

	Button tip_15;
	Button tip_18;
	Button tip_20;
	Button tip_ett;

	Button tips_no_tip4;
	Button tips_2my_4;
	Button tips_5my_4;
	Button tips_10my_4;
	Button tips_15my_4;

	Button tip_15_4;
	Button tip_18_4;
	Button tip_20_4;
	Button tip_ett_4;

	TextView tv_am;
	private Button btn_void;

	TextView tipprice;
	TextView adddrinke_tv;
	TextView tip2;
	private TextView tip3;

	private SelectAdapter6 qAdapter;
	private ListView lv_qq;
	private LinearLayout llsign;
	private LinearLayout llsign4;
	private LinearLayout ll_sign;
	private LinearLayout ll_tip;
	private LinearLayout ll_tip2;
	private LinearLayout ll_bs1;
	private LinearLayout ll_ds;
	private LinearLayout ll_drink;
	private LinearLayout ll_pay_1;
	private LinearLayout ll_sy;
	private LinearLayout ll_cash_and_void;
	private LinearLayout ll_add_drink;
	private View black_line;
	private ImageView iv_left_ques;
	private ImageView iv_right_ques;
	/**
	 * This stays empty unless set before the add-drink tap, and is sent as "odn".
	 */
	private String currOrderId = "";
	/** true-English, false-Chinese **/
	private Boolean yuy = true;
	/**
	 * The chained assignment also sets playsound to false each time the fragment is built, so both
	 * start off.
	 */
	private Boolean show2Btn = playsound = false;
	TextView model;

	Button cancel;
	Button cancel_ch;
	Button ok;
	Button ok_ch;

	Button custom_tip;
	EditText custom_tip_edit;
	private ImageView iv_jiantou;
	TextView tv_not_my_order;
	TextView tv_pay_1;
	TextView tv_pay_2;
	TextView tv_pay_4;
	TextView tv_print_bill;
	TextView payment_options;

	String tipsWithTax = "";
	private TextView tv_agree_agreement;
	private TextView tv_agree_agreement4;
	private TextView tv_please_sign_below;
	private TextView tv_please_sign_below2;
	private TextView tv_please_sign_below4;
	boolean noSign = false;
	private ImageView iv_jiantou4;
	int currentQuesIndex = 0;
	List<List<Menux>> allAMenus = new ArrayList<>();
	boolean test1120 = false;
	boolean askDrink = false;
	private boolean notip = false;

	public void initView(View view) {

		// TipsWithTax is read once each time the view is initialised, not on each tip change.
		tipsWithTax = DiSettings.getInfo("TipsWithTax");
		iv_left_ques = (ImageView) view.findViewById(R.id.iv_left_ques);
		iv_right_ques = (ImageView) view.findViewById(R.id.iv_right_ques);
		ll_add_drink = (LinearLayout) view.findViewById(R.id.ll_add_drink);
		tip3 = (TextView) view.findViewById(R.id.tip3);
		ll_add_drink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In super market mode the tap only shows a toast and the dialog stays open.
				if (DiSettings.super_market_mode) {
					ToastUtils.showLong(getLifecycleActivity(),
							"Please grab the item and scan.");
				} else {
					// With show2Btn the add-drink request goes out as act 77 and carries
					// currOrderId as "odn". Otherwise it is act 0 with no order id. Both use
					// result code 90 and close the dialog afterwards.
					if (show2Btn) {
						Bundle b = new Bundle();
						b.putInt("act", 77);
						b.putBoolean("notip", notip);
						b.putString("odn", currOrderId);
						((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, b);
						dismiss();
					} else {
						Bundle b = new Bundle();
						b.putInt("act", 0);
						b.putBoolean("notip", notip);
						((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, b);
						dismiss();
					}
				}

			}
		});
		totalPay_p = (TextView) view.findViewById(R.id.totalPay_p);
		totalPay = (TextView) view.findViewById(R.id.totalPay);
		youpay = (TextView) view.findViewById(R.id.youpay);
		black_line = view.findViewById(R.id.black_line);
		change = (TextView) view.findViewById(R.id.change);
		iv_jiantou = (ImageView) view.findViewById(R.id.iv_jiantou);
		iv_jiantou4 = (ImageView) view.findViewById(R.id.iv_jiantou4);
		submit = (Button) view.findViewById(R.id.submit);
		edit = (Button) view.findViewById(R.id.edit);
		sub_p = (TextView) view.findViewById(R.id.sub_p);
		tax_p = (TextView) view.findViewById(R.id.tax_p);
		tip_p = (TextView) view.findViewById(R.id.tip_p);
		youpay_p = (TextView) view.findViewById(R.id.youpay_p);
		change_p = (TextView) view.findViewById(R.id.change_p);

		tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
		tips_no_tip4 = (Button) view.findViewById(R.id.tips_no_tip4);
		tips_2my = (Button) view.findViewById(R.id.tips_2my);
		tips_2my_4 = (Button) view.findViewById(R.id.tips_2my_4);
		tips_5my = (Button) view.findViewById(R.id.tips_5my);
		tips_5my_4 = (Button) view.findViewById(R.id.tips_5my_4);
		tips_10my = (Button) view.findViewById(R.id.tips_10my);
		tips_10my_4 = (Button) view.findViewById(R.id.tips_10my_4);
		tips_15my = (Button) view.findViewById(R.id.tips_15my);
		tips_15my_4 = (Button) view.findViewById(R.id.tips_15my_4);

		tip_15 = (Button) view.findViewById(R.id.tip_15);
		tip_15_4 = (Button) view.findViewById(R.id.tip_15_4);
		tip_18 = (Button) view.findViewById(R.id.tip_18);
		tip_18_4 = (Button) view.findViewById(R.id.tip_18_4);
		tip_20 = (Button) view.findViewById(R.id.tip_20);
		tip_20_4 = (Button) view.findViewById(R.id.tip_20_4);
		tip_ett = (Button) view.findViewById(R.id.tip_ett);
		tip_ett_4 = (Button) view.findViewById(R.id.tip_ett_4);
		add_item = (Button) view.findViewById(R.id.add_item);
		add_item2 = (Button) view.findViewById(R.id.add_item2);
		ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
		ll_tip2 = (LinearLayout) view.findViewById(R.id.ll_tip2);
		ll_bs1 = (LinearLayout) view.findViewById(R.id.ll_bs1);
		ll_drink = (LinearLayout) view.findViewById(R.id.ll_drink);
		ll_sy = (LinearLayout) view.findViewById(R.id.ll_sy);
		ll_pay_1 = (LinearLayout) view.findViewById(R.id.ll_pay_1);
		tv_not_my_order = (TextView) view.findViewById(R.id.tv_not_my_order);
		tv_pay_1 = (TextView) view.findViewById(R.id.tv_pay_1);
		tv_pay_2 = (TextView) view.findViewById(R.id.tv_pay_2);
		tv_pay_4 = (TextView) view.findViewById(R.id.tv_pay_4);
		payment_options = (TextView) view.findViewById(R.id.payment_options);
		tv_print_bill = (TextView) view.findViewById(R.id.tv_print_bill);
		// These views, the tip buttons and the dialog buttons are handled by this fragment's own
		// onClick.
		tv_not_my_order.setOnClickListener(this);
		tv_print_bill.setOnClickListener(this);
		ll_ds = (LinearLayout) view.findViewById(R.id.ll_ds);
		if (DiSettings.show_pick_up_and_void) {
			// With pick-up and void on, the drink panel gets a fixed 460 by 373 dp size, converted
			// to pixels for the current screen density.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(getLifecycleActivity(), 460f),
					DensityUtil.dip2px(getLifecycleActivity(), 373f));
			ll_drink.setLayoutParams(p);
		}
		ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
		llsign = (LinearLayout) view.findViewById(R.id.llSign);
		llsign4 = (LinearLayout) view.findViewById(R.id.llSign4);
		tv_pay_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text and the arrow of the first pay way both call changePayway(true). The
				// fourth pay way's pair calls changePayway(false).
				changePayway(true);
			}
		});
		iv_jiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changePayway(true);
			}
		});
		tv_pay_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePayway(false);
			}
		});
		iv_jiantou4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changePayway(false);
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputPayDia();
			}
		});
		view.findViewById(R.id.ll_cash).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showInputPayDia();
					}
				});
		ll_cash_and_void = (LinearLayout) view
				.findViewById(R.id.ll_cash_and_void);
		cancel = (Button) view.findViewById(R.id.cancel);
		ok = (Button) view.findViewById(R.id.ok);
		cancel_ch = (Button) view.findViewById(R.id.cancel_ch);
		ok_ch = (Button) view.findViewById(R.id.ok_ch);

		// askDrink, allAMenus, currentQuesIndex and noSign are read only here, so they must be set
		// before the view is created.
		if (askDrink) {

			// The question arrows are shown only when there is more than one menu group. With 3
			// groups, index 0 shows only the right arrow and index 2 shows only the left. With a
			// single group the arrows keep their layout visibility.
			if (allAMenus.size() > 1) {
				iv_left_ques.setVisibility(View.VISIBLE);
				iv_right_ques.setVisibility(View.VISIBLE);

				if (currentQuesIndex == 0) {
					iv_left_ques.setVisibility(View.GONE);
				}
				if (currentQuesIndex == allAMenus.size() - 1) {
					iv_right_ques.setVisibility(View.GONE);
				}
			}

			ll_drink.setVisibility(View.VISIBLE);
			ll_sign.setVisibility(View.GONE);
		} else {
			iv_left_ques.setVisibility(View.GONE);
			iv_right_ques.setVisibility(View.GONE);

			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
		}

		// The cash and void row uses the same setting that resizes the drink panel.
		if (DiSettings.show_pick_up_and_void) {
			ll_cash_and_void.setVisibility(View.VISIBLE);
		} else {
			ll_cash_and_void.setVisibility(View.GONE);
		}

		lv_qq = (ListView) view.findViewById(R.id.lv_qq);
		qAdapter = new SelectAdapter6(getLifecycleActivity(), lv_qq);
		lv_qq.setAdapter(qAdapter);
		iv_lng = (ImageView) view.findViewById(R.id.iv_lng);
        iv_lng2 = (ImageView) view.findViewById(R.id.iv_lng2);
		btn_input_price = (Button) view.findViewById(R.id.btn_input_price);
		btn_input_price2 = (Button) view.findViewById(R.id.btn_input_price2);
		btn_pay_cash = (Button) view.findViewById(R.id.btn_pay_cash);
		btn_pay_cashier_en = (Button) view.findViewById(R.id.btn_pay_cashier_en);
		btn_pay_cashier_ch = (Button) view.findViewById(R.id.btn_pay_cashier_ch);
		btn_void = (Button) view.findViewById(R.id.btn_void);
		btn_kitchen = (Button) view.findViewById(R.id.kitchen);
		btn_pay_cash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every guest action resets the activity's shared mNoTouchTime counter to 0.
				// inputpsw gets 0 for cash and 1 for void.
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				inputpsw(0);
			}
		});
		btn_void.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				inputpsw(1);
			}
		});
		// This label follows yuy only once, when the view is first set up.
		if (yuy) {
			btn_input_price2.setText("Enter total");
		} else {
			btn_input_price2.setText("输入总金额, 超出部分算小费");
		}
		tv_i_tip = (TextView) view.findViewById(R.id.tv_i_tip);
		et_input = (EditText) view.findViewById(R.id.et_input);
		btn_input_price2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// The tip is reset to zero before the total is entered. The tip button backgrounds
				// are cleared before this button turns green, so the green is not wiped out.
				jisuanTip("0");
				restTipButtonBackground();
				btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
				inputDialog();
			}
		});

		iv_lng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// This toggles yuy and writes the new locale into the shared Resources
				// configuration, which also changes other screens using it. setView and
				// initForListView then redraw the texts in the new language.
				yuy = !yuy;
				Resources resources = getResources();
				DisplayMetrics dm = resources.getDisplayMetrics();
				Configuration config = resources.getConfiguration();
				if (!yuy) {
					config.locale = Locale.CHINA;
				} else {
					config.locale = Locale.ENGLISH;
				}
				resources.updateConfiguration(config, dm);
				setView();
				initForListView();
			}
		});

        iv_lng2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // This does the same as the iv_lng handler, so both language icons stay in step on
                // one yuy value.
                yuy = !yuy;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                if (!yuy) {
                    config.locale = Locale.CHINA;
                } else {
                    config.locale = Locale.ENGLISH;
                }
                resources.updateConfiguration(config, dm);
                setView();
                initForListView();
            }
        });

		// hide_tip_btn hides both tip rows here, and further down it hides the fourth-layout rows
		// as well.
		if (DiSettings.hide_tip_btn) {
			ll_tip.setVisibility(View.GONE);
			ll_tip2.setVisibility(View.GONE);
		} else {
			ll_tip.setVisibility(View.VISIBLE);
			ll_tip2.setVisibility(View.VISIBLE);
		}

		add_item.setOnClickListener(this);
		add_item2.setOnClickListener(this);
		btn_pay_cashier_en.setOnClickListener(this);
		btn_pay_cashier_ch.setOnClickListener(this);
		submit.setOnClickListener(this);
		sign_here = (TextView) view.findViewById(R.id.sign_here);
		tv_agree_agreement4 = (TextView) view.findViewById(R.id.tv_agree_agreement4);
		tv_please_sign_below = (TextView) view.findViewById(R.id.tv_please_sign_below);
		tv_please_sign_below2 = (TextView) view
				.findViewById(R.id.tv_please_sign_below2);
		tv_please_sign_below4 = (TextView) view.findViewById(R.id.tv_please_sign_below4);
		tv_agree_agreement = (TextView) view
				.findViewById(R.id.tv_agree_agreement);
		rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
		rl_sign2 = (RelativeLayout) view.findViewById(R.id.rl_sign2);
		// INVISIBLE keeps the second signing area's space in the layout, unlike GONE.
		rl_sign2.setVisibility(View.INVISIBLE);
		rl_kitchen = (RelativeLayout) view.findViewById(R.id.rl_kitchen);
		// noSign removes both the signing area and the agreement text.
		if (noSign) {
			rl_sign.setVisibility(View.GONE);
			tv_agree_agreement.setVisibility(View.GONE);
		}
		concessions = (Button) view.findViewById(R.id.btn_concessions);
		if (yuy || DiSettings.chinese_and_other) {
		} else {
		}
		close = (Button) view.findViewById(R.id.close);
		close.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		ok_ch.setOnClickListener(this);
		cancel_ch.setOnClickListener(this);
		concessions.setOnClickListener(this);
		paint = new Paint();
		paint.setTextSize(22f);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		iv_canvas = (ImageView) view.findViewById(R.id.iv_canvas);
		iv_canvas.setOnTouchListener(touch);
		custom_tip = (Button) view.findViewById(R.id.custom_tip);
		custom_tip_edit = (EditText) view.findViewById(R.id.custom_tip_edit);
		tips_no_tip.setOnClickListener(this);
		tips_2my.setOnClickListener(this);
		tips_5my.setOnClickListener(this);
		tips_10my.setOnClickListener(this);
		tips_15my.setOnClickListener(this);

		tip_15.setOnClickListener(this);
		tip_18.setOnClickListener(this);
		tip_20.setOnClickListener(this);
		tip_ett.setOnClickListener(this);

		tips_no_tip4.setOnClickListener(this);
		tips_2my_4.setOnClickListener(this);
		tips_5my_4.setOnClickListener(this);
		tips_10my_4.setOnClickListener(this);
		tips_15my_4.setOnClickListener(this);

		tip_15_4.setOnClickListener(this);
		tip_18_4.setOnClickListener(this);
		tip_20_4.setOnClickListener(this);
		tip_ett_4.setOnClickListener(this);

		custom_tip.setOnClickListener(this);

		tipprice = (TextView) view.findViewById(R.id.tips_allprice);
		tv_am = (TextView) view.findViewById(R.id.tv_am);
		adddrinke_tv = (TextView) view.findViewById(R.id.adddrinke_tv);
		tip2 = (TextView) view.findViewById(R.id.tip2);
		model = (TextView) view.findViewById(R.id.model);

		model.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The print task runs only when test1120 is set. Returning false leaves the long
				// click unconsumed.
				if (test1120) {
					new TextPrintBitMapTask().execute();
				}
				return false;
			}
		});
		custom_tip_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The tip is recomputed on every keystroke from the whole field text. Adding ""
				// turns the Editable into a String, and a cleared field passes "".
				jisuanTip(custom_tip_edit.getText() + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		view.findViewById(R.id.tv_lng_en).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This sets English directly instead of toggling, so tapping it again
						// keeps English.
						yuy = true;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration config = resources.getConfiguration();
						config.locale = Locale.ENGLISH;
						resources.updateConfiguration(config, dm);
						setView();
						initForListView();
					}
				});
		view.findViewById(R.id.tv_lng_ch).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This sets Chinese directly, so tapping it again keeps Chinese.
						yuy = false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration config = resources.getConfiguration();
						config.locale = Locale.CHINA;
						resources.updateConfiguration(config, dm);
						setView();
						initForListView();
					}
				});

		btn_kitchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						64, null);
				// The kitchen button sends result code 64 with no bundle and closes the dialog.
				dismiss();
			}
		});

		if (DiSettings.hide_tip_btn) {
			view.findViewById(R.id.ll_tip4).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tip4_2).setVisibility(View.GONE);
			view.findViewById(R.id.tv_please_sign_below4).setVisibility(View.GONE);
			// The tip3 line and its divider are hidden only when the card fee setting is also
			// empty.
			if (StringUtils.isEmpty(DiSettings.card_fee_bfb)) {
				view.findViewById(R.id.tip_splite).setVisibility(View.GONE);
				view.findViewById(R.id.tip3).setVisibility(View.GONE);
			}
		}

		// Prices are filled first and the tip starts at zero. setView runs last so the language
		// texts land on views that already hold their values.
		updatePrice();
		jisuanTip("0");

		setView();
	}
}
