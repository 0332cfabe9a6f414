package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {

	private Activity activity;
	private DoBusinessOpenHelper dboh;

	private slowAdapter unfireAdapter;

	/* Kvd Start */
	/** The list view. */
	private ListView hereView, togoView, deliveryView;

	/** The list data. */
	private List<Map<String, Object>> hereData, togoData, deliveryData;

	private slowAdapter adapter; // hereAdapter(Slow)
	private fastAdapter adapter2; // togoAdapter(Fast)
	private fastSlowAdapter adapter3; // slowFastAdapter
	private List<String> outListGuid = new ArrayList<String>();

	private TextView kvd_name, kvd_qty, kvd_tab, kvd_time;

	/**
	 * -1 means no row's clear button has been pressed.
	 */
	private int adapterPosition = -1;

	/** The text view. */
	private TextView digitalClock1, digitalClock2;

	/** The Time. */
	private String time = "";

	/** The autoid. */
	private String autoid = "";

	/** The mProgress Bar. */
	private ProgressBar mProgressBar;

	private int textViewWPX = 0;

	/**
	 * Text size in sp, applied to quantity, name, time and tab.
	 */
	int size = 22;
	
	public boolean history = false;

	/**
	 * Row counts from the previous refresh; a list that grows past its count triggers a sound.
	 */
	private int oldSlowCont = 0;
	private int oldFastCont = 0;
	private int oldSlowFastCont = 0;

	private boolean historyStatus = true;
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class SlowViewHolder {
		TextView qty, name, kvd_name_2, kvd_dtime, tab, time, autoid, jianpin;
		Button btn_clear3;
		LinearLayout ll_main;
		RelativeLayout rl;
		ImageView img;
	}

	/**
	 * The Class slowAdapter.
	 */
	public class slowAdapter extends BaseAdapter {
		/** The m inflater. */
		private LayoutInflater mInflater;

		/** The order date list. */
		private List<Map<String, Object>> hereListData = new ArrayList<Map<String, Object>>();

		/**
		 * Instantiates a new order list adapter.
		 * 
		 * @param context
		 *            the main context
		 * @param date
		 *            the list data
		 */
		public slowAdapter(Context context, List<Map<String, Object>> date) {
			// Keeps the caller's list itself, so changes to it show after notifyDataSetChanged.
			mInflater = LayoutInflater.from(context);
			this.hereListData = date;
		}

		@Override
		public int getCount() {
			return hereListData.size(); // 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			return hereListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows have no stable ids.
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SlowViewHolder holder;
			
			if (convertView == null) {
				holder = new SlowViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_list_item3, null);
				convertView.setTag(holder);

				holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);

				holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
				holder.kvd_name_2 = (TextView) convertView
						.findViewById(R.id.kvd_name_2);
				holder.kvd_dtime = (TextView) convertView
						.findViewById(R.id.kvd_dtime);
				holder.btn_clear3 = (Button) convertView
						.findViewById(R.id.btn_clear3);

				holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
				holder.autoid = (TextView) convertView.findViewById(R.id.kvd_autoid);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
				holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);
			} else {
				holder = (SlowViewHolder) convertView.getTag();
			}
			
			if (StringUtils.isNotEmpty(hereListData.get(position).get("jianpin") + "")) {
				holder.jianpin.setText("#"+hereListData.get(position).get("jianpin"));
			}
			if (DiSettings.set_kvd_no_time) {
				holder.time.setVisibility(View.GONE);
			} else {
				holder.time.setVisibility(View.VISIBLE);
			}
		
			holder.kvd_dtime.setVisibility(View.GONE);

		
			if (DiSettings.kvd_show_clear_btn) {
				holder.btn_clear3.setVisibility(View.VISIBLE);
			} else {
				holder.btn_clear3.setVisibility(View.GONE);
			}
		
			// The tag carries the row's map, so the click handler reads the autoid of the row
			// bound to this view when the click happens.
			holder.btn_clear3.setTag(hereListData.get(position));
			holder.btn_clear3.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					Map<String, Object> map = (Map<String, Object>) v.getTag();
					
					String[] f = new String[] {(String) map.get("autoid")};
					new ClearTask().execute(f);
					adapterPosition = (Integer) position;
				}
			});

			// Stays "0" when no row is bound, and shadows the activity's time field.
			String time = "0";
			// Rows are filled only when both this adapter's list and hereData are non-empty.
			if (!hereListData.isEmpty() && hereData.size() > 0) {
				String location = hereListData.get(position).get("location") + "";
				double qty = StringUtils.txtToNum((String) hereListData.get(position).get("allqty")) - StringUtils.txtToNum((String) hereListData.get(position).get("allcleanqty"));
				if (DiSettings.items_not_merged2) {
					qty = StringUtils.txtToNum((String) hereListData.get(position).get("qty"));
					// Drops the trailing zero that the double-to-string conversion adds, so 3.0
					// shows as "3", while 2.5 stays "2.5".
					holder.qty.setText((qty + "").replace(".00", "").replace(".0", ""));
				} else {
					holder.qty.setText((qty + "").replace(".00", "").replace(".0", ""));
				}

				String cleanQty = StringUtils.txtToInt((String) hereListData.get(position).get("allcleanqty")) + "";
				if (DiSettings.items_not_merged2) {
					cleanQty = StringUtils.txtToInt((String) hereListData.get(position).get("cleanqty")) + "";
				}
				String status = hereListData.get(position).get("status") + "";
				
				
				String name = generateName(hereListData, position);
				String nameWithClean = name + " <font color='#FFFF00'>(-" + cleanQty + ")</font>";
				
				// The yellow "(-n)" suffix is left off when nothing is cleared or the status is 1.
				if (cleanQty.equals("0") || status.equals("1") || (qty + "").equals(cleanQty) ) {
					holder.name.setText(Html.fromHtml(name));
				} else {
					holder.name.setText(Html.fromHtml(nameWithClean));
				}
			

				if (status.equals("1")) {
					holder.name.setTextColor(0xffff0000);
					holder.name.setText(Html.fromHtml(name));
				} else {
					holder.name.setTextColor(0xff000000);
				}

				if (hereListData.get(position).get("gcList") != null) {
					 List<Map<String, Object>> gcList = (List<Map<String, Object>>) hereListData.get(position).get("gcList");
					 String gcMsg = getGcMsg(gcList);
					 if(StringUtils.isEmpty(gcMsg)){
						 holder.kvd_name_2.setText("");
					 	 holder.kvd_name_2.setVisibility(View.GONE);
					 } else {
						 Spanned text = Html.fromHtml("<font color='#0077FE'>" + gcMsg.replace("\n", "<br />")+ "</font>");
						 holder.kvd_name_2.setText(text);
						 holder.kvd_name_2.setVisibility(View.VISIBLE);
					 }
				}else{
					holder.kvd_name_2.setText("");
					holder.kvd_name_2.setVisibility(View.GONE);
				}
				
				String checkno = hereListData.get(position).get("checkno") + "";
				// Keeps only the last four characters of checkno, so checkno needs at least four
				// characters; "A00123" shows "0123".
				String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());
				if (hereListData.get(position).get("ordtype").equals("HERE")) {
					holder.tab.setText(hereListData.get(position).get("tab_no") + "");
				} else if (DiSettings.set_kvd_checkbox_coordination) {
					holder.tab.setText("#" + checkno2);
				} else {
					if (hereListData.get(position).get("ordtype").equals("TOGO")) {
						Spanned text = Html.fromHtml("<font color='#d60a00'>Togo<br /></font>" + checkno2);
						holder.tab.setText(text);
					} else {
						holder.tab.setText(checkno2);
					}
				}

				
				// Unmerged items time from their own "date"; merged items time from "begintime".
				String startTime = DiSettings.items_not_merged2 ? hereListData.get(position).get("date") + "" : hereListData.get(position).get("begintime") + "";
				// Elapsed time is measured against the server time held in the activity field, not
				// against the local "0" default.
				time = timeConversion(startTime, KvdStandard3Activity.this.time);
				holder.time.setText(time);
				
				if (StringUtils.txtToInt(time) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
					holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);
					holder.name.setTextColor(Color.parseColor("#000000"));
					if (status.equals("1")) {
						holder.name.setTextColor(0xffff0000);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
					// Each time a late row is drawn, its guid is queued. The next refresh hands
					// the queue to insertKvdOutTime and clears it, but only when
					// Auto_Connect_Server is on.
					outListGuid.add(hereListData.get(position).get("guid") + "");
				} else {
					holder.ll_main.setBackgroundDrawable(null);
					if (status.equals("1")) {
						holder.name.setTextColor(0xffff0000);
					} else {
						holder.name.setTextColor(Color.parseColor("#000000"));
					}
					holder.qty.setTextColor(Color.parseColor("#000000"));
					holder.tab.setTextColor(Color.parseColor("#000000"));
				}

				
				if (status.equals("1")) {
					if (hereListData.get(position).get("cookstarttime") != null) {
						String cookstarttime = hereListData.get(position).get("cookstarttime") + "";
						if (StringUtils.isEmpty(cookstarttime)) {
							holder.kvd_dtime.setVisibility(View.GONE);
						} else {
							try {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date startDate = sdf.parse(cookstarttime);
								
								long diff = new Date().getTime() - startDate.getTime();
								// Hours are taken within one day and minutes within one hour, so
								// 90 minutes shows "01:30" and 25 hours shows "01:00".
								long hours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
								long minutes = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
						
								String h = hours + "";
								if (h.length() == 1) {
									h = "0" + h;
								}
								String m = minutes + "";
								if (m.length() == 1) {
									m = "0" + m;
								}
								String td = h + ":" + m;

								Log.i("test", "time:" + KvdStandard3Activity.this.time);
								holder.kvd_dtime.setVisibility(View.VISIBLE);
								holder.kvd_dtime.setText(td);
							} catch (Exception e) {
								e.printStackTrace();
								holder.kvd_dtime.setVisibility(View.GONE);
							}
						}
				
					}
				} else {
					holder.kvd_dtime.setVisibility(View.GONE);
				}

				holder.autoid.setText(hereListData.get(position).get("autoid") + "");
				holder.name.setTag(hereListData.get(position).get("status") + "");
			}

			// Colour rules run in override order: this reset, then red for status 1, then magenta
			// for cut rows, then yellow for history. The last matching rule wins.
			if (DiSettings.kvd_change_item_color) {
				holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
				holder.qty.setTextColor(0xff000000);
				holder.name.setTextColor(0xff000000);
				holder.tab.setTextColor(0xff000000);
			}
			// Red for status 1 is applied again here so that the black from kvd_change_item_color
			// does not hide it.
			try {
				if ((hereListData.get(position).get("status") + "").equals("1")) {
					holder.name.setTextColor(0xffff0000);
				}
			} catch (Exception e) {
			}

			holder.qty.setTextSize(size);
			holder.name.setTextSize(size);

			holder.time.setTextSize(size);
			holder.time.setTextColor(Color.RED);

			holder.tab.setTextSize(size);

			if (DiSettings.items_not_merged2 && (hereListData.get(position).get("iscutting") != null) && !hereListData.get(position).get("iscutting").equals("0")) {
				holder.name.setTextColor(Color.parseColor("#FF00FF"));
			}

			if (history) {
				holder.name.setTextColor(Color.YELLOW);
			}
			// textViewWPX starts at 0, so the name width is fixed only once it is set.
			holder.name.setWidth(textViewWPX);

			StringUtils.txtToInt(time);
			holder.tab.setVisibility(View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * Marks an order finished through the web service or the DAO. Takes two arguments, passed as
	 * arg0[0] and arg0[1].
	 */
	private class FinishItemTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				if (DiSettings.Web_Service_Port) {
					KvdSHttp.updateOrderFinish(arg0[0], arg0[1]);
				} else {
					KvdDao.updateOrderFinish(arg0[0], arg0[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// Always returns true, even when the update threw, so the lists are reloaded either
			// way.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Reloads from the database before telling all four adapters to redraw.
			findDB2();
	
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Queues timeout records, fetches the KVD3 order list, stores it and reloads the lists. The UI
	 * is then updated on the main thread.
	 */
	private class SendDataToNetworkOrderTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		@Override
		protected List<Map<String, Object>> doInBackground(String... arg0) {
		
			List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();

			try {

				// When Auto_Connect_Server is off, returnList stays empty, but insertKvd233 and
				// findDB2 still run.
				if (DiSettings.Auto_Connect_Server) {
					if ((outListGuid != null) && (outListGuid.size() > 0)) {
						// Timed-out guids are flushed before the fetch, then cleared so they are
						// not sent twice.
						dboh.insertKvdOutTime(outListGuid);
						outListGuid.clear();
					}

					if (DiSettings.Web_Service_Port) {
						// Location filters only when checkbox coordination is off; otherwise an
						// empty location is sent.
						returnList = KvdSHttp.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
						time = KvdSHttp.findTime();

					} else {

						returnList = KvdDao.showOrderList(StringUtils.iif( !DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
						time = KvdDao.findTime();
					}
		
					if (DiSettings.auto_switch_kvd_mode) {
						if (DiSettings.Web_Service_Port) {
							hour = KvdSHttp.getPeriod();
						} else {
							hour = KvdDao.getPeriod();
						}
					}
				}

				List<Kvd> lst = new ArrayList<Kvd>();
				for (int i = 0; i < returnList.size(); i++) {
					Kvd kvd = new Kvd();

					kvd.setBlockid(returnList.get(i).get("blockid")+"");
					kvd.setGuid(returnList.get(i).get("guid")+"");
					kvd.setAutoid(returnList.get(i).get("autoid")+"");
					kvd.setCheckno(returnList.get(i).get("checkno")+"");
					kvd.setTab_no(returnList.get(i).get("tab_no")+"");
					kvd.setOrdtype(returnList.get(i).get("ordtype")+"");
					kvd.setCode(returnList.get(i).get("code")+"");
					kvd.setDesc(returnList.get(i).get("desc")+"");
					kvd.setQty(returnList.get(i).get("qty")+"");
					kvd.setBarcode(returnList.get(i).get("barcode")+"");
					kvd.setLocation(returnList.get(i).get("location")+"");
					kvd.setDeptname(returnList.get(i).get("deptname")+"");
					kvd.setDate(returnList.get(i).get("date")+"");
					kvd.setOptdes(returnList.get(i).get("optdes")+"");
					kvd.setMemo(returnList.get(i).get("memo")+"");
					kvd.setDsp_qty(returnList.get(i).get("dsp_qty")+"");
					kvd.setDsp_desc(returnList.get(i).get("dsp_desc")+"");
					kvd.setDsp_tabid(returnList.get(i).get("dsp_tabid")+"");
					kvd.setDesen(returnList.get(i).get("desen")+"");
					kvd.setDeptname2(returnList.get(i).get("deptname2")+"");
					kvd.setWaiter(returnList.get(i).get("waiter")+"");
					kvd.setMemo2(returnList.get(i).get("memo2")+"");
					kvd.setMenuguid(returnList.get(i).get("menuguid")+"");
					kvd.setFatherguid(returnList.get(i).get("fatherguid")+"");
					kvd.setBoxeng(returnList.get(i).get("boxeng") + "");
					// isCutting stores the row index for a cutting line and "0" otherwise; a value
					// other than "0" turns the name magenta.
					if (isCuttingLine(i, kvd.getDeptname(), returnList)) {
						kvd.setIsCutting(i + "");
					} else {
						kvd.setIsCutting("0");
					}

					// 出菜黄色板预警设置
					if (StringUtils.txtToInt(timeConversion(kvd.getDate(), KvdStandard3Activity.this.time)) > StringUtils
							.txtToInt(DiSettings.set_kvd_timeout)) {
						kvd.setIsTimeOut("1");
					} else {
						kvd.setIsTimeOut("0");
					}

				

					kvd.setJianpin(returnList.get(i).get("jianpin") + "");

					lst.add(kvd);
				}
				// Stores the whole fetched batch before findDB2 reloads the on-screen lists from
				// the database.
				dboh.insertKvd233(lst);

				findDB2();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnList;
		}
		
		/**
		 * Period returned by the server; it stays empty unless auto switching is on.
		 */
		String hour = "";

		@Override
		protected void onPostExecute(List<Map<String, Object>> list) {

			if (StringUtils.isNotEmpty(time)) {
				// For a value shaped yyyy-MM-dd HH:mm:ss, the first clock gets "MM-dd HH:mm" and
				// the second gets "HH:mm". The value needs at least 14 characters.
				digitalClock1.setText(time.substring(5, time.length() - 3));
				digitalClock2.setText(time.substring(11, time.length() - 3));
			}

	
			mProgressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			unfireAdapter.notifyDataSetChanged();

	
			// In history mode each list scrolls to its last row.
			if ( history ) {
				hereView.setSelection(hereData.size());
				adapter.notifyDataSetChanged();

				togoView.setSelection(togoData.size());
				adapter2.notifyDataSetChanged();

				deliveryView.setSelection(deliveryData.size());
				adapter3.notifyDataSetChanged();
			}

			// 声音
			if ((hereData != null) && (oldSlowCont >= 0)
					&& (hereData.size() > oldSlowCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
				}

			} else if ((togoData != null) && (oldFastCont >= 0)
					&& (togoData.size() > oldFastCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.togo2019);
				}

			} else if ((deliveryData != null)
					&& (oldSlowFastCont >= 0)
					&& (deliveryData.size() > oldSlowFastCont)) {
				if (DiSettings.set_kvd3_use_ding) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.ding);
				} else {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
				}
			}

			historyStatus = true;

			// When auto switching is on and the server period is before 17, the mode switches to
			// print mode (W) and the screen closes.
			if (DiSettings.auto_switch_kvd_mode && (StringUtils.txtToInt(hour) < 17)) {
				DiSettings.putString("set_kvd_mode", "Kvd print mode(W)");
				DiSettings.set_kvd_mode = "Kvd print mode(W)";
				onBackPressed();
			}
		}
	}

}
