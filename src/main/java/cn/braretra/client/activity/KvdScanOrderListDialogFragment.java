/*
 * Shows a centred dialog that lists the Kvd items of one check and lets staff mark them finished.
 * The items are split into a main-food list and a list of everything else. FindZhuOrderListTask
 * loads the items off the UI thread and refills both lists in place, and the two adapters read
 * those lists directly; it runs on each resume and again after every successful finish. Items are
 * finished by tapping a main-food row (FinishOrderTask), by scanning a barcode into the edit box
 * (checkBarCode, then FinishByBarcodeTask), or all at once by the button or a seven-second
 * countdown (OnBackFinishOrderTask, which then dismisses the dialog). Two Handler loops share the
 * fragment state: one ticks the countdown every second, and one plays or stops a sound every two
 * seconds depending on unfinished rice items.
 */
package cn.braretra.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.FloorTableOpenHelper;
import cn.braretra.client.fragment.DialogFragment2;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BarCodeUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the finish-all button; the fields below are shared by the
 * background tasks, the adapters and the two Handler runnables.
 */
public class KvdScanOrderListDialogFragment extends DialogFragment2 implements
		View.OnClickListener {

	private TextView kvd_scan_order_list_text;
	private View layout;
	private ListView ordersListView;
	/**
	 * Non-main-food items of the check; ordersAdapter holds this same list object, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<Kvd> ordersList;
	private EditText barCodeEditText;
	private OrdersAdapter ordersAdapter;
	private InputMethodManager imm;
	private TextView    kvd_scan_order_list_closetiem;
	private Dialog dialog;
	private String checkno;
	/**
	 * Items whose deptname2 is mainfood in any case; shared in place with zhuAdapter and copied
	 * before being handed to OnBackFinishOrderTask, so a reload clearing it cannot change the list
	 * being iterated.
	 */
	private List<Kvd> zhuOrederList;
	private ZhuAdapter zhuAdapter;
	private ListView zhuListView;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int clearitem = 0; // 关闭是是否需要重新加载数据:0-false,1-true

	private Handler handler;
	/**
	 * Seconds left before runnable finishes all main items; reset to 7 by every Enter in the
	 * barcode box and after the automatic finish fires.
	 */
	private int closeTime=7;//关闭弹出页面时间
	/**
	 * Reference time from KvdDao.findTime on each load; both adapters pass it with each item's
	 * date to StringUtils.timeConversion for the waiting-time column, and it stays empty until the
	 * first load returns.
	 */
	private String time="";
	private FloorTableOpenHelper floorTableOpenHelper;
	private DoBusinessOpenHelper dboh;
	/**
	 * Count of loaded items with an empty packstatus whose English or Chinese name passes
	 * riceIsNoOrYes; runnable3 plays the sound while it is above zero.
	 */
	private int rice=0;
	/**
	 * Copies only the checkno string from the caller's bundle into fresh arguments; onCreateDialog
	 * reads it back, so a bundle without it leaves checkno null.
	 */
	public static KvdScanOrderListDialogFragment newInstance2(Bundle arguments) {
		KvdScanOrderListDialogFragment f = new KvdScanOrderListDialogFragment();
		Bundle args = new Bundle();
		args.putString("checkno", arguments.getString("checkno"));
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		layout = this.getLifecycleActivity().getLayoutInflater()
				.inflate(R.layout.kvd_scan_order_list_fragment, null);
		checkno = this.getArguments().getString("checkno");
		dialog = new Dialog(this.getLifecycleActivity(), R.style.Translucent);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, layoutParams);
		dialog.setCanceledOnTouchOutside(true);// 设置点击dialog外部消失
		Display display = this.getLifecycleActivity().getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		Window window = dialog.getWindow();
		window.setLayout((int) (screenWidth * 0.6), (int) (screenHeight * 0.8));
		window.setGravity(Gravity.CENTER);
		
		dboh = new DoBusinessOpenHelper(getLifecycleActivity());
		floorTableOpenHelper = new FloorTableOpenHelper(getLifecycleActivity());
		initView();
		handler = new Handler();
		handler.postDelayed(runnable, 1000);
		handler.postDelayed(runnable3, 2000);
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (dboh != null) {
			dboh.close();
		}
		
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(runnable3);
		
		Bundle arguments = new Bundle();
		arguments.putInt("clearitem", clearitem);
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
				DialogUtil.DIALOG_KVD_SCAN_SHOW, arguments);
	}

	@Override
	public void onResume() {
		super.onResume();
		new FindZhuOrderListTask().execute(checkno);
	}

	/**
	 *<p>描述:
	 * 初始化组件
	 * </p>
	 */
	public void initView() {
		zhuListView = new ListView(this.getLifecycleActivity().getApplicationContext());
		ordersListView = new ListView(this.getLifecycleActivity().getApplicationContext());

		layout.findViewById(R.id.kvd_scan_order_list_button).setOnClickListener(this);
		kvd_scan_order_list_text = (TextView) layout.findViewById(R.id.kvd_scan_order_list_text);
		kvd_scan_order_list_closetiem = (TextView) layout.findViewById(R.id.kvd_scan_order_list_closetiem);
		zhuOrederList = new ArrayList<Kvd>();
		ordersList = new ArrayList<>();
		zhuListView = (ListView) layout.findViewById(R.id.kvd_scan_order_list_zhu);
		zhuAdapter = new ZhuAdapter(this.getLifecycleActivity().getApplicationContext(), zhuOrederList);
		zhuListView.setAdapter(zhuAdapter);

		barCodeEditText = (EditText) layout.findViewById(R.id.et_kvd_barcode);
		
		ordersListView = (ListView) layout.findViewById(R.id.kvd_scan_order_list_orders);
		ordersAdapter = new OrdersAdapter(this.getLifecycleActivity().getApplicationContext(), ordersList);
		ordersListView.setAdapter(ordersAdapter);
		
		// Empties and focuses the box so the first scan lands in it.
		cleanBarCode();
		
		zhuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Kvd> orderListTmp = new ArrayList<Kvd>();
				orderListTmp.add(zhuOrederList.get(position));
				new FinishOrderTask().execute(orderListTmp);
				clearitem = 1;
			}
		});
		barCodeEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((KeyEvent.KEYCODE_ENTER == keyCode
						|| 160 == keyCode) // 160: 小键盘回车
						&& event.getAction() == KeyEvent.ACTION_DOWN) {// 按下回车建，开始扫描条码
					// 获取条码
					String code = barCodeEditText.getText().toString().trim();
					closeTime = 7;
					if (!TextUtils.isEmpty(code)) {
						checkBarCode(code);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kvd_scan_order_list_button:
			if(zhuOrederList!=null){
				new OnBackFinishOrderTask().execute(new ArrayList<Kvd>(zhuOrederList));//全部完成
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 将钉单转换为打印用的菜单
	 *
	 * @param kvdList 钉单列表
	 * @param useQty true-只用单项数量; false-有总数量时用总数量
	 */
	private List<Order> orderFromKvdList(List<Kvd> kvdList, boolean useQty) {
		List<Order> orders = new ArrayList<Order>();
		for (Kvd kvd : kvdList) {
			Order order = new Order();
			order.setGuid(kvd.getGuid());
			order.setAutoid(kvd.getAutoid());
			order.setOrdnumid(kvd.getCheckno());
			order.setTab_no(kvd.getTab_no());
			order.setOrdtype(kvd.getOrdtype());
			order.setCode(kvd.getCode());
			order.setDesch(kvd.getDesc());
			order.setDesen(kvd.getDesen());
			order.setLocation(kvd.getLocation());
			if (useQty) {
				order.setQty(Double.parseDouble(kvd.getQty()));
			} else if (TextUtils.isEmpty(kvd.getAllqty())) {
				order.setQty(Double.parseDouble(kvd.getQty()));
			} else {
				order.setQty(Double.parseDouble(kvd.getAllqty()));
			}
			order.setDeptname(kvd.getDeptname());
			order.setMenuguid("");
			order.setAddSauceEn(kvd.getMemo());
			order.setChecked(true);
			order.setKitdes(kvd.getOptdes());
			order.setCreatetime(kvd.getDate());
			order.setWaiter(kvd.getWaiter());
			orders.add(order);
		}
		return orders;
	}

	/**
	 * KVD钉单-内部类
	 *
	 */
	public class OrdersAdapter extends BaseAdapter {
		private List<Kvd> orderList = new ArrayList<Kvd>();
		private final LayoutInflater mInflater;
		public OrdersAdapter(Context context , List<Kvd> orderList) {
		    mInflater = LayoutInflater.from(context);
			this.orderList = orderList;
		}

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Kvd order = orderList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_scan_order_list_item, null);
				holder.qty = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_qty);
				holder.name = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_name);
				holder.waiter = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_waiter);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_time);
				holder.waitingtime = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_waiting_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.qty.setText(order.getQty() + "");
			holder.name.setText(order.getDsp_desc());
			holder.waiter.setText(order.getWaiter());
			holder.time.setText(order.getDate().substring(order.getDate().indexOf(" "), order.getDate().length()-3));
			holder.waitingtime.setText(StringUtils.timeConversion(order.getDate(), time));
			holder.qty.setTypeface(null, Typeface.BOLD);
			holder.name.setTypeface(null, Typeface.BOLD);
			holder.waiter.setTypeface(null, Typeface.BOLD);
			holder.time.setTypeface(null, Typeface.BOLD);
			holder.waitingtime.setTypeface(null, Typeface.BOLD);
			if (order.getPackstatus().equals("KVDDONE")||order.getPackstatus().equals("FINISH")) {
				holder.qty.setTextColor(Color.GREEN);
				holder.name.setTextColor(Color.GREEN);
				holder.waiter.setTextColor(Color.GREEN);
				holder.time.setTextColor(Color.GREEN);
				holder.waitingtime.setTextColor(Color.GREEN);
			} else {
				holder.qty.setTextColor(Color.RED);
				holder.name.setTextColor(Color.RED);
				holder.waiter.setTextColor(Color.RED);
				holder.time.setTextColor(Color.RED);
				holder.waitingtime.setTextColor(Color.RED);
			}
			return convertView;
		}
	}
	
	/**
	 * Same row layout and colouring as OrdersAdapter, applied to the main-food list, but the
	 * waiter, time and waiting-time columns are hidden, so only quantity and name show.
	 */
	public class ZhuAdapter extends BaseAdapter {
		private List<Kvd> orderList = new ArrayList<Kvd>();
		private final LayoutInflater mInflater;
		public ZhuAdapter(Context context , List<Kvd> orderList) {
		    mInflater = LayoutInflater.from(context);
			this.orderList = orderList;
		}

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Kvd order = orderList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.kvd_scan_order_list_item, null);
				holder.qty = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_qty);
				holder.name = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_name);
				holder.waiter = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_waiter);
				holder.time = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_time);
				holder.waitingtime = (TextView) convertView.findViewById(R.id.kvd_scan_order_list_waiting_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.qty.setText(order.getQty() + "");
			holder.name.setText(order.getDsp_desc());
			holder.waiter.setText(order.getWaiter());
			holder.time.setText(order.getDate().substring(order.getDate().indexOf(" "), order.getDate().length()-3));
			holder.waitingtime.setText(StringUtils.timeConversion(order.getDate(), time));
			holder.qty.setTypeface(null, Typeface.BOLD);
			holder.name.setTypeface(null, Typeface.BOLD);
			holder.waiter.setTypeface(null, Typeface.BOLD);
			holder.time.setTypeface(null, Typeface.BOLD);
			holder.waitingtime.setTypeface(null, Typeface.BOLD);
			if (order.getPackstatus().equals("KVDDONE")||order.getPackstatus().equals("FINISH")) {
				holder.qty.setTextColor(Color.GREEN);
				holder.name.setTextColor(Color.GREEN);
				holder.waiter.setTextColor(Color.GREEN);
				holder.time.setTextColor(Color.GREEN);
				holder.waitingtime.setTextColor(Color.GREEN);
			} else {
				holder.qty.setTextColor(Color.RED);
				holder.name.setTextColor(Color.RED);
				holder.waiter.setTextColor(Color.RED);
				holder.time.setTextColor(Color.RED);
				holder.waitingtime.setTextColor(Color.RED);
			}
			holder.waiter.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.waitingtime.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Caches the five TextViews of one row; both adapters store it as the row's tag.
	 */
	public final class ViewHolder {
		public TextView qty;
		public TextView name;
		public TextView waiter;
		public TextView time;
		public TextView waitingtime;
	}
	/**
	 * 加载主菜和附属菜
	 *
	 */
	private class FindZhuOrderListTask extends
			AsyncTask<String, Void, List<Kvd>> {
		@Override
		protected List<Kvd> doInBackground(String... checkno) {
			List<Kvd> orderList = new ArrayList<Kvd>();
			if ((getLifecycleActivity() != null) && (getLifecycleActivity().getApplicationContext() != null)) {
				try {
					// Any failure here returns null so the shown lists are kept. time is the
					// reference time the adapters use for the waiting-time column.
					orderList  = KvdDao.showKvdBillList(checkno[0]);
					time = KvdDao.findTime();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			return orderList;
		}

		@Override
		protected void onPostExecute(List<Kvd> orderList) {
			if ((getLifecycleActivity() != null) && !getLifecycleActivity().isFinishing()) {
				if(orderList==null){
					ToastUtils.showFailure(getLifecycleActivity().getApplicationContext(),
							R.string.operate_failure);
				}
				if(orderList!=null){
					zhuOrederList.clear();
					ordersList.clear();
					if (orderList.size() > 0) {
						kvd_scan_order_list_text.setText(getString(R.string.table)+"  "+orderList.get(0).getTab_no());
					}
					// Recounted from zero on each load so runnable3 reacts to finished items; for
					// example, two rice rows with an empty packstatus plus one finished rice row
					// give rice = 2.
					rice=0;
					for (Kvd order : orderList) {
						// Each item goes to exactly one list, main food when deptname2 equals
						// mainfood ignoring case; deptname2 must be non-null.
						if (order.getDeptname2().equalsIgnoreCase("mainfood")){
							zhuOrederList.add(order);
						}
						else if (!order.getDeptname2().equalsIgnoreCase("mainfood")){
							ordersList.add(order);
						}
						// 统计未出的蒸饭
						if(StringUtils.isEmpty(order.getPackstatus())){
							if(riceIsNoOrYes(order.getDesen())||riceIsNoOrYes(order.getDesc())){
								rice++;
							}
						}
					}
					// The main list is only made visible here, never hidden, and only once it has
					// at least one item.
					if(zhuOrederList.size()>0){
						zhuListView.setVisibility(View.VISIBLE);
					}
					zhuAdapter.notifyDataSetChanged();
					ordersAdapter.notifyDataSetChanged();
				}
			}
			if (barCodeEditText != null) {
				closeInputKeybor(barCodeEditText);
			}
		}
	}
	/**
	 * 
	 * <p>描述:校验条码, 通过后将对应的钉单设为完成</p>
	 *
	 * @param code 条码
	 */
	public synchronized void checkBarCode(String code) {
		if (code.length() == 12) {
			code = "0"+code;
		}
		if (code.length() == 13) { // ean13
			int checkResult = BarCodeUtils.checkCode(
					BarCodeUtils.two(code), BarCodeUtils.one(code)
					);
			int lastValue = code.charAt(code.length() - 1) - 48;
			if (checkResult == lastValue) {
				// 去掉最后一位校验码, 再去掉开头的0
				String upcCode = code.substring(0, code.length() - 1);
				// If the digits cannot be parsed as a long, the unstripped code is used for the
				// lookup.
				try {
					upcCode = String.valueOf(Long.parseLong(upcCode));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	  
				DoBusinessOpenHelper.TempKvd findObject = dboh.barcodeCheck(upcCode);
				// A hit must carry a non-empty autoid, because FinishByBarcodeTask updates by that
				// id.
				if (findObject != null&&!TextUtils.isEmpty(findObject.getAutoid())) {
					new FinishByBarcodeTask().execute(findObject);
				} else {
					cleanBarCode();
					ToastUtils.showFailure(this.getLifecycleActivity().getApplicationContext(),
							R.string.not_found_dish);
				}
			} else {
				cleanBarCode();
				ToastUtils.showFailure(this.getLifecycleActivity().getApplicationContext(),
						R.string.check_code_not_correct);
			}
		} else if (code.length() == 8) {// ean8: 不处理
		} else {
			cleanBarCode();
			ToastUtils.showFailure(this.getLifecycleActivity().getApplicationContext(),
					R.string.barcode_not_corrent);
		}
	}
	
	/**
	 * Finishes and prints only items whose packstatus is empty, skipping ones already done. A
	 * TcpException stops the loop at the failing item, and the dialog is dismissed whether or not
	 * the task succeeded.
	 */
	class OnBackFinishOrderTask extends AsyncTask<List<Kvd>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(List<Kvd>... orderList) {
			try {
				for (Kvd order : orderList[0]) {
					if(StringUtils.isEmpty(order.getPackstatus())){
						KvdDao.updateOrderFinish(order.getAutoid(), order.getLocation());
						// 根据桌号取得打印抬头
						String tableName = "";
						// Table "XX" skips the floor lookup and keeps an empty floor name.
						if(!order.getTab_no().equals("XX")){
							tableName = floorTableOpenHelper.findFloorNameByTableid(order.getTab_no());
						}
						
						// Builds the print header: floor name "A" with table "12" gives "A12".
						// With no floor name, or a table number that already contains it, the
						// table number alone is used.
						if((!TextUtils.isEmpty(tableName))&&(!order.getTab_no().contains(tableName))){
							tableName = tableName + order.getTab_no();
						}else{
							tableName = order.getTab_no();
						}
						
						List<Kvd> orderListTmp = new ArrayList<Kvd>();
						orderListTmp.add(order);
						// Prints one ticket per item, each built from a one-element list, while
						// both count arguments carry the size of the whole batch.
						DbService.SendInfoToKitchenPrinter(
								new SetKitchenPrintData(getLifecycleActivity().getApplicationContext())
										.getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect.netprinter,
												orderListTmp.get(0).getCheckno(), tableName,
												orderFromKvdList(orderListTmp, false), false,
												"1", true, 
												getLifecycleActivity().getApplicationContext(), 
												orderList[0].size(),orderList[0].size()),
								DiSettings.kvdPrintKitLocation);
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
	
		@Override
		protected void onPostExecute(final Boolean success) {
			
			dialog.dismiss();
		}
	}
	/**
	 * 条码-内部类
	 *
	 */
	class FinishByBarcodeTask extends
			AsyncTask<DoBusinessOpenHelper.TempKvd, Void, DoBusinessOpenHelper.TempKvd> {
		@Override
		protected DoBusinessOpenHelper.TempKvd doInBackground(DoBusinessOpenHelper.TempKvd... findObject) {
			try {
				if (DiSettings.Auto_Connect_Server)
				{
					KvdDao.updateOrderFinish(findObject[0].getAutoid(), "");
				}
				dboh.updateKvdOrderPackstatus(findObject[0].getAutoid());
				findObject[0].setB(true);
			} catch (TcpException e) {
				e.printStackTrace();
				findObject[0].setB(false);
			}
			return findObject[0];
		}

		@Override
		protected void onPostExecute(final DoBusinessOpenHelper.TempKvd findObject) {
			// Clears the box for the next scan first; on success it reloads using the check number
			// stored on the scanned object, not the fragment's checkno.
			cleanBarCode();
			if (findObject.isB()) {
				new FindZhuOrderListTask().execute(findObject.checkno);
				ToastUtils.showSuccess(getLifecycleActivity().getApplicationContext(),
						R.string.operate_successful);
			} else {
				ToastUtils.showFailure(getLifecycleActivity().getApplicationContext(),
						R.string.operate_failure);
			}
		}
	}
	
	/**
	 * 打印及删除钉单
	 *
	 */
	class FinishOrderTask extends AsyncTask<List<Kvd>, Void, Boolean> {
		@Override
		protected Boolean doInBackground(List<Kvd>... orderList) {
			try {
				for (Kvd order : orderList[0]) {
					KvdDao.updateOrderFinish(order.getAutoid(), order.getLocation());
					//根据桌号取得打印抬头
					String tableName = "";
					if(!order.getTab_no().equals("XX")){
						tableName = floorTableOpenHelper.findFloorNameByTableid(order.getTab_no());
					}
					
					if((!TextUtils.isEmpty(tableName))&&(!order.getTab_no().contains(tableName))){
						tableName = tableName + order.getTab_no();
					}else{
						tableName = order.getTab_no();
					}
					
					List<Kvd> orderListTmp = new ArrayList<Kvd>();
					// The local row is deleted before printing, so it is already gone locally if
					// the print step throws.
					dboh.delKvd(order.getGuid());
					orderListTmp.add(order);
					DbService.SendInfoToKitchenPrinter(
							new SetKitchenPrintData(getLifecycleActivity().getApplicationContext())
									.getKVDPrintKitchenData(SetPrintDataUtils.PrinterSelect.netprinter,
											orderListTmp.get(0).getCheckno(), tableName,
											orderFromKvdList(orderListTmp, false), false,
											"1", true, 
											getLifecycleActivity().getApplicationContext(), 
											orderList[0].size(),orderList[0].size()),
							DiSettings.kvdPrintKitLocation);
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(final Boolean success) {
			if (success) {
				new FindZhuOrderListTask().execute(checkno);
			}
		}
	}
	
	/**
	 * Countdown tick every second: each tick lowers closeTime and shows it, and the tick that
	 * finds it at zero or below finishes all main items, resets it to 7 and stops reposting.
	 * Starting from 7, the display reads 6 after one second and 0 after seven, and the finish
	 * fires on the eighth tick.
	 */
	private final Runnable   runnable   =   new   Runnable()   {      
        @Override      
        public void run() {          
        	// 倒计时结束后自动全部完成并关闭
	          if ((!getLifecycleActivity().isFinishing())&&closeTime<=0){
	        	if(zhuOrederList!=null){
	      			new OnBackFinishOrderTask().execute(new ArrayList<Kvd>(zhuOrederList));//全部完成
	      		}
	        	closeTime = 7;
	          }else{
	        	   closeTime--; 
	        	   kvd_scan_order_list_closetiem.setText(closeTime+"");
	        	   handler.postDelayed(runnable, 1000);
	          }
	         		
        }     	
	};  
	
	/**
	 * Reposts itself every two seconds until onDestroy removes it, starting or stopping the kit
	 * sound from the current rice count. A finished rice item therefore silences it only after the
	 * next reload and the following tick.
	 */
	private final Runnable   runnable3   =   new   Runnable()   {      
        @Override      
        public void run() {          
        	// 有未出的蒸饭时循环播放提示音
	        if(rice>0){
	        	DiApplication.getInstance(getLifecycleActivity().getApplicationContext()).playKVDSound(R.raw.kit);
	        }else{
	        	DiApplication.getInstance(getLifecycleActivity().getApplicationContext()).stopSound(R.raw.kit);
	        }
	        handler.postDelayed(runnable3, 2000);
         		
        }     	
	};  
	
	/**
	 * True when the name exactly equals either of the two Chinese dish names, or matches STEAMED
	 * RICE once all spaces are removed and case is ignored, so "Steamed Rice" and "steamedrice"
	 * both match. The argument must be non-null.
	 */
	public boolean riceIsNoOrYes(String rice) {
		if (rice.equals("碗仔蒸饭")||rice.equals("碗仔蒸飯")||rice.replaceAll(" ", "").equalsIgnoreCase("STEAMED  RICE".replaceAll(" ", ""))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * <p>描述:条码输入框隐藏软键盘</p>
	 *
	 * @param view 对应的输入框
	 */
	public void closeInputKeybor(View view) {
		try {
			if (imm == null) {
				imm = (InputMethodManager) getLifecycleActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 
	 * <p>描述:清空条码框内容，并重新设置焦点</p>
	 */
	public void cleanBarCode() {
		if (barCodeEditText != null) {
			barCodeEditText.setText("");
			barCodeEditText.setFocusable(true);
			barCodeEditText.setFocusableInTouchMode(true);
			barCodeEditText.requestFocus();
		}
	}
}
