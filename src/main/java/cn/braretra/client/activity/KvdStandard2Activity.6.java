package cn.braretra.client.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard2Activity extends BaseFragmentActivity implements
        View.OnClickListener {

	private List<Map<String, Object>> hereData;
	private List<Map<String, Object>> togoData;
	private List<Map<String, Object>> deliveryData;
	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;

	private fastAdapter adapter2;
	private slowAdapter adapter;
	private fastSlowAdapter adapter3;
	private UnfireAdapter unfireAdapter;
	/**
	 * -1 means no list row is selected; the clear task resets it.
	 */
	private int listPosition = -1;
	private String time = "";
	private String status = "";
	private String state = "now";
	private PopupWindow mPopupWindow;
	private PopupWindow mOrderActionQtyPopupWindow;
	private ProgressBar mProgressBar;

	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	private DoBusinessOpenHelper dboh;
	int size = 22;
	/**
	 * Set to false while a status-changing task runs and back to true when it posts its result.
	 */
	public boolean thread_switch =true;
	public boolean runable_falg = false;
	private boolean clearStatus = true;
	private Activity activity;
	private Kvd currentSelectKvdItem2;
	private List<Kvd> popuWindowList = new ArrayList<Kvd>();
	private List<Kvd> selectItem = new ArrayList<Kvd>();
	
	
	class PopuWindowAdapter extends BaseAdapter {

		private List<Kvd> lists ;

		public PopuWindowAdapter(List<Kvd> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder ;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_popuwindow_kvd2, parent, false);
				holder = new ViewHolder();
				holder.qtyView = (TextView) convertView.findViewById(R.id.popu_qty);
				holder.tableView = (TextView) convertView.findViewById(R.id.popu_tableno);
				holder.timeView = (TextView) convertView.findViewById(R.id.popu_time);
				holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.popu_checkbox);
				holder.popu_rl = (RelativeLayout) convertView.findViewById(R.id.popu_rl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Kvd kvd = lists.get(position);
			// Rows with no allqty fall back to the raw qty text.
			if(TextUtils.isEmpty(kvd.getAllqty())){
				holder.qtyView.setText(kvd.getQty());
			}else{
				// The remaining quantity is allqty minus cleanqty, truncated to int; for example,
				// allqty "5" and cleanqty "2" show 3.
				int remaining = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
				holder.qtyView.setText(remaining+"");
			}
			holder.timeView.setText(" (" + StringUtils.timeConversion(kvd.getDeptname(), time) + "min)");
			String no = kvd.getMemo();
			// Table "XX" is shown as "togo"; any memo is appended after a comma, so table "12"
			// with memo "A" reads "12,A".
			if (kvd.getTab_no().equals("XX")) {
				holder.tableView.setText("togo"+(!TextUtils.isEmpty(no)?","+no:""));
			} else {
				holder.tableView.setText(kvd.getTab_no()+(!TextUtils.isEmpty(no)?","+no:""));
			}
			holder.qtyView.setTextSize(DiSettings.kvdPrintTextSize);
			holder.tableView.setTextSize(DiSettings.kvdPrintTextSize);

			// The listener is attached before setChecked at the end of getView, so restoring a
			// recycled row's state re-enters it; the isCheck guards make that call a no-op and
			// keep selectItem from gaining or losing the item twice.
			holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked && !kvd.isCheck()) {
						kvd.setCheck(isChecked);
						selectItem.add(kvd);
					} else if (!isChecked && kvd.isCheck()) {
						kvd.setCheck(isChecked);
						selectItem.remove(kvd);
					}
				}
			});
			final ViewHolder viewHolder = holder;
			// Returning true below consumes every touch, so the checkbox never toggles itself; the
			// toggle happens here on ACTION_DOWN only, and letting the default click through would
			// flip it a second time.
			holder.mCheckBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentSelectKvdItem2 = lists.get(position);
						try {
							if(viewHolder.mCheckBox.isChecked()){
								viewHolder.mCheckBox.setChecked(false);
							}else{
								viewHolder.mCheckBox.setChecked(true);
							}
							int qq = 0;
							if(TextUtils.isEmpty(kvd.getAllqty())){
								qq = Integer.parseInt(currentSelectKvdItem2.getQty());
							}else{
								qq = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
							}
							Log.i("test","qq:"+qq);
							visibleButton(qq);
						} catch (Exception e) {
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
					return true;
				}
			});

			// Rows whose barcode is KVDDONE are marked checked and appended to selectItem every
			// time they are bound.
			if(kvd.getBarcode().equalsIgnoreCase("KVDDONE")){
				kvd.setCheck(true);
				selectItem.add(kvd);
				holder.popu_rl.setBackgroundColor(Color.parseColor("#ebbdfd"));
			}else{
				holder.popu_rl.setBackgroundColor(Color.parseColor("#9facacac"));
			}


			// The highlighted row is matched by autoid, not position, so the highlight follows the
			// item if the list order changes.
			if(currentSelectKvdItem2 != null && currentSelectKvdItem2.getAutoid().equals(kvd.getAutoid())){
				holder.qtyView.setTextColor(Color.BLACK);
				holder.tableView.setTextColor(Color.BLACK);
				holder.timeView.setTextColor(Color.BLACK);
				holder.popu_rl.setBackgroundColor(Color.parseColor("#ebbdfd"));
			}else{
				holder.qtyView.setTextColor(Color.BLACK);
				holder.tableView.setTextColor(Color.BLACK);
				holder.timeView.setTextColor(Color.BLACK);
				holder.popu_rl.setBackgroundColor(Color.parseColor("#9facacac"));
			}

			holder.popu_rl.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Remembers the tapped item for the finish tasks. If allqty is empty, qty must
					// parse as an integer; otherwise the exception is caught and visibleButton is
					// skipped, but the list still refreshes.
					currentSelectKvdItem2 = lists.get(position);
					try {
						int qq = 0;
						if(TextUtils.isEmpty(kvd.getAllqty())){
							qq = Integer.parseInt(currentSelectKvdItem2.getQty());
						}else{
							qq = (int) (StringUtils.txtToNum(kvd.getAllqty() +"") - StringUtils.txtToNum(kvd.getCleanqty()+""));
						}
						Log.i("test","qq:"+qq);
						visibleButton(qq);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyDataSetChanged();
				}

			});
			// Must stay after the listener is attached so the row shows the model's check state
			// rather than the recycled view's.
			holder.mCheckBox.setChecked(kvd.isCheck());

			return convertView;
		}

		class ViewHolder {
			TextView qtyView;
			TextView tableView;
			TextView timeView;
			CheckBox mCheckBox;
			RelativeLayout popu_rl;
		}
	}


	/**
	 * The local pack status is updated off the UI thread; the B flag on the returned TempKvd tells
	 * onPostExecute whether to refresh or report failure.
	 */
	class FinishByBarcodeTask extends
            AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {

		private DoBusinessOpenHelper.TempKvd tk;

		@Override
		protected DoBusinessOpenHelper.TempKvd doInBackground(
                DoBusinessOpenHelper.TempKvd... kvds) {
			tk = kvds[0];
			try {
				dboh.updateKvdOrderPackstatus(kvds[0].getAutoid());
				kvds[0].setB(true);
			} catch (Exception e) {
				e.printStackTrace();
				kvds[0].setB(false);
			}
			return kvds[0];
		}

		@Override
		protected void onPostExecute(final DoBusinessOpenHelper.TempKvd result) {
			cleanBarCode();
			mProgressBar.setVisibility(View.INVISIBLE);
			if(result.isB()) {
				if(DiSettings.set_kvd_double_here){
					findDB2();
				}else {
					findDB();
				}
				updateView();
				ToastUtils.showSuccess(getApplicationContext(), R.string.operate_successful);
				if (DiSettings.show_orderlist_when_scan_barcode) {
					removeFragmentDialog();
					// show the order list of the scanned check
					Bundle b = new Bundle();
					b.putString("checkno", result.getCheckno());
					showFragmentDialog(56, b);
				}
			}else {
				//操作失败
				ToastUtils.showFailure(getApplicationContext(), R.string.operate_failure);
			}
			// The server is notified on its own thread whether or not the local update succeeded,
			// and only when Auto_Connect_Server is on.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (DiSettings.Auto_Connect_Server) {
						try {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(tk.getAutoid(), "");
							} else {
								KvdDao.updateOrderFinish(tk.getAutoid(), "");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * thread_switch stays false while this runs and is set back to true in onPostExecute, even
	 * when the background work threw.
	 */
	private class SendDataToNetworkClearTaskextend extends
            AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				List<Kvd> kvdslist = new ArrayList<Kvd>();
				// This list is read before the status update on the next line, so the server calls
				// below cover the rows as they were before it.
				kvdslist = dboh.findKvdAutoidListByStatusType(params[0], "");

				dboh.updateKvdOredereStatus(params[0]);
				// findDB/findDB2 feed the list adapters, so the reload is posted to the UI thread.
				KvdStandard2Activity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(DiSettings.set_kvd_double_here) {
							findDB2();
						}else {
							findDB();
						}
					}
				});

				if (kvdslist.size() > 0){
					for (int j = 0; j < kvdslist.size(); j++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(kvdslist.get(j).getAutoid(), kvdslist.get(j).getLocation());
							} else {
								KvdDao.updateOrderFinish(kvdslist.get(j).getAutoid(), kvdslist.get(j).getLocation());
							}
						}
					}
				}

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			KvdStandard2Activity.this.autoidList.clear();
			KvdStandard2Activity.this.autoidList2.clear();
			KvdStandard2Activity.this.autoidList3.clear();
			thread_switch = true;
			listPosition = -1;

			// Setting the adapters again rebuilds the three lists from the top after the clear.
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();

			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}

	}

	/**
	 * History rows are pulled from the server only when Auto_Connect_Server is on; the local lists
	 * are reloaded in either case.
	 */
	private class initHistoryOrderTask extends
            AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {
			if (DiSettings.Auto_Connect_Server) {
				try {
					List<Kvd> kvdslist = new ArrayList<Kvd>();
					if (DiSettings.Web_Service_Port) {
						kvdslist = KvdSHttp.findPackstatusNotNull();
					} else {
						kvdslist = KvdDao.findPackstatusNotNull();
					}
					dboh.insertHistoryKvd(kvdslist);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {

			if(DiSettings.set_kvd_double_here) {
				findDB2();
			}else {
				findDB();
			}
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();


			if (state=="history") {
				// Selecting position size scrolls each list to its end, so the newest history rows
				// are in view.
				hereView.setSelection(hereData.size());
				adapter.notifyDataSetChanged();
				togoView.setSelection(togoData.size());
				adapter2.notifyDataSetChanged();
				deliveryView.setSelection(deliveryData.size());
				adapter3.notifyDataSetChanged();
			}
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Each row is first reported to the server by autoid, then its local status is written.
	 */
	private class SendDataToAllPackListTask extends
            AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(
                final List<Map<String, Object>>... mData) {
			runable_falg = false;
			thread_switch = false;
			try {
				ArrayList<Map<String, Object>> resultMapList = new ArrayList<Map<String, Object>>();
				resultMapList = (ArrayList<Map<String, Object>>) mData[0];
				if (mData[0].size() > 0) {
					for (int j = 0; j < mData[0].size(); j++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(
										mData[0].get(j).get("autoid") + "",
										"");
							} else {
								KvdDao.updateOrder(
										mData[0].get(j).get("autoid") + "",
										"");
							}
						}
						// Without checkbox coordination the rows are written as KVDDONE. With it,
						// the current status is written, and a status other than FAST, SLOWFAST or
						// SLOW writes nothing.
						if(!DiSettings.set_kvd_checkbox_coordination){
							if(mData[0].equals("FAST")) {
								dboh.updateKvdFasttatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}else if(mData[0].equals("SLOWFAST")){
								dboh.updateKvdSlowfaststatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}else {
								dboh.updateKvdPackstatus(mData[0].get(j).get(
										"autoid") + "", "KVDDONE", DiSettings.set_kvd_checkbox_coordination);
							}
						}else {
							if(status.equals("FAST")) {
								dboh.updateKvdFasttatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}else if(status.equals("SLOWFAST")){
								dboh.updateKvdSlowfaststatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}else if (status.equals("SLOW")){
								dboh.updateKvdPackstatus(mData[0].get(j).get("autoid") + "", status, DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}

				if(DiSettings.set_kvd_double_here) {
					findDB2();
				}else {
					findDB();
				}
			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {

			thread_switch = true;

			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();

			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
		}
	}


	/**
	 * The popup is closed before the work starts. A TcpException returns false, but the dine-in
	 * list is reloaded either way.
	 */
	class fFinishOrderTask extends AsyncTask<Double,Void,Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder3(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			findDBDineIn();
			adapter.notifyDataSetChanged();

			if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}
	}

	/**
	 * quickFinishOrder3 receives only a quantity, so currentSelectKvdItem2 is set to each item
	 * before the call. The loop stops at the first TcpException, leaving later items unfinished.
	 */
	private class fFinshAllTask extends AsyncTask<Void,Integer,Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if(selectItem.size()==0){
			}else{
				for(Kvd kvd:selectItem){
					// For example, allqty 4 and cleanqty 1 finish a quantity of 3.0.
					double qua = StringUtils.txtToNum(kvd.getAllqty()+"") - StringUtils.txtToNum(kvd.getCleanqty()+"");
					try {
						currentSelectKvdItem2= kvd;
						quickFinishOrder3(qua);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}
	}

	/**
	 * Same as fFinshAllTask, but it finishes every row in popuWindowList instead of only the
	 * checked ones.
	 */
	private class fFinshAllTask2 extends AsyncTask<Void,Integer,Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if(popuWindowList.size()==0){
			}else{
				for(Kvd kvd:popuWindowList){
					double qua = StringUtils.txtToNum(kvd.getAllqty()+"") - StringUtils.txtToNum(kvd.getCleanqty()+"");
					try {
						currentSelectKvdItem2= kvd;
						quickFinishOrder3(qua);
					} catch (TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}
	}
}
