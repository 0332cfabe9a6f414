package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener,
		SensorEventListener {

	private Order mOrderToModify;
	private boolean isReplace = false;

	protected View mLastEditOrderView;
	/**
	 * -1 means no order has been selected for editing.
	 */
	public int mLastEditOrderPosition = -1;

	private ListView mOrderListView;
	private List<Order> mOrders = new ArrayList<Order>();

	private StationBusiness mStationBusiness = new StationBusiness(this);

	private boolean mNeedHighlight;

	private class OrderListAdapter extends BaseAdapter {
		private List<Order> mData;
		private List<CheckBox> mCheckBoxList;
		private List<View> mConvertViewList;
		private LayoutInflater mInflater;

		public OrderListAdapter(Context context, List<Order> data) {
			mData = data;
			mCheckBoxList = new ArrayList<CheckBox>();
			mConvertViewList = new ArrayList<View>();
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		public Object getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// 记录并选中当前订单项，刷新列表以高亮显示
		public void highlightOrderListItemAt(View v) {
			Order o = (Order) v.getTag();
			mLastEditOrderPosition = o.position;
			mOrderListView.setSelection(mLastEditOrderPosition);
			OrderListAdapter adapter = (OrderListAdapter) mOrderListView
					.getAdapter();
			adapter.notifyDataSetChanged();

		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			OrderViewHolder holder;
			View view;
			if (convertView == null) {
				view = mInflater.inflate(R.layout.orderlist_item, null);
				holder = new OrderViewHolder();
				holder.name = (TextView) view
						.findViewById(R.id.order_list_item_text);
				"1".equals(DiApplication.getPrefMenuLang());
				holder.qty = (TextView) view
						.findViewById(R.id.order_list_item_qty);
				holder.price = (TextView) view
						.findViewById(R.id.order_list_item_price);
				holder.disc = (TextView) view
						.findViewById(R.id.order_list_item_disc);
				holder.sauce = (TextView) view
						.findViewById(R.id.order_list_item_sauce);
				holder.action = (Button) view
						.findViewById(R.id.order_action_button);
				holder.check = (CheckBox) view
						.findViewById(R.id.order_operation_check);
				holder.price_layout = (LinearLayout) view
						.findViewById(R.id.order_list_layout);
				holder.hs = (HorizontalScrollView) view
						.findViewById(R.id.order_list_item_hs);
				holder.mid = (LinearLayout) view
						.findViewById(R.id.order_list_item_mid);

				holder.qty.setClickable(true);
				holder.hs.setClickable(true);

				// 根据配置项赋值字体大小
				String t = DiSettings.set_order_list_font_size + "";
				if (!"".equals(t)) {
					// Sauce text follows the name size. At 20 to 29 it is 5 smaller (25 gives 20),
					// and from 30 up it is fixed at 20, which overrides the earlier call.
					int tt = StringUtils
							.txtToInt(DiSettings.set_order_list_font_size + "");
					holder.name.setTextSize(tt);
					if (tt >= 20) {
						holder.sauce.setTextSize(tt - 5);
					}
					if (tt >= 30) {
						holder.sauce.setTextSize(20);
					}
				}

				// 订单项中间区域点击后响应
				holder.mid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A plain click always leaves replace mode.
						isReplace = false;
						clickOrderListItem(v);
					}
				});

				// 长按后 进入替换商品
				holder.mid.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if (!DiSettings.set_replace_order_action) {
							return false;
						}
						// Replace mode applies only to temporary orders whose boxeng contains
						// "-->". getBoxeng() must not be null here.
						Order tmp = (Order) v.getTag();
						if (tmp.getBoxeng().contains("-->") && tmp.isTmp) {
							isReplace = true;
							if (mLastEditOrderView != null) {
								mLastEditOrderView.setBackgroundResource(0);
							}
							// The long-clicked view is the middle area; its grandparent is the
							// whole row that gets painted red.
							mLastEditOrderView = (View) v.getParent()
									.getParent();
							mLastEditOrderView
									.setBackgroundColor(Color.RED);
							mLastEditOrderPosition = tmp.position;
							mOrderToModify = tmp;
							// Returning true consumes the long press, so the normal click that
							// clears isReplace does not also fire.
							return true;
						} else {
							return false;
						}
					}
				});

				// 修改数量
				holder.qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						// edit qty
						editQty(v);
					}
				});

				holder.action.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						mOrderToModify = (Order) v.getTag();
						// show action pannel
						showOrderActionPannel(true);
					}
				});

				// 每个订单的多选框
				holder.check.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// play click
						DiApplication.getInstance(getApplicationContext())
								.playClickSound();
						// highlight
						highlightOrderListItemAt(v);

						// fire the check Order
						checkForFire(v);

						if (checkOrdersBox() != 0) {
							Order mOrder = (Order) v.getTag();

							// 订单数为7或8个时
							if (mOrders.size() > 6 && mOrders.size() < 9) {
								if (mOrder.position > mOrders.size() - 3) {
									updateOrderList();
									mOrderListView.setSelection(mOrder.position);
								}
							} else if (mOrders.size() > 8) {
								if (mOrder.position > mOrders.size() - 5) {
									updateOrderList();
									mOrderListView.setSelection(mOrder.position);
								}
							}
						}
					}
				});

				view.setTag(holder);
				// Both lists grow only when a new row is inflated, so they hold one entry per
				// recycled view, not one per order.
				mCheckBoxList.add(mCheckBoxList.size(), holder.check);
				mConvertViewList.add(mConvertViewList.size(), view);
			} else {
				view = convertView;
				holder = (OrderViewHolder) view.getTag();
			}

			// Rows past the end of the data are bound to the last order instead. With an empty
			// list this becomes -1, and the view is returned unbound.
			int realPosition = position;

			if (realPosition >= mData.size()) {
				realPosition = mData.size() - 1;
			}
			if (realPosition >= 0) {
				if (mData.size() > 0) {
					Order order = mData.get(realPosition);
					// 计算订单的折扣分摊
					mStationBusiness.jisuanOrderDis(order);
					// The click handlers and highlightOrderListItemAt read this position back
					// through the view tag, so it must be set before the tags below.
					order.position = realPosition;
					holder.name.setText(DiApplication.prefOrderName(order));
					// 显示折扣金额
					if (order.getDiscprice() > 0) {
						// 0 is View.VISIBLE.
						holder.disc.setVisibility(0);
						holder.disc.setText("-"
								+ StringUtils.formatv("#0.00",
										order.getDiscprice()));
					} else {
						holder.disc.setVisibility(View.GONE);
					}
					holder.qty.setText(StringUtils.formatv("#0.##",
							order.getQty()));
					holder.price.setText(StringUtils.formatv("#0.00",
							order.getAllprice()));
					// 如果有备份订单价格就使用
					if (order.getBeiFen_price() != 0) {
						// The stored backup price replaces the displayed total as price × qty. For
						// example, 2.5 × 3 shows 7.50.
						holder.price.setText(StringUtils.formatv(
								"#0.00",
								NubmerUtils.mul(Double.valueOf(order.getBeiFen_price()),
										Double.valueOf(order.getQty())).doubleValue()));
					}
					if (order.isFired()) {
						holder.name.setTextColor(Color.RED);
						if (order.hasSauce()) {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.fired_sauce, 0, 0, 0);
						} else {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.fired, 0, 0, 0);
						}

						// 出单标记含V时加删除线
						String hasback = (order.getIskitprint() == null) ? ""
								: order.getIskitprint();
						// The check ignores case and applies only to fired orders. Spaces pad the
						// name so the strike line extends past the text.
						if (hasback.toUpperCase().contains("V")) {
							holder.name.setText("   "
									+ DiApplication.prefOrderName(order)
									+ "   ");
							// setFlags replaces every paint flag. The other branches reset to
							// anti-alias only, which clears any strike-through left on a recycled
							// view.
							holder.name.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG
											| Paint.ANTI_ALIAS_FLAG);
							holder.hs.setBackgroundResource(R.drawable.bg_order_name2);
						} else {
							holder.name.setText(DiApplication
									.prefOrderName(order));
							Paint paint = holder.name.getPaint();
							paint.setFlags(Paint.ANTI_ALIAS_FLAG);
							holder.name.setTypeface(null, Typeface.BOLD);
							holder.hs
									.setBackgroundResource(R.drawable.bg_order_name);
						}
					} else {
						Paint paint = holder.name.getPaint();
						paint.setFlags(Paint.ANTI_ALIAS_FLAG);
						holder.hs.setBackgroundResource(R.drawable.bg_order_name);
						holder.name.setTextColor(Color.BLACK);
						if (order.hasSauce()) {
							holder.name
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.has_sauce, 0, 0, 0);
						} else {
							holder.name.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
						}
					}

					if (order.hasSauce()) {
						holder.sauce.setVisibility(View.VISIBLE);
						holder.sauce.setText(DiApplication
								.prefSauceName(order));
					} else {
						holder.sauce.setVisibility(View.GONE);
					}
					// The listeners are created once per inflated view, so each click reads its
					// order from these tags rather than from the position captured at creation.
					holder.check.setChecked(order.isChecked());
					holder.check.setTag(order);
					holder.action.setTag(order);
					holder.qty.setTag(order);
					holder.name.setTag(order);
					holder.mid.setTag(order);
					// 折扣类型为no时价格显示为绿色
					if (order.getDisctype() != null) {
						if (order.getDisctype().toLowerCase().equals("no")) {
							holder.price.setTextColor(Color.GREEN);
						} else {
							holder.price.setTextColor(Color.WHITE);
						}
					}
					// 主动高亮
					if (mNeedHighlight && !order.getBoxeng().equals("-->")
							&& order.getFatherguid().equals("")) {
						// At most one row keeps the highlight colour. The previous one is cleared
						// first.
						if (mLastEditOrderView != null) {
							mLastEditOrderView.setBackgroundResource(0);
						}
						mLastEditOrderView = view;
						mLastEditOrderView.setBackgroundColor(Color
								.parseColor("#36648B"));
						mNeedHighlight = false;
					} else if (mLastEditOrderPosition == position) {
						mLastEditOrderView = view;
						if (isReplace) {
							mLastEditOrderView.setBackgroundColor(Color.RED);
						} else {
							mLastEditOrderView.setBackgroundColor(Color
									.parseColor("#36648B"));
						}
					} else {
						// Recycled views may still carry an earlier highlight, so unselected rows
						// are always cleared.
						view.setBackgroundResource(0);
					}
				}
			}
			return view;
		}

		class OrderViewHolder {
			TextView disc;
			TextView name;
			TextView qty;
			TextView price;
			TextView sauce;
			Button action;
			CheckBox check;
			LinearLayout price_layout;
			LinearLayout mid;
			HorizontalScrollView hs;
		}

	}

	private class SendTmpOrderTask2 extends
			AsyncTask<List<Order>, ProgressValue, List<Order>> {
		String tmp_newOrderId = "";
	}

}
