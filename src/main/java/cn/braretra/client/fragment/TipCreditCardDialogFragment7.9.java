package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {

	private Bitmap baseBitmap;
	EditText custom_tip_edit;
	private EditText et_input;
	private ImageView iv_jiantou;
	private ImageView iv_jiantou4;
	private LinearLayout ll_bs1;
	private LinearLayout llsign;
	private LinearLayout llsign4;
	Button tips_no_tip;
	private Boolean yuy = true;
	private List<Order> mOrders = new ArrayList<>();
	private List<Order> mOrders2 = new ArrayList<>();
	String ttl3 = "";
	String tipsWithTax = "";
	boolean noSign = false;
	String signPath = "";
	private boolean skipTip = false;
	private boolean notip;
	String lastTip = "";
	private TextView youpay_p;
	private TextView change_p;
	private double hj = 0.00f;
	double taxPrice = 0.0;
	double crv = 0.0;

	private class UpdateComboMenuxTask extends
			AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders = new ArrayList<Order>();

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			try {
				OrderDao.UpdateComboMenux(params[0]);
				// The list is reloaded from storage so the view reflects what the update actually
				// saved.
				orders = OrderDao.findById(currOrderId);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mOrders.clear();
			mOrders.addAll(orders);

			// The price is recomputed before jisuanTip because the tip step relies on the totals
			// that updatePrice sets.
			initForListView();
			updatePrice();
			jisuanTip(ttl3);
		}
	}

	private void payCashier(boolean isAdvance) {
		Bundle b = new Bundle();
		b.putInt("act", 829);
		b.putBoolean("yuy", isAdvance);
		// substring(1) drops the first character, the currency sign. For example, "$5.00" becomes
		// "5.00". An empty text throws here.
		b.putString("change", ""+change_p.getText().toString().substring(1));
		b.putString("tendered", ""+youpay_p.getText().toString().substring(1));
		b.putString("tips", ttl3);
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, b);
		dismiss();
	}

	private void doneSigning() {
		if (!et_input.getText().toString().equals("")) {
			notip = false;

			// 全款支付
			String s = et_input.getText().toString();
			double price = 0.00;
			try {
				price = Double.parseDouble(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			double subtotal = hj;
			if (price > subtotal) {
				// 输入的全款支付金额大于账单金额
				ttl3 = StringUtils.formatv("#0.00", price - subtotal);// 小费=付款金额-账单金额

			}else{
				// 输入的全款支付金额小于账单金额
				if(yuy){
					ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
				}else{
					ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
				}
				return;
			}
		}

		// 是否要提示小费
		if (tipIs0() && !notip && !DiSettings.no_add_tips_tip
				&& !DiSettings.hide_tip_btn) {
			askForTipsDia();
		} else {
			if (tipOver20(ttl3)) {
				askTipDialog2(ttl3);
				return;
			}

			InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);

			if (baseBitmap == null && !noSign) {
				ToastUtils.showInCenterRed(getLifecycleActivity(),
						"Signature cannot be empty", 1);
			} else {
				if (!noSign) {
					saveBitmap();
				}
				Bundle b = new Bundle();
				b.putInt("act", 1);
				b.putString("tip", ttl3);
				b.putString("signPath", signPath);
				b.putBoolean("yuy", yuy);

				// skipTip always forces notip to true in the result, whatever the guest chose.
				if (skipTip) {
					b.putBoolean("notip", true);
				} else {
					b.putBoolean("notip", notip);
				}

				b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, b);
				dismiss();
			}
		}
	}

	/**
	 * Marks each order as an add-on when its guid also appears in mOrders2. Rows with a null guid
	 * on either side are skipped.
	 */
	public void setExtra() {
		for (Order o1 : mOrders) {
			for (Order o2 : mOrders2) {
				if (o1.getGuid() != null && o2.getGuid() != null) {
					// 加料
					if (o1.getGuid().equals(o2.getGuid())) {
						o1.setEx_add(1);
					}
				}
			}
		}
	}

	private void askForTipsDia() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getLifecycleActivity(), R.style.Theme_Transparent);
		final LayoutInflater inflater = getLifecycleActivity()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.ask_for_tip_dialog, null);
		// 通过builder获取dialog对象
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		// Neither the back key nor an outside touch closes this dialog, so one of the two buttons
		// must be pressed.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);

		TextView remind0 = (TextView) view.findViewById(R.id.remind0);

		String _remind0 = "";
		String _cancle = "";
		String _yes = "";

		if (yuy) {
			// 英文
			_remind0 = "No tips added？";
			_cancle = "Add tips";
			_yes = "Confirm";
		} else {
			// 中文
			_remind0 = "确认无小费？";
			_cancle = "添加小费";
			_yes = "确认";
		}

		remind0.setText(_remind0);

		Button btn_add = (Button) view.findViewById(R.id.btn_add);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		btn_add.setText(_cancle);
		btn_confirm.setText(_yes);

		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap resets the idle counter in the self-help activity.
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
				// Confirming no tip runs the no-tip button's label through jisuanTip and then
				// submits just as doneSigning does.
				notip = true;
				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
				jisuanTip("" + tips_no_tip.getText());

				InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						custom_tip_edit.getWindowToken(), 0);

				if (baseBitmap == null && !noSign) {
					ToastUtils.showInCenterRed(getLifecycleActivity(),
							"Signature cannot be empty", 1);
				} else {
					if (!noSign) {
						saveBitmap();
					}
					Bundle b = new Bundle();
					b.putInt("act", 1);
					b.putString("signPath", signPath);
					b.putString("tip", ttl3);
					b.putBoolean("yuy", yuy);
					if (skipTip) {
						b.putBoolean("notip", true);
					} else {
						b.putBoolean("notip", notip);
					}

					b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

					((BaseFragmentActivity) getLifecycleActivity())
							.doPositiveClick(90, b);
					dismiss();
				}
			}
		});
	}

	class Ques {
		String code;
		String qq;

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}

	/**
	 * An empty tip counts as zero. Text that does not parse counts as non-zero.
	 */
	public boolean tipIs0() {
		if (ttl3.equals("")) {
			return true;
		}
		try {
			Double d = Double.valueOf(Double.parseDouble(ttl3));
			if (d.doubleValue() == 0.00D)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	private boolean tipOver20(String tip) {
		if (ttl3.equals(""))
			return false;
		try {
			Double d = Double.valueOf(Double.parseDouble(ttl3));

			// The cap is 20% of the bill, rounded with AmountRoundType. The base is allprice when
			// tipsWithTax is "1" and totalPriceNoTax otherwise. For example, allprice "50.00"
			// gives a cap of 10.00, so a tip of 12 asks for confirmation.
			double topTipNum = StringUtils.txtToNum(""
					+ StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(""
									+ (tipsWithTax.equals("1") ? StringUtils
											.txtToNum(allprice) : StringUtils
											.txtToNum(totalPriceNoTax)) * 20.0 / 100.0,
									DiSettings.AmountRoundType))));

			if (d > topTipNum) {
				String tip20Text = yuy ? "Are you going to pay the extra $"
						+ tip + " as tips?"
						: "您确定要额外支付$" + tip + " 作为小费吗？";

				// If the same prompt text is already stored in lastTip, the guest has seen this
				// amount before, so the prompt is not shown again.
				if (tip20Text.equals(lastTip)) {
					return false;
				}

				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	String allprice = "", totalPriceNoTax = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result pair carries a discount value, which is then applied
		// through DiscountTask.
		if (requestCode == 2333
				&& resultCode == 2334) {

			double value = data.getDoubleExtra("value", 0);
			new DiscountTask().execute("" + value, value + " Discount");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GuestSelfHelpChangeActivityForVertical.showImg = true;
	}

	public void updatePrice() {
		taxPrice = 0;
		crv = 0;
		double taxPriceD = 0f;
		double _subtotal = 0;
		// This throws if the tax rate text is not a number. Nothing here catches it.
		double taxRate = Double.parseDouble(Information.getInstance()
				.getTaxrate());

		for (Order o : mOrders) {
			// A zero allprice is filled in from qty times price, and this writes back into the
			// Order itself.
			if (o.getAllprice() == 0)
				o.setAllprice(NubmerUtils.mul(o.getQty(), o.getPrice()));

			try {
				crv += o.getCrvprice();
			} catch (Exception e) {
			}
			double _oTotal = 0;

			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(""
					+ o.getDiscprice(), "0")))
				_oTotal = o.getAllprice()
						- StringUtils.txtToNum(StringUtils.ifNull(""
								+ o.getDiscprice(), "0"));
			else if (o.getMenuguid().equals("discount"))// 优惠金额为负数，计算要＋上负数；
				_oTotal = o.getAllprice() + 0;

			_subtotal += _oTotal;

			o.getQty();
			if ((o.getTax() == 1 && o.getAllprice() > 0)
					|| o.getMenuguid().equals("discount")) {
				// The taxable base depends on two settings. With the first setting at "1", the
				// full allprice of each taxable or discount row counts. With discaftertax at "0",
				// discount rows are skipped and only full-price rows whose allprice exceeds
				// discprice count. Otherwise the net row total counts.
				if (DiSettings.getInfo(
						"settaxmvzerowhenpricelessthandiscprice")
						.equals("1")) {
					taxPriceD += o.getAllprice();
				} else {
					if (DiSettings
							.getInfo("discaftertax")
							.equals("0")) {// 折扣是否在税前计算 0是税前

						if (!o.getMenuguid()
								.equals("discount")) {

							if (o.getAllprice() > StringUtils
									.txtToDouble(StringUtils.ifNull(""
											+ o.getDiscprice(), "0"))) {
								taxPriceD += o.getAllprice();
							}
						}
					} else {
						taxPriceD += _oTotal;
					}
				}
			}
		}

		// The tax rate is a percent. For example, 20.00 taxable at rate 8.5 gives 1.70.
		taxPrice = taxPriceD * taxRate * 0.01;

		String _tax = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils
				.roundingOff("" + (taxPrice + _subtotal + crv),
						DiSettings.AmountRoundType)

		));

		// The rounding of the grand total is pushed into taxPrice: the rounded (tax + taxable +
		// crv) minus taxable. This keeps the tax shown consistent with the rounded total.
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(
				"" + (taxPrice + taxPriceD + crv), DiSettings.AmountRoundType)),
				taxPriceD);
		allprice = _tax;

		totalPriceNoTax = "" + (_subtotal + taxPrice + crv);
	}

	private void changePayway(boolean c) {
		// Toggles between the two payment panels. ll_bs1 is visible only while llsign4 is open.
		if (c) {
			if (llsign.getVisibility() == View.GONE) {
				iv_jiantou.setImageResource(R.drawable.icon_zhan);
				iv_jiantou4.setImageResource(R.drawable.icon_right);
				llsign.setVisibility(View.VISIBLE);
				llsign4.setVisibility(View.GONE);
				ll_bs1.setVisibility(View.GONE);
			} else {
				iv_jiantou.setImageResource(R.drawable.icon_right);
				iv_jiantou4.setImageResource(R.drawable.icon_zhan);

				llsign.setVisibility(View.GONE);
				llsign4.setVisibility(View.VISIBLE);

				ll_bs1.setVisibility(View.VISIBLE);

			}

		} else {
			if (llsign4.getVisibility() == View.GONE) {
				iv_jiantou4.setImageResource(R.drawable.icon_zhan);
				iv_jiantou.setImageResource(R.drawable.icon_right);
				llsign4.setVisibility(View.VISIBLE);
				llsign.setVisibility(View.GONE);
				ll_bs1.setVisibility(View.VISIBLE);
			} else {
				iv_jiantou4.setImageResource(R.drawable.icon_right);
				iv_jiantou.setImageResource(R.drawable.icon_zhan);
				llsign4.setVisibility(View.GONE);
				llsign.setVisibility(View.VISIBLE);
				ll_bs1.setVisibility(View.GONE);
			}

		}
	}

	class OrdersAdapter extends BaseAdapter {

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

			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity())
						.inflate(R.layout.order_item, null);
				holder = new Holder();

				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.reduce = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Order order = mOrders.get(position);

			// Upgrade-drink rows are hidden but still counted by getCount.
			if (StringUtils.ifNull(order.getDesen(), "").toLowerCase()
					.contains("upgrade drink")) {
				holder.ll_main.setVisibility(View.GONE);
			} else {
				holder.ll_main.setVisibility(View.VISIBLE);
			}

			String numText = StringUtils.formatv("#0.##", order.getQty());
			holder.num.setText(numText);

			String moneyText = "";

			double allprice = order.getAllprice();
			// When allprice is zero, the displayed amount falls back to qty times price.
			if (allprice == 0) {
				moneyText = StringUtils.formatv("#0.00", StringUtils.txtToNum(""
						+ NubmerUtils.mul(order.getQty(), order.getPrice())));
			} else {
				moneyText = StringUtils.formatv("#0.00", allprice);
			}

			String menuName = "";
			if (yuy) {
				// 英文
				menuName = StringUtils.ifNull(order.getDesen(),
						order.getDesch());
			} else {
				// 中文
				menuName = StringUtils.ifNull(order.getDesch(),
						order.getDesen());
			}

			menuName = menuName.replaceAll(",", ", ");
			holder.price.setText(moneyText);
			holder.name.setText(menuName);

			try {
				// The reduce button is hidden for fired items, items with zero or negative price,
				// combo children whose fatherguid is set and differs from their own guid, and the
				// card-fee row. Any exception while checking also hides it.
				if (order.isFired()
						|| order.getPrice() <= 0.00f
						|| (order.getFatherguid() != null
								&& order.getGuid() != null
								&& !order.getFatherguid().trim().equals("") && !order
								.getFatherguid().equals(order.getGuid()))
						|| order.getMenuguid().equals(
								"Credit card processing fee")) {
					holder.reduce.setVisibility(View.INVISIBLE);
				} else {

					if (order.getBoxeng().contains("Gp:")) {
						order.getBoxeng()
								.substring(order.getBoxeng().indexOf("Gp:") + 3)
								.trim().contains("$");
					}

					// Auto items can be reduced but not below one, so the button is hidden when
					// the quantity shows 1 or 0.
					if (order.getBoxeng().contains(",,,Auto")) {

						if (numText.equals("1") || numText.equals("0")) {
							holder.reduce.setVisibility(View.INVISIBLE);
						} else {
							holder.reduce.setVisibility(View.VISIBLE);
						}

					} else {
						holder.reduce.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}

			holder.reduce.setTag(order);
			holder.reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					Order o = (Order) v.getTag();

					double newQ = NubmerUtils.sub(o.getQty(), 1.0);

					// A Gp item with a sauce price is removed outright rather than reduced by one.
					if (o.getBoxeng().indexOf("Gp") != -1
							&& o.getSaucePrice() > 0) {
						newQ = 0;
					}

					if (o.getBoxeng().indexOf("Gp:") != -1) {

						double oldQ = o.getQty();

						List<Order> orders = new ArrayList<Order>();
						o.setQty(newQ);

						orders.add(o);

						for (int i = 0; i < mOrders.size(); i++) {

							Order order_ = mOrders.get(i);

							// Combo children are scaled by the same ratio as the parent. For
							// example, a parent going from 2 to 1 takes a child of qty 4 down to
							// 2. The ratio is taken from the child's quantity before any update.
							double percent = order_.getQty() / oldQ;

							if (order_.getFatherguid().equals(o.getGuid())
									&& !order_.getFatherguid().equals(
											order_.getGuid())) {
								order_.setQty((percent) * newQ);
								orders.add(order_);
							}
						}

						new UpdateComboMenuxTask().execute(orders);
						return;
					}
					o.setUpdateQty((int) (o.getQty() - 1));
					o.getUpdateQty();
					new UpdateMenuTask().execute(o);
				}
			});
			// Items with a barcode never show the reduce button. This check runs last, so it
			// overrides the visibility set above.
			if (!StringUtils.isEmpty(order.getBarcode())) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class Holder {
			TextView price, name, num;
			ImageView reduce;
			LinearLayout ll_main;

		}
	}

	protected void inputDialog2() {
	}
}
