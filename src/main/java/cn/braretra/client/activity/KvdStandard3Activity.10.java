package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView kvd_name;

	private TextView kvd_qty;

	private TextView kvd_tab;

	private TextView kvd_time;

	private ListView hereView;

	private ListView togoView;

	private ListView deliveryView;

	private slowAdapter unfireAdapter;

	private List<Map<String, Object>> hereData;

	private fastSlowAdapter adapter3;

	private List<Map<String, Object>> unFireData;

	/**
	 * Index of the last selected row, or -1 when nothing is selected. Every task resets it to -1
	 * when it finishes.
	 */
	private int listPosition = -1;

	private fastAdapter adapter2;

	private String time = "";

	private slowAdapter adapter;

	private String autoid = "";

	private String status = "";

	/**
	 * Row name width in pixels, passed to setWidth on every row.
	 */
	private int textViewWPX = 0;

	private List<String> autoidList = new ArrayList<String>();

	private List<String> autoidList2 = new ArrayList<String>();

	private List<String> autoidList3 = new ArrayList<String>();

	/**
	 * Text size in scaled pixels, applied to every row on each getView call.
	 */
	int size = 22;

	private DoBusinessOpenHelper dboh;

	private PopupWindow mOrderActionQtyPopupWindow;

	private ProgressBar mProgressBar;

	/**
	 * Set to false while a background task changes orders and back to true when it finishes.
	 */
	public boolean thread_switch = true;

	public boolean runable_falg = false;

	// 判断是否可以点击操作按钮
	private boolean clearStatus = true;

	/** 存储需要显示成灰色订单的guid */
	private List<String> outListGuid = new ArrayList<String>();

	/**
	 * 没下单前厨显列表
	 */
	public class UnfireAdapter extends BaseAdapter {
		
		private List<Map<String, Object>> unFireData = new ArrayList<Map<String, Object>>();

		private LayoutInflater mInflater;

		public UnfireAdapter(Context con, List<Map<String, Object>> list) {
			this.mInflater = LayoutInflater.from(con);
			this.unFireData = list;
		}

		@Override
		public int getCount() {
			return unFireData.size();
		}

		@Override
		public Object getItem(int position) {
			return unFireData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows report the same id.
			return 0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			final UnfireViewHolder holder;
			// Views are inflated once and then reused through the holder stored in the view's tag.
			if (convertView == null) {
				holder = new UnfireViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_list_item3, null);
				convertView.setTag(holder);
				holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
				holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
				holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
				holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
				holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
				holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);

			} else {
				holder = (UnfireViewHolder) convertView.getTag();
			}
			if (StringUtils.isNotEmpty("" + unFireData.get(index).get("jianpin"))) {
				holder.jianpin.setText("#" + unFireData.get(index).get("jianpin"));
			}
			if (unFireData.isEmpty()) {
			} else if (unFireData.size() > 0) {
				String l = "" + unFireData.get(index).get("location");
				String qty = "" + StringUtils.txtToNum((String) unFireData.get(index).get("qty"));
				// Strip ".00" before ".0". In the other order "2.00" would become "20" instead of
				// "2".
				holder.qty.setText(qty.replace(".00", "").replace(".0", ""));
				String mstatus = "" + unFireData.get(index).get("status");

				String nameHtml = generateName2(unFireData, index);
				holder.name.setText(Html.fromHtml(nameHtml));
				if (unFireData.get(index).get("gcList") != null) {
					// 在方法中处理数据，组合成目标字符串
					List<Map<String, Object>> gclist = (List<Map<String, Object>>) unFireData.get(index).get("gcList");
					String gcMsg = getGcMsg(gclist);
					if (StringUtils.isEmpty(gcMsg)) {
						holder.kvd_name_2.setText("");
						holder.kvd_name_2.setVisibility(View.GONE);
					} else {
						holder.kvd_name_2.setText(gcMsg);
						holder.kvd_name_2.setVisibility(View.VISIBLE);
					}

				} else {
					holder.kvd_name_2.setText("");
					holder.kvd_name_2.setVisibility(View.GONE);
				}
				
				// Status "1" marks a row whose name is drawn in red. All other statuses use black.
				if (mstatus.equals("1")) {
					holder.name.setTextColor(Color.RED);
					holder.name.setText(Html.fromHtml(nameHtml));
				} else {
					holder.name.setTextColor(Color.BLACK);
				}

				String checkno = "" + unFireData.get(index).get("checkno");
				// checkno must have at least four characters, or substring throws. For "A0012345"
				// this gives "2345".
				String tableNo = checkno.substring(checkno.length() - 4, checkno.length());
				holder.tab.setText("" + unFireData.get(index).get("tab_no") + "");
				// tab_no must not be null here. A tab of "XX" in any case shows the last four
				// characters of checkno instead.
				if (unFireData.get(index).get("tab_no").toString().toUpperCase().equals("XX")) {
					holder.tab.setText(tableNo);
				}

				String timeTxt = "" + unFireData.get(index).get("begintime");
				String s = timeConversion(timeTxt, time);
				holder.time.setText(s);
				// Rows older than the configured timeout add their guid to outListGuid. getView
				// runs on every redraw, so the same guid can be added more than once.
				if (StringUtils.txtToInt(s) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
					holder.name.setTextColor(Color.parseColor("#000000"));
					if (mstatus.equals("1")) {
						holder.name.setTextColor(Color.RED);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
					// The guid is stored as text, so a missing guid is stored as "null".
					outListGuid.add("" + unFireData.get(index).get("guid"));
				} else {
					if (mstatus.equals("1")) {
						holder.name.setTextColor(Color.RED);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
				}
				holder.autoid.setText("" + unFireData.get(index).get("autoid"));
				holder.name.setTag("" + unFireData.get(index).get("status"));

			}

			// This runs after all the status and timeout colouring, so when the setting is on it
			// overrides those colours with black.
			if (DiSettings.kvd_change_item_color) {
				holder.qty.setTextColor(Color.BLACK);
				holder.name.setTextColor(Color.BLACK);
				holder.tab.setTextColor(Color.BLACK);
			}

			// Size, colour and width are set on every call, so recycled rows pick up the current
			// size and textViewWPX.
			holder.qty.setTextSize(size);
			holder.name.setTextSize(size);
			holder.time.setTextSize(size);
			holder.time.setTextColor(Color.RED);
			holder.tab.setTextSize(size);
			holder.name.setWidth(textViewWPX);

			holder.tab.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);

			return convertView;
		}
	}

	class FastViewHolder {
		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		RelativeLayout rl;

		Button btn_clear3;

		ImageView img;

		TextView kvd_dtime;

	}

	class FastSlowViewHolder {

		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		RelativeLayout rl;

		Button btn_clear3;

		ImageView img;

		TextView kvd_dtime;

	}

	class SlowViewHolder {
		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		RelativeLayout rl;
		

		ImageView img;

		TextView kvd_dtime;

		Button btn_clear3;
	}

	class UnfireViewHolder {
		TextView qty;

		TextView name;

		TextView kvd_name_2;

		LinearLayout ll_main;

		TextView jianpin;

		TextView tab;

		TextView time;

		TextView autoid;

		ImageView img;

		RelativeLayout rl;

	}

	/**
	 * @Description (out订单完成)
	 */
	private class ClearTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Both flags are cleared first, while the lists are being changed.
			runable_falg = false;
			thread_switch = false;

			try {
				String autoid = params[0];
				List<Kvd> trueList = new ArrayList<Kvd>();
				// The rows to report are read before the local status change, so the list reflects
				// them as they were before the update.
				trueList = dboh.findKvdByaAutoid(autoid);
				dboh.updateKvdOredereStatusByAutoId(autoid);
				// The list is reloaded on the UI thread right after the local update, before the
				// server calls finish.
				KvdStandard3Activity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						findDB2();
					}
				});
				if (trueList.size() > 0) {
					for (int i = 0; i < trueList.size(); i++) {
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrderFinish(trueList.get(i).getAutoid(), trueList.get(i).getLocation());
							} else {
								KvdDao.updateOrderFinish(trueList.get(i).getAutoid(), trueList.get(i).getLocation());
							}
						}
						// Sub-items found by guid are reported whenever this setting is on, even
						// when Auto_Connect_Server is off.
						if (DiSettings.set_kvd3_no_gc) {
							List<Kvd> gcList = dboh.findGcListByGuid(trueList.get(i).getGuid());
							if (gcList.size() > 0) {
								for (int j = 0; j < gcList.size(); j++) {
									Kvd kvd = gcList.get(j);
									if (DiSettings.Web_Service_Port) {
										KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
									} else {
										KvdDao.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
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
			autoidList.clear();
			autoidList2.clear();
			autoidList3.clear();
			// thread_switch is restored before the adapters are attached again.
			thread_switch = true;
			listPosition = -1;
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;

			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description (全部完成)
	 */
	private class ClearSingleKvdTaskex extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			runable_falg = false;
			thread_switch = false;

			try {
				dboh.updateKvdOrderStatus(autoid);

				// params[0] is the autoid used to look up the row to report, and params[1] is the
				// one whose local status is updated.
				Kvd kvd = dboh.getKvdByAutoid2(params[0]);
				dboh.updateKvdOredereStatus(params[1]);

				if (kvd != null) {
					if (DiSettings.Web_Service_Port) {
						KvdSHttp.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					} else {
						KvdDao.updateOrderFinish(kvd.getAutoid(), kvd.getLocation());
					}

				}

				// 完结完后更新切换
				findDB2();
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
			hereView.setAdapter(adapter);
			togoView.setAdapter(adapter2);
			deliveryView.setAdapter(adapter3);
			unfireAdapter.notifyDataSetChanged();
			status = "";
			clearStatus = true;
			mProgressBar.setVisibility(View.GONE);
		}
	}

	class FinishOrderTask extends AsyncTask<Double, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Double... params) {
			try {
				quickFinishOrder(params[0]);
				return true;
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			findDB2();
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
			
			if (mOrderActionQtyPopupWindow != null && mOrderActionQtyPopupWindow.isShowing()) {
				mOrderActionQtyPopupWindow.dismiss();
			}
		}
	}

	/**
	 * @Description (打印流程功能)
	 */
	private class AutoPrintCheckno20Task extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			List<Kvd> kvdList = new ArrayList<Kvd>();
			try {
				if (DiSettings.Web_Service_Port) {
					kvdList = KvdSHttp.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				} else {
					kvdList = KvdDao.findKittime20PackstatusNotNullNotprint(DiSettings.auto_givecheck_time);
				}
				for (Kvd kvd : kvdList) {
					String orderNo = kvd.getCheckno();
					// The temporary order id is mapped to the real one before the server update
					// and the print. Both use the mapped value.
					orderNo = DbService.setTmpToRealOrderId(orderNo);
					if (DiSettings.Web_Service_Port) {
						KvdSHttp.updateTabnnnngetchecktime(orderNo);
					} else {
						KvdDao.updateTabnnnngetchecktime(orderNo);
					}
					DbService.printTheCheck(orderNo, kvd.getTab_no(), "0", "", "");
					// Prints are spaced 200 ms apart. An exception stops the remaining prints in
					// this batch.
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

	private class SendDataToNetworkPackListTask extends AsyncTask<List<Map<String, Object>>, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(List<Map<String, Object>>... params) {
			runable_falg = false;
			thread_switch = false;
			try {
				List<Map<String, Object>> kAutoList = new ArrayList<Map<String, Object>>();
				kAutoList = params[0];
				// listPosition of -1 means nothing is selected, so the list is left untouched.
				// Index 0 alone is also skipped.
				if (kAutoList.size() <= 0 || listPosition <= 0) {
					
				} else {
					// The bound is inclusive, so rows 0 through listPosition are handled. A
					// listPosition of 2 updates three rows.
					for (int i = 0; i <= listPosition; i++) {
						boolean flag = DiSettings.set_kvd_checkbox_coordination;
						if (!flag) {
							if (params[0].equals("FAST")) {
								dboh.updateKvdFasttatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);
							} else if (params[0].equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);

							} else {
								dboh.updateKvdPackstatus(params[0].get(i).get("autoid") + "", "KVDDONE", flag);
							}
						} else {
							// With coordination on, the current status picks the local update. Any
							// value other than FAST, SLOWFAST or SLOW skips the local update but
							// still reports the row to the server.
							if (status.equals("FAST")) {
								dboh.updateKvdFasttatus(params[0].get(i).get("autoid") + "", status, flag);
							} else if (status.equals("SLOWFAST")) {
								dboh.updateKvdSlowfaststatus(params[0].get(i).get("autoid") + "", status, flag);
							} else if (status.equals("SLOW")) {
								dboh.updateKvdPackstatus(params[0].get(i).get("autoid") + "", status, flag);
							}
						}
						if (DiSettings.Auto_Connect_Server) {
							if (DiSettings.Web_Service_Port) {
								KvdSHttp.updateOrder(params[0].get(i).get("autoid") + "", "");
							} else {
								KvdDao.updateOrder(params[0].get(i).get("autoid") + "", "");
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
		protected void onPostExecute(List<Map<String, Object>> list) {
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
			Log.d("listPosition", listPosition+"");
		}
	}

	/**
	 * @Description (根据autoid处理订单为快单)
	 */
	private class SendDataToNetworkPackTask extends AsyncTask<String, Void, List<Map<String, Object>>> {

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {

			thread_switch = false;
			runable_falg = false;
			try {

				// Selections from the first two lists are marked SLOW or FAST depending on
				// set_kvd_fast. The third list is always marked SLOWFAST.
				for (String autoid : autoidList) {
					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoid);
					} else {

						updateMenus("FAST", autoid);
					}

				}

				for (String autoid : autoidList2) {
					if (!DiSettings.set_kvd_fast) {
						updateMenus("SLOW", autoid);
					} else {

						updateMenus("FAST", autoid);
					}
				}
				for (String autoid : autoidList3) {
					updateMenus("SLOWFAST", autoid);
				}

				findDB2();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return hereData;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> list) {
			// The selection lists are cleared only after the background work has read them.
			// Clearing them earlier would drop the pending updates.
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

}
