/*
 * Shows a read-only list of the orders passed in the "orderList" extra, with the heading and three
 * buttons labelled in English or Chinese by the "yuy" extra. MyOrderAdapter renders each Order
 * with a quantity, a name and cleaned-up sauce text, colouring the name and price by order state.
 * Back just finishes; "Add More Order" and "Pay Bill" finish with two distinct result codes and no
 * data, so the caller can tell which one was chosen. The same yuy flag also decides which language
 * fields the adapter reads.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.List;

public class ShowOrderListActivity extends BaseFragmentActivity {
	private MyOrderAdapter adapter;
	private ListView listView;
	List<Order> orderList;
	private Button close, done, btn_pay;
	private TextView title;
	private Boolean yuy = true;

	@Override
	public void setScreenConfig() {
		if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.pay_way_moby
				&& !DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_menu_layout2);
		yuy = getIntent().getBooleanExtra("yuy", true);
		title = (TextView) findViewById(androidx.media.R.id.title);
		close = (Button) findViewById(R.id.close);
		listView = (ListView) findViewById(R.id.listView);
		done = (Button) findViewById(R.id.done);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setVisibility(View.VISIBLE);
		// yuy defaults to true when the extra is absent, so callers that pass nothing get the
		// English labels.
		if (yuy) {
			title.setText("You already ordered");
			close.setText("Back");
			btn_pay.setText("Pay Bill");
			done.setText("Add More Order");
		} else {
			title.setText("您已點菜品");
			close.setText("返回");
			btn_pay.setText("付款埋單");
			done.setText("增加點餐");
		}
		orderList = (List<Order>) getIntent().getSerializableExtra("orderList");
		adapter = new MyOrderAdapter(orderList);
		listView.setAdapter(adapter);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each action button sets its own result code before finishing; the close button
				// sets none, so the caller sees the default result.
				setResult(0x9ec9);
				finish();
			}
		});
		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(0x038e);
				finish();
			}
		});
	}

	public void hidekeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Wraps the list given at construction without copying it; getItemId is the row position, and
	 * the order, num, price and name fields are scratch values overwritten on every getView call.
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private List<Order> mOrders;
		private Order order;
		private String num;
		private String price;
		private String name;
		private int count;

		public MyOrderAdapter(List<Order> list) {
			mOrders = list;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and then recycled, with the Holder kept in the view's tag so
			// later calls skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowOrderListActivity.this)
						.inflate(R.layout.order_item_contain_mdf_list, null);
				holder = new Holder();
				holder.layout = (LinearLayout) convertView
						.findViewById(com.google.android.material.R.id.layout);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.price);
				holder.tv_name = (TextView) convertView.findViewById(R.id.name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.num);
				holder.sauce_text = (TextView) convertView
						.findViewById(R.id.sauce_text);
				holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
				holder.reduce = (ImageButton) convertView
						.findViewById(R.id.reduce);
				holder.sauce = ((ImageButton) convertView
						.findViewById(R.id.sauce));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			order = mOrders.get(position);
			// Quantity drops trailing zeros, so 2.0 shows as "2" and 1.5 as "1.5"; price always
			// has two decimals, so 3 becomes "3.00".
			num = StringUtils.formatv("#0.##", order.getQty());

			price = StringUtils.formatv("#0.00", order.getAllprice());
			// When yuy is true the English description is preferred with the Chinese one passed as
			// the alternative to StringUtils.ifNull, and the reverse otherwise.
			if (yuy) {
				name = StringUtils.ifNull(order.getDesen(), order.getDesch());
			} else {
				name = StringUtils.ifNull(order.getDesch(), order.getDesen());
			}

			String sauce_text = "";
			String sauce = "";
			if (yuy) {
				// The replacements run once each in this order, collapsing comma and blank
				// separators around semicolons. For example "Salt,; ,;Pepper" becomes
				// "Salt;Pepper" and "Salt;,;Pepper" also becomes "Salt;Pepper". Each replaceAll is
				// a single left-to-right pass, so ";;;" comes out as ";;" and not ";".
				sauce = mOrders.get(position).getAddSauceEn()
						.replaceAll(",; ,;", ";").replaceAll(";,;", ";")
						.replaceAll(",;", ";").replaceAll(";;", ";")
						.replaceAll("; ;", ";");
			} else {
				sauce = mOrders.get(position).getAddSauceZh()
						.replaceAll(",; ,;", ";").replaceAll(";,;", ";")
						.replaceAll(",;", ";").replaceAll(";;", ";")
						.replaceAll("; ;", ";");
			}

			sauce_text = sauce;
			holder.sauce_text.setText(sauce_text);
			holder.sauce_text.setVisibility(View.VISIBLE);
			// A space is added after every comma in the name, so "Beef,Rice" shows as "Beef,
			// Rice".
			name = name.replaceAll(",", ", ");
			holder.tv_name.setText(name);
			// The name turns red only when kitfromtime is set, non-empty and not a midnight
			// "00:00:00" time; otherwise it is reset to black, which recycled rows need.
			if (order.getKitfromtime() != null
					&& !order.getKitfromtime().equals("")
					&& !order.getKitfromtime().contains("00:00:00")) {
				holder.tv_name.setTextColor(Color.RED);
			} else {
				holder.tv_name.setTextColor(Color.BLACK);
			}

			holder.tv_num.setText(num);
			// A positive price is shown in orange-red. A negative price is shown in green only
			// when the English description contains "discount" in any case, for example -5.00 on
			// "Weekend Discount". Zero, or a negative price on any other item, shows a blank
			// price.
			if (StringUtils.txtToNum(price) > 0) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			} else if (StringUtils.txtToNum(price) < 0
					&& order.getDesen() != null
					&& order.getDesen().toLowerCase().contains("discount")) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
			} else {
				holder.tv_price.setText("");
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			}
			holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
			// The edit controls stay in the row layout but are made invisible, keeping their space
			// while making the list read-only.
			holder.add.setVisibility(View.INVISIBLE);
			holder.reduce.setVisibility(View.INVISIBLE);
			holder.sauce.setVisibility(View.INVISIBLE);
			return convertView;
		}

		public class Holder {
			private LinearLayout layout;
			private TextView tv_price;
			private TextView tv_name;
			private TextView tv_num;
			private TextView sauce_text;
			private ImageButton add;
			private ImageButton reduce;
			private ImageButton sauce;
		}

	}
}
