package cn.braretra.client.activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
		ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
	public static boolean isEditMenuxNow = false;
	/**
	 * Written on AsyncTask worker threads and read on the UI thread.
	 */
	private volatile String currOrderId = "";
	private String tableNo;
	private String floorNum;
	private String billId = null;
	private Order mOrderToModify;
	private Menux mMenuxToModify;
	private List<Order> mOrders = new ArrayList<Order>();
	private Bill mBill = new Bill();
	private int SetDin = -1;
	private static List<String> list;
	private int Only;
	private DoBusinessOpenHelper bDb;
	private TextView mLabelServiceName;
	private int sortid=0;
	private String tableStatus;
	private boolean mIsTakeaway;//是否是外卖
	public String LastselfCode = "";
	private int tmp_MenuxH = 0;
	private StationBusiness mStationBusiness = new StationBusiness(this);
	private String time = "";
	private boolean saveOruodate = false;

	private class FreeLockTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				TableDao.freeLockTableWithMark(params[0]);
				Table t = DiApplication.getTableByFloorIdTableId(floorNum, tableNo);
				if (t != null) {
					String status = t.getTablestatus();
					int unFired = 0;
					for (Order o : mOrders) {
						if (!o.isFired()) {
							unFired += 1;
						}
					}
					// In SERVE_FIRST or SERVE_END every order counts as unfired, so the SENT_PART
					// update below is skipped.
					if (status.equalsIgnoreCase("SERVE_FIRST")
							|| status.equalsIgnoreCase("SERVE_END")) {
						unFired = mOrders.size();
					}
					// SENT_PART is set only when some orders are unfired but not all. For example,
					// 1 unfired of 3 sets it, while 0 or 3 unfired leaves the status alone.
					if (unFired < mOrders.size() && unFired != 0) {
						try {
							TableDao.updateTableStatus(tableNo, "SENT_PART");
						} catch (TcpException e) {
							// A failed status update is only logged, so the task still reports ok.
							e.printStackTrace();
						}
					}
				}
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
			return new BasicCallResult("ok", true);
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				// Freeing the table's begin status happens only after the lock is released, and
				// only for a dine-in table with no orders.
				if (mOrders.size() < 1 && !mIsTakeaway) {
					FreeTableTask task = new FreeTableTask();
					task.execute(floorNum, tableNo);
				}
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
		}

	}

	private class FreeTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				TableDao.delTableBeginStatus(params[0], params[1]);
			} catch (TcpException e) {
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
			return new BasicCallResult("ok", true);
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {

		}
	}

	private class GuestOrderListTask extends AsyncTask<String, Void, List<Order>> {

		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				String jobfrom = "";
				// An empty first parameter means the order id must be resolved here. The second
				// and third parameters identify the floor and table for that lookup.
				if ("".equals(params[0])) {
					// A PAID table is reset to free and its order id cleared instead of being
					// looked up.
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo,getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId))
						{
							mOrders.clear();
						}
					}
					else
					{
						jobfrom = DiSettings.getString("jobfrom");
						if(DiSettings.opentable_showdlg)
							currOrderId = billId;
						else if(DiSettings.Auto_Connect_Server)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						else
						currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
					}
				}
				List<Order> orders = new ArrayList<Order>();
				if(DiSettings.Auto_Connect_Server){
					if(currOrderId==null)
						currOrderId="";
					// The literal text "null" is treated the same as a missing id.
					if("null".equalsIgnoreCase(currOrderId))
						currOrderId="";
					if(StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg)
						currOrderId = DbService.getOrderId(params[1], params[2]);
					if(!StringUtils.isEmpty(currOrderId)){
						orders=OrderDao.findById(currOrderId);
						// This assumes the lookup returned at least one order. Any exception ends
						// in a null result, which onPostExecute treats like an empty table.
						Order myOrder = orders.get(0);
						myOrder.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
						myOrder.setRegid(DiSettings.set_drawer_id);
						bDb.addOrderToBillinvoice(myOrder,null);
					}
				}else 
					orders = bDb.selectOrderDetails(currOrderId);
				// Each cached order gets the last loaded order's sortID plus 100, but only temp
				// ones are appended. So with the last loaded at 300, temp orders become 400, then
				// 500.
				for (Order o : DiApplication.getOrders(floorNum, tableNo)) {
					if (orders != null && orders.size() > 0)
						o.setSortID(orders.get(orders.size()-1).getSortID()+100);
					if (o.isTmp) {
						orders.add(o);
					}
				}
				mOrders = orders;
				if (mOrders == null) {
					mOrders = new ArrayList<Order>();
				} else if (mOrders.size() > 0) {
					// The current order id follows the first loaded order, or becomes empty if
					// that order has none.
					if (StringUtils.isNotEmpty(mOrders.get(0).getOrdnumid())) {
						currOrderId = mOrders.get(0).getOrdnumid();
					} else {
						currOrderId = "";
					}

				}
				if (orders == null || orders.size() < 1) {
					currOrderId = "";
				}
				if (StringUtils.isEmpty(currOrderId) && mOrders.size() < 1) {
					mOrders.clear();
				}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			removeFragmentDialog();
			updateOrderList();
			updateTableOrderSummaryLabel();
			// An empty or failed load asks for the customer count when that setting is on.
			// Otherwise sortid continues from the last order.
			if (orders == null || orders.size() < 1) {
				if (DiSettings.set_customernums) {
					editCustomerNums();
				}
			} else  {
				if (mOrders.size() > 0) {
					sortid = mOrders.get(mOrders.size() - 1).getSortID();
				}
			}
			
		}
	}

	private class PopulateOrderListTask extends AsyncTask<String, Void, List<Order>> {

		@Override
		protected List<Order> doInBackground(String... params) {
			try {
				// The time is fetched before anything else, so a failure here also ends the task
				// with null.
				time = KvdDao.findTime();

				if ("".equals(params[0])) {
					//如果状态是已结账 状态改为已刷新
					if (tableStatus.equalsIgnoreCase("PAID")) {
						currOrderId = "";
						updateTablesStatus_Free(tableNo,getApplicationContext());
						tableStatus = "";
						updateTableStatus();
						if (StringUtils.isEmpty(currOrderId))
						{
							mOrders.clear();
						}
					}
					else
					{
						String jobfrom = DiSettings.getString("jobfrom");
						if(DiSettings.opentable_showdlg)
							currOrderId = billId;
						else 
							if(DiSettings.Auto_Connect_Server)
			                	currOrderId = DbService.getOrderId(params[1], params[2]);
				        else
						currOrderId = bDb.findOrderIdByTabNo(params[2], jobfrom);
					}
				}
					List<Order> orders = null;
					if (DiSettings.Auto_Connect_Server) {
						if (currOrderId == null)
							currOrderId = "";
						if ("null".equalsIgnoreCase(currOrderId))
							currOrderId = "";
						if(StringUtils.isEmpty(currOrderId) && !DiSettings.opentable_showdlg)
							currOrderId = DbService.getOrderId(params[1], params[2]);
						if (!StringUtils.isEmpty(currOrderId)) {
							orders = OrderDao.findById(currOrderId);
							Order myOrder = orders.get(0);
							myOrder.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
							myOrder.setRegid(DiSettings.set_drawer_id);
							// The bill and any delivery bill take the order's crid before the
							// order is added to the bill invoice.
							mBill.setCrid(myOrder.getCrid());
							if (billDelivery != null) {
								billDelivery.setCrid(myOrder.getCrid());
							}
							bDb.addOrderToBillinvoice(myOrder,null);
						}
					} else {
						orders = bDb.selectOrderDetails(currOrderId);
					}
					if (orders == null || orders.size() < 1) {
						currOrderId = "";
					}
					if (StringUtils.isEmpty(currOrderId)) {
						mOrders.clear();
					}
				return orders;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<Order> orders) {
			removeFragmentDialog();
			updateOrderList();
			if (orders == null || orders.size() < 1) {
				if (DiSettings.set_customernums) {
					editCustomerNums();
				}
			} else {
				initAfterRequestOrders(orders);
				if (mOrders.size() > 0) {
					sortid = mOrders.get(mOrders.size() - 1).getSortID();
				}
				updateAfterAddOrder();
				// The last order becomes the default target for modification.
				mOrderToModify = mOrders.get(mOrders.size() - 1);
			}
			if (mOrders == null || mOrders.size() == 0) {
				// With no orders, the label falls back to the logged-in user, as it does when the
				// first order has no bill user name.
				mLabelServiceName.setText(DiApplication.getLogin().username);
			}else{
				mLabelServiceName.setText(StringUtils.ifNull(mOrders.get(0).getBillusrname(), DiApplication.getLogin().username));
			}
			if (DiSettings.set_a_b_type_menu && mOrders.size() > 1) {
				Order a_b_type_order = mOrders.get(1);
				// The second order's menu type drives the A/B menu flag: types A, B and D turn it
				// off, and any other type turns it on.
				if (a_b_type_order.getMenutype().toUpperCase().equals("A")
						|| a_b_type_order.getMenutype().toUpperCase().equals("B")
						|| a_b_type_order.getMenutype().toUpperCase().equals("D")) {
					a_b_type_menu = false;
				} else {
					a_b_type_menu = true;
				}
				updateABTypeMenu();
			}
		}
	}

	private class MenuxAdapter extends BaseAdapter {
		private final List<Menux> mData;
		private final LayoutInflater mInflater;
		private int aid;
		private Context context;
		private int selectposition = -1;
		private int editselectposition = -1;

		public MenuxAdapter(Context context, List<Menux> list) {
			this.context = context;
			mData = list;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class MenuxViewHolder {
			TextView name2;
			TextView price;
			TextView jianpin;
			TextView qty;
			TextView save_menu_info;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Menux lineData = mData.get(position);
			final MenuxViewHolder holder;
			View view = convertView;
			if (view == null) {
				// New rows use tmp_MenuxH as both fixed and minimum height, and recycled rows keep
				// theirs.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, tmp_MenuxH);
				view = mInflater.inflate(R.layout.menux_item_15inch, null);
				view.setLayoutParams(lp);
				view.setMinimumHeight(tmp_MenuxH);
				holder = new MenuxViewHolder();
				holder.name2 = (TextView) view.findViewById(R.id.menu_name_2);
				holder.price = (TextView) view.findViewById(R.id.menu_price);
				holder.jianpin = (TextView) view.findViewById(R.id.menu_jianpin);
				holder.qty = (TextView) view.findViewById(R.id.menu_qty);
				holder.save_menu_info = (TextView) view.findViewById(R.id.save_menu_info);
				view.setTag(holder);
			} else {
				holder = (MenuxViewHolder) view.getTag();
			}
			String menuName = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(lineData.prefEn(),
					lineData.prefCh()) : StringUtils.ifNull(lineData.prefCh(), lineData.prefEn());
			// Commas are dropped, a space is put before "(", and runs of two to four spaces
			// collapse to one.
			menuName = menuName.replace(",", "");
			menuName = menuName.replace("(", " (");
			menuName = menuName.replace("    ", " ");
			menuName = menuName.replace("   ", " ");
			menuName = menuName.replace("  ", " ");
			menuName = menuName.trim();
			// Items with options show the first two option prices, with "..." added when there are
			// three or more. Parentheses are stripped.
			if (lineData.getOptn() > 0) {
				int countoption = lineData.getOptn();
				String menuPrice = "";
				if ("1".equals(DiApplication.getPrefMenuLang())) {

					if (countoption < 3)
						menuPrice = lineData.getE1() + "/" + lineData.getE2();
					else
						menuPrice = lineData.getE1() + "/" + lineData.getE2() + "...";

				} else {
					if (countoption < 3)
						menuPrice = lineData.getC1() + "/" + lineData.getC2();
					else
						menuPrice = lineData.getC1() + "/" + lineData.getC2() + "...";
				}
				menuPrice = menuPrice.replace("(", "");
				menuPrice = menuPrice.replace(")", "");
				holder.price.setText(menuPrice);
			} else
				holder.price.setText(StringUtils.formatv("#0.00", lineData.getPrice()));

			// Row name height is one ninth of the screen height, capped at 70. For example, 1080
			// gives 70 and 540 gives 60.
			int temphe = myScreenInfo.pxH / 9;
			if (temphe > 70)
				temphe = 70;
			holder.name2.setHeight(temphe);
			holder.name2.setMaxLines(3);
			// Font size shrinks with name length: up to 8 characters gives 22, up to 13 gives 20,
			// up to 18 gives 19, up to 23 gives 18, up to 30 gives 17, and longer names get 15.
			if (menuName.length() <= 8)
				holder.name2.setTextSize(22);
			else if (menuName.length() <= 13 && menuName.length() > 8)
				holder.name2.setTextSize(20);
			else if (menuName.length() <= 18 && menuName.length() > 13)
				holder.name2.setTextSize(19);
			else if (menuName.length() <= 23 && menuName.length() > 18)
				holder.name2.setTextSize(18);
			else if (menuName.length() <= 30 && menuName.length() > 23)
				holder.name2.setTextSize(17);
			else
				holder.name2.setTextSize(15);
			holder.name2.setText(menuName);
			if (mStationBusiness.canShowJianpin(menuName, lineData.getJianpin())) {
				holder.jianpin.setText(lineData.getJianpin());
			} else {
				holder.jianpin.setText("");
			}
			// When a shortcode of 3 or more characters is shown, the price is cut to 8 characters
			// plus "...".
			String qq = holder.price.getText().toString();
			if (qq.length() >= 8 && holder.jianpin.getText().toString().length() >= 3) {
				qq = qq.substring(0, 8) + "...";
				holder.price.setText(qq);
			}
			// Placeholder rows ("XNEXTX", or rows with no text and no price) stay INVISIBLE so
			// they keep their grid slot. In edit mode they are shown, unless they are temRow rows.
			if (!lineData.getDesen().equals("XNEXTX")
					&& (lineData.getDesen().length() > 1 || lineData.getBoxeng().length() > 1 || lineData
							.getPrice() != 0 || lineData.getDesen().equals("/"))) {
				view.setVisibility(View.VISIBLE);
			} else if (isEditMenuxNow && !lineData.getBoxeng().equals("temRow")) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
			String boxeng = lineData.getBoxeng();
			if (boxeng == null) {
				boxeng = lineData.getBoxeng();
			}
			// Rows whose boxeng contains "-->" are dimmed to alpha 100 unless SetDin is positive
			// and the self codes match or either is blank. When SetDin is 2, they are still dimmed
			// while Only is 0 or less.
			if (lineData.getBoxeng().contains("-->")) {
				if (SetDin <= 0) {
					view.getBackground().setAlpha(100);
				} else if (StringUtils.CheckBoxeng(lineData.getSelfcode(), LastselfCode)
						|| "".equals(LastselfCode.trim()) || "".equals(lineData.getSelfcode().trim())) {
					view.getBackground().setAlpha(255);
					if (SetDin == 2) {
						if (Only <= 0)
							view.getBackground().setAlpha(100);
					}
				} else {
					view.getBackground().setAlpha(100);
				}
			} else {
				view.getBackground().setAlpha(255);
			}
			String set_qty_show = DiSettings.set_qty_show;
			double show_qty_num = StringUtils.txtToNum(set_qty_show);
			// Quantity is shown only below the configured threshold. Zero or negative stock always
			// shows "0".
			if (lineData.getQty() < show_qty_num) {
				holder.qty.setText("" + StringUtils.formatv("#.#", lineData.getQty()));
			} else {
				holder.qty.setText("");
			}

			if (lineData.getDesen().length() == 1 && lineData.getDesen().equals("/")) {
				view.setBackgroundResource(R.drawable.bg_menus);
				holder.price.setVisibility(View.INVISIBLE);
			} else if (lineData.getQty() <= 0) {
				view.setBackgroundResource(R.drawable.bg_menureg);
				holder.qty.setText("0");
			} else if (DiSettings.set_simple_mode)
				view.setBackgroundResource(R.drawable.bg_menu_white);
			else
				view.setBackgroundResource(R.drawable.bg_menu);
			if (lineData.getModi() != null) {
				if (lineData.getModi().equals("100"))
					holder.name2.setTextColor(Color.RED);
				else
					holder.name2.setTextColor(Color.BLACK);
			}
			// This runs after the block above, so its background is the one that remains. The
			// selected row is highlighted.
			if (selectposition == position) {
				view.setBackgroundResource(R.drawable.blue_btn_pressed);
			} else if (lineData.getQty() <= 0) {
				view.setBackgroundResource(R.drawable.bg_menureg);
				holder.qty.setText("0");
			} else
				view.setBackgroundResource(R.drawable.bg_menu);
			// The listener is rebound on every call because recycled views carry the previous
			// row's listener.
			holder.save_menu_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button disables itself on the first tap so a save cannot run twice.
					holder.save_menu_info.setClickable(false);
					if (saveOruodate) {
						addMenux(mMenuxToModify);
					} else {
						saveMenuxData(mMenuxToModify);
						updateMenuBoxFromCache();
						cleanAllData();
					}

				}
			});
			// Only the row under edit shows its save button.
			if (position == editselectposition) {
				holder.save_menu_info.setVisibility(View.VISIBLE);
			} else {
				holder.save_menu_info.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * This marks the selected row for highlighting and redraws the list.
		 */
		public void notifyDataSetChanged(int position) {

			aid = position;
			selectposition = position;
			super.notifyDataSetChanged();

		}

		/**
		 * This sets which row shows the save button. The String argument only picks this overload.
		 */
		public void notifyDataSetChanged(int ecitposition, String test) {
			editselectposition = ecitposition;
			super.notifyDataSetChanged();
		}

	}
}
