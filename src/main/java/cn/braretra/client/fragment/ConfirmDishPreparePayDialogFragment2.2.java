package cn.braretra.client.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import com.iflytek.speech.util.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Order confirmation and payment dialog.
// init() builds the view, reads the arguments, wires up the buttons and tip options,
// and sets up the item picture list and the spoken order summary.
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements
		View.OnClickListener {

	private MyOrderAdapter adapter;
	private TextView all_item;
	private LinearLayout ll_lines, ll_en_bts;
	private RelativeLayout rl_dt,rl_points;
	private TextView tv_totalpoints,tv_redeempoints;
	private LinearLayout ll_tip2;
	private Button back_to_choose;
	private Button goto_pay;
	private Button cash_pay;
	private Button goto_pay_ch;
	private Button cash_pay_ch;
	private Button btn_back;
	private Button btn_input_dsc_code;
	private ImageButton languageBt, modifyAll;
	private RelativeLayout rl_more;
	private String s_tableNo = "";
	private String s_totalPay = "";
	private String flag = "";
	private String currOrderId;
	EditText custom_tip_edit;
	private ImageAdapter imageAdapter;
	private ImageView iv_del;
	private ImageView iv_pay_apple_pay;
	private ImageView iv_pay_card;
	private ImageView iv_pay_cash;
	private ImageView iv_pay_mastercard;
	private ImageView iv_pay_visa;
	private ImageView iv_redeem;
	private LinearLayout ll_all_itspcrq;
	private LinearLayout ll_auto;
	private LinearLayout ll_code_dsc;
	private LinearLayout ll_crv;
	private LinearLayout ll_full_dsc;
	private LinearLayout ll_pay_btns;
	private LinearLayout ll_pay_icon;
	private LinearLayout ll_pay_icon2;
	private LinearLayout ll_sub;
	private LinearLayout ll_sub_a;
	private LinearLayout ll_subtt;
	private LinearLayout ll_upgrade;
	private TextView model;
	private ListView orderListview;
	private Button pay_later_btn;
	private RecyclerView recyclerView;
	private ScrollView scrollView;
	private TextView spc_req;
	private TextView sub;
	private TextView sub_a;
	private TextView sub_a_p;
	private TextView sub_p;
	private TextView tableNo;
	private TextView tableNo2;
	private TextView tax;
	private TextView tax_p;
	private TextView tip;
	private Button tip_15;
	private Button tip_18;
	private Button tip_20;
	private Button tip_ett;
	private TextView tip_p;
	private Button tips_10my;
	private Button tips_15my;
	private Button tips_2my;
	private Button tips_5my;
	private Button tips_no_tip;
	private TextView totalPay;
	private TextView totalPay2;
	private TextView totalPay_p;
	private TextView tvTable;
	private TextView tv_code_dsc;
	private TextView tv_code_dsc_p;
	private TextView tv_count;
	private TextView tv_crv;
	private TextView tv_crv_p;
	private TextView tv_full_dsc;
	private TextView tv_full_dsc_p;
	private TextView tv_here;
	private TextView tv_more;
	private TextView tv_redeem;
	private TextView tv_reward;
	private TextView tv_togo;
	private TextView tv_upgrade;
	private TextView tv_upgrade_p;
	private TextView tv_upgrade_tip;
	private View v_btm;
	private View v_l1;
	private View v_l2;
	private View v_l3;
	private View v_l4;
	private LinearLayout view_tip;
	private List<Order> mOrders = new ArrayList<Order>();
	private List<Order> mOrderss = new ArrayList<Order>();
	private List<Order> ol = new ArrayList<Order>();
	private double totalPriceContainsTax = 0;
	private Boolean yuy;
	private ImageView iv_md_bg;
	private String model_string;
	private List<Pic> picList = new ArrayList<Pic>();

	private List<String> autoIdList = new ArrayList<String>();
	private int ssortId = 0;
	private int mWidth = 0;
	private boolean onlyCash = false;
	private List<Order> autoList = new ArrayList<Order>();
	private String totalPriceNoTax = "";
	private String guestNum = "1";
	private boolean isInstalled = false;
	private String voicerLocal = "";
	private String tipText = "";
	String ttl = "";
	
	/**
	 * Runs the server calls off the UI thread. params are the order id, the discount amount as
	 * text, and a third value passed through unchanged.
	 */
	private class AddDiscMenuTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			double value = 0;
			value = StringUtils.txtToNum(params[1]);
			if (value == 0) {
				try {
					// A zero amount only removes the discount. A non-zero amount first removes
					// with "0", then applies the new one, so two discounts are never stacked. A
					// TcpException at either step returns false, and onPostExecute ignores the
					// result.
					OrderDao.DelDiscount(params[0], params[1], params[2]);
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			} else {
				try {
					OrderDao.DelDiscount(params[0], "0", params[2]);
					OrderDao.orderDiscount(params[0], params[1], params[2]);
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {

		}

	}

	/**
	 * Reads the dialog arguments and binds every view. "model" and "orderList" must be present,
	 * because both are used without a null check.
	 */
	private void init(View view) {
		flag = getArguments().getString("flag");
		cn.braretra.util.Log.i("test", "flag:" + flag);
		s_tableNo = getArguments().getString("tableNo");
		s_totalPay = getArguments().getString("allprice");
		totalPriceNoTax = getArguments().getString("totalPriceNoTax");
		totalPriceContainsTax = StringUtils.txtToNum(s_totalPay);
		yuy = getArguments().getBoolean("language");
		model_string = getArguments().getString("model");
		currOrderId = getArguments().getString("currOrderId");
		mWidth = getArguments().getInt("width");
		// Optional arguments keep their defaults when absent: onlyCash false, isInstalled false,
		// guestNum "1" and voicerLocal empty.
		if (getArguments().containsKey("onlyCash")) {
			onlyCash = getArguments().getBoolean("onlyCash");
		}
		if (getArguments().containsKey("isInstalled")) {
			isInstalled = getArguments().getBoolean("isInstalled");
		}
		if (getArguments().containsKey("guestNum")) {
			guestNum = getArguments().getString("guestNum");
		}
		if(getArguments().containsKey("voicerLocal")) {
			voicerLocal = getArguments().getString("voicerLocal");
		}

		rl_dt = (RelativeLayout) view.findViewById(R.id.rl_dt);
		rl_points = (RelativeLayout) view.findViewById(R.id.rl_points);
		ll_tip2 = (LinearLayout) view.findViewById(R.id.ll_tip2);
		tv_totalpoints = (TextView) view.findViewById(R.id.tv_totalpoints);
		tv_redeempoints = (TextView) view.findViewById(R.id.tv_redeempoints);

		ll_lines = (LinearLayout) view.findViewById(R.id.ll_lines);
		ll_en_bts = (LinearLayout) view.findViewById(R.id.ll_en_bts);
		// Any of these settings hides the dine-in/take-out switch and its divider lines.
		if (DiSettings.shopcar_no_show_dt || DiSettings.prepare_order || DiSettings.guest_no_show_dinein || DiSettings.guest_no_show_takeout) {
			rl_dt.setVisibility(View.GONE);
			ll_lines.setVisibility(View.GONE);
		}
		back_to_choose = (Button) view.findViewById(R.id.back_to_choose);
		goto_pay = (Button) view.findViewById(R.id.goto_pay);
		cash_pay = (Button) view.findViewById(R.id.cash_pay);
		goto_pay_ch = (Button) view.findViewById(R.id.goto_pay_ch);
		cash_pay_ch = (Button) view.findViewById(R.id.cash_pay_ch);
		btn_back = (Button) view.findViewById(R.id.btn_back);
		languageBt = (ImageButton) view.findViewById(R.id.language);
		v_btm = (View) view.findViewById(R.id.v_btm);
		pay_later_btn = (Button) view.findViewById(R.id.pay_later_btn);
		pay_later_btn.setOnClickListener(this);
		// The two-language layout is used when the main language is forced on or the app language
		// is not English. The other branch shows the English-only layout.
		if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
			goto_pay_ch.setBackgroundColor(Color.parseColor("#1EC269"));
			cash_pay_ch.setBackgroundColor(Color.parseColor("#1EC269"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1;
			params.topMargin = 2;
			cash_pay_ch.setLayoutParams(params);
			goto_pay_ch.setTextColor(Color.WHITE);
			cash_pay_ch.setTextColor(Color.WHITE);
			v_btm.setVisibility(View.VISIBLE);
		} else {
			ll_en_bts.setVisibility(View.GONE);
			back_to_choose.setVisibility(View.VISIBLE);
			languageBt.setVisibility(View.GONE);
			goto_pay_ch.setBackgroundColor(Color.parseColor("#079163"));
			cash_pay_ch.setBackgroundColor(Color.parseColor("#bae64c"));
			btn_back.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1;
			params.topMargin = 0;
			cash_pay_ch.setLayoutParams(params);
			goto_pay_ch.setTextColor(Color.WHITE);
			cash_pay_ch.setTextColor(getResources().getColor(
					R.color.green_blue));

			v_btm.setVisibility(View.GONE);
		}

		tv_reward = (TextView) view.findViewById(R.id.tv_reward);
		tv_redeem = (TextView) view.findViewById(R.id.tv_redeem);
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		iv_redeem = (ImageView) view.findViewById(R.id.iv_redeem);

		iv_pay_visa = (ImageView) view.findViewById(R.id.iv_pay_visa);
		ll_pay_icon = (LinearLayout) view.findViewById(R.id.ll_pay_icon);
		ll_pay_icon2 = (LinearLayout) view.findViewById(R.id.ll_pay_icon2);
		ll_pay_btns = (LinearLayout) view.findViewById(R.id.ll_pay_btns);

		if (!DiSettings.pay_way_cash && DiSettings.show_pay_icon) {
			v_btm.setVisibility(View.GONE);
			ll_pay_icon.setVisibility(View.VISIBLE);
			ll_pay_btns.setVisibility(View.GONE);
		} else {
			ll_pay_icon.setVisibility(View.GONE);
			ll_pay_btns.setVisibility(View.VISIBLE);
		}
		if (DiSettings.here_no_show_pay_ioc && model_string.equals("DINE_IN")) {
			ll_pay_icon.setVisibility(View.GONE);
			pay_later_btn.setVisibility(View.VISIBLE);
			ll_pay_icon2.setVisibility(View.VISIBLE);
		} else if (!DiSettings.pay_way_cash && DiSettings.show_pay_icon) {
			v_btm.setVisibility(View.GONE);
			ll_pay_icon.setVisibility(View.VISIBLE);
			ll_pay_btns.setVisibility(View.GONE);
			ll_pay_icon2.setVisibility(View.GONE);
		} else {
			ll_pay_icon.setVisibility(View.GONE);
			ll_pay_btns.setVisibility(View.VISIBLE);
			ll_pay_icon2.setVisibility(View.GONE);
		}

		// Whatever the branches above chose, the icon row always ends hidden and the button row
		// shown. Only ll_pay_icon2 and pay_later_btn keep what those branches set.
		ll_pay_icon.setVisibility(View.GONE);
		ll_pay_btns.setVisibility(View.VISIBLE);

		ll_pay_icon.setOnClickListener(this);
		iv_pay_visa.setOnClickListener(this);
		iv_pay_mastercard = (ImageView) view
				.findViewById(R.id.iv_pay_mastercard);
		iv_pay_mastercard.setOnClickListener(this);
		iv_pay_apple_pay = (ImageView) view.findViewById(R.id.iv_pay_apple_pay);
		iv_pay_apple_pay.setOnClickListener(this);
		if(!StringUtils.isEmpty(DiSettings.show_icon)){
			// show_icon is tested by substring, so the character "3" anywhere in it shows the
			// icon. When show_icon is empty, the icon keeps its layout visibility.
			if(!DiSettings.show_icon.contains("3")){
				iv_pay_apple_pay.setVisibility(View.GONE);
			} else {
				iv_pay_apple_pay.setVisibility(View.VISIBLE);
			}
		}
		iv_pay_card = (ImageView) view.findViewById(R.id.iv_pay_card);
		iv_pay_card.setOnClickListener(this);
		iv_pay_cash = (ImageView) view.findViewById(R.id.iv_pay_cash);
		iv_pay_cash.setOnClickListener(this);
		if (!StringUtils.isEmpty(DiSettings.show_icon)) {
			// Without a "5" in a non-empty show_icon, the cash icon is hidden. When show_icon is
			// empty, it stays as laid out.
			if (!DiSettings.show_icon.contains("5")) {
				iv_pay_cash.setVisibility(View.GONE);
			}
		}

		if (DiSettings.all_pay_pay) {
			iv_pay_cash.setImageResource(R.drawable.icon_pay_pay1218);
		} else {
			iv_pay_cash.setImageResource(R.drawable.icon_pay_cash1218);
		}
		iv_redeem.setOnClickListener(this);
		tv_redeem.setOnClickListener(this);
		tv_reward.setOnClickListener(this);

		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_here = (TextView) view.findViewById(R.id.tv_here);
		tv_togo = (TextView) view.findViewById(R.id.tv_togo);
		v_l1 = (View) view.findViewById(R.id.v_l1);
		v_l2 = (View) view.findViewById(R.id.v_l2);
		v_l3 = (View) view.findViewById(R.id.v_l3);
		v_l4 = (View) view.findViewById(R.id.v_l4);
		tv_here.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In take-out mode, switching to dine-in goes through a dialog. Otherwise clearing
				// autoIdList marks no item as to-go.
				if (model_string.equals("TAKE_OUT")) {
					typeChangeDialog2();
				} else {
					iv_md_bg.setImageResource(R.drawable.ll_bg_here);
					autoIdList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		tv_togo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model_string.equals("DINE_IN")) {
					if (isContainFired()) {
						// autoIdList is not cleared first, so it gathers the autoid of every order
						// that is not fired. Tapping again appends the same ids a second time.
						for (Order order : mOrders) {
							if (order.isFired()) {
								continue;
							}
							autoIdList.add(order.getAutoid());
						}
						iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
						adapter.notifyDataSetChanged();
					} else {
						typeChangeDialog();
					}
				} else {
					iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
					autoIdList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		iv_del = (ImageView) view.findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (DiSettings.super_market_mode) {
					AddDiscMenuTask task = new AddDiscMenuTask();
					// Math.abs(0) + "" is "0", so the task always takes its remove-only branch
					// here and applies no new discount.
					task.execute(currOrderId, Math.abs(0) + "", "");

					Bundle args = new Bundle();
					args.putString("flag", "12");
					args.putString("currOrderId", currOrderId);
					args.putString("model_string", model_string);
					args.putString("s_tableNo", s_tableNo);
					args.putString("tip", tipText);

					mOrderss.clear();
					Order oo = null;
					for (int i = 0; i < mOrders.size(); i++) {
						Order order = mOrders.get(i);
						// Only the last order whose boxeng is "Full Discount" is remembered and
						// removed. The removal from mOrders is permanent for this dialog.
						if (order.getBoxeng().equals("Full Discount")) {
							oo = order;
						}
					}
					if (oo != null) {
						mOrders.remove(oo);
					}
					// The activity gets the remaining orders followed by the auto-added ones,
					// under request code 88 with flag "12".
					mOrderss.addAll(mOrders);
					mOrderss.addAll(autoList);
					((BaseFragmentActivity) getLifecycleActivity())
							.doPositiveClick(88, args);
					dismiss();

				} else {
					deleteDialog();
				}
			}
		});
		iv_md_bg = (ImageView) view.findViewById(R.id.iv_md_bg);
		ArrayList<Order> orderList = getArguments().getParcelableArrayList(
				"orderList");
		// mOrderss refers to the list read from the arguments, while mOrders is a separate list
		// holding the same Order objects. The click handlers clear and refill mOrderss before
		// calling back into the activity.
		mOrderss = orderList;
		mOrders.addAll(orderList);
		if (mOrders.size() > 0) {
			// New items are numbered past the last order's sort id. For example, a last sortID of
			// 7 gives 107, and an empty list gives 100. checkAutoData runs only when there is at
			// least one order.
			ssortId = mOrders.get(mOrders.size() - 1).getSortID();
			checkAutoData();
		}
		ssortId += 100;
		tableNo = (TextView) view.findViewById(R.id.tableNo);
		tableNo2 = (TextView) view.findViewById(R.id.tableNo2);
		totalPay = (TextView) view.findViewById(R.id.totalPay);
		totalPay_p = (TextView) view.findViewById(R.id.totalPay_p);
		totalPay2 = (TextView) view.findViewById(R.id.totalPay2);
		model = (TextView) view.findViewById(R.id.model);
		tvTable = (TextView) view.findViewById(R.id.tvTable);

		tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
		tips_2my = (Button) view.findViewById(R.id.tips_2my);
		tips_5my = (Button) view.findViewById(R.id.tips_5my);
		tips_10my = (Button) view.findViewById(R.id.tips_10my);
		tips_15my = (Button) view.findViewById(R.id.tips_15my);
		tip_15 = (Button) view.findViewById(R.id.tip_15);
		tip_18 = (Button) view.findViewById(R.id.tip_18);
		tip_20 = (Button) view.findViewById(R.id.tip_20);
		tip_ett = (Button) view.findViewById(R.id.tip_ett);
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

		if (model_string.equals("TAKE_OUT")) {
			model.setText(getResources().getString(R.string.my_order2));
			tvTable.setText("");
			iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
		} else {
			model.setText(getResources().getString(R.string.my_order));
			tvTable.setText("#" + s_tableNo);
			if (DiSettings.prepare_order) {
				model.setText(getResources().getString(R.string.pre_order));
				tvTable.setText("");
			}
		}
		all_item = (TextView) view.findViewById(R.id.all_item);
		spc_req = (TextView) view.findViewById(R.id.spc_req);

		back_to_choose.setOnClickListener(this);
		goto_pay.setOnClickListener(this);
		cash_pay.setOnClickListener(this);
		goto_pay_ch.setOnClickListener(this);
		cash_pay_ch.setOnClickListener(this);

		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
		if (DiSettings.hide_sc_reward) {
			rl_more.setVisibility(View.GONE);
		}
		rl_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle args = new Bundle();
				// The same rebuild as the delete path: shown orders first, then autoList. Request
				// code 83 carries an empty Bundle.
				mOrderss.clear();
				mOrderss.addAll(mOrders);
				mOrderss.addAll(autoList);
				((BaseFragmentActivity) getLifecycleActivity())
						.doPositiveClick(83, args);
				dismiss();
			}
		});

		languageBt.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		modifyAll = (ImageButton) view.findViewById(R.id.modifyAll);
		modifyAll.setOnClickListener(this);

		changeLayout();
		totalPay.setText(getResources().getString(R.string.label_allprice));
		totalPay2.setText(" " + totalPriceContainsTax);
		orderListview = (ListView) view
				.findViewById(R.id.guest_self_help_top_order_listview);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getLifecycleActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		picList.clear();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			// Prefixing with "" turns a null picname into the text "null". That text is then
			// checked as a file path rather than being skipped as empty.
			String picname = "" + order.getPicname();
			if (!picname.equals("")) {
				File file = new File(picname);
				// Only orders whose picture file exists on disk get a Pic entry.
				if (!file.exists()) {
					continue;
				}
			} else {
				continue;
			}

			Pic bean = new Pic(picname, order.getMenuguid());

			picList.add(bean);
		}

		ol.clear();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			// The picture strip lists only priced items that are top level, meaning fatherguid is
			// blank or equal to the item's own guid. Each order is added at most once because of
			// the break.
			if (order.getPrice() <= 0) {
				continue;
			}
			if (!order.getFatherguid().trim().equals("")
					&& !order.getFatherguid().equals(order.getGuid())) {
				continue;
			}
			for (int j = 0; j < picList.size(); j++) {
				Pic pic = picList.get(j);
				if (pic.getMenuguid().equals(order.getMenuguid())) {
					// This overwrites picname on the shared Order object, so mOrders sees the
					// change too.
					order.setPicname(pic.getPicname());
					ol.add(order);
					break;
				}

			}
		}

		imageAdapter = new ImageAdapter(getLifecycleActivity(), ol);
		recyclerView.setAdapter(imageAdapter);

		sub = (TextView) view.findViewById(R.id.sub);
		sub_a = (TextView) view.findViewById(R.id.sub_a);
		tax = (TextView) view.findViewById(R.id.tax);
		tip = (TextView) view.findViewById(R.id.tip);
		tip_p = (TextView) view.findViewById(R.id.tip_p);
		tax_p = (TextView) view.findViewById(R.id.tax_p);
		sub_a_p = (TextView) view.findViewById(R.id.sub_a_p);

		sub_p = (TextView) view.findViewById(R.id.sub_p);
		ll_full_dsc = (LinearLayout) view.findViewById(R.id.ll_full_dsc);
		ll_code_dsc = (LinearLayout) view.findViewById(R.id.ll_code_dsc);
		ll_upgrade = (LinearLayout) view.findViewById(R.id.ll_upgrade);
		ll_crv = (LinearLayout) view.findViewById(R.id.ll_crv);
		tv_crv = (TextView) view.findViewById(R.id.tv_crv);
		tv_crv_p = (TextView) view.findViewById(R.id.tv_crv_p);

		tv_full_dsc = (TextView) view.findViewById(R.id.tv_full_dsc);
		tv_upgrade = (TextView) view.findViewById(R.id.tv_upgrade);
		tv_upgrade_p = (TextView) view.findViewById(R.id.tv_upgrade_p);

		tv_full_dsc_p = (TextView) view.findViewById(R.id.tv_full_dsc_p);
		tv_code_dsc = (TextView) view.findViewById(R.id.tv_code_dsc);
		tv_code_dsc_p = (TextView) view.findViewById(R.id.tv_code_dsc_p);

		tv_upgrade_tip = (TextView) view.findViewById(R.id.tv_upgrade_tip);

		ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
		view_tip = (LinearLayout) view.findViewById(R.id.view_tip);
		ll_sub_a = (LinearLayout) view.findViewById(R.id.ll_sub_a);
		ll_auto = (LinearLayout) view.findViewById(R.id.ll_auto);
		ll_subtt = (LinearLayout) view.findViewById(R.id.ll_subtt);
		btn_input_dsc_code = (Button) view.findViewById(R.id.btn_input_dsc_code);
		ll_all_itspcrq = (LinearLayout) view.findViewById(R.id.ll_all_itspcrq);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);

		btn_input_dsc_code.setOnClickListener(this);

		if (DiSettings.hide_all_items_spcrq) {
			// INVISIBLE keeps the row's space in the layout, whereas GONE would collapse it.
			ll_all_itspcrq.setVisibility(View.INVISIBLE);
		} else {
			ll_all_itspcrq.setVisibility(View.VISIBLE);
		}

		refreshAutoOrderDiscount();
		refreshServiceFee();
		refreshPrice();
		refreshSubTaxView();
		initOrderListView();
		changeView();

		if (DiSettings.super_market_mode && mOrders.size() > 0) {
			int total = 0;
			for (Order order : mOrders) {
				if (!(order.getPrice() > 0)) {
					continue;
				}
				if (!order.getFatherguid().equals("")
						&& !order.getFatherguid().equals(order.getGuid())) {
					continue;
				}
				// Quantities are truncated to int before summing, so 1.5 counts as 1.
				int num = (int) order.getQty();
				total += num;
			}
			String totalItems = total + "";
			String totalText = "" + ttl;
			boolean isCent = false;
			if (totalText.length() >= 2) {
				String s = totalText.substring(0, 2);
				if (s.equals("0.")) {
					isCent = true;
				}
			}

			String moneySlash = "" + totalText;

			// Whole amounts lose ".00", so only they can reach the isOne or isMoreThanOne
			// branches. Any amount still holding a "." gets no dollar word, and gets " cents" only
			// when it starts with "0.".
			String sd = totalText.replace(".00", " ");
			boolean isOne = false;
			boolean isMoreThanOne = false;

			if (!sd.contains(".")) {
				if (sd.trim().equals("1")) {
					isOne = true;
				} else {
					isMoreThanOne = true;
				}

			}

			// Worked example of the spoken amount: "0.05" becomes "0.o 5" here, loses its "0."
			// below and is read as " o 5 cents"; "12.05" becomes "12 o 5"; "1.00" becomes "1 " and
			// gets " dollar"; "12.50" becomes "12 50" with no unit word.
			String s1 = sd.replace(".0", ".o ");
			if (isCent) {
				s1 = s1.replace("0.", " ");
			}
			String s2 = s1.replace(".", " ");
			String itemsAndDollar = "";
			if (DiSettings.use_en_sound) {
				if (total == 1) {
					itemsAndDollar = totalItems + " item, " + " " + s2;
				} else {
					itemsAndDollar = totalItems + " items, " + " " + s2;
				}
				if (isOne) {
					itemsAndDollar = itemsAndDollar + " dollar";
				} else if (isMoreThanOne) {
					itemsAndDollar = itemsAndDollar + " dollars";
				} else if (isCent) {
					itemsAndDollar = itemsAndDollar + " cents";
				}

				// The local voicer is used only when online speech is off and isInstalled was
				// passed as true. Every other case uses the online engine.
				if(!DiSettings.use_online && isInstalled) {
					AudioUtils.getInstance().init3(getLifecycleActivity(), voicerLocal, "45");
				} else {
					AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
				}
			} else {
				// The Chinese summary reads the amount text as is, without the rewriting done for
				// English.
				itemsAndDollar = total + "项" + "，  " + moneySlash + "美元";
				if(!DiSettings.use_online && isInstalled) {
					AudioUtils.getInstance().init3(getLifecycleActivity(), voicerLocal, "40");
				} else {
					AudioUtils.getInstance().init2(getLifecycleActivity(), 1, "40");
				}

			}

			final String finalItemsAndDollar = "" + itemsAndDollar;
			// Speaking runs on its own thread so the UI thread is not blocked while the summary is
			// read aloud.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AudioUtils.getInstance().speakText(finalItemsAndDollar);
				}
			}).start();
		}
		String guide = "";
		if (model_string.equals("DINE_IN")){
			guide = DiSettings.getInfo("tipGuidehere");
		}else {
			guide  = DiSettings.getInfo("tipGuidetogo");
		}
		// An empty per-mode guide falls back to the shared "tipguide" setting.
		if(guide.isEmpty()){
			guide  = DiSettings.getInfo("tipguide");
		}
		if (StringUtils.isNotEmpty(guide)) {
			// "15%18%20%" splits into 15, 18 and 20, which label the three buttons in order. Parts
			// after the third are ignored. With fewer parts, the remaining buttons keep their
			// layout text.
			String[] split = guide.split("%");
			for (int i = 0; i < split.length; i++) {
				if (i == 0) {
					tip_15.setText(split[i].trim() + "%");
				} else if (i == 1) {
					tip_18.setText(split[i].trim() + "%");
				} else if (i == 2) {
					tip_20.setText(split[i].trim() + "%");
				}
			}
		}
		// The second tip row is shown only when fixed-value tips are enabled.
		ll_tip2.setVisibility(DiSettings.tip_fixed_value ? View.VISIBLE : View.GONE);
	}

    /**
     * Pairs a picture file path with the menu guid it belongs to, so pictures can be matched back
     * to orders.
     */
    public class Pic {
		private String picname;
		private String menuguid;

		public Pic(String picname, String menuguid) {
			this.picname = picname;
			this.menuguid = menuguid;
		}

		public String getPicname() {
			return picname;
		}

		public void setPicname(String picname) {
			this.picname = picname;
		}

		public String getMenuguid() {
			return menuguid;
		}

		public void setMenuguid(String menuguid) {
			this.menuguid = menuguid;
		}
	}

}
