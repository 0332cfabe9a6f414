package cn.braretra.client.waitab10anvs;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 出单点餐
 * */
public class WaiterOrderActivity extends BaseFragmentActivity implements  View.OnClickListener,ProgressDialogFragment.OnSetListener,SelfAbsoluteLayout.Recognize,AdapterView.OnItemClickListener,SelfAbsoluteLayout.DoOnclick{

	private static List<String> list = new ArrayList<>();
	private PopupWindow orderComboPopup;
	private RecyclerView menuRecyclerView;
	private List<Order> comboOrderList=null;
	private int num=0;
	private boolean yuy=true;
	private int mNoTouchTime=0;
	private ImageButton delete;

	/**
	 * Sends changed combo orders to the server in the background and reloads the order list only
	 * on success.
	 */
	private class UpdateComboMenuxTask extends
			AsyncTask<List<Order>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			boolean b = true;
			try {
				OrderDao.UpdateComboMenux(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				new FindOrderListDataTask().execute("");
			}
		}
	}
	
	public final class ViewHolder {
		public TextView name;
		public TextView price;
	}

	/**
	 * Builds one page per combo group. selectNum and extra are indexed by the 1-based group number
	 * minus one.
	 */
	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

		private String[] selectNum;

		private int[] extra;
		private int itemWith;

		class MyViewHolder extends RecyclerView.ViewHolder {

			TextView tip;
			TextView dishName;
			LinearLayout baseLayout;
			ListView listView;
			RecyclerView recyclerView;

			public MyViewHolder(View itemView) {
				super(itemView);
				tip = (TextView) itemView.findViewById(R.id.tip);
				dishName = (TextView) itemView.findViewById(R.id.dishName);
				baseLayout =(LinearLayout) itemView.findViewById(R.id.baseLayout);
				listView =  (ListView) itemView.findViewById(R.id.listView);
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
			}
		}


		//套餐中某一个小组数据列表
		public class SelectAdapter extends BaseAdapter{

			private Context context;
			private List<Menux> list;
			private int pager;
			private MyViewHolder hd;
			private List<String> mGuid = new ArrayList<>();

			public SelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder hd) {
				super();
				this.context = context;
				this.list = list;
				this.pager = pager;
				this.hd = hd;
			}


			@Override
			public int getCount() {
				// getCount rebuilds mGuid, the items whose selections fit within the group's
				// included quantity; getView reads it, so it is only current after getCount has
				// run.
				mGuid.clear();

				int temp_v = 0;

				for (Menux x : list)
				{
					temp_v += x.getSelect();
					// Stop at the first item whose selection pushes the running total past
					// extra[pager-1]; pager is 1-based. Example: extra 2 with selects 1,1,1
					// records only the first two guids.
					if (temp_v > extra[pager-1]) {
						break;
					}

					mGuid.add(x.getMenuguid());
				}

				// The count is always the full list; mGuid only limits which rows hide their
				// surcharge.
				return list.size();
			}

			@Override
			public Object getItem(int i) {
				return list.get(i);

			}

			@Override
			public long getItemId(int i) {
				return i;
			}
			//页面数据显示
			@Override
			public View getView(final int position, View view, ViewGroup parent) {

				final Menux mm = list.get(position);
				Holder holder;
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
					holder = new Holder();
					holder.tv = (TextView) view.findViewById(R.id.tv);
					holder.image = (ImageView) view.findViewById(R.id.image);
					holder.layout = (LinearLayout) view.findViewById(R.id.layout);
					holder.num = (TextView) view.findViewById(R.id.num);
					holder.add = (ImageButton) view.findViewById(R.id.add);
					holder.subtract = (ImageButton) view.findViewById(R.id.subtract);
					holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

					view.setTag(holder);

				} else {
					holder = (Holder) view.getTag();
				}

				String desc = "";
				// When yuy is true, prefer getDesen and fall back to getDesch if it is blank;
				// otherwise the reverse.
				if (WaiterOrderActivity.this.yuy) {
					desc = !mm.getDesen().trim().equals("") ? mm.getDesen() : mm.getDesch();
				} else {
					desc = !mm.getDesch().trim().equals("") ? mm.getDesch() : mm.getDesen();
				}

				// Strip these separator characters from the displayed name; the image adapter
				// strips the same set.
				desc = desc.replace("/", "");
				desc = desc.replace("=", "");
				desc = desc.replace("-", "");
				desc = desc.replace(">", "");
				desc = desc.replace(",", "");

				if (mm.getQty() < 1 && DiSettings.guest_sold_out) {
					desc = desc +" ("+ getString(R.string.sold_out)+")";
				}

				holder.tv.setText(desc);
				try{
					int temp_c = 0;
					for (Menux x : list)
					{
						temp_c += x.getSelect();
					}

					// The price shows only when the group's total selections exceed
					// extra[pager-1]. mGuid rows and unselected rows are hidden again below.
					if(temp_c > extra[pager-1])
					{
						holder.tv_price.setText(mm.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + mm.getPrice());
						holder.tv_price.setVisibility(View.VISIBLE);
					}else{
						holder.tv_price.setVisibility(View.GONE);
					}
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}

				//套餐包含数量内的菜不显示加价
				try{
					for (String x : mGuid)
					{
						if(mm.getMenuguid().equals(x))
						{
							holder.tv_price.setVisibility(View.GONE);
						}
					}
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}

				//选中状态图标
				if(mm.getSelect() == 0)
				{
					holder.image.setBackgroundResource(R.drawable.notselected);
					holder.tv_price.setVisibility(View.GONE);
				}else {
					holder.image.setBackgroundResource(R.drawable.selected);
				}

				String oneStr=selectNum[pager-1];
				// A selectNum entry of "1" means one pick per group, so no quantity controls are
				// shown. The entry must parse as an integer.
				if(mm.getSelect() == 0 || Integer.valueOf(oneStr) == 1)
				{
					holder.num.setVisibility(View.GONE);
					holder.add.setVisibility(View.GONE);
					holder.subtract.setVisibility(View.GONE);
				}else{
					holder.num.setVisibility(View.VISIBLE);
					holder.add.setVisibility(View.VISIBLE);
					holder.subtract.setVisibility(View.VISIBLE);
				}

				holder.num.setText(mm.getSelect()+"");

				//点整个layout
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						//如果没选
						if(mm.getSelect() == 0)
						{
							//selected 是否成功选择
							if(selected(pager,mm,list)) {
								doAfterSelect(true, position, hd,null);

							}
						}else{
							deselected(pager,mm);
							doAfterSelect(false, position,hd,null);

						}

					}


				});

				holder.add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(selected(pager,mm,list))
							doAfterSelect(true, position,hd,null);

					}


				});

				holder.subtract.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Never pass a negative quantity to deselected; 1 goes to 0.
						int s = mm.getSelect() - 1;
						if(s <= 0)
							s = 0;
						deselected(pager,mm,s);
						doAfterSelect(false, position,hd,null);

					}
				});

				// When guest_sold_out is set, items with qty below 1 are greyed out and their row
				// view is disabled.
				if (mm.getQty() < 1 && DiSettings.guest_sold_out) {
					view.setEnabled(false);
					holder.tv.setTextColor(Color.parseColor("#969696"));
					holder.image.setEnabled(false);
				}

				return view;
			}

			public class Holder{
				private TextView tv;
				private ImageView image;
				private LinearLayout layout;
				private TextView tv_price;
				private TextView num;
				private ImageButton add, subtract;

			}

		}

		//套餐中某一个小组数据列表
		public class ComboImageSelectAdapter extends RecyclerView.Adapter<ComboImageSelectAdapter.CISViewHolder> {
			private Context context;
			private List<Menux> list;
			private int pager;
			private MyViewHolder hd;

			public ComboImageSelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder hd) {
				super();
				this.context = context;
				this.pager = pager;
				this.list = list;
				this.hd = hd;
			}

			@Override
			public int getItemCount() {
				return list.size();
			}

			@Override
			public void onBindViewHolder(final CISViewHolder holder, final int position) {

				// Position is read from the holder, and the click handler below captures it.
				final int adapterPosition = holder.getLayoutPosition();
				final Menux mx = list.get(adapterPosition);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
				// Picture and selection overlay share one size, a third of itemWith wide and a
				// quarter high. Example: itemWith 600 gives 200 x 150.
				params.width = itemWith / 3;
				params.height = itemWith / 4;

				RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.blockView.getLayoutParams();
				lp.width= itemWith / 3;
				lp.height=itemWith / 4;

				holder.blockView.setLayoutParams(lp);

				String name="";
				if (WaiterOrderActivity.this.yuy) {
					name = !list.get(adapterPosition).getDesen().trim().equals("") ? list.get(adapterPosition).getDesen() : list.get(adapterPosition).getDesch();
				}else{
					name = !list.get(adapterPosition).getDesch().trim().equals("") ? list.get(adapterPosition).getDesch() : list.get(adapterPosition).getDesen();
				}

				name = name.replace("/", "");
				name = name.replace("=", "");
				name = name.replace("-", "");
				name = name.replace(">", "");
				name = name.replace(",", "");
				holder.name.setText(name);

				holder.image.setLayoutParams(params);
				holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

					String path = BitMapUtils2.getMenuPicUrl(list.get(adapterPosition));
					boolean hasPic = true;

					// No path or no file on disk falls back to a plain white fill, so a recycled
					// view never keeps an old picture.
					if (path.equals("") || !new File(path).exists()) {
						hasPic = false;
					}

					if (hasPic) {
						File f = new File(path);

						Glide.with(context).load(f).error(R.color.white).into(holder.image);
					} else {
						Glide.with(context).load(R.color.white).error(R.color.white).into(holder.image);
					}

					//默认是否选定
					if(mx.getSelect()== 0)
					{
						holder.check.setBackgroundResource(R.drawable.notselected);
						holder.blockView.setVisibility(View.GONE);
					}else {
						holder.check.setBackgroundResource(R.drawable.selected);
						holder.blockView.setVisibility(View.VISIBLE);
					}

				//点图添加订单逻辑
				holder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						//如果没选
						if(mx.getSelect() == 0)
						{
							//selected 是否成功选择
							if(selected(pager,mx,list)) {

								doAfterSelect(true, adapterPosition, hd, holder);

							}
						}else{
							deselected(pager,mx);
							doAfterSelect(false, adapterPosition,hd,holder);

						}

					}


				});
			}

			@Override
			public CISViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.combo_image_select_item, parent, false);
				CISViewHolder viewHolder = new CISViewHolder(itemView);
				return viewHolder;
			}

			class CISViewHolder extends RecyclerView.ViewHolder {

				ImageView image;
				ImageView check;
				TextView name;
				View blockView;

				public CISViewHolder(View itemView) {
					super(itemView);
					image = (ImageView) itemView.findViewById(R.id.image);
					check = (ImageView) itemView.findViewById(R.id.check);
					name = (TextView) itemView.findViewById(R.id.name);
					blockView=itemView.findViewById(R.id.blockView);
				}
			}


		}

	}

	//已点套餐列表
	public class OrderComboAdapter extends RecyclerView.Adapter<OrderComboAdapter.MyViewHolder> {
		private Menux menux;
		private Map<Integer, List<Order>> mData;
		private RecyclerView recyclerView;

		public OrderComboAdapter(Menux menux, Map<Integer, List<Order>> mData, RecyclerView recyclerView) {
			this.menux = menux;
			this.mData = mData;
			this.recyclerView = recyclerView;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(WaiterOrderActivity.this).inflate(
					R.layout.order_combo_item, parent, false);
			// Each card is 55% of the menu list width. Example: 1000 px gives 550 px.
			itemView.getLayoutParams().width = (int) (WaiterOrderActivity.this.menuRecyclerView.getWidth() * 0.55);
			itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Row 0 is the back header, so combo rows map to mData key layoutPosition - 1. mData
			// keys must run from 0 to size - 1.
			int layoutPosition = holder.getLayoutPosition();
			if (layoutPosition == 0) {
				//第一项为返回按钮
				holder.dishName.setVisibility(View.VISIBLE);
				holder.tip.setVisibility(View.GONE);
				holder.child_dish.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);
				holder.alter.setVisibility(View.GONE);
				holder.back.setVisibility(View.VISIBLE);
				holder.dishName.setText(R.string.selected_combo);
			} else {
				final List<Order> list = mData.get(layoutPosition - 1);
				holder.dishName.setVisibility(View.VISIBLE);
				holder.tip.setVisibility(View.VISIBLE);
				holder.child_dish.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.VISIBLE);
				holder.back.setVisibility(View.GONE);
				if (WaiterOrderActivity.this.yuy) {
					// list.get(0) is the combo itself; later entries are its child dishes.
					if (!list.get(0).getDesen().trim().equals("")) {
						holder.dishName.setText(list.get(0).getDesen());
					} else {
						holder.dishName.setText(list.get(0).getDesch());
					}
				} else if (!list.get(0).getDesch().trim().equals("")) {
					holder.dishName.setText(list.get(0).getDesch());
				} else {
					holder.dishName.setText(list.get(0).getDesen());
				}
				if (list.size() > 1) {
					//子菜列表
					holder.child_dish.setText("");
					for (int i = 1; i < list.size(); i++) {
						if (WaiterOrderActivity.this.yuy) {
							if (!list.get(i).getDesen().trim().equals("")) {
								holder.child_dish.append("\n" + list.get(i).getDesen());
							} else {
								holder.child_dish.append("\n" + list.get(i).getDesch());
							}
						} else if (!list.get(i).getDesch().trim().equals("")) {
							holder.child_dish.append("\n" + list.get(i).getDesch());
						} else {
							holder.child_dish.append("\n" + list.get(i).getDesen());
						}
					}
					//按 Gp 配置算出套餐应有的菜数, 数量一致才可修改
					String[] groups = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim().split(",");
					// Start at 1 to count the combo line itself.
					int expectCount = 1;
					for (String s : groups) {
						// A group with no "-" adds one dish.
						if (!s.contains("-")) {
							expectCount++;
							continue;
						}
						String[] parts = s.split("-");
						try {
							// A group "X-N" adds N dishes. Example: "Gp: A-2,B" expects 1 + 2 + 1
							// = 4 orders.
							int groupCount = Integer.valueOf(parts[1]);
							// A count of 0 means the size cannot be checked, so editing is never
							// offered.
							if (groupCount == 0) {
								expectCount = 0;
								break;
							}
							expectCount += groupCount;
						} catch (Exception e) {
							//格式不对的分组忽略
						}
					}
					// Edit is offered only when the stored orders match the expected count
					// exactly.
					if (expectCount == list.size() && expectCount != 0) {
						holder.alter.setVisibility(View.VISIBLE);
					} else {
						holder.alter.setVisibility(View.GONE);
					}
				} else {
					holder.child_dish.setText("");
					holder.alter.setVisibility(View.GONE);
				}
				// The label number is layoutPosition, so the first combo row reads 1.
				holder.tip.setText("- " + WaiterOrderActivity.this.getResources().getString(R.string.selected_combo)
						+ layoutPosition + " -");
				//删除: 数量减1
				holder.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Delete removes one portion by reducing every order in the combo, parent
						// and children, by 1.
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setQty(NubmerUtils.sub(list.get(i).getQty(), 1.0));
						}
						// The server update runs off the UI thread; the popup closes without
						// waiting for it.
						new UpdateComboMenuxTask().execute(list);
						WaiterOrderActivity.this.orderComboPopup.dismiss();
						WaiterOrderActivity.this.mNoTouchTime = 0;
						// Null the popup after dismissing so later code sees it as closed;
						// mNoTouchTime is reset with it.
						WaiterOrderActivity.this.orderComboPopup = null;
					}
				});
				//修改: 重新进入套餐选择
				holder.alter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WaiterOrderActivity.this.orderComboPopup.dismiss();
						WaiterOrderActivity.this.mNoTouchTime = 0;
						WaiterOrderActivity.this.orderComboPopup = null;
						// Keep the chosen orders in comboOrderList before toGoMenubox222 is called
						// with true.
						WaiterOrderActivity.this.comboOrderList = list;
						Order order = list.get(0);
						WaiterOrderActivity.this.toGoMenubox222(OrderComboAdapter.this.menux, true);
					}
				});
			}
			holder.back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					WaiterOrderActivity.this.orderComboPopup.dismiss();
					WaiterOrderActivity.this.mNoTouchTime = 0;
					WaiterOrderActivity.this.orderComboPopup = null;
					return true;
				}
			});
		}

		@Override
		public int getItemCount() {
			// One extra row for the back header.
			return mData.size() + 1;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			TextView tip;
			TextView dishName;
			TextView child_dish;
			Button back;
			Button delete;
			Button alter;

			public MyViewHolder(View itemView) {
				super(itemView);
				tip = (TextView) itemView.findViewById(R.id.tip);
				dishName = (TextView) itemView.findViewById(R.id.dishName);
				child_dish = (TextView) itemView.findViewById(R.id.child_dish);
				back = (Button) itemView.findViewById(R.id.back);
				delete = (Button) itemView.findViewById(R.id.delete);
				alter = (Button) itemView.findViewById(R.id.alter);
			}
		}
	}
}
