package cn.braretra.client.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdWHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.databinding.HoldListItem2Binding;
import cn.braretra.client.waitab10anvs.databinding.KvdWaiterBinding;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Kitchen display in "Kvd print mode(W)": the items of the waiter location
 * (DiSettings.kvdWPrintLocationRight) that are not finished yet, merged per dish, in
 * kvdPrintCol columns of kvdPrintRow rows. The list reloads from the server on a countdown and a
 * tap finishes the whole merged line.
 */
public class KvdWaiter extends BaseFragmentActivity {

	private KvdWaiterBinding binding;
	private DoBusinessOpenHelper dboh;
	private final List<List<Kvd>> columns = new ArrayList<List<Kvd>>();
	private final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
	/** Server time "yyyy-MM-dd HH:mm:ss" of the last load; the age of each line is measured from it. */
	private String dateTime = "";
	private int itemHeight = 40;
	private int rows = 10;
	/** Seconds until the next reload. The first one runs at once. */
	private int leftTime = 0;
	private Handler mHandler;
	private Runnable mRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		KvdWHttp.url = "http://" + settings.getString("ip", "") + ":" + settings.getString("port2", "") + "/HelloServer/TestFun";
		binding = KvdWaiterBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dboh = new DoBusinessOpenHelper(getApplicationContext());

		rows = Math.max(1, DiSettings.kvdPrintRow);
		// the rows share the height the column's headings (48 dp) leave; a divider under each
		itemHeight = (getWindowManager().getDefaultDisplay().getHeight() - DensityUtil.dip2px(this, 48)) / rows - 1;
		initColumns(Math.max(1, DiSettings.kvdPrintCol));

