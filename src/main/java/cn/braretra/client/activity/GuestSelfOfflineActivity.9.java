package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.pax.poslink.ProgressDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements
		View.OnClickListener, ProgressDialogFragment.OnSetListener {

	private Button done;
	private PopupWindow comboPopup;
	private List<Order> comboOrderList = null;

	private MenuChooseAdapter menuChooseAdapter;
	private boolean yuy = true;

	public final class ViewHolder {
		public TextView price;
		public TextView name;
	}

	private int mNoTouchTime = 0;

	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

		/**
		 * These are per-page limits kept as strings and parsed with Integer.valueOf. "0" means any
		 * number may be chosen. A non-numeric entry throws NumberFormatException.
		 */
		private String[] selectNum;
		private Menux m;
		/**
		 * mData is keyed by adapter position, 1 to n. selectMap and selectNum use that position
		 * minus 1, 0 to n-1.
		 */
		private Map<Integer, List<Menux>> mData;
		/**
		 * Every page index needs a list here before binding. Otherwise get() returns null and the
		 * page cannot be shown.
		 */
		private Map<Integer, List<Menux>> selectMap = new HashMap<>();
		private RecyclerView recyclerView;
		private int itemWith;


		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			int layoutPosition = holder.getLayoutPosition();
			String dishName = "";
			if (layoutPosition == 0) {// 取消
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button btn = new Button(getApplicationContext());
				btn.setText(R.string.cancel);
				btn.setTextSize(25);
				btn.setBackgroundResource(R.drawable.cancel_round_bg);
				// The button is a square half the cell width. Example: itemWith 600 gives 300 x
				// 300 with a 90 px top margin.
				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int)(itemWith*0.5), (int)(itemWith*0.5));
				btnParam.setMargins(0, 90, 0, 0);
				btn.setLayoutParams(btnParam);
				holder.baseLayout.addView(btn);
				btn.setOnTouchListener(new View.OnTouchListener() {

					// onTouch runs on the first touch event and consumes it, so the popup closes
					// without waiting for a full click.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mNoTouchTime = 0;
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1.0f);
						comboOrderList = null;
						return true;
					}
				});
			} else if (layoutPosition == (mData.size() + 1)) {// 完成
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button btn = new Button(getApplicationContext());
				btn.setText(R.string.done);
				btn.setTextSize(25);
				btn.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int)(itemWith*0.5), (int)(itemWith*0.5));
				btnParam.setMargins(0, 90, 0, 0);
				btn.setLayoutParams(btnParam);
				holder.baseLayout.addView(btn);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mNoTouchTime = 0;
						boolean isAllSelected = true;
						// Only entries 0 through selectMap.size() - 2 are checked here. A page
						// passes when its selection count equals its limit, or when its limit is
						// 0.
						for (int i = 0; i < selectMap.size() - 1; i++) {
							List<Menux> list = selectMap.get(i);
							Integer selectNum = Integer
									.valueOf(GuestSelfOfflineActivity.ComboAdapter.this.selectNum[i]);
							if ((list.size() != selectNum) && (selectNum != 0)) {
								isAllSelected = false;
								// Adapter position i + 1 shows page i, because position 0 is the
								// cancel cell. On the second-to-last checked entry the scroll goes
								// to position i instead. Example: with selectMap.size() == 4 and
								// page 1 short, the list scrolls to position 2.
								if (i == (selectMap.size() - 2)) {
									recyclerView.smoothScrollToPosition(i);
								} else {
									recyclerView.smoothScrollToPosition(i + 1);
								}

								break;
							}
						}
						// The order is added and the menu list refreshed before the popup is
						// dismissed and comboOrderList cleared.
						if (isAllSelected) {

							addComboOrder(selectMap);
							UPdateList();
							menuChooseAdapter.notifyDataSetChanged();
							comboPopup.dismiss();
							comboPopup = null;
							backgroundAlpha(1.0f);
							comboOrderList = null;
						}

					}
				});
			} else {// 显示可选菜品
				holder.tip.setVisibility(View.VISIBLE);
				holder.baseLayout.setVisibility(View.GONE);

				if (DiSettings.pop_display_mode.equals("Text List")) {
					holder.listView.setVisibility(View.VISIBLE);
					holder.recyclerView.setVisibility(View.GONE);
				} else {
					holder.listView.setVisibility(View.GONE);
					holder.recyclerView.setVisibility(View.VISIBLE);
				}

				// 显示可选中的信息
				List<Menux> list = mData.get(layoutPosition);

				List<Menux> selectList = selectMap.get(layoutPosition - 1);
				// A page with a single option is pre-selected, but only while nothing has been
				// picked yet.
				if ((list.size() == 1) && (selectList.size() == 0)) {// 默认勾选
					list.get(0).setSelect(1);
					selectList.add(list.get(0));
				}

				holder.baseLayout.removeAllViews();
				int number = Integer.valueOf(selectNum[layoutPosition - 1]);
				if (number == 0) {
					holder.tip.setText(getString(R.string.any_select));
				} else {
					holder.tip.setText(String.format(getString(R.string.can_select), selectNum[layoutPosition - 1]));
				}

				// Both the text list and the image grid get adapters whatever the display mode, so
				// doAfterSelect can refresh both.
				SelectAdapter adapter = new SelectAdapter(GuestSelfOfflineActivity.this, list, layoutPosition,
						holder);
				holder.listView.setAdapter(adapter);

				GridLayoutManager layoutManager = new GridLayoutManager(GuestSelfOfflineActivity.this, 3);
				layoutManager.setRecycleChildrenOnDetach(true);
				holder.recyclerView.setLayoutManager(layoutManager);
				ComboImageSelectAdapter imageAdapter = new ComboImageSelectAdapter(GuestSelfOfflineActivity.this, list,
						layoutPosition, holder);
				holder.recyclerView.setAdapter(imageAdapter);

				// Each bind gets a fresh pool holding up to 15 recycled views of view type 0.
				RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
				pool.setMaxRecycledViews(0, 15);
				holder.recyclerView.setRecycledViewPool(pool);

				// 存在已配置菜品，进行勾选
				if ((comboOrderList != null) && (comboOrderList.size() > 0)) {
					for (int j = 0; j < comboOrderList.size(); j++) {
						Order order = comboOrderList.get(j);
						for (int i = 0; i < list.size(); i++) {
							Menux menux = list.get(i);
							if (menux.getMenuguid().equals(order.getMenuguid())) {
								boolean hasMenu = false;
								for (int k = 0; k < selectList.size(); k++) {
									Menux checkMenu = selectList.get(k);
									if (checkMenu.getMenuguid().equals(menux.getMenuguid())) {
										hasMenu = true;
										break;
									}
								}

								if (!hasMenu) {
									selectList.add(menux);
								}
							}
						}
					}
				}
			}

			if (yuy) {
				// When yuy is true the English description is preferred. The Chinese one is used
				// only if the English is blank, and the reverse when yuy is false.
				dishName = m.getDesen().trim().equals("") ? m.getDesch() : m.getDesen();
			} else {
				dishName = m.getDesch().trim().equals("") ? m.getDesen() : m.getDesch();
			}
			// The characters / = - > and , are stripped from the displayed name.
			dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
			// A menuguid of "-1" marks the favourites list, which gets a fixed title instead of a
			// dish name.
			if (m.getMenuguid().equals("-1")) {//喜爱的菜品
				if (yuy) {
					holder.dishName.setText("List of favorite dishes");
				} else {
					holder.dishName.setText("喜爱的菜品列表");
				}

			} else {
				holder.dishName.setText(dishName);
			}


		}

		@Override
		public int getItemCount() {
			// The two extra cells are the cancel button at position 0 and the done button at
			// position n + 1.
			return mData.size() + 2;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView tip;
			TextView dishName;
			LinearLayout baseLayout;
			ListView listView;
			RecyclerView recyclerView;

			public MyViewHolder(View itemView) {
				super(itemView);
				tip = itemView.findViewById(R.id.tip);
				dishName = itemView.findViewById(R.id.dishName);
				baseLayout = itemView.findViewById(R.id.baseLayout);
				listView = itemView.findViewById(R.id.listView);
				recyclerView = itemView.findViewById(R.id.recyclerView);
			}
		}

		public class SelectAdapter extends BaseAdapter {
			private List<Menux> list;
			private Context context;
			private int pager;
			private MyViewHolder holder;

			public SelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
				this.context = context;
				this.list = list;
				this.pager = pager;
				this.holder = holder;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final Menux menux = list.get(position);
				Holder hold;
				String dishName = "";
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
					hold = new Holder();
					hold.tv = convertView.findViewById(R.id.tv);
					hold.image = convertView.findViewById(R.id.image);
					hold.layout = convertView.findViewById(R.id.layout);
					convertView.setTag(hold);
				} else {
					hold = (Holder) convertView.getTag();
				}

				if (yuy) {
					dishName = menux.getDesen().trim().equals("") ? menux.getDesch() : menux.getDesen();
				} else {
					dishName = menux.getDesch().trim().equals("") ? menux.getDesen() : menux.getDesch();
				}
				dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",",
						"");

				// Sold-out marking applies only when stock is below 1 and guest_sold_out is on.
				if (menux.getQty() < 1 && DiSettings.guest_sold_out) {
					dishName = dishName + " (" + getString(R.string.sold_out) + ")";
				}

				hold.tv.setText(dishName);

				if (menux.getSelect() == 0) {
					hold.image.setBackgroundResource(R.drawable.notselected);
				} else {
					hold.image.setBackgroundResource(R.drawable.selected);
				}
				hold.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menux.getSelect() == 0) {
							boolean result = selected(pager, menux, list);
							if (result) {
								doAfterSelect(true, position, holder, null);
							}
						} else {
							deselected(pager, menux);
							doAfterSelect(false, position, holder, null);
						}
					}
				});

				if (menux.getQty() < 1 && DiSettings.guest_sold_out) {
					convertView.setEnabled(false);
					hold.tv.setTextColor(Color.parseColor("#969696"));
					hold.image.setEnabled(false);
				}

				return convertView;
			}

			public class Holder {
				private TextView tv;
				private ImageView image;
				private LinearLayout layout;
			}
		}

		/**
		 * 
		 * @param pager      当前套餐页的位置 从1开始
		 * @param menux      要选择的菜品
		 * @param selectList 当前套餐页的可选菜品列表
		 * @return 是否已选中
		 */
		private boolean selected(int pager, Menux menux, List<Menux> selectList) {
			// Every selection change resets the no-touch counter.
			mNoTouchTime = 0;
			// list is the page's current selection. selectList is all of the page's options.
			List<Menux> list = selectMap.get(pager - 1);// 当前已选菜品列表
			String selectNum = this.selectNum[pager - 1];// 当前套餐页允许选择的数量
			if ((list.size() == Integer.valueOf(selectNum)) && (Integer.valueOf(selectNum) != 0)) {
				// The page is full. A single-limit page with several options swaps the old pick
				// for the new one. Any other full page, or a page with only one option, rejects
				// the pick with a toast.
				if ((selectList.size() == 1) || (Integer.valueOf(selectNum) != 1)) {
					ToastUtils.showFailure(getApplicationContext(),
							String.format(getString(R.string.cannot_select), selectNum));
					return false;
				} else {
					for (int i = 0; i < selectList.size(); i++) {
						Menux menux2 = selectList.get(i);
						if (menux2.getSelect() == 1) {
							// The new dish is flagged before the old one is released. deselected()
							// also drops the old dish's orders from comboOrderList.
							menux.setSelect(1);
							deselected(pager, menux2);
							break;
						}
					}
				}
			}

			boolean isExisted = false;
			for (int i = 0; i < list.size(); i++) {
				Menux menux1 = list.get(i);
				if (menux1.getMenuguid().equals(menux.getMenuguid())) {
					isExisted = true;
					break;
				}
			}

			// Existing entries are matched by menuguid, so a dish is added to the page selection
			// at most once.
			if (!isExisted) {
				list.add(menux);
				menux.setSelect(1);
			}

			return true;
		}

		private void deselected(int pager, Menux menux) {
			mNoTouchTime = 0;
			List<Menux> list = selectMap.get(pager - 1);

			list.remove(menux);
			menux.setSelect(0);

			if ((comboOrderList != null) && (comboOrderList.size() > 0)) {
				for (int i = 0; i < comboOrderList.size(); i++) {
					Order order = comboOrderList.get(i);
					if (menux.getMenuguid().equals(order.getMenuguid())) {
						comboOrderList.remove(order);
					}
				}
			}
		}

		/**
		 * imageViewHolder is non-null only for grid taps; its check mark is updated at once. Both
		 * page adapters are then refreshed so the list and the grid stay in sync.
		 */
		public void doAfterSelect(Boolean isSelect, int position, MyViewHolder viewHolder, ComboImageSelectAdapter.CISViewHolder imageViewHolder) {
			if (imageViewHolder != null) {
				if (isSelect) {
					imageViewHolder.check.setBackgroundResource(R.drawable.selected);
				} else {
					imageViewHolder.check.setBackgroundResource(R.drawable.notselected);
				}
			}

			if (viewHolder != null) {
				viewHolder.listView.getChildAt(position);
				SelectAdapter selectAdapter = (SelectAdapter) viewHolder.listView.getAdapter();
				selectAdapter.notifyDataSetChanged();
				ComboImageSelectAdapter imageSelectAdapter = (ComboImageSelectAdapter) viewHolder.recyclerView.getAdapter();
				imageSelectAdapter.notifyDataSetChanged();
			}
		}

		public class ComboImageSelectAdapter extends RecyclerView.Adapter<ComboImageSelectAdapter.CISViewHolder> {
			private List<Menux> list;
			private Context context;
			private int pager;
			private MyViewHolder holder;

			public ComboImageSelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder holder) {
				this.context = context;
				this.pager = pager;
				this.list = list;
				this.holder = holder;
			}

			@Override
			public CISViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(context).inflate(R.layout.combo_image_select_item, parent, false);
				return new CISViewHolder(view);
			}

			@Override
			public void onBindViewHolder(CISViewHolder holder1, int position) {
				int layoutPosition = holder1.getLayoutPosition();
				final Menux menux = list.get(layoutPosition);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder1.image.getLayoutParams();
				// The grid has 3 columns, so each image is a third of the cell wide and a quarter
				// high. Example: itemWith 600 gives 200 x 150.
				params.width = itemWith / 3;
				params.height = itemWith / 4;

				RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) holder1.blockView.getLayoutParams();
				blockParams.width = itemWith / 3;
				blockParams.height = itemWith / 4;
				holder1.blockView.setLayoutParams(blockParams);

				String dishName;
				if (yuy) {
					dishName = (list.get(layoutPosition).getDesen().trim().equals("")) ? list.get(layoutPosition).getDesch() : list.get(layoutPosition).getDesen();
				} else {
					dishName = (list.get(layoutPosition).getDesch().trim().equals("")) ? list.get(layoutPosition).getDesen() : list.get(layoutPosition).getDesch();
				}
				dishName = dishName.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
				holder1.name.setText(dishName);

				holder1.image.setLayoutParams(params);

				holder1.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String menuPicUrl = BitMapUtils2.getMenuPicUrl(list.get(layoutPosition));
				// The picture is loaded only if the path is non-empty and the file exists.
				// Otherwise the cell shows plain white.
				if (!menuPicUrl.equals("") && new File(menuPicUrl).exists()) {
					Glide.with(context).load(new File(menuPicUrl)).
							error(R.color.white)
							.into(holder1.image);
				} else {
					Glide.with(context).load(R.color.white)
							.error(R.color.white)
							.into(holder1.image);
				}

				if (menux.getSelect() == 0) {
					holder1.check.setBackgroundResource(R.drawable.notselected);
					holder1.blockView.setVisibility(View.GONE);
				} else {
					holder1.check.setBackgroundResource(R.drawable.selected);
					// The block overlay matches the image size and shows only on selected dishes.
					holder1.blockView.setVisibility(View.VISIBLE);
				}
				holder1.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menux.getSelect() == 0) {
							boolean result = selected(pager, menux, list);
							if (result) {
								doAfterSelect(true, layoutPosition, holder, holder1);
							}
						} else {
							deselected(pager, menux);
							doAfterSelect(false, layoutPosition, holder, holder1);
						}
					}
				});

			}

			@Override
			public int getItemCount() {
				return list.size();
			}

			class CISViewHolder extends RecyclerView.ViewHolder {
				ImageView image;
				ImageView check;
				TextView name;
				View blockView;

				public CISViewHolder(View itemView) {
					super(itemView);
					image = itemView.findViewById(R.id.image);
					check = itemView.findViewById(R.id.check);
					name = itemView.findViewById(R.id.name);
					blockView = itemView.findViewById(R.id.blockView);
				}
			}
		}

	}

}
