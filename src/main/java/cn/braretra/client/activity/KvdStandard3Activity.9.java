package cn.braretra.client.activity;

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
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements
		View.OnClickListener {
	private DoBusinessOpenHelper dboh;
	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	private slowAdapter adapter;
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;
	private slowAdapter unfireAdapter;
	private List<Map<String, Object>> hereData;
	private List<Map<String, Object>> togoData;
	private List<Map<String, Object>> deliveryData;
	private PopupWindow mPopupWindow;
	private PopupWindow mOrderActionQtyPopupWindow;

	private ProgressBar mProgressBar;

	/**
	 * -1 means no list row is selected. onPostExecute of the clear task resets it to -1.
	 */
	private int listPosition = -1;
	private String time = "";
	private String status = "";
	private String state = "now";
	/**
	 * The three autoid lists are always cleared together after a clear.
	 */
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	int size = 22;
	public boolean thread_switch = true;

	public boolean runable_falg = false;

	private Kvd currentSelectKvdItem2;
	private boolean clearStatus = true;
	private List<Kvd> popuWindowList = new ArrayList<Kvd>();
	private List<Kvd> selectItem = new ArrayList<Kvd>();

	class PopuWindowAdapter extends BaseAdapter {
		private List<Kvd> lists;

		public PopuWindowAdapter(List<Kvd> lists) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_popuwindow_kvd2, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.qtyView = (TextView) convertView
						.findViewById(R.id.popu_qty);
				viewHolder.tableView = (TextView) convertView
						.findViewById(R.id.popu_tableno);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.popu_time);
				viewHolder.mCheckBox = (CheckBox) convertView
						.findViewById(R.id.popu_checkbox);
				viewHolder.popu_rl = (RelativeLayout) convertView
						.findViewById(R.id.popu_rl);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Kvd kvd = lists.get(position);
			// With no allqty, the raw qty text is shown unchanged.
			if (TextUtils.isEmpty(kvd.getAllqty())) {
				viewHolder.qtyView.setText(kvd.getQty());
			} else {
				// Remaining quantity is allqty minus cleanqty, cut to an int; for example allqty
				// "5" and cleanqty "2" show 3.
				int pc = (int) (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
						.txtToNum("" + kvd.getCleanqty()));
				viewHolder.qtyView.setText("" + pc);
			}
			viewHolder.timeView.setText(" ("
					+ StringUtils.timeConversion(kvd.getDeptname(),
							KvdStandard3Activity.this.time) + "min)");
			final String memo = kvd.getMemo();
			// Table number "XX" is shown as "togo". A non-empty memo is appended after a comma.
			if (kvd.getTab_no().equals("XX")) {
				viewHolder.tableView.setText("togo"
						+ (!TextUtils.isEmpty(memo) ? "," + memo : ""));
			} else {
				viewHolder.tableView.setText(String.valueOf(kvd.getTab_no())
						+ (!TextUtils.isEmpty(memo) ? "," + memo : ""));
			}
			viewHolder.qtyView.setTextSize(DiSettings.kvdPrintTextSize);
			viewHolder.tableView.setTextSize(DiSettings.kvdPrintTextSize);
			// This listener is attached before setChecked at the end of getView. The isCheck
			// guards make that rebinding call a no-op, so it neither adds nor removes the row in
			// selectItem.
			viewHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked && !kvd.isCheck()) {
								kvd.setCheck(isChecked);
								selectItem.add(kvd);
							} else if (!isChecked && kvd.isCheck()) {
								kvd.setCheck(isChecked);
								selectItem.remove(kvd);
							}

						}
					});
			// Returning true consumes every touch. The box toggles only here, on ACTION_DOWN, and
			// that toggle fires the change listener that updates selectItem.
			viewHolder.mCheckBox.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentSelectKvdItem2 = lists.get(position);
						try {
							if (viewHolder.mCheckBox.isChecked()) {
								viewHolder.mCheckBox.setChecked(false);
							} else {
								viewHolder.mCheckBox.setChecked(true);
							}

							int pc = 0;
							if (TextUtils.isEmpty(kvd.getAllqty())) {
								// A non-integer qty throws here. The catch skips visibleButton,
								// but the list is still refreshed.
								pc = Integer.parseInt(currentSelectKvdItem2
										.getQty());
							} else {
								pc = (int) (StringUtils.txtToNum(""
										+ kvd.getAllqty()) - StringUtils
										.txtToNum("" + kvd.getCleanqty()));
							}
							Log.i("test", "qq:" + pc);
							visibleButton(pc);
						} catch (Exception e) {
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
					return true;
				}
			});
			// Rows whose barcode is KVDDONE are forced to checked and put in selectItem.
			// getBarcode must not be null.
			if (kvd.getBarcode().equalsIgnoreCase("KVDDONE")) {
				kvd.setCheck(true);
				selectItem.add(kvd);
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#ebbdfd"));
			} else {
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#9facacac"));
			}
			// This runs after the KVDDONE branch, so its background colour overrides the one set
			// above. Text colour is black in both branches.
			if (currentSelectKvdItem2 != null
					&& currentSelectKvdItem2.getAutoid()
							.equals(kvd.getAutoid())) {
				viewHolder.qtyView.setTextColor(Color.BLACK);
				viewHolder.tableView.setTextColor(Color.BLACK);
				viewHolder.timeView.setTextColor(Color.BLACK);
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#ebbdfd"));
			} else {
				viewHolder.qtyView.setTextColor(Color.BLACK);
				viewHolder.tableView.setTextColor(Color.BLACK);
				viewHolder.timeView.setTextColor(Color.BLACK);
				viewHolder.popu_rl.setBackgroundColor(Color
						.parseColor("#9facacac"));
			}
			viewHolder.popu_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					currentSelectKvdItem2 = lists.get(position);
					try {
						int pc = 0;
						if (TextUtils.isEmpty(kvd.getAllqty())) {
							pc = Integer.parseInt(currentSelectKvdItem2
									.getQty());
						} else {
							pc = (int) (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
									.txtToNum("" + kvd.getCleanqty()));
						}
						Log.i("test", "qq:" + pc);
						visibleButton(pc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyDataSetChanged();
				}
			});
			// This must stay after the listener is set, so a recycled view shows this row's state
			// and not the previous row's.
			viewHolder.mCheckBox.setChecked(kvd.isCheck());
			return convertView;
		}

		class ViewHolder {
			TextView qtyView, tableView, timeView;
			CheckBox mCheckBox;
			RelativeLayout popu_rl;
		}

	}

	/**
	 * Finishes one order found by barcode. The local update sets flag B for success or failure,
	 * and onPostExecute reads that flag.
	 */
	class FinishByBarcodeTask extends
			AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {
		private DoBusinessOpenHelper.TempKvd tk;
		@Override
		protected DoBusinessOpenHelper.TempKvd doInBackground(
				DoBusinessOpenHelper.TempKvd... params) {
			// Kept in a field so the background thread started in onPostExecute can reach the
			// autoid.
			tk = params[0];
			try {
				dboh.updateKvdOrderPackstatus(params[0]
						.getAutoid());
				params[0].setB(true);
			} catch (Exception e) {
				e.printStackTrace();
				params[0].setB(false);
			}

			return params[0];
		}

		@Override
		protected void onPostExecute(DoBusinessOpenHelper.TempKvd result) {
			// The barcode is cleared on both success and failure.
			cleanBarCode();
			mProgressBar.setVisibility(View.INVISIBLE);
			if (result.isB()) {
				findDB2();
				updateView();
				ToastUtils.showSuccess(getApplicationContext(),
						R.string.operate_successful);
				if(DiSettings.show_orderlist_when_scan_barcode){
					// Any open dialog is removed before dialog 56 is opened with the check number.
					removeFragmentDialog();
					Bundle b = new Bundle();
					b.putString("checkno", result.getCheckno());
					showFragmentDialog(56,b);
				}
				
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.operate_failure);
			}
			// The server is notified whether or not the local update succeeded. Errors there are
			// only logged.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (DiSettings.Auto_Connect_Server) {
						try {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(tk
										.getAutoid(), "");
							} else {
								KvdDao.updateOrderFinish(tk
										.getAutoid(), "");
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
	 * thread_switch stays false while this runs and is set back to true in onPostExecute. The
	 * local status is updated first, the view is reloaded on the UI thread, and then each order is
	 * reported to the server.
	 */
	private class SendDataToNetworkClearTaskextend extends
			AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			runable_falg = false;
			thread_switch = false;
			android.util.Log.i("test", "SendDataToNetworkClearTaskextend");
			try {
				List<Kvd> orders = new ArrayList<Kvd>();
				// With set_no_type_sort, params[0] is ignored and "ALL" is used.
				if (DiSettings.set_no_type_sort) {
					orders = dboh.findKvdAutoidListByStatusType(
							"ALL", "");
					dboh.updateKvdOredereStatus("ALL");
				} else {
					orders = dboh.findKvdAutoidListByStatusType(
							params[0], "");
					dboh.updateKvdOredereStatus(params[0]);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						findDB2();
					}
				});
				if (orders.size() > 0) {
					for (int i = 0; i < orders.size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(orders.get(i)
										.getAutoid(), orders.get(i).getLocation());
							} else {
								KvdDao.updateOrderFinish(orders.get(i)
										.getAutoid(), orders.get(i).getLocation());
							}
						}
						
						// Rows sharing the order's guid are reported as well. This step does not
						// check Auto_Connect_Server.
						if (DiSettings.set_kvd3_no_gc) {
							List<Kvd> infos = dboh.findGcListByGuid(orders.get(i).getGuid());
							if (infos.size() > 0) {
								for (int k = 0; k < infos.size(); k++) {
									Kvd k3 = infos.get(k);
									if (DiSettings.Web_Service_Port) {
										KvdSHttp.updateOrderFinish(k3.getAutoid(), k3.getLocation());
									} else {
										KvdDao.updateOrderFinish(k3.getAutoid(), k3.getLocation());
									}
								}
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
			// Selection state is reset in full whether or not the background work succeeded.
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			Log.d("listPosition", listPosition + "");
		}
	}

	/**
	 * For each row, the server is updated first and then the local status. The result is hereData,
	 * which onPostExecute ignores.
	 */
	private class SendDataToAllPackListTask
			extends
			AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(
				List<Map<String, Object>>... params) {
			runable_falg = false;
			thread_switch = false;

			try {
				List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
				map = params[0];
				if (map.size() > 0) {
					for (int i = 0; i < params[0].size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(
										"" + params[0].get(i).get("autoid"), "");
							} else {
								KvdDao.updateOrder(
										"" + params[0].get(i).get("autoid"), "");
							}
						}
						
						 if (!DiSettings.set_kvd_checkbox_coordination) {
							 if (params[0].equals("FAST")) {
							 dboh.updateKvdFasttatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 } else if (params[0].equals("SLOWFAST")) {
							 dboh.updateKvdSlowfaststatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 } else {
							 // With coordination off, the status written is "KVDDONE".
							 dboh.updateKvdPackstatus(""
							 + params[0].get(i).get("autoid"),
							 "KVDDONE",
							 DiSettings.set_kvd_checkbox_coordination);
							 }
							
						
						 } else {
							// With coordination on, the current status picks the update. Any
							// status other than FAST, SLOWFAST or SLOW leaves the local row
							// unchanged.
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(
										"" + params[0].get(i).get("autoid"),
										status,
										DiSettings.set_kvd_checkbox_coordination);
							}
						}
					}
				}
				findDB2();

			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> data) {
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

	// 历史
	private class initHistoryOrderTask extends
			AsyncTask<String, Void, Boolean> {

		/**
		 * History is fetched only when Auto_Connect_Server is set. A failed fetch leaves local
		 * history as it was, but the view is still refreshed.
		 */
		@Override
		protected Boolean doInBackground(String... params) {

			if (DiSettings.Auto_Connect_Server) {
				List<Kvd> orders = new ArrayList<Kvd>();
				try {
					if (DiSettings.Web_Service_Port) {
						orders = KvdSHttp.findPackstatusNotNull();
					} else {
						orders = KvdDao.findPackstatusNotNull();
					}

					dboh.insertHistoryKvd(orders);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			findDB2();
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			if (state == "history") {
				// Selecting at the list size scrolls each list to its end.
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
	 * The quantity passed in is handed to quickFinishOrder3. A TcpException yields false, but the
	 * dine-in list is reloaded in either case.
	 */
	class fFinishOrderTask extends AsyncTask<Double, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder3(params[0]);
			} catch (cn.braretra.tcp.TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			findDBDineIn();
			adapter.notifyDataSetChanged();
			if (mOrderActionQtyPopupWindow != null
					&& mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}

	}

	private class fFinshAllTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// currentSelectKvdItem2 is reassigned before each call, so after the loop it holds the
			// last item handled. The first TcpException stops the loop.
			if (selectItem.size() != 0) {
				for (Kvd kvd : selectItem) {
					// For example, allqty "4" and cleanqty "1" finish 3.0.
					double pc = (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
							.txtToNum("" + kvd.getCleanqty()));
					try {
						currentSelectKvdItem2 = kvd;
						quickFinishOrder3(pc);
					} catch (cn.braretra.tcp.TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}

	private class fFinshAllTask2 extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPopupWindow.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Same as fFinshAllTask, but it works over popuWindowList instead of selectItem.
			if (popuWindowList.size() != 0) {
				for (Kvd kvd : popuWindowList) {
					double pc = (StringUtils.txtToNum("" + kvd.getAllqty()) - StringUtils
							.txtToNum("" + kvd.getCleanqty()));
					try {
						currentSelectKvdItem2 = kvd;
						quickFinishOrder3(pc);
					} catch (cn.braretra.tcp.TcpException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}
}
