package cn.braretra.client.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that confirms dishes before payment. Its popup lets a dish's modifier rows be prefixed
 * with no, add, less, extra, change or only.
 */
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
	private MyOrderAdapter adapter;
	private PopupWindow comboPopup;
	private Order mOrderToModify; // 保存最后修改的订单
	private TextView model;// 订单状态
	private RecyclerView recyclerView;
	private TextView tip;
	private Boolean yuy;
	private int mWidth = 0;

	/**
	 * Sends each order's sauce descriptions in list order. The first TcpException stops the loop
	 * and returns false. Orders sent before it stay updated, and no reload follows.
	 */
	private class UpdateSauceTask2 extends AsyncTask<List<Order>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(List<Order>... params) {
			for (int i = 0; i < params[0].size(); i++) {
				Order order = params[0].get(i);
				String descharSause = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
				String desenSause = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
				try {
					OrderDao.updateSause3(desenSause, descharSause, order.getGuid(), order.getAllprice());
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The order list is reloaded only when every order was sent.
			if (result)
				new FindOrderListDataTask().execute("");
		}
	}

	//====================================
	// 点餐时加辣加酸等等套餐==============
	//====================================

	/*点中需要加辣度的菜大画面的adapter*/
	class HotSauceAdapter extends
			RecyclerView.Adapter<HotSauceAdapter.ViewHolder> {

		/**
		 * This is the caller's list with the special request row at index 0. Modifier clicks
		 * rewrite its rows in place.
		 */
		private List<Menux> data;
		private Order oo;
		private int itemWith;// Item 宽
		public HotSauceAdapter(List<Menux> data, Order oo) {
			super();

			// 首行增加一个特别要求项
			Menux menux = new Menux();
			// This guid marks the special request row, and changeMenux2 compares against the same
			// literal to skip it. The row is inserted at index 0 of the caller's list, so building
			// two adapters on one list adds it twice.
			menux.setMenuguid("406491253");
			menux.setDesch("特别要求");
			menux.setDesen("Special Request");
			menux.setSelect(0);
			menux.setPrice(0.00);
			data.add(0, menux);
			this.data = data;
			this.oo = oo;
		}

		@Override
		public int getItemCount() {
			// The count is always three pages, whatever the size of data: 0 is cancel, 1 is the
			// modifier list, 2 is done.
			return 3;
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder,  int i) {
			// The branch uses the holder's layout position, not the i argument.
			int currentIndex  =holder.getLayoutPosition();
			if (currentIndex == 0) {//取消按钮
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.ll_mdf.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getLifecycleActivity());
				button.setText(com.zenvevo.olapaysdk.R.string.cancel);
				button.setBackgroundResource(R.drawable.cancel_round_bg);
				// The cancel and done buttons are square, at half the item width; with 554 that is
				// 277 by 277.
				LinearLayout.LayoutParams miniLayoutParames = new LinearLayout.LayoutParams((int) (itemWith * 0.50), (int) (itemWith * 0.50));
				miniLayoutParames.setMargins(0, 90, 0, 0);
				button.setLayoutParams(miniLayoutParames);
				holder.baseLayout.addView(button);
				// The touch listener closes on the first touch event and consumes it by returning
				// true.
				button.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);//恢复屏幕亮度
						return true;
					}
				});
				holder.dishName.setText("");
			} else if (currentIndex  == 2) {//完成按钮

				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.ll_mdf.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getLifecycleActivity());
				button.setText(R.string.done);
				// The literal text set next replaces the resource text set just above.
				if (yuy)
					button.setText("Done");
				else
					button.setText("完成");
				button.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams miniLayoutParames = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.50));
				miniLayoutParames.setMargins(0, 100, 0, 0);
				button.setLayoutParams(miniLayoutParames);
				holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
				final LinearLayout editText1 = new LinearLayout(getLifecycleActivity());
				editText1.setOrientation(LinearLayout.HORIZONTAL);
				editText1.setGravity(Gravity.CENTER);
				final LinearLayout editText2 = new LinearLayout(getLifecycleActivity());
				editText2.setOrientation(LinearLayout.HORIZONTAL);
				editText2.setGravity(Gravity.CENTER);
				TextView textView1 = new TextView(getLifecycleActivity());
				textView1.setText(R.string.edit_qty);
				textView1.setTextColor(Color.BLACK);
				textView1.setPadding(0, 0, 5, 10);
				ImageView bt1 = new ImageView(getLifecycleActivity());
				bt1.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
				bt1.setImageResource(R.drawable.guest_subtract);
				final TextView num = new TextView(getLifecycleActivity());
				num.setText(R.string.label_qty);
				num.setTextColor(Color.BLACK);
				num.setText("1");
				ImageView bt2 = new ImageView(getLifecycleActivity());
				bt2.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
				bt2.setImageResource(R.drawable.guest_add);
				num.setPadding(14, 0, 14, 0);
				editText1.addView(textView1);
				bt1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// num only ever holds digits set by these handlers, so the parse succeeds.
						// The minus button stops at 1.
						int current_num = Integer.parseInt(num.getText().toString());
						if (current_num > 1) {
							num.setText("" + (current_num - 1));
						}
					}
				});
				bt2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int current_num = Integer.parseInt(num.getText().toString());
						num.setText("" + (current_num + 1));
					}
				});
				editText2.addView(bt1);
				editText2.addView(num);
				editText2.addView(bt2);
				holder.baseLayout.addView(editText1);
				holder.baseLayout.addView(editText2);
				// The quantity row is built but hidden, and the value parsed on done is discarded.
				editText1.setVisibility(View.GONE);//数量选择隐藏
				editText2.setVisibility(View.GONE);
				holder.baseLayout.addView(button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Integer.parseInt(num.getText().toString());
						} catch (Exception e2) {
						}
						// Whichever order is confirmed becomes the last modified order, and the
						// popup is closed on both paths.
						mOrderToModify = oo;
						// 更新后台数据
						if (DiSettings.upload_data_at_end && DiSettings.prepare_order && (!model.equals("TAKE_OUT"))) {
							changeSauce(mOrderToModify, data);// 更改菜品描述
							updateTotalPrice();// 重新计算总价格
							adapter.notifyDataSetChanged();// 刷新订单小画面
						} else {
							changeSauce(mOrderToModify, data);
							List<Order> list = new ArrayList<Order>();
							list.add(mOrderToModify);
							new UpdateSauceTask2().execute(list);
						}
						// dismiss must come before nulling the field. Brightness is restored after
						// the popup is gone.
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);//恢复屏幕亮度
					}
				});
				holder.dishName.setText("");
			} else {// i==1 套餐部分内容

				holder.tip.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.GONE);
				holder.listView.setVisibility(View.VISIBLE);
				holder.recyclerView.setVisibility(View.GONE);
				holder.baseLayout.removeAllViews();
				holder.ll_mdf.setVisibility(View.VISIBLE);
				// Binding the middle page also sets the last modified order, before any button is
				// pressed.
				mOrderToModify = oo;

				ChooseHotSauceAdapter adapter = new ChooseHotSauceAdapter(data);
				holder.listView.setAdapter(adapter);

				// The name in the current language is used, falling back to the other one when it
				// is blank after trimming.
				String dishName = "";
				if (yuy) {
					if (!oo.getDesen().trim().equals(""))
						dishName = oo.getDesen();
					else
						dishName = oo.getDesch();
				} else {
					if (!oo.getDesch().trim().equals(""))
						dishName = oo.getDesch();
					else
						dishName = oo.getDesen();
				}

				// Removes these characters anywhere in the name, so "A/B-C" is shown as "ABC". The
				// department suffix is appended afterwards, so its " - " survives.
				dishName = dishName.replace("/", "");
				dishName = dishName.replace("=", "");
				dishName = dishName.replace("-", "");
				dishName = dishName.replace(">", "");
				dishName = dishName.replace(",", "");


				// Any exception here leaves the name without a department suffix.
				try {
					if (DiSettings.combo_department) {
						dishName = dishName + " - " + data.get(0).getDeptname();
					}
				} catch (Exception e){

				}
				holder.dishName.setText(dishName);

				if (yuy) {
					holder.tv_no.setText("No");
					holder.tv_add.setText("Add");
					holder.tv_less.setText("Less");
					holder.tv_extra.setText("Extra");
					holder.tv_change.setText("Change");
					holder.tv_only.setText("Only");
				} else {
					holder.tv_no.setText("不要");
					holder.tv_add.setText("加");
					holder.tv_less.setText("少");
					holder.tv_extra.setText("多");
					holder.tv_change.setText("改要");
					holder.tv_only.setText("只要");
				}

				/*点击不要*/
				holder.tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// changeLayout must run before the tag is set, because it resets every tag
						// to false. changeMenux2 reads those tags, so exactly the clicked toggle
						// decides the prefix. Only rows whose select is 0 are rewritten; the rest
						// keep their text.
						changeLayout(holder);
						holder.tv_no.setTextColor(Color.WHITE);
						holder.tv_no.setBackgroundColor(Color.RED);

						holder.tv_no.setTag(true);
						holder.tv_no.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();//全部修改结束，刷新一次


					}

				});

				/*点击加*/
				holder.tv_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						changeLayout(holder);
						holder.tv_add.setTextColor(Color.WHITE);
						holder.tv_add.setBackgroundColor(Color.RED);
						holder.tv_add.setTag(true);

						holder.tv_add.getPaint().setFakeBoldText(true);


						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();

					}
				});

				/*点击少*/
				holder.tv_less.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_less.setTextColor(Color.WHITE);
						holder.tv_less.setBackgroundColor(Color.RED);

						holder.tv_less.setTag(true);
						holder.tv_less.getPaint().setFakeBoldText(true);


						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击多*/
				holder.tv_extra.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_extra.setTextColor(Color.WHITE);
						holder.tv_extra.setBackgroundColor(Color.RED);

						holder.tv_extra.setTag(true);
						holder.tv_extra.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击改*/
				holder.tv_change.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_change.setTextColor(Color.WHITE);
						holder.tv_change.setBackgroundColor(Color.RED);

						holder.tv_change.setTag(true);
						holder.tv_change.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击只要*/
				holder.tv_only.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_only.setTextColor(Color.WHITE);
						holder.tv_only.setBackgroundColor(Color.RED);

						holder.tv_only.setTag(true);
						holder.tv_only.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

			}
		}

		@Override
		public HotSauceAdapter.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, int i) {
			// The item is 55% of mWidth, plus that value's remainder mod 6. For example, mWidth
			// 1000 gives 550, and 550 % 6 = 4, so 554. An mWidth of 0 gives zero-width items.
			itemWith = (int) (mWidth * 0.55);
			itemWith = itemWith + (itemWith % 6);
			// 加载模板
			View itemView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.combo_item, viewGroup, false);
			itemView.getLayoutParams().width = itemWith;
			itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			return new ViewHolder(itemView);
		}

		/**
		 * Puts all six toggles back to grey, transparent and not bold, with tag false. Afterwards
		 * at most one toggle carries a true tag.
		 */
		private void changeLayout(ViewHolder holder) {
			holder.tv_no.setTextColor(Color.parseColor("#949494"));
			holder.tv_no.setTag(false);
			holder.tv_no.getPaint().setFakeBoldText(false);

			holder.tv_add.setTextColor(Color.parseColor("#949494"));
			holder.tv_add.setTag(false);
			holder.tv_add.getPaint().setFakeBoldText(false);


			holder.tv_less.setTextColor(Color.parseColor("#949494"));
			holder.tv_less.setTag(false);
			holder.tv_less.getPaint().setFakeBoldText(false);


			holder.tv_extra.setTextColor(Color.parseColor("#949494"));
			holder.tv_extra.setTag(false);
			holder.tv_extra.getPaint().setFakeBoldText(false);


			holder.tv_change.setTextColor(Color.parseColor("#949494"));
			holder.tv_change.setTag(false);
			holder.tv_change.getPaint().setFakeBoldText(false);


			holder.tv_only.setTextColor(Color.parseColor("#949494"));
			holder.tv_only.setTag(false);
			holder.tv_only.getPaint().setFakeBoldText(false);

			holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_only.setBackgroundColor(Color.TRANSPARENT);


		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			LinearLayout ll_bg;
			TextView tip;
			TextView dishName;
			LinearLayout baseLayout;

			ListView listView;
			RecyclerView recyclerView;
			LinearLayout ll_mdf;
			TextView tv_no;
			TextView tv_add;
			TextView tv_less;
			TextView tv_extra;
			TextView tv_change;
			TextView tv_only;

			public ViewHolder(View itemView) {
				super(itemView);
				ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
				tip = (TextView) itemView.findViewById(R.id.tip);
				dishName = (TextView) itemView.findViewById(R.id.dishName);
				baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);


				listView = (ListView) itemView.findViewById(R.id.listView);
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
				ll_mdf = (LinearLayout) itemView.findViewById(R.id.ll_mdf);
				tv_no = (TextView) itemView.findViewById(R.id.tv_no);
				tv_add = (TextView) itemView.findViewById(R.id.tv_add);
				tv_less = (TextView) itemView.findViewById(R.id.tv_less);
				tv_extra = (TextView) itemView.findViewById(R.id.tv_extra);
				tv_change = (TextView) itemView.findViewById(R.id.tv_change);
				tv_only = (TextView) itemView.findViewById(R.id.tv_only);


			}
		}

		/**
		 * Skips the inserted special request row. For every other row it strips any earlier
		 * modifier word from both descriptions, then adds the prefix of the first tagged toggle,
		 * checked in the order add, less, change, no, extra, only. For example, "Add Onion" with
		 * tv_less tagged becomes "Less Onion". The words are removed anywhere in the text, not
		 * only at the start. If stripping leaves an empty string, no prefix is added. A null
		 * description throws; the throw is caught and logged, and any setter that already ran
		 * stays applied.
		 */
		private void changeMenux2(Menux menux, ViewHolder holder) {
			if (menux.getMenuguid().equals("406491253")) {
				return;
			} else {
				try {

					String oldDesc = menux.getDesen().replaceAll("Add ", "").replaceAll("Less ", "").replaceAll("No ", "").replaceAll("Extra ", "").replaceAll("Change ", "").replaceAll("Only ", "");
					oldDesc = oldDesc.replaceAll("加", "").replaceAll("少", "").replaceAll("改", "").replaceAll("不要", "").replaceAll("多", "").replaceAll("只要", "");

					menux.setDesen(oldDesc);

					String oldDescCh = menux.getDesch().replaceAll("Add ", "").replaceAll("Less ", "").replaceAll("Change ", "").replaceAll("No ", "").replaceAll("Extra ", "").replaceAll("Only ", "");
					oldDescCh = oldDescCh.replaceAll("加", "").replaceAll("少", "").replaceAll("改", "").replaceAll("多", "").replaceAll("只要", "").replaceAll("不要", "");
					menux.setDesch(oldDescCh);

					if (holder.tv_add.getTag() != null && ((Boolean) holder.tv_add.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Add " + oldDesc);

						if (!oldDescCh.equals(""))
							menux.setDesch("加" + oldDescCh);

					} else if (holder.tv_less.getTag() != null && ((Boolean) holder.tv_less.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Less " + oldDesc);

						if (!oldDescCh.equals(""))
							menux.setDesch("少" + oldDescCh);

					} else if (holder.tv_change.getTag() != null && ((Boolean) holder.tv_change.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Change " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("改" + oldDescCh);
					} else if (holder.tv_no.getTag() != null && ((Boolean) holder.tv_no.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("No " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("不要" + oldDescCh);
					} else if (holder.tv_extra.getTag() != null && ((Boolean) holder.tv_extra.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Extra " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("多" + oldDescCh);
					} else if (holder.tv_only.getTag() != null && ((Boolean) holder.tv_only.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Only " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("只要" + oldDescCh);
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		}

	}
}
