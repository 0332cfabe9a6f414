package cn.braretra.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard2Activity extends BaseFragmentActivity implements View.OnClickListener {
	private PopupWindow mOrderActionQtyPopupWindow;
	private ProgressBar mProgressBar;
	private DoBusinessOpenHelper dboh;
	private fastAdapter adapter2;
	private slowAdapter adapter;
	private fastSlowAdapter adapter3;
	private UnfireAdapter unfireAdapter;
	private ListView hereView, togoView, deliveryView;
	private int listPosition = -1;

	private String autoid = "";
	private String status = "";
	private List<Map<String, Object>> hereData;
	private List<String> autoidList = new ArrayList<String>();
	private List<String> autoidList2 = new ArrayList<String>();
	private List<String> autoidList3 = new ArrayList<String>();

	int size = 22;
	public boolean thread_switch = true;
	public boolean runable_falg = false;
	private boolean clearStatus = true;

	/**
	 * params[0] is the autoid looked up as a Kvd, and params[1] is passed to
	 * updateKvdOredereStatus. The first update uses the autoid field, not a parameter.
	 */
	private class ClearSingleKvdTaskex extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// thread_switch stays false from here until onPostExecute sets it back, even after an
			// exception, because the method still returns true.
			runable_falg = false;
			thread_switch = false;
			try {
				dboh.updateKvdOrderStatus(autoid);
				Kvd kvd = dboh.getKvdByAutoid2(params[0]);
				dboh.updateKvdOredereStatus(params[1]);
				if (kvd != null) {
					if(DiSettings.Web_Service_Port){
						KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					}
					else{
						KvdDao.updateOrderFinish(kvd.getAutoid(),
								kvd.getLocation());
					}
					
				}
				if(DiSettings.set_kvd_double_here){
					findDB2();
				}
				else{
					findDB();
				}
			} catch (Exception e) {
				clearStatus = true;
				e.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			// Each list gets its adapter set again here, where the other tasks only notify their
			// adapters.
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
	        mProgressBar.setVisibility(View.GONE);
		}
	}
	
	private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			thread_switch = false;
			runable_falg = false;
			try {
				// These loops read the shared selection lists on the worker thread, and
				// onPostExecute clears them, so they must not change while the task runs.
				for (String autoid : autoidList) {
					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoid);
					} else {
						updateMenus("FAST", autoid);
					}
				}
				for (String autoid : autoidList2) {
					boolean net_work = DiSettings.Auto_Connect_Server;
					if (DiSettings.set_kvd_fast) {
						updateMenus("FAST", autoid);
					} else {
						updateMenus("SLOW", autoid);
					}
				}
				// Rows in autoidList3 are always marked SLOWFAST, whatever set_kvd_fast says.
				for (String autoid : autoidList3) {
					boolean net_work = DiSettings.Auto_Connect_Server;
					updateMenus("SLOWFAST", autoid);
				}
				if (DiSettings.set_kvd_double_here) {
					findDB2();
				} else {
					findDB();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute ignores this result and refreshes the adapters from their own data.
			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			listPosition = -1;
			thread_switch = true;
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
	        mProgressBar.setVisibility(View.GONE);
		}
	}

	private class SendDataToNetworkPackListTask extends AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list = params[0];
				// Rows 0 through listPosition are updated inclusive, so listPosition must be below
				// list.size(); a listPosition of 3 updates four rows. An empty list or a
				// listPosition of 0 or less skips every update but still refreshes.
				if (list.size() > 0 && listPosition>0) {
					for (int i = 0; i <= listPosition; i++) {
						if (DiSettings.set_kvd_checkbox_coordination) {
							if (status.equals("FAST")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdFasttatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							} else if (status.equals("SLOWFAST")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdSlowfaststatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							} else if (status.equals("SLOW")) {
								if (DiSettings.set_kvd_checkbox_coordination) {
									dboh.updateKvdPackstatus(
											"" + params[0].get(i).get("autoid"),
											status,DiSettings.set_kvd_checkbox_coordination);
								}
							}
						} else {
							if (params[0].equals("FAST")) {
								dboh.updateKvdFasttatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else if (params[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							} else {
								dboh.updateKvdPackstatus(
										"" + params[0].get(i).get("autoid"),
										"KVDDONE",DiSettings.set_kvd_checkbox_coordination);
							}
						}
						// When Auto_Connect_Server is on, every processed row is also pushed to
						// the server, whether or not a status update ran for it.
						boolean net_work = DiSettings.Auto_Connect_Server;
						if (net_work) {
							if(DiSettings.Web_Service_Port){
								KvdSHttp.updateOrder(""
										+ params[0].get(i).get("autoid"), "");
							}
							else{
								KvdDao.updateOrder(""
										+ params[0].get(i).get("autoid"), "");
							}
						}
					}
				}
				if (DiSettings.set_kvd_double_here) {
					findDB2();
				} else {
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
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			thread_switch = true;
			listPosition = -1;
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
			// This always logs -1, since listPosition has just been reset.
			Log.d("listPosition", ""+listPosition);
		}
	}

	/**
	 * These holders cache a row's views, one holder type per adapter.
	 */
	class FastSlowViewHolder {
		TextView tab;
		TextView autoid;
		TextView name;
		TextView qty;
		TextView time;
		ImageView img;
		RelativeLayout rl;
	}

	class SlowViewHolder {
		TextView tab;
		TextView autoid;
		TextView name;
		TextView qty;
		TextView time;
		ImageView img;
		RelativeLayout rl;
	}

	class FastViewHolder {
		TextView tab;
		TextView autoid;
		TextView name;
		TextView qty;
		TextView time;
		ImageView img;
		RelativeLayout rl;
	}

	class UnfireViewHolder {
		TextView tab;
		TextView autoid;
		TextView name;
		TextView qty;
		TextView time;
		ImageView img;
		RelativeLayout rl;
	}

	/**
	 * An exception, including an interrupt during the sleep, stops the remaining checks from
	 * printing.
	 */
	private class AutoPrintCheckno20Task extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			List<Kvd> list = new ArrayList<Kvd>();
			try {
				if(DiSettings.Web_Service_Port){
					list = KvdSHttp.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				else{
					list = KvdDao.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				for (Kvd kvd : list) {
					// The temporary check number is converted to the real order id before it is
					// marked and printed.
					String checkno = DbService.setTmpToRealOrderId(kvd.getCheckno());
					if(DiSettings.Web_Service_Port){
						KvdSHttp.updateTabnnnngetchecktime(checkno);
					}
					else{
						KvdDao.updateTabnnnngetchecktime(checkno);
					}
					DbService.printTheCheck(checkno, kvd.getTab_no(),"0", "", "");
					// This pauses 200 ms after each check, so ten pending checks take about two
					// extra seconds.
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
	}

	/**
	 * params[0] goes to quickFinishOrder. A TcpException returns false, but onPostExecute
	 * refreshes the lists either way.
	 */
	class FinishOrderTask extends AsyncTask<Double, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// This refreshes with findDB on the UI thread, regardless of set_kvd_double_here.
			findDB();
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}
	}
}
