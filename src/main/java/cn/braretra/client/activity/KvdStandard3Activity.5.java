package cn.braretra.client.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {
	
	private ListView hereView;
	private ListView togoView;
	private ListView deliveryView;
	private slowAdapter adapter;
	private fastAdapter adapter2;
	private fastSlowAdapter adapter3;
	private slowAdapter unfireAdapter;
	private Button kvd_slow_all_btn;
	private Button kvd_fast_all_btn;
	private Button kvd_slowfast_all_btn;
	private ListView listview_unfire_kvd;
	private TextView kvd_tab_text2, kvd_tab_text3;
	private String time = "";
	
	private Handler handler = new Handler();
	
	int size = 22;
	private List<Map<String, Object>> hereData;
	private List<Map<String, Object>> togoData;
	private List<Map<String, Object>> deliveryData;
	private List<Map<String, Object>> unFireData;
	public boolean history = false;
	/**
	 * 初始化DoBusinessOpenHelper，方便数据的操作
	 */
	private DoBusinessOpenHelper dboh;
	
	private Button slowBtn;
	
	private TextView kvd_fast_r, kvd_slow_l, kvd_slowfast_m;
	
	/**
	 * This is read once when the activity is built. The settings dialog recomputes it later in the
	 * same seconds unit.
	 */
	private int timeout = StringUtils.txtToInt(DiSettings.set_kvd_timeout) * 60;
	private final Handler menuTimeoutHandler = new Handler();

	/**
	 * Returns the whole minutes between two timestamps, as text. Only ordertime may be in
	 * MM/dd/yyyy form; orderfinishtime must already be yyyy-MM-dd HH:mm:ss. An empty ordertime or
	 * any parse failure gives "0". For example, a 150000 ms gap gives "2".
	 */
	private String timeConversion(String ordertime, String orderfinishtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		long betweenTime = 0;
		if (!ordertime.equals("")) {
			try {
				Date orderD, orderFinishD;
				
				if (ordertime.contains("/"))
					ordertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(ordertime));
				orderD = sdf.parse(ordertime);
				orderFinishD = sdf.parse(orderfinishtime);
				betweenTime = orderFinishD.getTime() - orderD.getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Integer division truncates toward zero, so a finish time 90 s before the order time
			// gives "-1".
			betweenTime /= 60000;
		}
		return betweenTime + "";
	}


	/**
	 * True when one of the first num entries has a later "deptname" time than the given one.
	 */
	public boolean isCuttingLine(int num, String size, List<Map<String, Object>> orderlists){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try {
			// The value is parsed before the empty check, so an empty string throws and returns
			// false through the catch.
			if (size.contains("/"))
				size = sdf.format(sdf2.parse(size));
			Date d = sdf.parse(size);
			if (size.equals("") || num == 0){
				return false;
			}
			// num must not exceed orderlists.size(). An entry that fails to parse ends the scan
			// and returns false, even if a later entry would match. Equal times do not count,
			// because after() is strict.
			for (int i = 0; i < num; i++) {
				String str = orderlists.get(i).get("deptname") + "";
				if (str.contains("/"))
					str = sdf.format(sdf2.parse(str));
				Date d2 = sdf.parse(str);
				if(d2.after(d)){
					Log.i("test", "deptime:" + size);
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}


	/**
	 * 退出activity
	 */
	@Override
	protected void onDestroy() {
		
		// Stops the ding sound and any pending timeout runnable, so neither fires after the
		// activity is gone.
		if (this.menuTimeoutHandler != null) {
			DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
			this.menuTimeoutHandler.removeCallbacks(this.menuTimeoutRunnable);
		}
		
		// Handler is set at construction, so this block always runs and the refresh runnables are
		// removed before dboh is closed.
		if (this.handler != null) {
			this.handler.removeCallbacks(this.runnable);
			this.handler.removeCallbacks(this.runnable2);
			if (this.dboh != null)
				this.dboh.close();
		}
		orientation = false;
		
		super.onDestroy();
	}


	/**
	 * 退出activity
	 */
	@Override
	public void onBackPressed() {
		// dboh must already be open here. History rows are removed before it is closed below.
		dboh.delHisKvd();
		
		if (this.menuTimeoutHandler != null) {
			DiApplication.getInstance(getApplicationContext()).stopSound(R.raw.ding);
			this.menuTimeoutHandler.removeCallbacks(this.menuTimeoutRunnable);
		}
		
		if (this.handler != null) {
			this.handler.removeCallbacks(this.runnable);
			this.handler.removeCallbacks(this.runnable2);
		}
		if (this.dboh != null)
			this.dboh.close();
		orientation = false;
		super.onBackPressed();
	}

	/**
	 * Fetches the KVD3 order list over HTTP or through KvdDao, depending on Web_Service_Port. The
	 * location filter applies only when coordination is off; otherwise an empty string is passed.
	 * If Auto_Connect_Server is false, only a toast is shown and mData stays empty.
	 */
	public void initData2() throws TcpException, ParseException {
	
		String tabnos = "";
	
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		if(DiSettings.Auto_Connect_Server){
			if(DiSettings.Web_Service_Port){
				mData= KvdSHttp.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3",
						"0", tabnos, DiSettings.kvd_not_show_lunch);
				time = KvdSHttp.findTime();
			}else{
				mData= KvdDao.showOrderList(StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location, ""), "KVD3",
						"0", tabnos, DiSettings.kvd_not_show_lunch);
				time = KvdDao.findTime();
			}
			
		}else{
			ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "7\n");
		}
	
		
		List<Kvd> mKvdList = new ArrayList<Kvd>();
		// Every field is built by string concatenation, so a missing key is stored as the text
		// "null".
		for (int i = 0; i < mData.size(); i++) {
			Kvd kvd = new Kvd();
			kvd.setGuid("" + mData.get(i).get("guid"));
			kvd.setAutoid("" + mData.get(i).get("autoid"));
			kvd.setCheckno("" + mData.get(i).get("checkno"));
			kvd.setTab_no("" + mData.get(i).get("tab_no"));
			kvd.setOrdtype("" + mData.get(i).get("ordtype"));
			kvd.setCode("" + mData.get(i).get("code"));
			kvd.setDesc("" + mData.get(i).get("desc"));
			kvd.setQty("" + mData.get(i).get("qty"));
			kvd.setBarcode("" + mData.get(i).get("barcode"));
			kvd.setLocation("" + mData.get(i).get("location"));
			kvd.setDeptname("" + mData.get(i).get("deptname"));
			kvd.setDate("" + mData.get(i).get("date"));
			kvd.setOptdes("" +  mData.get(i).get("optdes"));
			kvd.setMemo("" + mData.get(i).get("memo"));
			kvd.setDsp_qty("" +  mData.get(i).get("dsp_qty"));
			kvd.setDsp_desc("" + mData.get(i).get("dsp_desc"));
			kvd.setDsp_tabid("" + mData.get(i).get("dsp_tabid"));
			kvd.setDesen("" + mData.get(i).get("desen"));
			kvd.setDeptname2("" + mData.get(i).get("deptname2"));
			mKvdList.add(kvd);
		}
		// This also runs with an empty list when nothing was fetched.
		dboh.insertKvd(mKvdList);
	}

	// 重绘listview
	public void updateView() {
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		unfireAdapter.notifyDataSetChanged();
	}
	

	@Override
	public void doPositiveClick(int dialogType, Bundle arg0) {
		
		switch (dialogType) {
		case 42:

			String size = arg0.getString("size");
			String l = arg0.getString("l");
			String m = arg0.getString("m");
			String r = arg0.getString("r");
			String refresh_time = arg0.getString("refresh_time");
			String double_num = arg0.getString("double_num");
			String print_kitlocation = arg0.getString("kvdPrintKitLocation");
			String timeoutStr = arg0.getString("timeout");
			String voice = arg0.getString("voice");
			String kvd_location = arg0.getString("location");
			// Any value below 10 is stored as "5". For example, "8" becomes "5" and "10" is kept.
			if(StringUtils.txtToInt(refresh_time) < 10)
				refresh_time = "5";
			boolean kvd_coordination = arg0.getBoolean("coordination");
			boolean kvd3_double_here = arg0.getBoolean("double_here");
			boolean kvd3_togo_delivery = arg0.getBoolean("togo_deliver");
			boolean kvd_expediter_mode = arg0.getBoolean("expediter");
			boolean kvd_cancel_kvd_mode = arg0.getBoolean("cancel_kvd_mode");
			boolean kvd_upsideDown = arg0.getBoolean("upside_down");
			boolean show_orderlist_when_scan_barcode = arg0.getBoolean("scan_barcode");
			boolean kvd_default_lang = arg0.getBoolean("default_lang");
			boolean kvd_langs_two = arg0.getBoolean("langs_two");
			boolean kvd_use_sound_effect = arg0.getBoolean("sound_effect");
			boolean hide_allcleanbutton = arg0.getBoolean("hide_allcleanbutton");
			boolean kvd_langs_optional = arg0.getBoolean("langs_optional");
			
			// These are read before DiSettings is overwritten below, so the layout-affecting
			// options can be compared with the new values afterwards.
			final boolean KVD_COORDINATION_OLD = DiSettings.set_kvd_checkbox_coordination;
			final boolean KVD_UPSIDEDOWN_OLD = DiSettings.set_kvd_upside_down;
			final boolean KVD_double_here_OLD = DiSettings.set_kvd_double_here;
			final boolean KVD_TOGO_DELIVERY = DiSettings.togo_deliver;
			
			boolean kvd_not_show_lunch = arg0.getBoolean("kvd_not_show_lunch");
			boolean kvd_clear_sunc = arg0.getBoolean("kvd_clear_sync");
			
			boolean kvd_items_not_merged = arg0.getBoolean("items_not_merged2");
			boolean kvd_standard_click = arg0.getBoolean("kvd_standard_click");
			boolean kvd_change_item_color = arg0.getBoolean("kvd_change_item_color");
			boolean kvd_menu_red = arg0.getBoolean("kvd_menu_red");
			
			boolean kvd_show_clear_btn = arg0.getBoolean("set_kvd_show_clear_btn");
			// Each option is stored both in preferences and in the static DiSettings field. Some
			// preference keys differ from the field names, and both are kept exactly as written.
			DiSettings.putBoolean("kvd_show_clear_btn", kvd_show_clear_btn);
			DiSettings.kvd_show_clear_btn = kvd_show_clear_btn;
			boolean kvd_local_clear = arg0.getBoolean("set_kvd_local_clear");
			DiSettings.putBoolean("set_kvd_local_clear", kvd_local_clear);
			DiSettings.set_kvd_local_clear = kvd_local_clear;
			boolean kvd3_no_gc = arg0.getBoolean("set_kvd3_no_gc");
			DiSettings.putBoolean("set_kvd3_no_gc", kvd3_no_gc);
			DiSettings.set_kvd3_no_gc = kvd3_no_gc;
			
			boolean kvd3_beep = arg0.getBoolean("set_kvd3_use_ding");
			DiSettings.putBoolean("set_kvd3_use_ding", kvd3_beep);
			DiSettings.set_kvd3_use_ding = kvd3_beep;
			
			boolean kvd_no_type = arg0.getBoolean("set_no_type_sort");
			DiSettings.putBoolean("set_no_type_sort", kvd_no_type);
			DiSettings.set_no_type_sort = kvd_no_type;
			boolean set_kvd_no_time = arg0.getBoolean("set_kvd_no_time");
			DiSettings.putBoolean("set_kvd_no_time", set_kvd_no_time);
			DiSettings.set_kvd_no_time = set_kvd_no_time;
				
			
			DiSettings.putBoolean("kvd_menu_red", kvd_menu_red);
			DiSettings.kvd_menu_red = kvd_menu_red;
			
			boolean kvd_sort_kitfromtime = arg0.getBoolean("kvd_sort_kitfromtime");
			
			DiSettings.putBoolean("kvd_change_item_color", kvd_change_item_color);
			DiSettings.kvd_change_item_color = kvd_change_item_color;
			DiSettings.putBoolean("kvd_sort_kitfromtime", kvd_sort_kitfromtime);
			DiSettings.kvd_sort_kitfromtime = kvd_sort_kitfromtime;
			DiSettings.putBoolean("kvd_standard_click", kvd_standard_click);
			DiSettings.kvd_standard_click = kvd_standard_click;
			
			
			DiSettings.putBoolean("kvd_clear_sunc", kvd_clear_sunc);
			DiSettings.kvd_clear_sync = kvd_clear_sunc;
			
			
			DiSettings.putBoolean("kvd_not_show_lunch", kvd_not_show_lunch);
			DiSettings.kvd_not_show_lunch = kvd_not_show_lunch;
			DiSettings.putString("set_kvd_text_size", size);
			DiSettings.set_kvd_text_size = size;
			DiSettings.putString("set_kvd_text_l", l);
			DiSettings.set_kvd_text_l = l;
			DiSettings.putString("set_kvd_text_m", m);
			DiSettings.set_kvd_text_m = m;
			DiSettings.putString("set_kvd_text_r", r);
			DiSettings.set_kvd_text_r = r;
			DiSettings.putBoolean("set_kvd_checkbox_coordination", kvd_coordination);
			DiSettings.set_kvd_checkbox_coordination = kvd_coordination;
			DiSettings.putBoolean("set_kvd_double_here", kvd3_double_here);
			DiSettings.set_kvd_double_here = kvd3_double_here;
			DiSettings.putBoolean("togo_deliver", kvd3_togo_delivery);
			DiSettings.togo_deliver = kvd3_togo_delivery;
			DiSettings.putString("set_kvd_location", kvd_location);
			DiSettings.set_kvd_location = kvd_location;
			DiSettings.putBoolean("set_kvd_expediter_mode", kvd_expediter_mode);
			DiSettings.set_kvd_expediter_mode = kvd_expediter_mode;
			
			DiSettings.putBoolean("set_kvd_cancel_kvd_mode", kvd_cancel_kvd_mode);
			DiSettings.set_kvd_cancel_kvd_mode = kvd_cancel_kvd_mode;
			
			DiSettings.putBoolean("set_kvd_upside_down", kvd_upsideDown);
			DiSettings.set_kvd_upside_down = kvd_upsideDown;
			DiSettings.putBoolean("show_orderlist_when_scan_barcode", show_orderlist_when_scan_barcode);
			DiSettings.show_orderlist_when_scan_barcode = show_orderlist_when_scan_barcode;
			DiSettings.putBoolean("set_kvd_default_lang", kvd_default_lang);
			DiSettings.set_kvd_default_lang = kvd_default_lang;
			DiSettings.putBoolean("set_kvd_langs_two", kvd_langs_two);
			DiSettings.set_kvd_langs_two = kvd_langs_two;
			DiSettings.putBoolean("set_kvd_langs_optional", kvd_langs_optional);
			DiSettings.set_kvd_langs_optional = kvd_langs_optional;
			DiSettings.putBoolean("set_kvd_use_sound_effect", kvd_use_sound_effect);
			DiSettings.set_kvd_use_sound_effect = kvd_use_sound_effect;
			DiSettings.putBoolean("set_kvd_hide_allcleanbutton", hide_allcleanbutton);
			DiSettings.set_kvd_hide_allcleanbutton = hide_allcleanbutton;
			DiSettings.putString("set_kvd_refresh_time", refresh_time);
			DiSettings.set_kvd_refresh_time = refresh_time;
			DiSettings.putString("set_kvd_double_num", double_num);
			DiSettings.set_kvd_double_num = double_num;
			
			DiSettings.putString("kvd_print_kitlocation", print_kitlocation);
			DiSettings.kvdPrintKitLocation = print_kitlocation;
			
			DiSettings.putString("set_kvd_voice", voice);
			DiSettings.set_kvd_voice = voice;
			DiSettings.putString("set_kvd_timeout", timeoutStr);
			DiSettings.set_kvd_timeout = timeoutStr;
			
			DiSettings.putBoolean("items_not_merged2", kvd_items_not_merged);
			DiSettings.items_not_merged2 = kvd_items_not_merged;
		
			// The setting is in minutes and the field is in seconds. For example, "3" gives 180.
			timeout = StringUtils.txtToInt(timeoutStr) * 60;

			kvd_fast_r.setText(r);
			kvd_slowfast_m.setText(m);
			kvd_slow_l.setText(l);
			
			if (!DiSettings.set_kvd_checkbox_coordination) {
				kvd_tab_text2.setText(getString(R.string.kvd_chk_text));
				kvd_tab_text3.setText(getString(R.string.kvd_chk_text));
				
			} else {
				kvd_tab_text2.setText(getString(R.string.kvd_tab_text));
				kvd_tab_text3.setText(getString(R.string.kvd_tab_text));
				
			}
			
			// This replaces the default of 22 with the saved text size.
			this.size = StringUtils.txtToInt(""+DiSettings.set_kvd_text_size);

			// Each of these four settings changes the screen layout, so any one of them leaves the
			// activity through onBackPressed, which also deletes history rows and closes dboh,
			// instead of refreshing in place.
			if (KVD_COORDINATION_OLD != kvd_coordination) {
				onBackPressed();
			}else if (KVD_UPSIDEDOWN_OLD != kvd_upsideDown) {
				onBackPressed();
			}else if (kvd3_double_here != KVD_double_here_OLD) {
				onBackPressed();
			}else if (kvd3_togo_delivery != KVD_TOGO_DELIVERY) {
				onBackPressed();
			}else {
				changeListViewColor();
				findDB2();
				adapter.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				adapter3.notifyDataSetChanged();
				unfireAdapter.notifyDataSetChanged();
				
				// When this flag is true, the three clear-all buttons are shown. When it is false,
				// the fast button is GONE, while the other two stay INVISIBLE and keep their
				// space.
				if(DiSettings.set_kvd_hide_allcleanbutton){
					kvd_slow_all_btn.setVisibility(View.VISIBLE);
					kvd_slowfast_all_btn.setVisibility(View.VISIBLE);
					kvd_fast_all_btn.setVisibility(View.VISIBLE);
				}else{
					kvd_slow_all_btn.setVisibility(View.INVISIBLE);
					kvd_slowfast_all_btn.setVisibility(View.INVISIBLE);
					kvd_fast_all_btn.setVisibility(View.GONE);
				}
				
				new SendDataToNetworkOrderTask().execute("");
			
			}
			break;
		// This refreshes only when at least one item was cleared. Each adapter is notified only if
		// its list exists.
		case 56:
			if (arg0.getInt("clearitem") > 0) {

				findDB2();
				
				if (hereData != null)
					adapter.notifyDataSetChanged();
				if (togoData != null)
					adapter2.notifyDataSetChanged();
				if (deliveryData != null)
					adapter3.notifyDataSetChanged();
				if (unFireData != null)
					unfireAdapter.notifyDataSetChanged();
			}
		}
		
	}
	
	/**
	 * Both branches use a white background. Only the divider differs: white when
	 * kvd_change_item_color is set, black otherwise.
	 */
	private void changeListViewColor(){
		if (DiSettings.kvd_change_item_color) {
			hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			listview_unfire_kvd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			hereView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
			hereView.setDividerHeight(2);
	        togoView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        togoView.setDividerHeight(2);
	        deliveryView.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        deliveryView.setDividerHeight(2);
	        listview_unfire_kvd.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
	        listview_unfire_kvd.setDividerHeight(2);
		} else {
			hereView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			togoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			deliveryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			listview_unfire_kvd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			hereView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
			hereView.setDividerHeight(2);
	        togoView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        togoView.setDividerHeight(2);
	        deliveryView.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        deliveryView.setDividerHeight(2);
	        listview_unfire_kvd.setDivider(new ColorDrawable(Color.parseColor("#000000")));
	        listview_unfire_kvd.setDividerHeight(2);
		}
		// slowBtn is hidden whenever set_no_type_sort is on.
		if (this.slowBtn != null) {
			if (DiSettings.set_no_type_sort)
				this.slowBtn.setVisibility(View.GONE);
			else
				this.slowBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The clear-then-fill sequence is synchronized, so calls to findDB and findDBDineIn on this
	 * activity cannot interleave. Clearing first keeps repeated calls from adding duplicate rows.
	 * All three lists must already exist.
	 */
	public synchronized void findDB() {
		togoData.clear();
		deliveryData.clear();
		hereData.clear();
		// Without coordination, rows are split by ordtype and limited to set_kvd_location.
		if (!DiSettings.set_kvd_checkbox_coordination) {
			togoData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"TOGO", DiSettings.set_kvd_location));
			deliveryData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"DELIVERY", DiSettings.set_kvd_location));
			hereData.addAll(dboh.findKvdOrdtypeListMap233(Boolean.valueOf(history),"HERE", DiSettings.set_kvd_location));
		} else {
			// With coordination, set_kvd_fast swaps which query feeds the togo and here lists.
			// Delivery is the same either way.
			if (!DiSettings.set_kvd_fast) {
				// togo
				togoData.addAll(dboh.findKvdListMap(history));
				// delivery
				deliveryData.addAll(dboh.findKvdListMap12(history));
				// here
				hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
			} else {
				// togo
				togoData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
				// delivery
				deliveryData.addAll(dboh.findKvdListMap12(history));
				// here
				hereData.addAll(dboh.findKvdListMap(history));
			}
		}

	}
	
	/**
	 * Rebuilds only the here list; togo and delivery are left as they are.
	 */
	public synchronized void findDBDineIn() {
		hereData.clear();
		if (!DiSettings.set_kvd_checkbox_coordination) {
			hereData.addAll(dboh.findKvdOrdtypeListMap(Boolean.valueOf(history),"HERE", DiSettings.set_kvd_location));
		} else {
			if (!DiSettings.set_kvd_fast) {
				// here
				hereData.addAll(dboh.findKvdLocationNotEqualTo2ListMap(history));
			} else {
				// here
				hereData.addAll(dboh.findKvdListMap(history));
			}
		}

	}

}
