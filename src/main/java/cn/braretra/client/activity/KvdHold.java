/*
 * Shows, across four list columns on a full-screen screen, the held kitchen-display rows whose
 * pick-up time is still ahead of the server clock, soonest first. A one-second Handler countdown
 * starts SendDataToNetworkOrderTask over and over. That task pulls KVD3 and PACK3 rows over HTTP
 * or the TCP DAO, chosen by DiSettings.Web_Service_Port, rewrites the local tables and sets
 * dateTime. Its onPostExecute then calls updateData on the UI thread, which reloads hold rows,
 * computes minutes left with getMin and refills the lists the adapters hold by reference. When the
 * clear option is on, tapping a held row runs FinishOrderTask2, which marks the row finished
 * locally, reports it through FinishItemByKvdDataTask and prints a kitchen ticket.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdWHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.ViewUtils;
import cn.braretra.view.SlideCutListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KvdHold extends BaseFragmentActivity2  implements View.OnClickListener{
	
	private final static int REFRESH_TIME=1;
	private DoBusinessOpenHelper dboh;
	
	private MenuxCatxOpenHelper menuxCatxOpenHelper;
	
	private FloorTableOpenHelper floorTableOpenHelper;
	
	TextView  mRfreshTimeTextView;
	
	/**
	 * Column contents for the four lists. Each adapter keeps a reference to one of these lists, so
	 * updateData refills them in place with clear and addAll rather than replacing them.
	 */
	private List<Kvd> oneKvdList,twoKvdList,threeKvdList,fourKvdList;
	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 * Server time as text in yyyy-MM-dd HH:mm:ss form, written by SendDataToNetworkOrderTask from
	 * findTime. It stays empty until the first fetch, and getHoldData does nothing while it is
	 * empty.
	 */
	private  String dateTime="";
	
	/**
	 * Row last tapped in any column. FinishOrderTask2 copies it when the task object is
	 * constructed.
	 */
	private Kvd currentSelectKvdItem;
	
	TextView kvd_print_time;
	
	LinearLayout mLinearLayout;
	
	/**
	 * Seconds left before the next refresh. The first countdown runs from 10, and later ones start
	 * from DiSettings.set_kvd_refresh_time.
	 */
	int leftTime=10;
	
	private SlideCutListView oneListView,twoListView,threeListView,fourListView;
	
	/**
	 * Cache of menuguid to kvdnum lookups kept for the life of the activity, including misses
	 * stored as empty strings. As a result getKNbyMenuguid queries the database at most once per
	 * menuguid.
	 */
	List<KvdnumAndGuid> knmArr= new ArrayList<KvdnumAndGuid>();
	
	HoldListAdapter oneAdapter,twoAdapter,threeAdapter,fourAdapter;
	/**
	 * Hold rows from the last getHoldData run, sorted by minutes left. updateData splits them into
	 * the four columns.
	 */
	List<Kvd> hoDatas= new ArrayList<Kvd>();
	
	/***
	 * 单个list项的高度 表格高度为10格
	 */
	private int itemHeight = 40;
	
	Button kvd_print_back,kvd_print_setting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// KvdWHttp.url is static, so it must be set here before any task uses the HTTP path. The
		// host comes from the ip preference and the port from port2.
		String port = settings.getString("port2", "");
		String ip=settings.getString("ip", "");
		KvdWHttp.url = "http://" + ip + ":" + port + "/HelloServer/TestFun";
		setContentView(R.layout.kvd_hold);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		floorTableOpenHelper=new FloorTableOpenHelper(this);
		
		dboh=new DoBusinessOpenHelper(getApplicationContext());
		menuxCatxOpenHelper=new MenuxCatxOpenHelper(getApplicationContext());
		
		int screenH= this.getWindowManager().getDefaultDisplay().getHeight();
		/**减去标题高度及底部按钮高度*/
		screenH-=ViewUtils.dip2px(getApplicationContext(), 50);
		// Ten rows should fill the height left after the 50dp bars. For example, an 800 px screen
		// where 50dp is 75 px leaves 725, so each row gets 725/10 - 1 = 71 px.
		itemHeight=screenH/10-1;
		initViews();
		
		// Read before the first task runs. The value k makes SendDataToNetworkOrderTask ask for
		// the left plus right kitchen locations, and any other value asks for the W right location
		// only.
		if(getIntent().hasExtra("from")){
			 from = getIntent().getStringExtra("from");
		}
		
		
		// Fetch once right away rather than waiting for the countdown to reach zero.
		new SendDataToNetworkOrderTask().execute();
		
		mHandler = new Handler();
		
		mRunnable = new Runnable() {
			public void run() {
				// Each tick reschedules itself one second later, so the countdown runs until
				// onDestroy removes the callback. At zero it reloads the interval and starts a new
				// fetch without waiting for any earlier one to finish.
				if (leftTime > 0) {
					leftTime--;
					mHandler.postDelayed(mRunnable, 1000);
				} else {// 重新加载
					// The interval is re-read from the static setting on every reload, so a
					// changed value takes effect at the next cycle without restarting the screen.
					int refreshtime=StringUtils.txtToInt(DiSettings.set_kvd_refresh_time);
					leftTime = refreshtime;
					// 加载数据
					
					new SendDataToNetworkOrderTask().execute();
					
					mHandler.postDelayed(mRunnable, 1000);
				}
				mRfreshTimeTextView.setText(leftTime + "");
			}
		};
		mHandler.postDelayed(mRunnable, 1000);
	}
	
	/**
	 * Builds the four columns at runtime inside kvd_hold_linearlayout, ties each to its own list
	 * and adapter, and installs one shared tap handler.
	 */
	private void initViews(){
		mRfreshTimeTextView=(TextView)findViewById(R.id.kvd_print_text_refrshtime);
		kvd_print_time=(TextView)findViewById(R.id.kvd_print_time);
		mLinearLayout=(LinearLayout)findViewById(R.id.kvd_hold_linearlayout);
		kvd_print_back =(Button)findViewById(R.id.kvd_print_back);
		kvd_print_setting =(Button)findViewById(R.id.kvd_print_setting);
		kvd_print_back.setOnClickListener(this);
		kvd_print_setting.setOnClickListener(this);
		
		oneListView=new SlideCutListView(this);
		twoListView=new SlideCutListView(this);
		threeListView=new SlideCutListView(this);
		fourListView=new SlideCutListView(this);
		
		// One params object with weight 1 and 2 px side margins is shared by all four lists, so
		// the row splits its width evenly.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight=1;
		params.setMargins(2, 0, 2, 0);
		oneListView.setLayoutParams(params);
		twoListView.setLayoutParams(params);
		threeListView.setLayoutParams(params);
		fourListView.setLayoutParams(params);
		
		// Clears anything from the layout file so the four lists are its only children, in column
		// order.
		mLinearLayout.removeAllViews();
		mLinearLayout.addView(oneListView);
		mLinearLayout.addView(twoListView);
		mLinearLayout.addView(threeListView);
		mLinearLayout.addView(fourListView);
		
		
		oneKvdList=new ArrayList<Kvd>();
		twoKvdList=new ArrayList<Kvd>();
		threeKvdList=new ArrayList<Kvd>();
		fourKvdList=new ArrayList<Kvd>();
		
		oneAdapter=new HoldListAdapter(oneKvdList);
		twoAdapter=new HoldListAdapter(twoKvdList);
		threeAdapter=new HoldListAdapter(threeKvdList);
		fourAdapter=new HoldListAdapter(fourKvdList);
		
		oneListView.setAdapter(oneAdapter);
		twoListView.setAdapter(twoAdapter);
		threeListView.setAdapter(threeAdapter);
		fourListView.setAdapter(fourAdapter);
		
		// Tapping clears an item only when hold_list_clear is on and the row has ishold "1". A
		// null ishold returns early, and any other value does nothing.
		oneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				//判断是否开启点击清除商品
				if(!DiSettings.hold_list_clear) return;
				currentSelectKvdItem =(Kvd) parent.getItemAtPosition(position);
				if(currentSelectKvdItem.getIshold()==null){
					return;
				}
				if(currentSelectKvdItem.getIshold().equals("1")){
					// Passes the autoid used for the local update. The task reads the rest of the
					// row from the item captured from currentSelectKvdItem.
					new FinishOrderTask2().execute(currentSelectKvdItem.getAutoid(),currentSelectKvdItem.getLocation());
				}						
				
			}
		});
		// The other columns reuse the same listener, which takes the row from whichever list it
		// was tapped in.
		twoListView.setOnItemClickListener(oneListView.getOnItemClickListener());
		threeListView.setOnItemClickListener(oneListView.getOnItemClickListener());
		fourListView.setOnItemClickListener(oneListView.getOnItemClickListener());
		// dateTime is still empty here, so getHoldData returns without loading and the columns
		// start from an empty hoDatas.
		updateData();
	}
	
	/**
	 * Converts display rows into Order objects, each marked checked, for the kitchen ticket
	 * formatter; a null list gives an empty list. Quantity text goes through Double.parseDouble,
	 * so a non-numeric qty or allqty throws NumberFormatException out of this method.
	 */
	private List<Order> orderFromKvdList(List<Kvd> bnList, boolean isPack) {
		List<Order> orderArr = new ArrayList<Order>();
		if (bnList == null)
			return orderArr;
		for (Kvd bn : bnList) {
			Order order = new Order();
			order.setGuid(bn.getGuid());
			order.setAutoid(bn.getAutoid());
			order.setOrdnumid(bn.getCheckno());
			order.setTab_no(bn.getTab_no());
			order.setOrdtype(bn.getOrdtype());
			order.setCode(bn.getCode());
			order.setDesch(bn.getDesc());
			order.setDesen(bn.getDesen());
			order.setLocation(bn.getLocation());
			order.setWaiter2(bn.getWaiter());
			// Pack orders use the per-row qty. Others prefer allqty when it is set: qty 1 with
			// allqty 3 gives 3.
			if (isPack) {
				order.setQty(Double.parseDouble(bn.getQty()));
			} else {
				if (TextUtils.isEmpty(bn.getAllqty()))
					order.setQty(Double.parseDouble(bn.getQty()));
				else
					order.setQty(Double.parseDouble(bn.getAllqty()));
			}
			order.setDeptname(bn.getDeptname());
			order.setMenuguid("");
			order.setAddSauceZh(bn.getMemo());
			order.setAddSauceEn(bn.getMemo2());
			order.setChecked(true);
			order.setKitdes(bn.getOptdes());
			order.setCreatetime(bn.getDate());
			order.setPickdelitime(bn.getPickdelitime());
			orderArr.add(order);
		}

		return orderArr;
	}
	
	
	/**
	 * Returns 1 when the pick-up time, placed on the same calendar day as dateTime, is at least
	 * one whole minute after dateTime, and 0 otherwise or on a parse failure. With dateTime at
	 * 10:00:00, "11:30 AM" gives 90 minutes and so 1, while "09:45" gives 0.
	 */
	public  int checkIsHold(String hour) {
		
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
		SimpleDateFormat sf2=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
		
		SimpleDateFormat sf3=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date now= sf3.parse(dateTime);
			Date date=null;
			// Text containing am or pm in any case is parsed with the 12-hour English pattern, and
			// anything else as 24-hour HH:mm. The first 10 characters of dateTime supply the
			// yyyy-MM-dd part.
			if(hour.toLowerCase().contains("am") || hour.toLowerCase().contains("pm")){
				date=sf.parse(dateTime.substring(0, 10)+" "+hour);
			}else{
				date=sf2.parse(dateTime.substring(0, 10)+" "+hour);
			}
			if(date.after(now)){
				long miss=getMin(sf3.format(date), dateTime);
				if(miss>0) return 1;
			}
			
			return 0;
			
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		
	}
	
	/**
	 * Returns the kvdnum of the menu item with this menuguid, or an empty string when no item
	 * exists. The first call per menuguid reads MenuxCatxOpenHelper and caches the answer in
	 * knmArr; later calls only scan the cache linearly.
	 */
	public String getKNbyMenuguid(String menuguidStr){
		for (KvdnumAndGuid km : knmArr) {
			if(km.getMenuguid().equals(menuguidStr)){
				return StringUtils.ifNull(km.getKvdnum(), "");
			}
		}
		if(menuxCatxOpenHelper==null)menuxCatxOpenHelper=new MenuxCatxOpenHelper(this);
		Menux menux = menuxCatxOpenHelper.findByMenuguid(menuguidStr);
		
		KvdnumAndGuid kmg = new KvdnumAndGuid();
		kmg.setMenuguid(menuguidStr);
		if(menux==null){
			kmg.setKvdnum("");
		}else{
			kmg.setKvdnum(StringUtils.ifNull(menux.getKvdnum(),""));
		}
		 knmArr.add(kmg);
		if(menux==null) return "";
		return StringUtils.ifNull(menux.getKvdnum(),"");
	}
	
	/**
	 * Runs on the UI thread after each fetch or finish task. It shows the server time, rebuilds
	 * hoDatas, then spreads it over the four columns and notifies each adapter.
	 */
	public void updateData() {

		if(StringUtils.isNotEmpty(dateTime)){
			// From yyyy-MM-dd HH:mm:ss this keeps MM-dd HH:mm, cutting five leading and three
			// trailing characters.
			kvd_print_time.setText(dateTime.substring(5, dateTime.length()-3));
		}else{
			kvd_print_time.setText("");
		}
		
		getHoldData();
		//分成4份
		
		List<Kvd> dt1=new ArrayList<Kvd>();
		List<Kvd> dt2=new ArrayList<Kvd>();
		List<Kvd> dt3=new ArrayList<Kvd>();
		List<Kvd> dt4=new ArrayList<Kvd>();
		
		// Indices 0 to 10 go to the first column (11 rows), 11 to 20 and 21 to 30 go to the next
		// two (10 each), and 31 onward goes to the last. So 35 rows split as 11, 10, 10 and 4.
		for(int i=0;i<hoDatas.size();i++){
			Kvd ho=hoDatas.get(i);
			if(i<=10){
				dt1.add(ho);
			}else if(i>10 && i<=20){
				dt2.add(ho);
			}else if(i>20 && i<=30){
				dt3.add(ho);
			}else{
				dt4.add(ho);
			}
		}
		
		oneKvdList.clear();
		oneKvdList.addAll(dt1);
		oneAdapter.notifyDataSetChanged();
		
		twoKvdList.clear();
		twoKvdList.addAll(dt2);
		twoAdapter.notifyDataSetChanged();
		
		threeKvdList.clear();
		threeKvdList.addAll(dt3);
		threeAdapter.notifyDataSetChanged();
		
		fourKvdList.clear();
		fourKvdList.addAll(dt4);
		fourAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Reloads hoDatas from the local hold rows, keeping only those whose pick-up time on the
	 * server's day is later than dateTime. Each kept row stores its minutes left in holdtime, and
	 * the list is sorted soonest first. With no dateTime it returns early and leaves hoDatas as it
	 * was.
	 */
	private void getHoldData(){
		if(StringUtils.isEmpty(dateTime)) return;
		List<Kvd> kvds= dboh.findAllHoldData();
		List<Kvd> hds=new ArrayList<Kvd>();
		for (Kvd kvd : kvds) {
			String hour=kvd.getPickdelitime();
			SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
			SimpleDateFormat sf2=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
			
			SimpleDateFormat sf3=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Same date composition as checkIsHold. A row whose time text fails to parse is
				// skipped.
				Date now= sf3.parse(dateTime);
				Date date=null;
				if(hour.toLowerCase().contains("am") || hour.toLowerCase().contains("pm")){
					date=sf.parse(dateTime.substring(0, 10)+" "+hour);
				}else{
					date=sf2.parse(dateTime.substring(0, 10)+" "+hour);
				}
				// Rows at or before the server time drop out here, so items leave the list once
				// their time passes. Unlike checkIsHold, a row less than a minute ahead stays,
				// with holdtime 0.
				if(date.after(now)){
					kvd.setHoldtime(getMin(sf3.format(date), dateTime));
					hds.add(kvd);
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if(hds.size()!=0){
			try{
				// Ascending by minutes left. Ties keep their load order because Collections.sort
				// is stable.
				Collections.sort(hds, new Comparator<Kvd>(){
					@Override
					public int compare(Kvd a1, Kvd a2) {
						long stime1=a1.getHoldtime();
						long stime2=a2.getHoldtime();
						if(stime1>stime2){
							return 1;
						}else if(stime1==stime2){
							return 0;
						}else{
							return -1;
						}
					  
				    }   
				});
			}catch(Exception e){
				e.printStackTrace();
			}
			
			long min1=hds.get(0).getHoldtime();
			int hour1=(int)Math.floor(min1/60);
			int miss=(int)(min1%60);
			String holdTime="Hold ("+(hour1 < 10 ? "0" : "")+hour1+":"+(miss < 10 ? "0" : "")+miss+")";
		}
		// Filled in place because updateData reads this same list right after.
		hoDatas.clear();
		hoDatas.addAll(hds);
	}
	
	/**
	 * Returns whole minutes from now to pickdelitime, both parsed as yyyy-MM-dd HH:mm:ss. If
	 * pickdelitime fails to parse the device clock is used, and if now fails the result is 0.
	 * Whole days are cut off before hours and minutes are combined: 1 h 35 min gives 95, 1 day 2 h
	 * 5 min gives 125, and a time before now gives zero or a negative value.
	 */
	private  long getMin(String pickdelitime,String now){
		SimpleDateFormat sf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1;
			try{
				d1=sf2.parse(pickdelitime);
			}catch(Exception e){
				d1=new Date();
			}
			Date d2=sf2.parse(now);
			long diff = d1.getTime() - d2.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
			long min = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
			if(hours==0){
				return min;
			}
			return hours*60+min;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.kvd_print_back:
			finish();
			break;
		case R.id.kvd_print_setting:
			showSettingDia();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens a dialog that only Cancel or OK can close. OK writes the tap-to-clear flag and the
	 * hold minutes both to storage through DiSettings.put and to the static DiSettings fields the
	 * screen reads; Cancel changes nothing.
	 */
	private void showSettingDia(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View holdListSettingDialog=getLayoutInflater().inflate(R.layout.hold_setting_dialog, null);
		builder.setView(holdListSettingDialog);
		final AlertDialog dialog=builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		final CheckBox cb_clear=(CheckBox)holdListSettingDialog.findViewById(R.id.cb_clear);
		cb_clear.setChecked(DiSettings.hold_list_clear);
		
		Button btn_Cancel=(Button)holdListSettingDialog.findViewById(R.id.btn_Cancel);
		Button btn_ok=(Button)holdListSettingDialog.findViewById(R.id.btn_ok);
		
		final EditText et_hold_min=(EditText)holdListSettingDialog.findViewById(R.id.et_hold_min);
		et_hold_min.setText(DiSettings.hold_item_show_time);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean c=cb_clear.isChecked();
				DiSettings.putBoolean("hold_list_clear", c);
				DiSettings.hold_list_clear=c;
				
				String m=et_hold_min.getText().toString();
				// The minutes text is stored exactly as typed, with no numeric check.
				DiSettings.putString("hold_item_show_time", m);
				DiSettings.hold_item_show_time=m;
				hidekeyboard(view);
				dialog.dismiss();
			}
		});
				
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hidekeyboard(view);
				dialog.dismiss();
			}
		});
		
	}
	
	public void hidekeyboard(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Stops the countdown so no new fetch starts after the screen closes, and closes the two
	 * helpers the tasks use. A task already running is not cancelled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dboh != null) {
			dboh.close();
		}
		if (menuxCatxOpenHelper != null) {
			menuxCatxOpenHelper.close();
		}
		mHandler.removeCallbacks(mRunnable);
	}
	
	
	/**
	 * Defaults to w. onCreate overwrites it from the from extra when one is present.
	 */
	String from="w";
	/**
	 * Background sync. It pulls KVD3 and PACK3 rows for the chosen location, rewrites the local
	 * kvd tables and updates dateTime from the server. Local rows the server no longer lists are
	 * marked finished, and onPostExecute then redraws the columns. An exception not caught inside
	 * shows a network failure toast, and dt3 is still returned.
	 */
	private class SendDataToNetworkOrderTask extends
	AsyncTask<String, Void, List<Map<String, Object>>> {
		/**
		 * Filled from getPeriod when auto_switch_kvd_mode is on.
		 */
		String hour="";
		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			List<Map<String, Object>> dt = new ArrayList<Map<String, Object>>();
			
			List<Map<String, Object>> dt3 = new ArrayList<Map<String, Object>>();
			try {
				// With the server link off, dt and dt3 stay empty. Every local autoid then remains
				// in allAutoidArr and is marked finished in the loop further down.
				if (DiSettings.Auto_Connect_Server) {
					long time= System.currentTimeMillis();
					// Seconds since the last job-source request. The job source is fetched again
					// once more than 3600 seconds have passed, for example at 3601.
					long diff=(time-DiSettings.lastRequestJobFromTime)/1000;
					if(diff>3600){
						DbService.getServerJobFrom(getApplicationContext());
					}
						
					dboh.delKvdOldList();
					if (DiSettings.Web_Service_Port) {
						// from k sends the left and right kitchen locations joined into one
						// string, and any other value sends only the W right location.
						if( from.equals("k")){
							dt = KvdWHttp.showOrderList(DiSettings.kvdPrintLocationLeft
									+ DiSettings.kvdPrintLocationRight, "KVD3", "0", "", false);
						}else{
							dt = KvdWHttp.showOrderList(
									DiSettings.kvdWPrintLocationRight, "KVD3", "0", "",false);
						}
						
						// checkIsHold below compares against this value, so it must be set before
						// the rows are converted.
						dateTime=KvdWHttp.findTime();
						
					} else {
						
						if(from.equals("k")){
							dt = KvdDao.showOrderList(DiSettings.kvdPrintLocationLeft
									+ DiSettings.kvdPrintLocationRight, "KVD3", "0", "",false);
						}else{
							dt = KvdDao.showOrderList(
									DiSettings.kvdWPrintLocationRight, "KVD3", "0", "",false);
						}
						
						dateTime=KvdDao.findTime();
					}

				
					if (DiSettings.auto_switch_kvd_mode) {
						if (DiSettings.Web_Service_Port) {
							hour = KvdWHttp.getPeriod();
						} else
							hour = KvdDao.getPeriod();
					}
				}

				// Failures of the message step are swallowed so they cannot stop the sync.
				try {
					// 如果所有订单完成就发送信息给服务员
					if (DiSettings.allorder_finish_send_message) {
						InformationDao.findSms(getApplicationContext());
					}
				} catch (Exception e) {
				}
				List<String> allAutoidArr = null;
				List<Kvd> kvdList = new ArrayList<Kvd>();
				// Starts with every autoid stored locally. Autoids the server returns are removed
				// below, and whatever remains is treated as no longer pending.
				allAutoidArr = dboh.getAllKvdAutoId();
				for (int i = 0; i < dt.size(); i++) {
					Kvd kvd = new Kvd();
					 // Appending an empty string turns a missing key into the text "null" rather
					 // than a Java null. Later calls such as getOptdes().contains therefore do not
					 // throw for absent keys.
					 kvd.setGuid(dt.get(i).get("guid") + "");
					 kvd.setAutoid(dt.get(i).get("autoid") + "");
					 kvd.setCheckno(dt.get(i).get("checkno") + "");
					 kvd.setTab_no(dt.get(i).get("tab_no") + "");
					 kvd.setOrdtype(dt.get(i).get("ordtype") + "");
					 kvd.setCode(dt.get(i).get("code") + "");
					 kvd.setDesc(dt.get(i).get("desc") + "");
					 kvd.setQty(dt.get(i).get("qty") + "");
					 kvd.setWaiter(dt.get(i).get("waiter") + "");
					 kvd.setBarcode(dt.get(i).get("barcode") + "");
					 kvd.setPickdelitime(dt.get(i).get("pickdelitime") + "");
					 
					 kvd.setLocation(dt.get(i).get("location") + "");
					 kvd.setDeptname(dt.get(i).get("deptname")+"");
					 kvd.setDate(dt.get(i).get("date") + "");
					 kvd.setOptdes(dt.get(i).get("optdes") + "");
					 kvd.setMemo(dt.get(i).get("memo") + "");
					 kvd.setMemo2(dt.get(i).get("memo2") + "");
					 kvd.setKit_mak(dt.get(i).get("kit_mark") + "");
					 kvd.setDsp_qty(dt.get(i).get("dsp_qty") + "");
					 kvd.setDsp_desc(dt.get(i).get("dsp_desc") + "");
					 kvd.setDsp_tabid(dt.get(i).get("dsp_tabid") + "");
					 kvd.setDsp_posid(dt.get(i).get("dsp_posid") + "");
					 kvd.setDesen(dt.get(i).get("desen") + "");
					 kvd.setMenuguid(dt.get(i).get("menuguid") + "");
					 kvd.setMenutype(dt.get(i).get("menutype") + "");
                     kvd.setGroupx(StringUtils.txtToInt(dt.get(i).get("groupx")+""));
					 kvd.setPage(StringUtils.txtToInt(dt.get(i).get("page")+""));
					 kvd.setBoxid(StringUtils.txtToInt(dt.get(i).get("boxid")+""));
					 kvd.setKvdgroup("G"+StringUtils.dateTimeDateToStrTimeH(new Date()));
					 kvd.setDeptname2(dt.get(i).get("deptname2")+"");
					 kvd.setFatherguid(dt.get(i).get("fatherguid")+"");
					 // A row counts as a combo when optdes or dsp_desc contains both a < and a >,
					 // and combo is then set to the row's own autoid.
					 if(kvd.getOptdes().contains("<") && kvd.getOptdes().contains(">") || kvd.getDsp_desc().contains("<") && kvd.getDsp_desc().contains(">")){
						 kvd.setCombo(dt.get(i).get("autoid") + "");
					 }
					 kvd.setKvdnum(StringUtils.ifNull(getKNbyMenuguid(kvd.getMenuguid()),""));

					 // Language 1 splits desen, and language 2 splits desc, at the first comma.
					 // The part before stays as the name, and the rest is put in front of memo
					 // with a space: "Soup,no salt" with memo "hot" becomes "Soup" with memo "no
					 // salt hot".
					 try {
							// 理解中文和英文
							if ((int) DiSettings.kvdPrintShowLang == 1) {
								// 英文
								if (kvd.getDesen() != null
										&& kvd.getDesen().contains(",")) {
									String enDes = kvd.getDesen();
									String en_desx = enDes.substring(0,
											enDes.indexOf(","));
									String en_memox = enDes.substring(
											enDes.indexOf(",") + 1,
											enDes.length());
									kvd.setDesen(en_desx);
									kvd.setMemo(en_memox + " "+ kvd.getMemo());
								}
							} else if ((int) DiSettings.kvdPrintShowLang == 2) {
								// 中文
								if (kvd.getDesc() != null
										&& kvd.getDesc().contains(",")) {
									String cnDes = kvd.getDesc();
									String cn_desx = cnDes.substring(0,
											cnDes.indexOf(","));
									String cn_memox = cnDes.substring(
											cnDes.indexOf(",") + 1,
											cnDes.length());
									kvd.setDesc(cn_desx);
									kvd.setMemo(cn_memox + " "+ kvd.getMemo());
								}
							}
						} catch (Exception e) {
						}
					 // ishold is set only when a pick-up time is present; otherwise it is left
					 // unset here.
					 if (!StringUtils.isEmpty(kvd.getPickdelitime())) {
							int ho = checkIsHold(kvd.getPickdelitime());
							kvd.setIshold(ho + "");
							
					 }
					 kvdList.add(kvd);
					 // List.remove(Object) drops the first matching autoid, so this server row
					 // keeps its local copy out of the finish loop.
					 allAutoidArr.remove(kvd.getAutoid());
				}

				// KVD3 rows are written before the PACK3 request, so they are stored even if that
				// request fails.
				dboh.insertKvdPrint(kvdList, 2);
				dboh.delKvd();
				
				// A TcpException here is logged and leaves dt3 empty, so local pack rows are then
				// finished below. Other exceptions skip to the outer catch.
				if (DiSettings.Auto_Connect_Server) {

					try {
						if (DiSettings.Web_Service_Port) {
							if(from.equals("k")){
								dt3 = KvdWHttp.showOrderList(DiSettings.kvdPrintLocationLeft
										+ DiSettings.kvdPrintLocationRight, "PACK3", "0", "", false);
							}else{
								dt3 = KvdWHttp.showOrderList(
										DiSettings.kvdWPrintLocationRight, "PACK3", "0", "",false);
							}
							dateTime=KvdWHttp.findTime();
						} else {
							if(from.equals("k")){
								dt3 = KvdDao.showOrderList(DiSettings.kvdPrintLocationLeft
										+ DiSettings.kvdPrintLocationRight, "PACK3", "0", "", false);
							}else{
								dt3 = KvdDao.showOrderList(
										DiSettings.kvdWPrintLocationRight, "PACK3", "0", "",false);
							}
							
							dateTime=KvdDao.findTime();
						}
						
					} catch (TcpException e) {
						e.printStackTrace();
					}
				}
				// Same field mapping as the KVD3 loop, but here memo parts are joined with a comma
				// instead of a space, and rows whose kit_mark contains [print] get packstatus
				// FINISH.
				List<Kvd> kvdList2 = new ArrayList<Kvd>();
				List<Kvd> kvdUpdateList = new ArrayList<Kvd>();
				for (int i = 0; i < dt3.size(); i++) {
					Kvd kvd = new Kvd();
					kvd.setGuid(dt3.get(i).get("guid") + "");
					kvd.setAutoid(dt3.get(i).get("autoid") + "");
					kvd.setCheckno(dt3.get(i).get("checkno") + "");
					kvd.setTab_no(dt3.get(i).get("tab_no") + "");
					kvd.setOrdtype(dt3.get(i).get("ordtype") + "");
					kvd.setCode(dt3.get(i).get("code") + "");
					kvd.setDesc(dt3.get(i).get("desc") + "");
					kvd.setQty(dt3.get(i).get("qty") + "");
					kvd.setWaiter(dt3.get(i).get("waiter") + "");
					kvd.setBarcode(dt3.get(i).get("barcode") + "");
					kvd.setLocation(dt3.get(i).get("location") + "");
					kvd.setDeptname(dt3.get(i).get("deptname")+"");
					kvd.setDate(dt3.get(i).get("date") + "");
					kvd.setOptdes(dt3.get(i).get("optdes") + "");
					kvd.setMemo(dt3.get(i).get("memo") + "");
					kvd.setMemo2(dt3.get(i).get("memo2") + "");
					kvd.setDsp_qty(dt3.get(i).get("dsp_qty") + "");
					kvd.setPickdelitime(dt3.get(i).get("pickdelitime") + "");
					kvd.setDsp_desc(dt3.get(i).get("dsp_desc") + "");
					kvd.setDsp_tabid(dt3.get(i).get("dsp_tabid") + "");
					kvd.setDsp_posid(dt3.get(i).get("dsp_posid") + "");
					kvd.setKit_mak(dt3.get(i).get("kit_mark") + "");
					kvd.setDesen(dt3.get(i).get("desen") + "");
					kvd.setMenuguid(dt3.get(i).get("menuguid") + "");
					kvd.setMenutype(dt3.get(i).get("menutype") + "");
					kvd.setGroupx(StringUtils.txtToInt(dt3.get(i).get("groupx")+""));
					kvd.setPage(StringUtils.txtToInt(dt3.get(i).get("page")+""));
					kvd.setBoxid(StringUtils.txtToInt(dt3.get(i).get("boxid")+""));
					kvd.setDeptname2(dt3.get(i).get("deptname2")+"");
					kvd.setFatherguid(dt3.get(i).get("fatherguid")+"");
					kvd.setKvdgroup("G"+StringUtils.dateTimeDateToStrTimeH(new Date()));
					kvd.setDeptname2(dt3.get(i).get("deptname2")+"");
					kvd.setFatherguid(dt3.get(i).get("fatherguid")+"");
					if(kvd.getOptdes().contains("<") && kvd.getOptdes().contains(">") || kvd.getDsp_desc().contains("<") && kvd.getDsp_desc().contains(">")){
						kvd.setCombo(dt3.get(i).get("autoid") + "");
					}
					kvd.setKvdnum(StringUtils.ifNull(getKNbyMenuguid(kvd.getMenuguid()),""));
					try {
						// 理解中文和英文
						if ((int) DiSettings.kvdPrintShowLang == 1) {
							// 英文
							if (kvd.getDesen() != null
									&& kvd.getDesen().contains(",")) {
								String enDes = kvd.getDesen();
								String en_desx = enDes.substring(0,
										enDes.indexOf(","));
								String en_memox = enDes.substring(
										enDes.indexOf(",") + 1,
										enDes.length());
								kvd.setDesen(en_desx);
								kvd.setMemo(en_memox + ","
										+ kvd.getMemo());
							}
						} else if ((int) DiSettings.kvdPrintShowLang == 2) {
							// 中文
							if (kvd.getDesc() != null
									&& kvd.getDesc().contains(",")) {
								String cnDes = kvd.getDesc();
								String cn_desx = cnDes.substring(0,
										cnDes.indexOf(","));
								String cn_memox = cnDes.substring(
										cnDes.indexOf(",") + 1,
										cnDes.length());
								kvd.setDesc(cn_desx);
								kvd.setMemo(cn_memox + ","
										+ kvd.getMemo());
							}
						}
					} catch (Exception e) {
					}

				
					// [print] rows are also left in allAutoidArr, so the database loop below
					// finishes them as well.
					if (StringUtils.ifNull(kvd.getKit_mak(), "").contains("[print]")) {
						kvd.setPackstatus("FINISH");
						kvdUpdateList.add(kvd);
					}
					if (!StringUtils.isEmpty(kvd.getPickdelitime())) {
						int ho = checkIsHold(kvd.getPickdelitime());
						kvd.setIshold(ho + "");
					
					}
					kvdList2.add(kvd);
					if (!StringUtils.ifNull(kvd.getKit_mak(), "").contains(
							"[print]")) {
						allAutoidArr.remove(kvd.getAutoid());
					}
				}
				// Each leftover autoid is a local row the server did not return as pending. Its
				// row is looked up and its pack status set to FINISH by guid. Only when items are
				// merged and kvd_keep_position is on is its date also passed to
				// updatedateByMenuguid.
				for (int i = 0; i <allAutoidArr.size(); i++) {
					Kvd autoKvd=dboh.getKvdByAutoid(allAutoidArr.get(i));
					if(autoKvd==null) continue;
					//只更新打印过的状态
					dboh.updateKVDPrintOrderSetPackStatusByguidFINISH(autoKvd.getGuid());
					if(DiSettings.items_not_merged) continue;
					if(!DiSettings.kvd_keep_position) continue;
					try{
						dboh.updatedateByMenuguid(autoKvd.getMenuguid(),autoKvd.getDate());
					}catch(Exception e){
						e.printStackTrace();
					}			
				}
				// 提示回传给w 服务员提醒信息
				dboh.insertKvdPrintWaiter(kvdList2);
				// 把延迟抓取时间改成当前时间
				dboh.updateKVDSynchrotime();
				
			} catch (Exception e) {
				// Failures above, including KVD3 request errors, land here. The toast is posted
				// with runOnUiThread because doInBackground runs off the UI thread.
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showFailure(getApplicationContext(),
								"網絡連接失敗，請拔下條碼掃描器重新啟動電腦");
					}
				});
			}
			// onPostExecute ignores this list and redraws from the database.
			return dt3;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			updateData();
		}
	}

	
	/**
	 * Keeps the list reference passed in, so the activity's clear and addAll on that list,
	 * followed by notifyDataSetChanged, change what it shows.
	 */
	class HoldListAdapter extends BaseAdapter {

		List<Kvd> hData=new ArrayList<Kvd>();
		public HoldListAdapter(List<Kvd> hds) {
			this.hData = hds;
		}

		@Override
		public int getCount() {
			return hData.size();
		}

		@Override
		public Object getItem(int position) {
			return hData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows inflate hold_list_item2 and cache their views in a ViewHolder tag, and
			// recycled rows reuse them.
			if (convertView == null) {		
				convertView = getLayoutInflater().inflate(
						R.layout.hold_list_item2, parent, false);
				holder = new ViewHolder();
				holder.tv_odm=(TextView) convertView.findViewById(R.id.tv_odm);
				holder.tv_qty=(TextView) convertView.findViewById(R.id.tv_qty);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_min=(TextView) convertView.findViewById(R.id.tv_min);
				holder.ll_bg=(LinearLayout)convertView.findViewById(R.id.ll_bg);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			Kvd bn = hData.get(position);
			holder.tv_qty.setText(bn.getQty());
			holder.tv_name.setText(bn.getDesen());
			

			holder.tv_qty.setTextSize(DiSettings.kvdPrintTextSize);
			holder.tv_name.setTextSize(DiSettings.kvdPrintTextSize);

			// kvdPrintShowLang picks the name: 1 shows desen, 2 desc, 3 desen with desc on a
			// second line unless the two are equal, and 4 optdes with dsp_desc as the ifNull
			// fallback. Any other value leaves desen.
			int KvdPrintShowLan=(int)DiSettings.kvdPrintShowLang;
			switch (KvdPrintShowLan) {
			case 1:
				// A row with children in getFkvds shows them instead of its own name. The result
				// is --> followed by each child name with any --> removed plus ", ", so Rice and
				// Egg give "-->Rice, Egg, ".
				if(bn.getFkvds()!=null && bn.getFkvds().size()>0){
					String comboDes="-->";
					for (Kvd k : bn.getFkvds()) {
						comboDes+=k.getDesen().replaceAll("-->","")+", ";
					}
					holder.tv_name.setText(comboDes);
				}else{
					holder.tv_name.setText(bn.getDesen());
				}
				break;
			case 2:
				if(bn.getFkvds()!=null && bn.getFkvds().size()>0){
					String comboDes="-->";
					for (Kvd k : bn.getFkvds()) {
						comboDes+=k.getDesc().replaceAll("-->","")+", ";
					}
					holder.tv_name.setText(comboDes);
				}else{
					holder.tv_name.setText(bn.getDesc());
				}
				
				break;
			case 3:
				// 中英对照
				if (bn.getDesen().equals(bn.getDesc())) {
					holder.tv_name.setText(bn.getDesen());
				} else {
					holder.tv_name.setText(bn.getDesen() + "\n"
							+ bn.getDesc());
				}
				break;
			case 4:
				holder.tv_name.setText(StringUtils.ifNull(bn.getOptdes(),bn.getDsp_desc()));
			    break;
				
			default:
				break;
			}
			// update odm
			if (bn.getTab_no().equals("XX")) {
				// Table number XX is shown as TOGO on the item_kvdnackgroup_yd background, and
				// other rows show their table number on white.
				holder.ll_bg
						.setBackgroundResource(R.drawable.item_kvdnackgroup_yd);
				holder.tv_odm.setText("TOGO");
			} else {
				holder.ll_bg
						.setBackgroundResource(R.drawable.item_kvdnackgroup_white);
				holder.tv_odm.setText(bn.getTab_no());
			}
			
			// holdtime minutes are shown as hh:mm, so 95 becomes 01:35 and 605 becomes 10:05. Past
			// 99 hours the hour part just prints more digits.
			long min1=bn.getHoldtime();
			int hour1=(int)Math.floor(min1/60);
			int miss=(int)(min1%60);
			holder.tv_min.setText((hour1 < 10 ? "0" : "")+hour1+":"+(miss < 10 ? "0" : "")+miss);
			
			// update height
			android.view.ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
			// Every row gets the height from onCreate. The layout params exist because the row was
			// inflated against its parent.
			layoutParams.height = itemHeight;
			convertView.setLayoutParams(layoutParams);
			
			return convertView;
		}
		
		class ViewHolder {
			TextView tv_odm;
			TextView tv_qty;
			TextView tv_name;
			TextView tv_min;
			LinearLayout ll_bg;
		}

	}
	
	/**
	 * Cache entry pairing a menuguid with its kvdnum for getKNbyMenuguid.
	 */
	class KvdnumAndGuid{
		String kvdnum;
		String Menuguid;

		public String getKvdnum() {
			return kvdnum;
		}

		public void setKvdnum(String kvdnum) {
			this.kvdnum = kvdnum;
		}

		public String getMenuguid() {
			return Menuguid;
		}

		public void setMenuguid(String menuguid) {
			Menuguid = menuguid;
		}
		
		
	}
	
	/**
	 * Reports a finished row to the server by autoid and location, over HTTP or the TCP DAO
	 * according to Web_Service_Port. Errors are only logged and the result is always true, after
	 * which the columns are redrawn.
	 */
	private class FinishItemByKvdDataTask extends AsyncTask<Kvd,Void,Boolean>{

		@Override
		protected Boolean doInBackground(Kvd... params) {
			try{
			Kvd hold=params[0];
		    if(DiSettings.Web_Service_Port){
				KvdWHttp.updateOrderFinish(hold.getAutoid(), hold.getLocation());
			}else{
				KvdDao.updateOrderFinish(hold.getAutoid(), hold.getLocation());
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			return true;
		}	
		@Override
		protected void onPostExecute(Boolean result) {
			updateData();
		}
	}
	
	/**
	 * Clears a tapped held row. It marks the row finished in the local table by autoid, starts
	 * FinishItemByKvdDataTask to tell the server, then formats a kitchen ticket for that single
	 * row and sends it to the kitchen printer location. Returns false if formatting or sending
	 * throws.
	 */
	class FinishOrderTask2 extends AsyncTask<String, Void, Boolean> {
		private final Kvd selectKvd = currentSelectKvdItem;
		@Override
		protected Boolean doInBackground(String... params) {
			// The item is taken from currentSelectKvdItem when the task is created, at the tap.
			dboh.updateKVDPrintOrderSetPackStatusFinishByautoid2(params[0]);
			//广播KVD清除
			new FinishItemByKvdDataTask().execute(selectKvd);	
			try {
				Kvd bn=selectKvd;
				String floorName="";
				// Floor names are looked up only for rows whose table number is not XX; those rows
				// keep an empty floor name.
				if(!bn.getTab_no().equals("XX")){
					floorName=floorTableOpenHelper.findFloorNameByTableid(bn.getTab_no());
				}
				// The floor name is put in front only when it is non-empty and not already part of
				// the table number. Floor A with table 12 gives A12, while table A12 stays A12.
				String tableName=!TextUtils.isEmpty(floorName) && !bn.getTab_no().contains(floorName)?floorName+bn.getTab_no():bn.getTab_no();
				SetKitchenPrintData sd=new SetKitchenPrintData(
						KvdHold.this);
				List<Kvd> kvds=new ArrayList<Kvd>();
				kvds.add(bn);
				String printData = sd.getKVDPrintKitchenDataK(
						SetPrintDataUtils.PrinterSelect.netprinter, bn.getCheckno(),tableName,
						orderFromKvdList(kvds, false),false, "1",
						true,KvdHold.this,1,1);
				
				// A location with a dot after its first character is treated as a network printer
				// address and sent directly on set_printer_port. Any other location goes through
				// DbService.SendInfoToKitchenPrinter.
				if(DiSettings.kvdPrintKitLocation.indexOf(".")>0){
					try {
						PrinterUtils.sendDataToNetworkPrinter(printData,
								DiSettings.kvdPrintKitLocation, StringUtils.txtToInt(DiSettings.set_printer_port+""));
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}else{
					DbService.SendInfoToKitchenPrinter(printData,
							DiSettings.kvdPrintKitLocation);
				}
			
			} catch (Exception e) {
				e.printStackTrace();
				return false;
		}
			
			return true;
		}
		@Override
		protected void onPostExecute(Boolean b) {
			// The columns are redrawn whatever the outcome; on success they are redrawn again
			// before the success toast. On failure the same toast call shows a failure message.
			updateData();
			if(b){
				updateData();
				ToastUtils.showSuccess(getApplicationContext(), "操作成功");
			}else{
				ToastUtils.showSuccess(getApplicationContext(), "操作失败");
			}
			
		}
	}
	
	
	
	


}
