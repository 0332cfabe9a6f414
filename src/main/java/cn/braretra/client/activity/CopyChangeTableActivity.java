/*
 * Dialog that moves or copies a table's order items to another table on the same floor. onCreate
 * reads the floor, source table and target table, then PopulateOrderListTask loads the order's
 * items, from the server when Auto_Connect_Server is set or from the local database otherwise. All
 * loaded items start checked, and tapping a row toggles one. The copy or change button turns the
 * checked items into autoid and runs CopyTableTask or ChangeTableTask off the main thread. Their
 * onPostExecute updates the cached table statuses in DiApplication, a change also prints
 * per-location notices, and every path ends in exit, which returns result code 61.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 点击换桌或者这桌按钮后的dialog activity
 */
public class CopyChangeTableActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ProgressBar mProgress;
	private ListView listview;
	private Button cancel_btn;
	private Button copy_btn;
	private Button change_btn;
	private TextView title;
	private String mFoorId = "";
	private String mTableId = "";
	private String mToTableId = "";
	/**
	 * Empty when all or no items are checked, otherwise the checked autoids wrapped in commas,
	 * e.g. ",5,8,".
	 */
	private String autoid = "";
	/**
	 * Filled by PopulateOrderListTask on its background thread and later passed to the copy and
	 * change tasks as params[0].
	 */
	private String currOrderId = "";
	private List<Order> mOrders;
	private DoBusinessOpenHelper bDb;
	private FloorTableOpenHelper fTabledb;
	// 所有出单位置
	private List<String> locationList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this returns true, onCreate stops before any layout or data is set up.
		if (checkScreenNeedOrient()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.copy_change_table);
		fTabledb = new FloorTableOpenHelper(getApplicationContext());
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		init();
	}

	private void init() {
		initView();
		initData();
		initOnClickListener();
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.copy_change_listview);
		cancel_btn = (Button) findViewById(R.id.copy_change_table_cancel);
		title = (TextView) findViewById(R.id.copy_change_title);
		copy_btn = (Button) findViewById(R.id.copy_change_table_copy);
		change_btn = (Button) findViewById(R.id.copy_change_table_change);
		mProgress = (ProgressBar) findViewById(R.id.copy_change_progressBar);
	}

	public void initOnClickListener() {
		cancel_btn.setOnClickListener(this);
		copy_btn.setOnClickListener(this);
		change_btn.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {// listview
																	// item 点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Order order = mOrders.get(position);
				boolean bol = order.isChecked();
				// The row's checkbox is made unclickable in getView, so this row tap is the only
				// way to toggle an item; notifyDataSetChanged redraws the new state.
				order.setChecked(!bol);
				((OrderAdapter) listview.getAdapter()).notifyDataSetChanged();
			}
		});
	}

	private void initData() {
		locationList.add("X");
		locationList.add("R");

		Intent i = getIntent();
		Bundle b = i.getExtras();
		mFoorId = b.getString("floorId");
		mTableId = b.getString("tabid");
		mToTableId = b.getString("totableid");
		title.setText(getString(R.string.combine_table) + mTableId + "-->" + mToTableId);
		PopulateOrderListTask listtask = new PopulateOrderListTask();
		listtask.execute(mFoorId, mTableId);
	}

	/**
	 * 判断该侧菜品是否全部被选中或全部未选中
	 */
	private boolean ifAll() {
		int count = 0;
		for (Order order : mOrders) {
			if (order.isChecked())
				count++;
		}

		// For example, with 3 items, 0 or 3 checked returns true and 2 checked returns false.
		if (count == 0 || count == mOrders.size()) {
			return true;
		}

		return false;
	}

	private void getAutoid() {
		// All or none checked both yield an empty autoid, which the tasks and
		// updateAfterChangeTable treat as the whole order.
		if (ifAll()) {
			autoid = "";
		} else {
			autoid = "";
			for (Order order : mOrders) {
				if (order.isChecked()) {
					autoid = autoid + "," + order.getAutoid();
				}
			}
			// The loop prefixes each id with a comma and this adds the trailing one, so checked
			// ids 5 and 8 give ",5,8,".
			autoid = autoid + ",";
		}
	}

	public void updateAfterChangeTable(String tid, String totableid, String floorId) {
		// Only when the whole order moved is the source table freed, both in the local table
		// database and in the cache below.
		if (StringUtils.isEmpty(autoid)) {
			updateTablesStatus_Free(tid, getApplicationContext());
		}
		Table table = DiApplication.getTableByFloorIdTableId(mFoorId, tid);
		// The source status is read before it is cleared below, so the target inherits the real
		// status rather than "".
		String tablestatus = table.getTablestatus();
		if (table.isEmpty()) {
			// An empty source table gives the target the status "ORDER".
			tablestatus = "ORDER";
		}
		if (StringUtils.isEmpty(autoid)) {
			DiApplication.setTableByFloorIdTableId(mFoorId, tid, "");
		}
		DiApplication.setTableByFloorIdTableId(floorId, totableid, tablestatus);
	}

	private void exit() {
		Intent data = new Intent();
		data.putExtra("autoid", autoid);
		data.putExtra("dstTableId", mToTableId);// 目标桌台
		data.putExtra("dstFloorId", mFoorId);// 目标楼层

		// Every outcome, including cancel and failure, returns code 61 with the selected ids and
		// the target table; the target floor is always the source floor.
		setResult(61, data);
		onBackPressed();
	}

	private void updateTablesStatus_Free(String tableId, Context context) {
		// Writes an empty status for the table, then closes the helper.
		fTabledb.updateTablesStatus(tableId, "");
		fTabledb.close();
	}

	@Override
	public void onClick(View view) {
		// While mOrders is null, because loading has not finished or failed, only cancel works;
		// copy and change need the loaded items.
		if (mOrders == null && view.getId() != R.id.copy_change_table_cancel) {
			return;
		}
		switch (view.getId()) {
		case R.id.copy_change_table_cancel:
			exit();
			break;
		case R.id.copy_change_table_copy:
			getAutoid();
			CopyTableTask copytabletask = new CopyTableTask();
			copytabletask.execute(currOrderId, mTableId, mToTableId, mFoorId, autoid);
			break;
		case R.id.copy_change_table_change:
			getAutoid();
			ChangeTableTask changetabletask = new ChangeTableTask();
			changetabletask.execute(currOrderId, mTableId, mToTableId, mFoorId, autoid);
			break;
		default:
			break;
		}
	}

	private void getAllLaction() {
		if (ifAll()) {
			// The seed "XR" mirrors the letters already in locationList, so each new letter is
			// added once per call; items with locations "AB" and "BC" add A, B and C.
			String location = "XR";
			for (Order order : mOrders) {
				if (!StringUtils.isEmpty(order.getLocation())) {
					String strr = order.getLocation().trim();
					for (int i = 0; i < strr.length(); i++) {
						if (location.indexOf(strr.charAt(i)) == -1) {
							location += strr.charAt(i);
							locationList.add("" + strr.charAt(i));// 将location加入到locationlist中
						}
					}
				}
				// In the all-or-none case every item is marked checked, so an empty selection
				// still prints every item.
				order.setChecked(true);
			}
		} else {
			String location = "XR";
			for (Order order : mOrders) {
				if (order.isChecked() && !StringUtils.isEmpty(order.getLocation())) {
					String strr = order.getLocation().trim();
					for (int i = 0; i < strr.length(); i++) {
						if (location.indexOf(strr.charAt(i)) == -1) {
							location += strr.charAt(i);
							locationList.add("" + strr.charAt(i));// 将location加入到locationlist中
						}
					}
				}
			}
		}
	}

	/**
	 * 打印换桌通知
	 */
	private void printChangeNotice() {
		// Runs on its own thread because each notice is sent to a kitchen printer over TCP.
		new Thread() {
			@Override
			public void run() {
				super.run();
				getAllLaction();
				List<Order> list = new ArrayList<Order>();
				for (String location : locationList) {
					list.clear();
					for (Order order : mOrders) {
						if (order.isChecked()) {
							String str = order.getLocation();
							if (StringUtils.isEmpty(str)) {
								str = "";
							}
							// X and R take every checked item; other locations take only checked
							// items whose location text contains that letter.
							if (str.contains(location) || location.equals("X") || location.equals("R")) {
								list.add(order);
							}
						}
					}
					String orderTime = Calendar.getInstance().getTime().toLocaleString();
					final String username = DiApplication.getLogin().username;
					String str = "<CENTER><FONT01110>***" + CopyChangeTableActivity.this.getString(R.string.change_table_notice) + "***" + "\n"; // 此处打印换桌通知
					String fromStr = "<FONT01110>" + CopyChangeTableActivity.this.getString(R.string.change_table_from) + ":" + mTableId + "\n";// 换桌from
					String toStr = "" + mToTableId;// 换桌to
					toStr = "<FONT01110>" + CopyChangeTableActivity.this.getString(R.string.change_table_to) + ":" + toStr + "\n";
					// 全部菜品一起转台且出单位置为X或R时只打印"全部"
					String itemStr;
					// When the whole order moved, the X and R notices print the "all" string
					// instead of listing each item.
					if (ifAll() && (location.equals("X") || location.equals("R"))) {// 在出单位置为X或者R的情况下
						itemStr = "<FONT01110>" + CopyChangeTableActivity.this.getString(R.string.change_table_items) + ":" + CopyChangeTableActivity.this.getString(R.string.change_table_all) + "\n";
					} else {
						String itemS = "";// 所选菜品的彩字
						for (Order order : list) {
							itemS += order.getKitdes() + "\n";
						}
						itemStr = "<FONT01110>" + CopyChangeTableActivity.this.getString(R.string.change_table_items) + ":" + itemS + "\n";
					}
					String splitStr = StringUtils.getLineStr("-", 46) + "\n";
					String server = CopyChangeTableActivity.this.getString(R.string.print_bill_server) + ":" + username + "\n";
					String printTime = CopyChangeTableActivity.this.getString(R.string.time) + ":" + orderTime + "  " + "LOC:" + location + "\n";
					// Joins the header, from/to lines, items, a 46-character dash separator,
					// server name and time with the printer markup tags into one notice.
					str = str + "<LEFT>" + fromStr + toStr + itemStr + "<FONT00000>" + splitStr + server + printTime + "<CUTPAGE>";
					Log.i("ChangeTableActivity", str);

					try {
						// A TcpException is only printed, so a failed send for one location does
						// not stop the notices for the remaining locations.
						DbService.SendInfoToKitchenPrinter(str, location);// 按出单位置发送到厨房打印机
					} catch (TcpException e) {
						e.printStackTrace();
					}
				}

			};
		}.start();

	}

	/**
	 * Takes (floorId, tableId). Any TcpException leaves the result null, so no list is shown and
	 * mOrders stays null.
	 */
	private class PopulateOrderListTask extends AsyncTask<String, Void, List<Order>> {
		@Override
		protected List<Order> doInBackground(String... params) {
			List<Order> result = null;
			try {
				if (DiSettings.Auto_Connect_Server) {
					// In server mode, an empty order id means the table has no order and no items
					// are fetched.
					currOrderId = DbService.getOrderId(params[0], params[1]);
					if (!StringUtils.isEmpty(currOrderId)) {
						result = OrderDao.findById(currOrderId);
					}
				} else {
					final String jobFrom = DiSettings.getString("jobfrom");
					currOrderId = bDb.findOrderIdByTabNo(params[1], jobFrom);// tableId

					result = bDb.selectOrderDetails(currOrderId);
				}
			} catch (TcpException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			mProgress.setVisibility(View.GONE);
			bDb.close();
			if (result != null) {
				if (mOrders != null) {
					// Empties the old list before replacing it with the new result.
					mOrders.clear();
				}
				mOrders = result;
				for (Order order : mOrders) {
					// Items start fully selected, which makes the default action the whole order.
					order.setChecked(true);// 将该侧所有菜品checkbox默认值设为true;
				}
				listview.setAdapter(new OrderAdapter(getApplicationContext()));
			}

		};
	}

	private class ChangeTableTask extends AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected BasicCallResult doInBackground(String... params) {
			// Orderid, oldtableNo, newtableNo, floorid
			try {
				// The local bill record is updated in both modes, before any server call.
				bDb.updateBillinvoiceTableTask(params[0], params[1], params[2], params[3]);
				if (DiSettings.Auto_Connect_Server) {
					String oldOrderId = DbService.getOrderId(params[3], params[2]);
					// 目标桌无订单
					if (oldOrderId == null) {
						// An empty id tells the server call that the target table holds no order
						// yet.
						oldOrderId = "";
					}
					TableDao.changeTableToOtherTable(params[0], params[1], params[2], oldOrderId, params[4]);
				}
				// The target table and floor travel back in data and data2 so onPostExecute can
				// update their cached status.
				return new BasicCallResult("ok", true,params[2],params[3]);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a failed result whose message is shown as a toast before
				// exit.
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				updateAfterChangeTable(mTableId,result.data,result.data2); 
				printChangeNotice();
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
			exit();
		}

	}

	private class CopyTableTask extends AsyncTask<String, Void, BasicCallResult> {

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				// The copy is sent to the server only when Auto_Connect_Server is set.
				if (DiSettings.Auto_Connect_Server) {
					String oldOrderId = DbService.getOrderId(params[3], params[2]);
					// 目标桌无订单
					if (oldOrderId == null) {
						oldOrderId = "";
					}
					TableDao.setCopyItemToOtherTable(params[0], params[1], params[2], oldOrderId, params[4]);
				}
				return new BasicCallResult("ok", true,params[2],params[3]);
			} catch (Exception e) {
				e.printStackTrace();
				return new BasicCallResult(e.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				Table table = DiApplication.getTableByFloorIdTableId(mFoorId, mTableId);
				String tablestatus = table.getTablestatus();
				if (table.isEmpty()) {
					tablestatus = "ORDER";
				}
				// Only the target's cached status changes; the source keeps its items, so its
				// status is left as it was.
				DiApplication.setTableByFloorIdTableId(result.data2, result.data, tablestatus);
			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
			}
			exit();
		}

	}

	private class OrderAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public OrderAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Order order = mOrders.get(position);
			// Stores each item's list position on the item as the row is drawn.
			mOrders.get(position).position = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.copy_change_dialog_item, null);
				convertView.setTag(holder);
				holder.cb = ((CheckBox) convertView.findViewById(R.id.copy_change_dialog_item_checkbox));
				holder.name = ((TextView) convertView.findViewById(R.id.copy_change_dialog_item_name));
				holder.price = ((TextView) convertView.findViewById(R.id.copy_change_dialog_item_price));
				holder.qty = ((TextView) convertView.findViewById(R.id.copy_change_dialog_item_qty));
				// Prevents the checkbox from consuming taps, so they reach the list's item click
				// listener.
				holder.cb.setClickable(false);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.qty.setText("" + order.getQty());
			holder.price.setText("" + order.getAllprice());
			holder.name.setText(order.getDesen());
			holder.cb.setChecked(order.isChecked());
			// Attaches the bound item to the checkbox, since recycled rows reuse the holder for
			// different items.
			holder.cb.setTag(order);
			return convertView;
		}

		class ViewHolder {
			CheckBox cb;
			TextView name, price, qty;
		}
	}

}