		mHandler = new Handler();
		// Ticks once a second; at 0 it reloads and restarts the count from set_kvd_refresh_time.
		mRunnable = new Runnable() {
			public void run() {
				if (leftTime > 0) {
					leftTime--;
				} else {
					leftTime = StringUtils.txtToInt(DiSettings.set_kvd_refresh_time);
					new SendDataToNetworkOrderTask().execute();
				}
				mHandler.postDelayed(mRunnable, 1000);
			}
		};
		mHandler.post(mRunnable);
	}

	private void initColumns(int count) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.setMargins(2, 0, 2, 0);
		binding.kvdWaiterLinearlayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			List<Kvd> data = new ArrayList<Kvd>();
			WaiterListAdapter adapter = new WaiterListAdapter(data);
			ListView listView = new ListView(this);
			listView.setLayoutParams(params);
			// the column's headings over its rows, in the rows' own columns; not a line to tap
			HoldListItem2Binding heading = HoldListItem2Binding.inflate(getLayoutInflater(), listView, false);
			heading.tvOdm.setText(R.string.kvd_tab_text);
			heading.tvName.setText(R.string.kvd_dish_text);
			heading.tvQty.setText(R.string.print_bill_item_qty);
			heading.tvMin.setText(DiSettings.kvdWShowTime ? getString(R.string.kvd_time_text) : "");
			listView.addHeaderView(heading.getRoot(), null, false);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					new FinishItemTask().execute((Kvd) parent.getItemAtPosition(position));
				}
			});
			binding.kvdWaiterLinearlayout.addView(listView);
			columns.add(data);
			adapters.add(adapter);
		}
	}

	/**
	 * Refills the columns from the local kvd table, rows items per column; items beyond the last
	 * column are not shown. Must run on the UI thread.
	 */
	private void updateData() {
		List<Kvd> all = DiSettings.kvdwaiter_orderbytime ? dboh.findKVDPrintOrderNotFinishOrderByTime("ALL")
				: dboh.findKVDPrintOrderNotFinish("ALL");
		for (int c = 0; c < columns.size(); c++) {
			List<Kvd> col = columns.get(c);
			col.clear();
			for (int i = c * rows; i < all.size() && i < (c + 1) * rows; i++) {
				col.add(all.get(i));
			}
			adapters.get(c).notifyDataSetChanged();
		}
	}

	/** Whole minutes from the line's time to server time, 0 when either does not parse. */
	private long getMin(String date) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long diff = sf.parse(dateTime).getTime() - sf.parse(date).getTime();
			return diff > 0 ? diff / 60000 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onBackPressed() {
		orientation = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mRunnable);
		if (dboh != null) {
			dboh.close();
		}
	}

	/**
	 * Fetches the W location's KVD3 rows, stores them locally and marks finished the stored rows
	 * the server no longer sends. With auto_switch_kvd_mode, an hour of 17 or later hands the
	 * screen back to the standard mode.
	 */
	private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, Boolean> {
		String hour = "";

		@Override
		protected Boolean doInBackground(String... params) {
			if (!DiSettings.Auto_Connect_Server) return false;
			try {
				List<Map<String, Object>> dt;
				dboh.delKvdOldList();
				if (DiSettings.Web_Service_Port) {
					dt = KvdWHttp.showOrderList(DiSettings.kvdWPrintLocationRight, "KVD3", "0", "", false);
					dateTime = KvdWHttp.findTime();
					if (DiSettings.auto_switch_kvd_mode) hour = KvdWHttp.getPeriod();
				} else {
					dt = KvdDao.showOrderList(DiSettings.kvdWPrintLocationRight, "KVD3", "0", "", false);
					dateTime = KvdDao.findTime();
					if (DiSettings.auto_switch_kvd_mode) hour = KvdDao.getPeriod();
				}
				List<String> allAutoidArr = dboh.getAllKvdAutoId();
				List<Kvd> kvdList = new ArrayList<Kvd>();
				String kvdgroup = "G" + StringUtils.dateTimeDateToStrTimeH(new Date());
				for (Map<String, Object> row : dt) {
					Kvd kvd = new Kvd();
					kvd.setGuid(row.get("guid") + "");
					kvd.setAutoid(row.get("autoid") + "");
					kvd.setCheckno(row.get("checkno") + "");
					kvd.setTab_no(row.get("tab_no") + "");
					kvd.setOrdtype(row.get("ordtype") + "");
					kvd.setCode(row.get("code") + "");
					kvd.setDesc(row.get("desc") + "");
					kvd.setQty(row.get("qty") + "");
					kvd.setWaiter(row.get("waiter") + "");
					kvd.setBarcode(row.get("barcode") + "");
					kvd.setPickdelitime(row.get("pickdelitime") + "");
					kvd.setLocation(row.get("location") + "");
					kvd.setDeptname(row.get("deptname") + "");
					kvd.setDate(row.get("date") + "");
					kvd.setOptdes(row.get("optdes") + "");
					kvd.setMemo(row.get("memo") + "");
					kvd.setMemo2(row.get("memo2") + "");
					kvd.setKit_mak(row.get("kit_mark") + "");
					kvd.setDsp_qty(row.get("dsp_qty") + "");
					kvd.setDsp_desc(row.get("dsp_desc") + "");
					kvd.setDsp_tabid(row.get("dsp_tabid") + "");
					kvd.setDsp_posid(row.get("dsp_posid") + "");
					kvd.setDesen(row.get("desen") + "");
					kvd.setMenuguid(row.get("menuguid") + "");
					kvd.setMenutype(row.get("menutype") + "");
					kvd.setGroupx(StringUtils.txtToInt(row.get("groupx") + ""));
					kvd.setPage(StringUtils.txtToInt(row.get("page") + ""));
					kvd.setBoxid(StringUtils.txtToInt(row.get("boxid") + ""));
					kvd.setDeptname2(row.get("deptname2") + "");
					kvd.setFatherguid(row.get("fatherguid") + "");
					kvd.setKvdgroup(kvdgroup);
					kvdList.add(kvd);
					allAutoidArr.remove(kvd.getAutoid());
				}
				// Rows the server no longer sends were finished elsewhere.
				for (String autoid : allAutoidArr) {
					Kvd old = dboh.getKvdByAutoid(autoid);
					if (old != null) dboh.updateKVDPrintOrderSetPackStatusByguidFINISH(old.getGuid());
				}
				dboh.insertKvdPrintWaiter(kvdList);
				// Lines another mode cached (the standard display, which hands over to this mode) have no group yet.
				dboh.updateKVDPrintOrderSetKvdGroup(kvdgroup);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (!ok) {
				ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
			}
			updateData();
			if (DiSettings.auto_switch_kvd_mode && StringUtils.isNotEmpty(hour) && StringUtils.txtToInt(hour) >= 17) {
				DiSettings.putString("set_kvd_mode", "standard");
				DiSettings.set_kvd_mode = "standard";
				onBackPressed();
			}
		}
	}

	/** Finishes every row merged into the tapped line, locally and on the server. */
	private class FinishItemTask extends AsyncTask<Kvd, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Kvd... params) {
			List<Kvd> kvds = params[0].getKvds();
			if (kvds == null || kvds.isEmpty()) {
				kvds = new ArrayList<Kvd>();
				kvds.add(params[0]);
			}
			try {
				for (Kvd k : kvds) {
					dboh.updateKVDPrintOrderSetPackStatusFinishByautoid2(k.getAutoid());
					if (DiSettings.Web_Service_Port) {
						KvdWHttp.updateOrderFinish(k.getAutoid(), k.getLocation());
					} else {
						KvdDao.updateOrderFinish(k.getAutoid(), k.getLocation());
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (!ok) {
				ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
			}
			updateData();
		}
	}

	/** Binds one column: table (or TOGO), quantity, name and minutes waiting. */
	class WaiterListAdapter extends BaseAdapter {
		private final List<Kvd> data;

		WaiterListAdapter(List<Kvd> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HoldListItem2Binding holder;
			if (convertView == null) {
				holder = HoldListItem2Binding.inflate(getLayoutInflater(), parent, false);
				holder.getRoot().setTag(holder);
			} else {
				holder = (HoldListItem2Binding) convertView.getTag();
			}
			Kvd bn = data.get(position);
			holder.tvQty.setText(StringUtils.formatv("#0.##", StringUtils.txtToNum(StringUtils.ifNull(bn.getAllqty(), bn.getQty()))));
			holder.tvQty.setTextSize(DiSettings.kvdPrintTextSize);
			holder.tvName.setTextSize(DiSettings.kvdPrintTextSize);
			// Mode 2 is Chinese, 3 shows both names when they differ, any other mode English.
			// Each name is followed by the line's options, as the kitchen print mode (K) shows them: memo Chinese, memo2 English.
			int lang = (int) DiSettings.kvdPrintShowLang;
			String memo = StringUtils.ifStringNull(bn.getMemo(), "");
			String memo2 = StringUtils.ifStringNull(bn.getMemo2(), memo);
			if (lang == 2) {
				holder.tvName.setText(bn.getDesc() + memo);
			} else if (lang == 3 && !bn.getDesen().equals(bn.getDesc())) {
				holder.tvName.setText(bn.getDesen() + memo2 + "\n" + bn.getDesc() + memo);
			} else {
				holder.tvName.setText(bn.getDesen() + memo2);
			}
			if (!DiSettings.kvdWShowTabno) {
				holder.tvOdm.setText("");
				holder.llBg.setBackgroundResource(R.drawable.item_kvdnackgroup_white);
			} else if (bn.getTab_no().equals("XX")) {
				holder.tvOdm.setText("TOGO");
				holder.llBg.setBackgroundResource(R.drawable.item_kvdnackgroup_yd);
			} else {
				holder.tvOdm.setText(StringUtils.ifNull(bn.getAllTab(), bn.getTab_no()));
				holder.llBg.setBackgroundResource(R.drawable.item_kvdnackgroup_white);
			}
			holder.tvMin.setText(DiSettings.kvdWShowTime ? getMin(bn.getDate()) + "'" : "");
			ViewGroup.LayoutParams layoutParams = holder.getRoot().getLayoutParams();
			layoutParams.height = itemHeight;
			holder.getRoot().setLayoutParams(layoutParams);
			return holder.getRoot();
		}
	}
}
