/*
 * Lets the user move or copy the orders of a source table, named by the starting intent, onto a
 * table picked from a grid, optionally limited to a checked subset of orders. initData loads the
 * source orders with all of them checked and fills the grid; the title tabs switch change_flag
 * between move and copy mode, and the floor button opens a popup that reloads the grid for one
 * floor. The confirm button, guarded by lock, runs dealChangeTbale, which builds autoid from the
 * checked orders and starts ChangeTableTask or CopyTableTask, or for a new bill returns the
 * destination at once. On success updateAfterChangeTable updates local table states and
 * mChangeTableExit returns result code 12 with the destination and the mode.
 */
package cn.braretra.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.model.Floor;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeTableActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ListView listView;
	private Button foor_btn;
	private GridView mEmptyTableGrid;
	private ListView mOrdersListView;
	private CheckedTextView mLastCheckBox;
	private TextView mLabelDstTableId;

	private ProgressDialog mProgressDialog;

	/**
	 * Overwritten by every grid click with the clicked table's floor and by each popup choice; the
	 * tasks and the result intent send it as the destination floor.
	 */
	private String mLastFloorId = StringUtils.ifNull(
			DiSettings.set_floor_number, "1");// 显示空台时，要显示的楼面
	/**
	 * Null until a grid cell is clicked and reset to null by changeMod; the confirm button does
	 * nothing while it is empty.
	 */
	private String dstTableId = null;// .sequence/id of dest table, possible int

	/**
	 * Replaced in initData by the source table's orders; each order's check flag selects what is
	 * moved, and OrderAdapter reads this field directly.
	 */
	private List<Order> mOrders = new ArrayList<Order>();
	private String tableNo = "";
	private String floorNum = "";
	/**
	 * Empty means the whole table; otherwise the comma-wrapped list built by getAutoid.
	 */
	private String autoid = "";

	private FloorTableOpenHelper fTabledb;
	private DoBusinessOpenHelper bDb;
	private PopupWindow pop;

	/**
	 * True means the next advance click shows the orders list; it flips on every click.
	 */
	private boolean listIfCanSee = true;
	/**
	 * 标记上一个被点击的view
	 */
	private View previousSelectedView;

	private TextView mTitle_change;
	private TextView mTitle_copy;
	/**
	 * True is move mode, false is copy mode; it decides single or multiple selection in the grid,
	 * which task runs, and whether the source table is freed afterwards.
	 */
	private boolean change_flag = true;
	/**
	 * When true, confirming returns the destination to the caller without running any task.
	 */
	private boolean newBill = false;
	private List<String> locationList = new ArrayList<String>();

	/**
	 * The same list object is handed to each TableAdapter, so check flags set through the adapter
	 * are what CopyTableTask iterates over.
	 */
	private List<Table> mTables = new ArrayList<Table>();// tables shown in the grid

	private TextView mFromText;
	private TextView toText;
	private String currOrderId = "";

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle bundle) {
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.change_table);
		// Both helpers must exist before init, since initData fills the grid from fTabledb.
		fTabledb = new FloorTableOpenHelper(getApplicationContext());
		bDb = new DoBusinessOpenHelper(getApplicationContext());
		init();
		Log.i("tag", "last_floor_id:" + mLastFloorId);

	}

	/**
	 * The order matters: initView finds the views that initData fills, and listeners are attached
	 * once data is in place.
	 */
	private void init() {
		initView();
		initData();
		initOnClickListener();
	}

	private void initView() {
		mTitle_change = (TextView) findViewById(R.id.change_table_title_change);
		mTitle_copy = (TextView) findViewById(R.id.change_table_title_copy);
		foor_btn = (Button) findViewById(R.id.change_table_foor);
		foor_btn.setText(mLastFloorId);

		mFromText = (TextView) findViewById(R.id.change_table_from_table);
		toText = (TextView) findViewById(R.id.label_dst_table_id);
		mLabelDstTableId = (TextView) findViewById(R.id.change_table_totableid);
		mEmptyTableGrid = (GridView) findViewById(R.id.empty_table_grid);
		mOrdersListView = (ListView) findViewById(R.id.change_table_orders_list);
		mOrdersListView.setAdapter(new OrderAdapter(this));
		locationList.add("R");
		locationList.add("X");
	}

	private void initData() {
		tableNo = getIntent().getStringExtra("srcTableId");
		mFromText.setText(tableNo);
		floorNum = getIntent().getStringExtra("srcfloorNum");

		currOrderId = getIntent().getStringExtra("currOrderId");
		newBill = getIntent().getBooleanExtra("newBill", false);
		// Every order starts checked, so an untouched selection makes ifAll true and autoid empty,
		// meaning the whole table.
		mOrders = DiApplication.getOrders(floorNum, tableNo);
		for (Order order : mOrders) {
			order.setChecked(true);
		}
		// The first fill lists every table from fTabledb, not only those of mLastFloorId.
		showEmptyTaleInFloor(mLastFloorId);
	}

	private void initOnClickListener() {
		mTitle_change.setOnClickListener(this);
		mTitle_copy.setOnClickListener(this);
		findViewById(R.id.yes_edit_button).setOnClickListener(this);
		findViewById(R.id.no_edit_button).setOnClickListener(this);
		mOrdersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the clicked order; for an order with isdinner 1 and a guid, its child
				// orders then take the parent's new state through zicai.
				mOrders.get(position).setChecked(
						!mOrders.get(position).isChecked());
				if (mOrders.get(position).getIsdinner() == 1
						&& mOrders.get(position).getGuid() != null) {

					zicai(mOrders.get(position).getGuid(), mOrders
							.get(position).isChecked());
				}

				((OrderAdapter) mOrdersListView.getAdapter())
						.notifyDataSetChanged();
			}
		});
		findViewById(R.id.change_table_orders_advance).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listIfCanSee) {
							mOrdersListView.setVisibility(View.VISIBLE);
						} else {
							mOrdersListView.setVisibility(View.GONE);
						}
						listIfCanSee = !listIfCanSee;
					}
				});

		mEmptyTableGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked table becomes the destination, and its floor replaces mLastFloorId.
				dstTableId = ((Table) parent.getItemAtPosition(position))
						.getTabid();
				mLastFloorId = ((Table) parent.getItemAtPosition(position))
						.getFloorid();
				// In move mode the adapter also clears the previously picked cell, keeping one
				// checked destination; in copy mode cells toggle independently and CopyTableTask
				// copies to every checked one, while dstTableId holds only the last click.
				if (change_flag) {
					((TableAdapter) parent.getAdapter()).setCheck(position);
					((TableAdapter) parent.getAdapter())
							.setLastCheckToFlase(position);
				} else {
					((TableAdapter) parent.getAdapter()).setCheck(position);
				}
				mLabelDstTableId.setText(dstTableId);
				((TableAdapter) parent.getAdapter()).notifyDataSetChanged();

			}

		});
		foor_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The floor popup is offered only when there are at least two floors.
				if (getData().size() >= 2) {
					showpop();
				}
			}
		});
	}

	/*
	 * 同步勾选该菜品下的子菜品
	 */
	private void zicai(String guid, boolean isChecked) {
		// A child order is one whose father guid equals guid.
		for (int i = 0; i < mOrders.size(); i++) {
			if (mOrders.get(i).getFatherguid() != null
					&& mOrders.get(i).getFatherguid() != ""
					&& mOrders.get(i).getFatherguid().equals(guid)) {
				mOrders.get(i).setChecked(isChecked);
			}
		}
	}

	/**
	 * Builds the floor ids in the order DiApplication returns the floors.
	 */
	private List<String> getData() {
		List<Floor> floors = DiApplication.getFloors();
		List<String> list = new ArrayList<String>();
		for (Floor floor : floors) {
			list.add(floor.id);
		}
		return list;
	}

	private void showpop() {
		// A second press while the popup is open just closes it.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			return;
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.floor_label_list, null);
			view.findViewById(R.id.table_style).setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.floor_label_listView);
			listView.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_expandable_list_item_1, getData()));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The chosen floor reloads the grid through the floor-filtered query.
					mLastFloorId = parent.getAdapter().getItem(position)
							.toString();
					showEmptyTaleInFloor2(mLastFloorId);
					foor_btn.setText(mLastFloorId);
					pop.dismiss();
				}

			});
			// Width is 200 pixels and the popup takes focus; a background drawable is set so that
			// touching outside dismisses it.
			pop = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.showAsDropDown(foor_btn);
		}
	}

	/**
	 * True when no order or every order is checked: with 3 orders, 0 or 3 checked gives true, 2
	 * gives false.
	 */
	private boolean ifAll() {
		int selectedCount = 0;
		for (Order order : mOrders) {
			if (order.isChecked()) {
				selectedCount++;
			}
		}
		return selectedCount == 0 || selectedCount == mOrders.size();
	}

	/**
	 * Keeps at most one view in the selected state by clearing the previous one first.
	 */
	protected void updateSelectedView(View view) {
		if (previousSelectedView != null) {
			previousSelectedView.setSelected(false);
		}
		previousSelectedView = view;
		view.setSelected(true);
	}

	private void showEmptyTaleInFloor(String floorId) {
		// An empty floor id falls back to floor "1".
		if (StringUtils.isEmpty(floorId)) {
			floorId = "1";
		}

		mLastFloorId = floorId;// set the floor
		DiApplication.getTablesByFloorId(floorId);
		List<Table> tables = fTabledb.findAllTable();

		List<String> emptyTableIds = new ArrayList<String>();
		for (Table table : tables) {
			if (table.isEmpty()) {
				emptyTableIds.add(table.getTabid());
			}
		}

		// Clearing and refilling keeps the same mTables object that the tasks read; the new
		// adapter starts with no remembered pick.
		mTables.clear();
		mTables.addAll(tables);
		mEmptyTableGrid.setAdapter(new TableAdapter(getApplicationContext(),
				mTables));
	}

	/**
	 * Same as showEmptyTaleInFloor but the grid lists only the tables of floorId.
	 */
	private void showEmptyTaleInFloor2(String floorId) {
		if (StringUtils.isEmpty(floorId)) {
			floorId = "1";
		}

		mLastFloorId = floorId;// set the floor
		DiApplication.getTablesByFloorId(floorId);
		List<Table> tables = fTabledb.findAllTableByFloorid(floorId);

		List<String> emptyTableIds = new ArrayList<String>();
		for (Table table : tables) {
			if (table.isEmpty()) {
				emptyTableIds.add(table.getTabid());
			}
		}

		mTables.clear();
		mTables.addAll(tables);
		mEmptyTableGrid.setAdapter(new TableAdapter(getApplicationContext(),
				mTables));
	}

	/**
	 * 转台退出
	 */
	private void mChangeTableExit() {
		if (StringUtils.isEmpty(dstTableId)) {
			onBackPressed();
		}
		// The database helpers are closed before leaving, since the activity goes away after this.
		fTabledb.close();
		bDb.close();
		// The caller receives autoid, the mode as "change" or "copy", the destination table and
		// floor, under result code 12.
		Intent change_Intent = new Intent();
		change_Intent.putExtra("autoid", autoid);
		if (change_flag) {
			change_Intent.putExtra("change_flag", "change");
		} else {
			change_Intent.putExtra("change_flag", "copy");
		}

		change_Intent.putExtra("dstTableId", dstTableId);
		change_Intent.putExtra("dstFloorId", mLastFloorId);
		setResult(12, change_Intent);
		onBackPressed();
		// Re-arms the confirm button. A failed task re-arms it in onPostExecute.
		lock = true;

	}

	private void dealChangeTbale() {

		// autoid must be computed first, since it is passed to the task as the fifth parameter.
		getAutoid();
		if (StringUtils.isEmpty(dstTableId)) {
			onBackPressed();
		} else if (!newBill) {
			if (change_flag) {
				// Both tasks read the parameters by index: order id, source table, destination
				// table, destination floor, autoid.
				new ChangeTableTask().execute(new String[] { currOrderId,
						tableNo, dstTableId, mLastFloorId, autoid });
			} else {
				new CopyTableTask().execute(new String[] { currOrderId,
						tableNo, dstTableId, mLastFloorId, autoid });
			}

		} else {
			// A new bill has no orders to move yet, so the destination goes straight back to the
			// caller.
			Intent change_Intent = new Intent();
			change_Intent.putExtra("dstTableId", dstTableId);
			change_Intent.putExtra("dstFloorId", mLastFloorId);
			change_Intent.putExtra("newBill", newBill);
			setResult(12, change_Intent);
			onBackPressed();
		}

	}

	/**
	 * 得到要转菜品的autoid
	 */
	private void getAutoid() {
		// When ifAll holds, the empty string stands for the whole table.
		if (ifAll()) {
			autoid = "";
		} else {
			autoid = "";
			for (Order order : mOrders) {
				if (order.isChecked()) {
					// For checked autoids 7 and 9 autoid becomes ",7,9," with a leading and a
					// trailing comma.
					autoid += "" + "," + order.getAutoid();
				}
			}
			autoid += ",";
		}
	}

	/**
	 * 改变menu和selected
	 */
	private void changeMod() {
		// Highlights the active tab and relabels the destination caption for the mode.
		if (change_flag) {
			mTitle_change.setBackgroundColor(Color.parseColor("#FFFFE0"));
			mTitle_change.setTextColor(Color.parseColor("#668B8B"));
			mTitle_copy.setTextColor(Color.WHITE);
			mTitle_copy.setBackgroundResource(0);
			toText.setText(getString(R.string.to));
			mLabelDstTableId.setText("");

		} else {
			mTitle_copy.setBackgroundColor(Color.parseColor("#FFFFE0"));
			mTitle_change.setBackgroundResource(0);
			mTitle_copy.setTextColor(Color.parseColor("#33b5e5"));
			mTitle_change.setTextColor(Color.WHITE);
			toText.setText(getString(R.string.copy_to));
			mLabelDstTableId.setText("");
		}
		// Clears the destination and every table check so a pick made in the other mode does not
		// carry over; confirm stays inert until a new pick.
		dstTableId = null;
		for (Table t : mTables) {
			t.setCheck(false);
		}
		((TableAdapter) mEmptyTableGrid.getAdapter()).notifyDataSetChanged();
	}

	private void showProgressDialog() {
		// Any dialog still showing is dismissed before it is replaced, so only one remains on
		// screen.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so the user cannot dismiss it while a task is running.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void updateAfterChangeTable(String srcTableId, String dstTableId,
			String dstFloorId) {
		// update the local tables status
		if (change_flag) {
			// Only a move frees the source table in the local floor table database.
			updateTablesStatus_Free(srcTableId, getApplicationContext());
		}
		// The source status is read here, before a move sets the source entry to "" below. An empty
		// source hands "ORDER" to the destination instead of its own status.
		Table srcTable = DiApplication.getTableByFloorIdTableId(floorNum,
				srcTableId);
		String status = srcTable.getTablestatus();
		boolean isEmptyTable = srcTable.isEmpty();
		if (isEmptyTable) {
			status = "ORDER";
		}
		if (change_flag) {
			// A move empties the source entry in DiApplication; a copy leaves it as is.
			DiApplication.setTableByFloorIdTableId(floorNum, srcTableId, "");
		}

		DiApplication.setTableByFloorIdTableId(dstFloorId, dstTableId, status);

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// Exiting here also re-arms lock.
		mChangeTableExit();
	}

	private void updateTablesStatus_Free(String srcTableId, Context context) {
		fTabledb.updateTablesStatus(srcTableId, "");
	}

	private class ChangeTableTask extends
			AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {
				// local update
				bDb.updateBillinvoiceTableTask(params[0],
						params[1], params[2], params[3]);
				// Server sync runs only with Auto_Connect_Server; it looks up the open order of
				// the destination table (floor params[3], table params[2]), using "" when there is
				// none.
				if (DiSettings.Auto_Connect_Server) {
					String orderId4Sync = DbService.getOrderId(params[3],
							params[2]);
					if (orderId4Sync == null) {
						orderId4Sync = "";
					}

					TableDao.changeTableToOtherTable(params[0], params[1],
							params[2], orderId4Sync, params[4]);

				}

				// data carries the destination table and data2 its floor, which onPostExecute
				// hands to updateAfterChangeTable.
				return new BasicCallResult("ok", true, params[2], params[3]);

			} catch (Exception ex) {
				// Any exception becomes a failed result carrying its message.
				ex.printStackTrace();
				return new BasicCallResult(ex.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			// On failure the dialog is closed and lock re-armed so the user can retry.
			if (result.ok) {
				updateAfterChangeTable(tableNo, result.data, result.data2);

			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				lock = true;
			}
		}

	}

	private class CopyTableTask extends
			AsyncTask<String, Void, BasicCallResult> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected BasicCallResult doInBackground(String... params) {
			try {

				// copy the selected items to every checked table
				if (DiSettings.Auto_Connect_Server) {
					// Reads mTables from the background thread and copies to each checked table,
					// looking up that table's own open order.
					for (Table t : mTables) {
						if (t.isCheck()) {
							String orderId4Sync = DbService.getOrderId(
									t.getFloorid(), t.getTabid());
							if (orderId4Sync == null) {
								orderId4Sync = "";
							}

							TableDao.setCopyItemToOtherTable(params[0],
									params[1], t.getTabid(),
									orderId4Sync, params[4]);
						}
					}
				}

				// The result names only the last clicked table and floor, even when several tables
				// were checked.
				return new BasicCallResult("ok", true, params[2], params[3]);

			} catch (Exception ex) {
				ex.printStackTrace();
				return new BasicCallResult(ex.getLocalizedMessage(), false);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {
			if (result.ok) {
				updateAfterChangeTable(tableNo, result.data, result.data2);

			} else {
				ToastUtils.showFailure(getApplicationContext(), result.message);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				lock = true;
			}
		}

	}

	/**
	 * Rows are bound to mOrders live; notifyDataSetChanged redraws them after check flags change.
	 */
	public class OrderAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			Order order = mOrders.get(position);
			// Each order records its current row index when drawn.
			mOrders.get(position).position = position;
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.cui_fired_order_item,
						null);

				// The holder is stored on the row so a recycled row skips the view lookup.
				convertView.setTag(holder);

				holder.cb = (CheckBox) convertView
						.findViewById(R.id.cui_fired_order_checkbox);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.cb.setText(order.getDesen().toString());
			holder.cb.setChecked(order.isChecked());
			// The checkbox carries its order as tag.
			holder.cb.setTag(order);

			return convertView;

		}

		class ViewHolder {
			TextView title;
			TextView info;
			Button viewBtn;
			ImageView img;
			CheckBox cb;
		}
	}

	public class TableAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * -1 means no cell has been picked in this adapter yet.
		 */
		private int mlastPoistion = -1;
		private List<Table> tables;

		public TableAdapter(Context context, List<Table> tables) {
			mInflater = LayoutInflater.from(context);
			this.tables = tables;
		}

		@Override
		public int getCount() {
			return tables.size();
		}

		@Override
		public Object getItem(int position) {
			return tables.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Toggles the table's check flag.
		 */
		public void setCheck(int position) {
			tables.get(position).setCheck(!tables.get(position).isCheck());
		}

		public void setLastCheckToFlase(int position) {
			// Clicking cell 2 and then cell 5 unchecks 2 and remembers 5; clicking 5 again changes
			// nothing here, so setCheck alone toggles it off.
			if (mlastPoistion >= 0 && mlastPoistion != position) {
				tables.get(mlastPoistion).setCheck(false);
			}
			mlastPoistion = position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Table table = tables.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.simple_list_item_single_choice, null);
				convertView.setTag(holder);
				holder.cb = (CheckedTextView) convertView
						.findViewById(R.id.simple_list_item);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cb.setText(table.getTabid());
			holder.cb.setChecked(table.isCheck());

			return convertView;

		}

		class ViewHolder {
			TextView title;
			TextView info;
			Button viewBtn;
			ImageView img;
			CheckedTextView cb;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_table_title_change:
			change_flag = true;
			changeMod();

			break;

		case R.id.change_table_title_copy:
			change_flag = false;
			changeMod();

			break;
		case R.id.no_edit_button:
			// Cancelling closes the helpers; a new bill leaves without a result, otherwise the
			// caller gets code 12 with "close".
			fTabledb.close();
			bDb.close();
			if (newBill) {
				super.onBackPressed();
			} else {
				Intent change_Intent = new Intent();
				change_Intent.putExtra("close", "close");
				setResult(12, change_Intent);
				super.onBackPressed();
			}
			break;
		case R.id.yes_edit_button:
			// lock is cleared before the task starts so repeated taps are ignored until a failure
			// or the exit re-arms it.
			if (!StringUtils.isEmpty(dstTableId) && lock) {
				lock = false;
				dealChangeTbale();
			}
			break;

		}

	}

	/**
	 * True means the confirm button may start a new operation.
	 */
	private boolean lock = true;
}
