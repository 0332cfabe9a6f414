package cn.braretra.client.waitab10anvs;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.dao.WaitingOrderDao;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.ModifyPriceOpenHelper;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaiterOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener, ProgressDialogFragment.OnSetListener,
		SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.DoOnclick {
	public interface onRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	private List<Order> mOrders = new ArrayList<>(), comboOrderList = null;
	private String seatTable = "", codeNumber = "";

	private static List<String> list = new ArrayList<>();

	private int mNoTouchTime = 0;
	private String currOrderId = "";
	private String tableNo = "";

	private RecyclerView menuRecyclerView;
	private MenuChooseAdapter menuChooseAdapter;
	private boolean yuy = true;
	private PopupWindow comboPopup;
	private ModifyPriceOpenHelper helper;
	private Button done;
	private List<Order> mOrders2 = new ArrayList<>();

	private class PreOrderFireTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... result) {
			try {
				TableDao.changeTableToOtherTable(currOrderId, tableNo, seatTable, "", "");
				WaitingOrderDao.UpdatePreOrderTable(tableNo, seatTable, codeNumber);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mNoTouchTime = 0;
			loadDialog.dismiss();
			if (result) {
				tableNo = seatTable;
				new FireAllOrderTask().execute();
			} else {
				ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.msg_network_err_please_try_again));
			}
		}
	}

	private class DelDiscountTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... result) {
			try {
				 OrderDao.delDiscount(currOrderId);
				mOrders.clear();
				mOrders.addAll(OrderDao.findById(currOrderId));
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			UPdateList();
		}

	}

	private class LoginTask extends AsyncTask<String, Void, Login> {
		@Override
		protected Login doInBackground(String... paramsx) {
			String loginID = paramsx[0];
			String password = paramsx[1];
			InformationLoginOpenHelper infoHelper = new InformationLoginOpenHelper(
					getApplicationContext());
			Login login = infoHelper.findByUsridPassword(loginID,
					StringUtils.getMD5String(password));
			infoHelper.close();
			return login;
		}

		@Override
		protected void onPostExecute(Login result) {
			if (result == null) {
				ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
			} else {

				if (DiSettings.share_table) {
					List<String> files = new ArrayList<String>();

					for (Order order: mOrders2) {
						files.add(order.getGuid());
					}
					if (mOrders2.size() > 0) {
						new FirePartOrderTask().execute(files.toArray(new String[mOrders2.size()]));
					}

				} else {
					new FireAllOrderTask().execute();
				}
			}
		}
	}

	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

		private int itemWith;
		private Map<Integer, List<Menux>> mData, selectMap = new HashMap<>();
		private Menux m;
		private RecyclerView recyclerView;
		private String[] selectNum;
		private WaiterOrderActivity.onRecyclerViewItemClickListener itemClickListener = null;
		private int[] extra;
		public ComboAdapter(Menux m, Map<Integer, List<Menux>> data, String[] selectNum, RecyclerView recyclerView, int[] extra) {
			this.mData = data;
			this.m = m;
			this.recyclerView = recyclerView;
			this.selectNum = selectNum;
			for (int i = 0; i < this.mData.size() + 1; i++) {
				List<Menux> list = new ArrayList<>();
				if (i == this.mData.size()) {
					list.add(this.m);
				}
				selectMap.put(i, list);
			}
			this.extra = extra;
		}

		public void setOnItemClickListener(WaiterOrderActivity.onRecyclerViewItemClickListener listener) {
			this.itemClickListener = listener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView dishName;
			RecyclerView recyclerView;
			TextView tip;
			LinearLayout baseLayout;
			ListView listView;

			public MyViewHolder(View view) {
				super(view);
				tip = view.findViewById(R.id.tip);
				dishName = view.findViewById(R.id.dishName);
				baseLayout = view.findViewById(R.id.baseLayout);
				listView = view.findViewById(R.id.listView);
				recyclerView = view.findViewById(R.id.recyclerView);
			}
		}

		@Override
		public ComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			itemWith = (int) (menuRecyclerView.getWidth() * 0.55);

			itemWith = itemWith + itemWith % 6;
			View v = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.combo_item, parent, false);
			v.getLayoutParams().width = itemWith;
			v.getLayoutParams().height = -1;
			return new MyViewHolder(v);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			final int index = holder.getLayoutPosition();
			if (index == 0) {
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getApplicationContext());
				button.setText(R.string.cancel);
				button.setTextSize(25);
				button.setBackgroundResource(R.drawable.cancel_round_bg);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)(itemWith * 0.5), (int)(itemWith * 0.5));
				param.setMargins(0, 90, 0, 0);
				button.setLayoutParams(param);

				holder.baseLayout.addView(button);
				button.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mNoTouchTime = 0;
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);
						comboOrderList = null;
						return true;
					}
				});


			} else if (index == mData.size() + 1) {
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getApplicationContext());
				button.setText(R.string.done);
				button.setTextSize(25);
				button.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)(itemWith * 0.5), (int)(itemWith * 0.5));
				param.setMargins(0, 90, 0, 0);
				button.setLayoutParams(param);

				holder.baseLayout.addView(button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mNoTouchTime = 0;
						for (int i = 0; i < selectMap.size() - 1; i++) {
							int count = 0;
							List<Menux> list = selectMap.get(i);
							for (int j = 0; j < list.size(); j++) {
								count += list.get(j).getSelect();
							}
							String selectN = selectNum[i];
							if (extra[i] == 0 && count != Integer.valueOf(selectN) && Integer.valueOf(selectN) != 0) {
								if (i == selectMap.size() - 2) {
									recyclerView.smoothScrollToPosition(i);
								} else {
									recyclerView.smoothScrollToPosition(i + 1);
								}
								return;
							}
						}
						addComboOrder(selectMap, extra);
						UPdateList();
						menuChooseAdapter.notifyDataSetChanged();
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);
						comboOrderList = null;
					}
				});
			} else {
				holder.tip.setVisibility(View.VISIBLE);
				holder.baseLayout.setVisibility(View.GONE);
				if (DiSettings.pop_display_mode.equals("Text List")) {
					holder.listView.setVisibility(View.VISIBLE);
					holder.recyclerView.setVisibility(View.GONE);
				} else {
					holder.listView.setVisibility(View.GONE);
					holder.recyclerView.setVisibility(View.VISIBLE);
				}

				List<Menux> list = mData.get(index);
				List<Menux> selectList = selectMap.get(index - 1);
				if (list.size() == 1 && selectList.size() == 0) {
					list.get(0).setSelect(1);
					selectList.add(list.get(0));
				}

				holder.baseLayout.removeAllViews();
				if (Integer.valueOf(selectNum[index - 1]) == 0) {
					holder.tip.setText(getString(R.string.any_select));
				} else {
					holder.tip.setText(String.format(getString(R.string.can_select), selectNum[index - 1]));
				}


				holder.listView.setAdapter(new SelectAdapter(WaiterOrderActivity.this, list, index, holder));

				GridLayoutManager gridLayoutManager= new GridLayoutManager(WaiterOrderActivity.this,3);
				gridLayoutManager.setRecycleChildrenOnDetach(true);

				holder.recyclerView.setLayoutManager(gridLayoutManager);
				holder.recyclerView.setAdapter(new ComboImageSelectAdapter(WaiterOrderActivity.this, list, index, holder));

				RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
				pool.setMaxRecycledViews(0, 15); //设置视图类型0的View缓存个数为15

				holder.recyclerView.setRecycledViewPool(pool);

				if (comboOrderList != null && comboOrderList.size() > 0) {
					for (int i = 0; i < comboOrderList.size(); i++) {
						Order od = comboOrderList.get(i);
						for (int j = 0; j < list.size(); j++) {
							Menux menu = list.get(j);
							if (menu.getMenuguid().equals(od.getMenuguid())) {
								boolean flag = true;
								for (int k = 0; k < selectList.size(); k++) {
									if (selectList.get(k).getMenuguid().equals(menu.getMenuguid())) {
										flag = false;
										break;
									}
								}
								if (flag) {
									selectList.add(menu);
								}
							}
						}
					}
				}
			}

			String str = !yuy ? !m.getDesch().trim().equals("")? m.getDesch(): m.getDesen(): !m.getDesen().trim().equals("")? m.getDesen(): m.getDesch();
			str = str.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",","");

			if (m.getMenuguid().equals("-1")) {
				if (yuy) {
					holder.dishName.setText("List of favorite dishes");
				} else {
					holder.dishName.setText("喜爱的菜品列表");
				}
			} else {
				holder.dishName.setText(str);
			}

		}


		@Override
		public int getItemCount() {
			return mData.size() + 2;
		}

		private boolean selected(int index, Menux menux, List<Menux> recyList) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			String selected = selectNum[index - 1];
			if (selectList.size() == Integer.valueOf(selected) && Integer.valueOf(selected) != 0) {
				if (recyList.size() == 1 || Integer.valueOf(selected) != 1) {
					ToastUtils.showFailure(getApplicationContext(), String.format(getString(R.string.cannot_select), selected));
					return false;
				} else {
					// 单选时用新选项替换原来选中的菜品
					for (int j = 0; j < recyList.size(); j++) {
						Menux old = recyList.get(j);
						if (old.getSelect() == 1) {
							menux.setSelect(1);
							deselected(index, old);
							break;
						}
					}
				}
			}
			boolean flag = true;
			for (int k = 0; k < selectList.size(); k++) {
				if (selectList.get(k).getMenuguid().equals(menux.getMenuguid())) {
					flag =false;
					break;
				}
			}
			if (flag) {
				selectList.add(menux);
				menux.setSelect(1);
			}
			return true;
		}

		private void deselected(int index, Menux menux, int needSelect) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			menux.setSelect(needSelect);
			if (needSelect == 0) {
				selectList.remove(menux);
			}
		}

		private void deselected(int index, Menux menux) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			selectList.remove(menux);
			menux.setSelect(0);

			if (comboOrderList != null && comboOrderList.size() > 0) {
				for (int k = 0; k < comboOrderList.size(); k++) {
					Order order = comboOrderList.get(k);
					if (menux.getMenuguid().equals(order.getMenuguid())) {
						comboOrderList.remove(order);
					}
				}
			}
		}

		public void doAfterSelect(Boolean select, int index, ComboAdapter.MyViewHolder holder, ComboImageSelectAdapter.CISViewHolder cisHolder) {
			if (cisHolder != null) {
				if (select) {
					cisHolder.check.setBackgroundResource(R.drawable.selected);
				} else {
					cisHolder.check.setBackgroundResource(R.drawable.notselected);
				}
			}

			if (holder == null) {
				return;
			} else {
				holder.listView.getChildAt(index);
				((SelectAdapter)holder.listView.getAdapter()).notifyDataSetChanged();
				((ComboImageSelectAdapter)holder.recyclerView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

}
